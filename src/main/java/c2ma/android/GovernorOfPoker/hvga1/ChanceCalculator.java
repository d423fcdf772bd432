package c2ma.android.GovernorOfPoker.hvga1;

public class ChanceCalculator extends Globals {
	
	private static final int STATE_PREFLOP			= 301;
	private static final int STATE_FLOP				= 302;
	private static final int STATE_TURN				= 303;
	private static final int STATE_RIVER			= 304;
	private static final int STATE_END				= 305;

	private int[][] pattern_array = new int[52][];
	private String[] handNames_array = new String[10];
	private int[][] handValues_array = new int[10][];
	private int[][] handValuesMax_array = new int[10][];
	private int[] subHandValues_array;
	private int[] ownCardValueCount_array = new int[15];		// my cards
	private int[] valueCount_array = new int[15];			// all cards
	private int[][] colorCount_array = new int[4][];		// all cards
	private boolean[][] usedCards = new boolean[15][];			// used cards.
	private int deckAmount;
	private ObjRoundObj roundObj = new ObjRoundObj();
	
	
	public ChanceCalculator()
	{
		int tmpCount;
		for (tmpCount = 0; tmpCount < 52; tmpCount++) pattern_array[tmpCount] = new int[8];
		for (tmpCount = 0; tmpCount < 10; tmpCount++)
		{
			handValues_array [tmpCount] = new int[15];
			handValuesMax_array[tmpCount] = new int[15];
		}
		for (tmpCount = 0; tmpCount < 4; tmpCount++) {
			colorCount_array[tmpCount] = new int[15];
		}
		for (tmpCount = 0; tmpCount < 15; tmpCount++) {
			usedCards[tmpCount] = new boolean[4];
		}
		
		// Index 0 is a flag, not a card value: -1 means no cards have been counted yet, and the
		// count methods set it to 1 once any card is counted. Value indices are 2..14, with 14 as
		// the ace.
		for (tmpCount = 0; tmpCount < 15; tmpCount++) {
			if (tmpCount == 0) {
				ownCardValueCount_array[tmpCount] = -1;
				valueCount_array[tmpCount] = -1;
			}
			else {
				ownCardValueCount_array[tmpCount] = 0;
				valueCount_array[tmpCount] = 0;
			}
		}
		// Only seat counts 2, 3 and 8 get base values. calcPercToRanking maps every other
		// filled-seat count to 8, so the other rows stay all zero and are never read.
		CopyToHandValues_array (2, 1, 8, 22, 30, 37, 42, 46, 50, 53, 55, 56);
		CopyToHandValues_array (3, 1, 7, 22, 30, 37, 42, 46, 50, 53, 55, 56);
		CopyToHandValues_array (8, 1, 6, 22, 33, 42, 46, 50, 53, 55, 56, 58);
		CopyToHandValuesMax_array(2, 8, 20, 33, 37, 46, 50, 53, 55, 56, 58, 60);
		CopyToHandValuesMax_array(3, 6, 19, 33, 37, 46, 50, 53, 55, 56, 58, 60);
		CopyToHandValuesMax_array(8, 5, 18, 33, 37, 46, 50, 53, 55, 56, 58, 60);
		// This row is overwritten by the call for row 1 further down, so only the later values are
		// ever read.
		CopyToPatterns_array	(1,  1,  -1,  -1, -1, -1, -1, -1);
		// The last entry (430) is the divisor used in calcPercToRanking. It is not part of the
		// per-card sequence read by cardNumber-1.
		subHandValues_array = new int[17];
		subHandValues_array[0] = 1;
		subHandValues_array[1] = 5;
		subHandValues_array[2] = 10;
		subHandValues_array[3] = 16;
		subHandValues_array[4] = 23;
		subHandValues_array[5] = 40;
		subHandValues_array[6] = 55;
		subHandValues_array[7] = 70;
		subHandValues_array[8] = 90;
		subHandValues_array[9] = 120;
		subHandValues_array[10] = 160;
		subHandValues_array[11] = 200;
		subHandValues_array[12] = 250;
		subHandValues_array[13] = 450;
		subHandValues_array[14] = 500;
		subHandValues_array[15] = 550;
		subHandValues_array[16] = 430;		
		// Each row below is a Pascal triangle line. For example, row 5 is 5, 10, 10, 5, 1, meaning
		// 5 ways to choose 1 of 5 and 10 ways to choose 2. The largest value, 133784560, still
		// fits in an int.
		CopyToPatterns_array	(1,  1,   0,   0, 0, 0, 0, 0);
		CopyToPatterns_array	(2,	 2,	  1,   0, 0, 0, 0, 0);
		CopyToPatterns_array	(3,	 3,	  3,   1,  0, 0, 0, 0);	
		CopyToPatterns_array	(4,  4,	  6,   4,  1, 0, 0, 0);
		CopyToPatterns_array	(5,  5,  10,  10,  5, 1, 0, 0);
		CopyToPatterns_array	(6,  6,  15,  20, 15, 6, 1, 0);
		CopyToPatterns_array	(7,  7,  21,  35, 35, 21, 7, 1);
		CopyToPatterns_array	(8,  8,  28,  56, 70, 56, 28, 8);
		CopyToPatterns_array	(9,  9,  36,  84, 126, 126, 84, 36);
		CopyToPatterns_array	(10, 10,  45, 120, 210, 252, 210, 120);
		CopyToPatterns_array	(11, 11,  55, 165, 330, 462, 462, 330);
		CopyToPatterns_array	(12, 12,  66, 220, 495, 792, 924, 792);
		CopyToPatterns_array	(13, 13,  78, 286, 715, 1287, 1716, 1716);
		CopyToPatterns_array	(14, 14,  91, 364, 1001, 2002, 3003, 3432);
		CopyToPatterns_array	(15, 15, 105, 455, 1365, 3003, 5005, 6435);
		CopyToPatterns_array	(16, 16, 120, 560, 1820, 4368, 8008, 11440);
		CopyToPatterns_array	(17, 17, 136, 680, 2380, 6188, 12376, 19448);
		CopyToPatterns_array	(18, 18, 153, 816, 3060, 8568, 18564, 31824);
		CopyToPatterns_array	(19, 19, 171, 969, 3876, 11628, 27132, 50388);
		CopyToPatterns_array	(20, 20, 190, 1140, 4845, 15504, 38760, 77520);
		CopyToPatterns_array	(21, 21, 210, 1330, 5985, 20349, 54264, 116280);
		CopyToPatterns_array	(22, 22, 231, 1540, 7315, 26334, 74613, 170544);
		CopyToPatterns_array	(23, 23, 253, 1771, 8855, 33649, 100947, 245157);
		CopyToPatterns_array	(24, 24, 276, 2024, 10626, 42504, 134596, 346104);
		CopyToPatterns_array	(25, 25, 300, 2300, 12650, 53130, 177100, 480700);
		CopyToPatterns_array	(26, 26, 325, 2600, 14950, 65780, 230230, 657800);
		CopyToPatterns_array	(27, 27, 351, 2925, 17550, 80730, 296010, 888030);
		CopyToPatterns_array	(28, 28, 378, 3276, 20475, 98280, 376740, 1184040);
		CopyToPatterns_array	(29, 29, 406, 3654, 23751, 118755, 475020, 1560780);
		CopyToPatterns_array	(30, 30, 435, 4060, 27405, 142506, 593775, 2035800);
		CopyToPatterns_array	(31, 31, 465, 4495, 31465, 169911, 736281, 2629575);
		CopyToPatterns_array	(32, 32, 496, 4960, 35960, 201376, 906192, 3365856);
		CopyToPatterns_array	(33, 33, 528, 5456, 40920, 237336, 1107568, 4272048);
		CopyToPatterns_array	(34, 34, 561, 5984, 46376, 278256, 1344904, 5379616);
		CopyToPatterns_array	(35, 35, 595, 6545, 52360, 324632, 1623160, 6724520);
		CopyToPatterns_array	(36, 36, 630, 7140, 58905, 376992, 1947792, 8347680);
		CopyToPatterns_array	(37, 37, 666, 7770, 66045, 435897, 2324784, 10295472);
		CopyToPatterns_array	(38, 38, 703, 8436, 73815, 501942, 2760681, 12620256);
		CopyToPatterns_array	(39, 39, 741, 9139, 82251, 575757, 3262623, 15380937);
		CopyToPatterns_array	(40, 40, 780, 9880, 91390, 658008, 3838380, 18643560);
		CopyToPatterns_array	(41, 41, 820, 10660, 101270, 749398, 4496388, 22481940);
		CopyToPatterns_array	(42, 42, 861, 11480, 111930, 850668, 5245786, 26978328);
		CopyToPatterns_array	(43, 43, 903, 12341, 123410, 962598, 6096454, 32224114);
		CopyToPatterns_array	(44, 44, 946, 13244, 135751, 1086008, 7059052, 38320568);
		CopyToPatterns_array	(45, 45, 990, 14190, 148995, 1221759, 8145060, 45379620);
		CopyToPatterns_array	(46, 46, 1035, 15180, 163185, 1370754, 9366819, 53524680);
		CopyToPatterns_array	(47, 47, 1081, 16215, 178365, 1533939, 10737573, 62891499);
		CopyToPatterns_array	(48, 48, 1128, 17296, 194580, 1712304, 12271512, 73629072);
		CopyToPatterns_array	(49, 49, 1176, 18424, 211876, 1906884, 13983816, 85900584);
		CopyToPatterns_array	(50, 50, 1225, 19600, 230300, 2118760, 15890700, 99884400);
		CopyToPatterns_array	(51, 51, 1275, 20825, 249900, 2349060, 18009460, 115775100);
		CopyToPatterns_array	(52, 52, 1326, 22100, 270725, 2598960, 20358520, 133784560);
		// This repeats the reset at the top of the constructor, so both arrays start in the same
		// "no cards counted" state.
		for (tmpCount = 0; tmpCount < 15; tmpCount++) {
			if (tmpCount == 0) {
				ownCardValueCount_array[tmpCount] = -1;
				valueCount_array[tmpCount] = -1;
			}
			else {
				ownCardValueCount_array[tmpCount] = 0;
				valueCount_array[tmpCount] = 0;
			}
		}
	}
	
	/**
	 * Fills slots 0..10 of the row for one seat count with the base ranking value for each hand
	 * kind. calcPercToRanking indexes this row by the hand-kind number it is given.
	 */
	private void CopyToHandValues_array (int numSeats, int start, int fourKind, int threeKind, int two_Pair, int pair, int highCard, int flush, int str, int fullHouse, int straightFlush, int royalFlush)
	{
		handValues_array[numSeats][0] = start;
		handValues_array[numSeats][1] = fourKind;
		handValues_array[numSeats][2] = threeKind;
		handValues_array[numSeats][3] = two_Pair;
		handValues_array[numSeats][4] = pair;
		handValues_array[numSeats][5] = highCard;
		handValues_array[numSeats][6] = flush;
		handValues_array[numSeats][7] = str;
		handValues_array[numSeats][8] = fullHouse;
		handValues_array[numSeats][9] = straightFlush;
		handValues_array[numSeats][10] = royalFlush;
	}
	
	/**
	 * Same layout as CopyToHandValues_array, but holds the upper value. calcPercToRanking scales
	 * its extra part by the difference between the two rows.
	 */
	private void CopyToHandValuesMax_array (int numSeats, int start, int fourKind, int threeKind, int two_Pair, int pair, int highCard, int flush, int str, int fullHouse, int straightFlush, int royalFlush)
	{
		handValuesMax_array[numSeats][0] = start;
		handValuesMax_array[numSeats][1] = fourKind;
		handValuesMax_array[numSeats][2] = threeKind;
		handValuesMax_array[numSeats][3] = two_Pair;
		handValuesMax_array[numSeats][4] = pair;
		handValuesMax_array[numSeats][5] = highCard;
		handValuesMax_array[numSeats][6] = flush;
		handValuesMax_array[numSeats][7] = str;
		handValuesMax_array[numSeats][8] = fullHouse;
		handValuesMax_array[numSeats][9] = straightFlush;
		handValuesMax_array[numSeats][10] = royalFlush;
	}
	
	/**
	 * Stores one row of the combinations table: for "ones" items, columns 0..6 hold the number of
	 * ways to choose 1..7 of them. "ones" is 1-based and is shifted to the 0-based row index.
	 * Column 7 is never written and stays 0.
	 */
	private void CopyToPatterns_array (int ones, int n, int one, int two, int three, int four, int five, int six) {
		ones--;
        pattern_array[ones][0] = n;
        pattern_array[ones][1] = one;
        pattern_array[ones][2] = two;
        pattern_array[ones][3] = three;
        pattern_array[ones][4] = four;
        pattern_array[ones][5] = five;
        pattern_array[ones][6] = six;
	}
	
	
	/**
	 * Pads the string on the right to the given length. If the string is already that long or
	 * longer, the loop does not run and the string is returned unchanged.
	 */
	private String addSpaces (String str, int posiEnd)
	{
		posiEnd = posiEnd - str.length();
		for (int tmpCount = 0; tmpCount < posiEnd; tmpCount++)
		{
			str = str + " ";
		}
		return str;
	}
	
	/**
	 * Cards are encoded as (color << 8) + value. For example, color 2 with value 12 gives 524. The
	 * flags are cleared first, so only the cards in vi are marked as used afterwards.
	 */
	private void createUsedCardsArray(Vector_Int vi)
	{
		int tmpCount, tmpCount2 = vi.size();
		int tmpColor;
		for (tmpCount = 0; tmpCount < 15; tmpCount++) {
			for (tmpColor = 0; tmpColor < 4; tmpColor++) {
				usedCards[tmpCount][tmpColor] = false;
			}
		}
		for (tmpCount = 0; tmpCount < tmpCount2; tmpCount++) {
			int tmpCard = vi.elementAt(tmpCount);
			// The color must be 0..3 and the value 0..14, otherwise the array index throws.
			tmpColor = tmpCard >> 8;
			tmpCard = tmpCard & 0xff;
			usedCards[tmpCard][tmpColor] = true;
		}
	}
	
	private ObjHandResults getChanceFourOfaKind(int CardsToCome) {
		return getChanceSameKind(4, CardsToCome);
	}
	
	/**
	 * The own-card flag is above 0 only when own cards were counted. In that case 0 is passed as
	 * the number of cards to come. Otherwise 2 is passed.
	 */
	private ObjHandResults getChanceHighestCard(int CardsToCome) {
		int mycardCount;
		if (ownCardValueCount_array[0] > 0) mycardCount = 0;
		else mycardCount = 2;
		ObjHandResults results = new ObjHandResults();
		int first = 0, second = 0, totalCount = 0;
		boolean done = false;
		
		// Pairs are scanned from ace-high down, with the second card always lower than the first.
		// The first pair that is already certain (100) ends both loops, so the totals only cover
		// pairs up to that point.
		for (first = 14; first > 2; first--) {
			second = 0;
			for (int firstCount = first - 1; firstCount > 1; firstCount--) {
				// first should be higher after loop than second..
				int tmpc;
				if (first == firstCount) tmpc = 0;
				else tmpc = searchHighCardPerc(first, firstCount, mycardCount);
				results.array_values[first][firstCount] = tmpc;
				second = second + tmpc;
				if (tmpc >= 100) {
					results.setFoundHand(first, firstCount);
					// One card of each value is taken from the counted cards, for at most five
					// cards in total.
					Vector_Int cards = getAvailableCard(first, -1, 1);
					int count = cards.size();
					for (int innerCount = 0; innerCount < count; innerCount++) {
						int card = cards.elementAt(innerCount);
						results.foundHandCards.addElement(card);
						if (results.foundHandCards.size() >= 5) break;
					}
					cards = getAvailableCard(firstCount, -1, 1);
					count = cards.size();
					for (int innerCount = 0; innerCount < count; innerCount++) {
						int card = cards.elementAt(innerCount);
						results.foundHandCards.addElement(card);
						if (results.foundHandCards.size() >= 5) break;
					}
					done = true;
					break;
				}
			}
			
			
			// Column 0 of each row holds the sum over that row. Row 0, column 0 holds the grand
			// total that getHandPercentages reads through totalCountZero.
			results.array_values[first][0] = second;
			totalCount = totalCount + second;
			if (done) break;
		}
		
		results.array_values[0][0] = totalCount;
		results.totalCountZero = totalCount;
		
		return results;
	}
	
	private ObjHandResults getChancePair(int CardsToCome) {
		return getChanceSameKind(2, CardsToCome);
	}
	
	/**
	 * Shared by pair, three and four of a kind. Values are scanned from ace down, and the first
	 * value that is already complete stops the scan. Its cards are then recorded, up to
	 * numberToFind of them.
	 */
	private ObjHandResults getChanceSameKind(int numberToFind, int CardsToCome) {
		ObjHandResults results = new ObjHandResults();
		int firstCount = 0, firstCount2 = 0, totalCount = 0;
		
		for (firstCount2 = 14; firstCount2 > 1; firstCount2--) {
			firstCount = searchSameKindPerc(firstCount2, numberToFind, CardsToCome);
			results.array_values[firstCount2][0] = firstCount;
			totalCount = totalCount + firstCount;
			if (firstCount >= 100) {
				results.setFoundHand(firstCount2, 0);
				Vector_Int cards = getAvailableCard(firstCount2, -1, numberToFind);
				int count = cards.size();
				for (int innerCount = 0; innerCount < count; innerCount++) {
					int card = cards.elementAt(innerCount);
					results.foundHandCards.addElement(card);
					if (results.foundHandCards.size() >= 5) break;
				}
				break;
			}
		}
		results.array_values[0][0] = totalCount;
		results.totalCountZero = totalCount;
		
		return results;
	}
	
	/**
	 * 
	 * @return ObjHandResults
	 */
	private ObjHandResults getChanceStraight(int CardsToCome) {
		ObjHandResults results = new ObjHandResults();
		int firstCount2 = 0, totalCount = 0, firstCount = 0;
		
		// The highest card of a straight goes no lower than 5, because 5-4-3-2-ace uses index 1 as
		// the low ace.
		for (firstCount2 = 14; firstCount2 > 4; firstCount2--) {
			firstCount = searchStraightPerc(firstCount2, CardsToCome);
			results.array_values[firstCount2][0] = firstCount;
			totalCount = totalCount + firstCount;
			if (firstCount >= 100) {
				results.ClearFoundHand();
				results.foundHandCards = new Vector_Int();
				// Walks down from the top card and takes one counted card per value. Index 1 maps
				// back to 14 so that the low ace is found under the value it is stored with. The
				// walk stops at a gap or once five cards are collected.
				while (firstCount2 > 0) {
					// search where next card is.
					Vector_Int cards = getAvailableCard(firstCount2<2?firstCount2+13:firstCount2, -1, 1);
					if (cards.size() == 0) break;
					firstCount = cards.elementAt(0);
					results.addToFoundHand(firstCount & 0xff);
					results.foundHandCards.addElement(firstCount);
					if (results.foundHandCards.size() >= 5) break;
					firstCount2--;
				}					
				break;
			}
		}
		results.array_values[0][0] = totalCount;
		results.totalCountZero = totalCount;

		return results;
	}
	
	private ObjHandResults getChanceThreeOfaKind(int CardsToCome) {
		return getChanceSameKind(3, CardsToCome);
	}
	
	private ObjHandResults getChanceTwoPair(int CardsToCome) {
		ObjHandResults results = new ObjHandResults();
		int first = 0, second = 0, totalCount = 0;
		boolean done = false;
		
		// Same scan order as getChanceHighestCard. For each pair of values, the first is always
		// higher than the second, and the first pair already certain ends the scan.
		for (first = 14; first > 2; first--) {
			second = 0;
			for (int firstCount = first - 1; firstCount > 1; firstCount--) {
				// first should be higher after loop than second..
				int tmpCount;
				if (first == firstCount) tmpCount = 0;
				else tmpCount = searchTwoPairPerc(first, firstCount, CardsToCome);
				results.array_values[first][firstCount] = tmpCount;
				second = second + tmpCount;
				if (tmpCount >= 100) {
					results.setFoundHand(first, firstCount);
					Vector_Int cards = getAvailableCard(first, -1, 2);
					int count = cards.size();
					for (int innerCount = 0; innerCount < count; innerCount++) {
						int card = cards.elementAt(innerCount);
						// The size check comes before the add here, so at most five cards are
						// kept. Only the first card of each value is recorded as a hand number.
						if (results.foundHandCards.size() >= 5) break;
						if (innerCount < 1) results.addToFoundHand(card & 0xff);
						results.foundHandCards.addElement(card);
					}
					cards = getAvailableCard(firstCount, -1, 2);
					count = cards.size();
					for (int innerCount = 0; innerCount < count; innerCount++) {
						int card = cards.elementAt(innerCount);
						if (results.foundHandCards.size() >= 5) break;
						if (innerCount < 1) results.addToFoundHand(card & 0xff);
						results.foundHandCards.addElement(card);
					}
					done = true;
					break;
				}
			}
			
			
			results.array_values[first][0] = second;
			totalCount = totalCount + second;
			if (done) break;
		}

		results.array_values[0][0] = totalCount;
		results.totalCountZero = totalCount;
		
		return results;
	}
	
	/**
	 * Counts per color and value, with column 0 holding the total count for that color. The cells
	 * are reset first, so calls do not accumulate.
	 */
	private void getColorCount(Vector_Int vi)
	{
		int tmpCard;
		int tmpColor;
		for (int tmpCount = 0; tmpCount < 4; tmpCount++) {
			for (int tmpCount2 = 0; tmpCount2 < 15; tmpCount2++) {
				colorCount_array[tmpCount][tmpCount2] = 0;
			}
		}
		int size = vi.size();
		for (int tmpCount = 0; tmpCount < size; tmpCount++)
		{
			tmpCard = vi.elementAt(tmpCount);
			tmpColor = tmpCard >> 8;
			tmpCard = tmpCard & 0xff;
			colorCount_array[tmpColor][tmpCard]++;
			colorCount_array[tmpColor][0]++;
		}
	}
	
	private void getValueCount_into_OwnValueCount(Vector_Int vi)
	{
		for (int tmpCount = 0; tmpCount < 15; tmpCount++) {
			if (tmpCount == 0) ownCardValueCount_array[tmpCount] = -1;
			else ownCardValueCount_array[tmpCount] = 0;
		}

		for (int tmpCount = 0; tmpCount < vi.size(); tmpCount++)
		{
			int tmpCard = vi.elementAt(tmpCount);
			tmpCard = tmpCard & 0xff;
			ownCardValueCount_array[0] = 1;
			ownCardValueCount_array[tmpCard]++;
		}
		
		// The ace count is mirrored into index 1 so that the low straight sees it.
		if (ownCardValueCount_array[14] != 0) ownCardValueCount_array[1] = ownCardValueCount_array[14];
	}
	
	private void getValueCount_into_ValueCount(Vector_Int vi)
	{
		for (int tmpCount = 0; tmpCount < 15; tmpCount++) {
			if (tmpCount == 0) valueCount_array[tmpCount] = -1;
			else valueCount_array[tmpCount] = 0;
		}

		for (int tmpCount = 0; tmpCount < vi.size(); tmpCount++)
		{
			int tmpCard = vi.elementAt(tmpCount);
			tmpCard = tmpCard & 0xff;
			valueCount_array[0] = 1;
			valueCount_array[tmpCard]++;
		}
		
		// The ace count is mirrored into index 1 so that straights with 5 as the highest card can
		// use the ace.
		if (valueCount_array[14] != 0) valueCount_array[1] = valueCount_array[14];
	}
	
	private int searchSameKindPerc(int wantedValue, int amount, int CardsToCome)
	{
		ObjCCInfoObject[] info = new ObjCCInfoObject[1];
		info[0] = new ObjCCInfoObject();
		
		// Search same kind of numbers
		// wantedValue: Value of which we want to find matching/same other cards
		// amount: how many of same cards we want to get (amount=3 -> 3 of a kind/three of a kind)
		
		int outs = 0;
		int needed;
		
		if (wantedValue == 0) {
			if (valueCount_array[wantedValue] < 0) App.debug("ERROR ERROR ERROR, shouldnt reach here!\n");
		}
		
		// valueCount_array must already be filled. For value 0 the flag slot is read instead of a
		// real count.
		needed = amount - valueCount_array[wantedValue];
		
		// The needed cards must fit in the cards still to come, and enough unused cards of that
		// value must remain. Otherwise the chance is 0.
		if (needed <= 0)
		{
			// 100% chance, have now enough amount of same values for this to happen
			return 100;
		}
		else if (needed <= CardsToCome)
		{
			outs = getOuts(wantedValue, -1);
			if (outs >= needed) {
				info[0].addToNeededOuts(outs);
				info[0].needed = needed;
				info[0].same = true;
				info[0].neededValue = wantedValue;
			}
			else return 0;
		}
		else return 0;// Not enough cards to come

		return calculateOutsToPercentage(info, 1, CardsToCome);
	}
	
	/**
	 * Add needed kicker cards to collection.
	 * @param collection
	 */
	public final void addKickerCards(ObjHandResultsCollection collection)
	{
		// Add Kicker card/s
		int tmpSize = collection.foundHandCards.size();
		// A hand of five cards gets no kickers. Otherwise the highest marked cards not already in
		// the hand fill up the rest, at most one per value.
		if (tmpSize >= 5) return;
		tmpSize = collection.foundHandCards.size();
		int tmpCount2 = 5 - tmpSize;
		
		for (int count = 14; count > 1; count--)
		{
			for (int color = 0; color < 4; color++)
			{
				if (usedCards[count][color]) {
					// Check if is already
					boolean isAlreadyHand = false;
					for (int tmpH = 0; tmpH < tmpSize; tmpH++) {
						int card = collection.foundHandCards.elementAt(tmpH);
						// The card is compared by both value and color against the cards captured
						// at entry, so cards added during this loop are not rechecked.
						if ((card&0xff) == count && (card>>8) == color) {
							isAlreadyHand = true;
							break;
						}
					}
					
					if (!isAlreadyHand) {
						collection.foundHand_numbers[collection.foundHandnumCount] = count;
						collection.foundHandnumCount++;
						collection.foundHandCards.addElement((color<<8)+count);
						break;
					}
				}
			}
			
			if (collection.foundHandCards.size() >= 5) break;
		}
	}

	
	/**
	 * Returns 0 when the percentage is 0. Otherwise it returns the base value plus a scaled extra
	 * and kicker, weighted by the percentage. Example with 8 seats, kind 0, cardNumber 14, no
	 * kicker and 50%: base 1, range 8-1=7, kickerVal 110*450=49500, 49500/430=115, 7*115/100=8,
	 * result (1+8)*50/100=4.
	 */
	public final int calcPercToRanking(int rankingKind, int cardNumber, int kicker, int percentage)
	{
		int tmpCount = 0, tmpCount2 = 0, kickerVal;
		int tmpKicking = 0;
				
		if (percentage != 0) {
			// Base value depends on how many seats are filled
			int players = 8;
			int filledCount = gPokerModel.getFilledSeatsAmount();
			if (filledCount == 2 || filledCount == 3) players = filledCount;
			tmpCount = handValues_array[players][rankingKind];
			
			if (cardNumber > 0) {
				// Part of the range up to the max value, scaled by the card's sub hand value
				tmpCount2 = handValuesMax_array[players][rankingKind] - tmpCount;
				// cardNumber must be 1..17, or the sub-hand index throws.
				kickerVal = 110 * subHandValues_array[cardNumber-1];
				// The division by 430 happens before the multiplication, so the factor is
				// truncated to a whole number first.
				tmpCount2 = tmpCount2 * (kickerVal / subHandValues_array[subHandValues_array.length-1]) / 100;
				
				if (kicker > 0) {
					kickerVal = tmpCount2 * kicker / 100;
					tmpKicking = kickerVal;
				}
			}
			
			// Weight with the percentage
			tmpCount2 = (tmpCount + tmpCount2 + tmpKicking) * percentage / 100;
		}

		return tmpCount2;
	}
	
	/**
	 * calculate percentage for set amount of outs
	 * @param ci				ObjCCInfoObject with outs info.
	 * @param ciSize			Size of ci.
	 * @param CardsToCome	how many cards to come to table.
	 * @return percentage of outs.
	 */
	public final int calculateOutsToPercentage(ObjCCInfoObject[] ci, int ciSize, int CardsToCome)
	{
		// The result is (ways to fill the needed cards) times (ways to fill the remaining cards)
		// times 100, divided by all ways to deal CardsToCome cards from the deck. It uses integer
		// arithmetic and truncates.
		int deckCount = deckAmount, needed2 = 0, patterns = 1, outs = 0;
		int needed = 0;
		for (int tmpCount = 0; tmpCount < ciSize; tmpCount++)
		{
			needed = ci[tmpCount].needed;
			
			if (ci[tmpCount].same)
			{
				// choose the needed cards from the available outs
				patterns = patterns * getPatterns(needed, ci[tmpCount].neededOuts_array[0]);
			}
			else
			{
				// For other entries, each needed card comes from its own pool, so the counts are
				// multiplied. For example, outs of 4 and 3 give 12.
				outs = multiplyOuts(ci[tmpCount].neededOuts_array, ci[tmpCount].neededOuts_count);
				patterns = patterns * outs;
			}
		
			needed2 = needed2 + needed;
		}
		
		int tmpval = 0;
		int cardsleft = CardsToCome - needed2;
		if (cardsleft < 0) {
			// More cards needed than are still to come.
			return 0;
		}
		
		if (cardsleft > 0)
		{// Need less cards
			// How many possible combinations for next cards
			tmpval = getPatterns(cardsleft, deckCount - needed2);
			patterns = patterns * tmpval;
		}
				
		// How many possible patterns for all
		tmpval = getPatterns(CardsToCome, deckAmount);
		// The multiplication by 100 comes before the division so that percentages below 1 survive
		// the integer division. Large pattern products can overflow an int.
		patterns = patterns * 100;

		patterns = patterns / tmpval;
		
		return patterns;
	}
	
	/**
	 * Which cards are left from the deck..
	 * @param CardValue value wanted.
	 * @param colorValue value wanted.
	 * @param amount		amount wanted.
	 * @return each card found
	 */
	public final Vector_Int getAvailableCard(int CardValue, int colorValue, int amount)
	{
		Vector_Int cards = new Vector_Int();
		if (CardValue < 0 || CardValue == 0)
		{
			for (int tmpCount = 14; tmpCount > 1; tmpCount--) {
				if (colorCount_array[colorValue][tmpCount] != 0) {
					cards.addElement((colorValue << 8) + tmpCount);
					if (amount != 0)	if (cards.size() >= amount) break;
				}
			}
		}
		// find which are marked also, and return those.
		else if (colorValue >= 0 && colorValue != 0) {
			boolean isUsedMarker = usedCards[CardValue][colorValue];
			if (isUsedMarker) cards.addElement((colorValue << 8) + CardValue);
		}
		else {
			for (int tmpCount = 0; tmpCount < 4; tmpCount++)
			{
				if (colorCount_array[tmpCount][CardValue] != 0)
				{
					cards.addElement((tmpCount << 8) + CardValue);
					if (amount != 0) {
						if (cards.size() >= amount) break;
					}
				}
			}
		}
		return cards;
	}
	
	/**
	 * Returns best hand based on current values.
	 */
	public final ObjBestHand getBestHand(Vector_Int vecTableCards, Vector_Int vecMyCards)
	{
		ObjBestHand objRet = new ObjBestHand();
		objRet.foundHandCards = new Vector_Int();
	
		// total used cards.
		createUsedCardsArray(vecTableCards);
		
		// Only the table cards are taken out of the deck here, and own cards are counted
		// separately. getInfo removes both.
		deckAmount = 52 - vecTableCards.size();
		
		if (vecMyCards != null) getValueCount_into_OwnValueCount(vecMyCards);
		else for (int tmpCount = 0; tmpCount < 15; tmpCount++) {
			if (tmpCount == 0) ownCardValueCount_array[tmpCount] = -1;
			else ownCardValueCount_array[tmpCount] = 0;
		}
		
		// Calculate with player cards
		getValueCount_into_ValueCount(vecTableCards);
		// get info about colors
		getColorCount(vecTableCards);
		
		// A round of 0 means no cards are to come, so only hands already made reach 100.
		ObjHandResultsCollection collection = getHandPercentages(0,false);
	
		int count = collection.foundHandnumCount;
		for (int tmpCount = 0; tmpCount < count; tmpCount++)
		{
			objRet.foundHandNumbers[objRet.foundHandNumbersCount] = collection.foundHand_numbers[tmpCount];
			objRet.foundHandNumbersCount++;
		}
		count = collection.foundHandCards.size();
		for (int tmpCount = 0; tmpCount < count; tmpCount++)
		{
			objRet.foundHandCards.addElement(collection.foundHandCards.elementAt(tmpCount));
		}
		objRet.handCardAmount = collection.handCardAmount;
		
		return objRet;
	}
	
	public final ObjHandResults getChanceFlush(int CardsToCome) {
		// Check if flush is in possible.
		ObjHandResults results = new ObjHandResults();
		int cardvalue = 14, tmpCount2 = 0, point2 = 0, totalscore = 5;
		// Column 0 is reset for every value before the colors add their scores into it.
		for (cardvalue = 14; cardvalue > 1; cardvalue--) { results.array_values[cardvalue][0] = 0; }
		for (int currentColor = 0; currentColor < 4; currentColor++) {
			// loop cards if they are searchable.
			for (int count = 14; count > totalscore; count--) {
				// search for same color, if there is needed numbers of cards.
				if (colorCount_array[currentColor][count] != 0 || getOuts(count,currentColor) != 0) {
					point2 = searchFlushPerc(count, currentColor, CardsToCome);
					results.array_values[count][0] += point2;
					if (point2 >= 100) {
						if (totalscore < count) {
							results.ClearFoundHand();
							results.foundHandCards = new Vector_Int();
							
							for (int innerCount = count; innerCount >= 2; innerCount--) {
								if (colorCount_array[currentColor][innerCount] != 0) {
									// add to found hand.
									results.addToFoundHand(innerCount);
									results.foundHandCards.addElement((currentColor<<8) + innerCount);
								}
								if (results.foundHandCards.size() >= 5) break;
							}
							totalscore = count;
						}
						break;
					}
					// The first counted card of the color ends the search down that color, so
					// lower flush tops are not evaluated.
					if (colorCount_array[currentColor][count] != 0) {
						break;
					}
				}
			}
			
			// Each color's chance for any flush is summed into the total, separately from the
			// per-value column.
			point2 = searchFlushPerc(-1, currentColor, CardsToCome);
			tmpCount2 += point2;
		}
		
		results.totalCountZero = tmpCount2;
		results.array_values[0][0] = tmpCount2;
		return results;
	}
	
	
	public final ObjHandResults getChanceFullHouse(int CardsToCome) {
		// Three of kind... + pair
		ObjHandResults results = new ObjHandResults();
		int first = 0, second = 0, totalCount = 0;
		boolean done = false;
		
		// Every ordered pair of different values is tried, because the value for three of a kind
		// may be lower than the value for the pair.
		for (first = 14; first > 1; first--) {
			second = 0;
			for (int firstCount = 14; firstCount > 1; firstCount--) {
				int tmpc;
				if (first == firstCount) tmpc = 0;
				else tmpc = searchFullHousePerc(first, firstCount, CardsToCome);
				results.array_values[first][firstCount] = tmpc;
				second = second + tmpc;
				if (tmpc >= 100) {
					done = true;
					results.setFoundHand(first, firstCount);
					Vector_Int cards = results.foundHandCards;
					// The previous hand's cards are cleared before refilling. Three cards of the
					// first value are taken, then two of the second.
					cards.removeAllElements();
					cards = getAvailableCard(first, -1, 3);
					int count = cards.size();
					for (int innerCount = 0; innerCount < count; innerCount++) {
						int card = cards.elementAt(innerCount);
						results.foundHandCards.addElement(card);
						if (innerCount < 2) results.addToFoundHand(card & 0xff);
						if (results.foundHandCards.size() >= 5) break;
					}
					cards = getAvailableCard(firstCount, -1, 2);
					count = cards.size();
					for (int innerCount = 0; innerCount < count; innerCount++) {
						int card = cards.elementAt(innerCount);
						results.foundHandCards.addElement(card);
						if (innerCount < 1) results.addToFoundHand(card & 0xff);
						if (results.foundHandCards.size() >= 5) break;
					}
					break;
				}
			}
			
			
			results.array_values[first][0] = second;
			totalCount = totalCount + second;
			if (done) break;
		}
		
		results.array_values[0][0] = totalCount;
		results.totalCountZero = totalCount;
		
		return results;
	}
	
	public final ObjHandResults getChanceRoyalFlush(int CardsToCome) {
		// Ace high straight flush, checked for each color.
		ObjHandResults results = new ObjHandResults();
		int cardvalue = 14, tmpCount = 14;
		for (cardvalue = 14; cardvalue > 1; cardvalue--) { results.array_values[cardvalue][0] = 0; }
		Vector_Int vecCards = new Vector_Int();
		int firstCount = 0;
		int tmpScore = 0;
		for (int currentColor = 0; currentColor < 4; currentColor++) {
			tmpScore = searchStraightFlushPerc(14, CardsToCome, currentColor, vecCards);
			results.array_values[14][0] += tmpScore;
			firstCount += tmpScore;
			if (tmpScore >= 100)
			{
				results.ClearFoundHand();
				results.foundHandCards.removeAllElements();
				// tmpCount is not reset between colors, but the loop ends after the first royal
				// flush found.
				for (; tmpCount > 9; tmpCount--)
				{
					Vector_Int cards = getAvailableCard(tmpCount, currentColor, 1);
					if (cards.size() == 0) break;
					int card = cards.elementAt(0);
					results.addToFoundHand(card & 0xff);
					results.foundHandCards.addElement(card);
					if (results.foundHand_Numbers_count >= 5) break;
				}
				break;
			}
		}
		
		results.array_values[0][0] = firstCount;
		results.totalCountZero = firstCount;
		return results;
	}
	
	public final ObjHandResults getChanceStraightFlush(int CardsToCome) {
		// Straight flushes with highest card from king down to five, for each color.
		ObjHandResults results = new ObjHandResults();
		int cardvalue = 14, tmpCount = 14;
		for (cardvalue = 14; cardvalue > 4; cardvalue--) { results.array_values[cardvalue][0] = 0; }
		Vector_Int vecCards = new Vector_Int();
		int firstCount = 0;
		int lowestPlace = 4;
		
		for (int currentColor = 0; currentColor < 4; currentColor++) {
			// The ace-high straight flush is handled by the royal flush check, so the search
			// starts at king. Straight flushes with 5 or lower as the highest card are not checked
			// in this loop.
			cardvalue = 13;
			for (int count = cardvalue; count > lowestPlace; count--) {
				// search each card if there is straight flush as highest card
				// Lowest place changes when got member.
				int tmpScore = searchStraightFlushPerc(count, CardsToCome, currentColor, vecCards);
				
				results.array_values[count][0] += tmpScore;
				firstCount = firstCount + tmpScore;
				if (tmpScore >= 100) {
					if (count <= lowestPlace) { break; }
					results.ClearFoundHand();
					results.foundHandCards.removeAllElements();
					for (tmpCount = count; tmpCount > 0; tmpCount--) {
						Vector_Int cards = getAvailableCard(tmpCount<2?tmpCount+13:tmpCount, currentColor, 1);
						if (cards.size() == 0) break;
						int card = cards.elementAt(0);
						results.addToFoundHand(card & 0xff);
						results.foundHandCards.addElement(card);
						if (results.foundHandCards.size() >= 5) break;
					}
					// Raising lowestPlace means later colors only search for straight flushes with
					// a higher top card than the one found.
					lowestPlace = count;
					break;
				}
			}
		}
		
		results.array_values[0][0] = firstCount;
		results.totalCountZero = firstCount;

		return results;
	}
	
	public final void getDebugInfo(int nobox, boolean showscores)
	{
	}
	
	/**
	 * Get total percentage for each hand
	 */
	public final ObjHandResultsCollection getHandPercentages(int currentRound, boolean currentPlayerFolded)
	{
		ObjHandResultsCollection collection = new ObjHandResultsCollection();
		
		// Check from the best hand down, stop at the first hand that is found.
		int point3 = 0;
		// Hand kinds are checked from best (9) to worst (0). The first kind with a found hand
		// stops the loop, so lower kinds keep null results and zero totals.
		for (int hand = 9; hand >= 0; hand--) {
			switch(hand) {
				case 9: collection.handResults[hand] = getChanceRoyalFlush(currentRound); break; // Royal flush
				case 8: collection.handResults[hand] = getChanceStraightFlush(currentRound); break;// Straight flush
				case 7: collection.handResults[hand] = getChanceFourOfaKind(currentRound); break;
				case 6: collection.handResults[hand] = getChanceFullHouse(currentRound); break;
				case 5: collection.handResults[hand] = getChanceFlush(currentRound); break;
				case 4: collection.handResults[hand] = getChanceStraight(currentRound); break;	
				case 3: collection.handResults[hand] = getChanceThreeOfaKind(currentRound); break;
				case 2: collection.handResults[hand] = getChanceTwoPair(currentRound); break;
				case 1: collection.handResults[hand] = getChancePair(currentRound); break;
				case 0: collection.handResults[hand] = getChanceHighestCard(currentRound); break;
			}
			collection.total[hand] = collection.handResults[hand].totalCountZero;
				
			if (collection.handResults[hand].foundHand_Numbers_count > 0) {
				for (int tmpCount = 0; tmpCount < collection.handResults[hand].foundHand_Numbers_count; tmpCount++)
				{
					collection.foundHand_numbers[tmpCount] = collection.handResults[hand].foundHand_Numbers[tmpCount];
				}
				// hand type goes to the first place
				collection.foundHandnumCount = collection.handResults[hand].foundHand_Numbers_count;
				// The hand kind is appended, then the found values are shifted up and the kind put
				// into slot 0, so slot 0 always holds the kind and the values keep their order.
				collection.foundHand_numbers[collection.foundHandnumCount] = hand;
				for (point3 = collection.foundHandnumCount; point3 > 0; point3--) {
					collection.foundHand_numbers[point3] = collection.foundHand_numbers[point3 - 1];
				}
				collection.foundHand_numbers[0] = hand;
				collection.foundHandnumCount++;
				
				// Copy found hand cards
				collection.foundHandCards = collection.handResults[hand].foundHandCards;
				collection.handCardAmount = collection.handResults[hand].foundHandCards.size();
				
				if (hand == 0) {
					// For the high-card kind, only one card counts as part of the hand. Everything
					// else is made up of kickers.
					collection.handCardAmount = 1;
				}
				// Add Kicker card/s
				addKickerCards(collection);

				break;
			}
			
		}
		
		return collection;
	}
	
	/**
	 * @param collection	ObjHandResultsCollection items of which calculates the score.
	 * @param target		When target is taken in to concideration (target should hold
	 * 						[0] the hand that is trying to find.
	 * 						[1] number of the first hand card (Usually higher card).
	 * 						[2] possible Kicker card.
	 * @return Ranking value
	 */
	public final int getHandRanking(ObjHandResultsCollection collection, Vector_Int target) {
		int rank = 0, type, chance;
		
		int point = 2;
		int point2 = 2;
		
		if (target != null) {
			type = target.elementAt(0);
			if (type <= 0) type = 0;
			point = target.elementAt(1);
			if (point <= 0) point = 2;
			point2 = target.elementAt(2);
			if (point2 <= 0) point2 = 2;
		}
		else type = 0;
		
		
		// 1. hand type
		// 2. hand value;
		// 3/4 hand kicker cards.
		for (; type < 10; type++) {
			if (collection.total[type] > 0) {
				ObjHandResults hResults = collection.handResults[type];
				for (; point < 15; point++) {
					if (hResults.array_values[point][0] > 0) {
						boolean usekicker = false;
						// This scan covers the whole table from row 1. Any nonzero kicker cell
						// turns on the per-kicker sum, but the column-0 totals do not.
						for (int tmpCount = 1; tmpCount < 15; tmpCount++) {
							for (int tmpCount2 = 1; tmpCount2 < 15; tmpCount2++) {
								if ( hResults.array_values[tmpCount][tmpCount2] != 0 ) {
									usekicker = true;
									break;
								}
							}
						}
						
						if (usekicker)
						{
							// loop each kicker card. (1, 10 etc)
							for (; point2 < 15; point2++) {
								chance = calcPercToRanking(type, point, point2, hResults.array_values[point][point2]);
								rank += chance;
							}
						}
						else {
							chance = calcPercToRanking(type, point, -1, hResults.array_values[point][0]);
							rank += chance;
						}
					}
					// Kicker and value restart at 2 for the next value and the next kind, so only
					// the first pass starts from the target.
					point2 = 2;
				}
			}
			point = 2;
		}
		return rank;
	}
	
	/**
	 * @param collection	Hand collection.
	 * @param target		Hand target.
	 * @return Hand ranking.
	 */
	public final int getHandRankingObj(ObjHandResultsCollection collection, Vector_Int target)
	{
		if (collection == null) return 0;
		return getHandRanking(collection, target);
	}
	
	/**
	 * Get AI info for a player.
	 * @param myid	player whose cards are evaluated.
	 * @return one ObjAIReturnObject for each calculated round.
	 */
	public final ObjAIReturnObject[] getInfo(int myid)
	{
		ObjHandResultsCollection[] myCollection;
		ObjHandResultsCollection[] tableCollection;
		Vector_Int vi = gPokerModel.returnPlayerCards(myid);
		Vector_Int table = gPokerModel.returnTableCards();
		
		ObjAIReturnObject[] retObject = new ObjAIReturnObject[16]; // return object array size
		
		// Combine cards to Vector_Int
		Vector_Int tmp_vector = new Vector_Int();
		for (int tmpCount = 0; tmpCount < vi.size(); tmpCount++)
		{
			tmp_vector.addElement(vi.elementAt(tmpCount));
		}
		for (int tmpCount = 0; tmpCount < table.size(); tmpCount++)
		{
			tmp_vector.addElement(table.elementAt(tmpCount));
		}
		
		// total used cards.
		createUsedCardsArray(tmp_vector);
				
		// Both the player's cards and the table cards are taken out of the deck before any chance
		// is computed.
		deckAmount = 52 - tmp_vector.size();
		
		myCollection = getPercentage(tmp_vector, 0, vi, false);
		// The table-only collection adds 2 extra cards to come, standing for the player's unseen
		// cards.
		tableCollection = getPercentage(table, 2, null, true);
		
		int length2 = myCollection.length;
		// Location in the array.
		int count = 0;
		
		int percentage = 0, percentage2 = 0, percentage3 = 0;
		for (int tmpCount2 = 0; tmpCount2 < length2; tmpCount2++) {
			// Returns score
			percentage = getHandRankingObj(myCollection[tmpCount2], null);
			if (tmpCount2 < tableCollection.length) percentage2 = getHandRankingObj(tableCollection[tmpCount2], null);
			else percentage2 = getHandRankingObj(null, null);
			
			// Rating for what I can improve
			if (myCollection[tmpCount2].foundHandnumCount > 0) {
				// Create a Vector_Int copy, and increase the hand to next level.
				Vector_Int vecHand = new Vector_Int();
				for (int tmpCount = 0; tmpCount < myCollection[tmpCount2].foundHandnumCount; tmpCount++) {
					vecHand.addElement(myCollection[tmpCount2].foundHand_numbers[tmpCount]);
				}
				
				// The last hand number is raised by one to build the target for the next better
				// hand.
				int tmpCount = vecHand.elementAt(vecHand.size() - 1);
				vecHand.removeElementAt(vecHand.size()-1);
				vecHand.addElement(tmpCount + 1);
				
				// later rounds keep the previous value
				if (tmpCount2 <= 0) percentage3 = getHandRankingObj(tableCollection[tmpCount2], vecHand);// Chance to improve hand
			}
			else {
				percentage3 = percentage2;
			}

			
			retObject[count] = new ObjAIReturnObject(percentage, percentage2, percentage3);

			count++;
		}

		// The result is trimmed to the number of rounds actually calculated, one or two.
		ObjAIReturnObject[] retObject2 = new ObjAIReturnObject[count];
		for (int tmpCount2 = 0; tmpCount2 < count; tmpCount2++)
		{
			retObject2[tmpCount2] = retObject[tmpCount2];
		}
		
		return retObject2;
	}
	
	
	
	/**
	 * Get outs.
	 * @param cardWanted    Specific card value that is wanted (-1 if not)
	 * @param cardcolor      Specific color (-1 if not)
	 * @return  Number of outs
	 */
	public final int getOuts(int cardWanted, int cardcolor)
	{
		// If not found then outs 0
		int outs = 0;
		
		// A negative value counts unused cards 2..14 of the color, and then the color must be
		// 0..3. A negative color counts unused cards of that value in all colors. If both are set,
		// it checks that single card.
		if (cardWanted < 0)
		{
			for (int tmpCount = 2; tmpCount < 15; tmpCount++) if (!usedCards[tmpCount][cardcolor]) { outs++; }
		}
		else if (cardcolor < 0)	{
			for (int tmpCount = 0; tmpCount < 4; tmpCount++) if (!usedCards[cardWanted][tmpCount]) { outs++; }
		}				
		else if (!usedCards[cardWanted][cardcolor]) outs = 1;

		return outs;
	}
	
	
	/**
	 * @param needed	how many cards are needed.
	 * @param available	how many cards are available.
	 * @return number of patterns from the pattern table.
	 */
	public final int getPatterns(int needed, int available) {
		// Reads row "available"-1, column needed-1. needed must be 1..7 and available 1..52, or the
		// lookup throws. Row r is the one stored by CopyToPatterns_array(r+1, ...), so
		// getPatterns(2, 5) returns 10 from the row for 5.
		return pattern_array[available - 1][needed - 1];
	}
	
	/**
	 * Hand percentages for the current round.
	 * @param vi			cards to evaluate.
	 * @param extraCards	extra cards to come on top of the round's own.
	 * @param myCards		own cards (can be null).
	 * @param tableOnly		only the current round is calculated when true.
	 * @return collections for the calculated rounds.
	 */
	public final ObjHandResultsCollection[] getPercentage(Vector_Int vi, int extraCards, Vector_Int myCards, boolean tableOnly)
	{
		int length = 2;
		ObjHandResultsCollection[] collections = new ObjHandResultsCollection[8];
		if (extraCards <= 0) extraCards = 0;
		
		if (myCards != null && myCards.size() > 0) getValueCount_into_OwnValueCount(myCards);
		else for (int tmpCount = 0; tmpCount < 15; tmpCount++) {
			if (tmpCount == 0) ownCardValueCount_array[tmpCount] = -1;
			else ownCardValueCount_array[tmpCount] = 0;
		}
		
		getValueCount_into_ValueCount(vi);
		getColorCount(vi);
		
		// The number of cards to come depends on the round. For example, preflop looks at 3 cards
		// (the flop) and then 5 (to the river). River and end pass only the extra cards.
		int stateKind = gPokerModel.stateKind;
		if (stateKind == STATE_PREFLOP) {
			collections[0] = getHandPercentages(extraCards + 3, false);
			if (!tableOnly) collections[1] = getHandPercentages(extraCards + 5, false);
			else length = 1;
		}
		else if (stateKind == STATE_FLOP) {
			collections[0] = getHandPercentages(extraCards + 1, false);
			if (!tableOnly) collections[1] = getHandPercentages(extraCards + 2, false);
			else length = 1;
		}
		else if (stateKind == STATE_TURN) {
			collections[0] = getHandPercentages(extraCards + 1, false);
			length = 1;
		}
		else {
			collections[0] = getHandPercentages(extraCards, false);
			length = 1;
		}
		
		ObjHandResultsCollection[] collections2 = new ObjHandResultsCollection[length];
		for (int tmpCount = 0; tmpCount < length; tmpCount++)
		{
			collections2[tmpCount] = collections[tmpCount];
		}
		return collections2;
	}
	
	/**
	 * @param outs		outs for each needed card.
	 * @param count		how many outs are used.
	 * @return product of the outs.
	 */
	public final int multiplyOuts(int[] outs, int count)
	{
		// outs must hold at least one entry, because outs[0] is read even when count is 0.
		int result = outs[0];
		for (int tmpCount = 1; tmpCount < count; tmpCount++)
		{
			result *= outs[tmpCount];
		}
		return result;
	}
	
	/**
	 * Search percentage for chance to get flush.
	 * @param flushValue	highest card of the flush (-1 for the whole color).
	 * @param colorWanted	color of the flush.
	 * @param CardsToCome	how many cards are to come.
	 * @return percentage
	 */
	public final int searchFlushPerc(int flushValue, int colorWanted, int CardsToCome)
	{
		ObjCCInfoObject[] info = new ObjCCInfoObject[10];
		
		int needed = 0;
		int countwithsamecolor = 0;
		
		// Without a specific top card, every counted card of the color counts toward the flush.
		if (flushValue <= 0) // not specific
		{
			countwithsamecolor = colorCount_array[colorWanted][0];
		}
		else // flush section
		{
			// got some of same color
			for (int tmpCount = flushValue; tmpCount >= 2; tmpCount--)
			{
				if (colorCount_array[colorWanted][tmpCount] != 0)
				{
					countwithsamecolor++;
				}
			}
		}
		
		needed = 5 - countwithsamecolor;
		if (needed < 0) needed = 0;
		
		if (needed > CardsToCome) return 0;
		
		int infocount = 0;
		int outs = 0;
		int point = 0;
		int cardsLeft = CardsToCome;
		
		if (flushValue > -1)
		{
			// the card specified does not have same color anymore.
			// Need to check if it can come.
			if (colorCount_array[colorWanted][flushValue] == 0)
			{
				needed--; // get from other cards than specified..
				cardsLeft--;
				
				// check that there is atleast one card
				outs = getOuts(flushValue, colorWanted);
				if (outs > 0)
				{
					info[0] = new ObjCCInfoObject();
					info[0].addToNeededOuts(outs);
					info[0].needed = 1;
					info[0].same = true;
					infocount++;
					if (needed < 0) needed = 0;
					if (cardsLeft < 0) {
						// Not enough cards to come.
						return 0;
					}
				}
				else
				{
					return 0;
				}
			}
		}
		
		if (needed > cardsLeft)
		{
			// Not enough cards to come to achieve flush.
			return 0;
		}
		
		// loop all cards of the color that are still available to get the outs.
		if (needed > 0) {
			outs = 0;
			int stopnumber = 0;
			if (flushValue > 0)  stopnumber=  flushValue;
			else					stopnumber = 14;
			
			// The outs are the unused cards of the color below the top card, or all of them when
			// no top card is given.
			for (int maxnum = stopnumber; maxnum > 1; maxnum--)
			{
				// Specific color, count others.
				if (flushValue <= 0 || maxnum != flushValue)
				{
					point = getOuts(maxnum, colorWanted);
					outs += point;
				}
			}
			
			if (outs < 0) outs = 0;
			if (outs >= needed)
			{
				info[infocount] = new ObjCCInfoObject();
				info[infocount].addToNeededOuts(outs);
				info[infocount].needed = needed;
				info[infocount].same = true;
				infocount++;
			}
			else
			{
				return 0; // Not enough cards left to achieve
			}
		}
		else if (needed == 0 && infocount == 0)
		{
			// When no cards are needed and no single card is required, the flush is already made.
			return 100;
		}
				
		
		int point2 = 0;

		// Calculate percentage
		point2 = calculateOutsToPercentage(info, infocount, CardsToCome);
		return point2;
	}
	
	public final int searchFullHousePerc(int firstValue, int secondValue, int CardsToCome)
	{
		int point = 0;
		ObjCCInfoObject[]	info = new ObjCCInfoObject[10];
		
		// Three Of a Kind
		int needed = 3 - valueCount_array[firstValue];
		int infocount = 0;
		int outs = 0;
		int cardsLeft = CardsToCome;
		
		// Three of a kind is handled first. Its cards are then taken from those still to come
		// before the pair is checked.
		if (needed > 0)
		{
			if (needed > CardsToCome)
			{
				// IMPOSSIBLE, TOO LITTLE CARDS.
				return 0;
			}
			
			// remove from stack
			cardsLeft = CardsToCome - needed;
			infocount = 1;
			// Check that each is available.
			// calculate odds!
			outs = getOuts(firstValue, -1);
			
			if (outs < needed)
			{
				// IMPOSSIBLE, TOO MUCH CARDS GONE.
				return 0;
			}
			
			info[0] = new ObjCCInfoObject();
			info[0].addToNeededOuts(outs);
			info[0].needed = needed;
			info[0].same = true;
		}
		
		// Pair
		needed = 2 - valueCount_array[secondValue];
		if (needed > 0)
		{
			if (needed > cardsLeft)
			{
				// IMPOSSIBLE, TOO LITTLE CARDS.
				return 0;
			}

			// Check that each is available.
			// calculate odds!
			outs = getOuts(secondValue, -1);
			
			if (outs < needed)
			{
				// IMPOSSIBLE, TOO MUCH CARDS GONE.
				return 0;
			}
			
			info[infocount] = new ObjCCInfoObject();
			info[infocount].addToNeededOuts(outs);
			info[infocount].needed = needed;
			info[infocount].same = true;
			infocount++;
		}
		
		if (infocount <= 0)
		{
			return 100; 
		}
		
		// Calculate possibility
		point = calculateOutsToPercentage(info, infocount, CardsToCome);
		
		return point;
	}

	public final int searchHighCardPerc(int firstCount, int firstCount2, int CardsToCome)
	{
		int point2 = 0;

		ObjCCInfoObject[]	info = new ObjCCInfoObject[8];
	
		int infocount = 0, outs = 0;
		
		// Check count for card we want
		if (valueCount_array[firstCount] <= 0)
		{
			// Check that each is available.
			// calculate odds!
			outs = getOuts(firstCount, -1);
			if (outs < 1)
			{
				return 0;
			}
			info[0] = new ObjCCInfoObject();
			info[0].addToNeededOuts(outs);
			info[0].needed = 1;
			info[0].same = true;
			infocount++;
		}
		if (valueCount_array[firstCount2] <= 0)
		{
			outs = getOuts(firstCount2, -1);
			if (outs < 1)
			{
				return 0;
			}
			info[infocount] = new ObjCCInfoObject();
			info[infocount].addToNeededOuts(outs);
			info[infocount].needed = 1;
			info[infocount].same = true;
			infocount++;
		}
		
		if (infocount <= 0)
		{
			point2 = 100; // got both,
		}
		else // Calculate percentage
		{
			point2 = calculateOutsToPercentage(info, infocount, CardsToCome);
		}
		return point2;
	}
	
	/**
	 * Chance for a straight flush with the given highest card and color.
	 * @param wantedCardCount              highest card of the straight.
	 * @param CardsToCome                   how many cards are to come.
	 * @param wantedColor                  color that must be found.
	 * @param vec                          not used.
	 * @return percentage
	 */
	public final int searchStraightFlushPerc(int wantedCardCount, int CardsToCome, int wantedColor, Vector_Int vec)
	{
		int point = 0;
		ObjCCInfoObject[]	info = new ObjCCInfoObject[1];
		Vector_Int neededMarkers = new Vector_Int();

		info[0] = new ObjCCInfoObject();
		int countTmp = 0;
		// count from highest
		for (int tmpCount = wantedCardCount; tmpCount > wantedCardCount - 5; tmpCount--)
		{
			// value 1 stands for the ace
			int cardValue = tmpCount < 2 ? 14 : tmpCount;
			if (colorCount_array[wantedColor][cardValue] == 0)
			{
				// remove from stack
				countTmp++;
				// The search stops as soon as more cards are missing than can still come.
				if (countTmp > CardsToCome) return 0;
				neededMarkers.addElement(cardValue);
			}
		}
		
		// Check that each is available.
		// calculate odds!
		countTmp = 0;
		int outs = 0;
		int needed = neededMarkers.size();

		if (needed <= 0)
		{
			point = 100;
		}
		else
		{
			while (countTmp < needed)
			{
				// Outs depending on  card wanted from neededMarkers..
				outs = getOuts(neededMarkers.elementAt(countTmp), wantedColor);
				if (outs <= 0)
				{
					// Not possible at all.
					return 0;
				}
				info[0].addToNeededOuts(outs);
				countTmp++;
			}
			
			info[0].needed = needed;
			// Each missing card has its own set of outs, so the outs are multiplied rather than
			// chosen from one pool.
			info[0].same = false;
			// Calculate possibility
			point = calculateOutsToPercentage(info, 1, CardsToCome);
		}
		
		return point;
	}
	
	public final int searchStraightPerc(int wantedCardCount, int CardsToCome)
	{
		Vector_Int neededMarkers = new Vector_Int();	
		ObjCCInfoObject[]	info = new ObjCCInfoObject[1];
		info[0] = new ObjCCInfoObject();
		int countTmp = 0;
		// count from highest
		for (int tmpCount = wantedCardCount; tmpCount > wantedCardCount - 5; tmpCount--)
		{
			if (valueCount_array[tmpCount] == 0)
			{
				countTmp++;
				// remove from stack
				if (countTmp > CardsToCome) return 0;
				neededMarkers.addElement(tmpCount);
			}
		}
		
		// Check that each is available.
		// calculate odds!
		int outs = 0;
		int tmpCount2 = neededMarkers.size();
		int point = 0;
		if (tmpCount2 <= 0)
		{
			point = 100;
		}
		else if (tmpCount2 <= CardsToCome)
		{
			for (countTmp = 0; countTmp < tmpCount2; countTmp++)
			{
				// Outs depending on  card wanted from neededMarkers..
				outs = getOuts(neededMarkers.elementAt(countTmp), -1);
				if (outs == 0)
				{
					// Not possible at all.
					return 0;	
				}
				info[0].addToNeededOuts(outs);
			}
			info[0].needed = tmpCount2;
			info[0].same = false;
			info[0].neededValue = 0;
			// Calculate possibility
			point = calculateOutsToPercentage(info, 1, CardsToCome);
		}
		else point = 0;// impossible, no..
		
		return point;
	}
	
	/**
	 * Search percentage for chance to get two pair.
	 * @param firstValue
	 * @param secondValue
	 * @param CardsToCome
	 * @return percentage
	 */
	public final int searchTwoPairPerc(int firstValue, int secondValue, int CardsToCome)
	{
		int point = 0;
		ObjCCInfoObject[]	info = new ObjCCInfoObject[8];
		
		// First pair
		int needed = 2 - valueCount_array[firstValue];
		int infocount = 0;
		
		int outs = 0;
		int cardsLeft = CardsToCome;
		
		// The first pair's needed cards are taken off the cards to come before checking that the
		// second pair still fits.
		if (needed > 0)
		{
			if (needed > CardsToCome)
			{
				// IMPOSSIBLE, TOO LITTLE CARDS.
				return 0;
			}
			
			// remove from stack
			cardsLeft = CardsToCome - needed;
			infocount = 1;
			// Check that each is available.
			// calculate odds!
			outs = getOuts(firstValue, -1);
			if (outs < needed)
			{
				// IMPOSSIBLE, TOO MUCH CARDS GONE.
				return 0;
			}
			
			info[0] = new ObjCCInfoObject();
			info[0].addToNeededOuts(outs);
			info[0].needed = needed;
			info[0].same = true;
		}
		
		// Pair
		needed = 2 - valueCount_array[secondValue];
		if (needed > 0)
		{
			if (needed > cardsLeft)
			{
				// IMPOSSIBLE, TOO LITTLE CARDS.
				return 0;
			}

			// Check that each is available.
			// calculate odds!
			outs = getOuts(secondValue, -1);
			if (outs < needed)
			{
				// IMPOSSIBLE, TOO MUCH CARDS GONE.
				return 0;
			}
			
			info[infocount] = new ObjCCInfoObject();
			info[infocount].addToNeededOuts(outs);
			info[infocount].needed = needed;
			info[infocount].same = true;
			infocount++;
		}
		
		if (infocount <= 0)
		{
			point = 100; 

		}
		else
		{
			// Calculate possibility
			point = calculateOutsToPercentage(info, infocount, CardsToCome);
		}
		
		return point;
	}

}
