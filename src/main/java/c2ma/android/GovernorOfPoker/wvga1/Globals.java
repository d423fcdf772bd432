/*
 * Central store of the game's constants and of the mutable static state shared by the poker
 * career. It holds the per-town table `townData`, medal and transport ids, seat layouts and table
 * coordinates. A new career goes through InitializeNewCareer, which stores the name and sex and
 * then calls InitializeCareerData to reset every career field. SaveCareerData writes those fields
 * in one fixed order, closed by a check integer, and LoadCareerData reads them back in the same
 * order. Other code reads and writes the public static fields directly.
 */
package c2ma.android.GovernorOfPoker.wvga1;

/**
 * Apart from gTotalPlayersBeat and getPosition, every member is static; those two need a Globals
 * instance.
 */
public class Globals implements Ilanguage,imagelabels {
	/*
	 * Game constants and enums
	 */
    // Column indices into townData
    public static final int	TD_TOWN_NAME        =0;
    /**
     * Across the 13 townData rows this column never decreases and runs from 0 to 4.
     */
    public static final int	TD_MAP_RING         =1;
    public static final int	TD_NUM_HOUSES       =2;
    /**
     * This column is the running total of TD_NUM_HOUSES over the earlier rows: 0, 5, 10, 16, 22
     * and so on. The last row starts at 82 with 11 houses and ends at 93, which is NUM_HOUSES, so
     * each town's houses fill a distinct slice of the ids 0..NUM_HOUSES-1 used by gHouseOwned.
     */
    public static final int	TD_HOUSE_INDEX      =3;
    public static final int	TD_SALOON_MINCASH   =4;
    public static final int	TD_SALOON_MAXCASH   =5;
    public static final int	TD_SALOON_BLIND     =6;
    public static final int	TD_CASHGAME_MINCASH =7;
    public static final int	TD_CASHGAME_MAXCASH =8;
    public static final int	TD_CASHGAME_BLIND   =9;
    public static final int	TD_TRANSPORT_MINCASH=10;
    public static final int	TD_TRANSPORT_MAXCASH=11;
    public static final int	TD_TRANSPORT_BLIND  =12;
    public static final int	TD_NUM_PEOPLE       =13;
    public static final int TD_NUM_FEMALE       =14;
    public static final int TD_PEOPLE_NAMES     =15;
    public static final int TD_SALOON_OWNER     =16;
    /**
     * TD_PLAYERSTYLE_0 to TD_PLAYERSTYLE_9 are ten consecutive columns, 17 to 26.
     */
    public static final int TD_PLAYERSTYLE_0    =17;
    /**
     * From column 27 on, each house takes a value column and then an owner column, so house k sits
     * at 27+2k and 28+2k. A row with N houses therefore holds 27+2N entries; row 0, with 5 houses,
     * has 37.
     */
    public static final int TD_PLAYERSTYLE_1    =18;
    public static final int TD_PLAYERSTYLE_2    =19;
    public static final int TD_PLAYERSTYLE_3    =20;
    public static final int TD_PLAYERSTYLE_4    =21;
    public static final int TD_PLAYERSTYLE_5    =22;
    public static final int TD_PLAYERSTYLE_6    =23;
    public static final int TD_PLAYERSTYLE_7    =24;
    public static final int TD_PLAYERSTYLE_8    =25;
    public static final int TD_PLAYERSTYLE_9    =26;
    public static final int TD_HOUSEVALUE_0     =27;
    public static final int TD_HOUSEOWNER_0     =28;
    public static final int TD_HOUSEVALUE_1     =29;
    public static final int TD_HOUSEOWNER_1     =30;
    public static final int TD_HOUSEVALUE_2     =31;
    public static final int TD_HOUSEOWNER_2     =32;
    public static final int TD_HOUSEVALUE_3     =33;
    public static final int TD_HOUSEOWNER_3     =34;
    public static final int TD_HOUSEVALUE_4     =35;
    public static final int TD_HOUSEOWNER_4     =36;
    public static final int TD_HOUSEVALUE_5     =37;
    public static final int TD_HOUSEOWNER_5     =38;
    public static final int TD_HOUSEVALUE_6     =39;
    public static final int TD_HOUSEOWNER_6     =40;
    public static final int TD_HOUSEVALUE_7     =41;
    public static final int TD_HOUSEOWNER_7     =42;
    public static final int TD_HOUSEVALUE_8     =43;
    public static final int TD_HOUSEOWNER_8     =44;
    public static final int TD_HOUSEVALUE_9     =45;
    public static final int TD_HOUSEOWNER_9     =46;
    public static final int TD_HOUSEVALUE_10    =47;
    public static final int TD_HOUSEOWNER_10    =48;
    public static final int TD_HOUSEVALUE_11    =49;
    public static final int TD_HOUSEOWNER_11    =50;
    public static final int TD_HOUSEVALUE_12    =51;
    public static final int TD_HOUSEOWNER_12    =52;

	/**
	 * Maps the four riding transports to dictionary text. TRANSPORT_FOOT, and any other value,
	 * falls to the default and yields an empty string, so callers get a non-null result for every
	 * input.
	 */
	public static String GetTransportName(int transport) {
		String name;
		switch (transport) {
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
     * Resets every career field to the start of a new game but leaves gUserName and gPlayerSex as
     * they are; those come from InitializeNewCareer or a load.
     */
    public static void InitializeCareerData() {

		gCurrentTown=0;
		// The chained assignment puts the same 300 into both the running money and the cash
		// statistic.
		gTotalPlayerMoney=playerstat_cash=300; // starting money
		gCurrentDay=1; // game always starts with the first day
		playerstat_dayPokerEarnings=playerstat_dayHouseEarnings=playerstat_dayPropertiesBought=playerstat_dayRewardsEarned=0;
		// gHouseOwned and gHasPlayedToday share the NUM_HOUSES range, so one loop clears both.
		for (int i=0; i<NUM_HOUSES; i++) {
			gHouseOwned[i]=false;
			gHasPlayedToday[i] = false;

		}
		for (int i=0; i<NUM_TOWNS; i++) {
			gTownOwned[i]=false;
		}
		// House 0 is the first house of town 0, since that town's TD_HOUSE_INDEX is 0;
		// playerstat_houses and townstat_user_houses[0] are set to 1 to match it.
		gHouseOwned[0]=true; // start with one house
		playerstat_houses=1;
		gIsDayComplete = false;
		gTotalPlayerMoney = 300; // default at 300$
		gCurrentDay = 1; // Game always starts with the first day
		gCurrentTown = 0;
		gTotalTournamentCount = 0;
		gHousesWon = 0;
		gNextDay = false;
		playerstat_isGovernorOfPoker = false;
		// The starting town begins at reputation 30 and every other town at 10.
		for (int i=0; i<NUM_TOWNS; i++) { // initial reputation
			if(i==0) gPlayerReputation[i] = 30;
			else gPlayerReputation[i] = 10;
		}
		// The bound 24 is the number of MEDAL_* ids (0 to 23), and -1 marks a medal as not yet
		// unlocked in gMedalsUnlocked.
		for(int i=0; i<24; i++) { // medals not unlocked at first game
            gMedalsUnlocked[i] = -1;
			playerstat_medalsUnlocked[i]=false;
        }

		playerstat_cities=0;
		playerstat_firstPlaces=playerstat_secondPlaces=playerstat_thirdPlaces=0;

		playerstat_score=0;
		playerstat_currentTransport=TRANSPORT_FOOT;
		playerstat_isFirstCashGame=true;
		playerstat_isFirstTransport=true;
		playerstat_isFirstTournament=true;
		playerstat_transportJustLost=playerstat_transportJustWon=false;

		playerstat_gamesPlayed=0;

		playerstat_totalMedalsUnlocked=0;
		playerstat_ringUnlocked=0;
		playerstat_hasRingJustUnlocked=false;

		// GAME_IDLE is 400, not the field's initial 0, so a fresh career starts with a defined
		// game result.
		gPlayerGameResult=GAME_IDLE;
		playerstat_hasMedalJustUnloacked=false;
		for(int i=0; i<NUM_TOWNS; i++) {
			townstat_user_houses[i]=0;
			townstat_player_town[i] = false;
		}
		townstat_user_houses[0]=1;

		// The bound 18 matches the length of gTipStatus and the count that the save and load code
		// use.
		for(int i=0; i<18; i++)
			gTipStatus[i]=true; // all tips enabled
		// Set last so that SaveCareerData, which writes the body only when this flag is true, will
		// persist the new career.
		gCareerStarted=true;
	}

	/**
	 * The name and sex are stored before the reset because InitializeCareerData does not touch
	 * them.
	 */
	public static void InitializeNewCareer(String playerName, int playerSex) {
		Globals.gUserName=playerName;
		Globals.gPlayerSex=playerSex;
		Globals.InitializeCareerData();
	}
	/**
	 * Restores the career in exactly the order SaveCareerData writes it. Any change to the field
	 * order, the field types or the NUM_HOUSES, NUM_TOWNS, 24 or 18 array counts shifts every
	 * later read and makes older saves read as wrong values.
	 */
	public static void LoadCareerData() {
		// Cleared first, so a missing save (null data) leaves the game with no career started.
		gCareerStarted=false;
		byte[] data = App.loadData(1); // career save slot
		if (data!=null) {
			DataStream s = new DataStream(data);
			gCareerStarted = s.readBoolean();
			// When the stored flag is false the save holds nothing more, and the other fields keep
			// their current values.
			if(gCareerStarted) {
				gUserName=s.readString();
                gPlayerSex=s.readInt();
                gCurrentTown=s.readInt();
                gTotalPlayerMoney=s.readInt();
                gCurrentDay=s.readInt();
                // Each array read fills positions 0 to count-1 of the existing array, so the
                // arrays must already be at least that long.
                s.readBooleanArray(gHouseOwned, 0, NUM_HOUSES);
				s.readBooleanArray(gHasPlayedToday, 0, NUM_HOUSES);
                s.readBooleanArray(gTownOwned, 0, NUM_TOWNS);
                gTotalTournamentCount=s.readInt();
                gHousesWon=s.readInt();
                gIsDayComplete = s.readBoolean();
                gNextDay = s.readBoolean();
                s.readIntArray(gMedalsUnlocked, 0, 24);

                playerstat_gamesPlayed=s.readInt();
                playerstat_firstPlaces=s.readInt();
                playerstat_secondPlaces=s.readInt();
                playerstat_thirdPlaces=s.readInt();
                playerstat_houses=s.readInt();
                playerstat_cities=s.readInt();
                playerstat_cash=s.readInt();
                playerstat_score=s.readInt();
				playerstat_currentTransport = s.readInt();
                s.readBooleanArray(playerstat_medalsUnlocked, 0, 24);

				playerstat_ringUnlocked=s.readInt();
				playerstat_hasRingJustUnlocked=s.readBoolean();
                playerstat_isFirstTournament=s.readBoolean();
                playerstat_isFirstCashGame=s.readBoolean();
                playerstat_isFirstTransport=s.readBoolean();
                playerstat_transportJustWon=s.readBoolean();
                playerstat_transportJustLost=s.readBoolean();
				playerstat_isGovernorOfPoker=s.readBoolean();
				playerstat_hasMedalJustUnloacked=s.readBoolean();

                playerstat_dayPokerEarnings=s.readInt();
                playerstat_dayHouseEarnings=s.readInt();
                playerstat_dayPropertiesBought=s.readInt();
                playerstat_dayRewardsEarned=s.readInt();
                playerstat_medalsUnlockedThisDay=s.readInt();
                playerstat_totalMedalsUnlocked=s.readInt();

                s.readIntArray(gPlayerReputation, 0, NUM_TOWNS);
				s.readIntArray(townstat_user_houses,0,NUM_TOWNS);
				s.readBooleanArray(townstat_player_town,0,NUM_TOWNS);

				// These room settings sit near the end of the format, so a game's type, table size
				// and stake come back together with the career.
				gActiveGameRoom = s.readInt();
				gGameType = s.readInt();
				gTablePlayers = s.readInt();
				gExtraPlayers = s.readInt();
				gIsQuickPoker = s.readBoolean();
				gPlayerGameResult = s.readInt();
				gGameMoney = s.readInt();
				gGameValue = s.readInt();

				s.readBooleanArray(Globals.gTipStatus,0,18);

				// The integer after gTipStatus is compared with the value SaveCareerData writes
				// last. A mismatch only logs debug lines; the fields already read are kept, and
				// nothing is rolled back.
				int checkIntTemp=s.readInt(); //tag written at the end of the save data
				if(checkIntTemp!=12112010) {
					App.debug(" ======================================= ");
					App.debug("===LoadCareerData() Out of Sync !!!   ===");
					App.debug(" ======================================= ");
				}
			}
		}
	}

	/**
	 * Writes gCareerStarted, then the full career body only if that flag is true, so a save made
	 * with no career started holds a single boolean. The field order here must stay identical to
	 * LoadCareerData's.
	 */
	public static void SaveCareerData() {
		DataStream s=new DataStream(1,1);
		s.writeBoolean(gCareerStarted);
		if(gCareerStarted) {
				s.writeString(gUserName);
                s.writeInt(gPlayerSex);
                s.writeInt(gCurrentTown);
                s.writeInt(gTotalPlayerMoney);
                s.writeInt(gCurrentDay);
                s.writeBooleanArray(gHouseOwned, 0, NUM_HOUSES);
				s.writeBooleanArray(gHasPlayedToday, 0, NUM_HOUSES);
                s.writeBooleanArray(gTownOwned, 0, NUM_TOWNS);
                s.writeInt(gTotalTournamentCount);
                s.writeInt(gHousesWon);
                s.writeBoolean(gIsDayComplete);
                s.writeBoolean(gNextDay);
                s.writeIntArray(gMedalsUnlocked, 0, 24);

				s.writeInt(playerstat_gamesPlayed);
				s.writeInt(playerstat_firstPlaces);
				s.writeInt(playerstat_secondPlaces);
				s.writeInt(playerstat_thirdPlaces);
				s.writeInt(playerstat_houses);
				s.writeInt(playerstat_cities);
				s.writeInt(playerstat_cash);
				s.writeInt(playerstat_score);
				s.writeInt(playerstat_currentTransport);
				s.writeBooleanArray(playerstat_medalsUnlocked, 0, 24);

				s.writeInt(playerstat_ringUnlocked);
				s.writeBoolean(playerstat_hasRingJustUnlocked);
				s.writeBoolean(playerstat_isFirstTournament);
				s.writeBoolean(playerstat_isFirstCashGame);
				s.writeBoolean(playerstat_isFirstTransport);
				s.writeBoolean(playerstat_transportJustWon);
				s.writeBoolean(playerstat_transportJustLost);
				s.writeBoolean(playerstat_isGovernorOfPoker);
				s.writeBoolean(playerstat_hasMedalJustUnloacked);

				s.writeInt(playerstat_dayPokerEarnings);
				s.writeInt(playerstat_dayHouseEarnings);
				s.writeInt(playerstat_dayPropertiesBought);
				s.writeInt(playerstat_dayRewardsEarned);
				s.writeInt(playerstat_medalsUnlockedThisDay);
				s.writeInt(playerstat_totalMedalsUnlocked);

				s.writeIntArray(gPlayerReputation, 0, NUM_TOWNS);
				s.writeIntArray(townstat_user_houses,0,NUM_TOWNS);
				s.writeBooleanArray(townstat_player_town,0,NUM_TOWNS);

				s.writeInt(gActiveGameRoom);
				s.writeInt(gGameType);
				s.writeInt(gTablePlayers);
				s.writeInt(gExtraPlayers);
				s.writeBoolean(gIsQuickPoker);
				s.writeInt(gPlayerGameResult);
				s.writeInt(gGameMoney);
				s.writeInt(gGameValue);

				s.writeBooleanArray(Globals.gTipStatus,0,18);

				// Written last so that LoadCareerData can detect when its reads did not line up
				// with this layout.
				s.writeInt(12112010); //tag Int for checking for load errors
			}

		// The file is written in both branches, so saving with no career started also replaces any
		// earlier career on disk.
		s.writeFile();
		App.debug("Career data size = "+s.getLength());

	}

	/**
	 * Used for gPlayerSex and for the entries of extraPlayersSex.
	 */
	public static final int	PLAYER_MALE			=300;
	public static final int	PLAYER_FEMALE		=301;
	public static int gPlayerSex;

	public static String gUserName="Player"; // player name with the default name
	public static boolean gTips;
	public static boolean gFlagSound;
	public static boolean gFlagHints;

	// Medals
	public static final int MEDAL_FIRST_PLACE				=0;
	public static final int	MEDAL_SECOND_PLACE				=1;
	public static final int MEDAL_THIRD_PLACE				=2;
	public static final int MEDAL_FOURTH_PLACE				=3;
	public static final int MEDAL_FIFTH_PLACE				=4;
	public static final int MEDAL_SIXTH_PLACE				=5;
	public static final int MEDAL_ALL_IN_BEFORE_FLOP		=6;
	public static final int MEDAL_ALL_IN_AFTER_FLOP			=7;
	public static final int MEDAL_ALL_IN_AFTER_TURN			=8;
	public static final int MEDAL_ALL_IN_AFTER_RIVER		=9;
	public static final int MEDAL_ALL_IN_VS_1_PLAYER		=10;
	public static final int MEDAL_ALL_IN_VS_2_PLAYER		=11;
	public static final int MEDAL_ALL_IN_VS_3_PLAYER		=12;
	public static final int MEDAL_BUST_1_PLAYER				=13;
	public static final int MEDAL_BUST_2_PLAYER				=14;
	public static final int MEDAL_BLUFF_AND_WIN				=15;
	public static final int MEDAL_BEAT_A_PAIR				=16;
	public static final int MEDAL_BEAT_A_2_PAIR				=17;
	public static final int MEDAL_BEAT_THREE_OF_A_KIND		=18;
	public static final int MEDAL_BEAT_A_STRAIGHT			=19;
	public static final int MEDAL_BEAT_A_FLUSH				=20;
	public static final int MEDAL_BEAT_A_FULL_HOUSE			=21;
	public static final int MEDAL_BEAT_A_FOUR_OF_A_KIND		=22;
	public static final int MEDAL_BEAT_A_STRAIGHT_FLUSH		=23;

	/**
	 * 13 entries, one per town id, the same as NUM_TOWNS.
	 */
	public static boolean[] townstat_player_town = new boolean[13];

	public static boolean[] gTipStatus = new boolean[18];

  public static final int GREEN = 250;
  public static final int RED = 285;
  public static final int WHITE = 215;

  /**
   * Each value is a single power of two (256, 4096, 8192, 16384), so they can be ORed together as
   * separate bit flags. All four fit in a positive short, whose maximum is 32767.
   */
  public static final short PLYR_FEMALE=256;
  public static final short HOUSE_SALOON=4096;
  public static final short HOUSE_TRANSPORT=8192;
  public static final short HOUSE_FINAL=16384;

    /**
     * The only instance field; each Globals object has its own copy, unlike the shared static
     * state around it.
     */
    public int gTotalPlayersBeat;
    public static int percTotal_total;
    public static int percTotal_perc;

	/**
	 * Town ids 0 to 12 index the 13 townData rows and every array sized NUM_TOWNS, such as
	 * gTownOwned, gPlayerReputation and townstat_user_houses.
	 */
	public static final int SAN_SABA				= 0;
	public static final int LLANO					= 1;
	public static final int LAMPASAS				= 2;
	public static final int BRADY					= 3;
	public static final int SAN_ANTONIO				= 4;
	public static final int MERIDIAN				= 5;
	public static final int EL_DORADO				= 6;
	public static final int BEEVILLE				= 7;
	public static final int DALLAS				    = 8;
	public static final int FORT_STOCKTON			= 9;
	public static final int BROWNSVILLE				= 10;
	public static final int BOSTON					= 11;
	public static final int EL_PASO					= 12;

	/**
	 * The values stored in gGameType.
	 */
	public static final int GAMETYPE_TOURNAMENT		= 550;
	public static final int GAMETYPE_CASH			= 551;
	public static final int GAMETYPE_TRANSPORT		= 552;
	public static final int GAMETYPE_GOVERNOR       = 553;

	// Game settings for the current poker room
    public static int gActiveGameRoom;
    public static  int gGameType;
    public static  int	gTablePlayers=0;
    public  static int	gExtraPlayers=0;
    public static boolean gIsQuickPoker=false;
	/**
	 * Holds one of the GAME_* values; InitializeCareerData sets it to GAME_IDLE.
	 */
	public static int gPlayerGameResult=0;
	public static  int	gGameMoney=0;
	public static int	gGameValue=0;

    // One row per town, columns as given by the TD_* indices
    public static short[][] townData = {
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
        {262, 4, 11, 82, 1300, 1400, 8, 1450, 1600, 11, 16000, 16000, 8, 9, 3, 457, 0, 8, 6, 3, 1, 5, 7, 268, 269, 270, 0, 5596, 459, 750, 458, 17384, 493, 750, 460, 750, 461, 750, 462, 750, 461, 750, 464, 750, 458, 750, 463, 750, 459},
    };



    //Game Result Status of player
    public static final int	GAME_IDLE		    = 400;
    /**
     * These results, GAME_FIRST_PLACE to GAME_LOST, take the same numbers 401 to 406 as
     * ACTION_CHECK to ACTION_ALLIN, so only the variable an int is kept in tells which set it
     * belongs to.
     */
    public static final int	GAME_FIRST_PLACE	= 401;
    public static final int	GAME_SECOND_PLACE	= 402;
    public static final int GAME_THIRD_PLACE	= 403;
    public static final int GAME_FOURTH_PLACE	= 404;
    public static final int GAME_FIFTH_PLACE	= 405;
    public static final int	GAME_LOST			= 406;
    //Game values for transport Attack
    public static final int TRANSPORT_FOOT		= 500;
    /**
     * GetTransportName gives dictionary text for HORSE, WAGON, CARRIAGE and CAR; FOOT, the
     * starting transport, maps to an empty string.
     */
    public static final int TRANSPORT_HORSE	    = 501;
    public static final int TRANSPORT_WAGON	    = 502;
    public static final int TRANSPORT_CARRIAGE	= 503;
    public static final int TRANSPORT_CAR	    = 504;

    /**
     * Equals the sum of TD_NUM_HOUSES over all towns. It also fixes the length of two arrays in
     * the save format, so changing it breaks the reading of earlier saves.
     */
    public static final int NUM_HOUSES			=93;
    public static final int NUM_TOWNS			=13;

    public static boolean[] gHouseOwned = new boolean[NUM_HOUSES]; // indexed by house id
	public static boolean[] gHasPlayedToday = new boolean[NUM_HOUSES]; // indexed by house id
    public static boolean[] gTownOwned = new boolean[NUM_TOWNS]; // indexed by town id

    // Career data
    public static int				gCurrentTown=0;
    public static int				gTotalPlayerMoney=0;
    public static int				gCurrentDay=0;
    public static int				gTotalTournamentCount=0;
    public static int				gHousesWon=0;
    public static boolean			gIsDayComplete=false;
    public static boolean			gNextDay=false;
    /**
     * One int per MEDAL_* id; after a reset every entry is -1. playerstat_medalsUnlocked below
     * keeps a parallel boolean per medal.
     */
    public static int[]				gMedalsUnlocked=new int[24];
    public static boolean[]			playerstat_medalsUnlocked=new boolean[24];
    public static boolean			gCareerStarted=false;
    /**
     * One reputation value per town id, saved and loaded as a block of NUM_TOWNS ints.
     */
    public static int[]				gPlayerReputation=new int[NUM_TOWNS];

    public static int	playerstat_gamesPlayed=0;
    public static int	playerstat_firstPlaces=0;
    public static int	playerstat_secondPlaces=0;
    public static int	playerstat_thirdPlaces=0;
    public static int	playerstat_houses=0;
    public static int	playerstat_cities=0;
    public static int	playerstat_cash=0;
    public static int	playerstat_score=0;
    public static int	playerstat_currentTransport;
    public static boolean playerstat_isFirstTournament=false;
    public static boolean playerstat_isFirstTransport=false;
    public static boolean playerstat_isFirstCashGame=false;
	public static boolean playerstat_transportJustLost=false;
	public static boolean playerstat_transportJustWon=false;
	public static boolean playerstat_hasRingJustUnlocked=false;
	public static boolean playerstat_isGovernorOfPoker=false;
    public static int	playerstat_totalMedalsUnlocked=0;
    public static int	playerstat_ringUnlocked=0;

	public static boolean playerstat_hasMedalJustUnloacked;
    //Player Satistic Records
    public static int	playerstat_dayPokerEarnings=0;
    public static int	playerstat_dayHouseEarnings=0;
    public static int	playerstat_dayPropertiesBought=0;
    public static int	playerstat_dayRewardsEarned=0;
    public static int	playerstat_medalsUnlockedThisDay=0;

	/**
	 * A per-town count of houses; a new career starts with 1 in town 0, matching the owned house
	 * 0.
	 */
	public static int[] townstat_user_houses = new int[NUM_TOWNS];

    // Color per medal
    public static int[] gMedalColorArray = {
            0,
            0,
            1,
            1,
            2,
            2,
            2,
            1,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            2,
            2,
            2,
            1,
            1,
            0,
            0,
            0 };

    /*Dialog*/
    public static  int gResult=0;
    public static String gTalkBoxText;
    public static boolean gNightScreenActive=false;
    /**
     * The POPUP_* values 0 to 3 name which popup is shown.
     */
    public static final int POPUP_BUY_PROPERTY		= 0;
    public static final int POPUP_SELL_PROPERTY		= 1;
    public static final int POPUP_VILLAGER_CHAT		= 2;
    public static final int POPUP_HELP_TIP			= 3;
    public static int gTownClicked=0;

    // Two text ids per medal
    public static int[]		medalText = {
            311,		91,
            312,		91,
            313,		91,
            314,		91,
            315,		91,
            316,		91,
            92,		94,
            92,		95,
            92,		96,
            92,		97,
            93,		98,
            93,		99,
            93,		100,
            101,	98,
            101,	99,
            102,	103,
            104,	105,
            104,	106,
            104,	107,
            104 ,	108,
            104,	109,
            104,	110,
            104,	111,
            104,	112 };

    /**
     * These values, 100 to 103, are separate from the poker-table actions below, which start at
     * 401.
     */
    public static final int ACTION_CANCEL = 100;
    public static final int ACTION_BUY_HOUSE = 101;
    public static final int ACTION_SELL_HOUSE = 102;
    public static final int ACTION_START_GAME = 103;

    //Poker Action Button Play State
    public static final int ACTION_CHECK			= 401;
    /**
     * The betting actions, 401 to 406, share their numbers with GAME_FIRST_PLACE to GAME_LOST.
     */
    public static final int ACTION_CALL			= 402;
    public static final int ACTION_RAISE			= 403;
    public static final int ACTION_FOLD			= 404;
    public static final int ACTION_BET		= 405;
    public static final int ACTION_ALLIN			= 406;

  	/*
	 * ChanceCalculator
     */
    public static ChanceCalculator gChanceCalculator;

	/*
	 * TitleScreen
	 */
    public static final int HAND_ANIM_DEFAULT           =0;
    public static final int HAND_ANIM_MOVE_BUTTON       =1;





		/*
	 * Poker Room
	 */
    public static int decide_action=0;
    public static int					decide_addChips=0;
    public static int					decide_houseObj=0;
    /**
     * Offsets 0 to 7 within one seat's block of eight values in tablePositions. Even offsets are x
     * values and odd offsets are y values, which decides the axis that getPosition scales by.
     */
    public static final int POS_CARD_X		= 0;
    public static final int POS_CARD_Y		= 1;
    public static final int POS_BUTTON_X	= 2;
    public static final int POS_BUTTON_Y	= 3;
    public static final int POS_CHIP_X		= 4;
    public static final int POS_CHIP_Y		= 5;
    public static final int POS_STACK_X		= 6;
    public static final int POS_STACK_Y		= 7;
    /**
     * The values used in the eight-entry seats_* layouts.
     */
    public static final int SEAT_EMPTY			= 0;
    public static final int SEAT_PLAYER			= 1;
    public static final int SEAT_OWNER			= 2;
    public static final int SEAT_RANDOM			= 3;
    public static final int PLAYERANIMSTATE_IDLE		= 0;
    public static final int PLAYERANIMSTATE_DEALING		= 1;
    public static final int PLAYERANIMSTATE_THINKING	= 2;
    public static final int PLAYERANIMSTATE_BETTING		= 3;
    public static final int PLAYERANIMSTATE_CHECKING	= 4;
    public static final int PLAYERANIMSTATE_FOLDING		= 5;
    public static final int PLAYERANIMSTATE_DEALER_MOVE	= 6;
    public static final int PLAYERANIMSTATE_SHOWDOWN	= 7;
    public static final int PLAYERANIMSTATE_PLAYER_WIN	= 8;


    public static int gPlayerModelCount;
    public static PlayerModel[] gPlayerModel;
    public static  PokerPlayer[]		po_player;
    public static int memoryInfo_amount=0;
    public static int memoryInfo_average=0;
    public static int memoryInfo_averageAsked=0;
    public static PokerModel gPokerModel;
    public static int	raised_timesRaised=0;
    public static int	raised_timesRaisedInTurn=0;

    public static boolean gContinueGame;

    /**
     * 16 entries kept in parallel with extraPlayersStyle, so index i gives the sex and style of
     * the same extra player.
     */
    public static int[] extraPlayersSex = {
                    Globals.PLAYER_MALE,
                    Globals.PLAYER_FEMALE,
                    Globals.PLAYER_MALE,
                    Globals.PLAYER_MALE,
                    Globals.PLAYER_FEMALE,
                    Globals.PLAYER_MALE,
                    Globals.PLAYER_MALE,
                    Globals.PLAYER_FEMALE,
                    Globals.PLAYER_FEMALE,
                    Globals.PLAYER_MALE,
                    Globals.PLAYER_MALE,
                    Globals.PLAYER_FEMALE,
                    Globals.PLAYER_FEMALE,
                    Globals.PLAYER_MALE,
                    Globals.PLAYER_FEMALE,
					Globals.PLAYER_FEMALE
            };

	/**
	 * Same length and order as extraPlayersSex; the 16 values are distinct numbers from 1 to 18.
	 */
	public static int[] extraPlayersStyle = {
                   1,
                   12,
                   3,
                   4,
                   13,
                   5,
                   6,
                   14,
                   7,
                   8,
                   9,
                   15,
                   16,
                   10,
                   17,
                   18
                };

	//Cash game blinds
    public static int blindArray[] = {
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

    /**
     * An x,y pair for each of the eight seats, with seat s at positions 2s and 2s+1. Seats 3 and 7
     * are 0,0.
     */
    public static int[] cashChairPos = {
            //CASH games
            40, 5,
            135, -3,
            217, 5,
            0, 0,
            230, 235,
            147, 266,
            62, 236,
            0, 0
    };

    /**
     * Eight x,y pairs laid out like cashChairPos. Some values are negative, so code using them
     * must accept coordinates below zero.
     */
    public static int[] saloonChairPos = {
            //Saloon positions
            27, 17,
            135, -9,
            254, 17,
            303, 116,
            257, 225,
            146, 246,
            34, 226,
            -21, 120
    };

    /**
     * 13 groups of four values. The first value of each group runs through 0 to 12 once each, in
     * the order 4, 7, 5, 3, 8 and so on, and is followed by three more values.
     */
    public static int[] saloonTableColour = {
            //Saloon table Colours
            4, 136, 28, 28, 7, 160, 124, 83,
            5, 122, 158, 164, 3, 168, 122, 124,
            8, 132, 168, 173, 11, 48, 48, 48,
            2, 148, 90, 54, 9, 116, 157, 163,
            12, 128, 153, 184, 1, 144, 128, 167,
            10, 48, 100, 52, 6, 72, 120, 78,
            0, 160, 145, 124
    };

    /**
     * Four values per rectangle, 15 rectangles in total: seven in the first block, then four under
     * each table label.
     */
    public static int	saloonFillRects_wvga[] = {
            28,		69,		510,	152,
            44,		49,		480,	195,
            82,		18,		400,	256,
            16,		80,		533,	115,
            105,	8,		345,	276,
            61,		33,		446,	225,
            9,		113,	549,	69,
            //TABLE 1
            519,	218,	14,		13,
            535,	190,	11,		27,
            51,		42,		19,		12,
            33,		57,		15,		17,

            //TABLE 2
            34,		216,	11,		15,
            21,		195,	12,		18,
            34,		216,	11,		15,
            21,		195,	12,		18
    };


    public static  short[] tableGFX = {
            74, 75, 76, 77, 78, 79, 80, 82, 83, 84,
            181, 182, 183,
            14, 18, 15, 9,
            186
    };

    /**
     * Nine consecutive ids, 163 to 171.
     */
    public static  short[] armsGFX = {
            163,
            164,
            165,
            166,
            167,
            168,
            169,
            170,
            171
    };

    // Seat layout per game type
    public static  int[] seats_Tournament = {
            SEAT_PLAYER,
            SEAT_RANDOM,
            SEAT_RANDOM,
            SEAT_RANDOM,
            SEAT_RANDOM,
            SEAT_RANDOM,
            SEAT_RANDOM,
            SEAT_RANDOM
    };

    /**
     * Like the other seats_* arrays, eight entries, one per seat position. This cash layout seats
     * the player plus four random opponents and leaves seats 3, 5 and 7 empty, whereas the
     * tournament layout fills all seven other seats.
     */
    public static int[] seats_CashGame = {
            SEAT_PLAYER,
            SEAT_RANDOM,
            SEAT_RANDOM,
            SEAT_EMPTY,
            SEAT_RANDOM,
            SEAT_EMPTY,
            SEAT_RANDOM,
            SEAT_EMPTY
    };

    /**
     * Only two seats are used: the owner at seat 0 and the player at seat 2, giving a one-on-one
     * table.
     */
    public static  int[] seats_Transport = {
            SEAT_OWNER,
            SEAT_EMPTY,
            SEAT_PLAYER,
            SEAT_EMPTY,
            SEAT_EMPTY,
            SEAT_EMPTY,
            SEAT_EMPTY,
            SEAT_EMPTY
    };


    /**
     * Reads value `index` (a POS_* offset) of seat `positionIndex` from tablePositions, whose 64
     * entries form eight blocks of eight, and scales it from the reference table size to the
     * current one. For example, positionIndex 1 with POS_BUTTON_X (2) reads tablePositions[10],
     * which is 158, and scales it by Table.tableW/Table.refW.
     */
    public final int getPosition(int positionIndex,int index) {

        // even indices are x values, odd ones y values
        int value = tablePositions[(positionIndex * 8) + index];
        // The value is multiplied before the division so that the integer division drops only the
        // final fraction. An even index is an x value and scales by width; an odd index is a y
        // value and scales by height.
        if((index & 0x01)==0) value = (value * Table.tableW) / Table.refW;
        else value = (value * Table.tableH) / Table.refH;
        return value;
    }

    /*
     * Eight values per seat, ordered as the POS_* indices
     */
    public static  int[] tablePositions = {
                60,	 	44,
                74,	 	19,
                78,	 	67,

                36,	 	27,
                132,	26,
                158,	17,
                129,	64,
                131,	9,

                215,	44,
                244,	55,

                189,	70,
                234,	26,
                233,	97,
                249,	121,
                203,	98,
                261,	98,
                217,	157,
                191,	180,
                191,	136,
                234,	171,
                136,	166,
                103,	180,
                138,	134,
                136,	185,
                62,	157,
                33,	151,
                80,	130,
                35,	168,
                38,	100,
                19,	72,
                65,	104,
                10,	98,
    };
}
