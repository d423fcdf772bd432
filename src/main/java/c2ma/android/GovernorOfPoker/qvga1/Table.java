/*
 * Holds the state of one poker table screen: constants for seats, buttons, player round states,
 * game-state steps, hand ranks and card suits, plus fields for scrolling, betting, card and chip
 * animation and split pots. The constructor allocates every array at a fixed length, so later code
 * can index them without further allocation. BadProcessOtherTables advances the simulated tables
 * other than the user's. On each such table with two or more active players, every active seat
 * pays a random stake and one chosen seat collects the pot. When activePlayers is zero and more
 * than seven extra players remain, seats are then cleared from the other tables and their chips
 * are handed to one remaining seat.
 */
package c2ma.android.GovernorOfPoker.qvga1;

public class Table extends Globals {

	/**
	 * Equals the literal length of the three extraPlayers arrays allocated in the constructor.
	 * Those ids run from (table-2)*8 upward, so 16 covers tables 2 and 3 with eight seats each.
	 */
	public static final int MAX_EXTRA = 16;

	/**
	 * Seats per simulated table. It is the modulus for drawing a random seat and the bound of the
	 * loop over a tablePlayers row, each row being allocated with 8 entries.
	 */
	private static final int MAX_SEATS = 8;

	private static final int DIRECTION_RIGHT = 1;

	private static final int DIRECTION_LEFT = -1;

	private static final int LEVEL_RELAXED = 0;

	private static final int LEVEL_STEAMY = 1;

	private static final int LEVEL_TILT = 2;

	/* Statussigns */
	private static final int STATUS_SIGN_TILT = 0;

	private static final int STATUS_SIGN_STEAMY = 1;

	private static final int STATUS_SIGN_LUCKY = 2;

	private static final int STATUS_SIGN_BUTTON = 3;

	private static final int STATUS_SIGN_BULLY = 4;

	private static final int STATUS_SIGN_NEED_CHIPS = 5;

	private static final int STATUS_SIGN_BUSTED = 6;

	private int[] chairPos;

	private static final int NO_OF_PLAYERS = 8;

	/* Referance pixel sizes for Sprite scaling */

	public static int refW;

	public static int refH;

	public static int tableW;

	public static int tableH;

	/* Scrolling table backgrounds */
	private static final int MOVEMENT_ROTATION = 0;

	private static final int MOVEMENT_SIDEWAYS = 1;

	private static final int MOVEMENT_BACKWARD = 2;

	private int tableColour;

	private int town;

	private int tableState;

	private int tableY;

	private int tableX;

	/* Table sprites */
	private int imgTable;

	private int imgLogo;

	private int imgFloor;

	private int imgChairs;

	private int sceneW;

	private int sceneH;

	private int botStripY;

	private int botStripY2;

	private int topStripX;

	private int topStripY;

	private int scrollXfp;

	private int scrollYfp;

	private int scrollTX;

	private int scrollTY;

	private int scrollSpeed;

	private int scrollTarget;

	private int woodH;

	private int scrollXMax;

	private int scrollYMax;

	private int scrollX; // View offset for action

	private int scrollY; // View offset for action

	/**
	 * The constant groups valued 100 and above use separate hundreds or fifties (screen modes
	 * 100s, round states 150s, roles 170s, buttons 190s, game states 200s, table states 300s, hand
	 * animation 400s, results 450s, turn states 500s, card moves 600s), so a value from one of
	 * these groups cannot equal a value from another.
	 */
	private static final int SCREENMODE_ANIMATINGIN = 100;

	private static final int SCREENMODE_READYFORINPUT = 101;

	private static final int SCREENMODE_ANIMATINGOUT = 102;

	private static final int SCREENMODE_LEAVETABLE = 103;

	private static final int SCREENMODE_QUITGAME = 104;

	private static final int SCREENMODE_EXITTING = 105;

	private boolean menuPressed;

	private boolean betRaised;

	private int _screenMode;

	private int _gameState;

	private boolean raiseBarInactive;

	private boolean bRaiseBarGrabbed;

	private int selectedButton;

	private static final int MAX_BUTTON_HEIGHT = 4;

	private static final int FOLD_BUTTON = 190;

	private static final int FOLD_SKIP_BUTTON = 191;

	private static final int CALL_BUTTON = 192;

	private static final int RAISE_BUTTON = 193;

	private static final int ALL_IN_BUTTON = 194;

	private static final int CHECK_BUTTON = 195;

	private static final int BET_BUTTON = 196;

	private int buttonHeight;

	private boolean doEndGame;

	// Texa Holdem

	// player roles_00
	private static final int PLAYERROUNDROLE_DEFAULT = 170;

	private static final int PLAYERROUNDROLE_DEALER = 171;

	private static final int PLAYERROUNDROLE_SBLIND = 172;

	private static final int PLAYERROUNDROLE_BBLIND = 173;

	// player round states_00

	private static final int PLAYERROUNDSTATE_PLAYING = 150;

	private static final int PLAYERROUNDSTATE_FOLDED = 151;

	private static final int PLAYERROUNDSTATE_THINKING = 152;

	private static final int PLAYERROUNDSTATE_IDLE = 153;

	private static final int PLAYERROUNDSTATE_ALL_IN = 154;

	// play action states_00

	private static final int PLAYING = 3;

	private static final int BET = 4;

	private static final int CALLED = 5;

	private static final int FOLDED = 6;

	private static final int RAISED = 7;

	private static final int ALL_IN = 8;

	private static final int CHECKED = 9;

	// player turn states_00

	private static final int PLAYERACTIVE = 501;

	private static final int PLAYERWAITING = 502;

	private static final int PLAYERDONE = 503;

	// round results_00

	private static final int ROUND_WON = 450;

	private static final int ROUND_LOST = 451;

	private static final int ROUND_WAITING_RESULT = 452;

	// table states_00

	private static final int TABLESTATE_PREFLOP = 301;

	private static final int TABLESTATE_FLOP = 302;

	private static final int TABLESTATE_TURN = 303;

	private static final int TABLESTATE_RIVER = 304;

	// Update Game states_00

	private static final int GAMESTATE_MOVE_BUTTONS = 200;

	private static final int GAMESTATE_DEALING = 202;

	private static final int GAMESTATE_BETTING = 203;

	private static final int GAMESTATE_FLOP = 204;

	private static final int GAMESTATE_SHOWDOWN = 205;

	private static final int GAMESTATE_COLLECT_CHIPS = 206;

	private static final int GAMESTATE_START_SPLIT_WINNING_CHIPS = 207;

	private static final int GAMESTATE_MOVE_WINNING_CHIPS = 208;

	private static final int GAMESTATE_DEALER_COLLECT_CARDS = 209;

	private static final int GAMESTATE_RESET_TABLE = 210;

	/**
	 * Declared after the other game states, but its value 201 places it numerically between
	 * GAMESTATE_MOVE_BUTTONS (200) and GAMESTATE_DEALING (202).
	 */
	private static final int GAMESTATE_PUT_BLINDS = 201;

	private static final int GAMESTATE_TEMPSHOWDOWN = 211;

	// hand animation_00

	private static final int HANDANIMSTATE_IDLE = 400;

	private static final int HANDANIMSTATE_BETTING = 401;

	private static final int HANDANIMSTATE_CHECKING = 402;

	private static final int HANDANIMSTATE_FOLDING = 403;

	private static final int HANDANIMSTATE_THINKING = 404;

	private static final int HANDANIMSTATE_DEALER_MOVE = 404;

	private static final int HANDANIMSTATE_SHOW_CARDS = 405;

	private static final int HANDANIMSTATE_PLAYER_WIN = 406;

	private static final int HANDANIMSTATE_TAPPING = 407;

	// card animation_00

	private boolean cardMoving;

	private int card_movetype;

	// Move card
	private static final int MOVECARD_DEAL_PLAYER1 = 600;

	private static final int MOVECARD_DEAL_PLAYER2 = 601;

	private static final int MOVECARD_FOLD_PLAYER = 602;

	private static final int MOVECARD_DEAL_FLOP = 603;

	private int card_steps;

	private boolean chipMoving;

	private int[] moveSteps;

	private static final int DEALER = 0;

	private static final int SMALL_BLIND = 1;

	private static final int BIG_BLIND = 2;

	// Winlines
	private int numWinlines;

	private byte[] winline1;

	private byte[] winline2;

	private byte[] winline3;

	private byte[] raiseStr;

	private byte[] potStr;

	private byte[] chipStr;

	private int smallBlindAmount;

	private int bigBlindAmount;

	private int gameStarter; // player starting game

	private int roundStarter; // player starting a round

	private int userPlayer; // player index (User's seat)

	/* Seats holding the dealer and blind roles */
	private int playerDealer;

	private int playerSmallBlind;

	private int playerBigBlind;

	private int previousDealer;

	private int previousSmallBlind;

	private int previousBigBlind;

	private int blindFactor;

	private int cardOpen; // number of player cards opened_00

	private boolean cardAnimating;

	private boolean coinAnimating;

	private boolean cardAllOpened;

	private boolean startHandAnim;

	private int activePlayers;

	private int houseBetTotal;

	private int totalAmountInPlay;

	private int roundTotalPot;

	private int roundBetMoney;

	private boolean winnerDecided;

	private boolean noBettingPlayers;

	private int highestBetBy;

	private int highestBetAmount;

	private int bettingPlayers;

	private boolean playerSkipped;

	private int showMedal;

	private boolean showMedalPopup;

	private int currentPlayer;

	private int currentAction;

	private int currentCard;

	private int houseBetCount;

	private boolean userBet;

	private int bettingEndPlayer;

	private int playerRaisedCount;

	private int currentBettingAmount;

	private int tempRaiseAmount;

	private boolean handJustFolded;

	private int houseBettingAmount;

	private int userBettingAmount;

	private int defaultRaiseAmount;

	private byte[] buttonStr0;

	private byte[] buttonStr1;

	private byte[] buttonStr2;

	private boolean istableButtonSet;

	private boolean istableButtonMoving;

	private boolean waitingForUser;

	private boolean isStartButtonMove;

	private boolean openingCards;

	private boolean gameStarted;

	private boolean doneTurn;

	private boolean madeDecision;

	private int roundCount;

	private int showDownPlayers;

	private int tempLen;

	private boolean showWinningCards;

	private int chipSlide;

	private int buttonX0;

	private int buttonX1;

	private int buttonX2;

	private int raiseAmount;

	private int cardX;

	private int cardY;

	private int cardX2;

	private int chipWinner;

	private boolean isCollecting;

	private boolean isTransportGame;

	private int freeSeatCount;

	private boolean hasPlayerBet;

	private int mainSplitCount;

	private int medalAllInAtState;

	private int currentWinnerArray;

	private int number_of_winners;

	private int currentSplit;

	private WinList shouldBeWinnerList;

	private int winningCards_count;

	private boolean showWinScreen;

	private WinList winnerList;

	private boolean medalScreenActive;

	private boolean skipRound;

	private int dealCount;

	private int waitTimer;

	private int waitCount;

	private boolean startWait;

	private boolean isReachingOut;

	private boolean isComingBack;

	private int card_dx;

	private int card_dy;

	private int card_movecount;

	private boolean showdownWait;

	private int showdownWaitCount;

	private boolean doQuitAfterRound;

	private boolean resultShown;

	private boolean bInitAfterLoad;

	// Raise bet variables
	private int raiseX;

	private int raiseY;

	private int raiseW;

	private int raiseH;

	private int dispRaise;

	private boolean bSaloon;

	private int topEdge;

	private static final int RAISEBAR_WIDTH = 240;

	private static final int RAISE_STEPS = 32;

	private static final int SALOON_FOLD_X = 81;

	private static final int SALOON_FOLD_Y = 220;

	private static final int CASH_GAME_FOLD_X = 95;

	private static final int CASH_GAME_FOLD_Y = 230;

	private static final int BUTTON1_Y = 330;

	/**
	 * Derived from BUTTON1_Y = 330: the second button sits at 220, the third at 108 and the fourth
	 * at 0, giving gaps of 110, 112 and 108.
	 */
	private static final int BUTTON2_Y = BUTTON1_Y - 110;

	private static final int BUTTON3_Y = BUTTON1_Y - 222;

	private static final int BUTTON4_Y = BUTTON1_Y - 330;

	private static final int SLIDE_SPEED = 32;

	private int[] saloonFillRects;

	private int raiseLevel;

	private int menuStrW;

	private byte[] menuStr;

	/* == Ranking Constants ============================================ */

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

	/* == Card Colour Constants ======================================== */
	private static final int CLUB = 0;

	private static final int DIAMOND = 26;

	private static final int SPADE = 39;

	private static final int HEART = 13;

	private int winningCardLocationsX[];

	private int winningCardLocationsY[];

	private boolean showMovingPlayers;

	/**
	 * Indexed by extra-player id. BadProcessOtherTables treats table i (numbered from 2) as owning
	 * ids (i-2)*8 to (i-2)*8+7, and zeroes a player's chips when that player leaves.
	 */
	private int[] extraPlayers_Chips;

	private int[] extraPlayers_Table;

	private boolean[] extraPlayers_IsActive;

	/**
	 * numExtraPlayers below is the running count of active extra players; it drops whenever a seat
	 * is deactivated in BadProcessOtherTables.
	 */
	private int totalExtraPlayers;

	private int numExtraPlayers;

	/**
	 * Tables are numbered from 1. The simulation loops over tables 2..numOfTables and stores table
	 * i at index i-1 in playersActiveInTable and tablePlayers.
	 */
	private int numOfTables;

	private int[] centerCardsColor;

	private int[] centerCardsValue;

	private int[] cardArrayColor;

	private int[] cardArrayValue;

	private boolean[] player_inGame;

	private int[] choiceButtons;

	private int[] currentButtons;

	private int[] plPlayingArray;

	private int[] winnersCount;

	private int[] roundWinner;

	private int[] splitPlayerCount;

	private int[] splitAmounts;

	private int[][] splitPotPlayerArray;

	private int[] tieWinningPlayers;

	public int[] winnerAmounts;

	private int[] coinX;

	private int[] coinY;

	private int[] coinFromX;

	private int[] coinFromY;

	private int[] coinToX;

	private int[] coinToY;

	private int[] coinSteps;

	private int[] coinPos;

	private boolean[] coinReached;

	private boolean[] houseSelected;

	private int[][] houseBetValues;

	private int[] housesBet;

	private int[] houseOwners;

	private int[] entryPoint;

	/**
	 * One row per table, eight seats per row. Each entry is an extra-player id into the
	 * extraPlayers arrays.
	 */
	private int[][] tablePlayers;

	/**
	 * Active-seat count per table. Seat clearing lowers it, and a table needs a count above 1 to
	 * play a simulated round.
	 */
	private int[] playersActiveInTable;

	private int[] rankingArray;

	private boolean[] flopVisible;

	/**
	 * Only sizes the arrays and seeds moveSteps. All other fields keep their Java defaults (0,
	 * false, null) until other code sets them.
	 */
	public Table() {
		extraPlayers_Chips = new int[16];
		extraPlayers_Table = new int[16];
		extraPlayers_IsActive = new boolean[16];
		centerCardsColor = new int[5];
		centerCardsValue = new int[5];
		cardArrayColor = new int[8];
		cardArrayValue = new int[8];
		player_inGame = new boolean[8];
		choiceButtons = new int[3];
		currentButtons = new int[3];
		plPlayingArray = new int[10];
		winnersCount = new int[15];
		roundWinner = new int[8];
		splitPlayerCount = new int[8];
		splitAmounts = new int[8];
		splitPotPlayerArray = new int[8][];
		tieWinningPlayers = new int[8];
		winnerAmounts = new int[8];
		winningCardLocationsX = new int[40];
		winningCardLocationsY = new int[40];
		coinX = new int[3];
		coinY = new int[3];
		coinFromX = new int[3];
		coinFromY = new int[3];
		coinToX = new int[3];
		coinToY = new int[3];
		coinSteps = new int[3];
		coinPos = new int[3];
		coinReached = new boolean[3];
		houseSelected = new boolean[12];
		houseBetValues = new int[8][];
		housesBet = new int[12];
		houseOwners = new int[12];
		entryPoint = new int[3];
		tablePlayers = new int[3][];
		playersActiveInTable = new int[3];
		rankingArray = new int[32];
		flopVisible = new boolean[5];
		cardMoving = false;
		chipMoving = false;
		// Thirteen rising values from 0 to 256. The gaps grow 2, 4, 6, 10, 16, 26 and then hold at
		// 32, so walking the table index by index speeds up and then advances at a steady rate.
		moveSteps = new int[] { 0, 2, 6, 12, 22, 38, 64, 96, 128, 160, 192, 224, 256 };

		// Fills the rows of the two jagged arrays declared with 8 rows above. splitPotPlayerArray
		// rows get 8 entries, and houseBetValues rows get 12, matching the 12 entries of
		// housesBet, houseOwners and houseSelected. A loop bound that differed from the first
		// dimension would leave rows null.
		for (int i = 0; i < 8; i++) {
			splitPotPlayerArray[i] = new int[8];
			houseBetValues[i] = new int[12];
		}

		// Gives each of the three tablePlayers rows its eight seat slots.
		for (int i = 0; i < 3; i++) {
			tablePlayers[i] = new int[8];
		}
	}

	/**
	 * Runs one simulated round per other table, then optionally consolidates players. It mutates
	 * extraPlayers_Chips, extraPlayers_IsActive, playersActiveInTable and numExtraPlayers in
	 * place, so calling it repeatedly keeps knocking players out and moving chips.
	 */
	private void BadProcessOtherTables() {
		// Does nothing once a result has been shown and no extra players are left.
		if (resultShown && numExtraPlayers == 0)
			return;

		int firstAvailable = 0;
		int playersActive = 0;
		int playersLeaving = 0;
		int temp = 0;
		int randomPerc = 0;
		int amountReplenished = 0;
		int randomPlayerWinner;
		int playersPerTable;
		int chipsTotal;

		// playersActive counts active seats among the first gTablePlayers entries of po_player.
		// Fewer of them makes the per-player stake larger: with 3 active the bonus is (8-3+1)*10 =
		// 60.
		for (int i = 0; i < gTablePlayers; i++) {
			if (po_player[i].isActivePlayer)
				playersActive++;
		}

		// The surplus above seven extra players is computed only when activePlayers is zero; for
		// example, 12 extra players gives 5. In every other case it starts at 0 and can go
		// negative as players are knocked out, which makes playersPerTable zero or negative so
		// that no seats are cleared.
		if ((activePlayers == 0) && (numExtraPlayers > 7))
			amountReplenished = numExtraPlayers - 7;

		/**
		 * Play a simulated round on every table other than the user's one.
		 */
		for (int i = 2; i <= numOfTables; i++) {
			// A table plays a round only with at least two active seats.
			if (playersActiveInTable[i - 1] > 1) {
				firstAvailable = 0;

				// With two or three active seats, the winner is the first active id in the table's
				// block, scanned upward. The scan stops at offset 7 whether or not that id is
				// active.
				if (playersActiveInTable[i - 1] <= 3
						&& playersActiveInTable[i - 1] > 1) {
					firstAvailable = (i - 2) * 8 + 0;

					while (!extraPlayers_IsActive[firstAvailable]) {
						firstAvailable++;
						if (firstAvailable == ((i - 2) * 8 + 0 + 7))
							break;
					}

					// The stake is the big blind, plus the remainder of a random value modulo
					// gGameMoney/5, plus the bonus. For example, a big blind of 20, a remainder of
					// 37 and 3 active user-table seats give 117 per player; with 4 active seats on
					// the table, chipsTotal is 468.
					randomPerc = App.getRandom() % (gGameMoney / 5);
					randomPerc += (8 - playersActive + 1) * 10;

					randomPlayerWinner = bigBlindAmount + randomPerc;
					chipsTotal = randomPlayerWinner * playersActiveInTable[i - 1];
				} else {
					// With four or more active seats, a random seat in the table's block is drawn
					// until an active one comes up. The loop has no other exit, so the block must
					// hold an active id.
					firstAvailable = ((i - 2) * 8)
							+ ((App.getRandom()) % (MAX_SEATS));
					while (true) {
						if (extraPlayers_IsActive[firstAvailable])
							break;
						firstAvailable = ((i - 2) * 8)
								+ ((App.getRandom()) % (MAX_SEATS));
					}

					randomPerc = App.getRandom() % (gGameMoney / 5);
					randomPerc += (8 - playersActive + 1) * 10;

					randomPlayerWinner = bigBlindAmount + randomPerc;
					chipsTotal = randomPlayerWinner * playersActiveInTable[i - 1];
				}

				// Every active seat, the winner included, pays the stake. A seat holding no more
				// than the stake is zeroed, and the pot loses the shortfall: with a stake of 117
				// and 50 chips held, the pot drops by 67. Such seats are deactivated and counted
				// as leaving, except the winner, who stays active because it collects the pot
				// next.
				playersLeaving = 0;
				for (int j = 0; j < MAX_SEATS; j++) {
					if (extraPlayers_IsActive[tablePlayers[i - 1][j]]) {
						if (randomPlayerWinner >= extraPlayers_Chips[tablePlayers[i - 1][j]]) {
							chipsTotal = chipsTotal
									- (randomPlayerWinner - extraPlayers_Chips[tablePlayers[i - 1][j]]);
							extraPlayers_Chips[tablePlayers[i - 1][j]] = 0;

							if (tablePlayers[i - 1][j] == firstAvailable)
								continue;

							extraPlayers_IsActive[tablePlayers[i - 1][j]] = false;
							playersLeaving++;
						} else {
							extraPlayers_Chips[tablePlayers[i - 1][j]] = extraPlayers_Chips[tablePlayers[i - 1][j]]
									- randomPlayerWinner;
						}
					}
				}

				// Each knock-out also lowers the surplus, because those players no longer need to
				// be removed by consolidation. The winner is then credited with the whole pot,
				// including its own stake.
				playersActiveInTable[i - 1] -= playersLeaving;
				numExtraPlayers -= playersLeaving;
				amountReplenished -= playersLeaving;
				extraPlayers_Chips[firstAvailable] += chipsTotal;
			}
		}

		/**
		 * Number of players to take off each of the other tables
		 */
		if (numOfTables < 2)
			return;
		// Integer division spreads the surplus over the other tables and drops the remainder: a
		// surplus of 5 with 3 tables gives 2 per table.
		playersPerTable = amountReplenished / (numOfTables - 1);

		// Consolidation runs only while activePlayers is zero and a surplus is left after the
		// simulated rounds.
		if ((amountReplenished > 0) && activePlayers == 0) {
			temp = 0;
			chipsTotal = 0;
			/**
			 * Collect the chips of the first seats of the second table and give
			 * them to the last active player seated after them.
			 */
			for (int j = 0; j < playersPerTable; j++) {
				// The first playersPerTable seats of table 2 are emptied. Their chips are pooled,
				// and only seats that were active count toward temp.
				if (extraPlayers_IsActive[tablePlayers[1][j]]) {
					chipsTotal += extraPlayers_Chips[tablePlayers[1][j]];
					extraPlayers_Chips[tablePlayers[1][j]] = 0;
					extraPlayers_IsActive[tablePlayers[1][j]] = false;
					temp++;
				}
			}

			firstAvailable = -1;
			// The receiving seat is searched for from seat 7 down to playersPerTable. If no such
			// seat is active, the index stays -1 and no chips are credited.
			for (int j = 7; j >= playersPerTable; j--) {
				if (extraPlayers_IsActive[tablePlayers[1][j]]) {
					firstAvailable = tablePlayers[1][j];
					break;
				}
			}
			// The table count and the global count drop by the same number of deactivated seats,
			// keeping the two in step.
			playersActiveInTable[1] -= temp;
			if (firstAvailable >= 0)
				extraPlayers_Chips[firstAvailable] += chipsTotal;
			numExtraPlayers -= temp;

			/**
			 * If there are still too many extra players, handle the remaining
			 * tables one by one.
			 */
			if (numExtraPlayers > 7) {
				/**
				 * If the 3rd table is created then perform this.
				 */
				if (numOfTables > 2) {
					// Table 3 is cleared the same way as table 2, first seats emptied and pooled,
					// and only if the surplus still exceeds seven.
					temp = 0;
					chipsTotal = 0;
					for (int j = 0; j < playersPerTable; j++) {
						if (extraPlayers_IsActive[tablePlayers[2][j]]) {
							chipsTotal += extraPlayers_Chips[tablePlayers[2][j]];
							extraPlayers_Chips[tablePlayers[2][j]] = 0;
							extraPlayers_IsActive[tablePlayers[2][j]] = false;
							temp++;
						}
					}

					// Logic : Find the player who has to sit on the table
					// as the winner
					firstAvailable = -1;
					// Like the table-2 search, this loop includes seat playersPerTable.
					// The same rule applies: nothing is credited if no seat is active.
					for (int j = 7; j >= playersPerTable; j--) {
						if (extraPlayers_IsActive[tablePlayers[2][j]]) {
							firstAvailable = tablePlayers[2][j];
							break;
						}
					}
					playersActiveInTable[2] -= temp;
					if (firstAvailable >= 0)
						extraPlayers_Chips[firstAvailable] += chipsTotal;
					numExtraPlayers -= temp;

					/**
					 * Stop once the remaining extra players fit
					 */
					if (numExtraPlayers <= 7) {
						// Table 4 is not processed once the remaining extra players fit within
						// seven.
						return;
					}

				}

				/**
				 * If the 4th table is created then perform this.
				 */
				if (numOfTables > 3) {
					temp = 0;
					chipsTotal = 0;
					for (int j = 0; j < playersPerTable; j++) {
						if (extraPlayers_IsActive[tablePlayers[3][j]]) {
							chipsTotal += extraPlayers_Chips[tablePlayers[3][j]];
							temp++;
						}
					}

					// Logic : Find the player who has to sit on the table
					// as the winner
					firstAvailable = -1;
					for (int j = 7; j > playersPerTable; j--) {
						if (extraPlayers_IsActive[tablePlayers[3][j]]) {
							firstAvailable = j;
							break;
						}
					}
					playersActiveInTable[3] -= temp;
					extraPlayers_Chips[firstAvailable] += chipsTotal;
					numExtraPlayers -= temp;

					/**
					 * Stop once the remaining extra players fit
					 */
					if (numExtraPlayers <= 7) {
						return;
					}

				}
			}

		}

	}

}
