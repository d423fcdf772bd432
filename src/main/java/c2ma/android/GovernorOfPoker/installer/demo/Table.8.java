package c2ma.android.GovernorOfPoker.installer.demo;

public class Table extends Globals {
    private boolean betRaised;
    private int bettingEndPlayer;
    private int bettingPlayers;
    private int bigBlindAmount;
    private int currentAction;
    private int currentBettingAmount;
    private int currentPlayer;
    private int defaultRaiseAmount;
    private boolean handJustFolded;
    private boolean hasPlayerBet;
    private int houseBetCount;
    private int houseBetTotal;
    private int houseBettingAmount;
    private int mainSplitCount;
    private boolean noBettingPlayers;
    private int numExtraPlayers;
    private int raiseAmount;
    private boolean raiseBarInactive;
    private int raiseLevel;
    private int roundBetMoney;
    private int roundTotalPot;
    private boolean skipRound;
    private int tempRaiseAmount;
    private int town;
    private int userBettingAmount;
    private int userPlayer;
    private int[] extraPlayers_Chips;
    private int[] extraPlayers_Table;
    private int[] choiceButtons;
    private int[] splitPlayerCount;
    private int[] splitAmounts;
    private int[][] splitPotPlayerArray;
    private int[] tieWinningPlayers;
    private boolean[] houseSelected;
    private int[][] houseBetValues;
    private int[] housesBet;
    private int[] houseOwners;
    private int[] rankingArray;

    public final void MakeDecision(int player) {
        int decisionAmount;
        int callAmount;
        if (!hasPlayerBet) {
            decisionAmount = this.bigBlindAmount;
            callAmount = 0;
        } else {
            callAmount = currentBettingAmount - po_player[player].lastBetAmount;
            decisionAmount = callAmount;
        }
        gPlayerModel[player].decide(decisionAmount);
        currentAction = decide_action;
        // a check is not possible when there is something to call
        if (decide_action == 401 && hasPlayerBet && callAmount > 0) {
            decide_action = 402;
        }
        // reconsider a fold depending on the hand and the player's mood
        if (decide_action == 404) {
            int highCard = po_player[player].cardValue[po_player[player].highCardArray[0]];
            if (highCard == 0) {
                highCard = 13;
            }
            // Folding is only reconsidered when there is something at stake. With nothing to call,
            // or only the unraised big blind with no bet yet, the fold becomes a check (401).
            if (decisionAmount != 0 && (currentBettingAmount != this.bigBlindAmount || hasPlayerBet)) {
                // A call of at most 20 big blinds with a high card above 9 has an even chance of
                // becoming a call. An ace is counted as 13 here.
                if (decisionAmount <= this.bigBlindAmount * 20 && highCard > 9) {
                    if (App.getRandom() % 2 == 0) {
                        decide_action = 402;
                    }
                } else if (po_player[player].bestHand > 1) {
                    decide_action = 402;
                    if (po_player[player].irritationLevel == 2) {
                        if (App.getRandom() % 2 == 0) {
                            decide_action = 404;
                        }
                    } else if (po_player[player].irritationLevel == 1 && App.getRandom() % 2 == 0) {
                        decide_action = 404;
                    }
                    // Weak made hands (bestHand below 4) facing more than 10 big blinds fold again
                    // one time in three, even after the irritation checks.
                    if (po_player[player].bestHand < 4 && App.getRandom() % 3 == 0
                            && decisionAmount > this.bigBlindAmount * 10) {
                        decide_action = 404;
                    }
                } else if (po_player[player].bestHand == 1 && po_player[player].bestHandCardsValue[0] > 5) {
                    if (decisionAmount > this.bigBlindAmount * 10) {
                        if (App.getRandom() % 2 == 0) {
                            decide_action = 402;
                        }
                    } else {
                        decide_action = 402;
                    }
                } else {
                    if (App.getRandom() % 10 == 4) {
                        decide_action = 402;
                    }
                    if (po_player[player].irritationLevel == 2) {
                        if (App.getRandom() % 4 != 0) {
                            decide_action = 402;
                        }
                    } else if (po_player[player].irritationLevel == 1 && App.getRandom() % 2 == 0) {
                        decide_action = 402;
                    }
                }
            } else {
                decide_action = 401;
            }
        }
        currentAction = decide_action;
        if (decide_action == 404) {
            // The state changes use currentPlayer while the decision used player. Both are
            // expected to name the same seat.
            po_player[currentPlayer].playerRoundState = 151;
            po_player[currentPlayer].handAnimState = 403;
            handJustFolded = true;
            po_player[currentPlayer].infoStatus = 273;
        } else if (decide_action == 402) {
            po_player[currentPlayer].playerRoundState = 150;
            po_player[currentPlayer].handAnimState = 401;
            po_player[currentPlayer].infoStatus = 272;
            if (gGameType == 551) {
                // Here the chips plus all unbet houses cannot cover the call. Every remaining
                // house is bet and the player goes all in (406).
                if (currentBettingAmount - po_player[currentPlayer].lastBetAmount
                        >= po_player[player].playerChips + po_player[player].houseTotalAmount) {
                    // bet every remaining house and go all in
                    for (int house = 0; house < townData[town][2]; house++) {
                        if (houseOwners[house] == player && !po_player[player].housesBetArray[house]) {
                            houseSelected[house] = true;
                            houseBettingAmount += houseBetValues[player][house];
                            housesBet[houseBetCount] = house;
                            houseBetCount++;
                            po_player[player].isHouseBet = true;
                            po_player[player].housesBetArray[house] = true;
                        }
                    }
                    houseBetTotal += houseBettingAmount;
                    po_player[currentPlayer].infoStatus = 275;
                    po_player[currentPlayer].notEnoughChips = true;
                    currentAction = 406;
                } else if (callAmount > po_player[player].playerChips) {
                    // bet houses until the call is covered
                    for (int house = 0; house < townData[town][2]; house++) {
                        if (houseOwners[house] == player && !po_player[player].housesBetArray[house]) {
                            houseSelected[house] = true;
                            houseBettingAmount += houseBetValues[player][house];
                            housesBet[houseBetCount] = house;
                            houseBetCount++;
                            po_player[player].isHouseBet = true;
                            po_player[player].housesBetArray[house] = true;
                            // Once the houses bet so far exceed the call, the surplus becomes a
                            // raise. bettingEndPlayer moves to the player before this one so the
                            // others must act again.
                            if (houseBettingAmount > currentBettingAmount - po_player[currentPlayer].lastBetAmount) {
                                po_player[currentPlayer].infoStatus = 274;
                                bettingEndPlayer = GetPreviousBettingPlayer(currentPlayer);
                                if (hasPlayerBet) {
                                    raiseAmount = houseBettingAmount
                                            - (currentBettingAmount - po_player[player].lastBetAmount);
                                } else {
                                    raiseAmount = houseBettingAmount;
                                }
                                betRaised = true;
                                decide_action = 403;
                                currentAction = 403;
                                break;
                            }
                            // Houses are added one at a time only until houses plus chips cover
                            // the call. Any remaining houses are left unbet.
                            if (houseBettingAmount + po_player[player].playerChips
                                    >= currentBettingAmount - po_player[currentPlayer].lastBetAmount) {
                                break;
                            }
                        }
                    }
                    houseBetTotal += houseBettingAmount;
                } else if (currentBettingAmount - po_player[currentPlayer].lastBetAmount == po_player[player].playerChips) {
                    po_player[currentPlayer].infoStatus = 275;
                    po_player[currentPlayer].notEnoughChips = true;
                    currentAction = 406;
                }
            } else if (currentBettingAmount - po_player[currentPlayer].lastBetAmount >= po_player[player].playerChips) {
                po_player[currentPlayer].infoStatus = 275;
                po_player[currentPlayer].notEnoughChips = true;
                currentAction = 406;
            }
        } else if (decide_action == 403) {
            bettingEndPlayer = GetPreviousBettingPlayer(currentPlayer);
            // The model's added chips include the call; only the part above the call is the raise.
            // Any raise is lifted to at least the big blind.
            raiseAmount = decide_addChips - callAmount;
            if (raiseAmount < this.bigBlindAmount) {
                raiseAmount = this.bigBlindAmount;
            }
            betRaised = true;
            po_player[currentPlayer].playerRoundState = 150;
            po_player[currentPlayer].handAnimState = 401;
            po_player[currentPlayer].infoStatus = 274;
            if (gGameType == 551) {
                if (raiseAmount + callAmount >= po_player[player].playerChips + po_player[player].houseTotalAmount) {
                    for (int house = 0; house < townData[town][2]; house++) {
                        if (houseOwners[house] == player && !po_player[player].housesBetArray[house]) {
                            houseSelected[house] = true;
                            houseBettingAmount += houseBetValues[player][house];
                            housesBet[houseBetCount] = house;
                            houseBetCount++;
                            po_player[player].isHouseBet = true;
                            po_player[player].housesBetArray[house] = true;
                        }
                    }
                    houseBetTotal += houseBettingAmount;
                    po_player[currentPlayer].infoStatus = 275;
                    po_player[currentPlayer].notEnoughChips = true;
                    currentAction = 406;
                } else if (raiseAmount + callAmount > po_player[player].playerChips) {
                    for (int house = 0; house < townData[town][2]; house++) {
                        if (houseOwners[house] == player && !po_player[player].housesBetArray[house]) {
                            houseSelected[house] = true;
                            houseBettingAmount += houseBetValues[player][house];
                            housesBet[houseBetCount] = house;
                            houseBetCount++;
                            po_player[player].isHouseBet = true;
                            po_player[player].housesBetArray[house] = true;
                            // Adding a house may overshoot the target. The raise then grows to
                            // absorb the full house value.
                            if (houseBettingAmount > raiseAmount + callAmount) {
                                raiseAmount = houseBettingAmount - callAmount;
                                break;
                            }
                            if (houseBettingAmount + po_player[player].playerChips >= raiseAmount + callAmount) {
                                break;
                            }
                        }
                    }
                    houseBetTotal += houseBettingAmount;
                } else if (callAmount + raiseAmount == po_player[player].playerChips) {
                    po_player[currentPlayer].infoStatus = 275;
                    po_player[currentPlayer].notEnoughChips = true;
                    currentAction = 406;
                }
            } else if (callAmount + raiseAmount >= po_player[player].playerChips) {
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
        // The model is marked as asked and the final action is recorded only after every override,
        // so its memory sees the action actually taken.
        gPlayerModel[currentPlayer].asked = true;
        gPokerModel.processToMemory(currentPlayer, decide_action);
    }

    public final void OverviewScreen(Vector_ByteArray array, Vector_Int vi) {
        BoxFont font = Gfx.hfont[4];
        // rankedCount starts with the players at other tables and adds seated players who are
        // active or busted. The header shows this count against all players, and the list is
        // capped at 8 rows.
        int rankedCount = this.numExtraPlayers;
        for (int player = 0; player < 8; player++) {
            if (po_player[player].isActivePlayer || po_player[player].isBusted) {
                rankedCount++;
            }
        }
        int totalPlayers = gTablePlayers + gExtraPlayers;
        array.addElement(font.getFromString(rankedCount + App.dictionary(297) + totalPlayers + App.dictionary(298)));
        vi.addElement(65536);
        array.addElement(font.getFromString(""));
        vi.addElement(65536);
        if (rankedCount > 8) {
            rankedCount = 8;
        }
        for (int rank = 0; rank < rankedCount; rank++) {
            int rankedPlayer = rankingArray[rank];
            // A negative entry in rankingArray ends the ranking early.
            if (rankedPlayer < 0) {
                break;
            }
            array.addElement(font.getFromString(rank + 1 + "."));
            vi.addElement(196608);
            int tableNumber;
            String name;
            int chips;
            if (rankedPlayer < 8) {
                int playerName = po_player[rankedPlayer].playerName;
                name = playerName < 0 ? gUserName : App.dictionary(playerName);
                // Chips shown for a seated player include this round's bet but exclude the value
                // of their own houses that are bet.
                chips = po_player[rankedPlayer].playerChips + po_player[rankedPlayer].roundBetChips
                        - po_player[rankedPlayer].ownHouseBetAmount;
                tableNumber = 1;
            } else {
                // players sitting at the other tables
                name = App.dictionary(rankedPlayer + 466 - 8);
                chips = extraPlayers_Chips[rankedPlayer - 8];
                tableNumber = extraPlayers_Table[rankedPlayer - 8] + 1;
            }
            array.addElement(Gfx.hfont[4].getFromString(name));
            vi.addElement(1114112);
            array.addElement(Gfx.hfont[4].getFromString("$" + chips));
            vi.addElement(2162688);
            array.addElement(Gfx.hfont[4].getFromString("" + tableNumber));
            vi.addElement(327680);
        }
    }

    public final void PlayHandAnimation(int player) {
        // While a round is skipped, every animation except the win (406) is marked done at once.
        if (skipRound && po_player[player].handAnimState != 406) {
            po_player[player].doneAction = true;
        } else {
            po_player[player].drawHands = false;
            if (po_player[player].handAnimState == 401) {
                po_player[player].DoBet();
            }
            if (po_player[player].handAnimState == 403) {
                // Folding is set again here so the state holds even if the animation is reached
                // from elsewhere.
                po_player[player].playerRoundState = 151;
                po_player[player].DoFold();
            }
            if (po_player[player].handAnimState == 402) {
                po_player[player].DoCheck();
            }
            if (po_player[player].handAnimState == 405) {
                po_player[player].playerAnimState = 0;
                po_player[player].DoShowCards();
            }
            if (po_player[player].handAnimState == 406) {
                po_player[player].DoPlayerWin();
            }
            if (po_player[player].handAnimState == 407) {
                po_player[player].DoTap(true);
            }
        }
    }

    public final void SetAllPlayerKeys() {
        if (gGameType == 551) {
            for (int player = 0; player < 8; player++) {
                po_player[player].houseTotalAmount = 0;
                for (int house = 0; house < townData[town][2]; house++) {}
            }
            // a house is bet at 90% of its value
            for (int player = 0; player < 8; player++) {
                for (int house = 0; house < townData[town][2]; house++) {
                    // Each house takes a pair of townData entries starting at index 27. The low 12
                    // bits of the first entry are the house value; a value of 1000 bets as 900.
                    int houseValue = townData[town][(house << 1) + 27] & 0xfff;
                    houseBetValues[player][house] = houseValue * 90 / 100;
                    if (houseOwners[house] == player) {
                        po_player[player].houseTotalAmount = po_player[player].houseTotalAmount + houseBetValues[player][house];
                        for (int previous = house; previous > 0; previous--) {}
                    }
                }
            }
            for (int house = 0; house < townData[town][2]; house++) {
                if (houseOwners[house] == userPlayer) {}
            }
        }
    }

    public final void SetBettingPlayers() {
        bettingPlayers = 0;
        for (int player = 0; player < 8; player++) {
            if (po_player[player].isActivePlayer) {
                int playerRoundState = po_player[player].playerRoundState;
                // Players who folded (151), are all in (154) or are in state 153 are not counted
                // as still able to bet.
                if (playerRoundState != 151 && playerRoundState != 154 && playerRoundState != 153) {
                    bettingPlayers++;
                }
                // noBettingPlayers is only ever cleared here, never set. The caller has to reset
                // it before this runs.
                if (po_player[player].isActionPending) {
                    noBettingPlayers = false;
                }
            }
        }
    }

    public final void SetButtons() {
        choiceButtons[0] = 190;
        raiseBarInactive = false;
        // The button set depends on whether the call is affordable. If not, only all in (194) and
        // possibly check remain, and the raise bar is disabled.
        if (currentBettingAmount - po_player[currentPlayer].lastBetAmount < po_player[currentPlayer].playerChips) {
            if (currentBettingAmount == bigBlindAmount && !hasPlayerBet) {
                choiceButtons[1] = 195;
                choiceButtons[2] = 196;
            } else if (po_player[userPlayer].roundBetChips == roundBetMoney) {
                choiceButtons[1] = 195;
                choiceButtons[2] = 193;
            } else {
                choiceButtons[1] = 192;
                choiceButtons[2] = 193;
            }
            // not enough chips left to raise: only all in remains
            if (currentBettingAmount >= po_player[currentPlayer].playerChips && !hasPlayerBet || currentBettingAmount
                    - po_player[currentPlayer].lastBetAmount + bigBlindAmount >= po_player[currentPlayer].playerChips
                    && hasPlayerBet) {
                choiceButtons[2] = 194;
                raiseBarInactive = true;
            }
        } else if (!hasPlayerBet) {
            choiceButtons[1] = 195;
            choiceButtons[2] = 194;
            raiseBarInactive = true;
        } else {
            raiseBarInactive = true;
            choiceButtons[1] = 194;
            choiceButtons[2] = -1;
        }
        po_player[userPlayer].amountToCall = userBettingAmount - po_player[userPlayer].lastBetAmount;
        // The default raise is one big blind, cut to the chips left. If that comes to zero or
        // below, it falls back to the big blind or all the chips, whichever is smaller.
        if (userBettingAmount >= po_player[currentPlayer].playerChips) {
            userBettingAmount = po_player[userPlayer].playerChips;
            tempRaiseAmount = 0;
        } else {
            tempRaiseAmount = bigBlindAmount;
            if (userBettingAmount + tempRaiseAmount > po_player[currentPlayer].playerChips) {
                tempRaiseAmount = po_player[currentPlayer].playerChips - userBettingAmount;
            }
            if (tempRaiseAmount <= 0) {
                if (po_player[currentPlayer].playerChips > bigBlindAmount) {
                    tempRaiseAmount = bigBlindAmount;
                } else {
                    tempRaiseAmount = po_player[currentPlayer].playerChips;
                }
            }
        }
        if (!hasPlayerBet) {}
        defaultRaiseAmount = tempRaiseAmount;
        raiseLevel = 0;
        SetRaiseString();
    }

    public final void SetHighCardArray(int card, int player) {
        if (po_player[player].cardValue[0] == 0) {}
        if (po_player[player].cardValue[1] == 0) {}
    }

    public final void SetPotAmounts() {
        mainSplitCount = 0;
        // Holds, for each bet level, the players whose bet equals that level exactly. There are at
        // most 8 levels of 8 players.
        int[][] playersAtAmount = new int[8][];
        for (int split = 0; split < 8; split++) {
            playersAtAmount[split] = new int[8];
        }
        int[] playersAtAmountCount = new int[8];
        for (int player = 0; player < 8; player++) {
            // Win amounts and split tables are rebuilt from scratch for all 8 seats before the
            // levels are gathered.
            SetWinAmount(player);
            splitPlayerCount[player] = 0;
            splitAmounts[player] = 0;
            playersAtAmountCount[player] = 0;
        }
        // collect the distinct bet amounts of the players still in the hand
        for (int player = 0; player < 8; player++) {
            if (po_player[player].isActivePlayer && po_player[player].playerRoundState != 151
                    && po_player[player].playerRoundState != 153) {
                // An all-in player (state 154) who cannot win the whole round pot is marked as
                // needing a split pot.
                if (po_player[player].amountToWin != roundTotalPot && po_player[player].playerRoundState == 154) {
                    po_player[player].needsSplit = true;
                }
                boolean found = false;
                // The scan runs to mainSplitCount inclusive, so it also compares against the first
                // unused slot. That slot was zeroed above, so a roundBetChips of 0 counts as found
                // and never becomes a level.
                for (int split = 0; split <= mainSplitCount; split++) {
                    if (splitAmounts[split] == po_player[player].roundBetChips) {
                        found = true;
                        break;
                    }
                }
                // A player who can win nothing adds no level. Otherwise each distinct
                // roundBetChips value is stored once, in the order players are seen.
                if (!found && po_player[player].amountToWin != 0) {
                    splitAmounts[mainSplitCount] = po_player[player].roundBetChips;
                    mainSplitCount++;
                }
            }
        }
        // sort the split amounts ascending
        boolean swapped;
        do {
            swapped = false;
            for (int split = 0; split < mainSplitCount - 1; split++) {
                if (splitAmounts[split] > splitAmounts[split + 1]) {
                    int temp = splitAmounts[split];
                    splitAmounts[split] = splitAmounts[split + 1];
                    splitAmounts[split + 1] = temp;
                    swapped = true;
                }
            }
        } while (swapped);
        for (int player = 0; player < 8; player++) {
            for (int split = 0; split < mainSplitCount; split++) {
                // A player is eligible for every level at or below their own bet, unless folded
                // (151) or in state 153. Index 0 of each level's list therefore holds its
                // lowest-numbered eligible player.
                if (po_player[player].roundBetChips >= splitAmounts[split] && po_player[player].playerRoundState != 151
                        && po_player[player].playerRoundState != 153) {
                    splitPotPlayerArray[split][splitPlayerCount[split]] = player;
                    splitPlayerCount[split]++;
                }
            }
        }
        for (int player = 0; player < 8; player++) {
            for (int split = 0; split < mainSplitCount; split++) {
                if (po_player[player].roundBetChips == splitAmounts[split]) {
                    // Records who bet exactly each level. Index 0 of each list is used below as
                    // the representative of that level's winnable amount.
                    playersAtAmount[split][playersAtAmountCount[split]] = player;
                    playersAtAmountCount[split]++;
                }
            }
        }
        // turn the bet levels into the size of each side pot
        for (int split = mainSplitCount - 1; split >= 0; split--) {
            // Converts each distinct bet level into the size of its own side pot. Each level's pot
            // is what a player at that level can win, minus what a player at the next lower level
            // can win. With levels 100 and 300 and amountToWin 300 and 700, the pots become 300
            // and 400. Running from the top down reads each lower entry before it is overwritten.
            splitAmounts[split] = po_player[playersAtAmount[split][0]].amountToWin;
            if (split > 0) {
                splitAmounts[split] = splitAmounts[split] - po_player[playersAtAmount[split - 1][0]].amountToWin;
            }
        }
        for (int split = mainSplitCount - 1; split >= 0; split--) {
            int amountToWin = po_player[splitPotPlayerArray[split][0]].amountToWin;
            if (mainSplitCount > 1 && split > 0) {
                int potAmount = amountToWin - po_player[splitPotPlayerArray[split - 1][0]].amountToWin;
            }
        }
    }

    /**
     * A player can win, from each active player who has bet, at most their own roundBetChips. For
     * bets of 50, 200 and 200, the 50 player can win 150, and each 200 player can win 450.
     */
    public final void SetWinAmount(int player) {
        po_player[player].amountToWin = 0;
        for (int other = 0; other < 8; other++) {
            if (po_player[other].isActivePlayer && po_player[other].roundBetChips != 0) {
                int matched = po_player[other].roundBetChips > po_player[player].roundBetChips ? po_player[player].roundBetChips
                        : po_player[other].roundBetChips;
                po_player[player].amountToWin = matched + po_player[player].amountToWin;
            }
        }
    }

    public final void Shuffle(int[] values, int count) {
        // Each position is swapped with a random index over the whole range. Only the first count
        // entries are touched.
        for (int index = 0; index < count; index++) {
            int randomInt = App.randomInt(count);
            int temp = values[index];
            values[index] = values[randomInt];
            values[randomInt] = temp;
        }
    }

    public final void SplitChipsEqually(int amount, int winnerCount) {
        // With no winners the amount goes to nobody. With one winner the full amount is paid
        // directly.
        if (winnerCount != 0) {
            if (winnerCount == 1) {
                po_player[tieWinningPlayers[0]].amountWonInRound += amount;
            } else {
                for (int winner = 0; winner < winnerCount; winner++) {
                    po_player[tieWinningPlayers[winner]].amountWonInRound += amount / winnerCount;
                }
                // hand out the remainder one chip at a time
                if (amount % winnerCount != 0) {
                    for (int chip = 0; chip < amount % winnerCount; chip++) {
                        po_player[tieWinningPlayers[chip % winnerCount]].amountWonInRound++;
                    }
                }
            }
        }
    }

    /**
     * Drops every reference to the models and players, clearing each slot first so arrays shared
     * elsewhere do not keep them alive.
     */
    public final void Unload() {
        gPokerModel = null;
        gChanceCalculator = null;
        if (gPlayerModel != null) {
            for (int index = 0; index < gPlayerModel.length; index++) {
                gPlayerModel[index] = null;
            }
        }
        gPlayerModel = null;
        if (po_player != null) {
            for (int index = 0; index < po_player.length; index++) {
                po_player[index] = null;
            }
        }
        po_player = null;
    }
}
