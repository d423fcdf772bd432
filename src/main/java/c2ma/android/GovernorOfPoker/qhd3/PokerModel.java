/*
 * Holds one poker table's hand state and the helpers the AI runs on it: pocket and community cards
 * per seat, bets, round defaults and per-seat action memory. Cards are kept as separate value and
 * color arrays, and returnPlayerCards and returnTableCards pack them into Vector_Int codes.
 * getWinnersArray feeds those codes to the shared ChanceCalculator and ranks the seats into tied
 * places, and checkForIrritation compares two such rankings to call addSteamy or reduceSteamy on
 * each player. processToMemory counts actions per betting state, and calculateAverageRaised and
 * getMemoryInfo turn those counts into raise percentages. stateKind must hold a STATE_ constant
 * first, because the card and memory helpers index by its offset from STATE_PREFLOP.
 */
package c2ma.android.GovernorOfPoker.qhd3;

public class PokerModel extends Globals {
	//Constants and predefined variables/////////////////////////////////////////////
	//predefined
	//states
	private static final int STATE_PREFLOP = 301;
	/**
	 * The state values are consecutive, so stateKind - STATE_PREFLOP gives 0 for preflop through 3
	 * for river, and 4 for STATE_END.
	 */
	private static final int STATE_FLOP = 302;
	private static final int STATE_TURN = 303;
	private static final int STATE_RIVER = 304;
	private static final int STATE_END = 305;
	
	//Player actions: check, call, raise, fold, bet, allin
	private static final int ACTION_CHECK = 401;
	/**
	 * The action values are consecutive from 401, so actionTaken - ACTION_CHECK indexes memory
	 * counters 0 to 5.
	 */
	private static final int ACTION_CALL = 402;
	private static final int ACTION_RAISE = 403;
	private static final int ACTION_FOLD = 404;
	private static final int ACTION_BET = 405;
	private static final int ACTION_ALLIN = 406;
	
	/**
	 * Results of compareTwoHands, read from the point of view of its second argument.
	 */
	private static final int COMPARERESULT_SAME = 501;
	private static final int COMPARERESULT_HIGHER = 502;
	private static final int COMPARERESULT_LOWER = 503;
	
	//flags
	//debugging flags
	public boolean debugPlayerTip;
	
	//basic information for the round and players
	public int userPlayer;
	public int playerAmount;
	public int filledSeatsCount;
	public int numFilledSeats;
	public boolean skipping;
	public int minimalBet;
	/**
	 * getMemoryInfo compares each seat's bet against this value to decide whether the seat is
	 * still active.
	 */
	public int highestBet;
	public int highestBetOwner;
	public int amountPlayersAhead;
	/**
	 * One of the STATE_ constants. returnTableCards, processToMemory and getMemoryInfo use it as
	 * an index offset, so it must be set before they are called.
	 */
	public int stateKind;

	
	//other convenience-types
	public ObjRoundObj roundObj;
		
	//Card-types arrays (Poker code purposes)
	//=pocket (database)
	public int[] playerCard_0_value;
	/**
	 * Pocket cards indexed by seat 0 to 7, with values stored zero-based; the return methods add 1
	 * when packing them.
	 */
	public int[] playerCard_0_color;
	public int[] playerCard_1_value;
	public int[] playerCard_1_color;
	
	//=table (database)
	public int[] tableCards_value;
	/**
	 * The five community cards, of which only the first 0, 3, 4 or 5 are read, depending on
	 * stateKind.
	 */
	public int[] tableCards_color;
	
	/**
	 * Ten per-seat action counters, indexed by seat position.
	 */
	public PlayerMemoryObject[] memory;
	
	public String type;
	
	public boolean useFixedCards;
	public int playersRaised;

	public PokerModel(int seatSet) {
		this.playerAmount = seatSet;
		this.debugPlayerTip = false;
		this.useFixedCards = true;
		this.playerCard_0_value = new int[8];
		this.playerCard_0_color = new int[8];
		this.playerCard_1_value = new int[8];
		this.playerCard_1_color = new int[8];
		this.tableCards_value = new int[5];
		this.tableCards_color = new int[5];
		// Memory has ten slots while the card arrays have eight, so card lookups only work for
		// seats 0 to 7.
		this.memory = new PlayerMemoryObject[10];
		
		// The calculator is shared through Globals and created only once, by whichever model is
		// constructed first.
		if ( Globals.gChanceCalculator == null ) {
			Globals.gChanceCalculator = new ChanceCalculator();
		}
		
		// Default round values: a big blind of 2, a starting pot of 4, dealer seat 0 and eight
		// players.
		this.roundObj = new ObjRoundObj();
		this.roundObj.bigBlindBet = 2;
		this.roundObj.relevantBet = 2;
		this.roundObj.totalTableBet = 4;
		this.roundObj.playerDealing = 0;
		this.roundObj.playersPlayingAmount = 8;
		
		for ( int i = 0; i < 10 ; i++ ) {
			this.memory[i] = new PlayerMemoryObject();
		}////////////////////////////////////////
	}
	
	///////////////////////////Begin AI methods/////////////////////////////////
	
	public final boolean ExistsInArray(int[] array, int arrayCount, int checkElement) {
		boolean found = false;
		for ( int i = 0; i < arrayCount; i++ ) {
			if ( array[i] == checkElement ) {
				found = true;
				break;
			}
		}
		
		return found;
	}
	
	/**
	 * Clears all of one seat's per-state counters and the 6 by 10 per-state action table. The
	 * seat's running total field is not touched.
	 */
	public final void ResetMemory(int position) {
		//aux
		for ( int i = 0; i < 10; i++ ) {
			this.memory[position].playerStateMemory_reRaised[i] = 0;
			this.memory[position].playerStateMemory_raised[i] = 0;		
			this.memory[position].totals[i] = 0;
			this.memory[position].playerStateMemoryAllTotal[i] = 0;
		}
		
		//whole stuff
		for ( int i = 0; i < 6; i++ ) {
			for ( int u = 0; u < 10; u++ ) {
				this.memory[position].playerStateMemory_total[i][u] = 0;
			}
		}
	}
	
	/**
	 * The result is raises plus re-raises as a whole percentage of all actions the seat took in
	 * this state. For example, 3 raises and 1 re-raise over 8 actions gives 50. total is clamped
	 * to 1 so a seat with no history yields 0 rather than dividing by zero, but percTotal_total
	 * then reports 1.
	 */
	public final void calculateAverageRaised(int position, int stateKind) {
		int total = this.memory[position].playerStateMemoryAllTotal[stateKind - STATE_PREFLOP];
		int moreRaised = this.memory[position].playerStateMemory_reRaised[stateKind - STATE_PREFLOP];
		int betRaised = this.memory[position].playerStateMemory_raised[stateKind - STATE_PREFLOP];
		int returnTotal = betRaised + moreRaised;
		
		if ( total < 1 ) {
			total = 1;
		}
		
		this.percTotal_perc = ( (returnTotal * 100) / total );		
		this.percTotal_total = total;
	}
	
	public final void checkForIrritation(Vector_Int pCards, int[] seats, int seatsCount, int[] seatsToNotCheck, int toNotCheckCount, WinList noWinners, WinList theLastOneWon) {
		// Maps seat number to its place index in the noWinners ranking, with -1 meaning the seat
		// is not listed. Seat numbers must be below 32.
		int[] checkArr = new int[32];
		
		for ( int i = 0; i < 32; i++ ) {
			checkArr[i] = -1;
		}
		
		int count = noWinners.winner_position_count;
		int prev = 0;
		int rightValueToChange = 0;
		
		for ( int i = 0; i < count; i++ ) {
			prev = noWinners.winner_array_counts[i];
			
			for ( int u = 0; u < prev; u++ ) {
				rightValueToChange = noWinners.winner_array[i][u];
				checkArr[rightValueToChange] = i;
			}
		}
		
		// The same seat-to-place map, built for the theLastOneWon ranking.
		int[] checkArrPost = new int[32];
		
		for ( int i = 0; i < 32; i++ ) {
			checkArrPost[i] = -1;
		}
		
		count = theLastOneWon.winner_position_count;
		prev = 0;
		rightValueToChange = 0;
		
		for ( int i = 0; i < count; i++ ) {
			prev = theLastOneWon.winner_array_counts[i];
			
			for ( int u = 0; u < prev; u++ ) {
				rightValueToChange = theLastOneWon.winner_array[i][u];
				checkArrPost[rightValueToChange] = i;
			}
		}
		
		boolean[] winnerArr = new boolean[10];

		for ( int i = 0; i < 10; i++ ) {
			winnerArr[i] = false;
		}
		
		int indik = 0;
		
		for ( int i = 0; i < noWinners.winner_array_counts[0]; i++ ) {
			indik = noWinners.winner_array[0][i];
			winnerArr[indik] = true;
		}
		
		int seat = 0;
		PlayerModel listItem = null;
		App.debug("filled seats legnth = " + seatsCount);
		
		count = theLastOneWon.winner_position_count;
		int pos = -1;
		int posPost = -1;
		
		for ( int i = 0; i < seatsCount; i++ ) {
			seat = seats[i];
			pos = checkArr[seat];
			posPost = checkArrPost[seat];
			listItem = Globals.gPlayerModel[seat];
			
			// A seat gets addSteamy only when it is first in theLastOneWon but not first in
			// noWinners. For example, first place there and second place here gives addSteamy;
			// every other combination, including seats missing from both lists, gives
			// reduceSteamy.
			if ( ( posPost == 0 ) && ( pos != 0 ) )
			{
				listItem.addSteamy(false);
			}
			else {
				listItem.reduceSteamy(true);
			}
		}
	}
	
	/**
	 * Lexicographic comparison of the first seven ranking numbers; the first differing index
	 * decides. For example, {5,10,...} against a new hand {5,12,...} is HIGHER at index 1. Hands
	 * equal through index 6 compare SAME.
	 */
	public final int compareTwoHands(int[] hand1, int[] newHand) {
		int result = COMPARERESULT_SAME;
		
		for ( int i = 0; i < 8; i++ ) {
			if ( ( i == 7 ) ) {
				break;
			}
			
			if ( newHand[i] != hand1[i] ) {
				if ( newHand[i] > hand1[i] ) {
					result = COMPARERESULT_HIGHER;//new is greater
				}
				else {
					result = COMPARERESULT_LOWER;//new is lower
				}
				break;
			}
		}
		
		return result;
	}
	
	/**
	 * Returns the first index from 0 to 5 where the two ranking vectors differ. It also returns 5
	 * when they agree through index 5, so 5 covers both cases.
	 */
	public final int getDiffIndexFromTwoHands(int[] aux0, int[] aux1) {
		int returnValue = 0;
		
		for ( int u = 0; u <= 5; u++ ) {
			if ( aux1[u] != aux0[u] ) {
				returnValue = u;
				break;
			}
			
			if ( u == 5 ) {
				returnValue = u;
			}
		}//////////////////
		
		return returnValue;
	}
	
	/**
	 * Both outputs end up equal to playerObj.timesRaised when filledSeatsCount is above 0, and
	 * stay 0 otherwise.
	 */
	public final void getAmountRaisedInfo(PlayerModel playerObj) {
		this.raised_timesRaised = 0;
		this.raised_timesRaisedInTurn = 0;
		int length = this.filledSeatsCount;
		PlayerAction action = null;
		
		for ( int i = 0; i < length ; i++ ) {
			action = playerObj.actions_array[i];
			this.raised_timesRaisedInTurn = playerObj.timesRaised;
			this.raised_timesRaised = playerObj.timesRaised;
		}
	}
	
	/**
	 * Averages the raise percentage over the other active seats. It only writes memoryInfo_* and
	 * returns true when at least one seat qualified; otherwise the old values remain.
	 */
	public final boolean getMemoryInfo(int currentPosition) {
		boolean success = false;
		
		int totalAmount = 0;
		int totalSum = 0;
		int totalSumAsked = 0;
		boolean cont = false;
		PlayerModel listItem = null;
		PlayerAction playerAction = null;
		boolean endReached = false;
		boolean active = false;
		int seatCheck = 0;
		
		//walk the seats after the current one, wrapping around once
		for ( int i = currentPosition + 1; !endReached; i++ ) {
			if ( i == currentPosition ) {
				endReached = true;
				break;
			}
		
			// Wraps to seat 0 once. A second pass past playerAmount ends the walk, which stops it
			// when currentPosition is never met.
			if ( i >= this.playerAmount ) {
				if ( !cont ) {
					cont = true;
					i = 0;
					
					if ( i == currentPosition ) {
						endReached = true;
						break;
					}
				}
				else {
					break;
				}
			}
			
			if ( Globals.gPlayerModelCount <= i || Globals.gPlayerModel[i] == null ) {
				continue;
			}
			
			listItem = Globals.gPlayerModel[i];
			seatCheck = i;
			playerAction = listItem.actions_array[seatCheck];
			// A seat counts as active if it is all-in, or if it has been asked and its bet has
			// reached highestBet. The action record is looked up by the seat's own index.
			active = ( listItem.allIn ) ? true : ( playerAction.asked ) ? ( playerAction.bet >= this.highestBet ) ? true : false : false;
			
			if ( active ) {
				calculateAverageRaised(i, this.stateKind);
				
				// Seats with fewer than 5 recorded actions in this state are ignored, so short
				// histories do not skew the average.
				if (this.percTotal_total >= 5) {
					totalAmount++;
					totalSum += this.percTotal_perc;
					totalSumAsked += this.percTotal_total;
				}
			}
		}////////////////////
		
		int averageRaise = 0;
		int averageAsked = 0;
		
		if ( totalAmount != 0 ) {
			// Integer averages. For example, seats at 40% and 55% give 47.
			averageRaise = (totalSum / totalAmount);
			averageAsked = (totalSumAsked / totalAmount);
		}
		
		if ( totalAmount != 0 ) {
			this.memoryInfo_average = averageRaise;
			this.memoryInfo_averageAsked = averageAsked;
			this.memoryInfo_amount = totalAmount;
			success = true;
		}
		
		return success;
	}
	
	//AI support methods
	public final int getCurrentState() {
		return 0;//not implemented
	};
	
	/**
	 * Each card is packed as (value + 1) + color * 256. For example, value 0 of color 2 gives 1 +
	 * 512 = 513.
	 */
	public final Vector_Int returnPlayerCards(int position) {
		Vector_Int pCards = new Vector_Int();
		int shift = 0;
		shift = 1 * 256;//8 bits shift
		
		pCards.addElement(this.playerCard_0_value[position] + 1 + (this.playerCard_0_color[position] * shift));
		pCards.addElement(this.playerCard_1_value[position] + 1 + (this.playerCard_1_color[position] * shift));
		return pCards;
	}
	
	public final int getFilledSeatsAmount() {
		return 8;
	}
	
	public final Vector_Int returnTableCards() {
		Vector_Int tCards = new Vector_Int();
		int cardAmount = 0;//preflop state
	
		// STATE_END and any unlisted state fall through with 0 cards.
		switch ( this.stateKind ) {
			case STATE_PREFLOP :
				cardAmount = 0;
				break;
			case STATE_FLOP :
				cardAmount = 3;
				break;
			case STATE_TURN :
				cardAmount = 4;
				break;
			case STATE_RIVER :
				cardAmount = 5;
				break;
		}
		
		int shift = 0;
		shift = 1 * 256;//8 bits shift
		
		for ( int i = 0; i < cardAmount; i++ ) {
			tCards.addElement(tableCards_value[i] + 1 + (tableCards_color[i] * shift));
		}
		
		return tCards;
	}
	
	/**
	 * actionTaken must be an ACTION_ constant and stateKind a STATE_ constant, since both are used
	 * directly as array offsets.
	 */
	public final void processToMemory(int position, int actionTaken) {
		this.memory[position].totals[actionTaken - ACTION_CHECK]++;
		this.memory[position].total++;
		this.memory[position].playerStateMemory_total[this.stateKind - STATE_PREFLOP][actionTaken - ACTION_CHECK]++;
		this.memory[position].playerStateMemoryAllTotal[this.stateKind - STATE_PREFLOP]++;
	}
	
	/**
	 * Returns the ranking only when percentageReturned is true and first place holds a seat; every
	 * other path returns null.
	 */
	public final WinList getWinnersFromCards(boolean percentageReturned, boolean isTurnInGettingWinners, int[] seatArray, int seatAmount) {
		WinList wins = getWinnersArray(seatAmount, seatArray);
		int winCount = wins.winner_array_counts[0];
		
		if ( winCount > 0 ) {
			if (percentageReturned) {
				return wins;
			}
			else {
				if (isTurnInGettingWinners) {
					App.debug("ERROR Case. This one shouldnt reach here.\n");
				}
				else {
					App.debug("ERROR Case. This one shouldnt reach here too.\n");
				}
			}
		}
		
		return null;
	}
	
	public final WinList getWinnersArray(int playerCount, int[] seats) {
		Vector_Int tableCards = returnTableCards();
		WinList newWinList = new WinList();
		
		int[][] winnerArray = new int[10][];
		int[] winnerArray_count = new int[10];
		
		for ( int i = 0; i < 10; i++ ) {
			winnerArray[i] = new int[10];
			winnerArray_count[i] = 0;
			
			for ( int u = 0; u < 10; u++ ) {
				winnerArray[i][u] = 0;
			}
		}
		
		// Per slot: the ranking numbers from getBestHand, indexed by position in seats rather than
		// by seat number.
		int[][] foundHandNumbers = new int[15][];
		int[] foundHandNumbersCount = new int[15];
		int[] handCardAmount = new int[15];
		
		for ( int i = 0; i < 15; i++ ) {
			foundHandNumbers[i] = new int[15];
			foundHandNumbersCount[i] = 0;
			handCardAmount[i] = 0;
			
			for ( int u = 0; u < 15; u++ ) {
				foundHandNumbers[i][u] = 0;
			}
		}
		
		// Maps a seat number back to its slot. Its size of 8 limits seat numbers to 0 to 7.
		int[] playerToFoundHand = new int[8];//assoc for found hand
		
		for ( int i = 0; i < 8; i++ ) {
			playerToFoundHand[i] = 0;
		}
		
		Vector_Int[] foundHandCards = new Vector_Int[8];
		Vector_Int playerCards = null;
		int currentPlayer = 0;
		ObjBestHand bestHandObj = null;
		
		if ( playerCount == 0 ) {
			App.debug("NO players...\n");
		}
		
		for ( int i_1 = 0, i_2 = 0; i_1 < playerCount; i_1++, i_2++ ) {
			currentPlayer = seats[i_1];
			playerCards = returnPlayerCards(currentPlayer);
			Vector_Int allHandCards = new Vector_Int();
			
			//put them together
			for ( int u = 0; u < playerCards.size(); u++ ) {
				allHandCards.addElement(playerCards.elementAt(u));
			}
			
			//get table cards
			for ( int u = 0; u < tableCards.size(); u++ ) {
				allHandCards.addElement(tableCards.elementAt(u));
			}
			
			bestHandObj = Globals.gChanceCalculator.getBestHand(allHandCards, playerCards);
			
			//Copy array to general array
			for ( int x = 0; x < bestHandObj.foundHandNumbersCount; x++ ) {
				foundHandNumbers[i_1][x] = bestHandObj.foundHandNumbers[x];
			}
			
			foundHandNumbersCount[i_1] = bestHandObj.foundHandNumbersCount;
			handCardAmount[i_1] = bestHandObj.handCardAmount;
			foundHandCards[i_2] = bestHandObj.foundHandCards;
			playerToFoundHand[currentPlayer] = i_1;
		}

		//at this point array is completed

		//work on array
		//start sorted with current winner
		int[] newCardLevel = null;
		int[] aux0 = null;
		
		int winnerAmount = 1;//default
		int currentPlaceHand = 0;
		
		//put player 0 to a place
		winnerArray[0][0] = 0;
		winnerArray_count[0] = 1;
		
		int checkResult = 0;
					
		for ( int i = 1; i < playerCount; i++ ) {
			newCardLevel = foundHandNumbers[i];
			
			for ( int u = 0; u < winnerAmount; u++ ) {
				aux0 = foundHandNumbers[winnerArray[u][0]];
				checkResult = compareTwoHands(aux0, newCardLevel);
				
				// Lower than a place that is not the last: try the next place. Lower than the last
				// place: open a new place at the end.
				if ( checkResult == COMPARERESULT_LOWER ) {
					if ( ( u != winnerAmount - 1 ) ) {
						//continue loop
						continue;
					}
					else {
						currentPlaceHand = winnerAmount;
						winnerArray[currentPlaceHand][0] = i;
						winnerArray_count[currentPlaceHand] = 1;
						winnerAmount++;
					}
				}
				else if ( checkResult == COMPARERESULT_SAME ) {
					winnerArray[u][winnerArray_count[u]] = i;
					winnerArray_count[u]++;
				}
				else if ( checkResult == COMPARERESULT_HIGHER ) {
					//shift all lower places down by one
					for ( int x = 9; x > u; x--) {
						for ( int y = 0; y < 10; y++) {
							winnerArray[x][y] = winnerArray[x - 1][y];
						}
						
						winnerArray_count[x] = winnerArray_count[x - 1];
					}
					
					winnerArray[u][0] = i;
					winnerArray_count[u] = 1;
					winnerAmount++;
				}
				
				break;
			}
		}
		
		for ( int i = 0; i < 10; i++ ) {
			for ( int u = 0; u < 10; u++ ) {
				newWinList.winner_array[i][u] = 0;
			}
			
			newWinList.winner_array_counts[i] = 0;
		}
		
		int realAddress = 0;
		
		// Turns slot indices back into seat numbers. winner_position_count ends as the number of
		// filled places.
		for ( int i = 0; i < (winnerAmount); i++ ) {
			for ( int u = 0; u < winnerArray_count[i]; u++ ) {
				realAddress = winnerArray[i][u];
				newWinList.winner_array[i][u] = seats[realAddress];
				newWinList.winner_array_counts[i]++;
				newWinList.winner_position_count = i + 1;
			}
		}	
		
		int realPlayer = 0;
		int realCheck = 0;
		int amount = newWinList.winner_array_counts[0];
		//set the found hands to the List
		for ( int i = 0; i < amount; i++ ) {	
			//get real player
			realPlayer = newWinList.winner_array[0][i];
			
			//get found hand from array
			Vector_Int findal = foundHandCards[playerToFoundHand[realPlayer]];

			// A tie for first stores 8 as the diff index. A sole winner stores the index where its
			// ranking first differs from the first seat in second place.
			if ( amount > 1 ) {
				realCheck = 8;
			}
			else {
				realCheck = getDiffIndexFromTwoHands(foundHandNumbers[playerToFoundHand[realPlayer]], foundHandNumbers[playerToFoundHand[newWinList.winner_array[1][0]]]);
			}
					
			//set Vector
			newWinList.foundHandCards[realPlayer] = findal;
			newWinList.foundHandCards_diffNumber[realPlayer] = realCheck;
		}
		
		// The test is on the second-place seat number, so beatenHand is not set when that seat is
		// 0, the same value as an empty slot.
		if ( newWinList.winner_array[1][0] > 0 ) {
			int secondPlayer = newWinList.winner_array[1][0];
			int secondHandnumber = foundHandNumbers[playerToFoundHand[secondPlayer]][0];
			
			if ( secondHandnumber > 0 ) {
				newWinList.beatenHand = secondHandnumber;
			}
		}
		
		return newWinList;
	}
	///////////////////////////End AI methods///////////////////////////////////
}
