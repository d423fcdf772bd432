/*
 * Evaluates poker hands for up to eight seats, ranks players into tied groups, and copies table
 * state into the AI models. UpdateHandResultsArray builds each active player's card set from the
 * community cards revealed for the current tableState plus two hole cards. It then runs the hand
 * checks and ends by calling UpdateAIData, so gPokerModel and gPlayerModel see the fresh bestHand
 * values. getWinnersArray relies on each player's bestHand, bestHandCardsValue and matchInHand
 * fields as left by that evaluation. Card value 0 is an ace and is mostly treated as 13 when
 * values are compared.
 */
package c2ma.android.GovernorOfPoker.qhd3;

public class Table extends Globals {

	private int bigBlindAmount;
	private int currentBettingAmount;
	private int highestBetBy;
	private int playerDealer;
	private int playerRaisedCount;
	private int roundTotalPot;
	/**
	 * Compared with 302, 303 and 304 in UpdateHandResultsArray to decide how many community cards
	 * go into each evaluated hand; also handed to the AI as stateKind.
	 */
	private int tableState;
	// Community Cards
	private int[] centerCardsColor;
	/**
	 * Parallel with centerCardsColor; slots 0 to 2 are read from state 302 on, slot 3 from 303,
	 * and slot 4 only at 304.
	 */
	private int[] centerCardsValue;
	// Karten fuer die Handauswertung (Tisch + eigene 2)
	private int[] cardArrayColor;
	/**
	 * Scratch arrays shared by every player's evaluation and overwritten each time; at state 304
	 * they are written up to index 6, so they need room for seven cards.
	 */
	private int[] cardArrayValue;

	// Tischdaten an die KI uebergeben
	public final void UpdateAIData() {
		// Seats are fixed at eight; only isActivePlayer seats count, and the same number feeds
		// both numFilledSeats and filledSeatsCount.
		int filledSeats = 0;
		for (int p = 0; p < 8; p++) {
			if (po_player[p].isActivePlayer) {
				filledSeats++;
			}
		}
		gPokerModel.playersRaised = playerRaisedCount;
		gPokerModel.numFilledSeats = filledSeats;
		gPokerModel.stateKind = tableState;
		gPokerModel.filledSeatsCount = filledSeats;
		gPokerModel.highestBet = currentBettingAmount;
		gPokerModel.highestBetOwner = highestBetBy;
		int playingCount = 0;
		for (int p = 0; p < 8; p++) {
			// Round state 151 is left out of the playing count; 154 is the state treated as all-in
			// further down.
			if (po_player[p].isActivePlayer && po_player[p].playerRoundState != 151) {
				playingCount++;
			}
		}
		gPokerModel.roundObj.playersPlayingAmount = playingCount;
		int notAllInCount = 0;
		for (int p = 0; p < 8; p++) {
			// Counts active seats whose state is not 154, so all-in seats are left out of this
			// total.
			if (po_player[p].isActivePlayer && po_player[p].playerRoundState != 154) {
				notAllInCount++;
			}
		}
		gPokerModel.roundObj.playersAllInAmount = notAllInCount;
		gPokerModel.roundObj.totalTableBet = roundTotalPot;
		gPokerModel.roundObj.bigBlindBet = bigBlindAmount;
		// relevantBet is reset to 0 on every update rather than taken from table data.
		gPokerModel.roundObj.relevantBet = 0;
		gPokerModel.roundObj.playerDealing = playerDealer;
		// Only active seats are refreshed; the models of inactive seats keep whatever values they
		// already had.
		for (int p = 0; p < 8; p++) {
			if (po_player[p].isActivePlayer) {
				gPlayerModel[p].playerNumber = p;
				// The AI sees chips in front of the player plus houseTotalAmount as a single
				// stack.
				gPlayerModel[p].chipAmount = po_player[p].playerChips + po_player[p].houseTotalAmount;
				gPlayerModel[p].myOwnTotalRoundBet = po_player[p].roundBetChips;
				gPlayerModel[p].timesRaised = po_player[p].timesRaised;
				if (po_player[p].isActivePlayer) {
					gPlayerModel[p].playing = true;
				} else {
					gPlayerModel[p].playing = false;
				}
				if (po_player[p].playerRoundState == 154) {
					gPlayerModel[p].allIn = true;
				} else {
					gPlayerModel[p].allIn = false;
				}
				gPlayerModel[p].bestHand = po_player[p].bestHand;
			}
		}
	}

	// Handauswertung fuer jeden aktiven Spieler
	public final void UpdateHandResultsArray() {
		for (int p = 0; p < 8; p++) {
			if (po_player[p].isActivePlayer) {
				int cardCount;
				// Community cards are gathered first: three from state 302, a fourth from 303, and
				// the fifth only at exactly 304, so on the flop the array holds 3 + 2 = 5 cards
				// and at 304 it holds 7.
				if (tableState >= 302) {
					int center = 0;
					cardCount = 0;
					while (center < 3) {
						cardArrayColor[cardCount] = centerCardsColor[center];
						cardArrayValue[cardCount] = centerCardsValue[center];
						center++;
						cardCount++;
					}
				} else {
					cardCount = 0;
				}
				if (tableState >= 303) {
					cardArrayColor[cardCount] = centerCardsColor[3];
					cardArrayValue[cardCount] = centerCardsValue[3];
					cardCount++;
				}
				if (tableState == 304) {
					cardArrayColor[cardCount] = centerCardsColor[4];
					cardArrayValue[cardCount] = centerCardsValue[4];
					cardCount++;
				}
				// The two hole cards always go last; cardCount is left pointing at the second one,
				// hence the +1 for totalCards.
				cardArrayColor[cardCount] = po_player[p].cardColor[0];
				cardArrayValue[cardCount] = po_player[p].cardValue[0];
				cardCount++;
				cardArrayColor[cardCount] = po_player[p].cardColor[1];
				cardArrayValue[cardCount] = po_player[p].cardValue[1];
				int totalCards = cardCount + 1;
				// Ass (Wert 0) zaehlt als hoechste Karte
				for (int c = 0; c < totalCards; c++) {
					// Remapping 0 to 13 places the ace above every other value; this must happen
					// before the checks and the sort.
					if (cardArrayValue[c] == 0) {
						cardArrayValue[c] = 13;
					}
				}
				// High card is checked before sorting, so CheckHighCard sees the cards in
				// collection order while every later check gets them in descending order.
				po_player[p].handResults[0][0] = CheckHighCard(totalCards, p);
				// absteigend nach Wert sortieren
				int swapped;
				// The bubble sort swaps colors together with values, so each card stays intact.
				do {
					swapped = 0;
					for (int c = 0; c < totalCards - 1; c++) {
						if (cardArrayValue[c] < cardArrayValue[c + 1]) {
							int tmpValue = cardArrayValue[c];
							int tmpColor = cardArrayColor[c];
							cardArrayValue[c] = cardArrayValue[c + 1];
							cardArrayColor[c] = cardArrayColor[c + 1];
							cardArrayValue[c + 1] = tmpValue;
							cardArrayColor[c + 1] = tmpColor;
							swapped = 1;
						}
					}
				} while (swapped != 0);
				// Each handResults row holds one hand category, from one pair in row 1 up to row
				// 9; only column 0 is written here.
				po_player[p].handResults[1][0] = CheckOnePair(totalCards, p);
				po_player[p].handResults[2][0] = CheckTwoPair(totalCards, p);
				po_player[p].handResults[3][0] = CheckThreeOfAKind(totalCards, p);
				po_player[p].handResults[4][0] = CheckStraight(totalCards, p);
				po_player[p].handResults[5][0] = CheckFlush(totalCards, p);
				po_player[p].handResults[6][0] = CheckFullHouse(totalCards, p);
				po_player[p].handResults[7][0] = CheckFourOfAKind(totalCards, p);
				po_player[p].handResults[8][0] = CheckStraightFlush(totalCards, p);
				po_player[p].handResults[9][0] = CheckRoyalFlush(totalCards, p);
				// steckt eine eigene Karte in der besten Hand?
				po_player[p].matchInHand = false;
				int firstCardValue = po_player[p].cardValue[0];
				if (firstCardValue == 0) {
					firstCardValue = 13;
				}
				int secondCardValue = po_player[p].cardValue[1];
				if (secondCardValue == 0) {
					secondCardValue = 13;
				}
				for (int c = 0; c < po_player[p].bestHandCardCount; c++) {
					if (po_player[p].bestHandCardsColor[c] == po_player[p].cardColor[0]
							&& po_player[p].bestHandCardsValue[c] == firstCardValue) {
						po_player[p].matchInHand = true;
					}
					if (po_player[p].bestHandCardsColor[c] == po_player[p].cardColor[1]
							&& po_player[p].bestHandCardsValue[c] == secondCardValue) {
						po_player[p].matchInHand = true;
					}
				}
			}
		}
		// Called last so the AI models receive the bestHand values just computed.
		UpdateAIData();
	}

	// sortiert die Spieler nach Hand und fasst Gleichstaende zu Raengen zusammen
	public final WinList getWinnersArray(int playerCount, int[] players) {
		WinList list = new WinList();
		for (int n = 0; n < 15; n++) {
			list.foundHandCards[n] = new Vector_Int();
		}
		if (playerCount > 1) {
			// nach bester Hand sortieren
			int swapped;
			// First pass: order by bestHand category, higher first.
			do {
				swapped = 0;
				for (int n = 0; n < playerCount - 1; n++) {
					if (po_player[players[n]].bestHand < po_player[players[n + 1]].bestHand) {
						int tmp = players[n];
						players[n] = players[n + 1];
						players[n + 1] = tmp;
						swapped = 1;
					}
				}
			} while (swapped != 0);
			// bei gleicher Hand nach Kartenwerten sortieren
			int swappedByValue;
			// Second pass: among equal categories the first differing best-hand card decides, e.g.
			// a best hand starting with 12 moves ahead of one starting with 8.
			do {
				swappedByValue = 0;
				for (int n = 0; n < playerCount - 1; n++) {
					if (po_player[players[n]].bestHand == po_player[players[n + 1]].bestHand) {
						int c = 0;
						while (c < po_player[players[n]].bestHandCardCount) {
							if (po_player[players[n]].bestHandCardsValue[c] == po_player[players[n + 1]].bestHandCardsValue[c]) {
								c++;
								continue;
							}
							if (po_player[players[n]].bestHandCardsValue[c] < po_player[players[n + 1]].bestHandCardsValue[c]) {
								int tmp = players[n];
								players[n] = players[n + 1];
								players[n + 1] = tmp;
								swappedByValue = 1;
							}
							break;
						}
					}
				}
			} while (swappedByValue != 0);
			// bei Gleichstand entscheiden die eigenen Karten (Kicker)
			int swappedByKicker;
			do {
				swappedByKicker = 0;
				for (int n = 0; n < playerCount - 1; n++) {
					if (po_player[players[n]].bestHand == po_player[players[n + 1]].bestHand) {
						// A player without matchInHand sitting directly above one with it is
						// swapped down, so among equal categories the players using a hole card
						// come first.
						if (po_player[players[n]].matchInHand || !po_player[players[n + 1]].matchInHand) {
							int c = 0;
							int allEqual;
							while (true) {
								if (c >= po_player[players[n]].bestHandCardCount) {
									allEqual = 1;
									break;
								}
								if (po_player[players[n]].bestHandCardsValue[c]
										!= po_player[players[n + 1]].bestHandCardsValue[c]) {
									allEqual = 0;
									break;
								}
								c++;
							}
							// Hole cards are compared only when the best-hand cards and
							// matchInHand both agree; highCardArray[0] and [1] choose which hole
							// card is compared first and second, and aces count as 13.
							if (allEqual != 0 && po_player[players[n]].matchInHand == po_player[players[n + 1]].matchInHand) {
								for (int k = 0; k < 2; k++) {
									int ownValue = po_player[players[n]].cardValue[po_player[players[n]].highCardArray[k]];
									if (ownValue == 0) {
										ownValue = 13;
									}
									int nextValue = po_player[players[n + 1]].cardValue[po_player[players[n + 1]].highCardArray[k]];
									if (nextValue == 0) {
										nextValue = 13;
									}
									if (ownValue < nextValue) {
										int tmp = players[n];
										players[n] = players[n + 1];
										players[n + 1] = tmp;
										swappedByKicker = 1;
										break;
									}
									if (ownValue > nextValue) {
										break;
									}
								}
							}
							continue;
						}
						int tmp = players[n];
						players[n] = players[n + 1];
						players[n + 1] = tmp;
						swappedByKicker = 1;
					}
				}
			} while (swappedByKicker != 0);
		}
		// Counts are cleared before grouping; each rank's players and best-hand cards are then
		// collected in winner_array and foundHandCards.
		for (int n = 0; n < 15; n++) {
			list.winner_array_counts[n] = 0;
		}
		int position = 0;
		// bestHand tracks the category of the current rank, not of each player; players[0] always
		// opens rank 0.
		int bestHand = po_player[players[0]].bestHand;
		list.winner_array[0][0] = players[0];
		list.winner_array_counts[0]++;
		for (int c = 0; c < po_player[players[0]].bestHandCardCount; c++) {
			list.AddFoundHandCards(0, po_player[players[0]].bestHandCardsValue[c], po_player[players[0]].bestHandCardsColor[c]);
		}
		if (playerCount > 1) {
			for (int n = 1; n < playerCount; n++) {
				if (po_player[players[n]].bestHand == bestHand) {
					// With a hole card in play, a player ties the one above only if every
					// best-hand card matches and, for categories below 3, both hole cards match
					// unless the previous player's card is 5 or lower; e.g. a previous kicker of 4
					// against an own kicker of 9 still ties.
					if (po_player[players[n]].matchInHand) {
						int c = 0;
						int differs;
						while (true) {
							if (c >= po_player[players[n]].bestHandCardCount) {
								differs = 0;
								break;
							}
							if (po_player[players[n]].bestHandCardsValue[c] != po_player[players[n - 1]].bestHandCardsValue[c]) {
								differs = 1;
								break;
							}
							c++;
						}
						for (int k = 0; k < 2; k++) {
							int ownValue = po_player[players[n]].cardValue[po_player[players[n]].highCardArray[k]];
							if (ownValue == 0) {
								ownValue = 13;
							}
							int prevValue = po_player[players[n - 1]].cardValue[po_player[players[n - 1]].highCardArray[k]];
							if (prevValue == 0) {
								prevValue = 13;
							}
							if (differs != 0) {
								break;
							}
							if (ownValue != prevValue && prevValue > 5 && bestHand < 3) {
								differs = 1;
								break;
							}
						}
						if (differs == 0) {
							list.winner_array[position][list.winner_array_counts[position]] = players[n];
							list.winner_array_counts[position]++;
							for (int k = 0; k < po_player[players[n]].bestHandCardCount; k++) {
								list.AddFoundHandCards(position, po_player[players[n]].bestHandCardsValue[k],
										po_player[players[n]].bestHandCardsColor[k]);
							}
							continue;
						}
					} else if (!po_player[players[n]].matchInHand && !po_player[players[n - 1]].matchInHand) {
						if (bestHand < 4 && (po_player[players[n]].cardValue[po_player[players[n]].highCardArray[0]] > 5
								|| po_player[players[n]].cardValue[po_player[players[n]].highCardArray[0]] == 0)
								|| bestHand == -1) {
							if ((po_player[players[n - 1]].cardValue[po_player[players[n - 1]].highCardArray[0]]
									== po_player[players[n]].cardValue[po_player[players[n]].highCardArray[0]] || bestHand == -1)
									&& (po_player[players[n - 1]].cardValue[po_player[players[n - 1]].highCardArray[1]]
									== po_player[players[n]].cardValue[po_player[players[n]].highCardArray[1]]
									|| po_player[players[n - 1]].cardValue[po_player[players[n - 1]].highCardArray[1]] < 6
									&& po_player[players[n - 1]].cardValue[po_player[players[n - 1]].highCardArray[1]] != 0
									|| bestHand == -1)) {
								list.winner_array[position][list.winner_array_counts[position]] = players[n];
								list.winner_array_counts[position]++;
								for (int c = 0; c < po_player[players[n]].bestHandCardCount; c++) {
									list.AddFoundHandCards(position, po_player[players[n]].bestHandCardsValue[c],
											po_player[players[n]].bestHandCardsColor[c]);
								}
								continue;
							}
						} else if (bestHand >= 4) {
							list.winner_array[position][list.winner_array_counts[position]] = players[n];
							list.winner_array_counts[position]++;
							for (int c = 0; c < po_player[players[n]].bestHandCardCount; c++) {
								list.AddFoundHandCards(position, po_player[players[n]].bestHandCardsValue[c],
										po_player[players[n]].bestHandCardsColor[c]);
							}
							continue;
						}
					}
				}
				// naechster Rang
				bestHand = po_player[players[n]].bestHand;
				position++;
				list.winner_array[position][list.winner_array_counts[position]] = players[n];
				list.winner_array_counts[position]++;
				for (int c = 0; c < po_player[players[n]].bestHandCardCount; c++) {
					list.AddFoundHandCards(position, po_player[players[n]].bestHandCardsValue[c],
							po_player[players[n]].bestHandCardsColor[c]);
				}
			}
		}
		// Number of ranks filled, e.g. 1 when every player tied.
		list.winner_position_count = position + 1;
		return list;
	}

	/**
	 * Only flips cardFaceUp; nothing else is recalculated.
	 */
	public final void showPlayerCards(int playerNr) {
		po_player[playerNr].cardFaceUp = true;
	}
}
