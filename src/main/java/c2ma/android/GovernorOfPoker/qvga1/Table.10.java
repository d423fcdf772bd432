/*
 * Evaluates poker hands for the seats at one table, ranks them, and mirrors table and seat state
 * into the AI model objects. UpdateHandResultsArray rebuilds a working card list for each active
 * seat, from the centre cards revealed so far plus its two hole cards. It runs the hand checks
 * into handResults, flags whether a hole card is in the best hand, then calls UpdateAIData.
 * getWinnersArray reads bestHand, the best-hand cards, matchInHand and highCardArray from
 * po_player to order seats and group tied seats into finishing positions. Every loop assumes eight
 * seats in po_player and gPlayerModel.
 */
package c2ma.android.GovernorOfPoker.qvga1;

public class Table extends Globals {
	
	private int highestBetBy;
	private int playerRaisedCount;
	private int playerDealer;
	private int bigBlindAmount;
	private int currentBettingAmount;
	private int roundTotalPot;
	/**
	 * Compared with 302, 303 and 304 in UpdateHandResultsArray to decide how many centre cards
	 * enter each working hand; UpdateAIData also copies it to gPokerModel.stateKind.
	 */
	private int tableState;
	private int[] centerCardsColor;
	private int[] centerCardsValue;
	/**
	 * Scratch arrays reused for every seat in UpdateHandResultsArray; they need at least seven
	 * entries, since five centre cards plus two hole cards are written at indices 0 to 6.
	 */
	private int[] cardArrayColor;
	private int[] cardArrayValue;
	
	/**
	 * Copies table fields and per-seat data into gPokerModel and gPlayerModel; inactive seats are
	 * skipped, so their gPlayerModel entries keep whatever values they held before.
	 */
	public final void UpdateAIData()
	{
		int numActive=0;
		
		for(int n=0;n<8;n++)
		{
			if(po_player[n].isActivePlayer)
			{
				numActive++;
			}
		}
		
		gPokerModel.playersRaised = playerRaisedCount;
		gPokerModel.numFilledSeats = numActive;
		gPokerModel.stateKind  = tableState;
		gPokerModel.filledSeatsCount = numActive;
		gPokerModel.highestBet = currentBettingAmount;
		gPokerModel.highestBetOwner = highestBetBy;
		int x=0;
		for(int n=0;n<8;n++)
		{
			
			if((po_player[n].isActivePlayer)&&(po_player[n].playerRoundState!=151))
			{
				x++;
			}
		}
		gPokerModel.roundObj.playersPlayingAmount = x;
		x=0;
		for(int n=0;n<8;n++)
		{
			if((po_player[n].isActivePlayer)&&(po_player[n].playerRoundState!=154))
			{
				x++;
			}
		}
		gPokerModel.roundObj.playersAllInAmount = x;
		gPokerModel.roundObj.totalTableBet = roundTotalPot;
		gPokerModel.roundObj.bigBlindBet = bigBlindAmount;
		gPokerModel.roundObj.relevantBet = 0;
		gPokerModel.roundObj.playerDealing = playerDealer;
		for(int n=0;n<8;n++)
		{
			if(po_player[n].isActivePlayer)
			{
				gPlayerModel[n].playerNumber = n;
				// The AI sees chips and houseTotalAmount summed, so 900 and 100 give 1000.
				gPlayerModel[n].chipAmount = po_player[n].playerChips + po_player[n].houseTotalAmount;
				gPlayerModel[n].myOwnTotalRoundBet = po_player[n].roundBetChips;
				gPlayerModel[n].timesRaised = po_player[n].timesRaised;
				if(po_player[n].isActivePlayer)
				{
					gPlayerModel[n].playing = true;	
				}
				else
				{
					gPlayerModel[n].playing = false;
				}
				if(po_player[n].playerRoundState==154)
				{
					gPlayerModel[n].allIn = true;	
				}
				else
				{
					gPlayerModel[n].allIn = false;
				}
				gPlayerModel[n].bestHand = po_player[n].bestHand;
			}
		}
		
	}
	
	public final void UpdateHandResultsArray() 
	{
		int bContinue;
		int num3; 
		int aux_hand, aux_value;
		
		for (int i=0;i<8;i++)
		{
			if (po_player[i].isActivePlayer)
			{
				int cardValueTemp;
				
				
				// Get best hand
				// ----------------------------------------------------------------------
				int count_player = 0;
				
				// Centre cards are added by state: at 302 the first three, at 303 also the fourth,
				// and at 304 the fifth as well, so 303 gives 3 + 1 + 2 hole cards = 6. The last
				// test is an equality, so a state above 304 stops at four centre cards.
				if (tableState >= 302)
				{
					for (int j=0;j<3;j++)
					{
						cardArrayColor[count_player]= centerCardsColor[j];
						cardArrayValue[count_player]= centerCardsValue[j];
						count_player++;
					}
				}
			
				if (tableState >= 303)
				{
					cardArrayColor[count_player] =  centerCardsColor[3];
					cardArrayValue[count_player] =  centerCardsValue[3];
					count_player++;
				}
	
				if (tableState == 304)
				{
					cardArrayColor[count_player] =  centerCardsColor[4];
					cardArrayValue[count_player] =  centerCardsValue[4];
					count_player++;
				}
			
			
				// Hole cards always go last, after whatever centre cards were gathered.
				cardArrayColor[count_player] = po_player[i].cardColor[0];
				cardArrayValue[count_player] = po_player[i].cardValue[0];
				count_player++;
				cardArrayColor[count_player] = po_player[i].cardColor[1];
				cardArrayValue[count_player] = po_player[i].cardValue[1];
				count_player++;
			
				// A value of 0 becomes 13 in the working copy only; the player's own cardValue
				// keeps 0.
				for (int zz=0;zz<count_player;zz++)
				{
					if (cardArrayValue[zz] == 0)
					{
						cardArrayValue[zz] = 13;
					}
				}
			
				// CheckHighCard runs before the sort, so it sees the cards in gathering order,
				// centre cards first and hole cards last.
				po_player[i].handResults[0][0] = CheckHighCard(count_player,i);
			
			
			
				// Bubble sort by value, highest first, moving each colour with its value; it
				// repeats full passes until one makes no swap.
				do
				{
					bContinue = 0;
					for (int j=0;j<count_player-1;j++)
					{
						if (cardArrayValue[j] < cardArrayValue[j+1])
						{
							aux_value = cardArrayValue[j];
							aux_hand  = cardArrayColor[j];
							cardArrayValue[j] = cardArrayValue[j+1];
							cardArrayColor[j] = cardArrayColor[j+1];
							cardArrayValue[j+1] = aux_value;
							cardArrayColor[j+1] = aux_hand;
							bContinue = 1;
						}
					}
				}while(bContinue != 0);
			
				// The remaining checks get the card count and seat index with the working arrays
				// now sorted; each result lands in handResults[k][0], from k = 1 for CheckOnePair
				// up to 9 for CheckRoyalFlush.
				po_player[i].handResults[1][0] = CheckOnePair(count_player,i);
				po_player[i].handResults[2][0] = CheckTwoPair(count_player,i);
				po_player[i].handResults[3][0] = CheckThreeOfAKind(count_player,i);
				po_player[i].handResults[4][0] = CheckStraight(count_player,i);
				po_player[i].handResults[5][0] = CheckFlush(count_player,i);
				po_player[i].handResults[6][0] = CheckFullHouse(count_player,i);
				po_player[i].handResults[7][0] = CheckFourOfAKind(count_player,i);
				po_player[i].handResults[8][0] = CheckStraightFlush(count_player,i);
				po_player[i].handResults[9][0] = CheckRoyalFlush(count_player,i);
			
				// matchInHand becomes true when any of the first bestHandCardCount best-hand cards
				// equals a hole card by colour and value; hole values are remapped from 0 to 13 as
				// in the working array before comparing.
				po_player[i].matchInHand = false;
				cardValueTemp = po_player[i].cardValue[0];
				if (cardValueTemp == 0)
				{
					cardValueTemp = 13;
				}
			
				num3 = po_player[i].cardValue[1];
				if (num3 == 0)
				{
					num3 = 13;
				}
			
				for (int k=0;k<po_player[i].bestHandCardCount;k++)
				{
					if ((po_player[i].bestHandCardsColor[k] == po_player[i].cardColor[0]) && (po_player[i].bestHandCardsValue[k] == cardValueTemp))
					{
						po_player[i].matchInHand = true;
					}
					if ((po_player[i].bestHandCardsColor[k] == po_player[i].cardColor[1]) && (po_player[i].bestHandCardsValue[k] == num3))
					{
						po_player[i].matchInHand = true;
					}
				}
			}
		}	
		// Runs once after the loop, so the AI copy is taken after every active seat's hand results
		// are rebuilt.
		UpdateAIData();

	}
	
	/**
	 * Sorts the first activePlayers entries of theEnruningArray in place and returns them grouped
	 * into finishing positions: winner_array[p] lists the seats sharing position p,
	 * winner_array_counts[p] their number, foundHandCards[p] their best-hand cards, and
	 * winner_position_count the number of positions.
	 */
	public final WinList getWinnersArray(int activePlayers, int[] theEnruningArray ) //Actually give the holder of the rank of players
	{
		WinList toReturn = new WinList();
		
		
		for(int i=0;i<15;i++)
			toReturn.foundHandCards[i] = new Vector_Int();

		int bContinue;
		// With activePlayers of 1 or less, neither sorting nor tie grouping happens, yet index 0
		// is still read below, so the array needs at least one entry.
		if (activePlayers > 1)
		{
			// First pass: bubble sort by bestHand, highest first.
			do
			{
				bContinue = 0;
				for (int i=0;i<activePlayers-1;i++)
				{
					if (po_player[theEnruningArray[i]].bestHand < po_player[theEnruningArray[i+1]].bestHand)
					{
						int temp  = theEnruningArray[i];
						theEnruningArray[i] = theEnruningArray[i+1];
						theEnruningArray[i+1] = temp;
						bContinue = 1;
					}
				}
			}while (bContinue != 0);
				
			// Second pass reorders only neighbours with equal bestHand: the first best-hand card
			// value where they differ decides, higher first, so values 9,7 go ahead of 9,5.
			do
			{
				bContinue = 0;
				for (int i=0;i<activePlayers-1;i++)
				{
					if (po_player[theEnruningArray[i]].bestHand == po_player[theEnruningArray[i+1]].bestHand)
					{
						for (int j=0;j<po_player[theEnruningArray[i]].bestHandCardCount;j++)
						{
							if (po_player[theEnruningArray[i]].bestHandCardsValue[j] != po_player[theEnruningArray[i+1]].bestHandCardsValue[j])
							{
								if (po_player[theEnruningArray[i]].bestHandCardsValue[j] < po_player[theEnruningArray[i+1]].bestHandCardsValue[j])
								{
									int temp2 = theEnruningArray[i];
									theEnruningArray[i] = theEnruningArray[i+1];
									theEnruningArray[i+1] = temp2;
									bContinue = 1;
								}
								break;	
							}
						}
					}
				}
			}while (bContinue != 0);
				
			// Third pass also covers only equal bestHand: when matchInHand agrees and all
			// best-hand values match, the two hole cards picked through highCardArray break the
			// tie, higher first, each 0 counting as 13.
			do
			{
				bContinue = 0;
				for (int i=0;i<activePlayers-1;i++)
				{
					if (po_player[theEnruningArray[i]].bestHand == po_player[theEnruningArray[i+1]].bestHand)
					{
						// The else branch swaps only when i lacks matchInHand and i+1 has it.
						if (po_player[theEnruningArray[i]].matchInHand == po_player[theEnruningArray[i+1]].matchInHand)
						{
							int bEqual = 1; 
							for (int j=0;j<po_player[theEnruningArray[i]].bestHandCardCount;j++)
							{
								if (po_player[theEnruningArray[i]].bestHandCardsValue[j] != po_player[theEnruningArray[i+1]].bestHandCardsValue[j])
								{
									bEqual = 0;
									break;
								}
							}
							if (bEqual != 0)
							{
								for (int j=0;j<2;j++)
								{
									int num1 = po_player[theEnruningArray[i]].cardValue[po_player[theEnruningArray[i]].highCardArray[j]];
									if (num1 == 0)
									{
										num1 = 13;
									}
									int num2 = po_player[theEnruningArray[i+1]].cardValue[po_player[theEnruningArray[i+1]].highCardArray[j]];
									if (num2 == 0)
									{
										num2 = 13;
									}
									if (num1 < num2)
									{
										int temp3  = theEnruningArray[i];
										theEnruningArray[i] = theEnruningArray[i+1];
										theEnruningArray[i+1] = temp3;
										bContinue = 1;
										break;
									}
									else if (num1 > num2)
									{
										break;
									}
								}
							}
						}
						else if (po_player[theEnruningArray[i+1]].matchInHand)
						{
							int temp4  = theEnruningArray[i];
							theEnruningArray[i] = theEnruningArray[i+1];
							theEnruningArray[i+1] = temp4;
							bContinue = 1;
						}
					}
				}
			}while (bContinue != 0);
				
		}
			
		
		for(int k=0;k<15;k++)
			toReturn.winner_array_counts[k] = 0;
		
		int count_winners = 0;
		// hand holds the bestHand of the current position and changes only when a new position
		// opens, while the tie tests compare each seat with the seat just before it.
		int hand = po_player[theEnruningArray[0]].bestHand;
		toReturn.winner_array[0][0] = theEnruningArray[0];
		toReturn.winner_array_counts[0]++;
		
		for (int w=0;w<po_player[theEnruningArray[0]].bestHandCardCount;w++)
		{
			toReturn.AddFoundHandCards(0,po_player[theEnruningArray[0]].bestHandCardsValue[w],po_player[theEnruningArray[0]].bestHandCardsColor[w]);
		}
		
		if (activePlayers > 1)
		{			
			for (int i=1;i<activePlayers;i++)
			{
				boolean create_new = false;
				if ((po_player[theEnruningArray[i]].bestHand == hand))
				{
					// A seat with matchInHand ties with the previous seat only if all best-hand
					// values match and, for hand below 3, no hole card differs where the previous
					// seat's value exceeds 5; with hand 1, a previous hole value of 4 against this
					// seat's 7 is ignored.
					if (po_player[theEnruningArray[i]].matchInHand)
					{
						boolean diferent = false;
						for (int j=0;j<po_player[theEnruningArray[i]].bestHandCardCount;j++)
						{
							if (po_player[theEnruningArray[i]].bestHandCardsValue[j] != po_player[theEnruningArray[i-1]].bestHandCardsValue[j])
							{
								diferent = true;
								break;
							}
						}
						for (int k=0;k<2;k++)
						{
							int num1 = po_player[theEnruningArray[i]].cardValue[po_player[theEnruningArray[i]].highCardArray[k]];
							if (num1 == 0)
							{
								num1 = 13;
							}
							int num2 = po_player[theEnruningArray[i-1]].cardValue[po_player[theEnruningArray[i-1]].highCardArray[k]];
							if (num2 == 0)
							{
								num2 = 13;
							}
							if (diferent)
							{
								break;
							}
							if ((num1 != num2) && ((num2 > 5) && (hand < 3)))
							{
								diferent = true;
								break;
							}
						}
						if (diferent == false)
						{
							toReturn.winner_array[count_winners][toReturn.winner_array_counts[count_winners]] = theEnruningArray[i];
							toReturn.winner_array_counts[count_winners]++;
							for (int w=0;w<po_player[theEnruningArray[i]].bestHandCardCount;w++)
							{
								toReturn.AddFoundHandCards(count_winners,po_player[theEnruningArray[i]].bestHandCardsValue[w],po_player[theEnruningArray[i]].bestHandCardsColor[w]);
							}
						}
						else
						{
							create_new = true;
						}
					}
					else if ((po_player[theEnruningArray[i]].matchInHand == false) && (po_player[theEnruningArray[i-1]].matchInHand == false))
					{
						// When neither seat has matchInHand: for hand below 4 with this seat's
						// first high hole card above 5 or equal to 0, or for hand -1, it ties only
						// if its first high value equals the previous seat's and its second equals
						// too or the previous second lies from 1 to 5. These raw values are not
						// remapped. Otherwise hand 4 or more ties directly, and anything else
						// opens a new position.
						boolean diferent = false;
						if (((hand < 4) && ((po_player[theEnruningArray[i]].cardValue[po_player[theEnruningArray[i]].highCardArray[0]] > 5) || (po_player[theEnruningArray[i]].cardValue[po_player[theEnruningArray[i]].highCardArray[0]] == 0))) || (hand == -1))
						{
							diferent = true;
						}
						if (diferent)
						{
							boolean bSame_1 = false,bSame_2 = false;
							if ((po_player[theEnruningArray[i-1]].cardValue[po_player[theEnruningArray[i-1]].highCardArray[0]] == po_player[theEnruningArray[i]].cardValue[po_player[theEnruningArray[i]].highCardArray[0]]) || (hand == -1))
							{
								bSame_1 = true;
							}
							if ((po_player[theEnruningArray[i-1]].cardValue[po_player[theEnruningArray[i-1]].highCardArray[1]] == po_player[theEnruningArray[i]].cardValue[po_player[theEnruningArray[i]].highCardArray[1]]) ||
								((po_player[theEnruningArray[i-1]].cardValue[po_player[theEnruningArray[i-1]].highCardArray[1]] < 6) && (po_player[theEnruningArray[i-1]].cardValue[po_player[theEnruningArray[i-1]].highCardArray[1]] != 0)) || (hand == -1))
							{
								bSame_2= true;
							}
							if (bSame_1 && bSame_2)
							{
								toReturn.winner_array[count_winners][toReturn.winner_array_counts[count_winners]] = theEnruningArray[i];
								toReturn.winner_array_counts[count_winners]++;
								for (int w=0;w<po_player[theEnruningArray[i]].bestHandCardCount;w++)
								{
									toReturn.AddFoundHandCards(count_winners, po_player[theEnruningArray[i]].bestHandCardsValue[w], po_player[theEnruningArray[i]].bestHandCardsColor[w]);
								}	
							}
							else
							{
								create_new = true;
							}
						}
						else if (hand >= 4)
						{
							toReturn.winner_array[count_winners][toReturn.winner_array_counts[count_winners]] = theEnruningArray[i];
							toReturn.winner_array_counts[count_winners]++;
							for (int w=0;w<po_player[theEnruningArray[i]].bestHandCardCount;w++)
							{
								toReturn.AddFoundHandCards(count_winners, po_player[theEnruningArray[i]].bestHandCardsValue[w], po_player[theEnruningArray[i]].bestHandCardsColor[w]);
							}
						}
						else
						{
							create_new = true;
						}
					}
					else
					{
						// A seat without matchInHand behind one that has it always opens a new
						// position.
						create_new = true;
					}
				}
				else
				{
					// A different bestHand from the current position always opens a new position.
					create_new = true;
				}
				// The new seat lands at index 0 of the next row, because every row count was
				// cleared to 0 before grouping.
				if (create_new)
				{
					hand = po_player[theEnruningArray[i]].bestHand;
					count_winners++;
					toReturn.winner_array[count_winners][toReturn.winner_array_counts[count_winners]]= theEnruningArray[i];
					toReturn.winner_array_counts[count_winners]++;
					for (int w=0;w<po_player[theEnruningArray[i]].bestHandCardCount;w++)
					{
						toReturn.AddFoundHandCards(count_winners, po_player[theEnruningArray[i]].bestHandCardsValue[w], po_player[theEnruningArray[i]].bestHandCardsColor[w]);
					}
				}
			}
		}
		
		// count_winners is the last position index, so a last index of 2 means three positions.
		toReturn.winner_position_count = count_winners + 1;		

		
		
		return toReturn;
	}

	/**
	 * Only sets the seat's cardFaceUp flag; i indexes po_player with no range check.
	 */
	public final void showPlayerCards(int i) {
		po_player[i].cardFaceUp=true;
	}
}
