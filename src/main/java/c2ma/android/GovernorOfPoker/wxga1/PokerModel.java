/*
 * Holds the card, betting and per-player memory state of a poker hand and derives results from it.
 * Hole cards sit in per-seat value and colour arrays and board cards in five-slot arrays; both are
 * packed into ints when read out and fed to the shared chance calculator, which returns a
 * hand-number vector per player. getWinnersArray ranks those vectors into groups of equal hands,
 * best first, and checkForIrritation compares two such rankings to raise or lower each seat's
 * steamy level. Separately, processToMemory counts each player's actions per betting state, and
 * calculateAverageRaised and getMemoryInfo turn those counts into raise percentages written to
 * inherited fields.
 */
package c2ma.android.GovernorOfPoker.wxga1;

public class PokerModel extends Globals
{   
	/**
	 * Betting states; subtracting STATE_PREFLOP turns them into memory row indices, so the flop is
	 * row 1.
	 */
	private static final int STATE_PREFLOP = 301;
	private static final int STATE_FLOP = 302;
	private static final int STATE_TURN = 303;
	private static final int STATE_RIVER = 304;
	private static final int STATE_END = 305;
	
	/**
	 * Subtracting ACTION_CHECK maps these six actions to indices 0 to 5 in the memory counters.
	 */
	private static final int ACTION_CHECK = 401;
	private static final int ACTION_CALL = 402;
	private static final int ACTION_RAISE = 403;
	private static final int ACTION_FOLD = 404;
	private static final int ACTION_BET = 405;
	private static final int ACTION_ALLIN = 406;
	
	/**
	 * Results of compareTwoHands, read from the second hand's point of view.
	 */
	private static final int COMPARERESULT_SAME = 501;
	private static final int COMPARERESULT_HIGHER = 502;
	private static final int COMPARERESULT_LOWER = 503;
	
	/**
	 * Hole cards indexed by seat number; value and colour are stored apart and only packed
	 * together when read out.
	 */
	public int[] playerCard_0_value = new int[8];	
	public int[] playerCard_0_color = new int[8];
	public int[] playerCard_1_value = new int[8];	
	public int[] playerCard_1_color = new int[8];
	/**
	 * Board cards in dealing order; returnTableCards reads only as many as the current state
	 * reveals.
	 */
	public int[] tableCards_value = new int[5];	
	public int[] tableCards_color = new int[5];
	
	public int amountPlayersAhead;
	public boolean skipping;
	public int filledSeatsCount;
	public int playerAmount;	
	
	public int minimalBet;
	public int highestBet;
	public int highestBetOwner;
	
	public int numFilledSeats;
	public int playersRaised;	
	
	public int userPlayer;
	/**
	 * Holds one of the STATE_ constants; it selects the board cards in returnTableCards and the
	 * memory row in processToMemory.
	 */
	public int stateKind;
	
	public String type;
	
	/**
	 * Action statistics per seat, indexed by seat number.
	 */
	public PlayerMemoryObject[] memory = new PlayerMemoryObject[10];
	
	public boolean debugPlayerTip = false;

	public boolean useFixedCards;
	public ObjRoundObj roundObj;
	
	public PokerModel(int filledSeatsCount) {
		// The chance calculator is shared, so it is only created when no earlier model has made
		// one.
		if(gChanceCalculator == null)
			gChanceCalculator = new ChanceCalculator();
		
		playerAmount = filledSeatsCount;
		debugPlayerTip = false; 
		useFixedCards = true;
		
		roundObj = new ObjRoundObj();
		
		// Opening blinds: big blind 2 and relevant bet 2, so the table total starts at 4.
		roundObj.bigBlindBet = 2;
		roundObj.relevantBet = 2;
		roundObj.totalTableBet = 2 + roundObj.relevantBet;
		roundObj.playerDealing = 0;
		roundObj.playersPlayingAmount = 8;
		
		for(int i=0; i<10; i++) {
      		memory[i] = new PlayerMemoryObject();
      	}
	}

	/**
	 * Linear scan of the first size entries; matches beyond size are ignored.
	 */
	public final boolean ExistsInArray(int arrayObj[],int size,int value)
	{
		boolean existsFlag = false;
		for(int i=0; i<size; i++)
			if(arrayObj[i] == value) {
				existsFlag = true;
				break;
			}
		return existsFlag;	
	}

	/**
	 * Zeroes every counter of memory slot i, including the 6 by 10 per-state action table; the
	 * slot object itself is reused.
	 */
	public final void ResetMemory(int i)
	{
		for(int j=0; j < 10; j++) {
			
			memory[i].playerStateMemory_reRaised[j] = 0;
			memory[i].playerStateMemory_raised[j] = 0;
			
			
			memory[i].totals[j] = 0;
			memory[i].playerStateMemoryAllTotal[j] = 0;
		}
		
		for(int j=0; j < 6; j++) {			
			for(int k=0; k<10; k++) {			
				memory[i].playerStateMemory_total[j][k] = 0;				
			}
		}
	}
	
	public final void calculateAverageRaised(int position,int state)
	{
    	// A count below one is raised to one so the division below cannot be by zero.
    	int totalCallsInState = memory[position].playerStateMemoryAllTotal[state-PokerModel.STATE_PREFLOP]; 
    	if(totalCallsInState < 1) totalCallsInState = 1;
    	
    	int callRaiseTotalInState = memory[position].playerStateMemory_reRaised[state-PokerModel.STATE_PREFLOP] + memory[position].playerStateMemory_raised[state-PokerModel.STATE_PREFLOP];
    	
    	// Integer percentage of raises and re-raises among all actions in the state: 3 raises plus
    	// 1 re-raise out of 8 gives 50. Results go to inherited fields rather than a return value.
    	percTotal_perc = (callRaiseTotalInState * 100) / totalCallsInState;
    	percTotal_total = totalCallsInState;
	}
	
	public final int getCurrentState()
	{
		
		
		return 0;
	}
	
	public final int getFilledSeatsAmount()
	{
		return 8;
	}
	
	public final void checkForIrritation(Vector_Int tableCards, int filledSeats[], int numFilledSeats, int fakeSeats[], int numFakeSeats, WinList WinnersReal, WinList WinnersReal2)
	{		
		// Maps each seat number to its group index in the first ranking, with -1 for unranked
		// seats; seat numbers must stay below 32.
		int winnerArrayPosition[] = new int[32];
		for(int i=0;i<32;++i)
			winnerArrayPosition[i] = -1;
		
		// Groups are numbered from 0 for the best hand, so position 0 means the seat held or
		// shared first place.
		for(int i=0; i<WinnersReal.winner_position_count; ++i) {
			int numWinnersInThisPosition = WinnersReal.winner_array_counts[i];
			for(int j=0; j<numWinnersInThisPosition; ++j) {
				winnerArrayPosition[WinnersReal.winner_array[i][j]] = i;
			}
		}
		
		int winnerArrayPosition2[] = new int[32];
		for(int i=0;i<32;++i)
			winnerArrayPosition2[i] = -1;
		
		for(int i=0; i<WinnersReal2.winner_position_count; ++i) {
			int numWinnersInThisPosition = WinnersReal2.winner_array_counts[i];
			for(int j=0; j<numWinnersInThisPosition; ++j) {
				winnerArrayPosition2[WinnersReal2.winner_array[i][j]] = i;
			}
		}
		
		boolean isAUserWinner[] = new boolean[10];
		for(int i=0;i<10;++i) isAUserWinner[i] = false;
		for(int i=0; i<WinnersReal.winner_array_counts[0]; ++i) {
			isAUserWinner[ WinnersReal.winner_array[0][i] ] = true;
		}		
		
		App.debug("filled seats legnth = "+numFilledSeats);
		
		for(int i=0; i<numFilledSeats; ++i) {
			int position = filledSeats[i];
			
			int realWinnerArrayPosition = winnerArrayPosition[position];
			int fakeWinnerArrayPosition = winnerArrayPosition2[position];
			
			PlayerModel plModel = Globals.gPlayerModel[position];
			
			//if the fake won and we didn't, then add steamy
			if(fakeWinnerArrayPosition == 0 && realWinnerArrayPosition != 0) {
				plModel.addSteamy(false);
			}
			else {
				// Every other filled seat, including one that tops both rankings or neither, has
				// its steamy level reduced.
				plModel.reduceSteamy(true);
			}
		}
	}
	
	/**
	 * Compares the first seven hand numbers in order and decides at the first difference; HIGHER
	 * means hand2 holds the larger number there, and seven equal numbers give SAME.
	 */
	public final int compareTwoHands(int hand1[],int hand2[])
	{
		int lastResult = -1;
		for(int k=0;k<8;++k)
		{
			if(k == 7) {
				break;
			}
			
			if(hand2[k] != hand1[k])
			{
				if(hand2[k] > hand1[k])
					return COMPARERESULT_HIGHER;
				else
					return COMPARERESULT_LOWER;
			}
			else
				lastResult = COMPARERESULT_SAME;
		}
		
		return lastResult;
	}
	
	public final WinList getWinnersArray(int numFilledSeats, int filledSeats[])
	{
		// Board cards depend on stateKind, so the same seats can rank differently before and after
		// the river.
		Vector_Int tableCards = returnTableCards();
		
		WinList gamePlayerHands = new WinList();
		
		int winnerArray[][] = new int[10][];
		int winnerArrayIndex[] = new int[10];
		for(int i=0;i<10;++i) {
			winnerArray[i] = new int[10];
			winnerArrayIndex[i] = 0;
			
			for(int j=0;j<10;++j)
				winnerArray[i][j] = 0;
		}
		
		// Hand numbers are stored by order in filledSeats, not by seat number; player_seats maps a
		// seat back to that order.
		int numt_player_hands[][] = new int[15][];
		int numt_player_hands_realsize[] = new int[15];
		int player_hand_size[] = new int[15];
		
		for(int i=0;i<15;++i) {
			numt_player_hands[i] = new int[15];
			numt_player_hands_realsize[i] = 0;
			player_hand_size[i] = 0;
			
			for(int j=0;j<15;++j)
				numt_player_hands[i][j] = 0;
		}
		
		// Indexed by seat number, so seats must be below 8.
		int player_seats[] = new int[8];
		for(int k=0;k<8;++k) player_seats[k] = 0;
		
		Vector_Int FinalCards[] = new Vector_Int[8];
		
		ObjBestHand bh;
		
		if(numFilledSeats == 0)
			App.debug("NO players...\n");
		
		int cardi = 0;
		for(int i=0; i<numFilledSeats; ++i) {
			
			int real_i = filledSeats[i];
			
			Vector_Int player_cards = returnPlayerCards(real_i);

			Vector_Int machine_seven_cards = new Vector_Int();

			for(int k=0; k<player_cards.size();++k) {
				machine_seven_cards.addElement(player_cards.elementAt(k));
			}
			for(int k=0; k<tableCards.size();++k) {
				machine_seven_cards.addElement(tableCards.elementAt(k));
			}

			// The calculator gets the hole and board cards together plus the hole cards alone and
			// returns the ranking vector compared below.
			bh = gChanceCalculator.getBestHand(machine_seven_cards,player_cards);
			for(int k=0;k<bh.foundHandNumbersCount;++k)
				numt_player_hands[i][k] = bh.foundHandNumbers[k];
			
			numt_player_hands_realsize[i] = bh.foundHandNumbersCount;
			player_hand_size[i] = bh.handCardAmount;

			FinalCards[cardi] = bh.foundHandCards;
			
			player_seats[real_i] = i;
			
			++cardi;
		}

		// Groups hold order indices; the first player seeds the best group and every later player
		// is placed against group representatives.
		winnerArray[0][0] = 0;
		winnerArrayIndex[0] = 1;
		
		// number of ranked groups of equal hands, best group first
		int numRealWinners = 1;
		
		// Each player is compared with the first member of each group from best to worst. An equal
		// hand joins that group; a better hand opens a new group at that position after later
		// groups shift down one; a worse hand moves on, and after the last group opens a new
		// lowest group. Example: order 0 weak, 1 strong, 2 equal to 0 gives groups [1] then [0,
		// 2].
		for(int i=1;i<numFilledSeats;++i) {			
			int player_hand[] = numt_player_hands[i];
			
			int newNumRealWinners = numRealWinners;
			
			for(int j=0; j<numRealWinners; ++j) {
				int temp_winner = winnerArray[j][0];
				
				int temp_hand[] = numt_player_hands[temp_winner];

				int wincomparison = compareTwoHands(temp_hand, player_hand);

				if(wincomparison == COMPARERESULT_SAME) {
					winnerArray[j][winnerArrayIndex[j]] = i;
					winnerArrayIndex[j] += 1;
				}
				else if(wincomparison == COMPARERESULT_LOWER) {
					if(j != numRealWinners-1) {
						continue;
					}

					winnerArray[newNumRealWinners][0] = i;
					winnerArrayIndex[newNumRealWinners] = 1;
					newNumRealWinners = newNumRealWinners +1;
					continue;
				}
				else if(wincomparison == COMPARERESULT_HIGHER) {
					// Copying from slot 9 downwards moves each group before it is overwritten;
					// whatever sat in slot 9 is dropped.
					for(int zotem=9; zotem>j; --zotem) {
						for(int zotem2=0;zotem2<10;zotem2++)
							winnerArray[zotem][zotem2] = winnerArray[zotem-1][zotem2];

						winnerArrayIndex[zotem] = winnerArrayIndex[zotem-1];
					}

					winnerArray[j][0] = i;
					winnerArrayIndex[j] = 1;
					newNumRealWinners = newNumRealWinners +1;
				}

				break;
			}
			
			numRealWinners = newNumRealWinners;
		}
		
		for(int i=0;i<10;++i) {
			
			for(int j=0;j<10;++j)
				gamePlayerHands.winner_array[i][j] = 0;
			
			gamePlayerHands.winner_array_counts[i] = 0;
		}
		
		for(int i=0;i<numRealWinners;++i) {	
			for(int j=0;j<winnerArrayIndex[i];++j) {
				// Order indices become seat numbers here, so the result speaks in seats.
				gamePlayerHands.winner_array[i][j] = filledSeats[winnerArray[i][j]];
				gamePlayerHands.winner_array_counts[i]++;
				
				// After the loop this holds the group count.
				gamePlayerHands.winner_position_count = i + 1;
			}
			
		}
		
		int fs_counts = gamePlayerHands.winner_array_counts[0];
		for(int i=0; i<fs_counts; ++i) {
			
			int temp_player_seat_real = gamePlayerHands.winner_array[0][i];
			
			Vector_Int composition_cards = FinalCards[player_seats[temp_player_seat_real]];
			
			// With a tie for first the difference index is 8; otherwise it is the first position,
			// 0 to 5, where the winner's hand numbers differ from those of the second group's
			// first player.
			int winner_hand_size = fs_counts > 1 ? 8 : getDiffIndexFromTwoHands( numt_player_hands[player_seats[temp_player_seat_real]] ,numt_player_hands[player_seats[gamePlayerHands.winner_array[1][0]]] );
			
			gamePlayerHands.foundHandCards[temp_player_seat_real] = composition_cards;
			gamePlayerHands.foundHandCards_diffNumber[temp_player_seat_real] = winner_hand_size;
		}
		
		// The runner-up's leading hand number is recorded only when its seat number and that
		// number are both above zero.
		int temp_player_seat_real2 = gamePlayerHands.winner_array[1][0];
		if(temp_player_seat_real2 > 0) {
			int the_order = player_seats[temp_player_seat_real2];
			int beatenHand = numt_player_hands[the_order][0];
			if(beatenHand > 0) {
				gamePlayerHands.beatenHand = beatenHand;
			}
		}
		
		return gamePlayerHands;
	}
	
	/**
	 * Packs each hole card as value plus one plus colour times 256: value 12 with colour 2 becomes
	 * 525.
	 */
	public final Vector_Int returnPlayerCards(final int i)
	{
		Vector_Int playerCards = new Vector_Int();
		playerCards.addElement(( playerCard_0_value[i]+1) + (playerCard_0_color[i] << 8) );
		playerCards.addElement(( playerCard_1_value[i]+1) + (playerCard_1_color[i] << 8) );
		return playerCards;
	}
	
	public final Vector_Int returnTableCards()
	{
		Vector_Int tableCardsNow = new Vector_Int();
		int cards_to_consider = 0;
		// Flop, turn and river reveal 3, 4 and 5 board cards; preflop, STATE_END and any other
		// value give none.
		switch(stateKind)
		{
			case STATE_PREFLOP:
			cards_to_consider = 0;
			break;
			
			case STATE_FLOP:
			cards_to_consider = 3;
			break;
			
			case STATE_TURN:
			cards_to_consider = 4;
			break;
				
			case STATE_RIVER:
			cards_to_consider = 5;
			break;
		}
		
		for(int cards_i=0;cards_i<cards_to_consider;++cards_i) {
			tableCardsNow.addElement((tableCards_value[cards_i]+1) + (tableCards_color[cards_i] << 8));
		}			
		
		return tableCardsNow;
	}
	
	
	/**
	 * Returns the first index from 0 to 5 where the vectors differ, or 5 when all six match:
	 * [3,10,...] against [3,8,...] gives 1.
	 */
	public final int getDiffIndexFromTwoHands(int h1[], int h2[])
	{
		int diffIndex = 5;
		
		for(int k=0;k<=5;++k) {
			if(h2[k] != h1[k]) {
				diffIndex = k;
				break;
			}
		}
		
		return diffIndex;
	}
	
	/**
	 * Hands back the ranking only when returnWinners is true and the best group has a member;
	 * every other path returns null, and firstErrorCase only picks the log text.
	 */
	public final WinList getWinnersFromCards(boolean returnWinners, boolean firstErrorCase, int filledSeats[], int amount) 
	{
		WinList Winners;
		
		Winners = getWinnersArray(amount,filledSeats);
		
		if(Winners.winner_array_counts[0] > 0) {
			if(returnWinners == true) {				
				
				return Winners;
				
			}
			else {
				if(firstErrorCase == true) {
					App.debug("ERROR Case. This one shouldnt reach here.\n");
					
				}
				else {
					App.debug("ERROR Case. This one shouldnt reach here too.\n");
					
				}
			}
		}
				
		return null;
	}
	
	/**
	 * Each action is counted four ways: per type, overall, per state and type, and per state. A
	 * raise on the flop adds to totals[2] and playerStateMemory_total[1][2].
	 */
	public final void processToMemory(final int position,int action)
	{
		PlayerMemoryObject mem = memory[position];
		int state = stateKind;
		
		action -= PokerModel.ACTION_CHECK;
		mem.totals[action] += 1;
		mem.total += 1;

		mem.playerStateMemory_total[(state-PokerModel.STATE_PREFLOP)][action] += 1;
		mem.playerStateMemoryAllTotal[(state-PokerModel.STATE_PREFLOP)] += 1;
	}

	/**
	 * Each pass writes the same plModel.timesRaised into both inherited fields, so they end as
	 * that value when filledSeatsCount is above zero and as 0 otherwise.
	 */
	public final void getAmountRaisedInfo(PlayerModel plModel)
	{
		raised_timesRaisedInTurn = 0;
		raised_timesRaised = 0;
		
		final int filledSeatsCount = this.filledSeatsCount;
		
		for(int i=0; i<filledSeatsCount; ++i) {
			
			PlayerAction action = plModel.actions_array[i];
			
			int timesRaised = plModel.timesRaised;
					
			raised_timesRaisedInTurn = timesRaised;
			raised_timesRaised = plModel.timesRaised;
		}
		
	}
	
	public final boolean getMemoryInfo(int aiUserSeat)
	{
		int averagePerception = 0;
		int averagePerceptionCounts = 0;
		int countedPlayers = 0;
		
		int finished_counting = 0;
		
		// Visits the other seats once, starting after aiUserSeat: on reaching playerAmount the
		// index wraps to 0 a single time, and the loop stops back at aiUserSeat. With four players
		// and seat 2 the order is 3, 0, 1.
		for(int i=aiUserSeat+1; i != aiUserSeat;++i) {
			
			if(i >= playerAmount) {
				if(finished_counting != 0)
					break;
				
				i = 0; finished_counting = 1;
				if(i == aiUserSeat)
					break;
			}
			// Seats beyond the player model array or without a model are passed over.
			if(Globals.gPlayerModelCount <= i || Globals.gPlayerModel[i] == null)
				continue;
			
			PlayerModel plModelTemp = Globals.gPlayerModel[i];
			PlayerAction plActionTemp = plModelTemp.actions_array[i];
			
			boolean countThisAction;
			// An all-in player always counts; otherwise the player must have been asked and have
			// bet at least highestBet.
			if(plModelTemp.allIn == true)
				countThisAction = true;
			else {
				if(plActionTemp.asked == true) {
					if(plActionTemp.bet >= highestBet)
						countThisAction = true;
					else
						countThisAction = false;
				}
				else
					countThisAction = false;
			}
			
			
			if(countThisAction == true) {
				// The single-pass loop lets break skip a player with fewer than five recorded
				// actions in this state.
				for(int j=0; j<1; ++j) {
					calculateAverageRaised(i,stateKind);
					
					if(percTotal_total < 5) break;
					averagePerception += percTotal_perc;
					averagePerceptionCounts += percTotal_total;
					++countedPlayers;
				}
			}  
		}
		
		if(countedPlayers != 0) {
			// Both sums are divided by the player count with integer division: 40 percent over 10
			// actions and 60 percent over 6 give an average of 50 and 8 asked.
			averagePerception = averagePerception / countedPlayers;
			averagePerceptionCounts = averagePerceptionCounts / countedPlayers;
		}
		
		// The memoryInfo fields are written, and true returned, only when at least one player
		// counted; otherwise they keep their earlier values.
		if(countedPlayers != 0) {
			memoryInfo_average = averagePerception;
			memoryInfo_averageAsked = averagePerceptionCounts;
			memoryInfo_amount = countedPlayers;
			
			return true;
		}
		
		return false;
	}
	
	
	
}
