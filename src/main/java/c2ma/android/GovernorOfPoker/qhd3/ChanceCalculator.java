package c2ma.android.GovernorOfPoker.qhd3;

public class ChanceCalculator extends Globals {

	/*	Used in calcPercToRanking */
	private int[] subHandValues_array; 

	private int[][] pattern_array = new int[52][];
	private int[][] handValues_array = new int[10][];
	private int[][] handValuesMax_array = new int[10][];
	private int[][] colorCount_array = new int[4][];

	private int deckAmount;

	private int[] valueCount_array = new int[15];
	private int[] ownCardValueCount_array = new int[15];	

	private boolean[][] usedCards = new boolean[15][]; 			/*Which cards have been seen*/

	private ObjRoundObj roundObj = new ObjRoundObj(); 
	private String[] handNames_array = new String[10];
	private static final int STATE_PREFLOP = 301;
	private static final int STATE_FLOP = 302;
	private static final int STATE_TURN = 303;
	private static final int STATE_RIVER = 304;
	private static final int STATE_END = 305;


	public ChanceCalculator() {
		int j;

		for (int i = 0; i < 52; i++)
			pattern_array[i] = new int[8];

		for (int i = 0; i < 10; i++) {
			handValues_array[i] = new int[15];
			handValuesMax_array[i] = new int[15];
		}

		for (int i = 0; i < 4; i++)
			colorCount_array[i] = new int[15];

		for (int i = 0; i < 15; i++)
			usedCards[i] = new boolean[4];


		// Index 0 of each value-count array is a flag: -1 means no cards were counted, 1 means at
		// least one was.
		for (j = 0; j < 15; j++) {
			if(j == 0) {
				ownCardValueCount_array[j]=-1;
				valueCount_array[j]=-1;
			}
			else {
				ownCardValueCount_array[j]=0;
				valueCount_array[j]=0;
			}
		}
		/*	Lowest ranking values of the different hands for
			different amounts of players: 2, 3, or 8 */
		CopyToHandValues_array(2, 1, 8,22,30,37,42,46,50,53,55,56);
		CopyToHandValues_array(3, 1, 7,22,30,37,42,46,50,53,55,56);
		CopyToHandValues_array(8, 1, 6,22,33,42,46,50,53,55,56,58);

		/*	Highest ranking values of the different hands for
		different amounts of players: 2, 3, or 8 */
		CopyToHandValuesMax_array(2, 8,20,33,37,46,50,53,55,56,58,60);
		CopyToHandValuesMax_array(3, 6,19,33,37,46,50,53,55,56,58,60);
		CopyToHandValuesMax_array(8, 5,18,33,37,46,50,53,55,56,58,60);

		// This row for index 0 is overwritten by the binomial row below, so only the table rows
		// take effect.
		CopyToPatterns_array(1, 1,-1,-1,-1,-1,-1,-1);
		// Sub-hand weights read by calcPercToRanking; the last entry, not the largest, serves as
		// the divisor.
		subHandValues_array = new int[]{1,5,10,16,23,40,55, 70, 90, 120, 160, 200, 250, 450, 500, 550, 430};

		/*	Binomial coefficients: row n holds C(n, 1) .. C(n, 7) */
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
		CopyToPatterns_array(12,12,66,220,495,792,924,792);
		CopyToPatterns_array(13,13,78,286,715,1287,1716,1716);
		CopyToPatterns_array(14,14,91,364,1001,2002,3003,3432);
		CopyToPatterns_array(15,15,105,455,1365,3003,5005,6435);
		CopyToPatterns_array(16,16,120,560,1820,4368,8008,11440);
		CopyToPatterns_array(17,17,136,680,2380,6188,12376,19448);
		CopyToPatterns_array(18,18,153,816,3060,8568,18564,31824);
		CopyToPatterns_array(19,19,171,969,3876,11628,27132,50388);
		CopyToPatterns_array(20,20,190,1140,4845,15504,38760,77520);
		CopyToPatterns_array(21,21,210,1330,5985,20349,54264,116280);
		CopyToPatterns_array(22,22,231,1540,7315,26334,74613,170544);
		CopyToPatterns_array(23,23,253,1771,8855,33649,100947,245157);
		CopyToPatterns_array(24,24,276,2024,10626,42504,134596,346104);
		CopyToPatterns_array(25,25,300,2300,12650,53130,177100,480700);
		CopyToPatterns_array(26,26,325,2600,14950,65780,230230,657800);
		CopyToPatterns_array(27,27,351,2925,17550,80730,296010,888030);
		CopyToPatterns_array(28,28,378,3276,20475,98280,376740,1184040);
		CopyToPatterns_array(29,29,406,3654,23751,118755,475020,1560780);
		CopyToPatterns_array(30,30,435,4060,27405,142506,593775,2035800);
		CopyToPatterns_array(31,31,465,4495,31465,169911,736281,2629575);
		CopyToPatterns_array(32,32,496,4960,35960,201376,906192,3365856);
		CopyToPatterns_array(33,33,528,5456,40920,237336,1107568,4272048);
		CopyToPatterns_array(34,34,561,5984,46376,278256,1344904,5379616);
		CopyToPatterns_array(35,35,595,6545,52360,324632,1623160,6724520);
		CopyToPatterns_array(36,36,630,7140,58905,376992,1947792,8347680);
		CopyToPatterns_array(37,37,666,7770,66045,435897,2324784,10295472);
		CopyToPatterns_array(38,38,703,8436,73815,501942,2760681,12620256);
		CopyToPatterns_array(39,39,741,9139,82251,575757,3262623,15380937);
		CopyToPatterns_array(40,40,780,9880,91390,658008,3838380,18643560);
		CopyToPatterns_array(41,41,820,10660,101270,749398,4496388,22481940);
		CopyToPatterns_array(42,42,861,11480,111930,850668,5245786,26978328);
		CopyToPatterns_array(43,43,903,12341,123410,962598,6096454,32224114);
		CopyToPatterns_array(44,44,946,13244,135751,1086008,7059052,38320568);
		CopyToPatterns_array(45,45,990,14190,148995,1221759,8145060,45379620);
		CopyToPatterns_array(46,46,1035,15180,163185,1370754,9366819,53524680);
		CopyToPatterns_array(47,47,1081,16215,178365,1533939,10737573,62891499);
		CopyToPatterns_array(48,48,1128,17296,194580,1712304,12271512,73629072);
		CopyToPatterns_array(49,49,1176,18424,211876,1906884,13983816,85900584);
		CopyToPatterns_array(50,50,1225,19600,230300,2118760,15890700,99884400);
		CopyToPatterns_array(51,51,1275,20825,249900,2349060,18009460,115775100);
		CopyToPatterns_array(52,52,1326,22100,270725,2598960,20358520,133784560);

		for (j = 0; j < 15; j++) {
			if(j == 0) {
				ownCardValueCount_array[j]=-1;
				valueCount_array[j]=-1;
			}
			else {
				ownCardValueCount_array[j]=0;
				valueCount_array[j]=0;
			}
		}
	}

	private void CopyToHandValuesMax_array(int y, 
							               int hc, 
							               int pair, 
							               int twoPairs, 
							               int three, 
							               int straight, 
							               int flush, 
							               int fullhouse, 
							               int four, 
							               int straightFlush, 
							               int royal, 
							               int something) {
		handValuesMax_array[y][0] = hc;
		handValuesMax_array[y][1] = pair;
		handValuesMax_array[y][2] = twoPairs;
		handValuesMax_array[y][3] = three;
		handValuesMax_array[y][4] = straight;
		handValuesMax_array[y][5] = flush;
		handValuesMax_array[y][6] = fullhouse;
		handValuesMax_array[y][7] = four;
		handValuesMax_array[y][8] = straightFlush;
		handValuesMax_array[y][9] = royal;
		handValuesMax_array[y][10] = something;
	}

	private void CopyToHandValues_array(int y, 
											int hc, 
											int pair, 
											int twoPairs, 
											int three, 
											int straight, 
											int flush, 
											int fullhouse, 
											int four, 
											int straightFlush, int royal, int something) {
		handValues_array[y][0] = hc;
		handValues_array[y][1] = pair;
		handValues_array[y][2] = twoPairs;
		handValues_array[y][3] = three;
		handValues_array[y][4] = straight;
		handValues_array[y][5] = flush;
		handValues_array[y][6] = fullhouse;
		handValues_array[y][7] = four;
		handValues_array[y][8] = straightFlush;
		handValues_array[y][9] = royal;
		handValues_array[y][10] = something;
	}

	private void CopyToPatterns_array(int y, int p, int i, int ii, int iii, int iv, int v, int vi) {
		pattern_array[y - 1][0] = p;
		pattern_array[y - 1][1] = i;
		pattern_array[y - 1][2] = ii;
		pattern_array[y - 1][3] = iii;
		pattern_array[y - 1][4] = iv;
		pattern_array[y - 1][5] = v;
		pattern_array[y - 1][6] = vi;

	}

	/**
	 * 
	 * @param input An input string to pad
	 * @param num The length the string is padded to
	 * @return input padded with spaces up to num characters
	 */
	private String addSpaces(String input, int num) {
		int leng;
		String value = input;

		leng = num - value.length();
		for (int i = 0; i < leng; i++)
			value += " ";

		return value;
	}

	/* what cards have been seen */
	private void createUsedCardsArray(Vector_Int knownCards) {
		int num, x, y;

		/* Clear all */
		for (x = 0; x < 15; x++) {
			for (y = 0; y < 4; y++)
				usedCards[x][y] = false;
		}

		num = 0;
		/*	Then one by one, mark all the known cards as seen */
		while (num < knownCards.size()) {
			int card = knownCards.elementAt(num);
			// A card is encoded as (color << 8) + value: the low byte holds the value 2..14, the
			// high bits the color 0..3.
			int value = card & 0x00FF;

			usedCards[value][card >> 8] = true;
			num++;
		}
	}

	/**
	 * 
	 * @param cardsToDraw	number of cards that are still not known to us
	 * @return ObjHandResults object showing the results and possibilities of four of a kind
	 */
	private ObjHandResults getChanceFourOfaKind(int cardsToDraw) {
		return getChanceSameKind(4, cardsToDraw);
	}

	/**
	 * 
	 * @param cardsToDraw	Not used; the search depth depends on whether own cards are known
	 * @return			ObjHandResults object showing the actual probabilitys
	 */
	private ObjHandResults getChanceHighestCard(int cardsToDraw) {
		int value, row, percent, percentCount, percentCountZero, cardsLeft;
		boolean found;
		ObjHandResults results = new ObjHandResults();

		// With own cards known, searchHighCardPerc gets no cards left to draw; otherwise two.
		cardsLeft = ownCardValueCount_array[0] > 0 ? 0 : 2;
		found = false;
		percentCountZero = 0;

		// Pairs of values with row strictly below value, from the highest down; the first pair
		// reaching 100 ends the search.
		for (value = 14; value > 2; value--) {
			percentCount = 0;
			for (row = value - 1; row > 1; row--) {
				percent = value == row ? 0 : searchHighCardPerc(value, row, cardsLeft);

				results.array_values[value][row] = percent;
				percentCount += percent;
				if (percent >= 100) {
					results.setFoundHand(value, row);

					Vector_Int cardAr = getAvailableCard(value, -1, 1);
					for (int i = 0; i < cardAr.size(); i++) {
						results.foundHandCards.addElement(cardAr.elementAt(i));
						if (results.foundHandCards.size() >= 5)
							break;
					}
					cardAr = getAvailableCard(row, -1, 1);
					for (int i = 0; i < cardAr.size(); i++) {
						results.foundHandCards.addElement(cardAr.elementAt(i));
						if (results.foundHandCards.size() >= 5)
							break;
					}
					found = true;
					break;
				}
			}

			results.array_values[value][0] = percentCount;
			percentCountZero += percentCount;
			if (found == true)
				break;
		}

		results.array_values[0][0] = percentCountZero;
		results.totalCountZero = percentCountZero;

		return results;
	}

	
	/**
	 * 	@param cardsToDraw	Number of cards that are not known to us
	 * 	@return		An Object with the results and the possibilities
	 */
	private ObjHandResults getChancePair(int cardsToDraw) {
		return getChanceSameKind(2, cardsToDraw);

	}

	/**
	 * 
	 * @param cardAmount How many same kind of cards we need to use
	 * @param id How many cards we do not yet know
	 * @return Object collecting the found hand and the possibilities
	 */
	private ObjHandResults getChanceSameKind(int cardAmount, int id) {

		ObjHandResults results = new ObjHandResults();
		int percent = 0, value, percentCountZero = 0;

		// Goes from aces down to 2, so the first certain value found is the highest one.
		for (value = 14; value > 1; value--) {
			percent = searchSameKindPerc(value, cardAmount, id);
			results.array_values[value][0] = percent;
			percentCountZero += percent;

			/*	if value is bigger or equal to 100, add the available
			 * 	cards to the found hand */
			if (percent >= 100) {
				results.setFoundHand(value, 0);

				Vector_Int cardAr = getAvailableCard(value, -1, cardAmount);
				for (int i = 0; i < cardAr.size(); i++) {
					results.foundHandCards.addElement(cardAr.elementAt(i));
					if (results.foundHandCards.size() >= 5)
						break;
				}
				break;
			}
		}

		results.array_values[0][0] = percentCountZero;
		results.totalCountZero = percentCountZero;
		return results;
	}

	/**
	 * 
	 * @param cardsToDraw how many cards which value we don't know
	 * @return Results object, displaying possibilities, certainty percentages and other relevant data
	 */
	private ObjHandResults getChanceStraight(int cardsToDraw) {
		int value, percentCount, percentCountZero;
		ObjHandResults results = new ObjHandResults();

		percentCountZero = 0;
		// A straight's top card ranges from ace down to 5; with top 5 the loop reaches 1, the
		// mirrored ace.
		for (value = 14; value > 4; value--) {
			percentCount = searchStraightPerc(value, cardsToDraw);
			results.array_values[value][0] = percentCount;
			percentCountZero += percentCount;

			if (percentCount >= 100) {
				results.ClearFoundHand();
				results.foundHandCards = new Vector_Int();
				while(true) {
					Vector_Int cardAr = new Vector_Int();
					Integer silc;

					/* value 1 stands for the ace */
					cardAr = getAvailableCard(value < 2?value+13:value, -1, 1);
					if(cardAr.size() == 0)
						break;
					silc = cardAr.elementAt(0);
					results.addToFoundHand((silc.intValue()) & 0x00FF);
					results.foundHandCards.addElement(silc);
					value--;
					if(results.foundHandCards.size() >= 5 ||	! (value > 0))
						break;
				}
				break;
			}
		}
		results.array_values[0][0] = percentCountZero;
		results.totalCountZero = percentCountZero;
		return results;
	}

	/**
	 * 
	 * @param cardsToDraw	How many cards we don't yet know
	 * @return	The three of a kind posibility results
	 */
	private ObjHandResults getChanceThreeOfaKind(int cardsToDraw) {
		return getChanceSameKind(3, cardsToDraw);
	}

	/**
	 * 	Counts the posibility of getting 2 pairs
	 * 	@param cardsToDraw	number of cards we don't know yet
	 * 	@return		result object containing the possibilitys and other relevant data
	 */
	private ObjHandResults getChanceTwoPair(int cardsToDraw) {
		int value, row, percent, percentCount, percentCountZero;
		boolean found = false;
		ObjHandResults results = new ObjHandResults();

		percentCountZero = 0;
		for (value = 14; value > 2; value--) {
			percentCount = 0;
			for (row = value - 1; row > 1; row--) {
				percent = value == row ? 0 :
					searchTwoPairPerc(value, row, cardsToDraw);
				results.array_values[value][row] = percent;
				percentCount += percent;

				if (percent >= 100) {
					results.setFoundHand(value, row);

					Vector_Int cardAr;
					int silc;

					cardAr = getAvailableCard(value, -1, 2);
					for (int i = 0; i < cardAr.size() && results.foundHandCards.size() < 5; i++) {
						silc = cardAr.elementAt(i);
						if(i < 1)	{
							results.addToFoundHand(silc & 0x00FF);
						}
						results.foundHandCards.addElement(silc);
					}

					cardAr = getAvailableCard(row, -1, 2);
					for (int i = 0; i < cardAr.size() && results.foundHandCards.size() < 5; i++) {
						silc = cardAr.elementAt(i);
						if(i < 1)	{
							results.addToFoundHand(silc & 0x00FF);
						}
						results.foundHandCards.addElement(silc);
					}
					found = true;
					break;
				}
			}

			results.array_values[value][0] = percentCount;
			percentCountZero += percentCount;
			if (found == true)
				break;
		}

		results.array_values[0][0] = percentCountZero;
		results.totalCountZero = percentCountZero;
		return results;
	}

	/**
	 * 	Counts the known cards per color and value
	 * 	@param knownCards	A known card is a card which we got from the dealer or which was put on the table.
	 */
	private void getColorCount(Vector_Int knownCards) {
		int card, color, value, pos, poc;
		poc = knownCards.size();

		for (color = 0; color < 4; color++) {
			for (value = 0; value < 15; value++)
				colorCount_array[color][value] = 0;
		}

		for (pos = 0; pos < poc; pos++) {
			card = knownCards.elementAt(pos);
			color = card >> 8;

			colorCount_array[color][card & 0x00FF]++;
			colorCount_array[color][0]++;
		}
	}

	private void getValueCount_into_OwnValueCount(Vector_Int knownCards) {
		int card, value, j;

		for (j = 0; j < 15; j++) {
			if(j == 0)
				ownCardValueCount_array[j]=-1;
			else
				ownCardValueCount_array[j]=0;
		}

		int num = 0;
		while (num < knownCards.size()) {
			card = knownCards.elementAt(num);
			value = card & 0x00FF;

			// Any card sets the flag at index 0 to 1, replacing the -1 left by the reset.
			ownCardValueCount_array[0] = 1;
			ownCardValueCount_array[value]++;
			num++;
		}
		// The ace is counted at 14 and mirrored to 1 so that A-2-3-4-5 straights can look up value
		// 1.
		if(ownCardValueCount_array[14] != 0)
			ownCardValueCount_array[1] = ownCardValueCount_array[14];
	}

	private void getValueCount_into_ValueCount(Vector_Int knownCards) {
		int card, value, j;

		for (j = 0; j < 15; j++) {
			if(j == 0)
				valueCount_array[j]=-1;
			else
				valueCount_array[j]=0;
		}

		int num = 0;
		while (num < knownCards.size()) {
			card = knownCards.elementAt(num);
			value = card & 0x00FF;

			valueCount_array[0] = 1;
			valueCount_array[value]++;
			num++;
		}
		if(valueCount_array[14] != 0)
			valueCount_array[1] = valueCount_array[14];
	}

	/**
	 * 
	 * @param value the value we're looking for
	 * @param count How many cards of the value (pair → 2 or three of a kind → 3)
	 * @param cardLeft	how many cards we don't know yet
	 * @return the posibility that we're getting the chosen hand
	 */
	private int searchSameKindPerc(int value, int count, int cardLeft) {
		int haveCount, needCount, percillis, outs;

		percillis = 0;
		ObjCCInfoObject[] looMas;
		ObjCCInfoObject looObj = new ObjCCInfoObject();

		looMas = new ObjCCInfoObject[] { looObj, };

		// A value of 0 would read the flag slot of valueCount_array instead of a count.
		if (value == 0 && valueCount_array[value]< 0) {
				App.debug("ERROR ERROR ERROR, shouldnt reach here!\n");
		}
		haveCount = valueCount_array[value];
		needCount = count - haveCount;
		// The value is already held count times or more, so the hand is certain.
		if (needCount <= 0)
			percillis = 100;
		else if (needCount <= cardLeft) {
			outs = getOuts(value, -1);
			if (outs >= needCount) {
				looObj.addToNeededOuts(outs);
				looObj.needed = needCount;
				looObj.same = true;
				looObj.neededValue = value;
				percillis = calculateOutsToPercentage(looMas, 1, cardLeft);
			}
		}
		return percillis;
	}

	public final void getDebugInfo(int playerId, boolean playersInfo) {
	}

	/**
	 * 	Converts a hand kind, its sub-rank, kicker and percentage into a ranking value
	 * 
	 * 	@param hand	kind of the hand (0 = high card .. 9 = royal flush)
	 * 	@param subHand	sub-rank within the hand
	 * 	@param kicker	kicker value, or -1 if none
	 * 	@param percent	probability of the hand
	 * 	@return	ranking value
	 */
	public final int calcPercToRanking(int hand, int subHand, int kicker, int percent) {
		int ranking = 0;

		if (percent != 0) {
			// Any seat count other than 2 or 3 uses the 8-player rows.
			int players = 8;
			int seats = gPokerModel.getFilledSeatsAmount();
			if (seats == 2 || seats == 3)
				players = seats;

			// subHand indexes the weights with subHand - 1, so it must not exceed 17 here.
			int base = handValues_array[players][hand];
			int kickerBonus;
			if (subHand > 0) {
				int range = handValuesMax_array[players][hand] - base;
				int maxSubValue = subHandValues_array[subHandValues_array.length - 1];
				// The sub-rank is scaled against the last weight; e.g. range 14 (pair, 2 players),
				// subHand 2 gives 14 * (5*110/430) / 100 = 14 * 1 / 100 = 0 with integer division.
				ranking = range * (subHandValues_array[subHand - 1] * 110 / maxSubValue) / 100;
				if (kicker > 0)
					kickerBonus = ranking * kicker / 100;
				else
					kickerBonus = 0;
			}
			else
				kickerBonus = 0;

			// The whole ranking scales with percent, so a percent of 0 leaves the ranking at 0.
			ranking = (kickerBonus + (base + ranking)) * percent / 100;
		}
		return ranking;
	}

	/**
	 * 
	 * @param needCount	How many cards we need
	 * @param available	How many available in the deck
	 * @return	the pattern count for drawing needCount cards out of the available ones
	 */
	public final int getPatterns(int needCount, int available) {
		// Row index is the pool size minus one and column is needCount - 1, so available must be
		// 1..52 and needCount 1..7. An available of 0 or a needCount of 0
		// throws.
		return pattern_array[available - 1][needCount - 1];
	}

	/**
	 * 
	 * @param searchValue	value, or -1 for any value
	 * @param searchColor	color, or -1 for any color
	 * @return how many unseen cards match
	 */
	public final int getOuts(int searchValue, int searchColor) {

		int count;
		count = 0;

		/*	No value given: count the unseen cards of the color */
		if (searchValue < 0) {
			for (int x = 2; x < 15; x++) {
				if (usedCards[x][searchColor] == false)
					count++;
			}
		}
		else if	(searchColor < 0) {
			for (int x = 0; x < 4; x++) {
				if(usedCards[searchValue][x] == false)
					count++;
			}
		}
		/*	Else get the outs from the color given */
		else {
			if (usedCards[searchValue][searchColor] == false)
				count = 1;
		}
		return count;
	}

	/**
	 * Multiplies the first looCount numbers of looAr
	 * @param looAr	numbers to multiply
	 * @param looCount how many of them are used
	 * @return product
	 */
	public final int multiplyOuts(int[] looAr, int looCount) {
		int productOfTwoNumbers = looAr[0];
		for (int i = 1; i < looCount; i++) {
			productOfTwoNumbers *= looAr[i];
		}
		return productOfTwoNumbers;
	}


	/**
	 * 
	 * @param valueXcardAr card value, or -1 for any value
	 * @param colNr	It's color
	 * @param id	Number of cards we don't know yet
	 * @return	posibility of getting a certain same colored hand
	 */
	public final int searchFlushPerc(int valueXcardAr, int colNr , int id) {
		int count, cardsToDraw, cardsLeft, blah, looCount, percillis, value;
		boolean needsValue;

		ObjCCInfoObject[] looMas;

		looMas = new ObjCCInfoObject[10];

		// Without a value, all known cards of the color count toward the five.
		if(valueXcardAr <= 0) {
			count = colorCount_array[colNr][0];
		}
		else {
			count = 0;
			// Counts known cards of the color at or below the given value.
			for (value = valueXcardAr; value >= 2; value--) {
				if (colorCount_array[colNr][value] != 0)
					count++;
			}
		}

		cardsToDraw = 5 - count;
		if (cardsToDraw < 0)
			cardsToDraw = 0;
		if (cardsToDraw > id)
			percillis = 0;
		
		else {
			/*	The searched card itself is still missing: it has to be drawn too */
			if (valueXcardAr >= 0 && colorCount_array[colNr][valueXcardAr] == 0) {
				blah = getOuts(valueXcardAr, colNr);

				if (blah <= 0)
					return 0;

				looMas[0] = new ObjCCInfoObject();
				looMas[0].addToNeededOuts(blah);
				looMas[0].needed = 1;
				looMas[0].same = true;
				cardsToDraw--;
				cardsLeft = id - 1;
				if (cardsToDraw < 0)
					cardsToDraw = 0;
				if (cardsLeft < 0)
					cardsLeft = 0;
				looCount = 1;
				needsValue = true;
			}
			else {
				looCount = 0;
				cardsLeft = id;
				needsValue = false;
			}

			if (cardsToDraw > cardsLeft)
				percillis = 0;
			else {
				if (cardsToDraw > 0) {
					int s;
					s = 0;

					// The other flush cards can come from any unseen card of the color below the
					// top value.
					for (value = valueXcardAr > 0 ? valueXcardAr : 14; value > 1; value--)	{
						if(valueXcardAr <= 0 || value != valueXcardAr) {
							s += getOuts(value, colNr);
						}
					}

					if (s < 0)
						s = 0;
					if (s < cardsToDraw)
						return 0;

					looMas[looCount] = new ObjCCInfoObject();
					looMas[looCount].addToNeededOuts(s);
					looMas[looCount].needed = cardsToDraw;
					looMas[looCount].same = true;
					looCount++;
				} else if (cardsToDraw == 0 && needsValue == false)
					return 100;

				percillis = calculateOutsToPercentage(looMas, looCount, id);
			}
		}
		return percillis;
	}

	/**
	 * 
	 * @param valueXcardAr	value of the first part of full house
	 * @param aValue	value of the second part of full house
	 * @param id	number of cards we don't know yet
	 * @return	posibility of getting full house
	 */
	public final int searchFullHousePerc(int valueXcardAr, int aValue, int id) {
		int need, count, looCount, percillis, outs;

		ObjCCInfoObject[] looMas;

		percillis = 0;
		looMas = new ObjCCInfoObject[10];
		looCount = 0;

		// The three-card part is counted first and its draws are taken from count before the pair
		// is checked.
		need = 3 - valueCount_array[valueXcardAr];
		count = id;
		if (need > 0) {
			if (need > count)
				return percillis;
			count -= need;
			outs = getOuts(valueXcardAr, -1);

			if (outs < need)
				return percillis;
			else {
				looMas[looCount] = new ObjCCInfoObject();
				looMas[looCount].addToNeededOuts(outs);
				looMas[looCount].needed = need;
				looMas[looCount].same = true;
				looCount++;
			}
		}

		need = 2 - valueCount_array[aValue];

		if (need > 0) {
			if (need > count)
				return percillis;
			outs = getOuts(aValue, -1);

			if (outs < need)
				return percillis;
			else {
				looMas[looCount] = new ObjCCInfoObject();
				looMas[looCount].addToNeededOuts(outs);
				looMas[looCount].needed = need;
				looMas[looCount].same = true;
				looCount++;
			}
		}
		// Both parts are already held, so the full house is certain.
		percillis = looCount <= 0 ? 100 : calculateOutsToPercentage(looMas, looCount, id);

		return percillis;
	}

	/**
	 * 
	 * @param valueXcardAr	value of the card
	 * @param valueXcardAr2	value of the other card
	 * @param id	number of cards we don't know yet	
	 * @return posibility of highest card
	 */
	public final int searchHighCardPerc(int valueXcardAr, int valueXcardAr2 , int id) {
		int looCount, percillis, outs;

		ObjCCInfoObject[] looMas;

		percillis = 0;
		looMas = new ObjCCInfoObject[8];
		looCount = 0;

		if (valueCount_array[valueXcardAr] <= 0) {
			outs = getOuts(valueXcardAr, -1);

			if (outs < 1)
				return percillis;
			else {
				looMas[looCount] = new ObjCCInfoObject();
				looMas[looCount].addToNeededOuts(outs);
				looMas[looCount].needed = 1;
				looMas[looCount].same = true;
				looCount++;
			}
		}

		if (valueCount_array[valueXcardAr2] <= 0) {
			outs = getOuts(valueXcardAr2, -1);

			if (outs < 1)
				return percillis;
			else {
				looMas[looCount] = new ObjCCInfoObject();
				looMas[looCount].addToNeededOuts(outs);
				looMas[looCount].needed = 1;
				looMas[looCount].same = true;
				looCount++;
			}
		}

		percillis = looCount > 0 ? calculateOutsToPercentage(looMas, looCount, id) : 100;

		return percillis;
	}

	/**
	 * 
	 * @param valueXcardAr	highest value of the straight flush
	 * @param id	number of cards we don't know yet
	 * @param colNr	color of the cards
	 * @param suora	not used
	 * @return	posibility of getting this straight flush
	 */
	public final int searchStraightFlushPerc(int valueXcardAr, int id, int colNr,
			Vector_Int suora) {

		int count, i, ii, outs;
		ObjCCInfoObject[] looMas;
		ObjCCInfoObject looObj;
		Vector_Int looTop = new Vector_Int();


		looObj = new ObjCCInfoObject();
		looMas = new ObjCCInfoObject[] { looObj, };


		count = 0;
		// The five values from the top card down must all be in colNr; a missing value needs its
		// exact card.
		for (i = valueXcardAr; i > valueXcardAr - 5; i--) {
			// i below 2 stands for the ace and is looked up as 14.
			if (colorCount_array[colNr][i < 2 ? 14 : i] == 0) {
				count++;
				if (count > id)
					return 0;

				looTop.addElement(i < 2 ? 14 : i);
			}
		}

		ii = looTop.size();
		if (ii <= 0)
			return 100;
		for (i = 0; i < ii; i++) {
			outs = getOuts(looTop.elementAt(i), colNr);
			if (outs <= 0)
				return 0;

			looObj.addToNeededOuts(outs);
		}
		looObj.needed = ii;
		looObj.same = false;

		return calculateOutsToPercentage(looMas, 1, id);
	}

	/**
	 * 
	 * @param valueXcardAr	value of straight highest card
	 * @param id	number of cards we don't know the value of
	 * @return	posibility of a straight
	 */
	public final int searchStraightPerc(int valueXcardAr, int id) {

		int count, i, ii, percillis, outs = 0;
		ObjCCInfoObject[] looMas;
		ObjCCInfoObject looObj;
		Vector_Int looTop;

		looTop = new Vector_Int();

		looObj = new ObjCCInfoObject();
		looMas = new ObjCCInfoObject[] { looObj, };

		percillis = 0;
		count = 0;
		// The five values from the top card down; a value of 0 counts as missing.
		for (i = valueXcardAr; i > valueXcardAr - 5; i--) {
			/*	if the card isn't known, add to looTop (missing card) */
			if (valueCount_array[i] == 0) {
				count++;
				// More missing values than cards to draw means the straight cannot be made.
				if (count > id)
					return percillis;

				looTop.addElement(i);
			}
		}

		fN:
		{
			ii = looTop.size();

			if (ii <= 0) {
				percillis = 100;
				break fN;
			}

			else if (ii <= id) {
				for (i = 0; i < ii; i++) {
					outs = getOuts(looTop.elementAt(i), -1);
					if (outs == 0)
						return percillis;
	
					looObj.addToNeededOuts(outs);
				}
				looObj.needed = ii;
				// Each missing value is a separate card, so outs are multiplied instead of using
				// combinations.
				looObj.same = false;
				looObj.neededValue = 0;

				percillis = calculateOutsToPercentage(looMas, 1, id);
			}
		}

		return percillis;
	}

	/**
	 * 
	 * @param valueXcardAr	value of the first pair
	 * @param aValue	value of the second pair
	 * @param id	number of cards we don't know the value of
	 * @return	posibility of a 2 pair hand
	 */
	public final int searchTwoPairPerc(int valueXcardAr, int aValue, int id) {
		int count, need, looCount, percillis, outs;

		ObjCCInfoObject[] looMas;

		percillis = 0;
		looMas = new ObjCCInfoObject[8];
		looCount = 0;

		need = 2 - valueCount_array[valueXcardAr];
		count = id;
		if (need > 0) {
			if (need > count)
				return percillis;
			count -= need;
			outs = getOuts(valueXcardAr, -1);

			if (outs < need)
				return percillis;
			else {
				looMas[looCount] = new ObjCCInfoObject();
				looMas[looCount].addToNeededOuts(outs);
				looMas[looCount].needed = need;
				looMas[looCount].same = true;
				looCount++;
			}
		}

		need = 2 - valueCount_array[aValue];
		if (need > 0) {
			if (need > count)
				return percillis;
			outs = getOuts(aValue, -1);

			if (outs < need)
				return percillis;
			else {
				looMas[looCount] = new ObjCCInfoObject();
				looMas[looCount].addToNeededOuts(outs);
				looMas[looCount].needed = need;
				looMas[looCount].same = true;
				looCount++;
			}
		}
		percillis = looCount > 0 ? calculateOutsToPercentage(looMas, looCount, id) : 100;

		return percillis;
	}

	/**
	 * 
	 * @param looMas	needed outs
	 * @param looCount	amount of entries in looMas
	 * @param id	number of cards we don't know 
	 * @return	probability in percent
	 */
	public final int calculateOutsToPercentage(ObjCCInfoObject[] looMas, int looCount,
			int id) {
		int product, i, ii, needed, pos, available;

		available = deckAmount;
		pos = 0;
		needed = pos;

		product = 1;

		// The product of per-entry counts can overflow int for large decks and many entries, since
		// nothing here widens it.
		for (pos = 0; pos < looCount; pos++) {

			ObjCCInfoObject cci = looMas[pos];

			// A "same" entry picks needed cards out of one pool of outs, so it counts C(outs,
			// needed); otherwise each listed out is a single specific card and the counts are
			// multiplied.
			if (cci.same == true)
				i = getPatterns(cci.needed, cci.neededOuts_array[0]);
			else
				i = multiplyOuts(cci.neededOuts_array, cci.neededOuts_count);
			needed = needed + cci.needed;
			product = product *i;
		}


		// Free draws left after the needed cards; a negative value means more cards are needed
		// than will be drawn.
		i = id - needed;

		if (i > 0) {
			// The remaining free draws come from the unseen cards not already counted as needed.
			ii = available - needed;
			product = product *getPatterns(i, ii);
		}

		if (i < 0)
			return 0;
		// Result is combinations containing the needed cards divided by all C(id, deckAmount)
		// draws, times 100; e.g. one needed card from 4 outs, 2 draws, 47 unseen: 4*46*100/1081 =
		// 17.
		return (int) (((int) product * 100) / getPatterns(id,
				deckAmount));
	}


	/**
	 * 
	 * @param valueXcardAr	Value (2, 3, 4 → A)
	 * @param colNr	Color (-1 = whatever)
	 * @param searchAmount	How many cards we need
	 * @return	Vector_Int list of available cards
	 */
	public final Vector_Int getAvailableCard(int valueXcardAr, int colNr, int searchAmount) {
		int i, blah;
		Vector_Int looV = new Vector_Int();

		// A value above 0 picks cards of that value; otherwise cards of colNr are listed from the
		// ace down.
		if (valueXcardAr >= 0 && valueXcardAr != 0) {
			// Color 0 counts as any color here, so the single-card check only runs for colors
			// 1..3.
			if (colNr >= 0 && colNr != 0) {
				if (usedCards[valueXcardAr][colNr] == true)
					looV.addElement((colNr << 8) + valueXcardAr);
			} else {
				blah = 0;
				for (i = 0; i < 4; i++) {
					if (colorCount_array[i][valueXcardAr] != 0) {
						looV.addElement((i << 8) + valueXcardAr);
						blah++;
						// A searchAmount of 0 lists every match.
						if (searchAmount != 0 && blah >= searchAmount)
							break;
					}
				}
			}

		} else {
			blah = 0;
			for (i = 14; i > 1; i--) {
				if (colorCount_array[colNr][i] != 0) {
					looV.addElement((colNr << 8) + i);
					blah++;
					if (searchAmount != 0 && blah >= searchAmount)
						break;
				}
			}
		}
		return looV;
	}

	public final ObjBestHand getBestHand(Vector_Int knownCards, Vector_Int onTable) {
		int j;
		ObjBestHand ohr = new ObjBestHand();
		ohr.foundHandCards = new Vector_Int();
		
		ObjHandResultsCollection ohrs;

		createUsedCardsArray(knownCards);
		// Unseen cards are those not among the known ones; this sets the pool for every
		// percentage.
		deckAmount = 52 - knownCards.size();

		if (onTable != null)
			getValueCount_into_OwnValueCount(onTable);
		else
			for (j = 0; j < 15; j++) {
				if(j == 0) {
					ownCardValueCount_array[j]=-1;
				}
				else {
					ownCardValueCount_array[j]=0;
				}
			}

		getValueCount_into_ValueCount(knownCards);
		getColorCount(knownCards);

		// A count of 0 draws nothing more, so only certain hands are found.
		ohrs = getHandPercentages(0, false);
		for (j = 0; j < ohrs.foundHandnumCount; j++) {
			ohr.foundHandNumbers[ohr.foundHandNumbersCount] =
					ohrs.foundHand_numbers[j];
			ohr.foundHandNumbersCount++;
		}
		for (j = 0; j < ohrs.foundHandCards.size(); j++) {
			ohr.foundHandCards.addElement(ohrs.foundHandCards.elementAt(j));
		}

		ohr.handCardAmount = ohrs.handCardAmount;

		return ohr;
	}

	/**
	 * 	@param id	number of cards we don't know yet
	 * 	@return	The chances of getting a flush
	 */
	public final ObjHandResults getChanceFlush(int id) {
		int colNr, value, prob, count, count2;

		ObjHandResults oo_array = new ObjHandResults();
		count2 = 5;
		count = 0;
		for (value = 14; value > 1; value--)
			oo_array.array_values[value][0] = 0;

		/*	Colnr 0 - 3 */
		for (colNr = 0; colNr < 4; colNr++) {
			/* Values above the best flush found so far */
			for (value = 14; value > count2; value--) {
				if(colorCount_array[colNr][value] == 0 &&
						getOuts(value, colNr) == 0)
					continue;
				prob = searchFlushPerc(value, colNr, id);
				oo_array.array_values[value][0] += prob;
				if (prob >= 100) {
					oo_array.ClearFoundHand();
					oo_array.foundHandCards = new Vector_Int();

					for(int i = value; i >= 2; i--)	{
						if(colorCount_array[colNr][i] != 0) {
							oo_array.addToFoundHand(i);
							oo_array.foundHandCards.addElement((colNr << 8) + i);
						}
						if(oo_array.foundHandCards.size() >= 5)
							break;
					}
					count2 = value;
					break;
				}
				// A known card of the color stops the search downward for this color.
				if (colorCount_array[colNr][value] != 0)
					break;
			}
			// Adds each color's chance of any flush to the total, whatever the top card.
			count += searchFlushPerc(-1, colNr, id);
		}

		oo_array.totalCountZero = count;
		oo_array.array_values[0][0] = count;

		return oo_array;
	}


	/**
	 * 	@param id	number of cards we don't know yet
	 * 	@return	The chances of getting a full house
	 */
	public final ObjHandResults getChanceFullHouse(int id) {
		int  value, value2, prob, percentCount, percentCountZero;
		boolean found = false;
		ObjHandResults oo_array = new ObjHandResults();

		percentCount = 0;
		percentCountZero = 0;

		/* Values*/
		for (value = 14; value > 1; value--) {
			percentCount = 0;
			for (value2 = 14; value2 > 1; value2--) {
				prob = value == value2 ? 0 :
					searchFullHousePerc(value, value2,	id);

				oo_array.array_values[value][value2] = prob;
				percentCount += prob;
				if (prob >= 100) {

				found = true;
				oo_array.setFoundHand(value, value2);
				oo_array.foundHandCards.removeAllElements();

				Vector_Int cardAr = getAvailableCard(value, -1, 3);
				int curGreat;
				for (int xz = 0; xz < cardAr.size(); xz++) {
					curGreat = cardAr.elementAt(xz);
					oo_array.foundHandCards.addElement(curGreat);
					if(xz < 2)
						oo_array.addToFoundHand(curGreat & 0x00FF);
					if(oo_array.foundHandCards.size() >= 5)
						break;
				}

				cardAr = getAvailableCard(value2, -1, 2);
				for (int xz = 0; xz < cardAr.size(); xz++) {
					curGreat = cardAr.elementAt(xz);
					oo_array.foundHandCards.addElement(curGreat);
					if(xz < 1)
						oo_array.addToFoundHand(curGreat & 0x00FF);
					if(oo_array.foundHandCards.size() >= 5)
						break;
				}
				break;
				}
			}
			oo_array.array_values[value][0] = percentCount;
			percentCountZero += percentCount;
			if (found == true) {
				break;
			}
		}
		oo_array.array_values[0][0] = percentCountZero;
		oo_array.totalCountZero = percentCountZero;
		return oo_array;
	}


	/**
	 * 	@param id	number of cards we don't know yet
	 * 	@return	The chances of getting a royal flush
	 */
	public final ObjHandResults getChanceRoyalFlush(int id) {
		int colNr, value, prob, count, percentCountZero;

		ObjHandResults oo_array = new ObjHandResults();
		Vector_Int sega = new Vector_Int();

		for (value = 14; value > 1; value--)
			oo_array.array_values[value][0] =0;
		count = 0;
		percentCountZero = 0;
		colNr = 0;
		while (true) {
			// The royal flush is the straight flush with the ace on top, tried in each color until
			// one is certain.
			prob = searchStraightFlushPerc(14, id, colNr, sega);
			oo_array.array_values[14][0] += prob;
			count += prob;

			if (prob >= 100) {
				oo_array.ClearFoundHand();
				oo_array.foundHandCards.removeAllElements();
				value = 14;
				while(true){
					Vector_Int cardAr = getAvailableCard(value, colNr, 1);
					if(cardAr.size() == 0)
						break;
					Integer curGreat = cardAr.elementAt(0);
					oo_array.addToFoundHand(curGreat & 0x00FF);
					oo_array.foundHandCards.addElement(curGreat);
					value--;
					// Stops after five cards or once ten has been taken.
					if (oo_array.foundHand_Numbers_count >= 5
							|| value <= 9)
						break;
				}
				break;
			}

			colNr++;
			if (!(colNr < 4))
				break;
		}
		oo_array.array_values[0][0] = count;

		percentCountZero += count;

		oo_array.totalCountZero = percentCountZero;
		return oo_array;
	}

	/**
	 * 	@param id	number of cards we don't know yet
	 * 	@return	The chances of getting a straight flush
	 */
	public final ObjHandResults getChanceStraightFlush(int id) {

		int  val, count, prob, colNr, value, maxVal = 4;

		ObjHandResults oo_array = new ObjHandResults();
		Vector_Int sega = new Vector_Int();

		for (value = 14; value > 4; value--)
			oo_array.array_values[value][0] = 0;
		count = 0;
		/*	Colnr between 0 and 3*/
		for (colNr = 0; colNr < 4; colNr++)  {
			/* Values*/
			for (val = 13; val > maxVal; val--) {
				prob = searchStraightFlushPerc(val, id, colNr, sega);
				oo_array.array_values[val][0] += prob;
				count += prob;
				if(prob >= 100) {
					if(val > maxVal) {
						oo_array.ClearFoundHand();
						oo_array.foundHandCards.removeAllElements();

						for (int i = val; i > 0; i--) {
							// i below 2 stands for the ace and is looked up as 14.
							Vector_Int cardAr = getAvailableCard(i < 2?i+13:i, colNr, 1);
							if(cardAr.size() == 0)
								break;
							Integer curGreat = cardAr.elementAt(0);
							oo_array.addToFoundHand(curGreat & 0x00FF);
							oo_array.foundHandCards.addElement(curGreat);
							if (oo_array.foundHandCards.size() >= 5)
								break;
						}

						maxVal = val;
					}
					break;
				}

			}
		}
		oo_array.array_values[0][0] = count;
		oo_array.totalCountZero = count;
		return oo_array;
	}

	/**
	 * Fills the found hand up to five cards with kickers, at most one per value.
	 * 
	 * @param oo_array	the collection whose found hand is completed
	 */
	public final void addKickerCards(ObjHandResultsCollection oo_array) {
		int value = 14, flav, count;
		Integer kik;
		boolean skip;

		if (oo_array.foundHandCards.size() < 5) {
			count = oo_array.foundHandCards.size();
			// Fills with known cards from ace down to 2, at most one card per value.
			while (! (value < 2)) {
				for (flav = 0; flav < 4; flav++) {
					// Only seen cards can be kickers.
					if (usedCards[value][flav] == false)
						continue;

					skip = false;
					for (int o2 = 0; o2 < count; o2++) {

						kik = oo_array.foundHandCards.elementAt(o2);
						// Skips a card already in the found hand.
						if(!((kik & 0x00FF) == value)
								|| !((kik >> 8) == flav))
							continue;
						skip = true;
						break;
					}

					if (skip == true)
						continue;
					oo_array.foundHand_numbers[oo_array.foundHandnumCount] =
							value;
					oo_array.foundHandnumCount++;
					oo_array.foundHandCards.addElement((flav << 8) + value);
					break;
				}

				if(!(oo_array.foundHandCards.size() < 5))
					return;
				value--;
			}
		}
	}

	/**
	 * 	@param player	the player whose cards are evaluated
	 * 	@return	ranking info of the player's cards against the table cards
	 */
	public final ObjAIReturnObject[] getInfo(int player) {

		Vector_Int cardAr, knownCards, onTable;
		int j, handRan, last;
		int ivi;

		ObjAIReturnObject[] looArArray = new ObjAIReturnObject[16];

		Vector_Int cards = new Vector_Int();

		cardAr = gPokerModel.returnPlayerCards(player);
		onTable = gPokerModel.returnTableCards();

		for (j = 0; j < cardAr.size(); j++)
			cards.addElement(cardAr.elementAt(j));
		for (j = 0; j < onTable.size(); j++)
			cards.addElement(onTable.elementAt(j));

		knownCards = cards;

		createUsedCardsArray(knownCards);
		deckAmount = 52 - knownCards.size();

		// Rankings for the player's cards with the table, and for the table alone with 2 more
		// draws.
		ObjHandResultsCollection[] ohrs = getPercentage(knownCards, 0, cardAr,
				false);
		ObjHandResultsCollection[] skippable = getPercentage(onTable, 2, null,
				true);

		handRan = 0;
		for (j = 0, ivi = 0; ivi < ohrs.length; ivi++, j++) {

			int opp = getHandRankingObj(ohrs[ivi], null);

			int tle = ivi < skippable.length?
					getHandRankingObj(skippable[ivi], null)
					: getHandRankingObj(null, null);

			if (ohrs[ivi].foundHandnumCount > 0) {
				Vector_Int who = new Vector_Int();
				for (int n3 = 0; n3 < ohrs[ivi].foundHandnumCount; n3++) {
					who.addElement(ohrs[ivi].foundHand_numbers[n3]);
				}
				// The last found number is raised by one, so the ranking for the table starts just
				// above the player's hand.
				last = who.elementAt(who.size() - 1);
				who.removeElementAt(who.size() - 1);
				who.addElement(last + 1);

				// Only the first round uses that start point; later rounds keep the earlier
				// handRan.
				if (ivi <= 0)
					handRan = getHandRankingObj(skippable[ivi], who);
			} else
				handRan = tle;

			looArArray[j] = new ObjAIReturnObject(opp, tle, handRan);
		}

		ObjAIReturnObject[] ohraio;
		ohraio = new ObjAIReturnObject[j];

		for (ivi = 0; ivi < j; ivi++) {
			ohraio[ivi] = looArArray[ivi];
		}

		return ohraio;
	}

	/**
	 * 	@return	The ranking of the collection, 0 if there is none
	 */
	public final int getHandRankingObj(ObjHandResultsCollection ohrc, Vector_Int who) {
		return ohrc == null ? 0 : getHandRanking(ohrc, who);
	}

	
	/* Sums the rankings of all hand kinds, starting from the
	 * hand, sub-rank and kicker given in who */
	public final int getHandRanking(ObjHandResultsCollection ohrc, Vector_Int who) {
		int ranking, hp, enms, handNumber, countKicker;
		int dada;

		if(who != null) {
			enms = who.elementAt(0);
			// who holds the hand kind, then the sub-rank, then the kicker start; values of 0 or
			// less fall back to the defaults.
			if(enms <= 0)
				enms=0;

			handNumber = who.elementAt(1);
			if(handNumber <= 0)
				handNumber = 2;
			countKicker = who.elementAt(2);
			if(countKicker <= 0)
				countKicker = 2;
		}
		else {
			countKicker = 2;
			enms = 0;
			handNumber = 2;
		}

		ranking = 0;

		while (enms < 10) {

			hp = 0;

			if (ohrc.total[enms] > 0) {
				ObjHandResults ohr = ohrc.handResults[enms];

				for (; handNumber < 15; handNumber++) {
					if (ohr.array_values[handNumber][0] > 0) {
						dada = 0;

						// Checks whether any kicker cell of the results holds a value, which picks
						// kicker-wise or single-value rankings.
						for (int ii = 1; ii < 15; ii++) {
							for (int iii = 1; iii < 15; iii++) {
								if (ohr.array_values[ii][iii] != 0) {
									dada = 1;
								}
							}
						}

						if (dada != 0) {
							for (; countKicker < 15; countKicker++)
								hp += calcPercToRanking(enms, handNumber, countKicker,
										ohr.array_values[handNumber][countKicker]);
						}
						else {
							hp += calcPercToRanking(enms, handNumber, -1,
									ohr.array_values[handNumber][0]);
						}
					}
					// Only the first sub-rank starts from the given kicker; later ones start at 2.
					countKicker = 2;
				}
				ranking += hp;
			}

			enms++;
			handNumber = 2;
		}
		return ranking;
	}

	/**
	 * 
	 * @param knownCards	cards that are visible to us
	 * @param id	extra cards to draw
	 * @param cardAr	own cards, or null
	 * @param analyze	only calculate the current round
	 * @return	The hand results for the current and, if needed, the last round.
	 */
	public final ObjHandResultsCollection[]
				getPercentage( Vector_Int knownCards,
							   int id, 
							   Vector_Int cardAr, 
							   boolean analyze) {

		ObjHandResultsCollection[] ohrc;
		ObjHandResultsCollection[] use;
		ohrc = new ObjHandResultsCollection[8];
		int value, used;
		int count = 2;

		// A negative draw count is treated as none.
		if(id <= 0)
			id = 0;

		if (cardAr != null && (cardAr.size() > 0))
			getValueCount_into_OwnValueCount(cardAr);
		else
			for (value = 0; value < 15; value++) {
				if(value == 0) {
					ownCardValueCount_array[value]=-1;
				}
				else {
					ownCardValueCount_array[value]=0;
				}
			}

		getValueCount_into_ValueCount(knownCards);
		getColorCount(knownCards);


		// The game state gives how many cards are still to come; e.g. preflop with id 0 uses 3 for
		// the flop and 5 for the river.
		used=gPokerModel.stateKind;
		{
			if (used == STATE_PREFLOP) {
				ohrc[0] = getHandPercentages(id+3, false);
				// With analyze set, only the current round is returned.
				if (analyze == false) {
					ohrc[1] = getHandPercentages(id+5, false);
				} else
					count = 1;

			}
			else if(used == STATE_FLOP) {
				ohrc[0] = getHandPercentages(id+1, false);
				if (analyze == false) {
					ohrc[1] = getHandPercentages(id+2, false);
				}
				else
					count = 1;
			}
			else if(used == STATE_TURN) {
				ohrc[0] = getHandPercentages(id+1, false);
				count = 1;
			}
			else {
				ohrc[0] = getHandPercentages(id, false);
				count = 1;
			}
		}

		use = new ObjHandResultsCollection[count];
		for (used = 0; used < count; used++) {
			use[used] = ohrc[used];
		}

		return use;
	}

	/**
	 * 
	 * @param count	number of cards still to be drawn
	 * @param calculateAll	not used
	 * @return The results of all hand kinds and the best found hand
	 */
	public final ObjHandResultsCollection getHandPercentages(int count,
														boolean calculateAll) {
		int handSeen;
		ObjHandResultsCollection ohrc;
		ohrc = new ObjHandResultsCollection();
		int v1 = 9;
		
		// Hand kinds are tried from royal flush down, and the loop stops at the first certain
		// hand.
		for (handSeen = v1; handSeen >= 0; ) {
			switch(handSeen) {
			case 9:
				ohrc.handResults[handSeen] = getChanceRoyalFlush(count);
				break;
			case 8:
				ohrc.handResults[handSeen] = getChanceStraightFlush(count);
				break;
			case 7:
				ohrc.handResults[handSeen] = getChanceFourOfaKind(count);
				break;
			case 6:
				ohrc.handResults[handSeen] = getChanceFullHouse(count);
				break;
			case 5:
				ohrc.handResults[handSeen] = getChanceFlush(count);
				break;
			case 4:
				ohrc.handResults[handSeen] = getChanceStraight(count);
				break;
			case 3:
				ohrc.handResults[handSeen] = getChanceThreeOfaKind(count);
				break;
			case 2:
				ohrc.handResults[handSeen] = getChanceTwoPair(count);
				break;
			case 1:
				ohrc.handResults[handSeen] = getChancePair(count);
				break;
			case 0:
				ohrc.handResults[handSeen] = getChanceHighestCard(count);
				break;
			}

			ohrc.total[handSeen] = ohrc.handResults[handSeen].totalCountZero;



			if (ohrc.handResults[handSeen].foundHand_Numbers_count > 0) {

				/* Hand kind goes first, followed by the found numbers */				
				int j3;
				for (j3 = 0; j3 < ohrc.handResults[handSeen].foundHand_Numbers_count; j3++)	{
					ohrc.foundHand_numbers[j3] = ohrc.handResults[handSeen].foundHand_Numbers[j3];
				}

				ohrc.foundHandnumCount = ohrc.handResults[handSeen].foundHand_Numbers_count;
				// The hand kind is added after the found numbers, then the numbers are shifted up
				// and the kind put to the front.
				ohrc.foundHand_numbers [ohrc.foundHandnumCount] = handSeen;
				for (int k = ohrc.foundHandnumCount; k > 0; k--) {
					ohrc.foundHand_numbers[k] = ohrc.foundHand_numbers[k - 1];
				}
				ohrc.foundHand_numbers[0] = handSeen;

				ohrc.foundHandnumCount++;

				ohrc.foundHandCards = ohrc.handResults[handSeen].foundHandCards;

				ohrc.handCardAmount = ohrc.handResults[handSeen].foundHandCards.size();
				// High card counts as a single-card hand before the kickers are added.
				if (handSeen == 0)
					ohrc.handCardAmount = 1;
				
				addKickerCards(ohrc);		
				break;
			}
			else
				handSeen -= 1;
		}

		return ohrc;
	}

}
