package c2ma.android.GovernorOfPoker.installer.demo;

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
    
    private int tempLen;

    public static int tableH;
    private int sceneH;
    private int tableY;
    private int chipSlide;
    
    public static int tableW;
    private int sceneW;
    private int tableX;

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
    private int cardX2;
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
    
    private int[] winningCardLocationsX = new int[40];
    private int[] winningCardLocationsY = new int[40];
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
}
