/*
 * Runs the betting side of a poker hand on an eight-seat table: it finds the next or previous seat
 * still in play, applies the user's chosen action, sets up each betting round, and then moves on
 * to card opening or a showdown sweep. The methods share their state through fields such as
 * currentPlayer, bettingEndPlayer, currentBettingAmount, raiseAmount and _gameState.
 * InitializeBetting places currentPlayer and bettingEndPlayer, HandleUserAction changes them, and
 * InitializeFlop chooses the next _gameState. InitializeShowdown steps seat by seat until it
 * reaches bettingEndPlayer. Load requests the table graphics and must run before play, because it
 * calls initializePlayers.
 */
package c2ma.android.GovernorOfPoker.qvga1;

// This file is an excerpt of the Table class. It holds the player-selection, betting,
// action-handling, flop and showdown flow, and the table loading logic.
// Members used here but declared elsewhere in the class:
//   private void EndGame()
//   private void SetActivePlayersAndPot()
//   private void initializePlayers()
//   public final void SetBettingPlayers()
//   public final void SetPotAmounts()
//   public final void SetWinAmount(int i)
//   public final void UpdateAIData()
//   public final void UpdateHandResultsArray()
//   public final WinList getWinnersArray(int i, int[] is)
public class Table extends Globals {
    private int sceneW;
    private int sceneH;
    private int imgFloor;
    private int imgTable;
    private int imgLogo;
    private int imgChairs;

    /**
     * Holds the hand's phase; the methods here set it to 203, 204, 205, 206 or 211, and
     * InitializeShowdown branches on 211.
     */
    private int _gameState;
    private int _screenMode;

    private int tableColour;
    /**
     * Compared with 304 to decide whether more cards can still be opened; medalAllInAtState keeps
     * a copy of it.
     */
    private int tableState;
    private int chipSlide;
    private int cardOpen;
    private int roundBetMoney;
    private int medalAllInAtState;
    private boolean cardAllOpened;
    private boolean madeDecision;
    private boolean handJustFolded;
    private boolean cardAnimating;
    private boolean playerSkipped;
    private boolean hasPlayerBet;
    private boolean bInitAfterLoad;

    private boolean skipRound;
    private boolean betRaised;
    private int playerSmallBlind;
    private int bigBlindAmount;
    private int houseBettingAmount;
    private int currentAction;
    private int currentBettingAmount;
    private int userBettingAmount;
    private int currentPlayer;
    private boolean startHandAnim;

    private int raiseAmount;
    private int userPlayer;
    private boolean userBet;
    private WinList shouldBeWinnerList;
    /**
     * Gets seat indexes from GetCurrentWinnerList; only the first nPlayers entries of each fill
     * are valid, so it needs room for all eight seats.
     */
    private int[] plPlayingArray;
    private int bettingPlayers;
    private boolean noBettingPlayers;
    /**
     * The seat whose turn closes the current round or showdown sweep; it is usually the betting
     * seat just before the one who opened or last raised.
     */
    private int bettingEndPlayer;
    private boolean doneTurn;
    private boolean openingCards;
    private boolean showdownWait;
    private int showdownWaitCount;

    private int activePlayers;

    private int houseBetCount;
    private int houseBetTotal;
    /**
     * Each of these is indexed by house up to townData[town][2]; housesBet is appended at
     * houseBetCount, which nothing in this part resets.
     */
    private boolean[] houseSelected;
    private int[] housesBet;
    private int[] choiceButtons;

    private boolean bSaloon;
    private int town;

    private boolean doQuitAfterRound;

    private int tempRaiseAmount;

    /**
     * Collects every active seat not in round state 151 or 153, in seat order, and passes that
     * list to getWinnersArray. For example, with seats 1, 4 and 6 still in, getWinnersArray
     * receives 3 and {1, 4, 6, …}.
     */
    public final void GetCurrentWinnerList() {
        int nPlayers = 0;
        for (int i = 0; i < 8; i++) {
            if (po_player[i].isActivePlayer && po_player[i].playerRoundState != 151 && po_player[i].playerRoundState != 153) {
                plPlayingArray[nPlayers++] = i;
            }
        }
        shouldBeWinnerList = getWinnersArray(nPlayers, plPlayingArray);
    }

    /**
     * Steps forward from num, wrapping 7 to 0, and skips inactive seats and seats in state 151,
     * 153 or 154. The start seat itself is only checked after a full lap. At least one seat must
     * qualify, or the loop never ends.
     */
    public final int GetNextBettingPlayer(int num) {
        for(num = (num + 1) % 8; !po_player[num].isActivePlayer || po_player[num].playerRoundState == 151 || po_player[num].playerRoundState == 153 || po_player[num].playerRoundState == 154; num %= 8) {
            ++num;
        }

        return num;
    }

    /**
     * Same walk as GetNextBettingPlayer, but state 154 seats count as playing, so seats in that
     * state still get their cards shown; it also clears doneTurn.
     */
    public final int GetNextPlayer(int num) {
        doneTurn = false;

        for(num = (num + 1) % 8; !po_player[num].isActivePlayer || po_player[num].playerRoundState == 151 || po_player[num].playerRoundState == 153; num %= 8) {
            ++num;
        }

        return num;
    }

    /**
     * Backward twin of GetNextBettingPlayer: it wraps 0 to 7 and skips the same states. It is used
     * to find bettingEndPlayer, the last seat to act before play comes back round.
     */
    public final int GetPreviousBettingPlayer(int num) {
        --num;
        if(num < 0) {
            num += 8;
        }

        while(!po_player[num].isActivePlayer || po_player[num].playerRoundState == 151 || po_player[num].playerRoundState == 153 || po_player[num].playerRoundState == 154) {
            --num;
            if(num < 0) {
                num += 8;
            }
        }

        return num;
    }

    /**
     * Backward walk that, like GetNextPlayer, keeps state 154 seats; it sets the end of the
     * showdown sweep.
     */
    public final int GetPreviousPlayer(int num) {
        --num;
        if(num < 0) {
            num += 8;
        }

        while(!po_player[num].isActivePlayer || po_player[num].playerRoundState == 151 || po_player[num].playerRoundState == 153) {
            --num;
            if(num < 0) {
                num += 8;
            }
        }

        return num;
    }

    /**
     * Applies one user choice to currentPlayer; house selections belong to userPlayer. Branches
     * that raise also recompute bettingEndPlayer, so the round runs on until the seat before the
     * raiser.
     */
    public final void HandleUserAction(int action) {
        int skip;
        switch(action) {
            case 190:
            case 191:
                // 190 and 191 take the same path, but 191 also sets playerSkipped.
                skip = action == 191?1:0;

                // Drops any house picks, because a player in state 151 stakes nothing more.
                for(int house = 0; house < townData[town][2]; ++house) {
                    houseSelected[house] = false;
                }

                houseBettingAmount = 0;
                po_player[currentPlayer].infoStatus = 273;
                currentAction = 404;
                po_player[currentPlayer].handAnimState = 403;
                po_player[currentPlayer].playerRoundState = 151;
                handJustFolded = true;
                startHandAnim = true;
                if(skip != 0) {
                    playerSkipped = true;
                }
                break;
            case 192:
                po_player[currentPlayer].infoStatus = 272;
                currentAction = 402;
                userBet = true;
                startHandAnim = true;
                po_player[currentPlayer].handAnimState = 401;
                po_player[currentPlayer].playerRoundState = 150;
                // Flags a player who cannot cover the call. For example, with a bet of 100, 40
                // already put in and 60 chips, 60 >= 60 gives infoStatus 275.
                if(currentBettingAmount - po_player[currentPlayer].lastBetAmount >= po_player[currentPlayer].playerChips) {
                    po_player[currentPlayer].infoStatus = 275;
                    po_player[currentPlayer].notEnoughChips = true;
                }

                houseBettingAmount = 0;
                break;
            case 193:
                po_player[currentPlayer].infoStatus = 274;
                currentAction = 403;
                SetBettingPlayers();
                // SetBettingPlayers runs first so that the backward walk sees current counts; the
                // raiser's state is set to 150 only afterwards.
                bettingEndPlayer = GetPreviousBettingPlayer(currentPlayer);

                for(int house = 0; house < townData[town][2]; ++house) {
                    if(houseSelected[house]) {
                        housesBet[houseBetCount++] = house;
                        po_player[userPlayer].isHouseBet = true;
                        po_player[userPlayer].housesBetArray[house] = true;
                    }
                }

                // A house stake adds to the raise; houseBetTotal keeps a running sum across
                // raises.
                raiseAmount = tempRaiseAmount + houseBettingAmount;
                houseBetTotal += houseBettingAmount;
                betRaised = true;
                userBet = true;
                startHandAnim = true;
                po_player[currentPlayer].handAnimState = 401;
                po_player[currentPlayer].playerRoundState = 150;
                break;
            case 194:
                // Records the phase in which this player went all in.
                medalAllInAtState = tableState;
                po_player[currentPlayer].infoStatus = 275;
                currentAction = 406;
                SetBettingPlayers();
                // Skips the reset of bettingEndPlayer when the second choice button is itself 194,
                // so the round keeps its existing end seat.
                if(choiceButtons[1] != 194) {
                    bettingEndPlayer = GetPreviousBettingPlayer(currentPlayer);
                }

                for(int house = 0; house < townData[town][2]; ++house) {
                    if(houseSelected[house]) {
                        housesBet[houseBetCount++] = house;
                        po_player[userPlayer].isHouseBet = true;
                        po_player[userPlayer].housesBetArray[house] = true;
                    }
                }

                houseBetTotal += houseBettingAmount;
                if(hasPlayerBet) {
                    // Stakes all chips plus the houses, less what is owed to call. For example,
                    // 200 chips, bet 100 and last bet 40 give 200 − 60 = 140, and the clamp below
                    // keeps the result from going negative.
                    raiseAmount = po_player[currentPlayer].playerChips + houseBettingAmount - (currentBettingAmount - po_player[currentPlayer].lastBetAmount);
                } else {
                    raiseAmount = po_player[currentPlayer].playerChips + houseBettingAmount;
                }

                if(raiseAmount < 0) {
                    raiseAmount = 0;
                }

                betRaised = true;
                userBet = true;
                startHandAnim = true;
                po_player[currentPlayer].handAnimState = 401;
                // State 154 makes the betting walks skip this seat from now on, while the plain
                // walks still include it.
                po_player[currentPlayer].playerRoundState = 154;
                po_player[currentPlayer].notEnoughChips = true;
                break;
            case 195:
                for(int house = 0; house < townData[town][2]; ++house) {
                    houseSelected[house] = false;
                }

                houseBettingAmount = 0;
                po_player[currentPlayer].infoStatus = 276;
                currentAction = 401;
                // Changes only the animation and status, not playerRoundState, so this seat stays
                // in betting.
                po_player[currentPlayer].handAnimState = 402;
                userBet = true;
                startHandAnim = true;
                break;
            case 196:
                po_player[currentPlayer].infoStatus = 271;

                for(int house = 0; house < townData[town][2]; ++house) {
                    if(houseSelected[house]) {
                        housesBet[houseBetCount++] = house;
                        po_player[userPlayer].isHouseBet = true;
                        po_player[userPlayer].housesBetArray[house] = true;
                    }
                }

                houseBetTotal += houseBettingAmount;
                // For example, userBettingAmount 50, tempRaiseAmount 20 and a house stake of 30
                // give a raise and a new bet level of 100.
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
                // Subtracts the house stake again, so only the chip part is compared with
                // playerChips.
                if(currentBettingAmount - houseBettingAmount - po_player[currentPlayer].lastBetAmount >= po_player[currentPlayer].playerChips) {
                    po_player[currentPlayer].notEnoughChips = true;
                }
        }

    }

    /**
     * Sets up a betting round, or skips it when there is nobody to bet against.
     */
    public final void InitializeBetting() {
        UpdateHandResultsArray();
        SetActivePlayersAndPot();
        SetBettingPlayers();
        // Only one seat is left in the hand, so the game goes straight to state 205.
        if(bettingPlayers == 1 && activePlayers == 1) {
            _gameState = 205;
        } else {
            // In state 204 with one betting seat or none, the scan checks whether a state 150 seat
            // still owes chips for roundBetMoney; both outcomes end in InitializeFlop.
            if(_gameState == 204 && bettingPlayers <= 1) {
                // set when someone still has to match the round's bet
                int pending = 0;
                int p = 0;

                while(true) {
                    if(p >= 8) {
                        if(pending == 0) {
                            _gameState = 203;
                            InitializeFlop();
                            return;
                        }
                        break;
                    }

                    if(po_player[p].isActivePlayer && po_player[p].playerRoundState == 150 && po_player[p].roundBetChips < roundBetMoney) {
                        pending = 1;
                    }

                    ++p;
                }
            }

            if(bettingPlayers <= 1) {
                InitializeFlop();
            } else {
                _gameState = 203;

                int i;
                for(i = 0; i < 8; ++i) {
                    // Marks every seat still able to bet as owing an action this round.
                    if(po_player[i].isActivePlayer && po_player[i].playerRoundState != 151 && po_player[i].playerRoundState != 154 && po_player[i].playerRoundState != 153) {
                        po_player[i].isActionPending = true;
                    }
                }

                // The first bet level of 0 is replaced by bigBlindAmount further down; the reset
                // of lastBetAmount and amountToCall makes every seat start the round with nothing
                // paid.
                currentBettingAmount = 0;
                currentPlayer = playerSmallBlind;
                userBettingAmount = 0;

                for(i = 0; i < 8; ++i) {
                    po_player[i].lastBetAmount = 0;
                    po_player[i].amountToCall = 0;
                }

                // If the small-blind seat cannot bet, the next betting seat opens the round.
                if(!po_player[currentPlayer].isActivePlayer || po_player[currentPlayer].playerRoundState == 151 || po_player[currentPlayer].playerRoundState == 153 || po_player[currentPlayer].playerRoundState == 154) {
                    currentPlayer = GetNextBettingPlayer(currentPlayer);
                }

                if(!noBettingPlayers) {
                    bettingEndPlayer = GetPreviousBettingPlayer(currentPlayer);
                } else {
                    InitializeFlop();
                    App.debug("whats wrong here????????????");
                }

                // The round opens at the big blind level even after the first deal.
                currentBettingAmount = bigBlindAmount;
                doneTurn = false;
                hasPlayerBet = false;
                cardAnimating = false;
                madeDecision = false;
                if(!skipRound) {
                    for(i = 0; i < 8; ++i) {
                        // Resets bet colours to 215, but keeps seats in state 154 and colours
                        // already set to 285.
                        if(po_player[i].playerRoundState != 154 && po_player[i].betColor != 285) {
                            po_player[i].betColor = 215;
                        }
                    }
                }

                // Steps back one seat so that UpdateAIData sees the seat before the opener; with
                // round states unchanged, the step forward lands back on the same opener.
                currentPlayer = GetPreviousBettingPlayer(currentPlayer);
                UpdateAIData();
                currentPlayer = GetNextBettingPlayer(currentPlayer);
            }
        }
    }

    /**
     * Picks what follows a betting round: a showdown sweep (211), another card opening (204), or
     * the end of the hand (205).
     */
    public final void InitializeFlop() {
        int i;
        for(i = 0; i < 8; ++i) {
            // Seats still betting get their win amount set before the pot totals are refreshed.
            if(po_player[i].isActivePlayer && po_player[i].playerRoundState != 151 && po_player[i].playerRoundState != 153 && po_player[i].playerRoundState != 154) {
                SetWinAmount(i);
                po_player[i].infoStatus = 270;
            }
        }

        SetBettingPlayers();
        SetActivePlayersAndPot();
        SetPotAmounts();
        // When betting is over but several players remain and cards are still closed, the sweep
        // starts at the small blind, or at the next non-folded seat if that seat has folded.
        if(bettingPlayers <= 1 && activePlayers > 1 && tableState < 304 && !cardAllOpened) {
            i = playerSmallBlind;
            if(!po_player[i].isActivePlayer || po_player[i].playerRoundState == 151 || po_player[i].playerRoundState == 153) {
                i = GetNextPlayer(i);
            }

            currentPlayer = i;
            SetBettingPlayers();
            // The sweep ends at the seat just before the starting seat, so every remaining player
            // is visited once.
            bettingEndPlayer = GetPreviousPlayer(currentPlayer);
            po_player[currentPlayer].showCards = true;
            showdownWait = true;
            showdownWaitCount = 0;
            _gameState = 211;
        } else if(activePlayers == 1) {
            _gameState = 205;
        } else if(tableState < 304) {
            // More cards remain while tableState is below 304; cardOpen counts each opening.
            ++cardOpen;
            openingCards = false;
            _gameState = 204;
        } else {
            _gameState = 205;
        }

    }

    /**
     * Called once per showdown step; it reveals the next seat's cards and restarts
     * showdownWaitCount.
     */
    public final void InitializeShowdown() {
        if(currentPlayer == bettingEndPlayer) {
            // After a 211 sweep, cardAllOpened makes InitializeFlop skip the sweep branch, so it
            // goes on to 204 or 205 instead of sweeping again.
            if(_gameState == 211) {
                cardAllOpened = true;
                InitializeFlop();
            } else {
                // Other sweeps end in state 206 with chipSlide at 0 and every bet colour reset to
                // 215.
                chipSlide = 0;
                _gameState = 206;

                for(int i = 0; i < 8; ++i) {
                    for(int j = 0; j < 8; ++j) {
                        po_player[i].betColor = 215;
                    }
                }
            }
        } else {
            currentPlayer = GetNextPlayer(currentPlayer);
            if(currentPlayer == userPlayer) {
                po_player[currentPlayer].showCards = true;
                showdownWait = true;
                showdownWaitCount = 0;
            } else {
                po_player[currentPlayer].showCards = true;
                showdownWait = true;
                showdownWaitCount = 0;
            }
        }

    }

    /**
     * In game type 551 this only sets doQuitAfterRound and a screen mode; any other type ends the
     * game at once.
     */
    public final void LeaveTable() {
        if(gGameType == 551) {
            _screenMode = 101;
            doQuitAfterRound = true;
        } else {
            _screenMode = 103;
            gPlayerGameResult = 406;
            SetActivePlayersAndPot();
            // Rank is the number of seats still active, the user included if active; for example,
            // three active seats give rank 3.
            po_player[userPlayer].playerRank = 0;

            for(int p = 0; p < 8; ++p) {
                if(po_player[p].isActivePlayer) {
                    ++po_player[userPlayer].playerRank;
                }
            }

            EndGame();
        }

    }

    /**
     * Requests the table graphics, works out scene size and table colour, and then sets up the
     * players.
     */
    public final void Load() {
        Gfx.ClearRequestedGFX();
        Gfx.RequestListedGFX(tableGFX, 0);
        if(!BoxALMidlet.bInfLessGraphics) {
            Gfx.RequestListedGFX(armsGFX, 0);
        }

        // The saloon layout is used for game type 550 and for quick poker, which takes its town
        // from menu option 5.
        bSaloon = gGameType == 550 || gIsQuickPoker;
        if(bSaloon) {
            imgFloor = 97;
            imgTable = 98;
            imgChairs = 99;
            town = gCurrentTown;
            if(gIsQuickPoker) {
                town = Menus.menuOptions[5];
            }

            // saloonTableColour holds four entries per town: a logo offset, then red, green and
            // blue. Town 2, for example, reads entries 8 to 11.
            int arrayPos = town << 2;
            if(!Config.SIMPLE_TABLE_LOGO) {
                imgLogo = saloonTableColour[arrayPos] + 100;
                Gfx.RequestGFX(imgLogo);
            } else {
                imgLogo = town;
            }

            // Packs an opaque ARGB value, so each part must lie in 0 to 255. For example, 10, 20
            // and 30 give 0xFF0A141E.
            tableColour = 255 << 24 | saloonTableColour[arrayPos + 1] << 16 | saloonTableColour[arrayPos + 2] << 8 | saloonTableColour[arrayPos + 3];
        } else {
            if(Config.SINGLE_FLOOR) {
                imgFloor = 97;
            } else {
                imgFloor = 86;
            }

            if(Config.SINGLE_TABLE) {
                imgTable = 87;
            } else {
                imgTable = 87;
            }

            imgChairs = 95;
            Gfx.RequestGFX(89);
            Gfx.RequestGFX(90);
            Gfx.RequestGFX(91);
            Gfx.RequestGFX(92);
            Gfx.RequestGFX(93);
            Gfx.RequestGFX(94);
        }

        Gfx.RequestGFX(imgFloor);
        if(!Config.SIMPLE_TABLE) {
            Gfx.RequestGFX(imgTable);
        }

        Gfx.RequestGFX(imgChairs);
        // The scene is never smaller than the canvas; a smaller image size is raised to the screen
        // width or height.
        sceneW = Gfx.size_data[14];
        sceneH = Gfx.size_data[15];
        if(sceneW < App.canvas_width) {
            sceneW = App.canvas_width;
        }

        if(sceneH < App.canvas_height) {
            sceneH = App.canvas_height;
        }

        // bInitAfterLoad marks that loading has run, with the players already set up.
        initializePlayers();
        bInitAfterLoad = true;
    }
}
