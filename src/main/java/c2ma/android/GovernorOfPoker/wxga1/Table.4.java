/*
 * Sets up and runs part of a poker table screen: seating, table and HUD layout, prize pools,
 * raise-bar sizing, result and medal messages, and hand detection. initializePlayers must run
 * before initializeTable, because it creates po_player, fills player_inGame and sets
 * isTransportGame, all of which initializeTable reads. The Check methods all read the shared
 * cardArrayValue and cardArrayColor arrays for the first maxHandCards entries. On a match they
 * write the player's best-hand fields and return 1; otherwise they return 0. The two static sorts
 * are in-place insertion sorts over a prefix of an array.
 */
package c2ma.android.GovernorOfPoker.wxga1;

public class Table extends Globals
{
	
	/**
	 * Reference width of the chair-position table in use; chair coordinates are scaled from this
	 * to tableW.
	 */
	static public int refW;
	static public int refH;
	
	/**
	 * Drawn table size, taken from the table image or from Gfx.size_data when Config.SIMPLE_TABLE
	 * is set.
	 */
	static public int tableW;
	static public int tableH;
	
	private int _screenMode;
	
	private int town;
	private int imgTable;
	
	private byte menuStr[];
	private int menuStrW;
	
	private boolean bSaloon;
	
	/**
	 * Seat coordinates as x,y pairs: entry 2*i is the x of seat i and entry 2*i+1 is its y.
	 */
	private int chairPos[];
	
	private int numOfTables;
	private int currentPlayer;
	private int userPlayer;
	
	private int totalExtraPlayers;
	
	private int botStripY;
	private int botStripY2;
	private int topStripX;
	private int topStripY;
	private int woodH;
	private int raiseH;
	private int raiseW;
	private int raiseX;
	private int raiseY;
	
	private boolean medalScreenActive;
	
	private int tableX;
	private int tableY;
	private int topEdge;

	private int numExtraPlayers;
	
	private int numWinlines;
	private byte winline1[];
	private byte winline2[];
	private byte winline3[];
	private boolean showWinScreen;
	private boolean resultShown;
	private boolean showMovingPlayers;
	private int waitTimer;
	private int waitCount;
	/**
	 * Raise-bar step, clamped to 0..32 by AdjustRaiseBar.
	 */
	private int raiseLevel;
	private int defaultRaiseAmount;
	private int number_of_winners;
	private boolean hasPlayerBet;
	private int tempRaiseAmount;
	private int userBettingAmount;
	private int bettingPlayers;
	private int showMedal;
	private int sceneW;
	private int sceneH;
	private boolean isTransportGame;
	private int totalAmountInPlay;

    // Prize amount per finishing place.
    public int[] winnerAmounts;

	/**
	 * Per-extra-player state, indexed by extra-player number as AddPlayerTo uses it.
	 */
	private int[] extraPlayers_Chips;
	private int[] extraPlayers_Table;
	private boolean[] extraPlayers_IsActive;
	private WinList winnerList;
	private WinList shouldBeWinnerList;

	/**
	 * Parallel arrays of card colours and values that every Check method scans in index order.
	 */
	private int[] cardArrayColor;
	private int[] cardArrayValue;


	private boolean[] player_inGame;

	private int[] choiceButtons;
	private int[] saloonFillRects;

	private void initializePlayers()
	{
        po_player = new PokerPlayer[8];
		// Seats 8 slots from a seat-type table: 1 is the user, 2 is the town's fixed opponent, 3
		// is a random town opponent, and anything else leaves the seat empty.
		bettingPlayers = gTablePlayers;
		
		int xxx;
		
		gHousesWon = 0;
		winnerList = new WinList();
		shouldBeWinnerList = new WinList();
		
		
		for ( xxx = 0; xxx < 15; xxx++ )
		{
		}
		
		for ( xxx = 0; xxx < 24; xxx++ )
		{
			gMedalsUnlocked[xxx] = -1;
		}
		
		// isTransportGame is only assigned outside quick poker, so quick poker keeps whatever
		// value it already had.
		if ( gIsQuickPoker == false )
		{
			playerstat_gamesPlayed++;
			if (( gGameType == 552 ) || ( gGameType == 553 ))
			{
				isTransportGame = true;
			}
			else
			{
				isTransportGame = false;
			}
		}
		
		// Marks town opponents already seated so that type 3 seats never repeat a fixed or random
		// pick.
		boolean[] taken = new boolean[10];
		
		int[] players_types;
		if ( isTransportGame == true )
		{
			players_types = seats_Transport;
		}
		else
		{
			if (( gGameType == 551 ) || ( gTablePlayers == 5 ))
			{
				players_types = seats_CashGame;
			}
			else
			{
				players_types = seats_Tournament;
			}
		}
		int tmpPlayer = -1;
		for ( xxx = 0; xxx < 8; xxx++ )
		{
			po_player[xxx] = new PokerPlayer();
			
			switch ( players_types[xxx] )
			{
				case 1:
				{
					userPlayer = xxx;
	
					player_inGame[xxx] = true;
					// -2 marks the user's seat for the naming step below.
					tmpPlayer = -2;
				}
				break;
				case 2:
				{
					//	Fixed opponent of this town.
					tmpPlayer = townData[town][16];
	
					taken[tmpPlayer] = true;
					player_inGame[xxx] = true;
				}
				break;
				case 3:
				{
					do
					{
						// Redraws until it finds an opponent index not yet taken from the town's
						// pool of townData[town][13].
						tmpPlayer = App.randomInt(townData[town][13]);
					}while ( taken[tmpPlayer] == true );
					taken[tmpPlayer] = true;
					player_inGame[xxx] = true;
				}
				break;
				default:
				{
					tmpPlayer = -1;
					player_inGame[xxx] = false;
				}
				break;
			}
			if ( player_inGame[xxx] )
			{
				if ( tmpPlayer == -2 )
				{
					po_player[xxx].playerName = -1;
					po_player[xxx].playerSex = gPlayerSex;
					if ( gPlayerSex == 300 )
					{
						po_player[xxx].playerStyleID = 23;
					}
					else
					{
						po_player[xxx].playerStyleID = 24;
					}
				}
				else
				{
					// Town opponents get name ids numbered from townData[town][15]. Their style
					// word packs the style in the low 8 bits and the sex in bit 256; for example,
					// 266 gives style 10 and sex 301.
					po_player[xxx].playerName = townData[town][15] + tmpPlayer;
					int stylenr = townData[town][17 + tmpPlayer];
					po_player[xxx].playerStyleID = (stylenr & 255);
					if (( stylenr & 256 ) != 0 )
					{
						po_player[xxx].playerSex = 301;
					}
					else
					{
						po_player[xxx].playerSex = 300;
					}
				}
				po_player[xxx].irritationLevel = 0;
				po_player[xxx].playerRank = 1;
			}

		}
		
		for ( xxx = 0; xxx < 8; xxx++ )
		{
			if ( player_inGame[xxx] )
			{
				// Style ids become graphics ids with the offset 113 (AddPlayerTo uses the same
				// offset), and each seated player's graphics are requested.
				po_player[xxx].playerStyleID += 113;
				Gfx.RequestGFX( po_player[xxx].playerStyleID );
			}
		}

	}
	
	private void initializeTable()
	{
		int xxx;
		if ( Config.SIMPLE_TABLE == false )
		{
			tableW = Gfx.image[imgTable].getWidth();
			tableH = Gfx.image[imgTable].getHeight();
		}
		else
		{
			tableW = Gfx.size_data[16];
			tableH = Gfx.size_data[17];
		}
		
		// Centres the table in the scene; the shift halves the spare space.
		tableX = ( sceneW - tableW ) >> 1;
		tableY = ( sceneH - tableH ) >> 1;
		
		
		InitScroll();
		
		//	Setup hud.
		int usebgH = Gfx.image[77].getWidth();
		// The height of image 77, held in usebgW, serves as the strip height for both the top and
		// bottom HUD bars.
		int usebgW = Gfx.image[77].getHeight();
		topStripX = 0;
		topStripY = 1;
		
		int gemH = Gfx.image[79].getHeight();
		topEdge = ( usebgW - gemH ) >> 1;
		
		botStripY = App.canvas_height - usebgW;
		// The second bottom strip sits one strip height above the first.
		botStripY2 = botStripY - usebgW;
		woodH = usebgW;
		
		setHudStrings();
		
		raiseW = Gfx.image[82].getWidth();
		raiseH = Gfx.image[82].getHeight();
		
		raiseY = ( woodH - raiseH ) >> 1;
		int checkW = Gfx.image[75].getWidth();
		int checkW2 = Gfx.image[80].getWidth();
		
		// Splits the width left over after the check, image 80 and raise widths, and puts the
		// raise control after the check plus half of that gap. For example, 480 - 100 - 100 - 80
		// gives a diff of 100 and a raiseX of 200.
		int diff = ( usebgH - checkW - checkW2 - raiseW ) >> 1;
		raiseX = checkW + diff;
		
		//	Calculate real positions.
		int[] tmp;
		if ( bSaloon == true )
		{
			tmp = Table.saloonChairPos;
			refW = 285;
			refH = 220;
			
			// The switch value is the constant 6, so saloon tables always take the wvga fill
			// rectangles.
			switch ( 6 )
			{
				case 5:
				case 6:
				case 7:
				case 8:
					saloonFillRects = saloonFillRects_wvga;
			}
		}
		else
		{
			tmp = cashChairPos;
			refW = 284;
			refH = 191;
		}

        int playerCount = 8;
		chairPos = new int[playerCount*2];
		
		for ( xxx = 0; xxx < playerCount*2; xxx+= 2 )
		{
			// Scales reference coordinates to the real table size, multiplying before dividing to
			// keep precision; for example, x 142 with tableW 568 and refW 284 gives 284.
			chairPos[xxx] = ( tmp[xxx] * tableW ) / refW;
			chairPos[xxx+1] = ( tmp[xxx+1] * tableH ) / refH;
		}

		
		/********************
		*    EXTRA TABLES
		********************/

		if ( gGameType == 550 )
		{
			// Table count grows with the town: town 0 gives 1 and town 1 gives 2. The value is
			// capped at 3 below.
			numOfTables = (town+5)/3;
			if ( gIsQuickPoker == true )
			{
				if ( gTablePlayers == 5 )
				{
					numOfTables = 1;
				}
				else
				{
					numOfTables = (gExtraPlayers+gTablePlayers)/8;
				}
			}
			
			if ( numOfTables > 3 )
			{
				numOfTables = 3;
			}
			
			// Each table beyond the first adds 8 extra players.
			if ( numOfTables > 1 )
			{
				numExtraPlayers = (numOfTables-1)*8;
				totalExtraPlayers = numExtraPlayers;
			}
			else
			{
				totalExtraPlayers = 0;
				numExtraPlayers = 0;
			}
			
			// Every player brings gGameMoney, so the pool is the money times all players.
			// winnerAmounts must already have room for five entries.
			totalAmountInPlay = gGameMoney*(gTablePlayers+totalExtraPlayers);
			
			if ( numOfTables > 1 )
			{
				number_of_winners = 5;
				
				// The five shares sum to 100 percent. Integer division drops remainders, so the
				// payouts can total slightly less than the pool.
				winnerAmounts[0] = 40*totalAmountInPlay/100;
				winnerAmounts[1] = 25*totalAmountInPlay/100;
				winnerAmounts[2] = 16*totalAmountInPlay/100;
				winnerAmounts[3] = 12*totalAmountInPlay/100;
				winnerAmounts[4] = 7*totalAmountInPlay/100;
			}
			else
			{
				number_of_winners = 3;
				
				// Three places split 45/30/25; for example, 8 players with 1000 each make 8000,
				// paid as 3600, 2400 and 2000.
				winnerAmounts[0] = 45*totalAmountInPlay/100;
				winnerAmounts[1] = 30*totalAmountInPlay/100;
				winnerAmounts[2] = 25*totalAmountInPlay/100;
			}
		}
		else if ( isTransportGame == true )
		{
			// A transport game is one-on-one, and the single winner takes both stakes.
			totalAmountInPlay = gGameMoney*2;
			number_of_winners = 1;
			winnerAmounts[0] = totalAmountInPlay;
		}
		
		if ( gGameType == 550 )
		{
			SetExtraPlayers();
		}
		gPlayerModelCount = 8;
		gPokerModel = new PokerModel( 8 );
		//	Setup players.
		gPlayerModel = new PlayerModel[8];

        for ( xxx = 0; xxx < 8; xxx++ )
        {
            if ( player_inGame[xxx] )
            {
                // Only seated players get starting chips, a PlayerModel and their chair position;
                // empty seats keep null PlayerModel entries.
                po_player[xxx].isActivePlayer = true;
                po_player[xxx].playerChips = gGameMoney;

                gPlayerModel[xxx] = new PlayerModel();

                po_player[xxx].Initialize( xxx, chairPos[xxx<<1], chairPos[(xxx<<1)+1] );
            }
        }
		
		
		_screenMode = 101;
		
		Snd.PlayMusic( 3, true );
	}
	
	/**
	 * The pot string is refreshed first, then the menu label is built in the chosen font and its
	 * pixel width is kept for layout.
	 */
	private void setHudStrings()
	{
		BoxFont theFont;
		if ( Config.SINGLE_MEDIUM_FONT == true )
		{
			theFont = Gfx.hfont[1+1];
		}
		else
		{
			theFont = Gfx.hfont[0+3];
		}
		
		SetPotString();
		menuStr = theFont.getFromString( App.dictionary( 290 ) );
		menuStrW = theFont.getWidth( menuStr );
	}
	
	private void showMovingPlayerText()
	{
		numWinlines = 2;
		winline1 = Gfx.hfont[0].getFromString( App.dictionary( 335 ) );
		winline2 = Gfx.hfont[0].getFromString( App.dictionary( 336 ) );
		
		// Resets the wait counter so the message timing starts fresh each time it is shown.
		waitCount = 0;
		showMovingPlayers = true;
	}
	
	private void showWinLose( boolean hasWon, int idx, int cmoney )
	{
		String w0;
		String w1 = null;
		String w2 = null;
		if ( hasWon == true )
		{
			numWinlines = 2;
			w0 = App.dictionary( 302 );
			switch ( gGameType )
			{
				case 550:
				{
					// idx is a 1-based finishing place: place 1 reads dictionary entry 311,
					// followed by the suffix entry 310.
					w1 = App.dictionary( idx + 311 - 1 ) + App.dictionary( 310 );
					w2 = App.dictionary( 303 ) + "$" + cmoney;
					numWinlines = 3;
				}
				break;
				case 551:
				{
					w1 = App.dictionary( 303 ) + "$" + cmoney;
				}
				break;
				case 552:
				{
					// Picks the transport name from the current transport id, offset so that id
					// 501 maps to entry 306.
					w1 = App.dictionary( 303 ) + App.dictionary( playerstat_currentTransport  + 1  - 501+ 305 );
				}
				break;
				case 553:
				{
					w1 = App.dictionary( 337 );
					w2 = App.dictionary( 338 );
					numWinlines = 3;
				}
				break;
			}
		}
		else
		{
			numWinlines = 2;
			w0 = App.dictionary( 309 );
			if ( gGameType == 550 )
			{
				w1 = App.dictionary( idx + 311 - 1 ) + App.dictionary( 310 );
			}
			else
			{
				w1 = App.dictionary( 304 ) + "$" + cmoney;
			}
		}
		
		// Only as many lines as numWinlines are rebuilt; lines beyond that keep their previous
		// contents, and drawing relies on numWinlines to ignore them.
		winline1 = Gfx.hfont[0].getFromString( w0 );
		if ( numWinlines > 1 )
		{
			winline2 = Gfx.hfont[0].getFromString( w1 );
		}
		if ( numWinlines > 2 )
		{
			winline3 = Gfx.hfont[0].getFromString( w2 );
		}
		waitCount = 0;
		showWinScreen = true;
		resultShown = true;
	}
	
	/**
	 * Insertion sort into descending order over the first len entries; a len of 0 or 1 leaves the
	 * array unchanged. For example, [3,5,4] becomes [5,3,4] and then [5,4,3].
	 */
	static public void sortArrayHighest( int[] arr, int len )
	{
        for ( int a = 0; a < len-1; a++ )
        {
            if ( arr[a+1] > arr[a] )
            {
                int tmp = arr[a+1];
                int b = a;
                while ( true )
                {
                        arr[b+1] = arr[b];
                        // Stops at the front, or once the value before position b is at least tmp,
                        // so equal values keep their order.
                        if ((b <= 0) || (tmp <= arr[b-1]))
                        {
                            break;
                        }
                        b--;
                }

                arr[b] = tmp;
            }
        }
	}
	
	/**
	 * Mirror of sortArrayHighest that sorts the first len entries into ascending order.
	 */
	static public void sortArrayLowest( int[] arr, int len )
	{
		int tmp;
		for ( int a = 0; a < len-1; a++ )
		{
			//	Out of order: shift the larger values up and insert.
			if ( arr[a+1] < arr[a] )
			{
				tmp = arr[a+1];
				int b = a;
				while ( true )
				{
					arr[b+1] = arr[b];
					if (( b <= 0 ) || ( tmp >= arr[b-1] ))
					{
						break;
					}
					b--;
				}
			
				arr[b] = tmp;
			}
		}
	}
	
	/**
	 * Alternates between two phases. With no medal shown, it shows the first unlocked medal
	 * (0..23) for 3000 timer units and clears its flag so it is not shown again. With a medal
	 * shown, it hides it for a 200-unit pause, after which the next call looks for the next medal.
	 * With nothing left, the medal screen ends.
	 */
	private void updateMedalScreen()
	{
        if ( showMedal < 0 )
        {
			int numMedals = 23;
			for ( int i = 0; i <= numMedals; i++ )
			{
				if ( gMedalsUnlocked[i] > 0 )
				{
					showMedal = i;
					waitTimer = 3000;
					gMedalsUnlocked[i] = -1;
					Menus.initMedal( showMedal );
					return;
				}
			}
			
			medalScreenActive = false;
			showMedal = -1;
        }
        else
        {
        	showMedal = -1;
        	waitTimer = 200;
        }
	}
	
	/**
	 * Moves extra player gPlayer into table seat tPlayer: the player is taken off the extra list
	 * and their style, sex, chips and name are copied. All per-hand betting state is cleared so
	 * nothing from the seat's previous occupant remains.
	 */
	public final void AddPlayerTo( int gPlayer, int tPlayer )
	{
		extraPlayers_Table[gPlayer] = 0;
		extraPlayers_IsActive[gPlayer] = false;
		
		int withOffset = (extraPlayersStyle[gPlayer]+113);
		
		po_player[tPlayer].playerStyleID = withOffset;
		
		po_player[tPlayer].playerSex = extraPlayersSex[gPlayer];
		po_player[tPlayer].playerChips = extraPlayers_Chips[gPlayer];
		po_player[tPlayer].playerName = 466 + gPlayer;
		po_player[tPlayer].isBusted = false;
		po_player[tPlayer].isActivePlayer = true;
		po_player[tPlayer].HideStatusSign();
		
		po_player[tPlayer].lastBetAmount = 0;
		po_player[tPlayer].amountToCall = 0;
		po_player[tPlayer].amountToRaise = 0;
		po_player[tPlayer].amountToWin = 0;
		po_player[tPlayer].timesRaised = 0;
		po_player[tPlayer].playerRoundState = 153; // 99H
		po_player[tPlayer].notEnoughChips = false;
		po_player[tPlayer].irritationLevel = 0;
		po_player[tPlayer].amountWonInRound = 0;
		po_player[tPlayer].isActionPending = false;
		po_player[tPlayer].roundBetChips = 0;
		
		// Clears the poker model's memory for this seat, which now holds a different player.
		gPokerModel.ResetMemory( tPlayer );
	}
	
	public final void AdjustRaiseBar( int raiseDiff )
	{
		raiseLevel += raiseDiff;
		if( raiseLevel < 0 )
		{
			raiseLevel = 0;
		}
		if( raiseLevel > 32 )
		{
			raiseLevel = 32;
		}

		int val = po_player[currentPlayer].playerChips;
		int bc = defaultRaiseAmount;

		// Two candidates are compared. The step amount is defaultRaiseAmount times (level + 1).
		// The stack-based amount is chips*level/16 - chips, which is positive only above level 16.
		// The larger one is used.
		bc *= raiseLevel + 1;
		val = val * raiseLevel*2 / 32;
		val -= po_player[currentPlayer].playerChips;

		if( val < 0 )
		{
			val = 0;
		}

		tempRaiseAmount = bc;
		if( val > tempRaiseAmount )
		{
			tempRaiseAmount = val;
		}

		// Capped at the chips not yet committed. For example, with 1000 chips, level 32 and
		// nothing committed, the stack-based amount is 1000, which hits the cap and sets button
		// 194. With default 20 at level 16, the result is 340.
		if( tempRaiseAmount >= po_player[currentPlayer].playerChips-userBettingAmount )
		{
			tempRaiseAmount = po_player[currentPlayer].playerChips-userBettingAmount;
			choiceButtons[2] = 194;
		}
		else
		{
			if( hasPlayerBet == true )
			{
				choiceButtons[2] = 193;
			}
			else
			{
				choiceButtons[2] = 196;
			}
		}

		SetRaiseString();
	}
	
	/**
	 * Starting from each card x, collects the first five cards after it that share its colour;
	 * starts are only tried while five cards remain, so 7 cards allow starts 0 to 2.
	 */
	public final int CheckFlush( int maxHandCards, int player )
	{
		boolean returnFalse = false;
		if ( maxHandCards >= 5 )
		{
			int x, c;
			
			int index = 0;
			int[] flush = new int[5];
			int[] sort_flush = new int[5];
			int index2 = -1;
			
			for( x = 0; x < maxHandCards; x++)
			{
				index2 = cardArrayValue[x];
				index = cardArrayColor[x];
				// Fewer than five cards remain from x onward, so no flush can start here or later.
				if( maxHandCards < x + 5 )
				{
					return 0;
				}
				int cardcount = 0;
				for( c = x; c < maxHandCards; c++ )
				{
					if( cardArrayColor[c] == index )
					{
						flush[cardcount] = cardArrayValue[c];
						sort_flush[cardcount] = cardArrayColor[c];
						cardcount++;
					}
					if( cardcount == 5 )
					{
						break;
					}
				}
				if( cardcount == 5 )
				{
					break;
				}
			}
			// index2 holds the value of the flush's starting card, and it is stored as the flush's
			// ranking value in handResults.
			if( index2 != -1 )
			{
				for( c = 0; c < 5; c++ )
				{
					po_player[player].bestHandCardsValue[c] = flush[c];
					po_player[player].bestHandCardsColor[c] = sort_flush[c];
				}
				po_player[player].bestHand = 5;
				po_player[player].bestHandCardCount = 5;
				SetHighCardArray( po_player[player].bestHandCardCount, player );
				po_player[player].handResults[po_player[player].bestHand][1] = index2;
			}
			else
			{
				return 0;
			}
		}
		else
		{
			returnFalse = true;
		}
		
		if ( returnFalse )
		{
			return 0;
		}
		return 1;
	}
	
	/**
	 * Finds four equal values in consecutive positions, so equal values must sit next to each
	 * other in cardArrayValue. For example, [9,5,5,5,5,2,1] fails at start 0 and matches at start
	 * 1.
	 */
	public final int CheckFourOfAKind( int maxHandCards, int player )
	{
		int index = 0;
		if ( maxHandCards < 4 )
		{
			return 0;
		}
		int[] fourofkind = new int[4];
		int[] sort_fourofkind = new int[4];
		int index2 = -1;
		for( int x = 0; x < maxHandCards; x++)
		{
			if( index2 == -1 )
			{
				index2 = cardArrayValue[x];
				index = x;
			}
			else
			{
				if( index2 == -1 )
				{
					continue;
				}
			}
			if( maxHandCards < index + 4 )
			{
				return 0;
			}
			boolean flag =  false;
			for( int j = index; j < index + 4; j++ )
			{
				if( cardArrayValue[j] == index2 )
				{
					fourofkind[j - index] = cardArrayValue[j];
					sort_fourofkind[j - index] = cardArrayColor[j];
					flag = true;
				}
				else
				{
					// A mismatch resets index2, so the next outer pass restarts the window at the
					// following card.
					flag = false;
					index2 = -1;
					break;
				}
			}
			
			if( flag )
			{
				break;
			}
		}
		if( index2 != -1 )
		{
			for( int i = 0; i < 4; i++ )
			{
				po_player[player].bestHandCardsValue[i] = fourofkind[i];
				po_player[player].bestHandCardsColor[i] = sort_fourofkind[i];
			}
			po_player[player].bestHand = 7;
			po_player[player].bestHandCardCount = 4;
			SetHighCardArray( po_player[player].bestHandCardCount, player );
			po_player[player].handResults[po_player[player].bestHand][1] = index2;
		}
		else
		{
			return 0;
		}
		return 1;
	}
	
	
	/**
	 * Needs trips in consecutive positions, then a consecutive pair whose value differs from the
	 * trips. For example, [8,8,8,4,4,...] fills slots 0-2 with the 8s and slots 3-4 with the 4s.
	 */
	public final int CheckFullHouse( int maxHandCards, int player )
	{
		int index = 0;
		int index2 = -1;

		if ( maxHandCards < 5 )
		{
			return 0;
		}
		int[] sort_fullhouse = new int[5];
		int[] fullhouse = new int[5];
		//	Look for three cards of one value first.
		for( int x = 0; x < maxHandCards; x++)
		{
			if( index2 == -1 )
			{
				index2 = cardArrayValue[x];
				if( maxHandCards < x+3)
				{
					return 0;
				}
				index = x;
				boolean flag =  false;
				for( int j = index; j < index +3; j++ )
				{
					if( cardArrayValue[j] == index2 )
					{
						fullhouse[j - index] = cardArrayValue[j];
						sort_fullhouse[j - index] = cardArrayColor[j];
						flag = true;
					}
					else
					{
						flag = false;
						index2 = -1;
						break;
					}
				}
				
				if( flag )
				{
					break;
				}
			}
		}
		//	Then for a pair of another value.
		if( index2 != -1 )
		{
			// Resets the marker so that the pair search uses it as its own found/not-found flag.
			index2 = -1;
			for( int x = 0; x < maxHandCards; x++)
			{
				if( index2 == -1 )
				{
					// Cards matching the trips value are skipped, so the trips are never counted
					// again as the pair.
					if( cardArrayValue[x] != fullhouse[0] )
					{
						index2 = cardArrayValue[x];
					}
					else
					{
						continue;
					}
					if( maxHandCards < x+2)
					{
						return 0;
					}
					index=x;
					boolean flag =  false;
					for( int j = index; j < index +2; j++ )
					{
						if( cardArrayValue[j] == index2 )
						{
							fullhouse[j - index + 3] = cardArrayValue[j];
							sort_fullhouse[j - index + 3] = cardArrayColor[j];
							flag = true;
						}
						else
						{
							flag = false;
							index2 = -1;
							break;
						}
					}
					if( flag )
					{
						break;
					}
				}
			}
		}
		if( index2 != -1 )
		{
			for( int i = 0; i < 5; i++ )
			{
				po_player[player].bestHandCardsValue[i] = fullhouse[i];
				po_player[player].bestHandCardsColor[i] = sort_fullhouse[i];
			}
			po_player[player].bestHand = 6;
			po_player[player].bestHandCardCount = 5;
			SetHighCardArray( po_player[player].bestHandCardCount, player );
			// The trips value ranks the full house.
			po_player[player].handResults[po_player[player].bestHand][1] = fullhouse[0];
		}
		else
		{
			return 0;
		}
		return 1;
	}
	
	//
	//	High card: the better hole card counts only from value 7 up (value 0 counts as 13).
	//
	public final int CheckHighCard( int maxHandCards, int player )
	{
		// Orders the two hole-card indices by value, best first; on a tie, card 1 comes first.
		po_player[player].highCardCount = 2;
		int xxx;
		
		int card0 = po_player[player].cardValue[0];
		if ( card0 == 0 )
		{
			card0 = 13;
		}
		int card1 = po_player[player].cardValue[1];
		if ( card1 == 0 )
		{
			card1 = 13;
		}
		
		if ( card0 > card1 )
		{
			po_player[player].highCardArray[0] = 0;
			po_player[player].highCardArray[1] = 1;
		}
		else
		{
			po_player[player].highCardArray[0] = 1;
			po_player[player].highCardArray[1] = 0;
		}

        xxx = po_player[player].highCardArray[0];
        card0 = po_player[player].cardValue[xxx];
        if ( card0 == 0 )
        {
            card0 = 13;
        }

        if ( card0 < 7 )
        {
            return 0;
        }

        po_player[player].bestHandCardsColor[0] = po_player[player].cardColor[xxx];
        po_player[player].bestHandCardsValue[0] = card0;
        po_player[player].bestHand = 0;

        po_player[player].bestHandCardCount = 1;

        // Stores the hole-card index rather than a card value, unlike the other Check methods.
        po_player[player].handResults[0][1] = xxx;

		return 1;
	}
	
	/**
	 * Finds the first two cards with equal values in array order, at any distance apart; the cards
	 * need not be adjacent, unlike in the other Check methods.
	 */
	public final int CheckOnePair( int maxHandCards, int player )
	{
		int index = 0;
		int index2 = 0;
		int index3 = 0;
		boolean done = false;
		for( int x = 0; x < maxHandCards; x++ )
		{
			index2 = cardArrayValue[x];
			index = x + 1;
			for( int c = index; c < maxHandCards; c++ )
			{
				index3 = cardArrayValue[c];
				if( index2 == index3 && ( x != c ) )
				{
					po_player[player].bestHandCardsValue[0] = cardArrayValue[x];
					po_player[player].bestHandCardsColor[0] = cardArrayColor[x];
					po_player[player].bestHandCardsValue[1] = cardArrayValue[c];
					po_player[player].bestHandCardsColor[1] = cardArrayColor[c];
					index3 = cardArrayValue[x];
					po_player[player].bestHandCardCount = 2;
					// bestHandCardCount must be set before this call, since SetHighCardArray
					// receives it.
					SetHighCardArray( po_player[player].bestHandCardCount, player );
					po_player[player].bestHand = 1;
					po_player[player].handResults[po_player[player].bestHand][1] = index3;
					done = true;
					break;
				}
			}
			if( done )
			{
				break;
			}
		}
		if( !done )
		{
			return 0;
		}
		return 1;
	}
	
}
