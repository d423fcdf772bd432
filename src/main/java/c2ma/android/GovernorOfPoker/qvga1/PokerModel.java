/*
 * Holds the cards, bets and per-seat action history of one poker table and derives results from
 * them. Cards are kept as separate value and color arrays and are packed into ints by
 * returnPlayerCards and returnTableCards. getWinnersArray passes each player's packed cards to the
 * shared ChanceCalculator, ranks the resulting hands into tie groups and returns a WinList, which
 * checkForIrritation then uses to adjust each player's steam. processToMemory records actions by
 * street, and calculateAverageRaised and getMemoryInfo read those counts back. Several methods
 * return their results through inherited fields (percTotal_*, memoryInfo_*, raised_*), so callers
 * must read those fields right after the call, and stateKind must already hold the current street.
 */
package c2ma.android.GovernorOfPoker.qvga1;

public class PokerModel extends Globals
{
	public int playerAmount;
	public boolean skipping;
	/**
	 * Holds one of the STATE_ codes 301 to 305; the number of visible table cards and the memory
	 * row both derive from it by subtracting 301.
	 */
	public int stateKind;
	public String type;
	/**
	 * Indexed by seat, eight seats; value and color stay separate until packed on read.
	 */
	public int[] playerCard_0_value;
	public int[] playerCard_0_color;
	public int[] playerCard_1_value;
	public int[] playerCard_1_color;
	public int[] tableCards_value;
	public int[] tableCards_color;
	/**
	 * Indexed by seat, ten slots, all filled in the constructor so lookups never meet null.
	 */
	public PlayerMemoryObject[] memory;
	public boolean debugPlayerTip;
	public boolean useFixedCards;
	public int amountPlayersAhead;
	public ObjRoundObj roundObj;
	public int highestBet;
	public int highestBetOwner;
	public int filledSeatsCount;
	public int playersRaised;
	public int minimalBet;
	private static final int STATE_PREFLOP = 301;
	private static final int STATE_FLOP = 302;
	private static final int STATE_TURN = 303;
	private static final int STATE_RIVER = 304;
	private static final int STATE_END = 305;
	private static final int COMPARERESULT_SAME = 501;
	private static final int COMPARERESULT_HIGHER = 502;
	private static final int COMPARERESULT_LOWER = 503;
	private static final int ACTION_CHECK = 401;
	private static final int ACTION_CALL = 402;
	private static final int ACTION_RAISE = 403;
	private static final int ACTION_FOLD = 404;
	private static final int ACTION_BET = 405;
	private static final int ACTION_ALLIN = 406;
	public int userPlayer;
	public int numFilledSeats;
	
	/**
	 * Sizes everything for eight seats and five table cards and seeds the round with a big blind
	 * of 2 and a table total of 4; arg only sets playerAmount.
	 */
	public PokerModel(int arg)
	{
		playerCard_0_value = new int[8];
		playerCard_0_color = new int[8];
		playerCard_1_value = new int[8];
		playerCard_1_color = new int[8];
		tableCards_value = new int[5];
		tableCards_color = new int[5];
		memory = new PlayerMemoryObject[10];
		playerAmount = arg;
		int index;

		// The calculator is shared through Globals and is built only by the first model to need
		// it.
		if (gChanceCalculator == null)
		{
			gChanceCalculator = new ChanceCalculator();
		}


		this.debugPlayerTip = false;
		this.useFixedCards = true;
		this.roundObj = new ObjRoundObj();
		this.roundObj.bigBlindBet = 2;
		this.roundObj.relevantBet = 2;
		this.roundObj.totalTableBet = 4;
		this.roundObj.playerDealing = 0;
		this.roundObj.playersPlayingAmount = 8;
		for (index = 0; index < 10; index++)
		{
			this.memory[index] = new PlayerMemoryObject();
		}
		
	}

	public final boolean ExistsInArray(int[] array, int length, int value)
	{
		int index;
		int found;
		int limit;
		
		found = 0;
		limit = length;
		for (index = 0; index < limit; index++)
		{
			if (array[index] == value)
			{
				found = 1;
				break;
			}
		}
		return (found == 1);
	}
	
	/**
	 * Zeroes one seat's raise, re-raise and action counters plus its 6 by 10 per-street matrix, so
	 * later averages start from nothing.
	 */
	public final void ResetMemory(int player)
	{
		int index;
		int state;

		for (index = 0; index < 10; index++)
		{
			this.memory[player].playerStateMemory_reRaised[index] = 0;
			this.memory[player].playerStateMemory_raised[index] = 0;
			this.memory[player].totals[index] = 0;
			this.memory[player].playerStateMemoryAllTotal[index] = 0;
		}
		for (state = 0; state < 6; state++)
		{
			for (index = 0; index < 10; index++)
			{
				this.memory[player].playerStateMemory_total[state][index] = 0;
			}
		}
	}

	/**
	 * Raise share for one street: re-raises plus raises as a whole percent of all actions recorded
	 * in that street, for example 3 raises and 1 re-raise out of 8 actions gives 400 / 8 = 50.
	 */
	public final void calculateAverageRaised(int player, int state)
	{
		int raisedCount;
		int stateTotal;
		int divisor;

		raisedCount = 0;
		stateTotal = this.memory[player].playerStateMemoryAllTotal[state - 301];
		raisedCount = this.memory[player].playerStateMemory_reRaised[state - 301];
		raisedCount += this.memory[player].playerStateMemory_raised[state - 301];
		// A divisor of at least 1 avoids division by zero, so a street with no actions reports 0
		// percent over a total of 1.
		divisor = 1;
		if (stateTotal >= 1)
		{
			divisor = stateTotal;
		}
		percTotal_perc = raisedCount * 100 / divisor;
		percTotal_total = divisor;
	}

	// Players that would have won by expectedWinners but did not win by actualWinners get steamy, the rest calm down.
	public final void checkForIrritation(Vector_Int tableCards, int[] filledSeats, int filledSeatsLength, int[] otherSeats, int otherSeatsLength, WinList actualWinners, WinList expectedWinners)
	{
		int[] actualPositions;
		int size;
		int position;
		int[] expectedPositions;
		int seat;
		int actualPosition;
		int expectedPosition;
		int index;
		int positionCount;
		int count;
		int groupSize;
		boolean[] isWinner;

		
		// Seats absent from a list keep -1, so they never count as being in the first place group
		// 0.
		size = 32;
		actualPositions = new int[size];
		for (index = 0; index < size; index++)
		{
			actualPositions[index] = -1;
		}
		positionCount = actualWinners.winner_position_count;
		for (position = 0; position < positionCount; position++)
		{
			count = actualWinners.winner_array_counts[position];
			for (index = 0; index < count; index++)
			{
				actualPositions[actualWinners.winner_array[position][index]] = position;
			}
		}
		size = 32;
		expectedPositions = new int[size];
		for (index = 0; index < size; index++)
		{
			expectedPositions[index] = -1;
		}
		count = expectedWinners.winner_position_count;
		for (position = 0; position < count; position++)
		{
			groupSize = expectedWinners.winner_array_counts[position];
			for (index = 0; index < groupSize; index++)
			{
				expectedPositions[expectedWinners.winner_array[position][index]] = position;
			}
		}
		size = 10;
		isWinner = new boolean[size];
		for (index = 0; index < size; index++)
		{
			isWinner[index] = false;
		}
		groupSize = actualWinners.winner_array_counts[0];
		for (index = 0; index < groupSize; index++)
		{
			isWinner[actualWinners.winner_array[0][index]] = true;
		}
		App.debug("filled seats legnth = " + filledSeatsLength);
		count = expectedWinners.winner_position_count;
		for (position = 0; position < filledSeatsLength; position++)
		{
			seat = filledSeats[position];
			actualPosition = actualPositions[seat];
			expectedPosition = expectedPositions[seat];
			PlayerModel player = gPlayerModel[seat];
			// Only a seat that was expected in the top group but missed it gains steam; every
			// other filled seat, including actual winners, loses some.
			if (expectedPosition == 0 && actualPosition != 0)
			{
				player.addSteamy(false);
			}
			else
			{
				player.reduceSteamy(true);
			}
		}
	}

	/**
	 * Result describes otherHand relative to hand at the first differing entry, with only entries
	 * 0 to 6 compared; for example {3,10} against {3,12} differs at index 1 and yields HIGHER.
	 */
	public final int compareTwoHands(int[] hand, int[] otherHand)
	{
		int result;
		int index;

		result = COMPARERESULT_SAME;
		for (index = 0; index < 8; index++)
		{
			if (index == 7)
			{
				break;
			}
			if (otherHand[index] != hand[index])
			{
				if (otherHand[index] > hand[index])
				{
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
		int index;
		int seatCount;
		PlayerAction action;

		// Both outputs end as player.timesRaised when filledSeatsCount is above 0 and stay 0
		// otherwise; actions_array must hold at least filledSeatsCount entries.
		raised_timesRaisedInTurn = 0;
		raised_timesRaised = 0;
		seatCount = this.filledSeatsCount;
		for (index = 0; index < seatCount; index++)
		{
			action = player.actions_array[index];
			raised_timesRaisedInTurn = player.timesRaised;
			raised_timesRaised = player.timesRaised;
		}
	}

	public final int getCurrentState()
	{
		return 0;
	}

	/**
	 * Returns the first index from 0 to 5 where the hands differ; identical hands leave index at
	 * 6, which is clamped to 5.
	 */
	public final int getDiffIndexFromTwoHands(int[] hand, int[] otherHand)
	{
		int index;

		for (index = 0; index <= 5; index++)
		{
			if (otherHand[index] != hand[index])
			{
				break;
			}
		}
		if (index > 5)
		{
			index = 5;
		}
		return index;
	}

	/**
	 * Returns 8, the seat count that the card arrays are sized for.
	 */
	public final int getFilledSeatsAmount()
	{
		return 8;
	}

	/**
	 * Averages the street raise share of the seats still in against the current highest bet, and
	 * returns true only when at least one seat qualified.
	 */
	public final boolean getMemoryInfo(int startSeat)
	{
		int seat;
		int percSum;
		int averageAsked;
		int count;
		int average;
		int totalSum;
		int wrapped;
		PlayerModel player;
		PlayerAction action;
		boolean matches;

		count = 0;
		percSum = 0;
		totalSum = 0;
		averageAsked = 0;
		wrapped = 0;
		// Walk once around the table, starting after startSeat
		for (seat = startSeat + 1; seat != startSeat; seat++)
		{
			// Passing the last seat wraps to 0 once; the wrapped flag stops the walk if startSeat
			// lies outside the table, and with 4 players and startSeat 2 the order is 3, 0, 1.
			if (seat >= this.playerAmount)
			{
				if (wrapped == 1)
				{
					break;
				}
				seat = 0;
				wrapped = 1;
				if (seat == startSeat)
				{
					break;
				}
			}
			if (gPlayerModelCount > seat && gPlayerModel[seat] != null)
			{
				player = gPlayerModel[seat];
				action = player.actions_array[seat];
				// A seat counts when it is all in or has been asked and matched highestBet; its
				// action is read at its own seat index.
				matches = player.allIn || (action.asked && action.bet >= this.highestBet);
				if (matches)
				{
					calculateAverageRaised(seat, this.stateKind);
					// Seats with fewer than 5 recorded actions on this street are left out of the
					// average.
					if (percTotal_total >= 5)
					{
						percSum += percTotal_perc;
						totalSum += percTotal_total;
						count++;
					}
				}
			}
		}
		matches = false;
		if (count != 0)
		{
			// Integer averages, so shares of 50 and 25 give 37.
			average = percSum / count;
			averageAsked = totalSum / count;
			if (count != 0)
			{
				this.memoryInfo_average = average;
				this.memoryInfo_averageAsked = averageAsked;
				this.memoryInfo_amount = count;
				matches = true;
			}
		}
		return matches;
	}

	public final WinList getWinnersArray(int playerCount, int[] players)
	{
		int index;
		int column;
		int row;
		int hand;
		int seat;
		int handIndex;
		int cardsIndex;
		int groupCount;
		int groupLimit;
		int group;
		int compareResult;
		int winnerCount;
		int runnerUp;
		int diffNumber;
		int beatenHand;
		int[][] groups;
		int[] groupSizes;
		int[][] handNumbers;
		int[] handNumberCounts;
		int[] handCardAmounts;
		int[] handIndexBySeat;
		int[] currentHand;
		Vector_Int[] foundCards;
		Vector_Int tableCards;
		Vector_Int playerCards;
		Vector_Int combinedCards;
		ChanceCalculator calculator;
		ObjBestHand bestHand;
		WinList winList;

		// The table cards depend on stateKind, so hands are judged only on the cards visible so
		// far.
		tableCards = returnTableCards();
		winList = new WinList();
		groups = new int[10][];
		groupSizes = new int[10];
		for (index = 0; index < 10; index++)
		{
			groups[index] = new int[10];
			groupSizes[index] = 0;
			for (column = 0; column < 10; column++)
			{
				groups[index][column] = 0;
			}
		}
		handNumbers = new int[15][];
		handNumberCounts = new int[15];
		handCardAmounts = new int[15];
		for (index = 0; index < 15; index++)
		{
			handNumbers[index] = new int[15];
			handNumberCounts[index] = 0;
			handCardAmounts[index] = 0;
			for (column = 0; column < 15; column++)
			{
				handNumbers[index][column] = 0;
			}
		}
		// Maps a seat to its position in players, so the seat numbers kept in WinList can find
		// their hand numbers again.
		handIndexBySeat = new int[8];
		for (index = 0; index < 8; index++)
		{
			handIndexBySeat[index] = 0;
		}
		foundCards = new Vector_Int[8];
		if (playerCount == 0)
		{
			App.debug("NO players...\n");
		}
		cardsIndex = 0;
		for (hand = 0; hand < playerCount; hand++)
		{
			seat = players[hand];
			playerCards = returnPlayerCards(seat);
			combinedCards = new Vector_Int();
			for (index = 0; index < playerCards.size(); index++)
			{
				combinedCards.addElement(playerCards.elementAt(index));
			}
			for (index = 0; index < tableCards.size(); index++)
			{
				combinedCards.addElement(tableCards.elementAt(index));
			}
			calculator = gChanceCalculator;
			// The player's two hole cards are passed both inside the combined set and on their
			// own.
			bestHand = calculator.getBestHand(combinedCards, playerCards);
			for (index = 0; index < bestHand.foundHandNumbersCount; index++)
			{
				handNumbers[hand][index] = bestHand.foundHandNumbers[index];
			}
			handNumberCounts[hand] = bestHand.foundHandNumbersCount;
			handCardAmounts[hand] = bestHand.handCardAmount;
			foundCards[cardsIndex] = bestHand.foundHandCards;
			// Seats must be below 8, and each hand index is used both as a row of handNumbers and
			// as an entry of groups.
			handIndexBySeat[seat] = hand;
			cardsIndex++;
		}
		// Sort the hands into groups of equal strength, best group first
		groups[0][0] = 0;
		// Seeds group 0 with the first hand; later hands are compared with each group's first
		// member and either join it, are inserted before it, or fall through to a new group at the
		// end.
		groupSizes[0] = 1;
		groupCount = 1;
		for (hand = 1; hand < playerCount; hand++)
		{
			currentHand = handNumbers[hand];
			groupLimit = groupCount;
			for (group = 0; group < groupLimit; group++)
			{
				compareResult = compareTwoHands(handNumbers[groups[group][0]], currentHand);
				// LOWER means the new hand is weaker than this group, so it moves on; past the
				// last group it opens a new group at the end.
				if (compareResult == 503)
				{
					if (group == groupLimit - 1)
					{
						groups[groupCount][0] = hand;
						groupSizes[groupCount] = 1;
						groupCount++;
					}
					continue;
				}
				if (compareResult == 501)
				{
					groups[group][groupSizes[group]] = hand;
					groupSizes[group]++;
				}
				else if (compareResult == 502)
				{
					// A stronger hand shifts every later group down one row and takes this row
					// alone; for hand numbers 5, 7 and 5 the groups end as {1} and then {0, 2}.
					for (row = 9; row > group; row--)
					{
						for (column = 0; column < 10; column++)
						{
							groups[row][column] = groups[row - 1][column];
						}
						groupSizes[row] = groupSizes[row - 1];
					}
					groups[group][0] = hand;
					groupSizes[group] = 1;
					groupCount++;
				}
				break;
			}
		}
		for (row = 0; row < 10; row++)
		{
			for (column = 0; column < 10; column++)
			{
				winList.winner_array[row][column] = 0;
			}
			winList.winner_array_counts[row] = 0;
		}
		// Converts hand indexes back to seat numbers, with row 0 holding the winners.
		for (row = 0; row < groupCount; row++)
		{
			for (column = 0; column < groupSizes[row]; column++)
			{
				handIndex = groups[row][column];
				seat = players[handIndex];
				winList.winner_array[row][column] = seat;
				winList.winner_array_counts[row]++;
				// winner_position_count ends as the group count; with three groups it is 3.
				winList.winner_position_count = row + 1;
			}
		}
		winnerCount = winList.winner_array_counts[0];
		for (index = 0; index < winnerCount; index++)
		{
			seat = winList.winner_array[0][index];
			playerCards = foundCards[handIndexBySeat[seat]];
			// Row 1 stays all zero when there is only one group, so runnerUp then reads as seat 0;
			// a tie sets diffNumber to 8 instead.
			runnerUp = winList.winner_array[1][0];
			if (winnerCount > 1)
			{
				diffNumber = 8;
			}
			else
			{
				diffNumber = getDiffIndexFromTwoHands(handNumbers[handIndexBySeat[seat]], handNumbers[handIndexBySeat[runnerUp]]);
			}
			winList.foundHandCards[seat] = playerCards;
			winList.foundHandCards_diffNumber[seat] = diffNumber;
		}
		runnerUp = winList.winner_array[1][0];
		// beatenHand is set only when the runner-up seat is above 0 and its top hand number is
		// positive.
		if (runnerUp > 0)
		{
			beatenHand = handNumbers[handIndexBySeat[runnerUp]][0];
			if (beatenHand > 0)
			{
				winList.beatenHand = beatenHand;
			}
		}
		return winList;
	}

	public final WinList getWinnersFromCards(boolean returnWinners, boolean firstCase, int[] players, int playerCount)
	{
		WinList winList;

		// A WinList is returned only when returnWinners is set and the top group is not empty;
		// every other path returns null.
		winList = getWinnersArray(playerCount, players);
		if (winList.winner_array_counts[0] > 0)
		{
			if (returnWinners)
			{
				return winList;
			}
			if (firstCase)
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

	public final void processToMemory(int player, int action)
	{
		PlayerMemoryObject playerMemory;

		playerMemory = this.memory[player];
		// Action codes 401 to 406 map to columns 0 to 5 and street codes to rows, so a raise (403)
		// on the flop (302) increments totals[2], row 1 column 2 and street total 1.
		playerMemory.totals[action - 401]++;
		playerMemory.total++;
		playerMemory.playerStateMemory_total[this.stateKind - 301][action - 401]++;
		playerMemory.playerStateMemoryAllTotal[this.stateKind - 301]++;
	}

	// Cards are encoded as value + 1 with the color in the second byte
	public final Vector_Int returnPlayerCards(int player)
	{
		Vector_Int cards;

		cards = new Vector_Int();
		// For example, value 3 with color 2 packs to 4 + 512 = 516.
		cards.addElement(this.playerCard_0_value[player] + 1 + (this.playerCard_0_color[player] << 8));
		cards.addElement(this.playerCard_1_value[player] + 1 + (this.playerCard_1_color[player] << 8));
		return cards;
	}

	public final Vector_Int returnTableCards()
	{
		int cardCount;
		int index;
		Vector_Int cards;

		index = 0;
		switch (this.stateKind)
		{
		// Any code other than flop, turn or river, including the end state 305, falls through to
		// the pre-flop case and returns no cards.
		default :
		case 301 :
			cardCount = 0;
			cards = new Vector_Int();
			break;
		case 302 :
			cardCount = 3;
			cards = new Vector_Int();
			break;
		case 303 :
			cardCount = 4;
			cards = new Vector_Int();
			break;
		case 304 :
			cardCount = 5;
			cards = new Vector_Int();
			break;
		}
		// Flop, turn and river show the first 3, 4 and 5 table cards.
		for (index = 0; index < cardCount; index++)
		{
			cards.addElement(this.tableCards_value[index] + 1 + (this.tableCards_color[index] << 8));
		}
		return cards;
	}

}
