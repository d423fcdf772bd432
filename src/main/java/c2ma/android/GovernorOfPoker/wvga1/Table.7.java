/*
 * Runs one poker table's betting flow and loads its graphics. HandleUserAction turns a pressed
 * button into a bet, call, raise, all-in, fold or skip on the current seat, and flags the hand
 * animation. InitializeBetting opens each betting round and hands over to InitializeFlop once one
 * or no seat can still bet. InitializeFlop either opens the next card or starts a card reveal,
 * which InitializeShowdown steps seat by seat until bettingEndPlayer. The seat-walking helpers
 * wrap around eight seats, and all these methods share currentPlayer, bettingEndPlayer and
 * _gameState.
 */
package c2ma.android.GovernorOfPoker.wvga1;

public class Table extends Globals
{
	private boolean madeDecision;
	private int raiseAmount;
	private boolean handJustFolded;
	private int houseBetTotal;
	private int houseBetCount;
	private int town;
	private int houseBettingAmount;
	private boolean betRaised;
	private int currentBettingAmount;
	private int userBettingAmount;
	private int currentPlayer;
	private boolean hasPlayerBet;
	private int roundBetMoney;
	private int bettingEndPlayer;
	private int currentAction;
	private boolean skipRound;
	/**
	 * Scratch buffer of seat indices; only the first count entries written by GetCurrentWinnerList
	 * are meaningful, and later entries keep stale values.
	 */
	private int[] plPlayingArray;
	private WinList shouldBeWinnerList;
    private boolean noBettingPlayers;
    private int activePlayers;
    private int bettingPlayers;
    private boolean playerSkipped;
    private boolean startHandAnim;
    private boolean userBet;
    private boolean bInitAfterLoad;
    private boolean cardAllOpened;
    private boolean doQuitAfterRound;
    private boolean doneTurn;
    private boolean showdownWait;
    private int showdownWaitCount;
    private int tableState;
    private boolean cardAnimating;
    private int medalAllInAtState;
	private int tempRaiseAmount;
	private boolean openingCards;
	private int sceneW;
	private int sceneH;
	private int _screenMode;
	private int chipSlide;
	private int _gameState;

	private int[] choiceButtons;
	/**
	 * Indexed up to townData[town][2] for the current town; raise, all-in and the checked bet copy
	 * the selected entries into housesBet.
	 */
	private boolean[] houseSelected;
	private int[] housesBet;
	private int bigBlindAmount;
	private int playerSmallBlind;
	private int userPlayer;
	private int cardOpen;
	private int imgFloor;
	private int imgTable;
	private int imgChairs;
	private int imgLogo;
	private boolean bSaloon;
	/**
	 * Opaque ARGB colour built from three saloonTableColour bytes in Load.
	 */
	private int tableColour;
    
    /**
     * Packs the seats that are active and not in round state 151 or 153 into the front of
     * plPlayingArray, then passes that count to getWinnersArray.
     */
    public final void GetCurrentWinnerList() {
        int winnerCount = 0;
        for (int i = 0; i < 8; i++) {
            if (po_player[i].isActivePlayer && po_player[i].playerRoundState != 151 && po_player[i].playerRoundState != 153) {
                plPlayingArray[winnerCount] = i;
                winnerCount++;
            }
        }
        shouldBeWinnerList = getWinnersArray(winnerCount, plPlayingArray);
    }

    /**
     * Walks forward from the seat after startPlayer, wrapping 7 to 0, and skips inactive seats and
     * states 151, 153 and 154. The loop only ends on a qualifying seat, so at least one must
     * exist; startPlayer itself comes back if it is the only one.
     */
    public final int GetNextBettingPlayer(int startPlayer) {
        int i = (startPlayer + 1) % 8;
        
        while (!po_player[i].isActivePlayer || po_player[i].playerRoundState == 151 
        		|| po_player[i].playerRoundState == 153 || po_player[i].playerRoundState == 154)  {
            i++;
            i %= 8;
        }
        
        return i;
    }

    /**
     * Like GetNextBettingPlayer but still accepts state 154 seats, so all-in players count; it
     * also clears doneTurn as a side effect.
     */
    public final int GetNextPlayer(int i) {
        doneTurn = false;
        int j = (i + 1) % 8;
        
        while (!po_player[j].isActivePlayer || po_player[j].playerRoundState == 151  ||  po_player[j].playerRoundState == 153)  {
            j++;
            j %= 8;
        }
        return j;
    }

    public final int GetPreviousBettingPlayer(int i) {
    	// Steps back one seat, wrapping below 0 to 7, so seat 0 gives seat 7 first. The same skip
    	// rules and the same need for a qualifying seat as GetNextBettingPlayer apply.
    	int j = --i;
        if (j < 0)
            j += 8;
        
        while (!po_player[j].isActivePlayer || po_player[j].playerRoundState == 151 || po_player[j].playerRoundState == 153 || po_player[j].playerRoundState == 154)  {
            j--;
            if (j < 0)
                j += 8;
        }
        return j;
    }

    public final int GetPreviousPlayer(int i)
    {
        int j = --i;
        if (j < 0)
            j += 8;
        while (!po_player[j].isActivePlayer || po_player[j].playerRoundState == 151 || po_player[j].playerRoundState == 153)  {
            j--;
            if (j < 0)
                j += 8;
        }
        return j;
    }
    

    
    public final void HandleUserAction(int gameAction)
    //  purpose: starts user action handling
	//  Processes action based on the given action constant
    {
        int dClear;
        switch(gameAction) {

            default:
                break;

            // Clears any selected houses and starts a hand animation; no bet amount or betting end
            // seat is touched here.
            case 195:
	            int k = 0; 
	            while (k < townData[town][2]) 
	            {
	                houseSelected[k] = false;
	                k++;
	            }
	
	            houseBettingAmount = 0;
	           	po_player[currentPlayer].infoStatus = 276;
				currentAction = 401;	            
				po_player[currentPlayer].handAnimState = 402;
	            userBet = true;
				startHandAnim = true;          
           break;

            case 192:     //Call button pressed
            		po_player[currentPlayer].infoStatus = 272;
					currentAction = 402;	            
					 userBet = true;
					 startHandAnim = true;
					po_player[currentPlayer].handAnimState = 401;
					po_player[currentPlayer].playerRoundState = 150;

                // The call costs the table bet minus what this seat already put in. For example,
                // table bet 200, last bet 50 and 150 chips gives 150 >= 150, so the call is
                // flagged as using all chips.
                if (currentBettingAmount - po_player[currentPlayer].lastBetAmount >= po_player[currentPlayer].playerChips) {
                	po_player[currentPlayer].infoStatus = 275;
                	po_player[currentPlayer].notEnoughChips = true;
                }

                houseBettingAmount = 0;
                break;

            case 193:
            		po_player[currentPlayer].infoStatus = 274;
            		currentAction = 403;
            		SetBettingPlayers();
					// Ends the round on the seat just before this one, so every other betting seat
					// must act again after this bet.
					bettingEndPlayer = GetPreviousBettingPlayer(currentPlayer);

					dClear = 0;
					while(dClear < townData[town][2]) {
						if(houseSelected[dClear]) {
							housesBet[houseBetCount] = dClear;
							houseBetCount++;
							po_player[userPlayer].isHouseBet = true;
							po_player[userPlayer].housesBetArray[dClear] = true;
						}
						dClear++;
					}
					
					// Unlike the raise button, this leaves currentBettingAmount unchanged.
					raiseAmount = tempRaiseAmount + houseBettingAmount;
	                houseBetTotal += houseBettingAmount;
	                betRaised = true;
					userBet = true;
					startHandAnim = true;
					po_player[currentPlayer].handAnimState = 401;
					po_player[currentPlayer].playerRoundState = 150;
				break;

            // Falls through into the fold path; only playerSkipped tells a skip from a fold.
            case 191:    //Skip

            case 190:    //Fold
            		int o = 0;
                    while(o < townData[town][2]) {
                        houseSelected[o] = false;
                        o++;
                    }

                    houseBettingAmount = 0;
                    po_player[currentPlayer].infoStatus = 273;
                    currentAction = 404;
                    po_player[currentPlayer].handAnimState = 403;
                    po_player[currentPlayer].playerRoundState = 151;
                    handJustFolded = true;
                    
					startHandAnim = true;
					if (gameAction == 191)
						playerSkipped = true;

           break;

            case 194:     //AllIN
                medalAllInAtState = tableState;
                
                currentAction = 406;
                po_player[currentPlayer].infoStatus = 275;                
                SetBettingPlayers();                
                // If the second choice button is itself all-in, the earlier betting end seat is
                // kept.
                if (choiceButtons[1] != 194)
                {	
                	bettingEndPlayer = GetPreviousBettingPlayer(currentPlayer);
                }
                for (int j = 0; j < townData[town][2]; j++) {
                    if (houseSelected[j]) {
                        housesBet[houseBetCount] = j;
                        houseBetCount++;
                        po_player[userPlayer].isHouseBet = true;
                        po_player[userPlayer].housesBetArray[j] = true;
                    }
                }
                houseBetTotal += houseBettingAmount;
                // Once a bet stands, the raise is the chips left after paying the call. For
                // example, 300 chips, table bet 200 and last bet 50 give 300 - 150 = 150; a
                // negative result is clamped to 0 below.
                if (hasPlayerBet)
                    raiseAmount = po_player[currentPlayer].playerChips + houseBettingAmount - (currentBettingAmount - po_player[currentPlayer].lastBetAmount);
                else
                    raiseAmount = po_player[currentPlayer].playerChips + houseBettingAmount;
                
                if (raiseAmount < 0)
                	raiseAmount = 0;

                betRaised = true;                
                userBet = true;
			 	startHandAnim = true;
				po_player[currentPlayer].handAnimState = 401;
				// State 154 takes this seat out of the betting walks, while GetNextPlayer still
				// visits it.
				po_player[currentPlayer].playerRoundState = 154;
                po_player[currentPlayer].notEnoughChips = true;
                break;

            case 196:    //Raise button pressed              
                // Add house amounts IF a house has been selected
                po_player[currentPlayer].infoStatus = 271;
                for (int l = 0; l < townData[town][2]; l++) {
                    if (houseSelected[l]) {
                        housesBet[houseBetCount] = l;
                        houseBetCount++;
                        po_player[userPlayer].isHouseBet = true;
                        po_player[userPlayer].housesBetArray[l] = true;
                    }
                }

                houseBetTotal += houseBettingAmount;

                // The new table bet includes the house amount, and the chip test below subtracts
                // it again. For example, a raise of 500 with 100 on houses, last bet 0 and 400
                // chips gives 400 >= 400, so the seat is flagged.
                raiseAmount = userBettingAmount + tempRaiseAmount + houseBettingAmount;
                betRaised = true;                
                currentAction = 405;
                SetBettingPlayers();
                bettingEndPlayer = GetPreviousBettingPlayer(currentPlayer);
                currentBettingAmount = raiseAmount;
                userBet = true;
			 	startHandAnim = true;
				po_player[currentPlayer].handAnimState = 401;
				po_player[currentPlayer].playerRoundState = 150;
                if (currentBettingAmount - houseBettingAmount - po_player[currentPlayer].lastBetAmount >= po_player[currentPlayer].playerChips) {
                	po_player[currentPlayer].notEnoughChips = true;
                }
                break;

        }
    }
    
    public final void InitializeBetting()
    {     	
        UpdateHandResultsArray();
        
        SetActivePlayersAndPot();            
        
        SetBettingPlayers();
		// With a single seat left both active and betting, the round skips straight to state 205.
		if (bettingPlayers == 1 && activePlayers == 1) 
		{		
			_gameState = 205;
		}
		else 
		{				
			// In state 204 with at most one bettor, the betting step is skipped only if no active
			// state 150 seat is still below roundBetMoney.
			if (_gameState == 204 && bettingPlayers <= 1) 
			{	
				int i1 = 0;
				for (int i0 = 0; i0 < 8; i0++) 
					if (po_player[i0].isActivePlayer && po_player[i0].playerRoundState == 150 && po_player[i0].roundBetChips < roundBetMoney) 
						i1 = 1;
					
				if (i1 == 0) 
				{
					//Flop needs handled here
					_gameState = 203;
					InitializeFlop();
					return;
				}
			}
			// Goes to the flop without first setting state 203, unlike the branch above.
			if (bettingPlayers <= 1) 
			{				
				//Flop needs handled here
				InitializeFlop();
			}
			else 
			{							
				_gameState = 203;	
				//Get players that need to have their turn in this round
				for (int i0 = 0; i0 < 8; i0++) 
					if (po_player[i0].isActivePlayer && po_player[i0].playerRoundState != 151 && po_player[i0].playerRoundState != 154 && po_player[i0].playerRoundState != 153) 				
						po_player[i0].isActionPending = true;
				
				currentBettingAmount = 0;
				currentPlayer = playerSmallBlind;
				userBettingAmount = 0;

				for (int i0 = 0; i0 < 8; i0++)			
					po_player[i0].amountToCall = po_player[i0].lastBetAmount = 0;

				if (!po_player[currentPlayer].isActivePlayer || po_player[currentPlayer].playerRoundState == 151 || 
						po_player[currentPlayer].playerRoundState == 153 || po_player[currentPlayer].playerRoundState == 154)
					currentPlayer = GetNextBettingPlayer(currentPlayer);
				
				// When noBettingPlayers is set, the flop is started but the setup below still
				// runs.
				if (!noBettingPlayers)
					bettingEndPlayer = GetPreviousBettingPlayer(currentPlayer);
				else			
				{
					InitializeFlop();
					App.debug("whats wrong here????????????");
				}
			
				// Replaces the 0 set above, so the round opens facing the big blind.
				currentBettingAmount = bigBlindAmount;
				doneTurn = false;
				hasPlayerBet = false;
				cardAnimating = false;
				madeDecision = false;

				if (!skipRound) {									

					for (int i0 = 0; i0 < 8; i0++)
						if ((po_player[i0].playerRoundState != 154) && (po_player[i0].betColor != 285))
							po_player[i0].betColor = 215;
				}
				// Stepping back and then forward again returns the same eligible seat;
				// UpdateAIData sees the previous betting seat as currentPlayer in between.
				currentPlayer = GetPreviousBettingPlayer(currentPlayer);
				UpdateAIData();
				currentPlayer = GetNextBettingPlayer(currentPlayer);
			}
		}
    }
    
    public final void InitializeFlop()
    {                          
        // Seats still in contention get their win amount set before the pots are recomputed.
        for (int m = 0; m < 8; m++) {
            if (po_player[m].isActivePlayer && po_player[m].playerRoundState != 151 && po_player[m].playerRoundState != 153 && po_player[m].playerRoundState != 154) {
               	SetWinAmount(m);
               	po_player[m].infoStatus = 270;
            }
        }
        
        SetBettingPlayers();
        SetActivePlayersAndPot();
        SetPotAmounts();
		// Several hands remain but at most one can bet, so a reveal starts from the small blind;
		// cardAllOpened stops it from starting twice.
		if (bettingPlayers <= 1 && activePlayers > 1 && tableState < 304 && !cardAllOpened) 
		{						
			currentPlayer = playerSmallBlind;

			if (!po_player[currentPlayer].isActivePlayer || po_player[currentPlayer].playerRoundState == 151 || po_player[currentPlayer].playerRoundState == 153)	
				currentPlayer = GetNextPlayer(currentPlayer);
								
			SetBettingPlayers();
			bettingEndPlayer = GetPreviousPlayer(currentPlayer);

			po_player[currentPlayer].showCards = true;
			showdownWait = true;
			showdownWaitCount = 0;
			_gameState = 211;
		}
		else if (activePlayers == 1) 
		{						
			_gameState = 205;
		}
		else if (tableState < 304) 
		{						
			cardOpen++;
			openingCards = false;
			_gameState = 204;
		}
		else 
		{						
			//Check who has best hand and who wins stuff
			_gameState = 205;
		}
	}
	
	public final void InitializeShowdown()
	{
		// The reveal has reached its last seat. In state 211 it re-enters InitializeFlop with
		// cardAllOpened set, so flop handling moves on instead of revealing again.
		if (currentPlayer == bettingEndPlayer)  
		{
			if (_gameState == 211) 
			{
				cardAllOpened = true;
				InitializeFlop();
			}
			else 
			{						
				chipSlide = 0;
				_gameState = 206;
							
				for (int h = 0; h < 8; h++)
					for (int i = 0; i < 8; i++)											
						po_player[h].betColor = 215;
					
			}
		}
		else 
		{						
			// Each following seat shows its cards, and the wait counter restarts for it.
			currentPlayer = GetNextPlayer(currentPlayer);
			if (currentPlayer == userPlayer) 
			{				
				po_player[currentPlayer].showCards = true;
				showdownWait = true;
				showdownWaitCount = 0;
			}
			else 
			{				
				po_player[currentPlayer].showCards = true;
				showdownWait = true;
				showdownWaitCount = 0;
			}
		}
	}
	
	public final void LeaveTable()
	{
		// In game type 551 quitting is deferred until the round ends; otherwise the game ends now.
		if (gGameType == 551) { 
				_screenMode = 101;						
				doQuitAfterRound = true;
		}
		else 
		{				
			_screenMode = 103;	
			gPlayerGameResult = 406;
			SetActivePlayersAndPot();

			// Rank counts every active seat, the user's included, so three active seats give rank
			// 3.
			po_player[userPlayer].playerRank = 0;
								
			for (int r = 0; r< 8;r++)
				if (po_player[r].isActivePlayer) 	
					po_player[userPlayer].playerRank++;
				
			EndGame();
		}
	}
	
	public final void Load()
	{
		Gfx.ClearRequestedGFX();				
		Gfx.RequestListedGFX(tableGFX, 0);
		
		// The arms set is requested only when bInfLessGraphics is off.
		if (!BoxALMidlet.bInfLessGraphics)
			Gfx.RequestListedGFX(armsGFX, 0);
		

		// if we're using a saloon table, request the images for that
		bSaloon = (gGameType == 550 || gIsQuickPoker);
	
		if (bSaloon)
		{					
			imgFloor = 97;
			imgTable = 98;					
			imgChairs = 99;
			town = gCurrentTown;

			if (gIsQuickPoker)
				town = Menus.menuOptions[5];

			// saloonTableColour holds four entries per town: a logo offset, then red, green and
			// blue. Town 2, for example, reads entries 8 to 11.
			final int index = town << 2;
			
			if (!Config.SIMPLE_TABLE_LOGO)
			{
				imgLogo = 100 + Table.saloonTableColour[index];
				Gfx.RequestGFX(imgLogo);
			}
			else
			{								
				imgLogo = town;
			}
		
			// The colour bytes go into bits 16, 8 and 0 under a full alpha; values 10, 20 and 30
			// give 0xFF0A141E.
			tableColour = 0xFF000000 | (Table.saloonTableColour[index + 1]) << 16 | (Table.saloonTableColour[index + 2]) << 8 | (Table.saloonTableColour[index + 3]);	
		}
		else
		{			
			if (Config.SINGLE_FLOOR)
			{								
				imgFloor = 97;
			}
			else
			{							
				imgFloor = 86;
			}

			if (Config.SINGLE_TABLE)
			{																	
				imgTable = 87;
			}
			else
			{
				imgTable = 87;
			}

			imgChairs = 95;
		}

		Gfx.RequestGFX(imgFloor);
		
		if (!Config.SIMPLE_TABLE)
			Gfx.RequestGFX(imgTable);

		Gfx.RequestGFX(imgChairs);
		
		sceneW = Gfx.size_data[14];
		sceneH = Gfx.size_data[15];
		
		// The scene is never smaller than the canvas in either dimension.
		if (sceneW < App.canvas_width)
			sceneW = App.canvas_width;
		if (sceneH < App.canvas_height)
			sceneH = App.canvas_height;
		
		initializePlayers();
		// flag that state needs reinitialising after loading
		bInitAfterLoad = true;
	}
}
