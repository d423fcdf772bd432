/*
 * Runs the flow of one poker table. InitializeLevel prepares each new hand: it moves waiting
 * players from other tables into seats, busts seats with no chips, resets each player's hand
 * state, moves the dealer and blinds, raises the blind level and deals, then sets _gameState.
 * EndGame works out the user's final result, medals and money and shows the win or lose screen.
 * GetCoinPositions and InitScroll place the dealer and blind markers and centre the view in 8-bit
 * fixed point. The methods share the po_player seats and the global fields inherited from Globals,
 * and InitializeLevel calls SetActivePlayersAndPot and UpdateRanks before it calls EndGame.
 */
package c2ma.android.GovernorOfPoker.wxga1;

public class Table extends Globals {
	/**
	 * scrollX and scrollY are whole-pixel offsets taken from the fixed-point values scrollXfp and
	 * scrollYfp, which have 8 fractional bits.
	 */
	private int scrollX, scrollY;
	private int scrollTX, scrollTY;
	private int scrollXfp, scrollYfp;

	private int currentPlayer, userPlayer, gameStarter, previousDealer;
	private int previousSmallBlind;
	private int previousBigBlind;

	private int _screenMode;
	private boolean resultShown;
	private boolean doQuitAfterRound;
	private boolean userBet;
	private boolean doEndGame;
	private boolean winnerDecided;
	private boolean gameStarted;
	private int playerRaisedCount;
	private int houseBetTotal;
	private int houseBettingAmount;
	private int houseBetCount;
	private boolean skipRound;
	private int tableState;
	private int activePlayers;
	private int freeSeatCount;
	private int bigBlindAmount;
	private int smallBlindAmount;
	private boolean istableButtonSet;
	private boolean isStartButtonMove;
	private boolean istableButtonMoving;
	private int scrollTarget;
	private boolean noBettingPlayers;
	private int sceneW;
	private int sceneH;
	private int scrollXMax;
	private int scrollYMax;
	/**
	 * There are three markers in fixed point: index 0 is the dealer, 1 is the small blind and 2 is
	 * the big blind.
	 */
	private int[] coinX, coinY;
	/**
	 * This array is indexed by finishing rank minus one, and EndGame reads entries 0 to 4.
	 */
	public int[] winnerAmounts;
	private int playerSmallBlind;
	private int playerBigBlind;
	private int playerDealer;
	private int scrollSpeed;
	private boolean startHandAnim;
	private int mainSplitCount;
	private int cardOpen;
	private boolean cardAllOpened;
	private boolean showWinningCards;
	private boolean openingCards;
	private int _gameState;
	private boolean coinAnimating;
	/**
	 * roundCount counts the hands since the last blind increase, and blindFactor indexes
	 * blindArray.
	 */
	private int roundCount, blindFactor;
	private int currentWinnerArray;
	private boolean hasPlayerBet;
	private boolean handJustFolded;
	private int buttonHeight;
	private int number_of_winners;
	private int totalExtraPlayers;
	private int numExtraPlayers;
	private int numOfTables;
	private boolean showMedalPopup;
	private int roundStarter;
	private int town;
	private int[][] splitPotPlayerArray;
	private int roundTotalPot;
	private boolean[] flopVisible;
	private boolean[] player_inGame, extraPlayers_IsActive;
	private int[] housesBet;

	/**
	 * When _screenMode is 103 or 104, ranks are not recomputed and the losing paths keep that
	 * mode. Otherwise ranks are refreshed first, and any result ends in mode 105.
	 */
	private void EndGame() {
		if (_screenMode != 103 && _screenMode != 104) {
			UpdateRanks();

		}

		// resultShown makes the result run once; after it is set, further calls change nothing.
		if (!resultShown) {

			// Game type 551 never takes this winning branch. Type 552 needs rank 1, and other
			// types need a rank within number_of_winners. For example, with 3 winners, rank 2 in
			// type 550 wins.
			if (po_player[userPlayer].isActivePlayer && gGameType != 551
					&& ((po_player[userPlayer].playerRank <= number_of_winners && gGameType != 552)
							|| ((gGameType == 552 || gGameType == 553) && po_player[userPlayer].playerRank == 1))) {

				_screenMode = 105;
				// Each rank from 1 to 5 sets its own result code and prize from winnerAmounts. The
				// matching medal unlocks only in type 550 outside quick poker, and only the first
				// time.
				if (po_player[userPlayer].playerRank == 1) {

					if (!playerstat_medalsUnlocked[0] && gGameType == 550 && gIsQuickPoker == false) {
						gMedalsUnlocked[0] = 1;
						playerstat_hasMedalJustUnloacked = true;
						showMedalPopup = true;

						playerstat_medalsUnlocked[0] = true;

					}

					gPlayerGameResult = 401;

					gGameMoney = winnerAmounts[0];
					if (gGameType == 550) {
						// The beaten count is every seat at all tables minus the rank. For
						// example, 8 table players and 4 extra players at rank 1 add 11, and at
						// rank 3 they add 9.
						gTotalPlayersBeat += (gTablePlayers + totalExtraPlayers) - 1;
					}

					if (gGameType == 552) {
						playerstat_transportJustWon = true;
					} else if (gGameType == 553) {
						Snd.PlayMusic(1, false);
						playerstat_isGovernorOfPoker = true;
					}
				}
				if (po_player[userPlayer].playerRank == 2) {

					if (!playerstat_medalsUnlocked[1] && gGameType == 550 && gIsQuickPoker == false) {
						gMedalsUnlocked[1] = 1;
						playerstat_hasMedalJustUnloacked = true;
						showMedalPopup = true;

						playerstat_medalsUnlocked[1] = true;

					}

					if (gGameType == 550) {
						gTotalPlayersBeat += (gTablePlayers + totalExtraPlayers) - 2;
					}

					// In type 553, second place records result 406, the same code the losing
					// branch uses, so no win sound plays at the end of this branch.
					if (gGameType == 553) {

						gPlayerGameResult = 406;
					} else {
						gPlayerGameResult = 402;
					}
					gGameMoney = winnerAmounts[1];
				}

				if (po_player[userPlayer].playerRank == 3) {

					if (!playerstat_medalsUnlocked[2] && gGameType == 550 && gIsQuickPoker == false) {
						gMedalsUnlocked[2] = 1;
						playerstat_hasMedalJustUnloacked = true;
						showMedalPopup = true;

						playerstat_medalsUnlocked[2] = true;

					}

					if (gGameType == 550) {
						gTotalPlayersBeat += (gTablePlayers + totalExtraPlayers) - 3;
					}

					gPlayerGameResult = 403;
					gGameMoney = winnerAmounts[2];
				}

				if (po_player[userPlayer].playerRank == 4) {

					if (!playerstat_medalsUnlocked[3] && gGameType == 550 && gIsQuickPoker == false) {
						gMedalsUnlocked[3] = 1;
						playerstat_hasMedalJustUnloacked = true;
						showMedalPopup = true;

						playerstat_medalsUnlocked[3] = true;

					}

					if (gGameType == 550) {
						gTotalPlayersBeat += (gTablePlayers + totalExtraPlayers) - 4;
					}

					gPlayerGameResult = 404;
					gGameMoney = winnerAmounts[3];
				}

				if (po_player[userPlayer].playerRank == 5) {

					if (!playerstat_medalsUnlocked[4] && gGameType == 550 && gIsQuickPoker == false) {
						gMedalsUnlocked[4] = 1;
						playerstat_hasMedalJustUnloacked = true;
						showMedalPopup = true;

						playerstat_medalsUnlocked[4] = true;

					}

					if (gGameType == 550) {
						gTotalPlayersBeat += (gTablePlayers + totalExtraPlayers) - 5;
					}

					gPlayerGameResult = 405;
					gGameMoney = winnerAmounts[4];
				}

				if (gGameType == 551) {
					gGameMoney = po_player[userPlayer].playerChips;
				}

				// In type 553, a win is shown only when playerstat_isGovernorOfPoker is true,
				// which rank 1 sets above; other ranks show a loss.
				if (gGameType == 553) {
					if (playerstat_isGovernorOfPoker) {
						showWinLose(true, po_player[userPlayer].playerRank, gGameMoney);

					} else {
						showWinLose(false, po_player[userPlayer].playerRank, gGameMoney);

					}

				} else if (gGameType == 551 && po_player[userPlayer].playerRank < 1) {
					showWinLose(false, po_player[userPlayer].playerRank, gGameMoney);

				} else {
					showWinLose(true, po_player[userPlayer].playerRank, gGameMoney);
				}

				if (gPlayerGameResult != 406) {
					// Sound 8 plays for every winning result except 406.
					Snd.PlaySFX(8);
				}

			} else {

				// This branch runs when the user is inactive, when the rank is outside the winning
				// places, or when the game type is 551.
				if (gGameType != 551) {
					if (gGameType == 550) {

						// A type 550 loser placed 4th to 6th can still unlock medals 3 to 5. Rank
						// 4 or 5 reaches here only when number_of_winners is lower than that rank.
						if (po_player[userPlayer].playerRank == 4 && !playerstat_medalsUnlocked[3] && gIsQuickPoker == false) {
							gMedalsUnlocked[3] = 1;
							playerstat_hasMedalJustUnloacked = true;
							showMedalPopup = true;

							playerstat_medalsUnlocked[3] = true;

						}

						if (po_player[userPlayer].playerRank == 5 && !playerstat_medalsUnlocked[4] && gIsQuickPoker == false) {
							gMedalsUnlocked[4] = 1;
							playerstat_hasMedalJustUnloacked = true;
							showMedalPopup = true;

							playerstat_medalsUnlocked[4] = true;

						}

						if (po_player[userPlayer].playerRank == 6 && !playerstat_medalsUnlocked[5] && gIsQuickPoker == false) {
							gMedalsUnlocked[5] = 1;
							playerstat_hasMedalJustUnloacked = true;
							showMedalPopup = true;

							playerstat_medalsUnlocked[5] = true;

						}

					}

					if (gGameType == 551) {
						gGameMoney = po_player[userPlayer].playerChips;
					} else if (gGameType == 553) {
						gPlayerGameResult = 406;
					} else {
						gPlayerGameResult = 406;
					}

					if (gGameType == 552) {
						playerstat_transportJustLost = true;
					}

					if (_screenMode == 103) {
						// The losing sound 7 plays only in screen mode 103.
						Snd.PlaySFX(7);
					}

					if (_screenMode != 103 && _screenMode != 104) {
						_screenMode = 105;
					}

					showWinLose(false, po_player[userPlayer].playerRank, gGameMoney);
				} else {
					if (_screenMode == 103) {
						Snd.PlaySFX(7);
					}

					if (_screenMode != 103 && _screenMode != 104) {
						_screenMode = 105;
					}

					// For type 551, the user's chips are compared with gGameMoney. For example,
					// 1500 chips against 1000 shows a win of 500; otherwise the shortfall is shown
					// as a loss with rank 0. gGameMoney then takes the chip count.
					if (po_player[userPlayer].playerChips > gGameMoney) {
						gPlayerGameResult = 401;
						showWinLose(true, po_player[userPlayer].playerRank, (po_player[userPlayer].playerChips - gGameMoney));
					} else {
						gPlayerGameResult = 406;
						showWinLose(false, 0, (gGameMoney - po_player[userPlayer].playerChips));
					}

					gGameMoney = po_player[userPlayer].playerChips;
				}
			}

			resultShown = true;
		}

	}

	private void GetCoinPositions() {
		// coin positions are fixed point with 8 fractional bits
		coinX[0] = getPosition(playerDealer, 2) << 8;
		coinY[0] = getPosition(playerDealer, 3) << 8;

		coinX[1] = getPosition(playerSmallBlind, 2) << 8;
		coinY[1] = getPosition(playerSmallBlind, 3) << 8;

		coinX[2] = getPosition(playerBigBlind, 2) << 8;
		coinY[2] = getPosition(playerBigBlind, 3) << 8;

		// With two players the dealer also posts the small blind, so both markers would overlap;
		// they are moved 7 pixels apart.
		if (activePlayers == 2) {
			coinX[1] += 7 << 8;
			coinX[0] -= 7 << 8;
		}

	}

	private void InitScroll() {
		int rangeX, rangeY;

		// A target of -1 means there is no scroll target.
		scrollTarget = -1;

		// start in the middle of the scene (fixed point, 8 fractional bits)
		scrollXMax = sceneW - App.canvas_width;

		rangeX = scrollXMax;
		scrollTX = rangeX << 7;
		scrollXfp = rangeX << 7;
		scrollX = scrollXfp >> 8;

		scrollYMax = sceneH - App.canvas_height;
		rangeY = scrollYMax;
		scrollTY = rangeY << 7;
		scrollYfp = rangeY << 7;
		scrollY = scrollYfp >> 8;

		scrollSpeed = 0;
	}

	private void InitializeLevel() {

		int i, j;

		// Other tables are played on only after the game has started, and not while a saved game
		// is being continued outside quick poker.
		if ((numExtraPlayers > 0) && (gContinueGame == false || gIsQuickPoker) && gameStarted) {

			ProcessOtherTables();

		}

		for (i = 0; i < 8; i++) {
			po_player[i].ResetLevel();
		}

		for (i = 0; i < 5; i++) {
			flopVisible[i] = false;
		}

		for (i = 0; i < 8; i++) {

		}

		for (i = 0; i < 8; i++) {
			if (po_player[i].isActivePlayer) {
				po_player[i].Update();

			}

		}

		for (i = 0; i < 8; i++) {

			for (j = 0; j < 8; j++) {

			}

		}

		if (gContinueGame && gIsQuickPoker == false) {
		}

		// Active players and the pot must be up to date before the medal check and the seat counts
		// below.
		SetActivePlayersAndPot();

		// A pending medal popup takes over here; the rest of the hand setup does not run on this
		// call.
		if (showMedalPopup && gIsQuickPoker == false) {
			initMedalScreen();
			return;
		}

		// Counted seats are those still in the game, whether active or busted, so waiting players
		// join only if every seat can hold them.
		int availablePlayers = 0;
		for (i = 0; i < 8; i++) {
			if (player_inGame[i] && (po_player[i].isActivePlayer || po_player[i].isBusted)) {
				availablePlayers++;
			}
		}

		// move the players waiting at other tables onto the free seats
		if ((availablePlayers + numExtraPlayers) <= 8 && numExtraPlayers > 0 && gContinueGame == false) {

			// Each active waiting player takes the first inactive seat among the first
			// gTablePlayers seats.
			for (i = 0; i < totalExtraPlayers; i++) {
				if (extraPlayers_IsActive[i]) {
					for (j = 0; j < gTablePlayers; j++) {
						if (po_player[j].isActivePlayer == false) {

							AddPlayerTo(i, j);
							break;
						}

					}

				}

				if (gIsQuickPoker == false) {

				}

			}

			UpdateHats();
			numExtraPlayers = 0;
			numOfTables = 1;
			showMovingPlayerText();
		}

		int playersLeft = 0;
		for (i = 0; i < 8; i++) {

			if (po_player[i].isActivePlayer) {
				playersLeft++;
			}

		}

		doEndGame = false;

		// The game ends when one player is left or the user is out. While a saved game is being
		// continued, the end is only flagged in doEndGame.
		if ((playersLeft == 1 || po_player[userPlayer].isActivePlayer == false) && gameStarted) {

			UpdateRanks();
			if (gContinueGame == false) {

				EndGame();
				_gameState = -1;
				return;
			} else {
				doEndGame = true;
			}
		}

		if (gameStarted) {

			UpdateRanks();
		}

		showWinningCards = false;
		cardOpen = 0;
		openingCards = false;
		noBettingPlayers = false;
		skipRound = false;
		winnerDecided = false;

		cardAllOpened = false;

		currentWinnerArray = 0;

		userBet = false;
		handJustFolded = false;
		hasPlayerBet = false;
		playerRaisedCount = 0;

		mainSplitCount = 0;
		roundTotalPot = 0;

		houseBetTotal = 0;
		houseBettingAmount = 0;
		houseBetCount = 0;
		buttonHeight = 0;

		// Every one of the 12 housesBet entries is reset to -1.
		for (int c = 0; c < 12; c++) {
			housesBet[c] = -1;
		}
		activePlayers = 0;
		int activePlayersWithChips = 0;
		int totalChips = 0;
		// The chip total and active count feed the average used for the rich-player sign below.
		for (int p = 0; p < 8; p++) {

			if (po_player[p].isActivePlayer) {
				totalChips += po_player[p].playerChips;
				activePlayersWithChips++;
			}

			po_player[p].betColor = 215;

		}

		for (int p = 0; p < 8; p++) {

			if (po_player[p].isActivePlayer) {

				// A seat with no chips is busted, except in game states 203 and 205.
				if (po_player[p].playerChips <= 0 && _gameState != 203 && _gameState != 205) {
					po_player[p].isActivePlayer = false;
					po_player[p].isBusted = true;

				} else {
					// In states 210 and -1, sign 5 shows below 15/8 of the big blind, for example
					// under 375 when the big blind is 200. Sign 4 shows above twice the average,
					// for example above 4000 when four players hold 8000.
					if (_gameState == 210 || _gameState == -1) {

						int maxChips = (bigBlindAmount * 15) >> 3;
						if (po_player[p].playerChips < maxChips) {
							po_player[p].ShowStatusSign(5);
						}

						if (po_player[p].playerChips > ((totalChips / activePlayersWithChips) * 2)) {
							po_player[p].ShowStatusSign(4);
						}

					}

					// Every surviving seat starts the hand as a plain player in round state 150,
					// with no bets, no best hand and all actions pending.
					po_player[p].isBusted = false;
					po_player[p].playerRoundRole = 170;
					po_player[p].playerRoundState = 150;
					po_player[p].roundBetChips = 0;
					po_player[p].lastBetAmount = 0;
					po_player[p].timesRaised = 0;
					po_player[p].notEnoughChips = false;
					po_player[p].amountToWin = 0;
					po_player[p].amountWonInRound = 0;
					po_player[p].doneAction = true;
					po_player[p].amountToCall = 0;
					po_player[p].amountToRaise = 0;
					po_player[p].ownHouseBetAmount = 0;
					po_player[p].isActionPending = true;
					po_player[p].isBluffing = false;
					po_player[p].hasBetChips = false;
					po_player[p].matchInHand = false;
					activePlayers++;

					for (int c = 0; c < 5; c++) {
						po_player[p].bestHandCardsValue[c] = 0;
						po_player[p].bestHandCardsColor[c] = 0;
					}

					po_player[p].bestHand = -1;

					po_player[p].bestHandCardCount = 0;
					po_player[p].SetDisplayChips(0);

				}

			}

			// Hole cards are hidden at every seat, whether it is active or not.
			for (int w = 0; w < 2; w++) {
				po_player[p].cardVisible[w] = false;
			}
			po_player[p].cardFaceUp = false;

		}

		freeSeatCount = 0;
		for (int t = 0; t < 8; t++) {

			if (po_player[t].isActivePlayer == false) {
				freeSeatCount++;

			}

		}

		// A quit requested during the last hand ends the game now, before any blinds move.
		if (doQuitAfterRound) {
			doQuitAfterRound = false;
			SetActivePlayersAndPot();
			UpdateRanks();
			EndGame();
			_gameState = -1;
			return;
		}

		if (gameStarted) {
			SetActivePlayersAndPot();

			// When the user is the last one left, waiting players fill busted seats here; the
			// earlier merge filled inactive seats.
			if (activePlayers == 1 && po_player[userPlayer].isActivePlayer && doEndGame == false) {
				if (gContinueGame) {
					doEndGame = true;
					return;
				} else {

					if (numExtraPlayers < 1) {

						UpdateRanks();
						EndGame();
						_gameState = -1;
						return;

					} else if ((numExtraPlayers <= 8) && (numExtraPlayers > 0)) {

						for (i = 0; i < totalExtraPlayers; i++) {
							if (extraPlayers_IsActive[i]) {
								for (j = 0; j < gTablePlayers; j++) {
									if (po_player[j].isBusted) {

										AddPlayerTo(i, j);
										po_player[j].playerRoundState = 150;
										break;
									}

								}

							}

							if (gIsQuickPoker == false) {

							}

						}

						UpdateHats();
						numExtraPlayers = 0;
						numOfTables = 1;
						showMovingPlayerText();
						SetActivePlayersAndPot();
					}

				}
			}

		}

		// Sound 7 plays once if any seat other than the user's is busted, unless the result has
		// already been shown.
		for (int z = 0; z < 8; z++) {
			if (po_player[z].isBusted && z != userPlayer) {
				if (resultShown == false) {
					Snd.PlaySFX(7);
				}

				break;
			}

		}

		if (gameStarted == false) {
			if (gContinueGame == false || gIsQuickPoker) {
				// The dealer search walks seats with GetNextPlayer until it finds an active one,
				// so at least one seat must be active.
				playerDealer = App.getRandom() % 8;
				while (true) {
					if (po_player[playerDealer].isActivePlayer) {
						break;
					} else {

						playerDealer = GetNextPlayer(playerDealer);

					}

				}
				gameStarter = playerDealer % 8;
				previousDealer = -1;
			}

			previousSmallBlind = -1;
			previousBigBlind = -1;

			blindFactor = 1;
			// The starting blind level comes from townData, in column 6, 9 or 12 according to the
			// game type.
			if (gGameType == 550) {
				blindFactor = townData[town][6];
			} else if (gGameType == 551) {
				blindFactor = townData[town][9];
			} else {
				blindFactor = townData[town][12];
			}

			roundCount = 0;

		} else {

			if (gContinueGame == false || gIsQuickPoker) {
				previousDealer = playerDealer;
				playerDealer = GetNextPlayer(playerDealer);
			}

		}

		// Roles set from here on overwrite the plain role given earlier: 171 for the dealer and
		// 172 for the small blind.
		po_player[playerDealer].playerRoundRole = 171;

		roundStarter = playerDealer % 8;

		previousSmallBlind = playerSmallBlind;

		// heads-up: the dealer posts the small blind
		if (activePlayers == 2) {
			playerSmallBlind = playerDealer;
		} else {
			playerSmallBlind = GetNextPlayer(playerDealer);
		}

		po_player[playerSmallBlind].playerRoundRole = 172;

		previousBigBlind = playerBigBlind;
		// The big blind is always the next seat after the small blind.
		playerBigBlind = GetNextPlayer(playerSmallBlind);

		currentPlayer = playerSmallBlind;
		// Only one seat is skipped, so play starts at the seat after the small blind when that
		// seat is out or in state 151 or 153.
		if ((po_player[currentPlayer].isActivePlayer == false) || (po_player[currentPlayer].playerRoundState == 151)
				|| (po_player[currentPlayer].playerRoundState == 153)) {
			currentPlayer = GetNextPlayer(currentPlayer);
		}

		po_player[currentPlayer].handAnimState = 401;

		if (gContinueGame == false || gIsQuickPoker) {

			if (po_player[gameStarter].isActivePlayer == false) {
				gameStarter = GetNextPlayer(gameStarter);
			}

			// The blind level rises every 4 hands in type 550 and every 6 in types 552 and 553;
			// other types keep their level. For example, 4 hands at level 3 in type 550 move it to
			// level 4.
			if (gameStarted) {
				roundCount++;

				if (Config.demomode && roundCount >= 3) {
					App.setGameState(4);
				}

				if (gGameType == 550) {
					if (roundCount == 4) {
						blindFactor++;
						roundCount = 0;
					}

				} else if (gGameType == 552 || gGameType == 553) {
					if (roundCount == 6) {
						blindFactor++;
						roundCount = 0;
					}
				}

			}

		}

		// If blindArray holds 50 at the current level, the big blind is 100 and the small blind is
		// 50.
		bigBlindAmount = blindArray[blindFactor] * 2;
		smallBlindAmount = bigBlindAmount / 2;

		roundTotalPot = 0;

		// A continued saved game keeps its cards, except in states 200 and 201; otherwise SetCards
		// deals a new hand.
		if (gContinueGame && _gameState != 201 && _gameState != 200 && gIsQuickPoker == false) {

			for (i = 0; i < 8; i++) {

				if (po_player[i].isActivePlayer) {
				}

			}

			for (int n = 0; n < 5; n++) {

			}

		} else {
			SetCards();

		}

		tableState = 301;

		if (gameStarted == false) {

			_gameState = 201;

			startHandAnim = true;

		} else {

			_gameState = 200;
		}

		// Every seat starts owing one big blind, with a raise to twice the big blind.
		for (int m = 0; m < 8; m++) {
			po_player[m].amountToCall = bigBlindAmount;
			po_player[m].amountToRaise = po_player[m].amountToCall + bigBlindAmount;
		}

		if (gContinueGame && gIsQuickPoker == false) {
		}

		// From the second hand on, the dealer button animates to its new seat; the first hand
		// places the markers directly.
		if (gameStarted && (gContinueGame == false || gIsQuickPoker)) {
			isStartButtonMove = false;
			istableButtonMoving = true;
			istableButtonSet = false;
			coinAnimating = false;
		} else {
			GetCoinPositions();
		}

		for (int m = 0; m < 8; m++) {
			for (int n = 0; n < 8; n++) {
				splitPotPlayerArray[m][n] = -1;
			}

			if (po_player[m].isActivePlayer) {
				po_player[m].infoStatus = 270;
				po_player[m].needsSplit = false;
			}
		}

		// These statuses are set in order, so with two players the dealer's 267 is overwritten by
		// the small blind's 268.
		po_player[playerDealer].infoStatus = 267;
		po_player[playerSmallBlind].infoStatus = 268;
		po_player[playerBigBlind].infoStatus = 269;

		// Clearing gContinueGame here sends later hands down the normal path. State 204 also
		// advances cardOpen by one.
		if (gContinueGame && gIsQuickPoker == false) {
			UpdateRanks();
			showPlayerCards(userPlayer);

			if (_gameState == 204) {
				cardOpen++;
			}

			gContinueGame = false;
		} else if (gIsQuickPoker == false) {
		}

		showPlayerCards(userPlayer);
		UpdateRanks();

		// gameStarted is set last, so the first-hand branches above run only once.
		gameStarted = true;
		return;

	}
}
