/*
 * Holds one poker hand's seating, hole and community cards and per-player action statistics, and
 * ranks the seated players' hands. Cards are kept in separate value and color arrays and packed
 * into integers by returnPlayerCards and returnTableCards. getWinnersArray passes each player's
 * packed cards, plus the table cards for the current stateKind, to the shared chance calculator
 * and sorts the results into tied ranking positions. processToMemory records actions per street,
 * and calculateAverageRaised and getMemoryInfo turn those counters into raise percentages, writing
 * results to inherited fields such as percTotal_perc and memoryInfo_average. checkForIrritation
 * compares an old and a new ranking and calls addSteamy or reduceSteamy on each player model.
 */
package c2ma.android.GovernorOfPoker.wsvga1;

public class PokerModel extends Globals
{

	public ObjRoundObj		roundObj;	
	/**
	 * Hole cards are held per seat in parallel value and color arrays, so seat numbers must stay
	 * below 8.
	 */
	public int[]			playerCard_0_value	= new int[8];
	public int[]			playerCard_0_color	= new int[8];
	public int[]			playerCard_1_value	= new int[8];
	public int[]			playerCard_1_color	= new int[8];
	/**
	 * Community cards are kept in deal order; returnTableCards reads only the first three, four or
	 * five, depending on stateKind.
	 */
	public int[]			tableCards_value	= new int[5];
	public int[]			tableCards_color	= new int[5];
	public int				numFilledSeats;
	public int				filledSeatsCount;
	public int				playerAmount;
	public int				userPlayer;
	public int				amountPlayersAhead;
	public int				playersRaised;
	/**
	 * Action codes start at 401, so action-ACTION_CHECK gives an index from 0 to 5 into the memory
	 * counters.
	 */
	private static final int	ACTION_CHECK		= 401;
	private static final int	ACTION_CALL			= 402;
	private static final int	ACTION_RAISE		= 403;
	private static final int	ACTION_FOLD			= 404;
	private static final int	ACTION_BET			= 405;
	private static final int	ACTION_ALLIN		= 406;
	public boolean			debugPlayerTip;
	public boolean			useFixedCards;
	private static final int	COMPARERESULT_SAME	= 501;
	private static final int	COMPARERESULT_HIGHER = 502;
	private static final int	COMPARERESULT_LOWER	= 503;
	public String			type;
	public PlayerMemoryObject[]	memory= new PlayerMemoryObject[10];
	public int				stateKind;
	/**
	 * Street codes are offset by STATE_PREFLOP to index per-street memory; for example, STATE_TURN
	 * gives index 2.
	 */
	private static final int		STATE_PREFLOP = 301;
	private static final int		STATE_FLOP = 302;
	private static final int		STATE_TURN = 303;
	private static final int		STATE_RIVER = 304;
	private static final int		STATE_END = 305;
	public int				highestBet;
	public int				minimalBet;
	public int				highestBetOwner;
	public boolean			skipping;

	
	public PokerModel(int size)
	{
		// The chance calculator is shared through Globals and created only by the first model, so
		// later models reuse it.
		if ( Globals.gChanceCalculator == null )
		{
			Globals.gChanceCalculator = new ChanceCalculator();
		}
		
	    playerAmount = size;
	    debugPlayerTip = false;
	    useFixedCards = true;
		
		roundObj = new ObjRoundObj();
		
		// These are the starting round values: a big blind of 2 with 4 already on the table, the
		// dealer at seat 0 and 8 players playing.
		roundObj.bigBlindBet = 2;

		roundObj.relevantBet = 2;
		roundObj.totalTableBet = 4;
	    roundObj.playerDealing = 0;
	    roundObj.playersPlayingAmount = 8;

	    // There is one memory slot for each player index from 0 to 9, so every index passed to the
	    // memory methods must stay in that range.
	    for (int i=0; i < 10; i++)
	    {
	    	memory[i] = new PlayerMemoryObject();
	    }
	    
	}
	
	/**
	 * Searches only the first numElems entries and stops at the first match; a numElems of 0
	 * returns false.
	 */
	public final boolean ExistsInArray (int[] theArray, int numElems, int value)
	{
		boolean exists = false;
		for (int i=0; i < numElems; i++)
		{
			if (theArray[i] == value)
			{
				exists = true;
				break;
			}
		}
		return exists;
	}

	public final void ResetMemory(int playerNum)
	{
	    // Clears the per-street raise counters, the per-action totals and the 6-by-10 action
	    // matrix for one player.
	    for (int i=0; i < 10; i++)
	    {
	    	memory[playerNum].playerStateMemory_reRaised[i]=0;
	    	memory[playerNum].playerStateMemory_raised[i]=0;
	    	memory[playerNum].totals[i]=0;
	    	memory[playerNum].playerStateMemoryAllTotal[i]=0;
	    }
	    for (int i=0; i < 6; i++)
	    {
	    	for (int j=0; j < 10; j++)
	    	{
	    		memory[playerNum].playerStateMemory_total[i][j]=0;
	    	}
	    }
	}

	public final void calculateAverageRaised(int playerNum, int state)
	{
		// percentage of raises and re-raises among all recorded actions in this state

		PlayerMemoryObject aMem = memory[playerNum];
		// Both counters are indexed by street, so state must be one of the codes from 301 to 305.
		int total = aMem.playerStateMemoryAllTotal[state-STATE_PREFLOP];
		int raised = aMem.playerStateMemory_reRaised[state-STATE_PREFLOP]
	        + aMem.playerStateMemory_raised[state-STATE_PREFLOP];
		// Clamping total to 1 avoids division by zero, so with no recorded actions the result is 0
		// percent over a total of 1. Example: 3 raises and 1 re-raise out of 8 actions give
		// 4*100/8 = 50, truncated by integer division.
		if ( total < 1 ) { total=1; }
		percTotal_perc = raised*100 / total;
		percTotal_total = total;
	}
	
	public final void processToMemory(int playerNum, int action)
	{
		{
	    	PlayerMemoryObject aMem = memory[playerNum];
	    	// Example: a fold (404) on the flop increments totals[3],
	    	// playerStateMemory_total[1][3] and playerStateMemoryAllTotal[1]. stateKind must
	    	// already be set for the current street.
	    	aMem.totals[action-ACTION_CHECK]++;
	    	aMem.total++;
	    	aMem.playerStateMemory_total[stateKind-STATE_PREFLOP][action-ACTION_CHECK]++;
	    	aMem.playerStateMemoryAllTotal[stateKind-STATE_PREFLOP]++;
	    }
	}

	public final void checkForIrritation(
	    Vector_Int tableCards, int[] seatsWithCardsAssoc, int seatsWithCardsNumber,
		int[] seatsWithCardsAssocOld, int obsoluteCount, WinList winArray,WinList winArrayOld)
	{
		// ranking position of each seat in the new win list (-1 if not listed)
		int[] wonAtArray = new int[32];
		// Seat numbers are used directly as indexes, so they must be below 32.
		for (int i=0; i < 32; i++) { wonAtArray[i] = -1; }
		int wonSize = winArray.winner_position_count;
		// Each ranking position i lists the seats tied there; a seat keeps the position of its
		// last listing.
		for (int i=0; i < wonSize; i++)
		{
		    int size = winArray.winner_array_counts[i];
		    for (int j=0; j < size; j++)
		    {
			int theElement = winArray.winner_array[i][j];
		        wonAtArray[ theElement ] = i;
		    }
		}

		int[] wonAtArrayOld = new int[32]; // do the same for old win array
		for (int i=0; i < 32; i++) { wonAtArrayOld[i] = -1; }
	    wonSize = winArrayOld.winner_position_count;

	    for (int i=0; i < wonSize; i++)
	    {
		int size = winArrayOld.winner_array_counts[i];
		for (int j=0; j < size; j++)
		{
		    int theElement = winArrayOld.winner_array[i][j];
		    wonAtArrayOld[ theElement ] = i;
		}
	    }

	    boolean[] playerIsFolded = new boolean[10];
	    for (int i=0; i < 10; i++)
	    {
	    	playerIsFolded[i] = false;
	    }
	    int i=0;
	    int size = winArray.winner_array_counts[0];
	    for (; i < size; i++)
	    {
	    	int theElement = winArray.winner_array[0][i];
	    	playerIsFolded[ theElement ] = true;
	    }

	    App.debug("filled seats legnth = " + seatsWithCardsNumber);

	    int winAmount = winArrayOld.winner_position_count;
	    for (int x=0; x < seatsWithCardsNumber; x++)
	    {
	    	int pNum = seatsWithCardsAssoc[x];
	    	PlayerModel aModel = gPlayerModel[ pNum ];

	    	int playerIsWinner_oldArr = wonAtArrayOld [pNum];
	    	int playerIsWinner_newArr = wonAtArray [pNum];
	    	// if he's a winner in Old but not New, we have an irritation situ!
	    	if ( playerIsWinner_oldArr == 0 && playerIsWinner_newArr != 0 )
	    	{
	    		// Seats missing from a ranking hold -1, so a seat that drops out of the new
	    		// ranking entirely also counts as having lost the lead.
	    		aModel.addSteamy(false);
	    	}
	    	else
	    	{
	    		// Both inner branches call reduceSteamy(true), so every other seat with cards is
	    		// reduced, whether its position improved or not.
	    		boolean calcOverAllWins = true;
	    		if ( calcOverAllWins )
	    		{
	    			// if he's a winner in New but not Old, we have an IMPROVED situ!
	    			if ( playerIsWinner_newArr == 0 && playerIsWinner_oldArr != 0 )
	    			{
	    				aModel.reduceSteamy(true);
	    			}
	    			else
	    			{
	    				aModel.reduceSteamy(true);
	    			}
	    		}

	    	}

	    }
	}

	/**
	 * Always returns 0 and does not read stateKind.
	 */
	public final int getCurrentState()
	{
		int theCount=0;
		return theCount;
	}

	/**
	 * Returns a fixed 8 rather than reading numFilledSeats or filledSeatsCount.
	 */
	public final int getFilledSeatsAmount()
	{
		return 8;
	}

	public final void getAmountRaisedInfo(PlayerModel aModel)
	{
		// Both outputs end up equal to aModel.timesRaised when filledSeatsCount is positive, and
		// stay 0 when it is zero or negative.
		raised_timesRaisedInTurn = 0;
		raised_timesRaised = 0;
		int playersTotal = filledSeatsCount;
		for (int i=0; i < playersTotal; i++)
		{
			PlayerAction aAction = aModel.actions_array[i];
			raised_timesRaisedInTurn = aModel.timesRaised;
			raised_timesRaised = aModel.timesRaised;
		}
	}

	public final WinList getWinnersFromCards(
			boolean isNew, boolean isMain, int[] seatsWithCards, int seatsWithCardsCount)
	{
		WinList returnObj = null;

		WinList winnersObj=getWinnersArray(
			seatsWithCardsCount,seatsWithCards);
	    
		// Only a request with isNew set returns a result, and only when the ranking has a winner;
		// every other case returns null.
		if ( winnersObj.winner_array_counts[0]>0 )
		{
			if ( isNew )
			{
				returnObj = winnersObj;
			}
			else if ( isMain )
			{
				App.debug("ERROR Case. This one shouldnt reach here.\n");
			}
	    	else
	    	{
	    		App.debug("ERROR Case. This one shouldnt reach here too.\n");
	    	}
		}
		
		return returnObj;
	}

	public final WinList getWinnersArray(int filledSeatsWithCardsCount, int[] seatsWithCardsAssoc)
	{
		// Table cards depend on stateKind, so preflop rankings use the hole cards alone.
		Vector_Int tableCards = returnTableCards();

		WinList winArray =new WinList();
		// ranking positions, each holding the indexes of the tied players
		int[][] winnersPositionArray = new int[10][];
		int[] winnersPositionArrayCounts = new int[10];
		for (int i=0; i < 10; i++)
		{
			winnersPositionArray[i] = new int[10];
			winnersPositionArrayCounts[i] = 0;
			for (int j=0; j < 10; j++)
			{
				winnersPositionArray[i][j] = 0;
			}
		}

		// best hand numbers per player
		int[][] foundAllCardNumbers = new int[15][];
		int[] resCardsAmount = new int[15];
		int[] resFoundHandCardAmount = new int[15];
		for (int i=0; i < 15; i++)
		{
			foundAllCardNumbers[i] = new int[15];
			resCardsAmount[i] = 0;
			resFoundHandCardAmount[i] = 0;
			for (int j=0; j < 15; j++)
			{
				foundAllCardNumbers[i][j] = 0;
			}
		}

		// Maps a seat number to the local index used in the per-player arrays, so seats must be
		// below 8.
		int[] position_playerNums = new int[8];
		for (int i=0; i < 8; i++) { position_playerNums[i] = 0; }
		Vector_Int[] foundHandCards_playerNums = new Vector_Int[8];

		int final_seatedPlayerCount = filledSeatsWithCardsCount;
		if ( final_seatedPlayerCount == 0 )
		{
			App.debug("NO players...\n");
		}
		int theArrayPos_playerNumCounter = 0;

		// countLoop and theArrayPos_playerNumCounter advance together, so both hold the local
		// index of the seat being evaluated.
		for (int countLoop=0; countLoop < final_seatedPlayerCount; countLoop++, theArrayPos_playerNumCounter++)
		{
			int seatNum = seatsWithCardsAssoc[countLoop];
			Vector_Int playerCards = returnPlayerCards(seatNum);
			Vector_Int cards = new Vector_Int();

			for (int i=0; i < playerCards.size(); i++)
			{
				cards.addElement ( playerCards.elementAt (i) );
			}
			for (int i=0; i < tableCards.size(); i++)
			{
				cards.addElement ( tableCards.elementAt (i) );
			}

			// The best-hand numbers copied below are what compareTwoHands compares element by
			// element, with earlier elements deciding first.
			ObjBestHand objFound = gChanceCalculator.getBestHand(cards,playerCards);
			// transfer to our arrays
			int l_countSize = objFound.foundHandNumbersCount;
			for (int tLoop=0; tLoop < l_countSize; tLoop++)
			{
				int newNumCard = objFound.foundHandNumbers[tLoop];
				foundAllCardNumbers[countLoop][tLoop] = newNumCard;

			}
			resCardsAmount[countLoop] = objFound.foundHandNumbersCount;
			resFoundHandCardAmount[countLoop] = objFound.handCardAmount;
			
			foundHandCards_playerNums[theArrayPos_playerNumCounter] = objFound.foundHandCards;
			position_playerNums[seatNum] = countLoop;
	        
		}
		// The ranking starts with local player 0 alone in position 0. Each later player is then
		// compared with the leader of each position, from best to worst.
		winnersPositionArray[0][0]=0;
		winnersPositionArrayCounts[0]=1;
		int winnerPositionSize=1;
		
		// we start at second position
		
		for (int i=1; i<final_seatedPlayerCount; i++)
		{
			int[] thisCardArrayFound = foundAllCardNumbers[i];

			int winPositionSize = winnerPositionSize;
			for (int j=0; j < winnerPositionSize; j++)
			{
				// original winner strength check
				int[] already_thisCardArrayFound = foundAllCardNumbers[ winnersPositionArray[j][0] ];

				// Example: if players 0, 1 and 2 have first numbers 5, 7 and 5, the ranking starts
				// as [[0]]. Player 1 is HIGHER and shifts 0 down to [[1],[0]]. Player 2 is LOWER
				// than 1 and SAME as 0, ending as [[1],[0,2]].
				int comparisonResult = compareTwoHands(already_thisCardArrayFound,thisCardArrayFound);
				if ( comparisonResult == COMPARERESULT_LOWER )
				{
					// A weaker hand opens a new position only after it has lost to every existing
					// leader; otherwise the loop moves on to the next position.
					if ( j == winnerPositionSize-1 )
					{
						winnersPositionArray[winPositionSize][0] = i;
						winnersPositionArrayCounts[winPositionSize] = 1;
						winPositionSize++;
					}
				}
				else if ( comparisonResult == COMPARERESULT_SAME )
				{
					// tied, store at the same position
					winnersPositionArray[j][ winnersPositionArrayCounts[j] ] = i;
					winnersPositionArrayCounts[j]++;
					break;
				}
				else if ( comparisonResult == COMPARERESULT_HIGHER )
				{
					// shift the lower positions down to make room
					for (int o=9; o>j; o--)
					{
						for (int z=0; z < 10; z++)
						{
							winnersPositionArray[o][z] = 
									winnersPositionArray[o-1][z];
						}
						winnersPositionArrayCounts[o] = 
								winnersPositionArrayCounts[o-1];
					}
		        
					// The shift above copies positions j to 8 into j+1 to 9 and drops position 9,
					// so player i can take position j alone.
					winnersPositionArray[j][0] = i;
					winnersPositionArrayCounts[j] = 1;
					winPositionSize++;
					break;
				}
			}
			// winPositionSize is a separate copy, so the inner loop bound stays fixed while a
			// position is appended.
			winnerPositionSize = winPositionSize;
		}

		for (int i=0; i < 10; i++)
		{
			for (int j=0; j < 10; j++)
			{
				// winner_array is cleared so that unused slots read as 0 before seat numbers are
				// copied in.
				winArray.winner_array[i][j] = 0;
			}
			winArray.winner_array_counts[i]=0;
		}
		
		for (int i=0; i < winnerPositionSize; i++)
		{
			for (int pNum=0; pNum < winnersPositionArrayCounts[i]; pNum++)
			{
				int theSeatNum;
				// Local indexes are converted back to seat numbers through seatsWithCardsAssoc.
				theSeatNum = seatsWithCardsAssoc [winnersPositionArray[i][pNum]];
				
				winArray.winner_array[i][pNum] = theSeatNum;
				winArray.winner_array_counts[i]++;
				// After this loop, winner_position_count holds the number of positions.
				winArray.winner_position_count = i + 1;
				
			}
		}
		
		// high card, winning hand etc
		int tempDivider = winArray.winner_array_counts[0];
		for (int i=0; i < tempDivider; i++)
		{
			int pNum = winArray.winner_array[0][i];

			Vector_Int cardPiles = foundHandCards_playerNums[ position_playerNums[pNum] ];

			// if it's a tie, all cards are presented
			int diffIndexT = 8;
			// A tie gives the marker 8. A single winner gets the first best-hand index that
			// differs from the leader of position 1; for example, 1 when the first elements match
			// and the second ones differ.
			if ( tempDivider > 1 )
			{
				diffIndexT=8;
			}
			else
			{
				int[] p1Cards = foundAllCardNumbers[ position_playerNums[pNum] ];
				int bestPNum = winArray.winner_array[1][0];
				int[] p2Cards = foundAllCardNumbers[ position_playerNums[bestPNum] ];
				diffIndexT = getDiffIndexFromTwoHands(p1Cards,p2Cards);
			}

			// Both results are stored by seat number, not by ranking position.
			winArray.foundHandCards[pNum] = cardPiles;
			winArray.foundHandCards_diffNumber[pNum] = diffIndexT;
		}
		
		// beaten hand reference
		int lower = winArray.winner_array[1][0];
		// Because winner_array was zeroed, 0 stands both for an empty position 1 and for seat 0,
		// and neither sets beatenHand.
		if ( lower > 0 )
		{
			int beatenHand = foundAllCardNumbers[ position_playerNums[lower] ][0];
			if ( beatenHand > 0 )
			{
				winArray.beatenHand = beatenHand;
			}
		}
		
		return winArray;
	}

	public final int compareTwoHands(int[] first, int[] second)
	{
		// Only elements 0 to 6 are compared, and the first difference decides; HIGHER means the
		// second hand outranks the first. Example: [8,10,...] against [8,12,...] is HIGHER at
		// index 1.
		int theResult = COMPARERESULT_SAME;
	    for (int i=0; i<8; i++)
	    {
	        if( i == 7 )
	        {
	            // last slot is not compared
	        }
	        else
	        {
	            if ( second[i] != first[i] )
	            {
	                if ( second[i] > first[i])
	                {
	                	theResult = COMPARERESULT_HIGHER;
	                }
	                else
	                {
	                	theResult = COMPARERESULT_LOWER;
	                }
	                break;
	            }
	            else
	            {
	                // tied yet, doesn't need to store...
	            }
	        }
	    }
	    return theResult;
	}
	
	public final int getDiffIndexFromTwoHands(int[] first,int[] second)
	{
	    
	    // Returns the first index from 0 to 5 where the hands differ; 5 is returned both for a
	    // difference at index 5 and for no difference at all.
	    for (int i=0; i<5+1; i++)
	    {
	    	if ( second[i] != first[i] )
	        {
	            return i;
	        }
	    }

	    return 5;
	}

	public final boolean getMemoryInfo(int playerNum)
	{
		int amount=0;
		boolean success = false;
		int total=0, percTotal=0;
		// Visits every other player in seat order after playerNum, wrapping past playerAmount to 0
		// and stopping on reaching playerNum. Example: with playerAmount 4 and playerNum 2 it
		// visits 3, 0 and 1.
		int sub = playerNum+1;
	    boolean wrapAround = false;
	    for (int i=sub; i != playerNum; i++ )
	    {
	        if ( i >= playerAmount && !wrapAround )
	        {
	            wrapAround = true;
	            i=0;
	            if ( i == playerNum ) { break; }
	        }
	        else if ( i >= playerAmount && wrapAround )
	        {
	            break;
	        }
	        int thePlayerNum = i;
	        
			if ( gPlayerModelCount > thePlayerNum && gPlayerModel[thePlayerNum] != null )
			{
		        
				PlayerModel aModel = gPlayerModel[thePlayerNum];

				boolean foundBet=false;
				boolean playerIsAllIn = aModel.allIn;
				int playerBet = 400;
				{
					// Each model's action is read from its own actions_array at its own player
					// index, and only an asked action supplies a bet.
					PlayerAction aAction = aModel.actions_array[thePlayerNum];

					if ( aAction.asked) { foundBet = true; playerBet = aAction.bet; }
				}
		        
				// A player counts if they are all-in or if their asked bet has reached highestBet.
				if ( playerIsAllIn || (foundBet && playerBet >= highestBet))
				{
					{
				            int perc=0;
				            
				            calculateAverageRaised(thePlayerNum,stateKind);
				            perc=percTotal_perc;
				            int tot=percTotal_total;
				            
					    // only players with enough recorded actions count
					    if ( tot >= 5 )
					    {
					    	percTotal += perc;
				                total += tot;
					    	amount++;
					    }
					}
				}
		    
			}
		    
		}

		// Averages use integer division; for example, players at 40 percent of 10 actions and 60
		// percent of 6 give an average of 50, an averageAsked of 8 and an amount of 2. When no
		// player qualifies, the memoryInfo fields keep their earlier values.
		if ( amount != 0 )
		{
			int average = percTotal / amount;
			int averageAsked = total / amount;

			if ( amount != 0 )
			{
				memoryInfo_average = average;
				memoryInfo_averageAsked = averageAsked;
				memoryInfo_amount = amount;
				success = true;
			}
		}
		
		return success;
	}

	// each card is packed as value+1 in the low byte and the color shifted by 8
	public final Vector_Int returnPlayerCards(int playerNum)
	{
		Vector_Int cards = new Vector_Int();
		// Example: value 0 and color 2 pack to 1 + 512 = 513; the +1 keeps every packed card above
		// 0.
		cards.addElement( playerCard_0_value[playerNum] + 1 + (playerCard_0_color[playerNum] << 8) );
		cards.addElement( playerCard_1_value[playerNum] + 1 + (playerCard_1_color[playerNum] << 8) );
		return cards;
	}

	public final Vector_Int returnTableCards()
	{
		Vector_Int cards = new Vector_Int();
		int cardAmount;
		// The flop, turn and river reveal 3, 4 and 5 cards; preflop, STATE_END and any other code
		// give no table cards.
		switch (stateKind)
		{
			case STATE_PREFLOP:
				cardAmount = 0;
				break;
			case STATE_FLOP:
				cardAmount = 3;
				break;
			case STATE_TURN:
				cardAmount = 4;
				break;
			case STATE_RIVER:
				cardAmount = 5;
				break;
			default:
				cardAmount = 0;
				break;
		}
		for (int i=0; i < cardAmount; i++)
		{
			cards.addElement( tableCards_value[i] + 1 + (tableCards_color[i] << 8) );
		}
		return cards;
	}
	
}
