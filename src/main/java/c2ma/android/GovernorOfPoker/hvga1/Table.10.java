/*
 * Evaluates the poker hands of the seated players, ranks them into groups of tied winners, and
 * copies table and player state into the AI model. UpdateHandResultsArray builds each active
 * player's cards in shared scratch arrays. It takes the board cards that tableState says are
 * showing, adds the two hole cards, runs the hand checks and records whether a hole card is among
 * the best-hand cards. It then calls UpdateAIData, so the model sees the new bestHand values.
 * getWinnersArray reads those per-player results and reorders the caller's seat list in place
 * before splitting it into positions. The loops cover seats 0 to 7 of po_player.
 */
package c2ma.android.GovernorOfPoker.hvga1;

public class Table extends Globals {
  /**
   * Round phase. UpdateHandResultsArray compares it with 302, 303 and 304 to decide how many board
   * cards to add, and UpdateAIData copies it to the model as stateKind.
   */
  private int tableState;
  private int currentBettingAmount;
  private int highestBetBy;
  /**
   * Scratch buffers shared by every player in UpdateHandResultsArray and overwritten per player.
   * With all five board cards they hold seven entries, so they need at least that length.
   */
  private int[] cardArrayValue;
  private int[] cardArrayColor;
  private int roundTotalPot;
  private int bigBlindAmount;
  private int playerRaisedCount;
  private int playerDealer;
  /**
   * Board cards; only indices 0 to 4 are read.
   */
  private int[] centerCardsValue;
  private int[] centerCardsColor;

  /**
   * Copies round-level state into the AI model (gPokerModel/gPlayerModel).
   */
  public final void UpdateAIData() {
    // Counts the active seats among the eight checked; the same count goes to both numFilledSeats
    // and filledSeatsCount below.
    int numFilledSeats = 0; // Amount of filled seats
    for (int i = 0; i < 8; i++) {
      if (po_player[i].isActivePlayer) {
        numFilledSeats++;
      }
    }
    gPokerModel.playersRaised = this.playerRaisedCount;
    gPokerModel.numFilledSeats = numFilledSeats;
    gPokerModel.stateKind = this.tableState;

    gPokerModel.filledSeatsCount = numFilledSeats;
    gPokerModel.highestBet = this.currentBettingAmount;
    gPokerModel.highestBetOwner = this.highestBetBy;

    // Active players whose round state is anything but 151 count as still playing.
    int playersPlaying = 0;
    for (int i = 0; i < 8; i++) {
      if ((po_player[i].isActivePlayer) && (po_player[i].playerRoundState != 151)) {
        playersPlaying++;
      }
    }
    gPokerModel.roundObj.playersPlayingAmount = playersPlaying;

    int playersAllIn = 0;
    for (int i = 0; i < 8; i++) {
      if ((po_player[i].isActivePlayer) && (po_player[i].playerRoundState != 154)) {
        playersAllIn++;
      }
    }
    gPokerModel.roundObj.playersAllInAmount = playersAllIn;

    gPokerModel.roundObj.totalTableBet = this.roundTotalPot;
    gPokerModel.roundObj.bigBlindBet = this.bigBlindAmount;
    // relevantBet is reset to 0 on every update rather than copied from table state.
    gPokerModel.roundObj.relevantBet = 0;
    gPokerModel.roundObj.playerDealing = this.playerDealer;

    // Only active seats are written, so an inactive seat's gPlayerModel entry keeps whatever it
    // held before.
    for (int i = 0; i < 8; i++) {
      if (po_player[i].isActivePlayer) {
        gPlayerModel[i].playerNumber = i;
        // The model's chip amount is the sum of playerChips and houseTotalAmount, e.g. 400 plus
        // 100 gives 500.
        gPlayerModel[i].chipAmount = po_player[i].playerChips + po_player[i].houseTotalAmount;
        gPlayerModel[i].myOwnTotalRoundBet = po_player[i].roundBetChips;
        gPlayerModel[i].timesRaised = po_player[i].timesRaised;

        if (po_player[i].isActivePlayer) {
          gPlayerModel[i].playing = true;
        } else {
          gPlayerModel[i].playing = false;
        }
        // Round state 154 is what marks a player as all-in for the model.
        if (po_player[i].playerRoundState == 154) {
          gPlayerModel[i].allIn = true;
        } else {
          gPlayerModel[i].allIn = false;
        }

        // bestHand is copied as it stands, so the model is current only if this runs after the
        // hand checks, which is why UpdateHandResultsArray calls it last.
        gPlayerModel[i].bestHand = po_player[i].bestHand;
      }
    }
  }

  /**
   * Recomputes every active player's hand results and refreshes the AI model.
   */
  public final void UpdateHandResultsArray() {
    int tempVal, tempCol;
    boolean SortOk;

    for (int i = 0; i < 8; i++) {
      if (po_player[i].isActivePlayer) {
        // offset is both the write position and, at the end, the number of cards gathered for this
        // player.
        int offset = 0;

        // The checks are cumulative: 302 adds three board cards, 303 four and 304 five, giving 5,
        // 6 or 7 cards once the hole cards are appended, and 2 before 302. A state above 304 adds
        // the flop and turn but not the river, since the river test uses ==.
        if (tableState >= 302) {
          // Flop is showing, add middle cards
          for (int j = 0; j < 3; j++) {
            cardArrayColor[offset] = centerCardsColor[j];
            cardArrayValue[offset] = centerCardsValue[j];
            offset++;
          }
        }
        if (tableState >= 303) {
          // Turn is showing, add middle card #4
          cardArrayColor[offset] = centerCardsColor[3];
          cardArrayValue[offset] = centerCardsValue[3];
          offset++;
        }
        if (tableState == 304) {
          // River is showing, add middle card #5
          cardArrayColor[offset] = centerCardsColor[4];
          cardArrayValue[offset] = centerCardsValue[4];
          offset++;
        }
        cardArrayColor[offset] = po_player[i].cardColor[0];
        cardArrayValue[offset] = po_player[i].cardValue[0];
        offset++;
        cardArrayColor[offset] = po_player[i].cardColor[1];
        cardArrayValue[offset] = po_player[i].cardValue[1];
        offset++;

        // A value of 0 is rewritten to 13 before any check runs, so it sorts and compares as 13;
        // the hole-card comparisons further down apply the same mapping.
        for (int j = 0; j < offset; j++) {
          if (this.cardArrayValue[j] == 0) {
            this.cardArrayValue[j] = 13;
          }
        }

        // CheckHighCard sees the cards in assembly order (board first, hole cards last); every
        // later check runs after the sort.
        po_player[i].handResults[0][0] = CheckHighCard(offset, i);

        // Sort cards in descending order (13, 13, 12, 10, 9 etc.)
        // Start Bubble Sort
        do {
          // Each pass swaps out-of-order neighbours and sets SortOk, and the loop ends after a
          // pass with no swap. Color moves with value so the pairs stay aligned. Example: 5, 13, 9
          // becomes 13, 9, 5 after the first pass, and a second pass confirms the order.
          SortOk = false;
          for (int j = 0; j < (offset - 1); j++) {
            if (this.cardArrayValue[j] < this.cardArrayValue[j + 1]) {
              tempVal = this.cardArrayValue[j];
              tempCol = this.cardArrayColor[j];
              this.cardArrayValue[j] = this.cardArrayValue[j + 1];
              this.cardArrayColor[j] = this.cardArrayColor[j + 1];
              this.cardArrayValue[j + 1] = tempVal;
              this.cardArrayColor[j + 1] = tempCol;
              SortOk = true;
            }
          }
        } while (SortOk != false);

        // Results fill handResults slots 1 to 9 in this order, with slot 0 already holding the
        // high-card result.
        po_player[i].handResults[1][0] = CheckOnePair(offset, i);
        po_player[i].handResults[2][0] = CheckTwoPair(offset, i);
        po_player[i].handResults[3][0] = CheckThreeOfAKind(offset, i);
        po_player[i].handResults[4][0] = CheckStraight(offset, i);
        po_player[i].handResults[5][0] = CheckFlush(offset, i);
        po_player[i].handResults[6][0] = CheckFullHouse(offset, i);
        po_player[i].handResults[7][0] = CheckFourOfAKind(offset, i);
        po_player[i].handResults[8][0] = CheckStraightFlush(offset, i);
        po_player[i].handResults[9][0] = CheckRoyalFlush(offset, i);

        // matchInHand becomes true when either hole card, with 0 mapped to 13, equals some entry
        // of the player's best-hand card list by both color and value; getWinnersArray uses it to
        // break ties.
        po_player[i].matchInHand = false;
        int tempValue1 = po_player[i].cardValue[0];
        if (tempValue1 == 0) {
          tempValue1 = 13;
        }
        int tempValue2 = po_player[i].cardValue[1];
        if (tempValue2 == 0) {
          tempValue2 = 13;
        }

        for (int j = 0; j < po_player[i].bestHandCardCount; j++) {
          if ((po_player[i].bestHandCardsColor[j] == po_player[i].cardColor[0]) && (po_player[i].bestHandCardsValue[j] == tempValue1)) {
            po_player[i].matchInHand = true;
          }
          if ((po_player[i].bestHandCardsColor[j] == po_player[i].cardColor[1]) && (po_player[i].bestHandCardsValue[j] == tempValue2)) {
            po_player[i].matchInHand = true;
          }
        }
      }
    }
    // Runs once, after all players are evaluated, so the model receives every player's new
    // bestHand.
    UpdateAIData();
  }

  /**
   * Orders the first plInPot seats in playersInPot from best to worst hand, reordering the
   * caller's array, then splits them into positions of tied players. winner_array[k] lists the
   * players at position k, winner_array_counts[k] holds how many there are, and foundHandCards[k]
   * holds their best-hand cards. At least one entry is required, because playersInPot[0] is read
   * even when plInPot is 0 or 1.
   */
  public final WinList getWinnersArray(int plInPot, int[] playersInPot) {
    int tempPl, tempVal1, tempSum = 0;
    boolean OK = false, SortOk;
    WinList newWinList = new WinList();

    // All 15 card lists are created up front, so AddFoundHandCards can target any position index
    // below 15.
    for (int m = 0; m < 15; m++) {
      newWinList.foundHandCards[m] = new Vector_Int();
    }

    if (plInPot > 1) {
      // First sort by bestHand 1.)
      do {
        // Pass 1 is a bubble sort on bestHand, higher first, repeated until a pass makes no swap.
        SortOk = false;
        for (int i = 0; i < (plInPot - 1); i++) {
          if (po_player[playersInPot[i]].bestHand < po_player[playersInPot[i + 1]].bestHand) {
            tempPl = playersInPot[i];
            playersInPot[i] = playersInPot[i + 1];
            playersInPot[i + 1] = tempPl;
            SortOk = true;
          }
        }
      } while (SortOk != false);

      // Now Sort by best cards 2.)
      do {
        // Pass 2 only swaps neighbours with equal bestHand, comparing their best-hand card values
        // in order. The first differing value decides and equal lists stay put; for example, 12,
        // 12, 9 goes ahead of 12, 12, 7 at the third card.
        SortOk = false;
        for (int i = 0; i < (plInPot - 1); i++) {
          if (po_player[playersInPot[i]].bestHand == po_player[playersInPot[i + 1]].bestHand) {
            for (int j = 0; j < po_player[playersInPot[i]].bestHandCardCount; j++) {
              if (po_player[playersInPot[i]].bestHandCardsValue[j] < po_player[playersInPot[i + 1]].bestHandCardsValue[j]) {
                tempPl = playersInPot[i];
                playersInPot[i] = playersInPot[i + 1];
                playersInPot[i + 1] = tempPl;
                SortOk = true;
                break;
              } else if (po_player[playersInPot[i]].bestHandCardsValue[j] > po_player[playersInPot[i + 1]].bestHandCardsValue[j]) {
                break;
              }
            }
          }
        }
      } while (SortOk != false);

      // Break ties by hand cards and then by high cards 3.)
      do {
        // Pass 3: among neighbours with equal bestHand, one whose matchInHand is true moves ahead
        // of one where it is false. When matchInHand is equal and all best-hand values match, the
        // hole cards chosen by highCardArray decide, with 0 mapped to 13.
        SortOk = false;
        for (int i = 0; i < (plInPot - 1); i++) {
          if (po_player[playersInPot[i]].bestHand == po_player[playersInPot[i + 1]].bestHand) {
            if ((po_player[playersInPot[i]].matchInHand == false) && (po_player[playersInPot[i + 1]].matchInHand == true)) {
              tempPl = playersInPot[i];
              playersInPot[i] = playersInPot[i + 1];
              playersInPot[i + 1] = tempPl;
              SortOk = true;
            } else {
              OK = true;
              for (int j = 0; j < po_player[playersInPot[i]].bestHandCardCount; j++) {
                if (po_player[playersInPot[i]].bestHandCardsValue[j] != po_player[playersInPot[i + 1]].bestHandCardsValue[j]) {
                  OK = false;
                }
              }
              if (OK == true && po_player[playersInPot[i]].matchInHand == po_player[playersInPot[i + 1]].matchInHand) {
                for (int j = 0; j < 2; j++) {
                  // highCardArray holds indices into cardValue, so entry 0 picks the hole card
                  // compared first and entry 1 the one compared second.
                  tempVal1 = po_player[playersInPot[i]].cardValue[po_player[playersInPot[i]].highCardArray[j]];
                  if (tempVal1 == 0) {
                    tempVal1 = 13;
                  }
                  tempSum = po_player[playersInPot[i + 1]].cardValue[po_player[playersInPot[i + 1]].highCardArray[j]];
                  if (tempSum == 0) {
                    tempSum = 13;
                  }

                  if (tempVal1 < tempSum) {
                    tempPl = playersInPot[i];
                    playersInPot[i] = playersInPot[i + 1];
                    playersInPot[i + 1] = tempPl;
                    SortOk = true;
                    break;
                  } else if (tempVal1 > tempSum) {
                    break;
                  }
                }
              }
            }
          }
        }
      } while (SortOk != false);
    }

    for (int i = 0; i < 15; i++) {
      newWinList.winner_array_counts[i] = 0;
    }

    // sz is the current position, and the top-sorted player always opens position 0; old holds the
    // bestHand that opened the current position.
    int sz = 0;
    int old = po_player[playersInPot[0]].bestHand;
    newWinList.winner_array[sz][0] = playersInPot[0];
    newWinList.winner_array_counts[sz]++;
    for (int i = 0; i < po_player[playersInPot[0]].bestHandCardCount; i++) {
      newWinList.AddFoundHandCards(sz, po_player[playersInPot[0]].bestHandCardsValue[i], po_player[playersInPot[0]].bestHandCardsColor[i]);
    }
    if (plInPot > 1) {
      for (int i = 1; i < plInPot; i++) {
        // A player joins the current position only through the tie tests below; otherwise sz
        // advances and a new position starts with this player.
        if (po_player[playersInPot[i]].bestHand == old) {
          if (po_player[playersInPot[i]].matchInHand == true) {
            // OK turns true when any best-hand value differs from the previous player's, which
            // forces a new position.
            OK = false;
            for (int j = 0; j < po_player[playersInPot[i]].bestHandCardCount; j++) {
              if (po_player[playersInPot[i]].bestHandCardsValue[j] != po_player[playersInPot[i - 1]].bestHandCardsValue[j]) {
                OK = true;
                break;
              }
            }
            for (int j = 0; j < 2; j++) {
              tempVal1 = po_player[playersInPot[i]].cardValue[po_player[playersInPot[i]].highCardArray[j]];
              if (tempVal1 == 0) {
                tempVal1 = 13;
              }
              tempSum = po_player[playersInPot[i - 1]].cardValue[po_player[playersInPot[i - 1]].highCardArray[j]];
              if (tempSum == 0) {
                tempSum = 13;
              }
              if (OK == true) {
                break;
              }
              // Even with equal best-hand values, differing hole cards split the two players when
              // the previous player's card exceeds 5 and old is below 3.
              if ((tempVal1 != tempSum) && (tempSum > 5) && (old < 3)) {
                OK = true;
                break;
              }
            }
            if (OK == false) {
              newWinList.winner_array[sz][newWinList.winner_array_counts[sz]] = playersInPot[i];
              newWinList.winner_array_counts[sz]++;
              for (int j = 0; j < po_player[playersInPot[i]].bestHandCardCount; j++) {
                newWinList.AddFoundHandCards(sz, po_player[playersInPot[i]].bestHandCardsValue[j], po_player[playersInPot[i]].bestHandCardsColor[j]);
              }
              continue; // Player i also won.
            }
            old = po_player[playersInPot[i]].bestHand;
            sz++;
            newWinList.winner_array[sz][newWinList.winner_array_counts[sz]] = playersInPot[i];
            newWinList.winner_array_counts[sz]++;
            for (int j = 0; j < po_player[playersInPot[i]].bestHandCardCount; j++) {
              newWinList.AddFoundHandCards(sz, po_player[playersInPot[i]].bestHandCardsValue[j], po_player[playersInPot[i]].bestHandCardsColor[j]);
            }
          } else if ((po_player[playersInPot[i]].matchInHand == false) && (po_player[playersInPot[i - 1]].matchInHand == false)) {
            // Here neither player has a hole card in the best hand. By Java precedence this reads
            // (old < 4 and the player's first high card is above 5 or equal to 0) or old == -1.
            if ((old < 4) && ((po_player[playersInPot[i]].cardValue[po_player[playersInPot[i]].highCardArray[0]] > 5) || (po_player[playersInPot[i]].cardValue[po_player[playersInPot[i]].highCardArray[0]] == 0)) || (old == -1)) {
              // They tie when the first high cards are equal and the second high cards are equal
              // or the previous player's second one is from 1 to 5. old == -1 waives both tests,
              // and values are compared raw here, without the 0-to-13 mapping.
              if (((po_player[playersInPot[i - 1]].cardValue[po_player[playersInPot[i - 1]].highCardArray[0]] == po_player[playersInPot[i]].cardValue[po_player[playersInPot[i]].highCardArray[0]]) || (old == -1)) && ((po_player[playersInPot[i - 1]].cardValue[po_player[playersInPot[i - 1]].highCardArray[1]] == po_player[playersInPot[i]].cardValue[po_player[playersInPot[i]].highCardArray[1]]) || ((po_player[playersInPot[i - 1]].cardValue[po_player[playersInPot[i - 1]].highCardArray[1]] < 6) && (po_player[playersInPot[i - 1]].cardValue[po_player[playersInPot[i - 1]].highCardArray[1]] != 0)) || (old == -1))) {
                newWinList.winner_array[sz][newWinList.winner_array_counts[sz]] = playersInPot[i];
                newWinList.winner_array_counts[sz]++;
                for (int j = 0; j < po_player[playersInPot[i]].bestHandCardCount; j++) {
                  newWinList.AddFoundHandCards(sz, po_player[playersInPot[i]].bestHandCardsValue[j], po_player[playersInPot[i]].bestHandCardsColor[j]);
                }
              } else {
                old = po_player[playersInPot[i]].bestHand;
                sz++;
                newWinList.winner_array[sz][newWinList.winner_array_counts[sz]] = playersInPot[i];
                newWinList.winner_array_counts[sz]++;
                for (int j = 0; j < po_player[playersInPot[i]].bestHandCardCount; j++) {
                  newWinList.AddFoundHandCards(sz, po_player[playersInPot[i]].bestHandCardsValue[j], po_player[playersInPot[i]].bestHandCardsColor[j]);
                }
              }
            } else if (old < 4) {
              // old is below 4 and the first high card is 1 to 5, so a new position starts.
              old = po_player[playersInPot[i]].bestHand;
              sz++;
              newWinList.winner_array[sz][newWinList.winner_array_counts[sz]] = playersInPot[i];
              newWinList.winner_array_counts[sz]++;
              for (int j = 0; j < po_player[playersInPot[i]].bestHandCardCount; j++) {
                newWinList.AddFoundHandCards(sz, po_player[playersInPot[i]].bestHandCardsValue[j], po_player[playersInPot[i]].bestHandCardsColor[j]);
              }
            } else {
              // old is 4 or more here, so the player shares the current position without any
              // hole-card test.
              newWinList.winner_array[sz][newWinList.winner_array_counts[sz]] = playersInPot[i];
              newWinList.winner_array_counts[sz]++;
              for (int j = 0; j < po_player[playersInPot[i]].bestHandCardCount; j++) {
                newWinList.AddFoundHandCards(sz, po_player[playersInPot[i]].bestHandCardsValue[j], po_player[playersInPot[i]].bestHandCardsColor[j]);
              }
            }
          } else {
            // The previous player had a hole card in the best hand and this one does not, so this
            // player moves to a lower position.
            old = po_player[playersInPot[i]].bestHand;
            sz++;
            newWinList.winner_array[sz][newWinList.winner_array_counts[sz]] = playersInPot[i];
            newWinList.winner_array_counts[sz]++;
            for (int j = 0; j < po_player[playersInPot[i]].bestHandCardCount; j++) {
              newWinList.AddFoundHandCards(sz, po_player[playersInPot[i]].bestHandCardsValue[j], po_player[playersInPot[i]].bestHandCardsColor[j]);
            }
          }
        } else {
          // A different bestHand always starts a new position.
          old = po_player[playersInPot[i]].bestHand;
          sz++;
          newWinList.winner_array[sz][newWinList.winner_array_counts[sz]] = playersInPot[i];
          newWinList.winner_array_counts[sz]++;
          for (int j = 0; j < po_player[playersInPot[i]].bestHandCardCount; j++) {
            newWinList.AddFoundHandCards(sz, po_player[playersInPot[i]].bestHandCardsValue[j], po_player[playersInPot[i]].bestHandCardsColor[j]);
          }
        }
      }
    }

    // sz is zero-based, so the count is one more; e.g. two positions leave sz at 1.
    newWinList.winner_position_count = (sz + 1);
    return newWinList;
  }

  /**
   * Turns a player's hole cards face-up.
   * @param player_num Seat to reveal.
   */
  public final void showPlayerCards(int player_num) {
    // Only the flag changes; hand results and the AI model stay as they are.
    po_player[player_num].cardFaceUp = true;
  }
}
