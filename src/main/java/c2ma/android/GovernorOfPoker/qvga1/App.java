/*
 * Runs the game as a frame-driven state machine. threadFrame applies any pending state change,
 * reads input and advances the current state. myPaint then draws that state and the soft keys. Key
 * events build a bitmask in keyspressed. UpdateKeys turns it into held keys (keys) and newly
 * pressed keys (dbkeys), and detects double taps. Pointer presses leave tap coordinates that
 * expire after two frames. setGameState only records a request; the next frame releases the old
 * state and initialises the new one. Loading states advance one step per frame through gsCounter
 * and update bar for the progress screen. The general save slot holds the option flags and user
 * id.
 */
package c2ma.android.GovernorOfPoker.qvga1;

import java.util.Random;

import javax.microedition.lcdui.Graphics;

public class App extends BoxALApplication {
	/**
	 * A stored byte that differs from this makes SD_LoadGeneral return false, and SD_Load then
	 * overwrites the general and career data with current defaults.
	 */
	static final byte SAVE_VERSION = 12;     // change this when anything in the general save structure changes, forces reset

	/**
	 * gameState_Init uses the full value as the exit delay when an exit URL is configured, and
	 * half of it (2000 ms) otherwise.
	 */
	static final int TIME_SPLASH_MINIMUM = 4000;
	static final int TIME_INTRO_MINIMUM = 4000;
	static final int TIME_OUTRO_MINIMUM = 4000;
	/**
	 * Added to the 8000 ms logo period in the menu loader, so menus open no sooner than 11000 ms
	 * after checkTime.
	 */
	static long MINIMUM_LOADING_TIME = 3000L;
	
	/**
	 * Default key double-tap window for UpdateKeys; BoxALMidlet.iInfDoubleTap replaces it whenever
	 * that value is not -999.
	 */
	static final int MAX_DOUBLETAP_TIME = 400;
	/**
	 * Pointer double-tap window in pointerPressed; the comparison is inclusive, so a second press
	 * exactly 500 ms later still counts.
	 */
	static final int DOUBLE_TAP_TIME = 500;
	static int anim_speed = 2;
	public static int[][] GameStatistics;
	public static Town pTown;
/*
	-- canvas variables --
*/
	static int canvas_width;
	static int canvas_height;
	static int canvas_midx;
	static int canvas_midy;

	static long pause_time;
	static long pause_starttime;
	/**
	 * keyPressed sets the bits and keyReleased clears them; a direction press also clears its
	 * opposite direction.
	 */
	static int keyspressed = 0;  // keymask of currently pressed keys
	/**
	 * Number of valid digits at the front of keyQueue, from 0 to KEY_QUEUE_MAX.
	 */
	public static int keyQueueLen;

	public static int softkeyPspOffset = 0; // used to raise/lower softkeys when using onscreen buttons
	public static int buttonPspInvisible = 0;
	   
	public static final int KEY_QUEUE_MAX = 16;
	private static Random myRand;

	/*
	 * Soft key label widths.
	 */
	static int soft1_w;
	static int soft2_w;
	/**
	 * Soft key tags saved when the game suspends; threadFrame restores them when input resumes
	 * play.
	 */
	static int old_soft1;
	static int old_soft2;
	/*
	 * touch screen input processing
	 */
	static int editKey = 0;
	/**
	 * Time and key mask of the last newly pressed key set, compared against the next press to
	 * detect a double tap.
	 */
	static long dtap_lasttime;
	static int dtap_lastkeys;
	/**
	 * Stays true while a double-tapped key set is still held, so GKEY_DOUBLETAP keeps being added
	 * to keys each frame.
	 */
	static boolean dtap_hold = false;
	/**
	 * Font-encoded, lowercased dictionary label for the matching tag; null when the tag is zero or
	 * negative.
	 */
	static byte[] soft1_str = null;
	static byte[] soft2_str = null;
	/**
	 * Starting at -1 makes the first SetSoftkeyTags call differ from the stored tags for any
	 * argument, including 0, so the labels are always set.
	 */
	static int soft1 = -1;
	static int soft2 = -1;
	static int soft_ypos = 0;
	static int soft_col = 0xFFFFFF;

	static int langSelect = 0;
	/**
	 * Timestamp with accumulated pause time subtracted; time_taken is the gap between two
	 * consecutive frames.
	 */
	static long time_current = 1;
	static int time_taken;
	static long starttime;
	/**
	 * Set to -1 during initial loading, 0 while running (set by LoadLang and on resume), and 1
	 * after applicationSuspend; myPaint draws the suspend screen only for 1.
	 */
	static int suspended =0;
	static boolean bUnlockAll = false;

	/**
	 * The menu loader adds 1 per graphic and then 8 per frame; the other loaders compute it as a
	 * fraction of numtoload.
	 */
	static int bar = 0; // bar (out of 256) for loading progress bars

	static int cheat_rec = 0;
	static int cheat_flags = 0;
	static int numlangs = 0;
	static boolean loadmessage = false;
	static int dont_check_hide_notify = 0;

	static boolean bPspKeypadOpen = false;
	static boolean bPspKeypadWasOpen = false;

	static BoxImage iSplash;
	static short splashnum;

	   /**
	    * paint sets stillPainting around myPaint so threadFrame skips a frame while a paint is
	    * running. threadFrame sets needsPaint at the end of each frame, so paint redraws only
	    * after an update or while suspended.
	    */
	   private static boolean stillPainting = false;
	   private static boolean needsPaint = true;
	  
	   /**
	    * Starting at GAMESTATE_INIT with gsCounter 0 makes the first frames run initialLoad from
	    * step 0.
	    */
	   public App() { game_state = GAMESTATE_INIT; gsCounter = 0; }
	   
/*
	-- game state variables --
*/
	static int game_state;
	static final int GAMESTATE_INIT = 0;
	static final int GAMESTATE_LANGSELECT = 1;
	static final int GAMESTATE_GO_URL = 2;
	static final int GAMESTATE_EXIT = 3;
	static final int GAMESTATE_LOADMENU = 4;
	static final int GAMESTATE_MENUS = 5;
	static final int GAMESTATE_LOADTOWN = 6;
	static final int GAMESTATE_TOWNVIEW = 7;
	static final int GAMESTATE_TOWNPAUSED = 8;	
	static final int GAMESTATE_LOADTABLE = 9;
	static final int GAMESTATE_TABLEVIEW = 10;
	static final int GAMESTATE_TABLEPAUSED = 11;
	static final int GAMESTATE_LOADRESULT = 12;
	static final int GAMESTATE_RESULTVIEW = 13;
	
	/**
	 * -1 means no change is pending. Only one request is kept, so a later setGameState in the same
	 * frame replaces an earlier one.
	 */
	static int requestedState = -1;	

	/**
	 * Step counter for the current state; gameState_Init resets it to 0.
	 */
	static int gsCounter;
	/**
	 * Progress of initial loading; myPaint shows the second logo only from 1 and the load screen
	 * only from 2.
	 */
	static int loadCount;
	static int vibrateFlag;
	static int soundFlag;  // 0 for no sfx, 1 for sfx
	static int hintsFlag;

	static int frameCount;

	private static int curLocale = 0;

	/**
	 * Returns any int, including negatives; myRand exists only after appInit has run.
	 */
	public static int getRandom() {
		return myRand.nextInt();  
	}

	static String getPostStrLeft() {
		return " - X";
	}

	static String getPostStrRight() {
		return " - O";
	}

	/**
	 * Slot indices for the storage that SD_Init allocates; SAVESLOT_TOTALSLOTS is the slot count.
	 */
	static final int SAVESLOT_GENERAL = 0;
	static final int SAVESLOT_CAREER = 1;
	static final int SAVESLOT_TABLEGAME = 2;
	static final int SAVESLOT_TOTALSLOTS = 3;

	/**
	 * Byte offsets in the general save record: the user id takes bytes 5 to 36, so the record is
	 * 37 bytes long.
	 */
	static final int SD_VERSION = 0;
	static final int SD_SOUND = 1;
	static final int SD_VIBRATION = 2;
	static final int SD_HINTS = 3;
	static final int SD_SPAREOPT_4 = 4;
	static final int SD_USER_ID = 5;
	static final int SD_USER_ID_LEN = 32;
	static final int SD_GENERAL_LEN = SD_USER_ID + SD_USER_ID_LEN;
	static final int STAT_NUM_PLAYED = 0;
	static final int STAT_NUM_COMPLETE = 1;
	/**
	 * STAT_NUM_ITEMS (8) is one more than the highest per-item index, STAT_TOTAL_SCORE (7).
	 */
	static final int STAT_NUM_ITEMS = 8;
	static final int STAT_BEST_TIME = 2;
	static final int STAT_TOTAL_TIME = 3;
	static final int STAT_BEST_MOVES = 4;
	static final int STAT_TOTAL_MOVES = 5;
  
  static final int STAT_BEST_SCORE = 6;
  static final int STAT_TOTAL_SCORE = 7;


	static final int STAT_NUM_SLOTS = 13;

	static final int EDIT_BUILDING = 1;
	static final int EDIT_VILLAGER = 2;
	static final int EDIT_SPRITE = 3;
	static final int TOGGLE_HUD = 4;
	static final int DELETE_SPRITE = 5;
	static final int FLIP_IMAGE = 6;
	static final int CREATE_CURSOR = 7;

	/**
	 * FIFO of digit values 0 to 9; QueueNumberKey appends and GetNumberKey removes from the front.
	 */
	public static int[] keyQueue = new int[KEY_QUEUE_MAX];
	public static Table pTable;

	static int[] langset = null;
	private static int first_res = 0;
	private static String[][] preload = null;
	static String debugLoad;

	public static boolean bHelpForPointer = true;



	/**
	 * Each GKEY value is a single bit, so key states combine into masks tested with bitwise AND.
	 */
	static final int GKEY_LEFT = 1;
	static final int GKEY_RIGHT = 2;
	static final int GKEY_UP = 4;
	static final int GKEY_DOWN = 8;
	static final int GKEY_FIRE = 16;
	static final int GKEY_A = 32;
	static final int GKEY_B = 64;
	static final int GKEY_C = 128;
	static final int GKEY_D = 256;

	static final int GKEY_DIRKEY = (GKEY_LEFT | GKEY_RIGHT | GKEY_UP | GKEY_DOWN);
	static final int GKEY_SOFT1 = 512;
	static final int GKEY_SOFT2 = 1024;

	/**
	 * Back is the same bit as the right soft key.
	 */
	static final int GKEY_BACK = GKEY_SOFT2;

	static final int GKEY_GAMEACTION_D = 4*1024*1024;
	static final int GKEY_CANCEL_ACTION = 0x40000000;
	static final int GKEY_DO_ACTION = 0x20000000;

	static boolean SoftKey1_pressed = false;
	static boolean SoftKey2_pressed = false;



  	static final int ORDER_DIGIT       =100;
  	static final int GKEY_0            = 4096;
  	static final int GKEY_1            = 8192;
  	static final int GKEY_2            = 16384;
  	static final int GKEY_3            = 32768;
  	static final int GKEY_4            = 65536;
  	static final int GKEY_5            = 131072;
  	static final int GKEY_6            = 262144;
  	static final int GKEY_7            = 524288;
  	static final int GKEY_8            = 1048576;
  	static final int GKEY_9            = 2097152;
  	static final int GKEY_NUMBER    =  0x3FF000;    // number keys 0-9
  	static final int GKEY_DOUBLETAP =  0x01000000;  // double tap hold condition

  	static final int GKEY_GAMEACTION_C = 0x800000;

	static final int GKEY_TAB = 0x10000000;
	/**
	 * The composite masks join a direction or action bit with its keypad digit: GKEY_USE 0x20010
	 * is GKEY_FIRE (0x10) plus GKEY_5 (0x20000), and GKEY_SELECT 0x20210 also adds GKEY_SOFT1
	 * (0x200).
	 */
	static final int GKEY_USE = 0x00020010;
	static final int GKEY_TOUCH   =  64*1024* 1024;

	static final int GKEY_CLEAR         = 0x02000000;
	static final int GKEY_SELECT        = 0x00020210;
	static final int GKEY_SELECT_NO5    = 0x00000210;

	static final int GKEY_ANYKEY        = 0x00020610;
	static final int GKEY_ANY_DIR       = 0x0015400F;
	static final int GKEY_MOREDIRKEYS   = 0x043DE00F;
	/**
	 * Same pairing for directions, e.g. GKEY_DIR_LEFT 0x00010001 is GKEY_LEFT plus GKEY_4
	 * (0x10000), and GKEY_DIR_DOWN is GKEY_DOWN plus GKEY_8 (0x100000).
	 */
	static final int GKEY_DIR_LEFT      = 0x00010001;
	static final int GKEY_DIR_RIGHT     = 0x00040002;
	static final int GKEY_DIR_UP        = 0x00004004;
	static final int GKEY_DIR_DOWN      = 0x00100008;
	static final int GKEY_QWERTY        = 0x08000000;
	/**
	 * Shares its bit with GKEY_QWERTY.
	 */
	static final int GKEY_ESCAPE        = 0x08000000;


	
	
	
	public static String ReplaceString(String s, String s1, String s2)
	{
		// Replaces only the first match, e.g. ("a-b-c", "-", "+") gives "a+b-c". An empty s1 is
		// found at index 0, so s2 is put in front of s.
		int i = s.indexOf(s1);
		String s3;
		if(i >= 0) {
			s3 = s.substring(0, i);
			s3 += s2;
			s3 += s.substring(i + s1.length());
	        return s3;
		}
		s3 = s;
		return s3;
	}

  private long startTime;
  
  static void Break() {
    debug("Hit a Break");
  }
    
  static boolean isKeyboardOpen() {
    // True only when the app property is exactly "open"; if the property is missing, the result is
    // false.
    String sHidden = getAppProperty("KEYBOARDHIDDEN");
    return sHidden != null && sHidden.equals("open");
  }

  static boolean isPspPointer() {
    return true;
  }

  static void debug(String s) {
  }

  static void DrawSuspendScreen(Graphics g) {
    Gfx.ClearScr(g,0x000000);

    // Builds two lines from dictionary entries: entry 12, then entry 14 in pointer mode or 13
    // otherwise. The text is wrapped to 5/8 of the screen width around the centre.
    String sPrompt = dictionary(12) + "\n";
    if (Config.USE_POINTER && isPspPointer()) {
      sPrompt += dictionary(14);
    } else {
      sPrompt += dictionary(13);
    }

    Gfx.hfont[4].drawStringWrapped(g,sPrompt,
      canvas_midx,canvas_midy,canvas_width*5/8,1);
  }

  static void DrawSoftKey(Graphics g, byte[] text, int x, int y, int font, int anchor) {
    Gfx.hfont[font].drawString(g, text, x, y, anchor, false);
  }

  static void EnableVibration(boolean bEnable) {
 
  }

	public static int GetNumberKey()
	{
		// Removes the oldest digit and shifts the rest down, e.g. [3,7] returns 3 and leaves [7].
		// An empty queue returns -1.
		int dig = -1;
		if(keyQueueLen > 0)
		{
			dig = keyQueue[0];
			keyQueueLen--;
			for(int i = 0; i < keyQueueLen; i++)
			{
				keyQueue[i] = keyQueue[i + 1];
			}

		}
		return dig;
	}

	public static int numberPressed() {
		return GetNumberKey();
	}

	public static void ResetKeyQueue() {
		// Only the length is reset; the old array entries are simply ignored afterwards.
		keyQueueLen = 0;
	}

	static void InitLoader() {
		// Queues both menu graphics lists, then counts the requests; the LOADMENU step 1 loop
		// loads them one per frame.
		Gfx.RequestListedGFX(Menus.menuPermGFX, 4);
		Gfx.RequestListedGFX(Menus.menuGFX, 0);

		bar = 0;
		nextitem = 0;

		numtoload=Gfx.CountRequestedGFX();
	}

	static int nextitem;
	static int numtoload;

	static void LoadLang(int lang)	{
		// Language data is loaded before the locale is set and the language-dependent properties
		// are read.
		bab_init("/language", null, lang);
		App.setTextLanguage(lang);
		Config.getPropertiesPostLanguage(lang);
		suspended = 0;

	}  
	/**
	 * Adds a simulated number key to the queue
	 */

	public static void QueueNumberKey(int val) {
		// When the queue already holds 16 digits, the new one is dropped.
		if(keyQueueLen < KEY_QUEUE_MAX) {
			keyQueue[keyQueueLen++] = val;
		}
	}

	static boolean pointHoverOver(int i, int j, int k, int l) {
		return false;
	}

  static boolean pointOver(int x1, int y1, int x2, int y2) {
    // The rectangle is half-open: x1 and y1 are inside, x2 and y2 are not. The test holds only
    // while the pointer is down.
    return bPtrTouching
      && (pointerX >= x1 && pointerX < x2
         && pointerY >= y1 && pointerY < y2);
  }

  static boolean pointTapped(int x1, int y1, int x2, int y2) {
    boolean bResult = false;

    // A hit consumes the tap by setting it to -1, so only the first matching check sees it. Soft
    // key handling in myPaint relies on this.
    if (tapX >= 0 && tapY >= 0
      && (tapX >= x1 && tapX < x2
         && tapY >= y1 && tapY < y2))
    {
      tapX = tapY = -1;
      bResult = true;
    }

    return bResult;
  }

  static boolean pointTouched(int x1, int y1, int x2, int y2) {
	  // Same test as pointOver: the current pointer position, only while touching.
	  return bPtrTouching
	        && (pointerX >= x1 && pointerX < x2
	           && pointerY >= y1 && pointerY < y2);
	  }

  // clears all key state
	final void ResetKeys() {
		App.keyspressed = 0;
		keys = 0;
		dbkeys = 0;
    // Clears touch state through pointerReleased: no touch and zero drag.
    if (Config.USE_POINTER) touchReset();
	}
  
  // updates standard variables after input has been checked
  final void UpdateKeys() {

  	keys = App.keyspressed;
  	// Only bits that were not held last frame count as new, e.g. lkeys LEFT (1) and keys LEFT|FIRE
  	// (17) give changed = 16.
  	int changed = (keys & (~lkeys)); // keys that are newly pressed this frame
  	dbkeys = changed; // this is what the menu cares for

    lkeys = App.keyspressed;

  	// Soft key presses are one-shot: they enter dbkeys for exactly one frame, then the flags are
  	// cleared.
  	if(SoftKey1_pressed) dbkeys |= GKEY_SOFT1;
  	if(SoftKey2_pressed) dbkeys |= GKEY_SOFT2;
  	SoftKey1_pressed = false;
  	SoftKey2_pressed = false;

  	if(changed != 0) {
      int dt = MAX_DOUBLETAP_TIME;
      if (BoxALMidlet.iInfDoubleTap != -999) dt = BoxALMidlet.iInfDoubleTap;

      // A double tap needs the exact same set of new keys within the window, e.g. FIRE at 1000 ms
      // and again at 1300 ms with the default 400. The time is refreshed on every press, so taps
      // can keep chaining.
      if(changed == dtap_lastkeys &&
        BoxALApplication.timeInMillis() - dtap_lasttime < dt) {
  			dbkeys |= GKEY_DOUBLETAP;
  			dtap_hold = true;
  		} else {
  			dtap_lastkeys = changed;
  		}
  		dtap_lasttime = BoxALApplication.timeInMillis();
  	}

  	// The hold flag continues only while exactly the double-tapped keys are held; any change ends
  	// it.
  	if(dtap_hold && keys == dtap_lastkeys) {
  		keys |= GKEY_DOUBLETAP;
  	} else {
  		dtap_hold = false;
  	}

    // Runs once per frame, and that is what counts down how long a tap stays visible.
    if (Config.USE_POINTER) touchUpdate();
  }
  
  
  static int keys;
  static int dbkeys;
  /**
   * dragX/dragY hold the last sampled pointer position; tapX/tapY hold the last press position, or
   * -1 when no tap is pending.
   */
  static int dragX, dragY, tapX, tapY;
  // The number of touch loops for which tapX will have a meaningful value.
  static int tapCount;
  /**
   * Drag distance accumulated since the last press; both press and release reset it.
   */
  static int movedX, movedY;
  static long tapTime;
  static int lkeys;
  
  final void touchReset() {
    pointerReleased(0);
  }  

  static boolean bDoubleTap = false;
  static int touchOffset=0,touchKey,tapKey;
  
  static boolean bPtrTouching=false;
  
  static void touchUpdate() {
    // pointerPressed sets tapCount to 2. The first update lowers it to 1, and the next frame's
    // update clears the tap. So the tap is visible to one frame's update and the paint after it.
    if (tapCount > 0) {
      if (--tapCount == 0)
        tapX = tapY = -1;
    }
    
    if (bPtrTouching) {
      // Adds the movement since the last sample and advances the sample point.
      movedX += pointerX - dragX; dragX = pointerX;
      movedY += pointerY - dragY; dragY = pointerY;
    }
  }
  
  public final void appInit() {
		dbkeys = 0;
		// -1 marks "no pointer position or tap yet" for the tap checks.
		pointerX = tapX = -1;
		pointerY = tapY = -1;
	  
	  Config.init();
		pause_time = 0;
		startTime = BoxALApplication.timeInMillis();
		// Seeding from the start time gives a different sequence each launch.
		myRand = new Random(startTime);
  }

  public static void setRandomSeed(int seed) {
    // A fixed seed makes the following random values repeat.
    myRand.setSeed(seed);
  }

  // random value in the range 0..range-1
  public static int randomInt(int range) {
    // Scales the low 16 bits (0 to 65535) by range and shifts right 16, e.g. bits 32768 with range
    // 52 gives 26. The product fits in an int for range up to 32768.
    return ((myRand.nextInt() & 0xffff) * range) >> 16;
  }

  static void SetScreenSize(int width, int height) {
    canvas_width = width;
    canvas_height = height;
    canvas_midx = canvas_width / 2;
    canvas_midy = canvas_height / 2;
    // Landscape means width/height is at least 9/8 and portrait means height/width is at least
    // 9/8. 320x240 is landscape only, and a near-square screen sets neither flag.
    Config.IS_LANDSCAPE = canvas_width * 8 >= canvas_height * 9;
    Config.IS_PORTRAIT = canvas_height * 8 >= canvas_width * 9;
    BoxImage.initScreenArea(canvas_width, canvas_height);
    BoxImage.resetCullArea();
    Menus.ScreenChanged(game_state == GAMESTATE_MENUS);
  }

  static byte[] addStringToByte(byte[] data, String s) {
    // Concatenates data with the string's bytes in the platform default encoding, returning a new
    // array.
    byte[] extra = s.getBytes();
    byte[] result = new byte[data.length + extra.length];
    for (int i = 0; i < result.length; i++) {
      if (i < data.length) {
        result[i] = data[i];
      } else {
        result[i] = extra[i - data.length];
      }
    }
    return result;
  }

  public static String timeString(int secs) {
    String sResult;
    if (secs < 0) {
      sResult = "--:--";
    } else {
      // e.g. 125 gives "2:05" and 3600 gives "60:00"; minutes are not wrapped into hours.
      int mins = secs / 60;
      int rem = secs - mins * 60;
      sResult = rem < 10 ? mins + ":0" + rem : mins + ":" + rem;
    }
    return sResult;
  }

  static void vibrate(int duration) {
    // Vibrates only when vibrateFlag is exactly 1.
    if (vibrateFlag == 1) {
      BoxALApplication.Vibrate(duration);
    }
  }

  static void releaseTable() {
    // Unloads the table's data and drops the reference; it does nothing when there is no table.
    if (pTable != null) {
      pTable.Unload();
      pTable = null;
    }
  }

  static void releaseTown() {
    if (pTown != null) {
      pTown.Unload();
      pTown = null;
    }
  }

  private void initialLoad() {
    // The OR-assignments only turn these options on, so repeating them on every step changes
    // nothing further.
    Config.SINGLE_MEDIUM_FONT |= BoxALMidlet.bInfFontSingle;
    Config.SIMPLE_TABLE |= BoxALMidlet.bInfSimpleDrawing;
    Config.SIMPLE_TABLE_LOGO |= BoxALMidlet.bInfSimpleDrawing;

    // Performs one loading step per frame, so the logo keeps being painted between steps. Step 9
    // repeats until the fonts are done. Step 12 requests the menu loader and stays at step 12
    // until the next frame applies the request.
    switch (gsCounter) {
      case 0:
        // -1 stops applicationSuspend and applicationResume from acting until LoadLang sets it to
        // 0.
        suspended = -1;
        loadCount = 0;
        appInit();
        Gfx.loadLogo_C2M();
        // Start of the splash timing used by myPaint and the menu loader.
        checkTime = timeInMillis();
        gsCounter++;
        break;
      case 1:
        Config.loadAppProperties();
        BoxImage.initialise("/res.dat");
        Gfx.InitImageList(2);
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
      case 8:
        debug("InitFonts()");
        Gfx.InitFonts(2);
        bar = 0;
        gsCounter++;
        break;
      case 9:
        if (Gfx.InitFont()) gsCounter++;
        // Font progress maps to 0 to 255, e.g. 3 of 4 fonts gives 191.
        bar = Gfx.font_loaded * 255 / Gfx.font_total;
        break;
      case 10:
        debug("SD_Init()");
        // Defaults are set first, so SD_Load only overrides them when valid saved data exists.
        SD_Init();
        SD_Load();
        gsCounter++;
        break;
      case 11:
        debug("InitSound()");
        Snd.InitSound();
        debug("--------");
        gsCounter++;
        break;
      case 12:
        setGameState(GAMESTATE_LOADMENU);
        break;
    }
  }
	
  @Override
  protected void applicationResume(boolean bFirstTimeSinceLaunch) {
    // Resumes music only when not suspended; a suspended game resumes later from threadFrame on
    // input.
    if (suspended == 0) Snd.ResumeMusic();
  }
  
	@Override
	protected void applicationSuspend() {
    debug("applicationSuspend(): suspended = " + suspended);
	  // Suspends only once and only from the menus onward. The pause start is backdated by the
	  // last frame's duration. Soft keys are saved and hidden, and key state is cleared so a held
	  // key does not act on resume.
	  if (suspended == 0) {
	    if (game_state >= GAMESTATE_MENUS) {
				diskill();
	      Snd.SuspendMusic();
	      suspended = 1;
	      pause_starttime = BoxALApplication.timeInMillis() - BoxALApplication.lastFrameDuration;

	      old_soft1 = soft1;
	      old_soft2 = soft2;
	      SetSoftkeyTags(0, 0);
	      keyspressed = 0;
	      dbkeys = 0;
	      keys = 0;
	    }
	  }
	}

	@Override
	protected void keyPressed(int keyCode) {
		BoxALApplication.DebugOut(6, "keyPressed(): keyCode = " + keyCode);
		// Digits '0' to '9' (48 to 57) map to GKEY_0 shifted by the digit, e.g. '3' gives 4096<<3
		// = GKEY_3, and are also queued. Other keys use the MIDP game actions: 1 up, 2 left, 5
		// right, 6 down, 8 fire, 11 game C, 12 game D.
		if (keyCode >= 48 && keyCode <= 57) {
			// '0'..'9'
			keyspressed |= GKEY_0 << (keyCode - 48);
			QueueNumberKey(keyCode - 48);
		} else {
			switch (gameAction(keyCode)) {
				case 1: // up
					keyspressed &= ~GKEY_DOWN;
					keyspressed |= GKEY_UP;
					break;
				case 2: // left
					keyspressed &= ~GKEY_RIGHT;
					keyspressed |= GKEY_LEFT;
					break;
				case 5: // right
					keyspressed &= ~GKEY_LEFT;
					keyspressed |= GKEY_RIGHT;
					break;
				case 6: // down
					keyspressed &= ~GKEY_UP;
					keyspressed |= GKEY_DOWN;
					break;
				case 8: // fire
					keyspressed |= GKEY_FIRE;
					break;
				case 11: // game C
					keyspressed |= GKEY_GAMEACTION_C;
					break;
				case 12: // game D
					keyspressed |= GKEY_GAMEACTION_D;
					break;
			}
		}
	}

	@Override
	protected void keyReleased(int keyCode) {
		// Clears the same bits keyPressed set; a release does not remove a digit from keyQueue.
		if (keyCode >= 48 && keyCode <= 57) {
			keyspressed &= ~(GKEY_0 << (keyCode - 48));
		} else {
			switch (gameAction(keyCode)) {
				case 1:
					keyspressed &= ~GKEY_UP;
					break;
				case 2:
					keyspressed &= ~GKEY_LEFT;
					break;
				case 5:
					keyspressed &= ~GKEY_RIGHT;
					break;
				case 6:
					keyspressed &= ~GKEY_DOWN;
					break;
				case 8:
					keyspressed &= ~GKEY_FIRE;
					break;
				case 11:
					keyspressed &= ~GKEY_GAMEACTION_C;
					break;
				case 12:
					keyspressed &= ~GKEY_GAMEACTION_D;
					break;
			}
		}
	}
	
	static void exitRequested() {
		// Sets the exit state first, then asks the midlet to destroy itself and notifies the
		// platform.
		App.game_state = GAMESTATE_EXIT;
    dont_check_hide_notify = 3;
		BoxALMidlet.iBoxALMidlet.destroyApp(false);
    notifyDestroyed();
	}


	static void gameState_Init(int i, int j) {
		// The state is set and the soft keys cleared before the per-state setup, which may set new
		// soft key tags.
		App.game_state = i;
		gsCounter = 0;
		App.SetSoftkeyTags(0, 0);
		switch(i)
		{
			case GAMESTATE_GO_URL:
				SetSoftkeyTags(0, 0);
				break;

			case GAMESTATE_EXIT:
        Gfx.loadLogo_C2M();
        if (Config.hasexiturl) {
        	if(Config.demomode) {
        		SetSoftkeyTags(5, 2);
        	} else {
				SetSoftkeyTags(42, 2);
        	}
          // For GAMESTATE_EXIT, checkTime is a deadline; threadFrame exits once it passes.
          checkTime = timeInMillis() + (TIME_SPLASH_MINIMUM);
        } else {
          SetSoftkeyTags(0, 0);
          checkTime = timeInMillis() + (TIME_SPLASH_MINIMUM/2);                
        }
				break;

			case GAMESTATE_MENUS:
				// The menus drop any loaded town or table before initialising.
				releaseTable();
				releaseTown();
        Menus.Init(1);
				break;

			case GAMESTATE_LOADTOWN:
				// Each load state releases the other scene and loads the new scene object here;
				// its graphics then load one per frame in threadFrame.
				releaseTable();
				pTown = new Town();
				pTown.Load();
				bar = 0;
				break;

			case GAMESTATE_TOWNPAUSED:
        Menus.Init(2);
				break;
      
			case GAMESTATE_LOADTABLE:
				releaseTown();
				pTable = new Table();
				pTable.Load();
				bar = 0;
				break;
			case GAMESTATE_TABLEPAUSED:
				Menus.Init(3);
				break;
			case GAMESTATE_LOADRESULT:
				Menus.LoadResult();
				bar = 0;
				break;
		}
	}

	static void gameState_Release(int i) {
		// Only the init state (splash image) and the menus free anything on exit.
		switch (i) {
			case GAMESTATE_INIT:
				iSplash = null;
				break;
			case GAMESTATE_MENUS:
        Menus.menuRelease();
				break;
		}
	}

	static void UpdateGameState() {
		if (requestedState >= 0) {
			debug("UpdateGameState: " + requestedState);
			// The old state is released before the new one is initialised.
			gameState_Release(game_state);  // release previous state
			gameState_Init(requestedState, game_state);  // setup new state
			requestedState = -1;
		}
	}

	public static boolean checkLeftSoftKey() {
		boolean stat = false;
		// Consumes the press, so later checks in the same frame see it as not pressed.
		if ((dbkeys & GKEY_SOFT1) != 0) {
			stat = true;
			dbkeys &= ~GKEY_SOFT1;
		}
		return stat;
	}
	public static boolean checkRightSoftKey() {
		boolean stat = false;
		if ((dbkeys & GKEY_SOFT2) != 0) {
			stat = true;
			dbkeys &= ~GKEY_SOFT2;
		}
		return stat;
	}

	static void setGameState(int newState) {
		debug("setGameState: " + newState);
		requestedState = newState;
	}

	static void setTextLanguage(int l) {
		curLocale = l;
	}

	static int getSoftkeyFont() {
		return Config.SINGLE_MEDIUM_FONT ? 2 : 1;
	}

	static void SetSoftkeyTags(int left, int right) {
		// A label is rebuilt only when its tag changes. A tag of 0 or below removes the label, and
		// myPaint skips drawing a tag of 0.
		int font = getSoftkeyFont();
		BoxFont f = Gfx.hfont[font];

		if (left != soft1) {
			soft1 = left;
			if (left > 0) {
				soft1_str = f.getFromString(dictionary(left).toLowerCase());
				soft1_w = f.getWidth(soft1_str);
			} else {
				soft1_str = null;
			}
		}
		if (right != soft2) {
			soft2 = right;
			if (right > 0) {
				soft2_str = f.getFromString(dictionary(right).toLowerCase());
				soft2_w = f.getWidth(soft2_str);
			} else {
				soft2_str = null;
			}
		}
	}

	static void SD_Init() {
		// Defaults: sound and vibration off, hints on, no career started.
		allocateSaveSlots(SAVESLOT_TOTALSLOTS);
		soundFlag = 0;
		Snd.EnableSound(false);
		vibrateFlag = 0;

		hintsFlag = 1;
		Globals.gTips=true;

		Globals.gCareerStarted = false;
	}

	static void SD_SaveGeneral() {
		byte[] data = new byte[SD_GENERAL_LEN];

		data[SD_VERSION] = SAVE_VERSION;
		data[SD_SOUND] = (byte)soundFlag;
		data[SD_VIBRATION] = (byte)vibrateFlag;
		data[SD_HINTS]=(byte)hintsFlag;
		// "NEW" means no stored id, written as a zero first byte. Otherwise exactly the first 32
		// characters are copied, each cut to its low 8 bits, so the id must have at least 32
		// characters.
		if (BoxConnect.CommClientUserId.compareTo("NEW")!=0)
		{
				char[] cUserId = BoxConnect.CommClientUserId.toCharArray();
				for (int i = 0; i < SD_USER_ID_LEN; i++) {
					data[i + SD_USER_ID] = (byte)cUserId[i];
				}
		}
		else
			data[SD_USER_ID] = 0; //clear the userid

		saveData(SAVESLOT_GENERAL, data);
	}
	static boolean SD_LoadGeneral() {
		boolean loaded = false;

		byte[] data = loadData(SAVESLOT_GENERAL);

		// A missing record or a different version byte leaves the defaults in place and returns
		// false.
		if(data != null && data[SD_VERSION] == SAVE_VERSION) {
			soundFlag = data[SD_SOUND];
			vibrateFlag = data[SD_VIBRATION];
			
			hintsFlag = data[SD_HINTS];
			Globals.gTips = hintsFlag != 0;
			

			// The id is rebuilt from all 32 bytes only when the first byte is non-zero.
			if (data[SD_USER_ID] != 0)
			{
				BoxConnect.CommClientUserId = "";            
				for (int i=0; i < SD_USER_ID_LEN; i++)
				BoxConnect.CommClientUserId += (char)data[i+SD_USER_ID];
			}
			loaded = true;
		}
		return loaded;
	}
  
	static void SD_SaveStatistics() {
	  
	}
	static void SD_LoadStatistics() {
	  
	}

	static void SD_Load() {
		// Demo mode always takes the reset branch, rewriting the general and career data with the
		// current values.
		if(SD_LoadGeneral() && !Config.demomode) {
			Globals.LoadCareerData();
		} else {
			SD_SaveGeneral();
			Globals.SaveCareerData();
		}
	}

	final void myPaint(Graphics g) {
    // Clip is reset to the full canvas before any drawing.
    g.setClip(0,0,canvas_width,canvas_height);
    
		// While suspended, only the suspend screen is drawn and no soft keys; needsPaint stays
		// true so it is redrawn every paint.
		if(suspended > 0) {
			if (suspended == 1) DrawSuspendScreen(g);
      stillPainting = false;
      needsPaint = true;
			return;
	 	}

		switch(game_state) {
      case GAMESTATE_INIT:
      case GAMESTATE_LOADMENU:
			{
        // Splash sequence from checkTime: the first logo until 4000 ms, the second logo once
        // loadCount is at least 1, and the load screen from 8000 ms once loadCount is at least 2.
        long dt = timeInMillis() - checkTime;
        
        if (dt >= 8000 && loadCount >= 2) {
          Gfx.DrawLoadScreen(g, bar);
        } else if(dt >= 4000 && loadCount >= 1) {
          Gfx.drawLogo_Youda(g);
        } else {
          Gfx.drawLogo_C2M(g, false);
				}
			}
			break;
      case GAMESTATE_GO_URL:
      case GAMESTATE_EXIT:
      {
        Gfx.drawLogo_C2M(g, true);
      }
			break;
      case GAMESTATE_MENUS:
      {
        Gfx.DrawBackGround(g);
        Menus.Draw(g);
      }
			break;
      case GAMESTATE_LOADTOWN:
      case GAMESTATE_LOADTABLE:
      case GAMESTATE_LOADRESULT:
      {
        Gfx.DrawLoadScreen(g, bar);
      }
			break;
      case GAMESTATE_TOWNVIEW:
      {
        pTown.Draw(g);
        Menus.PopupDraw(g);
      }
			break;
      case GAMESTATE_TABLEVIEW:
      {
        pTable.Draw(g);
        Menus.PopupDraw(g);
      }
			break;
      case GAMESTATE_TOWNPAUSED:
      {
        // if slowhandset, use blue screen to say it's paused
        if (BoxALMidlet.bInfSlowHandset) {
          g.setColor(0,0,64);
          g.fillRect(0,0,canvas_width,canvas_height);        
        } else {
          pTown.Draw(g);
        }
        Menus.Draw(g);
      }
			break;
      case GAMESTATE_TABLEPAUSED:
      {
        // if slowhandset, use blue screen to say it's paused
        if (BoxALMidlet.bInfSlowHandset) {
          g.setColor(0,0,64);
          g.fillRect(0,0,canvas_width,canvas_height);        
        } else {
          pTable.Draw(g);
        }
        Menus.Draw(g);
      }
			break;
      case GAMESTATE_RESULTVIEW:
      {
        Menus.DrawResult(g);
      }
			break;
		}

  	// Draw soft keys on every screen except the initial load.
		if (game_state == GAMESTATE_INIT) {
      stillPainting = false;
			return;
		} else {
			int font = getSoftkeyFont();
			int soft_height = Gfx.hfont[font].getHeight();
			// Soft keys sit on the bottom line, one font height up, adjusted by a size_data
			// offset.
			soft_ypos = (canvas_height - soft_height);
			int ypos = soft_ypos + (Gfx.size_data[13]);
			int soft1_x = 6;
			int soft2_x = canvas_width - (6) - soft2_w;

			// With any soft key shown, a background image is centred at the bottom and both labels
			// move inward by its left margin.
			if ((soft1 != 0 || soft2 != 0)) {	// draw soft key background
				int bg_x = (canvas_width - (Gfx.image[77].getWidth())) >> 1;
				Gfx.image[77].draw(g, bg_x, canvas_height - Gfx.size_data[0] + softkeyPspOffset, 0);
				soft1_x += bg_x;
				soft2_x -= bg_x;
			}

			if (soft1 != 0) {
				DrawSoftKey(g, soft1_str, soft1_x, ypos + softkeyPspOffset, font, 0);
        // Taps on a label are handled here during paint. The hit area runs from soft_ypos to the
        // screen bottom. The resulting press flag is read by the next UpdateKeys.
        if (Config.USE_POINTER && pointTapped(soft1_x, soft_ypos, soft1_x + soft1_w, canvas_height)) {
          bPtrTouching = false;
          softKeyPressed(false);
        }
			}

			if (soft2 != 0) {
				DrawSoftKey(g, soft2_str, soft2_x, ypos+softkeyPspOffset, font, 0);
        if (Config.USE_POINTER && pointTapped(soft2_x,soft_ypos,soft2_x+soft2_w,canvas_height)) {
          bPtrTouching = false;
          softKeyPressed(true);
        }
			}
   		stillPainting = false; 
		}
	}

  private static boolean firstPaint = true;
  
	@Override
	void paint(Graphics g) {
    // Screen size is taken on the first paint, which also tells Menus about it.
    if (firstPaint) {
      SetScreenSize(renderableWidth,renderableHeight);
      firstPaint = false;
    }
 
    // Draws only after a frame update or while suspended. Exceptions are caught so a failing paint
    // still clears stillPainting.
    if (needsPaint || suspended > 0) {
      stillPainting = true;
      try {
        myPaint(g);
      } catch (Throwable t) {
        debug("Paint() : " + t);
      }
      stillPainting = false;
      needsPaint = false;
    }
	}

  @Override
  void pointerPressed(int i) {
    bPtrTouching = true;
    // Copies the current pointer position into both the drag origin and the tap point.
    dragX = tapX = pointerX;
    dragY = tapY = pointerY;
    movedX = 0;
    movedY = 0;
    long timeNow = BoxALApplication.timeInMillis();
    // A double tap is a press within 500 ms of the previous press.
    bDoubleTap = timeNow - tapTime <= DOUBLE_TAP_TIME;
    tapTime = timeNow;
    tapCount = 2;
  }

  @Override
  void pointerReleased(int i) {
    bPtrTouching = false;
    movedX = 0;
    movedY = 0;
  }

  @Override
  void softKeyPressed(boolean bRight) {
    // The flag is consumed by the next UpdateKeys.
    if (bRight) {
      SoftKey2_pressed = true;
    } else {
      SoftKey1_pressed = true;
    }
  }

  @Override
  void softKeyReleased(boolean bRight) {
  }

  @Override
  public void threadFrame() {
    // Each frame runs in order: state change, input, suspend handling, music, timers, the state's
    // update, key trigger clearing, then a repaint request.
    if (stillPainting) return; // make sure last paint has finished
    
    frameCount++;

		UpdateGameState();

    if (game_state!=GAMESTATE_INIT) {
  		if (bEnableTouch)
  		{
  			Config.USE_POINTER=true;
  		}
  		
      UpdateKeys();
      // While suspended, any tap or newly pressed key resumes play, and that input is consumed.
      // The pause length is added to pause_time so game time skips the pause.
      if (suspended > 0) {
        boolean skipFrame = false;

        // if any significant input event, resume game
        if (Config.USE_POINTER && pointTapped(0,0,canvas_width,canvas_height))
          skipFrame = true;
        
        if (dbkeys != 0) {
          dbkeys = 0;
          skipFrame = true;
        }


        if (skipFrame) {
          pause_time += BoxALApplication.timeInMillis()-pause_starttime;
          suspended = 0;
          SetSoftkeyTags(old_soft1,old_soft2);
          applicationResume(false);
        }
        
  			return;
  		}

  	  Snd.CheckMusicLoop();
    }

    // update timer variables
    long time_before = time_current;
    // e.g. after a 5000 ms pause, pause_time grows by 5000, so time_taken does not jump on the
    // first frame back.
    time_current = BoxALApplication.timeInMillis()-pause_time;
    time_taken = (int)(time_current - time_before);

    switch(game_state) {
      case GAMESTATE_INIT: {
        initialLoad();
      }
      break;
        
      case GAMESTATE_LOADMENU: {
        // Step 0 queues the menu graphics, step 1 loads one per frame, and step 2 fills bar by 8
        // per frame until both the time and bar conditions allow the menus.
        switch (gsCounter) {
          case 0:
            InitLoader();
            gsCounter++;
            break;
          case 1:
            if (!Gfx.LoadNextGFX()) gsCounter++;
            bar++;
            break;
          case 2:
            long dt = timeInMillis() - checkTime;
            if (dt >= (8000 + MINIMUM_LOADING_TIME) && bar >= 256) {
               setGameState(GAMESTATE_MENUS);
            }
            bar += 8;
            break;
        }
      }
      break;

      case GAMESTATE_GO_URL: {
        BoxALApplication.launchBrowserURL(Config.buymore_url);
        exitRequested();
      }
      break;

      case GAMESTATE_EXIT: {
        // checkTime was set as a deadline by gameState_Init. With an exit URL, the left soft key
        // opens it before exiting and the right soft key exits at once.
        if (timeInMillis() >= checkTime) {
          exitRequested(); break;
        } else if (!Config.hasexiturl) {
          break;
        } else {
          if ((dbkeys&GKEY_SOFT1)!=0) {
            BoxALApplication.launchBrowserURL(Config.buymore_url);
            exitRequested();
          }

          if ((dbkeys&GKEY_SOFT2)!=0) {
            exitRequested();
          }
        }
      }
      break;

      case GAMESTATE_LOADTOWN: // fallthrough
      case GAMESTATE_LOADTABLE: // fallthrough
      case GAMESTATE_LOADRESULT: {
        // Step 0 counts the requested graphics; each later frame loads one and sets
        // bar=(gsCounter<<8)/numtoload, e.g. 5 of 10 gives 128. With N graphics, loads run at
        // gsCounter 1 to N. At N the next state is requested: LOADTOWN 6 becomes TOWNVIEW 7,
        // LOADTABLE 9 becomes 10, LOADRESULT 12 becomes 13.
        switch (gsCounter) {
          case 0:
            Snd.StopMusic();
            Gfx.UnloadSurplusGFX();
            BoxALApplication.keep_file_open = true;
            numtoload=gsCounter + Gfx.CountRequestedGFX();
            gsCounter++;
            break;
          default: {
            boolean onetime = true;
            while (onetime) {
              Gfx.LoadNextGFX();
    			    if (numtoload == 0)
    				   bar=256;
    			   else
    				   bar=(gsCounter<<8)/numtoload;
              if (gsCounter >= numtoload) {
                BoxALApplication.keep_file_open = false;
                BoxALApplication.diskill();
                setGameState(game_state+1); // advance to the matching view state
                Gfx.SetGFXbuffers();
              }
              gsCounter++;
              onetime = false;
            }
          }
          break;
        }
      }
      break;

      case GAMESTATE_TOWNVIEW: {
        if (pTown != null) pTown.Update();
      }
      break;

      case GAMESTATE_TABLEVIEW: {
        if (pTable != null)pTable.Update();
      }
      break;
      
      case GAMESTATE_RESULTVIEW:
        Menus.UpdateResult();
        break;      

      case GAMESTATE_MENUS: 
      case GAMESTATE_TOWNPAUSED:
      case GAMESTATE_TABLEPAUSED: {
        Menus.menuUpdate();
      }
      break;
    }
    
    // Per-frame triggers are cleared after all states have read them; needsPaint then lets the
    // next paint draw this frame.
    clearAllKeyTriggers();
		gc();

		needsPaint = true;
  }

  static long checkTime;
}
