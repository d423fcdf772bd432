/*
 * Holds the state of one poker table scene: many integer state codes, the bets, blinds, pot splits
 * and card and chip animation fields, and a routine that settles the other tables without drawing
 * them. That routine charges each active extra player an ante, credits the collected chips to one
 * winner per table, and deactivates players who run out of chips. When nobody is active at this
 * table and more than seven extra players remain, it also removes the lowest seats of the other
 * tables and gives their chips to a surviving player there. All of this works on shared fields
 * that the routine both reads and rewrites: numExtraPlayers, playersActiveInTable, tablePlayers
 * and the extraPlayers arrays.
 */
package c2ma.android.GovernorOfPoker.wqvga1;

public class Table extends Globals {
	
	/**
	 * Signed unit steps, so a position can be moved by adding the direction to it.
	 */
	private static final int DIRECTION_LEFT = -1;
	private static final int DIRECTION_RIGHT = 1;
	
	
	public static int tableW;
	public static int tableH;

	/**
	 * Width of the extraPlayers arrays; with MAX_SEATS of eight this covers two other tables, ids
	 * 0..7 and 8..15.
	 */
	public static final int MAX_EXTRA = 16;
	
	
	public static int refW;
	public static int refH;

	private boolean doQuitAfterRound;
	
	
	//Global Game State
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
	
	
	
	//Player Status
	private static final int PLAYING = 3;
		
	//Player Action State
	private static final int PLAYERACTIVE = 501;
	private static final int PLAYERWAITING = 502;
	private static final int PLAYERDONE = 503;	
	
	//Screen Mode State
	private static final int SCREENMODE_ANIMATINGIN = 100;
	private static final int SCREENMODE_READYFORINPUT = 101;
	private static final int SCREENMODE_ANIMATINGOUT = 102;
	private static final int SCREENMODE_LEAVETABLE = 103;
	private static final int SCREENMODE_QUITGAME = 104;
	private static final int SCREENMODE_EXITTING = 105;
	
	//Player Table State
	private static final int PLAYERROUNDSTATE_PLAYING = 150;
	private static final int PLAYERROUNDSTATE_FOLDED = 151;
	private static final int PLAYERROUNDSTATE_THINKING = 152;
	private static final int PLAYERROUNDSTATE_IDLE = 153;
	private static final int PLAYERROUNDSTATE_ALL_IN = 154;
	
	//Player In-Round Status
	private static final int PLAYERROUNDROLE_DEFAULT = 170;
	private static final int PLAYERROUNDROLE_DEALER = 171;
	private static final int PLAYERROUNDROLE_SBLIND = 172;
	private static final int PLAYERROUNDROLE_BBLIND = 173;
	
	//Player Round Actions
	private static final int BET = 4;
	private static final int CALLED = 5;
	private static final int RAISED = 7;
	private static final int FOLDED = 6;
	private static final int ALL_IN = 8;
	private static final int CHECKED = 9;
	
	//Animation States
	private static final int HANDANIMSTATE_IDLE = 400;
	private static final int HANDANIMSTATE_BETTING = 401;
	private static final int HANDANIMSTATE_CHECKING = 402;
	private static final int HANDANIMSTATE_FOLDING = 403;
	private static final int HANDANIMSTATE_THINKING = 404;
	private static final int HANDANIMSTATE_DEALER_MOVE = 404;
	private static final int HANDANIMSTATE_SHOW_CARDS = 405;
	private static final int HANDANIMSTATE_PLAYER_WIN = 406;
	private static final int HANDANIMSTATE_TAPPING = 407;
	
	//Table States
	private static final int TABLESTATE_PREFLOP = 301;
	private static final int TABLESTATE_FLOP = 302;
	private static final int TABLESTATE_TURN = 303;
	private static final int TABLESTATE_RIVER = 304;
	
	//Move Card Types
	private static final int MOVECARD_DEAL_PLAYER1 = 600;
	private static final int MOVECARD_DEAL_PLAYER2 = 601;
	private static final int MOVECARD_FOLD_PLAYER = 602;
	private static final int MOVECARD_DEAL_FLOP = 603;
	
	//Movement Type
	private static final int MOVEMENT_ROTATION = 0;
	private static final int MOVEMENT_SIDEWAYS = 1;
	private static final int MOVEMENT_BACKWARD = 2;
	
	//Round Status
	private static final int ROUND_LOST = 451;
	private static final int ROUND_WON = 450;
	private static final int ROUND_WAITING_RESULT = 452;
	
	//Saloon Time States
	private static final int LEVEL_RELAXED = 0;
	private static final int LEVEL_STEAMY = 1;
	private static final int LEVEL_TILT = 2;
	
	//Card Types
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
	
	//Player status icons
	private static final int STATUS_SIGN_TILT = 0;
	private static final int STATUS_SIGN_STEAMY = 1;
	private static final int STATUS_SIGN_LUCKY = 2;
	private static final int STATUS_SIGN_BUTTON = 3;
	private static final int STATUS_SIGN_BULLY = 4;
	private static final int STATUS_SIGN_NEED_CHIPS = 5;
	private static final int STATUS_SIGN_BUSTED = 6;
	

	//Card values
	private static final int DIAMOND = 26;
	private static final int SPADE = 39;
	private static final int CLUB = 0;
	private static final int HEART = 13;
	
	//Button constants
	private static final int FOLD_BUTTON = 190;
	private static final int FOLD_SKIP_BUTTON = 191;
	private static final int CALL_BUTTON = 192;
	private static final int RAISE_BUTTON = 193;
	private static final int ALL_IN_BUTTON = 194;
	private static final int CHECK_BUTTON = 195;
	private static final int BET_BUTTON = 196;
	
	private static final int SLIDE_SPEED = 32;
	
	/**
	 * Also the stride between tables in extra-player ids: table i uses ids (i-2)*8 through
	 * (i-2)*8+7.
	 */
	private static final int MAX_SEATS = 8;
	private static final int MAX_BUTTON_HEIGHT = 4;
	
	/**
	 * Used in the ante formula: the fewer players active here, the larger the (NO_OF_PLAYERS -
	 * active + 1) * 10 part.
	 */
	private static final int NO_OF_PLAYERS = 8; 
	private static final int DEALER = 0;	
	private static final int SMALL_BLIND = 1;
	private static final int BIG_BLIND = 2;
	private static final int RAISE_STEPS = 32;
	
	//Various buttons
	private static final int BUTTON1_Y = 330;
	private static final int BUTTON2_Y = 220;
	private static final int BUTTON3_Y = 108;
	private static final int BUTTON4_Y = 0;
	
	

	private static final int RAISEBAR_WIDTH = 240;
	
	private static final int SALOON_FOLD_X = 81;
	private static final int SALOON_FOLD_Y = 220;
	
	private static final int CASH_GAME_FOLD_X = 95;
	private static final int CASH_GAME_FOLD_Y = 230;
	
	private boolean cardAllOpened;
	
	private int highestBetAmount;
	private int highestBetBy;
	private int gameStarter;
	private boolean userBet;
	private int userBettingAmount;
	private int userPlayer;
	private int houseBettingAmount;
	private int currentBettingAmount;
	private int totalAmountInPlay;
	private int bettingPlayers;
	private int activePlayers;
	private int currentAction;
	private boolean hasPlayerBet;
	private int raiseAmount;
	private int currentPlayer;
	private int playerSmallBlind;
	private int playerBigBlind;
	private int playerDealer;
	private int currentSplit;
	private int mainSplitCount;
	private int previousSmallBlind;
	private int previousBigBlind;
	private int previousDealer;
	
	
	
	private int bettingEndPlayer;
	private int roundStarter;
	
	private int roundCount;
	private int roundBetMoney;
	private int roundTotalPot;
	private int cardOpen;
	private boolean showWinningCards;
	
	
	/**
	 * Parallel arrays indexed by extra-player id: chip count, table slot and whether the player is
	 * still in play.
	 */
	private int[] extraPlayers_Chips	 	= new int[MAX_EXTRA];
	private int[] extraPlayers_Table	 	= new int[MAX_EXTRA];
	private boolean[] extraPlayers_IsActive	= new boolean[MAX_EXTRA];
	
	
	/** The cards for the center table. */
	private int[] centerCardsColor = new int[5];
	private int[] centerCardsValue = new int[5];
	
	/** The cards for each player */
	private int[] cardArrayColor = new int[8];
	private int[] cardArrayValue = new int[8];
	private boolean[] player_inGame = new boolean[8];
	private int selectedButton;
	
	/** The button choices at any given time. */
	private int[] choiceButtons = new int[3];	
	private int[] currentButtons = new int[3];
	
	private int numOfTables;
	
	
	
	private int[] plPlayingArray = new int[10];
	private int[] winnersCount = new int[15];
	private int number_of_winners;
	
	/** Keeps track of the winners of the round. */
	private int[] roundWinner = new int[8];
	
	/** The total player count for the split pool. */
	private int[] splitPlayerCount = new int[8];
	private int[] splitAmounts = new int[8];
	/**
	 * One row of eight entries per split pot, eight rows in all.
	 */
	private int[][] splitPotPlayerArray = new int[8][8];
	private int[] tieWinningPlayers = new int[8];	
	public int[] winnerAmounts = new int[8];
	private int[] winningCardLocationsX = new int[5*8];
	private int[] winningCardLocationsY = new int[5*8];
	private int winningCards_count;
	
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
	
	private int chipWinner;
	private boolean[] houseSelected = new boolean[12];
	private int[][] houseBetValues = new int[8][12];
	private int[] housesBet = new int[12];
	private int[] houseOwners = new int[12];
	
	/** The starting index of the playing characters on the screen. */
	private int[] entryPoint = new int[3];
	/**
	 * Row t lists the extra-player ids seated at table t+1, one column per seat; the settling
	 * routine reads only rows 1 and up.
	 */
	private int[][] tablePlayers = new int[3][8];
	/**
	 * Count of active players per table row; the settling routine lowers it by the number of
	 * players it deactivates.
	 */
	private int[] playersActiveInTable = new int[3];
	private int scrollTarget;
	private int card_movetype;
	private int scrollTX;
	private int scrollTY;
	private int[] rankingArray = new int[32];
	
	private boolean doneTurn;
	private boolean skipRound;
	private int freeSeatCount;
	private boolean resultShown;
	private boolean noBettingPlayers;
	private int waitTimer;
	private int cardX;
	private int cardY;
	private boolean coinAnimating;
	private boolean cardAnimating;
	private int card_movecount;
	private int card_steps;
	private int card_dx;
	private int card_dy;
	
	private int currentWinnerArray;
	private int tempLen;
	private int currentCard;
	private int dealCount;
	
	private int smallBlindAmount;
	private int bigBlindAmount;	
	private int showDownPlayers;
	private boolean isComingBack;
	
	
	private WinList winnerList;
	private WinList shouldBeWinnerList;
	private boolean winnerDecided;
	
	//Animation Variables	
	private int imgTable;
	private int imgLogo;
	private int imgChairs;
	private int imgFloor;
	private int[] chairPos;
	
	private int tableState;
	
	/**
	 * Gives each row of splitPotPlayerArray, houseBetValues and tablePlayers a zero-filled array
	 * of the same width the declarations use.
	 */
	public Table()
	{
		for (int i=0;i<8;i++)
		{
			splitPotPlayerArray[i] = new int[8];
			houseBetValues[i] = new int[12];
		}
		
		for (int i=0;i<3;i++)
		{
			tablePlayers[i] = new int[8];			
		}
	}
	
	private int _screenMode;	
	private boolean flopVisible[] = new boolean[5];
	private boolean isStartButtonMove;
	private boolean isReachingOut;
	
	private boolean startWait;
	private boolean startHandAnim;
	
	private int tableX;
	private int tableY;
	private int sceneW;
	
	private int raiseLevel;	
	private int raiseX;
	private int raiseY;
	private int raiseW;
	private int raiseH;
	
	private boolean bSaloon;
	private int[] saloonFillRects;
	
	private int _gameState;

	private boolean bInitAfterLoad;
	
	private boolean isTransportGame;
	
	private boolean doEndGame;
	private boolean menuPressed;
	
	private int topStripX;
	private int topStripY;
	private int botStripY;
	private int botStripY2;
	private int menuStrW;
	
	private byte[] menuStr;
	private byte[] raiseStr;
	private byte[] chipStr;
	private int dispRaise;
	
	private int tempRaiseAmount;
	private boolean raiseBarInactive;
	private int showMedal;
	
	private int medalAllInAtState;
	
	private int chipSlide;
	private int buttonX0;
	private int buttonX1;
	private int buttonX2;
	private int buttonHeight;
	
	private boolean bRaiseBarGrabbed;
	
	private boolean openingCards;
	
	private byte[] winline1;
	private byte[] winline2;
	private byte[] winline3;
	private int numWinlines;
	
	private int topEdge;
	
	private int woodH;
	
	private int tableColour;
	private int town;
	
	private int scrollX;
	private int scrollY;
	private int scrollXMax;
	private int scrollYMax;
	private byte[] buttonStr0;
	private byte[] buttonStr1;
	private byte[] buttonStr2;
	
	private int defaultRaiseAmount;
	
	private boolean cardMoving;
	private boolean chipMoving;
	/**
	 * Rises from 0 to 256 in twelve steps, with gaps growing from 2 to 32 and then staying at 32.
	 */
	private int moveSteps[] = {0, 2, 6, 12, 22, 38, 64, 96, 128, 160, 192, 224, 256};
	private int cardX2;	
	
	private int sceneH;	
	
	private int houseBetCount;
	private int houseBetTotal;
	
	private int scrollXfp;
	private int scrollYfp;
	private int scrollSpeed;	
	
	private boolean medalScreenActive;
	
	private boolean gameStarted;
	private boolean showWinScreen;
	
	private boolean istableButtonSet;
	private boolean istableButtonMoving;
	private boolean handJustFolded;
	private boolean madeDecision;
	
	private boolean showMedalPopup;
	
	private boolean waitingForUser;

	private int blindFactor;
	
	private int waitCount;
	
	private boolean playerSkipped;
	
	private boolean betRaised;
	private int playerRaisedCount;
	
	private byte[] potStr;
	private int totalExtraPlayers;
	private int numExtraPlayers;
	
	private boolean showMovingPlayers;
	
	private boolean	showdownWait;
	private int		showdownWaitCount;
	
	/**
	 * Plays one unseen hand at each other table with at least two active players, then may shrink
	 * the other tables while this table has no active player. The method never touches po_player;
	 * it only counts active entries there to scale the ante. The winner of each table is credited
	 * with what the other players actually paid, not with the full nominal pot.
	 */
	private void BadProcessOtherTables() {
		if ( resultShown && numExtraPlayers == 0 ) {
			// nothing to settle once the result is shown and no extra players remain
			return;
		}
		
		// Number of po_player entries flagged active among the first gTablePlayers; it scales the
		// ante below.
		int nActivePlayers = 0;		
		int i, nHandWinner = 0, movedCount = 0;
		for ( i=0; i<gTablePlayers; i++ ) {
			if ( po_player[i].isActivePlayer ) nActivePlayers++;
		}
		
		// surplus of extra players beyond seven when nobody at this table is active
		if ( activePlayers == 0 && numExtraPlayers > 7 ) {
			// Example: numExtraPlayers = 12 gives a surplus of 5. Players who bust in the loop
			// below are subtracted, so the value can reach zero or go below it.
			nHandWinner = numExtraPlayers - 7;
		}
		
		// Table i uses row i-1 of tablePlayers and playersActiveInTable and ids starting at
		// (i-2)*MAX_SEATS, so the loop covers tables 2..numOfTables.
		for ( i=2; i<=numOfTables; i++ ) {
			if ( playersActiveInTable[i-1] <= 1 ) {
				// a table with one player or fewer plays no hand
				continue;
			}
			
			int chip_to_ante = 0;
			int winners = 0;
			int	winChips = 0;
			
			// With two or three players the winner is deterministic: the first active id of the
			// table's block.
			if ( playersActiveInTable[i-1] <= 3 && playersActiveInTable[i-1] > 1 ) {
				// first active player of the table, stopping at the last seat
				winners = (i-2)*MAX_SEATS;
				while ( !extraPlayers_IsActive[winners] ) {
					winners++;
					if ( winners == (i-2)*MAX_SEATS+7 ) break;
				}
				
				// Example: gGameMoney = 1000, two active players here, bigBlindAmount = 20 gives a
				// random part of 0..199 plus (8-2+1)*10 = 70, so the ante is 90..289.
				int baseAnte = App.getRandom()%(gGameMoney/5) + (NO_OF_PLAYERS-nActivePlayers+1)*10;
				chip_to_ante = bigBlindAmount + baseAnte;
				
				// The nominal pot is count × ante. It is reduced below for any player who cannot
				// cover the ante in full.
				winChips = playersActiveInTable[i-1]*chip_to_ante;
				
				movedCount = 0;
				for ( int j=0; j<MAX_SEATS; j++ ) {
					if ( extraPlayers_IsActive[tablePlayers[i-1][j]] ) {				
						// A player holding no more than the ante pays everything they have. The
						// shortfall leaves the pot; for example, an ante of 90 against 50 chips
						// takes 40 off winChips.
						if ( chip_to_ante >= extraPlayers_Chips[tablePlayers[i-1][j]] ) {
							int remain_fp = (chip_to_ante - extraPlayers_Chips[tablePlayers[i-1][j]]);
							winChips -= remain_fp;							
							extraPlayers_Chips[tablePlayers[i-1][j]] = 0;
							
							// The winner stays active even when drained to zero here, because they
							// are about to receive the pot; every other player who goes broke is
							// deactivated and counted.
							if ( tablePlayers[i-1][j] != winners ) {
								extraPlayers_IsActive[tablePlayers[i-1][j]] = false; movedCount++;
							}
						} 
						else extraPlayers_Chips[tablePlayers[i-1][j]] -= chip_to_ante;							
					}
				}
				// Busted players leave the table count, the overall extra count and the surplus
				// still to be removed.
				playersActiveInTable[i-1] -= movedCount;
				
				numExtraPlayers -= movedCount;			
				nHandWinner -= movedCount;
				extraPlayers_Chips[winners] += winChips;
			} 
			else {
				// With four or more players the winner is a random seat in the table's block,
				// redrawn until it lands on an active id.
				winners = App.getRandom()%MAX_SEATS+(i-2)*MAX_SEATS;
				while ( !extraPlayers_IsActive[winners] ) {					
					winners = App.getRandom()%MAX_SEATS+(i-2)*MAX_SEATS;
				}
				
				int baseAnte = App.getRandom()%(gGameMoney/5) + (NO_OF_PLAYERS-nActivePlayers+1)*10;
				chip_to_ante = bigBlindAmount + baseAnte;			
				winChips = playersActiveInTable[i-1]*chip_to_ante;
				
				movedCount = 0;
				for ( int j=0; j<MAX_SEATS; j++ ) {
					if ( extraPlayers_IsActive[tablePlayers[i-1][j]] ) {				
						if ( chip_to_ante >= extraPlayers_Chips[tablePlayers[i-1][j]] ) {
							int remain_fp = (chip_to_ante - extraPlayers_Chips[tablePlayers[i-1][j]]);
							winChips -= remain_fp;
							extraPlayers_Chips[tablePlayers[i-1][j]] = 0;
							
							if ( tablePlayers[i-1][j] != winners ) {
								extraPlayers_IsActive[tablePlayers[i-1][j]] = false; movedCount++;
							}
						} 
						else extraPlayers_Chips[tablePlayers[i-1][j]] -= chip_to_ante;							
					}
				}
				
				playersActiveInTable[i-1] -= movedCount;
				numExtraPlayers -= movedCount;			
				nHandWinner -= movedCount;
				extraPlayers_Chips[winners] += winChips;
			}
		}
		
		// surplus players split across the other tables; a single table has none to merge
		if ( numOfTables < 2 ) return;
		// The surplus is divided evenly across the other tables with integer division. Example:
		// surplus 5 and numOfTables 3 give o = 5/2 = 2, so seats 0 and 1 of each such table are
		// cleared.
		int o = nHandWinner/(numOfTables-1);
		
		// Merging happens only when this table has no active player and some surplus is left after
		// busts.
		if ( nHandWinner > 0 && activePlayers == 0 ) {
			int temp = 0; int curWinner = -1, sumChips = 0;
			for ( int k=0; k<o; k++ ) {
				// Active players in seats 0..o-1 are pooled: their chips are summed, zeroed and
				// the players deactivated.
				if ( extraPlayers_IsActive[tablePlayers[1][k]] ) { sumChips+=extraPlayers_Chips[tablePlayers[1][k]]; extraPlayers_Chips[tablePlayers[1][k]] = 0; extraPlayers_IsActive[tablePlayers[1][k]] = false; temp++;}
			}

			// The pooled chips go to the active player in the highest seat not below o; if none is
			// found, curWinner stays -1 and the pooled chips are not credited to anyone.
			for ( int k=7; k>=o; k-- ) {
				if ( extraPlayers_IsActive[tablePlayers[1][k]] ) { curWinner = tablePlayers[1][k]; break; }
			}
		
			playersActiveInTable[1] -= temp;			
			if ( curWinner >= 0 ) extraPlayers_Chips[curWinner] += sumChips;
			numExtraPlayers -= temp;
		
			// Stops once seven or fewer extra players remain, so later tables keep their seats.
			if ( numExtraPlayers <= 7 ) return;

			// The same pooling is applied to the next table row only when that table exists and
			// the count is still above seven.
			if ( numOfTables > 2 ) {
				int temp2 = 0; int curWinner2 = -1, sumChips2 = 0;
				for ( int k=0; k<o; k++ ) {
					if ( extraPlayers_IsActive[tablePlayers[2][k]] ) { sumChips2+=extraPlayers_Chips[tablePlayers[2][k]]; extraPlayers_Chips[tablePlayers[2][k]] = 0; extraPlayers_IsActive[tablePlayers[2][k]] = false; temp2++;}
				}
				
				// Like the row above, this scan stops at seat o.
				for ( int k=7; k>=o; k-- ) {
					if ( extraPlayers_IsActive[tablePlayers[2][k]] ) { curWinner2 = tablePlayers[2][k]; break; }
				}
				
				playersActiveInTable[2] -= temp2;
				if ( curWinner2 >= 0 ) extraPlayers_Chips[curWinner2] += sumChips2;
				numExtraPlayers -= temp2;
				
				if ( numExtraPlayers <= 7 ) return;
			}

			// A fourth table, if present, is handled the same way with row 3.
			if ( numOfTables > 3 ) {
				int temp2 = 0; int curWinner2 = -1, sumChips2 = 0;
				for ( int k=0; k<o; k++ ) {
					if ( extraPlayers_IsActive[tablePlayers[3][k]] ) { sumChips2+=extraPlayers_Chips[tablePlayers[3][k]]; extraPlayers_Chips[tablePlayers[3][k]] = 0; extraPlayers_IsActive[tablePlayers[3][k]] = false; temp2++;}
				}
				
				for ( int k=7; k>=o; k-- ) {
					if ( extraPlayers_IsActive[tablePlayers[3][k]] ) { curWinner2 = tablePlayers[3][k]; break; }
				}
				
				playersActiveInTable[3] -= temp2;
				if ( curWinner2 >= 0 ) extraPlayers_Chips[curWinner2] += sumChips2;
				numExtraPlayers -= temp2;
				
				if ( numExtraPlayers <= 7 ) return;
			}
		}
	}	

}
