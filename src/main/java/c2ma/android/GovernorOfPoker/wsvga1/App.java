/*
 * A frame-driven state machine that runs the whole game loop from static state. Each tick,
 * threadFrame applies any state requested through setGameState (the old state is released, then
 * the new one is initialised). It then turns raw key and pointer events into per-frame masks,
 * handles the pause screen, advances a clock that excludes paused time, and dispatches to the
 * loader, menus, town, table or result logic for the current state. paint calls myPaint only after
 * a frame has run, or while paused; stillPainting keeps a frame update from running during a
 * redraw. The SD_* methods read and write sound, vibration and hint flags in save slot 0, with a
 * version byte at the front.
 */
package c2ma.android.GovernorOfPoker.wsvga1;

import java.util.Random;

import javax.microedition.lcdui.Graphics;

/**
 * Keeps all game-wide state in static fields, so event callbacks, the frame loop and helper
 * classes all share one set of values.
 */
public class App extends BoxALApplication
{
	static final int	EDIT_BUILDING		= 1;
	static final int	EDIT_VILLAGER		= 2;
	static final int	EDIT_SPRITE			= 3;
	static final int	TOGGLE_HUD			= 4;
	static final int	DELETE_SPRITE		= 5;
	static final int	FLIP_IMAGE			= 6;
	static final int	CREATE_CURSOR		= 7;

	// GAME STATES
	static final int	GAMESTATE_INIT			= 0;
	/**
	 * The numbering matters. Each load state sits directly before its view (6→7, 9→10, 12→13)
	 * because the loader moves on with setGameState(game_state + 1). applicationSuspend also
	 * treats every state from GAMESTATE_MENUS upward as pausable.
	 */
	static final int	GAMESTATE_LANGSELECT	= 1;
	static final int	GAMESTATE_GO_URL		= 2;
	static final int	GAMESTATE_EXIT			= 3;
	static final int	GAMESTATE_LOADMENU		= 4;
	static final int	GAMESTATE_MENUS			= 5;
	static final int	GAMESTATE_LOADTOWN		= 6;
	static final int	GAMESTATE_TOWNVIEW		= 7;
	static final int	GAMESTATE_TOWNPAUSED	= 8;
	static final int	GAMESTATE_LOADTABLE		= 9;
	static final int	GAMESTATE_TABLEVIEW		= 10;
	static final int	GAMESTATE_TABLEPAUSED	= 11;
	static final int	GAMESTATE_LOADRESULT	= 12;
	static final int	GAMESTATE_RESULTVIEW	= 13;

	/**
	 * During loading, myPaint shows the first logo until 4000 ms after checkTime and the second
	 * logo from then on. The load screen appears from 8000 ms once loadCount reaches 2.
	 * GAMESTATE_LOADMENU leaves for the menus only after 8000 + 3000 = 11000 ms.
	 */
	static final int	TIME_SPLASH_MINIMUM	= 4000;
	static final int	TIME_INTRO_MINIMUM	= 4000;
	static final int	TIME_OUTRO_MINIMUM	= 4000;

	/**
	 * SD_LoadGeneral rejects a stored general block whose first byte differs from this value, and
	 * SD_Load then rewrites the defaults.
	 */
	static final byte	SAVE_VERSION		= 12;		// BUMP up number when we change what is saved
	// Save Data
	static final int	SD_GENERAL_LEN		= 37;
	static final int	SD_USER_ID			= 5;
	static final int	SD_USER_ID_LEN		= 32;
	
	// SAVESLOT USAGE
	static final int	SAVESLOT_GENERAL	= 0;
	static final int	SAVESLOT_CAREER		= 1;
	static final int	SAVESLOT_TABLEGAME	= 2;
	static final int	SAVESLOT_TOTALSLOTS	= 3;
	
	// VERSION bytes
	static final int	SD_VERSION			= 0;
	static final int	SD_SOUND			= 1;
	static final int	SD_VIBRATION		= 2;
	static final int	SD_HINTS			= 3;
	static final int	SD_SPAREOPT_4		= 4;
	
	/**
	 * QueueNumberKey silently drops further digits once 16 are waiting.
	 */
	public static final int	KEY_QUEUE_MAX	= 16;

	// Statistics
	static final int	STAT_NUM_PLAYED		= 0;			//0 Games played
	static final int	STAT_NUM_COMPLETE	= 1;			//1 Games completed
	static final int	STAT_BEST_TIME		= 2;			//2 Best time
	static final int	STAT_TOTAL_TIME		= 3;			//3 Total time
	static final int	STAT_BEST_MOVES		= 4;			//4 Best Moves
	static final int	STAT_TOTAL_MOVES	= 5;			//5 Total Moves
	static final int	STAT_BEST_SCORE		= 6;			//6 Best Score
	static final int	STAT_TOTAL_SCORE	= 7;			//7 Total Score
	
	static final int	STAT_NUM_ITEMS		= 8;
	
	/**
	 * This works out to 8 + 5 = 13 slots.
	 */
	static final int STAT_NUM_SLOTS		= (STAT_NUM_ITEMS + 5);

	/* BoxAL Key Constants */
	// Raw Keys
	static final int GKEY_LEFT              = 0x00000001;
	static final int GKEY_RIGHT             = 0x00000002;
	static final int GKEY_UP                = 0x00000004;
	static final int GKEY_DOWN              = 0x00000008;
	static final int GKEY_DIRKEY            = 0x0000000F;
	static final int GKEY_FIRE              = 0x00000010;
	static final int GKEY_A                	= 0x00000020;
	static final int GKEY_B                	= 0x00000040;
	static final int GKEY_C                	= 0x00000080;
	static final int GKEY_D                	= 0x00000100;
	static final int GKEY_SOFT1             = 0x00000200;		
	static final int GKEY_SOFT2             = 0x00000400;
	static final int GKEY_GAMEACTION_C		= (0x0800000);// GAMEACTION keys
	static final int GKEY_GAMEACTION_D		= (0x0400000);// GAMEACTION keys
		
	/**
	 * The digit keys are consecutive bits starting at 0x1000, so digit n is GKEY_0 << n;
	 * keyPressed relies on this.
	 */
	static final int GKEY_0                	= 0x00001000;
	static final int GKEY_1                	= 0x00002000;
	static final int GKEY_2                	= 0x00004000;
	static final int GKEY_3                	= 0x00008000;
	static final int GKEY_4                	= 0x00010000;
	static final int GKEY_5                	= 0x00020000;
	static final int GKEY_6                	= 0x00040000;
	static final int GKEY_7                	= 0x00080000;
	static final int GKEY_8                	= 0x00100000;
	static final int GKEY_9                	= 0x00200000;

	static final int GKEY_TAB              	= 0x10000000;
	static final int GKEY_QWERTY            = 0x08000000;
	static final int GKEY_CLEAR             = 0x02000000;
	static final int GKEY_ESCAPE            = 0x08000000;
	static final int GKEY_DO_ACTION         = 0x20000000;
	static final int GKEY_CANCEL_ACTION     = 0x40000000;

	// New Actions
	static final int GKEY_TOUCH				= (0x04000000);
	/**
	 * UpdateKeys sets this on dbkeys for a repeated press, and on keys while the repeated keys
	 * stay held.
	 */
	static final int GKEY_DOUBLETAP         = (0x01000000);
		
	// Key Groups
	static final int GKEY_BACK				= (GKEY_SOFT2);
	static final int GKEY_SELECT			= GKEY_SOFT1 | GKEY_FIRE | GKEY_5;
	static final int GKEY_SELECT_NO5		= (GKEY_SOFT1|GKEY_FIRE);
	static final int GKEY_USE				= GKEY_FIRE | GKEY_5;
	static final int GKEY_ANYKEY            = (GKEY_SOFT1|GKEY_SOFT2|GKEY_FIRE|GKEY_5);
	static final int GKEY_NUMBER			= (GKEY_0|GKEY_1|GKEY_2|GKEY_3|GKEY_4|GKEY_5|GKEY_6|GKEY_7|GKEY_8|GKEY_9);
	static final int GKEY_ANY_DIR			= GKEY_DIRKEY | GKEY_2 | GKEY_4 | GKEY_6 | GKEY_8;
	static final int GKEY_MOREDIRKEYS		= GKEY_TOUCH | GKEY_DIRKEY |
	                                          GKEY_1 | GKEY_2 | GKEY_3 | GKEY_4 | GKEY_6 | GKEY_7 | GKEY_8 | GKEY_9;

	// SHORTCUTS -------------------------------------------------- 
	static final int GKEY_DIR_LEFT	= (GKEY_4 | GKEY_LEFT);
	static final int GKEY_DIR_RIGHT	= (GKEY_6 | GKEY_RIGHT);
	static final int GKEY_DIR_UP	= (GKEY_2 | GKEY_UP);
	static final int GKEY_DIR_DOWN	= (GKEY_8 | GKEY_DOWN);

	static final int ORDER_DIGIT = 100;
	/**
	 * MAX_DOUBLETAP_TIME is the key double-press window in UpdateKeys unless the midlet supplies
	 * its own. DOUBLE_TAP_TIME is the pointer double-tap window in pointerPressed.
	 */
	static final int MAX_DOUBLETAP_TIME = 400;
	static final int DOUBLE_TAP_TIME = 500;
	
	static int anim_speed = 2;
	static int canvas_width, canvas_height;
	/**
	 * Set in appInit and used as the seed of myRand.
	 */
	private long startTime;
	public static int[][]	GameStatistics;
	// COMMON ------------------------------------------------------
	static long MINIMUM_LOADING_TIME = 3000;
	/**
	 * Set by softKeyPressed, folded into dbkeys by the next UpdateKeys and then cleared, so each
	 * press yields exactly one frame edge.
	 */
	static boolean SoftKey1_pressed;
	static boolean SoftKey2_pressed;
	/**
	 * This is the live mask written by keyPressed/keyReleased between frames. The frame logic
	 * reads the snapshots made by UpdateKeys instead.
	 */
	static int keyspressed = 0;// current state of the keys
	static int editKey = 0;
	// Global structures and variables
	static int lkeys, keys, dbkeys;
	/**
	 * These record the mask and time of the last new press, and whether a double press is still
	 * being held.
	 */
	static long dtap_lasttime;
	static int dtap_lastkeys;
	static boolean dtap_hold = false;
	// Time counters
	static int time_taken;
	/**
	 * Total milliseconds spent suspended. It is subtracted from the system clock so time_current
	 * does not jump after a pause.
	 */
	static long pause_time;
	static long pause_starttime;
	static long time_current = 1L;
	/**
	 * Labels are stored as font-encoded bytes built by SetSoftkeyTags from dictionary ids kept in
	 * soft1/soft2. The ids start at -1 so the first SetSoftkeyTags(0, 0) is seen as a change.
	 */
	static byte[] soft1_str	= null;
	static byte[] soft2_str	= null;
	static int soft1 = -1, soft2 = -1;
	static int soft1_w, soft2_w;
	static int soft_ypos = 0;
	static int soft_col = 0x00ffffff;
	/**
	 * Stored as ints and saved as single bytes. vibrate only acts when vibrateFlag is exactly 1.
	 */
	static int vibrateFlag, soundFlag, hintsFlag;
	// LOADING parts (Persistent)
	static int numtoload;
	static int loadCount;
	static int nextitem, bar = 0;
	/**
	 * This holds the loading start time during INIT/LOADMENU and the exit deadline in
	 * GAMESTATE_EXIT.
	 */
	static long checkTime;
	static int canvas_midx, canvas_midy;
	static int langSelect = 0;
	static String debugLoad;

	static int frameCount;
	/**
	 * It is -1 while initialLoad runs, 0 when running and 1 while the pause screen is shown. Only
	 * 1 makes myPaint draw that screen.
	 */
	static int suspended = 0;		// Suspend operations
	static boolean bUnlockAll = false;

	/**
	 * Hold the labels that were visible when suspended, so they can be restored on resume.
	 */
	static int old_soft1,old_soft2;
	
	private static Random			myRand;

	static int cheat_rec = 0, cheat_flags = 0;
	
	static int numlangs = 0;
	static int[] langset;
	static boolean loadmessage = false;
	static int dont_check_hide_notify = 0;
	
	static boolean bPspKeypadOpen = false, bPspKeypadWasOpen = false;
	
	/**
	 * firstPaint makes paint set the screen size once. stillPainting makes threadFrame skip a tick
	 * during a redraw. needsPaint is set at the end of each tick so paint only redraws after an
	 * update.
	 */
	private static boolean firstPaint = true;
	private static boolean stillPainting = false;
	private static boolean needsPaint = true;
	public	static int softkeyPspOffset = 0;
	public static int buttonPspInvisible = 0;

	/**
	 * requestedState is -1 when no change is pending. gsCounter is a per-state step counter that
	 * gameState_Init resets to 0.
	 */
	static int game_state;
	static int requestedState = -1;
	static int gsCounter;
	
	// LOADER
	static BoxImage iSplash;
	static short splashnum;

	// TEMP VARS
	static int		tapX, tapY, tapCount;	
	static int 		dragX, dragY, movedX, movedY;
	/** Last long held key */
	static int		touchKey;
	static int		tapKey;
	static long		tapTime;

	public static boolean bHelpForPointer = true;

	/**
	 * Starts in GAMESTATE_INIT at step 0, so the first frames run initialLoad.
	 */
	public App()
	{
		game_state = GAMESTATE_INIT;
		gsCounter = 0;
	}
	
	/**
	 * This is the single gate for vibration: nothing happens unless the saved option is on.
	 */
	static void vibrate(int time_in_ms){
        if(vibrateFlag == 1)
        BoxALApplication.Vibrate( time_in_ms );
	}

    /**
     * Clears the pointer and tap coordinates to -1 so no stale tap is seen, and loads Config
     * first. It also creates myRand, so randomInt, getRandom and setRandomSeed must not run before
     * initialLoad step 0 calls this.
     */
    public final void appInit()
    {
		dbkeys = 0;
		tapY = -1;
		tapX = -1;
		pointerY = -1;
		pointerX = -1;

		// LOAD CONFIG FIRST
        Config.init();
        pause_time = 0;

        // INITIALIZE ---------
        startTime = BoxALApplication.timeInMillis();
        myRand = new Random( startTime );
    }
    
    /**
     * Derives the centre and the orientation flags with a 9:8 margin. For 800x480, 6400 ≥ 4320
     * gives landscape, and portrait is false. For a square 480x480, 3840 < 4320, so both flags are
     * false.
     */
    static void SetScreenSize(int w, int h)
    {
    	canvas_width	= w;
    	canvas_height	= h;
    	canvas_midx	= canvas_width / 2;
    	canvas_midy	= canvas_height / 2;
    	Config.IS_LANDSCAPE = (canvas_width*8 >= canvas_height*9);
    	Config.IS_PORTRAIT = (canvas_height*8 >= canvas_width*9);
    	BoxImage.initScreenArea( canvas_width, canvas_height );
    	BoxImage.resetCullArea();
    	Menus.ScreenChanged( game_state == GAMESTATE_MENUS );
    }
    
    private static int curLocale = 0;
	private static String[][] preload = null;
	private static int first_res = 0;

	/**
	 * ASCII '0'..'9' set the matching digit bit and queue the digit. For example '7' (55) gives
	 * GKEY_0 << 7 = GKEY_7 and queues 7. Each direction clears its opposite, so up/down and
	 * left/right are never both set.
	 */
	protected void keyPressed( int keycode)
	{
		BoxALApplication.DebugOut(6, "keyPressed(): keyCode = "+keycode);
		// TRANSLATE numbers ('0'..'9')
		if (keycode >= 48 && keycode <= 57)
		{
			keyspressed |= (GKEY_0<<(keycode-48));
			// --- KEY QUEUE --- //
			QueueNumberKey(keycode - 48);
			// --- KEY QUEUE --- //
		}
		else
		{
			switch( gameAction( keycode ) )
			{
				case 1:		// UP
					keyspressed &= ~GKEY_DOWN;
					keyspressed |= GKEY_UP;
					break;
				case 6:		// DOWN
					keyspressed &= ~GKEY_UP;
					keyspressed |= GKEY_DOWN;
					break;
				case 2:		// LEFT
					keyspressed &= ~GKEY_RIGHT;
					keyspressed |= GKEY_LEFT;
					break;
				case 5:		// RIGHT
					keyspressed &= ~GKEY_LEFT;
					keyspressed |= GKEY_RIGHT;
					break;
				case 8:		// FIRE
					keyspressed |= GKEY_FIRE;
					break;
				case 11:	// GAME_C
					keyspressed |= GKEY_GAMEACTION_C;
					break;
				case 12:	// GAME_D
					keyspressed |= GKEY_GAMEACTION_D;
					break;
				default:
					break;
			}
		}
	}
	/**
	 * Only clears bits; digits already queued stay in keyQueue until read.
	 */
	protected void keyReleased( int keycode )
	{
		// TRANSLATE numbers ('0'..'9')
		if (keycode >= 48 && keycode <= 57)
		{
			keyspressed &= ~(GKEY_0<<(keycode-48));
		}
		else
		{
			switch( gameAction( keycode ) )
			{
				case 1:		// UP
					keyspressed &= ~GKEY_UP;
					break;
				case 6:		// DOWN
					keyspressed &= ~GKEY_DOWN;
					break;
				case 2:		// LEFT
					keyspressed &= ~GKEY_LEFT;
					break;
				case 5:		// RIGHT
					keyspressed &= ~GKEY_RIGHT;
					break;
				case 8:		// FIRE
					keyspressed &= ~GKEY_FIRE;
					break;
				case 11:	// GAME_C
					keyspressed &= ~GKEY_GAMEACTION_C;
					break;
				case 12:	// GAME_D
					keyspressed &= ~GKEY_GAMEACTION_D;
					break;
				default:
					break;
			}
		}
	}
	
	// REFINE QUEUE INPUT --- //
	public static int keyQueueLen = 0;
	public static int[] keyQueue = new int[KEY_QUEUE_MAX];
	
	/**
	 * Returns the oldest digit, or -1 when the queue is empty, and shifts the rest down. For
	 * example, [3, 7] returns 3 and leaves [7].
	 */
	public static int GetNumberKey()
	{
		int val = -1;

		if (keyQueueLen > 0)
		{
			val = keyQueue[0];
			keyQueueLen--;
			for(int i = 0; i < keyQueueLen; i++)
				keyQueue[i] = keyQueue[i+1];
		}
		return val;
	}
	public static void QueueNumberKey(int i)
	{
		if (keyQueueLen < KEY_QUEUE_MAX) keyQueue[keyQueueLen++] = i;
	}

	/**
	 * Only the length is reset; old entries are overwritten by later pushes.
	 */
	public static void ResetKeyQueue()
	{
		keyQueueLen = 0;
	}
	
	/**
	 * Replaces only the first occurrence and returns the input unchanged when there is no match.
	 * For example, ("a-b-c", "-", "+") gives "a+b-c".
	 */
	public static String ReplaceString(String instr, String matchstr, String replacestr)
	{
		String txt = instr;
		
		int i = txt.indexOf( matchstr );
		if (i >= 0)
			txt = txt.substring(0, i) + replacestr + txt.substring(i + matchstr.length() );
		
		return txt;		
	}

	/**
	 * Appends the string's bytes in the platform default encoding. A 3-byte array plus "ab" gives
	 * a new 5-byte array, and the input array is not changed.
	 */
	static byte[] addStringToByte(byte[] data, String str)
	{
		byte[] str_b = str.getBytes();
		byte[] result = new byte[data.length + str_b.length];
		for (int i = 0; i < result.length; i++)
		{
			if (i < data.length)
				result[i] = data[i];
			else
				result[i] = str_b[i - data.length];
		}
		return result;
	}

	/**
	 * Drops every held and per-frame key, and also ends the pointer contact when touch input is in
	 * use.
	 */
	final void ResetKeys()
	{
		keyspressed = 0;
		keys = 0;
		dbkeys = 0;
		if (Config.USE_POINTER) touchReset();
	}

	static boolean bDoubleTap = false;

	/**
	 * Runs once per frame before state logic. If lkeys was FIRE and keyspressed is FIRE|LEFT, then
	 * newkeys is LEFT. Pressing the same new mask again within the timeout adds GKEY_DOUBLETAP to
	 * dbkeys, and to keys while exactly that mask stays held. Any other key state ends the hold.
	 */
	final void UpdateKeys()
	{
		keys = keyspressed;
		// newly pressed keys since the last frame
		int newkeys = keyspressed & ~lkeys;
		dbkeys = newkeys;
		lkeys = keyspressed;

		if( SoftKey1_pressed ) dbkeys |= GKEY_SOFT1;
		if( SoftKey2_pressed ) dbkeys |= GKEY_SOFT2;
		SoftKey1_pressed = false;
		SoftKey2_pressed = false;

		
		if( newkeys != 0 )
		{
			int timeout = MAX_DOUBLETAP_TIME;
			// -999 means the midlet gives no override, so the 400 ms default stays.
			if (BoxALMidlet.iInfDoubleTap != -999) timeout = BoxALMidlet.iInfDoubleTap;
			if( newkeys == dtap_lastkeys && (BoxALApplication.timeInMillis() - dtap_lasttime) < timeout)
			{
				dbkeys |= GKEY_DOUBLETAP;
				dtap_hold = true;
			}
			else
			{
				dtap_lastkeys = newkeys;
			}

			// Updated on every new press, so a third quick press of the same key also counts as a
			// double press.
			dtap_lasttime = BoxALApplication.timeInMillis();
		}
		if( dtap_hold )
		{
			if( keys == dtap_lastkeys )
				keys |= GKEY_DOUBLETAP;
			else
				dtap_hold = false;
		}
		if (Config.USE_POINTER) touchUpdate();		
	}

	
	// standard lcdProc
    /** Called when the LCDUI has been notified of a paint request. */
    final void myPaint(Graphics g)
    {
    	// Drawing is confined to the screen each time.
    	g.setClip(0, 0, canvas_width, canvas_height);
    	
    	// While paused, no game drawing happens. needsPaint stays true so paint keeps redrawing
    	// the pause screen without frame updates.
    	if(suspended > 0)
    	{
    		if (suspended == 1)
    			DrawSuspendScreen(g);
    	    stillPainting = false;
    		needsPaint = true;
    	} else
    	{
    	switch(game_state)
    	{
	    	case GAMESTATE_INIT:
            case GAMESTATE_LOADMENU:
            	{
            	// Elapsed time and loadCount both gate the splash stage. At 5000 ms with loadCount
            	// 1 the second logo shows, and at 9000 ms with loadCount still 1 it keeps showing.
            	// Otherwise control falls out of the block to the first logo.
            	long time = BoxALApplication.timeInMillis() - checkTime;
				if (time >= TIME_SPLASH_MINIMUM*2 && loadCount >= 2)
				{
					Gfx.DrawLoadScreen(g, bar);
					break;
				}
                   if (time >= TIME_SPLASH_MINIMUM && loadCount >= 1)
                   {
                	   Gfx.drawLogo_Youda(g);
                	   break;
                   }
            	}
            	Gfx.drawLogo_C2M(g, false);
                break;
	    	case GAMESTATE_EXIT:
            case GAMESTATE_GO_URL:
	    		Gfx.drawLogo_C2M(g,true);
	    		break;
            case GAMESTATE_MENUS:
        		{
        			Gfx.DrawBackGround(g);
        			Menus.Draw(g);
        		}
        		break;
            case GAMESTATE_LOADTOWN:
            case GAMESTATE_LOADRESULT:
            case GAMESTATE_LOADTABLE:
            	Gfx.DrawLoadScreen(g, bar);
            	break;
            case GAMESTATE_TOWNVIEW:
            	{
            		pTown.Draw(g);
	                Menus.PopupDraw(g);
            	}
                break;
            case GAMESTATE_TOWNPAUSED:
            	{
            		// On slow handsets a flat dark fill replaces the scene behind the pause menu
            		// to save drawing time.
            		if (BoxALMidlet.bInfSlowHandset)
            		{
            			g.setColor( 0, 0, 64 );
            			g.fillRect(0, 0, canvas_width, canvas_height);
            		}
            		else pTown.Draw(g);
	                Menus.Draw(g);
            	}
                break;
            case GAMESTATE_TABLEVIEW:
            	{
                	pTable.Draw(g);
                	Menus.PopupDraw(g);
            	}
                break;
            case GAMESTATE_TABLEPAUSED:
            	{
            		if (BoxALMidlet.bInfSlowHandset)
            		{
            			g.setColor( 0, 0, 64 );
            			g.fillRect(0, 0, canvas_width, canvas_height);
            		}
            		else pTable.Draw(g);
                	Menus.Draw(g);
            	}
                break;
            case GAMESTATE_RESULTVIEW:
            	Menus.DrawResult(g);
            	break;
        	default:
        		break;
	    }//END SWITCH

    	// DRAW soft keys buttons
		if (game_state == GAMESTATE_INIT)
		{
			stillPainting = false;
			return;
		}

   		final int SOFT_KEY_XPAD = 6;		
   		int xpos;
   		final int soft_font = getSoftkeyFont();
   		final int soft_block = Gfx.hfont[soft_font].getHeight();
		
		// The bar is one line of the soft-key font high at the bottom. The right label is
		// right-aligned with 6 px padding.
		soft_ypos = canvas_height - soft_block;
		int soft_mid = soft_ypos + Gfx.size_data[13];
		int xs1 = SOFT_KEY_XPAD;
		int xs2 = -SOFT_KEY_XPAD + canvas_width - soft2_w;

		// Softkeys buttons
		if(soft1 != 0 || soft2 != 0)
		{
			int trash_can_w = Gfx.image[77].getWidth();
			int trash_can_h = Gfx.size_data[0];
			xpos = ((canvas_width - trash_can_w) >> 1);
			Gfx.image[77].draw(g, xpos, canvas_height - trash_can_h + softkeyPspOffset, 0);
			
			xs1 += xpos;
			xs2 -= xpos;
		}

		if(soft1 != 0)
		{
			DrawSoftKey(g, soft1_str, xs1, soft_mid+softkeyPspOffset, soft_font, 0);
	        // With touch input, a tap on a label acts as that soft key. The tap is consumed here
	        // during painting and reaches the game through dbkeys at the next UpdateKeys.
	        if (Config.USE_POINTER)
				if (pointTapped( xs1, soft_ypos, xs1+soft1_w, canvas_height) )
				{
	        		bPtrTouching = false;
	        		softKeyPressed(false);	// pretend SOFT1 pressed
				}
		}
		if(soft2 != 0)
		{
			DrawSoftKey(g, soft2_str, xs2, soft_mid+softkeyPspOffset, soft_font, 0);
	        if (Config.USE_POINTER)
				if (pointTapped( xs2, soft_ypos, xs2+soft2_w, canvas_height) )
				{
		            bPtrTouching = false;
	        		softKeyPressed(true);	// pretend SOFT2 pressed
				}	
		}
		stillPainting = false;
    	}
    }

    /**
     * The screen size comes from the first paint's renderable area. Errors thrown while drawing
     * are caught, and the finally block still clears the flags so the frame loop is not left
     * waiting on stillPainting.
     */
    void paint(Graphics g)
	{
		if (firstPaint)
		{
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
				debug("Paint() : " + e);
			}
			finally
			{
				stillPainting = false;
				needsPaint = false;
			}
		}
	}

    /**
     * The body is empty; vibration is gated by vibrateFlag in vibrate instead.
     */
    static void EnableVibration( boolean enable )
    {
    }
	
	/**
	 * Scales 16 random bits into 0..max-1. With max 10 and low bits 40000: 400000 >> 16 = 6. max
	 * must stay at most 32768 so the product fits in an int.
	 */
	public static int randomInt(int max)
	{
		return ( ( myRand.nextInt() & 0x0000ffff ) * max ) >> 16;
	}

	public static int getRandom()
	{
		return myRand.nextInt();
	}

	/**
	 * Reseeding gives a repeatable sequence, and myRand must already exist.
	 */
	public static void setRandomSeed( int seed )
	{
		myRand.setSeed( seed );
	}
	
    /**
     * The whole tick is skipped while a paint is running. The order is fixed: apply the state
     * change, read keys, handle pause, advance time, run the state logic, clear key triggers and
     * request a repaint.
     */
    public void threadFrame()
    {
    	if (!stillPainting)
    	{
    		frameCount++;
    		// --- State Changes -----------------------------  -
    		UpdateGameState();
    		
		    if( game_state != GAMESTATE_INIT)
		    {
		    	// Once touch is reported, pointer mode is switched on and stays on.
		    	if( (bEnableTouch) )
		    	{
		    		// Pointer Mode - Switch in fully
		    		Config.USE_POINTER = true;
		    	}
		    	
		    	UpdateKeys();

				/// PAUSE MENU
				if( suspended > 0 )
				{
					// Any new key edge or a tap anywhere resumes. Zeroing dbkeys keeps the
					// resuming press from also acting in the game.
					boolean tapped = Config.USE_POINTER && pointTapped(0, 0, canvas_width, canvas_height);
					boolean unpause = dbkeys != 0;
					if (tapped)
						unpause = true;
					
					if (unpause)
					{
						dbkeys = 0;
					}
					if (unpause)
					{
						// Adds the length of this pause to pause_time so the game clock skips it.
						pause_time += BoxALApplication.timeInMillis() - pause_starttime;
						suspended = 0;
						SetSoftkeyTags(old_soft1,old_soft2);
						
						applicationResume(false);
					}
					// Returning early leaves time and game logic frozen until resume.
					return;
				}
				Snd.CheckMusicLoop();
			}		
		    
	    	// TIME Update -------------------------------- //
	    	long time_last = time_current;
	    	// Game time excludes pauses. The first tick measures from the initial value of 1.
	    	time_current = BoxALApplication.timeInMillis() - pause_time;
	        time_taken = (int)(time_current - time_last);
	        
    		// --- GameStates & Interactions ---------------------- -
    		switch(game_state)
    		{
    			case GAMESTATE_INIT:
					// Load Loading Graphic and Sounds
                    initialLoad();
                    break;

    			case GAMESTATE_GO_URL:
    				{
    					BoxALApplication.launchBrowserURL(Config.buymore_url);
    					exitRequested();
					}
					break;
	    		case GAMESTATE_EXIT:
                    // WAIT FOR UPDATE THEN KILL
                    {
                    	// Waits until the deadline set in gameState_Init (4000 ms with an exit
                    	// URL, otherwise 2000 ms). Meanwhile soft key 1 opens the URL and exits,
                    	// and soft key 2 exits at once.
                    	if (BoxALApplication.timeInMillis() >= checkTime) exitRequested();
                    	else
                    		if (Config.hasexiturl)
                    		{
                    			if ((dbkeys & GKEY_SOFT1) != 0)
                    			{
                    				BoxALApplication.launchBrowserURL(Config.buymore_url);
                    				exitRequested();
                    			}
                    			if ((dbkeys & GKEY_SOFT2) != 0) exitRequested();
                    		}
                    }
                    break;
	    		case GAMESTATE_LOADMENU:
					// Step 0 queues the menu graphics. Step 1 loads one graphic per frame until
					// LoadNextGFX reports none left. Step 2 fills the bar by 8 per frame and moves
					// to the menus once bar ≥ 256 and 11000 ms have passed since initialLoad
					// began.
					switch( gsCounter )
					{
						case 0:
							InitLoader( );
							gsCounter++;
							break;

						case 1:// Load Resources
							if( !Gfx.LoadNextGFX() ) gsCounter++;
							bar++;
							break;

						case 2:
							if (BoxALApplication.timeInMillis() - checkTime >= TIME_SPLASH_MINIMUM*2 + MINIMUM_LOADING_TIME && bar >= 256)
								setGameState( GAMESTATE_MENUS );
							bar += 8;
							break;

						default:
							break;
					}
					break;

    			case GAMESTATE_MENUS:
    			case GAMESTATE_TOWNPAUSED:
    			case GAMESTATE_TABLEPAUSED:
	    	        Menus.menuUpdate();
	    	        break;
	
                case GAMESTATE_LOADTOWN:
                case GAMESTATE_LOADTABLE:
                case GAMESTATE_LOADRESULT:
	                    switch( gsCounter )
	                    {
	                        // Step 0 stops music, drops unneeded graphics and keeps the resource
	                        // file open. gsCounter is 0 here, so numtoload is just the count of
	                        // requested graphics.
	                        case 0:
	    	                    // BUILD LOAD LIST
	    	                    Snd.StopMusic();	    					// Stop Snd
	    	                    
	    	                    Gfx.UnloadSurplusGFX();
	    	                    
	    	                    BoxALApplication.keep_file_open = true;
	    	                    numtoload = gsCounter + Gfx.CountRequestedGFX();
	                            gsCounter++;
	                            break;
	                        // Loads one graphic per frame, with gsCounter counting frames. With 20
	                        // to load, gsCounter 5 gives bar (5 << 8) / 20 = 64. At gsCounter ≥
	                        // numtoload the file is closed and game_state + 1 (for example
	                        // TOWNVIEW) is requested. With nothing to load, the first pass here
	                        // already finishes.
	                        default:// Load Resources
	                        	BoxALApplication.timeInMillis();
	                        	Gfx.LoadNextGFX();
	                            // DISPLAY % loaded
	                        	if (numtoload == 0) bar = 256;
	                        	else bar = (gsCounter << 8) / numtoload;
	                        	
	                            if( gsCounter >= numtoload)
	                            {
	                            	BoxALApplication.keep_file_open = false;
	                            	BoxALApplication.diskill();
	                            	setGameState( game_state + 1 );
	                                Gfx.SetGFXbuffers( );
                                }
	                            gsCounter++;
	                            BoxALApplication.timeInMillis();
	                            break;
	                    }//end game_state switch
	                    break;

	    		case GAMESTATE_TOWNVIEW:
	                    {
		    	        if (pTown != null)
		    	            pTown.Update();
	                    }
	                    break;
                    
	    		case GAMESTATE_TABLEVIEW:
                    {
	    	        if (pTable != null)
	    	        	pTable.Update();
                    }
                    break;
                    
                case GAMESTATE_RESULTVIEW:
                	Menus.UpdateResult();
                	break;

                default:
                	break;
	    	}//end switch

    		clearAllKeyTriggers();
			gc();
    		// Lets the next paint call draw this frame's result.
    		needsPaint = true;	// PAINT
    	}
    }	// END Proc
	
	
    /**
     * Runs one step per frame so the splash screens can be painted between steps. Properties and
     * res.dat come before the image list. loadCount tells myPaint which splash to show. Step 9
     * repeats until the fonts finish. Save data is read before sound starts, and step 12 hands
     * over to GAMESTATE_LOADMENU.
     */
    private void initialLoad()
    {
    	// The handset flags are ORed in, so they can only turn these options on.
    	Config.SINGLE_MEDIUM_FONT |= BoxALMidlet.bInfFontSingle;
    	Config.SIMPLE_TABLE |= BoxALMidlet.bInfSimpleDrawing;
    	Config.SIMPLE_TABLE_LOGO |= BoxALMidlet.bInfSimpleDrawing;

    	switch( gsCounter )
		{
			case 0:
				// -1 makes applicationSuspend ignore suspends while loading.
				suspended = -1;
				loadCount = 0;
				
				appInit();
				Gfx.loadLogo_C2M( );// LOAD LOGO IMAGES FIRST!
				checkTime = BoxALApplication.timeInMillis();
				gsCounter++;
				break;
			case 1:
				{
					Config.loadAppProperties();
					BoxImage.initialise( "/res.dat");
					Gfx.InitImageList(6);// requires before anything
					gsCounter++;
				}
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
				
				Gfx.InitLoadScreen( );//@LOAD SCREEN
				loadCount = 2;
				gsCounter++;
				break;
			case 8:
				debug("InitFonts()");
				Gfx.InitFonts(6);//FONTS
				bar = 0;
				gsCounter++;
				break;
			case 9:
				if (Gfx.InitFont()) gsCounter++;
				// Progress is scaled to 0..255, e.g. 3 of 6 fonts gives 127.
				bar = Gfx.font_loaded * 255 / Gfx.font_total;
                break;
                
			case 10:
				debug("SD_Init()");
				SD_Init();	// Load general data here
				SD_Load();
				gsCounter++;
                break;
			case 11:
				debug("InitSound()");
				Snd.InitSound( );// Init Sound Playing
				debug("--------");
				gsCounter++;
				break;
			case 12:
				setGameState( GAMESTATE_LOADMENU );//Loading Menus
				break;
			default:
				break;
		}
    }
    
    /** Performs the necessary actions when an external event has requested this
     * application exit.
     */
    static void exitRequested()
    {
    	// Sets the state directly, without going through requestedState or gameState_Init, then
    	// asks the midlet to shut down.
    	game_state = GAMESTATE_EXIT;
    	
    	dont_check_hide_notify = 3;
    	BoxALMidlet.iBoxALMidlet.destroyApp(false);
         notifyDestroyed( );
    }

    /**
     * True only when the application property KEYBOARDHIDDEN equals "open".
     */
    static boolean isKeyboardOpen()
    {
    	final String keyboard_status = BoxALApplication.getAppProperty("KEYBOARDHIDDEN");
    	return keyboard_status != null && keyboard_status.equals("open");
    }
    
    /**
     * Always true, so DrawSuspendScreen uses the pointer text whenever pointer mode is on.
     */
    static boolean isPspPointer()
    {
    	return true;
    }
    
    // GENERAL Game Save Data ----------------------------------------------'
    static void SD_Init( )
    {
    	// CACHE GENERAL - Sound flags / Vibration flags / cached variables
    	// CAREER INFORMATION + HISTORY
    	allocateSaveSlots( SAVESLOT_TOTALSLOTS );

    	// INIT ITEMS
    	soundFlag 	 = 0;
    	// Sets defaults first: sound off, vibration off, hints on and no career started. SD_Load
    	// then overwrites them from storage when a valid block exists.
    	Snd.EnableSound( false );
    	vibrateFlag = 0;
    	hintsFlag 	 = 1;
    	Globals.gTips = true;
    	
    	Globals.gCareerStarted = false;
	}

    static void	SD_Load()
    {
    	// Loads the career only when the general block is valid and not in demo mode. Otherwise
    	// the current general flags and the career data held in Globals are written back,
    	// replacing what was stored.
    	final boolean rs_gen = SD_LoadGeneral();
    	if (rs_gen && !Config.demomode)
    		Globals.LoadCareerData();
    	else
    	{
    		SD_SaveGeneral();
    		Globals.SaveCareerData();// Slot 1
    	}
    }
    
    static boolean SD_LoadGeneral()
    {
    	byte[] loadData = loadData( SAVESLOT_GENERAL );

    	// CHECK VERSION
    	if (loadData != null && loadData[SD_VERSION] == SAVE_VERSION)
		{
			soundFlag = loadData[SD_SOUND];
			vibrateFlag = loadData[SD_VIBRATION];
			hintsFlag = loadData[SD_HINTS];
    		Globals.gTips = (hintsFlag != 0);
			return true;
		}
		return false; 
    }

    static void SD_LoadStatistics()
    {
    }
    
    static void SD_SaveGeneral()
    {
    	// Bytes not set here, including the rest of the user id field, stay zero in the 37-byte
    	// block.
    	final byte[] savedata = new byte[SD_GENERAL_LEN];
    	savedata[SD_VERSION]	= SAVE_VERSION;
    	
    	savedata[SD_SOUND]		= (byte)soundFlag;
    	savedata[SD_VIBRATION]	= (byte)vibrateFlag;
    	savedata[SD_HINTS]		= (byte)hintsFlag;
    	
    	savedata[SD_USER_ID] = 0;
    	saveData( SAVESLOT_GENERAL, savedata );
    }

    static void SD_SaveStatistics()
    {
    }

    /**
     * Only records the request; UpdateGameState applies it at the start of the next tick. If
     * several calls happen in one frame, the last one wins.
     */
    static void setGameState( int d )
    {
    	debug("setGameState: " + d);
    	
        requestedState = d;
    }
    
    static void debug( String s )
    {
    }
    
    static void Break()
    {
        debug("Hit a Break");
    }
    
    /**
     * The old state is released before the new one starts, and requestedState goes back to -1 so
     * each change runs once.
     */
    static void UpdateGameState()
    {
        //We are in the middle of a transition
        if( requestedState >= 0 )
        {
            debug("UpdateGameState: " + requestedState);
            gameState_Release( game_state );
            gameState_Init( requestedState, game_state );
            requestedState = -1;
        }
    }

    static void gameState_Init( int state, int prev_state )
    {
    	game_state = state;
    	gsCounter = 0;
    	// Every state starts with no soft-key labels; the cases below set their own.
    	SetSoftkeyTags(0, 0);
    	switch( state )
    	{
    		case GAMESTATE_GO_URL:
    			SetSoftkeyTags(0, 0);
    			break;
    		case GAMESTATE_EXIT:
    			Gfx.loadLogo_C2M();
    			if (Config.hasexiturl)
    			{
    				if (Config.demomode)
    					SetSoftkeyTags(5, 2);
    				else
    					SetSoftkeyTags(42, 2);
    				checkTime = BoxALApplication.timeInMillis() + 4000L;
    			}
    			else
    			{
    				SetSoftkeyTags(0, 0);
    				checkTime = BoxALApplication.timeInMillis() + 2000L;
    			}
    			break;
    		// Entering the menus destroys any town or table. Each load state destroys the other
    		// scene first, so at most one of pTown and pTable exists at a time.
    		case GAMESTATE_MENUS:
    			releaseTable();
    			releaseTown();
    			Menus.Init(1);
    			break;
    		case GAMESTATE_LOADTOWN:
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
    		default:
    			break;
    	}
    }

    /**
     * Only INIT and MENUS need cleanup when left.
     */
    static void gameState_Release( int state )
    {
    	switch( state )
    	{
    		case GAMESTATE_INIT:
    			iSplash = null;
    			break;
    		case GAMESTATE_MENUS:
    			Menus.menuRelease();
    			break;
    		default:
    			break;
    	}
    }

    public static Table pTable;
    public static Town pTown;

    /**
     * Does nothing when there is no table, so gameState_Init can call it freely; releaseTown works
     * the same way.
     */
    static void releaseTable()
    {
    	if (pTable != null)
    	{
    		pTable.Unload();
    		pTable = null;
    	}
    }

    static void releaseTown()
    {
    	if (pTown != null)
    	{
    		pTown.Unload();
    		pTown = null;
    	}
    }
    
    /**
     * Queues the menu graphics for GAMESTATE_LOADMENU and resets the progress counters.
     */
    static void InitLoader( )
    {
		Gfx.RequestListedGFX(Menus.menuPermGFX, 4);
		Gfx.RequestListedGFX(Menus.menuGFX, 0);

        bar = 0;
        nextitem = 0;
        numtoload = Gfx.CountRequestedGFX();
	}	// END LOADER

    /**
     * Loads the text for the chosen language, then the language-dependent properties, and leaves
     * the suspended state at 0.
     */
    static void LoadLang( int idx )
    {
		bab_init( "/language", null, idx );
		
		setTextLanguage( idx );
		
		Config.getPropertiesPostLanguage( idx );
		suspended = 0;
    }
    
    static void setTextLanguage( int idx )
    {
    	curLocale = idx;
    }
    
    static String getPostStrLeft()
    {
    	return " - X";
    }
    
    static String getPostStrRight()
    {
    	return " - O";
    }
	
	/**
	 * Font 2 is used when single-medium-font mode is on, otherwise font 1.
	 */
	static int getSoftkeyFont()
	{
        return (Config.SINGLE_MEDIUM_FONT ? 2 : 1); 
	}

    /**
     * Only rebuilds a side whose id changed. An id of 0 or below hides that label (and myPaint
     * skips id 0). Labels are lower-cased dictionary text converted to font bytes, and their
     * widths are cached for layout and tap testing.
     */
    static void SetSoftkeyTags( int s1, int s2 )
    {
        final BoxFont hte = Gfx.hfont[getSoftkeyFont()];

        if( s1 != soft1 )
        {
            soft1 = s1;

            if (s1 > 0) {
                soft1_str = hte.getFromString(dictionary(s1).toLowerCase());
                soft1_w = hte.getWidth( soft1_str );
            }
            else soft1_str = null;
        }

        if( s2 != soft2 )
        {
            soft2 = s2;

            if (s2 > 0) {
                soft2_str = hte.getFromString(dictionary(s2).toLowerCase());
                soft2_w = hte.getWidth( soft2_str );
            }
            else soft2_str = null;
        }
    }
    
    static void DrawSoftKey( Graphics g, byte[] str, int x, int y, int font, int anchor )
    {
        Gfx.hfont[font].drawString( g, str, x, y, anchor, false );
    }
    
    /**
     * The resume hint is chosen by input mode and wrapped to 5/8 of the screen width, centred.
     */
    static void DrawSuspendScreen( Graphics g)
    {
    	int y = canvas_midy;
    	// Clear screen and show resume instructions
        Gfx.ClearScr(g, 0);
        String str = dictionary( 12 ) + "\n";
        if (Config.USE_POINTER && isPspPointer())
        	str += dictionary( 14 );
        else
        	str += dictionary( 13 );
		
        Gfx.hfont[4].drawStringWrapped(g, str, canvas_midx, y, (canvas_width*5/8), Graphics.HCENTER);
    }
    
	public static int numberPressed() 
	{
		return GetNumberKey();
    }

    /**
     * Consumes the bit, so only the first check in a frame returns true; checkRightSoftKey works
     * the same way.
     */
    public static boolean checkLeftSoftKey()
    {
        boolean rtn = false;
        if ( (dbkeys & GKEY_SOFT1) != 0)
        {
            dbkeys &= ~GKEY_SOFT1;
            rtn = true;
        }
        return (rtn);
    }
   public static boolean checkRightSoftKey()
   {
        boolean rtn = false;
        if ((dbkeys & GKEY_SOFT2) != 0)
        {
            dbkeys &= ~GKEY_SOFT2;
            rtn = true;
        }
        return (rtn);
    }

   /**
    * gw and gh are exclusive right and bottom edges, not sizes. (10, 10, 50, 30) matches a pointer
    * at (49, 29) but not (50, 29).
    */
   static boolean pointOver(int gx, int gy, int gw, int gh)
   {
       return bPtrTouching && pointerX >= gx && pointerX < gw && pointerY >= gy && pointerY < gh;
   }
   static boolean pointHoverOver(int gx, int gy, int gw, int gh)
   {
       return false;
   }

   static boolean pointTouched(int gx, int gy, int gw, int gh)
   {
       return bPtrTouching && pointerX >= gx && pointerX < gw && pointerY >= gy && pointerY < gh;
   }

   /**
    * Formats seconds as minutes:seconds. 125 gives "2:05", 600 gives "10:00" and negatives give
    * "--:--". Minutes are not split into hours.
    */
   public static String timeString( int sec )
   {
       String tstr;
       if (sec < 0) tstr = "--:--";
       else {
           int min = sec/60; sec-=(min*60);
           if (sec < 10) tstr = min + ":" + "0" + sec;
           else tstr = min + ":" + sec;
       }
       return tstr;
   }
   /**
    * A hit consumes the tap by resetting it to -1, so only the first overlapping check within the
    * tap's life succeeds.
    */
   static boolean pointTapped(int gx, int gy, int gw, int gh)
   {
   	boolean bTap = false;
       if ( (tapX >= 0) && (tapY >= 0) && (tapX >= gx) && tapX < gw && tapY >= gy && tapY < gh)
       	{    
       		tapY = -1;
       		tapX = -1;
       		bTap = true;
       	}
       return bTap;
   }
   static boolean bPtrTouching = false;
   /**
    * A tap set with tapCount 2 is dropped after the second UpdateKeys. While touching,
    * movedX/movedY accumulate the drag from each frame's pointer movement.
    */
   static void touchUpdate()
   {
   	
   	if (tapCount > 0)
   		if (--tapCount == 0)
   		{
   			tapY = tapX = -1;
   		}
   	
   	if(bPtrTouching)
   	{
   		movedX += (pointerX-dragX);
   		dragX = pointerX;
   		movedY += (pointerY-dragY);
   		dragY = pointerY;   		
   	}
   }
   static int touchOffset = 0;
   
   /**
    * Ends any pointer contact as though it had been released.
    */
   final void touchReset()
   {
   	pointerReleased( 0 );
   }
   
	/*********************************************
	 * Pointer Events 
	 ********************************************
	 */
    void pointerPressed(int index)
	{
    	// Store current pointer position and status
    	bPtrTouching = true;
        // Uses pointerX/pointerY as already set for this press. bDoubleTap is true when this press
        // comes within 500 ms of the previous one.
        dragX = tapX = pointerX;
        dragY = tapY = pointerY;
        movedX = movedY = 0;
        long time = BoxALApplication.timeInMillis();
        bDoubleTap = ((time-tapTime) <= DOUBLE_TAP_TIME);
        tapTime = time;
        tapCount = 2;	// tap expires after two frames
	}
    
    void pointerReleased(int index)
	{
		// Tap coordinates are left untouched, so a quick tap is still seen after the pointer
		// lifts.
		bPtrTouching = false;
		BoxALApplication.timeInMillis();
		movedX = movedY = 0;
	}
	/*********************************************
	 * Softkey Events 
	 ********************************************
	 */
	 void softKeyPressed(boolean bRight)
	 {
		 // Only a flag is set here; UpdateKeys turns it into a dbkeys edge.
		 if(bRight)
			 SoftKey2_pressed = true;
		 
		 else
			 SoftKey1_pressed = true;
	}
	void softKeyReleased(boolean bRight)
	{
	}

    protected void applicationResume(boolean notifyCanvas)
    {
    	// Music resumes only once suspended is 0, which threadFrame sets just before calling this
    	// when the player dismisses the pause screen.
    	if (suspended == 0)
    		Snd.ResumeMusic();// Resume music    
    }

    protected void applicationSuspend()
    {
    	debug("applicationSuspend(): suspended = " + suspended);
        // Ignored while still loading, before the menus, or when already paused. The pause start
        // is backdated by the last frame's duration, labels are saved and hidden, and all keys are
        // cleared so none stay held through the pause.
        if (suspended == 0 && game_state >= GAMESTATE_MENUS)
        {
	        diskill();
	
	        Snd.SuspendMusic();
	        suspended = 1;
	
			// pause timer and music
	        pause_starttime = BoxALApplication.timeInMillis() - BoxALApplication.lastFrameDuration;
	        old_soft1 = soft1;
	        old_soft2 = soft2;
	        SetSoftkeyTags(0,0);
	        
	        keyspressed = 0;		// release keys
	        dbkeys = 0;
	        keys = 0;
        }
    }
}
