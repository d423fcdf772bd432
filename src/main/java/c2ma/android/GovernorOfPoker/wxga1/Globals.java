/*
 * Holds the game's shared state and constant tables as static fields: code groups for game types,
 * transports, actions, medals and seats, per-town data rows, table and chair geometry, and the
 * player's career progress. Other code reads and writes these statics directly, so they act as one
 * shared store for the whole program. InitializeCareerData puts the career fields into their
 * starting state. SaveCareerData writes them to a DataStream in a fixed order, and LoadCareerData
 * reads them back in that same order, then checks a closing marker int. GetTransportName maps a
 * transport code to a dictionary string, and getPosition scales a seat coordinate from
 * tablePositions to the current table size.
 */
package c2ma.android.GovernorOfPoker.wxga1;

public class Globals implements Ilanguage, imagelabels 
{
	// Define how many game types exists
	public static final int GAMETYPE_TOURNAMENT						= 550;
	/**
	 * The four game type codes run from 550 to 553. gGameType is a plain int that the career save
	 * writes and reads as is, so renumbering these codes changes what a stored value means when it
	 * is loaded back.
	 */
	public static final int GAMETYPE_CASH							= 551;
	public static final int GAMETYPE_TRANSPORT						= 552;
	public static final int GAMETYPE_GOVERNOR						= 553;
	
	/**
	 * Result codes 260 to 262, one for a town visit and two for how a career ends.
	 */
	public static final int RESULT_TOWN								= 260;
	public static final int RESULT_CAREER_WINNER					= 261;
	
	public static final int RESULT_CAREER_LOSER						= 262;
	
	/** Types of transport used to travel to different towns.  */
	public static final int TRANSPORT_FOOT							= 500;
	/**
	 * TRANSPORT_FOOT (500) is the transport InitializeCareerData gives a new career.
	 * GetTransportName maps only horse through car, so foot and any unlisted value come back as an
	 * empty string.
	 */
	public static final int TRANSPORT_HORSE							= 501;
	public static final int TRANSPORT_WAGON							= 502;
	public static final int TRANSPORT_CARRIAGE						= 503;
	public static final int TRANSPORT_CAR							= 504;

	// property and game start actions
	public static final int ACTION_CANCEL							= 100;
	/**
	 * Property and game-start actions use the 100 range, which keeps them apart from the betting
	 * actions further down.
	 */
	public static final int ACTION_BUY_HOUSE						= 101;
	public static final int ACTION_SELL_HOUSE						= 102;
	public static final int ACTION_START_GAME						= 103;
	
	//Poker defines
	// Define State of poker game
	public static final int GAME_IDLE								= 400;
	/**
	 * Placement codes follow GAME_IDLE in order, so finishing place n (1 to 5) is GAME_IDLE + n.
	 * For example, third place is 400 + 3 = 403, and GAME_LOST comes next at 406.
	 * InitializeCareerData stores GAME_IDLE in gPlayerGameResult.
	 */
	public static final int GAME_FIRST_PLACE						= 401;
	public static final int GAME_SECOND_PLACE						= 402;
	public static final int GAME_THIRD_PLACE						= 403;
	public static final int GAME_FOURTH_PLACE						= 404;
	public static final int GAME_FIFTH_PLACE						= 405;
	public static final int GAME_LOST								= 406;
	
	// Define different animation that can be played
	public static final int HAND_ANIM_DEFAULT						= 0;
	public static final int HAND_ANIM_MOVE_BUTTON					= 1;
	
	// Town indices
	public static final int SAN_SABA 								= 0;
	/**
	 * Town indices run from 0 to 12, which matches NUM_TOWNS (13). An index picks both a row of
	 * townData and a slot in each per-town array, such as gPlayerReputation, gTownOwned and
	 * townstat_user_houses. Town 0 is where a new career starts, and it is the only town whose
	 * reputation starts at 30 instead of 10.
	 */
	public static final int LLANO 									= 1;
	public static final int LAMPASAS 								= 2;
	public static final int BRADY 									= 3;
	public static final int SAN_ANTONIO 							= 4;
	public static final int MERIDIAN 								= 5;
	public static final int EL_DORADO 								= 6;
	public static final int BEEVILLE 								= 7;
	public static final int DALLAS 									= 8;
	public static final int FORT_STOCKTON 							= 9;
	public static final int BROWNSVILLE								= 10;
	public static final int BOSTON 									= 11;
	public static final int EL_PASO 								= 12;
	
	// betting actions
	public static final int ACTION_CHECK							= 401;
	/**
	 * The betting actions reuse the values 401 to 406, which GAME_FIRST_PLACE through GAME_LOST
	 * also hold. An int's group therefore has to be known from the variable that holds it, not
	 * from its value.
	 */
	public static final int ACTION_CALL								= 402;
	public static final int ACTION_RAISE							= 403;
	public static final int ACTION_FOLD								= 404;
	public static final int ACTION_BET								= 405;
	public static final int ACTION_ALLIN							= 406;
	
	
	/**
	 * One flag per MEDAL_* index (0 to 23). InitializeCareerData clears all 24, and the save and
	 * load routines handle them as one 24-entry block.
	 */
	public static boolean[] playerstat_medalsUnlocked				= new boolean[24];
	public static int playerstat_cash;
	public static boolean playerstat_transportJustLost;
	public static boolean playerstat_transportJustWon;
	public static boolean gIsQuickPoker;
	public static boolean gTips;
	// Animation data for the player(s)
	public static final int PLAYERANIMSTATE_IDLE					= 0;
	public static final int PLAYERANIMSTATE_DEALING					= 1;
	public static final int PLAYERANIMSTATE_THINKING				= 2;
	public static final int PLAYERANIMSTATE_BETTING					= 3;
	public static final int PLAYERANIMSTATE_CHECKING				= 4;
	public static final int PLAYERANIMSTATE_FOLDING					= 5;
	public static final int PLAYERANIMSTATE_DEALER_MOVE				= 6;
	public static final int PLAYERANIMSTATE_SHOWDOWN				= 7;
	public static final int PLAYERANIMSTATE_PLAYER_WIN				= 8;
	
	// Index of card, button, chip and stack coordinates within a seat's tablePositions entry
	public static final int POS_CARD_X								= 0;
	/**
	 * Offsets into a seat's 8-value block of tablePositions: field p of seat s sits at s * 8 + p.
	 * Even offsets are x values and odd ones are y values, and getPosition relies on that parity
	 * to choose between width and height scaling.
	 */
	public static final int POS_CARD_Y								= 1;
	public static final int POS_BUTTON_X							= 2;
	public static final int POS_BUTTON_Y							= 3;
	public static final int POS_CHIP_X								= 4;
	public static final int POS_CHIP_Y								= 5;
	public static final int POS_STACK_X								= 6;
	public static final int POS_STACK_Y								= 7;
	
	
	//POPUPS
	public static final int POPUP_BUY_PROPERTY						= 0;
	public static final int POPUP_SELL_PROPERTY						= 1;
	public static final int POPUP_VILLAGER_CHAT						= 2;
	public static final int POPUP_HELP_TIP							= 3;
	
	//Poker Statistics
	public static boolean playerstat_isFirstTransport;
	
	/**
	 * gGameValue and gGameMoney are part of the saved career state, so they survive a save and
	 * reload along with gGameType and gTablePlayers.
	 */
	public static int gGameValue;
	// number of the game room the player is currently occupying.
	public static int gActiveGameRoom;
	/**
	 * A new career starts with gIsDayComplete false, and the flag is saved and loaded with the
	 * other career fields.
	 */
	public static boolean gIsDayComplete;
	/**
	 * 24 entries, one for each medal index in MEDAL_* order, each 0, 1 or 2. For example, index 2
	 * (MEDAL_THIRD_PLACE) reads 1, and index 23 (MEDAL_BEAT_A_STRAIGHT_FLUSH) reads 0.
	 */
	public static int[] gMedalColorArray = { 	0	, 0	,
						1	, 1	,
						2	, 2	, 2,
						1	, 0 ,
						0	, 0	, 0	, 0,
						0	, 0	, 0	,
						2	, 2	, 2	, 1	,
						1	, 0	, 0	, 0	};
		
	// Column indices into townData rows
	public static final int TD_TOWN_NAME							= 0;
	/**
	 * Column indices into each townData row. Columns 0 to 26 mean the same thing in every town,
	 * and the house columns after them vary in number from town to town.
	 */
	public static final int TD_MAP_RING								= 1;
	/**
	 * TD_NUM_HOUSES gives how many value/owner pairs follow column 26, so a row holds 27 + 2 ×
	 * houses entries. Town 0 has 5 houses and a 37-entry row, and town 12 has 11 houses and a
	 * 49-entry row.
	 */
	public static final int TD_NUM_HOUSES							= 2;
	/**
	 * TD_HOUSE_INDEX is the sum of the house counts of all earlier towns, which gives each town's
	 * first slot among the NUM_HOUSES house slots. Town 0 starts at 0, town 1 at 0 + 5 = 5, town 2
	 * at 5 + 5 = 10 and town 3 at 10 + 6 = 16. Town 12 starts at 82, and its 11 houses end at 82 +
	 * 11 = 93, the value of NUM_HOUSES.
	 */
	public static final int TD_HOUSE_INDEX							= 3;
	
	public static final int TD_SALOON_MINCASH						= 4;
	public static final int TD_SALOON_MAXCASH						= 5;
	public static final int TD_SALOON_BLIND							= 6;
	public static final int TD_CASHGAME_MINCASH						= 7;
	public static final int TD_CASHGAME_MAXCASH						= 8;
	public static final int TD_CASHGAME_BLIND						= 9;
	public static final int TD_TRANSPORT_MINCASH					= 10;
	public static final int TD_TRANSPORT_MAXCASH					= 11;
	public static final int TD_TRANSPORT_BLIND						= 12;
	public static final int TD_NUM_PEOPLE							= 13;
	public static final int TD_NUM_FEMALE							= 14;
	public static final int TD_PEOPLE_NAMES							= 15;
	public static final int TD_SALOON_OWNER							= 16;
	/**
	 * Ten player-style columns, 17 to 26, sit between the saloon owner column and the first house
	 * pair.
	 */
	public static final int TD_PLAYERSTYLE_0						= 17;
	public static final int TD_PLAYERSTYLE_1						= 18;
	public static final int TD_PLAYERSTYLE_2						= 19;
	public static final int TD_PLAYERSTYLE_3						= 20;
	public static final int TD_PLAYERSTYLE_4						= 21;
	public static final int TD_PLAYERSTYLE_5						= 22;
	public static final int TD_PLAYERSTYLE_6						= 23;
	public static final int TD_PLAYERSTYLE_7						= 24;
	public static final int TD_PLAYERSTYLE_8						= 25;
	public static final int TD_PLAYERSTYLE_9						= 26;
	/**
	 * House n's value is at column 27 + 2n and its owner is at 28 + 2n, so house 3 uses columns 33
	 * and 34. A row holds only its first TD_NUM_HOUSES pairs. Reading pair 5 or later in town 0's
	 * 37-entry row would therefore throw ArrayIndexOutOfBoundsException.
	 */
	public static final int TD_HOUSEVALUE_0							= 27;
	public static final int TD_HOUSEOWNER_0							= 28;
	public static final int TD_HOUSEVALUE_1							= 29;
	public static final int TD_HOUSEOWNER_1							= 30;
	public static final int TD_HOUSEVALUE_2							= 31;
	public static final int TD_HOUSEOWNER_2							= 32;
	public static final int TD_HOUSEVALUE_3							= 33;
	public static final int TD_HOUSEOWNER_3							= 34;
	public static final int TD_HOUSEVALUE_4							= 35;
	public static final int TD_HOUSEOWNER_4							= 36;
	public static final int TD_HOUSEVALUE_5							= 37;
	public static final int TD_HOUSEOWNER_5							= 38;
	public static final int TD_HOUSEVALUE_6							= 39;
	public static final int TD_HOUSEOWNER_6							= 40;
	public static final int TD_HOUSEVALUE_7							= 41;
	public static final int TD_HOUSEOWNER_7							= 42;
	public static final int TD_HOUSEVALUE_8							= 43;
	public static final int TD_HOUSEOWNER_8							= 44;
	public static final int TD_HOUSEVALUE_9							= 45;
	public static final int TD_HOUSEOWNER_9							= 46;
	public static final int TD_HOUSEVALUE_10						= 47;
	public static final int TD_HOUSEOWNER_10						= 48;
	public static final int TD_HOUSEVALUE_11						= 49;
	public static final int TD_HOUSEOWNER_11						= 50;
	public static final int TD_HOUSEVALUE_12						= 51;
	public static final int TD_HOUSEOWNER_12						= 52;
	
	/** ----------------------------------Struct TownStats Start ----------------------------------. */
	public static int[] townstat_user_houses						= new int[13];			
	/**
	 * Both town arrays have 13 slots, one per town index. InitializeCareerData clears them and
	 * then sets town 0's house count to 1, in step with gHouseOwned[0] and playerstat_houses
	 * starting at 1.
	 */
	public static boolean[] townstat_player_town					= new boolean [13];
	/** ----------------------------------Struct TownStats End ----------------------------------. */
	
	/** ----------------------------------Struct Playerstats Start ----------------------------------. */
	public static int playerstat_gamesPlayed;	
	/**
	 * Career statistics. InitializeCareerData sets these counters to 0, except playerstat_houses,
	 * which starts at 1, and the save and load routines persist every field in this group.
	 */
	public static int playerstat_firstPlaces;		
	public static int playerstat_secondPlaces;		
	public static int playerstat_thirdPlaces;		
	public static int playerstat_houses;			
	public static int playerstat_cities;			
	public static int playerstat_score;			
	public static boolean playerstat_isFirstCashGame;
	public static boolean playerstat_isFirstTournament;
	public static boolean playerstat_isGovernorOfPoker;
	/** ----------------------------------Struct Playerstats End ----------------------------------. */
				
	/** ----------------------------------Struct Medal Definitions Start ----------------------------------. */
	public static final int MEDAL_FIRST_PLACE						= 0;
	/**
	 * Medal indices 0 to 23 address gMedalsUnlocked, playerstat_medalsUnlocked and
	 * gMedalColorArray, and each of those arrays has length 24.
	 */
	public static final int MEDAL_SECOND_PLACE						= 1;
	public static final int MEDAL_THIRD_PLACE						= 2;		
	public static final int MEDAL_FOURTH_PLACE						= 3;
	public static final int MEDAL_FIFTH_PLACE						= 4;		
	public static final int MEDAL_SIXTH_PLACE						= 5;
	public static final int MEDAL_ALL_IN_BEFORE_FLOP				= 6;
	public static final int MEDAL_ALL_IN_AFTER_FLOP					= 7;
	public static final int MEDAL_ALL_IN_AFTER_TURN					= 8;
	public static final int MEDAL_ALL_IN_AFTER_RIVER				= 9;
	public static final int MEDAL_ALL_IN_VS_1_PLAYER				= 10;
	public static final int MEDAL_ALL_IN_VS_2_PLAYER				= 11;
	public static final int MEDAL_ALL_IN_VS_3_PLAYER				= 12;		
	public static final int MEDAL_BUST_1_PLAYER						= 13;
	public static final int MEDAL_BUST_2_PLAYER						= 14;
	public static final int MEDAL_BLUFF_AND_WIN						= 15;		
	public static final int MEDAL_BEAT_A_PAIR						= 16;
	public static final int MEDAL_BEAT_A_2_PAIR						= 17;
	public static final int MEDAL_BEAT_THREE_OF_A_KIND				= 18;
	public static final int MEDAL_BEAT_A_STRAIGHT					= 19;
	public static final int MEDAL_BEAT_A_FLUSH						= 20;
	public static final int MEDAL_BEAT_A_FULL_HOUSE					= 21;
	public static final int MEDAL_BEAT_A_FOUR_OF_A_KIND				= 22;
	public static final int MEDAL_BEAT_A_STRAIGHT_FLUSH				= 23;	
	
	// Medal Results
	public static boolean playerstat_hasMedalJustUnloacked;
	
	/**
	 * Holds 48 values, which is two for each of the 24 medal indices in order. The first six
	 * medals all have 91 as their second value.
	 */
	public static int medalText[] = { 311, 91, 312, 91, 313, 91, 314, 91, 315, 91, 316, 91,
												 92, 94,  92, 95,  92, 96,  92, 97,  93, 98,  93, 99,  93, 100,
												 101, 98, 101, 99,  102, 103,  104, 105,  104, 106,  104, 107,  104, 108,  104, 109,  104, 110,  104, 111,  104, 112 };
	
	// earnings of the current day
    public static int playerstat_dayPokerEarnings;
    /**
     * Per-day totals. InitializeCareerData resets them to 0, and they are saved with the career so
     * a reload keeps the current day's figures.
     */
    public static int playerstat_dayHouseEarnings;
    public static int playerstat_dayPropertiesBought;
    public static int playerstat_dayRewardsEarned;
	// keep track off what colour ring has been unlocked.
	public static boolean playerstat_hasRingJustUnlocked;
	/**
	 * playerstat_ringUnlocked starts at 0 for a new career. It is saved and loaded together with
	 * playerstat_hasRingJustUnlocked.
	 */
	public static int playerstat_ringUnlocked;
	public static int playerstat_currentTransport;
	public static int playerstat_medalsUnlockedThisDay;
	public static int playerstat_totalMedalsUnlocked;	
	/** ----------------------------------Struct Medal Definitions End ----------------------------------. */
	
	// Seat types used in the seats_ arrays. SEAT_EMPTY means that there is no seat.
	public static final int SEAT_EMPTY								= 0;
	/**
	 * Seat type codes used by seats_Tournament, seats_CashGame and seats_Transport. SEAT_EMPTY is
	 * 0, so an int array created with new and never filled reads as all empty seats.
	 */
	public static final int SEAT_PLAYER								= 1;
	public static final int SEAT_OWNER								= 2;
	public static final int SEAT_RANDOM								= 3;
			
	public static int gHousesWon;
	public static int gExtraPlayers;
	public static int gTablePlayers;
	public static int[] gMedalsUnlocked								= new int[24];
	/**
	 * Starts as "Player" and is replaced by InitializeNewCareer or by LoadCareerData when a
	 * started career is loaded.
	 */
	public static String gUserName 									= "Player";
	public static int gPlayerSex;
	public static int gGameType;	
	public static int gTotalPlayerMoney;
	/** Money used for current game.  */
	public static int gGameMoney;
	/**
	 * gCurrentTown holds a town index from 0 to 12. New careers start at 0 and loaded careers take
	 * the saved value.
	 */
	public static int gCurrentTown;
	public static int gTownClicked;
	public static boolean gFlagSound;
	public static boolean gFlagHints;
	public static int gResult;

   	public static boolean gNextDay;
	//this is the total amount of tournament games finished in this career
	public static int gTotalTournamentCount;
	
	// Table positions, 8 values per seat
	public static int[] tablePositions 								= { 60, 44, 74, 19, 78, 67, 36, 27,
																		132, 26, 158, 17, 129, 64, 131, 9,
																		215, 44, 244, 55, 189, 70, 234, 26,
																		233, 97, 249, 121, 203, 98, 261, 98,
																		217, 157, 191, 180, 191, 136, 234, 171,
																		136, 166, 103, 180, 138, 134, 136, 185, 
																		62, 157, 33, 151, 80, 130, 35, 168,  
																		38, 100, 19, 72, 65, 104, 10, 98         };
	// array to place general GFX needed for the table
	public static short[] tableGFX 									= { 74, 75, 76, 77, 78, 79, 80, 82, 83, 84,
																	181, 182, 183, 14, 18, 15, 9, 186};
	public static short[] armsGFX									= { 163, 164, 165, 166, 167, 168, 169, 170, 171 };
	/** Colours for the saloon table and background image.  */
	public static int[] saloonTableColour							= { 4    , 136, 28 , 28 ,
																		7    , 160, 124, 83 ,
																		5    , 122, 158, 164,
																		3    , 168, 122, 124,
																		8    , 132, 168, 173,
																		11   , 48 , 48 , 48 ,
																		2    , 148, 90 , 54 ,
																		9    , 116, 157, 163,
																		12   , 128, 153, 184,
																		1    , 144, 128, 167,
																		10   , 48 , 100, 52 ,
																		6    , 72 , 120, 78 ,
																		0    , 160, 145, 124 };
	
	/**
	 * 56 values, read as 14 groups of four. Unlike the other tables here, these values are not
	 * scaled by getPosition.
	 */
	public static int[] saloonFillRects_wvga 						= { 42	, 80	, 620	, 204	,		114		, 20	, 484	, 325	,
																	     15	, 134	, 682	, 112	,		75		, 47	, 564	, 272	,
																	     55	, 58	, 604	, 247	,		139	, 11	, 436	, 348	,
																	     90	, 31	, 537	, 304	,		29		, 92	, 644	, 189	,
																	     23	, 99	, 665	, 38	,		672	, 244	, 13	, 20	,
																	     64	, 293	, 20	, 23	,		652	, 274	, 14	, 27	,
																	     48	, 73	, 618	, 241	,		64		, 299	, 20	, 35	 };
																	
	/** identifies the towns and their default ring values, as well as other conditions.  */
	public static short[][] townData		 						= { { 250, 0, 5, 0, 100, 160, 0, 140, 200, 4, 150, 150, 3, 8, 3, 356, 2, 1, 4, 10, 3,
																		5, 267, 268, 269, 0, 0, 0, 0, 100, 356, 100, 359, 4296, 357, 8342, 482 },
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
																	{ 257, 3, 7, 42, 1000, 1070, 6, 1200, 1400, 10, 1300, 1300, 7, 9, 3, 421, 0, 1, 6, 3, 4, 5, 7, 268, 269, 270,
																		0, 8942, 489, 550, 422, 550, 423, 4846, 424, 550, 426, 550, 427, 550, 428 },
																	{ 258, 3, 7, 49, 1000, 1070, 6, 1200, 1400, 10, 1300, 1300, 7, 9, 3, 412, 3, 1, 6, 3, 4, 5, 7, 268, 269, 270,
																		0, 550, 412, 8942, 490, 550, 414, 550, 413, 550, 416, 5096, 417, 550, 418 },
																	{ 259, 3, 9, 56, 1000, 1070, 6, 1200, 1400, 10, 1300, 1300, 7, 9, 3, 430, 3, 1, 6, 3, 4, 5, 7, 268, 269, 270,
																		0, 550, 430, 550, 431, 550, 434, 4746, 433, 8942, 494, 750, 494, 550, 436, 550, 437, 550, 438 },
																	{ 260, 4, 9, 65, 1300, 1400, 8, 1450, 1600, 11, 16000, 16000, 8, 9, 3, 448, 0, 1, 6, 3, 4, 5, 7, 268, 269,
																		270, 0, 750, 450, 750, 449, 750, 492, 750, 451, 750, 452, 750, 453, 750, 454, 5396, 455, 750, 456 },
																	{ 261, 4, 8, 74, 1300, 1400, 8, 1450, 1600, 11, 16000, 16000, 8, 9, 3, 439, 5, 1, 6, 3, 4, 5, 7, 268, 269,
																		270, 0, 5396, 447, 750, 440, 750, 441, 750, 442, 750, 443, 750, 445, 750, 491, 750, 446 },
																	{ 262, 4, 11, 82, 1300, 1400, 8, 1450, 1600, 11, 16000, 16000, 8, 9, 3, 457, 0, 8, 6, 3, 1, 5, 7, 268, 269,
																		270, 0, 5596, 459, 750, 458, 17384, 493, 750, 460, 750, 461, 750, 462, 750, 461, 750, 464, 750, 458, 750,
																		463, 750, 459 } };
	
	// number of towns
	public static final int NUM_TOWNS								= 13;
	
	// Blind array for money
	public static int[] blindArray 									= { 1	, 2		, 4		, 6		,
																		8	, 10	, 15	, 25	,
																		50	, 75	, 100	, 200	,
																		300	, 400	, 600	, 800	,
																		1000, 1500	, 2000	, 3000	,
																		4000, 6000	, 8000	, 10000	,
																		15000,20000	, 25000	, 30000};
	
	// player sex values
	public static final int PLAYER_MALE								= 300;
	/**
	 * Sex codes 300 and 301, which extraPlayersSex uses for each extra player.
	 */
	public static final int PLAYER_FEMALE							= 301;
	/** Sex and playing style of the extra players.  */
	public static int[] extraPlayersSex								= { PLAYER_MALE, PLAYER_FEMALE, PLAYER_MALE, PLAYER_MALE, PLAYER_FEMALE, PLAYER_MALE, PLAYER_MALE, PLAYER_FEMALE,
																		PLAYER_FEMALE, PLAYER_MALE, PLAYER_MALE, PLAYER_FEMALE, PLAYER_FEMALE, PLAYER_MALE, PLAYER_FEMALE, PLAYER_FEMALE };
	/**
	 * 16 style values that pair by index with extraPlayersSex: extra player i has sex
	 * extraPlayersSex[i] and style extraPlayersStyle[i]. For example, index 1 is female with style
	 * 12.
	 */
	public static int[] extraPlayersStyle							= { 1, 12, 3, 4, 13, 5, 6, 14, 7, 8, 9, 15, 16, 10, 17, 18 };
    
	/** the seat positions in chair game  in reference resolution (cash)*/
	public static int[] cashChairPos								= { 40,5 	, 135,-3,
																		     217,5 	, 0,0   ,
																		     230,235, 147,266,
																		     62,236 , 0,0     };
	
	/**
	 * Like cashChairPos, this array holds 16 ints, read as two per seat for eight seats. Some
	 * entries are negative, so a seat can sit outside the left or top edge of the reference area.
	 * cashChairPos gives 0,0 for seats 3 and 7.
	 */
	public static int[] saloonChairPos								= { 27, 17  , 135,-9,
																			254,17  , 303,116 , 
																	     	257,225, 146,246,
																		    34,226 , -21, 120 };
	
	/**
	 * Each seat layout has eight entries, matching the eight seat blocks in tablePositions. A
	 * tournament fills every seat, with the player in seat 0 and random opponents in the rest.
	 */
	public static int[] seats_Tournament							= { SEAT_PLAYER, SEAT_RANDOM, SEAT_RANDOM, SEAT_RANDOM,
																	       SEAT_RANDOM, SEAT_RANDOM, SEAT_RANDOM, SEAT_RANDOM};	
	/**
	 * Cash games use seats 0, 1, 2, 4 and 6 and leave seats 3, 5 and 7 empty.
	 */
	public static int[] seats_CashGame								= { SEAT_PLAYER, SEAT_RANDOM, SEAT_RANDOM, SEAT_EMPTY , 
																	       SEAT_RANDOM, SEAT_EMPTY , SEAT_RANDOM, SEAT_EMPTY  };
	/**
	 * Transport games seat only the owner in seat 0 and the player in seat 2.
	 */
	public static int[] seats_Transport								= { SEAT_OWNER , SEAT_EMPTY , SEAT_PLAYER, SEAT_EMPTY,
																	       SEAT_EMPTY , SEAT_EMPTY , SEAT_EMPTY , SEAT_EMPTY  };
	
	/**
	 * InitializeCareerData sets this flag true, and LoadCareerData takes it from the first saved
	 * boolean. When it is false, the save and load routines skip every other career field.
	 */
	public static boolean gCareerStarted;
	
	public static final short PLYR_FEMALE							= 256;
	public static final int RED								    	= 285;
	public static final int WHITE									= 215;
	public static final int GREEN									= 250;

    /**
     * Sizes gHasPlayedToday and gHouseOwned, giving one slot per house across all towns in the
     * TD_HOUSE_INDEX numbering.
     */
    public static final int NUM_HOUSES						= 93;
    public static boolean[] gHasPlayedToday							= new boolean[NUM_HOUSES];

    /**
     * The flags occupy single bits 12, 13 and 14 (4096, 8192 and 16384), so they can be combined
     * with | and tested with &. 1 << 14 still fits in a short, but a flag at bit 15 would not.
     */
    public static final short HOUSE_SALOON 							= 1 << 12;
    public static final short HOUSE_TRANSPORT 						= 1 << 13;
    public static final short HOUSE_FINAL 							= 1 << 14;
    
    /**
     * None of these shared objects is created here. They stay null, and gPlayerModelCount stays 0,
     * until other code assigns them.
     */
    public static PokerPlayer[] po_player ;
    public static PokerModel gPokerModel;
    public static PlayerModel[] gPlayerModel;
    public static int gPlayerModelCount;
    public static ChanceCalculator gChanceCalculator;
	
    /**
     * gTotalPlayersBeat is an instance field, unlike the statics around it, so each Globals object
     * has its own copy, and the save routines do not include it.
     */
    public int gTotalPlayersBeat;
    public static int gCurrentDay;
    
    /**
     * One reputation value per town. A new career starts town 0 at 30 and every other town at 10.
     */
    public static int [] gPlayerReputation				=new int [NUM_TOWNS];

	/**
	 * Ownership flags by house and by town. After InitializeCareerData, the player owns only house
	 * 0 and no town.
	 */
	public static boolean[] gHouseOwned 							= new boolean[NUM_HOUSES];
	public static boolean[] gTownOwned 								= new boolean[NUM_TOWNS];
	
	public static int gPlayerGameResult;
	/**
	 * 18 tip flags. InitializeCareerData sets all of them true, and they are saved and loaded as
	 * one 18-entry block.
	 */
	public static boolean[] gTipStatus								= new boolean[18];
	
    public static boolean gContinueGame;
	public static String gTalkBoxText;

	public static boolean gNightScreenActive;
	
	// array to get the values on the ui with help functions. memory_Info_amount - amount of average data points. memory_Info_average - Sum of stored data . memor_info_averageasked average value talking into account forgetting of data
	public static int memoryInfo_averageAsked;
	public static int memoryInfo_amount;
	public static int memoryInfo_average;
	// temp values to help with the randomizing
	public static int percTotal_total;
	public static int percTotal_perc;
	public static int raised_timesRaisedInTurn;
	public static int raised_timesRaised;

	// results of the AI decision
	public static int decide_action;
	public static int decide_addChips;
	public static int decide_houseObj;

	/**
	 * Looks up the display name for a transport code through App.dictionary. The dictionary ids
	 * are not in transport order (carriage uses 264 and wagon uses 265), so they cannot be
	 * computed as an offset from TRANSPORT_HORSE. Any code outside horse through car,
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
	 * Resets all career state to the start of a new game: town 0, 300 money, day 1, only house 0
	 * owned, base reputations, no medals, zeroed statistics and all tips on. It leaves gUserName
	 * and gPlayerSex as they are. The last step sets gCareerStarted, and SaveCareerData checks
	 * that flag before writing any career fields.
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
		// House 0 is owned from the start, in step with playerstat_houses = 1 and
		// townstat_user_houses[0] = 1 below.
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
			// gMedalsUnlocked uses -1 as its reset value, while the parallel boolean array resets
			// to false.
			gMedalsUnlocked[medal] = -1;
			playerstat_medalsUnlocked[medal] = false;
		}
		playerstat_dayPokerEarnings = 0;
		playerstat_dayHouseEarnings = 0;
		playerstat_dayPropertiesBought = 0;
		playerstat_dayRewardsEarned = 0;
		// This line must come after gTotalPlayerMoney is set so that the cash statistic also
		// starts at 300.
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
		townstat_user_houses[0] = 1;
		for (int tip = 0; tip < 18; tip++)
		{
			gTipStatus[tip] = true;
		}
		gCareerStarted = true;
	}

	/**
	 * Stores the given name and sex into the static fields, then resets all career data. The
	 * parameters shadow the statics of the same names, which is why the assignments use the
	 * Globals. prefix. InitializeCareerData does not touch these two fields, so they survive the
	 * reset.
	 */
	public static void InitializeNewCareer(String gUserName, int gPlayerSex)
	{
		Globals.gUserName = gUserName;
		Globals.gPlayerSex = gPlayerSex;
		InitializeCareerData();
	}

	/**
	 * Reads career state from App.loadData(1). gCareerStarted is cleared first, so a missing save
	 * (null) or a stored false leaves the career unstarted and every other field unchanged. Fields
	 * are read in exactly the order SaveCareerData writes them, so any field added, removed or
	 * reordered must change both methods together. Otherwise every later value would come from the
	 * wrong position in the data.
	 */
	public static void LoadCareerData()
	{
		gCareerStarted = false;
		byte[] data = App.loadData(1);
		if (data != null)
		{
			DataStream stream = new DataStream(data);
			gCareerStarted = stream.readBoolean();
			if (gCareerStarted)
			{
				gUserName = stream.readString();
				gPlayerSex = stream.readInt();
				gCurrentTown = stream.readInt();
				gTotalPlayerMoney = stream.readInt();
				gCurrentDay = stream.readInt();
				// The counts passed here (NUM_HOUSES, NUM_TOWNS, 24, 18) must equal the counts
				// passed to the matching writes in SaveCareerData.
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
				// end marker written by SaveCareerData to detect a mismatched layout
				if (stream.readInt() != 12112010)
				{
					// A mismatched marker only logs a warning. Values already read stay in place,
					// and nothing is reset.
					App.debug(" ======================================= ");
					App.debug("===LoadCareerData() Out of Sync !!!   ===");
					App.debug(" ======================================= ");
				}
			}
		}
	}

	/**
	 * Builds a DataStream and writes gCareerStarted, then, only when that flag is true, writes the
	 * full career state in a fixed order, ending with the marker that LoadCareerData checks.
	 * writeFile runs in both cases, so saving an unstarted career stores just the single false
	 * value.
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
			// This must remain the last value written, and it must equal the constant
			// LoadCareerData compares against.
			stream.writeInt(12112010);
		}
		stream.writeFile();
		App.debug("Career data size = " + stream.getLength());
	}

	// scales a reference table position to the current table size; even indices are x, odd are y
	public final int getPosition(int seat, int pos)
	{
		// seat << 3 equals seat * 8, the start of that seat's block. For seat 2 and POS_CHIP_X
		// (4), the index is 16 + 4 = 20, which holds 189. tablePositions has 64 values, so seat
		// and pos must each stay within 0 to 7.
		int value = tablePositions[(seat << 3) + pos];
		// An even pos is an x value scaled by Table.tableW / Table.refW, and an odd pos is a y
		// value scaled by the heights. Multiplying before dividing keeps precision under integer
		// division: if tableW were 480 and refW 320, then 189 * 480 / 320 = 90720 / 320 = 283,
		// whereas dividing first would give 480 / 320 = 1 and leave 189 unscaled.
		return (pos & 1) == 0 ? value * Table.tableW / Table.refW : value * Table.tableH / Table.refH;
	}

}
