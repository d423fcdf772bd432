package c2ma.android.GovernorOfPoker.wsvga1;

//***************************************
//** Table.java
//** Table class for Governor of Poker game.
//***************************************

public class Table extends Globals {
    private boolean betRaised;
    private int bettingEndPlayer;	// The last player in betting order who's turn it is to bet.
    private int bigBlindAmount;		// The current big blind amount.
    private int bettingPlayers;		// How many players are still in a betting state.

    private int currentAction;		// What the player decided to do.
    private int currentBettingAmount;	// Amount required to play at this moment.
    private int currentPlayer;		// Index for the player the game is waiting on.
    private int defaultRaiseAmount;	// Remembers what raise amount is at the start of the betting round.
    private boolean handJustFolded;
    private boolean hasPlayerBet;
    private int houseBetTotal;		// Total value of houses bet this hand.	
    private int houseBettingAmount;	// Value of houses being bet as an amount bet by a player.
    private int houseBetCount;		// Total houses selected to bet.	
    private int[] housesBet;		// Houses bet for this hand.	
    private boolean[] houseSelected;
    private int[][] houseBetValues;
    private int[] houseOwners;
    private int mainSplitCount;
    private boolean noBettingPlayers;

    private int numExtraPlayers;		// Used in calculating results on overview screen
    private int raiseAmount;
    private boolean raiseBarInactive;	// True when the raise bar is inactive to the point of not being displayed.
    private int raiseLevel;
    private int roundBetMoney;		// How many points involved this ROUND.
    private int roundTotalPot;		// Total of the main pot.
    private boolean skipRound;
     private int tempRaiseAmount;
    private int town;
    private int userBettingAmount;		// The amount the player must at least bet to play.
    private int userPlayer;
    private int[] choiceButtons;		// The list of options the player has for the UI frame of poker.
    private int[] extraPlayers_Chips;	// The amount of chips that the extra players will have
    private int[] extraPlayers_Table;	// The table that the extra players are assigned to
    private int[] rankingArray;

    private int[][] splitPotPlayerArray;	// The array of players that are involved in each split amount.
    private int[] tieWinningPlayers;	// Players involved in the pot tie.
    private int[] splitAmounts;			// Amounts that a split currently has.
    private int[] splitPlayerCount;		// How many players total are contributing to this amount.



    
   
public final void MakeDecision(int my_player) {

        int amountToCall;
        int remainingRaiseAmount;

        if (!hasPlayerBet) {
            // No player has called yet
            amountToCall = bigBlindAmount;
            remainingRaiseAmount = 0;
        } else {
            // Betting against the current amount without necessarily any raise on top of that amount
            amountToCall = currentBettingAmount - po_player[my_player].lastBetAmount;
            // remainingRaiseAmount starts equal to the call amount so a raise below can be split
            // into "call part" and "raise part"; it stays 0 before anyone has bet.
            remainingRaiseAmount = amountToCall;
        }

        gPlayerModel[my_player].decide(amountToCall);
        // currentAction is set here and set again after the fold reconsideration, so the final
        // value always reflects the adjusted decision.
        currentAction = decide_action;

        // A check is not allowed while there is an amount to call
        if ((decide_action == 401) && (hasPlayerBet) && (remainingRaiseAmount > 0))
            decide_action = 402;

        // A fold is not taken at face value: this block may turn it into a check or call depending
        // on the call size, the high card and the player's irritation level.
        if (decide_action == 404) {
            
            // Fold decision: reconsider it depending on the hand and the size of the bet
            int caHighCard = po_player[my_player].cardValue[po_player[my_player].highCardArray[0]];
            if (caHighCard == 0)
                caHighCard = 13;

            // Folding with nothing to pay is never kept: with no amount to call, or only the
            // unopened big blind before any bet, the fold becomes a check.
            if ((amountToCall == 0) || ((currentBettingAmount == bigBlindAmount) && (!hasPlayerBet))) {
                // Nothing to call yet, so just check
                decide_action = 401;
            }
            // Moderate bet and a high card
            else if ((amountToCall <= bigBlindAmount * 20) && (caHighCard > 9)) {
                // Alternatively also fold
                if (App.getRandom() % 2 == 0)
                    decide_action = 402;
            } else {
                // Depending on how good the hand is go call
                if (po_player[my_player].bestHand > 1) {
                    // Two pair or better - go call
                    decide_action = 402;

                    // A more irritated player may drop back to folding even with two pair or
                    // better; both irritation levels use the same even chance here.
                    if (po_player[my_player].irritationLevel == 2) {
                        if (App.getRandom() % 2 == 0)
                            decide_action = 404;
                    } else if (po_player[my_player].irritationLevel == 1) {
                        if (App.getRandom() % 2 == 0)
                            decide_action = 404;
                    }

                    // Hands below the bestHand value 4 facing a call over ten big blinds fold
                    // about one time in three, on top of the irritation checks.
                    if ((po_player[my_player].bestHand < 4) && (App.getRandom() % 3 == 0) && (amountToCall > bigBlindAmount * 10))
                        decide_action = 404;
                } else if ((po_player[my_player].bestHand == 1) && (po_player[my_player].bestHandCardsValue[0] > 5)) {
                    // Go call higher pairs but also fold sometimes depending on size of the bet
                      if (amountToCall > bigBlindAmount * 10) {
                            // Do not always call
                            if (App.getRandom() % 2 == 0)
                                decide_action = 402;
                        } else {
                            decide_action = 402;
                        }
                    } else {
                    // High card: call now and then, more often when irritated
                    if (App.getRandom() % 10 == 4)
                        decide_action = 402;

                    // The high-card branch can call more often when irritated: about three in four
                    // at level 2, about one in two at level 1, on top of the one-in-ten base
                    // chance.
                    if (po_player[my_player].irritationLevel == 2) {
                        if (App.getRandom() % 4 != 0)
                            decide_action = 402;
                    } else if (po_player[my_player].irritationLevel == 1) {
                        if (App.getRandom() % 2 == 0)
                            decide_action = 402;
                    }
                }
            }
        }
        currentAction = decide_action;
        // Apply the action
        if (decide_action == 404) {
            // Folding marks the player with round state 151, which SetBettingPlayers and
            // SetPotAmounts both exclude from betting and from pots.
            po_player[currentPlayer].playerRoundState = 151;
            po_player[currentPlayer].handAnimState = 403;
            handJustFolded = true;
            po_player[currentPlayer].infoStatus = 273;
        } else if (decide_action == 402) {
            // Call action
            po_player[currentPlayer].playerRoundState = 150;
            po_player[currentPlayer].handAnimState = 401;
            po_player[currentPlayer].infoStatus = 272;
            // Game type 551 lets a player pay with houses as well as chips, so the call checks
            // chips plus houseTotalAmount rather than chips alone.
            if (gGameType == 551) {
                // Handle houses
                if (currentBettingAmount - po_player[currentPlayer].lastBetAmount >= po_player[my_player].playerChips
                        + po_player[my_player].houseTotalAmount) {
                    // All-in
                    for (int i = 0; i < townData[town][2]; i++) {
                        // Every house this player owns that is not yet bet is added, so an all-in
                        // call commits all remaining houses at once; housesBetArray keeps a house
                        // from being counted twice.
                        if (houseOwners[i] == my_player) {
                            if (!po_player[my_player].housesBetArray[i]) {
                                houseSelected[i] = true;
                                houseBettingAmount += houseBetValues[my_player][i];
                                housesBet[houseBetCount] = i;
                                houseBetCount++;
                                po_player[my_player].isHouseBet = true;
                                po_player[my_player].housesBetArray[i] = true;
                            }
                        }
                    }

                    houseBetTotal += houseBettingAmount;
                    po_player[currentPlayer].infoStatus = 275;
                    po_player[currentPlayer].notEnoughChips = true;
                    currentAction = 406;
                } else if (amountToCall > po_player[my_player].playerChips) {
                    for (int i = 0; i < townData[town][2]; i++) {
                        if (houseOwners[i] == my_player) {
                            if (!po_player[my_player].housesBetArray[i]) {
                                houseSelected[i] = true;
                                houseBettingAmount += houseBetValues[my_player][i];
                                housesBet[houseBetCount] = i;
                                houseBetCount++;
                                po_player[my_player].isHouseBet = true;
                                po_player[my_player].housesBetArray[i] = true;

                                // Upgrade to raise if it's enough
                                if (houseBettingAmount > currentBettingAmount - po_player[currentPlayer].lastBetAmount) {
                                    po_player[currentPlayer].infoStatus = 274;
                                    // After a raise, betting must run back round to the player
                                    // just before this one, so the end player is moved.
                                    bettingEndPlayer = GetPreviousBettingPlayer(currentPlayer);
                                    if (hasPlayerBet)
                                        raiseAmount = houseBettingAmount - (currentBettingAmount - po_player[my_player].lastBetAmount);
                                    else
                                        raiseAmount = houseBettingAmount;
                                    betRaised = true;
                                    decide_action = 403;
                                    currentAction = 403;
                                    break;
                                }

                                // Stop if enough
                                if (houseBettingAmount + po_player[my_player].playerChips >= currentBettingAmount
                                        - po_player[currentPlayer].lastBetAmount) {
                                    break;
                                }
                            }
                        }
                    }

                    // houseBettingAmount accumulates across the loop, so its total is added to
                    // houseBetTotal once, after the loop ends.
                    houseBetTotal += houseBettingAmount;
                } // All-in call
                else if ((currentBettingAmount - po_player[currentPlayer].lastBetAmount) == po_player[my_player].playerChips) {
                    po_player[currentPlayer].infoStatus = 275;
                    po_player[currentPlayer].notEnoughChips = true;
                    currentAction = 406;
                }
            } else if (currentBettingAmount - po_player[currentPlayer].lastBetAmount
                    >= po_player[my_player].playerChips) {
                // All-in without houses
                po_player[currentPlayer].infoStatus = 275;
                po_player[currentPlayer].notEnoughChips = true;
                currentAction = 406;
            }
        } else if (decide_action == 403) {
            // Raise action
            // The computer always raises at least the big blind
            bettingEndPlayer = GetPreviousBettingPlayer(currentPlayer);
            // decide_addChips is the total the model wants to add; subtracting the call part
            // leaves the pure raise, which is never less than one big blind.
            raiseAmount = decide_addChips - remainingRaiseAmount;
            if (raiseAmount < bigBlindAmount) {
                  raiseAmount = bigBlindAmount;
            }
            betRaised = true;
            po_player[currentPlayer].playerRoundState = 150;
            po_player[currentPlayer].handAnimState = 401;
            po_player[currentPlayer].infoStatus = 274;
            if (gGameType == 551) {
                // Payment with houses
                if (raiseAmount + remainingRaiseAmount >= po_player[my_player].playerChips
                        + po_player[my_player].houseTotalAmount) {
                    // All-in
                    for (int i = 0; i < townData[town][2]; i++) {
                        if (houseOwners[i] == my_player) {
                            if (!po_player[my_player].housesBetArray[i]) {
                                houseSelected[i] = true;
                                houseBettingAmount += houseBetValues[my_player][i];
                                housesBet[houseBetCount] = i;
                                houseBetCount++;
                                po_player[my_player].isHouseBet = true;
                                po_player[my_player].housesBetArray[i] = true;
                            }
                        }
                    }

                    houseBetTotal += houseBettingAmount;
                    po_player[currentPlayer].infoStatus = 275;
                    po_player[currentPlayer].notEnoughChips = true;
                    currentAction = 406;
                } else if (raiseAmount + remainingRaiseAmount > po_player[my_player].playerChips) {
                    for (int i = 0; i < townData[town][2]; i++) {
                        if (houseOwners[i] == my_player) {
                            if (!po_player[my_player].housesBetArray[i]) {
                                houseSelected[i] = true;
                                houseBettingAmount += houseBetValues[my_player][i];
                                housesBet[houseBetCount] = i;
                                houseBetCount++;
                                po_player[my_player].isHouseBet = true;
                                po_player[my_player].housesBetArray[i] = true;

                                // Increase raise if it's enough
                                if (houseBettingAmount > raiseAmount + remainingRaiseAmount) {
                                    raiseAmount = houseBettingAmount - remainingRaiseAmount;
                                    break;
                                }

                                // Stop if enough
                                if (houseBettingAmount + po_player[my_player].playerChips >= raiseAmount
                                        + remainingRaiseAmount) {
                                    break;
                                }
                            }
                        }
                    }

                    houseBetTotal += houseBettingAmount;
                } else if ((remainingRaiseAmount + raiseAmount) == po_player[my_player].playerChips) {
                    // All-in
                    po_player[currentPlayer].infoStatus = 275;
                    po_player[currentPlayer].notEnoughChips = true;
                    currentAction = 406;
                }
            } else if (remainingRaiseAmount + raiseAmount >= po_player[my_player].playerChips) {
                // All-in without houses
                po_player[currentPlayer].infoStatus = 275;
                po_player[currentPlayer].notEnoughChips = true;
                currentAction = 406;
            }
        } else if (decide_action == 401) {
            // Check action
            po_player[currentPlayer].playerRoundState = 150;
            po_player[currentPlayer].handAnimState = 402;
            po_player[currentPlayer].infoStatus = 276;
        } else {
            po_player[currentPlayer].playerRoundState = 150;
            po_player[currentPlayer].handAnimState = 401;
        }
    // The player model is marked as asked and the final action, not the model's first choice, is
    // passed to the poker model's memory.
    gPlayerModel[currentPlayer].asked = true;
    gPokerModel.processToMemory(currentPlayer, decide_action);
    }

//***********************************************************

public final void OverviewScreen(Vector_ByteArray oList, Vector_Int oFormatList) {
    int i, mantat, addplayers, cindex, cc;
    BoxFont afont = Gfx.hfont[4];
    String oname = "";
    int ochips = 0;
    // The count starts from the extra players at other tables and adds everyone seated here who is
    // still playing or has busted.
    addplayers = numExtraPlayers;
    for (i = 0; i < 8; i++) {
        // If player is around the table, add him to the amount displayed
        if ((po_player[i].isActivePlayer) || (po_player[i].isBusted)) {
            addplayers++;
        }
    }
    mantat = gTablePlayers + gExtraPlayers;
    oList.addElement(afont.getFromString(addplayers + App.dictionary(297) + mantat + App.dictionary(298)));
    oFormatList.addElement(65536);
    oList.addElement(afont.getFromString(""));
    oFormatList.addElement(65536);
    // At most eight ranking rows are listed, whatever the total player count.
    cindex = addplayers;
    if (cindex > 8) {
        cindex = 8;
    }
    for (i = 0; i < cindex; i++) {
        cc = rankingArray[i];
        if (cc < 0) {
            break; // only happens at edge conditions during timer ranking updates
        }
        oList.addElement(afont.getFromString((i + 1) + "."));
        oFormatList.addElement(196608);
        int myplayernum = 0;
        // Ranking indices below 8 are seated players; higher ones are extra players, whose name,
        // chips and table number come from the parallel extraPlayers arrays offset by 8.
        if (cc < 8) {
            myplayernum = 1;
            // A negative playerName marks the user, whose name comes from gUserName instead of the
            // dictionary.
            if (po_player[cc].playerName < 0) {
                oname = gUserName; // user name
            } else {
                oname = App.dictionary(po_player[cc].playerName);
            }
            // Displayed chips include this round's bet but exclude the value of the player's own
            // houses that are bet.
            ochips = po_player[cc].playerChips + po_player[cc].roundBetChips - po_player[cc].ownHouseBetAmount;
        } else {
            oname = App.dictionary(466 + cc - 8);
            ochips = extraPlayers_Chips[cc - 8];
            myplayernum = extraPlayers_Table[cc - 8] + 1;
        }
        oList.addElement(Gfx.hfont[4].getFromString(oname));
        oFormatList.addElement(1114112);
        oList.addElement(Gfx.hfont[4].getFromString("$" + ochips));
        oFormatList.addElement(2162688);
        oList.addElement(Gfx.hfont[4].getFromString("" + myplayernum));
        oFormatList.addElement(327680);
    }
}

//***********************************************************

	public final void PlayHandAnimation(int my_player) {

		// When the round is skipped every animation is cut short except the win animation (state
		// 406), which still plays.
		if (skipRound && po_player[my_player].handAnimState != 406) {
			po_player[my_player].doneAction = true;
			return;
		}
		po_player[my_player].drawHands = false;

		if (po_player[my_player].handAnimState == 401)
			po_player[my_player].DoBet();

		// Hand animation state 403 is the fold animation; it also sets round state 151 so the
		// player leaves the betting.
		if (po_player[my_player].handAnimState == 403) {
			po_player[my_player].playerRoundState = 151;
			po_player[my_player].DoFold();
		}

		if (po_player[my_player].handAnimState == 402)
			po_player[my_player].DoCheck();

		if (po_player[my_player].handAnimState == 405) {
			po_player[my_player].playerAnimState = 0;
			po_player[my_player].DoShowCards();
		}

		if (po_player[my_player].handAnimState == 406)
			po_player[my_player].DoPlayerWin();

		if (po_player[my_player].handAnimState == 407)
			po_player[my_player].DoTap(true);

	}

//***********************************************************

	public final void SetAllPlayerKeys() {
		if (gGameType == 551) {
			int j;
			for(int i = 0; i < 8; i++){
				po_player[i].houseTotalAmount = 0;
				for (j = 0; j < townData[town][2]; j++) {
				
				}
			}
			for(int i = 0; i < 8; i++)
				for (j = 0; j < townData[town][2]; j++) {
					// Each house's value is the low 12 bits of its townData entry; houses are
					// stored in pairs starting at index 27.
					int r = (townData[town][(j << 1) + 27] & 0xFFF);
					// A bet house counts for 90% of its value
					houseBetValues[i][j] = (r * 90) / 100;
					// houseTotalAmount only sums houses the player owns, and is reset to zero
					// above before summing.
					if (houseOwners[j] == i) {
						po_player[i].houseTotalAmount += houseBetValues[i][j];
						for (int k = j; k > 0; k--) {
							}
					}
				}

			for (int l = 0; l < townData[town][2]; l++) {
				if (houseOwners[l] == userPlayer) {
		
				}
			}

		}
	}

//***********************************************************

         // Counts the players who can still bet
         public final void SetBettingPlayers() {
            bettingPlayers = 0;

            for (int i = 0; i < 8; i++) {
                if (po_player[i].isActivePlayer) {
                    // If this player is in a state where he is eligible to bet still
                    if ((po_player[i].playerRoundState != 151) && (po_player[i].playerRoundState != 154) && (po_player[i].playerRoundState != 153)) {
                        bettingPlayers++;
                    }

                    // noBettingPlayers is only ever cleared here, never set to true, so the caller
                    // must set it before this method.
                    if (po_player[i].isActionPending) {
                        // If any players that are playing still need to take their action, don't end the betting round
                        noBettingPlayers = false;
                    }
                }
            }
        }

//***********************************************************

         public final void SetButtons() {
            // Button zero is always the same
            choiceButtons[0] = 190;
            raiseBarInactive = false;

            // If the player can cover the current bet
            if ((currentBettingAmount - po_player[currentPlayer].lastBetAmount) < po_player[currentPlayer].playerChips) {
                // Check if nobody has bet yet
                if ((currentBettingAmount == bigBlindAmount) && (!hasPlayerBet)) {
                    // Normal button one
                    choiceButtons[1] = 195;
                    // Normal button two
                    choiceButtons[2] = 196;
                } // If the user has bet this round, modify button accordingly
                else if (po_player[userPlayer].roundBetChips == roundBetMoney) {
                    choiceButtons[1] = 195;
                    choiceButtons[2] = 193;
                } else {
                    choiceButtons[1] = 192;
                    choiceButtons[2] = 193;
                }

                // When calling plus one big blind would use all chips, the raise button becomes a
                // call-all-in and the raise bar is hidden.
                if (((currentBettingAmount >= po_player[currentPlayer].playerChips) && (!hasPlayerBet))
                        || (((currentBettingAmount - po_player[currentPlayer].lastBetAmount + bigBlindAmount) >= po_player[currentPlayer].playerChips) && (hasPlayerBet))) {
                    choiceButtons[2] = 194;	// Turn the action/raise-button into a call-all-in
                    raiseBarInactive = true;
                }
            } else {
                // Can only fold or go all-in
                if (!hasPlayerBet) {
                    // Normal button one
                    choiceButtons[1] = 195;
                    // Call the player for maximum amount possible
                    choiceButtons[2] = 194;
                    raiseBarInactive = true;
                } else {
                    raiseBarInactive = true;
                    choiceButtons[1] = 194;
                    choiceButtons[2] = -1;	// Remove button
                }
            }

            // amountToCall is taken before userBettingAmount may be capped to the user's chips
            // below.
            po_player[userPlayer].amountToCall = userBettingAmount - po_player[userPlayer].lastBetAmount;

            if (userBettingAmount >= po_player[currentPlayer].playerChips) {
                // No chips left to raise with
                userBettingAmount = po_player[userPlayer].playerChips;
                tempRaiseAmount = 0;
            } else {
                // The raise starts at the big blind
                tempRaiseAmount = bigBlindAmount;
                // The starting raise is one big blind, cut back if that would exceed the chips; a
                // result of zero or less is reset to the big blind or all remaining chips,
                // whichever is smaller.
                if ((userBettingAmount + tempRaiseAmount) > po_player[currentPlayer].playerChips) {
                    // If the chips needed are more than the total available,
                    // the raise is automatically limited to user's chips
                    tempRaiseAmount = po_player[currentPlayer].playerChips - userBettingAmount;
                }

                if (tempRaiseAmount <= 0) {
                    // Limit allowed bets
                    if (po_player[currentPlayer].playerChips > bigBlindAmount) {
                        tempRaiseAmount = bigBlindAmount;
                    } else {
                        tempRaiseAmount = po_player[currentPlayer].playerChips;
                    }
                }
            }

            if (!hasPlayerBet) {
            }

            // defaultRaiseAmount keeps the starting raise so the raise level can return to it.
            defaultRaiseAmount = tempRaiseAmount;
            raiseLevel = 0;

            SetRaiseString();
        }

//***********************************************************

        public final void SetHighCardArray(int array_position, int my_player) {
            if (po_player[my_player].cardValue[0] == 0) {
            }
            if (po_player[my_player].cardValue[1] == 0) {

            }
        }
        
//************************************************************

	public final void SetPotAmounts() {
		int i, j, bestBetAmount;
		boolean playerFound;

		mainSplitCount = 0;
		// Resets the total split-amount

        int[][] splitPlayer = new int[8][8]; 

		int[] splitPlayersTotal = new int[8];

		// Set the amount of winnings for each player
		for (i = 0; i < 8; i++) {
			SetWinAmount(i);
			splitPlayerCount[i] = 0;
			splitAmounts[i] = 0;
			splitPlayersTotal[i] = 0;
             }

			// Find the number of players who are eligible for a main pot(fully met their bets)
			for (i = 0; i < 8; i++) {

                if (po_player[i].isActivePlayer) {

					// Only players not in states 151 or 153 are eligible for the main pot and its
					// splits.
					if ((po_player[i].playerRoundState != 151) && (po_player[i].playerRoundState != 153)) {

						// A player in state 154 who cannot win the whole pot needs a split
						if (po_player[i].amountToWin != roundTotalPot) {
							if (po_player[i].playerRoundState == 154)
								po_player[i].needsSplit = true;
						}

                        // Check to see if we have this split recorded
                        playerFound =false;
                        // The loop runs to mainSplitCount inclusive, so the first empty slot
                        // (reset to 0) is also compared; a round bet of 0 then matches and no
                        // split is added.
                        for (j = 0; (j <= mainSplitCount) ; j++) {
                            if (splitAmounts[j] == po_player[i].roundBetChips) {
                                playerFound = true;
                                break;
                            }
                        }
                        
						// Each distinct round bet with something to win becomes one split level;
						// duplicates are recorded once.
						if ((!playerFound) && (po_player[i].amountToWin != 0)) {
							splitAmounts[mainSplitCount] = po_player[i].roundBetChips;
							mainSplitCount++;
						}
					}
				}
			}

            boolean splitsSorted;
            // Bubble sort puts split levels in ascending order, so pot 0 is the smallest and each
            // later pot sits on top of it.
            do {
                splitsSorted = true;
                for (j = 0; j < mainSplitCount - 1; j++) {
                    if (splitAmounts[j] > splitAmounts[j + 1]) {
                        int temp = splitAmounts[j];
                        splitAmounts[j] = splitAmounts[j + 1];
                        splitAmounts[j + 1] = temp;
                        splitsSorted = false;
                    }
                }
            } while (!splitsSorted);

			// Find out how many players affect each pot
			for (i = 0; i < 8; i++) {
				for (j = 0; j < mainSplitCount; j++) {
					// A player shares in every split level at or below their own round bet, e.g. a
					// bet of 300 takes part in the 100 and 300 levels.
					if ((po_player[i].roundBetChips >= splitAmounts[j])
                            && (po_player[i].playerRoundState != 151) && (po_player[i].playerRoundState != 153)) {
						splitPotPlayerArray[j][splitPlayerCount[j]] = i;
						splitPlayerCount[j]++;
                                                
					}
				}
			}

			// Find the players whose bet in this round equals each split amount
			for (i = 0; i < 8; i++) {
				for (j = 0; j < mainSplitCount; j++) {
					if (po_player[i].roundBetChips == splitAmounts[j]) {
						splitPlayer[j][splitPlayersTotal[j]] = i;
						splitPlayersTotal[j]++;
					}
				}
			}

			// Turn each split amount into the size of its own pot
			for (j = mainSplitCount - 1; j >= 0; j--) {
                splitAmounts[j] = po_player[splitPlayer[j][0]].amountToWin;
				if (j > 0) {
					splitAmounts[j] -= po_player[splitPlayer[j - 1][0]].amountToWin;
				}
			}

			for (j = mainSplitCount - 1; j >= 0; j--) {
				bestBetAmount = po_player[splitPotPlayerArray[j][0]].amountToWin;
				if ((mainSplitCount > 1) && (j > 0)) {
					bestBetAmount -= po_player[splitPotPlayerArray[j - 1][0]].amountToWin;
				}
			}

	}

        public final void SetWinAmount(int my_player) {
            // Total amount this player can win is added up here
            int lowestBet;

            po_player[my_player].amountToWin = 0;

            for (int check_player = 0; check_player < 8; check_player++) {
                // First check to ensure the player is active in the game
                if ((po_player[check_player].isActivePlayer) && (po_player[check_player].roundBetChips != 0)) {
                    // If the player has bet an amount higher than this checked player has bet, the amount
                    // involved is the lowest bet involved in the two players.
                    if (po_player[check_player].roundBetChips > po_player[my_player].roundBetChips) {
                        lowestBet = po_player[my_player].roundBetChips;
                    } else {
                        lowestBet = po_player[check_player].roundBetChips;
                    }
                    po_player[my_player].amountToWin += lowestBet;
                }
            }
        }

        public final void Shuffle(int[] card_deck, int total_cards) {
            // The order of the cards need to be shuffled to provide randomness for each hand.

            int changecard;
            int cIndex;

            // Change the position of the values so that they are randomly placed in the array.
            cIndex = 0;
            // Each position swaps with a random position anywhere in the range, so card_deck must
            // hold at least total_cards entries.
            while (cIndex < total_cards) {
                changecard = App.randomInt(total_cards);
                int temp = card_deck[cIndex];
                card_deck[cIndex] = card_deck[changecard];
                card_deck[changecard] = temp;
                cIndex++;
            }

        }

        public final void SplitChipsEqually(int roundAmountWonInPot, int playerAmount) {
            int i;

            if (playerAmount == 0) {
                // No winners, nothing to share
            } else if (playerAmount == 1) {
                // Only one player in the pot
                po_player[tieWinningPlayers[0]].amountWonInRound += roundAmountWonInPot;// Win full amount
            } else {
                // Two or more winners
                // Divides the chip total up between the players.
                for (i = 0; i < playerAmount; i++) {
                    // Each winner gets the integer share, e.g. 101 among 3 gives 33 each.
                    po_player[tieWinningPlayers[i]].amountWonInRound += (roundAmountWonInPot / playerAmount);
                }
                // If there is a remainder, distribute it one chip at a time to the first players.
                if ((roundAmountWonInPot % playerAmount) != 0) {
                    // The remainder goes one chip at a time to the first winners listed, so 101
                    // among 3 gives the first winner one extra chip.
                    for (i = 0; i < (roundAmountWonInPot % playerAmount); i++) {
                        po_player[tieWinningPlayers[i % playerAmount]].amountWonInRound++;
                    }
                }
            }
        }
        public final void Unload() {

        gPokerModel = null;
        gChanceCalculator = null;

        // The player arrays are cleared element by element before the references are dropped.
        if (gPlayerModel != null) {
            for (int i = 0; i < gPlayerModel.length; i++)
                gPlayerModel[i] = null;
        }

        gPlayerModel = null;

        if (po_player != null) {
            for (int i = 0; i < po_player.length; i++)
                po_player[i] = null;
        }

        po_player = null;
    }
      
}


//***********************************************************
