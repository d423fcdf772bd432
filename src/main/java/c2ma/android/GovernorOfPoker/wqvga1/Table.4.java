/*
 * Sets up a poker table and evaluates hands. initializePlayers fills the eight po_player seats and
 * player_inGame, and initializeTable then reads both to lay out the scene, set the prize split and
 * give each seated player chips and a chair position. The Check* methods read the shared
 * cardArrayValue/cardArrayColor arrays, match runs of cards in array order, and write the result
 * into the player's bestHand fields before calling SetHighCardArray. showWinLose and
 * showMovingPlayerText build the text lines that the result screens draw, and updateMedalScreen
 * steps through unlocked medals one at a time.
 */
package c2ma.android.GovernorOfPoker.wqvga1;

public class Table extends Globals {
	private int _screenMode;
	private boolean bSaloon;
	private int bettingPlayers;
	private int botStripY;
	private int botStripY2;
	private int[] cardArrayColor;
	private int[] cardArrayValue;
	private int[] chairPos;
	private int[] choiceButtons;
	private int currentPlayer;
	private int defaultRaiseAmount;
	private int[] extraPlayers_Chips;
	private boolean[] extraPlayers_IsActive;
	private int[] extraPlayers_Table;
	private boolean hasPlayerBet;
	private int imgTable;
	private boolean isTransportGame;
	private boolean medalScreenActive;
	private byte[] menuStr;
	private int menuStrW;
	private int numExtraPlayers;
	private int numOfTables;
	private int numWinlines;
	private int number_of_winners;
	private boolean[] player_inGame;
	private int raiseH;
	private int raiseLevel;
	private int raiseW;
	private int raiseX;
	private int raiseY;
	private boolean resultShown;
	private int[] saloonFillRects;
	private int sceneH;
	private int sceneW;
	private WinList shouldBeWinnerList;
	private int showMedal;
	private boolean showMovingPlayers;
	private boolean showWinScreen;
	private int tableX;
	private int tableY;
	private int tempRaiseAmount;
	private int topEdge;
	private int topStripX;
	private int topStripY;
	private int totalAmountInPlay;
	private int totalExtraPlayers;
	private int town;
	private int userBettingAmount;
	private int userPlayer;
	private int waitCount;
	private int waitTimer;
	private byte[] winline1;
	private byte[] winline2;
	private byte[] winline3;
	private WinList winnerList;
	private int woodH;
	public int[] winnerAmounts;


	public static int tableW;
	public static int tableH;
	public static int refW;
	public static int refH;


	/**
	 * Fills the eight seats from a layout table: code 1 seats the user, 2 the town's fixed
	 * opponent, 3 a random unused town opponent, and any other code leaves the seat empty. In
	 * quick poker the transport flag is not touched and keeps its earlier value.
	 */
	private void initializePlayers()
	{
		po_player = new PokerPlayer[8];
		bettingPlayers = gTablePlayers;

		gHousesWon = 0;

		winnerList = new WinList();
		shouldBeWinnerList = new WinList();

		for (int i=0;i<15;i++)
		{
		}
		for (int i=0;i<24;i++)
		{
			// -1 marks a medal as not unlocked, and updateMedalScreen only shows entries above
			// zero.
			gMedalsUnlocked[i] = -1;
		}
		if (!gIsQuickPoker)
		{
			playerstat_gamesPlayed++;
			if (gGameType == 553 || gGameType == 552)
			{
				isTransportGame = true;
			}else{
				isTransportGame = false;
			}
		}

		// Holds the opponent indexes already seated, so that no index is picked twice. Opponent
		// indexes must stay below 10.
		boolean used[] = new boolean[10];
		int player;
		int[] tbl_seats;
		// Transport games use their own layout. Other games use the cash layout when the type is
		// 551 or the table has five players, and the tournament layout otherwise.
		tbl_seats = isTransportGame? seats_Transport:(gGameType != 551 && gTablePlayers != 5 ? seats_Tournament:seats_CashGame);

		for (int i=0;i<8;i++)
		{
			po_player[i] = new PokerPlayer();
			switch(tbl_seats[i])
			{
				case 1:	//user
				userPlayer = i;
				player = -2;
				player_inGame[i] = true;
				break;
				case 2:	//the town's fixed opponent
				player = townData[town][16];
				used[player] = true;
				player_inGame[i] = true;
				break;
				case 3:	//random opponent of the town
				// Draws again while the drawn index is already used, so the town must offer more
				// candidates than there are random seats.
				do
				{
					player = App.randomInt(townData[town][13]);
				}
				while(used[player]);
				used[player] = true;
				player_inGame[i] = true;
				break;
				default:	//empty seat
				player_inGame[i] = false;
				player = -1;
				break;
			}
			if (player_inGame[i])
			{
				if (player == -2)
				{
					po_player[i].playerName = -1;
					po_player[i].playerSex = gPlayerSex;

					if (gPlayerSex ==300)
					{
						po_player[i].playerStyleID = 23;
					}else{
						po_player[i].playerStyleID = 24;
					}
				}else{
					// The model entry holds a style and a sex flag. For example, an entry of 261
					// gives style 5 with bit 256 set, so sex 301.
					po_player[i].playerName = townData[town][15] + player;
					// The town's model entry for the opponent index is a style code. The low 8 bits
					// hold the style and bit 256 marks the sex.
					player = townData[town][17 + player];

					po_player[i].playerStyleID = player & 0xff;
					if ((player & 256) !=0)
					{
						po_player[i].playerSex = 301;
					}else{
						po_player[i].playerSex = 300;
					}
				}
				po_player[i].irritationLevel = 0;
				po_player[i].playerRank = 1;
			}
		}
		// The 113 offset is added only after every seat is filled, so user and opponent styles get
		// the same shift before the graphics request.
		for (int i=0;i<8;i++)
		{
			if (player_inGame[i])
			{
				po_player[i].playerStyleID += 113;
				Gfx.RequestGFX(po_player[i].playerStyleID);
			}
		}
	}

	/**
	 * Expects po_player and player_inGame from initializePlayers. It sets up the prize pool only
	 * for type 550 and for transport games, and sets winnerAmounts entries, so that array must
	 * hold at least five slots.
	 */
	private void initializeTable()
	{
		if (!Config.SIMPLE_TABLE)
		{
			tableW = Gfx.image[imgTable].getWidth();
			tableH = Gfx.image[imgTable].getHeight();
		}else{
			tableW = Gfx.size_data[16];
			tableH = Gfx.size_data[17];
		}

		//Set Table and UI locations.
		tableX = sceneW - tableW >> 1;
		// Subtraction binds tighter than the shift, so this is (sceneH - tableH) / 2, which
		// centres the table. For example, sceneH 300 and tableH 200 give 50.
		tableY = sceneH - tableH >> 1;


		InitScroll();

		int w = Gfx.image[77].getWidth();
		int h = Gfx.image[77].getHeight();
		topStripX = 0;
		topStripY = 1;
		// Half the height difference between images 77 and 79, which centres image 79 inside the
		// strip.
		topEdge = h - Gfx.image[79].getHeight() >> 1;

		// The bottom strip sits flush with the canvas bottom, and the second strip sits one strip
		// height above it.
		botStripY = App.canvas_height - h;
		botStripY2 = botStripY - h;

		woodH = h;

		setHudStrings();


		raiseW = Gfx.image[82].getWidth();
		raiseH = Gfx.image[82].getHeight();
		raiseY = woodH - raiseH >> 1;



		// Centres the raise bar in the strip space left after images 75 and 80. For example, w
		// 400, image 75 width 60, image 80 width 40 and raiseW 200 give h1 340, h 50 and raiseX
		// 110.
		int h1 = w - Gfx.image[75].getWidth();
		h = h1 - Gfx.image[80].getWidth() - raiseW >> 1;
		raiseX = h + Gfx.image[75].getWidth();


		int[] chairPositon = null;

		if (bSaloon)
		{
			chairPositon = saloonChairPos;
			refW = 285;
			refH = 210;

			// The switch value is constant, so the case 2 branch always runs.
			switch (2)
			{
				case 2:
				case 3:
				saloonFillRects = new int[saloonFillRects_qvga.length];
				for (int i=0;i<saloonFillRects_qvga.length;i++)
				{
					// Picks indexes 2, 6, 10 and so on, the third value of each group of four.
					// Those are stretched by 357/264 (100 becomes 135) and the rest are copied.
					if ((i%2)==0 && i != 0 && (i%4!=0))
					{
						saloonFillRects[i] = saloonFillRects_qvga[i]*357/264;
					}else{
						saloonFillRects[i] = saloonFillRects_qvga[i];
					}
				}
				break;
				default:
				break;
			}
		}else{
			chairPositon = cashChairPos;
			refW = 275;
			refH = 191;


		}
		// Stores x,y pairs for the eight seats. For example, a reference x of 100 with tableW 550
		// and refW 275 gives 200.
		chairPos = new int[16];

		//Scale the reference chair positions to the table image.
		for (int i=0;i<16;i+=2)
		{
			chairPos[i] = (chairPositon[i] * tableW) / refW;
			chairPos[i+1] = (chairPositon[i+1] * tableH) / refH;
		}

		// Tournament tables come from the town, for example town 4 gives (4+5)/3 = 3. Quick poker
		// uses 1 table for five players, otherwise total players / 8. The count is capped at 3,
		// and each extra table adds 8 players.
		if (gGameType == 550)
		{
			numOfTables = (town+5)/3;
			if (gIsQuickPoker)
			{
				if (gTablePlayers==5)
				{
					numOfTables = 1;
				}else{
					numOfTables = (gExtraPlayers+gTablePlayers) / 8;
				}
			}
			if (numOfTables>3)
			{
				numOfTables = 3;
			}

			if (numOfTables>1)
			{
				numExtraPlayers = (numOfTables-1)*8;
				totalExtraPlayers = numExtraPlayers;
			}else{
				totalExtraPlayers = 0;
				numExtraPlayers = 0;
			}

			//Pot size
			totalAmountInPlay = gGameMoney*(gTablePlayers+totalExtraPlayers);
			// For example, money 1000 with 8 table players and 16 extra gives 24000, split as
			// 9600, 6000, 3840, 2880 and 1680. Integer division can drop a remainder.
			if (numOfTables>1)
			{
				number_of_winners = 5;
				winnerAmounts[0] = totalAmountInPlay*40/100;
				winnerAmounts[1] = totalAmountInPlay*25/100;
				winnerAmounts[2] = totalAmountInPlay*16/100;
				winnerAmounts[3] = totalAmountInPlay*12/100;
				winnerAmounts[4] = totalAmountInPlay*7/100;
			}else{
				number_of_winners = 3;
				winnerAmounts[0] = totalAmountInPlay*45/100;	//45
				winnerAmounts[1] = totalAmountInPlay*30/100;		//75
				winnerAmounts[2] = totalAmountInPlay*25/100;		//100
			}

		}else if (isTransportGame)
		{
			//Two stakes, all to the single winner
			totalAmountInPlay = gGameMoney*2;
			number_of_winners = 1;

			winnerAmounts[0] = totalAmountInPlay;

		}
		if (gGameType == 550)
		{
			SetExtraPlayers();
		}
		gPlayerModelCount = 8;
		gPokerModel = new PokerModel(8);
		gPlayerModel = new PlayerModel[8];

		// Only seated players get chips, a PlayerModel and a chair. Seat i uses chairPos[2i] as x
		// and chairPos[2i+1] as y, and empty seats leave their model null.
		for (int i=0;i<8 ;i++ )
		{
			if (player_inGame[i])
			{
				po_player[i].isActivePlayer = true;
				po_player[i].playerChips = gGameMoney;
				gPlayerModel[i] = new PlayerModel();
				po_player[i].Initialize(i, chairPos[i<<1], chairPos[(i<<1)+1]);
			}
		}
		_screenMode = 101;
		Snd.PlayMusic(3, true);

	}


	private void setHudStrings()
	{
		BoxFont hf = null;
		if (Config.SINGLE_MEDIUM_FONT)
		{
			hf = Gfx.hfont[2];
		}else{
			hf = Gfx.hfont[3];
		}
		SetPotString();
		menuStr = hf.getFromString(App.dictionary(290));
		menuStrW = hf.getWidth(menuStr);
	}

	private void showMovingPlayerText()
	{
		numWinlines = 2;
		winline1 = Gfx.hfont[0].getFromString(App.dictionary(335));
		winline2 = Gfx.hfont[0].getFromString(App.dictionary(336));
		waitCount = 0;
		showMovingPlayers = true;
	}


	/**
	 * With show true it builds win text, otherwise loss text, with up to three lines. Rank picks
	 * the entry 311+rank-1, so rank 1 uses 311. For game type 552 the transport entry is offset so
	 * that a current transport of 501 uses entry 306.
	 */
	private void showWinLose(boolean show, int rank, int winAmount)
	{
		String w1 = null;
		String w2 = null;
		String w3 = null;
		if (show)
		{
			numWinlines = 2;
			w1 = App.dictionary(302);
			switch (gGameType)
			{
				case 550:
				w2 = App.dictionary(311+rank-1) + App.dictionary(310);
				w3 = App.dictionary(303)+"$" +winAmount;
				numWinlines = 3;
				break;
				case 551:
				w2 = App.dictionary(303)+"$" +winAmount;
				break;
				case 552:
				w2 = App.dictionary(303) + App.dictionary(playerstat_currentTransport+1-501 + 305);
				break;
				case 553:
				w2 = App.dictionary(337);
				w3 = App.dictionary(338);
				numWinlines = 3;
				break;
			}
		}else{
			numWinlines = 2;
			w1 = App.dictionary(309);
			switch (gGameType)
			{
				case 550:
				w2 =App.dictionary(311+rank-1) + App.dictionary(310);
				break;
				default:
				w2 = App.dictionary(304)+"$" +winAmount;
				break;
			}
		}
		winline1 = Gfx.hfont[0].getFromString(w1);
		// Only the lines counted by numWinlines are rebuilt. An older winline3 stays in place, but
		// it is not counted.
		if ((numWinlines)>1)
		{
			winline2 = Gfx.hfont[0].getFromString(w2);
		}
		if ((numWinlines)>2)
		{
			winline3 = Gfx.hfont[0].getFromString(w3);
		}
		waitCount = 0;
		showWinScreen = true;
		resultShown = true;
	}

	//Insertion sort, largest value first
	public static void sortArrayHighest(int values[], int TotalItems )
	{
		// Walks adjacent pairs, and when the next value is larger it shifts the sorted prefix
		// right until the slot is found. For example, [3,1,5] becomes [5,3,1]. Counts of 0 or 1 do
		// nothing.
		int count = TotalItems - 1;
		int temp1Value, temp, temp2;
		for( int i = 0; i < count; i++)
	    {
	    	if ( values[i+1] > values[i] )
			{
				temp1Value = values[i+1];
				temp = i;
			     while (true)             //move smaller values up
			     {                        //until the slot is found
			     	 values[temp +1] = values[temp];
			     	 temp2 = temp -1;
			     	 if(temp2 < 0 || temp1Value <= values[temp2])
			         break;
			         temp -= 1;
			     }

			   	 values[temp] = temp1Value;
			}
		}
	}

	//Insertion sort, smallest value first
	public static void sortArrayLowest(int values[], int TotalItems )
	{
		// Mirrors sortArrayHighest. Equal values stop the shift, so they keep their order.
		int count = TotalItems - 1;
		int temp1Value, temp, temp2;
		for( int i = 0; i < count; i++)
		{
   			if ( values[i+1] < values[i] )
			{
				temp1Value = values[i+1];
				temp = i;

				 while (true)                 //move larger values up
				 {                            //until the slot is found
			     	values[temp +1] = values[temp];
					temp2 = temp -1;
			        if(temp2 < 0 || temp1Value >= values[temp2])
			           break;
			        temp -= 1;
		         }

		       	values[temp] = temp1Value;
	        }
        }
	}

	private void updateMedalScreen()
	{
		// On each call it shows the first unlocked medal and clears that medal's flag. The next
		// call hides it and sets a 200 wait. Once no medal is left, the medal screen turns off.
		if (showMedal < 0)	//No medal on screen: show the next unlocked one.
		{
			for (int i=0;i<24;i++)
			{
				if (gMedalsUnlocked[i]>0)
				{
					showMedal = i;
					waitTimer = 3000;
					gMedalsUnlocked[i] = -1;
					Menus.initMedal(showMedal);
					return;
				}
			}
			medalScreenActive = false;
			showMedal = -1;
		}else{
			showMedal = -1;
			waitTimer = 200;
		}
	}
	public final void AddPlayerTo(int table, int seat_id)
	{
		// Frees the waiting slot of the extra player and moves that player into the seat, then
		// resets every per-round field and the poker model memory so that no state from the
		// previous occupant remains.
		extraPlayers_Table[table] = 0;
		extraPlayers_IsActive[table] = false;
		int i = seat_id;
		// Uses the same 113 offset as initializePlayers.
		po_player[i].playerStyleID = extraPlayersStyle[table]+113;

		po_player[i].playerSex = extraPlayersSex[table];
		po_player[i].playerChips = extraPlayers_Chips[table];
		po_player[i].playerName = table + 466;
		po_player[i].isBusted = false;
		po_player[i].isActivePlayer = true;

		po_player[i].HideStatusSign();
		po_player[i].lastBetAmount = 0;
		po_player[i].amountToCall = 0;
		po_player[i].amountToRaise = 0;
		po_player[i].amountToWin = 0;
		po_player[i].timesRaised = 0;
		po_player[i].playerRoundState = 153;
		po_player[i].notEnoughChips = false;
		po_player[i].irritationLevel = 0;
		po_player[i].amountWonInRound = 0;
		po_player[i].isActionPending = false;
		po_player[i].roundBetChips = 0;
		gPokerModel.ResetMemory(i);

	}

	/**
	 * Moves the raise level by the given number of steps and recomputes the raise amount:
	 * the larger of a linear step amount and a share of the player's chips, capped at
	 * what the player can still bet.
	 */
	public final void AdjustRaiseBar(int num)
	{
		// Keeps the level between 0 and 32.
		raiseLevel += num;
		if (raiseLevel < 0)
		{
			raiseLevel = 0;
		}

		if (raiseLevel > 32)
		{
			raiseLevel = 32;
		}

		int maxPlayer = po_player[currentPlayer].playerChips;
		int linearRaise = defaultRaiseAmount * (raiseLevel+1);
		// The chip-share term is above zero only from level 17 up. For example, with 1000 chips,
		// level 32 gives 1000*64/32 - 1000 = 1000, while level 3 gives a negative value, which
		// becomes 0.
		int logRaise = maxPlayer * ((raiseLevel*2));
		logRaise /= 32;
		logRaise -= maxPlayer;
		if (logRaise < 0)
		{
			logRaise = 0;
		}
		tempRaiseAmount = linearRaise;
		if (logRaise > tempRaiseAmount)
		{
			tempRaiseAmount = logRaise;
		}
		// The raise is capped at chips minus userBettingAmount. For example, 1000 chips with 100
		// already bet cap it at 900, and button 194 is shown. Otherwise button 193 is shown if the
		// player has bet and 196 if not.
		if (tempRaiseAmount >= (po_player[currentPlayer].playerChips - userBettingAmount))
		{
			tempRaiseAmount = (po_player[currentPlayer].playerChips - userBettingAmount);
			choiceButtons[2] = 194;
		}else{
			if (hasPlayerBet)
			{
				choiceButtons[2] = 193;
			}else{
				choiceButtons[2] = 196;
			}
		}
		SetRaiseString();
	}

	//Five cards of one colour
	public final int CheckFlush(int totalCards, int Player)
	{
		if (totalCards < 5)
		{
			return 0;
		}
		int []flushValues = new int[5];
		int []flushColors = new int[5];
		int color = -1;
		int value = -1;
		int count = 0;

		// For each start card, it collects up to five cards of that colour from the start onward.
		// The search stops with 0 once fewer than five cards remain, so colours [2,1,1,1,1,1] find
		// the five cards of colour 1 starting at index 1.
		for (int a=0;a<totalCards;a++)
		{
			value = cardArrayValue[a];
			color = cardArrayColor[a];
			if (totalCards < (a+5))		//make sure you dont go out of range.
			{
				return 0;
			}
			count = 0;
			for (int b=a;b<totalCards;b++)
			{
				if (cardArrayColor[b] == color)
				{
					flushValues[count] = cardArrayValue[b];
					flushColors[count] = cardArrayColor[b];
					count++;
				}
				if (count==5)
				{
					break;
				}
			}
			if (count==5)
			{
				break;
			}
		}
		if (value==-1)
		{
			return 0;
		}
		for (int a=0;a<5;a++)
		{
			po_player[Player].bestHandCardsValue[a] = flushValues[a];
			po_player[Player].bestHandCardsColor[a] = flushColors[a];
		}
		po_player[Player].bestHand = 5;
		po_player[Player].bestHandCardCount = 5;
		SetHighCardArray(po_player[Player].bestHandCardCount, Player);

		// Records the value of the start card as the flush value.
		po_player[Player].handResults[po_player[Player].bestHand][1] = value;

		return 1;
	}

	//Four cards of one value in a row
	public final int CheckFourOfAKind(int totalCards, int Player)
	{
		if (totalCards < 4)
		{
			return 0;
		}
		int []flushValues = new int[4];
		int []flushColors = new int[4];
		int value = -1;
		int count = 0;

		boolean amometside = false;
		int first = 0;
		// Needs the four equal values to sit next to each other. For example, values [9,4,4,4,4]
		// fail at start 0 and match at start 1.
		for (int a=0;a<totalCards;a++)
		{
			count = 0;
			if (value == -1)
			{
				first = a;
				value = cardArrayValue[a];
			}else if (value == -1) continue;
			if (totalCards < (a+4))		//make sure you dont go out of range.
			{
				return 0;
			}
			int dm=first;
			amometside = false;
			while (dm < (first+4))
			{
				if (cardArrayValue[dm] != value)
				{
					value = -1;
					amometside = false;
					break;
				}
				flushValues[count] = cardArrayValue[dm];
				flushColors[count] = cardArrayColor[dm];
				count++;
				dm++;
				amometside = true;
			}
			if (amometside)
			{
				break;
			}
		}
		if (value==-1)
		{
			return 0;
		}
		for (int a=0;a<4;a++)
		{
			po_player[Player].bestHandCardsValue[a] = flushValues[a];
			po_player[Player].bestHandCardsColor[a] = flushColors[a];
		}
		po_player[Player].bestHand = 7;
		po_player[Player].bestHandCardCount = 4;
		SetHighCardArray(po_player[Player].bestHandCardCount, Player);

		po_player[Player].handResults[po_player[Player].bestHand][1] = value;

		return 1;
	}

	//Three cards of one value followed by a pair of another
	public final int CheckFullHouse(int totalCards, int Player)
	{
		if (totalCards < 5)
		{
			return 0;
		}
		int []flushValues = new int[5];
		int []flushColors = new int[5];
		int value = -1;
		int pairValue = -1;
		boolean strikes = false;
		// Finds the first run of three adjacent equal values and stores it in slots 0 to 2.
		for (int a=0;a<totalCards;a++)
		{
			if (value == -1)
			{
				strikes = false;
				value = cardArrayValue[a];
				if (totalCards < (a+3))		//make sure you dont go out of range.
				{
					return 0;
				}
				int dm = a;
				while (dm < (a+3))
				{
					if (cardArrayValue[dm] != value)
					{
						value = -1;
						strikes = false;
						break;
					}
					flushValues[dm-a] = cardArrayValue[dm];
					flushColors[dm-a] = cardArrayColor[dm];

					strikes = true;
					dm++;
				}
				if (strikes)
				{
					break;
				}
			}
		}
		if (!strikes)
		{
			return 0;
		}
		int dm;
		boolean lochNness = false;
		// Scans again from index 0 for two adjacent equal values that differ from the three and
		// stores them in slots 3 and 4. For example, [3,3,7,7,7] gives a pair of 3 under three 7s.
		for (int a=0;a<totalCards;a++)
		{
			if (pairValue==-1 && cardArrayValue[a] != value)
			{
				pairValue = cardArrayValue[a];
				if (totalCards < (a+2))		//make sure you dont go out of range.
				{
					return 0;
				}
				dm = a;
				lochNness = false;
				while (dm < (a+2))
				{
					if (cardArrayValue[dm] != pairValue)
					{
						pairValue = -1;
						lochNness = false;
						break;
					}
					flushValues[dm+3-a] = cardArrayValue[dm];
					flushColors[dm+3-a] = cardArrayColor[dm];
					lochNness = true;
					dm++;
				}
				if (lochNness)
				{
					break;
				}else{
					pairValue = -1;
				}
			}else{
				pairValue = -1;
			}
		}
		if (pairValue==-1)
		{
			return 0;
		}else{
			for (int a=0;a<5;a++)
			{
				po_player[Player].bestHandCardsValue[a] = flushValues[a];
				po_player[Player].bestHandCardsColor[a] = flushColors[a];
			}
			po_player[Player].bestHand = 6;
			po_player[Player].bestHandCardCount = 5;
			SetHighCardArray(po_player[Player].bestHandCardCount, Player);

			po_player[Player].handResults[po_player[Player].bestHand][1] = value;
			return 1;
		}
	}

	//Just the highest card
	public final int CheckHighCard(int totalCards, int Player)
	{
		// Uses only the player's own two cards, not the shared array. A 0 ranks as 13, and a tie
		// puts index 1 first.
		po_player[Player].highCardCount = 2;
		//A value of 0 ranks highest (13).
		if ((po_player[Player].cardValue[0]==0?13:po_player[Player].cardValue[0]) > (po_player[Player].cardValue[1]==0?13:po_player[Player].cardValue[1]))
		{
			po_player[Player].highCardArray[0] = 0;
			po_player[Player].highCardArray[1] = 1;
		}else{
			po_player[Player].highCardArray[0] = 1;
			po_player[Player].highCardArray[1] = 0;
		}

		int i = po_player[Player].highCardArray[0];
		int h = po_player[Player].cardValue[i];
		if (h == 0)
		{
			h = 13;
		}
		// Fails when the top card, after remapping, is below 7. For example, cards 0 and 5 succeed
		// with a value of 13.
		if (h < 7)
		{
			return 0;
		}else{
			po_player[Player].bestHandCardsColor[0] = po_player[Player].cardColor[i];
			po_player[Player].bestHandCardsValue[0] = h;
			po_player[Player].bestHand = 0;
			po_player[Player].bestHandCardCount = 1;

			// Stores the card index, not its value.
			po_player[Player].handResults[po_player[Player].bestHand][1] = i;
			return 1;
		}
	}

	//First two cards of equal value
	public final int CheckOnePair(int totalCards, int Player)
	{
			int num;
			// Takes the first pair in array order. For example, [5,9,2,9] gives the 9s at indexes
			// 1 and 3.
			for (int a = 0;a<totalCards;a++)
			{
				num = cardArrayValue[a];
				for (int b = a+1;b<totalCards;b++)
				{
					if (num == cardArrayValue[b] && a!=b)
					{
						po_player[Player].bestHandCardsValue[0] = cardArrayValue[a];
						po_player[Player].bestHandCardsColor[0] = cardArrayColor[a];
						po_player[Player].bestHandCardsValue[1] = cardArrayValue[b];
						po_player[Player].bestHandCardsColor[1] = cardArrayColor[b];

						num = cardArrayValue[a];
						po_player[Player].bestHandCardCount = 2;

						SetHighCardArray(po_player[Player].bestHandCardCount, Player);
						po_player[Player].bestHand = 1;

						po_player[Player].handResults[po_player[Player].bestHand][1] = num;
						return 1;
					}
				}
			}
			return 0;
	}
}
