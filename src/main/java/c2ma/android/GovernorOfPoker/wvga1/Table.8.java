/*
 * Runs the betting and payout logic of a poker table: AI player actions, the user's choice
 * buttons, side-pot layers, tie payouts, deck shuffling and the standings overview. MakeDecision
 * asks a player model for an action and adjusts it with random and hand-strength rules. It then
 * stores a round state, a hand animation state and an info status, which PlayHandAnimation later
 * plays through the player's Do methods. When gGameType is 551, a player short of chips stakes
 * owned houses, valued by SetAllPlayerKeys, and the staked value is accumulated into
 * houseBettingAmount, housesBet and houseBetTotal. SetPotAmounts uses SetWinAmount to turn each
 * player's bet into the pot they can reach, then cuts the pot into ascending layers.
 */
package c2ma.android.GovernorOfPoker.wvga1;

public class Table extends Globals
{
	private int bettingPlayers;
	private int bettingEndPlayer;
	private int bigBlindAmount;
	private int currentBettingAmount;
	private int currentPlayer;
	private int currentAction;
	private int defaultRaiseAmount;
	private int tempRaiseAmount;
	private int raiseLevel;
	private int mainSplitCount;
	/**
	 * Row k lists the seats eligible for split level k; splitPlayerCount[k] holds how many entries
	 * of that row are filled.
	 */
	private int[][] splitPotPlayerArray;
	private int[] splitAmounts;
	private int[] splitPlayerCount;
	private int[] tieWinningPlayers;
	
	private int userPlayer;
	private int userBettingAmount;
	private int houseBetTotal;
	
	private int raiseAmount;
	
	private int houseBetCount;
	/**
	 * Maps a house index to the seat index of the player who owns it.
	 */
	private int[] houseOwners;
	private int[] housesBet;
	private boolean[] houseSelected;
	private int houseBettingAmount;
	/**
	 * Indexed by seat and house; each entry is 90 percent of the house value from townData, filled
	 * by SetAllPlayerKeys.
	 */
	private int[][] houseBetValues;
	private boolean handJustFolded;
	private boolean skipRound;
	private boolean noBettingPlayers;
	private boolean raiseBarInactive;
	private boolean hasPlayerBet;
	private boolean betRaised;
	
	private int town;
	private int[] choiceButtons;
	
	private int roundTotalPot;
	private int roundBetMoney;
	
	private int numExtraPlayers;
	private int[] extraPlayers_Table;
	private int[] extraPlayers_Chips;
	
	/**
	 * Values below 8 are seat indexes, values from 8 upward are extra players offset by 8, and a
	 * negative value ends the list.
	 */
	private int[] rankingArray;

	public final void MakeDecision(int playerNum) 
	{ 
		int decision, dc;
		dc = 0;
		
        // dc is what the player must add to match the current bet; with no bet yet the model is
        // shown the big blind instead and dc stays 0.
        if (!hasPlayerBet)
        {
        	dc = 0;
        	decision = bigBlindAmount;
        	
        }
        else
        {
        	dc = currentBettingAmount - po_player[playerNum].lastBetAmount;
        	decision = dc;
        }

        gPlayerModel[playerNum].decide(decision);
        currentAction = decide_action;
        // A 401 result becomes 402 whenever there is a positive amount to match.
        if (decide_action == 401 && hasPlayerBet && dc > 0) decide_action = 402;

        // A 404 result from the model is overridden by the rules below, which can turn it into 401
        // or 402.
        if (decide_action == 404)
        {
        	int playerHighCardVal = po_player[playerNum].cardValue[po_player[playerNum].highCardArray[0]];
        	// A card value of 0 is raised to 13 so that it passes the "above 9" test below.
        	if (playerHighCardVal == 0) playerHighCardVal = 13;
        	// With nothing to match, or with only the blind posted and no bet, the result becomes
        	// 401 instead.
        	if (decision == 0 || (currentBettingAmount == bigBlindAmount && !hasPlayerBet)) decide_action = 401;
 
        	else if (decision <= (bigBlindAmount * 20) && playerHighCardVal > 9)
        	{
        		// A call of at most 20 big blinds with a high card above 9 becomes 402 half the
        		// time; for example, with a big blind of 50 the limit is 1000.
        		if (App.getRandom() % 2 == 0) decide_action = 402;
        	}
        	else
        	{
        		// For bestHand above 1 the result starts as 402, but an irritated player goes back
        		// to 404 half the time, and bestHand 2 or 3 adds a one-in-three chance of 404 when
        		// the call is over 10 big blinds.
        		if (po_player[playerNum].bestHand > 1)
        		{
        			decide_action = 402;
        			if (po_player[playerNum].irritationLevel == 2)
        			{
        				if (App.getRandom() % 2 == 0) decide_action = 404; 
        			}
        			else if (po_player[playerNum].irritationLevel == 1)
        			{
        				if (App.getRandom() % 2 == 0) decide_action = 404;
        			}
        			if (po_player[playerNum].bestHand < 4)
        			{
        				if (App.getRandom() % 3 == 0) if (decision > (bigBlindAmount * 10)) decide_action = 404;
        			}
        		}
        		else if (po_player[playerNum].bestHand == 1)
        		{
        			// bestHand 1 with a first best-card value above 5 always becomes 402 when the
        			// call is at most 10 big blinds, and half the time when it is larger.
        			if (po_player[playerNum].bestHandCardsValue[0] > 5)
        			{
        				if (decision > (bigBlindAmount * 10))
        				{
        					if (App.getRandom() % 2 == 0) decide_action = 402;
        				}
        				else decide_action = 402;
        			}
        			else
        			{
        				// A weaker hand becomes 402 one time in ten, three times in four at
        				// irritation level 2, or half the time at level 1.
        				if (App.getRandom() % 10 == 4) decide_action = 402;
        				if (po_player[playerNum].irritationLevel == 2)
        				{
        					if (App.getRandom() % 4 != 0) decide_action = 402;
        				}
        				else if (po_player[playerNum].irritationLevel == 1)
        				{
        					if (App.getRandom() % 2 == 0) decide_action = 402;
        				}
        			}
        		}
        		else
        		{
        			if (App.getRandom() % 10 == 4) decide_action = 402;
        			if (po_player[playerNum].irritationLevel == 2)
        			{
        				if (App.getRandom() % 4 != 0) decide_action = 402;
        			}
        			else if (po_player[playerNum].irritationLevel == 1)
        			{
        				if (App.getRandom() % 2 == 0) decide_action = 402;
        			}
        		}
        	}

        }

        currentAction = decide_action;

        if (decide_action == 404)
        {
        	// Hand animation state 403 is the one PlayHandAnimation plays through DoFold.
        	po_player[currentPlayer].playerRoundState = 151;
        	po_player[currentPlayer].handAnimState = 403;
        	handJustFolded = true;
        	po_player[currentPlayer].infoStatus = 273;
        }
        else if (decide_action == 402)
        {      
        	// Hand animation state 401 is the one PlayHandAnimation plays through DoBet.
        	po_player[currentPlayer].playerRoundState = 150;
        	po_player[currentPlayer].handAnimState = 401;
        	po_player[currentPlayer].infoStatus = 272;
        	if (gGameType == 551)
        	{
        		// When the call reaches chips plus the value of all owned houses, every house not
        		// yet staked is staked and the player is marked 406 with notEnoughChips set.
        		if (currentBettingAmount - po_player[currentPlayer].lastBetAmount >= po_player[playerNum].playerChips + po_player[playerNum].houseTotalAmount)
        		{
        			for (int i = 0; i < townData[town][2]; i++)
            		{
            			if (houseOwners[i] == playerNum)
            			{
            				if (!po_player[playerNum].housesBetArray[i]) 
            				{
            					houseSelected[i] = true;
            					houseBettingAmount += houseBetValues[playerNum][i];
            					housesBet[houseBetCount] = i;
            					houseBetCount++;
            					po_player[playerNum].isHouseBet = true;
            					po_player[playerNum].housesBetArray[i] = true;
            				}
            			}
            		}
        			
        			houseBetTotal += houseBettingAmount;
        			po_player[currentPlayer].infoStatus = 275;
        			po_player[currentPlayer].notEnoughChips = true;
        			currentAction = 406;
        		}
        		else
        		{
        			// When only the chips fall short, houses are added one at a time in index
        			// order until houses plus chips cover the call.
        			if (dc > po_player[playerNum].playerChips)
        			{
        				// add houses until the call is covered
        				for (int i = 0; i < townData[town][2]; i++)
                		{
                			if (houseOwners[i] == playerNum)
                			{
                				if (!po_player[playerNum].housesBetArray[i]) 
                				{
                					houseSelected[i] = true;
                					houseBettingAmount += houseBetValues[playerNum][i];
                					housesBet[houseBetCount] = i;
                					houseBetCount++;
                					po_player[playerNum].isHouseBet = true;
                					po_player[playerNum].housesBetArray[i] = true;
                					// If the staked houses alone exceed the call, the surplus
                					// becomes a raise; for example, a call of 300 covered by a
                					// house worth 450 gives a raiseAmount of 150.
                					if (houseBettingAmount > (currentBettingAmount - po_player[currentPlayer].lastBetAmount))
                					{
                    					po_player[currentPlayer].infoStatus = 274;
                    					bettingEndPlayer = GetPreviousBettingPlayer(currentPlayer);

                    					if (hasPlayerBet) raiseAmount = houseBettingAmount - (currentBettingAmount - po_player[playerNum].lastBetAmount);
                    					else raiseAmount = houseBettingAmount;
                    					betRaised = true;
                    					decide_action = 403;
                    					currentAction = 403;
                    					break;
                					}
                					else if ((houseBettingAmount + po_player[playerNum].playerChips) >= (currentBettingAmount - po_player[currentPlayer].lastBetAmount))
                					{
                						break;
                					}
                				}
                			}
                		}
            			
            			houseBetTotal += houseBettingAmount;
        			}
        			else if ((currentBettingAmount - po_player[currentPlayer].lastBetAmount) == po_player[playerNum].playerChips)
        			{
        				po_player[currentPlayer].infoStatus = 275;
        				po_player[currentPlayer].notEnoughChips = true;
        				currentAction = 406;
        				
        			}        			
        		}
        	}
        	else
        	{
        		// Without house betting, a call at or above the player's chips marks the player
        		// 406.
        		if ((currentBettingAmount - po_player[currentPlayer].lastBetAmount) >= po_player[playerNum].playerChips) 
        		{
        			po_player[currentPlayer].infoStatus = 275;
        			po_player[currentPlayer].notEnoughChips = true;
        			currentAction = 406;
        		}
        	}

        }
        else if (decide_action == 403)
        {       	
        	bettingEndPlayer = GetPreviousBettingPlayer(currentPlayer);
        	// The raise is the model's added chips minus the call part, floored at the big blind;
        	// for example, addChips 250 with dc 100 gives 150, and addChips 120 gives 20, which is
        	// raised to a big blind of 50.
        	raiseAmount = decide_addChips - dc;
        	
        	if (raiseAmount < bigBlindAmount) raiseAmount = bigBlindAmount;
        	betRaised = true;
        	
        	po_player[currentPlayer].playerRoundState = 150;
        	po_player[currentPlayer].handAnimState = 401;
        	po_player[currentPlayer].infoStatus = 274;

        	if (gGameType == 551)
        	{
        		// This uses the same house rules as a call, measured against the call plus the
        		// raise.
        		if ((raiseAmount + dc) >= (po_player[playerNum].playerChips + po_player[playerNum].houseTotalAmount))
        		{
        			for (int i = 0; i < townData[town][2]; i++)
            		{
            			if (houseOwners[i] == playerNum)
            			{
            				if (!po_player[playerNum].housesBetArray[i]) 
            				{
            					houseSelected[i] = true;
            					houseBettingAmount += houseBetValues[playerNum][i];
            					housesBet[houseBetCount] = i;
            					houseBetCount++;
            					po_player[playerNum].isHouseBet = true;
            					po_player[playerNum].housesBetArray[i] = true;
            				}
            			}
            		}
        			
        			houseBetTotal += houseBettingAmount;
        			po_player[currentPlayer].infoStatus = 275;
        			po_player[currentPlayer].notEnoughChips = true;
        			currentAction = 406;
        		}
        		else
        		{
        			if ((raiseAmount + dc) > po_player[playerNum].playerChips)
        			{
        				// add houses until the raise is covered
        				for (int i = 0; i < townData[town][2]; i++)
                		{
                			if (houseOwners[i] == playerNum)
                			{
                				if (!po_player[playerNum].housesBetArray[i]) 
                				{
                					houseSelected[i] = true;
                					houseBettingAmount += houseBetValues[playerNum][i];
                					housesBet[houseBetCount] = i;
                					houseBetCount++;
                					po_player[playerNum].isHouseBet = true;
                					po_player[playerNum].housesBetArray[i] = true;
                					// If the houses alone exceed the total, the raise grows to
                					// absorb them; for example, dc 100, a raise of 200 and houses
                					// worth 450 give a raiseAmount of 350.
                					if (houseBettingAmount > (raiseAmount + dc))
                					{
                		        		raiseAmount = houseBettingAmount - dc;
                		        		break;
                					}
                					else if ((houseBettingAmount + po_player[playerNum].playerChips) >= (raiseAmount + dc))
                					{
                						break;
                					}
                				}
                			}
                		}
            			
            			houseBetTotal += houseBettingAmount;
        			}
        			else if ((raiseAmount + dc) == po_player[playerNum].playerChips)
        			{
        				po_player[currentPlayer].infoStatus = 275;
        				po_player[currentPlayer].notEnoughChips = true;
        				currentAction = 406;
        				
        			}
        		}
        	}
        	else
        	{
        		if ((raiseAmount + dc) >= po_player[playerNum].playerChips)
        		{
        			po_player[currentPlayer].infoStatus = 275;
        			po_player[currentPlayer].notEnoughChips = true;
        			currentAction = 406;
        		}
        	}


        }
        else if (decide_action == 401)
        {
        	// Hand animation state 402 is the one PlayHandAnimation plays through DoCheck.
        	po_player[currentPlayer].playerRoundState = 150;
        	po_player[currentPlayer].handAnimState = 402;
        	po_player[currentPlayer].infoStatus = 276;
        }
        else
        {
        	po_player[currentPlayer].playerRoundState = 150;
        	po_player[currentPlayer].handAnimState = 401;
        }
        
        gPlayerModel[currentPlayer].asked = true;
        // Memory records decide_action rather than currentAction, so a 406 outcome is stored as
        // its underlying 402 or 403 decision.
        gPokerModel.processToMemory(currentPlayer, decide_action);
	}

	/**
	 * Fills two parallel vectors, one text entry per textS entry, with each textS value held in
	 * its upper 16 bits; each ranking row takes four entries: rank, name, chips and table place.
	 */
	public final void OverviewScreen(Vector_ByteArray text, Vector_Int textS) 
	{		
		BoxFont boxFont = Gfx.hfont[4];
		// The count is the extra players plus every seat that is either active or busted.
		int playingPlayers = numExtraPlayers;
		
		for (int i = 0; i < 8; i++)
		{
			if (po_player[i].isActivePlayer) playingPlayers++;
			else if (po_player[i].isBusted) playingPlayers++;
		}
		
		int totalPlayers = gTablePlayers + gExtraPlayers;

		text.addElement(boxFont.getFromString(playingPlayers+App.dictionary(297)+totalPlayers+App.dictionary(298)));
		textS.addElement(1<<16);
				
		text.addElement(boxFont.getFromString(""));
		textS.addElement(1<<16);
		// At most 8 ranking rows are emitted, even when more players are counted.
		if (playingPlayers > 8) playingPlayers = 8;
		
		for (int i = 0; i < playingPlayers; i++)
		{
			
			if (rankingArray[i] < 0) break;
			text.addElement(Gfx.hfont[4].getFromString((i + 1) +"."));
			textS.addElement(3<<16);
			
			String name;
			int chips;
			int place;
			
			if (rankingArray[i] < 8)
			{
				int rankArray_P = rankingArray[i];
				
				int nameInt = po_player[rankArray_P].playerName;
				if (nameInt < 0) name = gUserName;
				else name = App.dictionary(nameInt);
				// Shown chips add back the chips bet this round and take away the player's own
				// staked house amount.
				chips = po_player[rankArray_P].playerChips + po_player[rankArray_P].roundBetChips - po_player[rankArray_P].ownHouseBetAmount;
				place = 1;
				
			}
			else
			{
				int rankArray_P = rankingArray[i] - 8;
				
				// Extra players take their names from dictionary entries starting at 466, and
				// their place is their stored table index plus one.
				name = App.dictionary(466 + rankingArray[i] - 8);
				chips = extraPlayers_Chips[rankArray_P];
				place = extraPlayers_Table[rankArray_P] + 1; 
				
			}

			text.addElement(Gfx.hfont[4].getFromString(name));
			textS.addElement(17<<16);

			text.addElement(Gfx.hfont[4].getFromString("$"+chips));
			textS.addElement(33<<16);
			
			text.addElement(Gfx.hfont[4].getFromString(place+""));
			textS.addElement(5<<16);

		}

	}

	public final void PlayHandAnimation(int playerNum) 
	{
		// While a round is skipped, every animation except 406 is marked done at once instead of
		// being played.
		if (skipRound && po_player[playerNum].handAnimState != 406) po_player[playerNum].doneAction = true;
		else
		{
			
        	po_player[playerNum].drawHands = false;
        	if (po_player[playerNum].handAnimState == 401) po_player[playerNum].DoBet(); 
        	if (po_player[playerNum].handAnimState == 403) 
        	{
        		// The folded round state is set again here before DoFold runs.
        		po_player[playerNum].playerRoundState = 151;
        		po_player[playerNum].DoFold(); 
        	}
        	if (po_player[playerNum].handAnimState == 402) po_player[playerNum].DoCheck();
        	if (po_player[playerNum].handAnimState == 405) 
        	{
        		// The player animation state is reset to 0 before cards are shown.
        		po_player[playerNum].playerAnimState = 0;
        		po_player[playerNum].DoShowCards();
        	}
            if (po_player[playerNum].handAnimState == 406) po_player[playerNum].DoPlayerWin();
            if (po_player[playerNum].handAnimState == 407) po_player[playerNum].DoTap(true);
            
		}
	}

	/**
	 * Only game type 551 uses houses; its owners' houseTotalAmount values are rebuilt from zero on
	 * every call.
	 */
	public final void SetAllPlayerKeys() 
	{
		
		if (gGameType == 551)
		{
			for (int i = 0; i < 8; i++)
			{
				po_player[i].houseTotalAmount = 0;
				
				for (int j = 0; j < townData[town][2]; j++)
				{
				}
			}

	    	for (int i = 0; i < 8; i++)
	    	{
	    		for (int j = 0; j < townData[town][2]; j++)
	    		{
	    			// Each house uses the low 12 bits of its townData entry, at index 27 plus
	    			// twice the house index, scaled to 90 percent; for example, a masked value of
	    			// 500 gives 450.
	    			int houseVal = townData[town][27 + (j << 1)];
	    			houseVal &= 0xfff;
	    			houseBetValues[i][j] = houseVal * 90 / 100;
	    			
	    			if (houseOwners[j] == i)
	    			{
	    				// Only the owner's total grows, even though a value is stored for every
	    				// seat.
	    				po_player[i].houseTotalAmount += houseBetValues[i][j];

	    				for (int k = j; k > 0; k--)
	    				{

	    				}
	    			}
	    		}
	    	}
	
	    	for (int j = 0; j < townData[town][2]; j++)
	    	{
	    		if (houseOwners[j] == userPlayer)
	    		{
	    		}
	    	}
			
		}

	}

	/**
	 * A betting player is an active seat whose round state is none of 151, 153 or 154.
	 */
	public final void SetBettingPlayers() 
	{
		bettingPlayers = 0;
		for (int i = 0; i < 8; i++) 
		{
			if (po_player[i].isActivePlayer) 
			{
				if (po_player[i].playerRoundState != 151 
						&& po_player[i].playerRoundState != 154 
						&& po_player[i].playerRoundState != 153) 
				{
					bettingPlayers++;
				}
				// This method only ever clears noBettingPlayers; it never sets it to true.
				if (po_player[i].isActionPending) noBettingPlayers = false;
			}
		}
	}

	public final void SetButtons() 
	{
		// Slot 0 always holds 190; slots 1 and 2 depend on whether the user's chips can cover the
		// call.
		choiceButtons[0] = 190;
		raiseBarInactive = false;
		 
		if (currentBettingAmount - po_player[currentPlayer].lastBetAmount < po_player[currentPlayer].playerChips) 
		{

			// When only the blind is posted and no bet has been made, the pair is 195 and 196;
			// otherwise 195 or 192 is chosen by whether the user's round bet already matches
			// roundBetMoney.
			if (currentBettingAmount == bigBlindAmount && !hasPlayerBet) 
			{
				choiceButtons[1] = 195;
				choiceButtons[2] = 196;
			}
			else 
			{
				if (po_player[userPlayer].roundBetChips == roundBetMoney) 
				{
					choiceButtons[1] = 195;
					choiceButtons[2] = 193;
				}
				else 
				{
					choiceButtons[1] = 192;
					choiceButtons[2] = 193;
				}
			}
			// If raising one big blind over the call would use up all the chips, slot 2 becomes
			// 194 and the raise bar is turned off.
			if (currentBettingAmount >= po_player[currentPlayer].playerChips && !hasPlayerBet 
					|| currentBettingAmount - po_player[currentPlayer].lastBetAmount + bigBlindAmount >= po_player[currentPlayer].playerChips && hasPlayerBet) 
			{
				choiceButtons[2] = 194;
				raiseBarInactive = true;
			}

		}
		else {
			// The call cannot be covered, so the raise bar is off; after a bet, slot 2 is set to
			// -1.
			if (!hasPlayerBet) 
			{
				choiceButtons[1] = 195;
				choiceButtons[2] = 194;
				raiseBarInactive = true;
			}
			else 
			{
				raiseBarInactive = true;
				choiceButtons[1] = 194;
				choiceButtons[2] = -1;
			}
		}
		po_player[userPlayer].amountToCall = userBettingAmount - po_player[userPlayer].lastBetAmount;
		
		if (userBettingAmount >= po_player[currentPlayer].playerChips) 
		{
			userBettingAmount = po_player[userPlayer].playerChips;
			tempRaiseAmount = 0;
		}
		else 
		{
			// The default raise is one big blind, cut to the chips left above userBettingAmount;
			// for example, 1000 chips with 980 already bet gives 20.
			tempRaiseAmount = bigBlindAmount;
			if (userBettingAmount + tempRaiseAmount > po_player[currentPlayer].playerChips) 
			{
				tempRaiseAmount = po_player[currentPlayer].playerChips - userBettingAmount;
			}
			
			// A cut that leaves nothing falls back to one big blind, or to all chips when the
			// player holds no more than that.
			if (tempRaiseAmount <= 0) 
			{
				if (po_player[currentPlayer].playerChips > bigBlindAmount) tempRaiseAmount = bigBlindAmount;
				else tempRaiseAmount = po_player[currentPlayer].playerChips;
			}
		}
		if (!hasPlayerBet) {}
		defaultRaiseAmount = tempRaiseAmount;
		// The raise level is reset before SetRaiseString builds the label from these values.
		raiseLevel = 0;
		
		SetRaiseString();
	}

	
	public final void SetHighCardArray(int index, int playerNum) 
	{
		if (po_player[playerNum].cardValue[0] == 0) {}
		if (po_player[playerNum].cardValue[1] == 0) {}
	}

	public final void SetPotAmounts() 
	{
		int temp;
		boolean swap;
		// Computes amountToWin for every seat, collects the distinct bet sizes of players still
		// in, sorts them ascending, and turns them into pot layer sizes.
		mainSplitCount = 0;
		int[][] splitPlayers = new int[8][8];
		int[] splitPlayerCounts = new int[8];
		
		for (int j = 0; j < 8; j++) 
		{
			SetWinAmount(j);
			splitPlayerCount[j] = 0;
			splitAmounts[j] = 0;
			splitPlayerCounts[j] = 0;
		}
		
		for (int i = 0; i < 8; i++) 
		{

			if (po_player[i].isActivePlayer 
					&& po_player[i].playerRoundState != 151 
					&& po_player[i].playerRoundState != 153) 
			{
				// A player in state 154 whose reachable amount is less than the whole pot is
				// flagged for a split.
				if (po_player[i].amountToWin != roundTotalPot 
						&& po_player[i].playerRoundState == 154) 
				{
					po_player[i].needsSplit = true;
				}
				int splitMatch = 0;
				
				for (int j = 0; j <= mainSplitCount; j++) 
				{
					if (splitAmounts[j] == po_player[i].roundBetChips) 
					{
						splitMatch = 1;
						break;
					}
				}
				
				// A new level is added only for a bet size not already listed and only when the
				// player can win something.
				if (splitMatch == 0 && po_player[i].amountToWin != 0) 
				{
					splitAmounts[mainSplitCount] = po_player[i].roundBetChips;
					mainSplitCount++;
					
				}
			}
		}
		
		// Bubble sort that puts the split levels in ascending bet order.
		do 
		{
			swap = false;
			for (int j = 0; j < mainSplitCount - 1; j++) 
			{
				if (splitAmounts[j] > splitAmounts[j + 1]) 
				{
					temp = splitAmounts[j];
					splitAmounts[j] = splitAmounts[j + 1];
					splitAmounts[j + 1] = temp;
					swap = true;
				}
			}
		} while (swap);
		
		for (int j = 0; j < 8; j++) 
		{
			for (int k = 0; k < mainSplitCount; k++) 
			{
				// A seat is eligible for every level at or below its bet, unless its round state
				// is 151 or 153.
				if (po_player[j].roundBetChips >= splitAmounts[k]
				                                     && po_player[j].playerRoundState != 151
				                                     && po_player[j].playerRoundState != 153) 
				{
					splitPotPlayerArray[k][splitPlayerCount[k]] = j;
					splitPlayerCount[k]++;
				}
			}
		}
		
		for (int j = 0; j < 8; j++) 
		{
			for (int k = 0; k < mainSplitCount; k++) 
			{
				if (po_player[j].roundBetChips == splitAmounts[k]) 
				{
					splitPlayers[k][splitPlayerCounts[k]] = j;
					splitPlayerCounts[k]++;
				}
			}
		}
		
		for (int i = mainSplitCount - 1; i >= 0; i--) 
		{
			// Each level becomes a layer size: the amountToWin at that level minus the amountToWin
			// one level down. Any player at that exact bet gives the same value, because
			// amountToWin depends only on the bet size. For example, bets of 100, 300 and 300 give
			// amountToWin values of 300 and 700, which makes layers of 300 and 400.
			splitAmounts[i] = po_player[splitPlayers[i][0]].amountToWin;
			if (i > 0) splitAmounts[i] = splitAmounts[i] - po_player[splitPlayers[i - 1][0]].amountToWin;
			
		}
		
		for (int i = mainSplitCount - 1; i >= 0; i--) 
		{
			int winAmount = po_player[splitPotPlayerArray[i][0]].amountToWin;
			
			if (mainSplitCount > 1 && i > 0) 
			{
				temp = winAmount - po_player[splitPotPlayerArray[i - 1][0]].amountToWin;
			}
		}
	}

	/**
	 * Sums, over every active seat with a nonzero bet, the smaller of that seat's bet and this
	 * player's bet, counting the player too; for example, bets of 100, 300 and 300 give 300 for
	 * the first player.
	 */
	public final void SetWinAmount(int playerNum) 
	{
		po_player[playerNum].amountToWin = 0;
		for (int i = 0; i < 8; i++) 
		{
			if (po_player[i].isActivePlayer && po_player[i].roundBetChips != 0) 
			{
				int winAdd = 0;
				if (po_player[i].roundBetChips > po_player[playerNum].roundBetChips) 
				{
					winAdd = po_player[playerNum].roundBetChips;
				}
				else 
				{
					winAdd = po_player[i].roundBetChips;
				}
				po_player[playerNum].amountToWin = winAdd + po_player[playerNum].amountToWin;
			}
		}

	}

	/**
	 * Each of the first amount slots is swapped with the slot at index App.randomInt(amount).
	 */
	public final void Shuffle(int[] deck, int amount) 
	{
		int rand2;
		for (int i = 0; i < amount; i++) 
		{
			// swap each entry with a randomly chosen one
			rand2 = App.randomInt(amount);
			int scratchCard = deck[i];
			deck[i] = deck[rand2];
			deck[rand2] = scratchCard;
		}
	}

	/**
	 * Gives each winner an equal share; the leftover chips go one each to the first winners in
	 * order, so 100 split three ways gives 34, 33 and 33; zero winners changes nothing.
	 */
	public final void SplitChipsEqually(int winAmount, int playersWon) 
	{
		if (playersWon != 0) 
		{
			if (playersWon == 1) 
			{
				po_player[tieWinningPlayers[0]].amountWonInRound += winAmount;
			}
			else 
			{
				for (int k = 0; k < playersWon; k++) 
				{
					po_player[tieWinningPlayers[k]].amountWonInRound = po_player[tieWinningPlayers[k]].amountWonInRound 
							+ winAmount / playersWon;
				}

				if ((winAmount % playersWon) != 0) 
				{
					for (int l = 0; l < winAmount % playersWon; l++) 
					{
						int tempPlayerNum = tieWinningPlayers[l % playersWon];
						po_player[tempPlayerNum].amountWonInRound += 1;
					}
				}
			}
		}
	}

	/**
	 * Array elements are nulled before the arrays themselves, so any other reference to the same
	 * arrays also sees null entries.
	 */
	public final void Unload() 
	{

		gPokerModel = null;
		gChanceCalculator = null;

		if (gPlayerModel!=null){
			for (int i = 0; i<gPlayerModel.length; i++)
				gPlayerModel[i] = null;
		}
		
		gPlayerModel = null;

		if (po_player != null)
			for (int i = 0; i < po_player.length; i++) 
			{
				po_player[i] = null;
			}
		po_player = null;
	}

}
