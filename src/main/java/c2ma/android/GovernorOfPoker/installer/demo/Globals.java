/*
 * Keeps the game's shared state in static fields: career progress, per-town data tables, poker and
 * table-layout constants, and player statistics. InitializeNewCareer stores the player's name and
 * sex, then calls InitializeCareerData, which resets every career field to its starting values.
 * SaveCareerData and LoadCareerData write and read the career through DataStream in one fixed
 * field order that ends with a check number. Any field added to one of them must be added at the
 * same place in the other. getPosition turns reference seat coordinates into the current table
 * size using Table's dimensions.
 */
package c2ma.android.GovernorOfPoker.installer.demo;

/**
 * Implementing Ilanguage and imagelabels lets this class and its subclasses use the constants of
 * those interfaces without qualification.
 */
public class Globals implements Ilanguage, imagelabels
{
	//--------------------------------------------------------------------------------------------------------
	// GENERAL DATA
	//--------------------------------------------------------------------------------------------------------
	public static String gUserName = "Player";
	/**
	 * InitializeCareerData starts these at day 1, town 0 and 300 money, and both career methods
	 * save and load them.
	 */
	public static int gCurrentDay, gCurrentTown, gTotalPlayerMoney;
	
	public static int gTotalTournamentCount;
	public static boolean gIsDayComplete, gNextDay, gCareerStarted;
	public static int gTownClicked, gResult;
	/**
	 * One flag per global house index, 0 to NUM_HOUSES-1. It is cleared at career start and stored
	 * in the save after gHouseOwned.
	 */
	public static boolean gHasPlayedToday[] = new boolean[Globals.NUM_HOUSES];
	/**
	 * One row per town, 13 rows in all, matching NUM_TOWNS and the town constants, with columns
	 * picked by the TD_ constants. Rows differ in length because each row holds 27 fixed columns
	 * plus one value/owner pair per house. Row 0 has 5 houses, so it has 27 + 2*5 = 37 entries.
	 * Column TD_HOUSE_INDEX is the running total of the earlier rows' house counts: 0, 5, 10, 16,
	 * 22 and so on up to 82. Adding the last row's 11 houses gives 93, which is NUM_HOUSES.
	 */
	public static short[][] townData = {
		// General information
		{250, 0, 5, 0, 100, 160, 0, 140, 200, 4, 150, 150, 3, 8, 3, 356, 2, 1, 4, 10, 3, 5, 267, 268, 269, 0, 0, 0, 0, 100, 356, 100, 359, 4296, 357, 8342, 482},
		{251, 1, 5, 5, 320, 390, 2, 380, 430, 6, 400, 400, 5, 8, 3, 372, 3, 1, 6, 3, 4, 5, 267, 268, 269, 0, 0, 4496, 372, 200, 373, 200, 374, 200, 377, 8502, 483},		
		{252, 1, 6, 10, 320, 390, 2, 380, 430, 6, 400, 400, 5, 8, 3, 364, 5, 1, 6, 3, 4, 5, 267, 268, 269, 0, 0, 200, 364, 200, 365, 200, 366, 200, 367, 8592, 485, 4296, 368},		
		{253, 1, 6, 16, 320, 390, 2, 380, 430, 6, 400, 400, 5, 8, 3, 380, 1, 1, 6, 3, 4, 5, 267, 268, 269, 0, 0, 200, 380, 4496, 382, 8492, 486, 200, 383, 200, 384, 150, 385},
		{254, 2, 7, 22, 650, 720, 4, 730, 820, 8, 800, 800, 6, 8, 2, 396, 7, 1, 6, 3, 4, 5, 267, 268, 269, 0, 0, 4796, 396, 350, 397, 350, 398, 350, 399, 8662, 487, 350, 402, 350, 400},		
		{255, 2, 6, 29, 650, 720, 4, 730, 820, 8, 800, 800, 6, 8, 3, 388, 5, 1, 6, 3, 4, 5, 267, 268, 269, 0, 0, 350, 388, 8662, 484, 4796, 390, 350, 391, 350, 392, 350, 389},		
		{256, 2, 7, 35, 650, 720, 4, 730, 820, 8, 800, 800, 6, 8, 2, 404, 3, 1, 6, 3, 4, 5, 267, 268, 269, 0, 0, 4796, 404, 350, 405, 350, 406, 350, 408, 350, 404, 350, 409, 8662, 488},
		{257, 3, 7, 42, 1000, 1070, 6, 1200, 1400, 10, 1300, 1300, 7, 9, 3, 421, 0, 1, 6, 3, 4, 5, 7, 268, 269, 270, 0, 8942, 489, 550, 422, 550, 423, 4846, 424, 550, 426, 550, 427, 550, 428},		
		{258, 3, 7, 49, 1000, 1070, 6, 1200, 1400, 10, 1300, 1300, 7, 9, 3, 412, 3, 1, 6, 3, 4, 5, 7, 268, 269, 270, 0, 550, 412, 8942, 490, 550, 414, 550, 413, 550, 416, 5096, 417, 550, 418},		
		{259, 3, 9, 56, 1000, 1070, 6, 1200, 1400, 10, 1300, 1300, 7, 9, 3, 430, 3, 1, 6, 3, 4, 5, 7, 268, 269, 270, 0, 550, 430, 550, 431, 550, 434, 4746, 433, 8942, 494, 750, 494, 550, 436, 550, 437, 550, 438},
		{260, 4, 9, 65, 1300, 1400, 8, 1450, 1600, 11, 16000, 16000, 8, 9, 3, 448, 0, 1, 6, 3, 4, 5, 7, 268, 269, 270, 0, 750, 450, 750, 449, 750, 492, 750, 451, 750, 452, 750, 453, 750, 454, 5396, 455, 750, 456},
		{261, 4, 8, 74, 1300, 1400, 8, 1450, 1600, 11, 16000, 16000, 8, 9, 3, 439, 5, 1, 6, 3, 4, 5, 7, 268, 269, 270, 0, 5396, 447, 750, 440, 750, 441, 750, 442, 750, 443, 750, 445, 750, 491, 750, 446},
		{262, 4, 11, 82, 1300, 1400, 8, 1450, 1600, 11, 16000, 16000, 8, 9, 3, 457, 0, 8, 6, 3, 1, 5, 7, 268, 269, 270, 0, 5596, 459, 750, 458, 17384, 493, 750, 460, 750, 461, 750, 462, 750, 461, 750, 464, 750, 458, 750, 463, 750, 459}
	};
	
	public static final int GREEN = 250;
	public static final int RED = 285;
	public static final int WHITE = 215;
	
	/**
	 * Column indices into each townData row. House pairs start at column 27, value first and owner
	 * second.
	 */
	public static final int TD_TOWN_NAME = 0;
	public static final int TD_MAP_RING = 1;
	public static final int TD_NUM_HOUSES = 2;
	public static final int TD_HOUSE_INDEX = 3;
	
	/**
	 * Columns 4 to 12 hold a minimum, a maximum and a blind figure for each of three game kinds.
	 * The later rows reach 16000, which still fits in a short.
	 */
	public static final int TD_SALOON_MINCASH = 4; // index of the data
	public static final int TD_SALOON_MAXCASH = 5;
	public static final int TD_SALOON_BLIND = 6;
	public static final int TD_CASHGAME_MINCASH = 7;
	public static final int TD_CASHGAME_MAXCASH = 8;
	public static final int TD_CASHGAME_BLIND = 9;
	
	public static final int TD_TRANSPORT_MINCASH = 10;
	public static final int TD_TRANSPORT_MAXCASH = 11;
	public static final int TD_TRANSPORT_BLIND = 12;
	
	public static final int TD_NUM_PEOPLE = 13;
	public static final int TD_NUM_FEMALE = 14;
	public static final int TD_PEOPLE_NAMES = 15;
	public static final int TD_SALOON_OWNER = 16;
	
	public static final int TD_PLAYERSTYLE_0 = 17;
	public static final int TD_PLAYERSTYLE_1 = 18;
	public static final int TD_PLAYERSTYLE_2 = 19;
	public static final int TD_PLAYERSTYLE_3 = 20;
	public static final int TD_PLAYERSTYLE_4 = 21;
	public static final int TD_PLAYERSTYLE_5 = 22;
	public static final int TD_PLAYERSTYLE_6 = 23;
	public static final int TD_PLAYERSTYLE_7 = 24;
	public static final int TD_PLAYERSTYLE_8 = 25;
	public static final int TD_PLAYERSTYLE_9 = 26;

	/**
	 * The pair for house k sits at columns 27+2k and 28+2k. A row only holds as many pairs as its
	 * TD_NUM_HOUSES entry gives, so reading beyond that runs past the end of the row.
	 */
	public static final int TD_HOUSEVALUE_0 = 27;
	public static final int TD_HOUSEOWNER_0 = 28;
	public static final int TD_HOUSEVALUE_1 = 29;
	public static final int TD_HOUSEOWNER_1 = 30;
	public static final int TD_HOUSEVALUE_2 = 31;
	public static final int TD_HOUSEOWNER_2 = 32;
	public static final int TD_HOUSEVALUE_3 = 33;
	public static final int TD_HOUSEOWNER_3 = 34;
	public static final int TD_HOUSEVALUE_4 = 35;
	public static final int TD_HOUSEOWNER_4 = 36;
	public static final int TD_HOUSEVALUE_5 = 37;
	public static final int TD_HOUSEOWNER_5 = 38;
	public static final int TD_HOUSEVALUE_6 = 39;
	public static final int TD_HOUSEOWNER_6 = 40;
	public static final int TD_HOUSEVALUE_7 = 41;
	public static final int TD_HOUSEOWNER_7 = 42;
	public static final int TD_HOUSEVALUE_8 = 43;
	public static final int TD_HOUSEOWNER_8 = 44;
	public static final int TD_HOUSEVALUE_9 = 45;
	public static final int TD_HOUSEOWNER_9 = 46;
	public static final int TD_HOUSEVALUE_10 = 47;
	public static final int TD_HOUSEOWNER_10 = 48;
	public static final int TD_HOUSEVALUE_11 = 49;
	public static final int TD_HOUSEOWNER_11 = 50;
	public static final int TD_HOUSEVALUE_12 = 51;
	public static final int TD_HOUSEOWNER_12 = 52;

	/**
	 * These are distinct powers of two, so they can be added to a number and tested with a bit
	 * mask. Some townData house values are larger than 4095 and match them, for example 4296 =
	 * 4096 + 200 and 17384 = 16384 + 1000.
	 */
	public static final short HOUSE_SALOON = 4096;
	public static final short HOUSE_TRANSPORT = 8192;
	public static final short HOUSE_FINAL = 16384;
	public static final short PLYR_FEMALE = 256;
	// Poker game values
	public final static int POS_CARD_X = 0;
	public final static int POS_CARD_Y = 1;
	public final static int POS_BUTTON_X = 2;
	public final static int POS_BUTTON_Y = 3;
	public final static int POS_CHIP_X = 4;
	public final static int POS_CHIP_Y = 5;
	public final static int POS_STACK_X = 6;
	public final static int POS_STACK_Y = 7;
	
	public final static int POPUP_BUY_PROPERTY = 0x00;
	public final static int POPUP_SELL_PROPERTY = 0x01;
	public final static int POPUP_VILLAGER_CHAT = 0x02;
	public final static int POPUP_HELP_TIP = 0x03;
	
	public final static int ACTION_CANCEL = 100;
	public final static int ACTION_BUY_HOUSE = 101;
	public final static int ACTION_SELL_HOUSE = 102;
	public final static int ACTION_START_GAME = 103;
	public final static int ACTION_CHECK = 401;
	public final static int ACTION_CALL = 402;
	public final static int ACTION_RAISE = 403;
	public final static int ACTION_FOLD = 404;
	public final static int ACTION_BET = 405;
	public final static int ACTION_ALLIN = 406;
	
	public final static int PLAYERANIMSTATE_IDLE = 0x00;
	public final static int PLAYERANIMSTATE_DEALING = 0x01;
	public final static int PLAYERANIMSTATE_THINKING = 0x02;
	public final static int PLAYERANIMSTATE_BETTING = 0x03;
	public final static int PLAYERANIMSTATE_CHECKING = 0x04;
	public final static int PLAYERANIMSTATE_FOLDING = 0x05;
	public final static int PLAYERANIMSTATE_DEALER_MOVE = 0x06;
	public final static int PLAYERANIMSTATE_SHOWDOWN = 0x07;
	public final static int PLAYERANIMSTATE_PLAYER_WIN = 0x08;
	
	public final static int HAND_ANIM_DEFAULT = 0x00;
	public final static int HAND_ANIM_MOVE_BUTTON = 0x01;
	
	public static int decide_action;
	public static int decide_houseObj;
	public static int decide_addChips = 0;
	
	/**
	 * Medal ids run from 0 to 0x17, so there are 24 of them, matching the 24-slot medal arrays
	 * below.
	 */
	public final static int MEDAL_FIRST_PLACE		= 0x00;
	public final static int MEDAL_SECOND_PLACE		= 0x01;
	public final static int MEDAL_THIRD_PLACE		= 0x02;
	public final static int MEDAL_FOURTH_PLACE		= 0x03;
	public final static int MEDAL_FIFTH_PLACE		= 0x04;	
	public final static int MEDAL_SIXTH_PLACE		= 0x05;
	public final static int MEDAL_ALL_IN_BEFORE_FLOP = 0x06;
	public final static int MEDAL_ALL_IN_AFTER_FLOP = 0x07;
	public final static int MEDAL_ALL_IN_AFTER_TURN = 0x08;
	public final static int MEDAL_ALL_IN_AFTER_RIVER = 0x09;
	public final static int MEDAL_ALL_IN_VS_1_PLAYER = 0x0A;
	public final static int MEDAL_ALL_IN_VS_2_PLAYER = 0x0B;
	public final static int MEDAL_ALL_IN_VS_3_PLAYER = 0x0C;
	public final static int MEDAL_BUST_1_PLAYER = 0x0D;
	public final static int MEDAL_BUST_2_PLAYER = 0x0E;
	public final static int MEDAL_BLUFF_AND_WIN = 0x0F;
	public final static int MEDAL_BEAT_A_PAIR = 0x10;
	public final static int MEDAL_BEAT_A_2_PAIR = 0x11;
	public final static int MEDAL_BEAT_THREE_OF_A_KIND = 0x12;
	public final static int MEDAL_BEAT_A_STRAIGHT = 0x13;
	public final static int MEDAL_BEAT_A_FLUSH = 0x14;	
	public final static int MEDAL_BEAT_A_FULL_HOUSE = 0x15;
	public final static int MEDAL_BEAT_A_FOUR_OF_A_KIND = 0x16;
	public final static int MEDAL_BEAT_A_STRAIGHT_FLUSH = 0x17;
	
	/**
	 * One entry per medal id, 24 in all, each 0, 1 or 2.
	 */
	public static int gMedalColorArray[] = {0, 0, 1, 1, 2, 
		2, 2, 1, 0, 0, 0, 0, 0, 0, 0, 0, 2,
		2, 2, 1, 1, 0, 0, 0};
	
	/**
	 * Holds 48 numbers, two per medal id.
	 */
	public static int medalText[] = {311, 91, 312, 91, 313, 91, 314, 91, 315, 91, 316, 91,
		 92, 94, 92, 95, 92, 96, 92, 97, 93, 98, 93, 99, 
		 93, 100, 101, 98, 101, 99, 102, 103, 104, 105, 104, 106, 104, 107, 
		 104, 108, 104, 109, 104, 110, 104, 111, 104, 112};

	public static int gPlayerModelCount;
	public static PlayerModel[] gPlayerModel;
	/**
	 * Seat kinds used in the seats_ layouts, each of which has eight entries, one per table seat.
	 */
	public final static int SEAT_EMPTY = 0;
	public final static int SEAT_PLAYER = 1;
	public final static int SEAT_OWNER = 2;
	public final static int SEAT_RANDOM = 3;
	
	
	public final static int PLAYER_MALE = 300;
	public final static int PLAYER_FEMALE = 301;
	
	/**
	 * extraPlayersSex and extraPlayersStyle are parallel arrays with 16 entries each, so the same
	 * index pairs a sex with a style.
	 */
	public static int[] extraPlayersSex = 	{PLAYER_MALE, PLAYER_FEMALE, PLAYER_MALE, PLAYER_MALE, PLAYER_FEMALE, PLAYER_MALE, PLAYER_MALE, PLAYER_FEMALE, PLAYER_FEMALE, PLAYER_MALE, PLAYER_MALE, PLAYER_FEMALE, PLAYER_FEMALE, PLAYER_MALE, PLAYER_FEMALE, PLAYER_FEMALE};
	public static int[] extraPlayersStyle = 	{1, 	12, 	3, 4, 13, 		5, 	6, 14, 		7, 8, 9, 15,	16, 	10, 	17, 	18};

	/**
	 * Each layout lists the kind of all eight seats in seat order. The tournament layout fills
	 * every seat, the cash-game layout leaves three seats empty, and the transport layout seats
	 * only the owner at 0 and the player at 2.
	 */
	public static int[] 
			seats_Tournament = {
			SEAT_PLAYER, SEAT_RANDOM, SEAT_RANDOM, SEAT_RANDOM,
			SEAT_RANDOM, SEAT_RANDOM, SEAT_RANDOM, SEAT_RANDOM
		},
		seats_CashGame = {
			SEAT_PLAYER, SEAT_RANDOM, SEAT_RANDOM, SEAT_EMPTY,
			SEAT_RANDOM, SEAT_EMPTY, SEAT_RANDOM, SEAT_EMPTY
		},
		seats_Transport = {
			SEAT_OWNER, SEAT_EMPTY, SEAT_PLAYER, SEAT_EMPTY, 
			SEAT_EMPTY, SEAT_EMPTY, SEAT_EMPTY, SEAT_EMPTY
		};
	
	/**
	 * 28 blind levels in ascending order, from 1 to 30000.
	 */
	public static int[] blindArray = {1, 2, 4, 6, 8, 10, 15, 25, 50, 75, 100, 200, 300, 400, 600, 800, 1000, 1500, 2000, 3000, 4000, 6000, 8000, 10000, 15000, 20000, 25000, 30000};
	
	/**
	 * Eight seats with eight numbers each, 64 values in all, laid out as x,y pairs at the POS_
	 * offsets. The values are reference coordinates that getPosition scales to the table size.
	 */
	public static int tablePositions[] = {
			60, 44, 
			74, 19,
			78, 67,
			36, 27,
			132, 26,
			158, 17,
			129, 64,
			131, 9,
			215, 44,
			244, 55,
			189, 70,
			234, 26,
			233, 97,
			249, 121,
			203, 98,
			261, 98,
			217, 157,
			191, 180,
			191, 136,
			234, 171,
			136, 166,
			103, 180,
			138, 134,
			136, 185,
			62, 157,
			33, 151,
			80, 130,
			35, 168,
			38, 100,
			19, 72,
			65, 104,
			10, 98};
	
	// Scales a reference table coordinate to the current table size; even elements are x, odd ones y
	public final int getPosition(int seat, int element)
	{
		// The shift by 3 multiplies the seat by 8 to reach that seat's block. For example, seat 1
		// with POS_CARD_X gives index 8, which holds 132.
		int data = tablePositions[(seat<<3)+element];
		if((element & 0x01) == 0x00)
		{
			// The multiply comes before the divide so integer division does not throw away the
			// scale. For example, 132 with tableW 400 and refW 200 gives 264. When the table size
			// equals the reference size, the value comes back unchanged.
			data = (data * Table.tableW / Table.refW);
		} else
		{
			data = (data * Table.tableH / Table.refH);
		}
		return data;
	}
	
	/**
	 * Two tables of 16 numbers each, some of them negative, which the code reads as plain ints.
	 */
	public static int[] cashChairPos = {40, 5, 135, -3, 217, 5, 0, 0, 230, 235, 147, 266, 62, 236, 0, 0};
	public static int[] saloonChairPos = {27, 17, 135, -9, 254, 17, 303, 116, 257, 225, 146, 246, 34, 226, -21, 120};
	
	/**
	 * 13 rows of four numbers, one row per town. The first column holds each value from 0 to 12
	 * exactly once, and the other three columns lie between 0 and 255.
	 */
	public static int[] saloonTableColour = {
		4, 136, 28, 28,
		7, 160, 124, 83,
		5, 122, 158, 164,
		3, 168, 122, 124,
		8, 132, 168, 173,
		11, 48, 48, 48,
		2, 148, 90, 54,
		9, 116, 157, 163,
		12, 128, 153, 184,
		1, 144, 128, 167,
		10, 48, 100, 52,
		6, 72, 120, 78,
		0, 160, 145, 124};
	public static int[] saloonFillRects_wvga = {	28, 69, 510, 152,
									44, 49, 480, 195,
									82, 18, 400, 256,
									16, 80, 533, 115,
									105, 8, 345, 276,
									61, 33, 446, 225,
									9, 113, 549, 69,
									519, 218, 14, 13,
									535, 190, 11, 27,
									51, 42, 19, 12,
									33, 57, 15, 17,
									34, 216, 11, 15,
									21, 195, 12, 18,
									34, 216, 11, 15,
									21, 195, 12, 18};
	/**
	 * Short ids grouped in tables. How they are used is not shown here.
	 */
	public static short[] tableGFX = {74, 75, 76, 77, 78, 79, 80, 82, 83, 84, 181, 182, 183, 14, 18, 15, 9, 186};
	public static short[] armsGFX = {163, 164, 165, 166, 167, 168, 169, 170, 171};
	
	/**
	 * Town ids 0 to 12, used as row numbers into townData and as indices into every
	 * NUM_TOWNS-sized array. SAN_SABA is 0 even though it is declared after LLANO.
	 */
	public final static int LLANO = 0x01;
	public final static int SAN_SABA = 0x00;
	public final static int LAMPASAS = 0x02;
	public final static int BRADY = 0x03;
	public final static int SAN_ANTONIO = 0x04;
	public final static int MERIDIAN = 0x05;
	public final static int EL_DORADO = 0x06; // 0x06
	public final static int BEEVILLE = 0x07; // 0x07
	public final static int DALLAS = 0x08; // 0x08
	public final static int FORT_STOCKTON = 0x09; // 0x09	
	public final static int BROWNSVILLE = 0x0A; // 0x0A
	public final static int BOSTON = 0x0B; // 0x0B
	public final static int EL_PASO = 0x0C; // 0x0C
	public final static int NUM_TOWNS = 13;
	/**
	 * Equals the last town's first house index, 82, plus its 11 houses, so every house index from
	 * townData falls below it.
	 */
	public final static int NUM_HOUSES = 93;
	
	/**
	 * Consecutive result codes from 0x190 to 0x196. InitializeCareerData sets gPlayerGameResult to
	 * GAME_IDLE, and the save stores the result as an int.
	 */
	public final static int GAME_FIRST_PLACE = 0x191;
	public final static int GAME_SECOND_PLACE = 0x192;
	public final static int GAME_THIRD_PLACE = 0x193;
	public final static int GAME_FOURTH_PLACE = 0x194;
	public final static int GAME_FIFTH_PLACE = 0x195;
	public final static int GAME_LOST = 0x196;
	public final static int GAME_IDLE = 0x190;
	
	/**
	 * Transport levels from 500 to 504. A new career starts at TRANSPORT_FOOT.
	 */
	public final static int TRANSPORT_FOOT = 500;
	public final static int TRANSPORT_HORSE = 501;
	public final static int TRANSPORT_WAGON = 502;
	public final static int TRANSPORT_CARRIAGE = 503;
	public final static int TRANSPORT_CAR = 504;

	public final static int GAMETYPE_TOURNAMENT = 550;
	public final static int GAMETYPE_CASH = 551;
	public final static int GAMETYPE_TRANSPORT = 552;
	public final static int GAMETYPE_GOVERNOR = 553;
	
	public static int gPlayerGameResult;
	
	/**
	 * Looks up the dictionary text for a transport level. TRANSPORT_FOOT and any other value not
	 * listed match no case, so they return the empty string.
	 */
	public static String GetTransportName(int transportIndex) 
	{
		String transportString = "";
		switch(transportIndex)
		{
			case TRANSPORT_HORSE:
				transportString = App.dictionary(263);
				break;
			case TRANSPORT_WAGON:
				transportString = App.dictionary(265);
				break;
			case TRANSPORT_CARRIAGE:
				transportString = App.dictionary(264);
				break;
			case TRANSPORT_CAR:
				transportString = App.dictionary(266);
				break;				
		}
		return transportString;
	}
	
	/**
	 * One flag per tip, 18 in all. A new career sets them all to true, and they are the last array
	 * in the save.
	 */
	public static boolean[] gTipStatus = new boolean[18];
	public static int gActiveGameRoom;
	
	public static int gGameType, gTablePlayers, gExtraPlayers;
	public static boolean gIsQuickPoker;
	public static int gGameMoney, gGameValue;
	
	public static PokerModel gPokerModel;
    public static PokerPlayer po_player[];
	
    /**
     * An instance field, unlike the static state around it. SaveCareerData does not write it.
     */
    public int gTotalPlayersBeat;
	public static boolean gContinueGame;
	public static String gTalkBoxText;
	public static int gHousesWon;
	public static  int gPlayerSex;
	
	/**
	 * Result codes 0x104 to 0x106. No method in this class sets them.
	 */
	public static final int RESULT_TOWN = 0x104;
	public static final int RESULT_CAREER_WINNER = 0x105;	
	public static final int RESULT_CAREER_LOSER = 0x106;
	public static ChanceCalculator gChanceCalculator;
	
	public static int playerstat_cash, playerstat_score, playerstat_gamesPlayed, playerstat_firstPlaces, playerstat_secondPlaces, playerstat_thirdPlaces, playerstat_currentTransport;
	public static int playerstat_cities, playerstat_houses, playerstat_ringUnlocked, playerstat_totalMedalsUnlocked;
	public static int playerstat_dayPokerEarnings, playerstat_dayHouseEarnings, playerstat_dayPropertiesBought, playerstat_medalsUnlockedThisDay, playerstat_dayRewardsEarned;
	public static boolean playerstat_transportJustLost, playerstat_transportJustWon;
	public static boolean playerstat_isFirstTournament, playerstat_isFirstCashGame, playerstat_isFirstTransport, playerstat_hasRingJustUnlocked, playerstat_hasMedalJustUnloacked, playerstat_isGovernorOfPoker;
	/**
	 * One int per medal id. A new career sets each slot to -1, and the slots are saved and loaded
	 * as an int array.
	 */
	public static int[] gMedalsUnlocked = new int[24];
	
	/**
	 * Per-town arrays sized NUM_TOWNS. InitializeCareerData clears them and then gives town 0 one
	 * house.
	 */
	public static boolean[] townstat_player_town = new boolean[NUM_TOWNS]; 
	public static int[] townstat_user_houses = new int[NUM_TOWNS];
	
	public static boolean gFlagSound;
	public static boolean gFlagHints;
	public static boolean gNightScreenActive;
	
	public static boolean[] playerstat_medalsUnlocked = new boolean[24];
	
	public static int memoryInfo_amount = 0;
	public static int memoryInfo_average = 0;
	public static int memoryInfo_averageAsked = 0;
	
	public static int percTotal_perc, percTotal_total;
	
	public static int raised_timesRaised, raised_timesRaisedInTurn;
	
	public static boolean gTips;
    
    /**
     * Resets every career field to the start of a new game. It does not touch gUserName or
     * gPlayerSex, so InitializeNewCareer sets those first. The game-room fields such as gGameType
     * are also left as they are. It uses arrays that are declared further down the class, which is
     * fine because static initialization finishes before any method runs.
     */
    public static void InitializeCareerData()
    {
    	
    	Globals.gCurrentTown = 0;
    	Globals.gTotalPlayerMoney = 300;
    	Globals.gCurrentDay = 1;
    	
    	for(int houseIndex = 0; houseIndex < Globals.NUM_HOUSES; houseIndex++)
    	{
    		Globals.gHouseOwned[houseIndex] = false;
    		Globals.gHasPlayedToday[houseIndex] = false;
    	}
    	for(int townIndex = 0; townIndex < Globals.NUM_TOWNS; townIndex++)
    	{
    		Globals.gTownOwned[townIndex] = false;
    	}
		// House 0 is the first house of town 0, since that town's TD_HOUSE_INDEX is 0. This
		// ownership matches playerstat_houses = 1 and townstat_user_houses[0] = 1 below.
		Globals.gHouseOwned[0] = true;	
		Globals.gIsDayComplete = false;
		
		Globals.gTotalPlayerMoney = 300;
    	Globals.gCurrentDay = 1;
    	Globals.gCurrentTown = 0;
    	Globals.gTotalTournamentCount = 0;
    	for(int townIndex = 0; townIndex < Globals.NUM_TOWNS; townIndex++)
    	{
    		// The starting town gets reputation 30 and every other town gets 10.
    		if(townIndex == 0)
    		{
    			Globals.gPlayerReputation[townIndex] = 30;
    		} else
    		{
    			Globals.gPlayerReputation[townIndex] = 10;
    		}
    	}
    	for(int medalIndex = 0; medalIndex < 24; medalIndex++)
    	{
    		Globals.gMedalsUnlocked[medalIndex] = -1;
    		Globals.playerstat_medalsUnlocked[medalIndex] = false;
    	}
    	
    	Globals.playerstat_dayPokerEarnings = 0;
    	Globals.playerstat_dayHouseEarnings = 0;
    	Globals.playerstat_dayPropertiesBought = 0;
    	Globals.playerstat_dayRewardsEarned = 0;
    	Globals.playerstat_medalsUnlockedThisDay = 0;
    	Globals.playerstat_isGovernorOfPoker = false;
    	Globals.gHousesWon = 0;
    	Globals.gNextDay = false;
    	// Copies the starting money, which is 300 after the assignment above.
    	Globals.playerstat_cash = Globals.gTotalPlayerMoney;
    	Globals.playerstat_cities = 0;
    	Globals.playerstat_firstPlaces = 0;
    	Globals.playerstat_secondPlaces = 0;
    	Globals.playerstat_thirdPlaces = 0;
    	Globals.playerstat_houses = 1;
    	Globals.playerstat_score = 0;
    	// A new career starts on foot, the lowest transport level.
    	Globals.playerstat_currentTransport = Globals.TRANSPORT_FOOT;
    	Globals.playerstat_isFirstCashGame = true;
    	Globals.playerstat_isFirstTransport = true;
    	Globals.playerstat_isFirstTournament = true;
    	Globals.playerstat_transportJustLost = false;
    	Globals.playerstat_transportJustWon = false;
    	Globals.playerstat_gamesPlayed = 0;
    	Globals.playerstat_totalMedalsUnlocked = 0;
    	Globals.playerstat_ringUnlocked = 0;
    	Globals.playerstat_hasRingJustUnlocked = false;
    	Globals.gPlayerGameResult = Globals.GAME_IDLE;
    	Globals.playerstat_hasMedalJustUnloacked = false;
    	
    	for(int townIndex = 0; townIndex < Globals.NUM_TOWNS; townIndex++)
		{
			Globals.townstat_user_houses[townIndex] = 0;
    		Globals.townstat_player_town[townIndex] = false;
		}
		
		// The loop above zeroed this entry, so it becomes 1, matching the one owned house in town
		// 0.
		Globals.townstat_user_houses[0]++;
		
		for(int tipIndex = 0; tipIndex < 18; tipIndex++)
		{
			Globals.gTipStatus[tipIndex] = true;
		}
		
		// Set last, so SaveCareerData writes the full record instead of only the leading false.
		Globals.gCareerStarted = true;
    }
    
    /**
     * Stores the name and sex before the reset, because InitializeCareerData leaves these two
     * fields alone.
     */
    public static void InitializeNewCareer(String name, int sex)
    {
    	gUserName = name;
    	gPlayerSex = sex;
    	InitializeCareerData();
    }

	/**
	 * Sized by NUM_TOWNS and NUM_HOUSES. They are filled by InitializeCareerData or
	 * LoadCareerData.
	 */
	public static int[] gPlayerReputation 	= new int[NUM_TOWNS];
	public static boolean[] gTownOwned = new boolean[NUM_TOWNS];
	public static boolean[] gHouseOwned 	= new boolean[NUM_HOUSES];
	
	/**
	 * Restores the career written by SaveCareerData. Every read must follow the write order
	 * exactly, because any change in a type or position shifts every later field.
	 */
	public static void LoadCareerData()
	{
		// Cleared first so that when no saved data is found, the game reports that no career has
		// started.
		gCareerStarted = false;

		byte[] data = App.loadData(1);
		if (data != null)
		{
			DataStream ds = new DataStream(data);
			
			// The leading flag tells whether the rest of the record exists. A save made with no
			// career holds only this boolean, so reading stops here.
			gCareerStarted = ds.readBoolean();
			if(gCareerStarted)
			{
				gUserName = ds.readString();
				gPlayerSex = ds.readInt();
				gCurrentTown = ds.readInt();
				gTotalPlayerMoney = ds.readInt();
				gCurrentDay = ds.readInt();
				
				// Each array is read with the same count it was written with: 93 for houses, 13
				// for towns.
				ds.readBooleanArray(gHouseOwned, 0, NUM_HOUSES);
				ds.readBooleanArray(gHasPlayedToday, 0, NUM_HOUSES);
				ds.readBooleanArray(gTownOwned, 0, NUM_TOWNS);
				
				gTotalTournamentCount = ds.readInt();
				gHousesWon = ds.readInt();
				gIsDayComplete = ds.readBoolean();
				gNextDay = ds.readBoolean();
				
				ds.readIntArray(gMedalsUnlocked, 0, 24);
				
				playerstat_gamesPlayed = ds.readInt();
				playerstat_firstPlaces = ds.readInt();
				playerstat_secondPlaces = ds.readInt();
				playerstat_thirdPlaces = ds.readInt();
				playerstat_houses = ds.readInt();
				playerstat_cities = ds.readInt();
				playerstat_cash = ds.readInt();
				playerstat_score = ds.readInt();
				playerstat_currentTransport = ds.readInt();
				
				ds.readBooleanArray(playerstat_medalsUnlocked, 0, 24);
				
				playerstat_ringUnlocked = ds.readInt();
				playerstat_hasRingJustUnlocked = ds.readBoolean();

				playerstat_isFirstTournament = ds.readBoolean();
				playerstat_isFirstCashGame = ds.readBoolean();
				playerstat_isFirstTransport = ds.readBoolean();
				playerstat_transportJustWon = ds.readBoolean();
				playerstat_transportJustLost = ds.readBoolean();
				playerstat_isGovernorOfPoker = ds.readBoolean();
				
				playerstat_hasMedalJustUnloacked = ds.readBoolean();
				
				playerstat_dayPokerEarnings = ds.readInt();
				playerstat_dayHouseEarnings = ds.readInt();
				playerstat_dayPropertiesBought = ds.readInt();
				playerstat_dayRewardsEarned = ds.readInt();
				playerstat_medalsUnlockedThisDay = ds.readInt();
				playerstat_totalMedalsUnlocked =  ds.readInt();
				
				ds.readIntArray(gPlayerReputation, 0, NUM_TOWNS);
				ds.readIntArray(townstat_user_houses, 0, NUM_TOWNS);
				ds.readBooleanArray(townstat_player_town, 0, NUM_TOWNS);
				
				gActiveGameRoom = ds.readInt();
				
				gGameType = ds.readInt();
				gTablePlayers = ds.readInt();
				gExtraPlayers = ds.readInt();
				gIsQuickPoker = ds.readBoolean();
				gPlayerGameResult = ds.readInt();
				gGameMoney = ds.readInt();
				gGameValue = ds.readInt();
				
				ds.readBooleanArray(gTipStatus, 0, 18);
				
				
				// The trailing number is compared with the one SaveCareerData writes. On a
				// mismatch it only logs a debug message, and the values already read remain in the
				// fields.
				int saveVersion = ds.readInt();
				if(saveVersion != 12112010)
				{
					App.debug(" ======================================= ");
					App.debug("===LoadCareerData() Out of Sync !!!   ===");
					App.debug(" ======================================= ");
				}
				
			}			
		}
	}
	
	/**
	 * Writes the career to storage in the exact order LoadCareerData reads it. Change both methods
	 * together.
	 */
	public static void SaveCareerData()
	{

		DataStream ds = new DataStream(1, 1);
		
		// Always written first. When no career has started, the record holds only this false,
		// which LoadCareerData reads before it stops.
		ds.writeBoolean(gCareerStarted);
		if(gCareerStarted)
		{
			ds.writeString(gUserName);
			ds.writeInt(gPlayerSex);
			ds.writeInt(gCurrentTown);
			ds.writeInt(gTotalPlayerMoney);
			ds.writeInt(gCurrentDay);

			ds.writeBooleanArray(gHouseOwned, 0, NUM_HOUSES);
			ds.writeBooleanArray(gHasPlayedToday, 0, NUM_HOUSES);
			ds.writeBooleanArray(gTownOwned, 0, NUM_TOWNS);
			
			ds.writeInt(gTotalTournamentCount);
			ds.writeInt(gHousesWon);
			ds.writeBoolean(gIsDayComplete);
			ds.writeBoolean(gNextDay);
			
			ds.writeIntArray(gMedalsUnlocked, 0, 24);
			
			ds.writeInt(playerstat_gamesPlayed);
			ds.writeInt(playerstat_firstPlaces);
			ds.writeInt(playerstat_secondPlaces);
			ds.writeInt(playerstat_thirdPlaces);
			ds.writeInt(playerstat_houses);
			ds.writeInt(playerstat_cities);
			ds.writeInt(playerstat_cash);
			ds.writeInt(playerstat_score);
			ds.writeInt(playerstat_currentTransport);
			
			// Written here, between playerstat_currentTransport and playerstat_ringUnlocked, to
			// match the read order.
			ds.writeBooleanArray(playerstat_medalsUnlocked, 0, 24);
			
			ds.writeInt(playerstat_ringUnlocked);
			ds.writeBoolean(playerstat_hasRingJustUnlocked);

			ds.writeBoolean(playerstat_isFirstTournament);
			ds.writeBoolean(playerstat_isFirstCashGame);
			ds.writeBoolean(playerstat_isFirstTransport);
			ds.writeBoolean(playerstat_transportJustWon);
			ds.writeBoolean(playerstat_transportJustLost);
			ds.writeBoolean(playerstat_isGovernorOfPoker);
			// Written after playerstat_isGovernorOfPoker, which is also where LoadCareerData reads
			// it.
			ds.writeBoolean(playerstat_hasMedalJustUnloacked);
			
			ds.writeInt(playerstat_dayPokerEarnings);
			ds.writeInt(playerstat_dayHouseEarnings);
			ds.writeInt(playerstat_dayPropertiesBought);
			ds.writeInt(playerstat_dayRewardsEarned);
			ds.writeInt(playerstat_medalsUnlockedThisDay);
			ds.writeInt(playerstat_totalMedalsUnlocked);
			
			// Per-town arrays with 13 entries each, written after the daily counters.
			ds.writeIntArray(gPlayerReputation, 0, NUM_TOWNS);
			ds.writeIntArray(townstat_user_houses, 0, NUM_TOWNS);
			ds.writeBooleanArray(townstat_player_town, 0, NUM_TOWNS);
			
			ds.writeInt(gActiveGameRoom);
			ds.writeInt(gGameType);
			ds.writeInt(gTablePlayers);
			ds.writeInt(gExtraPlayers);
			ds.writeBoolean(gIsQuickPoker);
			ds.writeInt(gPlayerGameResult);
			ds.writeInt(gGameMoney);
			ds.writeInt(gGameValue);
			ds.writeBooleanArray(gTipStatus, 0, 18);
			
			// The closing number lets LoadCareerData tell whether it read the same number of
			// fields that were written.
			int saveVersion = 12112010;
			ds.writeInt(saveVersion);
			
		}
		
		// Runs in both cases, so a save with no career still replaces the stored record with the
		// single false flag.
		ds.writeFile();
		// Logs the size of the written record, which changes with the length of the stored name.
		App.debug("Career data size = " + ds.getLength());
	}

}
