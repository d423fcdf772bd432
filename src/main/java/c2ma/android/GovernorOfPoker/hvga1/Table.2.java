/*
 * Finishes a game of poker, sets up each new hand and places the table view and the dealer and
 * blind coins. InitializeLevel runs between hands. It resets the per-hand state of all eight seats
 * in po_player, merges players from other tables into free seats and busts players with no chips.
 * It moves the dealer and blinds, raises the blind level, deals and places the coins through
 * GetCoinPositions. Whenever the user or the table is finished, it calls EndGame, which sets the
 * result code, money and medals and calls showWinLose. EndGame works only once per game, because
 * the resultShown flag guards it. InitScroll centres the view using fixed-point scroll values with
 * 8 fractional bits.
 */
package c2ma.android.GovernorOfPoker.hvga1;

// This file is an excerpt of the Table class. It holds the fields of the class and the
// methods that finish a round, place the coins, set up the scrolling and start a new level.
// Members used here but declared elsewhere in the class:
//   private void ProcessOtherTables()
//   private void SetActivePlayersAndPot()
//   private void SetCards()
//   private void UpdateHats()
//   private void UpdateRanks()
//   private void initMedalScreen()
//   private void showMovingPlayerText()
//   private void showWinLose(boolean z, int i, int i1)
//   public final void AddPlayerTo(int i, int i1)
//   public final int GetNextPlayer(int i)
//   public final void showPlayerCards(int i)
public class Table extends Globals {
    /**
     * Game-flow state. This excerpt reads 200, 201, 203, 204, 205 and 210, and sets -1 after
     * EndGame so that no further hand setup follows.
     */
    private int _gameState;
    /**
     * EndGame keeps modes 103 and 104 as they are and switches any other mode to 105 when it shows
     * a result.
     */
    private int _screenMode;
    private int activePlayers;
    private int bigBlindAmount;
    /**
     * Index into blindArray. The big blind is twice the entry at this index, and the index grows
     * as roundCount reaches its limit.
     */
    private int blindFactor;
    private int buttonHeight;
    private boolean cardAllOpened;
    private int cardOpen;
    private boolean coinAnimating;
    private int currentPlayer;
    /**
     * Game-over threshold: in EndGame, a user rank at or below this number counts as a win for
     * every game type except 552.
     */
    private int currentWinnerArray;
    private boolean doEndGame;
    private boolean doQuitAfterRound;
    /**
     * Set by InitializeLevel after busting, as the count of inactive seats out of all eight.
     */
    private int freeSeatCount; // empty seats available for extra players
    private boolean gameStarted;
    private int gameStarter;
    private boolean handJustFolded;
    private boolean hasPlayerBet;
    private int houseBetCount;
    private int houseBetTotal;
    private int houseBettingAmount;
    private boolean isStartButtonMove;
    private boolean istableButtonMoving;
    private boolean istableButtonSet;
    private int mainSplitCount;
    private boolean noBettingPlayers;
    private int numExtraPlayers;
    private int numOfTables;
    private int number_of_winners;
    private boolean openingCards;
    private int playerBigBlind;
    private int playerDealer;
    private int playerRaisedCount;
    private int playerSmallBlind;
    /**
     * Hold the previous hand's seats. InitializeLevel sets them to -1 on the first hand and copies
     * the old seats into them before moving the blinds.
     */
    private int previousBigBlind;
    private int previousDealer;
    private int previousSmallBlind;
    /**
     * Once set, further EndGame calls do nothing, and InitializeLevel no longer plays the bust
     * sound.
     */
    private boolean resultShown;
    /**
     * Hands counted since the last blind raise. It is reset to 0 when the blind level goes up.
     */
    private int roundCount;
    private int roundStarter;
    private int roundTotalPot;
    private int sceneH;
    private int sceneW;
    private int scrollSpeed;
    private int scrollTX;
    private int scrollTY;
    private int scrollTarget;
    /**
     * Each scroll axis keeps a whole-pixel value, a fixed-point copy with 8 fractional bits, a
     * fixed-point target and a maximum equal to scene size minus canvas size.
     */
    private int scrollX;
    private int scrollXMax;
    private int scrollXfp;
    private int scrollY;
    private int scrollYMax;
    private int scrollYfp;
    private boolean showMedalPopup; // whether to show medal popup after round
    private boolean showWinningCards;
    private boolean skipRound;
    private int smallBlindAmount;
    private boolean startHandAnim;
    private int tableState;
    private int totalExtraPlayers;
    private int town;
    private boolean userBet; // whether user placed a bet
    private int userPlayer;
    private boolean winnerDecided;
    private boolean[] extraPlayers_IsActive;
    private boolean[] player_inGame;
    private int[][] splitPotPlayerArray;
    /**
     * Indexed by the user's final rank minus one, for ranks 1 to 5, to set gGameMoney in EndGame.
     */
    public int[] winnerAmounts;
    /**
     * Coin positions in fixed point (value << 8). Index 0 is the dealer, 1 the small blind and 2
     * the big blind.
     */
    private int[] coinX;
    private int[] coinY;
    /**
     * Twelve entries, each set to -1 at the start of every hand.
     */
    private int[] housesBet;
    private boolean[] flopVisible;

    /**
     * Ends the game for the user. The win branch requires an active user in any type but 551
     * (timed), with a rank within number_of_winners (not for 552) or rank 1 in 552 or 553. Every
     * other case, including all timed games, takes the loss branch. Ranks 1 to 5 map to result
     * codes 401 to 405, and 406 marks a loss. Medals unlock only in type 550 outside quick poker,
     * and each only the first time.
     */
    private void EndGame() {
        /**
         * Displays Results (Level Completed, Game Completed, or Game Over),
         * based on the User's poker level, ranking, etc.
         */
        if (this._screenMode != 103 && this._screenMode != 104) {
            // Ranks are left as they are while the screen is in mode 103 or 104.
            UpdateRanks();
        }
        if (!this.resultShown) {

            // Example: with number_of_winners 3 in type 550, rank 3 wins and rank 4 loses. In 552
            // only rank 1 wins, while in 553 rank 1 or any rank within number_of_winners wins.
            if (po_player[this.userPlayer].isActivePlayer && gGameType != 551
                    && ((po_player[this.userPlayer].playerRank <= this.number_of_winners && gGameType != 552) || ((gGameType == 552 || gGameType == 553) && po_player[this.userPlayer].playerRank == 1))) {

                this._screenMode = 105;
                // Each rank block below unlocks medal index rank minus one and reads winnerAmounts
                // at the same index.
                if (po_player[this.userPlayer].playerRank == 1) {
                    // Medal 1
                    if (!playerstat_medalsUnlocked[0] && gGameType == 550 && !gIsQuickPoker) {
                        gMedalsUnlocked[0] = 1;
                        playerstat_hasMedalJustUnloacked = true;
                        showMedalPopup = true;
                        playerstat_medalsUnlocked[0] = true;
                    }
                    gPlayerGameResult = 401;
                    gGameMoney = winnerAmounts[0];
                    if (gGameType == 550) {
                        // when the player beats someone, it updates total players beaten
                        gTotalPlayersBeat += (gTablePlayers + totalExtraPlayers) - 1;
                    }
                    if (gGameType == 552) {
                        // Only first place sets the transport flag in 552, and only first place in
                        // 553 makes the user governor and plays music 1.
                        playerstat_transportJustWon = true;
                    } else if (gGameType == 553) {
                        Snd.PlayMusic(1, false);
                        playerstat_isGovernorOfPoker = true;
                    }
                }
                if (po_player[this.userPlayer].playerRank == 2) {
                    // Medal 2
                    if (!playerstat_medalsUnlocked[1] && gGameType == 550 && !gIsQuickPoker) {
                        gMedalsUnlocked[1] = 1;
                        playerstat_hasMedalJustUnloacked = true;
                        showMedalPopup = true;
                        playerstat_medalsUnlocked[1] = true;
                    }
                    if (gGameType == 550) {
                        // when the player beats someone, it updates total players beaten
                        gTotalPlayersBeat += (gTablePlayers + totalExtraPlayers) - 2;
                    }
                    // In 553, second place is recorded with the loss code 406, which also stops
                    // the win sound below.
                    if (gGameType == 553) {
                        gPlayerGameResult = 406;
                    } else {
                        gPlayerGameResult = 402;
                    }
                    gGameMoney = winnerAmounts[1];
                }
                if (po_player[this.userPlayer].playerRank == 3) {
                    // Medal 3
                    if (!playerstat_medalsUnlocked[2] && gGameType == 550 && !gIsQuickPoker) {
                        gMedalsUnlocked[2] = 1;
                        playerstat_hasMedalJustUnloacked = true;
                        showMedalPopup = true;
                        playerstat_medalsUnlocked[2] = true;
                    }
                    if (gGameType == 550) {
                        // when the player beats someone, it updates total players beaten
                        gTotalPlayersBeat += (gTablePlayers + totalExtraPlayers) - 3;
                    }
                    gPlayerGameResult = 403;
                    gGameMoney = winnerAmounts[2];
                }
                if (po_player[this.userPlayer].playerRank == 4) {
                    // Medal 4
                    if (!playerstat_medalsUnlocked[3] && gGameType == 550 && !gIsQuickPoker) {
                        gMedalsUnlocked[3] = 1;
                        playerstat_hasMedalJustUnloacked = true;
                        showMedalPopup = true;
                        playerstat_medalsUnlocked[3] = true;
                    }
                    if (gGameType == 550) {
                        // when the player beats someone, it updates total players beaten
                        gTotalPlayersBeat += (gTablePlayers + totalExtraPlayers) - 4;
                    }
                    gPlayerGameResult = 404;
                    gGameMoney = winnerAmounts[3];
                }
                if (po_player[this.userPlayer].playerRank == 5) {
                    // Medal 5
                    if (!playerstat_medalsUnlocked[4] && gGameType == 550 && !gIsQuickPoker) {
                        gMedalsUnlocked[4] = 1;
                        playerstat_hasMedalJustUnloacked = true;
                        showMedalPopup = true;
                        playerstat_medalsUnlocked[4] = true;
                    }
                    if (gGameType == 550) {
                        // when the player beats someone, it updates total players beaten
                        gTotalPlayersBeat += (gTablePlayers + totalExtraPlayers) - 5;
                    }
                    gPlayerGameResult = 405;
                    gGameMoney = winnerAmounts[4];
                }

                if (gGameType == 551) {
                    gGameMoney = po_player[this.userPlayer].playerChips;
                }
                if (gGameType == 553)
                {
                    // In 553 the win screen depends on the governor flag, which only a first place
                    // sets in this method.
                    if (playerstat_isGovernorOfPoker) {
                        showWinLose(true, po_player[this.userPlayer].playerRank, gGameMoney);
                    } else {
                        showWinLose(false, po_player[this.userPlayer].playerRank, gGameMoney);
                    }
                } // if timed and player lost his money
                else if (gGameType == 551 && po_player[this.userPlayer].playerRank < 1) {
                    showWinLose(false, po_player[this.userPlayer].playerRank, gGameMoney);
                } else {
                    showWinLose(true, po_player[this.userPlayer].playerRank, gGameMoney);
                }
                // No win sound for a lost game
                if (gPlayerGameResult != 406) {
                    Snd.PlaySFX(8);
                }

            } else {
                // Loss branch: the user is busted or ranked too low, or the game is timed (551),
                // which always ends here.
                if (gGameType != 551) {

                    // In type 550, ranks 4 to 6 still unlock their medal on a loss, under the same
                    // first-time and non-quick-poker rules.
                    if (gGameType == 550) {
                        // Medal 4
                        if (po_player[this.userPlayer].playerRank == 4 && !playerstat_medalsUnlocked[3] && !gIsQuickPoker) {
                            gMedalsUnlocked[3] = 1;
                            playerstat_hasMedalJustUnloacked = true;
                            showMedalPopup = true;
                            playerstat_medalsUnlocked[3] = true;
                        }
                        // Medal 5
                        if (po_player[this.userPlayer].playerRank == 5 && !playerstat_medalsUnlocked[4] && !gIsQuickPoker) {
                            gMedalsUnlocked[4] = 1;
                            playerstat_hasMedalJustUnloacked = true;
                            showMedalPopup = true;
                            playerstat_medalsUnlocked[4] = true;
                        }
                        // Medal 6
                        if (po_player[this.userPlayer].playerRank == 6 && !playerstat_medalsUnlocked[5] && !gIsQuickPoker) {
                            gMedalsUnlocked[5] = 1;
                            playerstat_hasMedalJustUnloacked = true;
                            showMedalPopup = true;
                            playerstat_medalsUnlocked[5] = true;
                        }
                    }
                    if (gGameType == 551) {
                        gGameMoney = po_player[this.userPlayer].playerChips;
                    } else if (gGameType == 553)
                    {
                        gPlayerGameResult = 406;
                    } else {
                        gPlayerGameResult = 406;
                    }
                    if (gGameType == 552) //player just lost TP
                    {
                        playerstat_transportJustLost = true;
                    }
                    // Sound 7 plays only in mode 103. Modes 103 and 104 are kept, and any other
                    // mode becomes 105.
                    if (this._screenMode == 103) {
                        Snd.PlaySFX(7);
                    }
                    if (this._screenMode != 103 && this._screenMode != 104) {
                        this._screenMode = 105;
                    }
                    showWinLose(false, po_player[this.userPlayer].playerRank, gGameMoney);
                } else if (gGameType == 551)
                {
                    if (this._screenMode == 103) {
                        Snd.PlaySFX(7);
                    }
                    if (this._screenMode != 103 && this._screenMode != 104) {
                        this._screenMode = 105;
                    }
                    // Timed result compares final chips with the stored gGameMoney. Example: 1500
                    // chips against 1000 gives code 401 and shows 500, while 800 against 1000
                    // gives 406 and shows 200.
                    if (po_player[this.userPlayer].playerChips > gGameMoney) // Player DOES have more money
                    {
                        gPlayerGameResult = 401;
                        showWinLose(true, po_player[this.userPlayer].playerRank, po_player[this.userPlayer].playerChips - gGameMoney);
                    } // Player does NOT have more money
                    else {
                        gPlayerGameResult = 406;
                        showWinLose(false, 0, gGameMoney - po_player[this.userPlayer].playerChips);
                    }
                    // This overwrite must come after the comparison above, which still needs the
                    // old value.
                    gGameMoney = po_player[this.userPlayer].playerChips;
                }
            }
            // Set in both branches, so a repeated call from InitializeLevel shows nothing twice.
            this.resultShown = true;
        }
    }

    private void GetCoinPositions() {
        // Selector 2 of getPosition fills coinX and selector 3 fills coinY. The shift by 8
        // converts to the same fixed point the coin arrays use.
        this.coinX[0] = getPosition(this.playerDealer, 2) << 8;
        this.coinY[0] = getPosition(this.playerDealer, 3) << 8;

        this.coinX[1] = getPosition(this.playerSmallBlind, 2) << 8;
        this.coinY[1] = getPosition(this.playerSmallBlind, 3) << 8;

        this.coinX[2] = getPosition(this.playerBigBlind, 2) << 8;
        this.coinY[2] = getPosition(this.playerBigBlind, 3) << 8;

        // heads-up: the dealer is also the small blind, so move the two coins apart
        if (this.activePlayers == 2) {
            // 1792 is 7 << 8, so the small-blind coin moves 7 units right and the dealer coin 7
            // units left of the shared seat.
            this.coinX[1] = this.coinX[1] + 1792;
            this.coinX[0] = this.coinX[0] - 1792;
        }
    }

    /**
     * Centres the view in both axes. A shift left by 7 and then right by 8 halves the maximum.
     * Example: scene width 800 on a 480 canvas gives scrollXMax 320, scrollXfp 40960 and scrollX
     * 160. The target is set to the start point, so nothing moves until a target changes.
     */
    private void InitScroll() {        
        this.scrollTarget = -1;
        
        this.scrollXMax = this.sceneW - App.canvas_width;
        this.scrollXfp = this.scrollXMax << 7;
        this.scrollTX = this.scrollXfp;
        this.scrollX = this.scrollXfp >> 8;

        this.scrollYMax = this.sceneH - App.canvas_height;
        this.scrollYfp = this.scrollYMax << 7;
        this.scrollTY = this.scrollYfp;
        this.scrollY = this.scrollYfp >> 8;
        
        // Zero speed keeps the view still at the centre after setup.
        this.scrollSpeed = 0;
    }
    
    /**
     * Sets up the next hand, or ends the game. Steps run in order: other tables are processed, all
     * eight seats are reset, extra players are merged in, end-of-game checks run, players with no
     * chips are busted and per-hand fields cleared, then the dealer and blinds are moved, blind
     * sizes set, cards dealt and coins placed. Each early return after EndGame sets _gameState to
     * -1. The first call, with gameStarted false, picks a random dealer and the blind level from
     * townData.
     */
    private void InitializeLevel() {
    	// End the old Level, set up the new one
        
        // go to another table
        if (this.numExtraPlayers > 0 && (!gContinueGame || gIsQuickPoker) && this.gameStarted) {
            ProcessOtherTables();
        }
        
        // - Reset Players
        for (int i = 0; i < 8; i++) {
        	// All eight seats are reset, whatever gTablePlayers is.
        	po_player[i].ResetLevel();
        }

        // - Hide the flop cards
        for (int i = 0; i < 5; i++) {
        	this.flopVisible[i] = false;
        }
        
        for (int i = 0; i < 8; i++) {}
        
        // Update each active Player
        for (int i = 0; i < 8; i++) {
            if (po_player[i].isActivePlayer) {
            	po_player[i].Update();
            }
        }
        
        for (int i = 0; i < 8; i++) {
            for (int j = 0; j < 8; j++) {}
        }
        
        if (gContinueGame && !gIsQuickPoker) {}
        
        SetActivePlayersAndPot();
        
        // When a medal is pending outside quick poker, the medal screen opens and the rest of the
        // hand setup is skipped on this call.
        if (this.showMedalPopup && !gIsQuickPoker) {
            initMedalScreen();
            
        } else {

            int freePlayersLeft = 0;
            for (int i = 0; i < 8; i++) {
                // Counts seats still in the game, busted or not, to check whether the extra
                // players fit.
                if (this.player_inGame[i] && (po_player[i].isActivePlayer || po_player[i].isBusted)) {
                    freePlayersLeft++;
                }
            }
            
            // set up other tables
            if (((freePlayersLeft + this.numExtraPlayers) <= 8) && (this.numExtraPlayers > 0) && !gContinueGame) {
                for (int j = 0; j < this.totalExtraPlayers; j++) {
                    if (this.extraPlayers_IsActive[j]) {
                        for (int i = 0; i < gTablePlayers; i++) {
                            // Each active extra player takes the first inactive seat below
                            // gTablePlayers. If no such seat exists, that player is not placed.
                            if (!po_player[i].isActivePlayer) {
                                AddPlayerTo(j, i);
                                break;
                            }
                        }
                    }
                    
                    if (!gIsQuickPoker) {
                    }
                }
                UpdateHats();

                // After a merge only this table remains, so later calls skip both merge paths.
                this.numExtraPlayers = 0;
                this.numOfTables = 1;

                showMovingPlayerText();
            }
            
            // count how many busted players
            int bustCount = 0;
            // bustCount covers all eight seats, so 7 means only one player is left.
            for (int i = 0; i < 8; i++) {
                if (!po_player[i].isActivePlayer) {
                    bustCount++;
                }
            }
            // all busted or User busted, game over
            this.doEndGame = false;
            // Game over after the first hand once one player remains or the user is out. When
            // resuming, the end is only flagged in doEndGame.
            if ((bustCount == 7 || !po_player[this.userPlayer].isActivePlayer) && this.gameStarted) {
                UpdateRanks();
                if (!gContinueGame) {
                    EndGame();
                    this._gameState = -1;
                    return;
                }
                this.doEndGame = true;
            }
            
            
            // Reset/Clear many attributes...
            if (this.gameStarted) {
                UpdateRanks();
            }
            this.showWinningCards = false;
            this.cardOpen = 0;
            this.openingCards = false;
            this.noBettingPlayers = false;
            this.skipRound = false;
            this.winnerDecided = false;
            this.cardAllOpened = false;
            this.currentWinnerArray = 0;
            this.userBet = false;
            this.handJustFolded = false;
            this.hasPlayerBet = false;
            this.playerRaisedCount = 0;
            this.mainSplitCount = 0;
            this.roundTotalPot = 0;
            this.houseBetTotal = 0;
            this.houseBettingAmount = 0;
            this.houseBetCount = 0;
            this.buttonHeight = 0;

            // Clears all twelve entries to -1.
            for (int i = 0; i < 12; i++) {
                this.housesBet[i] = -1;
            }
            
            this.activePlayers = 0;
            
            int arrayCount = 0;
            int totalChips = 0;
            
            // Sums chips over active players for the average used by the rich-player sign.
            // arrayCount is at least 1 wherever that division runs.
            for (int i = 0; i < 8; i++) {
                if (po_player[i].isActivePlayer) {
                    totalChips += po_player[i].playerChips;
                    arrayCount++;
                }
                po_player[i].betColor = 215;
            }
            for (int i = 0; i < 8; i++) {
                if (po_player[i].isActivePlayer) {
                    // Players with no chips are busted here, except in game states 203 and 205.
                    if (po_player[i].playerChips <= 0 && this._gameState != 203 && this._gameState != 205) {
                        po_player[i].isActivePlayer = false;
                        po_player[i].isBusted = true;
                    } else {
                        // show status icons before hand starts
                        if (this._gameState == 210 || this._gameState == -1) {
                            // Low-stack sign below 15/8 of a big blind. Example: a big blind of
                            // 200 gives (200 * 15) >> 3 = 375.
                            if (po_player[i].playerChips < (this.bigBlindAmount * 15) >> 3) {
                                po_player[i].ShowStatusSign(5);
                            }
                            // Rich sign above twice the integer average. Example: stacks of 1000,
                            // 1000 and 4000 average 2000, so 4000 shows no sign but 4001 would.
                            if (po_player[i].playerChips > ((totalChips / arrayCount) * 2)) {
                                po_player[i].ShowStatusSign(4);
                            }
                        }
                        po_player[i].isBusted = false;
                        po_player[i].playerRoundRole = 170;
                        po_player[i].playerRoundState = 150;
                        po_player[i].roundBetChips = 0;
                        po_player[i].lastBetAmount = 0;
                        po_player[i].timesRaised = 0;
                        po_player[i].notEnoughChips = false;
                        po_player[i].amountToWin = 0;
                        po_player[i].amountWonInRound = 0;
                        po_player[i].doneAction = true;
                        po_player[i].amountToCall = 0;
                        po_player[i].amountToRaise = 0;
                        po_player[i].ownHouseBetAmount = 0;
                        po_player[i].isActionPending = true;
                        po_player[i].isBluffing = false;
                        po_player[i].hasBetChips = false;
                        po_player[i].matchInHand = false;
                        this.activePlayers++;
                        
                        // Reset Each Player's Best Hand & Cards
                        for (int j = 0; j < 5; j++) {
                            po_player[i].bestHandCardsValue[j] = 0;
                            po_player[i].bestHandCardsColor[j] = 0;
                        }
                        po_player[i].bestHand = -1;
                        po_player[i].bestHandCardCount = 0;
                        po_player[i].SetDisplayChips(0);
                    }
                }
	            // Hole cards are hidden for every seat, including inactive ones.
	            for (int j = 0; j < 2; j++) {
	                po_player[i].cardVisible[j] = false;
	            }
                po_player[i].cardFaceUp = false;
            }

            // - Count & Update Free Seats
            this.freeSeatCount = 0;
                
                // Counted after busting, so seats emptied by this hand count as free.
                for (int i = 0; i < 8; i++) {
                    if (!po_player[i].isActivePlayer) {
                        this.freeSeatCount++;
                    }
                }
            
            // quit after this round if requested
            if (this.doQuitAfterRound) {
                this.doQuitAfterRound = false;
                SetActivePlayersAndPot();
                UpdateRanks();
                EndGame();
                this._gameState = -1;
                return;
            }
            
            // do this if we're still in the game
            if (this.gameStarted) {
                SetActivePlayersAndPot();
                
                // if User is last player standing
                if (this.activePlayers == 1 && po_player[this.userPlayer].isActivePlayer && !this.doEndGame) {
                    if (gContinueGame) {
                        this.doEndGame = true;
                        return;
                    }
                    if (this.numExtraPlayers < 1) {
                        UpdateRanks();
                        EndGame();
                        this._gameState = -1;
                        return;
                    }
                    if (this.numExtraPlayers <= 8 && this.numExtraPlayers > 0) {
                        // Move active Players from other tables into busted seats
                        for (int j = 0; j < this.totalExtraPlayers; j++) {
                            if (this.extraPlayers_IsActive[j]) {
                                for (int i = 0; i < gTablePlayers; i++) {
                                    // Unlike the earlier merge, this one fills seats whose players
                                    // just busted. Each moved player is reset to round state 150.
                                    if (po_player[i].isBusted) {
                                        AddPlayerTo(j, i);
                                        po_player[i].playerRoundState = 150;
                                        break;
                                    }
                                }
                            }
                            if (!gIsQuickPoker) {
                            }
                        }
                        UpdateHats();
                        this.numExtraPlayers = 0;
                        this.numOfTables = 1;

                        showMovingPlayerText();
                        
                        // Set Active Players/Chips again
                        SetActivePlayersAndPot();
                    }
                }
            }
            
            // play the bust sound once if an opponent went bust
            for (int i = 0; i < 8; i++) {
                // Bust sound 7 plays at most once per call, for the first busted seat other than
                // the user's.
                if (po_player[i].isBusted && i != this.userPlayer && !this.resultShown) {
                    Snd.PlaySFX(7);
                    break;
                }
            }
            
            // ==================== START/CONTINUE PLAYING ====================
            if (!this.gameStarted) {
                // - Set Player Dealer Randomly (If NOT Continuing Game)
                if (!gContinueGame || gIsQuickPoker) {
                    // The random start is moved forward with GetNextPlayer until it lands on an
                    // active seat.
                    this.playerDealer = App.getRandom() % 8;
                    while (!po_player[this.playerDealer].isActivePlayer) {
                        this.playerDealer = GetNextPlayer(this.playerDealer);
                    }
                    this.gameStarter = this.playerDealer % 8;
                    this.previousDealer = -1;
                }
                
                this.previousSmallBlind = -1;
                this.previousBigBlind = -1;
                this.blindFactor = 1;
                if (gGameType == 550) {
                    // The blind level starts from a townData column chosen by game type: 6 for
                    // 550, 9 for 551 and 12 for the others.
                    this.blindFactor = townData[this.town][6];
                } else if (gGameType == 551) {
                    this.blindFactor = townData[this.town][9];
                } else {
                    this.blindFactor = townData[this.town][12]; 
                }
                this.roundCount = 0;
            } else if (!gContinueGame || gIsQuickPoker) {
                // On later hands the button moves one step through GetNextPlayer, unless a saved
                // game is being resumed.
                this.previousDealer = this.playerDealer;
            	this.playerDealer = GetNextPlayer(this.playerDealer);                
            }
            
            // - Set Betting Positions Relative to Dealer
            po_player[this.playerDealer].playerRoundRole = 171;
            this.roundStarter = this.playerDealer % 8;
            this.previousSmallBlind = this.playerSmallBlind;
            // Heads-up, the dealer also posts the small blind, and GetCoinPositions spreads the
            // two coins apart for this case.
            if (this.activePlayers == 2) {
                this.playerSmallBlind = this.playerDealer;
            } else {
                this.playerSmallBlind = GetNextPlayer(this.playerDealer);
            }
            po_player[this.playerSmallBlind].playerRoundRole = 172;
            this.previousBigBlind = this.playerBigBlind;
            this.playerBigBlind = GetNextPlayer(this.playerSmallBlind);
            this.currentPlayer = this.playerSmallBlind;
            
            // Make Sure First Player is Active 
            if (!po_player[this.currentPlayer].isActivePlayer
                    || po_player[this.currentPlayer].playerRoundState == 151 || po_player[this.currentPlayer].playerRoundState == 153) {
                this.currentPlayer = GetNextPlayer(this.currentPlayer);
            }
            po_player[this.currentPlayer].handAnimState = 401;
            
            // - if Not Starting from Continued Game...
            if (!gContinueGame || gIsQuickPoker) {
                // gameStarter moves one step forward when its player is no longer active.
                if (!po_player[this.gameStarter].isActivePlayer) {
                    this.gameStarter = GetNextPlayer(this.gameStarter);
                }
                // Check if the blinds need to be raised
                if (this.gameStarted) {
                    // roundCount is counted only after the first hand. Type 550 raises the blind
                    // every 4 hands, 552 and 553 every 6, and 551 never.
                    this.roundCount++;
                    
                    // Demo hand limit
                    if (Config.demomode && this.roundCount >= 3) {
                        App.setGameState(4);
                    }
                    
                    if (gGameType == 550) {
                        if (this.roundCount == 4) {
                            this.blindFactor++;
                            this.roundCount = 0;
                        }
                    }
                    else if ((gGameType == 552) || (gGameType == 553)) {
                        if (this.roundCount == 6) {
                            this.blindFactor++;
                            this.roundCount = 0;
                        }
                    }
                }
            }
            // Example: if blindArray[blindFactor] is 50, the big blind is 100 and the small blind
            // 50.
            this.bigBlindAmount = blindArray[this.blindFactor] * 2;
            this.smallBlindAmount = this.bigBlindAmount / 2;
            this.roundTotalPot = 0;
            
            // - Deal new cards unless a saved hand is being continued
            if (gContinueGame && this._gameState != 201 && this._gameState != 200 && !gIsQuickPoker) {
                for (int i = 0; i < 8; i++) {
                    if (po_player[i].isActivePlayer) {}
                }
                for (int i = 0; i < 5; i++) {}
            } else {
                SetCards();
            }

            // The first hand goes to state 201 with the start-of-hand animation, and later hands
            // go to 200.
            this.tableState = 301;
            if (!this.gameStarted) {
            	this._gameState = 201;
            	this.startHandAnim = true;
            } else {
            	this._gameState = 200;
            }
            for (int i = 0; i < 8; i++) {
                // Every seat begins owing one big blind, with a minimum raise of two. Example: a
                // big blind of 100 gives 100 to call and 200 to raise.
                po_player[i].amountToCall = this.bigBlindAmount;
                po_player[i].amountToRaise = po_player[i].amountToCall + this.bigBlindAmount;
            }
            
            if (gContinueGame && !gIsQuickPoker) {
            }
            
            // Later hands animate the table button through these flags. The first hand and resumed
            // games place the coins at once.
            if (this.gameStarted && (!gContinueGame || gIsQuickPoker)) {
                this.isStartButtonMove = false;
                this.istableButtonMoving = true;
                this.istableButtonSet = false;
                this.coinAnimating = false;
            } else {
                GetCoinPositions();
            }
            // Clears all eight rows of split-pot entries to -1, and resets split status only for
            // active players.
            for (int j = 0; j < 8; j++) {
                for (int i = 0; i < 8; i++) {
                    this.splitPotPlayerArray[j][i] = -1;
                }
                if (po_player[j].isActivePlayer) {
                    po_player[j].infoStatus = 270; // none
                    po_player[j].needsSplit = false;
                }
            }
            po_player[this.playerDealer].infoStatus = 267; // dealer
            po_player[this.playerSmallBlind].infoStatus = 268; // small blind
            po_player[this.playerBigBlind].infoStatus = 269; // big blind

            // Update Player Cards Hidden/Shown
        	if (gContinueGame && !gIsQuickPoker) {
                UpdateRanks();
                showPlayerCards(this.userPlayer);
                if (this._gameState == 204) {
                    this.cardOpen++;
                }
                gContinueGame = false;
            } else if (!gIsQuickPoker) {
            }
            showPlayerCards(this.userPlayer);
            UpdateRanks();
            // From here on, calls rotate the dealer, count hands and may end the game.
            this.gameStarted = true;
        }
    }

}
