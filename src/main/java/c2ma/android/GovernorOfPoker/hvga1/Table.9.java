/*
 * Runs one poker table step by step: Update moves a state machine kept in _gameState through a
 * hand. The hand goes from moving the dealer and blind markers, posting blinds and dealing two
 * hole cards, through betting rounds and opening five community cards, to the showdown, splitting
 * the pot into side pots, paying winners and collecting the cards. Before any hand logic, a fixed
 * chain of overlays takes priority: an open popup, a pending waitTimer delay, the medal screen,
 * the win screen and the moving-players screen. Per-seat chips, bets and animation state live in
 * po_player, while the fields here track the turn, the amount to call and the pot split. Most
 * states repeat on each call until MoveChips, MoveCards, DoFolding or a player's doneAction
 * reports that an animation has finished.
 */
package c2ma.android.GovernorOfPoker.hvga1;

/**
 * Update never blocks: each wait either adds App.time_taken to a counter or counts calls, so it
 * must be called repeatedly for the table to advance.
 */
public class Table extends Globals
{

	/** Current state of the game */
	private int tableState, _gameState, _screenMode;

	/**
	 * Set after loading a saved game so that the table gets initialized on the
	 * next update.
	 */
	private boolean bInitAfterLoad;

	/**
	 * Phase and animation flags. Most are set by one state of Update and read on a later call, so
	 * clearing one in the wrong place can stall a state: a finished MoveChips only counts once
	 * doneTurn is true, and startHandAnim makes a later pass start the chosen hand animation.
	 */
	private boolean skipRound, cardAnimating, openingCards, cardAllOpened,
			istableButtonMoving, istableButtonSet, betRaised, isStartButtonMove,
			madeDecision, userBet, waitingForUser, handJustFolded,
			hasPlayerBet, doneTurn, startHandAnim, doEndGame,
			startWait, gameStarted, winnerDecided, showWinningCards,
			showdownWait, medalScreenActive, showMedalPopup,
			raiseBarInactive, noBettingPlayers;

	/**
	 * Chip amounts, seat indexes 0 to 7 (currentPlayer, userPlayer, the blinds, dealer,
	 * highestBetBy, bettingEndPlayer, chipWinner) and counters. buttonHeight runs from 0 to 4 as
	 * the decision buttons slide, raiseLevel from 0 to 32, and chipSlide up to 256; waitCount
	 * accumulates App.time_taken and is reused by the win screen, the moving-players screen, the
	 * AI thinking pause and the pot display pause.
	 */
	private int smallBlindAmount, bigBlindAmount, selectedButton,
			previousSmallBlind, previousBigBlind, previousDealer, activePlayers,
			highestBetAmount, highestBetBy, buttonHeight,
			dealCount, cardOpen, userPlayer, currentBettingAmount,
			houseBettingAmount, roundBetMoney, currentPlayer,
			currentCard, playerSmallBlind, playerBigBlind,
			playerRaisedCount, raiseAmount, bettingPlayers, showdownWaitCount,
			bettingEndPlayer, raiseLevel, houseBetCount, waitTimer, mainSplitCount,
			chipSlide, waitCount, chipWinner, town, currentAction,
			userBettingAmount, currentSplit, currentWinnerArray, roundTotalPot;

	/**
	 * choiceButtons maps the three decision slots to the actions passed to HandleUserAction;
	 * winnersCount[rank] counts winners at each rank of winnerList; housesBet holds houseBetCount
	 * house indexes; splitPlayerCount[j] and splitAmounts[j] are the player count and chips of pot
	 * j; tieWinningPlayers is scratch space filled with -1 and then with seat numbers.
	 */
	private int[] choiceButtons, winnersCount, housesBet, tieWinningPlayers,
			roundWinner, splitPlayerCount, splitAmounts;

	/**
	 * splitPotPlayerArray[j][k] is the seat of the k-th player in pot j; during payout a seat
	 * found in pot j is also treated as eligible for every lower-numbered pot down to
	 * currentSplit.
	 */
	private int[][] splitPotPlayerArray;

	/**
	 * flopVisible[0..4] marks community cards already opened, set one at a time as cardOpen goes
	 * from 1 to 5; houseSelected has one entry per house in the town and is cleared whenever a
	 * bet's chips finish moving.
	 */
	private boolean[] flopVisible, houseSelected;

	/**
	 * Screen positions of the decision strip and the pause button, used here only for pointer hit
	 * tests.
	 */
	private int topStripX, botStripY, topEdge;

	/**
	 * Offset of the raise bar from topStripX, and its width; a pointer position along this span
	 * maps to raise levels 0 to 32.
	 */
	private int raiseW, raiseX;

	/**
	 * winnerList.winner_array[rank][i] is the i-th player at each rank, best rank first;
	 * shouldBeWinnerList is rebuilt after each payout and compared with winnerList to flag a
	 * winner who was not the expected one.
	 */
	private WinList winnerList, shouldBeWinnerList;

	/**
	 * Set when the pointer taps the raise bar and cleared when it lifts; while it is set, the bar
	 * follows the pointer and no new grab is tested.
	 */
	private boolean bRaiseBarGrabbed;

	/** The dealer is collecting the cards from the table. */
	private boolean isCollecting;

	/** The dealer is reaching out for the cards. */
	private boolean isReachingOut;

	/** The dealer is coming back with the cards. */
	private boolean isComingBack;

	/** Set when the pause menu was opened during this update. */
	private boolean menuPressed;

	/**
	 * houseBetValues[owner][house] is the chip value a winner must have won in the round to take
	 * that house.
	 */
	private int[][] houseBetValues;

	/**
	 * houseOwners[house] is the seat that owns each house; a house changes hands when this entry
	 * is rewritten during payout.
	 */
	private int[] houseOwners;

	/**
	 * While this is set, the moving-players screen runs: its graphics are loaded one per call, and
	 * it closes after 1500 units of App.time_taken or on a skip.
	 */
	private boolean showMovingPlayers;

	/**
	 * While this is set, the win screen shows; it closes after 1500 units of App.time_taken, or on
	 * a tap or confirm key once 300 have passed.
	 */
	private boolean showWinScreen;

	/**
	 * Combined with _screenMode 103 or 105, this makes Update leave the table, either for the
	 * medal screen or for the next game state.
	 */
	private boolean resultShown;

	/**
	 * A pending save restore is finished first; then every active player is updated and the scroll
	 * advanced. After that, the first active overlay takes the call, and the hand state machine
	 * runs only when no overlay is up. Many branches return early after starting an animation or
	 * changing state, so the next call sees the new state.
	 */
	public final void Update()
	{
		// A loaded game defers table setup to its first update; the flag is cleared after both
		// initializers, so they run exactly once per load.
		if (bInitAfterLoad)
			{
				initializeTable();
				InitializeLevel();
				bInitAfterLoad = false;
			}

		// update the active players
		for (int p = 0; p < 8; p++)
			{
				if (po_player[p].isActivePlayer)
					po_player[p].Update();
			}

		UpdateScroll();

		// The branches below are mutually exclusive and checked in priority order, so while any
		// overlay is active the betting logic does not run and only that overlay's timer advances.
		if (Menus.popupActive)
			{
				Menus.PopupUpdate();
			}
		else if (waitTimer > 0)
			{
				// waitTimer is set to 500 when a bet finishes booking; counting it down here
				// delays the next betting step by that much.
				waitTimer -= App.time_taken;
			}
		else if (medalScreenActive)
			{
				updateMedalScreen();
			}
		else if (showWinScreen)
			{// check for update on win screen
				// Both thresholds below are measured from whatever value waitCount held when the
				// win screen opened.
				waitCount += App.time_taken;

				// once wait count is enough time, fade out the win screen
				if (waitCount >= 1500)
					{
						showWinScreen = false;
					}

				// to allow user to skip - don't immediately get registered
				if (waitCount > 300)
					{
						// Pointer builds skip on any tap; key builds skip on the same key mask
						// that confirms a decision button.
						if (Config.USE_POINTER)
							{
								if (App.tapCount > 0)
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
				// load the first queued moving player gfx that is still unloaded
				if (waitCount > 0)
					{
						// Only after the first call (waitCount above 0), graphics 113 to 137 are
						// scanned for one whose loadState has the 2 bit set and the 1 bit clear.
						// Exactly one such graphic is loaded per call, and the call returns, so
						// loading is spread over several calls and the timeout checks wait until
						// none is left.
						for (int i = 113; i < 138; i++)
							{
								if ((Gfx.loadState[i] & 2) != 0
										&& (Gfx.loadState[i] & 1) == 0)
									{
										Gfx.LoadGFX(i);
										// Loading calls also add to waitCount, so the 1500 timeout
										// includes the time spent loading.
										waitCount += App.time_taken;
										return;
									}
							}
					}

				waitCount += App.time_taken;

				// once wait count is enough time, fade out the moving players screen
				if (waitCount >= 1500)
					{
						showMovingPlayers = false;
					}

				// to allow user to skip - don't immediately get registered
				if (waitCount > 300)
					{
						if (Config.USE_POINTER)
							{
								if (App.tapCount > 0)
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
				// Determine medal stuff.
				if ((_screenMode == 105 || _screenMode == 103)
						&& resultShown)
					{
						if (showMedalPopup)
							{
								initMedalScreen();
								return;
							}
						else
							{
								if (!medalScreenActive && !showWinScreen)
									{
										if (gIsQuickPoker)
											{
												// Quick games record result 400 and go to state 4;
												// gIsQuickPoker is reset before returning, so the
												// next table starts as a normal game.
												gPlayerGameResult = 400;
											}
										if (_screenMode == 104)
											{
												App.setGameState(4);
											}
										else if (gIsQuickPoker)
											{
												App.setGameState(4);
											}
										else
											{
												// In normal games, type 550 marks the day complete.
												// Type 553 goes to state 12 with gResult 261 unless
												// the player result is 406; every other case goes to
												// state 6.
												if (gGameType == 550)
													gIsDayComplete = true;
												if (gGameType == 553
														&& gPlayerGameResult != 406)
													{
														gResult = 261;
														App.setGameState(12);
													}
												else
													{
														App.setGameState(6);
													}
											}
										gIsQuickPoker = false;
										return;
									}
							}
					}
				// Cleared on every call, so it reports only a pause opened during this call.
				menuPressed = false;
				if (Config.USE_POINTER && App.isPspPointer())
					{

						// Pointer controls for the decision buttons, the raise bar and pause.
						final int popupChoiceHeight = Gfx.image[74].getHeight();
						final int popupChoiceWidth = Gfx.image[74].getWidth();

						// buttonHeight reaches 4 only once the decision buttons have fully slid up
						// on the user's turn, so the raise bar and the buttons ignore the pointer
						// while the panel moves.
						if (buttonHeight == 4)
							{
								if (bRaiseBarGrabbed)
									{
										// Only moving the raise bar.
										if (!App.bPtrTouching)
											{
												bRaiseBarGrabbed = false;
											}
										else
											{
												// Maps the pointer's offset along the bar to a level
												// from 0 to 32. Example: with raiseW 160 and the
												// pointer 80 pixels right of the bar start,
												// 32*80/160 = 16; while 16 is above raiseLevel, one
												// AdjustRaiseBar(1) step is taken per call. Points
												// left of the bar give negative values and clamp to
												// 0.
												int raiseTo = (32 * (App.pointerX - (topStripX + raiseX))) / raiseW;

												if (raiseTo < 0)
													raiseTo = 0;
												if (raiseTo > 32)
													raiseTo = 32;
												if (raiseTo > raiseLevel)
													{
														AdjustRaiseBar(1);
													}
												else if (raiseTo < raiseLevel)
													{
														AdjustRaiseBar(-1);
													}
											}
									}
								else
									{
										// The grab area is the bar's width by one button height,
										// ending at botStripY.
										if (App.pointTapped(topStripX + raiseX, botStripY - popupChoiceHeight,
												topStripX + raiseX + raiseW, botStripY))
											{
												bRaiseBarGrabbed = true;
											}

									}

								// selection not made yet
								if (selectedButton < 0)
									{
										for (int choiceLoop = 0; choiceLoop < 3; choiceLoop++)
											{
												// Slots stack upward from botStripY, with slot 0
												// three button heights up and slot 2 directly above
												// the strip. Example: with a height of 20, slot 0
												// spans botStripY-60 to botStripY-40, and slot 2
												// spans botStripY-20 to botStripY. Only the first
												// slot hit is taken.
												final int choiceHeight = popupChoiceHeight
														* (3 - choiceLoop);
												if (App.pointTapped(topStripX, botStripY - choiceHeight,
														topStripX + popupChoiceWidth, botStripY - choiceHeight
																+ popupChoiceHeight))
													{
														selectedButton = choiceLoop;
														Snd.PlaySFX(9);
														break;
													}
											}
									}
								// user choosing a decision
								else
									{
										// The pointer was touched and then lifted in the selector bar area
										if (!App.bPtrTouching)
											{
												// To get actual selection to come through as if it was
												// from a dbkey selection
												HandleUserAction(choiceButtons[selectedButton]);
												// Returning to -1 after the action lets the next
												// press choose a slot again.
												selectedButton = -1;
											}
									}// end else -- auto selection made, awaiting choice made
							}

						//User pressing pause
						if (App.pointTapped(App.canvas_width - topStripX - topEdge - popupChoiceWidth,
								botStripY + (topEdge >> 1), App.canvas_width - topStripX - topEdge, popupChoiceHeight
										+ (botStripY + (topEdge >> 1))))
							{
								menuPressed = true;
								App.setGameState(11);
							}
					}
				else
					{
						// With keys, the selection starts on the middle slot 1 and moves between 0
						// and 2; confirm acts at once, with no release step.
						if (buttonHeight == 4)
							{// user choosing a decision

								// To get actual selection to come through as if it was
								// from a dbkey selection
								if ((App.dbkeys & 0x20210) != 0)
									{
										// Returning here skips the pause-key and end-game checks
										// for this call.
										Snd.PlaySFX(9);
										HandleUserAction(choiceButtons[selectedButton]);
										return;
									}
								if ((App.dbkeys & 0x4004) != 0)
									{
										if (selectedButton > 0)
											selectedButton--;
									}
								if ((App.dbkeys & 0x100008) != 0)
									{
										if (selectedButton < 2)
											selectedButton++;
									}

								// raiseBarInactive blocks raise changes from keys; these tests
								// read App.keys, whereas the other key controls read App.dbkeys.
								if (!raiseBarInactive)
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
					}// end else-- regular phone controls
				// A pending end of game runs before any hand logic, and _gameState -1 matches none
				// of the states below, so the hand stops. Otherwise help tip 12 can pre-empt the
				// hand in the first town of game type 550, and the hand only runs while the user's
				// seat is active.
				if (doEndGame)
					{
						doEndGame = false;
						EndGame();
						_gameState = -1;
					}
				else if (gGameType == 550
						&& town == 0
						&& !gIsQuickPoker
						&& gTipStatus[12]
						&& gTips
						&& gameStarted)
					Menus.popupHelpTip(12);
				else if (po_player[userPlayer].isActivePlayer)
					{
						// Marker move: the previous hand's big blind, small blind and dealer each
						// get DoMoveButton, and MoveCoins runs on every call once any of the three
						// reports animTrigger.
						if (_gameState == 200)
							{
								if (istableButtonMoving)
								{
									if (!isStartButtonMove)
										{
											isStartButtonMove = false;
										}

									// istableButtonSet makes DoMoveButton run only once per move.
									if (!istableButtonSet)
										{
											po_player[previousBigBlind].DoMoveButton();
											po_player[previousSmallBlind].DoMoveButton();
											po_player[previousDealer].DoMoveButton();
											istableButtonSet = true;
										}

									// ticker ends at 1 only when all three players have stopped
									// animating; if any is still animating it stays 0, and
									// istableButtonMoving stays set.
									int ticker = 0;
									if (!po_player[previousBigBlind].playerAnimating)
										ticker = 1;
									if (!po_player[previousSmallBlind].playerAnimating)
										ticker &= 1;
									else
										ticker &= 0;
									if (!po_player[previousDealer].playerAnimating)
										ticker &= 1;
									else
										ticker &= 0;

									if (ticker != 0)
										istableButtonMoving = false;

									if (po_player[previousBigBlind].animTrigger
											|| po_player[previousSmallBlind].animTrigger
											|| po_player[previousDealer].animTrigger)
										isStartButtonMove = true;
								}
								if (isStartButtonMove)
								{// draw the 3 coins moving
									MoveCoins();
								}
							}
						else if (_gameState == 201)
							{
								// blind bets and dealing anims
								if (startHandAnim)
									{
										// Blind posting: the poster's hand animation starts on a
										// call of its own, its animTrigger starts the chip move,
										// and the finished move books the blind, first the small
										// and then the big. doneTurn is cleared here so an earlier
										// finished move is not counted for this poster.
										startHandAnim = false;
										doneTurn = false;
										PlayHandAnimation(currentPlayer);
										return;
									}
								if (po_player[currentPlayer].animTrigger)
									{// trigger the moving of chips
										po_player[currentPlayer].animTrigger = false;
										StartChipMove(currentPlayer, po_player[currentPlayer].lastBetAmount);
										doneTurn = true;
									}

								// once chips have finished moving
								if (MoveChips() && doneTurn)
									{
										// Reached only when MoveChips reports done and this
										// poster's trigger has fired.
										po_player[currentPlayer].hasBetChips = true;
										po_player[currentPlayer].playerChipsVisible[0] = true;
										po_player[currentPlayer].handAnimState = 400;

										if (currentPlayer == playerSmallBlind)
											{// just posted small blind, set up for big blind
												// A stack no bigger than the blind goes all-in, with
												// state 154 and bet colour 285 marking it. Example:
												// a small blind of 50 with 30 chips bets 30 and
												// drops to 0, as does exactly 50; with 500 chips the
												// player bets 50 and keeps 450.
												currentBettingAmount = smallBlindAmount;
												houseBettingAmount = 0;

												// if the player is all-in after posting the small blind
												if (po_player[currentPlayer].playerChips <= smallBlindAmount)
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
														po_player[currentPlayer].playerChips -= currentBettingAmount;
														houseBettingAmount = 0;
														po_player[currentPlayer].lastBetAmount = currentBettingAmount;
														po_player[currentPlayer].roundBetChips = currentBettingAmount;
														po_player[currentPlayer].SetDisplayChips(po_player[currentPlayer].roundBetChips);
													}

												// this is the amount user still needs to call
												userBettingAmount = currentBettingAmount
														- po_player[userPlayer].lastBetAmount;

												// userBettingAmount is what the user still owes to
												// call. Example: if the user posted the 50 small
												// blind and the bet is later 100, the user owes 50.
												SetActivePlayersAndPot();
												SetWinAmount(currentPlayer);

												// Blinds are always posted in the same order: the
												// big blind's animation starts on the next call.
												currentPlayer = playerBigBlind;

												po_player[currentPlayer].handAnimState = 401;
												startHandAnim = true;
											}
										else if (currentPlayer == playerBigBlind)
											{// just posted big blind, set up for dealing cards
												// An all-in big blind still sets roundBetMoney to
												// the full blind; if anyone can still bet, the
												// round's end moves to the betting player before the
												// big blind.
												currentBettingAmount = bigBlindAmount;

												// if the player is all-in after posting the big blind
												if (po_player[currentPlayer].playerChips <= bigBlindAmount)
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
															{
																bettingEndPlayer = GetPreviousBettingPlayer(currentPlayer);
															}
													}
												else
													{
														roundBetMoney = bigBlindAmount;
														po_player[currentPlayer].playerChips -= currentBettingAmount;
														po_player[currentPlayer].lastBetAmount = bigBlindAmount;
														po_player[currentPlayer].roundBetChips = currentBettingAmount;
														po_player[currentPlayer].SetDisplayChips(po_player[currentPlayer].roundBetChips);
													}

												userBettingAmount = currentBettingAmount
														- po_player[userPlayer].lastBetAmount;
												houseBettingAmount = 0;
												SetActivePlayersAndPot();

												// Every other active seat is left owing the big
												// blind and must act before the round can close.
												int fap = 0;
												for (fap = 0; fap < 8; fap++)
													{
														if (po_player[fap].isActivePlayer)
															{
																if (fap != playerBigBlind && fap != playerSmallBlind)
																	{
																		po_player[fap].isActionPending = true;
																		po_player[fap].amountToCall = bigBlindAmount;
																	}
															}
													}

												// With hasPlayerBet set, the big blind counts as the
												// opening bet, so later raises add to
												// currentBettingAmount instead of replacing it.
												hasPlayerBet = true;

												currentCard = 0;
												SetActivePlayersAndPot();
												SetWinAmount(currentPlayer);
												// Dealing starts at the small blind with the first
												// hole card.
												currentPlayer = playerSmallBlind;
												cardAnimating = false;
												doneTurn = false;
												// An all-in big blind is not recorded as the highest
												// bet.
												if (!po_player[playerBigBlind].notEnoughChips)
													{
														highestBetBy = playerBigBlind;
														highestBetAmount = bigBlindAmount;
													}

												// From here the deal runs in state 202 over many
												// calls.
												_gameState = 202;

												if (gGameType == 551
														&& !gIsQuickPoker
														&& gTipStatus[11]
														&& gTips
														&& gameStarted)
													Menus.popupHelpTip(11);
											}// end else -- just posted big blind
									}// end else -- blind bet anims
							}// end else -- game state is starting hand
						// Each deal spans several calls: one call starts the card move, and later
						// calls wait for MoveCards to finish before marking the card visible.
						if (_gameState == 202)
							{
								// dealing card anims

								if (gGameType == 551
										&& !gIsQuickPoker
										&& gTipStatus[17]
										&& gTips
										&& gameStarted)
									Menus.popupHelpTip(17);

								if (!cardAnimating)
									{
										if (currentPlayer == userPlayer)
											{
												// trigger moving cards for current card into player hand
												StartCardMove(currentCard + 600, currentPlayer);
											}
										else
											{
												// trigger moving cards for current card into player hand
												StartCardMove(currentCard + 600, currentPlayer);
											}
										cardAnimating = true;
									}

								// if cards are moving (i.e. animating) and cards have finished moving
								if (cardAnimating && MoveCards())
									{
										// dealCount counts deals of the current card; when it
										// reaches activePlayers, every seat holds that card.
										po_player[currentPlayer].cardVisible[currentCard] = true;
										dealCount++;

										// if the first card was dealt to everyone, start dealing the second card
										if (currentCard == 0 && dealCount == activePlayers)
											{
												dealCount = 0;
												currentCard++;
												// This moves back only one seat; the shared advance
												// at the end of this block then steps forward from
												// there for the second card.
												currentPlayer = GetPreviousPlayer(playerSmallBlind);
											}
										else if (currentCard == 1 && dealCount == activePlayers)
											{
												// had turn all the way around, set up for betting
												dealCount = 0;
												betRaised = false;
												raiseAmount = 0;
												doneTurn = false;

												// Pre-flop betting is skipped when nobody can act:
												// either zero betting players, or a single one whose
												// small-blind stake already matches the bet or whose
												// round state is not 150.
												SetBettingPlayers();

												if (bettingPlayers <= 1
														&& (bettingPlayers != 1
																|| po_player[playerSmallBlind].roundBetChips == currentBettingAmount || po_player[playerSmallBlind].playerRoundState != 150))
													{
														// if there are no other betting players i.e. all-in
														// or folded, deal flop
														InitializeFlop();
														return;
													}
												else
													{
														// otherwise
														// set it up so that we can move onto betting phase
														bettingEndPlayer = playerBigBlind;
														// The big blind closes pre-flop betting unless it is
														// active but all-in or folded (states 154, 151,
														// 153); in that case the end moves to the previous
														// betting player.
														if ((po_player[bettingEndPlayer].playerRoundState == 154
																|| po_player[bettingEndPlayer].playerRoundState == 151 || po_player[bettingEndPlayer].playerRoundState == 153)
																&& po_player[bettingEndPlayer].isActivePlayer)
															{
																bettingEndPlayer = GetPreviousBettingPlayer(bettingEndPlayer);
															}
														UpdateHandResultsArray();
														GetCurrentWinnerList();
														_gameState = 203;
														// The first to act is the next betting player after
														// the big blind.
														currentPlayer = playerBigBlind;
														currentPlayer = GetNextBettingPlayer(playerBigBlind);
														cardAnimating = false;
														madeDecision = false;
														return;
													}
											}

										// doneTurn is cleared when the next seat is not adjacent
										// by index, for example when wrapping from seat 7 to seat
										// 0 or skipping a seat.
										if (Math.abs(GetNextPlayer(currentPlayer) - currentPlayer) != 1)
											doneTurn = false;

										// move onto next player with cards
										currentPlayer = GetNextPlayer(currentPlayer);
										cardAnimating = false;
									}

							}// end else -- game state is dealing

						// Waiting state
						if (startWait)
							{
								// The AI thinking pause ends after 1500 units or on skipRound. The
								// action chosen earlier then picks its animation: 404 plays fold
								// animation 403, 401 plays check animation 402, and anything else
								// plays bet animation 401.
								waitCount += App.time_taken;
								if (waitCount >= 1500 || skipRound)
									{
										// A thinking animation still running is stopped with
										// DoTap(false) first.
										if (po_player[currentPlayer].playerAnimating)
											po_player[currentPlayer].DoTap(false);

										madeDecision = true;
										startHandAnim = true;
										startWait = false;

										if (currentAction == 404)
											po_player[currentPlayer].handAnimState = 403;
										else if (currentAction == 401)
											po_player[currentPlayer].handAnimState = 402;
										else
											po_player[currentPlayer].handAnimState = 401;
									}
							}// end start Wait

						// Betting: one player decides per pass, and the chosen animation plays and
						// is booked over later calls before the turn passes on.
						if (_gameState == 203)
							{
								// wait state to check for betting decisions
								if (!madeDecision && !startWait)
									{

										// The counts are recomputed before every decision, so they
										// reflect the previous action.
										SetActivePlayersAndPot();
										SetBettingPlayers();

										if (currentPlayer == userPlayer)
											{
												// user's turn
												startWait = false;
												// The user's turn only opens the decision buttons;
												// the action itself arrives later through
												// HandleUserAction from the controls above.
												waitingForUser = true;
												madeDecision = true;

												if (gGameType == 551)
													{
														for (int i = 0; i < townData[town][2]; i++)
															{
															}
													}
												po_player[currentPlayer].handAnimState = 407;
												PlayHandAnimation(currentPlayer);
												return;
											}
										else
											{
												// MakeDecision sets currentAction for the AI seat,
												// and that value picks the animation once any pause
												// ends.
												UpdateAIData();
												MakeDecision(currentPlayer);

												startWait = false;
												waitCount = 0;

												// After an AI decision, a visible pause may be
												// inserted: for action 403 when getRandom() % 2 is
												// 0, otherwise only when getRandom() % 5 is 2. The
												// chosen animation then starts when the pause ends.
												if (currentAction == 403)
													{
														if (App.getRandom() % 2 == 0)
															startWait = true;
													}
												else
													{
														if (App.getRandom() % 5 == 2)
															startWait = true;
													}

												if (startWait)
													{
														po_player[currentPlayer].handAnimState = 407;
														PlayHandAnimation(currentPlayer);
														return;
													}

												// Without a pause, the action is applied straight
												// away and its animation starts on this same pass.
												po_player[currentPlayer].doneAction = true;
												madeDecision = true;
												startHandAnim = true;
												if (!skipRound && po_player[currentPlayer].notEnoughChips)
													{
													}
											}
									}// end if
								// once player has finished thinking
								if (madeDecision && !startWait)
									{
										// While waitingForUser is set, the button panel is driven
										// here instead of any hand animation.
										if (waitingForUser)
											{
												if (currentPlayer == userPlayer && !userBet && !handJustFolded)
													{
														// get the array for the buttons
														if (buttonHeight == 0)
															{
																// buttonHeight 0 means the panel is fully down, so
																// the buttons are built once per turn: pointer input
																// starts with no slot chosen, key input on slot 1.
																SetButtons();
																if (Config.USE_POINTER)
																	selectedButton = -1;
																else
																	selectedButton = 1;
															}

														// slide up the buttons
														if (buttonHeight < 4)
															buttonHeight++;

														// The panel rises one step per call, so it is fully
														// up four calls after being built; until the user
														// acts, every pass stops here.
														return;
													}
												else if (currentPlayer == userPlayer && (userBet || handJustFolded))
													{// slide down the buttons
														// After the user bets or folds, the panel drops one
														// step per call. A bet waits until the panel is
														// down, while a fold falls through so its animation
														// can run.
														po_player[currentPlayer].DoTap(false);
														buttonHeight--;
														if (buttonHeight <= 0)
															{
																waitingForUser = false;
																userBet = false;
															}
														if (userBet)
															return;
													}
											}

										if (startHandAnim)
											{
												// The chosen animation waits for the current one to
												// end.
												if (po_player[currentPlayer].playerAnimating)
													return;

												startHandAnim = false;
												PlayHandAnimation(currentPlayer);
											}// end start hand anim

										// Fold resolution, run once DoFolding reports the fold
										// animation complete.
										if (po_player[currentPlayer].playerRoundState == 151
												&& handJustFolded
												&& !waitingForUser)
											{

												if (gTablePlayers == 5)
													{

														// A folder's pending action is cleared so the
														// round-closing checks below no longer wait on it.
														if (DoFolding(currentPlayer))
															{
																po_player[currentPlayer].isActionPending = false;
																handJustFolded = false;

																po_player[currentPlayer].handAnimState = 400;

																SetWinAmount(currentPlayer);
																SetActivePlayersAndPot();

																// With one player left, the pot amounts are set and
																// InitializeFlop moves the hand on.
																if (activePlayers == 1)
																	{
																		SetPotAmounts();
																		InitializeFlop();
																	}
																// If the next betting player closes the round and
																// owes nothing, all-in players are taken out of the
																// count; with fewer than two left, the remaining
																// cards are run out.
																if (currentPlayer != bettingEndPlayer)
																	{
																		int playerTest = GetNextBettingPlayer(currentPlayer);
																		if (playerTest == bettingEndPlayer
																				&& !po_player[playerTest].isActionPending)
																			{
																				SetActivePlayersAndPot();
																				for (int i = 0; i < 8; i++)
																					if (po_player[i].playerRoundState == 154)
																						activePlayers--;
																				if (activePlayers < 2)
																					{
																						SetPotAmounts();
																						InitializeFlop();
																					}
																			}
																	}

																// The folder closed the round: noBettingPlayers is
																// set when fewer than two can bet, which makes later
																// card openings skip betting.
																if (currentPlayer == bettingEndPlayer)
																	{
																		SetActivePlayersAndPot();
																		for (int i = 0; i < 8; i++)
																			if (po_player[i].playerRoundState == 154)
																				activePlayers--;

																		SetBettingPlayers();
																		if (bettingPlayers < 2)
																			noBettingPlayers = true;

																		// end of the round, we moved
																		// cards along
																		InitializeFlop();
																	}// end if -- at betting end player
																// AI data is refreshed after the user's action, or
																// once the hand has reached state 205; afterwards
																// the turn advances only if the calls above left the
																// hand in state 203.
																if ((currentPlayer == userPlayer
																		|| _gameState == 205) && !skipRound)
																	{
																		UpdateAIData();
																	}
																SetWinAmount(currentPlayer);

																// move onto next player and update betting list
																if (_gameState == 203)
																	currentPlayer = GetNextBettingPlayer(currentPlayer);

																madeDecision = false;
																startWait = false;
																return;
															}
													}
												else
													{
														// The same fold resolution runs for table sizes
														// other than 5.
														if (DoFolding(currentPlayer))
															{
																po_player[currentPlayer].isActionPending = false;
																handJustFolded = false;

																po_player[currentPlayer].handAnimState = 400;

																SetWinAmount(currentPlayer);
																SetActivePlayersAndPot();

																if (activePlayers == 1)
																	{
																		SetPotAmounts();
																		InitializeFlop();
																	}
																if (currentPlayer != bettingEndPlayer)
																	{
																		int playerTest = GetNextBettingPlayer(currentPlayer);
																		if (playerTest == bettingEndPlayer
																				&& !po_player[playerTest].isActionPending)
																			{
																				SetActivePlayersAndPot();
																				for (int i = 0; i < 8; i++)
																					if (po_player[i].playerRoundState == 154)
																						activePlayers--;
																				if (activePlayers < 2)
																					{
																						SetPotAmounts();
																						InitializeFlop();
																					}
																			}
																	}

																if (currentPlayer == bettingEndPlayer)
																	{
																		SetActivePlayersAndPot();
																		for (int i = 0; i < 8; i++)
																			if (po_player[i].playerRoundState == 154)
																				activePlayers--;

																		SetBettingPlayers();
																		if (bettingPlayers < 2)
																			noBettingPlayers = true;

																		// end of the round, we moved
																		// cards along
																		InitializeFlop();
																	}// end if -- at betting end player

																if ((currentPlayer == userPlayer
																		|| _gameState == 205) && !skipRound)
																	{
																		UpdateAIData();
																	}
																SetWinAmount(currentPlayer);

																// move onto next player and update betting list
																if (_gameState == 203)
																	currentPlayer = GetNextBettingPlayer(currentPlayer);

																madeDecision = false;
																startWait = false;
																return;
															}
													}
											}
										else if (po_player[currentPlayer].handAnimState == 402
												&& (po_player[currentPlayer].doneAction || skipRound))
											{

												// Check resolution, once the check animation ends or
												// the round is skipped: it reopens nothing, and it
												// closes the round only when the checker is the end
												// player.
												po_player[currentPlayer].betColor = 250;

												// user has finished checking
												po_player[currentPlayer].isActionPending = false;
												po_player[currentPlayer].doneAction = false;
												if (po_player[currentPlayer].handAnimState == 402)
													po_player[currentPlayer].handAnimState = 400;

												// The closing checker ends the betting round in the
												// same way as a closing fold.
												if (currentPlayer == bettingEndPlayer)
													{
														SetWinAmount(currentPlayer);
														SetActivePlayersAndPot();
														for (int i = 0; i < 8; i++)
															if (po_player[i].playerRoundState == 154)
																activePlayers--;

														SetBettingPlayers();
														if (bettingPlayers < 2)
															noBettingPlayers = true;

														// end of the round, we moved cards along
														InitializeFlop();

													}

												if (currentPlayer == userPlayer || _gameState == 205)
													{
														UpdateAIData();
													}// end if -- updating AI data

												// move onto next player and update betting list
												if (_gameState == 203)
													currentPlayer = GetNextBettingPlayer(currentPlayer);

												madeDecision = false;
												startWait = false;

												return;
											}
										else if (po_player[currentPlayer].handAnimState == 401)
											{
												// Bet, call or raise: the animation trigger starts
												// the chip move of lastBetAmount, and the bet is
												// booked once the move finishes.
												if (po_player[currentPlayer].animTrigger)
													{
														po_player[currentPlayer].animTrigger = false;
														StartChipMove(currentPlayer,
																po_player[currentPlayer].lastBetAmount);
														doneTurn = true;
													}// end if -- triggering move

												if (MoveChips() && doneTurn)
													{// player's chips have finished moving
														// Once the chips land, the bettor's pending action
														// is cleared, and so is every house selection in the
														// town.
														po_player[currentPlayer].isActionPending = false;
														for (int p = 0; p < townData[town][2]; p++)
															{
																houseSelected[p] = false;
															}

														if (betRaised)
															{// player's bet was higher than current bet
																// A raise with best hand 0 marks the raiser as
																// bluffing; later, if the best hand is above 0, the
																// flag is cleared.
																if (po_player[currentPlayer].bestHand == 0)
																	po_player[currentPlayer].isBluffing = true;
																for (int p = 0; p < 8; p++)
																	{
																		if (po_player[p].betColor != 285
																				&& p != currentPlayer)
																			po_player[p].betColor = 215;
																	}

																// A raise reopens action: bet colours of players not
																// all-in change to 215, and every other active
																// player who is neither all-in nor folded gets a
																// pending action again.
																playerRaisedCount++;// record how many times raised
																po_player[currentPlayer].timesRaised++;
																// highestBetBy follows every positive raise, but
																// highestBetAmount only ever grows.
																if (raiseAmount > 0)
																	{
																		highestBetBy = currentPlayer;
																		if (highestBetAmount < raiseAmount)
																			highestBetAmount = raiseAmount;
																	}

																for (int p = 0; p < 8; p++)
																	{
																		if (po_player[p].isActivePlayer
																				&& po_player[p].playerRoundState != 154
																				&& po_player[p].playerRoundState != 151
																				&& po_player[p].playerRoundState != 153
																				&& p != currentPlayer)
																			{
																				po_player[p].isActionPending = true;
																			}
																	}
																if (raiseAmount > houseBettingAmount)
																	po_player[currentPlayer].hasBetChips = true;
															}
														else
															// flag the player as having bet chips
															po_player[currentPlayer].hasBetChips = true;

														// set how much gets called
														if (betRaised && hasPlayerBet)
															currentBettingAmount += raiseAmount;
														else if (betRaised)
															currentBettingAmount = raiseAmount;

														// reset to normal and carry on
														betRaised = false;

														// need endBettingPlayer for update
														if (!hasPlayerBet)
															{
																for (int p = 0; p < 8; p++)
																	{
																		if (po_player[p].betColor != 285
																				&& p != currentPlayer)
																			po_player[p].betColor = 215;
																	}

																// On the first bet of a street, the round's end
																// moves to the betting player before the bettor, so
																// action circles back round to it.
																bettingEndPlayer = GetPreviousBettingPlayer(currentPlayer);
																hasPlayerBet = true;
															}

														// ownHouseBetAmount adds up house value this player
														// has staked. By now currentBettingAmount includes
														// any raise: a bet of 100 raised by 50 is 150, and
														// with no earlier bet on the street the raise alone
														// becomes the bet.
														po_player[currentPlayer].ownHouseBetAmount += houseBettingAmount;

														// An all-in bettor adds every remaining chip plus
														// any house value to the round, and roundBetMoney
														// rises only if this stake is larger.
														if (po_player[currentPlayer].notEnoughChips)
															{
																po_player[currentPlayer].roundBetChips += po_player[currentPlayer].playerChips
																		+ houseBettingAmount;
																po_player[currentPlayer].SetDisplayChips(po_player[currentPlayer].roundBetChips);
																if (po_player[currentPlayer].roundBetChips > roundBetMoney)
																	roundBetMoney = po_player[currentPlayer].roundBetChips;

																userBettingAmount = currentBettingAmount
																		- po_player[userPlayer].lastBetAmount;
																po_player[currentPlayer].playerChips = 0;
																po_player[currentPlayer].playerRoundState = 154;
																po_player[currentPlayer].betColor = 285;
															}
														else
															{
																po_player[currentPlayer].betColor = 250;
																// A covered bet pays the gap between the bet and
																// what the player already put in, minus any house
																// value. Example: with a bet of 150, 100 already in
																// and no house, roundBetChips grows by 50 and the
																// stack drops by 50; with a house worth 30, the
																// stack drops by only 20.
																po_player[currentPlayer].roundBetChips += (currentBettingAmount - po_player[currentPlayer].lastBetAmount);
																po_player[currentPlayer].SetDisplayChips(po_player[currentPlayer].roundBetChips);
																roundBetMoney = po_player[currentPlayer].roundBetChips;
																userBettingAmount = currentBettingAmount
																		- po_player[userPlayer].lastBetAmount;

																po_player[currentPlayer].playerChips -= (currentBettingAmount
																		- po_player[currentPlayer].lastBetAmount - houseBettingAmount);
																houseBettingAmount = 0;
																po_player[currentPlayer].lastBetAmount = currentBettingAmount;
															}

														// Owing more than the stack leaves the player all-in
														// at zero chips instead of negative.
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

														// A bet that ends the round closes it the same way
														// as a fold or check at the end player.
														if (currentPlayer == bettingEndPlayer)
															{
																SetActivePlayersAndPot();
																for (int i = 0; i < 8; i++)
																	if (po_player[i].playerRoundState == 154)
																		activePlayers--;

																SetBettingPlayers();
																if (bettingPlayers < 2)
																	noBettingPlayers = true;

																InitializeFlop();
															}
														else
															{
																// If nobody can still bet after this bet, the
																// remaining cards are opened at once.
																if (bettingPlayers == 0)
																	InitializeFlop();
															}
														if (currentPlayer == userPlayer
																|| _gameState == 205)
															{
																UpdateAIData();
															}

														if (_gameState == 203)
															currentPlayer = GetNextBettingPlayer(currentPlayer);

														madeDecision = false;
														startWait = false;
														// This delay is counted down at the top of Update,
														// so the next turn does not start on the following
														// call.
														waitTimer = 500;
														return;
													}

											}// end if -- user is using chips/betting AI chips

									}

							}// end game state is betting setup

						// Reveal step: after a ten-call pause, the current player either shows
						// cards or is forced to fold, and InitializeShowdown is called once that
						// animation finishes.
						if (_gameState == 211)
							{
								if (showdownWait)
									{
										// This counts calls, not time.
										showdownWaitCount++;
										if (showdownWaitCount == 10)
											{
												showdownWaitCount = 0;
												showdownWait = false;
											}
										return;
									}

								// show the player's cards, or fold them

								if (po_player[currentPlayer].showCards
										&& po_player[currentPlayer].handAnimState != 405)
									{

										// cardFaceUp is cleared before the reveal; with skipRound
										// no animation plays, and the reveal counts as done at
										// once.
										po_player[currentPlayer].cardFaceUp = false;
										po_player[currentPlayer].handAnimState = 405;
										if (!skipRound)
											PlayHandAnimation(currentPlayer);
										else
											{
												po_player[currentPlayer].doneAction = true;
											}

									}
								else if (!po_player[currentPlayer].showCards
										&& po_player[currentPlayer].handAnimState != 405)
									{

										// A player not showing is set to fold (151) unless already
										// 151 or 153, so the fold animation starts only once.
										if (po_player[currentPlayer].playerRoundState != 151
												&& po_player[currentPlayer].playerRoundState != 153)
											{
												po_player[currentPlayer].playerRoundState = 151;
												po_player[currentPlayer].handAnimState = 403;
												PlayHandAnimation(currentPlayer);
											}

										// DoFolding is polled on every call until the fold
										// animation completes.
										if (DoFolding(currentPlayer))
											{
												po_player[currentPlayer].handAnimState = 400;
												InitializeShowdown();
											}// end if -- anim complete
									}// end else if -- user is folding

								// once user has finished anim
								if (po_player[currentPlayer].handAnimState == 405
										&& po_player[currentPlayer].doneAction)
									{
										// flag their cards as visible
										showPlayerCards(currentPlayer);

										po_player[currentPlayer].handAnimState = 400;
										InitializeShowdown();
									}
							}
						if (_gameState == 204)
							{
								// Community cards open one per pass. With openingCards false, the
								// move for cardOpen 1 to 5 starts; with it true, the pass waits
								// for MoveCards and then marks the card visible. tableState
								// becomes 302 on the first card, 303 on the fourth and 304 on the
								// fifth.
								if (openingCards == false)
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
										default:
											break;
										}
										// With skipRound no move is started, but the flag still
										// switches to the waiting pass.
										openingCards = true;
									}
								else if (openingCards == true)
									{
										// The first two cards open back to back by raising
										// cardOpen; the third, fourth and fifth each end either in
										// a betting round or, when noBettingPlayers is set,
										// straight in InitializeFlop.
										if (MoveCards())
											{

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

													/*
													 * Determine who *should* be the winner.
													 */
													SetBettingPlayers();

													// Hand results are refreshed at each of these cards,
													// but the expected winner list is rebuilt only when
													// more than one player can bet.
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

													/*
													 * Determine who *should* be the winner.
													 */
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
													/*
													 * Determine who *should* be the winner.
													 */
													SetBettingPlayers();

													UpdateHandResultsArray();

													if (bettingPlayers > 1)
														GetCurrentWinnerList();

													if (!noBettingPlayers)
														InitializeBetting();
													else
														InitializeFlop();
													break;
												default:
													break;
												}
											}
									}
							}

						if (_gameState == 205)
							{
								// The winner is decided once, guarded by winnerDecided, and that
								// call also sets up the reveal order.
								if (!winnerDecided)
									{
										/*
										 * Determine who *should* be the winner.
										 */
										UpdateHandResultsArray();
										SetPotAmounts();
										SetActivePlayersAndPot();
										DecideWinner();
										winnerDecided = true;

										// Reveals start at the small blind, or at the next player
										// when that seat is inactive or folded.
										currentPlayer = playerSmallBlind;

										if (!po_player[currentPlayer].isActivePlayer
												|| po_player[currentPlayer].playerRoundState == 151
												|| po_player[currentPlayer].playerRoundState == 153)
											currentPlayer = GetNextPlayer(currentPlayer);

										SetBettingPlayers();

										// The reveals end at the player just before the starting
										// one.
										bettingEndPlayer = GetPreviousPlayer(currentPlayer);

										// if there is at most one betting player, more than one active player and
										// all cards were opened
										if ((bettingPlayers <= 1) && (activePlayers > 1) && cardAllOpened)
											{
												// When at most one player can bet, several are still
												// in and all cards are open, no reveals are needed
												// and the chips slide from a slide value of 0.
												chipSlide = 0;
												_gameState = 206;
												return;
											}

										// if only one active player and is the user
										else if (activePlayers == 1 && currentPlayer == userPlayer)
											{
												// The user won uncontested. Medal 15 unlocks once if
												// the user was bluffing with best hand 0 while some
												// active player held a best hand above 0.
												if (po_player[userPlayer].isBluffing
														&& po_player[userPlayer].bestHand == 0)
													{
														boolean leastHand = false;
														for (int p = 0; p < 8; p++)
															{
																if (po_player[p].isActivePlayer
																		&& po_player[p].bestHand > 0)
																	{
																		leastHand = true;
																		break;
																	}
															}

														if (!playerstat_medalsUnlocked[15]
																&& leastHand)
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
												// turn on showCards which will lead to folding etc.
												po_player[currentPlayer].showCards = true;
												// Otherwise the first player is asked to show, and a
												// ten-call pause starts.
												showdownWait = true;
												showdownWaitCount = 0;
											}
									}
								if (skipRound)
								{
								}
								// The same ten-call pause as in state 211.
								if (showdownWait)
									{
										showdownWaitCount++;
										if (showdownWaitCount == 10)
											{
												showdownWaitCount = 0;
												showdownWait = false;
											}
										return;
									}

								// The same show-or-fold steps as in state 211, but without the
								// cardFaceUp reset or the skipRound shortcut.
								if (po_player[currentPlayer].showCards
										&& po_player[currentPlayer].handAnimState != 405)
									{
										po_player[currentPlayer].handAnimState = 405;
										PlayHandAnimation(currentPlayer);
									}
								else if (!po_player[currentPlayer].showCards
										&& po_player[currentPlayer].handAnimState != 405)
									{
										if (po_player[currentPlayer].playerRoundState != 151
												&& po_player[currentPlayer].playerRoundState != 153)
											{// set the user to fold and animate it
												po_player[currentPlayer].playerRoundState = 151;
												po_player[currentPlayer].handAnimState = 403;
												PlayHandAnimation(currentPlayer);
											}
										if (DoFolding(currentPlayer))
											{
												po_player[currentPlayer].handAnimState = 400;
												InitializeShowdown();
											}
									}

								// once user has finished anim
								if (po_player[currentPlayer].handAnimState == 405
										&& po_player[currentPlayer].doneAction)
									{
										showPlayerCards(currentPlayer);

										// finish that player
										po_player[currentPlayer].handAnimState = 400;
										InitializeShowdown();
									}
							}

						// Payout: bets slide into the pot, each pot is split among its winners,
						// houses change hands, stacks grow and the winners' hands are laid out.
						if (_gameState == 206)
							{
								boolean chipsSliding;
								if (chipSlide < 256)
									{
										// Only bits 4 to 7 of time_taken plus 8 are kept, so
										// progress comes in steps of 16. Example: a 33-unit call
										// adds 41 & 0xf0 = 32, so eight such calls reach 256; a
										// 7-unit call adds 0. The total is capped at 256.
										chipSlide += (App.time_taken + 8) & 0xf0;
										if (chipSlide >= 0x100)
											chipSlide = 0x100;

										int p;
										for (p = 0; p < 8; p++)
											{
												if (po_player[p].isActivePlayer)
													po_player[p].setPotPosition(chipSlide, false);
											}
										chipsSliding = true;
									}
								else
									chipsSliding = false;

								// With more than one pot, each player's chips are shown in every
								// pot that lists them.
								if (mainSplitCount != 1 && mainSplitCount > 1)
									{// there are split pots, show their chips
										for (int i = 0; i < gTablePlayers; i++)
											{
												for (int p = 0; p < mainSplitCount; p++)
													{
														for (int l = 0; l < splitPlayerCount[p]; l++)
															{
																if (i == splitPotPlayerArray[p][l])
																	po_player[i].playerChipsVisible[p] = true;
															}
													}
											}

									}
								// Payout runs only once the slide has reached 256.
								if (!chipsSliding)
									{
										// clear the flags for the players to get ready for pot movie
										for (int i = 0; i < 8; i++)
											{
												po_player[i].hasBetChips = false;
												for (int k = 0; k < gTablePlayers; k++)
													{
														po_player[i].playerChipsVisible[k] = false;
													}
											}

										currentSplit = 0;

										/*
										 * Which winners share in which split pot.
										 */
										boolean[][] splitPlayer = new boolean[8][8];
										for (int i = 0; i < 8; i++)
											{
												for (int j = 0; j < 8; j++)
													{
														splitPlayer[i][j] = false;
													}
											}

										// With no split recorded, the rank 0 winner takes
										// roundTotalPot, and one pot is assumed for the loops
										// below.
										if (mainSplitCount == 0)
											{
												po_player[roundWinner[0]].playerChips += roundTotalPot;
												mainSplitCount = 1;
											}
										// Working copy of the pot sizes; each pot is zeroed once
										// paid, so it pays out only once.
										int splitAmountsLeft[] = new int[8];
										for (int i = 0; i < 8; i++)
											{
												splitAmountsLeft[i] = splitAmounts[i];
											}

										// rank is per level, i.e. winning, player, pair, etc.
										for (int rank = 0; rank < 15; rank++)
											{
												// For each rank, best first, every winner is looked
												// up in the pots that still hold chips. A winner
												// found in pot j becomes eligible for pots j down to
												// currentSplit, and currentSplit moves up to the
												// highest such j. Example: if the rank 0 winner is
												// listed in pot 1 of two, they are marked for pots 1
												// and 0, currentSplit becomes 1, and both pots pay
												// out below.
												int tempCurrentSplit = currentSplit;
												for (int i = 0; i < winnersCount[rank]; i++)
													{
														for (int j = mainSplitCount - 1; j >= currentSplit; j--)
															{
																for (int k = 0; k < splitPlayerCount[j]; k++)
																	{
																		if (winnerList.winner_array[rank][i] == splitPotPlayerArray[j][k]
																				&& splitAmountsLeft[j] != 0)
																			{
																				for (int s = j; s >= currentSplit; s--)
																					{
																						if (j > tempCurrentSplit)
																							tempCurrentSplit = j;
																						if (splitAmountsLeft[s] != 0)
																							{// check for other pots
																								splitPlayer[s][splitPotPlayerArray[j][k]] = true;
																							}// end if -- exists another pot
																					}// end for

																			}// end if
																	}// end player count
															}// end split count
													}// end level count
												currentSplit = tempCurrentSplit;

												// Stacks before this rank's payout, so the
												// difference afterwards is what the rank won.
												int tempChipCount[] = new int[8];
												for (int i = 0; i < 8; i++)
													{

														if (po_player[i].isActivePlayer)
															tempChipCount[i] = po_player[i].playerChips;
													}

												// for each pot
												for (int j = currentSplit; j >= 0; j--)
													{// use temp array to get the list of winners
														// Each pot from currentSplit down to 0 gets its own
														// list of eligible seats.
														for (int k = 0; k < 8; k++)
															tieWinningPlayers[k] = -1;
														int winnerCount = 0;

														// for players available paying into main or side split
														for (int s = 0; s < 8; s++)
															if (splitPlayer[j][s])
															{
																// player won
																tieWinningPlayers[winnerCount] = s;
																++winnerCount;
															}// end if -- won that pot

														// SplitChipsEqually divides the pot among the
														// winnerCount seats just listed in
														// tieWinningPlayers.
														SplitChipsEqually(splitAmountsLeft[j], winnerCount);
														splitAmountsLeft[j] = 0;// all applied
													}// end split counts

												// amountWonInRound accumulates over ranks;
												// totalAmountWonInRound keeps a copy for the display
												// states that follow.
												for (int i = 0; i < 8; i++)
													{
														if (po_player[i].isActivePlayer)
															po_player[i].amountWonInRound += (po_player[i].playerChips - tempChipCount[i]);

														po_player[i].totalAmountWonInRound = po_player[i].amountWonInRound;// post animation win

													}
											}

										// hand each bet house over to a winner who can cover its value
										if (gGameType == 551)
											for (int i = 0; i < houseBetCount; i++)
												{
													// In game type 551, each bet house goes to a winner.
													// First the rank and index of its current owner in
													// winnerList are found; if the owner is not among
													// the winners, the last winner at rank
													// mainSplitCount-1 is used. The search then runs
													// from that rank toward rank 0, starting at that
													// index in each rank, and the first winner whose
													// round winnings cover the house value pays it and
													// takes the house.
													int b = 0;
													int a = -1;
													int houseW = -1;
													while (b < 15)
														{
															int c = 0;
															while (true)
																{
																	if (c >= winnersCount[b])
																		{
																			c = a;
																			break;
																		}
																	if (houseOwners[housesBet[i]] == winnerList.winner_array[b][c])
																		{
																			houseW = b;
																			break;
																		}
																	c++;
																}// end while
															if (houseW != -1)
																{
																	a = c;
																	break;
																}
															b++;
															a = c;
														}
													if (houseW == -1)
														{
															houseW = mainSplitCount - 1;
															a = winnersCount[mainSplitCount - 1] - 1;
														}// end if

													// if a winning rank was found
													if (houseW != -1)
														{
															boolean HouseBetMatch = false;
															int splitHolderB = houseW;
															int splitHolderC = a;
															// look for the winner it should go to, from the found rank upwards
															for (int d = splitHolderB; d >= 0; d--)
																{
																	for (int c = splitHolderC; c >= 0; c--)
																		{
																			// The house value is deducted from round winnings,
																			// so it reduces the chips added to the stack below.
																			if (po_player[winnerList.winner_array[d][c]].amountWonInRound >= houseBetValues[houseOwners[housesBet[i]]][housesBet[i]])
																				{// if it has enough to cover the bet
																					po_player[winnerList.winner_array[d][c]].amountWonInRound -= houseBetValues[houseOwners[housesBet[i]]][housesBet[i]];
																					houseOwners[housesBet[i]] = winnerList.winner_array[d][c];
																					HouseBetMatch = true;
																					break;
																				}// end if
																		}// end c

																	if (HouseBetMatch)
																		break;

																}// end d
														}// end if -- winning rank found
												}// end house bet count

										// Winnings are added to stacks only here, after house
										// values are deducted, and each seat that won shows its
										// chips at the pot position.
										for (int i = 0; i < 8; i++)
											{// set amount won by player at end, add to chip stack and show it
												if (po_player[i].isActivePlayer)
													{
														po_player[i].playerChips += po_player[i].amountWonInRound;
														if (po_player[i].amountWonInRound > 0)
															{
																po_player[i].hasBetChips = true;
																po_player[i].SetDisplayChips(po_player[i].amountWonInRound);
																po_player[i].setPotPosition(32, true);
															}
													}
											}

										// After the fifth-card phase, with more than one player
										// active, a winner other than the expected one gets status
										// sign 2.
										if ((winnerList.winner_array[0][0] != shouldBeWinnerList.winner_array[0][0])
												&& (po_player[shouldBeWinnerList.winner_array[0][0]].playerRoundState != 151
												|| po_player[shouldBeWinnerList.winner_array[0][0]].playerRoundState != 153)
												&& tableState == 304
												&& activePlayers > 1)
											{
												po_player[winnerList.winner_array[0][0]].ShowStatusSign(2);
											}

										// The expected winner list is rebuilt from the seats still
										// active, ready for the next comparison.
										int[] playerArray = new int[8];
										int pc = 0;
										for (int i = 0; i < 8; i++)
											{
												if (po_player[i].isActivePlayer)
													{
														playerArray[pc] = i;
														pc++;
													}
											}
										// Re-create the should-be winner list.
										shouldBeWinnerList = getWinnersArray(pc, playerArray);

										if (po_player[winnerList.winner_array[0][0]].showCards)
											{
											}

										// When the user tops the winner list outside quick play,
										// two or more other active players at zero chips or below
										// unlock medal 14, and exactly one unlocks medal 13; each
										// medal unlocks only once.
										if (winnerList.winner_array[0][0] == userPlayer && !gIsQuickPoker)
											{
												pc = 0;
												for (int i = 0; i < 8; i++)
													{
														if (po_player[i].isActivePlayer && po_player[i].playerChips <= 0)
															if (i != userPlayer)
																pc++;
													}
												if (pc >= 2 && !playerstat_medalsUnlocked[14])
													{
														gMedalsUnlocked[14] = 1;
														playerstat_medalsUnlocked[14] = true;
														showMedalPopup = true;
														playerstat_hasMedalJustUnloacked = true;

													}
												else if (pc == 1 && !playerstat_medalsUnlocked[13])
													{
														gMedalsUnlocked[13] = 1;
														playerstat_medalsUnlocked[13] = true;
														showMedalPopup = true;
														playerstat_hasMedalJustUnloacked = true;
													}
											}
										// Winners at the current rank who won more than they bet
										// lay their cards down.
										for (int j = 0; j < winnersCount[currentWinnerArray]; j++)
											{// if won more than initial bet lay hand cards out
												int a = winnerList.winner_array[currentWinnerArray][j];
												if (po_player[a].totalAmountWonInRound > po_player[a].roundBetChips)
													{
														// you won, now lay the cards down
														po_player[a].handAnimState = 406;
														PlayHandAnimation(a);
													}// end if
											}// end j

										currentSplit = 0;
										_gameState = 207;
									}// end if

							}// end state is showdown

						// Pot display: each winner at the current rank gets chips shown in every
						// pot from the one listing them down to currentSplit, labelled with
						// totalAmountWonInRound; a pause then follows in state 208.
						if (_gameState == 207)
							{
								int tempCurrentSplit;
								SetActivePlayersAndPot();

								// Winning cards are displayed only while more than one player is
								// active.
								if (activePlayers > 1 || (skipRound && mainSplitCount == 1 && activePlayers > 1))
									DisplayWinningCards();

								// currentSplit moves up to the highest pot this rank takes part
								// in, and the next rank starts from there.
								tempCurrentSplit = currentSplit;
								for (int i = 0; i < winnersCount[currentWinnerArray]; i++)
									{
										for (int j = mainSplitCount - 1; j >= currentSplit; j--)
											{
												for (int k = 0; k < splitPlayerCount[j]; k++)
													{
														if (winnerList.winner_array[currentWinnerArray][i] == splitPotPlayerArray[j][k]
																&& splitAmounts[j] != 0)
															{
																for (int s = j; s >= currentSplit; s--)
																	{
																		if (j > tempCurrentSplit)
																			tempCurrentSplit = j;
																		if (splitAmounts[s] != 0)
																			{
																				chipWinner = splitPotPlayerArray[j][k];
																				po_player[chipWinner].SetDisplayChips(po_player[chipWinner].totalAmountWonInRound);
																				po_player[splitPotPlayerArray[j][k]].playerChipsVisible[s] = true;
																			}// end if
																	}// end
															}// end if
													}// end
											}// end
									}// end
								currentSplit = tempCurrentSplit;

								// level loop of winning player, pair, straight draw, etc.
								for (int rank = currentWinnerArray + 1; rank < 8; rank++)
									{
										for (int i = 0; i < winnersCount[rank]; i++)
											{
												for (int j = mainSplitCount - 1; j >= currentSplit; j--)
													{
														for (int k = 0; k < splitPlayerCount[j]; k++)
															{
																if (winnerList.winner_array[rank][i] == splitPotPlayerArray[j][k]
																		&& splitAmounts[j] != 0)
																	{
																		for (int s = j; s > currentSplit; s--)
																			{
																				if (splitAmounts[s] != 0)
																					{
																					}// end if
																			}// end s
																	}// end if
															}// end k
													}// end j
											}// end i
									}// end rank

								waitCount = 0;
								// The slide back toward the winners starts from 16 rather than 0.
								chipSlide = 16;
								_gameState = 208;

							}// end state is displaypotwins

						// After a pause of 1500 units, the visible pot chips slide to their
						// winners; then the shown pots are cleared, and either the next rank is
						// displayed or the hand ends.
						if (_gameState == 208)
							{
								// pause when showing cards to let player
								// see what they won, i.e. the split
								// before gathering it all in

								if (waitCount < 1500)
									waitCount += App.time_taken;
								else
									{
										if (chipSlide < 256)
											{
												chipSlide += (App.time_taken + 8) & 0xf0;
												if (chipSlide >= 0x100)
													chipSlide = 0x100;

												for (int i = 0; i < mainSplitCount; i++)
													for (int j = 0; j < 8; j++)
														if (po_player[j].isActivePlayer)
															if (po_player[j].playerChipsVisible[i])
																po_player[j].setPotPosition(chipSlide, true);

											}
										else
											{// reset variable and collect chips
												// Pots currentSplit down to 0 are marked paid by
												// zeroing splitAmounts.
												for (int i = currentSplit; i >= 0; i--)
													{
														for (int p = 0; p < 8; p++)
															{// for winner choices
																tieWinningPlayers[p] = -1;
															}
														int winnerCount = 0;
														for (int p = 0; p < 8; p++)
															{
																if (po_player[p].hasBetChips)
																	{
																		tieWinningPlayers[winnerCount] = p;
																		++winnerCount;
																	}
															}

														splitAmounts[i] = 0;
													}
												// once all pots have been awarded
												if (currentSplit >= mainSplitCount - 1)
													{
														for (int i = 0; i < mainSplitCount; i++)
															{
																if (splitAmounts[i] == 0)
																	{
																	}
																for (int j = 0; j < 8; j++)
																	{
																	}
															}
														for (int i = 0; i < 8; i++)
															for (int j = 0; j < 8; j++)
																{
																}

														// Once all pots are handled, any seat at zero chips
														// gets status sign 6, and a user at zero plays sound
														// 7 and ends the game.
														for (int i = 0; i < 8; i++)
															{
																if (po_player[i].playerChips == 0)
																	{
																		po_player[i].ShowStatusSign(6);
																		if (i == userPlayer)
																			{
																				Snd.PlaySFX(7);
																				EndGame();
																			}
																	}
															}// end for i

														SetAllPlayerKeys();

														SetActivePlayersAndPot();
														_gameState = 209;
													}// end if -- no splits or already done
												else
													{// more splits to give out
														for (int i = 0; i < mainSplitCount; i++)
															{
																if (splitAmounts[i] == 0)
																	{
																	}
																for (int j = 0; j < 8; j++)
																	{
																	}
															}
														// Otherwise the next winner rank is shown by going
														// back to state 207.
														currentWinnerArray++;

														// lay out the hands of the next winners
														for (int j = 0; j < winnersCount[currentWinnerArray]; j++)
															{// if won more than initial bet lay hand cards out
																int a = winnerList.winner_array[currentWinnerArray][j];
																if (po_player[a].totalAmountWonInRound > po_player[a].roundBetChips)
																	{
																		// you won, now lay the cards down
																		po_player[a].handAnimState = 406;
																		PlayHandAnimation(a);
																	}// end if
															}// end j

														_gameState = 207;
													}// end else -- split handled
											}// end pile check
									}// end else -- split wait
							}
						// Cards are cleared seat by seat: each remaining player folds with an
						// animation, and the count drops as each DoFolding completes; with none
						// left, the dealer collection starts.
						if (_gameState == 209)
							{
								// clear winning screen and fold one by one
								showWinningCards = false;

								if (activePlayers == 0)
									{
										// The dealer reaches out only if a community card had
										// begun to open (tableState above 301).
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

								if (po_player[currentPlayer].playerRoundState != 151
										&& po_player[currentPlayer].playerRoundState != 153)
									{
										po_player[currentPlayer].playerRoundState = 151;
										po_player[currentPlayer].handAnimState = 403;
										PlayHandAnimation(currentPlayer);
									}

								if (activePlayers > 0 && DoFolding(currentPlayer))
									{
										// The last player brings the count to zero without moving
										// on; the switch to state 210 happens on the next call.
										if (activePlayers == 1)
											activePlayers--;

										if (activePlayers > 1)
											{
												activePlayers--;
												currentPlayer = GetNextPlayer(currentPlayer);
											}
									}// end if
							}// end else -- round finish

						if (_gameState == 210)
							{
								boolean animComplete = false;
								if (tableState == 302 || tableState == 303 || tableState != 304)
									{
									}

								if (isReachingOut)
									{
										isReachingOut = false;
										isCollecting = false;
									}// end if -- cards out ready to collect

								if (isCollecting)
									{
										isCollecting = false;
										isComingBack = true;

									}// end if -- cards being collected

								// With community cards out (tableState 302, 303 or 304),
								// DealerResetAllCards is polled on every call until it reports
								// done; with none out, InitializeLevel runs at once.
								if (tableState == 304)
									{
										isCollecting = true;
										isCollecting = false;
										isComingBack = true;
										animComplete = DealerResetAllCards();

									}
								else if (tableState == 303)
									{
										isCollecting = true;
										isCollecting = false;
										isComingBack = true;
										animComplete = DealerResetAllCards();

									}
								else if (tableState == 302)
									{
										isCollecting = true;
										isCollecting = false;
										isComingBack = true;
										animComplete = DealerResetAllCards();

									}
								else
									{
										InitializeLevel();
									}// end else -- round ended early

								// once dealer has got all the cards
								if (isComingBack && animComplete)
									{
										// InitializeLevel runs only after the dealer has finished
										// gathering the cards.
										InitializeLevel();
									}
							}// end state is switching out the cards
					}// end else -- playing with player present
			}
	}// end Update()
}
