/*
 * Declares numeric codes for table, player, game, animation, button, result and hand-category
 * states, plus the fields that track one poker table, and simulates chip play among extra players
 * at other tables. The constructor allocates the inner rows of the two-level arrays, so every
 * later index into them has a row to land in. BadProcessOtherTables works on extraPlayers_Chips,
 * extraPlayers_IsActive, tablePlayers, playersActiveInTable and numExtraPlayers. For each other
 * table with more than one active player, it charges a random share per player, knocks out those
 * who cannot cover it, and pays the pot to one retained player. When this table has no active
 * players and more than seven extra players remain, it then sits out the leading seats of the
 * extra tables and pools their chips into a remaining seat.
 */
package c2ma.android.GovernorOfPoker.qhd3;

public class Table extends Globals {

  //Movement direction
  private static final int MOVEMENT_ROTATION = 0;
  private static final int MOVEMENT_SIDEWAYS = 1;
  private static final int MOVEMENT_BACKWARD = 2;

  //table state
  private static final int TABLESTATE_PREFLOP = 301;
  private static final int TABLESTATE_FLOP = 302;
  private static final int TABLESTATE_TURN = 303;
  private static final int TABLESTATE_RIVER = 304;

  //PlayerStatus
  private static final int PLAYERROUNDROLE_DEALER = 171;
  private static final int PLAYERROUNDROLE_SBLIND = 172;
  private static final int PLAYERROUNDROLE_BBLIND = 173;
  private static final int PLAYERROUNDROLE_DEFAULT = 170;

  private static final int PLAYERROUNDSTATE_PLAYING = 150;
  private static final int PLAYERROUNDSTATE_FOLDED = 151;
  private static final int PLAYERROUNDSTATE_THINKING = 152;
  private static final int PLAYERROUNDSTATE_IDLE = 153;
  private static final int PLAYERROUNDSTATE_ALL_IN = 154;

  private static final int PLAYERACTIVE = 501;
  private static final int PLAYERWAITING = 502;
  private static final int PLAYERDONE = 503;

  private static final int NO_OF_PLAYERS = 8;
  //Actual values to compare actions.
  private static final int PLAYING = 3;
  private static final int RAISED = 7;
  private static final int CALLED = 5;
  private static final int FOLDED = 6;
  private static final int CHECKED = 9;
  private static final int BIG_BLIND = 2;
  private static final int SMALL_BLIND = 1;
  private static final int BET = 4;
  private static final int ALL_IN = 8;
  //Used for status signs of player
  private static final int STATUS_SIGN_TILT = 0;
  private static final int STATUS_SIGN_STEAMY = 1;
  private static final int STATUS_SIGN_LUCKY = 2;
  private static final int STATUS_SIGN_BUTTON = 3;
  private static final int STATUS_SIGN_BULLY = 4;
  private static final int STATUS_SIGN_NEED_CHIPS = 5;
  private static final int STATUS_SIGN_BUSTED = 6;
  //Game State variables
  private static final int GAMESTATE_MOVE_BUTTONS = 200;
  private static final int GAMESTATE_PUT_BLINDS = 201;
  private static final int GAMESTATE_DEALING = 202;
  private static final int GAMESTATE_BETTING = 203;
  private static final int GAMESTATE_FLOP = 204;
  private static final int GAMESTATE_SHOWDOWN = 205;
  private static final int GAMESTATE_COLLECT_CHIPS = 206;
  private static final int GAMESTATE_START_SPLIT_WINNING_CHIPS = 207;
  private static final int GAMESTATE_MOVE_WINNING_CHIPS = 208;
  private static final int GAMESTATE_DEALER_COLLECT_CARDS = 209;
  private static final int GAMESTATE_RESET_TABLE = 210;
  private static final int GAMESTATE_TEMPSHOWDOWN = 211;
  //Animation state variables
  private static final int HANDANIMSTATE_IDLE = 400;
  private static final int HANDANIMSTATE_BETTING = 401;
  private static final int HANDANIMSTATE_CHECKING = 402;
  private static final int HANDANIMSTATE_FOLDING = 403;
  private static final int HANDANIMSTATE_THINKING = 404;
  private static final int HANDANIMSTATE_DEALER_MOVE = 404;
  private static final int HANDANIMSTATE_SHOW_CARDS = 405;
  private static final int HANDANIMSTATE_PLAYER_WIN = 406;
  private static final int HANDANIMSTATE_TAPPING = 407;

  private static final int MOVECARD_DEAL_PLAYER1 = 600;
  private static final int MOVECARD_DEAL_PLAYER2 = 601;
  private static final int MOVECARD_FOLD_PLAYER = 602;
  private static final int MOVECARD_DEAL_FLOP = 603;
  //Round Result
  private static final int ROUND_WON = 450;
  private static final int ROUND_LOST = 451;
  private static final int ROUND_WAITING_RESULT = 452;
  //Winning categories
  private static final int HIGH_CARD = 0;
  private static final int ONE_PAIR = 1;
  private static final int TWO_PAIR = 2;
  private static final int THREE_OF_A_KIND = 3;
  private static final int STRAIGHT = 4;
  private static final int FLUSH = 5;
  private static final int FULL_HOUSE = 6;
  private static final int FOUR_OF_A_KIND = 7;
  private static final int STRAIGHT_FLUSH = 8;
  private static final int ROYAL_FLUSH = 9;

  //Card types
  private static final int CLUB = 0;
  private static final int DIAMOND = 26;
  private static final int HEART = 13;
  private static final int SPADE = 39;

  private static final int DEALER = 0;

  /**
   * Sizes the extraPlayers arrays. BadProcessOtherTables indexes them in blocks of MAX_SEATS
   * starting at (i - 2) * 8 for table i, so 16 entries cover tables 2 and 3.
   */
  public static final int MAX_EXTRA = 16;
  private static final int MAX_SEATS = 8;

  //Buttons
  private static final int FOLD_BUTTON = 190;
  private static final int RAISE_BUTTON = 193;
  private static final int CALL_BUTTON = 192;
  private static final int FOLD_SKIP_BUTTON = 191;
  private static final int BET_BUTTON = 196;
  private static final int CHECK_BUTTON = 195;
  private static final int ALL_IN_BUTTON = 194;
  private static final int BUTTON1_Y = 330;
  private static final int BUTTON2_Y = 220;
  private static final int BUTTON3_Y = 108;
  private static final int BUTTON4_Y = 0;

  private static final int MAX_BUTTON_HEIGHT = 4;

  private static final int CASH_GAME_FOLD_X = 95;
  private static final int CASH_GAME_FOLD_Y = 230;
  private static final int SALOON_FOLD_X = 81;
  private static final int SALOON_FOLD_Y = 220;

  private static final int LEVEL_RELAXED = 0;
  private static final int LEVEL_STEAMY = 1;
  private static final int LEVEL_TILT = 2;

  private static final int SCREENMODE_ANIMATINGIN = 100;
  private static final int SCREENMODE_READYFORINPUT = 101;
  private static final int SCREENMODE_ANIMATINGOUT = 102;
  private static final int SCREENMODE_LEAVETABLE = 103;
  private static final int SCREENMODE_QUITGAME = 104;
  private static final int SCREENMODE_EXITTING = 105;

  public static int refW;

  //For Scene Scrolling
  private static final int SLIDE_SPEED = 32;
  private static final int DIRECTION_RIGHT = 1;
  private static final int DIRECTION_LEFT = -1;

  private static final int RAISE_STEPS = 32;
  private static final int RAISEBAR_WIDTH = 240;

  private int _gameState;
  private int _screenMode;

  private int gameStarter;

  private int raiseAmount;

  public static int tableW;
  public static int tableH;

  private int dispRaise;
  private int tempRaiseAmount;

  private int selectedButton;

  /**
   * Parallel arrays indexed by extra-player number: chip count, table value and whether that
   * player is still in play. A player knocked out or sat out has the flag cleared, and usually
   * also has chips set to 0.
   */
  private int[] extraPlayers_Chips = new int[MAX_EXTRA];
  private int[] extraPlayers_Table = new int[MAX_EXTRA];
  private boolean[] extraPlayers_IsActive = new boolean[MAX_EXTRA];

  //Card position
  private int cardX;
  private int cardY;
  private int cardOpen;
  private boolean cardAnimating;
  private boolean openingCards;
  private boolean cardAllOpened;
  private int card_movetype;
  private int card_movecount;
  private int card_steps;
  private int card_dx;
  private int card_dy;
  private boolean startWait;
  private int playerSmallBlind;
  private int playerBigBlind;

  private int buttonX0;
  private int buttonX1;
  private int buttonX2;

  private int cardX2;

  private boolean waitingForUser;

  private int waitTimer;
  private int waitCount;

  private int currentAction;
  private boolean bSaloon;

  private int houseBettingAmount;
  private int userBettingAmount;

  private int imgLogo;
  private int imgChairs;
  private int imgFloor;
  private int imgTable;

  private boolean startHandAnim;

  //Chairs
  private int[] chairPos;

  private int bettingPlayers;
  private int activePlayers;
  private int userPlayer;
  private int currentPlayer;
  private int bettingEndPlayer;
  private int currentBettingAmount;

  private int winningCards_count;

  private int currentCard;
  private boolean bInitAfterLoad;

  private int houseBetTotal;
  private int houseBetCount;
  private int raiseLevel;

  private int topStripX;
  private int topStripY;

  private int botStripY;
  private int botStripY2;

  private boolean isStartButtonMove;
  private boolean madeDecision;
  private boolean istableButtonMoving;
  private boolean istableButtonSet;

  private int playerDealer;
  private int chipSlide;

  private int numOfTables;
  private boolean isTransportGame;

  //common data
  private boolean isComingBack;
  private boolean isReachingOut;
  private boolean player_inGame[] = new boolean[NO_OF_PLAYERS];
  private boolean hasPlayerBet;
  private boolean skipRound;
  private boolean doQuitAfterRound;
  private boolean doEndGame;

  private byte[] potStr;
  private byte[] menuStr;
  private int menuStrW;
  private byte[] buttonStr0;
  private byte[] buttonStr1;
  private byte[] buttonStr2;
  private byte[] winline1;
  private byte[] winline2;
  private byte[] winline3;

  private int totalAmountInPlay;
  private int totalExtraPlayers;
  private int defaultRaiseAmount;
  private int tempLen;
  private byte[] chipStr;
  private byte[] raiseStr;
  private int town;
  private int blindFactor;
  private int freeSeatCount;

  private int[] choiceButtons = new int[3];
  private int[] currentButtons = new int[3];

  private int saloonFillRects[];
  private int woodH;
  private int[] plPlayingArray = new int[10];
  private int smallBlindAmount;
  private int bigBlindAmount;
  private int[] centerCardsColor = new int[5];
  private int[] centerCardsValue = new int[5];
  private int[] cardArrayColor = new int[8];
  private int[] cardArrayValue = new int[8];
  private int currentWinnerArray;
  private int number_of_winners;
  private int roundBetMoney;
  //For highest bet winner (end of round)
  private int highestBetBy;
  private int highestBetAmount;

  private int topEdge;
  private int tableX;
  private int tableY;

  private int[] winnersCount = new int[15];
  private int[] roundWinner = new int[8];
  private int[] splitPlayerCount = new int[8];
  private int[] splitAmounts = new int[8];
  private int[][] splitPotPlayerArray = new int[8][];
  private int currentSplit;
  private int mainSplitCount;

  private int chipWinner;
  private boolean showWinScreen;
  private boolean resultShown;

  private int[] tieWinningPlayers = new int[8];
  private int showDownPlayers;
  public int[] winnerAmounts = new int[8];
  private int[] winningCardLocationsX = new int[40];
  private int[] winningCardLocationsY = new int[40];

  private boolean bRaiseBarGrabbed;
  private boolean gameStarted;
  private boolean raiseBarInactive;

  private boolean betRaised;
  private boolean winnerDecided;

  private boolean showWinningCards;

  private boolean doneTurn;

  private int numExtraPlayers;

  private int dealCount;

  private boolean coinAnimating;
  private int[] coinX = new int[3];
  private int[] coinY = new int[3];
  private int[] coinFromX = new int[3];
  private int[] coinFromY = new int[3];
  private int[] coinToX = new int[3];
  private int[] coinToY = new int[3];
  private int[] coinSteps = new int[3];
  private int[] coinPos = new int[3];
  private boolean[] coinReached = new boolean[3];
  private boolean isCollecting;

  private boolean[] houseSelected = new boolean[12];
  private int[][] houseBetValues = new int[8][];
  private int[] housesBet = new int[12];
  private int[] houseOwners = new int[12];
  private int[] entryPoint = new int[3];

  private int playerRaisedCount;

  private boolean noBettingPlayers;

  private int previousDealer;
  private int previousSmallBlind;
  private int previousBigBlind;

  private WinList winnerList;
  private WinList shouldBeWinnerList;
  private boolean showMedalPopup;

  private int numWinlines;

  private int roundCount;

  private boolean showMovingPlayers;

  private int showMedal;

  //for scrolling menu/choices
  private int scrollXfp;
  private int scrollYfp;
  private int scrollYMax;
  private int scrollXMax;
  private int scrollSpeed;
  private int scrollTarget;
  private int scrollTX;
  private int scrollTY;

  private boolean handJustFolded;//has the player just folded
  private int tableState;
  private boolean showdownWait;
  private int showdownWaitCount;

  private int medalAllInAtState;

  private boolean menuPressed;

  /**
   * Row t lists the extraPlayers indices seated at the eight seats of table t + 1, and
   * playersActiveInTable[t] counts that table's active players. BadProcessOtherTables reads both
   * with index i - 1 for table i, and lowers the count as players leave.
   */
  private int[][] tablePlayers = new int[3][];
  private int[] playersActiveInTable = new int[3];

  private int[] rankingArray = new int[32];

  private boolean cardMoving;
  private boolean chipMoving;
  /**
   * Thirteen values rising from 0 to 256, with gaps of 2, 4, 6, 10, 16 and 26 and then a steady
   * 32.
   */
  private int[] moveSteps = new int[]{0, 2, 6, 12, 22, 38, 64, 96, 128, 160, 192, 224, 256};
  private int buttonHeight;
  private int raiseW;
  private int raiseH;
  private int raiseX;
  private int raiseY;
  public static int refH;
  private int sceneH;
  private int sceneW;
  private boolean medalScreenActive;
  private int tableColour;
  private boolean[] flopVisible = new boolean[5];

  private int roundStarter;
  private int roundTotalPot;

  private boolean userBet;
  private boolean playerSkipped;

  private int scrollY;
  private int scrollX;

  /**
   * Allocates eight rows each for splitPotPlayerArray (8 wide) and houseBetValues (12 wide), and
   * three 8-wide rows for tablePlayers. The outer arrays are created at declaration with exactly
   * these row counts, so each loop fills every row.
   */
  public Table() {
    for (int i = 0; i < NO_OF_PLAYERS; i++) {
      splitPotPlayerArray[i] = new int[8];
      houseBetValues[i] = new int[12];
    }
    for (int i = 0; i < 3; i++) {
      tablePlayers[i] = new int[8];
    }
  }

  /**
   * Needs gGameMoney of at least 5, since a smaller value makes the modulo divisor gGameMoney / 5
   * zero. Each extra table must keep at least one active entry in its extraPlayers block, or the
   * random retention search never ends.
   */
  private void BadProcessOtherTables() {
    // The whole pass is skipped only when resultShown is true and no extra players remain.
    if (!resultShown || numExtraPlayers != 0) {
      int diff_count = 0;
      int realActivePlayers = 0;
      // realActivePlayers counts the po_player entries flagged active among the first
      // gTablePlayers. The fewer there are, the larger the fixed part of each share.
      for (int i = 0; i < gTablePlayers; i++) {
        if (po_player[i].isActivePlayer) {
          realActivePlayers++;
        }
      }
      int sitouts = 0;
      // With no active players here and, for example, 12 extra players, sitouts is 12 - 7 = 5, the
      // excess over seven.
      if (activePlayers == 0 && numExtraPlayers > MAX_SEATS - 1) {
        sitouts = numExtraPlayers - (MAX_SEATS - 1);
      }

      // Tables are numbered from 2 upward. Table i uses row i - 1 of tablePlayers and
      // playersActiveInTable, and extraPlayers indices from (i - 2) * 8, so table 2 maps to row 1
      // and extra players 0 to 7.
      for (int i = 2; i <= numOfTables; i++) {
        if (playersActiveInTable[i - 1] > 1) {
          int playerRetained;
          int houseChips;
          int tablePot;
          // This branch handles two or three active players. The test against 1 repeats the outer
          // check.
          if (playersActiveInTable[i - 1] <= 3 && playersActiveInTable[i - 1] > 1) {
            //With few players left, the first active seat of this table is retained
            playerRetained = ((i - 2) * MAX_SEATS) + 0;
            // The scan stops at the seventh entry of the block even if that entry is inactive, so
            // the retained player is the first active entry among the block's first seven, or
            // entry 7 otherwise.
            while (!extraPlayers_IsActive[playerRetained]) {
              playerRetained++;
              if (playerRetained == ((i - 2) * MAX_SEATS) + 0 + 7) {
                break;
              }
            }
            //Random share per player, higher when fewer real players are active
            int randomChips = App.getRandom() % (gGameMoney / 5) + (MAX_SEATS - realActivePlayers + 1) * 10;
            // With realActivePlayers 3, the fixed part is (8 - 3 + 1) * 10 = 60. A random draw of
            // 30 gives randomChips 90, and a big blind of 20 makes houseChips 110.
            houseChips = bigBlindAmount + randomChips;
            // The pot starts as the full share from every active player, for example 3 * 110 =
            // 330. Short payers are subtracted from it below.
            tablePot = playersActiveInTable[i - 1] * houseChips;
          } else {
            //Otherwise a random active seat of this table is retained
            playerRetained = App.getRandom() % MAX_SEATS + (i - 2) * MAX_SEATS;
            while (!extraPlayers_IsActive[playerRetained]) {
              playerRetained = App.getRandom() % MAX_SEATS + (i - 2) * MAX_SEATS;
            }
            // Same share formula as the two-or-three-player branch. Only the choice of retained
            // player differs.
            int randomChips = App.getRandom() % (gGameMoney / 5) + (MAX_SEATS - realActivePlayers + 1) * 10;
            houseChips = bigBlindAmount + randomChips;
            tablePot = playersActiveInTable[i - 1] * houseChips;
          }

          // diff_count is reset per table, and each table's knockouts are taken off sitouts.
          diff_count = 0;
          //Every active player pays the share into the pot; players who cannot cover it are knocked out,
          //except the retained one, who then receives the pot.
          for (int j = 0; j < MAX_SEATS; j++) {
            // Seats are reached through tablePlayers, so the chip and flag arrays are indexed by
            // extra-player number, not by seat.
            if (extraPlayers_IsActive[tablePlayers[i - 1][j]]) {
              if (houseChips >= extraPlayers_Chips[tablePlayers[i - 1][j]]) {
                // A player who cannot cover the share adds only what they hold. With houseChips
                // 110 and 40 chips, the pot drops by 70, keeping 40 from that player. If the
                // retained player is short, they end at 0 chips but stay active.
                tablePot -= houseChips - extraPlayers_Chips[tablePlayers[i - 1][j]];
                extraPlayers_Chips[tablePlayers[i - 1][j]] = 0;
                // j is a seat index 0..7 and playerRetained is an extraPlayers index, so the seat
                // is mapped through tablePlayers before the two are compared.
                if (tablePlayers[i - 1][j] != playerRetained) {
                  extraPlayers_IsActive[tablePlayers[i - 1][j]] = false;
                  diff_count++;
                }
              } else {
                // A player who can cover the share simply loses houseChips and stays in play.
                extraPlayers_Chips[tablePlayers[i - 1][j]]
                        -= houseChips;
              }
            }
          }
          // Both per-table and global counts drop by the knockouts. sitouts can fall below zero,
          // which stops the sit-out step at 502.
          playersActiveInTable[i - 1] -= diff_count;
          numExtraPlayers -= diff_count;
          sitouts -= diff_count;
          // The whole pot goes to the retained player.
          extraPlayers_Chips[playerRetained] += tablePot;
        }
      }

      // With a single table there is nothing to sit out. tableAdjust is how many leading seats of
      // each extra table are sat out, e.g. 6 sitouts over 3 tables gives 6 / 2 = 3 seats.
      if (numOfTables < 2) {
        // Returning here also keeps the divisor numOfTables - 1 at 501 from being zero.
        return;
      }
      // Integer division truncates, so 5 sitouts over 2 extra tables gives 2 seats. A zero or
      // negative sitouts gives 0 or less, and then no seat is sat out.
      int tableAdjust = sitouts / (numOfTables - 1);
      // Sitting out happens only while this table has no active players and sitouts is still
      // positive after the knockouts above.
      if (sitouts > 0 && activePlayers == 0) {
        int countSittingOut = 0;
        int totalSittingOut = 0;
        int playerRetained = -1;
        // This searches down from the last seat for the highest active seat at or above
        // tableAdjust to receive the pooled chips. If none is found, playerRetained stays -1 and
        // no seat is sat out.
        for (int i = MAX_SEATS - 1; i >= tableAdjust; i--) {
          if (extraPlayers_IsActive[tablePlayers[1][i]]) {
            playerRetained = tablePlayers[1][i];
            break;
          }
        }
        // The first tableAdjust seats of tablePlayers[1] are sat out. Their chips are pooled into
        // totalSittingOut, and they are marked inactive here.
        for (int i = 0; i < tableAdjust && playerRetained != -1; i++) {
          if (extraPlayers_IsActive[tablePlayers[1][i]]) {
            totalSittingOut += extraPlayers_Chips[tablePlayers[1][i]];
            extraPlayers_Chips[tablePlayers[1][i]] = 0;
            extraPlayers_IsActive[tablePlayers[1][i]] = false;
            countSittingOut++;
          }
        }
        // Only seats counted as sat out are taken off the table count; seats that were already
        // inactive are not counted twice.
        playersActiveInTable[1] -= countSittingOut;
        // playerRetained is an extraPlayers index taken through tablePlayers.
        if (playerRetained != -1) {
          extraPlayers_Chips[playerRetained] += totalSittingOut;
        }
        // The global count drops by the same number, and it decides whether the next table is also
        // thinned.
        numExtraPlayers -= countSittingOut;
        // The second extra table is processed only if more than seven extra players still remain
        // after the first one, and only when a third table exists.
        if (numExtraPlayers > MAX_SEATS - 1) {
          if (numOfTables > 2) {
            int countSittingOut2 = 0;
            int totalSittingOut2 = 0;
            playerRetained = -1;
            // As on the first table, this search uses >= tableAdjust, so seat tableAdjust itself
            // may be picked here.
            for (int i = MAX_SEATS - 1; i >= tableAdjust; i--) {
              if (extraPlayers_IsActive[tablePlayers[2][i]]) {
                playerRetained = tablePlayers[2][i];
                break;
              }
            }
            for (int i = 0; i < tableAdjust && playerRetained != -1; i++) {
              if (extraPlayers_IsActive[tablePlayers[2][i]]) {
                totalSittingOut2 += extraPlayers_Chips[tablePlayers[2][i]];
                extraPlayers_Chips[tablePlayers[2][i]] = 0;
                extraPlayers_IsActive[tablePlayers[2][i]] = false;
                countSittingOut2++;
              }
            }
            // Mirrors the first table: the row-2 count and the pooled chips go to the retained
            // player, if one was found.
            playersActiveInTable[2] -= countSittingOut2;
            if (playerRetained != -1) {
              extraPlayers_Chips[playerRetained] += totalSittingOut2;
            }
            // After the second extra table, numExtraPlayers is checked again against seven before
            // any further table is touched.
            numExtraPlayers -= countSittingOut2;
            if (numExtraPlayers > MAX_SEATS - 1) {
              if (numOfTables > 3) {
                int countSittingOut3 = 0;
                int totalSittingOut3 = 0;
                for (int i = 0; i < tableAdjust; i++) {
                  if (extraPlayers_IsActive[tablePlayers[3][i]]) {
                    totalSittingOut3 += extraPlayers_Chips[tablePlayers[3][i]];
                    countSittingOut3++;
                  }
                }
                playerRetained = -1;
                for (int i = MAX_SEATS - 1; i > tableAdjust; i--) {
                  if (extraPlayers_IsActive[tablePlayers[3][i]]) {
                    playerRetained = i;
                    break;
                  }
                }
                playersActiveInTable[3] -= countSittingOut3;
                extraPlayers_Chips[playerRetained] += totalSittingOut3;
                numExtraPlayers -= countSittingOut3;
              }
            }
          }
        }
      }
    }
  }
}
