/*
 * Drives the game's lifecycle from one class: a per-frame state machine (threadFrame) advances
 * loading, menus, town, table and result screens, and the paint callback draws the current state
 * plus the soft-key labels. Key and pointer callbacks record raw input in static bit masks;
 * UpdateKeys turns them each frame into held keys (keys), newly pressed keys (dbkeys) and a
 * double-tap flag. State changes are only requested through setGameState and applied at the start
 * of the next frame, which releases the old state before initialising the new one. Settings and a
 * user id are kept in a versioned general save slot.
 */
package c2ma.android.GovernorOfPoker.hvga1;

import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class App extends BoxALApplication{
	
	static final byte	SAVE_VERSION = 12;
	
	static final int 	MAX_DOUBLETAP_TIME = 400;	// default key double tap window (ms)
	
	/* Screen Helpers */
	static int 	canvas_midx, canvas_midy, canvas_width, canvas_height;
	static int[]	langset;
	
	/* Game States */
	static final int	GAMESTATE_INIT = 0;
	static final int	GAMESTATE_LANGSELECT = 1;
	static final int	GAMESTATE_GO_URL = 2;
	static final int	GAMESTATE_EXIT = 3;
	static final int	GAMESTATE_LOADMENU = 4;
	static final int	GAMESTATE_MENUS = 5;
	static final int	GAMESTATE_LOADTOWN = 6;
	static final int	GAMESTATE_TOWNVIEW = 7;
	static final int	GAMESTATE_TOWNPAUSED = 8;
	static final int	GAMESTATE_LOADTABLE = 9;
	static final int	GAMESTATE_TABLEVIEW = 10;
	static final int	GAMESTATE_TABLEPAUSED = 11;
	static final int   GAMESTATE_LOADRESULT = 12;
	static final int   GAMESTATE_RESULTVIEW = 13;
	
	/* Editor actions */
	static final int	EDIT_BUILDING = 1;
	static final int	EDIT_VILLAGER = 2;
	static final int	EDIT_SPRITE = 3;
	static final int	TOGGLE_HUD = 4;
	static final int	DELETE_SPRITE = 5;
	static final int	FLIP_IMAGE = 6;
	static final int	CREATE_CURSOR = 7;
	
	static final int	ORDER_DIGIT = 100;
	
	
	private long		startTime;
	
	
	static long 	MINIMUM_LOADING_TIME =  3000;   // minimum time to display loading screen for (for pre-load only)


	/**
	 * requestedState is -1 when no change is pending; any value >= 0 is picked up by
	 * UpdateGameState at the start of the next frame.
	 */
	static int		game_state, requestedState = -1;
	
	static String	debugLoad;
	static long		starttime;
	
	public App() {
		game_state = GAMESTATE_INIT;
		gsCounter = 0;
	}
	
	static void Break() {
		debug("Hit a Break");
	}
	
	/**
	 * Runs once from the first initialLoad step. The random generator is seeded from the start
	 * time, so each run gets a different sequence unless setRandomSeed is called later.
	 */
	public final void appInit() {
		dbkeys = 0;
		tapY = tapX = pointerY = pointerX = -1;
		
		Config.init();
		
		/* Time calculation */
		pause_time = 0;
		startTime = timeInMillis();
		myRand = new Random(startTime);
	}
	
	final void ResetKeys() {
		keyspressed = 0;
		keys = 0;
		dbkeys = 0;
		if (Config.USE_POINTER)
			touchReset();
	}
	
	/* Save data defaults */
	
	static void SD_Init(){
		
		allocateSaveSlots(SAVESLOT_TOTALSLOTS);
		
		/*General Settings Init*/
		soundFlag = 0;  //OFF by default
		Snd.EnableSound(false);
		
		vibrateFlag = 0;
		
		hintsFlag = 1;
		Globals.gTips = true;
		
		Globals.gCareerStarted = false; //Career not started yet
	
	}
	
	/**
	 * Number keys are also kept in a small FIFO, so digits typed between two frames are not lost
	 * even when only one of them shows in the key bit mask.
	 */
	public static final int	KEY_QUEUE_MAX = 16;
	
	public static int[]	keyQueue = new int[KEY_QUEUE_MAX];
	public static int	keyQueueLen;
	
	static boolean bDoubleTap = false;
	
	/**
	 * When the queue already holds KEY_QUEUE_MAX digits, further presses are dropped and the older
	 * ones are kept.
	 */
	public static void QueueNumberKey(int keyId)
	{
		if (keyQueueLen < KEY_QUEUE_MAX)
		{
			keyQueue[keyQueueLen++] = keyId;
		}
	}

	/**
	 * Removes and returns the oldest queued digit by shifting the rest down one slot; returns -1
	 * when the queue is empty. Example: after digits 3 then 7 are queued, the first call returns 3
	 * and the second returns 7.
	 */
	public static int GetNumberKey()
	{
		int keyId = -1;
		
		if (keyQueueLen > 0)
		{
			keyId = keyQueue[0];
			--keyQueueLen;
			
			for (int slot = 0; slot < keyQueueLen; ++slot)
			{
				keyQueue[slot] = keyQueue[slot + 1];
			}
		}
		
		return keyId;
	}

	public static void ResetKeyQueue()
	{
		keyQueueLen = 0;
	}
	
	public static int numberPressed()
	{
		return GetNumberKey();
	}

	
	
	/* Touch Screen Globals */
	static int	touchOffset = 0;
	static int          tapX, tapY, tapCount, tapKey, touchKey;
	static long         tapTime;
	static boolean	bPtrTouching = false;
	private static int curLocale=0;
	private static String preload[][]=null;
	private static int first_res=0;
 
	/**
	 * Called on the first paint with the renderable size. Landscape needs width/height >= 9/8 and
	 * portrait needs height/width >= 9/8, so near-square screens are neither. Example: 480x320
	 * gives 3840 >= 2880, so landscape, and 2560 >= 4320 fails, so not portrait.
	 */
	static void SetScreenSize( int w, int h ) {
		canvas_width = w;
		canvas_height = h;
		canvas_midx = w/2;
		canvas_midy = h/2;
		
		Config.IS_LANDSCAPE = (canvas_width * 8) >= (canvas_height * 9);
		Config.IS_PORTRAIT = (canvas_height * 8) >= (canvas_width * 9);
		
		BoxImage.initScreenArea(canvas_width, canvas_height);
		BoxImage.resetCullArea();
		
		Menus.ScreenChanged(game_state == GAMESTATE_MENUS);
	}
	
	/**
	 * Byte layout of the general slot: 0 version, 1 sound, 2 vibration, 3 hints, 4 spare, 5 to 36
	 * the 32-character user id, 37 bytes in all. A zero at SD_USER_ID marks "no id yet" (the "NEW"
	 * placeholder), and SD_LoadGeneral relies on that marker.
	 */
	static void SD_SaveGeneral(){
		byte[] tmp = new byte[SD_GENERAL_LEN];
		
		tmp[SD_VERSION] = SAVE_VERSION;
		
		tmp[SD_SOUND] = (byte)soundFlag;
		tmp[SD_VIBRATION] = (byte)vibrateFlag;
		tmp[SD_HINTS] = (byte)hintsFlag;
		
		if (BoxConnect.CommClientUserId.compareTo("NEW") != 0)
		{
			char[] data = BoxConnect.CommClientUserId.toCharArray();
			
			for (int index = 0; index < SD_USER_ID_LEN; ++index)
			{
				tmp[SD_USER_ID + index] = (byte)data[index];
			}
		}
		else
		{
			tmp[SD_USER_ID] = 0;
		}
		
		saveData(SAVESLOT_GENERAL, tmp);
	}
	
	/**
	 * Returns a new array made of arrayPart followed by the string's bytes in the platform default
	 * encoding. Example: {1,2} plus "ab" gives a 4-byte array whose last two bytes are the
	 * encodings of 'a' and 'b'.
	 */
	static byte[] addStringToByte(byte[] arrayPart, String stringPart){
		
		byte[] stringPartArray = stringPart.getBytes();
		
		byte[] result = new byte[arrayPart.length + stringPartArray.length];
		
		for(int i=0;i<result.length;i++){
			if(i<arrayPart.length)
				result[i] = arrayPart[i];
			else
				result[i] = stringPartArray[i-arrayPart.length];
		}
		
		return result;
	}

	
	static final int	SAVESLOT_GENERAL = 0;		/* Reserved, for persistent general stuff */
	static final int	SAVESLOT_CAREER = 1;		/* Career save state */
	static final int	SAVESLOT_TABLEGAME = 2;	/* Current game save state */
	static final int	SD_VERSION = 0;
	static final int	SD_SOUND = 1;
	static final int	SD_VIBRATION = 2;
	static final int	SD_HINTS = 3;
	static final int	SD_SPAREOPT_4 = 4;
	static final int	SD_USER_ID = 5;
	static final int	SD_USER_ID_LEN = 32;
	static final int	SD_GENERAL_LEN = 37;
	static final int	SAVESLOT_TOTALSLOTS = 3;
	
	static final int 	STAT_BEST_SCORE		= 6;

	static final int  	STAT_NUM_PLAYED		= 0;
	static final int 	STAT_NUM_COMPLETE 	= 1;
	static final int 	STAT_BEST_TIME 		= 2;
	static final int 	STAT_TOTAL_TIME 	= 3;
	static final int 	STAT_BEST_MOVES		= 4;
	static final int	STAT_TOTAL_MOVES 	= 5;
	static final int 	STAT_TOTAL_SCORE 	= 7;
	static final int  	STAT_NUM_ITEMS 		= 8; /* Padding for saving */
	static final int 	STAT_NUM_SLOTS 		= 13; /* Total available Slots */
	public static int	GameStatistics[][];
	
	
	
	static void EnableVibration( boolean value )
	{
	}

	
	static int	old_soft1, old_soft2;
	/**
	 * Called once per frame before any state logic runs. dbkeys keeps only bits that were up last
	 * frame and are down now, so a held key fires once. A double tap is the same new-key set
	 * pressed again within the window: with the default 400 ms, FIRE pressed at t=1000 and again
	 * at t=1300 adds GKEY_DOUBLETAP to dbkeys, and it stays in keys for as long as exactly that
	 * key set is held.
	 */
	final void UpdateKeys()
	{
		keys = keyspressed;
		final int newkeys = (keys & ~lkeys);
		dbkeys = newkeys;
		lkeys = keyspressed;
		
		/* Software keys */
		if (SoftKey1_pressed) dbkeys |= GKEY_SOFT1;
		if (SoftKey2_pressed) dbkeys |= GKEY_SOFT2;
		SoftKey1_pressed = SoftKey2_pressed = false;
		
		if (newkeys != 0)
		{
			int dt_time = MAX_DOUBLETAP_TIME;
			// A handset-specific window replaces the default when one is supplied; -999 means none
			// was given.
			if (BoxALMidlet.iInfDoubleTap != -999)	// -999: no handset specific value
				dt_time = BoxALMidlet.iInfDoubleTap;
			if ((newkeys == dtap_lastkeys) && ((timeInMillis() - dtap_lasttime) < dt_time))
			{
				dbkeys |= GKEY_DOUBLETAP;
				dtap_hold = true;
			}
			else
			{
				dtap_lastkeys = newkeys;
			}
			dtap_lasttime = timeInMillis();
		}
		if (dtap_hold && (keys == dtap_lastkeys))
		{
			keys |= GKEY_DOUBLETAP;
		}
		else 
		{
			dtap_hold = false;
		}

		/* Then we update the mouse */
		if (Config.USE_POINTER)
		{
			touchUpdate();
		}
	} 
	
	final void touchReset()
	{
		pointerReleased(0);
	}
	
	/**
	 * Called from UpdateKeys, so it runs once per frame. pointerPressed sets tapCount to 2, which
	 * means an unconsumed tap is cleared after two frames. While the pointer is down,
	 * movedX/movedY add up the drag distance since the press.
	 */
	static void touchUpdate()
	{
		if (tapCount > 0)
		{
			tapCount--;
			if (tapCount == 0)
			{
				tapX = tapY = -1;
			}
		}
		
		if (bPtrTouching)
		{
			movedX += pointerX - dragX;
			dragX = pointerX;
			movedY += pointerY - dragY;
			dragY = pointerY;
		}
	}

	/**
	 * Reads and consumes the left soft key press, so only the first caller in a frame sees it.
	 * checkRightSoftKey works the same way for the right key.
	 */
	public static boolean 		checkLeftSoftKey() 
	{
		if ((dbkeys & GKEY_SOFT1) != 0)
		{
			dbkeys &= ~GKEY_SOFT1;
			return true;
		}
		return false;
	}
	
	public static boolean 	checkRightSoftKey() 
	{
		if ((dbkeys & GKEY_SOFT2) != 0)
		{
			dbkeys &= ~GKEY_SOFT2;
			return true;
		}
		return false;
	}
	
	static int	keyspressed = 0;
	static int 	keys;
	static int	dbkeys, lkeys;
	static int	dtap_lastkeys;
	static long	dtap_lasttime;
	static boolean	SoftKey1_pressed, SoftKey2_pressed;
	
	static int editKey = 0;
	
	static boolean dtap_hold = false;
	
	static void vibrate(int duration) {
		if (vibrateFlag == 1)
			BoxALApplication.Vibrate(duration);
	}
	
	
	
	static void DrawSoftKey (Graphics g, byte[] text, int x, int y, int fontIdx, int flags) { 
		Gfx.hfont[fontIdx].drawString(g, text, x, y, flags, false);
	}

	static int getSoftkeyFont() {
		return (Config.SINGLE_MEDIUM_FONT ? 2 : 1);
	}
	
	/**
	 * Pause screen: a message from dictionary entry 12, then a second line chosen by pointer
	 * support, wrapped to 5/8 of the screen width around the centre.
	 */
	static void DrawSuspendScreen (Graphics g) {
		Gfx.ClearScr(g, 0);
		String display = dictionary(12)+"\n" ;
		if (Config.USE_POINTER && isPspPointer())  display += dictionary(14);
		else display += dictionary(13);
		Gfx.hfont[4].drawStringWrapped(g, display , canvas_midx, canvas_midy, canvas_width*5/8, 1);
	}
	
	static byte[] 	soft1_str = null,soft2_str = null;
	static int 		soft1 = -1, soft2 = -1;
	
	static int 		soft1_w, soft2_w;
	static int 		soft_ypos = 0, soft_col = 0xFFFFFF;
	
	/**
	 * Labels are rebuilt only when an id changes, so calling this every frame with the same ids
	 * costs nothing. An id of 0 or below clears the label, and myPaint skips a side whose id is 0.
	 * Texts come from the dictionary in lower case and are measured with the soft-key font.
	 */
	static void SetSoftkeyTags(int left, int right) {
		BoxFont font = Gfx.hfont[getSoftkeyFont()];
		
		if (left != soft1)
		{
			soft1 = left;
			if (left > 0)
			{ soft1_str = font.getFromString(dictionary(left).toLowerCase());
			soft1_w = font.getWidth(soft1_str);
			} else {  soft1_str = null;}
		}
		if (right != soft2)
		{
			soft2 = right;
			if (right > 0)
			{  soft2_str = font.getFromString(dictionary(right).toLowerCase());
			soft2_w = font.getWidth(soft2_str);
			}   else {  soft2_str = null;}
		}
	}
	
	static String getPostStrRight()
	{
		return " - O";
		}
	
	static String getPostStrLeft()
	{
		return " - X";
	}
	


	/* In game soft key callback methods */
	@Override
	void softKeyPressed(boolean key) //* true = Right, false = Left */
	{      
		if (key)
			SoftKey2_pressed = true;
		else
			SoftKey1_pressed = true;
		}
	
	@Override
	void softKeyReleased(boolean key) //* true = Right, false = Left */
	{
		
	}
	
	static void debug(String str) {
	}

	

	/**
	 * Game State methods
	 */
	
	public static Town	pTown;
	static void releaseTown() { if (pTown != null) { pTown.Unload(); pTown = null; } }
	public static Table	pTable;
	static void releaseTable() { if (pTable != null) { pTable.Unload(); pTable = null; } }
	
	/**
	 * Only records the request, so code running mid-frame keeps its current state until
	 * UpdateGameState runs. If several requests come in one frame, the last one wins.
	 */
	static void setGameState(int state)
	{
		debug("setGameState: " + state);
		requestedState = state;
	}
	
	static void exitRequested()
	{
		game_state = GAMESTATE_EXIT;
		dont_check_hide_notify = 3;
		BoxALMidlet.iBoxALMidlet.destroyApp(false);
		notifyDestroyed();
	}
	
	/**
	 * Called after gameState_Release of the old state. It resets gsCounter, which the loading
	 * states use as their step counter, and clears the soft-key labels. Loading a town releases
	 * any table and loading a table releases any town, so at most one of pTown and pTable is held.
	 */
	static void 	gameState_Init(int state, int prevstate) {
		
		game_state = state;
		gsCounter = 0;
		SetSoftkeyTags(0, 0);
		switch((state)) {
			case GAMESTATE_MENUS:			/* menu code */
				
				releaseTable();
				releaseTown();
				Menus.Init(1);
				break;
			case GAMESTATE_LOADTOWN:		/*load the city before game starts*/
				
				releaseTable();
				pTown = new Town(); 
				pTown.Load();
				bar = 0;
				break;
			case GAMESTATE_LOADTABLE:
				
				releaseTown();
				pTable = new Table();
				pTable.Load();
				bar = 0;
				break;
			case GAMESTATE_LOADRESULT:
				
                Menus.LoadResult();
				bar = 0;
				break;
			case GAMESTATE_TOWNVIEW:		/* actual game logic */
				
				break;
			case GAMESTATE_TOWNPAUSED:
				
				Menus.Init(2);
				break;
			case GAMESTATE_TABLEVIEW:
				
				break;
			case GAMESTATE_TABLEPAUSED:
				
				Menus.Init(3);
				break;
			// The exit screen either offers soft keys and waits TIME_OUTRO_MINIMUM, or waits 2
			// seconds with no keys. threadFrame calls exitRequested once checkTime is reached.
			case GAMESTATE_EXIT:
				
				Gfx.loadLogo_C2M();
				if (Config.hasexiturl == true)
				{
					if (Config.demomode == false) {
						SetSoftkeyTags(42, 2);
						
					}
					else {
						SetSoftkeyTags(5, 2);
					}
					checkTime = timeInMillis() + TIME_OUTRO_MINIMUM;
				}
				else
				{
					SetSoftkeyTags(0, 0);
					
					/* Wait 2 seconds before closing */
					checkTime = timeInMillis() + 2000;
				}
				break;
			case GAMESTATE_GO_URL:
				
				SetSoftkeyTags(0, 0);
				break;
		
		}
	}
	
	/**
	 * Only the menus and the initial splash need cleanup when their state is left; other states
	 * are released by the Init of the next state.
	 */
	static void 	gameState_Release(int state) {
		
		switch((state)) {
			case GAMESTATE_MENUS:
				
				Menus.menuRelease();
				break;
			case GAMESTATE_INIT:
				
				iSplash = null;
		}
	}

	/**
	 * Game Update method
	 */
	static void UpdateGameState() {
		if (requestedState >= 0) {
			debug("UpdateGameState: " + requestedState);
			gameState_Release(game_state);
			gameState_Init(requestedState, game_state);
			requestedState = -1;
		}
  }
	
	static int bar = 0;
	static int cheat_rec = 0;
	static int cheat_flags = 0;
	static int numlangs = 0;
	static boolean loadmessage = false;
	

	
	/* Misc variables */
	static int dont_check_hide_notify = 0;
	/**
	 * Game time, excluding time spent suspended; threadFrame updates it each frame and stores the
	 * difference from the previous frame in time_taken.
	 */
	static long time_current = 1;

	
	static boolean bPspKeypadWasOpen = false;
	
	static int 	suspended = 0;
	
	static final int TIME_SPLASH_MINIMUM = 4000;
	static final int TIME_INTRO_MINIMUM = 4000;
	static final int TIME_OUTRO_MINIMUM = 4000;
	static int time_taken;
	static BoxImage iSplash;
	
	static short splashnum;
	static int anim_speed = 2;
	static int gsCounter;
	static long checkTime;
	static int loadCount;
	static int nextitem;
	static int numtoload;

	public static boolean bHelpForPointer = true; 
	
	/* Pointer double tap window (ms) */
	static final int	DOUBLE_TAP_TIME = 500;
	
	/** 
	 * Buttons 
	 */
	static final int	GKEY_NUMBER		= (1<<22)-(1<<12);
	static final int	GKEY_LEFT		= 1<<0;
	static final int	GKEY_RIGHT		= 1<<1;
	static final int    GKEY_UP		    = 1<<2;
	static final int    GKEY_DOWN		= 1<<3;
	static final int	GKEY_FIRE		= 1<<4;
	static final int	GKEY_A			= 0x00000020;
	static final int	GKEY_B			= 0x00000040;
	static final int	GKEY_C			= 0x00000080;
	static final int	GKEY_D			= 0x00000100;
	static final int	GKEY_DIRKEY		= GKEY_UP | GKEY_DOWN | GKEY_LEFT | GKEY_RIGHT;
	static final int    GKEY_MOREDIRKEYS = 0x043DE00F; /* Directions | Numpad 1-4, 6-9 | Touch */
	
	/* Direction key combined with its numpad key */
	static final int	GKEY_DIR_UP		= 0x00004004;
	static final int	GKEY_DIR_LEFT	= 0x00010001;
	static final int	GKEY_DIR_RIGHT	= 0x00040002;
	static final int	GKEY_DIR_DOWN	= 0x00100008;
	
	static final int    GKEY_SELECT_NO5 = 0x00000210; /** Fire | Soft_Key1 */
	static final int    GKEY_SELECT = 0x00020210; /** Fire | Soft_Key1 | Numpad 5 */
	static final int    GKEY_USE = 0x00020010; /** Fire | Numpad 5 */
	static final int    GKEY_ANYKEY = 0x00020610; //*  Fire | Soft_Key1 | Soft_Key2 | Numpad 5 */
	static final int    GKEY_ANY_DIR = 0x0015400F; //*  Dir_Up | Dir_Down | Dir_Left | Dir_Right */
	
	/* Soft keys */
	static final int	GKEY_SOFT1		= 0x00000200;
	static final int	GKEY_SOFT2		= 0x00000400;
	
	/**
	 * Has the same bit as GKEY_SOFT2, so "back" is the right soft key. Likewise GKEY_QWERTY and
	 * GKEY_ESCAPE share one bit.
	 */
	static final int	GKEY_BACK			= 0x00000400;
	
	/* Game action C / D keys, use in-game depending on context */
	static final int   GKEY_GAMEACTION_C	= 0x00800000;
	static final int    GKEY_GAMEACTION_D	= 0x00400000;
	
	static final int	GKEY_DOUBLETAP	= 0x01000000;/* Built into UpdateKeys */
	static final int	GKEY_TOUCH		= 0x04000000;
	
	/* Game Action Keys */
	static final int	GKEY_QWERTY			= 0x08000000;
	static final int	GKEY_ESCAPE			= 0x08000000;
	static final int	GKEY_TAB			= 0x10000000;
	static final int	GKEY_DO_ACTION		= 0x20000000;	///< generic action
	static final int	GKEY_CANCEL_ACTION	= 0x40000000;	///< generic cancel action for menus
	
	static final int GKEY_CLEAR		= 0x02000000;
	
	/**
	 * Each number key n uses bit n+12; keyPressed and keyReleased compute it as GKEY_0 << n.
	 * Example: KEY_NUM7 sets bit 19.
	 */
	static final int   GKEY_0      = (1 << (0 + 12));
	static final int   GKEY_1      = (1 << (1 + 12));
	static final int   GKEY_2      = (1 << (2 + 12));
	static final int   GKEY_3      = (1 << (3 + 12));
	static final int   GKEY_4      = (1 << (4 + 12));
	static final int   GKEY_5      = (1 << (5 + 12));
	static final int   GKEY_6      = (1 << (6 + 12));
	static final int   GKEY_7      = (1 << (7 + 12));
	static final int   GKEY_8      = (1 << (8 + 12));
	static final int   GKEY_9      = (1 << (9 + 12 ));
	
	
	/* Arbitrary */
	static int		langSelect = 0;
	static int soundFlag;
	static int vibrateFlag;
	static int hintsFlag;
	
	static long 		pause_starttime, pause_time;
	
	static boolean 	bUnlockAll = false;
	
	
	private static Random myRand;
	public static void setRandomSeed( int seed )
	{
		myRand.setSeed(seed);
	}
	/**
	 * Takes the low 16 bits (0 to 65535), scales them by maxvalue and drops 16 bits, giving 0 to
	 * maxvalue-1. Example: maxvalue 10 with a raw value of 32768 gives 327680 >> 16 = 5. The
	 * product stays within int range only for maxvalue up to 32768.
	 */
	public static int randomInt(int maxvalue) //returns a random num in range 0 to max -1
	{
		final int randomHex = (myRand.nextInt() & 0xFFFF);
		return (maxvalue * randomHex) >> 16;
	}
	public static int getRandom()
	{
		return myRand.nextInt();
	}
	
	static int dragX, dragY, movedX, movedY;
	
	static int frameCount;
	
	private static boolean firstPaint = true;
	private static boolean stillPainting = false;
	private static boolean needsPaint = true;
	public static int softkeyPspOffset = 0;
	public static int buttonPspInvisible = 0;
	
	/**
	 * Draws one frame for the current state. During INIT and LOADMENU the screen shown depends on
	 * time since checkTime and on how far loading has got (loadCount). For example, at 5000 ms
	 * with loadCount 1 the second logo is shown, and from 8000 ms with loadCount 2 the load bar is
	 * shown. After the state is drawn, the soft-key bar and labels are drawn in every state except
	 * INIT.
	 */
	final void myPaint(Graphics g) {
		g.setClip(0, 0, canvas_width, canvas_height);
		
		// suspended == 1 draws the pause screen. Any positive value keeps needsPaint set, so
		// painting keeps happening while paused.
		if (suspended > 0 )
		{
			if( suspended == 1 )
			{
				DrawSuspendScreen( g );
			}
			stillPainting = false;
			needsPaint = true;
		}
		else
		{
			switch(game_state)
			{
				case GAMESTATE_INIT:
				case GAMESTATE_LOADMENU:
				{
					long timeTaken = timeInMillis() - checkTime;
					
					if (timeTaken >= TIME_SPLASH_MINIMUM + TIME_INTRO_MINIMUM &&
						loadCount >= 2)
					{
						Gfx.DrawLoadScreen(g, bar);
					}
					else if (timeTaken >= TIME_SPLASH_MINIMUM && loadCount >= 1)
					{
						Gfx.drawLogo_Youda(g);
					}			
					else
					{
						Gfx.drawLogo_C2M(g, false);
					}
					break;
				}
				
				case GAMESTATE_LOADTOWN:
				case GAMESTATE_LOADRESULT:
				case GAMESTATE_LOADTABLE:
				{
					Gfx.DrawLoadScreen(g, bar);
					break;
				}
				case GAMESTATE_MENUS:
				{		
					Gfx.DrawBackGround(g);
					Menus.Draw(g);
					break;
				}
				case GAMESTATE_TOWNVIEW:
				{
					pTown.Draw(g);
					Menus.PopupDraw(g);
					break;
				}
				case GAMESTATE_TABLEVIEW:{
					pTable.Draw(g);
					Menus.PopupDraw(g);
					break;
				}
				case GAMESTATE_RESULTVIEW:{
					Menus.DrawResult(g);
					break;
				}
				case GAMESTATE_TOWNPAUSED:
				{
					if (BoxALMidlet.bInfSlowHandset == true)
					{
						/* do nothing, just make background blue */
						g.setColor(0x00, 0x00, 0x40);
						g.fillRect(0, 0, canvas_width, canvas_height);
					}
					else
					{
						pTown.Draw(g);
					}
					Menus.Draw(g);
					break;
				}
				case GAMESTATE_TABLEPAUSED:
				{
					if (BoxALMidlet.bInfSlowHandset == true)
					{
						/* do nothing, just make background blue */
						g.setColor(0x00, 0x00, 0x40);
						g.fillRect(0, 0, canvas_width, canvas_height);
					}
					else
					{
						pTable.Draw(g);
					}
					Menus.Draw(g);
					break;
				}
				case GAMESTATE_GO_URL:
				case GAMESTATE_EXIT:
				{
					/* Display C2M logo only */
					Gfx.drawLogo_C2M(g, true);
					break;
				}
			}
			
			if (game_state == GAMESTATE_INIT)
			{
				stillPainting = false;
			}
			else 
			{
				final int fnt_soft = getSoftkeyFont();
				BoxFont font = Gfx.hfont[fnt_soft];
				final int fnt_height = font.getHeight();
				soft_ypos =  canvas_height - fnt_height;
				int ym_text = soft_ypos + Gfx.size_data[13];
				// Labels sit 6 px in from each edge. When the centred bar image is drawn, both
				// positions move inward by its margin so they stay on the bar.
				int x = 6;
				int x2 = canvas_width - x - soft2_w;
				if (soft1 != 0 || soft2 != 0 )
				{
					int w_bar = Gfx.image[77].getWidth();
					short h_bar = Gfx.size_data[0];
					int xm_icon = (canvas_width - w_bar) >> 1;
					Gfx.image[77].draw(g, xm_icon, canvas_height - h_bar + softkeyPspOffset, 0);
					x += xm_icon;
					x2 -= xm_icon;
				}
				if (soft1 != 0)
				{
					DrawSoftKey(g, soft1_str, x, ym_text + softkeyPspOffset, fnt_soft, 0);
					// Soft-key taps are detected here during painting. pointTapped consumes the
					// tap, and softKeyPressed queues the key for the next UpdateKeys.
					if (Config.USE_POINTER  && pointTapped(x,soft_ypos,soft1_w + x,canvas_height ))
					{
						bPtrTouching = false;
						softKeyPressed(false);
					}
				}
				if (soft2 != 0)
				{
					DrawSoftKey(g, soft2_str, x2, ym_text + softkeyPspOffset, fnt_soft, 0);
					if (Config.USE_POINTER && pointTapped(x2,soft_ypos,soft2_w + x2,canvas_height ))
					{
						bPtrTouching = false;
						softKeyPressed(true);
					}
				}
				
				stillPainting = false;
			}
		}
	}
	
	@Override
	void paint(Graphics g) {
		if (firstPaint == true)
		{
			/* Set the screen size on the first paint */
			SetScreenSize(renderableWidth, renderableHeight);
			firstPaint = false;
		}
		if (needsPaint || suspended > 0)
		{
			stillPainting = true;
			try
			{
				myPaint(g);
			}
			catch (Throwable e)
			{
				debug( "Paint() : " + e);
			}
			stillPainting = false;
			needsPaint = false;
		}
	}
	
	@Override
	void pointerPressed(int button) {
		bPtrTouching = true;
		tapX = dragX = pointerX;
		tapY = dragY = pointerY;
		movedX = movedY = 0;
		long elapsed = timeInMillis();
		
		if (elapsed - tapTime <= DOUBLE_TAP_TIME)
		{
			bDoubleTap = true;
		}
		else
		{
			bDoubleTap = false;
		}
		
		tapTime = elapsed;
		tapCount = 2;
	}
	
	@Override
	void pointerReleased(int button) {
		bPtrTouching = false;
		long elapsed = timeInMillis();
		
		movedX = movedY = 0;
	}
	
	static boolean pointHoverOver(int x1, int y1, int x2, int y2)
	{
		return false;
	}
	
	static boolean pointOver(int x1, int y1, int x2, int y2)
	{
		return bPtrTouching && pointerX >= x1 && pointerX < x2 && pointerY >= y1 && pointerY < y2;
	}
	
	/* Consumes the tap if it lies inside the area */
	static boolean pointTapped(int x1, int y1, int x2, int y2)
	{
		if (tapX >= 0 && tapY >= 0 && tapX >= x1 && tapX < x2 && tapY >= y1 && tapY < y2)
		{
			tapX = tapY = -1;
			return true;
		}
		return false;
	}
	
	static boolean pointTouched(int x1, int y1, int x2, int y2)
	{
		return bPtrTouching && pointerX >= x1 && pointerX < x2 && pointerY >= y1 && pointerY < y2;
	}
	
	
	static boolean bPspKeypadOpen = false;
	
	/**
	 * Thread code 
	 */
	@Override public void threadFrame() 
	{
		if (!stillPainting)
		{
			++frameCount;
			
			
			/* Check for state changes */
			UpdateGameState();
			
			if (game_state != 0)
			{
				/** For devices that have software keys, but pretend to be touch */ 
				if (bEnableTouch)
					Config.USE_POINTER = true;
				
				UpdateKeys();
				
				if (suspended > 0)
				{
					boolean do_resume = (Config.USE_POINTER && pointTapped(0, 0, canvas_width, canvas_height));
					if (dbkeys != 0) {
						dbkeys = 0;
						do_resume = true;
					}
					if (do_resume)
					{
						pause_time += timeInMillis() - pause_starttime;
						suspended = 0;
						SetSoftkeyTags(old_soft1, old_soft2);
						applicationResume(false);
					}
					return;
				}
				
				/** Then check if the music needs looping */
				Snd.CheckMusicLoop();
			}
			long db = time_current;
			time_current = timeInMillis() - pause_time;
			time_taken = (int) (time_current - db);
			
			switch(game_state) {
				case GAMESTATE_INIT:
				{
					initialLoad();
					break;
				}
				case GAMESTATE_LANGSELECT:
				{
					break;
				}
				case GAMESTATE_EXIT:
				{
					if (timeInMillis() >= checkTime)
					{
						exitRequested(); 
						break;
					}
					if (Config.hasexiturl)
					{
						
						if ((dbkeys & GKEY_SOFT1) != 0)
						{
							launchBrowserURL(Config.buymore_url);
							exitRequested(); 
						}
						if ((dbkeys & GKEY_SOFT2) != 0) {
							exitRequested(); 
						}
					}
					break;
				}
				case GAMESTATE_GO_URL:
				{
					launchBrowserURL(Config.buymore_url);
					exitRequested(); 
					break;
				}
				case GAMESTATE_LOADMENU:
				{
					// Menu loading runs in three steps: request the graphics, load one per frame
					// until none remain, then advance the bar by 8 per frame. It leaves only when
					// the bar reaches 256 and 4000+4000+3000 = 11000 ms have passed since
					// checkTime.
					switch(gsCounter) 
					{
						case 0:
							InitLoader();
							gsCounter++;
							break;
						case 1:
							if (!Gfx.LoadNextGFX()) 
							{
								gsCounter++;
							}
							bar++;
							break;
						case 2:
							long timeDiff = timeInMillis() - checkTime;
							if(timeDiff >= ((TIME_SPLASH_MINIMUM + TIME_INTRO_MINIMUM + MINIMUM_LOADING_TIME)) //Splash + Intro + Loading
							   && bar >= 256)
							{
								setGameState(GAMESTATE_MENUS);	//Next section	
							}
							bar += 8;
							break;
					}				
					break;
				}
				case GAMESTATE_LOADTOWN:
				case GAMESTATE_LOADTABLE:
				case GAMESTATE_LOADRESULT:
				{	
					// Step 0 stops music, frees unneeded graphics and counts what to load;
					// gsCounter is 0 there, so numtoload is just that count. Each later frame
					// loads one item, and bar = (gsCounter << 8) / numtoload, so with 5 items step
					// 2 shows 102 out of 256. When done, game_state + 1 moves to the matching view
					// state, e.g. LOADTABLE (9) goes to TABLEVIEW (10).
					switch(gsCounter) 
					{
						case 0:
							Snd.StopMusic();
							
							Gfx.UnloadSurplusGFX();
							
							keep_file_open = true;
							numtoload = gsCounter + Gfx.CountRequestedGFX();
							gsCounter++;
							break;
						default:
							long cur_time = timeInMillis();
					
							// The loop body runs exactly once per frame, because run is set to
							// false after the first pass.
							for (boolean run = true; run; run = false)
							{
								Gfx.LoadNextGFX();
								
								if (numtoload == 0) {
									bar = 256;
								} else {
									bar = (gsCounter << 8) / numtoload;
								}
								
								if (gsCounter >= numtoload)
								{
									keep_file_open = false;
									BoxALApplication.diskill();
									setGameState(game_state + 1);			
									Gfx.SetGFXbuffers();
								}
								gsCounter++;
								
								cur_time = timeInMillis();
							}
				
							break;
					}		

					break;
				}
				case GAMESTATE_MENUS:
				{
					Menus.menuUpdate();
					break;
				}
				case GAMESTATE_TOWNVIEW:
				{
					if (pTown != null)
						pTown.Update();
					break;
				}
				case GAMESTATE_TOWNPAUSED:
				{
					Menus.menuUpdate();
					break;
				}
				case GAMESTATE_TABLEVIEW:
				{
					if (pTable != null)
						pTable.Update();
					
					break;
				}
				case GAMESTATE_TABLEPAUSED:
				{
					Menus.menuUpdate();
					break;
				}
				case GAMESTATE_RESULTVIEW:{
					Menus.UpdateResult();
					break;
				}
			}

			/** Final Function calls **/
			clearAllKeyTriggers();
			gc();
			
			needsPaint = true;
		}
	}
	
	/**
	 * Splits start-up into steps, one per frame, with gsCounter as the step index, so the logo can
	 * be painted between steps. Step 0 sets suspended to -1, which blocks applicationSuspend (it
	 * requires 0) and is not > 0, so the pause screen is not shown. loadCount 1 and 2 let myPaint
	 * move on from the first logo screen. Step 9 repeats until all fonts are loaded. Step 12
	 * requests LOADMENU.
	 */
	private void initialLoad() {
		//	 Feature overrides set by handset info
		Config.SINGLE_MEDIUM_FONT |= BoxALMidlet.bInfFontSingle;
		Config.SIMPLE_TABLE |= BoxALMidlet.bInfSimpleDrawing;
		Config.SIMPLE_TABLE_LOGO |= BoxALMidlet.bInfSimpleDrawing;
		
		switch (gsCounter)
		{
			case 0:
				suspended = -1;
				loadCount = 0;
				appInit();
	
				Gfx.loadLogo_C2M();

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
				if (Gfx.InitFont() == true) {
					gsCounter++;
				}
				
				// Font progress on a 0 to 255 scale. Example: 3 of 4 fonts loaded gives 191.
				bar = 255 * Gfx.font_loaded / Gfx.font_total;
				break;

			case 10:
				debug("SD_Init()");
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


	/**
	 * Formats whole seconds as m:ss. Example: 125 gives mins 2, secs 5, printed as "2:05"; a
	 * negative time gives "--:--".
	 */
	public static String timeString(int time) {
		int secs;
		int mins;
		if (time < 0)
		{
			return ("--:--");
		}
		mins = time / 60;
		secs = time - 60 * mins;
		if (secs < 10)
		{
			return (mins + ":0" + secs);
		}
		else
		{
			return (mins +":" + secs);
		}

	}
	
	@Override
	protected void applicationSuspend()
	{
		debug("applicationSuspend(): suspended = " + suspended);
		// Acts only from the menus onwards and only when not already suspended, so repeated
		// notifications are ignored. The pause start is moved back by the last frame's duration.
		// Soft-key tags are saved for threadFrame to restore, and keys are cleared so nothing held
		// carries over the pause.
		if ((suspended == 0) && (game_state >= GAMESTATE_MENUS)) {
			diskill();
			Snd.SuspendMusic();
			suspended = 1;
			pause_starttime = timeInMillis() - lastFrameDuration;
			old_soft1 = soft1;
			old_soft2 = soft2;
			SetSoftkeyTags(0, 0);
			dbkeys = keyspressed = keys = 0;
		}
	}
	
	@Override
	protected void applicationResume(boolean inBackground)
	{
		// The platform resume does not restart music while the pause screen is up. Music comes
		// back only when threadFrame resumes on player input; it sets suspended to 0 and then
		// calls this method.
		if (suspended == 0)
			Snd.ResumeMusic();
	}
	
	
	@Override
	protected void keyReleased(int keyCode)
	{
		if (keyCode >= Canvas.KEY_NUM0 && keyCode <= Canvas.KEY_NUM9)
		{
			keyspressed &= ~(GKEY_0 << ((keyCode - Canvas.KEY_NUM0)));
		}
		else
		{
			switch(gameAction(keyCode))
			{
				case Canvas.UP:
					keyspressed &= ~(GKEY_UP);
					break;
					
				case Canvas.DOWN:
					keyspressed &= ~(GKEY_DOWN);
					break;
					
				case Canvas.RIGHT:
					keyspressed &= ~(GKEY_RIGHT);
					break;
					
				case Canvas.LEFT:
					keyspressed &= ~(GKEY_LEFT);
					break;
					
				case Canvas.FIRE:
					keyspressed &= ~(GKEY_FIRE);
					break;
					
				case Canvas.GAME_C:
					keyspressed &= ~(GKEY_GAMEACTION_C);
					break;
					
				case Canvas.GAME_D:
					keyspressed &= ~(GKEY_GAMEACTION_D);
					break;
			}
		}
	}
	
	@Override
	protected void keyPressed(int keyCode)
	{
		BoxALApplication.DebugOut(6, "keyPressed(): keyCode = " + keyCode);
		
		// Digit keys set their own bit and also go into the digit queue. For direction keys, the
		// opposite direction is cleared, so up/down and left/right are never both held.
		if (keyCode >= Canvas.KEY_NUM0 && keyCode <= Canvas.KEY_NUM9)
		{
			keyspressed |= (GKEY_0 << (keyCode - Canvas.KEY_NUM0));
			
			QueueNumberKey(keyCode - Canvas.KEY_NUM0);
		}	
		else
		{
			switch (gameAction(keyCode))
			{
				case Canvas.UP:
					keyspressed &= ~(GKEY_DOWN);
					keyspressed |= (GKEY_UP);
					break;
					
				case Canvas.DOWN:
					keyspressed &= ~(GKEY_UP);
					keyspressed |= (GKEY_DOWN);
					break;
					
				case Canvas.RIGHT:
					keyspressed &= ~(GKEY_LEFT);
					keyspressed |= (GKEY_RIGHT);
					break;
					
				case Canvas.LEFT:
					keyspressed &= ~(GKEY_RIGHT);
					keyspressed |= (GKEY_LEFT);
					break;
					
				case Canvas.FIRE:
					keyspressed |= (GKEY_FIRE);
					break;
					
				case Canvas.GAME_C:
					keyspressed |= (GKEY_GAMEACTION_C);
					break;
					
				case Canvas.GAME_D:
					keyspressed |= (GKEY_GAMEACTION_D);
					break;
			}
		}
	}
	
	static boolean isKeyboardOpen()
	{
		String keyboardOpen = getAppProperty("KEYBOARDHIDDEN");
		
		return (keyboardOpen != null && keyboardOpen.equals("open"));
	}
	
	static boolean isPspPointer()
	{
		return true;
	}


	static void InitLoader() {
		/* Add loader-friendly GFX here */
		Gfx.RequestListedGFX(Menus.menuPermGFX, 4);
		Gfx.RequestListedGFX(Menus.menuGFX, 0);
		
		bar = 0;
		nextitem = 0;
		numtoload = Gfx.CountRequestedGFX();
	}
	
	/**
	 * A missing or older-version general save, or demo mode, writes the current defaults and
	 * career data back to storage instead of loading them.
	 */
	static void SD_Load() {
		if(SD_LoadGeneral() && !Config.demomode)
		{
			Globals.LoadCareerData();
		}
		else
		{
			SD_SaveGeneral();
			Globals.SaveCareerData();
		}
	}
	
	static void SD_SaveStatistics()
	{
	}
	static void SD_LoadStatistics()
	{
	}

	
	/**
	 * Returns true only when the stored version byte equals SAVE_VERSION; otherwise nothing is
	 * changed. When byte SD_USER_ID is non-zero, the id is rebuilt as exactly 32 characters, one
	 * per byte.
	 */
	static boolean SD_LoadGeneral(){ 
		boolean found = false;
		byte[] tmp = loadData(SAVESLOT_GENERAL);
		if (tmp != null && tmp[SD_VERSION] == SAVE_VERSION) 
		{
			soundFlag  	= (int)tmp[SD_SOUND];
			vibrateFlag 	= (int)tmp[SD_VIBRATION];
			hintsFlag 		= (int)tmp[SD_HINTS];
			
			Globals.gTips = (hintsFlag != 0);
			
			/* User ID */
			if (tmp[SD_USER_ID] != 0)
			{
				BoxConnect.CommClientUserId = "";
				
				for (int index = 0; index < SD_USER_ID_LEN; ++index)
				{
					BoxConnect.CommClientUserId += (char)tmp[SD_USER_ID + index];
				}
			}
			
			found = true; /* Save is version-up-to-date */
		}
		
		return found;
		
	}

	/* Replaces the first occurrence of replacestring */
	public static String ReplaceString (String original, String replacestring,
			String replacechar) {

		final int pos = original.indexOf(replacestring);

		if (pos >= 0) {
			return original.substring(0, pos) + replacechar + original.substring(pos + replacestring.length());
		}

		return original;
	}
	
	static void 	setTextLanguage(int language){
		curLocale = language;
	}
	
	/**
	 * Loads the dictionary for the chosen language and its language-dependent properties, and sets
	 * suspended back to 0, which ends the -1 start-up value set in initialLoad.
	 */
	static void LoadLang(int language) {
		bab_init("/language", null, language);		
		setTextLanguage(language);
		Config.getPropertiesPostLanguage(language );	
		suspended = 0; //clear pause
	}
}
