package c2ma.android.GovernorOfPoker.wqvga1;

/**
 * Poker statistics class for individual poker game data.
 * 
 */
public class PokerModel extends Globals {
	
	/**
	 * Action codes start at 401 so that action - ACTION_CHECK gives indexes 0..5 into the memory
	 * arrays; keep them consecutive.
	 */
	private static final int ACTION_CHECK 		= 401;
	private static final int ACTION_CALL 			= 402;
	private static final int ACTION_RAISE 		= 403;
	private static final int ACTION_FOLD 			= 404;
	private static final int ACTION_BET 			= 405;
	private static final int ACTION_ALLIN 		= 406;

	/**
	 * State codes start at 301 so that state - STATE_PREFLOP gives indexes 0..4 into the per-state
	 * memory arrays.
	 */
	private static final int STATE_PREFLOP 		= 301;
	private static final int STATE_FLOP 			= 302;
	private static final int STATE_TURN 			= 303;
	private static final int STATE_RIVER 			= 304;
	private static final int STATE_END 			= 305;
	
	/**
	 * Results of compareTwoHands, seen from hand2 relative to hand1.
	 */
	private static final int COMPARERESULT_SAME 			= 501;
	private static final int COMPARERESULT_HIGHER 		= 502;
	private static final int COMPARERESULT_LOWER 		= 503;
	

	

	public String type;
	public int stateKind;

	public int userPlayer;

	public int[] playerCard_0_value = new int[8];
	public int[] playerCard_0_color = new int[8];
	public int[] playerCard_1_value = new int[8];
	public int[] playerCard_1_color = new int[8];

	public int[] tableCards_value = new int[5];
	public int[] tableCards_color = new int[5];

	public PlayerMemoryObject[] memory = new PlayerMemoryObject[10];

	public int playersRaised;
	
	public int amountPlayersAhead;
	
	public int filledSeatsCount;
	public int numFilledSeats;
	public int playerAmount;
	

	public boolean skipping;

	public boolean debugPlayerTip;
	
	public boolean useFixedCards;
	
	public ObjRoundObj roundObj;
	
	public int highestBet;
	public int highestBetOwner;
	public int minimalBet;
	
	
	// constructor of the class.
	//
	public PokerModel(int playerAmount) {
		// The calculator is shared through Globals and built once, by the first model constructed.
		if (gChanceCalculator == null) {
			gChanceCalculator = new ChanceCalculator();
		}
		this.playerAmount = playerAmount;
		this.debugPlayerTip = false;
		this.useFixedCards = true;
		this.roundObj = new ObjRoundObj();
		
		this.roundObj.bigBlindBet = 2;
		this.roundObj.relevantBet = 2;
		this.roundObj.totalTableBet = 4;
		
		this.roundObj.playerDealing = 0;
		this.roundObj.playersPlayingAmount = 8;
		
		// create 10 object member instances of memory objects
		//
		for (int i=0; i<10; i++)
			memory[i] = new PlayerMemoryObject();
	}// End of Constructor----------------------------------------------------
	
	
	// checks whether the value is within the first length entries of the array.
	//
	public final boolean ExistsInArray(int[] array, int length, int value) {
		boolean result_exists = false;
		
		for (int i=0; i<length; i++) {
			if (array[i] == value) {
				result_exists = true;
				break;
			}
		}
		
		return result_exists;
	}// End of ExistsInArray()------------------------------------------------
	

	// resets all attributes in the memory objects
	//
	public final void ResetMemory(int u) {
		for (int x=0; x<10; x++) {
			memory[u].playerStateMemory_reRaised[x] = 0;
			memory[u].playerStateMemory_raised[x] = 0;
			memory[u].totals[x] = 0;
			memory[u].playerStateMemoryAllTotal[x] = 0;
		}
		
		for (int a=0; a<6; a++) {
			for(int b=0; b<10; b++) {
				memory[u].playerStateMemory_total[a][b] = 0;
			}
		}
	}// End of ResetMemory()--------------------------------------------------
	
	
	// calculates the raise percentage of a player in the given state.
	//
	public final void calculateAverageRaised(int playerIndex, int state) {
		PlayerMemoryObject mem = memory[playerIndex];
		// state must lie in STATE_PREFLOP..STATE_END, otherwise the index leaves the memory
		// arrays.
		int total = mem.playerStateMemoryAllTotal[state - STATE_PREFLOP];
		int raised = mem.playerStateMemory_raised[state - STATE_PREFLOP]
			+ mem.playerStateMemory_reRaised[state - STATE_PREFLOP];
		
		// avoid a division by zero
		//
		if (total < 1) {
			total = 1;
		}
		
		// Integer percentage, e.g. 3 raises out of 7 actions gives 3*100/7 = 42. With no recorded
		// actions, total becomes 1 and the result is 0.
		this.percTotal_perc = raised * 100 / total;
		this.percTotal_total = total;
	}// End of calculateAverageRaised()---------------------------------------
	
	
	// compares two winner lists and updates the steam of each seated player.
	//
	public final void checkForIrritation(
		Vector_Int comCards, 
		int[] filledSeats, 
		int filledSeatsCount, 
		int[] praOther, 
		int nop, 
		WinList itw, 
		WinList otw
	) {
		
		int a, b;
		int[] wes = new int[32];
		int[] possibleWins = new int[32];
		
		// fill arrays with -1.
		//
		for (a=0; a<32; a++) {
			wes[a] = -1;
		}
		
		// cycle through each member of itw.
		//
		for (a=0; a<itw.winner_position_count; a++) {
			
			for (b=0; b<itw.winner_array_counts[a]; b++) {
				// wes maps a seat to its rank group in itw, 0 being the best group; seats that are
				// not listed keep -1.
				wes[itw.winner_array[a][b]] = a;
			}
		}
		
		for (a=0; a<32; a++) {
			possibleWins[a] = -1;
		}
		
		for (a=0; a<otw.winner_position_count; a++) {
			for (b=0; b<otw.winner_array_counts[a]; b++) {
				possibleWins[otw.winner_array[a][b]] = a;
			}
		}
		
		// mark the players with the best hand in itw.
		//
		boolean[] forRealWinner = new boolean[10];
		for (a=0; a<10; a++) {
			forRealWinner[a] = false;
		}
		
		for (b=0; b<itw.winner_array_counts[0]; b++) {
			forRealWinner[itw.winner_array[0][b]] = true;
		}
		
		App.debug("filled seats legnth = " + filledSeatsCount);
		for (a=0; a<filledSeatsCount; a++) {
			
			// get the player index from the filled seats array.
			//
			int plr_seat_index = filledSeats[a];

			
			int we = wes[plr_seat_index];
			int pwe = possibleWins[plr_seat_index];
			
			PlayerModel p = gPlayerModel[plr_seat_index];
			
			// if the player is on top in otw (pwe=0) but not in itw (we!=0)..
			//
			if (pwe == 0 && we != 0) {
				p.addSteamy(false);
			} else {	
				p.reduceSteamy(true);
			}			
		}		
		
	}// End of checkForIrritation()------------------------------------------
	

	// get fields from the compared hands.
	//
	public final int compareTwoHands(int[] hand1, int[] hand2) {
		int result = 0;
		
		// loop across each of the compared hands.
		//
		for (int i=0; i<8; i++) {
			// Only fields 0..6 are compared. Reaching i == 7 means all seven were equal.
			if (i == 7) {
				// to stop at end of loop.
				result = COMPARERESULT_SAME;
				break;
			}
			
			// if these two fields are different.
			//
			if(hand2[i] != hand1[i]) {
				if(hand2[i] > hand1[i]) {
					result = COMPARERESULT_HIGHER;
				} else {
					result = COMPARERESULT_LOWER;
				}
				break;
			}
		}
	
		return result;
	}// End of compareTwoHands()---------------------------------------------
	
	
	// returns the index of the different index between two hands.
	//
	public final int getDiffIndexFromTwoHands(int[] hand1, int[] hand2) {
		// Indexes 0..5 are checked; 5 is returned both when the hands first differ at 5 and when
		// they match there too.
		for (int i=0; i<=5; i++) {
			if (hand2[i] != hand1[i]) {
				return i;
			}
		}
		
		return 5;
	}// End of getDiffIndexFromTwoHands(int[], int[])-------------------------
	

	// returns the players grouped by the rank of their best hand.
	//
	public final WinList getWinnersArray(int numWinners, int[] winner_seat_indexes) {

		// initiate the variables
		//
		Vector_Int tableCards = returnTableCards();
		WinList result = new WinList();
		
		// arrays and other data.
		//
		int[][] bhos = new int[10][];
		int[] bhosc = new int[10];
		int[][] hand_number = new int[15][];
		int[] hnc = new int[15];
		int[] huc = new int[15];
		int index, index2, index3;
		int[] plri = new int[8];
		int bestHands = 0;
		int i;
		Vector_Int[] hcp = new Vector_Int[8];
		int diffNumberForWinner;
		int we;
		int was_beaten;
		
		
		// initialize array objects
		//
		for (index=0; index<10; index++) {
			bhos[index] = new int[10];
			bhosc[index] = 0;
			
			// Each inner array is new and so already zeroed; this loop and the ones below only
			// restate that.
			for (index2=0; index2<10; index2++) {
				bhos[index][index2] = 0;
			}
		}// end init for loop--------------
		
		
		// initialize more arrays
		//
		for (index=0; index<15; index++) {
			hand_number[index] = new int[15];
			hnc[index] = 0;
			huc[index] = 0;
			for (index2=0; index2<15; index2++) {
				hand_number[index][index2] = 0;
			}
		}// end init for loop----------------
		
		
		// initialize more arrays
		//
		for (index=0; index<8; index++) {
			plri[index] = 0;
		}
		
		
		// check filled seats amount
		//
		if (numWinners == 0)
			App.debug("NO players...\n");
		
		
		// cycle the filled seats
		//
		index2 = 0;
		// index and index2 always hold the same value, so hcp and hand_number share slots.
		for (index=0; index<numWinners; index++, index2++) {
			int wpi = winner_seat_indexes[index];
			Vector_Int ourCards = returnPlayerCards(wpi);
			Vector_Int allCards = new Vector_Int();

			for (index3=0; index3<ourCards.size(); index3++)
				allCards.addElement(ourCards.elementAt(index3));
			
			for (index3=0; index3<tableCards.size(); index3++)
				allCards.addElement(tableCards.elementAt(index3));
			
			// utilize the ChanceCalculator object instance
			//
			ObjBestHand obh = gChanceCalculator.getBestHand(allCards, ourCards);
			
			int h;
			for (h=0; h<obh.foundHandNumbersCount; h++) {
				hand_number[index][h] = obh.foundHandNumbers[h];
			}
			
			hnc[index] = obh.foundHandNumbersCount;
			huc[index] = obh.handCardAmount;
			hcp[index2] = obh.foundHandCards;
			
			// remember which slot holds the hand of this seat
			//
			plri[wpi] = index2;
		}
		
		
		// storing the first winner
		//
		bhos[0][0] = 0;
		bhosc[0] = 1;
		
		
		// determine the winner
		//
		bestHands = 1;
		// bhos is kept sorted best first. Each row is a group of tied slots and bhosc counts the
		// members of each group. The loop walks the groups until the new hand beats a group, ties
		// it, or falls below the last one.
		for (index=1; index<numWinners; index++) {
			int[] compare_hand = hand_number[index];
			int newBestHands = bestHands;
			for (i=0; i<bestHands; i++) {
				we = compareTwoHands(hand_number[bhos[i][0]], compare_hand);
				

				switch (we) {
					case COMPARERESULT_LOWER:
						// A hand that loses to every group opens a new last group.
						if (i == bestHands - 1) {
							bhos[newBestHands][0] = index;
							bhosc[newBestHands] = 1;

							++newBestHands;
						}
						// Goes on to the next better-ranked group without reaching the break after
						// the switch.
						continue;
					
					case COMPARERESULT_SAME:
						bhos[i][bhosc[i]] = index;
						bhosc[i]++;
						break;
					
					case COMPARERESULT_HIGHER:
						// Shifts groups i..8 down by one row to make room; anything in row 9 is
						// dropped.
						for (int a1=9; a1>i; a1--) {
							for (int a2=0; a2<10; a2++) {
								bhos[a1][a2] = bhos[a1 - 1][a2];
							}
							
							bhosc[a1] = bhosc[a1 - 1];
						}
						
						bhos[i][0] = index;
						bhosc[i] = 1;
						
						newBestHands++;
						break;
				}
				
				break;
				
			}// end minor for loop--------------------------
			
			bestHands = newBestHands;
			
		}// end major for loop--------------------------
		
		
		
		// init the result arrays
		//
		for (i=0; i<10; i++) {
			for (int j=0; j<10; j++) {
				result.winner_array[i][j] = 0;
			}
			
			result.winner_array_counts[i] = 0;
		}
		
		
		// construct the finalized result array
		//
		for (i=0; i<bestHands; i++) {
			for (int a3=0; a3<bhosc[i]; a3++) {
				result.winner_array[i][a3] = winner_seat_indexes[bhos[i][a3]];
				result.winner_array_counts[i]++;
				
				// fill in the winner position
				//
				result.winner_position_count = i + 1;
			}
		}
		
		
		// check who has the best hand
		//
		int bestCount = result.winner_array_counts[0];
		for (i=0; i<bestCount; i++) {
			int seat = result.winner_array[0][i];
			Vector_Int foundHandCards = hcp[plri[seat]];
			
			// A tie among the winners gives 8. With a sole winner, the first differing field
			// against the best of group 1 is stored.
			if (bestCount > 1) {
				diffNumberForWinner = 8;
			} else {
				diffNumberForWinner = getDiffIndexFromTwoHands(
					hand_number[plri[seat]],
					hand_number[plri[result.winner_array[1][0]]]
				);
			}
			
			// sets the found hands and diff number
			//
			result.foundHandCards[seat] = foundHandCards;
			result.foundHandCards_diffNumber[seat] = diffNumberForWinner;
		}
		
		
		// gets losers, finds the beat hand
		//
		was_beaten = result.winner_array[1][0];
		// Seat 0 is treated here as "no beaten hand", so a runner-up in seat 0 is never reported.
		if (was_beaten > 0) {
			int field0 = hand_number[plri[was_beaten]][0];
			if (field0 > 0)
				result.beatenHand = field0;
		} // End if------------------------------------
	
		
		return result;
	}// End of getWinnersArray()-------------------------------------------------
	

	// get winners from the cards
	//
	public final WinList getWinnersFromCards(boolean bl, boolean check, int[] numWinners, int count) {
		WinList winner = getWinnersArray(count, numWinners);
		
		// Returns the list only when bl is set and at least one winner exists; every other path
		// returns null.
		if (winner.winner_array_counts[0] > 0) {
			if (bl) {
				return winner;
			}
			if (check) {
				// this case should never reach 
				App.debug("ERROR Case. This one shouldnt reach here.\n");
			} else {
				App.debug("ERROR Case. This one shouldnt reach here too.\n");
			}
			return null;
		}
		return null;
	}// End of getWinnersFromCards()------------------------------------------
	

	// stores the action of a player in the current state in his memory
	//
	public final void processToMemory(int playerIndex, int action) {
		PlayerMemoryObject mem = memory[playerIndex];
		
		// action must be one of ACTION_CHECK..ACTION_ALLIN, and stateKind must be a valid state.
		mem.totals[action - ACTION_CHECK]++;
		mem.total++;
		mem.playerStateMemory_total[this.stateKind - STATE_PREFLOP][action - ACTION_CHECK]++;
		mem.playerStateMemoryAllTotal[this.stateKind - STATE_PREFLOP]++;
	}// End of processToMemory()----------------------------------------------
	

	// get the amount of raised info
	//
	public final void getAmountRaisedInfo(PlayerModel playerModel) {
		
		raised_timesRaisedInTurn = 0;
		raised_timesRaised = 0;
		
		for (int amountPlayers=0; amountPlayers<filledSeatsCount; amountPlayers++) {
			@SuppressWarnings("unused")
			PlayerAction pra = playerModel.actions_array[amountPlayers];
			
			raised_timesRaisedInTurn = playerModel.timesRaised;
			raised_timesRaised = playerModel.timesRaised;
			
		}// End of For Loop-----------------------------------------
		
	}// End of getAmountRaisedInfo()--------------------------------------
	

	// returns the current state.
	//
	public final int getCurrentState() {
		return 0;
	}// End of getCurrentState()------------------------------------------
	

	// gets the filled seats amount.
	//
	public final int getFilledSeatsAmount() {
		return 8;
	}// End of getFilledSeatsAmount()--------------------------------
	

	// returns info from the memory object
	//
	public final boolean getMemoryInfo(int memory_index) {
		boolean memory_information = false;
		int useable;
		
		int memory_average;
		int memory_average_asked;
		int memory_amount;
		int countedTurns;
		int turns_counted;
		int i;
		int amount_raised_total;
		
		useable = 0;
		
		countedTurns = 0;
		amount_raised_total = 0;
		turns_counted = 0;
		
		
		// loop across the other players, wrapping around to 0 once.
		//
		for (i=memory_index+1; i!=memory_index; i++) {
			
			// if the loop counter is greater than or equal to the total players, 
			// start again from 0, but only once.
			//
			if (i >= this.playerAmount) {
				if (useable != 0 || memory_index == 0) {
					break;
				}
				i = 0;
				++useable;
			}
			

			// Seats that have no PlayerModel are skipped.
			if (gPlayerModelCount <= i || gPlayerModel[i] == null) {
				continue;
			}
			
			PlayerModel p = gPlayerModel[i]; // playerobject istance
			PlayerAction pa = p.actions_array[i];

			// if they are all in, or were asked and matched the highest bet
			//
			if (p.allIn || (pa.asked && pa.bet >= this.highestBet)) {
				
				// calculate the average raised
				//
				calculateAverageRaised(i, this.stateKind);
				
				// Only players with at least 5 recorded actions in this state count toward the
				// average.
				if (this.percTotal_total >= 5) {
					// increase the turns counted
					//
					turns_counted++;
					
					// increase the raised amount
					//
					amount_raised_total += this.percTotal_perc;
					countedTurns += this.percTotal_total;
					
				}
				
			} // End of Main If--------------------------------------------
			
		}// end of major for loop--------------------------------------
		
		
		// averages over the players with enough memory
		//
		if (turns_counted != 0) {
			// Example: two qualifying players at 40% and 20% with 6 and 10 actions give an average
			// of 30 and an average asked of 8.
			memory_average = amount_raised_total / turns_counted;
			memory_average_asked = countedTurns / turns_counted;
			memory_amount = turns_counted;
			
			if (memory_amount != 0) {
				
				this.memoryInfo_average = memory_average;
				this.memoryInfo_averageAsked = memory_average_asked;
				this.memoryInfo_amount = memory_amount;
				
				memory_information = true;
			}
			
			
		}
		
		// returns the memory info
		//
		return memory_information;
	}// End of getMemoryInfo()-----------------------------------------------
	

	// returns the players cards
	//
	public final Vector_Int returnPlayerCards(int i) {
		Vector_Int pc = new Vector_Int();
		
		// creating the playersCards array
		//
		pc.addElement(this.playerCard_0_value[i] + 1 + (this.playerCard_0_color[i] << 8));
		pc.addElement(this.playerCard_1_value[i] + 1 + (this.playerCard_1_color[i] << 8));
		
		return pc;
	}// End of returnPlayerCards()------------------------------------
	

	// returns the table cards.
	//
	public final Vector_Int returnTableCards() {
		
		int tlen;
		Vector_Int table = new Vector_Int();
		int i;
		
		// The number of visible table cards follows the street: 0, 3, 4 or 5. Any other state
		// shows none.
		switch(this.stateKind) {
			case STATE_PREFLOP:
				tlen = 0;
				break;
			case STATE_FLOP:
				tlen = 3;
				break;
			case STATE_TURN:
				tlen = 4;
				break;
			case STATE_RIVER:
				tlen = 5;
				break;
			default:
				tlen = 0;
				break;
		}
		
		for (i=0; i<tlen; i++) {
			table.addElement(this.tableCards_value[i] + 1 + (this.tableCards_color[i] << 8));
		}
		
		return table;
	}// End of returnTableCards()--------------------------------------------
	
}// End of PokerModel Class====================================================================
