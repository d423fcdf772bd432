package c2ma.android.GovernorOfPoker.installer.demo;

import javax.microedition.lcdui.Graphics;

public class Table 
extends Globals
{

    /**
     * MAX_SEATS sizes the per-seat arrays for cards and for whether a player is still in the game.
     */
    private static final int MAX_SEATS = 8;
    private static final int STATUS_SIGN_TILT = 0;
    private static final int STATUS_SIGN_STEAMY = 1;
    private static final int STATUS_SIGN_LUCKY = 2;
    private static final int STATUS_SIGN_BUTTON = 3;
    private static final int STATUS_SIGN_BULLY = 4;
    private static final int STATUS_SIGN_NEED_CHIPS = 5;
    private static final int STATUS_SIGN_BUSTED = 6;
    
    private static final int MAX_BUTTON_HEIGHT = 4;
    private static final int BUTTON1_Y = 330;
    private static final int BUTTON2_Y = 220;
    private static final int BUTTON3_Y = 108;
    private static final int BUTTON4_Y = 0;
    private static final int RAISEBAR_WIDTH = 240;
    private static final int SLIDE_SPEED = 32;
    
    /**
     * Hand categories run in ascending order of strength, from HIGH_CARD up to ROYAL_FLUSH, so a
     * larger value is a stronger hand.
     */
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
    
    /**
     * PLAYING is kept separate from PLAYERROUNDSTATE_PLAYING, which is 150.
     */
    private static final int PLAYING = 3;

    // Hand animation statemachine states
    private static final int HANDANIMSTATE_IDLE = 400;
    private static final int HANDANIMSTATE_BETTING = 401;
    private static final int HANDANIMSTATE_CHECKING = 402;
    private static final int HANDANIMSTATE_FOLDING = 403;
    private static final int HANDANIMSTATE_THINKING = 404;
    private static final int HANDANIMSTATE_PLAYER_WIN = 406;
    private static final int HANDANIMSTATE_DEALER_MOVE = 404;
    private static final int HANDANIMSTATE_SHOW_CARDS = 405;
    private static final int HANDANIMSTATE_TAPPING = 407;

    // Player status
    private static final int PLAYERACTIVE = 501;

    // Player round roles
    private static final int PLAYERROUNDROLE_DEFAULT = 170;
    private static final int PLAYERROUNDROLE_DEALER = 171;
    private static final int PLAYERROUNDROLE_SBLIND = 172;
    private static final int PLAYERROUNDROLE_BBLIND = 173;

    // Card suits
    private static final int CLUB = 0;
    private static final int DIAMOND = 26;
    private static final int SPADE = 39;
    private static final int HEART = 13;

    // Game round status
    private static final int DEALER = 0;
    private static final int SMALL_BLIND = 1;
    private static final int BIG_BLIND = 2;
    
    // Raise levels
    private static final int LEVEL_RELAXED = 0;
    private static final int LEVEL_STEAMY = 1;
    private static final int LEVEL_TILT = 2;
    
    // Scene direction
    private static final int DIRECTION_LEFT = -1;
    private static final int DIRECTION_RIGHT = 1;

    private static final int NO_OF_PLAYERS = 8;

    private static final int RAISE_STEPS = 32;

    public static final int MAX_EXTRA = 16;

    private static final int CASH_GAME_FOLD_X = 95;
    private static final int SALOON_FOLD_X = 81;
    private static final int SALOON_FOLD_Y = 220;
    
    private static final int CASH_GAME_FOLD_Y = 230;

    
    // Game card movement
    private static final int MOVECARD_DEAL_PLAYER1 = 600;
    private static final int MOVECARD_DEAL_PLAYER2 = 601;
    private static final int MOVECARD_FOLD_PLAYER = 602;
    private static final int MOVECARD_DEAL_FLOP = 603;

    private static final int CALL_BUTTON = 192;
    private static final int RAISE_BUTTON = 193;
    private static final int ALL_IN_BUTTON = 194;
    private static final int FOLD_BUTTON = 190;
    private static final int FOLD_SKIP_BUTTON = 191;
    private static final int CHECK_BUTTON = 195;
    private static final int BET_BUTTON = 196;
    
    private static final int SCREENMODE_ANIMATINGIN = 100;
    private static final int SCREENMODE_READYFORINPUT = 101;
    private static final int SCREENMODE_ANIMATINGOUT = 102;
    private static final int SCREENMODE_LEAVETABLE = 103;
    private static final int SCREENMODE_QUITGAME = 104;
    private static final int SCREENMODE_EXITTING = 105;
    
    // Table states
    private static final int TABLESTATE_PREFLOP = 301;
    private static final int TABLESTATE_FLOP = 302;
    private static final int TABLESTATE_TURN = 303;
    private static final int TABLESTATE_RIVER = 304;
    // Table game states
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
    
    private static final int PLAYERWAITING = 502;
    
    private static final int ROUND_LOST = 451;
    
    private static final int PLAYERDONE = 503;
    
    private static final int ROUND_WON = 450;
    private static final int ROUND_WAITING_RESULT = 452;
    
    // Player round states
    private static final int PLAYERROUNDSTATE_PLAYING = 150;
    private static final int PLAYERROUNDSTATE_FOLDED = 151;
    private static final int PLAYERROUNDSTATE_THINKING = 152;
    private static final int PLAYERROUNDSTATE_IDLE = 153;
    private static final int PLAYERROUNDSTATE_ALL_IN = 154;
    
    private static final int BET = 4;
    private static final int RAISED = 7;
    private static final int FOLDED = 6;
    private static final int ALL_IN = 8;
    private static final int CALLED = 5;
    private static final int CHECKED = 9;
    
    private static final int MOVEMENT_ROTATION = 0;
    private static final int MOVEMENT_SIDEWAYS = 1;
    private static final int MOVEMENT_BACKWARD = 2;
    
    private static final int TABLE_GAMESTART = 301;
    private static final int SCROLL_NONE = -1;
    private static final int MAX_HOUSE_CHIPS = 12;
    
    // Game States
    private static final int ANIMATE_CARDS = 201;
    private static final int WAITING_ON_PLAYER_HIGHER = 203;

    //Card Moves
    private static final int MOVE_TO_PLAYER = 600;
    private static final int MOVE_TO_PLAYER_DOUBLE = 601;
    private static final int MOVE_TO_SHOWDOWN = 602;
    private static final int MOVE_TO_TABLE_CARDS = 603;

    // The game type
    private static final int MULTI_TABLE = 550;
    
    private int tempLen;

    public static int tableH;
    private int sceneH;
    private int tableY;
    private int chipSlide;
    
    public static int tableW;
    private int sceneW;
    private int tableX; // tableX, tableY, sceneW, sceneH: the table location and size info.

    private int buttonHeight;
    private int woodH;
    private int botStripY;
    private int botStripY2;
    private int topStripX;
    private int topStripY;
    private int imgTable;
    private int imgChairs;
    private int imgLogo;
    private int imgFloor;
    private int tableColour;
    private byte[] potStr;
    private byte[] raiseStr;
    private byte[] menuStr;
    private int menuStrW;
    private byte[] chipStr;
    private byte[] buttonStr0;
    private byte[] buttonStr1;
    private byte[] buttonStr2;

    private int tableState;
    private int _gameState;
    
    
    private int numOfTables;
    private int freeSeatCount;
    
    /** The action chosen in HandleUserAction() */
    private int currentAction;
    private int selectedButton;
    private boolean isReachingOut;
    private boolean isComingBack;
    private int waitCount;
    private int waitTimer;
    private int userPlayer;
    private int playerDealer;
    private int previousDealer;
    private int gameStarter;
    private boolean gameStarted;
    private int roundCount;
    private int roundStarter;
    private boolean istableButtonMoving;
    private boolean raiseBarInactive;
    private boolean bRaiseBarGrabbed;
    private int raiseY;
    private int raiseX;
    private int raiseW;
    private int raiseH;
    private int raiseLevel;
    
    private int raiseAmount;
    private int tempRaiseAmount;
    private int defaultRaiseAmount;
    private boolean playerSkipped;
    private boolean isTransportGame;
    private boolean hasPlayerBet;
    private boolean waitingForUser;
    private int dispRaise;
    
    private int currentCard;

    private int currentBettingAmount;
    private int highestBetAmount;
    private int highestBetBy;
    private boolean betRaised;
    private int currentPlayer;
    private int playerSmallBlind;
    private int previousSmallBlind;
    private int smallBlindAmount;
    private int bigBlindAmount;
    private int playerBigBlind;
    private int previousBigBlind;
    private int activePlayers;
    private int totalAmountInPlay;
    
    /**
     * The arrays for the extra players hold MAX_EXTRA = 16 entries. That is room for two blocks of
     * 8 players, one block per table after the user's.
     */
    private int extraPlayers_Chips[]=new int[MAX_EXTRA];
    private int extraPlayers_Table[]=new int[MAX_EXTRA];
    private boolean extraPlayers_IsActive[]=new boolean[MAX_EXTRA];
    private int numExtraPlayers;
    private int totalExtraPlayers;
    private int mainSplitCount;
    private int currentSplit;
    
    private int bettingEndPlayer;
    private int roundBetMoney;
    private int roundTotalPot;
    private int currentWinnerArray;
    private WinList winnerList;
    private WinList shouldBeWinnerList;
    private int number_of_winners;
    private int winningCards_count;
    private int[] centerCardsColor = new int[5];
    private int[] centerCardsValue = new int[5];
    private int[] cardArrayColor = new int[MAX_SEATS];
    private int[] cardArrayValue = new int[MAX_SEATS];
    private int cardY;
    private int cardX;
    private boolean player_inGame[]=new boolean[MAX_SEATS];
    private boolean cardAnimating;
    private int card_movecount;
    private int cardX2;//2nd card possible
    private int cardOpen;
    private int[] choiceButtons = new int[3];
    private int buttonX0;
    private int buttonX1;
    private int buttonX2;
    private int[] currentButtons= new int[3];
    
    private int card_movetype;
    private int card_steps;
    private int card_dx;
    private int card_dy;
    private boolean isCollecting;
    
    private boolean istableButtonSet;
    private int userBettingAmount;
    private boolean cardAllOpened;
    private boolean coinAnimating;
    private int bettingPlayers;
    private boolean openingCards;
    private int scrollSpeed;

    private int houseBetCount;
    private int houseBetTotal;
    private int houseBettingAmount;
    private boolean isStartButtonMove;
    private int playerRaisedCount;
    private boolean bSaloon;
    private int[] saloonFillRects;
    private int town,showMedal;
    
    
    private int scrollXfp;
    private int scrollYfp;
    private int scrollTX;
    private int scrollTY;
    private int scrollX;
    private int scrollY;
    private int scrollTarget;
    private int scrollXMax;
    private int scrollYMax;
    private int topEdge;
    private byte[] winline1;
    private byte[] winline2;
    private byte[] winline3;
    private int numWinlines;
    
    private int blindFactor;
    
    private boolean resultShown;
    /** Set to TRUE when the user's hand is going to fold */
    private boolean handJustFolded;
    private boolean startWait;
    private boolean showWinScreen;
    private boolean medalScreenActive;
    private boolean showMedalPopup;
    private boolean bInitAfterLoad;
    private int medalAllInAtState;
    private boolean startHandAnim;
    private boolean menuPressed;
    
    private boolean doQuitAfterRound;
    private boolean doEndGame;
    
    private int chipWinner;
    private int[] housesBet = new int[12];
    private int[] houseOwners = new int[12];
    private int[] entryPoint = new int[3];
    
    /**
     * DisplayWinningCards matches each winner of a pot against the found cards of every winner of
     * that pot (up to 8 x 5), so with ties the entries can reach 8 * 40; 40 overflowed once three
     * players tied.
     */
    private int[] winningCardLocationsX = new int[8 * 40];
    private int[] winningCardLocationsY = new int[8 * 40];
    private boolean skipRound;
    
    private boolean doneTurn;
    
    private int _screenMode;
    private boolean cardMoving;
    private boolean chipMoving;
    private int[] coinX = new int[3];
    private int[] coinY = new int[3];
    private int[] coinFromX = new int[3];
    private int[] coinFromY = new int[3];
    private int[] coinToX = new int[3];
    private int[] coinToY = new int[3];
    private int[] coinSteps = new int[3];
    private int[] coinPos = new int[3];
    private boolean[] coinReached = new boolean[3];
    /**
     * These are the cumulative steps of an easing curve for chip movement. The gaps between steps
     * grow 2, 4, 6, 10, 16, 26, then stay fixed at 32 until the curve ends at 256.
     */
    private int[] moveSteps = {0, 2, 6, 12, 22, 38, 64, 96, 128, 160, 192, 224, 256};

    private boolean madeDecision;
    private boolean[] houseSelected = new boolean[12];
    private int[][] houseBetValues = new int[8][12];
    private int[] tieWinningPlayers = new int[8];
    private int[] chairPos;
    private int showDownPlayers;
    public int[] winnerAmounts = new int[8];
    private int[] roundWinner = new int[8];
    
    private int[] splitAmounts = new int[8];
    private int[] splitPlayerCount = new int[8];
    private int[][] splitPotPlayerArray = new int[8][8];
    private int[] winnersCount = new int[15];
    /**
     * tablePlayers has one row per table, indexed by table number minus 1. Each row maps seat 0..7
     * to an index into the arrays for the extra players.
     */
    private int[] tablePlayers[] = new int[3][8];
    /** If TRUE, betting finishes immediately and the next card is opened */
    private boolean noBettingPlayers;
    private int[] plPlayingArray = new int[10];
    private boolean flopVisible[] = new boolean[5];
    /**
     * playersActiveInTable is indexed by table number minus 1, and entry 0 belongs to the user's
     * table.
     */
    private int[] playersActiveInTable = new int[3];


    private boolean showdownWait;
    private int showdownWaitCount;
    private boolean userBet;

    private boolean showMovingPlayers;

    private int rankingArray[] = new int[32];

    private boolean winnerDecided;

    private boolean showWinningCards;

    private int dealCount;

    public static int refW;

	public static int refH;

	public Table() {
	}

	// Simulates a betting round on the other tables and merges emptied tables
	private void BadProcessOtherTables() {
		// The simulation runs while no result is shown, and keeps running after that only as long
		// as players from the other tables are left.
		if (!resultShown || numExtraPlayers != 0) {
			int removedCount = 0;
			int activeCount = 0;
			// Only the active seats on the user's table are counted. That count makes the bets at
			// the other tables larger as the user's table empties.
			for (int seat = 0; seat < gTablePlayers; seat++) {
				if (po_player[seat].isActivePlayer) {
					activeCount++;
				}
			}
			int overflow = 0;
			// Overflow is how many extra players exceed 7, counted only when the user's table has
			// no active players left. For example, 11 extras give an overflow of 4.
			if (activePlayers == 0 && numExtraPlayers > 7) {
				overflow = numExtraPlayers - 7;
			}
			// Tables are numbered from 1, and table 1 is the user's table. Table t reads its count
			// from playersActiveInTable[t - 1] and owns the extra-player block starting at (t - 2)
			// * 8. For example, table 3 owns extra indices 8 to 15.
			for (int table = 2; table <= numOfTables; table++) {
				if (playersActiveInTable[table - 1] > 1) {
					int betAmount;
					int winner;
					int pot;
					// With two or three players left, the winner is the first active player in the
					// block. The scan stops at offset 7, so it never leaves the block of 8.
					if (playersActiveInTable[table - 1] <= 3 && playersActiveInTable[table - 1] > 1) {
						winner = (table - 2) * 8;
						while (!extraPlayers_IsActive[winner]) {
							winner++;
							if (winner == (table - 2) * 8 + 7) {
								break;
							}
						}
						// The extra bet is a random part of a fifth of gGameMoney, plus 10 for
						// every seat not active on the user's table, plus 10. For example, with 6
						// active seats the fixed part is (8 - 6 + 1) * 10 = 30.
						int extra = App.getRandom() % (gGameMoney / 5) + (8 - activeCount + 1) * 10;
						betAmount = bigBlindAmount + extra;
						// The pot first assumes every active player pays the full bet. Players who
						// cannot cover the bet are taken off the pot below.
						pot = playersActiveInTable[table - 1] * betAmount;
					} else {
						// With more players left, the winner is drawn at random within the block.
						// It is redrawn until the pick is an active player.
						for (winner = App.getRandom() % 8 + (table - 2) * 8; !extraPlayers_IsActive[winner]; winner = App.getRandom()
								% 8 + (table - 2) * 8) {}
						int extra = App.getRandom() % (gGameMoney / 5) + (8 - activeCount + 1) * 10;
						betAmount = bigBlindAmount + extra;
						pot = playersActiveInTable[table - 1] * betAmount;
					}
					// removedCount is reset for each table. After the loop it holds only the busts
					// of the last table processed.
					removedCount = 0;
					for (int seat = 0; seat < 8; seat++) {
						if (extraPlayers_IsActive[tablePlayers[table - 1][seat]]) {
							// A player whose chips do not exceed the bet goes all in. The pot is
							// reduced by the shortfall. For example, a bet of 120 against 80 chips
							// removes 40 from the pot and leaves the player at 0.
							if (betAmount >= extraPlayers_Chips[tablePlayers[table - 1][seat]]) {
								pot -= betAmount - extraPlayers_Chips[tablePlayers[table - 1][seat]];
								extraPlayers_Chips[tablePlayers[table - 1][seat]] = 0;
								// A busted player who is not the chosen winner is deactivated and
								// counted as removed.
								if (seat != winner) {
									extraPlayers_IsActive[tablePlayers[table - 1][seat]] = false;
									removedCount++;
								}
							} else {
								// A player with more chips than the bet simply pays it and stays
								// active.
								extraPlayers_Chips[tablePlayers[table - 1][seat]] = extraPlayers_Chips[tablePlayers[table - 1][seat]]
										- betAmount;
							}
						}
					}
					// The table's active count and the global count of extra players must both
					// drop by the same number of removed players, so the two stay consistent.
					playersActiveInTable[table - 1] = playersActiveInTable[table - 1] - removedCount;
					numExtraPlayers -= removedCount;
					// The winner's chip gain is added only after every seat has paid, so the whole
					// adjusted pot goes to one player.
					extraPlayers_Chips[winner] = pot + extraPlayers_Chips[winner];
				}
			}
			// toMove is the overflow still left after those busts. Merging below happens only when
			// this is positive and the user's table is empty.
			int toMove = overflow - removedCount;
			// Integer division spreads toMove over the other tables. For example, 5 to move across
			// 3 tables gives 2 seats per table. numOfTables must be above 1 here.
			int perTable = toMove / (numOfTables - 1);
			if (toMove > 0 && activePlayers == 0) {
				int movedCount = 0;
				int movedChips = 0;
				// The first perTable seats of the second table are emptied. Their chips are pooled
				// and the active players among them are counted.
				for (int seat = 0; seat < perTable; seat++) {
					if (extraPlayers_IsActive[tablePlayers[1][seat]]) {
						movedChips += extraPlayers_Chips[tablePlayers[1][seat]];
						movedCount++;
					}
				}
				// The receiving seat is found by scanning down from seat 7. The scan stops before
				// reaching the seats being emptied, and the receiver becomes -1 when no active
				// seat is found.
				int receiver = 7;
				while (true) {
					if (receiver < perTable) {
						receiver = -1;
						break;
					}
					if (extraPlayers_IsActive[tablePlayers[1][receiver]]) {
						break;
					}
					receiver--;
				}
				// The active count of the second table drops by the number of players whose chips
				// were pooled.
				playersActiveInTable[1] = playersActiveInTable[1] - movedCount;
				extraPlayers_Chips[receiver] = movedChips + extraPlayers_Chips[receiver];
				numExtraPlayers -= movedCount;
				// While more than 7 extra players remain, the same draining step is repeated on
				// the third table and then on the fourth, if those tables exist.
				if (numExtraPlayers > 7) {
					if (numOfTables > 2) {
						int tableMovedCount = 0;
						int tableMovedChips = 0;
						// The same perTable count is used for every table, so each drained table
						// gives up at most that many seats.
						for (int seat = 0; seat < perTable; seat++) {
							if (extraPlayers_IsActive[tablePlayers[2][seat]]) {
								tableMovedChips += extraPlayers_Chips[tablePlayers[2][seat]];
								tableMovedCount++;
							}
						}
						// The scan here stops at perTable itself, one seat earlier than the scan
						// on the second table.
						int tableReceiver = 7;
						while (true) {
							if (tableReceiver <= perTable) {
								tableReceiver = -1;
								break;
							}
							if (extraPlayers_IsActive[tablePlayers[2][tableReceiver]]) {
								break;
							}
							tableReceiver--;
						}
						playersActiveInTable[2] = playersActiveInTable[2] - tableMovedCount;
						extraPlayers_Chips[tableReceiver] = tableMovedChips + extraPlayers_Chips[tableReceiver];
						numExtraPlayers -= tableMovedCount;
						// Merging ends as soon as at most 7 extra players remain. At that point
						// they fit beside the user at one table of 8.
						if (numExtraPlayers <= 7) {
							return;
						}
					}
					if (numOfTables > 3) {
						int tableMovedCount = 0;
						int tableMovedChips = 0;
						for (int seat = 0; seat < perTable; seat++) {
							if (extraPlayers_IsActive[tablePlayers[3][seat]]) {
								tableMovedChips += extraPlayers_Chips[tablePlayers[3][seat]];
								tableMovedCount++;
							}
						}
						int tableReceiver = 7;
						while (true) {
							if (tableReceiver <= perTable) {
								tableReceiver = -1;
								break;
							}
							if (extraPlayers_IsActive[tablePlayers[3][tableReceiver]]) {
								break;
							}
							tableReceiver--;
						}
						playersActiveInTable[3] = playersActiveInTable[3] - tableMovedCount;
						extraPlayers_Chips[tableReceiver] = tableMovedChips + extraPlayers_Chips[tableReceiver];
						numExtraPlayers -= tableMovedCount;
						// Whether or not the count is down to 7, processing ends after the fourth
						// table, because no further tables are drained.
						if (numExtraPlayers <= 7) {
							return;
						}
						return;
					}
				}
				return;
			}
		}
	}

  /*
   * Ending a game, setting up coin positions and the scroll state, and resetting the table
   * for a new round.
   */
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
          // loop assumes at least one player is active. randomInt keeps the seat in 0..7, where
          // getRandom() % 8 could be negative.
          playerDealer = App.randomInt(8 /*AI_GAME_MAX_PLAYER_COUNT*/);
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

	// ========================================

	private boolean MoveCards() {
		boolean done = false;

		if (cardMoving) {
			cardX += card_dx;
			cardY += card_dy;
			// Only the showdown move carries a second card, offset one card width to the right.
			if (card_movetype == MOVE_TO_SHOWDOWN) {
				cardX2 += card_dx;
			}

			card_movecount++;
			// The move ends exactly after card_steps calls. The card is left where the truncated
			// deltas put it.
			if (card_movecount == card_steps) {
				cardMoving = false;
			}
		}

		if (!cardMoving) {
			done = true;
		}

		return done;
	}
	
	private boolean MoveChips() {
		boolean done = true;

		// Runs several steps per frame on slow frames so the chip's travel time is roughly
		// frame-rate independent. For example, 120 ms gives 2 steps, and under 100 ms gives 1.
		int loops = App.time_taken / 50; // dont want too many loops
		if (loops < 1) {
			loops = 1;
		}

		for (int n = 0; n < loops; n++) {
			if (chipMoving) {
				cardX += card_dx;
				cardY += card_dy;

				card_movecount++;
				if (card_movecount == card_steps) {
					chipMoving = false;
				}
			}
		}

		if (chipMoving) {
			done = false;
		}

		return done;
	}

	private void MoveCoins() {
		if (!coinAnimating) {
			StartMoveCoins();
			coinAnimating = true;
		}

		boolean done = true;

		for (int n = 0; n < 3; n++) {
			if (!coinReached[n]) {
				done = false;
				coinPos[n]--;

				if (coinPos[n] <= 0) {
					coinReached[n] = true;
					coinX[n] = coinToX[n];
					coinY[n] = coinToY[n];
				} else {
					int pos = moveSteps[coinPos[n]];
					int tot = moveSteps[coinSteps[n]];

					// Interpolates from the target back toward the start by the fraction pos/tot.
					// At pos == tot the coin sits at its start point.
					coinX[n] = coinToX[n] - (coinToX[n] - coinFromX[n]) * pos
							/ tot;
					coinY[n] = coinToY[n] - (coinToY[n] - coinFromY[n]) * pos
							/ tot;
				}
			}
		}

		// When all three coins have landed, busted flags are cleared and play returns to dealing.
		// The small blind player's hand animation starts at state 401.
		if (done) {
			for (int n = 0; n < 3; n++) {
				coinReached[n] = false;
			}
			coinAnimating = false;
			_gameState = ANIMATE_CARDS;
			
			for(int i =0; i<8; i++)
			{
				if(po_player[i].isBusted)
				{
					po_player[i].isBusted=false;
				}
			}

			po_player[playerSmallBlind].handAnimState = 401;
			startHandAnim = true;
		}

	}

	/**
	 * Simulates the hidden tables, 1 to numOfTables-1, with one forced bet per call. Table 0 is
	 * the user's table and is skipped.
	 */
	private void ProcessOtherTables() {
		int[] tablePlayers = new int[8];

		int playersAlive = 0;

		for (int n = 0; n < gTablePlayers; n++) {
			if (po_player[n].isActivePlayer) {
				playersAlive++;
			}
		}

		for (int m = 1; m < numOfTables; m++) {
			int activePlayers = 0;
			for (int n = 0; n < 16; n++) {
				if (extraPlayers_IsActive[n]) {
					if (extraPlayers_Table[n] == m) {
						tablePlayers[activePlayers] = n;
						activePlayers++;
					}
				}
			}

			if (activePlayers > 1) {
				Shuffle(tablePlayers, activePlayers);

				// The blind grows as the user's table empties. For example, with 5 players alive
				// that part is (8-5+1)*10 = 40, plus a random share of gGameMoney/5 and the big
				// blind.
				int playerBlind = App.randomInt(gGameMoney / 5)
						+ (8 - playersAlive + 1)
						* 10;
				playerBlind = playerBlind
						+ bigBlindAmount;

				int roundPot = 0;

				for (int n = 0; n < activePlayers; n++) {
					int pId = tablePlayers[n];

					int ante = 0;
					// A player short of the blind goes all in for what they have, so chips never
					// go negative here.
					if (extraPlayers_Chips[pId] < playerBlind) {
						ante = extraPlayers_Chips[pId];
					} else {
						ante = playerBlind;
					}

					roundPot += ante;
					extraPlayers_Chips[pId] -= ante;
				}

				// give the pot to someone
				extraPlayers_Chips[tablePlayers[0]] += roundPot;
			}
		}

		for (int n = 0; n < 16; n++) {
			if (extraPlayers_IsActive[n]) {
				// Players left with no chips are removed and their table's head count drops.
				if (extraPlayers_Chips[n] <= 0) {
					playersActiveInTable[extraPlayers_Table[n]]--;
					extraPlayers_IsActive[n] = false;
					numExtraPlayers--;
				}
			}
		}

	}

	private void SetActivePlayersAndPot() {
		activePlayers = 0;
		roundTotalPot = 0;
		for (int n = 0; n < 8; n++) {
			if (po_player[n].isActivePlayer) {
				// Players in states 151 or 153 no longer count as able to bet, but their round
				// bets still go into the pot.
				if (po_player[n].playerRoundState != 151
						&& po_player[n].playerRoundState != 153) {
					activePlayers++;
				}
				roundTotalPot += po_player[n].roundBetChips;
			}
		}

		// With at most one player still able to bet, no more betting happens.
		if (activePlayers <= 1) {
			noBettingPlayers = true;
		}

		SetPotString();
	}
	
	/**
	 * Deals from one shuffled 52-card deck: players two cards each in seat order, then five table
	 * cards, so at most 21 cards are used. Card id c has color c/13 and value c%13.
	 */
	private void SetCards() {
		int cardIDs[] = new int[52];
		int currentCard = -1;
		int a = 0; // next card to deal

		// Set the cards
		for (int c = 0; c < 52; c++) {
			cardIDs[c] = c;
		}

		Shuffle(cardIDs, cardIDs.length);


		// The players cards
		for (int n = 0; n < 8; n++) {
			if (po_player[n].isActivePlayer) {
				for (int m = 0; m < 2; m++) {
					currentCard = cardIDs[a];

					po_player[n].cardColor[m] = currentCard / 13;
					po_player[n].cardValue[m] = currentCard % 13;

					a++;
				}

				//Cards saved in model for draw code.
				gPokerModel.playerCard_0_color[n]=po_player[n].cardColor[0];
				gPokerModel.playerCard_1_color[n]=po_player[n].cardColor[1];

				int tempVal0 = po_player[n].cardValue[0];
				int tempVal1 = po_player[n].cardValue[1];
				
				// The model stores an Ace (value 0) as 13.
				if (tempVal0 == 0) {
					tempVal0 = 13;
				}
				if (tempVal1 == 0) {
					tempVal1 = 13;
				}
				
				gPokerModel.playerCard_0_value[n]=tempVal0;
				gPokerModel.playerCard_1_value[n]=tempVal1;
				
			}
		}

		//table cards
		for (int n = 0; n < 5; n++) {
			currentCard = cardIDs[a];
			a++;

			int temp_c = currentCard / 13;
			centerCardsColor[n] = temp_c;

			int temp_v = currentCard % 13;
			centerCardsValue[n] = temp_v;
			// Only the model copy is remapped to 13. centerCardsValue keeps the raw 0.
			if (temp_v == 0) {
				temp_v = 13;
			}

			//card values for showdown code
			gPokerModel.tableCards_color[n] = temp_c;
			gPokerModel.tableCards_value[n] = temp_v;			
		}

	}
	
	private void SetExtraPlayers() {
		// Fill the other tables
		playersActiveInTable[0] = 8;

		for (int n = 1; n < 3; n++) {
			playersActiveInTable[n] = 0;
		}

		for (int n = 0; n < totalExtraPlayers; n++) {
			extraPlayers_Chips[n] = gGameMoney;
			extraPlayers_IsActive[n] = true;

			// Maps extra players 0..7 to table 1 and 8..15 to table 2. Table 0 always starts with
			// the user's 8 seats.
			int tableNum = (n + 8) / 8;

			extraPlayers_Table[n] = tableNum;

			playersActiveInTable[tableNum]++;

		}
	}


	private void SetPotString() {

		if (Config.SINGLE_MEDIUM_FONT) {
			potStr = Gfx.hfont[2]
					.getFromString(App
							.dictionary(291)
							+ roundTotalPot);
		} else {
			potStr = Gfx.hfont[1]
					.getFromString(App
							.dictionary(291)
							+ roundTotalPot);
		}

		int myChips = po_player[userPlayer].playerChips;

		if (Config.SINGLE_MEDIUM_FONT) {
			chipStr = Gfx.hfont[2]
					.getFromString(App
							.dictionary(292)
							+ myChips);
		} else {
			chipStr = Gfx.hfont[1]
					.getFromString(App
							.dictionary(292)
							+ myChips);
		}

	}

	private void SetRaiseString() {
			if (Config.SINGLE_MEDIUM_FONT) {
				raiseStr = Gfx.hfont[2].getFromString("$" + tempRaiseAmount);
			} else {
				raiseStr = Gfx.hfont[1].getFromString("$" + tempRaiseAmount);
			}
	}

	/**
	 * Sets up a card flight in 8.8 fixed point. cardX/cardY hold the start and card_dx/card_dy the
	 * per-step delta. MoveCards then advances it one step per call.
	 */
	private void StartCardMove(int movement, int player) {
		int destX = 0, destY = 0;
		boolean rot = false;
		
		card_movetype = movement;

		switch (movement) {
		case MOVE_TO_PLAYER:
			destX = getPosition(player, 0) - Gfx.size_data[9]/2;
			destY = getPosition(player, 1);

			cardX = tableW/2;
			cardY = tableH;

			rot = true;
			break;
		case MOVE_TO_PLAYER_DOUBLE:
			destX = getPosition(player, 0) + Gfx.size_data[9]/2;
			destY = getPosition(player, 1);

			cardX = tableW/2;
			cardY = tableH;

			rot = true;
			break;
		case MOVE_TO_SHOWDOWN:
			cardX = getPosition(player, 0)-Gfx.size_data[9]/2;
			cardY = getPosition(player, 1);
			cardX2=cardX+Gfx.size_data[9];

			destX = tableW/2;
			destY = tableH;
			break;
		case MOVE_TO_TABLE_CARDS:
			int cardWidth = Gfx.size_data[9]*9/8;
			int cardStartX = ((tableW/2)-cardWidth*2);
			int rowY = tableH/2+cardWidth/2;
			destX = cardStartX + player*cardWidth;
			destY = rowY;
			cardX=tableW/2;
			cardY=tableH;
			rot = true;
			break;
		}
		card_steps = 10;
		card_movecount = 0;

		cardX <<= 8;
		cardX2 <<= 8;
		cardY <<= 8;
		destX <<= 8;
		destY <<= 8;

		card_dx = destX - cardX;
		card_dy = destY - cardY;

		// The step count scales with distance: 16384 is 64 pixels in 8.8. For example, 200 px
		// gives 51200/16384 = 3, plus 2 = 5 steps. The +2 keeps it at least 2, so the divisions
		// below never divide by zero.
		card_steps = getDist(card_dx, card_dy);
		card_steps = card_steps / 16384 + 2;

		// Integer division truncates, so the card can end up to card_steps-1 fixed-point units
		// short of the destination.
		card_dx /= card_steps;
		card_dy /= card_steps;

		cardMoving = true;

		if (rot) {
			Snd.PlaySFX(13);
		}
	}

	/**
	 * A chip move always takes 4 steps, from player point 0/1 to point 4/5.
	 */
	private void StartChipMove(int player, int chipSize) {
		cardX = getPosition(player, 0);
		cardY = getPosition(player, 1);

		int destX = getPosition(player, 4);
		int destY = getPosition(player, 5);

		cardX <<= 8;
		cardY <<= 8;

		destX <<= 8;
		destY <<= 8;

		card_steps = 4;
		card_movecount = 0;

		card_dx = destX - cardX;
		card_dy = destY - cardY;

		card_dx /= card_steps;
		card_dy /= card_steps;

		chipMoving = true;
	}

	/**
	 * GetCoinPositions overwrites coinX/coinY, so the current positions must be saved as the
	 * starting points first.
	 */
	private void StartMoveCoins() {
		for (int n = 0; n < 3; n++) {
			coinFromX[n] = coinX[n];
			coinFromY[n] = coinY[n];
		}

		// fills coinX / coinY with the target positions
		GetCoinPositions();

		for (int n = 0; n < 3; n++) {
			coinToX[n] = coinX[n];
			coinToY[n] = coinY[n];

			coinReached[n] = false;

			int distance = getDist(coinToX[n] - coinFromX[n], coinToY[n]
					- coinFromY[n]);
			// Distance is scaled by the table width and capped at 256. The search below needs
			// moveSteps to hold an entry of at least 256, or it runs past the end of the array.
			distance = distance / tableW;
			if (distance > 256) {
				distance = 256;
			}

			int s = 0;
			while (distance > moveSteps[s]) {
				s++;
			}

			// The coin counts down from s to 0, and MoveCoins reads moveSteps at each remaining
			// index to ease it toward the target.
			coinSteps[n] = s;
			coinPos[n] = s;
		}
	}

	/**
	 * The order matters. Bit 2 is cleared on entries 113..137, the active players' styles are
	 * requested, and any entry whose bit 2 is still clear afterwards is unloaded.
	 */
	private void UpdateHats() {
		for (int n = 113; n < 138; n++) {
			Gfx.loadState[n] &= ~2;
		}

		for (int n = 0; n < 8; n++) {
			if (po_player[n].isActivePlayer) {
				Gfx.RequestGFX(po_player[n].playerStyleID);
			}
		}
		

		for (int n = 113; n < 138; n++) {
			if ((Gfx.loadState[n] & 2) == 0) {
				Gfx.UnloadGfx(n);
			}
		}
	}

	private void UpdateRanks() {
		int rankingSize=0;
		
		// chips in the high bits, (31 - id) in the low 5 bits
		int rankingSortArray[] = new int[32];
		
		for (int n = 0; n < 8; n++) {
			if (po_player[n].isActivePlayer) {
				// Ids run 0..23, so (31 - id) ranges from 8 to 31. With equal chips, the lower id
				// gets the larger key and ranks first under the descending sort. For example, 100
				// chips and id 3 give 6400 + 28.
				rankingSortArray[rankingSize] = (po_player[n].playerChips<<6) + (31-n);
				rankingSize++;
			}
		}

		for (int n = 0; n < 16; n++) {
			if (extraPlayers_IsActive[n]) {
				rankingSortArray[rankingSize] = (extraPlayers_Chips[n]<<6) + (31-(n+8));
				rankingSize++;
			}
		}
		
		//sort ranking values here
		sortArrayHighest(rankingSortArray,rankingSize);
				
		//Set rankings
		for (int n = 0; n < rankingSize; n++) {
			int id = (31 - (rankingSortArray[n] & 31 ));

			rankingArray[n] = id;
			// Only seated players 0..7 get a playerRank. Extra players appear only in
			// rankingArray.
			if (id < 8)
				po_player[id].playerRank = n +1;				
		}

		// Unused ranking slots are marked -1.
		for (int n = rankingSize; n < rankingArray.length; n++) {
			rankingArray[n] = -1;
		}

		
	} //end of Update ranks
	
	private void UpdateScroll() {
		int newScrollTarget = -1;

		if(_gameState == WAITING_ON_PLAYER_HIGHER )
		{
			newScrollTarget = currentPlayer;
		}

		// Targets are in 8.8 fixed point. With no target, the view heads to the centre of the
		// scroll range (Max << 7 is half of Max in 8.8).
		if (newScrollTarget != scrollTarget) {
			scrollTarget = newScrollTarget;

			if (scrollTarget >= 0) {
				scrollTX = ((po_player[currentPlayer].player_locationX + tableX) * scrollXMax << 8)
						/ sceneW;
				scrollTY = ((po_player[currentPlayer].player_locationY + tableY) * scrollYMax << 8)
						/ sceneH;
			} else {
				scrollTX = scrollXMax << 7;
				scrollTY = scrollYMax << 7;
			}
		}

		int dx = (scrollTX - scrollXfp);
		if (dx <= 0) {
			dx = -dx;
		}
		int dy = (scrollTY - scrollYfp);
		if (dy <= 0) {
			dy = -dy;
		}

		int dist;
		if (dx > dy) {
			dist = dx + (dy >> 1);
		} else {
			dist = dy + (dx >> 1);
		}

		int halfDist = dist / 2;

		// Speed roughly doubles each frame but is capped at half the remaining distance, so the
		// scroll speeds up and then eases in.
		int scroll_step = (scrollSpeed + 256) * 2;
		if (halfDist <= scroll_step) {
			scroll_step = halfDist;
		}
		scrollSpeed = scroll_step;

		// Within 256 (one pixel) of the target it snaps there. This also avoids dividing by a zero
		// dist.
		if (scrollXfp >= (scrollTX + 256)) {
			scrollXfp -= dx * scroll_step / dist;
		} else if (scrollXfp <= (scrollTX - 256)) {
			scrollXfp += dx * scroll_step / dist;
		} else {
			scrollXfp = scrollTX;
		}

		if (scrollYfp >= (scrollTY + 256)) {
			scrollYfp -= dy * scroll_step / dist;
		} else if (scrollYfp <= (scrollTY - 256)) {
			scrollYfp += dy * scroll_step / dist;
		} else {
			scrollYfp = scrollTY;
		}

		scrollX = scrollXfp >> 8;
		scrollY = scrollYfp >> 8;
	}

	private void badUpdateRanks() {
		int rank = 1;
		int extraIndex = 0;
		int[] tablePlayers = new int[8];
		int[] extraPlayers = new int[24];

		for (int n = 0; n < 32; n++) {
			if (n < 8) {
				tablePlayers[n] = -1;
			}
			if (n < 24) {
				extraPlayers[n] = -1;
			}
			rankingArray[n] = -1;
		}

		int numTablePlayers = 0;
		for (int n = 0; n < 8; n++) {
			if (po_player[n].isActivePlayer) {
				tablePlayers[numTablePlayers] = n;
				numTablePlayers++;
			}
		}

		// sort the table players by chips, highest first
		boolean swapped;
		do {
			swapped = false;
			for (int n = 0; n < numTablePlayers - 1; n++) {
				if (po_player[tablePlayers[n]].playerChips < po_player[tablePlayers[n + 1]].playerChips
						&& po_player[tablePlayers[n + 1]].isActivePlayer) {
					int temp = tablePlayers[n];
					tablePlayers[n] = tablePlayers[n + 1];
					tablePlayers[n + 1] = temp;
					swapped = true;
				}
			}
		} while (swapped);

		if (gGameType == MULTI_TABLE && numOfTables > 1) {
			int numExtra = 0;
			for (int n = 0; n < totalExtraPlayers; n++) {
				if (extraPlayers_IsActive[n]) {
					extraPlayers[numExtra] = n;
					numExtra++;
				}
			}

			// sort the extra players by chips, highest first
			do {
				swapped = false;
				for (int n = 0; n < numExtra - 1; n++) {
					if (extraPlayers_Chips[extraPlayers[n]] < extraPlayers_Chips[extraPlayers[n + 1]]
							&& extraPlayers_IsActive[extraPlayers[n + 1]]) {
						int temp = extraPlayers[n];
						extraPlayers[n] = extraPlayers[n + 1];
						extraPlayers[n + 1] = temp;
						swapped = true;
					}
				}
			} while (swapped);

			// merge both sorted lists into the ranking
			int tableIndex = 0;
			// Merges the two chip-sorted lists. On equal chips the extra player is placed first.
			// Extra players are stored as n + (table-1)*8.
			for (; extraIndex < numExtra; extraIndex++) {
				if (tableIndex < numTablePlayers) {
					if (extraPlayers_Chips[extraPlayers[extraIndex]] >= po_player[tablePlayers[tableIndex]].playerChips) {
						rankingArray[rank - 1] = extraPlayers[extraIndex]
								+ (extraPlayers_Table[extraPlayers[extraIndex]] - 1) * 8;
						rank++;
					} else {
						rankingArray[rank - 1] = tablePlayers[tableIndex];
						po_player[tablePlayers[tableIndex]].playerRank = rank;
						rank++;
						tableIndex++;
						if (tableIndex < numTablePlayers) {
							// Re-examines the same extra player against the next seated player.
							extraIndex--;
						}
					}
				}
				if (tableIndex == numTablePlayers) {
					rankingArray[rank - 1] = extraPlayers[extraIndex]
							+ (extraPlayers_Table[extraPlayers[extraIndex]] - 1) * 8;
					rank++;
				}
			}

			for (; tableIndex < numTablePlayers; tableIndex++) {
				rankingArray[rank - 1] = tablePlayers[tableIndex];
				po_player[tablePlayers[tableIndex]].playerRank = rank;
				rank++;
			}
		} else {
			for (int n = 0; n < numTablePlayers; n++) {
				rankingArray[n] = tablePlayers[n];
				po_player[tablePlayers[n]].playerRank = n + 1;
			}
		}
	}

	/**
	 * Ids not listed fall back to string 288. The width of the returned string is also left in
	 * tempLen.
	 */
	private byte[] getButtonString(int btn) {
		int strIndex = 288;
		switch (btn) {
		case 190:
			strIndex = 283;
			break;
		case 191:
			strIndex = 284;
			break;
		case 192:
			strIndex = 285;
			break;
		case 193:
			strIndex = 286;
			break;
		case 194:
			strIndex = 287;
			break;
		case 196:
			strIndex = 289;
			break;

		}

		if (Config.SINGLE_MEDIUM_FONT) {
			byte[] str = Gfx.hfont[2].getFromString(App.dictionary(strIndex));
			tempLen = Gfx.hfont[2].getWidth(str);
			return str;
		} else {
			byte[] str = Gfx.hfont[2].getFromString(App.dictionary(strIndex));
			tempLen = Gfx.hfont[2].getWidth(str);
			return str;
		}
	}

	/**
	 * Approximates the length of (ax, ay) as the larger part plus half the smaller. For example,
	 * (3, 4) gives 4 + 1 = 5. The result is never less than the true length and at most about 12%
	 * over.
	 */
	private int getDist(int ax, int ay) {
		if (ax < 0) {
			ax = -ax;
		}
		if (ay < 0) {
			ay = -ay;
		}
		int dist;
		if (ax > ay) {
			dist = ax + (ay >> 1);
		} else {
			dist = ay + (ax >> 1);
		}

		return dist;
	}


	private void initMedalScreen() {
		showMedalPopup = false;

		medalScreenActive = true;
		showMedal = -1;
	
	}

	private void initializePlayers()
	{
		int i = 0;
		boolean[] temp_townPlayerUsed = new boolean[10];


		po_player = new PokerPlayer[8];

		bettingPlayers = gTablePlayers;
		gHousesWon = 0;
		
		winnerList = new WinList(); 
		shouldBeWinnerList = new WinList(); 

		for( int jj = 0; jj < 15; jj++ )
		{
		}

		for( int jj = 0; jj < 24; jj++ )
			gMedalsUnlocked[jj] = -1;

		if(! gIsQuickPoker )
		{
			playerstat_gamesPlayed++;

			if( gGameType == 552 || gGameType == 553 )
				isTransportGame = true;
			else
				isTransportGame = false;
		}

		// seat flags: 1 = user player, 2 = team player, 3 = random town player, anything else = empty seat
		int[] playerSeats;
		
		if(isTransportGame)
			playerSeats = seats_Transport;
		else if(gGameType == 551 || gTablePlayers == 5)
			playerSeats = seats_CashGame;
		else
			playerSeats = seats_Tournament;

		for( i = 0; i < 8; i++ )
		{
			po_player[ i ] = new PokerPlayer();
			int flag = -1;
			
			switch(playerSeats[i])
			{
			case 1: // 		user player
				userPlayer = i;
				player_inGame[i] = true;
				flag = -2;
				break;

			case 2: // 		team player
				flag = townData[town][16];
				// Marks the team player as taken, so the random picks in case 3 can never seat the
				// same town player twice.
				temp_townPlayerUsed[flag] = true;
				player_inGame[i] = true;
				break;

			case 3: // 		random town player (never the same as another town player)
				do {
					// Draws until it hits a town player index not yet taken this call; if every
					// index below townData[town][13] is already used, this loop never ends.
					flag = App.randomInt(townData[town][13]);
				} while (temp_townPlayerUsed[flag]);
				temp_townPlayerUsed[flag] = true;
				player_inGame[i] = true;
				break;

			default:
				player_inGame[i] = false;
                flag = -1;
				break;
			}

			
			if(player_inGame[i])
			{
				int flagmod = -1;

				if(flag == -2)
				{
					po_player[i].playerName = -1;
					po_player[i].playerSex = gPlayerSex;
					if(gPlayerSex == 300)
					{
						po_player[i].playerStyleID = 23;
					}
					else
					{
						po_player[i].playerStyleID = 24;
					}
				}
				else
				{
					po_player[i].playerName = townData[town][15] + flag;
					// The town's model entry for this player (TD_PLAYERSTYLE_0 + index) is masked to
					// 16 bits; the style and sex are then read from it.
					flagmod = townData[town][17 + flag] & 0xffff;

					// low byte is the style, bit 8 selects the sex
					po_player[i].playerStyleID = flagmod & 0xff;
					if((flagmod & 0x100)!=0)
						po_player[i].playerSex = 301;
					else
						po_player[i].playerSex = 300;
				}

				po_player[i].irritationLevel = 0;
				po_player[i].playerRank = 1;
			}
		}



		// start loading the player char style graphics for players at the table
		for( int ii = 0; ii < 8; ii++ )
		{
			if( player_inGame[ ii ] )
			{
				// Style IDs are stored relative to a base of 111 + 2 graphics slots, so the value
				// passed to RequestGFX is an absolute graphics index. AddPlayerTo applies the same
				// offset, and the two must stay in step.
				po_player[ ii ].playerStyleID += (111 + 2);
				Gfx.RequestGFX( po_player[ ii ].playerStyleID );
			}
		}



	};

	private void initializeTable()
	{
		if (!Config.SIMPLE_TABLE)
		{
			tableW = Gfx.image[ imgTable ].getWidth();
			tableH = Gfx.image[ imgTable ].getHeight();
		}
		else
		{
			tableW = Gfx.size_data[ 16 ];
			tableH = Gfx.size_data[ 17 ];
		}

		// center the table in the scene
		tableX = sceneW - tableW >> 1;
		tableY = sceneH - tableH >> 1;

		InitScroll();


		int wood_topwidth = Gfx.image[ 77 ].getWidth();
		int wood_topheight = Gfx.image[ 77 ].getHeight();
		int wood_topedge = Gfx.image[ 79 ].getHeight();

		topStripX = 0;
		topStripY = 1;
		// topEdge is half of the difference between the wood strip height and its edge height.
		topEdge = wood_topheight - wood_topedge >> 1;

		botStripY = App.canvas_height - wood_topheight;
		botStripY2 = botStripY - wood_topheight;
		woodH = wood_topheight;

		setHudStrings();
		raiseW = Gfx.image[82].getWidth();
		raiseH = Gfx.image[82].getHeight();
		raiseY = woodH - raiseH >> 1;

		int shellW = Gfx.image[75].getWidth() +
					Gfx.image[80].getWidth();

		// push the draw position of the raise bar, so it does not overlap the raise shell gfx
		raiseX = (wood_topwidth - shellW - raiseW >> 1) + Gfx.image[75].getWidth();


		int chairs[] = null;
		if (bSaloon)
		{
			chairs = Table.saloonChairPos;
			{
				// reference table size the chair coordinates were made for
				refW = 290;
				refH = 215;
			}

			// The switch value is a constant 6, so for saloons this always selects the wvga fill
			// rects.
			switch(6)
			{
				case 8:
				case 7:
				case 6:
				case 5:
					saloonFillRects = saloonFillRects_wvga;
					break;
			}

		}
		else
		{
			refW = 290;
			refH = 220;
			chairs = cashChairPos;
		}

		// scale the chair positions to the actual table size
		chairPos = new int[16];
		for (int ii = 0; ii < 16; ii+=2)
		{
			// Chair coordinates were authored for a refW x refH table. For example, a chair x of
			// 145 on a 580-wide table becomes 145*580/290 = 290.
			chairPos[ii+0] = chairs[ii+0] * tableW / refW;
			chairPos[ii+1] = chairs[ii+1] * tableH / refH;
		}


		if (gGameType == 550)
		{
			// The number of tables grows with the town index, 1 at town 0 and 2 at town 1, and is
			// capped at 3 below.
			numOfTables = (town + 5) / 3;

			if( gIsQuickPoker )
			{
				if( gTablePlayers == 5 )
					numOfTables = 1;
				else
				{
					// In quick poker every full group of eight players opens one table, and
					// integer division drops any remainder.
					numOfTables = (gExtraPlayers + gTablePlayers) / 8;
				}
			}

			if( numOfTables > 3 )
				numOfTables = 3;

			if (numOfTables > 1)
			{
				numExtraPlayers = (numOfTables-1) * 8;
				totalExtraPlayers = numExtraPlayers;
			}
			else
			{
				totalExtraPlayers = numExtraPlayers = 0;
			}

			// Every player at every table buys in with gGameMoney, so the prize pool is the buy-in
			// times the number of players.
			totalAmountInPlay = gGameMoney * (gTablePlayers + totalExtraPlayers);

			// set the winner breakdown amounts
			if (numOfTables > 1)
			{
				number_of_winners = 5;
				winnerAmounts[ 0 ] = (totalAmountInPlay * 40) / 100; 
				winnerAmounts[ 1 ] = (totalAmountInPlay * 25) / 100; 
				winnerAmounts[ 2 ] = (totalAmountInPlay * 16) / 100; 
				winnerAmounts[ 3 ] = (totalAmountInPlay * 12) / 100; 
				winnerAmounts[ 4 ] = (totalAmountInPlay * 7) / 100; 
			}
			else
			{
				number_of_winners = 3;
				winnerAmounts[ 0 ] = (totalAmountInPlay * 45) / 100; 
				winnerAmounts[ 1 ] = (totalAmountInPlay * 30) / 100; 
				winnerAmounts[ 2 ] = (totalAmountInPlay * 25) / 100; 
			}
		}
		else if (isTransportGame)
		{
			// A transport game is heads-up, so the winner takes both players' stakes.
			totalAmountInPlay = gGameMoney * 2; 
			number_of_winners = 1;
			winnerAmounts[ 0 ] = totalAmountInPlay;
		}

		// This runs after the extra-player counts and payouts have been set above.
		if (gGameType == 550)
			SetExtraPlayers();

		gPlayerModelCount = 8;
		gPokerModel = new PokerModel(gPlayerModelCount);
		gPlayerModel = new PlayerModel[gPlayerModelCount];

		for (int ii = 0; ii < 8; ii++)
		{
			if (!player_inGame[ii])
				continue;
			
			po_player[ii].isActivePlayer = true;
			po_player[ii].playerChips = gGameMoney;
			gPlayerModel[ii] = new PlayerModel();

			// Chair positions are stored as x,y pairs, so seat ii reads indexes 2*ii and 2*ii+1.
			po_player[ii].Initialize(ii, chairPos[ii<<1], chairPos[(ii<<1)+1]);
		}

		_screenMode = 101;

		// make sure the table music is playing
		Snd.PlayMusic( 3, true );
		

	}; // end initializeTable()




	private void setHudStrings()
	{
		// setup the game menu strings
		BoxFont useFont;

		if (Config.SINGLE_MEDIUM_FONT)
			useFont = Gfx.hfont[2];
		else
			useFont = Gfx.hfont[3];

		SetPotString();

		menuStr = useFont.getFromString( App.dictionary( 290) );
		menuStrW = useFont.getWidth( menuStr );
	};

	private void showMovingPlayerText()
	{
		numWinlines = 2;

		winline1 = Gfx.hfont[0].getFromString( App.dictionary( 335) );
		winline2 = Gfx.hfont[0].getFromString( App.dictionary( 336) );

		waitCount = 0;
		showMovingPlayers = true;
	};

	private void showWinLose(boolean player1, int playerNum, int winnings)
	{
		// playerNum is the finishing place in tournament games, winnings the amount won or lost

		String l1 = null;
		String l2 = null;
		String l3 = null;

		if (player1)
		{
			numWinlines = 2;
			l1 = App.dictionary( 302);
			switch (gGameType)
			{
			case 550:
				numWinlines = 3;
				// Finishing-place strings are consecutive dictionary entries starting at 311 for
				// first place.
				l2 = App.dictionary( 311 + playerNum - 1) + App.dictionary( 310);
				l3 = App.dictionary( 303) + "$" + winnings;
				break;

			case 551:
				l1 = App.dictionary( 302);
				l2 = App.dictionary( 303) + "$" + winnings;
				break;

			case 552:
				// Transport names are consecutive dictionary entries, indexed from the current
				// transport ID offset by 501.
				l2 = App.dictionary( 303) + App.dictionary( playerstat_currentTransport+1-501+305);
				break;
			case 553:
				l1 = App.dictionary( 302);
				l2 = App.dictionary( 337);
				l3 = App.dictionary( 338);
				numWinlines = 3;
				break;
			}
		}
		else 
		{
			numWinlines = 2;
			l1 = App.dictionary( 309);
			if (gGameType == 550)
				l2 = App.dictionary( 311 + playerNum - 1) + App.dictionary(310);
			else
				l2 = App.dictionary( 304) + "$" + winnings;
		}

		winline1 = Gfx.hfont[0].getFromString( l1);
		if( numWinlines > 1 )
			winline2 = Gfx.hfont[0].getFromString( l2);
		if( numWinlines > 2 )
			winline3 = Gfx.hfont[0].getFromString( l3);

		waitCount = 0;
		showWinScreen = true;
		resultShown = true;
	};  // end showWinLose




	public static void sortArrayHighest(int[] bubbles, int array_size)
	{
		int i, innnardsavedLoc, innnard;

		innnardsavedLoc = 0;

		for (i = 0; i < (array_size-1); i++)
		{
			if (bubbles[i + 1] > bubbles[i])
			{
				innnard = bubbles[i + 1];
				innnardsavedLoc = i;

				// Insertion step: the value that broke the order moves left past every smaller
				// value. By the end, bubbles[0..array_size-1] is sorted in descending order. An
				// array_size of 0 or 1 does nothing.
				while ( (innnardsavedLoc + 1) > 0 && (innnard > bubbles[innnardsavedLoc + 1 - 1]) )
				{
					bubbles[innnardsavedLoc+1] = bubbles[innnardsavedLoc + 1 - 1];
					innnardsavedLoc--;
				}
				bubbles[innnardsavedLoc + 1] = innnard;
			}
		}
	};

	public static void sortArrayLowest(int[] bubbles, int array_size)
	{
		int i, innnardsavedLoc, innnard;

		innnardsavedLoc = 0;

		for (i = 0; i < (array_size-1); i++)
		{
			if (bubbles[i + 1] < bubbles[i])
			{
				innnard = bubbles[i + 1];
				innnardsavedLoc = i;

				// Same insertion as sortArrayHighest with the comparison reversed, giving
				// ascending order.
				while ( (innnardsavedLoc + 1) > 0 && (innnard < bubbles[innnardsavedLoc + 1 - 1]) )
				{
					bubbles[innnardsavedLoc+1] = bubbles[innnardsavedLoc + 1 - 1];
					innnardsavedLoc--;
				}
				bubbles[innnardsavedLoc + 1] = innnard;
			}
		}
	};

	private void updateMedalScreen()
	{
		// start the timer and display the text of the next medal to show

		if( showMedal < 0 )
		{ // no medal is being shown, so medals are shown one at a time
			// find the next medal to show
			for( int ii=0; ii< 24; ii++ )
			{
				if( gMedalsUnlocked[ ii ] > 0 )
				{
					showMedal = ii;
					waitTimer = 3000;

					gMedalsUnlocked[ ii ] = -1;

					Menus.initMedal( showMedal );
					return;
				}
			}

			// if we're here then no more medals to show
			medalScreenActive = false;
			showMedal = -1; // set again just in case
			return;
		}

		// Alternates states: after a medal has shown for 3000, a 200 gap follows before the next
		// search.
		showMedal = -1; // short pause before the next medal
		waitTimer = 200;
	};
	


	public final void AddPlayerTo( int ep, int playframe )
	{
		// ep = index in the extra players table
		// playframe = index in the current screen players table

		extraPlayers_Table[ep] = 0;
		extraPlayers_IsActive[ ep ] = false;

		int styleid = 0;
		{
			styleid = (extraPlayersStyle[ ep ]) + (111 + 2);
			po_player[playframe].playerStyleID = styleid;
			po_player[playframe].playerSex = extraPlayersSex[ ep ];
		}

		po_player[playframe].playerChips = extraPlayers_Chips[ ep ];
		// Extra player names are dictionary entries starting at 466, one for each extra player
		// index.
		po_player[playframe].playerName = ep + 466;		// 466+ is where the 'extra' player names start at
		po_player[playframe].isBusted = false;
		po_player[playframe].isActivePlayer = true;

		// reset all hand specific variables
		po_player[playframe].HideStatusSign();
		po_player[playframe].lastBetAmount = 0;
		po_player[playframe].amountToCall = 0;
		po_player[playframe].amountToRaise = 0;
		po_player[playframe].amountToWin = 0;
		po_player[playframe].timesRaised = 0;
		po_player[playframe].playerRoundState = 153;
		po_player[playframe].notEnoughChips = false;
		po_player[playframe].irritationLevel = 0;
		po_player[playframe].amountWonInRound = 0;
		po_player[playframe].isActionPending = false;
		po_player[playframe].roundBetChips = 0;
		
		// The seat now holds a different player, so the poker model's memory for that seat is
		// reset.
		gPokerModel.ResetMemory(playframe);

	}; //AddPlayerTo

	
	
	public final void AdjustRaiseBar( int change )
	{
		int tempPot, tempRaise;

		raiseLevel += change;

		if (raiseLevel < 0)
			raiseLevel = 0;
		if (raiseLevel > 32)
			raiseLevel = 32;


		tempPot = po_player[currentPlayer].playerChips ;
		tempRaise = defaultRaiseAmount * (raiseLevel + 1);

		// Sets a floor for the raise that grows with raiseLevel: at level 16 or below it is 0, and
		// at level 32 it equals all the player's chips. With 1000 chips at level 24: 1000*2*24/32
		// - 1000 = 500.
		tempPot = tempPot * 2 * raiseLevel / 32 - tempPot;

		if (tempPot < 0)
			tempPot = 0;

		// The raise is the larger of the step raise (defaultRaiseAmount times level+1) and that
		// floor, so the bar jumps towards all-in at the top end.
		tempRaise = tempRaise < tempPot ? tempPot : tempRaise;
		tempRaiseAmount = tempRaise;

		// limit the raise to the chips the player has left, which makes it an all in
		if (tempRaiseAmount >= po_player[currentPlayer].playerChips - userBettingAmount )
		{
			tempRaiseAmount = po_player[currentPlayer].playerChips - userBettingAmount;
			choiceButtons[ 2 ] = 194;

		} else if (hasPlayerBet)
		{
			choiceButtons[ 2 ] = 193;
		} else
		{
			choiceButtons[ 2 ] = 196;
		}

		SetRaiseString();
	};

	/**
	 * 
	 * @param cardcount number of cards in the card arrays
	 * @param cardindex index of the player
	 * @return 1 if the hand was found, otherwise 0
	 */
	public final int CheckFlush( int cardcount, int cardindex )
	{
		int tempIndex, i;

		if (cardcount >= 5)
		{
			int[] tempArrayValue = new int[5];
			int[] tempArrayColor = new int[5];

            int possibleFlush = -1;

			for(i = 0; i < cardcount; i++ )
			{

				possibleFlush = cardArrayValue[ i ];
				tempIndex = cardArrayColor[ i ];

				// A flush must start at i or later and needs five cards from i onwards; once fewer
				// than five remain, nothing is found. This relies on the card arrays being ordered
				// the way the caller expects.
				if ( (i + 5) > cardcount)
				{
					return 0;
				}

				// have the first card and its color, now collect the following cards of the same color

				int tempindex2 = 0;

				for(int ii = i; ii < cardcount; ii++ )
				{
					if ( cardArrayColor[ ii ] == tempIndex )
					{
						tempArrayValue[ tempindex2 ] = cardArrayValue[ ii ];
						tempArrayColor[ tempindex2 ] = cardArrayColor[ ii ];

						tempindex2++;
					}

					if (tempindex2 == 5)
						break;
				}

				if (tempindex2 == 5)
					break;
			}

			// possibleFlush is set on every pass, so at this point it is -1 only if the first card
			// value itself was -1. A loop that ends without five matching cards and without the
			// return at 628 still goes on to report a flush.
			if (possibleFlush == -1)
			{
				return 0;
			}

			// now set the values for the best hand
			for(int ii=0; ii < 5; ii++)
			{
				po_player[ cardindex ].bestHandCardsValue[ ii ] = tempArrayValue[ ii ];
				po_player[ cardindex ].bestHandCardsColor[ ii ] = tempArrayColor[ ii ];
			}

			po_player[ cardindex ].bestHand = 5; //'flush'
			po_player[ cardindex ].bestHandCardCount = 5;

			// set up the highCardArray
			SetHighCardArray( po_player[ cardindex ].bestHandCardCount, cardindex );

			po_player[ cardindex ].handResults[5][1] = possibleFlush;

			return 1;
		}

		return 0;
	};

	/**
	 * 
	 * @param cardcount number of cards in the card arrays
	 * @param cardindex index of the player
	 * @return 1 if the hand was found, otherwise 0
	 */
	public final int CheckFourOfAKind(int cardcount, int cardindex )
	{
		int tempInt = 0;
		int tempIndex = 0;

		if (cardcount >= 4)
		{
			int[] tempArrayValue = new int[4];
			int[] tempArrayColor = new int[4];

			tempInt = -1;

			for(int i = 0; i < cardcount; i++ )
			{
				if (tempInt == -1)
				{
					tempInt = cardArrayValue[ i ];
					tempIndex = i;

				} else if (tempInt != -1)
				{
				} else continue;

				// Four of a kind is only looked for in four consecutive slots, so the card array
				// must be sorted by value before this is called.
				if ( (tempIndex + 4) > cardcount)
				{
					return 0;
				}

				boolean break_outer = false;

				// Every card of the run is copied as it matches; if a mismatch comes later,
				// tempInt is reset and the next outer pass tries the following starting card.
				for(int ii=tempIndex; ii < (tempIndex + 4); ii++ )
				{
					// the four card values must all be equal, otherwise try the next card
					if (cardArrayValue[ ii ] != tempInt)
					{
						tempInt = -1;
						break_outer = false;
						break;
					}

					tempArrayValue[ ii - tempIndex ] = cardArrayValue[ ii ];
					tempArrayColor[ ii - tempIndex ] = cardArrayColor[ ii ];
					break_outer = true;
				}

				if (break_outer)
					break;
			}

			if (tempInt == -1)
			{
				return 0;
			}

			for(int i2 = 0; i2 < 4; i2++ )
			{
				po_player[ cardindex ].bestHandCardsValue[ i2 ] =	tempArrayValue[ i2 ];
				po_player[ cardindex ].bestHandCardsColor[ i2 ] =	tempArrayColor[ i2 ];
			}

			po_player[ cardindex ].bestHand = 7;
			po_player[ cardindex ].bestHandCardCount = 4;

			// set up the highCardArray for tie breakers
			SetHighCardArray( po_player[ cardindex ].bestHandCardCount, cardindex );

			po_player[ cardindex ].handResults[7][1] = tempInt;

			return 1;
		}

		return 0;
	};


	/**
	 * 
	 * @param cardcount number of cards in the card arrays
	 * @param cardindex index of the player
	 * @return 1 if the hand was found, otherwise 0
	 */
	public final int CheckFullHouse(int cardcount, int cardindex )
	{
		int[] tempArrayValue = new int[5];
		int[] tempArrayColor = new int[5];


		// we need 3 cards with equal values + 2 other cards with equal values to make a full house
		int tempInt = -1;
		int tempIndex = 0;
		boolean passed = false;

		if (cardcount >= 5)
		{
			for(int i = 0; i < cardcount; i++ )
			{
				if (tempInt == -1)
				{
					tempInt = cardArrayValue[ i ];

					if ( (i + 3) > cardcount) return 0;

					boolean break_outer = false;

					// The three of a kind is looked for only as three consecutive equal values
					// starting at i, which also relies on the value-sorted card array.
					for(int ii=i; ii < (i + 3); ii++ )
					{
						if (cardArrayValue[ ii ] != tempInt)
						{
							tempInt = -1;
							passed = false;
							break_outer = false;
							break;
						} else
						{
							tempArrayValue[ ii - i ] = cardArrayValue[ ii ];
							tempArrayColor[ ii - i ] = cardArrayColor[ ii ];

							passed = true;
							break_outer = true;
						}
					}

					if (break_outer)
						break;
				}
			}

			boolean break_outer = false;
			int tempInt2;

			if (passed)
			{
				tempInt2 = -1;

				for(int i2 = 0; i2 < cardcount; i2++ )
				{
					// The pair must be a value different from the triple, taken from two
					// consecutive slots. Its cards fill positions 3 and 4 of the best hand, after
					// the three trips cards.
					if (tempInt2 == -1 && cardArrayValue[ i2 ] != tempInt)
					{
						tempInt2 = cardArrayValue[ i2 ];

						if ( (i2 + 2) > cardcount)
						{
							return 0;
						}

						break_outer = false;

						for(int iii=i2; iii < (i2 + 2); iii++ )
						{
							if (cardArrayValue[ iii ] != tempInt2)
							{
								tempInt2 = -1;
								break_outer = false;
								break;
							} else
							{
								tempArrayValue[ iii + 3 - i2 ] = cardArrayValue[ iii ];
								tempArrayColor[ iii + 3 - i2 ] = cardArrayColor[ iii ];
								break_outer = true;
							}
						}

						if (break_outer)
							break;
					} else
					{
						// Any card that does not start a new pair candidate clears tempInt2, so a
						// pair found earlier survives only if the loop broke out at that point.
						tempInt2 = -1;
					}
				}
			} else return 0;

			if (tempInt2 == -1)  
				return 0;

			for(int i3 = 0; i3 < 5; i3++ )
			{
				po_player[ cardindex ].bestHandCardsValue[ i3 ] = tempArrayValue[ i3 ];
				po_player[ cardindex ].bestHandCardsColor[ i3 ] = tempArrayColor[ i3 ];
			}

			po_player[ cardindex ].bestHand = 6;      //'Full House';
			po_player[ cardindex ].bestHandCardCount = 5;

			// set up the highCardArray for tie breakers
			SetHighCardArray( po_player[ cardindex ].bestHandCardCount, cardindex );

			po_player[ cardindex ].handResults[6][1] = tempInt;

			return 1;
		}

		return 0;
	};


	/**
	 * 
	 * @param cardcount number of cards in the card arrays
	 * @param cardindex index of the player
	 * @return 1 if the hand was found, otherwise 0
	 */
	public final int CheckHighCard( int cardcount, int cardindex )
	{
		// put the higher of the two hole cards first, an ace (0) counts as 13
		po_player[ cardindex ].highCardCount = 2;

		// Value 0 is an ace and is ranked as 13 so it beats every other hole card.
		int fvalue = (po_player[ cardindex ].cardValue[ 0 ] != 0) ? po_player[ cardindex ].cardValue[ 0 ] : 13;
		int svalue = (po_player[ cardindex ].cardValue[ 1 ] != 0) ? po_player[ cardindex ].cardValue[ 1 ] : 13;
		
		if (fvalue > svalue)
		{
			po_player[ cardindex ].highCardArray[0] = 0;
			po_player[ cardindex ].highCardArray[1] = 1;
		} else
		{
			po_player[ cardindex ].highCardArray[0] = 1;
			po_player[ cardindex ].highCardArray[1] = 0;
		}

		int tempInt;
		tempInt = po_player[ cardindex ].cardValue[ po_player[ cardindex ].highCardArray[0] ];

		if (tempInt == 0) 
			tempInt = 13;

		// A hand whose best hole card is below 7 does not count as a high-card hand, and 0 is
		// returned.
		if (tempInt >= 7)   // the high card must be at least 7
		{
			po_player[ cardindex ].bestHandCardsColor[ 0 ] = po_player[ cardindex ].cardColor[ po_player[ cardindex ].highCardArray[0] ];
			po_player[ cardindex ].bestHandCardsValue[ 0 ] = tempInt;

			po_player[ cardindex ].bestHand = 0; //'High Card';
			po_player[ cardindex ].bestHandCardCount = 1;

			po_player[ cardindex ].handResults[0][1] = po_player[ cardindex ].highCardArray[0];
		} else
		{
			return 0;
		}


		return 1;
	};


	/**
	 * 
	 * @param cardcount number of cards in the card arrays
	 * @param cardindex index of the player
	 * @return 1 if the hand was found, otherwise 0
	 */
	public final int CheckOnePair(int cardcount, int cardindex )
	{
		for(int i = 0; i < cardcount; i++ )
		{
			int tempInt = cardArrayValue[ i ];
			for(int ii=i + 1; ii < cardcount; ii++ )
			{
				// The first matching pair in array order wins; a higher pair later in the array is
				// not considered.
				if (tempInt == cardArrayValue[ ii ] && i != ii)
				{
					// add the first pair to the best hand

					po_player[ cardindex ].bestHandCardsValue[0] = cardArrayValue[ i ];
					po_player[ cardindex ].bestHandCardsColor[0] = cardArrayColor[ i ];

					po_player[ cardindex ].bestHandCardsValue[1] = cardArrayValue[ ii ];
					po_player[ cardindex ].bestHandCardsColor[1] = cardArrayColor[ ii ];


					// set up the highCardArray for tie breakers
					po_player[ cardindex ].bestHandCardCount = 2;
					SetHighCardArray( po_player[ cardindex ].bestHandCardCount, cardindex );


					po_player[ cardindex ].bestHand = 1; //'One Pair';
					po_player[ cardindex ].handResults[1][1] = tempInt;

					return 1;
				}
			}
		}

		return 0;
	};

	/**
	 * Card arrays are scanned from the first position onward, and a run is built from value 13
	 * downward, so the cards must be ordered from high to low. Returns 1 and fills po_player[pl]
	 * on success, 0 otherwise.
	 */
	public final int CheckRoyalFlush(int count, int pl)
	{
		int hand = 0;

		if(count < 5) //less than five cards between hand and center
		{
			return hand;
		}

		hand = 0;	//initial assumption hand doesn't exist
		int highCard = -1;
		int nextCard = -1;
		int suit = -1;
		int card = 0;
		int cardCounter = 0;
		int[] values = new int[5];
		int[] colors = new int[5];


		for(card=0; card < count; ++card)
		{
			// Only a card of value 13 can start the run; every other card is skipped until one is
			// found.
			if(cardArrayValue[card] == 13 && suit == -1)
			{
				cardCounter = 0;
				nextCard = cardArrayValue[card];
				suit = cardArrayColor[card];
				highCard = card;
			}
			else if (suit == -1) //not a king and first card check not performed
				continue;

			// The run needs five cards starting at the position of the starting card.
			int sPos = highCard + 5;
			if(count < sPos) //not enough cards to make a straight
				return hand;

			for(int index = highCard; index<count; ++index)
			{
				// The run is found by value and suit, so cards in between with other suits are
				// stepped over.
				if(cardArrayValue[index]==(nextCard-cardCounter) && cardArrayColor[index]==suit)
				{
					values[cardCounter] = cardArrayValue[index];
					colors[cardCounter] = cardArrayColor[index];
					++cardCounter;
					if(cardCounter == 5)
					{
						break;
					}
				}
			}

			if(cardCounter == 5)
				break;
			else if (cardCounter < 5)
			{
				// A failed run clears the suit so the next card of value 13 can start another try.
				suit = -1;
				cardCounter = 0;
			}
		}

		if(suit == -1)	//no royal flush found
			return hand;
		if(nextCard == -1)	//no king found
			return hand;

		for(int index = 0; index<5; ++index)
		{
			po_player[pl].bestHandCardsValue[index] = values[index];
			po_player[pl].bestHandCardsColor[index] = colors[index];
		}

		po_player[pl].bestHand = 9;
		po_player[pl].bestHandCardCount = 5;
		SetHighCardArray(po_player[pl].bestHandCardCount,pl);
		// Slot 1 keeps the top value of the run for later comparison of equal hands.
		po_player[pl].handResults[9][1] = nextCard;//top card of the run

		hand = 1;
		return hand;
	}

	//Check for straight flush
	public final int CheckStraightFlush(int count, int pl)
	{
		int hand = 0;

		if(count < 5) //less than five cards between hand and center
		{
			return hand;
		}

		hand = 0;	//initial assumption hand doesn't exist
		int highCard = -1;
		int nextCard = -1;
		int suit = -1;
		int card = 0;
		int cardCounter = 0;
		int[] values = new int[5];
		int[] colors = new int[5];

		for(card=0; card < count; ++card)
		{
			if(suit == -1)
			{
				cardCounter = 0;
				nextCard = cardArrayValue[card];
				highCard = card;
				suit = cardArrayColor[card];

				// A start position is only tried while enough cards remain after it.
				int sPos = highCard + 4;
				if(count < sPos) //not enough cards to make a straight
					return hand;

				// Each card in turn is a possible top of the run; the first complete run wins, and
				// with the cards ordered high to low that is the highest one.
				for(int index = card; index<count; ++index)
				{
					if(cardArrayValue[index]==(nextCard-cardCounter) && cardArrayColor[index]==suit)
					{
						values[cardCounter] = cardArrayValue[index];
						colors[cardCounter] = cardArrayColor[index];
						++cardCounter;
						if(cardCounter == 5)
						{
							break;
						}
					}
				}
				// a run ending on the lowest card may be completed by a same-suited ace
				if(cardCounter == 4 && values[cardCounter-1]==1)
				{
					// A card of value 13 is searched only in front of the starting card, where the
					// higher cards are.
					for(int index = 0; index<card; ++index)
					{
						if(cardArrayValue[index] == 13 && cardArrayColor[index] == suit)
						{
							values[cardCounter] = cardArrayValue[index];
							colors[cardCounter] = cardArrayColor[index];
							++cardCounter;
							if(cardCounter == 5)
							{
								break;
							}
						}
					}
				}
				if(cardCounter == 5)
					break;
				else if (cardCounter < 5)
				{
					// Clearing the suit makes the next card a new start position.
					suit = -1;
				}
			}
		}

		// nextCard is only -1 when the loop never ran, so the return of a found hand rests on the
		// break after five cards.
		if(nextCard == -1)	//no straight flush found
			return hand;
		//ordering is based of card on table

		for(int index = 0; index<5; ++index)
		{
			po_player[pl].bestHandCardsValue[index] = values[index];
			po_player[pl].bestHandCardsColor[index] = colors[index];
		}

		po_player[pl].bestHand = 8;
		po_player[pl].bestHandCardCount = 5;
		SetHighCardArray(po_player[pl].bestHandCardCount,pl);
		po_player[pl].handResults[8][1] = nextCard;//top card of the run

		hand = 1;
		return hand;
	}

	//Check for straight
	public final int CheckStraight(int count, int pl)
	{
		int hand = 0;

		if(count < 5) //less than five cards between hand and center
		{
			return hand;
		}

		hand = 0;	//initial assumption hand doesn't exist
		int highCard = -1;
		int nextCard = -1;
		int card = 0;
		int cardCounter = 0;
		int[] values = new int[5];
		int[] colors = new int[5];

		for(card=0; card < count; ++card)
		{
			if(nextCard == -1)
			{
				cardCounter = 0;
				nextCard = cardArrayValue[card];
				highCard = card;

				int sPos = highCard + 4;
				if(count < sPos) //not enough cards to make a straight
					return hand;

				for(int index = card; index<count; ++index)
				{
					if(cardArrayValue[index]==(nextCard-cardCounter))
					{
						values[cardCounter] = cardArrayValue[index];
						colors[cardCounter] = cardArrayColor[index];
						++cardCounter;
						if(cardCounter == 5)
						{
							break;
						}
					}
				}
				// a run ending on the lowest card may be completed by the first card if it is an ace
				if(cardCounter == 4 && values[cardCounter-1]==1 && cardArrayValue[0]==13)
				{
					values[cardCounter] = cardArrayValue[0];
					colors[cardCounter] = cardArrayColor[0];
					++cardCounter;
				}
				if(cardCounter == 5)
					break;
				else if (cardCounter < 5)
				{
					cardCounter = 0;
					// Resetting nextCard to -1 makes the next card a new start position.
					nextCard = -1;
				}
			}
		}

		if(nextCard == -1)	//no straight found
			return hand;
		//ordering is based of card on table

		for(int index = 0; index<5; ++index)
		{
			po_player[pl].bestHandCardsValue[index] = values[index];
			po_player[pl].bestHandCardsColor[index] = colors[index];
		}

		po_player[pl].bestHand = 4;
		po_player[pl].bestHandCardCount = 5;
		SetHighCardArray(po_player[pl].bestHandCardCount,pl);
		po_player[pl].handResults[4][1] = nextCard;//top card of the run

		hand = 1;
		return hand;
	}

	//Check for Three of a kind
	public final int CheckThreeOfAKind(int count, int pl)
	{
		// Three equal values are only found when they sit next to each other, so equal values must
		// be grouped in the array.
		int hand = 0;

		if(count < 3) //less than three cards between hand and center
		{
			return hand;
		}

		hand = 0;	//initial assumption hand doesn't exist
		int tripletSize = -1;
		int tripletPos = -1;
		int card = 0;
		int cardCounter = 0;
		int[] values = new int[3];
		int[] colors = new int[3];

		for(card=0; card < count; ++card)
		{
			if(tripletSize == -1)
			{
				tripletSize = cardArrayValue[card];
				tripletPos = card;
			}

			int sPos = tripletPos + 3;
			if(count < sPos) //not enough cards to make a three of a kind
				return hand;

			// The three positions from tripletPos are checked; the first mismatch drops this start
			// and the next card becomes the new start.
			for(int index = tripletPos; index<tripletPos+3; ++index)
			{
				if(cardArrayValue[index]==tripletSize)
				{
					values[index-tripletPos] = cardArrayValue[index];
					colors[index-tripletPos] = cardArrayColor[index];
					++cardCounter;
				}
				else
				{
					cardCounter = 0;
					tripletSize = -1;
					break;
				}
			}
			if(cardCounter == 3)
				break;
		}
		if(tripletSize == -1)	//no three of a kind found
			return hand;
		//ordering is based of card on table

		for(int index = 0; index<3; ++index)
		{
			po_player[pl].bestHandCardsValue[index] = values[index];
			po_player[pl].bestHandCardsColor[index] = colors[index];
		}

		po_player[pl].bestHand = 3;
		po_player[pl].bestHandCardCount = 3;
		SetHighCardArray(po_player[pl].bestHandCardCount,pl);
		po_player[pl].handResults[3][1] = tripletSize;

		hand = 1;
		return hand;
	}

	//Check for a two pair
	public final int CheckTwoPair(int count,int pl)
	{
		// hand counts collected cards, two per pair, before it becomes the 0 or 1 result.
		int hand = 0;

		int next_par = -1;
		int[] values = new int[4];
		int[] colors = new int[4];

		//        check the remaining cards
		for(int i = 0; i<count; ++i)
		{
			next_par = cardArrayValue[i];
			// Only the first later match of each value is taken, so three equal cards still count
			// as one pair here; a later copy can count as a second pair.
			for(int index = i+1; index<count; ++index)
			{
				if(cardArrayValue[index]==(next_par) && i!=index)
				{
					values[hand] = cardArrayValue[i];
					colors[hand] = cardArrayColor[i];
					values[hand+1] = cardArrayValue[index];
					colors[hand+1] = cardArrayColor[index];

					hand+=2;
					break;
				}
			}
			if(hand>=4)
			{
				break;
			}
		}
		if(hand <4)
		{
			hand = 0;
			return hand;
		}
		for(int index=0; index<4; ++index)
		{
			po_player[pl].bestHandCardsValue[index] = values[index];
			po_player[pl].bestHandCardsColor[index] = colors[index];
		}

		int card1 = po_player[pl].cardValue[0];
		int card2 = po_player[pl].cardValue[1];
		// Hole card value 0 is stored as 13 in the found hand, so it is mapped before comparing.
		if(card1 == 0) //if the card value equals 0 change it to 13
			card1 = 13;
		if(card2 == 0)
			card2 = 13;

		// The first hole card found in the pairs sets which hole card counts as the high card.
		for(int index=0; index<4; ++index)
		{

			if(po_player[pl].bestHandCardsValue[index] == card1 && po_player[pl].bestHandCardsColor[index] == po_player[pl].cardColor[0])
			{
				po_player[pl].highCardArray[0] = 0;
				po_player[pl].highCardArray[1] = 1;
				break;
			}
			else if(po_player[pl].bestHandCardsValue[index] == card2 && po_player[pl].bestHandCardsColor[index] == po_player[pl].cardColor[1])
			{
				po_player[pl].highCardArray[0] = 1;
				po_player[pl].highCardArray[1] = 0;
				break;
			}
		}
		po_player[pl].bestHandCardCount = 4;
		SetHighCardArray(po_player[pl].bestHandCardCount,pl);
		po_player[pl].bestHand = 2;
		// Two pair stores no top value in slot 1.
		po_player[pl].handResults[2][1] = 0;

		hand = 1;
		return hand;

	}


	/*
	 * hides the shown cards of active players and the center cards
	 */
	public final boolean DealerResetAllCards()
	{

		// Only active players in state 153 have their cards hidden; all five center cards are
		// always hidden.
		for ( int pl=0; pl< 8; ++pl)
		{
			if((po_player[pl].playerRoundState == 153) && po_player[pl].isActivePlayer)
			{
				po_player[pl].cardVisible[0] = false; // make cards not visible
				po_player[pl].cardVisible[1] = false;
			}
		}
		for ( int i = 0; i < 5; ++i)
			flopVisible[i] = false;

		return true;
	}

	public final void DecideWinner()
	{
		int pos = 0;
		// Only active seats not in state 151 or 153 go to the showdown, in seat order.
		for (int pl=0;pl<8;++pl)
		{
			if(po_player[pl].isActivePlayer && po_player[pl].playerRoundState != 151
					&& po_player[pl].playerRoundState != 153) //if player is playing
			{
				plPlayingArray[pos] = pl;
				++pos;
			}
		}
		showDownPlayers = pos;
		winnerList = getWinnersArray(showDownPlayers,plPlayingArray);
		//transcribe winnerList to winnersCount

		for (int p=0;p<8;++p)
		{
			// Counts are copied for all 8 slots, so winner_array_counts must have at least 8
			// entries.
			winnersCount[p] = winnerList.winner_array_counts[p];
		}

		currentWinnerArray=0;
		// Only the first winner list is scanned here; the loop stops after the user is found, so
		// medals are granted once per call.
		for (int p=0;p<winnersCount[currentWinnerArray];++p)
		{
			roundWinner[p] = winnerList.winner_array[currentWinnerArray][p];

			if (roundWinner[p] == userPlayer)
			{
				// Quick poker skips all medal checks for the user.
				if (gIsQuickPoker)
					continue;

				if (medalAllInAtState == 301)
				{
					if (!playerstat_medalsUnlocked[6])
					{
						gMedalsUnlocked[6] = 1;
						playerstat_medalsUnlocked[6] = true;
						showMedalPopup = true;
						playerstat_hasMedalJustUnloacked = true;
					}
				}
				if (medalAllInAtState == 302)
				{
					if (!playerstat_medalsUnlocked[7])
					{
						gMedalsUnlocked[7] = 1;
						playerstat_medalsUnlocked[7] = true;
						showMedalPopup = true;
						playerstat_hasMedalJustUnloacked = true;
					}
				}
				if (medalAllInAtState == 304)
				{
					if (!playerstat_medalsUnlocked[9])
					{
						gMedalsUnlocked[9] = 1;
						playerstat_medalsUnlocked[9] = true;
						showMedalPopup = true;
						playerstat_hasMedalJustUnloacked = true;
					}
				}
				if (medalAllInAtState == 303)
				{
					if (!playerstat_medalsUnlocked[8])
					{
						gMedalsUnlocked[8] = 1;
						playerstat_medalsUnlocked[8] = true;
						showMedalPopup = true;
						playerstat_hasMedalJustUnloacked = true;
					}
				}

				// count for hero at the table medals
				int numOfActiveNonPlaying = 0;
				// Counts seats in state 150 or 154, but only when the user is in state 154;
				// otherwise the count stays 0 and no table medal is given.
				for (int pla=0;pla<8;++pla)
				{
					if(po_player[pla].isActivePlayer && po_player[userPlayer].playerRoundState == 154
							&& (po_player[pla].playerRoundState == 150 || po_player[pla].playerRoundState == 154))
						++numOfActiveNonPlaying;
				}
				if (numOfActiveNonPlaying >= 4)
				{
					// These three medals exclude each other: once any of 10, 11 or 12 is unlocked,
					// none of the others can be.
					if (!playerstat_medalsUnlocked[12] && !playerstat_medalsUnlocked[11] && !playerstat_medalsUnlocked[10] )
					{
						gMedalsUnlocked[12] = 1;
						playerstat_medalsUnlocked[12] = true;
						showMedalPopup = true;
						playerstat_hasMedalJustUnloacked = true;
					}
				}
				else if (numOfActiveNonPlaying == 3)
				{
					if ( !playerstat_medalsUnlocked[12] && !playerstat_medalsUnlocked[11] && !playerstat_medalsUnlocked[10])
					{
						gMedalsUnlocked[11] = 1;
						playerstat_medalsUnlocked[11] = true;
						showMedalPopup = true;
						playerstat_hasMedalJustUnloacked = true;
					}
				}
				else if (numOfActiveNonPlaying == 2)
				{
					if (!playerstat_medalsUnlocked[12] && !playerstat_medalsUnlocked[11] && !playerstat_medalsUnlocked[10])
					{
						gMedalsUnlocked[10] = 1;
						playerstat_medalsUnlocked[10] = true;
						showMedalPopup = true;
						playerstat_hasMedalJustUnloacked = true;
					}
				}


				// now for the hand type medals

				int hand_type_id = winnerList.beatenHand;
				// Hand ids are shifted by 15 into the medal table; only results 16 to 24 unlock a
				// medal, so a beatenHand of 0 or below, or above 9, gives none.
				hand_type_id += 15;
				if (hand_type_id > 15 && hand_type_id < 25)
				{
					if (!playerstat_medalsUnlocked[hand_type_id])
					{
						gMedalsUnlocked[hand_type_id] = 1;
						playerstat_medalsUnlocked[hand_type_id] = true;
						showMedalPopup = true;
						playerstat_hasMedalJustUnloacked = true;
					}
				}

				break;
			}
		}


	}

	/*
	 * Displays the winning cards
	 */

	public final void DisplayWinningCards()
	{
		// Nothing is marked when the first winner of the current pot won nothing.
		if (po_player[winnerList.winner_array[currentWinnerArray][0]].amountWonInRound > 0)		// only do it for pots that are not zero
		{
			// Center cards are spaced by card_offset_y; with size_data[9] = 16 that is 18 pixels,
			// and the first center card sits two spacings left of the table's middle.
			int card_offset_x = Gfx.size_data[9]>>1;
			int card_offset_y = Gfx.size_data[9]*9/8 ;
			int center_card_x = (tableW>>1) - (card_offset_y<<1) ;
			int center_card_y = (tableH>>1) + (card_offset_y>>1);
			winningCards_count = 0;

			// Every winner of the current pot adds its cards to the same winningCards_count, so
			// the location arrays must hold all of them.
			for(int i=0;i<winnersCount[currentWinnerArray];++i)
			{
				int temp_val, temp_col;
				int pl = winnerList.winner_array[currentWinnerArray][i];

				Vector_Int cur_vec = winnerList.foundHandCards[currentWinnerArray];
				for(int j=0;j<cur_vec.size();++j)
				{
					// low byte holds the value, the rest the color
					int num = cur_vec.elementAt(j);
					// Each entry packs a card as value plus color shifted left by 8, so value 5
					// with color 2 is stored as 517; value 13 is mapped back to 0 to match how
					// player and center cards are stored.
					temp_val = num & 255;
					temp_col = num>>8;
					// Only the first matching slot is taken, so a card that equals both a hole
					// card and a center card is marked once, at the hole card.
					if(temp_val == 13)
						temp_val = 0;
					if((po_player[pl].cardColor[0] == temp_col) && (po_player[pl].cardValue[0] == temp_val))
					{
						winningCardLocationsX[winningCards_count]= po_player[pl].player_cardsX-card_offset_x+1;//add one for the outline
						winningCardLocationsY[winningCards_count]= po_player[pl].player_cardsY-1;
						++winningCards_count;
					}
					else if( (po_player[pl].cardColor[1] == temp_col) && (po_player[pl].cardValue[1] == temp_val))
					{
						winningCardLocationsX[winningCards_count]= po_player[pl].player_cardsX+card_offset_x-1;
						winningCardLocationsY[winningCards_count]= po_player[pl].player_cardsY+1;//add one for the outline
						++winningCards_count;
					}
					else if( (centerCardsColor[0] == temp_col) && (centerCardsValue[0] == temp_val))
					{
						winningCardLocationsX[winningCards_count]= center_card_x;
						winningCardLocationsY[winningCards_count]= center_card_y;
						++winningCards_count;
					}
					else if( (centerCardsColor[1] == temp_col) && (centerCardsValue[1] == temp_val))
					{
						winningCardLocationsX[winningCards_count]= center_card_x+card_offset_y;
						winningCardLocationsY[winningCards_count]= center_card_y;
						++winningCards_count;
					}
					else if( (centerCardsColor[2] == temp_col) && (centerCardsValue[2] == temp_val))
					{
						winningCardLocationsX[winningCards_count]= center_card_x+card_offset_y*2;
						winningCardLocationsY[winningCards_count]= center_card_y;
						++winningCards_count;
					}
					else if( (centerCardsColor[3] == temp_col) && (centerCardsValue[3] == temp_val))
					{
						winningCardLocationsX[winningCards_count]= center_card_x+card_offset_y*3;
						winningCardLocationsY[winningCards_count]= center_card_y;
						++winningCards_count;
					}
					else if( (centerCardsColor[4] == temp_col) && (centerCardsValue[4] == temp_val))
					{
						winningCardLocationsX[winningCards_count]= center_card_x+card_offset_y*4;
						winningCardLocationsY[winningCards_count]= center_card_y;
						++winningCards_count;
					}
				}
			}

			showWinningCards = true;
		}
	}

	/*
	 * Folds the cards of a single player
	 */
	public final boolean DoFolding(int player)
	{
		boolean result = false;

		// The first call hides the cards and starts the move; later calls advance it.
		if(!cardMoving)
		{
			// hide the cards of the player
			po_player[player].cardVisible[0]=false;
			po_player[player].cardVisible[1]=false;
			StartCardMove(602,player);
		}
		else
		{
			// True while cards still move; after they stop, true only once when a skip was
			// pending, which then marks the round as skipped.
			if(MoveCards()) // when moving them
				result = true;
			else // when they finished
			{
				if(playerSkipped)
				{
					playerSkipped = false;
					skipRound = true;
					result = true;
				}
			}
		}
		return result;
	}

	/**
	 * Paints one whole table frame. Later draws land on top of earlier ones, so the order is
	 * floor, scenery, chairs, table, coins, cards, chips, players, strips, buttons, then any medal
	 * and win text. Every table-space position is offset by tableX/tableY and moved back by
	 * scrollX/scrollY.
	 */
	public final void Draw(Graphics g) {

		int btnOffset = 0;
		int xPos = 0;
		int yPos = 0;
		int i = 0, j = 0;

		boolean bXFlip = true, bYFlip = true;
		
		// DRAW FLOOR
		BoxImage img = Gfx.image[imgFloor];
		int xInc = img.getWidth();
		int yInc = img.getHeight();
		
		yPos = -scrollY;
		xPos = -scrollX;
		
		// Tiles the floor from the scrolled origin until the canvas is covered. If the floor image
		// had zero width or height, these loops would never end.
		while (yPos < App.canvas_height) {

			// switch y flip
			if (bYFlip == false)
				bYFlip = true;
			else
				bYFlip = false;

			// reset XFlip
			bXFlip = true;
			i = xPos;
			// The X flip is reset to true before each row and toggled before the first draw, so
			// every row begins unflipped. The Y flip toggles once per row, so rows alternate
			// starting with flipped.
			while (i < App.canvas_width) {
				// switch x flip
				if (bXFlip == false)
					bXFlip = true;
				else
					bXFlip = false;

				// flip flags alternate from tile to tile
				img.draw(g, i, yPos, (bXFlip ? 512 : 0) | (bYFlip ? 1024 : 0));

				i += xInc;
			}
			yPos += yInc;
		}

		// SCENE SPRITES
		if (!bSaloon) {
			if (Gfx.IsLoaded(90)) {
				Gfx.image[90].draw(g, 0 - scrollX, sceneH - scrollY, g.BOTTOM);
				Gfx.image[91].draw(g, 0 - scrollX, (sceneH>>1) - scrollY, g.VCENTER);	// mid left
				Gfx.image[92].draw(g, sceneW - scrollX, 0 - scrollY, g.RIGHT);	// up right
				Gfx.image[93].draw(g, sceneW - scrollX, (sceneH>>1) - scrollY, g.RIGHT);
				Gfx.image[94].draw(g, sceneW - scrollX, sceneH - scrollY, g.BOTTOM | g.RIGHT);	
			}
				
			if (Gfx.IsLoaded(89)) {							
				xPos = tableX + 4;
				yPos = tableY + 122;
				
				Gfx.image[89].draw(g, xPos - scrollX, yPos - scrollY, 0);
			}
		}
		
		// DRAW CHAIRS
    	int chairFrame = 0;
    	short cardBottomOffset = Gfx.size_data[18];
		for (i = 0; i < 8; i++ ) {
			// chairPos holds x,y pairs, so chair i sits at 2i and 2i+1. That means the array needs
			// at least 16 entries.
			xPos = chairPos[i<<1];
			yPos = chairPos[(i<<1) + 1];

			// if chair not set then continue
			if (xPos == 0 || yPos == 0)
				continue;
			
			// chairFrame only advances for chairs that are drawn. Frames are therefore handed out
			// in order to the chairs that are set, not by seat number.
			Gfx.image[imgChairs].draw(g,tableX - scrollX + xPos,
				yPos + (tableY - cardBottomOffset - scrollY), chairFrame, 0);
			chairFrame++;
		}
		
		// DRAW TABLE COLOR
		if (bSaloon && !Config.SIMPLE_TABLE) {
			g.setColor(tableColour);		
			// FILL SALOON RECTS (x, y, w, h per entry)
	        for (int k = 0; k < saloonFillRects.length; ) {
	        	// Each rectangle takes four entries, read in order as x, y, width, height. The
	        	// array length must be a multiple of 4, or the last reads go past the end.
	        	g.fillRect(tableX + saloonFillRects[k++] - scrollX, tableY + saloonFillRects[k++] - scrollY, saloonFillRects[k++], saloonFillRects[k++]);
	        }
		}
        
		// DRAW TABLE OVERLAY
		if (!Config.SIMPLE_TABLE) {
			Gfx.image[imgTable].draw(g, tableX - scrollX, tableY - scrollY, 0);
		} else {
			g.setColor(91, 35, 17);
			// In simple mode the table is a brown rounded rim with an inset 3 pixels smaller on
			// each side. When imgTable is 98 the inset uses the table colour; otherwise it uses a
			// darker brown.
			if (imgTable == 98) {
				g.fillRoundRect(tableX - scrollX, tableY - scrollY, tableW, tableH, tableW/3, tableH/3);
				g.setColor(tableColour);
				g.fillRoundRect(tableX - scrollX + 3, tableY - scrollY + 3, tableW - 6, tableH - 6, tableW/3, tableH/3);
			} else {
				g.fillRoundRect(tableX - scrollX, tableY - scrollY, tableW, tableH, tableW/3, tableH/3);
				g.setColor(81, 45, 27);
				g.fillRoundRect(tableX - scrollX + 3, tableY - scrollY + 3, tableW - 6, tableH - 6, tableW/3, tableH/3);				
			}
		}
		
		if (bSaloon && Gfx.IsLoaded(imgLogo)) {

			Gfx.image[imgLogo].draw(g, tableX + (tableW>>1) - scrollX, tableY + (tableH>>1) - scrollY,
					g.VCENTER | g.HCENTER);		
			
		} else if (bSaloon && Config.SIMPLE_TABLE_LOGO) { 

			String topStr = "";
			String midStr = "";
			String bottomStr = "";
			switch (imgLogo) {
			case 10: topStr = "Brawnsville"; midStr = ""; bottomStr = "SALOON"; break;
			case 11: topStr = "Grand Saloon"; midStr = "";	bottomStr = "BOSTON"; break;
			case 12: topStr = "The town of"; midStr = "Grand Saloon";	bottomStr = "El Paso"; break;
			case 0:	topStr = "Bob's"; midStr = "San Saba";	bottomStr = "Saloon Poker"; break;
			case 1: topStr = ""; midStr = "";	bottomStr = "Llano*City*Saloon"; break;
			case 2: topStr = ""; midStr = "";	bottomStr = "Angel Saloon"; break;
			case 3: topStr = ""; midStr = "HOLD'EN POKER";	bottomStr = "Sally's Place"; break;
			case 4: topStr = "San Antonio"; midStr = "";	bottomStr = "FOUR ACES"; break;
			case 5: topStr = ""; midStr = "saloon";	bottomStr = "MeridaN"; break;
			case 6: topStr = "E L D O R A D O"; midStr = "saloon";	bottomStr = "Clubs"; break;
			case 7: topStr = ""; midStr = "s a l o o n";	bottomStr = "Beeville"; break;
			case 8: topStr = ""; midStr = "S A L O O N";	bottomStr = "DALLAS"; break;
			case 9: topStr = ""; midStr = "SALOON";	bottomStr = "FORT STOCKTON"; break;
			}
			
			// Half the height of font 0 is used as the vertical step. The top line ends above the
			// centre, the bottom line is centred on it, and the middle line starts just below it.
			xPos = Gfx.hfont[0].getHeight() >> 1;
			
			Gfx.hfont[4].drawString(g, topStr, tableX + (tableW>>1) - scrollX, 
					tableY + (tableH>>1) - scrollY - xPos,
					g.BOTTOM | g.HCENTER);

			Gfx.hfont[0].drawString(g, bottomStr, tableX + (tableW>>1) - scrollX, 
					tableY + (tableH>>1) - scrollY, 
					g.VCENTER | g.HCENTER);
			
			Gfx.hfont[6].drawString(g, midStr, tableX + (tableW>>1) - scrollX, 
					tableY + (tableH>>1) - scrollY + xPos,
					g.HCENTER);
		}
		
		// DRAW COINS
		for (i = 0; i < 3; i++) {
			// Coin positions are fixed point with 8 fractional bits, so a coinX of 2560 puts the
			// coin at x 10. Coin i is drawn with frame i.
			Gfx.image[183].draw(g, (coinX[i] >> 8) + tableX - scrollX, (coinY[i] >> 8) + tableY - scrollY, i, 0);
		}
		
		// DRAW CARDS & HILITES
		int cardWidth = Gfx.size_data[9];
		int cardHalfWidth = cardWidth >> 1;
		int xOfs;

		// The card pitch is 9/8 of the card width, so there is a small gap between cards. For
		// example, a width of 32 gives a step of 36.
		cardWidth *=9;
		cardWidth /=8;
		
		// DRAW COMMUNITY CARDS
		int startX = tableX + (tableW>>1) - scrollX - (cardWidth<<1);
		int startY = tableY + (tableH>>1) - scrollY + (cardWidth>>1);
		// The states from 302 to 304 show 3, then 4, then 5 community cards. Because the checks
		// use >=, later states keep the earlier cards visible.
		if (tableState >= 302) {
			if (flopVisible[0]) {
				// The sprite frame is 12 minus the value plus the suit times 13. This expects a
				// value between 0 and 12 and a suit between 0 and 3, giving frames 0 to 51 (value
				// 12 with suit 0 gives frame 0).
				Gfx.image[181].draw(g, startX, startY, 12 - centerCardsValue[0] + centerCardsColor[0] * 13, 0);				
			}
			startX += cardWidth;
			if (flopVisible[1]) {
				Gfx.image[181].draw(g, startX, startY, 12 - centerCardsValue[1] + centerCardsColor[1] * 13, 0);
			}
			startX += cardWidth;
			if (flopVisible[2]) {
				Gfx.image[181].draw(g, startX, startY, 12 - centerCardsValue[2] + centerCardsColor[2] * 13, 0);
			}
			startX += cardWidth;
		}
		if (tableState >= 303) {
			if (flopVisible[3]) {
				Gfx.image[181].draw(g, startX, startY, 12 - centerCardsValue[3] + centerCardsColor[3] * 13, 0);
			}
			startX += cardWidth;
		}
		if (tableState >= 304) {
			if (flopVisible[4]) {
				Gfx.image[181].draw(g, startX, startY, 12 - centerCardsValue[4] + centerCardsColor[4] * 13, 0);
			}
		}
		
		// DRAW PLAYER CARDS
		xOfs = cardHalfWidth;
		for (i=0; i < 8; i++ ) {
			if (!player_inGame[i])
				continue;

			startX = po_player[i].player_cardsX + tableX - scrollX;
			startY = po_player[i].player_cardsY + tableY - scrollY;
			
			// DRAW FACE DOWN
			if (!po_player[i].cardFaceUp) {
				if (po_player[i].cardVisible[0]) {
					// The two hole cards sit half a card width either side of the player's card
					// point. They are also nudged 1 pixel apart so they overlap with a slight
					// stagger.
					Gfx.image[182].draw(g, startX - xOfs + 1, startY - 1, 0, 0);
				}
				if (po_player[i].cardVisible[1]) {
					Gfx.image[182].draw(g, startX + xOfs - 1, startY + 1, 0, 0);			
				}
			} else {
				// DRAW CARD 1
				if (po_player[i].cardVisible[0]) {
					Gfx.image[181].draw(g, startX - xOfs + 1, startY - 1, 
						12 - po_player[i].cardValue[0] + po_player[i].cardColor[0] * 13, 0);
				}
				// DRAW CARD 2
				if (po_player[i].cardVisible[1]) {
					Gfx.image[181].draw(g, startX + xOfs - 1, startY + 1,
						12 -po_player[i].cardValue[1] + po_player[i].cardColor[1] * 13, 0);
				}
			}
		}
		
		// DRAW WINNING CARDS
		if (showWinningCards && (App.frameCount&3) != 0) {

			for (i=0; i < winningCards_count; i++)
				Gfx.image[182].draw(g, winningCardLocationsX[i] + tableX - scrollX,
						winningCardLocationsY[i] + tableY - scrollY, 2, 0);
			
		}
		
			// DRAW BET CHIPS
		    for(i = 0; i < 8; i++) {
		    	if (!po_player[i].isActivePlayer)
		    		continue;
				if (po_player[i].hasBetChips) {
	
					startX = po_player[i].player_chipsX + tableX - scrollX;
					startY = po_player[i].player_chipsY + tableY - scrollY;
					Gfx.image[183].draw(g, startX, startY, g.HCENTER | g.VCENTER, 0);						
					
					po_player[i].DrawChipsIndicator(g, startX, startY);
				}
		    }
		    
			// MOVING CARDS
			if (cardMoving) {
				// A moving card uses the same fixed-point coordinates with 8 fractional bits. When
				// the move type is 602, a second card is drawn at cardX2 on the same row.
				Gfx.image[182].draw(g, (cardX >> 8 )+ tableX - scrollX, (cardY >> 8) + tableY + - scrollY, 0, 0); 

				if (card_movetype == 602) {
					Gfx.image[182].draw(g, (cardX2 >> 8 )+ tableX - scrollX, (cardY >> 8) + tableY + - scrollY, 0, 0); 
				}
			}
			
		    if (chipMoving) {	// draw chip token
			    // A moving chip reuses cardX and cardY. This means a chip and a card cannot move
			    // at the same time without sharing one position.
			    Gfx.image[183].draw(g, (cardX >> 8 )+ tableX - scrollX, (cardY >> 8) + tableY + - scrollY, g.HCENTER | g.VCENTER, 0); 		    	
		    }
		    
		// DRAW PLAYERS IN GAME
		for (i = 0; i < 8; i++) {
			if (!player_inGame[i])
				continue;
			po_player[i].Draw(g, tableX - scrollX, tableY - cardBottomOffset - scrollY);
		}

		// DRAW STRIP(s)
		xPos = App.canvas_width - Gfx.image[84].getWidth() >> 1;
		int xPos2 = App.canvas_width - Gfx.image[79].getWidth() >> 1;
		int localTopY = Gfx.image[84].getHeight() - Gfx.image[79].getHeight() >> 1;
		
		Gfx.image[84].draw(g, xPos, topStripY, 0);
		Gfx.image[79].draw(g, xPos2, localTopY + topStripY, 0);
		
		int fontIdx = Config.SINGLE_MEDIUM_FONT ? 2 : 3;
		
		if (Config.SINGLE_MEDIUM_FONT) {
			// j is the font index for buttons that are not selected. The selected button always
			// uses font 2.
			j = 2;
		} else {
			j = 1;
		}
		
		int fontH = Gfx.size_data[12];
		
		// DRAW MONEY TEXT
		Gfx.hfont[fontIdx].drawTextLine(g, chipStr, xPos2 + (xPos2 - xPos), topStripY + (Gfx.image[84].getHeight()>>1), 2,null, 0,0);

        // DRAW CHOICE BUTTONS
        int btnH = Gfx.image[74].getHeight();
        int btnW = Gfx.image[74].getWidth();
        if (choiceButtons[0] >= 0) {
            // currentButtons stores the choice plus 100. The label string is only rebuilt when the
            // choice changes, and a negative choice keeps the old label.
            if (choiceButtons[0] != currentButtons[0]-100) {
            	buttonStr0 = getButtonString(choiceButtons[0]);
                // This reads tempLen after getButtonString, so it depends on that call updating
                // tempLen with the label width.
                buttonX0 = (btnW-tempLen)>>1;
                currentButtons[0] = choiceButtons[0] + 100;
            }
        }

        // PRE BUTTON CALCS
        int btnDiffX = (Gfx.image[74].getWidth() - Gfx.image[76].getWidth())  >>1;
        int btnDiffY = (Gfx.image[74].getHeight() - Gfx.image[76].getHeight())  >>1;
        int btnFontCenterY = Gfx.image[76].getHeight() >> 1;
        
        // DRAW #0 BUTTON
        yPos = btnH * 3 * buttonHeight/4;
        Gfx.image[74].draw(g, topStripX, botStripY - yPos , 0);
        if (selectedButton == 0) {
        	Gfx.image[76].draw(g, topStripX + btnDiffX, (botStripY - yPos) + btnDiffY, 0);
        	xPos = Gfx.image[76].getWidth();
            Gfx.DrawWrappedString(g, 2, buttonStr0, (xPos>>1) + (topStripX + btnDiffX),
            		(botStripY - yPos) + btnDiffY + btnFontCenterY,
            		xPos, 3);
        } else {
        	Gfx.image[75].draw(g, topStripX + btnDiffX, botStripY - yPos + btnDiffY, 0);
        	xPos = Gfx.image[75].getWidth();
            Gfx.DrawWrappedString(g, j, buttonStr0, (xPos>>1) + (topStripX + btnDiffX),
            		(botStripY - yPos) + btnDiffY + btnFontCenterY,
            		xPos, 3);
        }
        
        if (choiceButtons[1] >= 0) {
            if (choiceButtons[1] != currentButtons[1]-100) {
            	buttonStr1 = getButtonString(choiceButtons[1]);
                buttonX1 = (btnW-tempLen)>>1;
                currentButtons[1] = choiceButtons[1] + 100;
            }
        }

        // DRAW #1 BUTTON
        yPos = btnH * 2 * buttonHeight/4;
        Gfx.image[74].draw(g, topStripX, botStripY - yPos , 0);
        if (selectedButton == 1) {
        	Gfx.image[76].draw(g, topStripX + btnDiffX, (botStripY - yPos) + btnDiffY, 0);
        	xPos = Gfx.image[76].getWidth();
            Gfx.DrawWrappedString(g, 2, buttonStr1, (xPos>>1) + (topStripX + btnDiffX),
            		(botStripY - yPos) + btnDiffY + btnFontCenterY,
            		xPos, 3);
        } else {
        	Gfx.image[75].draw(g, topStripX + btnDiffX, botStripY - yPos + btnDiffY, 0);
        	xPos = Gfx.image[75].getWidth();
            Gfx.DrawWrappedString(g, j, buttonStr1, (xPos>>1) + (topStripX + btnDiffX),
            		(botStripY - yPos) + btnDiffY + btnFontCenterY,
            		xPos, 3);
        }
        
        // BUTTON #2
        if (choiceButtons[2] >= 0) {
            if (choiceButtons[2] != currentButtons[2]-100) {
            	buttonStr2 = getButtonString(choiceButtons[2]);
                buttonX2 = (btnW-tempLen)>>1;
                currentButtons[2] = choiceButtons[2] + 100;
            }            
        }
        yPos = btnH * buttonHeight/4;
        
        // DRAW #2 BUTTON AND RAISE BUTTON
        Gfx.image[77].draw(g, topStripX, botStripY - yPos , 0);
        int yOfs = Gfx.image[77].getHeight() - Gfx.image[80].getHeight() >> 1;	// get Y ofs of RAISE text
        if (selectedButton == 2) {
        	Gfx.image[76].draw(g, topStripX + btnDiffX, (botStripY - yPos) + btnDiffY, 0);
        	xPos = Gfx.image[76].getWidth();
            Gfx.DrawWrappedString(g, 2, buttonStr2, (topStripX + btnDiffX) + (xPos>>1), 
            		(botStripY - yPos) + btnDiffY + btnFontCenterY,
            		xPos, 3);
        } else {
        	Gfx.image[75].draw(g, topStripX + btnDiffX, botStripY - yPos + btnDiffY, 0);
        	xPos = Gfx.image[75].getWidth();
            Gfx.DrawWrappedString(g, j, buttonStr2, (topStripX + btnDiffX) + (xPos>>1), 
            		(botStripY - yPos) + btnDiffY + btnFontCenterY,
            		xPos, 3);
        }
        xPos = Gfx.image[80].getWidth();
        // The raise label is right-aligned against the width of image 77 measured in from
        // topStripX and topEdge. Its text is centred over that label.
        Gfx.image[80].draw(g, Gfx.image[77].getWidth() - topStripX - topEdge, botStripY - yPos + yOfs, g.RIGHT);        
		Gfx.hfont[fontIdx].drawString(g, raiseStr, Gfx.image[77].getWidth() - topStripX - topEdge - (xPos>>1),
 				botStripY - yPos + yOfs + fontH,
								g.HCENTER, false );

		
		// DRAW RAISE BAR
		Gfx.image[82].draw(g, topStripX + raiseX, botStripY -yPos + raiseY, 0);
		
		// DRAW RAISE COLOR
		int colWidth = raiseLevel * raiseW / 32;
		if (colWidth < raiseW) { 
			g.setColor(0, 0, 0);
			g.fillRect(topStripX + raiseX + colWidth, botStripY -yPos + raiseY, raiseW - colWidth, raiseH);
		}

		Gfx.image[83].draw(g, topStripX + raiseX, botStripY -yPos + raiseY, 0, 0); 		// left
		// Both ends of the bar use image 83. The right end uses frame 1 with transform 8.
		Gfx.image[83].draw(g, topStripX + raiseX + raiseW, botStripY -yPos + raiseY, 1, 8); 		// right
		
		// DRAW BOTTOM STRIP
		Gfx.drawTiledImage(g, 77, topStripX, botStripY, App.canvas_width);

		Gfx.image[79].draw(g, topStripX + topEdge, botStripY + topEdge, 0);
		Gfx.hfont[fontIdx].drawTextLine(g, potStr, topStripX + (topEdge<<1), botStripY + topEdge + fontH, 0,null, 0,0);

		// DRAW MENU BUTTON
		xPos = Gfx.image[75].getWidth();
		if (menuPressed) {
		   	Gfx.image[76].draw(g, App.canvas_width - topStripX - topEdge, botStripY + (topEdge>>1), g.RIGHT);
			// The menu text is centred inside the button by taking half of (text width plus button
			// width), measured from its right edge.
			Gfx.hfont[2].drawTextLine(g, menuStr, App.canvas_width - topStripX - topEdge - (menuStrW + xPos >> 1 ), botStripY + topEdge + fontH, 0,null, 0,0);
		} else {
			Gfx.image[75].draw(g, App.canvas_width - topStripX - topEdge, botStripY + (topEdge>>1), g.RIGHT);
			Gfx.hfont[j].drawTextLine(g, menuStr, App.canvas_width - topStripX - topEdge - (menuStrW+ xPos >> 1), botStripY + topEdge + fontH, 0,null, 0,0);
		}
		
		if (medalScreenActive) {
			if (showMedal >= 0)
				Menus.drawMedal(g);
		}

		// WIN SCREEN
		if (showWinScreen || showMovingPlayers) {			
			yPos = Gfx.hfont[0].getHeight();
			// The win lines are centred vertically around the middle of the canvas. In logo mode a
			// backing box one line taller than the text is drawn first, with a 2-pixel border.
			yOfs =  App.canvas_midy - (numWinlines * yPos) / 2;
			
			if (Config.SIMPLE_TABLE_LOGO) {
				btnOffset = (numWinlines + 1) * yPos;
				g.setColor(255, 222, 61);
				g.fillRect(0, yOfs - (yPos>>1) - 2, App.canvas_width, btnOffset + 4);
				g.setColor(113, 28, 24);
				g.fillRect(0, yOfs - (yPos>>1), App.canvas_width, btnOffset);
			}

	        Gfx.hfont[0].drawTextLine(g, winline1, App.canvas_midx, yOfs, 1, null, 0,0);
	        yOfs += yPos;
	        if (numWinlines > 1) {
	        	Gfx.hfont[0].drawTextLine(g, winline2, App.canvas_midx, yOfs, 1, null, 0,0);
	        	yOfs += yPos;			        	
	        }
	        if (numWinlines > 2) {
	        	Gfx.hfont[0].drawTextLine(g, winline3, App.canvas_midx, yOfs, 1, null, 0,0);
	        }
		}
	}

	/**
	 * Find the players that are currently playing and store that in plPlayingArray, then
	 * use getWinnersArray() to store the current list of winners from the players with hands
	 * in shouldBeWinnerList
	 */
	public final void GetCurrentWinnerList()
	{
		int countPlaying = 0;

		for (int player = 0; player < 8; ++player) {
	//If player is active and not folded then they're in the game so add them to the list

			if (po_player[player].isActivePlayer) {
				// States 151 and 153 are the folded states. Players in those states are left out,
				// while all-in players (154) stay in the running to win.
				if (po_player[player].playerRoundState != 151 &&
					po_player[player].playerRoundState != 153) {
					plPlayingArray[countPlaying] = player;
					++countPlaying;
				}
			}
		}
		// Only the first countPlaying entries of plPlayingArray are filled for this call. Entries
		// past that point are left over from earlier calls.
		shouldBeWinnerList = getWinnersArray(countPlaying, plPlayingArray);
	}

	public final int GetNextBettingPlayer(int player)
	{
		player = (player + 1) % 8;
		while ( //Keep rotating until we have the next valid player
				!po_player[player].isActivePlayer //Or they're inactive
				|| po_player[player].playerRoundState == 151 //Or they're folded
				|| po_player[player].playerRoundState == 153
				|| po_player[player].playerRoundState == 154){ //Or they've all-in'd.
			// Wraps seat 7 back to seat 0. If every seat is inactive, folded or all-in, this loop
			// never ends, so callers must be sure at least one player can still bet.
			player = ++player % 8;
		}
		return player;
	}

/**
* Get the next player in the game, checking to confirm they are active, and the
* round-state is not folded.
* @param player The current player
* @return int - The next active, not folded, player in the current round
*/
	public final int GetNextPlayer(int player)
	{
		doneTurn = false;
		player = (player + 1) % 8;
		while ( //Keep rotating until we have the next valid player
				!po_player[player].isActivePlayer //Or they're inactive
				|| po_player[player].playerRoundState == 151 //Or they're folded
				|| po_player[player].playerRoundState == 153  ){
			player = ++player % 8;
		}
		return player;
	}

	public final int GetPreviousBettingPlayer(int player)
	{
		// Stepping back from seat 0 gives -1, and adding 8 turns it into seat 7. The loop never
		// ends if no seat can bet, so the same precondition as GetNextBettingPlayer applies.
		player -= 1;
		if (player < 0) {
			player += 8;
		}
		while (!po_player[player].isActivePlayer ||
			po_player[player].playerRoundState == 151 ||
			po_player[player].playerRoundState == 153 ||
			po_player[player].playerRoundState == 154) {
			player -= 1;
			if (player < 0) {
				player += 8;
			}
		}
		return player;
	}

	public final int GetPreviousPlayer(int player)
	{
		player -= 1;
		if (player < 0) {
			player += 8;
		}
		while (!po_player[player].isActivePlayer ||
			po_player[player].playerRoundState == 151 ||
			po_player[player].playerRoundState == 153) {
			player -= 1;
			if (player < 0) {
				player += 8;
			}
		}
		return player;
	}

/**
* Handle the action the user has taken, ensuring it's correctly handled
* for whatever game the player is playing
*/
	public final void HandleUserAction(int theAction)
	{
		int xx;
		switch (theAction) {
		// 191 folds the same way as 190 and also marks the player as having skipped.
		case 190:
		case 191:
			for (xx = 0; xx < townData[town][2]; ++xx) {
				houseSelected[xx] = false;
			}
			houseBettingAmount = 0;
			po_player[currentPlayer].infoStatus = 273;
			currentAction = 404;
			po_player[currentPlayer].handAnimState = 403;
			po_player[currentPlayer].playerRoundState = 151;
			handJustFolded = true;
			startHandAnim = true;
			if(theAction == 191)
				playerSkipped = true;
			break;

		case 192:
			po_player[currentPlayer].infoStatus = 272;
			// Raise: the users chosen raise plus any house stake. The round then ends again at the
			// betting seat just before this player.
			currentAction = 402;
			userBet = true;
			startHandAnim = true;
			po_player[currentPlayer].handAnimState = 401;
			po_player[currentPlayer].playerRoundState = 150;
			if (currentBettingAmount - po_player[currentPlayer].lastBetAmount >= po_player[currentPlayer].playerChips) {
				po_player[currentPlayer].infoStatus = 275;
				po_player[currentPlayer].notEnoughChips = true;
			}
			houseBettingAmount = 0;
			break;

		case 193:
			po_player[currentPlayer].infoStatus = 274;
			currentAction = 403;
			SetBettingPlayers();
			bettingEndPlayer = GetPreviousBettingPlayer(currentPlayer);
			for (xx = 0; xx < townData[town][2]; ++xx) {
				if (houseSelected[xx]) {
					// houseBetCount is never reset in this method, so the selected houses are
					// appended after any already recorded.
					housesBet[houseBetCount] = xx;
					++houseBetCount;
					po_player[userPlayer].isHouseBet = true;
					po_player[userPlayer].housesBetArray[xx] = true;
				}
			}
			raiseAmount = tempRaiseAmount + houseBettingAmount;
			houseBetTotal += houseBettingAmount;
			betRaised = true;
			userBet = true;

			startHandAnim = true;
			po_player[currentPlayer].handAnimState = 401;
			po_player[currentPlayer].playerRoundState = 150;
			break;

		case 194:
			medalAllInAtState = tableState;
			po_player[currentPlayer].infoStatus = 275;
			currentAction = 406;
			SetBettingPlayers();

			// When the all-in button sits in slot 1, bettingEndPlayer is left as it was, so the
			// betting round does not restart.
			if (choiceButtons[1] != 194) {
				bettingEndPlayer = GetPreviousBettingPlayer(currentPlayer);
			}
			for (xx = 0; xx < townData[town][2]; ++xx) {
				if (houseSelected[xx]) {
					housesBet[houseBetCount] = xx;
					++houseBetCount;
					po_player[userPlayer].isHouseBet = true;
					po_player[userPlayer].housesBetArray[xx] = true;
				}
			}
			houseBetTotal += houseBettingAmount;
			if(hasPlayerBet)
				raiseAmount = po_player[currentPlayer].playerChips + houseBettingAmount - (currentBettingAmount - po_player[currentPlayer].lastBetAmount);
			else
				raiseAmount = po_player[currentPlayer].playerChips + houseBettingAmount;
			// The raise is clamped at zero so an all-in that cannot even cover the call never
			// lowers the bet.
			if(raiseAmount < 0)
				raiseAmount = 0;
			betRaised = true;
			userBet = true;
			startHandAnim = true;
			po_player[currentPlayer].handAnimState = 401;
			po_player[currentPlayer].playerRoundState = 154;
			po_player[currentPlayer].notEnoughChips = true;
			break;

		case 195:
			for (xx = 0; xx < townData[town][2]; ++xx) {
				houseSelected[xx] = false;
			}
			houseBettingAmount = 0;
			po_player[currentPlayer].infoStatus = 276;
			currentAction = 401;
			po_player[currentPlayer].handAnimState = 402;
			userBet = true;

			startHandAnim = true;
			break;

		// The new bet to call is the user's bet plus the raise plus the house stake.
		case 196:
			po_player[currentPlayer].infoStatus = 271;
			for (xx = 0; xx < townData[town][2]; ++xx) {
				if (houseSelected[xx]) {
					housesBet[houseBetCount] = xx;
					++houseBetCount;
					po_player[userPlayer].isHouseBet = true;
					po_player[userPlayer].housesBetArray[xx] = true;
				}
			}
			houseBetTotal += houseBettingAmount;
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
			// houseBettingAmount is taken off before comparing with the player's chips. Only the
			// chip part of the new bet counts toward running out of chips.
			if(currentBettingAmount  - houseBettingAmount - po_player[currentPlayer].lastBetAmount >= po_player[currentPlayer].playerChips )
				po_player[currentPlayer].notEnoughChips = true;
			break;

		default:
		}
	}

/**
* Initialize betting for the current round. Sets doneTurn and hasPlayerBet to false,
* besides other variables that need reset in preparation for betting.
*/
	public final void InitializeBetting()
	{
		int player;
		boolean allBet;
		UpdateHandResultsArray();
		SetActivePlayersAndPot();

		SetBettingPlayers();

		// When only one player is left, both able to bet and still in the hand, the hand ends at
		// once with no betting.
		if(bettingPlayers == 1 && activePlayers == 1)
		{
			_gameState = 205;
			return;
		}
		// In state 204 with at most one bettor, the flop is opened right away only if every player
		// in state 150 has already matched roundBetMoney.
		if(_gameState == 204 && bettingPlayers <= 1)
		{
			allBet = false;
			for (player = 0; player < 8; ++player) {
				if (po_player[player].isActivePlayer && po_player[player].playerRoundState == 150) {
					if(po_player[player].roundBetChips < roundBetMoney)
						allBet = true;
				}
			}
			if(!allBet)
			{
				_gameState = 203;
				InitializeFlop();
				return;
			}
		}

		if (bettingPlayers <= 1) {
			InitializeFlop();
			return;
		} else {
			_gameState = 203;
			for (player = 0; player < 8; ++player) {
				if (!po_player[player].isActivePlayer
					|| po_player[player].playerRoundState == 151
					|| po_player[player].playerRoundState == 154
					|| po_player[player].playerRoundState == 153) {}
				else {
					po_player[player].isActionPending = true;
				}
			}
			currentBettingAmount = 0;
			currentPlayer = playerSmallBlind;
			userBettingAmount = 0;

			for (player = 0; player < 8; ++player) {
				po_player[player].lastBetAmount = 0;
				po_player[player].amountToCall = 0;
			}
			// The small-blind seat may have folded or gone all-in. In that case betting starts at
			// the next seat that can still bet.
			if (!po_player[currentPlayer].isActivePlayer
				|| po_player[currentPlayer].playerRoundState == 151
				|| po_player[currentPlayer].playerRoundState == 153
				|| po_player[currentPlayer].playerRoundState == 154) {
				currentPlayer = GetNextBettingPlayer(currentPlayer);
			}
			if(!noBettingPlayers)
				bettingEndPlayer = GetPreviousBettingPlayer(currentPlayer);
			else {
				InitializeFlop();
				App.debug("whats wrong here????????????");
			}
			// The bet to call at the start of each round is the big blind, not the 0 set above.
			currentBettingAmount = bigBlindAmount;
			doneTurn = false;
			hasPlayerBet = false;
			cardAnimating = false;
			madeDecision = false;

				// Folded or all-in players keep their bet colour. Every other colour except 285 is
				// reset to 215.
				if (!skipRound) {
					for (player = 0; player < 8; ++player) {
						if (po_player[player].playerRoundState == 154) {
						}
						else if (po_player[player].betColor != 285) {
							po_player[player].betColor = 215;
						}
					}
				}
			// Stepping back one seat and then forward again leaves currentPlayer on the same
			// player. In between, UpdateAIData runs while currentPlayer still points at the
			// previous betting seat.
			currentPlayer = GetPreviousBettingPlayer(currentPlayer);
			UpdateAIData();
			currentPlayer = GetNextBettingPlayer(currentPlayer);
		}
	}


/**
* Open the next card in the flop or showdown sequence, if we are not already at the last
* card
*/
	public final void InitializeFlop() {
		int player3;

		for (player3 = 0; player3 < 8; ++player3) {
			if(po_player[player3].isActivePlayer && po_player[player3].playerRoundState != 151 && po_player[player3].playerRoundState != 153 && po_player[player3].playerRoundState != 154) {
				SetWinAmount(player3);
				po_player[player3].infoStatus = 270;
			}
		}

		SetBettingPlayers();
		SetActivePlayersAndPot();
		SetPotAmounts();
		// With at most one player still able to bet but several players still in the hand, no more
		// betting can happen. The cards are then shown starting from the small blind, and the game
		// moves to state 211.
		if (bettingPlayers <= 1 && activePlayers > 1 && tableState < 304 && !cardAllOpened)
		{
				currentPlayer = playerSmallBlind;

				if(!po_player[currentPlayer].isActivePlayer || po_player[currentPlayer].playerRoundState == 151 || po_player[currentPlayer].playerRoundState == 153)
				{
					currentPlayer = GetNextPlayer(currentPlayer);
				}
				SetBettingPlayers();

				bettingEndPlayer = GetPreviousPlayer(currentPlayer);
				po_player[currentPlayer].showCards = true;

				showdownWait = true;
				showdownWaitCount = 0;
				_gameState = 211;
		}
		else if (activePlayers == 1)
		{
			_gameState = 205;
		}
		else if (tableState < 304)
		{
			// Each pass through this branch turns over one more card. The next betting round then
			// starts in state 204.
			cardOpen = cardOpen + 1;  // increment to open next card

			openingCards = false;
			_gameState = 204;
		}
		else
		{
			_gameState = 205;
		}
	}

/**
* Initialize the showdown
*/
	public final void InitializeShowdown() {
		// When the last revealing player is reached in state 211, cardAllOpened is set before
		// InitializeFlop is called again. This stops that call from re-entering the reveal branch.
		if(currentPlayer == bettingEndPlayer) {
			if(_gameState == 211) {
				cardAllOpened = true;
				InitializeFlop();
			}
			else {
			chipSlide = 0;

			_gameState = 206;

			for(int player = 0; player < 8; ++player)
			{
				// This inner loop only repeats the same assignment eight times; it sets every
				// seat's betColor to 215.
				for(int player2 = 0; player2 < 8; ++player2)
				{
					po_player[player].betColor = 215;
				}
			}

			}
		}
		else {
			currentPlayer = GetNextPlayer(currentPlayer);
			if (currentPlayer == userPlayer) {
				po_player[currentPlayer].showCards = true;
				showdownWait = true;
				showdownWaitCount = 0;
			}
		else
		{
			po_player[currentPlayer].showCards = true;
			showdownWait = true;
			showdownWaitCount = 0;
			}
		}
	}

	public final void LeaveTable()
	{
		int activei;
		// In game type 551, leaving only takes effect once the current round is over.
		if(gGameType == 551)
		{
			_screenMode = 101;
			doQuitAfterRound = true;
		}
		else
		{
			_screenMode = 103;
			gPlayerGameResult = 406;
			SetActivePlayersAndPot();
			// The user's rank becomes the number of players still active, counting the user if
			// still active.
			po_player[userPlayer].playerRank = 0;
			for (activei = 0; activei < 8; ++activei) {
				if (po_player[activei].isActivePlayer) {
					++po_player[userPlayer].playerRank;
				}
			}
			EndGame();
		}
	}

	/**
	* Request the table graphics and set up the scene size and players
	*/
	public final void Load() {
		int tur;

		Gfx.ClearRequestedGFX();
		Gfx.RequestListedGFX(tableGFX, 0);
		if (!BoxALMidlet.bInfLessGraphics) {
			Gfx.RequestListedGFX(armsGFX, 0);
		}

		bSaloon = gGameType == 550 || gIsQuickPoker;

		if (bSaloon) {

			imgFloor = 97;
			imgTable = 98;
			imgChairs = 99;

			town = gCurrentTown;
			if(gIsQuickPoker)
				town = Menus.menuOptions[5];

			// Each town has four saloonTableColour entries: a logo index, then red, green and blue
			// parts. For example, town 2 uses entries 8 to 11.
			tur = (town << 2);
			if(!Config.SIMPLE_TABLE_LOGO)
			{
				imgLogo = saloonTableColour[tur] + 100;
				Gfx.RequestGFX(imgLogo);
			}
			else
				imgLogo = town;

			// Packs the colour as opaque ARGB. For example, red 0x20, green 0x40 and blue 0x10
			// give 0xff204010.
			tableColour = 0xff000000 | (saloonTableColour[tur + 1] << 16) | (saloonTableColour[tur + 2] << 8) | saloonTableColour[tur + 3];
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
		}

		Gfx.RequestGFX(imgFloor);
		if (!Config.SIMPLE_TABLE) {
			Gfx.RequestGFX(imgTable);
		}

		Gfx.RequestGFX(imgChairs);

		sceneW = Gfx.size_data[14];
		sceneH = Gfx.size_data[15];
		// The scene is never smaller than the canvas in either dimension.
		if (sceneW < App.canvas_width) {
			sceneW = App.canvas_width;
		}

		if (sceneH < App.canvas_height) {
			sceneH = App.canvas_height;
		}

		this.initializePlayers();

		// Signals that the rest of the setup still has to run after the graphics finish loading.
		bInitAfterLoad = true;

	}

    public final void MakeDecision(int player) {
        int decisionAmount;
        int callAmount;
        if (!hasPlayerBet) {
            decisionAmount = this.bigBlindAmount;
            callAmount = 0;
        } else {
            callAmount = currentBettingAmount - po_player[player].lastBetAmount;
            decisionAmount = callAmount;
        }
        gPlayerModel[player].decide(decisionAmount);
        currentAction = decide_action;
        // a check is not possible when there is something to call
        if (decide_action == 401 && hasPlayerBet && callAmount > 0) {
            decide_action = 402;
        }
        // reconsider a fold depending on the hand and the player's mood
        if (decide_action == 404) {
            int highCard = po_player[player].cardValue[po_player[player].highCardArray[0]];
            if (highCard == 0) {
                highCard = 13;
            }
            // Folding is only reconsidered when there is something at stake. With nothing to call,
            // or only the unraised big blind with no bet yet, the fold becomes a check (401).
            if (decisionAmount != 0 && (currentBettingAmount != this.bigBlindAmount || hasPlayerBet)) {
                // A call of at most 20 big blinds with a high card above 9 has an even chance of
                // becoming a call. An ace is counted as 13 here.
                if (decisionAmount <= this.bigBlindAmount * 20 && highCard > 9) {
                    if (App.getRandom() % 2 == 0) {
                        decide_action = 402;
                    }
                } else if (po_player[player].bestHand > 1) {
                    decide_action = 402;
                    if (po_player[player].irritationLevel == 2) {
                        if (App.getRandom() % 2 == 0) {
                            decide_action = 404;
                        }
                    } else if (po_player[player].irritationLevel == 1 && App.getRandom() % 2 == 0) {
                        decide_action = 404;
                    }
                    // Weak made hands (bestHand below 4) facing more than 10 big blinds fold again
                    // one time in three, even after the irritation checks.
                    if (po_player[player].bestHand < 4 && App.getRandom() % 3 == 0
                            && decisionAmount > this.bigBlindAmount * 10) {
                        decide_action = 404;
                    }
                } else if (po_player[player].bestHand == 1 && po_player[player].bestHandCardsValue[0] > 5) {
                    if (decisionAmount > this.bigBlindAmount * 10) {
                        if (App.getRandom() % 2 == 0) {
                            decide_action = 402;
                        }
                    } else {
                        decide_action = 402;
                    }
                } else {
                    if (App.getRandom() % 10 == 4) {
                        decide_action = 402;
                    }
                    if (po_player[player].irritationLevel == 2) {
                        if (App.getRandom() % 4 != 0) {
                            decide_action = 402;
                        }
                    } else if (po_player[player].irritationLevel == 1 && App.getRandom() % 2 == 0) {
                        decide_action = 402;
                    }
                }
            } else {
                decide_action = 401;
            }
        }
        currentAction = decide_action;
        if (decide_action == 404) {
            // The state changes use currentPlayer while the decision used player. Both are
            // expected to name the same seat.
            po_player[currentPlayer].playerRoundState = 151;
            po_player[currentPlayer].handAnimState = 403;
            handJustFolded = true;
            po_player[currentPlayer].infoStatus = 273;
        } else if (decide_action == 402) {
            po_player[currentPlayer].playerRoundState = 150;
            po_player[currentPlayer].handAnimState = 401;
            po_player[currentPlayer].infoStatus = 272;
            if (gGameType == 551) {
                // Here the chips plus all unbet houses cannot cover the call. Every remaining
                // house is bet and the player goes all in (406).
                if (currentBettingAmount - po_player[currentPlayer].lastBetAmount
                        >= po_player[player].playerChips + po_player[player].houseTotalAmount) {
                    // bet every remaining house and go all in
                    for (int house = 0; house < townData[town][2]; house++) {
                        if (houseOwners[house] == player && !po_player[player].housesBetArray[house]) {
                            houseSelected[house] = true;
                            houseBettingAmount += houseBetValues[player][house];
                            housesBet[houseBetCount] = house;
                            houseBetCount++;
                            po_player[player].isHouseBet = true;
                            po_player[player].housesBetArray[house] = true;
                        }
                    }
                    houseBetTotal += houseBettingAmount;
                    po_player[currentPlayer].infoStatus = 275;
                    po_player[currentPlayer].notEnoughChips = true;
                    currentAction = 406;
                } else if (callAmount > po_player[player].playerChips) {
                    // bet houses until the call is covered
                    for (int house = 0; house < townData[town][2]; house++) {
                        if (houseOwners[house] == player && !po_player[player].housesBetArray[house]) {
                            houseSelected[house] = true;
                            houseBettingAmount += houseBetValues[player][house];
                            housesBet[houseBetCount] = house;
                            houseBetCount++;
                            po_player[player].isHouseBet = true;
                            po_player[player].housesBetArray[house] = true;
                            // Once the houses bet so far exceed the call, the surplus becomes a
                            // raise. bettingEndPlayer moves to the player before this one so the
                            // others must act again.
                            if (houseBettingAmount > currentBettingAmount - po_player[currentPlayer].lastBetAmount) {
                                po_player[currentPlayer].infoStatus = 274;
                                bettingEndPlayer = GetPreviousBettingPlayer(currentPlayer);
                                if (hasPlayerBet) {
                                    raiseAmount = houseBettingAmount
                                            - (currentBettingAmount - po_player[player].lastBetAmount);
                                } else {
                                    raiseAmount = houseBettingAmount;
                                }
                                betRaised = true;
                                decide_action = 403;
                                currentAction = 403;
                                break;
                            }
                            // Houses are added one at a time only until houses plus chips cover
                            // the call. Any remaining houses are left unbet.
                            if (houseBettingAmount + po_player[player].playerChips
                                    >= currentBettingAmount - po_player[currentPlayer].lastBetAmount) {
                                break;
                            }
                        }
                    }
                    houseBetTotal += houseBettingAmount;
                } else if (currentBettingAmount - po_player[currentPlayer].lastBetAmount == po_player[player].playerChips) {
                    po_player[currentPlayer].infoStatus = 275;
                    po_player[currentPlayer].notEnoughChips = true;
                    currentAction = 406;
                }
            } else if (currentBettingAmount - po_player[currentPlayer].lastBetAmount >= po_player[player].playerChips) {
                po_player[currentPlayer].infoStatus = 275;
                po_player[currentPlayer].notEnoughChips = true;
                currentAction = 406;
            }
        } else if (decide_action == 403) {
            bettingEndPlayer = GetPreviousBettingPlayer(currentPlayer);
            // The model's added chips include the call; only the part above the call is the raise.
            // Any raise is lifted to at least the big blind.
            raiseAmount = decide_addChips - callAmount;
            if (raiseAmount < this.bigBlindAmount) {
                raiseAmount = this.bigBlindAmount;
            }
            betRaised = true;
            po_player[currentPlayer].playerRoundState = 150;
            po_player[currentPlayer].handAnimState = 401;
            po_player[currentPlayer].infoStatus = 274;
            if (gGameType == 551) {
                if (raiseAmount + callAmount >= po_player[player].playerChips + po_player[player].houseTotalAmount) {
                    for (int house = 0; house < townData[town][2]; house++) {
                        if (houseOwners[house] == player && !po_player[player].housesBetArray[house]) {
                            houseSelected[house] = true;
                            houseBettingAmount += houseBetValues[player][house];
                            housesBet[houseBetCount] = house;
                            houseBetCount++;
                            po_player[player].isHouseBet = true;
                            po_player[player].housesBetArray[house] = true;
                        }
                    }
                    houseBetTotal += houseBettingAmount;
                    po_player[currentPlayer].infoStatus = 275;
                    po_player[currentPlayer].notEnoughChips = true;
                    currentAction = 406;
                } else if (raiseAmount + callAmount > po_player[player].playerChips) {
                    for (int house = 0; house < townData[town][2]; house++) {
                        if (houseOwners[house] == player && !po_player[player].housesBetArray[house]) {
                            houseSelected[house] = true;
                            houseBettingAmount += houseBetValues[player][house];
                            housesBet[houseBetCount] = house;
                            houseBetCount++;
                            po_player[player].isHouseBet = true;
                            po_player[player].housesBetArray[house] = true;
                            // Adding a house may overshoot the target. The raise then grows to
                            // absorb the full house value.
                            if (houseBettingAmount > raiseAmount + callAmount) {
                                raiseAmount = houseBettingAmount - callAmount;
                                break;
                            }
                            if (houseBettingAmount + po_player[player].playerChips >= raiseAmount + callAmount) {
                                break;
                            }
                        }
                    }
                    houseBetTotal += houseBettingAmount;
                } else if (callAmount + raiseAmount == po_player[player].playerChips) {
                    po_player[currentPlayer].infoStatus = 275;
                    po_player[currentPlayer].notEnoughChips = true;
                    currentAction = 406;
                }
            } else if (callAmount + raiseAmount >= po_player[player].playerChips) {
                po_player[currentPlayer].infoStatus = 275;
                po_player[currentPlayer].notEnoughChips = true;
                currentAction = 406;
            }
        } else if (decide_action == 401) {
            po_player[currentPlayer].playerRoundState = 150;
            po_player[currentPlayer].handAnimState = 402;
            po_player[currentPlayer].infoStatus = 276;
        } else {
            po_player[currentPlayer].playerRoundState = 150;
            po_player[currentPlayer].handAnimState = 401;
        }
        // The model is marked as asked and the final action is recorded only after every override,
        // so its memory sees the action actually taken.
        gPlayerModel[currentPlayer].asked = true;
        gPokerModel.processToMemory(currentPlayer, decide_action);
    }

    public final void OverviewScreen(Vector_ByteArray array, Vector_Int vi) {
        BoxFont font = Gfx.hfont[4];
        // rankedCount starts with the players at other tables and adds seated players who are
        // active or busted. The header shows this count against all players, and the list is
        // capped at 8 rows.
        int rankedCount = this.numExtraPlayers;
        for (int player = 0; player < 8; player++) {
            if (po_player[player].isActivePlayer || po_player[player].isBusted) {
                rankedCount++;
            }
        }
        int totalPlayers = gTablePlayers + gExtraPlayers;
        array.addElement(font.getFromString(rankedCount + App.dictionary(297) + totalPlayers + App.dictionary(298)));
        vi.addElement(65536);
        array.addElement(font.getFromString(""));
        vi.addElement(65536);
        if (rankedCount > 8) {
            rankedCount = 8;
        }
        for (int rank = 0; rank < rankedCount; rank++) {
            int rankedPlayer = rankingArray[rank];
            // A negative entry in rankingArray ends the ranking early.
            if (rankedPlayer < 0) {
                break;
            }
            array.addElement(font.getFromString(rank + 1 + "."));
            vi.addElement(196608);
            int tableNumber;
            String name;
            int chips;
            if (rankedPlayer < 8) {
                int playerName = po_player[rankedPlayer].playerName;
                name = playerName < 0 ? gUserName : App.dictionary(playerName);
                // Chips shown for a seated player include this round's bet but exclude the value
                // of their own houses that are bet.
                chips = po_player[rankedPlayer].playerChips + po_player[rankedPlayer].roundBetChips
                        - po_player[rankedPlayer].ownHouseBetAmount;
                tableNumber = 1;
            } else {
                // players sitting at the other tables
                name = App.dictionary(rankedPlayer + 466 - 8);
                chips = extraPlayers_Chips[rankedPlayer - 8];
                tableNumber = extraPlayers_Table[rankedPlayer - 8] + 1;
            }
            array.addElement(Gfx.hfont[4].getFromString(name));
            vi.addElement(1114112);
            array.addElement(Gfx.hfont[4].getFromString("$" + chips));
            vi.addElement(2162688);
            array.addElement(Gfx.hfont[4].getFromString("" + tableNumber));
            vi.addElement(327680);
        }
    }

    public final void PlayHandAnimation(int player) {
        // While a round is skipped, every animation except the win (406) is marked done at once.
        if (skipRound && po_player[player].handAnimState != 406) {
            po_player[player].doneAction = true;
        } else {
            po_player[player].drawHands = false;
            if (po_player[player].handAnimState == 401) {
                po_player[player].DoBet();
            }
            if (po_player[player].handAnimState == 403) {
                // Folding is set again here so the state holds even if the animation is reached
                // from elsewhere.
                po_player[player].playerRoundState = 151;
                po_player[player].DoFold();
            }
            if (po_player[player].handAnimState == 402) {
                po_player[player].DoCheck();
            }
            if (po_player[player].handAnimState == 405) {
                po_player[player].playerAnimState = 0;
                po_player[player].DoShowCards();
            }
            if (po_player[player].handAnimState == 406) {
                po_player[player].DoPlayerWin();
            }
            if (po_player[player].handAnimState == 407) {
                po_player[player].DoTap(true);
            }
        }
    }

    public final void SetAllPlayerKeys() {
        if (gGameType == 551) {
            for (int player = 0; player < 8; player++) {
                po_player[player].houseTotalAmount = 0;
                for (int house = 0; house < townData[town][2]; house++) {}
            }
            // a house is bet at 90% of its value
            for (int player = 0; player < 8; player++) {
                for (int house = 0; house < townData[town][2]; house++) {
                    // Each house takes a pair of townData entries starting at index 27. The low 12
                    // bits of the first entry are the house value; a value of 1000 bets as 900.
                    int houseValue = townData[town][(house << 1) + 27] & 0xfff;
                    houseBetValues[player][house] = houseValue * 90 / 100;
                    if (houseOwners[house] == player) {
                        po_player[player].houseTotalAmount = po_player[player].houseTotalAmount + houseBetValues[player][house];
                        for (int previous = house; previous > 0; previous--) {}
                    }
                }
            }
            for (int house = 0; house < townData[town][2]; house++) {
                if (houseOwners[house] == userPlayer) {}
            }
        }
    }

    public final void SetBettingPlayers() {
        bettingPlayers = 0;
        for (int player = 0; player < 8; player++) {
            if (po_player[player].isActivePlayer) {
                int playerRoundState = po_player[player].playerRoundState;
                // Players who folded (151), are all in (154) or are in state 153 are not counted
                // as still able to bet.
                if (playerRoundState != 151 && playerRoundState != 154 && playerRoundState != 153) {
                    bettingPlayers++;
                }
                // noBettingPlayers is only ever cleared here, never set. The caller has to reset
                // it before this runs.
                if (po_player[player].isActionPending) {
                    noBettingPlayers = false;
                }
            }
        }
    }

    public final void SetButtons() {
        choiceButtons[0] = 190;
        raiseBarInactive = false;
        // The button set depends on whether the call is affordable. If not, only all in (194) and
        // possibly check remain, and the raise bar is disabled.
        if (currentBettingAmount - po_player[currentPlayer].lastBetAmount < po_player[currentPlayer].playerChips) {
            if (currentBettingAmount == bigBlindAmount && !hasPlayerBet) {
                choiceButtons[1] = 195;
                choiceButtons[2] = 196;
            } else if (po_player[userPlayer].roundBetChips == roundBetMoney) {
                choiceButtons[1] = 195;
                choiceButtons[2] = 193;
            } else {
                choiceButtons[1] = 192;
                choiceButtons[2] = 193;
            }
            // not enough chips left to raise: only all in remains
            if (currentBettingAmount >= po_player[currentPlayer].playerChips && !hasPlayerBet || currentBettingAmount
                    - po_player[currentPlayer].lastBetAmount + bigBlindAmount >= po_player[currentPlayer].playerChips
                    && hasPlayerBet) {
                choiceButtons[2] = 194;
                raiseBarInactive = true;
            }
        } else if (!hasPlayerBet) {
            choiceButtons[1] = 195;
            choiceButtons[2] = 194;
            raiseBarInactive = true;
        } else {
            raiseBarInactive = true;
            choiceButtons[1] = 194;
            choiceButtons[2] = -1;
        }
        po_player[userPlayer].amountToCall = userBettingAmount - po_player[userPlayer].lastBetAmount;
        // The default raise is one big blind, cut to the chips left. If that comes to zero or
        // below, it falls back to the big blind or all the chips, whichever is smaller.
        if (userBettingAmount >= po_player[currentPlayer].playerChips) {
            userBettingAmount = po_player[userPlayer].playerChips;
            tempRaiseAmount = 0;
        } else {
            tempRaiseAmount = bigBlindAmount;
            if (userBettingAmount + tempRaiseAmount > po_player[currentPlayer].playerChips) {
                tempRaiseAmount = po_player[currentPlayer].playerChips - userBettingAmount;
            }
            if (tempRaiseAmount <= 0) {
                if (po_player[currentPlayer].playerChips > bigBlindAmount) {
                    tempRaiseAmount = bigBlindAmount;
                } else {
                    tempRaiseAmount = po_player[currentPlayer].playerChips;
                }
            }
        }
        if (!hasPlayerBet) {}
        defaultRaiseAmount = tempRaiseAmount;
        raiseLevel = 0;
        SetRaiseString();
    }

    public final void SetHighCardArray(int card, int player) {
        if (po_player[player].cardValue[0] == 0) {}
        if (po_player[player].cardValue[1] == 0) {}
    }

    public final void SetPotAmounts() {
        mainSplitCount = 0;
        // Holds, for each bet level, the players whose bet equals that level exactly. There are at
        // most 8 levels of 8 players.
        int[][] playersAtAmount = new int[8][];
        for (int split = 0; split < 8; split++) {
            playersAtAmount[split] = new int[8];
        }
        int[] playersAtAmountCount = new int[8];
        for (int player = 0; player < 8; player++) {
            // Win amounts and split tables are rebuilt from scratch for all 8 seats before the
            // levels are gathered.
            SetWinAmount(player);
            splitPlayerCount[player] = 0;
            splitAmounts[player] = 0;
            playersAtAmountCount[player] = 0;
        }
        // collect the distinct bet amounts of the players still in the hand
        for (int player = 0; player < 8; player++) {
            if (po_player[player].isActivePlayer && po_player[player].playerRoundState != 151
                    && po_player[player].playerRoundState != 153) {
                // An all-in player (state 154) who cannot win the whole round pot is marked as
                // needing a split pot.
                if (po_player[player].amountToWin != roundTotalPot && po_player[player].playerRoundState == 154) {
                    po_player[player].needsSplit = true;
                }
                boolean found = false;
                // The scan runs to mainSplitCount inclusive, so it also compares against the first
                // unused slot. That slot was zeroed above, so a roundBetChips of 0 counts as found
                // and never becomes a level.
                for (int split = 0; split <= mainSplitCount; split++) {
                    if (splitAmounts[split] == po_player[player].roundBetChips) {
                        found = true;
                        break;
                    }
                }
                // A player who can win nothing adds no level. Otherwise each distinct
                // roundBetChips value is stored once, in the order players are seen.
                if (!found && po_player[player].amountToWin != 0) {
                    splitAmounts[mainSplitCount] = po_player[player].roundBetChips;
                    mainSplitCount++;
                }
            }
        }
        // sort the split amounts ascending
        boolean swapped;
        do {
            swapped = false;
            for (int split = 0; split < mainSplitCount - 1; split++) {
                if (splitAmounts[split] > splitAmounts[split + 1]) {
                    int temp = splitAmounts[split];
                    splitAmounts[split] = splitAmounts[split + 1];
                    splitAmounts[split + 1] = temp;
                    swapped = true;
                }
            }
        } while (swapped);
        for (int player = 0; player < 8; player++) {
            for (int split = 0; split < mainSplitCount; split++) {
                // A player is eligible for every level at or below their own bet, unless folded
                // (151) or in state 153. Index 0 of each level's list therefore holds its
                // lowest-numbered eligible player.
                if (po_player[player].roundBetChips >= splitAmounts[split] && po_player[player].playerRoundState != 151
                        && po_player[player].playerRoundState != 153) {
                    splitPotPlayerArray[split][splitPlayerCount[split]] = player;
                    splitPlayerCount[split]++;
                }
            }
        }
        for (int player = 0; player < 8; player++) {
            for (int split = 0; split < mainSplitCount; split++) {
                if (po_player[player].roundBetChips == splitAmounts[split]) {
                    // Records who bet exactly each level. Index 0 of each list is used below as
                    // the representative of that level's winnable amount.
                    playersAtAmount[split][playersAtAmountCount[split]] = player;
                    playersAtAmountCount[split]++;
                }
            }
        }
        // turn the bet levels into the size of each side pot
        for (int split = mainSplitCount - 1; split >= 0; split--) {
            // Converts each distinct bet level into the size of its own side pot. Each level's pot
            // is what a player at that level can win, minus what a player at the next lower level
            // can win. With levels 100 and 300 and amountToWin 300 and 700, the pots become 300
            // and 400. Running from the top down reads each lower entry before it is overwritten.
            splitAmounts[split] = po_player[playersAtAmount[split][0]].amountToWin;
            if (split > 0) {
                splitAmounts[split] = splitAmounts[split] - po_player[playersAtAmount[split - 1][0]].amountToWin;
            }
        }
        for (int split = mainSplitCount - 1; split >= 0; split--) {
            int amountToWin = po_player[splitPotPlayerArray[split][0]].amountToWin;
            if (mainSplitCount > 1 && split > 0) {
                int potAmount = amountToWin - po_player[splitPotPlayerArray[split - 1][0]].amountToWin;
            }
        }
    }

    /**
     * A player can win, from each active player who has bet, at most their own roundBetChips. For
     * bets of 50, 200 and 200, the 50 player can win 150, and each 200 player can win 450.
     */
    public final void SetWinAmount(int player) {
        po_player[player].amountToWin = 0;
        for (int other = 0; other < 8; other++) {
            if (po_player[other].isActivePlayer && po_player[other].roundBetChips != 0) {
                int matched = po_player[other].roundBetChips > po_player[player].roundBetChips ? po_player[player].roundBetChips
                        : po_player[other].roundBetChips;
                po_player[player].amountToWin = matched + po_player[player].amountToWin;
            }
        }
    }

    public final void Shuffle(int[] values, int count) {
        // Each position is swapped with a random index over the whole range. Only the first count
        // entries are touched.
        for (int index = 0; index < count; index++) {
            int randomInt = App.randomInt(count);
            int temp = values[index];
            values[index] = values[randomInt];
            values[randomInt] = temp;
        }
    }

    public final void SplitChipsEqually(int amount, int winnerCount) {
        // With no winners the amount goes to nobody. With one winner the full amount is paid
        // directly.
        if (winnerCount != 0) {
            if (winnerCount == 1) {
                po_player[tieWinningPlayers[0]].amountWonInRound += amount;
            } else {
                for (int winner = 0; winner < winnerCount; winner++) {
                    po_player[tieWinningPlayers[winner]].amountWonInRound += amount / winnerCount;
                }
                // hand out the remainder one chip at a time
                if (amount % winnerCount != 0) {
                    for (int chip = 0; chip < amount % winnerCount; chip++) {
                        po_player[tieWinningPlayers[chip % winnerCount]].amountWonInRound++;
                    }
                }
            }
        }
    }

    /**
     * Drops every reference to the models and players, clearing each slot first so arrays shared
     * elsewhere do not keep them alive.
     */
    public final void Unload() {
        gPokerModel = null;
        gChanceCalculator = null;
        if (gPlayerModel != null) {
            for (int index = 0; index < gPlayerModel.length; index++) {
                gPlayerModel[index] = null;
            }
        }
        gPlayerModel = null;
        if (po_player != null) {
            for (int index = 0; index < po_player.length; index++) {
                po_player[index] = null;
            }
        }
        po_player = null;
    }

    // Poker table state: per-frame update logic for player animation, betting rounds, showdown, and pot and
    // chip distribution.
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
                                    g2++;
                                    winnerSlot = w2;
                                }
                                if (winnerArrayWinIndex == -1) {
                                    winnerArrayWinIndex = this.mainSplitCount - 1;
                                    winnerSlot = this.winnersCount[this.mainSplitCount - 1] - 1;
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

	/**
	 * Copies table and seat state into gPokerModel and gPlayerModel for the AI. Only active seats
	 * among the 8 are written, so the AI models must be sized for 8 seats.
	 */
	public final void UpdateAIData(){
		int numFilledSeats = 0;
		for (int element = 0; element < 8; element++) {
			if (po_player[element].isActivePlayer)
				numFilledSeats++;
		}

		gPokerModel.playersRaised = playerRaisedCount;
		gPokerModel.numFilledSeats = numFilledSeats;
	    gPokerModel.stateKind = tableState;
	    gPokerModel.filledSeatsCount = numFilledSeats;
	    gPokerModel.highestBet = currentBettingAmount;
	    gPokerModel.highestBetOwner = highestBetBy;

		int playersPlayingAmount = 0;
		for (int element = 0; element < 8; element++) {
			// Counts active seats whose round state is not 151; the result goes to
			// playersPlayingAmount.
			if (po_player[element].isActivePlayer && po_player[element].playerRoundState != 151)
				playersPlayingAmount++;
		}
		gPokerModel.roundObj.playersPlayingAmount = playersPlayingAmount;

		int playersAllInAmount = 0;
		for (int element = 0; element < 8; element++) {
			if (po_player[element].isActivePlayer && po_player[element].playerRoundState != 154)
				playersAllInAmount++;
		}
		// Counts active seats whose round state is not 154, so the result excludes all-in players
		// although the field name says all-in.
		gPokerModel.roundObj.playersAllInAmount = playersAllInAmount;
		gPokerModel.roundObj.totalTableBet = roundTotalPot;
		gPokerModel.roundObj.bigBlindBet = bigBlindAmount;
		// relevantBet is reset to 0 on every refresh and is never derived from table state here.
		gPokerModel.roundObj.relevantBet = 0;
		gPokerModel.roundObj.playerDealing = playerDealer;
		
		for (int element = 0; element < 8; element++) {
			if (po_player[element].isActivePlayer){
				gPlayerModel[element].playerNumber = element;

				// The AI sees the player's chips plus houseTotalAmount as one stack.
				gPlayerModel[element].chipAmount = po_player[element].playerChips + po_player[element].houseTotalAmount;
				gPlayerModel[element].myOwnTotalRoundBet = po_player[element].roundBetChips;
				gPlayerModel[element].timesRaised = po_player[element].timesRaised;
				// This test always passes inside the outer isActivePlayer check, so playing is
				// always set true here; inactive seats keep whatever model values they had before.
				if (po_player[element].isActivePlayer)
					gPlayerModel[element].playing = true;
				else
					gPlayerModel[element].playing = false;

				if (po_player[element].playerRoundState == 154)
					gPlayerModel[element].allIn = true;
				else
					gPlayerModel[element].allIn = false;

				gPlayerModel[element].bestHand = po_player[element].bestHand;
			}
		}
	}

	/**
	 * Builds each active player's card pool from the revealed center cards plus both hole cards,
	 * then fills handResults and matchInHand. Ends by refreshing the AI data, so the AI always
	 * sees the new bestHand.
	 */
	public final void UpdateHandResultsArray(){		
		for (int element = 0; element < 8; element++) {
			if (po_player[element].isActivePlayer){
				int countCards = 0;
				// States at or above 302 reveal three center cards, 303 adds a fourth and 304 a
				// fifth. The pool therefore holds 2, 5, 6 or 7 cards, and cardArrayColor and
				// cardArrayValue need room for 7.
				if (tableState >= 302) {
					for (int k=0;k<3;k++){
						cardArrayColor[countCards] = centerCardsColor[k];
						cardArrayValue[countCards] = centerCardsValue[k];
						countCards++;
					}
				}
				if (tableState >= 303) {
						cardArrayColor[countCards] = centerCardsColor[3];
						cardArrayValue[countCards] = centerCardsValue[3];
						countCards++;
				}
				if (tableState == 304) {
					cardArrayColor[countCards] = centerCardsColor[4];
					cardArrayValue[countCards] = centerCardsValue[4];
					countCards++;					
				}
				cardArrayColor[countCards] = po_player[element].cardColor[0];
				cardArrayValue[countCards] = po_player[element].cardValue[0];
				countCards++;
				cardArrayColor[countCards] = po_player[element].cardColor[1];
				cardArrayValue[countCards] = po_player[element].cardValue[1];
				countCards++;
				
				// A value of 0 is rewritten as 13 so that it ranks above every other value in the
				// sort and the checks. For example, a hole card of 0 paired with a 12 sorts as 13,
				// 12.
				for (int l=0;l<countCards; l++){
					if (cardArrayValue[l]==0)
						cardArrayValue[l]=13;
				}
				
				//high card
				po_player[element].handResults[0][0] = CheckHighCard(countCards, element);
				
				boolean foo;
				//sort the cards
				do{
					foo = false;
					for (int z=0;z<(countCards-1); z++){
						if (cardArrayValue[z]<cardArrayValue[z+1]){
							int swapValueTMP=cardArrayValue[z];
							int swapColorTMP=cardArrayColor[z];
							cardArrayValue[z]=cardArrayValue[z+1];
							cardArrayColor[z]=cardArrayColor[z+1];
							cardArrayValue[z+1]=swapValueTMP;
							cardArrayColor[z+1]=swapColorTMP;
							foo = true;
						}
					}
				}
				while (foo);
				
				//one pair
				po_player[element].handResults[1][0] = CheckOnePair(countCards, element);
				
				//two pair
				po_player[element].handResults[2][0] = CheckTwoPair(countCards, element);
				
				//three of a kind
				po_player[element].handResults[3][0] = CheckThreeOfAKind(countCards, element);
				
				//straight
				po_player[element].handResults[4][0] = CheckStraight(countCards, element);
				
				//flush
				po_player[element].handResults[5][0] = CheckFlush(countCards, element);		
						
				//full house
				po_player[element].handResults[6][0] = CheckFullHouse(countCards, element);
				
				//four of a kind
				po_player[element].handResults[7][0] = CheckFourOfAKind(countCards, element);
				
				//straight flush
				po_player[element].handResults[8][0] = CheckStraightFlush(countCards, element);

				//royal flush
				po_player[element].handResults[9][0] = CheckRoyalFlush(countCards, element);
				
				// 1. look whether we have a match in our hand
				po_player[element].matchInHand = false;
				// Hole values are remapped 0 to 13 in the same way, so they can be compared with
				// the remapped values stored in bestHandCardsValue.
				int hchoper1 = po_player[element].cardValue[0];
				if (hchoper1 == 0 ) hchoper1 = 13;
				int hchoper2 = po_player[element].cardValue[1];
				if (hchoper2 == 0 ) hchoper2 = 13;
				// matchInHand becomes true when either hole card, matched by both color and value,
				// is among the cards that form the best hand.
				for (int m= 0;m<po_player[element].bestHandCardCount;m++){
					if (po_player[element].bestHandCardsColor[m] == po_player[element].cardColor[0] && 
					    po_player[element].bestHandCardsValue[m]==hchoper1)
						po_player[element].matchInHand=true;
					if (po_player[element].bestHandCardsColor[m] == po_player[element].cardColor[1] && 
						po_player[element].bestHandCardsValue[m]==hchoper2)
							po_player[element].matchInHand=true;
				}
			}
		}
		UpdateAIData();
	}

	/**
	 * Ranks the seats listed in m_cPlayerGroup and groups tied seats into winner positions. The
	 * first howManyplayers entries of the caller's array are reordered in place. howManyplayers
	 * must be at least 1, because entry 0 is read even when there is only one player.
	 */
	public final WinList getWinnersArray(int howManyplayers, int[] m_cPlayerGroup ){
		
		WinList methodWinList = new WinList();

		// There are 15 winner positions, each with its own card vector; winner_array must allow
		// that many positions.
		for (int q=0;q<15;q++){
			methodWinList.foundHandCards[q] = new Vector_Int();
		}
		
		if (howManyplayers>1){
			//first sort after the best hand
			boolean b_repeat;
			// First pass: sort descending by bestHand rank only.
			do{
				b_repeat=false;
				for (int a=0;a<howManyplayers-1;a++){
					if (po_player[m_cPlayerGroup[a]].bestHand < po_player[m_cPlayerGroup[a+1]].bestHand){
						int swapTmpSeat = m_cPlayerGroup[a];
						m_cPlayerGroup[a]=m_cPlayerGroup[a+1];
						m_cPlayerGroup[a+1]=swapTmpSeat;
						b_repeat=true;
					}
				}				
			}while (b_repeat);
			//second sort after the best hand cards values - for separating two/three of a kinds
			do{
				b_repeat=false;
				for (int a=0;a<howManyplayers-1;a++){
					if (po_player[m_cPlayerGroup[a]].bestHand == po_player[m_cPlayerGroup[a+1]].bestHand){
						for(int b=0; b<po_player[m_cPlayerGroup[a]].bestHandCardCount; b++){
							if (po_player[m_cPlayerGroup[a]].bestHandCardsValue[b] == po_player[m_cPlayerGroup[a+1]].bestHandCardsValue[b]){}
							else{
								if (po_player[m_cPlayerGroup[a]].bestHandCardsValue[b] < po_player[m_cPlayerGroup[a+1]].bestHandCardsValue[b]){
									int swapTmpSeat = m_cPlayerGroup[a];
									m_cPlayerGroup[a]=m_cPlayerGroup[a+1];
									m_cPlayerGroup[a+1]=swapTmpSeat;
									b_repeat=true;
								}
								break;
							}
						}
					}
				}				
			}while (b_repeat);
			//make post separation - after high card
			do{
				b_repeat=false;
				for (int a=0;a<howManyplayers-1;a++){
					if (po_player[m_cPlayerGroup[a]].bestHand == po_player[m_cPlayerGroup[a+1]].bestHand){
						// Among equal ranks, a seat whose hole card is in its best hand moves
						// ahead of one without.
						if (!po_player[m_cPlayerGroup[a]].matchInHand && po_player[m_cPlayerGroup[a+1]].matchInHand){
							int swapTmpSeat = m_cPlayerGroup[a];
							m_cPlayerGroup[a]=m_cPlayerGroup[a+1];
							m_cPlayerGroup[a+1]=swapTmpSeat;							
							b_repeat=true;
						}else{
							//make post separation - after same values of high cards for all
							boolean differentPlayersAllSame = true;
							for(int b=0; b<po_player[m_cPlayerGroup[a]].bestHandCardCount; b++){
								if (po_player[m_cPlayerGroup[a]].bestHandCardsValue[b] == po_player[m_cPlayerGroup[a+1]].bestHandCardsValue[b]){}
								else{
									differentPlayersAllSame = false;
									break;
								}
							}
							if (differentPlayersAllSame && po_player[m_cPlayerGroup[a]].matchInHand == po_player[m_cPlayerGroup[a+1]].matchInHand){
								//separate now with the high card hand array
								for (int f=0;f<2;f++){
									int hcPlayer1=po_player[m_cPlayerGroup[a]].cardValue[po_player[m_cPlayerGroup[a]].highCardArray[f]];
									if (hcPlayer1==0) hcPlayer1 = 13;
									int hcPlayer2=po_player[m_cPlayerGroup[a+1]].cardValue[po_player[m_cPlayerGroup[a+1]].highCardArray[f]];
									if (hcPlayer2==0) hcPlayer2 = 13;
									if (hcPlayer1 < hcPlayer2){
										//filter here if both players have higher high/low cards but only take over the player if he has at least one higher card
										int swapTmpSeat = m_cPlayerGroup[a];
										m_cPlayerGroup[a]=m_cPlayerGroup[a+1];
										m_cPlayerGroup[a+1]=swapTmpSeat;
										b_repeat=true;
										break;
									}else{
										if (hcPlayer1 > hcPlayer2)
											break;
									}
								}
							}
						}
					}
				}				
			}while (b_repeat);

		}
		
		//initialize the winner results array
		for (int c=0;c<15;c++){
			methodWinList.winner_array_counts[c]=0;
		}
		
		int currentWinner=0;
		// The top-sorted seat always opens winner position 0.
		int currentBestHand = po_player[m_cPlayerGroup[0]].bestHand;
		methodWinList.winner_array[currentWinner][methodWinList.winner_array_counts[currentWinner]]=m_cPlayerGroup[0];
		methodWinList.winner_array_counts[currentWinner]++;
		//add the found cards 
		for (int m= 0;m<po_player[m_cPlayerGroup[0]].bestHandCardCount;m++){
			methodWinList.AddFoundHandCards(0,po_player[m_cPlayerGroup[0]].bestHandCardsValue[m],po_player[m_cPlayerGroup[0]].bestHandCardsColor[m]);
		}

		if (howManyplayers>1){
			for (int j=1;j<howManyplayers;j++){
				if (po_player[m_cPlayerGroup[j]].bestHand == currentBestHand){
					if (po_player[m_cPlayerGroup[j]].matchInHand){
						boolean differentPlayers = false;
						for(int b=0; b<po_player[m_cPlayerGroup[j]].bestHandCardCount; b++){
							if (po_player[m_cPlayerGroup[j]].bestHandCardsValue[b] !=
								po_player[m_cPlayerGroup[j-1]].bestHandCardsValue[b]){
								differentPlayers = true;
								break;
							}
						}
						// A tied rank still opens a new position if any best-hand value differs
						// from the previous seat.
						boolean winnerGlobal = differentPlayers;
						//even test if something happens with the high cards of both players - true
						for (int l=0;l<2;l++){
							int hcPlayer1=po_player[m_cPlayerGroup[j]].cardValue[po_player[m_cPlayerGroup[j]].highCardArray[l]];
							if (hcPlayer1==0) hcPlayer1 = 13;
							int hcPlayer2=po_player[m_cPlayerGroup[j-1]].cardValue[po_player[m_cPlayerGroup[j-1]].highCardArray[l]];
							if (hcPlayer2==0) hcPlayer2 = 13;
							if (winnerGlobal) break;
							// Hole cards split a tie only below rank 3, and only when the previous
							// seat's card is above 5. Otherwise the seat shares the previous
							// position.
							if (hcPlayer1 != hcPlayer2 && hcPlayer2 > 5 && currentBestHand<3){
								//filter here if both players have higher high/low cards but only take over the player if he has at least one higher card
								//break here in the for cycle and make a new winner position
								winnerGlobal = true;
								break;
							}
						}
						if (!winnerGlobal){
							//make a new winner entry to this position
							methodWinList.winner_array[currentWinner][methodWinList.winner_array_counts[currentWinner]]=m_cPlayerGroup[j];
							methodWinList.winner_array_counts[currentWinner]++;
							//add the found cards 
							for (int m= 0;m<po_player[m_cPlayerGroup[j]].bestHandCardCount;m++){
								methodWinList.AddFoundHandCards(currentWinner,po_player[m_cPlayerGroup[j]].bestHandCardsValue[m],po_player[m_cPlayerGroup[j]].bestHandCardsColor[m]);
							}
						}else{
							currentBestHand = po_player[m_cPlayerGroup[j]].bestHand;
							currentWinner++;
							methodWinList.winner_array[currentWinner][methodWinList.winner_array_counts[currentWinner]]=m_cPlayerGroup[j];
							methodWinList.winner_array_counts[currentWinner]++;
							//add the found cards 
							for (int m= 0;m<po_player[m_cPlayerGroup[j]].bestHandCardCount;m++){
								methodWinList.AddFoundHandCards(currentWinner,po_player[m_cPlayerGroup[j]].bestHandCardsValue[m],po_player[m_cPlayerGroup[j]].bestHandCardsColor[m]);
							}
						}			
					}else{
						//lets test first if we are under high card(4)
						if (!po_player[m_cPlayerGroup[j]].matchInHand && (!po_player[m_cPlayerGroup[j-1]].matchInHand )){
							//higher than highcard
							if (currentBestHand<4 && 
								(po_player[m_cPlayerGroup[j]].cardValue[po_player[m_cPlayerGroup[j]].highCardArray[0]]>5 ||
								po_player[m_cPlayerGroup[j]].cardValue[po_player[m_cPlayerGroup[j]].highCardArray[0]]==0) || currentBestHand==-1 ){
								//otherwise check first da highcardarray of each player
								//french cards impact to arrays must be taken to consideration
								if (((po_player[m_cPlayerGroup[j-1]].cardValue[po_player[m_cPlayerGroup[j-1]].highCardArray[0]] == 
									po_player[m_cPlayerGroup[j]].cardValue[po_player[m_cPlayerGroup[j]].highCardArray[0]]) || currentBestHand==-1) &&
									((po_player[m_cPlayerGroup[j-1]].cardValue[po_player[m_cPlayerGroup[j-1]].highCardArray[1]] == 
									po_player[m_cPlayerGroup[j]].cardValue[po_player[m_cPlayerGroup[j]].highCardArray[1]] ||
									po_player[m_cPlayerGroup[j-1]].cardValue[po_player[m_cPlayerGroup[j-1]].highCardArray[1]]<6 && 
									po_player[m_cPlayerGroup[j-1]].cardValue[po_player[m_cPlayerGroup[j-1]].highCardArray[1]]!=0 ||
									currentBestHand == -1))){
									//make a new winner entry to this position
									methodWinList.winner_array[currentWinner][methodWinList.winner_array_counts[currentWinner]]=m_cPlayerGroup[j];
									methodWinList.winner_array_counts[currentWinner]++;
									//add the found cards 
									for (int m= 0;m<po_player[m_cPlayerGroup[j]].bestHandCardCount;m++){
										methodWinList.AddFoundHandCards(currentWinner,po_player[m_cPlayerGroup[j]].bestHandCardsValue[m],po_player[m_cPlayerGroup[j]].bestHandCardsColor[m]);
									}
								}else{
									currentBestHand = po_player[m_cPlayerGroup[j]].bestHand;
									currentWinner++;
									//make a new winner entry to this position
									methodWinList.winner_array[currentWinner][methodWinList.winner_array_counts[currentWinner]]=m_cPlayerGroup[j];
									methodWinList.winner_array_counts[currentWinner]++;
									//add the found cards 
									for (int m= 0;m<po_player[m_cPlayerGroup[j]].bestHandCardCount;m++){
										methodWinList.AddFoundHandCards(currentWinner,po_player[m_cPlayerGroup[j]].bestHandCardsValue[m],po_player[m_cPlayerGroup[j]].bestHandCardsColor[m]);
									}
								}
							}else{
								// When the high-card filter fails, ranks 4 and up share the
								// position and lower ranks open a new one.
								if (currentBestHand>=4){
									//make a new winner entry to this position
									methodWinList.winner_array[currentWinner][methodWinList.winner_array_counts[currentWinner]]=m_cPlayerGroup[j];
									methodWinList.winner_array_counts[currentWinner]++;
									//add the found cards 
									for (int m= 0;m<po_player[m_cPlayerGroup[j]].bestHandCardCount;m++){
										methodWinList.AddFoundHandCards(currentWinner,po_player[m_cPlayerGroup[j]].bestHandCardsValue[m],po_player[m_cPlayerGroup[j]].bestHandCardsColor[m]);
									}
								}else{
									currentBestHand = po_player[m_cPlayerGroup[j]].bestHand;
									currentWinner++;
									//make a new winner entry to this position
									methodWinList.winner_array[currentWinner][methodWinList.winner_array_counts[currentWinner]]=m_cPlayerGroup[j];
									methodWinList.winner_array_counts[currentWinner]++;
									//add the found cards 
									for (int m= 0;m<po_player[m_cPlayerGroup[j]].bestHandCardCount;m++){
										methodWinList.AddFoundHandCards(currentWinner,po_player[m_cPlayerGroup[j]].bestHandCardsValue[m],po_player[m_cPlayerGroup[j]].bestHandCardsColor[m]);				        	
									}
								}
							}
						}else{
							// The current seat lacks matchInHand but the previous seat has it, so
							// this seat starts a new position.
							currentBestHand = po_player[m_cPlayerGroup[j]].bestHand;
							currentWinner++;
							//make a new winner entry to this position
							methodWinList.winner_array[currentWinner][methodWinList.winner_array_counts[currentWinner]]=m_cPlayerGroup[j];
							methodWinList.winner_array_counts[currentWinner]++;
							//add the found cards 
							for (int m= 0;m<po_player[m_cPlayerGroup[j]].bestHandCardCount;m++){
								methodWinList.AddFoundHandCards(currentWinner,po_player[m_cPlayerGroup[j]].bestHandCardsValue[m],po_player[m_cPlayerGroup[j]].bestHandCardsColor[m]);				        	
							}
						}
					}
				}else{
					//with no current best
					currentBestHand = po_player[m_cPlayerGroup[j]].bestHand;
					currentWinner++;
					//make a new winner entry to this position
					methodWinList.winner_array[currentWinner][methodWinList.winner_array_counts[currentWinner]]=m_cPlayerGroup[j];
					methodWinList.winner_array_counts[currentWinner]++;
					//add the found cards 
					for (int m= 0;m<po_player[m_cPlayerGroup[j]].bestHandCardCount;m++){
						methodWinList.AddFoundHandCards(currentWinner,po_player[m_cPlayerGroup[j]].bestHandCardsValue[m],po_player[m_cPlayerGroup[j]].bestHandCardsColor[m]);
					}
				}
			}			
		}

		//the back winner position
		methodWinList.winner_position_count = currentWinner+1;

		return methodWinList;
	}

	public final void showPlayerCards(int arrPos){
		po_player[arrPos].cardFaceUp = true;
	}
}
