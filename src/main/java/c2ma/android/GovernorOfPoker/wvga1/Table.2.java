/*
 * Keeps the state of one poker table: its seats, blinds, pot, dealer button, coin positions and
 * scroll, and runs the start of each hand and the end of a game. InitializeLevel resets per-hand
 * state on every seat and may seat players from other tables. It then moves the dealer and blinds,
 * raises the blind level every few hands, deals cards and sets _gameState. When one player is left
 * or the user is out, it calls UpdateRanks and then EndGame. EndGame picks the result code, medals
 * and prize money and calls showWinLose, guarded by resultShown.
 */
package c2ma.android.GovernorOfPoker.wvga1;

public class Table extends Globals
{

	private int tableState;

	private boolean player_inGame[];

	/**
	 * Positions of the dealer (index 0), small blind (1) and big blind (2) coins, held in fixed
	 * point with 8 fractional bits.
	 */
	private int coinX[], coinY[];



	/**
	 * Index into blindArray: the big blind is blindArray[blindFactor] * 2.
	 */
	private int blindFactor;
	private int roundTotalPot;
	/**
	 * Hands played since the blind level last rose; reset to 0 on each rise.
	 */
	private int roundCount;
	private int roundStarter;



	public int winnerAmounts[];



	private boolean startHandAnim;
	private boolean isStartButtonMove;

	private int cardOpen;


	private boolean handJustFolded;

	private int houseBettingAmount;
	/**
	 * Twelve entries, all reset to -1 at the start of each hand.
	 */
	private int housesBet[];


	private boolean hasPlayerBet;

	private int playerRaisedCount;

	private boolean istableButtonMoving, istableButtonSet;

	private int mainSplitCount;

	private int buttonHeight;
	private boolean coinAnimating;


	private boolean skipRound;

	private boolean winnerDecided;


	private boolean openingCards;
	private boolean cardAllOpened;

	private boolean noBettingPlayers;

	private int[][] splitPotPlayerArray;
	/**
	 * Set when the user is the last active player while a saved game is being resumed, so the end
	 * is deferred.
	 */
	private boolean doEndGame;

	/**
	 * Once true, EndGame skips its result block, so the result screen, money and medals are
	 * handled once while it stays set.
	 */
	private boolean resultShown;
	private boolean showWinningCards;

	private int currentWinnerArray;

	/**
	 * False until the first call to InitializeLevel has set up a hand; it selects the first-hand
	 * paths (random dealer, base blind level).
	 */
	private boolean gameStarted;
	private int gameStarter;

	private boolean doQuitAfterRound;

	private boolean showMedalPopup;

	private int _gameState;



	private int currentPlayer;



	private boolean flopVisible[];

	private int activePlayers;
	private int freeSeatCount;



	private int playerDealer;
	private int playerSmallBlind;
	private int playerBigBlind;

	private int numOfTables;

	private int numExtraPlayers;
	private int totalExtraPlayers;
	private boolean extraPlayers_IsActive[];

	private int userPlayer;
	private int town;

	private int previousDealer, previousSmallBlind, previousBigBlind;

	private int number_of_winners;

	private int _screenMode;

	private int smallBlindAmount;
	private int bigBlindAmount;
	private int houseBetTotal;

	private boolean userBet;

	private int houseBetCount;


	private int sceneW, sceneH, scrollTarget, scrollTX, scrollTY, scrollXMax, scrollYMax;
	private int scrollXfp, scrollYfp, scrollSpeed, scrollX, scrollY;






	/**
	 * Works out the user's final result, for example a placing or a loss, once per game. For game
	 * types 552 and 553 only rank 1 counts as a win. For other types except 551, any rank up to
	 * number_of_winners wins. Game type 551 compares the user's chips with gGameMoney instead.
	 */
	private void EndGame()
	{

		// Screen modes 103 and 104 skip the rank refresh here and keep their mode in the losing
		// branches below.
		if (_screenMode != 103 && _screenMode != 104)
		{
			UpdateRanks();
		}

		if (!resultShown)
		{
			// User must still be seated and, for types 552 and 553, first; otherwise rank must be
			// within number_of_winners.
			if ((po_player[userPlayer].isActivePlayer && (gGameType != 551))
					&& (((po_player[userPlayer].playerRank <= number_of_winners) && (gGameType != 552))
							|| (((gGameType == 552) || (gGameType == 553)) && (po_player[userPlayer].playerRank == 1))))
			{
				_screenMode = 105;

				if (po_player[userPlayer].playerRank == 1)
				{
					// Medals unlock only in game type 550 outside quick poker, and only the first
					// time for each rank.
					if (!playerstat_medalsUnlocked[0] && gGameType == 550 && !gIsQuickPoker)
					{
						// unlock medal
						gMedalsUnlocked[0] = 1;
						playerstat_hasMedalJustUnloacked = true;
						showMedalPopup = true;
						playerstat_medalsUnlocked[0] = true;
					}
					gPlayerGameResult = 401;
					// Prize for rank n is winnerAmounts[n - 1].
					gGameMoney = (winnerAmounts[0]);


					// Counts the players beaten, including those at other tables: with 6 seats, 3
					// extra players and rank 1, that adds 8.
					if (gGameType == 550)
						gTotalPlayersBeat += (((gTablePlayers + totalExtraPlayers) - 1));

					if (gGameType == 552)
						playerstat_transportJustWon = true;

					else if (gGameType == 553)
					{

						Snd.PlayMusic(1,false);
						playerstat_isGovernorOfPoker = true;
					}
				}
				if (po_player[userPlayer].playerRank == 2)
				{
					if (!playerstat_medalsUnlocked[1] && gGameType == 550 && !gIsQuickPoker)
					{
						// unlock medal
						gMedalsUnlocked[1] = 1;
						playerstat_hasMedalJustUnloacked = true;
						showMedalPopup = true;
						playerstat_medalsUnlocked[1] = true;
					}
					if (gGameType == 550)
						gTotalPlayersBeat += (((gTablePlayers + totalExtraPlayers) - 2));

					// Second place in game type 553 is stored with the same code as a loss, 406.
					if (gGameType == 553)
						gPlayerGameResult = 406;
					else
						gPlayerGameResult = 402;

					gGameMoney = (winnerAmounts[1]);
				}
				if (po_player[userPlayer].playerRank == 3)
				{
					if (!playerstat_medalsUnlocked[2] && gGameType == 550 && !gIsQuickPoker)
					{
						// unlock medal
						gMedalsUnlocked[2] = 1;
						playerstat_hasMedalJustUnloacked = true;
						showMedalPopup = true;
						playerstat_medalsUnlocked[2] = true;
					}
					if (gGameType == 550)
						gTotalPlayersBeat += (((gTablePlayers + totalExtraPlayers) - 3));

					gPlayerGameResult = 403;
					gGameMoney = (winnerAmounts[2]);
				}
				if (po_player[userPlayer].playerRank == 4)
				{
					if (!playerstat_medalsUnlocked[3] && gGameType == 550 && !gIsQuickPoker)
					{
						// unlock medal
						gMedalsUnlocked[3] = 1;
						playerstat_hasMedalJustUnloacked = true;
						showMedalPopup = true;
						playerstat_medalsUnlocked[3] = true;
					}
					if (gGameType == 550)
						gTotalPlayersBeat += (((gTablePlayers + totalExtraPlayers) - 4));

					gPlayerGameResult = 404;
					gGameMoney = (winnerAmounts[3]);
				}
				if (po_player[userPlayer].playerRank == 5)
				{
					if (!playerstat_medalsUnlocked[4] && gGameType == 550 && !gIsQuickPoker)
					{
						// unlock medal
						gMedalsUnlocked[4] = 1;
						playerstat_hasMedalJustUnloacked = true;
						showMedalPopup = true;
						playerstat_medalsUnlocked[4] = true;
					}
					if (gGameType == 550)
						gTotalPlayersBeat += (((gTablePlayers + totalExtraPlayers) - 5));

					gPlayerGameResult = 405;
					gGameMoney = (winnerAmounts[4]);
				}


				if (gGameType == 551)
					gGameMoney = (po_player[userPlayer].playerChips);
				if (gGameType == 553)
				{

					// Type 553 shows a win only if the governor flag is set, which rank 1 in this
					// type does above.
					if (playerstat_isGovernorOfPoker)
						showWinLose(true, po_player[userPlayer].playerRank, gGameMoney);
					else
						showWinLose(false, po_player[userPlayer].playerRank, gGameMoney);

				}
				else if (gGameType == 551 && po_player[userPlayer].playerRank < 1)
				{
					showWinLose(false, po_player[userPlayer].playerRank, gGameMoney);
				}
				else
				{
					showWinLose(true, po_player[userPlayer].playerRank, gGameMoney);
				}

				// No win sound for result 406, so second place in type 553 stays silent.
				if (gPlayerGameResult != 406)
					Snd.PlaySFX(8);
			}
			else
			{
				if (gGameType != 551)
				{
					// Type 550 can still unlock the rank 4 to 6 medals when those ranks fall
					// outside number_of_winners.
					if (gGameType == 550)
					{
						if (po_player[userPlayer].playerRank == 4 && !playerstat_medalsUnlocked[3] && !gIsQuickPoker)
						{
							// unlock medal
							gMedalsUnlocked[3] = 1;
							playerstat_hasMedalJustUnloacked = true;
							showMedalPopup = true;
							playerstat_medalsUnlocked[3] = true;
						}
						if (po_player[userPlayer].playerRank == 5 && !playerstat_medalsUnlocked[4] && !gIsQuickPoker)
						{
							// unlock medal
							gMedalsUnlocked[4] = 1;
							playerstat_hasMedalJustUnloacked = true;
							showMedalPopup = true;
							playerstat_medalsUnlocked[4] = true;
						}
						if (po_player[userPlayer].playerRank == 6 && !playerstat_medalsUnlocked[5] && !gIsQuickPoker)
						{
							// unlock medal
							gMedalsUnlocked[5] = 1;
							playerstat_hasMedalJustUnloacked = true;
							showMedalPopup = true;
							playerstat_medalsUnlocked[5] = true;
						}
					}
					if (gGameType == 551)
						gGameMoney = (po_player[userPlayer].playerChips);
					else
					{
						if (gGameType == 553)
						{
							gPlayerGameResult = 406;
						}
						else
							gPlayerGameResult = 406;
					}

					if (gGameType == 552)
						playerstat_transportJustLost = true;
					// Loss sound plays only in screen mode 103; modes 103 and 104 keep their mode,
					// all others switch to 105.
					if (_screenMode == 103)
						Snd.PlaySFX(7);

					if (_screenMode != 103 && _screenMode != 104)
					{
						_screenMode = 105;
					}
					showWinLose(false, po_player[userPlayer].playerRank, gGameMoney);
				}
				else
				{
					if (gGameType == 551)
					{
						if (_screenMode == 103)
							Snd.PlaySFX(7);

						if (_screenMode != 103 && _screenMode != 104)
						{
							_screenMode = 105;
						}

						// Reports the net change: with 1500 chips and gGameMoney 1000 it shows a
						// win of 500; with 800 it shows a loss of 200.
						if (po_player[userPlayer].playerChips > gGameMoney)
						{
							gPlayerGameResult = 401;
							showWinLose(true, po_player[userPlayer].playerRank,
									(po_player[userPlayer].playerChips - gGameMoney));
						}
						else
						{
							gPlayerGameResult = 406;
							showWinLose(false, 0, (gGameMoney - po_player[userPlayer].playerChips));
						}

						// gGameMoney then holds the final chip count.
						gGameMoney = (po_player[userPlayer].playerChips);

					}
				}

			}

			resultShown = true;
		}

	}

	/**
	 * Converts the seat positions of the three blind roles into fixed-point coin coordinates.
	 */
	private void GetCoinPositions()
	{
		coinX[0] = getPosition(playerDealer, 2) << 8;

		coinY[0] = getPosition(playerDealer, 3) << 8;


		coinX[1] = getPosition(playerSmallBlind, 2) << 8;

		coinY[1] = getPosition(playerSmallBlind, 3) << 8;


		coinX[2] = getPosition(playerBigBlind, 2) << 8;

		coinY[2] = getPosition(playerBigBlind, 3) << 8;


		// Heads-up, the dealer is also the small blind, so the two coins would overlap; they are
		// pushed 7 pixels apart.
		if (activePlayers == 2)
		{
			coinX[1] += (7 << 8);
			coinX[0] -= (7 << 8);
		}
	}

	/**
	 * Starts the view centred: a shift by 7 in fixed point with 8 fractional bits is half the
	 * range. With a 1000 wide scene on an 800 wide canvas, the range is 200, scrollXfp is 25600
	 * and scrollX is 100.
	 */
	private void InitScroll()
	{

		scrollTarget = -1;

		scrollXMax = sceneW - App.canvas_width;
		scrollXfp = scrollTX = (scrollXMax << 7);
		scrollX = (scrollXfp >> 8);

		scrollYMax = sceneH - App.canvas_height;
		scrollYfp = scrollTY = (scrollYMax << 7);
		scrollY = (scrollYfp >> 8);

		scrollSpeed = 0;
	}

	/**
	 * Sets up the next hand, or ends the game. The order matters: seats are reset, players are
	 * merged from other tables, the end is checked, then blinds and cards are set. It may return
	 * early after EndGame, leaving _gameState at -1, or with doEndGame set.
	 */
	private void InitializeLevel()
	{

		// Other tables are processed only after the first hand, while extra players remain and no
		// saved game is being resumed (quick poker always processes).
		if ((numExtraPlayers > 0) && ((!gContinueGame) || gIsQuickPoker) && gameStarted)
		{
			ProcessOtherTables();
		}

		for (int x = 0; x < 8; x++)
			po_player[x].ResetLevel();


		for (int x = 0; x < 5; x++)
			flopVisible[x] = false;


		for (int x = 0; x < 8; x++)
		{
		}

		for (int x = 0; x < 8; x++)
			if (po_player[x].isActivePlayer)
				po_player[x].Update();


		for (int x = 0; x < 8; x++)
		{
			for (int y = 0; y < 8; y++)
			{
			}
		}
		if ((gContinueGame) && !gIsQuickPoker)
		{
		}

		SetActivePlayersAndPot();
		// A pending medal popup takes over: the medal screen opens and none of the hand setup
		// below runs.
		if (showMedalPopup && !gIsQuickPoker)
		{
			initMedalScreen();

		}
		else
		{

			// Counts seats still in the game, busted ones included, to see whether the extra
			// players fit.
			int playerInGame = 0;
			for (int i = 0; i < 8; i++)
			{
				if (player_inGame[i] && (po_player[i].isActivePlayer || po_player[i].isBusted))
				{
					playerInGame++;
				}
			}
			// For example, 5 seats in game plus 3 extra players fit the 8 seats, so the tables
			// merge into one.
			if ((playerInGame + numExtraPlayers) <= 8)
			{
				if (numExtraPlayers > 0 && !gContinueGame)
				{
					for (int i = 0; i < totalExtraPlayers; i++)
					{
						if (extraPlayers_IsActive[i])
						{
							// seat the extra player at the first free seat, if any
							for (int xxx = 0; xxx < gTablePlayers; xxx++)
							{
								if (!po_player[xxx].isActivePlayer)
								{
									AddPlayerTo(i, xxx);
									break;
								}
							}
						}
						if (!gIsQuickPoker)
						{
							;
						}
					}
					UpdateHats();
					numExtraPlayers = 0;
					numOfTables = 1;
					showMovingPlayerText();
				}
			}
			int ap = 0;
			for (int i = 0; i < 8; i++)
			{
				if (po_player[i].isActivePlayer)
				{
					ap++;
				}
			}

			// quick test for end game
			doEndGame = false;
			// Game over when one player is left or the user is no longer active, but not before
			// the first hand. A resumed game defers it through doEndGame.
			if ((ap == 1 || !po_player[userPlayer].isActivePlayer) && gameStarted)
			{
				UpdateRanks();
				if (!gContinueGame)
				{
					EndGame();
					_gameState = -1;
					return;
				}
				else
				{
					doEndGame = true;
				}
			}
			if (gameStarted)
				UpdateRanks();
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
			for (int x = 0; x < 12; x++)
				housesBet[x] = -1;

			activePlayers = 0;
			// Despite its name, this sums the chips of all active players; below it gives their
			// average.
			int minPlayersChips = 0;
			int countPlyr = 0;
			for (int i = 0; i < 8; i++)
			{
				if (po_player[i].isActivePlayer)
				{
					minPlayersChips += po_player[i].playerChips;
					countPlyr++;
				}
				po_player[i].betColor = 0xd7;
			}
			for (int i = 0; i < 8; i++)
			{
				if (po_player[i].isActivePlayer)
				{
					// Active players out of chips become busted, except in game states 203 and
					// 205.
					if (po_player[i].playerChips <= 0
							&& _gameState != 203
							&& _gameState != 205)
					{
						po_player[i].isActivePlayer = false;
						po_player[i].isBusted = true;
					}
					else
					{
						if (_gameState == 210 || _gameState == -1)
						{
							// Short-stack sign below 15/8 of the big blind, for example under 150
							// with a big blind of 80. A big-stack sign appears above twice the
							// average: chips 100, 200 and 300 give an average of 200, so over 400.
							if (po_player[i].playerChips < (((15 * bigBlindAmount)) >> 3))
							{
								po_player[i].ShowStatusSign(5);
							}
							if (po_player[i].playerChips > (((minPlayersChips / countPlyr) * 2)))
							{
								po_player[i].ShowStatusSign(4);
							}
						}
						po_player[i].isBusted = false;
						po_player[i].playerRoundRole = 170;
						po_player[i].playerRoundState = 150;
						po_player[i].roundBetChips = 0;
						po_player[i].lastBetAmount = 0;
						po_player[i].timesRaised = 0;
						po_player[i].notEnoughChips = false;
						po_player[i].amountToWin = 0;
						po_player[i].amountWonInRound = 0;
						po_player[i].doneAction = true;
						po_player[i].amountToCall = 0;
						po_player[i].amountToRaise = 0;
						po_player[i].ownHouseBetAmount = 0;
						po_player[i].isActionPending = true;
						po_player[i].isBluffing = false;
						po_player[i].hasBetChips = false;
						po_player[i].matchInHand = false;
						activePlayers++;
						for (int x = 0; x < 5; x++)
						{
							po_player[i].bestHandCardsValue[x] = 0;
							po_player[i].bestHandCardsColor[x] = 0;
						}
						po_player[i].bestHand = -1;
						po_player[i].bestHandCardCount = 0;
						po_player[i].SetDisplayChips(0);
					}
				}
				// Hole cards are hidden on every seat, active or not.
				for (int x = 0; x < 2; x++)
					po_player[i].cardVisible[x] = false;

				po_player[i].cardFaceUp = false;
			}

			freeSeatCount = 0;
			for (int i = 0; i < 8; i++)
			{
				if (!po_player[i].isActivePlayer)
				{
					freeSeatCount++;
				}
			}

			if (!doQuitAfterRound)
			{

				if (gameStarted)
				{
					SetActivePlayersAndPot();
					// The user alone at the table is deferred when resuming, ends the game when no
					// extra players wait, and otherwise gets extras seated in busted seats.
					if (activePlayers == 1 && po_player[userPlayer].isActivePlayer && !doEndGame)
					{
						if (gContinueGame)
						{
							doEndGame = true;
							return;
						}

						if ((numExtraPlayers < 1))
						{
							UpdateRanks();
							EndGame();
							_gameState = -1;
							return;
						}

						else if (numExtraPlayers <= 8 && numExtraPlayers > 0)
						{

							int xx = 0;
							for (int i = 0; i < totalExtraPlayers; i++)
							{
								if (extraPlayers_IsActive[i])
								{
									for (int xxx = 0; xxx < gTablePlayers; xxx++)
									{
										if (po_player[xxx].isBusted)
										{
											xx = xxx;
											AddPlayerTo(i, xx);
											po_player[xx].playerRoundState = 150;
											break;
										}
									}

								}
								if (!gIsQuickPoker)
								{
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

				// At most one bust sound per hand, and only for a seat other than the user's.
				for (int i = 0; i < 8; i++)
				{
					if (po_player[i].isBusted && i != userPlayer)
					{
						if (!resultShown)
						{
							Snd.PlaySFX(7);
						}
						break;
					}
				}

				if (!gameStarted)
				{
					if (!gContinueGame || gIsQuickPoker)
					{
						// First hand: a random seat, moved forward to the next active seat,
						// becomes dealer; the base blind level comes from the town table column
						// for the game type.
						playerDealer = (int) (App.getRandom() % 8);
						while (!po_player[playerDealer].isActivePlayer)
						{
							playerDealer = GetNextPlayer(playerDealer);
						}
						gameStarter = (playerDealer % 8);
						previousDealer = -1;
					}
					previousSmallBlind = -1;
					previousBigBlind = -1;
					blindFactor = 1;
					if (gGameType == 550)
						blindFactor = townData[town][6];
					else if (gGameType == 551)
						blindFactor = townData[town][9];
					else
						blindFactor = townData[town][12];
					roundCount = 0;
				}
				else
				{
					// Later hands move the button one active player on, except while a saved game
					// is being resumed.
					if (!gContinueGame || gIsQuickPoker)
					{
						previousDealer = playerDealer;
						playerDealer = GetNextPlayer(playerDealer);
					}
				}
				po_player[playerDealer].playerRoundRole = 171;
				roundStarter = (playerDealer % 8);

				previousSmallBlind = playerSmallBlind;
				// Heads-up, the dealer posts the small blind.
				if (activePlayers == 2)
				{
					playerSmallBlind = playerDealer;
				}
				else
				{
					playerSmallBlind = GetNextPlayer(playerDealer);
				}
				po_player[playerSmallBlind].playerRoundRole = 172;


				previousBigBlind = playerBigBlind;
				playerBigBlind = GetNextPlayer(playerSmallBlind);

				// Action starts at the small blind; if that seat is inactive or in state 151 or
				// 153, it steps forward once.
				currentPlayer = playerSmallBlind;
				if (!po_player[currentPlayer].isActivePlayer
						|| po_player[currentPlayer].playerRoundState == 151
						|| po_player[currentPlayer].playerRoundState == 153)
				{
					currentPlayer = GetNextPlayer(currentPlayer);
				}


				po_player[currentPlayer].handAnimState = 401;

				// Blind level rises every 4 hands in type 550 and every 6 in types 552 and 553.
				// Demo mode leaves the game after 3 hands.
				if ((!gContinueGame || gIsQuickPoker))
				{
					if (!po_player[gameStarter].isActivePlayer)
					{
						gameStarter = GetNextPlayer(gameStarter);
					}

					if (gameStarted)
					{
						roundCount++;
						if (Config.demomode && (roundCount >= 3))
						{
							App.setGameState(4);

						}
						if (gGameType == 550)
						{
							if (roundCount == 4)
							{
								blindFactor++;
								roundCount = 0;
							}
						}
						else if (gGameType == 552 || gGameType == 553)
						{
							if (roundCount == 6)
							{
								blindFactor++;
								roundCount = 0;
							}
						}
					}
				}
				// A blindArray entry of 25 gives a big blind of 50 and a small blind of 25.
				bigBlindAmount = (blindArray[blindFactor] * 2);
				smallBlindAmount = (bigBlindAmount / 2);

				roundTotalPot = 0;

				// Resuming a saved game keeps the cards; otherwise SetCards deals fresh ones.
				if (gContinueGame && _gameState != 201 && _gameState != 200 && !gIsQuickPoker)
				{
					for (int x = 0; x < 8; x++)
						if (po_player[x].isActivePlayer)
						{
							;
						}
					for (int x = 0; x < 5; x++)
						;
				}
				else
				{
					SetCards();
				}

				tableState = 301;

				// The first hand starts in state 201 with the starting hand animation; later hands
				// start in state 200.
				if (!gameStarted)
				{
					_gameState = 201;
					startHandAnim = true;
				}
				else
				{
					_gameState = 200;
				}
				// Every seat starts owing the big blind and may raise to twice it: with a big
				// blind of 50, call 50 and raise to 100.
				for (int x = 0; x < 8; x++)
				{
					po_player[x].amountToCall = bigBlindAmount;
					po_player[x].amountToRaise = po_player[x].amountToCall + bigBlindAmount;
				}

				if (gContinueGame && !gIsQuickPoker)
				{
				}
				// After the first hand the button is animated to its new seat; on the first hand
				// or a resumed game the coins are placed directly.
				if (gameStarted && (!gContinueGame || gIsQuickPoker))
				{
					isStartButtonMove = false;
					istableButtonMoving = true;
					istableButtonSet = false;
					coinAnimating = false;
				}
				else
				{
					GetCoinPositions();
				}
				for (int x = 0; x < 8; x++)
				{
					for (int xx = 0; xx < 8; xx++)
						splitPotPlayerArray[x][xx] = -1;

					if (po_player[x].isActivePlayer)
					{
						po_player[x].infoStatus = 270;
						po_player[x].needsSplit = false;
					}
				}

				// Set after the loop so the role status overrides 270. Heads-up, dealer and small
				// blind are one seat, so 268 wins.
				po_player[playerDealer].infoStatus = 267;
				po_player[playerSmallBlind].infoStatus = 268;
				po_player[playerBigBlind].infoStatus = 269;
				// Clearing gContinueGame makes later hands take the normal paths.
				if (gContinueGame && !gIsQuickPoker)
				{

					UpdateRanks();
					showPlayerCards(userPlayer);
					if (_gameState == 204)
					{
						cardOpen++;
					}
					gContinueGame = false;
				}
				else if (!gIsQuickPoker)
				{
				}
				showPlayerCards(userPlayer);
				UpdateRanks();
				// From here on, calls take the later-hand paths: the button moves, blinds rise and
				// the end-of-game checks apply.
				gameStarted = true;


			}
			else
			{
				// A requested quit skips the hand setup, clears the request and ends the game
				// after ranking.
				doQuitAfterRound = false;
				SetActivePlayersAndPot();
				UpdateRanks();
				EndGame();
				_gameState = -1;
			}
		}

	}


}
