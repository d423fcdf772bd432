/*
 * Sets up each hand of an eight-seat poker table and reports the user's final result when the game
 * ends. InitializeLevel runs between hands. It busts seats that have no chips, moves waiting extra
 * players into free seats, rotates the dealer and blinds, raises the blind level after set hand
 * counts, deals the cards and sets _gameState to 201 or 200. When one player is left or the user
 * is out, it calls UpdateRanks and then EndGame and sets _gameState to -1. EndGame turns the
 * user's rank into a result code, an amount of money and medal unlocks, then calls showWinLose
 * once.
 */
package c2ma.android.GovernorOfPoker.qvga1;

public class Table extends Globals
{
  private int sceneW;
  private int sceneH;
  /**
   * Markers for the dealer, small blind and big blind at indexes 0, 1 and 2, in 8.8 fixed point,
   * filled by GetCoinPositions.
   */
  private int[] coinX;
  private int[] coinY;
  private int scrollX;
  private int scrollY;
  /**
   * Fixed-point twins of scrollX/scrollY; the whole-unit value is the fixed-point value shifted
   * right by 8.
   */
  private int scrollXfp;
  private int scrollYfp;
  private int scrollTarget;
  private int scrollSpeed;
  private int scrollXMax;
  private int scrollYMax;
  private int scrollTX;
  private int scrollTY;
  private int numExtraPlayers;
  private int numOfTables;
  private boolean[] player_inGame;
  /**
   * Indexed by extra-player number, from 0 up to totalExtraPlayers.
   */
  private boolean[] extraPlayers_IsActive;
  private boolean doEndGame;
  /**
   * Once true, later EndGame calls do nothing, so the result screen and its sounds run only once.
   */
  private boolean resultShown;
  private boolean startHandAnim;
  private boolean showWinningCards;
  private boolean skipRound;
  private boolean handJustFolded;
  private boolean winnerDecided;
  private boolean showMedalPopup;
  private boolean gameStarted;
  private boolean doQuitAfterRound;
  private boolean noBettingPlayers;
  private boolean userBet;
  private boolean openingCards;
  private boolean cardAllOpened;
  private boolean hasPlayerBet;
  private boolean isStartButtonMove;
  private boolean coinAnimating;
  private boolean istableButtonMoving;
  private boolean istableButtonSet;
  /**
   * Prize per finishing place, read at rank minus one for ranks 1 to 5.
   */
  public int[] winnerAmounts;
  private int currentWinnerArray;
  private boolean[] flopVisible;
  private int roundCount;
  private int houseBetCount;
  private int houseBetTotal;
  private int houseBettingAmount;
  private int playerRaisedCount;
  private int tableState;
  private int mainSplitCount;
  private int freeSeatCount;
  private int[] housesBet;
  private int playerSmallBlind;
  private int previousDealer;
  private int previousBigBlind;
  private int previousSmallBlind;
  private int bigBlindAmount;
  private int smallBlindAmount;
  private int playerDealer;
  private int gameStarter;
  private int playerBigBlind;
  private int activePlayers;
  private int totalExtraPlayers;
  /**
   * This class sets it to -1 after the game ends, 201 for the first hand and 200 for later hands.
   */
  private int _gameState;
  private int roundStarter;
  private int roundTotalPot;
  private int town;
  /**
   * Eight rows of eight seat slots, all reset to -1 at the start of each hand.
   */
  private int[][] splitPotPlayerArray;
  private int userPlayer;
  private int currentPlayer;
  private int cardOpen;
  /**
   * Index into blindArray; the big blind is twice blindArray[blindFactor].
   */
  private int blindFactor;
  private int buttonHeight;
  private int number_of_winners;
  private int _screenMode;

  /**
   * Picks one of three paths: the user placed (win branch), the user lost in a game type other
   * than 551, or game type 551, which is judged on chip gain. Each path sets gPlayerGameResult and
   * gGameMoney and calls showWinLose.
   */
  private void EndGame()
  {
    // In screen modes 103 and 104 the ranks already computed are kept as they are.
    if ((this._screenMode != 103) && (this._screenMode != 104)) {
      UpdateRanks();
    }
    if (!this.resultShown) {
      // Win needs an active user outside type 551, and either a rank within number_of_winners for
      // any type but 552, or rank 1 for 552 or 553. In type 553, rank 2 with number_of_winners of
      // 2 or more still enters here.
      if ((this.po_player[this.userPlayer].isActivePlayer) && (!(this.gGameType == 551)) && (((this.po_player[this.userPlayer].playerRank <= this.number_of_winners) && (!(this.gGameType == 552))) || (((this.gGameType == 552) || (this.gGameType == 553)) && (this.po_player[this.userPlayer].playerRank == 1)))) {
        this._screenMode = 105;
        if (this.po_player[this.userPlayer].playerRank == 1) {
          // A medal unlocks only in type 550 outside quick poker, and only the first time; both
          // the unlock array and the player-stat flag are set.
          if ((!(this.playerstat_medalsUnlocked[0])) && (this.gGameType == 550) && (!(this.gIsQuickPoker))) {
            this.gMedalsUnlocked[0] = 1;
            this.playerstat_hasMedalJustUnloacked = true;
            this.showMedalPopup = true;
            this.playerstat_medalsUnlocked[0] = true;
          }
          this.gPlayerGameResult = 401;

          // Prize for first place; each later rank block reads winnerAmounts at rank minus one.
          this.gGameMoney = this.winnerAmounts[0];
          if (this.gGameType == 550) {
            // Counts the players beaten, that is all players minus the user's rank. For example, 6
            // at the table plus 2 extra at rank 1 gives 7.
            this.gTotalPlayersBeat += this.gTablePlayers + this.totalExtraPlayers - 1;
          }
          if (this.gGameType == 552)
            this.playerstat_transportJustWon = true;
          else if (this.gGameType == 553) {
            Snd.PlayMusic(1, false);
            this.playerstat_isGovernorOfPoker = true;
          }
        }
        if (this.po_player[this.userPlayer].playerRank == 2) {
          if ((!(this.playerstat_medalsUnlocked[1])) && (this.gGameType == 550) && (!(this.gIsQuickPoker))) {
            this.gMedalsUnlocked[1] = 1;
            this.playerstat_hasMedalJustUnloacked = true;
            this.showMedalPopup = true;
            this.playerstat_medalsUnlocked[1] = true;
          }
          if (this.gGameType == 550) {
            this.gTotalPlayersBeat += this.gTablePlayers + this.totalExtraPlayers - 2;
          }
          // In type 553 second place gets the same code 406 as a loss, which also skips the win
          // sound below.
          if (this.gGameType == 553)
            this.gPlayerGameResult = 406;
          else
            this.gPlayerGameResult = 402;

          this.gGameMoney = this.winnerAmounts[1];
        }
        if (this.po_player[this.userPlayer].playerRank == 3) {
          if ((!(this.playerstat_medalsUnlocked[2])) && (this.gGameType == 550) && (!(this.gIsQuickPoker))) {
            this.gMedalsUnlocked[2] = 1;
            this.playerstat_hasMedalJustUnloacked = true;
            this.showMedalPopup = true;
            this.playerstat_medalsUnlocked[2] = true;
          }
          if (this.gGameType == 550) {
            this.gTotalPlayersBeat += this.gTablePlayers + this.totalExtraPlayers - 3;
          }
          this.gPlayerGameResult = 403;

          this.gGameMoney = this.winnerAmounts[2];
        }
        if (this.po_player[this.userPlayer].playerRank == 4) {
          if ((!(this.playerstat_medalsUnlocked[3])) && (this.gGameType == 550) && (!(this.gIsQuickPoker))) {
            this.gMedalsUnlocked[3] = 1;
            this.playerstat_hasMedalJustUnloacked = true;
            this.showMedalPopup = true;
            this.playerstat_medalsUnlocked[3] = true;
          }
          if (this.gGameType == 550) {
            this.gTotalPlayersBeat += this.gTablePlayers + this.totalExtraPlayers - 4;
          }
          this.gPlayerGameResult = 404;

          this.gGameMoney = this.winnerAmounts[3];
        }
        if (this.po_player[this.userPlayer].playerRank == 5) {
          if ((!(this.playerstat_medalsUnlocked[4])) && (this.gGameType == 550) && (!(this.gIsQuickPoker))) {
            this.gMedalsUnlocked[4] = 1;
            this.playerstat_hasMedalJustUnloacked = true;
            this.showMedalPopup = true;
            this.playerstat_medalsUnlocked[4] = true;
          }
          if (this.gGameType == 550) {
            this.gTotalPlayersBeat += this.gTablePlayers + this.totalExtraPlayers - 5;
          }
          this.gPlayerGameResult = 405;

          this.gGameMoney = this.winnerAmounts[4];
        }
        if (this.gGameType == 551) {
          this.gGameMoney = this.po_player[this.userPlayer].playerChips;
        }
        // In type 553 the screen shows a win only if the rank-1 path set
        // playerstat_isGovernorOfPoker.
        if (this.gGameType == 553) {
          if (this.playerstat_isGovernorOfPoker)
            showWinLose(true, this.po_player[this.userPlayer].playerRank, this.gGameMoney);
          else
            showWinLose(false, this.po_player[this.userPlayer].playerRank, this.gGameMoney);
        }
        else if ((this.gGameType == 551) && (this.po_player[this.userPlayer].playerRank < 1))
          showWinLose(false, this.po_player[this.userPlayer].playerRank, this.gGameMoney);
        else {
          showWinLose(true, this.po_player[this.userPlayer].playerRank, this.gGameMoney);
        }
        // Sound 8 plays for every win code except 406.
        if (this.gPlayerGameResult != 406)
          Snd.PlaySFX(8);
      }
      else if (this.gGameType != 551) {
        if (this.gGameType == 550) {
          // Type 550 still awards medals for ranks 4, 5 and 6 when those ranks fall outside
          // number_of_winners.
          if ((this.po_player[this.userPlayer].playerRank == 4) && (!(this.playerstat_medalsUnlocked[3])) && (!(this.gIsQuickPoker))) {
            this.gMedalsUnlocked[3] = 1;
            this.playerstat_hasMedalJustUnloacked = true;
            this.showMedalPopup = true;
            this.playerstat_medalsUnlocked[3] = true;
          }
          if ((this.po_player[this.userPlayer].playerRank == 5) && (!(this.playerstat_medalsUnlocked[4])) && (!(this.gIsQuickPoker))) {
            this.gMedalsUnlocked[4] = 1;
            this.playerstat_hasMedalJustUnloacked = true;
            this.showMedalPopup = true;
            this.playerstat_medalsUnlocked[4] = true;
          }
          if ((this.po_player[this.userPlayer].playerRank == 6) && (!(this.playerstat_medalsUnlocked[5])) && (!(this.gIsQuickPoker))) {
            this.gMedalsUnlocked[5] = 1;
            this.playerstat_hasMedalJustUnloacked = true;
            this.showMedalPopup = true;
            this.playerstat_medalsUnlocked[5] = true;
          }
        }
        if (this.gGameType == 551) {
          this.gGameMoney = this.po_player[this.userPlayer].playerChips;
        }
        else if (this.gGameType == 553) {
          this.gPlayerGameResult = 406;
        } else {
          this.gPlayerGameResult = 406;
        }
        if (this.gGameType == 552)
          this.playerstat_transportJustLost = true;
        // Sound 7 plays only in screen mode 103; modes 103 and 104 are kept, and any other mode
        // moves to 105.
        if (this._screenMode == 103)
          Snd.PlaySFX(7);
        if ((this._screenMode != 103) && (this._screenMode != 104)) {
          this._screenMode = 105;
        }
        showWinLose(false, this.po_player[this.userPlayer].playerRank, this.gGameMoney);
      } else if (this.gGameType == 551) {
        if (this._screenMode == 103) {
          Snd.PlaySFX(7);
        }
        if ((this._screenMode != 103) && (this._screenMode != 104)) {
          this._screenMode = 105;
        }
        // The result compares chips with the stake stored in gGameMoney, and the shown amount is
        // the difference. For example, a stake of 500 and 800 chips shows a win of 300, and
        // gGameMoney then becomes 800.
        if (this.po_player[this.userPlayer].playerChips > this.gGameMoney) {
          this.gPlayerGameResult = 401;
          showWinLose(true, this.po_player[this.userPlayer].playerRank, this.po_player[this.userPlayer].playerChips - this.gGameMoney);
        }
        else {
          this.gPlayerGameResult = 406;
          showWinLose(false, 0, this.gGameMoney - this.po_player[this.userPlayer].playerChips);
        }

        this.gGameMoney = this.po_player[this.userPlayer].playerChips;
      }
      this.resultShown = true;
    }
  }

  private void GetCoinPositions()
  {
    // getPosition with 2 and 3 gives a seat's x and y; shifting left by 8 turns them into 8.8
    // fixed point.
    this.coinX[0] = (getPosition(this.playerDealer, 2) << 8);
    this.coinY[0] = (getPosition(this.playerDealer, 3) << 8);
    this.coinX[1] = (getPosition(this.playerSmallBlind, 2) << 8);
    this.coinY[1] = (getPosition(this.playerSmallBlind, 3) << 8);
    this.coinX[2] = (getPosition(this.playerBigBlind, 2) << 8);
    this.coinY[2] = (getPosition(this.playerBigBlind, 3) << 8);
    // With two players the dealer also posts the small blind, so both markers sit on one seat;
    // they are pushed 7 whole units apart (1792 = 7 << 8).
    if (this.activePlayers == 2) {
      this.coinX[1] += 1792;
      this.coinX[0] -= 1792;
    }
  }

  private void InitScroll()
  {
    // -1 marks that there is no scroll target yet.
    this.scrollTarget = -1;
    // scroll positions are 8.8 fixed point; start at half the scrollable range
    this.scrollXMax = (this.sceneW - App.canvas_width);
    // For example, a scene 480 wide on a canvas 320 wide gives a max of 160; 160 << 7 = 20480,
    // which is 80 in whole units. The target scrollTX starts at the same place, so nothing moves
    // at first.
    this.scrollXfp = this.scrollTX = this.scrollXMax << 7;

    this.scrollX = (this.scrollXfp >> 8);

    this.scrollYMax = (this.sceneH - App.canvas_height);
    this.scrollYfp = this.scrollTY = this.scrollYMax << 7;

    this.scrollY = (this.scrollYfp >> 8);

    this.scrollSpeed = 0;
  }

  /**
   * Runs before every hand. It returns early on game end, on a deferred end, or after opening the
   * medal screen, and sets gameStarted last so all checks in this call see the value from before
   * this hand.
   */
  private void InitializeLevel() {
    // Other tables are simulated only between hands of a game already started, and not when
    // resuming a saved non-quick game.
    if ((this.numExtraPlayers > 0) && ((!(this.gContinueGame)) || (this.gIsQuickPoker)) && (this.gameStarted)) {
      ProcessOtherTables();
    }
    // Every seat is reset, then only active seats update, before SetActivePlayersAndPot recounts
    // them.
    for (int j = 0; j < 8; j++) {
      this.po_player[j].ResetLevel();
    }
    for (int j = 0; j < 5; j++) {
      this.flopVisible[j] = false;
    }
    for (int j = 0; j < 8; j++) {
    }
    for (int j = 0; j < 8; j++) {
      if (this.po_player[j].isActivePlayer) {
        this.po_player[j].Update();
      }
    }
    for (int j = 0; j < 8; j++)
      for (int k = 0; k < 8; k++) {
      }
    if ((this.gContinueGame) && (!(this.gIsQuickPoker))) {
    }
    SetActivePlayersAndPot();

    // A pending medal popup opens the medal screen and skips all hand setup in this call.
    if ((this.showMedalPopup) && (!(this.gIsQuickPoker))) {
      initMedalScreen();
    } else {
      // Counts seats still in the game, whether active or busted, to see if extra players fit.
      int seatedPlayers = 0;
      for (int j = 0; j < 8; j++) {
        if ((this.player_inGame[j]) && ((this.po_player[j].isActivePlayer) || (this.po_player[j].isBusted))) {
          seatedPlayers++;
        }
      }
      // When the extra players fit in eight seats, each active extra player takes the first
      // inactive seat below gTablePlayers. The extra count is then cleared, leaving one table.
      if ((seatedPlayers + this.numExtraPlayers <= 8) && (this.numExtraPlayers > 0) && (!(this.gContinueGame))) {
        for (int j = 0; j < this.totalExtraPlayers; j++) {
          if (this.extraPlayers_IsActive[j]) {
            for (int k = 0; k < this.gTablePlayers; k++) {
              if (this.po_player[k].isActivePlayer)
                continue;
              AddPlayerTo(j, k);
              break;
            }
          }
          if (!(this.gIsQuickPoker)) {
          }
        }

        UpdateHats();

        this.numExtraPlayers = 0;
        this.numOfTables = 1;
        showMovingPlayerText();
      }
      int remainingPlayers = 0;
      for (int k = 0; k < 8; k++) {
        if (this.po_player[k].isActivePlayer) {
          remainingPlayers++;
        }
      }

      this.doEndGame = false;

      // The game ends when one active player is left or the user is out. A resumed game only sets
      // doEndGame here, so setup of the hand still goes on.
      if (((remainingPlayers == 1) || (!(this.po_player[this.userPlayer].isActivePlayer))) && (this.gameStarted)) {
        UpdateRanks();
        if (!(this.gContinueGame)) {
          EndGame();
          this._gameState = -1;
          return;
        }
        this.doEndGame = true;
      }
      if (this.gameStarted)
      {
        UpdateRanks();
      }
      // Per-hand flags and counters reset for the new hand.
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
      for (int j = 0; j < 12; j++) {
        this.housesBet[j] = -1;
      }

      this.activePlayers = 0;
      // Chip total and holder count give the average stack used for status sign 4.
      int chipHolders = 0;
      int totalChips = 0;
      for (int j = 0; j < 8; j++) {
        if (this.po_player[j].isActivePlayer) {
          totalChips += this.po_player[j].playerChips;
          chipHolders++;
        }
        this.po_player[j].betColor = 215;
      }

      for (int j = 0; j < 8; j++) {
        if (this.po_player[j].isActivePlayer) {
          // A seat with no chips is busted, except in game states 203 and 205.
          if ((this.po_player[j].playerChips <= 0) && (this._gameState != 203) && (this._gameState != 205)) {
            this.po_player[j].isActivePlayer = false;
            this.po_player[j].isBusted = true;
          } else {
            if ((this._gameState == 210) || (this._gameState == -1)) {
              // Here bigBlindAmount is still last hand's value. For example, a big blind of 40
              // gives 40 * 15 >> 3 = 75, so under 75 chips shows sign 5.
              if (this.po_player[j].playerChips < bigBlindAmount * 15 >> 3) {
                this.po_player[j].ShowStatusSign(5);
              }
              // Sign 4 shows above twice the average. For example, 300 chips over 3 holders gives
              // more than 200. chipHolders is at least 1 here, because this seat is active.
              if (this.po_player[j].playerChips > totalChips / chipHolders << 1) {
                this.po_player[j].ShowStatusSign(4);
              }
            }
            this.po_player[j].isBusted = false;

            this.po_player[j].playerRoundRole = 170;
            this.po_player[j].playerRoundState = 150;
            this.po_player[j].roundBetChips = 0;
            this.po_player[j].lastBetAmount = 0;
            this.po_player[j].timesRaised = 0;

            this.po_player[j].notEnoughChips = false;

            this.po_player[j].amountToWin = 0;
            this.po_player[j].amountWonInRound = 0;
            this.po_player[j].doneAction = true;
            this.po_player[j].amountToCall = 0;
            this.po_player[j].amountToRaise = 0;
            this.po_player[j].ownHouseBetAmount = 0;
            this.po_player[j].isActionPending = true;

            this.po_player[j].isBluffing = false;
            this.po_player[j].hasBetChips = false;
            this.po_player[j].matchInHand = false;

            // Counts only seats that survived the bust check.
            this.activePlayers += 1;

            for (int k = 0; k < 5; k++) {
              this.po_player[j].bestHandCardsValue[k] = 0;
              this.po_player[j].bestHandCardsColor[k] = 0;
            }

            this.po_player[j].bestHand = -1;

            this.po_player[j].bestHandCardCount = 0;
            this.po_player[j].SetDisplayChips(0);
          }
        }
        // Card visibility is cleared for every seat, active or not.
        for (int k = 0; k < 2; k++) {
          this.po_player[j].cardVisible[k] = false;
        }
        this.po_player[j].cardFaceUp = false;
      }
      this.freeSeatCount = 0;
      for (int j = 0; j < 8; j++) {
        if (!(this.po_player[j].isActivePlayer)) {
          this.freeSeatCount += 1;
        }
      }
      // A quit requested during the last round ends the game now, after a final pot and rank
      // update.
      if (this.doQuitAfterRound) {
        this.doQuitAfterRound = false;
        SetActivePlayersAndPot();
        UpdateRanks();
        EndGame();
        this._gameState = -1;
        return;
      }
      if (this.gameStarted) {
        SetActivePlayersAndPot();
        // When only the user is left, a resumed game defers the end. With no extra players the
        // game ends. Otherwise the extra players fill busted seats and the game goes on.
        if ((this.activePlayers == 1) && (this.po_player[this.userPlayer].isActivePlayer) && (!(this.doEndGame))) {
          if (this.gContinueGame) {
            this.doEndGame = true;
            return;
          }
          if (this.numExtraPlayers < 1) {
            UpdateRanks();
            EndGame();
            this._gameState = -1;
            return;
          }
          if ((this.numExtraPlayers <= 8) && (this.numExtraPlayers > 0)) {
            for (int j = 0; j < this.totalExtraPlayers; j++) {
              if (this.extraPlayers_IsActive[j]) {
                for (int k = 0; k < this.gTablePlayers; k++) {
                  if (!this.po_player[k].isBusted)
                    continue;
                  AddPlayerTo(j, k);
                  this.po_player[k].playerRoundState = 150;
                  break;
                }
              }
              if (!(this.gIsQuickPoker)) {
              }
            }

            UpdateHats();

            this.numExtraPlayers = 0;
            this.numOfTables = 1;
            showMovingPlayerText();

            SetActivePlayersAndPot();
          }
        }
      }

      // Sound 7 plays once if any seat other than the user's has busted and no result has been
      // shown.
      for (int j = 0; j < 8; j++) {
        if ((!(this.po_player[j].isBusted)) || (j == this.userPlayer) || (this.resultShown))
          continue;
        Snd.PlaySFX(7);

        break;
      }

      if (!(this.gameStarted)) {
        if ((!(this.gContinueGame)) || (this.gIsQuickPoker))
        {
          // Random first dealer, moved forward to an active seat; the loop ends only if some seat
          // is active.
          this.playerDealer = (App.getRandom() % 8);
          while (!(this.po_player[this.playerDealer].isActivePlayer)) {
            this.playerDealer = GetNextPlayer(this.playerDealer);
          }

          this.gameStarter = (this.playerDealer % 8);
          this.previousDealer = -1;
        }
        this.previousSmallBlind = -1;
        this.previousBigBlind = -1;
        this.blindFactor = 1;
        // Starting blind level comes from the town's data, column 6, 9 or 12 by game type.
        if (this.gGameType == 550)
          this.blindFactor = townData[this.town][6];
        else if (this.gGameType == 551)
          this.blindFactor = townData[this.town][9];
        else {
          this.blindFactor = townData[this.town][12];
        }
        this.roundCount = 0;
      } else if ((!(this.gContinueGame)) || (this.gIsQuickPoker)) {
        // Later hands move the dealer to the next player, keeping the previous one.
        this.previousDealer = this.playerDealer;
        this.playerDealer = GetNextPlayer(this.playerDealer);
      }
      this.po_player[this.playerDealer].playerRoundRole = 171;
      this.roundStarter = (this.playerDealer % 8);

      this.previousSmallBlind = this.playerSmallBlind;
      // With two players the dealer posts the small blind; otherwise the next player does.
      if (this.activePlayers == 2)
        this.playerSmallBlind = this.playerDealer;
      else {
        this.playerSmallBlind = GetNextPlayer(this.playerDealer);
      }
      this.po_player[this.playerSmallBlind].playerRoundRole = 172;

      this.previousBigBlind = this.playerBigBlind;
      this.playerBigBlind = GetNextPlayer(this.playerSmallBlind);

      // The small blind acts first, moved on one step if that seat is inactive or in round state
      // 151 or 153.
      this.currentPlayer = this.playerSmallBlind;
      if ((!(this.po_player[this.currentPlayer].isActivePlayer)) || (this.po_player[this.currentPlayer].playerRoundState == 151) || (this.po_player[this.currentPlayer].playerRoundState == 153))
      {
        this.currentPlayer = GetNextPlayer(this.currentPlayer);
      }
      this.po_player[this.currentPlayer].handAnimState = 401;
      if ((!(this.gContinueGame)) || (this.gIsQuickPoker)) {
        if (!(this.po_player[this.gameStarter].isActivePlayer))
        {
          this.gameStarter = GetNextPlayer(this.gameStarter);
        }
        if (this.gameStarted) {
          this.roundCount += 1;
          // In demo mode the app switches to state 4 after three hands.
          if ((Config.demomode) && (this.roundCount >= 3))
          {
            App.setGameState(4);
          }

          // Blinds rise one level every 4 hands in type 550 and every 6 in types 552 and 553, and
          // the counter restarts. Type 551 never rises.
          if (this.gGameType == 550) {
            if (this.roundCount == 4) {
              this.blindFactor += 1;
              this.roundCount = 0;
            }
          }
          else if (((this.gGameType == 552) || (this.gGameType == 553)) && (this.roundCount == 6)) {
            this.blindFactor += 1;
            this.roundCount = 0;
          }

        }

      }
      // For example, a blindArray entry of 10 gives a big blind of 20 and a small blind of 10.
      this.bigBlindAmount = (blindArray[this.blindFactor] << 1);
      this.smallBlindAmount = (this.bigBlindAmount / 2);
      this.roundTotalPot = 0;

      // A resumed non-quick game outside states 200 and 201 keeps its restored cards; every other
      // case deals new ones.
      if ((this.gContinueGame) && (this._gameState != 201) && (this._gameState != 200) && (!(this.gIsQuickPoker))) {
        for (int j = 0; j < 8; j++) {
          if (this.po_player[j].isActivePlayer) {
          }
        }
        for (int j = 0; j < 5; j++) {
        }
      } else {
        SetCards();
      }

      this.tableState = 301;

      if (!(this.gameStarted)) {
        this._gameState = 201;
        this.startHandAnim = true;
      } else {
        this._gameState = 200;
      }
      // Each seat starts needing the big blind to call and twice the big blind to raise.
      for (int j = 0; j < 8; j++) {
        this.po_player[j].amountToCall = this.bigBlindAmount;
        this.po_player[j].amountToRaise = (this.po_player[j].amountToCall + this.bigBlindAmount);
      }
      if ((this.gContinueGame) && (!(this.gIsQuickPoker)))
      {
      }
      // Later hands animate the table button. The first hand and resumed games place the markers
      // at once, which needs the dealer and blinds chosen above.
      if ((this.gameStarted) && ((!(this.gContinueGame)) || (this.gIsQuickPoker))) {
        this.isStartButtonMove = false;
        this.istableButtonMoving = true;
        this.istableButtonSet = false;
        this.coinAnimating = false;
      } else {
        GetCoinPositions();
      }
      // Every split-pot slot is reset, and active seats get the default info status before role
      // labels replace it.
      for (int j = 0; j < 8; j++) {
        for (int k = 0; k < 8; k++) {
          this.splitPotPlayerArray[j][k] = -1;
        }
        if (this.po_player[j].isActivePlayer) {
          this.po_player[j].infoStatus = 270;
          this.po_player[j].needsSplit = false;
        }
      }
      // Role labels are set after the default, so they override it on these three seats.
      this.po_player[this.playerDealer].infoStatus = 267;
      this.po_player[this.playerSmallBlind].infoStatus = 268;
      this.po_player[this.playerBigBlind].infoStatus = 269;

      // When resuming, state 204 means one more card was already open. Clearing gContinueGame
      // makes the next hand set up normally.
      if ((this.gContinueGame) && (!(this.gIsQuickPoker)))
      {
        UpdateRanks();
        showPlayerCards(this.userPlayer);

        if (this._gameState == 204)
          this.cardOpen++;

        this.gContinueGame = false;
      }
      else if (!(this.gIsQuickPoker)) {
      }
      showPlayerCards(this.userPlayer);
      UpdateRanks();
      this.gameStarted = true;
    }
  }
}
