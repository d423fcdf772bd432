package c2ma.android.GovernorOfPoker.wqvga1;

public class Table extends Globals {

	// table view dimensions
	public static int tableW;
	public static int tableH;
	
	private int showDownPlayers;
	private int[] plPlayingArray;
	private int[] winnersCount; // number of players in each winning array slot
	private int[] roundWinner; // array holding all winner index # positions in po_player[]
	private int currentWinnerArray;
	private WinList winnerList;	
	
	private boolean skipRound;
	private boolean playerSkipped;
	private int userPlayer; 
	
	private int winningCards_count;
	private boolean showWinningCards;
	private int[] winningCardLocationsX;
	private int[] winningCardLocationsY;
	private boolean[] flopVisible;

	// Card Displacement (movement) variables
	private boolean cardMoving;
			
	private int[] cardArrayValue; // values of the cards being evaluated
	private int[] cardArrayColor; // colors of the cards being evaluated
	
	private int[] centerCardsValue;
	private int[] centerCardsColor;	
	
	private int medalAllInAtState;
	private boolean showMedalPopup;

	/**
	 * Looks for five cards of one color counting down from an ace (13), in array order, and
	 * records them in the player's best hand. Returns 1 on success and 0 otherwise. Expects at
	 * least cards_count entries in cardArrayValue and cardArrayColor.
	 */
	public final int CheckRoyalFlush(int cards_count, int plIndex) {
		// record the cards needed to trace it back for animation
		int[] tmpBestHandCardsValue = new int[5];
		int[] tmpBestHandCardsColor = new int[5];
		if (cards_count >= 5) { // at least 5 cards are needed
			int card_color = -1;
			int card_value = -1;
			int card_array_id = 0;
			int n = 0;
			for (int i = 0; i < cards_count; i++) {
				// Only an ace (13) can start the search, and only while no start card is
				// remembered.
				if ((cardArrayValue[i] == 13) && (card_color == -1)) {
					// reset value counter, remember card value and color, skip forward
					n = 0;
					card_value = cardArrayValue[i];
					card_color = cardArrayColor[i];
					card_array_id = i;
				} else {
					// no ace remembered yet, skip
					if (card_color == -1) {
						continue;
					}
				}

				// not enough cards left after the remembered ace for five in a row
				if (cards_count < (card_array_id + 5)) {
					return 0; // end cycle other cards won't matter here
				}

				// search all cards until last card in array table+user
				for (int j = card_array_id; j < cards_count; j++) {
					// card_value - n steps down from the ace: 13, 12, 11, 10, 9 for n = 0..4. The
					// match must keep the ace's color.
					if ((cardArrayValue[j] == (card_value - n))
							&& (cardArrayColor[j] == card_color)) {
						tmpBestHandCardsValue[n] = cardArrayValue[j];
						tmpBestHandCardsColor[n] = cardArrayColor[j];
						n++;
						if (n == 5) {
							// we have royal flush go for it :)
							break;
						}
					}
				}

				// checks if we have all 5
				if (n == 5) {
					break; // we found 5 royal cards
				} else {
					// we have number of cards < 5
					// reset to try again
					if (n < 5) {
						// Clearing card_color lets a later ace be tried as a new start.
						card_color = -1;
						n = 0;
					}
				}
			}

			// card_color stays set only when the loop broke with n == 5, so reaching this point
			// means all five cards were found.
			if (card_color != -1) {
				// we have royal flush, card_value is its highest card
				if (card_value != -1) {
					for(int i=0;i<5;i++){
						po_player[plIndex].bestHandCardsValue[i] = tmpBestHandCardsValue[i];
						po_player[plIndex].bestHandCardsColor[i] = tmpBestHandCardsColor[i];
					}
					po_player[plIndex].bestHand = 9;
					po_player[plIndex].bestHandCardCount = 5;
					SetHighCardArray(po_player[plIndex].bestHandCardCount,plIndex);
					// handResults[9][1] keeps the top card value of the hand.
					po_player[plIndex].handResults[9][1] = card_value;
					return 1;
				}
			}
		}
		return 0;
	}

	/**
	 * Looks for five values counting down from a start card, of any color, and records them as a
	 * straight (bestHand 4). Returns 1 or 0.
	 */
	public final int CheckStraight(int cards_count, int plIndex) {
		if (cards_count >= 5) { // at least 5 cards are needed
			int card_value = -1;
			int card_array_id = 0;
			int n = 0;
			// record the cards needed to trace it back for animation
			int[] tmpBestHandCardsValue = new int[5];
			int[] tmpBestHandCardsColor = new int[5];
			for (int i = 0; i < cards_count; i++) {
				// cycle all cards
				if (card_value == -1) {
					// reset value counter, remember card value, skip forward
					n = 0;
					card_value = cardArrayValue[i];
					card_array_id = i;
				} else {
					if (card_value == -1) {
						continue;
					}
				}

				// fewer than 4 cards left after the remembered card
				if (cards_count < (card_array_id + 4)) {
					return 0; // end cycle other cards won't matter here
				}

				// search all cards until last card (n is increment)
				for (int j = card_array_id; j < cards_count; j++) {
					// With duplicate values, the first matching entry is taken and the later ones
					// are skipped, since the next match needs card_value - n with n already
					// increased.
					if (cardArrayValue[j] == (card_value - n)) {
						tmpBestHandCardsValue[n] = cardArrayValue[j];
						tmpBestHandCardsColor[n] = cardArrayColor[j];

						// have this other card now
						n++;
						if (n == 5) {
							break; // we found 5 straight cards
						}
					}
				}
									
				// a run of 4 ending in 1 is completed by an ace (13) as first card
				if ((n == 4) && (tmpBestHandCardsValue[n-1] == 1)) {
					if (cardArrayValue[0] == 13) {
						tmpBestHandCardsValue[n] = cardArrayValue[0];
						tmpBestHandCardsColor[n] = cardArrayColor[0];
						n++;
					}
				}

				if (n == 5) {
					// five in a row found
					break;
				} else {
					// sequence ended with less than 5 cards
					// reset to try again
					if (n < 5) {
						// A failed start clears card_value, so the next card in the loop becomes
						// the new start.
						card_value = -1;
						n = 0;
					}
				}
			}

			// card_value is non -1 only after a break with n == 5, because a failed start resets
			// it and an early return leaves the method.
			if (card_value != -1) {
				// we have straight, card_value is its highest card
				if (card_value != -1) {
					for(int i=0;i<5;i++){
						po_player[plIndex].bestHandCardsValue[i] = tmpBestHandCardsValue[i];
						po_player[plIndex].bestHandCardsColor[i] = tmpBestHandCardsColor[i];
						po_player[plIndex].bestHand = 4;
						po_player[plIndex].bestHandCardCount = 5;
					}
					po_player[plIndex].bestHandCardCount = 5;
					SetHighCardArray(po_player[plIndex].bestHandCardCount,plIndex);
					po_player[plIndex].handResults[4][1] = card_value;
					return 1;
				}
			}
		}
		return 0;
	}

	/**
	 * Like CheckRoyalFlush, but any card can start the run. The run stays in one color and records
	 * bestHand 8.
	 */
	public final int CheckStraightFlush(int cards_count, int plIndex) {
		if (cards_count >= 5) { // at least 5 cards are needed
			// check for straight flush like for royal flush itself
			int card_color = -1;
			int card_value = -1;
			int card_array_id = 0;
			int n = 0;
			// record the cards needed to trace it back for animation
			int[] tmpBestHandCardsValue = new int[5];
			int[] tmpBestHandCardsColor = new int[5];
			for (int i = 0; i < cards_count; i++) {
				// Every card can become the start while no color is remembered.
				if (card_color == -1) {
					// reset value counter, remember card value and color, skip forward
					n = 0;
					card_value = cardArrayValue[i];
					card_color = cardArrayColor[i];
					card_array_id = i;
				} else {
					if (card_color == -1) {
						continue;
					}
				}

				// fewer than 4 cards left after the remembered card
				if (cards_count < (card_array_id + 4)) {
					return 0; // end cycle other cards won't matter here
				}

				// search all cards until last card (n is increment)
				for (int j = card_array_id; j < cards_count; j++) {
					if ((cardArrayValue[j] == (card_value - n))
							&& (cardArrayColor[j] == card_color)) {
						tmpBestHandCardsValue[n] = cardArrayValue[j];
						tmpBestHandCardsColor[n] = cardArrayColor[j];

						// have this other card now
						n++;
						if (n == 5) {
							break; // we found 5 straight cards
						}
					}
				}

				// a run of 4 ending in 1 is completed by an ace (13) of the same color
				// among the earlier cards
				if ((n == 4) && (tmpBestHandCardsValue[n-1] == 1)) {
					for (int j = 0; j < card_array_id; j++) {
						if ((cardArrayValue[j] == 13) && (cardArrayColor[j] == card_color)) {
							tmpBestHandCardsValue[n] = cardArrayValue[j];
							tmpBestHandCardsColor[n] = cardArrayColor[j];

							n++;
							if (n == 5) {
								break;
							}
						}
					}
				}

				// checks if we have all 5
				if (n == 5) {
					break; // we found 5 straight cards
				} else {
					// we have number of cards < 5
					// reset to try again
					if (n < 5) {
						// Only the color is cleared here. n is reset when the next start card is
						// taken.
						card_color = -1;
					}
				}
			}

			if (card_color != -1) {
				// we have straight flush, card_value is its highest card
				if (card_value != -1) {
					for(int i=0;i<5;i++){
						po_player[plIndex].bestHandCardsValue[i] = tmpBestHandCardsValue[i];
						po_player[plIndex].bestHandCardsColor[i] = tmpBestHandCardsColor[i];
					}
					po_player[plIndex].bestHand = 8;
					po_player[plIndex].bestHandCardCount = 5;
					SetHighCardArray(po_player[plIndex].bestHandCardCount,plIndex);
					po_player[plIndex].handResults[8][1] = card_value;
					return 1;
				}
			}
		}
		return 0;
	}

	/**
	 * Finds three equal values in three adjacent entries, so equal values must lie next to each
	 * other in the card arrays. Records bestHand 3 and returns 1 or 0.
	 */
	public final int CheckThreeOfAKind(int cards_count, int plIndex) {
		if (cards_count >= 3) { // at least 3 cards are needed
			int card_value = -1;
			int card_array_id = 0;
			int n = 0;
			boolean flag = false;
			// record the cards needed to trace it back for animation
			int[] tmpBestHandCardsValue = new int[3];
			int[] tmpBestHandCardsColor = new int[3];
			for (int i = 0; i < cards_count; i++) {
				// cycle all cards
				if (card_value == -1) {
					// reset value counter, remember card value, skip forward
					n = 0;
					card_value = cardArrayValue[i];
					card_array_id = i;
				} else {
					if (card_value == -1) {
						continue;
					}
				}

				// checks if we have 3 cards after remembered card
				if (cards_count < (card_array_id + 3)) {
					return 0; // end cycle other cards won't matter here
				}

				// the remembered card and the next two must all match
				for (int j = card_array_id; j < (card_array_id + 3); j++) {
					flag = true;
					if (cardArrayValue[j] == card_value) {
						tmpBestHandCardsValue[j-card_array_id] = cardArrayValue[j];
						tmpBestHandCardsColor[j-card_array_id] = cardArrayColor[j];

						// have this other card now
						n++;
						flag = false;
					}else{ // break on any one miss
						// A miss clears card_value, so the next loop step starts again from the
						// next card.
						card_value = -1;
						n=0;
						break;
					}
				}

				if (!flag) {
					break;
				}
			}

			if (card_value != -1) {
				// we have three of a kind, card_value is its card value
				if (card_value != -1) {
					for(int i=0;i<3;i++){
						po_player[plIndex].bestHandCardsValue[i] = tmpBestHandCardsValue[i];
						po_player[plIndex].bestHandCardsColor[i] = tmpBestHandCardsColor[i];
					}
					po_player[plIndex].bestHand = 3;
					po_player[plIndex].bestHandCardCount = 3;
					SetHighCardArray(po_player[plIndex].bestHandCardCount,plIndex);
					po_player[plIndex].handResults[3][1] = card_value;
					return 1;
				}
			}
		}
		return 0;
	}

	/**
	 * Finds two pairs: for each card, the first later card with the same value forms a pair.
	 * Records bestHand 2 and returns 1 or 0.
	 */
	public final int CheckTwoPair(int cards_count, int plIndex) {
		int n = 0;

		//record the cards needed to trace it back for animation
		//adding only 4
		int[] tmpBestHandCardsValue = new int[4];
		int[] tmpBestHandCardsColor = new int[4];

		for (int i = 0; i < cards_count; i++) {
			int card_n = cardArrayValue[i]; // compare this card value

			for (int j = i+1; j < cards_count; j++) {
				// check and skip itself
				if ((card_n == cardArrayValue[j]) && (i != j)) {
					// have this other card now
					tmpBestHandCardsValue[n] = cardArrayValue[i];
					tmpBestHandCardsColor[n] = cardArrayColor[i];
					tmpBestHandCardsValue[n +1] = cardArrayValue[j];
					tmpBestHandCardsColor[n +1] = cardArrayColor[j];

					// add 2
					n = n + 2;					
					// Only one partner is taken per card. Three equal values can still give two
					// pairs, from (i, j) and from (j, k).
					break;
				}
			}

			// return result if we have 4 (2*2) pair cards
			if (n >= 4) {
				for (int k = 0; k < 4; k++) {
					po_player[plIndex].bestHandCardsValue[k] = tmpBestHandCardsValue[k];
					po_player[plIndex].bestHandCardsColor[k] = tmpBestHandCardsColor[k];
				}

				// check which of the player's own cards is in the best hand
				for (int k = 0; k < 4; k++) {
					// player's cards hold the ace as 0, best hand cards as 13
					int c0ard0 = po_player[plIndex].cardValue[0];
					int c0ard1 = po_player[plIndex].cardValue[1];
					if (c0ard0 == 0){ c0ard0=13; }
					if (c0ard1 == 0){ c0ard1=13; }
					if ((po_player[plIndex].bestHandCardsValue[k] == c0ard0)
							&& (po_player[plIndex].bestHandCardsColor[k] == po_player[plIndex].cardColor[0])) {
						// found 0 card in pair of 4
						po_player[plIndex].highCardArray[0] = 0;
						po_player[plIndex].highCardArray[1] = 1;
						break;
					}
					if ((po_player[plIndex].bestHandCardsValue[k] == c0ard1)
							&& (po_player[plIndex].bestHandCardsColor[k] == po_player[plIndex].cardColor[1])) {
						// found 1 card in pair of 4
						po_player[plIndex].highCardArray[1] = 0;
						po_player[plIndex].highCardArray[0] = 1;
						break;
					}
				}

				// bestHandCardCount must be set before SetHighCardArray, which takes it as an
				// argument.
				po_player[plIndex].bestHandCardCount = 4;
				SetHighCardArray(po_player[plIndex].bestHandCardCount,plIndex);
				po_player[plIndex].bestHand = 2;
				// No top value is stored for two pair. handResults[2][1] is always 0.
				po_player[plIndex].handResults[2][1] = 0;
				return 1;
			}
		}
		return 0;
	}
	
	public final boolean DealerResetAllCards() {
		// hide the pocket cards of active players in state 153 and all center cards
		for(int i=0;i < 8;i++){
			if ((po_player[i].playerRoundState == 153) &&
					po_player[i].isActivePlayer){
				po_player[i].cardVisible[0] = false;
				po_player[i].cardVisible[1] = false;
			}
		}
		
		for(int k=0;k<5;k++){
			flopVisible[k] = false;
		}
		return true;
	}

	/**
	 * Collects the players still in the hand, ranks them with getWinnersArray, and fills
	 * roundWinner from the first winner slot. If the user is among those winners outside quick
	 * poker, it unlocks medals.
	 */
	public final void DecideWinner() {
		int ids = 0;
		int allInCount = 0;
		int wonStatus=0;

		// assign winner indexes for evaluation
		for(int i=0;i<8;i++){
			// only count qualified and active players
			if (po_player[i].isActivePlayer &&
				(po_player[i].playerRoundState != 151) &&
				(po_player[i].playerRoundState != 153)){
				plPlayingArray[ids] = i;
				ids++;			
			}
		}		
		showDownPlayers = ids;		
		winnerList = getWinnersArray(ids,plPlayingArray);
		
		// Record amount of players in each winner slot
		for(int i=0;i<8;i++){
			winnersCount[i] = winnerList.winner_array_counts[i];
		}
				
		currentWinnerArray=0; // first winner array goes first

		// go through the winners of the first slot
		for(int i=0;i<winnersCount[currentWinnerArray];i++){
			roundWinner[i] = winnerList.winner_array[currentWinnerArray][i];
			// medals are given only when the user wins outside quick poker
			if (roundWinner[i] == userPlayer){
				if (!gIsQuickPoker){
					if(medalAllInAtState == 301 && !playerstat_medalsUnlocked[6]){
						gMedalsUnlocked[6] = 1;
						playerstat_medalsUnlocked[6] = true;
						showMedalPopup = true;
						playerstat_hasMedalJustUnloacked = true;
					}						
					if(medalAllInAtState == 302  && !playerstat_medalsUnlocked[7]){
						gMedalsUnlocked[7] = 1;
						playerstat_medalsUnlocked[7] = true;
						showMedalPopup = true;
						playerstat_hasMedalJustUnloacked = true;
					}
					if(medalAllInAtState == 304  && !playerstat_medalsUnlocked[9]){
						gMedalsUnlocked[9] = 1;
						playerstat_medalsUnlocked[9] = true;
						showMedalPopup = true;
						playerstat_hasMedalJustUnloacked = true;
					}
					if(medalAllInAtState == 303  && !playerstat_medalsUnlocked[8]){
						gMedalsUnlocked[8] = 1;
						playerstat_medalsUnlocked[8] = true;
						showMedalPopup = true;
						playerstat_hasMedalJustUnloacked = true;
					}
					
					// count active players in state 150 or 154 while the user is in state 154
					for(int l=0;l < 8;l++){
						if (po_player[l].isActivePlayer &&
							(po_player[userPlayer].playerRoundState == 154) &&
						((po_player[l].playerRoundState == 150) ||
								 (po_player[l].playerRoundState == 154))){
								allInCount++;
						}	
					}					
					
					// Medals 10, 11 and 12 form one group: once any of them is unlocked, none of
					// the others is granted here. Four or more players give 12, three give 11, and
					// two give 10.
					if ((allInCount >= 4) && (!playerstat_medalsUnlocked[12]) && (!playerstat_medalsUnlocked[11]) && (!playerstat_medalsUnlocked[10])  ) {
						gMedalsUnlocked[12] = 1;
						playerstat_medalsUnlocked[12] = true;
						showMedalPopup = true;
						playerstat_hasMedalJustUnloacked = true;
					} else if ((allInCount == 3) && (!playerstat_medalsUnlocked[12]) && (!playerstat_medalsUnlocked[11]) && (!playerstat_medalsUnlocked[10])) {
						gMedalsUnlocked[11] = 1;
						playerstat_medalsUnlocked[11] = true;
						showMedalPopup = true;
						playerstat_hasMedalJustUnloacked = true;						
					} else if ((allInCount == 2) && (!playerstat_medalsUnlocked[12]) && (!playerstat_medalsUnlocked[11]) && (!playerstat_medalsUnlocked[10])   ) {
						gMedalsUnlocked[10] = 1;
						playerstat_medalsUnlocked[10] = true;
						showMedalPopup = true;
						playerstat_hasMedalJustUnloacked = true;						
					}
					/*  --------------- Best Hand --------------------------*/
					wonStatus = winnerList.beatenHand + 15; // plus 15 gives the medal #

					if ((wonStatus > 15) && (wonStatus < 25) && !playerstat_medalsUnlocked[wonStatus]){
						gMedalsUnlocked[wonStatus] = 1;
						playerstat_medalsUnlocked[wonStatus] = true;
						showMedalPopup = true;
						playerstat_hasMedalJustUnloacked = true;
					}
					// Medals are checked once, for the user's first appearance among the winners.
					break;
				}
			}			
		}
	}

	/**
	 * Works out the screen positions of the winning cards for every winner in the current slot.
	 * Each found card is either one of a winner's two pocket cards or one of the five center
	 * cards.
	 */
	public final void DisplayWinningCards() {
		if (po_player[winnerList.winner_array[currentWinnerArray][0]].amountWonInRound > 0 ){
			// only work if the first winner won something from the pot
			int halfCard_H = (Gfx.size_data[9]>>1); // calculate half way for drawing
			// The center cards are spaced size_data[9]*9/8 apart. With size_data[9] = 32 the step
			// is 36, so start_x = tableW/2 - 72 and start_y = tableH/2 + 18.
			int start_x = ((tableW>>1) - ((Gfx.size_data[9]*9/8)<<1));
			int start_y = ((tableH>>1) + ((Gfx.size_data[9]*9/8)>>1));
			// The count restarts on every call, and the location arrays are refilled from index 0.
			winningCards_count=0;
			for(int h=0;h<winnersCount[currentWinnerArray];h++){
			
			Vector_Int tmp_cardSet = winnerList.foundHandCards[currentWinnerArray];
			int pl_id=0;
			int value=0;
			int clr=0;

			// iterate trough v_cards size
			for(int S=0;S<tmp_cardSet.size();S++){
				pl_id = winnerList.winner_array[currentWinnerArray][h]; // player ID
				// Each hand entry packs the value in the low 8 bits and the color above them. For
				// example, color 2 and value 5 give 2*256 + 5 = 517.
				value = tmp_cardSet.elementAt(S) & 255; 
				int card = tmp_cardSet.elementAt(S);
				clr = (card >> 8); // card color

				// ace is 13 in the hand list but 0 in the card values
				if (value==13) value=0;

				// check player's first card
				if 		((po_player[pl_id].cardColor[0] == clr) && (po_player[pl_id].cardValue[0] == value)){
					// The first pocket card is drawn half a card to the left of player_cardsX and
					// the second half a card to the right, with a 1 pixel offset each way.
					winningCardLocationsX[winningCards_count] = po_player[pl_id].player_cardsX - halfCard_H + 1;
					winningCardLocationsY[winningCards_count] = po_player[pl_id].player_cardsY -1;		
					winningCards_count++; 				
				}
				else if ((po_player[pl_id].cardColor[1] == clr) && (po_player[pl_id].cardValue[1] == value)){
					winningCardLocationsX[winningCards_count] = po_player[pl_id].player_cardsX + halfCard_H - 1;
					winningCardLocationsY[winningCards_count] = po_player[pl_id].player_cardsY +1;
					winningCards_count++;
				}
				else {
					// check table card					
					if ( 	(centerCardsColor[0] == clr) && (centerCardsValue[0] == value)){

							// forste flop
							winningCardLocationsX[winningCards_count] = start_x;
							winningCardLocationsY[winningCards_count] = start_y;				
							winningCards_count++;
					}
					else if ((centerCardsColor[1] == clr) && (centerCardsValue[1] == value)){

								// anden flop
							winningCardLocationsX[winningCards_count] = start_x+ (Gfx.size_data[9]*9/8);
							winningCardLocationsY[winningCards_count] = start_y;
							winningCards_count++;
					}
					else if ((centerCardsColor[2] == clr) && (centerCardsValue[2] == value)){

								// trede flop
							winningCardLocationsX[winningCards_count] = 2*(Gfx.size_data[9]*9/8) + start_x;
							winningCardLocationsY[winningCards_count] = start_y;
							winningCards_count++;
					}
					else if ((centerCardsColor[3] == clr) && (centerCardsValue[3] == value)){

								// 4 flop
							winningCardLocationsX[winningCards_count] = 3*(Gfx.size_data[9]*9/8) + start_x;
							winningCardLocationsY[winningCards_count] = start_y;
							winningCards_count++;
					}
					else if ((centerCardsColor[4] == clr) && (centerCardsValue[4] == value)){

								// 5 flop
							winningCardLocationsX[winningCards_count] = 4*(Gfx.size_data[9]*9/8) + start_x;
							winningCardLocationsY[winningCards_count] = start_y;
							winningCards_count++;
					}

				}							
			}

			} // iterate trough all winners of the current slot

			showWinningCards = true;

		}

	}

	/**
	 * Call this repeatedly. The first call, when no card is moving, hides the cards and starts
	 * move 602, then returns false. Later calls advance the move and return whether it is still
	 * showing.
	 */
	public final boolean DoFolding(int plId) {
		boolean stillShowing = false;

		// setup position first ---
		if (!cardMoving){			
			// hide the player's hand cards
			po_player[plId].cardVisible[0] = false;
			po_player[plId].cardVisible[1] = false;
			StartCardMove(602,plId);

		} else {			
			stillShowing = MoveCards();

			if (stillShowing == false){
				// When the move ends for a skipped player, the round is marked skipped and true is
				// returned once more, so the caller keeps going for one more step.
				if (playerSkipped == true){
					playerSkipped = false;
					skipRound = true;
					stillShowing = true;
				}
			}
		}

		return stillShowing;
	}

}
