/*
 * Sets up and runs parts of a poker table. initializePlayers fills po_player and player_inGame
 * from a seat layout picked by game type, and initializeTable then reads those arrays, so it
 * relies on initializePlayers having run first. initializeTable sizes and centres the table,
 * scales the chair offsets, splits the prize money and builds one model per seated player. Result
 * and medal screens work through flags and timers that other code polls. The Check* helpers scan
 * the pooled cards in cardArrayValue/cardArrayColor, write a found hand into po_player[playerID]
 * and return 1, or return 0.
 */
package c2ma.android.GovernorOfPoker.wvga1;

public class Table extends Globals {
	
	/**
	 * Table size in pixels, taken from the table image or from Gfx.size_data; initializeTable uses
	 * it to centre the table and to scale chair offsets.
	 */
	static public int tableW;
	
	static public int tableH;
	
	/**
	 * Reference size that the chair offset tables are written in: 290x215 for the saloon, 290x220
	 * otherwise.
	 */
	static public int refW;
	static public int refH;
		
	// positioning helpers
	private int sceneW;
	private int sceneH;
	/**
	 * Top-left corner that centres the table in the scene.
	 */
	private int tableX;
	private int tableY;
		
	// bc of images we need to split this
	// into different items
	private int imgTable;
	/**
	 * Height of the wood strip; it always equals the height of chamfer image 77.
	 */
	private int woodH;
	private int topStripX;
	private int topStripY;
	/**
	 * botStripY is the canvas height minus one chamfer height, and botStripY2 sits one chamfer
	 * height above that.
	 */
	private int botStripY;
	private int botStripY2;
	private int topEdge;
	
	// ints for fixed number values
	private int showMedal;
	private int raiseX;
	private int raiseY;
	private int raiseW;
	private int raiseH;
	
	// result text lines
	private byte[] winline1;
	private byte[] winline2;
	private byte[] winline3;
	
	private int totalAmountInPlay;
	/**
	 * Raise bar step, kept within 0..32 by AdjustRaiseBar.
	 */
	private int raiseLevel;
	private int defaultRaiseAmount;
	private int tempRaiseAmount;
	
	// chair offsets from center in original resolution
	private int[] chairPos;
	
	// menu button string and its width
	private byte[] menuStr;
	private int menuStrW;
	
	// table type booleans
	private boolean bSaloon;
	private boolean isTransportGame;
	
	// medal screen state
	private boolean medalScreenActive;
		
	// player index vars
	private int currentPlayer;
	private int userPlayer;
	private int bettingPlayers;
	private int number_of_winners;
	
	// used to determing what player
	// won which amount
	public int[] winnerAmounts;
	private WinList winnerList;
	private WinList shouldBeWinnerList;
	
	/* --------------------------------------------------------------------------------
	 * 								PRIVATE VARS
	 * -------------------------------------------------------------------------------- */
	
	// values for the 4 rectangles needed to streamline the saloon
	private int[] saloonFillRects;
	
	// winning lines
	private int waitCount;
	private int waitTimer;	
	private boolean showWinScreen;
	private boolean hasPlayerBet;
	private boolean resultShown;
	private boolean showMovingPlayers;
	private int numWinlines;
	
	// Betting buttons
	private int[] choiceButtons;
	
	private int _screenMode;
	
	// Tournament tables and extra players
	private int totalExtraPlayers;
	private int numExtraPlayers;
	private int numOfTables;
		
	// Player values
	private int[] 	cardArrayValue;
	private int[] 	cardArrayColor;	
	private boolean[] player_inGame;
	
	// Multiplayer - extra players specific arrays + call/raise variables
	private boolean[] 	extraPlayers_IsActive;
	private int[] 		extraPlayers_Table;
	private int[] 		extraPlayers_Chips;
	private int			userBettingAmount;
	
	// current town
	private int town;
	
	private void initializePlayers(){
		
		// ----------------------------------------
		// initializePlayers is part of StartGame
		// ----------------------------------------
		
        po_player = new PokerPlayer[8];
        
        // Initialize the player seating
        int[] p_seat;
        int i = 0;
        // Starts with every seated player counted as betting.
        bettingPlayers = gTablePlayers;
        
        gHousesWon = 0;
        
        winnerList = new WinList();
        shouldBeWinnerList = new WinList();
        
        for (i = 0; i < 15; i++){
        }
        
        // Clears all 24 medal flags so updateMedalScreen finds nothing to show until a flag is set
        // positive.
        for(i = 0; i < 24; i++){
        	gMedalsUnlocked[i] = -1;
        }
        
        // increase the number of games played and flag transport games
        if (gIsQuickPoker == false){
        	playerstat_gamesPlayed++;
        	
        	if((gGameType == 552) || (gGameType == 553)){
        		isTransportGame = true;
        	}else{
        		isTransportGame = false;
        	}
        }
        
        // Marks opponent indices already seated so no name appears twice; the k values used here
        // must stay below 10.
        boolean[] skipNames = new boolean[10];
        
        // Decide how the players sit around the table
        if (isTransportGame) {
            // transport
            p_seat = seats_Transport;
        } else {
            if ((gGameType == 551) || (gTablePlayers == 5)) {
                // cash game
                p_seat = seats_CashGame;
            } else {
                // tournament
                p_seat = seats_Tournament;
            }
        }
        
        // create playerarray obj & determine name/model id
        for (i = 0; i < 8; i++) {
            po_player[i] = new PokerPlayer();
            
            // determine name & pic of opponents+
            int k = -1;
            // Seat codes: 1 is the user, 2 the town's fixed opponent, 3 a random opponent, and 0
            // or any other code leaves the seat empty; k ends as -2, an opponent index, or -1.
            switch (p_seat[i]) {
                case 1:
                    // the user's seat
                    userPlayer = i;
                    k = -2; 
                    player_inGame[i] = true;
                    break;
                
                case 2: 
                    // the town's fixed opponent
                    k = townData[town][16]; 
                    skipNames[k] = true;
                    player_inGame[i] = true;
                    break;
                
                case 3:
                    // random opponent, no name twice
                    do {
                        k = App.randomInt(townData[town][13]);
                    } while (skipNames[k] == true);
                    skipNames[k] = true;
                    player_inGame[i] = true;
                    break;
                
                case 0: // explicitly no player
                default:
                	player_inGame[i] = false;
                    k = -1;
                    break;
            }
            
            // set options for player
            if (player_inGame[i]) {
            	
                // The user has no name id (-1), and the style depends only on the chosen sex: 23
                // for 300, 24 otherwise.
                if (k == -2) {
                    po_player[i].playerName = -1;
                    po_player[i].playerSex = gPlayerSex;

                    if (gPlayerSex == 300){
                        po_player[i].playerStyleID = 23;
                    }else{
                    	 po_player[i].playerStyleID = 24;
                    }

                } else {
                    // Use name from name database
                    po_player[i].playerName = townData[town][15] + k;
                    
                    // Use model id from models database
                    k = townData[town][17 + k];
                    
                    po_player[i].playerStyleID = k & 0xFF; // getModelId
                    
                    if ((k & 0x0100) != 0) { // getModelSex
                        po_player[i].playerSex = 301;
                    } else {
                        po_player[i].playerSex = 300;
                    }
                    
                }
                
                po_player[i].irritationLevel = 0;
                po_player[i].playerRank = 1;
                
            }
        }
        
        // Request the model id
        for (i = 0; i < 8; i++) {
            
        	if (player_inGame[i]) {
                po_player[i].playerStyleID += 113;
                Gfx.RequestGFX(po_player[i].playerStyleID);
            }
            
        }
		
	}
	
	// ---------------------------------------------
	// Table layout, prize money and player setup
	private void initializeTable(){
		int i = 0;
		
		// With SIMPLE_TABLE the size comes from fixed size data instead of the table image.
		if (!Config.SIMPLE_TABLE) {
		      
		      tableW = Gfx.image[imgTable].getWidth();
		      tableH = Gfx.image[imgTable].getHeight();
		} else {
		      tableW = Gfx.size_data[16];
		      tableH = Gfx.size_data[17];
		}
		
		// Halves the spare space with a shift; for example sceneW 800 and tableW 600 give tableX
		// 100.
		tableX = (sceneW - tableW) >> 1;
		tableY = (sceneH - tableH) >> 1;
		
		InitScroll();
	
		int chamferW = Gfx.image[77].getWidth();
		int chamferH = Gfx.image[77].getHeight();
	
		// set top strip variables
		topStripX = 0;
		topStripY = 1;
		// Offset that centres image 79 vertically inside the chamfer height.
		topEdge = (chamferH - Gfx.image[79].getHeight()) >> 1;
	
		// set bottom strip variables
		botStripY = App.canvas_height;
		botStripY -= chamferH;
		
		botStripY2 = botStripY - chamferH;
	
		woodH = chamferH;
	
		setHudStrings();
	
		raiseW = Gfx.image[82].getWidth();
		raiseH = Gfx.image[82].getHeight();
		// Centres the raise box in the wood strip, then centres it horizontally in the chamfer
		// width left after images 75 and 80. For example, width 400 with 50, 50 and raiseW 100
		// gives (400-200)/2 = 100, plus 50 = 150.
		raiseY = (woodH - raiseH) >> 1;
		raiseX = (chamferW - Gfx.image[75].getWidth() - Gfx.image[80].getWidth() - raiseW) >> 1;
		raiseX += Gfx.image[75].getWidth();
	
		// chair positions
		// calculate real x/y offsets based on original values
	
		int[] cPos;
		
		if(bSaloon){
			
			cPos = saloonChairPos;
			refW = 290;
			refH = 215;
			
			// The switch value is the constant 6, so a saloon always uses the wvga fill
			// rectangles.
			switch(6){
				case 5: case 6:	case 7: case 8:
					saloonFillRects = saloonFillRects_wvga; 
	            break;
			}
			
		}else{
			cPos = cashChairPos;
			refW = 290;
	        refH = 220;
	        
		}
		
		chairPos = new int[16];
		
	      // Integer scaling truncates; for example an offset of 145 with tableW 580 and refW 290
	      // gives 290.
	      for (i = 0; i < 16; i += 2) {
	          chairPos[i] = (cPos[i] * tableW) / refW;
	          chairPos[i + 1] = (cPos[i + 1] * tableH) / refH;
	      }
	      
	      // Get the number of tables / players
	      if (gGameType == 550) {
	    	  	  
	    	  // The number of tables grows with the town: town 0 gives 1, town 1 gives 2 and town
	    	  // 4 gives 3. Quick poker overrides this, and the result is capped at 3 below.
	    	  numOfTables = (town + 5) / 3;
	
	          if (gIsQuickPoker) {
	          	    if(gTablePlayers == 5){
	                    numOfTables = 1;
		            }else{
		                numOfTables = (gExtraPlayers + gTablePlayers) / 8;
		            }	
	          }
	
	          if (numOfTables > 3) {
	              numOfTables = 3;
	          }
	
	          if (numOfTables > 1) {
	              // Eight extra players for each table beyond the first; for example 3 tables give
	              // 16.
	              numExtraPlayers = (numOfTables - 1) * 8;
	              totalExtraPlayers = numExtraPlayers;
	          } else {
	              totalExtraPlayers = 0;
	              numExtraPlayers = 0;
	          }
	
	          // The pool is the buy-in times every entrant; for example 1000 with 8 seated and 16
	          // extra players gives 24000.
	          totalAmountInPlay = gGameMoney * (gTablePlayers + totalExtraPlayers);
	
	          // The multi-table split of 40/25/16/12/7 and the single-table split of 45/30/25 both
	          // add up to 100 percent, but integer division can drop remainders.
	          if (numOfTables > 1) {
	              number_of_winners = 5;
	              winnerAmounts[0] = totalAmountInPlay * 40 / 100;
	              winnerAmounts[1] = totalAmountInPlay * 25 / 100;
	              winnerAmounts[2] = totalAmountInPlay * 16 / 100;
	              winnerAmounts[3] = totalAmountInPlay * 12 / 100;
	              winnerAmounts[4] = totalAmountInPlay * 7 / 100;
	          } else {
	              number_of_winners = 3;
	              winnerAmounts[0] = totalAmountInPlay * 45 / 100;
	              winnerAmounts[1] = totalAmountInPlay * 30 / 100;
	              winnerAmounts[2] = totalAmountInPlay * 25 / 100;
	          }
	      } else if (isTransportGame) {
	          totalAmountInPlay = gGameMoney * 2;
	          number_of_winners = 1;
	          winnerAmounts[0] = totalAmountInPlay;
	      }
		
	      // Create the extra players (for tournaments)
	      if (gGameType == 550) {
	          SetExtraPlayers();
	      }
	      
	      // Create the players models
	      gPlayerModelCount = 8;
	      gPokerModel = new PokerModel(8);
	      gPlayerModel = new PlayerModel[8];
	      
	      // Only occupied seats get gGameMoney chips, a PlayerModel and chair coordinates, so
	      // gPlayerModel entries for empty seats stay null.
	      for(i = 0; i < 8; i++){
	    	  if (player_inGame[i]) {
	    		  po_player[i].isActivePlayer = true;
	              po_player[i].playerChips = gGameMoney;
	              gPlayerModel[i] = new PlayerModel();
	              po_player[i].Initialize(i, chairPos[i << 1], chairPos[(i << 1) + 1]);
	    	  }
	      }
	      
	      _screenMode = 101;
	      
	      Snd.PlayMusic(3, true);
	      
	}
	
	private void setHudStrings(){
		
		BoxFont currFont;
		
		// determine font size for strings
		  if(Config.SINGLE_MEDIUM_FONT){
		      currFont = Gfx.hfont[2];
		  }else{
		      currFont = Gfx.hfont[3];
		  }
		
		SetPotString();
		
		// Create "MENU" Button String
	    menuStr = currFont.getFromString( App.dictionary( 290 ) );
	    // The width is kept so the menu button can be laid out without measuring again.
	    menuStrW = currFont.getWidth( menuStr );		
		
	}
	
	/**
	 * Prepares a two-line notice and resets waitCount; unlike showWinLose, it does not set
	 * resultShown.
	 */
	private void showMovingPlayerText(){
        numWinlines = 2;
        
        winline1 = Gfx.hfont[0].getFromString( App.dictionary( 335 ) );
        winline2 = Gfx.hfont[0].getFromString( App.dictionary( 336 ) );
        
        waitCount = 0;
        showMovingPlayers = true;
    }
	
	private void showWinLose (boolean wins, int place, int chips)	{
		
		String text = null;
		String text2 = null;
		String text3 = null;
		
		 if (wins)
		  {
			 numWinlines = 2; 
			 text = App.dictionary( 302 );
		     
			 switch (gGameType)
		      {
		        case 550:
		          // place is 1-based, so first place reads dictionary entry 311.
		          text2 = App.dictionary( 311 + place - 1 ) +App.dictionary( 310 );
		          text3 = App.dictionary( 303 ) + "$" + chips;
		          numWinlines = 3;
		          break;

		        case 551:
		        	text2 = App.dictionary( 303 ) + "$" + chips;
		          break;

		        case 552:
		          // The reward line is picked from the dictionary by an index derived from
		          // playerstat_currentTransport.
		          text2 = App.dictionary( 303 ) + App.dictionary( 305 + playerstat_currentTransport + 1  - 501 );
		          break;

		        case 553:
		        	text2 = App.dictionary( 337 );
		        	text3 = App.dictionary( 338 );
		          numWinlines = 3;
		          break;
		      }
		  }
			  else		  	
		  {
			  numWinlines = 2;
			  text = App.dictionary( 309 );
		    
			  // On a loss, tournaments show the finishing place and other game types show the chip
			  // amount.
			  if (gGameType == 550){
				  text2 = App.dictionary( 311 + place - 1 ) + App.dictionary(310);
			  }else{
				  text2 = App.dictionary( 304 ) + "$" + chips;
			  }
		  }
		  
		  	winline1 = Gfx.hfont[0].getFromString(text);
		  
		  	if(numWinlines > 1){
		  		winline2 = Gfx.hfont[0].getFromString(text2);
		  	}
		  	
		  	if(numWinlines > 2){
		  		winline3 = Gfx.hfont[0].getFromString(text3);
		  	}

		  	// Resets the display counter and raises the flags that other code polls to show the
		  	// result.
		  	waitCount = 0;
		  	showWinScreen = true;
		  	resultShown = true;		
		
	}

	// sort items in descending order (insertion sort)
	public static void sortArrayHighest(int[] items, int itemCount) {
		
	    // Each pass moves items[l+1] left past smaller values. For example, [3,5,4] becomes
	    // [5,3,4] and then [5,4,3]. An itemCount of 0 or 1 changes nothing.
	    for (int l = 0; l < itemCount - 1; l++) {
	        
	    	// The element is already in order, so no shift is needed.
	    	if (items[l + 1] <= items[l]) {
	           
	        	continue;
	        }
	    	
	        int value = items[l + 1];
	        int j;
	        
	        // The slot at l+1 is filled by items[l] before the inner loop starts, since value is
	        // known to exceed items[l].
	        items[l + 1] = items[l];
	        for (j = l; j > 0 && items[j - 1] < value; j--) {
	            items[j] = items[j - 1];
	        }
	        
	        items[j] = value;
	       
	    }
	    
	}

	// sort items in ascending order (insertion sort)
	public static void sortArrayLowest(int[] items, int itemCount) {
		
	    // Mirror of sortArrayHighest: smaller values move left, so [5,3,4] becomes [3,5,4] and
	    // then [3,4,5].
	    for (int l = 0; l < itemCount - 1; l++) {
	        
	    		if (items[l + 1] >= items[l]) {
	            continue;
	        }
	    		int value = items[l + 1];
	        int j;
	        items[l + 1] = items[l];
	        for (j = l; j > 0 && items[j - 1] > value; j--) {
	            items[j] = items[j - 1];
	        }
	        items[j] = value;
	    }
	    
	}

	// show the next unlocked medal, or close the medal screen
	private void updateMedalScreen()
	{
		// find medal index
		if( showMedal < 0 )
		{
			// look for the next unlocked medal
			for( int i = 0; i < 24; i++ )
		    {
		      // Takes the first positive flag and resets it to -1, so each medal is shown only
		      // once.
		      if( gMedalsUnlocked[i] > 0 )
		      {
		        showMedal = i;

		        waitTimer = 3000;

		        gMedalsUnlocked[i] = -1;
		        
				Menus.initMedal( showMedal );
						
		        return;
		      }
		    }
			
			// No unlocked medal remains, so the screen closes.
			medalScreenActive = false;
			showMedal = -1;
			
		}else{
			// A medal was showing: this call hides it and sets a short timer, and the next call
			// searches for the next medal.
			showMedal = -1;
			waitTimer = 200;
			return;
		}
		
	}


	/* --------------------------------------------------------------------------------
	 * 								ADD EXTRA PLAYERS TO THIS TABLE
	 * -------------------------------------------------------------------------------- */	
	public final void AddPlayerTo(int playerID, int tableID) 
	{
		// The extra player leaves the pool and takes over seat tableID with their own chips and
		// looks.
		extraPlayers_Table[playerID] = 0;
		extraPlayers_IsActive[playerID] = false;
		
		// Same +113 graphics offset that initializePlayers applies to seated players.
		int modelID = extraPlayersStyle[playerID] + 113;
		
		po_player[tableID].playerStyleID = modelID;
		po_player[tableID].playerSex = extraPlayersSex[playerID];
		po_player[tableID].playerChips = extraPlayers_Chips[playerID];
		// Extra players' name ids start at 466 and follow their player id.
		po_player[tableID].playerName = 466 + (playerID);
		
		po_player[tableID].isBusted = false;
		po_player[tableID].isActivePlayer = true;
		po_player[tableID].HideStatusSign();
		
		// Clears all per-round betting state so the seat joins with no carried bets.
		po_player[tableID].lastBetAmount = 0;
		po_player[tableID].amountToCall = 0;
		po_player[tableID].amountToRaise = 0;
		po_player[tableID].amountToWin = 0;
		po_player[tableID].timesRaised = 0;
		
		po_player[tableID].playerRoundState = 153;
		
		po_player[tableID].notEnoughChips  = false;
		po_player[tableID].irritationLevel = 0;
		po_player[tableID].amountWonInRound = 0;
		po_player[tableID].isActionPending = false;
		
		po_player[tableID].roundBetChips = 0;		
		// Also wipes the poker model's memory for this seat, so the decisions made for the old
		// occupant do not carry over.
		gPokerModel.ResetMemory( tableID );		
	}
	
	// -------------------------------------------------------------------------------- 
	// MOVE THE HIGHLIGHTER BAR UP/DOWN FOR RAISING
	// -------------------------------------------------------------------------------- 
	public final void AdjustRaiseBar(int modifyValue) 
	{
		// Extremes
		raiseLevel += modifyValue;
		// Clamps the step to 0..32 before any amount is computed.
		if( raiseLevel < 0 ) 
		{ 
			raiseLevel = 0; }
		
		if( raiseLevel > 32 ) 
		{ 
			raiseLevel = 32; 
		}
			
		int currPlayerChips = po_player[currentPlayer].playerChips;			
		
		// Temporary values 
		int newRaiseValueA = defaultRaiseAmount * (raiseLevel + 1);
		// Candidate B is zero up to step 16 and rises to the full stack at step 32; candidate A
		// grows linearly from the default raise. For example, with 1000 chips at step 24, B = 1500
		// - 1000 = 500, and with a default of 50, A = 1250, so 1250 is taken.
		int newRaiseValueB = ((raiseLevel * currPlayerChips * 2) / 32) - currPlayerChips;
		
		if( newRaiseValueB < 0){ newRaiseValueB = 0; }
		
		tempRaiseAmount = newRaiseValueA;
		
		if( tempRaiseAmount < newRaiseValueB) 
		{ 
			tempRaiseAmount = newRaiseValueB; 
		}																
		
		// All-In!
		if( tempRaiseAmount >= ( currPlayerChips - userBettingAmount ) )
		{    
			tempRaiseAmount = currPlayerChips - userBettingAmount; // All in!
			choiceButtons[2] = 194;
		}else{
			// Raising
			if( hasPlayerBet == true){ choiceButtons[2] = 193; }
			// Betting
			else { choiceButtons[2] = 196; }				
		}
		
		SetRaiseString();		
	}
	
	/* --------------------------------------------------------------------------------
	 *  									HELPER: CHECK'S FOR A FLUSH
	 * -------------------------------------------------------------------------------- */ 
	public final int CheckFlush(int numCards, int playerID)
	{
		int h;
		
		int i = 0;
		
		int k = -1;
		int[] handValues = new int[5];
		int[] handColors = new int[5];
		
		// Starting at each card j, collects cards of card j's suit from j onward and stops at
		// five. For example, suits [0,1,1,2,1,1,1] fail at j=0 and then succeed at j=1 with
		// indices 1, 2, 4, 5 and 6.
		if (numCards >= 5)
		{
			int j = 0;
		    	    	
			while (j < numCards)			
			{
				k = cardArrayValue[j];
				h = cardArrayColor[j];
		  	
				// Fewer than five cards remain from j, so no flush can start here or later.
				if (numCards < 5 + j) 
				{ 
		  				return 0; 
				}
		  	
				int m = 0;
				int n = j;
				
				while (n < numCards)
				{
					if (cardArrayColor[n] == h)
					{
						handValues[m] = cardArrayValue[n];
						handColors[m] = cardArrayColor[n];

						m++;
					}
		      
					if (m == 5) { break; }
		      
					n++;
				}
		  	
				if (m == 5) { break; }
		  	
				j++;
			}
		}
		
		// k stays -1 only when fewer than five cards were given.
		if (k == -1){ return 0; }
 
		while (i < 5)
		{
			po_player[playerID].bestHandCardsValue[i] = handValues[i];		
			po_player[playerID].bestHandCardsColor[i] = handColors[i];		
			i++;
		}
		
		po_player[playerID].bestHand = 5;
		po_player[playerID].bestHandCardCount = 5;
				
		SetHighCardArray(po_player[playerID].bestHandCardCount, playerID);
		// Stores the value of card j, where the found flush starts.
		po_player[playerID].handResults[5][1] = k;

		return 1;
	}

	
	
	
	/* --------------------------------------------------------------------------------
	 *  									HELPER: CHECK'S CARD PAIR(s)
	 *  		Four of a kind
	 * -------------------------------------------------------------------------------- */		
	public final int CheckFourOfAKind(int numCards, int playerID){
		  
		int j;
		int i = 0;
		int k = -1;
		int h = 0;
				
		int[] handValues = new int[4];
		int[] handColors = new int[4];
		
		// Checks only four consecutive entries with equal values, so the four cards must sit next
		// to each other in cardArrayValue.
		if (numCards >= 4)
		{
			i = 0;
		  	
			while (i < numCards)
			{
				int m = 1;
				if (k == -1)
				{
					k = cardArrayValue[i];
					h = i;
				} else if (k == -1) {}
		    		    	
				// Returns 0 once fewer than four cards remain from h.
				if (numCards < 4 + h) 
				{
					return 0; 
				}
		    	    	 
				int n = h;
				while (n < h + 4)
				{
					// A mismatch resets k, so the next pass starts a new run at the next index.
					if (cardArrayValue[n] != k)
					{
						k = -1;
						m = 0;
						break;
					}
		      
					handValues[n - h] = cardArrayValue[n];
					handColors[n - h] = cardArrayColor[n];
		      
					m = 1;	
					n++;
				}

				if (m == 1) { break; }
				i++;
			}
		}
	
		if (k == -1){ return 0; }
			
		j = 0;
		while (j < 4)
		{
			po_player[playerID].bestHandCardsValue[j] = handValues[j];
		  	po_player[playerID].bestHandCardsColor[j] = handColors[j];

		  	j++;
		}

		po_player[playerID].bestHand = 7;
		po_player[playerID].bestHandCardCount = 4;
		  
		SetHighCardArray(po_player[playerID].bestHandCardCount, playerID);
		
		// Stores the value of the four cards.
		po_player[playerID].handResults[7][1] = k;

		return 1;
	}
	
	
	
	
	/* --------------------------------------------------------------------------------
	 *  									HELPER: CHECK'S A FULL HOUSE
	 *  		3 of a kind + pair
	 * -------------------------------------------------------------------------------- */		
	public final int CheckFullHouse(int numCards, int playerID) {
		  
		int j;
		int i = 0;
		int pairIdx = 0;
		int k = -1;
		int h = 0;
		int m = 0;
		int pairFound = 0;
		int pairValue = -1;
		
		int[] handValues = new int[5];
		int[] handColors = new int[5];
		
		// Finds the first three consecutive equal values, then two consecutive equal values of
		// another value. For example, [9,9,9,4,4] gives k=9 and a pair of 4s.
		if (numCards >= 5)
		{
			i = 0;  	
		  	
			// look for the three of a kind
			while (i < numCards)
			{
				if (k == -1)
				{
					k = cardArrayValue[i];
					h = i;
		      	
					// Fewer than three cards remain, so no triple is possible.
					if (numCards < 3 + h) { return 0; }
		  	
					int n = h;	    	 
				
					while (n < h + 3)
					{
						if (cardArrayValue[n] != k)
						{
							k = -1;
							m = 0;
							break;
						}
		      
						handValues[n - h] = cardArrayValue[n];
						handColors[n - h] = cardArrayColor[n];
						m = 1;
							
						n++;
					}
			
					if (m == 1) { break; }
				}
					
				i++;
			}
		}
		  
		if (m == 1)
		{
			// look for a pair of another value
			pairValue = -1;
			pairIdx = 0;
			
			while (pairIdx < numCards)
			{
				// Skips cards equal to the triple value; a pair is only tried at a card of another
				// value.
				if ((pairValue == -1) && (cardArrayValue[pairIdx] != k))
				{
					pairValue = cardArrayValue[pairIdx];
					// A pair cannot start at the last card.
					if (numCards < 2 + pairIdx) { return 0; }
				    	  
					int n = pairIdx;
					pairFound = 0;
					while (n < pairIdx + 2)
					{
						if (cardArrayValue[n] != pairValue)
						{
							pairValue = -1;
							pairFound = 0;
							break;
						}
				      
						// Pair cards fill slots 3 and 4, after the triple.
						handValues[n + 3 - pairIdx] = cardArrayValue[n];
						handColors[n + 3 - pairIdx] = cardArrayColor[n];
						pairFound = 1;
					
						n++;
					}

				    if (pairFound == 1) { break; }
				}else{
					pairValue = -1;
				}
		  	
				pairIdx++;
			}
		}
		else
		{
			pairValue = -1;
		}		  
		if (pairValue == -1) { return 0; }
		  
		j = 0;
		while (j < 5)
		{
			po_player[playerID].bestHandCardsValue[j] = handValues[j];		  
		    po_player[playerID].bestHandCardsColor[j] = handColors[j];		    
			j++;
		}
		  
		po_player[playerID].bestHand = 6;
		po_player[playerID].bestHandCardCount = 5;
		  
		SetHighCardArray(po_player[playerID].bestHandCardCount, playerID);
		// Stores the value of the triple.
		po_player[playerID].handResults[6][1] = k;

		return 1;
	}

	
	/* --------------------------------------------------------------------------------
	 *  									HELPER: CHECK'S THE HIGHER HOLE CARD
	 Method:   int CheckHighCard( int numberOfCards, int playerId )
		Param:    numberOfCards, playerID
	 * -------------------------------------------------------------------------------- */	
	// Orders the two hole cards by value; an ace (value 0) counts as 13.
	// Only a high card of 7 or more counts as a hand.
	public final int CheckHighCard(int numberOfCards, int playerID) { 
		
		int k = 13;
		int i = 2;
		
		// Both hole cards are always counted as high cards, even when 0 is returned.
		po_player[playerID].highCardCount = i;
		
		int m = po_player[playerID].cardValue[0];
		int n = m == 0 ? 13 : m;

		// On equal values isGT is false, so index 1 is listed first.
		boolean isGT = n > ((k = po_player[playerID].cardValue[1]) == 0 ? 13 : k);
		
		if (isGT)
		{
			po_player[playerID].highCardArray[0] = 0;
			po_player[playerID].highCardArray[1] = 1;
		}
		else
		{
			po_player[playerID].highCardArray[0] = 1;
			po_player[playerID].highCardArray[1] = 0;
		}
		
		int highIndex = po_player[playerID].highCardArray[0];
		k = po_player[playerID].cardValue[highIndex];
		m = k == 0 ? 13 : k;
		
		// For example, hole values 0 and 12 put index 0 first, and the ace counts as 13, so it
		// passes; a top card below 7 returns 0 but leaves highCardArray set.
		if (m < 7) { return 0; }
		
		po_player[playerID].bestHandCardsColor[0] = po_player[playerID].cardColor[highIndex];
		po_player[playerID].bestHandCardsValue[0] = m;
		po_player[playerID].bestHand = 0;
		po_player[playerID].bestHandCardCount = 1;
		// Stores the index of the high hole card, not its value.
		po_player[playerID].handResults[0][1] = highIndex;
		
		return 1;
	
	}

	
	/* --------------------------------------------------------------------------------
	 *  									HELPER: CHECK'S CARD PAIR(s)
	 *  		One Pair
	 *  		-------------------------------------------------------------------------------- */	
	public final int CheckOnePair(int numCards, int playerID) {
		  
		int j;
		int i = 0;
		int k;
		int h;
		boolean isPair = false;
		// Tries every pair of positions i < h and takes the first match. The cards need not be
		// sorted; fewer than two cards return 0 and leave the player untouched.
		for (i = 0; i < numCards; i++)
		{
			k = cardArrayValue[i];
		  	
			for (h = i + 1; h < numCards; h++)
			{
		  		isPair = k == cardArrayValue[h];
		  		
			    if ((isPair) && (i != h))
			    {
			    	po_player[playerID].bestHandCardsValue[0] = cardArrayValue[i];
			    	po_player[playerID].bestHandCardsColor[0] = cardArrayColor[i];
			      
			    	po_player[playerID].bestHandCardsValue[1] = cardArrayValue[h];		      
			    	po_player[playerID].bestHandCardsColor[1] = cardArrayColor[h] ;
			      
			    	j = cardArrayValue[i];
			      
			    	po_player[playerID].bestHandCardCount = 2;
		
			    	// The high cards are set before bestHand is written, based on the two pair
			    	// cards already stored.
			    	SetHighCardArray(po_player[playerID].bestHandCardCount, playerID);
			      
			    	po_player[playerID].bestHand = 1;		    	
			    	po_player[playerID].handResults[1][1] = j;
			    	return 1; // it's a pair!
			    }
			}
		}
		
		return 0;
	}
	
}
