/*
 * Runs one poker table frame by frame, with the whole hand kept as a state machine in _gameState.
 * Update first re-initialises after a load and updates every active seat. It then gives the frame
 * to the first blocking layer that is up: a popup, the wait timer, the medal screen, the win
 * screen or the moving-players screen. Otherwise it reads pointer or key input and runs the stage
 * blocks in order: button move, blinds, dealing, betting, reveal, community cards, winner
 * decision, pot payout, chip display, drop-out and next deal. The stages share seat indices such
 * as currentPlayer and bettingEndPlayer, the pot arrays and the waitCount and chipSlide timers.
 * Most of them are plain ifs rather than else-ifs, so a stage that sets the next state lets that
 * later block run in the same frame.
 */
package c2ma.android.GovernorOfPoker.wqvga1;

/**
 * Seats are indexed 0 to 7 in every loop below through po_player, and the user's seat is
 * userPlayer.
 */
public class Table extends Globals {
    /**
     * Set in the drop-out stage once every seat is cleared and at least one community card was
     * dealt; the next-deal stage clears it again.
     */
    private boolean    isReachingOut;
    /**
     * Holds 302, 303 or 304 once the first, fourth or fifth community card starts to open; the
     * next-deal stage uses it to decide whether the dealer must collect cards first.
     */
    private int     tableState;
    /**
     * Which hole card (0 or 1) is being dealt; the card id passed to StartCardMove is 600 plus
     * this value.
     */
    private int     currentCard;
    /**
     * Set and cleared by the next-deal stage together with isComingBack while the dealer gathers
     * the cards.
     */
    private boolean isCollecting;
    /**
     * Once true in the next-deal stage, a finished DealerResetAllCards leads to InitializeLevel.
     */
    private boolean    isComingBack;
    /**
     * One flag per house of the current town (townData[town][2] entries); all of them are cleared
     * after each chip bet lands.
     */
    private boolean[] 		houseSelected;

    /**
     * Chips the small-blind seat must post in the blinds stage; a seat holding this much or less
     * goes all in.
     */
    private int smallBlindAmount;
    /**
     * Chips the big-blind seat must post; it also becomes the amount to call for every other seat
     * when blinds finish.
     */
    private int bigBlindAmount;
    /**
     * Seat index of the small blind; dealing and the winner reveal both start from this seat.
     */
    private int playerSmallBlind;
    /**
     * Seat index of the big blind; the first betting round normally ends on this seat.
     */
    private int playerBigBlind;
    /**
     * Cards dealt in the current pass; a pass ends when it equals activePlayers.
     */
    private int dealCount;
    /**
     * Largest raise seen this hand; it starts at the big blind only when that seat posted the
     * blind in full.
     */
    private int highestBetAmount;
    /**
     * Seat that set highestBetAmount.
     */
    private int highestBetBy;
    /**
     * Part of a bet covered by a house stake rather than chips: it is added to ownHouseBetAmount
     * and taken off the chip deduction, then reset to 0.
     */
    private int houseBettingAmount;
    /**
     * Seats still in the hand as counted by SetActivePlayersAndPot; several stages lower it in
     * place, for example to leave out seats in state 154 or to count seats down while folding them
     * away.
     */
    private int activePlayers;
    /**
     * Seats still able to bet as counted by SetBettingPlayers; fewer than two makes later streets
     * open without betting.
     */
    private int bettingPlayers;
    /**
     * Total each seat must have in this round to stay in; a raise adds to it once a bet exists and
     * sets it otherwise.
     */
    private int currentBettingAmount;
    /**
     * The betting round closes when the seat that just acted is this one; it moves to the seat
     * before any player who opens the betting.
     */
    private int bettingEndPlayer;
    /**
     * Set when the acting seat raised; cleared right after the raise is added to
     * currentBettingAmount.
     */
    private boolean betRaised;
    /**
     * True once the round has a bet (the big blind counts); it decides whether a raise adds to or
     * replaces currentBettingAmount.
     */
    private boolean hasPlayerBet;
    /**
     * What the user still needs to call: currentBettingAmount minus the user's lastBetAmount,
     * refreshed after every bet.
     */
    private int userBettingAmount;
    /**
     * Largest amount put in by one seat this round; an all-in seat raises it only when it put in
     * more.
     */
    private int roundBetMoney;
    /**
     * Counts raises at the table; each applied raise also adds to that seat's timesRaised.
     */
    private int playerRaisedCount;
    /**
     * Number of pots; 0 means one undivided pot, which is paid straight to roundWinner[0] and then
     * counted as 1.
     */
    private int mainSplitCount;
    /**
     * Highest pot index already paid or shown; payout loops run from it down to pot 0.
     */
    private int currentSplit;
    /**
     * Seats in each rank row of winnerList.winner_array; 15 rows are scanned during payout.
     */
    private int[] winnersCount;
    /**
     * Rank row of winnerList shown in the chip-display stage; it goes up by one for each remaining
     * pot.
     */
    private int currentWinnerArray;
    /**
     * splitPotPlayerArray[s][k] is the k-th seat that may win pot s, for k below
     * splitPlayerCount[s].
     */
    private int[][]	splitPotPlayerArray;
    /**
     * Milliseconds during which Update only counts down; a landed chip bet sets it to 500 to pause
     * before the next turn.
     */
    private int waitTimer;
    /**
     * Cleared each frame before input is read; set when the menu or pause is chosen, which also
     * moves the app to state 11.
     */
    private boolean menuPressed;
    private boolean medalScreenActive;
    /**
     * Seat whose turn, deal, reveal or fold the current stage is working on.
     */
    private int currentPlayer;
    /**
     * Progress of a chip slide from 0 to 256, advanced by frame time.
     */
    private int chipSlide;
    /**
     * Only screen modes 105 and 103, together with resultShown, lead Update into the end-of-game
     * path.
     */
    private int	_screenMode;
    /**
     * Whole pot; it is paid to roundWinner[0] only when there are no split pots.
     */
    private int roundTotalPot;
    private int chipWinner;
    /**
     * Only element 0 is read here: the seat that takes an undivided pot.
     */
    private int [] roundWinner;
    /**
     * winner_array rows rank the seats, best first, and give the payout order; shouldBeWinnerList
     * is compared with it to flag a winner who did not hold the best hand.
     */
    private WinList winnerList;
    private WinList shouldBeWinnerList;
    /**
     * Size of the pending raise; it is added to or becomes currentBettingAmount when the bet
     * lands.
     */
    private int raiseAmount;
    /**
     * True while the user's action strip is out; it clears once the strip has slid fully back.
     */
    private boolean waitingForUser;

    //decision making
    private boolean madeDecision;
    /**
     * Set when an AI seat pauses before acting; the wait ends after 1500 ms or at once under
     * skipRound.
     */
    private boolean startWait;
    /**
     * Milliseconds counter shared by the win screen, moving-players screen, AI pause and
     * chip-display wait, so each user resets or reads it only within its own phase.
     */
    private int waitCount;
    /**
     * The three previous* seats are the ones whose markers move at the start of a hand in state
     * 200.
     */
    private int previousBigBlind;
    private int previousSmallBlind;
    private int previousDealer;
    /**
     * Action chosen for an AI seat: 404, 401 and any other value map to hand animations 403, 402
     * and 401.
     */
    private int currentAction;
    /**
     * Help tips 11, 12 and 17 appear only while this is true.
     */
    private boolean gameStarted;
    /**
     * When true while the strip is out, the strip retracts and the turn does not go on until it is
     * fully in.
     */
    private boolean userBet;
    private boolean istableButtonMoving;

    /**
     * Maps the selected strip row 0 to 2 to the action passed to HandleUserAction.
     */
    private int 	[]choiceButtons;
    /**
     * Set once any of the three moving seats fires animTrigger; from then on MoveCoins runs each
     * frame of state 200.
     */
    private boolean isStartButtonMove;
    private boolean showWinningCards;
    private boolean doneTurn;
    /**
     * Makes the three DoMoveButton calls happen once per move rather than every frame.
     */
    private boolean istableButtonSet;
    /**
     * Requests PlayHandAnimation for currentPlayer once its previous animation has ended.
     */
    private boolean startHandAnim;

    /**
     * True between StartCardMove and MoveCards reporting the hole card as placed.
     */
    private boolean cardAnimating;
    /**
     * Skips card moves, reveal animations and the AI pause so a hand resolves without waiting.
     */
    private boolean skipRound;
    /**
     * Makes the winner-decision stage compute results only once per hand.
     */
    private boolean winnerDecided;
    /**
     * False means the next community card move must be started; true means it is in flight.
     */
    private boolean openingCards;
    /**
     * Which community card is opening, from 1 to 5; cards 1 and 2 advance it here.
     */
    private int cardOpen;

    /**
     * Index of the highlighted strip row; in pointer mode -1 means nothing is pressed.
     */
    private int selectedButton;
    /**
     * Slide-in step of the action strip from 0 to 4; taps and keys on the strip count only at 4.
     */
    private int buttonHeight;
    /**
     * Chips in each pot; the payout works on a copy so these stay set for the chip display until
     * that stage zeroes them.
     */
    private int[] splitAmounts;
    /**
     * Pause of 10 Update calls (frames, not milliseconds) before each showdown reveal.
     */
    private boolean showdownWait;
    private int showdownWaitCount;
    /**
     * Marks that the acting seat chose to fold, so the betting stage runs DoFolding instead of
     * applying a bet.
     */
    private boolean handJustFolded;
    private boolean cardAllOpened;
    /**
     * Number of eligible seats for each pot, the row lengths of splitPotPlayerArray.
     */
    private int []splitPlayerCount;
    /**
     * Scratch list of a pot's winning seats, padded with -1 and rebuilt for each pot before
     * SplitChipsEqually.
     */
    private int[] tieWinningPlayers;
    private boolean showWinScreen;
    /**
     * Layout of the action strip and menu button: left x, edge margin and bottom y of the strip
     * column.
     */
    private int 	topStripX, topEdge, botStripY;
    /**
     * Which of the five community cards are face up, set as each opening move completes.
     */
    private boolean[] 		flopVisible;
    private boolean showMedalPopup;
    /**
     * houseBetValues[owner][house] is what a house is worth as a stake; the winner must have won
     * at least that much to take it.
     */
    private int[][] houseBetValues;
    /**
     * Houses wagered this hand, houseBetCount of them, as indices into houseOwners.
     */
    private int[] housesBet;

    /**
     * Seat owning each house; payout can pass a house to a winning seat.
     */
    private int[] 			houseOwners;
    private int houseBetCount;
    private int userPlayer;
    /**
     * Hand stage; -1 after EndGame matches none of the stage blocks.
     */
    private int _gameState;
    private boolean doEndGame;
    private int town;
    /**
     * Makes the next Update rebuild the table and level before anything else runs.
     */
    private boolean bInitAfterLoad;

    private boolean showMovingPlayers;

    /**
     * Set when a betting round closes with fewer than two seats able to bet, so later streets skip
     * InitializeBetting.
     */
    private boolean noBettingPlayers;
    private boolean resultShown;


    // Raise bar
    private int   		raiseX;
    private int   		raiseW;      // 0 - barW
    private int     	raiseLevel;  // 0 - 32
    /**
     * True from a tap on the raise bar until the pointer lifts; while true, pointer x drives
     * raiseLevel.
     */
    private boolean    	bRaiseBarGrabbed;

    /**
     * Blocks left and right keys from moving the raise bar.
     */
    private boolean   	raiseBarInactive;

    /**
     * Called once per frame; only one blocking layer, or the input and stage machine, runs in a
     * given frame.
     */
    public final void Update() {

        // Rebuilding has to come before the seat updates below, which read po_player state that
        // initializeTable and InitializeLevel set up.
        if( bInitAfterLoad ) {
            initializeTable();
            InitializeLevel();
            bInitAfterLoad = false;
        }

        // Every active seat updates before input and stages, so this frame's animation flags such
        // as playerAnimating and animTrigger are fresh when the stages read them.
        for (int i = 0; i < 8; i++) {
            if (po_player[i].isActivePlayer == true) {

                po_player[i].Update();
            }
        }
        // The layers below are checked in order, and the first one that is up takes the whole
        // frame.
        UpdateScroll();
        if( Menus.popupActive )
            Menus.PopupUpdate();
        else if( waitTimer > 0 ) {
            // A negative remainder is possible; the next frame then simply falls through to the
            // checks below.
            waitTimer -= App.time_taken;
        }
        else if( medalScreenActive )
        {
            updateMedalScreen();
        }
        else if( showWinScreen ) {
            // The win screen closes by itself at 1500 ms, or after 300 ms on a tap or a confirm
            // key, so an early press is not used up by accident.
            waitCount += App.time_taken;
            if( waitCount >= 1500 ) {
                showWinScreen = false;
                return;
            }
            if( waitCount > 300 ) {
                if( Config.USE_POINTER ) {
                    if( App.tapCount > 0 ) {
                        showWinScreen = false;
                        return;
                    }
                }
                else {
                    if( (App.dbkeys & 0x20210) != 0) {
                        showWinScreen = false;
                        return;
                    }
                }
            }
        }
        else if (showMovingPlayers) {

            // The texture check is skipped on the first frame, when waitCount is still 0.
            if (waitCount > 0) {
                //Check if all necessary textures have been loaded
                //if not, wait for all that to load,
                // if all are loaded, proceed only after x time is complete.
                for (int i = 113; i < 138; i++) {
                    // A slot with bit 2 set and bit 1 clear in loadState is loaded here, one per
                    // frame. The early return comes before the 1500 ms test, so the screen cannot
                    // close until slots 113 to 137 are all loaded, even after the time is up.
                    if ((Gfx.loadState[i] & 2) != 0) {

                        if ((Gfx.loadState[i] & 1) == 0) {
                            Gfx.LoadGFX(i);
                            waitCount += App.time_taken;
                            return;
                        }

                    }
                }
            }
            // Once loading is done, the same 1500 ms timeout and 300 ms tap or key rule as the win
            // screen applies.
            waitCount += App.time_taken;
            if (waitCount >= 1500) {
                showMovingPlayers = false;
                return;
            }

            if (waitCount > 300) {
                if (Config.USE_POINTER) {
                    if (App.tapCount > 0) {
                        showMovingPlayers = false;
                        return;
                    }
                } else {
                    if ((App.dbkeys & 0x20210) != 0) {
                        showMovingPlayers = false;
                        return;
                    }
                }
            }
        }
        else {

            // End-of-game path: a pending medal popup comes first, then the next app state is
            // chosen once no medal or win screen is up.
            if ((_screenMode == 105||_screenMode == 103) && resultShown ) {
                // Do the game result here!
                if (showMedalPopup) {
                    initMedalScreen();
                    return;
                } else if (!medalScreenActive && !showWinScreen) {
                    // Quick poker always returns to app state 4 and records result 400.
                    if (gIsQuickPoker)
                        gPlayerGameResult = 400;
                    if (_screenMode == 104)
                        App.setGameState(4);
                    else {
                        if (gIsQuickPoker) {
                            App.setGameState(4);
                        } else {
                            // Game type 550 marks the day complete. Type 553 goes to state 12 with
                            // gResult 261 unless the result is 406, and every other case goes to
                            // state 6.
                            if (gGameType == 550)
                                gIsDayComplete = true;
                            if (gGameType == 553
                                    && gPlayerGameResult != 406) {
                                gResult = 261;
                                App.setGameState(12);
                            } else {
                                App.setGameState(6);
                            }
                        }
                    }
                    // Cleared after each branch so the next game does not start in quick mode.
                    gIsQuickPoker = false;
                    return;
                }
            }

            menuPressed = false;

            if (Config.USE_POINTER && App.isPspPointer()) {
                // Strip size comes from image 74, the row height used for the raise bar, the three
                // action rows and the menu button.
                int stripH = Gfx.image[74].getHeight();
                int stripW = Gfx.image[74].getWidth();
                if (buttonHeight == 4) {
                    if( bRaiseBarGrabbed ) {
                        if (!App.bPtrTouching)
                            bRaiseBarGrabbed = false;
                        else {
                            // Pointer x is mapped to a 0 to 32 level across the bar. For example,
                            // with raiseW 160 and the pointer 80 px into the bar, tsl = 80 * 32 /
                            // 160 = 16. raiseLevel then moves one step per frame toward it through
                            // AdjustRaiseBar rather than jumping.
                            int tsl = (App.pointerX - (topStripX + raiseX)) * 32 / raiseW;

                            if( tsl < 0 )  {
                                tsl = 0;
                            }
                            if( tsl > 32 )  {
                                tsl = 32;
                            }
                            if( tsl > raiseLevel ) {
                                AdjustRaiseBar( 1);
                            }
                            else if( tsl < raiseLevel ) {
                                AdjustRaiseBar( -1);
                            }
                        }
                    }
                    else {
                        // Grabbing starts only on a tap inside the bar: x from topStripX + raiseX
                        // over raiseW, y one strip high ending at botStripY.
                        if (App.pointTapped(topStripX + raiseX, botStripY - stripH, topStripX + raiseX + raiseW, botStripY))
                            bRaiseBarGrabbed = true;
                    }

                    // Pointer selection takes two steps: a tap highlights a row and plays the
                    // click, and the action fires only when the pointer lifts.
                    if (selectedButton < 0) {
                        //check if any actions are pressed
                        for (int i = 0; i < 3; i++) {
                            // Row i sits (3 - i) strips above botStripY, so row 0 is highest and
                            // row 2 sits directly above botStripY.
                            int tmpYOff = (3 - i) * stripH;

                            if (App.pointTapped(topStripX, botStripY - tmpYOff, topStripX + stripW, botStripY - tmpYOff + stripH)) {
                                selectedButton = i;
                                Snd.PlaySFX(9);
                                break;
                            }
                        }
                    } else {
                        // The action fires on release, and selectedButton goes back to -1 so the
                        // next tap picks afresh.
                        if (!App.bPtrTouching) {
                            //trigger a tap action
                            HandleUserAction(choiceButtons[selectedButton]);
                            selectedButton = -1;
                        }
                    }

                }
                //menu button pressed?
                if (App.pointTapped(App.canvas_width - topStripX - topEdge - stripW, botStripY + (topEdge >> 1),
                        App.canvas_width - topStripX - topEdge, stripH + (botStripY + (topEdge >> 1)))) {

                    menuPressed = true;
                    App.setGameState(11);
                }
            } else {
                //*************************************************************************
                // Main key action button handling
                if (buttonHeight == 4) {
                    // In key mode selectedButton starts at 1 when the strip opens, so
                    // choiceButtons is always indexed 0 to 2 here; the return skips the stage
                    // machine in the frame the action fires.
                    if ((App.dbkeys & 0x20210) != 0) {
                        Snd.PlaySFX(9);
                        HandleUserAction(choiceButtons[selectedButton]);
                        return;
                    }
                    // Up and down masks move the highlight, clamped to rows 0 to 2.
                    if ((App.dbkeys & 0x4004) != 0) {
                        if (selectedButton > 0)
                            selectedButton--;
                    }
                    if ((App.dbkeys & 0x100008) != 0) {
                        if (selectedButton < 2)
                            selectedButton++;
                    }
                    if(!raiseBarInactive) {
                        // The raise bar reads App.keys rather than App.dbkeys, which the other key
                        // tests use, so a held key keeps stepping the level.
                        if ((App.keys & 0x10001) != 0)
                            AdjustRaiseBar(-1);
                        if ((App.keys & 0x40002) != 0)
                            AdjustRaiseBar(1);
                    }
                }

                //*************************************************************************
                // Pause
                if ((App.dbkeys & 0x400) != 0)
                {
                    menuPressed = true;
                    App.setGameState(11);
                }
            }
            //*************************************************************************
            // update end-game condition (popup has priority)
            if (doEndGame) {
                doEndGame = false;
                EndGame();
                _gameState = -1;
                return;
            } else if (gGameType == 550
                    && town == 0 && !gIsQuickPoker && gTipStatus[12] && gTips && gameStarted) {
                Menus.popupHelpTip(12);
            } else if (po_player[userPlayer].isActivePlayer) {
                if (_gameState == 200) {

                    // Moves the markers of the previous big blind, small blind and dealer; the
                    // move counts as done once none of the three is animating.
                    if (istableButtonMoving) {

                        if(!isStartButtonMove) {
                            isStartButtonMove = false;
                        }

                        if (istableButtonSet == false) {
                            po_player[previousBigBlind].DoMoveButton();
                            po_player[previousSmallBlind].DoMoveButton();
                            po_player[previousDealer].DoMoveButton();
                            istableButtonSet = true;
                        }

                        boolean doneMove1 = false;
                        boolean doneMove2 = false;
                        boolean doneMove3 = false;

                        if (po_player[previousBigBlind].playerAnimating)
                            doneMove1 = false;
                        else
                            doneMove1 = true;

                        if (po_player[previousSmallBlind].playerAnimating)
                            doneMove2 = false;
                        else
                            doneMove2 = true;

                        if (po_player[previousDealer].playerAnimating)
                            doneMove3 = false;
                        else
                            doneMove3 = true;

                        if (doneMove1 & doneMove2 & doneMove3)
                            istableButtonMoving = false;
                        // Coins start moving as soon as any of the three seats fires its animation
                        // trigger, even before the others finish.
                        if (po_player[previousBigBlind].animTrigger || po_player[previousSmallBlind].animTrigger || po_player[previousDealer].animTrigger) {
                            isStartButtonMove = true;
                        }
                    }
                    if (isStartButtonMove) {
                        MoveCoins();
                    }
                }
                else if (_gameState == 201) {

                    // Each blind takes three phases: start the hand animation and return; at its
                    // trigger, start moving chips for lastBetAmount; once MoveChips reports done,
                    // apply the blind.
                    if (startHandAnim) {
                        startHandAnim = false;

                        doneTurn = false;
                        PlayHandAnimation(currentPlayer);
                        return;

                    }

                    if (po_player[currentPlayer].animTrigger) {
                        po_player[currentPlayer].animTrigger = false;
                        StartChipMove(currentPlayer, po_player[currentPlayer].lastBetAmount);
                        doneTurn = true;
                    }

                    boolean doneChips = MoveChips();

                    if (doneChips) {

                        if (doneTurn) {

                            po_player[currentPlayer].hasBetChips = true;
                            po_player[currentPlayer].playerChipsVisible[0] = true;
                            po_player[currentPlayer].handAnimState = 400;

                            // A small blind holding no more than the blind goes all in. For
                            // example, with a blind of 50 and 30 chips, it puts in 30, is left
                            // with 0, and gets state 154 and bet color 285.
                            if (currentPlayer == playerSmallBlind) {
                                currentBettingAmount = smallBlindAmount;
                                houseBettingAmount = 0;
                                if (po_player[currentPlayer].playerChips <= smallBlindAmount) { //all in?
                                    roundBetMoney = po_player[currentPlayer].playerChips;
                                    po_player[currentPlayer].notEnoughChips = true;
                                    po_player[currentPlayer].lastBetAmount = po_player[currentPlayer].playerChips;
                                    po_player[currentPlayer].roundBetChips = po_player[currentPlayer].playerChips;
                                    po_player[currentPlayer].SetDisplayChips(po_player[currentPlayer].roundBetChips);
                                    po_player[currentPlayer].playerChips = 0;
                                    po_player[currentPlayer].playerRoundState = 154;
                                    po_player[currentPlayer].betColor = 285;
                                } else {
                                    roundBetMoney = currentBettingAmount;
                                    po_player[currentPlayer].playerChips -= currentBettingAmount;
                                    houseBettingAmount = 0;
                                    po_player[currentPlayer].lastBetAmount = currentBettingAmount;
                                    po_player[currentPlayer].roundBetChips = currentBettingAmount;
                                    po_player[currentPlayer].SetDisplayChips(po_player[currentPlayer].roundBetChips);
                                }
                                // Recomputed after each blind so the amount the user must call
                                // reflects the current table level.
                                userBettingAmount = currentBettingAmount - po_player[userPlayer].lastBetAmount;
                                SetActivePlayersAndPot();
                                SetWinAmount(currentPlayer);
                                // The small blind hands over to the big blind, and startHandAnim
                                // makes the next frame start its animation.
                                currentPlayer = playerBigBlind;
                                po_player[currentPlayer].handAnimState = 401;
                                startHandAnim = true;

                            } else if (currentPlayer == playerBigBlind) {
                                currentBettingAmount = bigBlindAmount;

                                // A short big blind goes all in; if anyone can still bet, the
                                // round then ends on the betting seat before it, since the big
                                // blind cannot act again.
                                if (po_player[currentPlayer].playerChips <= bigBlindAmount) {
                                    roundBetMoney = bigBlindAmount;
                                    po_player[currentPlayer].lastBetAmount = po_player[currentPlayer].playerChips;
                                    po_player[currentPlayer].roundBetChips = po_player[currentPlayer].playerChips;
                                    po_player[currentPlayer].SetDisplayChips(po_player[currentPlayer].roundBetChips);
                                    po_player[currentPlayer].playerChips = 0;
                                    po_player[currentPlayer].notEnoughChips = true;
                                    po_player[currentPlayer].playerRoundState = 154;
                                    po_player[currentPlayer].betColor = 285;
                                    SetBettingPlayers();
                                    if (bettingPlayers > 0)
                                        bettingEndPlayer = GetPreviousBettingPlayer(currentPlayer);
                                } else {
                                    roundBetMoney = bigBlindAmount;
                                    po_player[currentPlayer].playerChips -= currentBettingAmount;
                                    po_player[currentPlayer].lastBetAmount = bigBlindAmount;
                                    po_player[currentPlayer].roundBetChips = currentBettingAmount;
                                    po_player[currentPlayer].SetDisplayChips(po_player[currentPlayer].roundBetChips);
                                }

                                userBettingAmount = currentBettingAmount - po_player[userPlayer].lastBetAmount;
                                houseBettingAmount = 0;
                                SetActivePlayersAndPot();

                                // Every active seat other than the two blinds must still act and
                                // owes the big blind.
                                for (int i = 0; i < 8; i++) {
                                    if (po_player[i].isActivePlayer && (i != playerBigBlind) && (i != playerSmallBlind)) {
                                        po_player[i].isActionPending = true;
                                        po_player[i].amountToCall = bigBlindAmount;

                                    }
                                }
                                hasPlayerBet = true;
                                currentCard = 0;
                                SetActivePlayersAndPot();
                                SetWinAmount(currentPlayer);
                                // Dealing starts at the small blind; cardAnimating false makes the
                                // deal stage start the first card move.
                                currentPlayer = playerSmallBlind;
                                cardAnimating = false;
                                doneTurn = false;
                                // highestBetBy and highestBetAmount are set only for a full big
                                // blind, so a short all-in blind is not counted as the highest
                                // bet.
                                if (!po_player[playerBigBlind].notEnoughChips) {
                                    highestBetBy = playerBigBlind;
                                    highestBetAmount = bigBlindAmount;
                                }
                                // The deal block below is a plain if, so dealing begins in this
                                // same frame.
                                _gameState = 202;

                                if (gGameType == 551 && !gIsQuickPoker
                                        && gTipStatus[11] && gTips && gameStarted) {
                                    Menus.popupHelpTip(11);
                                }
                            }
                        }
                    }
                }//Blinds
                if (_gameState == 202) {

                    if (gGameType == 551 && !gIsQuickPoker
                            && gTipStatus[17] && gTips && gameStarted) {
                        Menus.popupHelpTip(17);
                    }

                    if (cardAnimating == false) {
                        if (currentPlayer == userPlayer) {
                        }

                        // Card id 600 + currentCard moves hole card 0 or 1 to the current seat;
                        // MoveCards returns true when it lands.
                        StartCardMove(currentCard + 600, currentPlayer);
                        cardAnimating = true;
                    }

                    if (cardAnimating) {
                        if (MoveCards()) {
                            po_player[currentPlayer].cardVisible[currentCard] = true;

                            dealCount++;
                            // After the first pass, the deal steps back one seat from the small
                            // blind; the GetNextPlayer step further down advances from there for
                            // the second card.
                            if (currentCard == 0 && dealCount == activePlayers) {
                                dealCount = 0;
                                currentCard++;
                                currentPlayer = GetPreviousPlayer(playerSmallBlind);
                            } else if (currentCard == 1 && dealCount == activePlayers) {
                                dealCount = 0;
                                betRaised = false;
                                raiseAmount = 0;

                                doneTurn = false;
                                SetBettingPlayers();

                                // Betting opens if two or more seats can bet. It also opens if
                                // only one can, provided the small blind is in state 150 and has
                                // not yet matched currentBettingAmount. Otherwise the hand goes
                                // straight to the community cards.
                                if (bettingPlayers > 1 || (bettingPlayers == 1 && po_player[playerSmallBlind].roundBetChips != currentBettingAmount && po_player[playerSmallBlind].playerRoundState == 150)) {   //skip no bets!
                                    bettingEndPlayer = playerBigBlind;
                                    // The round would end on the big blind, but a big blind in
                                    // state 154, 151 or 153 cannot act, so the end moves to the
                                    // betting seat before it.
                                    if ((po_player[bettingEndPlayer].playerRoundState == 154 ||
                                            po_player[bettingEndPlayer].playerRoundState == 151 ||
                                            po_player[bettingEndPlayer].playerRoundState == 153)
                                            && po_player[bettingEndPlayer].isActivePlayer)
                                        bettingEndPlayer = GetPreviousBettingPlayer(bettingEndPlayer);

                                    // Hand strengths and the winner list are refreshed before the
                                    // first decision, since UpdateAIData and MakeDecision run
                                    // right after.
                                    UpdateHandResultsArray();
                                    GetCurrentWinnerList();

                                    _gameState = 203;
                                    currentPlayer = playerBigBlind;
                                    // Action starts with the first betting seat after the big
                                    // blind.
                                    currentPlayer = GetNextBettingPlayer(playerBigBlind);
                                    cardAnimating = false;
                                    madeDecision = false;
                                    return;

                                } else                        //end confirm betting players
                                {
                                    InitializeFlop();
                                    return;
                                }
                            }

                            if (Math.abs(GetNextPlayer(currentPlayer) - currentPlayer) != 1) {
                                doneTurn = false;
                            }

                            currentPlayer = GetNextPlayer(currentPlayer);
                            cardAnimating = false;
                        }
                    }
                }//TABLE_DEAL_PLAYER_CARDS

                // AI pause: after 1500 ms, or at once under skipRound, any running animation is
                // cut and the hand animation for currentAction is queued. This block comes before
                // the betting block, so the decision is applied in the same frame.
                if (startWait) {

                    waitCount += App.time_taken;
                    if ((waitCount >= 1500 || skipRound) == true) {
                        if (po_player[currentPlayer].playerAnimating) {
                            po_player[currentPlayer].DoTap(false);
                        }

                        madeDecision = true;
                        startHandAnim = true;
                        startWait = false;
                        if (currentAction == 404) {
                            po_player[currentPlayer].handAnimState = 403;
                        } else if (currentAction == 401) {
                            po_player[currentPlayer].handAnimState = 402;
                        } else {
                            po_player[currentPlayer].handAnimState = 401;
                        }
                    }
                }

                if (_gameState == 203) {

                    // Start of a turn: counts are refreshed, and then the user is handed the
                    // action strip or an AI seat decides.
                    if (!madeDecision && !startWait) {

                        SetActivePlayersAndPot();
                        SetBettingPlayers();

                        if (currentPlayer == userPlayer) {

                            madeDecision = true;
                            startWait = false;

                            if (gGameType == 551) {
                                for (int i = 0; i < townData[town][2]; i++) {
                                }
                            }

                            // The user gets the waiting pose 407; the strip then slides in over
                            // the next frames in the madeDecision branch below.
                            waitingForUser = true;
                            po_player[currentPlayer].handAnimState = 407;
                            PlayHandAnimation(currentPlayer);
                            return;
                        } else {
                            // The AI decides after UpdateAIData; currentAction then sets the pause
                            // odds, and the stages below read currentAction, handAnimState and the
                            // bet fields.
                            UpdateAIData();
                            MakeDecision(currentPlayer);

                            startWait = false;
                            waitCount = 0;


                            // Pause odds depend on the action: 403 pauses when getRandom() % 2 ==
                            // 0, about half the time, and any other action pauses when getRandom()
                            // % 5 == 2, about one time in five.
                            if (currentAction == 403) {
                                if (App.getRandom() % 2 == 0) {
                                    startWait = true;
                                }

                            } else {
                                if (App.getRandom() % 5 == 2) {
                                    startWait = true;
                                }
                            }

                            if (startWait) {
                                po_player[currentPlayer].handAnimState = 407;
                                PlayHandAnimation(currentPlayer);
                                return;
                            } else {
                                // Without a pause, doneAction lets a 402 action be applied right
                                // away, and startHandAnim queues its animation.
                                po_player[currentPlayer].doneAction = true;
                                madeDecision = true;
                                startHandAnim = true;

                                if (!skipRound) {
                                    if (po_player[currentPlayer].notEnoughChips) {
                                    }
                                }
                            }
                        }
                    }
                    if (madeDecision && !startWait) {

                        if (waitingForUser) {

                            if (currentPlayer == userPlayer && !userBet && !handJustFolded) {
                                // The strip is built only when it starts from fully in, and then
                                // slides out one step per frame until buttonHeight reaches 4.
                                // Pointer mode starts with nothing highlighted, and key mode
                                // highlights the middle row.
                                if (buttonHeight == 0) {
                                    SetButtons();
                                    if (Config.USE_POINTER)
                                        selectedButton = -1;
                                    else
                                        selectedButton = 1;
                                }

                                if (buttonHeight < 4)
                                    buttonHeight++;
                                return;
                            } else if (currentPlayer == userPlayer && (userBet || handJustFolded)) {
                                // Once the user bets or folds, the waiting pose is cut and the
                                // strip slides back one step per frame. A bet waits for the strip
                                // to retract fully, while a fold goes on to the folding steps in
                                // the same frame.
                                po_player[currentPlayer].DoTap(false);
                                buttonHeight--;
                                if (buttonHeight <= 0) {
                                    waitingForUser = false;
                                    userBet = false;
                                }

                                if (userBet)
                                    return;
                            }
                        }
                        if (startHandAnim) {

                            // A new hand animation starts only after the seat's previous animation
                            // ends.
                            if (po_player[currentPlayer].playerAnimating)
                                return;

                            startHandAnim = false;
                            PlayHandAnimation(currentPlayer);
                        }

                        if (po_player[currentPlayer].playerRoundState == 151 && handJustFolded && !waitingForUser) {

                            // DoFolding is called each frame until it returns true, which ends the
                            // fold.
                            boolean done = DoFolding(currentPlayer);

                            if (done) {

                                po_player[currentPlayer].isActionPending = false;
                                handJustFolded = false;
                                po_player[currentPlayer].handAnimState = 400;
                                SetWinAmount(currentPlayer);
                                SetActivePlayersAndPot();

                                // If a fold leaves one seat in the hand, pot amounts are fixed and
                                // the hand moves on to the community cards.
                                if (activePlayers == 1) {
                                    SetPotAmounts();
                                    InitializeFlop();
                                }
                                if (currentPlayer != bettingEndPlayer) {
                                    // Despite its name, previousPlayer holds the next betting
                                    // seat. If that seat is the round's end seat and has nothing
                                    // pending, the round may close early.
                                    int previousPlayer = GetNextBettingPlayer(currentPlayer);
                                    if (previousPlayer == bettingEndPlayer) {
                                        if (!po_player[previousPlayer].isActionPending) {
                                            SetActivePlayersAndPot();
                                            for (int i = 0; i < 8; i++) {
                                                // Seats in state 154 are taken out of activePlayers,
                                                // so fewer than two means no real betting is left;
                                                // with 4 active and one at 154, the count becomes 3.
                                                if (po_player[i].playerRoundState == 154)
                                                    activePlayers--;
                                            }
                                            if (activePlayers < 2) {
                                                SetPotAmounts();
                                                InitializeFlop();
                                            }
                                        }
                                    }
                                }
                                // When the end seat folds, the round closes; with fewer than two
                                // seats able to bet, later streets open without betting.
                                if (currentPlayer == bettingEndPlayer) {
                                    SetActivePlayersAndPot();
                                    for (int i = 0; i < 8; i++) {
                                        if (po_player[i].playerRoundState == 154)
                                            activePlayers--;
                                    }
                                    SetBettingPlayers();
                                    if (bettingPlayers < 2)
                                        noBettingPlayers = true;
                                    InitializeFlop();
                                }
                                if ((currentPlayer == userPlayer || _gameState == 205)
                                        && !skipRound)
                                    UpdateAIData();
                                SetWinAmount(currentPlayer);
                                // The turn passes on only while the state is still 203, that is,
                                // when no call above has moved the table to another stage.
                                if (_gameState == 203)
                                    currentPlayer = GetNextBettingPlayer(currentPlayer);
                                madeDecision = false;
                                startWait = false;
                                return;
                            }
                        } else {

                            // Action 401 maps to animation 402, which moves no chips. It is
                            // applied once doneAction is set, or at once under skipRound.
                            if (po_player[currentPlayer].handAnimState == 402 && (po_player[currentPlayer].doneAction || skipRound)) {
                                po_player[currentPlayer].betColor = 250;
                                po_player[currentPlayer].isActionPending = false;
                                po_player[currentPlayer].doneAction = false;

                                if (po_player[currentPlayer].handAnimState == 402)
                                    po_player[currentPlayer].handAnimState = 400;

                                // The end seat acting closes the round, with the same all-in
                                // recount as the fold path.
                                if (currentPlayer == bettingEndPlayer) {
                                    SetWinAmount(currentPlayer);
                                    SetActivePlayersAndPot();
                                    for (int i = 0; i < 8; i++) {
                                        if (po_player[i].playerRoundState == 154)
                                            activePlayers--;
                                    }
                                    SetBettingPlayers();
                                    if (bettingPlayers < 2)
                                        noBettingPlayers = true;
                                    InitializeFlop();
                                }

                                if (currentPlayer == userPlayer || _gameState == 205)
                                    UpdateAIData();

                                if (_gameState == 203)
                                    currentPlayer = GetNextBettingPlayer(currentPlayer);

                                madeDecision = false;
                                startWait = false;
                                return;
                            } else if (po_player[currentPlayer].handAnimState == 401) {

                                // A chip bet takes three phases: the animation trigger starts
                                // chips moving for lastBetAmount, and MoveChips then reports when
                                // they have landed.
                                if (po_player[currentPlayer].animTrigger) {
                                    po_player[currentPlayer].animTrigger = false;
                                    StartChipMove(currentPlayer, po_player[currentPlayer].lastBetAmount);
                                    doneTurn = true;
                                }

                                boolean doneChips = MoveChips();

                                if (doneChips) {

                                    if (doneTurn) {
                                        po_player[currentPlayer].isActionPending = false;

                                        for (int i = 0; i < townData[town][2]; i++) {
                                            houseSelected[i] = false;
                                        }

                                        // On a raise, a seat with no made hand (bestHand 0) is
                                        // marked as bluffing. Every other seat not at color 285 is
                                        // recolored 215, and every other seat still able to act
                                        // must act again.
                                        if (betRaised) {

                                            if (po_player[currentPlayer].bestHand == 0)
                                                po_player[currentPlayer].isBluffing = true;

                                            for (int i = 0; i < 8; i++) {
                                                if (po_player[i].betColor != 285
                                                        && i != currentPlayer)
                                                    po_player[i].betColor = 215;
                                            }
                                            playerRaisedCount++;
                                            po_player[currentPlayer].timesRaised++;

                                            // A positive raise makes this seat the highest bettor;
                                            // highestBetAmount only ever grows.
                                            if (raiseAmount > 0) {
                                                highestBetBy = currentPlayer;
                                                if (highestBetAmount < raiseAmount)
                                                    highestBetAmount = raiseAmount;
                                            }

                                            for (int i = 0; i < 8; i++) {

                                                if (po_player[i].isActivePlayer
                                                        && (po_player[i].playerRoundState != 154 && po_player[i].playerRoundState != 151 && po_player[i].playerRoundState != 153)
                                                        && (i != currentPlayer))
                                                    po_player[i].isActionPending = true;
                                            }

                                            if (raiseAmount > houseBettingAmount) {
                                                po_player[currentPlayer].hasBetChips = true;
                                            }
                                        } else
                                            po_player[currentPlayer].hasBetChips = true;

                                        // A raise adds to an existing bet and otherwise opens the
                                        // bet. For example, a level of 100 and a raise of 50 give
                                        // 150; with no bet yet, a raise of 80 sets the level to
                                        // 80.
                                        if (betRaised && hasPlayerBet) {

                                            currentBettingAmount += raiseAmount;
                                        } else if (betRaised) {
                                            currentBettingAmount = raiseAmount;
                                        }
                                        betRaised = false;

                                        // The first bet of a round moves the end seat to the seat
                                        // before the bettor, so the round closes when action comes
                                        // back around.
                                        if (!hasPlayerBet) {
                                            for (int i = 0; i < 8; i++) {
                                                if (po_player[i].betColor != 285 && (i != currentPlayer))
                                                    po_player[i].betColor = 215;
                                            }

                                            bettingEndPlayer = GetPreviousBettingPlayer(currentPlayer);
                                            hasPlayerBet = true;
                                        }

                                        po_player[currentPlayer].ownHouseBetAmount += houseBettingAmount;
                                        // A seat short of chips puts in its remaining chips plus
                                        // any house stake and goes all in; roundBetMoney rises
                                        // only if this total beats it.
                                        if (po_player[currentPlayer].notEnoughChips) {
                                            po_player[currentPlayer].roundBetChips += (po_player[currentPlayer].playerChips + houseBettingAmount);
                                            po_player[currentPlayer].SetDisplayChips(po_player[currentPlayer].roundBetChips);

                                            if (po_player[currentPlayer].roundBetChips > roundBetMoney) {
                                                roundBetMoney = po_player[currentPlayer].roundBetChips;
                                            }

                                            userBettingAmount = currentBettingAmount - po_player[userPlayer].lastBetAmount;

                                            po_player[currentPlayer].playerChips = 0;
                                            po_player[currentPlayer].playerRoundState = 154;
                                            po_player[currentPlayer].betColor = 285;
                                        } else {

                                            po_player[currentPlayer].betColor = 250;
                                            // A normal bet tops the seat up to the table level.
                                            // For example, with a level of 200, lastBetAmount 50
                                            // and no house stake, roundBetChips grows by 150,
                                            // chips drop by 150 and lastBetAmount becomes 200.
                                            po_player[currentPlayer].roundBetChips += (currentBettingAmount - po_player[currentPlayer].lastBetAmount);
                                            po_player[currentPlayer].SetDisplayChips(po_player[currentPlayer].roundBetChips);
                                            roundBetMoney = po_player[currentPlayer].roundBetChips;
                                            userBettingAmount = currentBettingAmount - po_player[userPlayer].lastBetAmount;

                                            po_player[currentPlayer].playerChips -= (currentBettingAmount - po_player[currentPlayer].lastBetAmount - houseBettingAmount);
                                            houseBettingAmount = 0;
                                            po_player[currentPlayer].lastBetAmount = currentBettingAmount;
                                        }

                                        // A deduction that overdraws the seat clamps its chips to
                                        // 0 and makes it all in.
                                        if (po_player[currentPlayer].playerChips < 0) {
                                            po_player[currentPlayer].notEnoughChips = true;
                                            po_player[currentPlayer].playerChips = 0;
                                            po_player[currentPlayer].playerRoundState = 154;
                                            po_player[currentPlayer].betColor = 285;
                                        }
                                        SetActivePlayersAndPot();

                                        // A seat that holds a made hand stops counting as bluffing
                                        // once its bet lands.
                                        if (po_player[currentPlayer].bestHand > 0)
                                            po_player[currentPlayer].isBluffing = false;
                                        SetWinAmount(currentPlayer);
                                        houseBettingAmount = 0;

                                        // The end seat acting closes the round; if no seat can bet
                                        // at all, the round closes right away too.
                                        if (currentPlayer == bettingEndPlayer) {

                                            SetActivePlayersAndPot();
                                            for (int i = 0; i < 8; i++) {
                                                if (po_player[i].playerRoundState == 154) {
                                                    activePlayers--;
                                                }
                                            }
                                            SetBettingPlayers();
                                            if (bettingPlayers < 2)
                                                noBettingPlayers = true;
                                            InitializeFlop();
                                        } else if (bettingPlayers == 0) {
                                            InitializeFlop();
                                        }

                                        if (currentPlayer == userPlayer || _gameState == 205)
                                            UpdateAIData();

                                        if (_gameState == 203)
                                            currentPlayer = GetNextBettingPlayer(currentPlayer);

                                        madeDecision = false;
                                        startWait = false;
                                        // Each landed chip bet pauses the table for 500 ms before
                                        // the next seat's turn.
                                        waitTimer = 500;
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }//TABLE_BET_CYCLE_ONE

                // Showdown reveal for the current seat, after a 10-frame pause. A seat whose cards
                // are to be shown plays animation 405, or under skipRound is marked done at once.
                // Any other seat is folded, and InitializeShowdown moves on when the fold or
                // reveal ends.
                if (_gameState == 211) {

                    if (showdownWait) {
                        showdownWaitCount++;
                        if (showdownWaitCount == 10) {
                            showdownWaitCount = 0;
                            showdownWait = false;
                        }
                        return;
                    }

                    if (po_player[currentPlayer].showCards == true && po_player[currentPlayer].handAnimState != 405) {
                        po_player[currentPlayer].cardFaceUp = false;
                        po_player[currentPlayer].handAnimState = 405;
                        if (!skipRound)
                            PlayHandAnimation(currentPlayer);
                        else
                            po_player[currentPlayer].doneAction = true;
                    } else if (!po_player[currentPlayer].showCards && po_player[currentPlayer].handAnimState != 405) {
                        if (po_player[currentPlayer].playerRoundState != 151 && po_player[currentPlayer].playerRoundState != 153) {
                            po_player[currentPlayer].playerRoundState = 151;
                            po_player[currentPlayer].handAnimState = 403;
                            PlayHandAnimation(currentPlayer);
                        }
                        if (DoFolding(currentPlayer)) {
                            po_player[currentPlayer].handAnimState = 400;
                            InitializeShowdown();
                        }
                    }

                    if (po_player[currentPlayer].handAnimState == 405 && po_player[currentPlayer].doneAction) {

                        showPlayerCards(currentPlayer);
                        po_player[currentPlayer].handAnimState = 400;
                        InitializeShowdown();
                    }
                }//TABLE_DRAW_CARDS

                if (_gameState == 204) {

                    if (!openingCards) {
                        // cardOpen picks the next community card to move with card id 603. Opening
                        // cards 1, 4 and 5 also moves tableState to 302, 303 and 304, and
                        // skipRound leaves out the move.
                        switch (cardOpen) {
                            case 1:
                                tableState = 302;
                                if (!skipRound)
                                    StartCardMove(603, 0);
                                break;
                            case 2:
                                if (!skipRound)
                                    StartCardMove(603, 1);
                                break;
                            case 3:
                                if (!skipRound)
                                    StartCardMove(603, 2);
                                break;
                            case 4:
                                tableState = 303;
                                if (!skipRound)
                                    StartCardMove(603, 3);
                                break;
                            case 5:
                                tableState = 304;
                                if (!skipRound)
                                    StartCardMove(603, 3);
                                break;
                        }
                        openingCards = true;
                    } else if (openingCards) {
                        boolean doneOpening = MoveCards();
                        if (doneOpening) {
                            // Cards 1 and 2 reveal and step straight on. Cards 3, 4 and 5 each end
                            // a street: hand results are refreshed, and betting starts unless
                            // noBettingPlayers sends the hand on through InitializeFlop.
                            switch (cardOpen) {
                                case 1:
                                    flopVisible[0] = true;
                                    cardOpen++;
                                    openingCards = false;
                                    break;
                                case 2:
                                    flopVisible[1] = true;
                                    cardOpen++;
                                    openingCards = false;
                                    break;
                                case 3:
                                    flopVisible[2] = true;
                                    SetBettingPlayers();
                                    UpdateHandResultsArray();
                                    if (bettingPlayers > 1)
                                        GetCurrentWinnerList();

                                    if (!noBettingPlayers) {
                                        InitializeBetting();
                                    } else {
                                        InitializeFlop();
                                    }
                                    break;
                                case 4:
                                    flopVisible[3] = true;
                                    SetBettingPlayers();
                                    UpdateHandResultsArray();
                                    if (bettingPlayers > 1)
                                        GetCurrentWinnerList();
                                    if (!noBettingPlayers) {
                                        InitializeBetting();
                                    } else {
                                        InitializeFlop();
                                    }
                                    break;
                                case 5:
                                    flopVisible[4] = true;
                                    SetBettingPlayers();
                                    UpdateHandResultsArray();
                                    if (bettingPlayers > 1)
                                        GetCurrentWinnerList();
                                    if (!noBettingPlayers) {
                                        InitializeBetting();
                                    } else {
                                        InitializeFlop();
                                    }
                                    break;
                            }
                        }
                    }
                }//TABLE_BET_CYCLE_TWO

                if (_gameState == 205) {

                    // Run once per hand: pots and the winner are computed, and the reveal starts
                    // at the small blind, or at the next seat if the small blind is inactive or
                    // folded.
                    if (winnerDecided == false) {

                        UpdateHandResultsArray();
                        SetPotAmounts();
                        SetActivePlayersAndPot();
                        DecideWinner();
                        winnerDecided = true;

                        currentPlayer = playerSmallBlind;
                        if ((!po_player[currentPlayer].isActivePlayer || po_player[currentPlayer].playerRoundState == 151 || po_player[currentPlayer].playerRoundState == 153)) {
                            currentPlayer = GetNextPlayer(currentPlayer);
                        }
                        SetBettingPlayers();
                        // The reveal goes around the table and ends on the seat before the one it
                        // started at.
                        bettingEndPlayer = GetPreviousPlayer(currentPlayer);

                        // With all cards open, more than one seat in the hand and at most one able
                        // to bet, there is no reveal; the hand goes straight to the pot slide from
                        // 0.
                        if (bettingPlayers <= 1 && activePlayers > 1 && cardAllOpened) {
                            chipSlide = 0;
                            _gameState = 206;
                            return;
                        }

                        // When only the user is left, medal 15 unlocks the first time the user won
                        // by bluffing with no made hand while another active seat held one.
                        if (activePlayers == 1 && currentPlayer == userPlayer) {
                            if (po_player[userPlayer].isBluffing && po_player[userPlayer].bestHand == 0) {
                                boolean bluffLose = false;

                                for (int i = 0; i < 8; i++) {
                                    if (po_player[i].isActivePlayer && po_player[i].bestHand > 0) {
                                        bluffLose = true;
                                        break;
                                    }
                                }

                                if (!playerstat_medalsUnlocked[15] && bluffLose) {
                                    gMedalsUnlocked[15] = 1;
                                    playerstat_medalsUnlocked[15] = true;
                                    showMedalPopup = true;
                                    playerstat_hasMedalJustUnloacked = true;
                                }

                                return;
                            }
                            return;
                        }
                        // Otherwise the first seat is set to show its cards after the 10-frame
                        // pause.
                        po_player[currentPlayer].showCards = true;
                        showdownWait = true;
                        showdownWaitCount = 0;
                    }//if winner Decided

                    if (skipRound) {
                    }

                    if (showdownWait) {
                        showdownWaitCount++;
                        if (showdownWaitCount == 10) {
                            showdownWaitCount = 0;
                            showdownWait = false;
                        }
                        return;
                    }
                    // Same reveal and fold steps as the showdown stage, with no skipRound shortcut
                    // for the animation.
                    if (po_player[currentPlayer].showCards == true && po_player[currentPlayer].handAnimState != 405) {
                        po_player[currentPlayer].handAnimState = 405;
                        PlayHandAnimation(currentPlayer);
                    } else if (!po_player[currentPlayer].showCards && po_player[currentPlayer].handAnimState != 405) {
                        if (po_player[currentPlayer].playerRoundState != 151 && po_player[currentPlayer].playerRoundState != 153) {
                            po_player[currentPlayer].playerRoundState = 151;
                            po_player[currentPlayer].handAnimState = 403;
                            PlayHandAnimation(currentPlayer);
                        }
                        if (DoFolding(currentPlayer)) {
                            po_player[currentPlayer].handAnimState = 400;
                            InitializeShowdown();
                        }
                    }

                    if (po_player[currentPlayer].handAnimState == 405 && po_player[currentPlayer].doneAction) {
                        showPlayerCards(currentPlayer);
                        po_player[currentPlayer].handAnimState = 400;
                        InitializeShowdown();
                    }
                }//TABLE_DETERMINE_WINNER

                if (_gameState == 206) {

                    boolean sliding = false;

                    if (chipSlide < 256) {
                        // Frame time is rounded to the nearest multiple of 16 before it is added:
                        // 20 ms gives 28 & 0xF0 = 16, and 25 ms gives 33 & 0xF0 = 32. The slide
                        // stops at 256.
                        chipSlide += ((App.time_taken + 8) & 0xF0);
                        if (chipSlide >= 256)
                            chipSlide = 256;

                        for (int i = 0; i < 8; i++) {
                            if (po_player[i].isActivePlayer)
                                po_player[i].setPotPosition(chipSlide, false);
                        }
                        sliding = true;
                    }
                    // With several pots, each seat's chip stack for every pot it may win is shown
                    // during the slide.
                    if (mainSplitCount == 1) {

                    } else if (mainSplitCount > 1) {
                        for (int i = 0; i < gTablePlayers; i++) {
                            for (int j = 0; j < mainSplitCount; j++) {
                                for (int k = 0; k < splitPlayerCount[j]; k++) {
                                    if (i == splitPotPlayerArray[j][k])
                                        po_player[i].playerChipsVisible[j] = true;
                                }
                            }
                        }
                    }

                    // Once the slide ends, all bet stacks are hidden and each pot is paid out.
                    // setWinTable[pot][seat] marks the winners, built fresh here.
                    if (!sliding) {

                        for (int i = 0; i < 8; i++) {
                            po_player[i].hasBetChips = false;
                            for (int j = 0; j < gTablePlayers; j++) {
                                po_player[i].playerChipsVisible[j] = false;
                            }
                        }

                        currentSplit = 0;

                        boolean[][] setWinTable = new boolean[8][];

                        for (int i = 0; i < 8; i++) {
                            setWinTable[i] = new boolean[8];
                        }

                        if (mainSplitCount == 0) {
                            po_player[roundWinner[0]].playerChips += roundTotalPot;
                            mainSplitCount = 1;
                        }

                        // Payout zeroes this copy, so splitAmounts stays intact for the chip
                        // display in states 207 and 208.
                        int[] splitAmountTmp = new int[8];

                        for (int i = 0; i < 8; i++) {
                            splitAmountTmp[i] = splitAmounts[i];
                        }

                        // Rank rows are taken best first. Each winner is matched to the highest
                        // unpaid pot it is eligible for and marked as winner of it and of every
                        // lower pot that still holds chips. Those pots are then split and zeroed,
                        // so a lower-ranked row can only take pots the better rows could not
                        // claim.
                        for (int i = 0; i < 15; i++) {
                            int tSplits = currentSplit;

                            for (int j = 0; j < winnersCount[i]; j++) {
                                for (int s = (mainSplitCount - 1); s >= currentSplit; s--) {
                                    for (int k = 0; k < splitPlayerCount[s]; k++) {

                                        if (winnerList.winner_array[i][j] == splitPotPlayerArray[s][k]) {
                                            if (splitAmountTmp[s] != 0) {
                                                for (int w = s; w >= currentSplit; w--) {
                                                    // tSplits becomes the highest pot reached this row,
                                                    // and payout then covers pots from there down to 0.
                                                    if (s > tSplits)
                                                        tSplits = s;
                                                    if (splitAmountTmp[w] != 0)
                                                        setWinTable[w][splitPotPlayerArray[s][k]] = true;
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                            currentSplit = tSplits;
                            // A snapshot of chips is taken before splitting, so each seat's
                            // winnings can be measured as the change in playerChips.
                            int[] chipCounts = new int[8];
                            for (int j = 0; j < 8; j++) {
                                if (po_player[j].isActivePlayer)
                                    chipCounts[j] = po_player[j].playerChips;
                            }


                            for (int s = currentSplit; s >= 0; s--) {
                                for (int j = 0; j < 8; j++) {
                                    // The winners of pot s are listed in tieWinningPlayers, with
                                    // the rest padded at -1, and the pot's amount is split between
                                    // them by count.
                                    tieWinningPlayers[j] = -1;
                                }
                                int tCount = 0;
                                for (int j = 0; j < 8; j++) {
                                    if (setWinTable[s][j]) {
                                        tieWinningPlayers[tCount] = j;
                                        tCount++;
                                    }
                                }

                                SplitChipsEqually(splitAmountTmp[s], tCount);

                                splitAmountTmp[s] = 0;
                            }

                            for (int j = 0; j < 8; j++) {
                                if (po_player[j].isActivePlayer)
                                    po_player[j].amountWonInRound += (po_player[j].playerChips - chipCounts[j]);
                                po_player[j].totalAmountWonInRound = po_player[j].amountWonInRound;
                            }
                        }

                        // In game type 551, each wagered house goes to a winner. The search starts
                        // at the house owner's place in the ranking, or at the last pot's last
                        // winner if the owner did not rank. It moves toward the top until it finds
                        // a seat whose winnings cover the house value; that seat pays the value
                        // and takes the house.
                        if (gGameType == 551) {
                            for (int i = 0; i < houseBetCount; i++) {
                                int arrayW = -1;
                                int amountW = -1;

                                for (int j = 0; j < 15; j++) {
                                    for (int w = 0; w < winnersCount[j]; w++) {
                                        if (houseOwners[housesBet[i]] == (winnerList.winner_array[j][w])) {
                                            arrayW = j;
                                            amountW = w;
                                            break;
                                        }
                                    }
                                    if (arrayW != -1)
                                        break;
                                }

                                if (arrayW == -1) {
                                    arrayW = mainSplitCount - 1;
                                    amountW = winnersCount[mainSplitCount - 1] - 1;
                                }

                                if (arrayW != -1) {

                                    boolean amountFound = false;

                                    for (int j = arrayW; j >= 0; j--) {
                                        for (int w = amountW; w >= 0; w--) {
                                            if (po_player[winnerList.winner_array[j][w]].amountWonInRound >= houseBetValues[houseOwners[housesBet[i]]][housesBet[i]]) {
                                                amountFound = true;
                                                po_player[winnerList.winner_array[j][w]].amountWonInRound -= houseBetValues[houseOwners[housesBet[i]]][housesBet[i]];
                                                houseOwners[housesBet[i]] = (winnerList.winner_array[j][w]);
                                                break;
                                            }
                                        }
                                        if (amountFound)
                                            break;
                                    }
                                }
                            }
                        }

                        // Winnings are credited, and each winning seat shows its won stack
                        // starting at pot position 32.
                        for (int i = 0; i < 8; i++) {
                            if (po_player[i].isActivePlayer) {
                                po_player[i].playerChips += po_player[i].amountWonInRound;
                                if (po_player[i].amountWonInRound > 0) {
                                    po_player[i].hasBetChips = true;
                                    po_player[i].SetDisplayChips(po_player[i].amountWonInRound);
                                    po_player[i].setPotPosition(32, true);
                                }
                            }
                        }

                        // Status sign 2 marks a winner other than the seat with the best hand.
                        // This applies only when that seat did not fold, the last card is out
                        // (tableState 304) and more than one seat is in the hand.
                        if (winnerList.winner_array[0][0] != shouldBeWinnerList.winner_array[0][0]
                                && (po_player[shouldBeWinnerList.winner_array[0][0]].playerRoundState != 151 && po_player[shouldBeWinnerList.winner_array[0][0]].playerRoundState != 153)
                                && tableState == 304 && activePlayers > 1) {
                            po_player[winnerList.winner_array[0][0]].ShowStatusSign(2);
                        }

                        int[] dronePlayers = new int[8];
                        int countD = 0;

                        for (int i = 0; i < 8; i++) {
                            if (po_player[i].isActivePlayer) {
                                dronePlayers[countD] = i;
                                countD++;
                            }
                        }

                        // shouldBeWinnerList is recomputed from all seats still active.
                        shouldBeWinnerList = getWinnersArray(countD, dronePlayers);

                        if (po_player[winnerList.winner_array[0][0]].showCards) {

                        }

                        // Elimination medals for a top-ranked user: medal 14 if two or more other
                        // active seats hit zero chips, and medal 13 if exactly one did, each
                        // unlocked only once.
                        if (winnerList.winner_array[0][0] == userPlayer && !gIsQuickPoker) { // get medal for eliminating only one or 2 players

                            int playersActiveCount = 0;

                            for (int i = 0; i < 8; i++) {
                                if (po_player[i].isActivePlayer) {
                                    if (po_player[i].playerChips <= 0 && i != userPlayer)
                                        playersActiveCount++;
                                }
                            }

                            if (playersActiveCount >= 2 && !playerstat_medalsUnlocked[14]) {
                                gMedalsUnlocked[14] = 1;
                                playerstat_medalsUnlocked[14] = true;
                                showMedalPopup = true;
                                playerstat_hasMedalJustUnloacked = true;
                            } else if (playersActiveCount == 1 && !playerstat_medalsUnlocked[13]) {
                                gMedalsUnlocked[13] = 1;
                                playerstat_medalsUnlocked[13] = true;
                                showMedalPopup = true;
                                playerstat_hasMedalJustUnloacked = true;
                            }
                        }

                        // Winners in the current rank row who won more than they bet play
                        // celebration animation 406.
                        for (int i = 0; i < winnersCount[currentWinnerArray]; i++) {
                            int playerId = winnerList.winner_array[currentWinnerArray][i];

                            if (po_player[playerId].totalAmountWonInRound > po_player[playerId].roundBetChips) {
                                po_player[playerId].handAnimState = 406;
                                PlayHandAnimation(playerId);
                            }
                        }

                        currentSplit = 0;
                        _gameState = 207;

                    } else {
                        return;
                    }
                }//TABLE_DEAL_WINNER_TAKES_CHIPS

                // Shows the current rank row taking its pots. Each pot a winner takes has its chip
                // stack made visible with the winner's total, currentSplit moves up to the highest
                // of those pots, and the move stage follows.
                if (_gameState == 207) {

                    SetActivePlayersAndPot();

                    // Winning cards are shown only when more than one seat is still in the hand.
                    if (activePlayers > 1 || (skipRound && mainSplitCount == 1 && activePlayers > 1))
                        DisplayWinningCards();

                    int tSplits = currentSplit;

                    for (int i = 0; i < winnersCount[currentWinnerArray]; i++) {
                        for (int s = (mainSplitCount - 1); s >= currentSplit; s--) {
                            for (int k = 0; k < splitPlayerCount[s]; k++) {

                                if (winnerList.winner_array[currentWinnerArray][i] == splitPotPlayerArray[s][k]) {
                                    if (splitAmounts[s] != 0) {
                                        for (int w = s; w >= currentSplit; w--) {
                                            if (s > tSplits)
                                                tSplits = s;
                                            if (splitAmounts[w] != 0) {

                                                chipWinner = splitPotPlayerArray[s][k];

                                                po_player[chipWinner].SetDisplayChips(po_player[chipWinner].totalAmountWonInRound);
                                                po_player[splitPotPlayerArray[s][k]].playerChipsVisible[w] = true;

                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    currentSplit = tSplits;
                    int tArray = currentWinnerArray + 1;

                    for (int u = tArray; u < 8; u++) {
                        for (int i = 0; i < winnersCount[u]; i++) {
                            for (int s = (mainSplitCount - 1); s >= currentSplit; s--) {
                                for (int k = 0; k < splitPlayerCount[s]; k++) {

                                    if (winnerList.winner_array[u][i] == splitPotPlayerArray[s][k]) {
                                        if (splitAmounts[s] != 0) {
                                            for (int w = s; w > currentSplit; w--) {
                                                if (splitAmounts[w] != 0) {
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Chip display restarts its timer; the slide starts at 16 rather than 0.
                    waitCount = 0;
                    chipSlide = 16;
                    _gameState = 208;

                }//TABLE_DISTRIBUTING_CHIPS

                if (_gameState == 208) {

                    // The won stacks stay visible for 1500 ms before they slide.
                    if (waitCount < 1500) {
                        waitCount += App.time_taken;
                        return;
                    }

                    // Visible won stacks slide toward the players with the same rounded frame step
                    // as the pot slide, and the rest of the stage waits until 256.
                    if (chipSlide < 256) {
                        chipSlide += ((App.time_taken + 8) & 0xF0);
                        if (chipSlide >= 256)
                            chipSlide = 256;

                        for (int i = 0; i < mainSplitCount; i++) {
                            for (int j = 0; j < 8; j++) {
                                if (po_player[j].isActivePlayer && po_player[j].playerChipsVisible[i]) {
                                    po_player[j].setPotPosition(chipSlide, true);
                                }
                            }
                        }
                        return;
                    }

                    // Pots up to currentSplit are zeroed now that they have been shown.
                    for (int s = currentSplit; s >= 0; s--) {

                        for (int j = 0; j < 8; j++) {
                            tieWinningPlayers[j] = -1;
                        }
                        int tCount = 0;
                        for (int j = 0; j < 8; j++) {
                            if (po_player[j].hasBetChips) {
                                tieWinningPlayers[tCount] = j;
                                tCount++;
                            }
                        }
                        splitAmounts[s] = 0;
                    }


                    // If pots remain above currentSplit, the next rank row is shown: its
                    // celebrations play and the table returns to the display stage.
                    if (currentSplit < mainSplitCount - 1) {

                        for (int i = 0; i < mainSplitCount; i++) {

                            if (splitAmounts[i] == 0) {

                            }
                            for (int j = 0; j < 8; j++) {

                            }
                        }

                        currentWinnerArray++;
                        for (int i = 0; i < winnersCount[currentWinnerArray]; i++) {
                            int playerId = winnerList.winner_array[currentWinnerArray][i];

                            if (po_player[playerId].totalAmountWonInRound > po_player[playerId].roundBetChips) {
                                po_player[playerId].handAnimState = 406;
                                PlayHandAnimation(playerId);
                            }
                        }
                        _gameState = 207;
                        return;
                    } else {
                        for (int i = 0; i < mainSplitCount; i++) {

                            if (splitAmounts[i] == 0) {

                            }
                            for (int j = 0; j < 8; j++) {

                            }
                        }

                        for (int i = 0; i < 8; i++) {
                            for (int j = 0; j < 8; j++) {
                            }
                        }

                    }


                    // Seats left with no chips get status sign 6; the user running out plays a
                    // sound and ends the game.
                    for (int i = 0; i < 8; i++) {
                        if (po_player[i].playerChips == 0) {


                            po_player[i].ShowStatusSign(6);

                            if (i == userPlayer) {
                                Snd.PlaySFX(7);
                                EndGame();
                            }
                        }
                    }

                    // Seat keys are reset and the count refreshed, so the drop-out stage folds
                    // every seat still in the hand.
                    SetAllPlayerKeys();
                    SetActivePlayersAndPot();
                    _gameState = 209;

                }//TABLE_MOVING_CHIPS

                if (_gameState == 209) {

                    showWinningCards = false;


                    // With no seats left, the dealer collects the cards if any community card was
                    // dealt, and the next-deal stage takes over.
                    if (activePlayers == 0) {

                        if (tableState > 301) {
                            isReachingOut = true;
                            isCollecting = false;
                            isComingBack = false;

                        }

                        for (int i = 0; i < 15; i++) {
                        }

                        _gameState = 210;
                        return;
                    }

                    // Each remaining seat is folded in turn, one seat per finished DoFolding. For
                    // example, with 2 seats left the count drops to 1 and the turn moves on; the
                    // last fold takes the count to 0 without moving, and the next frame goes to
                    // the next-deal stage.
                    if (po_player[currentPlayer].playerRoundState != 151 && po_player[currentPlayer].playerRoundState != 153) {
                        po_player[currentPlayer].playerRoundState = 151;
                        po_player[currentPlayer].handAnimState = 403;
                        PlayHandAnimation(currentPlayer);
                    }
                    if (activePlayers > 0) {
                        boolean done = DoFolding(currentPlayer);
                        if (done) {
                            if (activePlayers == 1) {
                                activePlayers--;
                            }

                            //remove player out
                            if (activePlayers > 1) {
                                activePlayers--;
                                currentPlayer = GetNextPlayer(currentPlayer);
                            }
                            return;
                        }
                        return;
                    }
                }//TABLE_DROP_OUT_PLAYERS

                if (_gameState == 210) {

                    if (tableState == 302 || tableState == 303 || tableState != 304) {
                    }
                    // Collection handshake: any reaching-out or collecting step ends here, and the
                    // table waits for the dealer's return.
                    if (isReachingOut) {
                        isReachingOut = false;
                        isCollecting = false;
                    }
                    if (isCollecting) {
                        isCollecting = false;
                        isComingBack = true;

                    }

                    boolean doneAll = false;

                    // When community cards were opened (tableState 302 to 304),
                    // DealerResetAllCards runs each frame until it returns true, and only then
                    // does InitializeLevel start the next deal; otherwise the next deal starts at
                    // once.
                    if (tableState == 304) {
                        isCollecting = true;
                        isCollecting = false;
                        isComingBack = true;
                        doneAll = DealerResetAllCards();
                    } else if (tableState == 303) {
                        isCollecting = true;
                        isCollecting = false;
                        isComingBack = true;
                        doneAll = DealerResetAllCards();
                    } else if (tableState == 302) {
                        isCollecting = true;
                        isCollecting = false;
                        isComingBack = true;
                        doneAll = DealerResetAllCards();
                    } else {
                        InitializeLevel();
                    }
                    if (isComingBack) {
                        if (doneAll) {
                            InitializeLevel();
                        }
                    }
                }//TABLE_GET_NEXT_DEAL
            }
        }
    }
}
