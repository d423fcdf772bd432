package c2ma.android.GovernorOfPoker.qhd3;

// class for the game table

public class Table extends Globals
{
	// game variables
	private int town; // the town number of the player
	
	private int userPlayer; // player number of user player
	
	public int[] winnerAmounts; // amount won by the winners
	
	private int number_of_winners;
	
	// small blind and big blind amount
	private int smallBlindAmount;
	private int bigBlindAmount;
	
	private int totalExtraPlayers; // the total number of extra players at th game start
	
	// tracking player numbers and betting
	private int playerDealer;
	private int playerSmallBlind; 
	private int playerBigBlind;
	private int currentPlayer;
	private int previousDealer;
	private int previousSmallBlind; 
	private int previousBigBlind;
	
	private int gameStarter;
	private int roundStarter;
	
	private int activePlayers;

	private int playerRaisedCount; // tracks how many players raised the bet
	private int mainSplitCount; // tracks how many players are in the pot for split
	
	private int numOfTables;
	
	private int roundTotalPot;

	// betting variables
	private int buttonHeight; // the height of the button currently shown
	private int houseBettingAmount; // the amount to be deducted from the player
	private int houseBetTotal;	// the total bet amount to be deducted
	private int houseBetCount; // the number of player to deduct from
	
	private int _gameState;
	private int _screenMode;
	private int tableState;
	
	private int numExtraPlayers;
	private int freeSeatCount;
	
	private boolean[] extraPlayers_IsActive;

	private int roundCount;
	private int blindFactor;
		
	// coin animation variables
	private int[] coinX; // the x coordinate of the coin
	private int[] coinY; // the y coordinate of the coin
	
	// cards
	private boolean[] flopVisible; // an array of bools that stores which cards are visible in the middle
	
	private boolean gameStarted;
	private boolean startHandAnim;
	
	private boolean showWinningCards; // flag to show the winning cards
	private int cardOpen; // number of cards still to be opened
	
	private boolean noBettingPlayers; // flag set if only one player can bet, all others need to check
	private boolean winnerDecided; // flag set when winer has been found
	private boolean cardAllOpened; // flag set when all cards are shown
	private boolean skipRound; // flag set when only one player can bet, all others need to check
	
	private int currentWinnerArray;
	
	private boolean[] player_inGame; // stores whether player is in this game
		
	private boolean openingCards; // flag to make sure we only open the opponent cards once
	private boolean userBet; // flag to make sure we only show the raise/fold buttons once
	
	private boolean hasPlayerBet; // flag set if player has bet
	private boolean handJustFolded; // flag to display that hand just folded
		
	private int[][] splitPotPlayerArray; // array that tracks the players in each pot
		
	private int[] housesBet; // the amount of houses bet by this player	
	
	private boolean isStartButtonMove; // scrolling button variables
	private boolean istableButtonMoving;
	
	private boolean coinAnimating;
	
	private boolean doEndGame;
	private boolean doQuitAfterRound;
	private boolean resultShown; // has the result been in shown yet

	private boolean showMedalPopup;
	private boolean istableButtonSet;	
	
	// scene size
	private int sceneW;
	private int sceneH;
	
	// scrolling variables
	private int scrollX;
	private int scrollY;
	
	private int scrollXfp; // "fp" at the end means fixed point value
	private int scrollYfp;
	
	private int scrollXMax;
	private int scrollYMax;
	
	private int scrollTX;
	private int scrollTY;
	
	private int scrollTarget;
	private int scrollSpeed;

/**
*
* shows result screen if player wins or loses
*
*/
private void EndGame()
{
	if (_screenMode != 103 && _screenMode != 104)
		UpdateRanks();
	
	// EndGame can be reached from several paths in one frame and later frames; this guard keeps
	// the prize and medals from being granted a second time.
	if (resultShown == false) //For making sure player does not win the same amount twice
	{

		// The winning branch needs the user still active. For 552 and 553 only rank 1 counts as a
		// win, 551 never takes this branch, and other types win with any rank up to
		// number_of_winners.
		if (po_player[userPlayer].isActivePlayer && gGameType != 551 && ((po_player[userPlayer].playerRank <= number_of_winners && gGameType != 552) || ((gGameType == 552 || gGameType == 553) && po_player[userPlayer].playerRank == 1))) 
		{
			_screenMode = 105;

			if (po_player[userPlayer].playerRank == 1)
			{
				// MEDAL: first time you won a game
				if (!playerstat_medalsUnlocked[0] && gGameType == 550 && !gIsQuickPoker )
				{
					gMedalsUnlocked[0] = 1;
					playerstat_hasMedalJustUnloacked = true;
					showMedalPopup = true;
					playerstat_medalsUnlocked[0] = true;
				} 
				
				gPlayerGameResult = 401; 
				// winnerAmounts is indexed by rank minus one, so it must hold at least as many
				// entries as the ranks handled here, up to 5.
				gGameMoney = winnerAmounts[0]; //gamemoney contains prize money
				if (gGameType == 550)
					gTotalPlayersBeat += gTablePlayers + totalExtraPlayers - 1;
				
				if (gGameType == 552)
					playerstat_transportJustWon = true;
				else if (gGameType == 553)
				{
					Snd.PlayMusic(1, false);
					playerstat_isGovernorOfPoker = true;
				}
			}
			if (po_player[userPlayer].playerRank == 2)
			{
				// MEDAL: first time you came second in a game
				if (!playerstat_medalsUnlocked[1] && gGameType == 550 && !gIsQuickPoker)
				{
					gMedalsUnlocked[1] =1;
					playerstat_hasMedalJustUnloacked = true;
					showMedalPopup = true;
					playerstat_medalsUnlocked[1] = true;
				} 

				if (gGameType == 550)
					gTotalPlayersBeat += gTablePlayers + totalExtraPlayers - 2;
				if (gGameType == 553)
					gPlayerGameResult = 406;
				else
					gPlayerGameResult = 402;
				gGameMoney = winnerAmounts[1]; //gamemoney contains prize money
			}
			if (po_player[userPlayer].playerRank == 3)
			{
				// MEDAL: first time you came third in a game
				if (!playerstat_medalsUnlocked[2] && gGameType == 550 && !gIsQuickPoker)
				{
					gMedalsUnlocked[2] =1;
					playerstat_hasMedalJustUnloacked = true;
					showMedalPopup = true;
					playerstat_medalsUnlocked[2] = true;
				} 
				
				if (gGameType == 550)
					gTotalPlayersBeat += gTablePlayers + totalExtraPlayers - 3;
				gPlayerGameResult = 403;
				gGameMoney = winnerAmounts[2]; //gamemoney contains prize money
			}
			if (po_player[userPlayer].playerRank == 4)
			{
				// MEDAL: first time you came fourth in a game
				if (!playerstat_medalsUnlocked[3] && gGameType == 550 && !gIsQuickPoker)
				{
					gMedalsUnlocked[3] =1;
					playerstat_hasMedalJustUnloacked = true;
					showMedalPopup = true;
					playerstat_medalsUnlocked[3] = true;
				} 
				
				if (gGameType == 550)
					gTotalPlayersBeat += gTablePlayers + totalExtraPlayers - 4;
				gPlayerGameResult = 404;
				gGameMoney = winnerAmounts[3]; //gamemoney contains prize money
			}
			if (po_player[userPlayer].playerRank == 5)
			{
				// MEDAL: first time you came fifth in a game
				if (!playerstat_medalsUnlocked[4] && gGameType == 550 && !gIsQuickPoker)
				{
					gMedalsUnlocked[4] =1;
					playerstat_hasMedalJustUnloacked = true;
					showMedalPopup = true;
					playerstat_medalsUnlocked[4] = true;
				} 
				
							
				if (gGameType == 550)
					gTotalPlayersBeat += gTablePlayers + totalExtraPlayers - 5;
				gPlayerGameResult = 405;
				gGameMoney = winnerAmounts[4]; //gamemoney contains prize money
			}

			if (gGameType == 551)
			{
				gGameMoney = po_player[userPlayer].playerChips;// player cash is the player's chips
			}		
			
			// check if player is governor of poker and show winning screen				
			if (gGameType == 553)
			{
				if (playerstat_isGovernorOfPoker)
					showWinLose(true, po_player[userPlayer].playerRank, gGameMoney);
				else
					showWinLose(false, po_player[userPlayer].playerRank, gGameMoney);
			}
			else
			{
				// A rank below 1 means the user holds no rank and is shown as a loss.
				if (gGameType == 551 && po_player[userPlayer].playerRank < 1) // player has no rank
					showWinLose(false, po_player[userPlayer].playerRank, gGameMoney);
				else
					showWinLose(true, po_player[userPlayer].playerRank, gGameMoney);
			}
			
			// Result 406 is the losing result that 553 gives at rank 2, so no win sound is played
			// for it.
			if (gPlayerGameResult != 406)
				Snd.PlaySFX(8);
		}
		else
		{
			if (gGameType != 551)
			{
				if (gGameType == 550)
				{
					// MEDAL: finished 4th in a game
					if (po_player[userPlayer].playerRank == 4 && !playerstat_medalsUnlocked[3] && !gIsQuickPoker)
					{
						gMedalsUnlocked[3] =1;
						playerstat_hasMedalJustUnloacked = true;
						showMedalPopup = true;
						playerstat_medalsUnlocked[3] = true;
					}
					// MEDAL: finished 5th in a game
					if (po_player[userPlayer].playerRank == 5 && !playerstat_medalsUnlocked[4] && !gIsQuickPoker)
					{
						gMedalsUnlocked[4] =1;
						playerstat_hasMedalJustUnloacked = true;
						showMedalPopup = true;
						playerstat_medalsUnlocked[4] = true;
					}
					// MEDAL: finished 6th in a game
					if (po_player[userPlayer].playerRank == 6 && !playerstat_medalsUnlocked[5] && !gIsQuickPoker)
					{
						gMedalsUnlocked[5] =1;
						playerstat_hasMedalJustUnloacked = true;
						showMedalPopup = true;
						playerstat_medalsUnlocked[5] = true;
					}
				}

				if (gGameType == 551)
				{
					gGameMoney = po_player[userPlayer].playerChips;// player cash is the player's chips
				}
				else if (gGameType == 553)
				{
					gPlayerGameResult = 406;
				}
				else
					gPlayerGameResult = 406;

				if (gGameType == 552)
					playerstat_transportJustLost = true;

				if (_screenMode == 103)
					Snd.PlaySFX(7);

				// Screen modes 103 and 104 are kept as they are, and only other modes switch to
				// the result screen 105.
				if (_screenMode != 103 && _screenMode != 104)
					_screenMode = 105;

				showWinLose(false, po_player[userPlayer].playerRank, gGameMoney);
			}
			else
			{
				if (gGameType == 551)
				{
					if (_screenMode == 103)
						Snd.PlaySFX(7);

					if (_screenMode != 103 && _screenMode != 104)
						_screenMode = 105;

					// For type 551, gGameMoney still holds the starting cash here. The shown
					// amount is the difference, and gGameMoney is then overwritten with the final
					// chips.
					if (po_player[userPlayer].playerChips > gGameMoney) //won
					{
						gPlayerGameResult = 401;
						showWinLose(true, po_player[userPlayer].playerRank, po_player[userPlayer].playerChips - gGameMoney);
					}
					else //lost
					{
						gPlayerGameResult = 406;
						showWinLose(false, 0, gGameMoney - po_player[userPlayer].playerChips);
					}
					gGameMoney = po_player[userPlayer].playerChips;
				}
			}
		}

		resultShown = true;
	}
}

/**
 * 
 * sets the coordinates of the coins. 0 is dealer, 1 is small blind, 2 is big blind.
 * 
 */
private void GetCoinPositions()
{
	// Coin coordinates are kept in fixed point with 8 fraction bits, so the seat position is
	// shifted left by 8.
	coinX[0] = (getPosition(playerDealer, 2) << 8);
	coinY[0] = (getPosition(playerDealer, 3) << 8);
	coinX[1] = (getPosition(playerSmallBlind, 2) << 8);
	coinY[1] = (getPosition(playerSmallBlind, 3) << 8);
	coinX[2] = (getPosition(playerBigBlind, 2) << 8);
	coinY[2] = (getPosition(playerBigBlind, 3) << 8);

	// With two players the dealer also posts the small blind, so both coins sit on one seat; they
	// are pushed apart by 1792 / 256 = 7 pixels each way.
	if (activePlayers == 2)
	{
		coinX[1] += 1792;
		coinX[0] -= 1792;
	}		
}

/**
 * 
 * Initializes the scroll-related variables.
 * 
 */
private void InitScroll()
{
	scrollTarget = -1;

	scrollXMax = sceneW - App.canvas_width;
	// Scroll positions are fixed point with 8 fraction bits; shifting the max by 7 sets the start
	// to half the range, so the view opens centred. Example: scrollXMax 200 gives 200 << 7 =
	// 25600, and 25600 >> 8 = 100 pixels.
	scrollX = scrollXfp = scrollTX = scrollXMax << 7;
	// Overwrites the fixed point value assigned just above with the whole pixel part, half of
	// scrollXMax.
	scrollX = scrollXfp >> 8;

	scrollYMax = sceneH - App.canvas_height;
	scrollY = scrollYfp = scrollTY = scrollYMax << 7;
	// As for X: the whole pixel part of the fixed point start, half of scrollYMax.
	scrollY = scrollYfp >> 8;

	scrollSpeed = 0;
}

/**
 * 
 * Initializes the level for a new round.
 * 
 */
private void InitializeLevel()
{
	int i,j,k;
	int chipSum, activeNum;
	
	// check if there are extra players at other tables
	if (numExtraPlayers > 0 && (!gContinueGame || gIsQuickPoker) && gameStarted)
		ProcessOtherTables();
	
	// Initialize the player state settings
	// states, reset etc
	
	for (i = 0; i < 8; i++)
		po_player[i].ResetLevel();

	// Five community card slots, for the flop, turn and river.
	for (i = 0; i < 5; i++)
		flopVisible[i] = false;		
	
	for (i = 0; i < 8; i++)
	{
	}

	for (i = 0; i < 8; i++)
	{
		if (po_player[i].isActivePlayer)
		   po_player[i].Update();
	}

	for (i = 0; i < 8; i++)
	{
		for (j = 0; j < 8; j++)
		{	
		}
	}
	
	if (gContinueGame && !gIsQuickPoker)
	{
		
	}		

	// set active players
	SetActivePlayersAndPot();

	// show the medal screen if a medal was just unlocked
	if (showMedalPopup && !gIsQuickPoker)
	{
		initMedalScreen();
	}
	else
	{
		// check for free seats if round is starting
		j = 0;
		// j counts the occupied seats, active or busted, among players in this game, to see
		// whether the extra players still fit at one table.
		for (i = 0; i < 8; i++)
		{
			if (player_inGame[i])
			{
				if (po_player[i].isActivePlayer || po_player[i].isBusted)
					j++;			
			}
		}

		// All remaining extra players are merged into this table only when they fit in the 8
		// seats. After the merge only one table is left.
		if (j + numExtraPlayers <= 8 && numExtraPlayers > 0 && !gContinueGame)  // check if we have free seats
		{
			for (i = 0; i < totalExtraPlayers; i++)
			{
				if (extraPlayers_IsActive[i])
				{
					// Each active extra player takes the first inactive seat. If no seat is free
					// in gTablePlayers, that player is silently not placed.
					for (k = 0; k < gTablePlayers; k++)
					{
						if (!po_player[k].isActivePlayer)
						{
							AddPlayerTo(i, k);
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
		}

		j = 0;
		for (i = 0; i < 8; i++)
		{
			if (po_player[i].isActivePlayer)
				j++;
		}

		doEndGame = false;
		// check if only one active player is left
		if ((j == 1 || !po_player[userPlayer].isActivePlayer) && gameStarted)
		{
			UpdateRanks();
			// round has ended, deal with it!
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

		// reset variables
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

		// init house bets
		for (i = 0; i < 12; i++)		
			housesBet[i] = -1;	

		// set activePlayers to zero
		activePlayers = 0;
		activeNum = 0;
		chipSum = 0;

		// sum the chips of the active players
		for (i = 0; i < 8; i++)
		{
			if (po_player[i].isActivePlayer)
			{
				chipSum += po_player[i].playerChips;
				activeNum++;
			}
			
			po_player[i].betColor = 215;
		}

		for (i = 0; i < 8; i++)
		{
			if (po_player[i].isActivePlayer)
			{
				// if player doesn't have enough money, remove player from game
				if (po_player[i].playerChips <= 0 && _gameState != 203 && _gameState != 205)
				{
					po_player[i].isActivePlayer = false;
					po_player[i].isBusted = true;
				}
				else
				{
                        if (_gameState == 210 || _gameState == -1)
                        {
                        	// Warning sign for a short stack: fewer chips than 15/8 of the big
                        	// blind. Example: big blind 40 gives 40 * 15 >> 3 = 75.
                        	if (po_player[i].playerChips < (bigBlindAmount * 15 >> 3))
                        	{
								po_player[i].ShowStatusSign(5);
                        	}

                        	// Chip leader sign at more than twice the average stack. activeNum is
                        	// above zero here because this player is active and was counted.
                        	if (po_player[i].playerChips > (chipSum / activeNum) * 2 ) 
                        	{
								po_player[i].ShowStatusSign(4);
                        	}
                        }
					
					// reset player variables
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
					po_player[i].isActionPending =  true;				
					po_player[i].isBluffing =  false;	
					po_player[i].hasBetChips =  false;
					po_player[i].matchInHand = false;
					
					activePlayers++;

					for (j = 0; j < 5; j++)
					{
						po_player[i].bestHandCardsValue[j] = 0;
						po_player[i].bestHandCardsColor[j] = 0;
					}
						
					po_player[i].bestHand = -1;
					po_player[i].bestHandCardCount = 0;
					po_player[i].SetDisplayChips(0);
				}			
			}			
		
			for (j = 0; j < 2; j++)
				po_player[i].cardVisible[j] = false;
			po_player[i].cardFaceUp = false;
		}
		
		// get the number of free seat;
		freeSeatCount = 0;
		for (i = 0; i < 8; i++)
		{
			if (!po_player[i].isActivePlayer)
				freeSeatCount++;
		}
					
		if (!doQuitAfterRound)
		{
			if (gameStarted)
			{
				SetActivePlayersAndPot();

				// A second free seat pass: when the user is alone but extra players remain, they
				// fill the busted seats so play goes on.
				if (activePlayers == 1 && po_player[userPlayer].isActivePlayer && !doEndGame)
				{
					// the user is the only active player left
					if (gContinueGame)
					{
						doEndGame = true;
						return;
					}

					if (numExtraPlayers < 1)
					{
						UpdateRanks();
						// user won the round!
						EndGame();
						_gameState = -1;
						return;				
					}
					else
					{
						if (numExtraPlayers <= 8 && numExtraPlayers > 0)
						{
							for (i = 0; i < totalExtraPlayers; i++)
							{						
								if (extraPlayers_IsActive[i])
								{
									for (k = 0; k < gTablePlayers; k++)
									{							
										if (po_player[k].isBusted)
										{
											AddPlayerTo(i, k);
											po_player[k].playerRoundState = 150;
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
			}		
			
			// play game over sound if an opponent is busted
			for (i = 0; i < 8; i++)
			{
				if (po_player[i].isBusted && i != userPlayer && !resultShown)
				{
					Snd.PlaySFX(7);
					break;
				}
			}
			
			if (!gameStarted)
			{		
				if (!gContinueGame || gIsQuickPoker)
				{				
					// The first dealer is random, then it moves to the next active seat. This loop
					// needs at least one active player, or it never ends.
					playerDealer = App.getRandom() % 8;	
					while (!po_player[playerDealer].isActivePlayer)
						playerDealer = GetNextPlayer(playerDealer);
	
					gameStarter = (playerDealer) % 8;
	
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
				if (!gContinueGame || gIsQuickPoker)
				{
					previousDealer = playerDealer;
					playerDealer = GetNextPlayer(playerDealer);	
				}
			}	
			
			po_player[playerDealer].playerRoundRole = 171;
		
			roundStarter = playerDealer % 8;
			
			previousSmallBlind = playerSmallBlind;
	
			// Heads-up rule: with two players the dealer posts the small blind, and the other
			// player posts the big blind.
			if (activePlayers == 2)
				playerSmallBlind = playerDealer; // for 2 players, dealer does small blind
			else
				playerSmallBlind = GetNextPlayer(playerDealer);
			
			po_player[playerSmallBlind].playerRoundRole = 172;	
	
			previousBigBlind = playerBigBlind;
	
			playerBigBlind = GetNextPlayer(playerSmallBlind);	
			
			currentPlayer = playerSmallBlind;
			
			// The small blind may be inactive, folded (151) or in state 153, so the turn passes on
			// to the next player.
			if (!po_player[currentPlayer].isActivePlayer || po_player[currentPlayer].playerRoundState == 151 || po_player[currentPlayer].playerRoundState ==  153)
				currentPlayer = GetNextPlayer(currentPlayer);
			
			po_player[currentPlayer].handAnimState = 401;

			if (!gContinueGame || gIsQuickPoker)
			{	
				// incase the selected player is out of the game
				if (!po_player[gameStarter].isActivePlayer)
					gameStarter = GetNextPlayer(gameStarter);
			
				// Blinds only rise after the first hand. blindFactor indexes blindArray, so it
				// must stay within that table as it keeps growing.
				if (gameStarted) // only increase count after first game
				{ 
					roundCount++;
	
					if (Config.demomode && roundCount >= 3)
					{
						// in demo mode, quit after 3 rounds
						App.setGameState(4);							
					}
			
					if (gGameType == 550)
					{
						if(roundCount == 4) // raise the blinds every 4 rounds
						{
							blindFactor++;
							roundCount = 0;
						}
					}
					else if (gGameType == 552 || gGameType == 553)
					{
						if (roundCount == 6) // raise the blinds every 6 rounds
						{
							blindFactor++;
							roundCount = 0;
						}				
					}
				}
			}
			
			// The big blind is twice the table value and the small blind is half the big blind.
			// Example: blindArray value 10 gives 20 and 10.
			bigBlindAmount = (blindArray[blindFactor] << 1); // twice the blind value
			smallBlindAmount = bigBlindAmount >> 1; // half of the big blind amount
	
			roundTotalPot = 0;
			
			// generate cards for the player
			if (gContinueGame && _gameState != 201 && _gameState != 200 && !gIsQuickPoker)
			{	
				// keep the existing hand cards
				for (i = 0; i < 8; i++)
				{
					if (po_player[i].isActivePlayer) 
					{
						
					}
				}			
				
				for (i = 0; i < 5; i++)
				{
					
				}
			}
			else
			{
				SetCards();
			}	
			
			tableState = 301;

			if (!gameStarted)
			{
				_gameState = 201;
				startHandAnim = true;
			}
			else
			{
				_gameState = 200;	
			}		

			// set amount to call
			for (i = 0; i < 8; i++)
			{
				po_player[i].amountToCall = bigBlindAmount;
				// Every seat starts facing the big blind. The minimum raise is one more big blind
				// on top, so a big blind of 20 gives a raise of 40.
				po_player[i].amountToRaise = po_player[i].amountToCall + bigBlindAmount;
			}

			if (gContinueGame && !gIsQuickPoker)
			{
				
			}

			// init buttons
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

			// init split pots		
			for (i = 0; i < 8; i++)
			{
				// Split pot slots are cleared to -1, meaning no player in that slot.
				for (j = 0; j < 8; j++)
					splitPotPlayerArray[i][j] = -1;

				// set role popups
				if (po_player[i].isActivePlayer) 
				{
					po_player[i].infoStatus = 270;
					po_player[i].needsSplit = false;
				}			
			}
			
			po_player[playerDealer].infoStatus = 267;			
			po_player[playerSmallBlind].infoStatus = 268;
			po_player[playerBigBlind].infoStatus = 269;

			// show the user's cards
			if (gContinueGame && !gIsQuickPoker)
			{
				UpdateRanks();

				showPlayerCards(userPlayer);
				
				if (_gameState == 204)
					cardOpen++;
				// Clearing gContinueGame here makes the restore path run only once, and later
				// rounds deal normally.
				gContinueGame = false;
			}
			else if (!gIsQuickPoker)
			{
				
			}
			showPlayerCards(userPlayer);
			
			UpdateRanks();

			gameStarted = true;
		}
		else
		{
			// A quit was requested during the last round, so the round ends with the result screen
			// instead of a new deal.
			doQuitAfterRound = false;
			SetActivePlayersAndPot();
			UpdateRanks();
			EndGame();
			_gameState = -1;
		}	
	}
}
	
}
