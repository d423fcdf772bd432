package c2ma.android.GovernorOfPoker.wqvga1;

public class ChanceCalculator extends Globals {
	private static final int STATE_PREFLOP = 301;
	private static final int STATE_FLOP = 302;
	private static final int STATE_TURN = 303;
	private static final int STATE_RIVER = 304;
	private static final int STATE_END = 305;

	private int[][] pattern_array;
	private String[] handNames_array;
	private int[][] handValues_array;
	private int[][] handValuesMax_array;
	// count per value of the player's own cards
	private int[] ownCardValueCount_array;
	// count per value of all known cards
	private int[] valueCount_array;
	private int[][] colorCount_array;
	// cards that are in play, by value and color
	private boolean[][] usedCards;
	private int deckAmount;
	
	private int[] subHandValues_array; 
	
	private ObjRoundObj roundObj = new ObjRoundObj();

	public ChanceCalculator() {
		pattern_array = new int[52][];
		for (int k = 0; k < 52; k++) {
			pattern_array[k] = new int[8];
		}
		handNames_array = new String[10];
		handValues_array = new int[10][15];
		handValuesMax_array = new int[10][15];
		colorCount_array = new int[4][15];
		usedCards = new boolean[15][4];
		for (int i = 0; i < 15; i++) {
			usedCards[i] = new boolean[4];
		}
		ownCardValueCount_array = new int[15];
		valueCount_array = new int[15];
		for (int i = 0; i < 15; i++) {
			if (i == 0) {
				ownCardValueCount_array[i] = -1;
				valueCount_array[i] = -1;
			} else {
				ownCardValueCount_array[i] = 0;
				valueCount_array[i] = 0;
			}
		}


		// Only rows 2, 3 and 8 are set, matching the table sizes calcPercToRanking chooses from (2
		// seats, 3 seats, anything else).
		CopyToHandValues_array(2, 1, 8, 22, 30, 37, 42, 46, 50, 53, 55, 56);
		CopyToHandValues_array(3, 1, 7, 22, 30, 37, 42, 46, 50, 53, 55, 56);
		CopyToHandValues_array(8, 1, 6, 22, 33, 42, 46, 50, 53, 55, 56, 58);
		
		CopyToHandValuesMax_array(2, 8, 20, 33, 37, 46, 50, 53, 55, 56, 58, 60);
		CopyToHandValuesMax_array(3, 6, 19, 33, 37, 46, 50, 53, 55, 56, 58, 60);
		CopyToHandValuesMax_array(8, 5, 18, 33, 37, 46, 50, 53, 55, 56, 58, 60);
		
		// Row 0 is filled with -1 here and then overwritten by the first line of the table below.
		CopyToPatterns_array(1, 1, -1, -1, -1, -1, -1, -1);
		// The last entry is the scale that calcPercToRanking divides by, so it has to stay at the
		// end of this array.
		subHandValues_array = new int[]{1,5,10,16,23,40,55,70,90,120,160,200,250,450,500,550,430};
		
		// The rows below form Pascal's triangle: column r holds C(set, r + 1), e.g. row 5 is 5,
		// 10, 10, 5, 1.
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
		CopyToPatterns_array(45, 45, 990, 14190, 148995, 1221759, 8145060,	45379620);
		CopyToPatterns_array(46, 46, 1035, 15180, 163185, 1370754, 9366819,	53524680);
		CopyToPatterns_array(47, 47, 1081, 16215, 178365, 1533939, 10737573, 62891499);
		CopyToPatterns_array(48, 48, 1128, 17296, 194580, 1712304, 12271512, 73629072);
		CopyToPatterns_array(49, 49, 1176, 18424, 211876, 1906884, 13983816, 85900584);
		CopyToPatterns_array(50, 50, 1225, 19600, 230300, 2118760, 15890700, 99884400);
		CopyToPatterns_array(51, 51, 1275, 20825, 249900, 2349060, 18009460, 115775100);
		CopyToPatterns_array(52, 52, 1326, 22100, 270725, 2598960, 20358520, 133784560);
// This repeats the reset made above, so both count arrays start with -1 in slot 0 and 0 elsewhere.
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

	private void CopyToHandValuesMax_array(int set, int a, int b, int c, int d,
			int e, int f, int g, int h, int i, int j, int k) {
		handValuesMax_array[set][0] = a;
		handValuesMax_array[set][1] = b;
		handValuesMax_array[set][2] = c;
		handValuesMax_array[set][3] = d;
		handValuesMax_array[set][4] = e;
		handValuesMax_array[set][5] = f;
		handValuesMax_array[set][6] = g;
		handValuesMax_array[set][7] = h;
		handValuesMax_array[set][8] = i;
		handValuesMax_array[set][9] = j;
		handValuesMax_array[set][10] = k;
	}

	private void CopyToHandValues_array(int set, int a, int b, int c, int d,
			int e, int f, int g, int h, int i, int j, int k) {
		handValues_array[set][0] = a;
		handValues_array[set][1] = b;
		handValues_array[set][2] = c;
		handValues_array[set][3] = d;
		handValues_array[set][4] = e;
		handValues_array[set][5] = f;
		handValues_array[set][6] = g;
		handValues_array[set][7] = h;
		handValues_array[set][8] = i;
		handValues_array[set][9] = j;
		handValues_array[set][10] = k;
	}

	private void CopyToPatterns_array(int set, int a, int b, int c, int d,
			int e, int f, int g) {
		set--;
		pattern_array[set][0] = a;
		pattern_array[set][1] = b;
		pattern_array[set][2] = c;
		pattern_array[set][3] = d;
		pattern_array[set][4] = e;
		pattern_array[set][5] = f;
		pattern_array[set][6] = g;
	}

	private String addSpaces(String in, int nbrSpaces) {
		nbrSpaces -= in.length();
		for (int i = 0; i < nbrSpaces; i++) {
			in += " ";
		}
		return in;
	}

	// marks the given cards in usedCards
	private void createUsedCardsArray(Vector_Int cards) {
		int i;
		int value, color;
		// first reset all cards
		for (int k = 0; k < 15; k++) {
			for (int j = 0; j < 4; j++) {
				usedCards[k][j] = false;
			}
		}
		// then mark all used cards
		for (i = 0; i < cards.size(); i++) {
			value = cards.elementAt(i);
			// A card is packed as (color << 8) + value, with the color 0..3 in the high byte and
			// the value 2..14 in the low byte.
			color = (value >> 8);
			value = value & 0xFF;
			usedCards[value][color] = true;
		}
	}

	private ObjHandResults getChanceFourOfaKind(int playedCards) {
		return getChanceSameKind(4, playedCards);
	}

	private ObjHandResults getChanceHighestCard(int playedCards) {
		// result object
		ObjHandResults result = new ObjHandResults();
		int percKeep = 0;
		int totalCount = 0;
		boolean kickerSet = false;
		Vector_Int cards;

		int factor = 0;
		// ownCardValueCount_array[0] is -1 when there are no own cards and 1 otherwise, so the
		// factor is 2 in both cases.
		if (ownCardValueCount_array[0] <= 0)
			factor = 2;

		// The high card runs from the ace (14) down to 3 and the low card from just below it down
		// to 2, so every unordered pair of distinct values is visited once.
		for (int highValue = 14; highValue > 2; highValue--) {
			for (int lowValue = highValue - 1; lowValue > 1; lowValue--) {
				int percentage = 0;
				if (highValue != lowValue) {
					percentage = searchHighCardPerc(highValue, lowValue,
							factor);
				}
				result.array_values[highValue][lowValue] = percentage;
				percKeep += percentage;
				// The first combination that is already complete (100) is taken as the found hand,
				// and both loops stop, because the search runs from the best pair downwards.
				if (percentage >= 100) {
					kickerSet = true;
					result.setFoundHand(highValue, lowValue);
					cards = getAvailableCard(highValue, -1, 1);
					for (int k = 0; k < cards.size(); k++) {
						int card = cards.elementAt(k);
						result.foundHandCards.addElement(card);
						if (result.foundHandCards.size() >= 5)
							break;
					}
					cards = getAvailableCard(lowValue, -1, 1);
					for (int k = 0; k < cards.size(); k++) {
						int card = cards.elementAt(k);
						result.foundHandCards.addElement(card);
						if (result.foundHandCards.size() >= 5)
							break;
					}
					break;
				}
			}
			result.array_values[highValue][0] = percKeep;
			totalCount += percKeep;
			if (kickerSet)
				break;
			percKeep = 0;
		}

		result.array_values[0][0] = totalCount;
		result.totalCountZero = totalCount;
		return result;
	}

	private ObjHandResults getChancePair(int playedCards) {
		return getChanceSameKind(2, playedCards);
	}

	private ObjHandResults getChanceSameKind(int sameCount, int cardAmount) {
		// result object
		ObjHandResults result = new ObjHandResults();
		int totalCount = 0;
		Vector_Int cards;

		for (int a = 14; a > 1; a--) {
			int percentage = searchSameKindPerc(a, sameCount, cardAmount);
			result.array_values[a][0] = percentage;
			totalCount += percentage;
			// once we found a card that is covered we have to stop
			if (percentage >= 100) {
				result.setFoundHand(a, 0);
				cards = getAvailableCard(a, -1, sameCount);
				for (int i = 0; i < cards.size(); i++) {
					int card = cards.elementAt(i);
					result.foundHandCards.addElement(card);
					if (result.foundHandCards.size() >= 5)
						break;
				}
				break;
			}
		}
		result.array_values[0][0] = totalCount;
		result.totalCountZero = totalCount;
		return result;
	}

	private ObjHandResults getChanceStraight(int playedCards) {
		// result object
		ObjHandResults result = new ObjHandResults();
		int percentage;
		int percKeep;
		int totalCount;

		percKeep = 0;
		totalCount = 0;
		Vector_Int cards;
		// now search for normal straight
		for (int highCard = 14; highCard > 4; highCard--) {
			// search best straight chance
			percentage = searchStraightPerc(highCard, playedCards);

			result.array_values[highCard][0] = percentage;

			percKeep = percentage;
			totalCount += percentage;
			// check if we found a straight set
			if (percKeep >= 100) {
				result.ClearFoundHand();
				result.foundHandCards = new Vector_Int();
				// Walking down to 1 lets the wheel A-2-3-4-5 be built: k == 1 is mapped back to
				// the ace at 14.
				for (int k = highCard; k > 0; k--) {
					int selectCard = k;
					if (selectCard < 2)
						selectCard += 13; // value 1 stands for the ace
					// Passing a color of -1 reads colorCount_array, so only cards among the
					// counted cards are collected.
					cards = getAvailableCard(selectCard, -1, 1);
					if (cards.size() == 0)
						break;
					int get = cards.elementAt(0);
					result.addToFoundHand(get & 0xFF);
					result.foundHandCards.addElement(get);
					if (result.foundHandCards.size() >= 5)
						break;
				}
				break;
			}
		}
		result.array_values[0][0] = totalCount;
		result.totalCountZero = totalCount;
		return result;
	}

	private ObjHandResults getChanceThreeOfaKind(int playedCards) {
		return getChanceSameKind(3, playedCards);
	}

	private ObjHandResults getChanceTwoPair(int playedCards) {
		// result object
		ObjHandResults result = new ObjHandResults();
		int percKeep = 0;
		int totalCount = 0;
		boolean kickerSet = false;
		Vector_Int cards;

		for (int highValue = 14; highValue > 2; highValue--) {
			for (int lowValue = highValue - 1; lowValue > 1; lowValue--) {
				int percentage = 0;
				if (highValue != lowValue) {
					percentage = searchTwoPairPerc(highValue, lowValue,
							playedCards);
				}
				result.array_values[highValue][lowValue] = percentage;
				percKeep += percentage;
				if (percentage >= 100) {
					kickerSet = true;
					result.setFoundHand(highValue, lowValue);
					cards = getAvailableCard(highValue, -1, 2);
					for (int k = 0; k < cards.size(); k++) {
						int card = cards.elementAt(k);
						if (result.foundHandCards.size() >= 5)
							break;
						// Only the first card of each pair records its value in the found hand
						// numbers, so each pair counts once.
						if (k < 1)
							result.addToFoundHand(card & 0xFF);
						result.foundHandCards.addElement(card);
					}
					cards = getAvailableCard(lowValue, -1, 2);
					for (int k = 0; k < cards.size(); k++) {
						int card = cards.elementAt(k);
						if (result.foundHandCards.size() >= 5)
							break;
						if (k < 1)
							result.addToFoundHand(card & 0xFF);
						result.foundHandCards.addElement(card);
					}
					break;
				}
			}
			result.array_values[highValue][0] = percKeep;
			totalCount += percKeep;
			if (kickerSet)
				break;
			percKeep = 0;
		}

		result.array_values[0][0] = totalCount;
		result.totalCountZero = totalCount;
		return result;
	}

	// count the given cards per color and value
	private void getColorCount(Vector_Int cards) {
		int card;
		int color, value;
		int cardAmount = cards.size();
		// init values
		for (color = 0; color < 4; color++) {
			for (value = 0; value < 15; value++) {
				colorCount_array[color][value] = 0;
			}
		}
		// just check for every card it's color and value
		for (int set = 0; set < cardAmount; set++) {
			card = cards.elementAt(set);
			color = card >> 8;
			value = card & 0xFF;
			colorCount_array[color][value] = colorCount_array[color][value] + 1;
			// Column 0 of each color row keeps the total number of cards of that color.
			colorCount_array[color][0] = colorCount_array[color][0] + 1;
		}
	}

	// count the given own cards per value
	private void getValueCount_into_OwnValueCount(Vector_Int cards) {
		int card;
		int value;
		int cardAmount = cards.size();

		for (int i = 0; i < 15; i++) {
			if (i == 0) {
				ownCardValueCount_array[i] = -1;
			} else {
				ownCardValueCount_array[i] = 0;
			}
		}
		for (int i = 0; i < cardAmount; i++) {
			card = cards.elementAt(i);
			value = card & 0xFF;
			// Slot 0 marks that at least one card was counted; it stays -1 for an empty list.
			ownCardValueCount_array[0] = 1;
			ownCardValueCount_array[value] = ownCardValueCount_array[value] + 1;
		}
		// The ace count is copied into slot 1 so the straight search can use the ace as the low
		// card of A-2-3-4-5.
		if (ownCardValueCount_array[14] != 0)
			ownCardValueCount_array[1] = ownCardValueCount_array[14];
	}

	// count the given cards per value
	private void getValueCount_into_ValueCount(Vector_Int cards) {
		int card;
		int value;
		int cardAmount = cards.size();

		for (int i = 0; i < 15; i++) {
			if (i == 0) {
				valueCount_array[i] = -1;
			} else {
				valueCount_array[i] = 0;
			}
		}
		for (int i = 0; i < cardAmount; i++) {
			card = cards.elementAt(i);
			value = card & 0xFF;
			valueCount_array[0] = 1;
			valueCount_array[value] = valueCount_array[value] + 1;
		}
		if (valueCount_array[14] != 0)
			valueCount_array[1] = valueCount_array[14];
	}

	// *** Search_Functions BEGIN ***
	// searches sum percentage of all ways of complete pair/3ofkind/4ofkind
	// based on card number given(only one at a time) or error
	private int searchSameKindPerc(int value, int sameKindChance,
			int numCardsOnTable) {
		int needed;
		int percent = 0;
		ObjCCInfoObject[] infos = new ObjCCInfoObject[1];
		infos[0] = new ObjCCInfoObject();

		if (value == 0) {
			if (valueCount_array[value] < 0) {
				App.debug("ERROR ERROR ERROR, shouldnt reach here!\n");
			}
		}

		// how many more cards of this value are needed
		needed = sameKindChance - valueCount_array[value];
		if (needed <= 0) {
			// already have enough cards of this value
			percent = 100;
			return percent;
		}

		// more cards needed than still come => can never be fullfilled
		if (needed > numCardsOnTable)
			return 0;

		// if it got here, means that its still possible to get this hand
		// check how many outs we have
		int outs = getOuts(value, -1);
		if (outs < needed)
			return 0;

		// if we get here, means we still have a chance to get this kind
		infos[0].addToNeededOuts(outs);
		infos[0].needed = needed;
		infos[0].same = true;
		infos[0].neededValue = value;
		percent = calculateOutsToPercentage(infos, 1, numCardsOnTable);
		return percent;
	}

	public final void addKickerCards(ObjHandResultsCollection allHands) {
		boolean found;
		int count;
		int fValue;
		int color;
		int toCheck;

		count = allHands.foundHandCards.size();
		// A found hand already holds five cards, so no kickers are added.
		if (count >= 5)
			return;

		count = allHands.foundHandCards.size();
		toCheck = 5 - count;

		// now add kicker, at most one card per value
		for (int value = 14; value > 1; value--) {
			for (color = 0; color < 4; color++) {
				// Only cards marked in usedCards are candidates, and cards that already form the
				// hand are skipped by value and color.
				if (!usedCards[value][color])
					continue;
				found = false;
				for (int k = 0; k < count; k++) {
					int card = allHands.foundHandCards.elementAt(k);
					int numberValue = card & 0xFF;
					int colorValue = card >> 8;
					if (numberValue == value && colorValue == color) {
						found = true;
						break;
					}
				}
				if (found)
					continue;
				// found one kicker!
				fValue = value;
				allHands.foundHand_numbers[allHands.foundHandnumCount] = fValue;
				allHands.foundHandnumCount++;
				allHands.foundHandCards.addElement((color << 8) + value);
				break;
			}
			if (allHands.foundHandCards.size() >= 5)
				break;
		}
	}

	public final int calcPercToRanking(int subcategory, int foundHandValue,
			int kickerHandValue, int occurence) {
		int maxAdditional;
		int toAdd;
		int maxValue;
		int oldPercentage = 0;

		if (occurence == 0)
			return oldPercentage;
		maxValue = 8;
		// check if we see a two or three player part
		int numPlayers = gPokerModel.getFilledSeatsAmount();
		if (numPlayers == 2) {
			maxValue = 2;
		} else if (numPlayers == 3) {
			maxValue = 3;
		}

		// check foundHand Values
		toAdd = 0;
		oldPercentage = handValues_array[maxValue][subcategory];
		if (foundHandValue > 0) {
			// max for foundhand
			maxAdditional = handValuesMax_array[maxValue][subcategory]
					- oldPercentage;
			// scaled against the last sub hand value (as 110)
			maxValue = subHandValues_array[subHandValues_array.length-1];
			// With the last sub hand value 430 as the scale, a foundHandValue of 14 (450) gives
			// 450 * 110 / 430 = 115, so the extra part is 115 % of the gap to the maximum; the
			// inner division truncates first.
			maxAdditional = maxAdditional
					* ((subHandValues_array[foundHandValue-1]) * (110) / maxValue)
					/ 100;
			toAdd += maxAdditional;
			//
			// ****************************
			// check kicker hand
			// *****************************
			if (kickerHandValue > 0) {
				// The kicker adds kickerHandValue percent of the gain made so far.
				toAdd += toAdd * kickerHandValue / 100;
			}
		} else
			toAdd = 0;
		oldPercentage = oldPercentage + toAdd;

		// occurence is a percentage, so a 50 halves the ranking and 0 was already handled above.
		int res = oldPercentage * occurence / 100;
		return res;
	}

	public final int searchTwoPairPerc(int value, int value2, int numCardsOnTable) {
		int needed;
		int needed2;
		int temp;
		int percent = 0;
		ObjCCInfoObject[] infos = new ObjCCInfoObject[8];
		int infoptr = 0;
		int have;

		// check chances of large card 1
		needed = 2 - valueCount_array[value];
		if (needed > 0) {
			if (needed > numCardsOnTable)
				return 0;
			// temp is what is left to draw after the first pair, so the second pair must fit in
			// the remaining draws.
			temp = numCardsOnTable - needed;
			// get outs
			have = getOuts(value, -1);

			// if not possible than we cant make this pair
			if (have < needed)
				return 0;
			// passed check => can go on
			infos[infoptr] = new ObjCCInfoObject();
			infos[infoptr].addToNeededOuts(have);
			infos[infoptr].needed = needed;
			infos[infoptr].same = true;
			infoptr++;
		} else
			temp = numCardsOnTable;
		// now check second
		needed2 = 2 - valueCount_array[value2];
		if (needed2 > 0) {
			if (needed2 > temp)
				return 0;
			// get outs

			have = getOuts(value2, -1);
			// if not possible than we cant make this pair
			if (have < needed2)
				return 0;
			// passed check => can go on
			infos[infoptr] = new ObjCCInfoObject();
			infos[infoptr].addToNeededOuts(have);
			infos[infoptr].needed = needed2;
			infos[infoptr].same = true;
			infoptr++;
		}
		// if we have no cards left to check, then = 100 for having both pairs
		if (infoptr <= 0) {
			percent = 100;
			return percent;
		}
		percent = calculateOutsToPercentage(infos, infoptr, numCardsOnTable);
		return percent;
	}

	public final int searchFullHousePerc(int value, int value2, int numCardsOnTable) {
		int needed;
		int needed2;
		int temp;
		int percent = 0;
		ObjCCInfoObject[] infos = new ObjCCInfoObject[10];
		int infoptr = 0;
		int have;

		// get needed part to get 3x the first card
		needed = 3 - valueCount_array[value];
		if (needed > 0) {
			if (needed > numCardsOnTable)
				return 0;
			// Draws used to complete the three of a kind are not available for the pair.
			temp = numCardsOnTable - needed;
			// get outs
			have = getOuts(value, -1);

			// if not possible than we cant make this three of a kind
			if (have < needed)
				return 0;
			// passed check => can go on
			infos[infoptr] = new ObjCCInfoObject();
			infos[infoptr].addToNeededOuts(have);
			infos[infoptr].needed = needed;
			infos[infoptr].same = true;
			infoptr++;
		} else
			temp = numCardsOnTable;
		// get needed part to get only 2 of a special card

		needed2 = 2 - valueCount_array[value2];
		if (needed2 > 0) {
			if (needed2 > temp)
				return 0;
			have = getOuts(value2, -1);
			// if not possible than we cant make this pair
			if (have < needed2)
				return 0;
			// passed check => can go on
			infos[infoptr] = new ObjCCInfoObject();
			infos[infoptr].addToNeededOuts(have);
			infos[infoptr].needed = needed2;
			infos[infoptr].same = true;
			infoptr++;
		}
		// if we have no cards left to check, then = 100 for having a full house
		if (infoptr <= 0) {
			percent = 100;
			return percent;
		}
		percent = calculateOutsToPercentage(infos, infoptr, numCardsOnTable);
		return percent;
	}

	public final int searchHighCardPerc(int value, int value2, int numCardsOnTable) {
		int temp;
		int percent = 0;
		ObjCCInfoObject[] infos = new ObjCCInfoObject[8];
		int infoptr = 0;
		int have;

		// get needed part to get the first (beating) card
		if (valueCount_array[value] <= 0) {
			// temp is set here but not read afterwards; each missing card needs one out.
			temp = numCardsOnTable - 1;
			// get outs
			have = getOuts(value, -1);
			// if not possible than we cant make this highcard hand
			if (have < 1)
				return 0;
			// passed check => can go on
			infos[infoptr] = new ObjCCInfoObject();
			infos[infoptr].addToNeededOuts(have);
			infos[infoptr].needed = 1;
			infos[infoptr].same = true;
			infoptr++;
		}
		if (valueCount_array[value2] <= 0) {
			have = getOuts(value2, -1);
			// if not possible than we cant make this highcard hand
			if (have < 1)
				return 0;
			// passed check => can go on
			infos[infoptr] = new ObjCCInfoObject();
			infos[infoptr].addToNeededOuts(have);
			infos[infoptr].needed = 1;
			infos[infoptr].same = true;
			infoptr++;
		}
		// if we have no cards left to check, then = 100 for having both cards
		if (infoptr <= 0) {
			percent = 100;
			return percent;
		}
		percent = calculateOutsToPercentage(infos, infoptr, numCardsOnTable);
		return percent;
	}

	public final int searchStraightFlushPerc(int value, int playedCards, int color,
			Vector_Int reusableCards) {
		Vector_Int chanceCards = new Vector_Int();
		ObjCCInfoObject[] infos = new ObjCCInfoObject[1];
		infos[0] = new ObjCCInfoObject();
		int needed = 0;
		// The five values ending at value must all be in this color; each missing one needs its
		// own exact card.
		for (int k = value; k > (value - 5); k--) {
			int cv = (k < 2) ? 14 : k; // value 1 stands for the ace
			// when no cards left true
			if (colorCount_array[color][cv] == 0) {
				needed++;
				if (needed > playedCards)
					return 0;
				chanceCards.addElement(cv);
			}
		}
		int outs;
		int cardAmount = chanceCards.size();
		if (cardAmount <= 0)
			return 100;
		for (int k = 0; k < cardAmount; k++) {
			int v = chanceCards.elementAt(k);
			outs = getOuts(v, color);
			// Missing one exact card of the run makes the whole straight flush impossible.
			if (outs <= 0)
				return 0;
			infos[0].addToNeededOuts(outs);
		}
		infos[0].needed = cardAmount;
		// same = false makes the numerator the product of the single-card outs instead of a
		// binomial.
		infos[0].same = false;
		int percent = calculateOutsToPercentage(infos, 1, playedCards);
		return percent;
	}

	public final int searchStraightPerc(int number, int playedCards) {
		int cardAmount;
		int outs;
		int freeCards = playedCards;
		Vector_Int chanceCards = new Vector_Int();
		int needed = 0;
		ObjCCInfoObject[] infos = new ObjCCInfoObject[1];
		infos[0] = new ObjCCInfoObject();

		// A straight ending at 5 reads slot 1, which holds the ace count copied from slot 14.
		for (int k = number; k > (number - 5); k--) {
			if (valueCount_array[k] == 0) {
				needed++;
				if (needed > freeCards)
					return 0;
				chanceCards.addElement(k);
			}
		}
		cardAmount = chanceCards.size();
		// if we dont need any more cards, means already found
		if (cardAmount <= 0)
			return 100;
		if (cardAmount > freeCards)
			return 0;
		// if we reach here, means we need more cards but still enough left on
		// table
		for (int k = 0; k < cardAmount; k++) {
			int v = chanceCards.elementAt(k);
			outs = getOuts(v, -1);
			if (outs == 0)
				return 0;
			infos[0].addToNeededOuts(outs);
		}
		infos[0].needed = cardAmount;
		infos[0].same = false;
		infos[0].neededValue = 0;

		int percent = calculateOutsToPercentage(infos, 1, playedCards);
		return percent;

	}

	public final int searchFlushPerc(int value, int color, int numCardsOnTable) {
		ObjCCInfoObject[] infos;
		int percent = 0;
		infos = new ObjCCInfoObject[10];
		int infoptr = 0;
		int needed;
		int temp;
		int cardsOnHand = 0;
		int found;
		int outs;
		boolean usedCard = false;
		// value <= 0 -> count all cards of this color
		if (value <= 0)
			cardsOnHand = colorCount_array[color][0];
		else {
			// A positive value counts only the cards of this color from value down to 2.
			for (int k = value; k >= 2; k--) {
				if (colorCount_array[color][k] != 0)
					cardsOnHand++;
			}
		}
		needed = 5 - cardsOnHand;
		if (needed < 0)
			needed = 0;
		if (needed > numCardsOnTable)
			return 0;
		temp = numCardsOnTable;
		// check if card is used by player, then use 1 card
		if (value >= 0) {
			if (colorCount_array[color][value] == 0) {
				// not in hand, so have to take center card
				outs = getOuts(value, color);
				if (outs <= 0)
					return 0;
				usedCard = true;
				// creat info and add to ptr
				infos[infoptr] = new ObjCCInfoObject();
				infos[infoptr].addToNeededOuts(outs);
				infos[infoptr].needed = 1;
				infos[infoptr].same = true;
				infoptr++;
				needed--;
				temp--;
				if (needed < 0)
					needed = 0;
				if (temp < 0)
					temp = 0;
			}
		}
		if (needed > temp)
			return 0;
		// if more cards of this color are needed
		if (needed > 0) {
			found = 0;
			// The remaining cards may be any other card of this color, so their outs are summed
			// into one pool.
			int k = (value > 0) ? value : 14;
			for (; k > 1; k--) {
				if (value > 0 && k == value)
					continue;
				found += getOuts(k, color);
			}
			if (found < 0)
				found = 0;
			if (found < needed)
				return 0;
			infos[infoptr] = new ObjCCInfoObject();
			infos[infoptr].addToNeededOuts(found);
			infos[infoptr].needed = needed;
			infos[infoptr].same = true;
			infoptr++;
		} else if (needed == 0) {
			// A made flush that did not need the reserved card is certain; otherwise the reserved
			// draw is still charged.
			if (usedCard == false) {
				return 100;
			}
		}
		percent = calculateOutsToPercentage(infos, infoptr, numCardsOnTable);
		return percent;
	}

	public final void getDebugInfo(int playCount, boolean checkOtherPlayer) {
	}


	// getHandPercentages(int numCardsOnBoard, boolean addKicker) returns
	// ObjHandResultsCollection
	// @param1 = numCardsOnBoard -> how many cards do you want to analyze. 5=for
	// final hand , 3=flop, 1=insert turn after the flop
	// @param2 = addKicker -> not used, kicker cards are always added to the
	// found hand
	public final ObjHandResultsCollection getHandPercentages(int numCardsOnBoard, boolean addKicker) {

		ObjHandResultsCollection result = new ObjHandResultsCollection();

		// Hands are checked from royal flush (9) down to high card (0); the first made hand wins
		// and the loop stops.
		for (int k = 9; k >= 0; k--) {
			switch (k) {
			case 0:
				result.handResults[k] = getChanceHighestCard(numCardsOnBoard);
				break;
			case 1:
				result.handResults[k] = getChancePair(numCardsOnBoard);
				break;
			case 2:
				result.handResults[k] = getChanceTwoPair(numCardsOnBoard);
				break;
			case 3:
				result.handResults[k] = getChanceThreeOfaKind(numCardsOnBoard);
				break;
			case 4:
				result.handResults[k] = getChanceStraight(numCardsOnBoard);
				break;
			case 5:
				result.handResults[k] = getChanceFlush(numCardsOnBoard);
				break;
			case 6:
				result.handResults[k] = getChanceFullHouse(numCardsOnBoard);
				break;
			case 7:
				result.handResults[k] = getChanceFourOfaKind(numCardsOnBoard);
				break;
			case 8:
				result.handResults[k] = getChanceStraightFlush(numCardsOnBoard);
				break;
			case 9:
				result.handResults[k] = getChanceRoyalFlush(numCardsOnBoard);
				break;
			default:
				break;
			}
			result.total[k] = result.handResults[k].totalCountZero;
			
			if (result.handResults[k].foundHand_Numbers_count > 0) {
				for (int i = 0; i < result.handResults[k].foundHand_Numbers_count; i++) {
					result.foundHand_numbers[i] = result.handResults[k].foundHand_Numbers[i];
				}
				result.foundHandnumCount = result.handResults[k].foundHand_Numbers_count;
				// The hand kind is appended, then the card values are shifted up and the kind put
				// into position 0, so foundHand_numbers starts with the kind followed by the card
				// values in their order.
				result.foundHand_numbers[result.foundHandnumCount] = k;
				for (int i = result.foundHandnumCount; i > 0; i--) {
					result.foundHand_numbers[i] = result.foundHand_numbers[i - 1];
				}
				result.foundHand_numbers[0] = k;
				result.foundHandnumCount++;
				result.foundHandCards = result.handResults[k].foundHandCards;

				result.handCardAmount = result.handResults[k].foundHandCards.size();
				// A high card hand counts as made from a single card.
				if (k == 0)
					result.handCardAmount = 1;
				addKickerCards(result);
				break;
			}
		}
		return result;
	}

	// returns the hand results for the cards still to come, depending on the
	// current round; with onlyNextStep set only for the next step
	public final ObjHandResultsCollection[] getPercentage(Vector_Int cards,
			int extraCards, Vector_Int ownCards, boolean onlyNextStep) {
		int resultCount = 2;
		// Only the first two slots are ever filled; resultCount says how many are returned.
		ObjHandResultsCollection[] results = new ObjHandResultsCollection[8];
		if (extraCards <= 0)
			extraCards = 0;
		if (ownCards != null && ownCards.size() > 0) {
			getValueCount_into_OwnValueCount(ownCards);
		} else {
			for (int i = 0; i < 15; i++) {
				if (i == 0) {
					ownCardValueCount_array[i] = -1;
				} else {
					ownCardValueCount_array[i] = 0;
				}
			}
		}
		getValueCount_into_ValueCount(cards);
		getColorCount(cards);
		int stateKind = gPokerModel.stateKind;
		// Before the flop 3 and then 5 cards are still to come, on the flop 1 and then 2, on the
		// turn 1, and at the end none, plus any extraCards.
		if (stateKind == STATE_PREFLOP) {
			results[0] = getHandPercentages(extraCards + 3, false);
			if (!onlyNextStep) {
				results[1] = getHandPercentages(extraCards + 5, false);
			} else {
				resultCount = 1;
			}
		} else if (stateKind == STATE_FLOP) {
			results[0] = getHandPercentages(extraCards + 1, false);
			if (!onlyNextStep) {
				results[1] = getHandPercentages(extraCards + 2, false);
			} else {
				resultCount = 1;
			}
		} else if (stateKind == STATE_TURN) {
			results[0] = getHandPercentages(extraCards + 1, false);
			resultCount = 1;
		} else {
			results[0] = getHandPercentages(extraCards, false);
			resultCount = 1;
		}
		ObjHandResultsCollection[] result = new ObjHandResultsCollection[resultCount];
		for (int k = 0; k < resultCount; k++)
			result[k] = results[k];
		return result;
	}

	// compute the number of outs (cards not in play)
	public final int getOuts(int value, int color) {
		int have = 0;
		// A negative value counts the cards of the given color still out of play, over all values
		// 2..14.
		if (value < 0) {
			for (int k = 2; k < 15; k++) {
				if (!usedCards[k][color])
					have++;
			}
			return have;
		}
		if (color < 0) {
			for (int k = 0; k < 4; k++) {
				if (!usedCards[value][k])
					have++;
			}
		} else {
			if (!usedCards[value][color])
				have = 1;
		}
		return have;
	}

	// compute possible patterns
	public final int getPatterns(int outCount, int freeCount) {
		int patterns;

		// pattern_array[n-1][r-1] holds C(n, r) for n in 1..52 and r in 1..7, so this reads
		// C(freeCount, outCount); e.g. freeCount 5, outCount 2 reads row 4, column 1, which is
		// 10 = C(5, 2).
		patterns = pattern_array[freeCount - 1][outCount - 1];
		return patterns;
	}

	// last step: converts the outs into a percentage
	public final int calculateOutsToPercentage(ObjCCInfoObject[] infos,
			int infoCount, int playedCards) {
		// The percentage is (ways to draw the needed outs) * (ways to fill the remaining draws
		// from the rest of the deck) * 100 / (ways to draw playedCards from deckAmount), truncated
		// to an int.
		int percentage;
		int dividor;
		int numberator;
		int neededSum;
		int other;
		int free = deckAmount;

		numberator = 1;
		neededSum = 0;
		for (int k = 0; k < infoCount; k++) {
			ObjCCInfoObject data = infos[k];
			if (data.same == true) {
				numberator = numberator
						* getPatterns(data.needed, data.neededOuts_array[0]);
			} else {
				numberator = numberator
						* multiplyOuts(data.neededOuts_array,
								data.neededOuts_count);
			}
			neededSum += data.needed;
		}
		other = playedCards - neededSum;

		if (other > 0) {

			// The other cards come from free - neededSum, so the leftover draws are counted
			// against a deck with the needed cards already taken out.
			numberator *= getPatterns(other, free - neededSum);
		}
		// Needing more cards than will be drawn makes the hand impossible, so the result is 0
		// before any pattern lookup.
		if (other < 0){
			percentage = 0;
			return percentage;
		}

		// getPatterns indexes pattern_array by its second argument, so deckAmount must stay between
		// 1 and 52 and playedCards between 1 and 7, or the lookup leaves the table.
		dividor = getPatterns(playedCards, deckAmount);
		// The product of several binomials can exceed int range on large decks; results at or
		// above 100 are read by the callers as a hand that is already made.
		percentage = numberator * 100 / dividor;

		return percentage;
	}

	public final int multiplyOuts(int[] values, int count) {
		int returnValue;
		returnValue = values[0];
		for (int k = 1; k < count; k++) {
			returnValue *= values[k];
		}
		return returnValue;
	}

	public final ObjHandResults getChanceFlush(int numCardsOnBoard) {
		// result object
		ObjHandResults result = new ObjHandResults();
		int percentage, percKeep, totalCount;
		int breaker;

		totalCount = 0;
		for (int k = 14; k > 1; k--) {
			result.array_values[k][0] = 0;
		}
		// search normal flush first

		breaker = 5;
		for (int color = 0; color < 4; color++) {
			for (int value = 14; value > breaker; value--) {
				// A value not held and with no card left in the deck cannot top a flush, so it is
				// skipped.
				if (colorCount_array[color][value] == 0) {
					if (getOuts(value, color) == 0)
						continue;
				}
				percKeep = searchFlushPerc(value, color, numCardsOnBoard);
				result.array_values[value][0] += percKeep;
				if (percKeep < 100) {
					if (colorCount_array[color][value] != 0) {
						// the player's own card can't complete the flush,
						// so we can stop the search for this color
						break;
					} else
						continue;
				}
				// Raising breaker to the found top value stops later colors from searching below
				// it.
				breaker = value;
				result.ClearFoundHand();
				result.foundHandCards = new Vector_Int();
				// The found flush takes up to five held cards of this color, from the top value
				// downward.
				for (int k = breaker; k >= 2; k--) {
					int state = colorCount_array[color][k];
					if (state != 0) {
						result.addToFoundHand(k);
						result.foundHandCards.addElement((color << 8) + k);
					}
					if (result.foundHandCards.size() >= 5)
						break;
				}
				break;
			}

			// The total adds the chance of any flush in each color, apart from the per-value
			// entries above.
			percentage = searchFlushPerc(-1, color, numCardsOnBoard);
			totalCount += percentage;

		}

		result.totalCountZero = totalCount;
		result.array_values[0][0] = totalCount;
		return result;
	}

	public final ObjHandResults getChanceFullHouse(int numCardsOnBoard) {
		// result object
		ObjHandResults result = new ObjHandResults();
		boolean kickerSet;
		int percKeep;
		int percentage;
		int totalCount;
		Vector_Int cards;

		percKeep = 0;
		totalCount = 0;
		kickerSet = false;

		for (int card3 = 14; card3 > 1; card3--) {
			// Both loops run over all values, so (card3, card2) is an ordered pair: three of one
			// value and two of another.
			for (int card2 = 14; card2 > 1; card2--) {
				if (card3 != card2) {
					percentage = searchFullHousePerc(card3, card2,
							numCardsOnBoard);

				} else
					percentage = 0;
				result.array_values[card3][card2] = percentage;
				percKeep += percentage;
				if (percentage >= 100) {
					kickerSet = true;
					result.setFoundHand(card3, card2);
					result.foundHandCards.removeAllElements();
					cards = getAvailableCard(card3, -1, 3);
					for (int k = 0; k < cards.size(); k++) {
						int card = cards.elementAt(k);
						result.foundHandCards.addElement(card);
						// Two of the three cards record their value in the found numbers, and one
						// of the pair does.
						if (k < 2)
							result.addToFoundHand(card & 0xFF);

						if (result.foundHandCards.size() >= 5)
							break;
					}
					cards = getAvailableCard(card2, -1, 2);
					for (int k = 0; k < cards.size(); k++) {
						int card = cards.elementAt(k);
						result.foundHandCards.addElement(card);
						if (k < 1)
							result.addToFoundHand(card & 0xFF);

						if (result.foundHandCards.size() >= 5)
							break;
					}
					break;
				}
			}

			result.array_values[card3][0] = percKeep;
			totalCount += percKeep;

			if (kickerSet)
				break;
			percKeep = 0;
		}

		result.array_values[0][0] = totalCount;
		result.totalCountZero = totalCount;
		return result;
	}

	/**
	 * @param numCardsOnBoard
	 * @return an object including 14 (to 2) array positions including their
	 *         next-best-hand combinations and all of the percentage to make
	 *         that exact combination
	 */
	public final ObjHandResults getChanceRoyalFlush(int numCardsOnBoard) {
		ObjHandResults result = new ObjHandResults();

		int percentage;
		int percKeep;
		int totalCount;
		int startValue;

		for (int k = 14; k > 1; k--)
			result.array_values[k][0] = 0;
		startValue = 14;
		totalCount = 0;
		Vector_Int chanceCount = new Vector_Int();

		for (int color = 0; color < 4; color++) {
			// startValue 14 means the run A-K-Q-J-10, checked once for every color.
			percentage = searchStraightFlushPerc(startValue, numCardsOnBoard,
					color, chanceCount);
			result.array_values[startValue][0] += percentage;
			totalCount += percentage;

			percKeep = percentage;
			if (percKeep >= 100) {
				result.ClearFoundHand();
				result.foundHandCards.removeAllElements();
				for (int k = startValue; k > (startValue - 5); k--) {
					Vector_Int cards = getAvailableCard(k, color, 1);
					if (cards.size() == 0)
						break;
					int get = cards.elementAt(0);
					result.addToFoundHand(get & 0xFF);
					result.foundHandCards.addElement(get);
					if (result.foundHand_Numbers_count >= 5)
						break;
				}
				break;
			}
		}
		result.array_values[0][0] = totalCount;
		result.totalCountZero = totalCount;
		return result;
	}

	/**
	 * @param numCardsOnBoard
	 * @return an object including 14 (to 5) array positions including their
	 *         next-best-hand combinations and all of the percentage to make
	 *         that exact combination
	 */
	public final ObjHandResults getChanceStraightFlush(int numCardsOnBoard) {
		ObjHandResults result = new ObjHandResults();
		Vector_Int chanceCount;
		int percKeep;
		int startValue;
		int percentage;
		int breaker = 4;
		int totalCount;

		for (int k = 14; k > 4; k--)
			result.array_values[k][0] = 0;
		chanceCount = new Vector_Int();

		totalCount = 0;
		for (int color = 0; color < 4; color++) {
			// Straight flushes start at 13 because the ace-high run is left to
			// getChanceRoyalFlush.
			for (startValue = 13; startValue > breaker; startValue--) {
				percentage = searchStraightFlushPerc(startValue,
						numCardsOnBoard, color, chanceCount);

				result.array_values[startValue][0] += percentage;
				totalCount += percentage;

				percKeep = percentage;
				if (percKeep < 100) {
					continue;
				}
				breaker = startValue;

				// breaker is at least 5 here, so this check never skips.
				if (breaker <= 4)
					continue;
				result.ClearFoundHand();
				result.foundHandCards.removeAllElements();
				for (int k = startValue; k > 0; k--) {
					int selectCard = k;
					if (selectCard < 2)
						selectCard += 13; // value 1 stands for the ace
					Vector_Int cards = getAvailableCard(selectCard, color, 1);
					if (cards.size() == 0)
						break;
					int get = cards.elementAt(0);
					result.addToFoundHand(get & 0xFF);
					result.foundHandCards.addElement(get);
					if (result.foundHandCards.size() >= 5)
						break;
				}
				break;
			}
		}
		result.array_values[0][0] = totalCount;
		result.totalCountZero = totalCount;
		return result;
	}

	// return all combinations of cards that are available
	public final Vector_Int getAvailableCard(int value, int color, int limit) {
		Vector_Int keep = new Vector_Int();

		// With no value, up to limit cards of the given color are returned from high to low; limit
		// 0 means no limit.
		if (value <= 0 || value == 0) {
			// no value given: return the cards of the given color
			for (int k = 14; k > 1; k--) {
				if (colorCount_array[color][k] != 0) {
					keep.addElement((color << 8) + k);
					if ((limit != 0 && keep.size() >= limit)) {
						break;
					}
				}
			}
		} else if (color < 0 || color == 0) {
			for (int k = 0; k < 4; k++) {
				if (colorCount_array[k][value] != 0) {
					keep.addElement((k << 8) + value);
					if ((limit != 0) && keep.size() >= (limit)) {
						break;
					}
				}
			}
		} else {
			// The single exact card is read from usedCards rather than colorCount_array.
			if (usedCards[value][color] == true)
				keep.addElement((color << 8) + value);
		}
		return keep;
	}

	/*
	 * getBestHand(Vector_Int cards_list, Vector_Int pairNumbers) wrapper
	 * function, to get BestHand of "n" -number of cards A pair (2 values) + 3
	 * cards on board => best 5 card hand
	 * 
	 * @return ObjBestHand
	 */
	public final ObjBestHand getBestHand(Vector_Int cards_list,
			Vector_Int pairNumbers) {
		ObjBestHand bestHand = new ObjBestHand();
		bestHand.foundHandCards = new Vector_Int();
		createUsedCardsArray(cards_list);
		// deckAmount is the number of unseen cards and must be set before any percentage is worked
		// out.
		deckAmount = 52 - cards_list.size();
		if (pairNumbers != null) {
			getValueCount_into_OwnValueCount(pairNumbers);
		} else {
			for (int i = 0; i < 15; i++) {
				if (i == 0) {
					ownCardValueCount_array[i] = -1;
				} else {
					ownCardValueCount_array[i] = 0;
				}
			}
		}
		getValueCount_into_ValueCount(cards_list);
		getColorCount(cards_list);
		ObjHandResultsCollection allHands;

		// Zero cards to come means only hands already present count as 100.
		allHands = getHandPercentages(0, false);

		// copy handles into here
		for (int k = 0; k < allHands.foundHandnumCount; k++) {
			bestHand.foundHandNumbers[bestHand.foundHandNumbersCount] = allHands.foundHand_numbers[k];
			bestHand.foundHandNumbersCount++;
		}
		// copy cards into here
		for (int k = 0; k < allHands.foundHandCards.size(); k++) {
			bestHand.foundHandCards
					.addElement(allHands.foundHandCards.elementAt(k));
		}
		// copy the amount of cards forming the hand
		bestHand.handCardAmount = allHands.handCardAmount;

		return bestHand;
	}

	public final int getHandRanking(ObjHandResultsCollection info,
			Vector_Int nextBestHand) {
		ObjHandResults hand;
		int value = 0;
		int percentage = 0;
		int handId;
		int value_of_hand;
		int value_of_kicker;
		int start_value = 2;
		int start_kicker = 2;
		boolean kicker_value;

		// nextBestHand gives the hand, value and kicker to start from
		if (nextBestHand != null) {
			// nextBestHand holds the hand kind, the start value and the start kicker; values at or
			// below 0 fall back to 0, 2 and 2.
			value = nextBestHand.elementAt(0);
			if (value <= 0)
				value = 0;
			start_value = nextBestHand.elementAt(1);
			if (start_value <= 0)
				start_value = 2;
			start_kicker = nextBestHand.elementAt(2);
			if (start_kicker <= 0)
				start_kicker = 2;
		}
		percentage = 0;
		// go through list of hands hands
		for (handId = value; handId < 10; handId++) {
			// set value to return
			value = 0;
			if (info.total[handId] > 0) {
				// ****************************
				// check POKER hand
				// ****************************
				hand = info.handResults[handId];
				// run through each card value of the hand
				for (value_of_hand = start_value; value_of_hand < 15; value_of_hand++) {
					// if in this hand we have a value, then we have to
					// check all possible kicker cards
					if (hand.array_values[value_of_hand][0] > 0) {
						kicker_value = false;
						// Any nonzero kicker entry anywhere in the table switches to summing per
						// kicker for every value of this hand.
						for (int i = 1; i < 15; i++) {
							for (int j = 1; j < 15; j++) {
								if (hand.array_values[i][j] != 0)
									kicker_value = true;
							}
						}
						if (kicker_value) {
							for (value_of_kicker = start_kicker; value_of_kicker < 15; value_of_kicker++) {
								value += calcPercToRanking(handId,
										value_of_hand, value_of_kicker,
										hand.array_values[value_of_hand][value_of_kicker]);
							}
						} else
							value += calcPercToRanking(handId, value_of_hand,
									-1, hand.array_values[value_of_hand][0]);
					}
					// Start value and start kicker only hold for the first hand and value; later
					// ones begin at 2 again.
					start_kicker = 2;
				}
				percentage += value;
			}
			start_value = 2;
		}

		return percentage;
	}

	// returns the ranking of the given hand results, 0 without results
	public final int getHandRankingObj(ObjHandResultsCollection info,
			Vector_Int nextBestHand) {
		if (info == null)
			return 0;
		return getHandRanking(info, nextBestHand);
	}

	// getInfo // return strength of cards
	// @input: playerNumber
	// returns for each step still to come the ranking of the player's hand,
	// the ranking of the table cards alone and the ranking of the next better
	// hand


	public final ObjAIReturnObject[] getInfo(int playerNumber) {
		Vector_Int player_cards = gPokerModel.returnPlayerCards(playerNumber);
		Vector_Int table = gPokerModel.returnTableCards();
		ObjAIReturnObject[] returnObjects = new ObjAIReturnObject[16];
		Vector_Int allCards = new Vector_Int();
		int nextRanking = 0;
		// first get a vectorlist of both players cards AND the table cards
		for (int k = 0; k < player_cards.size(); k++)
			allCards.addElement(player_cards.elementAt(k));
		for (int k = 0; k < table.size(); k++)
			allCards.addElement(table.elementAt(k));
		createUsedCardsArray(allCards);
		deckAmount = 52 - allCards.size();
		ObjHandResultsCollection[] hands;
		int countRound = 0;
		int RandE;
		ObjHandResultsCollection[] special;
		ObjHandResultsCollection allHands;
		int cpu = 0;

		hands = getPercentage(allCards, 0, player_cards, false);
		// The table cards with two more unknown cards stand in for an opponent's hand, and only
		// the next step is computed.
		special = getPercentage(table, 2, null, true);

		for (int k = 0; k < hands.length; k++) {
			allHands = hands[k];

			RandE = getHandRankingObj(allHands, null);

			// ranking of the table cards with the cards still to come
			if (k < special.length) {
				cpu = getHandRankingObj(special[k], null);
			} else
				cpu = getHandRankingObj(null,null);
			allHands = hands[k];

			// player has already found a hand -> rank the hands above it
			if (allHands.foundHandnumCount > 0) {
				Vector_Int numbers = new Vector_Int();
				for (int s = 0; s < allHands.foundHandnumCount; s++)
					numbers.addElement(allHands.foundHand_numbers[s]);
				// The last found number is raised by one, so the ranking starts just above the
				// player's own hand.
				int lastNumber = numbers.elementAt(numbers.size() - 1);
				numbers.removeElementAt(numbers.size() - 1);
				numbers.addElement(lastNumber + 1);
				// Only the first step uses the raised start; later steps keep nextRanking from the
				// earlier round or from cpu.
				if (k <= 0)
					nextRanking = getHandRankingObj(special[k], numbers);
			} else {
				nextRanking = cpu;
			}
			returnObjects[countRound++] = new ObjAIReturnObject(RandE, cpu, nextRanking);
		}

		ObjAIReturnObject[] result = new ObjAIReturnObject[countRound];
		for (int k = 0; k < countRound; k++)
			result[k] = returnObjects[k];
		return result;
	}

}
