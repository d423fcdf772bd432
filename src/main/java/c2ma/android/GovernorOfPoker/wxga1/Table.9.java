/*
 * Runs one frame of a poker table for up to 8 seats, mostly through the state machine in
 * _gameState, whose states go 200 (button move), 201 (blinds), 202 (hole cards), 203 (betting),
 * 204 (community cards), 205 and 211 (winner and showdown), 206 to 208 (pot payout), then 209 and
 * 210 (clearing and restarting). Each frame first updates active players, then runs at most one of
 * these: popup, wait timer, medal screen, win screen, moving-players screen, result exit, or input
 * plus game flow. The state blocks are separate ifs rather than else-ifs, so a block that changes
 * _gameState can hand over to a later block in the same frame. Seat data lives in the inherited
 * po_player array, and helpers such as SetActivePlayersAndPot and SetBettingPlayers refresh the
 * shared counts the blocks read.
 */
package c2ma.android.GovernorOfPoker.wxga1;

public class Table extends Globals
{
	/**
	 * State of the round machine inside Update; set to -1 after EndGame, a value that no state
	 * block matches.
	 */
	private int _gameState;
	/**
	 * Only 105 and 103 lead Update into its result-exit branch.
	 */
	private int _screenMode;

	/**
	 * Set to 302, 303 and 304 as community cards 1, 4 and 5 start to open; state 210 chooses its
	 * card reset from it, and the wrong-winner sign needs 304.
	 */
	private int tableState;
	/**
	 * Counts frames of the pause before each showdown reveal; it is reset when it reaches 10.
	 */
	private int showdownWaitCount;
	private boolean showdownWait;
	/**
	 * Flags toggled by states 209 and 210 while the cards are cleared; state 210 needs
	 * isComingBack set before it calls InitializeLevel.
	 */
	private boolean isCollecting;
	private boolean isReachingOut;
	private boolean isComingBack;
	/**
	 * True while the three previous blind and dealer seats move their markers in state 200.
	 */
	private boolean istableButtonMoving;
	/**
	 * Ensures DoMoveButton is called only once per button move.
	 */
	private boolean istableButtonSet;
	/**
	 * Once set by any of the three seats' animTrigger, MoveCoins runs on every frame of state 200.
	 */
	private boolean isStartButtonMove;	// This is for moving dealer button.


	/////////////////////////
	/////////////////////////
	//Game Play
	/////////////////////////
	/////////////////////////
	private boolean userBet;
	/**
	 * When true at the end of a bet chip move, currentBettingAmount is raised by raiseAmount.
	 */
	private boolean betRaised;
	/**
	 * Requests the current seat's hand animation on the next pass, once any running animation has
	 * finished.
	 */
	private boolean startHandAnim;
	/**
	 * Set when the current seat has chosen its action; cleared after the action is resolved so the
	 * next seat decides.
	 */
	private boolean madeDecision;
	/**
	 * Set when the chip move for a turn starts from animTrigger; a finished MoveChips only counts
	 * once this is set.
	 */
	private boolean doneTurn;

	/**
	 * currentPlayer indexes po_player; currentAction comes from MakeDecision and is mapped to a
	 * hand animation when the thinking pause ends.
	 */
	private int currentPlayer, currentAction;
	private int playerSmallBlind, playerBigBlind;
	/**
	 * Seats whose markers move in state 200.
	 */
	private int previousDealer;
	private int previousSmallBlind, previousBigBlind;

	/**
	 * The seat whose completed action closes the betting round, at which point InitializeFlop is
	 * called.
	 */
	private int bettingEndPlayer;
	/**
	 * Refreshed by SetActivePlayersAndPot and SetBettingPlayers; Update also lowers activePlayers
	 * locally by one for each seat in round state 154.
	 */
	private int activePlayers, bettingPlayers;
	/**
	 * currentCard is the hole card (0 or 1) being dealt; currentBettingAmount is the total each
	 * seat must match in this round.
	 */
	private int currentCard, currentBettingAmount;
	/**
	 * False until the first bet of a round; that first bet moves bettingEndPlayer to the seat
	 * before the bettor.
	 */
	private boolean hasPlayerBet;
	/**
	 * Only set for a big blind posted in full, or for a positive raise that tops the previous
	 * highest.
	 */
	private int highestBetAmount, highestBetBy;

	/**
	 * True while a dealt card is in flight; MoveCards returning true lands it.
	 */
	private boolean cardAnimating;
	/**
	 * Cards of the current hole-card index dealt so far; the pass ends when it equals
	 * activePlayers.
	 */
	private int dealCount;
	/**
	 * The human seat; the state machine only runs while this seat is active.
	 */
	private int userPlayer;
	/**
	 * True while the human's action buttons slide in, wait and slide out.
	 */
	private boolean waitingForUser;
	/**
	 * Number of used entries in housesBet.
	 */
	private int houseBetCount;
	/**
	 * Part of the current bet drawn from house bets; it is taken off the chips a seat pays and
	 * reset to 0 after each bet.
	 */
	private int houseBettingAmount;
	/**
	 * What the human must still add to match, i.e. currentBettingAmount minus the human's
	 * lastBetAmount.
	 */
	private int userBettingAmount;
	/**
	 * Indexed [owner seat][house]; gives the cost a winner pays to take over a house.
	 */
	private int[][] houseBetValues;
	private int[] housesBet;
	/**
	 * Indexed by house; gives the seat that owns it.
	 */
	private int[] houseOwners;
	/**
	 * Whole pot, paid to roundWinner[0] when there are no side pots.
	 */
	private int roundTotalPot;
	/**
	 * Largest chip total put in by one seat this round.
	 */
	private int roundBetMoney;

	/**
	 * Counts raises in the hand.
	 */
	private int playerRaisedCount;

	/**
	 * Needed with at most one betting seat and several active seats for state 205 to skip the
	 * reveals and pay out at once.
	 */
	private boolean cardAllOpened;
	/**
	 * Chips in each pot, main pot first; entries are zeroed as pots are paid and displayed.
	 */
	private int[] splitAmounts;
	// Chip Move animation
	private int chipSlide;
	// skip dealing of cards and show the result only
	private boolean skipRound;

	/**
	 * Milliseconds to pause; while positive, Update only counts it down by App.time_taken.
	 */
	private int waitTimer;
	/**
	 * Millisecond counter shared by the win screen, moving players, AI thinking pause and state
	 * 208.
	 */
	private int waitCount;

	/**
	 * winner_array[group][i] lists seats in rank groups; shouldBeWinnerList is rebuilt over all
	 * active seats after each payout and compared with winnerList at the next one.
	 */
	private WinList winnerList, shouldBeWinnerList;
	/**
	 * Set when fewer than two seats can bet, so later community cards open without betting.
	 */
	private boolean noBettingPlayers;
	/**
	 * Makes state 205 run DecideWinner and the setup only once per hand.
	 */
	private boolean winnerDecided;

	// regular Poker table
	private int currentSplit, mainSplitCount, currentWinnerArray;
	/**
	 * One flag per community card slot, five in all.
	 */
	private boolean[] flopVisible;
	/**
	 * Community card being opened, 1 to 5.
	 */
	private int cardOpen;
	/**
	 * Slot 0 receives the whole pot when there are no side pots.
	 */
	private int[] roundWinner;
	/**
	 * Makes the next input frame call EndGame and stop the state machine.
	 */
	private boolean doEndGame;

	/**
	 * True while a community card is in flight in state 204.
	 */
	private boolean openingCards;
	/**
	 * Last seat whose pot chips were shown in state 207.
	 */
	private int chipWinner;

	/**
	 * Bottom y of the action-button column; the menu button sits just below it.
	 */
	private int botStripY;
	/**
	 * Left x of the action buttons; the menu button sits this far in from the right edge.
	 */
	private int topStripX;
	/**
	 * Index 0 to 2 into choiceButtons; -1 on pointer devices means nothing is pressed.
	 */
	private int selectedButton;
	/**
	 * Slide-in step of the action buttons, 0 to 4; input is only read at 4.
	 */
	private int buttonHeight;
	/**
	 * Actions passed to HandleUserAction for each of the three buttons.
	 */
	private int[] choiceButtons;
	/**
	 * When true, keys do not move the raise bar.
	 */
	private boolean raiseBarInactive;

	/**
	 * Margin used to place the menu button.
	 */
	private int topEdge;
	/**
	 * Raise bar level, 0 to 32, moved one step per AdjustRaiseBar call.
	 */
	private int raiseLevel;

	// for TAP SCREEN PTR
	private boolean menuPressed;
	/**
	 * Offset of the raise bar from topStripX and its width in pixels, used to turn a pointer x
	 * into a level.
	 */
	private int raiseX, raiseW;
	/**
	 * True while the pointer drags the raise bar; cleared on release.
	 */
	private boolean bRaiseBarGrabbed;

	/**
	 * Row of townData; column 2 bounds the houseSelected loop.
	 */
	private int town;

	private boolean[] houseSelected;
	/**
	 * Number of seats in each winnerList group.
	 */
	private int[] winnersCount;

	/**
	 * splitPlayerCount[pot] seats are listed in splitPotPlayerArray[pot] as eligible for that pot.
	 */
	private int[] splitPlayerCount;
	private int[][] splitPotPlayerArray;
	/**
	 * Required before help tips 11, 12 and 17 pop up.
	 */
	private boolean gameStarted;

	/**
	 * Marks a fold whose DoFolding sequence has not yet completed.
	 */
	private boolean handJustFolded;
	private boolean medalScreenActive;
	/**
	 * Makes the result exit open the medal screen first.
	 */
	private boolean showMedalPopup;
	private boolean showWinScreen;
	private boolean showMovingPlayers;
	private boolean showWinningCards;
	/**
	 * Needed, with screen mode 105 or 103, to enter the result exit.
	 */
	private boolean resultShown;

	/**
	 * Amount of the current raise; added to, or replacing, the amount to match.
	 */
	private int raiseAmount;
	private int bigBlindAmount, smallBlindAmount;

	/**
	 * Seats sharing one pot, packed from index 0 and padded with -1, filled before
	 * SplitChipsEqually.
	 */
	private int[] tieWinningPlayers;

	/**
	 * True while an AI seat shows a thinking pause before acting.
	 */
	private boolean startWait;
	/**
	 * Makes the next Update rebuild the table and level before anything else runs.
	 */
	private boolean bInitAfterLoad;

	/**
	 * Called once per frame; the first matching branch of the priority chain runs, and the game
	 * flow only runs when no screen or timer is pending.
	 */
	public final void Update()
	{
		// Reinitializing first ensures the rest of this frame reads rebuilt state.
		if (bInitAfterLoad)
		{
			initializeTable();
			InitializeLevel();
			bInitAfterLoad = false;
		}

		// If the player is IN the table, update it.
		for (int i = 0; i < 8; i++)
		{
			// Seats are fixed at 8; only seated players animate.
			if (po_player[i].isActivePlayer)
			{
				po_player[i].Update();
			}
		}

		UpdateScroll();

		// A popup blocks everything else, and a running wait timer blocks the screens and the game
		// flow.
		if (Menus.popupActive)
		{
			Menus.PopupUpdate();
		}
		else if (waitTimer > 0)
		{
			// Can go below zero; any value at or below zero ends the pause, e.g. 500 after a bet
			// lasts about half a second of frame time.
			waitTimer -= App.time_taken;
		}
		else if (medalScreenActive)
		{
			updateMedalScreen();
		}
		else if (showWinScreen)
		{
			// Closes on its own after 1500 ms, or by tap or confirm key once 300 ms have passed.
			waitCount += App.time_taken;

			if (waitCount >= 1500)
			{
				showWinScreen = false;
			}

			if (waitCount > 300)
			{
				if (Config.USE_POINTER)
				{
					if (App.tapCount > 0)
					{
						showWinScreen = false;
					}
				}
				else if ((App.dbkeys & 0x20210) != 0)
				{
					showWinScreen = false;
				}
			}
		}
		else if (showMovingPlayers)
		{
			// While waitCount is positive, one pending image from 113 to 137 loads per frame, and
			// the frame then returns after still adding time.
			if (waitCount > 0)
			{
				// Load the pending graphics, one per frame.
				for (int k = 113; k < 138; k++)
				{
					// Picks images whose load-state value has bit 2 set and bit 1 clear.
					if ((Gfx.loadState[k] & 2) != 0 && (Gfx.loadState[k] & 1) == 0)
					{
						Gfx.LoadGFX(k);
						waitCount += App.time_taken;
						return;
					}
				}
			}

			// Same timing as the win screen: 1500 ms timeout, skippable after 300 ms.
			waitCount += App.time_taken;

			if (waitCount >= 1500)
			{
				showMovingPlayers = false;
			}

			if (waitCount > 300)
			{
				if (Config.USE_POINTER)
				{
					if (App.tapCount > 0)
					{
						showMovingPlayers = false;
					}
				}
				else if ((App.dbkeys & 0x20210) != 0)
				{
					showMovingPlayers = false;
				}
			}
		}
		else if ((_screenMode == 105 || _screenMode == 103) && resultShown)
		{
			// The medal popup comes first; returning keeps the exit for a later frame.
			if (showMedalPopup)
			{
				initMedalScreen();
				return;
			}
			else if (!medalScreenActive && !showWinScreen)
			{
				if (gIsQuickPoker)
				{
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
					// Game type 550 marks the day done before the game state changes.
					if (gGameType == 550)
					{
						gIsDayComplete = true;
					}

					// Type 553 with any result but 406 goes to game state 12 with result 261;
					// other games go to state 6.
					if (gGameType == 553 &&
							gPlayerGameResult != 406)
					{
						gResult = 261;
						App.setGameState(12);
					}
					else
					{
						App.setGameState(6);
					}
				}
				// Quick poker is cleared on every path through this exit.
				gIsQuickPoker = false;

				return;
			}
		}
		else
		{
			// for TAP SCREEN PTR
			menuPressed = false;

			/**************************************
			 * USER INPUT PROCESSING
			 **************************************/
			if (Config.USE_POINTER && App.isPspPointer())
			{
				// Image 74 gives the cell size for the buttons, the raise bar hit box and the menu
				// button.
				final int ih = Gfx.image[74].getHeight();
				final int iw = Gfx.image[74].getWidth();
				// Buttons only take input once fully slid in.
				if (buttonHeight == 4)
				{
					if (bRaiseBarGrabbed)
					{
						if (!App.bPtrTouching)
						{
							bRaiseBarGrabbed = false;
						}
						else
						{
							// Maps pointer x across the bar to 0..32; e.g. raiseW 160 and pointer
							// 80 px in gives (80<<5)/160 = 16; the bar then moves one step per
							// frame toward that level.
							int level = ((App.pointerX - (topStripX + raiseX)) << 5) / raiseW;
							if (level < 0)
							{
								level = 0;
							}
							if (level > 32)
							{
								level = 32;
							}
							if (level > raiseLevel)
							{
								AdjustRaiseBar(1);
							}
							else if (level < raiseLevel)
							{
								AdjustRaiseBar(-1);
							}
						}
					}
					else if (App.pointTapped(topStripX + raiseX, botStripY - ih, topStripX + raiseX + raiseW, botStripY))
					{
						bRaiseBarGrabbed = true;
					}
					// A tap picks a button; its action fires only when the pointer is released.
					if (selectedButton < 0)
					{
						for (int k1 = 0; k1 < 3; k1++)
						{
							// Buttons stack upward from botStripY; with ih 40 the rows start at
							// 120, 80 and 40 px above it for k1 0, 1 and 2.
							int l = (3 - k1) * ih;
							if (App.pointTapped(topStripX, botStripY - l, topStripX + iw, botStripY - l + ih))
							{
								selectedButton = k1;
								Snd.PlaySFX(9);
								break;
							}
						}
					}
					else if (!App.bPtrTouching)
					{
						// Resetting to -1 means a new tap is needed for the next action.
						HandleUserAction(choiceButtons[selectedButton]);
						selectedButton = -1;
					}
				}
				// The menu button sits at the right edge, mirrored from topStripX, half a margin
				// below the button strip; it opens game state 11.
				if (App.pointTapped(App.canvas_width - topStripX - topEdge - iw, botStripY + (topEdge >> 1), App.canvas_width - topStripX - topEdge, ih + (botStripY + (topEdge >> 1))))
				{
					menuPressed = true;
					App.setGameState(11);
				}
			}
			else
			{
				// for SELECT BUTTON TO INTERACT
				// with USER INTERFACE
				if (buttonHeight == 4)
				{
					// A confirm key fires the highlighted button at once and ends the frame.
					if ((App.dbkeys & 0x20210) != 0)
					{
						Snd.PlaySFX(9);
						HandleUserAction(choiceButtons[selectedButton]);
						return;
					}

					// Key selection is clamped to buttons 0 to 2.
					if ((App.dbkeys & 0x4004) != 0 && selectedButton > 0)
					{
						selectedButton--;
					}

					if ((App.dbkeys & 0x100008) != 0 && selectedButton < 2)
					{
						selectedButton++;
					}

					// The raise bar reads App.keys, not the App.dbkeys used by the other keys
					// here.
					if (!raiseBarInactive)
					{
						if ((0x10001 & App.keys) != 0)
						{
							AdjustRaiseBar(-1);
						}

						if ((App.keys & 0x40002) != 0)
						{
							AdjustRaiseBar(1);
						}
					}
				}

				// BACK BUTTON
				if ((0x400 & App.dbkeys) != 0)
				{
					// The back key opens game state 11, as the pointer menu button does.
					menuPressed = true;
					App.setGameState(11);
				}
			}

			// Ending the game takes precedence over tips and play; -1 stops the state machine.
			if (doEndGame)
			{
				doEndGame = false;
				EndGame();
				_gameState = -1;
			}
			else if (gGameType == 550 && town == 0 && !gIsQuickPoker && gTipStatus[12] && gTips && gameStarted)
			{
				// Tip 12 is shown only at the first town of game type 550 and blocks play while it
				// stays pending.
				Menus.popupHelpTip(12);
			}
			else if (po_player[userPlayer].isActivePlayer)
			{
				// State 200: moves the dealer and blind markers, then runs the coin move.
				if (_gameState == 200)
				{
					if (istableButtonMoving)
					{
						if (!isStartButtonMove)
						{
							isStartButtonMove = false;
						}

						// Starts the three marker moves once; all three are then polled each
						// frame.
						if (!istableButtonSet)
						{
							po_player[previousBigBlind].DoMoveButton();
							po_player[previousSmallBlind].DoMoveButton();
							po_player[previousDealer].DoMoveButton();
							istableButtonSet = true;
						}

						// The move ends only when none of the three seats is animating.
						if ((!po_player[previousBigBlind].playerAnimating)
								& (!po_player[previousSmallBlind].playerAnimating)
								& (!po_player[previousDealer].playerAnimating))
						{
							istableButtonMoving = false;
						}

						if (po_player[previousBigBlind].animTrigger ||
								po_player[previousSmallBlind].animTrigger ||
								po_player[previousDealer].animTrigger)
						{
							isStartButtonMove = true;
						}
					}

					if (isStartButtonMove)
					{
						MoveCoins();
					}
				}
				else if (_gameState == 201)
				{
					// State 201: posting blinds; each seat plays a hand animation, its animTrigger
					// starts the chip move, and the blind is booked once MoveChips finishes.
					if (startHandAnim)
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

					if (MoveChips() && doneTurn)
					{
						po_player[currentPlayer].hasBetChips = true;
						po_player[currentPlayer].playerChipsVisible[0] = true;
						po_player[currentPlayer].handAnimState = 400;

						// Small blind: a seat with chips at or below the blind goes all in, e.g.
						// 30 chips against a 50 blind gives roundBetMoney 30, chips 0, state 154.
						if (currentPlayer == playerSmallBlind)
						{
							currentBettingAmount = smallBlindAmount;
							houseBettingAmount = 0;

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
							// Rechecked after each blind so the human's call amount stays current.
							userBettingAmount = currentBettingAmount - po_player[userPlayer].lastBetAmount;
							SetActivePlayersAndPot();
							SetWinAmount(currentPlayer);

							// Queues the big blind's animation for the next frame.
							currentPlayer = playerBigBlind;
							po_player[currentPlayer].handAnimState = 401;
							startHandAnim = true;
						}
						else if (currentPlayer == playerBigBlind)
						{
							currentBettingAmount = bigBlindAmount;

							// A short big blind goes all in but roundBetMoney stays at the full
							// blind; if anyone can still bet, the round closes on the betting seat
							// before it.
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

							userBettingAmount = currentBettingAmount - po_player[userPlayer].lastBetAmount;
							houseBettingAmount = 0;
							SetActivePlayersAndPot();

							// Every other active seat owes the big blind to call.
							for (int i = 0; i < 8; i++)
							{
								if (po_player[i].isActivePlayer &&
									i != playerBigBlind &&
									i != playerSmallBlind)
								{
									po_player[i].isActionPending = true;
									po_player[i].amountToCall = bigBlindAmount;
								}
							}

							hasPlayerBet = true;
							// Dealing starts with hole card 0 at the small blind.
							currentCard = 0;

							SetActivePlayersAndPot();
							SetWinAmount(currentPlayer);

							currentPlayer = playerSmallBlind;
							cardAnimating = false; //setup cardmove for flop
							doneTurn = false;

							// Only a big blind posted in full counts as the highest bet.
							if (po_player[playerBigBlind].notEnoughChips == false)
							{
								highestBetBy = playerBigBlind;
								highestBetAmount = bigBlindAmount;
							}

							//	introduction to game play and dealing.
							_gameState = 202;

							if (gGameType == 551 &&
								!gIsQuickPoker &&
								gTipStatus[11] &&
								gTips &&
								gameStarted)
							{
								// Tip 11 is for game type 551 only.
								Menus.popupHelpTip(11);
							}
						}
					} // end of moving chips
				}

				// State 202: deals one hole card at a time, one seat after another, two passes in
				// all.
				if (_gameState == 202)	//	dealing the hole cards
				{
					if (gGameType == 551 && !gIsQuickPoker && gTipStatus[17] && gTips && gameStarted)
					{
						Menus.popupHelpTip(17);
					}

					// A new card only starts after the last one has landed.
					if (!cardAnimating)
					{
						if (currentPlayer == userPlayer)
						{
						}

						//	Dealing Hole Cards
						StartCardMove(600 + currentCard, currentPlayer);
						cardAnimating = true;
					}

					if (cardAnimating && MoveCards())
					{
						po_player[currentPlayer].cardVisible[currentCard] = true;
						dealCount++;

						// After the first pass the seat rebinds to the one before the small blind;
						// the advance at the end of this block then steps forward from it before
						// the second pass.
						if (currentCard == 0 && dealCount == activePlayers)
						{
							dealCount = 0;
							currentCard = 1;
							currentPlayer = GetPreviousPlayer(playerSmallBlind);	//	rebind the player
						}
						else if (currentCard == 1 && dealCount == activePlayers)
						{
							dealCount = 0;
							betRaised = false;
							raiseAmount = 0;
							doneTurn = false;

							SetBettingPlayers();

							// Betting is needed when two or more seats can bet, or when only one
							// can but the small blind still owes and sits in round state 150;
							// otherwise the flop follows directly.
							if (bettingPlayers > 1 ||
								(bettingPlayers == 1 &&
								po_player[playerSmallBlind].roundBetChips != currentBettingAmount &&
								po_player[playerSmallBlind].playerRoundState == 150))
							{
								bettingEndPlayer = playerBigBlind;

								// If the big blind cannot act (state 154, 151 or 153), the closing
								// seat moves back one betting seat.
								if ((po_player[bettingEndPlayer].playerRoundState == 154 ||
									po_player[bettingEndPlayer].playerRoundState == 151 ||
									po_player[bettingEndPlayer].playerRoundState == 153) &&
									po_player[bettingEndPlayer].isActivePlayer)
								{
									bettingEndPlayer = GetPreviousBettingPlayer(bettingEndPlayer);
								}

								UpdateHandResultsArray();
								GetCurrentWinnerList();

								_gameState = 203;
								currentPlayer = playerBigBlind;
								// The first seat to act is the betting seat after the big blind.
								currentPlayer = GetNextBettingPlayer(playerBigBlind);

								cardAnimating = false;
								madeDecision = false;	//	to start AI engine. very important
								return;
							}
							else
							{
								InitializeFlop();
							}

							return;
						}

						// doneTurn is cleared when the next seat is not adjacent, e.g. wrapping
						// from seat 7 to 0.
						if (Math.abs(GetNextPlayer(currentPlayer) - currentPlayer) != 1)
						{
							doneTurn = false;
						}

						currentPlayer = GetNextPlayer(currentPlayer);
						cardAnimating = false;
					}
				} // end of State 202

				//    Pause until the AI computer makes a decision.
				if (startWait)
				{
					waitCount += App.time_taken;

					if (waitCount >= 1500 || skipRound)
					{
						if (po_player[currentPlayer].playerAnimating)
						{
							po_player[currentPlayer].DoTap(false);	//	stop thinking
						}

						madeDecision = true;
						startHandAnim = true;
						startWait = false;	//	don't wait anymore

						if (currentAction == 404)
						{
							po_player[currentPlayer].handAnimState = 403;
						}
						else if (currentAction == 401)	//	CHECKCALL
						{
							po_player[currentPlayer].handAnimState = 402;
						}
						else
						{
							po_player[currentPlayer].handAnimState = 401;
						}
					}
				}

				// State 203: each seat first decides (human buttons or AI) and the action is then
				// resolved over later frames.
				if (_gameState == 203)	//	player betting
				{
					if (!madeDecision && !startWait)
					{
						// Refresh the counts before the current player decides.
						SetActivePlayersAndPot();
						SetBettingPlayers();

						// The human's turn only starts the animation and returns; buttons appear
						// over the next frames.
						if (currentPlayer == userPlayer)
						{
							madeDecision = true;
							startWait = false;	//    don't wait for user anymore

							if (gGameType == 551)
							{
								for (int j = 0; j < townData[town][2]; j++)
								{
								}
							}

							waitingForUser = true;
							po_player[currentPlayer].handAnimState = 407;
							PlayHandAnimation(currentPlayer);
							return;	//	let the user do something
						}

						// The AI chooses; action 403 pauses when getRandom()%2 is 0, any other
						// action when getRandom()%5 is 2.
						UpdateAIData();
						MakeDecision(currentPlayer);

						startWait = false;
						waitCount = 0;

						if (currentAction == 403)
						{
							if (App.getRandom() % 2 == 0)
							{
								startWait = true;
							}
						}
						else
						{
							if (App.getRandom() % 5 == 2)
							{
								startWait = true;
							}
						}

						if (startWait)
						{
							po_player[currentPlayer].handAnimState = 407;
							PlayHandAnimation(currentPlayer);
							return;
						}
						else
						{
							// With no pause the action animates right away.
							po_player[currentPlayer].doneAction = true;
							madeDecision = true;
							startHandAnim = true;

							if (!skipRound && po_player[currentPlayer].notEnoughChips)
							{
							}
						}
					}

					if (madeDecision && !startWait)
					{
						if (waitingForUser)
						{
							// While the human decides, the buttons slide in one step per frame;
							// SetButtons runs only at step 0, and the first highlighted button is
							// none on pointer devices or the middle one on keys.
							if ((currentPlayer == userPlayer) && !userBet && !handJustFolded)
							{
								if (buttonHeight == 0)
								{
									SetButtons();

									if (Config.USE_POINTER)
									{
										selectedButton = -1;
									}
									else
									{
										selectedButton = 1;
									}
								}

								if (buttonHeight < 4)
								{
									buttonHeight++;
								}

								return;
							}
							else if ((currentPlayer == userPlayer) && (userBet || handJustFolded))
							{
								po_player[currentPlayer].DoTap(false);
								buttonHeight--;

								if (buttonHeight <= 0)
								{
									waitingForUser = false;
									userBet = false;
								}

								if (userBet)
								{
									return;
								}
							}
						}

						//**************************************************************
						//    Player checked/raised/called/folded.
						//**************************************************************
						if (startHandAnim)
						{
							// An action animation waits until any running animation ends.
							if (po_player[currentPlayer].playerAnimating)
							{
								return;
							}

							startHandAnim = false;
							PlayHandAnimation(currentPlayer);
						}

						// A fold is resolved once DoFolding reports it complete; until then this
						// branch repeats each frame.
						if ((po_player[currentPlayer].playerRoundState == 151) && handJustFolded && !waitingForUser)
						{
							boolean foldedToBigBet = false;

							if (gTablePlayers == 5)
							{
								foldedToBigBet = DoFolding(currentPlayer);
							}
							else
							{
								foldedToBigBet = DoFolding(currentPlayer);
							}

							if (foldedToBigBet)
							{
								po_player[currentPlayer].isActionPending = false;
								handJustFolded = false;

								//	check if the rest of the players folded
								po_player[currentPlayer].handAnimState = 400;

								SetWinAmount(currentPlayer);
								SetActivePlayersAndPot();

								// With one seat left the pots are settled and play moves on.
								if (activePlayers == 1)
								{
									SetPotAmounts();
									InitializeFlop();
								}

								// When the next betting seat is the closing seat with nothing
								// owed, the round ends if fewer than two seats remain that are not
								// all in.
								if (currentPlayer != bettingEndPlayer)
								{
									int lastPlayer = GetNextBettingPlayer(currentPlayer);

									if (lastPlayer == bettingEndPlayer && po_player[lastPlayer].isActionPending == false)
									{
										SetActivePlayersAndPot();

										// Removes all-in seats from the count, e.g. 4 active with
										// 2 in state 154 leaves 2.
										for (int t = 0; t < 8; t++)
										{
											if (po_player[t].playerRoundState == 154)
											{
												activePlayers--;
											}
										}

										if (activePlayers < 2)
										{
											SetPotAmounts();
											InitializeFlop();
										}
									}
								}

								// A fold by the closing seat ends the round; fewer than two seats
								// able to bet marks later streets as having no betting.
								if (currentPlayer == bettingEndPlayer)
								{
									SetActivePlayersAndPot();

									for (int t = 0; t < 8; t++)
									{
										if (po_player[t].playerRoundState == 154)
										{
											activePlayers--;
										}
									}

									SetBettingPlayers();

									if (bettingPlayers < 2)
									{
										noBettingPlayers = true;
									}

									InitializeFlop();
								}

								// AI data is refreshed after the human acts or once the hand has
								// reached state 205.
								if (((currentPlayer == userPlayer) || (_gameState == 205)) && !skipRound)
								{
									UpdateAIData();
								}

								SetWinAmount(currentPlayer);

								// The seat only advances while betting continues, as
								// InitializeFlop can change the state.
								if (_gameState == 203)
								{
									currentPlayer = GetNextBettingPlayer(currentPlayer);
								}

								madeDecision = false;
								startWait = false;

								return;
							}	//	end of foldedToBigBet
						}
						else if (po_player[currentPlayer].handAnimState == 402 && (po_player[currentPlayer].doneAction || skipRound))	//	CHECKCALL
						{
							po_player[currentPlayer].betColor = 250;
							po_player[currentPlayer].isActionPending = false;
							po_player[currentPlayer].doneAction = false;

							if (po_player[currentPlayer].handAnimState == 402)
							{
								po_player[currentPlayer].handAnimState = 400;
							}

							//	Last Better
							if (currentPlayer == bettingEndPlayer)
							{
								SetWinAmount(currentPlayer);
								SetActivePlayersAndPot();

								for (int t = 0; t < 8; t++)
								{
									if (po_player[t].playerRoundState == 154)
									{
										activePlayers--;
									}
								}

								SetBettingPlayers();

								if (bettingPlayers < 2)
								{
									noBettingPlayers = true;
								}

								InitializeFlop();
							}

							if ((currentPlayer == userPlayer) || (_gameState == 205))
							{
								UpdateAIData();
							}

							if (_gameState == 203)
							{
								currentPlayer = GetNextBettingPlayer(currentPlayer);
							}

							madeDecision = false;
							startWait = false;

							return;
						}
						else if (po_player[currentPlayer].handAnimState == 401)	//	BET/RAISE.
						{
							if (po_player[currentPlayer].animTrigger)
							{
								po_player[currentPlayer].animTrigger = false;
								StartChipMove(currentPlayer, po_player[currentPlayer].lastBetAmount);
								doneTurn = true;
							}

							if (MoveChips() && doneTurn)
							{
								po_player[currentPlayer].isActionPending = false;

								// House selections are cleared after each bet.
								for (int i = 0; i < townData[town][2]; i++)
								{
									houseSelected[i] = false;
								}

								// A raise with bestHand 0 marks a bluff, resets the bet colour of
								// seats not at 285, and reopens action for every seat still able
								// to act.
								if (betRaised)
								{
									if (po_player[currentPlayer].bestHand == 0)
									{
										po_player[currentPlayer].isBluffing = true;
									}

									// Clearing betColors of ACTIVE PLAYERS before raise
									for (int kk = 0; kk < 8; kk++)
									{
										if ((po_player[kk].betColor != 285) && (kk != currentPlayer))
										{
											po_player[kk].betColor = 215;
										}
									}

									playerRaisedCount++;
									po_player[currentPlayer].timesRaised++;

									if (raiseAmount > 0)
									{
										highestBetBy = currentPlayer;

										if (highestBetAmount < raiseAmount)
										{
											highestBetAmount = raiseAmount;
										}
									}

									// Setting all active players as action pending.
									for (int j = 0; j < 8; j++)
									{
										if (po_player[j].isActivePlayer &&
											po_player[j].playerRoundState != 154 &&
											po_player[j].playerRoundState != 151 &&
											po_player[j].playerRoundState != 153 &&
											j != currentPlayer)
										{
											po_player[j].isActionPending = true;
										}
									}

									if (raiseAmount > houseBettingAmount)
									{
										po_player[currentPlayer].hasBetChips = true;
									}
								} // end of raise
								else	//	bet was flat out (not a re-raise)
								{
									po_player[currentPlayer].hasBetChips = true;
								}

								// A raise over an existing bet adds to it, e.g. 100 to match plus
								// a raise of 50 gives 150; a first bet sets the amount to the
								// raise.
								if (betRaised && hasPlayerBet)
								{
									currentBettingAmount = currentBettingAmount + raiseAmount;
								}
								else if (betRaised)
								{
									currentBettingAmount = raiseAmount;
								}

								betRaised = false;

								// A first bet makes the betting seat before the bettor close the
								// round.
								if (hasPlayerBet == false)
								{
									// Clearing BET AMOUNT if first bet
									for (int kk = 0; kk < 8; kk++)
									{
										if ((po_player[kk].betColor != 285) && (kk != currentPlayer))
										{
											po_player[kk].betColor = 215;
										}
									}

									// betting ends with the player before the first bettor
									bettingEndPlayer = GetPreviousBettingPlayer(currentPlayer);
									hasPlayerBet = true;
								}

								// The house part of the bet is added to the seat's own house
								// total.
								po_player[currentPlayer].ownHouseBetAmount += houseBettingAmount;

								// An all-in adds all remaining chips plus the house amount to
								// roundBetChips.
								if (po_player[currentPlayer].notEnoughChips)
								{
									po_player[currentPlayer].roundBetChips = po_player[currentPlayer].roundBetChips + po_player[currentPlayer].playerChips + houseBettingAmount;
									po_player[currentPlayer].SetDisplayChips(po_player[currentPlayer].roundBetChips);

									if (po_player[currentPlayer].roundBetChips > roundBetMoney)
									{
										roundBetMoney = po_player[currentPlayer].roundBetChips;
									}

									userBettingAmount = currentBettingAmount - po_player[userPlayer].lastBetAmount;
									po_player[currentPlayer].playerChips = 0;
									po_player[currentPlayer].playerRoundState = 154;
									po_player[currentPlayer].betColor = 285;
								}
								else
								{
									// A seat pays the gap to the amount to match less the house
									// part, e.g. 150 to match, 50 in, 20 from house: roundBetChips
									// +100, chips -80, lastBetAmount 150.
									po_player[currentPlayer].betColor = 250;
									po_player[currentPlayer].roundBetChips = po_player[currentPlayer].roundBetChips + (currentBettingAmount - po_player[currentPlayer].lastBetAmount);
									po_player[currentPlayer].SetDisplayChips(po_player[currentPlayer].roundBetChips);
									roundBetMoney = po_player[currentPlayer].roundBetChips;
									userBettingAmount = currentBettingAmount - po_player[userPlayer].lastBetAmount;
									po_player[currentPlayer].playerChips -= currentBettingAmount - po_player[currentPlayer].lastBetAmount - houseBettingAmount;
									houseBettingAmount = 0;
									po_player[currentPlayer].lastBetAmount = currentBettingAmount;
								}

								// An overdraw is turned into an all-in at zero chips.
								if (po_player[currentPlayer].playerChips < 0)
								{
									po_player[currentPlayer].notEnoughChips = true;
									po_player[currentPlayer].playerChips = 0;
									po_player[currentPlayer].playerRoundState = 154;
									po_player[currentPlayer].betColor = 285;
								}

								SetActivePlayersAndPot();

								if (po_player[currentPlayer].bestHand > 0)	//	bluffing?
								{
									po_player[currentPlayer].isBluffing = false;
								}

								SetWinAmount(currentPlayer);

								houseBettingAmount = 0;

								// The round ends when the closing seat has acted or no seat can
								// still bet.
								if (currentPlayer == bettingEndPlayer)
								{
									SetActivePlayersAndPot();

									for (int t = 0; t < 8; t++)
									{
										if (po_player[t].playerRoundState == 154)
										{
											activePlayers--;
										}
									}

									SetBettingPlayers();

									if (bettingPlayers < 2)
									{
										noBettingPlayers = true;
									}

									InitializeFlop();
								}
								else if (bettingPlayers == 0)
								{
									InitializeFlop();
								}

								if (currentPlayer == userPlayer || _gameState == 205)
								{
									UpdateAIData();
								}

								if (_gameState == 203)
								{
									currentPlayer = GetNextBettingPlayer(currentPlayer);
								}

								madeDecision = false;
								startWait = false;
								// Pauses 500 ms before the next seat acts.
								waitTimer = 500;

								return;
							}	//	end of moving chips
						}
					}
				}	//	end of State 203

				// State 211: reveals seats one at a time after a 10-frame pause; a seat not
				// showing folds instead.
				if (_gameState == 211)	//	showdown case
				{
					// show each player's cards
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

					// When skipping, no reveal animation plays and the reveal is marked done
					// directly.
					if (po_player[currentPlayer].showCards && po_player[currentPlayer].handAnimState != 405)
					{
						po_player[currentPlayer].cardFaceUp = false;
						po_player[currentPlayer].handAnimState = 405;

						if (skipRound == false)
						{
							PlayHandAnimation(currentPlayer);
						}
						else
						{
							po_player[currentPlayer].doneAction = true;
						}
					}
					else if (po_player[currentPlayer].showCards == false && po_player[currentPlayer].handAnimState != 405)
					{
						// The seat is folded only once; DoFolding is then polled until done.
						if (po_player[currentPlayer].playerRoundState != 151 && po_player[currentPlayer].playerRoundState != 153)
						{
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

					// After the reveal the cards are shown and InitializeShowdown moves to the
					// next seat.
					if (po_player[currentPlayer].handAnimState == 405 &&
							po_player[currentPlayer].doneAction)
					{
						showPlayerCards(currentPlayer);
						po_player[currentPlayer].handAnimState = 400;
						InitializeShowdown();
					}
				}	//	end of showdown case

				// State 204: opens community cards 1 to 5 with card id 603; when skipping no card
				// move starts, but MoveCards must still report done.
				if (_gameState == 204)
				{
					if (!openingCards)
					{
						switch (cardOpen)
						{
						case 1:
							tableState = 302;
							if (!skipRound)
							{
								StartCardMove(603, 0);
							}

							break;

						case 2:
							if (!skipRound)
							{
								StartCardMove(603, 1);
							}

							break;

						case 3:
							if (!skipRound)
							{
								StartCardMove(603, 2);
							}

							break;

						case 4:
							tableState = 303;
							if (!skipRound)
							{
								StartCardMove(603, 3);
							}

							break;

						case 5:
							tableState = 304;
							if (!skipRound)
							{
								StartCardMove(603, 3);
							}

							break;
						}

						openingCards = true;
					}
					else if (openingCards)
					{
						if (MoveCards())
						{
							switch (cardOpen)
							{
							// Cards 1 and 2 just advance; cards 3, 4 and 5 update hand results and
							// restart betting, or continue opening when no betting is left.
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
								{
									GetCurrentWinnerList();
								}

								if (!noBettingPlayers)
								{
									InitializeBetting();
								}
								else
								{
									InitializeFlop();
								}

								break;

							case 4:
								flopVisible[3] = true;

								SetBettingPlayers();

								UpdateHandResultsArray();

								if (bettingPlayers > 1)
								{
									GetCurrentWinnerList();
								}

								if (!noBettingPlayers)
								{
									InitializeBetting();
								}
								else
								{
									InitializeFlop();
								}

								break;

							case 5:
								flopVisible[4] = true;

								SetBettingPlayers();
								UpdateHandResultsArray();

								if (bettingPlayers > 1)
								{
									GetCurrentWinnerList();
								}

								if (!noBettingPlayers)
								{
									InitializeBetting();
								}
								else
								{
									InitializeFlop();
								}

								break;
							}
						}
					}
				}

				// State 205: on its first pass it computes the pots and winner and starts reveals
				// at the small blind, or the next seat if that one is out.
				if (_gameState == 205)
				{
					if (!winnerDecided)
					{
						UpdateHandResultsArray();

						//	get the pots ready for calculations
						SetPotAmounts();
						SetActivePlayersAndPot();

						DecideWinner();

						winnerDecided = true;
						currentPlayer = playerSmallBlind;

						if (po_player[currentPlayer].isActivePlayer == false ||
							po_player[currentPlayer].playerRoundState == 151 ||
							po_player[currentPlayer].playerRoundState == 153)
						{
							currentPlayer = GetNextPlayer(currentPlayer);
						}

						SetBettingPlayers();
						bettingEndPlayer = GetPreviousPlayer(currentPlayer);

						//	CASE OF ONLY 1 player left no allins?
						if (bettingPlayers <= 1 && activePlayers > 1 && cardAllOpened)
						{
							chipSlide = 0;
							_gameState = 206;

							return;
						}

						// A human sole winner skips reveals; medal 15 unlocks for a bestHand-0
						// bluff when some active seat had bestHand above 0.
						if (activePlayers == 1 && currentPlayer == userPlayer)
						{
							//	Unlock a medal for winning with a bluff against a better hand
							if (po_player[userPlayer].isBluffing && po_player[userPlayer].bestHand == 0)
							{
								boolean goodop = false;
								for (int w = 0; w < 8; w++)
								{
									if (po_player[w].isActivePlayer && po_player[w].bestHand > 0)
									{
										goodop = true;
										break;
									}
								}

								if (!playerstat_medalsUnlocked[15] && goodop)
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
							//	show player's cards
							po_player[currentPlayer].showCards = true;
							showdownWait = true;
							showdownWaitCount = 0;
						}
					}	//	end of finding winner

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

					if (po_player[currentPlayer].showCards && po_player[currentPlayer].handAnimState != 405)
					{
						po_player[currentPlayer].handAnimState = 405;
						PlayHandAnimation(currentPlayer);
					}
					else if (po_player[currentPlayer].showCards == false &&
							po_player[currentPlayer].handAnimState != 405)
					{
						if (po_player[currentPlayer].playerRoundState != 151 &&
							po_player[currentPlayer].playerRoundState != 153)
						{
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

					if (po_player[currentPlayer].handAnimState == 405 &&
							po_player[currentPlayer].doneAction)
					{
						showPlayerCards(currentPlayer);
						po_player[currentPlayer].handAnimState = 400;
						InitializeShowdown();
					}
				}

				//	HEY, we have winners!!!!
				if (_gameState == 206)
				{
					boolean action;
					action = false;
					//	Move Table upward and show split pot.
					if (chipSlide < 256)
					{
						action = true;
						// Adds frame time rounded to a multiple of 16 ((time+8)&0xF0), e.g. 33 ms
						// gives 32, capped at 256.
						chipSlide = chipSlide + (App.time_taken + 8 & 0xF0);
						if (chipSlide >= 256)
						{
							chipSlide = 256;
						}

						for (int i = 0; i < 8; i++)
						{
							if (po_player[i].isActivePlayer)
							{
								po_player[i].setPotPosition(chipSlide, false);
							}
						}
					}

					// With several pots, each eligible seat's pile is shown for each pot.
					if (mainSplitCount != 1)
					{
						if (mainSplitCount > 1)
						{
							for (int k = 0; k < gTablePlayers; k++)
							{
								for (int i = 0; i < mainSplitCount; i++)
								{
									for (int j = 0; j < splitPlayerCount[i]; j++)
									{
										if (k == splitPotPlayerArray[i][j])
										{
											po_player[k].playerChipsVisible[i] = true;
										}
									}
								}
							}
						}
					}

					//    Move Table to Normal position
					if (!action)
					{
						int i;

						//	Reset all player chips.
						for (i = 0; i < 8; i++)
						{
							po_player[i].hasBetChips = false;

							for (int j = 0; j < gTablePlayers; j++)
							{
								po_player[i].playerChipsVisible[j] = false;
							}
						}

						currentSplit = 0;

						//	Winning player will get money from his own pot on table.
						boolean[][] winners = new boolean[8][8];

						for (i = 0; i < 8; i++)
						{
							winners[i] = new boolean [8];
						}

						//	If there is no split pot, the whole pot goes to the winner.
						if (mainSplitCount == 0)
						{
							po_player[roundWinner[0]].playerChips += roundTotalPot;
							mainSplitCount = 1;
						}

						int j, k, m;
						// Payout uses a copy so splitAmounts stays intact for the display in state
						// 207.
						int[] splitTemp = new int[8];

						for (j = 0; j < 8; j++)
						{
							splitTemp[j] = splitAmounts[j];
						}

						// For each rank group in order, marks it as winner of every unpaid pot
						// from currentSplit up to the highest pot one of its seats is in, then
						// pays pots from that highest index down to 0 equally; zeroed pots cannot
						// be paid twice.
						for (j = 0; j < 15; j++)
						{
							int temp = currentSplit;

							for (k = 0; k < winnersCount[j]; k++)
							{
								for (m = mainSplitCount - 1; m >= currentSplit; m--)
								{
									for (int n = 0; n < splitPlayerCount[m]; n++)
									{
										if ((winnerList.winner_array[j][k] == splitPotPlayerArray[m][n]) &&
											(splitTemp[m] != 0))
										{
											for (int p = m; p >= currentSplit; p--)
											{
												if (m > temp)
												{
													temp = m;
												}

												i = splitPotPlayerArray[m][n];

												if (splitTemp[p] != 0)
												{
													winners[p][i] = true;
												}
											}
										}
									}
								}
							}

							currentSplit = temp;

							// Chip changes from this group's payout are added to each seat's
							// amountWonInRound.
							int[] previousChips = new int[8];

							for (k = 0; k < 8; k++)
							{
								if (po_player[k].isActivePlayer)
								{
									previousChips[k] = po_player[k].playerChips;
								}
							}

							for (int ii = currentSplit; ii >= 0; ii--)
							{
								k = 0;

								for (m = 0; m < 8; m++)
								{
									tieWinningPlayers[m] = -1;
								}

								for (m = 0; m < 8; m++)
								{
									if (winners[ii][m])
									{
										tieWinningPlayers[k] = m;
										k++;
									}
								}

								int amount = splitTemp[ii];
								SplitChipsEqually(amount, k);
								splitTemp[ii] = 0;
							}

							for (k = 0; k < 8; k++)
							{
								if (po_player[k].isActivePlayer)
								{
									po_player[k].amountWonInRound += (po_player[k].playerChips - previousChips[k]);
								}

								po_player[k].totalAmountWonInRound = po_player[k].amountWonInRound;
							}
						}

						// House Bets
						if (gGameType == 551)
						{
							for (j = 0; j < houseBetCount; j++)
							{
								m = -1;
								k = -1;

								// find the winner group and position of the house owner
								for (int k1 = 0; k1 < 15; k1++)
								{
									int t;

									for (t = 0; t < winnersCount[k1]; t++)
									{
										if (houseOwners[housesBet[j]] == winnerList.winner_array[k1][t])
										{
											k = k1;
											break;
										}
									}

									// owner not in this group: keep the previous position
									if (t >= winnersCount[k1])
									{
										t = m;
									}

									if (k != -1)
									{
										m = t;
										break;
									}
								}

								if (k == -1)
								{
									k = mainSplitCount - 1;
									m = winnersCount[mainSplitCount - 1] - 1;
								}

								if (k != -1)
								{
									boolean done7 = false;

									for (int k1 = k; k1 >= 0; k1--)
									{
										for (int t = m; t >= 0; t--)
										{
											if (po_player[winnerList.winner_array[k1][t]].amountWonInRound >= houseBetValues[houseOwners[housesBet[j]]][housesBet[j]])
											{
												po_player[winnerList.winner_array[k1][t]].amountWonInRound -= houseBetValues[houseOwners[housesBet[j]]][housesBet[j]];
												houseOwners[housesBet[j]] = winnerList.winner_array[k1][t];
												done7 = true;
												break;
											}
										}

										if (done7)
										{
											break;
										}
									}
								}
							}
						} // end of House Bets

						// Add the won chips to the pile.
						for (i = 0; i < 8; i++)
						{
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

						//	Status sign on the winner when another player held the best hand.
						if (winnerList.winner_array[0][0] != shouldBeWinnerList.winner_array[0][0])
						{
							if (((po_player[shouldBeWinnerList.winner_array[0][0]].playerRoundState != 151) ||
								(po_player[shouldBeWinnerList.winner_array[0][0]].playerRoundState != 153)) &&
								(tableState == 304) && (activePlayers > 1))
							{
								po_player[winnerList.winner_array[0][0]].ShowStatusSign(2);
							}
						}

						int index1 = 0;
						int[] tempShouldBe = new int[8];

						for (int k1 = 0; k1 < 8; k1++)
						{
							if (po_player[k1].isActivePlayer)
							{
								tempShouldBe[index1] = k1;
								index1++;
							}
						}

						// Rebuilt over all active seats for the next hand's comparison.
						shouldBeWinnerList = getWinnersArray(index1, tempShouldBe);

						// A human win unlocks medal 14 when two or more opponents are left at zero
						// chips, or medal 13 for exactly one.
						if (winnerList.winner_array[0][0] == userPlayer && !gIsQuickPoker)
						{
							int bruiser = 0;

							for (int q = 0; q < 8; q++)
							{
								if ((po_player[q].isActivePlayer) &&
									(po_player[q].playerChips <= 0) &&
									(q != userPlayer))
								{
									bruiser++;
								}
							}

							if (bruiser >= 2 && (!playerstat_medalsUnlocked[14]))
							{
								gMedalsUnlocked[14] = 1;
								playerstat_medalsUnlocked[14] = true;
								showMedalPopup = true;
								playerstat_hasMedalJustUnloacked = true;
							}
							else if (bruiser == 1 && (!playerstat_medalsUnlocked[13]) && true)
							{
								gMedalsUnlocked[13] = 1;
								playerstat_medalsUnlocked[13] = true;
								showMedalPopup = true;
								playerstat_hasMedalJustUnloacked = true;
							}
						}

						//	Winning animation for players who won more than they bet
						for (int yy = 0; yy < winnersCount[currentWinnerArray]; yy++)
						{
							int xyz = winnerList.winner_array[currentWinnerArray][yy];

							if (po_player[xyz].totalAmountWonInRound > po_player[xyz].roundBetChips)
							{
								po_player[xyz].handAnimState = 406;
								PlayHandAnimation(xyz);
							}
						}

						currentSplit = 0;
						_gameState = 207;
					}
				}

				// State 207: shows winning cards when several seats are in, and chip piles for the
				// current group's pots.
				if (_gameState == 207)	//	announcing winners: creating glow for winner cards
				{
					SetActivePlayersAndPot();

					if (activePlayers > 1 || (skipRound && (mainSplitCount == 1) && activePlayers > 1))
					{
						DisplayWinningCards();	//Show the winners
					}

					int yy;
					int o = currentSplit;

					for (int xx = 0; xx < winnersCount[currentWinnerArray]; xx++)
					{
						for (yy = mainSplitCount - 1; yy >= currentSplit; yy--)
						{
							for (int t = 0; t < splitPlayerCount[yy]; t++)
							{
								if ((winnerList.winner_array[currentWinnerArray][xx]) == splitPotPlayerArray[yy][t] &&
									splitAmounts[yy] != 0)
								{
									for (int p = yy; p >= currentSplit; p--)
									{
										if (yy > o)
										{
											o = yy;
										}

										if (splitAmounts[p] != 0)
										{
											chipWinner = splitPotPlayerArray[yy][t];
											po_player[chipWinner].SetDisplayChips(po_player[chipWinner].totalAmountWonInRound);
											po_player[splitPotPlayerArray[yy][t]].playerChipsVisible[p] = true;
										}
									}
								}
							}
						}
					}

					// currentSplit moves to the highest pot the group reached, limiting later
					// groups to pots above it.
					currentSplit = o;

					for (int jj = currentWinnerArray + 1; jj < 8; jj++)
					{
						for (int hmm = 0; hmm < winnersCount[jj]; hmm++)
						{
							for (yy = mainSplitCount - 1; yy >= currentSplit; yy--)
							{
								for (int t = 0; t < splitPlayerCount[yy]; t++)
								{
									if ((winnerList.winner_array[jj][hmm]) == splitPotPlayerArray[yy][t] && splitAmounts[yy] != 0)
									{
										for (int ii = yy; ii > currentSplit; ii--)
										{
											if (splitAmounts[ii] != 0)
											{
											}
										}
									}
								}
							}
						}
					}

					// Sets up state 208's wait and slide.
					waitCount = 0;
					chipSlide = 16;
					_gameState = 208;
				}

				// Showing each winning hands and awarding amount.
				if (_gameState == 208)
				{
					if (waitCount < 1500)
					{
						waitCount += App.time_taken;
						return;
					}

					if (chipSlide < 256)
					{
						chipSlide = chipSlide + (App.time_taken + 8 & 0xF0);
						if (chipSlide >= 256)
						{
							chipSlide = 256;
						}

						for (int i = 0; i < mainSplitCount; i++)
						{
							for (int j = 0; j < 8; j++)
							{
								if (po_player[j].isActivePlayer && po_player[j].playerChipsVisible[i])
								{
									po_player[j].setPotPosition(chipSlide, true);
								}
							}
						}

						return;
					}

					// Pots up to currentSplit are marked as shown.
					for (int i = currentSplit; i >= 0; i--)
					{
						for (int j = 0; j < 8; j++)
						{
							tieWinningPlayers[j] = -1;
						}

						int k = 0;

						for (int j = 0; j < 8; j++)
						{
							if (po_player[j].hasBetChips)
							{
								tieWinningPlayers[k] = j;
								k++;
							}
						}

						splitAmounts[i] = 0;
					}

					// Once the last pot is reached, zero-chip seats get sign 6; if that seat is
					// the human, a sound plays and EndGame runs.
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
						{
							for (int j = 0; j < 8; j++)
							{
							}
						}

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
						}

						SetAllPlayerKeys();
						SetActivePlayersAndPot();

						_gameState = 209;	//	after winning, game over or move on to new round
					}
					else	//	figure the next level of winners (side pots)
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

						currentWinnerArray += 1;	//	proceed to the next set of winners.

						for (int i = 0; i < winnersCount[currentWinnerArray]; i++)
						{
							int xyz = winnerList.winner_array[currentWinnerArray][i];

							if (po_player[xyz].totalAmountWonInRound > po_player[xyz].roundBetChips)
							{
								po_player[xyz].handAnimState = 406;
								PlayHandAnimation(xyz);
							}
						}

						_gameState = 207;	//	keep chips in and display the winners
					}
				}

				//	game over or start a new round.
				if (_gameState == 209)
				{
					showWinningCards = false;

					if (activePlayers == 0)
					{
						// The collection only starts if community cards were dealt.
						if (tableState > 301)
						{
							isReachingOut = true;
							isCollecting = false;
							isComingBack = false;
						}

						for (int q = 0; q < 15; q++)
						{
						}

						_gameState = 210;

						return;
					}

					if (po_player[currentPlayer].playerRoundState != 151 &&
						po_player[currentPlayer].playerRoundState != 153)
					{
						po_player[currentPlayer].playerRoundState = 151;
						po_player[currentPlayer].handAnimState = 403;
						PlayHandAnimation(currentPlayer);
					}

					// With one seat left the count drops to 0; with more, it drops and the next
					// seat is folded.
					if ((activePlayers > 0) && DoFolding(currentPlayer))
					{
						if (activePlayers == 1)
						{
							activePlayers--;
						}

						if (activePlayers > 1)
						{
							activePlayers--;
							currentPlayer = GetNextPlayer(currentPlayer);
						}
					}
				}

				// State 210: once a flop was dealt, DealerResetAllCards runs each frame until it
				// reports done; without community cards the level restarts at once.
				if (_gameState == 210)
				{
					// For flop round
					if (tableState == 302)
					{
					}
					// For turn round
					else if (tableState == 303)
					{
					}
					// For river round
					else if (tableState == 304)
					{
					}

					if (isReachingOut)
					{
						isReachingOut = false;
						isCollecting = false;
					}

					if (isCollecting)
					{
						isCollecting = false;
						isComingBack = true;
					}

					boolean doneRemove = false;

					if (tableState == 304)
					{
						isCollecting = true;
						isCollecting = false;
						isComingBack = true;
						doneRemove = DealerResetAllCards();
					}
					else if (tableState == 303)
					{
						isCollecting = true;
						isCollecting = false;
						isComingBack = true;
						doneRemove = DealerResetAllCards();
					}
					else if (tableState == 302)
					{
						isCollecting = true;
						isCollecting = false;
						isComingBack = true;
						doneRemove = DealerResetAllCards();
					}
					else
					{
						InitializeLevel();
					}

					if (isComingBack && doneRemove)
					{
						InitializeLevel();
					}
				}
			}	//	end of if players are active
		} //	end of if none of the popups are active
	} //	end of update()
}
