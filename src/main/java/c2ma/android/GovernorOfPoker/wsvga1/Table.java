/*
 * Holds the state of one poker table screen: integer codes for screen modes, game stages, hand
 * animations, player roles, actions and hand ranks, plus layout constants, button ids and the
 * fields for betting, scrolling, card and chip motion, split pots and players seated at other
 * tables. The constructor only allocates the inner rows of the two-dimensional arrays, so those
 * rows exist before any method indexes them. BadProcessOtherTables plays out the other tables
 * without drawing them. Each table with two or more players pays a random stake into one pot, and
 * short-stacked players drop out. When more extras remain than fit at one table, it also removes a
 * share of them from the front seats.
 */
package c2ma.android.GovernorOfPoker.wsvga1;

/*
 * Represents a poker table
 */

public class Table extends Globals {

	/********************************************************************************************************************
	* CONSTANTS
	********************************************************************************************************************/	   
	
	// directions of movement
	private static final int DIRECTION_LEFT	= -1;
	private static final int DIRECTION_RIGHT = 1;
	
	// limits for raise bar
	private static final int RAISE_STEPS = 32;
	private static final int RAISEBAR_WIDTH = 240;
	private static final int MAX_BUTTON_HEIGHT = 4;
	private static final int SLIDE_SPEED = 32;
	
	// levels for medals
	private static final int	LEVEL_RELAXED	=	0;
	private static final int	LEVEL_STEAMY	=	1;
	private static final int	LEVEL_TILT	=	2;
	
	// game Status signs
	private static final int STATUS_SIGN_TILT = 0x00;
	private static final int STATUS_SIGN_STEAMY = 0x01;
	private static final int STATUS_SIGN_LUCKY = 0x02;
	private static final int STATUS_SIGN_BUTTON = 0x03;
	private static final int STATUS_SIGN_BULLY = 0x04;
	private static final int STATUS_SIGN_NEED_CHIPS = 0x05;
	private static final int STATUS_SIGN_BUSTED = 0x06;	
	
	// maximum number of seats at a table
	private static final int MAX_SEATS = 8;
	
	// maximum number of players in a game
	private static final int NO_OF_PLAYERS = 8;
	
	// max extra players;
	public static final int MAX_EXTRA = 16;
	
	// game State Variables	
	private static final int SCREENMODE_ANIMATINGIN = 100;
	private static final int SCREENMODE_READYFORINPUT = 101;
	private static final int SCREENMODE_ANIMATINGOUT = 102;
	private static final int SCREENMODE_LEAVETABLE = 103;
	private static final int SCREENMODE_QUITGAME = 104;
	private static final int SCREENMODE_EXITTING = 105;
	
	/**
	 * Each group of codes has its own numeric range: screen modes 100s, player round states 150s,
	 * roles 170s, game stages 200s, table streets 300s, hand animations 400s, round results 450s,
	 * activity 500s, card moves 600s. So a stored code from one group does not equal a code from
	 * another.
	 */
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

	// hand Animations
	private static final int HANDANIMSTATE_IDLE = 400;
	private static final int HANDANIMSTATE_BETTING = 401;
	private static final int HANDANIMSTATE_CHECKING = 402;
	private static final int HANDANIMSTATE_FOLDING = 403;
	private static final int HANDANIMSTATE_THINKING = 404;
	private static final int HANDANIMSTATE_DEALER_MOVE = 404;
	private static final int HANDANIMSTATE_SHOW_CARDS = 405;
	private static final int HANDANIMSTATE_PLAYER_WIN = 406;	
	private static final int HANDANIMSTATE_TAPPING = 407;

	/**
	 * Three movement kinds, numbered 0 to 2 so they can index small arrays directly.
	 */
	private static final int MOVEMENT_ROTATION = 0;		
	private static final int MOVEMENT_SIDEWAYS = 1;	
	private static final int MOVEMENT_BACKWARD = 2;	
	

	// player State	
	private static final int PLAYERROUNDSTATE_PLAYING = 150;
	private static final int PLAYERROUNDSTATE_FOLDED = 151;	
	private static final int PLAYERROUNDSTATE_THINKING = 152;
	private static final int PLAYERROUNDSTATE_IDLE = 153;
	private static final int PLAYERROUNDSTATE_ALL_IN = 154;

	private static final int MOVECARD_DEAL_PLAYER1 = 600;
	private static final int MOVECARD_DEAL_PLAYER2 = 601;
	private static final int MOVECARD_FOLD_PLAYER = 602;
	private static final int MOVECARD_DEAL_FLOP = 603;
	
	private static final int PLAYERROUNDROLE_DEFAULT = 170;
	private static final int PLAYERROUNDROLE_DEALER = 171;
	private static final int PLAYERROUNDROLE_SBLIND = 172;
	private static final int PLAYERROUNDROLE_BBLIND = 173;	

	/**
	 * The round result values are not in declaration order: ROUND_WON is 450, below ROUND_LOST at
	 * 451 and ROUND_WAITING_RESULT at 452.
	 */
	private static final int PLAYERACTIVE = 501;
	private static final int PLAYERWAITING = 502;
	private static final int PLAYERDONE = 503;	
	private static final int ROUND_LOST = 451;
	private static final int ROUND_WAITING_RESULT = 452;
	private static final int ROUND_WON = 450;

	/**
	 * Small role indexes 0 to 2, separate from the PLAYERROUNDROLE_ codes in the 170s.
	 */
	private static final int DEALER		=	0x00;
	private static final int SMALL_BLIND	=	0x01;
	private static final int BIG_BLIND	=	0x02;	

	private static final int TABLESTATE_PREFLOP = 301;
	private static final int TABLESTATE_FLOP = 302;
	private static final int TABLESTATE_TURN = 303;
	private static final int TABLESTATE_RIVER = 304;	
	
	// player actions and states
	private static final int PLAYING=3;
	/**
	 * Action codes start at 3 and run to 9 without gaps.
	 */
	private static final int BET=4;
	private static final int CALLED=5;
	private static final int FOLDED=6;
	private static final int RAISED=7;
	private static final int ALL_IN=8;
	private static final int CHECKED=9;
	
	// card types that can be drawn on the cards
	private static final int CLUB=0x00;
	/**
	 * Suit offsets are 0, 13, 26 and 39 (CLUB, HEART, DIAMOND, SPADE), evenly spaced 13 apart.
	 */
	private static final int DIAMOND = 0x1a;
	private static final int SPADE = 0x27;
	private static final int HEART = 0x0d;


	// Ranking values
	private static final int HIGH_CARD	=	0;
	/**
	 * Ranks rise with hand strength, from HIGH_CARD at 0 to ROYAL_FLUSH at 9, so comparing two
	 * rank values with < orders the hands.
	 */
	private static final int ONE_PAIR	=	1;
	private static final int TWO_PAIR	=	2;
	private static final int THREE_OF_A_KIND = 3;
	private static final int STRAIGHT	=	4;
	private static final int FLUSH		=	5;
	private static final int FULL_HOUSE	=	6;
	private static final int FOUR_OF_A_KIND =	 7;
	private static final int STRAIGHT_FLUSH	=	8;
	private static final int ROYAL_FLUSH	=	9;

	
	/**
	 * Vertical offsets fall from 330 to 0 in steps of roughly 110 (110, 112, 108).
	 */
	private static final int BUTTON1_Y = 330;
	private static final int BUTTON2_Y = 220;
	private static final int BUTTON3_Y = 108;
	private static final int BUTTON4_Y = 0;
	
	private static final int CASH_GAME_FOLD_X = 95;
	private static final int CASH_GAME_FOLD_Y = 230;
	private static final int SALOON_FOLD_X = 81;
	private static final int SALOON_FOLD_Y = 220;
	
	/**
	 * Button ids take the distinct values 190 to 196, so a stored button id names exactly one
	 * action.
	 */
	private static final int BET_BUTTON = 196;
	private static final int CALL_BUTTON = 192;
	private static final int RAISE_BUTTON = 193;
	private static final int FOLD_BUTTON = 190;
	private static final int FOLD_SKIP_BUTTON = 191;
	private static final int CHECK_BUTTON = 195;
	private static final int ALL_IN_BUTTON = 194;
	
	/********************************************************************************************************************
	* DATA MEMBERS
	********************************************************************************************************************/	  
	
	// action buttons
	private int[] choiceButtons = new int[3];
	/**
	 * Three slots each, matching the three positions buttonX0 to buttonX2 and labels buttonStr0 to
	 * buttonStr2.
	 */
	private int[] currentButtons = new int[3];
	
	private int selectedButton;
	private int buttonHeight;
	private int buttonX0;
	private int buttonX1;
	private int buttonX2;
	private boolean betRaised;
	
	private byte[] buttonStr0;
	private byte[] buttonStr1;
	private byte[] buttonStr2;
	private byte[] chipStr;	
	private byte[] winline1;
	private byte[] winline2;
	private byte[] winline3;	
	private byte[] potStr;
	private byte[] menuStr;
	private byte[] raiseStr;

	private int menuStrW;
	
	private WinList winnerList;
	private WinList shouldBeWinnerList;
	
	private boolean menuPressed;
	
	private boolean bRaiseBarGrabbed;
	private boolean bInitAfterLoad;	

	private int scrollSpeed;
	/**
	 * Static, so every Table instance sees the same table and reference sizes.
	 */
	public  static int tableW;
	public  static int tableH;

	public static int refW;
	public static int refH;
	
	private int sceneW;
	private int sceneH;

	private int town;
	private int scrollXMax;
	private int scrollYMax;
	private int topEdge;
	
	private int scrollX;
	private int scrollY;
	private int scrollXfp;
	private int scrollYfp;	

	private int currentAction;
	private int gameStarter;
	private int currentBettingAmount;
	
	private boolean showWinScreen;
	private int showDownPlayers;
	private int showMedal;
	private int topStripX;
	private int topStripY;
	private int dispRaise;
	
	private int tempRaiseAmount;

	private int raiseX; 
	private int raiseY;
	private int raiseW;
	private int raiseH;

	private int tableState;
	private int houseBettingAmount;
	// Player that's expected to receive action
	private int currentPlayer;
	
	/**
	 * _gameState holds one of the GAMESTATE_ codes and _screenMode one of the SCREENMODE_ codes.
	 */
	private int  _gameState;
	private int  houseBetCount;
	private int  _screenMode;
	private int  houseBetTotal;
	private int  waitCount;
	private int  roundTotalPot;
	
	private boolean userBet;
	private boolean showMedalPopup;
	private boolean medalScreenActive;

	private int previousDealer;
	private int previousSmallBlind;
	private int previousBigBlind;
	private int smallBlindAmount;
	private int bigBlindAmount;
	private int playerDealer;
	
	private int roundStarter;
	private int currentCard;
	private int tempLen;
	private int playerSmallBlind;
	private int playerBigBlind;
	private int userBettingAmount;

	private boolean raiseBarInactive;
	
	// scroll related stuff
	private int	scrollTarget;
	
	private int	 scrollTX;
	private int	 scrollTY;
	
	private int blindFactor;
	private int raiseLevel;
	private int raiseAmount;
	private int defaultRaiseAmount;
	
	// layout of the table screen
	private int tableX;
	private int tableY;
	private int botStripY;
	private int botStripY2;
	private int tableColour;
	private int woodH;
	private int[] chairPos;
	private int[] saloonFillRects;
	
	// table images
	private int imgChairs;
	private int imgFloor;
	private int imgLogo;
	private int imgTable;
	
	// to have allin medal
	private int medalAllInAtState;
	private int numWinlines;
	
	private boolean madeDecision;		
	
	private boolean showdownWait;
	private int showdownWaitCount;
	
	private int numOfTables;
	/**
	 * Sixteen extra-player slots form two blocks of eight seats. BadProcessOtherTables maps other
	 * table t (counting from 2) to ids (t-2)*8 through (t-2)*8+7, e.g. t=3 uses ids 8 to 15.
	 */
	private int[] extraPlayers_Chips = new int[MAX_EXTRA];
	private int[] extraPlayers_Table = new int[MAX_EXTRA];
	private boolean[] extraPlayers_IsActive = new boolean[MAX_EXTRA];
	/**
	 * When activePlayers is zero, BadProcessOtherTables may remove surplus extras from the other
	 * tables.
	 */
	private int totalExtraPlayers,activePlayers;
	private int currentSplit;
	
	
	private int currentWinnerArray;


	private boolean playerSkipped;
	private boolean handJustFolded;
	private boolean bSaloon;
	/**
	 * Count of extras still in play; BadProcessOtherTables lowers it by each player it knocks out.
	 */
	private int numExtraPlayers;
	private int roundCount;
	// round winner
	private int[] roundWinner = new int[NO_OF_PLAYERS];
	private int playerRaisedCount;
	private boolean showWinningCards;

	private boolean showMovingPlayers;
	
	private int freeSeatCount;
	private boolean isStartButtonMove;
	// table Buttons
	private boolean istableButtonMoving;
	private boolean istableButtonSet;
	private int dealCount;
	private int userPlayer;
	private boolean doneTurn;
	
	private int highestBetAmount;
	private int highestBetBy;
	private int bettingPlayers;
	private int bettingEndPlayer;
	private boolean noBettingPlayers;
	
	private boolean player_inGame[] = new boolean[NO_OF_PLAYERS];
	private boolean openingCards;
	private boolean isCollecting;
	
	private int cardOpen;
	private boolean cardAllOpened;
	
	private int totalAmountInPlay;
	
	private boolean cardAnimating;
	private boolean doQuitAfterRound;
	
	private boolean isTransportGame;
	
	// round values
	private boolean skipRound;
	private boolean winnerDecided;
	
	// money to be betted
	private int roundBetMoney;
	
	// table Address 
	private int[] entryPoint = new int[3];
	// table Players
	private int[][] tablePlayers = new int[3][];
	/**
	 * Active-player count per table, indexed as table number minus one; BadProcessOtherTables
	 * reads and writes only indexes 1 and up.
	 */
	private int[] playersActiveInTable = new int[3];
	
	private boolean waitingForUser;
	private boolean doEndGame;
	
	private boolean coinAnimating;
	private boolean gameStarted;		
	private boolean resultShown;
	
	private int waitTimer;
	
	private int[] rankingArray = new int[32];
	
	// flop cards
	private boolean[] flopVisible = new boolean[5];
	
	private int winningCards_count;
	private int[] winningCardLocationsX = new int[40];
	private int[] winningCardLocationsY = new int[40];
	private int[] cardArrayColor = new int[NO_OF_PLAYERS];
	private int[] cardArrayValue = new int[NO_OF_PLAYERS];	
	private int[] centerCardsColor = new int[5];
	private int[] centerCardsValue = new int[5];	
	private int[] plPlayingArray = new int[10];

	private boolean cardMoving=false;
	private int card_steps;
	private int card_dx;
	private int card_dy;
	private int card_movecount;
	private int card_movetype;

	// chip animations
	private boolean chipMoving=false;
	private int chipSlide;
	private int chipWinner;
	private int[] coinX = new int[3];
	private int[] coinY = new int[3];

	private int[] coinFromX = new int[3];
	private int[] coinFromY = new int[3];
	private int[] coinToX = new int[3];
	private int[] coinToY = new int[3];
	private int[] coinSteps = new int[3];
	private int[] coinPos = new int[3];
	private boolean[] coinReached = new boolean[3];
	// eased movement offsets
	private int[] moveSteps = {0, 2, 6, 12, 22, 38, 64, 96, 128, 160, 192, 224, 256};
	
	/***** CARD POSITIONS ****/
	private int cardX;
	private int cardY;
	private int cardX2;
	private int[] houseOwners = new int[12];
	private int[] housesBet = new int[12];
	private boolean[] houseSelected = new boolean[12];
	/**
	 * Rows of this array are allocated in the constructor with 12 entries each, matching the 12
	 * house slots above.
	 */
	private int[][] houseBetValues = new int[NO_OF_PLAYERS][];
	
	public int[] winnerAmounts = new int[NO_OF_PLAYERS];
	
	private boolean startHandAnim;
	
	private boolean startWait;
	
	private boolean hasPlayerBet;
	// betting round winners
	private int[] tieWinningPlayers = new int[NO_OF_PLAYERS];
	private int number_of_winners;
	
	//SPLITPOT
	private int splitAmounts[] = new int[NO_OF_PLAYERS];
	private int splitPlayerCount[] = new int[NO_OF_PLAYERS];
	/**
	 * Rows are allocated in the constructor, one NO_OF_PLAYERS-wide row per player.
	 */
	private int splitPotPlayerArray[][] = new int[NO_OF_PLAYERS][];
	
	private int mainSplitCount;
	
	private boolean isReachingOut;
	private boolean isComingBack;
	
	private int[] winnersCount = new int[15];
		
	/**
	 * Allocates the inner rows left null by the field declarations: 8x8 split pot ids, 8x12 house
	 * bets and 3x8 seat-to-player ids for tablePlayers.
	 */
	public Table()
	{	
		for(int i=0;i<NO_OF_PLAYERS;i++)
		{
			splitPotPlayerArray[i]=new int[NO_OF_PLAYERS];
			houseBetValues[i]=new int[12];
		}
		
		for(int i=0;i<entryPoint.length;i++)
		{
			tablePlayers[i] = new int[NO_OF_PLAYERS];			
		}
	}

	/**
	 * Advances every other table by one simulated hand, then thins the extras when activePlayers
	 * is zero and too many remain for one table.
	 */
	private void BadProcessOtherTables()
	{

		// play out the other tables
		if(!resultShown || numExtraPlayers!=0)
		{
			// Players still active at this table; more losers here raise the minimum stake charged
			// elsewhere.
			int playersLeft=0;
			
			// count active players in this table
			for(int i=0;i<gTablePlayers;i++)
			{
				if(po_player[i].isActivePlayer)
				{
					playersLeft++;
				}
			}
			
			int surviveCount=0;
			int surviveForEven=0;
			
			if(activePlayers==0 && numExtraPlayers > (MAX_SEATS-1) ) 
			{
				// Extras beyond the seven that fit beside the user must be removed, e.g. 12 extras
				// gives surviveCount 5.
				surviveCount = numExtraPlayers-(MAX_SEATS-1);		
			}
			
			// collect chips from the players of each other table
			for(int t=2;t<=numOfTables;t++)
			{
				// only tables with more than one player left are played
				if(playersActiveInTable[t-1] > 1)
				{
					// chips_to_collect is the stake asked of every active player; split_pot is the
					// pot the selected player wins.
					int chips_to_collect=0,split_pot=0;
					int selectedPlayer=0,rand=0;
					
					if(playersActiveInTable[t-1]<=3 && playersActiveInTable[t-1]>1)
					{
						// Start of this table's block of ids, e.g. t=2 starts at 0 and t=3 at 8.
						selectedPlayer = t-2;
						selectedPlayer*=MAX_SEATS;
						
						// first active player of the table, stopping at its last seat
						while(!extraPlayers_IsActive[selectedPlayer])
						{
							selectedPlayer++;
							// Stops at the block's last id even if that seat is inactive, so the
							// scan never leaves the block.
							if(selectedPlayer==(t-2)*MAX_SEATS+MAX_SEATS-1)
							{
								break;
							}
						}
						
						// Stake = big blind + random part + (8 - playersLeft + 1)*10, e.g. 5
						// players left here gives a fixed 40 on top of the random part.
						rand = (App.getRandom()%(gGameMoney/5)) + ((MAX_SEATS-playersLeft)+1)*10;
						chips_to_collect = bigBlindAmount + rand;
						// The pot assumes every active player pays the full stake; shortfalls are
						// taken off below.
						split_pot=chips_to_collect*playersActiveInTable[t-1];
					}
					else
					{
						// Retries random seats in the block until it lands on an active player.
						selectedPlayer = App.getRandom()%MAX_SEATS + (t-2)*MAX_SEATS;
						while(!extraPlayers_IsActive[selectedPlayer])
						{
							selectedPlayer = App.getRandom()%MAX_SEATS + (t-2)*MAX_SEATS;
						}
						
						rand = (App.getRandom()%(gGameMoney/5)) + ((MAX_SEATS-playersLeft)+1)*10;
						chips_to_collect = bigBlindAmount + rand;
						split_pot=chips_to_collect*playersActiveInTable[t-1];
					}
					
					// The count of knocked-out players is reset for each table and taken off
					// surviveCount below.
					surviveForEven =0;

					
					for(int i=0;i<MAX_SEATS;i++)
					{
						// Each seat of table t charges its player the stake, or everything they
						// have if that is less.
						if(extraPlayers_IsActive[tablePlayers[t-1][i]])
						{
							if(chips_to_collect >= extraPlayers_Chips[tablePlayers[t-1][i]])
							{
								// Removes the unpaid part from the pot, e.g. stake 100, three
								// players and one with 60 chips gives 300 - 40 = 260.
								split_pot -= (chips_to_collect-extraPlayers_Chips[tablePlayers[t-1][i]]);
								extraPlayers_Chips[tablePlayers[t-1][i]]=0;
								
								// The selected player stays active even at zero chips, since they
								// collect the pot just after.
								if(tablePlayers[t-1][i]!=selectedPlayer)
								{
									extraPlayers_IsActive[tablePlayers[t-1][i]] = false;
									surviveForEven++;
								}
							}
							else
							{
								extraPlayers_Chips[tablePlayers[t-1][i]] -= chips_to_collect;
							}
						}
					}
					
					// Knocked-out players leave both this table's count and the overall extra
					// count, and they count toward the required removals.
					playersActiveInTable[t-1] = playersActiveInTable[t-1]-surviveForEven;							
					numExtraPlayers = numExtraPlayers-surviveForEven;
					surviveCount-=surviveForEven;
					// Added after every seat has paid, so the winner's own stake is already
					// deducted.
					extraPlayers_Chips[selectedPlayer] += split_pot;
				}
			}

			// The overflow is shared evenly over the other tables, so a single table returns first.
			// For example, 4 over 2 other tables gives 2 per table, and integer division drops
			// any remainder.
			if(numOfTables<2)
				return;
			surviveForEven = surviveCount/(numOfTables-1);
			

			// Removal pass: only runs when this table has no active players and removals are still
			// owed after the hands above.
			if(surviveCount>0 && activePlayers == 0 )
			{
				int p=0;
				int addChips=0;
				int ct=0;
				
				// Clears the first surviveForEven seats of table index 1, pooling their chips and
				// counting removals in ct.
				while(p <surviveForEven)
				{
					if(extraPlayers_IsActive[tablePlayers[1][p]])
					{
						addChips += extraPlayers_Chips[tablePlayers[1][p]];
						extraPlayers_Chips[tablePlayers[1][p]] = 0;
						extraPlayers_IsActive[tablePlayers[1][p]] = false;
						ct++;
					}
					
					p++;
				}
				// Finds the highest active seat at or after surviveForEven to receive the pooled
				// chips.
				p=MAX_SEATS-1;
				while( p>=surviveForEven)
				{
					if(extraPlayers_IsActive[tablePlayers[1][p]])
					{
						break;
					}
					
					p--;
				}
				// -1 marks that no later seat is active, so the pooled chips go to nobody.
				if(p<surviveForEven)
				{
					p=-1;
				}
				
				playersActiveInTable[1] = playersActiveInTable[1]-ct;
				if(p>=0)
					extraPlayers_Chips[tablePlayers[1][p]] += addChips;
				numExtraPlayers = numExtraPlayers-ct;
				
				// Only if more extras remain than fit beside the user does the same pass move on
				// to table index 2.
				if(numExtraPlayers>(MAX_SEATS-1))
				{
					if(numOfTables>2)
					{
						ct=0;
						addChips=0;
						p=0;
						
						while(p <surviveForEven)
						{
							if(extraPlayers_IsActive[tablePlayers[2][p]])
							{
								addChips += extraPlayers_Chips[tablePlayers[2][p]];
								extraPlayers_Chips[tablePlayers[2][p]] = 0;
								extraPlayers_IsActive[tablePlayers[2][p]] = false;
								ct++;
							}
							
							p++;
						}
						p=MAX_SEATS-1;
						
						while( p>=surviveForEven)
						{
							if(extraPlayers_IsActive[tablePlayers[2][p]])
								break;
							
							p--;
						}
						if(p<surviveForEven)
							p=-1;
						
						playersActiveInTable[2] = playersActiveInTable[2]-ct;
						if(p>=0)
							extraPlayers_Chips[tablePlayers[2][p]] += addChips;
						numExtraPlayers = numExtraPlayers-ct;
						
						// Stops once the remaining extras fit at one table.
						if(numExtraPlayers<=MAX_SEATS-1)
							return;
					}
						
					if(numOfTables>3)
					{
						ct=0;
						addChips=0;
						p=0;
						
						while(p <surviveForEven)
						{
							if(extraPlayers_IsActive[tablePlayers[3][p]])
							{
								addChips += extraPlayers_Chips[tablePlayers[3][p]];
								ct++;
							}
							
							p++;
						}
						p=MAX_SEATS-1;
						
						while( p>surviveForEven)
						{
							if(extraPlayers_IsActive[tablePlayers[3][p]])
								break;
							p--;
						}
						if(p<=surviveForEven)
							p=-1;
						
						playersActiveInTable[3] = playersActiveInTable[3]-ct;
						extraPlayers_Chips[p] += addChips;
						numExtraPlayers = numExtraPlayers-ct;
						
						if(numExtraPlayers<=MAX_SEATS-1)
							return;
					}
				}
			}
	
		}

	}
	
	
}
