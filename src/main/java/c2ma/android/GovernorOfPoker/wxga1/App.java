/*
 * Runs the game's frame loop and state machine. Each frame, threadFrame applies any pending state
 * change, polls keys, advances the current state's logic and then marks the screen for repaint;
 * paint draws the matching screen and the soft-key bar. Key events build up in keyspressed, and
 * UpdateKeys turns them once per frame into held keys, newly pressed keys and double-tap flags.
 * State changes requested through setGameState take effect only at the start of the next frame,
 * where the old state is released and the new one set up. Loading states stream graphics over
 * several frames and then move to the next-numbered state.
 */
package c2ma.android.GovernorOfPoker.wxga1;

import java.util.Random;

import javax.microedition.lcdui.Graphics;

public class App extends BoxALApplication {
	public static int softkeyPspOffset = 0;
	public static int buttonPspInvisible = 0;
	static int anim_speed = 2;
	/**
	 * Added to 8000 in the menu loader's last step, so the menus appear no sooner than 11000 ms
	 * after checkTime.
	 */
	static long MINIMUM_LOADING_TIME = 3000;
	/**
	 * Holds one of the GAMESTATE_ values and is assigned only in gameState_Init and exitRequested.
	 */
	static int game_state;

	// keys
	public static final int KEY_QUEUE_MAX = 16;
	/**
	 * Number of valid entries at the front of keyQueue, from 0 to KEY_QUEUE_MAX.
	 */
	public static int keyQueueLen;
	/**
	 * Bitmask of keys held right now, changed by key events between frames.
	 */
	static int keyspressed = 0;
	/**
	 * Per-frame snapshot of keyspressed, plus GKEY_DOUBLETAP while a double-tapped key stays held.
	 */
	static int keys;
	/**
	 * Keys that went down since the last frame; the check methods clear bits to consume them.
	 */
	static int dbkeys;
	final static int GKEY_LEFT = 0x00000001; // left arrow
	final static int GKEY_RIGHT = 0x00000002; // right arrow
	final static int GKEY_UP = 0x00000004; // up arrow
	final static int GKEY_DOWN = 0x00000008; // down arrow
	final static int GKEY_FIRE = 0x00000010; // fire
	final static int GKEY_SOFT1 = 0x00000200; // left soft key
	final static int GKEY_SOFT2 = 0x00000400; // right soft key
	final static int GKEY_BACK = GKEY_SOFT2; // right soft key
	final static int GKEY_0 = 0x00001000; // first number
	final static int GKEY_1 = 0x00002000; // second number
	final static int GKEY_2 = 0x00004000; // third number
	final static int GKEY_3 = 0x00008000; // etc
	final static int GKEY_4 = 0x00010000;
	final static int GKEY_5 = 0x00020000;
	final static int GKEY_6 = 0x00040000;
	final static int GKEY_7 = 0x00080000;
	final static int GKEY_8 = 0x00100000;
	final static int GKEY_9 = 0x00200000; // last number
	final static int GKEY_D = 0x00000100;
	final static int GKEY_C = 0x00000080;
	final static int GKEY_B = 0x00000040;
	final static int GKEY_A = 0x00000020;
	final static int GKEY_ESCAPE = 0x08000000;
	final static int GKEY_GAMEACTION_D = 0x00400000;
	final static int GKEY_GAMEACTION_C = 0x00800000;
	final static int GKEY_TOUCH = 0x04000000;

	final static int GKEY_ANYKEY = 0x00020610; // fire, both soft keys and 5
	/**
	 * keyspressed as it was on the previous frame, used to find newly pressed keys.
	 */
	static int lkeys;

	/**
	 * Each direction matches either the arrow key or the matching keypad digit.
	 */
	final static int GKEY_DIR_UP = GKEY_2 | GKEY_UP;
	final static int GKEY_DIR_DOWN = GKEY_8 | GKEY_DOWN;
	final static int GKEY_DIR_LEFT = GKEY_4 | GKEY_LEFT;
	final static int GKEY_DIR_RIGHT = GKEY_6 | GKEY_RIGHT;
	final static int GKEY_ANY_DIR = GKEY_DIR_DOWN | GKEY_DIR_LEFT | GKEY_DIR_RIGHT | GKEY_DIR_UP;

	static final int GKEY_SELECT = GKEY_FIRE | GKEY_5 | GKEY_SOFT1;
	static final int GKEY_SELECT_NO5 = GKEY_FIRE | GKEY_SOFT1;
	static final int GKEY_USE = GKEY_FIRE | GKEY_5;

	// QWERTY virtual keys
		static final int GKEY_QWERTY = 0x08000000;
		static final int GKEY_TAB = 0x10000000;
		static final int GKEY_DO_ACTION = 0x20000000; // fire, select etc
		static final int GKEY_CANCEL_ACTION = 0x40000000; // cancel
		static final int GKEY_CLEAR = 0x02000000; // clear / backspace
		/**
		 * Covers the ten bits GKEY_0 (0x1000) through GKEY_9 (0x200000).
		 */
		static final int GKEY_NUMBER = 0x003FF000;
		static final int GKEY_MOREDIRKEYS = 0x043DE00F;
		/**
		 * Low four bits: left, right, up and down.
		 */
		static final int GKEY_DIRKEY = 0xF;
		/**
		 * Set in dbkeys on the frame a double tap is found, and kept in keys while the keys stay
		 * held.
		 */
		static final int GKEY_DOUBLETAP = 0x01000000;

	static int dtap_lastkeys = 0;
	static long dtap_lasttime;
	/**
	 * Double-tap window for pointer presses; key double taps use MAX_DOUBLETAP_TIME unless the
	 * midlet supplies a value.
	 */
	static final int DOUBLE_TAP_TIME = 500;
	static final int MAX_DOUBLETAP_TIME = 400;
	static boolean dtap_hold = false;

	/**
	 * pause_time is the total ms spent suspended and is subtracted from the clock, so time_current
	 * skips pauses.
	 */
	static long pause_starttime, pause_time;
	static boolean SoftKey1_pressed;
	static boolean SoftKey2_pressed;
	static byte[] soft1_str = null;
	static byte[] soft2_str = null;
	/**
	 * Dictionary id of the left soft-key label, with 0 meaning hidden; starting at -1 makes the
	 * first SetSoftkeyTags call always render.
	 */
	static int soft1 = -1, soft1_w;
	static int soft2 = -1, soft2_w;
	static int old_soft1, old_soft2;
	static int soft_ypos = 0;
	static int soft_col = 0xffffff;
	static int langSelect = 0;
	static long time_current = 1;
	/**
	 * -1 during the initial load, 0 while running, 1 while suspended with the suspend screen
	 * shown.
	 */
	static int suspended = 0;
	static boolean bPspKeypadOpen = 0 != 0;
	static boolean bPspKeypadWasOpen = 0 != 0;
	static int[] langset;
	static int canvas_width, canvas_height, canvas_midx, canvas_midy;
	public static int[][] GameStatistics;
	static long starttime;
	static long checkTime;
	static String debugLoad;
	static int dont_check_hide_notify = 0;
	private static boolean firstPaint = true;
	/**
	 * stillPainting makes threadFrame skip frames during a paint; needsPaint lets paint draw only
	 * after a new frame has run.
	 */
	private static boolean stillPainting = false;
	private static boolean needsPaint = true;
	static int time_taken;
	/**
	 * Each loading state is numbered one below its view state (6/7, 9/10, 12/13), which the loader
	 * relies on when it advances with game_state + 1.
	 */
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
	static boolean bUnlockAll = false;
	private static String[][] preload = null;
	/**
	 * Pending state for the next frame, or -1 when none is pending.
	 */
	static int requestedState = -1;
	public static Town pTown;
	public static Table pTable;
	/**
	 * bar is load progress where 256 means full; gsCounter is the step within the current state
	 * and is reset on each state change; loadCount picks the splash stage.
	 */
	static int bar = 0, frameCount, gsCounter, loadCount;
	static int cheat_rec = 0;
	static int cheat_flags = 0;
	static int numlangs = 0;
	// Sound and Vibration flags
	static int soundFlag;
	static int vibrateFlag;
	static boolean loadmessage = false;
	// Touch
	static int tapX, tapY;
	static int tapKey;
	static int dragX, dragY;
	static long tapTime;
	/**
	 * Frames left before an unconsumed tap expires.
	 */
	static int tapCount;
	static int movedX, movedY;
	// persistent data
	static final int SD_VERSION = 0;
	static final int SD_SOUND = 1;
	static final int SD_VIBRATION = 2;
	static final int SD_HINTS = 3;
	static final int SD_SPAREOPT_4 = 4;
	static final int SD_USER_ID = 5;
	static final int SD_USER_ID_LEN = 32;
	static final int SD_GENERAL_LEN = SD_USER_ID + SD_USER_ID_LEN;
	/**
	 * A stored record whose first byte differs from this is ignored and replaced with defaults.
	 */
	static final byte SAVE_VERSION = 12;
	// The time allocations for each of the intro/splash/outro screens
	static final int TIME_SPLASH_MINIMUM = 4000;
	static final int TIME_INTRO_MINIMUM = 4000;
	static final int TIME_OUTRO_MINIMUM = 4000;
	// Helper CONST
	static final int ORDER_DIGIT = 100;
	static int editKey = 0;
	static final int EDIT_BUILDING = 1;
	static final int EDIT_VILLAGER = 2;
	static final int EDIT_SPRITE = 3;
	static final int TOGGLE_HUD = 4;
	static final int DELETE_SPRITE = 5;
	static final int FLIP_IMAGE = 6;
	static final int CREATE_CURSOR = 7;
	// Save slot constants.
	static final int SAVESLOT_GENERAL = 0;
	static final int SAVESLOT_CAREER = 1;
	static final int SAVESLOT_TABLEGAME = 2;
	static final int SAVESLOT_TOTALSLOTS = 3;
	// Statistics constants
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

	/**
	 * Consumes the edge, so a second check in the same frame returns false.
	 */
	public static boolean checkLeftSoftKey() {
		if ((dbkeys & GKEY_SOFT1) != 0) {
			dbkeys &= ~GKEY_SOFT1;
			return true;
		}
		return false;
	}

	public static boolean checkRightSoftKey() {
		if ((dbkeys & GKEY_SOFT2) != 0) {
			dbkeys &= ~GKEY_SOFT2;
			return true;
		}
		return false;
	}

	static void EnableVibration(boolean enable) {
	}
	static void Break() {
		debug("Hit a Break");
	}
	static boolean isKeyboardOpen() {
		String open = getAppProperty("KEYBOARDHIDDEN");
		if (open != null && open.equals("open")) {
			return true;
		}
		return false;
	}
	static boolean isPspPointer() {
		return true;
	}
	public static void ResetKeyQueue() {
		keyQueueLen = 0;
	}
	/**
	 * Presses beyond 16 queued digits are dropped.
	 */
	public static void QueueNumberKey(int key) {
		if (keyQueueLen < KEY_QUEUE_MAX) {
			keyQueue[keyQueueLen++] = key;
		}
	}
	/**
	 * First-in first-out: returns the oldest digit (0-9) and shifts the rest down, or -1 when the
	 * queue is empty.
	 */
	public static int GetNumberKey() {
		int temp = -1;
		if (keyQueueLen > 0) {
			temp = keyQueue[0];
			App.keyQueueLen--;
			for (int i = 0; i < App.keyQueueLen; i++) {
				keyQueue[i] = keyQueue[i + 1];
			}
		}
		return temp;
	}
	public static int numberPressed() {
		return GetNumberKey();
	}
	public static int[] keyQueue = new int[KEY_QUEUE_MAX];
	/** The Random number generator for this game instance */
	private static Random myRand;
	/** Reseeds the random number generator */
	public static void setRandomSeed(int seed) {
		// myRand is created in appInit, so this must not run before it.
		myRand.setSeed(seed);
	}
	private long startTime; // Time at which the app was initialised, used as random seed

	public App() {
		game_state = GAMESTATE_INIT;
		gsCounter = 0;
	}
	static void DrawSoftKey(Graphics g, byte[] txt, int x, int y, int font, int anchor) {
		Gfx.hfont[font].drawString(g, txt, x, y, anchor, false);
	}
	/**
	 * Shows dictionary text 12 and then 13 or 14, depending on pointer support, wrapped to 5/8 of
	 * the screen width (800 px on a 1280 px screen).
	 */
	static void DrawSuspendScreen(Graphics g) {
		Gfx.ClearScr(g, 0);
		String info = dictionary(12) + '\n';
		boolean isPspPointer = Config.USE_POINTER && isPspPointer();
		if (isPspPointer) {
			info += dictionary(14);
		} else {
			info += dictionary(13);
		}
		Gfx.hfont[4].drawStringWrapped(g, info, canvas_midx, canvas_midy, canvas_width * 5 / 8, Graphics.HCENTER);
	}

	final void ResetKeys() {
		App.keyspressed = 0;
		App.keys = 0;
		App.dbkeys = 0;
		if (Config.USE_POINTER) {
			touchReset();
		}
	}
	/**
	 * Edge detection example: keyspressed = FIRE|LEFT (0x11) and lkeys = LEFT (0x1) give newKeys =
	 * 0x10, so only FIRE counts as newly pressed.
	 */
	final void UpdateKeys() {
		App.keys = App.keyspressed;

		int newKeys = App.keyspressed & ~App.lkeys;

		App.dbkeys = newKeys;
		App.lkeys = App.keyspressed;

		// Touch soft-key taps arrive as flags and become one-frame edges here.
		if (SoftKey1_pressed) {
			App.dbkeys |= GKEY_SOFT1;
		}
		if (SoftKey2_pressed) {
			App.dbkeys |= GKEY_SOFT2;
		}
		SoftKey1_pressed = false;
		SoftKey2_pressed = false;
		if (newKeys != 0) {

			int gKeyDoubleTapTime = (BoxALMidlet.iInfDoubleTap != -999) ? BoxALMidlet.iInfDoubleTap :
				MAX_DOUBLETAP_TIME;

			// A double tap needs exactly the same set of new keys within the window (400 ms unless
			// the midlet overrides it with a value other than -999).
			if ((newKeys == dtap_lastkeys) && (BoxALApplication.timeInMillis() - dtap_lasttime < gKeyDoubleTapTime)) {
				// double-tap detected
				App.dbkeys |= App.GKEY_DOUBLETAP;
				dtap_hold = true;
			} else {
				dtap_lastkeys = newKeys;
			}
			dtap_lasttime = BoxALApplication.timeInMillis();
		}

		// The flag lasts only while the held set equals dtap_lastkeys, so releasing the key or
		// adding another one ends it.
		if (dtap_hold && (App.keys == dtap_lastkeys)) {
			App.keys |= App.GKEY_DOUBLETAP; // 	GKEY_DOUBLETAP only cleared when key is released
		} else {
			dtap_hold = false;
		}

		if (Config.USE_POINTER) {
			touchUpdate();
		}
	}

	/**
	 * Switches to the exit state before destroying the app; dont_check_hide_notify is set to 3.
	 */
	static void exitRequested() {
		game_state = GAMESTATE_EXIT;
		dont_check_hide_notify = 3;
		BoxALMidlet.iBoxALMidlet.destroyApp(false);
		notifyDestroyed();
	}

	/**
	 * Called from initialLoad step 0, and seeds the random generator with the start time.
	 */
	public final void appInit() {
		App.dbkeys = 0;
		tapY = tapX = -1;
		pointerY = pointerX = -1;

		Config.init();
		pause_time = 0;

		startTime = timeInMillis();
		myRand = new Random(startTime);
	}
	/**
	 * Scales the low 16 bits r (0..65535) into 0..max-1; max=10 with r=40000 gives 400000>>16 = 6.
	 * This holds while max*65535 fits in an int.
	 */
	public static int randomInt(int max) {
		int r = myRand.nextInt() & 0xFFFF;
		return (max * r) >> 16;
	}

	@Override
	protected void applicationResume(boolean password) {
		// threadFrame clears suspended before calling this, so music resumes only on a real
		// resume.
		if (suspended == 0) {
			Snd.ResumeMusic();
		}
	}

	@Override
	protected void applicationSuspend() {
		debug("applicationSuspend(): suspended = " + suspended);
		// Ignored while already suspended, during the initial load (-1) or in any state before the
		// menus.
		if (suspended != 0 || game_state < GAMESTATE_MENUS) {
			return;
		}
		diskill();
		Snd.SuspendMusic();
		suspended = 1;
		// The start is moved back by the last frame's duration before it is added to pause_time.
		pause_starttime = BoxALApplication.timeInMillis() - BoxALApplication.lastFrameDuration;
		// The labels are saved and hidden, and all key state is cleared so that no key looks held
		// after resume.
		old_soft1 = soft1;
		old_soft2 = soft2;
		SetSoftkeyTags(0, 0);
		App.keyspressed = 0;
		App.dbkeys = 0;
		App.keys = 0;
	}

	@Override
	protected void keyReleased(int keyCode) {
		if (keyCode >= '0' && keyCode <= '9') {
			// Digit example: '7' clears GKEY_0 << 7 = 0x80000, which is GKEY_7.
			App.keyspressed &= ~(GKEY_NUMBER & (GKEY_0 << (keyCode - '0')));
		} else {

			int gameAction = gameAction(keyCode);
			switch (gameAction) {
				case 2: // left
					App.keyspressed &= ~GKEY_LEFT;
					break;
				case 5: // right
					App.keyspressed &= ~GKEY_RIGHT;
					break;
				case 1: // up
					App.keyspressed &= ~GKEY_UP;
					break;
				case 6: // down
					App.keyspressed &= ~GKEY_DOWN;
					break;
				case 8: // fire
					App.keyspressed &= ~GKEY_FIRE;
					break;
				case 12: // game D
					App.keyspressed &= ~GKEY_GAMEACTION_D;
					break;
				case 11: // game C
					App.keyspressed &= ~GKEY_GAMEACTION_C;
					break;
			}
		}
	}

	@Override
	protected void keyPressed(int keyCode) {
		BoxALApplication.DebugOut(6, "keyPressed(): keyCode = " + keyCode);
		if (keyCode >= '0' && keyCode <= '9') {
			App.keyspressed |= (GKEY_0 << (keyCode - '0'));
			// The digit value 0-9 is also queued, for GetNumberKey.
			QueueNumberKey(keyCode - '0');
		} else {
			int gameAction = gameAction(keyCode);
			// a direction press cancels the opposite direction
			switch (gameAction) {
				case 2: // left
					App.keyspressed &= ~GKEY_RIGHT;
					App.keyspressed |= GKEY_LEFT;
					break;
				case 5: // right
					App.keyspressed &= ~GKEY_LEFT;
					App.keyspressed |= GKEY_RIGHT;
					break;
				case 1: // up
					App.keyspressed &= ~GKEY_DOWN;
					App.keyspressed |= GKEY_UP;
					break;
				case 6: // down
					App.keyspressed &= ~GKEY_UP;
					App.keyspressed |= GKEY_DOWN;
					break;
				case 8: // fire
					App.keyspressed |= GKEY_FIRE;
					break;
				case 12: // game D
					App.keyspressed |= GKEY_GAMEACTION_D;
					break;
				case 11: // game C
					App.keyspressed |= GKEY_GAMEACTION_C;
					break;
			}
		}
	}

	final void myPaint(Graphics g) {
		g.setClip(0, 0, canvas_width, canvas_height);
		// While suspended, needsPaint stays true so paint keeps redrawing; the screen is drawn
		// only when suspended is 1.
		if (suspended > 0) {
			if (suspended == 1) {
				DrawSuspendScreen(g);
			}
			stillPainting = false;
			needsPaint = true;
		} else {
			switch (game_state) {
				case GAMESTATE_INIT:
				case GAMESTATE_LOADMENU: {
					// elapsed counts from checkTime, which initialLoad step 0 sets. Example:
					// elapsed 5000 with loadCount 2 shows the second logo, and after 8000 ms the
					// load bar appears.
					long elapsed = timeInMillis() - checkTime;
					if (elapsed >= 8000 && loadCount >= 2) {
						Gfx.DrawLoadScreen(g, bar);
					} else if (elapsed >= TIME_SPLASH_MINIMUM && loadCount >= 1) {
						Gfx.drawLogo_Youda(g);
					} else {
						Gfx.drawLogo_C2M(g, false);
					}
					break;
				}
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
					Gfx.DrawLoadScreen(g, bar);
					break;
				case GAMESTATE_TOWNVIEW:
					pTown.Draw(g);
					Menus.PopupDraw(g);
					break;
				case GAMESTATE_TOWNPAUSED:
					// On slow handsets a flat fill replaces the town drawn behind the pause menu.
					if (BoxALMidlet.bInfSlowHandset) {
						g.setColor(0, 0, 64);
						g.fillRect(0, 0, canvas_width, canvas_height);
					} else {
						pTown.Draw(g);
					}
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
					} else {
						pTable.Draw(g);
					}
					Menus.Draw(g);
					break;
				case GAMESTATE_RESULTVIEW:
					Menus.DrawResult(g);
					break;
			}
			// No soft-key bar is drawn during the initial load.
			if (game_state == GAMESTATE_INIT) {
				stillPainting = false;
			} else {
				int softkeyFont = getSoftkeyFont();
				int height = Gfx.hfont[softkeyFont].getHeight();
				soft_ypos = canvas_height - height;
				int textY = soft_ypos + Gfx.size_data[13];
				int leftX = 6;
				int rightX = canvas_width - 6 - soft2_w;
				// The bar image is centred: barX = (canvas_width - barWidth) >> 1, because - binds
				// tighter than >>. A 1280 px screen with an 800 px bar gives barX 240, so the left
				// label starts at 246.
				if (soft1 != 0 || soft2 != 0) {
					// softkey bar centred at the bottom of the screen
					int barWidth = Gfx.image[77].getWidth();
					short barHeight = Gfx.size_data[0];
					int barX = canvas_width - barWidth >> 1;
					Gfx.image[77].draw(g, barX, canvas_height - barHeight + softkeyPspOffset, 0);
					leftX = 6 + barX;
					rightX -= barX;
				}
				if (soft1 != 0) {
					DrawSoftKey(g, soft1_str, leftX, textY + softkeyPspOffset, softkeyFont, 0);
					// A tap on a label is consumed here and raises a soft-key flag, which the next
					// UpdateKeys turns into a dbkeys edge.
					if (Config.USE_POINTER && pointTapped(leftX, soft_ypos, soft1_w + leftX, canvas_height)) {
						bPtrTouching = false;
						softKeyPressed(false);
					}
				}
				if (soft2 != 0) {
					DrawSoftKey(g, soft2_str, rightX, textY + softkeyPspOffset, softkeyFont, 0);
					if (Config.USE_POINTER && pointTapped(rightX, soft_ypos, soft2_w + rightX, canvas_height)) {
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
		// The screen size is taken from the renderable area on the first paint, before anything
		// uses canvas_width.
		if (firstPaint) {
			SetScreenSize(BoxALApplication.renderableWidth, BoxALApplication.renderableHeight);
			firstPaint = false;
		}
		if (needsPaint || suspended > 0) {
            stillPainting = true;
			// Exceptions are passed to debug, whose body is empty, so a failing frame does not
			// stop later paints.
			try {
				myPaint(g);
			} catch (Throwable ex) {
				debug("Paint() : " + ex);
			}
            stillPainting = false;
			needsPaint = false;
        }
	}

	@Override
	public void threadFrame() {
		// Frames are skipped while a paint is running. The pending state change is applied first,
		// so a new state's setup runs before its first update.
		if (!stillPainting) {
			frameCount++;
			UpdateGameState();
			if (game_state != GAMESTATE_INIT) {
				if (bEnableTouch) {
					Config.USE_POINTER = true;
				}
				UpdateKeys();

				// While suspended, any new key or tap resumes; the paused time is added to
				// pause_time and the frame ends before any game logic runs.
				if (suspended > 0) {
					boolean resume = Config.USE_POINTER && pointTapped(0, 0, canvas_width, canvas_height);
					if (dbkeys != 0) {
						resume = true;
						dbkeys = 0;
					}
					if (resume) {
						pause_time += BoxALApplication.timeInMillis() - pause_starttime;
						suspended = 0;
						SetSoftkeyTags(old_soft1, old_soft2);
						applicationResume(false);
					}
					return;
				}
				Snd.CheckMusicLoop();
			}
			long time_old = time_current;
			// time_taken is the frame delta in ms, with paused time removed; for example, 1000
			// then 1033 gives 33.
			time_current = BoxALApplication.timeInMillis() - pause_time;
			time_taken = (int) (time_current - time_old);

			switch (game_state) {
				case GAMESTATE_INIT:
					initialLoad();
					break;
				case GAMESTATE_GO_URL:
					BoxALApplication.launchBrowserURL(Config.buymore_url);
					exitRequested();
					break;
				case GAMESTATE_EXIT:

					long time = timeInMillis();
					// The exit screen stays until checkTime. With an exit URL, the left soft key
					// opens the URL first and the right soft key exits at once.
					if (time >= checkTime) {
						exitRequested();
					} else if (Config.hasexiturl) {
						if ((dbkeys & GKEY_SOFT1) != 0) {
							BoxALApplication.launchBrowserURL(Config.buymore_url);
							exitRequested();
						}
						if ((dbkeys & GKEY_SOFT2) != 0) {
							exitRequested();
						}
					}
					break;
				case GAMESTATE_LANGSELECT:
					// empty
					break;
				case GAMESTATE_LOADMENU:
					// Step 0 requests the menu graphics. Step 1 loads one item per frame until
					// LoadNextGFX returns false. Step 2 waits for 11000 ms from checkTime and bar
					// >= 256, adding 8 to bar each frame.
					switch (gsCounter) {
						case 0:
							InitLoader();
							gsCounter++;
							break;
						case 1:
							if (!Gfx.LoadNextGFX()) {
								gsCounter++;
							}
							bar++;
							break;
						case 2:
							time = timeInMillis();
							if (time - checkTime >= 8000 + MINIMUM_LOADING_TIME && bar >= (255 + 1)) {
								setGameState(GAMESTATE_MENUS);
							}
							bar += 8;
							break;
						default:
							// empty
							break;
					}
					break;
				case GAMESTATE_LOADTOWN:
				case GAMESTATE_LOADTABLE:
				case GAMESTATE_LOADRESULT:
					switch (gsCounter) {
						case 0:
							// gsCounter is 0 here, so numtoload equals the number of requested
							// graphics. The file stays open across the per-image loads.
							Snd.StopMusic();
							Gfx.UnloadSurplusGFX();
							BoxALApplication.keep_file_open = true;
							numtoload = gsCounter + Gfx.CountRequestedGFX();
							gsCounter++;
							break;
						default:
							time = BoxALApplication.timeInMillis();
							// one image per frame
							for (boolean fLoop = true; fLoop; fLoop = false) {
								Gfx.LoadNextGFX();
								if (numtoload == 0) {
									bar = 256;
								} else {
									// Example: numtoload 20 and gsCounter 5 give bar 64. Once
									// gsCounter reaches numtoload, the next state is requested and
									// takes effect on the next frame.
									bar = (gsCounter << 8) / numtoload;
								}
								if (gsCounter >= numtoload) {
									BoxALApplication.keep_file_open = false;
									BoxALApplication.diskill();
									// each loading state is followed by its view state
									setGameState(game_state + 1);
									Gfx.SetGFXbuffers();
								}
								gsCounter++;
								time = BoxALApplication.timeInMillis();
							}
							break;
					}
					break;
				case GAMESTATE_MENUS:
				case GAMESTATE_TOWNPAUSED:
				case GAMESTATE_TABLEPAUSED:
					Menus.menuUpdate();
					break;
				case GAMESTATE_TOWNVIEW:
					if (pTown != null) {
						pTown.Update();
					}
					break;
				case GAMESTATE_TABLEVIEW:
					if (pTable != null) {
						pTable.Update();
					}
					break;
				case GAMESTATE_RESULTVIEW:
					Menus.UpdateResult();
					break;
			}
			// Key triggers are cleared after the update, and needsPaint allows exactly one paint
			// of this frame.
			clearAllKeyTriggers();
			gc();
			needsPaint = true;
		}
	}

	/**
	 * Unloads the town and drops the reference, so later null checks skip it.
	 */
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
	 * The change is deferred to UpdateGameState at the start of the next frame, so the current
	 * frame finishes in the old state.
	 */
	static void setGameState(int state) {
		debug("setGameState: " + state);
		requestedState = state;
	}
	static void UpdateGameState() {
		if (requestedState >= 0) {
			debug("UpdateGameState: " + requestedState);
			// The old state is released before the new one is set up.
			gameState_Release(game_state);
			gameState_Init(requestedState, game_state);
			requestedState = -1;
		}
	}
	static void gameState_Init(int new_state, int old_state) {
		game_state = new_state;
		gsCounter = 0;
		// Each state starts at step 0 with no soft keys; states that need labels set them
		// afterwards.
		SetSoftkeyTags(0, 0);
		switch (game_state) {
			case GAMESTATE_GO_URL:
				SetSoftkeyTags(0, 0);
				break;
			case GAMESTATE_EXIT:
				Gfx.loadLogo_C2M();
				if (Config.hasexiturl) {
					if (Config.demomode) {
						SetSoftkeyTags(5, 2);
					} else {
						SetSoftkeyTags(42, 2);
					}
					// With an exit URL the labels stay for 4000 ms; without one, the wait is 2000
					// ms.
					checkTime = timeInMillis() + TIME_OUTRO_MINIMUM;
				} else {
					SetSoftkeyTags(0, 0);
					checkTime = timeInMillis() + (TIME_OUTRO_MINIMUM / 2);
				}
				break;
			case GAMESTATE_MENUS:
				// Entering the menus frees both the table and the town; each loader frees the
				// other scene before building its own.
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
	static void gameState_Release(int state) {
		switch (state) {
			case GAMESTATE_INIT:
				iSplash = null;
				break;
			case GAMESTATE_MENUS:
				Menus.menuRelease();
				break;
		}
	}

	private void initialLoad() {
		// The OR lets handset flags only turn these options on.
		Config.SINGLE_MEDIUM_FONT |= BoxALMidlet.bInfFontSingle;

		Config.SIMPLE_TABLE |= BoxALMidlet.bInfSimpleDrawing;
		Config.SIMPLE_TABLE_LOGO |= BoxALMidlet.bInfSimpleDrawing;

		// Runs one step per frame, so the splash screens can be painted between steps.
		switch (gsCounter) {
			case 0:
				// -1 makes applicationSuspend ignore suspends until loading finishes.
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
			case 8:						// Init Fonts step 1
				debug("InitFonts()");
				Gfx.InitFonts(6);
				bar = 0;
				gsCounter++;
				break;
			case 9:						// Init Fonts step 2 (repeat)
				if (Gfx.InitFont()) {
					gsCounter++;
				}
				// Example: 3 of 6 fonts loaded gives bar = 255*3/6 = 127.
				bar = (255 * (Gfx.font_loaded) / Gfx.font_total);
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
				App.setGameState(App.GAMESTATE_LOADMENU);
				break;
		}
	}
	/**
	 * Requests the menu graphics and resets the counters that the LOADMENU steps use.
	 */
	static void InitLoader() {
		Gfx.RequestListedGFX(Menus.menuPermGFX, 4);
		Gfx.RequestListedGFX(Menus.menuGFX, 0);
		bar = 0;
		nextitem = 0;
		numtoload = Gfx.CountRequestedGFX();
	}
	/**
	 * Ids index the dictionary, and 0 or below hides a label. Text is rebuilt only when an id
	 * changes; the lowercased text's font bytes and width are cached for drawing and hit testing.
	 */
	static void SetSoftkeyTags(int softkey1_str, int softkey2_str) {
		BoxFont font = Gfx.hfont[getSoftkeyFont()];

		if (softkey1_str != soft1) {
			soft1 = softkey1_str;
			if (soft1 > 0) {
				soft1_str = font.getFromString(dictionary(soft1).toLowerCase());
				soft1_w = font.getWidth(soft1_str);
			} else {
				soft1_str = null;
			}
		}
		if (softkey2_str != soft2) {
			soft2 = softkey2_str;
			if (soft2 > 0) {
				soft2_str = font.getFromString(dictionary(soft2).toLowerCase());
				soft2_w = font.getWidth(soft2_str);
			} else {
				soft2_str = null;
			}
		}
	}
	/**
	 * Appends append's default-encoded bytes after input; for example, 3 bytes plus "ab" gives 5
	 * bytes.
	 */
	static byte[] addStringToByte(byte[] input, String append) {
		byte[] result = new byte[input.length + append.getBytes().length];
		byte[] s = append.getBytes();
		for (int i = 0; i < result.length; i++) {
			if (i < input.length) {
				result[i] = input[i];
			} else {
				result[i] = s[i - input.length];
			}
		}
		return result;
	}
	static int getSoftkeyFont() {
		return Config.SINGLE_MEDIUM_FONT ? 2 : 1;
	}
	static void SetScreenSize(int width, int height) {
		canvas_width = width;
		canvas_height = height;
		canvas_midx = canvas_width / 2;
		canvas_midy = canvas_height / 2;
		// Landscape when width/height >= 9/8 and portrait when height/width >= 9/8; near-square
		// screens are neither. Example: 1280x800 gives 10240 >= 7200, so landscape.
		Config.IS_LANDSCAPE = canvas_width * 8 >= canvas_height * 9;
		Config.IS_PORTRAIT = canvas_height * 8 >= canvas_width * 9;

		// reset screen crop
		BoxImage.initScreenArea(canvas_width, canvas_height);
		BoxImage.resetCullArea();

		// Menus are told of the new size, with a flag saying whether the menu state is active.
		Menus.ScreenChanged(game_state == GAMESTATE_MENUS);
	}
	static void vibrate(int duration) {
		// Vibration happens only when the saved vibration setting is 1.
		if (vibrateFlag == 1) {
			BoxALApplication.Vibrate(duration);
		}
	}
	//
	// Touch screen access
	//
	static boolean pointHoverOver(int x1, int y1, int x2, int y2) {
		return false;
	}
	/**
	 * Half-open rectangle test, true only while the pointer is down.
	 */
	static boolean pointOver(int x1, int y1, int x2, int y2) {
		return bPtrTouching && pointerX >= x1 && pointerX < x2 && pointerY >= y1 && pointerY < y2;
	}
	static boolean pointTouched(int x1, int y1, int x2, int y2) {
		return pointOver(x1, y1, x2, y2);
	}
	/**
	 * Consumes the tap, so only the first matching check sees it; for example, a tap at (10,10)
	 * matches (0,0,20,20) once.
	 */
	static boolean pointTapped(int x1, int y1, int x2, int y2) {
		boolean result = tapX >= 0 && tapY >= 0 && tapX >= x1 && tapX < x2 && tapY >= y1 && tapY < y2;
		if (result) {
			// Clear tap state so the same tap is only reported once
			tapX = tapY = -1;
		}
		return result;
	}
	final void touchReset() {
		pointerReleased(0);
	}
	static int touchKey;
	static int touchOffset = 0;
	static boolean bDoubleTap = false;
	static boolean bPtrTouching = false;
	/**
	 * Runs each frame from UpdateKeys. tapCount starts at 2, so a tap stays valid through one
	 * frame's update and paint and is cleared on the next frame.
	 */
	static void touchUpdate() {

		// Handle tapping timeout

		if (tapCount > 0 && --tapCount == 0) {
			tapY = tapX = -1;
		}
		// Handle movement relative this or last frame
		if (bPtrTouching) {
			// movedX/movedY add up the drag distance since the press, and dragX/dragY hold the
			// last position.
			movedX += pointerX - dragX;
			dragX = pointerX;
			movedY += pointerY - dragY;
			dragY = pointerY;
		}
	}
	@Override
	void pointerPressed(int key) {
		bPtrTouching = true;
		dragX = tapX = pointerX;
		dragY = tapY = pointerY;
		movedX = movedY = 0;
		long time = BoxALApplication.timeInMillis();
		// A press within 500 ms of the previous press counts as a double tap.
		bDoubleTap = (time - tapTime) <= DOUBLE_TAP_TIME;
		tapTime = time;
		tapCount = 2;
	}
	@Override
	void pointerReleased(int key) {
		// tapX/tapY are kept, so a tap released before the next frame is still reported.
		bPtrTouching = false;
		BoxALApplication.timeInMillis();
		movedX = movedY = 0;
	}
	@Override
	void softKeyPressed(boolean rightSide) {
		if (rightSide) {
			SoftKey2_pressed = true;
		} else {
			SoftKey1_pressed = true;
		}
	}
	@Override
	void softKeyReleased(boolean rightSide) {
	}
	private static int first_res = 0;
	public static boolean bHelpForPointer = true;
	static int nextitem;
	static int numtoload;
	static int hintsFlag;

	static BoxImage iSplash;
	static short splashnum;
	static void debug(String s) {
	}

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
	 * Set the current locale.
	 *
	 * @param locale
	 *            the locale to set
	 */
	static void setTextLanguage(int locale) {
		curLocale = locale;
	}
	private static int curLocale = 0;
	/**
	 * Also sets suspended to 0, which ends the -1 set during the initial load.
	 */
	static void LoadLang(int lang) {
		bab_init("/language", null, lang);
		setTextLanguage(lang);
		Config.getPropertiesPostLanguage(lang);
		suspended = 0;
	}

	/**
	 * Seconds to m:ss; for example, 125 gives "2:05" and negative values give "--:--".
	 */
	public static String timeString(int timeValue) {
		if (timeValue < 0) {
			return "--:--";
		}
		int timeSeconds = timeValue; // seconds
		int timeMinutes = timeSeconds / 60;
		timeSeconds -= timeMinutes * 60;
		return timeSeconds < 10 ? timeMinutes + ":0" + timeSeconds : timeMinutes + ":"
				+ timeSeconds;
	}

	/**
	 * Replaces only the first match; for example, ("a-b-c", "-", "+") gives "a+b-c".
	 */
	public static String ReplaceString(String source, String find, String replace) {
		int hyphen = source.indexOf(find);
		if (hyphen >= 0) {
			source = source.substring(0, hyphen) + replace + source.substring(hyphen + find.length());
		}
		return source;
	}
	/**
	 * Allocates three save slots and sets the defaults: sound off, vibration off, tips on, no
	 * career started.
	 */
	static void SD_Init() {
		BoxALApplication.allocateSaveSlots(SAVESLOT_TOTALSLOTS);

		// Reset to defaults
		soundFlag = 0;
		Snd.EnableSound(false);
		vibrateFlag = 0;
		hintsFlag = 1; // hintsFlag stands in for tips
		Globals.gTips = true;
		Globals.gCareerStarted = false;
	}

	static void SD_Load() {
		// In demo mode the defaults are always written over any stored data, and fresh career data
		// is saved.
		if (!SD_LoadGeneral() || Config.demomode) {
			// General data not found, save default
			SD_SaveGeneral();
			Globals.SaveCareerData();
		} else {
			Globals.LoadCareerData();
		}
	}

	/**
	 * Returns true whenever a record with the right version exists; the hints byte only decides
	 * Globals.gTips.
	 */
	static boolean SD_LoadGeneral() {
		boolean result = false;
		byte[] data = loadData(SAVESLOT_GENERAL);
		if (data != null && data[SD_VERSION] == SAVE_VERSION) {
			soundFlag = data[SD_SOUND];
			vibrateFlag = data[SD_VIBRATION];
			hintsFlag = data[SD_HINTS];
			if (hintsFlag != 0) {
				result = true;
			}
			Globals.gTips = result;
			result = true;
		}
		return result;
	}

	/**
	 * Writes the 37-byte record, leaving the user-id bytes zero.
	 */
	static void SD_SaveGeneral() {
		byte[] data = new byte[SD_GENERAL_LEN];
			data[SD_VERSION] = SAVE_VERSION;
			data[SD_SOUND] = (byte) soundFlag;
			data[SD_VIBRATION] = (byte) vibrateFlag;
			data[SD_HINTS] = (byte) hintsFlag;
			data[SD_USER_ID] = 0;
		saveData(SAVESLOT_GENERAL, data);
	}

	static void SD_LoadStatistics() {
	}

	static void SD_SaveStatistics() {
	}
}
