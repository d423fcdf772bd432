/*
 * Holds the state of a poker table: constants for betting actions, hand ranks, buttons and the
 * game, screen, hand-animation and round states, plus the arrays the constructor allocates.
 * BadProcessOtherTables settles a hand at each other table: it takes the same stake from every
 * active extra player there and pays the pot, less any shortfalls, to one chosen seat. Then, when
 * activePlayers is zero and more than seven extra players remain, it retires seats from the front
 * of the other tables and pools their chips onto the last active seat of the same table. The
 * method works on shared state kept in step by hand: extraPlayers_Chips, extraPlayers_IsActive,
 * tablePlayers, playersActiveInTable and numExtraPlayers.
 */
package c2ma.android.GovernorOfPoker.wxga1;

public class Table extends Globals {

	/**
	 * Size of the per-extra-player arrays; BadProcessOtherTables addresses them in blocks of
	 * MAX_SEATS, one block per other table, so 16 covers two blocks.
	 */
	public static final int MAX_EXTRA = 16;
	private static final int RAISE_STEPS = 32;
	private static final int DIRECTION_RIGHT = 1;
	private static final int DIRECTION_LEFT = -1;
	private static final int MOVEMENT_ROTATION = 0;
	private static final int MOVEMENT_SIDEWAYS = 1;
	private static final int MOVEMENT_BACKWARD = 2;
	/**
	 * Seats per table, the row length of tablePlayers and the block size used to turn a table
	 * index into a range of extra-player indices.
	 */
	private static final int MAX_SEATS = 8;
	// buttons
	private static final int BUTTON4_Y = 0;
	private static final int BUTTON3_Y = 108;
	private static final int BUTTON2_Y = 220;
	private static final int BUTTON1_Y = 330;
	private static final int MAX_BUTTON_HEIGHT = 4;
	private static final int NO_OF_PLAYERS = 8;
	private static final int BET_BUTTON = 196;
	private static final int CHECK_BUTTON = 195;
	private static final int ALL_IN_BUTTON = 194;
	private static final int CALL_BUTTON = 192;
	private static final int RAISE_BUTTON = 193;
	private static final int FOLD_SKIP_BUTTON = 191;
	private static final int FOLD_BUTTON = 190;
	private static final int LEVEL_RELAXED = 0;
	private static final int LEVEL_STEAMY = 1;
	private static final int LEVEL_TILT = 2;
	private static final int RAISEBAR_WIDTH = 240;
	private static final int CASH_GAME_FOLD_X = 95;
	private static final int CASH_GAME_FOLD_Y = 230;
	private static final int SALOON_FOLD_X = 81;
	private static final int SALOON_FOLD_Y = 220;
	private static final int STATUS_SIGN_TILT = 0;
	private static final int STATUS_SIGN_STEAMY = 1;
	private static final int STATUS_SIGN_LUCKY = 2;
	private static final int STATUS_SIGN_BUTTON = 3;
	private static final int STATUS_SIGN_BULLY = 4;
	private static final int STATUS_SIGN_NEED_CHIPS = 5;
	private static final int STATUS_SIGN_BUSTED = 6;
	private static final int SPADE = 39;
	private static final int CLUB = 0;
	private static final int DIAMOND = 26;
	private static final int HEART = 13;
	private static final int MOVECARD_DEAL_FLOP = 603;
	private static final int MOVECARD_FOLD_PLAYER = 602;
	private static final int MOVECARD_DEAL_PLAYER2 = 601;
	private static final int MOVECARD_DEAL_PLAYER1 = 600;
	// betting actions
	private static final int DEALER = 0;
	private static final int CALLED = 5;
	private static final int BIG_BLIND = 2;
	private static final int SMALL_BLIND = 1;
	private static final int BET = 4;
	private static final int RAISED = 7;
	private static final int CHECKED = 9;
	private static final int FOLDED = 6;
	private static final int ALL_IN = 8;

	// hand rankings
	private static final int ROYAL_FLUSH = 9;
	private static final int STRAIGHT_FLUSH = 8;
	private static final int FOUR_OF_A_KIND = 7;
	private static final int FULL_HOUSE = 6;
	private static final int FLUSH = 5;
	private static final int STRAIGHT = 4;
	private static final int THREE_OF_A_KIND = 3;
	private static final int TWO_PAIR = 2;
	private static final int ONE_PAIR = 1;
	private static final int HIGH_CARD = 0;

	private static final int ROUND_LOST = 451;
	private static final int ROUND_WON = 450;
	private static final int ROUND_WAITING_RESULT = 452;

	private static final int PLAYING = 3;
	private static final int SLIDE_SPEED = 32;

	private int currentPlayer;
	private int dealCount;


	private int buttonHeight;
	private int topEdge;
	private byte[] buttonStr0;
	private byte[] buttonStr1;
	private byte[] potStr;
	private int buttonX0;
	private int topStripX;
	private int topStripY;
	private int bigBlindAmount;
	private int smallBlindAmount;
	private int blindFactor;
	private boolean betRaised;
	private int raiseLevel;
	private boolean menuPressed;
	private byte[] menuStr;
	private int roundCount;
	private boolean noBettingPlayers;
	private boolean waitingForUser;
	private boolean userBet;
	private int playerDealer;
	private int playerSmallBlind;
	private int playerBigBlind;
	private int previousDealer;
	private boolean resultShown;
	private int previousSmallBlind;
	private int previousBigBlind;
	private boolean doQuitAfterRound;
	private int raiseX;
	private int raiseW;
	private int raiseH;
	private int raiseY;
	private boolean skipRound;
	private boolean coinAnimating;
	private int card_movecount;
	private int card_movetype;
	private int card_dx;
	private int card_dy;
	private int card_steps;
	private boolean cardAnimating;
	private int cardOpen;
	private boolean isCollecting;
	private boolean cardAllOpened;
	private boolean istableButtonSet;
	private boolean istableButtonMoving;
	private int waitCount;
	private boolean showMovingPlayers;
	private boolean doneTurn;
	private boolean bRaiseBarGrabbed;
	private boolean raiseBarInactive;
	private boolean bSaloon;
	private int[] saloonFillRects;

	private int gameStarter;
	private boolean gameStarted;
	private boolean isStartButtonMove;
	private int chipSlide;
	private int buttonX1;
	private int buttonX2;
	private byte[] buttonStr2;
	private byte[] chipStr;
	private int sceneW;
	private int sceneH;
	private int botStripY;
	private int botStripY2;
	private int roundStarter;
	private int raiseAmount;
	private byte[] raiseStr;
	private int currentAction;
	private int currentBettingAmount;
	private int highestBetAmount;
	private int highestBetBy;
	private boolean madeDecision;
	/**
	 * extraPlayers_Chips, extraPlayers_Table and extraPlayers_IsActive are parallel arrays indexed
	 * by extra-player number, so one index names the same player in all three.
	 */
	private int[] extraPlayers_Chips;
	private int[] extraPlayers_Table;
	private boolean[] extraPlayers_IsActive;
	private int cardY;
	private int cardX;
	private int cardX2;
	private int defaultRaiseAmount;
	private int activePlayers;	//number of players active in a round
	private int[] centerCardsColor;
	private int[] centerCardsValue;
	private int currentCard;
	private int[] cardArrayColor;
	private int[] cardArrayValue;
	private int[] chairPos;

	private int showdownWaitCount;

	private boolean showdownWait;
	private int[] choiceButtons;
	private int houseBettingAmount;

	private int tempRaiseAmount;

	private int showMedal;
	private boolean showMedalPopup;
	private boolean medalScreenActive;
	private boolean doEndGame;
	private boolean isTransportGame;
	private int menuStrW;
	private boolean[] player_inGame;
	private int tempLen;
	private int medalAllInAtState;
	private int userPlayer;

	private int roundTotalPot;
	private int dispRaise;

	private int[] currentButtons;
	private int roundBetMoney;
	private int totalAmountInPlay;
	private boolean hasPlayerBet;
	private int houseBetTotal;
	private int imgTable;
	private int imgLogo;
	private int imgFloor;
	private int imgChairs;
	private int tableColour;
	private int tableX;
	private int tableY;
	private int woodH;
	private byte[] winline1;
	private byte[] winline2;
	private byte[] winline3;
	private int numWinlines;
	private int[] plPlayingArray;
	private int playerRaisedCount;
	private boolean startWait;
	private WinList winnerList;
	private int number_of_winners;
	private int currentWinnerArray;
	private int[] winnersCount;	//holds for each possible number of winners the number of the (sub)array where they're stored
	private int houseBetCount;
	private int[] roundWinner;	//holds potential winners
	private int scrollX;
	private int scrollXMax;
	private int scrollY;
	private int scrollYMax;
	private int waitTimer;
	private int[] splitPlayerCount; 
	private int[] splitAmounts;
	private int[][] splitPotPlayerArray;
	private int mainSplitCount;
	private int currentSplit;
	private boolean winnerDecided;
	private boolean[] houseSelected;
	private boolean isComingBack;
	private boolean startHandAnim;
	private int[] tieWinningPlayers;
	public int[] winnerAmounts;
	private boolean chipMoving;

	private int[] winningCardLocationsX;
	private int[] winningCardLocationsY;
	private int winningCards_count;
	private boolean showWinScreen;
	private int[] coinX;
	private int[] coinY;
	private int[] coinFromX;
	private int[] coinFromY;
	private int[] coinToX;
	private int[] coinToY;
	private int[] coinSteps;
	private int[] coinPos;
	private boolean[] coinReached;
	private int chipWinner;
	private int scrollTX;
	private int scrollTY;
	private int scrollSpeed;
	private int scrollXfp;
	private int scrollYfp;
	private int scrollTarget;
	public static int tableW;
	public static int tableH;
	public static int refW;
	public static int refH;
	private int showDownPlayers;
	private boolean bInitAfterLoad;
	private int[] houseOwners;
	private int[] housesBet;
	private int[][] houseBetValues;
	private boolean showWinningCards;
	private int bettingPlayers;
	private int bettingEndPlayer;
	private int selectedButton;
	private WinList shouldBeWinnerList;
	private boolean[] flopVisible;
	private boolean openingCards;
	private int numOfTables;
	/**
	 * Count of active extra players; BadProcessOtherTables lowers it for each player it
	 * deactivates and compares it against 7 to decide whether more must be retired.
	 */
	private int numExtraPlayers;
	private int totalExtraPlayers;
	private int[] entryPoint;
	/**
	 * Row per table index, each seat holding an extra-player index; rows start all zero, so every
	 * seat names extra player 0 until it is filled.
	 */
	private int[][] tablePlayers;
	/**
	 * Active-player count per table index, decremented together with numExtraPlayers whenever
	 * seats are deactivated.
	 */
	private int[] playersActiveInTable;
	private int freeSeatCount;
	private int town;
	private int[] rankingArray;
	private boolean isReachingOut;
	private boolean playerSkipped;
	private boolean handJustFolded;	//flag for animation for the player hand that got folded out

	private int userBettingAmount;
	private boolean cardMoving;
	private int[] moveSteps;
	private int _screenMode;
	private static final int SCREENMODE_ANIMATINGIN 	= 100;
	private static final int SCREENMODE_READYFORINPUT 	= 101;
	private static final int SCREENMODE_ANIMATINGOUT 	= 102;
	private static final int SCREENMODE_LEAVETABLE 		= 103;
	private static final int SCREENMODE_QUITGAME 		= 104;
	private static final int SCREENMODE_EXITTING 		= 105;
	private static final int GAMESTATE_BETTING = 203;
	private static final int GAMESTATE_MOVE_WINNING_CHIPS = 208;
	private static final int GAMESTATE_FLOP = 204;
	private static final int GAMESTATE_COLLECT_CHIPS = 206;
	private static final int GAMESTATE_START_SPLIT_WINNING_CHIPS = 207;
	private static final int GAMESTATE_SHOWDOWN = 205;
	private static final int GAMESTATE_RESET_TABLE = 210;
	private static final int GAMESTATE_DEALING = 202;
	private static final int GAMESTATE_MOVE_BUTTONS = 200;
	private static final int GAMESTATE_PUT_BLINDS = 201;
	private static final int GAMESTATE_DEALER_COLLECT_CARDS = 209;
	private static final int GAMESTATE_TEMPSHOWDOWN = 211;
	private static final int HANDANIMSTATE_IDLE 		= 400;
	private static final int HANDANIMSTATE_BETTING 		= 401;
	private static final int HANDANIMSTATE_CHECKING 	= 402;
	private static final int HANDANIMSTATE_FOLDING 		= 403;
	private static final int HANDANIMSTATE_THINKING 	= 404;
	/**
	 * Shares the value 404 with HANDANIMSTATE_THINKING, so a comparison against either constant
	 * matches both states.
	 */
	private static final int HANDANIMSTATE_DEALER_MOVE 	= 404;
	private static final int HANDANIMSTATE_SHOW_CARDS 	= 405;
	private static final int HANDANIMSTATE_PLAYER_WIN   = 406;
	private static final int HANDANIMSTATE_TAPPING   	= 407;
	private int tableState; 
	private static final int TABLESTATE_PREFLOP 		= 301;
	private static final int TABLESTATE_FLOP	 		= 302;
	private static final int TABLESTATE_TURN	 		= 303;
	private static final int TABLESTATE_RIVER	 		= 304;

	private int _gameState;
	private static final int PLAYERACTIVE = 501;
	private static final int PLAYERWAITING = 502;
	private static final int PLAYERDONE = 503;
	private static final int PLAYERROUNDSTATE_FOLDED 	= 151;
	private static final int PLAYERROUNDSTATE_PLAYING  	= 150;
	private static final int PLAYERROUNDSTATE_IDLE  	= 153;
	private static final int PLAYERROUNDSTATE_THINKING 	= 152;
	private static final int PLAYERROUNDSTATE_ALL_IN 	= 154;
	
	private static final int PLAYERROUNDROLE_DEFAULT 	= 170;
	private static final int PLAYERROUNDROLE_DEALER  	= 171;
	private static final int PLAYERROUNDROLE_SBLIND 	= 172;
	private static final int PLAYERROUNDROLE_BBLIND 	= 173;
	
	
	/**
	 * Allocates every array at a fixed size (8 seats, 5 community cards, 3 tables, 12 houses, 3
	 * coins, 16 extra players); only moveSteps gets non-default values here, and every other
	 * element starts at zero or false.
	 */
	public Table() {
		extraPlayers_Chips = new int[MAX_EXTRA];
		extraPlayers_Table = new int[MAX_EXTRA];
		extraPlayers_IsActive = new boolean[MAX_EXTRA];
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
		moveSteps = new int[]{0, 2, 6, 12, 22, 38, 64, 96, 128, 160, 192, 224, 256};
		// The outer arrays were created with empty second dimensions, so each of the 8 rows must
		// be allocated here before any element is written.
		for(int p=0; p<8; p++){
			splitPotPlayerArray[p] = new int[8];
			houseBetValues[p] = new int[12];
		}
		for(int t=0; t<3; t++){
			tablePlayers[t] = new int[MAX_SEATS];
		}
	}
	
	// Plays a simulated hand at each of the other tables, then removes players from
	// them while too many extra players are left
	private void BadProcessOtherTables (){
		// Nothing is left to settle once a result has been shown and no extra players remain.
		if(resultShown && numExtraPlayers==0){
			return;
		}
			
			// The number of active entries in po_player feeds the stake formula below: the fewer
			// active players, the larger the fixed part of the stake.
			int totalPlayers=0;
			int maxive;
			for(int b=0; b<gTablePlayers; b++){
				if(po_player[b].isActivePlayer)
					totalPlayers++;
			}
			
			// How many extra players must be retired, used only when activePlayers is zero; for
			// example, 10 extra players give 3 to retire, and 7 or fewer give 0.
			int switchAmount=0;
			if(activePlayers==0 && numExtraPlayers>7)
			{
				switchAmount=numExtraPlayers-7;
			}
			
			int removedPlayers = 0;
			// m runs from 2 to numOfTables, so table index m-1 is 1 or more and its extra-player
			// block starts at (m-2)*MAX_SEATS.
			for(int m=2; m<=numOfTables; m++)
			{
				// A table needs at least two active players to play a hand; otherwise its chips
				// and counts stay as they are.
				if(playersActiveInTable[m-1] > 1){
					int rew;
					int secDeductableAmt;
					// With two or three players, the pot goes to the first active slot of the
					// block; the scan stops at the block's last slot even if that slot is
					// inactive.
					if(playersActiveInTable[m-1] <= 3 && playersActiveInTable[m-1] > 1){
						// the pot goes to the first active seat of this table
						maxive = (m-2)*MAX_SEATS +0;
						while(!extraPlayers_IsActive[maxive]){
							maxive++;
							if(maxive == (((m-2)*MAX_SEATS) +0+ MAX_SEATS-1))
								break;
						}
						
						 // The stake is the big blind plus 10*(NO_OF_PLAYERS - totalPlayers + 1)
						 // plus a random part below gGameMoney/5, and the pot is the stake times
						 // the table's active count. For example, with 5 active po_player entries,
						 // a random part of 12, a big blind of 20 and 3 players: 10*4+12 = 52,
						 // stake 72, pot 216. gGameMoney must be at least 5 or the modulo divides
						 // by zero.
						 rew = 10 * (((NO_OF_PLAYERS) - totalPlayers)+1) + (App.getRandom()%(gGameMoney/5));
						 secDeductableAmt = bigBlindAmount+rew;
						
						rew = secDeductableAmt*playersActiveInTable[m-1];
					}
					else
					{
							// With four or more players, random slots are drawn until an active
							// one is found, so the loop only ends if the block holds at least one
							// active slot.
							maxive = (m-2)*MAX_SEATS + App.getRandom()%MAX_SEATS;
						while(!extraPlayers_IsActive[maxive]){
							maxive = (m-2)*MAX_SEATS + App.getRandom()%MAX_SEATS;
						}
						
						rew = 10 * (((NO_OF_PLAYERS) - totalPlayers)+1) + (App.getRandom()%(gGameMoney/5));
						secDeductableAmt = bigBlindAmount+rew;
						rew = secDeductableAmt*playersActiveInTable[m-1];
					}
					// Removals are counted per table.
					removedPlayers = 0;
					
					// Every active seat pays the stake. A seat that cannot cover it strictly
					// (chips equal to the stake included) is set to zero chips, and the pot
					// shrinks by its shortfall. For example, with a stake of 72 and 50 chips, the
					// pot loses 22.
					for(int h=0; h<MAX_SEATS; h++)
					{
						if(extraPlayers_IsActive[tablePlayers[m-1][h]])
						{
							if(secDeductableAmt >= extraPlayers_Chips[tablePlayers[m-1][h]])
							{
								rew -= ( secDeductableAmt - extraPlayers_Chips[tablePlayers[m-1][h]]);
								
								extraPlayers_Chips[tablePlayers[m-1][h]] = 0;
								// Busted seats are deactivated and counted unless they are the
								// pot's receiver, which stays active and is refilled by the pot
								// below.
								if(tablePlayers[m-1][h]!=maxive)
								{
									extraPlayers_IsActive[tablePlayers[m-1][h]] = false; //to avoid deducting again later
									removedPlayers+=1;
									
								}
							}
							else
							{
								// A seat with more chips than the stake just pays it and stays in.
								extraPlayers_Chips[tablePlayers[m-1][h]] -= secDeductableAmt;
								
							}
						}
					}
					// Players busted at this table also count toward switchAmount, so fewer seats
					// need to be retired afterwards.
					playersActiveInTable[m-1] = playersActiveInTable[m-1] - removedPlayers;
					numExtraPlayers -= removedPlayers;
					switchAmount -= removedPlayers;
					// The pot, already reduced by all shortfalls, is paid to the chosen seat after
					// every deduction, so the receiver's own payment is netted first.
					extraPlayers_Chips[maxive] +=  rew;
				}
			}
			
			int playersToMove = switchAmount;
			// The remaining moves are split evenly over the other tables with integer division.
			// For example, 3 to move over 3 tables gives 1 per table, and the remainder is
			// dropped. A single table has nothing to move.
			if(numOfTables < 2)
				return;
			// Integer division truncates; if there are fewer seats to move than other tables,
			// movePerTable is 0 and the loops below retire no one.
			int movePerTable = playersToMove/(numOfTables-1);
			if(playersToMove > 0 && activePlayers == 0)
			{
				// switchAmount is reused from here on as the pool of chips taken from the retired
				// seats.
				switchAmount=0;
				int temptotalActive = 0 ;
				// The first movePerTable seats of table index 1 are retired: their chips join the
				// pool, and they are zeroed and deactivated.
				for(int a=0 ; a<movePerTable; a++){
					if( extraPlayers_IsActive[tablePlayers[1][a]])
					{
						switchAmount+= extraPlayers_Chips[tablePlayers[1][a]];
						extraPlayers_Chips[tablePlayers[1][a]] = 0;
						extraPlayers_IsActive[tablePlayers[1][a]] = false;
						temptotalActive+=1;
						
					}
				}
				// The receiver is the last active seat, scanning from seat 7 down to seat
				// movePerTable, so seats just retired are never chosen; maxive now holds an
				// extra-player index, not a block slot.
				maxive=-1;
				for(int l=MAX_SEATS-1 ; l>=movePerTable; l--)
				{
					if(extraPlayers_IsActive[tablePlayers[1][l]])
					{
						maxive = tablePlayers[1][l];
						break;
					}
				}
				playersActiveInTable[1] = playersActiveInTable[1] - temptotalActive;
				// If no active seat remains in that range, the pool is not paid to anyone.
				if(maxive >= 0)
					extraPlayers_Chips[maxive] +=  switchAmount;
				numExtraPlayers -= temptotalActive ;
				// The next table is processed only while more than seven extra players are still
				// active.
				if(numExtraPlayers>7)
				{
					if(numOfTables > 2){
						// The same retirement runs on table index 2 with the same movePerTable,
						// and the method returns as soon as the count falls to seven or fewer.
						switchAmount=0;
						temptotalActive = 0 ;
						for(int r=0 ; r<movePerTable; r++){
							if( extraPlayers_IsActive[tablePlayers[2][r]])
							{
								switchAmount+= extraPlayers_Chips[tablePlayers[2][r]];
								extraPlayers_Chips[tablePlayers[2][r]] = 0;
								extraPlayers_IsActive[tablePlayers[2][r]] = false;
								temptotalActive+=1;
								
							}
						}
						maxive=-1;
						// For table 2 the seat at index movePerTable is also considered as a
						// receiver; for table 3 the bound is strict.
						for(int l=MAX_SEATS-1 ; l>=movePerTable; l--)
						{
							if(extraPlayers_IsActive[tablePlayers[2][l]])
							{
								maxive = tablePlayers[2][l];
								break;
							}
						}
						playersActiveInTable[2] = playersActiveInTable[2] - temptotalActive;
						if(maxive >= 0)
							extraPlayers_Chips[maxive] =extraPlayers_Chips[maxive] + switchAmount;
						numExtraPlayers -= temptotalActive ;
						if(numExtraPlayers<=7)
						{
							return;
						}
					}
					if(numOfTables > 3){
						switchAmount=0;
						temptotalActive = 0 ;
						for(int r=0 ; r<movePerTable; r++){
							if( extraPlayers_IsActive[tablePlayers[3][r]])
								{
									switchAmount+= extraPlayers_Chips[tablePlayers[3][r]];
								temptotalActive+=1;
								
							}
						}
						maxive=-1;
						for(int l=MAX_SEATS-1 ; l>movePerTable; l--)
						{
							if(extraPlayers_IsActive[tablePlayers[3][l]])
							{
								maxive = l;
								break;
							}
						}
						playersActiveInTable[3] = playersActiveInTable[3] - temptotalActive;
						extraPlayers_Chips[maxive] =extraPlayers_Chips[maxive] + switchAmount;
						numExtraPlayers -= temptotalActive ;
						if(numExtraPlayers<=7)
							return;
						
					}
			      }
			}
			
	}
	
}
