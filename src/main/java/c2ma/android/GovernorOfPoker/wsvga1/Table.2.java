/*
 * Holds the state of one poker table and the steps that open each hand and close a game.
 * InitializeLevel runs before every hand: it resets the seats, busts players with no chips, and
 * may pull in players from other tables. It then rotates dealer and blinds, sets the blind amounts
 * and deals, leaving _gameState at 201 for the first hand or 200 for later ones. When a game is
 * over it calls EndGame and sets _gameState to -1. EndGame turns the user's rank into a result
 * code, money, medals and a win/lose screen, once per game. GetCoinPositions and InitScroll set up
 * the marker coins and the view offset.
 */
package c2ma.android.GovernorOfPoker.wsvga1;

public class Table extends Globals {
    /**
     * Values set or tested here: 200, 201, 203, 204, 205, 210 and -1; -1 is stored after EndGame
     * ends the game.
     */
    private int _gameState;
    /**
     * Modes 103 and 104 are left unchanged by EndGame, which skips UpdateRanks for them; any other
     * mode becomes 105 when a result is shown.
     */
    private int _screenMode;
    private int activePlayers;
    private int bigBlindAmount;
    private int blindFactor;
    private int buttonHeight;
    private boolean cardAllOpened;
    private int cardOpen;
    private boolean coinAnimating;
    private int currentPlayer;
    private int currentWinnerArray;
    private boolean doEndGame;
    private boolean doQuitAfterRound;
    private int freeSeatCount;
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
    private int previousBigBlind;
    private int previousDealer;
    private int previousSmallBlind;
    /**
     * Guards EndGame so the result, medals and sounds are applied only once; set at the end of
     * EndGame and not cleared in this code.
     */
    private boolean resultShown;
    /**
     * Hands played since the blind level last rose; reset to 0 when blindFactor is incremented.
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
    private int scrollX;
    private int scrollXMax;
    private int scrollXfp;
    private int scrollY;
    private int scrollYMax;
    private int scrollYfp;
    private boolean showMedalPopup;
    private boolean showWinningCards;
    private boolean skipRound;
    private int smallBlindAmount;
    private boolean startHandAnim;
    private int tableState;
    private int totalExtraPlayers;
    private int town;
    private boolean userBet;
    private int userPlayer;
    private boolean winnerDecided;
    /**
     * One flag per extra player, indexed 0..totalExtraPlayers-1; numExtraPlayers is how many still
     * wait to be seated here.
     */
    private boolean[] extraPlayers_IsActive;
    private boolean[] player_inGame;
    private int[][] splitPotPlayerArray;
    /**
     * Indexed by the user's rank minus one in EndGame, so rank 3 takes winnerAmounts[2].
     */
    public int[] winnerAmounts;
    /**
     * Entries 0, 1 and 2 hold the dealer, small-blind and big-blind coin positions in 8.8 fixed
     * point (pixel value shifted left by 8).
     */
    private int[] coinX;
    private int[] coinY;
    private int[] housesBet;
    private boolean[] flopVisible;

    /**
     * Settles the user's outcome for the game type in gGameType and passes it to showWinLose. It
     * runs only while resultShown is false.
     */
    private void EndGame() {
        if (_screenMode != 103 && _screenMode != 104) {
            UpdateRanks();
        }
        if (!resultShown) {
            // The win branch is taken when the user is active, the type is not 551, and either the
            // rank is within number_of_winners for any type other than 552, or the rank is 1 under
            // 552 or 553. Example: type 550, three winners, rank 3 wins and rank 4 falls to the
            // losing branch.
            if (po_player[userPlayer].isActivePlayer && gGameType != 551 && (po_player[userPlayer].playerRank
                    <= number_of_winners && gGameType != 552
                    || (gGameType == 552 || gGameType == 553) && po_player[userPlayer].playerRank == 1)) {
                _screenMode = 105;
                if (po_player[userPlayer].playerRank == 1) {
                    // A rank medal is unlocked only in game type 550 outside quick poker, and only
                    // the first time; showMedalPopup makes the next InitializeLevel open the medal
                    // screen.
                    if (!playerstat_medalsUnlocked[0] && gGameType == 550 && !gIsQuickPoker) {
                        gMedalsUnlocked[0] = 1;
                        playerstat_hasMedalJustUnloacked = true;
                        showMedalPopup = true;
                        playerstat_medalsUnlocked[0] = true;
                    }
                    gPlayerGameResult = 401;
                    gGameMoney = winnerAmounts[0];
                    if (gGameType == 550) {
                        // Adds every player at this table and the extra tables except those ranked
                        // above the user. Example: 6 table players, 2 extra, rank 1 adds 7.
                        gTotalPlayersBeat = (gTotalPlayersBeat + (gTablePlayers + totalExtraPlayers)) - 1;
                    }
                    if (gGameType == 552) {
                        playerstat_transportJustWon = true;
                    } else
                    if (gGameType == 553) {
                        Snd.PlayMusic(1, false);
                        playerstat_isGovernorOfPoker = true;
                    }
                }
                // Under game type 553 a second place still counts as result 406, the same code the
                // losing branch uses.
                if (po_player[userPlayer].playerRank == 2) {
                    if (!playerstat_medalsUnlocked[1] && gGameType == 550 && !gIsQuickPoker) {
                        gMedalsUnlocked[1] = 1;
                        playerstat_hasMedalJustUnloacked = true;
                        showMedalPopup = true;
                        playerstat_medalsUnlocked[1] = true;
                    }
                    if (gGameType == 550) {
                        gTotalPlayersBeat = (gTotalPlayersBeat + (gTablePlayers + totalExtraPlayers)) - 2;
                    }
                    if (gGameType == 553) {
                        gPlayerGameResult = 406;
                    } else {
                        gPlayerGameResult = 402;
                    }
                    gGameMoney = winnerAmounts[1];
                }
                // Ranks 3 to 5 follow the rank-1 pattern: medal index, winnerAmounts index and the
                // subtracted count all come from the rank, and the result codes run 403 to 405.
                if (po_player[userPlayer].playerRank == 3) {
                    if (!playerstat_medalsUnlocked[2] && gGameType == 550 && !gIsQuickPoker) {
                        gMedalsUnlocked[2] = 1;
                        playerstat_hasMedalJustUnloacked = true;
                        showMedalPopup = true;
                        playerstat_medalsUnlocked[2] = true;
                    }
                    if (gGameType == 550) {
                        gTotalPlayersBeat = (gTotalPlayersBeat + (gTablePlayers + totalExtraPlayers)) - 3;
                    }
                    gPlayerGameResult = 403;
                    gGameMoney = winnerAmounts[2];
                }
                if (po_player[userPlayer].playerRank == 4) {
                    if (!playerstat_medalsUnlocked[3] && gGameType == 550 && !gIsQuickPoker) {
                        gMedalsUnlocked[3] = 1;
                        playerstat_hasMedalJustUnloacked = true;
                        showMedalPopup = true;
                        playerstat_medalsUnlocked[3] = true;
                    }
                    if (gGameType == 550) {
                        gTotalPlayersBeat = (gTotalPlayersBeat + (gTablePlayers + totalExtraPlayers)) - 4;
                    }
                    gPlayerGameResult = 404;
                    gGameMoney = winnerAmounts[3];
                }
                if (po_player[userPlayer].playerRank == 5) {
                    if (!playerstat_medalsUnlocked[4] && gGameType == 550 && !gIsQuickPoker) {
                        gMedalsUnlocked[4] = 1;
                        playerstat_hasMedalJustUnloacked = true;
                        showMedalPopup = true;
                        playerstat_medalsUnlocked[4] = true;
                    }
                    if (gGameType == 550) {
                        gTotalPlayersBeat = (gTotalPlayersBeat + (gTablePlayers + totalExtraPlayers)) - 5;
                    }
                    gPlayerGameResult = 405;
                    gGameMoney = winnerAmounts[4];
                }
                if (gGameType == 551) {
                    gGameMoney = po_player[userPlayer].playerChips;
                }
                // Under 553 the screen shows a win only if the Governor flag is set, and the
                // rank-1 branch above sets it.
                if (gGameType == 553) {
                    if (playerstat_isGovernorOfPoker) {
                        showWinLose(true, po_player[userPlayer].playerRank, gGameMoney);
                    } else {
                        showWinLose(false, po_player[userPlayer].playerRank, gGameMoney);
                    }
                } else
                if (gGameType == 551 && po_player[userPlayer].playerRank < 1) {
                    showWinLose(false, po_player[userPlayer].playerRank, gGameMoney);
                } else {
                    showWinLose(true, po_player[userPlayer].playerRank, gGameMoney);
                }
                // Sound 8 accompanies every win except a 406 result.
                if (gPlayerGameResult != 406) {
                    Snd.PlaySFX(8);
                }
            } else
            if (gGameType != 551) {
                if (gGameType == 550) {
                    if (po_player[userPlayer].playerRank == 4 && !playerstat_medalsUnlocked[3] && !gIsQuickPoker) {
                        gMedalsUnlocked[3] = 1;
                        playerstat_hasMedalJustUnloacked = true;
                        showMedalPopup = true;
                        playerstat_medalsUnlocked[3] = true;
                    }
                    if (po_player[userPlayer].playerRank == 5 && !playerstat_medalsUnlocked[4] && !gIsQuickPoker) {
                        gMedalsUnlocked[4] = 1;
                        playerstat_hasMedalJustUnloacked = true;
                        showMedalPopup = true;
                        playerstat_medalsUnlocked[4] = true;
                    }
                    if (po_player[userPlayer].playerRank == 6 && !playerstat_medalsUnlocked[5] && !gIsQuickPoker) {
                        gMedalsUnlocked[5] = 1;
                        playerstat_hasMedalJustUnloacked = true;
                        showMedalPopup = true;
                        playerstat_medalsUnlocked[5] = true;
                    }
                }
                if (gGameType == 551) {
                    gGameMoney = po_player[userPlayer].playerChips;
                } else
                if (gGameType == 553) {
                    gPlayerGameResult = 406;
                } else {
                    gPlayerGameResult = 406;
                }
                if (gGameType == 552) {
                    playerstat_transportJustLost = true;
                }
                // Sound 7 plays only in screen mode 103; modes 103 and 104 are kept, any other
                // mode switches to 105.
                if (_screenMode == 103) {
                    Snd.PlaySFX(7);
                }
                if (_screenMode != 103 && _screenMode != 104) {
                    _screenMode = 105;
                }
                showWinLose(false, po_player[userPlayer].playerRank, gGameMoney);
            } else
            if (gGameType == 551) {
                if (_screenMode == 103) {
                    Snd.PlaySFX(7);
                }
                if (_screenMode != 103 && _screenMode != 104) {
                    _screenMode = 105;
                }
                if (po_player[userPlayer].playerChips > gGameMoney) {
                    gPlayerGameResult = 401;
                    showWinLose(true, po_player[userPlayer].playerRank, po_player[userPlayer].playerChips - gGameMoney);
                } else {
                    gPlayerGameResult = 406;
                    showWinLose(false, 0, gGameMoney - po_player[userPlayer].playerChips);
                }
                gGameMoney = po_player[userPlayer].playerChips;
            }
            resultShown = true;
        }
    }

    private void GetCoinPositions() {
        // Each pixel position from getPosition is shifted left by 8 into 8.8 fixed point, so later
        // animation can move coins in sub-pixel steps.
        coinX[0] = getPosition(playerDealer, 2) << 8;
        coinY[0] = getPosition(playerDealer, 3) << 8;
        coinX[1] = getPosition(playerSmallBlind, 2) << 8;
        coinY[1] = getPosition(playerSmallBlind, 3) << 8;
        coinX[2] = getPosition(playerBigBlind, 2) << 8;
        coinY[2] = getPosition(playerBigBlind, 3) << 8;
        // With two players the dealer also posts the small blind, so both coins sit on one seat;
        // they are pushed 1792 (7 pixels) apart in opposite directions.
        if (activePlayers == 2) {
            coinX[1] += 1792;
            coinX[0] -= 1792;
        }
    }

    private void InitScroll() {
        // The fixed-point position starts at scrollXMax << 7, half the maximum in 8.8 form, so the
        // view opens centred. Example: scene 1200 wide, canvas 800 gives scrollXMax 400, scrollXfp
        // 51200, scrollX 200. Y works the same way.
        scrollTarget = -1;
        scrollXMax = sceneW - App.canvas_width;
        scrollXfp = scrollXMax << 7;
        scrollTX = scrollXMax << 7;
        scrollX = scrollXfp >> 8;
        scrollYMax = sceneH - App.canvas_height;
        scrollYfp = scrollYMax << 7;
        scrollTY = scrollYMax << 7;
        scrollY = scrollYfp >> 8;
        scrollSpeed = 0;
    }

    /**
     * Prepares the table for the next hand or ends the game. Several paths return early, leaving
     * _gameState at -1 or doEndGame set, so the callers must check these after each call.
     */
    private void InitializeLevel() {
        // The other tables are only advanced after the first hand and when no saved hand is being
        // resumed, or in quick poker.
        if (numExtraPlayers > 0 && (!gContinueGame || gIsQuickPoker) && gameStarted) {
            ProcessOtherTables();
        }
        for (int i = 0; i < 8; i++) {
            po_player[i].ResetLevel();
        }

        for (int j = 0; j < 5; j++) {
            flopVisible[j] = false;
        }

        for (int k = 0; k < 8; k++) {
        }

        // Only active seats get Update before the active players and pot are recomputed.
        for (int l = 0; l < 8; l++) {
            if (po_player[l].isActivePlayer) {
                po_player[l].Update();
            }
        }

        for (int i = 0; i < 8; i++) {
            for (int j = 0; j < 8; j++) {
            }
        }

        if (gContinueGame && !gIsQuickPoker) {
        }
        SetActivePlayersAndPot();
        // A pending medal popup takes this call over entirely: the medal screen opens and none of
        // the hand setup below runs.
        if (showMedalPopup && !gIsQuickPoker) {
            initMedalScreen();
        } else {
            // Busted players still marked in the game count as seated, so the merge below only
            // happens when every waiting player fits in the 8 seats.
            int seatedPlayers = 0;
            for (int seat = 0; seat < 8; seat++) {
                if (player_inGame[seat] && (po_player[seat].isActivePlayer || po_player[seat].isBusted)) {
                    seatedPlayers++;
                }
            }

            // Move the players of the other tables onto the free seats of this one
            if (seatedPlayers + numExtraPlayers <= 8 && numExtraPlayers > 0 && !gContinueGame) {
                // Each active extra player takes the first inactive seat among the first
                // gTablePlayers; if none is free that player is not placed. Clearing
                // numExtraPlayers and setting numOfTables to 1 stops the merge from running again.
                for (int extra = 0; extra < totalExtraPlayers; extra++) {
                    if (extraPlayers_IsActive[extra]) {
                        for (int seat = 0; seat < gTablePlayers; seat++) {
                            if (!po_player[seat].isActivePlayer) {
                                AddPlayerTo(extra, seat);
                                break;
                            }
                        }

                    }
                    if (!gIsQuickPoker) {
                    }
                }

                UpdateHats();
                numExtraPlayers = 0;
                numOfTables = 1;
                showMovingPlayerText();
            }
            int playersLeft = 0;
            for (int seat = 0; seat < 8; seat++) {
                if (po_player[seat].isActivePlayer) {
                    playersLeft++;
                }
            }

            doEndGame = false;
            // After the first hand, the game ends when one player is left or the user is out. When
            // resuming a saved game the end is only flagged in doEndGame and setup goes on.
            if ((playersLeft == 1 || !po_player[userPlayer].isActivePlayer) && gameStarted) {
                UpdateRanks();
                if (!gContinueGame) {
                    EndGame();
                    _gameState = -1;
                    return;
                }
                doEndGame = true;
            }
            if (gameStarted) {
                UpdateRanks();
            }
            showWinningCards = false;
            cardOpen = 0;
            openingCards = false;
            noBettingPlayers = false;
            skipRound = false;
            winnerDecided = false;
            cardAllOpened = false;
            currentWinnerArray = 0;
            userBet = false;
            handJustFolded = false;
            hasPlayerBet = false;
            playerRaisedCount = 0;
            mainSplitCount = 0;
            roundTotalPot = 0;
            houseBetTotal = 0;
            houseBettingAmount = 0;
            houseBetCount = 0;
            buttonHeight = 0;
            // All 12 slots are cleared to -1 before the new hand.
            for (int i = 0; i < 12; i++) {
                housesBet[i] = -1;
            }

            // activePlayers is rebuilt in the loop below and counts only players who keep chips.
            activePlayers = 0;
            int activeCount = 0;
            int totalChips = 0;
            // The chip total and active count feed the big-stack check below; betColor is reset on
            // every seat, active or not.
            for (int i = 0; i < 8; i++) {
                if (po_player[i].isActivePlayer) {
                    totalChips += po_player[i].playerChips;
                    activeCount++;
                }
                po_player[i].betColor = 215;
            }

            for (int i = 0; i < 8; i++) {
                if (po_player[i].isActivePlayer) {
                    // A player with no chips is busted here, except in game states 203 and 205.
                    if (po_player[i].playerChips <= 0 && _gameState != 203 && _gameState != 205) {
                        po_player[i].isActivePlayer = false;
                        po_player[i].isBusted = true;
                    } else {
                        // In states 210 and -1 the status signs are set. Sign 5 shows when chips
                        // are below 15/8 of the big blind (big blind 200 gives 375). Sign 4 shows
                        // when chips are above twice the average (6000 over 4 players means above
                        // 3000).
                        if (_gameState == 210 || _gameState == -1) {
                            if (po_player[i].playerChips < bigBlindAmount * 15 >> 3) {
                                po_player[i].ShowStatusSign(5);
                            }
                            if (po_player[i].playerChips > (totalChips / activeCount) * 2) {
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
                        activePlayers++;
                        for (int j = 0; j < 5; j++) {
                            po_player[i].bestHandCardsValue[j] = 0;
                            po_player[i].bestHandCardsColor[j] = 0;
                        }

                        // bestHand of -1 with no cards counted means no hand is evaluated yet.
                        po_player[i].bestHand = -1;
                        po_player[i].bestHandCardCount = 0;
                        po_player[i].SetDisplayChips(0);
                    }
                }
                // Hole cards are hidden and turned face down on every seat, including empty ones.
                for (int j = 0; j < 2; j++) {
                    po_player[i].cardVisible[j] = false;
                }

                po_player[i].cardFaceUp = false;
            }

            freeSeatCount = 0;
            for (int i = 0; i < 8; i++) {
                if (!po_player[i].isActivePlayer) {
                    freeSeatCount++;
                }
            }

            // When a quit was requested, all of the setup below is skipped and the code jumps to
            // the game end at the bottom.
            if (!doQuitAfterRound) {
                if (gameStarted) {
                    SetActivePlayersAndPot();
                    // If the user is the only active player: when resuming, the end is flagged and
                    // setup stops. With no other tables the game ends. Otherwise the other tables'
                    // players fill busted seats and play goes on.
                    if (activePlayers == 1 && po_player[userPlayer].isActivePlayer && !doEndGame) {
                        if (gContinueGame) {
                            doEndGame = true;
                            return;
                        }
                        if (numExtraPlayers < 1) {
                            UpdateRanks();
                            EndGame();
                            _gameState = -1;
                            return;
                        }
                        if (numExtraPlayers <= 8 && numExtraPlayers > 0) {
                            for (int extra = 0; extra < totalExtraPlayers; extra++) {
                                if (extraPlayers_IsActive[extra]) {
                                    // Each active extra player takes the first busted seat among
                                    // the first gTablePlayers and gets round state 150 so it can
                                    // act this hand.
                                    for (int seat = 0; seat < gTablePlayers; seat++) {
                                        if (po_player[seat].isBusted) {
                                            AddPlayerTo(extra, seat);
                                            po_player[seat].playerRoundState = 150;
                                            break;
                                        }
                                    }

                                }
                                if (!gIsQuickPoker) {
                                }
                            }

                            UpdateHats();
                            numExtraPlayers = 0;
                            numOfTables = 1;
                            showMovingPlayerText();
                            SetActivePlayersAndPot();
                        }
                    }
                }
                // At most one bust sound plays per call, and only for seats other than the user's
                // while the result is not yet shown.
                for (int i = 0; i < 8; i++) {
                    if (po_player[i].isBusted && i != userPlayer && !resultShown) {
                        Snd.PlaySFX(7);
                        break;
                    }
                }

                if (!gameStarted) {
                    if (!gContinueGame || gIsQuickPoker) {
                        // On a fresh first hand the dealer seat is random, then moved forward
                        // until it lands on an active player; gameStarter keeps that seat.
                        playerDealer = App.getRandom() % 8;
                        while (!po_player[playerDealer].isActivePlayer) {
                            playerDealer = GetNextPlayer(playerDealer);
                        }
                        gameStarter = playerDealer % 8;
                        previousDealer = -1;
                    }
                    previousSmallBlind = -1;
                    previousBigBlind = -1;
                    blindFactor = 1;
                    // The starting blind level comes from the town's row in townData: column 6 for
                    // type 550, column 9 for 551 and column 12 for any other type.
                    if (gGameType == 550) {
                        blindFactor = townData[town][6];
                    } else
                    if (gGameType == 551) {
                        blindFactor = townData[town][9];
                    } else {
                        blindFactor = townData[town][12];
                    }
                    roundCount = 0;
                } else
                if (!gContinueGame || gIsQuickPoker) {
                    // On later hands the button moves to the next player unless a saved hand is
                    // being resumed, which keeps the stored dealer.
                    previousDealer = playerDealer;
                    playerDealer = GetNextPlayer(playerDealer);
                }
                po_player[playerDealer].playerRoundRole = 171;
                roundStarter = playerDealer % 8;
                previousSmallBlind = playerSmallBlind;
                // Heads-up, the dealer posts the small blind; otherwise it is the next seat. The
                // big blind is always the player after the small blind.
                if (activePlayers == 2) {
                    playerSmallBlind = playerDealer;
                } else {
                    playerSmallBlind = GetNextPlayer(playerDealer);
                }
                po_player[playerSmallBlind].playerRoundRole = 172;
                previousBigBlind = playerBigBlind;
                playerBigBlind = GetNextPlayer(playerSmallBlind);
                currentPlayer = playerSmallBlind;
                // Only a single step forward is taken if the small-blind seat is inactive or in
                // round state 151 or 153.
                if (!po_player[currentPlayer].isActivePlayer || po_player[currentPlayer].playerRoundState == 151 || po_player[currentPlayer].playerRoundState == 153) {
                    currentPlayer = GetNextPlayer(currentPlayer);
                }
                po_player[currentPlayer].handAnimState = 401;
                if (!gContinueGame || gIsQuickPoker) {
                    if (!po_player[gameStarter].isActivePlayer) {
                        gameStarter = GetNextPlayer(gameStarter);
                    }
                    // roundCount is not incremented on the first hand, so under type 550 the
                    // blinds first rise on the fifth hand (count reaches 4) and then every four
                    // hands. Types 552 and 553 step every six. Demo mode leaves after three
                    // counted hands.
                    if (gameStarted) {
                        roundCount++;
                        if (Config.demomode && roundCount >= 3) {
                            App.setGameState(4);
                        }
                        if (gGameType == 550) {
                            if (roundCount == 4) {
                                blindFactor++;
                                roundCount = 0;
                            }
                        } else
                        if ((gGameType == 552 || gGameType == 553) && roundCount == 6) {
                            blindFactor++;
                            roundCount = 0;
                        }
                    }
                }
                // Big blind is twice the blindArray entry for the current level, and small blind
                // is half of that. Example: entry 50 gives 100 and 50.
                bigBlindAmount = blindArray[blindFactor] * 2;
                smallBlindAmount = bigBlindAmount / 2;
                roundTotalPot = 0;
                // A saved hand resumed outside states 200 and 201 keeps its cards; every other
                // case deals fresh ones through SetCards.
                if (gContinueGame && _gameState != 201 && _gameState != 200 && !gIsQuickPoker) {
                    for (int i = 0; i < 8; i++) {
                        if (po_player[i].isActivePlayer) {
                        }
                    }

                    for (int i = 0; i < 5; i++) {
                    }

                } else {
                    SetCards();
                }
                tableState = 301;
                if (!gameStarted) {
                    _gameState = 201;
                    startHandAnim = true;
                } else {
                    _gameState = 200;
                }
                // Every seat starts the hand needing one big blind to call and two to raise.
                // Example: big blind 100 gives 100 and 200.
                for (int i = 0; i < 8; i++) {
                    po_player[i].amountToCall = bigBlindAmount;
                    po_player[i].amountToRaise = po_player[i].amountToCall + bigBlindAmount;
                }

                if (gContinueGame && !gIsQuickPoker) {
                }
                // On later hands the button move is animated from the old seats; on the first hand
                // or a resume the coins are placed directly at the new seats.
                if (gameStarted && (!gContinueGame || gIsQuickPoker)) {
                    isStartButtonMove = false;
                    istableButtonMoving = true;
                    istableButtonSet = false;
                    coinAnimating = false;
                } else {
                    GetCoinPositions();
                }
                for (int i = 0; i < 8; i++) {
                    for (int j = 0; j < 8; j++) {
                        splitPotPlayerArray[i][j] = -1;
                    }

                    if (po_player[i].isActivePlayer) {
                        po_player[i].infoStatus = 270;
                        po_player[i].needsSplit = false;
                    }
                }

                // These are written after the 270 default. Heads-up, dealer and small blind share
                // a seat, so 268 replaces 267 there.
                po_player[playerDealer].infoStatus = 267;
                po_player[playerSmallBlind].infoStatus = 268;
                po_player[playerBigBlind].infoStatus = 269;
                // When resuming, gContinueGame is cleared so the next call rotates normally. In
                // state 204 one more community card is counted as opened.
                if (gContinueGame && !gIsQuickPoker) {
                    UpdateRanks();
                    showPlayerCards(userPlayer);
                    if (_gameState == 204) {
                        cardOpen++;
                    }
                    gContinueGame = false;
                } else
                if (!gIsQuickPoker) {
                }
                showPlayerCards(userPlayer);
                UpdateRanks();
                // From now on every call takes the later-hand path: no random dealer, button
                // rotation and blind escalation enabled.
                gameStarted = true;
                return;
            }
            // Quit requested: the flag is cleared so it does not carry into a later game, ranks
            // are settled and the game ends with _gameState -1.
            doQuitAfterRound = false;
            SetActivePlayersAndPot();
            UpdateRanks();
            EndGame();
            _gameState = -1;
        }
    }

}
