/*
 * Holds the game's shared state and lookup tables as static members: per-town and per-house data,
 * seat and chair layout coordinates, medal text ids, and the current career, day and table game.
 * InitializeCareerData puts the career fields into a fixed starting state, and InitializeNewCareer
 * sets the player's name and sex before calling it. SaveCareerData writes the career fields in one
 * fixed order and closes with an end marker. LoadCareerData reads them back in exactly that order,
 * so any field added to one method must go into the same place in the other. getPosition turns a
 * seat's entry in tablePositions into coordinates scaled to the current table size from Table.
 */
package c2ma.android.GovernorOfPoker.wsvga1;

/**
 * Every member except gTotalPlayersBeat and getPosition is static, so any code can read and write
 * this state without holding an instance.
 */
public class Globals implements Ilanguage, imagelabels
{
//  Towns
	public static final int SAN_SABA     		= 0;
	public static final int LLANO				= 1;
	public static final int LAMPASAS     		= 2;
	public static final int BRADY 				= 3;
	public static final int SAN_ANTONIO			= 4;
	public static final int MERIDIAN			= 5;
	public static final int EL_DORADO     		= 6;
	public static final int BEEVILLE 			= 7;
	public static final int DALLAS 				= 8;
	public static final int FORT_STOCKTON		= 9;
	public static final int BROWNSVILLE			= 10;
	public static final int BOSTON             	= 11;
	public static final int EL_PASO 			= 12;
	/**
	 * Town ids 0 to 12 follow the row order of townData, so a town id selects its row directly;
	 * NUM_TOWNS is the row count and sizes the per-town arrays and loops below.
	 */
	public static final int NUM_TOWNS		 	= 13;

	/**
	 * Equals El Paso's TD_HOUSE_INDEX of 82 plus its 11 houses, the last house range in townData;
	 * it sizes gHouseOwned and gHasPlayedToday and bounds the reset loop in InitializeCareerData.
	 */
	public static final int NUM_HOUSES			= 93;

	/**
	 * Each constant in these groups is the previous one plus 1, so inserting an entry in the
	 * middle renumbers every later one; this group runs from 100 to 103.
	 */
	public static final int ACTION_CANCEL		= 100;
	public static final int ACTION_BUY_HOUSE	= ACTION_CANCEL+1;
	public static final int ACTION_SELL_HOUSE	= ACTION_BUY_HOUSE+1;
	public static final int ACTION_START_GAME	= ACTION_SELL_HOUSE+1;

	/**
	 * Runs from 401 to 406, counting up from ACTION_CHECK.
	 */
	public static final int ACTION_CHECK		= 401;
	public static final int ACTION_CALL			= ACTION_CHECK+1;
	public static final int ACTION_RAISE		= ACTION_CALL+1;
	public static final int ACTION_FOLD			= ACTION_RAISE+1;
	public static final int ACTION_BET			= ACTION_FOLD+1;
	public static final int ACTION_ALLIN		= ACTION_BET+1;

	public static final int HAND_ANIM_DEFAULT	= 0;
	public static final int HAND_ANIM_MOVE_BUTTON	= 1;

	public static final int PLAYERANIMSTATE_IDLE		= 0;
	public static final int PLAYERANIMSTATE_DEALING		= 1;
	public static final int PLAYERANIMSTATE_THINKING	= 2;
	public static final int PLAYERANIMSTATE_BETTING		= 3;
	public static final int PLAYERANIMSTATE_CHECKING	= 4;
	public static final int PLAYERANIMSTATE_FOLDING		= 5;
	public static final int PLAYERANIMSTATE_DEALER_MOVE	= 6;
	public static final int PLAYERANIMSTATE_SHOWDOWN	= 7;
	public static final int PLAYERANIMSTATE_PLAYER_WIN	= 8;

	static public final int WHITE = 215;
	static public final int GREEN = 250;
	static public final int RED   = 285;
	
//	Offsets into a seat's entry in tablePositions
	static public final int POS_CARD_X = 0;
	/**
	 * Even offsets are X and odd offsets are Y, and getPosition uses that parity to choose the
	 * width or height scale; the eight offsets fill one seat's eight-entry block.
	 */
	static public final int POS_CARD_Y = 1;
	static public final int POS_BUTTON_X = 2;
	static public final int POS_BUTTON_Y = 3;
	static public final int POS_CHIP_X = 4;
	static public final int POS_CHIP_Y = 5;
	static public final int POS_STACK_X = 6;
	static public final int POS_STACK_Y = 7;

	/**
	 * The values run from 400 to 406; InitializeCareerData starts gPlayerGameResult at GAME_IDLE,
	 * and the result is saved and loaded as an int.
	 */
	static public final int GAME_IDLE		= 400;
	static public final int GAME_FIRST_PLACE= GAME_IDLE+1;
	static public final int GAME_SECOND_PLACE = GAME_FIRST_PLACE+1;
	static public final int GAME_THIRD_PLACE = GAME_SECOND_PLACE+1;
	static public final int GAME_FOURTH_PLACE = GAME_THIRD_PLACE+1;
	static public final int GAME_FIFTH_PLACE = GAME_FOURTH_PLACE+1;
	static public final int GAME_LOST		= GAME_FIFTH_PLACE+1;

	
	static public final int POPUP_BUY_PROPERTY		= 0;
	static public final int POPUP_SELL_PROPERTY		= POPUP_BUY_PROPERTY+1;
	static public final int POPUP_VILLAGER_CHAT		= POPUP_SELL_PROPERTY+1;
	static public final int POPUP_HELP_TIP			= POPUP_VILLAGER_CHAT+1;
	
	static public final int SEAT_EMPTY		= 0;
	static public final int SEAT_PLAYER		= 1;
	static public final int SEAT_OWNER		= 2;
	static public final int SEAT_RANDOM		= 3;

	static public int decide_action = 0;
	static public int decide_houseObj = 0;
	static public int decide_addChips = 0;
	static public boolean gFlagSound;
	static public boolean gFlagHints;
	static public boolean gTips;
	static public boolean gNightScreenActive;
	static public int gResult;
	
	static public int gTownClicked = 0;
	
	static public String gTalkBoxText;
	
//	Indices into a townData row

	static public final int TD_TOWN_NAME			= 0;
	static public final int TD_MAP_RING				= 1;
	static public final int TD_NUM_HOUSES			= 2;
	/**
	 * In townData these values are a running total of TD_NUM_HOUSES over the earlier rows (0, 5,
	 * 10, 16, 22, ...). Each town's houses therefore take their own stretch of the range 0 to
	 * NUM_HOUSES-1.
	 */
	static public final int TD_HOUSE_INDEX			= 3;
	static public final int TD_SALOON_MINCASH		= 4;
	static public final int TD_SALOON_MAXCASH		= 5;
	static public final int TD_SALOON_BLIND			= 6;
	static public final int TD_CASHGAME_MINCASH		= 7;
	static public final int TD_CASHGAME_MAXCASH		= 8;
	static public final int TD_CASHGAME_BLIND		= 9;
	static public final int TD_TRANSPORT_MINCASH	= 10;
	static public final int TD_TRANSPORT_MAXCASH	= 11;
	static public final int TD_TRANSPORT_BLIND		= 12;
	static public final int TD_NUM_PEOPLE			= 13;
	static public final int TD_NUM_FEMALE			= 14;
	static public final int TD_PEOPLE_NAMES			= 15;
	static public final int TD_SALOON_OWNER			= 16;
	static public final int TD_PLAYERSTYLE_0		= 17; 	// Shark
	static public final int TD_PLAYERSTYLE_1		= 18; 	// Calling Station
	static public final int TD_PLAYERSTYLE_2		= 19; 	// Maniac (Bully)
	static public final int TD_PLAYERSTYLE_3		= 20; 	// Maniac (Cowboy)
	static public final int TD_PLAYERSTYLE_4		= 21; 	// Psycho
	static public final int TD_PLAYERSTYLE_5		= 22; 	// Maniac (Hippy)
	static public final int TD_PLAYERSTYLE_6		= 23; 	// Warden
	static public final int TD_PLAYERSTYLE_7		= 24;	// Tilt
	static public final int TD_PLAYERSTYLE_8		= 25;	// Rock
	static public final int TD_PLAYERSTYLE_9		= 26;	// Whale

	/**
	 * From column 27 on, each house takes two columns, value then owner, so house k is at
	 * TD_HOUSEVALUE_0 + 2k and TD_HOUSEOWNER_0 + 2k. A row's length is 27 + 2 × TD_NUM_HOUSES, for
	 * example San Saba's 27 + 10 = 37. These constants reach house 12, more than the largest row's
	 * 11 houses.
	 */
	static public final int TD_HOUSEVALUE_0			= 27;
	static public final int TD_HOUSEOWNER_0			= TD_HOUSEVALUE_0+1;
	static public final int TD_HOUSEVALUE_1			= TD_HOUSEVALUE_0+2;
	static public final int TD_HOUSEOWNER_1			= TD_HOUSEVALUE_0+3;
	static public final int TD_HOUSEVALUE_2			= TD_HOUSEVALUE_0+4;
	static public final int TD_HOUSEOWNER_2			= TD_HOUSEVALUE_0+5;
	static public final int TD_HOUSEVALUE_3			= TD_HOUSEVALUE_0+6;
	static public final int TD_HOUSEOWNER_3			= TD_HOUSEVALUE_0+7;
	static public final int TD_HOUSEVALUE_4			= TD_HOUSEVALUE_0+8;
	static public final int TD_HOUSEOWNER_4			= TD_HOUSEVALUE_0+9;
	static public final int TD_HOUSEVALUE_5			= TD_HOUSEVALUE_0+10;
	static public final int TD_HOUSEOWNER_5			= TD_HOUSEVALUE_0+11;
	static public final int TD_HOUSEVALUE_6			= TD_HOUSEVALUE_0+12;
	static public final int TD_HOUSEOWNER_6			= TD_HOUSEVALUE_0+13;
	static public final int TD_HOUSEVALUE_7			= TD_HOUSEVALUE_0+14;
	static public final int TD_HOUSEOWNER_7			= TD_HOUSEVALUE_0+15;
	static public final int TD_HOUSEVALUE_8			= TD_HOUSEVALUE_0+16;
	static public final int TD_HOUSEOWNER_8			= TD_HOUSEVALUE_0+17;
	static public final int TD_HOUSEVALUE_9			= TD_HOUSEVALUE_0+18;
	static public final int TD_HOUSEOWNER_9			= TD_HOUSEVALUE_0+19;
	static public final int TD_HOUSEVALUE_10		= TD_HOUSEVALUE_0+20;
	static public final int TD_HOUSEOWNER_10		= TD_HOUSEVALUE_0+21;
	static public final int TD_HOUSEVALUE_11		= TD_HOUSEVALUE_0+22;
	static public final int TD_HOUSEOWNER_11		= TD_HOUSEVALUE_0+23;
	static public final int TD_HOUSEVALUE_12		= TD_HOUSEVALUE_0+24;
	static public final int TD_HOUSEOWNER_12		= TD_HOUSEVALUE_0+25;
	

	public static PokerModel gPokerModel;
	public static PlayerModel[] gPlayerModel;
	public static int gPlayerModelCount = 0;
	
	/**
	 * Holds 24 entries, one for each MEDAL_ constant in the same order, and every value is 0, 1 or
	 * 2.
	 */
	public static int gMedalColorArray[] = 
	{
		0,0, 1,1, 2,2,2, 1,0,0,0,0,0,0,0,0,2,2,2,1,1, 0,0,0
	};	
	
	/**
	 * Medal m's two ids are at indices 2m and 2m+1; for example MEDAL_ALL_IN_BEFORE_FLOP (6) reads
	 * entries 12 and 13, which are 92 and 94.
	 */
	public static int[] medalText =
	{
	//	Two text ids per medal
		311, 91,	// MEDAL_FIRST_PLACE
		312, 91,	// MEDAL_SECOND_PLACE
		313, 91,	// MEDAL_THIRD_PLACE
		314, 91,	// MEDAL_FOURTH_PLACE
		315, 91,	// MEDAL_FIFTH_PLACE
		316, 91,	// MEDAL_SIXTH_PLACE
		92, 94,		// MEDAL_ALL_IN_BEFORE_FLOP
		92, 95,		// MEDAL_ALL_IN_AFTER_FLOP
		92, 96,		// MEDAL_ALL_IN_AFTER_TURN
		92, 97,		// MEDAL_ALL_IN_AFTER_RIVER
		93, 98,		// MEDAL_ALL_IN_VS_1_PLAYER
		93, 99,		// MEDAL_ALL_IN_VS_2_PLAYER
		93, 100,	// MEDAL_ALL_IN_VS_3_PLAYER
		101, 98,	// MEDAL_BUST_1_PLAYER
		101, 99,	// MEDAL_BUST_2_PLAYER
		102, 103,	// MEDAL_BLUFF_AND_WIN
		104, 105,	// MEDAL_BEAT_A_PAIR
		104, 106,	// MEDAL_BEAT_A_2_PAIR
		104, 107,	// MEDAL_BEAT_THREE_OF_A_KIND
		104, 108,	// MEDAL_BEAT_A_STRAIGHT
		104, 109,	// MEDAL_BEAT_A_FLUSH
		104, 110,	// MEDAL_BEAT_A_FULL_HOUSE
		104, 111,	// MEDAL_BEAT_A_FOUR_OF_A_KIND
		104, 112,	// MEDAL_BEAT_A_STRAIGHT_FLUSH
	};
	
//	Main Vars
	public static boolean gCareerStarted;
	/**
	 * Keeps this default until InitializeNewCareer or LoadCareerData replaces it.
	 */
	public static String	gUserName = "Player";
	public static int		gPlayerSex;
	public static int		gCurrentTown;
	public static int		gActiveGameRoom;
	public static int		gTotalPlayerMoney;
	public static int		gCurrentDay;
	/**
	 * Indexed by the global house number made from a town's TD_HOUSE_INDEX; both arrays are
	 * cleared by InitializeCareerData and saved in full.
	 */
	public static boolean[]	gHouseOwned = new boolean[NUM_HOUSES];
	public static boolean[]	gHasPlayedToday = new boolean[NUM_HOUSES];
	public static boolean[]	gTownOwned = new boolean[NUM_TOWNS];
	public static int		gTotalTournamentCount;
	public static int		gHousesWon;
	public static boolean	gIsDayComplete;
	public static boolean	gNextDay;
	/**
	 * Holds 28 values in ascending order; the trailing comma is legal Java and adds no element.
	 */
	public static int[]		blindArray = {1,2,4,6,8,10,15,25,50,75,100,200,300,400,600,800,1000,1500,2000,3000,4000,6000,8000,10000,15000,20000,25000,30000,};
	/**
	 * Each of the 24 slots is set to -1 by InitializeCareerData and is saved and loaded as a plain
	 * int array.
	 */
	public static int[]		gMedalsUnlocked = new int[24];
	
	/**
	 * The count 18 also appears as a literal in the reset loop and in the save and load calls, so
	 * all of them must change together.
	 */
	public static boolean[]	gTipStatus = new boolean[18];

//	Flags combined with a house value in townData
	public static final short HOUSE_SALOON		 = (short)0x1000;
	/**
	 * Each flag is a single bit above 0x0FFF, and townData stores it added to a house value. 4296
	 * is HOUSE_SALOON (4096) plus 200, 8342 is HOUSE_TRANSPORT (8192) plus 150, and El Paso's
	 * 17384 is HOUSE_FINAL (16384) plus 1000. Each sum must stay within the short limit of 32767.
	 */
	public static final short HOUSE_TRANSPORT		 = (short)0x2000;
	public static final short HOUSE_FINAL			 = (short)0x4000;
	
	public static final short PLYR_FEMALE	= (short)0x0100;

	/**
	 * These two codes are the only values that appear in extraPlayersSex.
	 */
	public static final int PLAYER_MALE		= 300;
	public static final int PLAYER_FEMALE	= 301;
		
//	Table specific vars
//	Game types
	public static final int GAMETYPE_TOURNAMENT		= 550;
	/**
	 * The values run from 550 to 553. The chosen type is kept in gGameType, which is saved with
	 * the career.
	 */
	public static final int GAMETYPE_CASH			= GAMETYPE_TOURNAMENT+1;
	public static final int GAMETYPE_TRANSPORT		= GAMETYPE_CASH+1;
	public static final int GAMETYPE_GOVERNOR		= GAMETYPE_TRANSPORT+1;
	
	/**
	 * gGameType, gTablePlayers, gExtraPlayers, gIsQuickPoker, gGameMoney and gGameValue go into
	 * the save record. gGameValue is written after gGameMoney.
	 */
	public static int		gGameType;
	public static int		gGameValue;
	public static int		gGameMoney;
	public static boolean	gContinueGame;
	public static int		gExtraPlayers;
	public static int		gTablePlayers;
	public static boolean	gIsQuickPoker;
	public static int		gPlayerGameResult;

//	One row per town: the TD_ columns, then a value and owner pair for each house
	public static short[][] 	townData =
	{
// 0 		San Saba
			{250, 0, 5, 0, 100, 160, 0, 140, 200, 4, 150, 150, 3, 8, 3, 356, 2, 1, 4, 10, 3, 5, 267, 268, 269, 0, 0,
			0, 0, 100, 356, 100, 359, 4296, 357, 8342, 482},
//	1 		Llano
			{251, 1, 5, 5, 320, 390, 2, 380, 430, 6, 400, 400, 5, 8, 3, 372, 3, 1, 6, 3, 4, 5, 267, 268, 269, 0, 0,
			4496, 372, 200, 373, 200, 374, 200, 377, 8502, 483},
//	2 		Lampasas
			{252, 1, 6, 10, 320, 390, 2, 380, 430, 6, 400, 400, 5, 8, 3, 364, 5, 1, 6, 3, 4, 5, 267, 268, 269, 0, 0,
			200, 364, 200, 365, 200, 366, 200, 367, 8592, 485, 4296, 368},
//	3 		Brady
			{253, 1, 6, 16, 320, 390, 2, 380, 430, 6, 400, 400, 5, 8, 3, 380, 1, 1, 6, 3, 4, 5, 267, 268, 269, 0, 0,
			200, 380, 4496, 382, 8492, 486, 200, 383, 200, 384, 150, 385},
//	4 		San Antonio
			{254, 2, 7, 22, 650, 720, 4, 730, 820, 8, 800, 800, 6, 8, 2, 396, 7, 1, 6, 3, 4, 5, 267, 268, 269, 0, 0,
			4796, 396, 350, 397, 350, 398, 350, 399, 8662, 487, 350, 402, 350, 400},
//	5 		Meridian
			{255, 2, 6, 29, 650, 720, 4, 730, 820, 8, 800, 800, 6, 8, 3, 388, 5, 1, 6, 3, 4, 5, 267, 268, 269, 0, 0,
			350, 388, 8662, 484, 4796, 390, 350, 391, 350, 392, 350, 389},
//	6 		El Dorado
			{256, 2, 7, 35, 650, 720, 4, 730, 820, 8, 800, 800, 6, 8, 2, 404, 3, 1, 6, 3, 4, 5, 267, 268, 269, 0, 0,
			4796, 404, 350, 405, 350, 406, 350, 408, 350, 404, 350, 409, 8662, 488},
//	7 		Beeville
			{257, 3, 7, 42, 1000, 1070, 6, 1200, 1400, 10, 1300, 1300, 7, 9, 3, 421, 0, 1, 6, 3, 4, 5, 7, 268, 269, 270, 0,
			8942, 489, 550, 422, 550, 423, 4846, 424, 550, 426, 550, 427, 550, 428},
//	8 		Dallas
			{258, 3, 7, 49, 1000, 1070, 6, 1200, 1400, 10, 1300, 1300, 7, 9, 3, 412, 3, 1, 6, 3, 4, 5, 7, 268, 269, 270, 0,
			550, 412, 8942, 490, 550, 414, 550, 413, 550, 416, 5096, 417, 550, 418},
//	9 		Fort Stockton
			{259, 3, 9, 56, 1000, 1070, 6, 1200, 1400, 10, 1300, 1300, 7, 9, 3, 430, 3, 1, 6, 3, 4, 5, 7, 268, 269, 270, 0,
			550, 430, 550, 431, 550, 434, 4746, 433, 8942, 494, 750, 494, 550, 436, 550, 437, 550, 438},
//	10 		Brownsville
			{260, 4, 9, 65, 1300, 1400, 8, 1450, 1600, 11, 16000, 16000, 8, 9, 3, 448, 0, 1, 6, 3, 4, 5, 7, 268, 269, 270, 0,
			750, 450, 750, 449, 750, 492, 750, 451, 750, 452, 750, 453, 750, 454, 5396, 455, 750, 456},
//	11 		Boston
			{261, 4, 8, 74, 1300, 1400, 8, 1450, 1600, 11, 16000, 16000, 8, 9, 3, 439, 5, 1, 6, 3, 4, 5, 7, 268, 269, 270, 0,
			5396, 447, 750, 440, 750, 441, 750, 442, 750, 443, 750, 445, 750, 491, 750, 446},
//	12 		El Paso
			{262, 4, 11, 82, 1300, 1400, 8, 1450, 1600, 11, 16000, 16000, 8, 9, 3, 457, 0, 8, 6, 3, 1, 5, 7, 268, 269, 270, 0,
			5596, 459, 750, 458, 17384, 493, 750, 460, 750, 461, 750, 462, 750, 461, 750, 464, 750, 458, 750, 463, 750, 459}
	};

	/**
	 * Has 16 entries, the same length as extraPlayersStyle.
	 */
	public static int[] extraPlayersSex =
	{
//	 male	female	male	male	female	male	male	female	female	male	male	female	female	male	female	female
		300,	301,	300,	300,	301,	300,	300,	301,	301,	300,	300,	301,	301,	300,	301,	301
	};

	public static int[] extraPlayersStyle =
	{
		1, 	12,	3,	4,	13,	5,	6,	14,	7,	8,	9,	15,	16,	10,	17,	18
	};

	public static final int RESULT_TOWN             		= 260;
	public static final int RESULT_CAREER_WINNER			= 261;
	public static final int RESULT_CAREER_LOSER				= 262;

	/**
	 * The values run from 500 to 504. A new career starts on TRANSPORT_FOOT, and GetTransportName
	 * has a name only for TRANSPORT_HORSE through TRANSPORT_CAR.
	 */
	public static final int TRANSPORT_FOOT					= 500;
	public static final int TRANSPORT_HORSE					= TRANSPORT_FOOT+1;
	public static final int TRANSPORT_WAGON					= TRANSPORT_HORSE+1;
	public static final int TRANSPORT_CARRIAGE				= TRANSPORT_WAGON+1;
	public static final int TRANSPORT_CAR					= TRANSPORT_CARRIAGE+1;



	public static ChanceCalculator gChanceCalculator;

	public static int memoryInfo_amount;
	public static int memoryInfo_average;
	public static int memoryInfo_averageAsked;
	public static int percTotal_perc;
	public static int percTotal_total;
	public static int raised_timesRaised;
	public static int raised_timesRaisedInTurn;

	public static PokerPlayer[] po_player;

	/**
	 * cashChairPos and saloonChairPos each hold 16 ints, which read as eight pairs.
	 */
	public static int[] 	cashChairPos =
	{
		40,	5,		135,	-3,		217,	5,		0,	0,	
		230,235,	147,	266,	62,		236,	0,	0,
	};

	public static int[] 	saloonChairPos =
	{
		27,	17,		135,	-9,		254,	17,		303,116,	
		257,225,	146,	246,	34,		226,	-21,120,
	};

	public static int[] 	saloonTableColour =
	{
//			Town, R, G, B for each entry
		4,	136,		28,		
		28,	7,			160,		
		124,83,			5,		
		122,158,		164,		
		3,	168,		122,		
		124,8,			132,		
		168,173,		11,		
		48,	48,			48,		
		2,	148,		90,		
		54,	9,			116,		
		157,163,		12,		
		128,153,		184,		
		1,	144,		128,		
		167,10,			48,		
		100,52,			6,
		72,	120,		78,
		0,	160,		145,
		124,		
	};

//			X + 								Y + 						DX									DY
	public static int[] saloonFillRects_wvga =
	{
		42,	80,									620,	204,				114,	20,
		484,325,								15,		134,				682, 	112,
		75,	47,									564,	272,				55,		58,
		604,247,								139,	11,					436,	348,
		90,	31,									537,	304,				29,		92,
		644,189,								23,		99,					665,	38,
		672,244,								13,		20,					64,		293,
		20,	23,									652,	274,				14, 	27,
		48,	73,									618,	241,				64, 	299,
		20,	35,
	};
		
	public static short[] tableGFX = 
	{	
    	74,
    	75,
    	76,
    	77,
    	78,
    	79,
    	80,
    	82,

    	83,
    	84,
    	181,

    	182,
    	183,
    	14,
    	18,
    	15, 
    	9,
    	186
    };
    
    public static short[] armsGFX =
    {
    	163,
    	164,
    	165,
    	166,
    	167,
    	168,
    	169,
    	170,
    	171,
    };

	/**
	 * Eight seats of eight ints each, 64 in all. Seat s's block starts at s × 8, which getPosition
	 * computes as s << 3. The values are relative to Table.refW by Table.refH and are scaled when
	 * read.
	 */
	public static int[] tablePositions =
	{
		// 	card		button		chip		stack
		// 	X	Y		X	Y		X	Y		X	Y
		60, 	44, 	74, 	19, 	78, 	67, 	36, 	27, 	// 	0	player
		132, 	26, 	158, 	17, 	129, 	64, 	131, 	9, 	// 	1
		215, 	44, 	244, 	55, 	189, 	70, 	234, 	26, 	// 	2
		233, 	97, 	249, 	121, 	203, 	98, 	261, 	98, 	// 3
		217, 	157, 	191, 	180, 	191, 	136, 	234, 	171, 	// 4
		136, 	166, 	103, 	180, 	138, 	134, 	136, 	185, 	//	5
		62, 	157, 	33, 	151, 	80, 	130, 	35, 	168, 	// 	6
		38, 	100, 	19, 	72, 	65, 	104, 	10, 	98, 	// 	7
	};
	
	/**
	 * The medals are numbered 0 to 23, 24 in all. The literal 24 used for gMedalsUnlocked,
	 * playerstat_medalsUnlocked and the reset loop must match this count.
	 */
	public static final int MEDAL_FIRST_PLACE		= 0;
	public static final int MEDAL_SECOND_PLACE		= MEDAL_FIRST_PLACE+1;
	public static final int MEDAL_THIRD_PLACE		= MEDAL_SECOND_PLACE+1;
	public static final int MEDAL_FOURTH_PLACE		= MEDAL_THIRD_PLACE+1;
	public static final int MEDAL_FIFTH_PLACE		= MEDAL_FOURTH_PLACE+1;      
	public static final int MEDAL_SIXTH_PLACE		= MEDAL_FIFTH_PLACE+1;
	public static final int MEDAL_ALL_IN_BEFORE_FLOP= MEDAL_SIXTH_PLACE+1;
	public static final int MEDAL_ALL_IN_AFTER_FLOP = MEDAL_ALL_IN_BEFORE_FLOP+1;
	public static final int MEDAL_ALL_IN_AFTER_TURN = MEDAL_ALL_IN_AFTER_FLOP+1;
	public static final int MEDAL_ALL_IN_AFTER_RIVER= MEDAL_ALL_IN_AFTER_TURN+1;
	public static final int MEDAL_ALL_IN_VS_1_PLAYER= MEDAL_ALL_IN_AFTER_RIVER+1;
	public static final int MEDAL_ALL_IN_VS_2_PLAYER= MEDAL_ALL_IN_VS_1_PLAYER+1;
	public static final int MEDAL_ALL_IN_VS_3_PLAYER= MEDAL_ALL_IN_VS_2_PLAYER+1;
	public static final int MEDAL_BUST_1_PLAYER 	= MEDAL_ALL_IN_VS_3_PLAYER+1; 
	public static final int MEDAL_BUST_2_PLAYER 	= MEDAL_BUST_1_PLAYER+1;
	public static final int MEDAL_BLUFF_AND_WIN 	= MEDAL_BUST_2_PLAYER+1;
	public static final int MEDAL_BEAT_A_PAIR 		= MEDAL_BLUFF_AND_WIN+1;
	public static final int MEDAL_BEAT_A_2_PAIR 	= MEDAL_BEAT_A_PAIR+1;
	public static final int MEDAL_BEAT_THREE_OF_A_KIND   	= MEDAL_BEAT_A_2_PAIR+1;
	public static final int MEDAL_BEAT_A_STRAIGHT    = MEDAL_BEAT_THREE_OF_A_KIND+1;
	public static final int MEDAL_BEAT_A_FLUSH   	= MEDAL_BEAT_A_STRAIGHT+1;
	public static final int MEDAL_BEAT_A_FULL_HOUSE  = MEDAL_BEAT_A_FLUSH+1;
	public static final int MEDAL_BEAT_A_FOUR_OF_A_KIND   = MEDAL_BEAT_A_FULL_HOUSE+1;
	public static final int MEDAL_BEAT_A_STRAIGHT_FLUSH   = MEDAL_BEAT_A_FOUR_OF_A_KIND+1;
	
	/**
	 * A new career sets this to 30 for San Saba and 10 for every other town.
	 */
	public static int[] gPlayerReputation = new int[NUM_TOWNS];
	/**
	 * Starts at 1 for San Saba and 0 elsewhere, matching house 0 being owned at career start.
	 */
	public static int[] townstat_user_houses = new int[NUM_TOWNS];
	
	/**
	 * These per-day totals are zeroed by InitializeCareerData and carried through save and load.
	 */
	public static int playerstat_dayPokerEarnings;
	public static int playerstat_dayHouseEarnings;
	public static int playerstat_dayRewardsEarned;
	public static int playerstat_dayPropertiesBought;
	public static int playerstat_medalsUnlockedThisDay;
	
	public static int playerstat_gamesPlayed;
	public static int playerstat_firstPlaces;
	public static int playerstat_secondPlaces;
	
	public static int playerstat_thirdPlaces;
	public static int playerstat_ringUnlocked;
	public static int playerstat_houses;
	public static int playerstat_score;
	public static int playerstat_cities;
	public static int playerstat_currentTransport;
	public static int playerstat_cash;
	public static int playerstat_totalMedalsUnlocked;
	/**
	 * Kept alongside gMedalsUnlocked as a second per-medal record, cleared to false at career
	 * start.
	 */
	public static boolean playerstat_medalsUnlocked[] = new boolean[24];
	public static boolean playerstat_hasMedalJustUnloacked;
	public static boolean playerstat_hasRingJustUnlocked;
	
	public static boolean playerstat_isGovernorOfPoker;
	public static boolean playerstat_isFirstCashGame;
	public static boolean playerstat_isFirstTournament;
	public static boolean playerstat_isFirstTransport;
	public static boolean playerstat_transportJustLost;
	public static boolean playerstat_transportJustWon;
	
	public static boolean[] townstat_player_town = new boolean[NUM_TOWNS];

	public int gTotalPlayersBeat;

	/**
	 * Maps a TRANSPORT_ code to text by passing a fixed id to App.dictionary. Any other value,
	 * TRANSPORT_FOOT included, returns an empty string rather than null.
	 */
	public static String GetTransportName(int transport)
	{
		String name;
		switch (transport)
		{
			case TRANSPORT_HORSE:
				name = App.dictionary(263);
				break;
			case TRANSPORT_WAGON:
				name = App.dictionary(265);
				break;
			case TRANSPORT_CARRIAGE:
				name = App.dictionary(264);
				break;
			case TRANSPORT_CAR:
				name = App.dictionary(266);
				break;
			default:
				name = "";
				break;
		}
		return name;
	}

	/**
	 * Resets the career to its starting state: San Saba, 300 money, day 1, house 0 owned, no
	 * towns, medals locked and all tips on. It does not touch gUserName or gPlayerSex.
	 */
	public static void InitializeCareerData()
	{
		gCurrentTown = SAN_SABA;
		gTotalPlayerMoney = 300;
		gCurrentDay = 1;
		for (int house = 0; house < NUM_HOUSES; house++)
		{
			gHouseOwned[house] = false;
			gHasPlayedToday[house] = false;
		}
		for (int town = 0; town < NUM_TOWNS; town++)
		{
			gTownOwned[town] = false;
		}
		// House 0 is San Saba's first house, since its TD_HOUSE_INDEX is 0. playerstat_houses and
		// townstat_user_houses[SAN_SABA] are set to 1 further down to agree with this.
		gHouseOwned[0] = true;
		gIsDayComplete = false;
		gTotalPlayerMoney = 300;
		gCurrentDay = 1;
		gCurrentTown = SAN_SABA;
		gTotalTournamentCount = 0;
		// San Saba starts with a reputation of 30 and every other town with 10.
		for (int town = 0; town < NUM_TOWNS; town++)
		{
			if (town == SAN_SABA)
			{
				gPlayerReputation[town] = 30;
			}
			else
			{
				gPlayerReputation[town] = 10;
			}
		}
		// -1 marks a locked medal slot in gMedalsUnlocked, while playerstat_medalsUnlocked holds
		// the same state as false.
		for (int medal = 0; medal < 24; medal++)
		{
			gMedalsUnlocked[medal] = -1;
			playerstat_medalsUnlocked[medal] = false;
		}
		playerstat_dayPokerEarnings = 0;
		playerstat_dayHouseEarnings = 0;
		playerstat_dayPropertiesBought = 0;
		playerstat_dayRewardsEarned = 0;
		// Copies gTotalPlayerMoney, which is 300 at this point.
		playerstat_cash = gTotalPlayerMoney;
		playerstat_cities = 0;
		playerstat_firstPlaces = 0;
		playerstat_secondPlaces = 0;
		playerstat_thirdPlaces = 0;
		playerstat_houses = 1;
		playerstat_score = 0;
		playerstat_currentTransport = TRANSPORT_FOOT;
		playerstat_isFirstCashGame = true;
		playerstat_isFirstTransport = true;
		playerstat_isFirstTournament = true;
		playerstat_isGovernorOfPoker = false;
		gNextDay = false;
		playerstat_transportJustLost = false;
		playerstat_transportJustWon = false;
		playerstat_gamesPlayed = 0;
		playerstat_totalMedalsUnlocked = 0;
		playerstat_ringUnlocked = 0;
		playerstat_hasRingJustUnlocked = false;
		gPlayerGameResult = GAME_IDLE;
		playerstat_hasMedalJustUnloacked = false;
		for (int town = 0; town < NUM_TOWNS; town++)
		{
			townstat_user_houses[town] = 0;
			townstat_player_town[town] = false;
		}
		townstat_user_houses[SAN_SABA] = 1;
		for (int tip = 0; tip < 18; tip++)
		{
			gTipStatus[tip] = true;
		}
		// Set last. SaveCareerData writes the full record only while this flag is true.
		gCareerStarted = true;
	}

	/**
	 * The parameters have the same names as the static fields, so the Globals. prefix is needed;
	 * without it the assignments would change only the parameters. InitializeCareerData runs after
	 * them and leaves both values as set.
	 */
	public static void InitializeNewCareer(String gUserName, int gPlayerSex)
	{
		Globals.gUserName = gUserName;
		Globals.gPlayerSex = gPlayerSex;
		InitializeCareerData();
	}

	/**
	 * Clears gCareerStarted first, so if App.loadData returns null or the stored flag is false the
	 * career counts as not started. In that case no other field is changed.
	 */
	public static void LoadCareerData()
	{
		gCareerStarted = false;
		byte[] data = App.loadData(1);
		if (data != null)
		{
			// Each read below must match the type and position of the corresponding write in
			// SaveCareerData. The array lengths come from NUM_HOUSES, NUM_TOWNS, 24 and 18, so
			// changing any of them changes the record layout.
			DataStream stream = new DataStream(data);
			gCareerStarted = stream.readBoolean();
			if (gCareerStarted)
			{
				gUserName = stream.readString();
				gPlayerSex = stream.readInt();
				gCurrentTown = stream.readInt();
				gTotalPlayerMoney = stream.readInt();
				gCurrentDay = stream.readInt();
				stream.readBooleanArray(gHouseOwned, 0, NUM_HOUSES);
				stream.readBooleanArray(gHasPlayedToday, 0, NUM_HOUSES);
				stream.readBooleanArray(gTownOwned, 0, NUM_TOWNS);
				gTotalTournamentCount = stream.readInt();
				gHousesWon = stream.readInt();
				gIsDayComplete = stream.readBoolean();
				gNextDay = stream.readBoolean();
				stream.readIntArray(gMedalsUnlocked, 0, 24);
				playerstat_gamesPlayed = stream.readInt();
				playerstat_firstPlaces = stream.readInt();
				playerstat_secondPlaces = stream.readInt();
				playerstat_thirdPlaces = stream.readInt();
				playerstat_houses = stream.readInt();
				playerstat_cities = stream.readInt();
				playerstat_cash = stream.readInt();
				playerstat_score = stream.readInt();
				playerstat_currentTransport = stream.readInt();
				stream.readBooleanArray(playerstat_medalsUnlocked, 0, 24);
				playerstat_ringUnlocked = stream.readInt();
				playerstat_hasRingJustUnlocked = stream.readBoolean();
				playerstat_isFirstTournament = stream.readBoolean();
				playerstat_isFirstCashGame = stream.readBoolean();
				playerstat_isFirstTransport = stream.readBoolean();
				playerstat_transportJustWon = stream.readBoolean();
				playerstat_transportJustLost = stream.readBoolean();
				playerstat_isGovernorOfPoker = stream.readBoolean();
				playerstat_hasMedalJustUnloacked = stream.readBoolean();
				playerstat_dayPokerEarnings = stream.readInt();
				playerstat_dayHouseEarnings = stream.readInt();
				playerstat_dayPropertiesBought = stream.readInt();
				playerstat_dayRewardsEarned = stream.readInt();
				playerstat_medalsUnlockedThisDay = stream.readInt();
				playerstat_totalMedalsUnlocked = stream.readInt();
				stream.readIntArray(gPlayerReputation, 0, NUM_TOWNS);
				stream.readIntArray(townstat_user_houses, 0, NUM_TOWNS);
				stream.readBooleanArray(townstat_player_town, 0, NUM_TOWNS);
				gActiveGameRoom = stream.readInt();
				gGameType = stream.readInt();
				gTablePlayers = stream.readInt();
				gExtraPlayers = stream.readInt();
				gIsQuickPoker = stream.readBoolean();
				gPlayerGameResult = stream.readInt();
				gGameMoney = stream.readInt();
				gGameValue = stream.readInt();
				stream.readBooleanArray(gTipStatus, 0, 18);
//				End marker written by SaveCareerData
				if (stream.readInt() != 12112010)
				{
					// A mismatch with the end marker only logs these lines. The values already
					// read stay in the fields, and gCareerStarted stays true.
					App.debug(" ======================================= ");
					App.debug("===LoadCareerData() Out of Sync !!!   ===");
					App.debug(" ======================================= ");
				}
			}
		}
	}

	/**
	 * Writes a snapshot of the career fields. When no career is started, only the single false
	 * flag is written, which LoadCareerData reads as an empty career.
	 */
	public static void SaveCareerData()
	{
		DataStream stream = new DataStream(1, 1);
		stream.writeBoolean(gCareerStarted);
		if (gCareerStarted)
		{
			stream.writeString(gUserName);
			stream.writeInt(gPlayerSex);
			stream.writeInt(gCurrentTown);
			stream.writeInt(gTotalPlayerMoney);
			stream.writeInt(gCurrentDay);
			stream.writeBooleanArray(gHouseOwned, 0, NUM_HOUSES);
			stream.writeBooleanArray(gHasPlayedToday, 0, NUM_HOUSES);
			stream.writeBooleanArray(gTownOwned, 0, NUM_TOWNS);
			stream.writeInt(gTotalTournamentCount);
			stream.writeInt(gHousesWon);
			stream.writeBoolean(gIsDayComplete);
			stream.writeBoolean(gNextDay);
			stream.writeIntArray(gMedalsUnlocked, 0, 24);
			stream.writeInt(playerstat_gamesPlayed);
			stream.writeInt(playerstat_firstPlaces);
			stream.writeInt(playerstat_secondPlaces);
			stream.writeInt(playerstat_thirdPlaces);
			stream.writeInt(playerstat_houses);
			stream.writeInt(playerstat_cities);
			stream.writeInt(playerstat_cash);
			stream.writeInt(playerstat_score);
			stream.writeInt(playerstat_currentTransport);
			stream.writeBooleanArray(playerstat_medalsUnlocked, 0, 24);
			stream.writeInt(playerstat_ringUnlocked);
			stream.writeBoolean(playerstat_hasRingJustUnlocked);
			stream.writeBoolean(playerstat_isFirstTournament);
			stream.writeBoolean(playerstat_isFirstCashGame);
			stream.writeBoolean(playerstat_isFirstTransport);
			stream.writeBoolean(playerstat_transportJustWon);
			stream.writeBoolean(playerstat_transportJustLost);
			stream.writeBoolean(playerstat_isGovernorOfPoker);
			stream.writeBoolean(playerstat_hasMedalJustUnloacked);
			stream.writeInt(playerstat_dayPokerEarnings);
			stream.writeInt(playerstat_dayHouseEarnings);
			stream.writeInt(playerstat_dayPropertiesBought);
			stream.writeInt(playerstat_dayRewardsEarned);
			stream.writeInt(playerstat_medalsUnlockedThisDay);
			stream.writeInt(playerstat_totalMedalsUnlocked);
			stream.writeIntArray(gPlayerReputation, 0, NUM_TOWNS);
			stream.writeIntArray(townstat_user_houses, 0, NUM_TOWNS);
			stream.writeBooleanArray(townstat_player_town, 0, NUM_TOWNS);
			stream.writeInt(gActiveGameRoom);
			stream.writeInt(gGameType);
			stream.writeInt(gTablePlayers);
			stream.writeInt(gExtraPlayers);
			stream.writeBoolean(gIsQuickPoker);
			stream.writeInt(gPlayerGameResult);
			stream.writeInt(gGameMoney);
			stream.writeInt(gGameValue);
			stream.writeBooleanArray(gTipStatus, 0, 18);
//			End marker checked by LoadCareerData
			stream.writeInt(12112010);
		}
		// Called only after every value is written. The logged length shows the size of the record
		// just written.
		stream.writeFile();
		App.debug("Career data size = " + stream.getLength());
	}

//	Scales a tablePositions value from the reference table size to the current one
	public final int getPosition(int seat, int pos)
	{
		// For example, seat 2 with POS_BUTTON_Y (3) gives index (2 << 3) + 3 = 19, which holds 55.
		int value = tablePositions[(seat << 3) + pos];
		// Multiplying before dividing keeps integer precision, and the result is truncated. For
		// example, the value 55 at an odd offset becomes 55 × tableH / refH, which is 110 if
		// tableH is twice refH.
		return (pos & 1) == 0 ? value * Table.tableW / Table.refW : value * Table.tableH / Table.refH;
	}
}
