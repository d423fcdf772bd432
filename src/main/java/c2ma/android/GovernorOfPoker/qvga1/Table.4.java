/*
 * Sets up a poker table and evaluates hands. initializePlayers must run first: it creates
 * po_player, fills player_inGame and chooses each seat's character. initializeTable reads those to
 * lay out the table, place the chairs, compute the tournament or transport payouts and build the
 * models for seated players, then switches the screen mode and starts the music. The Check* hand
 * tests read the shared cardArrayValue/cardArrayColor temps and write the best hand found into
 * po_player[seat]. The run-based tests need equal values to sit next to each other.
 */
package c2ma.android.GovernorOfPoker.qvga1;

public class Table extends Globals {
	
	// GAME
	private int userPlayer, town, totalAmountInPlay, currentPlayer, _screenMode, userBettingAmount,
		numExtraPlayers, totalExtraPlayers, numOfTables, defaultRaiseAmount, tempRaiseAmount, bettingPlayers, waitCount, waitTimer, number_of_winners,
		showMedal;
	private boolean hasPlayerBet, showMovingPlayers, showWinScreen, bSaloon, isTransportGame, resultShown,
	medalScreenActive;
	private int[] choiceButtons, saloonFillRects;

	// GFX
	public static int refW, refH, tableW, tableH ;
	private int sceneW, sceneH, tableX, tableY, imgTable,
		woodH, botStripY, botStripY2, topEdge, topStripX, topStripY,
		raiseW, raiseH, raiseX, raiseY, menuStrW, raiseLevel;
	private byte menuStr[];
	/**
	 * Eight chairs stored as x,y pairs, already scaled to the current table image size.
	 */
	private int[] chairPos;
	
	// Victory/Lose Screen temps
	private byte winline1[], winline2[], winline3[];
	private int numWinlines;
	/**
	 * Payout per finishing place, written by initializeTable; it must already hold five entries
	 * before a multi-table tournament is set up.
	 */
	public int[] winnerAmounts;
	
	// Extra player list temp
	private int[] extraPlayers_Chips, extraPlayers_Table;
	private boolean[] extraPlayers_IsActive;
	
	// Winners Lists
	private WinList winnerList, shouldBeWinnerList;
	
	// Hand temps
	private int[] cardArrayColor, cardArrayValue;
	/**
	 * Indexed by seat 0 to 7; true when initializePlayers put a user or opponent in that seat.
	 */
	private boolean[] player_inGame;
	
	private void initializeTable() {
		// Set table dimensions
		if( Config.SIMPLE_TABLE ){
			// The simple table takes its size from the size table instead of the table image.
			tableW = Gfx.size_data[16];
			tableH = Gfx.size_data[17];
		} else {
			tableW = Gfx.image[imgTable].getWidth();
			tableH = Gfx.image[imgTable].getHeight();
		}
		// Centres the table in the scene, e.g. sceneW 320 and tableW 284 give tableX (320-284)>>1
		// = 18.
		tableX = ( sceneW - tableW ) >> 1;
		tableY = ( sceneH - tableH ) >> 1;
		
		// Initialize table scroll
		InitScroll();
			
		// Initialize table UI
		int pokerW = Gfx.image[77].getWidth();
		int pokerH = Gfx.image[77].getHeight();
		topStripX = 0; topStripY = 1;
		// Vertical offset that centres image 79 inside a strip the height of image 77.
		topEdge = ( pokerH - Gfx.image[79].getHeight() ) >> 1;
		// The bottom strip sits flush with the canvas bottom, and the second strip sits one strip
		// height above it.
		botStripY  = App.canvas_height - pokerH;
		botStripY2 = botStripY - pokerH;
		woodH = pokerH;
		
		// Set the in-game HUD strings
		setHudStrings();
		
		// Initialize raise amount selection bar
		raiseW = Gfx.image[82].getWidth();
		raiseH = Gfx.image[82].getHeight();
		raiseY =  ( woodH - raiseH ) >> 1;
		// Centres the raise bar in the width left between images 75 and 80, then shifts it right
		// past image 75.
		raiseX = ( ( ( pokerW - Gfx.image[75].getWidth() - Gfx.image[80].getWidth() - raiseW ) >> 1 ) +
			Gfx.image[75].getWidth() );
		
		// Initialize the table chair positions
		int[] ctPos;
		if( bSaloon ) {
			ctPos = saloonChairPos;
			refW = 275;
			refH = 220 ;
			// The selector is the constant 2, so the saloon fill rectangles are always rebuilt by
			// the case 2 branch.
			switch( 2 ){
			case 2:
			case 3:
				saloonFillRects = new int[saloonFillRects_qvga.length];
				for( int i = 0; i < saloonFillRects_qvga.length; i++ ){
					// Only indices 2, 6, 10 and so on are scaled by 357/264 and reduced by 2, so
					// 264 becomes 355; multiples of 4, including 0, get +2, and the other indices
					// are copied.
					if( i % 2 == 0 && i != 0 && i % 4 != 0 ){
						saloonFillRects[i] = saloonFillRects_qvga[i] * 357 / 264;
						saloonFillRects[i] -= 2;
					} else {
						saloonFillRects[i] = saloonFillRects_qvga[i];
						if( i % 4 == 0 ) saloonFillRects[i] += 2;
					}
				}
				break;
			default:
				break;
			}
		}
		else {
			ctPos = cashChairPos;
			refW = 284 ;
			refH = 191 ;
		}
		chairPos = new int[ 16 ];
		
		// Each stored coordinate is relative to a refW by refH reference table, so chairs follow
		// the real image size; e.g. x 142 with refW 284 and tableW 284 stays 142.
		for( int i=0; i < 16; i+=2 ) {
			chairPos[ i ] = ( ctPos[ i ] * tableW ) / refW ;
			chairPos[ i+1 ] = ( ctPos[ i+1 ] * tableH ) / refH ;
		}
		
		// Set up tournament cash amounts
		if( gGameType == 550 ) {
			// Set the number of tables based on level
			numOfTables = (  town + 5  ) / 3  ;
			if( gIsQuickPoker ) {
				if( gTablePlayers==5 ) {
					numOfTables = 1;
				}
				else {
					// Quick poker derives the table count from the player count instead, e.g. 8
					// table players plus 16 extra give 3.
					numOfTables = ( gTablePlayers + gExtraPlayers ) / 8 ;
				}
			}
			
			if( numOfTables > 3 ) numOfTables = 3 ;
			if( numOfTables > 1 ) {
				// Each table beyond the first adds 8 off-screen players, so 3 tables give 16.
				numExtraPlayers = 8 * (numOfTables-1) ;
				totalExtraPlayers = numExtraPlayers ;
			}
			else {
				numExtraPlayers = totalExtraPlayers = 0 ;
			}
			
			// Every player brings gGameMoney, e.g. 1000 × (8 + 16) = 24000 in play.
			totalAmountInPlay = gGameMoney * ( gTablePlayers + totalExtraPlayers ) ;
			
			if( numOfTables > 1 ) {
				number_of_winners = 5 ;
				// The five shares add up to 100 percent, e.g. 24000 pays 9600, 6000, 3840, 2880
				// and 1680; integer division can drop a few units from each place.
				winnerAmounts[0] = ( totalAmountInPlay * 40 ) / 100 ;
				winnerAmounts[1] = ( totalAmountInPlay * 25 ) / 100 ;
				winnerAmounts[2] = ( totalAmountInPlay * 16 ) / 100 ;
				winnerAmounts[3] = ( totalAmountInPlay * 12 ) / 100 ;
				winnerAmounts[4] = ( totalAmountInPlay * 7 ) / 100 ;
			}
			else {
				number_of_winners = 3 ;
				// A single table pays three places at 45, 30 and 25 percent, which also add up to
				// 100.
				winnerAmounts[0] = ( totalAmountInPlay * 45 ) / 100 ;
				winnerAmounts[1] = ( totalAmountInPlay * 30 ) / 100 ;
				winnerAmounts[2] = ( totalAmountInPlay * 25 ) / 100 ;
			}
		}
		else if( isTransportGame ) {
			// A transport game is a head-to-head stake where the single winner takes both buy-ins.
			totalAmountInPlay = gGameMoney * 2 ;
			number_of_winners = 1 ;
			winnerAmounts[0] = totalAmountInPlay ;
		}
		
		// Fill tables with players
		if( gGameType == 550 ) SetExtraPlayers();
		gPlayerModelCount = 8 ;
		gPokerModel = new PokerModel(8);
		gPlayerModel = new PlayerModel[8];
		// Only seated players get chips, a PlayerModel and a chair position; the model slots of
		// empty seats stay null.
		for( int i = 0; i < 8; i++ ){
			if( player_inGame[i] ){ 
				po_player[i].isActivePlayer = true;
				po_player[i].playerChips = gGameMoney;
				gPlayerModel[i] = new PlayerModel();
				po_player[i].Initialize(i, chairPos[i<<1], chairPos[(i<<1)+1] );
			}
		}
		
		// Change the screen mode
		_screenMode = 101 ;
		
		// Start the table music
		Snd.PlayMusic( 3, true );
	}
	
	/**
	 * Resets the per-game stats, picks a seat layout for the game type and fills each seat with
	 * the user, a fixed opponent, a random opponent or nothing.
	 */
	private void initializePlayers(){
		po_player = new PokerPlayer[ 8 ];
		bettingPlayers = gTablePlayers;
		
		// Reset houses won and the winners lists
		gHousesWon = 0;

		winnerList = new WinList();
		shouldBeWinnerList = new WinList();
		
		// No-op pass over 15 entries
		for( int i = 0; i < 15; i++ ){}
		
		// Reset all medal stats
		for( int medal = 0; medal < 24; medal ++ ){
			// -1 marks a medal as not pending; updateMedalScreen only shows entries above 0.
			gMedalsUnlocked[medal] = -1;
		}
		
		// In quick poker, isTransportGame is not updated and keeps its earlier value.
		if( !gIsQuickPoker ){
			// Iterate the number of games played
			playerstat_gamesPlayed ++;
			
			// Is this a transport game
			if( gGameType == 552 || gGameType == 553 ){ 
				isTransportGame = true;
			} else {
				isTransportGame = false;
			}
		}
		
		boolean[] seatUsed = new boolean[10];
		int[] seats;
		// A cash game type 551 or a five-player table takes the cash layout, so a five-player
		// tournament also uses it.
		if( isTransportGame ){
			seats = seats_Transport;	// Transport game
		} else if ( gGameType != 551 && gTablePlayers != 5 ){
			seats = seats_Tournament;	// Tournament
		} else {
			seats = seats_CashGame;		// Cash game
		}
		
		// Add seats to table, fill with characters
		for( int j = 0; j < 8; j++ ) {
			po_player[j] = new PokerPlayer();
			// This local shadows the currentPlayer field; here it holds the chosen character
			// index, or -2 for the user.
			int currentPlayer = -1;
			// Seat codes: 1 is the user, 2 is the town's fixed opponent, 3 is a random opponent
			// and anything else leaves the seat empty.
			switch( seats[j] ) {
			case 1: 
				currentPlayer = -2;
				
				// Mark this user is in hand
				player_inGame[j] = true ;
				
				// Save user player seat
				userPlayer = j ;
				break;
				
			case 2:
					currentPlayer = townData[town][16];
					seatUsed[currentPlayer] = true ;
					player_inGame[j] = true ;
				break;
			case 3:
				// Draws again until it hits an unused character, so the town's pool must hold more
				// free characters than the seats coded 3, or the loop never ends; indices must
				// also stay below 10 to fit seatUsed.
				do{
					currentPlayer = App.randomInt( townData[town][13] );
				} while( seatUsed[currentPlayer] );
				
				seatUsed[currentPlayer] = true ;
				player_inGame[j] = true;
				break;
			default:
				player_inGame[j] = false ;
				break;
			}
			if( player_inGame[j] ){
				if( currentPlayer == -2 ) { // Player
					// -1 marks the user's name, while opponents get a dictionary index.
					po_player[j].playerName = -1;
					po_player[j].playerSex = gPlayerSex;
					if( gPlayerSex == 300 ) {
						po_player[j].playerStyleID = 23;
					} else {
						po_player[j].playerStyleID = 24;
					}
				}
				else { // Opponent
					// The name is the town's base name index plus the character index.
					po_player[j].playerName = townData[town][15] + currentPlayer;
					// The town's model entry for this player: the low 8 bits give the style id, and
					// bit 0x100 selects the sex.
					po_player[j].playerStyleID = townData[town][17 + currentPlayer] & 0xff;
					if( (townData[town][17 + currentPlayer] & 0x100) != 0 )
					{
						po_player[j].playerSex = 301 ;
					}
					else {
						po_player[j].playerSex = 300 ;
					}
				}
				po_player[j].irritationLevel = 0;
				po_player[j].playerRank = 1;
			}
		}
		for( int i = 0; i < 8; i++ ) {
			if( player_inGame[ i ] ) {
				// Turns the style id into a graphics id with the offset 113, the same offset
				// AddPlayerTo uses, and requests that graphic.
				po_player[ i ].playerStyleID = 113 + po_player[ i ].playerStyleID;
				Gfx.RequestGFX( po_player[i].playerStyleID );
			}
		}
	}
	
	private void setHudStrings(){
		BoxFont f;
		// The menu label is built in the chosen HUD font and its width is kept for later layout.
		if( Config.SINGLE_MEDIUM_FONT ){
			f	= Gfx.hfont[2];
		} else {
			f	= Gfx.hfont[3];
		}
		SetPotString();
		menuStr = f.getFromString( App.dictionary( 290 ) );
		menuStrW = f.getWidth( menuStr );
	}
	
	/**
	 * Builds two or three lines for the result screen, chosen by the outcome and game type, and
	 * starts the result display timer.
	 */
	private void showWinLose( boolean win, int table, int amount ){
		// set up the 2 or 3 strings for the victory/lose screen
		final byte S1 = 0;
		final byte S2 = 1;
		
		String strings[] = new String[3];
		
		numWinlines = 2;
		if( win ){
			// Line 1: YOU WIN!
			strings[S1] = App.dictionary( 302 );
			// Line 2 (and 3) depend on the game type
			switch( gGameType ){
			case 550: 
				// Table 1 maps to dictionary entry 311, table 2 to 312, followed by the common
				// suffix 310.
				strings[S2] = App.dictionary( 311 + (table-1) ) + App.dictionary( 310 );
				strings[S2+1] = App.dictionary( 303 ) + "$" + amount;
				numWinlines = 3;
				break;
			case 551:
				strings[ S2 ] = App.dictionary( 303 ) + "$" +  amount;
				break;
			case 552:
				// Maps the transport id to its text, e.g. playerstat_currentTransport 501 gives
				// entry 306.
				strings[ S2 ] = App.dictionary( 303 ) + App.dictionary( playerstat_currentTransport + 1 - 501 + 305 );
				break;
			case 553:
				strings[ S2 ] = App.dictionary( 337 );
				strings[ S2+1 ] = App.dictionary( 338 );
				numWinlines = 3;
				break;
			default:
				break;
			}
		} else {
			// Line 1 : YOU LOSE!
			strings[S1] = App.dictionary( 309 );
			
			// Line 2 : on which table you lost, or how much you lost
			numWinlines = 2;
			if( gGameType == 550 ){
				strings[S2] = App.dictionary( 311 + (table - 1) ) + App.dictionary( 310 );
			} else {
				strings[S2] = App.dictionary( 304 ) + "$" + amount;
			}
		}
		
		// Convert strings to bytes
		winline1 = Gfx.hfont[0].getFromString(strings[S1]);
		// Lines past numWinlines are not rebuilt, so winline3 keeps whatever it held before.
		if( numWinlines > 1 ) winline2 = Gfx.hfont[0].getFromString(strings[S2]);
		if( numWinlines > 2 ) winline3 = Gfx.hfont[0].getFromString(strings[S2+1]);
		
		// Resets the display counter so the result screen starts its wait from zero.
		waitCount = 0 ;
		showWinScreen = true ;
		
		resultShown = true;
	}
	
	/**
	 * Prepares the two-line notice shown while players move between tables and resets its wait
	 * counter.
	 */
	private void showMovingPlayerText(){
		numWinlines = 2 ;
		winline1 = Gfx.hfont[0].getFromString( App.dictionary( 335 ) );
		winline2 = Gfx.hfont[0].getFromString( App.dictionary( 336 ) );
		waitCount = 0 ;
		showMovingPlayers = true ;
	}
	
	/**
	 * With no medal showing, it shows the first pending medal (value above 0) for 3000 timer units
	 * and clears its flag, so each medal is shown once; if none is pending, the medal screen ends.
	 * With one showing, it hides it and waits 200 before the next scan.
	 */
	private void updateMedalScreen(){
		if( showMedal < 0 ){
			// Check for MEDAL status;
			for( int i = 0; i < 24; i++ ){
				if( gMedalsUnlocked[i] <= 0 ) continue;
				
				showMedal = i;
				waitTimer = 3000;
				gMedalsUnlocked[i] = -1;
				// Initialize medal stat menu
				Menus.initMedal( showMedal );
				return;
			}
			medalScreenActive = false;
			showMedal = -1;
		} else {
			showMedal = -1;
			waitTimer = 200;
		}
	}
	
	/**
	 * Insertion sort into descending order over the first arraySize entries; e.g. [3,5,4] becomes
	 * [5,3,4] and then [5,4,3]. Sizes 0 and 1 leave the array as it is.
	 */
	public static void sortArrayHighest( int []intArray, int arraySize ) {
	    int firstOutOfOrder, location, temp;
	 
	    for( firstOutOfOrder = 0; firstOutOfOrder < arraySize - 1; firstOutOfOrder++ ){
	    	if( intArray[ firstOutOfOrder + 1 ] > intArray[ firstOutOfOrder ] ) {
	    		temp = intArray[ firstOutOfOrder + 1 ];
	    		location = firstOutOfOrder;
	    		while( true ) {
	    		   intArray[ location + 1 ] = intArray[ location ] ;
	    		   if( location <= 0 || temp <= intArray[ location - 1 ] ) break;
	    		   location--;
	    		}
	    		intArray[ location ] = temp;
	    	}
	    }
	}
	 
	/**
	 * The same insertion sort as sortArrayHighest but ascending: smaller values shift left until
	 * the value before them is not larger.
	 */
	public static void sortArrayLowest( int []intArray, int arraySize ) {
	    int firstOutOfOrder, location, temp;
	 
	    for( firstOutOfOrder = 0; firstOutOfOrder < arraySize - 1; firstOutOfOrder++ ){
	       if( intArray[ firstOutOfOrder + 1 ] < intArray[ firstOutOfOrder ] ){
	           temp = intArray[ firstOutOfOrder + 1 ];
	           location = firstOutOfOrder;
	           while( true ) {
	              intArray[ location + 1 ] = intArray[ location ] ;
	              if( location <= 0 || temp >= intArray[ location - 1 ] ) break;
	              location--;
	           }
	 
	           intArray[ location ] = temp;
	       }
	    }
	}
	
	/**
	 * Moves extra player id into seat pos: the player leaves the extra list, takes its style, sex,
	 * chips and name, and every per-round betting field of the seat is cleared.
	 */
	public final void AddPlayerTo( int id, int pos )	{
		extraPlayers_Table[id] = 0;
		extraPlayers_IsActive[id] = false;
		// add the new player structure of the current player
		int style = extraPlayersStyle[id];
		
		po_player[pos].playerStyleID = 113 + style;
		po_player[pos].playerSex = extraPlayersSex[id];
		po_player[pos].playerChips = extraPlayers_Chips[id];
		po_player[pos].playerName = 466 + id;
		po_player[pos].isBusted = false;
		po_player[pos].isActivePlayer = true;
		po_player[pos].HideStatusSign();
		po_player[pos].lastBetAmount = 0;
		po_player[pos].amountToCall = 0;
		po_player[pos].amountToRaise = 0;
		po_player[pos].amountToWin = 0;
		po_player[pos].timesRaised = 0;
		// The same round-state code is given to each newly seated extra player.
		po_player[pos].playerRoundState = 0x99;
		po_player[pos].notEnoughChips = false;
		po_player[pos].irritationLevel = 0;
		po_player[pos].amountWonInRound = 0;
		po_player[pos].isActionPending = false;
		po_player[pos].roundBetChips = 0;
		
		// clear the data structure for the new player - pos
		gPokerModel.ResetMemory(pos);
	}
	
	/**
	 * Moves the raise bar within 0 to 32 and works out the amount it selects. A linear step,
	 * defaultRaiseAmount × (level+1), is raised to a floor of 2·level·chips/32 − chips, which is 0
	 * below level 16 and equals the chips at level 32. E.g. chips 1000, level 24 and default 50
	 * give floor 500 and amount 1250.
	 */
	public final void AdjustRaiseBar( int dir ){
		raiseLevel += dir;
		if( raiseLevel < 0 ) raiseLevel = 0;
		if( raiseLevel > 32 ) raiseLevel = 32;
		int chipsOwned = po_player[currentPlayer].playerChips;
		int barAmount = defaultRaiseAmount * ( raiseLevel + 1 );
		int maxBarAmount = ( ( ( raiseLevel * chipsOwned ) * 2 ) / 32 ) - 
							 chipsOwned ;
		if( maxBarAmount < 0 ) maxBarAmount = 0;
		
		tempRaiseAmount = barAmount;
		
		if( tempRaiseAmount < maxBarAmount ) tempRaiseAmount = maxBarAmount;
		
		// The amount never exceeds the chips left after the user's current bet; the third button
		// then takes code 0xC2, otherwise 0xC1 if the player has bet and 0xC4 if not.
		if( tempRaiseAmount >= ( po_player[currentPlayer].playerChips - userBettingAmount ) ){
			tempRaiseAmount = po_player[currentPlayer].playerChips - userBettingAmount;
			choiceButtons[2] = 0xC2;
		} else if( hasPlayerBet ){
			choiceButtons[2] = 0xC1;
		} else {
			choiceButtons[2] = 0xC4;
		}
		SetRaiseString();
	}
	
	/**
	 * Scans for the first run of four equal adjacent values, restarting at the next card whenever
	 * a run breaks; e.g. [5,5,5,5,9] matches at index 0. It stops with 0 once fewer than four
	 * cards remain from the run's start.
	 */
	public final int CheckFourOfAKind( int cardValuesInUse, int seat ){
		if( cardValuesInUse < 4 ) return 0;
		int[] fourCardValue = new int[4];
		int[] fourCardColor = new int[4];
		int start = -1;
		int startpos = 0;
		boolean isPair = false;
		for ( int i=0; i<cardValuesInUse; ++i )	{
			if( start ==-1 ){
				start = cardArrayValue[i];
				startpos = i;
			} else if( start==-1) continue;
			// if there are less than 4 element left in the array
			if( cardValuesInUse < (startpos + 4) ) return 0;

			isPair = true;
			
			for( int j = startpos; j <  (startpos + 4); j++ ){
				if( cardArrayValue[j]!=start ){
					isPair = false;
					start = -1;
					break;
				}
				
				fourCardValue[j - startpos] = cardArrayValue[j];
				fourCardColor[j - startpos] = cardArrayColor[j];
			}
			if( isPair ) break;
		}
		if( start ==-1 ) return 0;
		
		for( int j = 0; j < 4; j++ ){
			po_player[seat].bestHandCardsValue[j] = fourCardValue[j];
			po_player[seat].bestHandCardsColor[j] = fourCardColor[j];
		}

		// Rank 7, and handResults[7][1] keeps the matched card value.
		po_player[seat].bestHand = 7;
		po_player[seat].bestHandCardCount = 4;
		SetHighCardArray( po_player[seat].bestHandCardCount, seat );
		po_player[seat].handResults[7][1] = start;
		return 1;
	}

	/**
	 * Finds the first adjacent run of three equal values and then the first adjacent pair of a
	 * different value. E.g. [4,4,4,9,9] puts the three 4s in slots 0 to 2 and the two 9s in slots
	 * 3 and 4. The pair may come from a second triple.
	 */
	public final int CheckFullHouse( int cardValuesInUse, int seat ){
		if (cardValuesInUse < 5) return 0;
		int[] fullHouseCardValue = new int [5];
		int[] fullHouseCardColor = new int [5];
		//check for 3 of a kind
		int start3ok = -1;
		boolean isPair = false;
		boolean isFullHouse = false;
		for( int i=0; i< cardValuesInUse; ++i ) {
			if( start3ok == -1 ) {
				start3ok = cardArrayValue[i];
				
				// if there are less than three elements left in the array
				if( cardValuesInUse < (i+3) ){
					start3ok = -1;
					break;
				}				
				
				isPair = true;
				for( int j=i; j < (i + 3 );j++) {
					if( cardArrayValue[j] != start3ok ) {
						isPair = false;
						start3ok = -1;
						break;
					}
					fullHouseCardValue[j - i] = cardArrayValue[j];
					fullHouseCardColor[j - i] = cardArrayColor[j];
				}
				if( isPair ) break;
			}
		}
		if( start3ok != -1 ) {
			int start2ok = -1;
			// if 3 of a kind has been found
			// check for a pair
			for( int i=0; i< cardValuesInUse; ++i ) {
				// Cards equal to the three-of-a-kind value are skipped by the else branch, which
				// clears any pair started before them.
				if( start2ok == -1 && cardArrayValue[i] != start3ok) {
					start2ok = cardArrayValue[i];
					
					// if there are less than two elements left in the array
					if( cardValuesInUse < (i+2) ){
						start2ok = -1;
						break;
					}				
					
					isPair = true;
					for( int j=i; j < (i+2);j++) {
						if(cardArrayValue[j] != start2ok ) {
							isPair = false;
							start2ok = -1;
							break;
						}
						fullHouseCardValue[j - i + 3] = cardArrayValue[j];
						fullHouseCardColor[j - i + 3] = cardArrayColor[j];
					}
					if( isPair ) break;
				} else {
					start2ok = -1;
				}
			}
			
			// we found full house
			if( start2ok != -1 ){
				isFullHouse = true;
			}
		}

		if( start3ok == -1 || isFullHouse == false ) return 0;
		
		for( int j = 0; j < 5; j++ ) {
			po_player[seat].bestHandCardsValue[j] = fullHouseCardValue[j];
			po_player[seat].bestHandCardsColor[j] =  fullHouseCardColor[j];
		}

		po_player[seat].bestHand = 6;
		po_player[seat].bestHandCardCount = 5;
		SetHighCardArray( po_player[seat].bestHandCardCount, seat );
		// Rank 6, and handResults[6][1] keeps the three-of-a-kind value rather than the pair's.
		po_player[seat].handResults[6][1] = start3ok;
		return 1;
	}

	/**
	 * For each start card, collects the first five cards of that card's colour from that index
	 * onward; e.g. colours [0,1,0,0,2,0,0] match at indices 0, 2, 3, 5 and 6. It returns 0 once
	 * fewer than five cards remain from the start card.
	 */
	public final int CheckFlush( int cardValuesInUse, int seat ){
		if( cardValuesInUse < 5 ) return 0;
		int[] flushCardValue = new int[5];
		int[] flushCardColor = new int[5];
		int start = -1;
		int pos = 0;
		for( int i=0; i< cardValuesInUse; ++i ) {
			start = cardArrayValue[i];
			int color = cardArrayColor[i];
			// if there are less than 5 element in the array
			if( cardValuesInUse < (i+5) ){
				return 0;
			}
			pos = 0;
			for( int j=i; j < cardValuesInUse; ++j ) {
				if(cardArrayColor [j]==color){
					flushCardValue[pos] = cardArrayValue[j];
					flushCardColor[pos] = cardArrayColor[j];
					pos++;
				}
				if(pos == 5) break;
			}
			if(pos == 5) break;
		}
		if( start ==-1) return 0;
		
		for( int j = 0; j < 5; j++ ) {
			po_player[seat].bestHandCardsValue[j] = flushCardValue[j];
			po_player[seat].bestHandCardsColor[j] = flushCardColor[j];
		}

		po_player[seat].bestHand = 5;
		po_player[seat].bestHandCardCount = 5;
		SetHighCardArray( po_player[seat].bestHandCardCount, seat );
		// Rank 5, and handResults[5][1] keeps the value of the start card whose colour matched.
		po_player[seat].handResults[5][1] = start;
		return 1;
	}

	/**
	 * Looks only at the two hole cards, treating value 0 as 13 so it ranks above every other
	 * value. On equal values, card 1 is ordered first. The hand counts only when the higher card
	 * is at least 7; e.g. cardValue [0,5] gives 13.
	 */
	public final int CheckHighCard( int cardValuesInUse, int seat ){
		po_player[seat].highCardCount = 2;
		if( (po_player[seat].cardValue[0] == 0 ? 13 : po_player[seat].cardValue[0]) >
			(po_player[seat].cardValue[1] == 0 ? 13 : po_player[seat].cardValue[1])
		){
			po_player[seat].highCardArray[0] = 0;
			po_player[seat].highCardArray[1] = 1;
		} else {
			po_player[seat].highCardArray[0] = 1;
			po_player[seat].highCardArray[1] = 0;
		}
		int posi = po_player[seat].highCardArray[0];
		int maxCard = po_player[seat].cardValue[posi];
		if( maxCard == 0 ) maxCard = 13;
		if( maxCard < 7 ) return 0; // only big high card is allowed

		po_player[seat].bestHandCardsColor[0] = po_player[seat].cardColor[posi];
		po_player[seat].bestHandCardsValue[0] = maxCard;

		po_player[seat].bestHand = 0;
		po_player[seat].bestHandCardCount = 1;
		// Unlike the other checks, this stores the hole-card index (0 or 1), not the card value.
		po_player[seat].handResults[0][1] = posi;
		return 1;
	}

	public final int CheckOnePair( int cardValuesInUse, int seat ){
		// Pairs any two cards with equal values, wherever they sit, so this check does not need
		// the cards grouped; the first matching pair in scan order wins.
		for( int i=0; i<cardValuesInUse; ++i )	{
			int start = cardArrayValue[i];
			for( int j=i+1; j<cardValuesInUse; ++j ) {
				if( (start==cardArrayValue[j]) && (i!=j) )	{
					po_player[seat].bestHandCardsValue[0] = cardArrayValue[i];
					po_player[seat].bestHandCardsColor[0] = cardArrayColor[i];
					po_player[seat].bestHandCardsValue[1] = cardArrayValue[j];
					po_player[seat].bestHandCardsColor[1] = cardArrayColor[j];
					int posi1 =cardArrayValue[i];
					po_player[seat].bestHandCardCount = 2;
					SetHighCardArray( po_player[seat].bestHandCardCount, seat );

					po_player[seat].bestHand = 1;
					// Rank 1, and handResults[1][1] keeps the paired value.
					po_player[seat].handResults[1][1] = posi1;
					return 1;
				}
			}
		}
		return 0;
	}
}
