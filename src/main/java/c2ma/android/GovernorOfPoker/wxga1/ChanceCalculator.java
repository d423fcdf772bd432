/*
 * Estimates hold'em-style poker hand chances and turns them into ranking scores. A card is an int
 * with its value (2–14, 14 for the ace) in the low byte and its suit index 0–3 shifted left by 8.
 * A caller first marks every known card with createUsedCardsArray and sets deckAmount, then
 * getPercentage or getBestHand fills the per-value and per-suit counts from the cards being
 * judged. getHandPercentages then runs the getChance methods from royal flush downward; each asks
 * a search method for a 0–100 chance, which calculateOutsToPercentage builds from binomial counts
 * in pattern_array. getHandRanking and getInfo weight those chances with the score tables to give
 * scores for a player's cards and for the table alone.
 */
package c2ma.android.GovernorOfPoker.wxga1;

public class ChanceCalculator extends Globals {

	/**
	 * Row n-1 holds the binomial coefficients C(n,1) through C(n,7) for n = 1..52 and is read
	 * through getPatterns; only the first seven slots of each row are filled.
	 */
	private int[][] pattern_array = new int[52][];
	private String[] handNames_array = new String[10];
	/**
	 * Base score per hand rank (index 0 high card up to 9 royal flush, plus one more slot), one
	 * row per table size; the constructor fills only rows 2, 3 and 8, which are the rows
	 * calcPercToRanking selects.
	 */
	private int[][] handValues_array = new int[10][];
	/**
	 * Upper score per rank for the same rows; calcPercToRanking scales the gap between this and
	 * the base score by the sub-value weight.
	 */
	private int[][] handValuesMax_array = new int[10][];
	/**
	 * Count of each value among the player's own cards. Slot 0 is -1 when no own cards were given
	 * and 1 otherwise, slot 1 copies the ace count from slot 14, and slots 2–14 count the values.
	 */
	private int[] ownCardValueCount_array;
	/**
	 * Same layout as ownCardValueCount_array, but for the cards being judged; the search methods
	 * read it to see which values are already held.
	 */
	private int[] valueCount_array;
	/**
	 * Per suit, the count of each value among the judged cards, with slot 0 holding the suit's
	 * total; getAvailableCard picks cards from it.
	 */
	private int[][] colorCount_array;
	/**
	 * Indexed [value][suit] and true for every known card, so getOuts counts only cards that can
	 * still come.
	 */
	private boolean[][] usedCards;
	/**
	 * Unseen cards, 52 minus the known ones; getBestHand and getInfo set it, and
	 * calculateOutsToPercentage reads it as the deck size to draw from.
	 */
	private int deckAmount;
	/**
	 * Weight per sub-value, where subValue 1 reads slot 0; the last entry is the divisor in
	 * calcPercToRanking.
	 */
	private int[] subHandValues_array;
	private ObjRoundObj roundObj = new ObjRoundObj();

	/**
	 * These values are compared with gPokerModel.stateKind in getPercentage; river, end and any
	 * other state fall to its last branch.
	 */
	private static final int STATE_PREFLOP = 301;
	private static final int STATE_FLOP = 302;
	private static final int STATE_TURN = 303;
	private static final int STATE_RIVER = 304;
	private static final int STATE_END = 305;

	/**
	 * Sizes the count tables, fills the score tables and the binomial table, and puts both
	 * value-count arrays into their empty state, with -1 in slot 0.
	 */
	public ChanceCalculator()
	{
		usedCards = new boolean[15][];
		colorCount_array = new int[4][];
		ownCardValueCount_array = new int[15];
		valueCount_array = new int[15];

		for (int i = 0; i < 52; i++)
			pattern_array[i] = new int[8];

		for (int i = 0; i < 10; i++)
		{
			handValues_array[i] = new int[15];
			handValuesMax_array[i] = new int[15];
		}

		for (int i = 0; i < 4; i++)
		{
			colorCount_array[i] = new int[15];
		}

		for (int i = 0; i < 15; i++)
		{
			usedCards[i] = new boolean[4];
		}

		// Initialize Value table.
		for (int i = 0; i < 15; i++)
		{
			if (i == 0)
			{
				ownCardValueCount_array[i] = -1;

				valueCount_array[i] = -1;
			}
			else
			{
				ownCardValueCount_array[i] = 0;

				valueCount_array[i] = 0;
			}
		}

		// Score rows for 2 seats, for 3 seats, and row 8 for every other seat count, matching the
		// handValue choice in calcPercToRanking.
		this.CopyToHandValues_array(2, 1, 8, 22, 30, 37, 42, 46, 50, 53, 55, 56);
		this.CopyToHandValues_array(3, 1, 7, 22, 30, 37, 42, 46, 50, 53, 55, 56);
		this.CopyToHandValues_array(8, 1, 6, 22, 33, 42, 46, 50, 53, 55, 56, 58);
		this.CopyToHandValuesMax_array(2, 8, 20, 33, 37, 46, 50, 53, 55, 56, 58, 60);
		this.CopyToHandValuesMax_array(3, 6, 19, 33, 37, 46, 50, 53, 55, 56, 58, 60);
		this.CopyToHandValuesMax_array(8, 5, 18, 33, 37, 46, 50, 53, 55, 56, 58, 60);

		this.CopyToPatterns_array(1, 1, -1, -1, -1, -1, -1, -1);
		subHandValues_array = new int[]{1, 5, 10, 16, 23, 40, 55, 70, 90, 120, 160, 200, 250, 450, 500, 550, 430};

		// Row n holds C(n,k) for k = 1..7; for example, row 5 is 5, 10, 10, 5, 1, 0, 0. Rows run
		// to 52, so getPatterns covers any deck size and any draw of up to seven cards.
		this.CopyToPatterns_array(1, 1, 0, 0, 0, 0, 0, 0);
		this.CopyToPatterns_array(2, 2, 1, 0, 0, 0, 0, 0);
		this.CopyToPatterns_array(3, 3, 3, 1, 0, 0, 0, 0);
		this.CopyToPatterns_array(4, 4, 6, 4, 1, 0, 0, 0);
		this.CopyToPatterns_array(5, 5, 10, 10, 5, 1, 0, 0);
		this.CopyToPatterns_array(6, 6, 15, 20, 15, 6, 1, 0);
		this.CopyToPatterns_array(7, 7, 21, 35, 35, 21, 7, 1);
		this.CopyToPatterns_array(8, 8, 28, 56, 70, 56, 28, 8);
		this.CopyToPatterns_array(9, 9, 36, 84, 126, 126, 84, 36);
		this.CopyToPatterns_array(10, 10, 45, 120, 210, 252, 210, 120);
		this.CopyToPatterns_array(11, 11, 55, 165, 330, 462, 462, 330);
		this.CopyToPatterns_array(12, 12, 66, 220, 495, 792, 924, 792);
		this.CopyToPatterns_array(13, 13, 78, 286, 715, 1287, 1716, 1716);
		this.CopyToPatterns_array(14, 14, 91, 364, 1001, 2002, 3003, 3432);
		this.CopyToPatterns_array(15, 15, 105, 455, 1365, 3003, 5005, 6435);
		this.CopyToPatterns_array(16, 16, 120, 560, 1820, 4368, 8008, 11440);
		this.CopyToPatterns_array(17, 17, 136, 680, 2380, 6188, 12376, 19448);
		this.CopyToPatterns_array(18, 18, 153, 816, 3060, 8568, 18564, 31824);
		this.CopyToPatterns_array(19, 19, 171, 969, 3876, 11628, 27132, 50388);
		this.CopyToPatterns_array(20, 20, 190, 1140, 4845, 15504, 38760, 77520);
		this.CopyToPatterns_array(21, 21, 210, 1330, 5985, 20349, 54264, 116280);
		this.CopyToPatterns_array(22, 22, 231, 1540, 7315, 26334, 74613, 170544);
		this.CopyToPatterns_array(23, 23, 253, 1771, 8855, 33649, 100947, 245157);
		this.CopyToPatterns_array(24, 24, 276, 2024, 10626, 42504, 134596, 346104);
		this.CopyToPatterns_array(25, 25, 300, 2300, 12650, 53130, 177100, 480700);
		this.CopyToPatterns_array(26, 26, 325, 2600, 14950, 65780, 230230, 657800);
		this.CopyToPatterns_array(27, 27, 351, 2925, 17550, 80730, 296010, 888030);
		this.CopyToPatterns_array(28, 28, 378, 3276, 20475, 98280, 376740, 1184040);
		this.CopyToPatterns_array(29, 29, 406, 3654, 23751, 118755, 475020, 1560780);
		this.CopyToPatterns_array(30, 30, 435, 4060, 27405, 142506, 593775, 2035800);
		this.CopyToPatterns_array(31, 31, 465, 4495, 31465, 169911, 736281, 2629575);
		this.CopyToPatterns_array(32, 32, 496, 4960, 35960, 201376, 906192, 3365856);
		this.CopyToPatterns_array(33, 33, 528, 5456, 40920, 237336, 1107568, 4272048);
		this.CopyToPatterns_array(34, 34, 561, 5984, 46376, 278256, 1344904, 5379616);
		this.CopyToPatterns_array(35, 35, 595, 6545, 52360, 324632, 1623160, 6724520);
		this.CopyToPatterns_array(36, 36, 630, 7140, 58905, 376992, 1947792, 8347680);
		this.CopyToPatterns_array(37, 37, 666, 7770, 66045, 435897, 2324784, 10295472);
		this.CopyToPatterns_array(38, 38, 703, 8436, 73815, 501942, 2760681, 12620256);
		this.CopyToPatterns_array(39, 39, 741, 9139, 82251, 575757, 3262623, 15380937);
		this.CopyToPatterns_array(40, 40, 780, 9880, 91390, 658008, 3838380, 18643560);
		this.CopyToPatterns_array(41, 41, 820, 10660, 101270, 749398, 4496388, 22481940);
		this.CopyToPatterns_array(42, 42, 861, 11480, 111930, 850668, 5245786, 26978328);
		this.CopyToPatterns_array(43, 43, 903, 12341, 123410, 962598, 6096454, 32224114);
		this.CopyToPatterns_array(44, 44, 946, 13244, 135751, 1086008, 7059052, 38320568);
		this.CopyToPatterns_array(45, 45, 990, 14190, 148995, 1221759, 8145060, 45379620);
		this.CopyToPatterns_array(46, 46, 1035, 15180, 163185, 1370754, 9366819, 53524680);
		this.CopyToPatterns_array(47, 47, 1081, 16215, 178365, 1533939, 10737573, 62891499);
		this.CopyToPatterns_array(48, 48, 1128, 17296, 194580, 1712304, 12271512, 73629072);
		this.CopyToPatterns_array(49, 49, 1176, 18424, 211876, 1906884, 13983816, 85900584);
		this.CopyToPatterns_array(50, 50, 1225, 19600, 230300, 2118760, 15890700, 99884400);
		this.CopyToPatterns_array(51, 51, 1275, 20825, 249900, 2349060, 18009460, 115775100);
		this.CopyToPatterns_array(52, 52, 1326, 22100, 270725, 2598960, 20358520, 133784560);

		// Initialize Value table.
		for (int i = 0; i < 15; ++i)
		{
			if (i == 0)
			{
				ownCardValueCount_array[i] = -1;

				valueCount_array[i] = -1;
			}
			else
			{
				ownCardValueCount_array[i] = 0;

				valueCount_array[i] = 0;
			}
		}
	}

	/**
	 * Fills the found hand up to 5 cards with the highest cards seen that are not already in it,
	 * at most one per value, down to value 2.
	 */
	public final void addKickerCards(ObjHandResultsCollection collection)
	{
		boolean alreadyFound;
		int i = collection.foundHandCards.size();
		if (i < 5)
		{
			// m fixes how many cards the hand had before kickers, so each candidate is checked
			// only against the hand's own cards; taking at most one card per value keeps kickers
			// from repeating.
			int m = collection.foundHandCards.size();
			int n = 5 - i;

			// Per value, highest first, add one card in play that is not yet part of the found hand.
			for (int i1 = 14; i1 > 1; i1--)
			{
				for (int i2 = 0; i2 < 4; i2++)
				{
					// usedCards marks every known card, not only the judged set, so a kicker can
					// be any known card of that value.
					if (this.usedCards[i1][i2])
					{
						alreadyFound = false;
						for (int i3 = 0; i3 < m; i3++)
						{
							int j = collection.foundHandCards.elementAt(i3);
							if ((j & 0xFF) == i1 && j >> 8 == i2)
							{
								alreadyFound = true;
								break;
							}
						}
						if (!alreadyFound)
						{
							int i4 = i1;
							int i5 = i2;
							// The kicker's value is appended to the numbers list, which already
							// starts with the rank, as well as to the card vector.
							collection.foundHand_numbers[collection.foundHandnumCount] = i4;
							++collection.foundHandnumCount;
							collection.foundHandCards.addElement((i5 << 8) + i4);
							break;
						}
					}
				}
				if (collection.foundHandCards.size() >= 5)
					break;
			}
		}
	}

	/**
	 * Writes eleven scores into one row; slots 11–14 of that row stay at zero.
	 */
	private void CopyToHandValuesMax_array(int index, int value1, int value2, int value3, int value4, int value5, int value6, int value7, int value8, int value9, int value10, int value11) {
		this.handValuesMax_array[index][0] = value1;
		this.handValuesMax_array[index][1] = value2;
		this.handValuesMax_array[index][2] = value3;
		this.handValuesMax_array[index][3] = value4;
		this.handValuesMax_array[index][4] = value5;
		this.handValuesMax_array[index][5] = value6;
		this.handValuesMax_array[index][6] = value7;
		this.handValuesMax_array[index][7] = value8;
		this.handValuesMax_array[index][8] = value9;
		this.handValuesMax_array[index][9] = value10;
		this.handValuesMax_array[index][10] = value11;
	}

	/**
	 * Same layout as CopyToHandValuesMax_array, but for the base-score table.
	 */
	private void CopyToHandValues_array(int index, int value1, int value2, int value3, int value4, int value5, int value6, int value7, int value8, int value9, int value10, int value11) {
		this.handValues_array[index][0] = value1;
		this.handValues_array[index][1] = value2;
		this.handValues_array[index][2] = value3;
		this.handValues_array[index][3] = value4;
		this.handValues_array[index][4] = value5;
		this.handValues_array[index][5] = value6;
		this.handValues_array[index][6] = value7;
		this.handValues_array[index][7] = value8;
		this.handValues_array[index][8] = value9;
		this.handValues_array[index][9] = value10;
		this.handValues_array[index][10] = value11;
	}

	/**
	 * count is the deck size n, counted from 1, and the seven values are C(n,1) through C(n,7).
	 */
	private void CopyToPatterns_array(int count, int value1, int value2, int value3, int value4, int value5, int value6, int value7) {
		this.pattern_array[count - 1][0] = value1;
		this.pattern_array[count - 1][1] = value2;
		this.pattern_array[count - 1][2] = value3;
		this.pattern_array[count - 1][3] = value4;
		this.pattern_array[count - 1][4] = value5;
		this.pattern_array[count - 1][5] = value6;
		this.pattern_array[count - 1][6] = value7;
	}

	/**
	 * Pads text on the right with spaces up to width; text that is already that long or longer
	 * comes back unchanged.
	 */
	private String addSpaces(String text, int width) {
		int b = 0;
		int i = width - text.length();
		while (b < i) {
			text = text + " ";
			b++;
		}
		return text;
	}

	/**
	 * Clears all marks, then marks each given card by its value (low byte) and suit (bits from 8
	 * up); it must run before any getOuts call, because outs are the cards left unmarked.
	 */
	private void createUsedCardsArray(Vector_Int cards)
	{
		for (int i = 0; i < 15; i++)
		{
			for (int j = 0; j < 4; j++)
			{
				this.usedCards[i][j] = false;
			}
		}
		for (int i = 0, n = cards.size(); i < n; i++)
		{
			int i1 = cards.elementAt(i);
			this.usedCards[i1 & 0xFF][i1 >> 8] = true;
		}
	}

	/**
	 * Four cards of one value; the work is done by getChanceSameKind.
	 */
	private ObjHandResults getChanceFourOfaKind(int drawCount)
	{
		return getChanceSameKind(4, drawCount);
	}

	/**
	 * Scores every pair of distinct values k > m, from ace-king down, by the chance of holding
	 * both values.
	 */
	private ObjHandResults getChanceHighestCard(int drawCount) {
		ObjHandResults objHandResults = new ObjHandResults();
		int i = 0;
		int draws;
		int j = 0;
		int k = 14;
		boolean found = false;

		// The draw count here comes from ownCardValueCount_array, not from drawCount. With own
		// cards set (slot 0 is 1), zero draws are used, so only values already held reach 100; a
		// missing value scores 0 because calculateOutsToPercentage returns 0 when more cards are
		// needed than drawn. Without own cards, two draws are assumed.
		if (this.ownCardValueCount_array[0] > 0) {
			draws = 0;
		} else {
			draws = 2;
		}
		while (k > 2) {
			int n = 0;
			for (int m = k - 1; m > 1; m--) {
				if (k == m) {
					i = 0;
				} else {
					i = searchHighCardPerc(k, m, draws);
				}
				objHandResults.array_values[k][m] = i;
				n += i;
				if (i >= 100) {
					found = true;
					// The first pair to reach 100 is the highest two held values; one card of k is
					// taken, then one card of m, and the scan stops.
					objHandResults.setFoundHand(k, m);
					Vector_Int cards = getAvailableCard(k, -1, 1);
					int i1 = cards.size();
					int i2 = 0;
					// This loop runs once: it adds cards of k until five are held, then adds cards
					// of m.
					while (true) {
						if (i2 < i1) {
							int i3 = cards.elementAt(i2);
							objHandResults.foundHandCards.addElement(i3);
							if (objHandResults.foundHandCards.size() < 5) {
								i2++;
								continue;
							}
						}
						cards = getAvailableCard(m, -1, 1);
						i1 = cards.size();
						for (i2 = 0; i2 < i1; i2++) {
							int i3 = cards.elementAt(i2);
							objHandResults.foundHandCards.addElement(i3);
							if (objHandResults.foundHandCards.size() >= 5) {
								break;
							}
						}
						break;
					}
					break;
				}
			}
			// Column 0 of each row holds the row sum, and [0][0] holds the grand total, which
			// getHandPercentages copies into total.
			objHandResults.array_values[k][0] = n;
			j += n;
			if (found) {
				break;
			}
			k--;
		}
		objHandResults.array_values[0][0] = j;
		objHandResults.totalCountZero = j;
		return objHandResults;
	}

	private ObjHandResults getChancePair(int drawCount)
	{
		return getChanceSameKind(2, drawCount);
	}

	/**
	 * Walks values from ace down and stores each value's chance of sameCount matching cards in
	 * column 0. The first value already made (100) becomes the found hand with up to sameCount of
	 * its cards, and lower values are not scored.
	 */
	private ObjHandResults getChanceSameKind(int sameCount, int drawCount)
	{
		ObjHandResults objHandResults = new ObjHandResults();
		int k = 0;
		for (int m = 14; m > 1; m--) {
			int n = searchSameKindPerc(m, sameCount, drawCount);
			objHandResults.array_values[m][0] = n;
			k += n;
			if (n >= 100) {
				objHandResults.setFoundHand(m, 0);
				// A suit of -1 makes getAvailableCard take cards from colorCount_array, so only
				// cards in the judged set are picked.
				Vector_Int cards = getAvailableCard(m, -1, sameCount);
				int i1 = cards.size();
				for (int i2 = 0; i2 < i1; i2++) {
					int i3 = cards.elementAt(i2);
					objHandResults.foundHandCards.addElement(i3);
					if (objHandResults.foundHandCards.size() >= 5) {
						break;
					}
				}
				break;
			}
		}
		objHandResults.array_values[0][0] = k;
		objHandResults.totalCountZero = k;
		return objHandResults;
	}

	/**
	 * Tries each straight from ace-high down to five-high; the first one already made is recorded
	 * card by card from its top.
	 */
	private ObjHandResults getChanceStraight(int drawCount)
	{
		ObjHandResults objHandResults = new ObjHandResults();
		int k = 0;
		for (int m = 14; m > 4; m--) {
			int i = searchStraightPerc(m, drawCount);
			objHandResults.array_values[m][0] = i;
			k += i;
			if (i >= 100) {
				objHandResults.ClearFoundHand();
				objHandResults.foundHandCards = new Vector_Int();
				int i1 = m;
				while (i1 > 0) {
					// value 1 stands for the ace
					int i3 = (i1 < 2) ? (i1 + 13) : i1;
					Vector_Int cards = getAvailableCard(i3, -1, 1);
					// A value with no card in the judged set ends the walk early.
					if (cards.size() == 0) {
						break;
					}
					i3 = cards.elementAt(0);
					objHandResults.addToFoundHand(i3 & 0xFF);
					objHandResults.foundHandCards.addElement(i3);
					if (objHandResults.foundHandCards.size() >= 5) {
						break;
					}
					i1--;
				}
				break;
			}
		}
		objHandResults.array_values[0][0] = k;
		objHandResults.totalCountZero = k;
		return objHandResults;
	}

	private ObjHandResults getChanceThreeOfaKind(int drawCount)
	{
		return getChanceSameKind(3, drawCount);
	}

	/**
	 * Same scan shape as getChanceHighestCard over value pairs k > m, but each cell is the chance
	 * of holding a pair of both values. The first made two pair keeps two cards of each value.
	 */
	private ObjHandResults getChanceTwoPair(int drawCount)
	{
		ObjHandResults objHandResults = new ObjHandResults();
		int i = 0;
		int j = 0;
		int k = 14;
		boolean found = false;

		while (k > 2) {
			int n = 0;
			for (int m = k - 1; m > 1; m--) {
				if (k == m) {
					i = 0;
				} else {
					i = searchTwoPairPerc(k, m, drawCount);
				}
				objHandResults.array_values[k][m] = i;
				n += i;
				if (i >= 100) {
					found = true;
					objHandResults.setFoundHand(k, m);
					Vector_Int cards = getAvailableCard(k, -1, 2);
					int i1 = cards.size();
					int i2 = 0;
					while (i2 < i1 && objHandResults.foundHandCards.size() < 5) {
						int i3 = cards.elementAt(i2);
						// Only the first card of each value is passed to addToFoundHand, so each
						// pair's value is recorded once.
						if (i2 < 1) {
							objHandResults.addToFoundHand(i3 & 0xFF);
						}
						objHandResults.foundHandCards.addElement(i3);
						i2++;
					}
					cards = getAvailableCard(m, -1, 2);
					i1 = cards.size();
					i2 = 0;
					while (i2 < i1 && objHandResults.foundHandCards.size() < 5) {
						int i3 = cards.elementAt(i2);
						if (i2 < 1) {
							objHandResults.addToFoundHand(i3 & 0xFF);
						}
						objHandResults.foundHandCards.addElement(i3);
						i2++;
					}
					break;
				}
			}
			objHandResults.array_values[k][0] = n;
			j += n;
			if (found) {
				break;
			}
			k--;
		}
		objHandResults.array_values[0][0] = j;
		objHandResults.totalCountZero = j;
		return objHandResults;
	}

	/**
	 * Rebuilds colorCount_array from the judged cards: one count per suit and value, plus the suit
	 * total in slot 0.
	 */
	private void getColorCount(Vector_Int cards) {
		int i = cards.size();
		for (int j = 0; j < 4; j++) {
			for (int k = 0; k < 15; k++) {
				this.colorCount_array[j][k] = 0;
			}
		}
		for (int m = 0; m < i; m++) {
			int n = cards.elementAt(m);
			int j = n >> 8;
			this.colorCount_array[j][n & 0xFF] = this.colorCount_array[j][n & 0xFF] + 1;
			this.colorCount_array[j][0] = this.colorCount_array[j][0] + 1;
		}
	}

	/**
	 * Resets to the empty state, then counts the own cards. Slot 0 becomes 1 once any card is
	 * seen, and slot 1 copies the ace count so a five-high straight can see the ace.
	 */
	private void getValueCount_into_OwnValueCount(Vector_Int cards) {
		for (int i = 0; i < 15; i++) {
			if (i == 0) {
				this.ownCardValueCount_array[i] = -1;
			} else {
				this.ownCardValueCount_array[i] = 0;
			}
		}
		for (int j = 0; j < cards.size(); j++) {
			int k = cards.elementAt(j);
			this.ownCardValueCount_array[0] = 1;
			this.ownCardValueCount_array[k & 0xFF] = this.ownCardValueCount_array[k & 0xFF] + 1;
		}
		if (this.ownCardValueCount_array[14] != 0)
			this.ownCardValueCount_array[1] = this.ownCardValueCount_array[14];
	}

	/**
	 * Same steps as getValueCount_into_OwnValueCount, applied to the judged cards and
	 * valueCount_array.
	 */
	private void getValueCount_into_ValueCount(Vector_Int cards) {
		for (int i = 0; i < 15; i++) {
			if (i == 0) {
				this.valueCount_array[i] = -1;
			} else {
				this.valueCount_array[i] = 0;
			}
		}
		for (int j = 0; j < cards.size(); j++) {
			int k = cards.elementAt(j);
			this.valueCount_array[0] = 1;
			this.valueCount_array[k & 0xFF] = this.valueCount_array[k & 0xFF] + 1;
		}
		if (this.valueCount_array[14] != 0) {
			this.valueCount_array[1] = this.valueCount_array[14];
		}
	}

	/**
	 * m is how many more cards of neededValue are needed. The result is 100 if none are needed, 0
	 * if more are needed than can be drawn or than remain unseen, and otherwise the binomial
	 * chance. Example: one card held toward a pair, 3 unseen of that value, 2 draws from 47 cards;
	 * C(3,1)=3 times C(46,1)=46 gives 138 of C(47,2)=1081, so 12.
	 */
	private int searchSameKindPerc(int neededValue, int sameCount, int drawCount)
	{
		int n = 0;
		ObjCCInfoObject[] infoObjects = { new ObjCCInfoObject() };

		if ((neededValue == 0) && (this.valueCount_array[neededValue] < 0)){
			App.debug("ERROR ERROR ERROR, shouldnt reach here!\n");
		}

		int m = sameCount - this.valueCount_array[neededValue];
		if (m <= 0)
		{
			n = 100;
		} else if (m <= drawCount) {
			int i1 = getOuts(neededValue, -1);
			if (i1 >= m) {
				infoObjects[0].addToNeededOuts(i1);
				infoObjects[0].needed = m;
				infoObjects[0].same = true;
				infoObjects[0].neededValue = neededValue;
				n = calculateOutsToPercentage(infoObjects, 1, drawCount);
			}
		}

		return n;
	}

	/**
	 * Turns a chance into a score. It takes the base score handValues_array[row][handRank], adds a
	 * share i2 of the gap up to handValuesMax_array set by the sub-value weight, adds subPerc
	 * percent of that share, then scales the total by percentage/100. The row is 2 or 3 for that
	 * many filled seats and 8 otherwise.
	 */
	public final int calcPercToRanking(int handRank, int subValue, int subPerc, int percentage)
	{
		int j1 = 0;
		if (percentage == 0)
			return j1;

		int m;
		int n;
		int i2;
		int bonus;
		int handValue = 8;
		int i3 = gPokerModel.getFilledSeatsAmount();
		if ((i3 == 2) || (i3 == 3))
			handValue = i3;

		if (subValue > 0)
		{
			int i4 = this.handValues_array[handValue][handRank];
			n = this.handValuesMax_array[handValue][handRank] - i4;
			m = this.subHandValues_array[(this.subHandValues_array.length - 1)];
			// The factor 110 lets the weight pass 100, so the share can exceed the gap. Example,
			// 8-seat pair with subValue 14: the gap is 18-6=12 and the weight is 450*110/430=115,
			// so i2 = 12*115/100 = 13; with no subPerc, the score at 100% is 6+13 = 19.
			i2 = n * (this.subHandValues_array[(subValue - 1)] * 110 / m) / 100;
			if (subPerc > 0)
				bonus = i2 * subPerc / 100;
			else
				bonus = 0;
		}
		else
		{
			i2 = 0;
			bonus = 0;
		}
		int i5 = this.handValues_array[handValue][handRank];
		int i6 = bonus + (i5 + i2);
		int i7 = i6 * percentage / 100;
		return i7;
	}

	/**
	 * Counts the winning draws as the product of one factor per requirement: C(outs, needed) when
	 * the needed cards are of one kind, or the product of each value's outs when each missing
	 * value needs one card. It multiplies by C(deck minus needed, leftover draws) for the free
	 * draws, divides by C(deckAmount, drawCount) and scales to a percent, with integer division
	 * truncating.
	 */
	public final int calculateOutsToPercentage(ObjCCInfoObject[] infoObjects, int objectCount, int drawCount)
	{
		int i = 1;
		int j = 0;
		int k = drawCount;
		int m = this.deckAmount;
		for (int n = 0; n < objectCount; n++) {
			if ((infoObjects[n]).same) {
				i *= getPatterns((infoObjects[n]).needed, (infoObjects[n]).neededOuts_array[0]);
			} else {
				i *= multiplyOuts((infoObjects[n]).neededOuts_array, (infoObjects[n]).neededOuts_count);
			}
			j += (infoObjects[n]).needed;
		}
		// i1 is the number of free draws left once all needed cards are counted; a negative value
		// means the requirements need more cards than are drawn, which gives 0.
		int i1 = k - j;
		if (i1 > 0) {
			// Free draws come from the deck minus the needed cards; for example, 1 needed card out
			// of 2 draws from 47 multiplies the count by C(46,1)=46.
			int i2 = getPatterns(i1, m - j);
			i *= i2;
		}

		if (i1 < 0) {
			return 0;
		}

		return i * 100 / getPatterns(drawCount, this.deckAmount);
	}

	/**
	 * Lists cards of the judged set. A value of 0 or less scans the given suit from ace down, so
	 * color must then be a real suit index. Otherwise a suit of 0 or less scans all four suits for
	 * the value, so suit 0 takes the any-suit branch here. Otherwise the single card is checked in
	 * usedCards. A maxCount of 0 means no limit.
	 */
	public final Vector_Int getAvailableCard(int value, int color, int maxCount)
	{
		Vector_Int cards = new Vector_Int();
		if ((value < 0) || (value == 0))
		{
			for (int m = 14; m > 1; m--)
			{
				if (this.colorCount_array[color][m] != 0)
				{
					cards.addElement((color << 8) + m);
					if ((maxCount != 0) && (cards.size() >= maxCount))
					{
						return cards;
					}
				}
			}
		}
		else if ((color < 0) || (color == 0))
		{
			for (int n = 0; n < 4; n++)
			{
				if (this.colorCount_array[n][value] != 0)
				{
					cards.addElement((n << 8) + value);
					if ((maxCount != 0) && (cards.size() >= maxCount))
					{
						return cards;
					}
				}
			}
		}
		else if (this.usedCards[value][color])
		{
			cards.addElement((color << 8) + value);
		}

		return cards;
	}

	/**
	 * Finds the best made hand in allCards with no further draws: it marks the cards, sets
	 * deckAmount, fills the counts and copies the rank-led numbers and cards from
	 * getHandPercentages.
	 */
	public final ObjBestHand getBestHand(Vector_Int allCards, Vector_Int ownCards)
	{
		ObjBestHand objBestHand = new ObjBestHand();
		objBestHand.foundHandCards = new Vector_Int();

		createUsedCardsArray(allCards);

		// The deck size is derived from the cards given here, so every card known to the caller
		// must be in allCards.
		this.deckAmount = (52 - allCards.size());
		if (ownCards != null){
			getValueCount_into_OwnValueCount(ownCards);
		} else {
			for (int k = 0; k < 15; k++) {
				if (k == 0)
					this.ownCardValueCount_array[k] = -1;
				else {
					this.ownCardValueCount_array[k] = 0;
				}
			}
		}
		getValueCount_into_ValueCount(allCards);
		getColorCount(allCards);
		// With 0 draws only hands already made reach 100, so the first rank found from the top is
		// the best made hand.
		ObjHandResultsCollection objHandResultsCollection = getHandPercentages(0, false);
		for (int m = 0; m < objHandResultsCollection.foundHandnumCount; m++) {
			objBestHand.foundHandNumbers[objBestHand.foundHandNumbersCount] = objHandResultsCollection.foundHand_numbers[m];
			objBestHand.foundHandNumbersCount += 1;
		}
		for (int k = 0; k < objHandResultsCollection.foundHandCards.size(); k++) {
			objBestHand.foundHandCards.addElement(objHandResultsCollection.foundHandCards.elementAt(k));
		}
		objBestHand.handCardAmount = objHandResultsCollection.handCardAmount;
		return objBestHand;
	}

	/**
	 * k is the high card of the best flush found so far, 5 before any is found. Each suit is
	 * scanned only above k, so a later suit replaces the found hand only with a higher flush.
	 */
	public final ObjHandResults getChanceFlush(int drawCount) {
		ObjHandResults objHandResults = new ObjHandResults();
		int i = 0;
		for (int j = 14; j > 1; j--) {
			objHandResults.array_values[j][0] = 0;
		}
		int k = 5;
		for (int m = 0; m < 4; m++) {
			int n = 14;

			while (n > k) {
				// A value with no card in this suit and no unseen card of it cannot head a flush,
				// so it is skipped.
				if ((this.colorCount_array[m][n] == 0) && (getOuts(n, m) == 0)) {
					n--;
				} else {
					int i1 = searchFlushPerc(n, m, drawCount);
					objHandResults.array_values[n][0] += i1;
					if (i1 >= 100) {
						if (k >= n) {
							n = k;
							break;
						}
						objHandResults.ClearFoundHand();
						objHandResults.foundHandCards = new Vector_Int();

						for (int i2 = n; i2 >= 2; i2--) {
							if (this.colorCount_array[m][i2] != 0) {
								objHandResults.addToFoundHand(i2);
								objHandResults.foundHandCards.addElement((m << 8) + i2);
							}
							if (objHandResults.foundHandCards.size() >= 5) {
								break;
							}
						}

						break;
					}
					// If this suit holds card n but the flush is not made, lower heads are not
					// tried; n is reset so that k stays unchanged.
					if (this.colorCount_array[m][n] != 0) {
						n = k;
						break;
					}
					n--;
				}
			}
			// The suit's total comes from searchFlushPerc with value -1, the chance of any five
			// cards of the suit, separate from the head scan above.
			i += searchFlushPerc(-1, m, drawCount);
			// After a made flush n is its head; in every other case n equals k again.
			k = n;
		}
		objHandResults.totalCountZero = i;
		objHandResults.array_values[0][0] = i;
		return objHandResults;
	}

	/**
	 * Scores each trips value k against each other pair value m, both from ace down. The first
	 * made full house keeps three cards of k and two of m and stops the scan.
	 */
	public final ObjHandResults getChanceFullHouse(int drawCount)
	{
		ObjHandResults objHandResults = new ObjHandResults();
		int i = 0;
		int j = 0;
		int k = 14;
		boolean found = false;

		while (k > 1) {
			int n = 0;
			for (int m = 14; m > 1; m--) {
				if (k == m) {
					i = 0;
				} else {
					i = searchFullHousePerc(k, m, drawCount);
				}
				objHandResults.array_values[k][m] = i;
				n += i;
				if (i >= 100) {
					found = true;
					objHandResults.setFoundHand(k, m);
					objHandResults.foundHandCards.removeAllElements();
					Vector_Int cards = getAvailableCard(k, -1, 3);
					int i1 = cards.size();
					int i2 = 0;
					while (i2 < i1) {
						int i3 = cards.elementAt(i2);
						objHandResults.foundHandCards.addElement(i3);
						// The first two trip cards and the first pair card are passed to
						// addToFoundHand.
						if (i2 < 2) {
							objHandResults.addToFoundHand(i3 & 0xFF);
						}
						if (objHandResults.foundHandCards.size() >= 5)
						{
							break;
						}
						i2++;
					}
					cards = getAvailableCard(m, -1, 2);
					i1 = cards.size();
					i2 = 0;
					while (i2 < i1)
					{
						int i3 = cards.elementAt(i2);
						objHandResults.foundHandCards.addElement(i3);
						if (i2 < 1) {
							objHandResults.addToFoundHand(i3 & 0xFF);
						}
						if (objHandResults.foundHandCards.size() >= 5)
						{
							break;
						}
						i2++;
					}
					break;
				}
			}
			objHandResults.array_values[k][0] = n;
			j += n;
			if (found) {
				break;
			}
			k--;
		}
		objHandResults.array_values[0][0] = j;
		objHandResults.totalCountZero = j;
		return objHandResults;
	}

	/**
	 * Per suit, computes the chance of the ace-high straight flush; when one is made, the cards
	 * from ace down to ten are gathered for that suit.
	 */
	public final ObjHandResults getChanceRoyalFlush(int drawCount)
	{
		int j = 14;
		ObjHandResults objHandResults = new ObjHandResults();

		for (int i = 14; i > 1; i--) {
			objHandResults.array_values[i][0] = 0;
		}
		Vector_Int cards = new Vector_Int();
		int k = 0;
		for (int m = 0; m < 4; m++) {
			int i1 = 0;
			i1 = searchStraightFlushPerc(14, drawCount, m, cards);
			objHandResults.array_values[14][0] += i1;
			k += i1;
			if (i1 >= 100) {
				objHandResults.ClearFoundHand();
				objHandResults.foundHandCards.removeAllElements();
				int i3 = 0;

				while (j > 9) {
					// For suit 0, getAvailableCard takes its any-suit branch and returns the first
					// suit holding value j in the judged set.
					Vector_Int availableCards = getAvailableCard(j, m, 1);
					if (availableCards.size() == 0) {
						break;
					}
					i3 = availableCards.elementAt(0);
					objHandResults.addToFoundHand(i3 & 0xFF);
					objHandResults.foundHandCards.addElement(i3);
					// Gathering stops once five numbers are recorded, and the outer loop ends
					// after the first made hand.
					if (objHandResults.foundHand_Numbers_count >= 5) {
						break;
					}
					j--;
				}
				break;
			}
		}
		objHandResults.array_values[0][0] = k;
		objHandResults.totalCountZero = k;
		return objHandResults;
	}

	/**
	 * Tries heads from king down to six in each suit, leaving the ace-high case to
	 * getChanceRoyalFlush. m is the head of the best made straight flush so far (4 before any), so
	 * later suits only try higher heads, and each suit stops at its first made one.
	 */
	public final ObjHandResults getChanceStraightFlush(int drawCount)
	{
		ObjHandResults objHandResults = new ObjHandResults();
		for (int j = 14; j > 4; j--) {
			objHandResults.array_values[j][0] = 0;
		}
		Vector_Int cards = new Vector_Int();
		int k = 0;
		int m = 4;
		for (int n = 0; n < 4; n++) {
			int i1 = 13;
			for (;;) {
				if (i1 <= m) break;
				int i = searchStraightFlushPerc(i1, drawCount, n, cards);
				objHandResults.array_values[i1][0] += i;
				k += i;
				if (i >= 100) {
					if (i1 > m) {
						objHandResults.ClearFoundHand();
						objHandResults.foundHandCards.removeAllElements();
						int i3 = 0;
						for (int i4 = i1; i4 > 0; i4--) {
							// A five-high walk reaches 1, which is read as the ace.
							i3 = (i4 < 2) ? (i4 + 13) : i4;
							// Suit 0 again takes getAvailableCard's any-suit branch.
							Vector_Int availableCards = getAvailableCard(i3, n, 1);
							if (availableCards.size() == 0) {
								break;
							}
							i3 = availableCards.elementAt(0);
							objHandResults.addToFoundHand(i3 & 0xFF);
							objHandResults.foundHandCards.addElement(i3);
							if (objHandResults.foundHandCards.size() >= 5) {
								break;
							}
						}
						m = i1;
					}
					break;
				}
				i1--;
			}
		}
		objHandResults.array_values[0][0] = k;
		objHandResults.totalCountZero = k;
		return objHandResults;
	}

	public final void getDebugInfo(int drawCount, boolean flag){}

	/**
	 * Fills handResults from rank 9 down and stops at the first rank whose getChance method
	 * recorded found-hand numbers, which only happens when some combination reached 100; ranks
	 * below that one are not evaluated. drawCount is how many cards may still come.
	 */
	public final ObjHandResultsCollection getHandPercentages(int drawCount, boolean flag)
	{
		ObjHandResultsCollection objHandResultsCollection = new ObjHandResultsCollection();
		for (int i = 9; i >= 0; i--) {
			switch (i)
			{
			case 0:
				objHandResultsCollection.handResults[0] = getChanceHighestCard(drawCount);
				break;
			case 1:
				objHandResultsCollection.handResults[1] = getChancePair(drawCount);
				break;
			case 2:
				objHandResultsCollection.handResults[2] = getChanceTwoPair(drawCount);
				break;
			case 3:
				objHandResultsCollection.handResults[3] = getChanceThreeOfaKind(drawCount);
				break;
			case 4:
				objHandResultsCollection.handResults[4] = getChanceStraight(drawCount);
				break;
			case 5:
				objHandResultsCollection.handResults[5] = getChanceFlush(drawCount);
				break;
			case 6:
				objHandResultsCollection.handResults[6] = getChanceFullHouse(drawCount);
				break;
			case 7:
				objHandResultsCollection.handResults[7] = getChanceFourOfaKind(drawCount);
				break;
			case 8:
				objHandResultsCollection.handResults[8] = getChanceStraightFlush(drawCount);
				break;
			case 9:
				objHandResultsCollection.handResults[9] = getChanceRoyalFlush(drawCount);
				break;
			default:
				break;
			}

			// total[i] receives the rank's grand total; getHandRanking skips ranks whose total is
			// not positive.
			objHandResultsCollection.total[i] = objHandResultsCollection.handResults[i].totalCountZero;
			if (objHandResultsCollection.handResults[i].foundHand_Numbers_count > 0)
			{
				for (int j = 0; j < objHandResultsCollection.handResults[i].foundHand_Numbers_count; j++)
				{
					objHandResultsCollection.foundHand_numbers[j] = objHandResultsCollection.handResults[i].foundHand_Numbers[j];
				}
				objHandResultsCollection.foundHandnumCount = objHandResultsCollection.handResults[i].foundHand_Numbers_count;

				// The rank is appended after the hand's values, then the values are shifted up and
				// the rank put into slot 0, so foundHand_numbers reads as rank followed by the
				// values in their order, one slot longer than the hand's own list.
				objHandResultsCollection.foundHand_numbers[objHandResultsCollection.foundHandnumCount] = i;

				// move the hand rank to the front
				for (int j = objHandResultsCollection.foundHandnumCount; j > 0; j--) {
					objHandResultsCollection.foundHand_numbers[j] = objHandResultsCollection.foundHand_numbers[j - 1];
				}
				objHandResultsCollection.foundHand_numbers[0] = i;
				objHandResultsCollection.foundHandnumCount += 1;

				// The collection shares the rank's card vector, so addKickerCards below appends to
				// that same vector.
				objHandResultsCollection.foundHandCards = objHandResultsCollection.handResults[i].foundHandCards;
				objHandResultsCollection.handCardAmount = objHandResultsCollection.handResults[i].foundHandCards.size();
				// A high-card hand counts only its top card, although two cards were collected.
				if (i == 0) {
					objHandResultsCollection.handCardAmount = 1;
				}
				addKickerCards(objHandResultsCollection);
				break;
			}
		}
		return objHandResultsCollection;
	}

	/**
	 * Sums calcPercToRanking over every rank with a positive total and every value row from j up.
	 * startValues, when given, holds the rank, value row and sub-column to start from, with
	 * non-positive entries falling back to 0, 2 and 2. The row and sub-column starts apply only to
	 * the first rank and row visited; after that both reset to 2.
	 */
	public final int getHandRanking(ObjHandResultsCollection collection, Vector_Int startValues) {

		int k = 0;
		int i = 0;
		int j = 0;
		if (startValues != null) {
			i = startValues.elementAt(0);
			if (i <= 0) {
				i = 0;
			}
			j = startValues.elementAt(1);
			if (j <= 0) {
				j = 2;
			}
			k = startValues.elementAt(2);
			if (k <= 0) {
				k = 2;
			}
		} else {
			i = 0;
			j = 2;
			k = 2;
		}
		int m = 0;
		for (int n = i; n < 10; n++) {
			int i1 = 0;
			if (collection.total[n] > 0) {
				ObjHandResults objHandResults = collection.handResults[n];
				for (int i2 = j; i2 < 15; i2++) {
					if (objHandResults.array_values[i2][0] > 0)
					{
						int i3 = 0;
						// If any sub-value cell (column 1 and up) holds a value, per-sub-value cells
						// are summed; otherwise only the column 0 total is used.
						for (int i5 = 1; i5 < 15; i5++) {
							for (int i4 = 1; i4 < 15; i4++) {
								if (objHandResults.array_values[i5][i4] != 0) {
									i3 = 1;
								}
							}
						}
						if (i3 != 0) {
							// The sub-column index i0 is passed as subPerc, and the cell itself as
							// the percentage.
							for (int i0 = k; i0 < 15; i0++)
								i1 += calcPercToRanking(n, i2, i0, objHandResults.array_values[i2][i0]);
						} else {
							i1 += calcPercToRanking(n, i2, -1, objHandResults.array_values[i2][0]);
						}
					}
					// Only the first row visited starts at sub-column k.
					k = 2;
				}
				m += i1;
			}
			j = 2;
		}
		return m;
	}

	/**
	 * A null collection scores 0; getInfo uses this when the table has fewer stages than the
	 * player.
	 */
	public final int getHandRankingObj(ObjHandResultsCollection collection, Vector_Int startValues) {
		int i = 0;
		if (collection == null) {
			return i;
		}
		i = getHandRanking(collection, startValues);
		return i;
	}

	/**
	 * For each future stage, returns the own score, the table-only score, and a table score
	 * counted from the player's own found hand upward.
	 */
	public final ObjAIReturnObject[] getInfo(int playerIndex)
	{
		ObjAIReturnObject[] returnObjects = new ObjAIReturnObject[16];
		Vector_Int playerCards = gPokerModel.returnPlayerCards(playerIndex);
		Vector_Int tableCards = gPokerModel.returnTableCards();
		Vector_Int allCardsCache = new Vector_Int();

		for (int i = 0; i < playerCards.size(); i++) {
			allCardsCache.addElement(playerCards.elementAt(i));
		}
		for (int i = 0; i < tableCards.size(); i++) {
			allCardsCache.addElement(tableCards.elementAt(i));
		}

		int m, n;

		// usedCards and deckAmount come from player plus table cards for both evaluations below,
		// so table outs exclude the player's cards as well.
		createUsedCardsArray(allCardsCache);
		this.deckAmount = (52 - allCardsCache.size());

		ObjHandResultsCollection[] ownPercentages = getPercentage(allCardsCache, 0, playerCards, false);
		// Table cards alone, with two extra draws per stage, and only the next stage.
		ObjHandResultsCollection[] tablePercentages = getPercentage(tableCards, 2, null, true);

		m = ownPercentages.length;
		n = tablePercentages.length;

		int i1 = 0;
		int i2 = 0;

		for (int i3 = 0; i3 < m; i3++) {
			int i4 = getHandRankingObj(ownPercentages[i3], null);
			int i5;
			if (i3 < n)
				i5 = getHandRankingObj(tablePercentages[i3], null);
			else {
				i5 = getHandRankingObj(null, null);
			}
			ObjHandResultsCollection objHandResultsCollection = ownPercentages[i3];
			if (objHandResultsCollection.foundHandnumCount > 0) {
				Vector_Int handNumbers = new Vector_Int();
				for (int i6 = 0; i6 < objHandResultsCollection.foundHandnumCount; i6++) {
					handNumbers.addElement(objHandResultsCollection.foundHand_numbers[i6]);
				}
				// The last found number is raised by one before the list is passed to
				// getHandRanking as start values.
				int i7 = handNumbers.elementAt(handNumbers.size() - 1);
				handNumbers.removeElementAt(handNumbers.size() - 1);
				handNumbers.addElement(i7 + 1);

				// Only the first stage sets i1; a later stage with a found hand reuses the first
				// stage's value.
				if (i3 <= 0)
					i1 = getHandRankingObj(tablePercentages[i3], handNumbers);
			} else {
				i1 = i5;
			}
			returnObjects[i2] = new ObjAIReturnObject(i4, i5, i1);
			i2++;
		}

		// The result array is trimmed to the number of stages actually filled.
		ObjAIReturnObject[] result = new ObjAIReturnObject[i2];
		for (int i7 = 0; i7 < i2; i7++) {
			result[i7] = returnObjects[i7];
		}
		return result;
	}

	/**
	 * Counts unseen cards. A value below 0 gives the suit's unmarked values 2–14, a color below 0
	 * gives the value's unmarked suits (0 to 4), and otherwise the result is 1 or 0 for the single
	 * card. Unlike getAvailableCard, 0 here is a real suit.
	 */
	public final int getOuts(int value, int color) {
		int i = 0;
		if (value < 0) {
			for (int j = 2; j < 15; j++) {
				if (!this.usedCards[j][color]) {
					i++;
				}
			}
		} else if (color < 0) {
			for (int k = 0; k < 4; k++) {
				if (!this.usedCards[value][k])
					i++;
			}
		} else {
			if (!this.usedCards[value][color]) {
				i = 1;
			}
		}
		return i;
	}

	/**
	 * Returns C(j, i) for 1 ≤ j ≤ 52 and 1 ≤ i ≤ 7; for example, getPatterns(2, 47) is 1081.
	 */
	public final int getPatterns(int i, int j)
	{
		return pattern_array[(j - 1)][(i - 1)];
	}

	/**
	 * Fills the value and suit counts from cards, and the own counts from ownCards or resets them,
	 * then runs getHandPercentages once per future stage. It does not touch usedCards or
	 * deckAmount, which the caller must already have set. Draws per stage, each plus extraDraws:
	 * preflop 3 then 5, flop 1 then 2, turn 1, otherwise 0; nextOnly keeps only the first stage.
	 */
	public final ObjHandResultsCollection[] getPercentage(Vector_Int cards, int extraDraws, Vector_Int ownCards, boolean nextOnly)
	{
		int length = 0;

		ObjHandResultsCollection[] deckCollection = new ObjHandResultsCollection[8];

		// A negative extraDraws counts as 0.
		if (extraDraws <= 0) {
			extraDraws = 0;
		}

		if ((ownCards != null) && (ownCards.size() > 0)) {
			getValueCount_into_OwnValueCount(ownCards);
		} else {
			for (int i = 0; i < 15; i++) {
				if (i == 0)
					this.ownCardValueCount_array[i] = -1;
				else {
					this.ownCardValueCount_array[i] = 0;
				}
			}
		}

		getValueCount_into_ValueCount(cards);
		getColorCount(cards);

		int m = gPokerModel.stateKind;

		if (m==STATE_PREFLOP) {
			deckCollection[0] = getHandPercentages(extraDraws + 3, false);
			if (nextOnly) {
				length = 1;
			} else {
				deckCollection[1] = getHandPercentages(extraDraws + 5, false);
				length = 2;
			}
		} else if (m==STATE_FLOP) {
			deckCollection[0] = getHandPercentages(extraDraws + 1, false);
			if (nextOnly) {
				length = 1;
			} else {
				deckCollection[1] = getHandPercentages(extraDraws + 2, false);
				length = 2;
			}
		} else if (m==STATE_TURN) {
			deckCollection[0] = getHandPercentages(extraDraws + 1, false);
			length = 1;
		} else {
			deckCollection[0] = getHandPercentages(extraDraws, false);
			length = 1;
		}

		ObjHandResultsCollection[] newDeckCollection = new ObjHandResultsCollection[length];
		for (int i1 = 0; i1 < length; i1++)
			newDeckCollection[i1] = deckCollection[i1];

		return newDeckCollection;
	}

	/**
	 * Returns the product of the first count outs; a count of 0 or 1 still returns outs[0]. For
	 * example, two missing straight values with 4 outs each give 16.
	 */
	public final int multiplyOuts(int[] outs, int count)
	{
		int i = outs[0];
		for (int j = 1; j < count; j++) {
			i *= outs[j];
		}

		return i;
	}

	/**
	 * Chance of five cards of suit color. A value above 0 asks for a flush topped by that value:
	 * only suit cards at or below it count as held, and the top card must itself come if missing.
	 * A value of 0 or less asks for any flush.
	 */
	public final int searchFlushPerc(int value, int color, int drawCount)
	{
		int j = 0;
		int k = 0;
		int i1 = 0;
		int i2 = 0;
		int i3 = 0;
		int i4 = 0;
		int i5 = 0;
		int i8 = 0;
		boolean keyCardNeeded = false;
		ObjCCInfoObject[] infoObjects = new ObjCCInfoObject[10];

		if (value <= 0) {
			j = this.colorCount_array[color][0];
		} else {
			j = 0;
			for(int i = value; i >= 2; i--) {
				if (this.colorCount_array[color][i] != 0) {
					j++;
				}
			}
		}

		// k is how many cards of the suit are still missing, never below 0.
		k = 5 - j;

		if (k < 0) {
			k = 0;
		}

		if (k > drawCount) {
			return i3;
		}

		if ((value < 0) || (this.colorCount_array[color][value] != 0)) {
			i1 = drawCount;
			i2 = 0;
		} else {
			// the card of the given value itself still has to come
			i8 = getOuts(value, color);
			if (i8 <= 0) {
				return i3;
			}
			infoObjects[0] = new ObjCCInfoObject();
			infoObjects[0].addToNeededOuts(i8);
			infoObjects[0].needed = 1;
			infoObjects[0].same = true;
			// The key card is one of the k missing cards and uses up one draw.
			k--;
			i1 = drawCount - 1;

			if (k < 0) k = 0;
			if (i1 < 0) {
				i1 = 0;
				keyCardNeeded = true;
				i2 = 1;
			} else {
				keyCardNeeded = true;
				i2 = 1;
			}
		}

		if (k > i1) {
			return i3;
		}
		if (k > 0) {
			i4 = 0;
			i5 = value > 0 ? value : 14;
			// Outs are unseen suit cards at or below the top value, excluding the key card.
			// Example: value -1, 3 suited cards held, 10 unseen suited cards, 2 draws from 47;
			// C(10,2)=45 of 1081 gives 4.
			for(int i = i5; i > 1; i--) {
				if ((value <= 0) || (i != value)) {
					i4 += this.getOuts(i, color);
				}
			}
			if (i4 < 0) i4 = 0;
			if (i4 < k) return i3;
			infoObjects[i2] = new ObjCCInfoObject();
			infoObjects[i2].addToNeededOuts(i4);
			infoObjects[i2].needed = k;
			infoObjects[i2].same = true;
			i2++;
		} else if ((k == 0) && (!keyCardNeeded)) {
			return 100;
		}

		return calculateOutsToPercentage(infoObjects, i2, drawCount);
	}

	/**
	 * Missing trips cards must fit in the draws, and missing pair cards must fit in the draws left
	 * after those; each requirement also needs enough unseen cards of its value. Both already held
	 * gives 100; otherwise calculateOutsToPercentage multiplies the two binomials.
	 */
	public final int searchFullHousePerc(int threeValue, int pairValue, int drawCount)
	{
		int k = 0;
		int n = 0;
		int i = 0;
		int j = 0;
		ObjCCInfoObject[] infoObjects = new ObjCCInfoObject[10];

		int m = 3 - this.valueCount_array[threeValue];
		if (m > 0) {
			if (m > drawCount) {
				return k;
			}
			j = drawCount - m;
			int i1 = getOuts(threeValue, -1);
			if (i1 < m) {
				return k;
			}
			infoObjects[0] = new ObjCCInfoObject();
			infoObjects[0].addToNeededOuts(i1);
			infoObjects[0].needed = m;
			infoObjects[0].same = true;
			i++;
		} else {
			j = drawCount;
		}

		n = 2 - this.valueCount_array[pairValue];
		if (n > 0) {
			if (n > j) {
				return k;
			}
			int i1 = getOuts(pairValue, -1);
			if (i1 < n) {
				return k;
			}
			infoObjects[i] = new ObjCCInfoObject();
			infoObjects[i].addToNeededOuts(i1);
			infoObjects[i].needed = n;
			infoObjects[i].same = true;
			i++;
		}

		if (i <= 0) {
			return 100;
		}
		return calculateOutsToPercentage(infoObjects, i, drawCount);
	}

	/**
	 * Chance of holding both values: each missing value needs one of its unseen cards, j counts
	 * the requirements, and j of 0 means both values are already held.
	 */
	public final int searchHighCardPerc(int firstValue, int secondValue, int drawCount)
	{
		int k = 0;
		int m = 0;
		ObjCCInfoObject[] infoObjects = new ObjCCInfoObject[8];
		int j = 0;
		if (this.valueCount_array[firstValue] <= 0) {
			j = 1;
			k = drawCount - 1;
			int i1 = getOuts(firstValue, -1);
			if (i1 < j) {
				return m;
			}
			infoObjects[0] = new ObjCCInfoObject();
			infoObjects[0].addToNeededOuts(i1);
			infoObjects[0].needed = j;
			infoObjects[0].same = true;
		}
		if (this.valueCount_array[secondValue] <= 0) {
			int i2 = getOuts(secondValue, -1);
			if (i2 < 1) {
				return m;
			}
			// j is 0 when the first value is held, so this requirement then takes slot 0.
			infoObjects[j] = new ObjCCInfoObject();
			infoObjects[j].addToNeededOuts(i2);
			infoObjects[j].needed = 1;
			infoObjects[j].same = true;
			j++;
		}

		if (j <= 0) {
			return 100;
		}
		return calculateOutsToPercentage(infoObjects, j, drawCount);
	}

	/**
	 * Checks the five suited cards from highValue down, reading values below 2 as the ace. More
	 * missing cards than draws gives 0, none missing gives 100, and a missing card already known
	 * elsewhere gives 0. Otherwise each missing card has one out, so the product is 1 and the
	 * chance is C(deck-m, draws-m)/C(deck, draws); for example, one card missing with 2 draws from
	 * 47 gives 46 of 1081, so 4.
	 */
	public final int searchStraightFlushPerc(int highValue, int drawCount, int color, Vector_Int cards)
	{
		int i1 = 0;
		Vector_Int missingValues = new Vector_Int();

		ObjCCInfoObject[] infoObjects = new ObjCCInfoObject[1];

		infoObjects[0] = new ObjCCInfoObject();
		for (int j = highValue; j > highValue - 5; j--) {
			int k = j < 2 ? 14 : j;
			if (this.colorCount_array[color][k] == 0) {
				i1++;
				if (i1 > drawCount) {
					return 0;
				}
				missingValues.addElement(k);
			}
		}
		int m = missingValues.size();
		if (m <= 0) {
			return 100;
		}
		for (int j = 0; j < m; j++) {
			int k = getOuts(missingValues.elementAt(j), color);
			if (k <= 0) {
				return 0;
			}
			infoObjects[0].addToNeededOuts(k);
		}
		infoObjects[0].needed = m;
		infoObjects[0].same = false;

		return calculateOutsToPercentage(infoObjects, 1, drawCount);
	}

	/**
	 * Like searchStraightFlushPerc but for any suit: each missing value's outs are its unseen
	 * cards, and these are multiplied together. Example: one value missing with 4 outs and 1 draw
	 * from 46 gives 4 of 46, so 8. For highValue 5 the loop reads slot 1, which holds the ace
	 * count.
	 */
	public final int searchStraightPerc(int highValue, int drawCount)
	{
		int i = 0;
		Vector_Int missingValues = new Vector_Int();

		ObjCCInfoObject[] infoObjects = new ObjCCInfoObject[1];
		infoObjects[0] = new ObjCCInfoObject();
		for (int j = highValue; j > highValue - 5; j--) {
			if (this.valueCount_array[j] == 0) {
				i++;
				if (i > drawCount) {
					return 0;
				}
				missingValues.addElement(j);
			}
		}
		int m = missingValues.size();
		if (m <= 0) {
			return 100;
		}
		if (m > drawCount) {
			return 0;
		}
		for (int j = 0; j < m; j++) {
			int k = getOuts(missingValues.elementAt(j), -1);
			if (k == 0) {
				return 0;
			}
			infoObjects[0].addToNeededOuts(k);
		}
		infoObjects[0].needed = m;
		infoObjects[0].same = false;
		infoObjects[0].neededValue = 0;

		return calculateOutsToPercentage(infoObjects, 1, drawCount);
	}

	/**
	 * Same steps as searchFullHousePerc with two cards of each value: the first pair's missing
	 * cards are taken from the draws first, and the second pair's must fit in what is left.
	 */
	public final int searchTwoPairPerc(int firstValue, int secondValue, int drawCount)
	{
		int k = 0;
		int n = 0;
		ObjCCInfoObject[] infoObjects = new ObjCCInfoObject[8];
		int i = 0;
		int j = 0;
		int m = 0;
		m = 2 - this.valueCount_array[firstValue];
		if (m > 0) {
			if (m > drawCount) {
				return k;
			}
			j = drawCount - m;
			int i1 = getOuts(firstValue, -1);
			if (i1 < m) {
				return k;
			}
			infoObjects[0] = new ObjCCInfoObject();
			infoObjects[0].addToNeededOuts(i1);
			infoObjects[0].needed = m;
			infoObjects[0].same = true;
			i++;
		} else {
			j = drawCount;
		}

		n = 2 - this.valueCount_array[secondValue];
		if (n > 0) {
			if (n > j) {
				return k;
			}
			int i1 = getOuts(secondValue, -1);
			if (i1 < n) {
				return k;
			}
			infoObjects[i] = new ObjCCInfoObject();
			infoObjects[i].addToNeededOuts(i1);
			infoObjects[i].needed = n;
			infoObjects[i].same = true;
			i++;
		}
		if (i <= 0) {
			return 100;
		}
		return calculateOutsToPercentage(infoObjects, i, drawCount);
	}
}
