/*
 * Runs one frame of a poker hand at an eight-seat table. It updates the players, handles popups,
 * timed result screens and menu input, then reads pointer or key input for the betting buttons and
 * raise bar. After that it advances a state machine held in _gameState: moving the table buttons
 * (200), posting the blinds (201), dealing two hole cards (202), betting (203), opening community
 * cards (204), showdown and reveal (205, 211), sliding and splitting the pot (206 to 208), folding
 * everyone out (209) and resetting the table (210). Every step keeps its progress in fields and
 * often returns early, so a hand unfolds over many calls, each doing a small part.
 */
package c2ma.android.GovernorOfPoker.qhd3;

/**
 * Keeps all per-hand progress in fields rather than locals, because each phase spans many frames
 * and Update must resume exactly where the previous frame stopped.
 */
public class Table extends Globals {
	/**
	 * State-machine step read by Update: values 200 to 211 pick the phase, and it is set to -1
	 * right after EndGame runs.
	 */
	private int _gameState;
	/**
	 * Compared against 103 and 105, together with resultShown, to decide when the hand's result
	 * screen is finished and the game state can change.
	 */
	private int _screenMode;
	/** Count of players that are currently playing */
	private int activePlayers;
	/** Init when loading game */
	private boolean bInitAfterLoad;
	/** Is pointer bar currently grabbed */
	private boolean bRaiseBarGrabbed;
	/** Did I make a raise */
	private boolean betRaised;
	/**
	 * Seat whose finished action closes the current betting round; when the acting seat equals it,
	 * Update calls InitializeFlop.
	 */
	private int bettingEndPlayer;
	/** Count of players currently allowed to bet */
	private int bettingPlayers;
	private int bigBlindAmount;
	private int botStripY;
	/** Show betting buttons */
	private int buttonHeight;
	private boolean cardAllOpened;
	/** Are cards currently in motion */
	private boolean cardAnimating;
	/**
	 * Community card being opened in state 204, counting 1 to 5; cases 1 to 3 fill flopVisible
	 * slots 0 to 2, and cases 4 and 5 fill slots 3 and 4.
	 */
	private int cardOpen;
	/** Pot win is animating / moving */
	private int chipSlide;
	/**
	 * Seat most recently given a share of a split pot while winnings are laid out in state 207.
	 */
	private int chipWinner;
	/** Current Action, the move that player should make */
	private int currentAction;
	/** Holds current betting amount of a player */
	private int currentBettingAmount;
	/**
	 * Hole card index, 0 or 1, dealt in state 202; it also offsets the card id passed to
	 * StartCardMove (600 or 601).
	 */
	private int currentCard;
	/**
	 * Seat index 0 to 7 that the current phase is acting on; used to index po_player.
	 */
	private int currentPlayer;
	/** current active split/winning player */
	private int currentSplit;
	/** Current winner array search - starting from the best hand winner -> lower */
	private int currentWinnerArray;
	/** Current deal count of cards */
	private int dealCount;
	/** End of game */
	private boolean doEndGame;
	private boolean doneTurn;
	private boolean gameStarted;
	private boolean handJustFolded;
	private boolean hasPlayerBet;
	/** Holds the amount that the highest better put in */
	private int highestBetAmount;
	/**
	 * Seat that made the highest bet; set from the big blind only when the blind was posted in
	 * full, and later from any raiser with a positive raiseAmount.
	 */
	private int highestBetBy;
	private int houseBetCount;
	private int houseBettingAmount;
	private boolean isCollecting;
	private boolean isComingBack;
	private boolean isReachingOut;
	/** Game Start buttons move */
	private boolean isStartButtonMove;
	private boolean istableButtonMoving;
	private boolean istableButtonSet;
	private boolean madeDecision;
	/**
	 * Number of pot splits; 0 means no split was built, and state 206 then pays the whole pot to
	 * roundWinner[0] and sets it to 1.
	 */
	private int mainSplitCount;
	/** Medal screen currently visible */
	private boolean medalScreenActive;
	/** Ingame menu button - user pressed ingame menu button */
	private boolean menuPressed;
	private boolean noBettingPlayers;
	private boolean openingCards;
	/**
	 * Seat indexes for the blinds and dealer; the previous* copies are the seats whose markers
	 * DoMoveButton animates in state 200.
	 */
	private int playerBigBlind;
	private int playerRaisedCount;
	private int playerSmallBlind;
	private int previousBigBlind;
	private int previousDealer;
	private int previousSmallBlind;
	private int raiseAmount;
	private boolean raiseBarInactive;
	/**
	 * Raise bar position in steps 0 to 32; AdjustRaiseBar moves it one step per call.
	 */
	private int raiseLevel;
	/** Raise-bar x position */
	private int raiseX;
	/**
	 * Pixel width of the raise bar, used to turn a pointer x offset into a 0 to 32 step.
	 */
	private int raiseW;
	private boolean resultShown;
	/** Round money amount collected */
	private int roundBetMoney;
	private int roundTotalPot;
	private int selectedButton;
	/**
	 * Winner list computed from all active seats at the end of the previous payout; the next
	 * payout compares its top entry with the real winner.
	 */
	private WinList shouldBeWinnerList;
	private boolean showMedalPopup;
	private boolean showMovingPlayers;
	private boolean showWinScreen;
	private boolean showWinningCards;
	/** when showdown is playing a short wait so card side change can be noticed */
	private boolean showdownWait;
	/**
	 * Counts frames, not milliseconds; a showdown pause ends when it reaches 10.
	 */
	private int showdownWaitCount;
	private boolean skipRound;
	private int smallBlindAmount;
	private boolean startHandAnim;
	private boolean startWait;
	/**
	 * Community-card progress: set to 302 at the first flop card, 303 at the fourth card and 304
	 * at the fifth, and it decides how state 210 resets the table.
	 */
	private int tableState;
	private int topEdge;
	private int topStripX;
	private int town;
	private boolean userBet;
	/** Holds the amount added by human player to current betting amount */
	private int userBettingAmount;
	/**
	 * Seat index of the human player; table play only advances while this seat is active.
	 */
	private int userPlayer;
	/**
	 * Millisecond accumulator fed by App.time_taken, reset before each timed wait; most waits end
	 * at 1500 and allow early dismissal after 300.
	 */
	private int waitCount;
	/** Timer - used when we need small delay after move */
	private int waitTimer;
	/** Set true to wait for user action */
	private boolean waitingForUser;
	/** We have winner */
	private boolean winnerDecided;
	private WinList winnerList;
	/**
	 * Action codes for the three betting buttons, indexed by selectedButton 0 to 2 and passed to
	 * HandleUserAction.
	 */
	private int[] choiceButtons;
	/**
	 * Number of players in each rank group of winnerList, best group first; the payout loops walk
	 * up to 15 groups.
	 */
	private int[] winnersCount;
	/** Current round winner array */
	private int[] roundWinner;
	/** Player count for each split array */
	private int[] splitPlayerCount;
	/**
	 * Chip amount of each pot split, read during layout in state 207 and set to zero in state 208
	 * once paid out.
	 */
	private int[] splitAmounts;
	/**
	 * Seats that share each split, row per split, with splitPlayerCount giving how many entries of
	 * each row are used.
	 */
	private int[][] splitPotPlayerArray;
	/**
	 * Scratch list of seats sharing one split, filled before SplitChipsEqually and padded with -1.
	 */
	private int[] tieWinningPlayers;
	/** Sets a house selected for current player */
	private boolean[] houseSelected;
	/** How much the house currently has invested */
	private int[][] houseBetValues;
	/**
	 * Indexes of the houses bet this hand, houseBetCount of them, looked up in houseOwners and
	 * houseBetValues during payout.
	 */
	private int[] housesBet;
	/** House owner IDs */
	private int[] houseOwners;
	/** Flop visible */
	private boolean[] flopVisible;

	public final void Update()
	{
		// Scratch value reused as a found flag in the bluff medal check and as the result of
		// DealerResetAllCards in state 210.
		int iAux = 0;

		// After a saved game loads, rebuild the table and level once before anything else reads
		// the fields.
		if (bInitAfterLoad)
		{
			initializeTable();
			InitializeLevel();
			bInitAfterLoad = false;
		}

		// Seat animations run every frame, even while popups, timers or result screens block the
		// rest of Update.
		for (int iPPos = 0; iPPos < 8; iPPos++)
		{
			if (po_player[iPPos].isActivePlayer) po_player[iPPos].Update();
		}
		UpdateScroll();

		// Only the first matching case runs each frame, so a popup freezes timers and screens, and
		// a pending waitTimer delays the medal and win screens.
		if (Menus.popupActive) {
			Menus.PopupUpdate();
		} else if (waitTimer > 0) {
			// Counts down by elapsed milliseconds; the betting step sets it to 500 after each chip
			// bet, giving a half-second pause before the next player.
			waitTimer -= App.time_taken;
		} else if (medalScreenActive) {
			updateMedalScreen();
		} else if (showWinScreen) {
			// Win screen closes by itself after 1500 ms, and after 300 ms a tap or a key in the
			// 0x20210 mask can close it early.
			waitCount += App.time_taken;
			if (waitCount >= 1500) {
				showWinScreen = false;
			}
			if (waitCount > 300) {
				if (Config.USE_POINTER)
				{
					if (App.tapCount > 0) {
						showWinScreen = false;
					}
				}
				else if ((App.dbkeys & 0x20210) != 0) {
					showWinScreen = false;
				}
			}
		} else if (showMovingPlayers) {
			// While graphics 113 to 137 still have bit 2 set without bit 1, one of them is loaded
			// per frame and the frame returns, so loading is spread over frames; this only starts
			// once waitCount is above 0.
			if (waitCount > 0) {
				// load one pending graphic per frame
				for (int iImg = 113; iImg < 138; iImg++) {
					if ((Gfx.loadState[iImg] & 2) != 0 && (Gfx.loadState[iImg] & 1) == 0) {
						Gfx.LoadGFX(iImg);
						waitCount += App.time_taken;
						return;
					}
				}
			}
			waitCount += App.time_taken;
			if (waitCount >= 1500) {
				showMovingPlayers = false;
			}
			if (waitCount > 300) {
				if (Config.USE_POINTER)
				{
					if (App.tapCount > 0) {
						showMovingPlayers = false;
					}
				}
				else if ((App.dbkeys & 0x20210) != 0) {
					showMovingPlayers = false;
				}
			}
		} else {
			// Once the result is shown, either opens the medal screen first or, with no screen
			// left, picks the next game state from the game type and result, then clears
			// gIsQuickPoker so the next game starts normal.
			if ((_screenMode == 105 || _screenMode == 103) && resultShown) {
				if (showMedalPopup) {
					initMedalScreen();
					return;
				}

				if (!medalScreenActive && !showWinScreen) {
					if (gIsQuickPoker)
						gPlayerGameResult = 400;

					if (_screenMode == 104)
						App.setGameState(4);
					else if (gIsQuickPoker)
						App.setGameState(4);
					else {
						if (gGameType == 550)
							gIsDayComplete = true;
						// Game type 553 goes to state 12 with gResult 261 unless gPlayerGameResult
						// is 406; every other non-quick game goes to state 6.
						if (gGameType == 553 && gPlayerGameResult != 406) {
							gResult = 261;
							App.setGameState(12);
						}
						else
							App.setGameState(6);
					}
					gIsQuickPoker = false;
					return;
				}
			}

			// Cleared every frame so it only reports a menu press made during this frame.
			menuPressed = false;

			if (Config.USE_POINTER && App.isPspPointer())
			{
				// Sizes of image 74 define the hit boxes of the three betting buttons and the menu
				// button.
				int height = Gfx.image[74].getHeight();
				int width = Gfx.image[74].getWidth();

				// buttonHeight reaches 4 only after the buttons finish sliding in during the
				// user's turn, so input is ignored while they move.
				if (buttonHeight == 4)
				{
					if (bRaiseBarGrabbed)
					{
						// Releasing the pointer drops the raise bar; while held, the bar steps one
						// unit per frame toward the pointer.
						if (!App.bPtrTouching)
						{
							bRaiseBarGrabbed = false;
						}
						else
						{
							// Pointer offset from the bar's left edge scaled to 0 to 32; for
							// example raiseW 160 and a pointer 80 px in gives 80 * 32 / 160 = 16,
							// then clamped to 0..32.
							int newVal = (App.pointerX - (topStripX + raiseX)) * 32 / raiseW; // in 0-32 range
							if (newVal < 0) newVal = 0;
							if (newVal > 32) newVal = 32;
							if (newVal > raiseLevel)
							{
								AdjustRaiseBar(1);
							}
							else if (newVal < raiseLevel)
							{
								AdjustRaiseBar(-1);
							}
						}
					}
					else if (App.pointTapped(topStripX + raiseX, botStripY - height, topStripX + raiseX + raiseW, botStripY))
					{
						bRaiseBarGrabbed = true;
					}

					// In pointer mode -1 means no button is held; a tap picks a button and the
					// action only fires when the pointer is released.
					if (selectedButton < 0)
					{
						for (int i = 0; i < 3; i++) {
							// Buttons sit stacked above botStripY: i = 0 spans from three button
							// heights above it, i = 2 from one height above it.
							int hHoriz = (3 - i) * height;
							if (App.pointTapped(topStripX, botStripY - hHoriz, topStripX + width, botStripY - hHoriz + height))
							{
								selectedButton = i;
								Snd.PlaySFX(9);
								break;
							}
						}
					}
					else if (!App.bPtrTouching)
					{
						// we did a drag, and released
						HandleUserAction(choiceButtons[selectedButton]);
						selectedButton = -1;
					}
				}
				// Menu button hit box sits at the right edge, mirrored from topStripX, just below
				// botStripY.
				if (App.pointTapped(App.canvas_width - topStripX - topEdge - width, botStripY + (topEdge >> 1), App.canvas_width - topStripX - topEdge, botStripY + (topEdge >> 1) + height))
				{
					menuPressed = true;
					App.setGameState(11);
				}
			}
			else
			{
				if (buttonHeight == 4)
				{
					// Key mode: a key in the 0x20210 mask fires the selected button at once; keys
					// in 0x4004 and 0x100008 move the selection within 0..2.
					if ((App.dbkeys & 0x20210) != 0) {
						Snd.PlaySFX(9);
						HandleUserAction(choiceButtons[selectedButton]);
						return;
					}
					if ((App.dbkeys & 0x4004) != 0 && selectedButton > 0) {
						selectedButton--;
					}
					if ((App.dbkeys & 0x100008) != 0 && selectedButton < 2) {
						selectedButton++;
					}
					// Raise bar reads App.keys rather than App.dbkeys, so holding a key keeps
					// stepping the bar each frame.
					if (!raiseBarInactive) {
						if ((App.keys & 0x10001) != 0) {
							AdjustRaiseBar(-1);
						}
						if ((App.keys & 0x40002) != 0) {
							AdjustRaiseBar(1);
						}
					}
				}
				if ((App.dbkeys & 0x400) != 0) {
					menuPressed = true;
					App.setGameState(11);
				}
			}

			// An end-game request is handled before any table phase, and setting _gameState to -1
			// stops every phase below on later frames.
			if (doEndGame) {
				doEndGame = false;
				EndGame();
				_gameState = -1;
			} else if (gGameType == 550 && town == 0 && !gIsQuickPoker && gTipStatus[12] && gTips && gameStarted) {
				Menus.popupHelpTip(12);
			} else if (po_player[userPlayer].isActivePlayer) {
				// Moves the previous dealer and blind markers; isStartButtonMove becomes true once
				// any of them fires its animation trigger, and from then on MoveCoins runs each
				// frame.
				if (_gameState == 200) {
					// set buttons to their location
					if (istableButtonMoving) {
						if (!isStartButtonMove) {
							isStartButtonMove = false;
						}

						if (!istableButtonSet) {
							po_player[previousBigBlind].DoMoveButton();
							po_player[previousSmallBlind].DoMoveButton();
							po_player[previousDealer].DoMoveButton();
							istableButtonSet = true;
						}
						// move buttons to their location
						if (!po_player[previousBigBlind].playerAnimating && !po_player[previousSmallBlind].playerAnimating && !po_player[previousDealer].playerAnimating) {
							istableButtonMoving = false;
						}
						if (po_player[previousBigBlind].animTrigger || po_player[previousSmallBlind].animTrigger || po_player[previousDealer].animTrigger) {
							isStartButtonMove = true;
						}
					}
					if (isStartButtonMove) {
						MoveCoins();
					}
				} else if (_gameState == 201) {
					// Blinds: the small blind seat posts first, then the big blind; each post
					// plays a hand animation, waits for its trigger to start the chip move, and
					// applies the chips once MoveChips reports done.
					if (startHandAnim) {
						startHandAnim = false;
						doneTurn = false;
						PlayHandAnimation(currentPlayer);
						return;
					}
					if (po_player[currentPlayer].animTrigger) {
						po_player[currentPlayer].animTrigger = false;
						StartChipMove(currentPlayer, po_player[currentPlayer].lastBetAmount);
						doneTurn = true;
					}
					if (MoveChips() && doneTurn) {
						po_player[currentPlayer].hasBetChips = true;
						po_player[currentPlayer].playerChipsVisible[0] = true;
						po_player[currentPlayer].handAnimState = 400;
						if (currentPlayer == playerSmallBlind) {
							currentBettingAmount = smallBlindAmount;
							houseBettingAmount = 0;
							// A small blind with chips at or below the blind goes in with
							// everything: chips 30 against a blind of 50 puts 30 in, leaves 0 and
							// sets round state 154 with bet colour 285.
							if (po_player[currentPlayer].playerChips <= smallBlindAmount) {
								roundBetMoney = po_player[currentPlayer].playerChips;
								po_player[currentPlayer].notEnoughChips = true;
								po_player[currentPlayer].lastBetAmount = po_player[currentPlayer].playerChips;
								po_player[currentPlayer].roundBetChips = po_player[currentPlayer].playerChips;
								po_player[currentPlayer].SetDisplayChips(po_player[currentPlayer].roundBetChips);
								po_player[currentPlayer].playerChips = 0;
								po_player[currentPlayer].playerRoundState = 154;
								po_player[currentPlayer].betColor = 285;
							} else {
								roundBetMoney = currentBettingAmount;
								po_player[currentPlayer].playerChips = po_player[currentPlayer].playerChips - currentBettingAmount;
								houseBettingAmount = 0;
								po_player[currentPlayer].lastBetAmount = currentBettingAmount;
								po_player[currentPlayer].roundBetChips = currentBettingAmount;
								po_player[currentPlayer].SetDisplayChips(po_player[currentPlayer].roundBetChips);
							}
							// Extra amount the human must add to match the current bet, derived
							// from the user's lastBetAmount.
							userBettingAmount = currentBettingAmount - po_player[userPlayer].lastBetAmount;
							SetActivePlayersAndPot();
							SetWinAmount(currentPlayer);

							// Hands over to the big blind and sets startHandAnim so the next frame
							// starts its animation.
							currentPlayer = playerBigBlind;
							po_player[currentPlayer].handAnimState = 401;

							// move chips to players position
							startHandAnim = true;
						} else if (currentPlayer == playerBigBlind) {
							currentBettingAmount = bigBlindAmount;

							// A short big blind still counts roundBetMoney as the full blind but
							// puts in only its chips; the betting end then moves back to the
							// previous betting seat, since this seat can no longer act.
							if (po_player[currentPlayer].playerChips <= bigBlindAmount) {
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
							// Every other active seat now owes the big blind and must act before
							// betting can end.
							for (int i = 0; i < 8; i++) {
								if (po_player[i].isActivePlayer && i != playerBigBlind && i != playerSmallBlind) {
									po_player[i].isActionPending = true;
									po_player[i].amountToCall = bigBlindAmount;
								}
							}
							hasPlayerBet = true;

							currentCard = 0;
							SetActivePlayersAndPot();

							SetWinAmount(currentPlayer);
							// move on to next player
							currentPlayer = playerSmallBlind;
							cardAnimating = false;
							doneTurn = false;
							if (!po_player[playerBigBlind].notEnoughChips) {
								highestBetBy = playerBigBlind;
								highestBetAmount = bigBlindAmount;
							}

							// Blinds done: dealing starts from the small blind seat with card
							// index 0.
							_gameState = 202;

							if (gGameType == 551 && !gIsQuickPoker && gTipStatus[11] && gTips && gameStarted) {
								Menus.popupHelpTip(11);
							}
						}
					}
				}
				// give out cards (2 full circles)
				if (_gameState == 202) {
					if (gGameType == 551 && !gIsQuickPoker && gTipStatus[17] && gTips && gameStarted) {
						Menus.popupHelpTip(17);
					}
					if (!cardAnimating) {
						if (currentPlayer == userPlayer) {
						}
						StartCardMove(currentCard + 600, currentPlayer);
						cardAnimating = true;
					}
					if (cardAnimating && MoveCards()) {
						po_player[currentPlayer].cardVisible[currentCard] = true;
						dealCount++;
						// first circle
						if (currentCard == 0 && dealCount == activePlayers) {
							dealCount = 0;
							currentCard++;
							currentPlayer = GetPreviousPlayer(playerSmallBlind);
						}
						// second circle
						else if (currentCard == 1 && dealCount == activePlayers) {
							dealCount = 0;
							betRaised = false;
							raiseAmount = 0;
							doneTurn = false;
							SetBettingPlayers();
							// Skips pre-flop betting when nobody can bet, or when exactly one can
							// bet unless the small blind is in round state 150 and its round bet
							// is below currentBettingAmount.
							if (bettingPlayers <= 1 &&
									(bettingPlayers != 1
									|| po_player[playerSmallBlind].roundBetChips == currentBettingAmount
									|| po_player[playerSmallBlind].playerRoundState != 150)) {
								InitializeFlop();
								return;
							}
							// Betting closes at the big blind, or at the betting seat before it if
							// the big blind is in round state 154, 151 or 153.
							bettingEndPlayer = playerBigBlind;
							if ((po_player[bettingEndPlayer].playerRoundState == 154
									|| po_player[bettingEndPlayer].playerRoundState == 151
									|| po_player[bettingEndPlayer].playerRoundState == 153)
									&& po_player[bettingEndPlayer].isActivePlayer)
							{
								bettingEndPlayer = GetPreviousBettingPlayer(bettingEndPlayer);
							}
							UpdateHandResultsArray();
							GetCurrentWinnerList();

							_gameState = 203;
							currentPlayer = playerBigBlind;
							// First to act is the next betting seat after the big blind.
							currentPlayer = GetNextBettingPlayer(playerBigBlind);
							cardAnimating = false;
							madeDecision = false;
							return;
						}
						// A jump of more than one seat, such as wrapping from seat 7 to 0, also
						// clears doneTurn.
						if (Math.abs(GetNextPlayer(currentPlayer) - currentPlayer) != 1)
						{
							doneTurn = false;
						}
						currentPlayer = GetNextPlayer(currentPlayer);
						cardAnimating = false;
					}
				}
				// AI thinking pause ends after 1500 ms, or at once when skipRound is set; the
				// chosen action then sets the hand animation: action 404 gives 403, action 401
				// gives 402, anything else 401.
				if (startWait) {
					waitCount += App.time_taken;
					if (waitCount >= 1500 || skipRound) {
						if (po_player[currentPlayer].playerAnimating) {
							po_player[currentPlayer].DoTap(false);
						}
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
				}
				// Betting round: each decision step runs once per seat (madeDecision false), then
				// later frames play its animation and apply its result.
				if (_gameState == 203) {
					if (!madeDecision && !startWait) {
						SetActivePlayersAndPot();
						SetBettingPlayers();

						// current player is user
						if (currentPlayer == userPlayer) {
							madeDecision = true;
							startWait = false;
							if (gGameType == 551) {
								for (; iAux < townData[town][2]; iAux++) {
								}
							}
							// wait for user input
							waitingForUser = true;
							po_player[currentPlayer].handAnimState = 407;
							PlayHandAnimation(currentPlayer);
							return;
						}
						UpdateAIData();
						// get and set the players decision
						MakeDecision(currentPlayer);
						startWait = false;
						waitCount = 0;

						// Whether an AI seat shows a thinking pause depends on App.getRandom():
						// action 403 pauses when it is even, other actions when it is 2 modulo 5.
						if (currentAction == 403)
						{
							if (App.getRandom() % 2 == 0) {
								startWait = true;
							}
						}
						else if (App.getRandom() % 5 == 2) {
							startWait = true;
						}

						if (startWait) {
							po_player[currentPlayer].handAnimState = 407;
							PlayHandAnimation(currentPlayer);
							return;
						}
						// wait skipped
						po_player[currentPlayer].doneAction = true;
						madeDecision = true;
						startHandAnim = true;
						if (!skipRound && po_player[currentPlayer].notEnoughChips) {
						}
					}
					if (madeDecision && !startWait) {
						// user must chose an action
						if (waitingForUser) {
							if (currentPlayer == userPlayer && !userBet && !handJustFolded) {
								if (buttonHeight == 0) {
									SetButtons();

									if (Config.USE_POINTER)
										selectedButton = -1;
									else
										selectedButton = 1;
								}
								if (buttonHeight < 4)
									buttonHeight++;
								// display betting options
								return;
							}
							// After the human chooses, the buttons slide back out one step per
							// frame, and waitingForUser clears once they are fully hidden.
							if (currentPlayer == userPlayer && (userBet || handJustFolded)) {
								// user already chose action wait for animation to finish
								po_player[currentPlayer].DoTap(false);
								buttonHeight--;
								if (buttonHeight <= 0) {
									waitingForUser = false;
									userBet = false;
								}
								if (userBet) return;
							}
						}
						// player did action wait for animation to finish and move on
						if (startHandAnim) {
							if (po_player[currentPlayer].playerAnimating) {
								return;
							}
							startHandAnim = false;
							PlayHandAnimation(currentPlayer);
						}
						// do action based on choice
						if (po_player[currentPlayer].playerRoundState == 151 && handJustFolded && !waitingForUser) {
							if ((gTablePlayers == 5) ? DoFolding(currentPlayer) : DoFolding(currentPlayer)) {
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

								if (currentPlayer != bettingEndPlayer) {
									int nextPlayer = GetNextBettingPlayer(currentPlayer);
									// If the next betting seat is the closing seat and owes
									// nothing, active players minus those in state 154 are
									// counted; fewer than two players still able to act ends the
									// round.
									if (nextPlayer == bettingEndPlayer && !po_player[nextPlayer].isActionPending) {
										SetActivePlayersAndPot();

										for (int i = 0; i < 8; i++) {
											if (po_player[i].playerRoundState == 154)
												activePlayers--;
										}

										if (activePlayers < 2) {
											SetPotAmounts();
											InitializeFlop();
										}
									}
								}

								// Any seat that is not in state 154 counts as able to bet here;
								// with fewer than two left, noBettingPlayers makes the later card
								// openings skip betting.
								if (currentPlayer == bettingEndPlayer) {
									SetActivePlayersAndPot();

									for (int i = 0; i < 8; i++) {
										if (po_player[i].playerRoundState == 154)
											activePlayers--;
									}
									SetBettingPlayers();
									if (bettingPlayers < 2)
										noBettingPlayers = true;

									InitializeFlop();
								}

								if ((currentPlayer == userPlayer || _gameState == 205) && !skipRound) {
									UpdateAIData();
								}

								SetWinAmount(currentPlayer);

								// Advances only while still betting, because InitializeFlop may
								// already have moved the table to another phase.
								if (_gameState == 203)
									currentPlayer = GetNextBettingPlayer(currentPlayer);

								madeDecision = false;
								startWait = false;
								return;
							}
						}
						else {
							// Hand animation 402 finishes without moving chips; it only clears the
							// pending flag and checks whether this seat closes the round.
							if (po_player[currentPlayer].handAnimState == 402 && (po_player[currentPlayer].doneAction || skipRound)) {
								po_player[currentPlayer].betColor = 250;

								// done action - unmark
								po_player[currentPlayer].isActionPending = false;
								po_player[currentPlayer].doneAction = false;
								// clear state
								if (po_player[currentPlayer].handAnimState == 402) {
									po_player[currentPlayer].handAnimState = 400;
								}
								if (currentPlayer == bettingEndPlayer) {
									SetWinAmount(currentPlayer);
									SetActivePlayersAndPot();
									for (int i = 0; i < 8; i++) {
										if (po_player[i].playerRoundState == 154)
											activePlayers--;
									}
									SetBettingPlayers();
									if (bettingPlayers < 2)
										noBettingPlayers = true;

									InitializeFlop();
								}

								if (currentPlayer == userPlayer || _gameState == 205) {
									UpdateAIData();
								}

								if (_gameState == 203)
									currentPlayer = GetNextBettingPlayer(currentPlayer);

								madeDecision = false;
								startWait = false;
								return;
							}

							// Chip action: the animation trigger starts the chip move, and the bet
							// is applied only after MoveChips reports done.
							if (po_player[currentPlayer].handAnimState == 401)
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

									for (int i = 0; i < townData[town][2]; i++)
									{
										houseSelected[i] = false;
									}

									// A raise flags a zero-strength hand as bluffing, recolours
									// other non-285 bets to 215, counts the raise and makes every
									// other active seat not in state 154, 151 or 153 act again.
									if (betRaised) {
										// this player is bluffing
										if (po_player[currentPlayer].bestHand == 0)
										{
											po_player[currentPlayer].isBluffing = true;
										}

										for (int iPlayer = 0; iPlayer < 8; ++iPlayer)
										{
											if (po_player[iPlayer].betColor != 285 && iPlayer != currentPlayer)
												po_player[iPlayer].betColor = 215;
										}
										playerRaisedCount++;
										po_player[currentPlayer].timesRaised++;
										if (raiseAmount > 0)
										{
											highestBetBy = currentPlayer;
											if (highestBetAmount < raiseAmount)
												highestBetAmount = raiseAmount;
										}
										for (int i = 0; i < 8; i++) {
											if ((po_player[i].isActivePlayer) &&
												(po_player[i].playerRoundState != 154 && po_player[i].playerRoundState != 151 && po_player[i].playerRoundState != 153 &&
												(i != currentPlayer))
												) {
												po_player[i].isActionPending = true;
											}
										}
										if (raiseAmount > houseBettingAmount)
											po_player[currentPlayer].hasBetChips = true;
									} else
									{
										po_player[currentPlayer].hasBetChips = true;
									}

									// currentBettingAmount grows by the raise when someone has
									// already bet, otherwise the raise becomes the bet: 100 with a
									// raise of 50 becomes 150.
									if (betRaised && hasPlayerBet) {
										currentBettingAmount += raiseAmount;
									} else if (betRaised)
										currentBettingAmount = raiseAmount;
									betRaised = false;

									// The first bet of a round moves the closing seat to the
									// betting seat just before this bettor, so everyone else gets
									// one turn.
									if (!hasPlayerBet)
									{
										for (int i = 0; i < 8; i++) {
											if (po_player[i].betColor != 285
													&& (i != currentPlayer))
											{
												po_player[i].betColor = 215;
											}
										}
										bettingEndPlayer = GetPreviousBettingPlayer(currentPlayer);
										hasPlayerBet = true;
									}
									po_player[currentPlayer].ownHouseBetAmount += houseBettingAmount;
									// Short stack: all remaining chips plus any house amount go
									// in, and the seat is set to round state 154 with no chips
									// left.
									if (po_player[currentPlayer].notEnoughChips) {
										po_player[currentPlayer].roundBetChips += (po_player[currentPlayer].playerChips) + houseBettingAmount;
										po_player[currentPlayer].SetDisplayChips(po_player[currentPlayer].roundBetChips);
										if (po_player[currentPlayer].roundBetChips > roundBetMoney)
											roundBetMoney = po_player[currentPlayer].roundBetChips;

										userBettingAmount = currentBettingAmount - po_player[userPlayer].lastBetAmount;

										po_player[currentPlayer].playerChips = 0;
										po_player[currentPlayer].playerRoundState = 154;
										po_player[currentPlayer].betColor = 285;
									} else
									{
										po_player[currentPlayer].betColor = 250;
										// Normal call or raise pays only the difference from this
										// seat's last bet: current 150 and last 100 add 50 to the
										// round bet and take 50 minus houseBettingAmount from
										// chips.
										po_player[currentPlayer].roundBetChips += (currentBettingAmount - po_player[currentPlayer].lastBetAmount);
										po_player[currentPlayer].SetDisplayChips(po_player[currentPlayer].roundBetChips);
										roundBetMoney = po_player[currentPlayer].roundBetChips;

										userBettingAmount = currentBettingAmount - po_player[userPlayer].lastBetAmount;
										po_player[currentPlayer].playerChips = po_player[currentPlayer].playerChips - ((currentBettingAmount - po_player[currentPlayer].lastBetAmount) - houseBettingAmount);
										houseBettingAmount = 0;
										po_player[currentPlayer].lastBetAmount = currentBettingAmount;
									}
									// A stack pushed below zero is treated like the short-stack
									// case: clamped to 0 and set to round state 154.
									if (po_player[currentPlayer].playerChips < 0) {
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
									// The closing seat ends the round, and so does a table where
									// nobody can bet any more.
									if (currentPlayer == bettingEndPlayer)
									{
										SetActivePlayersAndPot();

										for (int i = 0; i < 8; i++) {
											if (po_player[i].playerRoundState == 154)
												activePlayers--;
										}
										SetBettingPlayers();
										if (bettingPlayers < 2)
											noBettingPlayers = true;
										InitializeFlop();
									}
									else if (bettingPlayers == 0)
									{
										InitializeFlop();
									}

									if (currentPlayer == userPlayer || _gameState == 205) {
										UpdateAIData();
									}
									if (_gameState == 203)
										currentPlayer = GetNextBettingPlayer(currentPlayer);

									madeDecision = false;
									startWait = false;
									// Half-second pause before the next seat acts, handled by the
									// waitTimer branch at the top.
									waitTimer = 500;
									return;
								}
							}
						}
					}
				}
				// Reveal step: after a 10-frame pause, the current seat either shows its cards or
				// folds; both paths call InitializeShowdown when done.
				if (_gameState == 211) {
					if (showdownWait) {
						showdownWaitCount++;
						if (showdownWaitCount == 10) {
							showdownWaitCount = 0;
							showdownWait = false;
						}
						return;
					}
					// show players cards
					if (po_player[currentPlayer].showCards && po_player[currentPlayer].handAnimState != 405) {
						po_player[currentPlayer].cardFaceUp = false;
						po_player[currentPlayer].handAnimState = 405;
						if (!skipRound) {
							PlayHandAnimation(currentPlayer);
						}
						else
							po_player[currentPlayer].doneAction = true;
					}
					else if (!po_player[currentPlayer].showCards && po_player[currentPlayer].handAnimState != 405)
					{
						if (po_player[currentPlayer].playerRoundState != 151 && po_player[currentPlayer].playerRoundState != 153) {
							po_player[currentPlayer].playerRoundState = 151;
							po_player[currentPlayer].handAnimState = 403;
							PlayHandAnimation(currentPlayer);
						}
						// DoFolding runs every frame until it reports done, and only then does the
						// showdown move on.
						if (DoFolding(currentPlayer))
						{
							po_player[currentPlayer].handAnimState = 400;
							InitializeShowdown();
						}
					}

					if (po_player[currentPlayer].handAnimState == 405 && po_player[currentPlayer].doneAction) {
						showPlayerCards(currentPlayer);
						po_player[currentPlayer].handAnimState = 400;
						InitializeShowdown();
					}
				}
				if (_gameState == 204) {
					if (!openingCards) {
						// Starts the move for the next community card; with skipRound set the move
						// is not started, and the card is revealed when MoveCards next reports
						// done.
						switch (cardOpen) {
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
						openingCards = true;
					}
					// animate card opening
					else if (openingCards && MoveCards()) {
						// The first two flop cards only advance cardOpen; the third, fourth and
						// fifth refresh hand results and either start betting or continue through
						// InitializeFlop when noBettingPlayers is set.
						switch (cardOpen) {
							case 1:
								flopVisible[0] = true;
								cardOpen++;
								// move on to next card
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
								if (!noBettingPlayers) {
									InitializeBetting();
									break;
								}
								InitializeFlop();
								break;
							case 4:
								flopVisible[3] = true;
								SetBettingPlayers();
								UpdateHandResultsArray();
								if (bettingPlayers > 1)
								{
									GetCurrentWinnerList();
								}
								if (!noBettingPlayers) {
									InitializeBetting();
									break;
								}
								InitializeFlop();
								break;
							case 5:
								flopVisible[4] = true;
								SetBettingPlayers();
								UpdateHandResultsArray();
								if (bettingPlayers > 1)
								{
									GetCurrentWinnerList();
								}
								if (!noBettingPlayers) {
									InitializeBetting();
									break;
								}
								InitializeFlop();
								break;
							default:
								break;
						}
					}
				}
				// Showdown setup runs once per hand, guarded by winnerDecided: it decides the
				// winner, then starts revealing from the small blind seat or the next seat if that
				// one has folded.
				if (_gameState == 205) {
					if (!winnerDecided)
					{
						UpdateHandResultsArray();
						SetPotAmounts();
						// get the winning hand
						SetActivePlayersAndPot();
						DecideWinner();
						winnerDecided = true;
						currentPlayer = playerSmallBlind;

						if (!po_player[currentPlayer].isActivePlayer || po_player[currentPlayer].playerRoundState == 151 || po_player[currentPlayer].playerRoundState == 153)
							currentPlayer = GetNextPlayer(currentPlayer);
						SetBettingPlayers();
						bettingEndPlayer = GetPreviousPlayer(currentPlayer);
						// If several players remain but none can bet and all cards are open, the
						// reveal is skipped and the pot goes straight to the chip slide.
						if (bettingPlayers <= 1 && activePlayers > 1 && cardAllOpened)
						{
							chipSlide = 0;
							_gameState = 206;
							return;
						}
						// When only the user remains, a bluff medal unlocks if the user is
						// bluffing with bestHand 0 while any other active seat has bestHand above
						// 0.
						if (activePlayers == 1 && currentPlayer == userPlayer)
						{
							if (po_player[userPlayer].isBluffing && po_player[userPlayer].bestHand == 0)
							{
								for (int iP = 0; iP < 8; iP++)
								{
									if (po_player[iP].isActivePlayer && po_player[iP].bestHand > 0)
									{
										iAux = 1;
										break;
									}
								}
								if (!playerstat_medalsUnlocked[15] && iAux != 0)
								{
									gMedalsUnlocked[15] = 1;
									playerstat_medalsUnlocked[15] = true;
									showMedalPopup = true;
									playerstat_hasMedalJustUnloacked = true;
								}
								return;
							}
							return;
						}
						// open the cards if have not folded
						po_player[currentPlayer].showCards = true;
						showdownWait = true;
						showdownWaitCount = 0;
					}

					if (skipRound) {
					}
					// Pauses 10 frames before each reveal so the change of card side can be seen.
					if (showdownWait) {
						showdownWaitCount++;
						if (showdownWaitCount == 10) {
							showdownWaitCount = 0;
							showdownWait = false;
						}
						return;
					}
					// show players cards
					if (po_player[currentPlayer].showCards && po_player[currentPlayer].handAnimState != 405) {
						po_player[currentPlayer].handAnimState = 405;
						PlayHandAnimation(currentPlayer);
					}
					else if (!po_player[currentPlayer].showCards && po_player[currentPlayer].handAnimState != 405)
					{
						if (po_player[currentPlayer].playerRoundState != 151 && po_player[currentPlayer].playerRoundState != 153) {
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

					if (po_player[currentPlayer].handAnimState == 405 && po_player[currentPlayer].doneAction) {
						showPlayerCards(currentPlayer);
						po_player[currentPlayer].handAnimState = 400;
						InitializeShowdown();
					}
				}
				// Slides every active seat's chips to the pot; the step rounds elapsed time to a
				// multiple of 16, so 33 ms gives (41 & 0xf0) = 32 units, until chipSlide caps at
				// 256.
				if (_gameState == 206) {
					boolean sliding;
					// move chips to the pot
					if (chipSlide < 256)
					{
						chipSlide = ((App.time_taken + 8) & 0xf0) + chipSlide;
						if (chipSlide >= 256) {
							chipSlide = 256;
						}
						for (int i = 0; i < 8; i++) {
							if (po_player[i].isActivePlayer) {
								po_player[i].setPotPosition(chipSlide, false);
							}
						}
						sliding = true;
					}
					else {
						sliding = false;
					}
					// fill the chips of all players in the split
					if (mainSplitCount != 1 && mainSplitCount > 1)
					{
						for (int i = 0; i < gTablePlayers; i++)
							for (int iWinnerArray = 0; iWinnerArray < mainSplitCount; iWinnerArray++)
							{
								for (int p = 0; p < splitPlayerCount[iWinnerArray]; p++) {
									if (i == splitPotPlayerArray[iWinnerArray][p]) {
										po_player[i].playerChipsVisible[iWinnerArray] = true;
									}
								}
							}
					}
					// Payout runs once, after the slide ends: chip displays are cleared, then each
					// split's amount is shared among the winners entitled to it.
					if (!sliding) {
						for (int i = 0; i < 8; i++)
						{
							po_player[i].hasBetChips = false;
							for (int j = 0; j < gTablePlayers; j++) {
								po_player[i].playerChipsVisible[j] = false;
							}
						}
						currentSplit = 0;

						boolean[][] hasPlayerWon = new boolean[8][];
						for (int i = 0; i < 8; i++)
							hasPlayerWon[i] = new boolean[8];
						if (mainSplitCount == 0) { // split never happened
							po_player[roundWinner[0]].playerChips += roundTotalPot;
							mainSplitCount = 1;
						}

						// Works on a copy so each split can be zeroed as it is paid, while
						// splitAmounts stays intact for the chip layout in state 207.
						int[] splitAmountsUpdate = new int[8];
						for (int i = 0; i < 8; i++)
							splitAmountsUpdate[i] = splitAmounts[i];

						// Walks rank groups from best to worst; a winner in a split also wins
						// every cheaper split down to currentSplit that is still unpaid, and
						// tempSplit records the highest split reached.
						for (int porder = 0; porder < 15; porder++) {
							// track which split you are on
							int tempSplit = currentSplit;
							for (int numC = 0; numC < winnersCount[porder]; numC++) {
								for (int numS = mainSplitCount - 1; numS >= currentSplit; numS--) {
									for (int j = 0; j < splitPlayerCount[numS]; j++) {
										// same player inside the split array as the one that won this hand, split not cleared yet
										if (winnerList.winner_array[porder][numC] == splitPotPlayerArray[numS][j] && splitAmountsUpdate[numS] != 0) {
											for (int splitIndx = numS; splitIndx >= currentSplit; splitIndx--) {
												if (numS > tempSplit) tempSplit = numS;
												if (splitAmountsUpdate[splitIndx] != 0) {
													// has won the split in this index
													hasPlayerWon[splitIndx][splitPotPlayerArray[numS][j]] = true;
												}
											}
										}
									}
								}
							}

							currentSplit = tempSplit;
							// Chip counts are recorded before splitting so the amount each seat
							// gains in this rank group can be measured afterwards.
							int[] tempPotReturnArray = new int[8];
							for (int p = 0; p < 8; p++)
							{
								if (po_player[p].isActivePlayer) {
									tempPotReturnArray[p] = po_player[p].playerChips;
								}
							}
							// starting from the highest pot - dealing the biggest win till cheapest one
							for (int k = currentSplit; k >= 0; k--) {
								for (int i = 0; i < 8; i++)
									tieWinningPlayers[i] = -1;

								int counter = 0;
								for (int d = 0; d < 8; d++) {
									// this player won this split in this hand
									if (hasPlayerWon[k][d]) {
										tieWinningPlayers[counter] = d;
										counter++;
									}
								}
								SplitChipsEqually(splitAmountsUpdate[k], counter);
								splitAmountsUpdate[k] = 0;
							}

							// amountWonInRound adds the chips gained in this group;
							// totalAmountWonInRound keeps a copy for the win animation and
							// display.
							for (int p = 0; p < 8; p++)
							{
								if (po_player[p].isActivePlayer) {
									po_player[p].amountWonInRound = po_player[p].amountWonInRound + (po_player[p].playerChips - tempPotReturnArray[p]);
								}
								po_player[p].totalAmountWonInRound = po_player[p].amountWonInRound;
							}
						}

						// House bets in game type 551: finds the best rank group holding the house
						// owner, or the last split's last winner if none, then gives the house to
						// the first winner scanned from that group toward better ranks whose
						// winnings cover its value.
						if (gGameType == 551) {
							for (int hHouse = 0; hHouse < houseBetCount; hHouse++) {
								int porder = 0;
								int winnerPos = -1;
								int newCurrentWinnerArray = -1;

								// search for the top hand the house owner is in
								while (porder < 15) {
									int w = 0;
									while (true) {
										if (w >= winnersCount[porder]) {
											w = winnerPos;
											break;
										}
										if (houseOwners[housesBet[hHouse]] == winnerList.winner_array[porder][w]) {
											newCurrentWinnerArray = porder;
											break;
										}
										w++;
									}
									if (newCurrentWinnerArray != -1) {
										winnerPos = w;
										break;
									}
									porder++;
									winnerPos = w;
								}
								if (newCurrentWinnerArray == -1) {
									newCurrentWinnerArray = mainSplitCount - 1;
									winnerPos = winnersCount[mainSplitCount - 1] - 1;
								}
								if (newCurrentWinnerArray != -1) {
									// gives the house to the next owner who can pay for it
									boolean bonusFound = false;
									for (; newCurrentWinnerArray >= 0; newCurrentWinnerArray--)
									{
										for (int w = winnerPos; w >= 0; w--)
										{
											if (po_player[winnerList.winner_array[newCurrentWinnerArray][w]].amountWonInRound >= houseBetValues[houseOwners[housesBet[hHouse]]][housesBet[hHouse]])
											{
												// The new owner pays the house value out of this
												// round's winnings before those winnings are added
												// to chips below.
												po_player[winnerList.winner_array[newCurrentWinnerArray][w]].amountWonInRound -= houseBetValues[houseOwners[housesBet[hHouse]]][housesBet[hHouse]];
												houseOwners[housesBet[hHouse]] = winnerList.winner_array[newCurrentWinnerArray][w];
												bonusFound = true;
												break;
											}
										}
										if (bonusFound)
											break;
									}
								}
							}
						}
						// Winnings are credited to chips, and only seats that gained something get
						// visible chips placed at pot position 32.
						for (int p = 0; p < 8; p++)
						{
							if (po_player[p].isActivePlayer) {
								po_player[p].playerChips = po_player[p].playerChips + po_player[p].amountWonInRound;
								if (po_player[p].amountWonInRound > 0)
								{
									po_player[p].hasBetChips = true;
									po_player[p].SetDisplayChips(po_player[p].amountWonInRound);
									po_player[p].setPotPosition(32, true);
								}
							}
						}

						// Status sign 2 appears when the actual winner differs from the expected
						// top winner, that expected player has not folded, all five cards are open
						// and more than one player is active.
						if (winnerList.winner_array[0][0] != shouldBeWinnerList.winner_array[0][0] &&
								(po_player[shouldBeWinnerList.winner_array[0][0]].playerRoundState != 151 &&
								po_player[shouldBeWinnerList.winner_array[0][0]].playerRoundState != 153) &&
								tableState == 304 && activePlayers > 1) {
							po_player[winnerList.winner_array[0][0]].ShowStatusSign(2);
						}

						int[] players = new int[8];
						int pl = 0;
						for (int i = 0; i < 8; i++)
						{
							if (po_player[i].isActivePlayer) {
								players[pl] = i;
								pl++;
							}
						}
						// Recomputes the expected winners from all active seats for the next
						// payout's comparison.
						shouldBeWinnerList = getWinnersArray(pl, players);

						if (po_player[winnerList.winner_array[0][0]].showCards) {
						}

						// A human win unlocks medal 14 when two or more other active seats are
						// left with no chips, or medal 13 when exactly one is.
						if (winnerList.winner_array[0][0] == userPlayer && !gIsQuickPoker) {
							int count = 0;
							for (int player = 0; player < 8; player++) {
								if (po_player[player].isActivePlayer && po_player[player].playerChips <= 0 && player != userPlayer) {
									count++;
								}
							}
							if (count >= 2 && !playerstat_medalsUnlocked[14]) {
								gMedalsUnlocked[14] = 1;
								playerstat_medalsUnlocked[14] = true;
								showMedalPopup = true;
								playerstat_hasMedalJustUnloacked = true;
							} else if (count == 1 && !playerstat_medalsUnlocked[13]) {
								gMedalsUnlocked[13] = 1;
								playerstat_medalsUnlocked[13] = true;
								showMedalPopup = true;
								playerstat_hasMedalJustUnloacked = true;
							}
						}

						// Plays a win animation only for winners in the current rank group whose
						// total winnings exceed their own round bet.
						for (int nWinners = 0; nWinners < winnersCount[currentWinnerArray]; nWinners++) {
							int winner = winnerList.winner_array[currentWinnerArray][nWinners];
							if (po_player[winner].totalAmountWonInRound > po_player[winner].roundBetChips) // previous amount won
							{
								po_player[winner].handAnimState = 406;
								PlayHandAnimation(winner);
							}
						}

						currentSplit = 0;
						_gameState = 207;
					}
				}
				// Lays out the current rank group's winnings: each winner's chips show in every
				// unpaid split from their own split down to currentSplit, and currentSplit rises
				// to the highest split reached.
				if (_gameState == 207) {
					SetActivePlayersAndPot();
					if (activePlayers > 1 || skipRound && mainSplitCount == 1 && activePlayers > 1) {
						DisplayWinningCards();
					}

					int origSplitNum = currentSplit;
					for (int i = 0; i < winnersCount[currentWinnerArray]; i++) {
						// from most expensive split to cheapest
						for (int j = mainSplitCount - 1; j >= currentSplit; j--) {
							for (int c = 0; c < splitPlayerCount[j]; c++) {
								if (winnerList.winner_array[currentWinnerArray][i] == splitPotPlayerArray[j][c] && splitAmounts[j] != 0) {
									for (int iSplitAmount = j; iSplitAmount >= currentSplit; iSplitAmount--) {
										if (j > origSplitNum)
											origSplitNum = j;

										if (splitAmounts[iSplitAmount] != 0) {
											// assign this part of pot to this player
											chipWinner = splitPotPlayerArray[j][c];
											po_player[chipWinner].SetDisplayChips(po_player[chipWinner].totalAmountWonInRound);
											po_player[splitPotPlayerArray[j][c]].playerChipsVisible[iSplitAmount] = true;
										}
									}
								}
							}
						}
					}
					currentSplit = origSplitNum;

					for (int porder = currentWinnerArray + 1; porder < 8; porder++) {
						for (int nWinners = 0; nWinners < winnersCount[porder]; nWinners++) {
							for (int j = mainSplitCount - 1; j >= currentSplit; j--) {
								for (int c = 0; c < splitPlayerCount[j]; c++) {
									if (winnerList.winner_array[porder][nWinners] == splitPotPlayerArray[j][c] && splitAmounts[j] != 0) {
										for (int iSplitAmount = j; iSplitAmount > currentSplit; iSplitAmount--) {
											if (splitAmounts[iSplitAmount] != 0) {
											}
										}
									}
								}
							}
						}
					}

					waitCount = 0;
					chipSlide = 16;
					_gameState = 208;
				}
				// Holds the layout for 1500 ms, slides the chips to the winners the same way as
				// state 206, then zeroes the splits just shown.
				if (_gameState == 208) {
					if (waitCount < 1500) {
						waitCount += App.time_taken;
						return;
					}
					// move chips to winner
					if (chipSlide < 256) {
						chipSlide = ((App.time_taken + 8) & 0xf0) + chipSlide;
						if (chipSlide >= 256) {
							chipSlide = 256;
						}
						for (int split = 0; split < mainSplitCount; split++) {
							for (int i = 0; i < 8; i++) {
								if (po_player[i].isActivePlayer && po_player[i].playerChipsVisible[split]) {
									po_player[i].setPotPosition(chipSlide, true);
								}
							}
						}
						return;
					}
					for (int splitIndex = currentSplit; splitIndex >= 0; splitIndex--) {
						for (int i = 0; i < 8; i++)
							tieWinningPlayers[i] = -1;
						int counter = 0;
						for (int i = 0; i < 8; i++) {
							if (po_player[i].hasBetChips) {
								tieWinningPlayers[counter] = i;
								counter++;
							}
						}
						splitAmounts[splitIndex] = 0;
					}
					// All splits are paid once currentSplit reaches the last one; otherwise the
					// next rank group is animated and state 207 repeats for it.
					if (currentSplit >= mainSplitCount - 1) {
						for (int split = 0; split < mainSplitCount; split++) {
							if (splitAmounts[split] == 0) {
							}
							for (int i = 0; i < 8; i++) {
							}
						}
						for (int i = 0; i < 8; i++) {
							for (int j = 0; j < 8; j++) {
							}
						}
						// A seat with no chips gets status sign 6; if that seat is the human, the
						// game ends.
						for (int i = 0; i < 8; i++) {
							if (po_player[i].playerChips == 0) {
								po_player[i].ShowStatusSign(6);
								if (i == userPlayer) {
									Snd.PlaySFX(7);
									EndGame();
								}
							}
						}
						SetAllPlayerKeys();
						SetActivePlayersAndPot();
						_gameState = 209;
					} else {
						for (int split = 0; split < mainSplitCount; split++) {
							if (splitAmounts[split] == 0) {
							}
							for (int i = 0; i < 8; i++) {
							}
						}
						currentWinnerArray++;
						for (int nWinners = 0; nWinners < winnersCount[currentWinnerArray]; nWinners++) {
							int winner = winnerList.winner_array[currentWinnerArray][nWinners];
							if (po_player[winner].totalAmountWonInRound > po_player[winner].roundBetChips)
							{
								po_player[winner].handAnimState = 406;
								PlayHandAnimation(winner);
							}
						}
						_gameState = 207;
					}
				}
				// Folds active seats one per completed DoFolding, counting activePlayers down; at
				// 0 the table moves to the reset step, arming the card collection when community
				// cards were opened.
				if (_gameState == 209) {
					showWinningCards = false;
					if (activePlayers == 0)
					{
						if (tableState > 301)
						{
							isReachingOut = true;
							isCollecting = false;
							isComingBack = false;
						}
						for (; iAux < 15; iAux++) {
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

					// With one player left the count drops to 0 and the seat stays; with more, the
					// count drops and the next seat folds.
					if (activePlayers > 0 && DoFolding(currentPlayer)) {
						if (activePlayers == 1)
							activePlayers--;
						if (activePlayers > 1) {
							activePlayers--;
							currentPlayer = GetNextPlayer(currentPlayer);
						}
					}
				}
				// When any community card was opened, DealerResetAllCards is called each frame
				// until it reports done, then InitializeLevel starts the next hand; with none
				// opened the level starts at once.
				if (_gameState == 210) {
					if (tableState == 302 || tableState == 303 || tableState != 304) {
					}
					if (isReachingOut) {
						isReachingOut = false;
						isCollecting = false;
					}
					if (isCollecting) {
						isCollecting = false;
						isComingBack = true;
					}
					if (tableState == 304) {
						isCollecting = true;
						isCollecting = false;
						isComingBack = true;
						iAux = DealerResetAllCards() ? 1 : 0;
					} else if (tableState == 303) {
						isCollecting = true;
						isCollecting = false;
						isComingBack = true;
						iAux = DealerResetAllCards() ? 1 : 0;
					} else if (tableState == 302) {
						isCollecting = true;
						isCollecting = false;
						isComingBack = true;
						iAux = DealerResetAllCards() ? 1 : 0;
					} else {
						InitializeLevel();
					}
					if (isComingBack && iAux != 0) {
						InitializeLevel();
					}
				}
			}
		}
	}
}
