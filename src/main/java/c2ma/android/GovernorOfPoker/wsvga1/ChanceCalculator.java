/*
 * Estimates poker hand chances from the known cards and turns them into ranking scores. Callers
 * enter through getBestHand, which evaluates the given cards with no draws, or getInfo, which
 * evaluates the player's cards plus the table and also the table alone with two unknown cards.
 * Both fill the shared usedCards flags and deckAmount first. getPercentage or getHandPercentages
 * then reload the value and colour counts and try hand ranks from royal flush down. Each getChance
 * method asks a search method per candidate value, and those combine outs through
 * calculateOutsToPercentage and the binomial table. getHandRanking weights the stored chances with
 * the seat-dependent score tables, and every array is overwritten per evaluation.
 */
package c2ma.android.GovernorOfPoker.wsvga1;

public class ChanceCalculator extends Globals {
	/**
	 * Binomial table: row n - 1, column k - 1 holds C(n, k) for n 1..52 and k 1..7, and the eighth
	 * slot of each row stays 0. It is read only through getPatterns.
	 */
	private int[][] pattern_array = new int[52][];
	private String[] handNames_array = new String[10];
	/**
	 * Base score per hand rank, in columns 0..10. Only rows 2, 3 and 8 are filled, and
	 * calcPercToRanking picks the row from the filled seat count.
	 */
	private int[][] handValues_array = new int[10][];
	/**
	 * Top score per hand rank for the same rows. The gap to handValues_array is the span that the
	 * hand's value and kicker can add.
	 */
	private int[][] handValuesMax_array = new int[10][];
	/**
	 * Value counts of the player's own cards, laid out like valueCount_array. Slot 0 is -1 when no
	 * own cards are known and 1 otherwise, which decides the high-card look-ahead.
	 */
	private int[] ownCardValueCount_array = new int[15];
	/**
	 * Count of each value 2..14 among the evaluated cards. Slot 1 copies the ace count so
	 * straights can use the ace low, and slot 0 is -1 for an empty set and 1 otherwise.
	 */
	private int[] valueCount_array = new int[15];
	/**
	 * Per colour, the count of each value, with slot 0 holding that colour's total. The flush,
	 * straight flush and found-card code read it.
	 */
	private int[][] colorCount_array = new int[4][];
	/**
	 * Indexed [value][colour]. True marks a known card, in hand or on the table, so getOuts counts
	 * the false entries as cards still to come.
	 */
	private boolean[][] usedCards = new boolean[15][];
	/**
	 * Number of unseen cards, 52 minus the known ones, and the deck size in
	 * calculateOutsToPercentage. Only getBestHand and getInfo set it, so getPercentage relies on
	 * one of them running first.
	 */
	private int deckAmount;
	
	/**
	 * Compared with gPokerModel.stateKind in getPercentage to choose how many cards are still to
	 * come. River, end and any other state take the default branch.
	 */
	private static final int STATE_PREFLOP	= 301;
	private static final int STATE_FLOP		= 302;
	private static final int STATE_TURN		= 303;
	private static final int STATE_RIVER	= 304;
	private static final int STATE_END		= 305;
	
	/**
	 * Weight per hand value, read at handValue - 1 in calcPercToRanking and scaled against its
	 * last entry.
	 */
	private int[] subHandValues_array;
	
	private ObjRoundObj roundObj = new ObjRoundObj();
	
	/**
	 * Sizes every table and fills the score and binomial tables. All count arrays start in the
	 * empty state, with slot 0 at -1.
	 */
	public ChanceCalculator() {
		for (int i = 0; i < 52; i++) { 
			this.pattern_array[i] = new int[8]; 
		}
		for (int i = 0; i < 10; i++) {
			this.handValues_array[i] = new int[15];
			this.handValuesMax_array[i] = new int[15];
		}
		for (int i = 0; i < 4; i++) {
			this.colorCount_array[i] = new int[15];
		}
		for (int i = 0; i < 15; i++) {
			this.usedCards[i] = new boolean[4];
		}
		
		for (int i = 0; i < 15; i++) {
			if (i == 0) {
				this.ownCardValueCount_array[i] = -1;
				this.valueCount_array[i] = -1;
			} else {
				this.ownCardValueCount_array[i] = 0;
				this.valueCount_array[i] = 0;
			}
		}
		
		// rows are indexed by the number of filled seats (2, 3, or 8 for more)
		this.CopyToHandValues_array(2, 1, 8, 22, 30, 37, 42, 46, 50, 53, 55, 56);
		this.CopyToHandValues_array(3, 1, 7, 22, 30, 37, 42, 46, 50, 53, 55, 56);
		this.CopyToHandValues_array(8, 1, 6, 22, 33, 42, 46, 50, 53, 55, 56, 58);
		// For example, rank 1 with two seats spans from 8 in the base row to 20 here.
		this.CopyToHandValuesMax_array(2, 8, 20, 33, 37, 46, 50, 53, 55, 56, 58, 60);
		this.CopyToHandValuesMax_array(3, 6, 19, 33, 37, 46, 50, 53, 55, 56, 58, 60);
		this.CopyToHandValuesMax_array(8, 5, 18, 33, 37, 46, 50, 53, 55, 56, 58, 60);
		
		this.CopyToPatterns_array(1, 1, -1, -1, -1, -1, -1, -1);
		this.subHandValues_array = new int[] { 1, 5, 10, 16, 23, 40, 55, 70, 90, 120, 160, 200, 250, 450, 500, 550, 430 };
		
		// binomial coefficients: pattern_array[n - 1][k - 1] = C(n, k)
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
		
		for (int i = 0; i < 15; i++) {
			if (i == 0) {
				this.ownCardValueCount_array[i] = -1;
				this.valueCount_array[i] = -1;
			} else {
				this.ownCardValueCount_array[i] = 0;
				this.valueCount_array[i] = 0;
			}
		}
	}
	
	/**
	 * Writes eleven scores into one row. That row must exist, which the constructor guarantees
	 * only for the rows it allocates.
	 */
	private void CopyToHandValuesMax_array(int index, int v0, int v1, int v2, int v3, int v4, int v5, int v6, int v7,
			int v8, int v9, int v10) {
		this.handValuesMax_array[index][0] = v0;
		this.handValuesMax_array[index][1] = v1;
		this.handValuesMax_array[index][2] = v2;
		this.handValuesMax_array[index][3] = v3;
		this.handValuesMax_array[index][4] = v4;
		this.handValuesMax_array[index][5] = v5;
		this.handValuesMax_array[index][6] = v6;
		this.handValuesMax_array[index][7] = v7;
		this.handValuesMax_array[index][8] = v8;
		this.handValuesMax_array[index][9] = v9;
		this.handValuesMax_array[index][10] = v10;
	}
	
	/**
	 * Same as the max-table writer, but for the base scores.
	 */
	private void CopyToHandValues_array(int index, int v0, int v1, int v2, int v3, int v4, int v5, int v6, int v7,
			int v8, int v9, int v10) {
		this.handValues_array[index][0] = v0;
		this.handValues_array[index][1] = v1;
		this.handValues_array[index][2] = v2;
		this.handValues_array[index][3] = v3;
		this.handValues_array[index][4] = v4;
		this.handValues_array[index][5] = v5;
		this.handValues_array[index][6] = v6;
		this.handValues_array[index][7] = v7;
		this.handValues_array[index][8] = v8;
		this.handValues_array[index][9] = v9;
		this.handValues_array[index][10] = v10;
	}
	
	/**
	 * Stores C(n, 1) to C(n, 7) in row n - 1, and callers pass 0 wherever k is greater than n.
	 */
	private void CopyToPatterns_array(int n, int c1, int c2, int c3, int c4, int c5, int c6, int c7) {
		int row = n - 1;
		this.pattern_array[row][0] = c1;
		this.pattern_array[row][1] = c2;
		this.pattern_array[row][2] = c3;
		this.pattern_array[row][3] = c4;
		this.pattern_array[row][4] = c5;
		this.pattern_array[row][5] = c6;
		this.pattern_array[row][6] = c7;
	}
	
	/**
	 * Right-pads with spaces to the given length. An input already that long or longer comes back
	 * unchanged.
	 */
	private String addSpaces(String input, int length) {
		int i = length - input.length();
		int k = 0;
		while (k < i) {
			input = input + " ";
			k = k + 1;
		}
		return input;
	}
	
	// a card is encoded as (color << 8) + value
	private void createUsedCardsArray(Vector_Int allcards) { 
		int i = 0;
		int k = 0;
		int index = 0;
		while (i < 15) { 
			k = 0;
			while (k < 4) { 
				this.usedCards[i][k] = false;
				k = k + 1;
			}
			i = i + 1;
		}
		index = 0;
		while (index < allcards.size()) { 
			int t = allcards.elementAt(index);
			// The low byte gives the value and the bits above it give the colour, so 0x20C marks
			// value 12 of colour 2.
			this.usedCards[t & 0xFF][t >> 8] = true;
			index = index + 1;
		}
	}
	
	/**
	 * Four of a kind is the same-kind search with four cards needed.
	 */
	private ObjHandResults getChanceFourOfaKind(int cardsToDraw) {
		ObjHandResults myResults = this.getChanceSameKind(4, cardsToDraw);
		return myResults;
	}
	
	/**
	 * Scores each pair of values, higher i and lower j, and stops at the highest pair of values
	 * that are both held. Its cards, one of each value, become the found hand. Each row's column 0
	 * stores the row sum, and [0][0] stores the total of the rows tried.
	 */
	private ObjHandResults getChanceHighestCard(int cardsToDraw) {
		Vector_Int foundCards = null;
		// only looks ahead two cards when no own cards are known
		int highCardsToDraw = this.ownCardValueCount_array[0] > 0 ? 0 : 2;
		ObjHandResults result = new ObjHandResults();
		boolean foundAny = false;
		int currentHighestValue = 0;
		int rowValue = 0;
		int i = 14;
		while (i > 2) {
			rowValue = 0;
			int j = i - 1;
			while (j > 1) {
				int perc = 0;
				if (i == j) {
					perc = 0;
				} else {
					// With 0 draws, a pair that lacks one of its values scores 0, because
					// calculateOutsToPercentage then sees more cards needed than drawn.
					perc = this.searchHighCardPerc(i, j, highCardsToDraw);
				}
				result.array_values[i][j] = perc;
				rowValue = rowValue + perc;
				if (perc >= 100) {
					foundAny = true;
					result.setFoundHand(i, j);
					foundCards = this.getAvailableCard(i, -1, 1);
					int o = foundCards.size();
					int l = 0;
					while (l < o) {
						int t = foundCards.elementAt(l);
						result.foundHandCards.addElement(t);
						if (result.foundHandCards.size() >= 5) {
							break;
						}
						l = l + 1;
					}
					foundCards = this.getAvailableCard(j, -1, 1);
					o = foundCards.size();
					l = 0;
					while (l < o) {
						int t = foundCards.elementAt(l);
						result.foundHandCards.addElement(t);
						if (result.foundHandCards.size() >= 5) {
							break;
						}
						l = l + 1;
					}
					break;
				}
				j = j - 1;
			}
			result.array_values[i][0] = rowValue;
			currentHighestValue = currentHighestValue + rowValue;
			if (foundAny) {
				break;
			}
			i = i - 1;
		}
		result.array_values[0][0] = currentHighestValue;
		result.totalCountZero = currentHighestValue;
		return result;
	}
	
	/**
	 * A pair is the same-kind search with two cards needed.
	 */
	private ObjHandResults getChancePair(int cardsToDraw) {
		ObjHandResults myResults = this.getChanceSameKind(2, cardsToDraw);
		return myResults;
	}
	
	/**
	 * Walks values from ace down to 2 and stops at the first value already held kindAmount times.
	 * That value's cards, at most five, become the found hand. setFoundHand(value, 0) records the
	 * value in the hand numbers.
	 */
	private ObjHandResults getChanceSameKind(int kindAmount, int cardsToDraw) {
		ObjHandResults result = new ObjHandResults();
		Vector_Int foundCards = null;
		int currentHighestValue = 0;
		int i = 14;
		while (i > 1) {
			// The first value already held kindAmount times ends the scan, so the total counts
			// only values from 14 down to that one.
			int perc = this.searchSameKindPerc(i, kindAmount, cardsToDraw);
			result.array_values[i][0] = perc;
			currentHighestValue = currentHighestValue + perc;
			if (perc >= 100) {
				result.setFoundHand(i, 0);
				foundCards = this.getAvailableCard(i, -1, kindAmount);
				int o = foundCards.size();
				int l = 0;
				while (l < o) {
					int t = foundCards.elementAt(l);
					result.foundHandCards.addElement(t);
					if (result.foundHandCards.size() >= 5) {
						break;
					}
					l = l + 1;
				}
				break;
			}
			i = i - 1;
		}
		result.array_values[0][0] = currentHighestValue;
		result.totalCountZero = currentHighestValue;
		return result;
	}
	
	/**
	 * Tries straights by top value from 14 down to 5 and stops at the first one fully held. Column
	 * 0 of each row keeps that top's chance, and [0][0] keeps the sum of the tops tried.
	 */
	private ObjHandResults getChanceStraight(int cardsToDraw) {
		Vector_Int foundCards = null;
		ObjHandResults result = new ObjHandResults();
		int currentHighestValue = 0;
		int i = 14;
		while (i > 4) {
			int perc = this.searchStraightPerc(i, cardsToDraw);
			result.array_values[i][0] = perc;
			currentHighestValue = currentHighestValue + perc;
			if (perc >= 100) {
				result.ClearFoundHand();
				result.foundHandCards = new Vector_Int();
				int k;
				for (k = i; k > 0; k = k - 1) {
					// A k of 1 stands for the low ace and is read from value 14. The loop stops at
					// the first value with no held card, so the found hand holds at most five
					// cards counted down from i.
					foundCards = this.getAvailableCard((k < 2 ? k + 13 : k), -1, 1);
					if (foundCards.size() == 0) {
						break;
					}
					int l = foundCards.elementAt(0);
					result.addToFoundHand(l & 0xFF);
					result.foundHandCards.addElement(l);
					if (result.foundHandCards.size() >= 5) {
						break;
					}
				}
				break;
			}
			i = i - 1;
		}
		result.array_values[0][0] = currentHighestValue;
		result.totalCountZero = currentHighestValue;
		return result;
	}
	
	/**
	 * Three of a kind is the same-kind search with three cards needed.
	 */
	private ObjHandResults getChanceThreeOfaKind(int cardsToDraw) {
		ObjHandResults result = this.getChanceSameKind(3, cardsToDraw);
		return result;
	}
	
	/**
	 * Scans value pairs with i above j from the top and stops at the first complete two pair. Up
	 * to two cards of each value become the found hand, and the first card of each value also adds
	 * that value to the found numbers.
	 */
	private ObjHandResults getChanceTwoPair(int cardsToDraw) {
		int rowValue = 0;
		Vector_Int foundCards = null;
		ObjHandResults result = new ObjHandResults();
		boolean b = false;
		int currentHighestValue = 0;
		int i = 14;
		while (i > 2) {
			rowValue = 0;
			int j = i - 1;
			while (j > 1) {
				int perc = 0;
				if (i == j) {
					perc = 0;
				} else {
					perc = this.searchTwoPairPerc(i, j, cardsToDraw);
				}
				result.array_values[i][j] = perc;
				rowValue = rowValue + perc;
				if (perc >= 100) {
					result.setFoundHand(i, j);
					foundCards = this.getAvailableCard(i, -1, 2);
					int o = foundCards.size();
					int e = 0;
					while (e < o && result.foundHandCards.size() < 5) { 
						int t = foundCards.elementAt(e);
						if (e < 1) {
							result.addToFoundHand(t & 0xFF);
						}
						result.foundHandCards.addElement(t);
						e = e + 1;
					}
					foundCards = this.getAvailableCard(j, -1, 2);
					o = foundCards.size();
					e = 0;
					while (e < o && result.foundHandCards.size() < 5) { 
						int t = foundCards.elementAt(e);
						if (e < 1) {
							result.addToFoundHand(t & 0xFF);
						}
						result.foundHandCards.addElement(t);
						e = e + 1;
					}
					b = true;
					break;
				}
				j = j - 1;
			}
			result.array_values[i][0] = rowValue;
			currentHighestValue = currentHighestValue + rowValue;
			if (b) {
				break;
			}
			i = i - 1;
		}
		result.array_values[0][0] = currentHighestValue;
		result.totalCountZero = currentHighestValue;
		return result;
	}
	
	/**
	 * Rebuilds colorCount_array from scratch for the given cards. For example, cards 0x10E and
	 * 0x105 give [1][14] = 1, [1][5] = 1 and [1][0] = 2.
	 */
	private void getColorCount(Vector_Int cards) { 
		int currentColor = 0;
		int t = 0;
		int i = 0;
		int l = 0;
		int k = cards.size();
		i = 0;
		while (i < 4) {
			l = 0;
			while (l < 15) {
				this.colorCount_array[i][l] = 0;
				l = l + 1;
			}
			i = i + 1;
		}
		i = 0;
		while (i < k) {
			t = cards.elementAt(i);
			currentColor = t >> 8;
			this.colorCount_array[currentColor][t & 0xFF] = this.colorCount_array[currentColor][t & 0xFF] + 1;
			this.colorCount_array[currentColor][0] = this.colorCount_array[currentColor][0] + 1;
			i = i + 1;
		}
	}
	
	/**
	 * Resets the own-card counts and then counts the given cards by value. For example, two aces
	 * and a five give slot 14 = 2, slot 1 = 2, slot 5 = 1 and slot 0 = 1.
	 */
	private void getValueCount_into_OwnValueCount(Vector_Int cards) { 
		int l = 0;
		int t = 0;
		int k = 0;
		l = 0;
		while (l < 15) { 
			if (l == 0) {
				this.ownCardValueCount_array[l] = -1;
			} else {
				this.ownCardValueCount_array[l] = 0;
			}
			l = l + 1;
		}
		k = 0;
		while (k < cards.size()) { 
			t = cards.elementAt(k);
			this.ownCardValueCount_array[0] = 1;
			this.ownCardValueCount_array[t & 0xFF] = this.ownCardValueCount_array[t & 0xFF] + 1;
			k = k + 1;
		}
		// Copying the ace count into slot 1 lets a straight topped by 5, whose scan reaches slot
		// 1, see the ace as low.
		if (this.ownCardValueCount_array[14] != 0) {
			this.ownCardValueCount_array[1] = this.ownCardValueCount_array[14];
		}
	}
	
	/**
	 * Same counting as the own-card version, but into valueCount_array, which every search method
	 * reads.
	 */
	private void getValueCount_into_ValueCount(Vector_Int cards) { 
		int t = 0;
		int k = 0;
		int l = 0;
		l = 0;
		while (l < 15) { 
			if (l == 0) {
				this.valueCount_array[l] = -1;
			} else {
				this.valueCount_array[l] = 0;
			}
			l = l + 1;
		}
		k = 0;
		while (k < cards.size()) { 
			t = cards.elementAt(k);
			this.valueCount_array[0] = 1;
			this.valueCount_array[t & 0xFF] = this.valueCount_array[t & 0xFF] + 1;
			k = k + 1;
		}
		if (this.valueCount_array[14] != 0) {
			this.valueCount_array[1] = this.valueCount_array[14];
		}
	}
	
	/**
	 * Gives 100 if the value is already held kindAmount times. It gives 0 if more cards are
	 * missing than draws or than unseen cards of the value. Otherwise C(outs, missing) times the
	 * free draws, over all draw sets. For example, one card held, 3 unseen, 2 draws and 47 unseen
	 * give 3 × 46 × 100 / 1081 = 12.
	 */
	private int searchSameKindPerc(int value, int kindAmount, int cardsToDraw) { 
		int perc = 0;
		int k = 0;
		int availableCardsAmount = 0;
		ObjCCInfoObject[] ObjCCInfoObject_array = new ObjCCInfoObject[1];
		ObjCCInfoObject_array[0] = new ObjCCInfoObject();
		if (value == 0 && this.valueCount_array[value] < 0) {
			App.debug("ERROR ERROR ERROR, shouldnt reach here!\n");
		}
		k = kindAmount - this.valueCount_array[value];
		if (k <= 0) {
			perc = 100;
		} else {
			if (k <= cardsToDraw) {
				availableCardsAmount = this.getOuts(value, -1);
				if (availableCardsAmount >= k) {
					ObjCCInfoObject_array[0].addToNeededOuts(availableCardsAmount);
					ObjCCInfoObject_array[0].needed = k;
					ObjCCInfoObject_array[0].same = true;
					ObjCCInfoObject_array[0].neededValue = value;
					perc = this.calculateOutsToPercentage(ObjCCInfoObject_array, 1, cardsToDraw);
				}
			}
		}
		return perc;
	}
	
	/**
	 * Fills the found hand up to five cards with the highest cards from the evaluated set that are
	 * not already in it. At most one card is taken per value. Values run 14 down to 2.
	 */
	public final void addKickerCards(ObjHandResultsCollection collection) {
		int handCardAmount = collection.foundHandCards.size();
		if (handCardAmount < 5) {
			int startValue = collection.foundHandCards.size();
			int toAdd = 5 - handCardAmount;
			// Example: found hand K, K from known cards A, K, K, 9, 4. It adds the A, skips both
			// kings, then adds 9 and 4, ending with five cards and numbers extended by 14, 9, 4.
			for (int value = 14; value > 1; value--) {
				for (int color = 0; color < 4; color++) {
					if (!usedCards[value][color]) {
						continue;
					}
					
					boolean breaknow = false;
					int cardID = 0;
					// Only the cards present before this call are compared. A kicker added here
					// cannot repeat, because the colour loop breaks after one card per value.
					for (int t = 0; t < startValue; t++) {
						cardID = collection.foundHandCards.elementAt(t);
						if ((cardID & 0xFF) == value && (cardID >> 8) == color) {
							breaknow = true;
							break;
						}
					}
					if (breaknow) {
						continue;
					}
					
					// at most one kicker card per value
					collection.foundHand_numbers[collection.foundHandnumCount] = value;
					collection.foundHandnumCount++;
					collection.foundHandCards.addElement((color <<8) + value);
					break;
				}
				if (collection.foundHandCards.size() >= 5) {
					return;
				}
			}
		}
	}
	
	
	/**
	 * Score = (base + value bonus + kicker bonus) × perc / 100, in integer steps. Example: 2
	 * seats, rank 1, handValue 14, kicker 10, perc 50. The gap is 20 - 8 = 12, then 450 × 110 /
	 * 430 = 115 and 12 × 115 / 100 = 13. The kicker adds 13 × 10 / 100 = 1, so the result is (8 +
	 * 14) × 50 / 100 = 11.
	 */
	public final int calcPercToRanking(int handRanking, int handValue, int handKicker, int perc) {
		int result = 0;
		// A perc of 0 returns 0 without reading the seat count.
		if (perc != 0) {
			int filledSeats = gPokerModel.getFilledSeatsAmount();
			if (filledSeats != 2 && filledSeats != 3) {
				filledSeats = 8;
			}
			int aRanking = this.handValues_array[filledSeats][handRanking];
			int aValue = 0;
			if (handValue > 0) {
				aValue = this.handValuesMax_array[filledSeats][handRanking] - aRanking;
				int MAX = this.subHandValues_array[this.subHandValues_array.length - 1];
				aValue = aValue * (this.subHandValues_array[(handValue - 1)] * 110 / MAX) / 100;
				
				int k = 0;
				if (handKicker > 0) {
					k = aValue * handKicker / 100;
				}
				aValue = aValue + k;
			}
			aRanking = aRanking + aValue;
			aRanking = aRanking * perc / 100;
			result = aRanking;
		}
		return result;
	}
	
	/**
	 * Counts favourable draw sets and divides by all sets, C(deckAmount, cardsToDraw). Each
	 * requirement adds C(outs, needed) when same is set, or otherwise the product of its outs, one
	 * specific card per entry. Leftover draws are free picks from the other deckAmount - needed
	 * cards. Needing more than cardsToDraw gives 0, and the result is a truncated whole per cent.
	 */
	public final int calculateOutsToPercentage(ObjCCInfoObject[] objects, int objectCount, int cardsToDraw) { 
		int result = 0;
		int t = 1;
		int totalNeededAmount = 0;
		for (int k = 0; k < objectCount; k++) { 
			ObjCCInfoObject ObjCC_Object = objects[k];
			if (ObjCC_Object.same) {
				t = t * this.getPatterns(ObjCC_Object.needed, ObjCC_Object.neededOuts_array[0]);
			} else {
				t = t * this.multiplyOuts(ObjCC_Object.neededOuts_array, ObjCC_Object.neededOuts_count);
			}
			totalNeededAmount = totalNeededAmount + ObjCC_Object.needed;
		}
		int aValue = cardsToDraw - totalNeededAmount;
		if (aValue > 0) {
			// With 0 draws, every caller in this class either returns earlier or arrives with
			// aValue below 0, so getPatterns never receives a count of 0.
			t = t * getPatterns(aValue, this.deckAmount - totalNeededAmount);
		}
		if (aValue < 0) {
			result = 0;
		} else {
			result = t * 100 / getPatterns(cardsToDraw, this.deckAmount);
		}
		return result;
	}
	
	/**
	 * Returns known cards of one value across colours, at most maxAmount of them, with 0 meaning
	 * no limit. A value of 0 or below instead lists one colour's cards from 14 down, and that
	 * branch needs a colour of 0..3. A colour of 0 or below takes the any-colour branch, and a
	 * positive colour returns that one card only if it is known.
	 */
	public final Vector_Int getAvailableCard(int value, int color, int maxAmount) {
		Vector_Int result = new Vector_Int();
		if (value >= 0 && value != 0) {
			if (color >= 0 && color != 0) {
				if (this.usedCards[value][color]) {
					result.addElement((color << 8) + value);
				}
			} else {
				for (int t = 0; t < 4; t++) {
					if (this.colorCount_array[t][value] != 0) {
						result.addElement((t << 8) + value);
						if (maxAmount != 0 && result.size() >= maxAmount) {
							break;
						}
					}
				}
			}
		} else {
			for (int value2 = 14; value2 > 1; value2--) {
				if (this.colorCount_array[color][value2] != 0) {
					result.addElement((color << 8) + value2);
					if (maxAmount != 0 && result.size() >= maxAmount) {
						break;
					}
				}
			}
		}
		return result;
	}
	
	/**
	 * Finds the best hand the given cards already make. The cards are both the known set and the
	 * evaluated set, and with 0 draws only held hands reach 100. With ownCards null or empty, the
	 * high-card search still looks two cards ahead. Numbers and cards are copied element by
	 * element into the new result.
	 */
	public final ObjBestHand getBestHand(Vector_Int cards, Vector_Int ownCards) {
		ObjBestHand bestHand_Obj = new ObjBestHand();
		bestHand_Obj.foundHandCards = new Vector_Int();
		
		this.createUsedCardsArray(cards);
		this.deckAmount = 52 - cards.size();
		
		if (ownCards != null) {
			this.getValueCount_into_OwnValueCount(ownCards);
		} else {
			for (int g = 0; g < 15; g++) {
				if (g == 0) {
					this.ownCardValueCount_array[g] = -1;
				} else {
					this.ownCardValueCount_array[g] = 0;
				}
			}
		}
		this.getValueCount_into_ValueCount(cards);
		this.getColorCount(cards);
		
		ObjHandResultsCollection handPercentages = this.getHandPercentages(0, false);
		
		for (int k = 0; k < handPercentages.foundHandnumCount; k++) {
			bestHand_Obj.foundHandNumbers[bestHand_Obj.foundHandNumbersCount] = handPercentages.foundHand_numbers[k];
			bestHand_Obj.foundHandNumbersCount++;
		}
		for (int k = 0; k < handPercentages.foundHandCards.size(); k++) {
			bestHand_Obj.foundHandCards.addElement(handPercentages.foundHandCards.elementAt(k));
		}
		bestHand_Obj.handCardAmount = handPercentages.handCardAmount;
		return bestHand_Obj;
	}
	
	public final ObjHandResults getChanceFlush(int cardsToDraw) {
		int k = 0;
		int currentColor = 0;
		ObjHandResults result = new ObjHandResults();
		for (int i = 14; i > 1; --i) {
			result.array_values[i][0] = 0;
		}
		int currentHighestValue = 0;
		// A five-card flush tops at 6 or higher, so tops run from 14 down to 6. Once a colour
		// completes a flush, the bound rises to its top, so a later colour replaces it only with a
		// higher top.
		int currentFlushStart = 5;
		for (currentColor = 0; currentColor < 4; currentColor++) {
			for (int value = 14; value > currentFlushStart; value--) {
				if (this.colorCount_array[currentColor][value] == 0 && this.getOuts(value, currentColor) == 0) {
					continue;
				}
				int perc = this.searchFlushPerc(value, currentColor, cardsToDraw);
				result.array_values[value][0] = result.array_values[value][0] + perc;
				// Once a held top falls short, lower tops in this colour are not tried. A top that
				// is neither held nor already ruled out is skipped.
				if (perc < 100) {
					if (this.colorCount_array[currentColor][value] != 0) {
						break;
					}
					continue;
				}
				if (currentFlushStart >= value) {
					break;
				}
				result.ClearFoundHand();
				result.foundHandCards = new Vector_Int();
				
				for (k = value; k >= 2; k--) {
					if (this.colorCount_array[currentColor][k] != 0) {
						result.addToFoundHand(k);
						result.foundHandCards.addElement((currentColor << 8) + k);
					}
					if (result.foundHandCards.size() >= 5) {
						break;
					}
				}
				
				currentFlushStart = value; 
				break;
			}
			// searchFlushPerc with -1 scores the colour as a whole, using every held and unseen
			// card of it. These per-colour sums, not the per-top chances, form the total.
			currentHighestValue = currentHighestValue + this.searchFlushPerc(-1, currentColor, cardsToDraw);
		}
		result.totalCountZero = currentHighestValue;
		result.array_values[0][0] = currentHighestValue;
		return result;
	}
	
	/**
	 * i is the three value and j the pair value, both from 14 down, so a pair above the three is
	 * also tried. The scan stops at the complete full house with the highest three value and,
	 * within it, the highest pair value.
	 */
	public final ObjHandResults getChanceFullHouse(int cardsToDraw) {
		ObjHandResults result = new ObjHandResults();
		boolean foundAny = false;
		int currentHighestValue = 0;
		int rowValue = 0;
		int i = 14;
		while (i > 1) {
			rowValue = 0;
			int j = 14;
			while (j > 1) {
				int perc = 0;
				if (i == j) {
					perc = 0;
				} else {
					perc = this.searchFullHousePerc(i, j, cardsToDraw);
				}
				result.array_values[i][j] = perc;
				rowValue = rowValue + perc;
				if (perc >= 100) {
					foundAny = true;
					result.setFoundHand(i, j);
					result.foundHandCards.removeAllElements();
					Vector_Int foundCards = this.getAvailableCard(i, -1, 3);
					int o = foundCards.size();
					int l = 0;
					while (l < o) {
						int t = foundCards.elementAt(l);
						result.foundHandCards.addElement(t);
						if (l < 2) {
							result.addToFoundHand(t & 0xFF);
						}
						if (result.foundHandCards.size() >= 5) {
							break;
						}
						l = l + 1;
					}
					foundCards = this.getAvailableCard(j, -1, 2);
					o = foundCards.size();
					l = 0;
					while (l < o) {
						int t = foundCards.elementAt(l);
						result.foundHandCards.addElement(t);
						if (l < 1) {
							result.addToFoundHand(t & 0xFF);
						}
						if (result.foundHandCards.size() >= 5) {
							break;
						}
						l = l + 1;
					}
					break;
				}
				j = j - 1;
			}
			result.array_values[i][0] = rowValue;
			currentHighestValue = currentHighestValue + rowValue;
			if (foundAny) {
				break;
			}
			i = i - 1;
		}
		result.array_values[0][0] = currentHighestValue;
		result.totalCountZero = currentHighestValue;
		return result;
	}
	
	/**
	 * Tests the ace-high straight flush in each colour in turn. The first colour holding all five
	 * cards supplies the found hand and ends the search.
	 */
	public final ObjHandResults getChanceRoyalFlush(int cardsToDraw) {
		Vector_Int foundCards = null;
		int t = 0;
		int currentColor = 0;
		int k = 0;
		int currentHighestValue = 0;
		int j = 0;
		ObjHandResults result = new ObjHandResults();
		for (int i = 14; i > 1; i--) {
			result.array_values[i][0] = 0;
		}
		foundCards = new Vector_Int();
		currentColor = 0;
		k = 0; 
		while (k < 4) {
			t = this.searchStraightFlushPerc(14, cardsToDraw, currentColor, foundCards);
			result.array_values[14][0] = result.array_values[14][0] + t;
			currentHighestValue = currentHighestValue + t;
			if (t >= 100) {
				result.ClearFoundHand();
				result.foundHandCards.removeAllElements();
				j = 14;
				while (j > 9) {
					foundCards = this.getAvailableCard(j, currentColor, 1);
					if (foundCards.size() == 0) {
						break;
					}
					int e = foundCards.elementAt(0);
					result.addToFoundHand(e & 0xFF);
					result.foundHandCards.addElement(e);
					if (result.foundHand_Numbers_count >= 5) {
						break;
					}
					j = j - 1;
				}
				break;
			}
			k = k + 1;
			currentColor = currentColor + 1;
		}
		result.array_values[0][0] = currentHighestValue;
		result.totalCountZero = currentHighestValue;
		return result;
	}
	
	/**
	 * Tops run from 13 down to 5, since a top of 14 belongs to the royal flush search. In each
	 * colour, the first completed top sets the found hand and raises currentFlushStart. Missed
	 * tops keep adding to the row and total chances.
	 */
	public final ObjHandResults getChanceStraightFlush(int cardsToDraw) {
		Vector_Int foundCards = null;
		int l = 0;
		int currentColor = 0;
		int k = 0;
		int currentHighestValue = 0;
		int j = 0;
		ObjHandResults result = new ObjHandResults();
		int k2 = 14;
		while (k2 > 4) {
			result.array_values[k2][0] = 0;
			k2 = k2 - 1;
		}
		foundCards = new Vector_Int();
		int currentFlushStart = 4;
		currentColor = 0;
		k = 0; 
		while (k < 4) { 
			j = 13;
			while (j > currentFlushStart) {
				int perc = this.searchStraightFlushPerc(j, cardsToDraw, currentColor, foundCards);
				result.array_values[j][0] = result.array_values[j][0] + perc;
				currentHighestValue = currentHighestValue + perc;
				if (perc < 100) {
					j = j - 1;
					continue;
				}
				if (j > currentFlushStart) {
					result.ClearFoundHand();
					result.foundHandCards.removeAllElements();
					for (k2 = j; k2 > 0; k2--) {
						// A k2 of 1 stands for the low ace and is read from value 14.
						foundCards = this.getAvailableCard((k2 < 2 ? k2 + 13 : k2), currentColor, 1);
						if (foundCards.size() == 0) {
							break;
						}
						l = foundCards.elementAt(0);
						result.addToFoundHand(l & 0xFF);
						result.foundHandCards.addElement(l);
						if (result.foundHandCards.size() >= 5) {
							break;
						}
					}
				}
				currentFlushStart = j;
				break;
			}
			k = k + 1;
			currentColor = currentColor + 1;
		}
		result.array_values[0][0] = currentHighestValue;
		result.totalCountZero = currentHighestValue;
		return result;
	}
	
	public final void getDebugInfo(int mode, boolean print) {
	}
	
	/**
	 * Evaluates ranks 9 down to 0 with cardsToAsk cards still to come. It stops after the first
	 * rank that has a found hand, so lower ranks are not evaluated. total[i] copies each evaluated
	 * rank's summed chances.
	 */
	public final ObjHandResultsCollection getHandPercentages(int cardsToAsk, boolean player) {
		int limit = 0;
		limit = 9;
		
		ObjHandResultsCollection result = new ObjHandResultsCollection();
		for (int i = limit; i >= 0; i--) {
			switch(i) { 
				case 0: // highest card
					result.handResults[i] = this.getChanceHighestCard(cardsToAsk);
					break;
				case 1: // pair
					result.handResults[i] = this.getChancePair(cardsToAsk);
					break;
				case 2: // two pair
					result.handResults[i] = this.getChanceTwoPair(cardsToAsk);
					break;
				case 3: // three of a kind
					result.handResults[i] = this.getChanceThreeOfaKind(cardsToAsk);
					break;
				case 4: // straight
					result.handResults[i] = this.getChanceStraight(cardsToAsk);
					break;
				case 5: // flush
					result.handResults[i] = this.getChanceFlush(cardsToAsk);
					break;
				case 6: // full house
					result.handResults[i] = this.getChanceFullHouse(cardsToAsk);
					break;
				case 7: // four of a kind
					result.handResults[i] = this.getChanceFourOfaKind(cardsToAsk);
					break;
				case 8: // straight flush
					result.handResults[i] = this.getChanceStraightFlush(cardsToAsk);
					break;
				case 9: // royal flush
					result.handResults[i] = this.getChanceRoyalFlush(cardsToAsk);
					break;
				default:
					break;
			}
			result.total[i] = result.handResults[i].totalCountZero;
			if (result.handResults[i].foundHand_Numbers_count > 0) {
				for (int index = 0; index < result.handResults[i].foundHand_Numbers_count; index++) {
					result.foundHand_numbers[index] = result.handResults[i].foundHand_Numbers[index];
				}
				result.foundHandnumCount = result.handResults[i].foundHand_Numbers_count;
				// Appends the rank, then shifts the values up and puts the rank in slot 0, so
				// foundHand_numbers starts with the rank and the values keep their order.
				result.foundHand_numbers[result.foundHandnumCount] = i;
				for (int x = result.foundHandnumCount; x > 0; x--) {
					result.foundHand_numbers[x] = result.foundHand_numbers[x - 1];
				}
				result.foundHand_numbers[0] = i;
				result.foundHandnumCount++;
				result.foundHandCards = result.handResults[i].foundHandCards;
				result.handCardAmount = result.handResults[i].foundHandCards.size();
				// A high-card hand reports one hand card, although its found hand holds two.
				if (i == 0) {
					result.handCardAmount = 1;
				}
				this.addKickerCards(result);
				break;
			}
		}
		return result;
	}
	
	
	/**
	 * Sums calcPercToRanking over every rank with a total above 0, from the start given by
	 * startValues up to rank 9, value 14 and kicker 14. Entries 0..2 give rank, value and kicker,
	 * and entries of 0 or below mean 0, 2 and 2. The start value and kicker apply only to the
	 * first rank and row scanned. Example: (1, 13, 14) scores pair row 13 from kicker 14, pair row
	 * 14 from kicker 2, then every higher rank in full.
	 */
	public final int getHandRanking(ObjHandResultsCollection collection, Vector_Int startValues) {
		int result = 0;
		int k = 0;
		int t = 0;
		int aResult = 0, aValue = 0;
		int value1 = 0;
		int value2 = 2;
		int value3 = 2;
		if (startValues != null) {
			value1 = startValues.elementAt(0);
			if (value1 <= 0) {
				value1 = 0;
			}
			value2 = startValues.elementAt(1);
			if (value2 <= 0) {
				value2 = 2;
			}
			value3 = startValues.elementAt(2);
			if (value3 <= 0) {
				value3 = 2;
			}
		}
		k = value1;
		int value4 = value2;
		int value5 = value3;
		while (k < 10) { 
			aResult = 0;
			if (collection.total[k] > 0) {
				ObjHandResults resultOb = collection.handResults[k];
				t = value4;
				while (t < 15) { 
					if (resultOb.array_values[t][0] > 0) {
						// This scan looks at every cell from row 1 up, not just row t. Any
						// non-zero cell outside the column 0 totals selects the per-kicker
						// scoring for all rows.
						boolean otherResults = false;
						int e = 1;
						while (e < 15) { 
							int c = 1;
							while (c < 15) { 
								if (resultOb.array_values[e][c] != 0) {
									otherResults = true;
								}
								c = c + 1;
							}
							e = e + 1;
						}
						if (otherResults) {
							int kicker = value5;
							while (kicker < 15) { 
								aValue = this.calcPercToRanking(k, t, kicker, resultOb.array_values[t][kicker]);
								aResult = aResult + aValue;
								kicker = kicker + 1;
							}
						} else {
							aValue = this.calcPercToRanking(k, t, -1, resultOb.array_values[t][0]);
							aResult = aResult + aValue;
						}
					}
					// Only the first row scanned uses the start kicker, so later rows begin at
					// kicker 2.
					value5 = 2;
					t = t + 1;
				}
				result = result + aResult;
			}
			value4 = 2;
			k = k + 1;
		}
		return result;
	}
	
	/**
	 * A null collection scores 0, otherwise the call passes straight to getHandRanking.
	 */
	public final int getHandRankingObj(ObjHandResultsCollection collection, Vector_Int startValues) {
		int result = 0;
		if (collection == null) {
			result = 0;
		} else {
			result = this.getHandRanking(collection, startValues);
		}
		return result;
	}
	
	/**
	 * Builds one result per look-ahead horizon of the player, holding the player's ranking, the
	 * ranking for the table plus two unknown cards, and a comparison value. usedCards and
	 * deckAmount come from the player's and the table's cards together, so outs for the unknown
	 * pair exclude the player's own cards. The second getPercentage call counts values and colours
	 * on the table alone.
	 */
	public final ObjAIReturnObject[] getInfo(int playerIndex) {
		ObjAIReturnObject[] returnInfo = new ObjAIReturnObject[16];
		Vector_Int playervalues = gPokerModel.returnPlayerCards(playerIndex);
		Vector_Int tablevalues = gPokerModel.returnTableCards();
		Vector_Int allcardvalues = new Vector_Int();
		
		for (int index = 0; index < playervalues.size(); index++) {
			allcardvalues.addElement(playervalues.elementAt(index));
		}
		for (int index = 0; index < tablevalues.size(); index++) {
			allcardvalues.addElement(tablevalues.elementAt(index));
		}
		
		this.createUsedCardsArray(allcardvalues);
		
		this.deckAmount = 52 - allcardvalues.size();
		
		ObjHandResultsCollection[] handResultsCollection_array = this.getPercentage(allcardvalues, 0, playervalues, false);
		ObjHandResultsCollection[] handCollection_Players_array = this.getPercentage(tablevalues, 2, null, true);
		
		int handResultsCollection_array_length = handResultsCollection_array.length;
		int toCompare = 0;
		int collectionIndex = 0;
		int returnInfoCount = 0;
		
		while (collectionIndex < handResultsCollection_array_length) { 
			int playerRanking_orig = this.getHandRankingObj(handResultsCollection_array[collectionIndex], null);
			int playerRanking_NEU = 0;
			// tableOnly returns a single collection, so for a second player horizon this ranking
			// falls to 0 through the null branch.
			if (collectionIndex < handCollection_Players_array.length) {
				playerRanking_NEU = this.getHandRankingObj(handCollection_Players_array[collectionIndex], null);
			} else {
				playerRanking_NEU = this.getHandRankingObj(null, null);
			}
			ObjHandResultsCollection currentCollection = handResultsCollection_array[collectionIndex];
			if (currentCollection.foundHandnumCount > 0) {
				Vector_Int v = new Vector_Int();
				for (int k = 0; k < currentCollection.foundHandnumCount; k++) {
					v.addElement(currentCollection.foundHand_numbers[k]);
				}
				// The last found number is raised by one before v becomes the starting point, and
				// getHandRanking reads only entries 0..2. toCompare is recomputed only for the
				// first horizon and otherwise keeps its earlier value.
				int foundHand_Vector_LastNum = v.elementAt(v.size() - 1);
				v.removeElementAt(v.size() - 1);
				v.addElement(foundHand_Vector_LastNum + 1);
				if (collectionIndex <= 0) {
					toCompare = this.getHandRankingObj(handCollection_Players_array[collectionIndex], v);
				}
			} else {
				toCompare = playerRanking_NEU;
			}
			returnInfo[returnInfoCount++] = new ObjAIReturnObject(playerRanking_orig, playerRanking_NEU, toCompare);
			collectionIndex += 1;
		}
		
		// The trimmed copy makes the array length equal the number of horizons, 1 or 2.
		ObjAIReturnObject[] aInfo = new ObjAIReturnObject[returnInfoCount];
		for (int index = 0; index < returnInfoCount; index++) {
			aInfo[index] = returnInfo[index];
		}
		
		return aInfo;
	}
	
	/**
	 * Counts unseen cards. A value of 0 or more with a colour gives 1 or 0 for that card, and with
	 * a negative colour gives how many of its four colours are unseen. A negative value gives how
	 * many values 2..14 of the colour are unseen. Example: with only the ace of colour 1 known,
	 * getOuts(14, -1) = 3.
	 */
	public final int getOuts(int value, int color) {
		int count = 0;
		int k = 0;
		if (value < 0) {
			k = 2;
		} else {
			k = 0;
		}
		while (k < 15) {
			if (value >= 0) {
				if (color >= 0) {
					if (!this.usedCards[value][color]) {
						count = 1;
					}
				} else {
					int t = 0;
					while (t < 4) {
						if (!this.usedCards[value][t]) {
							count = count + 1;
						}
						t = t + 1;
					}
				}
				// The non-negative value cases finish in the first pass, and the loop runs on only
				// for a negative value.
				break;
			}
			if (k != 0 && !this.usedCards[k][color]) {
				count = count + 1;
			}
			k = k + 1;
		}
		return count;
	}
	
	/**
	 * Reads row cards - 1, which the constructor filled as n = cards, column out - 1. out must be
	 * 1..7 and cards 1..52.
	 */
	public final int getPatterns(int out, int cards) {
		return this.pattern_array[(cards - 1)][(out - 1)];
	}

	/**
	 * Loads own, value and colour counts, then requests one horizon or two, each plus extraCards.
	 * Preflop asks for 3 and 5 draws, the flop for 1 and 2, the turn for 1 and any other state for
	 * 0. tableOnly keeps only the first horizon, and usedCards and deckAmount must already be set
	 * by the caller.
	 */
	public final ObjHandResultsCollection[] getPercentage(Vector_Int cards, int extraCards, Vector_Int ownCards, boolean tableOnly) { 
		ObjHandResultsCollection[] resultCollection_array = new ObjHandResultsCollection[8]; 
		
		int len = 0;
		int k = 0;
		int OWN_VALUECOUNT_IS_EMPTY = 0;
		
		// A negative extraCards is treated as 0.
		if (extraCards <= 0) {
			extraCards = 0;
		}
		
		if (ownCards == null || ownCards.size() <= 0) {
			OWN_VALUECOUNT_IS_EMPTY = 1;
		}
		
		if (OWN_VALUECOUNT_IS_EMPTY == 0) {
			this.getValueCount_into_OwnValueCount(ownCards);
		} else {
			for (k = 0; k < 15; k++) {
				if (k == 0) {
					this.ownCardValueCount_array[k] = -1;
				} else {
					this.ownCardValueCount_array[k] = 0;
				}
			}
		}

		this.getValueCount_into_ValueCount(cards);
		this.getColorCount(cards);
		int stateKind = gPokerModel.stateKind;
		
		switch(stateKind) {
			case STATE_PREFLOP:{
				resultCollection_array[0] = this.getHandPercentages(extraCards + 3, false);
				
				if (!tableOnly) {
					resultCollection_array[1] = this.getHandPercentages(extraCards + 5, false);
					len = 2;
				} else {
					len = 1;
				}
					break;
			}
			case STATE_FLOP:{
				resultCollection_array[0] = this.getHandPercentages(extraCards + 1, false);
				if (!tableOnly) {
					resultCollection_array[1] = this.getHandPercentages(extraCards + 2, false);
					len = 2;
				} else {
					len = 1;
				}
					break;
			}
			case STATE_TURN:{
				resultCollection_array[0] = this.getHandPercentages(extraCards + 1, false);
				len = 1;
					break;
			}
			default:{
				resultCollection_array[0] = this.getHandPercentages(extraCards, false);
				len = 1;
					break;
			}
		}

		ObjHandResultsCollection[] aResultCollection_array = new ObjHandResultsCollection[len];
		for (k = 0; k < len; k++) {
			aResultCollection_array[k] = resultCollection_array[k];
		}
		return aResultCollection_array;
	}
	
	/**
	 * Multiplies the first count outs. Each factor counts the unseen cards of one needed value or
	 * card, so 4 × 4 is the number of ways to draw one of each of two missing values. A count
	 * below 1 still returns outs[0].
	 */
	public final int multiplyOuts(int[] outs, int count) {
		int result = outs[0];
		for (int k = 1; k < count; k++) {
			result = result * outs[k];
		}
		return result;
	}
	
	/**
	 * With value above 0, the flush must top at that value. k counts held cards of the colour at
	 * or below it, and a missing top card must itself be drawn. The other missing cards come from
	 * unseen cards of the colour below the top. With value of 0 or below, any card of the colour
	 * counts. Example: four held below an unseen top, 1 draw and 46 unseen give 100 / 46 = 2.
	 */
	public final int searchFlushPerc(int value, int color, int cardsToDraw) {
		int availOuts = 0;
		int needed = 0;
		int remainingCards = cardsToDraw;
		boolean onlyWantHighCards = false;
		int k = 0;
		int count = 0;
		ObjCCInfoObject[] ObjCCInfoObjectArray = new ObjCCInfoObject[10];
		if (value <= 0) {
			k = this.colorCount_array[color][0];
		} else {
			k = 0;
			availOuts = value; 
			while (availOuts >= 2) {
				if (this.colorCount_array[color][availOuts] != 0) {
					k = k + 1;
				}
				availOuts = availOuts - 1;
			}
		}
		needed = 5 - k;
		if (needed < 0) {
			needed = 0;
		}
		if (needed > cardsToDraw) {
			return 0;
		} else {
			if (value >= 0 && this.colorCount_array[color][value] == 0) {
				if (this.getOuts(value, color) > 0) {
					ObjCCInfoObjectArray[0] = new ObjCCInfoObject();
					ObjCCInfoObjectArray[0].addToNeededOuts(this.getOuts(value, color));
					ObjCCInfoObjectArray[0].needed = 1;
					ObjCCInfoObjectArray[0].same = true;
					count = 1;
					needed = needed - 1;
					onlyWantHighCards = true;
					if (needed < 0) {
						needed = 0;
					}
					remainingCards--;
					if (remainingCards < 0) {
						remainingCards = 0;
					}
				} else {
					return 0;
				}
			}
			if (needed > remainingCards) {
				return 0;
			}
			if (needed > 0) {
				k = 0;
				if (value > 0) {
					availOuts = value;
				} else {
					availOuts = 14;
				}
				while (availOuts > 1) {
					int availOuts2;
					if (value > 0) {
						if (availOuts != value) {
							availOuts2 = this.getOuts(availOuts, color);
							k = k + availOuts2;
						}
					} else {
						availOuts2 = this.getOuts(availOuts, color);
						k = k + availOuts2;
					}
					availOuts = availOuts - 1;
				}
				if (k < 0) {
					k = 0;
				}
				if (k < needed) {
					return 0;
				}
				ObjCCInfoObjectArray[count] = new ObjCCInfoObject();
				ObjCCInfoObjectArray[count].addToNeededOuts(k);
				ObjCCInfoObjectArray[count].needed = needed;
				ObjCCInfoObjectArray[count].same = true;
				count++;
			} else {
				// Five held cards at or below a held top already make the flush.
				if (needed == 0 && !onlyWantHighCards) {
					return 100;
				}
			}
			return this.calculateOutsToPercentage(ObjCCInfoObjectArray, count, cardsToDraw);
		}
	}
	
	/**
	 * Needs 3 of threeValue, then 2 of twoValue, and draws spent on the three are removed before
	 * the pair is checked. Each shortfall becomes a C(unseen, missing) term, and nothing missing
	 * gives 100. Example: three held, one of the pair value held with 3 unseen, 1 draw and 46
	 * unseen give 3 × 100 / 46 = 6.
	 */
	public final int searchFullHousePerc(int threeValue, int twoValue, int cardsToDraw) {
		int availOuts = 0;
		int based = 0;
		int k = 0;
		int outs = 0;
		ObjCCInfoObject[] ObjCCInfoObjectArray = new ObjCCInfoObject[10];
		availOuts = 3 - this.valueCount_array[threeValue];
		if (availOuts > 0) {
				if (availOuts > cardsToDraw) {
						return 0;
				} else {
						based = cardsToDraw - availOuts;
						outs = this.getOuts(threeValue, -1);
						if (outs < availOuts) {
							return 0;
						}
						ObjCCInfoObjectArray[0] = new ObjCCInfoObject();
						ObjCCInfoObjectArray[0].addToNeededOuts(outs);
						ObjCCInfoObjectArray[0].needed = availOuts;
						ObjCCInfoObjectArray[0].same = true;
						k = 1;
				}
		} else {
			k = 0; 
			based = cardsToDraw;
		}
		availOuts = 2 - this.valueCount_array[twoValue];
		if (availOuts > 0) {
			if (availOuts > based) {
				return 0;
			} else {
				outs = this.getOuts(twoValue, -1);
				if (outs < availOuts) {
					return 0;
				}
				ObjCCInfoObjectArray[k] = new ObjCCInfoObject();
				ObjCCInfoObjectArray[k].addToNeededOuts(outs);
				ObjCCInfoObjectArray[k].needed = availOuts;
				ObjCCInfoObjectArray[k].same = true;
				k = k + 1;
			}
		}
		if (k <= 0) {
			return 100;
		}
		return this.calculateOutsToPercentage(ObjCCInfoObjectArray, k, cardsToDraw);
	}
	
	/**
	 * Needs one card of each value not yet held. A missing value with no unseen card gives 0, and
	 * both values held gives 100.
	 */
	public final int searchHighCardPerc(int firstValue, int secondValue, int cardsToDraw) {
		ObjCCInfoObject[] aResult = new ObjCCInfoObject[8];
		int outs = 0;
		int count = 0;
		if (this.valueCount_array[firstValue] <= 0) {
			outs = this.getOuts(firstValue, -1);
			if (outs < 1) {
				return 0;
			}
			aResult[0] = new ObjCCInfoObject();
			aResult[0].addToNeededOuts(outs);
			aResult[0].needed = 1;
			aResult[0].same = true;
			count = 1;
		} else {
			count = 0; 
		}
		if (this.valueCount_array[secondValue] <= 0) {
			outs = this.getOuts(secondValue, -1);
			if (outs < 1) {
				return 0;
			}
			aResult[count] = new ObjCCInfoObject();
			aResult[count].addToNeededOuts(outs);
			aResult[count].needed = 1;
			aResult[count].same = true;
			count = count + 1;
		}
		if (count <= 0) {
			return 100;
		}
		return this.calculateOutsToPercentage(aResult, count, cardsToDraw);
	}
	
	/**
	 * Checks the five values from topValue down to topValue - 4 in one colour. Each missing card
	 * is one specific card, so same is false and the product of 1s counts one favourable card set.
	 * Example: four held, 1 draw and 46 unseen give 1 × 100 / 46 = 2.
	 */
	public final int searchStraightFlushPerc(int topValue, int cardsToDraw, int color, Vector_Int cards) {
		int result = 0;
		ObjCCInfoObject[] ObjCCInfo_array = new ObjCCInfoObject[1];
		
		int count = 0;
		Vector_Int neededCards = new Vector_Int();
		ObjCCInfo_array[0] = new ObjCCInfoObject();
		for (int i = topValue; i > topValue - 5; i--) {
			// value 1 is the low ace, held in slot 14
			int value = i < 2 ? 14 : i;
			if (this.colorCount_array[color][value] == 0) {
				count++;
				// Stops as soon as the missing cards outnumber the draws.
				if (count > cardsToDraw) {
					return result;
				} else {
					neededCards.addElement(value);
				}
			}
		}
		count = neededCards.size();
		if (count <= 0) {
			return 100;
		}
		int availOuts = 0;
		for (int i = 0; i < count; i++) { 
			availOuts = this.getOuts(neededCards.elementAt(i), color);
			if (availOuts <= 0) {
				return result;
			}
			ObjCCInfo_array[0].addToNeededOuts(availOuts);
		}
		ObjCCInfo_array[0].needed = count;
		ObjCCInfo_array[0].same = false;
		result = this.calculateOutsToPercentage(ObjCCInfo_array, 1, cardsToDraw);
		return result;
	}
	
	/**
	 * Works like the straight flush test, but on value counts in any colour, so each missing value
	 * offers its unseen cards of every colour. Example: top 10 with 6..9 held, four tens unseen, 1
	 * draw and 46 unseen give 4 × 100 / 46 = 8.
	 */
	public final int searchStraightPerc(int topValue, int cardsToDraw) {
		int count = 0;
		Vector_Int neededCards = new Vector_Int();
		ObjCCInfoObject[] ObjCCInfo_array = new ObjCCInfoObject[1];
		ObjCCInfo_array[0] = new ObjCCInfoObject();
		int result = 0;
		// A topValue of 5 reaches i = 1, the low-ace slot of valueCount_array.
		for (int i = topValue; i > topValue - 5; i--) {
			if (this.valueCount_array[i] == 0) {
				count++;
				if (count > cardsToDraw) {
					return result;
				}
				else {
					neededCards.addElement(i);
				}
			}
		}
		count = neededCards.size();
		if (count <= 0) {
			result = 100;
		} else if (count > cardsToDraw) {
			result = 0;
		} else {
			int availOuts = 0;
			for (int i = 0; i < count; i++) { 
				availOuts = this.getOuts(neededCards.elementAt(i), -1);
				if (availOuts == 0) {
					return result;
				}
				ObjCCInfo_array[0].addToNeededOuts(availOuts);
			}
			ObjCCInfo_array[0].needed = count;
			ObjCCInfo_array[0].same = false;
			ObjCCInfo_array[0].neededValue = 0;
			result = this.calculateOutsToPercentage(ObjCCInfo_array, 1, cardsToDraw);
		}
		return result;
	}
	
	/**
	 * Works like searchFullHousePerc with two of each value, where missing cards of firstValue use
	 * up draws before secondValue is checked. Example: one of each held, 3 unseen of each, 2 draws
	 * and 47 unseen give 3 × 3 × 100 / 1081, which truncates to 0.
	 */
	public final int searchTwoPairPerc(int firstValue, int secondValue, int cardsToDraw) {
		int limit = 0;
		int k = 0;
		int outs = 0;
		int remainingCards = 0;
		ObjCCInfoObject[] ObjCCInfoObjectArray = new ObjCCInfoObject[8];
		limit = 2 - this.valueCount_array[firstValue];
		if (limit > 0) {
			if (limit > cardsToDraw) {
				return 0;
			} else {
				remainingCards = cardsToDraw - limit;
				outs = this.getOuts(firstValue, -1);
				if (outs < limit) {
					return 0;
				}
				ObjCCInfoObjectArray[0] = new ObjCCInfoObject();
				ObjCCInfoObjectArray[0].addToNeededOuts(outs);
				ObjCCInfoObjectArray[0].needed = limit;
				ObjCCInfoObjectArray[0].same = true;
				k = 1;
			}
		} else {
			k = 0;
			remainingCards = cardsToDraw;
		}
		limit = 2 - this.valueCount_array[secondValue];
		if (limit > 0) {
			if (limit > remainingCards) {
				return 0;
			} else {
				outs = this.getOuts(secondValue, -1);
				if (outs < limit) {
					return 0;
				}
				ObjCCInfoObjectArray[k] = new ObjCCInfoObject();
				ObjCCInfoObjectArray[k].addToNeededOuts(outs);
				ObjCCInfoObjectArray[k].needed = limit;
				ObjCCInfoObjectArray[k].same = true;
				k = k + 1;
			}
		}
		if (k <= 0) {
			return 100;
		}
		return this.calculateOutsToPercentage(ObjCCInfoObjectArray, k, cardsToDraw);
	}
}
