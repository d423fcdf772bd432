/*
 * Runs one table's betting and payout logic over the shared po_player seat array and the global
 * player models. MakeDecision turns a computer player's model verdict into an action,
 * reconsidering folds by hand strength, chance and irritation, and in game type 551 stakes owned
 * houses when chips fall short. SetButtons prepares the user's choices and default raise, while
 * PlayHandAnimation sends each seat's handAnimState to its animation routine. After a hand,
 * SetWinAmount and SetPotAmounts build side pots from each seat's roundBetChips, SplitChipsEqually
 * pays tied winners, OverviewScreen lists the ranking, and Unload drops the models and seats.
 */
package c2ma.android.GovernorOfPoker.wqvga1;

// Betting decisions, the overview screen text, hand animation dispatch, pot splitting and cleanup.
public class Table extends Globals {
   private int userPlayer;
   /**
    * Chip counts of players at other tables, indexed by ranking index minus 8.
    */
   private int[] extraPlayers_Chips;
   /**
    * Zero-based table number of each player at another table; OverviewScreen shows it plus one.
    */
   private int[] extraPlayers_Table;
   private int numExtraPlayers;
   private boolean betRaised;
   /**
    * Number of valid entries in housesBet.
    */
   private int houseBetCount;
   /**
    * Running total of staked house values. MakeDecision adds to it and never resets it.
    */
   private int houseBettingAmount;
   private int houseBetTotal;
   private boolean handJustFolded;
   private boolean skipRound;
   private int town;
   private int currentAction;
   /**
    * Set to the betting player before the one who raised, including when a house stake turns a
    * call into a raise.
    */
   private int bettingEndPlayer;
   private int currentPlayer;
   private int currentBettingAmount;
   private boolean hasPlayerBet;
   private int bigBlindAmount;
   private int raiseAmount;
   private int roundBetMoney;
   private int userBettingAmount;
   private int defaultRaiseAmount;
   /**
    * Reset to 0 by SetButtons whenever a fresh default raise is computed.
    */
   private int raiseLevel;
   private int bettingPlayers;
   private boolean noBettingPlayers;
   private boolean raiseBarInactive;
   private int tempRaiseAmount;
   /**
    * Total of the round's pot; SetPotAmounts flags a split for state-154 seats whose winnable
    * amount differs from it.
    */
   private int roundTotalPot;
   /**
    * Count of distinct bet levels found by SetPotAmounts; it sizes splitAmounts, splitPlayerCount
    * and splitPotPlayerArray.
    */
   private int mainSplitCount;
   private int[] tieWinningPlayers;
   private boolean[] houseSelected;
   private int[] housesBet;
   /**
    * Stake value of each house per player, set by SetAllPlayerKeys to 90% of the town's listed
    * value.
    */
   private int[][] houseBetValues;
   /**
    * Seat index owning each house; MakeDecision only stakes houses whose owner is the deciding
    * player.
    */
   private int[] houseOwners;
   private int[] choiceButtons;
   /**
    * Seat or extra-player indices in ranked order: below 8 is a seat, 8 and up is an extra player,
    * and a negative entry ends the list.
    */
   private int[] rankingArray;
   private int[] splitPlayerCount;
   private int[] splitAmounts;
   /**
    * For each pot, the seats that contested it; splitPlayerCount holds how many entries each row
    * has.
    */
   private int[][] splitPotPlayerArray;

   /**
    * Relies on the global decide_action and decide_addChips, which gPlayerModel.decide fills in.
    * Chip checks read player, but the results are written to currentPlayer, so the two agree only
    * when player equals currentPlayer.
    */
   public final void MakeDecision(int player) {
      int house = 0;
      int amountToCall;
      int decideAmount;
      // With nothing bet yet the model weighs the big blind; otherwise it weighs the chips still
      // owed this round.
      if (!this.hasPlayerBet) {
         amountToCall = 0;
         decideAmount = this.bigBlindAmount;
      } else {
         amountToCall = this.currentBettingAmount - po_player[player].lastBetAmount;
         decideAmount = amountToCall;
      }

      gPlayerModel[player].decide(decideAmount);
      this.currentAction = decide_action;
      // A model verdict of 401 while chips are still owed becomes 402. 401 later plays DoCheck and
      // 402 plays DoBet, so the player cannot pass for free.
      if (decide_action == 401 && this.hasPlayerBet && amountToCall > 0) {
         decide_action = 402;
      }

      // Reconsider a fold depending on the high card, the hand, the bet size and the irritation level
      if (decide_action == 404) {
         int highCard = po_player[player].cardValue[po_player[player].highCardArray[0]];
         // A card value of 0 counts as 13, the highest, so it never falls under the 9-or-below
         // test.
         highCard = highCard == 0 ? 13 : highCard;
         // Folding is overruled when it costs nothing: either no amount was weighed or the round
         // is still unopened at the big blind.
         if (decideAmount == 0 || this.currentBettingAmount == this.bigBlindAmount && !this.hasPlayerBet) {
            decide_action = 401;
         } else if (decideAmount > this.bigBlindAmount * 20 || highCard <= 9) {
            // A hand ranked above 1 calls, but irritation can turn it back to a fold. Ranks below
            // 4 also fold one time in three when the bet exceeds 10 big blinds.
            if (po_player[player].bestHand > 1) {
               decide_action = 402;
               if (po_player[player].irritationLevel == 2) {
                  if (App.getRandom() % 2 == 0) {
                     decide_action = 404;
                  }
               } else if (po_player[player].irritationLevel == 1 && App.getRandom() % 2 == 0) {
                  decide_action = 404;
               }

               if (po_player[player].bestHand < 4 && App.getRandom() % 3 == 0 && decideAmount > this.bigBlindAmount * 10) {
                  decide_action = 404;
               }
            } else if (po_player[player].bestHand == 1 && po_player[player].bestHandCardsValue[0] > 5) {
               if (decideAmount > this.bigBlindAmount * 10) {
                  if (App.getRandom() % 2 == 0) {
                     decide_action = 402;
                  }
               } else {
                  decide_action = 402;
               }
            } else {
               // Weak hands still call one time in ten. Irritation level 2 makes that three in
               // four, and level 1 makes it one in two.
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
            if (App.getRandom() % 2 == 0) {
               decide_action = 402;
            }
         }
      }

      // Overwrites the earlier value so that currentAction reflects the reconsidered verdict; the
      // branches below may still change it to 406 or 403.
      this.currentAction = decide_action;
      if (decide_action == 404) {
         // Fold: handAnimState 403 makes PlayHandAnimation run DoFold.
         po_player[this.currentPlayer].playerRoundState = 151;
         po_player[this.currentPlayer].handAnimState = 403;
         this.handJustFolded = true;
         po_player[this.currentPlayer].infoStatus = 273;
      } else if (decide_action == 402) {
         po_player[this.currentPlayer].playerRoundState = 150;
         po_player[this.currentPlayer].handAnimState = 401;
         po_player[this.currentPlayer].infoStatus = 272;
         if (gGameType == 551) {
            // The call costs at least everything the player holds, chips plus house stakes, so
            // every unstaked owned house is staked and the player is marked with 406.
            if (this.currentBettingAmount - po_player[this.currentPlayer].lastBetAmount >= po_player[player].playerChips + po_player[player].houseTotalAmount) {
               for(house = 0; house < townData[this.town][2]; ++house) {
                  if (houseOwners[house] == player && !po_player[player].housesBetArray[house]) {
                     this.houseSelected[house] = true;
                     this.houseBettingAmount += this.houseBetValues[player][house];
                     this.housesBet[this.houseBetCount] = house;
                     ++this.houseBetCount;
                     po_player[player].isHouseBet = true;
                     po_player[player].housesBetArray[house] = true;
                  }
               }

               this.houseBetTotal += this.houseBettingAmount;
               po_player[this.currentPlayer].infoStatus = 275;
               po_player[this.currentPlayer].notEnoughChips = true;
               this.currentAction = 406;
            } else if (amountToCall > po_player[player].playerChips) {
               // Stake houses until the call is covered; a larger stake turns the call into a raise
               for(; house < townData[this.town][2]; ++house) {
                  if (houseOwners[house] == player && !po_player[player].housesBetArray[house]) {
                     this.houseSelected[house] = true;
                     this.houseBettingAmount += this.houseBetValues[player][house];
                     this.housesBet[this.houseBetCount] = house;
                     ++this.houseBetCount;
                     po_player[player].isHouseBet = true;
                     po_player[player].housesBetArray[house] = true;
                     if (this.houseBettingAmount > this.currentBettingAmount - po_player[this.currentPlayer].lastBetAmount) {
                        po_player[this.currentPlayer].infoStatus = 274;
                        // A house stake larger than the call reopens betting, so the round now
                        // ends at the player before this one.
                        this.bettingEndPlayer = this.GetPreviousBettingPlayer(this.currentPlayer);
                        if (this.hasPlayerBet) {
                           this.raiseAmount = this.houseBettingAmount - (this.currentBettingAmount - po_player[player].lastBetAmount);
                        } else {
                           this.raiseAmount = this.houseBettingAmount;
                        }

                        this.betRaised = true;
                        decide_action = 403;
                        this.currentAction = 403;
                        break;
                     }

                     // Stops as soon as chips plus staked houses cover the call, leaving remaining
                     // houses unstaked.
                     if (this.houseBettingAmount + po_player[player].playerChips >= this.currentBettingAmount - po_player[this.currentPlayer].lastBetAmount) {
                        break;
                     }
                  }
               }

               this.houseBetTotal += this.houseBettingAmount;
            } else {
               // Calling with exactly all remaining chips also counts as 406.
               if (this.currentBettingAmount - po_player[this.currentPlayer].lastBetAmount == po_player[player].playerChips) {
                  po_player[this.currentPlayer].infoStatus = 275;
                  po_player[this.currentPlayer].notEnoughChips = true;
                  this.currentAction = 406;
               }
            }
         } else {
            // Outside game type 551 there are no houses to stake, so owing at least the whole
            // stack marks the player with 406.
            if (this.currentBettingAmount - po_player[this.currentPlayer].lastBetAmount >= po_player[player].playerChips) {
               po_player[this.currentPlayer].infoStatus = 275;
               po_player[this.currentPlayer].notEnoughChips = true;
               this.currentAction = 406;
            }
         }
      } else if (decide_action == 403) {
         this.bettingEndPlayer = this.GetPreviousBettingPlayer(this.currentPlayer);
         // The raise is the model's chips beyond the call, with the big blind as the floor.
         // Example: 300 added with 100 owed raises by 200; with a big blind of 250 the raise
         // becomes 250.
         this.raiseAmount = decide_addChips - amountToCall;
         if (this.raiseAmount < this.bigBlindAmount) {
            this.raiseAmount = this.bigBlindAmount;
         }

         this.betRaised = true;
         po_player[this.currentPlayer].playerRoundState = 150;
         po_player[this.currentPlayer].handAnimState = 401;
         po_player[this.currentPlayer].infoStatus = 274;
         if (gGameType == 551) {
            // The call plus raise reaches the player's chips plus every house, so all owned houses
            // are staked and the player is marked with 406.
            if (this.raiseAmount + amountToCall >= po_player[player].playerChips + po_player[player].houseTotalAmount) {
               for(house = 0; house < townData[this.town][2]; ++house) {
                  if (houseOwners[house] == player && !po_player[player].housesBetArray[house]) {
                     this.houseSelected[house] = true;
                     this.houseBettingAmount += this.houseBetValues[player][house];
                     this.housesBet[this.houseBetCount] = house;
                     ++this.houseBetCount;
                     po_player[player].isHouseBet = true;
                     po_player[player].housesBetArray[house] = true;
                  }
               }

               this.houseBetTotal += this.houseBettingAmount;
               po_player[this.currentPlayer].infoStatus = 275;
               po_player[this.currentPlayer].notEnoughChips = true;
               this.currentAction = 406;
            } else if (this.raiseAmount + amountToCall > po_player[player].playerChips) {
               // Stake houses until the raise is covered; a larger stake raises by the whole stake
               for(; house < townData[this.town][2]; ++house) {
                  if (houseOwners[house] == player && !po_player[player].housesBetArray[house]) {
                     this.houseSelected[house] = true;
                     this.houseBettingAmount += this.houseBetValues[player][house];
                     this.housesBet[this.houseBetCount] = house;
                     ++this.houseBetCount;
                     po_player[player].isHouseBet = true;
                     po_player[player].housesBetArray[house] = true;
                     // If the staked houses alone exceed the call plus raise, the raise grows to
                     // take up the whole stake.
                     if (this.houseBettingAmount > this.raiseAmount + amountToCall) {
                        this.raiseAmount = this.houseBettingAmount - amountToCall;
                        break;
                     }

                     if (this.houseBettingAmount + po_player[player].playerChips >= this.raiseAmount + amountToCall) {
                        break;
                     }
                  }
               }

               this.houseBetTotal += this.houseBettingAmount;
            } else if (amountToCall + this.raiseAmount == po_player[player].playerChips) {
               po_player[this.currentPlayer].infoStatus = 275;
               po_player[this.currentPlayer].notEnoughChips = true;
               this.currentAction = 406;
            }
         } else if (amountToCall + this.raiseAmount >= po_player[player].playerChips) {
            po_player[this.currentPlayer].infoStatus = 275;
            po_player[this.currentPlayer].notEnoughChips = true;
            this.currentAction = 406;
         }
      } else if (decide_action == 401) {
         po_player[this.currentPlayer].playerRoundState = 150;
         po_player[this.currentPlayer].handAnimState = 402;
         po_player[this.currentPlayer].infoStatus = 276;
      } else {
         po_player[this.currentPlayer].playerRoundState = 150;
         po_player[this.currentPlayer].handAnimState = 401;
      }

      // The model memory receives decide_action, which stays 402 or 403 even when currentAction
      // has become 406.
      gPlayerModel[this.currentPlayer].asked = true;
      gPokerModel.processToMemory(this.currentPlayer, decide_action);
   }

   /**
    * Fills lines and layout in parallel, one layout entry for each text line: a header, a blank
    * line, then four lines per ranked player.
    */
   public final void OverviewScreen(Vector_ByteArray lines, Vector_Int layout) {
      BoxFont font = Gfx.hfont[4];
      // The count starts with the players at other tables and adds each seat that is active or
      // busted.
      int playerCount = this.numExtraPlayers;

      for(int player = 0; player < 8; ++player) {
         if (po_player[player].isActivePlayer || po_player[player].isBusted) {
            ++playerCount;
         }
      }

      int totalPlayers = gTablePlayers + gExtraPlayers;
      lines.addElement(font.getFromString(playerCount + App.dictionary(297) + totalPlayers + App.dictionary(298)));
      layout.addElement(65536);
      lines.addElement(font.getFromString(""));
      layout.addElement(65536);
      // Only eight places are listed even when more players remain; a negative rankingArray entry
      // ends the list sooner.
      if (playerCount > 8) {
         playerCount = 8;
      }

      for(int rank = 0; rank < playerCount && this.rankingArray[rank] >= 0; ++rank) {
         int ranked = this.rankingArray[rank];
         lines.addElement(font.getFromString(rank + 1 + "."));
         layout.addElement(196608);
         String name;
         int chips;
         int tableNumber;
         // Indices below 8 are seated players, the rest are players at other tables
         if (ranked < 8) {
            int playerName = po_player[ranked].playerName;
            if (playerName < 0) {
               name = gUserName;
            } else {
               name = App.dictionary(playerName);
            }

            // A seat's shown total adds back the chips it bet this round and subtracts its own
            // house stake.
            chips = po_player[ranked].playerChips + po_player[ranked].roundBetChips - po_player[ranked].ownHouseBetAmount;
            tableNumber = 1;
         } else {
            // Extra players take their names from the dictionary entries that follow index 466, in
            // ranking-index order.
            name = App.dictionary(ranked + 466 - 8);
            chips = this.extraPlayers_Chips[ranked - 8];
            tableNumber = this.extraPlayers_Table[ranked - 8] + 1;
         }

         lines.addElement(Gfx.hfont[4].getFromString(name));
         layout.addElement(1114112);
         lines.addElement(Gfx.hfont[4].getFromString(new StringBuffer("$").append(chips).toString()));
         layout.addElement(2162688);
         lines.addElement(Gfx.hfont[4].getFromString("" + tableNumber));
         layout.addElement(327680);
      }

   }

   public final void PlayHandAnimation(int player) {
      // While skipRound is set, every state except 406 is marked done at once, with no animation
      // played.
      if (skipRound && po_player[player].handAnimState != 406) {
         po_player[player].doneAction = true;
      } else {
         po_player[player].drawHands = false;
         if (po_player[player].handAnimState == 401) {
            po_player[player].DoBet();
         }

         // The fold routine sets the round state to 151 again before playing.
         if (po_player[player].handAnimState == 403) {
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
      // Only game type 551 uses houses; townData[town][2] gives the number of houses in the town.
      if (gGameType == 551) {
         for(int player = 0; player < 8; ++player) {
            // Totals are cleared first because the loop below adds each owned house's stake to
            // them.
            po_player[player].houseTotalAmount = 0;

            for(int house = 0; house < townData[this.town][2]; ++house) {
            }
         }

         // A house can be staked for 90% of its value
         for(int player = 0; player < 8; ++player) {
            for(int house = 0; house < townData[this.town][2]; ++house) {
               // The low 12 bits of entry 27 + 2·house hold the house value. Example: a value of
               // 1000 gives a stake of 900.
               int houseValue = townData[this.town][(house << 1) + 27] & 4095;
               this.houseBetValues[player][house] = houseValue * 90 / 100;
               if (this.houseOwners[house] == player) {
                  po_player[player].houseTotalAmount += this.houseBetValues[player][house];

                  for(int i = house; i > 0; --i) {
                  }
               }
            }
         }

         for(int house = 0; house < townData[this.town][2]; ++house) {
            if (this.houseOwners[house] == this.userPlayer) {
            }
         }

      }
   }

   /**
    * Counts active seats whose round state is none of 151, 153 or 154.
    */
   public final void SetBettingPlayers() {
      this.bettingPlayers = 0;

      for(int player = 0; player < 8; ++player) {
         if (po_player[player].isActivePlayer) {
            int playerRoundState = po_player[player].playerRoundState;
            if (playerRoundState != 151 && playerRoundState != 154 && playerRoundState != 153) {
               ++this.bettingPlayers;
            }

            // This only ever clears noBettingPlayers, so any true value has to be set before the
            // call.
            if (po_player[player].isActionPending) {
               this.noBettingPlayers = false;
            }
         }
      }

   }

   public final void SetButtons() {
      // Slot 0 is always 190. Slots 1 and 2 depend on whether the current player can cover the
      // amount owed and still raise.
      this.choiceButtons[0] = 190;
      this.raiseBarInactive = false;
      if (this.currentBettingAmount - po_player[this.currentPlayer].lastBetAmount < po_player[this.currentPlayer].playerChips) {
         // Unopened round (bet equals the big blind and nobody has bet): 195 and 196. Otherwise
         // 193 is paired with 195 when the user's round bet already matches roundBetMoney, or with
         // 192 when it does not.
         if (this.currentBettingAmount != this.bigBlindAmount || this.hasPlayerBet) {
            if (po_player[this.userPlayer].roundBetChips == this.roundBetMoney) {
               this.choiceButtons[1] = 195;
               this.choiceButtons[2] = 193;
            } else {
               this.choiceButtons[1] = 192;
               this.choiceButtons[2] = 193;
            }
         } else {
            this.choiceButtons[1] = 195;
            this.choiceButtons[2] = 196;
         }

         // No room left for a raise
         if (this.currentBettingAmount >= po_player[this.currentPlayer].playerChips && !this.hasPlayerBet) {
            this.choiceButtons[2] = 194;
            this.raiseBarInactive = true;
         } else {
            if (this.currentBettingAmount - po_player[this.currentPlayer].lastBetAmount + this.bigBlindAmount >= po_player[this.currentPlayer].playerChips && this.hasPlayerBet) {
               this.choiceButtons[2] = 194;
               this.raiseBarInactive = true;
            }
         }
      } else if (!this.hasPlayerBet) {
         this.choiceButtons[1] = 195;
         this.choiceButtons[2] = 194;
         this.raiseBarInactive = true;
      } else {
         this.raiseBarInactive = true;
         this.choiceButtons[1] = 194;
         this.choiceButtons[2] = -1;
      }

      po_player[this.userPlayer].amountToCall = this.userBettingAmount - po_player[this.userPlayer].lastBetAmount;
      // A user bet that reaches the stack is clamped to the stack with no extra raise. Otherwise
      // the default raise is one big blind, cut to the chips left. Example: 1000 chips with a 900
      // bet and a 200 blind gives 100.
      if (this.userBettingAmount >= po_player[this.currentPlayer].playerChips) {
         this.userBettingAmount = po_player[this.userPlayer].playerChips;
         this.tempRaiseAmount = 0;
      } else {
         this.tempRaiseAmount = this.bigBlindAmount;
         if (this.userBettingAmount + this.tempRaiseAmount > po_player[this.currentPlayer].playerChips) {
            this.tempRaiseAmount = po_player[this.currentPlayer].playerChips - this.userBettingAmount;
         }

         // If nothing is left to raise, the default falls back to the big blind, or to the whole
         // stack when that is smaller.
         if (this.tempRaiseAmount <= 0) {
            if (po_player[this.currentPlayer].playerChips > this.bigBlindAmount) {
               this.tempRaiseAmount = this.bigBlindAmount;
            } else {
               this.tempRaiseAmount = po_player[this.currentPlayer].playerChips;
            }
         }
      }

      if (!this.hasPlayerBet) {
      }

      // The default is kept and the raise level reset before the raise text is rebuilt.
      this.defaultRaiseAmount = this.tempRaiseAmount;
      this.raiseLevel = 0;
      this.SetRaiseString();
   }

   public final void SetHighCardArray(int offset, int player) {
      if (po_player[player].cardValue[0] == 0) {
      }

      if (po_player[player].cardValue[1] == 0) {
      }

   }

   /**
    * Builds side pots from the seats' amountToWin values, which SetWinAmount fills in first for
    * all eight seats.
    */
   public final void SetPotAmounts() {
      this.mainSplitCount = 0;
      int[][] potPlayers = new int[8][];

      for(int pot = 0; pot < 8; ++pot) {
         potPlayers[pot] = new int[8];
      }

      int[] potPlayerCount = new int[8];

      for(int player = 0; player < 8; ++player) {
         this.SetWinAmount(player);
         this.splitPlayerCount[player] = 0;
         this.splitAmounts[player] = 0;
         potPlayerCount[player] = 0;
      }

      // Collect the distinct bet levels of the players still in the hand
      int index;
      boolean found;
      for(int player = 0; player < 8; ++player) {
         if (po_player[player].isActivePlayer && po_player[player].playerRoundState != 151 && po_player[player].playerRoundState != 153) {
            if (po_player[player].amountToWin != this.roundTotalPot && po_player[player].playerRoundState == 154) {
               po_player[player].needsSplit = true;
            }

            index = 0;

            // Scans the found levels plus the next slot. The unused slots of splitAmounts are
            // zero, so a zero bet is treated as already found.
            while(true) {
               if (index > this.mainSplitCount) {
                  found = false;
                  break;
               }

               if (this.splitAmounts[index] == po_player[player].roundBetChips) {
                  found = true;
                  break;
               }

               ++index;
            }

            // Seats that cannot win anything add no level.
            if (!found && po_player[player].amountToWin != 0) {
               this.splitAmounts[this.mainSplitCount] = po_player[player].roundBetChips;
               ++this.mainSplitCount;
            }
         }
      }

      boolean swapped;
      // Bubble sort, so the bet levels end up in ascending order.
      do {
         swapped = false;

         for(int pot = 0; pot < this.mainSplitCount - 1; ++pot) {
            if (this.splitAmounts[pot] > this.splitAmounts[pot + 1]) {
               int amount = this.splitAmounts[pot];
               this.splitAmounts[pot] = this.splitAmounts[pot + 1];
               this.splitAmounts[pot + 1] = amount;
               swapped = true;
            }
         }
      } while(swapped);

      // Players who take part in each pot
      for(int player = 0; player < 8; ++player) {
         for(int pot = 0; pot < this.mainSplitCount; ++pot) {
            // A seat contests every pot whose level its round bet reaches, unless its state is 151
            // or 153.
            if (po_player[player].roundBetChips >= this.splitAmounts[pot] && po_player[player].playerRoundState != 151 && po_player[player].playerRoundState != 153) {
               this.splitPotPlayerArray[pot][this.splitPlayerCount[pot]] = player;
               ++this.splitPlayerCount[pot];
            }
         }
      }

      // Players whose bet equals each pot level
      for(int player = 0; player < 8; ++player) {
         for(int pot = 0; pot < this.mainSplitCount; ++pot) {
            if (po_player[player].roundBetChips == this.splitAmounts[pot]) {
               potPlayers[pot][potPlayerCount[pot]] = player;
               ++potPlayerCount[pot];
            }
         }
      }

      // Each pot holds the difference to the pot below it
      for(int pot = this.mainSplitCount - 1; pot >= 0; --pot) {
         this.splitAmounts[pot] = po_player[potPlayers[pot][0]].amountToWin;
         if (pot > 0) {
            this.splitAmounts[pot] = this.splitAmounts[pot] - po_player[potPlayers[pot - 1][0]].amountToWin;
         }
      }

      for(int pot = this.mainSplitCount - 1; pot >= 0; --pot) {
         int amountToWin = po_player[this.splitPotPlayerArray[pot][0]].amountToWin;
         if (this.mainSplitCount > 1 && pot > 0) {
            int potShare = amountToWin - po_player[this.splitPotPlayerArray[pot - 1][0]].amountToWin;
         }
      }

   }

   /**
    * A seat can win, from each active seat that bet, at most its own bet. Example: bets of 50, 100
    * and 200 give the 100 seat 50 + 100 + 100 = 250.
    */
   public final void SetWinAmount(int player) {
      po_player[player].amountToWin = 0;

      for(int other = 0; other < 8; ++other) {
         if (po_player[other].isActivePlayer && po_player[other].roundBetChips != 0) {
            int share;
            if (po_player[other].roundBetChips > po_player[player].roundBetChips) {
               share = po_player[player].roundBetChips;
            } else {
               share = po_player[other].roundBetChips;
            }

            po_player[player].amountToWin = po_player[player].amountToWin + share;
         }
      }

   }

   /**
    * Swaps each of the first count positions with the index App.randomInt(count) returns; count
    * must not exceed values.length.
    */
   public final void Shuffle(int[] values, int count) {
      for(int index = 0; index < count; ++index) {
         int randomIndex = App.randomInt(count);
         int value = values[index];
         values[index] = values[randomIndex];
         values[randomIndex] = value;
      }

   }

   /**
    * Pays amount to the first winnerCount entries of tieWinningPlayers; with zero winners nothing
    * is paid.
    */
   public final void SplitChipsEqually(int amount, int winnerCount) {
      if (winnerCount != 0) {
         if (winnerCount == 1) {
            po_player[this.tieWinningPlayers[0]].amountWonInRound += amount;
         } else {
            for(int winner = 0; winner < winnerCount; ++winner) {
               po_player[this.tieWinningPlayers[winner]].amountWonInRound += amount / winnerCount;
            }

            // Hand out the remainder one chip at a time
            if (amount % winnerCount != 0) {
               // Example: 10 chips among 3 winners gives each 3; the remaining 1 chip goes to the
               // first winner, so earlier winners receive the extra chips.
               for(int chip = 0; chip < amount % winnerCount; ++chip) {
                  ++po_player[this.tieWinningPlayers[chip % winnerCount]].amountWonInRound;
               }
            }
         }

      }
   }

   public final void Unload() {
      gPokerModel = null;
      gChanceCalculator = null;
      // Each slot is cleared before the array is dropped, so any other holder of the array also
      // sees empty entries.
      if (gPlayerModel != null) {
         for(int model = 0; model < gPlayerModel.length; ++model) {
            gPlayerModel[model] = null;
         }
      }

      gPlayerModel = null;
      if (po_player != null) {
         for(int player = 0; player < po_player.length; ++player) {
            po_player[player] = null;
         }
      }

      // After this every method here that reads po_player fails until the seats are set up again.
      po_player = null;
   }
}
