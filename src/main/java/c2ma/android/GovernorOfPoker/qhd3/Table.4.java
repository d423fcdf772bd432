/*
 * Seats the user and the town's NPCs at an 8-seat poker table, lays the table and its HUD strips
 * out on screen, sizes the tournament field and prize split, and evaluates poker hands.
 * initializePlayers fills po_player and player_inGame, and initializeTable reads both, so
 * initializePlayers has to run first. The hand checks read the shared cardArrayValue and
 * cardArrayColor arrays and write the player's bestHand, bestHandCards and handResults fields.
 * Most of them then call SetHighCardArray. AdjustRaiseBar turns the 0–32 raiseLevel and the
 * current player's chips into tempRaiseAmount and the label of the third choice button.
 */
package c2ma.android.GovernorOfPoker.qhd3;

public class Table extends Globals {
	
	/**
	 * Step position of the raise bar, clamped to 0..32 by AdjustRaiseBar.
	 */
	private int		raiseLevel;
	private int		raiseX, raiseY, raiseW, raiseH;
	private int		defaultRaiseAmount;
	private int		tempRaiseAmount;

	public		static int		tableW, tableH;
	public		static int		refW, refH;
	/**
	 * Eight x,y pairs, one per seat, in table pixels, scaled from the reference layout in
	 * initializeTable.
	 */
	private 	int[]			chairPos;

	private		int				numOfTables;
	private		int				numExtraPlayers, totalExtraPlayers;
	/**
	 * Pool of players kept off the visible table; AddPlayerTo takes an entry out of the pool and
	 * seats it.
	 */
	private		boolean[]		extraPlayers_IsActive;
	private		int[]			extraPlayers_Table;
	private		int[]			extraPlayers_Chips;
	private		int				number_of_winners;
	/**
	 * Prize per finishing place; only the first number_of_winners entries are set, and only for
	 * tournaments and transport games.
	 */
	public		int[]			winnerAmounts;
	
	private		int				bettingPlayers;
	private     boolean         bSaloon;
	private		int				imgTable;
	private		int[]			saloonFillRects;
	private		int				sceneW, sceneH;
	
	/**
	 * Card values and suits the hand checks scan. CheckFourOfAKind and CheckFullHouse only find
	 * equal values that sit next to each other in this array.
	 */
	private		int[]			cardArrayValue;
	private		int[]			cardArrayColor;
	private     boolean			isTransportGame;
	
	private		byte[]			winline1, winline2, winline3;
	private		int				numWinlines;
	private		boolean			showMovingPlayers, showWinScreen;
	private		int				waitCount;
	
	private		int				userBettingAmount;
	private		boolean			hasPlayerBet;
	private		boolean[]		player_inGame;
	private		int[]			choiceButtons;
	
	private		int				currentPlayer;
	private		int				userPlayer;
	
	private		int				town;
	
	/**
	 * Set to 101 once initializeTable has finished.
	 */
	private		int				_screenMode;				//State Machine
	private		int				totalAmountInPlay;
	private		boolean			medalScreenActive;
	private		int             showMedal;
	private		int             waitTimer;

	private		int				tableX, tableY;
	private		int				topStripY, botStripY, botStripY2;
	private		int				topStripX, woodH;
	private		int				topEdge;
	
	private		byte[]			menuStr;
	private		int				menuStrW;
	
	private     WinList winnerList;
	private		WinList	shouldBeWinnerList;
	private		boolean resultShown;

	private		void    initializePlayers()
	{
		// One slot per seat; player_inGame must already hold at least 8 entries before this runs.
		po_player = new PokerPlayer[8];
		
		//initialize players structs
		bettingPlayers = gTablePlayers;
		
		gHousesWon = 0;
		winnerList = new WinList();
		shouldBeWinnerList = new WinList();
		
		for ( int i = 0; i < 15; i++ ) {}
		//reset the unlocked medals
		for ( int i = 0; i < 24; i++ ) gMedalsUnlocked[ i ] = -1;
		
		// In quick poker isTransportGame is not touched here, so it keeps whatever value it
		// already had.
		if ( !gIsQuickPoker )
		{
			playerstat_gamesPlayed++;
			//if current game is a transport game mode set the game is transport game otherwise false
			if ( gGameType == 552 || gGameType == 553)
				isTransportGame = true;
			else
				isTransportGame = false;
		}
		
		// Marks NPC indices already seated so that a random pick never repeats one. The town's NPC
		// index is used directly as an index here, so it must stay below 10.
		boolean[] _tempWeights = new boolean[10];
		
		int[] _playerType;
		
		if ( isTransportGame == true )
			_playerType = seats_Transport;
		else
		{
			// The cash-game seat layout serves game type 551 and every 5-player table; the other
			// non-transport games use the tournament layout.
			if ( gGameType == 551 || gTablePlayers == 5 )
				_playerType = seats_CashGame;
			else
				_playerType = seats_Tournament;
		}
		
		for ( int i = 0; i < 8; i++ )
		{
			int			_npc = -1;
			
			//players structs is allocated and initialized
			po_player[ i ] = new PokerPlayer();
			
			// Seat code 1 is the user, 2 is the town's fixed NPC, 3 is a random town NPC, and any
			// other code leaves the seat empty.
			switch ( _playerType[ i ] )
			{
			case 1:
				_npc = -2;
				userPlayer = i;
				player_inGame[ i ] = true;
				break;
				
			case 2:
				// The fixed NPC is marked as taken so that the random picks for code-3 seats skip
				// it.
				_npc = townData[ town ][ 16 ];
				_tempWeights[ _npc ] = true;
				player_inGame[ i ] = true;
				break;
				
			case 3:
				//pick a random npc of the town not seated yet
				do
				{
					// Draws again until it finds an unseated index. The town must offer more NPCs
					// than there are code-2 and code-3 seats, or this loop does not end.
					_npc = App.randomInt( townData[ town ][ 13 ] );
				} while( _tempWeights[ _npc ] == true );
				
				_tempWeights[ _npc ] = true;
				player_inGame[ i ] = true;
				break;
				
			default:
				player_inGame[ i ] = false;
				break;
			}
			
			if ( player_inGame[ i ] )
			{
				//unique ID for players NPC
				if ( _npc == -2 )
				{
					//User
					po_player[ i ].playerName = -1;
					
					po_player[ i ].playerSex = gPlayerSex;
					
					if ( gPlayerSex == 300 )
						po_player[ i ].playerStyleID = 23;
					else
						po_player[ i ].playerStyleID = 24;
				}
				else
				{
					//npc
					po_player[ i ].playerName = townData[ town ][ 15 ] + _npc;
					
					// In the town's model entry, the low 8 bits give the style and bit 0x100
					// selects sex 301 instead of 300.
					_npc = townData[ town ][ 17 + _npc ];
					// For example, an entry of 0x105 gives style 5 and sex 301; the +113 offset
					// below later turns the style into 118.
					po_player[ i ].playerStyleID = _npc & 0xff;
					
					if ( (_npc & 0x100) != 0 )
						po_player[ i ].playerSex = 301;
					else	
						po_player[ i ].playerSex = 300;
				}
				po_player[ i ].irritationLevel = 0;
				po_player[ i ].playerRank = 1;
			}
		}
		
		// The offset is added only after every seat is filled, so the user's 23 or 24 also becomes
		// 136 or 137. AddPlayerTo applies the same +113 to extra players.
		for ( int i = 0; i < 8; i++ ) if ( player_inGame[ i ] == true )
			po_player[ i ].playerStyleID += 113;
		
		for ( int i = 0; i < 8; i++ )
			if ( player_inGame[ i ] )
				Gfx.RequestGFX( po_player[ i ].playerStyleID );
	}
	
	private void	initializeTable()
	{
		// The table size comes from the table image, or from the fixed size table when the simple
		// table is configured.
		if ( !Config.SIMPLE_TABLE )
		{
			tableW = Gfx.image[ imgTable ].getWidth();
			tableH = Gfx.image[ imgTable ].getHeight();
		}
		else
		{
			tableW = Gfx.size_data[ 16 ];
			tableH = Gfx.size_data[ 17 ];
		}
		
		// Centres the table in the scene; for example, a sceneW of 800 and a tableW of 600 give a
		// tableX of 100.
		tableX = ( sceneW - tableW ) >> 1;
		tableY = ( sceneH - tableH ) >> 1;
		
		InitScroll();
		
		int	stripW = Gfx.image[ 77 ].getWidth ();
		int	stripH = Gfx.image[ 77 ].getHeight();
		
		int stripH8 = Gfx.image[ 79 ].getHeight();

		topStripX = 0;
		topStripY = 1;
		
		// Vertical offset that centres image 79 inside a strip of image 77's height.
		topEdge = (stripH - stripH8) >> 1;
		
		// The bottom strip sits at the canvas bottom, and the second strip stacks one strip height
		// above it.
		botStripY = App.canvas_height - stripH;
		botStripY2 = botStripY - stripH ;
		
		woodH = stripH;
		
		setHudStrings();

		//init raiseBar
		raiseW = Gfx.image[82].getWidth();
		raiseH = Gfx.image[82].getHeight();
		raiseY = (woodH - raiseH) >> 1;
		
		int raiseL = Gfx.image[75].getWidth();
		int raiseR = Gfx.image[80].getWidth();
		
		// Centres the bar between the left cap (image 75) and the right cap (image 80). For
		// example, a 480 strip, caps of 20 and 20 and a bar of 200 give 20 + 120 = 140.
		raiseX = raiseL + ((stripW - raiseL - raiseR - raiseW) >> 1); 
		
		int[] localChairPos;
		//posizione delle sedie per il tavolo in legno
		if ( bSaloon == true )
		{
			localChairPos = saloonChairPos;
			
			refW = 285;
			refH = 220;
			
			// The selector is the constant 6, so case 6 always runs; every case assigns the same
			// wvga rectangles.
			switch ( 6 )
			{
				case 5:
					saloonFillRects = saloonFillRects_wvga;
					break;
				case 6:
					saloonFillRects = saloonFillRects_wvga;
					break;
				case 7:
					saloonFillRects = saloonFillRects_wvga;
					break;
				case 8:
					saloonFillRects = saloonFillRects_wvga;
					break;		
			}
			
		}
		else
		//posizione delle sedie per il tavolo base
		{
			localChairPos = cashChairPos;
			
			refW = 284;
			refH = 191;
		}
		
		//setta la posizione delle sedie sul tavolo
		chairPos = new int[16];
		
		// Multiplying before dividing keeps integer precision. A reference x of 142 on a 568-wide
		// table with refW 284 becomes 284.
		for ( int i = 0; i < 16; i += 2 )
		{
			chairPos[ i ] 		= localChairPos[ i ] * tableW / refW;
			chairPos[ i + 1 ]   = localChairPos[ i + 1 ] * tableH / refH; 
		}

		if ( gGameType == 550 )
		{
			// Table count grows with the town: town 0 gives 1, town 1 gives 2, and town 4 gives 3.
			numOfTables = ( town + 5 ) / 3;
			//in QuickMode poker the number of tables depends on the selected amount of players
			if ( gIsQuickPoker )
			{
				if ( gTablePlayers == 5 )
				{
					numOfTables = 1;
				}
				else
				{
					// For example, 16 extra players plus 8 seated ones gives 3 tables; a total
					// below 8 gives 0, which is then treated like a single table.
					numOfTables = ( gExtraPlayers + gTablePlayers ) / 8;
				}
			}
			
			numOfTables = numOfTables > 3 ? 3 : numOfTables;		//max number of tables is 3
			
			if ( numOfTables > 1 )
			{
				// Every table beyond the first holds 8 more players, so 3 tables give 16 extra
				// players.
				numExtraPlayers = (numOfTables-1) * 8;
				totalExtraPlayers = numExtraPlayers;
			}
			else
				totalExtraPlayers = numExtraPlayers = 0;
			//---------------------			
			totalAmountInPlay = gGameMoney * (gTablePlayers + totalExtraPlayers);
			//the prize split depends on the number of tables
			if ( numOfTables > 1 )
			{
				// The shares add up to 100%. With 24 players at 1000 each, the pot of 24000 splits
				// into 9600, 6000, 3840, 2880 and 1680. Integer division can drop a remainder on
				// other totals.
				number_of_winners    = 5;
				winnerAmounts[0]     = totalAmountInPlay * 40 / 100;
				winnerAmounts[1]     = totalAmountInPlay * 25 / 100;
				winnerAmounts[2]     = totalAmountInPlay * 16 / 100;
				winnerAmounts[3]     = totalAmountInPlay * 12 / 100;
				winnerAmounts[4]     = totalAmountInPlay * 7 / 100;
			}
			else
			{
				// A single table pays three places, 45/30/25, which again adds up to 100%.
				number_of_winners    = 3;
				winnerAmounts[0]     = totalAmountInPlay * 45 / 100;
				winnerAmounts[1]     = totalAmountInPlay * 30 / 100;
				winnerAmounts[2]     = totalAmountInPlay * 25 / 100;
			}
		}
		else //else if the game is not a tournament
		{
			// A cash game (neither tournament nor transport) leaves number_of_winners and
			// winnerAmounts unchanged.
			if ( isTransportGame )
			{
				totalAmountInPlay = gGameMoney * 2;
				number_of_winners = 1;
				winnerAmounts[ 0 ] = totalAmountInPlay;  //in transport the prize is always equal to 2x money
			}
		}
		
		//---------------------
		
		if ( gGameType == 550 )
		{
			//create default play mode players values
			SetExtraPlayers();
		}

		// Create model for NN_AI
		gPlayerModelCount = 8;
		// Both model arrays are sized to 8 seats, but only occupied seats get a PlayerModel below;
		// empty seats stay null.
		gPokerModel     = new PokerModel( gPlayerModelCount );
		gPlayerModel    = new PlayerModel[ gPlayerModelCount ];
		
		for ( int i = 0; i < 8; i++ ) if ( player_inGame[ i ] == true )
		{
			po_player[ i ].isActivePlayer = true;
			po_player[i].playerChips = gGameMoney; //default chips to the ammount selected in the interface
			
			gPlayerModel[i] = new PlayerModel();
			
			// Seat i reads its x from chairPos[2i] and its y from chairPos[2i+1].
			po_player[ i ].Initialize( i, chairPos[ i << 1 ], chairPos[ ( i << 1 ) + 1 ] );
		}
		
		_screenMode = 101;
		Snd.PlayMusic(3, true);
	}
	
	private void	setHudStrings()
	{
		//local setHudString to set proper font
		BoxFont BFont;
		
		// Picks the font index from the config flag, then caches the menu label and its pixel
		// width for HUD layout.
		if (Config.SINGLE_MEDIUM_FONT)
			BFont = Gfx.hfont[2];
		else
			BFont = Gfx.hfont[3];
		
		SetPotString();
		//menu string
		menuStr = BFont.getFromString(App.dictionary(290));
		menuStrW = BFont.getWidth( menuStr ); 
	}

	private void    showMovingPlayerText()
	{
		// Fills two text lines and restarts waitCount; the showMovingPlayers flag signals that the
		// text is ready to display.
		numWinlines = 2;
		
		//creo le stringhe da visualizzare
		winline1 = Gfx.hfont[ 0 ].getFromString( App.dictionary(335) );
		winline2 = Gfx.hfont[ 0 ].getFromString( App.dictionary(336) );

		waitCount = 0;
		
		showMovingPlayers = true;
	}

	private void showWinLose(boolean _didWin,int _position,int _winnings)
	{
		//init display related variables
		String string1 = null;
		String string2 = null;
		String string3 = null;
		
		//set win title
		if (_didWin == true)
		{
			// A tournament win adds a place line and a winnings line (three lines in all).
			// Transport mode 553 also uses three fixed lines, and the other modes use two.
			numWinlines = 2;
			string1 = App.dictionary(302);
			switch (gGameType)
			{
			case 550: string2 = App.dictionary(310+_position) + App.dictionary(310);
					string3 = App.dictionary(303) + "$" + _winnings;
					numWinlines = 3;
				break;
			case 551: string2 = App.dictionary(303) + "$" + _winnings;
				break;
			// The prize text index is offset by the transport id: a playerstat_currentTransport of
			// 502 selects entry 307.
			case 552: string2 = App.dictionary(303) + App.dictionary(305 + playerstat_currentTransport - 500);
				break;
			case 553: string2 = App.dictionary(337);
					string3 = App.dictionary(338);
					numWinlines = 3;
				break;
			}
		}
		else
		{
			numWinlines = 2;
			string1 = App.dictionary(309);
			if (gGameType == 550)
				string2 = App.dictionary(310+_position) + App.dictionary(310);
			else
				string2 = App.dictionary(304) + "$" + _winnings;
		}
		
		winline1 = Gfx.hfont[ 0 ].getFromString(string1);
		// Only lines up to numWinlines are rebuilt, so in the two-line case winline3 keeps any
		// earlier text.
		if (numWinlines > 1) winline2 = Gfx.hfont[ 0 ].getFromString(string2);
		if (numWinlines > 2) winline3 = Gfx.hfont[ 0 ].getFromString(string3);
		
		waitCount = 0;

		showWinScreen = true;
		
		resultShown = true;
	}

	//insertion sort, highest value first
	public static void sortArrayHighest (int[] nVal, int arraySize) 
	{
		int i, j, index;

		// Sorts only the first arraySize entries, in place; sizes of 0 or 1 leave the array
		// unchanged. Trace for [3,1,5]: at i=1, 5 is carried down past 1 and 3, which gives
		// [5,3,1].
		for (i=0;i < (arraySize-1);i++) 
		{
			if (nVal[i+1] > nVal[i])
			{
				index = nVal[i+1];

				for (j=i; ; j--) 
				{
					nVal[j+1] = nVal[j];
					// Shifting stops at index 0 or at the first earlier entry that is at least as
					// large, so equal values keep their order.
					if ((j <= 0) || (index <= nVal[j-1]))
						break;
				}

				nVal[j] = index;
			}
		}
	}
	
	//insertion sort, lowest value first
	public static void sortArrayLowest (int[] nVal, int arraySize) 
	{
		// Mirror image of sortArrayHighest: each smaller entry is shifted down past larger ones,
		// so [3,1,5] becomes [1,3,5].
		int i, j, index;

		for (i=0;i < (arraySize-1);i++) 
		{
			if (nVal[i+1] < nVal[i])
			{
				index = nVal[i+1];

				for (j=i; ; j--) 
				{
					nVal[j+1] = nVal[j];
					if ((j <= 0) || (index >= nVal[j-1]))
						break;
				}

				nVal[j] = index;
			}
		}
	}
	
	private		void    updateMedalScreen()
	{
		// Meant to be called repeatedly. It alternates between showing the next unlocked medal for
		// a 3000 timer and clearing it for a 200 pause, until no medal is left.
		if ( showMedal < 0 )
		{
			//cerco la prima medaglia da visualizzare
			for ( int i = 0; i < 24; i++ )
			{
				// A positive entry counts as unlocked. Setting it to -1 consumes the medal, so the
				// next search moves on to a later one.
				if ( gMedalsUnlocked[ i ] > 0 )
				{
					showMedal = i;
					waitTimer = 3000;
					gMedalsUnlocked[ i ] = -1;
					Menus.initMedal(showMedal);
					break;
				}
			}
			
			if ( showMedal < 0 )
			{
				medalScreenActive = false;
				showMedal = -1;
			}
		}
		else
		//a medal has been shown: clear it and wait briefly
		{
			showMedal = -1;
			waitTimer = 200;
		}	
	}
    
	public final void AddPlayerTo( int _playerID, int _tableID )
	{
	    // Takes the extra player out of the pool first, then copies its look, chips and a clean
	    // betting state into the seat.
	    extraPlayers_Table[ _playerID ] = 0;
		extraPlayers_IsActive[ _playerID ] = false;
		
		// Uses the same +113 style offset as the players seated in initializePlayers.
		po_player[ _tableID ].playerStyleID = extraPlayersStyle[ _playerID ] + 113;
		
		po_player[ _tableID ].playerSex = extraPlayersSex[ _playerID ];
		po_player[ _tableID ].playerChips = extraPlayers_Chips[ _playerID ];
		// Extra players' name ids start at 466 and run in pool order.
		po_player[ _tableID ].playerName = 466 + _playerID;
		po_player[ _tableID ].isBusted = false;
		po_player[ _tableID ].isActivePlayer = true;
		po_player[ _tableID ].HideStatusSign();
		po_player[ _tableID ].lastBetAmount = 0;
		
		po_player[ _tableID ].amountToCall = 0;
		po_player[ _tableID ].amountToRaise = 0;
		po_player[ _tableID ].amountToWin = 0;
		po_player[ _tableID ].timesRaised = 0;
		
    
		po_player[ _tableID ].playerRoundState = 153;
		po_player[ _tableID ].notEnoughChips = false;
		po_player[ _tableID ].irritationLevel = 0;
		po_player[ _tableID ].amountWonInRound = 0;
		po_player[ _tableID ].isActionPending = false;
		po_player[ _tableID ].roundBetChips = 0;
		
		// Clears the AI's memory for this seat so the new occupant does not inherit what was
		// learned about the previous one.
		gPokerModel.ResetMemory( _tableID );
	}

	//adjusts the in-game raise bar
	public final void AdjustRaiseBar( int _amount )
	{       
			int potential;

			// The step moves the bar, and the result is clamped into 0..32.
			raiseLevel += _amount;
			
			if ( raiseLevel < 0 ) raiseLevel = 0;
			
			if ( raiseLevel > 32 ) raiseLevel = 32;

			potential = po_player[ currentPlayer ].playerChips;
			int potential0, potential2;
			
			// The chip-based candidate is raiseLevel/16 of the chips minus the full stack, so it
			// stays 0 up to level 16 and reaches the whole stack at level 32.
			potential0 = raiseLevel * potential * 2;
			
			potential0 /= 32; 
			
			// The other candidate grows linearly from the default raise; the larger of the two
			// candidates wins.
			potential2 = defaultRaiseAmount * (raiseLevel+1);
			if ( potential0 >= potential )
				potential0 -= potential;
			else
				potential0 = 0;
			
			// With 1000 chips, a default of 10 and level 24: 24*1000*2/32 = 1500, minus 1000 gives
			// 500, versus 10*25 = 250, so 500 is used.
			tempRaiseAmount = potential2 > potential0 ? potential2 : potential0;
			
			// Caps the raise at the chips left after the current bet. The button label then
			// becomes 194; otherwise it is 193 or 196, depending on whether the player has already
			// bet.
			if ( tempRaiseAmount >= po_player[ currentPlayer ].playerChips - userBettingAmount )
			{
				tempRaiseAmount  = po_player[ currentPlayer ].playerChips - userBettingAmount;
				choiceButtons[2] = 194;
			}
			else
			{
				if ( hasPlayerBet == true )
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
	
	// Hand checks: each one fills the player's best hand and returns 1 when the hand is found
	public final int  CheckFlush( int _stackNum, int _player_id )
	{
		// For each start card it gathers the next cards of that card's suit, in array order, until
		// five are found; the five do not need to be adjacent.
		int starsNum = 5;
		
		if ( _stackNum < starsNum ) return 0;
		
		int i, j, c, v = -1, count = 0;
		int[] stackVal = new int[ starsNum ];
		int[] stackClr = new int[ starsNum ];
		
		for ( i = 0; i < _stackNum; i++ )
		{
			v = cardArrayValue[ i ];
			c = cardArrayColor[ i ];
			
			// Once fewer than five cards remain from this start a flush is no longer possible, so
			// reaching this point without a match returns 0.
			if ( _stackNum < (i + starsNum) ) return 0;
			
			j = i;
			count = 0;
			
			do
			{
				if ( cardArrayColor[ j ] == c )
				{
					stackVal[ count ] = cardArrayValue[ j ];
					stackClr[ count ] = cardArrayColor[ j ];
					count++;
				}
				
				if ( count == starsNum )
					break;
				
				j++;
			} while ( j < _stackNum );
			
			if ( count == starsNum )
				break;
		}
		
		if ( v == -1 ) return 0;
		
		//SetHighVal... passing the values
		for ( i = 0; i < starsNum; i++ )
		{
			po_player[ _player_id ].bestHandCardsValue[ i ] = stackVal[ i ];
			po_player[ _player_id ].bestHandCardsColor[ i ] = stackClr[ i ];
		}
		
		po_player[ _player_id ].bestHand = 5;
		
		po_player[ _player_id ].bestHandCardCount = starsNum;
		
		SetHighCardArray ( po_player[ _player_id ].bestHandCardCount , _player_id);
		
		// Records the value of the card the flush search started from, which is also the first of
		// the five stored cards.
		po_player[ _player_id ].handResults[ 5 ][ 1 ] =  v;
		
		return 1;
	}
	
	public final int  CheckFourOfAKind( int _stackNum, int _player_id )
	{
		// Looks for four equal values in consecutive array positions, trying each start index in
		// turn.
		int _subCount = 4;
		
		if ( _stackNum < _subCount ) return 0;
		
		int i, j, c = 0, v = -1, count = 0;
		int stackVal[] = new int[ _subCount ];
		int stackClr[] = new int[ _subCount ];

		for ( i = 0; i < _stackNum; i++ )
		{
			if ( v == -1 )
			{
				v = cardArrayValue[ i ];
				c = i;
			}
			else if ( v == -1 ) continue;
			
			if ( _stackNum < (c + _subCount) ) return 0;
			
			count = 0;
			
			for ( j = c; j < c + _subCount; j++ )
			{
				// A mismatch resets v, so the next pass of the outer loop starts over at the
				// following card.
				if ( cardArrayValue[ j ] != v )
				{
					v = -1;
					count = 0;
					break;
				}
				else
				{
					stackVal[ j - c ] = cardArrayValue[ j ];
					stackClr[ j - c ] = cardArrayColor[ j ];
					count = 1;
				}
			}
			
			if ( count == 1 )
				break;
		}
		
		// Example: values [9,5,5,5,5,2] fail at start 0, match at start 1, and record 5 as the set
		// value.
		if ( v == -1 ) return 0;
		
		//SetHighVal... passing the values
		for ( i = 0; i < _subCount; i++ )
		{
			po_player[ _player_id ].bestHandCardsValue[ i ] = stackVal[ i ];
            po_player[ _player_id ].bestHandCardsColor[ i ] = stackClr[ i ];
		}
		po_player[ _player_id ].bestHand = 7;
		
		po_player[ _player_id ].bestHandCardCount = _subCount;
		
		SetHighCardArray ( po_player[ _player_id ].bestHandCardCount , _player_id);
		
		po_player[ _player_id ].handResults[ 7 ][ 1 ] =  v;  //Value of the set
		
		return 1;
	}
	
	public final int  CheckFullHouse( int _stackNum, int _player_id )
	{
		// Finds three equal adjacent values first, then a different-valued adjacent pair. The
		// trips fill slots 0–2 and the pair fills slots 3–4.
		int starsNum = 5;
		
		if ( _stackNum < starsNum ) return 0;
		
		int i, j, c, v = -1, count = 0;
		int valueSet1 = -1;
		int[] stackVal = new int[ starsNum ];
		int[] stackClr = new int[ starsNum ];
		
		//look for three cards of the same value
		for ( i = 0; i < _stackNum; i++ )
		{
			if ( v == -1 )
			{
				v = cardArrayValue[ i ];
				c = i;
			} else continue;
			
			// 5 - 5/2 is 3, the length of the trips run; 5/2 is 2, the length of the pair run.
			if ( _stackNum < (c + (starsNum - starsNum/2)) ) return 0;
			
			count = 0;
			
			for ( j = c; j < c + (starsNum - starsNum/2); j++ )
			{
				if ( cardArrayValue[ j ] != v )
				{
					v = -1;
					count = 0;
					break;
				}
				else
				{
					stackVal[ j - c ] = cardArrayValue[ j ];
					stackClr[ j - c ] = cardArrayColor[ j ];
					count = 1;
				}
			}
			
			if ( count == 1 )
				break;
		}
		
		if ( v != -1 )
		{
			valueSet1 = v;
			v = -1;
			
			//look for a pair of another value
			for ( i = 0; i < _stackNum; i++ )
			{
				// Cards of the trips' value cannot start the pair search, so the pair's value
				// always differs from valueSet1.
				if ( v == -1 )
				if ( cardArrayValue[ i ] != valueSet1 )
				{
					v = cardArrayValue[ i ];
					c = i;
				} else continue;
				else
				{
					continue;
				}
				
				if ( _stackNum < (c + (starsNum / 2)) ) return 0;
				
				for ( j = c; j < c + (starsNum / 2); j++ )
				{
					if ( cardArrayValue[ j ] != v )
					{
						v = -1;
						count = 0;
						break;
					}
					else
					{
						// For [7,7,7,4,4] the pair run starts at index 3, so j=3 goes to slot 3
						// and j=4 goes to slot 4.
						stackVal[ j + (starsNum - starsNum/2) - c ] = cardArrayValue[ j ];
						stackClr[ j + (starsNum - starsNum/2) - c ] = cardArrayColor[ j ];
						count = 1;
					}
				}
				
				if ( count == 1 )
					break;
			}
			
			if ( v == -1 ) return 0;
			
			//SetHighVal... passing the values
			for ( i = 0; i < starsNum; i++ )
			{
				po_player[ _player_id ].bestHandCardsValue[ i ] = stackVal[ i ];
				po_player[ _player_id ].bestHandCardsColor[ i ] = stackClr[ i ];
			}
			
			po_player[ _player_id ].bestHand = 6;

			po_player[ _player_id ].bestHandCardCount = starsNum;

			SetHighCardArray( po_player[ _player_id ].bestHandCardCount , _player_id);

			// Stores the trips' value, not the pair's.
			po_player[ _player_id ].handResults[ 6 ][ 1 ] =  valueSet1;
			
			return 1;
		}
		
		return 0;
	}
	
	//Also orders the player's two cards by value
	public final int  CheckHighCard( int _stackNum, int _player_id )
	{
		// Only the player's two hole cards are used, never the shared card array.
		po_player[ _player_id ].highCardCount = 2;
		
		//an ace (value 0) counts as 13
		int v1 = po_player[ _player_id ].cardValue[0];
		// An ace (value 0) is remapped to 13 only for these comparisons; cardValue itself is left
		// as it is.
		v1 = v1 == 0 ?  13 : v1;
		int v2 = po_player[ _player_id ].cardValue[1];
		v2 = v2 == 0 ?  13 : v2;
		
		if ( v1 > v2 )
		{
			po_player[ _player_id ].highCardArray[0] =  0;
			po_player[ _player_id ].highCardArray[1] =  1;
		}
		else
		{
			po_player[ _player_id ].highCardArray[0] =  1;
			po_player[ _player_id ].highCardArray[1] =  0;
		}
		
		//a high card below 7 does not count as a result
		int index = po_player[ _player_id ].highCardArray[0];
		int value = po_player[ _player_id ].cardValue[index];
		value = value == 0 ? 13 : value;
		
		// Hole cards 0 and 5 compare as 13 against 5, so index 0 ranks first. That card is at
		// least 7, so the check succeeds. On equal values index 1 ranks first.
		if ( value < 7 ) return 0;
		
		po_player[ _player_id ].bestHandCardsColor[0] = po_player[ _player_id ].cardColor[index];
		po_player[ _player_id ].bestHandCardsValue[0] = value;
		
		po_player[ _player_id ].bestHand = 0;
		po_player[ _player_id ].bestHandCardCount = 1;
		// Unlike the other checks, this stores the index (0 or 1) of the higher hole card, not its
		// value.
		po_player[ _player_id ].handResults[0][1] = index;
		return 1;		
	}
	
	public final int CheckOnePair( int _stackNum, int _player_id )
	{
		int i, j;
		int v;
		
		// Any two equal values count, adjacent or not. The first pair in array order is taken, so
		// with two pairs the earlier-starting one wins.
		for ( i = 0; i < _stackNum; i++ )
		{
			v = cardArrayValue[ i ];
			
			for ( j = i + 1; j < _stackNum; j++ )
			{
				if ( v == cardArrayValue[ j ] && i != j )
				{
					po_player[ _player_id ].bestHandCardsValue[0] = cardArrayValue[ i ];
					po_player[ _player_id ].bestHandCardsColor[0] = cardArrayColor[ i ];
					po_player[ _player_id ].bestHandCardsValue[1] = cardArrayValue[ j ];
					po_player[ _player_id ].bestHandCardsColor[1] = cardArrayColor[ j ];
							
					//Value of the pair
					int highestPairVal = cardArrayValue[i];
					
					//set best hands values
					po_player[ _player_id ].bestHandCardCount = 2;
					SetHighCardArray( po_player[ _player_id ].bestHandCardCount , _player_id);
					
					po_player[ _player_id ].bestHand = 1;
					po_player[ _player_id ].handResults[1][1] = highestPairVal; 
					
					return 1;
				}	
			}
		}
		
		return 0;
	}
}
