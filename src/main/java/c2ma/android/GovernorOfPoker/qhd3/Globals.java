/*
 * Holds the poker game's shared state as public statics. It defines integer code families for
 * actions, animation states, towns, medals, game types, transport and seats, plus fixed tables for
 * town data, chair and seat positions, blinds and medal text. It also keeps the mutable career and
 * statistics fields that other classes read and write. A new career goes through
 * InitializeNewCareer, which stores the name and sex and then calls InitializeCareerData to set
 * the career fields to their starting values. SaveCareerData writes those fields in one fixed
 * order with a trailing marker, and LoadCareerData reads them back in the same order, so the two
 * lists must change together.
 */
package c2ma.android.GovernorOfPoker.qhd3;

/**
 * Nearly every member is static and used through the class name; only gTotalPlayersBeat and
 * getPosition belong to an instance, so calling getPosition needs a Globals object even though
 * tablePositions is static.
 */
public class Globals implements Ilanguage, imagelabels
{
	public static final int HAND_ANIM_DEFAULT		= 0;
	public static final int HAND_ANIM_MOVE_BUTTON	= 1;
	/**
	 * Action codes come in two ranges: 100 to 103 for property and start-game choices, and 401 to
	 * 406 for betting moves. The betting range has the same numbers as GAME_FIRST_PLACE through
	 * GAME_LOST, so a stored value only means something against the family it was written from.
	 */
	public static final int ACTION_CANCEL			= 100;
	public static final int ACTION_BUY_HOUSE		= 101;
	public static final int ACTION_SELL_HOUSE		= 102;
	public static final int ACTION_START_GAME		= 103;
	public static final int ACTION_CHECK			= 401;
	public static final int ACTION_CALL				= 402;
	public static final int ACTION_RAISE			= 403;
	public static final int ACTION_FOLD				= 404;
	public static final int ACTION_BET				= 405;
	public static final int ACTION_ALLIN			= 406;
	
	/**
	 * Animation state codes 0 to 8 for a seated player; HAND_ANIM_DEFAULT and PLAYERANIMSTATE_IDLE
	 * are both 0, so the two families cannot be told apart by value.
	 */
	public static final int PLAYERANIMSTATE_IDLE			= 0;
	public static final int PLAYERANIMSTATE_DEALING 		= 1;
	public static final int PLAYERANIMSTATE_THINKING		= 2;
	public static final int PLAYERANIMSTATE_BETTING 		= 3;
	public static final int PLAYERANIMSTATE_CHECKING		= 4;
	public static final int PLAYERANIMSTATE_FOLDING			= 5;
	public static final int PLAYERANIMSTATE_DEALER_MOVE		= 6;
	public static final int PLAYERANIMSTATE_SHOWDOWN		= 7;
	public static final int PLAYERANIMSTATE_PLAYER_WIN		= 8;
	
	/**
	 * Column indices into a townData row; columns 0 to 16 are per-town settings. Saloon, cash game
	 * and transport each have a min cash, max cash and blind column, so town 0 has saloon cash 100
	 * to 160 with 0 in the blind column, and cash game 140 to 200 with 4 in it.
	 */
	public static final int TD_TOWN_NAME		= 0;
	public static final int TD_MAP_RING			= 1;
	public static final int TD_NUM_HOUSES		= 2;
	/**
	 * TD_HOUSE_INDEX holds the global number of a town's first house, which is the running total
	 * of TD_NUM_HOUSES over earlier rows. Town 0 has 5 houses from 0, town 1 has 5 from 5, town 2
	 * has 6 from 10, and town 3 starts at 16. This continues until town 12 holds houses 82 to 92,
	 * ending at NUM_HOUSES.
	 */
	public static final int TD_HOUSE_INDEX		= 3;
	public static final int TD_SALOON_MINCASH	= 4;
	public static final int TD_SALOON_MAXCASH	= 5;
	public static final int TD_SALOON_BLIND		= 6;
	public static final int TD_CASHGAME_MINCASH	= 7;
	public static final int TD_CASHGAME_MAXCASH	= 8;
	public static final int TD_CASHGAME_BLIND	= 9;
	public static final int TD_TRANSPORT_MINCASH	= 10;
	public static final int TD_TRANSPORT_MAXCASH	= 11;
	public static final int TD_TRANSPORT_BLIND	= 12;
	public static final int TD_NUM_PEOPLE		= 13;
	public static final int TD_NUM_FEMALE		= 14;
	public static final int TD_PEOPLE_NAMES		= 15;
	public static final int TD_SALOON_OWNER		= 16;
	
	/**
	 * Ten style slots per town sit at columns 17 to 26; the last slot is 0 in every row.
	 */
	public static final int TD_PLAYERSTYLE_0	= 17;
	public static final int TD_PLAYERSTYLE_1	= 18;
	public static final int TD_PLAYERSTYLE_2	= 19;
	public static final int TD_PLAYERSTYLE_3	= 20;
	public static final int TD_PLAYERSTYLE_4	= 21;
	public static final int TD_PLAYERSTYLE_5	= 22;
	public static final int TD_PLAYERSTYLE_6	= 23;
	public static final int TD_PLAYERSTYLE_7	= 24;
	public static final int TD_PLAYERSTYLE_8	= 25;
	public static final int TD_PLAYERSTYLE_9	= 26;
	
	/**
	 * House columns come in value/owner pairs: the value is at 27 + 2 * n and the owner at 28 + 2
	 * * n for the town's n-th house. A row is therefore 27 + 2 * TD_NUM_HOUSES entries long (37
	 * for town 0, 49 for town 12), and higher columns do not exist in that row. Example: town 1's
	 * third house (n = 2) reads columns 31 and 32, giving value 200 and owner 374.
	 */
	public static final int TD_HOUSEVALUE_0		= 27;
	public static final int TD_HOUSEOWNER_0		= 28;
	public static final int TD_HOUSEVALUE_1		= 29;
	public static final int TD_HOUSEOWNER_1		= 30;
	public static final int TD_HOUSEVALUE_2		= 31;
	public static final int TD_HOUSEOWNER_2		= 32;
	public static final int TD_HOUSEVALUE_3		= 33;
	public static final int TD_HOUSEOWNER_3		= 34;
	public static final int TD_HOUSEVALUE_4		= 35;
	public static final int TD_HOUSEOWNER_4		= 36;
	public static final int TD_HOUSEVALUE_5		= 37;
	public static final int TD_HOUSEOWNER_5		= 38;
	public static final int TD_HOUSEVALUE_6		= 39;
	public static final int TD_HOUSEOWNER_6		= 40;
	public static final int TD_HOUSEVALUE_7		= 41;
	public static final int TD_HOUSEOWNER_7		= 42;
	public static final int TD_HOUSEVALUE_8		= 43;
	public static final int TD_HOUSEOWNER_8		= 44;
	public static final int TD_HOUSEVALUE_9		= 45;
	public static final int TD_HOUSEOWNER_9		= 46;
	public static final int TD_HOUSEVALUE_10	= 47;
	public static final int TD_HOUSEOWNER_10	= 48;
	public static final int TD_HOUSEVALUE_11	= 49;
	public static final int TD_HOUSEOWNER_11	= 50;
	public static final int TD_HOUSEVALUE_12	= 51;
	public static final int TD_HOUSEOWNER_12	= 52;
	
	/**
	 * Offsets 0 to 7 inside one seat's block of eight values in tablePositions; getPosition adds
	 * them to seat * 8.
	 */
	public static final int POS_CARD_X			= 0;
	public static final int POS_CARD_Y			= 1;
	public static final int POS_BUTTON_X		= 2;
	public static final int POS_BUTTON_Y		= 3;
	public static final int POS_CHIP_X			= 4;
	public static final int POS_CHIP_Y			= 5;
	public static final int POS_STACK_X			= 6;
	public static final int POS_STACK_Y			= 7;
	
	// Colours
	public static final int WHITE				= 215;
	public static final int RED					= 285;
	public static final int GREEN				= 250;
	
	// Towns
	public static final int SAN_SABA			= 0;
	/**
	 * Town codes equal row numbers in townData and index the NUM_TOWNS-sized arrays such as
	 * gTownOwned, gPlayerReputation and townstat_user_houses; each also appears as the first value
	 * of one saloonTableColour entry.
	 */
	public static final int LLANO				= 1;
	public static final int LAMPASAS			= 2;
	public static final int BRADY				= 3;
	public static final int SAN_ANTONIO			= 4;
	public static final int MERIDIAN			= 5;
	public static final int EL_DORADO			= 6;
	public static final int BEEVILLE			= 7;
	public static final int DALLAS				= 8;
	public static final int FORT_STOCKTON		= 9;
	public static final int BROWNSVILLE			= 10;
	public static final int BOSTON				= 11;
	public static final int EL_PASO				= 12;
	
	// Medals
	public static final int MEDAL_FIRST_PLACE			= 0;
	/**
	 * The 24 medal codes match the length of gMedalsUnlocked, playerstat_medalsUnlocked and
	 * gMedalColorArray, and medalText holds two ids per code at medal * 2 and medal * 2 + 1. For
	 * example, MEDAL_BLUFF_AND_WIN (15) reads medalText[30] = 102 and medalText[31] = 103.
	 */
	public static final int MEDAL_SECOND_PLACE			= 1;
	public static final int MEDAL_THIRD_PLACE			= 2;
	public static final int MEDAL_FOURTH_PLACE			= 3;
	public static final int MEDAL_FIFTH_PLACE			= 4;
	public static final int MEDAL_SIXTH_PLACE			= 5;
	public static final int MEDAL_ALL_IN_BEFORE_FLOP	= 6;
	public static final int MEDAL_ALL_IN_AFTER_FLOP		= 7;
	public static final int MEDAL_ALL_IN_AFTER_TURN		= 8;
	public static final int MEDAL_ALL_IN_AFTER_RIVER	= 9;
	public static final int MEDAL_ALL_IN_VS_1_PLAYER	= 10;
	public static final int MEDAL_ALL_IN_VS_2_PLAYER	= 11;
	public static final int MEDAL_ALL_IN_VS_3_PLAYER	= 12;
	public static final int MEDAL_BUST_1_PLAYER			= 13;
	public static final int MEDAL_BUST_2_PLAYER			= 14;
	public static final int MEDAL_BLUFF_AND_WIN			= 15;
	public static final int MEDAL_BEAT_A_PAIR			= 16;
	public static final int MEDAL_BEAT_A_2_PAIR			= 17;
	public static final int MEDAL_BEAT_THREE_OF_A_KIND	= 18;
	public static final int MEDAL_BEAT_A_STRAIGHT		= 19;
	public static final int MEDAL_BEAT_A_FLUSH			= 20;
	public static final int MEDAL_BEAT_A_FULL_HOUSE		= 21;
	public static final int MEDAL_BEAT_A_FOUR_OF_A_KIND	= 22;
	public static final int MEDAL_BEAT_A_STRAIGHT_FLUSH	= 23;
	
	public static final int POPUP_BUY_PROPERTY	= 0;
	public static final int POPUP_SELL_PROPERTY	= 1;
	public static final int POPUP_VILLAGER_CHAT	= 2;
	public static final int POPUP_HELP_TIP		= 3;
	
	/**
	 * Game type codes 550 to 553 are kept in gGameType, which is saved and loaded with the career.
	 */
	public static final int GAMETYPE_TOURNAMENT	= 550;
	public static final int GAMETYPE_CASH		= 551;
	public static final int GAMETYPE_TRANSPORT	= 552;
	public static final int GAMETYPE_GOVERNOR	= 553;
	
	/**
	 * Sex codes stored in gPlayerSex; the same two values fill extraPlayersSex.
	 */
	public static final int PLAYER_MALE		= 300;
	public static final int PLAYER_FEMALE	= 301;
	
	/**
	 * A single-bit flag (bit 8), separate from the PLAYER_FEMALE code 301.
	 */
	public static final short PLYR_FEMALE	= 0x0100;
	
	/**
	 * Transport codes. TRANSPORT_FOOT is the starting value of playerstat_currentTransport, and
	 * GetTransportName returns an empty string for it.
	 */
	public static final int TRANSPORT_FOOT		= 500;
	public static final int TRANSPORT_HORSE		= 501;
	public static final int TRANSPORT_WAGON		= 502;
	public static final int TRANSPORT_CARRIAGE	= 503;
	public static final int TRANSPORT_CAR		= 504;
	
	/**
	 * Flags on bits 12, 13 and 14 are added to a house value in townData, and every base price in
	 * the table is below 4096, so the flags never overlap the price bits. Example: 8942 is
	 * HOUSE_TRANSPORT (8192) plus 750, and 17384 is HOUSE_FINAL (16384) plus 1000, which still
	 * fits in a short.
	 */
	public static final short HOUSE_SALOON		= 4096;
	public static final short HOUSE_TRANSPORT	= 8192;
	public static final short HOUSE_FINAL		= 16384;
	
	/**
	 * NUM_HOUSES equals the sum of TD_NUM_HOUSES over all rows (5+5+6+6+7+6+7+7+7+9+9+8+11 = 93),
	 * and NUM_TOWNS equals the number of townData rows; the career arrays below are sized from
	 * these.
	 */
	public static final int NUM_HOUSES			= 93;
	public static final int NUM_TOWNS			= 13;
	
	public static final int RESULT_TOWN			= 260;
	public static final int RESULT_CAREER_WINNER= 261;
	public static final int RESULT_CAREER_LOSER	= 262;
	
	/**
	 * Finishing-place codes held in gPlayerGameResult, which InitializeCareerData resets to
	 * GAME_IDLE.
	 */
	public static final int GAME_IDLE = 400;
	public static final int GAME_FIRST_PLACE = 401;
	public static final int GAME_SECOND_PLACE = 402;
	public static final int GAME_THIRD_PLACE = 403;
	public static final int GAME_FOURTH_PLACE = 404;
	public static final int GAME_FIFTH_PLACE = 405;
	public static final int GAME_LOST = 406;
	
	/**
	 * Seat codes use two bits; SEAT_RANDOM has the same value as SEAT_PLAYER | SEAT_OWNER, so a
	 * bit test for either flag also matches it.
	 */
	public static final int SEAT_EMPTY		= 0;	// 00000000
	public static final int SEAT_PLAYER		= 1;	// 00000001
	public static final int SEAT_OWNER		= 2;	// 00000010
	public static final int SEAT_RANDOM		= 3;	// 00000011
	
	/**
	 * Default name until InitializeNewCareer or LoadCareerData overwrites it.
	 */
	public static String gUserName				= "Player";
	
	/**
	 * Not part of the saved career data, like gResult, gFlagHints and gFlagSound.
	 */
	public static boolean gContinueGame			= false;
	
	public static int gResult;
	public static int gPlayerSex;
	
	public static boolean gFlagHints;
	public static boolean gFlagSound;
	
	// Career Data
	public static boolean gCareerStarted		= false;
	/**
	 * Sized by NUM_HOUSES, one flag per house across all towns; reset, saved and loaded with the
	 * career.
	 */
	public static boolean[] gHouseOwned			= new boolean[ NUM_HOUSES ];
	public static boolean[] gHasPlayedToday		= new boolean[ NUM_HOUSES ];
	public static boolean[] gTownOwned			= new boolean[ NUM_TOWNS ];
	/**
	 * These model objects are not created here and stay null until other code assigns them; none
	 * of them is saved.
	 */
	public static PokerModel gPokerModel;
	public static ChanceCalculator gChanceCalculator;
	public static int gPlayerModelCount;
	public static PlayerModel[] gPlayerModel;
	public static PokerPlayer[] po_player;
	
	/**
	 * From this group, gTownClicked and gTips are not written by SaveCareerData; the rest are
	 * saved and loaded with the career.
	 */
	public static boolean gIsQuickPoker			= false;
	public static int gHousesWon				= 0;
	public static int gCurrentDay				= 0;
	public static int gCurrentTown				= 0;
	public static int gTownClicked				= SAN_SABA;
	public static int gActiveGameRoom			= 0;
	public static int gGameMoney				= 0;
	public static int gPlayerGameResult			= 0;
	public static int gTotalPlayerMoney			= 0;
	/**
	 * InitializeCareerData sets every entry to -1, while the boolean array beside it is reset to
	 * false at the same time.
	 */
	public static int[] gMedalsUnlocked			= new int[24];
	public static boolean[] playerstat_medalsUnlocked = new boolean[24];
	public static int gTablePlayers				= 0;
	public static int gGameType					= 0;
	public static int gTotalTournamentCount		= 0;
	/**
	 * Starts at 30 for town 0 and at 10 for every other town.
	 */
	public static int[] gPlayerReputation		= new int[ NUM_TOWNS ];
	public static int gGameValue				= 0;
	public static boolean gTips;
	public static int gExtraPlayers				= 0;
	public static boolean gIsDayComplete		= false;
	public static boolean gNextDay				= false;
	
	/**
	 * The one instance field: each Globals object has its own count, and the career methods
	 * neither reset nor save it.
	 */
	public int gTotalPlayersBeat				= 0;
	
	public static int decide_action             = 0;
	public static int decide_addChips           = 0;
	public static int decide_houseObj           = 0;
	
	// Popup hotspot dialogs
	public static String gTalkBoxText;
	public static boolean gNightScreenActive	= false;
	
	public static int percTotal_total			= 0;
	public static int percTotal_perc			= 0;
	
	// Raised
	public static int raised_timesRaised		= 0;
	public static int raised_timesRaisedInTurn	= 0;
	
	// Player statistics
	public static int playerstat_gamesPlayed	= 0;
	/**
	 * These counters are saved. InitializeCareerData sets playerstat_cash from the starting money
	 * of 300 and playerstat_houses to 1 for the house owned at the start.
	 */
	public static int playerstat_score			= 0;
	public static int playerstat_cash			= 0;
	public static int playerstat_houses			= 0;
	public static int playerstat_cities			= 0;
	public static int playerstat_firstPlaces	= 0;
	public static int playerstat_secondPlaces	= 0;
	public static int playerstat_thirdPlaces	= 0;
	public static int playerstat_currentTransport	= 0;
	public static boolean playerstat_isFirstTransport;
	public static boolean playerstat_isFirstCashGame;
	public static boolean playerstat_isFirstTournament;
	public static boolean playerstat_transportJustLost = false;
	public static boolean playerstat_transportJustWon = false;
	public static boolean playerstat_isGovernorOfPoker = false;
	public static boolean playerstat_hasMedalJustUnloacked = false;
	public static boolean playerstat_hasRingJustUnlocked 	= false;
	
	/**
	 * Per-day tallies, reset to 0 for a new career and saved with it.
	 */
	public static int playerstat_dayPokerEarnings	= 0;
	public static int playerstat_dayHouseEarnings	= 0;
	public static int playerstat_dayPropertiesBought= 0;
	public static int playerstat_dayRewardsEarned	= 0;
	public static int playerstat_medalsUnlockedThisDay	= 0;
	
	public static int playerstat_totalMedalsUnlocked= 0;
	public static int	playerstat_ringUnlocked		= 0;
	
	// Town statistics
	public static int[] townstat_user_houses		= new int[ NUM_TOWNS ];
	/**
	 * townstat_user_houses starts at 1 for town 0, matching the house 0 that a new career owns.
	 */
	public static boolean[] townstat_player_town	= new boolean[ NUM_TOWNS ];
	
	// One row per town, laid out by the TD_ indices; from TD_HOUSEVALUE_0 on the row holds
	// value/owner pairs per house, where a value may carry the HOUSE_SALOON, HOUSE_TRANSPORT
	// or HOUSE_FINAL flag on top of the price
	public static short townData[][] = {
		{ 250, 0, 5, 0, 100, 160, 0, 140, 200, 4, 150, 150, 3, 8, 3, 356, 2, 1, 4, 10, 3, 5, 267, 268, 269, 0, 0,
		  0, 0, 100, 356, 100, 359, 4296, 357, 8342, 482 },
		{ 251, 1, 5, 5, 320, 390, 2, 380, 430, 6, 400, 400, 5, 8, 3, 372, 3, 1, 6, 3, 4, 5, 267, 268, 269, 0, 0,
		  4496, 372, 200, 373, 200, 374, 200, 377, 8502, 483 },
		{ 252, 1, 6, 10, 320, 390, 2, 380, 430, 6, 400, 400, 5, 8, 3, 364, 5, 1, 6, 3, 4, 5, 267, 268, 269, 0, 0,
		  200, 364, 200, 365, 200, 366, 200, 367, 8592, 485, 4296, 368 },
		{ 253, 1, 6, 16, 320, 390, 2, 380, 430, 6, 400, 400, 5, 8, 3, 380, 1, 1, 6, 3, 4, 5, 267, 268, 269, 0, 0,
		  200, 380, 4496, 382, 8492, 486, 200, 383, 200, 384, 150, 385 },
		{ 254, 2, 7, 22, 650, 720, 4, 730, 820, 8, 800, 800, 6, 8, 2, 396, 7, 1, 6, 3, 4, 5, 267, 268, 269, 0, 0,
		  4796, 396, 350, 397, 350, 398, 350, 399, 8662, 487, 350, 402, 350, 400 },
		{ 255, 2, 6, 29, 650, 720, 4, 730, 820, 8, 800, 800, 6, 8, 3, 388, 5, 1, 6, 3, 4, 5, 267, 268, 269, 0, 0,
		  350, 388, 8662, 484, 4796, 390, 350, 391, 350, 392, 350, 389 },
		{ 256, 2, 7, 35, 650, 720, 4, 730, 820, 8, 800, 800, 6, 8, 2, 404, 3, 1, 6, 3, 4, 5, 267, 268, 269, 0, 0,
		  4796, 404, 350, 405, 350, 406, 350, 408, 350, 404, 350, 409, 8662, 488 },
		{ 257, 3, 7, 42, 1000, 1070, 6, 1200, 1400, 10, 1300, 1300, 7, 9, 3, 421, 0, 1, 6, 3, 4, 5, 7, 268, 269, 270, 0,
		  8942, 489, 550, 422, 550, 423, 4846, 424, 550, 426, 550, 427, 550, 428 },
		{ 258, 3, 7, 49, 1000, 1070, 6, 1200, 1400, 10, 1300, 1300, 7, 9, 3, 412, 3, 1, 6, 3, 4, 5, 7, 268, 269, 270, 0,
		  550, 412, 8942, 490, 550, 414, 550, 413, 550, 416, 5096, 417, 550, 418 },
		{ 259, 3, 9, 56, 1000, 1070, 6, 1200, 1400, 10, 1300, 1300, 7, 9, 3, 430, 3, 1, 6, 3, 4, 5, 7, 268, 269, 270, 0,
		  550, 430, 550, 431, 550, 434, 4746, 433, 8942, 494, 750, 494, 550, 436, 550, 437, 550, 438 },
		{ 260, 4, 9, 65, 1300, 1400, 8, 1450, 1600, 11, 16000, 16000, 8, 9, 3, 448, 0, 1, 6, 3, 4, 5, 7, 268, 269, 270, 0,
		  750, 450, 750, 449, 750, 492, 750, 451, 750, 452, 750, 453, 750, 454, 5396, 455, 750, 456 },
		{ 261, 4, 8, 74, 1300, 1400, 8, 1450, 1600, 11, 16000, 16000, 8, 9, 3, 439, 5, 1, 6, 3, 4, 5, 7, 268, 269, 270, 0,
		  5396, 447, 750, 440, 750, 441, 750, 442, 750, 443, 750, 445, 750, 491, 750, 446 },
		{ 262, 4, 11, 82, 1300, 1400, 8, 1450, 1600, 11, 16000, 16000, 8, 9, 3, 457, 0, 8, 6, 3, 1, 5, 7, 268, 269, 270, 0,
		  5596, 459, 750, 458, 17384, 493, 750, 460, 750, 461, 750, 462, 750, 461, 750, 464, 750, 458, 750, 463, 750, 459 }
	};
	
	// Chair positions for cash game tables
	public static int[] cashChairPos =		{ 
												 40,   5,
												135,  -3,
												217,   5,
												  0,   0,
												230, 235,
												147, 266,
												 62, 236,
												  0,   0
											};

	// Chair positions for Saloons
	public static int[] saloonChairPos =	{ 
											     27,  17,
											    135,  -9,
											    254,  17,
											    303, 116,
											    257, 225,
											    146, 246,
											     34, 226,
											    -21, 120
											};
	
	// Fill rectangles for saloon tables
	public static int[] saloonFillRects_wvga = 	{ 
												    	42,  80, 620, 204,
												   	   114,  20, 484, 325,
												   	    15, 134, 682, 112,
													    75,  47, 564, 272,
													    55,  58, 604, 247,
												       139,  11, 436, 348,
													    90,  31, 537, 304,
													    29,  92, 644, 189,
													    23,  99, 665,  38,
												       672, 244,  13,  20,
												        64, 293,  20,  23,
												       652, 274,  14,  27,
												        48,  73, 618, 241,
												        64, 299,  20,  35
												};
								
												// Town, R, G, B
	public static int[] saloonTableColour = 	{    4, 136,  28,  28,
												     7, 160, 124,  83,
													 5, 122, 158, 164,
													 3, 168, 122, 124,
													 8, 132, 168, 173,
													11,  48,  48,  48,
													 2, 148,  90,  54,
													 9, 116, 157, 163,
													12, 128, 153, 184,
													 1, 144, 128, 167,
													10,  48, 100,  52,
													 6,  72, 120,  78,
													 0, 160, 145, 124
												};
	
	// Memory Info window
	public static int memoryInfo_amount		= 0;
	public static int memoryInfo_average	= 0;
	public static int memoryInfo_averageAsked = 0;
	
	// Medal text, two string ids per medal
	public static int[] medalText			= { 	
												311,   91,
												312,   91,
												313,   91,
												314,   91,
												315,   91,
												316,   91,
												 92,   94,
												 92,   95,
												 92,   96,
												 92,   97,
												 93,   98,
												 93,   99,
												 93,   100,
												101,   98,
												101,   99,
												102,   103,
												104,   105,
												104,   106,
												104,   107,
												104,   108,
												104,   109,
												104,   110,
												104,   111,
												104,   112
											};
	
	/**
	 * One value, 0, 1 or 2, per medal code, with 24 entries in medal order.
	 */
	public static int[] gMedalColorArray	= { 	0, 0, 1, 1, 2, 2, 2, 1, 0, 0, 0, 0, 0, 0, 0, 0, 2, 2, 2, 1, 1, 0, 0, 0};
	
	// Blind levels
	public static int[] blindArray			= { 	
													1,
													2,
													 4,
													 6,
													 8,
													 10,
													 15,
													 25,
													 50,
													 75,
													 100,
													 200,
													 300,
													 400,
													 600,
													 800,
													 1000,
													 1500,
													 2000,
													 3000,
													 4000,
													 6000,
													 8000,
													 10000,
													 15000,
													 20000,
													 25000,
													 30000
												};
	
	// Tips
	public static boolean[] gTipStatus		= new boolean[18];
	
	// Seat layouts, SEAT_ values per chair
	public static int[] seats_Tournament	= { 1, 3, 3, 3, 3, 3, 3, 3};
	
	/**
	 * Chairs 3, 5 and 7 are SEAT_EMPTY; chairs 3 and 7 are also the (0, 0) entries of
	 * cashChairPos.
	 */
	public static int[] seats_CashGame		= { 1, 3, 3, 0, 3, 0, 3, 0};
	
	/**
	 * Only two chairs are filled: the owner at chair 0 and the player at chair 2.
	 */
	public static int[] seats_Transport		= { 2, 0, 1, 0, 0, 0, 0, 0};
	
	// Table graphics
	public static short tableGFX[]			= { 74, 75, 76, 77, 78, 79,
												80, 82, 83, 84, 181, 182,
												183, 14, 18, 15, 9, 186};
	
	// Hand animation system
	public static short armsGFX[]			= { 163, 164, 165, 166, 167, 168,
												169, 170, 171
											  };
	
	// Random extra player sexes
	public static int[] extraPlayersSex		= { 300, 301, 300, 300,
												301, 300, 300, 301,
												301, 300, 300, 301,
												301, 300, 301,  301
											};
	
	// Random extra player styles
	public static int[] extraPlayersStyle	= {   1, 12,  3,  4,
												 13,  5,  6, 14,
												  7,  8,  9, 15,
												 16, 10, 17, 18
											};
	
	// Positions for table people + cards, eight values per seat (see POS_ indices)
	public static int [] tablePositions		= { 60,   44,   74,   19,
												78,   67,   36,   27,
												132,  26,   158,  17,
												129,  64,   131,   9,
												215,  44,   244,  55,
												189,  70,   234,  26,
												233,  97,   249, 121,
												203,  98,   261,  98,
												217, 157,   191, 180,
												191, 136,   234, 171,
												136, 166,   103, 180,
												138, 134,   136, 185,
												62, 157,    33, 151,
												80, 130,    35, 168,
												38, 100,    19, 72,
												65, 104,    10, 98
											};
	
	/**
	 * Maps a transport code to a dictionary string. TRANSPORT_FOOT and any code outside 501 to 504
	 * fall to the default and give an empty string, never null. The dictionary ids do not follow
	 * code order: wagon uses 265 and carriage uses 264.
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
	 * Puts the career state at a new-game start: 300 money, day 1, town 0, reputation 30 at home
	 * and 10 elsewhere, all medals at -1, all tips on and house 0 owned. gCareerStarted is set
	 * last, so a later SaveCareerData writes the full record.
	 */
	public static void InitializeCareerData()
	{
		gCurrentTown = 0;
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
		// House 0 is the first house of town 0, whose TD_HOUSE_INDEX is 0; it is the one counted
		// by playerstat_houses = 1 and townstat_user_houses[0] = 1 below.
		gHouseOwned[0] = true;
		gIsDayComplete = false;
		gTotalPlayerMoney = 300;
		gCurrentDay = 1;
		gCurrentTown = 0;
		gTotalTournamentCount = 0;
		for (int town = 0; town < NUM_TOWNS; town++)
		{
			if (town == 0)
			{
				gPlayerReputation[town] = 30;
			}
			else
			{
				gPlayerReputation[town] = 10;
			}
		}
		for (int medal = 0; medal < 24; medal++)
		{
			gMedalsUnlocked[medal] = -1;
			playerstat_medalsUnlocked[medal] = false;
		}
		playerstat_dayPokerEarnings = 0;
		playerstat_dayHouseEarnings = 0;
		playerstat_dayPropertiesBought = 0;
		playerstat_dayRewardsEarned = 0;
		// Must come after the money assignment, since it copies gTotalPlayerMoney (300).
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
		playerstat_transportJustLost = false;
		playerstat_transportJustWon = false;
		playerstat_isGovernorOfPoker = false;
		gHousesWon = 0;
		gNextDay = false;
		playerstat_medalsUnlockedThisDay = 0;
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
		townstat_user_houses[0] = 1;
		// Every tip flag starts true; 18 is the length of gTipStatus.
		for (int tip = 0; tip < 18; tip++)
		{
			gTipStatus[tip] = true;
		}
		gCareerStarted = true;
	}
	
	/**
	 * The parameters share names with the static fields, so the Globals. prefix is what writes the
	 * fields; without it, the assignments would only change the parameters. Name and sex are set
	 * before InitializeCareerData, which does not touch them.
	 */
	public static void InitializeNewCareer(String gUserName, int gPlayerSex)
	{
		Globals.gUserName = gUserName;
		Globals.gPlayerSex = gPlayerSex;
		InitializeCareerData();
	}
	
	/**
	 * Reads the record written by SaveCareerData field by field, in exactly the same order and
	 * types; adding, removing or reordering a field on only one side shifts every later read.
	 * gCareerStarted is cleared first, so when no data exists or the stored flag is false, no
	 * career is started and the other fields keep their current values.
	 */
	public static void LoadCareerData()
	{
		gCareerStarted = false;
		byte[] data = App.loadData(1);
		if (data != null)
		{
			DataStream stream = new DataStream(data);
			gCareerStarted = stream.readBoolean();
			// A record saved without a career holds only this flag, so nothing more is read.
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
				// End marker written by SaveCareerData
				if (stream.readInt() != 12112010)
				{
					// A mismatched marker is only logged; the values already read stay in place.
					App.debug(" ======================================= ");
					App.debug("===LoadCareerData() Out of Sync !!!   ===");
					App.debug(" ======================================= ");
				}
			}
		}
	}
	
	/**
	 * Writes gCareerStarted, then, only for a started career, every career field in the order
	 * LoadCareerData expects, followed by the closing marker. writeFile runs in both cases, so a
	 * save with no career stores just the false flag.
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
			// End marker checked by LoadCareerData
			stream.writeInt(12112010);
		}
		stream.writeFile();
		App.debug("Career data size = " + stream.getLength());
	}
	
	/**
	 * Looks up one value of a seat's eight-value block in tablePositions, with index one of the
	 * POS_ constants, and scales it from the reference table size to the current one. It
	 * multiplies before dividing so integer division loses less. The table has 64 values, so seat
	 * must be 0 to 7.
	 */
	public final int getPosition(int seat, int index)
	{
		// seat << 3 is seat * 8. Example: seat 2 with POS_CHIP_X (4) reads tablePositions[20] =
		// 189, which is returned as 189 * Table.tableW / Table.refW.
		int value = tablePositions[(seat << 3) + index];
		// Even indices are x coordinates, odd indices y coordinates
		return (index & 1) == 0 ? value * Table.tableW / Table.refW : value * Table.tableH / Table.refH;
	}
}
