/*
 * Estimates poker hand chances for a set of known cards and turns them into ranking scores. A
 * caller first loads all known cards into usedCards and deckAmount, then value and color counts
 * are rebuilt from the cards being judged, and getHandPercentages checks the hand classes from 9
 * down to 0. Each getChance method walks high values downward through a search...Perc method,
 * which turns missing cards and their unseen outs into an integer percentage through
 * calculateOutsToPercentage and the binomial table. The first class holding a made hand supplies
 * found values and cards, topped up by addKickerCards. getHandRanking weights every stored
 * percentage with per-seat score tables, getInfo combines these scores for one player and
 * getBestHand reports the made hand. All steps share the instance arrays, so calls on one instance
 * overwrite each other's counts.
 */
package c2ma.android.GovernorOfPoker.installer.demo;

public class ChanceCalculator extends Globals {
    private static final int STATE_END = 305;

    private static final int STATE_FLOP = 302;

    private static final int STATE_PREFLOP = 301;

    private static final int STATE_RIVER = 304;

    private static final int STATE_TURN = 303;

    /**
     * Number of unseen cards: 52 minus the cards given to the last createUsedCardsArray call, set
     * in getBestHand and getInfo. Every percentage is measured against it; after two hole cards
     * and a three-card flop it is 47.
     */
    private int deckAmount;

    /**
     * Binomial table: pattern_array[n - 1][k - 1] holds C(n, k) for n 1..52 and k 1..7, read only
     * through getPatterns. Each row has an eighth slot that the constructor never writes.
     */
    private int[][] pattern_array = new int[52][];

    private String[] handNames_array = new String[10];

    /**
     * Base score of each hand class 0..9, one row per seat count; only rows 2, 3 and 8 are filled,
     * matching the row choice in calcPercToRanking.
     */
    private int[][] handValues_array = new int[10][];

    /**
     * Top score of each class for the same rows; the gap between this and handValues_array is what
     * the high value can add in calcPercToRanking.
     */
    private int[][] handValuesMax_array = new int[10][];

    /**
     * Count of the own cards per value 2..14. Slot 0 is -1 when no own cards were counted and 1
     * otherwise, and slot 1 repeats the ace count; getChanceHighestCard reads slot 0 to pick its
     * draw count.
     */
    private int[] ownCardValueCount_array = new int[15];

    /**
     * Same layout as ownCardValueCount_array for the cards being judged; the search...Perc methods
     * read it to see which values are already held.
     */
    private int[] valueCount_array = new int[15];

    /**
     * colorCount_array[color][value] counts the judged cards of each color and value, with slot 0
     * of each color holding that color's total; the flush checks and getAvailableCard read it.
     */
    private int[][] colorCount_array = new int[4][];

    /**
     * usedCards[value][color] is true for each card given to createUsedCardsArray, and getOuts
     * treats every other card as still drawable. It can cover more cards than the counts above: in
     * getInfo it includes the player's cards while the second count run covers the table only.
     */
    private boolean[][] usedCards = new boolean[15][];

    private ObjRoundObj roundObj = new ObjRoundObj();

    private int[] subHandValues_array;

    /**
     * Allocates the per-row arrays, then fills the score tables, the weight list and the binomial
     * rows; the value counts start with slot 0 at -1 as the no-cards flag.
     */
    public ChanceCalculator() {
        for (int i = 0; i < 52; i++) {
            this.pattern_array[i] = new int[8];
        }
        for (int i2 = 0; i2 < 10; i2++) {
            this.handValues_array[i2] = new int[15];
            this.handValuesMax_array[i2] = new int[15];
        }
        for (int i3 = 0; i3 < 4; i3++) {
            this.colorCount_array[i3] = new int[15];
        }
        for (int i4 = 0; i4 < 15; i4++) {
            this.usedCards[i4] = new boolean[4];
        }
        for (int i5 = 0; i5 < 15; i5++) {
            if (i5 == 0) {
                this.ownCardValueCount_array[i5] = -1;
                this.valueCount_array[i5] = -1;
            } else {
                this.ownCardValueCount_array[i5] = 0;
                this.valueCount_array[i5] = 0;
            }
        }
        // Score rows for two seats, three seats and any other count; entry h is the base score of
        // hand class h.
        this.CopyToHandValues_array(2, 1, 8, 22, 30, 37, 42, 46, 50, 53, 55, 56);
        this.CopyToHandValues_array(3, 1, 7, 22, 30, 37, 42, 46, 50, 53, 55, 56);
        this.CopyToHandValues_array(8, 1, 6, 22, 33, 42, 46, 50, 53, 55, 56, 58);
        // Upper bounds for the same rows; in row 8 a pair spans 6 to 18, so its high value can add
        // at most 12 before scaling.
        this.CopyToHandValuesMax_array(2, 8, 20, 33, 37, 46, 50, 53, 55, 56, 58, 60);
        this.CopyToHandValuesMax_array(3, 6, 19, 33, 37, 46, 50, 53, 55, 56, 58, 60);
        this.CopyToHandValuesMax_array(8, 5, 18, 33, 37, 46, 50, 53, 55, 56, 58, 60);
        this.CopyToPatterns_array(1, 1, -1, -1, -1, -1, -1, -1);
        // Weight per high value, read at index high - 1 for high 2..14, so indices 1..13.
        // calcPercToRanking scales it by the last entry, 430: high 14 gives 450 * 110 / 430 = 115
        // and high 2 gives 5 * 110 / 430 = 1.
        subHandValues_array = new int[]{1, 5, 10, 16, 23, 40, 55, 70, 90, 120, 160, 200, 250, 450, 500, 550, 430};
        // Rows of Pascal's triangle: row n lists C(n, 1) to C(n, 7), with 0 once k exceeds n. Row
        // 5 is 5, 10, 10, 5, 1, 0, 0, and row 47 starts 47, 1081, so two draws from 47 unseen
        // cards have 1081 combinations.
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
        for (int i6 = 0; i6 < 15; i6++) {
            if (i6 == 0) {
                this.ownCardValueCount_array[i6] = -1;
                this.valueCount_array[i6] = -1;
            } else {
                this.ownCardValueCount_array[i6] = 0;
                this.valueCount_array[i6] = 0;
            }
        }
    }

    /**
     * Fills entries 0..10 of one row of handValuesMax_array; entries 11..14 keep their zero from
     * allocation.
     */
    private void CopyToHandValuesMax_array(int handIndex, int value0, int value1, int value2, int value3, int value4, int value5, int value6, int value7, int value8, int value9, int value10) {
        this.handValuesMax_array[handIndex][0] = value0;
        this.handValuesMax_array[handIndex][1] = value1;
        this.handValuesMax_array[handIndex][2] = value2;
        this.handValuesMax_array[handIndex][3] = value3;
        this.handValuesMax_array[handIndex][4] = value4;
        this.handValuesMax_array[handIndex][5] = value5;
        this.handValuesMax_array[handIndex][6] = value6;
        this.handValuesMax_array[handIndex][7] = value7;
        this.handValuesMax_array[handIndex][8] = value8;
        this.handValuesMax_array[handIndex][9] = value9;
        this.handValuesMax_array[handIndex][10] = value10;
    }

    /**
     * Fills entries 0..10 of one row of handValues_array in the same way.
     */
    private void CopyToHandValues_array(int handIndex, int value0, int value1, int value2, int value3, int value4, int value5, int value6, int value7, int value8, int value9, int value10) {
        this.handValues_array[handIndex][0] = value0;
        this.handValues_array[handIndex][1] = value1;
        this.handValues_array[handIndex][2] = value2;
        this.handValues_array[handIndex][3] = value3;
        this.handValues_array[handIndex][4] = value4;
        this.handValues_array[handIndex][5] = value5;
        this.handValues_array[handIndex][6] = value6;
        this.handValues_array[handIndex][7] = value7;
        this.handValues_array[handIndex][8] = value8;
        this.handValues_array[handIndex][9] = value9;
        this.handValues_array[handIndex][10] = value10;
    }

    /**
     * Writes C(cards, 1) to C(cards, 7) into row cards - 1, so cards must be 1..52.
     */
    private void CopyToPatterns_array(int cards, int choose1, int choose2, int choose3, int choose4, int choose5, int choose6, int choose7) {
        this.pattern_array[cards - 1][0] = choose1;
        this.pattern_array[cards - 1][1] = choose2;
        this.pattern_array[cards - 1][2] = choose3;
        this.pattern_array[cards - 1][3] = choose4;
        this.pattern_array[cards - 1][4] = choose5;
        this.pattern_array[cards - 1][5] = choose6;
        this.pattern_array[cards - 1][6] = choose7;
    }

    /**
     * Pads str on the right with spaces up to width characters; a string of that length or longer
     * comes back unchanged, since the loop count is then zero or negative.
     */
    private String addSpaces(String str, int width) {
        int length = width - str.length();
        for (int i2 = 0; i2 < length; i2++) {
            str = new StringBuffer().append(str).append(" ").toString();
        }
        return str;
    }

    // cards are encoded as (color << 8) + value
    private void createUsedCardsArray(Vector_Int cards) {
        // Clears every slot first, so only the latest card set counts as used.
        for (int i2 = 0; i2 < 15; i2++) {
            for (int i3 = 0; i3 < 4; i3++) {
                this.usedCards[i2][i3] = false;
            }
        }
        for (int i4 = 0; i4 < cards.size(); i4++) {
            int elementAt = cards.elementAt(i4);
            // The low byte is the value 2..14 and the bits above it the color 0..3; a value or
            // color outside those ranges throws on the array access.
            int i5 = elementAt & 255;
            this.usedCards[i5][elementAt >> 8] = true;
        }
    }

    private ObjHandResults getChanceFourOfaKind(int amIDrawing) {
        return getChanceSameKind(4, amIDrawing);
    }

    /**
     * Looks for the highest pair of distinct values, index from 14 down to 3 and maxHigh below it,
     * that both appear among the held plus drawn cards. Each percentage goes to
     * array_values[index][maxHigh], each row's sum to slot 0. The first pair scoring 100 ends both
     * loops and stores one card of each value.
     */
    private ObjHandResults getChanceHighestCard(int amIDrawing) {
        // The draws do not come from amIDrawing: with own cards counted, slot 0 is 1 and high
        // cards are checked with 0 draws; otherwise 2 draws are used.
        int check_n = this.ownCardValueCount_array[0] > 0 ? 0 : 2;
        ObjHandResults objHandResults = new ObjHandResults();
        boolean foundSomething = false;
        int overall = 0;
        for (int index = 14; index > 2; index--) {
            int sectionalAmount = 0;
            for (int maxHigh = index - 1; maxHigh > 1; maxHigh--) {
                int foundSomething2 = index == maxHigh ? 0 : searchHighCardPerc(index, maxHigh, check_n);
                objHandResults.array_values[index][maxHigh] = foundSomething2;
                sectionalAmount += foundSomething2;
                // searchHighCardPerc gives 100 only when both values are already held, so this
                // marks a made high card.
                if (foundSomething2 >= 100) {
                    objHandResults.setFoundHand(index, maxHigh);
                    Vector_Int card_vi = getAvailableCard(index, -1, 1);
                    int card_vi_size = card_vi.size();
                    for (int m = 0; m < card_vi_size; m++) {
                        int card = card_vi.elementAt(m);
                        objHandResults.foundHandCards.addElement(card);
                        if (objHandResults.foundHandCards.size() >= 5) {
                            break;
                        }
                    }
                    Vector_Int card_vi2 = getAvailableCard(maxHigh, -1, 1);
                    int card_vi_size2 = card_vi2.size();
                    for (int m2 = 0; m2 < card_vi_size2; m2++) {
                        int card2 = card_vi2.elementAt(m2);
                        objHandResults.foundHandCards.addElement(card2);
                        if (objHandResults.foundHandCards.size() >= 5) {
                            break;
                        }
                    }
                    foundSomething = true;
                    break;
                }
            }
            // Row total for this high value; the overall sum ends in slot [0][0] and in
            // totalCountZero, which getHandPercentages copies to total[0].
            objHandResults.array_values[index][0] = sectionalAmount;
            overall += sectionalAmount;
            if (foundSomething) {
                break;
            }
        }
        objHandResults.array_values[0][0] = overall;
        objHandResults.totalCountZero = overall;
        return objHandResults;
    }

    private ObjHandResults getChancePair(int amIDrawing) {
        return getChanceSameKind(2, amIDrawing);
    }

    /**
     * Shared by pair, three and four of a kind with same 2, 3 or 4. Values 14 down to 2 get their
     * chance in array_values[value][0] and the running sum in [0][0]. The first value already held
     * at least same times ends the scan. Value 1, the ace copy, is never visited.
     */
    private ObjHandResults getChanceSameKind(int same, int amIDrawing) {
        ObjHandResults objHandResults = new ObjHandResults();
        boolean foundSomething = false;
        int index = 14;
        int amount = 0;
        while (true) {
            if (index <= 1) {
                break;
            }
            int foundSomething2 = searchSameKindPerc(index, same, amIDrawing);
            objHandResults.array_values[index][0] = foundSomething2;
            amount += foundSomething2;
            if (foundSomething2 >= 100) {
                foundSomething = true;
                objHandResults.setFoundHand(index, 0);
                // Up to same cards of that value, in any color, from the judged cards.
                Vector_Int card_vi = getAvailableCard(index, -1, same);
                int card_vi_size = card_vi.size();
                for (int m = 0; m < card_vi_size; m++) {
                    int card = card_vi.elementAt(m);
                    objHandResults.foundHandCards.addElement(card);
                    if (objHandResults.foundHandCards.size() >= 5) {
                        break;
                    }
                }
            }
            if (foundSomething) {
                break;
            }
            index--;
        }
        objHandResults.array_values[0][0] = amount;
        objHandResults.totalCountZero = amount;
        return objHandResults;
    }

    /**
     * Straights are scanned by top value from 14 down to 5. A top of 5 reaches value 1, so a held
     * ace completes the low straight through slot 1 of valueCount_array.
     */
    private ObjHandResults getChanceStraight(int amIDrawing) {
        ObjHandResults objHandResults = new ObjHandResults();
        boolean foundSomething = false;
        int index = 14;
        int amount = 0;
        while (true) {
            if (index <= 4) {
                break;
            }
            int foundSomething2 = searchStraightPerc(index, amIDrawing);
            objHandResults.array_values[index][0] = foundSomething2;
            amount += foundSomething2;
            if (foundSomething2 >= 100) {
                foundSomething = true;
                objHandResults.ClearFoundHand();
                objHandResults.foundHandCards = new Vector_Int();
                // Collects one card per value from the top down; value 1 is read as 14, so a top
                // of 5 gives 5, 4, 3, 2 and then the ace.
                for (int value = index; value > 0; value--) {
                    Vector_Int card_vi = getAvailableCard(value < 2 ? value + 13 : value, -1, 1);
                    // A value with no judged card ends the collection early, leaving fewer than
                    // five cards.
                    if (card_vi.size() == 0) {
                        break;
                    }
                    int card = card_vi.elementAt(0);
                    objHandResults.addToFoundHand(card & 255);
                    objHandResults.foundHandCards.addElement(card);
                    if (objHandResults.foundHandCards.size() >= 5) {
                        break;
                    }
                }
            }
            if (foundSomething) {
                break;
            }
            index--;
        }
        objHandResults.array_values[0][0] = amount;
        objHandResults.totalCountZero = amount;
        return objHandResults;
    }

    private ObjHandResults getChanceThreeOfaKind(int amIDrawing) {
        return getChanceSameKind(3, amIDrawing);
    }

    /**
     * Pairs two values, index above maxLow, as getChanceHighestCard does, but needs two cards of
     * each and uses amIDrawing; the first pair of values both already held twice ends both loops.
     */
    private ObjHandResults getChanceTwoPair(int amIDrawing) {
        ObjHandResults objHandResults = new ObjHandResults();
        boolean foundSomething = false;
        int overall = 0;
        for (int index = 14; index > 2; index--) {
            int sectionalAmount = 0;
            for (int maxLow = index - 1; maxLow > 1; maxLow--) {
                int foundSomething2 = index == maxLow ? 0 : searchTwoPairPerc(index, maxLow, amIDrawing);
                objHandResults.array_values[index][maxLow] = foundSomething2;
                sectionalAmount += foundSomething2;
                if (foundSomething2 >= 100) {
                    foundSomething = true;
                    objHandResults.setFoundHand(index, maxLow);
                    Vector_Int card_vi = getAvailableCard(index, -1, 2);
                    int card_vi_size = card_vi.size();
                    // Takes up to two cards of the high pair, but only the first card's value goes
                    // into the found numbers, so a made two pair records each value once.
                    for (int m = 0; m < card_vi_size && objHandResults.foundHandCards.size() < 5; m++) {
                        int card = card_vi.elementAt(m);
                        if (m < 1) {
                            objHandResults.addToFoundHand(card & 255);
                        }
                        objHandResults.foundHandCards.addElement(card);
                    }
                    Vector_Int card_vi2 = getAvailableCard(maxLow, -1, 2);
                    int card_vi_size2 = card_vi2.size();
                    for (int m2 = 0; m2 < card_vi_size2 && objHandResults.foundHandCards.size() < 5; m2++) {
                        int card2 = card_vi2.elementAt(m2);
                        if (m2 < 1) {
                            objHandResults.addToFoundHand(card2 & 255);
                        }
                        objHandResults.foundHandCards.addElement(card2);
                    }
                    break;
                }
            }
            objHandResults.array_values[index][0] = sectionalAmount;
            overall += sectionalAmount;
            if (foundSomething) {
                break;
            }
        }
        objHandResults.array_values[0][0] = overall;
        objHandResults.totalCountZero = overall;
        return objHandResults;
    }

    /**
     * Rebuilds colorCount_array from cards. Two cards of color 2 with values 14 and 9 set [2][14]
     * and [2][9] to 1 and [2][0] to 2.
     */
    private void getColorCount(Vector_Int cards) {
        int cards_size = cards.size();
        for (int color = 0; color < 4; color++) {
            for (int index = 0; index < 15; index++) {
                this.colorCount_array[color][index] = 0;
            }
        }
        for (int j = 0; j < cards_size; j++) {
            int card_vi = cards.elementAt(j);
            int color2 = card_vi >> 8;
            int i = card_vi & 255;
            this.colorCount_array[color2][i] = this.colorCount_array[color2][i] + 1;
            int[] colorCounts = this.colorCount_array[color2];
            colorCounts[0] = colorCounts[0] + 1;
        }
    }

    /**
     * Rebuilds ownCardValueCount_array. Own cards of values 14 and 5 set slots 14, 5 and 1 to 1
     * and slot 0 to 1; an empty list leaves slot 0 at -1.
     */
    private void getValueCount_into_OwnValueCount(Vector_Int cards) {
        for (int i = 0; i < 15; i++) {
            if (i == 0) {
                this.ownCardValueCount_array[i] = -1;
            } else {
                this.ownCardValueCount_array[i] = 0;
            }
        }
        for (int i2 = 0; i2 < cards.size(); i2++) {
            int value = cards.elementAt(i2) & 255;
            this.ownCardValueCount_array[0] = 1;
            this.ownCardValueCount_array[value] = this.ownCardValueCount_array[value] + 1;
        }
        // Slot 1 mirrors the aces so a straight can run 5, 4, 3, 2, 1; writing it only when aces
        // exist is enough, since the reset above zeroes it.
        if (this.ownCardValueCount_array[14] != 0) {
            this.ownCardValueCount_array[1] = this.ownCardValueCount_array[14];
        }
    }

    /**
     * Same counting for the judged cards into valueCount_array, which every search...Perc method
     * reads afterwards.
     */
    private void getValueCount_into_ValueCount(Vector_Int cards) {
        for (int i = 0; i < 15; i++) {
            if (i == 0) {
                this.valueCount_array[i] = -1;
            } else {
                this.valueCount_array[i] = 0;
            }
        }
        for (int i2 = 0; i2 < cards.size(); i2++) {
            int value = cards.elementAt(i2) & 255;
            this.valueCount_array[0] = 1;
            this.valueCount_array[value] = this.valueCount_array[value] + 1;
        }
        if (this.valueCount_array[14] != 0) {
            this.valueCount_array[1] = this.valueCount_array[14];
        }
    }

    /**
     * Chance, 0..100, of holding at least same cards of value after amIDrawing draws. Enough held
     * gives 100. Otherwise the shortfall must fit both the draws and the unseen cards of that
     * value, and C(outs, needed) goes to calculateOutsToPercentage. One 9 held, same 2, two draws,
     * 47 unseen with three 9s among them: needed 1, C(3, 1) = 3 times C(46, 1) = 46 for the free
     * draw, 13800 / 1081 = 12.
     */
    private int searchSameKindPerc(int value, int same, int amIDrawing) {
        int perc = 0;
        ObjCCInfoObject[] ccInfoObject_array = {new ObjCCInfoObject()};
        if (value == 0 && this.valueCount_array[value] < 0) {
            App.debug("ERROR ERROR ERROR, shouldnt reach here!\n");
        }
        int needed = same - this.valueCount_array[value];
        if (needed <= 0) {
            perc = 100;
        } else if (needed <= amIDrawing && getOuts(value, -1) >= needed) {
            ccInfoObject_array[0].addToNeededOuts(getOuts(value, -1));
            ccInfoObject_array[0].needed = needed;
            ccInfoObject_array[0].same = true;
            ccInfoObject_array[0].neededValue = value;
            perc = calculateOutsToPercentage(ccInfoObject_array, 1, amIDrawing);
        }
        return perc;
    }

    /**
     * Walks values 14 down to 2 and adds at most one card per value, taking the first used color
     * not already in foundHandCards. Only the first originalSize entries are checked, so cards
     * added in this pass are not compared again.
     */
    public final void addKickerCards(ObjHandResultsCollection results) {
        int size = results.foundHandCards.size();
        // A hand that already has five cards gets no kickers.
        if (size < 5) {
            int originalSize = results.foundHandCards.size();
            int missing = 5 - size;
            for (int i = 14; i > 1; i--) {
                for (int color = 0; color < 4; color++) {
                    // Kickers come from usedCards, the last set given to createUsedCardsArray,
                    // which can include cards outside the judged set counted in colorCount_array.
                    if (this.usedCards[i][color]) {
                        boolean alreadyFound = false;
                        for (int m = 0; m < originalSize; m++) {
                            int found = results.foundHandCards.elementAt(m);
                            if ((found & 255) == i && (found >> 8) == color) {
                                alreadyFound = true;
                                break;
                            }
                        }
                        if (!alreadyFound) {
                            // at most one kicker per value
                            results.foundHand_numbers[results.foundHandnumCount] = i;
                            results.foundHandnumCount++;
                            results.foundHandCards.addElement((color << 8) + i);
                            break;
                        }
                    }
                }
                // Found cards {12 of color 0, 12 of color 1} with 14, 13, another 12 and 11 also
                // used would take 14, 13, the third 12, since only value and color are compared,
                // and stop there at five.
                if (results.foundHandCards.size() >= 5) {
                    return;
                }
            }
        }
    }

    /**
     * Score of one percentage cell: the base score of the hand class, plus a share of the gap to
     * the class's top score set by the high value, plus kicker percent of that share, all scaled
     * by perc / 100. Two or three filled seats pick rows 2 or 3; any other count uses row 8.
     */
    public final int calcPercToRanking(int hand, int high, int kicker, int perc) {
        int sum = 0;
        if (perc != 0) {
            int roundIndex = 8;
            int filledSeatsAmount = gPokerModel.getFilledSeatsAmount();
            if (filledSeatsAmount == 2 || filledSeatsAmount == 3) {
                roundIndex = filledSeatsAmount;
            }
            int handValue = this.handValues_array[roundIndex][hand];
            int highValue = 0;
            int kickerValue = 0;
            if (high > 0) {
                // Row 8, a pair (6 to 18) with high 14: (18 - 6) * 115 / 100 = 13.
                highValue = (this.handValuesMax_array[roundIndex][hand] - handValue) * (subHandValues_array[high - 1] * 110 / subHandValues_array[this.subHandValues_array.length - 1]) / 100;
                if (kicker > 0) {
                    // kicker acts as a percent of highValue; getHandRanking passes the column
                    // index 2..14, so highValue 13 with kicker 14 adds 13 * 14 / 100 = 1.
                    kickerValue = (highValue * kicker) / 100;
                }
            }
            // With perc 100 the pair example scores 1 + 6 + 13 = 20, and perc 12 gives 20 * 12 /
            // 100 = 2; integer division truncates at each step.
            sum = ((kickerValue + (handValue + highValue)) * perc) / 100;
        }
        return sum;
    }

    /**
     * Integer percentage of getting every requested card group within amIDrawing draws from
     * deckAmount unseen cards. Each entry multiplies the numerator by C(outs, needed) when same is
     * set or by the product of its outs when not. Leftover draws choose freely from the remaining
     * unseen cards, and the count is divided by C(deckAmount, amIDrawing) after multiplying by
     * 100.
     */
    public final int calculateOutsToPercentage(ObjCCInfoObject[] ccInfo_array, int amount, int amIDrawing) {
        int allCombinations = this.deckAmount;
        int mainNumerator = 1;
        int spentDraws = 0;
        for (int i = 0; i < amount; i++) {
            ObjCCInfoObject ccInfo = ccInfo_array[i];
            if (ccInfo.same) {
                mainNumerator *= getPatterns(ccInfo.needed, ccInfo.neededOuts_array[0]);
            } else {
                mainNumerator *= multiplyOuts(ccInfo.neededOuts_array, ccInfo.neededOuts_count);
            }
            spentDraws += ccInfo.needed;
        }
        // When more cards are requested than drawn the method returns 0 below, before
        // getPatterns(amIDrawing, ..) is reached; that lookup needs amIDrawing of 1 or more.
        int spentDraws2 = amIDrawing - spentDraws;
        if (spentDraws2 > 0) {
            // Free draws are chosen among allCombinations - spentDraws cards: with 47 unseen and
            // one card spent, one free draw gives C(46, 1) = 46.
            mainNumerator *= getPatterns(spentDraws2, allCombinations - spentDraws);
        }
        if (spentDraws2 < 0) {
            return 0;
        }
        // Two missing straight values with four outs each, two draws from 47 unseen: 16 * 100 /
        // C(47, 2) = 1600 / 1081 = 1.
        return (mainNumerator * 100) / getPatterns(amIDrawing, this.deckAmount);
    }

    /**
     * Lists judged cards as encoded ints. With value 0 or below it lists the cards of one color
     * from value 14 down, so color must then be 0..3. Otherwise, with color 0 or below, it lists
     * the given value in each color 0..3 that colorCount_array holds. Otherwise it gives the
     * single card if usedCards marks it. maxCount limits the first two lists; 0 means no limit.
     */
    public final Vector_Int getAvailableCard(int value, int color, int maxCount) {
        Vector_Int cards = new Vector_Int();
        if (value < 0 || value == 0) {
            for (int j = 14; j > 1; j--) {
                if (this.colorCount_array[color][j] != 0) {
                    cards.addElement((color << 8) + j);
                    if (maxCount != 0 && cards.size() >= maxCount) {
                        return cards;
                    }
                }
            }
        } else if (color < 0 || color == 0) {
            for (int j2 = 0; j2 < 4; j2++) {
                if (this.colorCount_array[j2][value] != 0) {
                    cards.addElement((j2 << 8) + value);
                    if (maxCount != 0 && cards.size() >= maxCount) {
                        return cards;
                    }
                }
            }
        } else if (this.usedCards[value][color]) {
            cards.addElement((color << 8) + value);
        }
        return cards;
    }

    /**
     * Reports the hand already made by cards: it loads them as known, counts them and runs
     * getHandPercentages with zero draws, so the class scores are 100 or 0. High card is the one
     * exception, when ownCards is null. The found numbers and cards come back with handCardAmount,
     * the number of cards forming the hand before kickers.
     */
    public final ObjBestHand getBestHand(Vector_Int cards, Vector_Int ownCards) {
        int overallAmount = 0;
        ObjBestHand objBestHand = new ObjBestHand();
        objBestHand.foundHandCards = new Vector_Int();
        createUsedCardsArray(cards);
        // Only cards are marked used; ownCards feed just the own value counts.
        this.deckAmount = 52 - cards.size();
        if (ownCards != null) {
            getValueCount_into_OwnValueCount(ownCards);
        } else {
            for (int j = 0; j < 15; j++) {
                if (j == 0) {
                    this.ownCardValueCount_array[j] = -1;
                } else {
                    this.ownCardValueCount_array[j] = 0;
                }
            }
        }
        getValueCount_into_ValueCount(cards);
        getColorCount(cards);
        ObjHandResultsCollection objHandResultsCollection = getHandPercentages(0, false);
        for (int i2 = 0; i2 < objHandResultsCollection.foundHandnumCount; i2++) {
            objBestHand.foundHandNumbers[objBestHand.foundHandNumbersCount] = objHandResultsCollection.foundHand_numbers[i2];
            objBestHand.foundHandNumbersCount++;
        }
        // Copies the found cards, kickers included, in their order.
        while (objHandResultsCollection.foundHandCards.size() > overallAmount) {
            objBestHand.foundHandCards.addElement(objHandResultsCollection.foundHandCards.elementAt(overallAmount));
            overallAmount++;
        }
        objBestHand.handCardAmount = objHandResultsCollection.handCardAmount;
        return objBestHand;
    }

    /**
     * Flushes are scanned per color by top card from 14 down to 6 at first. Slot [top][0] adds
     * each color's chance with that top, while the total adds each color's overall chance of five
     * cards from searchFlushPerc(-1, ..).
     */
    public final ObjHandResults getChanceFlush(int amIDrawing) {
        ObjHandResults objHandResults = new ObjHandResults();
        for (int index = 14; index > 1; index--) {
            objHandResults.array_values[index][0] = 0;
        }
        int topCard = 5;
        int amount = 0;
        for (int card_color = 0; card_color < 4; card_color++) {
            for (int index2 = 14; index2 > topCard; index2--) {
                // Tops that this color neither holds nor can still draw are skipped.
                if (this.colorCount_array[card_color][index2] == 0 && getOuts(index2, card_color) == 0) {
                    continue;
                }
                int foundSomething2 = searchFlushPerc(index2, card_color, amIDrawing);
                objHandResults.array_values[index2][0] = objHandResults.array_values[index2][0] + foundSomething2;
                // A held top that does not make a flush ends this color, since lower tops count no
                // more held cards. A top not held moves on to the next lower value.
                if (foundSomething2 < 100) {
                    if (this.colorCount_array[card_color][index2] != 0) {
                        break;
                    }
                    continue;
                }
                // A made flush replaces any earlier found hand with up to five held cards of this
                // color from the top down.
                objHandResults.ClearFoundHand();
                objHandResults.foundHandCards = new Vector_Int();
                for (int index3 = index2; index3 >= 2; index3--) {
                    if (this.colorCount_array[card_color][index3] != 0) {
                        objHandResults.addToFoundHand(index3);
                        objHandResults.foundHandCards.addElement((card_color << 8) + index3);
                    }
                    if (objHandResults.foundHandCards.size() >= 5) {
                        break;
                    }
                }
                // later colors only count with a higher top card
                topCard = index2;
                break;
            }
            // Runs for every color, also after a hit, so the total reflects the whole deck rather
            // than one color.
            amount += searchFlushPerc(-1, card_color, amIDrawing);
        }
        objHandResults.totalCountZero = amount;
        objHandResults.array_values[0][0] = amount;
        return objHandResults;
    }

    /**
     * Tries each pair of distinct values, trips value index and pair value index2, both from 14
     * down to 2, so the pair may rank above or below the trips. The first combination already held
     * ends the scan and stores three trips cards and two pair cards, recording the trips value
     * twice and the pair value once.
     */
    public final ObjHandResults getChanceFullHouse(int amIDrawing) {
        ObjHandResults objHandResults = new ObjHandResults();
        boolean foundSomething = false;
        int amount = 0;
        for (int index = 14; index > 1; index--) {
            int sectionalAmount = 0;
            for (int index2 = 14; index2 > 1; index2--) {
                int foundSomething2 = index == index2 ? 0 : searchFullHousePerc(index, index2, amIDrawing);
                objHandResults.array_values[index][index2] = foundSomething2;
                sectionalAmount += foundSomething2;
                if (foundSomething2 >= 100) {
                    foundSomething = true;
                    objHandResults.setFoundHand(index, index2);
                    objHandResults.foundHandCards.removeAllElements();
                    Vector_Int card_vi = getAvailableCard(index, -1, 3);
                    int card_vi_size = card_vi.size();
                    for (int m = 0; m < card_vi_size; m++) {
                        int card = card_vi.elementAt(m);
                        objHandResults.foundHandCards.addElement(card);
                        if (m < 2) {
                            objHandResults.addToFoundHand(card & 255);
                        }
                        if (objHandResults.foundHandCards.size() >= 5) {
                            break;
                        }
                    }
                    Vector_Int card_vi2 = getAvailableCard(index2, -1, 2);
                    int card_vi_size2 = card_vi2.size();
                    for (int m2 = 0; m2 < card_vi_size2; m2++) {
                        int card2 = card_vi2.elementAt(m2);
                        objHandResults.foundHandCards.addElement(card2);
                        if (m2 < 1) {
                            objHandResults.addToFoundHand(card2 & 255);
                        }
                        if (objHandResults.foundHandCards.size() >= 5) {
                            break;
                        }
                    }
                    break;
                }
            }
            objHandResults.array_values[index][0] = sectionalAmount;
            amount += sectionalAmount;
            if (foundSomething) {
                break;
            }
        }
        objHandResults.array_values[0][0] = amount;
        objHandResults.totalCountZero = amount;
        return objHandResults;
    }

    /**
     * Only the run ending at 14 is checked, once per color, with [14][0] summing the four colors'
     * chances. A held run stops the loop and stores values 14 down to 10 of that color.
     */
    public final ObjHandResults getChanceRoyalFlush(int amIDrawing) {
        ObjHandResults objHandResults = new ObjHandResults();
        for (int index = 14; index > 1; index--) {
            objHandResults.array_values[index][0] = 0;
        }
        Vector_Int temp_card_vi = new Vector_Int();
        int amount = 0;
        for (int name_color = 0; name_color < 4; name_color++) {
            int foundSomething = searchStraightFlushPerc(14, amIDrawing, name_color, temp_card_vi);
            objHandResults.array_values[14][0] = objHandResults.array_values[14][0] + foundSomething;
            amount += foundSomething;
            if (foundSomething >= 100) {
                objHandResults.ClearFoundHand();
                objHandResults.foundHandCards.removeAllElements();
                Vector_Int card_vi = null;
                // The card loop also ends at the first value getAvailableCard cannot supply.
                for (int value = 14; value > 9 && ((card_vi = getAvailableCard(value, name_color, 1)).size() != 0); value--) {
                    int card = card_vi.elementAt(0);
                    objHandResults.addToFoundHand(card & 255);
                    objHandResults.foundHandCards.addElement(card);
                    if (objHandResults.foundHand_Numbers_count >= 5) {
                        break;
                    }
                }
                break;
            }
        }
        objHandResults.array_values[0][0] = amount;
        objHandResults.totalCountZero = amount;
        return objHandResults;
    }

    /**
     * Straight flushes with tops 13 down to 5 per color; the run ending at 14 is left to
     * getChanceRoyalFlush. After a hit, high moves to that top so the following colors only scan
     * higher tops, and a later hit replaces the stored cards.
     */
    public final ObjHandResults getChanceStraightFlush(int amIDrawing) {
        ObjHandResults objHandResults = new ObjHandResults();
        for (int index = 14; index > 4; index--) {
            objHandResults.array_values[index][0] = 0;
        }
        Vector_Int temp_card_vi = new Vector_Int();
        int high = 4;
        int overall = 0;
        for (int straight_color = 0; straight_color < 4; straight_color++) {
            boolean foundSomething = false;
            for (int index2 = 13; index2 > high; index2--) {
                int foundSomething2 = searchStraightFlushPerc(index2, amIDrawing, straight_color, temp_card_vi);
                objHandResults.array_values[index2][0] = objHandResults.array_values[index2][0] + foundSomething2;
                overall += foundSomething2;
                if (foundSomething2 >= 100) {
                    foundSomething = true;
                    if (index2 > high) {
                        objHandResults.ClearFoundHand();
                        objHandResults.foundHandCards.removeAllElements();
                        Vector_Int card_vi = null;
                        // As in getChanceStraight, value 1 maps to 14 for the run from 5 down to
                        // the ace.
                        for (int value = index2; value > 0 && ((card_vi = getAvailableCard(value < 2 ? value + 13 : value, straight_color, 1)).size() != 0); value--) {
                            int card = card_vi.elementAt(0);
                            objHandResults.addToFoundHand(card & 255);
                            objHandResults.foundHandCards.addElement(card);
                            if (objHandResults.foundHandCards.size() >= 5) {
                                break;
                            }
                        }
                        high = index2;
                    }
                }
                // Each color stops at its first made run, so lower tops of that color add nothing
                // to the sums.
                if (foundSomething) {
                    break;
                }
            }
        }
        objHandResults.array_values[0][0] = overall;
        objHandResults.totalCountZero = overall;
        return objHandResults;
    }

    public final void getDebugInfo(int amIDrawing, boolean forOpponents) {
    }

    /**
     * Fills handResults from class 9 down to 0 with the given draws and stops at the first class
     * whose getChance method recorded found numbers; classes below it are not computed. That class
     * supplies the found numbers, cards and handCardAmount, and addKickerCards tops the cards up
     * to five.
     */
    public final ObjHandResultsCollection getHandPercentages(int amIDrawing, boolean forOpponents) {
        ObjHandResultsCollection objHandResultsCollection = new ObjHandResultsCollection();
        int index = 9;
        while (true) {
            if (index < 0) {
                break;
            }
            switch (index) {
                case 0:
                    objHandResultsCollection.handResults[index] = getChanceHighestCard(amIDrawing);
                    break;
                case 1:
                    objHandResultsCollection.handResults[index] = getChancePair(amIDrawing);
                    break;
                case 2:
                    objHandResultsCollection.handResults[index] = getChanceTwoPair(amIDrawing);
                    break;
                case 3:
                    objHandResultsCollection.handResults[index] = getChanceThreeOfaKind(amIDrawing);
                    break;
                case 4:
                    objHandResultsCollection.handResults[index] = getChanceStraight(amIDrawing);
                    break;
                case 5:
                    objHandResultsCollection.handResults[index] = getChanceFlush(amIDrawing);
                    break;
                case 6:
                    objHandResultsCollection.handResults[index] = getChanceFullHouse(amIDrawing);
                    break;
                case 7:
                    objHandResultsCollection.handResults[index] = getChanceFourOfaKind(amIDrawing);
                    break;
                case 8:
                    objHandResultsCollection.handResults[index] = getChanceStraightFlush(amIDrawing);
                    break;
                case 9:
                    objHandResultsCollection.handResults[index] = getChanceRoyalFlush(amIDrawing);
                    break;
            }
            // total holds each computed class's overall chance sum; getHandRanking skips classes
            // whose total is not positive.
            objHandResultsCollection.total[index] = objHandResultsCollection.handResults[index].totalCountZero;
            if (objHandResultsCollection.handResults[index].foundHand_Numbers_count > 0) {
                for (int i2 = 0; i2 < objHandResultsCollection.handResults[index].foundHand_Numbers_count; i2++) {
                    objHandResultsCollection.foundHand_numbers[i2] = objHandResultsCollection.handResults[index].foundHand_Numbers[i2];
                }
                objHandResultsCollection.foundHandnumCount = objHandResultsCollection.handResults[index].foundHand_Numbers_count;
                // Appends the class index, then shifts the values up and puts the class in entry
                // 0, so entry 0 is always the hand class and the values keep their order. Example:
                // found numbers {12, 9} with class 6 become {6, 12, 9}.
                objHandResultsCollection.foundHand_numbers[objHandResultsCollection.foundHandnumCount] = index;
                for (int k = objHandResultsCollection.foundHandnumCount; k > 0; k--) {
                    objHandResultsCollection.foundHand_numbers[k] = objHandResultsCollection.foundHand_numbers[k - 1];
                }
                objHandResultsCollection.foundHand_numbers[0] = index;
                objHandResultsCollection.foundHandnumCount++;
                objHandResultsCollection.foundHandCards = objHandResultsCollection.handResults[index].foundHandCards;
                objHandResultsCollection.handCardAmount = objHandResultsCollection.handResults[index].foundHandCards.size();
                // A high card counts one card as the hand, the rest become kickers.
                if (index == 0) {
                    objHandResultsCollection.handCardAmount = 1;
                }
                addKickerCards(objHandResultsCollection);
                break;
            } else {
                index--;
            }
        }
        return objHandResultsCollection;
    }

    /**
     * Sums calcPercToRanking over the stored chances, class by class from startHand, then high
     * value, then kicker column. startNumbers, when given, holds class, high and kicker starts in
     * entries 0..2, and values of 0 or below fall back to 0, 2 and 2. The high start applies only
     * to the first class and the kicker start only to the first row, since both are reset after
     * use.
     */
    public final int getHandRanking(ObjHandResultsCollection handResults_collection, Vector_Int startNumbers) {
        int startHand = 0;
        int startHigh = 2;
        int startKicker = 2;
        if (startNumbers != null) {
            startHand = startNumbers.elementAt(0);
            if (startHand <= 0) {
                startHand = 0;
            }
            startHigh = startNumbers.elementAt(1);
            if (startHigh <= 0) {
                startHigh = 2;
            }
            startKicker = startNumbers.elementAt(2);
            if (startKicker <= 0) {
                startKicker = 2;
            }
        }
        int sum = 0;
        for (int hand_nr = startHand; hand_nr < 10; hand_nr++) {
            int subSum = 0;
            if (handResults_collection.total[hand_nr] > 0) {
                ObjHandResults obj = handResults_collection.handResults[hand_nr];
                for (int j = startHigh; j < 15; j++) {
                    // Slot 0 of a row holds that row's sum, so a row with no chance at all is
                    // skipped.
                    if (obj.array_values[j][0] > 0) {
                        boolean isInteresting = false;
                        int cumu_total = 0;
                        // This flag looks only at the kicker columns of row j, so a row that
                        // holds just its slot 0 value is ranked by that value alone.
                        for (int k2 = 1; k2 < 15; k2++) {
                            if (obj.array_values[j][k2] != 0) {
                                isInteresting = true;
                            }
                        }
                        if (isInteresting) {
                            // Each kicker column is weighted by its own percentage; a two pair row
                            // with high 14 holding 30 in column 13 adds calcPercToRanking(2, 14,
                            // 13, 30).
                            for (int k = startKicker; k < 15; k++) {
                                cumu_total += calcPercToRanking(hand_nr, j, k, obj.array_values[j][k]);
                            }
                        } else {
                            // kicker -1 leaves the kicker share out of the score.
                            cumu_total += calcPercToRanking(hand_nr, j, -1, obj.array_values[j][0]);
                        }
                        subSum += cumu_total;
                    }
                    startKicker = 2;
                }
                sum += subSum;
            }
            startHigh = 2;
        }
        int totalWeight = sum;
        return totalWeight;
    }

    /**
     * A missing collection, as for entries the table results lack, scores 0.
     */
    public final int getHandRankingObj(ObjHandResultsCollection handResults_collection, Vector_Int startNumbers) {
        return handResults_collection == null ? 0 : getHandRanking(handResults_collection, startNumbers);
    }

    /**
     * Scores one player: own chances over hole plus table cards, and table-only chances with two
     * extra draws, as for an unseen hand. Each entry pairs the own ranking, the table ranking at
     * the same index, and a table ranking counted from the own found hand upward. Preflop and on
     * the flop there are two entries, one per look-ahead from getPercentage.
     */
    public final ObjAIReturnObject[] getInfo(int player) {
        Vector_Int playerCards = gPokerModel.returnPlayerCards(player);
        Vector_Int tableCards = gPokerModel.returnTableCards();
        ObjAIReturnObject[] objAIReturnObject_array = new ObjAIReturnObject[16];
        Vector_Int allCards = new Vector_Int();
        for (int j = 0; j < playerCards.size(); j++) {
            allCards.addElement(playerCards.elementAt(j));
        }
        for (int k = 0; k < tableCards.size(); k++) {
            allCards.addElement(tableCards.elementAt(k));
        }
        createUsedCardsArray(allCards);
        // This must come before getPercentage, which counts cards but sets neither usedCards nor
        // deckAmount.
        this.deckAmount = 52 - allCards.size();
        ObjHandResultsCollection[] objHandResultsCollection_array = getPercentage(allCards, 0, playerCards, false);
        // Two draws on top of the state's own, with one result only because forOpponents is true:
        // 5 draws preflop, 3 on flop and turn, 2 otherwise.
        ObjHandResultsCollection[] objHandResultsCollection_array2 = getPercentage(tableCards, 2, null, true);

        int length = objHandResultsCollection_array.length;
        int m = 0;
        int i2 = 0;
        int ROUND_RANKING_LEFT = 0;
        int HAND_RANKING_LEFT = 0;
        int TABLE_RANKING_LEFT = 0;
        while (i2 < length) {
            HAND_RANKING_LEFT = getHandRankingObj(objHandResultsCollection_array[i2], null);
            if (i2 < objHandResultsCollection_array2.length) {
                ROUND_RANKING_LEFT = getHandRankingObj(objHandResultsCollection_array2[i2], null);
            } else {
                ROUND_RANKING_LEFT = getHandRankingObj(null, null);
            }
            if (objHandResultsCollection_array[i2].foundHandnumCount > 0) {
                Vector_Int foundNumbers = new Vector_Int();
                for (int k = 0; k < objHandResultsCollection_array[i2].foundHandnumCount; k++) {
                    foundNumbers.addElement(objHandResultsCollection_array[i2].foundHand_numbers[k]);
                }
                // rank only what lies above the own hand
                int last = foundNumbers.elementAt(foundNumbers.size() - 1);
                foundNumbers.removeElementAt(foundNumbers.size() - 1);
                // getHandRanking reads entries 0, 1 and 2 as class, high and kicker starts, so a
                // list {1, 12, 9} would rank the table from class 1, high 12, kicker 10.
                foundNumbers.addElement(last + 1);
                // Only the first entry computes this; a second entry with a found hand keeps the
                // first entry's value.
                if (i2 <= 0) {
                    TABLE_RANKING_LEFT = getHandRankingObj(objHandResultsCollection_array2[i2], foundNumbers);
                }
            } else {
                // Without a found hand the full table ranking is used.
                TABLE_RANKING_LEFT = ROUND_RANKING_LEFT;
            }
            objAIReturnObject_array[m] = new ObjAIReturnObject(HAND_RANKING_LEFT, ROUND_RANKING_LEFT, TABLE_RANKING_LEFT);
            i2++;
            m++;
        }
        // Trims the 16-slot scratch array to the m entries filled.
        ObjAIReturnObject[] retVal = new ObjAIReturnObject[m];
        for (int k = 0; k < m; k++) {
            retVal[k] = objAIReturnObject_array[k];
        }
        return retVal;
    }

    /**
     * Counts unseen cards by usedCards. With value below 0 it counts values 2..14 of one color;
     * with color below 0 it counts the value in all four colors; otherwise it gives 1 if that
     * exact card is unseen and 0 if not. With two 9s known, getOuts(9, -1) is 2. At least one of
     * value and color must be 0 or above, or the lookup throws.
     */
    public final int getOuts(int value, int color) {
        int outs = 0;
        if (value < 0) {
            for (int m = 2; m < 15; m++) {
                if (!this.usedCards[m][color]) {
                    outs++;
                }
            }
        } else if (color < 0) {
            for (int n = 0; n < 4; n++) {
                if (!this.usedCards[value][n]) {
                    outs++;
                }
            }
        } else if (!this.usedCards[value][color]) {
            outs = 1;
        }
        return outs;
    }

    /**
     * Returns pattern_array[cards - 1][draws - 1], the row for cards, so the value is the binomial
     * coefficient C(cards, draws). Example: getPatterns(2, 46) reads the row for 46 and gives 1035.
     * draws must be 1..7 and cards 1..52, or the lookup throws.
     */
    public final int getPatterns(int draws, int cards) {
        return this.pattern_array[cards - 1][draws - 1];
    }

    /**
     * Counts cards and ownCards into the shared arrays, then runs getHandPercentages with draws
     * set by gPokerModel.stateKind. 301, 302 and 303 are the values of STATE_PREFLOP, STATE_FLOP
     * and STATE_TURN; they add 3 and 5, 1 and 2, and 1 draws, and any other state adds none. The
     * second look-ahead exists only in the first two states and only when forOpponents is false,
     * so the result has one or two entries.
     */
    public final ObjHandResultsCollection[] getPercentage(Vector_Int cards, int amIDrawing, Vector_Int ownCards, boolean forOpponents) {
        ObjHandResultsCollection[] objHandResultsCollection_array = new ObjHandResultsCollection[8];
        if (amIDrawing <= 0) {
            amIDrawing = 0;
        }
        if (ownCards == null || ownCards.size() <= 0) {
            for (int i = 0; i < 15; i++) {
                if (i == 0) {
                    this.ownCardValueCount_array[i] = -1;
                } else {
                    this.ownCardValueCount_array[i] = 0;
                }
            }
        } else {
            getValueCount_into_OwnValueCount(ownCards);
        }
        getValueCount_into_ValueCount(cards);
        getColorCount(cards);
        int m = 1;
        int stateKind = gPokerModel.stateKind;
        if (stateKind == 301) {
            objHandResultsCollection_array[0] = getHandPercentages(amIDrawing + 3, false);
            if (!forOpponents) {
                objHandResultsCollection_array[1] = getHandPercentages(amIDrawing + 5, false);
                m++;
            }
        } else if (stateKind == 302) {
            objHandResultsCollection_array[0] = getHandPercentages(amIDrawing + 1, false);
            if (!forOpponents) {
                objHandResultsCollection_array[1] = getHandPercentages(amIDrawing + 2, false);
                m++;
            }
        } else if (stateKind == 303) {
            objHandResultsCollection_array[0] = getHandPercentages(amIDrawing + 1, false);
        } else {
            objHandResultsCollection_array[0] = getHandPercentages(amIDrawing, false);
        }
        ObjHandResultsCollection[] objHandResultsCollection_array2 = new ObjHandResultsCollection[m];
        for (int i2 = 0; i2 < m; i2++) {
            objHandResultsCollection_array2[i2] = objHandResultsCollection_array[i2];
        }
        return objHandResultsCollection_array2;
    }

    /**
     * Product of the first neededOuts_count outs, one per distinct missing card; entry 0 is read
     * even when the count is 0. Outs 4 and 4 for two straight values give 16.
     */
    public final int multiplyOuts(int[] neededOuts_array, int neededOuts_count) {
        int s = neededOuts_array[0];
        for (int u = 1; u < neededOuts_count; u++) {
            s *= neededOuts_array[u];
        }
        return s;
    }

    /**
     * Chance of five cards of color. valueMin 0 or below counts the whole color. A positive
     * valueMin asks for a flush topped by that exact card, counting only held cards at or below
     * it; if the top is not held, one draw goes to its single out. The rest must come from unseen
     * cards of the color, chosen as C(outs, needed).
     */
    public final int searchFlushPerc(int valueMin, int color, int amIDrawing) {
        int amount = 0;
        int count = 0;
        ObjCCInfoObject[] ccInfoObject_array = new ObjCCInfoObject[10];
        if (valueMin <= 0) {
            count = this.colorCount_array[color][0];
        } else {
            for (int value = valueMin; value >= 2; value--) {
                if (this.colorCount_array[color][value] != 0) {
                    count++;
                }
            }
        }
        int needed = 5 - count;
        if (needed < 0) {
            needed = 0;
        }
        if (needed > amIDrawing) {
            amount = 0;
        } else {
            int patternArray_pointer = 0;
            int amIDrawing_inner = amIDrawing;
            boolean foundSome = false;
            // Top card not held: it has to be drawn, and getOuts gives 1 if it is unseen or 0,
            // which rules this top out.
            if (valueMin >= 0 && this.colorCount_array[color][valueMin] == 0) {
                int outs = getOuts(valueMin, color);
                if (outs > 0) {
                    ccInfoObject_array[0] = new ObjCCInfoObject();
                    ccInfoObject_array[0].addToNeededOuts(outs);
                    ccInfoObject_array[0].needed = 1;
                    ccInfoObject_array[0].same = true;
                    amIDrawing_inner--;
                    // The top card is one of the five, so one fewer card remains to find.
                    needed--;
                    patternArray_pointer = 1;
                    foundSome = true;
                } else {
                    return 0;
                }
            }
            if (needed < 0) {
                needed = 0;
            }
            if (amIDrawing_inner < 0) {
                amIDrawing_inner = 0;
                foundSome = true;
            }
            if (needed > amIDrawing_inner) {
                amount = 0;
            } else {
                if (needed > 0) {
                    int i_c = 0;
                    // Outs run from the top down, skipping the top itself, so with a top of 10
                    // only unseen 9..2 of the color count; without a top all values 14..2 count.
                    int startValue = valueMin > 0 ? valueMin : 14;
                    for (int value2 = startValue; value2 > 1; value2--) {
                        if (valueMin <= 0 || value2 != valueMin) {
                            i_c += getOuts(value2, color);
                        }
                    }
                    if (i_c < 0) {
                        i_c = 0;
                    }
                    if (i_c < needed) {
                        return 0;
                    }
                    // No top, three held, two draws from 47 unseen and ten unseen of the color:
                    // C(10, 2) = 45, 4500 / 1081 = 4.
                    ccInfoObject_array[patternArray_pointer] = new ObjCCInfoObject();
                    ccInfoObject_array[patternArray_pointer].addToNeededOuts(i_c);
                    ccInfoObject_array[patternArray_pointer].needed = needed;
                    ccInfoObject_array[patternArray_pointer].same = true;
                    patternArray_pointer++;
                } else if (needed == 0 && !foundSome) {
                    return 100;
                }
                return calculateOutsToPercentage(ccInfoObject_array, patternArray_pointer, amIDrawing);
            }
        }
        return amount;
    }

    /**
     * Needs three of valueBig and two of valueLow; each missing part must fit the draws left and
     * its unseen outs, or the result is 0, and both held gives 100. Trips are checked first, so
     * with two draws and one card of each, trips take both draws and the pair's need returns 0.
     */
    public final int searchFullHousePerc(int valueBig, int valueLow, int amIDrawing) {
        int i_c = 0;
        ObjCCInfoObject[] ccInfoObject_array = new ObjCCInfoObject[10];
        int i_c_ARRAYPOINTER = 0;
        int amIDrawing_inner = amIDrawing;
        int needed_THREE = 3 - this.valueCount_array[valueBig];
        if (needed_THREE > 0) {
            if (needed_THREE > amIDrawing) {
                return 0;
            }
            int amIDrawing_inner2 = amIDrawing_inner - needed_THREE;
            int outs_THREE2 = getOuts(valueBig, -1);
            if (outs_THREE2 >= needed_THREE) {
                ccInfoObject_array[0] = new ObjCCInfoObject();
                ccInfoObject_array[0].addToNeededOuts(outs_THREE2);
                ccInfoObject_array[0].needed = needed_THREE;
                ccInfoObject_array[0].same = true;
                i_c_ARRAYPOINTER = 0 + 1;
                amIDrawing_inner = amIDrawing_inner2;
            } else {
                return 0;
            }
        }
        int needed_TWO2 = 2 - this.valueCount_array[valueLow];
        if (needed_TWO2 > 0) {
            if (needed_TWO2 > amIDrawing_inner) {
                return 0;
            }
            int outs_TWO2 = getOuts(valueLow, -1);
            if (outs_TWO2 >= needed_TWO2) {
                ccInfoObject_array[i_c_ARRAYPOINTER] = new ObjCCInfoObject();
                ccInfoObject_array[i_c_ARRAYPOINTER].addToNeededOuts(outs_TWO2);
                ccInfoObject_array[i_c_ARRAYPOINTER].needed = needed_TWO2;
                ccInfoObject_array[i_c_ARRAYPOINTER].same = true;
                i_c_ARRAYPOINTER++;
            } else {
                return 0;
            }
        }
        if (i_c_ARRAYPOINTER > 0) {
            // calculateOutsToPercentage gets the full draw count and subtracts both needs itself.
            // Held 8, 8, 5 with two draws, two 8s and three 5s unseen among 47: C(2, 1) * C(3, 1)
            // = 6, and 600 / 1081 truncates to 0.
            i_c = calculateOutsToPercentage(ccInfoObject_array, i_c_ARRAYPOINTER, amIDrawing);
        } else {
            i_c = 100;
        }
        return i_c;
    }

    /**
     * Chance that at least one card of big and one of low are among the held plus drawn cards;
     * each missing value asks for one of its unseen cards. Both held gives 100, and a missing
     * value with no unseen card gives 0.
     */
    public final int searchHighCardPerc(int big, int low, int amIDrawing) {
        int i_c = 0;
        ObjCCInfoObject[] ccInfoObject_array = new ObjCCInfoObject[8];
        int i_c_ARRAYPOINTER = 0;
        int amIDrawing_inner = amIDrawing;
        if (this.valueCount_array[big] <= 0) {
            amIDrawing_inner--;
            int outs2 = getOuts(big, -1);
            if (outs2 >= 1) {
                ccInfoObject_array[0] = new ObjCCInfoObject();
                ccInfoObject_array[0].addToNeededOuts(outs2);
                ccInfoObject_array[0].needed = 1;
                ccInfoObject_array[0].same = true;
                i_c_ARRAYPOINTER = 0 + 1;
            } else {
                return 0;
            }
        }
        if (this.valueCount_array[low] <= 0) {
            int outs3 = getOuts(low, -1);
            if (outs3 >= 1) {
                ccInfoObject_array[i_c_ARRAYPOINTER] = new ObjCCInfoObject();
                ccInfoObject_array[i_c_ARRAYPOINTER].addToNeededOuts(outs3);
                ccInfoObject_array[i_c_ARRAYPOINTER].needed = 1;
                ccInfoObject_array[i_c_ARRAYPOINTER].same = true;
                i_c_ARRAYPOINTER++;
            } else {
                return 0;
            }
        }
        if (i_c_ARRAYPOINTER > 0) {
            i_c = calculateOutsToPercentage(ccInfoObject_array, i_c_ARRAYPOINTER, amIDrawing);
        } else {
            i_c = 100;
        }
        return i_c;
    }

    /**
     * Five consecutive values of one color ending at high. Each missing card has a single possible
     * out, and the percentage is their product over the draw combinations. Returns 0 as soon as
     * more cards are missing than drawn, and 100 when none is missing.
     */
    public final int searchStraightFlushPerc(int high, int amIDrawing, int color, Vector_Int tempCards) {
        ObjCCInfoObject[] ccInfoObject_array = new ObjCCInfoObject[1];
        Vector_Int highest_vi = new Vector_Int();
        ccInfoObject_array[0] = new ObjCCInfoObject();
        int needed = 0;
        // For high 5 the run reaches value 1, which is looked up as the ace (14).
        for (int value = high; value > high - 5; value--) {
            int cv = value < 2 ? 14 : value;
            if (this.colorCount_array[color][cv] == 0) {
                needed++;
                if (needed > amIDrawing) {
                    return 0;
                }
                highest_vi.addElement(cv);
            }
        }
        int size = highest_vi.size();
        // A run already held is certain, as in searchStraightPerc. It must not reach
        // calculateOutsToPercentage: that scored it 0, and with no draws left (the river) it read
        // getPatterns(0, ..), index -1.
        if (size <= 0) {
            return 100;
        }
        // Each missing card of the run must still be unseen; one known elsewhere rules the run
        // out.
        for (int i4 = 0; i4 < size; i4++) {
            int outs = getOuts(highest_vi.elementAt(i4), color);
            if (outs <= 0) {
                return 0;
            }
            ccInfoObject_array[0].addToNeededOuts(outs);
        }
        ccInfoObject_array[0].needed = size;
        // With same false the single outs are multiplied, so the numerator counts one combination
        // of the missing cards, times the free draws.
        ccInfoObject_array[0].same = false;
        return calculateOutsToPercentage(ccInfoObject_array, 1, amIDrawing);
    }

    /**
     * Chance of five consecutive values ending at high, in any colors; slot 1 of valueCount_array
     * stands for the ace when high is 5. Each missing value adds its unseen cards as outs,
     * multiplied together. 5, 6 and 8 held, high 9, two draws from 47 unseen with all 7s and 9s
     * unseen: 4 * 4 = 16, 1600 / 1081 = 1.
     */
    public final int searchStraightPerc(int high, int amIDrawing) {
        Vector_Int temp_card_high_vi = new Vector_Int();
        ObjCCInfoObject[] ccInfoObject_array = {new ObjCCInfoObject()};
        int needed = 0;
        for (int k = high; k > high - 5; k--) {
            if (this.valueCount_array[k] == 0) {
                needed++;
                if (needed > amIDrawing) {
                    return 0;
                }
                temp_card_high_vi.addElement(k);
            }
        }
        int size = temp_card_high_vi.size();
        if (size <= 0) {
            return 100;
        }
        if (size <= amIDrawing) {
            for (int i2 = 0; i2 < size; i2++) {
                int outs = getOuts(temp_card_high_vi.elementAt(i2), -1);
                if (outs != 0) {
                    ccInfoObject_array[0].addToNeededOuts(outs);
                } else {
                    return 0;
                }
            }
            ccInfoObject_array[0].needed = size;
            ccInfoObject_array[0].same = false;
            ccInfoObject_array[0].neededValue = 0;
            return calculateOutsToPercentage(ccInfoObject_array, 1, amIDrawing);
        }
        return 0;
    }

    /**
     * Same structure as searchFullHousePerc with two cards of each value: the high pair's need is
     * checked against the draws, the low pair's against what is left, and both held gives 100. One
     * 13 and one 4 held, five draws from 50 unseen, three of each value unseen: 3 * 3 * C(48, 3) =
     * 155664, times 100 over C(50, 5) = 2118760 gives 7.
     */
    public final int searchTwoPairPerc(int valueBig, int valueLow, int amIDrawing) {
        int i_c = 0;
        ObjCCInfoObject[] ccInfoObject_array = new ObjCCInfoObject[8];
        int needed_TWO2 = 2 - this.valueCount_array[valueBig];
        int i_c_ARRAYPOINTER = 0;
        int amIDrawing_inner = amIDrawing;
        if (needed_TWO2 > 0) {
            if (needed_TWO2 > amIDrawing) {
                return 0;
            }
            int amIDrawing_inner2 = amIDrawing_inner - needed_TWO2;
            int outs_TWO2 = getOuts(valueBig, -1);
            if (outs_TWO2 >= needed_TWO2) {
                ccInfoObject_array[0] = new ObjCCInfoObject();
                ccInfoObject_array[0].addToNeededOuts(outs_TWO2);
                ccInfoObject_array[0].needed = needed_TWO2;
                ccInfoObject_array[0].same = true;
                i_c_ARRAYPOINTER = 0 + 1;
                amIDrawing_inner = amIDrawing_inner2;
            } else {
                return 0;
            }
        }
        int needed_TWO3 = 2 - this.valueCount_array[valueLow];
        if (needed_TWO3 > 0) {
            if (needed_TWO3 > amIDrawing_inner) {
                return 0;
            }
            int outs_TWO3 = getOuts(valueLow, -1);
            if (outs_TWO3 >= needed_TWO3) {
                ccInfoObject_array[i_c_ARRAYPOINTER] = new ObjCCInfoObject();
                ccInfoObject_array[i_c_ARRAYPOINTER].addToNeededOuts(outs_TWO3);
                ccInfoObject_array[i_c_ARRAYPOINTER].needed = needed_TWO3;
                ccInfoObject_array[i_c_ARRAYPOINTER].same = true;
                i_c_ARRAYPOINTER++;
            } else {
                return 0;
            }
        }
        if (i_c_ARRAYPOINTER > 0) {
            i_c = calculateOutsToPercentage(ccInfoObject_array, i_c_ARRAYPOINTER, amIDrawing);
        } else {
            i_c = 100;
        }
        return i_c;
    }
}
