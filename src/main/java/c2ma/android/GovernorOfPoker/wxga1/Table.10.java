/*
 * Evaluates each active player's poker hand from the shared center cards and their two own cards,
 * ranks players into winner positions, and copies table and player state into the AI models.
 * UpdateHandResultsArray fills the scratch card arrays for each active seat, runs ten hand checks,
 * sets matchInHand when an own card is among the player's best-hand cards, and then calls
 * UpdateAIData so the models reflect the new results. getWinnersArray reads each player's
 * bestHand, best-hand cards and matchInHand flag, so it should run after UpdateHandResultsArray.
 * The per-seat loops cover po_player indexes 0 to 7 and skip inactive seats.
 */
package c2ma.android.GovernorOfPoker.wxga1;

public class Table extends Globals {
    // --- Pot & pots to work with ---
    private int playerDealer;
    private int playerRaisedCount;          // raise counter
    /**
     * Copied unchanged to gPokerModel.highestBetOwner, next to currentBettingAmount, which becomes
     * highestBet.
     */
    private int highestBetBy;
    private int currentBettingAmount;             // highest bet

    private int bigBlindAmount;              // big blind amount
    private int roundTotalPot;           // round total pot

    // --- Round infos ---
    private int tableState;

    // --- Cards ---
    private int[] centerCardsColor; // colors of center cards
    /**
     * Indexes 0-2 are read once tableState reaches 302, index 3 from 303 on, and index 4 only when
     * tableState is exactly 304; parallel to centerCardsColor.
     */
    private int[] centerCardsValue; // values of center cards

    // --- Final card arrays for holdem hand calculation ---
    private int[] cardArrayColor;       // colors
    /**
     * Scratch arrays reused for every player in UpdateHandResultsArray; they must hold at least
     * seven entries, and they are sorted by value, highest first, before every check except the
     * high-card check.
     */
    private int[] cardArrayValue;       // values



    /************************************************************************/
    public final void UpdateAIData() {
        // Active seats are counted once, and the same count is written to both numFilledSeats and
        // filledSeatsCount.
        int myTmp = 0;

        // count all players
        for (int d = 0; d < 8; d++) {
            if (po_player[d].isActivePlayer)
                myTmp++;
        }

        gPokerModel.playersRaised     = playerRaisedCount;
        gPokerModel.numFilledSeats    = myTmp;
        gPokerModel.stateKind         = tableState;
        gPokerModel.filledSeatsCount  = myTmp;
        gPokerModel.highestBet        = currentBettingAmount;
        gPokerModel.highestBetOwner   = highestBetBy;

        // active players whose round state is not 151
        int blaTmp = 0;
        // Active seats in any round state other than 151 are counted here, including seats that
        // are all in.
        for (int d = 0; d < 8; d++) {
            if (po_player[d].isActivePlayer && po_player[d].playerRoundState != 151) {
                blaTmp++;
            }
        }

        gPokerModel.roundObj.playersPlayingAmount = blaTmp;

        // active players that are not all in
        myTmp = 0;    
        // playersAllInAmount receives the number of active seats not in state 154. For example,
        // four active seats with one all in gives 3.
        for (int d = 0; d < 8; d++) {
            if (po_player[d].isActivePlayer && po_player[d].playerRoundState != 154) {   // 154 is all in
                myTmp++;
            }
        }    
        gPokerModel.roundObj.playersAllInAmount   = myTmp;
        gPokerModel.roundObj.totalTableBet        = roundTotalPot;
        gPokerModel.roundObj.bigBlindBet          = bigBlindAmount;        
        // relevantBet is reset to 0 on every call rather than taken from a table field.
        gPokerModel.roundObj.relevantBet          = 0;
        gPokerModel.roundObj.playerDealing        = playerDealer;

        // player representations
        for (int d = 0; d < 8; d++) {
            // Only active seats are refreshed, so the models of inactive seats keep whatever
            // values they held before.
            if (po_player[d].isActivePlayer) {
            	gPlayerModel[d].playerNumber 		 = d;
            	// The AI sees houseTotalAmount and the player's chips added together as a single
            	// stack.
            	gPlayerModel[d].chipAmount 			 = po_player[d].playerChips + po_player[d].houseTotalAmount;
            	gPlayerModel[d].myOwnTotalRoundBet 	 = po_player[d].roundBetChips;
            	gPlayerModel[d].timesRaised          = po_player[d].timesRaised;
                // Inside this branch the seat is known to be active, so playing always ends up
                // true.
                if (po_player[d].isActivePlayer)
                	gPlayerModel[d].playing = true;
                else
                	gPlayerModel[d].playing = false;
                if (po_player[d].playerRoundState == 154) // 154  = all in
                	gPlayerModel[d].allIn = true;
                else
                	gPlayerModel[d].allIn = false;
                gPlayerModel[d].bestHand = po_player[d].bestHand;
            }
        }
    }

    /************************************************************************
     * Werte die Ergebnisse aller Hände des Tables aus.                     *
     ************************************************************************/

    public final void UpdateHandResultsArray() {
        // For each active seat, builds a hand of 2 to 7 cards, evaluates it, and records whether
        // an own card is part of the best hand.
        for (int d = 0; d < 8; d++) {
            if (po_player[d].isActivePlayer) {
                // e is both the write position and the final card count. tableState below 302
                // gives 2, 302 gives 5, 303 gives 6 and 304 gives 7.
                int e = 0;

                //Center-Cards
                for (int c = 0; c < 3; c++) {
                    if (tableState >= 302) {
                        cardArrayColor[e] = centerCardsColor[c];
                        cardArrayValue[e] = centerCardsValue[c];
                        e++;
                    }
                }
                if (tableState >= 303) {
                    cardArrayColor[e] = centerCardsColor[3];
                    cardArrayValue[e] = centerCardsValue[3];
                    e++;
                }
                if (tableState == 304) {
                    cardArrayColor[e] = centerCardsColor[4];
                    cardArrayValue[e] = centerCardsValue[4];
                    e++;
                }

                // Own cards always go last, after whatever center cards the state allows.
                cardArrayColor[e] = po_player[d].cardColor[0];
                cardArrayValue[e] = po_player[d].cardValue[0];
                e++;
                cardArrayColor[e] = po_player[d].cardColor[1];
                cardArrayValue[e] = po_player[d].cardValue[1];
                e++;

                // Value 0 is rewritten as 13 in the scratch array only, so it compares as 13 in
                // the sort and checks while po_player's values stay as they are.
                for (int y=0; y<e; y++) {
                    if (cardArrayValue[y]==0)
                        cardArrayValue[y] = 13;
                }

                // Checks
                int b = CheckHighCard(e,d);
                po_player[d].handResults[0][0] = b;

                boolean f = false;
                // A bubble sort in descending order moves colors together with values so each card
                // stays whole, and it repeats until a pass makes no swap. For example, values
                // 5,13,9 become 13,5,9 and then 13,9,5 in the first pass, and the second pass ends
                // the loop.
                do {
                    f=false;
                    for (int i=0; i<(e - 1) ; i++) {
                        if (cardArrayValue[i] < cardArrayValue[i+1]) {
                            int tmp1 = cardArrayValue[i];
                            int tmp2 = cardArrayColor[i];
                            cardArrayValue[i] = cardArrayValue[i+1];
                            cardArrayColor[i] = cardArrayColor[i+1];
                            cardArrayValue[i+1] = tmp1;
                            cardArrayColor[i+1] = tmp2;
                            f = true;
                        }
                    }
                } while (f==true);

                // Each result goes to handResults[k][0], with k running from 0 for the high-card
                // check to 9 for the royal-flush check, in the order the checks run.
                b = CheckOnePair(e,d);
                po_player[d].handResults[1][0] = b;

                b = CheckTwoPair(e,d);
                po_player[d].handResults[2][0] = b;

                b = CheckThreeOfAKind(e,d);
                po_player[d].handResults[3][0] = b;

                b = CheckStraight(e,d);
                po_player[d].handResults[4][0] = b;

                b = CheckFlush(e,d);
                po_player[d].handResults[5][0] = b;

                b = CheckFullHouse(e,d);
                po_player[d].handResults[6][0] = b;

                b = CheckFourOfAKind(e,d);
                po_player[d].handResults[7][0] = b;

                b = CheckStraightFlush(e,d);
                po_player[d].handResults[8][0] = b;

                b = CheckRoyalFlush(e,d);
                po_player[d].handResults[9][0] = b;

                // matchInHand starts false on every evaluation and becomes true if either own card
                // matches a best-hand card in both color and value.
                po_player[d].matchInHand = false;

                // Own values get the same 0-to-13 mapping as the scratch array, so an own card of
                // value 0 can match a best-hand entry stored as 13.
                int tmp1 = po_player[d].cardValue[0];
                if (tmp1==0)
                    tmp1 = 13;

                int tmp2 = po_player[d].cardValue[1];
                if (tmp2==0)
                    tmp2 = 13;


                for (int x=0; x<po_player[d].bestHandCardCount; x++) {
                    if (po_player[d].bestHandCardsColor[x] == po_player[d].cardColor[0] &&
                            po_player[d].bestHandCardsValue[x] == tmp1)
                    {
                        po_player[d].matchInHand = true;
                    }
                    if (po_player[d].bestHandCardsColor[x] == po_player[d].cardColor[1] &&
                            po_player[d].bestHandCardsValue[x] == tmp2)
                    {
                        po_player[d].matchInHand = true;
                    }
                }
            }
        }
        // The AI models are refreshed last, so they carry the player state present after this
        // evaluation.
        UpdateAIData();
    }



    /************************************************************************
     * Sortiere die Spieler nach dem höchsten bestHand und bestHandCards.    *
     ************************************************************************/

    public final WinList getWinnersArray(int activeplayers, int[] act_ranking) {

        // Groups players into winner positions. winner_array[p] lists the seats tied at position
        // p, winner_array_counts[p] their number, and foundHandCards[p] their best-hand cards.
        // act_ranking is reordered in place and needs at least one entry, even when activeplayers
        // is 0 or 1.
        WinList returnWinlist;
        returnWinlist = new WinList();
        // WinList Initialize
        for (int i=0; i<15; i++)
            returnWinlist.foundHandCards[i] = new Vector_Int();

        int i, o;
        int tmp;
        boolean f;
        // With fewer than two players, no sorting happens and only act_ranking[0] is placed.
        if (activeplayers > 1) {
            // First pass: a bubble sort by bestHand, highest first.
            do {
                f = false;
                for (i = 0; i < activeplayers-1; i++) {
                    if (po_player[act_ranking[i]].bestHand < po_player[act_ranking[i+1]].bestHand) {
                        tmp = act_ranking[i];
                        act_ranking[i] = act_ranking[i+1];
                        act_ranking[i+1] = tmp;
                        f = true;
                    }
                }
            } while (f == true);

            // Second pass: among neighbours with equal bestHand, the first differing best-hand
            // card value decides, and the higher one moves ahead; the number of cards compared
            // comes from the left player.
            do {
                f = false;
                for (i = 0; i < activeplayers-1; i++) {
                    if (po_player[act_ranking[i]].bestHand == po_player[act_ranking[i+1]].bestHand) {
                        for (o = 0; o < po_player[act_ranking[i]].bestHandCardCount; o++) {
                            if (po_player[act_ranking[i]].bestHandCardsValue[o] != po_player[act_ranking[i+1]].bestHandCardsValue[o]) {
                                if (po_player[act_ranking[i]].bestHandCardsValue[o] < po_player[act_ranking[i+1]].bestHandCardsValue[o]) {
                                    tmp = act_ranking[i]; act_ranking[i] = act_ranking[i+1]; act_ranking[i+1] = tmp;
                                    f = true;
                                }
                                break;
                            }
                        }
                    }
                }
            } while (f == true);

            // Third pass, which decides the final order: a player with an own card in the best
            // hand moves ahead of an equal-bestHand neighbour without one, even if the second pass
            // had placed them the other way.
            do {
                f = false;
                for (i = 0; i < activeplayers-1; i++) {
                    // compare the kick-cards of the same best-hand
                    if (po_player[act_ranking[i]].bestHand == po_player[act_ranking[i+1]].bestHand) {
                        if (po_player[act_ranking[i]].matchInHand == false && po_player[act_ranking[i+1]].matchInHand == true) {
                            tmp = act_ranking[i]; act_ranking[i] = act_ranking[i+1]; act_ranking[i+1] = tmp;
                            f = true;
                        } else {
                            // players best hand must be identical
                            boolean bestHandEqual = true;
                            for (o=0; o<po_player[act_ranking[i]].bestHandCardCount ; o++) {
                                if (po_player[act_ranking[i]].bestHandCardsValue[o] != po_player[act_ranking[i+1]].bestHandCardsValue[o]) {
                                    bestHandEqual = false;
                                    break;
                                }
                            }
                            // Own cards break the tie only when the best-hand values are identical
                            // and matchInHand is equal. They are compared in highCardArray order,
                            // with 0 taken as 13. For example, kickers 13,4 against 9,12 stay in
                            // place, because 13 > 9 decides at the first card.
                            if (bestHandEqual && po_player[act_ranking[i]].matchInHand == po_player[act_ranking[i+1]].matchInHand) {
                                // if players best hand cards are equal : compare the kickers
                                for (o=0; o<2 ; o++) {
                                    int c1 = po_player[act_ranking[i]].cardValue[po_player[act_ranking[i]].highCardArray[o]];
                                    if (c1==0)
                                        c1 = 13;
                                    int c2 = po_player[act_ranking[i+1]].cardValue[po_player[act_ranking[i+1]].highCardArray[o]];
                                    if (c2==0)
                                        c2 = 13;
                                    if (c1 < c2) {
                                        tmp = act_ranking[i]; act_ranking[i] = act_ranking[i+1]; act_ranking[i+1] = tmp;
                                        f = true;
                                        break;
                                    } else if (c1 > c2)
                                        break;
                                }
                            }
                        }
                    }
                }
            } while (f == true);    // break when nothing changes more
        }

        // Ergebnis-Arrays mit den punktgleichen Spielern bilden
        for (i = 0; i < 15; i++) {
            returnWinlist.winner_array_counts[i] = 0;
        }

        // ix is the current winner position and bhn is the bestHand that position was opened with;
        // the top-ranked player always opens position 0.
        int ix = 0;
        int bhn = po_player[act_ranking[0]].bestHand;
        returnWinlist.winner_array[0][0] = act_ranking[0];
        returnWinlist.winner_array_counts[0]++;

        for (tmp = 0; tmp < po_player[act_ranking[0]].bestHandCardCount; tmp++) {
            returnWinlist.AddFoundHandCards(0, po_player[act_ranking[0]].bestHandCardsValue[tmp],
                    po_player[act_ranking[0]].bestHandCardsColor[tmp]);
        }

        if (activeplayers > 1) {
            for (i=1; i<activeplayers; i++) {
                // A later player joins position ix only when the tie rules below pass; every case
                // that does not continue falls through and opens a new position.
                if (po_player[act_ranking[i]].bestHand == bhn)  // bhn is the current best-Hand
                {
                    if (po_player[act_ranking[i]].matchInHand == true) {
                        // When the player's own card is in the best hand, any difference from the
                        // previous player's best-hand values splits the two.
                        boolean diff = false;

                        // compare if player cards are equal
                        for (tmp = 0; tmp < po_player[act_ranking[i]].bestHandCardCount; tmp++) {
                            if (po_player[act_ranking[i]].bestHandCardsValue[tmp] !=
                                    po_player[act_ranking[i-1]].bestHandCardsValue[tmp]) {
                                diff = true;
                                break;
                            }
                        }
                        // if best hand cards are equal compare the kickers
                        for (tmp = 0; tmp < 2; tmp++) {
                            int c1 = po_player[act_ranking[i]].cardValue[po_player[act_ranking[i]].highCardArray[tmp]];
                            if (c1==0)
                                c1 = 13;
                            int c2 = po_player[act_ranking[i-1]].cardValue[po_player[act_ranking[i-1]].highCardArray[tmp]];
                            if (c2==0)
                                c2 = 13;
                            if (diff == true)
                                break;
                            if (c1 == c2)
                                continue;
                            if (c2 <= 5 || bhn >= 3)
                                continue;
                            diff = true;
                            break;
                        }

                        if (!diff) {
                            returnWinlist.winner_array[ix][returnWinlist.winner_array_counts[ix]] = act_ranking[i];
                            returnWinlist.winner_array_counts[ix]++;

                            for (tmp = 0; tmp < po_player[act_ranking[i]].bestHandCardCount; tmp++) {
                                returnWinlist.AddFoundHandCards(ix, po_player[act_ranking[i]].bestHandCardsValue[tmp],
                                        po_player[act_ranking[i]].bestHandCardsColor[tmp]);
                            }
                            continue;
                        }
                    } else {
                        // When neither player has an own card in the best hand, raw kicker values
                        // are compared, and 0 is tested separately instead of being mapped to 13.
                        if (po_player[act_ranking[i]].matchInHand == false &&
                                po_player[act_ranking[i-1]].matchInHand == false) {
                            // Below bhn 4, a tie is considered only when the current player's top
                            // kicker is above 5 or is 0. The top kickers must then match, and the
                            // second kickers must match or the previous player's must be from 1 to
                            // 5. bhn -1 skips every kicker test. For example, with bhn 2 and top
                            // kickers 9 and 9, a previous second kicker of 3 against the current 7
                            // still ties, while 8 against 7 splits them.
                            if ((bhn < 4 && (po_player[act_ranking[i]].cardValue[po_player[act_ranking[i]].highCardArray[0]] > 5 ||
                                    po_player[act_ranking[i]].cardValue[po_player[act_ranking[i]].highCardArray[0]] == 0)) ||
                                    bhn == -1) {
                                if ((po_player[act_ranking[i-1]].cardValue[po_player[act_ranking[i-1]].highCardArray[0]] ==
                                        po_player[act_ranking[i]].cardValue[po_player[act_ranking[i]].highCardArray[0]] || bhn == -1) &&
                                        (po_player[act_ranking[i-1]].cardValue[po_player[act_ranking[i-1]].highCardArray[1]] ==
                                        po_player[act_ranking[i]].cardValue[po_player[act_ranking[i]].highCardArray[1]] ||
                                        (po_player[act_ranking[i-1]].cardValue[po_player[act_ranking[i-1]].highCardArray[1]] < 6 &&
                                        po_player[act_ranking[i-1]].cardValue[po_player[act_ranking[i-1]].highCardArray[1]] != 0) ||
                                        bhn == -1)) {
                                    returnWinlist.winner_array[ix][returnWinlist.winner_array_counts[ix]] = act_ranking[i];
                                    returnWinlist.winner_array_counts[ix]++;

                                    for (tmp = 0; tmp < po_player[act_ranking[i]].bestHandCardCount; tmp++) {
                                        returnWinlist.AddFoundHandCards(ix, po_player[act_ranking[i]].bestHandCardsValue[tmp],
                                                po_player[act_ranking[i]].bestHandCardsColor[tmp]);
                                    }
                                    continue;
                                }
                            } else if (bhn >= 4) {
                                returnWinlist.winner_array[ix][returnWinlist.winner_array_counts[ix]] = act_ranking[i];
                                returnWinlist.winner_array_counts[ix]++;

                                for (tmp = 0; tmp < po_player[act_ranking[i]].bestHandCardCount; tmp++) {
                                    returnWinlist.AddFoundHandCards(ix, po_player[act_ranking[i]].bestHandCardsValue[tmp],
                                            po_player[act_ranking[i]].bestHandCardsColor[tmp]);
                                }
                                continue;
                            }
                        }
                    }
                }
                // start a new winner position
                bhn = po_player[act_ranking[i]].bestHand;
                ix++;
                returnWinlist.winner_array[ix][returnWinlist.winner_array_counts[ix]] = act_ranking[i];
                returnWinlist.winner_array_counts[ix]++;

                for (tmp = 0; tmp < po_player[act_ranking[i]].bestHandCardCount; tmp++) {
                    returnWinlist.AddFoundHandCards(ix, po_player[act_ranking[i]].bestHandCardsValue[tmp],
                            po_player[act_ranking[i]].bestHandCardsColor[tmp]);
                }
            }
        }

        // Since ix never exceeds activeplayers - 1, the position count is at most activeplayers.
        returnWinlist.winner_position_count = ix+1;
        return returnWinlist;
    }

    /**
     * Only sets the seat's cardFaceUp flag; player must be a valid po_player index.
     */
    public final void showPlayerCards(int player) {
        po_player[player].cardFaceUp = true;
    }

}
