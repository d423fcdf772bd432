/*
 * Ranks poker hands and settles the showdown at one table. The Check methods search the shared
 * cardArrayValue and cardArrayColor arrays, which must already hold the cards sorted from high to
 * low value. On a match each one writes the hand's cards, a rank code, the card count and a
 * tie-break value into po_player[pos], calls SetHighCardArray and returns 1; otherwise it returns
 * 0. DecideWinner picks the seats still in play, keeps the WinList from getWinnersArray and
 * unlocks medals for a user win. DisplayWinningCards reads that winnerList and currentWinnerArray,
 * so DecideWinner must run first, while DealerResetAllCards and DoFolding handle card visibility
 * and the fold move.
 */
package c2ma.android.GovernorOfPoker.qhd3;

public class Table extends Globals {

    /**
     * Table size, halved by DisplayWinningCards to find the table's middle for the board-card
     * positions.
     */
    public static int tableW;
    public static int tableH;
    /**
     * Number of seats DecideWinner copied into plPlayingArray; only that many leading entries of
     * the array are current.
     */
    private int showDownPlayers;
    private int[] plPlayingArray;
    /**
     * Index of the winner group in winnerList that DecideWinner and DisplayWinningCards read;
     * DecideWinner resets it to 0.
     */
    private int currentWinnerArray;
    /**
     * Seats of the current winner group, copied by DecideWinner in the order the WinList gives
     * them.
     */
    private int[] roundWinner;
    /**
     * Copy of winner_array_counts for the first eight groups; entry g is how many seats share
     * group g.
     */
    private int[] winnersCount;
    private WinList winnerList;
    /**
     * DoFolding clears this flag and turns it into skipRound while a fold move is still running.
     */
    private boolean playerSkipped;
    private boolean skipRound;
    /**
     * Chooses between starting and stepping the fold move in DoFolding.
     */
    private boolean cardMoving;
    private int userPlayer;
    private int[] centerCardsValue;
    private int[] centerCardsColor;
    private int[] winningCardLocationsY;
    private int[] winningCardLocationsX;
    /**
     * Number of valid entries in the two location arrays; each DisplayWinningCards call that finds
     * a paid winner rebuilds it from zero.
     */
    private int winningCards_count;
    private boolean showWinningCards;
    /**
     * Compared by DecideWinner against 301 to 304, and each of those states picks one medal for a
     * user win.
     */
    private int medalAllInAtState;
    private boolean showMedalPopup;
    private boolean[] flopVisible;
    /**
     * Input for the hand checkers: values and suits at matching indexes, sorted high to low with
     * 13 as the top value. The checkers only read these arrays.
     */
    private int[] cardArrayValue;
    private int[] cardArrayColor;

    /**
     * Looks for a royal flush among the first cards entries of cardArrayValue
     * and cardArrayColor, which are sorted from high to low.
     *
     * @param cards number of cards to search through
     * @param pos player that receives the found hand
     * @return 1 if a royal flush was found and stored for the player, otherwise 0
     */
    public final int CheckRoyalFlush(int cards, int pos)
    {
        if(cards < 5)
            return 0;
        int highCardColor = -1;
        int x = 0;
        int highestSeqVal = -1;
        int count = 0;
        int[] cardValues = new int[5];
        int[] cardColors = new int[5];
        // Each value-13 card in turn is tried as the top of the run, and other cards are skipped
        // until one is found. A failed try clears highCardColor so the next 13 can start a new
        // try.
        for(int h = 0; h < cards; h++)
        {
            if(cardArrayValue[h] == 13 && highCardColor == -1)
            {
                count = 0;
                highestSeqVal = 13;
                highCardColor = cardArrayColor[h];
                x = h;
            } else
            {
                if(highCardColor == -1)
                    continue;
            }
            // At least five cards must remain from the start slot; otherwise no royal flush can
            // fit and the search ends with 0.
            if(cards < x + 5)
                return 0;
            // Because values are sorted descending, walking forward and taking each card equal to
            // 13 minus count in the same suit picks 13, 12, 11, 10 and 9 in order. Example:
            // 13,12,12,11,10,9 all in one suit keeps the first 12 and stops at the fifth match.
            for(int k = x; k < cards; k++)
            {
                if((cardArrayValue[k] != highestSeqVal - count) || (cardArrayColor[k] != highCardColor))
                    continue;
                cardValues[count] = cardArrayValue[k];
                cardColors[count] = cardArrayColor[k];
                if(++count == 5)
                    break;
            }

            if(count == 5)
                break;
            if(count >= 5)
                continue;
            highCardColor = -1;
            count = 0;
        }

        // Only a successful break leaves highCardColor set, so -1 here means no royal flush.
        if(highCardColor == -1)
            return 0;
        if(highestSeqVal == -1)
            return 0;
        for(int l = 0; l < 5; l++)
        {
            po_player[pos].bestHandCardsValue[l] = cardValues[l];
            po_player[pos].bestHandCardsColor[l] = cardColors[l];
        }

        po_player[pos].bestHand = 9;
        po_player[pos].bestHandCardCount = 5;
        SetHighCardArray(po_player[pos].bestHandCardCount, pos);
        // The top value, always 13 here, is kept as the tie-break value for rank 9.
        po_player[pos].handResults[9][1] = highestSeqVal;
        return 1;
    }

    /**
     * Looks for a straight among the first cards entries of cardArrayValue
     * and cardArrayColor, which are sorted from high to low. An ace in the
     * first slot may complete a straight that ends on value 1.
     *
     * @param cards number of cards to search through
     * @param pos player that receives the found hand
     * @return 1 if a straight was found and stored for the player, otherwise 0
     */
    public final int CheckStraight(int cards, int pos)
    {
        if(cards < 5)
            return 0;
        int x = 0;
        int highestSeqVal = -1;
        int count = 0;
        int[] cardValues = new int[5];
        int[] cardColors = new int[5];
        // Every slot is tried in turn as the top of a run, since highestSeqVal is reset after each
        // failed try.
        for(int m = 0; m < cards; m++)
        {
            if(highestSeqVal == -1)
            {
                count = 0;
                highestSeqVal = cardArrayValue[m];
                x = m;
            } else
            {
                if(highestSeqVal == -1)
                    continue;
            }
            // Four remaining cards are enough because the wrap case below can add the fifth; with
            // fewer the search gives up with 0.
            if(cards < x + 4)
                return 0;
            // Suit is ignored, and a repeated value is skipped because after each match the wanted
            // value drops by one.
            for(int l = x; l < cards; l++)
            {
                if(cardArrayValue[l] != highestSeqVal - count)
                    continue;
                cardValues[count] = cardArrayValue[l];
                cardColors[count] = cardArrayColor[l];
                if(++count == 5)
                    break;
            }

            // A four-card run ending on value 1 takes the value-13 card in slot 0 as its fifth
            // card. Example: values 13,4,3,2,1 fail from slot 0, then from slot 1 collect 4,3,2,1
            // and add the 13, leaving highestSeqVal at 4.
            if(count == 4 && cardValues[3] == 1 && cardArrayValue[0] == 13)
            {
                cardValues[count] = cardArrayValue[0];
                cardColors[count] = cardArrayColor[0];
                count++;
            }
            if(count == 5)
                break;
            if(count >= 5)
                continue;
            count = 0;
            highestSeqVal = -1;
        }

        if(highestSeqVal == -1)
            return 0;
        for(int i1 = 0; i1 < 5; i1++)
        {
            po_player[pos].bestHandCardsValue[i1] = cardValues[i1];
            po_player[pos].bestHandCardsColor[i1] = cardColors[i1];
        }

        po_player[pos].bestHand = 4;
        po_player[pos].bestHandCardCount = 5;
        SetHighCardArray(po_player[pos].bestHandCardCount, pos);
        // Stores the run's top value, which for the wrap case is the top of the low run, not 13.
        po_player[pos].handResults[4][1] = highestSeqVal;
        return 1;
    }

    /**
     * Looks for a straight flush among the first cards entries of
     * cardArrayValue and cardArrayColor, which are sorted from high to low.
     * An ace of the same suit may complete a straight that ends on value 1.
     *
     * @param cards number of cards to search through
     * @param pos player that receives the found hand
     * @return 1 if a straight flush was found and stored for the player, otherwise 0
     */
    public final int CheckStraightFlush(int cards, int pos)
    {
        if(cards < 5)
            return 0;
        int highestSeqVal = -1;
        int highCardColor = -1;
        int[] cardValues = new int[5];
        int[] cardColors = new int[5];
        // highCardColor is cleared after every failed try, so the continue never skips a slot and
        // each slot starts a fresh try.
        for(int m = 0; m < cards; m++)
        {
            if(highCardColor != -1)
                continue;
            int count = 0;
            highestSeqVal = cardArrayValue[m];
            highCardColor = cardArrayColor[m];
            // A search that finds nothing ends here with 0 once fewer than four cards remain, at
            // the latest when m reaches cards minus 3.
            if(cards < m + 4)
                return 0;
            for(int l = m; l < cards; l++)
            {
                // A match needs both the next lower value and the start card's suit.
                if(cardArrayValue[l] != highestSeqVal - count || cardArrayColor[l] != highCardColor)
                    continue;
                cardValues[count] = cardArrayValue[l];
                cardColors[count] = cardArrayColor[l];
                if(++count == 5)
                    break;
            }

            if(count == 4 && cardValues[3] == 1)
            {
                // For the wrap case, it looks before the start slot for a value-13 card of the
                // same suit; the high-to-low sort places any 13 there.
                for(int k = 0; k < m; k++)
                {
                    if(cardArrayValue[k] != 13 || cardArrayColor[k] != highCardColor)
                        continue;
                    cardValues[count] = cardArrayValue[k];
                    cardColors[count] = cardArrayColor[k];
                    if(++count == 5)
                        break;
                }

            }
            if(count == 5)
                break;
            if(count < 5)
                highCardColor = -1;
        }

        if(highestSeqVal == -1)
            return 0;
        for(int i1 = 0; i1 < 5; i1++)
        {
            po_player[pos].bestHandCardsValue[i1] = cardValues[i1];
            po_player[pos].bestHandCardsColor[i1] = cardColors[i1];
        }

        po_player[pos].bestHand = 8;
        po_player[pos].bestHandCardCount = 5;
        SetHighCardArray(po_player[pos].bestHandCardCount, pos);
        po_player[pos].handResults[8][1] = highestSeqVal;
        return 1;
    }

    /**
     * Looks for three cards of the same value lying next to each other among
     * the first cards entries of cardArrayValue and cardArrayColor, which are
     * sorted from high to low.
     *
     * @param cards number of cards to search through
     * @param pos player that receives the found hand
     * @return 1 if three of a kind was found and stored for the player, otherwise 0
     */
    public final int CheckThreeOfAKind(int cards, int pos)
    {
        if(cards < 3)
            return 0;
        int[] cardValues = new int[3];
        int[] cardColors = new int[3];
        boolean checkStop = false;
        int highestSeqVal = -1;
        int x = 0;
        // Equal values sit next to each other, so each slot is tested as the first of three equal
        // cards and the first hit is the highest such value. Example: 12,9,9,9,5 fails at slot 0
        // and matches 9,9,9 from slot 1.
        for(int j = 0; j < cards; j++)
        {
            if(highestSeqVal == -1)
            {
                highestSeqVal = cardArrayValue[j];
                x = j;
            } else
            {
                if(highestSeqVal == -1)
                    continue;
            }
            // With no three-card window left, the search ends with 0.
            if(cards < x + 3)
                return 0;
            // A mismatch clears highestSeqVal so the next outer pass starts from the next slot;
            // checkStop stays true only when all three cards matched.
            for(int i1 = x; i1 < x + 3; i1++)
                if(cardArrayValue[i1] != highestSeqVal)
                {
                    highestSeqVal = -1;
                    checkStop = false;
                    break;
                } else
                {
                    cardValues[i1 - x] = cardArrayValue[i1];
                    cardColors[i1 - x] = cardArrayColor[i1];
                    checkStop = true;
                }

            if(checkStop)
                break;
        }

        if(highestSeqVal == -1)
        {
            return 0;
        } else
        {
            for(int l = 0; l < 3; l++)
            {
                po_player[pos].bestHandCardsValue[l] = cardValues[l];
                po_player[pos].bestHandCardsColor[l] = cardColors[l];
            }

            po_player[pos].bestHand = 3;
            po_player[pos].bestHandCardCount = 3;
            SetHighCardArray(po_player[pos].bestHandCardCount, pos);
            po_player[pos].handResults[3][1] = highestSeqVal;
            return 1;
        }
    }

    /**
     * Looks for two pairs among the first cards entries of cardArrayValue
     * and cardArrayColor. Marks in highCardArray which of the player's hole
     * cards belongs to the pairs.
     *
     * @param cards number of cards to search through
     * @param pos player that receives the found hand
     * @return 1 if two pairs were found and stored for the player, otherwise 0
     */
    public final int CheckTwoPair(int cards, int pos)
    {
        int[] cardValues = new int[4];
        int[] cardColors = new int[4];
        int count = 0;
        // Each slot e is paired with the first later slot holding the same value, and each pairing
        // adds two cards; the method stops once four cards are gathered. Example: 12,12,7,5,5
        // pairs slots 0 and 1, then 3 and 4, storing 12,12,5,5.
        for(int e = 0; e < cards; e++)
        {
            int highestSeqVal = cardArrayValue[e];
            for(int d = e + 1; d < cards; d++)
            {
                if(highestSeqVal != cardArrayValue[d] || e == d)
                    continue;
                cardValues[count] = cardArrayValue[e];
                cardColors[count] = cardArrayColor[e];
                cardValues[count + 1] = cardArrayValue[d];
                cardColors[count + 1] = cardArrayColor[d];
                count += 2;
                break;
            }

            if(count >= 4)
            {
                for(int i2 = 0; i2 < 4; i2++)
                {
                    po_player[pos].bestHandCardsValue[i2] = cardValues[i2];
                    po_player[pos].bestHandCardsColor[i2] = cardColors[i2];
                }

                // Scans the four cards for the first one that is one of this player's hole cards,
                // and that hole card decides the order written to highCardArray. If none is a hole
                // card, highCardArray keeps its earlier contents.
                for(int j2 = 0; j2 < 4; j2++)
                {
                    // hole cards store the ace as 0
                    int holeCard0 = po_player[pos].cardValue[0];
                    int holeCard1 = po_player[pos].cardValue[1];
                    // Converts to the 13 form the sorted arrays use so the value comparison can
                    // match.
                    if(holeCard0 == 0)
                        holeCard0 = 13;
                    if(holeCard1 == 0)
                        holeCard1 = 13;
                    if(po_player[pos].bestHandCardsValue[j2] == holeCard0 && po_player[pos].bestHandCardsColor[j2] == po_player[pos].cardColor[0])
                    {
                        po_player[pos].highCardArray[0] = 0;
                        po_player[pos].highCardArray[1] = 1;
                        break;
                    }
                    if(po_player[pos].bestHandCardsValue[j2] == holeCard1 && po_player[pos].bestHandCardsColor[j2] == po_player[pos].cardColor[1])
                    {
                        po_player[pos].highCardArray[0] = 1;
                        po_player[pos].highCardArray[1] = 0;
                        break;
                    }
                }

                // Here bestHand is set after SetHighCardArray, and the tie-break value stored in
                // handResults is 0.
                po_player[pos].bestHandCardCount = 4;
                SetHighCardArray(po_player[pos].bestHandCardCount, pos);
                po_player[pos].bestHand = 2;
                po_player[pos].handResults[2][1] = 0;
                return 1;
            }
        }

        return 0;
    }

    /**
     * Hides the cards of folded active players and the center cards.
     */
    public final boolean DealerResetAllCards()
    {
        for(int i = 0; i < 8; i++)
        {
            // Only active seats in round state 153 lose their card visibility; other seats keep
            // theirs.
            if(po_player[i].playerRoundState == 153 && po_player[i].isActivePlayer)
            {
                po_player[i].cardVisible[0] = false;
                po_player[i].cardVisible[1] = false;
            }
        }
        for(int i1 = 0; i1 < 5; i1++)
            flopVisible[i1] = false;

        // Always returns true.
        return true;
    }

    /**
     * Determine the winner(s) of the round and unlock the medals the user earned by winning
     */
    public final void DecideWinner()
    {
        int i1 = 0;
        // Seats still in play are active seats whose round state is neither 151 nor 153, and their
        // seat numbers are packed into the front of plPlayingArray.
        for(int k = 0; k < 8; k++)
            if(po_player[k].isActivePlayer && (po_player[k].playerRoundState != 151 && po_player[k].playerRoundState != 153))
            {
                plPlayingArray[i1] = k;
                i1++;
            }

        showDownPlayers = i1;
        // getWinnersArray ranks only those first i1 seats, and the returned list is kept in
        // winnerList for DisplayWinningCards.
        winnerList = getWinnersArray(i1, plPlayingArray);
        for(int j1 = 0; j1 < 8; j1++)
            winnersCount[j1] = winnerList.winner_array_counts[j1];

        // Only the first winner group is examined here.
        currentWinnerArray = 0;
        for(int i = 0; i < winnersCount[currentWinnerArray]; i++)
        {
            roundWinner[i] = winnerList.winner_array[currentWinnerArray][i];
            // Medals are considered only for the user's own win and never in quick poker; for
            // other seats the loop just copies the seat.
            if(roundWinner[i] != userPlayer || gIsQuickPoker)
                continue;
            // States 301, 302, 303 and 304 map to medals 6, 7, 8 and 9, and a medal already
            // unlocked is not set again.
            if(medalAllInAtState == 301 && !playerstat_medalsUnlocked[6])
            {
                gMedalsUnlocked[6] = 1;
                playerstat_medalsUnlocked[6] = true;
                showMedalPopup = true;
                playerstat_hasMedalJustUnloacked = true;
            }
            if(medalAllInAtState == 302 && !playerstat_medalsUnlocked[7])
            {
                gMedalsUnlocked[7] = 1;
                playerstat_medalsUnlocked[7] = true;
                showMedalPopup = true;
                playerstat_hasMedalJustUnloacked = true;
            }
            if(medalAllInAtState == 304 && !playerstat_medalsUnlocked[9])
            {
                gMedalsUnlocked[9] = 1;
                playerstat_medalsUnlocked[9] = true;
                showMedalPopup = true;
                playerstat_hasMedalJustUnloacked = true;
            }
            if(medalAllInAtState == 303 && !playerstat_medalsUnlocked[8])
            {
                gMedalsUnlocked[8] = 1;
                playerstat_medalsUnlocked[8] = true;
                showMedalPopup = true;
                playerstat_hasMedalJustUnloacked = true;
            }
            int l = 0;
            // Counts active seats in state 150 or 154, but only when the user's own state is 154;
            // otherwise l stays 0. The user's seat is counted too when it meets the test.
            for(int k1 = 0; k1 < 8; k1++)
                if(po_player[k1].isActivePlayer && (po_player[userPlayer].playerRoundState == 154 && (po_player[k1].playerRoundState == 150 || po_player[k1].playerRoundState == 154)))
                    l++;

            // This chain grants at most one of medals 10, 11 and 12, picked by l (2, 3, or 4 and
            // more), and only while none of the three is unlocked. Example: l of 3 with none
            // unlocked gives medal 11, which then blocks all three.
            if(l >= 4 && !playerstat_medalsUnlocked[12] && !playerstat_medalsUnlocked[11] && !playerstat_medalsUnlocked[10])
            {
                gMedalsUnlocked[12] = 1;
                playerstat_medalsUnlocked[12] = true;
                showMedalPopup = true;
                playerstat_hasMedalJustUnloacked = true;
            } else
            if(l == 3 && !playerstat_medalsUnlocked[12] && !playerstat_medalsUnlocked[11] && !playerstat_medalsUnlocked[10])
            {
                gMedalsUnlocked[11] = 1;
                playerstat_medalsUnlocked[11] = true;
                showMedalPopup = true;
                playerstat_hasMedalJustUnloacked = true;
            } else
            if(l == 2 && !playerstat_medalsUnlocked[12] && !playerstat_medalsUnlocked[11] && !playerstat_medalsUnlocked[10])
            {
                gMedalsUnlocked[10] = 1;
                playerstat_medalsUnlocked[10] = true;
                showMedalPopup = true;
                playerstat_hasMedalJustUnloacked = true;
            }
            int medalToUnlock;
            // Adds 15 to beatenHand and accepts 16 to 24, so beatenHand values 1 to 9 each map to
            // one medal. Example: beatenHand 4 gives medal 19, while 0 or lower gives none.
            if((medalToUnlock = winnerList.beatenHand + 15) > 15 && medalToUnlock < 25 && !playerstat_medalsUnlocked[medalToUnlock])
            {
                gMedalsUnlocked[medalToUnlock] = 1;
                playerstat_medalsUnlocked[medalToUnlock] = true;
                showMedalPopup = true;
                playerstat_hasMedalJustUnloacked = true;
            }
            // Leaves after the user's entry, so roundWinner entries after the user's position are
            // not refreshed in this call.
            break;
        }

    }

    /**
     * Collects the screen positions of the cards that make up the winning hands.
     */
    public final void DisplayWinningCards()
    {
        // Nothing is collected and showWinningCards keeps its value unless the first seat of the
        // current group won a positive amount.
        if(po_player[winnerList.winner_array[currentWinnerArray][0]].amountWonInRound > 0)
        {
            // i1 is half the card size from size_data[9] and shifts a hole card to its left or
            // right; k1, nine eighths of that size, is the spacing between board cards.
            int i1 = Gfx.size_data[9] >> 1;
            int k1 = Gfx.size_data[9] * 9 / 8;
            // l1 is the first board slot, placed so that slot 2 lands on the table's middle.
            // Example: size 40 and tableW 800 give k1 45 and l1 310, so the slots sit at 310, 355,
            // 400, 445 and 490.
            int l1 = (tableW >> 1) - (k1 + k1);
            // All board cards share one y, half a spacing below the table's middle.
            int i2 = (tableH >> 1) + (k1 >> 1);
            winningCards_count = 0;
            for(int l = 0; l < winnersCount[currentWinnerArray]; l++)
            {
                // Every seat in the group scans the same foundHandCards vector, so a board card in
                // it is recorded once per winner.
                Vector_Int winningcardsvec = winnerList.foundHandCards[currentWinnerArray];
                int j2 = winnerList.winner_array[currentWinnerArray][l];
                int k = 0;
                while(k < winningcardsvec.size())
                {
                    // low byte holds the value, the rest the color
                    int i = winningcardsvec.elementAt(k);
                    int cardValue = i & 255;
                    int cardColor = i >> 8;
                    // Turns value 13 back into 0 so it compares against hole-card values stored
                    // that way.
                    if(cardValue == 13)
                        cardValue = 0;
                    if(po_player[j2].cardColor[0] == cardColor && po_player[j2].cardValue[0] == cardValue)
                    {
                        winningCardLocationsX[winningCards_count] = po_player[j2].player_cardsX - i1;
                        winningCardLocationsY[winningCards_count] = po_player[j2].player_cardsY;
                        // The left hole card is nudged one unit right and up, and the right hole
                        // card below gets the mirrored nudge.
                        winningCardLocationsX[winningCards_count]++;
                        winningCardLocationsY[winningCards_count]--;
                        winningCards_count++;
                    } else
                    if(po_player[j2].cardColor[1] == cardColor && po_player[j2].cardValue[1] == cardValue)
                    {
                        winningCardLocationsX[winningCards_count] = po_player[j2].player_cardsX + i1;
                        winningCardLocationsY[winningCards_count] = po_player[j2].player_cardsY;
                        winningCardLocationsX[winningCards_count]--;
                        winningCardLocationsY[winningCards_count]++;
                        winningCards_count++;
                    } else
                    {
                        // Board cards are matched slot by slot, and a card found in no slot adds
                        // no location.
                        if(centerCardsColor[0] == cardColor && centerCardsValue[0] == cardValue)
                        {
                            winningCardLocationsX[winningCards_count] = l1;
                            winningCardLocationsY[winningCards_count] = i2;
                            winningCards_count++;
                        } else
                        if(centerCardsColor[1] == cardColor && centerCardsValue[1] == cardValue)
                        {
                            winningCardLocationsX[winningCards_count] = l1 + k1;
                            winningCardLocationsY[winningCards_count] = i2;
                            winningCards_count++;
                        } else
                        if(centerCardsColor[2] == cardColor && centerCardsValue[2] == cardValue)
                        {
                            winningCardLocationsX[winningCards_count] = l1 + k1 * 2;
                            winningCardLocationsY[winningCards_count] = i2;
                            winningCards_count++;
                        } else
                        if(centerCardsColor[3] == cardColor && centerCardsValue[3] == cardValue)
                        {
                            winningCardLocationsX[winningCards_count] = l1 + k1 * 3;
                            winningCardLocationsY[winningCards_count] = i2;
                            winningCards_count++;
                        } else
                        if(centerCardsColor[4] == cardColor && centerCardsValue[4] == cardValue)
                        {
                            winningCardLocationsX[winningCards_count] = l1 + k1 * 4;
                            winningCardLocationsY[winningCards_count] = i2;
                            winningCards_count++;
                        }
                    }
                    k++;
                }
            }

            showWinningCards = true;
        }
    }

    /**
     * Show's fold animation for specified player
     *
     * @param dest Player that is folding
     *
     * @return Animation status. Returns true when folding animation is complete.
     */
    public final boolean DoFolding(int dest)
    {
        boolean retVal = false;

        // The first call hides the player's cards, starts move type 602 and returns false; later
        // calls, made while cardMoving is true, step the move.
        if(!cardMoving)
        {
            po_player[dest].cardVisible[0] = false;
            po_player[dest].cardVisible[1] = false;

            // 602: fold card move
            StartCardMove(602, dest);
        } else
        {
            boolean cardMvStatus = MoveCards();

            if(cardMvStatus)
                retVal = true;
            else if(playerSkipped)
            {
                playerSkipped = false;
                skipRound = true;
                retVal = true;
            }
        }

        return retVal;
    }

}
