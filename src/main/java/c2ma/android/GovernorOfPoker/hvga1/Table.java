/*
 * Holds the state of a poker table screen: constants for screen, game, animation, player and
 * betting states, and fields for layout, betting, the pot, chip and card animation, winners and
 * the players seated at other tables. The constructor allocates the nested per-seat split-pot and
 * house-bet rows and one seat row per table. BadProcessOtherTables works only on the extra-player
 * arrays and counters. It plays one quick random hand on each other table and knocks out players
 * who cannot cover the stake. Then, when the activePlayers field is zero and too many extra
 * players remain, it merges the first seats of each other table into a surviving seat.
 */
package c2ma.android.GovernorOfPoker.hvga1;

public class Table extends Globals
{	

	//##########################################################################
	//###                            CONSTANTS                               ###
	//##########################################################################

	
	private static final int MAX_SEATS = 8;
	/**
	 * Equal to MAX_SEATS above; the constructor loops over MAX_SEATS to fill arrays sized
	 * NO_OF_PLAYERS, which relies on the two matching.
	 */
	private static final int NO_OF_PLAYERS = 8;

	//direction
	private static final int DIRECTION_LEFT = -1;
	private static final int DIRECTION_RIGHT = 1;

	/** Round layer internals */
	
	//Screen modes and substates	
	private static final int SCREENMODE_ANIMATINGIN			= 100;
	private static final int SCREENMODE_READYFORINPUT		= 101;
	private static final int SCREENMODE_ANIMATINGOUT		= 102;
	private static final int SCREENMODE_LEAVETABLE			= 103;
	private static final int SCREENMODE_QUITGAME			= 104;
	private static final int SCREENMODE_EXITTING			= 105;
	
	/**
	 * Capacity of the extra-player arrays, enough for two other tables of MAX_SEATS seats each.
	 */
	public static final int MAX_EXTRA = 16;
	
	//tablestates
	//All the game and substates
	
	private static final int GAMESTATE_MOVE_BUTTONS			= 200;
	private static final int GAMESTATE_PUT_BLINDS			= 201;
	private static final int GAMESTATE_DEALING				= 202;
	private static final int GAMESTATE_BETTING				= 203;
	
	private static final int GAMESTATE_FLOP					= 204;
	private static final int GAMESTATE_SHOWDOWN				= 205;
	private static final int GAMESTATE_COLLECT_CHIPS		= 206;
	private static final int GAMESTATE_START_SPLIT_WINNING_CHIPS = 207;
	private static final int GAMESTATE_MOVE_WINNING_CHIPS	= 208;
	private static final int GAMESTATE_DEALER_COLLECT_CARDS	= 209;
	private static final int GAMESTATE_RESET_TABLE			= 210;
	private static final int GAMESTATE_TEMPSHOWDOWN			= 211;
	
	//hand animation states
	private static final int HANDANIMSTATE_IDLE				= 400;
	private static final int HANDANIMSTATE_BETTING			= 401;
	private static final int HANDANIMSTATE_CHECKING			= 402;
	private static final int HANDANIMSTATE_FOLDING			= 403;
	private static final int HANDANIMSTATE_THINKING			= 404;
	private static final int HANDANIMSTATE_DEALER_MOVE		= 404;
	private static final int HANDANIMSTATE_SHOW_CARDS		= 405;
	private static final int HANDANIMSTATE_PLAYER_WIN		= 406;
	private static final int HANDANIMSTATE_TAPPING			= 407;
	
	public int[] winnerAmounts = new int [MAX_SEATS]; 
	
	// Player states
	private static final int PLAYERACTIVE					= 501;
	private static final int PLAYERWAITING					= 502;
	private static final int PLAYERDONE						= 503;
	
	//Round Round state	
	private static final int ROUND_WON						= 450;
	private static final int ROUND_LOST						= 451;
	private static final int ROUND_WAITING_RESULT			= 452;
	
	//table states
	private static final int TABLESTATE_PREFLOP				= 301;
	private static final int TABLESTATE_FLOP				= 302;
	private static final int TABLESTATE_TURN				= 303;
	private static final int TABLESTATE_RIVER				= 304;
	
	private static final int MOVECARD_DEAL_PLAYER1			= 600;
	private static final int MOVECARD_DEAL_PLAYER2			= 601;
	private static final int MOVECARD_FOLD_PLAYER			= 602;
	private static final int MOVECARD_DEAL_FLOP				= 603;
	
	//movement types
	private static final int MOVEMENT_ROTATION				= 0;
	private static final int MOVEMENT_SIDEWAYS				= 1;
	private static final int MOVEMENT_BACKWARD				= 2;
	
	//playerrole
	private static final int PLAYERROUNDROLE_DEFAULT		= 170;
	private static final int PLAYERROUNDROLE_DEALER			= 171;
	private static final int PLAYERROUNDROLE_SBLIND			= 172;
	private static final int PLAYERROUNDROLE_BBLIND			= 173;
	
	//playerroundstate
	private static final int PLAYERROUNDSTATE_PLAYING		= 150;
	private static final int PLAYERROUNDSTATE_FOLDED		= 151;
	private static final int PLAYERROUNDSTATE_THINKING		= 152;
	private static final int PLAYERROUNDSTATE_IDLE			= 153;
	private static final int PLAYERROUNDSTATE_ALL_IN		= 154;
	
	
	private static final int STATUS_SIGN_BUSTED		= 6;
	private static final int STATUS_SIGN_NEED_CHIPS		= 5;
	private static final int STATUS_SIGN_BUTTON		= 3;
	private static final int STATUS_SIGN_BULLY		= 4;
	private static final int STATUS_SIGN_LUCKY		= 2;
	private static final int STATUS_SIGN_STEAMY		= 1;
	private static final int STATUS_SIGN_TILT		= 0;
	
	/**
	 * Hand ranks ascend with strength, so a higher constant is a better hand.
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
	
	// suites
	private static final int SPADE	= 39;
	private static final int DIAMOND	= 26;
	private static final int HEART	= 13;
	private static final int CLUB	= 0;
	
	//#### TABLE STATES #####
	private static final int DEALER = 0;
	private static final int SMALL_BLIND = 1;
	private static final int BIG_BLIND = 2;
	private static final int PLAYING = 3;
	
	private static final int FOLD_SKIP_BUTTON = 191;
	private static final int CHECK_BUTTON = 195;
	private static final int ALL_IN_BUTTON = 194;
	private static final int BET_BUTTON = 196;
	private static final int BET = 4;
	private static final int CALL_BUTTON = 192;
	private static final int FOLD_BUTTON = 190;
	private static final int RAISE_BUTTON = 193;
	private static final int FOLDED = 6;
	private static final int RAISED = 7;
	private static final int ALL_IN = 8;
	private static final int CHECKED = 9;
	private static final int CALLED = 5;
	
	//button rows
	private static final int BUTTON1_Y = 330;
	private static final int BUTTON2_Y = 220;
	private static final int BUTTON3_Y = 108;
	private static final int BUTTON4_Y = 0;
	private static final int MAX_BUTTON_HEIGHT = 4;
	
	private static final int RAISE_STEPS = 32;
	
	//#### LEVELS ####
	private static final int LEVEL_TILT = 2;
	private static final int LEVEL_STEAMY = 1;
	private static final int LEVEL_RELAXED = 0;
	//reference size
	public static int refW;
	public static int refH;
	
	public static int tableW;
	public static int tableH;
	
	//Sizes
	private int raiseW;			//Width of raise bar
	private int raiseH; 		//Height of raise bar 
	
	//Strip positions
	private int topStripX;
	private int topStripY;
	private int topEdge;
	private int botStripY;
	private int botStripY2;
	private int sceneW;
	private int sceneH;
	private int woodH;
	
	//Coordinates
	private int raiseX;			//Coordinates of Raise bar
	private int raiseY;
	
	private int buttonHeight;
	
	//Strings
	private byte[] menuStr;
	private byte[] raiseStr;
	private byte[] potStr;
	private byte[] chipStr;
	
	//sizes of strings
	private int tempLen;
	private int menuStrW;
	
	//misellaneous variables
	private int scrollTX;
	private int scrollTY;
	
	private boolean cardAnimating;
	private int currentCard;
	private int dealCount;
	private int tableState;
	private int roundCount;
	private int cardOpen;
	
	//bet variables
	private boolean hasPlayerBet;
	private boolean betRaised;
	private int playerRaisedCount;
	private int currentBettingAmount;
	private int roundBetMoney;
	private int scrollSpeed;
	private int number_of_winners;
	
	//winner lists
	private WinList winnerList;
	private WinList shouldBeWinnerList;
	private int currentWinnerArray;
	
	// center card arrays.
	private int[] centerCardsColor		    = new int[5];
	private int[] centerCardsValue			= new int[5];
	
	// Arrays for regular cards.
	private int[] cardArrayColor		= new int[8];
	private int[] cardArrayValue		= new int[8];
	
	private int[] splitPlayerCount											= new int[NO_OF_PLAYERS];
	private int[] splitAmounts												= new int[NO_OF_PLAYERS];
	/**
	 * Its rows are created in the constructor, one NO_OF_PLAYERS-long row per seat.
	 */
	private int[][] splitPotPlayerArray										= new int[NO_OF_PLAYERS][];
	private int[] tieWinningPlayers											= new int[NO_OF_PLAYERS];
	
	//variables used for animating cards
	private boolean cardMoving = false;
	private int card_movetype;
	
	//Player variables
	private int userPlayer;
	private int playerDealer;
	private int playerSmallBlind;
	private int playerBigBlind;
	
	//stores previous seat locations of dealer and smallblinds
	private int previousBigBlind;
	private int previousDealer;
	private int previousSmallBlind;
	private int currentPlayer;		//Currently the one who is playing
	private int roundStarter;
	
	private int mainSplitCount;
	private int currentSplit;
	private boolean doneTurn;
	private boolean madeDecision;
	private boolean isStartButtonMove;
	private boolean handJustFolded;
	
	private int[] winningCardLocationsX =new int[40];
	private int[] winningCardLocationsY = new int[40];
	private int winningCards_count;
	private int highestBetAmount;
	private int highestBetBy;
	private boolean cardAllOpened;
	private boolean noBettingPlayers;
	
	//Card Animation moving variables
	private int cardX;
	private int cardY;
	private int cardX2;
	private int card_steps;
	private int card_dx;
	private int card_dy;
	private int card_movecount;
	
	//Chips movement variables
	private boolean chipMoving=false;
	private int[] coinX				= new int[3];
	private int[] coinY				= new int[3];

	private int[] coinFromX				= new int[3];
	private int[] coinFromY				= new int[3];
	
	private int[] coinToX				= new int[3];
	private int[] coinToY				= new int[3];
	
	private int[] coinSteps				= new int[3];
	private int[] coinPos				= new int[3];
	private boolean[] coinReached		= new boolean[3];
	
	private int		chipSlide;
	private boolean coinAnimating;

	private int[] houseOwners			= new int[12];
	private int houseBetCount;
	
	//TABLE variables
	private boolean bSaloon;
	private int[] saloonFillRects;
	
	//Pot variables
	private int roundTotalPot;
	private int totalAmountInPlay;
	private int houseBettingAmount;
	private int userBettingAmount;
	private int houseBetTotal;
	private boolean userBet;
	
	private int chipWinner;
	private int _gameState; 
	private int _screenMode;
	private int activePlayers;
	private int numWinlines;
	private boolean isReachingOut;
	private boolean isComingBack;
	
	private boolean istableButtonMoving;
	private boolean istableButtonSet;
	//flags used for buttons
	private boolean raiseBarInactive;
	private boolean bRaiseBarGrabbed;
	private boolean openingCards;
	private int imgTable;
	private int imgLogo;
	private int tableX;
	private int tableY;
	private int imgFloor;
	private boolean[] flopVisible			= new boolean[5];
	private int bettingPlayers;
	private boolean waitingForUser;
	private int waitCount;
	private int showDownPlayers;
	private int defaultRaiseAmount;
	private int smallBlindAmount;
	private int bigBlindAmount;
	private int gameStarter; 
	private int scrollTarget;
	private int raiseAmount;
	private int tempRaiseAmount;
	private int blindFactor;
	
	//buttons
	private boolean startHandAnim;
	
	private boolean gameStarted;
	private boolean showWinningCards;
	
	private boolean bInitAfterLoad;
	private int bettingEndPlayer;
	
	private int waitTimer;
	
	private byte[] winline1;
	private byte[] winline2;	
	private byte[] winline3;	
	
	private boolean doQuitAfterRound;
	private boolean doEndGame;
	private boolean skipRound;
	private boolean playerSkipped;
	private int showMedal;
	
	private int totalExtraPlayers;
	/**
	 * Indexed by extra-player number; BadProcessOtherTables uses MAX_SEATS as the stride between
	 * tables, so table 2 uses indices 0 to 7 and table 3 uses 8 to 15.
	 */
	private int[] extraPlayers_Chips		= new int[MAX_EXTRA];
	private int[] extraPlayers_Table		= new int[MAX_EXTRA];
	/**
	 * Cleared when a simulated player is knocked out or merged away, and each clear is matched by
	 * a decrement of numExtraPlayers and playersActiveInTable.
	 */
	private boolean[] extraPlayers_IsActive	= new boolean[MAX_EXTRA];	
	
	//############################################################
	//###                ROUND LAYER VARIABLES                 ###
	//############################################################

	private boolean player_inGame[]		= new boolean[MAX_SEATS];
	/**
	 * Count of extra players still active; compared against NO_OF_PLAYERS-1 to decide how many
	 * must still be removed.
	 */
	private int numExtraPlayers;
	private boolean showMovingPlayers;
	
	// Menulayer variables
	
	private int freeSeatCount; 		//How many seats are accessible
	
	
	//TABLE variables
	
	private int scrollX, scrollY;
	private int scrollXfp, scrollYfp;
	private int scrollXMax, scrollYMax;
	private boolean menuPressed;
	private boolean showdownWait;
	private int showdownWaitCount; 
	
	//TABLE SELECTION VARIABLES
	private int raiseLevel;
	private int town;
	private boolean isTransportGame;
	private boolean showWinScreen;
	private boolean isCollecting;
	/**
	 * Tables in play including the user's; the other tables are numbered 2 upward.
	 */
	private  int numOfTables;
	
	private int selectedButton;
		
	//BUTTONS and POSITIONS
	private int buttonX0;
	private int buttonX1;
	private int buttonX2;
	private int dispRaise;
	private byte[] buttonStr0;
	private byte[] buttonStr1;
	private byte[] buttonStr2;
	
	private boolean resultShown;
	
	private int[] chairPos;
	private int imgChairs;
	
	//saloon position variables
	private static final int SALOON_FOLD_X = 81;
	private static final int SALOON_FOLD_Y = 220;

	
	//cash game position variables
	private static final int CASH_GAME_FOLD_X = 95;
	private static final int CASH_GAME_FOLD_Y = 230;
	
	private static final int SLIDE_SPEED = 32;
	
	private static final int RAISEBAR_WIDTH = 240;
	
	//current actions
	private int currentAction;
	
	private boolean startWait;

	
	//############################################################
	//###                      GAME LAYER VARIABLES            ###
	//############################################################
	
	private int plPlayingArray[]= new int[10];
	
	private boolean winnerDecided;					// For checking whether the winner has been decided.
	
	// winning player array
	private int winnersCount[]= new int[NO_OF_PLAYERS+7];		// for calculating the no of winners.
	
	private int roundWinner[]= new int [NO_OF_PLAYERS];	
	private boolean showMedalPopup;
	private int medalAllInAtState;
	private boolean medalScreenActive;
	
	private int[] choiceButtons = new int[3];
	
	//current button states of user buttons
	private int[] currentButtons = new int[3];
	
	//############################################################
	//###             HOUSE AND TABLE LAYER VARIABLES          ###
	//############################################################
	
	// Keeps track of the houses being selected.
	private boolean houseSelected[] 				= new boolean[12];
	
	// selected houses by the player. 
	private int houseBetValues[] []					= new int[NO_OF_PLAYERS][];
	
	private int housesBet[]							= new int[12];
	
	private int tableColour;
	
	private int[] moveSteps = {0,2,6,12,22,38,64,96,128,160,192,224,256};
	
	/**
	 * Active player count per table, indexed by table number minus one; the simulation only plays
	 * a table holding more than one.
	 */
	private int[] playersActiveInTable = new int[3];
	/**
	 * Per-table map from seat 0 to 7 to an index into the extraPlayers arrays, indexed like
	 * playersActiveInTable.
	 */
	private int[][] tablePlayers = new int[3][];
	private int[] entryPoint = new int[3];
	
	private int[] rankingArray =new int [32];
	
	
	/**
	 * Allocates the nested rows the field initialisers leave null: a split-pot row and a 12-entry
	 * house-bet row for each seat, the 12 matching houseSelected and housesBet, and an 8-seat row
	 * for each of the three tables.
	 */
	public Table()
	{
		for(int i = 0; i < MAX_SEATS; i++)
		{	
			splitPotPlayerArray[i] = new int[NO_OF_PLAYERS];
			houseBetValues[i] = new int[12];
		}
		
		for(int i = 0; i < 3; i++)
		{	
			tablePlayers[i] = new int[8];
		}
	}
	
	/**
	 * Changes only fields and returns nothing. It counts the active po_player entries to scale the
	 * stake, plays one simulated hand per other table, and then removes any remaining excess by
	 * merging seats.
	 */
	private void BadProcessOtherTables()
	{
		// There is nothing to simulate once the result is shown and no extra players remain.
		if(resultShown && numExtraPlayers == 0)
			return;
		
		int calculate = 0;
		int excessPlayers = 0;
		int activePlayersTotal = 0;
		
		// activePlayersTotal is a local count of active seats at the user's table, separate from
		// the activePlayers field tested below.
		for(int i =0; i < gTablePlayers; i++)
		{
			if(po_player[i].isActivePlayer)
				activePlayersTotal++;
		}
		
		// The excess is set only when the activePlayers field is zero and more than
		// NO_OF_PLAYERS-1 extra players remain; 10 extra players give an excess of 3. Otherwise it
		// starts at 0 and the knockouts can push it negative, which skips the merge step.
		if(activePlayers == 0)
			if(numExtraPlayers > (NO_OF_PLAYERS-1))
			excessPlayers = numExtraPlayers-(NO_OF_PLAYERS-1);
		
		// play one simulated hand on each of the other tables
		for(int i = 2; i <= numOfTables; i++)
		{
			// Table i uses slot i-1 of playersActiveInTable and tablePlayers, and extra-player
			// indices starting at (i-2)*MAX_SEATS.
			if(playersActiveInTable[i-1] > 1)
			{
				int winner;
				int counter;
				
				if(playersActiveInTable[i-1] <= 3)
				{
					// few players left: the first active one takes the pot
					winner = (i-2)*MAX_SEATS+0;
					// The scan stops at the table's last seat, base plus 7, even when that seat is
					// inactive.
					while(!extraPlayers_IsActive[winner])
					{
						winner++;
						if(winner == (i-2)*MAX_SEATS+0+(MAX_SEATS-1))
							break;
					}
				}
				else
				{
					// otherwise a random active player takes the pot
					winner = App.getRandom() % 8 + (i-2)*MAX_SEATS;
					// Redraws until the drawn seat is active.
					while(!extraPlayers_IsActive[winner])
						winner = App.getRandom() % 8 + (i-2)*MAX_SEATS;
				}
				
				// The stake is the big blind, plus a random part below a fifth of gGameMoney, plus
				// 10 for each seat not active at the user's table and one more; with 5 active
				// there, that last part is (8-5+1)*10 = 40.
				int modifier = (gGameMoney/5);
				int extraMoney = App.getRandom() % modifier;
				extraMoney += (MAX_SEATS - activePlayersTotal + 1)*10;
				int chips = bigBlindAmount + extraMoney;
			
				// The pot starts as if every active player pays the full stake, and it is reduced
				// below for each short stack.
				int pot = chips * playersActiveInTable[i-1];
				
				calculate = 0;
				for(counter = 0; counter < 8; counter++)
				{
				
					// counter is a seat position, and tablePlayers turns it into the extra-player
					// index.
					if(extraPlayers_IsActive[tablePlayers[i-1][counter]])
					{
						// A stack at or below the stake goes all in: the shortfall leaves the pot
						// and the stack drops to zero. For example, a stake of 50 with stacks of
						// 100, 30 and 80 gives a pot of 150 minus 20, so 130, leaving stacks of
						// 50, 0 and 30 before the payout.
						if(chips >= extraPlayers_Chips[tablePlayers[i-1][counter]])
						{
							// player goes all in with less than the stake
							pot -= (chips - extraPlayers_Chips[tablePlayers[i-1][counter]]);
							extraPlayers_Chips[tablePlayers[i-1][counter]] = 0;
							
							// The winner stays active even when all in, since it collects the pot
							// below.
							if(tablePlayers[i-1][counter] != winner)
							{
								extraPlayers_IsActive[tablePlayers[i-1][counter]] = false;
								calculate++;
							}
							
						}
						else
						{
							extraPlayers_Chips[tablePlayers[i-1][counter]]-= chips;
						}
					}
					
				}
				
				// Knockouts are taken off the table count, the global extra count and the excess
				// still to remove.
				playersActiveInTable[i-1]-= calculate;
				numExtraPlayers -= calculate;
				excessPlayers -= calculate;
				// The winner takes the whole reduced pot, so chips move only between players of
				// the same table.
				extraPlayers_Chips[winner] += pot;
			}
		}
		
		// calculate now holds the excess that is still left after the knockouts on all
		// simulated tables.
		calculate = excessPlayers;
		// This divides by numOfTables-1, so a single table returns first. For example, an excess
		// of 3 over 4 tables removes 1 seat per table.
		if(numOfTables < 2)
			return;
		int removePerTable = calculate/(numOfTables-1);
		// Counts the seats merged away on the table being processed.
		int activePlayers1 = 0;
		if(calculate > 0)
		{
			// Merging happens only while the activePlayers field is zero. removePerTable can be 0;
			// an excess of 1 over 3 tables gives 1/2 = 0, and then no seat is merged.
			if(activePlayers == 0)
			{
				// merge the first seats of each table into its last active seat
				int chips =0;
				for(int i=0; i < removePerTable; i++)
				{
					if(extraPlayers_IsActive[tablePlayers[1][i]])
					{
						chips += extraPlayers_Chips[tablePlayers[1][i]];
						extraPlayers_IsActive[tablePlayers[1][i]] = false;
						activePlayers1++;
					}
				}
				
				int c1 = -1;
				// Scans back from seat 7, no lower than removePerTable, so the merged chips land
				// on the highest active seat left after the first seats are emptied.
				for(int i=7; i >= removePerTable; i--)
				{
					if(extraPlayers_IsActive[tablePlayers[1][i]])
					{
						c1 = i;
						break;
					}
				}
				
				// Only seats that were active are counted, so the table count drops by exactly the
				// players removed.
				playersActiveInTable[1]-= activePlayers1;
				// c1 is a seat position within the table, from 0 to 7, and is mapped through
				// tablePlayers to the extraPlayers index. If no active seat is found, c1 stays at -1.
				if(c1 >= 0)
					extraPlayers_Chips[tablePlayers[1][c1]] += chips;
				
				// Merged seats count as eliminated, and their extraPlayers_IsActive flags were
				// cleared above.
				numExtraPlayers -= activePlayers1;
				
				// The later tables are merged only while the count is still above NO_OF_PLAYERS-1,
				// and the method returns as soon as it is not.
				if(numExtraPlayers > (NO_OF_PLAYERS-1))
				{
					// Table 2 repeats the same steps on tablePlayers row 2 and
					// playersActiveInTable slot 2.
					if(numOfTables > 2)
					{
						activePlayers1 = 0;
						chips = 0;
						for(int i=0; i < removePerTable; i++)
						{
							if(extraPlayers_IsActive[tablePlayers[2][i]])
							{
								chips += extraPlayers_Chips[tablePlayers[2][i]];
								extraPlayers_IsActive[tablePlayers[2][i]] = false;
								activePlayers1++;
							}
						}
						
						c1 = -1;
						// Like table 1 above, the bound includes seat removePerTable.
						for(int i=7; i >= removePerTable; i--)
						{
							if(extraPlayers_IsActive[tablePlayers[2][i]])
							{
								c1 = i;
								break;
							}
						}
						
						playersActiveInTable[2]-= activePlayers1;
						if(c1 >= 0)
							extraPlayers_Chips[tablePlayers[2][c1]] += chips;
						
						numExtraPlayers -= activePlayers1;
						if(numExtraPlayers <= (NO_OF_PLAYERS-1))
							return;
					}
					
					// The same steps again for the next table, using row and slot 3.
					if(numOfTables > 3)
					{
						activePlayers1 = 0;
						chips = 0;
						for(int i=0; i < removePerTable; i++)
						{
							if(extraPlayers_IsActive[tablePlayers[3][i]])
							{
								chips += extraPlayers_Chips[tablePlayers[3][i]];
								extraPlayers_IsActive[tablePlayers[3][i]] = false;
								activePlayers1++;
							}
						}
						
						c1 = -1;
						for(int i=7; i >= removePerTable; i--)
						{
							if(extraPlayers_IsActive[tablePlayers[3][i]])
							{
								c1 = i;
								break;
							}
						}
						playersActiveInTable[3]-= activePlayers1;
						if(c1 >= 0)
							extraPlayers_Chips[tablePlayers[3][c1]] += chips;
						
						numExtraPlayers -= activePlayers1;
						
						if(numExtraPlayers <= (NO_OF_PLAYERS-1))
							return;
					}
				}
			}
		}
		
}

}
