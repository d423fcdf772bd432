/*
 * Runs the betting logic of a poker table. MakeDecision turns a computer player's model choice
 * into a final action, changes it with random rules and the player's hand, and records round
 * state, animation state and any houses staked. PlayHandAnimation later acts on that animation
 * state. SetButtons builds the user's choices and default raise from the same betting fields.
 * SetWinAmount and SetPotAmounts split the pot into side-pot levels by each player's round bet,
 * and SplitChipsEqually divides an amount among the seats in tieWinningPlayers.
 */
package c2ma.android.GovernorOfPoker.qhd3;

public class Table extends Globals {

    private int currentPlayer;
    private int userPlayer;
    private int town;
    private int currentAction;
    /**
     * The bet a player must match; a seat's share still owed is this minus its lastBetAmount.
     */
    private int currentBettingAmount;
    /**
     * Running value of houses staked; it is only ever added to here, so a later stake adds onto
     * earlier ones.
     */
    private int houseBettingAmount;
    private int houseBetTotal;
    private int bigBlindAmount;
    private int defaultRaiseAmount;
    private int userBettingAmount;
    private int numExtraPlayers;
    private int tempRaiseAmount;
    private int raiseAmount;


    /**
     * Indexed by extra-player number; rankingArray entries of 8 or more refer here after
     * subtracting 8.
     */
    private int[] extraPlayers_Chips;
    private int[] extraPlayers_Table;

    private int[] choiceButtons;
    private int raiseLevel;

    private int bettingEndPlayer;
    private int houseBetCount;
    private int[] splitPlayerCount;
    private int[] splitAmounts;
    private int mainSplitCount;
    /**
     * Row l lists the seats whose round bet reaches splitAmounts level l; splitPlayerCount[l] is
     * that row's length.
     */
    private int[][] splitPotPlayerArray;

    private int[] tieWinningPlayers;
    private boolean hasPlayerBet;
    private boolean betRaised;

    private int bettingPlayers;


    private boolean[] houseSelected;
    /**
     * Per seat and house, the stake value set in SetAllPlayerKeys.
     */
    private int[][] houseBetValues;
    /**
     * House indices staked so far, in order, with houseBetCount as the next free slot.
     */
    private int[] housesBet;

    private int[] houseOwners;


    /**
     * Seat indices below 8 are table seats and higher values are extra players; a negative entry
     * ends the list in OverviewScreen.
     */
    private int[] rankingArray;

    private boolean raiseBarInactive;

    private boolean skipRound;
    private boolean handJustFolded;

    private int roundTotalPot;
    private int roundBetMoney;

    private boolean noBettingPlayers;

    /**
     * Asks seat i's model for a decision against the amount still owed, then adjusts it. Action
     * 404 leads to DoFold through animation state 403, 402 to DoBet through 401, 401 to DoCheck
     * through 402, and 403 raises. Chip checks use seat i, but the state fields are written on
     * currentPlayer.
     */
    public final void MakeDecision(int i) {
        int currentBet, betDiff;
        // With no bet yet, the model is asked against one big blind, but currentBet stays 0 so
        // later checks treat the call as free.
        if (!hasPlayerBet) {
            currentBet = 0;
            betDiff = bigBlindAmount;
        } else {
            betDiff = currentBettingAmount - po_player[i].lastBetAmount;
            currentBet = betDiff;
        }

        gPlayerModel[i].decide(betDiff);

        currentAction = decide_action;

        // A check decision is turned into action 402 when a positive bet is still owed.
        if ((decide_action == 401) && (hasPlayerBet) && (currentBet > 0)) {
            decide_action = 402;
        }

        int j;

        // Reconsider a fold depending on the bet size, the hand and the irritation level
        if (decide_action == 404) {
            // The player's top card value; a value of 0 is ranked as 13, above every other value
            // tested below.
            j = po_player[i].cardValue[po_player[i].highCardArray[0]];
            if (j == 0) {
                j = 13;
            }
            // Folding costs nothing here, so the player checks instead.
            if ((betDiff == 0) || ((currentBettingAmount == bigBlindAmount) && (!hasPlayerBet))) {
                decide_action = 401;
            } else if (betDiff <= (bigBlindAmount * 20) && j > 9) {
                if (App.getRandom() % 2 == 0) {
                    decide_action = 402;
                }
            } else if (po_player[i].bestHand > 1) {
                decide_action = 402;

                if (po_player[i].irritationLevel == 2) {
                    if (App.getRandom() % 2 == 0) {
                        decide_action = 404;
                    }
                } else if (po_player[i].irritationLevel == 1) {
                    if (App.getRandom() % 2 == 0) {
                        decide_action = 404;
                    }
                }

                // Hand ranks 2 and 3 also fold with a one-in-three chance when the bet is over ten
                // big blinds.
                if (po_player[i].bestHand < 4) {
                    if (App.getRandom() % 3 == 0) {
                        if (betDiff > (bigBlindAmount * 10)) {
                            decide_action = 404;
                        }
                    }
                }
            } else if (po_player[i].bestHand == 1 && po_player[i].bestHandCardsValue[0] > 5) {
                if (betDiff > (bigBlindAmount * 10)) {
                    if (App.getRandom() % 2 == 0) {
                        decide_action = 402;
                    }
                } else {
                    decide_action = 402;
                }
            } else {
                // Weak hands call one time in ten. Level 2 irritation calls three times in four
                // and level 1 one time in two, so any success ends in a call.
                if (App.getRandom() % 10 == 4) {
                    decide_action = 402;
                }
                if (po_player[i].irritationLevel == 2) {
                    if (App.getRandom() % 4 != 0) {
                        decide_action = 402;
                    }
                } else {
                    if (po_player[i].irritationLevel == 1) {
                        if (App.getRandom() % 2 == 0) {
                            decide_action = 402;
                        }
                    }
                }
            }
        }
        currentAction = decide_action;
        if (decide_action == 404) {
            po_player[currentPlayer].playerRoundState = 151;
            po_player[currentPlayer].handAnimState = 403;
            handJustFolded = true;
            po_player[currentPlayer].infoStatus = 273;
        } else if (decide_action == 402) {
            po_player[currentPlayer].playerRoundState = 150;
            po_player[currentPlayer].handAnimState = 401;
            po_player[currentPlayer].infoStatus = 272;
            // In game type 551, houses can cover a call. If the call costs at least chips plus
            // total house value, every unstaked owned house is staked and the player is marked
            // all-in with action 406.
            if (gGameType == 551) {
                if ((currentBettingAmount - po_player[currentPlayer].lastBetAmount)
                        >= (po_player[i].playerChips + po_player[i].houseTotalAmount)) {

                    for (j = 0; j < townData[town][2]; j++) {
                        if (houseOwners[j] == i && !po_player[i].housesBetArray[j]) {
                            houseSelected[j] = true;

                            houseBettingAmount += houseBetValues[i][j];
                            housesBet[houseBetCount] = j;
                            houseBetCount++;
                            po_player[i].isHouseBet = true;
                            po_player[i].housesBetArray[j] = true;
                        }
                    }
                    houseBetTotal += houseBettingAmount;
                    po_player[currentPlayer].infoStatus = 275;
                    po_player[currentPlayer].notEnoughChips = true;
                    currentAction = 406;
                } else if (currentBet > po_player[i].playerChips) {
                    for (j = 0; j < townData[town][2]; j++) {
                        if (houseOwners[j] != i || po_player[i].housesBetArray[j]) {
                            continue;
                        }
                        houseSelected[j] = true;

                        houseBettingAmount += houseBetValues[i][j];
                        housesBet[houseBetCount] = j;
                        houseBetCount++;
                        po_player[i].isHouseBet = true;
                        po_player[i].housesBetArray[j] = true;
                        if (houseBettingAmount > (currentBettingAmount - po_player[currentPlayer].lastBetAmount)) {
                            po_player[currentPlayer].infoStatus = 274;
                            // The seat before the raiser becomes bettingEndPlayer, so betting runs
                            // around the table again.
                            bettingEndPlayer = GetPreviousBettingPlayer(currentPlayer);
                            if (hasPlayerBet) {
                                raiseAmount = houseBettingAmount - (currentBettingAmount - po_player[i].lastBetAmount);
                            } else {
                                raiseAmount = houseBettingAmount;
                            }
                            betRaised = true;
                            decide_action = 403;
                            currentAction = 403;
                            break;
                        } else if ((houseBettingAmount + po_player[i].playerChips)
                                >= (currentBettingAmount - po_player[currentPlayer].lastBetAmount)) {
                            // Houses plus chips now cover the call, so no further house is staked.
                            break;
                        }
                    }
                    houseBetTotal += houseBettingAmount;
                } else if ((currentBettingAmount - po_player[currentPlayer].lastBetAmount)
                        == po_player[i].playerChips) {
                    po_player[currentPlayer].infoStatus = 275;
                    po_player[currentPlayer].notEnoughChips = true;
                    currentAction = 406;
                }
            } else if ((currentBettingAmount - po_player[currentPlayer].lastBetAmount)
                    >= po_player[i].playerChips) {
                po_player[currentPlayer].infoStatus = 275;
                po_player[currentPlayer].notEnoughChips = true;
                currentAction = 406;
            }
        } else if (decide_action == 403) {
            bettingEndPlayer = GetPreviousBettingPlayer(currentPlayer);
            // The raise is the model's added chips minus the call part, at least one big blind.
            // Example: blind 10, addChips 25, currentBet 20 gives 5, raised to 10.
            raiseAmount = decide_addChips - currentBet;

            if (raiseAmount < bigBlindAmount) {
                raiseAmount = bigBlindAmount;
            }
            betRaised = true;
            po_player[currentPlayer].playerRoundState = 150;
            po_player[currentPlayer].handAnimState = 401;
            po_player[currentPlayer].infoStatus = 274;

            if (gGameType == 551) {
                // Same house staking as a call, but against the full raise plus call.
                if ((raiseAmount + currentBet)
                        >= (po_player[i].playerChips + po_player[i].houseTotalAmount)) {
                    for (j = 0; j < townData[town][2]; j++) {
                        if (houseOwners[j] == i && !po_player[i].housesBetArray[j]) {
                            houseSelected[j] = true;

                            houseBettingAmount += houseBetValues[i][j];
                            housesBet[houseBetCount] = j;
                            houseBetCount++;
                            po_player[i].isHouseBet = true;
                            po_player[i].housesBetArray[j] = true;
                        }
                    }

                    houseBetTotal += houseBettingAmount;
                    po_player[currentPlayer].infoStatus = 275;
                    po_player[currentPlayer].notEnoughChips = true;
                    currentAction = 406;
                } else if ((raiseAmount + currentBet) > po_player[i].playerChips) {
                    for (j = 0; j < townData[town][2]; j++) {
                        if (houseOwners[j] != i || po_player[i].housesBetArray[j]) {
                            continue;
                        }
                        houseSelected[j] = true;

                        houseBettingAmount += houseBetValues[i][j];
                        housesBet[houseBetCount] = j;
                        houseBetCount++;
                        po_player[i].isHouseBet = true;
                        po_player[i].housesBetArray[j] = true;
                        // If the staked houses exceed the needed total, the raise grows to match
                        // them.
                        if (houseBettingAmount > (raiseAmount + currentBet)) {
                            raiseAmount = houseBettingAmount - currentBet;
                            break;
                        }
                        if ((houseBettingAmount + po_player[i].playerChips)
                                >= (raiseAmount + currentBet)) {
                            break;
                        }
                    }

                    houseBetTotal += houseBettingAmount;
                } else if ((currentBet + raiseAmount) == po_player[i].playerChips) {
                    po_player[currentPlayer].infoStatus = 275;
                    po_player[currentPlayer].notEnoughChips = true;
                    currentAction = 406;
                }
            } else if ((currentBet + raiseAmount) >= po_player[i].playerChips) {
                po_player[currentPlayer].infoStatus = 275;
                po_player[currentPlayer].notEnoughChips = true;
                currentAction = 406;
            }
        } else if (decide_action == 401) {
            po_player[currentPlayer].playerRoundState = 150;
            po_player[currentPlayer].handAnimState = 402;
            po_player[currentPlayer].infoStatus = 276;

        } else {
            po_player[currentPlayer].playerRoundState = 150;
            po_player[currentPlayer].handAnimState = 401;
        }

        // Marks the model as asked and records the final action in the poker model's memory.
        gPlayerModel[currentPlayer].asked = true;




        gPokerModel.processToMemory(currentPlayer, decide_action);



    }

    /**
     * Fills vbyte with text cells and vint with a layout value for each cell. A header shows how
     * many players remain out of gTablePlayers plus gExtraPlayers, then up to eight ranked rows
     * follow, each with place, name, chips and table number.
     */
    public final void OverviewScreen(Vector_ByteArray vbyte, Vector_Int vint) {
        BoxFont hfont = Gfx.hfont[4];
        // Counts all extra players plus each seat that is active or busted.
        int villagerCount = numExtraPlayers;
        for (int i = 0; i < 8; i++) {
            if (po_player[i].isActivePlayer || po_player[i].isBusted) {
                villagerCount++;
            }
        }
        vbyte.addElement(hfont.getFromString(""+villagerCount + App.dictionary(297) + (gTablePlayers + gExtraPlayers) + App.dictionary(298))); 
        vint.addElement(65536);
        vbyte.addElement(hfont.getFromString(""));
        vint.addElement(65536);



        // At most eight rows are shown, even when more players remain.
        if (villagerCount > 8) {
            villagerCount = 8;
        }

        for (int i = 0; i < villagerCount; i++) {
            int i1 = rankingArray[i];
            if (i1 < 0) {
                break;
            }

            vbyte.addElement(hfont.getFromString(""+(i + 1) + ".")); 
            vint.addElement(196608);

            String name;
            int chips;
            int table;

            if (i1 < 8) {
                // A negative name index means the user's seat, shown with gUserName.
                int ni = po_player[i1].playerName;
                if (ni < 0) {
                    name = gUserName;
                } else {
                    name = App.dictionary(ni);
                }
                // Chips bet this round count toward the total, but the value of the seat's own
                // staked houses is taken out.
                chips = po_player[i1].playerChips + po_player[i1].roundBetChips
                        - po_player[i1].ownHouseBetAmount;
                table = 1;
            } else {
                // Extra players take names from dictionary entries starting at 466 and show a
                // table number one above their stored one; seats always show table 1.
                i1 -= 8;
                name = App.dictionary(466 + i1);
                chips = extraPlayers_Chips[i1];
                table = extraPlayers_Table[i1] + 1;
            }

            vbyte.addElement(Gfx.hfont[4].getFromString(name));
            vint.addElement(1114112);
            vbyte.addElement(Gfx.hfont[4].getFromString("$"+chips)); 
            vint.addElement(2162688);
            vbyte.addElement(Gfx.hfont[4].getFromString(""+table)); 
            vint.addElement(327680);
        }

    }

    /**
     * Plays the action stored in seat i's handAnimState by calling the matching player method.
     * When skipRound is set, every state but 406 is marked done with no animation.
     */
    public final void PlayHandAnimation(int i) {

        if ( skipRound && po_player[i].handAnimState != 406 ) {
            po_player[i].doneAction = true;
            return;
        }

        po_player[i].drawHands = false;

        if (po_player[i].handAnimState == 401 ) {
            po_player[i].DoBet();
        }

        // The fold path also sets the round state, so the seat counts as folded before DoFold
        // runs.
        if (po_player[i].handAnimState == 403) {
            po_player[i].playerRoundState = 151;
            po_player[i].DoFold();
        }

        if (po_player[i].handAnimState == 402) {
            po_player[i].DoCheck();
        }

        if (po_player[i].handAnimState == 405) {
            po_player[i].playerAnimState = 0;
            po_player[i].DoShowCards();
        }

        if (po_player[i].handAnimState == 406) {
            po_player[i].DoPlayerWin();
        }

        if (po_player[i].handAnimState == 407) {
            po_player[i].DoTap(true);
        }
    }

    /**
     * Only game type 551 uses houses. For each house, the value in the low 12 bits of the town
     * entry at 27 + 2j is staked at 90 percent, so 1000 becomes 900. Each owner's houseTotalAmount
     * sums the stakes of its houses.
     */
    public final void SetAllPlayerKeys() {
        if (gGameType != 551) {
            return;
        }

        int house;
        for (int i = 0; i < 8; i++) {
            // Totals are cleared first so the sums below start at zero.
            po_player[i].houseTotalAmount = 0;

            for (int j = 0; j < townData[town][2]; j++) {

            }
        }

        for (int i = 0; i < 8; i++) {
            for (int j = 0; j < townData[town][2]; j++) {
                house = townData[town][27 + (j) * 2] & 0x0FFF;
                houseBetValues[i][j] = (house * 90) / 100;

                if (houseOwners[j] == i) {
                    po_player[i].houseTotalAmount = po_player[i].houseTotalAmount + houseBetValues[i][j];

                    for (int k = j; k > 0; k--) {

                    }
                }
            }

        }

        int j;
        for (j = 0; j < townData[town][2]; j++) {
            if (houseOwners[j] != userPlayer) {
                continue;
            }
        }
    }

    /**
     * Counts active seats whose round state is not 151, 153 or 154 into bettingPlayers. It only
     * clears noBettingPlayers, when an active seat has a pending action, and never sets it.
     */
    public final void SetBettingPlayers() {

        bettingPlayers = 0;

        for (int i = 0; i < 8; i++) {
            if (po_player[i].isActivePlayer) {
                int oi = po_player[i].playerRoundState;
                if ((oi != 151) && (oi != 154) && (oi != 153)) {
                    bettingPlayers++;
                }
                if (po_player[i].isActionPending) {
                    noBettingPlayers = false;
                }
            }
        }
    }

    /**
     * Sets the user's three choice buttons and the default raise. Slot 0 is always 190. Slots 1
     * and 2 depend on whether the owed amount fits in the player's chips, and slot 2 becomes 194
     * with the raise bar disabled when no legal raise is left.
     */
    public final void SetButtons() {
        choiceButtons[0] = 190;
        raiseBarInactive = false;

        // Raise/call is allowed
        if ((currentBettingAmount - po_player[currentPlayer].lastBetAmount) < po_player[currentPlayer].playerChips) {
            // An unopened pot at exactly the big blind offers 195 and 196.
            if ((currentBettingAmount == bigBlindAmount) && (!hasPlayerBet)) {

                choiceButtons[1] = 195;
                choiceButtons[2] = 196;
            } else {
                // A seat that has already put in this round's bet money gets 195 instead of 192.
                if (po_player[userPlayer].roundBetChips == roundBetMoney) {
                    choiceButtons[1] = 195;
                    choiceButtons[2] = 193;
                } else {
                    choiceButtons[1] = 192;
                    choiceButtons[2] = 193;

                }
            }


            // Raising not possible, only call or fold
            if (((currentBettingAmount >= po_player[currentPlayer].playerChips) && (!hasPlayerBet))
                    || (((currentBettingAmount - po_player[currentPlayer].lastBetAmount + bigBlindAmount) >= po_player[currentPlayer].playerChips) && (hasPlayerBet))) {
                choiceButtons[2] = 194;
                raiseBarInactive = true;
            }
        } // Not enough chips for a full call, raising impossible
        else {
            // With no chips for a full call, a bet-free table offers 195 and 194, otherwise only
            // 194 with slot 2 set to -1.
            if (!hasPlayerBet) {
                choiceButtons[1] = 195;
                choiceButtons[2] = 194;
                raiseBarInactive = true;
            } else {
                raiseBarInactive = true;
                choiceButtons[1] = 194;
                choiceButtons[2] = -1;
            }
        }

        po_player[userPlayer].amountToCall = userBettingAmount - po_player[userPlayer].lastBetAmount;

        // Default raise is one big blind, cut to the chips left. Example: betting amount 95, chips
        // 100, blind 10 gives 105 > 100, so the raise becomes 5.
        if (userBettingAmount >= po_player[currentPlayer].playerChips) {
            userBettingAmount = po_player[userPlayer].playerChips;
            tempRaiseAmount = 0;
        } else {
            tempRaiseAmount = bigBlindAmount;
            if ((userBettingAmount + tempRaiseAmount) > po_player[currentPlayer].playerChips) {
                tempRaiseAmount = po_player[currentPlayer].playerChips - userBettingAmount;
            }

            // A cut that leaves nothing falls back to the blind, or to all chips when the player
            // has no more than one blind.
            if (tempRaiseAmount <= 0) {
                if (po_player[currentPlayer].playerChips > bigBlindAmount) {
                    tempRaiseAmount = bigBlindAmount;
                } else {
                    tempRaiseAmount = po_player[currentPlayer].playerChips;
                }
            }

            if (!hasPlayerBet) {
                tempRaiseAmount = tempRaiseAmount;
            }
        }

        defaultRaiseAmount = tempRaiseAmount;
        raiseLevel = 0;
        SetRaiseString();
    }

    public final void SetHighCardArray(int i, int j) {
        if (po_player[j].cardValue[0] == 0) {
        }
        if (po_player[j].cardValue[1] == 0) {
        }
    }

    /**
     * First computes each seat's amountToWin with SetWinAmount, then collects each distinct round
     * bet of players still in as a pot level. The levels are sorted ascending, and each level's
     * amount is turned into the part of the pot it adds. Example: bets 20, 50, 50 give wins 60 and
     * 120, so levels 20 and 50 carry 60 and 60.
     */
    public final void SetPotAmounts() {

        int ai[][] = new int[8][];
        for (int i = 0; i < 8; i++) {
            ai[i] = new int[8];
        }

        int ai1[] = new int[8];
        mainSplitCount = 0;

        for (int j = 0; j < 8; j++) {
            SetWinAmount(j);
            splitPlayerCount[j] = 0;
            splitAmounts[j] = 0;
            ai1[j] = 0;
        }

        for (int k = 0; k < 8; k++) {
            if ((!po_player[k].isActivePlayer) || (po_player[k].playerRoundState == 151) || (po_player[k].playerRoundState == 153)) {
                continue;
            }
            // A seat in state 154 that cannot win the whole pot needs a split pot.
            if ((po_player[k].amountToWin != roundTotalPot) && (po_player[k].playerRoundState == 154)) {
                po_player[k].needsSplit = true;
            }

            boolean flag = false;
            // The search includes the next unused slot, which is still 0 from the reset, so a zero
            // bet matches it and adds no level.
            for (int i = 0; i <= mainSplitCount; i++) {
                if (splitAmounts[i] == po_player[k].roundBetChips) {
                    flag = true;
                    break;
                }
            }

            if (!flag && po_player[k].amountToWin != 0) {
                splitAmounts[mainSplitCount] = po_player[k].roundBetChips;
                mainSplitCount++;
            }
        }

        boolean flag1;
        // Bubble sort that repeats until a pass makes no swap, leaving splitAmounts ascending.
        do {
            flag1 = false;

            for (int i = 0; i < mainSplitCount - 1; i++) {
                if (splitAmounts[i] <= splitAmounts[i + 1]) {
                    continue;
                }
                int tmp = splitAmounts[i];
                splitAmounts[i] = splitAmounts[i + 1];
                splitAmounts[i + 1] = tmp;
                flag1 = true;
            }

        } while (flag1);

        for (int l = 0; l < 8; l++) {
            for (int l1 = 0; l1 < mainSplitCount; l1++) {
                if ((po_player[l].roundBetChips >= splitAmounts[l1]) && (po_player[l].playerRoundState != 151) && (po_player[l].playerRoundState != 153)) {
                    splitPotPlayerArray[l1][splitPlayerCount[l1]] = l;
                    splitPlayerCount[l1]++;
                }
            }

        }

        for (int i1 = 0; i1 < 8; i1++) {
            for (int j1 = 0; j1 < mainSplitCount; j1++) {
                // ai[j1] lists seats whose bet equals level j1 exactly, so ai[k][0] gives a seat
                // at that level for its amountToWin.
                if (po_player[i1].roundBetChips == splitAmounts[j1]) {
                    ai[j1][ai1[j1]] = i1;
                    ai1[j1]++;
                }
            }

        }
        // Works from the top level down so each level reads its lower neighbour's win before any
        // change; the lowest level keeps its full amount.
        for (int k = mainSplitCount - 1; k >= 0; k--) {
            splitAmounts[k] = po_player[ai[k][0]].amountToWin;
            if (k > 0) {
                splitAmounts[k] -= po_player[ai[k - 1][0]].amountToWin;
            }
        }
        for (int l = mainSplitCount - 1; l >= 0; l--) {
            int minAmount = po_player[splitPotPlayerArray[l][0]].amountToWin;
            int l2;
            if (mainSplitCount <= 1 || l <= 0) {
                l2 = minAmount;
            } else {
                l2 = minAmount - po_player[splitPotPlayerArray[l - 1][0]].amountToWin;
            }
        }
    }

    /**
     * Seat i can win at most its own bet from each active player with a nonzero bet, itself
     * included. Example: seat i bet 30, others bet 50 and 10: 30 + 30 + 10 = 70.
     */
    public final void SetWinAmount(int i) {
        po_player[i].amountToWin = 0;
        for (int k = 0; k < 8; k++) {
            if ((po_player[k].isActivePlayer)
                    && (po_player[k].roundBetChips != 0)) {
                int j;

                if (po_player[k].roundBetChips > po_player[i].roundBetChips) {
                    j = po_player[i].roundBetChips;
                } else {
                    j = po_player[k].roundBetChips;
                }

                po_player[i].amountToWin = po_player[i].amountToWin + j;
            }
        }

    }

    /**
     * Swaps each of the first j entries with the entry at App.randomInt(j), in place.
     */
    public final void Shuffle(int i[], int j) {
        for (int k = 0; k < j; k++) {
            int l = App.randomInt(j);
            int i1 = i[k];
            i[k] = i[l];
            i[l] = i1;
        }

    }

    /**
     * Gives amount i to the first j seats in tieWinningPlayers; zero winners does nothing.
     * Example: 100 among 3 gives 33 each, and the 1 left over goes to the first winner.
     */
    public final void SplitChipsEqually(int i, int j) {
        if (j == 0) {
            return;
        }
        if (j == 1) // if just one winner
        {
            po_player[tieWinningPlayers[0]].amountWonInRound += i;
        } else {
            for (int k = 0; k < j; k++) {
                po_player[tieWinningPlayers[k]].amountWonInRound += i / j;
            }

            if (i % j != 0) {
                // Since the remainder is below j, l % j equals l, so the odd chips go to the first
                // winners one each.
                for (int l = 0; l < i % j; l++) {
                    po_player[tieWinningPlayers[l % j]].amountWonInRound++;
                }
            }
        }
    }

    /**
     * Clears the models and player seats, emptying each array before dropping it; the table cannot
     * play again until these are rebuilt.
     */
    public final void Unload() {
        gPokerModel = null;
        gChanceCalculator = null;
        if (gPlayerModel != null) {
            for (int i = 0; i < gPlayerModel.length; i++) {
                gPlayerModel[i] = null;
            }

        }
        gPlayerModel = null;
        if (po_player != null) {
            for (int i = 0; i < po_player.length; i++) {
                po_player[i] = null;
            }

        }
        po_player = null;
    }
}
