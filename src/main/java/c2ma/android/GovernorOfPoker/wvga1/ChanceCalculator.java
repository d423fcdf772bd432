/*
 * Estimates poker hand chances and turns them into hand strengths. Cards are ints with the color
 * above bit 8 and the value 2..14 in the low byte. createUsedCardsArray,
 * getValueCount_into_ValueCount, getValueCount_into_OwnValueCount and getColorCount fill the
 * shared count arrays, and deckAmount must be set, before any chance method runs.
 * getHandPercentages calls the getChance methods from royal flush down to high card, stopping at
 * the best hand already held. Each getChance method asks a search method, which turns needed cards
 * and their outs into a 0..100 figure via calculateOutsToPercentage and the binomial table in
 * pattern_array. getBestHand reports the held hand, getInfo compares the current hand with what
 * later draws may bring, and getHandRanking weighs the figures through calcPercToRanking.
 */
package c2ma.android.GovernorOfPoker.wvga1;

public class ChanceCalculator extends Globals {
	/**
	 * Game-state codes compared with gPokerModel.stateKind in getPercentage. Any state other than
	 * preflop, flop and turn falls into the last branch, which adds no draws beyond roundsLeft.
	 */
	private static final int STATE_END = 305;
	private static final int STATE_FLOP = 302;
	private static final int STATE_PREFLOP = 301;
	private static final int STATE_RIVER = 304;
	private static final int STATE_TURN = 303;
	
	/**
	 * Deck size for calculateOutsToPercentage: 52 minus the cards last marked as used. Only
	 * getBestHand and getInfo set it, so getPercentage and getHandPercentages rely on one of those
	 * having run first.
	 */
	private int deckAmount;
	
	/**
	 * Indexed [value][color]; true for each card passed to createUsedCardsArray. Rows 0 and 1 are
	 * never marked, because card values run 2..14.
	 */
	private boolean usedCards[][];
	/**
	 * Per-value count of the counted cards. Slot 0 is -1 when no card was counted and 1 otherwise.
	 * Slot 1 copies the ace count, so straights can use the ace as the low card.
	 */
	private int valueCount_array[];
	/**
	 * Binomial table: row n - 1 holds C(n, 1) to C(n, 7) in columns 0..6, read through
	 * getPatterns.
	 */
	private int pattern_array[][] = new int[52][];
	private String strHand_array[] = new String[10];
	/**
	 * Base ranking keys per player count (rows 2, 3 and 8) and hand type (columns 0..10), read by
	 * calcPercToRanking.
	 */
	private int strValue_array[][] = new int[10][];
	/**
	 * Upper ranking keys with the same layout as strValue_array; calcPercToRanking moves a hand's
	 * key from the base value toward this one.
	 */
	private int strValueMax_array[][] = new int[10][];
	/**
	 * Weights read at index decider - 1 by calcPercToRanking; the last entry is used as the
	 * divisor.
	 */
	private int[] subHandValues_array;
	/**
	 * Same layout as valueCount_array but for hole cards. Only slot 0 is read, by
	 * getChanceHighestCard, to tell whether hole cards were counted.
	 */
	private int ownCardValueCount_array[];
	/**
	 * Indexed [color][value] with counts of the counted cards; slot [color][0] totals that color.
	 * Flush and straight-flush searches read it, and so does getAvailableCard.
	 */
	private int colorCount_array[][];
	private ObjRoundObj roundObj = new ObjRoundObj();

	/**
	 * Allocates every lookup array and loads the constant tables. The count arrays start in their
	 * empty state: slot 0 is -1 and the rest 0.
	 */
	public ChanceCalculator() {
		for (int i = 0; i < 52; i++) {
			pattern_array[i] = new int[8];
		}
		
		for (int i = 0; i < 10; i++) {
			strValue_array[i] = new int[15];
			strValueMax_array[i] = new int[15];
		}
		
		colorCount_array = new int[4][];
		for (int i = 0; i < 4; i++) {
			colorCount_array[i] = new int[15];
		}
		
		valueCount_array = new int[15];
		ownCardValueCount_array = new int[15];
		
		usedCards = new boolean[15][];
		for (int i = 0; i < 15; i++) {
			usedCards[i] = new boolean[4];
		}
				
		// Empty state for the count arrays; slot 0 = -1 marks that no card has been counted yet.
		for (int i = 0; i < 15; i++) {
			if (i == 0) {
				ownCardValueCount_array[i] = -1;
				valueCount_array[i] = -1;
			} else {
				ownCardValueCount_array[i] = 0;
				valueCount_array[i] = 0;
			}
		}
		
		// Ranking key numbers for 2, 3 and 8 players
		CopyToStrValue_array(2, 1, 8, 22, 30, 37, 42, 46, 50, 53, 55, 56);
		CopyToStrValue_array(3, 1, 7, 22, 30, 37, 42, 46, 50, 53, 55, 56);
		CopyToStrValue_array(8, 1, 6, 22, 33, 42, 46, 50, 53, 55, 56, 58);
		
		// The maximum keys sit above the base keys of the same row and column, so the gap that
		// calcPercToRanking scales is never negative.
		CopyToStrValueMax_array(2, 8, 20, 33, 37, 46, 50, 53, 55, 56, 58, 60);
		CopyToStrValueMax_array(3, 6, 19, 33, 37, 46, 50, 53, 55, 56, 58, 60);
		CopyToStrValueMax_array(8, 5, 18, 33, 37, 46, 50, 53, 55, 56, 58, 60);
		
		CopyToPatterns_array(1, 1, -1, -1, -1, -1, -1, -1);
		
		subHandValues_array = new int[] {
			1, 5, 10, 16, 23, 40, 55, 70, 90, 120, 160, 200, 250, 450, 500, 550, 430
		};
		
		// Row n gets C(n,1) to C(n,7), and entries with k > n are 0. For example, row 5 is 5, 10,
		// 10, 5, 1, 0, 0. The first call overwrites row 1 as written above.
		CopyToPatterns_array(1, 1, 0, 0, 0, 0, 0, 0);
		CopyToPatterns_array(2, 2, 1, 0, 0, 0, 0, 0);
		CopyToPatterns_array(3, 3, 3, 1, 0, 0, 0, 0);
		CopyToPatterns_array(4, 4, 6, 4, 1, 0, 0, 0);
		CopyToPatterns_array(5, 5, 10, 10, 5, 1, 0, 0);
		CopyToPatterns_array(6, 6, 15, 20, 15, 6, 1, 0);
		CopyToPatterns_array(7, 7, 21, 35, 35, 21, 7, 1);
		CopyToPatterns_array(8, 8, 28, 56, 70, 56, 28, 8);
		CopyToPatterns_array(9, 9, 36, 84, 126, 126, 84, 36);
		CopyToPatterns_array(10, 10, 45, 120, 210, 252, 210, 120);
		CopyToPatterns_array(11, 11, 55, 165, 330, 462, 462, 330);
		CopyToPatterns_array(12, 12, 66, 220, 495, 792, 924, 792);
		CopyToPatterns_array(13, 13, 78, 286, 715, 1287, 1716, 1716);
		CopyToPatterns_array(14, 14, 91, 364, 1001, 2002, 3003, 3432);
		CopyToPatterns_array(15, 15, 105, 455, 1365, 3003, 5005, 6435);
		CopyToPatterns_array(16, 16, 120, 560, 1820, 4368, 8008, 11440);
		CopyToPatterns_array(17, 17, 136, 680, 2380, 6188, 12376, 19448);
		CopyToPatterns_array(18, 18, 153, 816, 3060, 8568, 18564, 31824);
		CopyToPatterns_array(19, 19, 171, 969, 3876, 11628, 27132, 50388);
		CopyToPatterns_array(20, 20, 190, 1140, 4845, 15504, 38760, 77520);
		CopyToPatterns_array(21, 21, 210, 1330, 5985, 20349, 54264, 116280);
		CopyToPatterns_array(22, 22, 231, 1540, 7315, 26334, 74613, 170544);
		CopyToPatterns_array(23, 23, 253, 1771, 8855, 33649, 100947, 245157);
		CopyToPatterns_array(24, 24, 276, 2024, 10626, 42504, 134596, 346104);
		CopyToPatterns_array(25, 25, 300, 2300, 12650, 53130, 177100, 480700);
		CopyToPatterns_array(26, 26, 325, 2600, 14950, 65780, 230230, 657800);
		CopyToPatterns_array(27, 27, 351, 2925, 17550, 80730, 296010, 888030);
		CopyToPatterns_array(28, 28, 378, 3276, 20475, 98280, 376740, 1184040);
		CopyToPatterns_array(29, 29, 406, 3654, 23751, 118755, 475020, 1560780);
		CopyToPatterns_array(30, 30, 435, 4060, 27405, 142506, 593775, 2035800);
		CopyToPatterns_array(31, 31, 465, 4495, 31465, 169911, 736281, 2629575);
		CopyToPatterns_array(32, 32, 496, 4960, 35960, 201376, 906192, 3365856);
		CopyToPatterns_array(33, 33, 528, 5456, 40920, 237336, 1107568, 4272048);
		CopyToPatterns_array(34, 34, 561, 5984, 46376, 278256, 1344904, 5379616);
		CopyToPatterns_array(35, 35, 595, 6545, 52360, 324632, 1623160, 6724520);
		CopyToPatterns_array(36, 36, 630, 7140, 58905, 376992, 1947792, 8347680);
		CopyToPatterns_array(37, 37, 666, 7770, 66045, 435897, 2324784, 10295472);
		CopyToPatterns_array(38, 38, 703, 8436, 73815, 501942, 2760681, 12620256);
		CopyToPatterns_array(39, 39, 741, 9139, 82251, 575757, 3262623, 15380937);
		CopyToPatterns_array(40, 40, 780, 9880, 91390, 658008, 3838380, 18643560);
		CopyToPatterns_array(41, 41, 820, 10660, 101270, 749398, 4496388, 22481940);
		CopyToPatterns_array(42, 42, 861, 11480, 111930, 850668, 5245786, 26978328);
		CopyToPatterns_array(43, 43, 903, 12341, 123410, 962598, 6096454, 32224114);
		CopyToPatterns_array(44, 44, 946, 13244, 135751, 1086008, 7059052, 38320568);
		CopyToPatterns_array(45, 45, 990, 14190, 148995, 1221759, 8145060, 45379620);
		CopyToPatterns_array(46, 46, 1035, 15180, 163185, 1370754, 9366819, 53524680);
		CopyToPatterns_array(47, 47, 1081, 16215, 178365, 1533939, 10737573, 62891499);
		CopyToPatterns_array(48, 48, 1128, 17296, 194580, 1712304, 12271512, 73629072);
		CopyToPatterns_array(49, 49, 1176, 18424, 211876, 1906884, 13983816, 85900584);
		CopyToPatterns_array(50, 50, 1225, 19600, 230300, 2118760, 15890700, 99884400);
		CopyToPatterns_array(51, 51, 1275, 20825, 249900, 2349060, 18009460, 115775100);
		CopyToPatterns_array(52, 52, 1326, 22100, 270725, 2598960, 20358520, 133784560);
		
		for (int i = 0; i < 15; i++) {
			if (i == 0) {
				ownCardValueCount_array[i] = -1;
				valueCount_array[i] = -1;
			} else {
				ownCardValueCount_array[i] = 0;
				valueCount_array[i] = 0;
			}
		}
	}
	
	/**
	 * Fills columns 0..10 of one player-count row; columns 11..14 stay 0.
	 */
	private void CopyToStrValueMax_array(int whichIndex, int val1, int val2, int val3, int val4,
			int val5, int val6, int val7, int val8, int val9, int val10, int val11) {
		strValueMax_array[whichIndex][0] = val1;
		strValueMax_array[whichIndex][1] = val2;
		strValueMax_array[whichIndex][2] = val3;
		strValueMax_array[whichIndex][3] = val4;
		strValueMax_array[whichIndex][4] = val5;
		strValueMax_array[whichIndex][5] = val6;
		strValueMax_array[whichIndex][6] = val7;
		strValueMax_array[whichIndex][7] = val8;
		strValueMax_array[whichIndex][8] = val9;
		strValueMax_array[whichIndex][9] = val10;
		strValueMax_array[whichIndex][10] = val11;
	}
	/**
	 * Fills columns 0..10 of one player-count row of the base keys.
	 */
	private void CopyToStrValue_array(int whichIndex, int val1, int val2, int val3, int val4,
			int val5, int val6, int val7, int val8, int val9, int val10, int val11) {
		strValue_array[whichIndex][0] = val1;
		strValue_array[whichIndex][1] = val2;
		strValue_array[whichIndex][2] = val3;
		strValue_array[whichIndex][3] = val4;
		strValue_array[whichIndex][4] = val5;
		strValue_array[whichIndex][5] = val6;
		strValue_array[whichIndex][6] = val7;
		strValue_array[whichIndex][7] = val8;
		strValue_array[whichIndex][8] = val9;
		strValue_array[whichIndex][9] = val10;
		strValue_array[whichIndex][10] = val11;
	}
	
	/**
	 * whichIndex is the n of C(n, k) and is stored one row lower, so getPatterns can index with n
	 * - 1. Column 7 is never written and keeps 0.
	 */
	private void CopyToPatterns_array(int whichIndex, int val1, int val2, int val3, int val4,
			int val5, int val6, int val7) {
		pattern_array[whichIndex-1][0] = val1;
		pattern_array[whichIndex-1][1] = val2;
		pattern_array[whichIndex-1][2] = val3;
		pattern_array[whichIndex-1][3] = val4;
		pattern_array[whichIndex-1][4] = val5;
		pattern_array[whichIndex-1][5] = val6;
		pattern_array[whichIndex-1][6] = val7;
	}
	
	/**
	 * Right-pads strLine with spaces up to maxReachedPoint characters. A line that is already that
	 * long or longer comes back unchanged.
	 */
	private String addSpaces(String strLine, int maxReachedPoint) {
		int getNeededAmount = maxReachedPoint - strLine.length();
		for (int i = 0; i < getNeededAmount; i++) {
			strLine = strLine + " ";
		}
		return strLine;
	}
	
	/**
	 * Rebuilds the known-card map from scratch, so cards left over from an earlier call can't
	 * count as used. getOuts, addKickerCards and getAvailableCard with a positive color read this
	 * map.
	 */
	private void createUsedCardsArray(Vector_Int tableCards) {
		int x, y;
		int cardValue, cardColor;
		
		for (x = 0; x < 15; x++) {
			for (y = 0; y < 4; y++) {
				usedCards[x][y] = false;
			}
		}
		
		for (int i = 0; i < tableCards.size(); i++) {
			int line = tableCards.elementAt(i);
			// The high part is the color 0..3 and the low byte is the value 2..14, matching the
			// (color << 8) + value form used when cards are built.
			cardColor = line >> 8;
			cardValue = line & 0xFF;
			usedCards[cardValue][cardColor] = true;
		}
	}
	
	/**
	 * Four of a kind is the same-kind search with four cards needed.
	 */
	private ObjHandResults getChanceFourOfaKind(int availCardsLeft) {
		ObjHandResults returnValue = getChanceSameKind(4, availCardsLeft);
		return returnValue;
	}

	/**
	 * Searches value pairs i > y, from ace-king downwards, and stops at the first pair whose two
	 * values are both held. The found hand is the two highest distinct values held; addKickerCards
	 * later fills it to five cards.
	 */
	private ObjHandResults getChanceHighestCard(int availCardsLeft) {
		int ownCards = 0;
		
		// Slot 0 is 1 only after hole cards were counted. Then no draws are allowed, so a value
		// not held yields 0, through rest < 0 in calculateOutsToPercentage. Without hole cards,
		// two draws are allowed.
		if (ownCardValueCount_array[0] > 0) {
			ownCards = 0;
		} else {
			ownCards = 2;
		}
		
		int tempPerc, sum, tempSum;
		boolean foundValues;
		ObjHandResults handResult = new ObjHandResults();
		
		// Sum of all found values
		sum = 0;
		foundValues = false;
		
		// Card values from ace downwards
		for (int i = 14; i > 2; i--) {
			
			// Sum for all found (for highest card, another sum for each i)
			tempSum = 0;
			
			// y starts below i, so each unordered pair of values is searched once and the higher
			// value is always first.
			for (int y = i - 1; y > 1; y--) {
				
				// Don't alloc EQUAL cards.
				// The own card count is passed as the number of cards left to draw.
				if (i == y)
					tempPerc = 0;
				else 
					tempPerc = searchHighCardPerc(i, y, ownCards);
				
				handResult.array_values[i][y] = tempPerc;
				tempSum += tempPerc;
				
				// 100 means both values are already among the counted cards; no higher pair of
				// values scored 100 before this one.
				if (tempPerc >= 100) {
					// Already found.
					foundValues = true;
					
					handResult.setFoundHand(i, y);
					
					// Takes one held card of the higher value, then one of the lower value, never
					// more than five in total.
					Vector_Int heldCards = getAvailableCard(i, -1, 1);
					
					for (int q = 0; q < heldCards.size(); q++) {
						int getValue = heldCards.elementAt(q);
						handResult.foundHandCards.addElement(getValue);
						
						if (handResult.foundHandCards.size() >= 5) break;
					}
					
					heldCards = getAvailableCard(y, -1, 1);
					
					for (int q = 0; q < heldCards.size(); q++) {
						int getValue = heldCards.elementAt(q);
						handResult.foundHandCards.addElement(getValue);
						if (handResult.foundHandCards.size() >= 5) break;
					}
					break;
				} // Fully found
			}
			// In the main array =  sum
			handResult.array_values[i][0] = tempSum;
			// Row 0 of the result and totalCountZero carry the sum of every figure computed up to
			// the stopping point; getHandRanking only uses hand types whose total is above zero.
			sum += tempSum;
			
			if (foundValues)
				break;
		}
		
		// TOTAL.
		handResult.array_values[0][0] = sum;
		handResult.totalCountZero = sum;
		
		return handResult;
	}
	
	/**
	 * A pair is the same-kind search with two cards needed.
	 */
	private ObjHandResults getChancePair(int availCardsLeft) {
		ObjHandResults returnValue = getChanceSameKind(2, availCardsLeft);
		return returnValue;
	}

	/**
	 * Scores each value from ace downwards for holding or drawing `kind` cards of it. It stops at
	 * the highest value already held that many times, so lower values are never scored once one is
	 * found.
	 */
	private ObjHandResults getChanceSameKind(int kind, int availCardsLeft) {
		int tempPerc, sum;
		boolean foundValues;
		ObjHandResults handResult = new ObjHandResults();
	
		// Sum of all found values
		sum = 0;
		foundValues = false;
		
		// Card values from ace downwards
		for (int i = 14; i > 1; i--) {
			
			// Each value's figure lands in column 0 of its row; same-kind hands use no second
			// value.
			tempPerc = searchSameKindPerc(i, kind, availCardsLeft);
		
			handResult.array_values[i][0] = tempPerc;
			// In the main array = sum
			sum += tempPerc;
			
			if (tempPerc >= 100) {
				foundValues = true;
				
				handResult.setFoundHand(i, 0);
				
				// Up to `kind` counted cards of the found value, taken in color order 0..3.
				Vector_Int heldCards = getAvailableCard(i, -1, kind);
				
				for (int q = 0; q < heldCards.size(); q++) {
					int getValue = heldCards.elementAt(q);
					handResult.foundHandCards.addElement(getValue);
					if (handResult.foundHandCards.size() >= 5) break;
				}
			} 
			
			if (foundValues)
				break;
		}
		
		// TOTAL.
		handResult.array_values[0][0] = sum;
		handResult.totalCountZero = sum;
		
		return handResult;
	}
	
	/**
	 * Scores straights by top card from ace down to five. It stops at the highest straight already
	 * held.
	 */
	private ObjHandResults getChanceStraight(int availCardsLeft) {
		int tempPerc, sum;
		ObjHandResults handResult = new ObjHandResults();
	
		// Sum of all found values
		sum = 0;
		
		// Highest card of the straight, from ace down to five
		for (int i = 14; i > 4; i--) {
			
			// The five values i down to i - 4 are checked; for i = 5 that reaches value 1, the low
			// ace mirrored in valueCount_array.
			tempPerc = searchStraightPerc(i, availCardsLeft);
		
			handResult.array_values[i][0] = tempPerc;
			// In the main array = sum
			sum += tempPerc;
			
			if (tempPerc >= 100) {
				// Store the cards that were found from the straight.
				handResult.ClearFoundHand();
				
				// Collect matching cards, value 1 is the low ace
				handResult.foundHandCards = new Vector_Int();
				// Walks the five values from the top card downward and maps value 1 back to 14, so
				// a five-high straight picks an ace card. It stops early if a value has no counted
				// card.
				for (int position = i; position > 0; position--) {
					int holdValue;
					if (position < 2) holdValue = position + 13; else holdValue = position;
					
					Vector_Int heldCards = getAvailableCard(holdValue, -1, 1);
					
					if (heldCards.size() == 0) break;
					
					int getValue = heldCards.elementAt(0);
					handResult.addToFoundHand((getValue & 0xFF));
					
					handResult.foundHandCards.addElement(getValue);
					if (handResult.foundHandCards.size() >= 5) break;
				}
				break;
			} 
		}
		
		// TOTAL.
		handResult.array_values[0][0] = sum;
		handResult.totalCountZero = sum;
		
		return handResult;
	}
	
	private ObjHandResults getChanceThreeOfaKind(int availCardsLeft) {
		ObjHandResults returnValue = getChanceSameKind(3, availCardsLeft);
		return returnValue;
	}
	
	/**
	 * Same scan as the high-card search, but each of the two values must appear twice. The first
	 * pair of values found in order, higher value first, is the best held two pair.
	 */
	private ObjHandResults getChanceTwoPair(int availCardsLeft) {
		int tempPerc, sum, tempSum;
		boolean foundValues;
		ObjHandResults handResult = new ObjHandResults();
		
		// Sum of all found values
		sum = 0;
		foundValues = false;
		
		// Card values from ace downwards
		for (int i = 14; i > 2; i--) {
			
			// Sum for all found (for highest card, another sum for each i)
			tempSum = 0;
			
			for (int y = i - 1; y > 1; y--) {
				
				// Don't alloc EQUAL cards.
				if (i == y)
					tempPerc = 0;
				else 
					tempPerc = searchTwoPairPerc(i, y, availCardsLeft);
				
				handResult.array_values[i][y] = tempPerc;
				tempSum += tempPerc;
				
				if (tempPerc >= 100) {
					// Already found.
					foundValues = true;
					
					handResult.setFoundHand(i, y);
					
					Vector_Int heldCards = getAvailableCard(i, -1, 2);
					int q;
					// The loop guard stops at five cards, so at most two cards of each value enter
					// the hand. Only the first card of each value adds its number to the found
					// hand.
					for (q = 0; q < heldCards.size() && handResult.foundHandCards.size() < 5; q++) {
						int getValue = heldCards.elementAt(q);
						if (q < 1) handResult.addToFoundHand((getValue & 0xFF));
						handResult.foundHandCards.addElement(getValue);
					}
					
					heldCards = getAvailableCard(y, -1, 2);
					for (q = 0; q < heldCards.size() && handResult.foundHandCards.size() < 5; q++) {
						int getValue = heldCards.elementAt(q);
						if (q < 1) handResult.addToFoundHand((getValue & 0xFF));
						
						handResult.foundHandCards.addElement(getValue);
					}
					break;
				} // Fully found
			}
			// In the main array =  sum
			handResult.array_values[i][0] = tempSum;
			sum += tempSum;
			
			if (foundValues)
				break;
		}
		
		// TOTAL.
		handResult.array_values[0][0] = sum;
		handResult.totalCountZero = sum;
		
		return handResult;
	}

	/**
	 * Rebuilds colorCount_array from the given cards; the clear is needed because the same arrays
	 * serve every call.
	 */
	private void getColorCount(Vector_Int tableCards) {
		int cardValue, cardColor;
		int length = tableCards.size();
		
		for (int colors = 0; colors < 4; colors++)
			for (int values = 0; values < 15; values++)
				colorCount_array[colors][values] = 0;
		
		for (int i = 0; i < length; i++) {
			int getValue = tableCards.elementAt(i);
			cardColor = getValue >> 8;
			cardValue = getValue & 0xFF;
			
			// Each card adds one to its value cell and one to its color total in column 0.
			colorCount_array[cardColor][cardValue]++;
			colorCount_array[cardColor][0]++;
		}
	}

	/**
	 * Counts hole cards per value into ownCardValueCount_array, with the same slot 0 and ace rules
	 * as getValueCount_into_ValueCount.
	 */
	private void getValueCount_into_OwnValueCount(Vector_Int holeCards) {
		int cardValue;
		int length;
		length = holeCards.size();
		
		for (int i = 0; i < 15; i++) {
			if (i == 0) {
				ownCardValueCount_array[i] = -1;
			} else {
				ownCardValueCount_array[i] = 0;
			}
		}
		
		for (int i = 0; i < length; i++) {
			int getValue = holeCards.elementAt(i);
			cardValue = getValue & 0xFF;
			// Slot 0 turns from -1 to 1 as soon as any card is counted, so an empty vector leaves
			// -1.
			ownCardValueCount_array[0] = 1;
			ownCardValueCount_array[cardValue]++;
		}
		
		// Aces also count as the low card (value 1).
		if (ownCardValueCount_array[14] != 0)
			ownCardValueCount_array[1] = ownCardValueCount_array[14];
		
	}

	/**
	 * Counts the given cards per value. Every search method reads the result to see how many of
	 * each value are held.
	 */
	private void getValueCount_into_ValueCount(Vector_Int tableCards) {
		int cardValue;
		int length;
		length = tableCards.size();
		
		// Index 0 tells whether any cards were counted.
		for (int i = 0; i < 15; i++) {
			if (i == 0) {
				valueCount_array[i] = -1;
			} else {
				valueCount_array[i] = 0;
			}
		}
		
		// Each card raises its value's count; three kings, for example, give valueCount_array[13]
		// == 3.
		for (int i = 0; i < length; i++) {
			int getValue = tableCards.elementAt(i);
			cardValue = getValue & 0xFF;
			valueCount_array[0] = 1;
			valueCount_array[cardValue]++;
		}
		
		// Aces also count as the low card (value 1).
		if (valueCount_array[14] != 0)
			valueCount_array[1] = valueCount_array[14];
		
	}
	
	/**
	 * Chance of holding at least amountNeeded cards of value desiredOnTable. It returns 100 when
	 * the counted cards already have them. It returns 0 when more cards are needed than can be
	 * drawn or than remain unused in the deck.
	 */
	private int searchSameKindPerc(int desiredOnTable, int amountNeeded, int availCardsLeft) {
		int procent = 0;
		
		ObjCCInfoObject[] ccInfoObjectArray = new ObjCCInfoObject[1];
		
		if (desiredOnTable == 0 && valueCount_array[desiredOnTable] < 0) {
			App.debug("ERROR ERROR ERROR, shouldnt reach here!\n");
		}

		int needDraw, holesLeft;
		// Extra cards held beyond the requirement make needDraw negative, which still counts as
		// already held.
		needDraw = amountNeeded - (valueCount_array[desiredOnTable]);
		holesLeft = 0;
		
		if (needDraw <= 0) {
			return 100;
		} else {
			holesLeft = 0;
			if (needDraw <= availCardsLeft) {
				// Outs are the unused cards of this value in any color, at most four.
				holesLeft = getOuts(desiredOnTable, -1);
				
				if (holesLeft < needDraw) {
					return procent;
				} else {
					ccInfoObjectArray[0] = new ObjCCInfoObject();

					// Add the holes to the required values.
					ccInfoObjectArray[0].addToNeededOuts(holesLeft);
					ccInfoObjectArray[0].needed = needDraw;
					ccInfoObjectArray[0].same = true;
					ccInfoObjectArray[0].neededValue = desiredOnTable;
					
					// For example, one ace held, a pair needed, two draws and a 47-card deck: 3
					// outs give C(3,1) = 3, times C(46,1) = 46 for the free draw, = 138; then 138
					// * 100 / C(47,2) = 13800 / 1081 = 12.
					procent = calculateOutsToPercentage(ccInfoObjectArray, 1, availCardsLeft);
				}
			}
		}
		
		return procent;
	}
	
	/**
	 * Adds the highest cards in play, one per value, until there are five cards. Values 14 down to
	 * 2 are checked. Cards already in the hand, matched by value and color, are skipped.
	 */
	public final void addKickerCards(ObjHandResultsCollection miniResult) {
		
		// Fill the hand up to five cards with the highest cards in play,
		//  at most one of each value.
		
		int miniHandCount = miniResult.foundHandCards.size();
		// Only the first originalHandCount cards are compared, so kickers added in this call are
		// not checked against each other; one card per value keeps them distinct anyway.
		if (miniHandCount < 5) {
			int originalHandCount = miniResult.foundHandCards.size();
			int kickersLeftCount = 5 - miniHandCount;
			int startValue = 14;
			int holdValue;
			
			// Values run from ace down to two, and each value adds at most one card, from the
			// lowest color that is used and not already in the hand.
			for (int i = startValue; i > 1; i--) {
				for (int y = 0; y < 4; y++) {
					// Only cards in play can be kickers.
					if (usedCards[i][y] == false)
						continue;
						
					// Check if the card is found already in the main hand.
					boolean exists = false;
					for (int q = 0; q < originalHandCount; q++) {
						holdValue = miniResult.foundHandCards.elementAt(q);
						
						// A card matches only if both value and color match, so another card of a
						// hand value can still become a kicker.
						if ( (holdValue & 0xFF) == i ) {
							if ((holdValue >> 8) == y) {
								exists = true;
								break;
							}
						}
					}
					
					if (exists == true)
						continue;
					
					// add the card into the hand
					miniResult.foundHand_numbers[miniResult.foundHandnumCount] = i;
					miniResult.foundHandnumCount++;
					
					// The card is rebuilt in the (color << 8) + value form, and its value is also
					// added to foundHand_numbers.
					miniResult.foundHandCards.addElement((y << 8) + i);
					break;
				}
				
				// kickers full
				if (miniResult.foundHandCards.size() >= 5)
					break;
			}
		}
	}
	
	/**
	 * Maps one chance figure onto the ranking scale. It starts from the base key for the seat
	 * count and hand type. When decider > 0, it moves part of the way toward the maximum key and
	 * adds a share for moreDecider. The result is then scaled by desiredProcent.
	 */
	public final int calcPercToRanking(int whichResultDoWeSend, int decider, int moreDecider, int desiredProcent) {
		int ValueReturn = 0;
		
		// do nothing if we got no procent at all.
		if (desiredProcent == 0) {
			return ValueReturn;
		}
		
		int calcValue = 0;
		int howMuchAddToCalcValue = 0;
		int howMuchAddToCalcValue2 = 0;
		
		int players = gPokerModel.getFilledSeatsAmount();
		
		// Key tables exist only for 2, 3 and 8 players, so every other seat count uses row 8.
		if (players == 2 || players == 3) {
			// Values are stored for two and three players.
		} else {
			// By default use 8 players
			players = 8;
		}
		
		calcValue = strValue_array[players][whichResultDoWeSend];
		
		if (decider > 0) {

			// The divisor is the last weight in the table, read by index rather than searched for.
			int ok = subHandValues_array.length-1;
			
			int getMaxValue =
					(subHandValues_array[ok]);
			
			// Calculate the percentage this hand has from the maximum table key value (not dynamic)
			int morePerToCalcValue = (subHandValues_array[decider-1] * 110) / getMaxValue;

			// Multiply the difference of normal value and the Max Value
			//  depending on how many players playing the game.
			howMuchAddToCalcValue = (((strValueMax_array[players][whichResultDoWeSend]) - calcValue) * morePerToCalcValue) / 100;
			
			// The second share is a percentage of the first, so moreDecider 10 adds a tenth of it.
			if (moreDecider > 0) {
				howMuchAddToCalcValue2 = (howMuchAddToCalcValue * moreDecider) / 100;
			}
		}
		
		// calculate what the procent number must be after getting the current procent
		//  from the probability calculator.
		calcValue += howMuchAddToCalcValue + howMuchAddToCalcValue2;
		// For example, 2 players, type 1, decider 14, moreDecider 10, 50 percent: base 8, max 20,
		// weight 450 gives 450*110/430 = 115. Then (20-8)*115/100 = 13, and 13*10/100 = 1. That
		// makes 22, and 22*50/100 = 11.
		calcValue = (calcValue * desiredProcent) / 100;
		
		ValueReturn = calcValue;
		return ValueReturn;
	}
	
	/**
	 * Calculate a value that is based on how many outs there are in the hand.
	 * 
	 * @param objCCInf Objects containing how many outs each needed card has
	 * 			and how many of them are needed.
	 * @param elements Array size.
	 * @param availCardsLeft How many cards are still to be drawn.
	 * @return Percentage 'number' (100-based) to the chance you have of achieving the combination.
	 */
	public final int calculateOutsToPercentage(ObjCCInfoObject[] objCCInf, int elements, int availCardsLeft) {

		// Counts the draw sets of size availCardsLeft that contain the needed cards and divides by
		// all draw sets, times 100. All steps use integer arithmetic, so results are rounded down.
		int rest;
		int sum_neededAndOut_value = 1;
		int sum_needed = 0;
		
		int generatedNumber = 0;
		
		int not_good = availCardsLeft;
		int deck_reserve = deckAmount;
		
		// Using the combinations system, count the ways of getting all the cards needed.
		for (int i = 0; i < elements; i++) {
			ObjCCInfoObject objInsideObject = objCCInf[i];
			
			// A "same" entry needs `needed` cards from one pool of outs, giving C(outs, needed).
			// Any other entry needs one card per listed pool, giving the product of its outs.
			if (objInsideObject.same == true) {
				sum_neededAndOut_value *= getPatterns(objInsideObject.needed, objInsideObject.neededOuts_array[0]);
			} else {
				sum_neededAndOut_value *= multiplyOuts(objInsideObject.neededOuts_array, objInsideObject.neededOuts_count);
			}
			
			sum_needed += objInsideObject.needed;
		}

		// Draws left over after the needed cards.
		rest = not_good - sum_needed;
		
		// The left over draws can be any of the remaining cards.
		if (rest > 0) {
			// The free draws can be any cards left after the needed ones, giving C(deckAmount -
			// sum_needed, rest).
			sum_neededAndOut_value *= getPatterns(rest, deck_reserve - sum_needed);
		}
		
		// More cards needed than can be drawn.
		if (rest < 0) {
			// When the needed cards exceed the draws, the figure is 0. This branch also keeps
			// getPatterns from being asked for zero or fewer cards.
			generatedNumber = 0;
		} else {
			// The divisor C(deckAmount, availCardsLeft) requires availCardsLeft to be 1..7; every
			// search method returns before calling here when no draw is possible and one is
			// needed.
			generatedNumber = sum_neededAndOut_value * 100 / (getPatterns(availCardsLeft, deckAmount));
		}
		
		return generatedNumber;
	}

	/**
	 * Returns held cards in the (color << 8) + value form. A desiredAmount of 0 means no limit.
	 */
	public final Vector_Int getAvailableCard(int row, int color, int desiredAmount) {
		Vector_Int returner = new Vector_Int();
		
		// A row of 0 or less lists cards of one color from ace down, taken from colorCount_array;
		// color must then be 0..3.
		if (row < 0 || row == 0) {
			for (int i = 14; i > 1; i--) {
				if (colorCount_array[color][i] == 0) continue;
				
				returner.addElement((color << 8) + i);
				if (desiredAmount != 0)
					if (returner.size() >= desiredAmount)
						break;
			}
		} else {
			// A color of 0 or less scans all four colors for the value in colorCount_array, lowest
			// color first. A positive color checks a single card in usedCards instead.
			if (color < 0 || color == 0) {
				for (int i = 0; i < 4; i++) {
					// Not available
					if (colorCount_array[i][row] == 0) continue;
					
					// Add the card found.
					returner.addElement((i << 8) + row);
					
					if (desiredAmount != 0)
						if (returner.size() >= desiredAmount)
							break;
				}
			} else {
				if (usedCards[row][color] == true) {
					returner.addElement((color << 8) + row);
				}
			}
		}		
		
		return returner;
	}
	
	/**
	 * Finds the best hand already made by the given cards, with no draws. It returns its numbers,
	 * the hand type first, its cards with kickers, and the count of hand cards.
	 */
	public final ObjBestHand getBestHand(Vector_Int tableCards, Vector_Int holeValues) {
		ObjHandResultsCollection miniResults;
		
		ObjBestHand returnClass = new ObjBestHand();
		returnClass.foundHandCards = new Vector_Int();
		
		// The used-card map and deck size come from the same cards that are counted, so outs
		// exclude exactly these cards.
		createUsedCardsArray(tableCards);
		
		deckAmount = 52 - tableCards.size();
		
		// Without hole values, the own counts are reset to empty. That lets getChanceHighestCard
		// allow draws, but with zero draws only held values can score.
		if (holeValues != null)
			getValueCount_into_OwnValueCount(holeValues);
		else {
			for (int i = 0; i < 15; i++) {
				if (i == 0) {
					ownCardValueCount_array[i] = -1;
				} else {
					ownCardValueCount_array[i] = 0;
				}
			}
		}
		
		getValueCount_into_ValueCount(tableCards);
		getColorCount(tableCards);

		// With zero draws, only hands scoring 100 are found, so the result is the best held hand.
		miniResults = getHandPercentages(0, false);

		for (int i = 0; i < miniResults.foundHandnumCount; i++) {
			
			returnClass.foundHandNumbers[returnClass.foundHandNumbersCount] = miniResults.foundHand_numbers[i];
			returnClass.foundHandNumbersCount++;
		}
		
		for (int i = 0; i < miniResults.foundHandCards.size(); i++) {
			returnClass.foundHandCards.addElement(miniResults.foundHandCards.elementAt(i));
		}
		
		returnClass.handCardAmount = miniResults.handCardAmount;
		
		return returnClass;
	}
	
	/**
	 * Get the probability to hit a flush in any of the four colors.
	 * @param availCardsLeft int How many more cards are drawn.
	 * @return ObjHandResults Object that has all the possibilities shown.
	 */
	public final ObjHandResults getChanceFlush(int availCardsLeft) {
		// Scores flushes per color by top card, from 14 down. A flush found in one color raises
		// the lowest top card searched in the later colors. Row 0 sums the chance of any flush in
		// each color.
		ObjHandResults handResult = new ObjHandResults();
		
		// Clear the values of all cards
		for (int i = 14; i > 1; i--) {
			handResult.array_values[i][0] = 0;
		}
		
		// Lowest high card searched; raised when a flush is found.
		int parameter_flush = 5;
		int totalAmount = 0;
		
		int bigPerc, flushPercTemp;
		
		// search from all four possible colors and check what combinations are needed.
		for (int p = 0; p < 4; p++) {
			
			// A card that is neither counted nor still in the deck cannot head this color's flush,
			// so it is skipped without scoring.
			for (int i = 14; i > parameter_flush; i--) {
				
				// Card is neither on the table nor left in the deck.
				if (colorCount_array[p][i] == 0 && getOuts(i, p) == 0)
					continue;
				
				flushPercTemp = searchFlushPerc(i, p, availCardsLeft);
				
				// PERCENTAGE TOTAL.
				handResult.array_values[i][0] += flushPercTemp;
				
				// Cards of color p are collected from the top card downward until five are in the
				// hand.
				if (flushPercTemp >= 100) {
					handResult.ClearFoundHand();
					
					handResult.foundHandCards = new Vector_Int();
		 				
					for (int helperValue2 = i; helperValue2 >= 2; helperValue2--) {
			
						// Only counted cards of this color enter the hand; values with no counted
						// card are skipped.
						if (colorCount_array[p][helperValue2] != 0) {
							handResult.addToFoundHand(helperValue2);
							handResult.foundHandCards.addElement((p << 8) + helperValue2);
						}
						if (handResult.foundHandCards.size() >= 5) {
							break;
						}
					}				
					
					// The next colors only search higher flushes.
					parameter_flush = i;
					break;
				}
				
				// The card is on the table, lower cards of this color are not searched.
				if (colorCount_array[p][i] != 0)
					break;
			} // i for
			
			// Chance of any flush in this color (for whole table sum)
			totalAmount += searchFlushPerc(-1, p, availCardsLeft);
		}
		
		// The row 0 total uses the any-top-card figure per color, not the sum of the per-card
		// figures in column 0.
		bigPerc = totalAmount;
		
		// TOTAL amount for zero always (included automatically)
		handResult.array_values[0][0] = bigPerc;
		handResult.totalCountZero = bigPerc;
		
		return handResult;
	}

	/**
	 * Scores each pair of values: three of the first value and two of the second. It stops at the
	 * first trips value that has a held full house. The pair value is searched from 14 down, above
	 * and below the trips value.
	 */
	public final ObjHandResults getChanceFullHouse(int availCardsLeft) {
		int tempPerc, sum, tempSum;
		boolean foundValues;
		ObjHandResults handResult = new ObjHandResults();

		// Sum of all found values
		sum = 0;
		foundValues = false;

		// Card values from ace downwards
		for (int i = 14; i > 1; i--) {

			// Sum for all found (for highest card, another sum for each i)
			tempSum = 0;

			for (int y = 14; y > 1; y--) {

				// Don't alloc EQUAL cards.
				if (i == y)
					tempPerc = 0;
				else
					tempPerc = searchFullHousePerc(i, y, availCardsLeft);

				handResult.array_values[i][y] = tempPerc;
				tempSum += tempPerc;

				if (tempPerc >= 100) {
					// Already found.
					foundValues = true;

					handResult.setFoundHand(i, y);
					// The cards are rebuilt from scratch, three of the trips value, then two of
					// the pair value, capped at five.
					handResult.foundHandCards.removeAllElements();
					
					Vector_Int heldCards = getAvailableCard(i, -1, 3);

					for (int q = 0; q < heldCards.size(); q++) {
						int getValue = heldCards.elementAt(q);

						handResult.foundHandCards.addElement(getValue);
						// The trips value enters the hand's numbers twice and the pair value once.
						if (q < 2)
							handResult.addToFoundHand((getValue & 0xFF));

						if (handResult.foundHandCards.size() >= 5)
							break;
					}

					heldCards = getAvailableCard(y, -1, 2);

					for (int q = 0; q < heldCards.size(); q++) {
						int getValue = heldCards.elementAt(q);

						handResult.foundHandCards.addElement(getValue);
						if (q < 1)
							handResult.addToFoundHand((getValue & 0xFF));

						if (handResult.foundHandCards.size() >= 5)
							break;
					}
					break;
				} // Fully found
			}
			// In the main array = sum
			handResult.array_values[i][0] = tempSum;
			sum += tempSum;

			if (foundValues)
				break;
		}

		// TOTAL.
		handResult.array_values[0][0] = sum;
		handResult.totalCountZero = sum;

		return handResult;
	}

	/**
	 * Scores a ten-to-ace straight flush in each color. It stops at the first color where it is
	 * already held.
	 */
	public final ObjHandResults getChanceRoyalFlush(int availCardsLeft) {
		ObjHandResults handResult = new ObjHandResults();
		
		// Clear the values of all cards
		for (int i = 14; i > 1; i--) {
			handResult.array_values[i][0] = 0;
		}
		
		int q, tempPercTotal;
		tempPercTotal = 0;
		
		Vector_Int helper = new Vector_Int();

		for (q = 0; q < 4; q++) {
			int flushPercAdd;
			
			// searchStraightFlushPerc with top card 14 covers the values 14 down to 10.
			flushPercAdd = searchStraightFlushPerc(14, availCardsLeft, q, helper);
			handResult.array_values[14][0] += flushPercAdd;
			tempPercTotal += flushPercAdd;

			if (flushPercAdd >= 100) {
				handResult.ClearFoundHand();
				handResult.foundHandCards.removeAllElements();
				
				// Add all cards matching
				for (int i2 = 14; i2 > 9; i2--) {				
					// With color q the lookup follows getAvailableCard's rules: for q 1..3 it
					// checks that one card in usedCards, and for q 0 it scans all colors.
					Vector_Int heldCards = getAvailableCard(i2, q, 1);
					
					if (heldCards.size() == 0) break;
					
					int getValue = heldCards.elementAt(0);
					handResult.addToFoundHand((getValue & 0xFF));
					
					handResult.foundHandCards.addElement(getValue);
					if (handResult.foundHand_Numbers_count >= 5) break;
				}
				break;
			}
		}
		
		handResult.array_values[0][0] = tempPercTotal;
		handResult.totalCountZero = tempPercTotal;
	
		return handResult;
	}

	/**
	 * Scores straight flushes with top cards 13 down to 5 in each color; ace-high ones belong to
	 * getChanceRoyalFlush. A straight flush found in one color raises the lowest top card searched
	 * in the later colors.
	 */
	public final ObjHandResults getChanceStraightFlush(
			int availCardsLeft) {
		ObjHandResults handResult = new ObjHandResults();
		
		// Clear the values of all cards
		for (int i = 14; i > 4; i--) {
			handResult.array_values[i][0] = 0;
		}
		
		int i, q, tempPercTotal;
		tempPercTotal = 0;
		// Lowest top card excluded from the search. It starts at 4, so five-high is the lowest top
		// searched, and becomes the found top card.
		int highest_num = 4;
		
		Vector_Int helper = new Vector_Int();

		for (q = 0; q < 4; q++) {
			int flushPercAdd;
			
			for (i = 13; i > highest_num; i--) {
				// Each color adds its figure for each top card, so column 0 of a row sums four
				// colors.
				flushPercAdd = searchStraightFlushPerc(i, availCardsLeft, q, helper);
				handResult.array_values[i][0] += flushPercAdd;
				tempPercTotal += flushPercAdd;
				
				if (flushPercAdd >= 100) {
					if (i > highest_num) {
						handResult.ClearFoundHand();
						handResult.foundHandCards.removeAllElements();
						
						// Add all cards matching
						for (int i2 = i; i2 > 0; i2--) {				
							int useValue;
							
							// Value 1 stands for the ace at the bottom of a five-high straight
							// flush, so it is looked up as 14.
							if (i2 < 2)
								useValue = i2 + 13;
							else
								useValue = i2;
							
							Vector_Int heldCards = getAvailableCard(useValue, q, 1);
							
							if (heldCards.size() == 0) break;
							
							int getValue = heldCards.elementAt(0);
							handResult.addToFoundHand((getValue & 0xFF));
							
							handResult.foundHandCards.addElement(getValue);
							if (handResult.foundHandCards.size() >= 5) break;
						}
						highest_num = i;
					}
					break;
				}
			}
		}
		
		handResult.array_values[0][0] = tempPercTotal;
		handResult.totalCountZero = tempPercTotal;
	
		return handResult;
	}

	public final void getDebugInfo(int mode, boolean attachFile) {}
	
	/**
	 * Computes the hand types from 9 (royal flush) down to 0 (high card). At the first type
	 * already held, it copies that hand into the collection, adds kickers and stops. Types below
	 * the found one are left unfilled.
	 */
	public final ObjHandResultsCollection getHandPercentages(int availCardsLeft, boolean rec) {
		ObjHandResultsCollection collectionObject = new ObjHandResultsCollection();
		
		for (int z = 9; z >= 0; z--) {
			
			switch (z) {
			case 0: collectionObject.handResults[z] = getChanceHighestCard(availCardsLeft); break;
			case 1: collectionObject.handResults[z] = getChancePair(availCardsLeft); break;
			case 2: collectionObject.handResults[z] = getChanceTwoPair(availCardsLeft); break;
			case 3: collectionObject.handResults[z] = getChanceThreeOfaKind(availCardsLeft); break;
			case 4: collectionObject.handResults[z] = getChanceStraight(availCardsLeft); break;
			case 5: collectionObject.handResults[z] = getChanceFlush(availCardsLeft); break;
			case 6: collectionObject.handResults[z] = getChanceFullHouse(availCardsLeft); break;
			case 7: collectionObject.handResults[z] = getChanceFourOfaKind(availCardsLeft); break;
			case 8: collectionObject.handResults[z] = getChanceStraightFlush(availCardsLeft); break;
			case 9: collectionObject.handResults[z] = getChanceRoyalFlush(availCardsLeft); break;
			}
			
			// Each computed type's total is kept; getHandRanking skips types whose total is 0.
			collectionObject.total[z] = collectionObject.handResults[z].totalCountZero;
			
			// Stop at the best hand that is already found.
			if (collectionObject.handResults[z].foundHand_Numbers_count > 0)
			{
				for (int q = 0; q < collectionObject.handResults[z].foundHand_Numbers_count; q++) {
					collectionObject.foundHand_numbers[q] = collectionObject.handResults[z].foundHand_Numbers[q];
				}
				
				collectionObject.foundHandnumCount = collectionObject.handResults[z].foundHand_Numbers_count;
				
				// The hand type is appended after the hand's values, then the values are shifted up
				// and the type put into slot 0. For example, values {10,4} with type 2 become
				// {2,10,4}.
				collectionObject.foundHand_numbers[collectionObject.foundHandnumCount] = z;
				
				// Move the hand type to the front.
				for (int temp = collectionObject.foundHandnumCount; temp > 0; temp--) {
					collectionObject.foundHand_numbers[temp] = collectionObject.foundHand_numbers[temp - 1];
				}
				// After this step, the collection's numbers are the hand type followed by that
				// hand's values.
				collectionObject.foundHand_numbers[0] = z;
				collectionObject.foundHandnumCount++;
				
				collectionObject.foundHandCards = collectionObject.handResults[z].foundHandCards;
				
				collectionObject.handCardAmount = collectionObject.handResults[z].foundHandCards.size();
				
				// A high-card hand counts as a one-card hand whatever cards were collected for it.
				if (z == 0) collectionObject.handCardAmount = 1;
				
				// Kickers come from usedCards, so they can include any card marked by the last
				// createUsedCardsArray call.
				addKickerCards(collectionObject);
				
				break;
			}
		}
		
		return collectionObject;
	}

	/**
	 * Sums calcPercToRanking over every hand type, from the lowest limit up, that has a positive
	 * total. Within a type, it adds each value whose column 0 figure is positive. holeCards here
	 * holds limits: hand type, first value, second value. They start the sum at that hand, so only
	 * it and stronger hands count.
	 */
	public final int getHandRanking(ObjHandResultsCollection miniHand, Vector_Int holeCards) {
		
		int ranking = 0;
		
		int LowerLimit = 0;
		int LowerLimit2 = 2;
		int LowerLimit3 = 2;
		
		// Without limits, every type from 0 and every value from 2 is summed. A limit of 0 or less
		// also falls back to these defaults.
		if (holeCards != null) {
			LowerLimit = holeCards.elementAt(0);
			
			if (LowerLimit <= 0) {
				LowerLimit = 0;
			}
			
			LowerLimit2 = holeCards.elementAt(1);
			
			if (LowerLimit2 <= 0) {
				LowerLimit2 = 2;
			}
			
			LowerLimit3 = holeCards.elementAt(2);
			
			if (LowerLimit3 <= 0) {
				LowerLimit3 = 2;
			}
		}
		
		// The given limits only apply to the first hand and value searched.
		for (int z = LowerLimit; z < 10; z++) {
			if (miniHand.total[z] > 0) {
			
				ObjHandResults handResult = miniHand.handResults[z];
								
				int numberSum = 0;
				
				// LowerLimit2 is not reset before this loop, so a limit on the first value applies
				// only to the first type with a positive total.
				for (; LowerLimit2 < 15; LowerLimit2++) {
					
					if (handResult.array_values[LowerLimit2][0] > 0) {
					
						boolean anyValues = false;
						
						// A nonzero cell outside row and column 0 means this type scores value
						// pairs (two pair, full house, high card). Then the second value adds its
						// own term; otherwise column 0 holds the value's whole figure.
						for (int q = 1; q < 15; q++) {
							for (int k = 1; k < 15; k++) {
								if (handResult.array_values[q][k] != 0) {
									anyValues = true;
								}
							}
						}
						
						if (anyValues == true) {
							// The second-value loop begins at the limit only for the first value
							// visited; the reset below starts later values at 2.
							for (; LowerLimit3 < 15; LowerLimit3++) {
								numberSum += calcPercToRanking(z, LowerLimit2, LowerLimit3, handResult.array_values[LowerLimit2][LowerLimit3]);		
							}
						} else {
							numberSum += calcPercToRanking(z, LowerLimit2, -1, handResult.array_values[LowerLimit2][0]);
						}
					}
					LowerLimit3 = 2;
				} // i for
				
				ranking += numberSum;
			}
			LowerLimit2 = 2;
		} // handResult z loop
		
		return ranking;
	}

	public final int getHandRankingObj(ObjHandResultsCollection miniHand, Vector_Int holeCards) {
		if (miniHand == null) return 0;
		return getHandRanking(miniHand, holeCards);
	}
	
	/**
	 * Builds one result per current-round collection. Each result holds the current hand's
	 * ranking, the ranking of the next-round collection at the same index or 0, and the next-round
	 * ranking counted from the current hand upward.
	 */
	public final ObjAIReturnObject[] getInfo(int user) {
		
		Vector_Int hole_cards = gPokerModel.returnPlayerCards(user);
		Vector_Int table_cards = gPokerModel.returnTableCards();
				
		ObjAIReturnObject[] returnObj = new ObjAIReturnObject[16];
		int returnObjCount = 0;
		
		ObjHandResultsCollection[] handsCurrent, handsNext;
		
		// Temporary total cards.
		Vector_Int temp_cards = new Vector_Int();
		
		// Add the hole cards.
		for (int i = 0; i < hole_cards.size(); i++) {
			temp_cards.addElement(hole_cards.elementAt(i));
		}
		
		// Add the table cards.
		for (int i = 0; i < table_cards.size(); i++) {
			temp_cards.addElement(table_cards.elementAt(i));
		}
		
		// Hole and table cards together are marked used and removed from the deck. Both
		// getPercentage calls below share this map and deck size.
		createUsedCardsArray(temp_cards);
		deckAmount = 52 - temp_cards.size();
		
		// Current outlook: hole and table cards are counted, and the draws follow the game state.
		handsCurrent = getPercentage(temp_cards, 0, hole_cards, false);
		// Outlook from the table alone with two extra rounds; recnext true makes getPercentage
		// return a single collection.
		handsNext = getPercentage(table_cards, 2, null, true);
		
		int oldHandValue = 0;
		int newHandValue = 0;
		int nextHandValue = 0;
		
		for (int q = 0; q < handsCurrent.length; q++) {
			oldHandValue = getHandRankingObj(handsCurrent[q], null);
			if (q < handsNext.length) {
				newHandValue = getHandRankingObj(handsNext[q], null);
			} else {
				newHandValue = getHandRankingObj(null, null);
			}
			
			// Lookup for next value.
			if (handsCurrent[q].foundHandnumCount > 0) {
				Vector_Int tempHandNumbers = new Vector_Int();
				
				// Add all found numbers .
				for (int y = 0; y < handsCurrent[q].foundHandnumCount; y++) {
					tempHandNumbers.addElement(handsCurrent[q].foundHand_numbers[y]);
				}
				
				// The last found number is raised by one before it becomes a ranking limit; the
				// hand type and first value stay as found.
				int holdVal = tempHandNumbers.elementAt(tempHandNumbers.size() - 1);
				tempHandNumbers.removeElementAt(tempHandNumbers.size() - 1);
				tempHandNumbers.addElement(holdVal+1);
				
				// Only the first collection gets its own next value; later ones keep the value
				// left from an earlier pass.
				if (q <= 0) {
					nextHandValue = getHandRankingObj(handsNext[q], tempHandNumbers);
				}
			} else {
				nextHandValue = newHandValue;
			}
							
			// Add the new info object into the listing.
			returnObj[returnObjCount] = new ObjAIReturnObject(oldHandValue, newHandValue, nextHandValue);
			
			returnObjCount++;
		}
		
		
		// Resize the object to the related minimal size.
		ObjAIReturnObject[] returnArray = new ObjAIReturnObject[returnObjCount];
		for (int i = 0; i < returnObjCount; i++) {
			returnArray[i] = returnObj[i];
		}
		
		return returnArray;
	}

	/**
	 * Counts unused cards that fit the request, using usedCards only.
	 */
	public final int getOuts(int desiredCardValue, int color) {
		int returner = 0;
		
		// A negative value counts unused cards of one color across values 2..14; color must then
		// be 0..3.
		if (desiredCardValue < 0) {
			for (int i = 2; i < 15; i++) {
				// used already
				if (usedCards[i][color] == true)
					continue;
			
				returner++;
			}
		} else {
			// A negative color counts the unused colors of one value, 0 to 4.
			if (color < 0) {
				for (int i = 0; i < 4; i++) {
					// used already
					if (usedCards[desiredCardValue][i] == true)
						continue;
				
					returner++;
				}
			} else {
				if (usedCards[desiredCardValue][color] == true) {
					// It is ALREADY used.
					returner = 0;
				} else {
					returner = 1;
				}
			}
		}
		return returner;
	}

	/**
	 * getPatterns(k, n) reads row n - 1, column k-1, and row n - 1 was filled by
	 * CopyToPatterns_array(n, ...), so it returns C(n, k). For example, getPatterns(5, 52) = 2598960
	 * = C(52, 5). k must be 1..7 and n must be 1..52, or the lookup throws.
	 */
	public final int getPatterns(int whatNumber, int fromHowmuch) {
		return pattern_array[fromHowmuch-1][whatNumber-1];
	}

	/**
	 * Counts tableCards and the hole cards, then computes collections for the draws left in the
	 * current game state. It returns two collections, this round and the next, in preflop and flop
	 * when recnext is false, and otherwise one. usedCards and deckAmount must already be set.
	 */
	public final ObjHandResultsCollection[] getPercentage(
			Vector_Int tableCards, int roundsLeft, Vector_Int holeCards,
			boolean recnext) {
		
		int lowestRounds;
		ObjHandResultsCollection[] returnObj = new ObjHandResultsCollection[8];
		int rounds = roundsLeft;
		
		if (rounds <= 0) rounds = 0;
		
		// A null or empty holeCards resets the own counts, which makes the high-card search allow
		// two draws.
		if (holeCards == null || holeCards.size() <= 0) {
			for (int i = 0; i < 15; i++) {
				if (i == 0) {
					ownCardValueCount_array[i] = -1;
				} else {
					ownCardValueCount_array[i] = 0;
				}
			}	
		}
		else
			getValueCount_into_OwnValueCount(holeCards);
		
		getValueCount_into_ValueCount(tableCards);
		getColorCount(tableCards);

		lowestRounds = 2;
		
		if (gPokerModel.stateKind == STATE_PREFLOP) {
			// Preflop, three cards (the flop) are still to come, plus the extra rounds asked for.
			returnObj[0] = getHandPercentages(3 + rounds, false);
			
			if (recnext == false) {
				// Five draws cover the whole board.
				returnObj[1] = getHandPercentages(5 + rounds, false);
			} else {
				lowestRounds = 1;
			}
			
		// FLOP NOW.
		} else if (gPokerModel.stateKind == STATE_FLOP) {
			// After the flop, one draw covers the turn and two cover turn and river.
			returnObj[0] = getHandPercentages(1 + rounds, false);
			
			if (recnext == false) {
				returnObj[1] = getHandPercentages(2 + rounds, false);
			} else {
				lowestRounds = 1;
			}
			
		// TURN coming out. One card
		} else if (gPokerModel.stateKind == STATE_TURN) {
			returnObj[0] = getHandPercentages(rounds + 1, false);
			lowestRounds = 1;
			
		// RIVER 
		} else {
			returnObj[0] = getHandPercentages(rounds, false);
			lowestRounds = 1;
		}
		
		// Only the filled leading entries are returned.
		ObjHandResultsCollection[] returnObj2 = new ObjHandResultsCollection[lowestRounds];
		for (int i = 0; i < lowestRounds; i++) {
			returnObj2[i] = returnObj[i];
		}
		
		return returnObj2;
	}

	/**
	 * Product of the first cardsOnTable pool sizes, one pool per distinct card needed. A count of
	 * 0 or 1 returns the first pool alone.
	 */
	public final int multiplyOuts(int[] neededOuts_array, int cardsOnTable) {
		int holeMultique = neededOuts_array[0];
		
		for (int i = 1; i < cardsOnTable; i++) {
			holeMultique *= neededOuts_array[i];
		}
		return holeMultique;
	}

	/**
	 * Chance of five cards of desiredColor with specialValue as the top card; with specialValue of
	 * 0 or less, any five of that color. Only counted cards at or below the top card count toward
	 * the five, and a missing top card must be drawn as one extra out.
	 */
	public final int searchFlushPerc(int specialValue, int desiredColor, int availCardsLeft) {
		int getProcent = 0;
		
		ObjCCInfoObject[] ccInfoObjectArray = new ObjCCInfoObject[10];

		int sumOfColorsOnTable = 0;

		// With no top card, the color's total from column 0 is used.
		if (specialValue <= 0) {
			sumOfColorsOnTable = colorCount_array[desiredColor][0];
		} else {
			
			for (int i = specialValue; i >= 2; i--) {
			
				if (colorCount_array[desiredColor][i] == 0) continue;
			
				sumOfColorsOnTable++;
			}
		}
		
		// Cards still missing for five of the color; holding more than five still counts as
		// complete.
		int drawing = 5 - sumOfColorsOnTable;
		
		if (drawing < 0) drawing = 0;
		
		if (drawing > availCardsLeft) {
			return getProcent;
		}
		
		int singleValue;
		int countCards = 0;
		boolean retValue = false;
		int drawsLeft = availCardsLeft;
		
		// The given high card of the flush is still missing.
		if (specialValue >= 0 && colorCount_array[desiredColor][specialValue] == 0) {
		
			// The top card has exactly one out, and 0 if it is used elsewhere.
			singleValue = getOuts(specialValue, desiredColor);
		
			if (singleValue <= 0) return 0;
			
			// else if we can hit a card + can hit the combo of needed cards
			ccInfoObjectArray[countCards] = new ObjCCInfoObject();
			
			ccInfoObjectArray[countCards].addToNeededOuts(singleValue);
			ccInfoObjectArray[countCards].needed = 1;
			ccInfoObjectArray[countCards].same = true;
			
			// Drawing the top card uses one of the draws and fills one of the missing places.
			drawing = drawing - 1;
			drawsLeft--;
			if (drawing < 0) drawing = 0;
			if (drawsLeft < 0) drawsLeft = 0;
			
			retValue = true;
			countCards++;
		}
	
		if (drawing > drawsLeft) {
			return getProcent;
		}
		
		if (drawing > 0) {
			int sumAvailable = 0;
			
			int holeStart;
			
			// Filler cards must be below the top card. Without a top card, every value from 14
			// down is a possible out.
			if (specialValue > 0) {
				holeStart = specialValue;
			} else {
				holeStart = 14;
			}
			
			for (int i = holeStart; i > 1; i--) {
				if (specialValue > 0 && i == specialValue) continue;
				sumAvailable += getOuts(i, desiredColor);
			}
			
			if (sumAvailable < 0) sumAvailable = 0;
	
			if (sumAvailable < drawing) {
				return getProcent;
			}
			
			ccInfoObjectArray[countCards] = new ObjCCInfoObject();
			
			ccInfoObjectArray[countCards].addToNeededOuts(sumAvailable);
			ccInfoObjectArray[countCards].needed = drawing;
			ccInfoObjectArray[countCards].same = true;
			
			countCards++;
		} else {
			// 0 NEED DRAWS
			if (drawing == 0 && retValue == false) {
				return 100;
			}
		}
		
		// For example, three of a color held, no top card, two draws, ten unused cards of that
		// color and a 47-card deck: C(10,2) = 45, then 45 * 100 / C(47,2) = 4500 / 1081 = 4.
		getProcent = calculateOutsToPercentage(ccInfoObjectArray, countCards, availCardsLeft);
		
		return getProcent;
	}

	/**
	 * Chance of holding three of valueFirst and two of valueSecond. Each value needs enough draws
	 * and enough unused cards, or the result is 0; with nothing to draw, it returns 100.
	 */
	public final int searchFullHousePerc(int valueFirst,
			int valueSecond, int availCardsLeft) {
		int getProcent = 0;
		int availbleHoles;
		
		ObjCCInfoObject[] ccInfo = new ObjCCInfoObject[10];

		// Extra held cards make these negative, which counts as complete.
		int needToDrawFirst = 3 - valueCount_array[valueFirst];
		int needToDrawSecond = 2 - valueCount_array[valueSecond];
		int countInfo = 0;
		int cardsLeft = availCardsLeft;
				
		if (needToDrawFirst > 0) {
			if (needToDrawFirst > availCardsLeft) {
				return getProcent;
			}
			
			// Draws spent on the first value are not available for the second value's check.
			cardsLeft = availCardsLeft - needToDrawFirst;
			
			availbleHoles = getOuts(valueFirst, -1);
			
			// Not enough available.
			if (availbleHoles < needToDrawFirst) {
				return 0;
			}
			
			ccInfo[countInfo] = new ObjCCInfoObject();
			
			ccInfo[countInfo].addToNeededOuts(availbleHoles);
			ccInfo[countInfo].needed = needToDrawFirst;
			ccInfo[countInfo].same = true;
			
			countInfo++;
		}
		
		if (needToDrawSecond > 0) {
			if (needToDrawSecond > cardsLeft) {
				return getProcent;
			}
			
			availbleHoles = getOuts(valueSecond, -1);
			
			// Not enough available.
			if (availbleHoles < needToDrawSecond) {
				return getProcent;
			}
			
			ccInfo[countInfo] = new ObjCCInfoObject();
			
			ccInfo[countInfo].addToNeededOuts(availbleHoles);
			ccInfo[countInfo].needed = needToDrawSecond;
			ccInfo[countInfo].same = true;
			
			countInfo++;
		} 
		
		// Both parts already held means the full house is complete.
		if (countInfo <= 0) {
			getProcent = 100;
		} else
			getProcent = calculateOutsToPercentage(ccInfo, countInfo, availCardsLeft);
		
		return getProcent;
	}

	/**
	 * Chance that both values appear at least once; each missing value needs one draw from its
	 * unused cards.
	 */
	public final int searchHighCardPerc(int valueFirst, int valueSecond,
			int availCardsLeft) {
		int getProcent = 0;
		int availbleHoles;
		
		ObjCCInfoObject[] ccInfoObjectArray = new ObjCCInfoObject[8];
		int countCards = 0;
		
		// A value with no counted card must be drawn; a value with no unused card left makes the
		// whole figure 0.
		if (valueCount_array[valueFirst] <= 0) {
			availbleHoles = getOuts(valueFirst, -1);
			
			// Not enough available.
			if (availbleHoles < 1) {
				return 0;
			}
			
			ccInfoObjectArray[countCards] = new ObjCCInfoObject();
			
			ccInfoObjectArray[countCards].addToNeededOuts(availbleHoles);
			
			ccInfoObjectArray[countCards].needed = 1;
			ccInfoObjectArray[countCards].same = true;
			
			countCards++;
		} // valueFirst.

		if (valueCount_array[valueSecond] <= 0) {
			availbleHoles = getOuts(valueSecond, -1);
			
			// Not enough available.
			if (availbleHoles < 1) {
				return 0;
			}
			
			ccInfoObjectArray[countCards] = new ObjCCInfoObject();
			
			ccInfoObjectArray[countCards].addToNeededOuts(availbleHoles);
			
			ccInfoObjectArray[countCards].needed = 1;
			ccInfoObjectArray[countCards].same = true;
			
			countCards++;
		} // Second
		
		if (countCards <= 0) {
			getProcent = 100;
		} else
			getProcent = calculateOutsToPercentage(ccInfoObjectArray, countCards, availCardsLeft);
		
		return getProcent;
	}
	
	/**
	 * Chance of the straight flush in `color` with top card startValue over five consecutive
	 * values. It uses colorCount_array for held cards and usedCards for outs. help is never read.
	 */
	public final int searchStraightFlushPerc(int startValue, int availCardsLeft, int color, Vector_Int help) {
		int getProcent = 0;
		int countCards = 0;
		int unfound = 0;
		
		ObjCCInfoObject[] ccInfoObjectArray = new ObjCCInfoObject[1];
		
		// Values of the cards still needed for the straight flush.
		Vector_Int wantCardsValues = new Vector_Int();
		
		int x;
		int realStart = startValue;
		int endValue = realStart - 5;
		
		ccInfoObjectArray[countCards] = new ObjCCInfoObject();
		
		// Use these cards for a straight.
		for (x = realStart; x > endValue; x--) {
			// Value 1 is the ace, counted at 14.
			int cardValue = x < 2 ? 14 : x;
			// Already found thats good.
			if (colorCount_array[color][cardValue] != 0) continue;
			// Each missing card is one required draw, so more missing cards than draws means the
			// figure is 0.
			unfound++;
		
			// More cards missing than can be drawn.
			if (unfound > availCardsLeft) {
				return getProcent;
			}
			
			wantCardsValues.addElement(cardValue);
		}
		
		int unfoundSize = wantCardsValues.size();
		// The whole straight flush is already held.
		if (unfoundSize <= 0) {
			return 100;
		}
		int useValue;
		int availHoles;
		
		for (x = 0; x < unfoundSize; x++) {
			useValue = wantCardsValues.elementAt(x);
			// Each missing card has one possible out, so one that is used elsewhere makes the
			// figure 0.
			availHoles = getOuts(useValue, color);
			
			// NO OUTS !!!
			if (availHoles <= 0) {
				return getProcent;
			}
			
			ccInfoObjectArray[countCards].addToNeededOuts(availHoles);
		}
		
		ccInfoObjectArray[0].needed = unfoundSize;
		ccInfoObjectArray[0].same = false;
		
		// For example, one card missing, two draws and a 47-card deck: the outs give 1, times
		// C(46,1) = 46 for the free draw; then 4600 / C(47,2) = 4600 / 1081 = 4.
		getProcent = calculateOutsToPercentage(ccInfoObjectArray, 1, availCardsLeft);
		return getProcent;
	}

	/**
	 * Chance of a straight with top card startValue. It uses valueCount_array, where slot 1 is the
	 * low ace, so each of the five values needs at least one card of any color.
	 */
	public final int searchStraightPerc(int startValue, int availCardsLeft) {
		int getProcent = 0;
		Vector_Int wantCardsValues = new Vector_Int();
		int unfound = 0;
		
		ObjCCInfoObject[] ccInfoObjectArray = new ObjCCInfoObject[1];
		ccInfoObjectArray[0] = new ObjCCInfoObject();
		
		int x;
		int realStart = startValue;
		int endValue = realStart - 5;
		
		// Use these cards for a straight.
		for (x = realStart; x > endValue; x--) {
			// Already found thats good.
			if (valueCount_array[x] != 0) continue;
			// Each missing value needs one draw; exceeding availCardsLeft ends the search with 0.
			unfound++;
		
			// More cards missing than can be drawn.
			if (unfound > availCardsLeft) {
				return getProcent;
			}
		
			wantCardsValues.addElement(x);
		}
		
		// Straight is already complete.
		if (wantCardsValues.size() <= 0) {
			getProcent = 100;
			return getProcent;
		} 
		
		if (wantCardsValues.size() > availCardsLeft) {
			return getProcent;
		}
		
		for (x = 0; x < wantCardsValues.size(); x++) {
			int useValue = wantCardsValues.elementAt(x);
			// Outs per missing value are its unused cards in all four colors.
			int availHoles = getOuts(useValue, -1);
			
			// Not enough available.
			if (availHoles == 0) {
				return getProcent;
			}
			
			ccInfoObjectArray[0].addToNeededOuts(availHoles);
		}
		
		ccInfoObjectArray[0].needed = wantCardsValues.size();
		ccInfoObjectArray[0].same = false;
		ccInfoObjectArray[0].neededValue = 0;

		// For example, 8, 7, 6 and 5 held, the nine missing with four unused, one draw and a
		// 46-card deck: 4 * 100 / C(46,1) = 400 / 46 = 8.
		getProcent = calculateOutsToPercentage(ccInfoObjectArray, 1, availCardsLeft);
		return getProcent;
	}

	/**
	 * Chance of at least two cards each of valueFirst and valueSecond, built like
	 * searchFullHousePerc with two cards needed for both values.
	 */
	public final int searchTwoPairPerc(int valueFirst,
			int valueSecond, int availCardsLeft) {
		int getProcent = 0;
		int availbleHoles;
		
		ObjCCInfoObject[] ccInfo = new ObjCCInfoObject[8];

		int needToDrawFirst = 2 - valueCount_array[valueFirst];
		int needToDrawSecond = 2 - valueCount_array[valueSecond];
		int countInfo = 0;
		int cardsLeft = availCardsLeft;
				
		if (needToDrawFirst > 0) {
			if (needToDrawFirst > availCardsLeft) {
				return getProcent;
			}
			
			cardsLeft = availCardsLeft - needToDrawFirst;
			
			availbleHoles = getOuts(valueFirst, -1);
			
			// Not enough available.
			if (availbleHoles < needToDrawFirst) {
				return 0;
			}
			
			ccInfo[countInfo] = new ObjCCInfoObject();
			
			ccInfo[countInfo].addToNeededOuts(availbleHoles);
			ccInfo[countInfo].needed = needToDrawFirst;
			ccInfo[countInfo].same = true;
			
			countInfo++;
		}
		
		if (needToDrawSecond > 0) {
			if (needToDrawSecond > cardsLeft) {
				return getProcent;
			}
			
			availbleHoles = getOuts(valueSecond, -1);
			
			// Not enough available.
			if (availbleHoles < needToDrawSecond) {
				return getProcent;
			}
			
			ccInfo[countInfo] = new ObjCCInfoObject();
			
			ccInfo[countInfo].addToNeededOuts(availbleHoles);
			ccInfo[countInfo].needed = needToDrawSecond;
			ccInfo[countInfo].same = true;
			
			countInfo++;
		} 
		
		// For example, one ten and one four held, three unused of each, three draws and a 47-card
		// deck: C(3,1) * C(3,1) = 9, times C(45,1) = 45 for the free draw, = 405. Then 40500 /
		// C(47,3) = 40500 / 16215 = 2.
		if (countInfo <= 0) {
			getProcent = 100;
			return getProcent;
		} else
			getProcent = calculateOutsToPercentage(ccInfo, countInfo, availCardsLeft);

		return getProcent;
	}

}
