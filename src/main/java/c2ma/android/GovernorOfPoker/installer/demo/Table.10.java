package c2ma.android.GovernorOfPoker.installer.demo;

public class Table extends Globals{
	private int tableState;
	private int[] cardArrayColor;
	private int[] cardArrayValue;
	private int[] centerCardsColor;
	private int[] centerCardsValue;
	private int roundTotalPot;
	private int playerDealer;
	private int currentBettingAmount;
	private int bigBlindAmount;
	private int highestBetBy;
	private int playerRaisedCount;

	/**
	 * Copies table and seat state into gPokerModel and gPlayerModel for the AI. Only active seats
	 * among the 8 are written, so the AI models must be sized for 8 seats.
	 */
	public final void UpdateAIData(){
		int numFilledSeats = 0;
		for (int element = 0; element < 8; element++) {
			if (po_player[element].isActivePlayer)
				numFilledSeats++;
		}

		gPokerModel.playersRaised = playerRaisedCount;
		gPokerModel.numFilledSeats = numFilledSeats;
	    gPokerModel.stateKind = tableState;
	    gPokerModel.filledSeatsCount = numFilledSeats;
	    gPokerModel.highestBet = currentBettingAmount;
	    gPokerModel.highestBetOwner = highestBetBy;

		int playersPlayingAmount = 0;
		for (int element = 0; element < 8; element++) {
			// Counts active seats whose round state is not 151; the result goes to
			// playersPlayingAmount.
			if (po_player[element].isActivePlayer && po_player[element].playerRoundState != 151)
				playersPlayingAmount++;
		}
		gPokerModel.roundObj.playersPlayingAmount = playersPlayingAmount;

		int playersAllInAmount = 0;
		for (int element = 0; element < 8; element++) {
			if (po_player[element].isActivePlayer && po_player[element].playerRoundState != 154)
				playersAllInAmount++;
		}
		// Counts active seats whose round state is not 154, so the result excludes all-in players
		// although the field name says all-in.
		gPokerModel.roundObj.playersAllInAmount = playersAllInAmount;
		gPokerModel.roundObj.totalTableBet = roundTotalPot;
		gPokerModel.roundObj.bigBlindBet = bigBlindAmount;
		// relevantBet is reset to 0 on every refresh and is never derived from table state here.
		gPokerModel.roundObj.relevantBet = 0;
		gPokerModel.roundObj.playerDealing = playerDealer;
		
		for (int element = 0; element < 8; element++) {
			if (po_player[element].isActivePlayer){
				gPlayerModel[element].playerNumber = element;

				// The AI sees the player's chips plus houseTotalAmount as one stack.
				gPlayerModel[element].chipAmount = po_player[element].playerChips + po_player[element].houseTotalAmount;
				gPlayerModel[element].myOwnTotalRoundBet = po_player[element].roundBetChips;
				gPlayerModel[element].timesRaised = po_player[element].timesRaised;
				// This test always passes inside the outer isActivePlayer check, so playing is
				// always set true here; inactive seats keep whatever model values they had before.
				if (po_player[element].isActivePlayer)
					gPlayerModel[element].playing = true;
				else
					gPlayerModel[element].playing = false;

				if (po_player[element].playerRoundState == 154)
					gPlayerModel[element].allIn = true;
				else
					gPlayerModel[element].allIn = false;

				gPlayerModel[element].bestHand = po_player[element].bestHand;
			}
		}
	}

	/**
	 * Builds each active player's card pool from the revealed center cards plus both hole cards,
	 * then fills handResults and matchInHand. Ends by refreshing the AI data, so the AI always
	 * sees the new bestHand.
	 */
	public final void UpdateHandResultsArray(){		
		for (int element = 0; element < 8; element++) {
			if (po_player[element].isActivePlayer){
				int countCards = 0;
				// States at or above 302 reveal three center cards, 303 adds a fourth and 304 a
				// fifth. The pool therefore holds 2, 5, 6 or 7 cards, and cardArrayColor and
				// cardArrayValue need room for 7.
				if (tableState >= 302) {
					for (int k=0;k<3;k++){
						cardArrayColor[countCards] = centerCardsColor[k];
						cardArrayValue[countCards] = centerCardsValue[k];
						countCards++;
					}
				}
				if (tableState >= 303) {
						cardArrayColor[countCards] = centerCardsColor[3];
						cardArrayValue[countCards] = centerCardsValue[3];
						countCards++;
				}
				if (tableState == 304) {
					cardArrayColor[countCards] = centerCardsColor[4];
					cardArrayValue[countCards] = centerCardsValue[4];
					countCards++;					
				}
				cardArrayColor[countCards] = po_player[element].cardColor[0];
				cardArrayValue[countCards] = po_player[element].cardValue[0];
				countCards++;
				cardArrayColor[countCards] = po_player[element].cardColor[1];
				cardArrayValue[countCards] = po_player[element].cardValue[1];
				countCards++;
				
				// A value of 0 is rewritten as 13 so that it ranks above every other value in the
				// sort and the checks. For example, a hole card of 0 paired with a 12 sorts as 13,
				// 12.
				for (int l=0;l<countCards; l++){
					if (cardArrayValue[l]==0)
						cardArrayValue[l]=13;
				}
				
				//high card
				po_player[element].handResults[0][0] = CheckHighCard(countCards, element);
				
				boolean foo;
				//sort the cards
				do{
					foo = false;
					for (int z=0;z<(countCards-1); z++){
						if (cardArrayValue[z]<cardArrayValue[z+1]){
							int swapValueTMP=cardArrayValue[z];
							int swapColorTMP=cardArrayColor[z];
							cardArrayValue[z]=cardArrayValue[z+1];
							cardArrayColor[z]=cardArrayColor[z+1];
							cardArrayValue[z+1]=swapValueTMP;
							cardArrayColor[z+1]=swapColorTMP;
							foo = true;
						}
					}
				}
				while (foo);
				
				//one pair
				po_player[element].handResults[1][0] = CheckOnePair(countCards, element);
				
				//two pair
				po_player[element].handResults[2][0] = CheckTwoPair(countCards, element);
				
				//three of a kind
				po_player[element].handResults[3][0] = CheckThreeOfAKind(countCards, element);
				
				//straight
				po_player[element].handResults[4][0] = CheckStraight(countCards, element);
				
				//flush
				po_player[element].handResults[5][0] = CheckFlush(countCards, element);		
						
				//full house
				po_player[element].handResults[6][0] = CheckFullHouse(countCards, element);
				
				//four of a kind
				po_player[element].handResults[7][0] = CheckFourOfAKind(countCards, element);
				
				//straight flush
				po_player[element].handResults[8][0] = CheckStraightFlush(countCards, element);

				//royal flush
				po_player[element].handResults[9][0] = CheckRoyalFlush(countCards, element);
				
				// 1. look whether we have a match in our hand
				po_player[element].matchInHand = false;
				// Hole values are remapped 0 to 13 in the same way, so they can be compared with
				// the remapped values stored in bestHandCardsValue.
				int hchoper1 = po_player[element].cardValue[0];
				if (hchoper1 == 0 ) hchoper1 = 13;
				int hchoper2 = po_player[element].cardValue[1];
				if (hchoper2 == 0 ) hchoper2 = 13;
				// matchInHand becomes true when either hole card, matched by both color and value,
				// is among the cards that form the best hand.
				for (int m= 0;m<po_player[element].bestHandCardCount;m++){
					if (po_player[element].bestHandCardsColor[m] == po_player[element].cardColor[0] && 
					    po_player[element].bestHandCardsValue[m]==hchoper1)
						po_player[element].matchInHand=true;
					if (po_player[element].bestHandCardsColor[m] == po_player[element].cardColor[1] && 
						po_player[element].bestHandCardsValue[m]==hchoper2)
							po_player[element].matchInHand=true;
				}
			}
		}
		UpdateAIData();
	}

	/**
	 * Ranks the seats listed in m_cPlayerGroup and groups tied seats into winner positions. The
	 * first howManyplayers entries of the caller's array are reordered in place. howManyplayers
	 * must be at least 1, because entry 0 is read even when there is only one player.
	 */
	public final WinList getWinnersArray(int howManyplayers, int[] m_cPlayerGroup ){
		
		WinList methodWinList = new WinList();

		// There are 15 winner positions, each with its own card vector; winner_array must allow
		// that many positions.
		for (int q=0;q<15;q++){
			methodWinList.foundHandCards[q] = new Vector_Int();
		}
		
		if (howManyplayers>1){
			//first sort after the best hand
			boolean b_repeat;
			// First pass: sort descending by bestHand rank only.
			do{
				b_repeat=false;
				for (int a=0;a<howManyplayers-1;a++){
					if (po_player[m_cPlayerGroup[a]].bestHand < po_player[m_cPlayerGroup[a+1]].bestHand){
						int swapTmpSeat = m_cPlayerGroup[a];
						m_cPlayerGroup[a]=m_cPlayerGroup[a+1];
						m_cPlayerGroup[a+1]=swapTmpSeat;
						b_repeat=true;
					}
				}				
			}while (b_repeat);
			//second sort after the best hand cards values - for separating two/three of a kinds
			do{
				b_repeat=false;
				for (int a=0;a<howManyplayers-1;a++){
					if (po_player[m_cPlayerGroup[a]].bestHand == po_player[m_cPlayerGroup[a+1]].bestHand){
						for(int b=0; b<po_player[m_cPlayerGroup[a]].bestHandCardCount; b++){
							if (po_player[m_cPlayerGroup[a]].bestHandCardsValue[b] == po_player[m_cPlayerGroup[a+1]].bestHandCardsValue[b]){}
							else{
								if (po_player[m_cPlayerGroup[a]].bestHandCardsValue[b] < po_player[m_cPlayerGroup[a+1]].bestHandCardsValue[b]){
									int swapTmpSeat = m_cPlayerGroup[a];
									m_cPlayerGroup[a]=m_cPlayerGroup[a+1];
									m_cPlayerGroup[a+1]=swapTmpSeat;
									b_repeat=true;
								}
								break;
							}
						}
					}
				}				
			}while (b_repeat);
			//make post separation - after high card
			do{
				b_repeat=false;
				for (int a=0;a<howManyplayers-1;a++){
					if (po_player[m_cPlayerGroup[a]].bestHand == po_player[m_cPlayerGroup[a+1]].bestHand){
						// Among equal ranks, a seat whose hole card is in its best hand moves
						// ahead of one without.
						if (!po_player[m_cPlayerGroup[a]].matchInHand && po_player[m_cPlayerGroup[a+1]].matchInHand){
							int swapTmpSeat = m_cPlayerGroup[a];
							m_cPlayerGroup[a]=m_cPlayerGroup[a+1];
							m_cPlayerGroup[a+1]=swapTmpSeat;							
							b_repeat=true;
						}else{
							//make post separation - after same values of high cards for all
							boolean differentPlayersAllSame = true;
							for(int b=0; b<po_player[m_cPlayerGroup[a]].bestHandCardCount; b++){
								if (po_player[m_cPlayerGroup[a]].bestHandCardsValue[b] == po_player[m_cPlayerGroup[a+1]].bestHandCardsValue[b]){}
								else{
									differentPlayersAllSame = false;
									break;
								}
							}
							if (differentPlayersAllSame){
								//separate now with the high card hand array
								for (int f=0;f<2;f++){
									int hcPlayer1=po_player[m_cPlayerGroup[a]].cardValue[po_player[m_cPlayerGroup[a]].highCardArray[f]];
									if (hcPlayer1==0) hcPlayer1 = 13;
									int hcPlayer2=po_player[m_cPlayerGroup[a+1]].cardValue[po_player[m_cPlayerGroup[a+1]].highCardArray[f]];
									if (hcPlayer2==0) hcPlayer2 = 13;
									if (hcPlayer1 < hcPlayer2){
										//filter here if both players have higher high/low cards but only take over the player if he has at least one higher card
										int swapTmpSeat = m_cPlayerGroup[a];
										m_cPlayerGroup[a]=m_cPlayerGroup[a+1];
										m_cPlayerGroup[a+1]=swapTmpSeat;
										b_repeat=true;
										break;
									}else{
										if (hcPlayer1 > hcPlayer2)
											break;
									}
								}
							}
						}
					}
				}				
			}while (b_repeat);

		}
		
		//initialize the winner results array
		for (int c=0;c<15;c++){
			methodWinList.winner_array_counts[c]=0;
		}
		
		int currentWinner=0;
		// The top-sorted seat always opens winner position 0.
		int currentBestHand = po_player[m_cPlayerGroup[0]].bestHand;
		methodWinList.winner_array[currentWinner][methodWinList.winner_array_counts[currentWinner]]=m_cPlayerGroup[0];
		methodWinList.winner_array_counts[currentWinner]++;
		//add the found cards 
		for (int m= 0;m<po_player[m_cPlayerGroup[0]].bestHandCardCount;m++){
			methodWinList.AddFoundHandCards(0,po_player[m_cPlayerGroup[0]].bestHandCardsValue[m],po_player[m_cPlayerGroup[0]].bestHandCardsColor[m]);
		}

		if (howManyplayers>1){
			for (int j=1;j<howManyplayers;j++){
				if (po_player[m_cPlayerGroup[j]].bestHand == currentBestHand){
					if (po_player[m_cPlayerGroup[j]].matchInHand){
						boolean differentPlayers = false;
						for(int b=0; b<po_player[m_cPlayerGroup[j]].bestHandCardCount; b++){
							if (po_player[m_cPlayerGroup[j]].bestHandCardsValue[b] !=
								po_player[m_cPlayerGroup[j-1]].bestHandCardsValue[b]){
								differentPlayers = true;
								break;
							}
						}
						// A tied rank still opens a new position if any best-hand value differs
						// from the previous seat.
						boolean winnerGlobal = differentPlayers;
						//even test if something happens with the high cards of both players - true
						for (int l=0;l<2;l++){
							int hcPlayer1=po_player[m_cPlayerGroup[j]].cardValue[po_player[m_cPlayerGroup[j]].highCardArray[l]];
							if (hcPlayer1==0) hcPlayer1 = 13;
							int hcPlayer2=po_player[m_cPlayerGroup[j-1]].cardValue[po_player[m_cPlayerGroup[j-1]].highCardArray[l]];
							if (hcPlayer2==0) hcPlayer2 = 13;
							if (winnerGlobal) break;
							// Hole cards split a tie only below rank 3, and only when the previous
							// seat's card is above 5. Otherwise the seat shares the previous
							// position.
							if (hcPlayer1 != hcPlayer2 && hcPlayer2 > 5 && currentBestHand<3){
								//filter here if both players have higher high/low cards but only take over the player if he has at least one higher card
								//break here in the for cycle and make a new winner position
								winnerGlobal = true;
								break;
							}
						}
						if (!winnerGlobal){
							//make a new winner entry to this position
							methodWinList.winner_array[currentWinner][methodWinList.winner_array_counts[currentWinner]]=m_cPlayerGroup[j];
							methodWinList.winner_array_counts[currentWinner]++;
							//add the found cards 
							for (int m= 0;m<po_player[m_cPlayerGroup[j]].bestHandCardCount;m++){
								methodWinList.AddFoundHandCards(currentWinner,po_player[m_cPlayerGroup[j]].bestHandCardsValue[m],po_player[m_cPlayerGroup[j]].bestHandCardsColor[m]);
							}
						}else{
							currentBestHand = po_player[m_cPlayerGroup[j]].bestHand;
							currentWinner++;
							methodWinList.winner_array[currentWinner][methodWinList.winner_array_counts[currentWinner]]=m_cPlayerGroup[j];
							methodWinList.winner_array_counts[currentWinner]++;
							//add the found cards 
							for (int m= 0;m<po_player[m_cPlayerGroup[j]].bestHandCardCount;m++){
								methodWinList.AddFoundHandCards(currentWinner,po_player[m_cPlayerGroup[j]].bestHandCardsValue[m],po_player[m_cPlayerGroup[j]].bestHandCardsColor[m]);
							}
						}			
					}else{
						//lets test first if we are under high card(4)
						if (!po_player[m_cPlayerGroup[j]].matchInHand && (!po_player[m_cPlayerGroup[j-1]].matchInHand )){
							//higher than highcard
							if (currentBestHand<4 && 
								(po_player[m_cPlayerGroup[j]].cardValue[po_player[m_cPlayerGroup[j]].highCardArray[0]]>5 ||
								po_player[m_cPlayerGroup[j]].cardValue[po_player[m_cPlayerGroup[j]].highCardArray[0]]==0) || currentBestHand==-1 ){
								//otherwise check first da highcardarray of each player
								//french cards impact to arrays must be taken to consideration
								if (((po_player[m_cPlayerGroup[j-1]].cardValue[po_player[m_cPlayerGroup[j-1]].highCardArray[0]] == 
									po_player[m_cPlayerGroup[j]].cardValue[po_player[m_cPlayerGroup[j]].highCardArray[0]]) || currentBestHand==-1) &&
									((po_player[m_cPlayerGroup[j-1]].cardValue[po_player[m_cPlayerGroup[j-1]].highCardArray[1]] == 
									po_player[m_cPlayerGroup[j]].cardValue[po_player[m_cPlayerGroup[j]].highCardArray[1]] ||
									po_player[m_cPlayerGroup[j-1]].cardValue[po_player[m_cPlayerGroup[j-1]].highCardArray[1]]<6 && 
									po_player[m_cPlayerGroup[j-1]].cardValue[po_player[m_cPlayerGroup[j-1]].highCardArray[1]]!=0 ||
									currentBestHand == -1))){
									//make a new winner entry to this position
									methodWinList.winner_array[currentWinner][methodWinList.winner_array_counts[currentWinner]]=m_cPlayerGroup[j];
									methodWinList.winner_array_counts[currentWinner]++;
									//add the found cards 
									for (int m= 0;m<po_player[m_cPlayerGroup[j]].bestHandCardCount;m++){
										methodWinList.AddFoundHandCards(currentWinner,po_player[m_cPlayerGroup[j]].bestHandCardsValue[m],po_player[m_cPlayerGroup[j]].bestHandCardsColor[m]);
									}
								}else{
									currentBestHand = po_player[m_cPlayerGroup[j]].bestHand;
									currentWinner++;
									//make a new winner entry to this position
									methodWinList.winner_array[currentWinner][methodWinList.winner_array_counts[currentWinner]]=m_cPlayerGroup[j];
									methodWinList.winner_array_counts[currentWinner]++;
									//add the found cards 
									for (int m= 0;m<po_player[m_cPlayerGroup[j]].bestHandCardCount;m++){
										methodWinList.AddFoundHandCards(currentWinner,po_player[m_cPlayerGroup[j]].bestHandCardsValue[m],po_player[m_cPlayerGroup[j]].bestHandCardsColor[m]);
									}
								}
							}else{
								// When the high-card filter fails, ranks 4 and up share the
								// position and lower ranks open a new one.
								if (currentBestHand>=4){
									//make a new winner entry to this position
									methodWinList.winner_array[currentWinner][methodWinList.winner_array_counts[currentWinner]]=m_cPlayerGroup[j];
									methodWinList.winner_array_counts[currentWinner]++;
									//add the found cards 
									for (int m= 0;m<po_player[m_cPlayerGroup[j]].bestHandCardCount;m++){
										methodWinList.AddFoundHandCards(currentWinner,po_player[m_cPlayerGroup[j]].bestHandCardsValue[m],po_player[m_cPlayerGroup[j]].bestHandCardsColor[m]);
									}
								}else{
									currentBestHand = po_player[m_cPlayerGroup[j]].bestHand;
									currentWinner++;
									//make a new winner entry to this position
									methodWinList.winner_array[currentWinner][methodWinList.winner_array_counts[currentWinner]]=m_cPlayerGroup[j];
									methodWinList.winner_array_counts[currentWinner]++;
									//add the found cards 
									for (int m= 0;m<po_player[m_cPlayerGroup[j]].bestHandCardCount;m++){
										methodWinList.AddFoundHandCards(currentWinner,po_player[m_cPlayerGroup[j]].bestHandCardsValue[m],po_player[m_cPlayerGroup[j]].bestHandCardsColor[m]);				        	
									}
								}
							}
						}else{
							// The current seat lacks matchInHand but the previous seat has it, so
							// this seat starts a new position.
							currentBestHand = po_player[m_cPlayerGroup[j]].bestHand;
							currentWinner++;
							//make a new winner entry to this position
							methodWinList.winner_array[currentWinner][methodWinList.winner_array_counts[currentWinner]]=m_cPlayerGroup[j];
							methodWinList.winner_array_counts[currentWinner]++;
							//add the found cards 
							for (int m= 0;m<po_player[m_cPlayerGroup[j]].bestHandCardCount;m++){
								methodWinList.AddFoundHandCards(currentWinner,po_player[m_cPlayerGroup[j]].bestHandCardsValue[m],po_player[m_cPlayerGroup[j]].bestHandCardsColor[m]);				        	
							}
						}
					}
				}else{
					//with no current best
					currentBestHand = po_player[m_cPlayerGroup[j]].bestHand;
					currentWinner++;
					//make a new winner entry to this position
					methodWinList.winner_array[currentWinner][methodWinList.winner_array_counts[currentWinner]]=m_cPlayerGroup[j];
					methodWinList.winner_array_counts[currentWinner]++;
					//add the found cards 
					for (int m= 0;m<po_player[m_cPlayerGroup[j]].bestHandCardCount;m++){
						methodWinList.AddFoundHandCards(currentWinner,po_player[m_cPlayerGroup[j]].bestHandCardsValue[m],po_player[m_cPlayerGroup[j]].bestHandCardsColor[m]);
					}
				}
			}			
		}

		//the back winner position
		methodWinList.winner_position_count = currentWinner+1;

		return methodWinList;
	}

	public final void showPlayerCards(int arrPos){
		po_player[arrPos].cardFaceUp = true;
	}
	
}
