/*
 * Runs the front-end menus, pop-up boxes, result screens and player-profile editors from one set
 * of shared static state. menuSetState clears the current page and then does one of two things: it
 * performs an action code, or it feeds a short[] script from menuData to menuSetupData, which
 * appends parallel entries to vMenuText (drawable strings) and vTarget (a target code plus
 * ITEMFLAG bits). calcMenuSpacing then lays those entries out into vMenuPos and decides whether
 * the buttons or the text scroll. Each frame menuUpdate snapshots the keys into dbk and keys, runs
 * any page-specific updater and then menuDefaultHandler, which moves the selection and, once
 * selectCount frames have passed, calls menuSetState on the chosen target; Draw renders from the
 * same vectors. Init or menuInit must create the vectors before any menuSetState call, menuRelease
 * drops them, and pop-ups follow PopupInit, PopupSetFont, PopupAddLine(s) and PopupActivate, with
 * PopupDraw and PopupUpdate called every frame.
 */
package c2ma.android.GovernorOfPoker.hvga1;

import javax.microedition.lcdui.Graphics;

/**
 * Extends Globals; fields such as gResult, gPlayerSex and townData, and calls such as
 * SaveCareerData, are used here unqualified through it.
 */
public class Menus extends Globals
{
	/**
	 * Page-appearance flags reset by menuClear and set while a page is built: the night flag makes
	 * Draw fill the canvas with dark blue before the panel, and the title flag makes it draw
	 * txt_title.
	 */
	static boolean bNightScreen = false;
	static boolean bShowLogo = false;
	static boolean bShowTitle = false;
	static boolean bTextScreen = false;
	/**
	 * When MI_YES_NO sets this, menuDefaultHandler accepts only the 0x200 key bit as confirm
	 * instead of the wider 0x20210 mask.
	 */
	static boolean bYesNoOnly = false;
	/**
	 * True for the town and table pause menus; while it is set, menuSetState does not free
	 * graphics and turning sound on does not start menu music.
	 */
	static boolean bInGame;

	/**
	 * Parameter of the last MI_LOAD_GFX item on the page; when it is nonzero, menuSetState
	 * finishes loading graphics in a blocking loop before the page is shown.
	 */
	static int menuGfx = 0;

	/** Whether a passive menu can be scrolled through */
	static boolean bMenuScrolls;
	/**
	 * Set when the text lines exceed the lines that fit; DrawMenuItems then shifts the text left
	 * for the scrollbar, and the up and down keys move textTop instead of the selection.
	 */
	static boolean bTextScrolls;
	/**
	 * True while a pointer drag that began on the scrollbar thumb is in progress; calcMenuSpacing
	 * clears it on every layout.
	 */
	static boolean bScrollbarGrabbed;
	/**
	 * Left edge and top of the drawn thumb, recorded by DrawMenuItems so that the next
	 * menuDefaultHandler call can hit-test a tap against it.
	 */
	static int scrollBarX;
	static int scrollBarY;
	/**
	 * scrollTop and scrollLen give the track in screen pixels, scrollSize is the thumb length used
	 * for hit testing, and scrollRepeat counts down the milliseconds until a held up or down key
	 * repeats.
	 */
	static int scrollSize;
	static int scrollTop;
	static int scrollLen;
	static int scrollRepeat;

	/** Which key to press to go back */
	static int softkeyBack;
	/** Which item to be selected when softkeyBack is pressed */
	static int targetBack;

	/** Which key to press to go forward */
	static int softkeyFwd;
	/** Which item to be selected when softkeyFwd is pressed */
	static int targetFwd;

	/**
	 * Frames left before the pending selection takes effect; menuDefaultHandler decrements it once
	 * per call and calls menuSetState(selectTarget) when it reaches 0.
	 */
	static int selectCount;
	/** Which item to be selected when selectCount counts down to 0 */
	static int selectTarget;

	/**
	 * Index of the first visible menu button; every button row is drawn shifted up by menuTop *
	 * menuLineSpace.
	 */
	static int menuTop;
	static int transitionCount;
	static int frameCycle = 0;

	/**
	 * Pointer state seen on the previous handler call, so a change marks the start or the end of a
	 * touch.
	 */
	static boolean bLastPointerDown = false;

	/** Whether the left and right buttons active */
	static boolean butLeft;
	static boolean butRight;

	/** String and position for the left softkey */
	static byte[] butStr1;
	/**
	 * Centre x of the on-screen left button, set by menu_setSizes; butStr1 holds the label for
	 * softkeyFwd.
	 */
	static int butLeftX;
	/** This is when left softkey is selected */
	static final int TOUCH_BUTTON_LEFT = 101;

	/** String and position for the right softkey */
	static byte[] butStr2;
	static int butRightX;
	/**
	 * Top of the band used for both on-screen buttons; calcMenuSpacing sets it only when one of
	 * them is active.
	 */
	static int butYpos;
	/** This is when right softkey is selected */
	static final int TOUCH_BUTTON_RIGHT = 102;

	/** Approximate width of left and right buttons */
	static int buttonWid;
	/**
	 * Taken from the menu button image by menu_setSizes; every button row, gap and hit test is
	 * derived from it.
	 */
	static int buttonHgt;

	static byte[] txt_title;
	static byte[] txt_demo;

	/**
	 * Page ids, used both as indexes into menuData and as targets stored in vTarget; ids that have
	 * no data row are handled in menuSetState's switch.
	 */
	static final byte MNU_NONE = 0;
	static final byte MNU_MAIN = 1;
	static final byte MNU_TOWN_PAUSE = 2;
	static final byte MNU_TABLE_PAUSE = 3;
	static final byte MNU_QUICK_POKER = 4;
	static final byte MNU_OPTIONS = 5;
	static final byte MNU_GAME_OPTIONS = 6;
	static final byte MNU_HELP = 7;
	static final byte MNU_ABOUT = 8;
	static final byte MNU_INSTRUCTIONS = 9;

	static final byte MNU_OPT_TEXT = -2;

	static final byte MNU_SAVE_QUIT = 12;
	static final byte MNU_LEAVE_TOURNAMENT = 13;
	static final byte MNU_LEAVE_CASHGAME = 14;
	static final byte MNU_CONFIRM_EXIT = 15;
	static final byte MNU_SOUND_SELECT = 16;
	static final byte MNU_BUY_FULL = 17;
	static final byte MNU_DEMO_EXIT = 18;
	static final byte MNU_BUY_MORE = 19;
	static final byte MNU_CONFIRM_QUIT = 20;
	static final byte MNU_CONFIRM_SAVEQUIT = 21;
	static final byte MNU_LANGUAGE = 22;

	static final byte MNU_NEXT_DAY = 25;
	static final byte MNU_CONFIRM_NEW_PLAYER = 26;
	static final byte MNU_CONFIRM_LEAVE_TABLE = 27;
	static final byte MNU_CONFIRM_QUIT_GAME = 28;

	/**
	 * Help and instruction pages; their rows in menuData hold the scripts that menuSetupData
	 * decodes.
	 */
	static final byte MNU_HELP_0 = 30;
	static final byte MNU_HELP_1 = 31;
	static final byte MNU_HELP_2 = 32;
	static final byte MNU_HELP_3 = 33;
	static final byte MNU_POKER_HANDS = 34;
	static final byte MNU_BLINDS = 35;
	static final byte MNU_PRE_FLOP = 36;
	static final byte MNU_FLOP = 37;
	static final byte MNU_TURN_RIVER = 38;
	static final byte MNU_SHOWDOWN = 39;
	static final byte MNU_NEW_PLAYER = 40;
	static final byte MNU_GENDER = 41;
	static final byte MNU_REWARDS = 42;

	static final byte MNU_STATISTICS = 43;
	static final byte MNU_OVERVIEW = 44;
	static final byte MNU_QA_TEST = 45;

	// Menu targets that perform an action instead of showing a menu
	static final byte ACTION_LOAD_LANGUAGE = 50;
	/**
	 * Targets from 50 upward have no menuData rows, so menuSetState reaches them only through its
	 * switch, and most of them leave the menus by changing the game state.
	 */
	static final byte ACTION_SHOW_MAP = 51;
	static final byte ACTION_NEXT_DAY = 52;
	static final byte ACTION_LEAVE_TABLE = 53;
	static final byte ACTION_RESET_GAME = 56;
	static final byte ACTION_EXIT_GAME = 57;
	static final byte ACTION_LAUNCH_URL = 58;
	static final byte ACTION_QUIT_MENU = 59;
	static final byte ACTION_CONTINUE = 60;
	static final byte ACTION_START_SOUND_ON = 65;
	static final byte ACTION_START_SOUND_OFF = 66;
	static final byte ACTION_SAVE_QUIT = 67;
	static final byte ACTION_NEW_PLAYER = 68;
	static final byte ACTION_QA_ADDCASH = 90;
	static final byte ACTION_QA_UNLOCK = 91;
	static final byte ACTION_QA_ENDSCREEN = 92;
	static final byte ACTION_START_GAME = 100;
	static final byte ACTION_START_QUICKGAME = 101;

	// Menu data item codes; codes from MI_PARAM1 on take one parameter, from
	// MI_PARAM2 on take two
	static final byte MI_LOGO = 1;
	/**
	 * Worked decode: menu_Help0 is {9, 64, 10, 65, 16, 3, 7, 2}, which reads as MI_TITLE 64,
	 * MI_TEXT 65, MI_RIGHTKEY with key 3 and target 7 (MNU_HELP), then MI_END; codes 1 to 6 carry
	 * no parameters.
	 */
	static final byte MI_END = 2;
	static final byte MI_SIDESCROLL = 3;
	static final byte MI_YES_NO = 4;
	static final byte MI_ABOUT_TEXT = 5;
	static final byte MI_NIGHTFLAG = 6;
	/**
	 * MI_PARAM1 and MI_PARAM2 are thresholds that share their values with MI_LOAD_GFX and
	 * MI_LEFTKEY: every code from 7 up reads one parameter, and every code from 15 up reads a
	 * second one.
	 */
	static final byte MI_PARAM1 = 7;
	static final byte MI_LOAD_GFX = 7;
	static final byte MI_TITLE = 9;
	static final byte MI_TEXT = 10;
	static final byte MI_SUBTITLE = 11;
	static final byte MI_IF_SET = 12;
	static final byte MI_IF_NOT = 13;
	static final byte MI_PARAM2 = 15;
	static final byte MI_LEFTKEY = 15;
	static final byte MI_RIGHTKEY = 16;
	static final byte MI_INFOBOX = 20;
	static final byte MI_SELECT = 21;
	static final byte MI_OPTION = 22;
	static final byte MI_QA_TEST = 24;
	static final byte MI_BUYMORE = 25;
	static final byte MI_DEMO = 26;

	// Flags tested by MI_IF_SET and MI_IF_NOT
	static final byte FLAG_CONNECTED = 1;
	static final byte FLAG_SIMPLESOUND = 2;
	static final byte FLAG_EXITURL = 3;
	static final byte FLAG_CASHGAME = 4;
	static final byte FLAG_QUICKPOKER = 5;
	/**
	 * testFlag has no case for FLAG_TINY_BUILD or FLAG_REDEAL and reports false for both, so
	 * MI_IF_NOT followed by either keeps the next item.
	 */
	static final byte FLAG_TINY_BUILD = 6;
	static final byte FLAG_MENUEXIT = 7;
	static final byte FLAG_TOUCHBUTTONS = 8;
	static final byte FLAG_REDEAL = 9;

	/**
	 * Height reserved for a custom editor (name entry or gender picker); calcMenuSpacing subtracts
	 * it from the usable height and sets editboxY to the editor's top.
	 */
	static int editboxH;
	static int editboxY;

	/**
	 * For options which can be cycled through, this is the number of available
	 * values
	 */
	private static byte[] option_range = { 2, 2, 2, 2, 4, 13 };

	/**
	 * Indexes into option_range, menuOptions, menuOptionText and menuOptionString; the low byte of
	 * an ITEMFLAG_OPTIONS target holds one of them.
	 */
	static final byte OPTION_SOUND = 0;
	static final byte OPTION_MUSIC = 1;
	static final byte OPTION_VIBRATION = 2;
	static final byte OPTION_HINTS = 3;
	static final byte OPTION_QP_PLAYERS = 4;
	static final byte OPTION_QP_CITY = 5;
	static final int NUM_OPTIONS = 6;
	/**
	 * Pages whose ids are below this number keep their last selection in remember, which
	 * menuSetState restores.
	 */
	static final int REMEMBER_THESE = 10;

	/**
	 * The rendered '< value >' label for each option, rebuilt by setOptionValue whenever the value
	 * changes.
	 */
	static byte[][] menuOptionString;
	/**
	 * Current value of each option, kept within 0 .. option_range - 1 by setOptionValue.
	 */
	static int[] menuOptions;
	/**
	 * Dictionary id of each option's first value text; the text shown is base + value, so value 2
	 * with base 246 reads entry 248.
	 */
	static int[] menuOptionText;

	/** Indexes into vMenuText */
	static int menuSelect, menuHilight, menuNext, menuShow, menuCurrent;
	/**
	 * Keys newly pressed this frame, copied from App.dbkeys by menuUpdate or PopupUpdate, with
	 * pointer taps merged in.
	 */
	private static int dbk;
	/**
	 * Keys held this frame, with pointer touches merged in; they drive key repeat and arrow
	 * highlighting.
	 */
	private static int keys;

	/**
	 * The two groups share the values 0 to 3; Init takes the second group, and
	 * MENUSTATE_INITIALISE equals MENUSTATE_NORMAL, so the forced first-time value is handled as a
	 * normal start.
	 */
	static final int MENUSTATE_INITIALISE = 0;
	static final int MENUSTATE_LOADING = 1;
	static final int MENUSTATE_APPEAR = 2;
	static final int MENUSTATE_DISAPPEAR = 3;

	static final int MENUSTATE_NORMAL = 0;
	static final int MENUSTATE_STANDARD = 1;
	static final int MENUSTATE_TOWN_POPUP = 2;
	static final int MENUSTATE_TABLE_POPUP = 3;

	/**
	 * Set by Init. MNU_MAIN is redirected to the matching pause menu according to this value, and
	 * ACTION_CONTINUE uses it to return either to the town or to the table.
	 */
	static int menuState;
	/**
	 * Cleared by the first Init or menuInit call; only that first call allocates remember and the
	 * option arrays.
	 */
	static boolean bInitFirstTime = true;
	/** Do we need to ask about sound options? */
	static boolean bAskSound = true;

	/** How big the menu area can be before the background border is drawn */
	static int panelWidth;
	/** How big the text area can be before word wrap occurs */
	static int textWidth;
	/** Arrow frames: up, down, left, right; add ARROW_HILITE for highlighted */
	static int arrowW, arrowH;
	/**
	 * Frames of image 7; drawArrow adds ARROW_HILITE while the matching key is down, so a
	 * highlighted ARROW_LEFT uses frame 6.
	 */
	static final int ARROW_UP = 0, ARROW_DOWN = 1, ARROW_LEFT = 2,
			ARROW_RIGHT = 3, ARROW_HILITE = 4;
	/** Extra padding for easier touching */
	static int PAD_EXTRA = 0;

	static final byte POS_BOTTOMLEFT = -1;
	static final byte POS_BOTTOMRIGHT = 101;

	static short[] menuPermGFX = { 2, 6, 7, 77 };
	static short[] menuGFX = { 1, 2, 4, 5, 6, 7, 77 };

	/** A pool of the data for menus */
	static short[] menu_Main = { 9, 41, 21, 18, 100, 21, 19, 4, 21, 20, 26,
			24, 0, 45, 21, 21, 5, 21, 22, 7, 21, 23, 8, 25, 42, 19, 26, 43, 17,
			21, 44, 15, 15, 1, 0, 2 };

	/**
	 * Decodes as title 17, then items 26 to ACTION_SHOW_MAP, 27 to MNU_NEXT_DAY, 28 to
	 * MNU_STATISTICS, 29 to MNU_REWARDS, 21 to MNU_GAME_OPTIONS and 30 to MNU_SAVE_QUIT, then left
	 * key 1 with target 0 and right key 31 to ACTION_CONTINUE.
	 */
	static short[] menu_TownPause = { 9, 17, 21, 26, 51, 21, 27, 25, 21, 28,
			43, 21, 29, 42, 21, 21, 6, 21, 30, 12, 15, 1, 0, 16, 31, 60, 2 };

	/**
	 * Decodes as title 19, option 4 (players) with text base 246, option 5 (city) with base 250,
	 * item 18 to ACTION_START_QUICKGAME, left key 1 with target 0, and right key 25 back to
	 * MNU_MAIN.
	 */
	static short[] menu_QuickPoker = { 9, 19, 22, 246, 4, 22, 250, 5, 21, 18,
			101, 15, 1, 0, 16, 25, 1, 2 };

	/**
	 * MI_IF_SET 4 keeps item 32 targeting MNU_LEAVE_CASHGAME only in a cash game, and MI_IF_NOT 4
	 * keeps the same label targeting MNU_LEAVE_TOURNAMENT otherwise; MI_IF_NOT 5 drops the
	 * save-and-quit item during quick poker.
	 */
	private static short[] menu_TablePause = { 9, 17, 12, 4, 21, 32, 14, 13,
			4, 21, 32, 13, 21, 33, 44, 21, 34, 9, 21, 21, 6, 13, 5, 21, 30, 12,
			15, 1, 0, 16, 31, 60, 2 };

	/**
	 * MI_IF_NOT 6 tests FLAG_TINY_BUILD, which testFlag reports as false, so the hints option
	 * (text base 51, option 3) is kept; the right key 3 returns to MNU_MAIN.
	 */
	private static short[] menu_Options = { 9, 21, 22, 49, 0, 13, 6, 22, 51,
			3, 15, 1, 0, 16, 3, 1, 2 };

	private static short[] menu_GameOptions = { 9, 21, 22, 49, 0, 13, 6, 22,
			51, 3, 15, 1, 0, 16, 31, 60, 2 };

	private static short[] menu_Help = { 9, 22, 21, 64, 30, 13, 6, 21, 66, 31,
			21, 68, 32, 13, 6, 21, 73, 33, 15, 1, 0, 16, 3, 1, 2 };

	private static short[] menu_Help0 = { 9, 64, 10, 65, 16, 3, 7, 2 };

	private static short[] menu_Help1 = { 9, 66, 10, 67, 16, 3, 7, 2 };

	private static short[] menu_Help3 = { 9, 73, 10, 74, 16, 3, 7, 2 };

	private static short[] menu_About = { 9, 23, 5, 10, 60, 10, 61, 10, 62,
			16, 3, 1, 2 };

	/**
	 * Decodes as title 44 and text 54, a left key 7 to ACTION_EXIT_GAME, a right key 6 back to
	 * MNU_MAIN, and MI_YES_NO to narrow the confirm keys.
	 */
	private static short[] menu_ConfirmExit = { 9, 44, 10, 54, 15, 7, 57, 16,
			6, 1, 4, 2 };

	/**
	 * Logo page with text 45; the left key turns sound on and the right key turns it off, and both
	 * lead on to the main menu.
	 */
	private static short[] menu_StartSound = { 1, 10, 45, 15, 7, 65, 16, 6,
			66, 4, 2 };

	/**
	 * Text 58 and the left key to ACTION_LAUNCH_URL appear only when FLAG_EXITURL is set; text 59
	 * appears only when it is not.
	 */
	private static short[] menu_BuyFull = { 9, 43, 12, 3, 10, 58, 13, 3, 10,
			59, 12, 3, 15, 5, 58, 16, 3, 1, 4, 2 };

	private static short[] menu_DemoExit = { 9, 16, 12, 3, 10, 58, 13, 3, 10,
			59, 12, 3, 15, 5, 58, 16, 2, 57, 4, 2 };

	private static short[] menu_BuyMore = { 9, 42, 10, 57, 15, 7, 58, 16, 6,
			1, 4, 2 };

	private static short[] menu_ConfirmQuit = { 1, 10, 56, 15, 7, 59, 16, 6,
			1, 4, 2 };

	/**
	 * Logo only, with a right key back to MNU_MAIN and yes/no confirm keys.
	 */
	private static short[] menu_ConfirmSaveQuit = { 1, 16, 6, 1, 4, 2 };

	/**
	 * Text 339, with the left key 24 to ACTION_SAVE_QUIT and the right key 25 to ACTION_CONTINUE.
	 */
	private static short[] menu_SaveQuit = { 10, 339, 15, 24, 67, 16, 25, 60,
			4, 2 };

	private static short[] menu_ConfirmNewPlayer = { 10, 344, 15, 24, 40, 16,
			25, 1, 4, 2 };

	private static short[] menu_LeaveTournament = { 9, 32, 10, 340, 15, 24,
			53, 16, 31, 60, 4, 2 };

	private static short[] menu_LeaveCashGame = { 9, 32, 10, 341, 15, 24, 53,
			16, 31, 60, 4, 2 };

	/**
	 * Items 35 to 40 lead to MNU_POKER_HANDS through MNU_SHOWDOWN in order; the right key goes to
	 * ACTION_CONTINUE.
	 */
	private static short[] menu_Instructions = { 9, 34, 21, 35, 34, 21, 36,
			35, 21, 37, 36, 21, 38, 37, 21, 39, 38, 21, 40, 39, 15, 1, 0, 16,
			31, 60, 2 };

	/**
	 * Each instruction page ends with right key 3 and target 9, returning to MNU_INSTRUCTIONS.
	 */
	private static short[] menu_PokerHands = { 9, 35, 10, 125, 10, 126, 10,
			127, 10, 128, 10, 129, 10, 130, 10, 131, 10, 132, 10, 133, 10, 134,
			10, 135, 16, 3, 9, 2 };

	/**
	 * MI_SUBTITLE (11) is built the same way as MI_TEXT, so subtitles become plain wrapped text
	 * lines.
	 */
	private static short[] menu_Blinds = { 9, 36, 11, 136, 10, 137, 11, 138,
			10, 139, 11, 140, 10, 141, 16, 3, 9, 2 };

	private static short[] menu_PreFlop = { 9, 37, 11, 142, 10, 143, 16, 3, 9,
			2 };

	private static short[] menu_Flop = { 9, 38, 11, 144, 10, 145, 16, 3, 9, 2 };

	private static short[] menu_TurnRiver = { 9, 39, 11, 146, 10, 147, 11,
			148, 10, 149, 16, 3, 9, 2 };

	private static short[] menu_Showdown = { 9, 40, 11, 150, 10, 151, 16, 3,
			9, 2 };

	/**
	 * Indexed by page id. Null rows are either built in code by menuSetState or shown as a
	 * placeholder page, and ids of 40 or more fall outside the array, which menuSetState checks
	 * before indexing.
	 */
	private static short[][] menuData = {
		null,
		menu_Main,				// 1
		menu_TownPause,			// 2
		menu_TablePause,		// 3
		menu_QuickPoker,		// 4
		menu_Options,			// 5
		menu_GameOptions,		// 6
		menu_Help,				// 7
		menu_About,				// 8
		menu_Instructions,		// 9
		null,					// 10
		null,					// 11
		menu_SaveQuit,			// 12
		menu_LeaveTournament,	// 13
		menu_LeaveCashGame,		// 14
		menu_ConfirmExit,		// 15
		menu_StartSound,		// 16
		menu_BuyFull,			// 17
		menu_DemoExit,			// 18
		menu_BuyMore,			// 19
		menu_ConfirmQuit,		// 20
		menu_ConfirmSaveQuit,	// 21
		null,					// 22
		null,					// 23
		null,					// 24
		null,					// 25
		menu_ConfirmNewPlayer,	// 26
		null,					// 27
		null,					// 28
		null,					// 29
		menu_Help0,				// 30
		menu_Help1,				// 31
		null,					// 32
		menu_Help3,				// 33
		menu_PokerHands,		// 34
		menu_Blinds,			// 35
		menu_PreFlop,			// 36
		menu_Flop,				// 37
		menu_TurnRiver,			// 38
		menu_Showdown,			// 39
	};

	// *****************************************************************************

	// Key repeat timings for scrolling through menus

	static final int KEYREPEAT_INITIAL = 500;
	/**
	 * A held up or down key acts again after 500 ms, then every 200 ms while it stays down.
	 */
	static final int KEYREPEAT_DELAY = 200;

	// Character profile information
	private static int nameLen, letterIdx, gender;
	/**
	 * Milliseconds accumulated by updateNewPlayer; every 150 ms it is reset and nameCol toggles
	 * between 0 and 1.
	 */
	private static int nameFlicker = 0;
	private static int nameCol = 0;

	/**
	 * Current repeat period of the letter keys in milliseconds; it starts at 200 and drops by 10
	 * per repeat, down to no less than 80.
	 */
	private static int repeatDelay;
	/**
	 * Milliseconds since the last letter change; it is primed to REP_FIRST_DELAY so that the first
	 * press acts at once.
	 */
	private static long repeatTime;

	private static final int REP_DECAY = 10;
	private static final int REP_FASTEST = 80;
	private static final int REP_FIRST_DELAY = 200;

	// Characters permitted in the player name
	private static String allowedCharsStr1 = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
	/**
	 * The first name character comes from allowedCharsStr1 and every later one from
	 * allowedCharsStr2; setLetterIndex and updateNewPlayer choose the set by position.
	 */
	private static String allowedCharsStr2 = "abcdefghijklmnopqrstuvwxyz0123456789.-";
	private static char[] allowedChars1, allowedChars2;

	private static final int MAX_CHARNAME = 8;
	/**
	 * Entered characters; slots at and beyond nameLen are drawn as '-', and removing a character
	 * zeroes its slot.
	 */
	private static char[] nameChr = new char[MAX_CHARNAME];
	private static byte[] popupButStr1, popupButStr2;
	private static int popupButW, popupButH;

	private static final int FLICKTIME = 150;
	/**
	 * Set by PopupActivate and cleared when PopupUpdate closes the box; PopupDraw and PopupUpdate
	 * do nothing while it is false.
	 */
	public static boolean popupActive = false;
	/**
	 * Box rectangle inside its border; popupW and popupH grow as lines are added, and
	 * PopupActivate centres the box from them.
	 */
	private static int popupX, popupY, popupW, popupH, popupCol;
	private static int popupButX, popupButFont, popupButFrame;
	private static int popupEdge, popupType;
	private static int puFont, puAlign;
	private static Vector_Int popupFont;
	private static BoxImage popupImg;
	private static Vector_ByteArray popupText;
	/**
	 * Values returned by PopupUpdate for confirm and back; a negative popupAction1 means no
	 * buttons are drawn.
	 */
	private static int popupAction1, popupAction2;

	/**
	 * Page height cap as a percentage of the canvas height; a line that would push a page past the
	 * cap starts a new page.
	 */
	private static int POPUP_PERC_HEIGHT = 80;
	private static int popupCurrentPage = 0;
	/**
	 * Line count of each finished page; the last page is never recorded, so PopupDraw gives it the
	 * rest of popupText.
	 */
	private static Vector_Int popupLines;
	private static int popupPages;
	/**
	 * Lines on the page currently being filled.
	 */
	private static int popupLineCounter;

	static boolean bWantedMode = false;
	private static boolean bInitAfterLoad = false;

	// State
	private static final int RESULT_MIN_TIME = 1000;
	/**
	 * UpdateResult ignores input for the first 1000 ms and moves on by itself after 50000 ms.
	 */
	private static final int RESULT_MAX_TIME = 50000;
	private static byte[] resultStr;
	/**
	 * Second line of the town name on the 260 result, or null when the name does not split.
	 */
	private static byte[] resultStr2;
	private static int resultTime;
	/**
	 * Grid cursor and selected cell on the rewards page; bigMedal is the medal shown enlarged, or
	 * -1 for none.
	 */
	private static int rewardX, rewardY, rewardID, bigMedal;
	private static byte[] medalStr1, medalStr2;

	/** Quick poker seats and extra players for each players option */
	private static final int[] tablePlayers = { 5, 8, 8, 8 };
	/**
	 * Both tables are indexed by the quick-poker players option value (0 to 3); value 2, for
	 * example, gives 8 seats and 8 extra players.
	 */
	private static final int[] extraPlayers = { 0, 0, 8, 16 };

	// *****************************************************************************

	static boolean bNeedsSizing;

	/**
	 * Vertical distance between the tops of consecutive buttons: buttonHgt plus three quarters of
	 * buttonHgt.
	 */
	static int menuLineSpace;
	static int canvas_width, canvas_height, canvas_midx, canvas_midy;
	/**
	 * Usable vertical band inside the panel, set by menu_setSizes; calcMenuSpacing places
	 * everything between these two values.
	 */
	static int yTop, yBottom;
	/**
	 * Top of the layout area; the rewards grid also uses it for its first row.
	 */
	static int menuYtop, menuYbottom;
	static int textHgt;

	/** Contains all eligible menu items for the current menu page */
	static Vector_ByteArray vMenuText;
	/**
	 * Parallel to vMenuText. Each entry holds a target page or action code, or, for an option,
	 * ITEMFLAG_OPTIONS plus the option index, together with ITEMFLAG bits for text lines and
	 * pairs.
	 */
	static Vector_Int vTarget;
	/**
	 * Per entry {left x, top y, right x, bottom y} from calcMenuSpacing; the y values are offsets
	 * from yMenuStart or yTextStart, not screen positions.
	 */
	static Vector_IntArray vMenuPos;

	/**
	 * Counted up by calcMenuSpacing, so they must be zero before each layout.
	 */
	static int numMenuLines, numTextLines;
	/**
	 * textTop is the first text line shown, counted from the first entry of the vectors; textShow
	 * is how many text lines fit.
	 */
	static int textTop, textShow;
	static int yMenuLen, yTextLen;
	static int yMenuStart, yTextStart;
	/** Last selected item for each of the first menus */
	static int[] remember;

	/**
	 * Output vector and font of the textSplitLines call in progress; textAddLine writes through
	 * them, and lineCount counts the lines that call added.
	 */
	static Vector_ByteArray splitVector;
	static int splitFont;
	static int lineCount;

	/**
	 * The flags sit above bit 15, so they never collide with target codes or with the option index
	 * held in the low byte.
	 */
	static final int ITEMFLAG_TEXTLINE = 0x00010000;
	static final int ITEMFLAG_LEFTPAIR = 0x00020000;
	static final int ITEMFLAG_RIGHTPAIR = 0x00040000;
	static final int ITEMFLAG_OPTIONS = 0x00080000;
	static final int ITEMFLAG_LEFTINDENT = 0x00100000;
	static final int ITEMFLAG_RIGHTINDENT = 0x00200000;
	static final int ITEMFLAG_SUBTITLE = 0x00400000;

	// *****************************************************************************

	Menus()
	{
		super();
	}

	/** Main drawing routine. */
	public static void Draw(Graphics g)
	{
		//........................................................
		// Background

		if (bNightScreen)
		{
			// Night pages fill the whole canvas with dark blue before the panel is drawn over it.
			g.setColor(0, 0, 64);
			g.fillRect(0, 0, App.canvas_width, App.canvas_height);
		}

		Gfx.drawPanel(g);

		// Show the title
		if (bShowTitle)
		{
			// Drawn at the same height menu_setSizes uses for yTop, 26 percent of the panel image
			// height below the panel top.
			Gfx.hfont[0].drawString(g, txt_title, canvas_midx,
					Gfx.panelY + ((Gfx.image[2].getHeight() * 26) / 100), 33,
					false);
		}

		//........................................................
		// Space for custom menu screens

		if (menuCurrent == MNU_NEW_PLAYER) drawNewPlayer(g);
		// The name, gender and rewards pages draw their own editors here; their title and text
		// lines still come from DrawMenuItems below.
		if (menuCurrent == MNU_GENDER) drawGender(g);
		if (menuCurrent == MNU_REWARDS) drawRewards(g);

		//........................................................
		// Menu & text lines

		DrawMenuItems(g);
	}

	/** Used exclusively by [Draw()] */
	public static void DrawMenuItems(Graphics g)
	{
		//\=======================================================================================
		// Menu

		int j = (yMenuStart - (menuTop * menuLineSpace));
		int menuItemsSize = vMenuText.size();
		byte[] str;
		int[] pos;
		boolean bSelected;
		int frame;
		int fontID, pw2;
		short[] size_data = Gfx.size_data;
		// TEXT_DIFF, read from size_data[6], is added to a button's y to place its label.
		short TEXT_DIFF = size_data[6];

		int buttonH = Gfx.image[6].getHeight();

		// Draw the actual menu items

		for (int itemPos = menuTop; itemPos < menuTop + menuShow
				&& itemPos < numMenuLines; itemPos++)
		{
			// Only rows menuTop .. menuTop + menuShow - 1 are drawn, and only among the first
			// numMenuLines entries, which are the buttons as long as they precede any text lines
			// in the vectors.
			str = vMenuText.elementAt(itemPos);

			// Position calculated in calcMenuSpacing()
			pos = vMenuPos.elementAt(itemPos);

			vTarget.elementAt(itemPos);

			//............... Highlighted if either selected or hilited

			bSelected = false;

			// A row is lit if it is the selection or the highlight; lit rows use button frame 1
			// and font 4, the others frame 0 and font 5.
			if (itemPos == menuSelect || itemPos == menuHilight)
			{
				bSelected = true;
			}

			// yOffset is the stored row top plus j, where j is yMenuStart moved up by menuTop *
			// menuLineSpace; with menuTop 2 and menuLineSpace 70, every button rises 140 pixels.
			int yOffset = pos[1] + j;

			if (bSelected)
			{
				frame = 1;
				fontID = 4;
			}
			else
			{
				frame = 0;
				fontID = 5;
			}

			// Width of this label in its own font, compared next with eight ninths of the button
			// width.
			int textWidth = Gfx.hfont[fontID].getWidth(str);

			// Text wider than the button scrolls inside it
			if (textWidth > Gfx.image[6].getWidth() * 8 / 9)
			{
				// Example: a 180-pixel button gives a 160-pixel overflow limit and a 150-pixel
				// clip window; GetScrollingOffset supplies the horizontal shift of the wider
				// label, with 5000 as its third argument.
				pw2 = (Gfx.image[6].getWidth() * 5) / 6;

				int offs = Gfx.GetScrollingOffset(textWidth, pw2, 5000);
				Gfx.image[6].draw(g, canvas_midx, yOffset, frame, 1);
				// Clip to the window centred on the button, so the sliding label is cut off at the
				// window's edges.
				g.setClip(canvas_midx - (pw2 >> 1), yOffset, pw2, buttonH);
				Gfx.hfont[fontID].drawTextLine(g, str, offs + pos[0],
						yOffset + TEXT_DIFF, 0, null, 0, 0);
			}
			else
			{
				Gfx.image[6].draw(g, canvas_midx, yOffset, frame, 1);
				Gfx.hfont[fontID].drawTextLine(g, str, pos[0] + 0,
						yOffset + TEXT_DIFF, 0, null, 0, 0);
			}
			// The clip is reset after every row, because the next row may fall outside the window.
			g.setClip(0, 0, App.canvas_width, App.canvas_height);
		}

		// Check if we need to draw our buttons for our text
		if (Config.USE_POINTER)
		{

			// On pointer builds the softkeys are drawn as buttons; each one lights when menuSelect
			// holds its TOUCH_BUTTON code, which findButtonAt returns.
			if (butLeft == true)
			{
				frame = 0;
				fontID = 5;
				if (menuSelect == TOUCH_BUTTON_LEFT)
				{
					frame = 1;
					fontID = 4;
				}
				Gfx.image[6].draw(g, butLeftX, butYpos, frame, 1);
				Gfx.hfont[fontID].drawTextLine(g, butStr1, butLeftX,
						butYpos + TEXT_DIFF, 1, null, 0, 0);
			}
			if (butRight == true)
			{
				frame = 0;
				fontID = 5;
				if (menuSelect == TOUCH_BUTTON_RIGHT)
				{
					frame = 1;
					fontID = 4;
				}
				Gfx.image[6].draw(g, butRightX, butYpos, frame, 1);
				Gfx.hfont[fontID].drawTextLine(g, butStr2, butRightX,
						butYpos + TEXT_DIFF, 1, null, 0, 0);
			}

			g.setClip(0, 0, App.canvas_width, App.canvas_height);
		}

		//\=======================================================================================
		// Text

		j = yTextStart - textTop * textHgt;
		// lc counts the text rows passed so far and shownLines the rows drawn; rows before textTop
		// are skipped, and drawing stops after textShow rows.
		int lc = 0, shownLines = 0;

		int offset = 0;
		// The text shifts left by panelWidth / 32 to leave room for the bar, for example 10 pixels
		// on a 320-pixel panel.
		if (bTextScrolls)
		{
			// Make room for the scrollbar
			offset = -(panelWidth >> 5);
		}

		for (int itemPos = 0; shownLines < textShow
				&& itemPos < menuItemsSize; itemPos++)
		{
			str = vMenuText.elementAt(itemPos);
			pos = vMenuPos.elementAt(itemPos);
			int selectItem = vTarget.elementAt(itemPos);

			if (lc >= textTop)
			{
				// A string too long for the gap to the next item on the
				// same line scrolls inside that gap.
				if ((itemPos + 1 < menuItemsSize))
				{
					// The next entry's left edge bounds this one when both share a row, as with a
					// stats label followed by its value.
					int[] pos2 = vMenuPos.elementAt(itemPos + 1);

					int textWidth2 = pos2[0] - pos[0];
					int textWidth3 = Gfx.hfont[4].getWidth(str);
					if ((textWidth2 < textWidth3) && (pos[1] == pos2[1]))
					{
						// The label is first centred in the gap (minus half its overflow) and then
						// slid by the scrolling offset; a 120-pixel label in an 80-pixel gap
						// starts 20 pixels left of pos[0].
						int offs = Gfx.GetScrollingOffset(textWidth3,
								textWidth2, 5000);
						g.setClip(pos[0] + offset, j + pos[1], textWidth2,
								Gfx.hfont[4].getHeight());

						Gfx.hfont[4].drawTextLine(g, str, pos[0]
								+ offset
								+ (((textWidth2 - textWidth3) >> 1)) + offs, j
								+ pos[1], 0, null, 0, 0);
					}
					else
						// Normal aligned menu text
						Gfx.hfont[4].drawTextLine(g, str, pos[0] + offset, j
								+ pos[1], 0, null, 0, 0);
				}
				else
				{
					// Normal aligned menu text
					Gfx.hfont[4].drawTextLine(g, str, 0 + (pos[0] + offset),
							j + pos[1], 0, null, 0, 0);
				}
				g.setClip(0, 0, App.canvas_width, App.canvas_height);
			}

			// Left pairs and indented items don't start a line of their own
			if ((selectItem & 0x00320000) == 0)
			{
				// 0x00320000 is ITEMFLAG_LEFTPAIR, ITEMFLAG_LEFTINDENT and ITEMFLAG_RIGHTINDENT
				// together, so a stats pair counts once, on its right half.
				if (lc >= textTop) shownLines++;
				lc++;
			}
		}

		int barSize, barTop;

		int barX;

		// Now which scrollbar do we need?
		if (bTextScrolls || bMenuScrolls)
		{
			// Thumb position and length are proportional to the scroll: textTop 2, textShow 5, 10
			// lines and a 200-pixel track give a thumb running from 40 to 140 pixels down the
			// track.
			if (bTextScrolls)
			{
				// Scrollable paragraphs
				barTop = textTop * scrollLen / numTextLines;
				barSize = textShow * scrollLen / numTextLines;

			}
			else
			{
				// Scrollable menu

				barTop = menuTop * scrollLen / numMenuLines;
				barSize = (menuShow) * scrollLen / numMenuLines;

			}
			// Always aligned to the right

			barX = canvas_midx + (panelWidth >> 1) - (panelWidth >> 4);

			int barY = scrollTop + scrollLen;
			// Then draw the actual moving bar

			g.setColor(0, 0, 0);
			// The bar sits panelWidth / 16 in from the panel's right edge: a 3-pixel black track
			// with a 1-pixel outline, and the light thumb drawn over it.
			g.fillRect(barX, scrollTop, 3, scrollLen);
			g.setColor(160, 64, 64);
			g.drawRect(barX - 1, scrollTop - 1, 5, scrollLen + 2);
			g.setColor(200, 200, 200);
			g.fillRect(barX, scrollTop + barTop, 3, barSize);
			// Saved so that menuDefaultHandler can test taps on the thumb, with 10 pixels of slack
			// on either side.
			scrollBarX = barX;
			scrollBarY = scrollTop + barTop;
		}

	}

	/**
	 * Draws one of three result scenes chosen by gResult (260, 261 or 262), with figures picked by
	 * gPlayerSex; LoadResult must already have requested the same images.
	 */
	public static void DrawResult(Graphics g)
	{
		if (Config.SINGLE_MEDIUM_FONT)
		{
		}
		Gfx.DrawBackGround(g);

		int w = 0, h = 0;
		// Sizes come from image 1 when it is loaded and from the canvas otherwise, and the
		// positions below scale with them.
		if (Gfx.image[1] != null)
		{
			w = Gfx.image[1].getWidth();
			h = Gfx.image[1].getHeight();
		}
		else
		{
			w = canvas_width;
			h = canvas_height;
		}

		// The baseline lies four fifths of the way down the centred scene area: a 480-pixel canvas
		// and a 400-pixel scene give 40 + 320 = 360.
		int y = ((canvas_height - h) >> 1) + (h * 4 / 5);
		int x;

		switch (gResult)
		{
			case 260:
			{
				Gfx.image[36].draw(g, canvas_midx, y, 3);

				x = canvas_midx + (w >> 3);
				Gfx.image[35].draw(g, x, y, 33);

				// Town name above the trophy, split over two lines if needed
				int d = Gfx.image[35].getHeight() * 4 / 5;
				// The name sits a distance d (four fifths of the trophy image height) above y;
				// when the name has two lines, they sit half a font height either side of y - d.
				if (resultStr2 != null)
				{
					int fh = Gfx.hfont[2].getHeight() >> 1;
					Gfx.hfont[2].drawString(g, resultStr, x, y - d - fh, 1,
							false);
					Gfx.hfont[2].drawString(g, resultStr2, x, y - d + fh, 1,
							false);
				}
				else
				{
					Gfx.hfont[2].drawString(g, resultStr, x, y - d, 1, false);
				}

				if (gPlayerSex == 300)
					Gfx.image[30].draw(g, canvas_midx - (w / 6), y + (d >> 5),
							33);
				else
					Gfx.image[31].draw(g, canvas_midx - (w / 5), y + (d >> 4),
							33);
				break;
			}

			case 261:
				if (gPlayerSex == 300)
				{
					Gfx.image[38].draw(g, canvas_midx, y, 3);
					Gfx.image[34].draw(g, canvas_midx - (w / 12), y, 33);
					Gfx.image[5].draw(g, canvas_midx + (w / 5), y + (h >> 6),
							33);
					break;
				}
				Gfx.image[39].draw(g, canvas_midx, y, 3);
				Gfx.image[34].draw(g, canvas_midx + (w / 12), y, 33);
				Gfx.image[4].draw(g, canvas_midx - (w / 4), y + (h >> 5), 33);
				break;

			case 262:
				Gfx.image[37].draw(g, canvas_midx, y, 3);
				y = y + (h >> 7);

				if (gPlayerSex == 300)
					Gfx.image[32].draw(g, canvas_midx, y, 33);
				else
					Gfx.image[33].draw(g, canvas_midx, y, 33);

				// For this case, UpdateResult built resultStr from dictionary entry 345.
				Gfx.hfont[0].drawString(g, resultStr, canvas_midx,
						canvas_midy - (h >> 2), 1, false);
				break;
		}
	}

	/**
	 * Starts a menu session: it recreates the item vectors, measures the layout and opens the
	 * first page for the given state. The very first call always takes the language or sound
	 * route.
	 */
	public static void Init(int type)
	{

		vMenuText = new Vector_ByteArray();
		vTarget = new Vector_Int();
		vMenuPos = new Vector_IntArray();

		menu_setSizes();

		// First call only: allocates the session arrays, seeds the sound and hints options from
		// the saved flags, and forces the start-up branch.
		if (bInitFirstTime == true)
		{
			remember = new int[REMEMBER_THESE];
			menuOptions = new int[NUM_OPTIONS];
			menuOptionText = new int[NUM_OPTIONS];
			menuOptionString = new byte[NUM_OPTIONS][];

			menuOptions[OPTION_SOUND] = App.soundFlag;
			menuOptions[OPTION_HINTS] = App.hintsFlag;
			bInitFirstTime = false;

			type = MENUSTATE_INITIALISE;

		}

		menuState = type;
		bInGame = false;

		switch (type)
		{
			case MENUSTATE_NORMAL:
				// Language selection?
				if (App.langSelect < 0)
				{
					// A negative langSelect means no language has been chosen yet, so the language
					// list comes first; otherwise the saved language is loaded and the sound
					// question follows.
					menuSetState(MNU_LANGUAGE);
				}
				else
				{
					App.LoadLang(App.langSelect);
					menuSetState(MNU_SOUND_SELECT);
				}
				break;
			case MENUSTATE_STANDARD:
				// Demo builds open on the demo exit page instead of the main menu, and start no
				// music.
				if (Config.demomode)
					menuSetState(MNU_DEMO_EXIT);
				else
				{
					menuSetState(MNU_MAIN);
					Snd.PlayMusic(0, false);
				}
				break;
			case MENUSTATE_TOWN_POPUP:
				menuSetState(MNU_TOWN_PAUSE);
				// bInGame is set only after the page is built, so this menuSetState call runs with
				// bInGame still false from above.
				bInGame = true;
				break;
			case MENUSTATE_TABLE_POPUP:
				menuSetState(MNU_TABLE_PAUSE);
				bInGame = true;
		}

	}

	/**
	 * Queues the images that DrawResult needs for the current gResult and gPlayerSex, then sets
	 * bInitAfterLoad so that the next UpdateResult builds the text and resets the timer.
	 */
	public static void LoadResult()
	{
		Gfx.ClearRequestedGFX();
		Gfx.RequestGFX(1);

		switch (gResult)
		{
			case 260:
				Gfx.RequestGFX(35);
				Gfx.RequestGFX(36);
				if (gPlayerSex == 300)
					Gfx.RequestGFX(30);
				else
					Gfx.RequestGFX(31);
				break;
			case 261:
				Gfx.RequestGFX(34);
				if (gPlayerSex == 300)
				{
					Gfx.RequestGFX(5);
					Gfx.RequestGFX(38);
				}
				else
				{
					Gfx.RequestGFX(4);
					Gfx.RequestGFX(39);
				}
				break;
			case 262:
				Gfx.RequestGFX(37);

				if (gPlayerSex == 300)
					Gfx.RequestGFX(32);
				else
					Gfx.RequestGFX(33);
				break;
		}

		bInitAfterLoad = true;

	}

	/**
	 * Call after all lines are added. It sizes the button row, reads the labels (dictionary 7 for
	 * confirm, 6 for back), plays sound 11 and centres the box on the canvas.
	 */
	public static void PopupActivate(int action1, int action2)
	{
		popupAction1 = action1;
		popupAction2 = action2;

		if (popupAction1 >= 0)
		{
			int butw = Gfx.image[18].getElementWidth();
			int buth = Gfx.image[18].getElementHeight();
			popupH += buth;
			// The box must hold two buttons plus 2 pixels each. popupButX is the inset from each
			// side: width 200 with 60-pixel buttons gives (200 - 120) / 4 = 20.
			if (popupW < (butw + 2) * 2) popupW = (butw + 2) * 2;

			popupButX = ((popupW - ((butw << 1))) >> 2);
			popupButW = butw;
			popupButH = buth;

			popupButStr1 = Gfx.hfont[5].getFromString(App.dictionary(7));
			popupButStr2 = Gfx.hfont[5].getFromString(App.dictionary(6));
		}

		Snd.PlaySFX(11);
		popupActive = true;

		popupX = (App.canvas_width - popupW) >> 1;
		popupY = (App.canvas_height - popupH) >> 1;
	}

	public static void PopupAddLine(int id)
	{
		PopupAddLine(App.dictionary(id));
	}

	/**
	 * Stores the line with its packed style (alignment in the upper 16 bits, font in the lower
	 * bits), widens the box to fit the line, and paginates.
	 */
	public static void PopupAddLine(String str)
	{
		// Add a line to the popup
		BoxFont f = Gfx.hfont[puFont];

		byte[] sc = f.getFromString(str);

		popupText.addElement(sc);
		popupFont.addElement((puAlign << 16) + (puFont));

		int w = f.getWidth(sc);
		if (w > popupW) popupW = w;

		// Page break: on a 480-pixel canvas the cap is 384, so with 20-pixel lines a page holds 19
		// lines, and the 20th starts page two after 19 is recorded in popupLines.
		if (popupH + Gfx.hfont[puFont].getHeight() > ((POPUP_PERC_HEIGHT * App.canvas_height) / 100))
		{
			// popupH restarts at this line's height, so once all lines are added it measures only
			// the last page.
			popupH = f.getHeight();
			popupLines.addElement(popupLineCounter);
			popupLineCounter = 1;
			popupPages++;
		}
		else
		{
			popupH += f.getHeight();
			popupLineCounter++;
		}
	}

	public static void PopupAddLines(int id)
	{
		PopupAddLines(App.dictionary(id));
	}

	/**
	 * Wraps at three quarters of the canvas width; textSplitLines has already appended the lines
	 * to popupText, and each one is paginated exactly as in PopupAddLine.
	 */
	public static void PopupAddLines(String str)
	{
		// Same as AddLine, except add lines for strings which wrap
		// around
		int wrap = (canvas_width * 3) / 4;

		textSplitLines(str, wrap, popupText, puFont);

		for (int a = 0; a < lineCount; a++)
		{
			popupFont.addElement((puAlign << 16) + (puFont));
			// Check whether we totally fill our height or not
			if (popupH + Gfx.hfont[puFont].getHeight() > ((App.canvas_height * POPUP_PERC_HEIGHT) / 100))
			{
				popupH = Gfx.hfont[puFont].getHeight();
				popupLines.addElement(popupLineCounter);
				popupLineCounter = 1;
				popupPages++;
			}
			else
			{
				popupH += Gfx.hfont[puFont].getHeight();
				popupLineCounter++;
			}
		}

		// The box is widened to the full wrap width even when every line is shorter.
		if (wrap > popupW) popupW = wrap;

	}

	/**
	 * Draws the current page of the active popup and, on pointer builds, turns taps into tapKey
	 * bits for PopupUpdate: 512 for the left button, and 1024 for the right button or for closing
	 * a box without buttons.
	 */
	public static void PopupDraw(Graphics g)
	{

		if (popupActive == true)
		{
			// Check page positioning
			if (popupPages > 1)
			{
				// With several pages, every page uses the full capped height, because popupH
				// measured only the last page.
				popupH = ((App.canvas_height * POPUP_PERC_HEIGHT) / 100);
				popupY = (App.canvas_height - popupH) >> 1;
			}

			// Draw the main background
			g.setColor(0xff000000 | popupCol);
			g.fillRect(popupX, popupY, popupW, popupH);

			// Draw the surrounding border

			int elemW = popupImg.getElementWidth();
			int elemH = popupImg.getElementHeight();

			// The edges are tiled with element-sized pieces, and the clip stops the last partial
			// tile at the corner; frames 1, 5, 7 and 3 are the top, bottom, left and right edges,
			// and frames 0, 2, 6 and 4 the corners.
			g.setClip(popupX, 0, popupW, App.canvas_height);
			for (int x = popupX; x < popupX + popupW; x += elemW)
			{
				popupImg.draw(g, x, popupY - elemH, 1, 0);
				popupImg.draw(g, x, popupY + popupH, 5, 0);
			}
			g.setClip(0, popupY, App.canvas_width, popupH);
			for (int y = popupY; y < popupY + popupH; y += elemH)
			{
				popupImg.draw(g, popupX - elemW, y, 7, 0);
				popupImg.draw(g, popupX + popupW, y, 3, 0);
			}
			g.setClip(0, 0, App.canvas_width, App.canvas_height);

			// Draw corners
			popupImg.draw(g, popupX - elemW, popupY - elemH, 0, 0);
			popupImg.draw(g, popupX + popupW, popupY - elemH, 2, 0);
			popupImg.draw(g, popupX - elemW, popupY + popupH, 6, 0);
			popupImg.draw(g, popupX + popupW, popupY + popupH, 4, 0);
			// Draw the lines of popup text

			int puyy = popupY;
			int xx, s, lf;
			byte[] str;
			int startLine = 0;
			int endLine;

			if (popupPages > 1)
			{
				// Skip the lines of the earlier pages
				for (int lz = 0; lz < popupCurrentPage; lz++)
					startLine += popupLines.elementAt(lz);
			}

			if (popupCurrentPage == (popupPages - 1))
				endLine = popupText.size() - startLine;
			else
				endLine = popupLines.elementAt(popupCurrentPage);

			for (int x = startLine; x < startLine + endLine; x++)
			{
				str = popupText.elementAt(x);
				s = popupFont.elementAt(x);

				// Extract the alignment
				lf = s >> 16;
				// The low byte is the font index into Gfx.hfont.
				s = s & 0x000000ff;

				xx = popupX;
				// Alignment 8 anchors the line at the box's right edge and 1 at its centre; any
				// other value starts at the left edge.
				if (lf == 8)
					xx += popupW;
				else if (lf == 1) xx += (popupW >> 1);

				Gfx.hfont[s].drawTextLine(g, str, xx, puyy, lf,
						null, 0, 0);
				puyy += Gfx.hfont[s].getHeight();
			}

			if (popupAction1 >= 0)
			{

				// The buttons sit just under the last text line, inset by popupButX from each
				// side; the hit test below treats the right button as ending popupButX from the
				// right edge.
				Gfx.image[18].draw(g, popupX + popupButX, puyy,
						popupButFrame, 0);
				Gfx.image[18].draw(g, popupX + popupW - popupButX, puyy,
						popupButFrame, 8);

				if (Config.USE_POINTER)
				{
					if (App.pointTapped(popupX + popupButX - PAD_EXTRA, puyy
							- PAD_EXTRA, popupX + popupButX + popupButW
							+ PAD_EXTRA, puyy + popupButH + PAD_EXTRA))
					{
						// 512 lies inside the 0x20210 confirm mask, so PopupUpdate returns
						// popupAction1.
						App.tapKey = 512;
					}
					if (App.pointTapped(popupX + popupW - popupButX
							- popupButW - PAD_EXTRA, puyy - PAD_EXTRA,
							popupX + popupW - popupButX + PAD_EXTRA, puyy
									+ popupButH + PAD_EXTRA))
					{
						// 1024 is the 0x400 back bit, so PopupUpdate returns popupAction2.
						App.tapKey = 1024;
					}
				}

				Gfx.hfont[popupButFont].drawTextLine(g, popupButStr1, popupX
						+ popupButX + (popupButW >> 1), puyy
						+ (Gfx.image[18].getHeight() >> 1),
						3, null, 0, 0);
				Gfx.hfont[popupButFont].drawTextLine(g, popupButStr2, popupX
						+ popupW - popupButX - (popupButW >> 1), puyy
						+ (Gfx.image[18].getHeight() >> 1),
						3, null, 0, 0);
			}
			else
			{
				// No action buttons: a tap on the popup turns the page or
				// closes it.
				if (Config.USE_POINTER)
				{
					// The whole box, border included, is the tap area.
					if (App.pointTapped(popupX - elemW, popupY - elemH, popupX
							+ popupW + elemW, popupY + popupH + elemH))
					{
						if (popupCurrentPage < popupPages - 1)
						{
							popupCurrentPage++;
						}
						else
						{
							// A tap on the last page acts as back, which closes the box and
							// returns popupAction2.
							App.tapKey = 1024;
						}
					}
				}
			}
		}
	}

	private static void PopupFinished()
	{
		popupActive = false;
	}

	/**
	 * Resets the popup to style im: values 0 to 3 choose the border image, fill colour, button
	 * frame and fonts. Text and size are cleared, and pagination restarts at one page.
	 */
	public static void PopupInit(int im)
	{

		// Reset popup text sizing
		puFont = 4;
		puAlign = 0;
		popupButFont = 5;

		popupLines = new Vector_Int();
		popupPages = 1;
		popupLineCounter = 0;
		popupCurrentPage = 0;

		switch (im)
		{
			case 0:

				// Edge and frame information
				popupImg = Gfx.image[13];
				popupCol = 0xA35F23;
				popupButFrame = 0;
				break;
			case 1:

				popupImg = Gfx.image[14];
				popupCol = 0x008AE5;
				popupButFrame = 1;
				break;
			case 2:
				popupImg = Gfx.image[12];
				popupCol = 0xFFFFFF;
				popupButFrame = 2;

				puFont = 6;
				popupButFont = 4;
				break;
			case 3:

				popupImg = Gfx.image[14];
				popupCol = 0x008AE5;
				popupButFrame = 1;
				break;
		}

		if (popupText == null)
		{
			// Once created, the text vectors are reused by later popups.
			popupText = new Vector_ByteArray();
			popupFont = new Vector_Int();
		}
		else
		{
			popupText.removeAllElements();
			popupFont.removeAllElements();

		}

		popupW = 0;
		popupH = 0;

	}

	/**
	 * Sets the font and alignment packed into every line added afterwards.
	 */
	public static void PopupSetFont(int font, int alignment)
	{
		puFont = font;
		puAlign = alignment;
	}

	/**
	 * Returns 0 while the popup stays open, and otherwise the action of the key that closed it.
	 */
	public static int PopupUpdate()
	{
		int res = 0;
		if (popupActive == true)
		{
			dbk = App.dbkeys;

			if (Config.USE_POINTER)
			{
				// Taps recorded by PopupDraw count as key presses and are consumed here.
				dbk |= App.tapKey;
				App.tapKey = 0;
			}

			// Any key turns the page while there are more pages to show

			if ((dbk != 0))
			{
				// A key or tap only turns the page while pages remain, so a box can close only
				// from its last page.
				if (popupCurrentPage < (popupPages - 1))
				{
					popupCurrentPage++;
					return res;
				}
			}

			// 0x20210 is treated as confirm and 0x400 as back; any other key on the last page
			// leaves the box open.
			if ((dbk & 0x20210) != 0)
			{
				PopupFinished();
				Snd.PlaySFX(10);
				res = popupAction1;
			}
			else if ((dbk & 0x400) != 0)
			{
				PopupFinished();
				res = popupAction2;
			}
		}
		return res;
	}

	/**
	 * Re-measures after a canvas change; with bResizePanels set, the current page is laid out
	 * again and scrolled so that menuSelect stays visible.
	 */
	public static void ScreenChanged(boolean bResizePanels)
	{
		// Do we need to reset our video widths of our current menu positions?
		if (App.game_state != 0) menu_setSizes();

		// Does our menu text need resizing?, if we're in a menu that needs
		// it
		if (bResizePanels == true)
		{
			// Force a recalculation
			numMenuLines = 0;
			numTextLines = 0;
			// calcMenuSpacing adds to the line counts, so they are zeroed first; without that the
			// counts would double.
			calcMenuSpacing();
			menuTop = 0;

			// Scroll so that the selection is visible
			while (menuSelect >= menuTop + menuShow)
				menuTop++;
		}
	}

	public static void Update()
	{
	}

	/**
	 * Applies menuOptions[i] to the matching App flag when the two differ. With execute set it
	 * also saves the general settings if a flag changed and rebuilds the page so the new value
	 * shows; quick-poker options change no flag but still rebuild, and unknown indexes do nothing.
	 */
	static void UpdateOption(int i, boolean execute)
	{
		boolean b, doset = true, dosave = false;
		int x = menuOptions[i];
		b = (x != 0);
		switch (i)
		{
			case OPTION_VIBRATION:
				if (App.vibrateFlag != (byte) x)
				{
					dosave = true;
					App.vibrateFlag = (byte) x;
					// Vibration pulses for 100 ms when it is switched on.
					if (b) App.vibrate(100);
				}
				else
					doset = false;
				break;
			case OPTION_SOUND:
				if (App.soundFlag != (byte) x)
				{
					dosave = true;
					App.soundFlag = (byte) x;
					Snd.EnableSound(b);
					// Turning sound on restarts menu music only outside the game; turning it off
					// stops the music.
					if (x > 0)
					{
						if (bInGame == false)
							Snd.PlayMusic(0, false);
					}
					else
						Snd.StopMusic();
				}
				else
					doset = false;
				break;
			case OPTION_QP_PLAYERS:
			case OPTION_QP_CITY:
				break;
			case OPTION_HINTS:
				if (App.hintsFlag != (byte) x)
				{
					dosave = true;
					App.hintsFlag = (byte) x;
					gTips = b;
				}
				else
					doset = false;
				break;
			default:
				doset = false;
				break;
		}

		// setMenuOption passes execute false while a page is being built, which avoids rebuilding
		// the page from inside its own construction.
		if (execute)
		{
			if (dosave) App.SD_SaveGeneral();
			// Rebuild the menu to show the new value
			if (doset)
			{
				// menuSetState resets menuSelect, so the current selection is saved and put back.
				int selected = menuSelect;
				menuSetState(menuCurrent);

				menuSelect = selected;
			}
		}
	}

	/**
	 * Per-frame driver of the result screen. It builds the strings once after LoadResult, then
	 * waits for input or the timeout and changes the game state: to 4 after result 262, to 6
	 * otherwise.
	 */
	public static void UpdateResult()
	{
		if (Config.SINGLE_MEDIUM_FONT)
		{
		}

		short townID;
		boolean go = false;
		String s3;

		if (bInitAfterLoad == true)
		{
			resultTime = 0;
			bInitAfterLoad = false;

			if (gResult == 260)
			{
				// Column 0 of townData holds the town's dictionary id.
				townID = townData[gCurrentTown][0];
				// Convert to uppercase
				s3 = App.dictionary(townID).toUpperCase();
				// Split the town name over two lines at the first space
				int si = s3.indexOf(' ');
				// Example: 'NEW TOWN' becomes 'NEW' over 'TOWN'; a name with no space, or one that
				// starts with a space, stays on one line.
				if (si > 0)
				{
					resultStr = Gfx.hfont[2].getFromString(s3.substring(0, si));
					resultStr2 = Gfx.hfont[2]
							.getFromString(s3.substring(si + 1));
				}
				else
				{
					resultStr = Gfx.hfont[2].getFromString(s3);
					resultStr2 = null;
				}
			}
			else if (gResult == 262)
			{
				resultStr = Gfx.hfont[0].getFromString(App.dictionary(345));
			}
		}

		// time_taken is the frame's elapsed milliseconds, summed toward the minimum and maximum
		// waits.
		resultTime += App.time_taken;

		if (resultTime >= RESULT_MIN_TIME)
		{
			if (Config.USE_POINTER)
			{
				// A tap is recognised by tapX being non-negative.
				if (App.tapX >= 0) go = true;
			}
			if (App.dbkeys != 0) go = true;

			// Proceed automatically after the maximum time
			if (resultTime >= RESULT_MAX_TIME) go = true;

			if (go)
			{
				if (gResult == 262)
					App.setGameState(4);
				else
					App.setGameState(6);
			}
		}
	}

	/**
	 * Lays out the current vectors: it fills vMenuPos, counts menu and text lines, decides which
	 * of them scroll, and sets where each block starts. It needs zeroed line counts and a prior
	 * menu_setSizes call.
	 */
	static void calcMenuSpacing()
	{
		int ymargin = yBottom - yTop;
		// ymargin is the usable height: the yTop to yBottom band, less the editor box and, when
		// touch buttons show, one button row.
		ymargin -= editboxH;

		if (butLeft || butRight)
		{
			ymargin -= buttonHgt;
			// The touch buttons' band starts half a button height above yBottom.
			butYpos = yBottom - (buttonHgt >> 1);
		}

		menuYtop = yTop;
		// The editor box starts where the usable height ends; later centring may move it up.
		editboxY = yTop + ymargin;

		// Gap between menu buttons
		int k = (buttonHgt * 3) >> 2;
		int y = 0, y2 = 0;

		int x, x2, k2, gap;

		// With 40-pixel buttons the gap k is 30, so button rows are 70 pixels apart.
		menuLineSpace = buttonHgt + k;

		int s1 = vMenuText.size();

		vMenuPos.removeAllElements();

		for (int i = 0; i < s1; i++)
		{
			byte[] s3 = vMenuText.elementAt(i);

			int s2 = vTarget.elementAt(i);
			k2 = buttonHgt;
			// Text lines are textHgt high with no gap and advance y; buttons advance y2 by their
			// height plus the gap, so the two kinds keep separate offset sequences.
			if ((s2 & ITEMFLAG_TEXTLINE) != 0)
			{
				k2 = textHgt;
				gap = 0;
				numTextLines++;
			}
			else
			{
				numMenuLines++;
				gap = k;
			}

			int strWidth = Gfx.hfont[4].getWidth(s3);

			// The left margin is the panel's left edge plus an eighth of textWidth; indents add a
			// further eighth of that margin.
			x = ((canvas_width - panelWidth) >> 1) + (textWidth >> 3);
			x2 = x >> 3;

			// A left pair keeps the left margin and advances y as usual; the items below share the
			// previous row by subtracting their height from y and taking one off numTextLines.
			if ((s2 & ITEMFLAG_LEFTPAIR) == 0)
			{
				if ((s2 & ITEMFLAG_LEFTINDENT) != 0)
				{
					x += x2;
					y -= k2;
					numTextLines--;
				}
				else if ((s2 & ITEMFLAG_RIGHTINDENT) != 0)
				{
					// Right indents and right pairs are measured back from the mirrored margin, so
					// that their right edges line up.
					x = canvas_width - x - x2 - strWidth;
					y -= k2;
					numTextLines--;
				}
				else if ((s2 & ITEMFLAG_RIGHTPAIR) != 0)
				{
					y -= k2;
					numTextLines--;
					x = canvas_width - x - strWidth;
				}
				else
					x = canvas_midx - (strWidth >> 1);
			}

			// Positions for menus and text are stored separately

			int[] str_start = new int[4];
			// str_start holds {left, top, right, bottom}, with the tops relative to the start of
			// the text block or the menu block.
			str_start[0] = x;
			str_start[2] = x + strWidth;

			if ((s2 & ITEMFLAG_TEXTLINE) != 0)
			{
				str_start[1] = y;
				str_start[3] = y + k2;
				y += k2;
			}
			else
			{
				str_start[1] = y2;
				str_start[3] = y2 + k2;
				y2 += (gap + k2);
			}
			vMenuPos.addElement(str_start);
		}

		bMenuScrolls = false;
		bTextScrolls = false;

		//............................................... Check if text or menu items

		int lc = 0;
		// Buttons only: as many as fit are shown, and the block is centred vertically.
		if (numTextLines == 0)
		{
			// Only Menu Items
			if (numMenuLines > 0)
			{
				// Number of buttons that fit
				int lfits = (ymargin + k) / (buttonHgt + k);

				// n buttons need n * buttonHgt + (n - 1) * k pixels, so (ymargin + k) / (buttonHgt
				// + k) of them fit: with ymargin 300, 40-pixel buttons and k 30, that is 330 / 70
				// = 4.
				if (numMenuLines > lfits)
				{
					// We've more lines of menu than can display
					bMenuScrolls = true;
					menuShow = lfits;

				}
				else
					menuShow = numMenuLines;

				yMenuLen = menuShow * buttonHgt + k * (menuShow - 1);
				yMenuStart = yTop;
				lc = ymargin - yMenuLen;
				// Continuing the example, 4 buttons take 250 pixels and leave 50, so the block
				// starts 25 pixels below yTop.
				if (lc > 0) yMenuStart += lc >> 1;
			}
		}
		else
		{
			int h1;
			lc = yTop;

			// Text starts below the menu items
			if (numMenuLines > 0)
			{
				yMenuStart = yTop;
				// Text begins one row below the buttons: 3 buttons at 70 pixels per row put it 280
				// pixels below yTop.
				lc += (k + buttonHgt) * (numMenuLines + 1);
			}

			// The number of text lines that fit is ymargin / textHgt, for example 300 / 20 = 15.
			int fits = ymargin / textHgt;

			if (numTextLines > fits)
			{
				bTextScrolls = true;
				textShow = fits;
			}
			else
				textShow = numTextLines;

			yTextLen = textShow * textHgt;
			yTextStart = lc;

			if (numMenuLines == 0)
			{
				lc = ymargin - yTextLen;

				// Do we have empty space on the top and bottom?
				if (lc > 0)
				{
					if (editboxH > 0)
					{
						// With an editor box, a third of the spare height goes above the text and
						// the box moves up by the same amount: 90 spare pixels move the text down
						// 30 and the box up 30.
						h1 = lc / 3;
						// Move the text to the upper third of the empty
						// space
						yTextStart += h1;
						editboxY -= h1;
					}
					else
					{
						yTextStart += lc >> 1;
					}
				}
			}
		}

		// Bottom of whichever block is laid out last.
		menuYbottom = numTextLines == 0 ? yMenuStart + yMenuLen : yTextStart
				+ yTextLen;

		if (bTextScrolls)
		{
			scrollTop = yTextStart;
			scrollLen = yTextLen;
			// Thumb length is the track length times the visible share: a 200-pixel track with 5
			// of 20 lines visible gives 50.
			scrollSize = scrollLen * textShow / numTextLines;

		}
		else if (bMenuScrolls)
		{
			scrollTop = yMenuStart;
			scrollLen = yMenuLen;
			scrollSize = scrollLen * menuShow / numMenuLines;
		}
		bScrollbarGrabbed = false;

	}

	/**
	 * Draws arrow frame dir at (x, y), highlighted while its key is down. On pointer builds a tap
	 * (when bTap is set) or a touch inside the padded arrow box also sets the matching key bit,
	 * which menuUpdate reads on the next frame.
	 */
	static void drawArrow(Graphics g, int dir, int x, int y, boolean bTap)
	{
		if (Config.USE_POINTER)
		{
			if (bTap)
			{
				if (App.pointTapped(x - PAD_EXTRA, y - PAD_EXTRA, x + arrowW
						+ PAD_EXTRA, y + arrowH + PAD_EXTRA))
				{

					// The bits 4, 8, 1 and 2 fall inside the masks tested below for up, down, left
					// and right.
					switch (dir)
					{
						case ARROW_UP:
							App.tapKey |= 4;
							break;
						case ARROW_DOWN:
							App.tapKey |= 8;
							break;
						case ARROW_LEFT:
							App.tapKey |= 1;
							break;
						case ARROW_RIGHT:
							App.tapKey |= 2;
							break;
					}
				}
			}
			else
			{
				if (App.pointTouched(x - PAD_EXTRA, y - PAD_EXTRA, x + arrowW
						+ PAD_EXTRA, y + arrowH + PAD_EXTRA))
				{
					switch (dir)
					{
						case ARROW_UP:
							App.touchKey |= 4;
							break;
						case ARROW_DOWN:
							App.touchKey |= 8;
							break;
						case ARROW_LEFT:
							App.touchKey |= 1;
							break;
						case ARROW_RIGHT:
							App.touchKey |= 2;
							break;
					}
				}
			}
		}

		boolean isdown = false;

		int kc = keys;
		// Tap arrows light only on the frame a key is first pressed; touch arrows stay lit while
		// the key is held.
		if (bTap) kc = dbk;

		switch (dir)
		{
			case ARROW_UP:
				if ((kc & 0x4004) != 0) isdown = true;
				break;
			case ARROW_DOWN:
				if ((kc & 0x100008) != 0) isdown = true;
				break;
			case ARROW_LEFT:
				if ((kc & 0x10001) != 0) isdown = true;
				break;
			case ARROW_RIGHT:
				if ((kc & 0x40002) != 0) isdown = true;
				break;
		}

		dir = isdown ? dir + ARROW_HILITE : dir;
		Gfx.image[7].draw(g, x, y, dir, 0);
	}

	/** Show male and female symbols for player gender selection */
	public static void drawGender(Graphics g)
	{
		// gender 301 shows image 4 and any other value shows image 5, drawn below the editor box.
		int n = (gender == 301) ? 4 : 5;
		Gfx.image[n].draw(g, canvas_midx, editboxY + editboxH + buttonHgt, 33);

		// The left and right tap arrows sit a quarter of the panel width either side of centre,
		// halfway down the editor box, and feed updateGender.
		int xx = (panelWidth >> 2);
		int yy = editboxY + (editboxH >> 1);
		drawArrow(g, ARROW_LEFT, canvas_midx - xx - arrowW, yy, true);
		drawArrow(g, ARROW_RIGHT, xx + canvas_midx, yy, true);

	}

	/** Draw the enlarged medal and its description */
	public static void drawMedal(Graphics g)
	{

		// When a medal is open, its frame from gMedalColorArray is drawn at the screen centre,
		// with its two description lines either side of the centre line.
		if (bigMedal >= 0)
		{
			Gfx.image[9].draw(g, canvas_midx, canvas_midy,
					gMedalColorArray[bigMedal], 3);

			Gfx.hfont[0].drawString(g, medalStr1, canvas_midx, canvas_midy + 2,
					33, false);

			Gfx.hfont[0].drawString(g, medalStr2, canvas_midx, canvas_midy - 2,
					1, false);
		}
	}

	/** Draw the name entry for a new player */
	public static void drawNewPlayer(Graphics g)
	{
		// Slots are panelWidth / 16 apart and the row of eight is centred: a 320-pixel panel gives
		// 20-pixel spacing and a first slot 70 pixels left of centre.
		int xx = ((panelWidth >> 1) / 8);
		int x, y;

		x = canvas_midx - ((xx * (MAX_CHARNAME - 1)) >> 1);
		y = editboxY + arrowH;

		BoxFont f = Gfx.hfont[0];

		char c;
		for (int a = 0; a < MAX_CHARNAME; a++)
		{

			if (a < nameLen)
			{
				c = nameChr[a];
			}
			else
			{
				// Empty slots show '-' lowered by half a font height; y stays lowered because
				// every later slot is empty too.
				c = '-';
				y = editboxY + arrowH + (f.getHeight() >> 1);
			}

			f.drawString(g, "" + c, x, y, 1);

			// The up and down arrows frame only the last entered character, the one
			// updateNewPlayer edits; they are touch arrows, so holding them repeats.
			if (a == nameLen - 1)
			{
				drawArrow(g, ARROW_UP, x - (arrowW >> 1), editboxY, false);
				drawArrow(g, ARROW_DOWN, x - (arrowW >> 1), editboxY
						+ f.getHeight() + arrowH, false);
			}

			x += xx;
		}

		// The left and right tap arrows, a quarter of the panel width from centre, remove or add a
		// character.
		xx = (panelWidth >> 2);
		drawArrow(g, ARROW_LEFT, canvas_midx - xx - arrowW, editboxY
				+ ((arrowH + f.getHeight()) >> 1), true);
		drawArrow(g, ARROW_RIGHT, xx + canvas_midx, editboxY
				+ ((arrowH + f.getHeight()) >> 1), true);
	}

	/** Show the rewards earned */
	public static void drawRewards(Graphics g)
	{

		BoxImage image = Gfx.image[8];
		// Each grid cell is the size of one medal element.
		int xx = image.getElementWidth(0);
		int yy = image.getElementHeight(0);

		int ttx, tty;

		// Cell n sits at column n % 6, row n / 6 in landscape, or at column n % 4, row n / 4 in
		// portrait; in portrait, medal 9 is column 1, row 2, one cell left of centre.
		for (int y = 0; y < 24; y++)
		{
			if (Config.IS_LANDSCAPE)
			{
				// Will use a 6x4 grid here
				ttx = (canvas_midx + ((y % 6) - 3) * xx);
				tty = menuYtop + (y / 6) * yy;
			}
			else
			{
				ttx = (canvas_midx + ((y & 3) - 2) * xx);
				tty = menuYtop + (y >> 2) * yy;
			}

			// The selected cell gets a 2-pixel yellow outline with its corner pixels left open.
			if (y == rewardID)
			{
				g.setColor(255, 255, 0);

				g.fillRect(ttx + 1, tty, xx - 2, 2);
				g.fillRect(ttx, tty + 1, 2, yy - 2);

				g.fillRect(ttx + xx - 2, tty + 1, 2, yy - 2);
				g.fillRect(ttx + 1, tty + yy - 2, xx - 2, 2);
			}

			// Locked medals use frame 0; unlocked ones use their colour frame plus one.
			image.draw(g, ttx, tty,
					playerstat_medalsUnlocked[y] ? gMedalColorArray[y] + 1
							: 0, 0);
		}

		// The enlarged medal, if any, is drawn over the grid.
		drawMedal(g);
	}

	static void drawText(Graphics g, int fontID, byte[] s, int y, boolean b)
	{
		// Draws one line of s at the canvas centre x, with anchor 1.
		Gfx.hfont[fontID].drawTextLine(g, s, canvas_midx, y, 1, null, 0, 0);
	}

	/**
	 * Hit-tests a pointer position against the visible buttons and then the touch softkeys, with
	 * PAD_EXTRA slack, and returns the item index, TOUCH_BUTTON_LEFT, TOUCH_BUTTON_RIGHT or -1.
	 */
	private static int findButtonAt(int x, int y)
	{
		int j = (yMenuStart - (menuTop * menuLineSpace));
		int t1, t2;

		// Bounds for menu items
		t1 = canvas_midx - (buttonWid >> 1) - PAD_EXTRA;
		t2 = canvas_midx + (buttonWid >> 1) + PAD_EXTRA;

		// Buttons are centred, so only a point within the padded button width is tested against
		// the visible rows.
		if (x >= t1 && x <= t2)
		{

			// Menu Buttons
			for (int itemPos = menuTop; itemPos < menuTop + menuShow
					&& itemPos < numMenuLines; itemPos++)
			{
				int[] pos = vMenuPos.elementAt(itemPos);
				vTarget.elementAt(itemPos);

				// Check Ys
				t1 = pos[1] - PAD_EXTRA + j;
				t2 = pos[3] + PAD_EXTRA + j;

				// Row bounds come from vMenuPos shifted by the same j that DrawMenuItems uses, so
				// the hit areas follow scrolling.
				if (y >= t1 && y <= t2)
				{
					return itemPos;
				}
			}
		}

		// Both touch buttons are tested within one band starting at butYpos.
		if (y >= butYpos - PAD_EXTRA && y <= butYpos + buttonHgt + PAD_EXTRA)
		{
			if (butLeft == true)
			{
				t1 = butLeftX - (buttonWid >> 1) - PAD_EXTRA;
				t2 = butLeftX + (buttonWid >> 1) + PAD_EXTRA;

				if (x >= t1 && x <= t2)
				{
					return TOUCH_BUTTON_LEFT;
				}
			}

			if (butRight == true)
			{
				t1 = butRightX - (buttonWid >> 1) - PAD_EXTRA;
				t2 = butRightX + (buttonWid >> 1) + PAD_EXTRA;

				if (x >= t1 && x <= t2)
				{
					return TOUCH_BUTTON_RIGHT;
				}
			}
		}
		return -1;
	}

	/**
	 * Reserves the gender image's height as the editor box and starts from the career's value, or
	 * from 300 when no career has started.
	 */
	public static void initGender()
	{
		editboxH = Gfx.image[5].getHeight();

		if (gCareerStarted) gender = gPlayerSex;
		else
		// Default for game
		gender = 300;
	}

	/**
	 * Opens medal bigActive enlarged and loads its two description lines from medalText entries 2n
	 * and 2n + 1; medal 5, for example, uses entries 10 and 11.
	 */
	public static void initMedal(int bigActive)
	{

		bigMedal = bigActive;

		medalStr1 = Gfx.hfont[0]
				.getFromString(App.dictionary(medalText[(bigMedal << 1)]));
		medalStr2 = Gfx.hfont[0].getFromString(App
				.dictionary(medalText[(bigMedal << 1) + 1]));
	}

	/** Initialize the name entry from the current player or a default name */
	public static void initNewPlayer()
	{
		// Loads the editor with the career name cut to eight characters, or with 'Player', points
		// letterIdx at the last character, and sizes the box for one font row plus an arrow row
		// above and below.
		allowedChars1 = allowedCharsStr1.toCharArray();
		allowedChars2 = allowedCharsStr2.toCharArray();
		String s;

		int a = 0;

		if (gCareerStarted)
		{
			s = gUserName;
			if (s.length() > MAX_CHARNAME) s = s.substring(0, MAX_CHARNAME);

		}
		else
		{
			s = "Player";
		}

		nameLen = s.length();
		char[] k = s.toCharArray();
		for (a = 0; a < nameLen; a++)
			nameChr[a] = k[a];
		// Only the last character can be edited, so the letter index follows it.
		setLetterIndex(nameLen - 1);

		nameFlicker = 0;
		nameCol = 1;

		// Priming repeatTime to the delay makes the first key press act on the next update.
		repeatTime = REP_FIRST_DELAY;
		repeatDelay = REP_FIRST_DELAY;

		editboxH = (Gfx.hfont[0].getHeight() + (Gfx.image[7]
				.getElementHeight() << 1));
	}

	public static void initRewards()
	{
		// Starts the cursor at the top-left cell with no medal open; pointer builds start with no
		// cell selected.
		rewardX = 0;
		rewardY = 0;
		rewardID = 0;
		bigMedal = -1;
		if (Config.USE_POINTER) rewardID = -1;
	}

	/** Reset everything if state changed. */
	static void menuClear()
	{
		// Resets page state before a new page is built; vMenuPos is rebuilt later by
		// calcMenuSpacing, and menuSetState reads the old selection's target before calling this.
		bShowLogo = false;
		bShowTitle = false;

		bTextScreen = false;
		bNightScreen = false;

		bYesNoOnly = false;

		menuGfx = 0;

		softkeyFwd = 0;
		softkeyBack = 0;
		targetFwd = 0;
		targetBack = 0;

		txt_title = null;

		vMenuText.removeAllElements();
		vTarget.removeAllElements();

		bMenuScrolls = false;
		bTextScrolls = false;

		numMenuLines = 0;
		numTextLines = 0;

		menuSelect = 0;

		// All the editbox specific information

		editboxH = 0;

		selectCount = 0;
		selectTarget = 0;

		butLeft = false;
		butRight = false;
	}

	/**
	 * Perform scrolling and selection needed for every menu.
	 */
	static void menuDefaultHandler()
	{
		// A pending selection counts down first, and all input is ignored until it fires.
		if (selectCount > 0)
		{
			selectCount--;
			if (selectCount == 0)
			{
				App.dbkeys = 0;
				// Remembers the selection on pages below REMEMBER_THESE; the range check leaves
				// out the touch button codes 101 and 102, and a selection of 0 leaves the stored
				// entry unchanged.
				if (menuSelect > 0 && menuCurrent < REMEMBER_THESE)
				{
					if (menuSelect >= 0 && menuSelect < 100)
						remember[menuCurrent] = menuSelect;
				}
				transitionCount = 1;
				menuSetState(selectTarget);
			}
		}
		else
		{

			if (Config.USE_TOUCH_BUTTONS)
			{

			}

			menuHilight = -1;

			if (Config.USE_POINTER)
			{
				// Firstly, have we got our hands upon the scrollbar?
				if (bScrollbarGrabbed == true)
				{
					// Release us if needed
					if (App.bPtrTouching == false)
					{
						bScrollbarGrabbed = false;
					}
					else
					{
						// Translation of our scrollbar
						if (bTextScrolls == true)
						{
							// d is the track pixels per line and e two thirds of that: a 200-pixel
							// track over 10 lines gives d 20 and e 13, so a 30-pixel drag scrolls
							// one line and keeps 10 pixels toward the next.
							int d = scrollLen / numTextLines;
							int e = (d * 2) / 3;
							// Check if we've moved enough to use it up!
							while (App.movedY > e
									&& (textTop < numTextLines - textShow))
							{
								textTop += 1;
								App.movedY -= d;
							}
							// Up not down
							while (App.movedY < -e && textTop > 0)
							{
								textTop -= 1;
								App.movedY += d;
							}
						}
						else if (bMenuScrolls == true)
						{

							int d = scrollLen / numMenuLines;
							int e = (d * 2) / 3;

							// Scrolling down (our ypos inc. and we have items
							// clipped at the bottom)
							while (App.movedY > e
									&& (menuTop < numMenuLines - menuShow))
							{
								menuTop += 1;
								App.movedY -= d;

								// If our selection's above the top,
								// readjust to keep inside range
								if (menuSelect < menuTop)
									menuSelect = (menuTop);
							}
							// Then scrolling up (our ypos dec.)
							while (App.movedY < -e && menuTop > 0)
							{
								menuTop -= 1;
								App.movedY += d;

								// If our selection's below the bottom,
								// readjust to keep inside range
								if (menuSelect > (menuTop + menuShow - 1))
									menuSelect = (menuTop + menuShow - 1);
							}
						}
					}
				}
				else if (App.pointTapped(scrollBarX - 10, scrollBarY,
						scrollBarX + 10, scrollBarY + scrollSize))
				{
					// Grab the scrollbar
					bScrollbarGrabbed = true;
				}

				// Debounce the pointer
				boolean beginTouch, endPress;
				beginTouch = false;
				endPress = false;

				// Edges of the pointer state: beginTouch on a press, endPress on a release.
				if (App.bPtrTouching != bLastPointerDown)
				{
					if (App.bPtrTouching == true)
					{
						beginTouch = true;
					}
					else
					{
						endPress = true;
					}
					bLastPointerDown = App.bPtrTouching;
				}

				int find;

				if (App.bPtrTouching)
					find = findButtonAt(App.pointerX, App.pointerY);
				else
					find = -1;

				// Pressing again on the item that is already selected steps an option forward; any
				// press on a button moves the selection to it.
				if (beginTouch == true && find >= 0)
				{
					if (menuSelect == find)
					{
						int t1 = vTarget.elementAt(menuSelect);
						// Check for options
						if ((t1 & ITEMFLAG_OPTIONS) != 0)
						{
							// Increase the option
							setOptionValue((t1 & 0x000000ff), 1);
							UpdateOption((t1 & 0x000000ff), true);
							Snd.PlaySFX(10);
						}

					}
					menuSelect = find;
				}
				else
				{
					// A release acts on the current selection: the left touch button goes forward,
					// the right goes back, and a list item uses targetFwd when the page has one,
					// otherwise its own target.
					if (endPress == true && menuSelect >= 0)
					{
						if (menuSelect == TOUCH_BUTTON_LEFT)
							selectTarget = targetFwd;
						else if (menuSelect == TOUCH_BUTTON_RIGHT)
							selectTarget = targetBack;
						else
						{
							selectTarget = targetFwd;
							if (selectTarget == 0)
								selectTarget = vTarget.elementAt(menuSelect);
						}

						// Check if we're not an option or a text line
						if ((selectTarget & (ITEMFLAG_OPTIONS | ITEMFLAG_TEXTLINE)) == 0)
						{
							// Set the time of transition
							selectCount = 3;
							Snd.PlaySFX(10);

							return;
						}

					}
					else if (App.bPtrTouching == true && find < 0)
						menuSelect = -1;
				}
			}

			// Back (0x400) takes precedence over confirm when the page has a back target, and
			// switches on the next handler call.
			if ((App.dbkeys & 0x400) != 0 && targetBack > 0)
			{
				selectTarget = targetBack;
				selectCount = 1;
				Snd.PlaySFX(10);
			}
			else
			{
				// The confirm bits are the wider 0x20210 set unless bYesNoOnly limits them to
				// 0x200; a page-wide forward target takes priority over the selected item.
				if ((((bYesNoOnly ? 0x200 : 0x20210) & App.dbkeys) != 0))
				{
					if (targetFwd > 0)
					{
						selectCount = 1;
						selectTarget = targetFwd;
						Snd.PlaySFX(10);
						return;
					}
					if (menuSelect >= 0 && vTarget != null
							&& menuSelect < (vTarget.size()))
					{
						int ncode = vTarget.elementAt(menuSelect);
						if ((ncode
								& (ITEMFLAG_OPTIONS | ITEMFLAG_TEXTLINE)) == 0)
						{
							selectCount = 3;
							selectTarget = ncode;
							Snd.PlaySFX(10);
							return;
						}
					}
				}

				// Up and down count both first presses and holds; drawArrow tests the same masks
				// to light the arrows.
				boolean bDownFirst = (dbk & 0x100008) != 0;
				boolean bUpFirst = (dbk & 0x4004) != 0;
				boolean bDownDown = (keys & 0x100008) != 0;
				boolean bUpDown = (keys & 0x4004) != 0;

				// Held keys repeat as if pressed again

				if (bDownFirst)
					scrollRepeat = KEYREPEAT_INITIAL;
				else if (bDownDown)
				{
					// Held: the key acts again after 500 ms and then every 200 ms; up and down
					// share one timer.
					scrollRepeat -= App.time_taken;
					if (scrollRepeat <= 0)
					{
						scrollRepeat = KEYREPEAT_DELAY;
						bDownFirst = true;
					}
				}

				if (bUpFirst)
					scrollRepeat = KEYREPEAT_INITIAL;
				else if (bUpDown)
				{
					scrollRepeat -= App.time_taken;
					if (scrollRepeat <= 0)
					{
						scrollRepeat = KEYREPEAT_DELAY;
						bUpFirst = true;
					}
				}

				int mx = menuSelect;
				// With a single button, the option keys act on item 0 whatever menuSelect holds.
				if (numMenuLines == 1) mx = 0;

				//............... LR Options

				if (vTarget != null && mx >= 0 && mx < vTarget.size())
				{
					// Which option are we selecting?
					int t1 = vTarget.elementAt(mx);

					if ((t1 & ITEMFLAG_OPTIONS) != 0)
					{
						int acc = 0;

						// Right and confirm step the option up and left steps it down; right and
						// left pressed together cancel out.
						if ((dbk & 0x40002) != 0) acc += 1;
						if ((dbk & 0x10001) != 0) acc -= 1;
						if ((dbk & 0x20210) != 0) acc += 1;

						if (acc != 0)
						{
							setOptionValue((t1 & 0x000000ff), acc);

							UpdateOption((t1 & 0x000000ff), true);

							Snd.PlaySFX(10);
						}
					}
				}

				//............... Menu scrolling

				if (bTextScrolls)
				{
					if (bDownFirst)
					{
						if (textTop < numTextLines - textShow) textTop++;
					}

					if (bUpFirst)
					{
						if (textTop > 0) textTop--;
					}
				}
				else if (numMenuLines > 0)
				{
					int menuSelect2;
					menuSelect2 = menuSelect;

					// Selection wraps around at both ends
					if (bDownFirst)
					{
						// Down past the last item wraps to the top; otherwise menuTop follows so
						// that the selection stays on screen.
						if (menuSelect < numMenuLines - 1)
						{
							menuSelect++;
							if (menuSelect > (menuTop + menuShow - 1))
								menuTop = (menuSelect - menuShow + 1);
						}
						else
						{
							menuSelect = 0;
							menuTop = 0;
						}
					}
					if (bUpFirst)
					{

						if (menuSelect > 0)
						{
							menuSelect--;
							if (menuSelect < menuTop) menuTop = (menuSelect);
						}
						else
						{
							// Up from the first item wraps to the last one and scrolls to show the
							// last page.
							menuSelect = (numMenuLines - 1);

							if (menuTop < (numMenuLines - menuShow))
								menuTop = (numMenuLines - menuShow);
						}
					}

					// The language menu shows the softkeys in the language
					// being selected

					if (menuSelect != menuSelect2 && menuCurrent == MNU_LANGUAGE)
					{
						// On the language page the target is the language index, so setting
						// babdialect before the softkey tags are rebuilt shows them in that
						// language.
						App.babdialect = (byte) vTarget.elementAt(menuSelect);
						App.SetSoftkeyTags(0, 0);
						App.SetSoftkeyTags(softkeyFwd, 0);

					}
				}
			}
		}
	}

	/**
	 * Prepares the vectors and the first-time arrays as Init does, but neither measures nor opens
	 * a page; the pause states only set bInGame.
	 */
	public static void menuInit(int type)
	{

		vMenuText = new Vector_ByteArray();
		vTarget = new Vector_Int();
		vMenuPos = new Vector_IntArray();

		bInGame = false;
		bShowLogo = false;

		if (bInitFirstTime == true)
		{

			bNeedsSizing = true;

			remember = new int[REMEMBER_THESE];
			menuOptions = new int[NUM_OPTIONS];
			menuOptionText = new int[NUM_OPTIONS];
			menuOptionString = new byte[NUM_OPTIONS][];

			menuOptions[OPTION_SOUND] = App.soundFlag;
			menuOptions[OPTION_VIBRATION] = App.vibrateFlag;
			bInitFirstTime = false;
		}

		switch (type)
		{
			case MENUSTATE_TOWN_POPUP:
				bInGame = true;
				break;
			case MENUSTATE_TABLE_POPUP:
				bInGame = true;
				break;
		}
	}

	/**
	 * Afterwards the vectors are null, so Init or menuInit must run before the next menuSetState.
	 */
	public static void menuRelease()
	{
		menuClear();

		vMenuText = null;
		vTarget = null;
		vMenuPos = null;
	}

	/** Initialise the current menu from the data stored in [menuData] */
	static void menuSetState(int newstate)
	{
		// Presses are cleared so that the press which led here does not act on the new page.
		App.dbkeys = 0;

		int sb, prev;
		// The old selection's target is read before menuClear empties the vectors;
		// ACTION_LOAD_LANGUAGE uses it as the chosen language index.
		prev = (menuSelect >= 0 && menuSelect < vTarget.size()) ? vTarget
				.elementAt(menuSelect) : 0;

		menuClear();
		menuCurrent = newstate;

		switch (menuCurrent)
		{
			case MNU_MAIN:
				// Without a started career the main menu is replaced by name entry, which returns
				// straight after its own menuSetState call.
				if (!gCareerStarted)
				{
					menuSetState(MNU_NEW_PLAYER);
					return;
				}
				if (menuState == MENUSTATE_TOWN_POPUP)
					menuCurrent = MNU_TOWN_PAUSE;
				else if (menuState == MENUSTATE_TABLE_POPUP)
					menuCurrent = MNU_TABLE_PAUSE;
				menuSetupData(menuData[menuCurrent]);
				break;
			case MNU_LANGUAGE:
			{
				// One item per available language, named in that language
				boolean[] langAvailable = App.langAvailable;
				// Each available language's index becomes its item's target, which
				// ACTION_LOAD_LANGUAGE later reads back through prev.
				for (sb = 0; sb < langAvailable.length; sb++)
				{
					if (langAvailable[sb])
					{
						App.babdialect = (byte) sb;
						setMenuItem(0, sb);
					}
				}
				menuSelect = 0;
				// Assumes that at least one language is available.
				App.babdialect = (byte) vTarget.elementAt(menuSelect);
				targetFwd = ACTION_LOAD_LANGUAGE;
				break;
			}
			case MNU_NEXT_DAY:
				App.pTown.PrepareNextDay();
				setMenuTitle(86);

				bNightScreen = true;

				// Daily figures are shown as label and value pairs, with money given a leading
				// '$'.
				setMenuStats(87, "$" + playerstat_dayPokerEarnings);
				setMenuStats(88, "$" + playerstat_dayHouseEarnings);
				setMenuStats(89, "" + playerstat_dayPropertiesBought);
				setMenuStats(90, "" + playerstat_dayRewardsEarned);
				if (Config.demomode)
					setLeftKey(24, MNU_DEMO_EXIT);
				else
					setLeftKey(24, ACTION_NEXT_DAY);
				break;
			case MNU_HELP_2:
				setMenuTitle(68);
				setMenuText(69);
				if (Config.demomode)
				{
					setMenuText(Config.moregamestr + App.dictionary(71));
				}
				else if (Config.buymore_menu)
				{
					setMenuText(Config.moregamestr + App.dictionary(70));
				}
				setMenuText(72);
				// Back to the help menu
				setRightKey(3, MNU_HELP);
				break;
			case MNU_NEW_PLAYER:
				initNewPlayer();
				setMenuTitle(20);
				setMenuText(342);
				setLeftKey(24, MNU_GENDER);
				if (gCareerStarted)
				{
					setRightKey(25, MNU_MAIN);
				}
				break;
			case MNU_GENDER:
				initGender();
				setMenuTitle(20);
				setMenuText(343);
				setLeftKey(24, ACTION_NEW_PLAYER);
				if (gCareerStarted)
				{
					setRightKey(25, MNU_MAIN);
				}
				break;
			case MNU_REWARDS:
				initRewards();
				setMenuTitle(29);

				setLeftKey(1, MNU_NONE);
				setRightKey(31, ACTION_CONTINUE);
				break;
			case MNU_STATISTICS:
				setMenuTitle(28);
				setMenuStats(78, "" + playerstat_gamesPlayed);
				setMenuStats(79, "" + playerstat_firstPlaces);
				setMenuStats(80, "" + playerstat_secondPlaces);
				setMenuStats(81, "" + playerstat_thirdPlaces);
				setMenuStats(82, "" + playerstat_houses);
				setMenuStats(83, "" + playerstat_cities);
				setMenuStats(84, "$" + playerstat_cash);
				setRightKey(31, ACTION_CONTINUE);
				break;
			case MNU_OVERVIEW:
				setMenuTitle(33);
				// The table appends its own entries and must keep vMenuText and vTarget parallel.
				App.pTable.OverviewScreen(vMenuText, vTarget);
				setRightKey(31, ACTION_CONTINUE);
				break;
			case ACTION_LOAD_LANGUAGE:
				// Set our selected language and continue
				App.langSelect = prev;
				// The language is loaded before the sound question, whose text depends on it.
				App.LoadLang(App.langSelect);
				menuSetState(MNU_SOUND_SELECT);
				return;
			case ACTION_SHOW_MAP:
				App.pTown.setMapView(true);
				App.setGameState(7);
				return;
			case ACTION_NEXT_DAY:
				playerstat_dayPokerEarnings = 0;
				playerstat_dayHouseEarnings = 0;
				playerstat_dayPropertiesBought = 0;
				playerstat_dayRewardsEarned = 0;
				App.pTown.InitializeDay();
				App.setGameState(7);
				return;
			case ACTION_LEAVE_TABLE:
				App.pTable.LeaveTable();
				App.setGameState(10);
				return;
			case ACTION_RESET_GAME:
				App.SD_SaveGeneral();
				App.SD_SaveStatistics();
				// Unlike the other actions this one breaks instead of returning, so the common
				// layout steps below still run.
				break;
			case ACTION_EXIT_GAME:
				// Stop any music/sound
				App.setGameState(3);
				Snd.StopMusic();
				return;
			case ACTION_LAUNCH_URL:
				App.setGameState(2);
				Snd.StopMusic();
				return;
			case ACTION_CONTINUE:
				// Continue returns to the town from the town pause menu, and to the table
				// otherwise.
				if (menuState == MENUSTATE_TOWN_POPUP)
				{
					App.setGameState(7);
					return;
				}
				App.setGameState(10);
				return;
			case ACTION_START_SOUND_ON:
				if (App.soundFlag == 0)
				{
					App.soundFlag = 1;
					// menuOptions mirrors the flag so that the options page shows the new value.
					menuOptions[OPTION_SOUND] = App.soundFlag;
				}
				Snd.EnableSound(true);
				Snd.PlayMusic(0, false);
				menuSetState(MNU_MAIN);
				return;
			case ACTION_START_SOUND_OFF:
				App.soundFlag = 0;
				menuOptions[OPTION_SOUND] = 0;
				Snd.EnableSound(false);
				menuSetState(MNU_MAIN);
				return;
			case ACTION_SAVE_QUIT:
				Globals.SaveCareerData();
				App.setGameState(4);
				return;
			case ACTION_NEW_PLAYER:
			{
				// Build the user's name from the entered characters
				String name = "";

				// Only the first nameLen slots form the name.
				for (sb = 0; sb < nameLen; sb++)
					name += nameChr[sb];

				InitializeNewCareer(name, gender);

				SaveCareerData();

				menuSetState(MNU_MAIN);
				return;
			}
			case ACTION_START_GAME:
				// The clock seeds the random generator before each new game.
				App.setRandomSeed((int) App.timeInMillis());

				gIsQuickPoker = false;

				App.setGameState(6);

				return;
			case ACTION_START_QUICKGAME:
			{
				App.setRandomSeed((int) App.timeInMillis());

				// Random money value in steps of 10 within the city's range
				sb = menuOptions[OPTION_QP_CITY];
				short rmins = townData[sb][4];
				int rmaxs = (townData[sb][5] - rmins) / 10;

				// Columns 4 and 5 of townData give the city's money range: 100 to 500 gives 40
				// steps, so for a non-negative random value the stake is one of 100, 110, ... 490.
				// The range must be at least 10 wide so that rmaxs is nonzero.
				gGameMoney = App.getRandom() % rmaxs * 10 + rmins;

				gGameType = 550;
				sb = menuOptions[OPTION_QP_PLAYERS];
				gTablePlayers = tablePlayers[sb];
				gExtraPlayers = extraPlayers[sb];
				gIsQuickPoker = true;

				App.setGameState(9);

				return;
			}
			default:
				// Ids with a data row are built from it; the rest show a placeholder with a back
				// key to the page that matches menuState.
				short[] newo = (menuCurrent < menuData.length) ? menuData[menuCurrent] : null;
				if (newo != null)
				{
					menuSetupData(newo);
				}
				else
				{
					setMenuText("This menu not yet implemented!");
					// Just show a Back button
					setRightKey(25,
							(menuState == MENUSTATE_TOWN_POPUP ? MNU_TOWN_PAUSE
									: menuState == MENUSTATE_TABLE_POPUP ? MNU_TABLE_PAUSE
											: MNU_MAIN));
				}
				break;
		}

		// Outside the game the request list is cleared and surplus images are unloaded; loading
		// then runs to completion before the page is drawn.
		if (menuGfx != 0)
		{

			// If not in game, free existing frames
			if (!bInGame)
			{
				Gfx.ClearRequestedGFX();
			}

			if (!bInGame)
				Gfx.UnloadSurplusGFX();

			// Load all requested graphics before drawing anything
			while (Gfx.LoadNextGFX())
				;
		}

		menuSelect = 0;
		// Pages below REMEMBER_THESE restore their remembered selection; all others start on the
		// first item.
		if (menuCurrent < REMEMBER_THESE) menuSelect = remember[menuCurrent];

		calcMenuSpacing();

		// Scroll so that the selection is visible
		menuTop = 0;
		// Example: selection 5 with 4 buttons shown gives menuTop 2, so items 2 to 5 are visible.
		while (menuSelect >= menuTop + menuShow)
			menuTop++;

		// The text pass counts rows from the first entry, menu entries included, so textTop starts
		// past the menu entries.
		textTop = numMenuLines;

		if (Config.USE_POINTER)
		{
			App.touchKey = 0;

		}
		App.dbkeys = 0;

		// Reset the softkeys

		if (Config.USE_POINTER)
		{
			// Pointer builds clear the system softkeys and show their labels on the drawn buttons
			// instead; key builds pass the ids to the softkeys.
			App.SetSoftkeyTags(0, 0);
			if (butLeft == true) butStr1 = Gfx.hfont[4]
					.getFromString(App.dictionary(softkeyFwd));
			if (butRight == true) butStr2 = Gfx.hfont[4]
					.getFromString(App.dictionary(softkeyBack));
		}
		else
			App.SetSoftkeyTags(softkeyFwd, softkeyBack);
	}

	/** Scan the menu data and set up the menu items, text and keys */
	static void menuSetupData(short[] newo)
	{

		// Reads codes until MI_END, taking one parameter for codes from MI_PARAM1 up and a second
		// from MI_PARAM2 up. MI_IF_SET and MI_IF_NOT set bSkipNextByte, which drops the next item
		// only after its parameters are read, so skipping never shifts the parse; every array must
		// end with MI_END.
		boolean bSkipNextByte = false;

		int i = 0;

		short code = 0;
		short param1 = 0;
		short param2 = 0;

		do
		{
			code = newo[i++];

			if (code >= MI_PARAM1)
			{
				param1 = newo[i++];
			}
			if (code >= MI_PARAM2)
			{
				param2 = newo[i++];
			}

			// The parameters of the skipped item were already consumed above.
			if (bSkipNextByte == true)
			{
				bSkipNextByte = false;
			}
			else
			{

				switch (code)
				{
					case MI_YES_NO:
						bYesNoOnly = true;
						break;
					case MI_LOGO:
						bShowLogo = true;
						break;
					case MI_ABOUT_TEXT:
						// The about text is the application name, followed by the version, which
						// is marked as a demo in demo builds.
						setMenuText(Config.jad_name);
						if (Config.demomode)
						{
							setMenuText("Demo " + Config.jad_version + "\n\n");
						}
						else
						{
							setMenuText(Config.jad_version + "\n\n");
						}
						break;
					case MI_TITLE:
						setMenuTitle(param1);
						break;

					case MI_BUYMORE:
						// BUYMORE and DEMO items use moregamestr as their label and param2 as
						// their target; each is added only in the matching kind of build.
						if (!Config.demomode && Config.buymore_menu) setMenuItem(Config.moregamestr, param2);
						break;

					case MI_DEMO:
						if (Config.demomode && Config.demomode_url) setMenuItem(Config.moregamestr, param2);
						break;

					case MI_TEXT:
					case MI_SUBTITLE:

						setMenuText(param1);
						break;

					case MI_SIDESCROLL:
						break;
					case MI_OPTION:
						setMenuOption(param1, param2);
						break;
					case MI_NIGHTFLAG:
						bNightScreen = true;
						break;

					case MI_SELECT:
						setMenuItem(param1, param2);
						break;
					case MI_IF_SET:
						bSkipNextByte = testFlag(param1) == false;
						break;
					case MI_IF_NOT:
						bSkipNextByte = testFlag(param1) == true;
						break;
					case MI_LEFTKEY:
						setLeftKey(param1, param2);
						break;
					case MI_RIGHTKEY:
						setRightKey(param1, param2);
						break;

					case MI_END:
						break;

					case MI_LOAD_GFX:
						// Only the last MI_LOAD_GFX value on a page is kept.
						menuGfx = param1;
						break;

				}
			}
		} while (code != MI_END);
	}

	/**
	 * Per-frame entry point for the menus: it snapshots new and held keys, merges taps and touches
	 * on pointer devices, and runs the page's own updater before the common handler.
	 */
	static void menuUpdate()
	{

		dbk = App.dbkeys;
		keys = App.keys;

		if (Config.USE_POINTER && App.isPspPointer())
		{
			dbk |= App.tapKey;
			// Taps and touches are cleared once merged, so each one acts only once.
			App.tapKey = 0;

			keys |= App.touchKey;
			App.touchKey = 0;
		}

		// Some menus need special processing
		switch (menuCurrent)
		{
			case MNU_NEW_PLAYER:
				updateNewPlayer();
				menuDefaultHandler();
				break;
			case MNU_GENDER:
				updateGender();
				menuDefaultHandler();
				break;
			case MNU_REWARDS:
				updateRewards();
				menuDefaultHandler();
				break;
			default:
				// Ordinary menu handling
				menuDefaultHandler();
				break;
		}
	}

	/** Calculate the size and position of all items */
	static void menu_setSizes()
	{
		// Derives every layout measure from the canvas, the button image (6), the panel image (2)
		// and the arrow image (7); it must run before calcMenuSpacing and again after a size
		// change.
		canvas_width = App.canvas_width;
		canvas_height = App.canvas_height;
		canvas_midx = canvas_width >> 1;
		canvas_midy = canvas_height >> 1;
		buttonHgt = Gfx.image[6].getHeight();
		buttonWid = Gfx.image[6].getWidth();
		textHgt = Gfx.hfont[4].getHeight();

		// yTop lies 26 percent and the bottom margin 11 percent of the panel image height from the
		// panel's edges: a 400-pixel image gives 104 and 44.
		yTop = Gfx.panelY
				+ (Gfx.image[2].getHeight() * 26) / 100;
		yBottom = Gfx.panelY
				+ Gfx.panelH
				- ((Gfx.image[2].getHeight() * 11) / 100);
		panelWidth = Gfx.image[2].getWidth();
		textWidth = (panelWidth * 7) / 8;

		// a is a third of the panel width left over after two buttons: a 320-pixel panel with
		// 100-pixel buttons gives 40, which puts the button centres 70 pixels either side of
		// centre.
		int a = (panelWidth - (buttonWid << 1)) / 3;
		if (a < 0) a = 0;

		butLeftX = canvas_midx - (buttonWid >> 1) - (a >> 1);
		butRightX = canvas_midx + (buttonWid >> 1) + (a >> 1);

		arrowW = Gfx.image[7].getElementWidth(0);
		arrowH = Gfx.image[7].getElementHeight(2);
		bNeedsSizing = false;
	}

	/**
	 * Builds and shows help tip id: dictionary entry 2 * id + 210 is its centred heading and 2 *
	 * id + 211 its body, so tip 4 uses entries 218 and 219. Square-bracket placeholders are filled
	 * from game state, and the tip's gTipStatus entry is cleared.
	 */
	public static void popupHelpTip(int id)
	{
		PopupInit(3);
		PopupSetFont(5, 1);

		PopupAddLine((id << 1) + 210);
		PopupSetFont(4, 0); // Font 4, align left

		// An empty line separates the heading from the body.
		PopupAddLine("");
		// Fill in the placeholders of the tip text
		String s = App.dictionary((id << 1) + 211);

		int x;

		switch (id)
		{
			case 8:
			case 7:
				s = App.ReplaceString(s, "[day]", "" + gCurrentDay);
				s = App.ReplaceString(s, "[minimum]", ""
						+ townData[gCurrentTown][4]);
				s = App.ReplaceString(s, "[currentCash]", "" + gTotalPlayerMoney);
				break;
			case 6:
				// Houses from index 1 up to townData[0][2] - 1 are checked; each owned one
				// supplies seven times its income for [profit].
				for (x = 1; x < townData[0][2]; x++)
				{
					if (gHouseOwned[x] != false)
						s = App.ReplaceString(s, "[profit]", ""
								+ (App.pTown.getHouseIncome(x) * 7) + "");
				}
				break;

			case 14:
				x = townData[gCurrentTown][15] + townData[gCurrentTown][16];
				s = App.ReplaceString(s, "[competitor]", App.dictionary(x));
				s = App.ReplaceString(s, "[competitor]", App.dictionary(x));
				s = App.ReplaceString(s, "[transportType]", GetTransportName(1
						+ playerstat_currentTransport));
				s = App.ReplaceString(s, "[townName]", App
						.dictionary(townData[gCurrentTown][0]));
				break;

			case 4:
				s = App.ReplaceString(s, "[currentTown]", App
						.dictionary(townData[gCurrentTown][0]));
				s = App.ReplaceString(s, "[destinationTown]", App
						.dictionary(townData[gTownClicked][0]));

				// Transport types are numbered from 500
				x = 500 + townData[gTownClicked][1];

				s = App.ReplaceString(s, "[transportNeeded]",
						GetTransportName(x));
				s = App.ReplaceString(s, "[transportNeeded]",
						GetTransportName(x));
				break;

			case 9:
				s = App.ReplaceString(s, "[pokerBalance]", ""
						+ playerstat_dayPokerEarnings + "");
				break;

			case 12:
				s = App.ReplaceString(s, "[1prize]", ""
						+ App.pTable.winnerAmounts[1 - 1]);
				s = App.ReplaceString(s, "[2prize]", ""
						+ App.pTable.winnerAmounts[2 - 1]);
				s = App.ReplaceString(s, "[3prize]", ""
						+ App.pTable.winnerAmounts[3 - 1]);
				break;

		}

		PopupAddLines(s); // adds the string at current size, alignment and font
		PopupActivate(-1, -1); // pass -1, -1 to just display without option of exit

		gTipStatus[id] = false;
	}

	/**
	 * Sets the forward softkey label id and its target; on pointer builds, any key id other than 1
	 * also shows the on-screen left button.
	 */
	public static void setLeftKey(int key, int targetmenu)
	{
		if (Config.USE_POINTER)
		{
			if (key != 1) butLeft = true;
		}

		softkeyFwd = key;
		targetFwd = targetmenu;
	}

	/**
	 * Points letterIdx at character nid within its set, or at 0 when the character is not in the
	 * set, as with an empty slot.
	 */
	private static void setLetterIndex(int nid)
	{
		int a;
		letterIdx = 0;

		// On the first character A-Z. Otherwise a-z and digits
		char[] in;
		if (nid == 0)
			in = allowedChars1;
		else
			in = allowedChars2;

		char c = nameChr[nid];

		for (a = 0; a < in.length; a++)
		{

			if (c == in[a])
			{
				letterIdx = a;
				break;
			}
		}
	}

	static void setMenuItem(int id, int target)
	{
		setMenuItem(App.dictionary(id), target);
	}

	/**
	 * Adds a selectable item: its label in the menu font (font 2 on single-font builds, font 1
	 * otherwise) and its target.
	 */
	static void setMenuItem(String s, int target)
	{
		if (Config.SINGLE_MEDIUM_FONT)
			vMenuText.addElement(Gfx.hfont[2].getFromString(s));
		else
			vMenuText.addElement(Gfx.hfont[1].getFromString(s));

		vTarget.addElement(target);
	}

	/**
	 * Adds an option item: it records the text base, renders the current value, syncs the App
	 * flags without a rebuild, and stores ITEMFLAG_OPTIONS plus the option index as the target.
	 */
	static void setMenuOption(int id, int optID)
	{
		menuOptionText[optID] = id;
		setOptionValue(optID, 0);

		UpdateOption(optID, false);
		vMenuText.addElement(menuOptionString[optID]);
		vTarget.addElement(ITEMFLAG_OPTIONS | optID);
	}

	/** Typically a menu item and a time/number/money value */
	static void setMenuStats(int name, String value)
	{
		// Adds a label and its value as a left and a right pair of text lines, which
		// calcMenuSpacing places on one row.
		bTextScreen = true;
		vMenuText.addElement(Gfx.hfont[4].getFromString(App.dictionary(name)));
		vTarget.addElement(ITEMFLAG_LEFTPAIR | ITEMFLAG_TEXTLINE);

		vMenuText.addElement(Gfx.hfont[4].getFromString(value));
		vTarget.addElement((ITEMFLAG_RIGHTPAIR | ITEMFLAG_TEXTLINE));
		lineCount++;
	}

	static void setMenuText(int dictentry)
	{
		setMenuText(App.dictionary(dictentry));
	}

	/**
	 * Add a set of text/paragraph lines. Will automatically wrap text. Control
	 * characters and '|' force line breaks.
	 */
	static void setMenuText(String str)
	{
		// One ITEMFLAG_TEXTLINE target is added per wrapped line, which keeps vTarget parallel to
		// vMenuText.
		bTextScreen = true;
		textSplitLines(str, textWidth, vMenuText, 4);
		for (int a = 0; a < lineCount; a++)
			vTarget.addElement(ITEMFLAG_TEXTLINE);
	}

	/**
	 * Ids 42 and 43 show moregamestr instead of a dictionary entry; id 41 appends the player's
	 * name, or shows entry 15 instead in demo builds.
	 */
	static void setMenuTitle(int id)
	{
		bShowTitle = true;
		String title;

		if (id == 43 || id == 42) title = Config.moregamestr;
		else
		{
			title = App.dictionary(id);
		}

		if (id == 41)
		{
			if (Config.demomode)
				title = App.dictionary(15);
			else
				title += gUserName;
		}

		txt_title = Gfx.hfont[0].getFromString(title);
	}

	/** Change a numeric value in option list */
	static void setOptionValue(int idx, int val)
	{
		// Adds val to the option with wrap-around, then renders '< text >' from dictionary entry
		// base + value. Example: sound (range 2) at 1 with val 1 reaches 2 and wraps to 0; at 0
		// with val -1 it wraps to 1.
		val += menuOptions[idx];

		byte max = option_range[idx];

		if (val < 0) val = max - 1;
		if (val >= max) val = 0;

		menuOptions[idx] = val;
		val += menuOptionText[idx];

		String dic = "< " + App.dictionary(val) + " >";

		if (Config.SINGLE_MEDIUM_FONT)
			menuOptionString[idx] = Gfx.hfont[2].getFromString(dic);
		else
			menuOptionString[idx] = Gfx.hfont[1].getFromString(dic);
	}

	/**
	 * Sets the back softkey and its target; pointer builds always show the right button.
	 */
	static void setRightKey(int key, int targetmenu)
	{
		if (Config.USE_POINTER) butRight = true;
		softkeyBack = key;
		targetBack = targetmenu;
	}

	/**
	 * Certain menu items can be displayed or hidden based on the state of a
	 * game flag - see Menus.FLAG_XXX
	 */
	private static boolean testFlag(int defn)
	{
		// Flags without a case, FLAG_TINY_BUILD and FLAG_REDEAL among them, report false.
		boolean b = false;
		switch (defn)
		{
			case FLAG_CONNECTED:
				b = Config.chatEnabled;
				break;
			case FLAG_SIMPLESOUND:
				// False only when bInfSFXOn is set and bInfBeepsOn is clear.
				b = !(BoxALMidlet.bInfSFXOn && !BoxALMidlet.bInfBeepsOn);
				break;
			case FLAG_MENUEXIT:
				b = true;
				break;
			case FLAG_EXITURL:
				b = Config.hasexiturl;
				break;
			case FLAG_TOUCHBUTTONS:
				b = Config.USE_TOUCH_BUTTONS;
				break;
			case FLAG_CASHGAME:
				b = (gGameType == 551);
				break;
			case FLAG_QUICKPOKER:
				b = gIsQuickPoker == true;
				break;
		}
		return b;
	}

	/** Add the trimmed part of a string as a new line */
	private static void textAddLine(String str, int x1, int x2)
	{
		// Trims the range x1 to x2 and appends it, rendered in splitFont, to the vector of the
		// current textSplitLines call.
		String s = BoxFont.substring(str, x1, x2);

		byte[] s2 = Gfx.hfont[splitFont].getFromString(s.trim());

		splitVector.addElement(s2);
		lineCount++;
	}

	/** Width of part of a string in the given font */
	public static int textGetStringWidth(int font, String sc, int x1, int x2)
	{
		// Measures only the range x1 to x2 of sc.
		String s = BoxFont.substring(sc, x1, x2);

		return Gfx.hfont[font].stringWidth(s);

	}

	/**
	 * Given a string, break it up into lines that fit the width, storing them
	 * in lines and their number in lineCount.
	 *
	 * Breaks on spaces; control characters and '|' start a new paragraph.
	 */
	public static void textSplitLines(String str, int width,
			Vector_ByteArray lines, int font)
	{

		// Example: 'ab cd|ef' at a wide enough width gives 'ab cd' at the '|' and 'ef' at the end,
		// while 'aaa bbb' where only three letters fit gives 'aaa' and 'bbb'. Lines are appended
		// to the given vector, and lineCount counts only this call's lines.
		splitVector = lines;
		splitFont = font;

		lineCount = 0;
		int strLen = 0;
		int startStr = 0;
		int endStr = 0;
		boolean bParagraph = false;

		int x = 0;
		int chr;

		//............................ Run through splitting the words into lines

		while (x < str.length())
		{
			chr = (int) (str.charAt(x));
			// Spaces end a word; control characters and '|' end the paragraph as well.
			if (chr <= ' ' || chr == '|')
			{
				if (chr < ' ' || chr == '|')
				{
					bParagraph = true;
				}
				else if (x == startStr)
				{
					// Skip leading spaces
					x++;
					startStr = x;
					endStr = x;
					continue;
				}

				// Width of the pending text from the line start up to this break.
				strLen = textGetStringWidth(font, str, startStr, x);

				// endStr marks the end of the last word that fits; if no word fits yet, the whole
				// pending word goes out as a line of its own.
				while (strLen > width)
				{

					// While the text is too wide, output lines up to the last
					// word that fits
					if (startStr == endStr)
					{
						endStr = x;

					}

					textAddLine(str, startStr, endStr);

					// A line that broke at a space resumes after the space.
					if (str.charAt(endStr) == ' ')
					{
						endStr++;
						startStr = endStr;
					}
					else
						startStr = endStr;

					if (x > startStr)
						strLen = textGetStringWidth(font, str, startStr, x);
					else
						strLen = 0; // All text has been processed i.e. x = startStr

					if (strLen == 0)
					{
						bParagraph = false;
						endStr = x;
					}
					else
					{
						endStr = x;
					}
				}

				// A paragraph break flushes the rest of the line and skips the break character.
				if (bParagraph)
				{
					textAddLine(str, startStr, x);
					endStr = x + 1;
					startStr = x + 1;
					bParagraph = false;
				}
				else
				{
					endStr = x;
				}
			}
			x++;
		}

		// Handle the last line
		if (x > startStr)
		{
			// At the end one more wrap may be needed before the last piece is added.
			if (textGetStringWidth(font, str, startStr, x) > width
					&& startStr < endStr)
			{
				textAddLine(str, startStr, endStr);
				startStr = endStr + 1;
			}

			if (startStr < x) textAddLine(str, startStr, x);
		}
	}

	/**
	 * Left or right flips the lowest bit of gender, switching between 300 and 301.
	 */
	public static void updateGender()
	{
		if ((dbk & (0x10001 | 0x40002)) != 0) gender ^= 1;
	}

	/** Manage the user typing a name for their character */
	public static void updateNewPlayer()
	{
		// Up and down cycle the last character through its set, repeating while held at a rate
		// that speeds up; left removes a character and right adds one, keeping the name between 1
		// and 8 characters.
		int letterAllowed;

		char[] arr;

		repeatTime += (long) App.time_taken;

		nameFlicker += App.time_taken;
		if (nameFlicker >= FLICKTIME)
		{
			nameFlicker = 0;
			nameCol ^= 1;
		}

		// letterAllowed is the index of the last character, the only one that can be edited.
		letterAllowed = nameLen - 1;

		if (repeatTime >= repeatDelay)
		{
			if ((keys & 0x100008) != 0)
			{
				if (letterAllowed == 0)
					arr = allowedChars1;
				else
					arr = allowedChars2;

				// Down steps back through the set and wraps around: from 'A' at index 0 it goes to
				// 'Z' at 25.
				if (letterIdx == 0)
					letterIdx = arr.length - 1;
				else
					letterIdx--;

				nameChr[letterAllowed] = arr[letterIdx];

				repeatTime = 0L;
				// Each repeat shortens the delay by 10 ms down to 80, giving 200, 190, ... 80.
				if (repeatDelay > REP_FASTEST) repeatDelay -= REP_DECAY;
			}
			else if ((keys & 0x4004) != 0)
			{
				if (letterAllowed == 0)
					arr = allowedChars1;
				else
					arr = allowedChars2;

				if (letterIdx == arr.length - 1)
					letterIdx = 0;
				else
					letterIdx++;

				nameChr[letterAllowed] = arr[letterIdx];
				repeatTime = 0L;
				if (repeatDelay > REP_FASTEST) repeatDelay -= REP_DECAY;
			}
			else
			{
				// With no up or down key held, the delay resets and the next press acts at once.
				repeatTime = REP_FIRST_DELAY;
				repeatDelay = REP_FIRST_DELAY;
			}
		}

		// Left removes the last character but never the first.
		if ((dbk & 0x10001) != 0 && letterAllowed > 0)
		{
			// Remove the last character
			nameChr[letterAllowed] = 0;
			nameLen--;
			setLetterIndex(letterAllowed - 1);

		}
		else if ((dbk & 0x40002) != 0 && letterAllowed < MAX_CHARNAME - 1)
		{
			// Add a character
			letterAllowed++;

			nameLen++;
			// A fresh slot takes the character at the current letterIdx from the second set; a
			// slot that still holds a character keeps it and re-syncs letterIdx.
			if (nameChr[letterAllowed] == 0)
			{
				nameChr[letterAllowed] = allowedChars2[letterIdx];

			}
			else
				setLetterIndex(letterAllowed);
		}
	}

	/**
	 * Handles the rewards grid. While a medal is open, any key or tap closes it; otherwise a tap
	 * picks a cell and opens it at once, while keys move the cursor and confirm opens the cursor's
	 * medal. Locked medals never open.
	 */
	public static void updateRewards()
	{
		int x, y;
		int bounds_x = 4, bounds_y = 6;
		if (Config.IS_LANDSCAPE)
		{
			bounds_x = 6;
			bounds_y = 4;
		}

		if (bigMedal >= 0)
		{

			boolean bInput = false;
			// Wait for a key or tap to close the medal

			if (Config.USE_POINTER && App.isPspPointer()
					&& App.pointTapped(0, 0, canvas_width, canvas_height))
			{
				rewardID = -1;
				bInput = true;
			}

			if (App.dbkeys != 0) bInput = true;

			if (bInput == true)
			{
				bigMedal = -1;
				medalStr1 = null;
				medalStr2 = null;
			}
		}
		else
		{
			int id;

			if (Config.USE_POINTER && App.isPspPointer())
			{
				BoxImage image = Gfx.image[8];
				int sx = image.getElementWidth(0);
				int sy = image.getElementHeight(0);

				// Taps are mapped from the grid's left edge: in portrait, with 40-pixel cells and
				// canvas_midx 160, the grid starts at 80, so a tap at x 130 falls in column 1.
				int px = (App.tapX - (canvas_midx - sx * bounds_x / 2));
				int py = App.tapY - menuYtop;

				if (px >= 0 && py >= 0)
				{
					// Scale to tile
					x = px / (sx);
					y = py / (sy);

					// Only legal x, ys
					if (x < bounds_x && y < bounds_y)
					{
						// The cell id is row * columns + column, the same order drawRewards uses.
						id = ((y * bounds_x) + x);
						rewardID = id;
					}
					else
						id = -1;
				}
				else
					id = -1;
			}
			else if ((App.dbkeys & 0x20210) != 0)
				id = rewardID;
			else
			{
				// Move x and y based on what's pressed
				if ((App.dbkeys & 0x4004) != 0
						&& rewardY > 0) rewardY--;

				if ((App.dbkeys & 0x100008) != 0
						&& rewardY < bounds_y - 1) rewardY++;

				if ((App.dbkeys & 0x10001) != 0
						&& rewardX > 0) rewardX--;

				if ((App.dbkeys & 0x40002) != 0
						&& rewardX < bounds_x - 1) rewardX++;

				// Key movement is clamped at the grid edges and only moves the cursor; id stays
				// -1, so no medal opens.
				rewardID = (rewardY * bounds_x) + rewardX;
				id = -1;
			}

			// Show the chosen medal if it has been unlocked
			if (id >= 0 && playerstat_medalsUnlocked[id])
			{
				initMedal(id);
			}
		}
	}
}
