/*
 * Holds one poker hand's state: each seat's two hole cards in parallel value/colour arrays, the
 * table cards, the current street in stateKind, and per-seat action counters in memory.
 * getWinnersArray packs each listed player's hole and table cards into Vector_Ints and asks
 * gChanceCalculator for the best hand. It then sorts the players into ranked levels with
 * compareTwoHands and fills a WinList. checkForIrritation compares two such WinLists and nudges
 * each seat's PlayerModel. stateKind must hold a STATE_ value before returnTableCards or
 * processToMemory is called, because both depend on it.
 */
package c2ma.android.GovernorOfPoker.installer.demo;

public class PokerModel extends Globals{
  
  /**
   * Holds one of the STATE_ constants. It sets how many table cards returnTableCards yields, and
   * processToMemory uses stateKind minus STATE_PREFLOP as an array index.
   */
  public int stateKind;
  public PlayerMemoryObject memory[];

  /**
   * Street codes, used as offsets from 301 into the per-street memory arrays: preflop maps to 0
   * and end maps to 4.
   */
  private final static int 
  STATE_PREFLOP  = 301,
  STATE_FLOP     = 302,
  STATE_TURN     = 303,
  STATE_RIVER    = 304,
  STATE_END      = 305;
  
  /**
   * Action codes, used as offsets from 401: check maps to 0 and all-in maps to 5.
   */
  private final static int 
  ACTION_CHECK = 401,
  ACTION_CALL = 402,
  ACTION_RAISE = 403,
  ACTION_FOLD = 404,
  ACTION_BET = 405,
  ACTION_ALLIN = 406;
  
  /**
   * compareTwoHands returns these values as literals; HIGHER means the second argument beats the
   * first.
   */
  private final static int
  COMPARERESULT_SAME = 501,
  COMPARERESULT_HIGHER = 502,
  COMPARERESULT_LOWER = 503;
  
  
  public int userPlayer;
  
  public int playerAmount, playersRaised, numFilledSeats;
        
  public int
  highestBet,
  minimalBet,
  highestBetOwner;

  public String type;

  public int
  amountPlayersAhead;
  /**
   * Indexed by seat, from 0 to 7, and read only through returnPlayerCards and returnTableCards.
   */
  public int[]
  playerCard_0_value = new int[8],
  playerCard_0_color = new int[8],
  playerCard_1_value = new int[8],
  playerCard_1_color = new int[8],
  tableCards_value = new int[5],
  tableCards_color = new int[5];

  public int  filledSeatsCount;
  public boolean skipping;
  public boolean debugPlayerTip;
  public boolean useFixedCards;

  public ObjRoundObj roundObj;
 
  


  public PokerModel(int playerAmount_){
    memory = new PlayerMemoryObject[10];
    // gChanceCalculator is shared; it is only created when none exists yet.
    if(gChanceCalculator==null)
      gChanceCalculator = new ChanceCalculator();
    
    playerAmount=playerAmount_;
    debugPlayerTip=false;
    useFixedCards=true;

    roundObj = new ObjRoundObj(); 
    
    roundObj.bigBlindBet=2;
    roundObj.relevantBet=2;
    // With both blinds at 2, the table starts at 4.
    roundObj.totalTableBet=roundObj.relevantBet + roundObj.bigBlindBet; 
    roundObj.playerDealing=0;
    roundObj.playersPlayingAmount=8;

    for(int i=0;i<10;i++)
      memory[i]=new PlayerMemoryObject();
  }


  /**
   * Linear search over the first count_ entries only, so a count_ of 0 always gives false.
   */
  public final boolean ExistsInArray(int[] arr_, int count_, int thisInt_){
    for(int i=0;i<count_;i++)
      if(arr_[i] == thisInt_)
        return true;
    return false;
  }

  /**
   * Gives the first index from 0 to 5 where the hands differ. For {8,12,...} against {8,10,...} it
   * gives 1, and it falls back to 5 when none of the six entries differ.
   */
  public final int getDiffIndexFromTwoHands(int[] firstHand_, int[] secondHand_){
    for(int i=0;i<=5;i++)
      if(secondHand_[i] != firstHand_[i]) return i;
    return 5;
  }
  
  /**
   * For each filled seat, looks up its level in two WinLists. A seat that is top in the second
   * list but not top in the first gets addSteamy(false); every other seat gets reduceSteamy(true).
   */
  public final void checkForIrritation(Vector_Int tableCards, int[] filledSeats_array, int filledSeats_length,
                                  int[] playingSeats_array, int playingSeats_length, WinList winners_array1, WinList winners_array2)
  {
	  int player;
	  int rank;
	  PlayerModel playerModel;
	  int l2;
	  int otherRank;
	  WinList winnerArray;
	  // Sized 32 so that any seat number below 32 can index the lookup tables.
	  int filledSeats_length_ = 32;
	  int[] whoWon = new int[filledSeats_length_];
	  for( int i1 = 0; i1 < filledSeats_length_; i1++ )
	  {
		  // -1 marks a seat that is absent from the list.
		  whoWon[i1] = -1;
	  }
	  
	  winnerArray = winners_array1;
	  l2 = winnerArray.winner_position_count;
	  
	  for( int i1 = 0; i1 < l2; i1++ )
	  {
		  int l5 = winnerArray.winner_array_counts[i1];
		  for( int j7 = 0; j7 < l5; j7++ )
		  {
			  // Maps seat to level index, so a top winner gets 0.
			  whoWon[winnerArray.winner_array[i1][j7]] = i1;
		  }
	  }
	  
	  int[] whoWon2 = new int[filledSeats_length_];
	  for( int i1 = 0; i1 < filledSeats_length_; i1++ )
	  {
		  whoWon2[i1] = -1;
	  }
	  
	  winnerArray = winners_array2;
	  l2 = winnerArray.winner_position_count;
	  
	  for( int i1 = 0; i1 < l2; i1++ )
	  {
		  int l5 = winnerArray.winner_array_counts[i1];
		  for( int j7 = 0; j7 < l5; j7++ )
		  {
			  whoWon2[winnerArray.winner_array[i1][j7]] = i1;
		  }
	  }
	  
	  
	  boolean[] showdowndone = new boolean[10];
	    for( int i1 = 0; i1 < 10; i1++ )
	    {
	      showdowndone[i1] = false;
	    }
	    
	    for( int i1 = 0; i1 < winners_array1.winner_array_counts[0]; i1++ )
	    {
	    	showdowndone[winners_array1.winner_array[0][i1]] = true;
	    }

	  App.debug("filled seats legnth = "+filledSeats_length );
	  l2 = winnerArray.winner_position_count;
	  for( int k = 0; k < filledSeats_length; k++ )
	  {
		  player = filledSeats_array[k];
		  rank = whoWon[player];
		  otherRank = whoWon2[player];
		  playerModel = gPlayerModel[player];
		  // A seat missing from the first list has rank -1, so it still counts as a new top winner
		  // if it leads the second list.
		  if( otherRank == 0 && rank != 0 )
		  {
			  playerModel.addSteamy(false);
		  }
		  else
		  {
			  playerModel.reduceSteamy(true);
		  }
	  }
  }
  /**
   * Returns the ranked list only when bool_one is set and level 0 is non-empty; every other path
   * logs and returns null.
   */
  public final WinList getWinnersFromCards(boolean bool_one,boolean bool_two, int[] playingSeats_array, int playingSeats_length )  {
      WinList winnerArray = getWinnersArray(playingSeats_length, playingSeats_array);
      if(winnerArray.winner_array_counts[0]>0)
      {
          if(bool_one) {
              return winnerArray;
          } else
              if(bool_two)
                  App.debug("ERROR Case. This one shouldnt reach here.\n");
              else
                  App.debug("ERROR Case. This one shouldnt reach here too.\n");
          }
          return null;
      }


  	/**
  	 * Each level in winners_array_seats stores positions in players_array, not seat numbers, and
  	 * level 0 holds the best hand. The positions are turned into seats only when the WinList is
  	 * filled.
  	 */
  	public final WinList getWinnersArray(int amountOfPlayers, int[] players_array)
      {
        	
          int[] filledSeats_array = players_array;
          int filledSeats_length = amountOfPlayers;
          
          Vector_Int tableCards = returnTableCards();
          
          
          WinList winnerArray = new WinList();

          
          int[][] winners_array_seats = new int[10][10];
          int[] winners_array_seats_counts = new int[10];
          for(int i2=0;i2<10;i2++){
            winners_array_seats[i2] = new int[10];
            winners_array_seats_counts[i2]=0;
            for(int j2=0;j2<10;j2++)
              winners_array_seats[i2][j2]=0;
          }

    //Seat -------- NumberVector ---- NumberVectorCount  => winner
    
          int[][] winning_hand_array = new int[15][15];
          int[] winning_hand_array_col = new int[15];
          int[] winning_hand_array_amountcards = new int[15];    
          for(int i2=0;i2<15;i2++){
          	winning_hand_array[i2] = new int[15];
          	winning_hand_array_col[i2]=0;
          	winning_hand_array_amountcards[i2]=0;

          	for(int j2=0;j2<15;j2++){
              winning_hand_array[i2][j2]=0;
          	}		
          }
          
          
          // Maps seat to position in players_array, so seat numbers must stay below 8.
          int[] playerToLoop_array_hand = new int[8];
          for(int i2=0;i2<8;i2++){
          	playerToLoop_array_hand[i2]=0;
          }	
          
          Vector_Int[] foundHandCards = new Vector_Int[8];
          
          int hand_array_inc = 0;
          
          
          if(filledSeats_length==0)
          	{
          		App.debug("NO players...\n");
          	}
          	
        //loop through all players and put info into related objects
          for(int i4=0;i4 < filledSeats_length;i4++,hand_array_inc++)
          {
            int playerToLoop = filledSeats_array[i4];
            // Hole cards come first, then the table cards for the current street; on the river
            // that makes seven cards.
            Vector_Int playerCards = returnPlayerCards(playerToLoop);

            Vector_Int cards = new Vector_Int();
            for(int j5=0;j5 < playerCards.size();j5++)
            	cards.addElement(playerCards.elementAt(j5));
            
            for(int k5=0;k5 < tableCards.size();k5++)
            	cards.addElement(tableCards.elementAt(k5));
            
            // foundHandNumbers is the sequence compareTwoHands ranks lexicographically;
            // foundHandCards is kept to report the winner's cards.
            ObjBestHand objBestHand = gChanceCalculator.getBestHand(cards, playerCards);
            
            for(int j5=0;j5 < objBestHand.foundHandNumbersCount;j5++){
              winning_hand_array[i4][j5] = objBestHand.foundHandNumbers[j5];
            }
            
            winning_hand_array_col[i4] = objBestHand.foundHandNumbersCount;
            winning_hand_array_amountcards[i4] = objBestHand.handCardAmount;
                        
            foundHandCards[hand_array_inc] = objBestHand.foundHandCards;
            
            playerToLoop_array_hand[playerToLoop] = i4;
            
          }

          int numberlevel = 0;
          
          //start with player one in level one
          winners_array_seats[numberlevel][0] = 0;
          winners_array_seats_counts[numberlevel] = 1;
          
          
          numberlevel=1;


          for(int player_inc=1;player_inc<filledSeats_length;player_inc++)
          {
            int[] cards_array = winning_hand_array[player_inc];
            // The new level count is tracked apart from numberlevel, so the scan below still runs
            // over the levels that existed before this player.
            int beforenumberlevel=numberlevel;
  
            // Compares the player with the first member of each level, from best to worst.
            // Example: hands {3,..}, {5,..}, {3,..} at positions 0, 1, 2. Position 1 beats level 0
            // and takes its place, giving [1],[0]. Position 2 loses to [1] and ties [0], giving
            // [1],[0,2].
            for(int i5=0;i5<numberlevel;i5++)
            {
              int currentIterSeat = winners_array_seats[i5][0];

            
            	int k1 = compareTwoHands(winning_hand_array[currentIterSeat],cards_array);
            	
                if(k1==COMPARERESULT_LOWER)
                {
                	//lower => if this was the last level, open a new level below it
                	if(i5==(numberlevel-1))
                      {
                      	winners_array_seats[beforenumberlevel][0] = player_inc;
                      	winners_array_seats_counts[beforenumberlevel] = 1;
                    	beforenumberlevel++;
                      }
                }else if(k1==COMPARERESULT_SAME)
                {
                	winners_array_seats[i5][winners_array_seats_counts[i5]] = player_inc;
                	winners_array_seats_counts[i5]++;
                	
                	break;		
                }else if(k1==COMPARERESULT_HIGHER)
                {
                	
                	// Pushes levels i5 to 8 down one slot, dropping whatever was in level 9, so
                	// the stronger hand can take level i5 alone.
                	for(int j7=9;j7>i5;j7--){
                      for(int l7=0;l7<10;l7++)
                      {
                        winners_array_seats[j7][l7] = winners_array_seats[j7-1][l7];
                      }
                      winners_array_seats_counts[j7] = winners_array_seats_counts[j7-1];
                    }
                	
                	winners_array_seats[i5][0] = player_inc;
                    winners_array_seats_counts[i5]=1;
                    beforenumberlevel++;
                	
                	break;
                }
              
            }
  
            numberlevel=beforenumberlevel;
          }
          
          
          
          for(int i5=0;i5<10;i5++) {
            for (int i6 = 0; i6 < 10; i6++)
              winnerArray.winner_array[i5][i6] = 0;
            winnerArray.winner_array_counts[i5] = 0;
          }
          
          for(int i5=0;i5<numberlevel;i5++){
            for(int j5=0;j5<winners_array_seats_counts[i5];j5++){
              // Turns the stored position back into the actual seat number.
              winnerArray.winner_array[i5][j5] = filledSeats_array[winners_array_seats[i5][j5]];
              winnerArray.winner_array_counts[i5] ++;
              // Ends as the number of filled levels; for three levels it is 3.
              winnerArray.winner_position_count=i5+1;
              
            }
          }
          
          
        //Now we need -> if more than one winner, give him FULL vector. otherwise gimme 
        // the key cards which made the diff for the winner

          for(int i5 = 0; i5 < winnerArray.winner_array_counts[0]; i5++)
          {
             int highestSeat = winnerArray.winner_array[0][i5];

             Vector_Int previousStuff = foundHandCards[playerToLoop_array_hand[highestSeat]];

             int del = 0;
             // A tie at the top gets 8; a sole winner gets the index where its hand first departs
             // from the head of level 1.
             if(winnerArray.winner_array_counts[0] > 1)
             	del = 8;
             else
             {
             		int whichCard = winnerArray.winner_array[1][0];

   	             	del = getDiffIndexFromTwoHands(winning_hand_array[playerToLoop_array_hand[highestSeat]], winning_hand_array[playerToLoop_array_hand[whichCard]]);
            }

    //Full Cards
             winnerArray.foundHandCards[highestSeat] = previousStuff;
             winnerArray.foundHandCards_diffNumber[highestSeat]=del;           	
          }          
          
          
         
          int runnersUpSeat = winnerArray.winner_array[1][0];
          // beatenHand is set only when the runner-up's seat number is above 0 and its first hand
          // number is positive.
          if( runnersUpSeat > 0)
          {        	  
	          int f2 = winning_hand_array[playerToLoop_array_hand[runnersUpSeat]][0];
	
	          if(f2 > 0)
	          {
	            winnerArray.beatenHand = f2;
	          }
          }
          
          
      return winnerArray;
      }


  /**
   * Lexicographic comparison over indices 0 to 6, because the loop stops at 7. Example: {7,10,..}
   * against {7,12,..} differs at index 1, and 12 > 10 gives 502.
   */
  public final int compareTwoHands( int[] arr1, int[] arr2){
    int j = 501;
    for(int i=0;i<8&&i!=7;i++)
    {
      if(arr2[i] != arr1[i])
      {
        if(arr2[i] > arr1[i]){
          j = 502;//higher
        }else{
          j = 503;//lower
        }
        break;
      }
    }
    return j;
  }

  /**
   * Averages raise statistics over the other seats still in the hand. Returns true with the
   * memoryInfo_ fields set when at least one seat qualifies.
   */
  public final boolean getMemoryInfo(int seat_)
  {
    int enemyAverageAmount_ = 0,avg=0,avgAsked=0,count=0;
    
    //walk the seats after seat_, wrapping around once
    for(int loop = seat_+1; ; loop++){
      if(loop>=(playerAmount)){
        if(enemyAverageAmount_!=0)
          break;
        else
        {
          loop=0;
          enemyAverageAmount_=1;
        }
      }
      
      if(loop == (seat_))
        break;
      
      
      if(gPlayerModelCount>loop&&gPlayerModel[loop]!=null){
        PlayerModel tmp_ = gPlayerModel[loop];
        PlayerAction playerAction =tmp_.actions_array[loop];
        boolean boolme = false;
        
        // Only seats that are all-in, or were asked and have matched the highest bet, are counted.
        if(tmp_.allIn)
          boolme=true;
        else if(playerAction.asked)
        {
          if(playerAction.bet >= highestBet)
            boolme=true;
        }
        
        if(!boolme)
          continue;
        
        calculateAverageRaised(loop, stateKind);
        // Seats with fewer than 5 recorded actions on this street are ignored as too little data.
        if(percTotal_total < 5) continue;
        
        avg += percTotal_perc;
        avgAsked += percTotal_total;
        count++;
      }
    }
    
    if(count!=0){
      
      // Integer division, so averages round down.
      avg/=count;
      avgAsked/=count;
      
      if(count !=0 ){
        memoryInfo_average = avg;
        memoryInfo_averageAsked = avgAsked;
        memoryInfo_amount = count;
        return true;
      }
    }
    return false;
  }
  
  public final void processToMemory(int seat_,int action_)
  {
	  PlayerMemoryObject playerMemoryObject = memory[seat_];
	  // action_ must lie between 401 and 406 and stateKind between 301 and 305. Example: a raise
	  // (403) on the flop (302) increments playerStateMemory_total[1][2].
	  playerMemoryObject.totals[action_ - ACTION_CHECK]++;
	  playerMemoryObject.total++;
	  playerMemoryObject.playerStateMemory_total[stateKind - STATE_PREFLOP][action_ - ACTION_CHECK]++;
	  playerMemoryObject.playerStateMemoryAllTotal[stateKind - STATE_PREFLOP]++;
  }



  /**
   * Writes into percTotal_perc the share of this street's actions that were raises or re-raises,
   * and the action count into percTotal_total. Example: 3 raises plus 1 re-raise out of 8 actions
   * gives 400/8 = 50.
   */
  public final void calculateAverageRaised( int seat_, int state_)
  {
	  PlayerMemoryObject playerMemoryObject = memory[seat_];
	  int j = playerMemoryObject.playerStateMemoryAllTotal[state_ - STATE_PREFLOP];
	  int i1 = playerMemoryObject.playerStateMemory_reRaised[state_ - STATE_PREFLOP];
	  int derRaised = playerMemoryObject.playerStateMemory_raised[state_ - STATE_PREFLOP] + i1;
	  if(j < 1 )
		  j = 1;
	  percTotal_perc = (derRaised * 100) / j;
	  percTotal_total = j;
  }
  
  /**
   * Zeroes one seat's counters: the first 10 entries of each per-slot array and a 6×10 block of
   * the per-street table.
   */
  public final void ResetMemory(int seat_)
  {
    int i, j;

    for(i=0;i<10;i++)
    {
    	memory[seat_].playerStateMemory_reRaised[i] = 0;
    	memory[seat_].playerStateMemory_raised[i] = 0;
    	memory[seat_].totals[i] = 0;
    	memory[seat_].playerStateMemoryAllTotal[i] = 0;
    }
    
    for(i=0;i<6;i++){
      for(j=0;j<10;j++)
      {
    	  memory[seat_].playerStateMemory_total[i][j] = 0;
      }
    }
  }
  

  public final int getFilledSeatsAmount()
    {
       // A constant that does not depend on the seats actually filled.
       return 8;
    }

    /**
     * When filledSeatsCount is above 0, both outputs end up equal to playerModel.timesRaised;
     * otherwise both stay 0.
     */
    public final void getAmountRaisedInfo(PlayerModel playerModel )
    {
    	
    	raised_timesRaisedInTurn = 0;
    	raised_timesRaised = 0;
    	int d = filledSeatsCount;
    	
        for(int i = 0; i < d; i++)
        {
        	PlayerAction playeraction = playerModel.actions_array[i];
            
        	raised_timesRaisedInTurn = playerModel.timesRaised;
        	raised_timesRaised = playerModel.timesRaised;
        }
    }

  //cards are encoded as (value + 1) + (color << 8)
  public final Vector_Int returnPlayerCards(int playerNum_){
    Vector_Int handCards = new Vector_Int();
    // Example: value 12 with colour 3 encodes as 13 + 768 = 781.
    handCards.addElement(playerCard_0_value[playerNum_] + 1 + (playerCard_0_color[playerNum_] << 8));
    handCards.addElement(playerCard_1_value[playerNum_] + 1 + (playerCard_1_color[playerNum_] << 8));
    return handCards;
  }
  
  public final Vector_Int returnTableCards(){
    Vector_Int tableCards = new Vector_Int();
    int l = 0;
    
    // Preflop, STATE_END and any unlisted value give no table cards, so hands compared at those
    // points use hole cards only.
    switch(stateKind)
    {
        case STATE_FLOP:
            l = 3;
            break;
        case STATE_TURN:
            l = 4;
            break;
        case STATE_RIVER:
            l = 5;
            break;
        case STATE_PREFLOP:
        default:
            l = 0;
            break;
    }
    for(int i = 0; i < l; i++)
    {
        tableCards.addElement(tableCards_value[i] + 1 + (tableCards_color[i] << 8));
    }
    return tableCards;
  }

    public final int getCurrentState()
    {
	   // Always returns 0, independent of stateKind.
	   return 0;
    }

}
