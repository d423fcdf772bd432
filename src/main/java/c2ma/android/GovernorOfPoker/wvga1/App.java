/*
 * Runs the game as a frame-driven state machine. Each tick, threadFrame applies any state change
 * asked for by setGameState through UpdateGameState, which calls gameState_Release on the old
 * state and gameState_Init on the new one. It then turns raw key and touch events into per-frame
 * key masks, handles suspend and resume, and dispatches to the town, table or menus. paint calls
 * myPaint at most once per frame to draw the current state and the soft-key bar. Multi-step work
 * such as loading moves forward one gsCounter step per frame so the screen keeps refreshing, and
 * preferences are kept as a versioned byte array in save slot 0.
 */
package c2ma.android.GovernorOfPoker.wvga1;

import java.util.Random;

import javax.microedition.lcdui.Graphics;

public class App extends BoxALApplication {
	/**
	 * gameState_Init releases the table before it creates a town and the town before it creates a
	 * table, and it releases both on entering the menus, so at most one of these two is alive at a
	 * time.
	 */
	public static Town pTown;
	public static Table pTable;

	// Save slots
	static final int SAVESLOT_GENERAL = 0;
	static final int SAVESLOT_CAREER = 1;
	static final int SAVESLOT_TABLEGAME = 2;
	static final int SAVESLOT_TOTALSLOTS = 3;
	/**
	 * SD_LoadGeneral compares this against byte 0 of the general slot; on a mismatch SD_Load
	 * rewrites the general and career data with defaults.
	 */
	static final byte SAVE_VERSION = 12;

	// Game states
	static final int GAMESTATE_INIT = 0;
	static final int GAMESTATE_LANGSELECT = 1;
	static final int GAMESTATE_GO_URL = 2;
	static final int GAMESTATE_EXIT = 3;
	static final int GAMESTATE_LOADMENU = 4;
	static final int GAMESTATE_MENUS = 5;

	/**
	 * Each LOAD state must be numbered exactly one below the state it leads to, because the loader
	 * finishes with setGameState(game_state + 1). applicationSuspend also relies on every in-game
	 * state being numbered at or above GAMESTATE_MENUS.
	 */
	static final int GAMESTATE_LOADTOWN = 6;
	static final int GAMESTATE_TOWNVIEW = 7;
	static final int GAMESTATE_TOWNPAUSED = 8;

	static final int GAMESTATE_LOADTABLE = 9;
	static final int GAMESTATE_TABLEVIEW = 10;
	static final int GAMESTATE_TABLEPAUSED = 11;

	static final int GAMESTATE_LOADRESULT = 12;
	static final int GAMESTATE_RESULTVIEW = 13;

	// Edit modes
	static final int EDIT_BUILDING = 1;
	static final int EDIT_VILLAGER = 2;
	static final int EDIT_SPRITE = 3;
	static final int TOGGLE_HUD = 4;
	static final int DELETE_SPRITE = 5;
	static final int FLIP_IMAGE = 6;
	static final int CREATE_CURSOR = 7;

	static final int ORDER_DIGIT = 100;

	// Statistics items
	static final int STAT_NUM_PLAYED = 0;
	static final int STAT_NUM_COMPLETE = 1;
	static final int STAT_BEST_TIME = 2;
	static final int STAT_TOTAL_TIME = 3;
	static final int STAT_BEST_MOVES = 4;
	static final int STAT_TOTAL_MOVES = 5;
	static final int STAT_BEST_SCORE = 6;
	static final int STAT_TOTAL_SCORE = 7;
	static final int STAT_NUM_ITEMS = 8; // Per slot, see above
	static final int STAT_NUM_SLOTS = 13;
	static public int GameStatistics[][];

	/**
	 * Byte offsets into the general save buffer. The user id area starts at offset 5 and takes 32
	 * bytes, so SD_GENERAL_LEN is 37.
	 */
	static final int SD_VERSION = 0;
	static final int SD_SOUND = 1;
	static final int SD_VIBRATION = 2;
	static final int SD_HINTS = 3;
	static final int SD_SPAREOPT_4 = 4;
	static final int SD_USER_ID = 5;
	static final int SD_USER_ID_LEN = 32;
	static final int SD_GENERAL_LEN = SD_USER_ID + SD_USER_ID_LEN;

	static int anim_speed = 2;
	static int game_state = GAMESTATE_INIT;
	/**
	 * Step counter inside the current state; gameState_Init resets it to 0, and the loaders
	 * advance it by one per frame.
	 */
	static int gsCounter = 0;
	static int frameCount;

	static long starttime;
	static int time_taken; // Milliseconds taken between last tick and this one
	/**
	 * Game clock in milliseconds with all paused time taken out; threadFrame recomputes it every
	 * frame, and time_taken is the difference from the previous frame.
	 */
	static long time_current = 1; // Time taken so far (excluding pauses)
	static long pause_time; // Total time paused
	static long pause_starttime; // Time we were paused
	/**
	 * Used as the start of the splash sequence during startup and as the exit deadline in
	 * GAMESTATE_EXIT.
	 */
	static long checkTime;
	static long MINIMUM_LOADING_TIME = 3000; // Milliseconds
	static int tapX, tapY, dragX, dragY, movedX, movedY;
	static int tapCount, tapKey, touchKey;
	static long tapTime;
	static boolean bDoubleTap = false;
	static int touchOffset = 0;
	static boolean bPtrTouching = false;

	private long startTime;

	static int canvas_width, canvas_height, canvas_midx, canvas_midy;
	static boolean SoftKey1_pressed, SoftKey2_pressed;

	static int keys; // Currently held keys
	/**
	 * lkeys holds last frame's keyspressed, so a bit that is in keys but not in lkeys is a press
	 * that began this frame.
	 */
	static int lkeys; // Previously pressed keys
	static int dbkeys; // Newly pressed keys

	public static int keyQueueLen;
	static int keyspressed = 0;
	static int editKey = 0;
	public static final int KEY_QUEUE_MAX = 16;
	public static int keyQueue[] = new int[KEY_QUEUE_MAX];
	/**
	 * Queues digits in the order they were pressed for GetNumberKey. Once 16 are waiting, further
	 * digits are dropped until the queue is read.
	 */
	public static void QueueNumberKey( int key ) {
		if(keyQueueLen < KEY_QUEUE_MAX)
			keyQueue[keyQueueLen ++] = key;
	}

	/**
	 * Double-tap tracking for keys: the mask of the last new press, when it happened, and whether
	 * a double-tapped key is still held down.
	 */
	static boolean dtap_hold = false;
	static long dtap_lasttime;
	static int dtap_lastkeys;
	static final int DOUBLE_TAP_TIME = 500;
	static byte soft1_str[] = null;
	static byte soft2_str[] = null;
	static int soft1 = -1, soft2 = -1;
	static int soft1_w, soft2_w;
	static int soft_ypos = 0;
	static int soft_col = 0xffffff;
	static int nextitem;
	static int numtoload;
	static int langSelect = 0;
	static BoxImage iSplash;
	static int hintsFlag;
	static int soundFlag;
	static int vibrateFlag;
	static int suspended = 0;
	static short splashnum;
	static boolean bUnlockAll = false;
	static int bar = 0;
	static int cheat_rec = 0;
	static int cheat_flags = 0;
	static int loadCount;
	static int old_soft1, old_soft2;
	static int numlangs = 0;
	static boolean loadmessage = false;
	static int dont_check_hide_notify = 0;
	static boolean bPspKeypadOpen = false;
	static boolean bPspKeypadWasOpen = false;

	/**
	 * threadFrame skips its work while stillPainting is set, and paint draws only when needsPaint
	 * is set, so frame updates and drawing take turns.
	 */
	private static boolean firstPaint = true, stillPainting = false, needsPaint = true;

	public static int softkeyPspOffset = 0;
	public static int buttonPspInvisible = 0x000;

	// Game actions
	static final int GKEY_LEFT = 1;
	static final int GKEY_RIGHT = 2;
	static final int GKEY_UP = 4;
	static final int GKEY_DOWN = 8;
	static final int GKEY_FIRE = 0x10;
	// Direction plus its matching number key (4, 6, 2, 8)
	static final int GKEY_DIR_LEFT = 0x10001;
	/**
	 * Each one combines a direction bit with its number key, for example GKEY_DIR_LEFT is
	 * GKEY_LEFT (0x1) or GKEY_4 (0x10000), giving 0x10001.
	 */
	static final int GKEY_DIR_RIGHT = 0x40002;
	static final int GKEY_DIR_UP = 0x4004;
	static final int GKEY_DIR_DOWN = 0x100008;
	static final int GKEY_SOFT1 = 0x200;
	static final int GKEY_SOFT2 = 0x400;
	static final int GKEY_TOUCH = 0x4000000;

	// The four direction keys
	static final int GKEY_DIRKEY = (GKEY_LEFT | GKEY_RIGHT | GKEY_UP | GKEY_DOWN);
	// Direction keys, number keys other than 0 and 5, and touch
	static final int GKEY_MOREDIRKEYS = 0x43DE00F;

	// Direction keys and the number keys 2, 4, 6, 8
	static final int GKEY_ANY_DIR = 0x15400F;

	// Number keys
	static final int GKEY_0 = 0x1000;
	static final int GKEY_1 = 0x2000;
	static final int GKEY_2 = 0x4000;
	static final int GKEY_3 = 0x8000;
	static final int GKEY_4 = 0x10000;
	static final int GKEY_5 = 0x20000;
	static final int GKEY_6 = 0x40000;
	static final int GKEY_7 = 0x80000;
	static final int GKEY_8 = 0x100000;
	static final int GKEY_9 = 0x200000;
	static final int GKEY_A = 0x20;
	static final int GKEY_B = 0x40;
	static final int GKEY_C = 0x80;
	static final int GKEY_D = 0x100;

	// Groups of keys
	static final int GKEY_NUMBER = (GKEY_0 | GKEY_1 | GKEY_2 | GKEY_3 | GKEY_4 | GKEY_5 | GKEY_6
			| GKEY_7 | GKEY_8 | GKEY_9);
	static final int GKEY_GAMEACTION_C = 0x800000;
	static final int GKEY_GAMEACTION_D = 0x400000;
	static final int GKEY_SELECT_NO5 = GKEY_FIRE | GKEY_SOFT1;
	static final int GKEY_SELECT = (GKEY_FIRE | GKEY_SOFT1 | GKEY_5);
	static final int GKEY_USE = (GKEY_FIRE | GKEY_5);
	static final int GKEY_ANYKEY = (GKEY_FIRE | GKEY_5 | GKEY_SOFT1 | GKEY_SOFT2);
	static final int GKEY_BACK = GKEY_SOFT2;
	static final int GKEY_ESCAPE = 0x08000000;
	static final int GKEY_TAB = 0x10000000;
	static final int GKEY_DO_ACTION = 0x20000000;
	static final int GKEY_CANCEL_ACTION = 0x40000000;
	static final int GKEY_CLEAR = 0x02000000;
	static final int GKEY_DOUBLETAP = 0x01000000;
	static final int GKEY_QWERTY = GKEY_ESCAPE;

	static String debugLoad;

	public App() {
		game_state = GAMESTATE_INIT;
		gsCounter = 0;
	}

	/**
	 * Called once per frame while in GAMESTATE_INIT. Each call runs only the stage in gsCounter,
	 * and loadCount tells myPaint which startup screen it may show.
	 */
	private void initialLoad() {
		// This is the loader. Loading tasks are split into stages, one per
		// frame, so the screen keeps updating while loading.
		Config.SINGLE_MEDIUM_FONT |= BoxALMidlet.bInfFontSingle;
		Config.SIMPLE_TABLE |= BoxALMidlet.bInfSimpleDrawing;
		Config.SIMPLE_TABLE_LOGO |= BoxALMidlet.bInfSimpleDrawing;

		switch (gsCounter) {
		case 0:
			// The -1 value is neither 0 (running) nor above 0 (paused): applicationSuspend and
			// applicationResume act only at 0, and LoadLang sets it back to 0.
			suspended = -1; // Start suspended until the language is loaded
			loadCount = 0;
			appInit();
			// Go ahead and load the company logo at the start.
			Gfx.loadLogo_C2M();
			// Start of the splash timing that myPaint and the GAMESTATE_LOADMENU wait both measure
			// against.
			checkTime = timeInMillis();
			gsCounter++;
			break;

		case 1:
			Config.loadAppProperties();
			BoxImage.initialise("/res.dat");
			Gfx.InitImageList(6);
			gsCounter++;
			break;

		case 2:
			Gfx.LoadGFX(0);
			loadCount = 1;
			gsCounter++;
			break;

		case 3:
			Gfx.LoadGFX(19);
			Gfx.LoadGFX(20);
			Gfx.LoadGFX(21);
			gsCounter++;
			break;
			
		case 4:
			Gfx.LoadGFX(2);
			gsCounter++;
			break;
			
		case 5:
			Gfx.LoadGFX(3);
			gsCounter++;
			break;
			
		case 6:
			Gfx.LoadGFX(4);
			gsCounter++;
			break;
			
		case 7:
			Gfx.LoadGFX(5);
			Gfx.InitLoadScreen();
			loadCount = 2;
			gsCounter++;
			break;

		case 8: // Create font tables

			debug( "InitFonts()" );
			Gfx.InitFonts( 6 );
			bar =0;
			gsCounter++;
			break;
			
		case 9:
			// This stage repeats every frame until InitFont reports it is done; bar scales fonts
			// loaded to 0..255, so 3 of 6 fonts gives 127.
			if (Gfx.InitFont()) // Animated since it can be slow
				gsCounter++;
			bar = (255 * Gfx.font_loaded) / Gfx.font_total;
			break;

		case 10:
			debug( "SD_Init()" );
			SD_Init(); // Load/Save system must be active before sound
						// initialisation
			SD_Load();
			gsCounter++;
			break;

		case 11:
			debug( "InitSound()" );
			Snd.InitSound();
			debug( "--------" );
			gsCounter++;
			break;

		case 12:
			// Only records the request; the switch happens at the start of the next frame.
			setGameState( GAMESTATE_LOADMENU );
			break;
		}
	}

	static void debug(String dbs) {
	}

	static void Break() {
		debug("Hit a Break");
	}

	final void ResetKeys() {
		keyspressed = 0;
		keys = dbkeys = 0;
		if (Config.USE_POINTER)
			touchReset();
	}

	/**
	 * Works out this frame's key masks: keys is everything held, and dbkeys is only what was newly
	 * pressed. For example, with FIRE held last frame and FIRE plus LEFT now, dbkeys is LEFT. Soft
	 * keys appear only in dbkeys, as one-frame events raised by softKeyPressed, and their flags
	 * are cleared here.
	 */
	final void UpdateKeys() {
		// Looks after key presses and touch screen
		keys = keyspressed;

		int newkeys = keys & ~lkeys;
		dbkeys = newkeys;
		lkeys = keyspressed;

		if (SoftKey1_pressed)
			dbkeys |= GKEY_SOFT1;
		if (SoftKey2_pressed)
			dbkeys |= GKEY_SOFT2;
		SoftKey1_pressed = false;
		SoftKey2_pressed = false;

		// Check for doubletapping
		if (newkeys != 0) {
			// -999 means the handset gives no override, so the 400 ms default is used.
			int dtap_time = (BoxALMidlet.iInfDoubleTap != -999 ? BoxALMidlet.iInfDoubleTap
					: MAX_DOUBLETAP_TIME);
			// A double tap needs the same new-key mask within the window. For example, FIRE
			// pressed at 1000 ms and again at 1300 ms with a 400 ms window sets GKEY_DOUBLETAP.
			if (newkeys == dtap_lastkeys && timeInMillis() - dtap_lasttime < dtap_time) {
				// double tap
				dbkeys |= GKEY_DOUBLETAP;
				dtap_hold = true;
			} else
				dtap_lastkeys = newkeys;
			// The time is refreshed on every new press, so a third quick press of the same key
			// also counts as a double tap.
			dtap_lasttime = timeInMillis();
		}

		// While the double-tapped keys stay held, keep the double tap key set
		if (dtap_hold && keys == dtap_lastkeys) {
			keys |= GKEY_DOUBLETAP;
		} else
			dtap_hold = false;

		if (Config.USE_POINTER)
			touchUpdate();
	}

	static void DrawSoftKey(Graphics g, byte str[], int x, int y, int font, int method) {
		// Actually draw the soft keys
		Gfx.hfont[font].drawString(g, str, x, y, method, false);
	}

	static void EnableVibration(boolean flag) {
	}

	/**
	 * Replaces only the first occurrence and returns the input unchanged when s1 is absent, for
	 * example ("a-b-c", "-", "+") gives "a+b-c".
	 */
	public static String ReplaceString(String str, String s1, String s2) {
		int i = str.indexOf(s1);
		if (i >= 0) {
			str = str.substring(0, i) + s2 + str.substring(i + s1.length());
		}
		return str;
	}

	/**
	 * Returns a new array of b followed by the bytes of s in the platform default encoding, for
	 * example {1,2} plus "AB" gives four bytes.
	 */
	static byte[] addStringToByte(byte[] b, String s) {
		// Create a new byte array and manually fill it
		byte b2[] = s.getBytes();
		byte ret[] = new byte[b.length + b2.length];
		for (int x = 0; x < ret.length; x++) {
			if (x < b.length)
				ret[x] = b[x];
			else
				ret[x] = b2[x - b.length];
		}
		return ret;
	}

	static void SetScreenSize(int x, int y) {
		canvas_width = x;
		canvas_height = y;
		canvas_midx = canvas_width / 2;
		canvas_midy = canvas_height / 2;
		// Landscape means width is at least 9/8 of height: 800x480 gives 6400 >= 4320. A
		// near-square 500x480 passes neither test, so both flags end up false.
		Config.IS_LANDSCAPE = (canvas_width * 8 >= canvas_height * 9);
		Config.IS_PORTRAIT = (canvas_height * 8 >= canvas_width * 9);

		// Update the camera to act as visible & cull area
		BoxImage.initScreenArea(canvas_width, canvas_height);
		BoxImage.resetCullArea();

		// Some menus items may need to change
		Menus.ScreenChanged(game_state == GAMESTATE_MENUS);
	}

	/**
	 * Rebuilds a label only when its id changes, caching the lowercased dictionary text and its
	 * pixel width, which myPaint uses for layout and tap areas. An id of 0 or less removes the
	 * label.
	 */
	static void SetSoftkeyTags(int new_soft1, int new_soft2) {
		BoxFont font = Gfx.hfont[getSoftkeyFont()];
		if (new_soft1 != soft1) {
			soft1 = new_soft1;
			if (new_soft1 > 0) {
				soft1_str = font.getFromString(dictionary(new_soft1).toLowerCase());
				soft1_w = font.getWidth(soft1_str);
			} else
				soft1_str = null;
		}
		if (new_soft2 != soft2) {
			soft2 = new_soft2;
			if (new_soft2 > 0) {
				soft2_str = font.getFromString(dictionary(new_soft2).toLowerCase());
				soft2_w = font.getWidth(soft2_str);
			} else
				soft2_str = null;
		}
	}

	/**
	 * Clears the bit when it reports a press, so only the first caller in a frame sees it.
	 */
	public static boolean checkLeftSoftKey() {
		boolean b = false;
		if ((dbkeys & GKEY_SOFT1) != 0) {
			dbkeys &= ~GKEY_SOFT1;
			b = true;
		}
		return b;
	}

	public static boolean checkRightSoftKey() {
		boolean b = false;
		if ((dbkeys & GKEY_SOFT2) != 0) {
			dbkeys &= ~GKEY_SOFT2;
			b = true;
		}
		return b;
	}

	public static int numberPressed() {
		return GetNumberKey();
	}

	/**
	 * Takes the oldest queued digit, or -1 when none is waiting, and shifts the rest down: a queue
	 * of [3, 7] returns 3 and leaves [7].
	 */
	public static int GetNumberKey() {
		int ret = -1;
		if (keyQueueLen > 0) {
			ret = keyQueue[0];
			keyQueueLen--;
			for (int i = 0; i < keyQueueLen; i++)
				keyQueue[i] = keyQueue[i + 1];
		}
		return ret;
	}

	public static void ResetKeyQueue() {
		keyQueueLen = 0;
	}

	/**
	 * Marks the menu graphics to load and counts them; GAMESTATE_LOADMENU then loads them one per
	 * frame.
	 */
	static void InitLoader() {
		// Request extra menu graphics as needed
		Gfx.RequestListedGFX(Menus.menuPermGFX, 4); // Always load some
		Gfx.RequestListedGFX(Menus.menuGFX, 0); // And extra ones as needed
		bar = 0;
		nextitem = 0;
		numtoload = Gfx.CountRequestedGFX();
	}

	static void releaseTown() {
		if (pTown != null) {
			pTown.Unload();
			pTown = null;
		}
	}
	
	static void releaseTable() {
		if (pTable != null) {
			pTable.Unload();
			pTable = null;
		}
	}
	
	/**
	 * Sets the new state and resets gsCounter before the switch, and clears both soft keys so each
	 * state starts with a blank bar unless its case sets labels.
	 */
	static void gameState_Init(int game_state, int old_game_state) {
		App.game_state = game_state;
		gsCounter = 0;
		// Set class defaults
		SetSoftkeyTags(0, 0);

		switch (game_state) {
		case GAMESTATE_GO_URL:
			SetSoftkeyTags(0, 0);
			break;

		case GAMESTATE_EXIT:

			// Optionally shows a logo and exits the game
			Gfx.loadLogo_C2M();
			// With an exit link, soft key 1 opens it and soft key 2 exits, and the logo stays up
			// for up to 4000 ms; without one, the game just waits 2000 ms.
			if (Config.hasexiturl) {
				if (Config.demomode)
					SetSoftkeyTags(5, 2);
				else
					SetSoftkeyTags(42, 2);
				checkTime = timeInMillis() + TIME_SPLASH_MINIMUM;
			} else {
				SetSoftkeyTags(0, 0);
				checkTime = timeInMillis() + 2000;
			}
			break;

		case GAMESTATE_MENUS:
			// Init the menu system
			releaseTable();
			releaseTown();
			Menus.Init(1);
			break;

		case GAMESTATE_LOADTOWN:
			releaseTable();
			// The table was released just above, so the town is the only scene object while it
			// loads.
			pTown = new Town();
			pTown.Load();
			bar =0;
			break;

		case GAMESTATE_TOWNPAUSED:
			Menus.Init(2);
			break;
			
		case GAMESTATE_LOADTABLE:
			releaseTown();
			pTable = new Table();
			pTable.Load();
			bar =0;
			break;

		case GAMESTATE_TABLEPAUSED:
			Menus.Init(3);
			break;

		case GAMESTATE_LOADRESULT:
			Menus.LoadResult();
			bar =0;
			break;
		}
	}

	/**
	 * UpdateGameState calls this with the state being left, always before gameState_Init runs for
	 * the new one.
	 */
	static void gameState_Release(int game_state) {
		switch (game_state) {

		case GAMESTATE_INIT:
			// If we have left here then we certainly don't need this
			iSplash = null;
			break;

		case GAMESTATE_MENUS:
			Menus.menuRelease();
			break;
		}
	}

	public final void appInit() {
		dbkeys = 0;
		tapY = tapX = -1;
		pointerY = pointerX = -1;

		Config.init();
		pause_time = 0;
		startTime = timeInMillis();
		// Seeds the shared random generator from the start time, so each run gives a different
		// sequence unless setRandomSeed is called.
		myRand = new Random(startTime);
	}

	@Override
	void paint(Graphics g) {
		if (firstPaint) {
			SetScreenSize(renderableWidth, renderableHeight);
			firstPaint = false;
		}

		// Only repaint after a frame has run, or while suspended
		if (needsPaint || suspended > 0) {
			stillPainting = true;
			try {
				myPaint(g);
			} catch (Throwable e) {
				debug("Paint() : " + e);
			}
			stillPainting = false;
			needsPaint = false;
		}
	}

	@Override
	public void threadFrame() {
		boolean b;

		// Skip the frame while a paint is still running
		if (!stillPainting) {
			frameCount++;

			UpdateGameState();

			if (game_state != GAMESTATE_INIT) {
				if (bEnableTouch)
					Config.USE_POINTER = true;
				UpdateKeys();

				if (suspended > 0) {
					// Any new key press or a tap resumes the game
					b = Config.USE_POINTER && pointTapped(0, 0, canvas_width, canvas_height);
					if (dbkeys != 0) {
						dbkeys = 0; // Enough to make sure it's not understood by
									// anything
						b = true;
					}

					if (b == true) {
						// Adds the paused duration to the offset: paused at 10000 ms and resumed
						// at 15000 ms adds 5000, so time_current picks up where it stopped.
						pause_time += timeInMillis() - pause_starttime;
						suspended = 0;
						// Re-establish the softkeys
						SetSoftkeyTags(old_soft1, old_soft2);
						applicationResume(false);
					}
					return;
				} else
					Snd.CheckMusicLoop();
			}

			long old_time = time_current;
			time_current = timeInMillis() - pause_time;
			time_taken = (int) (time_current - old_time);

			// Check game state
			switch (game_state) {

			case GAMESTATE_INIT:
				initialLoad();
				break;

			case GAMESTATE_GO_URL:
				launchBrowserURL(Config.buymore_url);
				exitRequested();
				break;

			case GAMESTATE_EXIT:
				// Keep the logo up, then exit
				if (timeInMillis() >= checkTime) {
					exitRequested();
					break;
				}

				// Or press the relevant bottom key
				if (Config.hasexiturl) {
					if ((dbkeys & GKEY_SOFT1) != 0) {
						launchBrowserURL(Config.buymore_url);
						exitRequested();
					}
					if ((dbkeys & GKEY_SOFT2) != 0) {
						exitRequested();
					}
				}
				break;

			case GAMESTATE_LOADMENU:
				switch (gsCounter) {
				case 0:
					InitLoader();
					gsCounter++;
					break;

				case 1:
					if (!Gfx.LoadNextGFX())
						gsCounter++;
					bar++;
					break;

				case 2:
					// Waits until 4000 * 2 + 3000 = 11000 ms after startup and until bar reaches
					// 256. Since bar rises by 8 per frame, a bar of 40 after loading needs 27 more
					// frames.
					if (timeInMillis() - checkTime >= TIME_SPLASH_MINIMUM * 2 + MINIMUM_LOADING_TIME) {
						if (bar >= 256)
							setGameState(GAMESTATE_MENUS);
					}
					bar += 8;
					break;
				}
				break;

			case GAMESTATE_MENUS:
				Menus.menuUpdate();
				break;

			case GAMESTATE_LOADTOWN:
			case GAMESTATE_LOADTABLE:
			case GAMESTATE_LOADRESULT:
				// Load one GFX item per frame, then move on to the next state
				switch (gsCounter) {
				case 0:
					Snd.StopMusic();
					Gfx.UnloadSurplusGFX();
					// Keeps the resource stream open across the per-frame loads; it is allowed to
					// close again once the last item is in.
					keep_file_open = true; // Prevent streams from closing
					numtoload = gsCounter + Gfx.CountRequestedGFX();
					gsCounter++;
					break;

				default:
					Gfx.LoadNextGFX();

					if (numtoload == 0)
						bar = 256;
					else
						bar = (gsCounter << 8) / numtoload;

					if (gsCounter++ >= numtoload) // Once we have loaded the
													// last thing
					{
						keep_file_open = false; // Allow file closing again
						BoxALApplication.diskill();
						// Relies on each LOAD state being numbered one below its view state.
						setGameState(game_state + 1);
						Gfx.SetGFXbuffers();
					}
				}
				break;

			case GAMESTATE_TOWNVIEW:
				if (pTown != null) {
					pTown.Update();
				}
				break;

			case GAMESTATE_TOWNPAUSED:
				// Does effectively the same as MENUS for the time being.
				Menus.menuUpdate();
				break;

			case GAMESTATE_TABLEVIEW:
				if (pTable != null) {
					pTable.Update();
				}
				break;

			case GAMESTATE_TABLEPAUSED:
				// Does effectively the same as MENUS for the time being.
				Menus.menuUpdate();
				break;

			case GAMESTATE_RESULTVIEW:
				Menus.UpdateResult();
				break;
			}

			// Clears key triggers, then marks the frame as ready so the next paint draws it.
			clearAllKeyTriggers();
			gc();
			needsPaint = true;
		}
	}

	@Override
	protected void applicationResume(boolean loadData) {
		if (suspended == 0) {
			Snd.ResumeMusic();
		}
	}

	@Override
	protected void applicationSuspend() {
		debug("applicationSuspend(): suspended = " + suspended);

		if (suspended == 0 && game_state >= GAMESTATE_MENUS) {
			diskill();
			Snd.SuspendMusic();
			suspended = 1;

			// Pause started at the beginning of the last frame
			pause_starttime = timeInMillis() - lastFrameDuration;
			// The current soft keys are saved so that threadFrame can restore them on resume, and
			// the held keys are cleared so nothing stays pressed across the pause.
			old_soft1 = soft1;
			old_soft2 = soft2;
			SetSoftkeyTags(0, 0);
			keyspressed = 0;
			dbkeys = 0;
			keys = 0;
		}
	}

	@Override
	protected void keyPressed(int keyCode) {
		DebugOut(6, "keyPressed(): keyCode = " + keyCode);

		// Save that the key has been pressed, maybe reset on key-release
		if (keyCode >= '0' && keyCode <= '9') {
			keyspressed |= GKEY_0 << (keyCode - '0');
			QueueNumberKey(keyCode - '0');
		} else
			switch (gameAction(keyCode)) {
			case 2: // LEFT
				keyspressed |= GKEY_LEFT;
				keyspressed &= ~GKEY_RIGHT;
				break;
			case 5: // RIGHT
				keyspressed |= GKEY_RIGHT;
				keyspressed &= ~GKEY_LEFT;
				break;
			case 1: // UP
				keyspressed |= GKEY_UP;
				keyspressed &= ~GKEY_DOWN;
				break;
			case 6: // DOWN
				keyspressed |= GKEY_DOWN;
				keyspressed &= ~GKEY_UP;
				break;
			case 8: // FIRE
				keyspressed |= GKEY_FIRE;
				break;
			case 11: // GAME_C
				keyspressed |= GKEY_GAMEACTION_C;
				break;
			case 12: // GAME_D
				keyspressed |= GKEY_GAMEACTION_D;
				break;
			}
	}

	@Override
	protected void keyReleased(int keyCode) {
		if (keyCode >= '0' && keyCode <= '9') {
			keyspressed &= ~(GKEY_0 << (keyCode - '0'));
		} else
			switch (gameAction(keyCode)) {
			case 2: // LEFT
				keyspressed &= ~GKEY_LEFT;
				break;
			case 5: // RIGHT
				keyspressed &= ~GKEY_RIGHT;
				break;
			case 1: // UP
				keyspressed &= ~GKEY_UP;
				break;
			case 6: // DOWN
				keyspressed &= ~GKEY_DOWN;
				break;
			case 8: // FIRE
				keyspressed &= ~GKEY_FIRE;
				break;
			case 11: // GAME_C
				keyspressed &= ~GKEY_GAMEACTION_C;
				break;
			case 12: // GAME_D
				keyspressed &= ~GKEY_GAMEACTION_D;
				break;
			}
	}

	@Override
	void pointerPressed(int id) {
		bPtrTouching = true;
		dragX = tapX = pointerX;
		dragY = tapY = pointerY;
		movedX = 0;
		movedY = 0;
		long now = timeInMillis();
		bDoubleTap = now - tapTime <= DOUBLE_TAP_TIME;
		tapTime = now;
		tapCount = 2; // Tap stays valid for two frames
	}

	@Override
	void pointerReleased(int id) {
		bPtrTouching = false;
		movedX = 0;
		movedY = 0;
	}

	@Override
	void softKeyPressed(boolean right) {
		if (right)
			SoftKey2_pressed = true;
		else
			SoftKey1_pressed = true;
	}

	@Override
	void softKeyReleased(boolean right) {
	}

	/**
	 * While suspended, only the pause screen is drawn, and needsPaint stays set so it is redrawn
	 * on each paint. During startup the screen depends on time since checkTime: under 4000 ms the
	 * first logo, from 4000 ms the second logo once loadCount is at least 1, and from 8000 ms the
	 * load bar once loadCount is at least 2.
	 */
	final void myPaint(Graphics g) {
		g.setClip(0, 0, canvas_width, canvas_height);

		// Check game state
		if (suspended > 0) {
			if (suspended == 1) {
				DrawSuspendScreen(g);
			}
			stillPainting = false;
			needsPaint = true;
			return;
		}

		switch (game_state) {

		case GAMESTATE_INIT:
		case GAMESTATE_LOADMENU:
			// Show the appropriate logo
			long delay = timeInMillis() - checkTime;
			if (delay >= TIME_SPLASH_MINIMUM * 2 && loadCount >= 2)
				Gfx.DrawLoadScreen(g,bar);
			else if (delay >= TIME_SPLASH_MINIMUM && loadCount >= 1)
				Gfx.drawLogo_Youda(g);
			else
				Gfx.drawLogo_C2M(g, false);
			break;

		case GAMESTATE_GO_URL:
		case GAMESTATE_EXIT:
			Gfx.drawLogo_C2M(g, true);
			break;

		case GAMESTATE_MENUS:
			Gfx.DrawBackGround(g);
			Menus.Draw(g);
			break;

		case GAMESTATE_LOADTOWN:
		case GAMESTATE_LOADTABLE:
		case GAMESTATE_LOADRESULT:
			// Draw load screen and wait until next step
			Gfx.DrawLoadScreen(g, bar);
			break;

		case GAMESTATE_TOWNVIEW:
			pTown.Draw(g);
			Menus.PopupDraw(g);
			break;

		case GAMESTATE_TOWNPAUSED:
			if (BoxALMidlet.bInfSlowHandset) {
				g.setColor(0, 0, 64);
				g.fillRect(0, 0, canvas_width, canvas_height);
			} else
				pTown.Draw(g);
			Menus.Draw(g);
			break;

		case GAMESTATE_TABLEVIEW:
			pTable.Draw(g);
			Menus.PopupDraw(g);
			break;

		case GAMESTATE_TABLEPAUSED:
			if (BoxALMidlet.bInfSlowHandset) {
				g.setColor(0, 0, 64);
				g.fillRect(0, 0, canvas_width, canvas_height);
			} else
				pTable.Draw(g);
			Menus.Draw(g);
			break;

		case GAMESTATE_RESULTVIEW:
			Menus.DrawResult(g);
			break;

		}

		if (game_state == GAMESTATE_INIT) {
			stillPainting = false;
			return;
		}

		// Lays out the soft-key bar on the bottom font line. With an 800-pixel canvas and a
		// 60-pixel right label, x2 starts at 800 - 6 - 60 = 734.
		int font = getSoftkeyFont();
		int soft_height = Gfx.hfont[font].getHeight();
		soft_ypos = canvas_height - soft_height;
		int ty = soft_ypos;
		ty += Gfx.size_data[13];
		int x1 = 6;
		int x2 = canvas_width - x1 - soft2_w;

		if (soft1 != 0 || soft2 != 0) {
			int psphigh = Gfx.image[77].getWidth();
			int xx = Gfx.size_data[0];
			int cx = (canvas_width - psphigh) >> 1;
			Gfx.image[77].draw(g, cx, canvas_height - xx + softkeyPspOffset, 0);
			// Both labels move inward by the backing image's centring offset: the left one to the
			// right and the right one to the left.
			x1 += cx;
			x2 -= cx;
		}

		if (soft1 != 0) {
			DrawSoftKey(g, soft1_str, x1, ty + softkeyPspOffset, font, 0);
			// Touch soft keys are hit-tested here against the drawn label areas. Raising
			// softKeyPressed sets a flag that the next UpdateKeys turns into a soft-key event.
			if (Config.USE_POINTER
					&& pointTapped(x1, soft_ypos, x1 + soft1_w, canvas_height)) {
				bPtrTouching = false;
				softKeyPressed(false);
			}
		}
		if (soft2 != 0) {
			DrawSoftKey(g, soft2_str, x2, ty + softkeyPspOffset, font, 0);
			if (Config.USE_POINTER
					&& pointTapped(x2, soft_ypos, x2 + soft2_w, canvas_height)) {
				bPtrTouching = false;
				softKeyPressed(true);
			}
		}

		stillPainting = false;
	}

	static int getSoftkeyFont() {
		return (Config.SINGLE_MEDIUM_FONT ? 2 : 1);
	}

	static String getPostStrLeft() {
		return " - X";
	}

	static String getPostStrRight() {
		return " - O";
	}

	public static int getRandom() {
		return myRand.nextInt();
	}

	public static void setRandomSeed(int seed) {
		myRand.setSeed(seed);
	}

	/**
	 * Scales the low 16 bits of a random int into 0..range-1, for example 32768 * 10 >> 16 = 5.
	 * This holds for range 1..32768, where the product fits in an int.
	 */
	public static int randomInt(int range) {
		return ((myRand.nextInt() & 65535) * range) >> 16;
	}

	/**
	 * Take a time in seconds, and render as MM:SS
	 */
	public static String timeString(int time) {
		String ret;
		if (time < 0)
			ret = "--:--";
		else {
			int min = time / 60;
			time -= min * 60;
			int sec = time;
			if (time < 10)
				ret = min + ":0" + sec;
			else
				ret = min + ":" + sec;
		}
		return ret;
	}

	/**
	 * Only stores the request, so if it is called several times in one frame, the last state asked
	 * for wins.
	 */
	static void setGameState(int new_state) {
		debug("setGameState: " + new_state);

		// State-changing complex so do at the start of the next frame
		{
			requestedState = new_state;
		}
	}

	static int requestedState = -1;

	/**
	 * A value of -1 means no change is pending. The old state is released before the new one is
	 * initialised, and both happen before the frame's update.
	 */
	static void UpdateGameState() {
		if (requestedState >= 0) {
			debug("UpdateGameState: " + requestedState);
			gameState_Release(game_state);
			gameState_Init(requestedState, game_state);
			requestedState = -1;
		}
	}

	private static int curLocale = 0;
	private static String preload[][] = null;
	private static int first_res = 0;
	public static boolean bHelpForPointer = true;
	static final int TIME_SPLASH_MINIMUM = 4000;
	static final int TIME_INTRO_MINIMUM = 4000;
	static final int TIME_OUTRO_MINIMUM = 4000;
	static final int MAX_DOUBLETAP_TIME = 400;
	private static Random myRand;

	/**
	 * Shows the pause message line and then a second line chosen by pointer support, wrapped to
	 * 5/8 of the screen width and centred.
	 */
	static void DrawSuspendScreen(Graphics g) {
		// Tells the user they have paused the game.
		Gfx.ClearScr(g, 0x000000);
		String txt = dictionary(12) + "\n";
		if (Config.USE_POINTER && isPspPointer())
			txt += dictionary(14);
		else
			txt += dictionary(13);
		Gfx.hfont[4].drawStringWrapped(g, txt, canvas_midx, canvas_midy,
				(canvas_width * 5) / 8, 1);
	}

	/** Sets the current text language */
	static void setTextLanguage(int locale) {
		curLocale = locale;
	}

	/**
	 * Loads the language text and language-dependent properties, then sets suspended to 0, which
	 * ends the -1 startup value set by initialLoad.
	 */
	static void LoadLang(int new_locale) {
		// Load the correct localisation file
		bab_init("/language", null, new_locale);
		setTextLanguage(new_locale);
		Config.getPropertiesPostLanguage(new_locale);
		suspended = 0; // Unpause
	}

	static boolean isKeyboardOpen() {
		boolean response = false;
		String s = getAppProperty("KEYBOARDHIDDEN");
		response = (s != null && s.equals("open"));
		return response;
	}

	final void touchReset() {
		pointerReleased(0);
	}

	/**
	 * Called from UpdateKeys each frame. A tap set to 2 by pointerPressed survives the first
	 * update and is cleared on the second, unless pointTapped has taken it first. While the
	 * pointer is down, movedX and movedY add up how far it has moved since the press.
	 */
	static void touchUpdate() {
		// A tap is dropped once its frames have run out
		if (tapCount > 0 && --tapCount == 0) {
			tapY = -1;
			tapX = -1;
		}
		if (bPtrTouching) {
			movedX += pointerX - dragX;
			dragX = pointerX;
			movedY += pointerY - dragY;
			dragY = pointerY;
		}
	}

	/**
	 * Tests the live pointer against a half-open rectangle, including x1 and y1 but not x2 and y2,
	 * and only while the screen is being touched.
	 */
	static boolean pointOver(int x1, int y1, int x2, int y2) {
		if (bPtrTouching && pointerX >= x1 && pointerX < x2 && pointerY >= y1 && pointerY < y2)
			return true;
		return false;
	}

	static boolean pointHoverOver(int x1, int y1, int x2, int y2) {
		return false;
	}

	static boolean pointTouched(int x1, int y1, int x2, int y2) {
		if (bPtrTouching && pointerX >= x1 && pointerX < x2 && pointerY >= y1 && pointerY < y2)
			return true;
		return false;
	}

	/**
	 * Consumes the tap when it falls inside the half-open rectangle, so only the first matching
	 * check sees it; a tap position of -1 means no tap is pending.
	 */
	static boolean pointTapped(int x1, int y1, int x2, int y2) {
		if (tapX < 0 || tapY < 0)
			return false;
		if (tapX >= x1 && tapX < x2 && tapY >= y1 && tapY < y2) {
			tapX = -1;
			tapY = -1;
			return true;
		} else
			return false;
	}

	static boolean isPspPointer() {
		return true;
	}

	static void vibrate(int time) {
		if (vibrateFlag == 1)
			Vibrate(time);
	}

	/**
	 * Sets the state directly instead of going through setGameState, because the midlet is being
	 * destroyed right away.
	 */
	static void exitRequested() {
		game_state = GAMESTATE_EXIT;
		dont_check_hide_notify = 3;
		BoxALMidlet.iBoxALMidlet.destroyApp(false);
		notifyDestroyed();
	}

	static void SD_LoadStatistics() {
	}

	static void SD_SaveStatistics() {
	}

	/**
	 * Defaults used before any saved data is read: sound and vibration off, hints and tips on, and
	 * no career started.
	 */
	static void SD_Init() {
		allocateSaveSlots(SAVESLOT_TOTALSLOTS);
		soundFlag = 0;
		Snd.EnableSound( false );
		vibrateFlag = 0;
		hintsFlag = 1;
		Globals.gTips = true;
		Globals.gCareerStarted = false;
	}

	/**
	 * Career data is loaded only when valid general data exists and the game is not a demo;
	 * otherwise both records are written fresh from the current defaults.
	 */
	static void SD_Load() {
		if (SD_LoadGeneral() && !Config.demomode) // Load the stuff needed while
													// running
			Globals.LoadCareerData();
		else {
			// Don't load, but write properly
			SD_SaveGeneral();
			Globals.SaveCareerData();
		}
	}

	static boolean SD_LoadGeneral() {
		boolean ret = false;
		byte data[] = loadData(SAVESLOT_GENERAL);
		// Accepts the data only when byte 0 matches SAVE_VERSION, so any older layout is ignored
		// and later overwritten by SD_Load.
		if (data != null && data[SD_VERSION] == SAVE_VERSION) {
			ret = true;

			// Get prefs
			soundFlag = data[SD_SOUND];
			vibrateFlag = data[SD_VIBRATION];
			hintsFlag = data[SD_HINTS];
			Globals.gTips = (hintsFlag != 0);
		}

		return ret;
	}

	static void SD_SaveGeneral() {
		// Writes the 37-byte general record: the version, then one byte each for sound, vibration
		// and hints, with the user id area left as zeros.
		byte data[] = new byte[SD_GENERAL_LEN];
		data[SD_VERSION] = SAVE_VERSION;

		// Save prefs
		data[SD_SOUND] = (byte) soundFlag;
		data[SD_VIBRATION] = (byte) vibrateFlag;
		data[SD_HINTS] = (byte) hintsFlag;

		data[SD_USER_ID] = 0;
		saveData(SAVESLOT_GENERAL, data);
	}

	static int[] langset;
}
