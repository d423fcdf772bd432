/*
 * Runs the in-town screen and the Texas overview map of a poker career game. Load requests
 * graphics, and the first Update builds the town from a binary map asset, lays out the HUD and
 * calls InitializeDay, which settles the last game played and chooses which villagers host games
 * today. After that, each Update runs either the town view (stepping along a sorted list of stops,
 * buying or selling houses, starting games through popups) or the map view (picking a town to
 * travel to), and Draw renders the same mode. Career state from Globals, such as money,
 * reputation, house ownership and the townData rows, is read and written throughout.
 */
package c2ma.android.GovernorOfPoker.wsvga1;

import javax.microedition.lcdui.Graphics;

public class Town extends Globals
{
	/**
	 * Graphics ids requested as a group in Load; the views draw from them, for example 40 for
	 * tiles, 41 for scenery, 42 for road ends, 43 and 44 for villagers, 75 to 83 for the HUD and
	 * 22 to 25 for the map.
	 */
	public static short townGFX[] = { 40,41,44,42,43,77,78,79,75,82,83,14,13,12,18,15,22,23,24,25, 8,9 };

	/**
	 * Sizes buildCursorXY at four ints per building.
	 */
	private static final int MAX_BUILDINGS = 12;

	/**
	 * Type bits in a sprite's image word, whose low six bits select the frame; FLAG_BUILDING and
	 * FLAG_VILLAGER are also reused as the kind bits of packed travel-list entries.
	 */
	private static final int FLAG_BUILDING = 0x0100;
	private static final int FLAG_VILLAGER = 0x0200;
	private static final int FLAG_SCENERY = 0x0400;
	/**
	 * Set in a sprite's image word to draw it with transform 512.
	 */
	private static final int FLAG_FLIPX = 0x1000;

	/**
	 * Capacity of travelList; buildings, villagers and the two road exits together must fit in it.
	 */
	private static final int MAX_TRAVEL = 32;
	private static final int MAPDATA_VERSION = 2;

	/**
	 * Frame indices into image 25 for town markers; MAPCIRCLE_OWNED marks a town the player has
	 * taken and MAPCIRCLE_LOCKED one above the unlocked level.
	 */
	private static final int MAPCIRCLE_OWNED = 0;
	private static final int MAPCIRCLE_GREEN = 1;
	private static final int MAPCIRCLE_PURPLE = 2;
	private static final int MAPCIRCLE_RED = 3;
	private static final int MAPCIRCLE_YELLOW = 4;
	private static final int MAPCIRCLE_ORANGE = 5;
	private static final int MAPCIRCLE_LOCKED = 6;

	/**
	 * A newly unlocked ring flashes over FLASH_COUNT toggles, one every FLASH_TIME of
	 * App.time_taken, so the 10 toggles pass five odd counts.
	 */
	private static final int FLASH_TIME = 200;
	private static final int FLASH_COUNT = 10;

	// town marker positions as [x,y] pairs, one table per resolution
	private static int texasMap_XY_wvga[] = new int[]
	{   329,230,  334,268,  350,206,    292,230,  344,304, 395,184,    260,248,  373,338, 391,145,    188,234, 365,415, 437,133,    128,200 };

	private static int texasMap_XY_qvga[] = new int[] { 147,150, 150,175, 161,134,  122,150, 156,199, 191,119, 101,162, 176,222, 188, 93,  53,152, 171,273, 219, 85,  13,130 };

	private static int texasMap_XY_qcif[] = new int[] { 156,105, 158,122, 166, 93, 139,104, 153,139, 187,83,   124,113, 176,155, 185,65,   90,106, 173,191, 207,59,   62,91 };

	// for each town, the town reached in each of the four directions (-1 = none)
	private static int texasMap_Navigate[] = new int[]
	{
		2,1,3,2,		0,4,-1,-1,		5,0,0,5,		-1,-1,6,0,
		1,7,-1,-1,		8,2,2,8,		-1,-1,9,3,		4,10,-1,-1,
		11,5,5,11,		-1,-1,12,6,		7,-1,-1,-1,		-1,8,8,-1,
		-1,-1,-1,9
	};
	/**
	 * Marker frame for each town level; townData[t][1] indexes this table, so levels must lie in 0
	 * to 4.
	 */
	private static int mapCircle[] = new int[] { MAPCIRCLE_RED, MAPCIRCLE_ORANGE, MAPCIRCLE_YELLOW, MAPCIRCLE_PURPLE, MAPCIRCLE_GREEN };

	/**
	 * Selects which of the two screens Update and Draw run.
	 */
	private boolean bMapView = false;
	private boolean bInitAfterLoad;

	private boolean bDragMap;

	/**
	 * Buy-in chosen by SetGameAmount for each local house, indexed like activeHosts.
	 */
	private int[] currentGameValue;

	private int flashCount;
	private int flashWait;

	private boolean gameStarted = false;

	/**
	 * Index of the highlighted town on the Texas map, 0 to 12.
	 */
	private int mapCursor = 0;
	/**
	 * True when mapTileSize is not 32, so coordinates from the asset are rescaled by
	 * mapTileSize/32.
	 */
	private boolean mapScale;
	private int mapTileSize;
	private int mapWidth, mapHeight;
	private int [][] mapData;
	/**
	 * Rows of generated filler added above and below the real map; mapYoffset is that many tiles
	 * in pixels.
	 */
	private int mapFill;
	private int mapYoffset;

	private int scrollX, scrollY;
	private int scrollXMax;
	/**
	 * scrollTarget and scrollSpeed drive the eased keyboard scroll in UpdateTown.
	 */
	private int scrollTarget;
	private int scrollSpeed;

	private int maxSprites;
	private int numSprites;
	private int[] spriteX;
	private int[] spriteY;
	private int[] spriteImage;
	/**
	 * Holds the local house or host index plus one; zero means the sprite is neither.
	 */
	private int[] spriteOrder;
	/**
	 * Four ints per building (left, top, right, bottom in world pixels), starting at the house
	 * index times four.
	 */
	private int[] buildCursorXY;

	private int travelNumStops;
	private int travelStop;
	/**
	 * Stops sorted by x. Each packs x in the high 16 bits, and FLAG_BUILDING or FLAG_VILLAGER plus
	 * the sprite index in the low 16 bits. A low word of 0 or 1 with no flag is the left or right
	 * road exit.
	 */
	private int [] travelList;
	/**
	 * Low 16 bits of the current stop; it picks what the yellow selector surrounds.
	 */
	private int travelSpr;
	private int travelX;

	/**
	 * Walk target x; playerX moves towards it by 4*dt pixels per update while doMovePlayer is set.
	 */
	private int playerTX;
	private int playerX, playerY;
	private int playerHost;
	private boolean doMovePlayer;
	private int playerAnim;
	private int playerFrame;
	private int playerImg;

	private int numCursors;
	private int houseID;
	private int houseIndex;
	private int cursorSelected;
	/**
	 * One flag per local house, set when a villager there hosts a game today.
	 */
	private boolean[] activeHosts;
	private int numHouses;
	/**
	 * Local index of the house whose property word carries 0x1000, 0x2000 or 0x4000, or -1 when
	 * the town has none.
	 */
	private int saloonHouse;
	private int transportHouse;
	private int finalHouse;
	private boolean gameOver;

	private boolean dayOver;
	private boolean cashGameActive;
	private boolean transportGameActive;
	private boolean finalGameActive;

	/**
	 * Set when the selected host's buy-in exceeds gTotalPlayerMoney; it switches the talk text and
	 * withholds the start-game option.
	 */
	private boolean notEnoughMoney;

	private int mapX;
	private int mapY;
	private int mapW;
	private int mapH;

	private int raiseW;
	private int raiseH;
	private int raiseX;
	private int raiseY;

	private int topStripX;
	private int topStripY;
	private int topEdge;
	private int botStripY;
	private int botStripY2;

	/**
	 * Graphics id of the current transport picture, 0 while playerstat_currentTransport is 500 or
	 * less.
	 */
	private int mapTransport;

	/**
	 * Draws of the map view since it was opened; the transport image is loaded when this is 1.
	 */
	private int mapDrawCnt;

	/**
	 * Font strings pre-rendered by setHudStrings, so that method must run again after the day,
	 * town or money changes.
	 */
	private byte[] townStr;
	private byte[] dayStr;
	private byte[] repStr;
	private byte[] cashStr;
	private byte[] menuStr;

	private int dayStrLen;
	private int menuStrW;

	private int texasXfix;

	/**
	 * Stores the outcome for the result screen and switches the app to game state 12.
	 */
	public final void ShowResultScreen( int gResult )
	{
		Town.gResult = gResult;
		App.setGameState( 12 );
	}
	
	private void GenerateScore()
	{
	}

	/**
	 * Starts the request list with townGFX, the town's building and owned-flag sheets (47 and 60
	 * plus the town index, drawn as townImage and flagImage) and the player sprite picked by
	 * gPlayerSex. The town itself is built on the next Update because bInitAfterLoad is set.
	 */
	public final void Load()
	{
		Gfx.ClearRequestedGFX();
		Gfx.RequestListedGFX( townGFX, 0 );

		Gfx.RequestGFX( gCurrentTown + 47 );
		Gfx.RequestGFX( gCurrentTown + 60 );
		if (gPlayerSex == 300)
		{
			playerImg = 45;
		}
		else
		{
			playerImg = 46;
		}
		Gfx.RequestGFX( playerImg );

		bInitAfterLoad = true;
	}

	public final void Unload()
	{
	}

	/**
	 * Ends a day. It counts unlocked medals to find how many are new since the last count, adds a
	 * day's income from every owned house in all 13 towns to the player's money, and sets gNextDay
	 * so InitializeDay clears the played-today flags.
	 */
	public final void PrepareNextDay()
	{
		App.debug("PrepareNextDay()");
		gCurrentDay++;

		// count the medals unlocked so far
		int i = 0;
		// Example: with 5 medals counted before and 7 now, dayRewardsEarned becomes 2 and the
		// stored total becomes 7.
		for (int x = 0; x < 24; x++ )
		{
			if( playerstat_medalsUnlocked[x] )
				i++;
		}

		playerstat_dayRewardsEarned = i - playerstat_totalMedalsUnlocked;
		playerstat_totalMedalsUnlocked = i;
		playerstat_dayHouseEarnings = 0;

		for( int city = 0; city < 13; city++ )
		{
			// townData[city][3] is the town's first index into the global house arrays, and [2] is
			// its house count.
			int firstHouse = townData[city][3];
			for( int house = 0; house < townData[city][2]; house++ )
			{
				if( gHouseOwned[ firstHouse + house ] )
					playerstat_dayHouseEarnings += getHouseIncome( city, house );
			}
		}

		gTotalPlayerMoney += playerstat_dayHouseEarnings;
        
		gNextDay = true;
	}

	/**
	 * Runs at the end of initializeTownMap. It first settles the pending game result, then clears
	 * the per-day flags when a new day has begun, then decides which local hosts run the
	 * tournament, cash, transport and final games, and finally switches off hosts already played
	 * today.
	 */
	public final void InitializeDay()
	{
		App.debug("InitializeDay()");
		Snd.PlayMusic( 2, true );
		GenerateScore();

		// a game has just been played
		if (gPlayerGameResult != 400)
		{
			if (gGameType == 550)
				gTotalTournamentCount++;

			// Global index of the house just played, so it is not offered again today.
			int index = townData[ gCurrentTown ][ 3 ] + gActiveGameRoom;
			gHasPlayedToday[index] = true;

			if (gActiveGameRoom == finalHouse)
			{
				// A final game played while already governor only sets gameOver, which UpdateTown
				// later clears.
				if (playerstat_isGovernorOfPoker)
				{
					gameOver = true;
				}
				else
				{
					// losing the final game loses the whole town
					short housesInCity = townData[ gCurrentTown ][ 2 ];
					short firstHouse = townData[ gCurrentTown ][ 3 ];
					for (int h = 0; h < housesInCity; h++)
					{
						gHouseOwned[ firstHouse + h ] = false;
						playerstat_houses--;
					}
					townstat_user_houses[ gCurrentTown ] = 0;
					townstat_player_town[ gCurrentTown ] = false;
					UpdatePlayerData();
				}
			}

			// For results other than 406, tournaments and cash games add gGameMoney to the purse
			// and book gGameMoney minus gGameValue as earnings, while transport and final games
			// return the stake gGameValue. Places 401 to 403 outside cash games add 15, 10 or 5
			// reputation.
			if (gPlayerGameResult != 406)
			{
				if (gGameType != 552 && gGameType != 553)
				{
					playerstat_dayPokerEarnings += gGameMoney - gGameValue;
					gTotalPlayerMoney += gGameMoney;
				}
				if (gGameType == 552 || gGameType == 553)
				{
					playerstat_isFirstTransport = false;
					gTotalPlayerMoney += gGameValue;
				}
				if (gPlayerGameResult == 401 && gGameType != 551)
				{
					gPlayerReputation[ gCurrentTown ] += 15;
					playerstat_firstPlaces++;
				}
				if (gPlayerGameResult == 402 && gGameType != 551)
				{
					gPlayerReputation[ gCurrentTown ] += 10;
					playerstat_secondPlaces++;
				}
				if (gPlayerGameResult == 403 && gGameType != 551)
				{
					gPlayerReputation[ gCurrentTown ] += 5;
					playerstat_thirdPlaces++;
				}
				// A transport win raises the transport to this town's level plus 501, never
				// lowering it, and counts a new ring.
				if (playerstat_transportJustWon)
				{
					int nextTransport = townData[ gCurrentTown ][ 1 ] + 500 + 1;
					if (playerstat_currentTransport < nextTransport)
					{
						playerstat_currentTransport = nextTransport;
						playerstat_ringUnlocked++;
					}
				}
			}
			else if (gGameType == 551)
			{
				// For result 406 in a cash game, the net loss gGameValue minus gGameMoney is
				// booked and the remaining gGameMoney returns to the purse; other game types lose
				// the whole stake.
				playerstat_dayPokerEarnings -= gGameValue - gGameMoney;
				gTotalPlayerMoney += gGameMoney;
			}
			else
			{
				playerstat_dayPokerEarnings -= gGameValue;
			}

			// SetEndGameTalkText changes gGameMoney for cash games, so it must follow the money
			// updates above. Resetting to 400 marks the result as consumed, so this block runs
			// once per game.
			SetEndGameTalkText();
			Menus.PopupInit( 2 );
			Menus.PopupAddLines( gTalkBoxText );
			Menus.PopupActivate( -1, -1 );
			gPlayerGameResult = 400;
		}
		else
		{
			// With no game to settle, the transport-lost notice is cleared.
			playerstat_transportJustLost = false;
		}

		// gNextDay, set by PrepareNextDay, starts a fresh day, and all 93 global played-today
		// flags are cleared.
		if (gNextDay)
		{
			gNextDay = false;
			gIsDayComplete = false;
			for (int i = 0; i < 93; i++)
				gHasPlayedToday[i] = false;
		}

		transportGameActive = false;
		cashGameActive = false;
		finalGameActive = false;

		// On a completed day no hosts are added, and dayOver is left for the next villager talk.
		// Otherwise the saloon hosts a tournament and, at reputation 40 or more, one other random
		// house hosts a cash game.
		if (gIsDayComplete)
		{
			dayOver = true;
		}
		else
		{
			activeHosts[ saloonHouse ] = true;
			SetGameAmount( saloonHouse );

			if (gPlayerReputation[ gCurrentTown ] >= 40)
			{
				// In town 0, house 0 is excluded instead of the final house. The loop ends only if
				// some house is none of the saloon, the transport house or the excluded house.
				int excludedHouse = finalHouse;
				int host;
				if (gCurrentTown == 0)
				{
					excludedHouse = 0;
					host = -1;
				}
				else
				{
					host = -1;
				}
				// pick a random house that is not hosting another kind of game
				while (host == -1)
				{
					host = App.randomInt( numHouses );
					if (host == saloonHouse || host == transportHouse || host == excludedHouse)
						host = -1;
				}
				activeHosts[ host ] = true;
				SetGameAmount( host );
				cashGameActive = true;
			}
		}

		// House 0 in town 0 never hosts.
		if (gCurrentTown == 0)
			activeHosts[0] = false;

		// A transport game is offered only while the player's transport is below this town's level
		// plus 501 and every town at or below this level is owned. For example, a level 2 town
		// with transport 502 needs all towns of levels 0 to 2 owned.
		short townLevel = townData[ gCurrentTown ][ 1 ];
		if (playerstat_currentTransport < townLevel + 500 + 1)
		{
			transportGameActive = true;
			for (int i = 0; i < 13; i++)
			{
				if (townData[i][1] <= townLevel && !townstat_player_town[i])
					transportGameActive = false;
			}
			if (transportHouse < 0)
				transportGameActive = false;
		}
		else
		{
			transportGameActive = false;
		}

		if (transportGameActive && !gIsDayComplete && transportHouse >= 0)
		{
			activeHosts[ transportHouse ] = true;
			SetGameAmount( transportHouse );
		}

		// The final game appears only for a player who is not yet governor and owns all 13 towns.
		if (!playerstat_isGovernorOfPoker)
		{
			finalGameActive = true;
			for (int i = 0; i < 13; i++)
			{
				if (!townstat_player_town[i])
					finalGameActive = false;
			}
		}

		if (finalGameActive && !gIsDayComplete && finalHouse >= 0)
		{
			activeHosts[ finalHouse ] = true;
			SetGameAmount( finalHouse );
		}

		// Hosts already played today are switched off, using local indices into activeHosts.
		short firstHouse = townData[ gCurrentTown ][ 3 ];
		for (int i = 0; i < townData[ gCurrentTown ][ 2 ]; i++)
		{
			if (gHasPlayedToday[ firstHouse + i ])
				activeHosts[i] = false;
		}

		UpdatePlayerData();
		setHudStrings();
	}

	/**
	 * Picks a host's buy-in between a min and a max: townData columns 4 and 5 for the saloon, 10
	 * and 11 for the transport house, and 7 and 8 for any other house.
	 */
	private void SetGameAmount(int house)
	{
		int minValue;
		short maxValue;

		if (house == saloonHouse)
		{
			minValue = townData[ gCurrentTown ][ 4 ];
			maxValue = townData[ gCurrentTown ][ 5 ];
		}
		else if (house == transportHouse)
		{
			minValue = townData[ gCurrentTown ][ 10 ];
			maxValue = townData[ gCurrentTown ][ 11 ];
		}
		else
		{
			minValue = townData[ gCurrentTown ][ 7 ];
			maxValue = townData[ gCurrentTown ][ 8 ];
		}

		// random value in steps of 10, kept only if the player can afford it
		int steps = (maxValue - minValue) / 10;
		if (steps > 0)
		{
			int value = App.randomInt( steps ) * 10 + minValue;
			if (value <= gTotalPlayerMoney)
				minValue = value;
		}
		currentGameValue[ house ] = minValue;
	}

	/**
	 * Builds the message shown after a game from gActiveGameRoom and the result; dictionary
	 * entries carry placeholders such as [balance] and [playerName], which are replaced in turn.
	 */
	public final void SetEndGameTalkText()
	{
		// For cash games this changes the global gGameMoney into the net result; e.g. a 200 stake
		// with 150 left gives -50, shown as 50 with entry 198.
		if (gGameType == 551)
			gGameMoney -= gGameValue;

		String balance = "" + Math.abs( gGameMoney );
		String value = "" + gGameValue;

		if (gActiveGameRoom == saloonHouse)
		{
			// For result 406, the saloon text shows the stake instead of the balance.
			if (gPlayerGameResult != 406)
				gTalkBoxText = App.ReplaceString( App.dictionary(200), "[balance]", balance );
			else
				gTalkBoxText = App.ReplaceString( App.dictionary(201), "[balance]", value );
			gTalkBoxText = App.ReplaceString( gTalkBoxText, "[playerName]", gUserName );
		}
		else if (gActiveGameRoom == finalHouse)
		{
			if (gPlayerGameResult != 406)
				gTalkBoxText = App.ReplaceString( App.dictionary(207), "[playerName]", gUserName );
			else
				gTalkBoxText = App.dictionary(208);
		}
		else if (gActiveGameRoom == transportHouse)
		{
			if (gPlayerGameResult != 406)
				gTalkBoxText = App.ReplaceString( App.dictionary(202), "[transporttype]", GetTransportName( playerstat_currentTransport ) );
			else
				gTalkBoxText = App.dictionary(203);
		}
		else
		{
			if (gGameMoney < 0)
				gTalkBoxText = App.ReplaceString( App.dictionary(198), "[balance]", balance );
			else if (gGameMoney > 0)
				gTalkBoxText = App.ReplaceString( App.dictionary(197), "[balance]", balance );
			else
				gTalkBoxText = App.dictionary(197);
			gTalkBoxText = App.ReplaceString( gTalkBoxText, "[playerName]", gUserName );
		}
	}

	/**
	 * Sets gTalkBoxText for the villager the player walked to. A non-host gets the first matching
	 * notice in the order day over, first tournament, first cash game, first transport, transport
	 * won, transport lost, most of them clearing their own flag, or else a random greeting. A host
	 * gets an offer or a not-enough-money line for its room.
	 */
	public final void SetPeopleTalkText(boolean isHost)
	{
		if (!isHost)
		{
			if (dayOver)
			{
				gTalkBoxText = App.dictionary(187);
				dayOver = false;
			}
			else if (playerstat_isFirstTournament && activeHosts[ saloonHouse ])
			{
				playerstat_isFirstTournament = false;
				gTalkBoxText = App.dictionary(188);
			}
			else if (playerstat_isFirstCashGame && cashGameActive)
			{
				playerstat_isFirstCashGame = false;
				gTalkBoxText = App.dictionary(189);
			}
			else if (playerstat_isFirstTransport && transportGameActive)
			{
				playerstat_isFirstTransport = false;
				gTalkBoxText = App.dictionary(190);
			}
			else if (playerstat_transportJustWon)
			{
				playerstat_transportJustLost = false;
				gTalkBoxText = App.ReplaceString( App.dictionary(202), "[transporttype]", GetTransportName( playerstat_currentTransport ) );
			}
			else if (playerstat_transportJustLost)
			{
				playerstat_transportJustLost = false;
				gTalkBoxText = App.dictionary(203);
			}
			else
			{
				// random greeting; the player is only called by name with enough reputation
				String name = gPlayerReputation[ gCurrentTown ] < 50 ? App.dictionary(113) : gUserName;
				// The opening and the remark come from two runs of dictionary entries starting at
				// 118 and 153.
				gTalkBoxText = App.dictionary( App.randomInt(7) + 118 ) + " " + name + ",\n"
					+ App.dictionary( App.randomInt(34) + 153 );
			}
		}
		else
		{
			// The offer names the next transport, one above the current one.
			String money = "" + gGameMoney;
			String transportName = GetTransportName( playerstat_currentTransport + 1 );

			if (gActiveGameRoom == saloonHouse)
			{
				if (notEnoughMoney)
				{
					// The saloon's not-enough-money line quotes its chosen buy-in, while the
					// transport and cash rooms below quote their townData minimum.
					String needed = "$" + currentGameValue[ saloonHouse ];
					gTalkBoxText = App.ReplaceString( App.dictionary(204), "[money]", needed );
				}
				else
				{
					gTalkBoxText = App.ReplaceString( App.dictionary(194), "[buyIn]", money );
				}
			}
			else if (gActiveGameRoom == finalHouse)
			{
				gTalkBoxText = App.ReplaceString( App.dictionary(209), "[playerName]", gUserName );
			}
			else if (gActiveGameRoom == transportHouse)
			{
				if (notEnoughMoney)
				{
					String needed = "$" + townData[ gCurrentTown ][ 10 ];
					gTalkBoxText = App.ReplaceString( App.dictionary(206), "[money]", needed );
				}
				else
				{
					gTalkBoxText = App.ReplaceString( App.dictionary(196), "[price]", money );
				}
				gTalkBoxText = App.ReplaceString( gTalkBoxText, "[transporttype]", transportName );
			}
			else if (notEnoughMoney)
			{
				String needed = "$" + townData[ gCurrentTown ][ 7 ];
				gTalkBoxText = App.ReplaceString( App.dictionary(205), "[money]", needed );
			}
			else
			{
				gTalkBoxText = App.ReplaceString( App.dictionary(195), "[entryCash]", money );
			}
		}
	}

	/**
	 * Recounts owned towns and copies the purse into the stats; it is called after town ownership
	 * or money changes.
	 */
	public final void UpdatePlayerData()
	{
		playerstat_cities = 0;
		for (int i = 0; i < 13; i++)
		{
			if (townstat_player_town[i])
				playerstat_cities++;
		}
		playerstat_cash = gTotalPlayerMoney;
	}

	/**
	 * The first Update after Load builds the town map; every call then runs the map or the town
	 * view according to bMapView.
	 */
	public final void Update()
	{
		if (bInitAfterLoad)
		{
			initializeTownMap();
			setMapView(false);
			bInitAfterLoad = false;
		}

		if (bMapView)
		{
			UpdateMapTexas();
		}
		else
		{
			UpdateTown();
		}
	}

	/**
	 * Map view update. After the first draw it loads the transport picture, lets an open popup
	 * take all input, starts the ring flash when a ring was just unlocked, then moves mapCursor by
	 * tap or direction keys and handles select and back.
	 */
	private final void UpdateMapTexas()
	{
		int prevMapCursor;
		if (mapDrawCnt == 1)
		{
			mapTransport = 0;
			if (playerstat_currentTransport > 500)
			{
				mapTransport = playerstat_currentTransport - 501 + 26; // transport images start at 26
				Gfx.LoadGFX(mapTransport);
			}
		}
		if( Menus.popupActive )
		{
			Menus.PopupUpdate();
			return;
		}

		if (playerstat_hasRingJustUnlocked)
		{
			Snd.PlaySFX(5);
			flashCount = FLASH_COUNT;
			flashWait = FLASH_TIME;
			playerstat_hasRingJustUnlocked = false;
		}

		if (flashCount > 0)
		{
			// flashWait counts down by elapsed time; each time it drops below 0 it restarts and
			// flashCount falls by one, and DrawMapTexas uses the parity of flashCount.
			flashWait -= App.time_taken;
			if (flashWait < 0)
			{
				flashWait = FLASH_TIME;
				flashCount--;
			}
		}

		App.SetSoftkeyTags( 1, 31 );

		prevMapCursor = mapCursor;
		if (Config.USE_POINTER && App.tapX >= 0)
		{
			// select the nearest town marker to the tap, if close enough
			int i;
			int dx, dy, d0, d1;
			int tx, ty, tmin;
			int ti;
			// The tap radius is three quarters of the cursor image width.
			i = Gfx.image[24].getWidth();
			i = i * 3/4;
			tx = App.tapX-mapX;
			ty = App.tapY-mapY;
			tmin = 9999999;
			ti = -1;
			int txy[] = getTexasMapXY();
			for (d0=0; d0<13; d0++)
			{
				// Marker positions match those in DrawMapTexas, including texasXfix and
				// BoxALMidlet.iInfMagicNumber2.
				dx = tx-txy[(d0<<1)+0]-texasXfix-BoxALMidlet.iInfMagicNumber2;
				dy = ty-txy[(d0<<1)+1];
				if (dx < 0)
					dx = -dx;
				if (dy < 0)
					dy = -dy;
				// Approximates distance as the larger axis plus half the smaller; e.g. dx 10 and
				// dy 4 give 12. The nearest marker is taken only if this is under the tap radius.
				if (dx > dy)
					d1 = dx+(dy>>1);
				else
					d1 = dy+(dx>>1);
				if (d1 < tmin)
				{
					tmin = d1;
					ti = d0;
				}
			}
			if (tmin < i)
				mapCursor = ti;
		}

		// select
		if ((App.dbkeys & 0x20210)!=0)
		{
			// Selecting the current town returns to its town view.
			if (mapCursor==gCurrentTown)
			{
				setMapView(false);
				return;
			}

			gTownClicked = mapCursor;
			
			// A town whose level is above playerstat_currentTransport minus 500 shows help tip 4
			// instead, unless App.bUnlockAll is set; otherwise it becomes gCurrentTown and the app
			// moves to state 6.
			short unlockedTransport = townData[gTownClicked][1];
			if( (playerstat_currentTransport-500) < unlockedTransport && !App.bUnlockAll){
				Menus.popupHelpTip(4);
			}else{
				gCurrentTown = mapCursor;
				App.setGameState(6);
			}
		}

		// Mask 0x400, the same menu mask UpdateTown uses, leaves the map view.
		if( (App.dbkeys & 0x400) != 0 )
		{
			setMapView(false);
			return;
		}
		else
		{
			// direction index into texasMap_Navigate
			int dir = -1;
			if( (App.dbkeys & 0x4004) != 0 ) dir = 0;
			if( (App.dbkeys & 0x100008) != 0 ) dir = 1;
			if( (App.dbkeys & 0x10001) != 0 ) dir = 2;
			if( (App.dbkeys & 0x40002) != 0 ) dir = 3;

			if (dir >= 0)
			{
				// Example: from town 0, dir 1 reads index 1 and moves to town 1; a -1 entry leaves
				// the cursor where it is.
				int next = texasMap_Navigate[mapCursor * 4 + dir];
				if (next >= 0)
					mapCursor = next;
			}
			if (mapCursor!=prevMapCursor)
			{
			}
		}
	}

	/**
	 * Town view update. An open popup is serviced and its result code applied. Otherwise taps,
	 * drags and keys choose a stop, and the chosen stop opens a building popup, walks the player
	 * to a villager or opens the map. Help tips, the bankruptcy check, walking and eased scrolling
	 * follow.
	 */
	private final void UpdateTown()
	{
		int i;
		int dt;

		// dt counts elapsed time in units of 50, at least 1, and scales walking speed and scroll
		// steps.
		dt = App.time_taken / 50;
		if (dt < 1)
			dt = 1;

		if( Menus.popupActive )
		{
			int code = Menus.PopupUpdate();
			switch( code )
			{

				case 101:
				{
					//buying property
					gHouseOwned[houseIndex] = true;
					Snd.PlaySFX( 4 );
					// houseID and houseIndex were set by popupBuySellBuilding when this popup
					// opened, so the price and global slot match the house shown.
					gTotalPlayerMoney -= getHouseValue(houseID);
					townstat_user_houses[ gCurrentTown ] += 1;
					playerstat_houses++;
					playerstat_dayPropertiesBought++;
					gPlayerReputation[ gCurrentTown ] += 10;
					if (gTipStatus[6] && gTips && gameStarted && !gNightScreenActive && !gNextDay)
						Menus.popupHelpTip(6);
					
					// owning every house takes over the town
					if (townstat_user_houses[ gCurrentTown ] == townData[gCurrentTown][2] && !townstat_player_town[gCurrentTown])
					{
						townstat_player_town[gCurrentTown] = true;
						UpdatePlayerData();
						ShowResultScreen( 260 );
					}
					
					setHudStrings();
				}
				break;

				case 102:
				{
					//selling property
					//add house value to player's money
					gHouseOwned[houseIndex] = false;
					Snd.PlaySFX( 12 );
					gTotalPlayerMoney += getHouseValue(houseID);
					townstat_user_houses[ gCurrentTown ] -= 1;
					
					// The town count is floored at 0, and playerstat_houses drops only when the
					// count was not floored.
					if (townstat_user_houses[ gCurrentTown ] < 0)
						townstat_user_houses[ gCurrentTown ] = 0;
					else
						playerstat_houses--;
					
					playerstat_dayPropertiesBought--;
					gPlayerReputation[ gCurrentTown ] -= 10;
					// Selling any house loses town ownership and the governor title.
					townstat_player_town[ gCurrentTown ] = false;
					if (playerstat_isGovernorOfPoker)
						playerstat_isGovernorOfPoker = false;
					UpdatePlayerData();
					setHudStrings();
				}
				break;

				case 103:
				{
					// start the game offered by the host
					GenerateScore();
	
					int index;
	
					// The buy-in is paid up front with the purse floored at 0, and the house is
					// marked played before the career is saved and the app switches to state 9.
					gTotalPlayerMoney -= gGameMoney;
					
					if (gTotalPlayerMoney < 0)
						gTotalPlayerMoney = 0;
	
					index = townData[ gCurrentTown ][ 3 ] + gActiveGameRoom;
	
					gHasPlayedToday[index] = true;
	
					if( gActiveGameRoom == saloonHouse )
						gGameType = 550;	// tournament
					else if( gActiveGameRoom == transportHouse )
						gGameType = 552;	// transport game
					else if( gActiveGameRoom == finalHouse )
						gGameType = 553;	// final tournament
					else
						gGameType = 551;	// cash game
	
					SaveCareerData();
	
					App.setGameState( 9 );
				}
				break;
			}
		}
		else
		{
			int city;

			if (Config.USE_POINTER)
			{
				// With no drag running, each stop's hit box is tested against the tap: the
				// building's cursor rectangle, a box from 30 above to 10 below a villager, or a
				// road-exit strip between tile rows 4 and 5. When several match, the last in the
				// list wins, and a touch that hits nothing starts a map drag.
				if (!bDragMap)
				{
					city = -1;
					for (i=0; i<travelNumStops; i++)
					{
						int entry = travelList[i]&65535;
						if ((entry&FLAG_BUILDING) != 0)
						{
							// A building whose order is 0 is not a house and has no cursor
							// rectangle.
							int j;
							j = spriteOrder[entry&255];
							if (j <= 0)
								continue;
							j--;
							if (App.pointTapped(buildCursorXY[(j<<2)+0]-scrollX, buildCursorXY[(j<<2)+1]-scrollY,
								buildCursorXY[(j<<2)+2]-scrollX, buildCursorXY[(j<<2)+3]-scrollY))
							{
								city = i;
								travelSpr = entry;
							}
						}
						else if ((entry&FLAG_VILLAGER) != 0)
						{
							int vx = spriteX[entry&255]-scrollX;
							int vy = spriteY[entry&255]-scrollY;
							if (App.pointTapped(vx-10, vy-30, vx+10, vy+10))
							{
								city = i;
								travelSpr = entry;
							}
						}
						else
						{
							// road exits at either end of the town
							int i0 = (mapTileSize*4)+mapYoffset-scrollY;
							int i1 = (mapTileSize*5)+mapYoffset-scrollY;
							int i2 = mapTileSize*3/4;
							int i3,i4;
							// The right exit box ends at the screen edge when the map is narrower
							// than the screen, otherwise 3 pixels before the map's end; the left
							// box starts at x 1. Both are three quarters of a tile wide.
							if (entry==1)
							{
								if (mapWidth*mapTileSize<App.canvas_width)
									i3 = App.canvas_width;
								else
									i3 = (mapWidth*mapTileSize)-3-scrollX;
								i4 = i3-i2;
							}
							else
							{
								i4 = 1-scrollX;
								i3 = i4+i2;
							}
							if (App.pointTapped(i4, i0, i3, i1))
							{
								city = i;
								travelSpr = entry;
							}
						}
					}
					if (App.bPtrTouching && city < 0)
					{
						bDragMap = true;
					}
				}
				else
				{
					city = -1;
					// While dragging, pointer motion scrolls the view horizontally, clamped to 0
					// to scrollXMax; releasing ends the drag with no selection.
					if (!App.bPtrTouching)
						bDragMap = false;
					else
					{
						i = App.movedX;
						scrollX -= i;
						App.movedX = 0;
						if (scrollX < 0)
							scrollX = 0;
						if (scrollX > scrollXMax)
							scrollX = scrollXMax;
					}
				}
			}
			else
			{
				city = -1;
			}

			// menu
			if (((App.dbkeys | (Config.USE_POINTER&&App.isPspPointer()?App.tapKey: 0)) & 0x400)!=0)
			{
				App.setGameState( 8 );
			}

			// left
			if ((App.dbkeys & 0x10001) != 0 && travelStop > 0)
			    getTravelTarget(--travelStop);
			    
			// right
			if ((App.dbkeys & 0x40002) != 0 && travelStop < travelNumStops-1)
			    getTravelTarget(++travelStop);

			// select
			if ((App.dbkeys & 0x20210) != 0)
			{
				city = travelStop;
			}

			// A chosen stop acts by its kind: a building opens the buy or sell popup for its
			// house, a villager starts a walk to its x, and a road exit switches to the Texas map.
			if (city >= 0)
			{
				int entry = travelList[city];

				if ((entry&FLAG_BUILDING) != 0)
				{
					popupBuySellBuilding(spriteOrder[entry&255]-1);
				}
				else if ((entry&FLAG_VILLAGER) != 0)
				{
					// For an active host the room, type and stakes are set now; gGameType is set
					// again from the room when the game starts.
					playerHost = spriteOrder[entry&255]-1;
					playerTX = entry>>16;
					doMovePlayer = true;
					
					if (playerHost >= 0 && activeHosts[playerHost])
					{
						gActiveGameRoom = playerHost;
						if (gActiveGameRoom == saloonHouse)
						{
							gGameType = 550;
							gTablePlayers = 8;
						}
						else
						{
							gGameType = 551;
							gTablePlayers = 5;
						}
						gGameMoney = currentGameValue[ gActiveGameRoom ];
						gGameValue = gGameMoney;
						if (gGameMoney > gTotalPlayerMoney)
							notEnoughMoney = true;
						else
							notEnoughMoney = false;
					}
				}
				else
				{
					setMapView(true);
				}
			}

			// Help tips 10 and 7 end the update when shown; tip 7 needs the purse below the town's
			// tournament minimum and more than one house.
			if (gIsDayComplete)
			{
				if (gTipStatus[10] && gTips && gameStarted && !gNextDay && !gNightScreenActive)
				{
					Menus.popupHelpTip(10);
					return;
				}	
			}
			else if (gTotalPlayerMoney < townData[gCurrentTown][4] && playerstat_houses > 1 && !gNextDay && !gNightScreenActive)
			{
				if (gTipStatus[7] && gTips && gameStarted)
				{
					Menus.popupHelpTip(7);
					return;
				}
			}
			
			if (gTipStatus[1] && gTips && gameStarted && !gNextDay && !gNightScreenActive)
			{
				Menus.popupHelpTip(1);
			}
			else if (playerstat_firstPlaces > 0 && gTipStatus[16] && gTips  && gameStarted && !gNextDay && !gNightScreenActive)
			{
				Menus.popupHelpTip(16);
			}
			else
			{
				if (!gameStarted)
					gameStarted = true;
				// Counts owned houses at global indices 1 to 92. With none and under 100 money,
				// the career is reset and saved and result 262 is shown.
				int ownedProperties = 0;
				for (int h = 1; h < 93; h++)
				{
					if (gHouseOwned[h])
						ownedProperties++;
				}
				if (ownedProperties == 0 && gTotalPlayerMoney < 100) // not enough money/property to continue
				{
					InitializeCareerData();
					SaveCareerData();
					ShowResultScreen(262);
					return;
				}

				if ( transportGameActive && gameStarted && !gNextDay && !gNightScreenActive)
				{
					if (gCurrentTown==0)
					{
						if (gTipStatus[0] && gTips)
							Menus.popupHelpTip(0);
					}
					else
					{
						if (gTipStatus[14] && gTips)
							Menus.popupHelpTip(14);
					}
				}
				if ( cashGameActive && gameStarted && !gNextDay && !gNightScreenActive)
				{
					if (gTipStatus[5] && gTips)
						Menus.popupHelpTip(5);
				}
				if ( finalGameActive && gameStarted && !gNextDay && !gNightScreenActive)
				{
					if (gTipStatus[15] && gTips)
						Menus.popupHelpTip(15);
				}
				
				if (doMovePlayer)
				{
					if( ++playerAnim >= 12 )
						playerAnim = 0;
					
					// Moves 4 pixels per dt. Frames 0 to 11 are used while x increases, 12 to 23
					// while it decreases, and 24 on arrival.
					i = dt*4;
					if (playerX < playerTX)
					{
						playerX += i;
						if (playerX > playerTX)
							playerX = playerTX;
						playerFrame = playerAnim;
					}
					else if (playerX > playerTX)
					{
						playerX -= i;
						if (playerX < playerTX)
							playerX = playerTX;
						playerFrame = playerAnim+12;
					}
					else
					{
						// arrived: talk to the villager
						playerFrame = 24;
						doMovePlayer = false;
						// Only an active host with enough money gets a popup that can return 103
						// to start the game.
						boolean isHost = playerHost >= 0 && activeHosts[ playerHost ];
						SetPeopleTalkText( isHost );
						Menus.PopupInit( 2 );
						Menus.PopupAddLines( gTalkBoxText );

						if( isHost && !notEnoughMoney )
							Menus.PopupActivate( 103, 100 );
						else
							Menus.PopupActivate( -1, -1 );
					}
				}
				// A transport win from the last game switches to the map, where the ring flash
				// starts.
				if (playerstat_transportJustWon)
				{
					playerstat_hasRingJustUnlocked = true;
					playerstat_transportJustWon = false;
					setMapView(true);
				}
				else
				{
					if (gameOver)
					{
						GenerateScore();
						gameOver = false;
						gActiveGameRoom = 0;
					}
	
					// ease the view towards the scroll target
					if (!Config.USE_POINTER)
						for (i=0; i<dt; i++)
					{
						int dist, step;
						if (scrollX > scrollTarget)
						{
							// Each step is at most half the remaining distance, while the step
							// itself grows as (previous+1)*2. From 0 to 100 with speed 0 the steps
							// are 2, 6, 14, 30, then 24 and shrinking halves until it reaches 100.
							dist = (scrollX+1-scrollTarget) >> 1;
							step = (scrollSpeed+1)<<1;
							if (dist < step)
								step = dist;
							scrollX -= step;
							scrollSpeed = step;
						}
						else if (scrollX < scrollTarget)
						{
							dist = (scrollTarget+1-scrollX) >> 1;
							step = (scrollSpeed+1)<<1;
							if (dist < step)
								step = dist;
							scrollX += step;
							scrollSpeed = step;
						}
					}
				}
			}
		}
	}

	/**
	 * Opens the property popup for a local house. An owned house shows the player's name and a
	 * sell option returning 102. An unowned one shows the name from townData column 28 plus twice
	 * the index, and a buy option returning 101 only when affordable. The price and income lines
	 * are shared.
	 */
	private void popupBuySellBuilding(int host)
	{
		boolean owned; int y; int price;

		houseID = host;
		// host is id of town building, we need id given out of ALL town buildings
		houseIndex = townData[gCurrentTown][3] + houseID;
		owned = gHouseOwned[ houseIndex ];
		price = getHouseValue(houseID);
		y = gTotalPlayerMoney >= price ? 1 : 0;

		if( owned )
		{
			Menus.PopupInit(1);

			Menus.PopupSetFont( 6, 0 );
			Menus.PopupAddLine( 279 );
			Menus.PopupSetFont( 5, 0 );
			Menus.PopupAddLine( gUserName );
		}
		else
		{
			Menus.PopupInit(0);

			Menus.PopupSetFont( 6, 0 );
			Menus.PopupAddLine( 279 );

			Menus.PopupSetFont( 5, 0 );
			Menus.PopupAddLine( townData[ gCurrentTown ][ 28 + (host<<1) ] );
		}

		// add cost
		Menus.PopupSetFont( 6, 0 );
		Menus.PopupAddLine( 280 );

		Menus.PopupSetFont( 5, 0 );
		Menus.PopupAddLine( "$ " + getHouseValue(host) );

		// add income

		Menus.PopupSetFont( 6, 0 );
		Menus.PopupAddLine( 281 );

		Menus.PopupSetFont( 5, 0 );
		Menus.PopupAddLine( "$ " + getHouseIncome(host) );

		Menus.PopupSetFont( 6, 0 );

		if( owned )
		{
			Menus.PopupAddLine( 278 );
			Menus.PopupActivate( 102, 100 );
		}
		else
		{
			Menus.PopupAddLine( 277 );

			if( y != 0 )
			{
				Menus.PopupActivate( 101, 100 );
			}
			else
			{
				Menus.PopupSetFont( 5, 0 );
				Menus.PopupAddLine( 282 ); // not enough cash
				Menus.PopupActivate( -1, -1 );
			}
		}
	}

	public final void Draw( Graphics g )
	{
		if (bMapView)
		{
			DrawMapTexas( g );
		}
		else
		{
			DrawTown( g );
		}
	}

	public final int getHouseValue(int host)
	{
		return getHouseValue( gCurrentTown, host );
	}

	/**
	 * Each house has a property word at townData column 27 plus twice its index; e.g. 0x1000 with
	 * a base of 250 gives 250 plus 100, or 350.
	 */
	public final int getHouseValue(int town, int host)
	{
		short prop = townData[ town ][ 27+(host<<1) ];

		// low 12 bits are the base price, saloons and transport houses cost extra
		int price = (prop & (256 * 16 - 1));

		if( (prop & ( 256 * 16 )) != 0 )
			price += 100;
		if( (prop & ( 512 * 16)) != 0 )
			price += 70;
		return price;
	}

	public final int getHouseIncome(int host)
	{
		return getHouseIncome( gCurrentTown, host );
	}

	/**
	 * Daily income is the value times 12 in town 0, or 8 elsewhere, divided by 300 and rounded up;
	 * e.g. value 350 outside town 0 gives (2800 + 299) / 300 = 10.
	 */
	public final int getHouseIncome(int town, int host)
	{
		int n = (town == 0) ? 12 : 8;
		return (getHouseValue( town, host ) * n + (25 * 12) - 1) / ((25 * 12));
	}

	/**
	 * Builds the town. It sizes the Texas map and the HUD layout, loads the town map asset
	 * (header, tile rows, sprites, building cursors), builds the sorted travel list, sets the
	 * scroll and the player's start, finds the special houses and ends with InitializeDay.
	 */
	private void initializeTownMap()
	{
		int i, j, k, width;

		boolean fileOpened;

		// Without map image 22 the map size falls back to fixed values; the switch value is fixed,
		// so case 6 applies.
		if (Gfx.IsLoaded(22))
		{
			mapW = Gfx.image[22].getWidth();
			mapH = Gfx.image[22].getHeight();
		}
		else
		{
			mapW = 260;
			mapH = 204;
			// resolution type of this build
			switch (6)
			{
				default:	break;
				case 6:
					mapW = 556;
					mapH = 451;
					break;
				case 2:		mapW = 240;		mapH = 292;		break;
				case 0:		mapW = 192;		mapH = 150;		break;
			}
		}

		int hudH = (Gfx.image[77].getHeight()-8);
		// Centres the map horizontally.
		mapX = (App.canvas_width - mapW)>>1;
		
		
		if (mapH>App.canvas_height)
		{
			mapY = (App.canvas_height - mapH) - (hudH>>1);
		}
		else
		{
			mapY = (App.canvas_height - hudH - mapH) >> 1;
			mapY = 0;
		}
		
		texasXfix = 0;

		int iHudY = Gfx.image[77].getHeight();
		topStripX = 1;
		topStripY = 1;
		// topEdge is the inset of the inner strip inside a HUD bar.
		topEdge = (Gfx.image[77].getHeight() - Gfx.image[79].getHeight() )>>1;
		botStripY = App.canvas_height - iHudY;
		botStripY2 = botStripY - iHudY;

		raiseW = Gfx.image[82].getWidth();
		raiseH = Gfx.image[82].getHeight();
		raiseY = (Gfx.image[77].getHeight() - raiseH)>>1;
		i = Gfx.image[79].getWidth();
		// The reputation bar is right-aligned in the bar, inset by its own vertical margin.
		raiseX = Gfx.image[77].getWidth() - raiseW - raiseY;
		
		setHudStrings();

		mapTileSize = Gfx.size_data[7];
		// map data is laid out for 32 pixel tiles
		mapScale = mapTileSize != 32;

		// These arrays are replaced at the exact sprite count when the asset loads.
		maxSprites = 100;
		spriteX				= new int[maxSprites];
		spriteY				= new int[maxSprites];
		spriteImage			= new int[maxSprites];
		spriteOrder			= new int[maxSprites];

		numSprites = 0;
		buildCursorXY = new int[MAX_BUILDINGS<<2];

		App.debug("---------------------------------------------");
		fileOpened = false;
		byte[] fdata = null;
		int ofs;
		if (!fileOpened)
		{
			byte[] adata;
			// The asset for this town (id 14 plus the town) is copied out of the returned array
			// from loadAsset_offset for loadAsset_len bytes.
			adata = App.loadAsset(gCurrentTown + 14);
			if (adata != null)
			{
				ofs = BoxALApplication.loadAsset_offset;
				k = BoxALApplication.loadAsset_len;
				fdata = new byte[k];
				for (i=0; i<k; i++)
					fdata[i] = adata[ofs+i];
			}
		}
		
		if( fdata != null )
		{
			DataStream ds = new DataStream(fdata);

			byte drle;
			byte dversion;
			byte dtown;
			byte dheight;
			byte dwidth;

			// Header: two skipped bytes, the town number (a mismatch stops building here), the
			// format version, then the height and width in tiles.
			ds.readByte();
			ds.readByte();
			dtown = ds.readByte();
			if (dtown != gCurrentTown)
			{
				App.debug("loadMapNew( " + gCurrentTown + " )");
				App.debug("<- Bad map no (" + dtown + ") ->");
				return;
			}
			dversion = ds.readByte();
			dheight = ds.readByte();
			dwidth = ds.readByte();

			// pad the map with extra rows above and below when it is shorter than the screen
			mapFill = 0;
			mapHeight = dheight;
			mapWidth = dwidth;
			if (mapHeight*mapTileSize < App.canvas_height)
			{
				// Example: a 480-pixel-high canvas, 32-pixel tiles and 9 rows give (96 + 31) / 32
				// = 3 filler rows on each side, 15 rows in all and a mapYoffset of 96.
				mapFill = (((App.canvas_height - (mapHeight*mapTileSize))/2) + (mapTileSize-1))/mapTileSize;
				mapHeight += mapFill<<1;
			}
			mapYoffset = mapFill*mapTileSize;

			mapData = new int[mapHeight][];
			for (j=0; j<mapHeight; j++)
				mapData[j] = new int[mapWidth];

			// Real rows go between the filler rows, one byte per tile.
			for (j=mapFill; j<mapFill+dheight; j++)
			{
				for (i=0; i<dwidth; i++)
				{
					drle = ds.readByte();
					mapData[j][i] = drle;
				}
			}

			if (mapFill > 0)
			{
				for (j=0; j<mapHeight; j++)
				{
					if (j<mapFill || j>=mapHeight-mapFill)
					{
						for (i=0; i<dwidth; i++)
						{
							// Filler tiles take random values 0, 1, 8 or 9 (masked with 9),
							// changed to 16 above or 17 below when the neighbouring row's tile has
							// low bits 7.
							k = (App.getRandom() & 9);
							mapData[j][i] = k;
							if (j < mapFill)
							{
								if ((mapData[j+1][i] & 7) == 7)
									mapData[j][i] = 16;
							}
							else
							{
								if ((mapData[j-1][i] & 7) == 7)
									mapData[j][i] = 17;
							}
						}
					}
				}
			}

			// Sprite records are four shorts (y, x, image word, order); y and x are rescaled when
			// mapScale is set, and y is shifted by mapYoffset.
			numSprites = ds.readShort();
			maxSprites = numSprites;
			spriteX				= new int[maxSprites];
			spriteY				= new int[maxSprites];
			spriteImage			= new int[maxSprites];
			spriteOrder			= new int[maxSprites];

			for (width = 0; width<numSprites; width++)
			{
				i = ds.readShort();
				j = ds.readShort();

				if (mapScale)
				{
					j = (j*mapTileSize) >> 5;
					i = (i*mapTileSize) >> 5;
				}
				spriteY[width] = mapYoffset+i;
				spriteX[width] = j;
				spriteImage[width] = ds.readShort();
				
				// version 1 data stores the sprite type as a range of image numbers
				if (dversion == 1)
				{
					// Example: 70 becomes 512 plus 6, a villager with frame 6.
					i = spriteImage[width]&63;
					if (spriteImage[width]<64)
						spriteImage[width] = 256+i;
					else if (spriteImage[width]<128)
						spriteImage[width] = 512+i;
					else
						spriteImage[width] = 1024+i;
				}

				spriteOrder[width] = ds.readShort();
			}

			// Cursor records are pairs of shorts, x then y, with two pairs per building, stored as
			// left, top, right, bottom.
			numCursors = ds.readShort();
			for (width = 0; width<(numCursors<<2); width+=2)
			{
				i = ds.readShort();
				j = ds.readShort();

				if (mapScale)
				{
					j = (j*mapTileSize) >> 5;
					i = (i*mapTileSize) >> 5;
				}
				buildCursorXY[width+0] = i;
				buildCursorXY[width+1] = j+mapYoffset;
			}
		}

		travelList = new int[MAX_TRAVEL];
		travelNumStops = 0;

		for (i=0; i<numSprites; i++)
		{
			if ((spriteImage[i]&FLAG_BUILDING) != 0)
			{
				// Buildings with no house index are not stops, and neither is house 0 (order 1) in
				// town 0.
				if (spriteOrder[i] > 0 && (spriteOrder[i] != 1 || gCurrentTown != 0))
					insertTravel(spriteX[i], FLAG_BUILDING, i);
			}
			else if ((spriteImage[i]&FLAG_VILLAGER) != 0)
			{
				insertTravel(spriteX[i], FLAG_VILLAGER, i);
			}
		}
		
		// The two road exits go in with no flag: sprite number 0 one tile in on the left, and 1 at
		// the last tile.
		i = mapTileSize;
		insertTravel(i, 0, 0);
		insertTravel(((mapWidth-1) * mapTileSize), 0, 1);

		travelStop = 0;
		getTravelTarget(travelStop);

		// How far the map overhangs the screen, 0 when it fits.
		scrollXMax = mapWidth * mapTileSize - App.canvas_width;
		if (scrollXMax < 0)
			scrollXMax = 0;

		scrollX = 0;

		// Centres the map vertically.
		scrollY = (mapHeight * mapTileSize - App.canvas_height) >> 1;
		System.out.println("ScrollMax: " + scrollXMax);	
		// The player starts at the x of the second stop and stands 4.5 tiles below mapYoffset,
		// between road rows 4 and 5.
		playerX = travelList[1] >> 16;
		playerTX = playerX;
		playerY = mapYoffset + ((9*mapTileSize)>>1);
		doMovePlayer = false;
		
		numHouses = townData[ gCurrentTown ][ 2 ];
		activeHosts = new boolean[ numHouses ];
		currentGameValue = new int[ numHouses ];
		
		saloonHouse = -1;
		transportHouse = -1;
		finalHouse = -1;
		// Bits 0x1000, 0x2000 and 0x4000 of a property word mark the saloon, transport and final
		// houses; if several houses carry a bit, the last one wins.
		for(int i1=0; i1<numHouses; i1++)
		{
			short hostFlags = townData[ gCurrentTown ][ (i1<<1) + 27 ];
			if ((hostFlags & 0x1000) != 0)
				saloonHouse = i1;
			if ((hostFlags & 0x2000) != 0)
				transportHouse = i1;
			if ((hostFlags & 0x4000) != 0)
				finalHouse = i1;
		}

		InitializeDay();
	}

	/**
	 * Renders the HUD texts (town name, day, reputation label, cash, menu) into font strings and
	 * caches the widths needed for right alignment.
	 */
	private void setHudStrings()
	{
		BoxFont fnt;
		
		if (Config.SINGLE_MEDIUM_FONT)
			fnt = Gfx.hfont[2];
		else
			fnt = Gfx.hfont[3];
		
		townStr = fnt.getFromString(App.dictionary(townData[gCurrentTown][0]).toUpperCase());
		dayStr = fnt.getFromString(App.dictionary(75) + gCurrentDay);
		dayStrLen = fnt.getWidth(dayStr);
		repStr = fnt.getFromString(App.dictionary(76));
		cashStr = fnt.getFromString(App.dictionary(77) + gTotalPlayerMoney);
		menuStr = fnt.getFromString(App.dictionary(290));
		menuStrW = fnt.getWidth(menuStr);
	}
	
	/**
	 * Draws the town view: the tile map with filler past the right edge, the selector on the
	 * current stop, sprites with the player inserted by y, road ends, scattered scenery when the
	 * map is narrower than the screen, and the HUD strips. It also turns a tap on the menu button
	 * into App.tapKey.
	 */
	private final void DrawTown( Graphics g )
	{
		int x,y,i,j,k;
		int t,bimg, es,px,py;

		// Rows stop at the screen bottom or the map height; columns run to the screen edge even
		// past mapWidth.
		for (y=0; (y-scrollY<App.canvas_height)&(y/mapTileSize<mapHeight); y+=mapTileSize)
		{
			j = y/mapTileSize;
			for (x=0; (x-scrollX<App.canvas_width); x+=mapTileSize)
			{
				i = x/mapTileSize;
				if (i<mapWidth)
				{
					t = mapData[j][i];
				}
				else
				{
					// filler tiles beyond the right edge of the town
					t = ((i+j+mapData[0][0]) % 4);
					// Filler cycles through 0, 1, 8 and 9 by diagonal position, and row 6 uses 4
					// to 6 outside town 9.
					if (t>1)
						t+= 6;
					if (j == 6 && gCurrentTown!=9){
						t = 4 + (t%3);
					}
				}
				
				
				Gfx.image[40].draw( g, x-scrollX, y-scrollY, t, 0 );
			}
		}
		if ((travelSpr&FLAG_BUILDING) != 0)
		{
			i = spriteOrder[travelSpr&255];
			if (i > 0)
				drawBuildSelector(g, i-1, 0xffff00);
		}
		else if ((travelSpr&FLAG_VILLAGER) != 0)
			drawVillagerSelector(g, (travelSpr&255), 0xffff00);
		else
		{
			int i0 = (mapTileSize*4)+mapYoffset-scrollY;
			int i1 = (mapTileSize*5)+mapYoffset-scrollY;
			int i2 = mapTileSize*3/4;
			int i3,i4;
			if (travelSpr==1)
			{
				if (mapWidth*mapTileSize<App.canvas_width)
					i3 = App.canvas_width;
				else
					i3 = (mapWidth*mapTileSize)-3-scrollX;
				i4 = i3-i2;
			}
			else
			{
				i4 = 1-scrollX;
				i3 = i4+i2;
			}			
			drawSelector(g, i4, i0, i3, i1, 0xffff00);
		}
		
		boolean bSortDone = false;
		BoxImage townImage = Gfx.image[47 + gCurrentTown];
		BoxImage flagImage = Gfx.image[60 + gCurrentTown];
		// The player is placed before the first sprite lying below them, so layering assumes
		// sprites come in ascending y.
		for (i=0; i<numSprites; i++)
		{
			// draw the player before the first sprite that is in front of them
			if (!bSortDone && spriteY[i] > playerY)
			{
				Gfx.image[playerImg].draw( g, (playerX-scrollX), (playerY-scrollY), playerFrame, 0 );
				bSortDone = true;
			}
			bimg = spriteImage[i];
			px = spriteX[i]-scrollX;
			py = spriteY[i]-scrollY;
			j = 0;

			if ((bimg&FLAG_FLIPX) != 0)
				j = 512;

			if ((bimg&FLAG_BUILDING) != 0)
			{
				k = bimg&63;
				if (k>=0)
					townImage.draw( g, px, py, k, j );

				// For a house, the owned-flag frame with the same index is overlaid when the
				// player owns it.
				int house = spriteOrder[i]-1;
				if (house >= 0)
				{
					house += townData[ gCurrentTown ][ 3 ];
					if( gHouseOwned[ house ] )
						flagImage.draw( g, px, py, k, j );
				}
			}
			else if ((bimg&FLAG_VILLAGER) != 0)
			{
				Gfx.image[44].draw( g, px, py, bimg&63, j );

				int host = spriteOrder[i]-1;
				if (host >= 0 && activeHosts[host])
				{
					// marker above a villager who is hosting a game
					Gfx.image[43].draw( g, px, py-Gfx.size_data[8], App.frameCount & 7, 33 );
				}
			}
			else if ((bimg&FLAG_SCENERY) != 0)
			{
				Gfx.image[41].draw( g, px, py, bimg&63, j );
			}
		}
		if (!bSortDone)
		{
			Gfx.image[playerImg].draw( g, (playerX-scrollX), (playerY-scrollY), playerFrame, 0 );
		}

		// Road ends are drawn at tile row 4: the left one at x 0, and the right one, with
		// transform 8, at the map's end or the screen edge.
		int roadY = mapTileSize*4+(mapYoffset-scrollY);
		Gfx.image[42].draw( g, 0-scrollX, roadY, 0, 0 );

		if (mapWidth*mapTileSize<App.canvas_width)
		{
			// scatter scenery over the space to the right of the town
			i = (App.canvas_width/mapTileSize)-mapWidth;
			k = i*2;
			for (es=0; es<k; es++)
			{
				j = ( i + (gCurrentTown+1)*es ) % 15;
				if (j>=9 && j<=11)
					j -= 3;
				px = (mapWidth*mapTileSize)+(mapTileSize*((gCurrentTown+(es*2)) % i));
				py = ( i * es + ((gCurrentTown+es)*mapTileSize) ) % (App.canvas_height-(mapTileSize*2));
				py = mapTileSize+py;

				Gfx.image[41].draw( g, px, py, j, 0 );
			}
		}
		
		
		if( mapWidth * mapTileSize < App.canvas_width )
			Gfx.image[42].draw( g, App.canvas_width, roadY, 1, 8 );
		else
			Gfx.image[42].draw( g, mapWidth*mapTileSize-scrollX, roadY, 1, 8 );

		int townFontH = Config.SINGLE_MEDIUM_FONT? 2 : 3;
		int yadd;
		yadd =  Config.SINGLE_MEDIUM_FONT? 2 : 1;
		y = Gfx.size_data[12];
		
		int stripWidth;
		// Top bar, with the town name at the left and the day right-aligned.
		Gfx.drawTiledImage(g, 77, topStripX, topStripY, App.canvas_width-topStripX);
		i = (Gfx.image[77].getHeight()-Gfx.image[79].getHeight())>>1;
		Gfx.drawTiledImage(g, 79, topStripX+i, topStripY+i, App.canvas_width-topStripX-(i<<1));
		Gfx.hfont[townFontH].drawTextLine(g, townStr, topStripX + (topEdge<<1), topStripY+topEdge+y, 0, null, 0, 0);
		Gfx.hfont[townFontH].drawTextLine(g, dayStr, App.canvas_width-topStripX-(i<<1)-dayStrLen, topStripY+topEdge+y, 0, null, 0, 0);
		// The bar above the bottom one holds the reputation label and bar.
		Gfx.image[77].draw( g, topStripX, botStripY2, 0);
		stripWidth = Gfx.image[77].getWidth()-Gfx.image[82].getWidth()-(topEdge<<2);
		Gfx.drawTiledImage(g, 79, topStripX+topEdge, botStripY2+topEdge, stripWidth);
		Gfx.hfont[townFontH].drawTextLine(g, repStr, topStripX + (topEdge<<1), botStripY2+topEdge+y, 0, null, 0, 0);
		Gfx.image[82].draw( g, topStripX+raiseX, botStripY2+raiseY, 0);
		// reputation bar: black out the unfilled part
		i = (raiseW * gPlayerReputation[gCurrentTown])/100;
		if (i<raiseW)
		{
			g.setColor(0x000000);
			g.fillRect(topStripX+raiseX+i, botStripY2+raiseY, raiseW-i, raiseH);
		}
		Gfx.image[83].draw( g, topStripX+raiseX, botStripY2+raiseY, 0, 0);
		Gfx.image[83].draw( g, topStripX+raiseX + raiseW, botStripY2+raiseY, 1, 8);
		// Bottom bar, with the cash and the menu button.
		Gfx.drawTiledImage(g, 77, topStripX, botStripY, App.canvas_width-topStripX);
		Gfx.image[79].draw(g, topStripX+topEdge, botStripY+topEdge, 0);
		Gfx.hfont[townFontH].drawTextLine(g, cashStr, topStripX + (topEdge<<1), botStripY+topEdge+y, 0, null, 0, 0);
		
		int mw = Gfx.image[75].getWidth();
		i = (Gfx.image[77].getHeight()-Gfx.image[75].getHeight())>>1;
		Gfx.image[75].draw( g, App.canvas_width-topStripX-topEdge, botStripY+i, Graphics.RIGHT);
		Gfx.hfont[yadd].drawTextLine(g, menuStr, App.canvas_width-topStripX-topEdge-((menuStrW+mw)>>1), botStripY+topEdge+y, 0, null, 0, 0);		
		if (Config.USE_POINTER)
		{
			// tapping the menu button acts as the menu key
			i = Gfx.image[75].getHeight();
			if (App.pointTapped(App.canvas_width-topStripX-topEdge-mw, botStripY+(topEdge>>1), App.canvas_width-topStripX-topEdge, botStripY+(topEdge>>1)+i))
				App.tapKey = 1024;
		}

	}

	/**
	 * Makes the given stop current and moves scrollTarget so its x sits within the middle half of
	 * the screen.
	 */
	private void getTravelTarget(int entry)
	{
		int i;
		i = travelList[entry];

		travelX = i >> 16;
		travelSpr = (i&65535);

		// keep the target within the middle half of the screen
		i = App.canvas_width >> 2;
		// Example: an 800-pixel screen, scrollX 0 and a stop at 1100 give a quarter of 200, so the
		// target becomes 500, clamped to scrollXMax.
		if (travelX > scrollX+(i*3))
		{
			scrollTarget = travelX-(i*3);
			if (scrollTarget > scrollXMax)
				scrollTarget = scrollXMax;
		}
		else if (travelX < scrollX+(i))
		{
			scrollTarget = travelX-(i);
			if (scrollTarget < 0)
				scrollTarget = 0;
		}
	}

	/**
	 * b is a house index; its rectangle starts at b times four in buildCursorXY.
	 */
	private void drawBuildSelector(Graphics g, int b, int c)
	{
		b <<= 2;
		drawSelector(g, buildCursorXY[b+0]-scrollX, buildCursorXY[b+1]-scrollY,
			buildCursorXY[b+2]-scrollX, buildCursorXY[b+3]-scrollY, c);
	}

	// draws the four corner brackets of a selection box
	private void drawSelector(Graphics g, int xl, int yt, int xr, int yb, int c)
	{
		int i;
		i = 7;
		g.setColor(0xff000000|c);
		// Corners are 7-pixel, 2-pixel-thick L shapes; nothing is drawn for an empty or inverted
		// box.
		if (xr > xl && yb > yt)
		{
			g.fillRect(xl, yt, i+0, 2);
			g.fillRect(xl, yt, 2, i+0);

			g.fillRect(xr-i+2, yt, i, 2);
			g.fillRect(xr, yt, 2, i+0);

			g.fillRect(xl, yb, i+0, 2);
			g.fillRect(xl, yb-i+2, 2, i);

			g.fillRect(xr-i+2, yb, i, 2);
			g.fillRect(xr, yb-i+2, 2, i);
		}
	}

	/**
	 * A fixed 20-pixel box around the villager's anchor.
	 */
	private void drawVillagerSelector(Graphics g, int b, int c)
	{
		int x = spriteX[b] - scrollX;
		int y = spriteY[b] - scrollY;
		drawSelector(g, x - 10, y - 10, x + 10, y + 10, c);
	}

	// adds a stop to the travel list, kept sorted by x position
	private void insertTravel(int x, int flag, int spriteNo)
	{
		int i, j, dx;

		// With x in the high 16 bits, comparing packed ints orders by x, then kind, then sprite;
		// e.g. villager 5 at x 320 packs to 0x01400205.
		j = (x<<16)|flag|spriteNo;
		// Finds the first entry greater than the new one, shifts the rest right by one and
		// inserts, so equal entries keep the order they arrived in.
		for (i=0; i<travelNumStops && travelList[i]<=j; i++)
		{
		}
		if (i < travelNumStops)
		{
			for (dx=travelNumStops; dx>i; dx--)
				travelList[dx] = travelList[dx-1];
		}
		travelList[i] = j;
		travelNumStops++;
	}

	/**
	 * Draws the map view: the map image over a tiled background, or, without it, a filled
	 * background with the scaled outline and town names. Then come the transport picture, a marker
	 * per town coloured by ownership and level, and the cursor on mapCursor.
	 */
	private void DrawMapTexas(Graphics g)
	{
		int i, x, y;
		int t, n;

		if (Gfx.IsLoaded(22))
		{
			// tile the background if the map does not cover the screen
			if (mapX>0 || mapY>0 || ((mapY + mapH) < App.canvas_height))
			if (Gfx.IsLoaded(23))
			{
				BoxImage img23 = Gfx.image[ 23 ];
				int ws = img23.getWidth();
				int hs = img23.getHeight();
				for( y = 0; y < App.canvas_height; y += hs )
					for( x = 0; x < App.canvas_width; x += ws )
					{
						img23.draw( g, x, y, 0);
					}
			}
			Gfx.image[22].draw( g, mapX, mapY, 0 );
		}
		else
		{
			g.setColor(191, 96, 0);
			g.fillRect(0, 0, App.canvas_width, App.canvas_height);
			{
				// draw the state outline from the line list
				g.setColor(0,0,0);
				int texasMapLines[] = getTexasMapLines();
				int fx,fy,tx;
				fx=fy=-1;
				// Walks [x,y] pairs: a negative value lifts the pen, the first pair after it only
				// sets the start, and each later pair draws a segment from the previous point.
				for( int idx = 0; idx < texasMapLines.length - 1; idx++ )
				{
					tx = texasMapLines[idx];
					if( tx < 0)
					{
						fx=fy=-1;
					}
					else if( fx >= 0 && fy >= 0)
					{
						if (texasMapLines.length>idx+1)
						{
							g.drawLine(fx+mapX,fy+mapY, tx+mapX,texasMapLines[idx+1]+mapY);
							fy = texasMapLines[idx+1];
							fx = tx;
							idx++;
						}
					}
					else
					{
						if (texasMapLines.length>idx+1)
						{
							fx = tx;
							fy = texasMapLines[idx+1];
							idx++;
						}
					}
				}
			}


			// label alignment for each town name
			int townFontAlign[] =
			{
				2,2,2,33,
				2,33,1,10,
				10,33,40,40,
				2
			};
			int i4,i5;
			i4 = Gfx.image[25].getWidth();
			i5 = Gfx.image[25].getHeight();
			BoxFont fnt = Gfx.hfont[5];
			int r;
			for (i=0; i<13; i++)
			{
				townStr = fnt.getFromString(App.dictionary(townData[i][0]).toUpperCase());
				r = (i<<1);
				int txy[] = getTexasMapXY();
				x = mapX+txy[r]+texasXfix;
				y = mapY+txy[r+1];
				// Each label shifts by the marker size according to its town's alignment value,
				// which is also passed to drawString.
				if (townFontAlign[i] == 2)
					x += i4;
				else if (townFontAlign[i] == 33)
					x += i4>>1;
				else if (townFontAlign[i] == 10)
					x -= i4>>1;
				else if (townFontAlign[i] == 1)
					y += i5;
				else if (townFontAlign[i] == 2)
					x += i4;
				Gfx.hfont[5].drawString( g, townStr, x, y, townFontAlign[i], false );
			}

		}

		if( Gfx.IsLoaded( mapTransport ) )
		{
			// The transport picture sits near the lower left, above the height of a HUD bar.
			i = (App.canvas_width>>5);
			Gfx.image[mapTransport].draw(g, 0+i, App.canvas_height-Gfx.image[77].getHeight(), Graphics.BOTTOM);
		}

		// highest unlocked town level; a newly unlocked level flashes
		i = playerstat_currentTransport - 500;
		// On odd flash counts the newest level counts as locked, so its towns blink between their
		// colour and the locked frame.
		if( (flashCount & 1) != 0 )
			i--;

		{
			int txy[] = getTexasMapXY();
			for( t = 0; t < 13; t++ )
			{
				x = mapX+txy[(t<<1)]+texasXfix+BoxALMidlet.iInfMagicNumber2;
				y = mapY+txy[(t<<1)+1];

				if( townstat_player_town[ t ] )
					n = MAPCIRCLE_OWNED;
				else
					n = townData[t][1] <= i ? mapCircle[townData[t][1]] : MAPCIRCLE_LOCKED;

				Gfx.image[25].draw( g, x, y, n, 0 );

				if( t == mapCursor )
				{
					Gfx.image[24].draw( g, 5+x, 5+y, 3 );
				}
			}
		}
		// Counted so UpdateMapTexas can load the transport picture after the first draw.
		mapDrawCnt++;
	}

	/**
	 * Returns the town marker [x,y] pairs for this build; with the fixed switch value 6 it builds
	 * a new array from the wvga table on each call, e.g. 329,230 becomes 519,302.
	 */
	private static int[] getTexasMapXY()
	{
		int mapXY[] = null;
		switch( 6 )
		{
			default:
				break;
				
			case 3:
				mapXY = texasMap_XY_qvga;
				break;
				
			case 0:
			case 1:
				mapXY = texasMap_XY_qcif;
				break;
				
			case 2:
			case 5:
			case 6:
			case 7:
			case 8:
				// scale the wvga positions up to this map size
				int v[] = texasMap_XY_wvga;
				int l = v.length;
				mapXY = new int[l];
				for (int i=0; i<l; i+=2)
				{
					mapXY[i+0] = ((v[i+0]*395)/310)+100;
					mapXY[i+1] = ((v[i+1]*356)/283)+13;
				}
				break;
		}
		return mapXY;
	}
	
	/**
	 * Returns a fresh copy of the outline with x scaled by f_w/260 and y by f_h/204; for value 6
	 * the first point 12,4 becomes 25,8.
	 */
	private int[] getTexasMapLines()
	{
		// [x,y] points of the state outline, -1 starts a new line
		int texasMapLines[] = new int[] 
		{
				12,4, 4,90, 17,92,  18,83, 35,86,  88,83, 90,0,  
				133,1,  133,45, 163,54, 182,56, 198,51, 214,57, 218,66,      217,86, 225,101, 221,129,  
				180,165, 175,185,  180,198, 170,202, 164,197, 145,186, 114,129, 94,127, 80,143, 62,130,     54,109, 39,97, 35,86, 
				-1,
				210,57, 208,3, 
				-1,
				217,65,241,61,
		};

		int i;
		boolean bx = true;

		{
			int f_w = 260;
			int f_h = 204;
			int ow=260, oh=204;

			switch( 6 )
			{
				case 2:
					f_w = 240;
					f_h = 292;
					break;
				case 6:
					f_w = 556;
					f_h = 451;
					break;
				case 0:
					f_w = 192;
					f_h = 150;
				break;
			}

			// bx tracks whether the next value is an x; it resets to x after each -1.
			for (i=0; i<texasMapLines.length; i++)
			{
				if (texasMapLines[i]<0)
					bx = true;
				else
				{
					if (bx)
					{
						texasMapLines[i] = (texasMapLines[i]*f_w)/ow;
						bx = false;
					}
					else
					{
						texasMapLines[i] = (texasMapLines[i]*f_h)/oh;
						bx = true;
					}
				}
			}
		}
		return texasMapLines;
	}

	/**
	 * Switches between map and town view. Entering the map puts the cursor on the current town and
	 * restarts the draw count, and either way any ring flash stops.
	 */
	public final void setMapView(boolean bSetView)
	{
		bMapView = bSetView;
		
		if (bMapView)
		{
			mapCursor = gCurrentTown;
			App.SetSoftkeyTags( 1, 31 );
			mapDrawCnt = 0;
		}
		else
		{
			App.SetSoftkeyTags( 0, 0 );
		}
		flashCount = 0;
	}
}
