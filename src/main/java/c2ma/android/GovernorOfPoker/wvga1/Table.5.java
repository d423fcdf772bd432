/*
 * Evaluates poker hands and settles each showdown. The Check methods scan the first n entries of
 * the shared cardArrayValue/cardArrayColor arrays for one hand category; on a match they write the
 * cards, a rank code (9 royal flush, 8 straight flush, 4 straight, 3 three of a kind, 2 two pair)
 * and a top value into po_player[player], and return 1, otherwise 0. DecideWinner gathers the
 * players still in, gets ranked winner groups from getWinnersArray and unlocks medals when the
 * user wins. DisplayWinningCards reads the winnerList and currentWinnerArray that DecideWinner
 * leaves and turns the group's found cards into screen positions. DealerResetAllCards hides cards,
 * and DoFolding runs a fold animation over repeated calls.
 */
package c2ma.android.GovernorOfPoker.wvga1;

public class Table extends Globals {
	/**
	 * Table size in pixels; DisplayWinningCards centres the board card positions on half of each.
	 */
	public static int tableW, tableH;
	/**
	 * Cards the Check methods scan, up to the count n they are passed. Here 13 is the ace, while
	 * player hole cards use 0 for it (see CheckTwoPair and DisplayWinningCards).
	 */
	private int cardArrayValue[];
	private int cardArrayColor[];

	/**
	 * The five board cards; a card's slot index sets its x position in DisplayWinningCards.
	 */
	private int centerCardsValue[];
	private int centerCardsColor[];
	/**
	 * Screen positions of highlighted winning cards, filled in order; only the first
	 * winningCards_count entries are valid.
	 */
	private int winningCardLocationsX[];
	private int winningCardLocationsY[];
	private int winningCards_count;

	private boolean cardMoving;
	/**
	 * Size of each winner group, copied from winnerList and indexed like winner_array.
	 */
	private int winnersCount[];
	private WinList winnerList;
	private int currentWinnerArray;	
	private int roundWinner[];
	private boolean showWinningCards;
	private boolean playerSkipped;
	private boolean showMedalPopup = false;
	private boolean flopVisible[];
	/**
	 * Round state at which the user went all-in; DecideWinner maps 301, 302, 303 and 304 onto
	 * medals 6, 7, 8 and 9.
	 */
	private int medalAllInAtState = 0;
	private boolean skipRound;

	private int showDownPlayers;
	private int userPlayer;
	/**
	 * Indices of players still in at showdown; only the first showDownPlayers entries are valid.
	 */
	private int plPlayingArray[];

		
	/**
	 * Looks for the run 13, 12, 11, 10, 9 in one suit, started from each card of value 13 in turn.
	 * On success it returns 1 and records rank 9 with kicker 13.
	 */
	public final int CheckRoyalFlush(int n, int player) {
		if (n < 5)
			return 0;

		int high_card = -1;
		int start = 0;
		int kicker = -1;
		int kicker_counter = 0;
		int cards_value[] = new int[5];
		int cards_color[] = new int[5];

		for (int i = 0; i < n; i++) {
			if (cardArrayValue[i] == 13 && high_card == -1) // Ace?
			{
				kicker_counter = 0;
				kicker = cardArrayValue[i];
				high_card = cardArrayColor[i];
				start = i;
			} else if (high_card == -1)
				continue;

			// Five entries must remain from the ace's index onward, or no run can fit.
			if (n < start + 5)
				return 0;

			// Matches are only sought at or after the ace's index, so each later card must be one
			// below the last match and share the ace's suit.
			for (int j = start; j < n; j++) {
				if ((cardArrayValue[j] == kicker - kicker_counter)
						&& (cardArrayColor[j] == high_card)) {
					cards_value[kicker_counter] = cardArrayValue[j];
					cards_color[kicker_counter] = cardArrayColor[j];

					kicker_counter++;

					if (kicker_counter == 5)
						break;
				}
			}

			// End of search check!
			if (kicker_counter == 5)
				break;
			else if (kicker_counter < 5) {
				// The attempt failed, so this is cleared and a later ace can start a new one.
				high_card = -1;
				kicker_counter = 0;
			}
		}

		if (high_card == -1)
			return 0;

		if (kicker == -1)
			return 0;

		for (int i = 0; i < 5; i++) {
			po_player[player].bestHandCardsValue[i] = cards_value[i];
			po_player[player].bestHandCardsColor[i] = cards_color[i];
		}

		po_player[player].bestHand = 9;
		po_player[player].bestHandCardCount = 5;
		SetHighCardArray(po_player[player].bestHandCardCount, player);

		po_player[player].handResults[9][1] = kicker;
		return 1;
	}

	/**
	 * Tries each card as the top of a five-card descending run, with suits ignored. It returns 1
	 * with rank 4 and the top value as kicker, or 0.
	 */
	public final int CheckStraight(int n, int player) {
		if (n < 5)
			return 0;

		int start = 0;
		int kicker_counter = 0;
		int kicker = -1;
		int cards_value[] = new int[5];
		int cards_color[] = new int[5];

		for (int i = 0; i < n; i++) {
			if (kicker == -1) {
				kicker_counter = 0;
				kicker = cardArrayValue[i];
				start = i;
			} else if (kicker == -1)
				continue;

			// Four entries must remain from the start, which is enough for the ace-low case that
			// borrows the ace from index 0.
			if (n < start + 4)
				return 0;

			for (int j = start; j < n; j++) {
				// With duplicate values, the first matching entry is taken at each step, so only
				// one card per value joins the run.
				if (cardArrayValue[j] == kicker - kicker_counter) {
					cards_value[kicker_counter] = cardArrayValue[j];
					cards_color[kicker_counter] = cardArrayColor[j];

					kicker_counter++;

					if (kicker_counter == 5)
						break;
				}
			}

			// A low straight may end with the ace
			if ((kicker_counter == 4)
					&& (cards_value[kicker_counter - 1] == 1)
					&& (cardArrayValue[0] == 13)) {
				cards_value[kicker_counter] = cardArrayValue[0];
				cards_color[kicker_counter] = cardArrayColor[0];
				kicker_counter++;
			}

			// End of search check!
			if (kicker_counter == 5)
				break;
			else if (kicker_counter < 5) {
				// The reset makes the next card start a new attempt.
				kicker_counter = 0;
				kicker = -1;
			}
		}

		if (kicker == -1)
			return 0;

		for (int i = 0; i < 5; i++) {
			po_player[player].bestHandCardsValue[i] = cards_value[i];
			po_player[player].bestHandCardsColor[i] = cards_color[i];
		}

		po_player[player].bestHand = 4;
		po_player[player].bestHandCardCount = 5;
		SetHighCardArray(po_player[player].bestHandCardCount, player);
		po_player[player].handResults[4][1] = kicker;
		return 1;
	}

	/**
	 * Tries each card as the top of a five-card run in its own suit. It returns 1 with rank 8 and
	 * the top value as kicker, or 0.
	 */
	public final int CheckStraightFlush(int n, int player) {
		if (n < 5)
			return 0;

		int high_card = -1;
		int kikcer_counter = 0;
		int kicker = -1;
		int cards_value[] = new int[5];
		int cards_color[] = new int[5];

		for (int i = 0; i < n; i++) {
			if (high_card != -1)
				continue;

			kikcer_counter = 0;
			kicker = cardArrayValue[i];
			high_card = cardArrayColor[i];

			// Every failing search also ends here: once i passes n - 4, it returns 0 before the
			// loop could finish on its own.
			if (n < i + 4)
				return 0;

			for (int j = i; j < n; j++) {
				if ((cardArrayValue[j] == kicker - kikcer_counter)
						&& (cardArrayColor[j] == high_card)) {
					cards_value[kikcer_counter] = cardArrayValue[j];
					cards_color[kikcer_counter] = cardArrayColor[j];
					kikcer_counter++;

					if (kikcer_counter == 5)
						break;
				}
			}

			// A low straight flush may end with the ace of the same color
			if ((kikcer_counter == 4) && (cards_value[kikcer_counter - 1] == 1)) {
				// The ace must share the run's suit and is sought only among entries before i.
				for (int j = 0; j < i; j++) {
					if ((cardArrayValue[j] == 13)
							&& (cardArrayColor[j] == high_card)) {
						cards_value[kikcer_counter] = cardArrayValue[j];
						cards_color[kikcer_counter] = cardArrayColor[j];
						kikcer_counter++;
						if (kikcer_counter == 5)
							break;
					}
				}
			}

			// End of search check!
			if (kikcer_counter == 5)
				break;
			else if (kikcer_counter < 5)
				high_card = -1;
		}

		if (kicker == -1)
			return 0;

		for (int i = 0; i < 5; i++) {
			po_player[player].bestHandCardsValue[i] = cards_value[i];
			po_player[player].bestHandCardsColor[i] = cards_color[i];
		}

		po_player[player].bestHand = 8;
		po_player[player].bestHandCardCount = 5;
		SetHighCardArray(po_player[player].bestHandCardCount, player);
		po_player[player].handResults[8][1] = kicker;
		return 1;
	}

	/**
	 * Finds three equal values in consecutive entries, with the first card of the window at index
	 * i. Example: values 12, 9, 9, 9, 5 fail at i = 0, then match at i = 1 with kicker 9.
	 */
	public final int CheckThreeOfAKind(int n, int player) {
		if (n < 3)
			return 0;

		int kicker = -1;
		int kicker_status = 0, kicker_counter = 0;
		int cards_value[] = new int[3];
		int cards_color[] = new int[3];

		for (int i = 0; i < n; i++) {
			if (kicker != -1) {
			} else {
				kicker = cardArrayValue[i];
				kicker_counter = i;
			}

			// Fewer than three entries remain from this start, so no window fits.
			if (n < kicker_counter + 3)
				return 0;

			// Only the three entries starting at kicker_counter are compared, so equal values must
			// sit next to each other.
			for (int j = kicker_counter; j < kicker_counter + 3; j++) {
				if (cardArrayValue[j] == kicker) {

					cards_value[j - kicker_counter] = cardArrayValue[j];
					cards_color[j - kicker_counter] = cardArrayColor[j];

					kicker_status = 1;
				} else {
					kicker = -1;
					kicker_status = 0;
					break;
				}
			}

			// End of search check!
			if (kicker_status == 1)
				break;
		}

		if (kicker == -1)
			return 0;

		for (int i = 0; i < 3; i++) {
			po_player[player].bestHandCardsValue[i] = cards_value[i];
			po_player[player].bestHandCardsColor[i] = cards_color[i];
		}

		po_player[player].bestHand = 3;
		po_player[player].bestHandCardCount = 3;
		SetHighCardArray(po_player[player].bestHandCardCount, player);

		po_player[player].handResults[3][1] = kicker;
		return 1;
	}

	/**
	 * For each card, pairs it with the first later card of the same value and stores both. It
	 * stops as soon as four cards are stored, records rank 2 with kicker 0, and returns 1;
	 * otherwise it returns 0.
	 */
	public final int CheckTwoPair(int n, int player) {
		int cards_value[] = new int[4];
		int cards_color[] = new int[4];
		int kicker_counter = 0;

		for (int i = 0; i < n; i++) {
			int kicker = cardArrayValue[i];

			for (int j = i + 1; j < n; j++) {
				if ((kicker == cardArrayValue[j]) && (i != j))

				{
					cards_value[kicker_counter] = cardArrayValue[i];
					cards_color[kicker_counter] = cardArrayColor[i];

					cards_value[kicker_counter + 1] = cardArrayValue[j];
					cards_color[kicker_counter + 1] = cardArrayColor[j];

					kicker_counter += 2;

					break;
				}
			}
			// kicker_counter grows by at most 2 per outer step and is checked each time, so the
			// four-slot arrays never overflow.
			if (kicker_counter >= 4) // Pair found, end of search!
			{
				for (i = 0; i < 4; i++) {
					po_player[player].bestHandCardsValue[i] = cards_value[i];
					po_player[player].bestHandCardsColor[i] = cards_color[i];
				}

				// Sets highCardArray from the first stored card that matches hole card 0 or hole
				// card 1, before SetHighCardArray runs.
				for (i = 0; i < 4; i++) {
					int highest1 = po_player[player].cardValue[0];
					int highest2 = po_player[player].cardValue[1];

					// Hole cards use 0 for the ace, so 0 is turned into 13 to compare with the
					// stored values.
					if (highest1 == 0)
						highest1 = 13;

					if (highest2 == 0)
						highest2 = 13;

					if (po_player[player].bestHandCardsValue[i] == highest1
							&& po_player[player].bestHandCardsColor[i] == po_player[player].cardColor[0]) {
						po_player[player].highCardArray[0] = 0;
						po_player[player].highCardArray[1] = 1;
						break;
					} else if (po_player[player].bestHandCardsValue[i] == highest2 && po_player[player].bestHandCardsColor[i] == po_player[player].cardColor[1]) {
						po_player[player].highCardArray[0] = 1;
						po_player[player].highCardArray[1] = 0;
						break;
					}
				}

				po_player[player].bestHandCardCount = 4;
				SetHighCardArray(po_player[player].bestHandCardCount, player);			

				po_player[player].bestHand = 2;
				po_player[player].handResults[2][1] = 0;
				return 1;
			}
		}
		return 0;
	}

	/**
	 * Hides the hole cards of active players in round state 153 and all five board cards. It
	 * always returns true.
	 */
	public final boolean DealerResetAllCards() {
		for (int i = 0; i < 8; i++) {
			if ((po_player[i].playerRoundState == 153)
					&& (po_player[i].isActivePlayer)) {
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
	 * Players who are active and not in round state 151 or 153 count as being at showdown.
	 */
	public final void DecideWinner() {
		int i;
		int x = 0;

		for (i = 0; i < 8; i++) {
			if ((po_player[i].isActivePlayer
					&& po_player[i].playerRoundState != 151 && po_player[i].playerRoundState != 153)) {
				plPlayingArray[x] = i;
				x++;
			}
		}

		showDownPlayers = x;
		winnerList = getWinnersArray(x, plPlayingArray);

		for (i = 0; i < 8; i++)
			winnersCount[i] = winnerList.winner_array_counts[i];

		currentWinnerArray = 0;
		// Copies the first winner group. If the user is among them in a non-quick game, medals are
		// checked and the loop ends at that entry, so winners listed after the user are not
		// copied.
		for (i = 0; i < winnersCount[currentWinnerArray]; i++) {
			roundWinner[i] = winnerList.winner_array[currentWinnerArray][i];

			if (roundWinner[i] == userPlayer && !gIsQuickPoker) {
				// medals for winning after going all-in at a given round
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

				// k counts active players in state 150 or 154, the user included, but only when
				// the user's own state is 154.
				int k = 0;
				for (i = 0; i < 8; i++) {
					if (po_player[i].isActivePlayer) {
						if (po_player[userPlayer].playerRoundState == 154
								&& (po_player[i].playerRoundState == 150 || po_player[i].playerRoundState == 154)) {
							k++;
						}
					}
				}

				// Medals 12, 11 and 10 go to k of 4 or more, 3 and 2. Each is granted only while
				// none of the three is unlocked yet.
				if (k >= 4
						&& (!playerstat_medalsUnlocked[12]
								&& !playerstat_medalsUnlocked[11] && !playerstat_medalsUnlocked[10])) {
					gMedalsUnlocked[12] = 1;
					playerstat_medalsUnlocked[12] = true;
					showMedalPopup = true;
					playerstat_hasMedalJustUnloacked = true;
				} else {
					if (k == 3
							&& (!playerstat_medalsUnlocked[12]
									&& !playerstat_medalsUnlocked[11] && !playerstat_medalsUnlocked[10])) {
						gMedalsUnlocked[11] = 1;
						playerstat_medalsUnlocked[11] = true;
						showMedalPopup = true;
						playerstat_hasMedalJustUnloacked = true;
					} else {
						if (k == 2
								&& (!playerstat_medalsUnlocked[12]
										&& !playerstat_medalsUnlocked[11] && !playerstat_medalsUnlocked[10])) {
							gMedalsUnlocked[10] = 1;
							playerstat_medalsUnlocked[10] = true;
							showMedalPopup = true;
							playerstat_hasMedalJustUnloacked = true;
						}
					}
				}				

				// best hand medals unlock
				int handBeaten = winnerList.beatenHand;
				// Only beatenHand values 1 to 9 map to medals 16 to 24.
				int toUpdate = handBeaten + 15;
				if (toUpdate > 15 && toUpdate < 25
						&& !playerstat_medalsUnlocked[toUpdate]) {
					gMedalsUnlocked[toUpdate] = 1;
					playerstat_medalsUnlocked[toUpdate] = true;
					showMedalPopup = true;
					playerstat_hasMedalJustUnloacked = true;
				}

				break;
			}
		}
	}

	/**
	 * Runs only when the group's first winner won more than 0 chips in the round.
	 */
	public final void DisplayWinningCards() {
		if (po_player[winnerList.winner_array[currentWinnerArray][0]].amountWonInRound > 0) {
			int winCardsDistance = Gfx.size_data[9]>>1;
			int cardSpacing = Gfx.size_data[9] * 9 / 8;
			// Example: with a card size of 80, cardSpacing is 90; with tableW 800, sCardX is 220
			// and the slots sit at 220, 310, 400, 490 and 580, so slot 2 is centred.
			int sCardX = (tableW >> 1) - (cardSpacing << 1);
			int centerY = (tableH >> 1) + (cardSpacing >> 1);
			int temp1 = 0;
			int foundCard = 0;
			int playerToCheck = 0;
			winningCards_count = 0;
			int k;

			for (int i = 0; i < winnersCount[currentWinnerArray]; i++) {
				// search player's winning cards
				Vector_Int temp = winnerList.foundHandCards[currentWinnerArray];
				playerToCheck = winnerList.winner_array[currentWinnerArray][i];

				for (int j = 0; j < temp.size(); j++) {
					foundCard = temp.elementAt(j);
					// Each entry packs the value in the low byte and the colour above it; value 13
					// becomes 0 to match the hole and board card encoding.
					k = foundCard & 0x000000ff;
					temp1 = foundCard >> 8;

					if (k == 13)
						k = 0;

					if ((po_player[playerToCheck].cardColor[0] == temp1)
							&& (po_player[playerToCheck].cardValue[0] == k)) {
						// Positions for the two hole cards are shifted half a card left or right
						// of the player's card position, plus a 1-pixel offset in x and y.
						winningCardLocationsX[winningCards_count] = po_player[playerToCheck].player_cardsX - winCardsDistance + 1;
						winningCardLocationsY[winningCards_count] = po_player[playerToCheck].player_cardsY - 1;
						winningCards_count++;
						continue;
					} else if ((po_player[playerToCheck].cardColor[1] == temp1)
							&& (po_player[playerToCheck].cardValue[1] == k)) {
						winningCardLocationsX[winningCards_count] = po_player[playerToCheck].player_cardsX + winCardsDistance - 1;
						winningCardLocationsY[winningCards_count] = po_player[playerToCheck].player_cardsY + 1;
						winningCards_count++;
						continue;
					} else if ((centerCardsColor[0] == temp1)
							&& (centerCardsValue[0] == k)) {
						winningCardLocationsX[winningCards_count] = sCardX;
						winningCardLocationsY[winningCards_count] = centerY;
						winningCards_count++;
						continue;
					} else if ((centerCardsColor[1] == temp1)
							&& (centerCardsValue[1] == k)) {
						winningCardLocationsX[winningCards_count] = sCardX
								+ cardSpacing;
						winningCardLocationsY[winningCards_count] = centerY;
						winningCards_count++;
						continue;
					} else if ((centerCardsColor[2] == temp1)
							&& (centerCardsValue[2] == k)) {
						winningCardLocationsX[winningCards_count] = sCardX
								+ cardSpacing * 2;
						winningCardLocationsY[winningCards_count] = centerY;
						winningCards_count++;
						continue;
					} else if ((centerCardsColor[3] == temp1)
							&& (centerCardsValue[3] == k)) {
						winningCardLocationsX[winningCards_count] = sCardX
								+ cardSpacing * 3;
						winningCardLocationsY[winningCards_count] = centerY;
						winningCards_count++;
						continue;
					} else if ((centerCardsColor[4] == temp1)
							&& (centerCardsValue[4] == k)) {
						winningCardLocationsX[winningCards_count] = sCardX
								+ cardSpacing * 4;
						winningCardLocationsY[winningCards_count] = centerY;
						winningCards_count++;
						continue;
					}

				}
			}

			// Set even if no card matched, so winningCards_count can be 0.
			showWinningCards = true;
		}
	}

	/**
	 * Called repeatedly. The first call hides the hole cards, starts move 602 and returns false;
	 * later calls advance MoveCards until it reports the move is done.
	 */
	public final boolean DoFolding(int player) {
		boolean finish = false;

		if (!cardMoving) {
			po_player[player].cardVisible[0] = false;
			po_player[player].cardVisible[1] = false;
			StartCardMove(602, player);
		} else {
			finish = MoveCards();

			// If the move is still running and playerSkipped is set, the fold is finished at once,
			// the flag is cleared and skipRound is set.
			if (!finish) {
				if (playerSkipped) {
					finish = true;
					playerSkipped = false;
					skipRound = true;
				}
			}
		}

		return finish;
	}


}
