package c2ma.android.GovernorOfPoker.installer.demo;

public class Table extends Globals
{
	public static int refH;
	public static int refW;
	public static int tableH;
	public static int tableW;
	private int _screenMode;
	private boolean bSaloon;
	private int bettingPlayers;
	private int botStripY;
	private int botStripY2;
	private int[] chairPos;
	private int currentPlayer;
	private int defaultRaiseAmount;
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
	private int[] extraPlayers_Chips;
	private int[] extraPlayers_Table;
	private boolean[] extraPlayers_IsActive;
	private int[] cardArrayColor;
	private int[] cardArrayValue;
	private boolean[] player_inGame;
	private int[] choiceButtons;
	public int[] winnerAmounts;

	private void initializePlayers()
	{
		int i = 0;
		boolean[] temp_townPlayerUsed = new boolean[10];


		po_player = new PokerPlayer[8];

		bettingPlayers = gTablePlayers;
		gHousesWon = 0;
		
		winnerList = new WinList(); 
		shouldBeWinnerList = new WinList(); 

		for( int jj = 0; jj < 15; jj++ )
		{
		}

		for( int jj = 0; jj < 24; jj++ )
			gMedalsUnlocked[jj] = -1;

		if(! gIsQuickPoker )
		{
			playerstat_gamesPlayed++;

			if( gGameType == 552 || gGameType == 553 )
				isTransportGame = true;
			else
				isTransportGame = false;
		}

		// seat flags: 1 = user player, 2 = team player, 3 = random town player, anything else = empty seat
		int[] playerSeats;
		
		if(isTransportGame)
			playerSeats = seats_Transport;
		else if(gGameType == 551 || gTablePlayers == 5)
			playerSeats = seats_CashGame;
		else
			playerSeats = seats_Tournament;

		for( i = 0; i < 8; i++ )
		{
			po_player[ i ] = new PokerPlayer();
			int flag = -1;
			
			switch(playerSeats[i])
			{
			case 1: // 		user player
				userPlayer = i;
				player_inGame[i] = true;
				flag = -2;
				break;

			case 2: // 		team player
				flag = townData[town][16];
				// Marks the team player as taken, so the random picks in case 3 can never seat the
				// same town player twice.
				temp_townPlayerUsed[flag] = true;
				player_inGame[i] = true;
				break;

			case 3: // 		random town player (never the same as another town player)
				do {
					// Draws until it hits a town player index not yet taken this call; if every
					// index below townData[town][13] is already used, this loop never ends.
					flag = App.randomInt(townData[town][13]);
				} while (temp_townPlayerUsed[flag]);
				temp_townPlayerUsed[flag] = true;
				player_inGame[i] = true;
				break;

			default:
				player_inGame[i] = false;
                flag = -1;
				break;
			}

			
			if(player_inGame[i])
			{
				int flagmod = -1;

				if(flag == -2)
				{
					po_player[i].playerName = -1;
					po_player[i].playerSex = gPlayerSex;
					if(gPlayerSex == 300)
					{
						po_player[i].playerStyleID = 23;
					}
					else
					{
						po_player[i].playerStyleID = 24;
					}
				}
				else
				{
					po_player[i].playerName = townData[town][15] + flag;
					// The town offset is added to the local index and masked to 16 bits; the style
					// and sex are then read from that combined value, not from flag alone.
					flagmod = (flag + townData[town][17]) & 0xffff;

					// low byte is the style, bit 8 selects the sex
					po_player[i].playerStyleID = flagmod & 0xff;
					if((flagmod & 0x100)!=0)
						po_player[i].playerSex = 301;
					else
						po_player[i].playerSex = 300;
				}

				po_player[i].irritationLevel = 0;
				po_player[i].playerRank = 1;
			}
		}



		// start loading the player char style graphics for players at the table
		for( int ii = 0; ii < 8; ii++ )
		{
			if( player_inGame[ ii ] )
			{
				// Style IDs are stored relative to a base of 111 + 2 graphics slots, so the value
				// passed to RequestGFX is an absolute graphics index. AddPlayerTo applies the same
				// offset, and the two must stay in step.
				po_player[ ii ].playerStyleID += (111 + 2);
				Gfx.RequestGFX( po_player[ ii ].playerStyleID );
			}
		}



	};

	private void initializeTable()
	{
		if (!Config.SIMPLE_TABLE)
		{
			tableW = Gfx.image[ imgTable ].getWidth();
			tableH = Gfx.image[ imgTable ].getHeight();
		}
		else
		{
			tableW = Gfx.size_data[ 16 ];
			tableH = Gfx.size_data[ 17 ];
		}

		// center the table in the scene
		tableX = sceneW - tableW >> 1;
		tableY = sceneH - tableH >> 1;

		InitScroll();


		int wood_topwidth = Gfx.image[ 77 ].getWidth();
		int wood_topheight = Gfx.image[ 77 ].getHeight();
		int wood_topedge = Gfx.image[ 79 ].getHeight();

		topStripX = 0;
		topStripY = 1;
		// topEdge is half of the difference between the wood strip height and its edge height.
		topEdge = wood_topheight - wood_topedge >> 1;

		botStripY = App.canvas_height - wood_topheight;
		botStripY2 = botStripY - wood_topheight;
		woodH = wood_topheight;

		setHudStrings();
		raiseW = Gfx.image[82].getWidth();
		raiseH = Gfx.image[82].getHeight();
		raiseY = woodH - raiseH >> 1;

		int shellW = Gfx.image[75].getWidth() +
					Gfx.image[80].getWidth();

		// push the draw position of the raise bar, so it does not overlap the raise shell gfx
		raiseX = (wood_topwidth - shellW - raiseW >> 1) + Gfx.image[75].getWidth();


		int chairs[] = null;
		if (bSaloon)
		{
			chairs = Table.saloonChairPos;
			{
				// reference table size the chair coordinates were made for
				refW = 290;
				refH = 215;
			}

			// The switch value is a constant 6, so for saloons this always selects the wvga fill
			// rects.
			switch(6)
			{
				case 8:
				case 7:
				case 6:
				case 5:
					saloonFillRects = saloonFillRects_wvga;
					break;
			}

		}
		else
		{
			refW = 290;
			refH = 220;
			chairs = cashChairPos;
		}

		// scale the chair positions to the actual table size
		chairPos = new int[16];
		for (int ii = 0; ii < 16; ii+=2)
		{
			// Chair coordinates were authored for a refW x refH table. For example, a chair x of
			// 145 on a 580-wide table becomes 145*580/290 = 290.
			chairPos[ii+0] = chairs[ii+0] * tableW / refW;
			chairPos[ii+1] = chairs[ii+1] * tableH / refH;
		}


		if (gGameType == 550)
		{
			// The number of tables grows with the town index, 1 at town 0 and 2 at town 1, and is
			// capped at 3 below.
			numOfTables = (town + 5) / 3;

			if( gIsQuickPoker )
			{
				if( gTablePlayers == 5 )
					numOfTables = 1;
				else
				{
					// In quick poker every full group of eight players opens one table, and
					// integer division drops any remainder.
					numOfTables = (gExtraPlayers + gTablePlayers) / 8;
				}
			}

			if( numOfTables > 3 )
				numOfTables = 3;

			if (numOfTables > 1)
			{
				numExtraPlayers = (numOfTables-1) * 8;
				totalExtraPlayers = numExtraPlayers;
			}
			else
			{
				totalExtraPlayers = numExtraPlayers = 0;
			}

			// Every player at every table buys in with gGameMoney, so the prize pool is the buy-in
			// times the number of players.
			totalAmountInPlay = gGameMoney * (gTablePlayers + totalExtraPlayers);

			// set the winner breakdown amounts
			if (numOfTables > 1)
			{
				number_of_winners = 5;
				winnerAmounts[ 0 ] = (totalAmountInPlay * 40) / 100; 
				winnerAmounts[ 1 ] = (totalAmountInPlay * 25) / 100; 
				winnerAmounts[ 2 ] = (totalAmountInPlay * 16) / 100; 
				winnerAmounts[ 3 ] = (totalAmountInPlay * 12) / 100; 
				winnerAmounts[ 4 ] = (totalAmountInPlay * 7) / 100; 
			}
			else
			{
				number_of_winners = 3;
				winnerAmounts[ 0 ] = (totalAmountInPlay * 45) / 100; 
				winnerAmounts[ 1 ] = (totalAmountInPlay * 30) / 100; 
				winnerAmounts[ 2 ] = (totalAmountInPlay * 25) / 100; 
			}
		}
		else if (isTransportGame)
		{
			// A transport game is heads-up, so the winner takes both players' stakes.
			totalAmountInPlay = gGameMoney * 2; 
			number_of_winners = 1;
			winnerAmounts[ 0 ] = totalAmountInPlay;
		}

		// This runs after the extra-player counts and payouts have been set above.
		if (gGameType == 550)
			SetExtraPlayers();

		gPlayerModelCount = 8;
		gPokerModel = new PokerModel(gPlayerModelCount);
		gPlayerModel = new PlayerModel[gPlayerModelCount];

		for (int ii = 0; ii < 8; ii++)
		{
			if (!player_inGame[ii])
				continue;
			
			po_player[ii].isActivePlayer = true;
			po_player[ii].playerChips = gGameMoney;
			gPlayerModel[ii] = new PlayerModel();

			// Chair positions are stored as x,y pairs, so seat ii reads indexes 2*ii and 2*ii+1.
			po_player[ii].Initialize(ii, chairPos[ii<<1], chairPos[(ii<<1)+1]);
		}

		_screenMode = 101;

		// make sure the table music is playing
		Snd.PlayMusic( 3, true );
		

	}; // end initializeTable()




	private void setHudStrings()
	{
		// setup the game menu strings
		BoxFont useFont;

		if (Config.SINGLE_MEDIUM_FONT)
			useFont = Gfx.hfont[2];
		else
			useFont = Gfx.hfont[3];

		SetPotString();

		menuStr = useFont.getFromString( App.dictionary( 290) );
		menuStrW = useFont.getWidth( menuStr );
	};

	private void showMovingPlayerText()
	{
		numWinlines = 2;

		winline1 = Gfx.hfont[0].getFromString( App.dictionary( 335) );
		winline2 = Gfx.hfont[0].getFromString( App.dictionary( 336) );

		waitCount = 0;
		showMovingPlayers = true;
	};

	private void showWinLose(boolean player1, int playerNum, int winnings)
	{
		// playerNum is the finishing place in tournament games, winnings the amount won or lost

		String l1 = null;
		String l2 = null;
		String l3 = null;

		if (player1)
		{
			numWinlines = 2;
			l1 = App.dictionary( 302);
			switch (gGameType)
			{
			case 550:
				numWinlines = 3;
				// Finishing-place strings are consecutive dictionary entries starting at 311 for
				// first place.
				l2 = App.dictionary( 311 + playerNum - 1) + App.dictionary( 310);
				l3 = App.dictionary( 303) + "$" + winnings;
				break;

			case 551:
				l1 = App.dictionary( 302);
				l2 = App.dictionary( 303) + "$" + winnings;
				break;

			case 552:
				// Transport names are consecutive dictionary entries, indexed from the current
				// transport ID offset by 501.
				l2 = App.dictionary( 303) + App.dictionary( playerstat_currentTransport+1-501+305);
				break;
			case 553:
				l1 = App.dictionary( 302);
				l2 = App.dictionary( 337);
				l3 = App.dictionary( 338);
				numWinlines = 3;
				break;
			}
		}
		else 
		{
			numWinlines = 2;
			l1 = App.dictionary( 309);
			if (gGameType == 550)
				l2 = App.dictionary( 311 + playerNum - 1) + App.dictionary(310);
			else
				l2 = App.dictionary( 304) + "$" + winnings;
		}

		winline1 = Gfx.hfont[0].getFromString( l1);
		if( numWinlines > 1 )
			winline2 = Gfx.hfont[0].getFromString( l2);
		if( numWinlines > 2 )
			winline3 = Gfx.hfont[0].getFromString( l3);

		waitCount = 0;
		showWinScreen = true;
		resultShown = true;
	};  // end showWinLose




	public static void sortArrayHighest(int[] bubbles, int array_size)
	{
		int i, innnardsavedLoc, innnard;

		innnardsavedLoc = 0;

		for (i = 0; i < (array_size-1); i++)
		{
			if (bubbles[i + 1] > bubbles[i])
			{
				innnard = bubbles[i + 1];
				innnardsavedLoc = i;

				// Insertion step: the value that broke the order moves left past every smaller
				// value. By the end, bubbles[0..array_size-1] is sorted in descending order. An
				// array_size of 0 or 1 does nothing.
				while ( (innnardsavedLoc + 1) > 0 && (innnard > bubbles[innnardsavedLoc + 1 - 1]) )
				{
					bubbles[innnardsavedLoc+1] = bubbles[innnardsavedLoc + 1 - 1];
					innnardsavedLoc--;
				}
				bubbles[innnardsavedLoc + 1] = innnard;
			}
		}
	};

	public static void sortArrayLowest(int[] bubbles, int array_size)
	{
		int i, innnardsavedLoc, innnard;

		innnardsavedLoc = 0;

		for (i = 0; i < (array_size-1); i++)
		{
			if (bubbles[i + 1] < bubbles[i])
			{
				innnard = bubbles[i + 1];
				innnardsavedLoc = i;

				// Same insertion as sortArrayHighest with the comparison reversed, giving
				// ascending order.
				while ( (innnardsavedLoc + 1) > 0 && (innnard < bubbles[innnardsavedLoc + 1 - 1]) )
				{
					bubbles[innnardsavedLoc+1] = bubbles[innnardsavedLoc + 1 - 1];
					innnardsavedLoc--;
				}
				bubbles[innnardsavedLoc + 1] = innnard;
			}
		}
	};

	private void updateMedalScreen()
	{
		// start the timer and display the text of the next medal to show

		if( showMedal < 0 )
		{ // no medal is being shown, so medals are shown one at a time
			// find the next medal to show
			for( int ii=0; ii< 24; ii++ )
			{
				if( gMedalsUnlocked[ ii ] > 0 )
				{
					showMedal = ii;
					waitTimer = 3000;

					gMedalsUnlocked[ ii ] = -1;

					Menus.initMedal( showMedal );
					return;
				}
			}

			// if we're here then no more medals to show
			medalScreenActive = false;
			showMedal = -1; // set again just in case
			return;
		}

		// Alternates states: after a medal has shown for 3000, a 200 gap follows before the next
		// search.
		showMedal = -1; // short pause before the next medal
		waitTimer = 200;
	};
	


	public final void AddPlayerTo( int ep, int playframe )
	{
		// ep = index in the extra players table
		// playframe = index in the current screen players table

		extraPlayers_Table[ep] = 0;
		extraPlayers_IsActive[ ep ] = false;

		int styleid = 0;
		{
			styleid = (extraPlayersStyle[ ep ]) + (111 + 2);
			po_player[playframe].playerStyleID = styleid;
			po_player[playframe].playerSex = extraPlayersSex[ ep ];
		}

		po_player[playframe].playerChips = extraPlayers_Chips[ ep ];
		// Extra player names are dictionary entries starting at 466, one for each extra player
		// index.
		po_player[playframe].playerName = ep + 466;		// 466+ is where the 'extra' player names start at
		po_player[playframe].isBusted = false;
		po_player[playframe].isActivePlayer = true;

		// reset all hand specific variables
		po_player[playframe].HideStatusSign();
		po_player[playframe].lastBetAmount = 0;
		po_player[playframe].amountToCall = 0;
		po_player[playframe].amountToRaise = 0;
		po_player[playframe].amountToWin = 0;
		po_player[playframe].timesRaised = 0;
		po_player[playframe].playerRoundState = 153;
		po_player[playframe].notEnoughChips = false;
		po_player[playframe].irritationLevel = 0;
		po_player[playframe].amountWonInRound = 0;
		po_player[playframe].isActionPending = false;
		po_player[playframe].roundBetChips = 0;
		
		// The seat now holds a different player, so the poker model's memory for that seat is
		// reset.
		gPokerModel.ResetMemory(playframe);

	}; //AddPlayerTo

	
	
	public final void AdjustRaiseBar( int change )
	{
		int tempPot, tempRaise;

		raiseLevel += change;

		if (raiseLevel < 0)
			raiseLevel = 0;
		if (raiseLevel > 32)
			raiseLevel = 32;


		tempPot = po_player[currentPlayer].playerChips ;
		tempRaise = defaultRaiseAmount * (raiseLevel + 1);

		// Sets a floor for the raise that grows with raiseLevel: at level 16 or below it is 0, and
		// at level 32 it equals all the player's chips. With 1000 chips at level 24: 1000*2*24/32
		// - 1000 = 500.
		tempPot = tempPot * 2 * raiseLevel / 32 - tempPot;

		if (tempPot < 0)
			tempPot = 0;

		// The raise is the larger of the step raise (defaultRaiseAmount times level+1) and that
		// floor, so the bar jumps towards all-in at the top end.
		tempRaise = tempRaise < tempPot ? tempPot : tempRaise;
		tempRaiseAmount = tempRaise;

		// limit the raise to the chips the player has left, which makes it an all in
		if (tempRaiseAmount >= po_player[currentPlayer].playerChips - userBettingAmount )
		{
			tempRaiseAmount = po_player[currentPlayer].playerChips - userBettingAmount;
			choiceButtons[ 2 ] = 194;

		} else if (hasPlayerBet)
		{
			choiceButtons[ 2 ] = 193;
		} else
		{
			choiceButtons[ 2 ] = 196;
		}

		SetRaiseString();
	};

	/**
	 * 
	 * @param cardcount number of cards in the card arrays
	 * @param cardindex index of the player
	 * @return 1 if the hand was found, otherwise 0
	 */
	public final int CheckFlush( int cardcount, int cardindex )
	{
		int tempIndex, i;

		if (cardcount >= 5)
		{
			int[] tempArrayValue = new int[5];
			int[] tempArrayColor = new int[5];

            int possibleFlush = -1;

			for(i = 0; i < cardcount; i++ )
			{

				possibleFlush = cardArrayValue[ i ];
				tempIndex = cardArrayColor[ i ];

				// A flush must start at i or later and needs five cards from i onwards; once fewer
				// than five remain, nothing is found. This relies on the card arrays being ordered
				// the way the caller expects.
				if ( (i + 5) > cardcount)
				{
					return 0;
				}

				// have the first card and its color, now collect the following cards of the same color

				int tempindex2 = 0;

				for(int ii = i; ii < cardcount; ii++ )
				{
					if ( cardArrayColor[ ii ] == tempIndex )
					{
						tempArrayValue[ tempindex2 ] = cardArrayValue[ ii ];
						tempArrayColor[ tempindex2 ] = cardArrayColor[ ii ];

						tempindex2++;
					}

					if (tempindex2 == 5)
						break;
				}

				if (tempindex2 == 5)
					break;
			}

			// possibleFlush is set on every pass, so at this point it is -1 only if the first card
			// value itself was -1. A loop that ends without five matching cards and without the
			// return at 628 still goes on to report a flush.
			if (possibleFlush == -1)
			{
				return 0;
			}

			// now set the values for the best hand
			for(int ii=0; ii < 5; ii++)
			{
				po_player[ cardindex ].bestHandCardsValue[ ii ] = tempArrayValue[ ii ];
				po_player[ cardindex ].bestHandCardsColor[ ii ] = tempArrayColor[ ii ];
			}

			po_player[ cardindex ].bestHand = 5; //'flush'
			po_player[ cardindex ].bestHandCardCount = 5;

			// set up the highCardArray
			SetHighCardArray( po_player[ cardindex ].bestHandCardCount, cardindex );

			po_player[ cardindex ].handResults[5][1] = possibleFlush;

			return 1;
		}

		return 0;
	};

	/**
	 * 
	 * @param cardcount number of cards in the card arrays
	 * @param cardindex index of the player
	 * @return 1 if the hand was found, otherwise 0
	 */
	public final int CheckFourOfAKind(int cardcount, int cardindex )
	{
		int tempInt = 0;
		int tempIndex = 0;

		if (cardcount >= 4)
		{
			int[] tempArrayValue = new int[4];
			int[] tempArrayColor = new int[4];

			tempInt = -1;

			for(int i = 0; i < cardcount; i++ )
			{
				if (tempInt == -1)
				{
					tempInt = cardArrayValue[ i ];
					tempIndex = i;

				} else if (tempInt != -1)
				{
				} else continue;

				// Four of a kind is only looked for in four consecutive slots, so the card array
				// must be sorted by value before this is called.
				if ( (tempIndex + 4) > cardcount)
				{
					return 0;
				}

				boolean break_outer = false;

				// Every card of the run is copied as it matches; if a mismatch comes later,
				// tempInt is reset and the next outer pass tries the following starting card.
				for(int ii=tempIndex; ii < (tempIndex + 4); ii++ )
				{
					// the four card values must all be equal, otherwise try the next card
					if (cardArrayValue[ ii ] != tempInt)
					{
						tempInt = -1;
						break_outer = false;
						break;
					}

					tempArrayValue[ ii - tempIndex ] = cardArrayValue[ ii ];
					tempArrayColor[ ii - tempIndex ] = cardArrayColor[ ii ];
					break_outer = true;
				}

				if (break_outer)
					break;
			}

			if (tempInt == -1)
			{
				return 0;
			}

			for(int i2 = 0; i2 < 4; i2++ )
			{
				po_player[ cardindex ].bestHandCardsValue[ i2 ] =	tempArrayValue[ i2 ];
				po_player[ cardindex ].bestHandCardsColor[ i2 ] =	tempArrayColor[ i2 ];
			}

			po_player[ cardindex ].bestHand = 7;
			po_player[ cardindex ].bestHandCardCount = 4;

			// set up the highCardArray for tie breakers
			SetHighCardArray( po_player[ cardindex ].bestHandCardCount, cardindex );

			po_player[ cardindex ].handResults[7][1] = tempInt;

			return 1;
		}

		return 0;
	};


	/**
	 * 
	 * @param cardcount number of cards in the card arrays
	 * @param cardindex index of the player
	 * @return 1 if the hand was found, otherwise 0
	 */
	public final int CheckFullHouse(int cardcount, int cardindex )
	{
		int[] tempArrayValue = new int[5];
		int[] tempArrayColor = new int[5];


		// we need 3 cards with equal values + 2 other cards with equal values to make a full house
		int tempInt = -1;
		int tempIndex = 0;
		boolean passed = false;

		if (cardcount >= 5)
		{
			for(int i = 0; i < cardcount; i++ )
			{
				if (tempInt == -1)
				{
					tempInt = cardArrayValue[ i ];

					if ( (i + 3) > cardcount) return 0;

					boolean break_outer = false;

					// The three of a kind is looked for only as three consecutive equal values
					// starting at i, which also relies on the value-sorted card array.
					for(int ii=i; ii < (i + 3); ii++ )
					{
						if (cardArrayValue[ ii ] != tempInt)
						{
							tempInt = -1;
							passed = false;
							break_outer = false;
							break;
						} else
						{
							tempArrayValue[ ii - i ] = cardArrayValue[ ii ];
							tempArrayColor[ ii - i ] = cardArrayColor[ ii ];

							passed = true;
							break_outer = true;
						}
					}

					if (break_outer)
						break;
				}
			}

			boolean break_outer = false;
			int tempInt2;

			if (passed)
			{
				tempInt2 = -1;

				for(int i2 = 0; i2 < cardcount; i2++ )
				{
					// The pair must be a value different from the triple, taken from two
					// consecutive slots. Its cards fill positions 3 and 4 of the best hand, after
					// the three trips cards.
					if (tempInt2 == -1 && cardArrayValue[ i2 ] != tempInt)
					{
						tempInt2 = cardArrayValue[ i2 ];

						if ( (i2 + 2) > cardcount)
						{
							return 0;
						}

						break_outer = false;

						for(int iii=i2; iii < (i2 + 2); iii++ )
						{
							if (cardArrayValue[ iii ] != tempInt2)
							{
								tempInt2 = -1;
								break_outer = false;
								break;
							} else
							{
								tempArrayValue[ iii + 3 - i2 ] = cardArrayValue[ iii ];
								tempArrayColor[ iii + 3 - i2 ] = cardArrayColor[ iii ];
								break_outer = true;
							}
						}

						if (break_outer)
							break;
					} else
					{
						// Any card that does not start a new pair candidate clears tempInt2, so a
						// pair found earlier survives only if the loop broke out at that point.
						tempInt2 = -1;
					}
				}
			} else return 0;

			if (tempInt2 == -1)  
				return 0;

			for(int i3 = 0; i3 < 5; i3++ )
			{
				po_player[ cardindex ].bestHandCardsValue[ i3 ] = tempArrayValue[ i3 ];
				po_player[ cardindex ].bestHandCardsColor[ i3 ] = tempArrayColor[ i3 ];
			}

			po_player[ cardindex ].bestHand = 6;      //'Full House';
			po_player[ cardindex ].bestHandCardCount = 5;

			// set up the highCardArray for tie breakers
			SetHighCardArray( po_player[ cardindex ].bestHandCardCount, cardindex );

			po_player[ cardindex ].handResults[6][1] = tempInt;

			return 1;
		}

		return 0;
	};


	/**
	 * 
	 * @param cardcount number of cards in the card arrays
	 * @param cardindex index of the player
	 * @return 1 if the hand was found, otherwise 0
	 */
	public final int CheckHighCard( int cardcount, int cardindex )
	{
		// put the higher of the two hole cards first, an ace (0) counts as 13
		po_player[ cardindex ].highCardCount = 2;

		// Value 0 is an ace and is ranked as 13 so it beats every other hole card.
		int fvalue = (po_player[ cardindex ].cardValue[ 0 ] != 0) ? po_player[ cardindex ].cardValue[ 0 ] : 13;
		int svalue = (po_player[ cardindex ].cardValue[ 1 ] != 0) ? po_player[ cardindex ].cardValue[ 1 ] : 13;
		
		if (fvalue > svalue)
		{
			po_player[ cardindex ].highCardArray[0] = 0;
			po_player[ cardindex ].highCardArray[1] = 1;
		} else
		{
			po_player[ cardindex ].highCardArray[0] = 1;
			po_player[ cardindex ].highCardArray[1] = 0;
		}

		int tempInt;
		tempInt = po_player[ cardindex ].cardValue[ po_player[ cardindex ].highCardArray[0] ];

		if (tempInt == 0) 
			tempInt = 13;

		// A hand whose best hole card is below 7 does not count as a high-card hand, and 0 is
		// returned.
		if (tempInt >= 7)   // the high card must be at least 7
		{
			po_player[ cardindex ].bestHandCardsColor[ 0 ] = po_player[ cardindex ].cardColor[ po_player[ cardindex ].highCardArray[0] ];
			po_player[ cardindex ].bestHandCardsValue[ 0 ] = tempInt;

			po_player[ cardindex ].bestHand = 0; //'High Card';
			po_player[ cardindex ].bestHandCardCount = 1;

			po_player[ cardindex ].handResults[0][1] = po_player[ cardindex ].highCardArray[0];
		} else
		{
			return 0;
		}


		return 1;
	};


	/**
	 * 
	 * @param cardcount number of cards in the card arrays
	 * @param cardindex index of the player
	 * @return 1 if the hand was found, otherwise 0
	 */
	public final int CheckOnePair(int cardcount, int cardindex )
	{
		for(int i = 0; i < cardcount; i++ )
		{
			int tempInt = cardArrayValue[ i ];
			for(int ii=i + 1; ii < cardcount; ii++ )
			{
				// The first matching pair in array order wins; a higher pair later in the array is
				// not considered.
				if (tempInt == cardArrayValue[ ii ] && i != ii)
				{
					// add the first pair to the best hand

					po_player[ cardindex ].bestHandCardsValue[0] = cardArrayValue[ i ];
					po_player[ cardindex ].bestHandCardsColor[0] = cardArrayColor[ i ];

					po_player[ cardindex ].bestHandCardsValue[1] = cardArrayValue[ ii ];
					po_player[ cardindex ].bestHandCardsColor[1] = cardArrayColor[ ii ];


					// set up the highCardArray for tie breakers
					po_player[ cardindex ].bestHandCardCount = 2;
					SetHighCardArray( po_player[ cardindex ].bestHandCardCount, cardindex );


					po_player[ cardindex ].bestHand = 1; //'One Pair';
					po_player[ cardindex ].handResults[1][1] = tempInt;

					return 1;
				}
			}
		}

		return 0;
	};
}
