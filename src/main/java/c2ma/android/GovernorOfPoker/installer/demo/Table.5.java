package c2ma.android.GovernorOfPoker.installer.demo;

public class Table extends Globals{

	public static int tableW, tableH;
	private WinList winnerList;
	private boolean playerSkipped;

	private boolean cardMoving;

	private int[] cardArrayValue;
	private int[] cardArrayColor;
	private boolean[] flopVisible;
	private int[] plPlayingArray;
	private int showDownPlayers;
	private boolean showMedalPopup;
	private int medalAllInAtState;

	private boolean skipRound;

	private int[] winningCardLocationsX, winningCardLocationsY, centerCardsValue, centerCardsColor;
	private int winningCards_count;
	private boolean showWinningCards;

	private int currentWinnerArray;

	private int[] winnersCount;
	private int[] roundWinner;

	private int userPlayer;
	
	/**
	 * Card arrays are scanned from the first position onward, and a run is built from value 13
	 * downward, so the cards must be ordered from high to low. Returns 1 and fills po_player[pl]
	 * on success, 0 otherwise.
	 */
	public final int CheckRoyalFlush(int count, int pl)
	{
		int hand = 0;

		if(count < 5) //less than five cards between hand and center
		{
			return hand;
		}

		hand = 0;	//initial assumption hand doesn't exist
		int highCard = -1;
		int nextCard = -1;
		int suit = -1;
		int card = 0;
		int cardCounter = 0;
		int[] values = new int[5];
		int[] colors = new int[5];


		for(card=0; card < count; ++card)
		{
			// Only a card of value 13 can start the run; every other card is skipped until one is
			// found.
			if(cardArrayValue[card] == 13 && suit == -1)
			{
				cardCounter = 0;
				nextCard = cardArrayValue[card];
				suit = cardArrayColor[card];
				highCard = card;
			}
			else if (suit == -1) //not a king and first card check not performed
				continue;

			// The run needs five cards starting at the position of the starting card.
			int sPos = highCard + 5;
			if(count < sPos) //not enough cards to make a straight
				return hand;

			for(int index = highCard; index<count; ++index)
			{
				// The run is found by value and suit, so cards in between with other suits are
				// stepped over.
				if(cardArrayValue[index]==(nextCard-cardCounter) && cardArrayColor[index]==suit)
				{
					values[cardCounter] = cardArrayValue[index];
					colors[cardCounter] = cardArrayColor[index];
					++cardCounter;
					if(cardCounter == 5)
					{
						break;
					}
				}
			}

			if(cardCounter == 5)
				break;
			else if (cardCounter < 5)
			{
				// A failed run clears the suit so the next card of value 13 can start another try.
				suit = -1;
				cardCounter = 0;
			}
		}

		if(suit == -1)	//no royal flush found
			return hand;
		if(nextCard == -1)	//no king found
			return hand;

		for(int index = 0; index<5; ++index)
		{
			po_player[pl].bestHandCardsValue[index] = values[index];
			po_player[pl].bestHandCardsColor[index] = colors[index];
		}

		po_player[pl].bestHand = 9;
		po_player[pl].bestHandCardCount = 5;
		SetHighCardArray(po_player[pl].bestHandCardCount,pl);
		// Slot 1 keeps the top value of the run for later comparison of equal hands.
		po_player[pl].handResults[9][1] = nextCard;//top card of the run

		hand = 1;
		return hand;
	}

	//Check for straight flush
	public final int CheckStraightFlush(int count, int pl)
	{
		int hand = 0;

		if(count < 5) //less than five cards between hand and center
		{
			return hand;
		}

		hand = 0;	//initial assumption hand doesn't exist
		int highCard = -1;
		int nextCard = -1;
		int suit = -1;
		int card = 0;
		int cardCounter = 0;
		int[] values = new int[5];
		int[] colors = new int[5];

		for(card=0; card < count; ++card)
		{
			if(suit == -1)
			{
				cardCounter = 0;
				nextCard = cardArrayValue[card];
				highCard = card;
				suit = cardArrayColor[card];

				// A start position is only tried while enough cards remain after it.
				int sPos = highCard + 4;
				if(count < sPos) //not enough cards to make a straight
					return hand;

				// Each card in turn is a possible top of the run; the first complete run wins, and
				// with the cards ordered high to low that is the highest one.
				for(int index = card; index<count; ++index)
				{
					if(cardArrayValue[index]==(nextCard-cardCounter) && cardArrayColor[index]==suit)
					{
						values[cardCounter] = cardArrayValue[index];
						colors[cardCounter] = cardArrayColor[index];
						++cardCounter;
						if(cardCounter == 5)
						{
							break;
						}
					}
				}
				// a run ending on the lowest card may be completed by a same-suited ace
				if(cardCounter == 4 && values[cardCounter-1]==1)
				{
					// A card of value 13 is searched only in front of the starting card, where the
					// higher cards are.
					for(int index = 0; index<card; ++index)
					{
						if(cardArrayValue[index] == 13 && cardArrayColor[index] == suit)
						{
							values[cardCounter] = cardArrayValue[index];
							colors[cardCounter] = cardArrayColor[index];
							++cardCounter;
							if(cardCounter == 5)
							{
								break;
							}
						}
					}
				}
				if(cardCounter == 5)
					break;
				else if (cardCounter < 5)
				{
					// Clearing the suit makes the next card a new start position.
					suit = -1;
				}
			}
		}

		// nextCard is only -1 when the loop never ran, so the return of a found hand rests on the
		// break after five cards.
		if(nextCard == -1)	//no straight flush found
			return hand;
		//ordering is based of card on table

		for(int index = 0; index<5; ++index)
		{
			po_player[pl].bestHandCardsValue[index] = values[index];
			po_player[pl].bestHandCardsColor[index] = colors[index];
		}

		po_player[pl].bestHand = 8;
		po_player[pl].bestHandCardCount = 5;
		SetHighCardArray(po_player[pl].bestHandCardCount,pl);
		po_player[pl].handResults[8][1] = nextCard;//top card of the run

		hand = 1;
		return hand;
	}

	//Check for straight
	public final int CheckStraight(int count, int pl)
	{
		int hand = 0;

		if(count < 5) //less than five cards between hand and center
		{
			return hand;
		}

		hand = 0;	//initial assumption hand doesn't exist
		int highCard = -1;
		int nextCard = -1;
		int card = 0;
		int cardCounter = 0;
		int[] values = new int[5];
		int[] colors = new int[5];

		for(card=0; card < count; ++card)
		{
			if(nextCard == -1)
			{
				cardCounter = 0;
				nextCard = cardArrayValue[card];
				highCard = card;

				int sPos = highCard + 4;
				if(count < sPos) //not enough cards to make a straight
					return hand;

				for(int index = card; index<count; ++index)
				{
					if(cardArrayValue[index]==(nextCard-cardCounter))
					{
						values[cardCounter] = cardArrayValue[index];
						colors[cardCounter] = cardArrayColor[index];
						++cardCounter;
						if(cardCounter == 5)
						{
							break;
						}
					}
				}
				// a run ending on the lowest card may be completed by the first card if it is an ace
				if(cardCounter == 4 && values[cardCounter-1]==1 && cardArrayValue[0]==13)
				{
					values[cardCounter] = cardArrayValue[0];
					colors[cardCounter] = cardArrayColor[0];
					++cardCounter;
				}
				if(cardCounter == 5)
					break;
				else if (cardCounter < 5)
				{
					cardCounter = 0;
					// Resetting nextCard to -1 makes the next card a new start position.
					nextCard = -1;
				}
			}
		}

		if(nextCard == -1)	//no straight found
			return hand;
		//ordering is based of card on table

		for(int index = 0; index<5; ++index)
		{
			po_player[pl].bestHandCardsValue[index] = values[index];
			po_player[pl].bestHandCardsColor[index] = colors[index];
		}

		po_player[pl].bestHand = 4;
		po_player[pl].bestHandCardCount = 5;
		SetHighCardArray(po_player[pl].bestHandCardCount,pl);
		po_player[pl].handResults[4][1] = nextCard;//top card of the run

		hand = 1;
		return hand;
	}

	//Check for Three of a kind
	public final int CheckThreeOfAKind(int count, int pl)
	{
		// Three equal values are only found when they sit next to each other, so equal values must
		// be grouped in the array.
		int hand = 0;

		if(count < 3) //less than three cards between hand and center
		{
			return hand;
		}

		hand = 0;	//initial assumption hand doesn't exist
		int tripletSize = -1;
		int tripletPos = -1;
		int card = 0;
		int cardCounter = 0;
		int[] values = new int[3];
		int[] colors = new int[3];

		for(card=0; card < count; ++card)
		{
			if(tripletSize == -1)
			{
				tripletSize = cardArrayValue[card];
				tripletPos = card;
			}

			int sPos = tripletPos + 3;
			if(count < sPos) //not enough cards to make a three of a kind
				return hand;

			// The three positions from tripletPos are checked; the first mismatch drops this start
			// and the next card becomes the new start.
			for(int index = tripletPos; index<tripletPos+3; ++index)
			{
				if(cardArrayValue[index]==tripletSize)
				{
					values[index-tripletPos] = cardArrayValue[index];
					colors[index-tripletPos] = cardArrayColor[index];
					++cardCounter;
				}
				else
				{
					cardCounter = 0;
					tripletSize = -1;
					break;
				}
			}
			if(cardCounter == 3)
				break;
		}
		if(tripletSize == -1)	//no three of a kind found
			return hand;
		//ordering is based of card on table

		for(int index = 0; index<3; ++index)
		{
			po_player[pl].bestHandCardsValue[index] = values[index];
			po_player[pl].bestHandCardsColor[index] = colors[index];
		}

		po_player[pl].bestHand = 3;
		po_player[pl].bestHandCardCount = 3;
		SetHighCardArray(po_player[pl].bestHandCardCount,pl);
		po_player[pl].handResults[3][1] = tripletSize;

		hand = 1;
		return hand;
	}

	//Check for a two pair
	public final int CheckTwoPair(int count,int pl)
	{
		// hand counts collected cards, two per pair, before it becomes the 0 or 1 result.
		int hand = 0;

		int next_par = -1;
		int[] values = new int[4];
		int[] colors = new int[4];

		//        check the remaining cards
		for(int i = 0; i<count; ++i)
		{
			next_par = cardArrayValue[i];
			// Only the first later match of each value is taken, so three equal cards still count
			// as one pair here; a later copy can count as a second pair.
			for(int index = i+1; index<count; ++index)
			{
				if(cardArrayValue[index]==(next_par) && i!=index)
				{
					values[hand] = cardArrayValue[i];
					colors[hand] = cardArrayColor[i];
					values[hand+1] = cardArrayValue[index];
					colors[hand+1] = cardArrayColor[index];

					hand+=2;
					break;
				}
			}
			if(hand>=4)
			{
				break;
			}
		}
		if(hand <4)
		{
			hand = 0;
			return hand;
		}
		for(int index=0; index<4; ++index)
		{
			po_player[pl].bestHandCardsValue[index] = values[index];
			po_player[pl].bestHandCardsColor[index] = colors[index];
		}

		int card1 = po_player[pl].cardValue[0];
		int card2 = po_player[pl].cardValue[1];
		// Hole card value 0 is stored as 13 in the found hand, so it is mapped before comparing.
		if(card1 == 0) //if the card value equals 0 change it to 13
			card1 = 13;
		if(card2 == 0)
			card2 = 13;

		// The first hole card found in the pairs sets which hole card counts as the high card.
		for(int index=0; index<4; ++index)
		{

			if(po_player[pl].bestHandCardsValue[index] == card1 && po_player[pl].bestHandCardsColor[index] == po_player[pl].cardColor[0])
			{
				po_player[pl].highCardArray[0] = 0;
				po_player[pl].highCardArray[1] = 1;
				break;
			}
			else if(po_player[pl].bestHandCardsValue[index] == card2 && po_player[pl].bestHandCardsColor[index] == po_player[pl].cardColor[1])
			{
				po_player[pl].highCardArray[0] = 1;
				po_player[pl].highCardArray[1] = 0;
				break;
			}
		}
		po_player[pl].bestHandCardCount = 4;
		SetHighCardArray(po_player[pl].bestHandCardCount,pl);
		po_player[pl].bestHand = 2;
		// Two pair stores no top value in slot 1.
		po_player[pl].handResults[2][1] = 0;

		hand = 1;
		return hand;

	}


	/*
	 * hides the shown cards of active players and the center cards
	 */
	public final boolean DealerResetAllCards()
	{

		// Only active players in state 153 have their cards hidden; all five center cards are
		// always hidden.
		for ( int pl=0; pl< 8; ++pl)
		{
			if((po_player[pl].playerRoundState == 153) && po_player[pl].isActivePlayer)
			{
				po_player[pl].cardVisible[0] = false; // make cards not visible
				po_player[pl].cardVisible[1] = false;
			}
		}
		for ( int i = 0; i < 5; ++i)
			flopVisible[i] = false;

		return true;
	}

	public final void DecideWinner()
	{
		int pos = 0;
		// Only active seats not in state 151 or 153 go to the showdown, in seat order.
		for (int pl=0;pl<8;++pl)
		{
			if(po_player[pl].isActivePlayer && po_player[pl].playerRoundState != 151
					&& po_player[pl].playerRoundState != 153) //if player is playing
			{
				plPlayingArray[pos] = pl;
				++pos;
			}
		}
		showDownPlayers = pos;
		winnerList = getWinnersArray(showDownPlayers,plPlayingArray);
		//transcribe winnerList to winnersCount

		for (int p=0;p<8;++p)
		{
			// Counts are copied for all 8 slots, so winner_array_counts must have at least 8
			// entries.
			winnersCount[p] = winnerList.winner_array_counts[p];
		}

		currentWinnerArray=0;
		// Only the first winner list is scanned here; the loop stops after the user is found, so
		// medals are granted once per call.
		for (int p=0;p<winnersCount[currentWinnerArray];++p)
		{
			roundWinner[p] = winnerList.winner_array[currentWinnerArray][p];

			if (roundWinner[p] == userPlayer)
			{
				// Quick poker skips all medal checks for the user.
				if (gIsQuickPoker)
					continue;

				if (medalAllInAtState == 301)
				{
					if (!playerstat_medalsUnlocked[6])
					{
						gMedalsUnlocked[6] = 1;
						playerstat_medalsUnlocked[6] = true;
						showMedalPopup = true;
						playerstat_hasMedalJustUnloacked = true;
					}
				}
				if (medalAllInAtState == 302)
				{
					if (!playerstat_medalsUnlocked[7])
					{
						gMedalsUnlocked[7] = 1;
						playerstat_medalsUnlocked[7] = true;
						showMedalPopup = true;
						playerstat_hasMedalJustUnloacked = true;
					}
				}
				if (medalAllInAtState == 304)
				{
					if (!playerstat_medalsUnlocked[9])
					{
						gMedalsUnlocked[9] = 1;
						playerstat_medalsUnlocked[9] = true;
						showMedalPopup = true;
						playerstat_hasMedalJustUnloacked = true;
					}
				}
				if (medalAllInAtState == 303)
				{
					if (!playerstat_medalsUnlocked[8])
					{
						gMedalsUnlocked[8] = 1;
						playerstat_medalsUnlocked[8] = true;
						showMedalPopup = true;
						playerstat_hasMedalJustUnloacked = true;
					}
				}

				// count for hero at the table medals
				int numOfActiveNonPlaying = 0;
				// Counts seats in state 150 or 154, but only when the user is in state 154;
				// otherwise the count stays 0 and no table medal is given.
				for (int pla=0;pla<8;++pla)
				{
					if(po_player[pla].isActivePlayer && po_player[userPlayer].playerRoundState == 154
							&& (po_player[pla].playerRoundState == 150 || po_player[pla].playerRoundState == 154))
						++numOfActiveNonPlaying;
				}
				if (numOfActiveNonPlaying >= 4)
				{
					// These three medals exclude each other: once any of 10, 11 or 12 is unlocked,
					// none of the others can be.
					if (!playerstat_medalsUnlocked[12] && !playerstat_medalsUnlocked[11] && !playerstat_medalsUnlocked[10] )
					{
						gMedalsUnlocked[12] = 1;
						playerstat_medalsUnlocked[12] = true;
						showMedalPopup = true;
						playerstat_hasMedalJustUnloacked = true;
					}
				}
				else if (numOfActiveNonPlaying == 3)
				{
					if ( !playerstat_medalsUnlocked[12] && !playerstat_medalsUnlocked[11] && !playerstat_medalsUnlocked[10])
					{
						gMedalsUnlocked[11] = 1;
						playerstat_medalsUnlocked[11] = true;
						showMedalPopup = true;
						playerstat_hasMedalJustUnloacked = true;
					}
				}
				else if (numOfActiveNonPlaying == 2)
				{
					if (!playerstat_medalsUnlocked[12] && !playerstat_medalsUnlocked[11] && !playerstat_medalsUnlocked[10])
					{
						gMedalsUnlocked[10] = 1;
						playerstat_medalsUnlocked[10] = true;
						showMedalPopup = true;
						playerstat_hasMedalJustUnloacked = true;
					}
				}


				// now for the hand type medals

				int hand_type_id = winnerList.beatenHand;
				// Hand ids are shifted by 15 into the medal table; only results 16 to 24 unlock a
				// medal, so a beatenHand of 0 or below, or above 9, gives none.
				hand_type_id += 15;
				if (hand_type_id > 15 && hand_type_id < 25)
				{
					if (!playerstat_medalsUnlocked[hand_type_id])
					{
						gMedalsUnlocked[hand_type_id] = 1;
						playerstat_medalsUnlocked[hand_type_id] = true;
						showMedalPopup = true;
						playerstat_hasMedalJustUnloacked = true;
					}
				}

				break;
			}
		}


	}

	/*
	 * Displays the winning cards
	 */

	public final void DisplayWinningCards()
	{
		// Nothing is marked when the first winner of the current pot won nothing.
		if (po_player[winnerList.winner_array[currentWinnerArray][0]].amountWonInRound > 0)		// only do it for pots that are not zero
		{
			// Center cards are spaced by card_offset_y; with size_data[9] = 16 that is 18 pixels,
			// and the first center card sits two spacings left of the table's middle.
			int card_offset_x = Gfx.size_data[9]>>1;
			int card_offset_y = Gfx.size_data[9]*9/8 ;
			int center_card_x = (tableW>>1) - (card_offset_y<<1) ;
			int center_card_y = (tableH>>1) + (card_offset_y>>1);
			winningCards_count = 0;

			// Every winner of the current pot adds its cards to the same winningCards_count, so
			// the location arrays must hold all of them.
			for(int i=0;i<winnersCount[currentWinnerArray];++i)
			{
				int temp_val, temp_col;
				int pl = winnerList.winner_array[currentWinnerArray][i];

				Vector_Int cur_vec = winnerList.foundHandCards[currentWinnerArray];
				for(int j=0;j<cur_vec.size();++j)
				{
					// low byte holds the value, the rest the color
					int num = cur_vec.elementAt(j);
					// Each entry packs a card as value plus color shifted left by 8, so value 5
					// with color 2 is stored as 517; value 13 is mapped back to 0 to match how
					// player and center cards are stored.
					temp_val = num & 255;
					temp_col = num>>8;
					// Only the first matching slot is taken, so a card that equals both a hole
					// card and a center card is marked once, at the hole card.
					if(temp_val == 13)
						temp_val = 0;
					if((po_player[pl].cardColor[0] == temp_col) && (po_player[pl].cardValue[0] == temp_val))
					{
						winningCardLocationsX[winningCards_count]= po_player[pl].player_cardsX-card_offset_x+1;//add one for the outline
						winningCardLocationsY[winningCards_count]= po_player[pl].player_cardsY-1;
						++winningCards_count;
					}
					else if( (po_player[pl].cardColor[1] == temp_col) && (po_player[pl].cardValue[1] == temp_val))
					{
						winningCardLocationsX[winningCards_count]= po_player[pl].player_cardsX+card_offset_x-1;
						winningCardLocationsY[winningCards_count]= po_player[pl].player_cardsY+1;//add one for the outline
						++winningCards_count;
					}
					else if( (centerCardsColor[0] == temp_col) && (centerCardsValue[0] == temp_val))
					{
						winningCardLocationsX[winningCards_count]= center_card_x;
						winningCardLocationsY[winningCards_count]= center_card_y;
						++winningCards_count;
					}
					else if( (centerCardsColor[1] == temp_col) && (centerCardsValue[1] == temp_val))
					{
						winningCardLocationsX[winningCards_count]= center_card_x+card_offset_y;
						winningCardLocationsY[winningCards_count]= center_card_y;
						++winningCards_count;
					}
					else if( (centerCardsColor[2] == temp_col) && (centerCardsValue[2] == temp_val))
					{
						winningCardLocationsX[winningCards_count]= center_card_x+card_offset_y*2;
						winningCardLocationsY[winningCards_count]= center_card_y;
						++winningCards_count;
					}
					else if( (centerCardsColor[3] == temp_col) && (centerCardsValue[3] == temp_val))
					{
						winningCardLocationsX[winningCards_count]= center_card_x+card_offset_y*3;
						winningCardLocationsY[winningCards_count]= center_card_y;
						++winningCards_count;
					}
					else if( (centerCardsColor[4] == temp_col) && (centerCardsValue[4] == temp_val))
					{
						winningCardLocationsX[winningCards_count]= center_card_x+card_offset_y*4;
						winningCardLocationsY[winningCards_count]= center_card_y;
						++winningCards_count;
					}
				}
			}

			showWinningCards = true;
		}
	}

	/*
	 * Folds the cards of a single player
	 */
	public final boolean DoFolding(int player)
	{
		boolean result = false;

		// The first call hides the cards and starts the move; later calls advance it.
		if(!cardMoving)
		{
			// hide the cards of the player
			po_player[player].cardVisible[0]=false;
			po_player[player].cardVisible[1]=false;
			StartCardMove(602,player);
		}
		else
		{
			// True while cards still move; after they stop, true only once when a skip was
			// pending, which then marks the round as skipped.
			if(MoveCards()) // when moving them
				result = true;
			else // when they finished
			{
				if(playerSkipped)
				{
					playerSkipped = false;
					skipRound = true;
					result = true;
				}
			}
		}
		return result;
	}

}
