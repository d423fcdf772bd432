/*
 * Runs the game's main loop on top of BoxALApplication: each threadFrame applies any pending state
 * change, turns raw key and pointer events into per-frame bit masks, advances the current game
 * state, and sets needsPaint so that paint and myPaint draw that same state. State changes are
 * requested through setGameState and only applied at the start of the next frame, where the old
 * state is released and the new one set up. Key handlers, touch helpers and soft-key code share
 * static masks and tap coordinates, which are read once per frame. It also holds the general save
 * record, random helpers and the start-up loading sequence.
 */
package c2ma.android.GovernorOfPoker.installer.demo;

import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class App extends BoxALApplication
{
	/**
	 * Each key owns one bit, so any set of held keys fits in one int. The digit bits run on from
	 * GKEY_0 without gaps, which lets keyPressed shift GKEY_0 by the digit value.
	 */
	static final int GKEY_LEFT				= 0x00000001;
	static final int GKEY_RIGHT				= 0x00000002;
	static final int GKEY_UP				= 0x00000004;
	static final int GKEY_DOWN				= 0x00000008;
	static final int GKEY_FIRE				= 0x00000010;
	static final int GKEY_0					= 0x00001000;
	static final int GKEY_1					= 0x00002000;
	static final int GKEY_2					= 0x00004000;
	static final int GKEY_3					= 0x00008000;
	static final int GKEY_4					= 0x00010000;
	static final int GKEY_5					= 0x00020000;
	static final int GKEY_6					= 0x00040000;
	static final int GKEY_7					= 0x00080000;
	static final int GKEY_8					= 0x00100000;
	static final int GKEY_9					= 0x00200000;
	/**
	 * Mask of all ten digit bits, GKEY_0 (0x1000) through GKEY_9 (0x200000).
	 */
	static final int GKEY_NUMBER			= 0x003FF000;

	static final int GKEY_A					= 0x00000020;	// 'A'
	static final int GKEY_B					= 0x00000040;	// 'B'
	static final int GKEY_C					= 0x00000080;	// 'C'
	static final int GKEY_D					= 0x00000100;	// 'D'
	static final int GKEY_SOFT1				= 0x00000200;	// Soft1/Func
	static final int GKEY_SOFT2				= 0x00000400;	// Soft2/Back
	static final int GKEY_BACK				= GKEY_SOFT2;

	static final int GKEY_GAMEACTION_C		= 0x00800000;
	static final int GKEY_GAMEACTION_D		= 0x00400000;

	static final int GKEY_DOUBLETAP			= 0x01000000;	// key still held since double tap
	static final int GKEY_CLEAR				= 0x02000000;
	static final int GKEY_TOUCH				= 0x04000000;	// pointer touch
	static final int GKEY_ESCAPE			= 0x08000000;
	static final int GKEY_QWERTY			= GKEY_ESCAPE;
	static final int GKEY_TAB				= 0x10000000;
	static final int GKEY_DO_ACTION			= 0x20000000;
	static final int GKEY_CANCEL_ACTION		= 0x40000000;

	/**
	 * Direction masks accept either the game-action arrow or the matching keypad digit, e.g.
	 * GKEY_DIR_UP matches UP or 2.
	 */
	static final int GKEY_DIR_LEFT			= GKEY_LEFT | GKEY_4;
	static final int GKEY_DIR_RIGHT			= GKEY_RIGHT | GKEY_6;
	static final int GKEY_DIR_UP			= GKEY_UP | GKEY_2;
	static final int GKEY_DIR_DOWN			= GKEY_DOWN | GKEY_8;
	static final int GKEY_DIRKEY			= GKEY_LEFT | GKEY_RIGHT | GKEY_UP | GKEY_DOWN;
	static final int GKEY_ANY_DIR			= GKEY_DIR_UP | GKEY_DIR_DOWN | GKEY_DIR_LEFT | GKEY_DIR_RIGHT;

	static final int GKEY_USE				= GKEY_FIRE | GKEY_5;
	static final int GKEY_SELECT_NO5		= GKEY_FIRE | GKEY_SOFT1;
	static final int GKEY_SELECT			= GKEY_USE | GKEY_SOFT1;
	static final int GKEY_ANYKEY			= GKEY_USE | GKEY_SOFT1 | GKEY_SOFT2;

	static final int GKEY_MOREDIRKEYS		= GKEY_DIRKEY | GKEY_1 | GKEY_2 | GKEY_3 | GKEY_4 | GKEY_6 | GKEY_7 | GKEY_8 | GKEY_9 | GKEY_TOUCH;

	/**
	 * Order matters: each LOAD state is followed by the view it loads, because the loader ends
	 * with setGameState(game_state + 1), e.g. LOADTOWN (6) leads to TOWNVIEW (7).
	 */
	static final int GAMESTATE_INIT			= 0;
	static final int GAMESTATE_LANGSELECT	= 1;
	static final int GAMESTATE_GO_URL		= 2;
	static final int GAMESTATE_EXIT			= 3;
	static final int GAMESTATE_LOADMENU		= 4;
	static final int GAMESTATE_MENUS		= 5;
	static final int GAMESTATE_LOADTOWN		= 6;
	static final int GAMESTATE_TOWNVIEW		= 7;
	static final int GAMESTATE_TOWNPAUSED	= 8;
	static final int GAMESTATE_LOADTABLE	= 9;
	static final int GAMESTATE_TABLEVIEW	= 10;
	static final int GAMESTATE_TABLEPAUSED	= 11;
	static final int GAMESTATE_LOADRESULT	= 12;
	static final int GAMESTATE_RESULTVIEW	= 13;
	
	/**
	 * Byte offsets in the general save record; the user id takes SD_USER_ID_LEN bytes from offset
	 * 5, so the record is 37 bytes long.
	 */
	static final int SD_VERSION				= 0;
	static final int SD_SOUND				= 1;
	static final int SD_VIBRATION			= 2;
	static final int SD_HINTS				= 3;
	static final int SD_SPAREOPT_4			= 4;
	static final int SD_USER_ID				= 5;
	static final int SD_USER_ID_LEN			= 32;
	static final int SD_GENERAL_LEN			= SD_USER_ID + SD_USER_ID_LEN;

	/**
	 * A stored general record whose first byte differs from this value is rejected by
	 * SD_LoadGeneral.
	 */
	static final byte SAVE_VERSION			= 12;
	static final int SAVESLOT_GENERAL		= 0;
	static final int SAVESLOT_CAREER		= 1;
	static final int SAVESLOT_TABLEGAME		= 2;
	static final int SAVESLOT_TOTALSLOTS	= 3;

	/**
	 * Column indices into each statistics row; STAT_NUM_ITEMS counts these eight fields.
	 */
	static final int STAT_NUM_PLAYED		= 0;
	static final int STAT_NUM_COMPLETE		= 1;
	static final int STAT_BEST_TIME			= 2;
	static final int STAT_TOTAL_TIME		= 3;
	static final int STAT_BEST_MOVES		= 4;
	static final int STAT_TOTAL_MOVES		= 5;
	static final int STAT_BEST_SCORE		= 6;
	static final int STAT_TOTAL_SCORE		= 7;
	static final int STAT_NUM_ITEMS			= 8;
	static final int STAT_NUM_SLOTS		= 13;

	static final int ORDER_DIGIT			= 100;

	/**
	 * DOUBLE_TAP_TIME is the pointer double-tap window; MAX_DOUBLETAP_TIME is the key double-tap
	 * window, used unless the midlet supplies its own value.
	 */
	static final int DOUBLE_TAP_TIME		= 500;
	static final int MAX_DOUBLETAP_TIME		= 400;
	
	public static int[][]	GameStatistics;
	private static Random	myRand;

	static int		anim_speed = 2;
	static int		vibrateFlag, soundFlag, hintsFlag;
	static int     	canvas_width, canvas_height;    // canvas dimensions
	static int     	canvas_midx, canvas_midy;
	static int		frameCount;
	static int		time_taken;
	static long		time_current = 1L;
	static long		starttime;

	static long		MINIMUM_LOADING_TIME	= 3000;
	static final int  TIME_SPLASH_MINIMUM	= 4000;
	static final int  TIME_INTRO_MINIMUM	= 4000;
	static final int  TIME_OUTRO_MINIMUM	= 4000;

	static long		pause_time;
	static long		pause_starttime;

	static int		keyspressed	= 0;
	/**
	 * lkeys holds last frame's keys, keys the keys held this frame, and dbkeys only those newly
	 * pressed this frame plus soft-key and double-tap flags.
	 */
	static int		lkeys, keys, dbkeys;                     // all game keys held in one variable

	static int		editKey = 0;
	static boolean	dtap_hold = false;
	static int 		dtap_lastkeys;
	static long		dtap_lasttime;

	static int		gsCounter;
	static int		game_state;

	/**
	 * Soft-key labels as font byte strings with their pixel widths; soft1 and soft2 hold the
	 * dictionary ids and start at -1, so the first SetSoftkeyTags call always updates both.
	 */
	static byte[] soft1_str = null;
	static byte[] soft2_str = null;
	static int soft1 = -1;
	static int soft2 = -1;
	static int soft1_w, soft2_w;
	static int soft_ypos = 0;
	static int soft_col = 0xFFFFFF;

	static int		nextitem, numtoload;
	static int[]	langset;
	static String	debugLoad;
	static boolean	bUnlockAll = false;
	static int		cheat_rec = 0;
	static int		cheat_flags = 0;
	static boolean	loadmessage = false;
	static int		dont_check_hide_notify = 0;

	
	public static int numberPressed()	{return GetNumberKey();}
	public static void ResetKeyQueue()	{keyQueueLen = 0;}

	/**
	 * Appends a digit to the FIFO read by GetNumberKey; once KEY_QUEUE_MAX (16) digits are
	 * waiting, further digits are dropped.
	 */
	public static void QueueNumberKey(int key)
	{
		if(keyQueueLen < KEY_QUEUE_MAX)
			keyQueue[keyQueueLen++] = key;
	}

	/**
	 * Removes and returns the oldest queued digit, shifting the rest down one slot, or returns -1
	 * when the queue is empty.
	 */
	public static int GetNumberKey()
	{
		int key = -1;

		if(keyQueueLen > 0)
		{
			key = keyQueue[0];
			keyQueueLen--;

			for(int i=0; i < keyQueueLen; i++)
				keyQueue[i] = keyQueue[i+1];
		}

		return key;
	}

	public App()
	{
		game_state = GAMESTATE_INIT;
		gsCounter = 0;
	}

    /**
     * Clears held and newly pressed keys; lkeys is not cleared.
     */
    final void ResetKeys()
	{
		dbkeys = keys = keyspressed = 0;														// Clear all keys
		if (Config.USE_POINTER ) touchReset();
	}

	/**
	 * Builds this frame's masks from keyspressed, which the key handlers change between frames.
	 * Newly pressed bits are those set now but not last frame: with lkeys = UP and keys = UP|FIRE,
	 * ch and dbkeys become FIRE.
	 */
	final void UpdateKeys()
	{
		keys = keyspressed;																		// Get keypresses
		int ch = (~lkeys) & keys;																// Newly pressed keys
		dbkeys = ch;
		lkeys = keys;																			// Save keypresses
		// Soft-key flags set by softKeyPressed are folded in once and then cleared, so each press
		// shows in dbkeys for one frame.
		if(SoftKey1_pressed){dbkeys |= GKEY_SOFT1;}												// Add soft key1
		if(SoftKey2_pressed){dbkeys |= GKEY_SOFT2;}												// Add soft key2
		SoftKey1_pressed = SoftKey2_pressed = false;

		if(ch != 0)																				// For double-press check only non-zero key presses
		{
			// The default window is 400 ms; a midlet value other than -999 replaces it.
			int dtap_speed = MAX_DOUBLETAP_TIME;
			if (BoxALMidlet.iInfDoubleTap != -999) dtap_speed = BoxALMidlet.iInfDoubleTap;

			// If the key is the same as the previous one and the time is within the double tap time-window
			if((ch == dtap_lastkeys) && ((BoxALApplication.timeInMillis() - dtap_lasttime) < dtap_speed))
			{
				dbkeys |= GKEY_DOUBLETAP;														// Set double press key
				dtap_hold = true;
			}
			else
				dtap_lastkeys = ch;																// Different key or timeout, so reset double-press

			// The time is taken from every new press, so a further press of the same key soon
			// after a double tap counts again.
			dtap_lasttime = BoxALApplication.timeInMillis();
		}

		// If still holding the key after double-tap, set double-tap in "keys"
		if(dtap_hold && (keys == dtap_lastkeys))
			keys |= GKEY_DOUBLETAP;
		else
			dtap_hold = false;


		if (Config.USE_POINTER ) touchUpdate();
	}


	static void SD_SaveStatistics()
	{
	}

	/**
	 * Writes the sound, vibration and hints options behind the version byte; only the first
	 * user-id byte is written, the rest stay zero from the new array.
	 */
	static void SD_SaveGeneral()
	{
		byte[] save_data = new byte[SD_GENERAL_LEN];

		save_data[SD_VERSION] = SAVE_VERSION;
		save_data[SD_SOUND] = (byte)soundFlag;
		save_data[SD_VIBRATION] = (byte)vibrateFlag;
		save_data[SD_HINTS] = (byte)hintsFlag;
		save_data[SD_USER_ID] = (byte)0;

		saveData(SAVESLOT_GENERAL, save_data);
	}

	/**
	 * Allocates the save slots and sets defaults (sound and vibration off, hints and tips on) that
	 * stay in force if no valid save is loaded.
	 */
	static void SD_Init()
	{
		allocateSaveSlots(SAVESLOT_TOTALSLOTS);

		soundFlag = 0;
		Snd.EnableSound(false);
		vibrateFlag = 0;
		hintsFlag = 1;
		Globals.gTips = true;
		Globals.gCareerStarted = false;
	}

	/**
	 * Returns true only when slot data exists and carries the current SAVE_VERSION; otherwise the
	 * flags keep their SD_Init defaults.
	 */
	static boolean SD_LoadGeneral()
	{
		boolean success = false;
		byte [] status = loadData(SAVESLOT_GENERAL);

		if(status != null)
		{
			if(status[SD_VERSION] == SAVE_VERSION)
			{
				soundFlag = status[SD_SOUND];
				vibrateFlag = status[SD_VIBRATION];
				hintsFlag = status[SD_HINTS];
				Globals.gTips = (hintsFlag != 0) ? true : false;
				success = true;
			}
		}

		return success;
	}

	/**
	 * Demo mode always overwrites the stored records, so a demo never resumes a previous career.
	 */
	static void SD_Load()
	{
		// If we couldn't load the general data, or we need to start a new demo game
		if(SD_LoadGeneral() == false || Config.demomode)
		{
			// Save out a new general and campaign save
			SD_SaveGeneral();
			Globals.SaveCareerData();
		}
		else
		{
			// Load from a previous game
			Globals.LoadCareerData();
		}
	}

	static void SetScreenSize(int width, int height)	// Set up screen dimension variables from Canvas after screen changed
	{
		canvas_width = width;
		canvas_height = height;
		canvas_midx = canvas_width  / 2;
		canvas_midy = canvas_height / 2;

		// The shifts give integer 9/8 comparisons: for 240x320, landscape tests 1920 >= 2560+320
		// (false) and portrait tests 2560 >= 1920+240 (true). A near-square screen sets neither
		// flag.
		Config.IS_LANDSCAPE = ((width  << 3) >= ((height << 3) + height));		// width >= height * 9/8
		Config.IS_PORTRAIT  = ((height << 3) >= ((width  << 3) + width)); 		// height >= width * 9/8

		BoxImage.initScreenArea(width, height);
		BoxImage.resetCullArea();

		// Menus get a flag saying whether the menu state is the current one.
		Menus.ScreenChanged(game_state == GAMESTATE_MENUS);
	}

	/*********************************************************************
	* ExitRequested()                                                    *
	*                                                                    *
	* Perform any tidying up then end this applet                        *
	**********************************************************************/
	static void exitRequested()                                              // tidyup of memory
    {
		game_state = GAMESTATE_EXIT;
		dont_check_hide_notify = 3;

		BoxALMidlet.iBoxALMidlet.destroyApp(false);
		notifyDestroyed();
    }

	private long startTime;
	
	/**
	 * Called once per frame tick. It skips the frame while paint is running, so game state never
	 * changes during a draw, then applies any requested state and reads input.
	 */
	public void threadFrame()
	{
		if (stillPainting) return;						// Do not update if painting is in progress
		frameCount++;
		UpdateGameState();

		if(game_state != GAMESTATE_INIT)				// allow time to setup canvas size etc
		{
			if (bEnableTouch) Config.USE_POINTER = true;
			UpdateKeys();
			// While suspended only input is checked: a tap anywhere or any newly pressed key
			// resumes, and the frame returns without advancing the game or setting needsPaint.
			if(suspended > 0)
			{
				boolean reactivate = (Config.USE_POINTER && pointTapped(0,0,canvas_width,canvas_height));
				if(dbkeys != 0) 	{reactivate = true; dbkeys = 0;}			// Clear out suspended pause key
				if(reactivate)
				{
					// Adding the suspended span to pause_time keeps time_current from jumping
					// forward on resume.
					pause_time += BoxALApplication.timeInMillis() - pause_starttime;
					suspended = 0;
					SetSoftkeyTags(old_soft1, old_soft2);
					applicationResume(false);
				}
				return;
			}
			else
				Snd.CheckMusicLoop();
		}

		long last_time = time_current;
		time_current = BoxALApplication.timeInMillis() - pause_time;                   // current time in milliseconds
		// time_taken is the game-time length of this frame; suspended time is left out because
		// pause_time is subtracted.
		time_taken = (int)(time_current - last_time);

		switch(game_state)
		{
			case GAMESTATE_INIT:
				initialLoad();
				break;

			case GAMESTATE_GO_URL:
				launchBrowserURL( Config.buymore_url );
				exitRequested();
				break;

			case GAMESTATE_EXIT:
				// checkTime was set by gameState_Init to 4000 ms ahead with an exit URL or 2000 ms
				// ahead without; until then, with a URL, the left soft key opens it and exits and
				// the right one just exits.
				if(timeInMillis() >= checkTime)
				{
					exitRequested();
					break;
				}

				if (Config.hasexiturl)
				{
					if (((dbkeys & GKEY_SOFT1) != 0))
					{
						launchBrowserURL( Config.buymore_url );		// left soft key goes to the URL
						exitRequested();
					}
					if ((dbkeys & GKEY_SOFT2) != 0) {exitRequested();}							// right soft key exits
				}
			  break;

			case GAMESTATE_LOADMENU:
				switch (gsCounter)
				{
				// Menu loading runs one step per frame: queue the graphics, load them until
				// LoadNextGFX returns false, then wait.
				case 0:
					InitLoader();
					gsCounter++;
					break;

				case 1:
					if(!Gfx.LoadNextGFX())
						gsCounter ++;
					bar ++;
					break;

				case 2:
					// Waits until 11000 ms (4000*2+3000) after the checkTime set at start-up and
					// until the bar, growing by 8 per frame, reaches 256.
					if ( ( (timeInMillis() - checkTime) >= (TIME_OUTRO_MINIMUM * 2 + MINIMUM_LOADING_TIME)) && (bar >= 256) )
					{
						setGameState(GAMESTATE_MENUS);
					}

					bar += 8;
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
				switch(gsCounter)
				{
				// gsCounter is 0 here, so numtoload is just the requested graphics count.
				case 0:
					Snd.StopMusic();
					Gfx.UnloadSurplusGFX();
					keep_file_open = true;
					numtoload = gsCounter + Gfx.CountRequestedGFX();
					gsCounter++;
					break;
				default:
					Gfx.LoadNextGFX();

					if(numtoload == 0)
					{bar = 256;}
					else
					{
						// With 4 items, frames with gsCounter 1 to 4 show 64, 128, 192 and 256,
						// and the state ends after the fourth load; with none, one pass sets 256
						// and finishes.
						bar = (256 * gsCounter) / numtoload;
					}

					if (gsCounter >= numtoload)
					{
						keep_file_open = false;
						diskill();	// make sure the file is closed off.
						// Relies on each view state coming directly after its load state.
						setGameState( game_state + 1 );		// Load Complete
						Gfx.SetGFXbuffers();
					}
					gsCounter ++;
					break;
				}
				break;

			case GAMESTATE_TOWNVIEW:
				if(pTown!=null)
					pTown.Update();
				break;

			case GAMESTATE_TABLEVIEW:
				if(pTable!=null)
					pTable.Update();
				break;

			case GAMESTATE_RESULTVIEW:
				Menus.UpdateResult();
				break;
			default:
				break;
		}

		clearAllKeyTriggers();
		gc();
		// Set after the state update so the next paint call draws this frame.
		needsPaint = true;
	}

	/**
	 * Clears input and pointer positions, reads config, and seeds the random generator from the
	 * start time, so sequences differ between runs unless setRandomSeed is used.
	 */
	public final void appInit()
	{
		dbkeys = 0;
		tapY = tapX = pointerY = pointerX = -1;

		Config.init();

    pause_time 		= 0;
    startTime 		= timeInMillis();
		myRand			= new Random(startTime);
	}

	protected void applicationResume(boolean fromPause)
	{
		if(suspended == 0)
			Snd.ResumeMusic();
	}

	/**
	 * Only acts once menus or play are reached and when not already suspended; during start-up
	 * suspended is -1, so the request is ignored. The start time is backdated by the last frame's
	 * length, and the soft keys are saved and blanked until threadFrame restores them on resume.
	 */
	protected void applicationSuspend()
	{
		debug("applicationSuspend(): suspended = " + suspended);

		if(suspended == 0 && game_state >= GAMESTATE_MENUS)
		{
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

	/**
	 * Digits arrive as character codes 48 to 57: '7' (55) sets GKEY_0 << 7, which is GKEY_7, and
	 * is queued as 7.
	 */
	protected void keyPressed(int keyCode)
	{
		BoxALApplication.DebugOut(6, "keyPressed(): keyCode = " + keyCode);

		// Handle numeric keys
		if(keyCode >= 48 && keyCode <= 57)
		{
			keyspressed |= GKEY_0 << (keyCode - 48);
			QueueNumberKey(keyCode - 48);
		}
		else
		{
			switch(gameAction(keyCode))
			{
				// Pressing a direction clears its opposite, so UP and DOWN, or LEFT and RIGHT, are
				// never held together.
				case Canvas.UP:		keyspressed &= ~GKEY_DOWN;	keyspressed |= GKEY_UP;			break;
				case Canvas.LEFT:	keyspressed &= ~GKEY_RIGHT;	keyspressed |= GKEY_LEFT;		break;
				case Canvas.RIGHT:	keyspressed &= ~GKEY_LEFT;	keyspressed |= GKEY_RIGHT;		break;
				case Canvas.DOWN:	keyspressed &= ~GKEY_UP;	keyspressed |= GKEY_DOWN;		break;
				case Canvas.FIRE:	keyspressed |= GKEY_FIRE;									break;

				case Canvas.GAME_C:	keyspressed |= GKEY_GAMEACTION_C;							break;
				case Canvas.GAME_D:	keyspressed |= GKEY_GAMEACTION_D;							break;
			}
		}
	}

	/**
	 * Clears the same bit keyPressed set; codes that map to no handled action are ignored.
	 */
	protected void keyReleased(int keyCode)
	{
			// Handle numeric keys
		if(keyCode >= 48 && keyCode <= 57)
		{
			keyspressed &= ~(GKEY_0 << (keyCode - 48));
		}
		else
		{
			switch(gameAction(keyCode))
			{
				case Canvas.UP:		keyspressed &= ~GKEY_UP;		break;
				case Canvas.LEFT:	keyspressed &= ~GKEY_LEFT;		break;
				case Canvas.RIGHT:	keyspressed &= ~GKEY_RIGHT;		break;
				case Canvas.DOWN:	keyspressed &= ~GKEY_DOWN;		break;
				case Canvas.FIRE:	keyspressed &= ~GKEY_FIRE;		break;
				case Canvas.GAME_C:	keyspressed &= ~GKEY_GAMEACTION_C;	break;
				case Canvas.GAME_D:	keyspressed &= ~GKEY_GAMEACTION_D;	break;
			}
		}
	}

//---------------------------------------------------------------------------------
	private static boolean		firstPaint	= true;
	/**
	 * stillPainting blocks threadFrame while a draw runs; needsPaint tells paint that a frame has
	 * changed since the last draw.
	 */
	private static boolean		stillPainting = false;
	private static boolean		needsPaint	= true;

	static void DrawSoftKey(Graphics g, byte[] str, int x, int y, int font, int align)
	{
		Gfx.hfont[font].drawString(g,str,x,y,align,false);
	}

	/**
	 * Draws the pause message centred vertically, wrapped to 5/8 of the screen width (150 px on a
	 * 240 px screen). isPspPointer always returns true, so pointer builds use the tap prompt.
	 */
	static void DrawSuspendScreen(Graphics g)
	{
		Gfx.ClearScr(g , 0x000000);

		String str = dictionary(12) + "\n";

		if (Config.USE_POINTER && isPspPointer())
			str = str + dictionary(14);
		else
 		str = str + dictionary(13);

		int yy = canvas_midy;

		Gfx.hfont[4].drawStringWrapped(g, str, canvas_midx, yy, canvas_width * 5 / 8, Graphics.HCENTER);
	}

	/**
	 * Draws whatever the current game state shows, then the soft-key legends and their pointer hit
	 * tests.
	 */
	final void myPaint(Graphics g)				// called by Canvas thread
	{
		g.setClip(0, 0, canvas_width, canvas_height);

		// If game is paused
		if(suspended > 0)
		{
			// Only suspended == 1 draws the pause text; other positive values keep needsPaint set
			// without drawing.
			if(suspended == 1)			// tap to continue
				DrawSuspendScreen(g);

			stillPainting = false;
			needsPaint = true;
		}
		else
		{
			switch(game_state)
			{
			case GAMESTATE_INIT:
			case GAMESTATE_LOADMENU:
				// Timeline since checkTime: first logo under 4000 ms, second logo from 4000 ms
				// once loadCount reaches 1, load bar from 8000 ms once loadCount reaches 2.
				long ltimer_in_millis = timeInMillis() - checkTime;		// check the initialisation time
				if (ltimer_in_millis >= (TIME_INTRO_MINIMUM * 2) && (loadCount >= 2))
				  Gfx.DrawLoadScreen(g, bar);
        else if ((ltimer_in_millis >= TIME_INTRO_MINIMUM) && (loadCount >= 1))
				  Gfx.drawLogo_Youda(g);
				else
					Gfx.drawLogo_C2M(g, false);
				break;

			case GAMESTATE_EXIT:
			case GAMESTATE_GO_URL:
				Gfx.drawLogo_C2M(g, true);
				break;

			case GAMESTATE_MENUS:
					Gfx.DrawBackGround(g);
					Menus.Draw( g);
				break;

			case GAMESTATE_LOADRESULT:
			case GAMESTATE_LOADTOWN:
			case GAMESTATE_LOADTABLE:
					Gfx.DrawLoadScreen( g, bar);
					break;
					
			case GAMESTATE_TOWNVIEW:
					pTown.Draw( g );
					Menus.PopupDraw(g);
				break;

			case GAMESTATE_TOWNPAUSED:
				// Slow handsets fill a plain background behind the pause menu instead of redrawing
				// the town.
				if (BoxALMidlet.bInfSlowHandset)
				{
					g.setColor(0, 0, 64);
					g.fillRect(0, 0, canvas_width, canvas_height);
				}
				else
				{
					pTown.Draw( g );
				}
				Menus.Draw( g);
				break;

			case GAMESTATE_TABLEVIEW:
					pTable.Draw( g );
					Menus.PopupDraw(g);
				break;

			case GAMESTATE_TABLEPAUSED:
				if (BoxALMidlet.bInfSlowHandset)
				{
					g.setColor(0, 0, 64);
					g.fillRect(0, 0, canvas_width, canvas_height);
				}
				else
				{
  				pTable.Draw( g );
				}
  			Menus.Draw( g);
				break;

			case GAMESTATE_RESULTVIEW:
					Menus.DrawResult( g );
				break;
			}

			if ( game_state == GAMESTATE_INIT )
			{
				stillPainting = false;
			}
			else
			{
        // Show Soft Keys ...
        final int FONT_ID = getSoftkeyFont();
        // Legends sit one font height above the bottom edge; left starts 6 px in and right ends 6
        // px before the edge.
        soft_ypos = canvas_height - Gfx.hfont[FONT_ID].getHeight();
        int soft_tpos = soft_ypos + Gfx.size_data[13];

        int left =  6;                                                   	// adjust the left margin slight
        int right = canvas_width - 6 - soft2_w;

        // Only show Soft Key icon background if a soft key legend exists
        if(soft1 != 0 || soft2 != 0)
        {
          int centre = Gfx.image[77].getWidth();
          short soft_hgt = Gfx.size_data[0];
          // The backing image is centred, and both legends are pushed inwards by its left offset.
          centre = (canvas_width - centre) >> 1;
          Gfx.image[77].draw(g, centre, canvas_height - soft_hgt + softkeyPspOffset, 0);
          left += centre; right -= centre;
        }

				if (soft1 != 0)
        {
          DrawSoftKey(g, soft1_str, left, soft_tpos+softkeyPspOffset, FONT_ID, 0);
          // Soft-key taps are hit-tested here during paint; softKeyPressed sets a flag that the
          // next UpdateKeys turns into GKEY_SOFT1 or GKEY_SOFT2, and pointTapped consumes the tap.
          if (Config.USE_POINTER && pointTapped( left, soft_ypos, left + soft1_w, canvas_height)) { bPtrTouching = false; softKeyPressed (false); }
        }

				if (soft2 != 0)
        {
          DrawSoftKey(g,soft2_str,right,soft_tpos+softkeyPspOffset, FONT_ID, 0);
          if(Config.USE_POINTER && pointTapped (right, soft_ypos, right + soft2_w, canvas_height)) { bPtrTouching = false; softKeyPressed (true); }
        }
				stillPainting = false;
			}
		}
	}

	/**
	 * The screen size is taken on the first paint. A draw only happens after threadFrame has set
	 * needsPaint or while suspended; any Throwable from drawing is caught, so both flags are
	 * always reset.
	 */
	void paint(Graphics g)
	{
			if(firstPaint)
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
				catch (Throwable t)
				{
				  debug("Paint() : " + t);
				}

				stillPainting = false;
				needsPaint = false;
			}
	}
//---------------------------------------------------------------------------------

	/*****************************************************************************/
	/* Functions used for any application with touchscreen                       */
	/*****************************************************************************/

	static boolean	bPtrTouching = false;
	static int		dragX, dragY;
	static int		tapX, tapY;
	static int		tapCount;
	static int		tapKey;
	static int		movedX, movedY;
	static long		tapTime;
	static int		touchKey;
	static int		touchOffset = 0;
	public  static	int		softkeyPspOffset = 0;			// needed for soft key down move
	public  static	int		buttonPspInvisible = 0;


	/**
	 * pointOver and pointTouched both test the live pointer, while it is down, against the
	 * half-open rectangle from x0 up to but not including x1, and likewise for y.
	 */
	static boolean	pointOver(int pXX0,int pYY0,int pXX1,int pYY1)
	{
	    return bPtrTouching && pointerX>=pXX0 && pointerX<pXX1 && pointerY>=pYY0 && pointerY<pYY1;
	}

	static boolean	pointHoverOver(int pXX0,int pYY0,int pXX1,int pYY1)
	{
		return false;
	}

	static boolean	pointTouched(int pXX0,int pYY0,int pXX1,int pYY1)
	{
	    return bPtrTouching && pointerX>=pXX0 && pointerX<pXX1 && pointerY>=pYY0 && pointerY<pYY1;
	}

	/**
	 * Tests the last tap position and consumes it on a hit by setting it to -1, so areas tested
	 * later in the same frame do not also fire.
	 */
	static boolean	pointTapped(int pXX0,int pYY0,int pXX1,int pYY1)
	{
		boolean tapped = false;

	    if(tapX>=0 && tapY>=0 && tapX>=pXX0 && tapX<pXX1 && tapY>=pYY0 && tapY<pYY1)
		{
	        tapX = tapY = -1;
	        tapped = true;
		}

		return tapped;
	}

	final void touchReset ()
	{
		pointerReleased(0);
	}

	/**
	 * A tap survives two calls after the press (tapCount starts at 2) and then expires; while
	 * touching, movedX and movedY add up the drag distance since the press.
	 */
	static void touchUpdate()
	{
		if(tapCount > 0)				// a tap stays valid for a limited number of frames
			if ( --tapCount == 0 )
				tapX = tapY = -1;
		if(bPtrTouching)
		{
			movedX += pointerX - dragX;
 			dragX = pointerX;
			movedY += pointerY - dragY;
 			dragY = pointerY;
		}
	}

	public static final int	KEY_QUEUE_MAX = 16;
	public static int		keyQueue[] = new int[KEY_QUEUE_MAX];
	public static int		keyQueueLen;

	static boolean	bDoubleTap = false;

	/**
	 * Marks a tap at the current pointer position and resets the drag totals; a press within 500
	 * ms of the previous one sets bDoubleTap.
	 */
	void pointerPressed(int mx)
	{
		bPtrTouching = true;
 		dragX = tapX = pointerX;
		dragY = tapY = pointerY;
		movedX = movedY = 0;
		
	  	long ltime = BoxALApplication.timeInMillis();
	  	bDoubleTap = ltime - tapTime <= DOUBLE_TAP_TIME;																			// store double-tap
	 	tapTime = ltime;
	  	tapCount = 2;

	}

	void pointerReleased(int mx)
	{
		bPtrTouching = false;
	    movedX = movedY = 0;
	}

	static boolean	SoftKey1_pressed;
	static boolean	SoftKey2_pressed;

    /**
     * Applies a request from setGameState: releases the old state, sets up the new one, then
     * clears the request so it runs once.
     */
    static void UpdateGameState()
    {
    	if(requestedState >= 0)
    	{
    		debug("UpdateGameState: " + requestedState);
    		gameState_Release(game_state);
    		gameState_Init(requestedState, game_state);
    		requestedState = -1;
    	}
    }

    /**
     * Only records the request; the change happens at the start of the next threadFrame, so the
     * current frame finishes in its old state. A later call in the same frame replaces an earlier
     * one.
     */
    static void setGameState(int newstate)
    {
    	debug("setGameState: " + newstate);
    	requestedState = newstate;
    }

    static int requestedState = -1;

	private static int curLocale = 0;

	// Preload files
	static private  String preload[][] = null;
	private static   int first_res = 0;
	static  int	numlangs = 0;	                                    // Number of languages available

    public static boolean	bHelpForPointer = true;

	/**
	 * True only when the application property KEYBOARDHIDDEN is exactly "open"; a missing property
	 * gives false.
	 */
	static boolean isKeyboardOpen()
	{
		String kbdstate = getAppProperty( "KEYBOARDHIDDEN" );
		return (kbdstate != null && kbdstate.equals("open"));
	}

	static boolean bPspKeypadOpen		= false;
	static boolean bPspKeypadWasOpen	= false;

	static void gameState_Release(int state)
	{
		if( state == GAMESTATE_INIT )
		{
			iSplash = null;
		}
		else if( state == GAMESTATE_MENUS )
		{
			Menus.menuRelease();
		}
	}

	/**
	 * Sets the new state, resets its step counter and blanks the soft keys before any
	 * state-specific setup adds its own.
	 */
	static void gameState_Init(int state, int oldstate)
	{
		game_state = state;
		gsCounter = 0;
		SetSoftkeyTags(0, 0);

		switch(state)
		{
			case GAMESTATE_EXIT :

				Gfx.loadLogo_C2M();

				if (Config.hasexiturl)
				{
					if (Config.demomode)
					{
						SetSoftkeyTags( 5, 2 );
					}
					else
					{
						SetSoftkeyTags( 42, 2 );
					}
					checkTime = timeInMillis() + TIME_OUTRO_MINIMUM;
				}
				else
				{
					SetSoftkeyTags(0, 0);
					checkTime = timeInMillis() + (TIME_OUTRO_MINIMUM >> 1);
				}
				break;

			case GAMESTATE_GO_URL:
				SetSoftkeyTags(0, 0);
				break;

			case GAMESTATE_LOADTOWN:
				// Town and table are exclusive: loading one releases the other, and entering the
				// menus releases both.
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
				break;		// Load Next Level
				
			case GAMESTATE_MENUS:
				releaseTable();
				releaseTown();
				Menus.Init(1);
				break;

			case GAMESTATE_LOADRESULT:
				Menus.LoadResult();
				bar = 0;
				break;

			case GAMESTATE_TOWNPAUSED:
				Menus.Init(2);
				break;

			case GAMESTATE_TABLEPAUSED:
				Menus.Init(3);
				break;
		}
	}

	static void setTextLanguage( int iLocale )
	{
		curLocale = iLocale;
	}

	/** Set the text language **/
	static void LoadLang(int lang)
    {
		bab_init("/language", null, lang);
		setTextLanguage( lang );

		Config.getPropertiesPostLanguage( lang );

		// Clears the suspended flag, including the -1 set during start-up.
		suspended = 0;
    }

    /**
     * Returns a new array holding bData followed by the bytes of sData in the platform default
     * charset.
     */
    static byte[] addStringToByte( byte[] bData, String sData )
    {
        byte[] sBytes = sData.getBytes();
        byte[] result = new byte[bData.length + sBytes.length];

        for(int i = 0; i < result.length; i++)
        {
            if(i < bData.length)
                result[i] = bData[i];
            else
                result[i] = sBytes[i - bData.length];
        }
        return result;
    }
    
    // Replace the first occurrence of s in c with h
    public static String ReplaceString(String c, String s, String h)
    {
        // Only the first match is replaced, and a missing match returns c unchanged: ("a-b-c",
        // "-", "+") gives "a+b-c".
        String new_content = c;
        int idx = c.indexOf(s);

        if(idx >= 0)
            new_content = c.substring (0, idx) + h + c.substring (idx + s.length(), c.length());
        return new_content;
    }

	static int getSoftkeyFont()
	{
		return Config.SINGLE_MEDIUM_FONT ? 2 : 1;
	}

	/**
	Set the soft key labels from dictionary entries
	*/
	static void SetSoftkeyTags(int str0, int str1)
	{
		// A label is rebuilt only when its dictionary id changes; ids of 0 or below clear it, and
		// myPaint skips a legend whose id is 0.
		final BoxFont FONT = Gfx.hfont[getSoftkeyFont()];

		// Only modify string is parameter is different from previous button
		if (str0 != soft1)
		{
			soft1 = str0;
			if(str0 > 0)
			{
        soft1_str = FONT.getFromString(dictionary(str0).toLowerCase());
        soft1_w = FONT.getWidth(soft1_str);
			}
			else
    {
        soft1_str = null;
    }
		}

    	// Only modify string is parameter is different from previous button
    	if (str1 != soft2)
    	{
    		soft2 = str1;
    		if(str1 > 0)
    		{
            soft2_str = FONT.getFromString(dictionary(str1).toLowerCase());
	            soft2_w = FONT.getWidth(soft2_str);
    		}
    		else
    		{
    			soft2_str = null;
    		}
    	}
    }

    static String getPostStrLeft() {return " - X";}
	static String getPostStrRight() {return " - O";}

	static void debug(String str) {}
	static void Break() {debug ("Hit a Break");}

	/**
	 * Each check consumes the soft-key bit from dbkeys, so only the first caller in a frame sees
	 * the press.
	 */
	public static boolean checkLeftSoftKey() {boolean ret; if(!(ret = (dbkeys & GKEY_SOFT1) != 0)) return ret; dbkeys &= ~GKEY_SOFT1; return true;}
	public static boolean checkRightSoftKey() {boolean ret; if(!(ret = (dbkeys & GKEY_SOFT2) != 0)) return ret; dbkeys &= ~GKEY_SOFT2; return true;}

	public static void setRandomSeed(int seed)
	{
		myRand.setSeed(seed);
	}

	public static int getRandom()
	{

		return myRand.nextInt();
	}


    /**
     * Scales the low 16 bits by range: for range 10, a low half of 0x8000 gives (32768*10)>>16 =
     * 5.
     */
    public static int randomInt(int range)
    {
    	//16bit random
    	return (((myRand.nextInt() & 0xFFFF)* range) >> 16);
    }

    /**
     * Does nothing when no table exists, so it can be called on any state change.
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
	static void EnableVibration(boolean flag)
	{
	}

	static final int EDIT_BUILDING = 1;
	static final int EDIT_VILLAGER = 2;
	static final int EDIT_SPRITE = 3;
	static final int TOGGLE_HUD = 4;
	static final int DELETE_SPRITE = 5;
	static final int FLIP_IMAGE = 6;
	static final int CREATE_CURSOR = 7;

	public static Town pTown;
	public static	Table pTable;


	/**
	 * Queues the menu graphics for GAMESTATE_LOADMENU and resets the bar and counters.
	 */
	static void InitLoader()
	{
		Gfx.RequestListedGFX(Menus.menuPermGFX, 4);
		Gfx.RequestListedGFX(Menus.menuGFX, 0);
		bar = nextitem = 0;
		numtoload = Gfx.CountRequestedGFX();
	}


	static int bar = 0;

	static void SD_LoadStatistics()
	{
	}
	
	
	static int    loadCount;
	static int           	  suspended = 0;                // main suspension flag
	static long checkTime;

	/**
	 * Start-up runs one step per frame, chosen by gsCounter, so paint can show the logos between
	 * steps.
	 */
	private void initialLoad()
	{
		// Handset flags from the midlet can only turn these options on, never off.
		Config.SINGLE_MEDIUM_FONT           = Config.SINGLE_MEDIUM_FONT  | BoxALMidlet.bInfFontSingle;
		Config.SIMPLE_TABLE                 = Config.SIMPLE_TABLE  | BoxALMidlet.bInfSimpleDrawing;
		Config.SIMPLE_TABLE_LOGO            = Config.SIMPLE_TABLE_LOGO  | BoxALMidlet.bInfSimpleDrawing;

		switch(gsCounter)
		{
			case 0:
				// suspended is -1 during start-up, so applicationSuspend ignores pause events
				// until it is reset.
				suspended = -1;
	    		loadCount = 0;
				appInit();
				Gfx.loadLogo_C2M();
	    		checkTime = timeInMillis();      // retrieves current time for counter to switch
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
	    		gsCounter++;				// Go and draw logo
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
	    		Gfx.InitLoadScreen();						// Setup load screen bar
	    		loadCount = 2;
	    		gsCounter++;
				break;

			case 8:  /* fonts */
				debug("InitFonts()");
				Gfx.InitFonts(6);
				bar = 0;
				gsCounter++;
				break;

			case 9:  /* fonts */
				if(Gfx.InitFont())
					gsCounter ++;
    		// Step 9 repeats each frame until InitFont reports done; the bar shows the fonts
    		// loaded, scaled to 0-255.
    		bar = Gfx.font_loaded * 255 / Gfx.font_total;
				break;

			case 10: /* Game data*/
				debug("SD_Init()");
				SD_Init();
				SD_Load();
				gsCounter++;
				break;

			case 11: /* sound */
				debug("InitSound()");
				Snd.InitSound();
				debug("--------");
				gsCounter++;
				break;

			case 12:
				// gsCounter is not advanced; the requested state takes over at the start of the
				// next frame.
				setGameState(GAMESTATE_LOADMENU);
				break;
		}
	}

	static BoxImage iSplash;
	static short splashnum;

	static int old_soft1, old_soft2;
	static int langSelect = 0;

	void softKeyPressed(boolean bSoftRight)
	{
		if(bSoftRight) SoftKey2_pressed  = true; else SoftKey1_pressed  = true;
	}

	void softKeyReleased(boolean bSoftRight)
	{
	}

	static boolean isPspPointer() { return true; }

	/**
	 * Formats seconds as minutes and two-digit seconds, e.g. 125 gives "2:05"; negatives give
	 * "--:--".
	 */
	public static String timeString(int seconds)
	{
		String str;

		if(seconds < 0)
			str = "--:--";
		else
		{
			int mins = seconds / 60;
			int secs = seconds - mins * 60;
			str = secs < 10 ? mins + ":0" + secs : mins + ":" + secs;
		}
		return str;
	}

	/**
	 * Only vibrates when the saved vibration option equals 1.
	 */
	static void vibrate(int duration)
	{
  	if(vibrateFlag == 1)
  		BoxALApplication.Vibrate(duration);
	}

}
