/*
 * Evaluates poker hands and runs the showdown for the table. Each Check method reads the cards in
 * cardArrayValue and cardArrayColor. When it finds its hand, it writes the cards, a rank code and
 * a ranking value into that player's po_player entry and returns 1; otherwise it returns 0.
 * DecideWinner collects the showdown players, asks getWinnersArray for ranked winner groups and
 * awards medals when the human player wins. It leaves winnerList, winnersCount and
 * currentWinnerArray for DisplayWinningCards, which turns the winning cards into screen positions.
 * DealerResetAllCards and DoFolding hide card visuals, DoFolding over repeated calls while a card
 * move runs.
 */
package c2ma.android.GovernorOfPoker.hvga1;

public class Table extends Globals 
{
	/**
	 * Screen positions of the highlighted winning cards, filled by DisplayWinningCards; only the
	 * first winningCards_count entries are valid.
	 */
	private  int[] winningCardLocationsX ;
	private  int[] winningCardLocationsY ;
	private  int winningCards_count;
	/**
	 * Read by DecideWinner: values 301, 302, 303 and 304 unlock medals 6, 7, 8 and 9 when the
	 * human player wins; any other value unlocks none of them.
	 */
	private  int medalAllInAtState;
	private  WinList winnerList;
	private  boolean showMedalPopup;
	/**
	 * Index of the winner group being shown; DecideWinner sets it to 0 and DisplayWinningCards
	 * reads the group at this index.
	 */
	private  int currentWinnerArray;
	private  int[] plPlayingArray;// Player indices are stored to get the players who are in showdown state
	private  int showDownPlayers;
	private  int userPlayer;
	/**
	 * Copy of winnerList.winner_array_counts for eight groups, giving how many players share each
	 * winner group.
	 */
	private  int winnersCount[];
	private  int[] roundWinner;
	private  boolean showWinningCards;
	private  boolean[] flopVisible;	// flop visible or not
	/**
	 * Cards searched by the Check methods from index 0 up to the count they are given. The ace is
	 * 13 here, while hole and center card values hold it as 0.
	 */
	private  int[] cardArrayValue;
	private  int[] cardArrayColor;
	private  int[] centerCardsValue;
	private  int[] centerCardsColor;
	public static  int tableW = 0, tableH = 0;          // size of the table (screen)
	/**
	 * Tells DoFolding whether to start a card move or advance the running one.
	 */
	private  boolean cardMoving = false;
	private  boolean playerSkipped=false, skipRound=false;

	/**
	 * Only a card of value 13 starts a search, which scans forward from it for 13, 12, 11, 10, 9
	 * in that color, skipping cards in between. On success it stores the five cards, rank code 9
	 * and the ace value as ranking value.
	 */
	public final int CheckRoyalFlush(int iCardCount, int iPlayer) {
		// check royal flush => descending values A, K, Q, J, 10
		if (iCardCount >= 5) {
			int iDescValue = -1;
			int iCardColor = -1;
			int[] cardValue = { -1, -1, -1, -1, -1 };
			int[] cardColor = { -1, -1, -1, -1, -1 };
			int n = 0;
			int iStart = 0;
			for (int i = 0; i < iCardCount; i++) {
				if ((cardArrayValue[i] == 13) && (iCardColor == -1)) { // A
					n = 0;
					iCardColor = cardArrayColor[i];
					iDescValue = cardArrayValue[i];
					iStart = i;
				} else if (iCardColor == -1)
					continue;

				// Fewer than five cards remain from this ace, so no royal flush can start here.
				if (iCardCount < iStart + 5)
					return 0;

				// look for matching values (descending)
				for (int j = iStart; j < iCardCount; j++) {
					if ((cardArrayValue[j] == iDescValue - n) && (cardArrayColor[j] == iCardColor)) // descending
					{
						cardValue[n] = cardArrayValue[j];
						cardColor[n] = cardArrayColor[j];
						n++;

						if (n == 5)
							break;
					}
				}

				if (n == 5)
					break;

				// Drops this ace so the outer loop can try a later one, for example an ace of
				// another color.
				if (n < 5) {
					iCardColor = -1;
					n = 0;
				}
			}
			if (iCardColor == -1)
				return 0;

			if (iDescValue == -1)
				return 0;

			for (int i = 0; i < 5; i++) {
				po_player[iPlayer].bestHandCardsValue[i] = cardValue[i];
				po_player[iPlayer].bestHandCardsColor[i] = cardColor[i];
			}

			po_player[iPlayer].bestHand = 9;
			po_player[iPlayer].bestHandCardCount = 5;
			SetHighCardArray(po_player[iPlayer].bestHandCardCount, iPlayer);
			po_player[iPlayer].handResults[9][1] = iDescValue; // player card
		} else
			return 0;

		return 1;
	}

	/**
	 * Tries each card in turn as the top of a straight and scans forward for the next lower value
	 * each step. The target value moves after each match, so a second card of the same value is
	 * skipped and pairs inside the run do not block it. Rank code 4 is stored with the top value.
	 */
	public final int CheckStraight(int iCardCount, int iPlayer) {
		// check straight => 5 consecutive cards in value
		if (iCardCount >= 5) {
			int iAscValue = -1;
			int iStart = 0;
			int[] cardValue = { -1, -1, -1, -1, -1 };
			int[] cardColor = { -1, -1, -1, -1, -1 };
			int n = 0;
			for (int i = 0; i < iCardCount; i++) {
				if (iAscValue == -1) {
					n = 0;
					iAscValue = cardArrayValue[i];
					iStart = i;
				} else if (iAscValue == -1)
					continue;

				// Four cards from the start are the minimum: a run down to value 1 plus the ace at
				// index 0. Once too few cards remain this returns 0, which is how a failed search
				// ends.
				if (iCardCount < iStart + 4)
					return 0;

				// look for matching values (descending)
				for (int j = iStart; j < iCardCount; j++) {
					if (cardArrayValue[j] == iAscValue - n) {
						cardValue[n] = cardArrayValue[j];
						cardColor[n] = cardArrayColor[j];
						n++;

						if (n == 5)
							break;
					}
				}

				// an ace closes a low straight
				if ((n == 4) && (cardValue[n - 1] == 1) && (cardArrayValue[0] == 13)) {
					cardValue[n] = cardArrayValue[0];
					cardColor[n] = cardArrayColor[0];

					n++;
				}

				if (n == 5)
					break;

				// Resetting makes the next card a new start.
				if (n < 5) {
					n = 0;
					iAscValue = -1;
				}
			}
			if (iAscValue == -1)
				return 0;

			for (int i = 0; i < 5; i++) {
				po_player[iPlayer].bestHandCardsValue[i] = cardValue[i];
				po_player[iPlayer].bestHandCardsColor[i] = cardColor[i];
			}

			po_player[iPlayer].bestHand = 4;
			po_player[iPlayer].bestHandCardCount = 5;
			SetHighCardArray(po_player[iPlayer].bestHandCardCount, iPlayer);
			po_player[iPlayer].handResults[4][1] = iAscValue;
		} else
			return 0;

		return 1;
	}

	/**
	 * Same search as CheckStraight, but every card must share the starting card's color; rank code
	 * 8 is stored with the top value.
	 */
	public final int CheckStraightFlush(int iCardCount, int iPlayer) {
		// check straight flush => 5 same colors at one line
		if (iCardCount >= 5) {
			int iDescValue = -1;
			int iCardColor = -1;
			int[] cardValue = { -1, -1, -1, -1, -1 };
			int[] cardColor = { -1, -1, -1, -1, -1 };
			for (int i = 0; i < iCardCount; i++) {
				if (iCardColor == -1) {
					int n = 0;
					iCardColor = cardArrayColor[i];
					iDescValue = cardArrayValue[i];

					// A start needs at least four cards (a run to value 1 closed by an ace);
					// getting here without a match makes the method return 0.
					if (iCardCount < i + 4)
						return 0;

					// look for matching values descending
					for (int j = i; j < iCardCount; j++) {
						if ((cardArrayValue[j] == (iDescValue - n)) && (cardArrayColor[j] == iCardColor)) {
							cardValue[n] = cardArrayValue[j];
							cardColor[n] = cardArrayColor[j];
							n++;

							if (n == 5)
								break;
						}
					}
					// an ace of the same color closes a low straight
					if ((n == 4) && (cardValue[n - 1] == 1)) {
						// The matching ace can only lie before the start index, so only indices
						// below i are searched.
						for (int j = 0; j < i; j++) {
							if ((cardArrayValue[j] == 13) && (cardArrayColor[j] == iCardColor)) {
								cardValue[n] = cardArrayValue[j];
								cardColor[n] = cardArrayColor[j];
								n++;

								if (n == 5)
									break;
							}
						}
					}
					if (n == 5)
						break;

					if (n < 5)
						iCardColor = -1;
				}
			}
			if (iDescValue == -1)
				return 0;

			for (int i = 0; i < 5; i++) {
				po_player[iPlayer].bestHandCardsValue[i] = cardValue[i];
				po_player[iPlayer].bestHandCardsColor[i] = cardColor[i];
			}

			po_player[iPlayer].bestHand = 8;
			po_player[iPlayer].bestHandCardCount = 5;
			SetHighCardArray(po_player[iPlayer].bestHandCardCount, iPlayer);
			po_player[iPlayer].handResults[8][1] = iDescValue;

		} else
			return 0;

		return 1;
	}

	/**
	 * Finds three equal values only at consecutive positions, so a spread such as 7, 9, 7, 7 is
	 * missed. Example: for 9, 7, 7, 7, 3, index 0 fails, then indices 1 to 3 match and 7 is stored
	 * as ranking value with rank code 3.
	 */
	public final int CheckThreeOfAKind(int iCardCount, int iPlayer) {
		int[] cardsFound = { -1, -1, -1 };
		int[] cardColor = { -1, -1, -1 };
		int i = 0, j = 0, iValue = -1, found = 0;
		if (iCardCount >= 3) {
			for (i = 0; i < iCardCount; i++) {
				int n = 0;
				if (iValue == -1) {
					iValue = cardArrayValue[i];
					n = i;
				} else if (iValue == -1)
					continue;

				// Fewer than three cards remain from i, so no triple is possible.
				if (iCardCount < n + 3)
					return 0;

				// is a three of a kind currently?
				for (j = n; j < n + 3; j++) {
					if (cardArrayValue[j] == iValue) {
						cardsFound[j - n] = cardArrayValue[j];
						cardColor[j - n] = cardArrayColor[j];
						found = 1;
					} else {
						// A mismatch clears iValue so the next index starts a fresh group.
						iValue = -1;
						found = 0;
						break;
					}

				}

				if (found != 0)
					break;
			}

			if (iValue == -1)
				return 0;

			for (i = 0; i < 3; i++) {
				po_player[iPlayer].bestHandCardsValue[i] = cardsFound[i];
				po_player[iPlayer].bestHandCardsColor[i] = cardColor[i];
			}

			po_player[iPlayer].bestHand = 3;
			po_player[iPlayer].bestHandCardCount = 3;
			SetHighCardArray(po_player[iPlayer].bestHandCardCount, iPlayer);
			po_player[iPlayer].handResults[3][1] = iValue;
		} else
			return 0;

		return 1;
	}

	/**
	 * Pairs each card with the first later card of the same value and returns as soon as four
	 * cards, two pairs, are collected. With fewer than four cards it returns 0. Rank code 2 is
	 * stored with ranking value 0.
	 */
	public final int CheckTwoPair(int iCardCount, int iPlayer) {
		int[] iCardsFound = { -1, -1, -1, -1 };
		int[] iCardsColor = { -1, -1, -1, -1 };
		int iCardsFoundCount = 0, i = 0, j = 0;

		for (i = 0; i < iCardCount; i++) {
			int iValue = cardArrayValue[i];

			for (j = i + 1; j < iCardCount; j++) {
				if ((iValue == cardArrayValue[j]) && (i != j)) {
					iCardsFound[iCardsFoundCount] = cardArrayValue[i];
					iCardsColor[iCardsFoundCount] = cardArrayColor[i];
					iCardsFound[iCardsFoundCount + 1] = cardArrayValue[j];
					iCardsColor[iCardsFoundCount + 1] = cardArrayColor[j];
					iCardsFoundCount += 2;
					break;
				}
			}

			if (iCardsFoundCount >= 4) {
				for (j = 0; j < 4; j++) {
					po_player[iPlayer].bestHandCardsValue[j] = iCardsFound[j];
					po_player[iPlayer].bestHandCardsColor[j] = iCardsColor[j];
				}

				// set Highest card array

				int iCardValue1 = po_player[iPlayer].cardValue[0];
				int iCardValue2 = po_player[iPlayer].cardValue[1];
				// Hole cards hold the ace as 0 while the pair cards hold it as 13, so both values
				// are mapped before comparing.
				if (iCardValue1 == 0)
					iCardValue1 = 13;
				if (iCardValue2 == 0)
					iCardValue2 = 13;
				// If a hole card is among the pair cards, highCardArray lists that card's index
				// first: card 0 gives 0, 1 and card 1 gives 1, 0. The first matching pair card
				// decides; with no match the array keeps its old content.
				for (j = 0; j < 4; j++) {
					if ((po_player[iPlayer].bestHandCardsValue[j] == iCardValue1)
							&& (po_player[iPlayer].bestHandCardsColor[j] == po_player[iPlayer].cardColor[0])) {
						po_player[iPlayer].highCardArray[0] = 0;
						po_player[iPlayer].highCardArray[1] = 1;
						break;
					} else if ((po_player[iPlayer].bestHandCardsValue[j] == iCardValue2)
							&& (po_player[iPlayer].bestHandCardsColor[j] == po_player[iPlayer].cardColor[1])) {
						po_player[iPlayer].highCardArray[0] = 1;
						po_player[iPlayer].highCardArray[1] = 0;
						break;
					}
				}
				// bestHandCardCount is set first because SetHighCardArray receives it as the
				// count.
				po_player[iPlayer].bestHandCardCount = 4;
				SetHighCardArray(po_player[iPlayer].bestHandCardCount, iPlayer);
				po_player[iPlayer].bestHand = 2;
				po_player[iPlayer].handResults[2][1] = 0;
				return 1;
			}
		}

		return 0;
	}

	// removes all card visuals from the table
	public final boolean DealerResetAllCards() {
		int i;
		// remove all cards
		for (i = 0; i < 8; i++) {
			if (po_player[i].playerRoundState == 153 && po_player[i].isActivePlayer) {
				po_player[i].cardVisible[0] = false;
				po_player[i].cardVisible[1] = false;
			}
		}

		// remove flops
		for (i = 0; i < 5; i++)
			flopVisible[i] = false;

		return true;
	}

	/**
	 * Showdown players are the active ones whose round state is neither 151 nor 153;
	 * getWinnersArray ranks them from plPlayingArray. Only winner group 0 is walked. When the loop
	 * reaches the human player outside quick poker, it checks medals and stops, so later
	 * roundWinner entries are not written.
	 */
	public final void DecideWinner() {
		int i;
		int n = 0;
		// collect the players taking part in the showdown and decide the winner
		for (i = 0; i < 8; i++) {
			if (po_player[i].isActivePlayer && (po_player[i].playerRoundState != 151) && (po_player[i].playerRoundState != 153)) {
				plPlayingArray[n] = i;
				n++;
			}
		}

		showDownPlayers = n;
		winnerList = getWinnersArray(n, plPlayingArray);
		for (int j = 0; j < 8; j++)
			winnersCount[j] = this.winnerList.winner_array_counts[j];
		// get winners, see values

		for (currentWinnerArray = 0, n = 0; n < winnersCount[currentWinnerArray]; n++) {
			roundWinner[n] = this.winnerList.winner_array[currentWinnerArray][n];
			if (roundWinner[n] == userPlayer && !gIsQuickPoker) { // is human player
				// Each all-in medal is unlocked once; the unlocked arrays, showMedalPopup and
				// playerstat_hasMedalJustUnloacked are set together.
				switch (medalAllInAtState) {
				case 301:
					if (playerstat_medalsUnlocked[6] == false) {
						gMedalsUnlocked[6] = 1;
						playerstat_medalsUnlocked[6] = true;
						showMedalPopup = true;
						playerstat_hasMedalJustUnloacked = true;
					}
					break;
				case 302:
					if (playerstat_medalsUnlocked[7] == false) {
						gMedalsUnlocked[7] = 1;
						playerstat_medalsUnlocked[7] = true;
						showMedalPopup = true;
						playerstat_hasMedalJustUnloacked = true;
					}
					break;
				case 304:
					if (playerstat_medalsUnlocked[9] == false) {
						gMedalsUnlocked[9] = 1;
						playerstat_medalsUnlocked[9] = true;
						showMedalPopup = true;
						playerstat_hasMedalJustUnloacked = true;
					}
					break;
				case 303:
					if (playerstat_medalsUnlocked[8] == false) {
						gMedalsUnlocked[8] = 1;
						playerstat_medalsUnlocked[8] = true;
						showMedalPopup = true;
						playerstat_hasMedalJustUnloacked = true;
					}
					break;
				}

				// Counts active players in state 150 or 154, but only while the human player is in
				// state 154; otherwise count stays 0.
				int count = 0;
				for (int loop = 0; loop < 8; loop++)
					if (po_player[loop].isActivePlayer && (po_player[userPlayer].playerRoundState == 154)
							&& ((po_player[loop].playerRoundState == 150) || (po_player[loop].playerRoundState == 154))) {
						count = count + 1;
					}
				// Medals 10, 11 and 12 go with 2, 3 and 4 or more such players. Each branch needs
				// all three still locked, so at most one of them is ever awarded.
				if ((count >= 4) && (!playerstat_medalsUnlocked[12]) && (!playerstat_medalsUnlocked[11]) && (!playerstat_medalsUnlocked[10])) {
					gMedalsUnlocked[12] = 1;
					playerstat_medalsUnlocked[12] = true;
					showMedalPopup = true;
					playerstat_hasMedalJustUnloacked = true;
				} else if ((count == 3) && (!playerstat_medalsUnlocked[12]) && (!playerstat_medalsUnlocked[11]) && (!playerstat_medalsUnlocked[10])) {
					gMedalsUnlocked[11] = 1;
					playerstat_medalsUnlocked[11] = true;
					showMedalPopup = true;
					playerstat_hasMedalJustUnloacked = true;
				} else if ((count == 2) && (!playerstat_medalsUnlocked[12]) && (!playerstat_medalsUnlocked[11]) && (!playerstat_medalsUnlocked[10])) {
					gMedalsUnlocked[10] = 1;
					playerstat_medalsUnlocked[10] = true;
					showMedalPopup = true;
					playerstat_hasMedalJustUnloacked = true;
				}

				// Beaten hand codes 1 to 9 map to medals 16 to 24, so code 4 gives medal 19; other
				// codes award nothing.
				int rank_of_hand = this.winnerList.beatenHand + 15;
				if ((rank_of_hand > 15) && (rank_of_hand < 25) && (!playerstat_medalsUnlocked[rank_of_hand])) // from 16 to 24
				{
					gMedalsUnlocked[rank_of_hand] = 1;
					playerstat_medalsUnlocked[rank_of_hand] = true;
					showMedalPopup = true;
					playerstat_hasMedalJustUnloacked = true;
				}
				break;
			}
		}
	}

	/**
	 * Runs only if the first player of the current winner group won an amount this round, and sets
	 * showWinningCards only then.
	 */
	public final void DisplayWinningCards() {
		// Set the small cards of the winner
		if (po_player[winnerList.winner_array[currentWinnerArray][0]].amountWonInRound > 0) {
			int iCardWidth = (Gfx.size_data[9] >> 1);
			// w spaces the five center cards, and x puts the middle one, x + 2w, at the table
			// center. Example: if size_data[9] is 40, w is 45 and x is tableW/2 - 90. The cards
			// then sit at -90, -45, 0, 45 and 90 from the center, 22 below it.
			int w = ((Gfx.size_data[9] * 9) / 8);
			int x = (tableW >> 1) - (w << 1);
			int y = (tableH >> 1) + (w >> 1);
			winningCards_count = 0;
			int cr = 0;
			for (int i = 0; i < winnersCount[currentWinnerArray]; i++) {
				// Every winner in the group is matched against this group's one card list, each
				// against that winner's own hole cards.
				Vector_Int cards = winnerList.foundHandCards[currentWinnerArray];
				int winner = winnerList.winner_array[currentWinnerArray][i];

				for (int j = 0; j < cards.size(); j++) {
					cr = cards.elementAt(j);
					// Each card packs its value in the low 8 bits and its color above them. An
					// ace, 13 here, becomes 0 to match how hole and center cards store it.
					int val = cr & 255;
					int col = cr >> 8;
					if (val == 13)
						val = 0;
					// The checks run in order: hole card 0, hole card 1, then center cards 0 to 4.
					// The first match picks the spot, and a card matching none is not recorded.
					// Hole cards sit half a card width left or right of player_cardsX.
					if ((po_player[winner].cardColor[0] == col) && (po_player[winner].cardValue[0] == val)) {
						winningCardLocationsX[winningCards_count] = (po_player[winner].player_cardsX - iCardWidth + 1);
						winningCardLocationsY[winningCards_count] = (po_player[winner].player_cardsY - 1);
						winningCards_count++;
					} else if ((po_player[winner].cardColor[1] == col) && (po_player[winner].cardValue[1] == val)) {
						winningCardLocationsX[winningCards_count] = (po_player[winner].player_cardsX + iCardWidth - 1);
						winningCardLocationsY[winningCards_count] = (po_player[winner].player_cardsY + 1);
						winningCards_count++;
					} else if ((centerCardsColor[0] == col) && (centerCardsValue[0] == val)) {
						winningCardLocationsX[winningCards_count] = x;
						winningCardLocationsY[winningCards_count] = y;
						winningCards_count++;
					} else if ((centerCardsColor[1] == col) && (centerCardsValue[1] == val)) {
						winningCardLocationsX[winningCards_count] = x + w;
						winningCardLocationsY[winningCards_count] = y;
						winningCards_count++;
					} else if ((centerCardsColor[2] == col) && (centerCardsValue[2] == val)) {
						winningCardLocationsX[winningCards_count] = x + (w << 1);
						winningCardLocationsY[winningCards_count] = y;
						winningCards_count++;
					} else if ((centerCardsColor[3] == col) && (centerCardsValue[3] == val)) {
						winningCardLocationsX[winningCards_count] = x + (w * 3);
						winningCardLocationsY[winningCards_count] = y;
						winningCards_count++;
					} else if ((centerCardsColor[4] == col) && (centerCardsValue[4] == val)) {
						winningCardLocationsX[winningCards_count] = x + (w << 2);
						winningCardLocationsY[winningCards_count] = y;
						winningCards_count++;
					}
				}
			}
			showWinningCards = true;
		}
	}

	/**
	 * Needs repeated calls. While cardMoving is false, it hides player i's cards, starts card move
	 * 602 and returns false. While it is true, each call runs MoveCards and returns true once that
	 * reports done. If MoveCards is not done but playerSkipped is set, the flag is cleared,
	 * skipRound is set and true is returned.
	 */
	public final boolean DoFolding(int i) {
		boolean flag = false;
		if (!cardMoving) {
			po_player[i].cardVisible[0] = false;
			po_player[i].cardVisible[1] = false;
			StartCardMove(602, i);
		} else {
			if (MoveCards()) {
				flag = true;
			} else if (playerSkipped) {
				playerSkipped = false;
				flag = true;
				skipRound = true;
			}
		}
		return flag;
	}

}
