/*
 * Holds one poker table's cards and betting state, ranks the players' hands, and keeps per-player
 * statistics on how often each player raises. Cards are stored per seat and for the board as
 * separate value and colour arrays. They are packed into integers and passed to the shared chance
 * calculator, whose ranking numbers getWinnersArray sorts into positions of tied seats.
 * processToMemory counts each player's actions by street, and calculateAverageRaised and
 * getMemoryInfo turn those counts into raise percentages written to shared fields. stateKind must
 * hold the current street first, because it decides which board cards are visible and which
 * per-street counter is used.
 */
package c2ma.android.GovernorOfPoker.hvga1;

public class PokerModel extends Globals
{
    /**
     * The street constants run from 301 to 305, so subtracting STATE_PREFLOP turns them into array
     * indices 0 to 4 for the per-street memory counters.
     */
    private static final int STATE_PREFLOP = 301;
    private static final int STATE_FLOP = 302;
    private static final int STATE_TURN = 303;

    private static final int STATE_RIVER = 304;
    private static final int STATE_END = 305;

    /**
     * The action constants run from 401 to 406, and subtracting ACTION_CHECK maps them to indices
     * 0 to 5; for example ACTION_RAISE becomes 2.
     */
    private static final int ACTION_CHECK = 401;

    private static final int ACTION_CALL = 402;
    private static final int ACTION_RAISE = 403;

    private static final int ACTION_FOLD = 404;
    private static final int ACTION_BET = 405;

    private static final int ACTION_ALLIN = 406;

    /**
     * Results of compareTwoHands: HIGHER means the second hand passed in ranks above the first.
     */
    private static final int COMPARERESULT_SAME = 501;
    private static final int COMPARERESULT_HIGHER = 502;
    private static final int COMPARERESULT_LOWER = 503;

    public int playerAmount;

    /**
     * Hole cards are indexed by seat number, so getWinnersArray only accepts seats 0 to 7.
     */
    public int[] playerCard_0_value = new int[8];
    public int[] playerCard_0_color = new int[8];
    public int[] playerCard_1_value = new int[8];
    public int[] playerCard_1_color = new int[8];

    public int[] tableCards_value = new int[5];
    public int[] tableCards_color = new int[5];

    /**
     * Holds one of the STATE_ values; returnTableCards, processToMemory and getMemoryInfo all
     * index by it.
     */
    public int stateKind;
    /**
     * One action-statistics object per seat, all created in the constructor so that ResetMemory
     * and processToMemory never meet a null entry.
     */
    public PlayerMemoryObject[] memory = new PlayerMemoryObject[10];

    public String type;
    public int numFilledSeats;
    public ObjRoundObj roundObj;
    public int amountPlayersAhead; // amount of players which will raise or bet before you.

    public int filledSeatsCount;

    public boolean debugPlayerTip;
    public boolean useFixedCards;

    public int userPlayer;
    public int playersRaised;
    public int minimalBet;
    /**
     * getMemoryInfo compares each asked player's bet against this to decide whether that player is
     * still in the pot.
     */
    public int highestBet;
    public int highestBetOwner;
    public boolean skipping;

    public PokerModel(int pPlayerAmount)
    {
        int i;

        // The chance calculator is shared, so it is created only by the first model and reused by
        // later ones.
        if (gChanceCalculator == null)
        {
            gChanceCalculator = new ChanceCalculator();
        }

        this.playerAmount = pPlayerAmount;
        this.debugPlayerTip = false;
        this.useFixedCards = true;

        this.roundObj = new ObjRoundObj();
        // Starting blinds: a big blind of 2, and a table total of 4 that already counts the blinds
        // posted.
        this.roundObj.bigBlindBet = 2;
        this.roundObj.relevantBet = 2;
        this.roundObj.totalTableBet = 4;
        this.roundObj.playerDealing = 0;
        this.roundObj.playersPlayingAmount = 8;

        for (i = 0; i < 10; i++)
        {
            memory[i] = new PlayerMemoryObject();
        }
    }

    /**
     * Linear scan of only the first AmountItems entries; entries beyond that count are ignored
     * even if they match.
     */
    public final boolean ExistsInArray(int[] Array, int AmountItems, int Item)
    {
        boolean ret;
        int i;

        ret = false;
        for (i = 0; i < AmountItems; i++)
        {
            if (Array[i] == Item)
            {
                ret = true;
                break;
            }
        }

        return ret;
    }

    public final void ResetMemory(int PlayerNr)
    {
        int i, j;

        // The one-dimensional counters hold 10 entries each, and the per-street action matrix
        // below is 6 by 10, so every slot a later update can touch starts at zero.
        for (i = 0; i < 10; i++)
        {
            memory[PlayerNr].playerStateMemory_reRaised[i] = 0;
            memory[PlayerNr].playerStateMemory_raised[i] = 0;
            memory[PlayerNr].totals[i] = 0;
            memory[PlayerNr].playerStateMemoryAllTotal[i] = 0;
        }

        for (i = 0; i < 6; i++)
        {
            for (j = 0; j < 10; j++)
            {
                memory[PlayerNr].playerStateMemory_total[i][j] = 0;
            }
        }
    }

    public final void calculateAverageRaised(int PlayerNr, int State)
    {
        PlayerMemoryObject POM;
        int RaisedAndReraised;
        int AllTotal;

        POM = memory[PlayerNr];
        // Reads the counters of one street; for example, State STATE_TURN selects index 2.
        AllTotal = POM.playerStateMemoryAllTotal[State - STATE_PREFLOP];
        RaisedAndReraised = POM.playerStateMemory_raised[State - STATE_PREFLOP] + POM.playerStateMemory_reRaised[State - STATE_PREFLOP];
        // Clamping to 1 avoids division by zero for a player with no recorded actions on this
        // street, who then reports a total of 1.
        if (AllTotal < 1) { AllTotal = 1; }

        percTotal_total = AllTotal;
        // Integer percentage, rounded down: 3 raises plus 1 re-raise out of 8 actions gives 400 /
        // 8 = 50, and 1 out of 3 gives 33.
        percTotal_perc = ((100 * RaisedAndReraised) / AllTotal);
    }

    public final void checkForIrritation(Vector_Int pHand, int[] pFilledSeats, int pFilledSeatsLength, int[] goodSeats, int seatsLength, WinList totalWinners, WinList winnerCases)
    {
        int i, j;
        int seat;
        PlayerModel PM;

        // Maps each seat to its position in the new ranking, where 0 is the winning group and -1
        // means the seat is not ranked.
        int[] seat_gotInWinningcategory = new int[32];
        for (i = 0; i < 32; i++)
        {
            seat_gotInWinningcategory[i] = -1;
        }
        int totalWinners_total_counts = totalWinners.winner_position_count;
        for (j = 0; j < totalWinners_total_counts; j++)
        {
            for (i = 0; i < totalWinners.winner_array_counts[j]; i++)
            {
                seat_gotInWinningcategory[totalWinners.winner_array[j][i]] = j;
            }
        }
        // The same seat-to-position map, built from the earlier ranking in winnerCases.
        int[] seatOld_gotInWinningcategory = new int[32];
        for (i = 0; i < 32; i++)
        {
            seatOld_gotInWinningcategory[i] = -1;
        }
        int winnerCases_total_counts = winnerCases.winner_position_count;
        for (j = 0; j < winnerCases_total_counts; j++)
        {
            for (i = 0; i < winnerCases.winner_array_counts[j]; i++)
            {
                seatOld_gotInWinningcategory[winnerCases.winner_array[j][i]] = j;
            }
        }
        boolean[] isInTotalWinners = new boolean[10];
        for (i = 0; i < 10; i++)
        {
            isInTotalWinners[i] = false;
        }
        for (i = 0; i < totalWinners.winner_array_counts[0]; i++)
        {
            isInTotalWinners[totalWinners.winner_array[0][i]] = true;
        }
        App.debug("filled seats legnth = " + pFilledSeatsLength);
        winnerCases_total_counts = winnerCases.winner_position_count;
        // Every filled seat is adjusted exactly once: only a fall from first place raises
        // steaminess, and all other seats, including unranked ones, have it reduced.
        for (i = 0; i < pFilledSeatsLength; i++)
        {
            seat = pFilledSeats[i];
            PM = gPlayerModel[seat];
            // a player who was first in the earlier ranking but not in the final one gets irritated
            if ((seatOld_gotInWinningcategory[seat] == 0) && (seat_gotInWinningcategory[seat] != 0)) {
                PM.addSteamy(false);
            } else {
                PM.reduceSteamy(true);
            }
        }
    }

    /**
     * Compares the ranking numbers in order and stops at the first difference, so earlier entries
     * outweigh all later ones. The break at index 7 limits the check to entries 0 to 6. Example:
     * first {5,10,...} against second {5,12,...} differs at index 1, and since 12 > 10 the result
     * is HIGHER.
     */
    public final int compareTwoHands(int[] firstArray, int[] secondArray)
    {
        int ret;
        int i;

        ret = COMPARERESULT_SAME;
        for (i = 0; i < 8; i++)
        {
            if (i == 7)
            {
                break;
            }
            if (secondArray[i] == firstArray[i])
            {
                continue;
            }
            if (secondArray[i] > firstArray[i])
            {
                ret = COMPARERESULT_HIGHER;
            }
            else
            {
                ret = COMPARERESULT_LOWER;
            }


            return (ret);
        }

        return (ret);
    }

    /**
     * Both raise fields end as player.timesRaised when filledSeatsCount is positive, and stay 0
     * when it is zero or negative.
     */
    public final void getAmountRaisedInfo(PlayerModel player)
    {
        int i;
        PlayerAction action;

        raised_timesRaisedInTurn = 0;
        raised_timesRaised = 0;
        int filledSeatsCount = this.filledSeatsCount;
        for (i = 0; i < filledSeatsCount; i++)
        {
            action = player.actions_array[i];
            raised_timesRaisedInTurn = player.timesRaised;
            raised_timesRaised = player.timesRaised;
        }
    }

    public final int getCurrentState()
    {
        return (0);
    }

    /**
     * Returns the first index from 0 to 5 at which the two ranking arrays differ; when none
     * differ, the result is also 5.
     */
    public final int getDiffIndexFromTwoHands(int[] goodHand, int[] badHand)
    {
        int ret;
        int i;

        ret = 5;
        for (i = 0; i <= 5; i++)
        {
            if (badHand[i] != goodHand[i])
            {
                ret = i;
                break;
            }
        }

        return (ret);
    }

    public final int getFilledSeatsAmount()
    {
        return (8);
    }

    // averages the raise rate of the other players still in the hand,
    // to predict what bet this player might put
    public final boolean getMemoryInfo(int exceptThisPlayer)
    {
        boolean ret;
        int i;
        int thisCurPlayer;
        PlayerModel PM;
        PlayerAction action;
        boolean list;
        boolean passedAllown;
        int raised;
        int raisedAmount;

        ret = false;
        i = 0;
        passedAllown = false;

        raisedAmount = 0;
        raised = 0;
        // Walks the seats in a circle, starting after exceptThisPlayer and wrapping to 0 once at
        // playerAmount. passedAllown stops a second wrap, so the loop also ends when
        // exceptThisPlayer is outside the seat range.
        for (thisCurPlayer = exceptThisPlayer + 1; thisCurPlayer != exceptThisPlayer; thisCurPlayer++)
        {
            if (thisCurPlayer >= playerAmount)
            {
                if (passedAllown) { break; }
                thisCurPlayer = 0;
                passedAllown = true;
                if (thisCurPlayer == exceptThisPlayer) { break; }
            }
            if ((gPlayerModelCount <= thisCurPlayer) || (gPlayerModel[thisCurPlayer] == null))
            {
                continue;
            }

            PM = gPlayerModel[thisCurPlayer];
            // The action slot is read at the player's own seat number.
            action = PM.actions_array[thisCurPlayer];
            // All-in players always count. Other players count only once they have been asked and
            // have bet at least highestBet.
            if (PM.allIn)
            {
                list = true;
            }
            else
            {
                if (!action.asked)
                {
                    list = false;
                }
                else
                {
                    if (action.bet >= highestBet)
                    {
                        list = true;
                    }
                    else
                    {
                        list = false;
                    }
                }
            }

            if (list)
            {
                calculateAverageRaised(thisCurPlayer, stateKind);
                // Players with fewer than 5 recorded actions on this street are left out so that
                // small samples do not skew the average.
                if (percTotal_total >= 5)
                {
                    raised += percTotal_perc;
                    raisedAmount += percTotal_total;
                    i++;
                }
            }
        }

        if (i != 0)
        {
            // Example: two qualifying players at 40% and 60% with totals 10 and 6 give an average
            // of 50, an averageAsked of 8 and an amount of 2.
            memoryInfo_average = raised / i;
            memoryInfo_averageAsked = raisedAmount / i;
            memoryInfo_amount = i;
            ret = true;
        }

        return (ret);
    }

    /**
     * Ranks the hands of filledSeats[0..seatsLength-1] into positions of ties and returns them as
     * seat numbers. It also records the winners' cards and the first ranking entry of the
     * runner-up's hand.
     */
    public final WinList getWinnersArray(int seatsLength, int[] filledSeats)
    {
        int i, j;
        int cat;
        int currentPlayer;
        WinList WL;
        Vector_Int array;
        ObjBestHand bestHand;

        // Only the board cards visible on the current street are included, so hands before the
        // flop are ranked on hole cards alone.
        array = returnTableCards();
        WL = new WinList();

        // per ranking position: the hand indices sharing that position, and how many they are
        int[][] category = new int[10][];
        int[] numChecks = new int[10];
        for (int j1 = 0; j1 < 10; j1++)
        {
            category[j1] = new int[10];
            numChecks[j1] = 0;
            for (i = 0; i < 10; i++)
            {
                category[j1][i] = 0;
            }
        }

        // per hand index: the ranking numbers of the best hand
        int[][] handNumbers = new int[15][];
        int[] handNumbersCounts = new int[15];
        int[] handCardAmounts = new int[15];
        for (int j1 = 0; j1 < 15; j1++)
        {
            handNumbers[j1] = new int[15];
            handNumbersCounts[j1] = 0;
            handCardAmounts[j1] = 0;
            for (i = 0; i < 15; i++)
            {
                handNumbers[j1][i] = 0;
            }
        }

        // seat number -> hand index
        int[] filledSeatsCounts = new int[8];
        for (i = 0; i < 8; i++) {
            filledSeatsCounts[i] = 0;
        }

        Vector_Int[] playerHands = new Vector_Int[8];

        if (seatsLength == 0) {
            App.debug("NO players...\n");
        }

        i = 0;
        for (int j1 = 0; j1 < seatsLength; j1++)
        {
            // Each hand joins the seat's two hole cards with the board cards. The hole cards are
            // also passed separately to getBestHand.
            Vector_Int vector_int1 = returnPlayerCards(filledSeats[j1]);
            Vector_Int vector_int2 = new Vector_Int();

            for (int k1 = 0; k1 < vector_int1.size(); k1++) {
                vector_int2.addElement(vector_int1.elementAt(k1));
            }

            for (int k1 = 0; k1 < array.size(); k1++) {
                vector_int2.addElement(array.elementAt(k1));
            }

            bestHand = gChanceCalculator.getBestHand(vector_int2, vector_int1);
            for (int k1 = 0; k1 < bestHand.foundHandNumbersCount; k1++)
            {
                handNumbers[j1][k1] = bestHand.foundHandNumbers[k1];
            }
            handNumbersCounts[j1] = bestHand.foundHandNumbersCount;
            handCardAmounts[j1] = bestHand.handCardAmount;

            playerHands[i] = bestHand.foundHandCards;

            // Maps the seat number back to its hand index. This is needed later because WinList
            // stores seat numbers while the ranking data is indexed by hand.
            filledSeatsCounts[filledSeats[j1]] = j1;

            i++;
        }

        // Insertion ranking: hand 0 seeds position 0. Each later hand is compared with the first
        // hand of each position, from best to worst. Example with leading numbers hand0=3,
        // hand1=5, hand2=3: hand1 is HIGHER, takes position 0 and pushes hand0 to position 1;
        // hand2 is LOWER than position 0 and SAME as position 1, so it joins hand0 there.
        category[0][0] = 0;
        numChecks[0] = 1;
        int i1 = 1;
        int[] playerHand;
        for (int j1 = 1; j1 < seatsLength; j1++)
        {
            playerHand = handNumbers[j1];
            int currentWinningSeats = 0;
            int onNewPosition = i1;
            while (currentWinningSeats < i1)
            {
                // The stored representative is passed first, so HIGHER means the new hand ranks
                // above that position.
                cat = compareTwoHands(handNumbers[category[currentWinningSeats][0]], playerHand);
                if (cat != COMPARERESULT_LOWER)
                {
                    if (cat == COMPARERESULT_SAME)
                    {
                        category[currentWinningSeats][numChecks[currentWinningSeats]] = j1;
                        numChecks[currentWinningSeats]++;
                        break;
                    }
                    if (cat == COMPARERESULT_HIGHER)
                    {
                        // Shifts every position below this one down by one. At most 10 positions
                        // are kept, so anything at position 9 is dropped.
                        for (int k1 = 9; k1 > currentWinningSeats; k1--)
                        {
                            for (int l1 = 0; l1 < 10; l1++)
                            {
                                category[k1][l1] = category[k1 - 1][l1];
                            }
                            numChecks[k1] = numChecks[k1 - 1];
                        }
                        category[currentWinningSeats][0] = j1;
                        numChecks[currentWinningSeats] = 1;
                        onNewPosition++;
                        break;
                    }
                }
                else
                {
                    // A new position is appended only after the hand has lost to every existing
                    // position.
                    if (currentWinningSeats == i1 - 1)
                    {
                        category[onNewPosition][0] = j1;
                        numChecks[onNewPosition] = 1;
                        onNewPosition++;
                    }
                }
                currentWinningSeats++;
            }

            i1 = onNewPosition;
        }

        // Clears all 10 positions before copying, since a new WinList's contents are not set here.
        for (int posCount = 0; posCount < 10; posCount++)
        {
            for (currentPlayer = 0; currentPlayer < 10; currentPlayer++)
            {
                WL.winner_array[posCount][currentPlayer] = 0;
            }
            WL.winner_array_counts[posCount] = 0;
        }
        for (int posCount = 0; posCount < i1; posCount++)
        {
            for (currentPlayer = 0; currentPlayer < numChecks[posCount]; currentPlayer++)
            {
                // Converts hand indices back to seat numbers through filledSeats.
                WL.winner_array[posCount][currentPlayer] = filledSeats[category[posCount][currentPlayer]];
                WL.winner_array_counts[posCount] += 1;
                // This ends as the number of used positions. With three positions it is 3.
                WL.winner_position_count = posCount + 1;
            }
        }

        // FOUND WINNER CARDS/INFO
        int firstPosCount = WL.winner_array_counts[0];
        for (int k1 = 0; k1 < firstPosCount; k1++)
        {
            int i2 = WL.winner_array[0][k1];
            array = playerHands[filledSeatsCounts[i2]];

            // A tie for first uses 8. A single winner gets the first index where its ranking
            // numbers differ from the first hand in second place.
            int difference = 8;
            if (firstPosCount > 1) { difference = 8; }
            else { difference = getDiffIndexFromTwoHands(handNumbers[filledSeatsCounts[i2]], handNumbers[filledSeatsCounts[WL.winner_array[1][0]]]); }

            WL.foundHandCards[i2] = array;
            WL.foundHandCards_diffNumber[i2] = difference;
        }

        // The runner-up's first ranking number is recorded only when that seat number is above 0
        // and the number itself is positive.
        i1 = WL.winner_array[1][0];
        if (i1 > 0)
        {
            j = handNumbers[filledSeatsCounts[i1]][0];
            if (j > 0)
            {
                WL.beatenHand = j;
            }
        }

        return WL;
    }

    /**
     * Returns the ranking only when it has at least one winner and notCalledByGetWinnerCall is
     * true. Every other case logs a message and returns null, including when seatsLength is 0.
     */
    public final WinList getWinnersFromCards(boolean notCalledByGetWinnerCall, boolean hasCalledValue, int[] filledSeats, int seatsLength)
    {
        WinList winnersArray;

        winnersArray = getWinnersArray(seatsLength, filledSeats);
        if (winnersArray.winner_array_counts[0] > 0)
        {
            if (notCalledByGetWinnerCall) { return winnersArray; }
            if (hasCalledValue) { App.debug("ERROR Case. This one shouldnt reach here.\n"); }
            else { App.debug("ERROR Case. This one shouldnt reach here too.\n"); }
        }
        return null;
    }

    public final void processToMemory(int PlayerNr, int action)
    {
        PlayerMemoryObject POM;

        POM = memory[PlayerNr];
        // Example: ACTION_RAISE during STATE_TURN increments totals[2],
        // playerStateMemory_total[2][2] and playerStateMemoryAllTotal[2]. The raised and re-raised
        // counters read by calculateAverageRaised are not changed here.
        POM.totals[action - ACTION_CHECK]++;
        POM.total++;
        POM.playerStateMemory_total[stateKind - STATE_PREFLOP][action - ACTION_CHECK]++;

        POM.playerStateMemoryAllTotal[stateKind - STATE_PREFLOP]++;
    }

    public final Vector_Int returnPlayerCards(int player)
    {
        Vector_Int array = new Vector_Int();
        // Packs a card as value + 1 in the low byte with the colour shifted left by 8; for
        // example, value 11 and colour 2 give 12 + 512 = 524.
        array.addElement(playerCard_0_value[player] + 1 + (playerCard_0_color[player] << 8));
        array.addElement(playerCard_1_value[player] + 1 + (playerCard_1_color[player] << 8));
        return array;
    }

    public final Vector_Int returnTableCards()
    {
        int cardAmount;
        Vector_Int array = new Vector_Int();
        // The number of board cards follows the street: 3 on the flop, 4 on the turn, 5 on the
        // river, and none before the flop, at the end or for any other value.
        switch (stateKind)
        {
            case STATE_FLOP:
                cardAmount = 3;
                break;
            case STATE_TURN:
                cardAmount = 4;
                break;
            case STATE_RIVER:
                cardAmount = 5;
                break;
            case STATE_PREFLOP:
            case STATE_END:
            default:
                cardAmount = 0;
                break;
        }

        for (int card = 0; card < cardAmount; card++) {
            array.addElement(tableCards_value[card] + 1 + (tableCards_color[card] << 8));
        }
        return array;
    }
}
