/*
 * Main game application class, built on BoxALApplication. It turns raw key and pointer events into
 * per-frame key bitmasks and tap state. It runs a state machine keyed by game_state, stepping
 * through staged start-up, menus, town and table scenes and exit. State changes are only recorded
 * by setGameState and are applied at the start of the next threadFrame, which releases the old
 * state and initialises the new one. threadFrame updates logic and sets needsPaint, and paint then
 * draws the current state through myPaint, with stillPainting keeping the two from overlapping. It
 * also keeps the general save slot and the suspend/resume timing.
 */
package c2ma.android.GovernorOfPoker.wqvga1;

import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class App extends BoxALApplication
{

	/**
	 * Each key is one bit so a whole keyboard state fits in one int: bits 0-4 hold directions and
	 * fire, 5-10 letters and softkeys, 12-21 digits, and 22-30 game actions and virtual keys.
	 * GKEY_BACK shares bit 10 with GKEY_SOFT2, so a test for either one matches both.
	 */
	static final int GKEY_LEFT	 			 		= (1 << 0);					// Arrow Keys
	static final int GKEY_RIGHT 				= (1 << 1);
	static final int GKEY_UP	   					= (1 << 2);
	static final int GKEY_DOWN	 					= (1 << 3);
	static final int GKEY_DIRKEY					= (GKEY_LEFT | GKEY_RIGHT | GKEY_UP | GKEY_DOWN);
	static final int GKEY_FIRE 					= (1 << 4);

	static final int GKEY_0		 					= (1 << 12);			// Keypad 0-9
	static final int GKEY_1		 					= (1 << 13);
	static final int GKEY_2		 					= (1 << 14);
	static final int GKEY_3		 					= (1 << 15);
	static final int GKEY_4		 					= (1 << 16);
	static final int GKEY_5		 					= (1 << 17);
	static final int GKEY_6		 					= (1 << 18);
	static final int GKEY_7		 					= (1 << 19);
	static final int GKEY_8		 					= (1 << 20);
	static final int GKEY_9		 					= (1 << 21);
	/**
	 * GKEY_0..GKEY_9 are consecutive bits, so a digit d maps to GKEY_0 << d, which is how
	 * keyPressed and keyReleased index them.
	 */
	static final int GKEY_NUMBER	 				= (GKEY_0 | GKEY_1 | GKEY_2 | GKEY_3 | GKEY_4 | GKEY_5 | GKEY_6 | GKEY_7 | GKEY_8 | GKEY_9);

	static final int GKEY_A							= (1 << 5);				// QWERTY A,B,C,D
	static final int GKEY_B							= (1 << 6);
	static final int GKEY_C							= (1 << 7);
	static final int GKEY_D							= (1 << 8);
	static final int GKEY_SOFT1	 					= (1 << 9);
	static final int GKEY_SOFT2	 					= (1 << 10);
	static final int GKEY_BACK					 	= (1 << 10);

	//-----------------------------------------------------------------------------------------------------------------------------------
	// Composite Key Definitions
	//-----------------------------------------------------------------------------------------------------------------------------------
	static final int GKEY_SELECT					= (GKEY_FIRE | GKEY_SOFT1 | GKEY_5);			// Select can be Fire, left softkey or '5'
	/**
	 * Composite masks are meant for tests like (dbkeys & GKEY_USE) != 0, which is true if any one
	 * of the member keys is set.
	 */
	static final int GKEY_USE							= (GKEY_FIRE | GKEY_5);			// Use can be Fire or '5'
	static final int GKEY_TAB 						= (1 << 28);
	static final int GKEY_ESCAPE					= (1 << 27);
	static final int GKEY_QWERTY					= (GKEY_ESCAPE);

	static final int GKEY_SELECT_NO5			= (GKEY_FIRE | GKEY_SOFT1);		// Select without '5'
	static final int GKEY_DIR_UP 					= (GKEY_UP | GKEY_2);				// Various direction-key composites
	static final int GKEY_DIR_DOWN				= (GKEY_DOWN | GKEY_8);
	static final int GKEY_DIR_LEFT 				= (GKEY_LEFT | GKEY_4);
	static final int GKEY_DIR_RIGHT				= (GKEY_RIGHT | GKEY_6);


	static final int GKEY_ANYKEY 					= (GKEY_FIRE | GKEY_SOFT1 | GKEY_SOFT2 | GKEY_5);
	/**
	 * GKEY_TOUCH is written as App.GKEY_TOUCH because it is declared further down, and a simple
	 * name would be an illegal forward reference in a field initialiser.
	 */
	static final int GKEY_MOREDIRKEYS 		= (GKEY_DIRKEY | GKEY_1 | GKEY_2 | GKEY_3 | GKEY_4 | GKEY_6 | GKEY_7 | GKEY_8 | GKEY_9 | App.GKEY_TOUCH);	// directions, number keys except 0 and 5, touch
	static final int GKEY_ANY_DIR					= (GKEY_DIR_UP | GKEY_DIR_DOWN | GKEY_DIR_LEFT | GKEY_DIR_RIGHT);	// directions, 2, 4, 6, 8
	
	static final int GKEY_TOUCH						= ( 1 << 26);				// Touchscreen = virtual key

	static final int GKEY_GAMEACTION_C			= ( 1 << 23);
	static final int GKEY_GAMEACTION_D			= ( 1 << 22);

	static final int GKEY_DO_ACTION				= ( 1 << 29);			// Special states for common requests
	static final int GKEY_CANCEL_ACTION	= ( 1 << 30);

	static final int GKEY_CLEAR						= (1 << 25);

	/**
	 * Set in dbkeys on the frame a repeated press is detected, and kept in keys while that same
	 * key set stays held; see UpdateKeys.
	 */
	static final int GKEY_DOUBLETAP				= (1 << 24);				// Set when the same key is pressed again within the double-tap time

	static final int EDIT_BUILDING = 1;
	static final int EDIT_VILLAGER = 2;
	static final int EDIT_SPRITE = 3;
	static final int TOGGLE_HUD = 4;
	static final int DELETE_SPRITE = 5;
	static final int FLIP_IMAGE = 6;
	static final int CREATE_CURSOR = 7;

	static final int ORDER_DIGIT = 100;

	static void Break()
	{
		debug("Hit a Break");
	}


	static void DrawSoftKey(Graphics g, byte[] soft_str, int x, int y, int fontno, int anchor)
	{
		Gfx.hfont[fontno].drawString(g, soft_str, x, y,anchor,false);
	}

	static void DrawSuspendScreen(Graphics g)
	{
		Gfx.ClearScr(g, 0);
		// The pause text is one dictionary string and then a second line picked by whether pointer
		// input is in use.
		String pause_str = dictionary(12) + "\n";

		if (Config.USE_POINTER && isPspPointer())
		{
			pause_str += dictionary(14);
		}
		else
		{
			pause_str += dictionary(13);
		}
		
		// Wrapped to 5/8 of the canvas width and centred on the midpoint; on a 240-pixel-wide
		// canvas the text box is 150 pixels wide.
		Gfx.hfont[4].drawStringWrapped(g, pause_str, App.canvas_midx, App.canvas_midy, (App.canvas_width*5)/8 , Graphics.HCENTER); 
	}


	static void EnableVibration(boolean yes)
	{
	}



	
	/**
	 * Removes the oldest digit from the FIFO queue filled by keyPressed, or returns -1 when it is
	 * empty. The remaining entries are shifted down one slot, so keyQueue[0] is always the next
	 * digit.
	 */
	public static int GetNumberKey()
	{
		int out = -1;

		if (keyQueueLen > 0)
		{
			out = keyQueue[0];
			keyQueueLen--;
			for(int i=0;i<keyQueueLen;i++)
			{
				keyQueue[i] = keyQueue[i+1];
			}
		}

		return(out);
	}


	static void InitLoader()
	{
		// Queues the permanent and per-menu graphics lists, then records how many requests are
		// pending so the menu loader can count through them.
		Gfx.RequestListedGFX(Menus.menuPermGFX,4);
		Gfx.RequestListedGFX(Menus.menuGFX,0);
		bar = 0;
		nextitem = 0;
		numtoload = Gfx.CountRequestedGFX();
	}

	static void LoadLang(int languageset)
	{
		bab_init("/language", null, languageset);
		setTextLanguage(languageset);
		Config.getPropertiesPostLanguage(languageset);
		suspended = 0;
	}


	public static void QueueNumberKey(int number)
	{
		// When the 16-entry queue is full, further digits are dropped rather than overwriting
		// older ones.
		if (keyQueueLen < KEY_QUEUE_MAX)
		{
			keyQueue[keyQueueLen++] = number;
		}
	}



	public static String ReplaceString(String original, String find, String replacement )
	{
		// Only the first occurrence is replaced. With an empty find string, indexOf returns 0, so
		// the replacement is put in front of the original.
		int idx = original.indexOf( find );
		if (idx >= 0)
		{
			return(original.substring( 0, idx ) + replacement + original.substring( idx + find.length() ) );
		}
		return(original);
	}


	public static void ResetKeyQueue()
	{
		keyQueueLen = 0;
	}

	
	static void SD_Init()
	{
		// Sets defaults that SD_Load keeps if no valid save exists: sound off, vibration off,
		// hints on and no career started.
		allocateSaveSlots(3);

		soundFlag = 0;
		Snd.EnableSound(false);
		vibrateFlag = 0;

		hintsFlag = 1;
		Globals.gTips = true;

		Globals.gCareerStarted = false;
	}

	static void SD_Load()
	{

		// In demo mode stored career data is never loaded; the defaults are written back over both
		// slots instead.
		if (SD_LoadGeneral() && !Config.demomode)
		{
			// Load Career Mode
			Globals.LoadCareerData();
		}
		else
		{
			// No save data, start afresh
			SD_SaveGeneral();
			Globals.SaveCareerData();
		}
	}
	
	static boolean SD_LoadGeneral()
	{
		boolean result = false;
		// General slot layout is version at 0, sound 1, vibration 2, hints 3, a spare byte at 4
		// and a 32-byte user id at 5..36, 37 bytes in all.
		byte[] b = loadData(SAVESLOT_GENERAL);
		if (b != null)
		{
			// A stored version different from SAVE_VERSION is treated like no data and returns
			// false, so SD_Load rewrites the slot with defaults.
			if (b[SD_VERSION] == SAVE_VERSION)
			{
				soundFlag = (int)b[SD_SOUND];

				vibrateFlag = (int)b[SD_VIBRATION];

				hintsFlag = (int)b[SD_HINTS];
				Globals.gTips = (hintsFlag!=0);

				// A zero first byte marks "no user id"; otherwise all 32 bytes are rebuilt into
				// the id string one char per byte.
				if (b[SD_USER_ID]!=0)
				{
					int i;
					BoxConnect.CommClientUserId = "";
					for(i=0; i<SD_USER_ID_LEN; i++) BoxConnect.CommClientUserId += (char)b[SD_USER_ID+i];
				}

				result = true;
			}
		}
		return(result);	
	}

	static void SD_LoadStatistics()
	{
	}

	static void SD_SaveGeneral()
	{
		byte b[] = new byte[SD_GENERAL_LEN];

		b[SD_VERSION] = SAVE_VERSION;
		b[SD_SOUND] = (byte)soundFlag;
		b[SD_VIBRATION] = (byte)vibrateFlag;
		b[SD_HINTS] = (byte)hintsFlag;

		// The placeholder id "NEW" is stored as a zero first byte. Any other id is copied as
		// exactly SD_USER_ID_LEN chars, each narrowed to a byte, so it needs at least 32
		// characters.
		if (BoxConnect.CommClientUserId.compareTo("NEW")!=0)
		{
			char[] c = BoxConnect.CommClientUserId.toCharArray();
			int i;
			for(i=0; i<SD_USER_ID_LEN; i++) b[SD_USER_ID+i] = (byte)c[i];
		}
		else
		{
			b[SD_USER_ID] = 0;
		}

		saveData(SAVESLOT_GENERAL, b);
	}

	static void SD_SaveStatistics()
	{
	}

	static void SetScreenSize(int w, int h)
	{
		canvas_width = w;
		canvas_height = h;
		canvas_midx = canvas_width / 2;
		canvas_midy = canvas_height / 2;
		// Landscape means width is at least 9/8 of height and portrait the reverse. At 400x240,
		// 3200 >= 2160 gives landscape only; at 240x240 neither flag is set.
		Config.IS_LANDSCAPE = (canvas_width * 8 >= canvas_height * 9);
		Config.IS_PORTRAIT = (canvas_height * 8 >= canvas_width * 9);

		BoxImage.initScreenArea(canvas_width, canvas_height);
		BoxImage.resetCullArea();

		// Menus are told whether they are on screen now, so they can lay out again right away.
		Menus.ScreenChanged(game_state == GAMESTATE_MENUS);		// if we're at the title screen
	}

	static void SetSoftkeyTags(int v1, int v2)
	{
		BoxFont font = Gfx.hfont[getSoftkeyFont()];

		// Labels are rebuilt only when the id changes, which saves text lookups when the same tags
		// are set every frame. An id of 0 or less clears the label, and myPaint skips drawing a
		// softkey whose id is 0.
		if (v1 != soft1)
		{
			soft1 = v1;
			if (v1 > 0)
			{
				soft1_str = font.getFromString(dictionary(v1).toLowerCase());
				soft1_w = font.getWidth(soft1_str);
			}
			else
			{
				soft1_str = null;
			}
		}
		
		if (v2!=soft2)
		{
			soft2 = v2;
			if (v2>0)
			{
				soft2_str = font.getFromString(dictionary(v2).toLowerCase());
				soft2_w = font.getWidth(soft2_str);
			}
			else
			{
				soft2_str = null;
			}
		}
	}
	
	static void UpdateGameState()
	{
		// requestedState is -1 when no change is pending. The old state is released before the new
		// one starts, and gameState_Init resets gsCounter so the new state's step sequence begins
		// at 0.
		if (requestedState >= 0)
		{
			debug("UpdateGameState: "+requestedState);
			gameState_Release(game_state);
			gameState_Init(requestedState,game_state);
			requestedState = -1;
		}
	}
	
	static byte[] addStringToByte(byte array[],String addstring)
	{
		// Uses String.getBytes with the platform default encoding and returns a new array holding
		// the old bytes followed by the string's bytes.
		byte strbyte[] = addstring.getBytes();
		byte newarray[] = new byte[array.length + strbyte.length];
		
		for (int i=0; i<newarray.length; i++)
		{
			if (i<array.length)	newarray[i] = array[i];
			else newarray[i] = strbyte[i-array.length];
		}
		return newarray;
	}

	public static boolean checkLeftSoftKey()
	{
		// Clears the bit it finds, so only the first caller in a frame sees one softkey press.
		if ((dbkeys & GKEY_SOFT1) != 0)
		{
			dbkeys &= ~GKEY_SOFT1;
			return (true);
		}
		return (false);
	}



	public static boolean checkRightSoftKey()
	{
		if ((dbkeys & GKEY_SOFT2) != 0)
		{
			dbkeys &= ~GKEY_SOFT2;
			return (true);
		}
		return (false);
	}


	static void debug(String s)
	{
	}

	static void exitRequested()
	{
		// Moving to GAMESTATE_EXIT first means any frame that still runs takes the exit branch.
		game_state = GAMESTATE_EXIT;
		dont_check_hide_notify = 3;
		BoxALMidlet.iBoxALMidlet.destroyApp(false);
		notifyDestroyed();
	}
	
////////////////////////////////////////////////////////////////////////////////////////
	
	static void gameState_Init(int newState,int oldState)
	{
		game_state = newState;
		gsCounter = 0;
		// Softkeys are cleared for every new state, and the cases below set their own tags where
		// needed.
		SetSoftkeyTags(0,0);
		switch (game_state)
		{
			case GAMESTATE_GO_URL:
				SetSoftkeyTags(0,0);
				break;
			case GAMESTATE_EXIT:
				Gfx.loadLogo_C2M();
				// With an exit URL the screen shows two softkeys and stays for the outro time;
				// without one it stays for half the splash time with no softkeys. threadFrame
				// exits once checkTime passes.
				if (Config.hasexiturl)
				{
					if (Config.demomode) SetSoftkeyTags(5,2);
					else SetSoftkeyTags(42,2);
					checkTime = timeInMillis() + TIME_OUTRO_MINIMUM;
				}
				else
				{
					SetSoftkeyTags(0, 0);
					checkTime = timeInMillis() + TIME_SPLASH_MINIMUM/2;
				}
				break;
			case GAMESTATE_MENUS:
				// Entering the menus frees both scenes. Each loading state frees the scene it is
				// not about to create.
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
		}
	}


	static void gameState_Release(int oldState)
	{
		switch (oldState)
		{
		case GAMESTATE_INIT:
			iSplash = null;
			break;
		case GAMESTATE_MENUS:
			Menus.menuRelease();
			break;
		}
	}
	
	//get the left softkey option string
	static String getPostStrLeft()
	{
		return(" - X");
	}
	
	//get the right softkey option string
	static String getPostStrRight()
	{
		return(" - O");
	}
	
	public static int getRandom()
	{
		return myRand.nextInt();
	}

	static int getSoftkeyFont()
	{
		return(Config.SINGLE_MEDIUM_FONT?2:1);
	}
	
	private void initialLoad()
	{
		// These are OR-ed in on every call, so once a handset flag turns an option on it stays on.
		Config.SINGLE_MEDIUM_FONT |= BoxALMidlet.bInfFontSingle;
		Config.SIMPLE_TABLE |= BoxALMidlet.bInfSimpleDrawing;
		Config.SIMPLE_TABLE_LOGO |= BoxALMidlet.bInfSimpleDrawing;
		
		// Runs one step per frame, with gsCounter as the step index, so the splash keeps drawing
		// while resources load. loadCount moves to 1 and then 2 as steps finish, which lets
		// myPaint move on through the splash screens.
		switch (gsCounter)
		{
			case 0:	//initialise everything, do output for logo screen
			
				suspended = -1;
				loadCount = 0;
				appInit();		//init properties
				Gfx.loadLogo_C2M();		//load the C2M logo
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
				loadCount=1;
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
				
				// Repeats on each frame until InitFont reports completion. bar is scaled to
				// 0..255, so 3 of 6 fonts loaded gives 127.
				if (Gfx.InitFont()) gsCounter++;
				bar = (int)((255 * Gfx.font_loaded) / Gfx.font_total);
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
				/* start loading the menus */
				setGameState(GAMESTATE_LOADMENU);
				break;
		}
	}
	
	

	static int soundFlag;
	static int vibrateFlag;


	static boolean isKeyboardOpen()
	{
		String prop = getAppProperty("KEYBOARDHIDDEN");
		return(prop!=null && prop.equals("open"));
	}

	static boolean isPspPointer()
	{
		return(true);
	}

	public static int numberPressed()
	{
		return(GetNumberKey());
	}

	static boolean pointHoverOver(int x1, int y1, int x2, int y2)
	{
		return(false);
	}

	static boolean pointOver(int x1, int y1, int x2, int y2)
	{
		// Hit tests use half-open rectangles: x1 and y1 are inside, x2 and y2 are not.
		return(bPtrTouching && pointerX>=x1 && pointerX<x2 && pointerY>=y1 && pointerY<y2);
	}

	static boolean pointTapped(int x1, int y1, int x2, int y2)
	{
		// A tap is a recorded press point, stored as -1,-1 when there is none. A hit clears it, so
		// one tap triggers one region only.
		if (tapX>=0 && tapY>=0 && tapX>=x1 && tapX<x2 && tapY>=y1 && tapY<y2)
		{
			tapX = tapY = -1;		// gobble the tap
			return(true);
		}

		return(false);
	}

	static boolean pointTouched(int x1, int y1, int x2, int y2)
	{
		return( bPtrTouching && pointerX>=x1 && pointerX<x2 && pointerY>=y1 && pointerY<y2);
	}

	public static int randomInt(int max)
	{
		// Takes the low 16 bits (0..65535), multiplies by max and drops 16 bits, giving 0..max-1
		// for max from 1 to 32768. For example, 32768 with max 10 gives 327680 >> 16 = 5.
		int next = myRand.nextInt() & 0x00ffff;
		next *= max;
		next = next >> 16;

		return(next);
	}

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

	static void setGameState(int newState)
	{
		debug("setGameState: "+newState);
		requestedState = newState;
	}

	public static void setRandomSeed(int seed)
	{
		myRand.setSeed(seed);
	}

	static void setTextLanguage(int language)
	{
		curLocale = language;
	}

	/**
	 * Formats seconds as m:ss, so 125 gives "2:05", while any negative value gives "--:--".
	 */
	public static String timeString(int seconds)
	{
		String out = "--:--";

		if (seconds >= 0)
		{
			int mins = seconds / 60;
			seconds -= mins * 60;
			out = "" + mins + ":";
			out += (seconds < 10) ? "0" + seconds : "" + seconds;
		}

		return(out);
	}

	static void touchUpdate()
	{
		// pointerPressed sets tapCount to 2, so a tap not consumed by pointTapped expires on the
		// second frame after the press.
		if (tapCount > 0)
		{
			if (--tapCount == 0)
			{
				tapX = tapY = -1;
			}
		}

		// While touching, movedX/movedY add up the drag since the press, and dragX/dragY track the
		// last sampled position.
		if (bPtrTouching)
		{
			movedX += pointerX - dragX;
			dragX = pointerX;
			movedY += pointerY - dragY;
			dragY = pointerY;
		}
	}

	static void vibrate(int millis)
	{
		if (App.vibrateFlag == 1)
		{
			BoxALApplication.Vibrate(millis);
		}
	}
	

	static final int TIME_SPLASH_MINIMUM							= 4000;		// minimum time to be displayed in milliseconds
	private long startTime;

	private static Random myRand;
	/**
	 * Default double-tap window for keys, used unless the handset info supplies its own value;
	 * pointer double taps use DOUBLE_TAP_TIME.
	 */
	static final int MAX_DOUBLETAP_TIME 	= 400;
	static final int DOUBLE_TAP_TIME = 500;

	
	static long	checkTime										= 0;

	/**
	 * keyspressed is raw state written by key events, keys is the held state for this frame, lkeys
	 * is last frame's held state, and dbkeys holds only keys that went down this frame.
	 */
	static int dbkeys; 	/* debounced keys down */
	static int dragX, dragY;
	static int lkeys;
	static int keyspressed = 0;
	static int editKey=0;

	static int dtap_lastkeys;
	static long dtap_lasttime;
	static boolean dtap_hold = false;

	public static final int KEY_QUEUE_MAX= 16;
	/**
	 * FIFO of digits 0-9 pressed, filled by QueueNumberKey and drained by GetNumberKey.
	 */
	public static int keyQueue[] = new int[KEY_QUEUE_MAX];
	public static int keyQueueLen;
	static byte soft1_str[] = null;
	/**
	 * -1 differs from any id passed in, so the first SetSoftkeyTags call always sets both labels.
	 */
	static int soft1 = -1;
	static byte soft2_str[] = null;
	static int soft2 = -1;
	static int soft_ypos = 0;
	static int soft1_w;
	static int soft2_w;
	static int soft_col = 0xffffff;
	static int langSelect = 0;
	static int[] langset;
	static int numlangs = 0;
	static long time_current = 1;
	static int frameCount;
	/**
	 * 0 means running, and above 0 means paused, with 1 showing the pause screen. -1 is set during
	 * start-up, so applicationSuspend does nothing then.
	 */
	static int suspended = 0;
	static boolean SoftKey1_pressed = false;
	static boolean SoftKey2_pressed = false;
	static int movedX;
	static int movedY;
	static boolean bUnlockAll = false;
	static int cheat_rec = 0;
	static int cheat_flags = 0;
	static boolean loadmessage = false;
	static int dont_check_hide_notify = 0;
	static boolean bPspKeypadOpen = false;
	static boolean bPspKeypadWasOpen = false;
	private static boolean firstPaint = true;
	private static boolean stillPainting = false;
	private static boolean needsPaint = true;
	public static int softkeyPspOffset = 0;
	public static int buttonPspInvisible = 0;
	/**
	 * Pending state for UpdateGameState, or -1 for none.
	 */
	static int requestedState = -1;
	static int keys;
	
	public static int[][] GameStatistics;
	
	private static int curLocale = 0;
	private static String preload[][] = null;
	private static int first_res = 0;

	static int anim_speed = 2;
	
	public App()
	{
		game_state = GAMESTATE_INIT;
		gsCounter = 0;
	}

	//Touchscreen controls
	static boolean bDoubleTap = false;
	static int touchOffset = 0;
	static long tapTime;
	static int tapKey;
	static int touchKey;
	static int tapCount;
	static int tapX, tapY;
	static boolean bPtrTouching = false;
	
	
	
	public static Town pTown;
	public static Table pTable;

	static int			numtoload;
	
	static BoxImage iSplash;

	static final int TIME_OUTRO_MINIMUM							= 4000;		// minimum time to be displayed in milliseconds
	static final int TIME_INTRO_MINIMUM							= 4000;		// minimum time to be displayed in milliseconds
	
	static String debugLoad;
	
	
	static int hintsFlag;
	static final int SD_VERSION = 0;
	static final int SD_SOUND = 1;
	static final int SD_VIBRATION = 2;
	static final int SD_HINTS = 3;
	static final int SD_SPAREOPT_4 = 4;
	static final int SD_USER_ID_LEN = 32;
	static final int SD_USER_ID = SD_SPAREOPT_4+1;
	static final int SD_GENERAL_LEN = SD_USER_ID+SD_USER_ID_LEN;

	/**
	 * These values are consecutive and the order matters: each loading state finishes with
	 * setGameState(game_state + 1) to reach its view state, and applicationSuspend only pauses
	 * states from GAMESTATE_MENUS onwards.
	 */
	static final int GAMESTATE_INIT		= 0;
	static final int GAMESTATE_LANGSELECT	= GAMESTATE_INIT+1;
	static final int GAMESTATE_GO_URL	= GAMESTATE_LANGSELECT+1;
	static final int GAMESTATE_EXIT		= GAMESTATE_GO_URL+1;
	static final int GAMESTATE_LOADMENU	= GAMESTATE_EXIT+1;
	static final int GAMESTATE_MENUS		= GAMESTATE_LOADMENU+1;
	static final int GAMESTATE_LOADTOWN		= GAMESTATE_MENUS+1;
	static final int GAMESTATE_TOWNVIEW		= GAMESTATE_LOADTOWN+1;
	static final int GAMESTATE_TOWNPAUSED	= GAMESTATE_TOWNVIEW+1;
	static final int GAMESTATE_LOADTABLE	= GAMESTATE_TOWNPAUSED+1;
	static final int GAMESTATE_TABLEVIEW	= GAMESTATE_LOADTABLE+1;
	static final int GAMESTATE_TABLEPAUSED	= GAMESTATE_TABLEVIEW+1;
	static final int GAMESTATE_LOADRESULT	= GAMESTATE_TABLEPAUSED+1;
	static final int GAMESTATE_RESULTVIEW	= GAMESTATE_LOADRESULT+1;

	
	static short	splashnum;
	static int loadCount;

	public static boolean bHelpForPointer = true;

	// Calculate screen midpoint for use with the 2-pane screen layouts
	static int canvas_midx,canvas_midy;
	static int canvas_width,canvas_height;

    
	static final int SAVESLOT_GENERAL=0;
	static final int SAVESLOT_CAREER=1;
	static final int SAVESLOT_TABLEGAME=2;
	static final int SAVESLOT_TOTALSLOTS=3;

	/**
	 * Changing this makes every existing general save be rejected and reset to defaults.
	 */
	static final byte SAVE_VERSION=12;

     public final void appInit()
     {
         dbkeys = 0;

 		tapX = -1;
  		tapY = -1;
 		pointerX = -1;
 		pointerY = -1;

         Config.init();

         pause_time = 0;
         startTime = timeInMillis();
         // Seeded with the start time; getRandom and randomInt need appInit to have run first.
         myRand = new Random(startTime);
     }

	static long pause_starttime,pause_time;
	static int old_soft1,old_soft2;
	static long starttime;

	static int game_state;
	
	final void ResetKeys()
	{
	    keyspressed = 0;
	    keys = 0;
	    dbkeys = 0;
		if (Config.USE_POINTER) touchReset();
	}
	
	final void UpdateKeys()
	{
	    // Example: lkeys = LEFT and keyspressed = LEFT|FIRE gives dbkeys = FIRE, and holding both
	    // on the next frame gives dbkeys = 0.
	    keys = keyspressed;
	    int dbg = keys & (~lkeys);		// keys newly pressed this frame
	    dbkeys = dbg;
	    lkeys = keys;

		// Softkeys arrive as one-shot flags from softKeyPressed, including taps found in myPaint,
		// and are turned into edges here, then cleared.
		if (SoftKey1_pressed) dbkeys |= GKEY_SOFT1;
		if (SoftKey2_pressed) dbkeys |= GKEY_SOFT2;

		SoftKey1_pressed = false;
		SoftKey2_pressed = false;
	    
		if (dbg!=0)
		{
			// -999 means no handset-specific double-tap time is set
			int doubleTapTime = BoxALMidlet.iInfDoubleTap != -999 ? BoxALMidlet.iInfDoubleTap : MAX_DOUBLETAP_TIME;
			// A double tap is the same newly-pressed set as the last press, within the window.
			// dtap_lasttime is updated on every press, so the window is measured from the most
			// recent one.
			if ((dbg == dtap_lastkeys) && ((timeInMillis() - dtap_lasttime)<doubleTapTime))
			{
				dbkeys |= GKEY_DOUBLETAP;
				dtap_hold = true;
			}
			else
			{
				dtap_lastkeys = dbg;
			}
			dtap_lasttime = timeInMillis();
		}

		// GKEY_DOUBLETAP stays in keys only while exactly the double-tapped keys are held; any
		// change ends the hold.
		if (dtap_hold && keys==dtap_lastkeys)
		{
			keys |= GKEY_DOUBLETAP;
		}
		else
		{
			dtap_hold = false;
		}

		if (Config.USE_POINTER) touchUpdate();
	}
	
    @Override
    protected void applicationResume(boolean nsmode)
    {
	   // On resume from the system, just resume any sounds that were playing beforehand
	   if (suspended == 0) Snd.ResumeMusic();
    }
    
    @Override
    protected void applicationSuspend()
    {
		debug("applicationSuspend(): suspended = "+suspended);
    	// Only states from the menus onwards are paused, and only once. The pause start is moved
    	// back by the last frame's length, so the time of the frame that was running counts as
    	// paused too.
    	if (suspended==0 && game_state>=GAMESTATE_MENUS)
    	{

			diskill();
	    	
        	Snd.SuspendMusic();
        	suspended = 1;
        	pause_starttime = BoxALApplication.timeInMillis() - BoxALApplication.lastFrameDuration;
        	// The visible softkeys are saved and cleared here and restored by threadFrame on
        	// resume.
        	old_soft1 = soft1; old_soft2 = soft2;
        	SetSoftkeyTags(0,0);
    		keyspressed = 0;
    		dbkeys = 0;
    		keys = 0;
    	}
    }

    @Override
    protected void keyPressed(int keyCode)
    {
		BoxALApplication.DebugOut(6, "keyPressed(): keyCode = " + keyCode);
		// Key codes 48-57 are the digit keys '0'-'9'; '3' (51) sets GKEY_0 << 3, which is GKEY_3,
		// and also queues 3.
		if (keyCode >= 48 && keyCode <= 57)
		{
			keyspressed |= GKEY_0 << (keyCode - 48);
			QueueNumberKey(keyCode - 48);
		}
		else
		{
			switch (gameAction(keyCode))
			{
				case Canvas.UP:
					// Pressing a direction clears its opposite, so UP and DOWN, or LEFT and RIGHT,
					// are never held together.
					keyspressed &= ~GKEY_DOWN;
					keyspressed |= GKEY_UP;
					break;
				case Canvas.LEFT:
					keyspressed &= ~GKEY_RIGHT;
					keyspressed |= GKEY_LEFT;
					break;
				case Canvas.RIGHT:
					keyspressed &= ~GKEY_LEFT;
					keyspressed |= GKEY_RIGHT;
					break;
				case Canvas.DOWN:
					keyspressed &= ~GKEY_UP;
					keyspressed |= GKEY_DOWN;
					break;
				case Canvas.FIRE:
					keyspressed |= GKEY_FIRE;
					break;
				case Canvas.GAME_C:
					keyspressed |= GKEY_GAMEACTION_C;
					break;
				case Canvas.GAME_D:
					keyspressed |= GKEY_GAMEACTION_D;
					break;
			}
		}
    }

    @Override
    protected void keyReleased(int keyCode)
    {
		if (keyCode >= 48 && keyCode <= 57)
		{
			keyspressed &= ~(GKEY_0 << (keyCode - 48));
		}
		else
		{
			switch (gameAction(keyCode))
			{
				case Canvas.UP:
					keyspressed &= ~GKEY_UP;
					break;
				case Canvas.LEFT:
					keyspressed &= ~GKEY_LEFT;
					break;
				case Canvas.RIGHT:
					keyspressed &= ~GKEY_RIGHT;
					break;
				case Canvas.DOWN:
					keyspressed &= ~GKEY_DOWN;
					break;
				case Canvas.FIRE:
					keyspressed &= ~GKEY_FIRE;
					break;
				case Canvas.GAME_C:
					keyspressed &= ~GKEY_GAMEACTION_C;
					break;
				case Canvas.GAME_D:
					keyspressed &= ~GKEY_GAMEACTION_D;
					break;
			}
		}
    }


    final void myPaint(Graphics g)
    {
		g.setClip(0,0,canvas_width,canvas_height);

    	if (suspended > 0)
    	{
    		if (suspended==1) DrawSuspendScreen(g);
	    	stillPainting = false;
	    	
	    	needsPaint = true;
    	}
    	else
    	{
			switch (game_state)
    		{
    			case GAMESTATE_LOADTOWN:			
    			case GAMESTATE_LOADTABLE:	
    			case GAMESTATE_LOADRESULT:		
					Gfx.DrawLoadScreen(g, bar );
					break;
			case GAMESTATE_LOADMENU:
			case GAMESTATE_INIT:
				{
					// The splash moves on by time since checkTime and by load progress: the first
					// logo for the first 4 s, the second logo from 4 s once loadCount is at least
					// 1, and the load screen from 8 s once loadCount is at least 2.
					long delta_t = timeInMillis() - checkTime;
					
					if (delta_t >= TIME_SPLASH_MINIMUM*2 && loadCount>=2)
	    			{
	    				Gfx.DrawLoadScreen(g, bar );
	    			}
	    			else if (delta_t >= TIME_SPLASH_MINIMUM && loadCount>=1)
	    			{
	    				Gfx.drawLogo_Youda(g);
	    			}
	    			else 
	    			{
	    				Gfx.drawLogo_C2M(g,false);
	    			}
				}
				break;
			case GAMESTATE_MENUS:
    		    Gfx.DrawBackGround(g);
    		    Menus.Draw(g);
    			break;
    		case GAMESTATE_GO_URL:
    		case GAMESTATE_EXIT:
    			Gfx.drawLogo_C2M(g,true);
    			break;
    		case GAMESTATE_TOWNPAUSED:
    			if (BoxALMidlet.bInfSlowHandset)
    			{
        			g.setColor(0,0,64);
        			g.fillRect(0,0,canvas_width,canvas_height);
    			}
    			else
    			{
        			pTown.Draw(g);
    			}
    			Menus.Draw(g);
    			break;
    		case GAMESTATE_TOWNVIEW:
    			pTown.Draw(g);
    			Menus.PopupDraw(g);
    			break;
    		case GAMESTATE_TABLEPAUSED:
    			if (BoxALMidlet.bInfSlowHandset)
    			{
    				g.setColor(0,0,64);
    				g.fillRect(0,0,canvas_width,canvas_height);
    			}
    			else
    			{
        			pTable.Draw(g);
    			}
    			Menus.Draw(g);
    			break;
    		case GAMESTATE_TABLEVIEW:
    			pTable.Draw(g);
    			Menus.PopupDraw(g);
    			break;
    		case GAMESTATE_RESULTVIEW:
    			Menus.DrawResult(g);
    			break;
			}
       	
    		// No softkey bar is drawn during start-up.
    		if (game_state == GAMESTATE_INIT)
    		{
    			stillPainting = false;
    			return;
    		}

    		int y1 = getSoftkeyFont();
    		int mindx = 6;
			int bar_h = Gfx.hfont[y1].getHeight();
    		soft_ypos = canvas_height - bar_h;
    		int o_a_y = soft_ypos + Gfx.size_data[13];
    		int o_a_x = mindx;
    		// The right label is right-aligned against a 6-pixel margin using its measured width.
    		int xx = canvas_width - mindx - soft2_w;

    		if (soft1!=0 || soft2!=0)	//draw softkey bar
    		{
    			int w1 =  Gfx.image[77].getWidth();
    			int bx = (canvas_width-w1)>>1;
    			int by = canvas_height - Gfx.size_data[0];
    			Gfx.image[77].draw(g, bx, by+softkeyPspOffset, 0);
    			// When the bar image is drawn centred, both labels move inward by its left offset
    			// bx so they sit inside the image.
    			xx -= bx;
    			o_a_x += bx;
    		}

			
    		if (soft1!=0)
    		{
    			DrawSoftKey(g, soft1_str, o_a_x, o_a_y+softkeyPspOffset, y1, 0);
    			// A tap on a label is sent through softKeyPressed, so it reaches dbkeys in the
    			// next UpdateKeys, just like a hardware softkey. Clearing bPtrTouching stops that
    			// touch also counting as a press elsewhere.
    			if (Config.USE_POINTER && pointTapped(o_a_x,soft_ypos,soft1_w+o_a_x,canvas_height)) {bPtrTouching = false; softKeyPressed(false);}
    		}

    		if (soft2!=0)
    		{
    			DrawSoftKey(g, soft2_str, xx, o_a_y+softkeyPspOffset, y1, 0);
    			if (Config.USE_POINTER && pointTapped(xx,soft_ypos,soft2_w+xx,canvas_height)) {bPtrTouching = false; softKeyPressed(true);}
    		}
    		stillPainting = false;
    	}
    }

    @Override
    void paint(Graphics g)
    {
		if (firstPaint)
		{
			// Screen size is taken on the first paint, from the size the base class reports as
			// renderable.
			SetScreenSize(renderableWidth,renderableHeight);
			firstPaint = false;
		}

		// Only repaints after a logic frame has set needsPaint, except that a paused screen is
		// drawn on every call. Throwables are swallowed so one failed draw does not stop later
		// paints.
		if (needsPaint || suspended > 0)
		{
			stillPainting = true;
	    	try {myPaint(g);}
	    	catch (Throwable t) { debug("Paint() : "+t); }
			stillPainting = false;
			needsPaint = false;
		}
    }

	@Override
	void pointerPressed(int dummy)
	{
		bPtrTouching = true;
		tapX = dragX = pointerX;
		tapY = dragY = pointerY;
		movedX = movedY = 0;

		long now = BoxALApplication.timeInMillis();
		// A press within 500 ms of the previous press counts as a pointer double tap.
		bDoubleTap = (now - tapTime) <= DOUBLE_TAP_TIME;
		tapTime = now;
		tapCount = 2;
	}

	@Override
	void pointerReleased(int dummy)
	{
		bPtrTouching = false;
		BoxALApplication.timeInMillis();
		movedX = movedY = 0;
	}

	@Override
	void softKeyPressed(boolean right)
	{
		if (right) SoftKey2_pressed = true;
		else SoftKey1_pressed = true;
	}
	
	@Override
	void softKeyReleased(boolean right)
	{
	}

	static int gsCounter;


	

	@Override
	public void threadFrame()
	{
		// Frames are skipped while paint is running, so game state does not change in the middle
		// of a draw.
		if (stillPainting == true) return;		//prevent this from overtaking paint()

		frameCount++;

		UpdateGameState();
		
		if (game_state!=GAMESTATE_INIT)
		{
			// Touch input is switched on once the base class enables it; it is never switched off
			// here.
			if (bEnableTouch) Config.USE_POINTER=true;

			UpdateKeys();
			if (suspended > 0)
			{
				boolean bResume = false;
    			if (Config.USE_POINTER && pointTapped(0,0,canvas_width,canvas_height)) bResume = true;
				// While paused, any new key or any tap resumes. The paused time is added to
				// pause_time, so time_current, and therefore time_taken, leaves out the pause.
				if (dbkeys != 0) {dbkeys = 0; bResume = true;}
				if (bResume)
				{
					pause_time += BoxALApplication.timeInMillis() - pause_starttime;
		    		suspended = 0;
		    		SetSoftkeyTags(old_soft1,old_soft2);
	        		applicationResume(false);
				}
				return;
			}

    		Snd.CheckMusicLoop();
		}

		long lastTime = time_current;
		time_current = BoxALApplication.timeInMillis() - pause_time;
		// time_taken is the game time in milliseconds since the previous frame, with paused time
		// left out.
		time_taken = (int)(time_current - lastTime);

		switch (game_state)
		{
			case GAMESTATE_EXIT:
				if (timeInMillis()>=checkTime)
				{
					exitRequested();
				}
				else if (Config.hasexiturl)
				{
					if ((dbkeys & App.GKEY_SOFT1)!=0)
					{
						BoxALApplication.launchBrowserURL(Config.buymore_url);
						exitRequested();
					}
					if ((dbkeys & App.GKEY_SOFT2)!=0)
						exitRequested();
				}
				break;
			case GAMESTATE_GO_URL:
				BoxALApplication.launchBrowserURL(Config.buymore_url);
				exitRequested();
				break;
			case GAMESTATE_INIT:
				initialLoad();
				break;
			case GAMESTATE_LOADMENU:
				switch(gsCounter)
				{
					case 0:
						InitLoader();
						gsCounter++;
						break;
					case 1:
						// Loads one menu resource per frame and moves bar up by 1 each time. After
						// that bar climbs 8 per frame, and the menus open only when bar reaches
						// 256 and 11 s have passed since checkTime.
						if (Gfx.LoadNextGFX() == false) gsCounter++;
						bar += 1;
						break;
					case 2:
						if ((timeInMillis()-checkTime) >= TIME_SPLASH_MINIMUM*2+MINIMUM_LOADING_TIME && bar >=256) setGameState(GAMESTATE_MENUS);
						bar += 8;
						break;
				}
				break;
			case GAMESTATE_MENUS:
			case GAMESTATE_TABLEPAUSED:
			case GAMESTATE_TOWNPAUSED:
			   Menus.menuUpdate();
				break;
			case GAMESTATE_LOADTOWN:
			case GAMESTATE_LOADTABLE:
			case GAMESTATE_LOADRESULT:
				switch (gsCounter)
				{
					case 0:
						Snd.StopMusic();
						Gfx.UnloadSurplusGFX();
						BoxALApplication.keep_file_open = true;
    					// gsCounter is 0 here, so numtoload is just the number of requested
    					// graphics. Later frames count gsCounter from 1.
    					numtoload=gsCounter+Gfx.CountRequestedGFX();
    					gsCounter++;
						break;
					default:
    					long current = 0, start = timeInMillis();
    					boolean looping = true;
						while(looping)
						{
		    				Gfx.LoadNextGFX();
							if (numtoload == 0)
								bar = 256;
							else
							{
								// Progress is scaled to 0..256. With numtoload 4, gsCounter 1
								// gives 64, and gsCounter 4 gives 256 and requests the view state.
								bar = (gsCounter << 8)/(numtoload);
							}

		    				if (gsCounter>=numtoload)
		    				{
								BoxALApplication.keep_file_open = false;
								diskill();
    	    					// The view state is the next constant in order: LOADTOWN goes to
    	    					// TOWNVIEW, LOADTABLE to TABLEVIEW and LOADRESULT to RESULTVIEW.
    	    					setGameState(game_state + 1);
    	    					Gfx.SetGFXbuffers();
    		    			}
		    				gsCounter++; //inc no. loaded
    						current = timeInMillis();

							looping = false;		// one item per frame
						}
						break;
				}
				break;
			case GAMESTATE_TOWNVIEW:
				if (pTown != null) pTown.Update();
				break;
			case GAMESTATE_TABLEVIEW:
				if (pTable != null) pTable.Update();
				break;
			case GAMESTATE_RESULTVIEW:
				Menus.UpdateResult();
				break;
 		}
		// Per-frame triggers are cleared after the update and gc() runs. Setting needsPaint lets
		// the next paint draw this frame.
		clearAllKeyTriggers();
		gc();
		needsPaint = true;
	}
	
	final void touchReset()
	{
		// Resets pointer state the same way a release does, ending any touch and zeroing the drag
		// totals.
		pointerReleased(0);
	}


	static long MINIMUM_LOADING_TIME = 3000;



	//stuff for loader
	static int bar = 0;

	static int nextitem;


	static int time_taken;

	static final int STAT_NUM_PLAYED = 0;
	static final int STAT_NUM_COMPLETE = 1;
	static final int STAT_BEST_TIME = 2;
	static final int STAT_TOTAL_TIME = 3;
	static final int STAT_BEST_MOVES = 4;
	static final int STAT_TOTAL_MOVES = 5;
	static final int STAT_BEST_SCORE = 6;
	static final int STAT_TOTAL_SCORE = 7;
	static final int STAT_NUM_ITEMS = 8;
	static final int STAT_NUM_SLOTS = 13;


}
