/*
 * Evaluates poker hands from the shared cardArrayValue and cardArrayColor arrays, decides the
 * showdown winners, unlocks medals and prepares highlights for the winning cards. Each Check
 * method scans the first card_count entries of those arrays. On a match it copies the hand into
 * the player's bestHandCardsValue and bestHandCardsColor, sets bestHand and bestHandCardCount,
 * calls SetHighCardArray and returns 1; on no match it returns 0 and writes nothing. DecideWinner
 * stores the WinList from getWinnersArray and the winner group index, and DisplayWinningCards
 * reads both. DoFolding and DealerResetAllCards control card visibility and the fold card move.
 */
package c2ma.android.GovernorOfPoker.wsvga1;

public class Table extends Globals
{
//checks if the player card array has royal flush
	public final int CheckRoyalFlush(int card_count, int player)
	{
	// Fewer than five cards cannot hold the run, so the method returns 0 without touching the
	// player.
	if (card_count >= 5)
		{
	    // cardcol doubles as the search state: -1 means no start card has been chosen yet,
	    // otherwise it is the color the run must keep.
	    int cardcol = -1, cardval = -1, start_pos = 0, cards_found = 0;
		int[] bestvals = new int[5];
	    int[] bestcol = new int[5];
		
	    // Only a card of value 13 can open a try, which then counts down 13, 12, 11, 10, 9 in that
	    // card's color from its position.
	    for (int i = 0; i < card_count; i++)
			{
	        // Looking for an ace-high run of one color
            if ((cardArrayValue[i] == 13) && (cardcol == -1))
				{
                cards_found = 0;
                cardval = cardArrayValue[i];
                cardcol = cardArrayColor[i];
                start_pos = i;
	        	}
	        else if (cardcol == -1) continue;
	        
	        // A start card needs four more cards after it, and later starts only move right, so
	        // the method gives up at once; with 7 cards, a value-13 card at index 3 or later
	        // returns 0.
	        if (card_count < start_pos + 5) return 0;

	        // A single forward pass, so the run completes only when its cards appear in descending
	        // order after start_pos; cards of other values or colors in between are skipped.
	        for (int j = start_pos; j < card_count; j++)
				{
	            if ((cardArrayValue[j] == cardval - cards_found) && (cardArrayColor[j]== cardcol))
					{
	                bestvals[cards_found] = cardArrayValue[j];
	                bestcol[cards_found] = cardArrayColor[j];
	                if (++cards_found == 5) break;
					}
	        	}
	        // On success the break keeps cardcol and cardval set; otherwise the next line clears
	        // cards_found and cardcol so another value-13 card can start a fresh try.
	        if (cards_found == 5) break;
            else if (cards_found < 5) cards_found = 0; cardcol = -1;
	    	}
	    // cardcol is still -1 here unless a full run was found, including when no card of value 13
	    // was present.
	    if (cardcol == -1) return 0;
	    if (cardval == -1) return 0;

	    for (int i = 0; i < 5; i++)
			{
	        Globals.po_player[player].bestHandCardsValue[i] = bestvals[i];
	        Globals.po_player[player].bestHandCardsColor[i] = bestcol[i];
	    	}
		// bestHand 9 matches the handResults row used below, whose column 1 gets the run's top
		// value, here always 13.
		Globals.po_player[player].bestHand = 9;
		Globals.po_player[player].bestHandCardCount = 5;
		SetHighCardArray(Globals.po_player[player].bestHandCardCount, player);
		Globals.po_player[player].handResults[9][1] = cardval;

	    return 1;
		}
	return 0;
	}

//checks if the player card array has straight
	public final int CheckStraight(int card_count, int player)
		{
	    // Same start-position scan as the flush checks, but any color counts toward the run.
	    if (card_count >= 5)
			{
	        int start_pos;
	        int cardval = -1, cards_found = 0;
	        int[] bestcol, bestvals;

	        start_pos = 0;

	        bestvals = new int[5];
	        bestcol = new int[5];

	        // Looking for five consecutive descending values
            for (int i = 0; i < card_count; i++)
				{
                // cardval -1 marks that a new start is needed; every failed try resets it, so each
                // index from 0 upward is tried in turn as the top of the run.
                if (cardval == -1)
					{
                    cards_found = 0;
                    cardval = cardArrayValue[i];
                    start_pos = i;
					}
                else if (cardval == -1) continue;

                // Four cards from the start are enough because a value-13 card at index 0 can
                // supply the fifth; starts from card_count-3 on return 0, so for 7 cards only
                // starts 0 to 3 are tried.
                if (card_count < start_pos + 4) return 0;

                // Repeated values are passed over by the forward scan, so values 9,9,8,7,6,5 still
                // yield 9,8,7,6,5.
                for (int j = start_pos; j < card_count; j++)
					{
                    if (cardArrayValue[j] == cardval - cards_found)
						{
                        bestvals[cards_found] = cardArrayValue[j];
                        bestcol[cards_found] = cardArrayColor[j];
                        if (++cards_found == 5) break;
						}
		        	}

                // an ace completes a low run
                if ((cards_found == 4) && (bestvals[cards_found - 1] == 1))
					{
                    // Only index 0 is checked for the value-13 card. Example: values 13,4,3,2,1
                    // fail from index 0, then the try from index 1 finds 4,3,2,1 and takes index 0
                    // as the fifth card, leaving cardval at 4.
                    if (cardArrayValue[0] == 13)
						{
                        bestvals[cards_found] = cardArrayValue[0];
                        bestcol[cards_found] = cardArrayColor[0];
                        cards_found++;
						}
					}
                if (cards_found == 5) break;
                else if (cards_found < 5)
					{
                    cards_found = 0;
                    cardval = -1;
					}
	        	}
            if (cardval == -1) return 0;

	        for (int i = 0; i < 5; i++)
				{
	            Globals.po_player[player].bestHandCardsValue[i] = bestvals[i];
	            Globals.po_player[player].bestHandCardsColor[i] = bestcol[i];
	        	}
			Globals.po_player[player].bestHand = 4;
	        Globals.po_player[player].bestHandCardCount = 5;
			SetHighCardArray(Globals.po_player[player].bestHandCardCount, player);
			// Column 1 gets the top of the run, which is 4 for the wrapped example above.
			Globals.po_player[player].handResults[4][1] = cardval;

	    	return 1;
			}
		return 0;
		}

//checks if the player card array has straight flush
	public final int CheckStraightFlush(int card_count, int player)
		{
	    if (card_count >= 5)
		{
			int cardcol, cardval, start_pos, cards_found;
	        int[] bestvals;
	        int[] bestcol;

	        cardcol = -1;
					        cardval = -1;
	        start_pos = 0;
	        cards_found = 0;

	        bestvals = new int[5];
	        bestcol = new int[5];

	        // Looking for a run of one color, an ace may complete a low run
            for (int i = 0; i < card_count; i++)
				{
	            // A failed try resets cardcol, so the next index starts a new search in its own
	            // color.
	            if (cardcol == -1)
					{
	                cards_found = 0;
	                cardval = cardArrayValue[i];
	                cardcol = cardArrayColor[i];
	                start_pos = i;
	    	        // As in CheckStraight, a start needs only four cards from itself on; for 7
	    	        // cards only starts 0 to 3 are tried before returning 0.
	    	        if (card_count < start_pos + 4) return 0;

	                for (int j = start_pos; j < card_count; j++)
						{
	                    if (( cardArrayValue[j] == cardval - cards_found) && ( cardArrayColor[j] == cardcol ))
							{
	                        bestvals[cards_found] = cardArrayValue[j];
	                        bestcol[cards_found] = cardArrayColor[j];
							if (++cards_found == 5) break;
							}
	    		    	}
	                if ((cards_found == 4) && (bestvals[cards_found - 1] == 1))
		  	            {
						// Unlike CheckStraight, the value-13 card may sit at any index before
						// start_pos, but it must share the run's color.
						for (int j = 0; j < start_pos; j++)
		    				{
							if (( cardArrayValue[j] == 13) && ( cardArrayColor[j] == cardcol ))
							  	{
								bestvals[cards_found] = cardArrayValue[j];
								bestcol[cards_found] = cardArrayColor[j];
								if (++cards_found == 5) break;
							  	}
							}
		    		    }
	                    if (cards_found == 5) break;
	                    else if (cards_found < 5) cardcol = -1;
			            }
			    	}
            if (cardval == -1) return 0;

            for (int i = 0; i < 5; i++)
				{
	            Globals.po_player[player].bestHandCardsValue[i] = bestvals[i];
	            Globals.po_player[player].bestHandCardsColor[i] = bestcol[i];
	        	}
			// Row 8 of handResults receives the top value of the run, as in the other checks.
			Globals.po_player[player].bestHand = 8;
	        Globals.po_player[player].bestHandCardCount = 5;
			SetHighCardArray(Globals.po_player[player].bestHandCardCount, player);
			Globals.po_player[player].handResults[8][1] = cardval;

		    return 1;
			}
		return 0;
		}

//checks if the player card array has three of a kind
	public final int CheckThreeOfAKind(int card_count, int player)
		{
	    if (card_count >= 3)
			{
	        int cardval, start_pos, cards_found;
	        int[] bestvals, bestcol;

	        cardval = -1;
	        start_pos = 0;
	        cards_found = 0;

	        bestvals = new int[3];
	        bestcol = new int[3];

	        //Checking trippleval
	        for (int i = 0; i < card_count; i++)
				{
	            if (cardval == -1)
					{
	                cards_found = 0;
	                cardval = cardArrayValue[i];
	                start_pos = i;
					}
	            else if (cardval == -1) continue;

	            // Three cards must remain from the start, so starts from card_count-2 on return 0.
	            if (card_count < start_pos + 3) return 0;

	            // Only the three consecutive cards from start_pos are compared, so equal values
	            // must be adjacent. Example: values 9,7,7,7,2: start 0 breaks at the first 7,
	            // start 1 matches 7,7,7 and cardval stays 7. Four equal values also match, keeping
	            // the first three.
	            for (int j = start_pos; j < start_pos + 3; j++)
					{
	                if (cardArrayValue[j] == cardval)
						{
	                    bestvals[j - start_pos] = cardArrayValue[j];
	                    bestcol[j - start_pos] = cardArrayColor[j];
	                    cards_found = 1;
						}
	                else
						{
	                    cardval = -1;
	                    cards_found = 0;
	                    break;
		        		}
		        	}
		        	// cards_found serves as a found flag here, set only when all three comparisons
		        	// passed.
		        	if (cards_found == 1) break;
	        	}
	    	if (cardval == -1) return 0;

			for (int i = 0; i < 3; i++)
				{
	            Globals.po_player[player].bestHandCardsValue[i] = bestvals[i];
	            Globals.po_player[player].bestHandCardsColor[i] = bestcol[i];
	        	}
			Globals.po_player[player].bestHand = 3;
			Globals.po_player[player].bestHandCardCount = 3;
			SetHighCardArray(Globals.po_player[player].bestHandCardCount, player);
			Globals.po_player[player].handResults[3][1] = cardval;

	    	return 1;
		   	}
		return 0;
	  	}

//checks if the player card array has two pair
	public final int CheckTwoPair(int card_count, int player)
		{
	    int cardval, pair_count, maincard, kickercard, most_one, most_two;
	    int[] bestvals;
	    int[] bestcol;

	    // Each pair fills slots pair_count and pair_count+1 while pair_count is 0 or 2, so writes
	    // stay within indices 0 to 3.
	    bestvals = new int[4];
	    bestcol = new int[4];
	    pair_count = 0;

        //Checking for pair1
        for (int i = 0; i < card_count; i++)
			{
            cardval = cardArrayValue[i];
            // Card i pairs only with the first later card of the same value. Example: values
            // 10,10,5,5,3: card 0 pairs with card 1, card 1 finds no later 10, card 2 pairs with
            // card 3 and pair_count reaches 4.
            for (int j = i + 1; j < card_count; j++)
				{
                if ((cardval == cardArrayValue[j]) && (i != j))
					{
                    bestvals[pair_count] = cardArrayValue[i];
                    bestcol[pair_count] = cardArrayColor[i];
                    bestvals[pair_count + 1] = cardArrayValue[j];
                    bestcol[pair_count + 1] = cardArrayColor[j];
                    pair_count += 2;
                    break;
		        	}
	        	}
            if (pair_count >= 4) break;
	    	}
        // There is no length guard; with fewer than four cards pair_count cannot reach 4, so the
        // result is 0.
        if (pair_count < 4) return 0;

        for (int i = 0; i < 4; i++)
			{
            Globals.po_player[player].bestHandCardsValue[i] = bestvals[i];
            Globals.po_player[player].bestHandCardsColor[i] = bestcol[i];
        	}

        most_one = 0;
        most_two = 1;
        // Hole card values use 0 where cardArrayValue uses 13, so both hole values are mapped to
        // 13 before being compared with the best-hand cards.
        maincard = Globals.po_player[player].cardValue[0];
        kickercard = Globals.po_player[player].cardValue[1];
        if (maincard == 0) maincard = 13;
        if (kickercard == 0) kickercard= 13;

        // orders the hole cards by which one takes part in the two pair
        for (int i = 0; i < 4; i++)
			{
            // The first best-hand card that matches hole card 0 in value and color stores the
            // order 0,1 in highCardArray; one matching hole card 1 first stores 1,0. If neither
            // hole card is in the two pair, highCardArray is left as it was.
            if (( Globals.po_player[player].bestHandCardsValue[i] == maincard) && ( Globals.po_player[player].bestHandCardsColor[i] == Globals.po_player[player].cardColor[most_one] ))
				{
                Globals.po_player[player].highCardArray[most_one] = most_one;
                Globals.po_player[player].highCardArray[most_two] = most_two;
                break;
				}
            if ((Globals.po_player[player].bestHandCardsValue[i] == kickercard) && ( Globals.po_player[player].bestHandCardsColor[i] == Globals.po_player[player].cardColor[most_two] ))
				{
	            Globals.po_player[player].highCardArray[most_one] = most_two;
	            Globals.po_player[player].highCardArray[most_two] = most_one;
    	        break;
				}
        	}

		    Globals.po_player[player].bestHandCardCount = 4;
			SetHighCardArray(Globals.po_player[player].bestHandCardCount, player);
			Globals.po_player[player].bestHand = 2;
			// Column 1 of the two-pair row is set to 0 rather than a card value.
			Globals.po_player[player].handResults[2][1] = 0;

		    return 1;
	    }

	//Reaset all the cards to false, whenever the round ends
	public final boolean DealerResetAllCards()
		{
		// All eight player slots are checked, but only active players in round state 153 get both
		// hole cards hidden.
		for (int i = 0; i < 8; i++)
			{
	        if ((Globals.po_player[i].playerRoundState == 153) && (Globals.po_player[i].isActivePlayer))
				{
	            Globals.po_player[i].cardVisible[0] = false;
	            Globals.po_player[i].cardVisible[1] = false;
	        	}
	    	}

		// All five board cards are hidden whatever the player states; the method then always
		// returns true.
		for (int i = 0; i < 5; i++) flopVisible[i] = false;

	    return true;
   		}

	// Check who winns the game
	public final void DecideWinner()
		{
	    int count_init = 0;

		// Active players in round states 151 and 153 are left out; the rest are packed from index
		// 0 of plPlayingArray in seat order, and count_init ends as their number.
		for (int i = 0; i < 8; i++)
			{

	        if (( Globals.po_player[i].isActivePlayer ))
				{
		        if ((Globals.po_player[i].playerRoundState != 151) && (Globals.po_player[i].playerRoundState != 153) )
					{
				    plPlayingArray[count_init++] = i;
					}
				}
	    	}

	    showDownPlayers = count_init;
		winnerList = getWinnersArray(showDownPlayers, plPlayingArray);
		// Winner counts are copied for all eight groups of the WinList.
		for (int i = 0; i < 8; i++)
			{
			winnersCount[i] = winnerList.winner_array_counts[i];
			}

		// Group 0 is the one handled here and highlighted later by DisplayWinningCards.
		currentWinnerArray = 0;

		for (int i = 0; i < winnersCount[currentWinnerArray]; i++)
		    	{
		        // roundWinner is filled in winner order; the break at the end of the user's branch
		        // stops the loop, so winners listed after the user are not copied.
		        roundWinner[i] = winnerList.winner_array[currentWinnerArray][i];

				if ((roundWinner[i] == userPlayer) && (!Globals.gIsQuickPoker))
		        	{
			    	//Rolling up Medal
					if (medalAllInAtState == 301 && !Globals.playerstat_medalsUnlocked[6])
						{
						// medalAllInAtState 301, 302, 303 and 304 map to medals 6, 7, 8 and 9;
						// each block runs only while that medal's playerstat flag is false, so a
						// medal is unlocked once, together with the popup flags.
						Globals.gMedalsUnlocked[6] = 1;
						Globals.playerstat_medalsUnlocked[6] = true;//for playerstats
						showMedalPopup = true;
						Globals.playerstat_hasMedalJustUnloacked = true;
						}
					if (medalAllInAtState == 302 && !Globals.playerstat_medalsUnlocked[7])
						{
						Globals.gMedalsUnlocked[7] = 1;
						Globals.playerstat_medalsUnlocked[7] = true;//for playerstats
						showMedalPopup = true;
						Globals.playerstat_hasMedalJustUnloacked = true;
						}
					if (medalAllInAtState == 304 && !Globals.playerstat_medalsUnlocked[9])
						{
						Globals.gMedalsUnlocked[9] = 1;
						Globals.playerstat_medalsUnlocked[9] = true;//for playerstats
						showMedalPopup = true;
						Globals.playerstat_hasMedalJustUnloacked = true;
						}
					if (medalAllInAtState == 303 && !Globals.playerstat_medalsUnlocked[8])
						{
						Globals.gMedalsUnlocked[8] = 1;
						Globals.playerstat_medalsUnlocked[8] = true;//for playerstats
						showMedalPopup = true;
						Globals.playerstat_hasMedalJustUnloacked = true;
						}

					//clicking in all games =============================================================
					int num_of_all_in_between_players = 0;
					// Every active player in state 150 or 154 is counted, the user included, but
					// only when the user's own state is 154; otherwise the count stays 0 and none
					// of medals 10 to 12 is given.
					for (int p = 0; p < 8; p++)
						{
						if (Globals.po_player[p].isActivePlayer && Globals.po_player[userPlayer].playerRoundState == 154)
							{
							if (Globals.po_player[p].playerRoundState == 150 || Globals.po_player[p].playerRoundState == 154)
								{
								num_of_all_in_between_players++;
								}
							}
						}
					// Medals 10, 11 and 12 exclude each other: once any is unlocked none is given
					// again. A count of 4 or more gives 12, 3 gives 11 and 2 gives 10.
					if (num_of_all_in_between_players >= 4 && !Globals.playerstat_medalsUnlocked[12] && !Globals.playerstat_medalsUnlocked[11] && !Globals.playerstat_medalsUnlocked[10])
						{
						Globals.gMedalsUnlocked[12] = 1;
						Globals.playerstat_medalsUnlocked[12] = true;//for playerstats
						showMedalPopup = true;
						Globals.playerstat_hasMedalJustUnloacked = true;
						}
					else if (num_of_all_in_between_players == 3 && !Globals.playerstat_medalsUnlocked[12] && !Globals.playerstat_medalsUnlocked[11] && !Globals.playerstat_medalsUnlocked[10])
						{
						Globals.gMedalsUnlocked[11] = 1;
						Globals.playerstat_medalsUnlocked[11] = true;//for playerstats
						showMedalPopup = true;
						Globals.playerstat_hasMedalJustUnloacked = true;
						}
					else if (num_of_all_in_between_players == 2 && !Globals.playerstat_medalsUnlocked[12] && !Globals.playerstat_medalsUnlocked[11] && !Globals.playerstat_medalsUnlocked[10])
						{
						Globals.gMedalsUnlocked[10] = 1;
						Globals.playerstat_medalsUnlocked[10] = true;//for playerstats
						showMedalPopup = true;
						Globals.playerstat_hasMedalJustUnloacked = true;
						}
					//===========================================================================

					//end of Rolling up Medal

					//---------- medals by winning with big hands ----------
					int hand_id = winnerList.beatenHand;
					// Only beaten hands 1 to 9 give medals 16 to 24; for example beatenHand 9
					// unlocks medal 24, while 0 or anything above 9 gives none.
					int medal_id = 15 + hand_id;
					if (medal_id > 15 && medal_id < 25 && !Globals.playerstat_medalsUnlocked[medal_id])
						{
						Globals.gMedalsUnlocked[medal_id] = 1;
						Globals.playerstat_medalsUnlocked[medal_id] = true;//for playerstats
						showMedalPopup = true;
						Globals.playerstat_hasMedalJustUnloacked = true;
						}
						//---------- end of medals by winning with big hands ----------
					break;
					}
				}
		}

	//Collects the screen positions of the winning cards to highlight
	public final void DisplayWinningCards()
		{
	    // Highlights are built only when the first winner of the current group won chips;
	    // otherwise winningCards_count and showWinningCards keep their values.
	    if (Globals.po_player[winnerList.winner_array[currentWinnerArray][0]].amountWonInRound > 0)
			{
		    int card_offset_x, card_offset_y;

		    winningCards_count = 0;
			// Both offsets come from Gfx.size_data[9]: half of it shifts hole cards sideways, and
			// 9/8 of it is the spacing between board cards.
			card_offset_x = Gfx.size_data[9] >> 1;
			card_offset_y = (Gfx.size_data[9] * 9) / 8;
			// start_x centers five board cards spaced card_offset_y apart: with size_data[9] 64
			// and tableW 800, card_offset_y is 72, start_x is 256 and the cards sit at 256, 328,
			// 400, 472 and 544.
			int start_x = (tableW >> 1) - (card_offset_y << 1);
			int start_y = (tableH >> 1) + (card_offset_y >> 1); //center

			for (int i = 0; i < winnersCount[currentWinnerArray]; i++)
		    	{
				// Every winner of the group is checked against the group's single foundHandCards
				// entry, so a board card in it is recorded once per winner.
				Vector_Int arr = winnerList.foundHandCards[currentWinnerArray];
				int player = winnerList.winner_array[currentWinnerArray][i];

				for (int j = 0; j < arr.size(); j++)
		    		{
			        int data = arr.elementAt(j);
			        // Each entry packs the value in the low 8 bits and the color above them; value
			        // 13 becomes 0 to match how hole and board cards store it.
			        int value = data & 255;
			        int color = data >> 8;
			        if (value == 13) value = 0;

			        // Tests run in order and the first match wins: hole card 0 goes left of and
			        // above player_cardsX/Y, hole card 1 right of and below, board card k at
			        // start_x plus k times card_offset_y. An entry matching none adds nothing.
			        if (po_player[player].cardColor[0] == color && po_player[player].cardValue[0] == value)
						{
						winningCardLocationsX[winningCards_count] = Globals.po_player[player].player_cardsX - card_offset_x + 1;
				        winningCardLocationsY[winningCards_count] = Globals.po_player[player].player_cardsY - 1;
				        winningCards_count++;
						}
					else if (po_player[player].cardColor[1] == color && po_player[player].cardValue[1] == value)
						{
						winningCardLocationsX[winningCards_count] = Globals.po_player[player].player_cardsX + card_offset_x - 1;
				        winningCardLocationsY[winningCards_count] = Globals.po_player[player].player_cardsY + 1;
				        winningCards_count++;
						}
					else if (centerCardsColor[0] == color && centerCardsValue[0] == value) // a paklibol
						{
						winningCardLocationsX[winningCards_count] = start_x;
				        winningCardLocationsY[winningCards_count] = start_y;
				        winningCards_count++;
						}
					else if (centerCardsColor[1] == color && centerCardsValue[1] == value) // a paklibol
						{
						winningCardLocationsX[winningCards_count] = start_x + card_offset_y;
				        winningCardLocationsY[winningCards_count] = start_y;
				        winningCards_count++;
			    		}
						else if (centerCardsColor[2] == color && centerCardsValue[2] == value) // a paklibol
							{
						winningCardLocationsX[winningCards_count] = start_x + card_offset_y * 2;
						winningCardLocationsY[winningCards_count] = start_y;
						winningCards_count++;
							}
						else if (centerCardsColor[3] == color && centerCardsValue[3] == value) // a paklibol
							{
							winningCardLocationsX[winningCards_count] = start_x + card_offset_y * 3;
							winningCardLocationsY[winningCards_count] = start_y;
							winningCards_count++;
								}
							else if (centerCardsColor[4] == color && centerCardsValue[4] == value) // a paklibol
								{
								winningCardLocationsX[winningCards_count] = start_x + card_offset_y * 4;
								winningCardLocationsY[winningCards_count] = start_y;
								winningCards_count++;
									}

			    	}
		    	}
	        showWinningCards = true;
	    	}
		}

//Player Folding Code
//---

	private int userPlayer;
	//the state the player was looking during a rolling up
	private int medalAllInAtState;

	/**
	 * Indices into po_player of the players reaching the showdown; only the first showDownPlayers
	 * entries are set by DecideWinner.
	 */
	private int[] plPlayingArray;

	/**
	 * Set by DoFolding when it consumes a pending skip.
	 */
	private boolean skipRound;
	/**
	 * Read and cleared by DoFolding, so one skip ends one fold.
	 */
	private boolean playerSkipped;

	private int showDownPlayers;

	/**
	 * winner_array and foundHandCards are indexed by winner group, then by position within the
	 * group.
	 */
	private WinList winnerList;
	private int currentWinnerArray;

		/**
		 * Number of winners in each of the eight groups of winnerList.
		 */
		private int[] winnersCount;
		
		private int[] roundWinner;

		/**
		 * Number of valid entries in the two location arrays, counted up by DisplayWinningCards.
		 */
		private int winningCards_count;
		private int[] winningCardLocationsX;
		private int[] winningCardLocationsY;
		private boolean showWinningCards;
		
		/**
		 * Five entries, all cleared by DealerResetAllCards.
		 */
		private boolean flopVisible[];

		/**
		 * Used to center the board card highlights on the table.
		 */
		public static int tableW, tableH;

		/**
		 * DoFolding starts a new card move only while this is false.
		 */
		private boolean cardMoving;

		/**
		 * Cards under evaluation by the Check methods, read at indices 0 to card_count-1; value 13
		 * is used where hole cards store 0.
		 */
		private int[] cardArrayColor;
		private int[] cardArrayValue;

		private int[] centerCardsColor; // holds color and value of center cards (for rewarding the winner cards)
		private int[] centerCardsValue;

		//medals===========================================================
		private boolean showMedalPopup;//is it a big medal which we need to show in a popup
		
		/**
		 * Advances the fold of player i by one step per call: while cardMoving is false it hides
		 * both hole cards, starts move 602 and returns false. Later calls return true once
		 * MoveCards reports completion, or when a pending skip is taken, which also sets
		 * skipRound; otherwise false.
		 */
		public final boolean DoFolding (int i)
			{
		    boolean ret = false;

		    if (!cardMoving)//if the cards aren't moving yet
				{
		        Globals.po_player[i].cardVisible[0] = false;
		        Globals.po_player[i].cardVisible[1] = false;
		        StartCardMove(602, i);
		    	}
			else if (MoveCards())
				{
				//finished
		    	ret = true;
				}
				//the special event where any events happens and player pressed a key/screen
				else if(playerSkipped)
					{
					// The flag is cleared so that the same skip is not taken again on a later
					// call.
					playerSkipped = false;
					skipRound = true;
					ret = true;
					}

			return ret;
			}
}
