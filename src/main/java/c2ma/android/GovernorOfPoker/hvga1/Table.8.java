package c2ma.android.GovernorOfPoker.hvga1;

public class Table extends Globals {

	private int[] tieWinningPlayers ;
	private boolean noBettingPlayers ;
	private int bettingPlayers ;
	private int roundTotalPot ;
	private int roundBetMoney ;
	private int currentBettingAmount ;
	private int bettingEndPlayer ;
	private int[] choiceButtons ;
	
	private int raiseAmount;
	private int tempRaiseAmount;

	private boolean hasPlayerBet;
	private int currentPlayer ;
	private int currentAction ;
	private boolean betRaised ;
	private int userBettingAmount ;

	private int numExtraPlayers;
	private int[] extraPlayers_Table;
	private int[] extraPlayers_Chips;
	
	private int[] housesBet;
	private int[][] houseBetValues;
	private int houseBetCount;
	private boolean[] houseSelected;
	private int[] houseOwners;
	private int houseBettingAmount;
	private int houseBetTotal;


	private int bigBlindAmount;


	private int raiseLevel;

	private boolean skipRound;

	private int userPlayer;
	
	private int town;
	private boolean handJustFolded;
	
	private boolean raiseBarInactive;

	private int defaultRaiseAmount;
	
	private int[] splitAmounts;
	private int[] splitPlayerCount;
	private int[][] splitPotPlayerArray;
	private int mainSplitCount;
	
	private int[] rankingArray;
	
	
	public final void MakeDecision( int player )
	{ 
		// player to make decision = current player
		// PlayerModel childs should use only this method for decisions
		// (game will ask current player to make decision via this method)
        
        PlayerModel pl = gPlayerModel[player];
        // Calculate action
        
        int decideAmount;
        int callAmount; 
        
        // Once someone has bet, the AI weighs only the amount it still owes; before that it judges
        // against one big blind and has nothing to call.
        if( hasPlayerBet ){       	
        	callAmount = currentBettingAmount - po_player[player].lastBetAmount;
        	decideAmount = callAmount;
        }
        else{
        	// nothing to call yet, AI decides against the big blind
        	decideAmount = bigBlindAmount;
        	callAmount = 0;
        }
        
        
        pl.decide(decideAmount);
        currentAction = decide_action;
        
        // convert AI decisions (401 check, 402 call, 403 bet, 404 fold)
        
        if( decide_action == 401 )
        {       	
        	// A check is not allowed while chips are owed, so it becomes a call.
        	if( hasPlayerBet && callAmount > 0)
        	{
        		decide_action = 402; // call when cant check
        	}
        }
        
		if( decide_action == 404 )
        {
			int temp_highCardValue = po_player[player].cardValue[po_player[player].highCardArray[0]];
			// A card value of 0 is treated as the top value 13, so it counts as a high card in the
			// fold override below.
			if( temp_highCardValue == 0 ){
				temp_highCardValue = 13;
			}
			
        	// Folding with nothing to pay is turned into a free check.
        	if( decideAmount == 0 ){
        		decide_action = 401; // check when cant fold for free
        	}else{
        		// With only the blind posted and no bet yet, a fold becomes a check.
        		if( currentBettingAmount == bigBlindAmount && !hasPlayerBet ){
        			decide_action = 401;
        		} else {
        			// dealing with some randomness here
		        	// cases to call when fold was suggested
        			if( decideAmount <= bigBlindAmount*20 && temp_highCardValue > 9 ){       
        				if( (App.getRandom() % 2) == 0 ){
        					decide_action = 402;
        				}
        			}else{
	        			if (po_player[player].bestHand > 1)
	        			{
			        		decide_action = 402;
		        			if( po_player[player].irritationLevel == 2 ){
		        				if( (App.getRandom() % 2) == 0 ){
		        					decide_action = 404;
		        				}
		        			}
		        			else if ( po_player[player].irritationLevel == 1 )
		        			{ 
		        				if ( (App.getRandom() % 2) == 0 ){
		        					decide_action = 404;
		        				}
		        			}
		        			
		        			// Hands ranked 4 or higher never reach this random fold.
		        			if( po_player[player].bestHand < 4 ){ // HIGH STRAIGTH AND FLUSH NEVER FOLD
		        				if ((App.getRandom() % 3) == 0 && decideAmount > bigBlindAmount*10)	{
		        					decide_action = 404;
		        				}
		        			}
	        			}
	        			else if (po_player[player].bestHand == 1 && po_player[player].bestHandCardsValue[0] > 5 ){ // if pair contains cards > 5 play normally
	        				if (decideAmount > bigBlindAmount*10)	{
	        					if( (App.getRandom() % 2) == 0 ){ // play a pair only half the time if bet > 10xBB
		        					decide_action = 402;
	        					}
	        				}
	        				else{
	        					decide_action = 402;// play a pair now
	        				}
	        			}
	        			else	
	        			{ 	// low pair or less
			        		
			        		if( (App.getRandom() % 10) == 4 ){ // randomness for calling when shouldnt
			        			decide_action = 402;
			        		}
			        		if ( po_player[player].irritationLevel == 2 )
			        		{ 
			        			if ( (App.getRandom() % 4) != 0 ){
			        				decide_action = 402;
			        			}
			        		}
			        		else if ( po_player[player].irritationLevel == 1 )
			        		{ 
			        			if ( (App.getRandom() % 2) == 0 ){
			        				decide_action = 402;
			        			}
			        		}
			        	}
        			}
        		}
	        }
        }

		currentAction = decide_action;

        if (decide_action == 404)
		{

        	// player is folding
			po_player[currentPlayer].playerRoundState = 151;
			po_player[currentPlayer].handAnimState = 403;
			
			handJustFolded = true;

			po_player[currentPlayer].infoStatus = 273;

		}else

		if (decide_action == 402)
		{

        	// player is calling

			// set player animation state to bet animation
			po_player[currentPlayer].playerRoundState = 150;
			po_player[currentPlayer].handAnimState = 401;
			po_player[currentPlayer].infoStatus = 272;
			
			
			if( gGameType == 551 )
			{		
				
        		// In game type 551 a player whose chips and houses together cannot cover the call
        		// stakes every unbet house and goes all in (406).
        		if( (currentBettingAmount - po_player[currentPlayer].lastBetAmount) >= po_player[player].playerChips +  po_player[player].houseTotalAmount )
        		{
        			for( int i = 0 ; i < townData[town][2] ; i++  )
        			{
        				
        				if( (houseOwners[i] == player) && po_player[player].housesBetArray[i] == false )
        				{
	        		    	 // change status of house select to true
	        				houseSelected[i] = true;
	        		    	 // calculate betting amount of houses by user
	        		     	houseBettingAmount += houseBetValues[player][i]; 
	        		     	// add house to betting house array
	        		     	housesBet[ houseBetCount ] = i;
	        		     	houseBetCount++; // add house to betting array
	        		     	// set user houseBet to true so that it wont be asked from user
	        		     	po_player[player ].isHouseBet = true ;
	        		    	// actual set
	        		    	po_player[player].housesBetArray[ i] = true;
        				
        				}
        			}
        			
        	     	// houseBettingAmount is not reset in this method, so it adds to any amount
        	     	// already collected this round.
        	     	houseBetTotal += houseBettingAmount; // house bet total
					
					po_player[ currentPlayer ].infoStatus = 275;
					po_player[ currentPlayer ].notEnoughChips = true;
					currentAction = 406;
        		}
        		else
        		{
        			// Houses are added one at a time only until chips plus houses cover the call,
        			// so no more property is staked than needed.
        			if( callAmount > po_player[player].playerChips )
        			{
                     	for(int i = 0; i < townData[town][2]; i++)
                     	{
        				
	                    	 if( ( houseOwners[i] == player ) && ( po_player[ player ].housesBetArray[ i ] == false ) )
	                     	{
		        		    	 // change status of house select to true
		        				houseSelected[i] = true;
		        		    	 // calculate betting amount of houses by user
		        		     	houseBettingAmount += houseBetValues[player][i]; 
		        		     	// add house to betting house array
		        		     	housesBet[ houseBetCount ] = i;
		        		     	houseBetCount++; // add house to betting array
		        		     	// set user houseBet to true so that it wont be asked from user
		        		     	po_player[player ].isHouseBet = true ;
		        		    	// actual set
		        		    	po_player[player].housesBetArray[ i] = true;
	
		        		    	// houses cover more than the call, so it becomes a raise
		        		    	if( houseBettingAmount > currentBettingAmount - po_player[currentPlayer].lastBetAmount )
		        		    	{
		        		    		// set user's infoStatus to display bet message in userInfo
		        		    		po_player[ currentPlayer].infoStatus = 274;						
		        		    		// A house bet larger than the call is a raise, so betting now
		        		    		// runs until the player before this one acts again.
		        		    		bettingEndPlayer = GetPreviousBettingPlayer( currentPlayer );
		        		    		if( hasPlayerBet )
		        		    		{
		        		    			raiseAmount = houseBettingAmount - ( currentBettingAmount - po_player[player].lastBetAmount );
		        		    		}
		        		    		else
		        		    		{
		        		    			raiseAmount = houseBettingAmount;
		        		    		}
		        		    		betRaised = true;
		        		    		decide_action = 403;
		        		    		currentAction = decide_action;
		        		    		break;
		        		    	}
		        		    	else if( ( houseBettingAmount + po_player[player].playerChips) >= currentBettingAmount - po_player[currentPlayer].lastBetAmount )
		        		    	{
		        		    		break; // break loop to avoid overbets				
		        		    	}

	                     	}                     	
                     	}
                    	 
                    	 houseBetTotal += houseBettingAmount;
        			}
        			else if( (currentBettingAmount - po_player[currentPlayer].lastBetAmount) == po_player[player].playerChips )
        			{
        				po_player[ currentPlayer ].infoStatus = 275;
						po_player[ currentPlayer ].notEnoughChips = true;
						
						currentAction = 406;
        			}
        		}
				
			}
			else
			{
				if( ( currentBettingAmount - po_player[currentPlayer].lastBetAmount ) >= po_player[ player ].playerChips )
				{
					po_player[ currentPlayer ].infoStatus = 275;
					po_player[ currentPlayer ].notEnoughChips = true;
					
					currentAction = 406;
				}
			}

		} // end of CALL
		
		else if( decide_action == 403 ){
			
        	// player is betting

        	bettingEndPlayer = GetPreviousBettingPlayer( currentPlayer );
        	// do raise =  call rest
        	raiseAmount = decide_addChips - callAmount;
            
        	if ( raiseAmount < bigBlindAmount ) {
        		raiseAmount = bigBlindAmount;
        	}
        	
        	betRaised = true; 
			po_player[currentPlayer].playerRoundState = 150;
			po_player[currentPlayer].handAnimState = 401;
			po_player[currentPlayer].infoStatus = 274;
			
			if( gGameType == 551 )
			{
				
        		// As in the call branch, a raise that needs all chips and houses stakes every
        		// house and becomes all in.
        		if( (raiseAmount + callAmount) >= po_player[player].playerChips +  po_player[player].houseTotalAmount )
        		{
        			for( int i = 0 ; i < townData[town][2] ; i++  )
        			{
        				if( (houseOwners[i] == player) && po_player[player].housesBetArray[i] == false )
        				{
        					// change status of house select to true
	        				houseSelected[i] = true;
	        		    	 // calculate betting amount of houses by user
	        		     	houseBettingAmount += houseBetValues[player][i]; 
	        		     	// add house to betting house array
	        		     	housesBet[ houseBetCount ] = i;
	        		     	houseBetCount++; // add house to betting array
	        		     	// set user houseBet to true so that it wont be asked from user
	        		     	po_player[player ].isHouseBet = true ;
	        		     	// actual set
	        		     	po_player[player].housesBetArray[ i] = true;
        				}
        			}
        			houseBetTotal += houseBettingAmount; // house bet total
        			
        			po_player[ currentPlayer ].infoStatus = 275;
					po_player[ currentPlayer ].notEnoughChips = true;
					
					currentAction = 406;
        		}
        		else
        		{
        			
        			if( (raiseAmount + callAmount) > po_player[player].playerChips )
        			{

                     	for(int i = 0; i < townData[town][2]; i++)
                     	{
        				
	                    	 if( ( houseOwners[i] == player ) && ( po_player[ player ].housesBetArray[ i ] == false ) )
	                     	{
		        		    	 // change status of house select to true
		        				houseSelected[i] = true;
		        		    	 // calculate betting amount of houses by user
		        		     	houseBettingAmount += houseBetValues[player][i]; 
		        		     	// add house to betting house array
		        		     	housesBet[ houseBetCount ] = i;
		        		     	houseBetCount++; // add house to betting array
		        		     	// set user houseBet to true so that it wont be asked from user
		        		     	po_player[player ].isHouseBet = true ;
		        		    	// actual set
		        		    	po_player[player].housesBetArray[ i ] = true;
	
		        		    	// houses cover more than the bet, so the raise grows
		        		    	if( houseBettingAmount > (raiseAmount + callAmount) )
		        		    	{

		        		    		// If the houses go past the planned total, the raise grows to
		        		    		// use the full house value.
		        		    		raiseAmount = houseBettingAmount - callAmount;
		        		    		break;		
		        		    	}
		        		    	else if( ( houseBettingAmount + po_player[player].playerChips ) >= (raiseAmount + callAmount) )
		        		    	{
		        		    		break; // break loop to avoid overbets				
		        		    	}
	                     	}
                     	}
                     	houseBetTotal += houseBettingAmount;
        				
        			}
        			else if( (callAmount + raiseAmount) == po_player[player].playerChips )
        			{
        				po_player[ currentPlayer ].infoStatus = 275;
						po_player[ currentPlayer ].notEnoughChips = true;
						
						currentAction = 406;
        			}
        		}
			}
			else
			{
				if( (callAmount + raiseAmount) >= po_player[player].playerChips )
				{
					po_player[ currentPlayer ].infoStatus = 275;
					po_player[ currentPlayer ].notEnoughChips = true;
					
					currentAction = 406;
				}
			}
			
		}	// end of BET action
		
		else if( decide_action == 401 ){
			
			po_player[currentPlayer].playerRoundState = 150;
			po_player[currentPlayer].handAnimState = 402;
			po_player[currentPlayer].infoStatus = 276;
			
		}	// end of CHECK action
		else{
		
        	// player is something else than fold, check, call or bet
			po_player[currentPlayer].playerRoundState = 150;
			po_player[currentPlayer].handAnimState = 401;
		
		} // end of other actions
        
		// Marks the model as having acted before the decision is stored in the poker model's
		// memory.
		gPlayerModel[ currentPlayer ].asked = true;
		
		gPokerModel.processToMemory( currentPlayer, decide_action );		
	}

	
	public final void OverviewScreen(Vector_ByteArray textArray, Vector_Int stringDrawArray)
	{
		BoxFont dxl = Gfx.hfont[4];

		int num_players = numExtraPlayers;
		
		// Counts busted players as well, so the ranking keeps everyone who started.
		for( int i = 0; i < 8; i++ ){
			if( po_player[ i ].isActivePlayer || po_player[i].isBusted ){
				
				num_players++;
			}
		}
		
		textArray.addElement(dxl.getFromString( num_players +
									 App.dictionary( 297 ) + 
									 ( gTablePlayers + gExtraPlayers ) +
									 App.dictionary( 298 ) ));
		stringDrawArray.addElement( 65536 );
		
		textArray.addElement(dxl.getFromString(""));
		stringDrawArray.addElement( 65536 );

		int k;
		
		// first border text most chips
		if( num_players > 8 ){
			num_players = 8;
		}

		for(int j = 0; j < num_players; j++ ){
			k = rankingArray[ j ];
			// A negative entry ends the ranking early.
			if ( k < 0 ){
				break;
			}
			
			textArray.addElement(dxl.getFromString((j+1) + "."));
			stringDrawArray.addElement( 196608 );
	
			String t1 = "";
			String t3 = "";
			
			if( k < 8 ){
				
				// A negative name index means the user, shown by the stored user name.
				if( po_player[ k ].playerName < 0 ){
					t1 = gUserName;
				}
				else{
					t1 = App.dictionary( po_player[ k ].playerName );
					
				}
				// Chips shown include chips already in the pot but leave out the player's own
				// staked houses.
				t3 =  "" + ( po_player[ k ].playerChips + po_player[ k ].roundBetChips - po_player[ k ].ownHouseBetAmount );
			}
			else{
				
				// players of other tables
				t1 = App.dictionary( k - 8 + 466);
				t3 = "" + extraPlayers_Chips[ k - 8];
				
			}
			
			textArray.addElement(Gfx.hfont[4].getFromString(t1));
			stringDrawArray.addElement(1114112);
			
			textArray.addElement(Gfx.hfont[4].getFromString("$" + t3));
			stringDrawArray.addElement(2162688);
			
			// table number
			textArray.addElement(Gfx.hfont[ 4 ].getFromString( "" + ( k < 8 ? 1 : ( extraPlayers_Table[ k - 8 ] + 1 ) )));
			stringDrawArray.addElement(327680);

		}

		
	}//EndOverviewScreen
	
	
	
	public final void PlayHandAnimation( int player ){
		// check if skip is pressed
		if( skipRound && po_player[player ].handAnimState != 406 ){
			// set hand anim to done
			po_player[ player ].doneAction = true;
		}		
		else{
			po_player[ player ].drawHands = false;
			
			if( po_player[player ].handAnimState == 401 ){
				po_player[ player ].DoBet();
			}

			if( po_player[player ].handAnimState == 403 ){
				po_player[ player ].playerRoundState = 151;
				po_player[ player ].DoFold();
			}

			if( po_player[ player ].handAnimState == 402 ){
				po_player[ player ].DoCheck();
			}
			if( po_player[ player ].handAnimState == 405 ){
				po_player[ player ].playerAnimState = 0;
				po_player[ player ].DoShowCards();
			}
			if( po_player[ player ].handAnimState == 406 ){
				po_player[ player ].DoPlayerWin();
			}
			if( po_player[ player ].handAnimState == 407 ){
				po_player[ player ].DoTap( true );
			}

		}
	} // END OF PLAYHANDANIMATION

	
	public final void SetAllPlayerKeys(){
		
		if( gGameType == 551 ){
			
			// for every player initialize houseAmounts
			
			for(int i = 0; i < 8; i++) // houses amoung
	        {
				po_player[ i ].houseTotalAmount = 0;
				for( int j = 0; j < townData[town][2]; j++ )
	            {
	            	
	                
	            }
				
	        }
			
			// houses set
			int houseValue;

			
			for(int i = 0; i < 8; i++ ) // houses amoung
	        {
				
	            for(int j = 0; j < townData[town][2]; j++)
	            {
	            	
	                // Only the low 12 bits of the house entry hold its value, and a house bets at
	                // 90 percent of it, so a value of 1000 stakes 900.
	                houseValue = townData[ town ][ 27 + j*2 ] & 0xFFF;
	                houseBetValues[ i ][ j ] = 90 * houseValue / 100;
	                
	                // Each owner's houseTotalAmount is the sum of the staked values of their
	                // houses.
	                if( houseOwners[ j ] == i ){
	                	
	                	po_player[i].houseTotalAmount += houseBetValues[ i ][ j ];

		            	for(int k = j; k > 0 ; k-- )
			            {

			            }
	                }
	            }
	            
	        }

	        for( int j = 0; j < townData[town][2]; j++ )
	        {
	        	if( houseOwners[j] == userPlayer )
	        	{

	        	}

	        }
		}
		
	}
	
	public final void SetBettingPlayers(){
		bettingPlayers = 0;
		for( int j = 0; j < 8; j++ ){
			if( po_player[ j ].isActivePlayer ){
				int state = po_player[ j ].playerRoundState;
				// state is not allin, folded, or theres no betting 
				if( state != 151 && state != 154 && state != 153 ){
					bettingPlayers++;
				}
				// noBettingPlayers is only ever cleared here, never set, so it must be reset
				// before this call.
				if( po_player[ j ].isActionPending ){
					noBettingPlayers = false;
				}
			}
		}
	}
	
	public final void SetButtons(){

		choiceButtons[ 0 ] = 190;
		// CHECK BUTTON INDEX
		raiseBarInactive = false;// defaulttina ei ole inactive
		
		// If the user can pay the call and keep chips left, the normal buttons apply; otherwise
		// only all in or check is offered.
		if( (currentBettingAmount - po_player[currentPlayer].lastBetAmount) < po_player[currentPlayer].playerChips  )
		{
			if( currentBettingAmount == bigBlindAmount && !hasPlayerBet ){
				// NO BETTING SITUATION
				choiceButtons[ 1 ] = 195;
				choiceButtons[ 2 ] = 196;
			}
			else
			{
				if( po_player[userPlayer].roundBetChips == roundBetMoney )
				{
					// betting checker
					choiceButtons[ 1 ] = 195;
					choiceButtons[ 2 ] = 193;
				}
				else
				{
					// there has been betting
					choiceButtons[ 1 ] = 192;
					choiceButtons[ 2 ] = 193;
				}
			}
				
				// When a bet of one big blind on top would use up all chips, the raise slot
				// becomes all in and the raise bar is locked.
				if( ( currentBettingAmount >= po_player[ currentPlayer ].playerChips && !hasPlayerBet ) ||
					( (currentBettingAmount - po_player[ currentPlayer ].lastBetAmount + bigBlindAmount) >= po_player[currentPlayer].playerChips && hasPlayerBet ) ){
					
					// LAST BUTTONS: bet all in
						choiceButtons[ 2 ] = 194;
						raiseBarInactive = true;// bet liian suuri
				}
				
		}
		else
		{
			if( !hasPlayerBet ){
				// no betting situation, check or go allin
				choiceButtons[ 1 ] = 195;
				choiceButtons[ 2 ] = 194;
				raiseBarInactive = true;// bet liian suuri
			}else{

				//PLAYER MUST CALL VECTOR GOES ALL IN
				raiseBarInactive = true;
				// A call the user cannot fully pay leaves only all in; -1 marks the second slot as
				// unused.
				choiceButtons[ 1 ] = 194;
				choiceButtons[ 2 ] = -1;
			}
		}

		// setting user betting amount to match stuff
		
		po_player[ userPlayer ].amountToCall = userBettingAmount - po_player[ userPlayer ].lastBetAmount;
		
		// The bet is capped at the user's chips, with no raise room left.
		if( userBettingAmount >= po_player[currentPlayer ].playerChips ){
			
			userBettingAmount = po_player[ userPlayer ].playerChips;
			tempRaiseAmount = 0;
			
		}else{
			
			tempRaiseAmount = bigBlindAmount;

			if( userBettingAmount + tempRaiseAmount > po_player[currentPlayer ].playerChips ){
				tempRaiseAmount = po_player[currentPlayer ].playerChips - userBettingAmount;
			}

			// When the user cannot raise by a big blind, the default raise falls back to one big
			// blind or, if smaller, the user's whole stack.
			if( tempRaiseAmount <= 0 ){

				if( po_player[currentPlayer ].playerChips > bigBlindAmount ){
					tempRaiseAmount = bigBlindAmount;
				}
				else{

					tempRaiseAmount = po_player[currentPlayer ].playerChips;
				}
			}
		}
		
		if( !hasPlayerBet ){
		}
		
		defaultRaiseAmount = tempRaiseAmount;
		raiseLevel = 0;
		
		SetRaiseString();
	}// End of setButtons
	

	
	public final void SetHighCardArray( int slot, int player ){
		
		if(po_player[ player ].cardValue[ 0 ] == 0 ){
		}
		
		if( po_player[ player ].cardValue[ 1 ] == 0 ){
		}
		
	}
	
	public final void SetPotAmounts(){

		mainSplitCount = 0; // main splitnumber to be

		int[][] splitTable = new int[8][];
		
		for (int i = 0; i < splitTable.length; i++)
		     splitTable[i] = new int[8];

		int[] playerCount = new int[8];
		
		// SetWinAmount;
		for( int i = 0; i < 8; i++ ){
			
			SetWinAmount(i);
			// Reset here so counts from an earlier hand do not add to this one.
			splitPlayerCount[ i ] = 0;
			splitAmounts[ i ] = 0;
			playerCount[ i ] = 0;
		}
		
		// set all possible splits / = check totalPot for each player
		for( int i = 0; i < 8; i++ ){
			if( po_player[ i ].isActivePlayer && po_player[ i ].playerRoundState != 151 && po_player[ i ].playerRoundState != 153 ){

				// An all-in player whose capped win differs from the whole pot cannot take it all,
				// so the pot must be split for them.
				if( po_player[ i ].amountToWin != roundTotalPot &&  po_player[i].playerRoundState == 154 ){
					po_player[ i ].needsSplit = true; // if player is all in and yet they didnt pull the whole pot they need a split
					
				}
				
				boolean check = false;
				
				// Scans one slot past the counted levels; that slot was zeroed in the reset loop
				// above, so a zero bet matches it and is not added.
				for( int j = 0; j <= mainSplitCount; j++){
					
					if(splitAmounts[ j ] == po_player[ i ].roundBetChips ){
						check = true;
						break;
						
					}
				}
				
				// Players with nothing to win add no bet level.
				if( !check && po_player[ i ].amountToWin != 0 ){
					
					splitAmounts[ mainSplitCount ] = po_player[ i ].roundBetChips;
					mainSplitCount++;
				}
				
				
			}
		}
		
		// sort splitAmounts in order first -> last
		
		boolean ch = false;
		
		// Bubble sort over the first mainSplitCount entries, repeated until a pass makes no swap,
		// so splitAmounts ends ascending; later loops rely on index 0 being the smallest bet
		// level.
		do{
			ch = false;
			for( int i = 0; i < mainSplitCount - 1; i++ ){
				if( splitAmounts[i] > splitAmounts[i+1] ){
					int j = splitAmounts[i];
					splitAmounts[ i ] = splitAmounts[i+1];
					splitAmounts[i+1] = j;
					ch = true; // changes happened
				}
			}
			
		}while( ch );
		
		// players taking part in each split
		for( int i = 0; i < 8; i++ ){
			
			for( int k = 0; k < mainSplitCount; k++ ){

				// Folded (151) and state-153 players are left out of every split even if they bet
				// enough.
				if( po_player[ i ].roundBetChips >= splitAmounts[ k ] && po_player[ i ].playerRoundState != 151 && po_player[ i ].playerRoundState != 153 ){
					splitPotPlayerArray[ k ][ splitPlayerCount[ k ] ] = i;
					splitPlayerCount[ k ]++;
				}
			}
		}
		
		
		// players whose bet equals each split amount
		for( int i = 0; i < 8; i++ ){
			
			for( int k = 0; k < mainSplitCount; k++ ){

				if( po_player[ i ].roundBetChips == splitAmounts[ k ] ){
					splitTable[ k ][ playerCount[ k ] ] = i;
					playerCount[ k ]++;
				}
			}
		}
		
		// sets correct splitamounts / from last to first, 
		for( int i = mainSplitCount - 1; i >= 0; i-- ){
			// Turns each bet level into the slice of pot it covers: the win amount of a player at
			// this level minus that of a player at the level below. Example: bets 50 and 100 among
			// three players give win amounts 150 and 250, so slices 150 and 100.
			splitAmounts[ i ] = po_player[ splitTable[ i ][ 0 ] ].amountToWin;
			if( i > 0 ){
				// Needs splitTable[i-1][0] filled; every counted level came from a player whose
				// roundBetChips equals it, so each level has at least one entry.
				splitAmounts[ i ] -= po_player[ splitTable[ i - 1 ][ 0 ] ].amountToWin;
			}
			
		}
		
		for( int i = mainSplitCount - 1; i >= 0; i-- ){
			int temp = 0;
			
			temp = po_player[ splitPotPlayerArray[ i ][ 0 ] ].amountToWin; // get highest winAmount_op in splits
			if( mainSplitCount > 1 && i > 0 ){
				temp -= po_player[ splitPotPlayerArray[ i - 1 ][ 0 ] ].amountToWin;
			}
		}		

	} // END OF SETPOTAMOUNTS
		
	

	
public final void SetWinAmount( int player ){
	
	po_player[ player ].amountToWin = 0; // refresh / player
	for( int i = 0; i < 8; i++ ){
		
		// Players with no chips in the round add nothing; inactive seats are skipped even if they
		// still hold roundBetChips.
		if( ( po_player[ i ].isActivePlayer ) && ( po_player[ i ].roundBetChips != 0 ) ){
			
			
			// Each active player adds the smaller of their own bet and this player's bet, so an
			// all-in player can only win what they could match. Example: bets 30, 100, 100 give 90
			// for the 30 player and 230 for the others.
			int temp = po_player[ i ].roundBetChips > po_player[ player ].roundBetChips ? po_player[ player ].roundBetChips : po_player[ i ].roundBetChips; // each player contributes at most this player's own bet
					
				po_player[ player ].amountToWin += temp;
		}
		
	}
	
} // END OF SET AMOUNT_OP
	

public final void Shuffle(int[] ar, int len )
{
	
	// random number
  
  int rnd;
  int temp;
  
  for (int i = 0; i < len; i++) {    	

      // Swaps each slot with any index in the range, including itself; len must not exceed
      // ar.length.
      rnd = App.randomInt( len );       
      temp = ar[i];
      ar[i] = ar[rnd];
      ar[rnd] = temp;
  }
}

public final void SplitChipsEqually( int splitChips1, int winningPlayers1)
{
	// With no winners nothing is paid; returning here also avoids the modulo by zero below.
	if( winningPlayers1 == 0 ){
		return;
	}
	else if( winningPlayers1 == 1 )
	{
		// A single winner gets the whole amount and returns before the remainder step.
		po_player[ tieWinningPlayers[ 0 ] ].amountWonInRound += splitChips1;

		return;

	}
	else{

//tie winning pots

		for( int i = 0; i < winningPlayers1; i++ )
		{
			po_player[ tieWinningPlayers[ i ] ].amountWonInRound += splitChips1 / winningPlayers1;			
		}
	}

	// The remainder of an uneven split goes one chip at a time to the first winners in
	// tieWinningPlayers order. Example: 10 chips over 3 winners gives 3 each, then one extra to
	// the first, so 4, 3, 3.
	if( splitChips1%winningPlayers1 != 0 ){
		for(int i = 0; i < splitChips1%winningPlayers1; i++ ) // how many times extra resides
		{
						po_player[tieWinningPlayers[ (i)%winningPlayers1 ]].amountWonInRound++;
		}
	}
}// end of splitChipsEqually


public final void Unload(){
	gPokerModel = null;
	gChanceCalculator = null;
	
	// Each slot is cleared before the array is dropped, so any other reference to the same array
	// sees empty entries.
	if( gPlayerModel != null ){
		for( int i = 0; i < gPlayerModel.length; i++ ){
			gPlayerModel[ i ] = null;
		}
	}
	gPlayerModel = null;

	if( po_player != null ){
		for( int i = 0; i < po_player.length; i++ ){
			po_player[ i ] = null;
		}
	}
	po_player = null;
	
}

} // END OF CLASS
