/*
 * Tracks one poker table: each seat's two hole cards, up to five community cards, the current
 * betting round and a per-player record of actions. Cards are packed into ints by
 * returnPlayerCards and returnTableCards and handed to the shared gChanceCalculator, whose hand
 * numbers getWinnersArray uses to rank seats into finishing positions. checkForIrritation compares
 * an overall ranking with a ranking among active players to raise or lower each seat's steamy
 * counter. processToMemory records actions by round, and calculateAverageRaised and getMemoryInfo
 * turn those counts into raise percentages stored in the percTotal_ and memoryInfo_ fields.
 */
package c2ma.android.GovernorOfPoker.wvga1;

public class PokerModel extends Globals {	
	
	/**
	 * Action codes run from 401 to 406; processToMemory subtracts 401, so CHECK lands at index 0
	 * and ALLIN at index 5.
	 */
	private static final int ACTION_ALLIN = 406;
	private static final int ACTION_BET = 405;
	private static final int ACTION_CALL = 402;
	private static final int ACTION_CHECK = 401;
	private static final int ACTION_FOLD = 404;
	private static final int ACTION_RAISE = 403;
	/**
	 * Results of compareTwoHands, where HIGHER means the second hand beats the first.
	 */
	private static final int COMPARERESULT_HIGHER = 502;
	private static final int COMPARERESULT_LOWER = 503;
	private static final int COMPARERESULT_SAME = 501;
	/**
	 * Round codes run from 301 to 305; subtracting 301 gives the per-round array index, and
	 * returnTableCards maps each code to the number of visible community cards.
	 */
	private static final int STATE_END = 305;
	private static final int STATE_FLOP = 302;
	private static final int STATE_PREFLOP = 301;
	private static final int STATE_RIVER = 304;
	private static final int STATE_TURN = 303;
	
	public boolean skipping;
	public int stateKind;
	public int highestBet;
	public int highestBetOwner;
	public int minimalBet;
	public int userPlayer;
	public String type;
	public int numFilledSeats;
	public int filledSeatsCount;
	public int amountPlayersAhead;
	public int playersRaised;
	public int playerAmount;
	/**
	 * Hole cards are split into value and color arrays indexed by player number, which allows
	 * eight seats.
	 */
	public int[] playerCard_0_value = new int[8];
	public int[] playerCard_0_color = new int[8];
	public int[] playerCard_1_value = new int[8];
	public int[] playerCard_1_color = new int[8];
	/**
	 * Only the first three, four or five entries are read, depending on stateKind.
	 */
	public int[] tableCards_value = new int[5];
	public int[] tableCards_color = new int[5];
	public PlayerMemoryObject[] memory = new PlayerMemoryObject[10];
	public boolean debugPlayerTip;
	public boolean useFixedCards;
	
    public ObjRoundObj roundObj;
	
	public PokerModel(int playerAmount)
	{
		// The chance calculator is shared, so only the first model constructed creates it.
		if (gChanceCalculator == null)
		{
			gChanceCalculator = new ChanceCalculator();		
		}
		debugPlayerTip = false;
		useFixedCards = true;
		this.playerAmount = playerAmount;
		
		roundObj = new ObjRoundObj();
		
		roundObj.bigBlindBet = 2;
        roundObj.relevantBet = 2;
        roundObj.totalTableBet = 4;
        roundObj.playerDealing = 0;
        roundObj.playersPlayingAmount = 8;
		
		// Every slot from 0 to 9 is filled, so ResetMemory and processToMemory never meet a null
		// entry for those player numbers.
		for(int iCount=0;iCount<10;iCount++)
		{
			memory[iCount] = new PlayerMemoryObject();
		}
	}
	
	/**
	 * Searches only the first in_length entries, so a length of 0 always returns false.
	 */
	public final boolean ExistsInArray(int[] in_data, int in_length, int searched)
	{
		boolean toReturn = false;
		for(int i=0;i<in_length;i++)
		{
			if (in_data[i] == searched) { toReturn = true; break; }
		}
		return toReturn;
	}
	
	/**
	 * Clears the per-round and per-action counters for one player; the scalar total that
	 * processToMemory increments is not cleared here.
	 */
	public final void ResetMemory(int whichPlayer) {
		for(int i=0;i<10;i++) {
			memory[whichPlayer].playerStateMemory_reRaised[i] = 0;
			memory[whichPlayer].playerStateMemory_raised[i] = 0;
			memory[whichPlayer].totals[i] = 0;
			memory[whichPlayer].playerStateMemoryAllTotal[i] = 0;
		}
		
		for(int j=0;j<6;j++) {
			for(int i=0;i<10;i++) {
				memory[whichPlayer].playerStateMemory_total[j][i] = 0;
			}
		}
	}
	
	/**
	 * where is a round code. The result is (raised + reRaised) * 100 / asked in integer math, with
	 * asked raised to at least 1 to avoid dividing by zero: 8 asks with 2 raises and 1 re-raise
	 * gives 300 / 8 = 37. A player never asked therefore reports 0 percent over a total of 1.
	 */
	public final void calculateAverageRaised(int who, int where)
	{
        int totalAsked = memory[who].playerStateMemoryAllTotal[where - 301];
        int totalRaised = memory[who].playerStateMemory_reRaised[where - 301];
        totalRaised += memory[who].playerStateMemory_raised[where - 301];
        		
		if (totalAsked < 1 ) { totalAsked = 1; }
				
		percTotal_perc = (totalRaised * 100) / totalAsked;
		percTotal_total = totalAsked;
	}

	public final void checkForIrritation(Vector_Int tableCards, int[] filledSeats, int numFilledSeats, int[] remainingSeats, int remainingSeatsCount, WinList winners, WinList winnersAmongActivePlayers)
	{
        // WINNERS vs WINNERS-AMONG-ACTIVE
        // 1. Check which is better, considering only ACTIVE players
        // 2. Reward the steamy-counter accordingly

        int pos;

        // Maps player number to finishing position, with -1 for players missing from the list.
        int[] winnerPlace = new int[32];
        for(pos=0;pos<32;pos++) { winnerPlace[pos] = -1; }
        for(pos=0;pos<winners.winner_position_count;pos++)
        {
            int winnerCount = winners.winner_array_counts[pos];
            for(int j=0;j<winnerCount;j++)
            {
                int player_n = winners.winner_array[pos][j];
                winnerPlace[player_n] = pos;
            }
        }
                
        // The same mapping, but built from the ranking among active players only.
        int[] winnerPlaceConsideringOnlyActives = new int[32];
        for(pos=0;pos<32;pos++) { winnerPlaceConsideringOnlyActives[pos] = -1; }
        for(pos=0;pos<winnersAmongActivePlayers.winner_position_count;pos++)
        {
            int winnerCount = winnersAmongActivePlayers.winner_array_counts[pos];
            for(int j=0;j<winnerCount;j++)
            {
                int player_n = winnersAmongActivePlayers.winner_array[pos][j];
                winnerPlaceConsideringOnlyActives[player_n] = pos;
            }
        }
                
        // Mark the players holding the first place
        boolean[] actuallyWonPlayers = new boolean[10];
        {
            for(pos=0;pos<10;pos++) { actuallyWonPlayers[pos] = false; }
        
            int actuallyWon_count = winners.winner_array_counts[0];
            
            for(pos=0;pos<actuallyWon_count;pos++)
            {
                int playerNum = winners.winner_array[0][pos];
                actuallyWonPlayers[playerNum] = true;
            }
        }
                
        App.debug("filled seats legnth = " +  numFilledSeats);
                
        int winnerPlaceCount = winnersAmongActivePlayers.winner_position_count;
                
        for(int i=0;i<numFilledSeats;i++)
        {
            int iPlayer = filledSeats[i];

            int winner = winnerPlace[iPlayer];
            int winnerActiveonly = winnerPlaceConsideringOnlyActives[iPlayer];

            PlayerModel playerModel = gPlayerModel[iPlayer];

            // A seat's steamy counter rises only when it would have been first among active
            // players but was not first overall; every other filled seat, including outright
            // winners, has it reduced.
            if (winnerActiveonly == 0 && winner != 0)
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
	 * Entries are compared in order, and the first index where they differ decides the result.
	 */
	public final int compareTwoHands(int[] hand_0, int[] hand_1)
	{
        int result = COMPARERESULT_SAME;
		for(int i = 0; i < 8; i++)
		{
			// The loop stops before index 7, so at most the first seven entries decide.
			if (i == 8-1) { break; }
			if (hand_1[i] != hand_0[i]) {
				if (hand_1[i] > hand_0[i]) {
					result = COMPARERESULT_HIGHER;
				}
				else
				{
					result = COMPARERESULT_LOWER;
				}
				break;
			}
		}
		return result;
	}
	
	public final void getAmountRaisedInfo(PlayerModel player)
	{
		int PlayersLeft = filledSeatsCount;

		// Each pass overwrites both fields with player.timesRaised, so they end equal to it when
		// filledSeatsCount is above zero and stay 0 otherwise.
		raised_timesRaisedInTurn = 0;
		raised_timesRaised = 0;
		
		for(int i=0;i<PlayersLeft;i++)
		{
			PlayerAction action = player.actions_array[i];

            raised_timesRaisedInTurn = player.timesRaised;
            raised_timesRaised = player.timesRaised;
		}
	}	
	
	public final int getCurrentState() {
		return 0;
	}
	
	/**
	 * Returns the first index from 0 to 5 at which the hands differ; hands equal through index 4
	 * give 5 whether or not index 5 differs.
	 */
	public final int getDiffIndexFromTwoHands(int[] hand_0, int[] hand_1)
	{
		int difference = 5;
		for(int i=0;i<=5;i++)
		{
			if (hand_1[i] != hand_0[i]) { difference = i; break; }
		}
		
		return difference;
	}
	
	public final int getFilledSeatsAmount() {
		return 8;
	}
	
	public final boolean getMemoryInfo(int playerNow)
	{
		int totalAsked = 0;
		int average = 0;
		int amount = 0;
		boolean toReturn = false;
				
		boolean onEnd = false;

		// Walk once around the table, starting after the given player
		for(int i=playerNow+1;i!=playerNow;i++)
		{
			if (i >= playerAmount)
			{
				if (onEnd) {
					break; 
				}
				
				i = 0;
				onEnd = true;
				if (i == playerNow) {
					break;
				}
			}
			
			// Indices beyond the existing player models, and empty seats, are skipped without
			// counting.
			if (gPlayerModelCount > i && gPlayerModel[i] != null)
			{
				PlayerModel innerPlayerModel = gPlayerModel[i];
				// The action slot is chosen by the same index as the seat.
				PlayerAction action = innerPlayerModel.actions_array[i];

				// Only all-in players and players that were asked and matched the highest bet count
				if (!innerPlayerModel.allIn && (!action.asked || action.bet < highestBet))
				{
					continue;
				}
				
				int whichState = stateKind;
							
				calculateAverageRaised(i, whichState);
				
				int totalToCheck = percTotal_total;
							
				// Players with fewer than five recorded asks in this round are left out of the
				// average.
				if (totalToCheck < 5) { continue; }
					
				totalAsked += totalToCheck;
					
				int perc = percTotal_perc;
				average += perc;
				amount++;
			}
		}
		// Both results are integer means over the counted players: 30 and 45 percent give 37.
		if (amount != 0) { average /= amount; totalAsked /= amount; }
		
		// When no player counts, the memoryInfo_ fields keep their earlier values and false is
		// returned.
		if (amount != 0)
		{
			toReturn = true;
			
			memoryInfo_average = average;
			memoryInfo_amount = amount;
			memoryInfo_averageAsked = totalAsked;
		}
		return toReturn;
	}
	
	/**
	 * Builds each seat's seven-card set, gets its best-hand numbers, then sorts the hand indices
	 * into positions by insertion, with ties sharing a position.
	 */
	public final WinList getWinnersArray(int howMany, int[] whichSeats) {
		// I will consider the list to show of what they consist; arrays inside array.
		// First winner has its own little array, etc.
		
		Vector_Int tableCards = returnTableCards();
		WinList toReturn = new WinList();
		
		// Up to ten positions, each holding up to ten hand indices.
		int[][] winnerPos = new int[10][]; // Each position holds the indices of the hands sharing it
		int[] winnerPos_count = new int[10];
		for(int j=0;j<10;j++) {
			winnerPos[j] = new int[10];
			winnerPos_count[j] = 0;
			for(int j2=0;j2<10;j2++) {
				winnerPos[j][j2] = 0;
			}
		}
		
        int MAX_CARD_EQUITY_NUMBER_ARRAYS = 15;
		
		int[][] handsNumbers = new int[MAX_CARD_EQUITY_NUMBER_ARRAYS][]; 
		int[] handsNumbers_counts = new int[MAX_CARD_EQUITY_NUMBER_ARRAYS]; 
		int[] foundhandcardamounts = new int[MAX_CARD_EQUITY_NUMBER_ARRAYS]; 
		for(int j=0;j<15;j++) {
			handsNumbers[j] = new int[MAX_CARD_EQUITY_NUMBER_ARRAYS];
			handsNumbers_counts[j] = 0;
			
			foundhandcardamounts[j] = 0;
			for(int j2=0;j2<MAX_CARD_EQUITY_NUMBER_ARRAYS;j2++) {
				handsNumbers[j][j2] = 0;
			}
		}
		
		// Maps a player number to its hand index
		int[] inside_player = new int[8];
		for(int j=0;j<8;j++) {
			inside_player[j] = 0;
		}
		
		// The cards and numbers that all players win, even
		// if its one card, will be filled here.
		
		Vector_Int[] foundhandtosort = new Vector_Int[8];
		
		if (howMany == 0) {
			App.debug("NO players...\n");
		}
		
		// First we fill the hand numbers of every player
		int innercount = 0;			
		for(int j=0;j<howMany;j++) {
			int iPlayer = whichSeats[j];
			Vector_Int playerCards = returnPlayerCards(iPlayer);
			// vector of 7 card numbers
			Vector_Int cards = new Vector_Int();
			
			for(int i=0;i<playerCards.size();i++)
			{
				int cardNumber = playerCards.elementAt(i);
				cards.addElement(cardNumber);				
			}
			for(int i=0;i<tableCards.size();i++)
			{
				int cardNumber = tableCards.elementAt(i);
				cards.addElement(cardNumber);				
			}
			
			// The returned hand numbers are what compareTwoHands ranks, and foundHandCards is kept
			// for the winners' display.
			ObjBestHand objBestHand = gChanceCalculator.getBestHand(cards, playerCards);
			
			for(int i2=0;i2<objBestHand.foundHandNumbersCount;i2++) {
				handsNumbers[j][i2] = objBestHand.foundHandNumbers[i2];
			}
			handsNumbers_counts[j] = objBestHand.foundHandNumbersCount; 
			foundhandcardamounts[j] = objBestHand.handCardAmount;
			
			foundhandtosort[innercount] = objBestHand.foundHandCards;
			
			inside_player[iPlayer] = j;
			innercount++;
		}
		
		// The first hand starts the first position
		int winnerPos_count_first = 1;
		winnerPos[0][0] = 0; 
		winnerPos_count[0] = winnerPos_count_first;
		int inside_count = 1;
		
		for(int j=1;j<howMany;j++) {
			
			int[] nowhand = handsNumbers[j];
			
			int new_inside_count = inside_count;
			
			// Positions are scanned from best to worst against the first hand in each. Say A goes
			// first, B beats A and C ties A: B pushes A down to position 1, and C is lower than B,
			// then equal to A, so it joins position 1.
			for(int l=0;l<inside_count;l++)
			{
				int oldwinnerindex = winnerPos[l][0];
				int[] oldwinnerhand = handsNumbers[oldwinnerindex];
				
				int compareResult = compareTwoHands(oldwinnerhand, nowhand);
				if (compareResult == COMPARERESULT_LOWER)
				{						
					if (l == inside_count-1)
					{
						// Worse than every position so far; it gets a new last position
						winnerPos[new_inside_count][0] = j;
						
						winnerPos_count[new_inside_count] = 1;
						new_inside_count++;
					}
				}
				else
				{
					if (compareResult == COMPARERESULT_SAME)
					{
						winnerPos[l][winnerPos_count[l]] = j;
						winnerPos_count[l]++;
					}		
					else
					{
						// this is COMPARERESULT_HIGHER
						// we have to shift
						for(int iWinners=9;iWinners>l;iWinners--)
						{
							for(int kValues=0;kValues<10;kValues++)
							{
								winnerPos[iWinners][kValues] = winnerPos[iWinners-1][kValues];
							}
							winnerPos_count[iWinners] = winnerPos_count[iWinners-1];
						}
						
						// We put ourselves inside
						winnerPos[l][0] = j;
						winnerPos_count[l] = winnerPos_count_first;
						new_inside_count++;
					}
					break;
				}
			}
			inside_count = new_inside_count;
		}	
		{
			
			for(int l=0;l<10;l++)
			{
				for(int i=0;i<10;i++)
				{
					toReturn.winner_array[l][i] = 0;
				}		
				toReturn.winner_array_counts[l] = 0;
			}			
			
			// finally, we fill the winner array with the players of each position
			for(int l=0;l<inside_count;l++)
			{
				for(int i=0;i<winnerPos_count[l];i++)
				{
					// Hand indices are turned back into seat numbers through whichSeats.
					toReturn.winner_array[l][i] = whichSeats[winnerPos[l][i]];
					toReturn.winner_array_counts[l]++;
					// This ends up as the number of filled positions, so a single position leaves
					// it at 1.
					toReturn.winner_position_count = l + 1;
				}		
			}
		}
		{
			int winner_0_count = toReturn.winner_array_counts[0];
					
			// Each first-place seat gets its found cards recorded; a sole winner also gets the
			// first index where its hand differs from the best second-place hand, while shared
			// winners keep 8.
			for(int ao=0;ao<winner_0_count;ao++)
			{
				int playernum = toReturn.winner_array[0][ao];
				
				Vector_Int vFoundHand = foundhandtosort[inside_player[playernum]];
				
				int winningHandEquity_diff = 8;
						
				if (winner_0_count == 1)
				{
					winningHandEquity_diff = getDiffIndexFromTwoHands(handsNumbers[inside_player[playernum]], handsNumbers[inside_player[toReturn.winner_array[1][0]]]);															
				}
						
				toReturn.foundHandCards[playernum] = vFoundHand;
				toReturn.foundHandCards_diffNumber[playernum] = winningHandEquity_diff;
			}								
		}
		
		// beatenHand is set only when the second-place seat number is above 0 and that hand's
		// first number is positive.
		int secondWinner = toReturn.winner_array[1][0];
		if (secondWinner > 0) {
			int number = handsNumbers[inside_player[secondWinner]][0];
			if (number > 0) {
				toReturn.beatenHand = number;
			}
		}
		
		return toReturn;
	}
	
	/**
	 * Returns the ranking only when toShowHands is true and first place is filled; every other
	 * path logs a message and returns null, so callers must handle null.
	 */
	public final WinList getWinnersFromCards(boolean toShowHands, boolean activePlayers, int[] playerSeats, int playerCount) {
		WinList toReturn = getWinnersArray(playerCount, playerSeats);
		
		if (toReturn.winner_array_counts[0] > 0)
		{
			if (toShowHands)
			{
				return toReturn;
			}
			if (activePlayers)
			{
				App.debug("ERROR Case. This one shouldnt reach here.\n");
			}
			else
			{
				App.debug("ERROR Case. This one shouldnt reach here too.\n");
			}
		}
		
		return null;
	}

	/**
	 * where is an action code; for stateKind FLOP (302) and RAISE (403),
	 * playerStateMemory_total[1][2] is incremented along with the action, overall and per-round
	 * totals.
	 */
	public final void processToMemory(int whichPlayer, int where)
	{
		PlayerMemoryObject playerMemory = memory[whichPlayer];
				
		playerMemory.totals[where-401]++;
		playerMemory.total++;
		playerMemory.playerStateMemory_total[stateKind - 301][where - 401]++;
		playerMemory.playerStateMemoryAllTotal[stateKind - 301]++;
	}

	public final Vector_Int returnPlayerCards(int i) {

		Vector_Int toReturn = new Vector_Int();
		
		int cardNumber = -1;
		
		// Packs a card as value + 1 plus the color shifted left 8 bits: value 12 with color 3
		// gives 13 + 768 = 781.
		cardNumber = playerCard_0_value[i] + 1 + (playerCard_0_color[i] << 8);						
		toReturn.addElement(cardNumber);
		
		cardNumber = playerCard_1_value[i] + 1 + (playerCard_1_color[i] << 8);									
		toReturn.addElement(cardNumber);
		
		return toReturn;
	}
	
	public final Vector_Int returnTableCards() {
		int maxAmount = 0;
		Vector_Int toReturn = new Vector_Int();
		
		int cardNumber = -1;
		
		int whichState = stateKind;
		
		// STATE_END or any other code matches no case and leaves zero cards, the same as preflop.
		switch(whichState)
		{
			case STATE_PREFLOP:
				maxAmount = 0;
				break;
			case STATE_FLOP:
				maxAmount = 3;
				break;
			case STATE_TURN:
				maxAmount = 4;
				break;
			case STATE_RIVER:
				maxAmount = 5;
				break;
		}
		
		for(int i=0;i<maxAmount;i++)
		{
			cardNumber = tableCards_value[i] + 1 + (tableCards_color[i] << 8);
			
			toReturn.addElement(cardNumber);
		}
		
		return toReturn;
	}
}
