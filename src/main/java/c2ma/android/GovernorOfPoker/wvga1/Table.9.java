/*
 * Runs one poker table as a per-frame state machine, with up to eight seats in po_player. Each
 * frame, active seats animate first. Then a popup, the wait timer, the medal screen, the win
 * screen or the moving-players screen can hold the table. Otherwise input is read and the phase in
 * _gameState advances: button move (200), blinds (201), dealing two cards per seat (202), betting
 * (203), opening five board cards (204), reveals (205, 211), payout of main and side pots
 * (206–208) and clearing the table (209–210). Phases change both here and through helpers such as
 * InitializeFlop, InitializeBetting, InitializeShowdown and InitializeLevel, which share these
 * fields.
 */
package c2ma.android.GovernorOfPoker.wvga1;

public class Table extends Globals {

    /**
     * Phase code tested by the chain of separate if blocks in Update. Because each is its own if,
     * a block that sets the next code lets the following block run in the same frame, as 201 into
     * 202, 206 into 207 and 207 into 208 do; the value -1 set after EndGame matches none of them.
     */
    private int _gameState;
    /**
     * When this is 103 or 105 and resultShown is set, Update stops running the table and picks the
     * next App game state instead.
     */
    private int _screenMode;
    /**
     * Seats still in the hand, recounted by SetActivePlayersAndPot. Update subtracts seats in
     * round state 154 from it to get the number still able to act, uses it as the number of cards
     * in each dealing pass, and counts it down to zero while state 209 clears the seats.
     */
    private int activePlayers;
    /**
     * When set, the next Update calls initializeTable and then InitializeLevel before any seat or
     * phase work, then clears the flag so the setup runs once for each time it is set.
     */
    private boolean bInitAfterLoad;
    /**
     * True while the pointer holds the raise bar after pressing inside it; it is cleared as soon
     * as App.bPtrTouching reads false, so drag steps stop on release.
     */
    private boolean bRaiseBarGrabbed;
    /**
     * Set when the acting seat raises; the chip-finish step of state 203 reads it to recolour
     * bets, reopen action and grow currentBettingAmount, then clears it, and the end of dealing
     * also clears it before the first betting round.
     */
    private boolean betRaised;
    /**
     * Seat whose finished action ends a betting round: when the finishing seat equals it,
     * InitializeFlop is called. It starts at the big blind, or the betting seat before it when the
     * big blind cannot act, and moves to the seat before the first bettor of a round.
     */
    private int bettingEndPlayer;
    private int bettingPlayers;
    private int bigBlindAmount;
    private int botStripY;
    /**
     * Slide counter for the user's action buttons, from 0 to 4: it rises one step per frame while
     * the user is to act and falls one step per frame after the choice, and button and raise-bar
     * input is read only when it is 4.
     */
    private int buttonHeight;
    private boolean cardAllOpened;
    private boolean cardAnimating;
    private int cardOpen;
    /**
     * Chip slide progress passed to setPotPosition, from 0 (or 16) up to 256. Each frame adds
     * (App.time_taken + 8) & 0xf0, since + binds tighter than &: a time_taken of 33 adds 32 and
     * reaches 256 from 0 in eight frames, while any time_taken below 8 adds 0 and the slide does
     * not move that frame.
     */
    private int chipSlide;
    private int chipWinner;
    private int currentAction;
    /**
     * Amount each seat must match in the current round; the blinds set it and every finished raise
     * increases or sets it.
     */
    private int currentBettingAmount;
    /**
     * Which of the two dealt cards (0 or 1) is in the current pass; the card id given to
     * StartCardMove is 600 plus this value.
     */
    private int currentCard;
    private int currentPlayer;
    /**
     * Highest pot index reached so far while paying or displaying pots; each pass settles the pots
     * from this index down to 0.
     */
    private int currentSplit;
    /**
     * Row of winnerList whose winners states 207 and 208 are showing; it moves to the next row
     * after each display pass.
     */
    private int currentWinnerArray;
    /**
     * Cards dealt in the current pass of state 202; reset to 0 when it reaches activePlayers.
     */
    private int dealCount;
    private boolean doEndGame;
    private boolean doneTurn;
    private boolean gameStarted;
    private boolean handJustFolded;
    /**
     * False until a bet exists in the round. The blinds set it; a chip bet finishing while it is
     * false makes that seat the opener, so the round closes at the betting seat before it, and its
     * raise replaces currentBettingAmount instead of adding to it.
     */
    private boolean hasPlayerBet;
    /**
     * Highest raise and the seat that made it; set only when the big blind posts in full or a
     * raise with positive raiseAmount finishes, and the amount only grows within those updates.
     */
    private int highestBetAmount;
    private int highestBetBy;
    private int houseBetCount;
    /**
     * Part of the current bet covered by house stakes: it is added to the seat's
     * ownHouseBetAmount, left out of the chips taken from the stack, and reset to 0 after every
     * finished bet.
     */
    private int houseBettingAmount;
    private boolean isCollecting;
    private boolean isComingBack;
    private boolean isReachingOut;
    private boolean isStartButtonMove;
    private boolean istableButtonMoving;
    private boolean istableButtonSet;
    private boolean madeDecision;
    /**
     * Number of pots in splitAmounts. A value of 0 at payout means a single pot, paid whole to
     * roundWinner[0], after which it is treated as 1.
     */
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
    /**
     * Raise bar position on a 0..32 scale; a pointer drag moves it through AdjustRaiseBar by one
     * step per frame toward the pointer.
     */
    private int raiseLevel;
    /**
     * raiseX and raiseW give the raise bar's offset from topStripX and its width; together they
     * form the pointer hit box and scale a drag onto the 0..32 range.
     */
    private int raiseW;
    private int raiseX;
    private boolean resultShown;
    /**
     * Largest per-seat stake of the round as tracked here: the blinds set it, and each finished
     * bet sets or raises it from that seat's roundBetChips.
     */
    private int roundBetMoney;
    /**
     * Whole pot handed to roundWinner[0] when mainSplitCount is 0 at payout.
     */
    private int roundTotalPot;
    /**
     * Index 0..2 into choiceButtons of the highlighted or pressed button; with pointer input, -1
     * means nothing is pressed.
     */
    private int selectedButton;
    /**
     * Winner list rebuilt from every active seat with getWinnersArray at the end of payout; the
     * payout compares its top seat with winnerList's top seat before that rebuild.
     */
    private WinList shouldBeWinnerList;
    private boolean showMedalPopup;
    private boolean showMovingPlayers;
    private boolean showWinScreen;
    private boolean showWinningCards;
    private boolean showdownWait;
    /**
     * Frames, not elapsed time, counted during the 10-frame pause before each reveal in states 205
     * and 211.
     */
    private int showdownWaitCount;
    /**
     * When set, the AI pause ends at once, board card moves are not started and reveals in state
     * 211 complete without their animation.
     */
    private boolean skipRound;
    private int smallBlindAmount;
    private boolean startHandAnim;
    private boolean startWait;
    /**
     * Board progress code: 302 when the first board card starts opening, 303 at the fourth and 304
     * at the fifth. State 210 collects cards only for these three values, and the payout shows
     * status sign 2 only at 304.
     */
    private int tableState;
    private int topEdge;
    private int topStripX;
    private int town;
    private boolean userBet;
    /**
     * What the user seat still owes: currentBettingAmount minus the user's lastBetAmount,
     * refreshed after the blinds and after each finished bet.
     */
    private int userBettingAmount;
    private int userPlayer;
    /**
     * Elapsed-time counter shared by the win screen, moving-players screen, AI pause and payout
     * hold; each of these resets it or tests it against 300 and 1500 on its own.
     */
    private int waitCount;
    /**
     * Pause that stops all input and phase work while positive; each frame subtracts
     * App.time_taken, and every finished chip bet sets it to 500.
     */
    private int waitTimer;
    private boolean waitingForUser;
    private boolean winnerDecided;
    /**
     * Ranked winners of the hand: winner_array[row][i] is a seat, rows are taken in order, and
     * winnersCount[row] seats share each row.
     */
    private WinList winnerList;
    /**
     * Actions behind the three on-screen buttons, passed to HandleUserAction through
     * selectedButton.
     */
    private int[] choiceButtons;
    /**
     * Seat count of each winnerList row; the payout scans rows 0 to 14 with it.
     */
    private int[] winnersCount;
    private int[] roundWinner;
    /**
     * splitPlayerCount[k] and splitPotPlayerArray[k][0..count-1] list the seats eligible for pot
     * k.
     */
    private int[] splitPlayerCount;
    /**
     * Size of each pot; states 207 and 208 read it for display and zero each entry once its pot
     * has been shown.
     */
    private int[] splitAmounts;
    private int[][] splitPotPlayerArray;
    /**
     * Scratch list of seats sharing a pot, reset to -1 and refilled before each SplitChipsEqually
     * call and in state 208.
     */
    private int[] tieWinningPlayers;
    /**
     * Per-house selection flags for the current town, townData[town][2] entries, cleared after
     * every finished chip bet.
     */
    private boolean[] houseSelected;
    /**
     * houseBetValues[owner][house] is the value a staked house costs the winner who takes it over.
     */
    private int[][] houseBetValues;
    /**
     * The first houseBetCount entries name the houses staked this hand.
     */
    private int[] housesBet;
    /**
     * Seat owning each house; the payout hands a staked house to the winner who pays its value.
     */
    private int[] houseOwners;
    /**
     * Visibility of the five board cards, set one at a time as state 204 finishes each card move.
     */
    private boolean[] flopVisible;

    // Per-frame update: drives the table through dealing, betting, showdown, payout and reset.
    public final void Update() {
		// Loop index reused by many loops below; no value carries from one loop to the next.
		int i;

        if(bInitAfterLoad){
           initializeTable();
           InitializeLevel();
           bInitAfterLoad=false;
        }                  

        // Active seats step before any table logic, so the animTrigger and playerAnimating checks
        // further down run after this frame's player updates.
        for(i=0;i<8;i++){
            if(po_player[i].isActivePlayer)
                po_player[i].Update();
        }

        // Scrolling advances every frame, also while a popup, timer or overlay screen holds the
        // table.
        UpdateScroll();

        // Only one branch of this chain runs per frame, in priority order, and input and phase
        // work happen only when none of the earlier holds applies.
        if (Menus.popupActive) {
            Menus.PopupUpdate();
        } else if (waitTimer > 0) {
            // For example, 500 with a time_taken of 33 lasts 16 frames; overshooting below 0 also
            // ends the hold.
            waitTimer -= App.time_taken;
        } else if(medalScreenActive){
            updateMedalScreen();
        } else if(showWinScreen){
            // The win screen closes by itself when waitCount reaches 1500; once it passes 300, a
            // tap or any bit of the key mask also closes it, so input during the first 300 is
            // ignored.
            waitCount+=App.time_taken;

            if(waitCount>=1500){
                showWinScreen=false;
            }

            if(waitCount>300){
                if (Config.USE_POINTER) {
                    if (App.tapCount > 0)
                        showWinScreen = false;
                } else if ((App.dbkeys & 0x20210) != 0) {
                    showWinScreen = false;
                }
            }
        } else if (showMovingPlayers) {
            // Load pending player graphics one per frame before counting down
            if(waitCount>0){
                // Graphics slots 113 to 137 are scanned for one whose load state has bit value 2
                // set and bit value 1 clear. The first such slot is loaded and the frame ends
                // early, still adding the frame's time. The scan is skipped while waitCount is 0.
                for(int j=113;j<138;j++){
                    if(((Gfx.loadState[j] & 2) != 0) && ((Gfx.loadState[j] & 1) == 0)){
                        Gfx.LoadGFX(j);
                        waitCount+=App.time_taken;
                        return;
                    }
                }
            }

            // Same automatic close at 1500 and the same 300 guard on tap or key input as the win
            // screen.
            waitCount+=App.time_taken;

            if(waitCount>=1500){
                showMovingPlayers=false;
            }

            if(waitCount>300){
                if (Config.USE_POINTER) {
                    if (App.tapCount > 0)
                        showMovingPlayers = false;
                } else if ((App.dbkeys & 0x20210) != 0) {
                    showMovingPlayers = false;
                }
            }
        } else {
            // On leaving the table, a pending medal opens the medal screen and returns, and
            // nothing happens while the medal or win screen is up. Otherwise the next App state is
            // chosen and the quick flag is cleared.
            if((_screenMode==105 || _screenMode==103) && resultShown){
                if(showMedalPopup){
                    initMedalScreen();
                    return;
                }else if(medalScreenActive || showWinScreen){
                }else{
                    // A quick game always reports gPlayerGameResult 400 and goes to state 4.
                    if(gIsQuickPoker)
                        gPlayerGameResult=400;

                    if(_screenMode==104){
                        App.setGameState(4);
                    }else if(gIsQuickPoker){
						App.setGameState(4);
					}else{
                        // Game type 550 marks the day complete before state 6. Type 553 goes to
                        // state 12 with gResult 261 unless gPlayerGameResult is 406.
                        if (gGameType == 550) {
                            gIsDayComplete = true;
                        }
                        if((gGameType == 553)&&(gPlayerGameResult!=406)){
                            gResult=261;
                            App.setGameState(12);
                        }else
                            App.setGameState(6);
                    }
                    // Cleared so the next table does not start as a quick game.
                    gIsQuickPoker=false;
                    return;
                }
            }

            // Cleared every frame, so it is true only in the frame the menu control is hit.
            menuPressed = false;

            // Pointer input applies only when Config.USE_POINTER is on and the App pointer check
            // passes; otherwise the key branch below runs.
            if (Config.USE_POINTER && App.isPspPointer()) {
                // The size of image 74 sets the button height and width used by every hit box
                // below.
                int btnHeight = Gfx.image[74].getHeight();
                int btnWidth = Gfx.image[74].getWidth();
                if (buttonHeight == 4) {
                    if (bRaiseBarGrabbed) {
                        if (!App.bPtrTouching) {
                            bRaiseBarGrabbed = false;
                        } else {
                            // Pointer x is mapped onto the bar's 0..32 scale and clamped. Example:
                            // bar starting at x 40, raiseW 160, pointer at 120 gives (80 * 32) /
                            // 160 = 16; with raiseLevel at 10, AdjustRaiseBar(1) is called once
                            // per frame while 16 stays above raiseLevel.
                            int newRaiseLevel = (App.pointerX - (topStripX + raiseX)) * 32 / raiseW;
                            if (newRaiseLevel < 0) {
                                newRaiseLevel = 0;
                            }
                            if (newRaiseLevel > 32) {
                                newRaiseLevel = 32;
                            }
                            if (newRaiseLevel > raiseLevel) {
                                AdjustRaiseBar(1);
                            } else if (newRaiseLevel < raiseLevel) {
                                AdjustRaiseBar(-1);
                            }
                        }
                    } else if (App.pointTapped(topStripX + raiseX, botStripY - btnHeight, topStripX + raiseX + raiseW, botStripY)) {
                        bRaiseBarGrabbed = true;
                    }

                    // Three buttons stack upward from botStripY: button i spans botStripY - (3 -
                    // i) * h to that plus h. With h 40 and botStripY 400, button 0 is 280..320,
                    // button 1 is 320..360, button 2 is 360..400. A press selects and plays a
                    // click, and the action runs on release.
                    if (selectedButton < 0) {
                        for (i = 0; i < 3; i++) {
                            int xOffset = (3 - i) * btnHeight;
                            if (App.pointTapped(topStripX, botStripY - xOffset, topStripX + btnWidth, botStripY - xOffset + btnHeight)) {
                                selectedButton = i;
                                Snd.PlaySFX(9);
                                break;
                            }
                        }
                    } else if (!App.bPtrTouching) {
                        HandleUserAction(choiceButtons[selectedButton]);
                        selectedButton = -1;
                    }
                }

                // The menu box sits at the right edge: it ends topStripX + topEdge in from the
                // canvas width, is one button wide and high, and starts topEdge / 2 below
                // botStripY.
                if (App.pointTapped(App.canvas_width - topStripX - topEdge - btnWidth, botStripY + (topEdge >> 1), App.canvas_width - topStripX - topEdge, botStripY + (topEdge >> 1) + btnHeight)) {
                    menuPressed = true;
                    App.setGameState(11);
                }
            } else {
                // With keys, any bit of the confirm mask runs the highlighted action at once and
                // ends the frame; two other masks step selectedButton by one within 0..2.
                if (buttonHeight == 4) {
                    if ((App.dbkeys & 0x20210) != 0) {
                        Snd.PlaySFX(9);
                        HandleUserAction(choiceButtons[selectedButton]);
                        return;
                    }
                    if (((App.dbkeys & 0x4004) != 0) && (selectedButton > 0)) {
                        selectedButton--;
                    }
                    if (((App.dbkeys & 0x100008) != 0) && (selectedButton < 2)) {
                        selectedButton++;
                    }
                    // The raise bar moves by keys only while raiseBarInactive is false; two masks
                    // step it down or up by one per frame the bit is set.
                    if (!raiseBarInactive) {
                        if (((App.keys & 0x10001) != 0)) {
                            AdjustRaiseBar(-1);
                        }
                        if (((App.keys & 0x40002) != 0)) {
                            AdjustRaiseBar(1);
                        }
                    }
                }

                // The menu key leads to App state 11, the same as the pointer menu box.
                if ((App.dbkeys & 0x400) != 0) {
                    menuPressed = true;
                    App.setGameState(11);
                }
            }

            // A requested end runs EndGame once here and sets _gameState to -1, so no phase block
            // below matches afterwards.
            if (doEndGame) {
                doEndGame = false;
                EndGame();
                _gameState = -1;
            } else if (gGameType == 550 && town == 0 && !gIsQuickPoker && gTipStatus[12] && gTips && gameStarted) {
                Menus.popupHelpTip(12);
            } else{
                // The table advances only while the user's seat is active.
                if(po_player[userPlayer].isActivePlayer){
                    // State 200 starts the button move on the previous big blind, small blind and
                    // dealer seats once, stops waiting once none of them is animating, and after
                    // any of them raises animTrigger calls MoveCoins every frame.
                    if (_gameState == 200) {
                        if (istableButtonMoving) {
                            if (!isStartButtonMove) {
                                isStartButtonMove=false;
                            }

                            if (!istableButtonSet) {
                                po_player[previousBigBlind].DoMoveButton();
                                po_player[previousSmallBlind].DoMoveButton();
                                po_player[previousDealer].DoMoveButton();
                                istableButtonSet = true;
                            }

                            if (!po_player[previousBigBlind].playerAnimating & !po_player[previousSmallBlind].playerAnimating & !po_player[previousDealer].playerAnimating) {
                                istableButtonMoving = false;
                            }

                            if (po_player[previousBigBlind].animTrigger || (po_player[previousSmallBlind].animTrigger) || (po_player[previousDealer].animTrigger)) {
                                isStartButtonMove = true;
                            }
                        }

                        if (isStartButtonMove) {
                            MoveCoins();
                        }
                    } else if (_gameState == 201) {
                        // State 201 posts the blinds, small blind first. The hand animation starts
                        // and the frame ends; its animTrigger starts the chip move of
                        // lastBetAmount; when MoveChips reports done, the blind is taken from the
                        // stack.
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

                        if (MoveChips() && doneTurn) {
                            po_player[currentPlayer].hasBetChips = true;
                            po_player[currentPlayer].playerChipsVisible[0] = true;
                            po_player[currentPlayer].handAnimState = 400;

                            // A small blind with no more chips than the blind commits its whole
                            // stack and goes to round state 154 with colour 285: with a blind of
                            // 50 and 30 chips, roundBetChips becomes 30 and chips 0. Otherwise
                            // exactly the blind is taken.
                            if (currentPlayer == playerSmallBlind) {
                                currentBettingAmount = smallBlindAmount;
                                houseBettingAmount=0;
                                if (po_player[currentPlayer].playerChips <= smallBlindAmount) {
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
                                    houseBettingAmount=0;
                                    po_player[currentPlayer].lastBetAmount = currentBettingAmount;
                                    po_player[currentPlayer].roundBetChips = currentBettingAmount;
                                    po_player[currentPlayer].SetDisplayChips(po_player[currentPlayer].roundBetChips);
                                }
                                // The user's amount to call is refreshed, the pot recounted, and
                                // the turn passes to the big blind with animation 401.
                                userBettingAmount = currentBettingAmount - po_player[userPlayer].lastBetAmount;
                                SetActivePlayersAndPot();
                                SetWinAmount(currentPlayer);
                                currentPlayer = playerBigBlind;
                                po_player[currentPlayer].handAnimState = 401;
                                startHandAnim = true;
                            } else if (currentPlayer == playerBigBlind) {
                                // A big blind with no more chips than the blind also goes all in,
                                // but roundBetMoney still records the full blind; if any seat can
                                // still bet, the round then closes with the betting seat before
                                // the big blind.
                                currentBettingAmount = bigBlindAmount;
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
                                    if(bettingPlayers > 0)
                                        bettingEndPlayer = GetPreviousBettingPlayer(currentPlayer);
                                } else {
                                    roundBetMoney = bigBlindAmount;
                                    po_player[currentPlayer].playerChips -= currentBettingAmount;
                                    po_player[currentPlayer].lastBetAmount = bigBlindAmount;
                                    po_player[currentPlayer].roundBetChips = currentBettingAmount;
                                    po_player[currentPlayer].SetDisplayChips(po_player[currentPlayer].roundBetChips);
                                }

                                userBettingAmount = currentBettingAmount - po_player[userPlayer].lastBetAmount;
                                houseBettingAmount=0;
                                SetActivePlayersAndPot();
                                // Every other active seat is marked as owing action, with
                                // amountToCall equal to the big blind.
                                for (i = 0; i < 8; i++) {
                                    if (po_player[i].isActivePlayer && i != playerBigBlind && i != playerSmallBlind) {
                                        po_player[i].isActionPending = true;
                                        po_player[i].amountToCall = bigBlindAmount;
                                    }
                                }
                                hasPlayerBet = true;
                                currentCard = 0;
                                SetActivePlayersAndPot();
                                SetWinAmount(currentPlayer);
                                // Dealing starts from the small blind. The big blind becomes
                                // highestBetBy only when it posted the blind in full.
                                currentPlayer = playerSmallBlind;
                                cardAnimating = false;
                                doneTurn = false;
                                if (!po_player[playerBigBlind].notEnoughChips) {
                                    highestBetBy = playerBigBlind;
                                    highestBetAmount = bigBlindAmount;
                                }

                                // The dealing block below runs in this same frame.
                                _gameState = 202;

                                // Help tip 11 appears in game type 551 while tips are on and
                                // gTipStatus[11] is set.
                                if (gGameType == 551 && !gIsQuickPoker && gTipStatus[11]  && gTips && gameStarted) {
                                    Menus.popupHelpTip(11);
                                }
                            }
                        }
                    }

                    if (_gameState == 202) {

                        if (gGameType == 551 && !gIsQuickPoker && gTipStatus[17]  && gTips && gameStarted) {
                            Menus.popupHelpTip(17);
                        }

                        // One card moves at a time: a move toward currentPlayer, with card id 600
                        // + currentCard, starts only when none is running.
                        if (!cardAnimating) {
                            if(currentPlayer==userPlayer){
                            }

                            StartCardMove(currentCard + 600, currentPlayer);
                            cardAnimating = true;
                        }
                        // When a move finishes the card shows on that seat. After activePlayers
                        // cards in the first pass, currentPlayer becomes the seat before the small
                        // blind, so the shared GetNextPlayer step below returns to the small blind
                        // for the second card.
                        if (cardAnimating && MoveCards()) {
                            po_player[currentPlayer].cardVisible[currentCard] = true;
                            dealCount++;
                            if ((currentCard == 0) && (dealCount == activePlayers)) {
                                dealCount = 0;
                                currentCard++;
                                currentPlayer = GetPreviousPlayer(playerSmallBlind);
                            } else if ((currentCard == 1) && (dealCount == activePlayers)) {
                                dealCount = 0;
                                betRaised = false;
                                raiseAmount = 0;
                                doneTurn = false;
                                SetBettingPlayers();
                                // After the second pass, betting is skipped and InitializeFlop
                                // called when no seat can bet, or when one can and the small blind
                                // has already matched currentBettingAmount or is not in round
                                // state 150.
                                if (bettingPlayers <= 1 && (bettingPlayers != 1 || po_player[playerSmallBlind].roundBetChips == currentBettingAmount || po_player[playerSmallBlind].playerRoundState != 150)) {
                                    InitializeFlop();
                                    return;
                                }
                                // The round closes with the big blind, or with the betting seat
                                // before it when the big blind is active in round state 154, 151
                                // or 153.
                                bettingEndPlayer = playerBigBlind;

                                if ((po_player[bettingEndPlayer].playerRoundState == 154 || po_player[bettingEndPlayer].playerRoundState == 151 || po_player[bettingEndPlayer].playerRoundState == 153) && po_player[bettingEndPlayer].isActivePlayer)
                                    bettingEndPlayer = GetPreviousBettingPlayer(bettingEndPlayer);
                                // Hand results and the winner list are refreshed before the first
                                // round; the first seat to act is the betting seat after the big
                                // blind.
                                UpdateHandResultsArray();
                                GetCurrentWinnerList();
                                _gameState = 203;
                                currentPlayer = playerBigBlind;
                                currentPlayer = GetNextBettingPlayer(playerBigBlind);
                                cardAnimating = false;
                                madeDecision = false;
                                return;
                            }
                            // When the next seat is not the adjacent index, as when wrapping from
                            // 7 to 0 or passing an empty seat, doneTurn is cleared.
                            if (Math.abs(GetNextPlayer(currentPlayer) - currentPlayer) != 1){
                                doneTurn = false;
                            }
                            currentPlayer = GetNextPlayer(currentPlayer);
                            cardAnimating = false;
                        }
                    }

                    // The AI pause ends after 1500 or at once under skipRound; a running animation
                    // is tapped off and the chosen action starts. currentAction 404 plays hand
                    // animation 403, 401 plays 402 (finished below without chips), and any other
                    // plays 401 (finished below by moving chips).
                    if(startWait){
                        waitCount+=App.time_taken;

                        if((waitCount>=1500) || skipRound ){
                            if(po_player[currentPlayer].playerAnimating){
                                po_player[currentPlayer].DoTap(false);
                            }

                            madeDecision=true;
                            startHandAnim=true;
                            startWait=false;
                            if(currentAction == 404){
                                po_player[currentPlayer].handAnimState=403;
                            }
                            else if(currentAction == 401){
                                po_player[currentPlayer].handAnimState=402;
                            }else{
                                po_player[currentPlayer].handAnimState=401;
                            }
                        }
                    }

                    if (_gameState == 203) {
                        // Each new turn recounts the pot and the betting seats. On the user's
                        // turn, button input takes over with animation 407; otherwise UpdateAIData
                        // and MakeDecision choose the action held in currentAction.
                        if (!madeDecision && !startWait) {
                            SetActivePlayersAndPot();
                            SetBettingPlayers();
                            if (currentPlayer == userPlayer) {
                                madeDecision = true;
                                startWait = false;

                                if(gGameType==551)
                                {
                                    for ( i = 0; i < townData[town][2]; i++) {

                                    }
                                }
                                waitingForUser = true;

                                po_player[currentPlayer].handAnimState = 407;
                                PlayHandAnimation(currentPlayer);
                                return;
                            }
                            UpdateAIData();
                            MakeDecision(currentPlayer);
                            startWait = false;
                            waitCount=0;
                            // Whether the AI pauses first is random: for currentAction 403 it
                            // pauses when App.getRandom() % 2 is 0, otherwise when App.getRandom()
                            // % 5 is 2. During the pause animation 407 plays while the startWait
                            // block above counts to 1500.
                            if (currentAction == 403) {
                                if (App.getRandom() % 2 == 0) {
                                    startWait = true;
                                }
                            } else if (App.getRandom() % 5 == 2) {
                                startWait = true;
                            }
                            if (startWait){
                                po_player[currentPlayer].handAnimState = 407;
                                PlayHandAnimation(currentPlayer);
                                return;
                            }else {
                                // Without a pause, the action is marked done and its animation
                                // starts through startHandAnim below in this same frame.
                                po_player[currentPlayer].doneAction = true;
                                madeDecision = true;
                                startHandAnim = true;
                            }
                            if(!skipRound && po_player[currentPlayer].notEnoughChips){
                            }
                        }

                        if (madeDecision && !startWait) {
                            // On the user's turn the first frame calls SetButtons and picks a
                            // default, -1 for pointer and the middle button 1 for keys. The
                            // buttons then slide in one step per frame, and each frame ends here
                            // until HandleUserAction sets userBet or handJustFolded.
                            if(waitingForUser){
                                if (currentPlayer == userPlayer && !userBet && !handJustFolded) {
                                    if (buttonHeight == 0) {
                                        SetButtons();
                                        if (Config.USE_POINTER) {
                                            selectedButton=-1;
                                        } else {
                                            selectedButton = 1;
                                        }
                                    }

                                    if (buttonHeight < 4){
                                        buttonHeight++;
                                    }

                                    return;
                                }

                                // After the choice the hand animation is tapped off and the
                                // buttons slide out one step per frame; at 0, waitingForUser and
                                // userBet clear. A bet waits until the buttons are gone, while a
                                // fold carries on in the same frame.
                                if((currentPlayer == userPlayer) && (userBet || handJustFolded)){
                                    po_player[currentPlayer].DoTap(false);
                                    buttonHeight--;
                                    if(buttonHeight<=0){
                                        waitingForUser=false;
                                        userBet=false;
                                    }

                                    if(userBet)
                                        return;
                                }
                            }

                            // The chosen action's animation starts once, and only after any
                            // running animation on that seat has ended.
                            if (startHandAnim) {
                                if (po_player[currentPlayer].playerAnimating)
                                    return;
                                startHandAnim = false;
                                PlayHandAnimation(currentPlayer);
                            }

                            // A fold is settled once DoFolding returns true: the seat no longer
                            // owes action, its win amount and the pot are refreshed, and the round
                            // may end. Both branches of the gTablePlayers check run the same
                            // steps.
                            if (po_player[currentPlayer].playerRoundState == 151 && handJustFolded && !waitingForUser) {
                                if (gTablePlayers == 5) {
                                    if (DoFolding(currentPlayer)) {
                                        po_player[currentPlayer].isActionPending = false;
                                        handJustFolded = false;
                                        po_player[currentPlayer].handAnimState = 400;
                                        SetWinAmount(currentPlayer);
                                        SetActivePlayersAndPot();
                                        // With a single seat left in the hand, SetPotAmounts and
                                        // InitializeFlop take over.
                                        if (activePlayers == 1) {
                                            SetPotAmounts();
                                            InitializeFlop();
                                        }
                                        // When the next betting seat is the closer and owes
                                        // nothing, seats in round state 154 are taken off the
                                        // count, and with fewer than two left able to act the
                                        // round ends. Example: three seats in the hand with one in
                                        // state 154 leaves two, so betting goes on.
                                        if (currentPlayer != bettingEndPlayer) {
                                            int nextBettor = GetNextBettingPlayer(currentPlayer);
                                            if (nextBettor == bettingEndPlayer && !po_player[nextBettor].isActionPending) {
                                                SetActivePlayersAndPot();
                                                for (i = 0; i < 8; i++) {
                                                    if (po_player[i].playerRoundState == 154)
                                                        activePlayers--;
                                                }
                                                if (activePlayers < 2) {
                                                    SetPotAmounts();
                                                    InitializeFlop();
                                                }
                                            }
                                        }
                                        // When the folding seat was the closer the round ends;
                                        // noBettingPlayers is set if fewer than two seats can bet,
                                        // which makes state 204 call InitializeFlop instead of
                                        // InitializeBetting after opening cards.
                                        if (currentPlayer == bettingEndPlayer) {
                                            SetActivePlayersAndPot();
                                            for (i = 0; i < 8; i++) {
                                                if (po_player[i].playerRoundState == 154)
                                                    activePlayers--;
                                            }
                                            SetBettingPlayers();
                                            if (bettingPlayers < 2)
                                                noBettingPlayers = true;
                                            InitializeFlop();
                                        }
                                        // AI data is refreshed after the user's move or once the
                                        // state is 205, unless skipRound is set.
                                        if (((currentPlayer == userPlayer) || (_gameState == 205)) && !skipRound) {
                                            UpdateAIData();
                                        }

                                        SetWinAmount(currentPlayer);

                                        // The turn passes only while still in state 203, since
                                        // InitializeFlop above may have moved the state on; the
                                        // cleared flags make the next seat start a fresh decision.
                                        if (_gameState == 203)
                                            currentPlayer = GetNextBettingPlayer(currentPlayer);
                                        madeDecision = false;
                                        startWait = false;
                                        return;
                                    }
                                } else {
                                    if (DoFolding(currentPlayer)) {
                                        po_player[currentPlayer].isActionPending = false;
                                        handJustFolded = false;
                                        po_player[currentPlayer].handAnimState = 400;
                                        SetWinAmount(currentPlayer);
                                        SetActivePlayersAndPot();
                                        if (activePlayers == 1) {
                                            SetPotAmounts();
                                            InitializeFlop();
                                        }
                                        if (currentPlayer != bettingEndPlayer) {
                                            int nextBettor = GetNextBettingPlayer(currentPlayer);
                                            if (nextBettor == bettingEndPlayer && !po_player[nextBettor].isActionPending) {
                                                SetActivePlayersAndPot();
                                                for (i = 0; i < 8; i++) {
                                                    if (po_player[i].playerRoundState == 154)
                                                        activePlayers--;
                                                }
                                                if (activePlayers < 2) {
                                                    SetPotAmounts();
                                                    InitializeFlop();
                                                }
                                            }
                                        }
                                        if (currentPlayer == bettingEndPlayer) {
                                            SetActivePlayersAndPot();
                                            for (i = 0; i < 8; i++) {
                                                if (po_player[i].playerRoundState == 154)
                                                    activePlayers--;
                                            }
                                            SetBettingPlayers();
                                            if (bettingPlayers < 2)
                                                noBettingPlayers = true;
                                            InitializeFlop();
                                        }
                                        if (((currentPlayer == userPlayer) || (_gameState == 205)) && !skipRound) {
                                            UpdateAIData();
                                        }

                                        SetWinAmount(currentPlayer);

                                        if (_gameState == 203)
                                            currentPlayer = GetNextBettingPlayer(currentPlayer);
                                        madeDecision = false;
                                        startWait = false;
                                        return;
                                    }
                                }
                            }else if (po_player[currentPlayer].handAnimState == 402 && (po_player[currentPlayer].doneAction || skipRound)) {
                                po_player[currentPlayer].betColor=250;
                                po_player[currentPlayer].isActionPending = false;
                                po_player[currentPlayer].doneAction = false;
                                if (po_player[currentPlayer].handAnimState == 402)
                                    po_player[currentPlayer].handAnimState = 400;
                                if (currentPlayer == bettingEndPlayer) {
                                    SetWinAmount(currentPlayer);
                                    SetActivePlayersAndPot();
                                    for (i = 0; i < 8; i++) {
                                        if (po_player[i].playerRoundState == 154)
                                            activePlayers--;
                                    }
                                    SetBettingPlayers();
                                    if (bettingPlayers < 2)
                                        noBettingPlayers = true;
                                    InitializeFlop();
                                }
                                if ((currentPlayer == userPlayer) || (_gameState == 205)) {
                                    UpdateAIData();
                                }
                                if (_gameState == 203)
                                    currentPlayer = GetNextBettingPlayer(currentPlayer);
                                madeDecision = false;
                                startWait = false;
                                return;
                            } else if (po_player[currentPlayer].handAnimState == 401) {
                                if (po_player[currentPlayer].animTrigger) {
                                    po_player[currentPlayer].animTrigger = false;
                                    StartChipMove(currentPlayer, po_player[currentPlayer].lastBetAmount);
                                    doneTurn = true;
                                }
                                if (MoveChips() && doneTurn) {
                                    po_player[currentPlayer].isActionPending = false;
                                    // House selections are cleared for the next bet.
                                    for (i = 0; i < townData[town][2]; i++) {
                                        houseSelected[i] = false;
                                    }
                                    // A raise marks a seat holding bestHand 0 as bluffing,
                                    // recolours every other seat's bet to 215 except those at 285,
                                    // counts the raise, records the highest raise, and makes each
                                    // other active seat not in round state 154, 151 or 153 owe
                                    // action again.
                                    if (betRaised) {
                                        if (po_player[currentPlayer].bestHand == 0) {
                                            po_player[currentPlayer].isBluffing = true;
                                        }
                                        for (i = 0; i < 8; i++) {
                                            if(po_player[i].betColor!=285){
                                                if(i!=currentPlayer)
                                                    po_player[i].betColor = 215;
                                            }
                                        }
                                        playerRaisedCount++;
                                        po_player[currentPlayer].timesRaised++;
                                        if (raiseAmount > 0) {
                                            highestBetBy = currentPlayer;
                                            if (highestBetAmount < raiseAmount)
                                                highestBetAmount = raiseAmount;
                                        }
                                        for (i = 0; i < 8; i++) {
                                            if (po_player[i].isActivePlayer && po_player[i].playerRoundState != 154 && (po_player[i].playerRoundState != 151) && (po_player[i].playerRoundState != 153) && (i != currentPlayer))
                                                po_player[i].isActionPending = true;
                                        }

                                        // On a raise, the seat's chips show only when raiseAmount
                                        // exceeds the house part of the bet.
                                        if(raiseAmount>houseBettingAmount ){
                                            po_player[currentPlayer].hasBetChips=true;
                                        }
                                    } else {
                                        po_player[currentPlayer].hasBetChips = true;
                                    }
                                    // Example: currentBettingAmount 100 and a raise of 200 gives
                                    // 300 when a bet already exists; with no bet yet, a raise of
                                    // 200 sets it to 200.
                                    if (betRaised && hasPlayerBet)
                                        currentBettingAmount += raiseAmount;
                                    else if (betRaised)
                                        currentBettingAmount = raiseAmount;
                                    betRaised = false;

                                    // The first bet of a round makes this seat the opener: other
                                    // bets are recoloured and the round now closes with the
                                    // betting seat before it.
                                    if (!hasPlayerBet) {
                                        for (i = 0; i < 8; i++) {
                                            if(po_player[i].betColor!=285){
                                                if(i!=currentPlayer)
                                                    po_player[i].betColor = 215;
                                            }
                                        }
                                        bettingEndPlayer = GetPreviousBettingPlayer(currentPlayer);
                                        hasPlayerBet = true;
                                    }

                                    // The house part is credited to the seat's own house stake
                                    // before the chips are settled.
                                    po_player[currentPlayer].ownHouseBetAmount+=houseBettingAmount;
                                    // An all-in adds the rest of the stack plus the house part to
                                    // roundBetChips, raises roundBetMoney if this exceeds it, and
                                    // leaves the seat in round state 154 with colour 285.
                                    if (po_player[currentPlayer].notEnoughChips) {
                                        po_player[currentPlayer].roundBetChips += po_player[currentPlayer].playerChips + houseBettingAmount;
                                        po_player[currentPlayer].SetDisplayChips(po_player[currentPlayer].roundBetChips);
                                        if (po_player[currentPlayer].roundBetChips > roundBetMoney)
                                            roundBetMoney = po_player[currentPlayer].roundBetChips;
                                        userBettingAmount = currentBettingAmount - po_player[userPlayer].lastBetAmount;
                                        po_player[currentPlayer].playerChips = 0;
                                        po_player[currentPlayer].playerRoundState = 154;
                                        po_player[currentPlayer].betColor = 285;
                                    } else {
                                        po_player[currentPlayer].betColor=250;
                                        po_player[currentPlayer].roundBetChips += (currentBettingAmount - po_player[currentPlayer].lastBetAmount);
                                        po_player[currentPlayer].SetDisplayChips(po_player[currentPlayer].roundBetChips);
                                        roundBetMoney = po_player[currentPlayer].roundBetChips;
                                        userBettingAmount = currentBettingAmount - po_player[userPlayer].lastBetAmount;
                                        po_player[currentPlayer].playerChips -= currentBettingAmount - po_player[currentPlayer].lastBetAmount - houseBettingAmount;
                                        houseBettingAmount=0;
                                        po_player[currentPlayer].lastBetAmount = currentBettingAmount;
                                    }
                                    // A stack driven below zero is set to 0 and the seat treated
                                    // as all in, in round state 154.
                                    if (po_player[currentPlayer].playerChips < 0) {
                                        po_player[currentPlayer].notEnoughChips = true;
                                        po_player[currentPlayer].playerChips = 0;
                                        po_player[currentPlayer].playerRoundState = 154;
                                        po_player[currentPlayer].betColor = 285;
                                    }

                                    SetActivePlayersAndPot();

                                    // Holding any hand clears the bluff flag set on a raise.
                                    if (po_player[currentPlayer].bestHand > 0){
                                        po_player[currentPlayer].isBluffing = false;
                                    }

                                    SetWinAmount(currentPlayer);
                                    houseBettingAmount=0;
                                    // The closer finishing, or no seat left able to bet, ends the
                                    // round through InitializeFlop.
                                    if (currentPlayer == bettingEndPlayer) {
                                        SetActivePlayersAndPot();
                                        for (i = 0; i < 8; i++) {
                                            if (po_player[i].playerRoundState == 154)
                                                activePlayers--;
                                        }
                                        SetBettingPlayers();
                                        if (bettingPlayers < 2)
                                            noBettingPlayers = true;
                                        InitializeFlop();
                                    } else if (bettingPlayers == 0) {
                                        InitializeFlop();
                                    }
                                    if ((currentPlayer == userPlayer) || (_gameState == 205)) {
                                        UpdateAIData();
                                    }
                                    if (_gameState == 203)
                                        currentPlayer = GetNextBettingPlayer(currentPlayer);
                                    madeDecision = false;
                                    startWait = false;
                                    // Every finished chip bet holds the table for a waitTimer of
                                    // 500 before the next turn.
                                    waitTimer = 500;
                                    return;
                                }
                            }
                        }
                    }

                    // State 211 handles one seat at a time after a 10-frame pause. A seat with
                    // showCards turns its cards with animation 405, or under skipRound is marked
                    // done at once; any other seat folds. Each finished reveal or fold calls
                    // InitializeShowdown.
                    if (_gameState == 211) {
                        if(showdownWait){
                            showdownWaitCount++;

                            if(showdownWaitCount==10){
                                showdownWaitCount=0;
                                showdownWait=false;
                            }
                            return;
                        }

                        if (po_player[currentPlayer].showCards && po_player[currentPlayer].handAnimState !=405 ) {
                            po_player[currentPlayer].cardFaceUp = false;
                            po_player[currentPlayer].handAnimState = 405;
                            if(!skipRound)
                                PlayHandAnimation(currentPlayer);
                            else {
                                po_player[currentPlayer].doneAction = true;
                            }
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
                    }

                    // State 204 opens board cards one at a time by cardOpen 1..5. Cards 1 and 2
                    // only advance cardOpen. After cards 3, 4 and 5 the betting seats, hand
                    // results and winner list are refreshed, and InitializeBetting is called, or
                    // InitializeFlop when noBettingPlayers is set.
                    if (_gameState == 204) {
                        if (!openingCards) {
                            switch (cardOpen) {
                                case 1:
                                    tableState = 302;
                                    // Under skipRound no move is started, but the completion step
                                    // below still waits for MoveCards to return true.
                                    if(!skipRound)
                                        StartCardMove(603, 0);
                                    break;
                                case 2:
                                    if(!skipRound)
                                        StartCardMove(603, 1);
                                    break;
                                case 3:
                                    if(!skipRound)
                                        StartCardMove(603, 2);
                                    break;
                                case 4:
                                    tableState = 303;
                                    if(!skipRound)
                                        StartCardMove(603, 3);
                                    break;
                                case 5:
                                    tableState = 304;
                                    if(!skipRound)
                                        StartCardMove(603, 3);
                                    break;
                            }
                            openingCards = true;
                        } else if (openingCards && MoveCards()) {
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
                                    if (bettingPlayers > 1){
                                        GetCurrentWinnerList();
                                    }
                                    if (!noBettingPlayers){
                                        InitializeBetting();
                                    }else
                                        InitializeFlop();
                                    break;
                                case 4:
                                    flopVisible[3] = true;
                                    SetBettingPlayers();
                                    UpdateHandResultsArray();
                                    if (bettingPlayers > 1) {
                                        GetCurrentWinnerList();
                                    }
                                    if (!noBettingPlayers)
                                        InitializeBetting();
                                    else
                                        InitializeFlop();
                                    break;
                                case 5:
                                    flopVisible[4] = true;
                                    SetBettingPlayers();
                                    UpdateHandResultsArray();
                                    if (bettingPlayers > 1)
                                        GetCurrentWinnerList();
                                    if (!noBettingPlayers) {
                                        InitializeBetting();
                                    } else
                                        InitializeFlop();
                                    break;
                            }
                        }
                    }

                    // State 205 decides the winner once, then starts reveals from the small blind,
                    // or from the next seat when the small blind is inactive or in round state 151
                    // or 153, with bettingEndPlayer the seat before it.
                    if(_gameState==205){
                        if(!winnerDecided){
                            UpdateHandResultsArray();
                            SetPotAmounts();
                            SetActivePlayersAndPot();
                            DecideWinner();
                            winnerDecided=true;
                            currentPlayer=playerSmallBlind;
                            if((!po_player[currentPlayer].isActivePlayer) || (po_player[currentPlayer].playerRoundState == 151) || (po_player[currentPlayer].playerRoundState== 153))
                                currentPlayer = GetNextPlayer(currentPlayer);
                            SetBettingPlayers();
                            bettingEndPlayer = GetPreviousPlayer(currentPlayer);
                            // When at most one seat can bet, more than one is in the hand and
                            // every card is open, reveals are skipped and payout starts in state
                            // 206 with chipSlide at 0.
                            if((bettingPlayers<=1 && activePlayers>1) && cardAllOpened){
                                chipSlide=0;
                                _gameState=206;
                                return;
                            }
                            else if((activePlayers==1 ) && (currentPlayer==userPlayer)){
                                // Won uncontested with no hand while an active opponent held one
                                if(po_player[userPlayer].isBluffing && po_player[userPlayer].bestHand==0 ){
                                    // Medal 15 is granted once, when the user won as the only seat
                                    // left while bluffing with bestHand 0 and some active seat
                                    // found by this scan holds bestHand above 0.
                                    boolean flag=false;
                                    for(i=0;i<8;i++){
                                        if(po_player[i].isActivePlayer){
                                            if(po_player[i].bestHand>0 ){
                                                flag=true;
                                                break;
                                            }
                                        }
                                    }

                                    if((!playerstat_medalsUnlocked[15])&&(flag)){
                                        gMedalsUnlocked[15] = 1;
                                        playerstat_medalsUnlocked[15] = true;
                                        showMedalPopup = true;
                                        playerstat_hasMedalJustUnloacked = true;
                                    }
                                }
                                // A user left alone in the hand gets no reveal; the frame ends
                                // here.
                                return;
                            }

                            // Otherwise reveals start with this seat showing after a 10-frame
                            // pause; the steps below match state 211 except that skipRound does
                            // not cut the animation short.
                            po_player[currentPlayer].showCards=true;
                            showdownWait=true;
                            showdownWaitCount=0;
                        }

                        if(skipRound){
                        }

                        if(showdownWait){
                            showdownWaitCount++;

                            if(showdownWaitCount==10){
                                showdownWaitCount=0;
                                showdownWait=false;
                            }
                            return;
                        }

                        if (po_player[currentPlayer].showCards && po_player[currentPlayer].handAnimState !=405) {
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

                        if (po_player[currentPlayer].handAnimState == 405 && po_player[currentPlayer].doneAction){
                            showPlayerCards(currentPlayer);
                            po_player[currentPlayer].handAnimState = 400;
                            InitializeShowdown();
                        }
                    }

                    // State 206 slides every active seat's bet chips toward the pot. b is true on
                    // every sliding frame, so the payout runs on the first frame that finds
                    // chipSlide already at 256.
                    if(_gameState==206){
                        boolean b=false;
                        if(chipSlide<256){
                            chipSlide+=App.time_taken+8&0xf0;

                            if(chipSlide>=256){
                                chipSlide=256;
                            }

                            for(i=0;i<8;i++){
                                if(po_player[i].isActivePlayer)
                                    po_player[i].setPotPosition(chipSlide,false);
                            }

                            b=true;
                        }

                        // With more than one pot, each seat eligible for pot j shows its chip
                        // stack j; a single pot needs no extra stacks.
                        if(mainSplitCount==1)
                            ;
                        else if(mainSplitCount>1){
                            for(i=0;i<gTablePlayers;i++){
                                for(int j=0;j<mainSplitCount;j++){
                                    for(int k=0;k<splitPlayerCount[j];k++){
                                        if(i==splitPotPlayerArray[j][k]){
                                            po_player[i].playerChipsVisible[j]=true;
                                        }
                                    }
                                }
                            }
                        }

                        // The payout starts by hiding every chip stack and flag.
                        if(!b){
                            for(i=0;i<8;i++){
                                po_player[i].hasBetChips=false;
                                for(int j=0;j<gTablePlayers;j++){
                                    po_player[i].playerChipsVisible[j]=false;
                                }
                            }

                            currentSplit=0;
                            // isPlayerOfSplit[pot][seat] records which seats share each pot.
                            boolean[][] isPlayerOfSplit=new boolean[8][8];
                            for(i=0;i<8;i++)
                                isPlayerOfSplit[i]=new boolean[8];

                            // With no split, the whole pot goes to roundWinner[0] and the rest of
                            // the payout treats the hand as one pot.
                            if(mainSplitCount==0){
                                po_player[roundWinner[0]].playerChips+=roundTotalPot;
                                mainSplitCount=1;
                            }

                            // Paid pots are zeroed in this copy, leaving splitAmounts intact for
                            // the display in states 207 and 208.
                            int splitCheckArray[]=new int[8];
                            for(i=0;i<8;i++)
                                splitCheckArray[i]=splitAmounts[i];

                            // Pay out each side pot to the best-ranked winners that contributed to it
                            for(i=0;i<15;i++){

                                // For each winnerList row, every winner eligible for a
                                // still-unpaid pot k is marked for k and for each unpaid pot below
                                // it down to currentSplit, and currentSplit rises to the highest
                                // such k. The pots from currentSplit down to 0 are then split
                                // among their marked seats and zeroed, so later rows only reach
                                // pots left over.
                                int currentSplitTemp=currentSplit;
                                int j;
                                for(j=0;j<winnersCount[i];j++){
    
                                    // Example: pot 0 of 300 for seats 0, 1, 2 and pot 1 of 200 for
                                    // seats 1, 2. Row 0 holds seat 0, eligible only for pot 0, so
                                    // it takes 300. Row 1 holds seat 1: pot 1 still holds 200, so
                                    // seat 1 is marked there, currentSplit becomes 1 and seat 1
                                    // takes 200, while pot 0 is already 0.
                                    for(int k=mainSplitCount-1;k>=currentSplit;k--){
                                        for(int p=0;p<splitPlayerCount[k];p++){
                                            if(winnerList.winner_array[i][j]==splitPotPlayerArray[k][p]){

                                                if(splitCheckArray[k]!=0){
                                                    for(int q=k;q>=currentSplit;q--){
                                                        if(k>currentSplitTemp)
                                                            currentSplitTemp=k;
                                                        if(splitCheckArray[q]!=0){
                                                            isPlayerOfSplit[q][splitPotPlayerArray[k][p]]=true;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                currentSplit=currentSplitTemp;

                                // Chip counts before this row's payments; the change in
                                // playerChips afterwards is added to each active seat's
                                // amountWonInRound.
                                int oldRosterArray[]=new int[8];
                                for(j=0;j<8;j++)
                                    if(po_player[j].isActivePlayer)
                                        oldRosterArray[j]=po_player[j].playerChips;

                                int k;
                                // Pots are paid from currentSplit down to 0; pots already zeroed
                                // reach SplitChipsEqually with an amount of 0.
                                for(k=currentSplit;k>=0;k--){
                                    for(int p=0;p<8;p++)
                                        tieWinningPlayers[p]=-1;

                                    int l=0;
                                    for(j=0;j<8;j++){
                                        if(isPlayerOfSplit[k][j]){
                                            tieWinningPlayers[l]=j;
                                            l++;
                                        }
                                    }
                                    SplitChipsEqually(splitCheckArray[k],l);
                                    splitCheckArray[k]=0;    
                                }

                                for(j=0;j<8;j++){
                                    if(po_player[j].isActivePlayer){
                                        po_player[j].amountWonInRound+=(po_player[j].playerChips-oldRosterArray[j]);
                                    }
                                    po_player[j].totalAmountWonInRound=po_player[j].amountWonInRound;
                                }

                            }

                            // Game type 551 house transfer. For each staked house, the first
                            // winnerList row holding the house's owner, and the owner's place in
                            // it, are found; with the owner in no row, the last entry of row
                            // mainSplitCount - 1 is used.
                            if(gGameType==551){
                                for(i=0;i<houseBetCount;i++){
                                    int j=0;
                                    int p=-1;
                                    int k=-1;
                                    for(j=0;j<15;j++){
                                        int q=0;
                                        while(true){
                                            if(q>=winnersCount[j]){
                                                q=p;
                                                break;
                                            }
                                            if(houseOwners[housesBet[i]]==winnerList.winner_array[j][q]){
                                                k=j;
                                                break;
                                            }
                                            q++;
                                        }
                                        if(k!=-1){
                                            p=q;
                                            break;
                                        }
                                        p=q;
                                    }
                                    if(k==-1){
                                        k=mainSplitCount-1;
                                        p=winnersCount[k]-1;
                                    }

                                    if(k!=-1){
                                        boolean flag=false;
                                        // Rows from the found one up to 0 are searched from that
                                        // place back; the first seat whose amountWonInRound covers
                                        // the house's value pays it and becomes the owner, and no
                                        // one changes when no seat can pay.
                                        for(int x=k;x>=0;x--){
                                            for(int y=p;y>=0;y--){
                                                if(po_player[winnerList.winner_array[x][y]].amountWonInRound >= houseBetValues[houseOwners[housesBet[i]]][housesBet[i]]){
                                                    po_player[winnerList.winner_array[x][y]].amountWonInRound -=houseBetValues[houseOwners[housesBet[i]]][housesBet[i]];
                                                    houseOwners[housesBet[i]]=winnerList.winner_array[x][y];
                                                    flag=true;
                                                    break;
                                                }
                                            }
                                            if(flag)
                                                break;
                                        }
                                    }
                                }
                            }

                            // Each active seat's winnings are added to its stack, and winners show
                            // their won chips at pot position 32.
                            for(i=0;i<8;i++){
                                if(po_player[i].isActivePlayer){
                                    po_player[i].playerChips+=po_player[i].amountWonInRound;
                                    if(po_player[i].amountWonInRound>0){
                                        po_player[i].hasBetChips=true;
                                        po_player[i].SetDisplayChips(po_player[i].amountWonInRound);
                                        po_player[i].setPotPosition(32,true);
                                    }
                                }
                            }

                            // When winnerList's top seat differs from shouldBeWinnerList's,
                            // tableState is 304 and more than one seat is in the hand, the actual
                            // top winner shows status sign 2.
                            if(winnerList.winner_array[0][0]!=shouldBeWinnerList.winner_array[0][0]){
                                if(po_player[shouldBeWinnerList.winner_array[0][0]].playerRoundState!=151 || po_player[shouldBeWinnerList.winner_array[0][0]].playerRoundState!=153){
                                    if(tableState==304 && activePlayers>1)
                                        po_player[winnerList.winner_array[0][0]].ShowStatusSign(2);
                                }
                            }

                            // Active seats are packed into players[0..temp-1] for getWinnersArray.
                            int players[]=new int[8];
                            int temp=0;
                            for(i=0;i<8;i++){
                                if(po_player[i].isActivePlayer){
                                    players[temp]=i;
                                    temp++;
                                }
                            }
                            shouldBeWinnerList=getWinnersArray(temp,players);

                            if(po_player[winnerList.winner_array[0][0]].showCards){
                            }

                            // When the user tops winnerList outside a quick game, opponents left
                            // with no chips are counted: two or more grant medal 14, exactly one
                            // grants medal 13, and each is granted only once.
                            if(winnerList.winner_array[0][0]==userPlayer && !gIsQuickPoker){
                                // Count opponents knocked out in this hand
                                int smartPlayerCount=0;
                                for(i=0;i<8;i++){
                                    if(po_player[i].isActivePlayer){
                                        if(po_player[i].playerChips<=0 && i!=userPlayer)
                                            smartPlayerCount++;
                                    }
                                }

                                if((smartPlayerCount>=2) && (!playerstat_medalsUnlocked[14])){
                                    gMedalsUnlocked[14]=1;
                                    playerstat_medalsUnlocked[14]=true;
                                    showMedalPopup=true;
                                    playerstat_hasMedalJustUnloacked=true;
                                }else if((smartPlayerCount==1) && (!playerstat_medalsUnlocked[13])){
                                    gMedalsUnlocked[13]=1;
                                    playerstat_medalsUnlocked[13]=true;
                                    showMedalPopup=true;
                                    playerstat_hasMedalJustUnloacked=true;
                                }
                            }

                            // Winners in the current row whose total winnings exceed what they put
                            // in this round play win animation 406.
                            for(i=0;i<winnersCount[currentWinnerArray];i++){
                                int j=winnerList.winner_array[currentWinnerArray][i];
                                if(po_player[j].totalAmountWonInRound>po_player[j].roundBetChips){
                                    po_player[j].handAnimState=406;
                                    PlayHandAnimation(j);
                                }
                            }

                            currentSplit=0;
                            // State 207 runs in this same frame, starting from the first pot.
                            _gameState=207;

                        }
                    }

                    // State 207 shows the current row's winnings: cards are displayed when more
                    // than one seat is in the hand, and each winner's chip stacks for pots still
                    // nonzero, from its top eligible pot down to currentSplit, become visible with
                    // its total winnings, raising currentSplit as the payout does.
                    if (_gameState == 207) {
                        SetActivePlayersAndPot();
                        if(activePlayers>1 || (skipRound && mainSplitCount==1 && activePlayers>1))
                            DisplayWinningCards();

                        int currentSplitTemp=currentSplit;
                        for ( i = 0; i < winnersCount[currentWinnerArray]; i++) {
                            for (int k = mainSplitCount - 1; k >= currentSplit; k--) {
                                for (int p = 0; p < splitPlayerCount[k]; p++) {
                                    if (winnerList.winner_array[currentWinnerArray][i] == splitPotPlayerArray[k][p]) {
                                        if (splitAmounts[k] != 0) {
                                            for (int q = k; q >= currentSplit; q--) {
                                                if(k>currentSplitTemp)
                                                    currentSplitTemp=k;
                                                if (splitAmounts[q] != 0) {
                                                    chipWinner=splitPotPlayerArray[k][p];
                                                    po_player[chipWinner].SetDisplayChips(po_player[chipWinner].totalAmountWonInRound);
                                                    po_player[splitPotPlayerArray[k][p]].playerChipsVisible[q] = true;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        currentSplit=currentSplitTemp;

                        for (i = currentWinnerArray + 1; i < 8; i++) {
                            for (int j = 0; j < winnersCount[i]; j++) {
                                for (int k = mainSplitCount - 1; k >= currentSplit; k--) {
                                    for (int p = 0; p < splitPlayerCount[k]; p++) {
                                        if (winnerList.winner_array[i][j] == splitPotPlayerArray[k][p]) {
                                            if (splitAmounts[k] != 0) {
                                                for (int q = k; q > currentSplit; q--) {
                                                    if (splitAmounts[q] != 0) {
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        // State 208 follows in the same frame, with the hold timer reset and the
                        // slide starting at 16.
                        waitCount = 0;
                        chipSlide = 16;
                        _gameState = 208;
                    }

                    // State 208 holds the display until waitCount reaches 1500, then slides the
                    // visible stacks toward the winners until chipSlide reaches 256.
                    if (_gameState == 208) {
                        if(waitCount<1500){
                           waitCount+=App.time_taken;
                            return;
                        }

                        boolean b=false;
                        if(chipSlide<256){
                            chipSlide+=App.time_taken+8&0xf0;

                            if(chipSlide>=256)
                                chipSlide=256;

                            for(int k=0;k<mainSplitCount;k++){
                                for(i=0;i<8;i++){
                                    if(po_player[i].isActivePlayer){
                                        if(po_player[i].playerChipsVisible[k])
                                            po_player[i].setPotPosition(chipSlide,true);
                                    }
                                }
                            }

                            b=true;
                        }


                        // The pots shown in this pass, from currentSplit down to 0, are zeroed so
                        // the next pass skips them.
                        if(!b){
                            for(int k=currentSplit;k>=0;k--){
                                for(int p=0;p<8;p++)
                                    tieWinningPlayers[p]=-1;

                                int l=0;
                                for(int j=0;j<8;j++){
                                    if(po_player[j].hasBetChips){
                                        tieWinningPlayers[l]=j;
                                        l++;
                                    }
                                }
                                splitAmounts[k]=0;
                            }

                            // All pots are done once currentSplit reaches the last index; with two
                            // pots, currentSplit 1 means both were shown. Seats with no chips get
                            // status sign 6, and a user with none plays sound 7 and calls EndGame.
                            if(currentSplit>=mainSplitCount-1){
                                for(i=0;i<mainSplitCount;i++){
                                    int j=splitAmounts[i];
                                    for(int k=0;k<8;k++){
                                        if(j!=0){
                                        }
                                    }
                                }

                                for(i=0;i<8;i++){
                                    for(int q=0;q<8;q++){
                                    }
                                    if(po_player[i].playerChips==0){
                                        po_player[i].ShowStatusSign(6);
                                        if(i==userPlayer){
                                            Snd.PlaySFX(7);
                                            EndGame();
                                        }
                                    }
                                }
                                // Keys and counts are refreshed before state 209 clears the table;
                                // otherwise the next winnerList row gets its win animations and
                                // state 207 repeats.
                                SetAllPlayerKeys();
                                SetActivePlayersAndPot();
                                _gameState=209;
                            }else{
                                for(i=0;i<mainSplitCount;i++){
                                    int j=splitAmounts[i];
                                    for(int k=0;k<8;k++){
                                        if(j!=0){
                                        }
                                    }
                                }
                                currentWinnerArray++;

                                for(i=0;i<winnersCount[currentWinnerArray];i++){
                                    int j=winnerList.winner_array[currentWinnerArray][i];
                                    if(po_player[j].totalAmountWonInRound>po_player[j].roundBetChips){
                                        po_player[j].handAnimState=406;
                                        PlayHandAnimation(j);
                                    }
                                }
                                _gameState=207;
                            }
                        }
                    }

                    // State 209 folds out every seat, one per DoFolding completion. When
                    // activePlayers reaches 0, the reaching-out flag is set if a board card was
                    // opened (tableState above 301), and state 210 follows.
                    if (_gameState == 209) {
                        showWinningCards=false;

                        if (activePlayers==0) {
                            if (tableState > 301) {
                                isReachingOut = true;
                                isCollecting = false;
                                isComingBack = false;
                            }

                            for( i=0;i<15;i++){

                            }
                            _gameState=210;
                            return;
                        }

                        if (po_player[currentPlayer].playerRoundState != 151 && po_player[currentPlayer].playerRoundState != 153) {
                            po_player[currentPlayer].playerRoundState = 151;
                            po_player[currentPlayer].handAnimState = 403;
                            PlayHandAnimation(currentPlayer);
                        }

                        // While more than one seat remains, each completed fold lowers
                        // activePlayers and moves to the next seat; the last fold takes it to 0
                        // without moving. Three seats go 2, 1, 0.
                        if (activePlayers > 0 && DoFolding(currentPlayer)) {
                            if (activePlayers == 1) {
                                activePlayers--;
                            }
                            if (activePlayers > 1) {
                                activePlayers--;
                                currentPlayer = GetNextPlayer(currentPlayer);
                            }
                        }
                    }

                    // State 210 collects the cards with DealerResetAllCards when tableState is
                    // 302, 303 or 304, and calls InitializeLevel once that returns true; when no
                    // board card was opened, InitializeLevel runs at once.
                    if (_gameState == 210) {
                        if ((tableState == 302)
                           || (tableState == 303)
                           || (tableState != 304)) {
                        }

                        if (isReachingOut) {
							isReachingOut = false;
							isCollecting = false;
						}
						if (isCollecting) {
							isCollecting = false;
							isComingBack = true;
						}
						boolean cardsCollected=false;
						if (tableState == 304) {
							isCollecting = true;
							isCollecting = false;
							isComingBack = true;
							cardsCollected = DealerResetAllCards();
						} else if (tableState == 303) {
							isCollecting = true;
							isCollecting = false;
							isComingBack = true;
							cardsCollected = DealerResetAllCards();
						} else if (tableState == 302) {
							isCollecting = true;
							isCollecting = false;
							isComingBack = true;
							cardsCollected = DealerResetAllCards();						
						} else {
							InitializeLevel();
						}
						
						// Each collecting branch sets isComingBack, so only cardsCollected decides
						// whether the level resets in this frame.
						if (isComingBack) {
							if (cardsCollected) {
								InitializeLevel();
							}
						}
                    }
                }
            }
        }
    }

}
