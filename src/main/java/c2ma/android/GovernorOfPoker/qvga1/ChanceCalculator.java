/*
 * Estimates poker hand chances from cards packed as ints, with the color in the bits from 8 up and
 * the value 2 to 14 in the low byte, the ace being 14. Callers first load the shared state:
 * usedCards, the value and color counts and deckAmount, through getBestHand or getInfo. Each
 * getChanceX method then walks candidate hands from the ace down and asks a searchX method for a 0
 * to 100 chance, which rests on calculateOutsToPercentage and the binomial table.
 * getHandPercentages tries hand types from royal flush (9) down to high card (0) and stops at the
 * first made hand. getHandRanking turns the resulting tables into ranking points through the
 * per-seat value tables.
 */
package c2ma.android.GovernorOfPoker.qvga1;

public class ChanceCalculator extends Globals {

	/**
	 * Set to 52 minus the cards passed to getBestHand or getInfo; calculateOutsToPercentage draws
	 * both the free cards and the whole draw from this pool.
	 */
	private int deckAmount; // Count of cards in the remaining deck

	/**
	 * Row n-1 holds C(n,1) to C(n,7) for n from 1 to 52 and is read through getPatterns; column 7
	 * is never written and stays 0.
	 */
	private int[][] pattern_array = null; // int[52][8]

	private String[] handNames_array = new String[10];

	/**
	 * Base ranking value per seat count and hand type. Only rows 2, 3 and 8 are filled, the seat
	 * counts calcPercToRanking picks, and columns 11 to 14 stay 0.
	 */
	private int[][] handValues_array = null; // int[10][15]

	/**
	 * Paired with handValues_array. calcPercToRanking uses max minus base as the range a sub hand
	 * can add.
	 */
	private int[][] handValuesMax_array = null; // int[10][15]; Max value in each subhand

	/**
	 * Counts per value of the player's own cards. Index 0 is -1 when no cards were loaded and 1
	 * otherwise, and index 1 copies the ace count from index 14.
	 */
	private int[] ownCardValueCount_array = new int[15];

	/**
	 * Same layout for the cards being evaluated. The straight, same-kind, pair and high card
	 * searches read their counts here, so getValueCount_into_ValueCount must refill it before any
	 * getChance call.
	 */
	private int[] valueCount_array = new int[15];

	/**
	 * Per color, index 0 counts that color's cards and index v counts cards of value v.
	 * getColorCount fills it, and the flush searches and getAvailableCard read it.
	 */
	private int[][] colorCount_array = null; // int[4][15]

	/**
	 * getOuts counts the false entries as cards that can still come. In getInfo the player's cards
	 * therefore stay marked even while the table alone is evaluated.
	 */
	private boolean[][] usedCards = null; // Index: <Value>[<Color>]

	/**
	 * Compared with gPokerModel.stateKind in getPercentage to choose how many cards are still to
	 * come.
	 */
	private static final int STATE_FLOP = 302, STATE_TURN = 303,
			STATE_RIVER = 304, STATE_END = 305, STATE_PREFLOP = 301;

	private ObjRoundObj roundObj = new ObjRoundObj();

	/**
	 * Weights read at subHandNum - 1; the last entry, 430, is the divisor that turns a weight into
	 * a share.
	 */
	private int[] subHandValues_array;

	// ----------------------------------------------------------------------------

	public ChanceCalculator() {
		// Every table is allocated before the fills below, because the Copy helpers write straight
		// into rows of these arrays.
		pattern_array = new int[52][];
		for (int i = 0; i < 52; i++) {
			pattern_array[i] = new int[8];
		}

		handValues_array = new int[10][];
		handValuesMax_array = new int[10][];
		for (int i = 0; i < 10; i++) {
			handValues_array[i] = new int[15];
			handValuesMax_array[i] = new int[15];
		}

		colorCount_array = new int[4][];
		for (int i = 0; i < 4; i++) {
			colorCount_array[i] = new int[15];
		}

		usedCards = new boolean[15][];
		for (int i = 0; i < 15; i++) {
			usedCards[i] = new boolean[4];
		}

		// Index 0 at -1 marks an empty count; the loaders switch it to 1 once any card is counted.
		for (int i = 0; i < 15; i++) {
			if (i == 0) {
				ownCardValueCount_array[i] = -1;
				valueCount_array[i] = -1;
			} else {
				ownCardValueCount_array[i] = 0;
				valueCount_array[i] = 0;
			}
		}

		// Hand values for 2, 3 and 8 seated players, one value per hand type
		CopyToHandValues_array(2, 1, 8, 22, 30, 37, 42, 46, 50, 53, 55, 56);
		CopyToHandValues_array(3, 1, 7, 22, 30, 37, 42, 46, 50, 53, 55, 56);
		CopyToHandValues_array(8, 1, 6, 22, 33, 42, 46, 50, 53, 55, 56, 58);

		// Maximum counterparts for the same three seat counts; calcPercToRanking subtracts the
		// base row from these.
		CopyToHandValuesMax_array(2, 8, 20, 33, 37, 46, 50, 53, 55, 56, 58, 60);
		CopyToHandValuesMax_array(3, 6, 19, 33, 37, 46, 50, 53, 55, 56, 58, 60);
		CopyToHandValuesMax_array(8, 5, 18, 33, 37, 46, 50, 53, 55, 56, 58, 60);

		CopyToPatterns_array(1, 1, -1, -1, -1, -1, -1, -1);
		subHandValues_array = new int[] { 1, 5, 10, 16, 23, 40, 55, 70, 90,
				120, 160, 200, 250, 450, 500, 550, 430 };

		// Binomial coefficient table: row n holds C(n, 1) .. C(n, 7)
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
		CopyToPatterns_array(30, 30, 435, 4060, 27405, 142506, 593775,
				2035800);
		CopyToPatterns_array(31, 31, 465, 4495, 31465, 169911, 736281,
				2629575);
		CopyToPatterns_array(32, 32, 496, 4960, 35960, 201376, 906192,
				3365856);
		CopyToPatterns_array(33, 33, 528, 5456, 40920, 237336, 1107568,
				4272048);
		CopyToPatterns_array(34, 34, 561, 5984, 46376, 278256, 1344904,
				5379616);
		CopyToPatterns_array(35, 35, 595, 6545, 52360, 324632, 1623160,
				6724520);
		CopyToPatterns_array(36, 36, 630, 7140, 58905, 376992, 1947792,
				8347680);
		CopyToPatterns_array(37, 37, 666, 7770, 66045, 435897, 2324784,
				10295472);
		CopyToPatterns_array(38, 38, 703, 8436, 73815, 501942, 2760681,
				12620256);
		CopyToPatterns_array(39, 39, 741, 9139, 82251, 575757, 3262623,
				15380937);
		CopyToPatterns_array(40, 40, 780, 9880, 91390, 658008, 3838380,
				18643560);
		CopyToPatterns_array(41, 41, 820, 10660, 101270, 749398, 4496388,
				22481940);
		CopyToPatterns_array(42, 42, 861, 11480, 111930, 850668, 5245786,
				26978328);
		CopyToPatterns_array(43, 43, 903, 12341, 123410, 962598, 6096454,
				32224114);
		CopyToPatterns_array(44, 44, 946, 13244, 135751, 1086008, 7059052,
				38320568);
		CopyToPatterns_array(45, 45, 990, 14190, 148995, 1221759, 8145060,
				45379620);
		CopyToPatterns_array(46, 46, 1035, 15180, 163185, 1370754, 9366819,
				53524680);
		// For example, row 47 gives C(47,2) = 1081 at column 1, the number of two-card draws from
		// 47 unknown cards.
		CopyToPatterns_array(47, 47, 1081, 16215, 178365, 1533939, 10737573,
				62891499);
		CopyToPatterns_array(48, 48, 1128, 17296, 194580, 1712304, 12271512,
				73629072);
		CopyToPatterns_array(49, 49, 1176, 18424, 211876, 1906884, 13983816,
				85900584);
		CopyToPatterns_array(50, 50, 1225, 19600, 230300, 2118760, 15890700,
				99884400);
		CopyToPatterns_array(51, 51, 1275, 20825, 249900, 2349060, 18009460,
				115775100);
		CopyToPatterns_array(52, 52, 1326, 22100, 270725, 2598960, 20358520,
				133784560);

		// Resets the counts after the tables, leaving the object in the empty state every loader
		// starts from.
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

	// ----------------------------------------------------------------------------

	private void CopyToHandValuesMax_array(int seatCount,
			int highCard, int pair, int twoPair, int threeOfAKind,
			int straight, int flush, int fullHouse, int fourOfAKind,
			int straightFlush, int royalFlush, int extra) {
		// Writes eleven values into row seatCount, which must be below 10; columns 11 to 14 keep
		// what they held.
		handValuesMax_array[seatCount][0] = highCard;
		handValuesMax_array[seatCount][1] = pair;
		handValuesMax_array[seatCount][2] = twoPair;
		handValuesMax_array[seatCount][3] = threeOfAKind;
		handValuesMax_array[seatCount][4] = straight;
		handValuesMax_array[seatCount][5] = flush;
		handValuesMax_array[seatCount][6] = fullHouse;
		handValuesMax_array[seatCount][7] = fourOfAKind;
		handValuesMax_array[seatCount][8] = straightFlush;
		handValuesMax_array[seatCount][9] = royalFlush;
		handValuesMax_array[seatCount][10] = extra;
	}

	// -----------------------------------------------------------------------------

	private void CopyToHandValues_array(int seatCount,
			int highCard, int pair, int twoPair, int threeOfAKind,
			int straight, int flush, int fullHouse, int fourOfAKind,
			int straightFlush, int royalFlush, int extra) {
		// Same layout as CopyToHandValuesMax_array, filling the base values that calcPercToRanking
		// starts from.
		handValues_array[seatCount][0] = highCard;
		handValues_array[seatCount][1] = pair;
		handValues_array[seatCount][2] = twoPair;
		handValues_array[seatCount][3] = threeOfAKind;
		handValues_array[seatCount][4] = straight;
		handValues_array[seatCount][5] = flush;
		handValues_array[seatCount][6] = fullHouse;
		handValues_array[seatCount][7] = fourOfAKind;
		handValues_array[seatCount][8] = straightFlush;
		handValues_array[seatCount][9] = royalFlush;
		handValues_array[seatCount][10] = extra;
	}

	// ----------------------------------------------------------------------------

	private void CopyToPatterns_array(int index, int row0, int row1, int row2,
			int row3, int row4, int row5, int row6) {

		// index is the 1-based n, so row n-1 receives C(n,1) through C(n,7) at columns 0 to 6.
		pattern_array[index - 1][0] = row0;
		pattern_array[index - 1][1] = row1;
		pattern_array[index - 1][2] = row2;
		pattern_array[index - 1][3] = row3;
		pattern_array[index - 1][4] = row4;
		pattern_array[index - 1][5] = row5;
		pattern_array[index - 1][6] = row6;
	}

	// ----------------------------------------------------------------------------

	private String addSpaces(String s, int how_many) {
		// Pads with trailing spaces up to how_many characters. A string that is already that long
		// or longer gets a non-positive amount and comes back unchanged.
		int len = s.length();
		int amount = how_many - len;

		for (int i = 0; i < amount; i++) {
			s += " ";
		}

		return s;
	}

	// ----------------------------------------------------------------------------

	private void createUsedCardsArray(Vector_Int cardVector) {
		// All 60 flags are cleared first because the array is reused across calls; otherwise cards
		// from an earlier deal would still count as seen.
		for (int i = 0; i < 15; i++) {
			for (int j = 0; j < 4; j++) {
				usedCards[i][j] = false;
			}
		}

		int p = 0, value = 0, color = 0;
		for (p = 0; p < cardVector.size(); p++) {
			int card = cardVector.elementAt(p);
			// The low byte is the value and the bits from 8 up are the color, the packing every
			// method here uses. A value above 14 or a color above 3 throws on the index.
			value = card & 0xFF;
			color = card >> 8;
			usedCards[value][color] = true;
		}
	}

	/** Fills the found hand up to five cards with the highest known cards, one per value */
	public final void addKickerCards(
			final ObjHandResultsCollection foundHandCollection) {
		// Acts only on hands of fewer than five cards and reads only usedCards, so
		// createUsedCardsArray must already have run for the same cards.
		int foundHandSize = foundHandCollection.foundHandCards.size();
		if (foundHandSize < 5) {
			// Compares only against cards present before kickers were added. Each value adds at
			// most one card, so a new kicker never needs rechecking.
			int originalSize = foundHandCollection.foundHandCards.size();

			// Values go from the ace down, so the highest known cards are added first. For
			// example, a pair of kings with an ace, a nine and a seven also known gets the ace,
			// then the nine, then the seven.
			for (int i = 14; i > 1; i--) {
				for (int j = 0; j < 4; j++) {
					// Only known cards can be kickers
					if (!usedCards[i][j])
						continue;

					boolean valIsKicker = true;

					// Skip cards that are already part of the hand
					for (int k = 0; k < originalSize; k++) {
						int c = foundHandCollection.foundHandCards
								.elementAt(k);
						int val = c & 0xFF, col = c >> 8;
						if (val == i && col == j) {
							valIsKicker = false;
							break;
						}
					}

					if (!valIsKicker)
						continue;

					// Keeps foundHand_numbers in step with foundHandCards, one value per added
					// card.
					foundHandCollection.foundHand_numbers[foundHandCollection.foundHandnumCount] = i;
					foundHandCollection.foundHandnumCount++;
					// Packs the card back as (color << 8) + value.
					foundHandCollection.foundHandCards.addElement((j << 8) + i);
					break;
				}

				// Stops as soon as five cards are reached; with too few known cards the hand stays
				// short.
				if (foundHandCollection.foundHandCards.size() >= 5)
					return;
			}
		}
	}

	// ----------------------------------------------------------------------------

	public final int calcPercToRanking(int handNum,
			int subHandNum, int kickerTwoNum, int percReal) {
		// A percReal of 0 gives 0 at once, so empty cells of a hand table add nothing to the
		// ranking.
		int percReturn = 0;

		if (percReal != 0) {
			// Seat rows exist only for 2, 3 and 8, and every other seat count uses the 8-seat row.
			int compareNum = 8;
			int p_amount = gPokerModel.getFilledSeatsAmount();

			if (p_amount == 2 || p_amount == 3) {
				compareNum = p_amount;
			}

			int handCompareValue = handValues_array[compareNum][handNum];
			int kickerPerc;

			// subHandNum must be 1 to 17 to index subHandValues_array. A value of 0 or less skips
			// the range part and keeps only the base value.
			if (subHandNum > 0) {
				int handValueRange = handValuesMax_array[compareNum][handNum]
						- handCompareValue;

				int maxHandCardVal = subHandValues_array[subHandValues_array.length - 1];

				// Share of the range given by the sub hand, scaled up to 110%
				int handPercentOnly = subHandValues_array[subHandNum - 1] * 110
						/ maxHandCardVal;

				// Example with 2 seats, hand 1 and sub hand 14: the range is 20 - 8 = 12 and the
				// share is 500 * 110 / 430 = 127, so percReturn = 12 * 127 / 100 = 15.
				percReturn = handValueRange * handPercentOnly / 100;

				if (kickerTwoNum > 0) {
					// The kicker adds kickerTwoNum percent of the sub hand part. With 15 and
					// kicker 5 that is 75 / 100 = 0 in integer math.
					kickerPerc = percReturn * kickerTwoNum / 100;
				} else {
					kickerPerc = 0;
				}
			} else {
				kickerPerc = 0;
			}

			// Scales base plus sub hand plus kicker by the chance. Continuing the example with
			// percReal 50: (0 + 8 + 15) * 50 / 100 = 11.
			percReturn = (kickerPerc + (handCompareValue + percReturn)) * percReal
					/ 100;
		}

		return percReturn;
	}

	// ----------------------------------------------------------------------------

	/** Calculates the outs to percentage. */
	public final int calculateOutsToPercentage(ObjCCInfoObject[] infoArray,
			int ArraySize, int cardsToCome) {
		// getBestHand or getInfo must set deckAmount first; it is the pool that both the free
		// cards and the whole draw are counted from.
		int deckAmount = this.deckAmount;
		// Starts at 1 as the product identity, and each entry multiplies in its count of
		// favourable ways.
		int outsTotal = 1;
		int cardsNeeded = 0;

		for (int i = 0; i < ArraySize; i++) {
			// For a same entry the outs form one group, so drawing needed of them gives C(outs,
			// needed). Otherwise each missing card has its own outs, and the ways multiply, one
			// card from each.
			if (infoArray[i].same) {
				// Combinations of picking the needed cards out of the outs
				outsTotal *= getPatterns(infoArray[i].needed,
						infoArray[i].neededOuts_array[0]);
			} else {
				outsTotal *= multiplyOuts(infoArray[i].neededOuts_array,
						infoArray[i].neededOuts_count);
			}

			// Summed so that the rest of the draw can be filled freely below.
			cardsNeeded += infoArray[i].needed;
		}

		// Cards to come that are free to be anything
		int cardsDifference = cardsToCome - cardsNeeded;

		if (cardsDifference > 0) {
			// Free cards come from the pool minus the cards already counted as needed.
			outsTotal *= getPatterns(cardsDifference, deckAmount - cardsNeeded);
		}

		// More cards needed than are still to come
		if (cardsDifference < 0) {
			return 0;
		}

		// Example: one king held, a pair wanted, 3 unknown kings, 2 cards to come and 47 unknown.
		// That gives C(3,1) * C(46,1) = 138 ways out of C(47,2) = 1081, so 13800 / 1081 = 12
		// percent.
		int ways = getPatterns(cardsToCome, this.deckAmount);

		// Integer division truncates, so small chances round down to 0.
		return outsTotal * 100 / ways;
	}

	// ----------------------------------------------------------------------------

	/** Gets available cards for the given value, or for the given color when value is not positive */
	public final Vector_Int getAvailableCard(int value, int color,
			int howManyToGet) {
		// The scanning branches take cards from colorCount_array, which holds the cards being
		// evaluated, not the outs.
		Vector_Int return_vector = new Vector_Int();

		// Color mode collects the held cards of that color from the ace down; a howManyToGet of 0
		// means no limit.
		if (value <= 0) {
			for (int v = 14; v > 1; v--) {
				if (!(colorCount_array[color][v] == 0)) {
					return_vector.addElement((color << 8) + v);
					if (howManyToGet != 0 && return_vector.size() >= howManyToGet)
						return return_vector;
				}
			}

			return return_vector;
		}

		// If color is given
		if (color >= 0 && color != 0) {

			// Add the card if it is known
			if (usedCards[value][color]) {
				return_vector.addElement((color << 8) + value);
			}
		} else {
			// Checks colors 0 to 3 in order and stops once howManyToGet cards are collected; a
			// limit of 0 collects every held card of the value.
			for (int c = 0; c < 4; c++) {
				if (!(colorCount_array[c][value] == 0)) {
					return_vector.addElement((c << 8) + value);

					if (!(howManyToGet == 0)) {
						if (return_vector.size() >= howManyToGet)
							return return_vector;
					}
				}
			}
		}

		return return_vector;
	}

	// ----------------------------------------------------------------------------

	/** Returns the best hand for the given cards */
	public final ObjBestHand getBestHand(
			Vector_Int cardVector, Vector_Int playerCards) {
		ObjBestHand returned = new ObjBestHand();
		returned.foundHandCards = new Vector_Int();

		// Loads the shared state in the order the searches need: seen cards first for getOuts,
		// then the deck size, the own counts, and the value and color counts.
		createUsedCardsArray(cardVector);

		deckAmount = 52 - cardVector.size();

		// Without player cards the own counts go back to their empty state, so values from an
		// earlier call do not leak into getChanceHighestCard.
		if (playerCards != null)
			getValueCount_into_OwnValueCount(playerCards);
		else
			for (int i = 0; i < 15; i++) {
				if (i == 0) {
					ownCardValueCount_array[i] = -1;
				} else {
					ownCardValueCount_array[i] = 0;
				}
			}

		getValueCount_into_ValueCount(cardVector);
		getColorCount(cardVector);

		// With cardsToCome 0, every search except the high card one, which picks its own card
		// count, gives 0 when a card is missing and 100 for a made hand. The first type found is
		// therefore the best hand in cardVector.
		ObjHandResultsCollection collectionReturned = getHandPercentages(0, false);

		// Copies the type-first number list and the cards out of the collection into the returned
		// object.
		for (int i = 0; i < collectionReturned.foundHandnumCount; i++) {
			returned.foundHandNumbers[returned.foundHandNumbersCount] =
					collectionReturned.foundHand_numbers[i];
			returned.foundHandNumbersCount++;
		}

		for (int i = 0; i < collectionReturned.foundHandCards.size(); i++) {
			returned.foundHandCards
					.addElement(collectionReturned.foundHandCards.elementAt(i));
		}

		returned.handCardAmount = collectionReturned.handCardAmount;

		return returned;
	}

	// ----------------------------------------------------------------------------

	/** Returns Flush hand data */
	public final ObjHandResults getChanceFlush(int cardsToCome) {
		ObjHandResults handObjCollection = new ObjHandResults();

		// The per-top cells are cleared because each color adds into them with +=.
		for (int i = 14; i > 1; i--) {
			handObjCollection.array_values[i][0] = 0;
		}

		// Later colors only search for flushes above an already found one
		int value_to = 5;
		int total = 0;

		for (int i = 0; i < 4; i++) {
			boolean found = false;
			int v = 14;

			for (; v > value_to; v--) {
				// A top card that is neither held nor still unknown in this color cannot head a
				// flush, so it is skipped.
				if (colorCount_array[i][v] == 0 && getOuts(v, i) == 0)
					continue;

				// Chance of a flush of this color headed by v; 100 means five held cards of the
				// color from v down, v included.
				int val_temp = searchFlushPerc(v, i, cardsToCome);
				handObjCollection.array_values[v][0] += val_temp;

				// Below 100 the scan stops at the first held card of the color, so lower tops are
				// tried only while the top card itself is missing.
				if (val_temp < 100) {
					if (colorCount_array[i][v] != 0)
						break;
					continue;
				}

				// Builds the found hand from v downward out of the held cards of this color, at
				// most five.
				handObjCollection.ClearFoundHand();
				handObjCollection.foundHandCards = new Vector_Int();
				for (int _cards = v; _cards >= 2; _cards--) {
					if (!(colorCount_array[i][_cards] == 0)) {
						handObjCollection.addToFoundHand(_cards);
						handObjCollection.foundHandCards
								.addElement((i << 8) + _cards);
					}

					if (handObjCollection.foundHandCards.size() >= 5)
						break;
				}

				found = true;
				break;
			}

			// total takes this color's flush chance with any top card, not only the tops scanned
			// above.
			total += searchFlushPerc(-1, i, cardsToCome);

			if (found)
				value_to = v;
		}

		handObjCollection.totalCountZero = total;
		handObjCollection.array_values[0][0] = total;

		return handObjCollection;
	}

	// ----------------------------------------------------------------------------

	/** Returns a FourOfAKind-hand percentage */
	private ObjHandResults getChanceFourOfaKind(int cardsToCome) {
		return getChanceSameKind(4, cardsToCome);
	}

	// ----------------------------------------------------------------------------

	/** Returns a FullHouse-hand percentage and data */
	public final ObjHandResults getChanceFullHouse(int cardsToCome) {
		ObjHandResults handObjCollection = new ObjHandResults();
		boolean foundExistingHand = false;
		int total = 0;

		// one is the three of a kind value and two is the pair value, both from the ace down;
		// equal values score 0.
		for (int one = 14; one > 1; one--) {
			int rowTotal = 0;

			for (int two = 14; two > 1; two--) {
				int val_2;
				if (one == two) {
					val_2 = 0;
				} else {
					val_2 = searchFullHousePerc(one, two, cardsToCome);
				}

				// Each cell [one][two] keeps its chance and [one][0] keeps the row sum, the layout
				// getHandRanking reads.
				handObjCollection.array_values[one][two] = val_2;
				rowTotal += val_2;

				if (val_2 < 100)
					continue;

				// The first pair of values at 100 is the highest made full house, ordered by the
				// trips value and then by the pair value.
				foundExistingHand = true;
				handObjCollection.setFoundHand(one, two);
				handObjCollection.foundHandCards.removeAllElements();

				// Three of a kind part
				Vector_Int addTake_vector = getAvailableCard(one, -1, 3);
				for (int s = 0; s < addTake_vector.size(); s++) {
					int card = addTake_vector.elementAt(s);
					handObjCollection.foundHandCards.addElement(card);
					// Only the first two trips cards and the first pair card add their value to
					// the found numbers after setFoundHand.
					if (s < 2)
						handObjCollection.addToFoundHand(card & 0xFF);

					if (handObjCollection.foundHandCards.size() >= 5)
						break;
				}

				// Pair part
				addTake_vector = getAvailableCard(two, -1, 2);
				for (int s = 0; s < addTake_vector.size(); s++) {
					int card = addTake_vector.elementAt(s);
					handObjCollection.foundHandCards.addElement(card);
					if (s < 1)
						handObjCollection.addToFoundHand(card & 0xFF);

					if (handObjCollection.foundHandCards.size() >= 5)
						break;
				}

				// Ends this row. The check after the row total then ends the outer loop, so lower
				// rows keep 0.
				break;
			}

			handObjCollection.array_values[one][0] = rowTotal;
			total += rowTotal;

			if (foundExistingHand)
				break;
		}

		handObjCollection.array_values[0][0] = total;
		handObjCollection.totalCountZero = total;

		return handObjCollection;
	}

	// ----------------------------------------------------------------------------

	/** Returns a HighestCard-hand percentage and data */
	private ObjHandResults getChanceHighestCard(int cardsToCome) {
		// Cards counted as still to come for the two high cards
		int maxNeeded = ownCardValueCount_array[0] > 0 ? 0 : 2;

		// ownCardValueCount_array[0] is 1 only when player cards were loaded. In that case only
		// held values reach 100 and the rest score 0; without them, two cards are assumed to come.
		ObjHandResults handObjCollection = new ObjHandResults();
		boolean foundExistingHand = false;
		int total = 0;

		for (int one = 14; one > 2; one--) {
			int rowTotal = 0;

			// two stays below one, so each pair of distinct values is tried once, the highest
			// first.
			for (int two = one - 1; two > 1; two--) {
				int val_2 = 0;
				if (one == two) {
					val_2 = 0;
				} else {
					val_2 = searchHighCardPerc(one, two, maxNeeded);
				}

				handObjCollection.array_values[one][two] = val_2;
				rowTotal += val_2;

				// The first pair at 100 gives the two highest held values, and one card of each is
				// added.
				if (val_2 >= 100) {
					handObjCollection.setFoundHand(one, two);

					// Add first card
					Vector_Int addTake_vector = getAvailableCard(one, -1, 1);
					for (int s = 0; s < addTake_vector.size(); s++) {
						handObjCollection.foundHandCards
								.addElement(addTake_vector.elementAt(s));

						if (handObjCollection.foundHandCards.size() >= 5)
							break;
					}

					// Add second card
					addTake_vector = getAvailableCard(two, -1, 1);
					for (int s = 0; s < addTake_vector.size(); s++) {
						handObjCollection.foundHandCards
								.addElement(addTake_vector.elementAt(s));

						if (handObjCollection.foundHandCards.size() >= 5)
							break;
					}

					foundExistingHand = true;
					break;
				}
			}

			handObjCollection.array_values[one][0] = rowTotal;
			total += rowTotal;

			if (foundExistingHand)
				break;
		}

		handObjCollection.array_values[0][0] = total;
		handObjCollection.totalCountZero = total;

		return handObjCollection;
	}

	// ----------------------------------------------------------------------------

	/** Returns a Pair hand percentage and data */
	private ObjHandResults getChancePair(int cardsToCome) {
		return getChanceSameKind(2, cardsToCome);
	}

	// ----------------------------------------------------------------------------

	/** Returns a RoyalFlush-hand percentage and data */
	public final ObjHandResults getChanceRoyalFlush(int cardsToCome) {
		// value is shared across the inner loop and starts at the ace; it is used only for the
		// first color that reaches 100.
		int value = 14;
		ObjHandResults handObjCollection = new ObjHandResults();

		for (int i = 14; i > 1; i--) {
			handObjCollection.array_values[i][0] = 0;
		}

		Vector_Int cardVector = new Vector_Int();
		int total = 0;

		for (int c = 0; c < 4; c++) {
			// A start value of 14 checks the ace down to the ten in color c.
			int val_temp = searchStraightFlushPerc(14, cardsToCome, c, cardVector);
			handObjCollection.array_values[14][0] += val_temp;
			total += val_temp;

			if (val_temp >= 100) {
				handObjCollection.ClearFoundHand();
				handObjCollection.foundHandCards.removeAllElements();

				// Collects held cards of color c from the ace to the ten and stops at the first
				// missing one.
				for (; value > 9; value--) {
					Vector_Int available = getAvailableCard(value, c, 1);
					if (available.size() == 0)
						break;

					int card = available.elementAt(0);
					handObjCollection.addToFoundHand(card & 0xFF);
					handObjCollection.foundHandCards.addElement(card);

					if (handObjCollection.foundHand_Numbers_count >= 5)
						break;
				}

				break;
			}
		}

		handObjCollection.array_values[0][0] = total;
		handObjCollection.totalCountZero = total;

		return handObjCollection;
	}

	// ----------------------------------------------------------------------------

	/** Returns a same kind hand percentage */
	private ObjHandResults getChanceSameKind(
			int currentNeeded, int cardsToCome) {
		ObjHandResults handObjCollection = new ObjHandResults();
		int total = 0;
		int val_2 = 0;

		for (int one = 14; one > 1; one--) {
			// Values go from the ace down, so the first value at 100 is the highest made pair,
			// trips or quads for currentNeeded 2, 3 or 4. The values tried before it keep their
			// draw chances.
			val_2 = searchSameKindPerc(one, currentNeeded, cardsToCome);

			handObjCollection.array_values[one][0] = val_2;
			total += val_2;

			if (val_2 >= 100) {
				// A same-kind hand records its matched value.
				handObjCollection.setFoundHand(one, 0);

				// Takes up to currentNeeded held cards of that value, with colors in order 0 to 3.
				Vector_Int addTake_vector = getAvailableCard(one, -1, currentNeeded);

				for (int s = 0; s < addTake_vector.size(); s++) {
					handObjCollection.foundHandCards
							.addElement(addTake_vector.elementAt(s));

					if (handObjCollection.foundHandCards.size() >= 5)
						break;
				}

				break;
			}
		}

		handObjCollection.array_values[0][0] = total;
		handObjCollection.totalCountZero = total;

		return handObjCollection;
	}

	// ----------------------------------------------------------------------------

	/** Returns Straight data */
	private ObjHandResults getChanceStraight(int cardsToCome) {
		ObjHandResults handObjCollection = new ObjHandResults();

		int val_temp = 0;
		int total = 0;

		// value_from is the top card, from 14 down to 5; a top of 5 reaches the ace-low straight
		// through the ace copy at value index 1.
		for (int value_from = 14; value_from > 4; value_from--) {
			val_temp = searchStraightPerc(value_from, cardsToCome);
			handObjCollection.array_values[value_from][0] = val_temp;
			total += val_temp;

			if (val_temp >= 100) {
				handObjCollection.ClearFoundHand();
				handObjCollection.foundHandCards = new Vector_Int();

				// Value 1 stands for the ace in the lowest straight
				for (int i = value_from; i > 0; i--) {
					Vector_Int notPossible_vector = getAvailableCard((i < 2 ? i + 13 : i),
							-1, 1);

					// Stops at the first value with no held card.
					if (notPossible_vector.size() == 0)
						break;

					int vec_bes = notPossible_vector.elementAt(0);
					handObjCollection.addToFoundHand(vec_bes & 0xFF);
					handObjCollection.foundHandCards.addElement(vec_bes);

					if (handObjCollection.foundHandCards.size() >= 5)
						break;
				}

				break;
			}
		}

		handObjCollection.array_values[0][0] = total;
		handObjCollection.totalCountZero = total;

		return handObjCollection;
	}

	// ----------------------------------------------------------------------------

	/** Returns a StraightFlush-hand percentage and data */
	public final ObjHandResults getChanceStraightFlush(int cardsToCome) {
		ObjHandResults handObjCollection = new ObjHandResults();

		// Clears tops 5 to 14 because each color adds into them.
		for (int i = 14; i > 4; i--) {
			handObjCollection.array_values[i][0] = 0;
		}

		Vector_Int cardVector = new Vector_Int();
		int value_to = 4;
		int total = 0;

		for (int c = 0; c < 4; c++) {
			// Tops run from 13 down to value_to + 1, which leaves the ace-high case to
			// getChanceRoyalFlush.
			for (int v = 13; v > value_to; v--) {
				int val_temp = searchStraightFlushPerc(v, cardsToCome, c, cardVector);
				handObjCollection.array_values[v][0] += val_temp;
				total += val_temp;

				if (val_temp < 100)
					continue;

				handObjCollection.ClearFoundHand();
				handObjCollection.foundHandCards.removeAllElements();

				for (int i = v; i > 0; i--) {
					// Index 1 maps to 14, so the ace finishes the five-high straight flush.
					Vector_Int available = getAvailableCard((i < 2 ? i + 13 : i), c, 1);
					if (available.size() == 0)
						break;

					int card = available.elementAt(0);
					handObjCollection.addToFoundHand(card & 0xFF);
					handObjCollection.foundHandCards.addElement(card);

					if (handObjCollection.foundHandCards.size() >= 5)
						break;
				}

				// Later colors only search above the found straight flush
				value_to = v;
				break;
			}
		}

		handObjCollection.array_values[0][0] = total;
		handObjCollection.totalCountZero = total;

		return handObjCollection;
	}

	// ----------------------------------------------------------------------------

	/** Returns a ThreeOfAKind-hand percentage and data */
	private ObjHandResults getChanceThreeOfaKind(int cardsToCome) {
		return getChanceSameKind(3, cardsToCome);
	}

	// ----------------------------------------------------------------------------

	/** Returns a TwoPair-hand percentage and data */
	private ObjHandResults getChanceTwoPair(int cardsToCome) {
		ObjHandResults handObjCollection = new ObjHandResults();
		boolean foundExistingHand = false;

		int total = 0;
		// one is the higher pair and two the lower, both tried from the ace down; the first made
		// combination ends both loops.
		for (int one = 14; one > 2; one--) {
			int rowTotal = 0;

			for (int two = one - 1; two > 1; two--) {
				int val_2 = 0;
				if (one == two) {
					val_2 = 0;
				} else {
					val_2 = searchTwoPairPerc(one, two, cardsToCome);
				}
				handObjCollection.array_values[one][two] = val_2;
				rowTotal += val_2;

				if (val_2 >= 100) {
					handObjCollection.setFoundHand(one, two);

					// Add first pair
					Vector_Int addTake_vector = getAvailableCard(one, -1, 2);
					// The five-card limit sits in the loop condition, so no card is added once the
					// hand is full.
					for (int s = 0; s < addTake_vector.size()
							&& handObjCollection.foundHandCards.size() < 5; s++) {
						if (s < 1)
							handObjCollection.addToFoundHand(
									addTake_vector.elementAt(s) & 0xFF);

						handObjCollection.foundHandCards
								.addElement(addTake_vector.elementAt(s));
					}

					// Add second pair
					addTake_vector = getAvailableCard(two, -1, 2);
					for (int s = 0; s < addTake_vector.size()
							&& handObjCollection.foundHandCards.size() < 5; s++) {
						if (s < 1)
							handObjCollection.addToFoundHand(
									addTake_vector.elementAt(s) & 0xFF);

						handObjCollection.foundHandCards
								.addElement(addTake_vector.elementAt(s));
					}

					foundExistingHand = true;
					break;
				}
			}

			handObjCollection.array_values[one][0] = rowTotal;
			total += rowTotal;

			if (foundExistingHand)
				break;
		}

		handObjCollection.array_values[0][0] = total;
		handObjCollection.totalCountZero = total;

		return handObjCollection;
	}

	// ----------------------------------------------------------------------------

	/** Updates the color array; row 0 of each color holds its card count */
	private void getColorCount(Vector_Int cardVector) {
		int v_size = cardVector.size();
		int thisColor, thisValue;

		// Clears the table first, since it is rebuilt for each card set.
		for (int c = 0; c < 4; c++) {
			for (int val = 0; val < 15; val++) {
				colorCount_array[c][val] = 0;
			}
		}

		for (int i = 0; i < v_size; i++) {
			int card = cardVector.elementAt(i);
			thisColor = card >> 8;
			thisValue = card & 0xFF;

			// A value cell counts per color, and index 0 holds the color total that
			// searchFlushPerc reads as haveCards.
			colorCount_array[thisColor][thisValue]++;
			colorCount_array[thisColor][0]++;
		}
	}

	// ----------------------------------------------------------------------------

	private void getValueCount_into_OwnValueCount(Vector_Int playerCards) {
		int thisValue;

		for (int i = 0; i < 15; i++) {
			if (i == 0) {
				ownCardValueCount_array[i] = -1;
			} else {
				ownCardValueCount_array[i] = 0;
			}
		}

		for (int i = 0; i < playerCards.size(); i++) {
			int card = playerCards.elementAt(i);

			thisValue = card & 0xFF;

			// Index 0 becomes 1 for any card; this is the marker getChanceHighestCard tests.
			ownCardValueCount_array[0] = 1;
			ownCardValueCount_array[thisValue]++;
		}

		// Aces count also as value 1
		if (ownCardValueCount_array[14] != 0)
			ownCardValueCount_array[1] = ownCardValueCount_array[14];
	}

	// ----------------------------------------------------------------------------

	private void getValueCount_into_ValueCount(Vector_Int tableVector) {
		for (int i = 0; i < 15; i++) {
			if (i == 0) {
				valueCount_array[i] = -1;
			} else {
				valueCount_array[i] = 0;
			}
		}

		int thisValue;
		for (int i = 0; i < tableVector.size(); i++) {
			int card = tableVector.elementAt(i);

			thisValue = card & 0xFF;
			// Same marker as for own cards; with an empty vector index 0 stays -1.
			valueCount_array[0] = 1;
			valueCount_array[thisValue]++;
		}

		// Aces count also as value 1
		if (valueCount_array[14] != 0)
			valueCount_array[1] = valueCount_array[14];
	}

	// ----------------------------------------------------------------------------

	private int searchSameKindPerc(int startPoint, int same_amount,
			int cardsToCome) {
		int resultPercent = 0;
		int need = 0;
		ObjCCInfoObject[] infoArray = { new ObjCCInfoObject() };

		// Callers here pass values 2 to 14 only, so this message is not reached from this class.
		if (startPoint == 0 && valueCount_array[startPoint] < 0) {
			App.debug("ERROR ERROR ERROR, shouldnt reach here!\n");
		}

		// need drops to 0 or below when at least same_amount cards of the value are held, which
		// counts as made.
		need = same_amount - valueCount_array[startPoint];

		if (need <= 0) {
			resultPercent = 100;
		} else if (need <= cardsToCome) {
			// Outs are the unknown cards of this value in any color, at most 4.
			int outs = getOuts(startPoint, -1);

			if (outs >= need) {
				infoArray[0].addToNeededOuts(outs);
				infoArray[0].needed = need;
				infoArray[0].same = true;
				infoArray[0].neededValue = startPoint;

				// Example: trips from one held card, with two to come, 3 outs and 47 unknown. That
				// gives C(3,2) = 3 ways out of 1081, so 300 / 1081 = 0.
				resultPercent = calculateOutsToPercentage(infoArray, 1, cardsToCome);
			}
		}

		return resultPercent;
	}

	// --------------------------------------------------------------------------

	/** Chance of holding both given values as high cards */
	public final int searchHighCardPerc(int startPoint, int kickerOneLastNum,
			int cardAmount) {

		// Each value not yet held adds one entry needing a single card from its outs. A value with
		// no outs left cannot be reached, so the search returns 0.
		ObjCCInfoObject[] processTable = new ObjCCInfoObject[8];
		int processAmount = 0, resultPerc = 0;

		if (valueCount_array[startPoint] <= 0) {
			int outs = getOuts(startPoint, -1);

			if (outs < 1)
				return resultPerc;

			processTable[processAmount] = new ObjCCInfoObject();
			processTable[processAmount].addToNeededOuts(outs);
			processTable[processAmount].needed = 1;
			processTable[processAmount].same = true;
			processAmount++;
		}

		if (valueCount_array[kickerOneLastNum] <= 0) {
			int outs = getOuts(kickerOneLastNum, -1);

			if (outs < 1)
				return resultPerc;

			processTable[processAmount] = new ObjCCInfoObject();
			processTable[processAmount].addToNeededOuts(outs);
			processTable[processAmount].needed = 1;
			processTable[processAmount].same = true;
			processAmount++;
		}

		// Both values already held
		if (processAmount <= 0) {
			return 100;
		}

		// cardAmount is the draw size; with 0, any missing value gives a negative free count and
		// so 0.
		return calculateOutsToPercentage(processTable, processAmount,
				cardAmount);
	}

	// ---------------------------------------------------------------------------

	/** Chance of a straight flush of the given color, descending from startValue */
	public final int searchStraightFlushPerc(int startValue, int cardAmount,
			int clr, Vector_Int cardVector) {
		ObjCCInfoObject[] the_table = new ObjCCInfoObject[1];
		Vector_Int wanted_vector = new Vector_Int();
		the_table[0] = new ObjCCInfoObject();

		int temp_careCards = 0;
		// Walks the five values from startValue down, mapping index 1 to the ace. temp_careCards
		// counts the missing ones, and once they exceed the cards that can come the search returns
		// 0 early.
		for (int i = startValue; i > startValue - 5; i--) {
			int v = i < 2 ? 14 : i;
			if (colorCount_array[clr][v] == 0) {
				temp_careCards++;
				if (temp_careCards > cardAmount)
					return 0;

				wanted_vector.addElement(v);
			}
		}

		int size = wanted_vector.size();
		for (int h = 0; h < size; h++) {
			// Each missing card has exactly one out in this color, 0 or 1, so any card already
			// seen elsewhere ends the search with 0.
			int outs = getOuts(wanted_vector.elementAt(h), clr);
			if (outs <= 0)
				return 0;

			the_table[0].addToNeededOuts(outs);
		}

		// Straight flush already held
		if (size <= 0)
			return 100;

		the_table[0].needed = size;
		// Not same: every missing card is its own group, and calculateOutsToPercentage multiplies
		// the groups.
		the_table[0].same = false;

		return calculateOutsToPercentage(the_table, 1, cardAmount);
	}

	// ---------------------------------------------------------------------------

	/** Chance of a straight descending from startValue */
	public final int searchStraightPerc(int startValue, int cardAmount) {
		Vector_Int wanted_vector = new Vector_Int();
		ObjCCInfoObject[] the_table = { new ObjCCInfoObject() };

		// How many cards are missing from the straight
		int temp_careCards = 0;

		// Reads valueCount_array down to startValue - 4, so startValue must be 5 or more; at 5 the
		// last read is index 1, the ace copy.
		for (int i = startValue; i > startValue - 5; i--) {
			if (valueCount_array[i] == 0) {
				temp_careCards++;

				if (temp_careCards > cardAmount)
					return 0;

				wanted_vector.addElement(i);
			}
		}

		int size = wanted_vector.size();

		// Straight already found
		if (size <= 0)
			return 100;

		if (size <= cardAmount) {
			for (int h = 0; h < size; h++) {
				// Outs per missing value across all colors. For example, 4 unknown sixes and 4
				// unknown nines give 16 ways with two to come, so 1600 / 1081 = 1 percent with 47
				// unknown.
				int addToSteps = getOuts(wanted_vector.elementAt(h), -1);

				if (addToSteps == 0)
					return 0;

				the_table[0].addToNeededOuts(addToSteps);
			}

			the_table[0].needed = size;
			the_table[0].same = false;
			the_table[0].neededValue = 0;

			return calculateOutsToPercentage(the_table, 1, cardAmount);
		}

		return 0;
	}

	// ----------------------------------------------------------------------------

	/**
	 * Chance of a flush of the given color. With startValue above 0 only the
	 * cards from startValue down are counted and the startValue card is needed.
	 */
	public final int searchFlushPerc(int startValue, int clr, int cardAmount) {
		ObjCCInfoObject[] processTable = new ObjCCInfoObject[10];

		// Cards of this color already held
		int haveCards;
		if (startValue <= 0) {
			haveCards = colorCount_array[clr][0];
		} else {
			haveCards = 0;
			// With a start value only cards of the color at or below it count, which measures a
			// flush topped by startValue.
			for (int v = startValue; v >= 2; v--) {
				if (colorCount_array[clr][v] != 0)
					haveCards++;
			}
		}

		// careCards is how many more cards of the color are needed, clamped at 0 when five or more
		// are held.
		int careCards = 5 - haveCards;
		if (careCards < 0)
			careCards = 0;

		if (careCards > cardAmount)
			return 0;

		int row;
		int cardsLeft;
		boolean startCardMissing;

		// A missing start card becomes its own entry with one out, and it uses up one of the cards
		// to come and one of the careCards.
		if (startValue >= 0 && colorCount_array[clr][startValue] == 0) {
			int need = getOuts(startValue, clr);
			if (need <= 0)
				return 0;

			processTable[0] = new ObjCCInfoObject();
			processTable[0].addToNeededOuts(need);
			processTable[0].needed = 1;
			processTable[0].same = true;

			careCards--;
			cardsLeft = cardAmount - 1;
			if (careCards < 0)
				careCards = 0;
			if (cardsLeft < 0)
				cardsLeft = 0;

			row = 1;
			startCardMissing = true;
		} else {
			row = 0;
			cardsLeft = cardAmount;
			startCardMissing = false;
		}

		if (careCards > cardsLeft)
			return 0;

		if (careCards > 0) {
			int temp_profitOuts = 0;
			// Pools the unknown cards of the color below the start value, or of all values when
			// there is none, as one group to draw careCards from.
			for (int g = startValue > 0 ? startValue : 14; g > 1; g--) {
				if (startValue <= 0 || g != startValue)
					temp_profitOuts += getOuts(g, clr);
			}

			if (temp_profitOuts < 0)
				temp_profitOuts = 0;

			if (temp_profitOuts < careCards)
				return 0;

			processTable[row] = new ObjCCInfoObject();
			processTable[row].addToNeededOuts(temp_profitOuts);
			processTable[row].needed = careCards;
			processTable[row].same = true;
			row++;
		} else if (careCards == 0 && !startCardMissing) {
			// Enough cards held and no start card missing means the flush is already made.
			return 100;
		}

		// Example without a start value: three held, two to come, 9 unknown of the color and 47
		// unknown. That gives C(9,2) = 36 ways out of 1081, so 3600 / 1081 = 3.
		return calculateOutsToPercentage(processTable, row, cardAmount);
	}

	// ----------------------------------------------------------------------------

	public final int searchFullHousePerc(int startValue, int kickerTwoNum,
			int cardAmount) {

		int resultPerc = 0;
		ObjCCInfoObject[] processTable = new ObjCCInfoObject[10];
		// cardAmount2 keeps the full draw for the final calculation, while cardAmount shrinks by
		// the trips cards, so the pair check sees only what is left.
		int cardAmount2 = cardAmount;
		int need = 0, cards = 0, tableSub = 0;

		// Three of a kind part
		need = 3 - valueCount_array[startValue];

		if (need > 0) {
			if (need > cardAmount) {
				return 0;
			}

			cards = getOuts(startValue, -1);

			if (cards < need) {
				return 0;
			}

			processTable[0] = new ObjCCInfoObject();
			processTable[0].addToNeededOuts(cards);
			processTable[0].needed = need;
			processTable[0].same = true;

			tableSub++;

			cardAmount -= need;
		}

		// Pair part
		need = 2 - valueCount_array[kickerTwoNum];

		if (need > 0) {
			if (need > cardAmount) {
				return 0;
			}

			cards = getOuts(kickerTwoNum, -1);

			if (cards < need) {
				return 0;
			}

			processTable[tableSub] = new ObjCCInfoObject();
			processTable[tableSub].addToNeededOuts(cards);
			processTable[tableSub].needed = need;
			processTable[tableSub].same = true;

			tableSub++;
		}

		// Full house already held
		if (tableSub <= 0)
			return 100;

		// Example: trips held, no card of the pair value, two to come, 4 unknown of it and 47
		// unknown. That gives C(4,2) = 6 ways out of 1081, which is 0 after integer division.
		resultPerc = calculateOutsToPercentage(processTable, tableSub, cardAmount2);

		return resultPerc;
	}

	// ----------------------------------------------------------------------------

	/** Chance of two pairs of the given values */
	public final int searchTwoPairPerc(int startValue_high, int startValue_low,
			int cardAmount) {

		ObjCCInfoObject[] processTable = new ObjCCInfoObject[8];
		// Same scheme as searchFullHousePerc with two pairs: the high pair uses up draw cards
		// before the low pair is checked, and the full draw goes to the final calculation.
		int cardAmount2 = cardAmount;
		int cards = 0, need = 0, tableSub = 0;

		need = 2 - valueCount_array[startValue_high];

		if (need > 0) {
			if (need > cardAmount) {
				return 0;
			}

			cards = getOuts(startValue_high, -1);

			if (cards < need) {
				return 0;
			}

			processTable[0] = new ObjCCInfoObject();
			processTable[0].addToNeededOuts(cards);
			processTable[0].needed = need;
			processTable[0].same = true;

			tableSub++;

			cardAmount -= need;
		}

		need = 2 - valueCount_array[startValue_low];

		if (need > 0) {
			if (need > cardAmount) {
				return 0;
			}

			cards = getOuts(startValue_low, -1);

			if (cards < need) {
				return 0;
			}

			processTable[tableSub] = new ObjCCInfoObject();
			processTable[tableSub].addToNeededOuts(cards);
			processTable[tableSub].needed = need;
			processTable[tableSub].same = true;

			tableSub++;
		}

		// Both pairs already held
		if (tableSub <= 0)
			return 100;

		return calculateOutsToPercentage(processTable, tableSub, cardAmount2);
	}

	// ======================================================================
	// THE MATHS
	// ----------------------------------------------------------------------------

	/** Number of combinations, read from the pattern table */
	public final int getPatterns(int patternAmount, int offeredAmount) {
		// Returns C(offeredAmount, patternAmount) for patternAmount 1 to 7 and offeredAmount 1 to
		// 52. For example, getPatterns(2, 47) reads row 46, column 1, which is 1081.
		return pattern_array[offeredAmount - 1][patternAmount - 1];
	}

	// ----------------------------------------------------------------------------

	/** Gets the count of unknown cards for a value and/or color (-1 for any) */
	public final int getOuts(int value, int color) {
		int amount = 0;

		// With a negative value it counts values 2 to 14 of one color; with a negative color it
		// counts all four colors of one value; otherwise it gives 0 or 1 for a single card.
		if (value < 0) {
			for (int Ii = 2; Ii < 15; Ii++) {
				if (!usedCards[Ii][color])
					amount++;
			}
		} else if (color < 0) {
			for (int Ii = 0; Ii < 4; Ii++)
				if (!usedCards[value][Ii]) {
					amount++;
				}
		} else {
			if (!usedCards[value][color])
				amount = 1;
		}

		return amount;
	}

	// ----------------------------------------------------------------------------

	/** Multiplies the first arraySize outs together */
	public final int multiplyOuts(int[] infoArray, int arraySize) {
		// arraySize must be at least 1, since entry 0 seeds the product.
		int outsTotalFix = infoArray[0];
		for (int o = 1; o < arraySize; o++) {
			outsTotalFix *= infoArray[o];
		}

		return outsTotalFix;
	}

	// ----------------------------------------------------------------------------

	/** Collects the chances of every hand type, from best to worst, and stops at the first held hand */
	public final ObjHandResultsCollection getHandPercentages(int cardsToCome,
			boolean moveUp) {
		ObjHandResultsCollection result_collection = new ObjHandResultsCollection();

		// Best type first, 9 royal flush down to 0 high card, so types below the first made hand
		// are never computed here.
		for (int i = 9; i >= 0; i--) {
			switch (i) {
				case 0:
					result_collection.handResults[i] = getChanceHighestCard(
							cardsToCome);
					break;
				case 1:
					result_collection.handResults[i] = getChancePair(
							cardsToCome);
					break;
				case 2:
					result_collection.handResults[i] = getChanceTwoPair(cardsToCome);
					break;
				case 3:
					result_collection.handResults[i] = getChanceThreeOfaKind(
							cardsToCome);
					break;
				case 4:
					result_collection.handResults[i] = getChanceStraight(
							cardsToCome);
					break;
				case 5:
					result_collection.handResults[i] = getChanceFlush(cardsToCome);
					break;
				case 6:
					result_collection.handResults[i] = getChanceFullHouse(cardsToCome);
					break;
				case 7:
					result_collection.handResults[i] = getChanceFourOfaKind(
							cardsToCome);
					break;
				case 8:
					result_collection.handResults[i] = getChanceStraightFlush(
							cardsToCome);
					break;
				case 9:
					result_collection.handResults[i] = getChanceRoyalFlush(cardsToCome);
					break;
				default:
					break;
			}

			// total mirrors each computed type's summed chance; getHandRanking skips types whose
			// total is not above 0.
			result_collection.total[i] = result_collection.handResults[i].totalCountZero;

			// A type with no found numbers is not made yet, so the search goes on to the next
			// lower type.
			if (result_collection.handResults[i].foundHand_Numbers_count <= 0)
				continue;

			for (int k = 0; k < result_collection.handResults[i].foundHand_Numbers_count; k++) {
				result_collection.foundHand_numbers[k] = result_collection.handResults[i].foundHand_Numbers[k];
			}
			result_collection.foundHandnumCount = result_collection.handResults[i].foundHand_Numbers_count;
			// The hand type is written after the found values, then the values are shifted up and
			// the type moved to the front. For example values {14, 13} with type 2 become
			// {2, 14, 13}.
			result_collection.foundHand_numbers[result_collection.foundHandnumCount] = i;

			// Move the hand type to the front
			for (int k = result_collection.foundHandnumCount; k > 0; k--) {
				result_collection.foundHand_numbers[k] = result_collection.foundHand_numbers[k - 1];
			}
			result_collection.foundHand_numbers[0] = i;

			result_collection.foundHandnumCount++;
			result_collection.foundHandCards =
					result_collection.handResults[i].foundHandCards;

			// handCardAmount counts the cards forming the hand before kickers, and a high card
			// uses 1.
			result_collection.handCardAmount = result_collection.handResults[i].foundHandCards.size();

			if (i == 0) {
				result_collection.handCardAmount = 1;
			}

			// Kickers are added after the amount is taken, so handCardAmount leaves them out.
			addKickerCards(result_collection);

			break; // Stop the search when first hand is found
		}

		return result_collection;
	}

	// ----------------------------------------------------------------------------

	/** Get the ranking points for found hands. */
	public final int getHandRanking(
			ObjHandResultsCollection handCollection, Vector_Int requestedVector) {
		int handNum;
		int subHandNum;
		int kickerTwoNum;

		// The requested vector gives the hand, sub hand and kicker to start from
		if (requestedVector != null) {
			// requestedVector needs at least three elements: hand type, sub hand and kicker. Each
			// is raised to its default of 0, 2 or 2 when not positive.
			handNum = requestedVector.elementAt(0);
			if (handNum <= 0)
				handNum = 0;

			subHandNum = requestedVector.elementAt(1);
			if (subHandNum <= 0)
				subHandNum = 2;

			kickerTwoNum = requestedVector.elementAt(2);
			if (kickerTwoNum <= 0)
				kickerTwoNum = 2;
		} else {
			kickerTwoNum = 2;
			handNum = 0;
			subHandNum = 2;
		}

		int responseRankingPerc = 0;

		// The requested values only set where the first pass starts. After each pass subHandNum
		// and kickerTwoNum go back to 2, so later hands are scanned in full.
		for (; handNum < 10; handNum++) {
			int handRankingPerc = 0;

			// A type whose total is not above 0 adds nothing, and its results are not read.
			if (handCollection.total[handNum] > 0) {
				ObjHandResults hand_results = handCollection.handResults[handNum];

				for (; subHandNum < 15; subHandNum++) {
					// Sub hands are the values 2 to 14, read from column 0, which holds the row
					// sum or the per-value chance.
					if (hand_results.array_values[subHandNum][0] > 0) {
						boolean plusValsFound = false;

						// Checks the kicker columns of the whole table for nonzero entries, not
						// only this row. Hands with a second value go through every kicker column,
						// and the others use column 0.
						for (int p = 1; p < 15; p++) {
							for (int u = 1; u < 15; u++) {
								if (hand_results.array_values[p][u] != 0) {
									plusValsFound = true;
								}
							}
						}

						if (plusValsFound) {
							// Adds one ranking term per kicker column from kickerTwoNum to 14,
							// each weighted by that cell's chance.
							for (; kickerTwoNum < 15; kickerTwoNum++) {
								handRankingPerc += calcPercToRanking(handNum, subHandNum,
										kickerTwoNum, hand_results.array_values[subHandNum][kickerTwoNum]);
							}
						} else {
							// Single-value hands rank with kicker -1, which adds no kicker part.
							handRankingPerc += calcPercToRanking(handNum, subHandNum, -1,
									hand_results.array_values[subHandNum][0]);
						}
					}

					kickerTwoNum = 2;
				}

				responseRankingPerc += handRankingPerc;
			}

			subHandNum = 2;
		}

		return responseRankingPerc;
	}

	// ----------------------------------------------------------------------------

	/** Gets the ranking points using object as parameter. */
	public final int getHandRankingObj(
			ObjHandResultsCollection handCollection, Vector_Int vec) {
		// A null collection ranks as 0.
		return handCollection == null ? 0 : getHandRanking(handCollection, vec);
	}

	// ----------------------------------------------------------------------------

	/** Returns the AI rankings of the given player's cards compared to the table */
	public final ObjAIReturnObject[] getInfo(int playerIndex) {
		Vector_Int playerCards = gPokerModel.returnPlayerCards(playerIndex);
		Vector_Int tableCards = gPokerModel.returnTableCards();
		ObjAIReturnObject[] infoObjects = new ObjAIReturnObject[16];

		Vector_Int allCards = new Vector_Int();
		for (int i = 0; i < playerCards.size(); i++) {
			allCards.addElement(playerCards.elementAt(i));
		}
		for (int i = 0; i < tableCards.size(); i++) {
			allCards.addElement(tableCards.elementAt(i));
		}

		// usedCards and deckAmount come from player plus table cards and stay as they are while
		// both percentage sets are computed, so table chances treat the player's cards as seen.
		createUsedCardsArray(allCards);
		deckAmount = 52 - allCards.size();

		ObjHandResultsCollection[] ownPercentages = getPercentage(allCards, 0, playerCards, false);
		// The table side is evaluated with two extra cards to come and yields one collection.
		ObjHandResultsCollection[] tablePercentages = getPercentage(tableCards, 2, null, true);

		int length = ownPercentages.length;
		int betterRanking = 0;
		int count = 0;

		// length is 1 or 2, depending on the betting state handled in getPercentage.
		for (int i = 0; i < length; i++) {
			int ownRanking = getHandRankingObj(ownPercentages[i], null);
			int tableRanking;
			if (i < tablePercentages.length) {
				tableRanking = getHandRankingObj(tablePercentages[i], null);
			} else {
				tableRanking = getHandRankingObj(null, null);
			}

			ObjHandResultsCollection collection = ownPercentages[i];
			if (collection.foundHandnumCount > 0) {
				Vector_Int requestedVector = new Vector_Int();
				for (int k = 0; k < collection.foundHandnumCount; k++) {
					requestedVector.addElement(collection.foundHand_numbers[k]);
				}

				// Rank only the table hands above the own hand
				int last = requestedVector.elementAt(requestedVector.size() - 1);
				requestedVector.removeElementAt(requestedVector.size() - 1);
				requestedVector.addElement(last + 1);

				// Only the first collection sets betterRanking from the requested vector; a later
				// collection with a found hand keeps the value from the earlier pass.
				if (i <= 0) {
					betterRanking = getHandRankingObj(tablePercentages[i], requestedVector);
				}
			} else {
				// With no found hand, the better ranking is the full table ranking.
				betterRanking = tableRanking;
			}

			infoObjects[count] = new ObjAIReturnObject(ownRanking, tableRanking, betterRanking);
			count++;
		}

		// Copies the filled entries into an array of exact length.
		ObjAIReturnObject[] returned = new ObjAIReturnObject[count];
		for (int i = 0; i < count; i++) {
			returned[i] = infoObjects[i];
		}

		return returned;
	}

	// ----------------------------------------------------------------------------

	/** Collects the hand chances for the current betting round */
	public final ObjHandResultsCollection[] getPercentage(Vector_Int cardVector,
			int extraCards, Vector_Int playerCards, boolean tableOnly) {
		// Defaults to two collections; states that yield one lower it to 1.
		int resultCount = 2;
		ObjHandResultsCollection[] collections = new ObjHandResultsCollection[8];

		if (extraCards <= 0) {
			extraCards = 0;
		}

		// Player cards set the own-count marker that getChanceHighestCard reads; otherwise it is
		// reset to empty.
		if (playerCards != null && playerCards.size() > 0) {
			getValueCount_into_OwnValueCount(playerCards);
		} else {
			for (int i = 0; i < 15; i++) {
				if (i == 0) {
					ownCardValueCount_array[i] = -1;
				} else {
					ownCardValueCount_array[i] = 0;
				}
			}
		}

		// Only the counts are reloaded here, so usedCards and deckAmount must already be set for
		// the current deal, as getInfo does.
		getValueCount_into_ValueCount(cardVector);
		getColorCount(cardVector);

		int stateKind = gPokerModel.stateKind;
		// Cards to come per state are preflop 3 and 5, flop 1 and 2, turn 1 and any other state 0,
		// each plus extraCards. tableOnly drops the second figure, so a table call from getInfo
		// before the flop uses 2 + 3 = 5.
		if (stateKind == STATE_PREFLOP) {
			collections[0] = getHandPercentages(extraCards + 3, false);
			if (!tableOnly) {
				collections[1] = getHandPercentages(extraCards + 5, false);
			} else {
				resultCount = 1;
			}
		} else if (stateKind == STATE_FLOP) {
			collections[0] = getHandPercentages(extraCards + 1, false);
			if (!tableOnly) {
				collections[1] = getHandPercentages(extraCards + 2, false);
			} else {
				resultCount = 1;
			}
		} else if (stateKind == STATE_TURN) {
			collections[0] = getHandPercentages(extraCards + 1, false);
			resultCount = 1;
		} else {
			collections[0] = getHandPercentages(extraCards, false);
			resultCount = 1;
		}

		ObjHandResultsCollection[] returned = new ObjHandResultsCollection[resultCount];
		for (int i = 0; i < resultCount; i++) {
			returned[i] = collections[i];
		}

		return returned;
	}

	// ----------------------------------------------------------------------------

	public final void getDebugInfo(int numberOfRetries, boolean everyRetry) {
	}

	// ----------------------------------------------------------------------------

}
