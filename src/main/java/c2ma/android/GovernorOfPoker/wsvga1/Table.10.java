/*
 * Evaluates poker hands for up to eight seats and groups a list of seats into ranked winner
 * positions. UpdateHandResultsArray builds each active seat's visible center cards plus two hole
 * cards in shared scratch arrays. It runs the hand checks into handResults, flags whether a hole
 * card is part of the best hand, then calls UpdateAIData to copy table and per-seat figures into
 * gPokerModel and gPlayerModel. getWinnersArray reads the bestHand, best-hand card and matchInHand
 * values left on each player, sorts the caller's seat list, and packs it into a WinList where tied
 * seats share a position. showPlayerCards turns one seat's cards face up.
 */
package c2ma.android.GovernorOfPoker.wsvga1;

public class Table extends Globals {
	private int bigBlindAmount;
	/**
	 * Scratch buffers for the seat being evaluated, holding up to seven cards (five center plus
	 * two hole cards); color and value arrays are parallel by index and are overwritten for every
	 * active seat.
	 */
	private int cardArrayColor[];
	private int cardArrayValue[];
	/**
	 * Center cards are read at indexes 0 to 4, and how many are used depends on tableState.
	 */
	private int centerCardsColor[];

	private int centerCardsValue[];
	/**
	 * Published to the AI model as highestBet, with highestBetBy as its owner.
	 */
	private int currentBettingAmount;
	private int highestBetBy;
	private int playerDealer;
	private int playerRaisedCount;
	private int roundTotalPot;
	private int tableState;

	/**
	 * Pushes the table counters into gPokerModel and its roundObj, then refreshes gPlayerModel for
	 * each active seat; entries for inactive seats keep whatever they held before.
	 */
	public final void UpdateAIData() {
		int filledSeatsCount = 0;
		// The same count of active seats is written to both numFilledSeats and filledSeatsCount.
		for (int playerIndex = 0; playerIndex < 8; playerIndex++) {
			if (po_player[playerIndex].isActivePlayer)
				filledSeatsCount++;
		}

		gPokerModel.playersRaised = playerRaisedCount;
		gPokerModel.numFilledSeats = filledSeatsCount;
		gPokerModel.stateKind = tableState;
		gPokerModel.filledSeatsCount = filledSeatsCount;
		gPokerModel.highestBet = currentBettingAmount;
		gPokerModel.highestBetOwner = highestBetBy;
		// round obj
		int playersPlayingCount = 0;
		// Counts active seats whose round state is anything other than 151.
		for (int playerIndex = 0; playerIndex < 8; playerIndex++) {
			if (po_player[playerIndex].isActivePlayer && po_player[playerIndex].playerRoundState != 151)
				playersPlayingCount++;
		}

		gPokerModel.roundObj.playersPlayingAmount = playersPlayingCount;
		int playersAllInCount = 0;
		for (int playerIndex = 0; playerIndex < 8; playerIndex++) {
			if (po_player[playerIndex].isActivePlayer && po_player[playerIndex].playerRoundState != 154)
				playersAllInCount++;
		}

		gPokerModel.roundObj.playersAllInAmount = playersAllInCount;
		gPokerModel.roundObj.totalTableBet = roundTotalPot;
		gPokerModel.roundObj.bigBlindBet = bigBlindAmount;
		// relevantBet is reset to 0 on every refresh rather than carried over.
		gPokerModel.roundObj.relevantBet = 0;
		gPokerModel.roundObj.playerDealing = playerDealer;
		for (int playerIndex = 0; playerIndex < 8; playerIndex++) {
			if (po_player[playerIndex].isActivePlayer) {
				gPlayerModel[playerIndex].playerNumber = playerIndex;
				// The AI sees the seat's playerChips and houseTotalAmount summed into one chip
				// amount.
				gPlayerModel[playerIndex].chipAmount = po_player[playerIndex].playerChips + po_player[playerIndex].houseTotalAmount;
				gPlayerModel[playerIndex].myOwnTotalRoundBet = po_player[playerIndex].roundBetChips;
				gPlayerModel[playerIndex].timesRaised = po_player[playerIndex].timesRaised;
				
				if(po_player[playerIndex].isActivePlayer)
					gPlayerModel[playerIndex].playing = true;
				else
					gPlayerModel[playerIndex].playing = false;
				
				// Round state 154 is the only value that is reported to the AI as allIn.
				if(po_player[playerIndex].playerRoundState == 154)
					gPlayerModel[playerIndex].allIn = true;			
				else				
					gPlayerModel[playerIndex].allIn = false;
				
				gPlayerModel[playerIndex].bestHand = po_player[playerIndex].bestHand;

			}
		}
	}

	/**
	 * For every active seat, assembles its cards, fills handResults[0..9][0] from the check
	 * methods, and sets matchInHand; it ends by refreshing the AI data so the models see the new
	 * bestHand values.
	 */
	public final void UpdateHandResultsArray() {
		for (int playerIndex = 0; playerIndex < 8; playerIndex++) {
			if (po_player[playerIndex].isActivePlayer) {
				int arrayPosition = 0;

				// tableState 302 or higher adds three center cards, 303 or higher adds a fourth,
				// and exactly 304 adds the fifth; at 303 the buffer ends with 3 + 1 + 2 = 6
				// entries, and below 302 only the two hole cards are present.
				if (tableState >= 302) {
					for (int cardIndex = 0; cardIndex < 3; cardIndex++) {

						cardArrayColor[arrayPosition] = centerCardsColor[cardIndex];
						cardArrayValue[arrayPosition] = centerCardsValue[cardIndex];
						arrayPosition++;
					}
				}// for table state
				if (tableState >= 303) {
					cardArrayColor[arrayPosition] = centerCardsColor[3];
					cardArrayValue[arrayPosition] = centerCardsValue[3];
					arrayPosition++;
				}// for table state
				if (tableState == 304) {
					cardArrayColor[arrayPosition] = centerCardsColor[4];
					cardArrayValue[arrayPosition] = centerCardsValue[4];
					arrayPosition++;
				}// for table state

				// Hole cards always come after the center cards, so arrayPosition ends at the
				// center count plus 2, between 2 and 7.
				cardArrayColor[arrayPosition] = po_player[playerIndex].cardColor[0];
				cardArrayValue[arrayPosition] = po_player[playerIndex].cardValue[0];
				arrayPosition++;

				cardArrayColor[arrayPosition] = po_player[playerIndex].cardColor[1];
				cardArrayValue[arrayPosition] = po_player[playerIndex].cardValue[1];
				arrayPosition++;

				// Value 0 is rewritten to 13 in the scratch copy only; the player's own cardValue
				// array is left untouched.
				for (int elementIndex = 0; elementIndex < arrayPosition; elementIndex++) {
					if (cardArrayValue[elementIndex] == 0)
						cardArrayValue[elementIndex] = 13;
				}
				// CheckHighCard runs before the sort, so it sees center cards first and then the
				// hole cards in the order they were dealt.
				po_player[playerIndex].handResults[0][0] = CheckHighCard(arrayPosition, playerIndex);

				// Bubble sort by value, highest first, swapping colors alongside so each color
				// stays with its value; equal values keep their order, so values 4, 13, 4 become
				// 13, 4, 4.
				boolean needsSorting = true;
				while (needsSorting) {
					needsSorting = false;
					for (int elementIndex = 0; elementIndex < arrayPosition - 1; elementIndex++) {
						if (cardArrayValue[elementIndex] < cardArrayValue[elementIndex + 1]) {
							int tempValue = cardArrayValue[elementIndex];
							int tempColor = cardArrayColor[elementIndex];

							cardArrayValue[elementIndex] = cardArrayValue[elementIndex + 1];
							cardArrayColor[elementIndex] = cardArrayColor[elementIndex + 1];
							cardArrayValue[elementIndex + 1] = tempValue;
							cardArrayColor[elementIndex + 1] = tempColor;
							needsSorting = true;
						}
					}// for cardArrayIndex
				}
				// The remaining checks receive the sorted buffer and its filled count, and each
				// check's result goes into its own row of handResults, rows 1 to 9.
				po_player[playerIndex].handResults[1][0] = CheckOnePair(arrayPosition, playerIndex);
				po_player[playerIndex].handResults[2][0] = CheckTwoPair(arrayPosition, playerIndex);
				po_player[playerIndex].handResults[3][0] = CheckThreeOfAKind(arrayPosition, playerIndex);
				po_player[playerIndex].handResults[4][0] = CheckStraight(arrayPosition, playerIndex);
				po_player[playerIndex].handResults[5][0] = CheckFlush(arrayPosition, playerIndex);
				po_player[playerIndex].handResults[6][0] = CheckFullHouse(arrayPosition, playerIndex);
				po_player[playerIndex].handResults[7][0] = CheckFourOfAKind(arrayPosition, playerIndex);
				po_player[playerIndex].handResults[8][0] = CheckStraightFlush(arrayPosition, playerIndex);
				po_player[playerIndex].handResults[9][0] = CheckRoyalFlush(arrayPosition, playerIndex);

				// Cleared first so a flag left over from an earlier evaluation cannot survive.
				po_player[playerIndex].matchInHand = false;
				// Applies the same 0 to 13 rewrite used for the scratch buffer before comparing
				// against bestHandCardsValue.
				int playerCard1Value = po_player[playerIndex].cardValue[0];
				if (playerCard1Value == 0)
					playerCard1Value = 13;

				int playerCard2Value = po_player[playerIndex].cardValue[1];
				if (playerCard2Value == 0)
					playerCard2Value = 13;
			

	// A hole card counts only when both its color and its value equal one best-hand card; either
	// hole card can set the flag, and nothing in the loop clears it again.
	for (int cardIndex = 0; cardIndex < po_player[playerIndex].bestHandCardCount; cardIndex++) {
		if (po_player[playerIndex].bestHandCardsColor[cardIndex] == po_player[playerIndex].cardColor[0]
				&& po_player[playerIndex].bestHandCardsValue[cardIndex] == playerCard1Value) {
			po_player[playerIndex].matchInHand = true;
		}// if color 0

		if (po_player[playerIndex].bestHandCardsColor[cardIndex] == po_player[playerIndex].cardColor[1]
				&& po_player[playerIndex].bestHandCardsValue[cardIndex] == playerCard2Value) {
			po_player[playerIndex].matchInHand = true;
		}// if color 1
	}// for best hand cards
			}// if player active
		}// for playerIndex < 8
		// Runs once after all seats are evaluated, not once per seat.
		UpdateAIData();
	}// UpdateHandResultsArray

	/**
	 * Reorders winningPlayerList in place and returns grouped positions. playerAmount must be at
	 * least 1, because entry 0 is read without a check, and the WinList is filled for up to 15
	 * positions.
	 */
	public final WinList getWinnersArray(int playerAmount, int winningPlayerList[]) {

		WinList winsList = new WinList();

		// Each of the 15 found-card lists gets a new Vector_Int before AddFoundHandCards can
		// append to it.
		for (int playerIndex = 0; playerIndex < 15; playerIndex++)
			winsList.foundHandCards[playerIndex] = new Vector_Int();

		if (playerAmount > 1) {
			// First pass: sort the seats by bestHand, highest first.
			boolean needsSorting = true;
			while (needsSorting) {
				needsSorting = false;
				for (int playerIndex = 0; playerIndex < playerAmount - 1; playerIndex++) {
					if (po_player[winningPlayerList[playerIndex]].bestHand < po_player[winningPlayerList[playerIndex + 1]].bestHand) {
						int swapValue = winningPlayerList[playerIndex];
						winningPlayerList[playerIndex] = winningPlayerList[playerIndex + 1];
						winningPlayerList[playerIndex + 1] = swapValue;
						needsSorting = true;
					}
				}
			}

			// Second pass: for adjacent seats with equal bestHand, compare bestHandCardsValue
			// index by index, and the first differing index decides; for example, [13,13,9]
			// against [13,13,11] swaps at index 2.
			needsSorting = true;
			while (needsSorting) {
				needsSorting = false;
				for (int playerIndex = 0; playerIndex < playerAmount - 1; playerIndex++) {

					if (po_player[winningPlayerList[playerIndex]].bestHand == po_player[winningPlayerList[playerIndex + 1]].bestHand) {
						for (int cardIndex = 0; cardIndex < po_player[winningPlayerList[playerIndex]].bestHandCardCount; cardIndex++) {
							if (po_player[winningPlayerList[playerIndex]].bestHandCardsValue[cardIndex] != po_player[winningPlayerList[playerIndex + 1]].bestHandCardsValue[cardIndex]) {
								if (po_player[winningPlayerList[playerIndex]].bestHandCardsValue[cardIndex] < po_player[winningPlayerList[playerIndex + 1]].bestHandCardsValue[cardIndex]) {
									int swapValue = winningPlayerList[playerIndex];
									winningPlayerList[playerIndex] = winningPlayerList[playerIndex + 1];
									winningPlayerList[playerIndex + 1] = swapValue;
									needsSorting = true;
									break;
								} else
									break;
							}

						}
					}
				}
			}

			// Third pass: among equal bestHand, a seat with matchInHand moves ahead of one
			// without; when the best-hand values and match flags are equal, the hole cards picked
			// by highCardArray are compared, and the first difference decides.
			needsSorting = true;

			while (needsSorting) {
				needsSorting = false;
				for (int playerIndex = 0; playerIndex < playerAmount - 1; playerIndex++) {

					if (po_player[winningPlayerList[playerIndex]].bestHand == po_player[winningPlayerList[playerIndex + 1]].bestHand) {

						if (!po_player[winningPlayerList[playerIndex]].matchInHand && po_player[winningPlayerList[playerIndex + 1]].matchInHand) {
							int swapValue = winningPlayerList[playerIndex];
							winningPlayerList[playerIndex] = winningPlayerList[playerIndex + 1];
							winningPlayerList[playerIndex + 1] = swapValue;
							needsSorting = true;
						} else {
							boolean sameCardHighValues = true;

							for (int cardIndex = 0; cardIndex < po_player[winningPlayerList[playerIndex]].bestHandCardCount; cardIndex++) {
								if (po_player[winningPlayerList[playerIndex]].bestHandCardsValue[cardIndex] != po_player[winningPlayerList[playerIndex + 1]].bestHandCardsValue[cardIndex]) {
									sameCardHighValues = false;
									break;
								}
							}

							if (sameCardHighValues && po_player[winningPlayerList[playerIndex]].matchInHand == po_player[winningPlayerList[playerIndex + 1]].matchInHand) {

								for (int cardIndex = 0; cardIndex < 2; cardIndex++) {
									// highCardArray entries are used as indexes into cardValue, so
									// they must be valid indexes of that array; value 0 is again
									// raised to 13.
									int playerCardValue1 = po_player[winningPlayerList[playerIndex]].cardValue[po_player[winningPlayerList[playerIndex]].highCardArray[cardIndex]];
									if (playerCardValue1 == 0)
										playerCardValue1 = 13;

									int playerCardValue2 = po_player[winningPlayerList[playerIndex + 1]].cardValue[po_player[winningPlayerList[playerIndex + 1]].highCardArray[cardIndex]];
									if (playerCardValue2 == 0)
										playerCardValue2 = 13;

									if (playerCardValue1 < playerCardValue2) {
										int swapValue = winningPlayerList[playerIndex];
										winningPlayerList[playerIndex] = winningPlayerList[playerIndex + 1];
										winningPlayerList[playerIndex + 1] = swapValue;
										needsSorting = true;
										break;
									}
									if (playerCardValue1 > playerCardValue2)
										break;
								}
							}
						}
					}
				}
			}
		}

		// Counts are zeroed so every position starts as an empty list.
		for (int winnerPositionIndex = 0; winnerPositionIndex < 15; winnerPositionIndex++) {
			winsList.winner_array_counts[winnerPositionIndex] = 0;
		}

		int winnerPositionIndex = 0;
		int playerRank = 0;
		int playerIndex = 0;

		// The top sorted seat always opens position 0, and its bestHand becomes the rank the
		// following seats are compared with.
		playerRank = po_player[winningPlayerList[playerIndex]].bestHand;
		winsList.winner_array[winnerPositionIndex][winsList.winner_array_counts[winnerPositionIndex]] = winningPlayerList[playerIndex];
		winsList.winner_array_counts[winnerPositionIndex]++;

		for (int cardIndex = 0; cardIndex < (po_player[winningPlayerList[playerIndex]].bestHandCardCount); cardIndex++) {
			winsList.AddFoundHandCards(winnerPositionIndex, po_player[winningPlayerList[playerIndex]].bestHandCardsValue[cardIndex],
					po_player[winningPlayerList[playerIndex]].bestHandCardsColor[cardIndex]);
		}

		if (playerAmount > 1) {

			// Each later seat either joins the current position or opens the next one; opening a
			// new position also resets playerRank to that seat's hand.
			for (playerIndex = 1; playerIndex < playerAmount; playerIndex++) {
				if (po_player[winningPlayerList[playerIndex]].bestHand == playerRank) {

					if (po_player[winningPlayerList[playerIndex]].matchInHand) {
						boolean cardHighValuesDiffer = false;

						// Any difference in best-hand values from the previous seat puts this seat
						// in a new position.
						for (int cardIndex = 0; cardIndex < po_player[winningPlayerList[playerIndex]].bestHandCardCount; cardIndex++) {
							if (po_player[winningPlayerList[playerIndex]].bestHandCardsValue[cardIndex] != po_player[winningPlayerList[playerIndex - 1]].bestHandCardsValue[cardIndex]) {
								cardHighValuesDiffer = true;
								break;
							}
						}

						boolean doesntMatchInHand = cardHighValuesDiffer;

						// With equal best-hand values, differing hole cards split the seats only
						// when the previous seat's card is above 5 and the rank is below 3;
						// otherwise the loop moves on to the second card. For example, at rank 1 a
						// previous card of 9 against 7 splits them, while a previous card of 4
						// lets them share.
						for (int cardIndex = 0; cardIndex < 2; cardIndex++) {
							int playerCardValue1 = po_player[winningPlayerList[playerIndex]].cardValue[po_player[winningPlayerList[playerIndex]].highCardArray[cardIndex]];
							if (playerCardValue1 == 0)
								playerCardValue1 = 13;

							int playerCardValue2 = po_player[winningPlayerList[playerIndex - 1]].cardValue[po_player[winningPlayerList[playerIndex - 1]].highCardArray[cardIndex]];
							if (playerCardValue2 == 0)
								playerCardValue2 = 13;

							if (doesntMatchInHand)
								break;

							if (playerCardValue1 != playerCardValue2) {
								if (playerCardValue2 > 5 && playerRank < 3) {
									doesntMatchInHand = true;
									break;
								}
							}
						}
						if (!doesntMatchInHand) {
							winsList.winner_array[winnerPositionIndex][winsList.winner_array_counts[winnerPositionIndex]] = winningPlayerList[playerIndex];
							winsList.winner_array_counts[winnerPositionIndex]++;

							for (int cardIndex = 0; cardIndex < (po_player[winningPlayerList[playerIndex]].bestHandCardCount); cardIndex++) {
								winsList.AddFoundHandCards(winnerPositionIndex, po_player[winningPlayerList[playerIndex]].bestHandCardsValue[cardIndex],
										po_player[winningPlayerList[playerIndex]].bestHandCardsColor[cardIndex]);
							}
						} else {
							playerRank = po_player[winningPlayerList[playerIndex]].bestHand;
							winnerPositionIndex++;

							winsList.winner_array[winnerPositionIndex][winsList.winner_array_counts[winnerPositionIndex]] = winningPlayerList[playerIndex];
							winsList.winner_array_counts[winnerPositionIndex]++;

							for (int cardIndex = 0; cardIndex < (po_player[winningPlayerList[playerIndex]].bestHandCardCount); cardIndex++) {
								winsList.AddFoundHandCards(winnerPositionIndex, po_player[winningPlayerList[playerIndex]].bestHandCardsValue[cardIndex],
										po_player[winningPlayerList[playerIndex]].bestHandCardsColor[cardIndex]);
							}
						}
					}

					else if (!po_player[winningPlayerList[playerIndex]].matchInHand && !po_player[winningPlayerList[playerIndex - 1]].matchInHand) {

						// When neither seat has a hole card in its best hand, ranks below 4 go
						// through the high-card test, and rank 4 or above always shares the
						// position.
						if (playerRank < 4) {
							// a rank of -1 always shares the position
							if (po_player[winningPlayerList[playerIndex]].cardValue[po_player[winningPlayerList[playerIndex]].highCardArray[0]] > 5 || po_player[winningPlayerList[playerIndex]].cardValue[po_player[winningPlayerList[playerIndex]].highCardArray[0]] == 0 || playerRank == -1) {
								if (po_player[winningPlayerList[playerIndex - 1]].cardValue[po_player[winningPlayerList[playerIndex - 1]].highCardArray[0]] == po_player[winningPlayerList[playerIndex]].cardValue[po_player[winningPlayerList[playerIndex]].highCardArray[0]] || playerRank == -1) {

									if (po_player[winningPlayerList[playerIndex - 1]].cardValue[po_player[winningPlayerList[playerIndex - 1]].highCardArray[1]] == po_player[winningPlayerList[playerIndex]].cardValue[po_player[winningPlayerList[playerIndex]].highCardArray[1]]
											|| (po_player[winningPlayerList[playerIndex - 1]].cardValue[po_player[winningPlayerList[playerIndex - 1]].highCardArray[1]] < 6 && po_player[winningPlayerList[playerIndex - 1]].cardValue[po_player[winningPlayerList[playerIndex - 1]].highCardArray[1]] != 0)
											|| playerRank == -1) {

										winsList.winner_array[winnerPositionIndex][winsList.winner_array_counts[winnerPositionIndex]] = winningPlayerList[playerIndex];
										winsList.winner_array_counts[winnerPositionIndex]++;

										for (int cardIndex = 0; cardIndex < (po_player[winningPlayerList[playerIndex]].bestHandCardCount); cardIndex++) {
											winsList.AddFoundHandCards(winnerPositionIndex, po_player[winningPlayerList[playerIndex]].bestHandCardsValue[cardIndex],
													po_player[winningPlayerList[playerIndex]].bestHandCardsColor[cardIndex]);
										}
									} else {
										playerRank = po_player[winningPlayerList[playerIndex]].bestHand;
										winnerPositionIndex++;

										winsList.winner_array[winnerPositionIndex][winsList.winner_array_counts[winnerPositionIndex]] = winningPlayerList[playerIndex];
										winsList.winner_array_counts[winnerPositionIndex]++;

										for (int cardIndex = 0; cardIndex < (po_player[winningPlayerList[playerIndex]].bestHandCardCount); cardIndex++) {
											winsList.AddFoundHandCards(winnerPositionIndex, po_player[winningPlayerList[playerIndex]].bestHandCardsValue[cardIndex],
													po_player[winningPlayerList[playerIndex]].bestHandCardsColor[cardIndex]);
										}
									}
								} else {
									playerRank = po_player[winningPlayerList[playerIndex]].bestHand;
									winnerPositionIndex++;

									winsList.winner_array[winnerPositionIndex][winsList.winner_array_counts[winnerPositionIndex]] = winningPlayerList[playerIndex];
									winsList.winner_array_counts[winnerPositionIndex]++;

									for (int cardIndex = 0; cardIndex < (po_player[winningPlayerList[playerIndex]].bestHandCardCount); cardIndex++) {
										winsList.AddFoundHandCards(winnerPositionIndex, po_player[winningPlayerList[playerIndex]].bestHandCardsValue[cardIndex], po_player[winningPlayerList[playerIndex]].bestHandCardsColor[cardIndex]);
									}
								}
							} else {
								playerRank = po_player[winningPlayerList[playerIndex]].bestHand;
								winnerPositionIndex++;

								winsList.winner_array[winnerPositionIndex][winsList.winner_array_counts[winnerPositionIndex]] = winningPlayerList[playerIndex];
								winsList.winner_array_counts[winnerPositionIndex]++;

								for (int cardIndex = 0; cardIndex < (po_player[winningPlayerList[playerIndex]].bestHandCardCount); cardIndex++) {
									winsList.AddFoundHandCards(winnerPositionIndex, po_player[winningPlayerList[playerIndex]].bestHandCardsValue[cardIndex], po_player[winningPlayerList[playerIndex]].bestHandCardsColor[cardIndex]);
								}
							}
						}

						else {
							// Rank 4 or higher with no hole-card match on either seat shares the
							// current position with no further comparison.
							int cardIndex = 0;

							winsList.winner_array[winnerPositionIndex][winsList.winner_array_counts[winnerPositionIndex]] = winningPlayerList[playerIndex];
							winsList.winner_array_counts[winnerPositionIndex]++;

							for (cardIndex = 0; cardIndex < (po_player[winningPlayerList[playerIndex]].bestHandCardCount); cardIndex++) {
								winsList.AddFoundHandCards(winnerPositionIndex, po_player[winningPlayerList[playerIndex]].bestHandCardsValue[cardIndex],
										po_player[winningPlayerList[playerIndex]].bestHandCardsColor[cardIndex]);
							}
						}
					}

					else {
						// previous player matched in hand, this one did not
						playerRank = po_player[winningPlayerList[playerIndex]].bestHand;
						// The sort placed matched seats first, so this seat ranks strictly lower
						// and opens the next position.
						winnerPositionIndex++;

						winsList.winner_array[winnerPositionIndex][winsList.winner_array_counts[winnerPositionIndex]] = winningPlayerList[playerIndex];
						winsList.winner_array_counts[winnerPositionIndex]++;

						for (int cardIndex = 0; cardIndex < (po_player[winningPlayerList[playerIndex]].bestHandCardCount); cardIndex++) {
							winsList.AddFoundHandCards(winnerPositionIndex, po_player[winningPlayerList[playerIndex]].bestHandCardsValue[cardIndex],
									po_player[winningPlayerList[playerIndex]].bestHandCardsColor[cardIndex]);
						}
					}
				}

				else {
					// A different bestHand always opens a new position; because no pass swaps
					// unequal ranks, positions follow descending bestHand.
					playerRank = po_player[winningPlayerList[playerIndex]].bestHand;
					winnerPositionIndex++;

					winsList.winner_array[winnerPositionIndex][winsList.winner_array_counts[winnerPositionIndex]] = winningPlayerList[playerIndex];
					winsList.winner_array_counts[winnerPositionIndex]++;

					for (int cardIndex = 0; cardIndex < (po_player[winningPlayerList[playerIndex]].bestHandCardCount); cardIndex++) {
						winsList.AddFoundHandCards(winnerPositionIndex, po_player[winningPlayerList[playerIndex]].bestHandCardsValue[cardIndex],
								po_player[winningPlayerList[playerIndex]].bestHandCardsColor[cardIndex]);
					}
				}
			}
		}
		// Position indexes start at 0, so the count is the last index plus one; for example, ranks
		// 5, 5, 2 where the two 5s share give indexes 0, 0, 1 and a count of 2.
		winsList.winner_position_count = winnerPositionIndex + 1;
		return winsList;
	}

	/**
	 * Sets only the face-up flag for the given seat; it does not check the index.
	 */
	public final void showPlayerCards(int playerIndex) {
		po_player[playerIndex].cardFaceUp = true;
	}

}
