/*
 * Sets up and runs the flow of one poker table across hands. InitializeLevel runs before each hand
 * over the eight po_player seats: it resets per-hand state, busts empty stacks, seats players
 * carried over from other tables, moves the dealer and blinds, raises the blind level and deals.
 * When the user is out, or only one seat is left, it hands over to EndGame instead. EndGame turns
 * the user's rank and the game type into a result code, a money value, medals and a win or lose
 * screen, and resultShown makes sure this happens once. GetCoinPositions and InitScroll fill
 * fixed-point screen coordinates with 8 fractional bits.
 */
package c2ma.android.GovernorOfPoker.wqvga1;

/**
 * Fields such as po_player, gGameType and gContinueGame are used unqualified and are not declared
 * here, so they come from Globals and are shared with the rest of the game.
 */
public class Table extends Globals
{	private int sceneW, sceneH;
	/**
	 * The fp fields hold positions with 8 fractional bits; scrollX and scrollY are their
	 * whole-pixel values, and scrollTX and scrollTY are the targets set by InitScroll.
	 */
	private int scrollXMax,scrollYMax,scrollY,scrollTarget,scrollTX,scrollTY,scrollX,scrollYfp,scrollXfp,scrollSpeed;
	/**
	 * Player fields are seat indices from 0 to 7 into po_player.
	 */
	private int userPlayer, currentPlayer, buttonHeight, playerDealer, playerRaisedCount, playerBigBlind, playerSmallBlind, blindFactor;
	private int number_of_winners; 
	private int activePlayers,tableState,previousDealer,cardOpen,currentWinnerArray;
	private int previousBigBlind,previousSmallBlind,smallBlindAmount, bigBlindAmount;
	private int mainSplitCount,houseBetTotal,houseBetCount,houseBettingAmount,_screenMode;
	private int gameStarter,roundStarter,roundCount;
	private int freeSeatCount;
	private boolean resultShown,hasPlayerBet; 
	private boolean cardAllOpened,handJustFolded, coinAnimating;
	private boolean noBettingPlayers,winnerDecided, openingCards,istableButtonMoving,istableButtonSet, isStartButtonMove, skipRound;
	private boolean[] player_inGame;
	private boolean showMedalPopup, showWinningCards, doEndGame,gameStarted,userBet,  startHandAnim;
	private int roundTotalPot,_gameState;
	private boolean doQuitAfterRound;
	private boolean[] flopVisible;
	/**
	 * Index 0 is the dealer coin, 1 the small blind coin and 2 the big blind coin, all in fixed
	 * point shifted left by 8.
	 */
	private int[] coinX;
	private int[] coinY;
	/**
	 * All 12 entries are reset to -1 at the start of each hand.
	 */
	private int[] housesBet;
	private int[][] splitPotPlayerArray;
	
	/**
	 * EndGame reads the entry at rank minus one as the prize for ranks 1 to 5.
	 */
	public int[] winnerAmounts;
	private int numOfTables,numExtraPlayers,totalExtraPlayers;
	private boolean[] extraPlayers_IsActive;
	private int town;

	 private final void GetCoinPositions()
	{
		// Dealer Coin
		coinX[0] = (getPosition(playerDealer,2) << 8);
		coinY[0] = (getPosition(playerDealer,3) << 8);
		// Small Blind Coin
		coinX[1] = (getPosition(playerSmallBlind,2) << 8);
		coinY[1] = (getPosition(playerSmallBlind,3) << 8);
		// Big Blind Coin
		coinX[2] = (getPosition(playerBigBlind,2) << 8);
		coinY[2] = (getPosition(playerBigBlind,3) << 8);
		
		// Fix small & big blind coin positions in a heads-up game
		if (activePlayers == 2)
		{
			coinX[1] = coinX[1] + (7 << 8);
			coinX[0] = coinX[0] - (7 << 8);
		}
	}

	 private final void EndGame()
	{
		// Ranks are recomputed unless screen mode 103 or 104 is already set.
		if ((_screenMode != 103)&&(_screenMode != 104))
		{
			UpdateRanks();
			
		}
		if (!resultShown)
		{
			// A winning result needs an active user outside game type 551, ranked within
			// number_of_winners. In types 552 and 553 only first place counts, because && binds
			// tighter than ||.
			if (po_player[userPlayer].isActivePlayer && gGameType != 551 && ((po_player[userPlayer].playerRank <= number_of_winners && gGameType != 552) || ( gGameType == 552 || gGameType ==553) && po_player[userPlayer].playerRank == 1))
			{
				_screenMode = 105;
				// Each rank from 1 to 5 follows the same pattern: medal rank minus one on the
				// first finish in a non-quick type-550 game, result code 400 plus rank, and prize
				// winnerAmounts[rank-1].
				if (po_player[userPlayer].playerRank == 1)
				{//Player wins the Game!
					
					if (!playerstat_medalsUnlocked[0] && gGameType == 550 && !gIsQuickPoker)
					{
						gMedalsUnlocked[0] = 1;
						playerstat_hasMedalJustUnloacked = true;
						showMedalPopup=true;
						playerstat_medalsUnlocked[0] = true;
					}
					
					gPlayerGameResult = 401;
					gGameMoney = winnerAmounts[0]; 
					if (gGameType == 550 )
					{
						// Counts every other player as beaten, including those from other tables.
						// For example, 6 seated players plus 4 extra at first place adds 9.
						gTotalPlayersBeat+=(gTablePlayers + totalExtraPlayers) - 1;
					}
					if (gGameType == 552)
					{
						playerstat_transportJustWon = true;
					}else	if (gGameType == 553){
						Snd.PlayMusic(1, false);
						playerstat_isGovernorOfPoker = true;
					}
				}
				if (po_player[userPlayer].playerRank == 2)
				{//Player is 2º
					if (!playerstat_medalsUnlocked[1] && gGameType == 550 && !gIsQuickPoker)
					{
						gMedalsUnlocked[1] = 1;
						playerstat_hasMedalJustUnloacked = true;
						showMedalPopup=true;
						playerstat_medalsUnlocked[1] = true;
					}
					if (gGameType == 550 )
					{
						gTotalPlayersBeat+=(gTablePlayers + totalExtraPlayers) - 2;
					}
					// In type 553 second place is still reported with the losing code 406.
					if (gGameType == 553)
					{
					gPlayerGameResult = 406;
					}else{
					gPlayerGameResult = 402;
					}
					gGameMoney = winnerAmounts[1];
				}
				if (po_player[userPlayer].playerRank == 3)
				{//Player is 3º
					if (!playerstat_medalsUnlocked[2] && gGameType == 550 && !gIsQuickPoker)
					{
						gMedalsUnlocked[2] = 1;
						playerstat_hasMedalJustUnloacked = true;
						showMedalPopup=true;
						playerstat_medalsUnlocked[2] = true;
					}
					if (gGameType == 550 )
					{
						gTotalPlayersBeat+=(gTablePlayers + totalExtraPlayers) - 3;
					}
					gPlayerGameResult = 403;
					gGameMoney = winnerAmounts[2];
				}

				if (po_player[userPlayer].playerRank == 4)
				{//Player is 4º
					if (!playerstat_medalsUnlocked[3] && gGameType == 550 && !gIsQuickPoker)
					{
						gMedalsUnlocked[3] = 1;
						playerstat_hasMedalJustUnloacked = true;
						showMedalPopup=true;
						playerstat_medalsUnlocked[3] = true;
					}
					if (gGameType == 550 )
					{
						gTotalPlayersBeat+=(gTablePlayers + totalExtraPlayers) - 4;
					}
					gPlayerGameResult = 404;
					gGameMoney = winnerAmounts[3];
				}
				if (po_player[userPlayer].playerRank == 5)
				{//Player is 5º
					if (!playerstat_medalsUnlocked[4] && gGameType == 550 && !gIsQuickPoker)
					{
						gMedalsUnlocked[4] = 1;
						playerstat_hasMedalJustUnloacked = true;
						showMedalPopup=true;
						playerstat_medalsUnlocked[4] = true;
					}
					if (gGameType == 550 )
					{
						gTotalPlayersBeat+=(gTablePlayers + totalExtraPlayers) - 5;
					}
					gPlayerGameResult = 405;
					gGameMoney = winnerAmounts[4];
				}
				
				if (gGameType == 551) gGameMoney = po_player[userPlayer].playerChips;
				
				// In type 553 the screen shows a win only if the governor flag is set, which the
				// first-place branch above does.
				if (gGameType == 553)
				{if (playerstat_isGovernorOfPoker)
					{
						showWinLose(true,po_player[userPlayer].playerRank,gGameMoney );					
					}else{
						showWinLose(false,po_player[userPlayer].playerRank,gGameMoney );
					}
				}else 
				if (gGameType == 551 && po_player[userPlayer].playerRank < 1)
				{
				showWinLose(false,po_player[userPlayer].playerRank,gGameMoney );
				}else
				{
				showWinLose(true,po_player[userPlayer].playerRank,gGameMoney );
				}
				// Sound 8 is skipped for code 406, so a type-553 runner-up hears no win sound.
				if (gPlayerGameResult != 406) Snd.PlaySFX(8);
				
			}else
			if (gGameType != 551)
			{
				if (gGameType == 550)
				{
					// In type 550, medals for ranks 4 to 6 can still be earned when the user did
					// not place among the winners.
					if (po_player[userPlayer].playerRank == 4 && !playerstat_medalsUnlocked[3] && !gIsQuickPoker)
					{
						gMedalsUnlocked[3] = 1;
						playerstat_hasMedalJustUnloacked = true;
						showMedalPopup=true;
						playerstat_medalsUnlocked[3] = true;
					}
					if (po_player[userPlayer].playerRank == 5 && !playerstat_medalsUnlocked[4] && !gIsQuickPoker)
					{
						gMedalsUnlocked[4] = 1;
						playerstat_hasMedalJustUnloacked = true;
						showMedalPopup=true;
						playerstat_medalsUnlocked[4] = true;
					}
					if (po_player[userPlayer].playerRank == 6 && !playerstat_medalsUnlocked[5] && !gIsQuickPoker)
					{
						gMedalsUnlocked[5] = 1;
						playerstat_hasMedalJustUnloacked = true;
						showMedalPopup=true;
						playerstat_medalsUnlocked[5] = true;
					}
				}
				if (gGameType == 551) gGameMoney = po_player[userPlayer].playerChips;
				else
				if (gGameType == 553)
				{
				gPlayerGameResult = 406;
				}else
				{
				gPlayerGameResult = 406;
				}
				
				if (gGameType == 552)
				{
					playerstat_transportJustLost = true;
				}
				
				// Sound 7 plays only when screen mode 103 was already set; otherwise mode 105 is
				// forced, unless it is 104.
				if (_screenMode == 103) Snd.PlaySFX(7);
				if ((_screenMode != 103)&&(_screenMode != 104))
				{
					_screenMode = 105;
				}
				
						showWinLose(false,po_player[userPlayer].playerRank,gGameMoney );
				
			}
			else if (gGameType == 551)
			{
				if (_screenMode == 103) Snd.PlaySFX(7);
				if ((_screenMode != 103)&&(_screenMode != 104))
				{
					_screenMode = 105;
				}
				// gGameMoney still holds its value from before this call, so the difference is
				// shown as the gain or loss. It is then replaced by the chip count; e.g. 1000
				// before and 1500 now shows a win of 500.
				if (po_player[userPlayer].playerChips > gGameMoney)
				{
					gPlayerGameResult = 401;
						
						showWinLose(true,po_player[userPlayer].playerRank,po_player[userPlayer].playerChips - gGameMoney );
				}else
				{
					gPlayerGameResult = 406;
	
						showWinLose(false,0,gGameMoney - po_player[userPlayer].playerChips );
				}
				
				gGameMoney = po_player[userPlayer].playerChips;
			}
			// Stops any later call from showing the result or changing the stats again.
			resultShown = true;
		}
	}

	 private final void InitScroll()
	{
		scrollTarget = -1;

		scrollXMax = sceneW - App.canvas_width;
		// Shifting by 7 rather than 8 stores half the maximum in fixed point, so the view starts
		// centred. For example, a scene of 800 on a 400 canvas gives scrollXMax 400, scrollTX
		// 51200 and scrollX 200.
		scrollTX = scrollXMax << 7; // fp conversion
		scrollXfp = scrollTX;
		scrollX = scrollXfp >> 8; // from fp to int

		scrollYMax = sceneH - App.canvas_height;
		scrollTY = scrollYMax << 7; // fp conversion
		scrollYfp = scrollTY;
		scrollY = scrollYfp >> 8; // from fp to int

		scrollSpeed = 0;
	}

	/**
	 * Runs between hands and leaves the table either ready for the next hand (game state 200 or
	 * 201) or with the game ended (state -1 via EndGame).
	 */
	private final void InitializeLevel()
	{
		// Results from the other tables are processed only after the first hand, and not while
		// resuming a saved non-quick game.
		if (numExtraPlayers>0 && (!gContinueGame || gIsQuickPoker)) 
		{
			if (gameStarted) 
			{
				ProcessOtherTables();
			}
		}
		for (int i = 0; i < 8; i++)
			po_player[i].ResetLevel();

		//initialize cards
		for (int i = 0; i < 5; i++)
			flopVisible[i] = false;


		for (int i = 0; i < 8; i++)
		{
		}

		for (int i = 0; i < 8; i++)
		{
			if (po_player[i].isActivePlayer)
			{	
				po_player[i].Update();
			}
		}
		for (int i = 0; i < 8; i++)
		{
			for (int j = 0; j < 8; j++)
			{
			}
		}
	if (gContinueGame && !gIsQuickPoker)
		{}
		else
		{}

	
		SetActivePlayersAndPot();

			//ACHIEVEMENT
		
			if (showMedalPopup && !gIsQuickPoker)
			{
				initMedalScreen();				
			}else
			{
			// Counts seats still in the game, busted or not, to see whether the extra players fit
			// in the 8 seats.
			int xtrac = 0;
				for(int i=0;i<8;i++)
				{
					if 	(player_inGame[i])
					{
						if ((po_player[i].isActivePlayer)||(po_player[i].isBusted==true))xtrac++;
					}
				}
			if ((xtrac + numExtraPlayers)<9)
			{

			if (numExtraPlayers>0&& !gContinueGame)
			{
			for (int z2=0;z2<totalExtraPlayers;z2++)
				{
					if (extraPlayers_IsActive[z2]==true)
					{
						for (int y2=0;y2<gTablePlayers;y2++)
						{
							
							if (po_player[y2].isActivePlayer==false)
							{
								// Each active extra player takes the first inactive seat among
								// gTablePlayers. Setting numExtraPlayers to 0 afterwards makes
								// this merge happen only once.
								AddPlayerTo(z2,y2);
								break;
			
							}
						}
					}
				if (!gIsQuickPoker){}
				}
			
			UpdateHats();
			numExtraPlayers = 0;
			numOfTables = 1;
			showMovingPlayerText();
			}
			}
			
		
			int activePlayerCount = 0;
			for (int i = 0; i < 8; i++)//count active players
			{
				if (po_player[i].isActivePlayer)
					activePlayerCount++;
			}
			doEndGame = false;
			// The game ends when one player is left or the user is out. A resumed game sets
			// doEndGame instead of ending at once.
			if ((activePlayerCount == 1 || !po_player[userPlayer].isActivePlayer) && gameStarted)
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
			
			if (gameStarted) UpdateRanks();
			
			showWinningCards = false;
			cardAllOpened = false;
			openingCards = false;
			cardOpen = 0;
			noBettingPlayers = false;
			skipRound = false;
			winnerDecided = false;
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

			for (int i = 0; i < 12; i++)
				housesBet[i] = -1;

			activePlayers = 0;
			int activeChips = 0;
			int activePlayerCount2 = 0;
			// activeChips and activePlayerCount2 give the average stack used for the big-stack
			// sign below. The count is at least 1 whenever it is divided by, because the current
			// seat is active.
			for (int i = 0; i < 8; i++)
			{
				if (po_player[i].isActivePlayer)
				{
					activePlayerCount2++;
					activeChips += po_player[i].playerChips;
				}
			
				po_player[i].betColor=215;
			}
			
			for (int i = 0; i < 8; i++)
			{
				if (po_player[i].isActivePlayer)
				{
				// A seat with no chips is busted, except in game states 203 and 205.
				if (po_player[i].playerChips <= 0&&_gameState != 203 && _gameState != 205)//busted
					{
						po_player[i].isActivePlayer = false;
						po_player[i].isBusted = true;
					}
					else
					{
						
						if (_gameState == 210 || _gameState == -1)
						{
							// Shift binds tighter than <, so this compares with 15/8 of the big
							// blind, which still holds last hand's level. For example, a big blind
							// of 40 gives 75.
							if (po_player[i].playerChips<(bigBlindAmount* 15)>>3)//15/8 bb
							{
								po_player[i].ShowStatusSign(5);
							}
							// Sign 4 marks a stack over twice the average; e.g. 1000 chips over 4
							// players gives an average of 250, so it needs more than 500.
							if (po_player[i].playerChips>2*(activeChips/activePlayerCount2))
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
						po_player[i].amountToWin=0;
						po_player[i].amountWonInRound=0;
						po_player[i].doneAction = true;
						po_player[i].amountToCall = 0;
						po_player[i].amountToRaise = 0;
						po_player[i].ownHouseBetAmount = 0;
						po_player[i].isActionPending = true;
						po_player[i].isBluffing=false;
						po_player[i].hasBetChips = false;
						po_player[i].matchInHand = false;
						// activePlayers counts only seats that survived the bust check.
						activePlayers++;
						
						for (int j = 0; j < 5; j++)
						{
							po_player[i].bestHandCardsValue[j] = 0;
							po_player[i].bestHandCardsColor[j] = 0;
						}
						po_player[i].bestHand = -1;
						po_player[i].bestHandCardCount = 0;
						po_player[i].SetDisplayChips(0);
					}
				}
				for (int j = 0; j < 2; j++)
				{
					po_player[i].cardVisible[j] = false;
				}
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
					// Only one player is left and it is the user, so the user has won this table
					// unless extra players can refill busted seats.
					if (activePlayers == 1)
						if (po_player[userPlayer].isActivePlayer && !doEndGame)
						{

							
							if (gContinueGame)
							{
								doEndGame = true;
								return;

							}
									if (numExtraPlayers<1)
									{
										UpdateRanks();
										 EndGame ();
										 _gameState = -1;
										 return;
						
									}
									else
									{
										if (numExtraPlayers<9 && numExtraPlayers > 0)
										{
											for (int z2=0;z2<totalExtraPlayers;z2++)
											{
												if (extraPlayers_IsActive[z2]==true)
												{
													for (int y2=0;y2<gTablePlayers;y2++)
													{
														if (po_player[y2].isBusted)
														{
															// Extra players replace busted seats, and their
															// round state is reset to 150 so they join the next
															// hand.
															AddPlayerTo(z2,y2);
															po_player[y2].playerRoundState = 150;
															break;
														}
													}
												}
												
												if (!gIsQuickPoker){}
											}
											
											UpdateHats();
										
											numExtraPlayers=0;
											numOfTables=1;
											showMovingPlayerText();
											SetActivePlayersAndPot();
										} 
									}
						}
				}
				for (int i = 0; i < 8; i++)
				{
					// Sound 7 plays at most once per call when any opponent is busted.
					if (po_player[i].isBusted && i != userPlayer && !resultShown)
					{
						Snd.PlaySFX(7);
						break;
					}
				}
				
				// Select random dealer
				if (!gameStarted)
				{if (!gContinueGame || gIsQuickPoker)
				{
				// The first dealer is a random seat, moved forward with GetNextPlayer until it is
				// active.
				playerDealer = App.getRandom() % 8;
				
					while ((!po_player[playerDealer].isActivePlayer))
					{
						playerDealer = GetNextPlayer(playerDealer);
					
					}
				gameStarter = playerDealer % 8;
				previousDealer = -1;
				}
					previousSmallBlind = -1;
					previousBigBlind = -1;
					blindFactor = 1; 
					// The starting blind level comes from column 6, 9 or 12 of the town's data,
					// depending on the game type.
					if (gGameType == 550) blindFactor = townData[town][6];
					else if (gGameType == 551)blindFactor = townData[town][9];
					else blindFactor = townData[town][12];
					roundCount = 0;
				}else
				{
					if (!gContinueGame || gIsQuickPoker){
					previousDealer = playerDealer;
					playerDealer = GetNextPlayer(playerDealer);
					}
				}
				
				
				po_player[playerDealer].playerRoundRole = 171;
				roundStarter = playerDealer % 8;
				previousSmallBlind = playerSmallBlind;
				// In heads-up play the dealer posts the small blind; otherwise it is the next
				// seat. The big blind always follows the small blind.
				if (activePlayers == 2) playerSmallBlind = playerDealer;
				else playerSmallBlind = GetNextPlayer(playerDealer);
			
				po_player[playerSmallBlind].playerRoundRole = 172;
				previousBigBlind = playerBigBlind;
				playerBigBlind = GetNextPlayer(playerSmallBlind);
				
				// Round starts with small blind & big blind is 2 after playerDealer
				currentPlayer = playerSmallBlind;
							
				// If the small blind seat cannot act (inactive, or round state 151 or 153), play
				// starts at the next seat instead.
				if ((!po_player[currentPlayer].isActivePlayer)	|| (po_player[currentPlayer].playerRoundState == 151)|| (po_player[currentPlayer].playerRoundState == 153))
				{
					currentPlayer = GetNextPlayer(currentPlayer);
				}
				po_player[currentPlayer].handAnimState = 401;
			if (!gContinueGame || gIsQuickPoker)
			{
				if (!po_player[gameStarter].isActivePlayer){
					
					gameStarter=GetNextPlayer(gameStarter);
				}
				if (gameStarted)
				{
					roundCount++;
					// Demo mode switches the app to state 4 after three hands.
					if (Config.demomode)
					{
						if (roundCount>=3)
						{
							App.setGameState(4);
						}
					}
					
					
					 // The blind level rises every 4 hands in type 550 and every 6 in types 552
					 // and 553. It never rises in type 551.
					 if (gGameType == 550)
					{
						if (roundCount == 4)
						{
							blindFactor++;
							roundCount = 0;
						}
					}
					else if ( (gGameType == 552) || ( gGameType == 553))
					{	
					 	 if (roundCount == 6)
						{	
							blindFactor++;
							roundCount = 0;
						}
					}
				}
			}
				// If blindArray gives 10 at this level, the big blind is 20 and the small blind
				// 10.
				bigBlindAmount = blindArray[blindFactor] * 2;
				smallBlindAmount = bigBlindAmount / 2;
			
				
				roundTotalPot = 0;
				
				// Set the cards - only set if not continuing so cards are not set twice
				if (gContinueGame && _gameState != 201 && _gameState != 200 && !gIsQuickPoker)
				{

						for (int i = 0; i < 8; i++)
						{							
								if (po_player[i].isActivePlayer)
								{
								}					
						}		
						for (int i = 0; i < 5; i++)
						{
						}
				}						
				else 
					SetCards();
						
				
				tableState = 301;
				 // The first hand uses state 201 and plays the start hand animation; later hands
				 // use state 200.
				 if (!gameStarted)
				{
					_gameState = 201;
					startHandAnim = true;}
					else
					{
					_gameState = 200;
					}
				for (int i = 0; i < 8; i++)
				{
					// Every seat starts needing one big blind to call and two big blinds to raise.
					po_player[i].amountToCall = bigBlindAmount;
					po_player[i].amountToRaise = po_player[i].amountToCall + bigBlindAmount;
				}
				
				if (gContinueGame && !gIsQuickPoker)
				{
							
				}
				else
				{
					
				}
				
				// After the first hand the button moves with an animation. On the first hand, or
				// when resuming, the coins are placed at once.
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

				
				for(int i=0;i<8;i++)
				{
					for(int j=0;j<8;j++)
					{
							splitPotPlayerArray[i][j] = -1;
					}
					if (po_player[i].isActivePlayer)
					{
						po_player[i].infoStatus=270;
						po_player[i].needsSplit=false;
					}

				}

					// These three lines run in this order so that in heads-up play, where dealer
					// and small blind are the same seat, that seat shows the small blind status.
					po_player[playerDealer].infoStatus = 267;
					po_player[playerSmallBlind].infoStatus = 268;
					po_player[playerBigBlind].infoStatus = 269;

				if (gContinueGame && !gIsQuickPoker)
				{
					UpdateRanks();
					showPlayerCards(userPlayer);
					// A resumed game in state 204 opens one more card. Clearing gContinueGame
					// makes later hands take the normal path.
					if (_gameState == 204)cardOpen++;
					gContinueGame = false;

					
				}
				else if(!gIsQuickPoker){}
				showPlayerCards(userPlayer);
					
				UpdateRanks();
				// Marks the table as started, so later calls rotate the dealer rather than picking
				// a random one.
				gameStarted = true;
			}
			else // doQuitAfterRound
			{
				// Quitting after a round skips setting up a new hand and goes straight to the
				// final ranks and result.
				doQuitAfterRound = false;
				SetActivePlayersAndPot();
				UpdateRanks();
				
				EndGame();
				_gameState = -1; // change game state to none
			}
			
		}
	}
	}
