package c2ma.android.GovernorOfPoker.installer.demo;

/*
 * This file is an excerpt of the Table class. It holds the code that ends a game,
 * sets up coin positions and the scroll state, and resets the table for a new round.
 * Members used here but declared in other parts of the class:
 *   private void ProcessOtherTables()
 *   private void SetActivePlayersAndPot()
 *   private void SetCards()
 *   private void UpdateHats()
 *   private void UpdateRanks()
 *   private void initMedalScreen()
 *   private void showMovingPlayerText()
 *   private void showWinLose(boolean z, int i, int i1)
 *   public final void AddPlayerTo(int i, int i1)
 *   public final int GetNextPlayer(int i)
 *   public final void showPlayerCards(int i)
 */
public class Table extends Globals {
  private static final int TABLE_GAMESTART = 301;
  private static final int SCROLL_NONE = -1;
  private static final int MAX_HOUSE_CHIPS = 12;

  private int _gameState;
  private int _screenMode;
  private int number_of_winners;
  private int tableState;
  private int buttonHeight;
  private int currentPlayer;
  private int houseBetCount;
  private int houseBetTotal;
  private int houseBettingAmount;
  private int coinY[];
  private int coinX[];
  private int housesBet[];
  private int roundTotalPot;
  private int playerDealer;
  private int playerBigBlind;
  private int playerSmallBlind;
  private int smallBlindAmount;
  private int bigBlindAmount;
  private int scrollTarget;
  private int scrollXMax;
  private int scrollX;
  private int scrollXfp;
  private int scrollTX;
  private int scrollYMax;
  private int scrollY;
  private int scrollYfp;
  private int scrollTY;
  private int scrollSpeed;
  private int sceneW;
  private int sceneH;
  private int activePlayers;
  private int roundStarter;
  private int previousDealer;
  private int previousSmallBlind;
  private int previousBigBlind;
  private int gameStarter;
  private int roundCount;
  private int blindFactor;
  private int numExtraPlayers;
  private int freeSeatCount;
  private int town;
  private int totalExtraPlayers;
  private int numOfTables;
  private int playerRaisedCount;
  private int mainSplitCount;
  private boolean[] extraPlayers_IsActive;
  private boolean isStartButtonMove;
  private boolean istableButtonMoving;
  private boolean istableButtonSet;
  private boolean doEndGame;
  private boolean openingCards;
  private boolean noBettingPlayers;
  private boolean resultShown;
  private boolean skipRound;
  private boolean winnerDecided;
  private int currentWinnerArray;
  private boolean cardAllOpened;
  private boolean hasPlayerBet;
  private boolean userBet;
  private boolean showWinningCards;
  private boolean doQuitAfterRound;
  private boolean gameStarted;
  private boolean coinAnimating;
  private boolean showMedalPopup;
  private boolean handJustFolded;
  private boolean player_inGame[];
  private boolean startHandAnim;
  private boolean flopVisible[];
  private int cardOpen;
  public int winnerAmounts[];
  private int[][] splitPotPlayerArray;
  private int userPlayer;

  private void EndGame() {
    // Ranks are recomputed unless the screen mode is already 103 or 104. Those two modes are also
    // the ones that skip the switch to mode 105 further down.
    if (_screenMode != 103 && _screenMode != 104) {
      UpdateRanks();
    }
    // The resultShown flag makes this method take effect once per game. Later calls from
    // InitializeLevel do nothing until something clears the flag.
    if (!resultShown) {
      // Type 551 is settled by its own branch at the end. Types 552 and 553 count only first place
      // as a finish, and the remaining types accept any rank up to number_of_winners.
      if (po_player[userPlayer].isActivePlayer && gGameType != 551 &&
            ((po_player[userPlayer].playerRank <= number_of_winners && gGameType != 552) ||
          ((gGameType == 552 || gGameType == 553) &&
            po_player[userPlayer].playerRank == 1))) {
        _screenMode = 105;
        if (po_player[userPlayer].playerRank == 1) {
          if (!playerstat_medalsUnlocked[0] && gGameType == 550 &&
                !gIsQuickPoker) {
            gMedalsUnlocked[0] = 1;
            playerstat_hasMedalJustUnloacked = true;
            showMedalPopup = true;
            playerstat_medalsUnlocked[0] = true;
          }
          gPlayerGameResult = 401;
          // winnerAmounts is indexed by rank minus one, so it must hold at least as many entries
          // as the highest rank handled here, which is five.
          gGameMoney = winnerAmounts[0];
          if (gGameType == 550) {
            // Players beaten means everyone at this table plus those at the other tables, minus
            // the user's own rank. For example, 6 seats, 10 extra players and rank 1 gives 15.
            gTotalPlayersBeat =
              gTotalPlayersBeat + gTablePlayers + totalExtraPlayers - 1;
          }
          if (gGameType == 552) {
            playerstat_transportJustWon = true;
          }
          else if (gGameType == 553) {
            Snd.PlayMusic(1,false);
            playerstat_isGovernorOfPoker = true;
          }
        }
        if (po_player[userPlayer].playerRank == 2) {
          if (!playerstat_medalsUnlocked[1] && gGameType == 550 &&
                !gIsQuickPoker) {
            gMedalsUnlocked[1] = 1;
            playerstat_hasMedalJustUnloacked = true;
            showMedalPopup = true;
            playerstat_medalsUnlocked[1] = true;
          }
          if (gGameType == 550) {
            gTotalPlayersBeat =
              gTotalPlayersBeat + gTablePlayers + totalExtraPlayers - 2;
          }
          if (gGameType == 553) {
            // In type 553 a second place still records the losing result 406. The only win there
            // is first place, which also sets the governor flag.
            gPlayerGameResult = 406;
          }
          else {
            gPlayerGameResult = 402;
          }
          gGameMoney = winnerAmounts[1];
        }
        if (po_player[userPlayer].playerRank == 3) {
          if (!playerstat_medalsUnlocked[2] && gGameType == 550 &&
                !gIsQuickPoker) {
            gMedalsUnlocked[2] = 1;
            playerstat_hasMedalJustUnloacked = true;
            showMedalPopup = true;
            playerstat_medalsUnlocked[2] = true;
          }
          if (gGameType == 550) {
            gTotalPlayersBeat =
              gTotalPlayersBeat + gTablePlayers + totalExtraPlayers - 3;
          }
          gPlayerGameResult = 403;
          gGameMoney = winnerAmounts[2];
        }
        if (po_player[userPlayer].playerRank == 4) {
          if (!playerstat_medalsUnlocked[3] && gGameType == 550 &&
                !gIsQuickPoker) {
            gMedalsUnlocked[3] = 1;
            playerstat_hasMedalJustUnloacked = true;
            showMedalPopup = true;
            playerstat_medalsUnlocked[3] = true;
          }
          if (gGameType == 550) {
            gTotalPlayersBeat =
              gTotalPlayersBeat + gTablePlayers + totalExtraPlayers - 4;
          }
          gPlayerGameResult = 404;
          gGameMoney = winnerAmounts[3];
        }
        if (po_player[userPlayer].playerRank == 5) {
          if (!playerstat_medalsUnlocked[4] && gGameType == 550 &&
                !gIsQuickPoker) {
            gMedalsUnlocked[4] = 1;
            playerstat_hasMedalJustUnloacked = true;
            showMedalPopup = true;
            playerstat_medalsUnlocked[4] = true;
          }
          if (gGameType == 550) {
            gTotalPlayersBeat =
              gTotalPlayersBeat + gTablePlayers + totalExtraPlayers - 5;
          }
          gPlayerGameResult = 405;
          gGameMoney = winnerAmounts[4];
        }
        if (gGameType == 551) {
          gGameMoney = po_player[userPlayer].playerChips;
        }
        if (gGameType == 553) {
          if (playerstat_isGovernorOfPoker) {
            showWinLose(true,po_player[userPlayer].playerRank,
                  gGameMoney);
          }
          else {
            showWinLose(false,po_player[userPlayer].playerRank,
                  gGameMoney);
          }
        }
        else if (gGameType == 551 &&
                 po_player[userPlayer].playerRank < 1) {
          showWinLose(false,po_player[userPlayer].playerRank,
                gGameMoney);
        }
        else {
          showWinLose(true,po_player[userPlayer].playerRank,
                gGameMoney);
        }
        // The winning sound plays only when the recorded result is not the losing code 406.
        if (gPlayerGameResult != 406) {
          Snd.PlaySFX(8);
        }
      }
      else if (gGameType != 551) {
        // Finishing 4th to 6th outside the paid places can still unlock the matching medal in type
        // 550.
        if (gGameType == 550) {
          if (po_player[userPlayer].playerRank == 4 &&
              !playerstat_medalsUnlocked[3] &&
              !gIsQuickPoker) {
            gMedalsUnlocked[3] = 1;
            playerstat_hasMedalJustUnloacked = true;
            showMedalPopup = true;
            playerstat_medalsUnlocked[3] = true;
          }
          if (po_player[userPlayer].playerRank == 5 &&
              !playerstat_medalsUnlocked[4] &&
              !gIsQuickPoker) {
            gMedalsUnlocked[4] = 1;
            playerstat_hasMedalJustUnloacked = true;
            showMedalPopup = true;
            playerstat_medalsUnlocked[4] = true;
          }
          if (po_player[userPlayer].playerRank == 6 &&
              !playerstat_medalsUnlocked[5] &&
              !gIsQuickPoker) {
            gMedalsUnlocked[5] = 1;
            playerstat_hasMedalJustUnloacked = true;
            showMedalPopup = true;
            playerstat_medalsUnlocked[5] = true;
          }
        }
        if (gGameType == 551) {
          gGameMoney = po_player[userPlayer].playerChips;
        }
        else if (gGameType == 553) {
          gPlayerGameResult = 406;
        }
        else {
          gPlayerGameResult = 406;
        }
        if (gGameType == 552) {
          playerstat_transportJustLost = true;
        }
        if (_screenMode == 103) {
          Snd.PlaySFX(7);
        }
        if (_screenMode != 103 && _screenMode != 104) {
          _screenMode = 105;
        }
        showWinLose(false,po_player[userPlayer].playerRank,
              gGameMoney);
      }
      else if (gGameType == 551) {
        if (_screenMode == 103) {
          Snd.PlaySFX(7);
        }
        if (_screenMode != 103 && _screenMode != 104) {
          _screenMode = 105;
        }
        // In type 551 the outcome is the net change against the starting money held in gGameMoney.
        // After the result is shown, gGameMoney is overwritten with the current chip count.
        if (po_player[userPlayer].playerChips > gGameMoney) {
          gPlayerGameResult = 401;
          showWinLose(true,po_player[userPlayer].playerRank,
                po_player[userPlayer].playerChips -
                gGameMoney);
        }
        else {
          gPlayerGameResult = 406;
          // When the user loses, the amount shown is the loss as a positive number, and rank 0 is
          // passed in.
          showWinLose(false,0,gGameMoney -
                      po_player[userPlayer].playerChips);
        }
        gGameMoney = po_player[userPlayer].playerChips;
      }
      resultShown = true;
    }
  }

  private void GetCoinPositions() {
    // Coin positions are kept in 24.8 fixed point, so each screen coordinate is shifted left by 8
    // before it is stored.
    coinX[0] = (getPosition(playerDealer, 2)) << 8;
    coinY[0] = (getPosition(playerDealer, 3)) << 8;
    coinX[1] = (getPosition(playerSmallBlind, 2)) << 8;
    coinY[1] =
          (getPosition(playerSmallBlind, 3)) << 8;
    coinX[2] = (getPosition(playerBigBlind, 2)) << 8;
    coinY[2] = (getPosition(playerBigBlind, 3)) << 8;
    // With two players the dealer also posts the small blind, so both coins would land on the same
    // seat. They are pushed 7 pixels apart in opposite directions, since 1792 is 7 << 8.
    if (activePlayers == 2) {
      coinX[1] += 1792;
      coinX[0] -= 1792;
    }
  }

  private void InitScroll() {
    scrollTarget = SCROLL_NONE;
    // The range goes negative if the scene is smaller than the canvas. The centring below then
    // yields a negative start offset.
    scrollXMax = sceneW - App.canvas_width;
    // Shifting by 7 instead of 8 stores half the scroll range in fixed point, so the view and its
    // target both start centred. For example, a scrollXMax of 200 gives 25600, which is 100 once
    // shifted back by 8.
    scrollXfp = scrollTX = (scrollXMax << 7);
    scrollX = scrollXfp >> 8;
    scrollYMax = sceneH - App.canvas_height;
    scrollYfp = scrollTY = (scrollYMax << 7);
    scrollY = scrollYfp >> 8;
    scrollSpeed = 0;
  }

  private void InitializeLevel() {
    // Other tables are advanced only when there are extra players. This happens for a new or quick
    // game, and only after the first hand has been dealt.
    if (numExtraPlayers > 0 &&
        (gContinueGame == false || gIsQuickPoker) && gameStarted) {
      ProcessOtherTables();
    }
    int i = 0;
    for (i = 0; i < 8 /*AI_GAME_MAX_PLAYER_COUNT*/; i++) {
      po_player[i].ResetLevel();
    }
    for (i = 0; i < 5; i++) {
      flopVisible[i] = false;
    }
    for (i = 0; i < 8 /*AI_GAME_MAX_PLAYER_COUNT*/; i++) {
    }
    for (i = 0; i < 8 /*AI_GAME_MAX_PLAYER_COUNT*/; i++) {
      if (po_player[i].isActivePlayer) {
        po_player[i].Update();
      }
    }
    for (i = 0; i < 8 /*AI_GAME_MAX_PLAYER_COUNT*/; i++) {
      for (int j = 0; j < 8 /*AI_GAME_MAX_PLAYER_COUNT*/; j++) {
      }
    }
    if (gContinueGame == true && !gIsQuickPoker) {
    }

    SetActivePlayersAndPot();
    if (showMedalPopup && !gIsQuickPoker) {
      initMedalScreen();
    }
    else {
      int totalPlayers = 0;
      for (i = 0; i < 8 /*AI_GAME_MAX_PLAYER_COUNT*/; i++) {
        if (player_inGame[i] &&
            (po_player[i].isActivePlayer ||
              po_player[i].isBusted)) {
          totalPlayers++;
        }
      }
      // Extra players are merged onto this table only when everyone fits into the 8 seats. Each
      // one takes the first inactive seat below gTablePlayers, and if no such seat is left that
      // extra player is not placed.
      if (totalPlayers + numExtraPlayers <= 8 /*AI_GAME_MAX_PLAYER_COUNT*/ &&
          numExtraPlayers > 0 && gContinueGame == false) {
        for (i = 0; i < totalExtraPlayers; i++) {
          if (extraPlayers_IsActive[i]) {
            for (int j = 0; j < gTablePlayers; j++) {
              if (!po_player[j].isActivePlayer) {
                AddPlayerTo(i, j);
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
      int activePlayerNum = 0;
      for (i = 0; i < 8 /*AI_GAME_MAX_PLAYER_COUNT*/; i++) {
        if (po_player[i].isActivePlayer) {
          activePlayerNum++;
        }
      }
      doEndGame = false;
      // The game is over when one player remains or the user is out. A continued game postpones
      // the ending through doEndGame so the restored hand can finish first.
      if ( ( (activePlayerNum == 1) ||
            (po_player[userPlayer].isActivePlayer == false) )
          && gameStarted ) {
        UpdateRanks();
        if (gContinueGame == false) {
          EndGame();
          _gameState = -1;
          return;
        }
        else {
          doEndGame = true;
        }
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
      // A value of -1 marks an empty house bet slot.
      for (i = 0; i < MAX_HOUSE_CHIPS; i++) {
        housesBet[i] = -1;
      }
      activePlayers = 0;
      int chips = 0;
      int totalchips = 0;
      for (i = 0; i < 8 /*AI_GAME_MAX_PLAYER_COUNT*/; i++) {
        if (po_player[i].isActivePlayer) {
          totalchips += po_player[i].playerChips;
          chips++;
        }
        po_player[i].betColor = 215;
      }
      for (i = 0; i < 8 /*AI_GAME_MAX_PLAYER_COUNT*/; i++) {
        if (po_player[i].isActivePlayer) {
          // Players with no chips are marked busted, except in game states 203 and 205.
          if ( (po_player[i].playerChips <= 0) &&
              (_gameState != 203) &&
              (_gameState != 205) ) {
            po_player[i].isActivePlayer = false;
            po_player[i].isBusted = true;
          }
          else {
            if (_gameState == 210 || _gameState == -1) {
              // The need-chips sign appears below 15/8 of the big blind. For example, a big blind
              // of 80 puts the threshold at 150 chips.
              if (po_player[i].playerChips <
                  ( (bigBlindAmount * 15) >> 3)) {
                po_player[i].ShowStatusSign(5 /* STATUS_SIGN_NEEDCHIPS*/);
              }
              // The chips counter is never zero here, because the enclosing branch runs only for
              // an active player, who was counted in the loop above.
              if (po_player[i].playerChips > totalchips / chips * 2) {
                po_player[i].ShowStatusSign(4 /*STATUS_SIGN_SMART*/);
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
            po_player[i].bestHand = -1;
            po_player[i].bestHandCardCount = 0;
            po_player[i].SetDisplayChips(0);
          }
        }
        for (int j = 0; j < 2; j++) {
          po_player[i].cardVisible[j] = false;
        }
        po_player[i].cardFaceUp = false;
      }
      freeSeatCount = 0;
      for (i = 0; i < 8 /*AI_GAME_MAX_PLAYER_COUNT*/; i++) {
        if (po_player[i].isActivePlayer == false) {
          freeSeatCount++;
        }
      }
      // A quit requested during the round ends the game now, after busted players have been
      // removed.
      if (doQuitAfterRound) {
        doQuitAfterRound = false;
        SetActivePlayersAndPot();
        UpdateRanks();
        EndGame();
        _gameState = -1;
        return;
      }
      if (gameStarted) {
        SetActivePlayersAndPot();
        if (activePlayers == 1 && po_player[userPlayer].isActivePlayer &&
            !doEndGame) {
          if (gContinueGame) {
            doEndGame = true;
            return;
          }
          // When the user is the last player at this table, the game ends only if no extra players
          // are waiting. Otherwise waiting players fill the busted seats and play continues.
          if (numExtraPlayers < 1) {
            UpdateRanks();
            EndGame();
            _gameState = -1;
            return;
          }
          else if (numExtraPlayers <=
                    8 /*AI_GAME_MAX_PLAYER_COUNT*/ &&
                    numExtraPlayers > 0) {
            for (i = 0; i < totalExtraPlayers; i++) {
              if (extraPlayers_IsActive[i]) {
                for (int j = 0; j < gTablePlayers; j++) {
                  if (po_player[j].isBusted) {
                    AddPlayerTo(i, j);
                    po_player[j].playerRoundState = 150;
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
      for (i = 0; i < 8 /*AI_GAME_MAX_PLAYER_COUNT*/; i++) {
        if (po_player[i].isBusted && i != userPlayer && !resultShown) {
          Snd.PlaySFX(7);
          break;
        }
      }
      if (!gameStarted) {
        if ( (!gContinueGame || gIsQuickPoker)) {
          // The first dealer is chosen at random and then moved forward to an active seat. This
          // loop assumes at least one player is active.
          playerDealer = App.getRandom() %
                         8 /*AI_GAME_MAX_PLAYER_COUNT*/;
          while (!po_player[playerDealer].isActivePlayer) {
            playerDealer = GetNextPlayer(playerDealer);
          }
          gameStarter = playerDealer % 8 /*AI_GAME_MAX_PLAYER_COUNT*/;
          previousDealer = -1;
        }
        previousSmallBlind = -1;
        previousBigBlind = -1;
        blindFactor = 1;
        if (gGameType == 550) {
          blindFactor = townData[town][6];
        }
        else if (gGameType == 551) {
          blindFactor = townData[town][9];
        }
        else {
          blindFactor = townData[town][12];
        }
        roundCount = 0;
      }
      else {
        if (gContinueGame == false || gIsQuickPoker) {
          previousDealer = playerDealer;
          playerDealer = GetNextPlayer(playerDealer);
        }
      }
      po_player[playerDealer].playerRoundRole = 171;
      roundStarter = playerDealer % 8 /*AI_GAME_MAX_PLAYER_COUNT*/;
      previousSmallBlind = playerSmallBlind;
      // Heads-up, the dealer posts the small blind, and the big blind always goes to the next
      // player after the small blind.
      if (activePlayers == 2) {
        playerSmallBlind = playerDealer;
      }
      else {
        playerSmallBlind = GetNextPlayer(playerDealer);
      }
      po_player[playerSmallBlind].playerRoundRole = 172;
      previousBigBlind = playerBigBlind;
      playerBigBlind = GetNextPlayer(playerSmallBlind);
      currentPlayer = playerSmallBlind;
      // If the small blind cannot act, because the seat is inactive or in state 151 or 153, action
      // starts one seat later. Only one step is taken.
      if (!po_player[currentPlayer].isActivePlayer ||
          (po_player[currentPlayer].playerRoundState == 151) ||
          (po_player[currentPlayer].playerRoundState == 153)) {
        currentPlayer = GetNextPlayer(currentPlayer);
      }
      po_player[currentPlayer].handAnimState = 401;
      if (gContinueGame == false || gIsQuickPoker) {
        if (!po_player[gameStarter].isActivePlayer) {
          gameStarter = GetNextPlayer(gameStarter);
        }
        if (gameStarted) {
          roundCount++;
          if (Config.demomode) {
            // In demo mode the game leaves for state 4 after three hands.
            if (roundCount >= 3) {
              App.setGameState(4);
            }
          }
          // Blinds rise every 4 hands in type 550 and every 6 hands in types 552 and 553. The
          // roundCount counter restarts after each rise, and blindArray must have an entry for
          // every level that can be reached.
          if (gGameType == 550) {
            if (roundCount == 4) {
              blindFactor++;
              roundCount = 0;
            }
          }
          else if ( (gGameType == 552) || (gGameType == 553)) {
            if (roundCount == 6) {
              blindFactor++;
              roundCount = 0;
            }
          }
        }
      }
      // The small blind is always half the big blind, which is twice the blindArray value. For
      // example, a value of 25 gives blinds of 50 and 25.
      bigBlindAmount = blindArray[blindFactor] * 2;
      smallBlindAmount = bigBlindAmount / 2;
      roundTotalPot = 0;
      if (gContinueGame == true && _gameState != 201 &&
          _gameState != 200 && !gIsQuickPoker) {
        for (i = 0; i < 8 /*AI_GAME_MAX_PLAYER_COUNT*/; i++) {
          if (po_player[i].isActivePlayer == true) {
          }
        }
        for (i = 0; i < 5; i++) {
        }
      }
      else {
        SetCards();
      }
      tableState = TABLE_GAMESTART;
      if (!gameStarted) {
        _gameState = 201;
        startHandAnim = true;
      }
      else {
        _gameState = 200;
      }
      for (i = 0; i < 8 /*AI_GAME_MAX_PLAYER_COUNT*/; i++) {
        po_player[i].amountToCall = bigBlindAmount;
        // Before any bet, the minimum raise is a second big blind on top of the call.
        po_player[i].amountToRaise = po_player[i].amountToCall +
                                     bigBlindAmount;
      }
      if (gContinueGame == true && !gIsQuickPoker) {
      }
      if (gameStarted) {
        // After the first hand the button moves in an animation. A continued game or the first
        // deal places the coins directly instead.
        if (gContinueGame == false || gIsQuickPoker) {
          isStartButtonMove = false;
          istableButtonMoving = true;
          istableButtonSet = false;
          coinAnimating = false;
        }
        else {
          GetCoinPositions();
        }
      }
      else {
        GetCoinPositions();
      }
      // Reset split pot assignments and the info status of active players.
      for (i = 0; i < 8 /*AI_GAME_MAX_PLAYER_COUNT*/; i++) {
        for (int j = 0;
              j < 8 /*AI_GAME_MAX_PLAYER_COUNT*/; j++) {
          splitPotPlayerArray[i][j] = -1;
        }
        if (po_player[i].isActivePlayer) {
          po_player[i].infoStatus = 270;
          po_player[i].needsSplit = false;
        }
      }
      // These roles are set after the reset loop so that they overwrite status 270. With two
      // players, the dealer's 267 is replaced by the small blind's 268.
      po_player[playerDealer].infoStatus = 267;
      po_player[playerSmallBlind].infoStatus =
            268;
      po_player[playerBigBlind].infoStatus = 269;
      if (gContinueGame == true && !gIsQuickPoker) {
        UpdateRanks();
        showPlayerCards(userPlayer);
        if (_gameState == 204) {
          cardOpen++;
        }
        // The continue flag is cleared once the saved hand has been restored, so the next call
        // starts a fresh hand.
        gContinueGame = false;
      }
      else if (!gIsQuickPoker) {
      }
      showPlayerCards(userPlayer);
      UpdateRanks();
      // Setting gameStarted last makes every later call take the next-hand paths, not the
      // first-deal ones.
      gameStarted = true;
    }
  }

}
