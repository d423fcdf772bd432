/*
 * Evaluates each active player's poker hand, ranks players into winner positions, and copies table
 * and player state into the AI models. UpdateHandResultsArray fills the shared
 * cardArrayColor/cardArrayValue fields with the visible board cards plus a player's two cards,
 * sorts them, stores each Check result in handResults and sets matchInHand. It then calls
 * UpdateAIData, which copies table counters and per-player chips, bets and bestHand into
 * gPokerModel and gPlayerModel. getWinnersArray reorders a caller's array of player indexes by
 * bestHand, best-hand card values, matchInHand and hole high cards, then groups it into WinList
 * positions. Card value 0 is an ace and is mapped to 13 wherever values are compared as ranks.
 */
package c2ma.android.GovernorOfPoker.wvga1;

public class Table extends Globals {

	/**
	 * Compared against 302, 303 and 304 to decide how many board cards count, and copied to
	 * gPokerModel.stateKind.
	 */
	private int tableState;
	private int currentBettingAmount;
	private int bigBlindAmount;
	private int playerDealer;
	private int highestBetBy;

	/**
	 * Scratch arrays reused for every player; they need room for at least 7 cards (3 + 1 + 1 board
	 * cards plus 2 hole cards).
	 */
	private int cardArrayColor[];
	private int cardArrayValue[];
	private int roundTotalPot;

	private int playerRaisedCount;

	/**
	 * Index 0 to 2 are read from state 302 on, index 3 from 303 on, and index 4 only in state 304.
	 */
	private int[] centerCardsColor;
	private int[] centerCardsValue;

	/**
	 * Updates the AI information for a hand
	 */
	public final void UpdateAIData() {
		// i2 counts active seats; the same count goes to both numFilledSeats and filledSeatsCount.
		int i;
		int i2 = 0;
		int i1 = 0;
		i = 0;
		for (i1 = 0; i1 < 8; i1++) {
			if (po_player[i1].isActivePlayer) {
				i2++;
			}
		}

		gPokerModel.playersRaised = playerRaisedCount;
		gPokerModel.numFilledSeats = i2;

		gPokerModel.stateKind = tableState;

		gPokerModel.filledSeatsCount = i2;
		gPokerModel.highestBet = currentBettingAmount;
		gPokerModel.highestBetOwner = highestBetBy;
		// End Table Data

		// Start Side Pot Data
		i = 0;
		i1 = 0;
		// Counts active players whose playerRoundState is not 151.
		for (i1 = 0; i1 < 8; i1++) {
			if (po_player[i1].isActivePlayer
					&& po_player[i1].playerRoundState != 151) {
				i++;
			}
		}
		gPokerModel.roundObj.playersPlayingAmount = i;

		i = 0;
		i1 = 0;
		for (i1 = 0; i1 < 8; i1++) {
			if (po_player[i1].isActivePlayer) {
				if (po_player[i1].playerRoundState != 154) {
					i++;
				}
			}
		}
		gPokerModel.roundObj.playersAllInAmount = i;

		gPokerModel.roundObj.totalTableBet = roundTotalPot;

		gPokerModel.roundObj.bigBlindBet = bigBlindAmount;
		// relevantBet is reset to 0 on every call rather than taken from table state.
		gPokerModel.roundObj.relevantBet = 0;
		gPokerModel.roundObj.playerDealing = playerDealer;

		// Player Data
		for (i1 = 0; i1 < 8; i1++) {
			// Entries for inactive seats are not touched, so they keep whatever was last written
			// to them.
			if (po_player[i1].isActivePlayer) {
				gPlayerModel[i1].playerNumber = i1;
				// The model's chip amount adds houseTotalAmount on top of the player's own chips.
				gPlayerModel[i1].chipAmount = po_player[i1].playerChips
						+ po_player[i1].houseTotalAmount;
				gPlayerModel[i1].myOwnTotalRoundBet = po_player[i1].roundBetChips;

				gPlayerModel[i1].timesRaised = po_player[i1].timesRaised;

				if (po_player[i1].isActivePlayer) {
					gPlayerModel[i1].playing = true;
				} else {
					gPlayerModel[i1].playing = false;
				}
				// allIn is true exactly when playerRoundState is 154.
				if (po_player[i1].playerRoundState != 154) {
					gPlayerModel[i1].allIn = false;
				} else {
					gPlayerModel[i1].allIn = true;
				}

				gPlayerModel[i1].bestHand = po_player[i1].bestHand;
			}
		}
	}

	/**
	 * Do all Possible MAIN hand evaluations for player
	 */
	public final void UpdateHandResultsArray() {
		// ///////////////////////////////////////////////////////////////////////
		// For AI
		// ///////////////////////////////////////////////////////////////////////
		for (int i = 0; i < 8; i++) {
			// Inactive players are skipped, so their handResults keep the values from an earlier
			// call.
			if (po_player[i].isActivePlayer) {
				int j1 = 0;
				// Add Three Center Cards to array
				if (tableState >= 302) {
					for (int k1 = 0; k1 < 3; k1++)
					{
						cardArrayColor[j1] = centerCardsColor[k1];
						cardArrayValue[j1] = centerCardsValue[k1];
						j1++;
					}
				}
				if (tableState >= 303) {
					cardArrayColor[j1] = centerCardsColor[3];
					cardArrayValue[j1] = centerCardsValue[3];
					j1++;
				}
				if (tableState == 304) {
					cardArrayColor[j1] = centerCardsColor[4];
					cardArrayValue[j1] = centerCardsValue[4];
					j1++;
				}

				// Add Player's Two Cards
				cardArrayColor[j1] = po_player[i].cardColor[0];
				cardArrayValue[j1] = po_player[i].cardValue[0];
				j1++;

				cardArrayColor[j1] = po_player[i].cardColor[1];
				cardArrayValue[j1] = po_player[i].cardValue[1];
				j1++;

				// Change the 0's (for aces) to 13's
				for (int j3 = 0; j3 < j1; j3++) {
					if (cardArrayValue[j3] == 0) {
						cardArrayValue[j3] = 13;
					}
				}

				// HIGH_CARD = 0;
				po_player[i].handResults[0][0] = CheckHighCard(j1, i);
				// //////////////////////////////////////////////////////////////
				// Bubble Sort the Array
				// ////////////////////////////////////////////////////////////
				boolean flag = false;
				// CheckHighCard has already run on the unsorted order. This sort is descending by
				// value and carries each card's color along, so every later check gets the cards
				// highest first; for example, values 3, 13, 7 become 13, 7, 3.
				do {
					flag = false;
					for (int i3 = 0; i3 < j1 - 1; i3++) {
						if (cardArrayValue[i3] < cardArrayValue[i3 + 1]) {
							int j4 = cardArrayValue[i3];
							int j5 = cardArrayColor[i3];
							cardArrayValue[i3] = cardArrayValue[i3 + 1];
							cardArrayColor[i3] = cardArrayColor[i3 + 1];
							cardArrayValue[i3 + 1] = j4;
							cardArrayColor[i3 + 1] = j5;
							flag = true;
						}
					}

				} while (flag);
				// ////////////////////////////////////////////////////////
				// ONE PAIR = 1;
				po_player[i].handResults[1][0] = CheckOnePair(j1, i);
				// TWO_PAIR = 2;
				po_player[i].handResults[2][0] = CheckTwoPair(j1, i);
				// THREE_OF_A_KIND = 3;
				po_player[i].handResults[3][0] = CheckThreeOfAKind(j1, i);
				// STRAIGHT = 4;
				po_player[i].handResults[4][0] = CheckStraight(j1, i);
				// FLUSH = 5;
				po_player[i].handResults[5][0] = CheckFlush(j1, i);
				// FULL_HOUSE = 6;
				po_player[i].handResults[6][0] = CheckFullHouse(j1, i);
				// FOUR_OF_A_KIND = 7;
				po_player[i].handResults[7][0] = CheckFourOfAKind(j1, i);
				// STRAIGHT_FLUSH = 8;
				po_player[i].handResults[8][0] = CheckStraightFlush(j1, i);
				// ROYAL_FLUSH = 9;
				po_player[i].handResults[9][0] = CheckRoyalFlush(j1, i);

				// Does the best hand use one of the player's own cards?
				po_player[i].matchInHand = false;

				// The hole cards get the same ace-to-13 mapping as the board array, so they can be
				// matched by color and value against the first bestHandCardCount best-hand cards;
				// one hit on either card sets matchInHand.
				int i4 = po_player[i].cardValue[0];
				if (i4 == 0) {
					i4 = 13;
				}

				int j6 = po_player[i].cardValue[1];
				if (j6 == 0) {
					j6 = 13;
				}

				for (int k6 = 0; k6 < po_player[i].bestHandCardCount; k6++) {
					if (po_player[i].bestHandCardsColor[k6] == po_player[i].cardColor[0]
							&& po_player[i].bestHandCardsValue[k6] == i4) {
						po_player[i].matchInHand = true;
					}

					if (po_player[i].bestHandCardsColor[k6] == po_player[i].cardColor[1]
							&& po_player[i].bestHandCardsValue[k6] == j6) {
						po_player[i].matchInHand = true;
					}
				}
			}
		}

		// Runs once after every active player has been evaluated, so the model copies each
		// bestHand as it stands after the checks.
		UpdateAIData();

	}

	/**
	 * Get a list of all the winners from a list of players
	 * 
	 * @param playerNumber
	 *            int - Number of players to check against
	 * @param pointerArray
	 *            int[] - Player ID's, can move positions within this array
	 *            depending on level of hand
	 * @return WinList
	 */
	public final WinList getWinnersArray(int playerNumber, int pointerArray[]) {
		int winnerPosition;
		int l;
		int i1;
		WinList winlist;

		// Each call builds a fresh WinList whose 15 position slots each start with a new
		// Vector_Int for the cards of the hands found.
		winlist = new WinList();

		for (int i = 0; i < 15; i++) {
			winlist.foundHandCards[i] = new Vector_Int();
		}

		// pointerArray is reordered in place, so the caller sees the final ranking; with a single
		// player all sorts are skipped.
		if (playerNumber > 1) {
			// Compare Each Player
			// for order of hands... re-order the pointer array

			// BubbleSortHands

			boolean bubble = false;
			int tempnumber;
			// First pass orders entries by bestHand, highest first; for example, entries [2,5,7]
			// with bestHands 1, 4, 1 become [5,2,7].
			do {
				bubble = false;
				for (int j = 0; j < playerNumber - 1; j++) {
					if (po_player[pointerArray[j]].bestHand < po_player[pointerArray[j + 1]].bestHand) {
						tempnumber = pointerArray[j];
						pointerArray[j] = pointerArray[j + 1];
						pointerArray[j + 1] = tempnumber;
						bubble = true;
					}
				}
			} while (bubble == true);

			// Compare Players with same Hand-Ranks. by Card Value
			// Bubble-Sort to find highest card
			bubble = false;
			// Second pass swaps only neighbours with equal bestHand, comparing bestHandCardsValue
			// index by index; at the first differing card, the lower one moves behind.
			do {
				bubble = false;
				for (int j = 0; j < playerNumber - 1; j++) {
					if (po_player[pointerArray[j]].bestHand == po_player[pointerArray[j + 1]].bestHand) {
						for (i1 = 0; i1 < po_player[pointerArray[j]].bestHandCardCount; i1++) {
							int player1Value = 0;
							int player2Value = 0;

							player1Value = po_player[pointerArray[j]].bestHandCardsValue[i1];
							player2Value = po_player[pointerArray[j + 1]].bestHandCardsValue[i1];

							if (player1Value != player2Value) {
								if (player1Value < player2Value) {
									int tempHigh = pointerArray[j];
									pointerArray[j] = pointerArray[j + 1];
									pointerArray[j + 1] = tempHigh;
									bubble = true;
								}
								break;
							}
						}
					}
				}

			} while (bubble == true);

			// Players with equal hands: a player whose own cards are in the
			// best hand goes first; with identical best hands the players' own
			// high cards decide the order

			do {
				// Third pass, equal bestHand only: a player with matchInHand moves ahead of one
				// without. When both have identical best-hand values and the same matchInHand,
				// their hole cards picked by highCardArray[0] and then [1], with aces as 13,
				// decide the order.
				bubble = false;
				for (int j = 0; j < playerNumber - 1; j++) {
					if (po_player[pointerArray[j]].bestHand == po_player[pointerArray[j + 1]].bestHand) {
						if (po_player[pointerArray[j]].matchInHand == false
								&& po_player[pointerArray[j + 1]].matchInHand == true) {
							int realHighCard = pointerArray[j];
							pointerArray[j] = pointerArray[j + 1];
							pointerArray[j + 1] = realHighCard;
							bubble = true;
						} else {
							boolean foundMatch = true;
							i1 = 0;
							for (i1 = 0; i1 < po_player[pointerArray[j]].bestHandCardCount; i1++) {
								if (po_player[pointerArray[j]].bestHandCardsValue[i1] != po_player[pointerArray[j + 1]].bestHandCardsValue[i1]) {
									foundMatch = false;
									break;
								}
							}

							if (foundMatch == true && po_player[pointerArray[j]].matchInHand == po_player[pointerArray[j + 1]].matchInHand) {
								for (i1 = 0; i1 < 2; i1++) {
									int player1Value = 0;
									int player2Value = 0;

									player1Value = po_player[pointerArray[j]].cardValue[po_player[pointerArray[j]].highCardArray[i1]];
									if (player1Value == 0) {
										player1Value = 13;
									}
									
									player2Value = po_player[pointerArray[j + 1]].cardValue[po_player[pointerArray[j + 1]].highCardArray[i1]];
									if (player2Value == 0) {
										player2Value = 13;
									}

									if (player1Value != player2Value) {
										if (player1Value < player2Value) {
											tempnumber = pointerArray[j];
											pointerArray[j] = pointerArray[j + 1];
											pointerArray[j + 1] = tempnumber;
											bubble = true;
										}
										break;
									}
								}
							}
						}
					}
				}
			} while (bubble == true);

		}

		// //////////////////////////////////////////////////////////
		// AFTER EVERYTHING IS SET BY THE SORTS.. read WinArray
		// /////////////////////////////////////////////////////////
		for (i1 = 0; i1 < 15; i1++) {
			// Counts are cleared before positions are filled; rows of winner_array are written
			// from index 0 of each count.
			winlist.winner_array_counts[i1] = 0;
		}

		winnerPosition = 0;
		// pointerArray[0] is read regardless of playerNumber, so at least one entry is required.
		// lastHandPLayed holds the bestHand of whoever opened the current position and changes
		// only when a new position starts.
		int lastHandPLayed = po_player[pointerArray[0]].bestHand;

		winlist.winner_array[winnerPosition][winlist.winner_array_counts[winnerPosition]] = pointerArray[0];
		winlist.winner_array_counts[winnerPosition]++;

		for (i1 = 0; i1 < po_player[pointerArray[0]].bestHandCardCount; i1++) {
			winlist.AddFoundHandCards(winnerPosition,
					po_player[pointerArray[0]].bestHandCardsValue[i1],
					po_player[pointerArray[0]].bestHandCardsColor[i1]);
		}

		if (playerNumber > 1) {
			for (i1 = 1; i1 < playerNumber; i1++) {
				// true when this player starts a new winner position
				boolean flag = false;
				// flag means this player starts a new position; a bestHand different from the
				// current position's always does.
				if (po_player[pointerArray[i1]].bestHand == lastHandPLayed) {
					if (po_player[pointerArray[i1]].matchInHand == true) {
						// When this player's own cards are in the best hand, any differing
						// best-hand value splits. Otherwise differing hole high cards split only
						// if the previous player's card is above 5 and the hand rank is below 3.
						for (l = 0; l < po_player[pointerArray[i1]].bestHandCardCount; l++) {
							if (po_player[pointerArray[i1]].bestHandCardsValue[l] != po_player[pointerArray[i1 - 1]].bestHandCardsValue[l]) {
								flag = true;
								break;
							}
						}
						for (int n1 = 0; n1 < 2; n1++) {
							int hc1 = po_player[pointerArray[i1]].cardValue[po_player[pointerArray[i1]].highCardArray[n1]];
							if (hc1 == 0) {
								hc1 = 13;
							}

							int hc2 = po_player[pointerArray[i1 - 1]].cardValue[po_player[pointerArray[i1 - 1]].highCardArray[n1]];
							if (hc2 == 0) {
								hc2 = 13;
							}

							if (!flag) {
								if (hc1 != hc2) {
									if (hc2 > 5 && lastHandPLayed < 3) {
										flag = true;
										break;
									}
								}
							} else {
								break;
							}
						}
					} else if (po_player[pointerArray[i1]].matchInHand == false
							&& po_player[pointerArray[i1 - 1]].matchInHand == false) {
						// Raw values are used here, so an ace is tested as 0. Below rank 4, when
						// the top high card is above 5 or an ace, differing top cards split. Equal
						// top cards split unless the second cards match or the previous second
						// card is 1 to 5. A top card from 1 to 5 always splits, rank 4 and above
						// ties, and lastHandPLayed -1 never splits. For example, at rank 1, top
						// cards 10 then 8 split.
						if ((lastHandPLayed < 4 && (po_player[pointerArray[i1]].cardValue[po_player[pointerArray[i1]].highCardArray[0]] > 5 || po_player[pointerArray[i1]].cardValue[po_player[pointerArray[i1]].highCardArray[0]] == 0))
								|| (lastHandPLayed == -1)) {
							if (!(po_player[pointerArray[i1 - 1]].cardValue[po_player[pointerArray[i1 - 1]].highCardArray[0]] == po_player[pointerArray[i1]].cardValue[po_player[pointerArray[i1]].highCardArray[0]])
									&& (lastHandPLayed != -1)) {
								flag = true;
							} else {
								if (!((po_player[pointerArray[i1 - 1]].cardValue[po_player[pointerArray[i1 - 1]].highCardArray[1]] == po_player[pointerArray[i1]].cardValue[po_player[pointerArray[i1]].highCardArray[1]]) || (po_player[pointerArray[i1 - 1]].cardValue[po_player[pointerArray[i1 - 1]].highCardArray[1]] < 6 && po_player[pointerArray[i1 - 1]].cardValue[po_player[pointerArray[i1 - 1]].highCardArray[1]] != 0) || (lastHandPLayed == -1))) {
									flag = true;
								}
							}
						} else if (lastHandPLayed < 4) {
							flag = true;
						}

					} else {
						// A player not using own cards behind one who does always opens a new
						// position.
						flag = true;
					}
				} else {
					flag = true;
				}

				// A new position records this player's bestHand in lastHandPLayed; otherwise the
				// player joins the current position as a tie.
				if (flag) {
					lastHandPLayed = po_player[pointerArray[i1]].bestHand;
					winnerPosition++;
					winlist.winner_array[winnerPosition][winlist.winner_array_counts[winnerPosition]] = pointerArray[i1];
					winlist.winner_array_counts[winnerPosition]++;
					for (l = 0; l < po_player[pointerArray[i1]].bestHandCardCount; l++) {
						winlist.AddFoundHandCards(winnerPosition,
								po_player[pointerArray[i1]].bestHandCardsValue[l],
								po_player[pointerArray[i1]].bestHandCardsColor[l]);
					}
				} else {
					winlist.winner_array[winnerPosition][winlist.winner_array_counts[winnerPosition]] = pointerArray[i1];
					winlist.winner_array_counts[winnerPosition]++;
					for (l = 0; l < po_player[pointerArray[i1]].bestHandCardCount; l++) {
						winlist.AddFoundHandCards(winnerPosition,
								po_player[pointerArray[i1]].bestHandCardsValue[l],
								po_player[pointerArray[i1]].bestHandCardsColor[l]);
					}
				}
			}
		}
		// Number of positions used; for example, bestHands 4, 1, 1 that all split give 3.
		winlist.winner_position_count = winnerPosition + 1;
		return winlist;
	}

	/**
	 * Turns a player's cards face up.
	 * 
	 * @param i
	 *            int - The player ID
	 */
	public final void showPlayerCards(int i) {
		po_player[i].cardFaceUp = true;
	}
}
