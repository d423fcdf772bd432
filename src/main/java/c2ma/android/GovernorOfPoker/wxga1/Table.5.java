/*
 * Evaluates poker hands and runs the showdown for an eight-seat table with two hole cards per seat
 * and five center cards. The Check methods read the shared cardArrayValue/cardArrayColor arrays,
 * which must already hold the cards to evaluate in descending value order with aces as 13. On
 * success they write bestHandCardsValue/Color, bestHand, bestHandCardCount and handResults of
 * po_player[player_id] and call SetHighCardArray. DecideWinner fills winnerList and winnersCount
 * and sets currentWinnerArray to 0, so it must run before DisplayWinningCards, which reads them.
 * Table card values use 0 for an ace, so code that mixes them with evaluator values converts
 * between 0 and 13.
 */
package c2ma.android.GovernorOfPoker.wxga1;

public class Table extends Globals {

	// Cards
	private int[] cardArrayValue;
	
	/**
	 * Colors paired by index with cardArrayValue; every Check method reads both arrays and expects
	 * descending values with aces as 13.
	 */
	private int[] cardArrayColor;

	// Center Cards
	private int[] centerCardsValue;
	
	/**
	 * Colors of the five center cards, paired by index with centerCardsValue, whose aces are 0
	 * rather than 13.
	 */
	private int[] centerCardsColor;
	
	/**
	 * Result of getWinnersArray from the last DecideWinner call; DisplayWinningCards reads its
	 * winner groups and found hand cards.
	 */
	private WinList winnerList;

	/**
	 * Table size, halved in DisplayWinningCards to center the row of center cards.
	 */
	public static int tableW;
	public static int tableH;
	
	
	/**
	 * Player count for each of the eight winner groups, copied from winnerList by DecideWinner.
	 */
	private int []	winnersCount;
	private int showDownPlayers;
	/**
	 * Seat indices of players still in the hand at showdown; only the first showDownPlayers
	 * entries are valid.
	 */
	private int[] plPlayingArray;
	
	/**
	 * Seats of winner group 0, copied until the user's seat is reached.
	 */
	private int roundWinner[];
	/**
	 * Winner group shown by DisplayWinningCards; DecideWinner sets it to 0.
	 */
	private int currentWinnerArray;	
	
	private boolean cardMoving;
	
	private boolean skipRound;
	private boolean playerSkipped;
	
	private int userPlayer;
	
	/**
	 * Compared with 301 to 304 in DecideWinner to choose which of medals 6 to 9 a user win
	 * unlocks.
	 */
	private int medalAllInAtState;
	
	/**
	 * Visibility of the five center cards; DealerResetAllCards clears all of them.
	 */
	private boolean []flopVisible;
	
	private boolean showMedalPopup;
	 
	private boolean showWinningCards;
	
	// Screen positions of the highlighted winning cards
	private int[] winningCardLocationsX;
	private int[] winningCardLocationsY;
	/**
	 * How many entries of winningCardLocationsX/Y are valid; reset to 0 by each
	 * DisplayWinningCards call that passes its won-amount check.
	 */
	private int winningCards_count;
	
	
	/**
	 * Polled until it returns true: while cardMoving is false it hides both of the seat's hole
	 * cards, starts card move 602 for that seat and returns false. While cardMoving is true it
	 * returns true once MoveCards reports true, or, if playerSkipped is set, clears it, sets
	 * skipRound and returns true.
	 */
	public final boolean DoFolding(int who) {
		
		
		if (!cardMoving) {
			po_player[who].cardVisible[0] = false;
			po_player[who].cardVisible[1] = false;
			StartCardMove(602, who);
		}  
		else {
			if (MoveCards()) {
				return true;
			} 
			else if (playerSkipped){
				playerSkipped=false;
				skipRound = true;
				return true;
			}
		}

		return false;
	}
	
	/**
	 * Hides the hole cards of active seats in round state 153, one of the states DecideWinner
	 * leaves out of the showdown, and all five center cards; always returns true.
	 */
	public final boolean DealerResetAllCards() {
		for (int i = 0; i < 8; i++) {
			if(po_player[i].playerRoundState == 153 && po_player[i].isActivePlayer == true)
			{
				po_player[i].cardVisible[0] = false;
				po_player[i].cardVisible[1] = false;
			}
			
		}
		for (int i = 0; i < 5; i++) {
			flopVisible[i] = false;
		}

		return true;
	}
	
	public final void DisplayWinningCards() {
		// Runs only when the first player of the current winner group won more than zero in this
		// round; otherwise earlier positions and showWinningCards are left as they were.
		if (po_player[winnerList.winner_array[currentWinnerArray][0]].amountWonInRound > 0)
		{	int ts, td;
			int tx, ty;
			// ts is half of size_data[9], and td, 9/8 of it, is the spacing between center cards;
			// tx puts the middle card at the table center. Example: size_data[9] = 80 and tableW =
			// 800 give ts = 40, td = 90 and tx = 400 - 180 = 220, so the cards sit at 220, 310,
			// 400, 490 and 580.
			ts = Gfx.size_data[9] >> 1;
			td = 9 * Gfx.size_data[9] / 8;
			tx = (tableW >> 1) - (td << 1);
			ty = (tableH >> 1) + (td >> 1);
			winningCards_count = 0;
			for (int index = 0; index < winnersCount[currentWinnerArray]; index++)
			{
				// The found hand cards belong to the whole group, so each winner is tested against
				// the same list; a center card in it is recorded again for every winner in the
				// group.
				Vector_Int v = winnerList.foundHandCards[currentWinnerArray];
				int pi = winnerList.winner_array[currentWinnerArray][index];
				for (int k = 0; k < v.size(); k++)
				{
					// low byte holds the card value, the bits above it the color
					int a = v.elementAt(k);
					int b = a & 0x00FF;
					int c = a >> 8;
					// aces are 13 in the found hand cards but 0 on the table
					if (b == 13)
						b = 0;
					// Tests run in order: hole card 0, hole card 1, then center cards 0 to 4, and
					// only the first match is recorded. Hole card 0 is shifted ts - 1 left and 1
					// up from the seat's card position; hole card 1 is shifted right and down by
					// the same amounts.
					if (po_player[pi].cardColor[0] == c && po_player[pi].cardValue[0] == b)
					{
						winningCardLocationsX[winningCards_count] = po_player[pi].player_cardsX - ts + 1;
						winningCardLocationsY[winningCards_count] = po_player[pi].player_cardsY - 1;
						winningCards_count++;
					}
					else if (po_player[pi].cardColor[1] == c && po_player[pi].cardValue[1] == b)
					{
						winningCardLocationsX[winningCards_count] = po_player[pi].player_cardsX + ts - 1;
						winningCardLocationsY[winningCards_count] = po_player[pi].player_cardsY + 1;
						winningCards_count++;
					}
					else if (centerCardsColor[0] == c && centerCardsValue[0] == b)
					{
						winningCardLocationsX[winningCards_count] = tx;
						winningCardLocationsY[winningCards_count] = ty;
						winningCards_count++;
					}
					else if (centerCardsColor[1] == c && centerCardsValue[1] == b)
					{
						winningCardLocationsX[winningCards_count] = tx + td;
						winningCardLocationsY[winningCards_count] = ty;
						winningCards_count++;
					}
					else if (centerCardsColor[2] == c && centerCardsValue[2] == b)
					{
						winningCardLocationsX[winningCards_count] = tx + td * 2;
						winningCardLocationsY[winningCards_count] = ty;
						winningCards_count++;
					}
					else if (centerCardsColor[3] == c && centerCardsValue[3] == b)
					{
						winningCardLocationsX[winningCards_count] = tx + td * 3;
						winningCardLocationsY[winningCards_count] = ty;
						winningCards_count++;
					}
					else if (centerCardsColor[4] == c && centerCardsValue[4] == b)
					{
						winningCardLocationsX[winningCards_count] = tx + td * 4;
						winningCardLocationsY[winningCards_count] = ty;
						winningCards_count++;
					}
				}
			}
			// Set even when no card matched, in which case winningCards_count stays 0.
			showWinningCards = true;
		}
	}
	
	 /**
	  * Collects the showdown seats, has getWinnersArray rank them, then unlocks medals if the user
	  * is in winner group 0.
	  */
	 public final void DecideWinner() {		
			
			//update the players that are playing cards when hand is showndown
			int my_indexs =0;			
			for (int i = 0; i < 8; i++) {
				if(po_player[i].isActivePlayer)
				{
					// Active seats in round state 153 or 151 are left out; the rest are packed
					// from index 0.
					if(! (po_player[i].playerRoundState == 153
							|| po_player[i].playerRoundState == 151) )
					{
						plPlayingArray[my_indexs] = i;
						my_indexs++;
					}
				}
			}			
			
			showDownPlayers = my_indexs;			 
			
			winnerList = getWinnersArray(my_indexs, plPlayingArray);			 
			
			for(int i=0; i< 8;i++)
			{
				winnersCount[i] = winnerList.winner_array_counts[i];
			}
				 
			currentWinnerArray = 0;

			// The break after the user's medal checks ends this copy, so the medal checks run at
			// most once and later winners in the group are not copied.
			for (int i = 0; i < winnersCount[currentWinnerArray]; i++) {
				roundWinner[i]= winnerList.winner_array[currentWinnerArray][i];
				
				if(roundWinner[i] == userPlayer && !gIsQuickPoker)
				{
					// States 301, 302, 304 and 303 unlock medals 6, 7, 9 and 8, each only if not
					// yet unlocked; every unlock sets the same flags and raises showMedalPopup.
					if(medalAllInAtState == 301
							&& !playerstat_medalsUnlocked[6])
					{
						gMedalsUnlocked[6] = 1;
						playerstat_medalsUnlocked[6] = true;
						showMedalPopup = true;
						playerstat_hasMedalJustUnloacked = true;
					}
					
					if(medalAllInAtState == 302
							&& !playerstat_medalsUnlocked[7])
					{
						gMedalsUnlocked[7] = 1;
						playerstat_medalsUnlocked[7] = true;
						showMedalPopup = true;
						playerstat_hasMedalJustUnloacked = true;
					}
					
					if(medalAllInAtState == 304
							&& !playerstat_medalsUnlocked[9])
					{
						gMedalsUnlocked[9] = 1;
						playerstat_medalsUnlocked[9] = true;
						showMedalPopup = true;
						playerstat_hasMedalJustUnloacked = true;
					}
					
					if(medalAllInAtState == 303
							&& !playerstat_medalsUnlocked[8])
					{
						gMedalsUnlocked[8] = 1;
						playerstat_medalsUnlocked[8] = true;
						showMedalPopup = true;
						playerstat_hasMedalJustUnloacked = true;
					}
					
					// count the players still in the hand while the user is all-in
					int allin_count = 0;
					// The user's own seat is counted, so 2 means the user plus one other seat in
					// state 150 or 154; nothing is counted unless the user is in state 154.
					for(int i2 = 0; i2 < 8;i2++)
					{
						if(po_player[i2].isActivePlayer)
						{
							if(po_player[userPlayer].playerRoundState == 154)
							{
								if(po_player[i2].playerRoundState == 150
										|| po_player[i2].playerRoundState == 154)
								{
									allin_count++;
								}
								
							}							
						}
					}	
					 
					
					
					// Counts of 2, 3 and 4 or more map to medals 10, 11 and 12, and only while
					// none of the three is unlocked, so once one is earned the others can't be
					// reached here.
					if(allin_count  >= 4
							&&!playerstat_medalsUnlocked[12] 
							&&!playerstat_medalsUnlocked[11]
							&&!playerstat_medalsUnlocked[10])
					{
						gMedalsUnlocked[12] = 1;
						playerstat_medalsUnlocked[12] = true;
						showMedalPopup = true;
						playerstat_hasMedalJustUnloacked = true;
					}
					else if(allin_count == 3
							&& !playerstat_medalsUnlocked[12] 
							&& !playerstat_medalsUnlocked[11] 
							&&!playerstat_medalsUnlocked[10])
					{
						gMedalsUnlocked[11] = 1;
						playerstat_medalsUnlocked[11] = true;
						showMedalPopup = true;
						playerstat_hasMedalJustUnloacked = true;
					}
					else if(allin_count == 2
							&&!playerstat_medalsUnlocked[12] 
							&&!playerstat_medalsUnlocked[11] 
							&&!playerstat_medalsUnlocked[10])
					{
						gMedalsUnlocked[10] = 1;
						playerstat_medalsUnlocked[10] = true;
						showMedalPopup = true;
						playerstat_hasMedalJustUnloacked = true;					
					
					}
					
					
					// beatenHand 1 to 9 maps to medals 16 to 24; any other value unlocks nothing.
					// Example: beatenHand 4 gives medal 19.
					int aHand = winnerList.beatenHand + 15;
					if(aHand > 15 && aHand < 25 )
					{						
						if( !playerstat_medalsUnlocked[aHand]){
							gMedalsUnlocked[aHand]=1;
							playerstat_medalsUnlocked[aHand] = true;
							showMedalPopup = true;
							playerstat_hasMedalJustUnloacked = true;
						}
					}
					
					break;
				}
			}
	 
	 }
	 
	 /**
	  * Looks for an ace (13) with at least four cards after it, then scans forward for 13, 12, 11,
	  * 10 and 9 of that ace's color. Matches must appear at rising indices, which works only
	  * because values are in descending order. A failed ace clears startColor so the next ace can
	  * be tried, and an ace too close to the end returns 0. Success stores rank 9 with
	  * handResults[9][1] = 13.
	  */
	 public final int CheckRoyalFlush(int noCards, int player_id)
		{
			int startCard = -1;
			int startColor = -1;
			int counter = 0;
			boolean found = false;
			int count = 0;
			int[] myCArrayValue = new int[5];
			int[] myCArrayColor = new int[5];
			if (noCards < 5) return 0;
			for (int i = 0; i < noCards; i++) {
				if (cardArrayValue[i] == 13 && startColor == -1) {
					counter = 0;
					startCard = cardArrayValue[i];
					startColor = cardArrayColor[i];
					found = true;
				}
				else if (startColor == -1) continue;
				if (found) {	
					if (noCards >= i + 5)
					{
						for (int j = i; j < noCards; j++) {
							if (cardArrayValue[j] == startCard - counter && cardArrayColor[j] == startColor)
							{
								myCArrayValue[counter] = cardArrayValue[j];
								myCArrayColor[counter] = cardArrayColor[j];
								counter++;
								if (counter == 5)
								{
									count = counter;
									break;
								}
							}
						}
						// count is set only on the fifth match, so any shorter run falls through
						// to the reset below.
						if (count == 5) break;
						if (count < 5)
						{
							startColor = -1;
							counter = 0;
						}
					}
					else return 0;
				}
			}
			if (startColor == -1) return 0;
			if (startCard == -1) return 0;			
			
			for (int k = 0; k < 5; k++) 
				po_player[player_id].bestHandCardsValue[k] = myCArrayValue[k];	
			for (int k = 0; k < 5; k++) 
				po_player[player_id].bestHandCardsColor[k] = myCArrayColor[k];
			
			po_player[player_id].bestHand = 9;	
			po_player[player_id].bestHandCardCount = 5;	
			SetHighCardArray(po_player[player_id].bestHandCardCount,player_id);
			po_player[player_id].handResults[9][1] =  startCard;
			
			return 1;
		}
	 
	 
	 /**
	  * Tries each index as the top of a run and scans forward for values one lower each time, in
	  * any color; a repeated value is passed over because it no longer matches. Only four cards
	  * are needed from the start because a run reaching 1 can take the ace at index 0 as its fifth
	  * card. Example: values 13, 4, 3, 2, 1 fail from index 0, then from index 1 collect 4, 3, 2,
	  * 1 plus the ace, giving rank 4 with handResults[4][1] = 4.
	  */
	 public final int CheckStraight(int noCards, int player_id)
		{
			int startCard = -1;
			int counter = 0;
			boolean found = false;
			int[] myCArrayValue = new int[5];
			int[] myCArrayColor = new int[5];
			if (noCards < 5) return 0;
			for (int i = 0; i < noCards; i++) {
				if (startCard == -1) {
					counter = 0;
					startCard = cardArrayValue[i];
					found = true;
				}
				else if (startCard == -1) continue;
				if (found) {
					if (noCards >= i + 4)
					{
						for (int j = i; j < noCards; j++) {
							if (cardArrayValue[j] == startCard - counter) 
							{
								myCArrayValue[counter] = cardArrayValue[j];
								myCArrayColor[counter] = cardArrayColor[j];
								counter++;
								if (counter == 5)
								{
									break;
								}
							}
						}
						// a straight ending in the lowest card is completed by a leading ace
						if (counter == 4 && myCArrayValue[counter-1] == 1 && cardArrayValue[0] == 13)
						{					
							myCArrayValue[counter] = cardArrayValue[0];
							myCArrayColor[counter] = cardArrayColor[0];
							counter++;
						}
						if (counter == 5)
							break;
						if (counter < 5)
						{
							startCard = -1;
							counter = 0;
						}
					}
					else return 0;
				}
			}
			if (startCard == -1) return 0;
			
			 	
			for (int k = 0; k < 5; k++)
				po_player[player_id].bestHandCardsValue[k] = myCArrayValue[k];
				
			for (int k = 0; k < 5; k++)
				po_player[player_id].bestHandCardsColor[k] = myCArrayColor[k];
			po_player[player_id].bestHand = 4;			
			po_player[player_id].bestHandCardCount = 5;
			
			SetHighCardArray(po_player[player_id].bestHandCardCount,player_id);
			po_player[player_id].handResults[4][1] =  startCard;
			
			return 1; 
		}
	 
	 
	 /**
	  * Same search as CheckStraight, but every card must share the start card's color, and a run
	  * down to 1 looks for an ace of that color among the indices before the start. A failed start
	  * clears startColor and the next index is tried; fewer than four cards from the start returns
	  * 0. Success stores rank 8 with the run's top value in handResults[8][1].
	  */
	 public final int CheckStraightFlush(int noCards, int player_id)
		{
			int startCard = -1;
			int startColor = -1;
			int counter = 0;
			int[] myCArrayValue = new int[5];
			int[] myCArrayColor = new int[5];
			if (noCards < 5) return 0;
			for (int i = 0; i < noCards; i++) {
				if (startColor == -1)
				{
					counter = 0;
					startCard = cardArrayValue[i];
					startColor = cardArrayColor[i];
					if (noCards >= i + 4)
					{
						for (int j = i; j < noCards; j++) {
							if (cardArrayValue[j] == startCard - counter && cardArrayColor[j] == startColor) 
							{
								myCArrayValue[counter] = cardArrayValue[j];
								myCArrayColor[counter] = cardArrayColor[j];
								counter++;
								if (counter == 5)
								{
									break;
								}
							}
						}
						// a straight flush ending in the lowest card is completed by an ace of the same color
						if (counter == 4 && myCArrayValue[counter-1] == 1)
						{
							for (int m = 0; m < i; m++)
								if (cardArrayValue[m] == 13 && cardArrayColor[m] == startColor)
								{
									myCArrayValue[counter] = cardArrayValue[m];
									myCArrayColor[counter] = cardArrayColor[m];
									counter++;
									if (counter == 5)
										break;
								}
						}
						if (counter == 5)
							break;
						if (counter < 5)
							startColor = -1;
					}
					else return 0;	
				}
			}
			if (startCard == -1) return 0;
			
			for (int k = 0; k < 5; k++)			 
				po_player[player_id].bestHandCardsValue[k] = myCArrayValue[k];
				
			for (int k = 0; k < 5; k++)
				po_player[player_id].bestHandCardsColor[k] = myCArrayColor[k];

			
			po_player[player_id].bestHand = 8;			
			po_player[player_id].bestHandCardCount = 5;		
			
			SetHighCardArray(po_player[player_id].bestHandCardCount,player_id);
			po_player[player_id].handResults[8][1] =  startCard;
			
			return 1; 
		}
	 
	 /**
	  * Tests each index as the first of three adjacent equal values, which finds a set only
	  * because equal values sit together in descending order. The first set found is therefore the
	  * highest, and it is stored as rank 3 with its value in handResults[3][1]. Returns 0 once
	  * fewer than three cards remain from the index.
	  */
	 public final int CheckThreeOfAKind(int noCards, int player_id)
		{
		  
			int high = -1;
			int startC = 0;
			int[] myCArrayValue = new int[3];
			int[] myCArrayColor = new int[3];
			if (noCards < 3) return 0;
			boolean found = false;
			for (int i = 0; i < noCards; i++) {	
				if (high == -1)
				{
					startC = i;
					high = cardArrayValue[i];
					found = true;
				}
				else if (high == -1) continue;
				if (found)
				{
					if (noCards >= i + 3)
					{
						for (int j = i; j < i + 3; j++) {
							if(cardArrayValue[j] != high)
							{
								found = false;						
								high = -1;
								break;
							}
							else
							{
								// j - startC is 0, 1 or 2, because startC equals i in this pass.
								myCArrayValue[j-startC] = cardArrayValue[j];
								myCArrayColor[j-startC] = cardArrayColor[j];
								
								
							}	
						}
						
						if (found)
						{				
								for (int x = 0; x < 3; x++)
								{
									po_player[player_id].bestHandCardsValue[x] = myCArrayValue[x];
								}
								for (int x = 0; x < 3; x++)
								{	
									po_player[player_id].bestHandCardsColor[x] = myCArrayColor[x];
								}											
								
								po_player[player_id].bestHand = 3;			
								po_player[player_id].bestHandCardCount = 3;
								
								
								SetHighCardArray(po_player[player_id].bestHandCardCount,player_id);
								po_player[player_id].handResults[3][1] =  high;
								return 1;

								
						}
					}
					else return 0;
				}
			}
			return 0;
		}
	 
	 /**
	  * Pairs each card with the first later card of equal value, and stores the first two pairs
	  * found as rank 2. It returns as soon as four cards are collected, which keeps the writes
	  * within the four-slot arrays.
	  */
	 public final int CheckTwoPair(int noCards, int player_id){
			
			 
			final int PAIR_CARDS_NO = 4; // 4 cards are needed to make up 2 pairs
			int [] pairCardsValue = new int[PAIR_CARDS_NO]; // array containing both cards in the 2 pairs
			int [] pairCardsColor = new int[PAIR_CARDS_NO]; // array containing both cards in the 2 pairs
			
			int pairCounter = 0;
			
			for (int i = 0; i < noCards; i++) { 	// each time, compare the i-th card with all other remaining cards (with greater index)
				
				int candidate = cardArrayValue[i]; 	// a first candidate for a pair
				for (int k = i + 1; k < noCards; k++) 	// all subsequent cards come into comparison with the current i-th card
					if (candidate == cardArrayValue[k] && i != k) { // we have a pair!
						pairCardsValue[pairCounter] = cardArrayValue[i];
						pairCardsColor[pairCounter] = cardArrayColor[i];
						pairCardsValue[pairCounter + 1] = cardArrayValue[k];
						pairCardsColor[pairCounter + 1] = cardArrayColor[k];				
						pairCounter += 2; // move to prepare for the next (possible) second pair
						break;			// only the first match with the i-th card is taken
					}
				
				if (pairCounter >= PAIR_CARDS_NO) // if we should already have at least 4 cards, then we have 2 pairs
				{
					for (int k = 0; k < PAIR_CARDS_NO; k++) 					 
					{
						po_player[player_id].bestHandCardsValue[k] = pairCardsValue[k];
						
					}
						
					for (int k = 0; k < PAIR_CARDS_NO; k++) 	
					{	
						po_player[player_id].bestHandCardsColor[k] = pairCardsColor[k];
						
					}
					
					//identifying the primary card 	
					
					for(int cardscount =0;cardscount < PAIR_CARDS_NO; cardscount ++ )
					{	
						
						// Hole card values use 0 for an ace, so they are mapped to 13 before
						// comparing with the evaluator's values.
						int tcard0 = po_player[player_id].cardValue[0];
						int tcard1 = po_player[player_id].cardValue[1];
						if(tcard0 == 0)
						{
							tcard0 = 13;
						}
						if(tcard1 == 0)
						{
							tcard1 = 13;
						}
						
						// The first pair card that matches a hole card by value and color sets
						// highCardArray to {0, 1} for hole card 0 or {1, 0} for hole card 1; if
						// none matches, highCardArray is not changed here.
						if(po_player[player_id].bestHandCardsValue[cardscount] == tcard0
								&&
								po_player[player_id].bestHandCardsColor[cardscount] == po_player[player_id].cardColor[0]
						)//first card is the primary one
						{
							
							po_player[player_id].highCardArray[0] = 0;
							po_player[player_id].highCardArray[1] = 1;
							break;
						}
						else if(po_player[player_id].bestHandCardsValue[cardscount] == tcard1
								&&
								po_player[player_id].bestHandCardsColor[cardscount] == po_player[player_id].cardColor[1]
						)//second card is the primary one
						{
							po_player[player_id].highCardArray[0] = 1;
							
							po_player[player_id].highCardArray[1] = 0;
							break;
						}						
						
					}
					po_player[player_id].bestHandCardCount = 4;
					SetHighCardArray(po_player[player_id].bestHandCardCount,player_id);
					
					po_player[player_id].bestHand = 2;
					
					po_player[player_id].handResults[(int)po_player[player_id].bestHand][1] =  0;
					
					
					
					return 1;					
				}
		 
	 }
			
			
			return 0;			
	 }
}
