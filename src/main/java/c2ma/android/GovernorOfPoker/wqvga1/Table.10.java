package c2ma.android.GovernorOfPoker.wqvga1;

public class Table extends Globals {
	// Vars
	private int tableState;
			
	private int [] centerCardsColor;
	private int [] centerCardsValue;
		
	private int [] cardArrayColor;
	private int [] cardArrayValue;
	
	private int bigBlindAmount;
	private int roundTotalPot;
	private int currentBettingAmount;	// Highest single bet in this round
	private int highestBetBy;
	private int playerDealer;
	private int playerRaisedCount;
	
	
	/**
	 * Copy the current table and player state into the AI models
	 */
	public final void UpdateAIData()
	{		
		int numSeats = 0;
		
		for (int i=0; i<8; i++)
		{
			// Only players flagged as active count toward filled seats, no matter their round
			// state.
			if (po_player[i].isActivePlayer == true)
				numSeats = numSeats + 1;
		}		
		
		gPokerModel.playersRaised = playerRaisedCount;
		gPokerModel.numFilledSeats = numSeats;
		gPokerModel.stateKind = tableState;
		gPokerModel.filledSeatsCount = numSeats;
		gPokerModel.highestBet = currentBettingAmount;
		gPokerModel.highestBetOwner = highestBetBy;
		
		// ~~~~~ Count players still in the round
		int numPlayers = 0;
		for (int i=0; i<8; i++)
		{
			// A round state of 151 removes the player from this count; 154 does the same in the
			// next count.
			if (po_player[i].isActivePlayer == true && po_player[i].playerRoundState != 151) 
				numPlayers++;
		}
		gPokerModel.roundObj.playersPlayingAmount = numPlayers;
		// ~~~~~
				
		// ~~~~~ Count active players that are not All In
		numPlayers = 0;
		for (int i=0; i<8; i++)
		{
			if (po_player[i].isActivePlayer == true && po_player[i].playerRoundState != 154) 
				numPlayers++;
		}
		// This field counts active players whose state is not 154, despite its name.
		gPokerModel.roundObj.playersAllInAmount = numPlayers;
		// ~~~~~
				
		gPokerModel.roundObj.totalTableBet = roundTotalPot;
		gPokerModel.roundObj.bigBlindBet = bigBlindAmount;
		// relevantBet is always reset to 0 on each update.
		gPokerModel.roundObj.relevantBet = 0;
		gPokerModel.roundObj.playerDealing = playerDealer;
		
		for (int i=0; i<8; i++)
		{
			if (po_player[i].isActivePlayer == true)
			{
				gPlayerModel[i].playerNumber = i;
				// The chip amount handed to the model is the sum of the player's chips and
				// houseTotalAmount.
				gPlayerModel[i].chipAmount = po_player[i].playerChips + po_player[i].houseTotalAmount;
				gPlayerModel[i].myOwnTotalRoundBet = po_player[i].roundBetChips;
				gPlayerModel[i].timesRaised = po_player[i].timesRaised;
				
				// Inside this block the player is always active, so playing is always set to true
				// here.
				if (po_player[i].isActivePlayer == true)
					gPlayerModel[i].playing = true;
				else
					gPlayerModel[i].playing = false;
				// allIn is true only for round state 154.
				if (po_player[i].playerRoundState == 154)
					gPlayerModel[i].allIn = true;
				else
					gPlayerModel[i].allIn = false;
				
				gPlayerModel[i].bestHand = po_player[i].bestHand;
			}
		}
		
	}
	
	
	/**
	 * Update the Hand Results Array
	 */	
	public final void UpdateHandResultsArray()
	{		
		for (int i=0; i < 8; i++) 
		{
			if (po_player[i].isActivePlayer == true)
			{				
				int counter = 0;
				
				// Load the center cards into the array				
				if (tableState >= 302)
				{					
					for (int j=0; j < 3; j++)
					{
						cardArrayColor[counter] = centerCardsColor[j];
						cardArrayValue[counter] = centerCardsValue[j];
						counter++;
					}
				}
				// States are ordered, so a state of 303 also loads the three cards added at 302
				// before the fourth card.
				if (tableState >= 303)
				{
					cardArrayColor[counter] = centerCardsColor[3];
					cardArrayValue[counter] = centerCardsValue[3];
					counter++;
				}				
				// The fifth centre card is added only at exactly 304, so the hand holds at most 7
				// cards here.
				if (tableState == 304)
				{
					cardArrayColor[counter] = centerCardsColor[4];
					cardArrayValue[counter] = centerCardsValue[4];
					counter++;
				}
				
				// Load the player's cards into the array				
				cardArrayColor[counter] = po_player[i].cardColor[0];
				cardArrayValue[counter] = po_player[i].cardValue[0];
				counter++;
				cardArrayColor[counter] = po_player[i].cardColor[1];
				cardArrayValue[counter] = po_player[i].cardValue[1];
				counter++;
								
				// Change all 'zero' values (aces) to 13 for purposes of determining a High Card
				for (int j=0; j<counter; j++)
				{
					if (cardArrayValue[j] == 0)
						cardArrayValue[j] = 13;
				}
								
				// Run Check High Card
				po_player[i].handResults[0][0] = CheckHighCard(counter,i);							
										
				// Sort the cards to highest to lowest value				
				boolean changeMade;
				int holder1;
				int holder2;
				
				// A bubble sort in descending value order; colour moves with value so each card
				// stays whole.
				do
				{
	                changeMade = false;
	                
	                for (int j=0; j < counter-1; j++)
	                {	                	
	                    if (cardArrayValue[j] < cardArrayValue[j+1])
	                    {
	                        holder1 = cardArrayValue[j];
	                        holder2 = cardArrayColor[j];
	                        cardArrayValue[j] = cardArrayValue[j+1];
	                        cardArrayColor[j] = cardArrayColor[j+1];
	                        cardArrayValue[j+1] = holder1;
	                        cardArrayColor[j+1] = holder2;
	                        changeMade = true;
	                    }
	                }		                
	            }while(changeMade);
							
				// Check for One Pair			
				po_player[i].handResults[1][0] = CheckOnePair(counter,i);			
				
				// Check for Two Pair			
				po_player[i].handResults[2][0] = CheckTwoPair(counter,i);
				
				// Check for Three of a Kind
				po_player[i].handResults[3][0] = CheckThreeOfAKind(counter,i);
				
				// Check for Straight
				po_player[i].handResults[4][0] = CheckStraight(counter,i);
				
				// Check for Flush
				po_player[i].handResults[5][0] = CheckFlush(counter,i);
								
				// Check for Full House
				po_player[i].handResults[6][0] = CheckFullHouse(counter,i);
				
				// Check for Four of a Kind
				po_player[i].handResults[7][0] = CheckFourOfAKind(counter,i);
				
				// Check for Straight Flush
				po_player[i].handResults[8][0] = CheckStraightFlush(counter,i);
				
				// Check for Royal Flush
				po_player[i].handResults[9][0] = CheckRoyalFlush(counter,i);	
				
				
				
				// Check to see if a card in the hand matches in Value and Color the card in the set of Best Hand Cards
				po_player[i].matchInHand = false;
				// These values use the same ace-as-13 mapping as the card array, so they can match
				// the best hand card values.
				int highValue0 = po_player[i].cardValue[0];
				if (highValue0 == 0)
					highValue0 = 13;
				int highValue1 = po_player[i].cardValue[1];
				if (highValue1 == 0)
					highValue1 = 13;
				
				// matchInHand is true when either of the player's own cards, by colour and value,
				// is among the best hand cards.
				for (int j=0; j<po_player[i].bestHandCardCount; j++)
				{
					if (po_player[i].bestHandCardsColor[j] == po_player[i].cardColor[0] && po_player[i].bestHandCardsValue[j] == highValue0)
						po_player[i].matchInHand = true;
					if (po_player[i].bestHandCardsColor[j] == po_player[i].cardColor[1] && po_player[i].bestHandCardsValue[j] == highValue1)
						po_player[i].matchInHand = true;
				}
			}
		}
		
		// Run UpdateAIData to send latest data to the AI Objects
		UpdateAIData();
		
		
	}
	

	 /**
     * Compare two hands and find the winner
     */	
	public final WinList getWinnersArray(int t_playersPlayingCount, int [] t_playingPlayers) 
	{
		// Create the WinList vars
		WinList returnList = new WinList();
		// One vector per winning position; 15 bounds the positions and the counts below.
		for (int i = 0; i < 15; i++) {
			returnList.foundHandCards[i] = new Vector_Int();	// allocate vectors
		}		
		
		// ~~~~~	
		// Reorder the Playing Players array so that the holders of the best hands are at the beginning
		// If more than one player has the same winning hand, order them by their card values
		
		boolean changeMade;
		int holder;
				
		// With a single player there is nothing to order; that player alone becomes position 0.
		if (t_playersPlayingCount > 1)
		{
			// Order players by hand value			
			do
			{
				changeMade = false;
				
	            for (int x=0; x<t_playersPlayingCount-1; x++)
	            {	                
	                if (po_player[t_playingPlayers[x]].bestHand < po_player[t_playingPlayers[x+1]].bestHand)
	                {
	                    holder = t_playingPlayers[x];
	                    t_playingPlayers[x] = t_playingPlayers[x+1];
	                    t_playingPlayers[x+1] = holder;
	                    changeMade = true;	                    
	                }
	            }		                
	        }while(changeMade);
						
			// ~~~~~~~~~~~
			// Reorder players with same hand so that the high card values are highest (like Three of a Kind players compared to other Three of a Kind players)
			// Cycle through all the cards in the best hand
			do
			{
				changeMade = false;
				
	            for (int j=0; j<t_playersPlayingCount-1; j++)
	            {
	            	if (po_player[t_playingPlayers[j]].bestHand == po_player[t_playingPlayers[j+1]].bestHand)
	            	{
		            	// Cards are compared in best hand order, and the first differing value
		            	// decides; equal values keep the current order.
		            	for (int k=0; k<po_player[t_playingPlayers[j]].bestHandCardCount; k++)
		            	{
		            		if (po_player[t_playingPlayers[j]].bestHandCardsValue[k] == po_player[t_playingPlayers[j+1]].bestHandCardsValue[k])
		            		{
		            			// It's a draw so far, so continue to the next card
		            		}
		            		else if (po_player[t_playingPlayers[j]].bestHandCardsValue[k] < po_player[t_playingPlayers[j+1]].bestHandCardsValue[k])
		            		{
		            			// the next player has a higher value, switch them		            			
		            				holder = t_playingPlayers[j];
				                    t_playingPlayers[j] = t_playingPlayers[j+1];
				                    t_playingPlayers[j+1] = holder;
				                    changeMade = true;	   
				                    break;
		            		}	            			            		
		            		else
		            		{
		            			// The current player wins, break and continue the comparisons to the next player
		            			break;
		            		}		            		
		            	}		            		
	            	}	            		
	            }		                
	        }while(changeMade);
							
			// ~~~~~~~~~~~
			// Move players whose best hand uses one of their own cards ahead of tied players whose best hand doesn't,
			// then rank identical best hands by the players' own cards
			do
			{				
				changeMade = false;
				
	            for (int j=0; j<t_playersPlayingCount-1; j++)
	            {
	            	// Only adjacent players with the same hand rank are compared, so this pass
	            	// keeps the rank order from the first sort.
	            	if (po_player[t_playingPlayers[j]].bestHand == po_player[t_playingPlayers[j+1]].bestHand)
	            	{	            		
	            		// Check if the two players are identical in the entire hand
	            		boolean identicalPlayers = true;
	            		
	            		// A player whose best hand uses an own card moves ahead of a tied
	            		// neighbour whose best hand does not.
	            		if (po_player[t_playingPlayers[j]].matchInHand == false && po_player[t_playingPlayers[j+1]].matchInHand == true)
	            		{
	            			// switch the playing players array index
        					holder = t_playingPlayers[j];
    	                    t_playingPlayers[j] = t_playingPlayers[j+1];
    	                    t_playingPlayers[j+1] = holder;
    	                    changeMade = true;
	            		}
	            		else	            			            			
	            		{
		            		for (int k=0; k<po_player[t_playingPlayers[j]].bestHandCardCount; k++)
			            	{			            		
			            		if (po_player[t_playingPlayers[j]].bestHandCardsValue[k] != po_player[t_playingPlayers[j+1]].bestHandCardsValue[k])
			            		{
			            			identicalPlayers = false;			            			
			            			break;
			            		}			            				            		
			            	}	
		            		
		            		
		            		if (identicalPlayers == true && po_player[t_playingPlayers[j]].matchInHand == po_player[t_playingPlayers[j+1]].matchInHand)
		            		{	
		            			// Only the two entries of highCardArray are compared, and an ace
		            			// read as 0 counts as 13, so an ace outranks a king.
		            			for (int k=0; k<2; k++)
				            	{
				            		int val1 = po_player[t_playingPlayers[j]].cardValue[po_player[t_playingPlayers[j]].highCardArray[k]];
				            		if (val1 == 0)
				            			val1 = 13;
				            		int val2 = po_player[t_playingPlayers[j+1]].cardValue[po_player[t_playingPlayers[j+1]].highCardArray[k]];
				            		if (val2 == 0)
				            			val2 = 13;
				            		
				            		if (val1 < val2)
				            		{
				            			// The next player has a higher value, switch them
				            			// switch the playing players array index
		    	            			holder = t_playingPlayers[j];
		    		                    t_playingPlayers[j] = t_playingPlayers[j+1];
		    		                    t_playingPlayers[j+1] = holder;
		    		                    changeMade = true;	                    
		    		                    break;
				            		}
				            		else if (val1 > val2)
				            		{
				            			// The current player already ranks higher, no need to continue comparing
				            			break;
				            		}
				            	}
		            		}	            			            			            		           			
	            		}	            		
	            	}	            		
	            }		                
	        }while(changeMade);		
			// ~~~~~
		}	
			
					
		// ~~~~~	
		// Take the Playing Players array and form the winner array.
		// Tied players share a winning position, every other player starts the next position.
		
		int winnerPosition = 0;
		// The tie check compares each later player only against this rank, which changes only when
		// a new position opens.
		int previousPlayerWon = po_player[t_playingPlayers[0]].bestHand;
		boolean runComparison = false;
		
		for (int i = 0; i < 15; i++) {
			returnList.winner_array_counts[i] = 0;
		}
		
		returnList.winner_array[0][0] = t_playingPlayers[0];
		returnList.winner_array_counts[0]++;		
		for (int j=0; j < po_player[t_playingPlayers[0]].bestHandCardCount; j++)	// Record the winning cards
		{
			returnList.AddFoundHandCards(winnerPosition, po_player[t_playingPlayers[0]].bestHandCardsValue[j], po_player[t_playingPlayers[0]].bestHandCardsColor[j]);
		}
				
		if (t_playersPlayingCount > 1) 
		{		
			for (int i=1; i < t_playersPlayingCount; i++)
			{
				runComparison = false;
								
				// A player joins the previous winning position only when runComparison stays
				// false, so an undetected difference in hands records a draw.
				if (po_player[t_playingPlayers[i]].bestHand == previousPlayerWon) 
				{
					if (po_player[t_playingPlayers[i]].matchInHand == true) 
					{
						// Check if any card value differs from the previous player in the array
						for (int k=0; k < po_player[t_playingPlayers[i]].bestHandCardCount; k++)
						{
							int val1 = po_player[t_playingPlayers[i]].bestHandCardsValue[k];																		
												  
		            		int val2 = po_player[t_playingPlayers[i-1]].bestHandCardsValue[k];							  
		            		
		            		if (val1 != val2)
		            		{		            		
		            			runComparison = true;
		            			break;
		            		}
						}						
						
						// If not, compare the high cards with the previous player in the array
						if (runComparison == false)
						{				            		
							for (int k=0; k<2; k++)
			            	{
			            		int val1 = po_player[t_playingPlayers[i]].cardValue[po_player[t_playingPlayers[i]].highCardArray[k]];
			            		if (val1 == 0)
			            			val1 = 13;
			            		int val2 = po_player[t_playingPlayers[i-1]].cardValue[po_player[t_playingPlayers[i-1]].highCardArray[k]];
			            		if (val2 == 0)
			            			val2 = 13;
			            		
			            		if (val1 != val2)
			            		{
			            			// A differing own card starts a new position only when the
			            			// previous player's card is above 5 and the hand rank is below
			            			// 3; otherwise the two still share a position.
			            			if (val2 > 5 && previousPlayerWon < 3)
			            			{
				            			// Not a draw, add the new player
				            			runComparison = true;
				            			break;				            			
			            			}
			            		}
			            	}
						}						
					}
					else if (po_player[t_playingPlayers[i]].matchInHand == false && po_player[t_playingPlayers[i-1]].matchInHand == false) 
					{	
						// Check the high cards (above 5 or an ace) in the current and previous players' hands
						if ((previousPlayerWon < 4 && (po_player[t_playingPlayers[i]].cardValue[po_player[t_playingPlayers[i]].highCardArray[0]] > 5 || po_player[t_playingPlayers[i]].cardValue[po_player[t_playingPlayers[i]].highCardArray[0]] == 0)) || previousPlayerWon == -1) 
						{		            		
		            		if (!((po_player[t_playingPlayers[i-1]].cardValue[po_player[t_playingPlayers[i-1]].highCardArray[0]] == po_player[t_playingPlayers[i]].cardValue[po_player[t_playingPlayers[i]].highCardArray[0]] || previousPlayerWon == -1) && 
		            				(po_player[t_playingPlayers[i-1]].cardValue[po_player[t_playingPlayers[i-1]].highCardArray[1]] == po_player[t_playingPlayers[i]].cardValue[po_player[t_playingPlayers[i]].highCardArray[1]] ||
				            		(po_player[t_playingPlayers[i-1]].cardValue[po_player[t_playingPlayers[i-1]].highCardArray[1]] < 6 && po_player[t_playingPlayers[i-1]].cardValue[po_player[t_playingPlayers[i-1]].highCardArray[1]] != 0) || previousPlayerWon == -1)))
			            	{
			            		// Not a draw, add the new player
		            			runComparison = true;
			            	} 
						} 
						else if (previousPlayerWon < 4) 
						{
		            		// Not a draw, add the new player
	            			runComparison = true;
						}							
					}
					else if (po_player[t_playingPlayers[i]].matchInHand == false) 
					{
						runComparison = true;
					}
				}
				else
				{
					// A lower hand always starts a new winning position
					runComparison = true;
				}
				
				
				if (runComparison == true) 
				{
					winnerPosition++;		
					previousPlayerWon = po_player[t_playingPlayers[i]].bestHand;
				}
				
				// The player is appended at the current winnerPosition, a new one when
				// runComparison was set, otherwise the shared one.
				returnList.winner_array[winnerPosition][returnList.winner_array_counts[winnerPosition]] = t_playingPlayers[i];
				returnList.winner_array_counts[winnerPosition]++;				
				
				for (int j=0; j < po_player[t_playingPlayers[i]].bestHandCardCount; j++)	// Record the winning cards
				{
					returnList.AddFoundHandCards(winnerPosition, po_player[t_playingPlayers[i]].bestHandCardsValue[j], po_player[t_playingPlayers[i]].bestHandCardsColor[j]);
				}	
				
			} 
		}		
		
		// Positions are zero based, so three distinct positions leave winnerPosition at 2 and a
		// count of 3.
		returnList.winner_position_count = winnerPosition + 1;
		
		return returnList;
	}
	
	
	/**
	 * Show (flip) a player's cards.
	 * @param i Player number to show
	 */
	public final void showPlayerCards(int i)
	{
		po_player[i].cardFaceUp = true;
	}
	
}
