/*
 * Runs the betting, card-opening and showdown flow of one hand over the eight seats in po_player,
 * and sets the table up when it loads. InitializeBetting picks the first and last bettor or hands
 * control to InitializeFlop. InitializeFlop either moves to more card opening, ends the hand, or
 * starts a seat-by-seat reveal that InitializeShowdown steps through until bettingEndPlayer. The
 * four seat-walking helpers wrap round the eight seats and skip seats by their active flag and
 * round state. HandleUserAction turns an action code into round state, animation flags and raise
 * amounts. These methods hand work to each other through _gameState, currentPlayer and
 * bettingEndPlayer.
 */
package c2ma.android.GovernorOfPoker.wqvga1;

public class Table extends Globals {

    private int _gameState;
    private int _screenMode;
    private int activePlayers;
    private boolean bInitAfterLoad;
    private boolean bSaloon;
    private boolean betRaised;
    private int bettingEndPlayer;
    private int bettingPlayers;
    private int bigBlindAmount;
    private boolean cardAllOpened;
    private boolean cardAnimating;
    private int cardOpen;
    private int chipSlide;
    private int currentAction;
    private int currentBettingAmount;
    private int currentPlayer;
    private boolean doQuitAfterRound;
    private boolean doneTurn;
    private boolean handJustFolded;
    private boolean hasPlayerBet;
    private int houseBetCount;
    private int houseBetTotal;
    private int houseBettingAmount;
    private int imgChairs;
    private int imgFloor;
    private int imgLogo;
    private int imgTable;
    private boolean madeDecision;
    private int medalAllInAtState;
    private boolean noBettingPlayers;
    private boolean openingCards;
    private boolean playerSkipped;
    private int playerSmallBlind;
    private int raiseAmount;
    private int roundBetMoney;
    private int sceneH;
    private int sceneW;
    /**
     * Filled by GetCurrentWinnerList from the seats still in the hand.
     */
    private WinList shouldBeWinnerList;
    private boolean showdownWait;
    private int showdownWaitCount;
    private boolean skipRound;
    private boolean startHandAnim;
    private int tableColour;
    private int tableState;
    private int tempRaiseAmount;
    private int town;
    private boolean userBet;
    private int userBettingAmount;
    private int userPlayer;
    private int[] choiceButtons;
    /**
     * Scratch list of seat indices; only the first entries written by GetCurrentWinnerList are
     * current.
     */
    private int[] plPlayingArray;
    private boolean[] houseSelected;
    /**
     * Indices of selected houses, appended in order at position houseBetCount by the raise, all-in
     * and code 196 actions.
     */
    private int[] housesBet;

    /**
     * Refreshes hand results, pot and the betting count first, because every branch below reads
     * bettingPlayers and activePlayers.
     */
    public final void InitializeBetting() {
        UpdateHandResultsArray();
        SetActivePlayersAndPot();
        SetBettingPlayers();

        // With a single betting player who is also the only active one, no round is set up and
        // _gameState goes straight to 205.
        if (bettingPlayers == 1 && activePlayers == 1) _gameState = 205;
        else {
            // In state 204 with at most one bettor, the round is skipped unless some active player
            // in round state 150 has put in less than roundBetMoney; for example roundBetMoney 100
            // against roundBetChips 60 sets tempval and keeps the round going.
            if (_gameState == 204 && bettingPlayers <= 1)
            {
                int tempval = 0;
                for (int i = 0; i < 8; i++) {
                    if (po_player[i].isActivePlayer && po_player[i].playerRoundState == 150 && po_player[i].roundBetChips < roundBetMoney)
                        tempval = 1;
                }

                if (tempval == 0) {
                    _gameState = 203;
                    InitializeFlop();
                    return;
                }
            }

            // One or no bettors means no betting turn is needed, so control moves on to
            // InitializeFlop.
            if (bettingPlayers <= 1) {
                InitializeFlop();
            } else {
                _gameState = 203;

                for (int i = 0; i < 8; i++)
                {
                    if (po_player[i].isActivePlayer && po_player[i].playerRoundState != 151 && po_player[i].playerRoundState != 154 && po_player[i].playerRoundState != 153)
                    {
                        po_player[i].isActionPending = true;
                    }
                }

                currentBettingAmount = 0;
                currentPlayer = playerSmallBlind;

                userBettingAmount = 0;

                for (int i = 0; i < 8; i++)
                {
                    po_player[i].lastBetAmount = 0;
                    po_player[i].amountToCall = 0;
                }

                // The small-blind seat may not be able to bet, so the first bettor becomes the
                // next seat that passes the same test as GetNextBettingPlayer; at least one seat
                // must pass or that walk never ends.
                if (!po_player[currentPlayer].isActivePlayer
                        || po_player[currentPlayer].playerRoundState == 151
                        || po_player[currentPlayer].playerRoundState == 153
                        || po_player[currentPlayer].playerRoundState == 154)
                {
                    currentPlayer = GetNextBettingPlayer(currentPlayer);
                }

                if (!noBettingPlayers) {
                    // The last bettor is the eligible seat just before the first, so the turn
                    // order covers every betting seat once.
                    bettingEndPlayer = GetPreviousBettingPlayer(currentPlayer);
                }
                else
                {
                    // bettingEndPlayer is not updated on this path and keeps its earlier value.
                    InitializeFlop();
                    App.debug("whats wrong here????????????");
                }

                // currentBettingAmount was zeroed above, so each round starts with the big blind
                // as the amount to match.
                currentBettingAmount = bigBlindAmount;
                doneTurn = false;
                hasPlayerBet = false;
                cardAnimating = false;
                madeDecision = false;

                // Seats in round state 154 or already showing colour 285 keep their bet colour;
                // all others go back to 215.
                if (!skipRound) {
                    for (int i = 0; i < 8; i++)
                    {
                        if (po_player[i].playerRoundState != 154 && po_player[i].betColor != 285)
                            po_player[i].betColor = 215;
                    }
                }

                // Steps back one seat so UpdateAIData runs with that seat as currentPlayer, then
                // steps forward so currentPlayer ends on the first bettor again.
                currentPlayer = GetPreviousBettingPlayer(currentPlayer);
                UpdateAIData();
                currentPlayer = GetNextBettingPlayer(currentPlayer);
            }
        }
    }

    /**
     * Each seat still in the hand (active and not in round state 151, 153 or 154) gets its win
     * amount set and infoStatus 270 before the counts and pot are refreshed.
     */
    public final void InitializeFlop() {
        for (int i = 0; i < 8; i++)
        {
            if (po_player[i].isActivePlayer && po_player[i].playerRoundState != 151 && po_player[i].playerRoundState != 153 && po_player[i].playerRoundState != 154)
            {
                SetWinAmount(i);
                po_player[i].infoStatus = 270;
            }
        }
        SetBettingPlayers();
        SetActivePlayersAndPot();
        SetPotAmounts();

        // Several bettors, at most one active player, tableState 304 or more, or all cards already
        // opened all lead to ending the hand or opening more cards. Only the remaining case starts
        // the reveal below.
        if (bettingPlayers > 1 || activePlayers <= 1 || tableState >= 304 || cardAllOpened) {
            // A single active player ends the hand (205) whatever tableState is; with zero active
            // players the tableState test decides.
            if (activePlayers == 1) {
                _gameState = 205;
            } else if (tableState < 304) {
                //draw more cards i.e. open flop,turn,river

                cardOpen++;
                openingCards = false;
                _gameState = 204;
            } else {
                _gameState = 205;
            }
        } else {
            // Starts the reveal at the small blind. This check, like GetNextPlayer, does not skip
            // round state 154, so those seats also show their cards.
            currentPlayer = playerSmallBlind;
            if (!po_player[currentPlayer].isActivePlayer || po_player[currentPlayer].playerRoundState == 151
                    || po_player[currentPlayer].playerRoundState == 153) {
                currentPlayer = GetNextPlayer(currentPlayer);
            }

            // start showdown
            SetBettingPlayers();
            // The reveal stops at the seat before the first one, so every revealed seat is visited
            // once.
            bettingEndPlayer = GetPreviousPlayer(currentPlayer);
            po_player[currentPlayer].showCards = true;
            showdownWait = true;
            showdownWaitCount = 0;

            // InitializeShowdown reaches the end seat in state 211, sets cardAllOpened and calls
            // back here. The first branch then applies, opening cards in state 204 until
            // tableState reaches 304.
            _gameState = 211;
        }
    }

    /**
     * Called once per reveal step: it moves to the next seat, or acts on the round when the walk
     * has reached bettingEndPlayer.
     */
    public final void InitializeShowdown() {
        if (currentPlayer == bettingEndPlayer) {
            if (_gameState == 211) {
                cardAllOpened = true;
                InitializeFlop();
            } else {
                // All Cards Turned -> Compute Winners

                chipSlide = 0;
                // Outside state 211 the reveal is final: chipSlide restarts at 0, _gameState
                // becomes 206 and every seat's bet colour goes back to 215.
                _gameState = 206;
                // current chips are in centre so reset bets

                for (int i = 0; i < 8; i++) {
                    for (int j = 0; j < 8; j++) {
                        po_player[i].betColor = 215;
                    }
                }
            }
        } else {
            // Both branches set the same three fields, so the user's seat and other seats are
            // revealed alike, and showdownWaitCount restarts at 0 for each new seat.
            currentPlayer = GetNextPlayer(currentPlayer);

            if (currentPlayer == userPlayer) {
                po_player[currentPlayer].showCards = true;
                showdownWait = true;
                showdownWaitCount = 0;
            } else {
                // ai show cards

                po_player[currentPlayer].showCards = true;
                showdownWait = true;
                showdownWaitCount = 0;
            }
        }
    }

    /**
     * Also clears doneTurn on every call. It skips inactive seats and round states 151 and 153 but
     * not 154; seat 7 wraps to seat 0 through the modulo.
     */
    public final int GetNextPlayer(int currPlayer) {
        doneTurn = false;

        int newPlayer = (currPlayer + 1) % 8;

        while (!po_player[newPlayer].isActivePlayer || po_player[newPlayer].playerRoundState == 151
                || po_player[newPlayer].playerRoundState == 153) {
            ++newPlayer;
            newPlayer %= 8;
        }

        return newPlayer;
    }

    /**
     * Same walk as GetNextPlayer but also skips round state 154 and leaves doneTurn alone. If no
     * seat qualifies the loop never ends.
     */
    public final int GetNextBettingPlayer(int currPlayer) {
        int newPlayer = (currPlayer + 1) % 8;

        while (!po_player[newPlayer].isActivePlayer || po_player[newPlayer].playerRoundState == 151
                || po_player[newPlayer].playerRoundState == 153 || po_player[newPlayer].playerRoundState == 154) {
            ++newPlayer;
            newPlayer %= 8;
        }

        return newPlayer;
    }

    /**
     * Walks backwards with the same skip rules as GetNextPlayer; seat 0 steps to -1, which becomes
     * 7.
     */
    public final int GetPreviousPlayer(int currPlayer) {
        int newPlayer = currPlayer - 1;
        if (newPlayer < 0) {
            newPlayer += 8;
        }

        while (!po_player[newPlayer].isActivePlayer || po_player[newPlayer].playerRoundState == 151
                || po_player[newPlayer].playerRoundState == 153) {
            --newPlayer;
            if (newPlayer < 0) {
                newPlayer += 8;
            }
        }

        return newPlayer;
    }

    /**
     * Backward twin of GetNextBettingPlayer, also skipping round state 154.
     */
    public final int GetPreviousBettingPlayer(int currPlayer) {
        int newPlayer = currPlayer - 1;
        if (newPlayer < 0) {
            newPlayer += 8;
        }

        while (!po_player[newPlayer].isActivePlayer || po_player[newPlayer].playerRoundState == 151
                || po_player[newPlayer].playerRoundState == 153 || po_player[newPlayer].playerRoundState == 154) {
            --newPlayer;
            if (newPlayer < 0) {
                newPlayer += 8;
            }
        }

        return newPlayer;
    }

    /**
     * Packs the qualifying seats into the front of plPlayingArray in seat order, for example seats
     * 1, 4 and 6 give [1, 4, 6] with tmp 3. Only that count is passed on, so older entries beyond
     * it are ignored.
     */
    public final void GetCurrentWinnerList() {
        int tmp = 0;

        for (int i = 0; i < 8; i++) {
            if (po_player[i].isActivePlayer && po_player[i].playerRoundState != 151
                    && po_player[i].playerRoundState != 153) {
                plPlayingArray[tmp] = i;
                tmp++;
            }
        }
        shouldBeWinnerList = getWinnersArray(tmp, plPlayingArray);
    }

    public final void HandleUserAction(int action) {
        switch (action) {
            // Codes 190 and 191 share one path that clears the house selection for this town's
            // house count and sets round state 151. Only 191 also sets playerSkipped.
            case 190:
            case 191:
                for (int j = 0; j < townData[town][2]; j++) {
                    houseSelected[j] = false;
                }
                houseBettingAmount = 0;

                po_player[currentPlayer].infoStatus = 273;
                currentAction = 404;
                po_player[currentPlayer].handAnimState = 403;
                po_player[currentPlayer].playerRoundState = 151;
                handJustFolded = true;
                startHandAnim = true;

                if (action == 191)
                    playerSkipped = true;
                break;
            case 192:
                po_player[currentPlayer].infoStatus = 272;
                currentAction = 402;
                userBet = true;
                startHandAnim = true;
                po_player[currentPlayer].handAnimState = 401;
                po_player[currentPlayer].playerRoundState = 150;

                // Flags a shortfall when the amount still owed is at least the stack; for example
                // currentBettingAmount 200, lastBetAmount 50 and 150 chips gives 150 ≥ 150, so
                // infoStatus becomes 275.
                if (currentBettingAmount - po_player[currentPlayer].lastBetAmount >= po_player[currentPlayer].playerChips) {
                    po_player[currentPlayer].infoStatus = 275;
                    po_player[currentPlayer].notEnoughChips = true;
                }

                houseBettingAmount = 0;

                break;
            case 193:
                po_player[currentPlayer].infoStatus = 274;
                currentAction = 403;

                // Moving bettingEndPlayer to the seat before this one makes every other betting
                // seat act again after the raise.
                SetBettingPlayers();
                bettingEndPlayer = GetPreviousBettingPlayer(currentPlayer);

                for (int j = 0; j < townData[town][2]; j++) {
                    if (houseSelected[j]) {

                        housesBet[houseBetCount] = j;
                        houseBetCount++;

                        po_player[userPlayer].isHouseBet = true;
                        po_player[userPlayer].housesBetArray[j] = true;
                    }
                }

                // Unlike code 196, this path leaves currentBettingAmount unchanged and sets only
                // raiseAmount.
                raiseAmount = tempRaiseAmount + houseBettingAmount;
                houseBetTotal += houseBettingAmount;

                betRaised = true;
                userBet = true;
                startHandAnim = true;
                po_player[currentPlayer].handAnimState = 401;
                po_player[currentPlayer].playerRoundState = 150;

                break;
            // Code 195 clears the house selection but leaves round state and amounts as they were.
            case 195:
                for (int j = 0; j < townData[town][2]; j++) {
                    houseSelected[j] = false;
                }
                houseBettingAmount = 0;

                po_player[currentPlayer].infoStatus = 276;
                currentAction = 401;
                po_player[currentPlayer].handAnimState = 402;
                userBet = true;
                startHandAnim = true;
                break;
            case 196:
                po_player[currentPlayer].infoStatus = 271;

                for (int j = 0; j < townData[town][2]; j++) {
                    if (houseSelected[j]) {

                        housesBet[houseBetCount] = j;
                        houseBetCount++;

                        po_player[userPlayer].isHouseBet = true;
                        po_player[userPlayer].housesBetArray[j] = true;
                    }

                }

                houseBetTotal += houseBettingAmount;

                // Adds userBettingAmount on top of the temporary raise and the houses. This total
                // then becomes currentBettingAmount.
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

                // House value is taken out before the shortfall test; for example 300 to match, 50
                // in houses, 100 already bet and 150 chips gives 150 ≥ 150, so notEnoughChips is
                // set.
                if (currentBettingAmount - houseBettingAmount - po_player[currentPlayer].lastBetAmount >= po_player[currentPlayer].playerChips) {

                    po_player[currentPlayer].notEnoughChips = true;
                }

                break;
            case 194:

                // Records the table state at which this action was taken.
                medalAllInAtState = tableState;

                po_player[currentPlayer].infoStatus = 275;
                currentAction = 406;

                SetBettingPlayers();
                // bettingEndPlayer is moved only when choiceButtons[1] holds some other code than
                // 194.
                if (choiceButtons[1] != 194)
                    bettingEndPlayer = GetPreviousBettingPlayer(currentPlayer);

                for (int j = 0; j < townData[town][2]; j++) {
                    if (houseSelected[j]) {

                        housesBet[houseBetCount] = j;
                        houseBetCount++;

                        po_player[userPlayer].isHouseBet = true;
                        po_player[userPlayer].housesBetArray[j] = true;
                    }
                }

                houseBetTotal += houseBettingAmount;

                // After an earlier bet, the amount still owed is taken off; for example 100 chips,
                // no houses, 150 to match and 0 already bet gives -50, which the clamp below turns
                // into 0.
                if (hasPlayerBet) {
                    raiseAmount = po_player[currentPlayer].playerChips + houseBettingAmount - (currentBettingAmount - po_player[currentPlayer].lastBetAmount);
                } else
                    raiseAmount = po_player[currentPlayer].playerChips + houseBettingAmount;

                if (raiseAmount < 0) raiseAmount = 0;

                betRaised = true;
                userBet = true;
                startHandAnim = true;
                po_player[currentPlayer].handAnimState = 401;
                // Round state 154 keeps this seat out of later GetNextBettingPlayer walks but not
                // out of GetNextPlayer walks.
                po_player[currentPlayer].playerRoundState = 154;

                po_player[currentPlayer].notEnoughChips = true;

                break;
            default:
                break;
        }
    }

    public final void LeaveTable()
    {

        // For game type 551 leaving is deferred through doQuitAfterRound; any other type ends the
        // game at once with result 406.
        if (gGameType == 551)
        {
            _screenMode = 101;
            doQuitAfterRound = true;
        } else
        {
            _screenMode = 103;

            gPlayerGameResult = 406;

            SetActivePlayersAndPot();
            // The user's rank counts every active seat, including the user's own if still active;
            // three active seats give rank 3.
            po_player[userPlayer].playerRank = 0;

            // rank is the number of players still at the table
            for (int i = 0; i < 8; i++) {
                if (po_player[i].isActivePlayer) {
                    po_player[userPlayer].playerRank++;
                }
            }

            EndGame();

        }
    }

    public final void Load() {
        // Clears earlier graphic requests so only the set for this table is queued.
        Gfx.ClearRequestedGFX();

        Gfx.RequestListedGFX(tableGFX, 0);

        if (!BoxALMidlet.bInfLessGraphics)// not needed with reduced graphics
            Gfx.RequestListedGFX(armsGFX, 0);
        // Quick poker uses the saloon layout whatever gGameType holds.
        bSaloon = gGameType == 550 || gIsQuickPoker;

        if (bSaloon) {
            imgFloor = 97;
            imgTable = 98;
            imgChairs = 99;
            town = (gIsQuickPoker) ? Menus.menuOptions[5] : gCurrentTown;
            // four entries per town: logo offset, red, green, blue
            int logoID = town << 2;

            if (!Config.SIMPLE_TABLE_LOGO) {
                imgLogo = Table.saloonTableColour[logoID] + 100;
                Gfx.RequestGFX(imgLogo);
            } else {
                imgLogo = town;
            }

            // Packs the three colour entries under a full alpha byte; entries 10, 80 and 20 give
            // 0xff0a5014. Each entry must fit in 0 to 255 or its bits spill into the next channel.
            tableColour = 0xff000000 | (Table.saloonTableColour[logoID + 1] << 16) | (Table.saloonTableColour[logoID + 2] << 8) | Table.saloonTableColour[logoID + 3];

        } else {
            if (Config.SINGLE_FLOOR) {
                imgFloor = 97;
            } else {
                imgFloor = 86;
            }

            if (Config.SINGLE_TABLE) {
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
        // The table image is not requested when SIMPLE_TABLE is set, though imgTable is still
        // assigned.
        if (!Config.SIMPLE_TABLE)
            Gfx.RequestGFX(imgTable);
        Gfx.RequestGFX(imgChairs);

        // Scene size comes from size_data entries 14 and 15.
        sceneW = Gfx.size_data[14];
        sceneH = Gfx.size_data[15];

        // the scene is never smaller than the screen
        if (sceneW < App.canvas_width) sceneW = App.canvas_width;
        if (sceneH < App.canvas_height) sceneH = App.canvas_height;

        initializePlayers();
        // Set only after initializePlayers has run, so the flag marks a table whose players are
        // already initialised.
        bInitAfterLoad = true;
    }

}
