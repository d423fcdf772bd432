/*
 * Runs one poker table frame by frame: Update is called once per tick and moves a hand forward
 * through a state machine held in _gameState. Each call first advances the animations of active
 * seats, then gives the frame to any popup, timed pause, medal screen, win screen or moving-player
 * screen. Only when none of those is showing does it read pointer or key input for the user's
 * three action buttons and the raise bar. It then steps the hand: blind buttons move (200), blinds
 * are posted (201), hole cards are dealt (202), players bet (203), community cards open (204),
 * hands are shown (205/211), the pot is split and paid out rank by rank (206–208), the remaining
 * players fold out (209) and the cards are collected (210). Progress lives in the fields below and
 * in the inherited po_player seats, and the flags are set in one frame and read in later frames.
 */
package c2ma.android.GovernorOfPoker.qvga1;

public class Table extends Globals
{
	/**
	 * Screen mode checked against 103 and 105 once the result is shown, to choose where the game
	 * goes after the table.
	 */
	private int _screenMode;
	/**
	 * Current step of the hand state machine, 200 to 211; it is set to -1 after EndGame so that no
	 * hand step matches.
	 */
	private int _gameState;
	/**
	 * When true, the next Update runs initializeTable and InitializeLevel before anything else,
	 * then clears the flag so this happens once.
	 */
	private boolean bInitAfterLoad = false;

	/**
	 * buttonHeight counts the action buttons sliding in from 0 to 4, and input is read only at 4;
	 * selectedButton is the highlighted button slot 0..2, or -1 when using the pointer and nothing
	 * is pressed; topStripX, botStripY and topEdge place the pointer hit boxes.
	 */
	private int topStripX,botStripY,topEdge,selectedButton,buttonHeight,currentPlayer,playerBigBlind,playerSmallBlind;
	private int userPlayer = 0,town,previousDealer,previousBigBlind,previousSmallBlind,bigBlindAmount,smallBlindAmount;
	/**
	 * currentBettingAmount is the amount every player must reach this round; userBettingAmount is
	 * what the user still has to add to call, derived as currentBettingAmount minus the user's
	 * lastBetAmount.
	 */
	private int bettingPlayers,activePlayers,currentBettingAmount,userBettingAmount,highestBetAmount;
	/**
	 * houseBettingAmount is an extra sum counted toward a player's bet without coming from their
	 * chips, and is cleared after each bet; bettingEndPlayer is the seat whose action closes the
	 * betting round.
	 */
	private int houseBettingAmount,highestBetBy,raiseAmount,playerRaisedCount,bettingEndPlayer;
	/**
	 * dealCount counts cards dealt in the current pass and is compared with activePlayers;
	 * cardOpen is the next community card to reveal, 1 to 5; currentCard is the hole card index, 0
	 * or 1.
	 */
	private int roundBetMoney,dealCount,cardOpen,currentCard,roundTotalPot,currentAction,showdownWaitCount;
    private int  raiseW,raiseX;
	/**
	 * chipSlide is animation progress from 0 to 256 for chips moving to or from the pot; waitTimer
	 * is a pause in milliseconds counted down by App.time_taken; currentSplit and mainSplitCount
	 * index the side pots.
	 */
	private int currentWinnerArray,chipSlide,waitTimer,houseBetCount,waitCount,tableState,currentSplit,mainSplitCount;
    /**
     * raiseLevel is the raise bar position on the 0..32 scale that the pointer position is
     * compared against.
     */
    private int chipWinner,raiseLevel;

    /**
     * bRaiseBarGrabbed stays true from a tap on the raise bar until the pointer is lifted, so
     * dragging keeps adjusting the raise.
     */
    private boolean istableButtonMoving,istableButtonSet,bRaiseBarGrabbed;

	// booleans
	private boolean winnerDecided,handJustFolded,showMovingPlayers,skipRound,openingCards,startHandAnim,madeDecision;
	private boolean isStartButtonMove,startWait,showdownWait,betRaised,userBet,cardAnimating;
	private boolean hasPlayerBet,noBettingPlayers,isCollecting,isComingBack,isReachingOut,cardAllOpened,doneTurn;
	private boolean waitingForUser,showWinningCards,showWinScreen,raiseBarInactive;
    private boolean menuPressed,showMedalPopup,medalScreenActive=false,doEndGame,gameStarted,resultShown;
	
	//arrays
	private WinList winnerList,shouldBeWinnerList;
	/**
	 * choiceButtons maps each of the three button slots to the action code passed to
	 * HandleUserAction; splitAmounts holds the chips in each split pot, which are set to zero as
	 * they are paid.
	 */
	private int[] choiceButtons,tieWinningPlayers,roundWinner,winnersCount,splitPlayerCount,splitAmounts;
	private boolean[] houseSelected,flopVisible;
	/**
	 * splitPotPlayerArray[s] lists the seats eligible for split pot s, with splitPlayerCount[s]
	 * entries; houseBetValues is indexed by owner seat and then by house.
	 */
	private int[][] splitPotPlayerArray,houseBetValues;
    /**
     * housesBet lists the houses staked in this hand, houseBetCount of them; houseOwners maps a
     * house to the seat that owns it and is reassigned at payout.
     */
    private int[] housesBet,houseOwners;

    /**
     * Called once per frame, with elapsed milliseconds in App.time_taken; many branches return
     * early so that the next step waits for a later frame.
     */
    public final void Update()
    {
    	if(bInitAfterLoad)
    	{
    		// Table setup must come before InitializeLevel, which starts a new hand on top of it.
    		initializeTable();
    		InitializeLevel();
    		bInitAfterLoad = false;
    	}

    	// Seat animations keep running even while a popup or pause holds the rest of the frame, so
    	// the flags they raise (playerAnimating, animTrigger, doneAction) stay current.
    	for(int i = 0;i < 8;i++)
			if(po_player[i].isActivePlayer)
				po_player[i].Update();

		UpdateScroll();
		
		if (Menus.popupActive)
			Menus.PopupUpdate();
		else
		{
			// A positive waitTimer freezes the game logic; the timer is set to 500 after each
			// completed bet, giving half a second before the next player acts.
			if (waitTimer > 0)
				waitTimer -= App.time_taken;
			else if ( medalScreenActive )
			{
				updateMedalScreen();
			}
			else
			{
				// The win screen closes on its own once waitCount reaches 1500 ms, or early on a
				// tap or confirm key after 300 ms. For example, at 40 ms per frame it closes by
				// itself after about 38 frames.
				if (showWinScreen)
				{
					waitCount += App.time_taken;
					if (waitCount >= 1500)
						showWinScreen = false;

                    if (waitCount > 300)
                    {
	                    if( Config.USE_POINTER )
	                    {
	                    	if( App.tapCount > 0 )
	                    		showWinScreen = false;
	                    }
	                    else
	                    {
		                    if ((App.dbkeys & 0x20210) != 0)
		                    	showWinScreen = false;
	                    }
                    }
				}
				else if (showMovingPlayers)
				{
					// Loads at most one pending graphic per frame, from indices 113 to 137, where
					// load flag 2 is set and flag 1 is clear. It returns at once to spread loading
					// across frames, but still adds the frame time so the 1500 ms limit keeps
					// counting.
					if (waitCount > 0)
					{
						// load moving player animations as required
						for (int i = 113; i < 138; i++)
						{
							if((Gfx.loadState[i] & 2) != 0 && (Gfx.loadState[i] & 1) == 0)
							{
								Gfx.LoadGFX(i);
								waitCount += App.time_taken;

								return;
							}
						}
					}
					waitCount += App.time_taken;
					if (waitCount >= 1500)
					showMovingPlayers = false;

                    if (waitCount > 300)
                    {
	                    if( Config.USE_POINTER )
	                    {
	                    	if( App.tapCount > 0 )
	                    		showMovingPlayers = false;
	                    }
	                    else
	                    {
		                    if ((App.dbkeys & 0x20210) != 0)
		                    	showMovingPlayers = false;
	                    }
                    }
					
				}
				else
				{
					// End of game: once the result has been shown in screen modes 103 or 105, the
					// table is left unless a medal or the win screen is still pending.
					if ((_screenMode == 105 || _screenMode == 103) && resultShown)
					{
						// The medal screen comes first; leaving waits until medalScreenActive and
						// showWinScreen are both false.
						if (showMedalPopup)
							{
							initMedalScreen();
							return;
							}
						if (!medalScreenActive && !showWinScreen)
						{
							if (gIsQuickPoker)
								gPlayerGameResult = 400;

							if (_screenMode == 104)
								App.setGameState(4);
                            else if (gIsQuickPoker)
                                    App.setGameState(4);
							else
							{
								if (gGameType == 550)
									gIsDayComplete = true;

                                // Game type 553 with any result other than 406 goes to state 12
                                // with gResult 261; every other regular game goes to state 6, and
                                // a quick game goes to state 4 with result 400.
                                if( gGameType == 553 && gPlayerGameResult != 406 )
                                {
                                    gResult = 261;
                                    App.setGameState(12);
                                }
								else
									App.setGameState(6);
							}

							// Cleared so that the quick-game flag does not carry over into the
							// next game.
							gIsQuickPoker = false;
							return;
						}
					}
					
					// Reset every frame, so it is true only in a frame where the menu was opened.
					menuPressed = false;
					
					if ( Config.USE_POINTER && App.isPspPointer() )
					{
						// Each button image is w by h pixels, and these sizes lay out the three
						// stacked action buttons, the raise bar strip and the menu button.
						final int h = Gfx.image[74].getHeight();
                        final int w = Gfx.image[74].getWidth();

						if( buttonHeight == 4 )
						{
                            if( bRaiseBarGrabbed )
                            {
                            	if( !App.bPtrTouching )
                            		bRaiseBarGrabbed = false;
                            	else
	                            {
		                            // Maps the pointer's x position inside the raise bar to a
		                            // 0..32 scale. For example, with raiseW 96 and the pointer 48
		                            // px into the bar, pos is 48*32/96 = 16. The bar then moves
		                            // one step per frame toward pos instead of jumping there.
		                            int pos = ((App.pointerX - (topStripX + raiseX)) * 32) / raiseW;

		                            if( pos < 0 ) pos = 0;
		                            if( pos > 32 ) pos = 32;

		                            if( pos > raiseLevel )
		                            	AdjustRaiseBar( 1 );
		                            else
		                            if( pos < raiseLevel )
		                            	AdjustRaiseBar( -1 );
	                            }
                            }
                            else
                            if( App.pointTapped( topStripX + raiseX, botStripY - h, topStripX + raiseX + raiseW, botStripY ) )
                            	bRaiseBarGrabbed = true;

                            // check for player's button choice
                            if( selectedButton < 0 )
                            {
        						// Buttons are stacked above the strip: slot 0 starts 3h above
        						// botStripY and slot 2 starts h above it. The first slot whose box
        						// was tapped is taken.
        						for( int i = 0; i < 3; ++i )
        						{
                                    final int y = (3-i) * h;
                                    if( App.pointTapped( topStripX, botStripY - y, topStripX + w, botStripY - y + h ) )
                                    {
                                    	selectedButton = i;
                                    	Snd.PlaySFX( 9 );
                                    	break;
                                    }
        						}
                            }
                            else
                            if( !App.bPtrTouching )
                            {
								HandleUserAction( choiceButtons[selectedButton] );
								selectedButton = -1;
                            }
						}

						// is menu button hit?
						if( App.pointTapped( App.canvas_width - topStripX - topEdge - w, botStripY + (topEdge>>1), App.canvas_width - topStripX - topEdge, botStripY + (topEdge>>1) + h ) )
						{
                            menuPressed = true;
							App.setGameState(11);
						}
					}	// END PSP
					else
					{
						if(buttonHeight == 4)
						{
			                // With keys, confirm acts on the highlighted button at once. The
			                // selection starts at the middle slot, 1, when the buttons appear.
			                if ((App.dbkeys & 0x20210) != 0)
			                {
								Snd.PlaySFX(9);
								HandleUserAction(choiceButtons[selectedButton]);
								return;
			                }

							// Up and down move the highlight and are held within slots 0..2.
							if ((App.dbkeys & 0x4004) != 0)
								if (selectedButton > 0)
									selectedButton--;
	
							if ((App.dbkeys & 0x100008) != 0)
								if (selectedButton < 2)
									selectedButton++;
							
							// The raise bar reads App.keys, while the buttons read App.dbkeys, and
							// it is skipped while raiseBarInactive is set.
							if(!raiseBarInactive)
							{
								if ((App.keys & 0x10001) != 0)
									AdjustRaiseBar(-1);			
			
								if ((App.keys & 0x40002) != 0)
									AdjustRaiseBar(1);			
							}				
						}
				
		                if ((App.dbkeys & 0x400) != 0)
		                {
		                	menuPressed = true;
							App.setGameState(11);
		                }
					} // END NON-PSP

					// A pending end of game takes over this frame; _gameState -1 then matches none
					// of the hand steps below.
					if (doEndGame)
					{
						doEndGame = false;
						EndGame();
						_gameState = -1;
					}
					else if (gGameType == 550 && town == 0 && !gIsQuickPoker && gTipStatus[12] && gTips && gameStarted)
					{
						Menus.popupHelpTip(12);
					}
					else
					{
						// The hand state machine runs only while the user's seat is still active.
						if (po_player[userPlayer].isActivePlayer)
						{
							// State 200: the dealer and blind buttons move to their new seats.
							// DoMoveButton is started once, guarded by istableButtonSet, and
							// movement ends when none of the three seats is still animating.
							if (_gameState == 200)
							{
								if (istableButtonMoving)
								{
									if (!isStartButtonMove)
										isStartButtonMove = false;
	
									if (!istableButtonSet)
									{
										po_player[previousBigBlind].DoMoveButton();
										po_player[previousSmallBlind].DoMoveButton();
										po_player[previousDealer].DoMoveButton();
										istableButtonSet = true;
									}
					
									// c10 ends true only if all three seats have stopped
									// animating.
									boolean c10 = true;
									boolean c2 = !po_player[previousBigBlind].playerAnimating;
									boolean c3 = !po_player[previousSmallBlind].playerAnimating;
									boolean c4 = !po_player[previousDealer].playerAnimating;
	
									c10 = c2 & c10;
									c10 = c3 & c10;
									c10 = c4 & c10;
	
									if (c10)
										istableButtonMoving = false;
	
									// Coin movement starts once any of the three seats raises its
									// animation trigger, and continues on later frames through
									// MoveCoins.
									if (po_player[previousBigBlind].animTrigger || po_player[previousSmallBlind].animTrigger || po_player[previousDealer].animTrigger)
										isStartButtonMove = true;
								}
	
								if (isStartButtonMove)
									MoveCoins();
							}
							else if(_gameState == 201)
							{
								if(startHandAnim)
								{
									startHandAnim = false;
									doneTurn = false;
									PlayHandAnimation(currentPlayer);
									return;
								}
								
								if (po_player[currentPlayer].animTrigger)
								{
									po_player[currentPlayer].animTrigger = false;
									StartChipMove(currentPlayer, po_player[currentPlayer].lastBetAmount);
									doneTurn = true;
								}
	
								//make chips move to middle
								if (MoveChips())
								{
									if (doneTurn)
									{
										po_player[currentPlayer].hasBetChips = true;
										po_player[currentPlayer].playerChipsVisible[0] = true;
	
										po_player[currentPlayer].handAnimState = 400;
	
										// Small blind. A player with no more than the blind goes
										// all in: state 154 and colour 285, with chips at 0. For
										// example, 30 chips against a blind of 50 posts 30, and
										// roundBetMoney becomes 30.
										if(currentPlayer == playerSmallBlind)
										{
											currentBettingAmount = smallBlindAmount;
											houseBettingAmount = 0;
											if(po_player[currentPlayer].playerChips <= smallBlindAmount)
											{
												roundBetMoney = po_player[currentPlayer].playerChips;
												po_player[currentPlayer].notEnoughChips = true;
												po_player[currentPlayer].lastBetAmount = po_player[currentPlayer].playerChips;
												po_player[currentPlayer].roundBetChips = po_player[currentPlayer].playerChips;
												po_player[currentPlayer].SetDisplayChips(po_player[currentPlayer].roundBetChips);
												po_player[currentPlayer].playerChips = 0;
												po_player[currentPlayer].playerRoundState = 154;
												po_player[currentPlayer].betColor = 285;
											}
											else
											{
												roundBetMoney = currentBettingAmount;
												po_player[currentPlayer].playerChips = po_player[currentPlayer].playerChips - currentBettingAmount;
												houseBettingAmount = 0;
												po_player[currentPlayer].lastBetAmount = currentBettingAmount;
												po_player[currentPlayer].roundBetChips = currentBettingAmount;
												po_player[currentPlayer].SetDisplayChips(po_player[currentPlayer].roundBetChips);
											}
											
											// The user's amount to call is the current bet less
											// what the user has already put in.
											userBettingAmount = currentBettingAmount - po_player[userPlayer].lastBetAmount;
											
											SetActivePlayersAndPot();
	
											//add total amount to pot
											SetWinAmount(currentPlayer);
	
											// Passes to the big blind; startHandAnim makes the
											// next frame play its posting animation.
											currentPlayer = playerBigBlind;
											po_player[currentPlayer].handAnimState = 401;
											startHandAnim = true;
										}
	
										else if(currentPlayer == playerBigBlind)
										{
											currentBettingAmount = bigBlindAmount;
	
											// Big blind short of chips goes all in. If anyone can
											// still bet, the betting round then closes on the seat
											// before it, since the big blind cannot act again.
											if(po_player[currentPlayer].playerChips <= bigBlindAmount)
											{
												roundBetMoney = bigBlindAmount;
												po_player[currentPlayer].lastBetAmount = po_player[currentPlayer].playerChips;
												po_player[currentPlayer].roundBetChips = po_player[currentPlayer].playerChips;
												po_player[currentPlayer].SetDisplayChips(po_player[currentPlayer].roundBetChips);
												po_player[currentPlayer].playerChips = 0;
												po_player[currentPlayer].notEnoughChips = true;
												po_player[currentPlayer].playerRoundState = 154;
												po_player[currentPlayer].betColor = 285;
												SetBettingPlayers();
												if (bettingPlayers > 0)
													bettingEndPlayer = GetPreviousBettingPlayer(currentPlayer);
											}
											else
											{
												roundBetMoney = bigBlindAmount;
												po_player[currentPlayer].playerChips = po_player[currentPlayer].playerChips - currentBettingAmount;
												po_player[currentPlayer].lastBetAmount = bigBlindAmount;
												po_player[currentPlayer].roundBetChips = currentBettingAmount;
												po_player[currentPlayer].SetDisplayChips(po_player[currentPlayer].roundBetChips);
											}
	
											userBettingAmount = currentBettingAmount - po_player[userPlayer].lastBetAmount;	
	
											houseBettingAmount = 0;
	
											SetActivePlayersAndPot();
	
											//set all betting players to have to bet against this
											for(int i = 0; i < 8; i++)
											{
												if(po_player[i].isActivePlayer && i != playerBigBlind && i != playerSmallBlind)
												{
													po_player[i].isActionPending = true;
													po_player[i].amountToCall = bigBlindAmount;
												}
											}
	
											//make sure the pending state for this starts off true
											hasPlayerBet = true;
	
											currentCard = 0;
											SetActivePlayersAndPot();
	
											SetWinAmount(currentPlayer);
	
											// Dealing begins at the small blind, and the next step
											// deals the hole cards.
											currentPlayer = playerSmallBlind;
	
											cardAnimating = false;
											doneTurn = false;
											// The highest bet is recorded only when the big blind
											// posted the full amount.
											if(!po_player[playerBigBlind].notEnoughChips)
											{
												highestBetBy = playerBigBlind;
												highestBetAmount = bigBlindAmount;
											} 
											_gameState = 202;
	
											if (gGameType == 551 && !gIsQuickPoker && gTipStatus[11] && gTips && gameStarted)
												Menus.popupHelpTip(11);
										}
									}
								}
							}
	
							// State 202: hole cards are dealt one per frame pass, card 600 +
							// currentCard going to currentPlayer. MoveCards returns true when the
							// card lands, and the card is then made visible.
							if (_gameState == 202)
							{
								if (gGameType == 551 && !gIsQuickPoker && gTipStatus[17] && gTips && gameStarted)
									Menus.popupHelpTip(17);
	
								if (!cardAnimating)
								{
									if(currentPlayer == userPlayer)
									{
									}
	
									StartCardMove(600 + currentCard, currentPlayer);
									cardAnimating = true;
								}
	
								if(cardAnimating && MoveCards())
								{
									po_player[currentPlayer].cardVisible[currentCard] = true;
	
									dealCount++;
	
									// First pass done: the dealer moves back to the seat before
									// the small blind. The GetNextPlayer step below then returns
									// to the small blind, so the second card starts there as well.
									if (currentCard == 0 && dealCount == activePlayers)
									{
										dealCount = 0;
										currentCard++;
										currentPlayer = playerSmallBlind;
										currentPlayer = GetPreviousPlayer(currentPlayer);
									}
									else if(currentCard == 1 && dealCount == activePlayers)
									{
										dealCount = 0;
										betRaised = false;
										raiseAmount = 0;
										doneTurn = false;
	
										SetBettingPlayers();
	
										// With at most one seat able to bet, betting is skipped
										// and the community cards are dealt. The exception is a
										// lone small blind in state 150 that has not yet matched
										// the current bet, which still gets to choose.
										if (bettingPlayers <= 1)
										{
											//if there is only one player left and they are the small blind
											//and have insufficient chips to raise the blind
											if (bettingPlayers == 1 && po_player[playerSmallBlind].roundBetChips != currentBettingAmount && po_player[playerSmallBlind].playerRoundState == 150)
											{
												//don't init flop
												// let the small blind choose betting options
											}
											else
											{
												InitializeFlop();
												return;
											}
										}
	
										// The preflop round closes on the big blind, or on the
										// betting seat before it if the big blind is all in (154)
										// or in state 151 or 153. Action starts with the first
										// betting seat after the big blind.
										bettingEndPlayer = playerBigBlind;
	
										if((po_player[bettingEndPlayer].playerRoundState == 154 || po_player[bettingEndPlayer].playerRoundState == 151 || po_player[bettingEndPlayer].playerRoundState == 153) && po_player[bettingEndPlayer].isActivePlayer)
											bettingEndPlayer = GetPreviousBettingPlayer(bettingEndPlayer);
	
										UpdateHandResultsArray();
	
										GetCurrentWinnerList();
	
										_gameState = 203;
	
										currentPlayer = playerBigBlind;
										currentPlayer = GetNextBettingPlayer(currentPlayer);
										cardAnimating = false;
	
										madeDecision = false;
										return;
									}
	
									// doneTurn is cleared when the next seat's index is not
									// adjacent to the current one, such as on a wrap from the last
									// seat to the first or when seats are skipped.
									if(Math.abs(GetNextPlayer(currentPlayer) - currentPlayer) != 1)
										doneTurn = false;
									currentPlayer = GetNextPlayer(currentPlayer);
									cardAnimating = false;
								}
							}
	
							//player is doing an action
							if(startWait)
							{
								waitCount += App.time_taken;
	
								if(waitCount >= 1500 || skipRound)
								{
									//if there is an animation in progress then hurry it up
									if(po_player[currentPlayer].playerAnimating)
										po_player[currentPlayer].DoTap(false);
	
									madeDecision = true;
									startHandAnim = true;
									startWait = false;
									//make them do the action they chose
									if(currentAction == 404)
										po_player[currentPlayer].handAnimState = 403;
									else if(currentAction == 401)
										po_player[currentPlayer].handAnimState = 402;
									else
										po_player[currentPlayer].handAnimState = 401;
								}
							}
	
							// State 203: betting. Each seat first decides, either the user through
							// the buttons or the AI through MakeDecision, and the decision is then
							// carried out by hand animation and chip movement.
							if (_gameState == 203)
							{
								if(!madeDecision && !startWait)
								{
									SetActivePlayersAndPot();
									SetBettingPlayers();
	
									// On the user's turn the game only raises waitingForUser and
									// plays the idle animation 407; the buttons slide in on later
									// frames.
									if(currentPlayer == userPlayer)
									{
										madeDecision = true;
										startWait = false;
	
										if (gGameType == 551)
											for (int i = 0; i < townData[town][2]; i++)
											{
											}
	
										waitingForUser = true;
	
										po_player[currentPlayer].handAnimState = 407;
										PlayHandAnimation(currentPlayer);
										return;
									}
									else
									{
										//AI makes a choice
										UpdateAIData();
										MakeDecision(currentPlayer);
	
										//see if they want to do action or think about it
										startWait = false;
										waitCount = 0;
	
										// The AI pauses to "think" half the time on action 403,
										// and otherwise when the random value mod 5 is 2. Without
										// a pause it acts at once through startHandAnim.
										if(currentAction == 403)
										{
											if(App.getRandom() % 2 == 0)
												startWait = true;
										}
										else
										{
											if(App.getRandom() % 5 == 2)
												startWait = true;
										}
	
										//do thoughtful pause
										if(startWait)
										{
											po_player[currentPlayer].handAnimState = 407;
											PlayHandAnimation(currentPlayer);
											return;
										}
										//go make action
										else
										{
											po_player[currentPlayer].doneAction = true;
											madeDecision = true;
											startHandAnim = true;
	
                                            if (!skipRound)
                                            {
	                                            if (po_player[currentPlayer].notEnoughChips)
	                                            {
	                                            }
	                                        }
										}
									}
								}
	
								//player:  make a decision
								if (madeDecision && !startWait)
								{
									// The user's buttons rise one step per frame until
									// buttonHeight reaches 4. At 0, SetButtons fills
									// choiceButtons, and the highlight starts at none for the
									// pointer or the middle slot for keys.
									if(waitingForUser)
									{
										if(currentPlayer == userPlayer && !userBet && !handJustFolded)
										{
											if(buttonHeight == 0)
											{
												SetButtons();
		
		
												if( Config.USE_POINTER )
													selectedButton = -1;
												else
													selectedButton = 1;
											}
		
											if (buttonHeight < 4)
												buttonHeight++;
		
		
											return;
										}
										else if(currentPlayer == userPlayer && (userBet || handJustFolded))
										{
											po_player[currentPlayer].DoTap(false);
		
											buttonHeight--;
		
											if(buttonHeight <= 0)
											{
												waitingForUser = false;
												userBet = false;
											}
		
											if(userBet)
												return;
										}
									}
	
									// Waits until the seat's previous animation ends before
									// starting the action animation.
									if(startHandAnim)
									{
										if (po_player[currentPlayer].playerAnimating)
											return;
	
										startHandAnim = false;
										PlayHandAnimation(currentPlayer);
									}
	
									//going to fold
									if (po_player[currentPlayer].playerRoundState == 151 && handJustFolded && !waitingForUser)
									{
										if (gTablePlayers == 5 ? DoFolding(currentPlayer) : DoFolding(currentPlayer))
										{
											po_player[currentPlayer].isActionPending = false;
											handJustFolded = false;
	
											po_player[currentPlayer].handAnimState = 400;
	
											SetWinAmount(currentPlayer);
	
											//this checks to see if everyone else all in
											SetActivePlayersAndPot();
	
											// If only one active player remains, the pot is
											// settled and the hand moves on at once.
											if (activePlayers == 1)
											{
												SetPotAmounts();
												InitializeFlop();
											}
	
											if (currentPlayer != bettingEndPlayer)
											{
												//set last betting player if no more action left
												int nextBettingPlayer = GetNextBettingPlayer(currentPlayer);
												// When the next betting seat is the closing seat and
												// has nothing pending, all-in seats are taken off
												// the active count. With fewer than two left, the
												// pot is settled and the hand moves on.
												if (nextBettingPlayer == bettingEndPlayer && !po_player[nextBettingPlayer].isActionPending)
												{
													SetActivePlayersAndPot();
													for (int i = 0; i < 8; i++)
													{
														if (po_player[i].playerRoundState == 154)
															activePlayers--;
													}
													if (activePlayers < 2)
													{
														SetPotAmounts();
														//go show results
														InitializeFlop();
													}
												}
											}
	
	
											if (currentPlayer == bettingEndPlayer)
											{
												SetActivePlayersAndPot();
	
												// All-in seats (154) are removed from activePlayers
												// before the round is closed, so they are not
												// counted as players who can still act.
												for (int i = 0; i < 8; i++)
												{
													if (po_player[i].playerRoundState == 154)
														activePlayers--;
												}
	
												SetBettingPlayers();
	
												//only 1 player left standing
												if (bettingPlayers < 2)
													noBettingPlayers = true;
	
												InitializeFlop();
											}
											// only update the players names on the table if it is the user's turn
											if (currentPlayer == userPlayer || _gameState == 205)
											{
												if (!skipRound)
													UpdateAIData();
											}
	
											SetWinAmount(currentPlayer);
	
											// InitializeFlop may already have changed the state,
											// so the turn passes to the next seat only while
											// betting is still in progress.
											if (_gameState == 203)
												currentPlayer = GetNextBettingPlayer(currentPlayer);
	
											madeDecision = false;
											startWait = false;
											return;
										}
									}
									else if (po_player[currentPlayer].handAnimState == 402 && (po_player[currentPlayer].doneAction || skipRound))
									{
										po_player[currentPlayer].betColor = 250;
	
										po_player[currentPlayer].isActionPending = false;
										
										po_player[currentPlayer].doneAction = false;
										if(po_player[currentPlayer].handAnimState == 402)
											po_player[currentPlayer].handAnimState = 400;
	
										if (currentPlayer == bettingEndPlayer)
										{
											SetWinAmount(currentPlayer);
											SetActivePlayersAndPot();
	
											for (int i = 0; i < 8; i++)
											{
												if (po_player[i].playerRoundState == 154)
													activePlayers--;
											}
	
											SetBettingPlayers();
	
											//only 1 player left standing
											if (bettingPlayers < 2)
												noBettingPlayers = true;
	
											InitializeFlop();
										}
										//only update if user is next or player is on showdown
										if(currentPlayer == userPlayer || _gameState == 205)
											UpdateAIData();
	
										if (_gameState == 203)
											currentPlayer = GetNextBettingPlayer(currentPlayer);
	
										madeDecision = false;
										startWait = false;
										return;
									}
									//player bets / raises
									else if(po_player[currentPlayer].handAnimState == 401)
									{
										// Bet or raise: the chips start moving when the animation
										// trigger fires, and the bet is applied once MoveChips
										// reports they have arrived.
										if(po_player[currentPlayer].animTrigger)
										{
											po_player[currentPlayer].animTrigger = false;
											StartChipMove(currentPlayer, po_player[currentPlayer].lastBetAmount);
											doneTurn = true;
										}
			
										//make chips move to middle
										if (MoveChips())
										{
											if (doneTurn)
											{
												po_player[currentPlayer].isActionPending = false;
												for (int i = 0; i < townData[town][2]; i++)
													houseSelected[i] = false;
			
			
												// A raise with bestHand 0 marks the seat as
												// bluffing. Seats not all in are recoloured 215, and
												// every seat that has not folded or gone all in
												// (states 151, 153, 154) must act again.
												if(betRaised)
												{
													if (po_player[currentPlayer].bestHand == 0)
														po_player[currentPlayer].isBluffing = true;
	
													for (int i = 0; i < 8; i++)
														if (po_player[i].betColor != 285 && i != currentPlayer)
															po_player[i].betColor = 215;
	
													playerRaisedCount++;
													po_player[currentPlayer].timesRaised++;
														
													if (raiseAmount > 0)
													{
														highestBetBy = currentPlayer;
	
														if (highestBetAmount < raiseAmount)
															highestBetAmount = raiseAmount;
													}
	
													for (int i = 0; i < 8; i++)
													{
														if (po_player[i].isActivePlayer)
															if (po_player[i].playerRoundState != 154
																	&& po_player[i].playerRoundState != 151
																	&& po_player[i].playerRoundState != 153 && i != currentPlayer)
																po_player[i].isActionPending = true;
													}
	
													//raising has to be more than what was set aside for the hand by the house
													if (raiseAmount > houseBettingAmount)
														po_player[currentPlayer].hasBetChips = true;
												}
												else
												{
													po_player[currentPlayer].hasBetChips = true;
												}
	
												// With a bet already standing the raise adds to it,
												// for example 100 + 50 = 150; otherwise the raise
												// becomes the bet.
												if(betRaised && hasPlayerBet)
													currentBettingAmount += raiseAmount;
												else if(betRaised)
													currentBettingAmount = raiseAmount;
	
												betRaised = false;
	
												// The first bet of the round makes the seat before
												// the bettor the one that closes betting.
												if (!hasPlayerBet)
												{
													for (int i = 0; i < 8; i++)
														if (po_player[i].betColor != 285 && i != currentPlayer)
															po_player[i].betColor = 215;
													bettingEndPlayer = GetPreviousBettingPlayer(currentPlayer);
	
													hasPlayerBet = true;
												}
	
												po_player[currentPlayer].ownHouseBetAmount += houseBettingAmount;
			
												//player goes all in
												if (po_player[currentPlayer].notEnoughChips)
												{
													// All in: everything the seat has left, plus the
													// house amount, goes into its round total, and
													// roundBetMoney rises to that total if it is higher.
													po_player[currentPlayer].roundBetChips += po_player[currentPlayer].playerChips + houseBettingAmount;
													po_player[currentPlayer].SetDisplayChips(po_player[currentPlayer].roundBetChips);
			
			
													if (po_player[currentPlayer].roundBetChips > roundBetMoney)
														roundBetMoney = po_player[currentPlayer].roundBetChips;
			
													userBettingAmount = currentBettingAmount - po_player[userPlayer].lastBetAmount;
			
													po_player[currentPlayer].playerChips = 0;
			
													po_player[currentPlayer].playerRoundState = 154;
													po_player[currentPlayer].betColor = 285;
												}
												else //normal bet or raise
												{
													po_player[currentPlayer].betColor = 250;
			
													// Normal bet: the seat adds the difference between
													// the current bet and what it had already put in,
													// less the house amount. For example, a current bet
													// of 150 with 100 already in and no house amount
													// costs 50, and lastBetAmount becomes 150.
													po_player[currentPlayer].roundBetChips += currentBettingAmount - po_player[currentPlayer].lastBetAmount;
													po_player[currentPlayer].SetDisplayChips(po_player[currentPlayer].roundBetChips);
			
													roundBetMoney = po_player[currentPlayer].roundBetChips;
			
													userBettingAmount = currentBettingAmount - po_player[userPlayer].lastBetAmount;
			
													po_player[currentPlayer].playerChips = po_player[currentPlayer].playerChips - (currentBettingAmount - po_player[currentPlayer].lastBetAmount - houseBettingAmount);
													houseBettingAmount = 0;
													po_player[currentPlayer].lastBetAmount = currentBettingAmount;
			
												}
			
												// A bet that would overdraw the stack turns the seat
												// into an all-in with 0 chips.
												if (po_player[currentPlayer].playerChips < 0)
												{
													po_player[currentPlayer].notEnoughChips = true;
													po_player[currentPlayer].playerChips = 0;
													po_player[currentPlayer].playerRoundState = 154;
													
													po_player[currentPlayer].betColor = 285;
												}
			
												SetActivePlayersAndPot();
	
												if (po_player[currentPlayer].bestHand > 0)
													po_player[currentPlayer].isBluffing = false;
	
												SetWinAmount(currentPlayer);
			
												houseBettingAmount = 0;
	
												// The closing seat ends the round; so does a round
												// where no seat can bet any more.
												if (currentPlayer == bettingEndPlayer)
												{
													SetActivePlayersAndPot();
	
													for (int i = 0; i < 8; i++)
													{
														if (po_player[i].playerRoundState == 154)
															activePlayers--;
													}
			
													SetBettingPlayers();
			
													//only 1 player left standing
													if (bettingPlayers < 2)
														noBettingPlayers = true;
			
													InitializeFlop();
												}
												//no more betting options left
												else if (bettingPlayers == 0)
												{
													InitializeFlop();
												}
			
												// only update the players names on the table if it is the user's turn
												if (currentPlayer == userPlayer || _gameState == 205)
													UpdateAIData();
	
												if (_gameState == 203)
													currentPlayer = GetNextBettingPlayer(currentPlayer);
	
												madeDecision = false;
												startWait = false;
												waitTimer = 500;
												return;
											}
										}
									}
								}
							}
							
							// State 211: each remaining seat shows or mucks its cards in turn. A
							// 10-frame pause comes first, and InitializeShowdown moves on to the
							// next seat.
							if (_gameState == 211)
							{
								if (showdownWait)
								{
									showdownWaitCount++;
	
									if(showdownWaitCount == 10)
									{
										showdownWaitCount = 0;
										showdownWait = false;
									}
	
									return;
								}
								
								if (po_player[currentPlayer].showCards && po_player[currentPlayer].handAnimState != 405)
								{
									// Cards to be shown start face down and turn with animation
									// 405; a skipped round skips the animation and marks the
									// action done at once.
									po_player[currentPlayer].cardFaceUp = false;
									po_player[currentPlayer].handAnimState = 405;
									if(!skipRound)
										PlayHandAnimation(currentPlayer);
									else
										po_player[currentPlayer].doneAction = true;
								}
								else if(!po_player[currentPlayer].showCards && po_player[currentPlayer].handAnimState != 405)
								{
									// A seat that does not show is folded (state 151, animation
									// 403), and the showdown continues once DoFolding finishes.
									if (po_player[currentPlayer].playerRoundState != 151 && po_player[currentPlayer].playerRoundState != 153)
									{
										po_player[currentPlayer].playerRoundState = 151;
										po_player[currentPlayer].handAnimState = 403;
										PlayHandAnimation(currentPlayer);
									}
									if(DoFolding(currentPlayer))
									{
										po_player[currentPlayer].handAnimState = 400;
										InitializeShowdown();
									}
								}
	
								if (po_player[currentPlayer].handAnimState == 405 && po_player[currentPlayer].doneAction)
								{
									showPlayerCards(currentPlayer);
									po_player[currentPlayer].handAnimState = 400;
									InitializeShowdown();
								}
							}
	
							//THIS FUNCTION PERFORMS THE ANIMATIONS FOR THE CARDS ON THE TABLE
							if (_gameState == 204)
							{
								if (!openingCards)
								{
									switch (cardOpen)
									{
									case 1:
										tableState = 302;
										if (!skipRound)
											StartCardMove(603, 0);
										break;
									case 2:
										if (!skipRound)
											StartCardMove(603, 1);
										break;
									case 3:
										if (!skipRound)
											StartCardMove(603, 2);
										break;
									case 4:
										tableState = 303;
										if (!skipRound)
											StartCardMove(603, 3);
										break;
									case 5:
										tableState = 304;
										if (!skipRound)
											StartCardMove(603, 3);
										break;
									}
	
									openingCards = true;
								}
								else if(openingCards && MoveCards())
								{
									// Once the card lands it is made visible. After the third,
									// fourth and fifth cards, hands are re-evaluated and a betting
									// round starts, unless noBettingPlayers sends the hand
									// straight on.
									switch (cardOpen)
									{
									case 1:
										flopVisible[0] = true;
										cardOpen++;
										openingCards = false;
										break;
									case 2:
										flopVisible[1] = true;
										cardOpen++;
										openingCards = false;
										break;
									case 3:
										flopVisible[2] = true;
	
										SetBettingPlayers();
	
										UpdateHandResultsArray();
	
										if (bettingPlayers > 1)
											GetCurrentWinnerList();
	
										if (!noBettingPlayers)
											InitializeBetting();
										else
											InitializeFlop();
										break;
									case 4:
										flopVisible[3] = true;
	
										SetBettingPlayers();
	
										UpdateHandResultsArray();
	
										if (bettingPlayers > 1)
											GetCurrentWinnerList();
	
										if (!noBettingPlayers)
											InitializeBetting();
										else
											InitializeFlop();
										break;
									case 5:
										flopVisible[4] = true;
	
										SetBettingPlayers();
	
										UpdateHandResultsArray();
	
										if (bettingPlayers > 1)
											GetCurrentWinnerList();
	
										if (!noBettingPlayers)
											InitializeBetting();
										else
											InitializeFlop();
	
										break;
									}
								}
							}
	
							// State 205: the winner is decided once, with winnerDecided guarding
							// against repeats. Revealing then starts at the small blind, or at the
							// next seat if the small blind is out.
							if (_gameState == 205)
							{
	
								if (!winnerDecided)
								{
									UpdateHandResultsArray();
	
									SetPotAmounts();
	
									SetActivePlayersAndPot();
	
									DecideWinner();
	
									winnerDecided = true;
	
									currentPlayer = playerSmallBlind;
	
									//if smallblind player has folded, then check the next one
									if (!po_player[currentPlayer].isActivePlayer || po_player[currentPlayer].playerRoundState == 151 || po_player[currentPlayer].playerRoundState == 153)
										currentPlayer = GetNextPlayer(currentPlayer);
	
	
									SetBettingPlayers();
	
									//set previous player as last one to check if should do next betting round
									bettingEndPlayer = GetPreviousPlayer(currentPlayer);
	
									//didn't call any bets!  go show cards
									if (bettingPlayers <= 1 && activePlayers > 1 && cardAllOpened)
									{
										chipSlide = 0;
										_gameState = 206;
										return;
									}
									else if (activePlayers == 1 && currentPlayer == userPlayer)
									{
										//medal for a successful bluff:
										//the user won with nothing while another player held a better hand
										    if(po_player[userPlayer].isBluffing && po_player[userPlayer].bestHand == 0)
										    {
		                                        boolean hasWinner = false;
	
		                                        for(int i = 0; i < 8; i++)
		                                        {
		                                            if(po_player[i].isActivePlayer && po_player[i].bestHand > 0)
		                                            {
		                                                hasWinner = true;
		                                                break;
		                                            }
		                                        }
	
		                                        if(!playerstat_medalsUnlocked[15] && hasWinner)
		                                        {
		                                        	gMedalsUnlocked[15] = 1;
		                                        	playerstat_medalsUnlocked[15] = true;
		                                        	showMedalPopup = true;
													playerstat_hasMedalJustUnloacked = true;
												}
										    }
										return;
									}
									else
									{
										// Otherwise the first seat is told to show its cards,
										// after a 10-frame pause.
										po_player[currentPlayer].showCards = true;
										showdownWait = true;
										showdownWaitCount = 0;
									}
								}
	
								// The same reveal step as state 211, used for the first seat of
								// the showdown.
								if (skipRound)
								{
								}
	
								if (showdownWait)
								{
									showdownWaitCount++;
	
									if(showdownWaitCount == 10)
									{
										showdownWaitCount = 0;
										showdownWait = false;
									}
	
									return;
								}
	
								if (po_player[currentPlayer].showCards && po_player[currentPlayer].handAnimState != 405)
								{
									po_player[currentPlayer].handAnimState = 405;
									PlayHandAnimation(currentPlayer);
								}
								else if(!po_player[currentPlayer].showCards && po_player[currentPlayer].handAnimState != 405)
								{
									if (po_player[currentPlayer].playerRoundState != 151 && po_player[currentPlayer].playerRoundState != 153)
									{
										po_player[currentPlayer].playerRoundState = 151;
										po_player[currentPlayer].handAnimState = 403;
	
	
										PlayHandAnimation(currentPlayer);
									}
	
									if(DoFolding(currentPlayer))
									{
										po_player[currentPlayer].handAnimState = 400;
										InitializeShowdown();
									}
								}
	
								if (po_player[currentPlayer].handAnimState == 405 && po_player[currentPlayer].doneAction)
								{
									showPlayerCards(currentPlayer);
	
									po_player[currentPlayer].handAnimState = 400;
									InitializeShowdown();
								}
							}
	
							// State 206: bet chips slide into the centre. Each frame adds the
							// elapsed time rounded to a multiple of 16, for example 40 ms gives 48
							// and 33 ms gives 32, until the value is held at 256.
							if (_gameState == 206)
							{
								boolean movePot = false;
	
								if(chipSlide < 256)
								{
									chipSlide = ((App.time_taken + 8) & 0xf0) + chipSlide;
	
									if(chipSlide >= 256)
										chipSlide = 256;
	
									//animate chips moving to centre
	
									for(int i = 0; i < 8; i++)
										if (po_player[i].isActivePlayer)
											po_player[i].setPotPosition(chipSlide, false);
	
									movePot = true;
								}
	
								// With more than one split pot, each eligible seat's chip pile is
								// shown in every split it belongs to.
								if (mainSplitCount != 1)
								{
									if (mainSplitCount > 1)
									{
										for (int i = 0; i < gTablePlayers; i++)
										{
											for (int j = 0; j < mainSplitCount; j++)
											{
												for (int k = 0; k < splitPlayerCount[j]; k++)
												{
													if (i == splitPotPlayerArray[j][k])
														po_player[i].playerChipsVisible[j] = true;
												}
											}
										}
									}
								}
	
								// Payout runs only on the frame after the slide has reached 256,
								// when movePot stays false.
								if (!movePot)
								{
									for(int i =0; i < 8; i++)
									{
										po_player[i].hasBetChips = false;
	
										for(int j = 0; j < gTablePlayers; j++)
										{
											po_player[i].playerChipsVisible[j] = false;
										}
									}
	
									currentSplit = 0;
	
									//sort out multiple winners and split pots based on these conditions
									//sort remaining players by lowest hand, then remove them as the divide is made
	
									boolean[][] isPotWinner = new boolean[8][8];
	
									// With no split pots the whole pot goes to roundWinner[0], and
									// the hand is then treated as a single split.
									if(mainSplitCount == 0)
									{
										po_player[roundWinner[0]].playerChips += roundTotalPot;
										mainSplitCount = 1;
									}
	
									int[] splitAmt = new int[8];
									for (int i = 0; i < 8; i++)
										splitAmt[i] = splitAmounts[i];
	
									//rank winner list
									for (int i = 0; i < 15; i++)
									{
										int highestSplit = currentSplit;
	
										for (int j = 0; j < winnersCount[i]; j++)
										{
											for (int k = mainSplitCount-1; k >= currentSplit; k--)
											{
												for (int l = 0; l < splitPlayerCount[k]; l++)
												{
													if (winnerList.winner_array[i][j] == splitPotPlayerArray[k][l] && splitAmt[k] != 0)
													{
														for (int m = k;m >= currentSplit; m--)
														{
															if (k > highestSplit)
																highestSplit = k;
	
															if (splitAmt[m] != 0)
																isPotWinner[m][splitPotPlayerArray[k][l]] = true;
														}
													}
												}
											}
										}
	
										currentSplit = highestSplit;
	
										int[] winnersChipsBefore = new int[8];
	
										for (int k = 0; k < 8; k++)
											if (po_player[k].isActivePlayer)
												winnersChipsBefore[k] = po_player[k].playerChips;
	
										// Splits are paid from the highest reached down to 0.
										// tieWinningPlayers lists the winners of each split for
										// SplitChipsEqually, with -1 marking unused entries.
										for (int j = currentSplit;j >= 0; j--)
										{
											for (int k = 0; k < 8; k++)
												tieWinningPlayers[k] = -1;
	
											int winPos = 0;
											for (int k = 0; k < 8; k++)
											{
												if (isPotWinner[j][k])
												{
													tieWinningPlayers[winPos] = k;
													winPos++;
												}
											}
	
											SplitChipsEqually(splitAmt[j], winPos);
	
	
											splitAmt[j] = 0;
										}
	
										//save amount they won
	
										for (int k = 0; k < 8; k++)
										{
											if (po_player[k].isActivePlayer)
											{
												po_player[k].amountWonInRound += po_player[k].playerChips - winnersChipsBefore[k];
											}
	
											po_player[k].totalAmountWonInRound = po_player[k].amountWonInRound;
										}
									}
	
									// House bets (game type 551): for each staked house, the
									// owner's rank among the winners is found, or else the last
									// split is used. The house then goes to the first winner,
									// searching from that rank upward, whose round winnings cover
									// the house's value, and that value is taken from those
									// winnings.
									if (gGameType == 551)
									{
										for (int i = 0; i < houseBetCount; i++)
										{
											int foundWinner = -1;
											int lastWinner = -1;
	
											for (int j = 0; j < 15; j++)
											{
												int k;
												for (k = 0; k < winnersCount[j]; k++)
												{
													if (houseOwners[housesBet[i]] == winnerList.winner_array[j][k])
													{
														foundWinner = j;
														break;
													}
												}
	
												if (k >= winnersCount[j])
													k = lastWinner;
	
												if (foundWinner != -1)
												{
													lastWinner = k;
													break;
												}
											}
											// owner is not among any rank's winners: fall back to the last split
											if (foundWinner == -1)
											{
												foundWinner = mainSplitCount-1;
												lastWinner = winnersCount[mainSplitCount-1]-1;
											}
	
											if (foundWinner != -1)
											{
												boolean foundPlayer2 = false;
												//give this winning amount to the first player that has enough money
												for (int k = foundWinner; k >= 0; k--)
												{
													for (int l = lastWinner; l >= 0; l--)
													{
														if (po_player[winnerList.winner_array[k][l]].amountWonInRound >= houseBetValues[houseOwners[housesBet[i]]][housesBet[i]])
														{
															po_player[winnerList.winner_array[k][l]].amountWonInRound -= houseBetValues[houseOwners[housesBet[i]]][housesBet[i]];
															houseOwners[housesBet[i]] = winnerList.winner_array[k][l];
															foundPlayer2 = true;
															break;
														}
													}
	
													if (foundPlayer2)
														break;
												}
											}
										}
									}
	
									// Each active seat's winnings are added to its stack, and
									// seats that won show the won amount at pot position 32.
									for (int i = 0; i < 8; i++)
									{
										if (po_player[i].isActivePlayer)
										{
											po_player[i].playerChips = po_player[i].playerChips + po_player[i].amountWonInRound;
			
											if (po_player[i].amountWonInRound > 0)
											{
												po_player[i].hasBetChips = true;
												po_player[i].SetDisplayChips(po_player[i].amountWonInRound);
												po_player[i].setPotPosition(32, true);
											}
										}
									}
	
									// When all five cards are out (tableState 304) and more than
									// one seat is active, a winner other than the one expected
									// last time gets status sign 2.
									if(winnerList.winner_array[0][0] != shouldBeWinnerList.winner_array[0][0])
										if( (po_player[shouldBeWinnerList.winner_array[0][0]].playerRoundState != 151 || po_player[shouldBeWinnerList.winner_array[0][0]].playerRoundState != 153)
										&& tableState == 304 )
										if(activePlayers > 1)
											po_player[winnerList.winner_array[0][0]].ShowStatusSign(2);
	
									//create winners list to see which one 1st place highest
									int[] list = new int [8];
									int pos = 0;
									for (int i = 0; i < 8; i++)
									{
										if (po_player[i].isActivePlayer)
										{
											list[pos] = i;
											pos++;
										}
									}
									
									// The expected winner list is rebuilt from the active seats,
									// for comparison at the next payout.
									shouldBeWinnerList = getWinnersArray(pos,list);
	
									if (po_player[winnerList.winner_array[0][0]].showCards)
									{
									}
	
									//medals for the user knocking out other players
									if(winnerList.winner_array[0][0] == userPlayer && !gIsQuickPoker)
									{
	
										int countZeroPlayers = 0;
										for (int i = 0; i < 8; i++)
										{
											if (po_player[i].isActivePlayer && po_player[i].playerChips <= 0 && i != userPlayer)
												countZeroPlayers++;
										}
	
	
										if (countZeroPlayers >= 2 && !playerstat_medalsUnlocked[14])
										{
											gMedalsUnlocked[14] = 1;
											playerstat_medalsUnlocked[14] = true;
											
											showMedalPopup = true;
											playerstat_hasMedalJustUnloacked = true;									
										}
										else if (countZeroPlayers == 1 && !playerstat_medalsUnlocked[13])
										{
											gMedalsUnlocked[13] = 1;
											playerstat_medalsUnlocked[13] = true;
											
											showMedalPopup = true;
											playerstat_hasMedalJustUnloacked = true;											
										}
									}
	
	
									//winning player counts on how he won on how his winnings display on the hand
									for (int i = 0; i < winnersCount[currentWinnerArray]; i++)
									{
										int winNum = winnerList.winner_array[currentWinnerArray][i];
	
										if (po_player[winNum].totalAmountWonInRound > po_player[winNum].roundBetChips)
										{
											po_player[winNum].handAnimState = 406;
											PlayHandAnimation(winNum);
										}
									}
	
									currentSplit = 0;
	
									_gameState = 207;
								}
							}
	
							// State 207: the winning cards are shown, and the chips of the current
							// rank's winners are made visible in each unpaid split they take.
							// currentSplit is advanced to the highest of those splits.
							if (_gameState == 207)
							{
								SetActivePlayersAndPot();
	
								if (activePlayers > 1 || (skipRound && mainSplitCount == 1 && activePlayers > 1))
								{
									DisplayWinningCards();
								}
	
								int thisSplit = currentSplit;
	
								for (int i = 0; i < winnersCount[currentWinnerArray]; i++)
								{
									for (int j = mainSplitCount-1; j >= currentSplit; j--)
									{
										for (int k = 0; k < splitPlayerCount[j]; k++)
										{
											if (winnerList.winner_array[currentWinnerArray][i] == splitPotPlayerArray[j][k] && splitAmounts[j] != 0)
											{
												for (int l = j;l >= currentSplit; l--)
												{
													if (j > thisSplit)
														thisSplit = j;
	
													if (splitAmounts[l] != 0)
													{
														chipWinner = splitPotPlayerArray[j][k];
														po_player[chipWinner].SetDisplayChips(po_player[chipWinner].totalAmountWonInRound);
														po_player[splitPotPlayerArray[j][k]].playerChipsVisible[l] = true;
													}
												}
											}
										}
									}
								}
	
	
								currentSplit = thisSplit;
	
	
								for (int i = currentWinnerArray+1; i < 8; i++)
									for (int j = 0; j < winnersCount[i]; j++)
										for (int k = mainSplitCount-1; k >= currentSplit; k--)
											for (int l = 0; l < splitPlayerCount[k]; l++)
												if (winnerList.winner_array[i][j] == splitPotPlayerArray[k][l] && splitAmounts[k] != 0)
													for (int m = k;m > currentSplit; m--)
														if (splitAmounts[m] != 0)
														{
														}
	
	
								waitCount = 0;
								chipSlide = 16;
								_gameState = 208;
							}
	
							// State 208: the result is held for 1500 ms, then the visible winning
							// piles slide out over frames using the same 16-step rounding as the
							// pot slide.
							if(_gameState == 208)
							{
								if(waitCount < 1500)
								{
									waitCount += App.time_taken;
									return;
								}
	
								if(chipSlide < 256)
								{
									chipSlide = ((App.time_taken + 8) & 0xf0) + chipSlide;
	
									if(chipSlide >= 256)
										chipSlide = 256;
	
	
									for (int j = 0; j < mainSplitCount; j++)
										for (int i = 0; i < 8; i++)
											if (po_player[i].isActivePlayer)
												if (po_player[i].playerChipsVisible[j])
													po_player[i].setPotPosition(chipSlide, true);
	
	
									return;
								}
	
								// The splits up to currentSplit are marked paid by setting their
								// amounts to zero.
								for (int i = currentSplit;i >= 0; i--)
								{
									for (int j = 0; j < 8; j++)
										tieWinningPlayers[j] = -1;
	
									int winPos = 0;
									for (int k = 0; k < 8; k++)
									{
										if (po_player[k].hasBetChips)
										{
											tieWinningPlayers[winPos] = k;
											winPos++;
										}
									}
	
									splitAmounts[i] = 0;
								}
	
	
								// When the last split is paid, seats with no chips get status sign
								// 6. A busted user plays effect 7 and ends the game, and the table
								// moves to clearing (209).
								if (currentSplit >= mainSplitCount-1)
								{
									for (int i = 0; i < mainSplitCount; i++)
									{
										if (splitAmounts[i] == 0)
											continue;
	
										for (int j = 0; j < 8; j++)
										{
											if (po_player[j].hasBetChips)
												continue;
										}
									}
	
	
									for (int i = 0; i < 8; i++)
									{
										for (int j = 0; j < 8; j++)
										{
	
										}
									}
	
	
									for (int j = 0; j < 8; j++)
										if (po_player[j].playerChips == 0)
										{
											po_player[j].ShowStatusSign(6);
	
											if (j == userPlayer)
											{
												Snd.PlaySFX(7);
												EndGame();
											}
										}
	
	
									SetAllPlayerKeys();
	
									SetActivePlayersAndPot();
	
									_gameState = 209;
								}
								else
								{
									for (int i = 0; i < mainSplitCount; i++)
									{
	
									}
	
	
									// Otherwise the next rank is paid: its winners who came out
									// ahead animate, and the flow returns to state 207.
									currentWinnerArray++;
	
									//winners of the next rank may have won chips in other splits
	
									for (int j = 0; j < winnersCount[currentWinnerArray]; j++)
									{
										int winnerNum = winnerList.winner_array[currentWinnerArray][j];
	
										if (po_player[winnerNum].totalAmountWonInRound > po_player[winnerNum].roundBetChips)
										{
											po_player[winnerNum].handAnimState = 406;
											PlayHandAnimation(winnerNum);
	
										}
									}
	
									_gameState = 207;
								}
							}
							// State 209: the remaining seats fold one per DoFolding completion.
							// When activePlayers reaches 0, state 210 starts, with the card
							// collection set up if community cards were dealt.
							if (_gameState == 209)
							{
								showWinningCards = false;
	
								if (activePlayers == 0)
								{
	                                if (tableState > 301)
	                                {
	                                    isReachingOut = true;
	                                    isCollecting = false;
	                                    isComingBack = false;
	                                }
	
									for (int i = 0; i < 15; i++)
									{
									}
	
	                                _gameState = 210;
	                                return;
								}
	
								if (po_player[currentPlayer].playerRoundState != 151 && po_player[currentPlayer].playerRoundState != 153)
								{
									po_player[currentPlayer].playerRoundState = 151;
									po_player[currentPlayer].handAnimState = 403;
	
	
									PlayHandAnimation(currentPlayer);
								}
	
								if (activePlayers > 0 && DoFolding(currentPlayer))
								{
	                                // At one seat left the count drops to 0 without moving on, and
	                                // the next frame enters the clearing branch; with more seats
	                                // left the count drops and the next seat folds.
	                                if( activePlayers == 1 )
	                                    activePlayers--;
	
	                                if ( activePlayers > 1)
									{
		                                activePlayers--;
	
										currentPlayer = GetNextPlayer(currentPlayer);
									}
								}
							}
	
							// State 210: the dealer gathers the cards. DealerResetAllCards returns
							// true when they are gathered, and InitializeLevel then starts the
							// next hand; with no community cards dealt, the next hand starts at
							// once.
							if (_gameState == 210)
							{
								if (tableState == 302 || tableState == 303 || tableState != 304)
								{
								}
	
								boolean movedCards = false;
	
	
								if(isReachingOut)
								{
									isReachingOut = false;
									isCollecting = false;
								}
	
								if(isCollecting)
								{
									isCollecting = false;
									isComingBack = true;
	
								}
	
								if (tableState == 304)
								{
									isCollecting = true;
	
									isCollecting = false;
									isComingBack = true;
	
									movedCards = DealerResetAllCards();
								}
								else if (tableState == 303)
								{
									isCollecting = true;
	
									isCollecting = false;
									isComingBack = true;
	
									movedCards = DealerResetAllCards();
								}
								else if (tableState == 302)
								{
									isCollecting = true;
	
									isCollecting = false;
									isComingBack = true;
	
									movedCards = DealerResetAllCards();
								}
								else
								{
									InitializeLevel();
								}
	
								if(isComingBack && movedCards)
								{
									InitializeLevel();
								}
							}
	
						}
					}
				}
			}
		}
    }

}
