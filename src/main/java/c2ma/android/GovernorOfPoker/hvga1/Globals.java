/*
 * Holds the shared state of a poker career as static fields, next to the constant tables that
 * describe towns, medals, seats and the table layout. InitializeNewCareer stores the player's name
 * and sex, then calls InitializeCareerData, which resets every career field to its starting value.
 * SaveCareerData and LoadCareerData write and read the same fields in one fixed order through
 * DataStream. Each new persistent field must go into both methods at the same point in that order.
 * getPosition turns a reference-space table coordinate into a pixel value scaled to the current
 * Table size.
 */
package c2ma.android.GovernorOfPoker.hvga1;

/**
 * Nearly every member is static, so all callers share one copy; the only instance members are
 * gTotalPlayersBeat and getPosition, and the constructor does nothing.
 */
public class Globals implements Ilanguage, imagelabels
{
	
	
	/**
	 * Town indices match the row order of townData (0 is San Saba, 12 is El Paso); the gaps at 0,
	 * 2 and 4 are filled by SAN_SABA, LAMPASAS and SAN_ANTONIO further down.
	 */
	public final static int LLANO = 1;
	public final static int BRADY = 3;
	public final static int MERIDIAN = 5;
	public final static int EL_DORADO = 6;
	public final static int BEEVILLE = 7;
	public final static int DALLAS = 8;
	public final static int FORT_STOCKTON = 9;
	public final static int BROWNSVILLE = 10;
	public final static int BOSTON = 11;
	public final static int EL_PASO = 12; // last town
	
	/**
	 * NUM_TOWNS is the number of rows in townData. NUM_HOUSES is the sum of every town's
	 * TD_NUM_HOUSES: 5+5+6+6+7+6+7+7+7+9+9+8+11 = 93.
	 */
	public final static int NUM_TOWNS = 13;
	public final static int NUM_HOUSES = 93;
	
	// medal IDs
	public final static int MEDAL_FIRST_PLACE = 0;
	/**
	 * Medal IDs run from 0 to 23 across this group and the all-in/bust/beat group below, which is
	 * why every medal array has 24 slots.
	 */
	public final static int MEDAL_SECOND_PLACE = 1;
	public final static int MEDAL_THIRD_PLACE = 2;
	public final static int MEDAL_FOURTH_PLACE = 3;
	public final static int MEDAL_FIFTH_PLACE = 4;
	public final static int MEDAL_SIXTH_PLACE = 5;
	
	// game types
	public final static int GAMETYPE_TOURNAMENT = 550;
	public final static int GAMETYPE_CASH = 551;
	public final static int GAMETYPE_TRANSPORT = 552;
	public final static int GAMETYPE_GOVERNOR = 553;
	
	/**
	 * These IDs continue the place medals from 6 up to 23, giving 24 medals in all.
	 */
	public final static int MEDAL_ALL_IN_BEFORE_FLOP = 6;
	public final static int MEDAL_ALL_IN_AFTER_FLOP = 7;
	public final static int MEDAL_ALL_IN_AFTER_TURN = 8;
	public final static int MEDAL_ALL_IN_AFTER_RIVER = 9;
	public final static int MEDAL_ALL_IN_VS_1_PLAYER = 10;
	public final static int MEDAL_ALL_IN_VS_2_PLAYER = 11;
	public final static int MEDAL_ALL_IN_VS_3_PLAYER = 12;
	public final static int MEDAL_BUST_1_PLAYER = 13;
	public final static int MEDAL_BUST_2_PLAYER = 14;
	public final static int MEDAL_BLUFF_AND_WIN = 15;
	public final static int MEDAL_BEAT_A_PAIR = 16;
	public final static int MEDAL_BEAT_A_2_PAIR = 17;
	public final static int MEDAL_BEAT_THREE_OF_A_KIND = 18;
	public final static int MEDAL_BEAT_A_STRAIGHT = 19;
	public final static int MEDAL_BEAT_A_FLUSH = 20;
	public final static int MEDAL_BEAT_A_FULL_HOUSE = 21;
	public final static int MEDAL_BEAT_A_FOUR_OF_A_KIND = 22;
	public final static int MEDAL_BEAT_A_STRAIGHT_FLUSH = 23;
	
	// results
	public final static int RESULT_TOWN = 260;
	public final static int RESULT_CAREER_WINNER = 261;
	public final static int RESULT_CAREER_LOSER = 262;
	
	/**
	 * Small indices 0 to 3 select which popup to show; they are separate from the ACTION_ codes.
	 */
	public final static int POPUP_BUY_PROPERTY = 0;
	public final static int POPUP_SELL_PROPERTY = 1;
	public final static int POPUP_VILLAGER_CHAT = 2;
	public final static int POPUP_HELP_TIP = 3;
	
	/**
	 * Transport codes 500 to 504; GetTransportName turns them into display text, and a new career
	 * starts at TRANSPORT_FOOT.
	 */
	public final static int TRANSPORT_FOOT = 500;
	public final static int TRANSPORT_HORSE = 501;
	public final static int TRANSPORT_WAGON = 502;
	public final static int TRANSPORT_CARRIAGE = 503;
	public final static int TRANSPORT_CAR = 504;
	
	public final static int HAND_ANIM_DEFAULT = 0;
	public final static int HAND_ANIM_MOVE_BUTTON = 1;
	
	/**
	 * Used as the row index into townData. It is reset to SAN_SABA (0) for a new career.
	 */
	public static int gCurrentTown; // 0-based index
	public static int gTotalPlayerMoney;
	/**
	 * Starts at 1, not 0, in InitializeCareerData.
	 */
	public static int gCurrentDay; // 1-based index
	public static boolean gContinueGame;
	/**
	 * Indexed by a global house slot 0..92. Each town's block of slots starts at its
	 * TD_HOUSE_INDEX (0, 5, 10, 16, ...), so house n of town t sits at townData[t][TD_HOUSE_INDEX]
	 * + n.
	 */
	public static boolean gHouseOwned[] = new boolean[NUM_HOUSES];
	public static boolean gHasPlayedToday[] = new boolean[NUM_HOUSES];
	public static boolean gTownOwned[] = new boolean[NUM_TOWNS];
	public static int gResult;
	public static int gActiveGameRoom;
	public static int gTotalTournamentCount;
	/**
	 * This is the only non-static field, so each Globals instance has its own copy; the save
	 * methods neither reset nor store it.
	 */
	public int gTotalPlayersBeat;   

	public static int gGameType;
	public static int gTablePlayers;
	public static int gExtraPlayers;
	public static int gPlayerSex;

	public static boolean gIsQuickPoker;
	public static ChanceCalculator gChanceCalculator;

	// sex of each extra player
	public static int extraPlayersSex[] =
	{
		  300,
		  301,
		  300,
		  300,
		  301,
		  300,
		  300,
		  301,
		  301,
		  300,
		  300,
		  301,
		  301,
		  300,
		  301,
		  301
	};
 
	/**
	 * Parallel to extraPlayersSex: both have 16 entries read at the same index, and the sex values
	 * 300/301 equal PLAYER_MALE/PLAYER_FEMALE.
	 */
	public static int extraPlayersStyle[] =
	{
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
	
	/**
	 * Saved and restored with the career, and cleared to false by InitializeCareerData.
	 */
	public static boolean gIsDayComplete;
	public static boolean gNextDay;
	
	// day medals
	public static int[] gMedalsUnlocked = new int[24];
				
	// medals
	public static boolean[] playerstat_medalsUnlocked = new boolean[24];
	
	/**
	 * Both of these are saved and loaded; InitializeCareerData does not set them.
	 */
	public static int gGameValue;
	public static int gGameMoney;
	
	/**
	 * extraPlayersSex and gPlayerSex use these two codes.
	 */
	public static final int PLAYER_MALE = 300;
	public static final int PLAYER_FEMALE = 301;
	public static final short PLYR_FEMALE = 256;
	public static int gPlayerGameResult;
	/**
	 * Result codes for the player's last game; InitializeCareerData resets gPlayerGameResult to
	 * GAME_IDLE.
	 */
	public final static int GAME_IDLE = 400;
	public final static int GAME_FIRST_PLACE = 401;
	public final static int GAME_SECOND_PLACE = 402;
	public final static int GAME_THIRD_PLACE = 403;
	public final static int GAME_FOURTH_PLACE = 404;
	public final static int GAME_FIFTH_PLACE = 405;
	public final static int GAME_LOST = 406;
	
	/**
	 * LoadCareerData sets this to false before reading, and InitializeCareerData sets it to true.
	 * While it is false, SaveCareerData writes only this flag.
	 */
	public static boolean gCareerStarted;
	
	public Globals()
	{
		// this is global class, so don't do anything here
	}
	
	/**
	 * Returns an empty string for TRANSPORT_FOOT and for any value not in the switch. The four
	 * other codes each map to a fixed dictionary entry.
	 */
	public static String GetTransportName(int transport)
	{
		// This empty string is the fallback when no case matches.
		String aStr = "";
		
		switch(transport)
		{
			case TRANSPORT_FOOT:
				break;
			case TRANSPORT_HORSE:
				aStr = App.dictionary(263);
				break;
			case TRANSPORT_CARRIAGE:
				aStr = App.dictionary(264);
				break;
			case TRANSPORT_WAGON:
				aStr = App.dictionary(265);
				break;
			case TRANSPORT_CAR:
				aStr = App.dictionary(266);
				break;
		}
		
		return aStr;
	}
	
	/**
	 * Resets all career progress: position, money, houses, towns, reputation, medals, daily and
	 * lifetime stats, and tips. gUserName and gPlayerSex are left untouched, so
	 * InitializeNewCareer sets them first.
	 */
	public static void InitializeCareerData()
	{
		// don't reset user name, it has been set in this instance
		
		gCurrentTown = SAN_SABA;
		gTotalPlayerMoney = 300;
		gCurrentDay = 1;
		
		// Clears ownership and the played-today marks for all 93 house slots before the starting
		// house is granted again.
		for ( int i = 0; i < Globals.NUM_HOUSES; i++ )
		{
			gHouseOwned[i] = false;			
			gHasPlayedToday[i] = false;
		}
	
		for ( int i = 0; i < Globals.NUM_TOWNS; i++ )
		{
			gTownOwned[i] = false;
		}
		
		// LLANO - 1 evaluates to 0, the first house slot of San Saba (TD_HOUSE_INDEX 0). This
		// matches playerstat_houses = 1 and townstat_user_houses[0] = 1 below.
		gHouseOwned[LLANO - 1] = true;
		
		gIsDayComplete = false;
		gTotalPlayerMoney = 300;
		gCurrentDay = 1;
		gCurrentTown = SAN_SABA;
		
		gTotalTournamentCount = 0;
		gHousesWon = 0;
		gNextDay = false;
		// Clears the governor flag so that a restarted career does not keep the title from a
		// previous one.
		playerstat_isGovernorOfPoker = false;
		
		// player reputation
		for (int starsScoreCounter = 0; starsScoreCounter < NUM_TOWNS; ++starsScoreCounter)
		{
				// The starting town (row 0) gets reputation 30 and every other town gets 10.
				if (starsScoreCounter == 0)
					gPlayerReputation[starsScoreCounter] = 30;
				else
					gPlayerReputation[starsScoreCounter] = 10;
		}
		
		// medals
		for (int i = 0; i < 24; ++i)
		{
			// Each medal slot is set to -1, the not-unlocked marker, and its boolean twin is
			// cleared as well.
			gMedalsUnlocked[i] = -1; // set medals to non-unlocked
			playerstat_medalsUnlocked[i] = false;
		}
		
		// day stats
		playerstat_dayPokerEarnings = 0;
		playerstat_dayHouseEarnings = 0;
		playerstat_dayPropertiesBought = 0;
		playerstat_dayRewardsEarned = 0;
		
		// player stats
		playerstat_cash = gTotalPlayerMoney;	
		// playerstat_cash was just copied from gTotalPlayerMoney, so both start at 300.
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
		playerstat_gamesPlayed = 0;
		playerstat_totalMedalsUnlocked = 0;
		playerstat_ringUnlocked = 0;
		
		playerstat_hasRingJustUnlocked = false;
		gPlayerGameResult = Globals.GAME_IDLE;
		playerstat_hasMedalJustUnloacked = false;

		for ( int i = 0; i < Globals.NUM_TOWNS; ++i)
		{
			townstat_user_houses[i] = 0;
			townstat_player_town[i] = false;
		}
	
		// The single starting house lies in town 0, so only that town's count is 1.
		townstat_user_houses[0] = 1;
		
		// tips
		for (int i = 0; i < 18; ++i)
				gTipStatus[i] = true;
		
		// This flag is set last, so the next SaveCareerData call writes the whole freshly reset
		// career.
		gCareerStarted = true;
	}
	
	

	
	/**
	 * Stores name and sex before the reset because InitializeCareerData does not touch them.
	 */
	public static void InitializeNewCareer( String userName, int playerSex )
	{
		gUserName = userName;
		gPlayerSex = playerSex;
		
		InitializeCareerData();
	}
	
	/**
	 * Restores the career from save slot 1, reading in exactly the order SaveCareerData writes.
	 * Any change in that order shifts every later field.
	 */
	public static void LoadCareerData()
	{
		gCareerStarted = false;
				
		// When no data is returned, gCareerStarted stays false and no other field is changed.
		byte[] bytes = App.loadData(1);
		if (bytes != null)
		{
			DataStream ds = new DataStream(bytes);
			gCareerStarted = ds.readBoolean();
			// A save whose leading flag is false holds nothing else, so reading stops here.
			if (gCareerStarted)
			{
				gUserName = ds.readString();
				gPlayerSex = ds.readInt();
				gCurrentTown = ds.readInt();
				gTotalPlayerMoney = ds.readInt();
				gCurrentDay = ds.readInt();
				
				ds.readBooleanArray( gHouseOwned, 0, NUM_HOUSES );
				ds.readBooleanArray( gHasPlayedToday, 0, NUM_HOUSES );
				ds.readBooleanArray( gTownOwned, 0, NUM_TOWNS );
				
				gTotalTournamentCount = ds.readInt();
				gHousesWon = ds.readInt();
				gIsDayComplete = ds.readBoolean();
				gNextDay = ds.readBoolean();
				
				ds.readIntArray( gMedalsUnlocked, 0, 24 );
				
				playerstat_gamesPlayed = ds.readInt();
				playerstat_firstPlaces = ds.readInt();
				playerstat_secondPlaces = ds.readInt();
				playerstat_thirdPlaces = ds.readInt();
				playerstat_houses = ds.readInt();
				playerstat_cities = ds.readInt();
				playerstat_cash = ds.readInt();
				playerstat_score = ds.readInt();
				playerstat_currentTransport = ds.readInt();
				
				ds.readBooleanArray( playerstat_medalsUnlocked, 0, 24 );
				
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
				playerstat_totalMedalsUnlocked = ds.readInt();
				
				ds.readIntArray( gPlayerReputation, 0, NUM_TOWNS );
				ds.readIntArray( townstat_user_houses, 0, NUM_TOWNS );
				ds.readBooleanArray( townstat_player_town, 0, NUM_TOWNS );
				
				gActiveGameRoom = ds.readInt();
				gGameType = ds.readInt();
				gTablePlayers = ds.readInt();
				gExtraPlayers = ds.readInt();
				gIsQuickPoker = ds.readBoolean();
				gPlayerGameResult = ds.readInt();
				gGameMoney = ds.readInt();
				gGameValue = ds.readInt();
				ds.readBooleanArray( gTipStatus, 0, 18 );
				
				// The trailing int must equal the marker SaveCareerData writes last. A mismatch is
				// only logged, and every field above has already been overwritten by then.
				if (ds.readInt() != 12112010)
				{
					// SYNC error
					App.debug( " ======================================= " );
					App.debug( "===LoadCareerData() Out of Sync !!!   ===" );
					App.debug( " ======================================= " );
				}
			} // gCareerStarted
		} // bytes
	}
	
	/**
	 * Writes the career in the fixed order that LoadCareerData reads. If no career has started,
	 * the output holds only the false flag.
	 */
	public static void SaveCareerData()
	{
		DataStream ds = new DataStream( 1, 1 );
		
		ds.writeBoolean(gCareerStarted);
		
		if ( gCareerStarted )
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
			
			ds.writeBooleanArray( playerstat_medalsUnlocked, 0, 24 );
			
			ds.writeInt( playerstat_ringUnlocked );
			ds.writeBoolean( playerstat_hasRingJustUnlocked );
			ds.writeBoolean(playerstat_isFirstTournament);
			ds.writeBoolean(playerstat_isFirstCashGame);
			ds.writeBoolean(playerstat_isFirstTransport);
			ds.writeBoolean(playerstat_transportJustWon);
			ds.writeBoolean(playerstat_transportJustLost);
			ds.writeBoolean(playerstat_isGovernorOfPoker);
			ds.writeBoolean(playerstat_hasMedalJustUnloacked);
			
			ds.writeInt(playerstat_dayPokerEarnings);
			ds.writeInt(playerstat_dayHouseEarnings);
			ds.writeInt(playerstat_dayPropertiesBought);
			ds.writeInt(playerstat_dayRewardsEarned);
			ds.writeInt(playerstat_medalsUnlockedThisDay);
			ds.writeInt(playerstat_totalMedalsUnlocked);
			
			ds.writeIntArray( gPlayerReputation, 0, NUM_TOWNS);
			
			ds.writeIntArray( townstat_user_houses, 0, NUM_TOWNS);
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
			// The end marker is written last; LoadCareerData compares it to detect a read order
			// that has drifted out of step.
			ds.writeInt(12112010);
		}
		// The stream is written out even when only the leading flag was stored.
		ds.writeFile();
		// The logged length shows how large the save is.
		App.debug( "Career data size = " + ds.getLength() );
	}

	
	// Town data
	public final static int TD_TOWN_NAME = 0;
	/**
	 * Column indices into each townData row. Columns 27 and up come in value/owner pairs at 27+2n
	 * and 28+2n, so a town with 5 houses has a row of 27 + 10 = 37 shorts; rows differ in length.
	 */
	public final static int TD_MAP_RING = 1;
	public final static int TD_NUM_HOUSES = 2;
	public final static int TD_HOUSE_INDEX = 3;
	public final static int TD_SALOON_MINCASH = 4;
	public final static int TD_SALOON_MAXCASH = 5;
	public final static int TD_SALOON_BLIND = 6;
	public final static int TD_CASHGAME_MINCASH = 7;
	public final static int TD_CASHGAME_MAXCASH = 8;
	public final static int TD_CASHGAME_BLIND = 9;
	public final static int TD_TRANSPORT_MINCASH = 10;
	public final static int TD_TRANSPORT_MAXCASH = 11;
	public final static int TD_TRANSPORT_BLIND = 12;
	public final static int TD_NUM_PEOPLE = 13;
	public final static int TD_NUM_FEMALE = 14;
	public final static int TD_PEOPLE_NAMES = 15;
	public final static int TD_SALOON_OWNER = 16;
	public final static int TD_PLAYERSTYLE_0 = 17;
	public final static int TD_PLAYERSTYLE_1 = 18;
	public final static int TD_PLAYERSTYLE_2 = 19;
	public final static int TD_PLAYERSTYLE_3 = 20;
	public final static int TD_PLAYERSTYLE_4 = 21;
	public final static int TD_PLAYERSTYLE_5 = 22;
	public final static int TD_PLAYERSTYLE_6 = 23;
	public final static int TD_PLAYERSTYLE_7 = 24;
	public final static int TD_PLAYERSTYLE_8 = 25;
	public final static int TD_PLAYERSTYLE_9 = 26;
	public final static int TD_HOUSEVALUE_0 = 27;
	public final static int TD_HOUSEOWNER_0 = 28;
	public final static int TD_HOUSEVALUE_1 = 29;
	public final static int TD_HOUSEOWNER_1 = 30;
	public final static int TD_HOUSEVALUE_2 = 31;
	public final static int TD_HOUSEOWNER_2 = 32;
	public final static int TD_HOUSEVALUE_3 = 33;
	public final static int TD_HOUSEOWNER_3 = 34;
	public final static int TD_HOUSEVALUE_4 = 35;
	public final static int TD_HOUSEOWNER_4 = 36;
	public final static int TD_HOUSEVALUE_5 = 37;
	public final static int TD_HOUSEOWNER_5 = 38;
	public final static int TD_HOUSEVALUE_6 = 39;
	public final static int TD_HOUSEOWNER_6 = 40;
	public final static int TD_HOUSEVALUE_7 = 41;
	public final static int TD_HOUSEOWNER_7 = 42;
	public final static int TD_HOUSEVALUE_8 = 43;
	public final static int TD_HOUSEOWNER_8 = 44;
	public final static int TD_HOUSEVALUE_9 = 45;
	public final static int TD_HOUSEOWNER_9 = 46;
	public final static int TD_HOUSEVALUE_10 = 47;
	public final static int TD_HOUSEOWNER_10 = 48;
	public final static int TD_HOUSEVALUE_11 = 49;
	public final static int TD_HOUSEOWNER_11 = 50;
	public final static int TD_HOUSEVALUE_12 = 51;
	public final static int TD_HOUSEOWNER_12 = 52;

	// one row per town, columns indexed by the TD_ constants above
	public static short[][] townData =
	{
		{ 250, 0, 5, 0, 100, 160, 0, 140, 200, 4, 150, 150, 3, 8, 3, 356, 2, 1, 4, 10, 3, 5, 267, 268, 269, 0, 0, 0, 0, 100, 356, 100, 359, 4296, 357, 8342, 482}, // SanSaba
		{ 251, 1, 5, 5, 320, 390, 2, 380, 430, 6, 400, 400, 5, 8, 3, 372, 3, 1, 6, 3, 4, 5, 267, 268, 269, 0, 0, 4496, 372, 200, 373, 200, 374, 200, 377, 8502, 483}, // Llano
		{ 252, 1, 6, 10, 320, 390, 2, 380, 430, 6, 400, 400, 5, 8, 3, 364, 5, 1, 6, 3, 4, 5, 267, 268, 269, 0, 0, 200, 364, 200, 365, 200, 366, 200, 367, 8592, 485, 4296, 368}, // Lampasas
		{ 253, 1, 6, 16, 320, 390, 2, 380, 430, 6, 400, 400, 5, 8, 3, 380, 1, 1, 6, 3, 4, 5, 267, 268, 269, 0, 0, 200, 380, 4496, 382, 8492, 486, 200, 383, 200, 384, 150, 385}, // Brady
		{ 254, 2, 7, 22, 650, 720, 4, 730, 820, 8, 800, 800, 6, 8, 2, 396, 7, 1, 6, 3, 4, 5, 267, 268, 269, 0, 0, 4796, 396, 350, 397, 350, 398, 350, 399, 8662, 487, 350, 402, 350, 400}, // San Antonio
		{ 255, 2, 6, 29, 650, 720, 4, 730, 820, 8, 800, 800, 6, 8, 3, 388, 5, 1, 6, 3, 4, 5, 267, 268, 269, 0, 0, 350, 388, 8662, 484, 4796, 390, 350, 391, 350, 392, 350, 389}, // Meridian
		{ 256, 2, 7, 35, 650, 720, 4, 730, 820, 8, 800, 800, 6, 8, 2, 404, 3, 1, 6, 3, 4, 5, 267, 268, 269, 0, 0, 4796, 404, 350, 405, 350, 406, 350, 408, 350, 404, 350, 409, 8662, 488}, // El Dorado
		{ 257, 3, 7, 42, 1000, 1070, 6, 1200, 1400, 10, 1300, 1300, 7, 9, 3, 421, 0, 1, 6, 3, 4, 5, 7, 268, 269, 270, 0, 8942, 489, 550, 422, 550, 423, 4846, 424, 550, 426, 550, 427, 550, 428}, // Beeville
		{ 258, 3, 7, 49, 1000, 1070, 6, 1200, 1400, 10, 1300, 1300, 7, 9, 3, 412, 3, 1, 6, 3, 4, 5, 7, 268, 269, 270, 0, 550, 412, 8942, 490, 550, 414, 550, 413, 550, 416, 5096, 417, 550, 418}, // Dallas
		{ 259, 3, 9, 56, 1000, 1070, 6, 1200, 1400, 10, 1300, 1300, 7, 9, 3, 430, 3, 1, 6, 3, 4, 5, 7, 268, 269, 270, 0, 550, 430, 550, 431, 550, 434, 4746, 433, 8942, 494, 750, 494, 550, 436, 550, 437, 550, 438}, // Fort Stockton
		{ 260, 4, 9, 65, 1300, 1400, 8, 1450, 1600, 11, 16000, 16000, 8, 9, 3, 448, 0, 1, 6, 3, 4, 5, 7, 268, 269, 270, 0, 750, 450, 750, 449, 750, 492, 750, 451, 750, 452, 750, 453, 750, 454, 5396, 455, 750, 456}, // Brownsville
		{ 261, 4, 8, 74, 1300, 1400, 8, 1450, 1600, 11, 16000, 16000, 8, 9, 3, 439, 5, 1, 6, 3, 4, 5, 7, 268, 269, 270, 0, 5396, 447, 750, 440, 750, 441, 750, 442, 750, 443, 750, 445, 750, 491, 750, 446}, // Boston
		{ 262, 4, 11, 82, 1300, 1400, 8, 1450, 1600, 11, 16000, 16000, 8, 9, 3, 457, 0, 8, 6, 3, 1, 5, 7, 268, 269, 270, 0, 5596, 459, 750, 458, 17384, 493, 750, 460, 750, 461, 750, 462, 750, 461, 750, 464, 750, 458, 750, 463, 750, 459} // El Paso
	};

	/**
	 * These single-bit flags are added onto house values in townData. For example, 4296 = 4096 +
	 * 200 and 8342 = 8192 + 150, and El Paso's 17384 = 16384 + 1000. Because townData is
	 * short[][], each such sum must stay within 32767.
	 */
	public final static short HOUSE_SALOON = 4096;
	public final static short HOUSE_TRANSPORT = 8192;
	public final static short HOUSE_FINAL = 16384;

	
	/**
	 * Holds two entries per medal ID, 48 in all, for the 24 medals.
	 */
	public static int[] medalText = 
		{ 
			311, 91, 312, 91, 313, 91, 314, 91, 315, 91, 316, 91, 
			92, 94, 92, 95, 92, 96, 92, 97, 
			93, 98, 93, 99, 93, 100, 
			101, 98, 101, 99, 102, 103, 104, 105, 104, 106, 104, 107, 104, 108, 104, 109, 104, 110, 104, 111, 104, 112 
		};
	
	/**
	 * Holds 28 blind levels in strictly rising order, from 1 up to 30000.
	 */
	public static int[] blindArray = { 1, 2, 4, 6, 8, 10, 15, 25, 50, 75, 100, 200, 300, 400, 600, 800, 1000, 1500, 2000, 3000, 4000, 6000, 8000, 10000, 15000, 20000, 25000, 30000 };
	
	// centre positions of each avatar chair, about origin
	//     0  1  2  3  4  5  6  7  8  9  10 11 12 13 14 15
	public static int[] cashChairPos = { 40, 5, 135, -3, 217, 5, 0, 0, 230, 235, 147, 266, 62, 236, 0, 0 };
	/**
	 * Each table holds eight x/y pairs, one per seat 0..7. In cashChairPos, seats 3 and 7 hold (0,
	 * 0).
	 */
	public static int[] saloonChairPos = { 27, 17, 135, -9, 254, 17, 303, 116, 257, 225, 146, 246, 34, 226, -21, 120 };
	
	/**
	 * Offsets within one 8-int position row of tablePositions. Even offsets are x values and odd
	 * ones are y values, which is the rule getPosition relies on.
	 */
	public final static int POS_CARD_X = 0;
	public final static int POS_CARD_Y = 1;
	public final static int POS_BUTTON_X = 2;
	public final static int POS_BUTTON_Y = 3;
	public final static int POS_CHIP_X = 4;
	public final static int POS_CHIP_Y = 5;
	public final static int POS_STACK_X = 6;
	public final static int POS_STACK_Y = 7;
	
	/**
	 * Holds eight seat positions of eight ints each, in reference coordinates that getPosition
	 * scales.
	 */
	public static int[] tablePositions = {
		     // CARD   BUTTON  CHIP    STACK
			60 , 44 , 74 , 19 , 78 , 67 , 36 , 27 ,		// Position 0
		    132, 26 , 158, 17 , 129, 64 , 131, 9  ,		// Position 1
		    215, 44 , 244, 55 , 189, 70 , 234, 26 ,		// Position 2
		    233, 97 , 249, 121, 203, 98 , 261, 98 ,		// Position 3
		    217, 157, 191, 180, 191, 136, 234, 171,		// Position 4
		    136, 166, 103, 180, 138, 134, 136, 185,		// Position 5
		    62 , 157, 33 , 151, 80 , 130, 35 , 168,		// Position 6
		    38 , 100, 19 , 72 , 65 , 104, 10 , 98 		// Position 7
	};
	
	public static int[] saloonFillRects_qvga = { 44, 8, 188, 9, 32, 17, 212, 12, 23, 29, 231, 13, 14, 42, 248, 22, 7, 64, 261, 73, 15, 137, 246, 16, 20, 153, 234, 14, 29, 167, 215, 11, 40, 178, 194, 7, 51, 185, 172, 6 };

	/**
	 * Built from 13 groups of four. Each group starts with a town index 0..12, each used once,
	 * followed by three components in 0..255.
	 */
	public static int[] saloonTableColour = { 4, 136, 28, 28, 7, 160, 124, 83, 5, 122, 158, 164, 3, 168, 122, 124, 8, 132, 168, 173, 11, 48, 48, 48, 2, 148, 90, 54, 9, 116, 157, 163, 12, 128, 153, 184, 1, 144, 128, 167, 10, 48, 100, 52, 6, 72, 120, 78, 0, 160, 145, 124 };

	public static short[] tableGFX = { 74, 75, 76, 77, 78, 79, 80, 82, 83, 84, 181, 182, 183, 14, 18, 15, 9, 186 };
	public static short[] armsGFX = { 163, 164, 165, 166, 167, 168, 169, 170, 171 };
	
	/**
	 * Saved and loaded with the career, and reset to 0 by InitializeCareerData.
	 */
	public static int gHousesWon;

	/**
	 * Defaults to "Player" until InitializeNewCareer or LoadCareerData replaces it.
	 */
	public static String gUserName = "Player";
	
	public static int memoryInfo_amount;
	public static int memoryInfo_average;
	public static int memoryInfo_averageAsked;
	
	public static boolean gNightScreenActive = false;
	public static boolean gFlagHints = false;
	public static boolean gFlagSound = false;
	
	public static boolean gTips;
	public static String gTalkBoxText;
		
	public static PlayerModel gPlayerModel [];
	public static int gPlayerModelCount;
	public static PokerModel gPokerModel;
	
	public static final int PLAYERANIMSTATE_IDLE = 0;
	public static final int PLAYERANIMSTATE_DEALING = 1;
	public static final int PLAYERANIMSTATE_THINKING = 2;
	public static final int PLAYERANIMSTATE_BETTING = 3;
	public static final int PLAYERANIMSTATE_CHECKING = 4;
	public static final int PLAYERANIMSTATE_FOLDING = 5;
	public static final int PLAYERANIMSTATE_DEALER_MOVE = 6;
	public static final int PLAYERANIMSTATE_SHOWDOWN = 7;
	public static final int PLAYERANIMSTATE_PLAYER_WIN = 8;
	
	public static int gTownClicked = 0;  //Variable used to store the town clicked by the user
	
	/**
	 * ACTION_CHECK..ACTION_ALLIN reuse the numbers 401..406 that GAME_FIRST_PLACE..GAME_LOST also
	 * use, so a value's meaning depends on which field holds it.
	 */
	public static final int ACTION_CANCEL = 100;
	public static final int ACTION_BUY_HOUSE = 101;
	public static final int ACTION_SELL_HOUSE = 102;
	public static final int ACTION_START_GAME = 103;
	public static final int ACTION_CHECK = 401;
	public static final int ACTION_CALL = 402;
	public static final int ACTION_RAISE = 403;
	public static final int ACTION_FOLD = 404;
	public static final int ACTION_BET = 405;
	public static final int ACTION_ALLIN = 406;
	
	/**
	 * These fill the town indices 0, 2 and 4, so together with the constants at the top every
	 * townData row from 0 to 12 has a name.
	 */
	public static final int SAN_SABA = 0;
	public static final int LAMPASAS = 2;
	public static final int SAN_ANTONIO = 4;	
	
	
	public static int decide_houseObj;
	public static int decide_action;
	public static int decide_addChips;
	
	/**
	 * Each seats_ array below gives one of these codes for each of the eight table positions.
	 * Tournament fills all eight seats, cash games use five, and transport games use two.
	 */
	public static final int SEAT_EMPTY = 0;
	public static final int SEAT_PLAYER = 1;
	public static final int SEAT_OWNER = 2;
	public static final int SEAT_RANDOM = 3;
	public static final int GREEN = 250;
	public static final int RED = 285;
	public static final int WHITE = 215;
	
	// TOURNAMENT
	public static int seats_Tournament[] =
	{
		SEAT_PLAYER, SEAT_RANDOM, SEAT_RANDOM, SEAT_RANDOM,
		SEAT_RANDOM, SEAT_RANDOM, SEAT_RANDOM, SEAT_RANDOM
	};
	
	// CASH GAME
	public static int seats_CashGame[] =
	{
		SEAT_PLAYER, SEAT_RANDOM, SEAT_RANDOM, SEAT_EMPTY,
		SEAT_RANDOM, SEAT_EMPTY, SEAT_RANDOM, SEAT_EMPTY
	};
	
	// TRANSPORT
	public static int seats_Transport[] =
	{
		SEAT_OWNER, SEAT_EMPTY, SEAT_PLAYER, SEAT_EMPTY,
		SEAT_EMPTY, SEAT_EMPTY, SEAT_EMPTY, SEAT_EMPTY
	};

	/**
	 * Holds one value in 0..2 for each of the 24 medal IDs.
	 */
	public static int[] gMedalColorArray = new int[]
        {
			0,0,1,1,2,2,2,1,0,0,0,0,0,0,0,0,2,2,2,1,1,0,0,0
        };
	
	//Array used to store the players reputation in all the cities in the game
	public static int[] gPlayerReputation = new int[NUM_TOWNS];
	
	/**
	 * Counts the player's houses in each town. A new career starts with 1 in town 0 and 0
	 * everywhere else.
	 */
	public static int[] townstat_user_houses = new int[NUM_TOWNS];
	
	public static boolean[] townstat_player_town = new boolean[NUM_TOWNS];
	
	// tips
	public static boolean[] gTipStatus = new boolean[18];
	
	public static PokerPlayer po_player[];
	
	// player stats
	public static int playerstat_cash;
	public static boolean playerstat_isGovernorOfPoker;
	public static int playerstat_cities;
	public static int playerstat_firstPlaces;
	public static int playerstat_secondPlaces;
	public static int playerstat_thirdPlaces;
	public static int playerstat_houses;
	public static int playerstat_score;
	public static int playerstat_currentTransport;
	public static boolean playerstat_isFirstTournament;
	public static boolean playerstat_isFirstCashGame;
	public static boolean playerstat_isFirstTransport;
	public static boolean playerstat_transportJustLost;
	public static boolean playerstat_transportJustWon;
	public static int playerstat_gamesPlayed;
	public static boolean playerstat_hasRingJustUnlocked;
	public static boolean playerstat_hasMedalJustUnloacked;
	public static int playerstat_ringUnlocked;
	
	// day
	public static int playerstat_dayPokerEarnings;
	public static int playerstat_dayHouseEarnings;
	public static int playerstat_dayPropertiesBought;
	public static int playerstat_dayRewardsEarned;
	public static int playerstat_medalsUnlockedThisDay;
	
	public static int playerstat_totalMedalsUnlocked;
	
	public static int percTotal_perc;
	public static int percTotal_total;
	
	public static int raised_timesRaised;
	public static int raised_timesRaisedInTurn;
	
    /**
     * Looks up tablePositions[position * 8 + x_y] and scales it by width for even offsets or
     * height for odd ones. Example: position 2 with POS_CHIP_X (4) gives index 20, value 189,
     * which becomes 189 * tableW / refW. position must be 0..7 and x_y 0..7.
     */
    public final int getPosition( int position, int x_y )
    {
    	// The shift by 3 multiplies by the row width of 8.
    	int size = tablePositions[( position << 3 ) + x_y];
    	
    	if ( ( x_y & 1 ) == 0 )
    	{
	    	// x
	    	size = size * Table.tableW / Table.refW;
    	}
    	else
    	{
    		// y
	    	size = size * Table.tableH / Table.refH;
    	}
    	
    	// The multiply is done before the divide so the integer result keeps its precision; the
    	// remainder is simply dropped.
    	return size;
    }
    
}
