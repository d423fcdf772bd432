/*
 * Evaluates poker hands and handles the showdown at a table of eight seats. The Check methods scan
 * the shared cardArrayValue/cardArrayColor arrays, which must be filled first. On a match a method
 * writes the hand into po_player[playerNo], calls SetHighCardArray and returns 1. Otherwise it
 * returns 0 and leaves that player's best-hand fields unchanged. DecideWinner sets winnerList,
 * winnersCount and currentWinnerArray, and may unlock medals for the user; DisplayWinningCards
 * reads that state, so it must run afterwards. DealerResetAllCards and DoFolding drive card
 * visibility and the fold animation.
 */
package c2ma.android.GovernorOfPoker.qvga1;

public class Table extends Globals {
	/**
	 * The cards being evaluated, as parallel value and color arrays; the ace is 13 here. The Check
	 * methods read only the first no_cards entries and expect equal values to be adjacent and runs
	 * to fall in descending order.
	 */
	private int[] cardArrayValue;
	private int[] cardArrayColor;

	/**
	 * These three flags belong to DoFolding: cardMoving picks between starting and continuing a
	 * fold move, and a pending playerSkipped is turned into skipRound.
	 */
	private boolean skipRound;
	private boolean cardMoving;
	private boolean playerSkipped;

	/**
	 * The five community cards, with the ace stored as 0, unlike cardArrayValue.
	 */
	private int[] centerCardsColor;
	/**
	 * Screen positions filled by DisplayWinningCards; only the first winningCards_count entries
	 * are valid.
	 */
	private int[] winningCardLocationsX;
	private int[] winningCardLocationsY;

	private int winningCards_count;
	private int[] centerCardsValue;

	/**
	 * Seat indexes copied from the first winner group in DecideWinner.
	 */
	private int[] roundWinner;

	/**
	 * Per-group winner counts copied from the WinList, eight entries.
	 */
	private int[] winnersCount;
	/**
	 * Seat indexes of the players taking part in the showdown, with showDownPlayers as the count.
	 */
	private int[] plPlayingArray;

	private WinList winnerList;
	/**
	 * Index of the winner group being handled; DecideWinner sets it to 0, the first group.
	 */
	private int currentWinnerArray;
	private int showDownPlayers;
	private boolean showWinningCards;
	private boolean showMedalPopup;
	/**
	 * Visibility of the five community cards.
	 */
	private boolean[] flopVisible;

	/**
	 * DecideWinner maps 301, 302, 303 and 304 to medals 6, 7, 8 and 9.
	 */
	private int medalAllInAtState;

	/**
	 * Used to center the row of community cards when placing winning-card markers.
	 */
	public static int tableW, tableH;

	/**
	 * Seat index of the user, compared against winners to decide medal unlocks.
	 */
	private int userPlayer;

	/**
	 * Tries each ace (13) as the start of a same-color run 13, 12, 11, 10, 9, taking the first
	 * card that has the needed value and color. For example, 13, 12, 11, 10, 9 all of one color
	 * give bestHand 9 with handResults[9][1] = 13.
	 */
	public final int CheckRoyalFlush(int no_cards, int playerNo) {
		// find biggest cardvalue & color & iterate
		int card_value = 0, card_color = -1;
		final int poker_hand_count = 5;
		int highCard_value = -1;
		int found_cards = 0;
		int[] royal_values = new int[poker_hand_count];
		int[] royal_colors = new int[poker_hand_count];
		int starting_card = 0;

		if (no_cards < poker_hand_count)
			return 0;
		for (int i = 0; i < no_cards; i++) {
			// a royal flush has to start with an ace
			if (cardArrayValue[i] == 13 && card_color == -1) {
				starting_card = i;
				found_cards = 0;
				highCard_value = card_value = cardArrayValue[i];
				card_color = cardArrayColor[i];
			} else if (card_color == -1)
				continue;

			// Later aces sit at higher indexes, so they have even fewer cards after them; the
			// method can therefore give up entirely instead of moving on to the next ace.
			if (no_cards < starting_card + poker_hand_count)
				return 0;

			for (int j = starting_card; j < no_cards; j++) {
				if (cardArrayValue[j] == (card_value - found_cards)
						&& cardArrayColor[j] == card_color) {
					royal_values[found_cards] = cardArrayValue[j];
					royal_colors[found_cards] = cardArrayColor[j];
					found_cards++;
					if (found_cards == poker_hand_count)
						break;
				}
			}
			if (found_cards == poker_hand_count)
				break;
			else if (found_cards < poker_hand_count) {
				// Clearing card_color lets the next ace start a fresh search and makes the final
				// check fail if no ace completes a run.
				card_color = -1;
				found_cards = 0;
			}
		}
		if (card_color == -1)
			return 0;
		if (highCard_value == -1)
			return 0;
		for (int i = 0; i < poker_hand_count; i++) {
			po_player[playerNo].bestHandCardsValue[i] = royal_values[i];
			po_player[playerNo].bestHandCardsColor[i] = royal_colors[i];
		}
		po_player[playerNo].bestHand = 9;
		po_player[playerNo].bestHandCardCount = poker_hand_count;
		SetHighCardArray(po_player[playerNo].bestHandCardCount, playerNo);

		po_player[playerNo].handResults[9][1] = highCard_value;

		return 1;
	}

	/**
	 * Starts a run at each card in turn and looks, in any color, for values falling by one. An ace
	 * at index 0 may close a run that ends at 1. handResults[4][1] gets the run's first value.
	 */
	public final int CheckStraight(int no_cards, int playerNo) {
		// find biggest cardvalue & iterate
		int card_value = -1;
		final int poker_hand_count = 5;
		int highCard_value = -1;
		int found_cards = 0;
		int[] straight_values = new int[poker_hand_count];
		int[] straight_colors = new int[poker_hand_count];
		int starting_card = 0;

		if (no_cards < poker_hand_count)
			return 0;
		for (int i = 0; i < no_cards; i++) {

			if (card_value == -1) {
				starting_card = i;
				found_cards = 0;
				highCard_value = card_value = cardArrayValue[i];
			} else if (card_value == -1)
				continue;

			// Four remaining cards are enough here, because the ace-low rule can supply the fifth
			// from index 0.
			if (no_cards < starting_card + poker_hand_count - 1)
				return 0;

			for (int j = starting_card; j < no_cards; j++) {
				// A duplicate value is skipped: once the first copy matches, the target value
				// drops by one. For example, 9, 9, 8, 7, 6, 5 still gives 9, 8, 7, 6, 5.
				if (cardArrayValue[j] == (card_value - found_cards)) {
					straight_values[found_cards] = cardArrayValue[j];
					straight_colors[found_cards] = cardArrayColor[j];
					found_cards++;
					if (found_cards == poker_hand_count)
						break;
				}
			}
			// the ace may close a straight at the low end
			if (found_cards == poker_hand_count - 1
					&& straight_values[found_cards - 1] == 1
					&& cardArrayValue[0] == 13) {
				// Example with the six cards 13, 8, 4, 3, 2, 1: the starts at 13 and 8 fail. The
				// start at 4 finds 4, 3, 2, 1, and the ace is appended, so the high value is 4,
				// not 13.
				straight_values[found_cards] = cardArrayValue[0];
				straight_colors[found_cards] = cardArrayColor[0];
				found_cards++;
			}
			if (found_cards == poker_hand_count)
				break;
			else if (found_cards < poker_hand_count) {
				card_value = -1;
				found_cards = 0;
			}
		}
		if (card_value == -1)
			return 0;
		for (int i = 0; i < poker_hand_count; i++) {
			po_player[playerNo].bestHandCardsValue[i] = straight_values[i];
			po_player[playerNo].bestHandCardsColor[i] = straight_colors[i];
		}
		po_player[playerNo].bestHand = 4;
		po_player[playerNo].bestHandCardCount = poker_hand_count;
		SetHighCardArray(po_player[playerNo].bestHandCardCount, playerNo);

		po_player[playerNo].handResults[4][1] = highCard_value;

		return 1;
	}

	/**
	 * Like CheckStraight, but every card in the run must share the starting card's color. An ace
	 * of that color is looked for only before the starting index. handResults[8][1] gets the
	 * starting card's value.
	 */
	public final int CheckStraightFlush(int no_cards, int playerNo) {
		// find biggest cardvalue & iterate
		int card_value = -1, card_color = -1;
		final int poker_hand_count = 5;
		int found_cards = 0;
		int[] royal_values = new int[poker_hand_count];
		int[] royal_colors = new int[poker_hand_count];
		if (no_cards < poker_hand_count)
			return 0;
		// loop through all cards
		for (int i = 0; i < no_cards; i++) {

			if (card_color == -1) {
				card_value = cardArrayValue[i];
				card_color = cardArrayColor[i];
				found_cards = 0;
			} else
				continue;

			// Each later start has fewer cards left, so running out here ends the whole check with
			// 0.
			if (no_cards < i + poker_hand_count - 1)
				return 0;

			// now get next 5 cards (= beginning with found card)
			for (int j = i; j < no_cards; j++) {
				if ((cardArrayValue[j] == (card_value - found_cards))
						&& (cardArrayColor[j] == card_color)) {
					royal_values[found_cards] = cardArrayValue[j];
					royal_colors[found_cards] = cardArrayColor[j];
					found_cards++;
					if (found_cards == poker_hand_count)
						break;
				}
			}
			// the ace of the same color may close the straight at the low end
			if (found_cards == poker_hand_count - 1
					&& royal_values[found_cards - 1] == 1) {
				// Only indexes before i are searched, because an ace that completes the low run
				// must sort ahead of the run's first card.
				for (int j = 0; j < i; j++) {
					if ((cardArrayValue[j] == 13)
							&& (cardArrayColor[j] == card_color)) {
						royal_values[found_cards] = cardArrayValue[j];
						royal_colors[found_cards] = cardArrayColor[j];
						found_cards++;
						if (found_cards == poker_hand_count)
							break;
					}
				}
			}
			if (found_cards == poker_hand_count)
				break;
			else if (found_cards < poker_hand_count) {
				card_color = -1;
			}
		}
		if (card_color == -1)
			return 0;

		for (int i = 0; i < poker_hand_count; i++) {
			po_player[playerNo].bestHandCardsValue[i] = royal_values[i];
			po_player[playerNo].bestHandCardsColor[i] = royal_colors[i];
		}
		po_player[playerNo].bestHand = 8;
		po_player[playerNo].bestHandCardCount = poker_hand_count;
		SetHighCardArray(po_player[playerNo].bestHandCardCount, playerNo);

		po_player[playerNo].handResults[8][1] = card_value;

		return 1;
	}

	/**
	 * Needs three equal values in consecutive positions, starting from each index in turn. For
	 * example, 12, 9, 9, 9, 5 fails at index 0 because 12 is not 9, then matches at index 1 with
	 * handResults[3][1] = 9.
	 */
	public final int CheckThreeOfAKind(int no_cards, int playerNo) {
		if (no_cards < 3)
			return 0;
		final int poker_card_count = 3;
		int card_values[] = new int[poker_card_count];
		int card_colors[] = new int[poker_card_count];
		boolean found = false;
		int value = -1, counter = 0;
		for (int i = 0; i < no_cards; i++) {
			if (value == -1) {
				value = cardArrayValue[i];
				counter = i;
			} else
				continue;
			// The three-card window must fit inside no_cards; later starts fit even less, so the
			// method stops with 0.
			if (no_cards < counter + poker_card_count)
				return 0;
			for (int j = counter; j < counter + poker_card_count; j++) {
				if (cardArrayValue[j] == value) {
					found = true;
					card_values[j - counter] = cardArrayValue[j];
					card_colors[j - counter] = cardArrayColor[j];
				} else {
					// A mismatch clears value, so the next index starts a new window and the final
					// check fails if none matched.
					value = -1;
					found = false;
					break;
				}
			}
			if (found)
				break;
		}
		if (value == -1)
			return 0;

		for (int i = 0; i < poker_card_count; i++) {
			po_player[playerNo].bestHandCardsValue[i] = card_values[i];
			po_player[playerNo].bestHandCardsColor[i] = card_colors[i];
		}
		po_player[playerNo].bestHand = 3;
		po_player[playerNo].bestHandCardCount = poker_card_count;
		SetHighCardArray(po_player[playerNo].bestHandCardCount, playerNo);

		po_player[playerNo].handResults[3][1] = value;
		return 1;
	}

	/**
	 * For each card, takes the first later card of equal value as a pair and stops after two
	 * pairs. The four cards are stored, and bestHand is set to 2 with handResults[2][1] set to 0.
	 * Fewer than four paired cards returns 0.
	 */
	public final int CheckTwoPair(int no_cards, int playerNo) {
		int pair[] = new int[4];
		int pair_index = 0;
		int card_colors[] = new int[4];
		for (int i = 0; i < no_cards; i++) {
			int card_num = cardArrayValue[i];
			for (int j = i + 1; j < no_cards; j++) {
				if (card_num == cardArrayValue[j] && i != j) {
					pair[pair_index] = cardArrayValue[i];
					card_colors[pair_index] = cardArrayColor[i];
					pair[pair_index + 1] = cardArrayValue[j];
					card_colors[pair_index + 1] = cardArrayColor[j];
					pair_index += 2;
					break;
				}
			}
			if (pair_index >= 4)
				break;
		}
		if (pair_index >= 4) {
			for (int i = 0; i < 4; i++) {
				po_player[playerNo].bestHandCardsValue[i] = pair[i];
				po_player[playerNo].bestHandCardsColor[i] = card_colors[i];
			}

			// Puts the index of the first hole card found among the pair cards into
			// highCardArray[0] and the other index into highCardArray[1]. If neither hole card is
			// in the pairs, the order is left as it was.
			for (int i = 0; i < 4; i++) {
				int card1 = po_player[playerNo].cardValue[0];
				int card2 = po_player[playerNo].cardValue[1];
				// Hole cards store the ace as 0, but the evaluated cards use 13, so the value is
				// converted before comparing.
				if (card1 == 0)
					card1 = 13;
				if (card2 == 0)
					card2 = 13;
				if ((po_player[playerNo].bestHandCardsValue[i] == card1)
						&& (po_player[playerNo].bestHandCardsColor[i] == po_player[playerNo].cardColor[0])) {
					po_player[playerNo].highCardArray[0] = 0;
					po_player[playerNo].highCardArray[1] = 1;
					break;
				} else if ((po_player[playerNo].bestHandCardsValue[i] == card2)
						&& (po_player[playerNo].bestHandCardsColor[i] == po_player[playerNo].cardColor[1])) {
					po_player[playerNo].highCardArray[0] = 1;
					po_player[playerNo].highCardArray[1] = 0;
					break;
				}
			}

			po_player[playerNo].bestHandCardCount = 4;
			SetHighCardArray(po_player[playerNo].bestHandCardCount, playerNo);

			po_player[playerNo].bestHand = 2;
			po_player[playerNo].handResults[2][1] = 0;
			return 1;

		}

		return 0;
	}

	/**
	 * Reset all cards.
	 */
	public final boolean DealerResetAllCards() {
		// Only active players in round state 153 get their hole cards hidden; the others keep
		// their visibility.
		for (int i = 0; i < 8; i++) {
			// reset visibility.
			if ((po_player[i].playerRoundState == 153)
					&& po_player[i].isActivePlayer) {
				po_player[i].cardVisible[0] = false;
				po_player[i].cardVisible[1] = false;
			}
		}
		for (int i = 0; i < 5; i++) {
			flopVisible[i] = false;
		}

		return true;
	}

	/**
	 * Decides the winner of showdown
	 */
	public final void DecideWinner() {
		int count = 0;

		// Players in round state 151 or 153 are left out of the showdown list.
		for (int i = 0; i < 8; i++) {
			if (po_player[i].isActivePlayer
					&& po_player[i].playerRoundState != 151
					&& po_player[i].playerRoundState != 153) {
				plPlayingArray[count++] = i;
			}
		}
		showDownPlayers = count;
		winnerList = getWinnersArray(count, plPlayingArray);
		// Copies the count for each of the eight possible winner groups.
		for (int i = 0; i < 8; i++)
			winnersCount[i] = winnerList.winner_array_counts[i];

		currentWinnerArray = 0;

		// Walks the first group, since currentWinnerArray is 0. Medal checks run only when the
		// user is a winner outside quick poker.
		for (int i = 0; i < winnersCount[currentWinnerArray]; i++) {
			roundWinner[i] = winnerList.winner_array[currentWinnerArray][i];

			// unlock medals when the user is among the winners
			if (roundWinner[i] == userPlayer && !gIsQuickPoker) {
				// Each all-in state unlocks its medal only once. Every unlock sets the same four
				// flags: the global entry, the player stat, the popup request and the
				// just-unlocked marker.
				if (medalAllInAtState == 301
						&& !playerstat_medalsUnlocked[6]) {
					gMedalsUnlocked[6] = 1;
					playerstat_medalsUnlocked[6] = true;
					showMedalPopup = true;
					playerstat_hasMedalJustUnloacked = true;
				}
				if (medalAllInAtState == 302
						&& !playerstat_medalsUnlocked[7]) {
					gMedalsUnlocked[7] = 1;
					playerstat_medalsUnlocked[7] = true;
					showMedalPopup = true;
					playerstat_hasMedalJustUnloacked = true;
				}
				if (medalAllInAtState == 304
						&& !playerstat_medalsUnlocked[9]) {
					gMedalsUnlocked[9] = 1;
					playerstat_medalsUnlocked[9] = true;
					showMedalPopup = true;
					playerstat_hasMedalJustUnloacked = true;
				}
				if (medalAllInAtState == 303
						&& !playerstat_medalsUnlocked[8]) {
					gMedalsUnlocked[8] = 1;
					playerstat_medalsUnlocked[8] = true;
					showMedalPopup = true;
					playerstat_hasMedalJustUnloacked = true;
				}

				// count only players that actually showed down
				count = 0;
				// Counts active players in state 150 or 154, but only when the user's own state is
				// 154; otherwise count stays 0 and no medal below is awarded.
				for (int j = 0; j < 8; j++) {
					// number of players showdown
					if (po_player[j].isActivePlayer
							&& po_player[userPlayer].playerRoundState == 154
							&& (po_player[j].playerRoundState == 150 || po_player[j].playerRoundState == 154))
						count++;
				}
				// Medals 10, 11 and 12 are awarded only while none of the three is unlocked, so at
				// most one of them is ever granted. Four or more players give 12, three give 11
				// and two give 10.
				if ((count >= 4)
						&& (!playerstat_medalsUnlocked[12]
								&& !playerstat_medalsUnlocked[11] && !playerstat_medalsUnlocked[10])) {
					gMedalsUnlocked[12] = 1;
					playerstat_medalsUnlocked[12] = true;
					showMedalPopup = true;
					playerstat_hasMedalJustUnloacked = true;
				} else if ((count == 3)
						&& (!playerstat_medalsUnlocked[12]
								&& !playerstat_medalsUnlocked[11] && !playerstat_medalsUnlocked[10])) {
					gMedalsUnlocked[11] = 1;
					playerstat_medalsUnlocked[11] = true;
					showMedalPopup = true;
					playerstat_hasMedalJustUnloacked = true;
				}

				else if ((count == 2)
						&& (!playerstat_medalsUnlocked[12]
								&& !playerstat_medalsUnlocked[11] && !playerstat_medalsUnlocked[10])) {
					gMedalsUnlocked[10] = 1;
					playerstat_medalsUnlocked[10] = true;
					showMedalPopup = true;
					playerstat_hasMedalJustUnloacked = true;
				}
				// A beatenHand of 1 to 9 maps to medals 16 to 24. Other values fall outside the
				// range and unlock nothing.
				int beatenmedal = winnerList.beatenHand + 15;
				if (beatenmedal > 15 && beatenmedal < 25) {
					if (playerstat_medalsUnlocked[beatenmedal] == false) {
						gMedalsUnlocked[beatenmedal] = 1;
						playerstat_medalsUnlocked[beatenmedal] = true;
						showMedalPopup = true;
						playerstat_hasMedalJustUnloacked = true;
					}
				}
				// Stops after the user's entry has been handled.
				break;
			}
		}
	}

	/**
	 * Finds the relevant cards of a winning combination and their positions
	 * on the table to display them in winner condition
	 */
	public final void DisplayWinningCards() {
		// Nothing is marked when the group's first winner won nothing, and showWinningCards stays
		// as it was.
		if (po_player[winnerList.winner_array[currentWinnerArray][0]].amountWonInRound <= 0)
			return;
		// Example: a size of 32 gives halfCardW 16 and stepWidth 36. A tableW of 240 gives
		// centerStartX 120 - 72 = 48, so the five slots are at 48, 84, 120, 156 and 192, with the
		// middle slot at the table center.
		int halfCardW = (Gfx.size_data[9] >> 1);
		int stepWidth = Gfx.size_data[9] * 9 / 8;
		int centerStartX = (tableW >> 1) - (stepWidth << 1);
		int centerStartY = (tableH >> 1) + (stepWidth >> 1);
		winningCards_count = 0;

		for (int i = 0; i < winnersCount[currentWinnerArray]; i++) {
			// The card list belongs to the whole group, so each winner in the group is checked
			// against the same list.
			Vector_Int v = winnerList.foundHandCards[currentWinnerArray];
			int currentPlayer = winnerList.winner_array[currentWinnerArray][i];
			for (int j = 0; j < v.size(); j++) {
				// low byte holds the value, the rest the color
				int cardPacked = v.elementAt(j);
				// Example: color 2 with value 5 is packed as 517; 517 & 255 is 5 and 517 >> 8 is
				// 2.
				int value = cardPacked & 255;
				int color = cardPacked >> 8;
				// The ace is converted to 0 to match how hole and community cards store it.
				if (value == 13)
					value = 0;

				if ((po_player[currentPlayer].cardColor[0] == color)
						&& (po_player[currentPlayer].cardValue[0] == value)) {
					// Hole card 0 is marked half a card left of the player's card anchor and hole
					// card 1 half a card right, each nudged by one pixel.
					winningCardLocationsX[winningCards_count] = po_player[currentPlayer].player_cardsX
							- halfCardW + 1;
					winningCardLocationsY[winningCards_count] = po_player[currentPlayer].player_cardsY - 1;
					winningCards_count++;
				} else if ((po_player[currentPlayer].cardColor[1] == color)
						&& (po_player[currentPlayer].cardValue[1] == value)) {
					winningCardLocationsX[winningCards_count] = po_player[currentPlayer].player_cardsX
							+ halfCardW - 1;
					winningCardLocationsY[winningCards_count] = po_player[currentPlayer].player_cardsY + 1;
					winningCards_count++;
				} else {
					// A card that matches neither hole card is looked up among the five community
					// slots. A card found nowhere gets no marker.
					if ((centerCardsColor[0] == color)
							&& (centerCardsValue[0] == value)) {
						winningCardLocationsX[winningCards_count] = centerStartX;
						winningCardLocationsY[winningCards_count] = centerStartY;
						winningCards_count++;
					} else if ((centerCardsColor[1] == color)
							&& (centerCardsValue[1] == value)) {
						winningCardLocationsX[winningCards_count] = centerStartX
								+ stepWidth;
						winningCardLocationsY[winningCards_count] = centerStartY;
						winningCards_count++;
					} else if ((centerCardsColor[2] == color)
							&& (centerCardsValue[2] == value)) {
						winningCardLocationsX[winningCards_count] = centerStartX
								+ stepWidth * 2;
						winningCardLocationsY[winningCards_count] = centerStartY;
						winningCards_count++;
					} else if ((centerCardsColor[3] == color)
							&& (centerCardsValue[3] == value)) {
						winningCardLocationsX[winningCards_count] = centerStartX
								+ stepWidth * 3;
						winningCardLocationsY[winningCards_count] = centerStartY;
						winningCards_count++;
					} else if ((centerCardsColor[4] == color)
							&& (centerCardsValue[4] == value)) {
						winningCardLocationsX[winningCards_count] = centerStartX
								+ 4 * stepWidth;
						winningCardLocationsY[winningCards_count] = centerStartY;
						winningCards_count++;

					}
				}
			}
		}
		// Set only after all markers are placed, so winningCards_count is complete when it is
		// drawn.
		showWinningCards = true;
	}

	/**
	 * Fold players cards.
	 * 
	 * @param playerNum
	 *            which players cards should be moved to the center
	 * @return true when cards are moved
	 */
	public final boolean DoFolding(int playerNum) {
		// Returns false on the call that starts the move. Later calls return true when MoveCards
		// finishes, or when a pending skip is turned into skipRound.
		boolean res = false;

		if (!cardMoving) {
			// The hole cards are hidden before the move with code 602 starts.
			po_player[playerNum].cardVisible[0] = false;
			po_player[playerNum].cardVisible[1] = false;
			StartCardMove(602, playerNum);
		} else {
			res = MoveCards();
			if (res)
				res = true;
			else if (playerSkipped) {
				playerSkipped = false;
				skipRound = true;
				res = true;
			}
		}

		return res;

	}
}
