package c2ma.android.GovernorOfPoker.installer.demo;

// Poker table state: per-frame update logic for player animation, betting rounds, showdown, and pot and
// chip distribution.
public class Table extends Globals {
    private int _gameState;
    private int _screenMode;
    private int activePlayers;
    private boolean bInitAfterLoad;
    private boolean bRaiseBarGrabbed;
    private boolean betRaised;
    private int bettingEndPlayer;
    private int bettingPlayers;
    private int bigBlindAmount;
    private int botStripY;
    private int buttonHeight;
    private boolean cardAllOpened;
    private boolean cardAnimating;
    private int cardOpen;
    private int chipSlide;
    private int chipWinner;
    private int currentAction;
    private int currentBettingAmount;
    private int currentCard;
    private int currentPlayer;
    private int currentSplit;
    private int currentWinnerArray;
    private int dealCount;
    private boolean doEndGame;
    private boolean doneTurn;
    private boolean gameStarted;
    private boolean handJustFolded;
    private boolean hasPlayerBet;
    private int highestBetAmount;
    private int highestBetBy;
    private int houseBetCount;
    private int houseBettingAmount;
    private boolean isCollecting;
    private boolean isComingBack;
    private boolean isReachingOut;
    private boolean isStartButtonMove;
    private boolean istableButtonMoving;
    private boolean istableButtonSet;
    private boolean madeDecision;
    private int mainSplitCount;
    private boolean medalScreenActive;
    private boolean menuPressed;
    private boolean noBettingPlayers;
    private boolean openingCards;
    private int playerBigBlind;
    private int playerRaisedCount;
    private int playerSmallBlind;
    private int previousBigBlind;
    private int previousDealer;
    private int previousSmallBlind;
    private int raiseAmount;
    private boolean raiseBarInactive;
    private int raiseLevel;
    private int raiseW;
    private int raiseX;
    private boolean resultShown;
    private int roundBetMoney;
    private int roundTotalPot;
    private int selectedButton;
    private WinList shouldBeWinnerList;
    private boolean showMedalPopup;
    private boolean showMovingPlayers;
    private boolean showWinScreen;
    private boolean showWinningCards;
    private boolean showdownWait;
    private int showdownWaitCount;
    private boolean skipRound;
    private int smallBlindAmount;
    private boolean startHandAnim;
    private boolean startWait;
    private int tableState;
    private int topEdge;
    private int topStripX;
    private int town;
    private boolean userBet;
    private int userBettingAmount;
    private int userPlayer;
    private int waitCount;
    private int waitTimer;
    private boolean waitingForUser;
    private boolean winnerDecided;
    private WinList winnerList;
    private int[] choiceButtons;
    private int[] winnersCount;
    private int[] roundWinner;
    private int[] splitPlayerCount;
    private int[] splitAmounts;
    private int[][] splitPotPlayerArray;
    private int[] tieWinningPlayers;
    private boolean[] houseSelected;
    private int[][] houseBetValues;
    private int[] housesBet;
    private int[] houseOwners;
    private boolean[] flopVisible;

    /**
     * Runs one frame of the table. Overlays take priority in a fixed order: popup, wait timer,
     * medal screen, win screen, moving-players screen. Only when none of them is active does the
     * hand state machine in _gameState advance, so any of them freezes betting and dealing for
     * that frame.
     */
    public final void Update() {
        // Table and level setup is deferred to the first frame after a load, so that it runs with
        // loaded state in place. The flag is cleared afterwards so setup runs once per load.
        if (bInitAfterLoad) {
            initializeTable();
            InitializeLevel();
            bInitAfterLoad = false;
        }
        // Every active seat animates each frame, even while an overlay blocks the game logic
        // below. Seats are always indexed 0 to 7.
        for (int p = 0; p < 8; p++) {
            if (po_player[p].isActivePlayer) {
                po_player[p].Update();
            }
        }
        UpdateScroll();
        if (Menus.popupActive) {
            Menus.PopupUpdate();
        } else if (waitTimer > 0) {
            waitTimer -= App.time_taken;
        } else if (medalScreenActive) {
            updateMedalScreen();
        } else if (showWinScreen) {
            // The win screen closes by itself after 1500 ms. A tap or confirm key closes it early,
            // but only after 300 ms, so input left over from the previous screen cannot dismiss it
            // at once.
            waitCount += App.time_taken;
            if (waitCount >= 1500) {
                showWinScreen = false;
            }
            if (waitCount > 300) {
                if (Config.USE_POINTER) {
                    if (App.tapCount > 0) {
                        showWinScreen = false;
                    }
                } else if ((App.dbkeys & 0x20210) != 0) {
                    showWinScreen = false;
                }
            }
        } else if (showMovingPlayers) {
            // While graphics 113 to 137 are still pending, each frame loads at most one and
            // returns early. This spreads the loading cost over several frames. The countdown
            // still advances by the frame time, so loading never stalls the 1500 ms timeout.
            if (waitCount > 0) {
                // Load one pending graphic per frame before the moving-players screen counts down
                for (int loadIndex = 113; loadIndex < 138; loadIndex++) {
                    // Bit 2 marks an image as wanted and bit 1 as already loaded. Only images that
                    // are wanted and not yet loaded are loaded here.
                    if ((Gfx.loadState[loadIndex] & 2) != 0 && (Gfx.loadState[loadIndex] & 1) == 0) {
                        Gfx.LoadGFX(loadIndex);
                        waitCount += App.time_taken;
                        return;
                    }
                }
            }
            waitCount += App.time_taken;
            if (waitCount >= 1500) {
                showMovingPlayers = false;
            }
            // The same 300 ms input guard and 1500 ms timeout apply here as on the win screen.
            if (waitCount > 300) {
                if (Config.USE_POINTER) {
                    if (App.tapCount > 0) {
                        showMovingPlayers = false;
                    }
                } else if ((App.dbkeys & 0x20210) != 0) {
                    showMovingPlayers = false;
                }
            }
        } else {
            // The game is over here and the result has been shown, so this block chooses the next
            // application state. A pending medal popup is handled first: the return leaves this
            // block to run again on a later frame, once the medal and win screens have closed.
            if ((this._screenMode == 105 || this._screenMode == 103) && resultShown) {
                if (showMedalPopup) {
                    initMedalScreen();
                    return;
                }
                if (!medalScreenActive && !showWinScreen) {
                    if (gIsQuickPoker) {
                        gPlayerGameResult = 400;
                    }
                    // This compare can never be true inside this block, because the outer
                    // condition only allows screen modes 105 and 103. Those modes always fall
                    // through to the quick-poker branch or the game-type branch.
                    if (this._screenMode == 104) {
                        App.setGameState(4);
                    } else if (gIsQuickPoker) {
                        App.setGameState(4);
                    } else {
                        if (gGameType == 550) {
                            gIsDayComplete = true;
                        }
                        // For game type 553, any result other than 406 goes to state 12 with
                        // gResult 261. A 406 result, and every other game type, goes to state 6.
                        if (gGameType == 553 && gPlayerGameResult != 406) {
                            gResult = 261;
                            App.setGameState(12);
                        } else {
                            App.setGameState(6);
                        }
                    }
                    // The quick-poker flag is cleared on every exit path here, so the next game
                    // does not inherit it.
                    gIsQuickPoker = false;
                    return;
                }
            }
            this.menuPressed = false;
            // This is the pointer-input branch. buttonHeight counts up to 4 while the action strip
            // slides in, so buttons and the raise bar only take input once the strip is fully
            // shown.
            if (Config.USE_POINTER && App.isPspPointer()) {
                int height = Gfx.image[74].getHeight();
                int width = Gfx.image[74].getWidth();
                if (this.buttonHeight == 4) {
                    if (this.bRaiseBarGrabbed) {
                        if (!App.bPtrTouching) {
                            this.bRaiseBarGrabbed = false;
                        } else {
                            // Map the pointer position on the raise bar to a level from 0 to 32
                            int targetLevel = (App.pointerX - (this.topStripX + this.raiseX)) * 32 / this.raiseW;
                            if (targetLevel < 0) {
                                targetLevel = 0;
                            }
                            if (targetLevel > 32) {
                                targetLevel = 32;
                            }
                            if (targetLevel > this.raiseLevel) {
                                AdjustRaiseBar(1);
                            } else if (targetLevel < this.raiseLevel) {
                                AdjustRaiseBar(-1);
                            }
                        }
                    } else if (App.pointTapped(this.topStripX + this.raiseX, this.botStripY - height, this.topStripX + this.raiseX + this.raiseW, this.botStripY)) {
                        this.bRaiseBarGrabbed = true;
                    }
                    // selectedButton of -1 means no button is pressed. A tap selects a button, and
                    // the action fires only when the pointer lifts. This lets the highlight show
                    // while the finger is still down.
                    if (this.selectedButton < 0) {
                        for (int b = 0; b < 3; b++) {
                            // Buttons are stacked upward from botStripY. Index 0 is the top
                            // button, at three button heights above the strip bottom.
                            int offsetY = (3 - b) * height;
                            if (App.pointTapped(this.topStripX, this.botStripY - offsetY, this.topStripX + width, this.botStripY - offsetY + height)) {
                                this.selectedButton = b;
                                Snd.PlaySFX(9);
                                break;
                            }
                        }
                    } else if (!App.bPtrTouching) {
                        HandleUserAction(this.choiceButtons[this.selectedButton]);
                        this.selectedButton = -1;
                    }
                }
                // The menu hot spot sits at the right edge of the strip, mirrored from topStripX.
                // Tapping it opens the in-game menu (state 11).
                if (App.pointTapped(App.canvas_width - this.topStripX - this.topEdge - width, this.botStripY + (this.topEdge >> 1), App.canvas_width - this.topStripX - this.topEdge, height + (this.botStripY + (this.topEdge >> 1)))) {
                    this.menuPressed = true;
                    App.setGameState(11);
                }
            } else {
                if (this.buttonHeight == 4) {
                    if ((App.dbkeys & 0x20210) != 0) {
                        Snd.PlaySFX(9);
                        // Confirming with a key acts on the highlighted button. In key mode
                        // selectedButton is set to 1 when the buttons appear, so it is always a
                        // valid index here.
                        HandleUserAction(this.choiceButtons[this.selectedButton]);
                        return;
                    }
                    // The up and down keys move the highlight and are clamped to buttons 0 to 2.
                    if ((App.dbkeys & 0x4004) != 0 && this.selectedButton > 0) {
                        this.selectedButton--;
                    }
                    if ((App.dbkeys & 0x100008) != 0 && this.selectedButton < 2) {
                        this.selectedButton++;
                    }
                    if (!this.raiseBarInactive) {
                        // The left and right keys use App.keys rather than dbkeys. Holding a key
                        // therefore keeps moving the raise bar every frame instead of once per
                        // press.
                        if ((App.keys & 0x10001) != 0) {
                            AdjustRaiseBar(-1);
                        }
                        if ((App.keys & 0x40002) != 0) {
                            AdjustRaiseBar(1);
                        }
                    }
                }
                if ((App.dbkeys & 0x400) != 0) {
                    this.menuPressed = true;
                    App.setGameState(11);
                }
            }
            // A requested end of game takes priority over everything else. _gameState is set to -1
            // so that none of the state branches below run.
            if (this.doEndGame) {
                this.doEndGame = false;
                EndGame();
                this._gameState = -1;
            } else if (gGameType == 550 && this.town == 0 && !gIsQuickPoker && gTipStatus[12] && gTips && this.gameStarted) {
                Menus.popupHelpTip(12);
            } else if (po_player[this.userPlayer].isActivePlayer) {
                // State 200 moves the dealer and blind buttons. All three seats must finish
                // animating before movement stops. MoveCoins runs only after one of them has fired
                // its animation trigger.
                if (this._gameState == 200) {
                    if (this.istableButtonMoving) {
                        if (!this.isStartButtonMove) {
                            this.isStartButtonMove = false;
                        }
                        if (!this.istableButtonSet) {
                            po_player[this.previousBigBlind].DoMoveButton();
                            po_player[this.previousSmallBlind].DoMoveButton();
                            po_player[this.previousDealer].DoMoveButton();
                            this.istableButtonSet = true;
                        }
                        // This uses a non-short-circuit &, so all three playerAnimating flags are
                        // read. The result is only true when none of the three seats is still
                        // animating.
                        if (((po_player[this.previousSmallBlind].playerAnimating ? false : true) & (po_player[this.previousBigBlind].playerAnimating ? false : true)) && (po_player[this.previousDealer].playerAnimating ? false : true)) {
                            this.istableButtonMoving = false;
                        }
                        if (po_player[this.previousBigBlind].animTrigger || po_player[this.previousSmallBlind].animTrigger || po_player[this.previousDealer].animTrigger) {
                            this.isStartButtonMove = true;
                        }
                    }
                    if (this.isStartButtonMove) {
                        MoveCoins();
                    }
                } else if (this._gameState == 201) {
                    // State 201 posts the blinds. Each post runs as hand animation, then chip
                    // move, then accounting, and the accounting runs only once the chips have
                    // arrived.
                    if (this.startHandAnim) {
                        this.startHandAnim = false;
                        this.doneTurn = false;
                        PlayHandAnimation(this.currentPlayer);
                        return;
                    }
                    if (po_player[this.currentPlayer].animTrigger) {
                        po_player[this.currentPlayer].animTrigger = false;
                        StartChipMove(this.currentPlayer, po_player[this.currentPlayer].lastBetAmount);
                        this.doneTurn = true;
                    }
                    if (MoveChips() && this.doneTurn) {
                        po_player[this.currentPlayer].hasBetChips = true;
                        po_player[this.currentPlayer].playerChipsVisible[0] = true;
                        po_player[this.currentPlayer].handAnimState = 400;
                        if (this.currentPlayer == this.playerSmallBlind) {
                            this.currentBettingAmount = this.smallBlindAmount;
                            this.houseBettingAmount = 0;
                            // A small blind who cannot cover the amount goes all-in with whatever
                            // is left. State 154 and betColor 285 are the all-in markers that
                            // later code checks.
                            if (po_player[this.currentPlayer].playerChips <= this.smallBlindAmount) {
                                this.roundBetMoney = po_player[this.currentPlayer].playerChips;
                                po_player[this.currentPlayer].notEnoughChips = true;
                                po_player[this.currentPlayer].lastBetAmount = po_player[this.currentPlayer].playerChips;
                                po_player[this.currentPlayer].roundBetChips = po_player[this.currentPlayer].playerChips;
                                po_player[this.currentPlayer].SetDisplayChips(po_player[this.currentPlayer].roundBetChips);
                                po_player[this.currentPlayer].playerChips = 0;
                                po_player[this.currentPlayer].playerRoundState = 154;
                                po_player[this.currentPlayer].betColor = 285;
                            } else {
                                this.roundBetMoney = this.currentBettingAmount;
                                po_player[this.currentPlayer].playerChips -= this.currentBettingAmount;
                                this.houseBettingAmount = 0;
                                po_player[this.currentPlayer].lastBetAmount = this.currentBettingAmount;
                                po_player[this.currentPlayer].roundBetChips = this.currentBettingAmount;
                                po_player[this.currentPlayer].SetDisplayChips(po_player[this.currentPlayer].roundBetChips);
                            }
                            // userBettingAmount is how much more the user must add to match the
                            // current bet. Example: a big blind of 20 with the user having put in
                            // 10 gives 10.
                            this.userBettingAmount = this.currentBettingAmount - po_player[this.userPlayer].lastBetAmount;
                            SetActivePlayersAndPot();
                            SetWinAmount(this.currentPlayer);
                            this.currentPlayer = this.playerBigBlind;
                            po_player[this.currentPlayer].handAnimState = 401;
                            this.startHandAnim = true;
                        } else if (this.currentPlayer == this.playerBigBlind) {
                            this.currentBettingAmount = this.bigBlindAmount;
                            // A short big blind still sets roundBetMoney to the full blind, while
                            // only the chips the player actually has are moved. The closing player
                            // of the round is then recomputed because this player can no longer
                            // act.
                            if (po_player[this.currentPlayer].playerChips <= this.bigBlindAmount) {
                                this.roundBetMoney = this.bigBlindAmount;
                                po_player[this.currentPlayer].lastBetAmount = po_player[this.currentPlayer].playerChips;
                                po_player[this.currentPlayer].roundBetChips = po_player[this.currentPlayer].playerChips;
                                po_player[this.currentPlayer].SetDisplayChips(po_player[this.currentPlayer].roundBetChips);
                                po_player[this.currentPlayer].playerChips = 0;
                                po_player[this.currentPlayer].notEnoughChips = true;
                                po_player[this.currentPlayer].playerRoundState = 154;
                                po_player[this.currentPlayer].betColor = 285;
                                SetBettingPlayers();
                                if (this.bettingPlayers > 0) {
                                    this.bettingEndPlayer = GetPreviousBettingPlayer(this.currentPlayer);
                                }
                            } else {
                                this.roundBetMoney = this.bigBlindAmount;
                                po_player[this.currentPlayer].playerChips -= this.currentBettingAmount;
                                po_player[this.currentPlayer].lastBetAmount = this.bigBlindAmount;
                                po_player[this.currentPlayer].roundBetChips = this.currentBettingAmount;
                                po_player[this.currentPlayer].SetDisplayChips(po_player[this.currentPlayer].roundBetChips);
                            }
                            this.userBettingAmount = this.currentBettingAmount - po_player[this.userPlayer].lastBetAmount;
                            this.houseBettingAmount = 0;
                            SetActivePlayersAndPot();
                            // Every other active seat starts the round owing the big blind and
                            // still has to act. The blind posters are left out because they have
                            // already put chips in.
                            for (int p2 = 0; p2 < 8; p2++) {
                                if (po_player[p2].isActivePlayer && p2 != this.playerBigBlind && p2 != this.playerSmallBlind) {
                                    po_player[p2].isActionPending = true;
                                    po_player[p2].amountToCall = this.bigBlindAmount;
                                }
                            }
                            this.hasPlayerBet = true;
                            this.currentCard = 0;
                            SetActivePlayersAndPot();
                            SetWinAmount(this.currentPlayer);
                            this.currentPlayer = this.playerSmallBlind;
                            this.cardAnimating = false;
                            this.doneTurn = false;
                            // The highest-bet record is only set when the big blind posted in
                            // full. A short all-in blind does not count as the bet others must
                            // beat.
                            if (!po_player[this.playerBigBlind].notEnoughChips) {
                                this.highestBetBy = this.playerBigBlind;
                                this.highestBetAmount = this.bigBlindAmount;
                            }
                            // Play moves on to dealing (202). The dealing branch below is checked
                            // in the same frame, so dealing can start without waiting a frame.
                            this._gameState = 202;
                            if (gGameType == 551 && !gIsQuickPoker && gTipStatus[11] && gTips && this.gameStarted) {
                                Menus.popupHelpTip(11);
                            }
                        }
                    }
                }
                if (this._gameState == 202) {
                    if (gGameType == 551 && !gIsQuickPoker && gTipStatus[17] && gTips && this.gameStarted) {
                        Menus.popupHelpTip(17);
                    }
                    if (!this.cardAnimating) {
                        if (this.currentPlayer == this.userPlayer) {
                        }
                        // Card ids start at 600. currentCard 0 or 1 picks the first or second hole
                        // card.
                        StartCardMove(this.currentCard + 600, this.currentPlayer);
                        this.cardAnimating = true;
                    }
                    if (this.cardAnimating && MoveCards()) {
                        po_player[this.currentPlayer].cardVisible[this.currentCard] = true;
                        this.dealCount++;
                        // Each card is dealt once around all active players. After the first round
                        // the second card starts again left of the small blind, since
                        // GetPreviousPlayer is called on the small blind.
                        if (this.currentCard == 0 && this.dealCount == this.activePlayers) {
                            this.dealCount = 0;
                            this.currentCard++;
                            this.currentPlayer = GetPreviousPlayer(this.playerSmallBlind);
                        } else if (this.currentCard == 1 && this.dealCount == this.activePlayers) {
                            this.dealCount = 0;
                            this.betRaised = false;
                            this.raiseAmount = 0;
                            this.doneTurn = false;
                            SetBettingPlayers();
                            // The betting round is skipped and play goes straight to the flop when
                            // nobody can bet. It is also skipped when the single remaining bettor
                            // is a small blind who already matches the bet or has left state 150.
                            if (this.bettingPlayers <= 1 && (this.bettingPlayers != 1 || po_player[this.playerSmallBlind].roundBetChips == this.currentBettingAmount || po_player[this.playerSmallBlind].playerRoundState != 150)) {
                                InitializeFlop();
                                return;
                            }
                            this.bettingEndPlayer = this.playerBigBlind;
                            // If the big blind cannot act (all-in, folded or state 153), betting
                            // closes on the previous betting player instead.
                            if ((po_player[this.bettingEndPlayer].playerRoundState == 154 || po_player[this.bettingEndPlayer].playerRoundState == 151 || po_player[this.bettingEndPlayer].playerRoundState == 153) && po_player[this.bettingEndPlayer].isActivePlayer) {
                                this.bettingEndPlayer = GetPreviousBettingPlayer(this.bettingEndPlayer);
                            }
                            UpdateHandResultsArray();
                            GetCurrentWinnerList();
                            this._gameState = 203;
                            this.currentPlayer = this.playerBigBlind;
                            // The first assignment is overwritten at once. The first to act is the
                            // next betting player after the big blind.
                            this.currentPlayer = GetNextBettingPlayer(this.playerBigBlind);
                            this.cardAnimating = false;
                            this.madeDecision = false;
                            return;
                        }
                        // When the next seat is not adjacent, the seat order has wrapped or
                        // skipped an empty seat. doneTurn is then cleared.
                        if (Math.abs(GetNextPlayer(this.currentPlayer) - this.currentPlayer) != 1) {
                            this.doneTurn = false;
                        }
                        this.currentPlayer = GetNextPlayer(this.currentPlayer);
                        this.cardAnimating = false;
                    }
                }
                if (this.startWait) {
                    this.waitCount += App.time_taken;
                    // An AI hesitation lasts up to 1500 ms. skipRound ends it at once. The action
                    // chosen earlier then maps to a hand animation: 404 maps to 403, 401 maps to
                    // 402, and anything else maps to 401.
                    if (this.waitCount >= 1500 || this.skipRound) {
                        if (po_player[this.currentPlayer].playerAnimating) {
                            po_player[this.currentPlayer].DoTap(false);
                        }
                        this.madeDecision = true;
                        this.startHandAnim = true;
                        this.startWait = false;
                        if (this.currentAction == 404) {
                            po_player[this.currentPlayer].handAnimState = 403;
                        } else if (this.currentAction == 401) {
                            po_player[this.currentPlayer].handAnimState = 402;
                        } else {
                            po_player[this.currentPlayer].handAnimState = 401;
                        }
                    }
                }
                if (this._gameState == 203) {
                    // A new decision is only made when none is pending. For the user, this hands
                    // control to the buttons through waitingForUser. AI seats decide immediately.
                    if (!this.madeDecision && !this.startWait) {
                        SetActivePlayersAndPot();
                        SetBettingPlayers();
                        if (this.currentPlayer == this.userPlayer) {
                            this.madeDecision = true;
                            this.startWait = false;
                            if (gGameType == 551) {
                                for (int i = 0; i < townData[this.town][2]; i++) {
                                }
                            }
                            this.waitingForUser = true;
                            po_player[this.currentPlayer].handAnimState = 407;
                            PlayHandAnimation(this.currentPlayer);
                            return;
                        }
                        UpdateAIData();
                        MakeDecision(this.currentPlayer);
                        this.startWait = false;
                        this.waitCount = 0;
                        // AI players sometimes hesitate before acting
                        if (this.currentAction == 403) {
                            if (App.getRandom() % 2 == 0) {
                                this.startWait = true;
                            }
                        } else if (App.getRandom() % 5 == 2) {
                            this.startWait = true;
                        }
                        if (this.startWait) {
                            po_player[this.currentPlayer].handAnimState = 407;
                            PlayHandAnimation(this.currentPlayer);
                            return;
                        }
                        po_player[this.currentPlayer].doneAction = true;
                        this.madeDecision = true;
                        this.startHandAnim = true;
                        if (!this.skipRound && po_player[this.currentPlayer].notEnoughChips) {
                        }
                    }
                    if (this.madeDecision && !this.startWait) {
                        if (this.waitingForUser) {
                            // While the user has not acted, the button strip slides in one step
                            // per frame up to height 4. Buttons are set up only on the first step.
                            if (this.currentPlayer == this.userPlayer && !this.userBet && !this.handJustFolded) {
                                if (this.buttonHeight == 0) {
                                    SetButtons();
                                    if (Config.USE_POINTER) {
                                        this.selectedButton = -1;
                                    } else {
                                        this.selectedButton = 1;
                                    }
                                }
                                if (this.buttonHeight < 4) {
                                    this.buttonHeight++;
                                }
                                return;
                            }
                            // After the user acts, the strip slides back out one step per frame.
                            // Betting proceeds only once it is fully hidden, unless the user
                            // folded.
                            if (this.currentPlayer == this.userPlayer && (this.userBet || this.handJustFolded)) {
                                po_player[this.currentPlayer].DoTap(false);
                                this.buttonHeight--;
                                if (this.buttonHeight <= 0) {
                                    this.waitingForUser = false;
                                    this.userBet = false;
                                }
                                if (this.userBet) {
                                    return;
                                }
                            }
                        }
                        // A queued hand animation waits until the seat's current animation has
                        // finished before it starts.
                        if (this.startHandAnim) {
                            if (po_player[this.currentPlayer].playerAnimating) {
                                return;
                            }
                            this.startHandAnim = false;
                            PlayHandAnimation(this.currentPlayer);
                        }
                        // Fold handling starts only once the fold animation has finished. The
                        // betting round is then closed or moved to the next player.
                        if (po_player[this.currentPlayer].playerRoundState == 151 && this.handJustFolded && !this.waitingForUser) {
                            boolean animReady;
                            if (gTablePlayers == 5) {
                                animReady = DoFolding(this.currentPlayer);
                            } else {
                                animReady = DoFolding(this.currentPlayer);
                            }
                            if (animReady) {
                                po_player[this.currentPlayer].isActionPending = false;
                                this.handJustFolded = false;
                                po_player[this.currentPlayer].handAnimState = 400;
                                SetWinAmount(this.currentPlayer);
                                SetActivePlayersAndPot();
                                // When only one player is left, the pot is settled and play jumps
                                // straight toward the end of the hand through InitializeFlop.
                                if (this.activePlayers == 1) {
                                    SetPotAmounts();
                                    InitializeFlop();
                                }
                                if (this.currentPlayer != this.bettingEndPlayer) {
                                    int p4;
                                    p4 = GetNextBettingPlayer(this.currentPlayer);
                                    if (p4 == this.bettingEndPlayer && !po_player[p4].isActionPending) {
                                        SetActivePlayersAndPot();
                                        // All-in seats are taken out of the active count. The
                                        // round can then only continue if at least two players can
                                        // still act.
                                        for (int j = 0; j < 8; j++) {
                                            if (po_player[j].playerRoundState == 154) {
                                                this.activePlayers--;
                                            }
                                        }
                                        if (this.activePlayers < 2) {
                                            SetPotAmounts();
                                            InitializeFlop();
                                        }
                                    }
                                }
                                // When the closing player folds, the betting round ends.
                                // noBettingPlayers makes the later streets deal without any
                                // betting.
                                if (this.currentPlayer == this.bettingEndPlayer) {
                                    SetActivePlayersAndPot();
                                    for (int j2 = 0; j2 < 8; j2++) {
                                        if (po_player[j2].playerRoundState == 154) {
                                            this.activePlayers--;
                                        }
                                    }
                                    SetBettingPlayers();
                                    if (this.bettingPlayers < 2) {
                                        this.noBettingPlayers = true;
                                    }
                                    InitializeFlop();
                                }
                                if ((this.currentPlayer == this.userPlayer || this._gameState == 205) && !this.skipRound) {
                                    UpdateAIData();
                                }
                                SetWinAmount(this.currentPlayer);
                                // currentPlayer only advances while betting is still in progress.
                                // InitializeFlop may already have changed the state.
                                if (this._gameState == 203) {
                                    this.currentPlayer = GetNextBettingPlayer(this.currentPlayer);
                                }
                                this.madeDecision = false;
                                this.startWait = false;
                                return;
                            }
                        } else {
                            // Animation state 402 is a check or call that needs no chip move. It
                            // completes as soon as the seat reports doneAction, or right away when
                            // the round is skipped.
                            if (po_player[this.currentPlayer].handAnimState == 402 && (po_player[this.currentPlayer].doneAction || this.skipRound)) {
                                po_player[this.currentPlayer].betColor = 250;
                                po_player[this.currentPlayer].isActionPending = false;
                                po_player[this.currentPlayer].doneAction = false;
                                if (po_player[this.currentPlayer].handAnimState == 402) {
                                    po_player[this.currentPlayer].handAnimState = 400;
                                }
                                if (this.currentPlayer == this.bettingEndPlayer) {
                                    SetWinAmount(this.currentPlayer);
                                    SetActivePlayersAndPot();
                                    for (int i3 = 0; i3 < 8; i3++) {
                                        if (po_player[i3].playerRoundState == 154) {
                                            this.activePlayers--;
                                        }
                                    }
                                    SetBettingPlayers();
                                    if (this.bettingPlayers < 2) {
                                        this.noBettingPlayers = true;
                                    }
                                    InitializeFlop();
                                }
                                if (this.currentPlayer == this.userPlayer || this._gameState == 205) {
                                    UpdateAIData();
                                }
                                if (this._gameState == 203) {
                                    this.currentPlayer = GetNextBettingPlayer(this.currentPlayer);
                                }
                                this.madeDecision = false;
                                this.startWait = false;
                                return;
                            }
                            if (po_player[this.currentPlayer].handAnimState == 401) {
                                if (po_player[this.currentPlayer].animTrigger) {
                                    po_player[this.currentPlayer].animTrigger = false;
                                    StartChipMove(this.currentPlayer, po_player[this.currentPlayer].lastBetAmount);
                                    this.doneTurn = true;
                                }
                                // A bet or raise is settled only once its chips have reached the
                                // table.
                                if (MoveChips() && this.doneTurn) {
                                    po_player[this.currentPlayer].isActionPending = false;
                                    // House selections for the next bet are cleared for every
                                    // house in this town.
                                    for (int k2 = 0; k2 < townData[this.town][2]; k2++) {
                                        this.houseSelected[k2] = false;
                                    }
                                    if (this.betRaised) {
                                        // A raise made with bestHand 0 marks the player as
                                        // bluffing. The flag is cleared again further down once a
                                        // real hand exists.
                                        if (po_player[this.currentPlayer].bestHand == 0) {
                                            po_player[this.currentPlayer].isBluffing = true;
                                        }
                                        for (int p5 = 0; p5 < 8; p5++) {
                                            if (po_player[p5].betColor != 285 && p5 != this.currentPlayer) {
                                                po_player[p5].betColor = 215;
                                            }
                                        }
                                        this.playerRaisedCount++;
                                        po_player[this.currentPlayer].timesRaised++;
                                        if (this.raiseAmount > 0) {
                                            this.highestBetBy = this.currentPlayer;
                                            if (this.highestBetAmount < this.raiseAmount) {
                                                this.highestBetAmount = this.raiseAmount;
                                            }
                                        }
                                        // A raise reopens the action for every seat that is still
                                        // live. Seats that are all-in, folded or in state 153 are
                                        // skipped.
                                        for (int p6 = 0; p6 < 8; p6++) {
                                            if (po_player[p6].isActivePlayer && po_player[p6].playerRoundState != 154 && po_player[p6].playerRoundState != 151 && po_player[p6].playerRoundState != 153 && p6 != this.currentPlayer) {
                                                po_player[p6].isActionPending = true;
                                            }
                                        }
                                        if (this.raiseAmount > this.houseBettingAmount) {
                                            po_player[this.currentPlayer].hasBetChips = true;
                                        }
                                    } else {
                                        po_player[this.currentPlayer].hasBetChips = true;
                                    }
                                    // Once a bet exists, a raise adds to it. The first bet of a
                                    // street sets the amount outright and moves the closing player
                                    // back to the seat before the bettor.
                                    if (this.betRaised && this.hasPlayerBet) {
                                        this.currentBettingAmount += this.raiseAmount;
                                    } else if (this.betRaised) {
                                        this.currentBettingAmount = this.raiseAmount;
                                    }
                                    this.betRaised = false;
                                    if (!this.hasPlayerBet) {
                                        for (int p7 = 0; p7 < 8; p7++) {
                                            if (po_player[p7].betColor != 285 && p7 != this.currentPlayer) {
                                                po_player[p7].betColor = 215;
                                            }
                                        }
                                        this.bettingEndPlayer = GetPreviousBettingPlayer(this.currentPlayer);
                                        this.hasPlayerBet = true;
                                    }
                                    // houseBettingAmount is value staked in houses instead of
                                    // chips. It is recorded for the owner and subtracted from the
                                    // chips the player pays.
                                    po_player[this.currentPlayer].ownHouseBetAmount += this.houseBettingAmount;
                                    if (po_player[this.currentPlayer].notEnoughChips) {
                                        // A short player puts in all remaining chips plus any
                                        // houses and becomes all-in. The round's bet only rises
                                        // when this total exceeds it.
                                        po_player[this.currentPlayer].roundBetChips += po_player[this.currentPlayer].playerChips + this.houseBettingAmount;
                                        po_player[this.currentPlayer].SetDisplayChips(po_player[this.currentPlayer].roundBetChips);
                                        if (po_player[this.currentPlayer].roundBetChips > this.roundBetMoney) {
                                            this.roundBetMoney = po_player[this.currentPlayer].roundBetChips;
                                        }
                                        this.userBettingAmount = this.currentBettingAmount - po_player[this.userPlayer].lastBetAmount;
                                        po_player[this.currentPlayer].playerChips = 0;
                                        po_player[this.currentPlayer].playerRoundState = 154;
                                        po_player[this.currentPlayer].betColor = 285;
                                    } else {
                                        po_player[this.currentPlayer].betColor = 250;
                                        po_player[this.currentPlayer].roundBetChips += this.currentBettingAmount - po_player[this.currentPlayer].lastBetAmount;
                                        po_player[this.currentPlayer].SetDisplayChips(po_player[this.currentPlayer].roundBetChips);
                                        this.roundBetMoney = po_player[this.currentPlayer].roundBetChips;
                                        this.userBettingAmount = this.currentBettingAmount - po_player[this.userPlayer].lastBetAmount;
                                        // Example: a current bet of 100, 40 already in and a house
                                        // worth 30 leave the player paying 100-40-30 = 30 chips.
                                        po_player[this.currentPlayer].playerChips -= (this.currentBettingAmount - po_player[this.currentPlayer].lastBetAmount) - this.houseBettingAmount;
                                        this.houseBettingAmount = 0;
                                        po_player[this.currentPlayer].lastBetAmount = this.currentBettingAmount;
                                    }
                                    // An overdraw makes the player all-in at zero chips, so the
                                    // chip count never stays negative.
                                    if (po_player[this.currentPlayer].playerChips < 0) {
                                        po_player[this.currentPlayer].notEnoughChips = true;
                                        po_player[this.currentPlayer].playerChips = 0;
                                        po_player[this.currentPlayer].playerRoundState = 154;
                                        po_player[this.currentPlayer].betColor = 285;
                                    }
                                    SetActivePlayersAndPot();
                                    if (po_player[this.currentPlayer].bestHand > 0) {
                                        po_player[this.currentPlayer].isBluffing = false;
                                    }
                                    SetWinAmount(this.currentPlayer);
                                    this.houseBettingAmount = 0;
                                    if (this.currentPlayer == this.bettingEndPlayer) {
                                        SetActivePlayersAndPot();
                                        for (int i4 = 0; i4 < 8; i4++) {
                                            if (po_player[i4].playerRoundState == 154) {
                                                this.activePlayers--;
                                            }
                                        }
                                        SetBettingPlayers();
                                        if (this.bettingPlayers < 2) {
                                            this.noBettingPlayers = true;
                                        }
                                        InitializeFlop();
                                    } else if (this.bettingPlayers == 0) {
                                        InitializeFlop();
                                    }
                                    if (this.currentPlayer == this.userPlayer || this._gameState == 205) {
                                        UpdateAIData();
                                    }
                                    if (this._gameState == 203) {
                                        this.currentPlayer = GetNextBettingPlayer(this.currentPlayer);
                                    }
                                    this.madeDecision = false;
                                    this.startWait = false;
                                    // The half-second pause runs before the next player acts.
                                    this.waitTimer = 500;
                                    return;
                                }
                            }
                        }
                    }
                }
                // State 211 reveals hands one seat per step. Each step first waits 10 frames.
                // Players who do not show their cards are folded out instead.
                if (this._gameState == 211) {
                    if (this.showdownWait) {
                        this.showdownWaitCount++;
                        if (this.showdownWaitCount == 10) {
                            this.showdownWaitCount = 0;
                            this.showdownWait = false;
                        }
                        return;
                    }
                    if (po_player[this.currentPlayer].showCards && po_player[this.currentPlayer].handAnimState != 405) {
                        po_player[this.currentPlayer].cardFaceUp = false;
                        po_player[this.currentPlayer].handAnimState = 405;
                        if (this.skipRound) {
                            po_player[this.currentPlayer].doneAction = true;
                        } else {
                            PlayHandAnimation(this.currentPlayer);
                        }
                    } else if (!po_player[this.currentPlayer].showCards && po_player[this.currentPlayer].handAnimState != 405) {
                        if (!(po_player[this.currentPlayer].playerRoundState == 151 || po_player[this.currentPlayer].playerRoundState == 153)) {
                            po_player[this.currentPlayer].playerRoundState = 151;
                            po_player[this.currentPlayer].handAnimState = 403;
                            PlayHandAnimation(this.currentPlayer);
                        }
                        if (DoFolding(this.currentPlayer)) {
                            po_player[this.currentPlayer].handAnimState = 400;
                            InitializeShowdown();
                        }
                    }
                    if (po_player[this.currentPlayer].handAnimState == 405 && po_player[this.currentPlayer].doneAction) {
                        showPlayerCards(this.currentPlayer);
                        po_player[this.currentPlayer].handAnimState = 400;
                        InitializeShowdown();
                    }
                }
                // State 204 deals the board one card per step. Cards 1 to 3 are the flop, 4 is the
                // turn and 5 is the river. tableState records the street reached (302, 303, 304).
                // Each card is placed after the move animation finishes.
                if (this._gameState == 204) {
                    if (!this.openingCards) {
                        switch (this.cardOpen) {
                            case 1:
                                this.tableState = 302;
                                if (!this.skipRound) {
                                    StartCardMove(603, 0);
                                }
                                break;
                            case 2:
                                if (!this.skipRound) {
                                    StartCardMove(603, 1);
                                }
                                break;
                            case 3:
                                if (!this.skipRound) {
                                    StartCardMove(603, 2);
                                }
                                break;
                            case 4:
                                this.tableState = 303;
                                if (!this.skipRound) {
                                    StartCardMove(603, 3);
                                }
                                break;
                            case 5:
                                this.tableState = 304;
                                if (!this.skipRound) {
                                    StartCardMove(603, 3);
                                }
                                break;
                            default:
                                break;
                        }
                        this.openingCards = true;
                    } else if (this.openingCards && MoveCards()) {
                        switch (this.cardOpen) {
                            case 1:
                                this.flopVisible[0] = true;
                                this.cardOpen++;
                                this.openingCards = false;
                                break;
                            case 2:
                                this.flopVisible[1] = true;
                                this.cardOpen++;
                                this.openingCards = false;
                                break;
                            case 3:
                                this.flopVisible[2] = true;
                                SetBettingPlayers();
                                UpdateHandResultsArray();
                                // The winner list is only recomputed when more than one player can
                                // still bet.
                                if (this.bettingPlayers > 1) {
                                    GetCurrentWinnerList();
                                }
                                if (!this.noBettingPlayers) {
                                    InitializeBetting();
                                    break;
                                } else {
                                    InitializeFlop();
                                    break;
                                }
                            case 4:
                                this.flopVisible[3] = true;
                                SetBettingPlayers();
                                UpdateHandResultsArray();
                                if (this.bettingPlayers > 1) {
                                    GetCurrentWinnerList();
                                }
                                if (!this.noBettingPlayers) {
                                    InitializeBetting();
                                    break;
                                } else {
                                    InitializeFlop();
                                    break;
                                }
                            case 5:
                                this.flopVisible[4] = true;
                                SetBettingPlayers();
                                UpdateHandResultsArray();
                                if (this.bettingPlayers > 1) {
                                    GetCurrentWinnerList();
                                }
                                if (!this.noBettingPlayers) {
                                    InitializeBetting();
                                    break;
                                } else {
                                    InitializeFlop();
                                    break;
                                }
                            default:
                                break;
                        }
                    }
                }
                if (this._gameState == 205) {
                    // The winner is decided once per hand. The reveal then starts from the small
                    // blind or the next live seat.
                    if (!this.winnerDecided) {
                        UpdateHandResultsArray();
                        SetPotAmounts();
                        SetActivePlayersAndPot();
                        DecideWinner();
                        this.winnerDecided = true;
                        this.currentPlayer = this.playerSmallBlind;
                        if (!po_player[this.currentPlayer].isActivePlayer || po_player[this.currentPlayer].playerRoundState == 151 || po_player[this.currentPlayer].playerRoundState == 153) {
                            this.currentPlayer = GetNextPlayer(this.currentPlayer);
                        }
                        SetBettingPlayers();
                        this.bettingEndPlayer = GetPreviousPlayer(this.currentPlayer);
                        // When all remaining players are all-in with the whole board out, the
                        // reveal is skipped and play goes straight to chip distribution (206).
                        if (this.bettingPlayers > 1 || this.activePlayers <= 1 || !this.cardAllOpened) {
                            // If the user wins uncontested, the cards stay hidden. This return
                            // ends the frame, with winnerDecided already set.
                            if (this.activePlayers == 1 && this.currentPlayer == this.userPlayer) {
                                if (po_player[this.userPlayer].isBluffing && po_player[this.userPlayer].bestHand == 0) {
                                    // Medal for winning with a bluff against an opponent holding a better hand
                                    boolean opponentHadHand = false;
                                    for (int i4 = 0; i4 < 8; i4++) {
                                        if (po_player[i4].isActivePlayer && po_player[i4].bestHand > 0) {
                                            opponentHadHand = true;
                                            break;
                                        }
                                    }
                                    if (!playerstat_medalsUnlocked[15] && opponentHadHand) {
                                        gMedalsUnlocked[15] = 1;
                                        playerstat_medalsUnlocked[15] = true;
                                        this.showMedalPopup = true;
                                        playerstat_hasMedalJustUnloacked = true;
                                        return;
                                    }
                                    return;
                                }
                                return;
                            }
                            po_player[this.currentPlayer].showCards = true;
                            this.showdownWait = true;
                            this.showdownWaitCount = 0;
                        } else {
                            this.chipSlide = 0;
                            this._gameState = 206;
                            return;
                        }
                    }
                    if (this.skipRound) {
                    }
                    if (this.showdownWait) {
                        this.showdownWaitCount++;
                        if (this.showdownWaitCount == 10) {
                            this.showdownWaitCount = 0;
                            this.showdownWait = false;
                        }
                        return;
                    }
                    if (po_player[this.currentPlayer].showCards && po_player[this.currentPlayer].handAnimState != 405) {
                        po_player[this.currentPlayer].handAnimState = 405;
                        PlayHandAnimation(this.currentPlayer);
                    } else if (!po_player[this.currentPlayer].showCards && po_player[this.currentPlayer].handAnimState != 405) {
                        if (!(po_player[this.currentPlayer].playerRoundState == 151 || po_player[this.currentPlayer].playerRoundState == 153)) {
                            po_player[this.currentPlayer].playerRoundState = 151;
                            po_player[this.currentPlayer].handAnimState = 403;
                            PlayHandAnimation(this.currentPlayer);
                        }
                        if (DoFolding(this.currentPlayer)) {
                            po_player[this.currentPlayer].handAnimState = 400;
                            InitializeShowdown();
                        }
                    }
                    if (po_player[this.currentPlayer].handAnimState == 405 && po_player[this.currentPlayer].doneAction) {
                        showPlayerCards(this.currentPlayer);
                        po_player[this.currentPlayer].handAnimState = 400;
                        InitializeShowdown();
                    }
                }
                if (this._gameState == 206) {
                    boolean chipsSliding;
                    // Chips slide toward the pot in steps of 16 (time plus 8, masked to multiples
                    // of 16), capped at 256. Distribution waits until the slide is complete.
                    if (this.chipSlide < 256) {
                        this.chipSlide += (App.time_taken + 8) & 240;
                        if (this.chipSlide >= 256) {
                            this.chipSlide = 256;
                        }
                        for (int p8 = 0; p8 < 8; p8++) {
                            if (po_player[p8].isActivePlayer) {
                                po_player[p8].setPotPosition(this.chipSlide, false);
                            }
                        }
                        chipsSliding = true;
                    } else {
                        chipsSliding = false;
                    }
                    if (this.mainSplitCount != 1 && this.mainSplitCount > 1) {
                        for (int p9 = 0; p9 < gTablePlayers; p9++) {
                            for (int s = 0; s < this.mainSplitCount; s++) {
                                for (int k = 0; k < this.splitPlayerCount[s]; k++) {
                                    if (p9 == this.splitPotPlayerArray[s][k]) {
                                        po_player[p9].playerChipsVisible[s] = true;
                                    }
                                }
                            }
                        }
                    }
                    if (!chipsSliding) {
                        for (int p10 = 0; p10 < 8; p10++) {
                            po_player[p10].hasBetChips = false;
                            for (int s2 = 0; s2 < gTablePlayers; s2++) {
                                po_player[p10].playerChipsVisible[s2] = false;
                            }
                        }
                        this.currentSplit = 0;
                        boolean[][] playersSplitPot = new boolean[8][];
                        for (int p = 0; p < 8; p++) {
                            playersSplitPot[p] = new boolean[8];
                        }
                        // With no side pots, the single winner takes the whole pot. mainSplitCount
                        // is then treated as one pot.
                        if (this.mainSplitCount == 0) {
                            po_player[this.roundWinner[0]].playerChips += this.roundTotalPot;
                            this.mainSplitCount = 1;
                        }
                        int[] tempPlayerSplitAmounts = new int[8];
                        for (int p = 0; p < 8; p++) {
                            tempPlayerSplitAmounts[p] = this.splitAmounts[p];
                        }
                        // Hand out each split pot to the winners entitled to it, best winner group first
                        for (int g = 0; g < 15; g++) {
                            int tempSplit = this.currentSplit;
                            for (int w = 0; w < this.winnersCount[g]; w++) {
                                for (int s3 = this.mainSplitCount - 1; s3 >= this.currentSplit; s3--) {
                                    for (int s = 0; s < this.splitPlayerCount[s3]; s++) {
                                        if (this.winnerList.winner_array[g][w] == this.splitPotPlayerArray[s3][s] && tempPlayerSplitAmounts[s3] != 0) {
                                            for (int t = s3; t >= this.currentSplit; t--) {
                                                if (s3 > tempSplit) {
                                                    tempSplit = s3;
                                                }
                                                if (tempPlayerSplitAmounts[t] != 0) {
                                                    playersSplitPot[t][this.splitPotPlayerArray[s3][s]] = true;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            this.currentSplit = tempSplit;
                            int[] roundStartChipCount = new int[8];
                            for (int p = 0; p < 8; p++) {
                                if (po_player[p].isActivePlayer) {
                                    roundStartChipCount[p] = po_player[p].playerChips;
                                }
                            }
                            for (int splitIndex = this.currentSplit; splitIndex >= 0; splitIndex--) {
                                for (int p = 0; p < 8; p++) {
                                    this.tieWinningPlayers[p] = -1;
                                }
                                int totalTiedPlayers = 0;
                                for (int p = 0; p < 8; p++) {
                                    if (playersSplitPot[splitIndex][p]) {
                                        this.tieWinningPlayers[totalTiedPlayers] = p;
                                        totalTiedPlayers++;
                                    }
                                }
                                SplitChipsEqually(tempPlayerSplitAmounts[splitIndex], totalTiedPlayers);
                                tempPlayerSplitAmounts[splitIndex] = 0;
                            }
                            // Each player's winnings this round are the difference in chips before
                            // and after splitting.
                            for (int p = 0; p < 8; p++) {
                                if (po_player[p].isActivePlayer) {
                                    po_player[p].amountWonInRound += po_player[p].playerChips - roundStartChipCount[p];
                                }
                                po_player[p].totalAmountWonInRound = po_player[p].amountWonInRound;
                            }
                        }
                        if (gGameType == 551) {
                            // Houses bet in this hand go to a winner whose winnings cover the house value
                            for (int h = 0; h < this.houseBetCount; h++) {
                                int g2 = 0;
                                int winnerSlot = -1;
                                int winnerArrayWinIndex = -1;
                                while (g2 < 15) {
                                    int w2 = 0;
                                    while (true) {
                                        if (w2 >= this.winnersCount[g2]) {
                                            w2 = winnerSlot;
                                            break;
                                        }
                                        if (this.houseOwners[this.housesBet[h]] == this.winnerList.winner_array[g2][w2]) {
                                            winnerArrayWinIndex = g2;
                                            break;
                                        }
                                        w2++;
                                    }
                                    if (winnerArrayWinIndex != -1) {
                                        winnerSlot = w2;
                                        break;
                                    }
                                    if (winnerArrayWinIndex == -1) {
                                        winnerArrayWinIndex = this.mainSplitCount - 1;
                                        w2 = this.winnersCount[this.winnersCount[this.mainSplitCount - 1]];
                                    }
                                    g2++;
                                    winnerSlot = w2;
                                }
                                if (winnerArrayWinIndex != -1) {
                                    boolean houseAwarded = false;
                                    for (int gg = winnerArrayWinIndex; gg >= 0; gg--) {
                                        for (int ww = winnerSlot; ww >= 0; ww--) {
                                            if (po_player[this.winnerList.winner_array[gg][ww]].amountWonInRound >= this.houseBetValues[this.houseOwners[this.housesBet[h]]][this.housesBet[h]]) {
                                                po_player[this.winnerList.winner_array[gg][ww]].amountWonInRound -= this.houseBetValues[this.houseOwners[this.housesBet[h]]][this.housesBet[h]];
                                                this.houseOwners[this.housesBet[h]] = this.winnerList.winner_array[gg][ww];
                                                houseAwarded = true;
                                                break;
                                            }
                                        }
                                        if (houseAwarded) {
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                        // Net winnings are credited to the stack and shown as chips moving back
                        // toward the player.
                        for (int p = 0; p < 8; p++) {
                            if (po_player[p].isActivePlayer) {
                                po_player[p].playerChips += po_player[p].amountWonInRound;
                                if (po_player[p].amountWonInRound > 0) {
                                    po_player[p].hasBetChips = true;
                                    po_player[p].SetDisplayChips(po_player[p].amountWonInRound);
                                    po_player[p].setPotPosition(32, true);
                                }
                            }
                        }
                        // A status sign is shown when, after the river, the actual winner differs
                        // from the player who should have won, and that player did not fold.
                        if (this.winnerList.winner_array[0][0] != this.shouldBeWinnerList.winner_array[0][0]
                                && (po_player[this.shouldBeWinnerList.winner_array[0][0]].playerRoundState != 151
                                && po_player[this.shouldBeWinnerList.winner_array[0][0]].playerRoundState != 153)
                                && this.tableState == 304 && this.activePlayers > 1) {
                            po_player[this.winnerList.winner_array[0][0]].ShowStatusSign(2);
                        }
                        int[] activePlayerIndexSwap = new int[8];
                        int activeIndex = 0;
                        for (int p = 0; p < 8; p++) {
                            if (po_player[p].isActivePlayer) {
                                activePlayerIndexSwap[activeIndex] = p;
                                activeIndex++;
                            }
                        }
                        this.shouldBeWinnerList = getWinnersArray(activeIndex, activePlayerIndexSwap);
                        if (po_player[this.winnerList.winner_array[0][0]].showCards) {
                        }
                        if (this.winnerList.winner_array[0][0] == this.userPlayer && !gIsQuickPoker) {
                            int bustCount = 0;
                            for (int p = 0; p < 8; p++) {
                                if (po_player[p].isActivePlayer && po_player[p].playerChips <= 0 && p != this.userPlayer) {
                                    bustCount++;
                                }
                            }
                            // Knocking out two or more opponents in one win unlocks medal 14.
                            // Knocking out exactly one unlocks medal 13.
                            if (bustCount >= 2 && !playerstat_medalsUnlocked[14]) {
                                gMedalsUnlocked[14] = 1;
                                playerstat_medalsUnlocked[14] = true;
                                this.showMedalPopup = true;
                                playerstat_hasMedalJustUnloacked = true;
                            } else if (bustCount == 1 && !playerstat_medalsUnlocked[13]) {
                                gMedalsUnlocked[13] = 1;
                                playerstat_medalsUnlocked[13] = true;
                                this.showMedalPopup = true;
                                playerstat_hasMedalJustUnloacked = true;
                            }
                        }
                        for (int w3 = 0; w3 < this.winnersCount[this.currentWinnerArray]; w3++) {
                            int winnerIndex = this.winnerList.winner_array[this.currentWinnerArray][w3];
                            if (po_player[winnerIndex].totalAmountWonInRound > po_player[winnerIndex].roundBetChips) {
                                po_player[winnerIndex].handAnimState = 406;
                                PlayHandAnimation(winnerIndex);
                            }
                        }
                        this.currentSplit = 0;
                        this._gameState = 207;
                    }
                }
                if (this._gameState == 207) {
                    SetActivePlayersAndPot();
                    // The winning cards are highlighted only while more than one player is active.
                    if (this.activePlayers > 1 || (this.skipRound && this.mainSplitCount == 1 && this.activePlayers > 1)) {
                        DisplayWinningCards();
                    }
                    int tempSplit2 = this.currentSplit;
                    for (int w4 = 0; w4 < this.winnersCount[this.currentWinnerArray]; w4++) {
                        for (int s4 = this.mainSplitCount - 1; s4 >= this.currentSplit; s4--) {
                            for (int scnt = 0; scnt < this.splitPlayerCount[s4]; scnt++) {
                                if (this.winnerList.winner_array[this.currentWinnerArray][w4] == this.splitPotPlayerArray[s4][scnt]) {
                                    if (this.splitAmounts[s4] != 0) {
                                        for (int t2 = s4; t2 >= this.currentSplit; t2--) {
                                            if (s4 > tempSplit2) {
                                                tempSplit2 = s4;
                                            }
                                            if (this.splitAmounts[t2] != 0) {
                                                this.chipWinner = this.splitPotPlayerArray[s4][scnt];
                                                po_player[this.chipWinner].SetDisplayChips(po_player[this.chipWinner].totalAmountWonInRound);
                                                po_player[this.splitPotPlayerArray[s4][scnt]].playerChipsVisible[t2] = true;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    this.currentSplit = tempSplit2;
                    for (int g3 = this.currentWinnerArray + 1; g3 < 8; g3++) {
                        for (int w5 = 0; w5 < this.winnersCount[g3]; w5++) {
                            for (int s5 = this.mainSplitCount - 1; s5 >= this.currentSplit; s5--) {
                                for (int k = 0; k < this.splitPlayerCount[s5]; k++) {
                                    if (this.winnerList.winner_array[g3][w5] == this.splitPotPlayerArray[s5][k] && this.splitAmounts[s5] != 0) {
                                        for (int t3 = s5; t3 > this.currentSplit; t3--) {
                                            if (this.splitAmounts[t3] != 0) {
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    this.waitCount = 0;
                    this.chipSlide = 16;
                    this._gameState = 208;
                }
                // State 208 holds the result for 1500 ms, then slides the winners' chips. After
                // that it either finishes the hand (209) or moves to the next winner group (back
                // to 207).
                if (this._gameState == 208) {
                    if (this.waitCount < 1500) {
                        this.waitCount += App.time_taken;
                        return;
                    } else if (this.chipSlide < 256) {
                        this.chipSlide += (App.time_taken + 8) & 240;
                        if (this.chipSlide >= 256) {
                            this.chipSlide = 256;
                        }
                        for (int s = 0; s < this.mainSplitCount; s++) {
                            for (int p11 = 0; p11 < 8; p11++) {
                                if (po_player[p11].isActivePlayer && po_player[p11].playerChipsVisible[s]) {
                                    po_player[p11].setPotPosition(this.chipSlide, true);
                                }
                            }
                        }
                        return;
                    } else {
                        for (int tempSplit3 = this.currentSplit; tempSplit3 >= 0; tempSplit3--) {
                            for (int p = 0; p < 8; p++) {
                                this.tieWinningPlayers[p] = -1;
                            }
                            int totalTiedPlayers2 = 0;
                            for (int p = 0; p < 8; p++) {
                                if (po_player[p].hasBetChips) {
                                    this.tieWinningPlayers[totalTiedPlayers2] = p;
                                    totalTiedPlayers2++;
                                }
                            }
                            this.splitAmounts[tempSplit3] = 0;
                        }
                        if (this.currentSplit >= this.mainSplitCount - 1) {
                            for (int s = 0; s < this.mainSplitCount; s++) {
                                if (this.splitAmounts[s] == 0) {
                                }
                                for (int p12 = 0; p12 < 8; p12++) {
                                }
                            }
                            for (int p = 0; p < 8; p++) {
                                for (int q = 0; q < 8; q++) {
                                }
                            }
                            // Busted players are marked. When the user is busted, the game ends.
                            for (int p = 0; p < 8; p++) {
                                if (po_player[p].playerChips == 0) {
                                    po_player[p].ShowStatusSign(6);
                                    if (p == this.userPlayer) {
                                        Snd.PlaySFX(7);
                                        EndGame();
                                    }
                                }
                            }
                            SetAllPlayerKeys();
                            SetActivePlayersAndPot();
                            this._gameState = 209;
                        } else {
                            for (int s = 0; s < this.mainSplitCount; s++) {
                                if (this.splitAmounts[s] == 0) {
                                }
                                for (int p13 = 0; p13 < 8; p13++) {
                                }
                            }
                            this.currentWinnerArray++;
                            for (int w6 = 0; w6 < this.winnersCount[this.currentWinnerArray]; w6++) {
                                int winnerIndex2 = this.winnerList.winner_array[this.currentWinnerArray][w6];
                                if (po_player[winnerIndex2].totalAmountWonInRound > po_player[winnerIndex2].roundBetChips) {
                                    po_player[winnerIndex2].handAnimState = 406;
                                    PlayHandAnimation(winnerIndex2);
                                }
                            }
                            this._gameState = 207;
                        }
                    }
                }
                // State 209 folds away the remaining hands one seat at a time. Once activePlayers
                // reaches zero, play moves to collecting the cards (210).
                if (this._gameState == 209) {
                    this.showWinningCards = false;
                    if (this.activePlayers == 0) {
                        if (this.tableState > 301) {
                            this.isReachingOut = true;
                            this.isCollecting = false;
                            this.isComingBack = false;
                        }
                        for (int n = 0; n < 15; n++) {
                        }
                        this._gameState = 210;
                        return;
                    }
                    if (!(po_player[this.currentPlayer].playerRoundState == 151 || po_player[this.currentPlayer].playerRoundState == 153)) {
                        po_player[this.currentPlayer].playerRoundState = 151;
                        po_player[this.currentPlayer].handAnimState = 403;
                        PlayHandAnimation(this.currentPlayer);
                    }
                    if (this.activePlayers > 0 && DoFolding(this.currentPlayer)) {
                        if (this.activePlayers == 1) {
                            this.activePlayers--;
                        }
                        if (this.activePlayers > 1) {
                            this.activePlayers--;
                            this.currentPlayer = GetNextPlayer(this.currentPlayer);
                        }
                    }
                }
                // Cards are collected for the board street that was reached. If no board card was
                // dealt, the level restarts at once.
                if (this._gameState == 210) {
                    boolean collectReady = false;
                    if (this.tableState == 302 || this.tableState == 303 || this.tableState != 304) {
                    }
                    if (this.isReachingOut) {
                        this.isReachingOut = false;
                        this.isCollecting = false;
                    }
                    if (this.isCollecting) {
                        this.isCollecting = false;
                        this.isComingBack = true;
                    }
                    if (this.tableState == 304) {
                        this.isCollecting = true;
                        this.isCollecting = false;
                        this.isComingBack = true;
                        if (DealerResetAllCards()) {
                            collectReady = true;
                        } else {
                            collectReady = false;
                        }
                    } else if (this.tableState == 303) {
                        this.isCollecting = true;
                        this.isCollecting = false;
                        this.isComingBack = true;
                        if (DealerResetAllCards()) {
                            collectReady = true;
                        } else {
                            collectReady = false;
                        }
                    } else if (this.tableState == 302) {
                        this.isCollecting = true;
                        this.isCollecting = false;
                        this.isComingBack = true;
                        if (DealerResetAllCards()) {
                            collectReady = true;
                        } else {
                            collectReady = false;
                        }
                    } else {
                        InitializeLevel();
                    }
                    if (this.isComingBack && collectReady) {
                        InitializeLevel();
                    }
                }
            }
        }
    }
}
