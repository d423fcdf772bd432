/*
 * Runs one frame of a poker table with eight seats, taking each hand through moving the dealer
 * button, posting blinds, dealing, betting rounds, opening board cards, showdown, sharing the pot
 * and collecting the cards. Update is called once per frame. It first updates every active player
 * and the scroll. Then any popup, pause timer, medal screen, win screen or player-loading screen
 * takes the frame, and only when none of them applies do end-of-game checks, input and the
 * _gameState stages run. Each stage waits on player animations or on chip and card moves before it
 * moves on, so most fields carry flags and counters from one frame to the next. The stage blocks
 * are tested one after another rather than as alternatives, so a stage that sets the next state
 * lets that stage start in the same frame.
 */
package c2ma.android.GovernorOfPoker.wsvga1;

/**
 * Holds the table's state between frames; nearly every field below is read or changed by Update as
 * a hand moves forward.
 */
public class Table extends Globals
{
		/**
		 * Stage of the current hand: 200 moves the dealer button, 201 posts blinds, 202 deals, 203
		 * runs a betting round, 204 opens board cards, 205 decides the winner, 206 to 208 collect
		 * and pay chips, 209 folds cards away, 210 collects them and 211 shows or folds hands; -1,
		 * set after EndGame, matches no stage.
		 */
		private int _gameState;
		/**
		 * Together with resultShown, the values 103 and 105 send Update down the end-of-game path.
		 */
		private int _screenMode;
		private int activePlayers;
		/**
		 * When set, the next Update rebuilds the table with initializeTable and InitializeLevel
		 * once and then clears it.
		 */
		private boolean bInitAfterLoad;
		/**
		 * True while a pointer press that began on the raise bar is still held, so the bar keeps
		 * following the pointer.
		 */
		private boolean bRaiseBarGrabbed;
		private boolean betRaised;
		/**
		 * Seat whose settled action closes the betting round; a first bet moves it to the betting
		 * seat before the opener, and a short big blind moves it to the betting seat before the
		 * big blind.
		 */
		private int bettingEndPlayer;
		private int bettingPlayers;
		private int bigBlindAmount;
		private int botStripY;
		/**
		 * How far the user's action buttons have slid open, from 0 (closed) to 4 (fully open); the
		 * buttons and raise bar only take input at 4.
		 */
		private int buttonHeight;
		private boolean cardAllOpened;
		private boolean cardAnimating;
		private int cardOpen;
		/**
		 * Progress of a chip slide, passed to setPotPosition and stopped at 256; it starts at 0 in
		 * stage 206 and at 16 in stage 208 and grows in multiples of 16.
		 */
		private int chipSlide;
		private int chipWinner;
		/**
		 * Decision read after MakeDecision; 403 changes the chance of an AI pause, and 404 and 401
		 * choose the hand animation that follows a pause.
		 */
		private int currentAction;
		/**
		 * Amount each seat must have put in this round to call; the blinds set it, a raise on an
		 * existing bet adds to it and a first bet replaces it.
		 */
		private int currentBettingAmount;
		/**
		 * Index of the hole card being dealt: 0 during the first pass round the table, 1 during
		 * the second.
		 */
		private int currentCard;
		private int currentPlayer;
		private int currentSplit;
		/**
		 * Rank in winnerList whose payout is being shown; stages 207 and 208 step it up one rank
		 * at a time.
		 */
		private int currentWinnerArray;
		/**
		 * Cards dealt in the current pass; the pass ends when it equals activePlayers.
		 */
		private int dealCount;
		private boolean doEndGame;
		private boolean doneTurn;
		private boolean gameStarted;
		private boolean handJustFolded;
		private boolean hasPlayerBet;
		private int highestBetAmount;
		private int highestBetBy;
		private int houseBetCount;		// # of house cards bet in a round
		// Amount of house value added to the current bet
		private int houseBettingAmount;
		private boolean isCollecting;
		private boolean isComingBack;
		private boolean isReachingOut;
		private boolean isStartButtonMove;
		private boolean istableButtonMoving;
		private boolean istableButtonSet;
		private boolean madeDecision;
		/**
		 * Number of split pots; 0 means the whole pot goes to roundWinner[0], after which it is
		 * set to 1 so the rest of the payout treats it as one split.
		 */
		private int mainSplitCount;
		private boolean medalScreenActive;
		private boolean menuPressed;
		private boolean noBettingPlayers;
		private boolean openingCards;
		private int playerBigBlind;
		private int playerRaisedCount;
		private int playerSmallBlind;
		private int previousBigBlind;
		private int previousDealer;
		private int previousSmallBlind;
		private int raiseAmount;		// used to determine highest raise amt
		private boolean raiseBarInactive;
		/**
		 * Raise bar position, compared with a pointer position clamped to 0..32 and moved one step
		 * at a time through AdjustRaiseBar.
		 */
		private int raiseLevel;
		private int raiseW;
		private int raiseX;
		private boolean resultShown;
		/**
		 * Latest or largest contribution to the round: the blinds set it, a covered bet overwrites
		 * it, and an all-in only raises it.
		 */
		private int roundBetMoney;
		private int roundTotalPot;
		/**
		 * Index into choiceButtons of the highlighted action; in pointer mode -1 means no button
		 * is pressed, and key mode keeps it between 0 and 2.
		 */
		private int selectedButton;
		/**
		 * Ranking of the active seats by hand alone; stage 206 compares its top seat with
		 * winnerList before rebuilding it.
		 */
		private WinList shouldBeWinnerList;
		private boolean showMedalPopup;
		private boolean showMovingPlayers;
		private boolean showWinScreen;
		private boolean showWinningCards;
		private boolean showdownWait;
		/**
		 * Counts frames, not milliseconds, of the pause before a seat's cards are shown; the pause
		 * ends at 10.
		 */
		private int showdownWaitCount;
		/**
		 * When set, AI pauses end at once, board card moves are not started and revealed hands are
		 * marked done without playing the animation.
		 */
		private boolean skipRound;
		private int smallBlindAmount;
		private boolean startHandAnim;
		/**
		 * True during an AI seat's thinking pause, which ends after 1500 ms of waitCount.
		 */
		private boolean startWait;
		/**
		 * Board progress: set to 302 when the first board card starts to open, 303 at the fourth
		 * and 304 at the fifth; stages 209 and 210 use it to decide whether the dealer must
		 * collect cards.
		 */
		private int tableState;
		private int topEdge;
		private int topStripX;
		private int town;
		private boolean userBet;
		// Amount the user needs to bet compared to the current call
		private int userBettingAmount;
		private int userPlayer;
		/**
		 * Millisecond counter shared by the win screen, the player-loading screen, the AI pause
		 * and the wait at the start of stage 208.
		 */
		private int waitCount;
		/**
		 * Milliseconds of pause left; while it is positive and no popup is open, Update only runs
		 * player updates and scrolling and counts it down. Each settled bet sets it to 500.
		 */
		private int waitTimer;
		private boolean waitingForUser;
		private boolean winnerDecided;
		/**
		 * winner_array[rank][i] lists seats by final rank, with winnersCount[rank] seats at each
		 * rank; rank 0 is paid first.
		 */
		private WinList winnerList;
		private int[] choiceButtons;
		private int[] winnersCount;
		private int[] roundWinner;
		/**
		 * splitPotPlayerArray[k] lists the splitPlayerCount[k] seats with a stake in split pot k,
		 * and splitAmounts[k] holds its chips until that split is paid and zeroed.
		 */
		private int[] splitPlayerCount;
		private int[] splitAmounts;
		private int[][] splitPotPlayerArray;
		/**
		 * Seats sharing the split being paid, filled from index 0 and padded with -1, ahead of
		 * each SplitChipsEqually call.
		 */
		private int[] tieWinningPlayers;
		private boolean[] houseSelected;
		/**
		 * houseBetValues[owner][house] is the value of a bet house, housesBet holds the
		 * houseBetCount houses bet this hand, and houseOwners maps each house to the seat that
		 * owns it.
		 */
		private int[][] houseBetValues;
		private int[] housesBet;
		private int[] houseOwners;
		/**
		 * One flag per board card, 0 to 4, set when that card's opening move ends.
		 */
		private boolean[] flopVisible;

		/**
		 * Moves the table on by one frame. Player updates and scrolling always run; after that the
		 * first of popup, pause timer, medal screen, win screen or player-loading screen that
		 * applies takes the frame, and only when none does are the end-of-game checks, input and
		 * stage blocks handled.
		 */
		public final void Update()
		{
				// The rebuild runs first so that this frame's player updates and stages already
				// see the reinitialised table.
				if (bInitAfterLoad)
				{
						initializeTable();
						InitializeLevel();
						bInitAfterLoad = false;
				}

				// Update each of the players (will control their own animation)
				for (int loop = 0; loop < 8; loop++)
				{
						if (po_player[loop].isActivePlayer)
						{
								po_player[loop].Update();
						}
				}

				UpdateScroll();

				if (Menus.popupActive)
				{
						Menus.PopupUpdate();
				}
				else if (waitTimer > 0)
				{
						// Pauses set by settled bets are used up here; with 33 ms frames, a 500 ms
						// pause lasts 16 frames, and the stages start again once it reaches zero
						// or below.
						waitTimer -= App.time_taken;
				}
				else if (medalScreenActive)
				{
						// Show medal awarded screen
						updateMedalScreen();
				}
				else if (showWinScreen)
				{
						// The win screen closes by itself after 1500 ms; from 300 ms on, a tap or
						// any key in mask 0x20210 closes it early, so input in the first 300 ms is
						// ignored.
						waitCount += App.time_taken;
						if (waitCount >= 1500)
								showWinScreen = false;

						if (waitCount > 300)
						{
								if (Config.USE_POINTER)
								{
										if (App.tapCount > 0)
												showWinScreen = false;
								}
								else if ((App.dbkeys & 0x20210) != 0)
								{
										showWinScreen = false;
								}
						}
				}
				else if (showMovingPlayers)
				{
						// Loading only runs while waitCount is above zero. Each frame loads at
						// most one image whose load-state flag 2 is set and flag 1 is clear, in
						// index order, adds the frame time and returns, so the 1500 ms close still
						// counts from when the screen opened.
						if (waitCount > 0)
						{
								// Load the player animation images (113 to 137) one per frame while they are still missing
								for (int t = 113; t < 138; t++)
								{
										if (((Gfx.loadState[t] & 2) != 0) && ((Gfx.loadState[t] & 1) == 0))
										{
												Gfx.LoadGFX(t);
												waitCount += App.time_taken;
												return;
										}
								}
						}
						// All the images are loaded
						waitCount += App.time_taken;
						// Once every image is loaded, the same close rules as the win screen
						// apply: 1500 ms, or a tap or key after 300 ms.
						if (waitCount >= 1500)
								showMovingPlayers = false;

						if (waitCount > 300)
						{
								if (Config.USE_POINTER)
								{
										if (App.tapCount > 0)
												showMovingPlayers = false;
								}
								else if ((App.dbkeys & 0x20210) != 0)
								{
										showMovingPlayers = false;
								}
						}
				}
				else
				{
						// End game conditions
						if ((_screenMode == 105 || _screenMode == 103) && resultShown)
						{
								// Once the result has been shown in screen mode 103 or 105, the
								// table hands control to another app state and stops updating the
								// hand. A pending medal popup takes the frame first through
								// initMedalScreen, and the hand-off waits until neither the medal
								// screen nor the win screen is showing.
								if (showMedalPopup)
								{
										initMedalScreen();
										return;
								}

								if (!medalScreenActive && !showWinScreen)
								{
										// Quick games always record result 400 and return to app
										// state 4.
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
												// Outside quick games, game type 550 marks the day
												// complete, game type 553 goes to state 12 with
												// gResult 261 unless the result is 406, and every
												// other case goes to state 6.
												if (gGameType == 550)
												{
														gIsDayComplete = true;
												}

												if (gGameType == 553 && gPlayerGameResult != 406)
												{
														gResult = 261;
														App.setGameState(12);
												}
												else
												{
														App.setGameState(6);
												}
										}

										// The quick flag is cleared on leaving, so the next table
										// is not a quick game unless it is set again.
										gIsQuickPoker = false;
										return;
								}
						}

						// menuPressed only records whether the menu was opened during this frame.
						menuPressed = false;
						if (Config.USE_POINTER && App.isPspPointer())
						{
								// Button boxes for taps are sized from image 74.
								int butHeight = Gfx.image[74].getHeight();
								int butWidth = Gfx.image[74].getWidth();

								// Pointer input reaches the raise bar and the action buttons only
								// once the buttons are fully open.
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
														// Maps the pointer's x position across the raise bar
														// to 0..32; with raiseW 160 and the pointer 80 px
														// into the bar, pos is 16. The bar then moves one
														// step per frame toward pos rather than jumping to
														// it.
														int pos = (App.pointerX - (topStripX + raiseX)) * 32 / raiseW;
														if (pos < 0)
																pos = 0;
														if (pos > 32)
																pos = 32;

														if (pos > raiseLevel)
																AdjustRaiseBar(1);
														else if (pos < raiseLevel)
																AdjustRaiseBar(-1);
												}
										}
										else if (App.pointTapped(topStripX + raiseX, botStripY - butHeight,
																topStripX + raiseX + raiseW, botStripY))
										{
												// A tap in the bar's box, one button height tall
												// just above botStripY, grabs the bar for the
												// following frames.
												bRaiseBarGrabbed = true;
										}

										// A button is chosen when pressed but only acted on when
										// the pointer lifts, so one press spans several frames;
										// the three buttons stack upward from botStripY.
										if (selectedButton < 0)
										{
												for (int loop = 0; loop < 3; loop++)
												{
														// Button loop sits (3 - loop) heights above the
														// bottom of the strip: with butHeight 40, button 0
														// spans botStripY-120 to -80 and button 2 spans -40
														// to 0.
														int value = (3 - loop) * butHeight;
														if (App.pointTapped(topStripX, botStripY - value,
																				topStripX + butWidth, botStripY - value + butHeight))
														{
																selectedButton = loop;
																Snd.PlaySFX(9);
																break;
														}
												}
										}
										else if (!App.bPtrTouching)
										{
												// The action fires on release, and selectedButton
												// goes back to -1 so the next press picks again.
												HandleUserAction(choiceButtons[selectedButton]);
												selectedButton = -1;
										}
								}

								// The menu button sits at the right edge, half a margin below the
								// strip; tapping it opens app state 11 whether or not the action
								// buttons are showing.
								if (App.pointTapped(App.canvas_width - topStripX - topEdge - butWidth, botStripY + (topEdge >> 1),
														App.canvas_width - topStripX - topEdge, butHeight + (botStripY + (topEdge >> 1))))
								{
										menuPressed = true;
										App.setGameState(11);
								}
						}
						else
						{
								/* Keys */
								if (buttonHeight == 4)
								{
										// With keys, the confirm mask acts on the highlighted
										// button at once and ends the frame, so the stages wait
										// until the next frame.
										if ((App.dbkeys & 0x20210) != 0)
										{
												Snd.PlaySFX(9);
												HandleUserAction(choiceButtons[selectedButton]);
												return;
										}

										// Key presses move the highlight within 0..2; the raise
										// bar reads App.keys rather than App.dbkeys, and only
										// while it is active.
										if ((App.dbkeys & 0x4004) != 0 && selectedButton > 0)
												selectedButton--;

										if ((App.dbkeys & 0x100008) != 0 && selectedButton < 2)
												selectedButton++;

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

								if ((0x400 & App.dbkeys) != 0)
								{
										menuPressed = true;
										App.setGameState(11);
								}
						}

						// A pending end of game runs before any stage, and _gameState -1 matches
						// none of the stage blocks below.
						if (doEndGame)
						{
								doEndGame = false;
								EndGame();
								_gameState = -1;
						}
						else if (gGameType == 550 && town == 0 && !gIsQuickPoker && gTipStatus[12] && gTips && gameStarted)
						{
								// While help tip 12 is due in game type 550 at town 0, the popup
								// is raised instead of moving the hand on.
								Menus.popupHelpTip(12);
						}
						else if (po_player[userPlayer].isActivePlayer)
						{
								// The stages only advance while the user's seat is active. Stage
								// 200 moves the big blind, small blind and dealer markers from
								// their previous seats: DoMoveButton is started once, guarded by
								// istableButtonSet, and istableButtonMoving clears when none of
								// the three seats is animating.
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

												if (!po_player[previousBigBlind].playerAnimating
																&& !po_player[previousSmallBlind].playerAnimating
																&& !po_player[previousDealer].playerAnimating)
												{
														istableButtonMoving = false;
												}

												// Once any of the three animations reaches its
												// trigger, MoveCoins runs on this frame and on every
												// later frame of stage 200.
												if (po_player[previousBigBlind].animTrigger
																|| po_player[previousSmallBlind].animTrigger
																|| po_player[previousDealer].animTrigger)
												{
														isStartButtonMove = true;
												}
										}

										if (isStartButtonMove)
										{
												MoveCoins();
										}
								}
								// Blinds are bet
								else if (_gameState == 201)
								{
										// Each blind is posted in three steps over several frames:
										// play the hand animation, start the chip move when the
										// animation triggers, then settle the chips once MoveChips
										// reports the move finished.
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

												// Small blind -- all in if it can't cover the blind
												if (currentPlayer == playerSmallBlind)
												{
														// A stack at or below the blind goes all in: a small
														// blind of 50 against 30 chips gives roundBetMoney
														// 30, chips 0 and state 154, and a stack of exactly
														// 50 also goes all in.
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
																po_player[currentPlayer].playerChips = po_player[currentPlayer].playerChips - currentBettingAmount;
																houseBettingAmount = 0;
																po_player[currentPlayer].lastBetAmount = currentBettingAmount;
																po_player[currentPlayer].roundBetChips = currentBettingAmount;
																po_player[currentPlayer].SetDisplayChips(po_player[currentPlayer].roundBetChips);
														}

														// What the user must add to call: a blind of 50 with
														// the user's lastBetAmount 0 gives 50.
														userBettingAmount = currentBettingAmount - po_player[userPlayer].lastBetAmount;

														SetActivePlayersAndPot();
														SetWinAmount(currentPlayer);

														// Now the big blind bets
														currentPlayer = playerBigBlind;

														// Hand state 401 is the betting animation, so the
														// big blind posts through the same three steps on
														// the next frames.
														po_player[currentPlayer].handAnimState = 401;
														startHandAnim = true;
												}
												else if (currentPlayer == playerBigBlind)
												{
														currentBettingAmount = bigBlindAmount;

														// A short big blind puts in all its chips, yet
														// roundBetMoney and currentBettingAmount stay at the
														// full big blind, so the other seats still call the
														// full amount.
														if (po_player[currentPlayer].playerChips <= bigBlindAmount) // Can't afford big blind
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

																// The big blind cannot act any more, so the round
																// closes on the betting seat before it.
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
														// Everyone but the blinds has to act on the big blind
														for (int loop = 0; loop < 8; loop++)
														{
																if (po_player[loop].isActivePlayer && loop != playerBigBlind && loop != playerSmallBlind)
																{
																		po_player[loop].isActionPending = true;
																		po_player[loop].amountToCall = bigBlindAmount;
																}
														}
														// hasPlayerBet makes the first raise add to the big
														// blind instead of replacing it.
														hasPlayerBet = true;
														currentCard = 0;

														SetActivePlayersAndPot();
														SetWinAmount(currentPlayer);

														// Dealing starts at the small blind; highestBetBy is
														// only set when the big blind covered its blind.
														currentPlayer = playerSmallBlind;

														cardAnimating = false;
														doneTurn = false;

														if (!po_player[playerBigBlind].notEnoughChips)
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

								// Deal the players' cards
								if (_gameState == 202)
								{
										if (gGameType == 551 && !gIsQuickPoker && gTipStatus[17] && gTips && gameStarted)
										{
												Menus.popupHelpTip(17);
										}

										// Cards move one at a time: card id 600 + currentCard
										// flies to currentPlayer, and only when MoveCards reports
										// it done is the card shown and the next seat chosen.
										if (!cardAnimating)
										{
												if (currentPlayer == userPlayer) {}

												StartCardMove(currentCard + 600, currentPlayer);
												cardAnimating = true;
										}

										if (cardAnimating && MoveCards())
										{
												po_player[currentPlayer].cardVisible[currentCard] = true;
												dealCount++;

												// After the first pass, currentPlayer is set to the
												// seat before the small blind so that the
												// GetNextPlayer call at the end of this block brings
												// it back to the small blind for the second card.
												if (currentCard == 0 && dealCount == activePlayers)
												{
														dealCount = 0;
														currentCard++;

														currentPlayer = GetPreviousPlayer(playerSmallBlind);
												}
												else if (currentCard == 1 && dealCount == activePlayers)
												{
														// After the second pass, the preflop betting round
														// is set up.
														dealCount = 0;
														betRaised = false;
														raiseAmount = 0;
														doneTurn = false;
														SetBettingPlayers();

														// No betting possible: skip to the flop
														if (bettingPlayers <= 1 && (bettingPlayers != 1
																		|| po_player[playerSmallBlind].roundBetChips == currentBettingAmount
																		|| po_player[playerSmallBlind].playerRoundState != 150))
														{
																// Betting is skipped when no seat can bet, or when
																// exactly one can and the small blind is not both
																// still owing and in state 150; for example, one
																// betting seat with the small blind already matched
																// goes straight on.
																InitializeFlop();
																return;
														}

														// The big blind acts last before the flop; if it is
														// out of the action (state 154, 151 or 153), the
														// round ends on the previous betting seat instead.
														bettingEndPlayer = playerBigBlind;

														if ((po_player[bettingEndPlayer].playerRoundState == 154
																		|| po_player[bettingEndPlayer].playerRoundState == 151
																		|| po_player[bettingEndPlayer].playerRoundState == 153)
																		&& po_player[bettingEndPlayer].isActivePlayer)
																bettingEndPlayer = GetPreviousBettingPlayer(bettingEndPlayer);

														// Hand results and the current winner list are
														// refreshed before the first decision of the round.
														UpdateHandResultsArray();
														GetCurrentWinnerList();
														_gameState = 203;

														currentPlayer = playerBigBlind;
														// The first seat to act is the betting seat after
														// the big blind.
														currentPlayer = GetNextBettingPlayer(playerBigBlind);

														cardAnimating = false;
														madeDecision = false;
														return;
												}

												// When the next seat is not adjacent by index, as
												// when wrapping from seat 7 to 0 or skipping a seat,
												// doneTurn is reset.
												if (Math.abs(GetNextPlayer(currentPlayer) - currentPlayer) != 1)
														doneTurn = false;

												currentPlayer = GetNextPlayer(currentPlayer);
												cardAnimating = false;
										}
								}

								// AI thinking pause
								if (startWait)
								{
										// The pause counts milliseconds of frame time, and
										// skipRound ends it at once; a seat still animating gets
										// DoTap(false) before the decision goes ahead.
										waitCount += App.time_taken;
										if (waitCount >= 1500 || skipRound)
										{
												if (po_player[currentPlayer].playerAnimating)
												{
														po_player[currentPlayer].DoTap(false);
												}

												madeDecision = true;
												startHandAnim = true;
												startWait = false;

												// The hand animation follows currentAction: 404
												// plays 403, 401 plays 402, and anything else plays
												// 401.
												if (currentAction == 404)
														po_player[currentPlayer].handAnimState = 403;
												else if (currentAction == 401)
														po_player[currentPlayer].handAnimState = 402;
												else
														po_player[currentPlayer].handAnimState = 401;
										}
								}

								// Betting round
								if (_gameState == 203)
								{
										// A new decision is made once per turn; madeDecision stays
										// set until the turn is settled below and then reset.
										if (!madeDecision && !startWait)
										{
												SetActivePlayersAndPot();
												SetBettingPlayers();

												// For the user, madeDecision is set at once so that
												// the button handling below runs on the following
												// frames, while the hand plays state 407.
												if (currentPlayer == userPlayer)
												{
														madeDecision = true; // wait until user has decided
														startWait = false;

														if (gGameType == 551)
														{
																for (int skip = 0; skip < townData[town][2]; skip++) {}
														}
														waitingForUser = true;
														po_player[currentPlayer].handAnimState = 407;

														PlayHandAnimation(currentPlayer);
														return;
												}

												// AI controlled player
												UpdateAIData();
												// MakeDecision runs on the AI data refreshed just
												// before it.
												MakeDecision(currentPlayer);
												startWait = false;
												waitCount = 0;

												// Random pause: action 403 pauses when getRandom() %
												// 2 is 0, and any other action pauses when
												// getRandom() % 5 is 2.
												if (currentAction == 403)
												{
														if (App.getRandom() % 2 == 0)
																startWait = true;
												}
												else if (App.getRandom() % 5 == 2)
												{
														startWait = true;
												}

												if (startWait)
												{
														po_player[currentPlayer].handAnimState = 407;
														PlayHandAnimation(currentPlayer);
														return;
												}

												// Without a pause the decision is applied straight
												// away, so the hand animation below can start in
												// this same frame.
												po_player[currentPlayer].doneAction = true;
												madeDecision = true;
												startHandAnim = true;

												if (!skipRound && po_player[currentPlayer].notEnoughChips) {}
										}

										if (madeDecision && !startWait)
										{
												if (waitingForUser)
												{
														// The user's buttons open one step per frame, and
														// the stage returns every frame until userBet or
														// handJustFolded is set.
														if (currentPlayer == userPlayer && !userBet && !handJustFolded)
														{
																// On opening, the highlight defaults to the middle
																// button for keys and to none for the pointer.
																if (buttonHeight == 0)
																{
																		SetButtons();

																		if (Config.USE_POINTER)
																				selectedButton = -1;
																		else
																				selectedButton = 1;
																}

																if (buttonHeight < 4)
																		buttonHeight++;

																return; // must choose an option
														}

														// After a choice, the buttons close one step per
														// frame. A bet waits until they are shut; a fold
														// falls through, though the fold branch below still
														// waits for waitingForUser to clear.
														if (currentPlayer == userPlayer && (userBet || handJustFolded)) // User has chosen
														{
																po_player[currentPlayer].DoTap(false);
																buttonHeight--;
																if (buttonHeight <= 0) // buttons have closed
																{
																		waitingForUser = false;
																		userBet = false;
																}

																if (userBet)
																		return;
														}
												}

												// The hand animation only starts once the seat's
												// earlier animation has finished.
												if (startHandAnim)
												{
														if (po_player[currentPlayer].playerAnimating)
																return;

														startHandAnim = false;
														PlayHandAnimation(currentPlayer);
												}

												// The fold branch needs state 151 and
												// handJustFolded, and it waits for DoFolding to
												// report the fold finished.
												if (po_player[currentPlayer].playerRoundState == 151 && handJustFolded && !waitingForUser)
												{
														// Player folds; for both AI and user
														if (gTablePlayers == 5 ? DoFolding(currentPlayer) : DoFolding(currentPlayer))
														{
																po_player[currentPlayer].isActionPending = false;
																handJustFolded = false;
																po_player[currentPlayer].handAnimState = 400;

																SetWinAmount(currentPlayer);

																SetActivePlayersAndPot();

																// With one seat left, the pots are settled and the
																// board is dealt even before the round's closing
																// seat has acted.
																if (activePlayers == 1) // Skip betting round
																{
																		SetPotAmounts();
																		InitializeFlop();
																}

																// If the next betting seat closes the round and owes
																// nothing, all-in seats (state 154) are removed from
																// activePlayers; fewer than two left means betting
																// stops and the board is dealt.
																if (currentPlayer != bettingEndPlayer)
																{
																		int peek = GetNextBettingPlayer(currentPlayer);

																		if (peek == bettingEndPlayer && !po_player[peek].isActionPending)
																		{
																				SetActivePlayersAndPot();

																				for (int i = 0; i < 8; i++)
																				{
																						if (po_player[i].playerRoundState == 154)
																						{
																								activePlayers--;
																						}
																				}

																				// Skip betting for this round
																				if (activePlayers < 2)
																				{
																						SetPotAmounts();
																						InitializeFlop();
																				}
																		}
																}

																// When the folder was the closing seat the round
																// ends; noBettingPlayers is set when fewer than two
																// seats can still bet, which makes later board cards
																// open without betting.
																if (currentPlayer == bettingEndPlayer)
																{
																		SetActivePlayersAndPot();

																		for (int i = 0; i < 8; i++)
																		{
																				if (po_player[i].playerRoundState == 154)
																				{
																						activePlayers--;
																				}
																		}

																		SetBettingPlayers();

																		if (bettingPlayers < 2)
																				noBettingPlayers = true;

																		InitializeFlop();
																}

																// Record cpu data
																if ((currentPlayer == userPlayer || _gameState == 205) && !skipRound)
																{
																		// AI data is updated after the user's action or in
																		// stage 205, unless the round is being skipped.
																		UpdateAIData();
																}

																SetWinAmount(currentPlayer);

																// currentPlayer only moves on if none of the calls
																// above took the table out of stage 203.
																if (_gameState == 203)
																{
																		currentPlayer = GetNextBettingPlayer(currentPlayer);
																}

																madeDecision = false;
																startWait = false;
																return;
														}
												}
												else
												{
														// Hand state 402 settles without chips: no chip move
														// and no pause, only clearing the pending flag and
														// ending the round if this seat closes it.
														if (po_player[currentPlayer].handAnimState == 402)
														{
																if (po_player[currentPlayer].doneAction || skipRound)
																{
																		po_player[currentPlayer].betColor = 250;
																		po_player[currentPlayer].isActionPending = false;
																		po_player[currentPlayer].doneAction = false;

																		if (po_player[currentPlayer].handAnimState == 402) // Reset animation
																		{
																				po_player[currentPlayer].handAnimState = 400;
																		}

																		if (currentPlayer == bettingEndPlayer)
																		{
																				SetWinAmount(currentPlayer);

																				SetActivePlayersAndPot();

																				for (int i = 0; i < 8; i++)
																				{
																						if (po_player[i].playerRoundState == 154)
																						{
																								activePlayers--;
																						}
																				}

																				SetBettingPlayers();

																				if (bettingPlayers < 2)
																						noBettingPlayers = true;

																				InitializeFlop();
																		}

																		// Record cpu data
																		if (currentPlayer == userPlayer || _gameState == 205)
																				UpdateAIData();

																		if (_gameState == 203)
																				currentPlayer = GetNextBettingPlayer(currentPlayer);

																		madeDecision = false;
																		startWait = false;

																		return;
																}
														}
														else if (po_player[currentPlayer].handAnimState == 401) // betting action
														{
																// The chip move starts when the bet animation
																// reaches its trigger, and the bet is only booked
																// once MoveChips returns true.
																if (po_player[currentPlayer].animTrigger)
																{
																		po_player[currentPlayer].animTrigger = false;
																		StartChipMove(currentPlayer, po_player[currentPlayer].lastBetAmount);
																		doneTurn = true;
																}

																if (MoveChips() && doneTurn)
																{
																		po_player[currentPlayer].isActionPending = false;

																		// Resets the house bet array
																		for (int skt = 0; skt < townData[town][2]; skt++)
																				houseSelected[skt] = false;

																		// A raise with no made hand (bestHand 0) marks the
																		// seat as bluffing, gives the other seats bet colour
																		// 215 (all-in seats keep 285), and reopens the
																		// action for every seat still in the hand.
																		if (betRaised)
																		{
																				if (po_player[currentPlayer].bestHand == 0)
																						po_player[currentPlayer].isBluffing = true;

																				// Show player bet color
																				for (int loop = 0; loop < 8; loop++)
																				{
																						if (po_player[loop].betColor != 285 && loop != currentPlayer)
																								po_player[loop].betColor = 215;
																				}

																				playerRaisedCount++;
																				po_player[currentPlayer].timesRaised++;

																				// Track the highest bet
																				if (raiseAmount > 0)
																				{
																						// highestBetBy moves to the raiser, while
																						// highestBetAmount keeps the largest single raise.
																						highestBetBy = currentPlayer;
																						if (highestBetAmount < raiseAmount)
																								highestBetAmount = raiseAmount;
																				}

																				// All other players still in the hand have to act on the raise
																				for (int loop = 0; loop < 8; loop++)
																				{
																						if (po_player[loop].isActivePlayer
																										&& po_player[loop].playerRoundState != 154
																										&& po_player[loop].playerRoundState != 151
																										&& po_player[loop].playerRoundState != 153
																										&& loop != currentPlayer)
																						{
																								po_player[loop].isActionPending = true;
																						}
																				}

																				if (raiseAmount > houseBettingAmount)
																				{
																						po_player[currentPlayer].hasBetChips = true;
																				}
																		}
																		else
																		{
																				po_player[currentPlayer].hasBetChips = true;
																		}

																		// A raise on an existing bet adds to it, while a
																		// first bet sets it: a call of 100 raised by 50
																		// becomes 150, and a first raise of 80 becomes 80.
																		if (betRaised && hasPlayerBet)
																				currentBettingAmount += raiseAmount;
																		else if (betRaised)
																				currentBettingAmount = raiseAmount;

																		betRaised = false;

																		// First bet of the round
																		if (!hasPlayerBet)
																		{
																				// Show player bet color
																				for (int loop = 0; loop < 8; loop++)
																				{
																						if (po_player[loop].betColor != 285 && loop != currentPlayer)
																								po_player[loop].betColor = 215;
																				}

																				// The round now ends on the betting seat just before
																				// the opener.
																				bettingEndPlayer = GetPreviousBettingPlayer(currentPlayer);

																				hasPlayerBet = true;
																		}

																		// houseBettingAmount is house value put toward this
																		// bet in place of chips.
																		po_player[currentPlayer].ownHouseBetAmount = po_player[currentPlayer].ownHouseBetAmount + houseBettingAmount;

																		// All in: the seat's remaining chips plus any house
																		// value join roundBetChips, and roundBetMoney can
																		// only grow.
																		if (po_player[currentPlayer].notEnoughChips)
																		{
																				po_player[currentPlayer].roundBetChips = po_player[currentPlayer].roundBetChips + po_player[currentPlayer].playerChips + houseBettingAmount;
																				po_player[currentPlayer].SetDisplayChips(po_player[currentPlayer].roundBetChips);
																				if (po_player[currentPlayer].roundBetChips > roundBetMoney)
																						roundBetMoney = po_player[currentPlayer].roundBetChips;

																				userBettingAmount = currentBettingAmount - po_player[userPlayer].lastBetAmount;
																				po_player[currentPlayer].playerChips = 0;
																				po_player[currentPlayer].playerRoundState = 154;
																				po_player[currentPlayer].betColor = 285;
																		}
																		else
																		{
																				po_player[currentPlayer].betColor = 250;
																				// Covered bet: the seat adds the gap up to the call
																				// and pays it in chips minus any house value; a call
																				// of 200 with lastBetAmount 50 and house value 100
																				// adds 150 to roundBetChips but takes only 50 chips.
																				po_player[currentPlayer].roundBetChips = po_player[currentPlayer].roundBetChips + (currentBettingAmount - po_player[currentPlayer].lastBetAmount);
																				po_player[currentPlayer].SetDisplayChips(po_player[currentPlayer].roundBetChips);
																				roundBetMoney = po_player[currentPlayer].roundBetChips;
																				userBettingAmount = currentBettingAmount - po_player[userPlayer].lastBetAmount;
																				po_player[currentPlayer].playerChips = po_player[currentPlayer].playerChips - ((currentBettingAmount - po_player[currentPlayer].lastBetAmount) - houseBettingAmount);
																				houseBettingAmount = 0;
																				po_player[currentPlayer].lastBetAmount = currentBettingAmount;
																		}

																		// Paying more than the stack leaves it negative,
																		// which is turned into an all-in at zero.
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

																		// The round ends as in the other branches, and with
																		// no betting seats left the board is dealt at once.
																		if (currentPlayer == bettingEndPlayer)
																		{
																				SetActivePlayersAndPot();

																				for (int i = 0; i < 8; i++)
																				{
																						if (po_player[i].playerRoundState == 154)
																						{
																								activePlayers--;
																						}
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

																		// Record cpu data
																		if (currentPlayer == userPlayer || _gameState == 205)
																				UpdateAIData();

																		if (_gameState == 203)
																				currentPlayer = GetNextBettingPlayer(currentPlayer);

																		madeDecision = false;
																		startWait = false;
																		// Every booked bet holds the table for 500 ms
																		// through waitTimer before the next seat acts.
																		waitTimer = 500;
																		return;
																}
														}
												}
										}
								}

								// Players show or fold their cards
								if (_gameState == 211)
								{
										// Each seat is handled after a 10-frame pause. A seat with
										// showCards plays the reveal (405), or is marked done at
										// once when skipping; a seat without it folds.
										// InitializeShowdown is called once the seat is finished.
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
												po_player[currentPlayer].cardFaceUp = false;
												po_player[currentPlayer].handAnimState = 405;

												if (!skipRound)
														PlayHandAnimation(currentPlayer);
												else
														po_player[currentPlayer].doneAction = true;
										}
										else if (!po_player[currentPlayer].showCards && po_player[currentPlayer].handAnimState != 405)
										{
												if (po_player[currentPlayer].playerRoundState != 151
																&& po_player[currentPlayer].playerRoundState != 153)
												{
														po_player[currentPlayer].playerRoundState = 151;
														po_player[currentPlayer].handAnimState = 403;
														PlayHandAnimation(currentPlayer);
												}

												// DoFolding is polled every frame, and
												// InitializeShowdown only runs after it returns
												// true.
												if (DoFolding(currentPlayer))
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

								// Open the board cards
								if (_gameState == 204)
								{
										// Board cards open one move at a time, with cardOpen 1 to
										// 5 choosing which move starts. When MoveCards finishes,
										// cards 1 and 2 only advance cardOpen; cards 3, 4 and 5
										// refresh the standings and then start a betting round, or
										// call InitializeFlop when noBettingPlayers is set.
										if (!openingCards)
										{
												switch (cardOpen)
												{
												// tableState records how far the board has got,
												// which stages 209 and 210 read when the hand ends.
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

												// openingCards is set even when skipRound starts no
												// move.
												openingCards = true;
										}
										else if (openingCards && MoveCards())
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

														SetBettingPlayers();
														UpdateHandResultsArray();

														// The winner list is only rebuilt while more than
														// one seat can still bet.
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
														// Last card is displayed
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

												default:
														break;
												}
										}
								}

								if (_gameState == 205)
								{
										// The winner is decided once per hand, guarded by
										// winnerDecided. The reveal order then starts at the small
										// blind, moved one seat on if it is inactive or has
										// folded, and closes on the seat before it.
										if (!winnerDecided)
										{
												UpdateHandResultsArray();
												SetPotAmounts();
												SetActivePlayersAndPot();

												DecideWinner();

												winnerDecided = true;

												currentPlayer = playerSmallBlind;

												if (!po_player[currentPlayer].isActivePlayer
																|| po_player[currentPlayer].playerRoundState == 151
																|| po_player[currentPlayer].playerRoundState == 153)
												{
														currentPlayer = GetNextPlayer(currentPlayer);
												}

												SetBettingPlayers();

												bettingEndPlayer = GetPreviousPlayer(currentPlayer);

												// If no seat can bet but several still hold cards
												// and every card is open, the reveal is skipped and
												// stage 206 starts collecting at once.
												if (bettingPlayers <= 1 && activePlayers > 1 && cardAllOpened)
												{
														chipSlide = 0;
														_gameState = 206;
														return;
												}

												// When only the user remains there is no reveal, and
												// this frame ends here.
												if (activePlayers == 1 && currentPlayer == userPlayer)
												{
														// Bluffing medal: the user won with nothing against a player holding a hand
														if (po_player[userPlayer].isBluffing && po_player[userPlayer].bestHand == 0)
														{
																// The bluff medal (15) is given once, when the user
																// won with bestHand 0 while any active seat held a
																// hand above 0.
																boolean foldedBetterHand = false;

																for (int i = 0; i < 8; i++)
																{
																		if (po_player[i].isActivePlayer && po_player[i].bestHand > 0)
																		{
																				foldedBetterHand = true;
																				break;
																		}
																}

																if (!playerstat_medalsUnlocked[15] && foldedBetterHand)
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

												// Otherwise the first seat shows its cards after a
												// 10-frame pause.
												po_player[currentPlayer].showCards = true;

												showdownWait = true;
												showdownWaitCount = 0;
										}

										if (skipRound) {}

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

										// From here the reveal goes seat by seat as in stage 211,
										// with InitializeShowdown called after each seat.
										if (po_player[currentPlayer].showCards && po_player[currentPlayer].handAnimState != 405)
										{
												po_player[currentPlayer].handAnimState = 405;
												PlayHandAnimation(currentPlayer);
										}
										else if (!po_player[currentPlayer].showCards && po_player[currentPlayer].handAnimState != 405)
										{
												if (po_player[currentPlayer].playerRoundState != 151
																&& po_player[currentPlayer].playerRoundState != 153)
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

										if (po_player[currentPlayer].handAnimState == 405 && po_player[currentPlayer].doneAction)
										{
												showPlayerCards(currentPlayer);

												po_player[currentPlayer].handAnimState = 400;
												InitializeShowdown();
										}
								}

								// Collect the bets into the pot and share it out
								if (_gameState == 206)
								{
										boolean sliding;
										if (chipSlide < 256)
										{
												// Each frame adds the frame time plus 8, rounded
												// down to a multiple of 16: a 33 ms frame adds 32
												// and reaches 256 in eight frames, while frames
												// under 8 ms add nothing.
												chipSlide += (App.time_taken + 8) & 0xF0;
												if (chipSlide >= 256)
														chipSlide = 256;

												for (int loop = 0; loop < 8; loop++)
												{
														if (po_player[loop].isActivePlayer)
																po_player[loop].setPotPosition(chipSlide, false);
												}
												sliding = true;
										}
										else
										{
												sliding = false;
										}

										// With several split pots, each seat's stack is shown on
										// every split it belongs to.
										if (mainSplitCount != 1 && mainSplitCount > 1) // Show the split pots
										{
												for (int loop = 0; loop < gTablePlayers; loop++)
												{
														for (int k = 0; k < mainSplitCount; k++)
														{
																for (int l = 0; l < splitPlayerCount[k]; l++)
																{
																		if (loop == splitPotPlayerArray[k][l])
																		{
																				po_player[loop].playerChipsVisible[k] = true;
																		}
																}
														}
												}
										}

										// Once the slide ends, the whole pot is shared out in this
										// single frame.
										if (!sliding)
										{
												// Turn off all of the chip objects
												for (int loop = 0; loop < 8; loop++)
												{
														po_player[loop].hasBetChips = false;

														for (int k = 0; k < gTablePlayers; k++)
														{
																po_player[loop].playerChipsVisible[k] = false;
														}
												}

												currentSplit = 0;

												// Which players win each split pot
												boolean[][] mySplitPotArray = new boolean[8][];
												for (int loop = 0; loop < 8; loop++)
												{
														mySplitPotArray[loop] = new boolean[8];
												}

												// With no splits, the whole pot goes to
												// roundWinner[0], and mainSplitCount 1 lets the
												// later steps treat it as one split.
												if (mainSplitCount == 0)
												{
														po_player[roundWinner[0]].playerChips = po_player[roundWinner[0]].playerChips + roundTotalPot;
														mainSplitCount = 1;
												}

												// A copy of splitAmounts is used so that paid levels
												// can be zeroed here while stages 207 and 208 still
												// read splitAmounts.
												int[] mySplitAmountArray = new int[8];
												for (int loop = 0; loop < 8; loop++)
														mySplitAmountArray[loop] = splitAmounts[loop];

												// Go through the winner ranks from best to worst
												for (int rank = 0; rank < 15; rank++)
												{
														// For this rank, a winner found in split k that
														// still holds money becomes eligible for k and for
														// every funded level below it down to currentSplit;
														// currentSplit then rises to the highest such k.
														int currentPotLevel = currentSplit;

														for (int arrayCheck = 0; arrayCheck < winnersCount[rank]; arrayCheck++)
														{
																for (int nextSplitCheck = mainSplitCount - 1; nextSplitCheck >= currentSplit; nextSplitCheck--)
																{
																		for (int potSearch = 0; potSearch < splitPlayerCount[nextSplitCheck]; potSearch++)
																		{
																				if (winnerList.winner_array[rank][arrayCheck] == splitPotPlayerArray[nextSplitCheck][potSearch]
																								&& mySplitAmountArray[nextSplitCheck] != 0)
																				{
																						// The winner is eligible for this level and the levels below it
																						for (int level = nextSplitCheck; level >= currentSplit; level--)
																						{
																								if (nextSplitCheck > currentPotLevel)
																										currentPotLevel = nextSplitCheck;

																								if (mySplitAmountArray[level] != 0)
																										mySplitPotArray[level][splitPotPlayerArray[nextSplitCheck][potSearch]] = true;
																						}
																				}
																		}
																}
														}

														currentSplit = currentPotLevel;

														// Stacks are saved so each seat's winnings can be
														// measured as the change in playerChips across the
														// SplitChipsEqually calls.
														int[] playerChipStorage2 = new int[8];
														for (int loop = 0; loop < 8; loop++)
														{
																if (po_player[loop].isActivePlayer)
																{
																		playerChipStorage2[loop] = po_player[loop].playerChips;
																}
														}

														// Split money from the highest level down
														for (int level = currentSplit; level >= 0; level--)
														{
																for (int chkLoop = 0; chkLoop < 8; chkLoop++)
																{
																		tieWinningPlayers[chkLoop] = -1;
																}

																int addCount = 0;
																for (int y = 0; y < 8; y++) // y is the player
																{
																		if (mySplitPotArray[level][y])
																		{
																				tieWinningPlayers[addCount] = y;
																				addCount++;
																		}
																}

																// Levels are paid from the highest reached down to 0
																// and then zeroed, so lower ranks only share what is
																// left. Example: a main pot of 300 for seats A, B
																// and C and a side pot of 200 for B and C; if A
																// ranks first, A takes the 300, and B, ranking next,
																// takes the 200.
																SplitChipsEqually(mySplitAmountArray[level], addCount);

																mySplitAmountArray[level] = 0;
														}

														for (int h = 0; h < 8; h++)
														{
																if (po_player[h].isActivePlayer)
																{
																		po_player[h].amountWonInRound = po_player[h].amountWonInRound + (po_player[h].playerChips - playerChipStorage2[h]);
																}

																// totalAmountWonInRound copies amountWonInRound for
																// every seat, active or not.
																po_player[h].totalAmountWonInRound = po_player[h].amountWonInRound;
														}
												}

												// Bet houses go to a winner who won enough to cover them
												if (gGameType == 551)
												{
														// In game type 551, each bet house's owner is looked
														// up among the winner ranks; if absent, the search
														// starts at the last split's rank and that rank's
														// last winner.
														for (int loop = 0; loop < houseBetCount; loop++)
														{
																int arrayCheck = 0;
																int winnerLevel = -1;
																int potWinnerLevel = -1;

																while (arrayCheck < 15)
																{
																		int potSearch = 0;
																		while (true)
																		{
																				if (potSearch >= winnersCount[arrayCheck])
																				{
																						potSearch = winnerLevel;
																						break;
																				}
																				if (houseOwners[housesBet[loop]] == winnerList.winner_array[arrayCheck][potSearch])
																				{
																						potWinnerLevel = arrayCheck;
																						break;
																				}
																				potSearch++;
																		}

																		if (potWinnerLevel != -1)
																		{
																				winnerLevel = potSearch;
																				break;
																		}

																		arrayCheck++;
																		winnerLevel = potSearch;
																}

																if (potWinnerLevel == -1)
																{
																		potWinnerLevel = mainSplitCount - 1;
																		winnerLevel = winnersCount[mainSplitCount - 1] - 1;
																}

																if (potWinnerLevel != -1)
																{
																		boolean setHouse = false;

																		// From there, ranks are walked toward rank 0 and,
																		// within each rank, from that winner index down; the
																		// house goes to the first winner whose round
																		// winnings cover its value, and that value is taken
																		// from those winnings.
																		for (; potWinnerLevel >= 0; potWinnerLevel--)
																		{
																				for (int potSearch = winnerLevel; potSearch >= 0; potSearch--)
																				{
																						if (po_player[winnerList.winner_array[potWinnerLevel][potSearch]].amountWonInRound
																										>= houseBetValues[houseOwners[housesBet[loop]]][housesBet[loop]])
																						{
																								po_player[winnerList.winner_array[potWinnerLevel][potSearch]].amountWonInRound -=
																												houseBetValues[houseOwners[housesBet[loop]]][housesBet[loop]];

																								houseOwners[housesBet[loop]] = winnerList.winner_array[potWinnerLevel][potSearch];

																								setHouse = true;
																								break;
																						}
																				}

																				if (setHouse)
																						break;
																		}
																}
														}
												}

												// Winnings, after any house deductions, are added to
												// each active stack, and each winner gets a chip
												// pile shown from the pot position.
												for (int loop = 0; loop < 8; loop++)
												{
														if (po_player[loop].isActivePlayer)
														{
																po_player[loop].playerChips = po_player[loop].playerChips + po_player[loop].amountWonInRound;

																if (po_player[loop].amountWonInRound > 0)
																{
																		po_player[loop].hasBetChips = true;

																		po_player[loop].SetDisplayChips(po_player[loop].amountWonInRound);
																		po_player[loop].setPotPosition(32, true);
																}
														}
												}

												// The player who should have won by hand did not
												if (winnerList.winner_array[0][0] != shouldBeWinnerList.winner_array[0][0]
																&& (po_player[shouldBeWinnerList.winner_array[0][0]].playerRoundState != 151
																|| po_player[shouldBeWinnerList.winner_array[0][0]].playerRoundState != 153)
																&& tableState == 304 && activePlayers > 1)
												{
														// Status sign 2 marks the top winner when it differs
														// from the top seat of the hand-only ranking stored
														// before this payout, after the fifth board card and
														// with more than one seat active.
														po_player[winnerList.winner_array[0][0]].ShowStatusSign(2);
												}

												int[] activelist = new int[8];
												int activeCount = 0;

												for (int loop = 0; loop < 8; loop++)
												{
														if (po_player[loop].isActivePlayer)
														{
																activelist[activeCount] = loop;
																activeCount++;
														}
												}

												// The hand-only ranking is rebuilt from the seats
												// now active, ready for the next comparison.
												shouldBeWinnerList = getWinnersArray(activeCount, activelist);

												if (po_player[winnerList.winner_array[0][0]].showCards) {}

												// Knockout medals when the user wins rank 0: two or
												// more other active seats at zero chips give medal
												// 14, exactly one gives medal 13, each awarded only
												// once.
												if (winnerList.winner_array[0][0] == userPlayer && !gIsQuickPoker)
												{
														int loseCount = 0;
														// Count the players the user knocked out
														for (int loop = 0; loop < 8; loop++)
														{
																if (po_player[loop].isActivePlayer && po_player[loop].playerChips <= 0 && loop != userPlayer)
																		loseCount++;
														}

														if (loseCount >= 2 && !playerstat_medalsUnlocked[14])
														{
																gMedalsUnlocked[14] = 1;
																playerstat_medalsUnlocked[14] = true;
																showMedalPopup = true;
																playerstat_hasMedalJustUnloacked = true;
														}
														else if (loseCount == 1 && !playerstat_medalsUnlocked[13])
														{
																gMedalsUnlocked[13] = 1;
																playerstat_medalsUnlocked[13] = true;
																showMedalPopup = true;
																playerstat_hasMedalJustUnloacked = true;
														}
												}

												// Winners who won more than they bet celebrate
												for (int h = 0; h < winnersCount[currentWinnerArray]; h++)
												{
														int winner = winnerList.winner_array[currentWinnerArray][h];
														if (po_player[winner].totalAmountWonInRound > po_player[winner].roundBetChips)
														{
																po_player[winner].handAnimState = 406;
																PlayHandAnimation(winner);
														}
												}

												// The payout display starts again from split 0 in
												// stage 207.
												currentSplit = 0;
												_gameState = 207;
										}
								}

								// Show the current winners and their chips
								if (_gameState == 207)
								{
										SetActivePlayersAndPot();

										// Winning cards are shown while more than one seat is
										// active.
										if (activePlayers > 1 || skipRound && mainSplitCount == 1 && activePlayers > 1)
										{
												DisplayWinningCards();
										}

										// For each winner at the current rank, the highest funded
										// split holding them and every funded split below it get
										// visible chips, and currentSplit rises to that highest
										// split so stage 208 pays down from it.
										int tempCount = currentSplit;

										for (int i = 0; i < winnersCount[currentWinnerArray]; i++)
										{
												for (int h = mainSplitCount - 1; h >= currentSplit; h--)
												{
														for (int j = 0; j < splitPlayerCount[h]; j++)
														{
																if (winnerList.winner_array[currentWinnerArray][i] == splitPotPlayerArray[h][j]
																				&& splitAmounts[h] != 0)
																{
																		for (int k = h; k >= currentSplit; k--) // levels below too
																		{
																				if (h > tempCount)
																						tempCount = h;

																				if (splitAmounts[k] != 0)
																				{
																						chipWinner = splitPotPlayerArray[h][j];
																						po_player[chipWinner].SetDisplayChips(po_player[chipWinner].totalAmountWonInRound);
																						po_player[splitPotPlayerArray[h][j]].playerChipsVisible[k] = true;
																				}
																		}
																}
														}
												}
										}

										currentSplit = tempCount;

										for (int i = currentWinnerArray + 1; i < 8; i++)
										{
												for (int j = 0; j < winnersCount[i]; j++)
												{
														for (int h = mainSplitCount - 1; h >= currentSplit; h--)
														{
																for (int k = 0; k < splitPlayerCount[h]; k++)
																{
																		if (winnerList.winner_array[i][j] == splitPotPlayerArray[h][k]
																						&& splitAmounts[h] != 0)
																		{
																				for (int l = h; l > currentSplit; l--)
																				{
																						if (splitAmounts[l] != 0) {}
																				}
																		}
																}
														}
												}
										}

										// Stage 208 starts with a fresh 1500 ms wait and the slide
										// at 16.
										waitCount = 0;
										chipSlide = 16;

										_gameState = 208;
								}

								// Move the won chips to the winners
								if (_gameState == 208)
								{
										if (waitCount < 1500)
										{
												waitCount += App.time_taken;
												return;
										}

										// After the wait, the slide steps as in stage 206 and
										// returns each frame until it reaches 256.
										if (chipSlide < 256)
										{
												chipSlide += (App.time_taken + 8) & 0xF0;

												if (chipSlide >= 256)
														chipSlide = 256;

												for (int loop = 0; loop < mainSplitCount; loop++)
												{
														for (int k = 0; k < 8; k++)
														{
																if (po_player[k].isActivePlayer && po_player[k].playerChipsVisible[loop])
																		po_player[k].setPotPosition(chipSlide, true);
														}
												}
												return;
										}

										// Every split from currentSplit down to 0 is then cleared
										// in splitAmounts.
										for (int h = currentSplit; h >= 0; h--)
										{
												for (int l = 0; l < 8; l++)
												{
														tieWinningPlayers[l] = -1;
												}

												int addCount = 0;
												for (int loop = 0; loop < 8; loop++)
												{
														if (po_player[loop].hasBetChips)
														{
																tieWinningPlayers[addCount] = loop;
																addCount++;
														}
												}

												splitAmounts[h] = 0;
										}

										// Once the top split has been reached the payout ends;
										// otherwise the next rank is shown from stage 207.
										if (currentSplit >= mainSplitCount - 1)
										{
												for (int loop = 0; loop < mainSplitCount; loop++)
												{
														if (splitAmounts[loop] == 0) {}
														for (int k = 0; k < 8; k++) {}
												}

												for (int loop = 0; loop < 8; loop++)
												{
														for (int lg = 0; lg < 8; lg++) {}
												}

												// Players without chips are out
												for (int loop = 0; loop < 8; loop++)
												{
														// Each seat left with zero chips shows sign 6, and
														// if that seat is the user, sound 7 plays and the
														// game ends.
														if (po_player[loop].playerChips == 0)
														{
																po_player[loop].ShowStatusSign(6);
																if (loop == userPlayer)
																{
																		Snd.PlaySFX(7);
																		EndGame();
																}
														}
												}

												SetAllPlayerKeys();

												SetActivePlayersAndPot();

												_gameState = 209;
										}
										else
										{
												// Pay out the next winner rank
												for (int loop = 0; loop < mainSplitCount; loop++)
												{
														if (splitAmounts[loop] == 0) {}
														for (int k = 0; k < 8; k++) {}
												}

												// currentWinnerArray moves to the next rank, whose
												// winners celebrate if they won more than they put
												// in.
												currentWinnerArray++;

												for (int loop = 0; loop < winnersCount[currentWinnerArray]; loop++)
												{
														int winner = winnerList.winner_array[currentWinnerArray][loop];
														if (po_player[winner].totalAmountWonInRound > po_player[winner].roundBetChips)
														{
																po_player[winner].handAnimState = 406;
																PlayHandAnimation(winner);
														}
												}

												_gameState = 207;
										}
								}

								// Players fold their cards one by one
								if (_gameState == 209)
								{
										// Seats fold their cards one at a time, each when
										// DoFolding completes, counting activePlayers down; at 0
										// the dealer starts collecting in stage 210, reaching out
										// only if a board card was opened (tableState above 301).
										showWinningCards = false;

										if (activePlayers == 0)
										{
												if (tableState > 301)
												{
														isReachingOut = true;
														isCollecting = false;
														isComingBack = false;
												}

												for (int loop = 0; loop < 15; loop++) {}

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
												// At 1, the count drops to 0 without moving to
												// another seat, so the next frame starts the
												// collection.
												if (activePlayers == 1)
												{
														activePlayers = activePlayers - 1;
												}

												if (activePlayers > 1)
												{
														activePlayers = activePlayers - 1;
														currentPlayer = GetNextPlayer(currentPlayer);
												}
										}
								}

								// The dealer collects the cards before the next hand
								if (_gameState == 210)
								{
										// While board cards are out (tableState 302 to 304), the
										// dealer resets cards each frame until DealerResetAllCards
										// returns true, and InitializeLevel then sets up the next
										// hand.
										int cardsReset = 0;

										if (tableState == 302 || tableState == 303 || tableState != 304) {}

										if (isReachingOut) // Transition state
										{
												isReachingOut = false;
												isCollecting = false;
										}

										if (isCollecting) // Transition state
										{
												isCollecting = false;
												isComingBack = true;
										}

										if (tableState == 304)
										{
												isCollecting = true;
												isCollecting = false;
												isComingBack = true;
												cardsReset = DealerResetAllCards() ? 1 : 0;
										}
										else if (tableState == 303)
										{
												isCollecting = true;
												isCollecting = false;
												isComingBack = true;
												cardsReset = DealerResetAllCards() ? 1 : 0;
										}
										else if (tableState == 302)
										{
												isCollecting = true;
												isCollecting = false;
												isComingBack = true;
												cardsReset = DealerResetAllCards() ? 1 : 0;
										}
										else
										{
												// With no board cards dealt, the next hand is set up
												// at once.
												InitializeLevel();
										}

										if (isComingBack && cardsReset != 0)
												InitializeLevel();
								}
						}
				}
		}
}
