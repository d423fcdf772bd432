/*
 * Runs the game's menu screens and modal popups, all from static state. Each menu is a short-coded
 * script in menuData. menuSetState clears the screen state, reads the script through menuSetupData
 * into parallel vectors of text, target or flag words and bounds, and calcMenuSpacing lays them
 * out, while codes of 50 and above are actions that change game state instead of building a
 * screen. On each call menuUpdate takes the key masks, merges pointer input into them and runs
 * menuDefaultHandler, which moves the selection and counts down a few calls before passing the
 * chosen target to menuSetState; Draw then renders panel, title and items. Init or menuInit must
 * run before menuSetState, because they create the vectors it reads, and the popup functions keep
 * their own page state: PopupInit, PopupAddLine(s), PopupActivate, then PopupDraw and PopupUpdate
 * on each frame.
 */
package c2ma.android.GovernorOfPoker.wqvga1;

import javax.microedition.lcdui.Graphics;

public class Menus extends Globals
{
	// menu script commands
	static final byte MI_LOGO = 1;
	static final byte MI_END = 2;
	static final byte MI_SIDESCROLL = 3;
	static final byte MI_YES_NO = 4;
	static final byte MI_ABOUT_TEXT = 5;
	static final byte MI_NIGHTFLAG = 6;
	static final byte MI_LOAD_GFX = 7;
	static final byte MI_PARAM1 = 7; // commands from here on take one parameter
	static final byte MI_TITLE = 9;
	static final byte MI_TEXT = 10;
	static final byte MI_SUBTITLE = 11;
	static final byte MI_IF_SET = 12;
	static final byte MI_IF_NOT = 13;
	static final byte MI_LEFTKEY = 15;
	static final byte MI_PARAM2 = 15; // commands from here on take two parameters
	static final byte MI_RIGHTKEY = 16;
	static final byte MI_INFOBOX = 20;
	static final byte MI_SELECT = 21;
	static final byte MI_OPTION = 22;
	static final byte MI_QA_TEST = 24;
	static final byte MI_BUYMORE = 25;
	static final byte MI_DEMO = 26;

	/**
	 * MNU_ values are indices into menuData and the targets stored with items and softkeys;
	 * menuSetState handles values of 50 and above (the ACTION_ codes) in their own cases.
	 */
	static final byte MNU_OPT_TEXT = -2;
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

	/**
	 * Action codes go through menuSetState like menus; most switch the game state and return
	 * before any screen is built, and ACTION_LOAD_LANGUAGE reads the target of the item that was
	 * selected when it was called.
	 */
	static final byte ACTION_LOAD_LANGUAGE = 50;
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

	/**
	 * Flag numbers for testFlag, used through MI_IF_SET and MI_IF_NOT; FLAG_TINY_BUILD and
	 * FLAG_REDEAL have no case there, so they test false.
	 */
	static final byte FLAG_CONNECTED = 1;
	static final byte FLAG_SIMPLESOUND = 2;
	static final byte FLAG_EXITURL = 3;
	static final byte FLAG_CASHGAME = 4;
	static final byte FLAG_QUICKPOKER = 5;
	static final byte FLAG_TINY_BUILD = 6;
	static final byte FLAG_MENUEXIT = 7;
	static final byte FLAG_TOUCHBUTTONS = 8;
	static final byte FLAG_REDEAL = 9;

	/**
	 * Distance from one button row's top to the next, 7/4 of the button height as set by
	 * calcMenuSpacing; drawing and hit tests shift the rows up by menuTop times this.
	 */
	static int menuLineSpace;
	static int canvas_width;
	static int canvas_height;
	static int canvas_midx;
	static int canvas_midy;
	/**
	 * Index of the first visible button row; navigation keeps menuSelect within menuTop to menuTop
	 * + menuShow - 1.
	 */
	static int menuTop;

	/**
	 * Set by calcMenuSpacing when its section overflows the space; at most one is true, since text
	 * scrolling is decided only when text rows exist, and either one makes DrawMenuItems draw a
	 * scrollbar.
	 */
	static boolean bMenuScrolls;
	static boolean bTextScrolls;
	/**
	 * True while a pointer that started on the scrollbar thumb stays down; dragging then moves
	 * menuTop or textTop instead of the selection.
	 */
	static boolean bScrollbarGrabbed;

	static int menuYbottom;
	static int menuYtop;
	/**
	 * Screen y of the first button row and height of the visible rows; yTextStart and yTextLen do
	 * the same for text rows, all from calcMenuSpacing.
	 */
	static int yMenuStart;
	static int yMenuLen;
	static int yTextStart;
	static int yTextLen;

	static int yTop; // top of main text area
	static int yBottom; // bottom of main text area
	/**
	 * Width of panel image 2; textWidth, 7/8 of it, is the wrap width for menu text.
	 */
	static int panelWidth;
	static int textWidth;

	/**
	 * textHgt is the row height of font 4, textShow the number of text rows that fit, and textTop
	 * the index of the first text row shown.
	 */
	static int buttonHgt, buttonWid, textHgt, textShow, textTop;

	/**
	 * Scrollbar track top and length, thumb length, and the last drawn thumb position that
	 * menuDefaultHandler tests when the pointer grabs it.
	 */
	static int scrollLen, scrollSize, scrollBarX, scrollBarY, scrollTop;

	/**
	 * Rewards grid cell highlighted, row-major, or -1 for none; rewardX and rewardY are its column
	 * and row while the keys move it.
	 */
	private static int rewardID, rewardX, rewardY;

	/**
	 * True when the menus were opened over a town or table; it stops the sound option from
	 * starting title music and stops menuSetState from clearing the requested graphics list.
	 */
	static boolean bInGame;

	/**
	 * Delays, in the units of App.time_taken, before a held navigation key first repeats and
	 * between later repeats.
	 */
	static final int KEYREPEAT_INITIAL = 500;
	static final int KEYREPEAT_DELAY = 200;
	static int scrollRepeat;

	static byte[] txt_title;
	static byte[] txt_demo;

	/**
	 * Per-screen switches that menuClear resets and scripts or menuSetState set; with bYesNoOnly,
	 * confirm reacts only to the 0x200 bit instead of any bit of 0x20210.
	 */
	static boolean bShowLogo;
	static boolean bShowTitle;
	static boolean bNightScreen;
	static boolean bTextScreen;
	static boolean bYesNoOnly;
	static boolean bNeedsSizing;

	static final byte POS_BOTTOMLEFT = -1;
	static final byte POS_BOTTOMRIGHT = 101;

	//TODO: make proper enums
	static final int MENUSTATE_INITIALISE = 0;
	static final int MENUSTATE_LOADING = 1;
	static final int MENUSTATE_APPEAR = 2;
	static final int MENUSTATE_DISAPPEAR = 3;

	/**
	 * These share the values 0 to 3 with the loading group above, so menuInit's test for APPEAR or
	 * DISAPPEAR (2 and 3) is also true for TOWN_POPUP and TABLE_POPUP.
	 */
	static final int MENUSTATE_NORMAL = 0;
	static final int MENUSTATE_STANDARD = 1;
	static final int MENUSTATE_TOWN_POPUP = 2;
	static final int MENUSTATE_TABLE_POPUP = 3;

	/**
	 * Context the menus run in; MNU_MAIN shows a pause menu instead in the two popup states, and
	 * ACTION_CONTINUE picks the game state to return to from it.
	 */
	static int menuState;
	/**
	 * Set only by MI_LOAD_GFX; when nonzero, menuSetState loads the requested graphics before
	 * laying out.
	 */
	static int menuGfx;
	/**
	 * String ids of the forward and back labels, and the targets menuSetState receives when they
	 * are used; a forward target of 0 lets confirm act on the selected item.
	 */
	static int softkeyFwd, softkeyBack;
	static int targetFwd, targetBack;
	/**
	 * Number of button rows visible at once, from calcMenuSpacing.
	 */
	static int menuShow;

	/**
	 * Pointer state from the previous call, so that a press and a release are each handled once.
	 */
	static boolean bLastPointerDown = false;

	/**
	 * Indices into menuOptions, menuOptionText, menuOptionString and option_range; the number is
	 * also the low byte of an option item's target word.
	 */
	static final byte OPTION_SOUND = 0;
	static final byte OPTION_MUSIC = 1;
	static final byte OPTION_VIBRATION = 2;
	static final byte OPTION_HINTS = 3;
	static final byte OPTION_QP_PLAYERS = 4;
	static final byte OPTION_QP_CITY = 5;
	static final int NUM_OPTIONS = 6;

	/**
	 * Frame indices in image 7; adding ARROW_HILITE selects the highlighted frame of the same
	 * arrow.
	 */
	static final int ARROW_UP = 0;
	static final int ARROW_DOWN = 1;
	static final int ARROW_LEFT = 2;
	static final int ARROW_RIGHT = 3;
	static final int ARROW_HILITE = 4;
	static int arrowW;
	static int arrowH;

	/**
	 * Selection values for the two on-screen softkey buttons, above any item index; remember
	 * stores only selections below 100, so these are never remembered.
	 */
	static final int TOUCH_BUTTON_LEFT = 101;
	static final int TOUCH_BUTTON_RIGHT = 102;

	static boolean bWantedMode;
	static int transitionCount;
	static boolean bInitFirstTime = true;
	/**
	 * menuHilight is reset to -1 on each idle call of menuDefaultHandler and lights a row in
	 * DrawMenuItems like menuSelect does.
	 */
	static int menuCurrent;
	static int menuHilight;
	/**
	 * selectCount counts calls until selectTarget is passed to menuSetState; 0 means no transition
	 * is pending.
	 */
	static int selectCount, selectTarget;
	static boolean bAskSound = true;
	/**
	 * Extra margin in pixels around every hit area; 0 makes hit areas match the drawn bounds.
	 */
	static int PAD_EXTRA = 0;
	static short[] menuPermGFX = { 2, 6, 7, 77 };
	
	static short[] menuGFX = { 
			1, 
			2, 
			4, 
			5, 
			6, 
			7, 
			77 };
	
	/**
	 * Each command is followed by its parameters, for MI_SELECT a string id and a target, and the
	 * list ends at MI_END; MI_LEFTKEY 1, 0 sets no forward target and, with a pointer, shows no
	 * left button.
	 */
	static short[] menu_Main = {
			MI_TITLE,			41,
			MI_SELECT,			18,		ACTION_START_GAME,
			MI_SELECT,			19,		MNU_QUICK_POKER,
			MI_SELECT,			20,		MNU_CONFIRM_NEW_PLAYER,
			MI_QA_TEST,			0,		MNU_QA_TEST,
			MI_SELECT,			21,		MNU_OPTIONS,
			MI_SELECT,			22,		MNU_HELP,
			MI_SELECT,			23,		MNU_ABOUT,
			MI_BUYMORE,			42,		MNU_BUY_MORE,
			MI_DEMO,			43,		MNU_BUY_FULL,
			MI_SELECT,			44,		MNU_CONFIRM_EXIT,
			MI_LEFTKEY,			1,		0,
			MI_END
			 };
	static short[] menu_TownPause = {
			MI_TITLE,			17,
			MI_SELECT,			26,		ACTION_SHOW_MAP,
			MI_SELECT,			27,		MNU_NEXT_DAY,
			MI_SELECT,			28,		MNU_STATISTICS,
			MI_SELECT,			29,		MNU_REWARDS,
			MI_SELECT,			21,		MNU_GAME_OPTIONS,
			MI_SELECT,			30,		MNU_SAVE_QUIT,
			MI_LEFTKEY,			1,		0,
			MI_RIGHTKEY,		31,		ACTION_CONTINUE,
			MI_END
			 };
	static short[] menu_QuickPoker = {
			MI_TITLE,			19,
			MI_OPTION,			246,	OPTION_QP_PLAYERS,
			MI_OPTION,			250,	OPTION_QP_CITY,
			MI_SELECT,			18,		ACTION_START_QUICKGAME,
			MI_LEFTKEY,			1,		0,
			MI_RIGHTKEY,		25,		MNU_MAIN,
			MI_END
			 };
	/**
	 * MI_IF_SET and MI_IF_NOT govern only the one command after them, so the two leave entries are
	 * alternatives and save-and-quit is left out in quick poker.
	 */
	private static short[] menu_TablePause = {
			MI_TITLE,			17,
			MI_IF_SET,			FLAG_CASHGAME,
			MI_SELECT,			32,		MNU_LEAVE_CASHGAME,
			MI_IF_NOT,			FLAG_CASHGAME,
			MI_SELECT,			32,		MNU_LEAVE_TOURNAMENT,
			MI_SELECT,			33,		MNU_OVERVIEW,
			MI_SELECT,			34,		MNU_INSTRUCTIONS,
			MI_SELECT,			21,		MNU_GAME_OPTIONS,
			MI_IF_NOT,			FLAG_QUICKPOKER,
			MI_SELECT,			30,		MNU_SAVE_QUIT,
			MI_LEFTKEY,			1,		0,
			MI_RIGHTKEY,		31,		ACTION_CONTINUE,
			MI_END
			 };

	/**
	 * The hints entry is kept because FLAG_TINY_BUILD tests false.
	 */
	private static short[] menu_Options = {
			MI_TITLE,			21,
			MI_OPTION,			49,		OPTION_SOUND,
			MI_IF_NOT,			FLAG_TINY_BUILD,
			MI_OPTION,			51,		OPTION_HINTS,
			MI_LEFTKEY,			1,		0,
			MI_RIGHTKEY,		3,		MNU_MAIN,
			MI_END
			 };

	private static short[] menu_GameOptions = {
			MI_TITLE,			21,
			MI_OPTION,			49,		OPTION_SOUND,
			MI_IF_NOT,			FLAG_TINY_BUILD,
			MI_OPTION,			51,		OPTION_HINTS,
			MI_LEFTKEY,			1,		0,
			MI_RIGHTKEY,		31,		ACTION_CONTINUE,
			MI_END
			 };

	private static short[] menu_Help = {
			MI_TITLE,			22,
			MI_SELECT,			64,		MNU_HELP_0,
			MI_IF_NOT,			FLAG_TINY_BUILD,
			MI_SELECT,			66,		MNU_HELP_1,
			MI_SELECT,			68,		MNU_HELP_2,
			MI_IF_NOT,			FLAG_TINY_BUILD,
			MI_SELECT,			73,		MNU_HELP_3,
			MI_LEFTKEY,			1,		0,
			MI_RIGHTKEY,		3,		MNU_MAIN,
			MI_END
			 };

	private static short[] menu_Help0 = {
			MI_TITLE,			64,
			MI_TEXT,			65,
			MI_RIGHTKEY,		3,		MNU_HELP,
			MI_END
			 };

	private static short[] menu_Help1 = {
			MI_TITLE,			66,
			MI_TEXT,			67,
			MI_RIGHTKEY,		3,		MNU_HELP,
			MI_END
			 };

	private static short[] menu_Help3 = {
			MI_TITLE,			73,
			MI_TEXT,			74,
			MI_RIGHTKEY,		3,		MNU_HELP,
			MI_END
			 };

	private static short[] menu_About = {
			MI_TITLE,			23,
			MI_ABOUT_TEXT,
			MI_TEXT,			60,
			MI_TEXT,			61,
			MI_TEXT,			62,
			MI_RIGHTKEY,		3,		MNU_MAIN, // Back
			MI_END
			 };

	private static short[] menu_ConfirmExit = {
			MI_TITLE,			44,
			MI_TEXT,			54,
			MI_LEFTKEY,			7,		ACTION_EXIT_GAME,
			MI_RIGHTKEY,		6,		MNU_MAIN,
			MI_YES_NO,MI_END						};

	private static short[] menu_StartSound = {
			MI_LOGO,
			MI_TEXT,			45,
			MI_LEFTKEY,			7,		ACTION_START_SOUND_ON,
			MI_RIGHTKEY,		6,		ACTION_START_SOUND_OFF,
			MI_YES_NO,MI_END};

	private static short[] menu_BuyFull = {
			MI_TITLE,			43,
			MI_IF_SET,			FLAG_EXITURL,
			MI_TEXT,			58,
			MI_IF_NOT,			FLAG_EXITURL,
			MI_TEXT,			59,
			MI_IF_SET,			FLAG_EXITURL,
			MI_LEFTKEY,			5,		ACTION_LAUNCH_URL,
			MI_RIGHTKEY,		3,		MNU_MAIN, // Cancel
			MI_YES_NO,MI_END};

	private static short[] menu_DemoExit = {
			MI_TITLE,			16,
			MI_IF_SET,			FLAG_EXITURL,
			MI_TEXT,			58,
			MI_IF_NOT,			FLAG_EXITURL,
			MI_TEXT,			59,
			MI_IF_SET,			FLAG_EXITURL,
			MI_LEFTKEY,			5,		ACTION_LAUNCH_URL,
			MI_RIGHTKEY,		2,		ACTION_EXIT_GAME, // Exit demo
			MI_YES_NO,MI_END};

	private static short[] menu_BuyMore = {
			MI_TITLE,			42,
			MI_TEXT,			57,
			MI_LEFTKEY,			7,		ACTION_LAUNCH_URL,
			MI_RIGHTKEY,		6,		MNU_MAIN,
			MI_YES_NO,MI_END};

	private static short[] menu_ConfirmQuit = {
			MI_LOGO,
			MI_TEXT,			56,
			MI_LEFTKEY,			7,		ACTION_QUIT_MENU,
			MI_RIGHTKEY,		6,		MNU_MAIN,
			MI_YES_NO,MI_END};

	/**
	 * Only the logo and a back key to the main menu; there is no text and no forward target.
	 */
	private static short[] menu_ConfirmSaveQuit = {
			MI_LOGO,
			MI_RIGHTKEY,		6,		MNU_MAIN,
			MI_YES_NO,MI_END};

	private static short[] menu_SaveQuit = {
			MI_TEXT,			339,
			MI_LEFTKEY,			24,		ACTION_SAVE_QUIT,
			MI_RIGHTKEY,		25,		ACTION_CONTINUE,
			MI_YES_NO,MI_END};

	private static short[] menu_ConfirmNewPlayer = {
			MI_TEXT,			344,
			MI_LEFTKEY,			24,		MNU_NEW_PLAYER,
			MI_RIGHTKEY,		25,		MNU_MAIN,
			MI_YES_NO,MI_END};

	private static short[] menu_LeaveTournament = {
			MI_TITLE,			32,
			MI_TEXT,			340,
			MI_LEFTKEY,			24,		ACTION_LEAVE_TABLE,
			MI_RIGHTKEY,		31,		ACTION_CONTINUE,
			MI_YES_NO,MI_END};

	private static short[] menu_LeaveCashGame = {
			MI_TITLE,			32,
			MI_TEXT,			341,
			MI_LEFTKEY,			24,		ACTION_LEAVE_TABLE,
			MI_RIGHTKEY,		31,		ACTION_CONTINUE,
			MI_YES_NO,MI_END};

	private static short[] menu_Instructions = {
			MI_TITLE,			34,
			MI_SELECT,			35,		MNU_POKER_HANDS,
			MI_SELECT,			36,		MNU_BLINDS,
			MI_SELECT,			37,		MNU_PRE_FLOP,
			MI_SELECT,			38,		MNU_FLOP,
			MI_SELECT,			39,		MNU_TURN_RIVER,
			MI_SELECT,			40,		MNU_SHOWDOWN,
			MI_LEFTKEY,			1,		0,
			MI_RIGHTKEY,		31,		ACTION_CONTINUE,
			MI_END
			 };

	private static short[] menu_PokerHands = {
			MI_TITLE,			35,
			MI_TEXT,			125,
			MI_TEXT,			126,
			MI_TEXT,			127,
			MI_TEXT,			128,
			MI_TEXT,			129,
			MI_TEXT,			130,
			MI_TEXT,			131,
			MI_TEXT,			132,
			MI_TEXT,			133,
			MI_TEXT,			134,
			MI_TEXT,			135,
			MI_RIGHTKEY,		3,		MNU_INSTRUCTIONS,
			MI_END
			 };

	private static short[] menu_Blinds = {
			MI_TITLE,			36,
			MI_SUBTITLE,		136,
			MI_TEXT,			137,
			MI_SUBTITLE,		138,
			MI_TEXT,			139,
			MI_SUBTITLE,		140,
			MI_TEXT,			141,
			MI_RIGHTKEY,		3,		MNU_INSTRUCTIONS,
			MI_END
			 };

	private static short[] menu_PreFlop = {
			MI_TITLE,			37,
			MI_SUBTITLE,		142,
			MI_TEXT,			143,
			MI_RIGHTKEY,		3,		MNU_INSTRUCTIONS,
			MI_END
			 };

	private static short[] menu_Flop = {
			MI_TITLE,			38,
			MI_SUBTITLE,		144,
			MI_TEXT,			145,
			MI_RIGHTKEY,		3,		MNU_INSTRUCTIONS,
			MI_END
			 };

	private static short[] menu_TurnRiver = {
			MI_TITLE,			39,
			MI_SUBTITLE,		146,
			MI_TEXT,			147,
			MI_SUBTITLE,		148,
			MI_TEXT,			149,
			MI_RIGHTKEY,		3,		MNU_INSTRUCTIONS,
			MI_END
			 };

	private static short[] menu_Showdown = {
			MI_TITLE,			40,
			MI_SUBTITLE,		150,
			MI_TEXT,			151,
			MI_RIGHTKEY,		3,		MNU_INSTRUCTIONS,
			MI_END
			 };

	/**
	 * Indexed by MNU_ value; a null slot is a menu that menuSetState builds in code or reports as
	 * not implemented, and menuSetState checks the length before reading any id.
	 */
	private static short[][] menuData = {
			null,			// 0 - NULL
			menu_Main,
			menu_TownPause,
			menu_TablePause,
			menu_QuickPoker,
			menu_Options,
			menu_GameOptions,	// 6 - Game Options
			menu_Help, // 7 - Help
			menu_About,
			menu_Instructions,
			null,			// 10 - null
			null,			// 11 - null
			menu_SaveQuit,
			menu_LeaveTournament,
			menu_LeaveCashGame,
			menu_ConfirmExit,
			menu_StartSound,
			menu_BuyFull,
			menu_DemoExit,
			menu_BuyMore,
			menu_ConfirmQuit,
			menu_ConfirmSaveQuit,
			null,// 22 - LanguageSelect
			null,
			null,
			null,// 25 - Advance Day
			menu_ConfirmNewPlayer,
			null,
			null,
			null,
			menu_Help0,
			menu_Help1,
			null,// MNU_HELP_2 
			menu_Help3,
			menu_PokerHands,
			menu_Blinds,
			menu_PreFlop,
			menu_Flop,
			menu_TurnRiver,
			menu_Showdown,

	};
	/**
	 * Letters for the first name position and for the later positions; the name editor cycles
	 * through the list that matches the position.
	 */
	private static String allowedCharsStr1 = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
	private static String allowedCharsStr2 = "abcdefghijklmnopqrstuvwxyz0123456789.-";
	private static char allowedChars1[], allowedChars2[];
	/**
	 * Indexed by the quick-poker players option, 0 to 3; option 2, for example, gives 8 at the
	 * table and 8 extra players.
	 */
	private static final int tablePlayers[] = { 5, 8, 8, 8 };
	private static final int extraPlayers[] = { 0, 0, 8, 16 };

	/**
	 * Name being edited; only the first nameLen chars count, and later slots keep older chars
	 * unless a deletion set them to '\0'.
	 */
	private static char[] nameChr = new char[8]; //MaxLength
	private static final int MAX_CHARNAME = 8;
	private static int nameLen;
	private static int letterIdx;
	/**
	 * Time since nameCol last toggled; nameCol flips each time it reaches FLICKTIME.
	 */
	private static int nameFlicker = 0;
	private static int nameCol = 0;
	private static final int FLICKTIME = 150;

	/**
	 * Time since the last letter change and the current repeat delay; each repeated change
	 * shortens the delay by REP_DECAY until it is no longer above REP_FASTEST, and releasing the
	 * key restores REP_FIRST_DELAY.
	 */
	private static long repeatTime;
	private static int repeatDelay;
	private static int gender;
	private static final int REP_DECAY = 10;
	private static final int REP_FASTEST = 80;
	private static final int REP_FIRST_DELAY = 200;

	/**
	 * Bits from 16 up, clear of the menu ids and action codes (all below 256) and of the option
	 * number kept in the low byte of an item's target word.
	 */
	static final int ITEMFLAG_TEXTLINE = (1 << 16);
	static final int ITEMFLAG_LEFTPAIR = (1 << 17);
	static final int ITEMFLAG_RIGHTPAIR = (1 << 18);
	static final int ITEMFLAG_OPTIONS = (1 << 19);
	static final int ITEMFLAG_LEFTINDENT = (1 << 20);
	static final int ITEMFLAG_RIGHTINDENT = (1 << 21);
	static final int ITEMFLAG_SUBTITLE = (1 << 22);

	/**
	 * menuOptionString holds each option's rendered '< value >' label, and menuOptionText the
	 * string id for value 0, to which the value is added.
	 */
	static byte[][] menuOptionString;
	static int[] menuOptionText;
	static int menuNext;
	private static BoxImage popupImg;

	private static int popupCol;
	private static int popupX;
	private static int popupY;
	private static int popupW;
	private static int popupH;

	private static int popupEdge;
	/**
	 * Line count of each finished popup page; the last page's count is not stored and PopupDraw
	 * derives it from the total.
	 */
	private static Vector_Int popupLines;
	private static int popupPages;
	private static int popupLineCounter;
	private static int popupCurrentPage = 0;
	private static Vector_ByteArray popupText;
	/**
	 * Per-line font index in the low byte and alignment shifted left by 16, packed by
	 * PopupAddLine(s) and unpacked by PopupDraw.
	 */
	private static Vector_Int popupFont;
	private static int puAlign;
	private static int puFont;

	private static int popupType;
	/**
	 * True from PopupActivate until a closing key in PopupUpdate; PopupDraw draws nothing while it
	 * is false.
	 */
	public static boolean popupActive = false;
	/**
	 * Values PopupUpdate returns on confirm and on back; a negative first action means the popup
	 * has no buttons.
	 */
	private static int popupAction1;
	private static int popupAction2;
	private static byte[] popupButStr1;
	private static byte[] popupButStr2;
	private static int popupButFrame;
	private static int popupButX;
	private static int popupButW;
	private static int popupButH;
	/**
	 * Popup text height limit as a percentage of canvas height; a line that would pass it starts a
	 * new page.
	 */
	private static int POPUP_PERC_HEIGHT = 80;
	private static int popupButFont;

	/**
	 * On-screen softkey buttons used with a pointer; setLeftKey and setRightKey enable them and
	 * calcMenuSpacing sets their row at butYpos.
	 */
	static boolean butRight;
	static boolean butLeft;
	static int butLeftX, butRightX, butYpos;
	static byte[] butStr1, butStr2;

	// RESULT
	private static byte[] resultStr, resultStr2, medalStr1, medalStr2;
	/**
	 * Time on the result screen; input is ignored until RESULT_MIN_TIME and the screen closes by
	 * itself at RESULT_MAX_TIME.
	 */
	private static int resultTime;
	private static final int RESULT_MIN_TIME = 1000;
	private static final int RESULT_MAX_TIME = 50000;
	/**
	 * Medal shown enlarged over the rewards grid, or -1 for none.
	 */
	private static int bigMedal;
	/**
	 * Set by LoadResult so that the next UpdateResult builds the result strings and restarts the
	 * timer.
	 */
	private static boolean bInitAfterLoad = false;

	static int frameCycle = 0;

	/**
	 * One entry per item or text row: font-encoded text, the target or ITEMFLAG word, and bounds
	 * {left, top, right, bottom} relative to the start of its section; text and target are added
	 * together, and calcMenuSpacing rebuilds the bounds.
	 */
	static Vector_ByteArray vMenuText;
	static Vector_Int vTarget;
	static Vector_IntArray vMenuPos;

	/**
	 * Counts of button rows and text rows, a left/right pair or an indented item counting as one
	 * row.
	 */
	static int numMenuLines;
	static int numTextLines;
	/**
	 * Height kept at the bottom of the item area for the name or gender editor, and the editor's
	 * top; 0 on other screens.
	 */
	static int editboxH;
	static int editboxY;

	
	/**
	 * Current value of each option, kept across menus.
	 */
	static int[] menuOptions;
	/**
	 * Number of values of each option; setOptionValue wraps within 0 to this minus 1.
	 */
	private static byte[] option_range = { 2, 2, 2, 2, 4, 13 };
	static int menuSelect;
	/**
	 * Last selection of each menu with an id below 10, restored when that menu is opened again.
	 */
	static int[] remember;
	static final int REMEMBER_THESE = 10;

	/**
	 * Destination vector and font of the running textSplitLines; lineCount is the number of lines
	 * it added, which callers use to add matching entries.
	 */
	static Vector_ByteArray splitVector;
	static int splitFont;
	static int lineCount;

	/**
	 * keys drives held behaviour (letter repeat, highlight of held arrows) and dbk one-shot
	 * actions; menuUpdate copies both from App, merging pointer input.
	 */
	private static int keys;
	private static int dbk;

	Menus()
	{
	}

	/**
	 * Draws the night fill, panel and title, then the name, gender or rewards editor for those
	 * screens, and the items last; the title sits at the same 26% offset that menu_setSizes uses
	 * for yTop.
	 */
	public static void Draw(Graphics g)
	{
		if (bNightScreen)
		{
			g.setColor(0, 0, 64);
			g.fillRect(0, 0, App.canvas_width, App.canvas_height);
		}
		Gfx.drawPanel(g);
		if (bShowTitle)
		{
			Gfx.hfont[0].drawString(g, txt_title, canvas_midx, Gfx.panelY
					+ Gfx.image[2].getHeight() * 26 / 100, 33, false);
		}
		if (menuCurrent == MNU_NEW_PLAYER)
			drawNewPlayer(g);
		if (menuCurrent == MNU_GENDER)
			drawGender(g);
		if (menuCurrent == MNU_REWARDS)
			drawRewards(g);
		DrawMenuItems(g);
	}

	/**
	 * Draws one arrow and, with a pointer, also hit-tests it: a tap arrow (touch true) ORs its bit
	 * into App.tapKey and a held arrow into App.touchKey, which menuUpdate merges into dbk and
	 * keys on its next call. Each bit lies inside the mask tested for that arrow's highlight: up
	 * sets 4, inside 0x4004, down 8 inside 0x100008, left 1 inside 0x10001 and right 2 inside
	 * 0x40002.
	 */
	static void drawArrow(Graphics g, int type, int x, int y, boolean touch)
	{
		if (Config.USE_POINTER)
		{
			if (touch)
			{
				if (App.pointTapped(x - PAD_EXTRA, y - PAD_EXTRA, x + arrowW
						+ PAD_EXTRA, y + arrowH + PAD_EXTRA))
				{
					switch (type)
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
					switch (type)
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

		boolean hilite = false;

		int keyPressed = keys;
		if (touch)
			keyPressed = dbk;

		// Tap arrows light from the one-shot mask and held arrows from the held mask, matching how
		// each one feeds input.
		switch (type)
		{
		case ARROW_UP:
			hilite = ((keyPressed & 0x4004) != 0);
			break;
		case ARROW_DOWN:
			hilite = ((keyPressed & 0x100008) != 0);
			break;
		case ARROW_LEFT:
			hilite = ((keyPressed & 0x10001) != 0);
			break;
		case ARROW_RIGHT:
			hilite = ((keyPressed & 0x40002) != 0);
			break;
		}
		if (hilite)
			type += ARROW_HILITE;
		Gfx.image[7].draw(g, x, y, type, 0);
	}

	/**
	 * Shows image 4 for gender 301 and image 5 otherwise, with tap arrows a quarter panel width
	 * either side of centre; their taps reach updateGender as left or right bits.
	 */
	public static void drawGender(Graphics g)
	{
		int img = (gender == 301) ? 4 : 5;
		Gfx.image[img].draw(g, canvas_midx, editboxY + editboxH + buttonHgt, 33);

		int off = panelWidth >> 2;

		int baseline = editboxY + ( editboxH >> 1 );

		drawArrow(g, ARROW_LEFT, canvas_midx - off - arrowW, baseline, true);
		drawArrow(g, ARROW_RIGHT, off + canvas_midx, baseline, true);
	}

	/**
	 * Draws the visible buttons, the on-screen softkeys, the text rows and a scrollbar. Buttons
	 * are vector entries from menuTop up to numMenuLines - 1, which are the selectable items when
	 * scripts add them before any text rows.
	 */
	public static void DrawMenuItems(Graphics g)
	{
		// Subtracting menuTop rows moves scrolled-off buttons above yMenuStart so that the first
		// visible one lands there.
		int topy = yMenuStart - (menuTop * menuLineSpace);

		int dispLine = menuTop;

		int mnuItems = vMenuText.size();

		short line_y = Gfx.size_data[6];
		int height = Gfx.image[6].getHeight();

		while ((dispLine < menuTop + menuShow) && (dispLine < numMenuLines))
		{
			byte[] menuLine = vMenuText.elementAt(dispLine);
			int[] position = vMenuPos.elementAt(dispLine);
			vTarget.elementAt(dispLine);

			// After a pointer press outside the items menuSelect is -1, so only menuHilight can
			// light a row.
			boolean hilite = (dispLine == menuSelect || dispLine == menuHilight);
			int texty = position[1] + topy;
			int offset = 0;
			int hNum = 0;
			if (hilite)
			{
				offset = 1;
				hNum = 4;
			}
			else
				hNum = 5;

			int strW = Gfx.hfont[hNum].getWidth(menuLine);
			// Labels wider than 8/9 of the button are clipped to its middle 5/6 and scrolled: with
			// a 180-pixel button, a 170-pixel label scrolls inside 150 pixels.
			if (strW > Gfx.image[6].getWidth() * 8 / 9)
			{
				int frameW = Gfx.image[6].getWidth() * 5 / 6;

				int strSX = Gfx.GetScrollingOffset(strW, frameW, 5000);

				Gfx.image[6].draw(g, canvas_midx, texty, offset,
						Graphics.HCENTER);

				int sx = canvas_midx - (frameW >> 1);
				int ex = frameW;
				int sy = texty;
				int ey = height;

				g.setClip(sx, sy, ex, ey);

				Gfx.hfont[hNum].drawTextLine(g, menuLine, strSX + position[0],
						texty + line_y, 0, null, 0, 0);
			}
			else
			{

				// draw the button
				Gfx.image[6].draw(g, canvas_midx, texty, offset,
						Graphics.HCENTER);

				Gfx.hfont[hNum].drawTextLine(g, menuLine, position[0] + 0, texty
						+ line_y, 0, null, 0, 0);
			}

			// Restore the full clip so that later drawing is not cut.
			g.setClip(0, 0, App.canvas_width, App.canvas_height);

			dispLine++;
		}

		// draw AK buttons
		if (Config.USE_POINTER)
		{
			if (butLeft)
			{
				int offset = 0;
				int hNum = 5;
				if (menuSelect == TOUCH_BUTTON_LEFT)
				{
					offset = 1;
					hNum = 4;
				}
				Gfx.image[6].draw(g, butLeftX, butYpos, offset,
						Graphics.HCENTER);
				Gfx.hfont[hNum].drawTextLine(g, butStr1, butLeftX, butYpos
						+ line_y, Graphics.HCENTER, null, 0, 0);
			}

			if (butRight)
			{
				int offset = 0;
				int hNum = 5;
				if (menuSelect == TOUCH_BUTTON_RIGHT)
				{
					offset = 1;
					hNum = 4;
				}

				Gfx.image[6].draw(g, butRightX, butYpos, offset,
						Graphics.HCENTER);
				Gfx.hfont[hNum].drawTextLine(g, butStr2, butRightX, butYpos
						+ line_y, Graphics.HCENTER, null, 0, 0);
			}
			g.setClip(0, 0, App.canvas_width, App.canvas_height);
		}

		// START OF TEXT

		topy = yTextStart - (textTop * textHgt);

		// With a text scrollbar, text moves left by 1/32 of the panel width to keep clear of it.
		int tOff = 0;

		if (bTextScrolls)
		{
			tOff = -(panelWidth >> 5);
		}

		// draw the text
		int textLine = 0;
		int numShow = 0;
		// Walks all entries from 0; menuSetState starts textTop at numMenuLines, so the leading
		// button entries count as rows before textTop and are not drawn again here.
		for (dispLine = 0; numShow < textShow && dispLine < mnuItems; dispLine++)
		{
			byte[] menuLine = vMenuText.elementAt(dispLine);
			int[] position = vMenuPos.elementAt(dispLine);
			int flags = vTarget.elementAt(dispLine);

			if (textLine >= textTop)
			{
				if (dispLine + 1 < mnuItems)
				{
					int[] position2 = vMenuPos.elementAt(dispLine + 1);

					int strW = position2[0] - position[0];

					int orgWidth = Gfx.hfont[4].getWidth(menuLine);

					// A left entry whose next entry shares its row but starts before the left text
					// would end is clipped to the gap and scrolled, so a long stats label does not
					// run into its value.
					if (strW < orgWidth && position[1] == position2[1])
					{
						int strSX = Gfx.GetScrollingOffset(orgWidth, strW, 5000);

						int frameW = strW;

						int sx = position[0] + tOff;
						int sy = position[1] + topy;
						int ex = frameW;
						int ey = Gfx.hfont[4].getHeight();

						g.setClip(sx, sy, ex, ey);

						Gfx.hfont[4].drawTextLine(g, menuLine,
								((strW - orgWidth) >> 1) + (position[0] + tOff)
										+ strSX, position[1] + topy, 0, null, 0, 0);
					}
					else
						Gfx.hfont[4].drawTextLine(g, menuLine,
								position[0] + tOff, position[1] + topy, 0, null, 0, 0);
				}
				else
					Gfx.hfont[4].drawTextLine(g, menuLine, 0
							+ (position[0] + tOff), position[1] + topy, 0, null, 0, 0);

				g.setClip(0, 0, App.canvas_width, App.canvas_height);

			}

			// paired and indented items share the line of the item before them
			if ((flags & (ITEMFLAG_LEFTPAIR | ITEMFLAG_LEFTINDENT | ITEMFLAG_RIGHTINDENT)) == 0)
			{
				// Only the left flag is excluded, so a stats pair counts once, when its right
				// entry is reached.
				if (textLine >= textTop)
					numShow++;
				textLine++;
			}
		}

		// scrollbar
		if (bTextScrolls || bMenuScrolls)
		{

			int scrollGFS;
			// This local hides the static scrollSize; the static value from calcMenuSpacing is the
			// one menuDefaultHandler uses to grab the thumb.
			int scrollSize;
			if (bTextScrolls)
			{
				// Thumb offset and length are proportional: scrollLen 120, 12 lines, 4 shown and
				// textTop 3 give a thumb starting 30 down and 40 long.
				scrollGFS = (textTop * scrollLen) / numTextLines;
				scrollSize = (textShow * scrollLen) / numTextLines;
			}
			else
			{
				scrollGFS = (menuTop * scrollLen) / numMenuLines;
				scrollSize = (menuShow * scrollLen) / numMenuLines;
			}

			// The track sits 1/16 of the panel width in from the panel's right edge.
			int sx = canvas_midx + (panelWidth >> 1) - (panelWidth >> 4);
			int ey = scrollTop + scrollLen;

			g.setColor(0x000000);
			g.fillRect(sx, scrollTop, 3, scrollLen);
			g.setColor(0xa04040);
			g.drawRect(sx - 1, scrollTop - 1, 5, scrollLen + 2);

			g.setColor(0xc8c8c8);
			g.fillRect(sx, scrollTop + scrollGFS, 3, scrollSize);
			// Kept for the grab test in menuDefaultHandler.
			scrollBarX = sx;
			scrollBarY = scrollTop + scrollGFS;
		}

	}

	/**
	 * Draws the picture for gResult over the background, placed against image 1's size, or the
	 * canvas when image 1 is absent; LoadResult must have requested the images and UpdateResult
	 * built the strings.
	 */
	public static void DrawResult( Graphics g )
	{
		if ( Config.SINGLE_MEDIUM_FONT )
		{

		}

		Gfx.DrawBackGround( g );

		int width;
		int height;

		if ( Gfx.image[ 1 ] != null )
		{
			width = Gfx.image[ 1 ].getWidth();
			height = Gfx.image[ 1 ].getHeight();
		}
		else
		{
			width = canvas_width;
			height = canvas_height;
		}

		// cy lies 4/5 of the way down image 1 centred vertically: canvas 400 and image 300 give 50
		// + 240 = 290.
		int cy = ( canvas_height - height ) >> 1;
		cy += height * 4 / 5;

		switch ( gResult )
		{
		case 260:
		{
			Gfx.image[ 36 ].draw( g, canvas_midx, cy, 3 );
			int offx = canvas_midx + ( width >> 3 );

			Gfx.image[ 35 ].draw( g, offx, cy, 33 );

			int sz = Gfx.image[ 35 ].getHeight();
			sz = sz * 4 / 5;

			// A two-word town name is split by UpdateResult into two lines, placed half a font
			// height either side of the one-line position.
			if ( resultStr2 != null )
			{
				int half = Gfx.hfont[ 2 ].getHeight() >> 1;
				Gfx.hfont[ 2 ].drawString( g, resultStr, offx, cy - sz - half, 1, false );
				Gfx.hfont[ 2 ].drawString( g, resultStr2, offx, cy - sz + half, 1, false );
			} else
			{
				Gfx.hfont[ 2 ].drawString( g, resultStr, offx, cy - sz, 1, false );
			}
			int walk_offx = canvas_midx - ( width / 5 );
			if ( gPlayerSex == 300 )
			{
				Gfx.image[ 30 ].draw( g, canvas_midx - ( width / 6 ), cy + ( sz >> 5 ), 33 );
			}
			else
			{
				Gfx.image[ 31 ].draw( g, canvas_midx - ( width / 5 ), cy + ( sz >> 4 ), 33 );
			}
			break;
		}
		case 261:
			if ( gPlayerSex == 300 )
			{
				Gfx.image[ 38 ].draw( g, canvas_midx, cy, 3 );
				Gfx.image[ 34 ].draw( g, canvas_midx - ( width / 12 ), cy, 33 );
				Gfx.image[ 5 ].draw( g, canvas_midx + ( width / 5 ), cy + ( height >> 6 ), 33 );
			} else
			{
				Gfx.image[ 39 ].draw( g, canvas_midx, cy, 3 );
				Gfx.image[ 34 ].draw( g, canvas_midx + ( width / 12 ), cy, 33 );
				Gfx.image[ 4 ].draw( g, canvas_midx - ( width / 4 ), cy + ( height >> 5 ), 33 );
			}
			break;
		case 262:
			Gfx.image[ 37 ].draw( g, canvas_midx, cy, 3 );
			if ( gPlayerSex == 300 )
				Gfx.image[ 32 ].draw( g, canvas_midx, cy + ( height >> 7 ), 33 );
			else
				Gfx.image[ 33 ].draw( g, canvas_midx, cy + ( height >> 7 ), 33 );
			Gfx.hfont[ 0 ].drawString( g, resultStr, canvas_midx, canvas_midy - ( height >> 2 ), 1, false );
			break;
		default:
			break;
		}
	}

	/**
	 * Creates the vectors, measures the layout and opens the first screen for the state. The very
	 * first call also allocates the option arrays, copies sound and hints from App and forces
	 * MENUSTATE_NORMAL.
	 */
	public static void Init(int state)
	{
		vMenuText = new Vector_ByteArray();
		vTarget = new Vector_Int();
		vMenuPos = new Vector_IntArray();

		menu_setSizes();

		if (bInitFirstTime)
		{
			remember = new int[REMEMBER_THESE];

			menuOptions = new int[NUM_OPTIONS];
			menuOptionText = new int[NUM_OPTIONS];
			menuOptionString = new byte[NUM_OPTIONS][];

			menuOptions[OPTION_SOUND] = App.soundFlag;
			menuOptions[OPTION_HINTS] = App.hintsFlag;

			bInitFirstTime = false;
			// Forcing NORMAL makes the first run pass through language and sound selection
			// whatever state was asked for.
			state = MENUSTATE_NORMAL;
		}

		menuState = state;
		bInGame = false;

		switch (state)
		{
		case MENUSTATE_NORMAL:
			if (App.langSelect < 0)
			{
				menuSetState(MNU_LANGUAGE);
				break;
			}
			App.LoadLang(App.langSelect);
			menuSetState(MNU_SOUND_SELECT);
			break;
		// Demo builds open the demo-exit screen instead of the main menu.
		case MENUSTATE_STANDARD:
			if (Config.demomode)
			{
				menuSetState(MNU_DEMO_EXIT);
				break;
			}
			menuSetState(MNU_MAIN);
			Snd.PlayMusic(0, false);
			break;
		case MENUSTATE_TOWN_POPUP:
			menuSetState(MNU_TOWN_PAUSE);
			// Marks the menus as over gameplay, which keeps UpdateOption from starting title
			// music.
			bInGame = true;
			break;
		case MENUSTATE_TABLE_POPUP:
			menuSetState(MNU_TABLE_PAUSE);
			bInGame = true;
			break;
		default:
			break;
		}
	}

	/**
	 * Replaces the requested graphics with the background and the images DrawResult needs for
	 * gResult and player sex, then flags UpdateResult to build the strings on its next call.
	 */
	public static void LoadResult()
	{
		Gfx.ClearRequestedGFX();
		Gfx.RequestGFX( 1 );

		switch ( gResult )
		{
			case 260:
				Gfx.RequestGFX( 35 );
				Gfx.RequestGFX( 36 );
				if ( gPlayerSex == 300 )
					Gfx.RequestGFX( 30 );
				else
					Gfx.RequestGFX( 31 );
				break;
			case 261:
				Gfx.RequestGFX( 34 );
				if ( gPlayerSex == 300 )
				{
					Gfx.RequestGFX( 5 );
					Gfx.RequestGFX( 38 );
				} else
				{
					Gfx.RequestGFX( 4 );
					Gfx.RequestGFX( 39 );
				}
				break;
			case 262:
				Gfx.RequestGFX( 37 );
				if ( gPlayerSex == 300 )
					Gfx.RequestGFX( 32 );
				else
					Gfx.RequestGFX( 33 );
				break;
			default:
				break;
		}

		bInitAfterLoad = true;
	}

	/**
	 * Sizes the editor area from image 5 and starts from the stored player sex, or 300 for a new
	 * career; updateGender toggles the low bit to switch between 300 and 301.
	 */
	public static void initGender()
	{
		editboxH = Gfx.image[ 5 ].getHeight();

		if ( gCareerStarted )
		{
			gender = gPlayerSex;
		}
		else
		{
			gender = 300;
		}
	}

	/**
	 * Each medal has two strings, at medalText[2 * id] and [2 * id + 1], so medal 3 uses entries 6
	 * and 7; setting bigMedal makes drawRewards show it.
	 */
	public static void initMedal( int medalID )
	{
		bigMedal = medalID;

		medalStr1 = Gfx.hfont[ 0 ].getFromString( App.dictionary( medalText[ bigMedal << 1 ] ) );
		medalStr2 = Gfx.hfont[ 0 ].getFromString( App.dictionary( medalText[ ( bigMedal << 1 ) + 1 ] ) );
	}

	/**
	 * Loads the current name, cut to 8 chars, or 'Player' for a new career into nameChr and points
	 * letterIdx at the last letter: for 'Player' that is 'r', index 17 of the second list.
	 * repeatTime starts equal to the delay so the first held key acts at once.
	 */
	public static void initNewPlayer()
	{
		allowedChars1 = allowedCharsStr1.toCharArray();
		allowedChars2 = allowedCharsStr2.toCharArray();

		String playerName;
		if ( gCareerStarted )
		{
			playerName = gUserName;
			if ( playerName.length() > MAX_CHARNAME )
				playerName = playerName.substring( 0, MAX_CHARNAME );
		}
		else
		{
			playerName = "Player";
		}

		nameLen = playerName.length();

		char[] tmpcname = playerName.toCharArray();

		for ( int t = 0; t < nameLen; t++ )
			nameChr[ t ] = tmpcname[ t ];

		setLetterIndex( nameLen - 1 );

		nameFlicker = 0;
		nameCol = 1;
		repeatTime = REP_FIRST_DELAY;
		repeatDelay = REP_FIRST_DELAY;

		// Room for one letter row with an arrow row above and below it.
		editboxH = ( Gfx.hfont[ 0 ].getHeight() ) + ( Gfx.image[ 7 ].getElementHeight() << 1 );
	}

	/**
	 * Puts the cursor on the first cell with no medal enlarged; with a pointer nothing is
	 * highlighted until a tap.
	 */
	public static void initRewards()
	{
		rewardX = 0;
		rewardY = 0;
		rewardID = 0;

		bigMedal = -1; // not displayed by default

		if ( Config.USE_POINTER )
		{
			rewardID = -1; // nothing while pointer is up
		}

	}

	/**
	 * Resets per-screen state before a script or code fills the vectors again; vMenuPos is not
	 * emptied here because calcMenuSpacing rebuilds it.
	 */
	static void menuClear()
	{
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

		editboxH = 0;
		selectCount = 0;
		selectTarget = 0;

		butLeft = false;
		butRight = false;
	}

	/**
	 * Handles one call's input for the standard menus. While selectCount counts down nothing else
	 * happens; otherwise it handles scrollbar drags, pointer press and release on items and
	 * buttons, the back and confirm keys, option changes and key navigation with autorepeat. A
	 * transition waits 1 call for softkeys and 3 for items, so the highlight shows first.
	 */
	static void menuDefaultHandler()
	{
		if (selectCount > 0)
		{
			selectCount--;

			if (selectCount == 0)
			{
				// Clears the key that made the choice so that the next screen does not see it.
				App.dbkeys = 0; // clear again
				// Only selections from 1 to 99 in menus below 10 are stored, so the touch buttons
				// (101, 102) never are, and choosing item 0 leaves the earlier value in place.
				if (menuSelect > 0 && menuCurrent < 10 && menuSelect >= 0
						&& menuSelect < 100)
					remember[menuCurrent] = menuSelect;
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

			// move pad menu scrollbar (or text box)
			if (Config.USE_POINTER)
			{

				if (bScrollbarGrabbed)
				{
					if (!App.bPtrTouching)
						bScrollbarGrabbed = false;
					else
					{
						if (bTextScrolls)
						{
							// threshold is track pixels per line; a drag past 2/3 of it moves one
							// line and keeps the remainder: scrollLen 120 over 12 lines gives 10
							// and 6, so movedY 25 moves two lines and leaves 5.
							int threshold = (scrollLen / numTextLines);
							int barThresh = threshold * 2 / 3;

							while (App.movedY > barThresh
									&& textTop < (numTextLines - textShow))
							{
								textTop++;
								App.movedY -= threshold;
							}
							while (App.movedY < -barThresh && textTop > 0)
							{
								textTop--;
								App.movedY += threshold;
							}
						}
						else if (bMenuScrolls)
						{
							int threshold = (scrollLen / numMenuLines);
							int barThresh = threshold * 2 / 3;
							while (App.movedY > barThresh
									&& menuTop < (numMenuLines - menuShow))
							{
								menuTop++;
								App.movedY -= threshold;
								// Keeps the selection on a visible row as the window moves.
								if (menuSelect < menuTop)
									menuSelect = menuTop;
							}
							while (App.movedY < -barThresh && menuTop > 0)
							{
								menuTop--;
								App.movedY += threshold;
								if (menuSelect > menuTop + menuShow - 1)
									menuSelect = menuTop + menuShow - 1;
							}

						}
					}
				}
				else
				{
					// A tap grabs the thumb only within 10 pixels either side of its x and along
					// its length; the length here is the static scrollSize.
					if (App.pointTapped(scrollBarX - 10, scrollBarY,
							scrollBarX + 10, scrollBarY + scrollSize))
					{
						bScrollbarGrabbed = true;
					}
				}

				int topy = yMenuStart - (menuTop * menuLineSpace);

				int xmin = canvas_midx - (buttonWid >> 1) - PAD_EXTRA;
				int xmax = canvas_midx + (buttonWid >> 1) + PAD_EXTRA;

				// flag has changed?
				boolean tap = false;
				boolean touch = false;
				// Comparing with the previous call turns the pointer state into one press (touch)
				// or one release (tap).
				if (App.bPtrTouching != bLastPointerDown)
				{

					if (App.bPtrTouching)
					{
						touch = true;
					}
					else
					{
						tap = true;
					}
					bLastPointerDown = App.bPtrTouching;
				}

				// process menu
				int clickedItem = -1;

				if (App.bPtrTouching)
				{
					clickedItem = findButtonAt(App.pointerX, App.pointerY);
				}

				// on touchdown
				if (touch && clickedItem >= 0)
				{
					if (menuSelect == clickedItem)
					{
						// a second touch on an option item cycles its value
						int rec = vTarget.elementAt(menuSelect);
						if ((rec & ITEMFLAG_OPTIONS) != 0)
						{
							int optionNum = (rec & 0xff);
							setOptionValue(optionNum, 1);
							UpdateOption(optionNum, true);
							Snd.PlaySFX(10);
						}

					}
					// A press only selects; the action waits for the release handled below.
					menuSelect = clickedItem;
				}
				else if (tap && menuSelect >= 0)
				{
					// On release the left button uses the forward target and the right one the
					// back target; an item uses the forward target if the screen has one, else its
					// own target.
					if (menuSelect == TOUCH_BUTTON_LEFT)
					{
						selectTarget = targetFwd;
					}
					else if (menuSelect == TOUCH_BUTTON_RIGHT)
					{
						selectTarget = targetBack;
					}
					else
					{
						selectTarget = targetFwd;
						if (selectTarget == 0)
							selectTarget = (vTarget.elementAt(menuSelect));
					}

					// Text rows and options carry these bits in their word, so releasing on them
					// does not start a transition.
					if ((selectTarget & (ITEMFLAG_TEXTLINE | ITEMFLAG_OPTIONS)) == 0)
					{
						selectCount = 3;
						Snd.PlaySFX(10);
						return;
					}

				}
				else if (App.bPtrTouching && clickedItem < 0)
					menuSelect = -1;

			}

			// 0x400 is the back bit, the same value PopupDraw's right button sets.
			if ((App.dbkeys & 0x400) != 0 && targetBack > 0)
			{
				selectTarget = targetBack;
				selectCount = 1;
				Snd.PlaySFX(10);
			}
			else
			{
				// A forward softkey target takes priority over the selected item.
				if (((bYesNoOnly ? 0x200 : 0x20210) & App.dbkeys) != 0)
				{
					if (targetFwd > 0)
					{
						selectCount = 1;
						selectTarget = targetFwd;
						Snd.PlaySFX(10);
						return;
					}
					else if (menuSelect >= 0 && vTarget != null
							&& menuSelect < vTarget.size())
					{
						int rec = vTarget.elementAt(menuSelect);

						if ((rec & (ITEMFLAG_TEXTLINE | ITEMFLAG_OPTIONS)) == 0)
						{
							selectCount = 3;
							selectTarget = rec;
							Snd.PlaySFX(10);
							return;
						}
					}
				}

				// keyboard nav
				boolean up = ((dbk & 0x100008) != 0);
				// up tests the ARROW_DOWN mask and moves to the next item, and down tests the
				// ARROW_UP mask and moves to the previous one.
				boolean down = ((dbk & 0x4004) != 0);
				// Held versions of the same masks, used only for autorepeat.
				boolean bup = ((keys & 0x100008) != 0);
				boolean bdn = ((keys & 0x4004) != 0);

				// autorepeat control
				if (up)
					scrollRepeat = KEYREPEAT_INITIAL;
				else if (bup)
				{
					// Both directions share scrollRepeat: a press arms it at 500, and holding
					// fires at 0 and then every 200, so a 700-unit hold fires at 500 and 700.
					scrollRepeat -= App.time_taken;
					if (scrollRepeat <= 0)
					{
						scrollRepeat = KEYREPEAT_DELAY;
						up = true;
					}
				}
				if (down)
					scrollRepeat = KEYREPEAT_INITIAL;
				else if (bdn)
				{
					scrollRepeat -= App.time_taken;
					if (scrollRepeat <= 0)
					{
						scrollRepeat = KEYREPEAT_DELAY;
						down = true;
					}
				}

				// option adjustment
				int opnum = menuSelect;
				// With a single row, the option on row 0 is adjusted even when nothing is
				// selected.
				if (numMenuLines == 1)
					opnum = 0;

				if (vTarget != null && opnum >= 0 && opnum < vTarget.size())
				{
					int rec = vTarget.elementAt(opnum);
					if ((rec & ( ITEMFLAG_OPTIONS )) != 0)
					{
						// Right adds one, left subtracts one and confirm adds one; confirm only
						// gets this far without a forward target, as in the options menus whose
						// left key target is 0.
						int amt = ((dbk & 0x40002) != 0) ? 1 : 0;
						if ((dbk & 0x10001) != 0)
							amt--;
						if ((dbk & 0x20210) != 0)
							amt++;
						if (amt != 0)
						{
							int optionNum = (rec & 0xff);
							setOptionValue(optionNum, amt);
							UpdateOption(optionNum, true);
							Snd.PlaySFX(10);

						}
					}

				}
				// On text screens the navigation keys scroll the text instead of moving a
				// selection.
				if (bTextScrolls)
				{
					if (up && textTop < (numTextLines - textShow))
						textTop++;
					if (down && textTop > 0)
						textTop--;
				}
				else if (numMenuLines > 0)
				{
					int xsel = menuSelect;

					// move selection
					if (up)
					{
						if (menuSelect < numMenuLines - 1)
						{
							menuSelect++;
							// scroll the menu when the selection leaves the visible lines
							if (menuSelect > menuTop + menuShow - 1)
							{
								menuTop = menuSelect - menuShow + 1;
							}
						}
						else
						{
							// Past the last item the selection wraps to the first and the window
							// returns to the top.
							menuSelect = 0;
							menuTop = 0;
						}
					}

					if (down)
					{
						if (menuSelect > 0)
						{
							menuSelect--;
							if (menuSelect < menuTop)
								menuTop = menuSelect;
						}
						else
						{
							// Before the first item the selection wraps to the last and the window
							// moves to show the final rows.
							menuSelect = numMenuLines - 1;
							if (menuTop < (numMenuLines - menuShow))
								menuTop = numMenuLines - menuShow;
						}
					}

					// changed selection?
					if (menuSelect != xsel)
					{

						if (menuCurrent == MNU_LANGUAGE)
						{
							// On the language list each item's target is a language index; moving
							// onto an item makes it current and refreshes the softkey labels.
							App.babdialect = (byte) ((vTarget.elementAt(menuSelect)));
							App.SetSoftkeyTags( 0, 0 );
							App.SetSoftkeyTags( softkeyFwd, 0 );
						}
					}
				}
			}
		}
	}

	/**
	 * Alternative setup that creates the vectors and, on the first call only, the option arrays
	 * with sound and vibration copied from App; it opens no screen. States 2 and 3 mark the menus
	 * as in game.
	 */
	public static void menuInit(int state)
	{
		vMenuText = new Vector_ByteArray();
		vTarget = new Vector_Int();
		vMenuPos = new Vector_IntArray();

		bInGame = false;
		bShowLogo = false;
		if (bInitFirstTime)
		{
			bNeedsSizing = true;

			remember = new int[REMEMBER_THESE];

			menuOptions = new int[NUM_OPTIONS];
			menuOptionText = new int[NUM_OPTIONS];
			menuOptionString = new byte[NUM_OPTIONS][]; // null data		

			menuOptions[OPTION_SOUND] = App.soundFlag;
			menuOptions[OPTION_VIBRATION] = App.vibrateFlag;

			bInitFirstTime = false;
		}

		if (state == MENUSTATE_DISAPPEAR || state == MENUSTATE_APPEAR)
		{
			bInGame = true;
		}

	}

	/**
	 * Drops the vectors; Init or menuInit must run again before menuSetState or drawing, since
	 * both read them.
	 */
	public static void menuRelease()
	{
		menuClear();
		vMenuText = null;
		vTarget = null;
		vMenuPos = null;
	}

	/**
	 * Builds the screen for a menu id or carries out an action code. Menu ids clear the state, add
	 * entries from a script or from code, then reach the shared tail that loads graphics, restores
	 * the remembered selection, lays out and sets the softkeys. Actions that leave the menus, or
	 * call this again for another menu, return before that tail.
	 */
	static void menuSetState(int newmenu)
	{
		App.dbkeys = 0; // <<< operate directly

		// Read before menuClear empties the vectors: the selected item's target, which
		// ACTION_LOAD_LANGUAGE uses as the chosen language index.
		int value = 0;
		if (menuSelect >= 0 && menuSelect < vTarget.size())
			value = (vTarget.elementAt(menuSelect));

		menuClear();
		menuCurrent = newmenu;
		switch (menuCurrent)
		{
		case MNU_MAIN:
			// Without a career the main menu becomes name entry; the inner call completes that
			// setup, so this one returns.
			if (!gCareerStarted)
			{
				menuSetState(MNU_NEW_PLAYER);
				return;
			}
			// In a popup context MNU_MAIN, the back target of several shared menus, shows the
			// matching pause menu instead.
			if (menuState == MENUSTATE_TOWN_POPUP)
				menuCurrent = MNU_TOWN_PAUSE;
			else if (menuState == MENUSTATE_TABLE_POPUP)
				menuCurrent = MNU_TABLE_PAUSE;
			menuSetupData(menuData[menuCurrent]);
			break;

		case MNU_LANGUAGE:
		{
			boolean[] langflags = App.langAvailable;
			for (int i = 0; i < langflags.length; i++)
			{
				// One item per available language, with its index as target; each label is string
				// 0 fetched while babdialect holds that index.
				if (langflags[i])
				{
					App.babdialect = (byte) i;
					setMenuItem(0, i);
				}
			}
			// Start on the first language and make it current; confirming sends
			// ACTION_LOAD_LANGUAGE, which reads this selection's target.
			menuSelect = 0;
			App.babdialect = (byte) vTarget.elementAt(menuSelect);
			targetFwd = ACTION_LOAD_LANGUAGE;

		}
			break;

		case MNU_NEXT_DAY:
			// The day counters shown here are zeroed only when ACTION_NEXT_DAY runs.
			App.pTown.PrepareNextDay();
			setMenuTitle(86);
			bNightScreen = true;
			setMenuStats(87, "$" + playerstat_dayPokerEarnings);
			setMenuStats(88, "$" + playerstat_dayHouseEarnings);
			setMenuStats(89, "" + playerstat_dayPropertiesBought);
			setMenuStats(90, "" + playerstat_dayRewardsEarned);
			// In demo builds the day cannot advance; the forward key leads to the demo exit
			// screen.
			if (Config.demomode)
			{
				setLeftKey(24, MNU_DEMO_EXIT);
				break;
			}
			setLeftKey(24, ACTION_NEXT_DAY);
			break;

		// menuData has no script for this id, so the page is built here to insert the demo or
		// buy-more line between the fixed texts.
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
			setRightKey(3, MNU_HELP);
			break;

		case MNU_NEW_PLAYER:
			initNewPlayer();
			setMenuTitle(20);
			setMenuText(342);
			setLeftKey(24, MNU_GENDER);
			// Going back is offered only with an existing career, so a first run must complete
			// name entry.
			if (gCareerStarted)
				setRightKey(25, MNU_MAIN);
			break;

		case MNU_GENDER:
			initGender();
			setMenuTitle(20);
			setMenuText(343);
			setLeftKey(24, ACTION_NEW_PLAYER);
			if (gCareerStarted)
				setRightKey(25, MNU_MAIN);
			break;

		case MNU_REWARDS:
			initRewards();
			setMenuTitle(29);
			setLeftKey(1, 0);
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
			// The table fills the text and target vectors for this screen itself.
			App.pTable.OverviewScreen(vMenuText, vTarget);
			setRightKey(31, ACTION_CONTINUE);
			break;
			
		// Loads the language chosen on the list, then continues to the sound question as on first
		// start.
		case ACTION_LOAD_LANGUAGE: // language selected
			App.langSelect = value;
			App.LoadLang(App.langSelect);
			menuSetState(MNU_SOUND_SELECT); // continue sound select
			return;

		case ACTION_SHOW_MAP: // show town map 
			App.pTown.setMapView( true );
			App.setGameState(7);

			return;

		case ACTION_NEXT_DAY: // next day

			// Day counters restart before the next day is set up.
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
			break;

		case ACTION_EXIT_GAME:
			App.setGameState(3);
			Snd.StopMusic();
			return;

		case ACTION_LAUNCH_URL:
			App.setGameState(2);
			Snd.StopMusic();
			return;

		// Returns to game state 7 from a town pause and to state 10 otherwise.
		case ACTION_CONTINUE:
			if (menuState == MENUSTATE_TOWN_POPUP)
			{
				App.setGameState(7);
				return;
			}
			App.setGameState(10);
			return;

		// Turning sound on sets the flag to 1 only when it was 0, keeping any other nonzero value,
		// and mirrors it in the sound option.
		case ACTION_START_SOUND_ON:
			if (App.soundFlag == 0)
			{
				App.soundFlag = 1;
				menuOptions[0] = App.soundFlag;
			}
			Snd.EnableSound(true);
			Snd.PlayMusic(0, false);
			menuSetState(MNU_MAIN);
			return;

		case ACTION_START_SOUND_OFF:
			App.soundFlag = 0;
			menuOptions[0] = 0;
			Snd.EnableSound(false);
			menuSetState(MNU_MAIN);
			return;

		case ACTION_SAVE_QUIT:
			Globals.SaveCareerData();
			App.setGameState(4);
			return;
		case ACTION_NEW_PLAYER:
		{
			// Builds the name from the first nameLen chars only.
			String name = "";
			for (int t = 0; t < nameLen; t++)
			{
				name += nameChr[t];
			}

			InitializeNewCareer(name, gender);
			SaveCareerData();
			menuSetState(MNU_MAIN);
			return;
		}
		case ACTION_START_GAME: // start new career
			App.setRandomSeed((int) App.timeInMillis());
			gIsQuickPoker = false;
			App.setGameState(6);
			return;

		case ACTION_START_QUICKGAME:
		{
			// Quick-game money is a multiple of 10 from the city's minimum: min 100 and max 500
			// give range 40, and a random 23 gives 100 + 230 = 330.
			App.setRandomSeed((int) App.timeInMillis());
			int city = menuOptions[OPTION_QP_CITY];
			int min = townData[city][ 4 ];
			int max = townData[city][ 5 ];

			int range = (max - min) / 10;
			gGameMoney = min + ((App.getRandom() % range) * 10);

			gGameType = 550;
			// Players option 0 to 3 selects the table size and extra players from the two tables.
			int pl = menuOptions[OPTION_QP_PLAYERS];
			gTablePlayers = tablePlayers[pl];
			gExtraPlayers = extraPlayers[pl];

			gIsQuickPoker = true;
			App.setGameState(9);
			return;
		}

		default:
			// Ids past the table or with a null slot show a placeholder whose back target is 2, 3
			// or 1, the town pause, table pause or main menu by context.
			short[] itemlist = (menuCurrent < menuData.length) ? menuData[menuCurrent] : null;
			if (itemlist != null)
			{
				menuSetupData(itemlist);
			}
			else
			{
				setMenuText("This menu not yet implemented!");
				setRightKey(25, menuState == MENUSTATE_TOWN_POPUP ? 2
						: (menuState == MENUSTATE_TABLE_POPUP ? 3 : 1));
			}
		}

		// The clear and unload steps are skipped in game; then LoadNextGFX is called until it
		// returns false.
		if (menuGfx != 0)
		{
			// if we came back from a game, we haven't dumped the wanted list
			if (!bInGame)
				Gfx.ClearRequestedGFX();

			if (!bInGame)
				Gfx.UnloadSurplusGFX();

			while (Gfx.LoadNextGFX())
			{
			}
		}
		menuSelect = 0;

		// Menus below 10 reopen on their remembered item; others start on the first.
		if (menuCurrent < 10)
			menuSelect = remember[menuCurrent];

		calcMenuSpacing();

		// Scrolls just far enough that the restored selection is in the visible window.
		menuTop = 0;
		while (menuSelect >= menuTop + menuShow)
			menuTop++;

		// Makes the text loop in DrawMenuItems skip the button entries.
		textTop = numMenuLines;

		if ( Config.USE_POINTER ) App.touchKey = 0;
		App.dbkeys = 0; // overkill

		// With a pointer the labels go on the on-screen buttons, rendered in font 4, and the
		// device softkey tags are blanked; otherwise the labels go to the softkeys.
		if ( Config.USE_POINTER )
		{
			App.SetSoftkeyTags( 0, 0 );
			if ( butLeft ) butStr1 = Gfx.hfont[ 4 ].getFromString( App.dictionary( softkeyFwd ) );
			if ( butRight ) butStr2 = Gfx.hfont[ 4 ].getFromString( App.dictionary( softkeyBack ) );
		}
		else
		{
			App.SetSoftkeyTags( softkeyFwd, softkeyBack );
		}
	}

	/**
	 * Reads one script, taking each command with its parameters and applying it unless the
	 * previous command was a false MI_IF_SET or MI_IF_NOT; such a skip covers exactly one command.
	 * continue in a do-while goes to the MI_END test, so a skipped MI_END still ends the loop, and
	 * each script must end with MI_END.
	 */
	static void menuSetupData(short[] itemlist)
	{
		boolean ignore = false;
		int cnt = 0;
		short cmd = 0;
		do
		{
			cmd = itemlist[cnt++];

			short p1 = 0, p2 = 0;

			// Parameters are read even for skipped or unknown commands so that the reader stays
			// aligned with the list.
			if (cmd >= MI_PARAM1)
			{
				p1 = itemlist[cnt++];
				if (cmd >= MI_PARAM2)
					p2 = itemlist[cnt++];
			}

			if (ignore)
			{
				ignore = false;
				continue;
			}

			switch (cmd)
			{
			default:
				break;
			// Subtitles become ordinary wrapped text rows.
			case MI_SUBTITLE:
			case MI_TEXT:
				setMenuText((p1));
				break;
			// Build name, then version, prefixed with 'Demo ' in demo builds; the two newlines end
			// the version line and add one empty row.
			case MI_ABOUT_TEXT:
				setMenuText(Config.jad_name);
				if (Config.demomode)
					setMenuText("Demo " + Config.jad_version + "\n\n");
				else
					setMenuText(Config.jad_version + "\n\n");
				break;
			case MI_LEFTKEY:
				setLeftKey(p1, p2);
				break;
			case MI_RIGHTKEY:
				setRightKey(p1, p2);
				break;
			case MI_SELECT:
				setMenuItem(p1, p2);
				break;
			// The buy-more item appears only in full builds with the buy-more option and the demo
			// item only in demo builds with a URL; both use the configured label.
			case MI_BUYMORE:
				if (!Config.demomode)
				{
					if (Config.buymore_menu)
					{
						setMenuItem(Config.moregamestr, p2);
					}
				}
				break;
			case MI_DEMO:
				if (Config.demomode)
				{
					if ( Config.demomode_url)
					{
						setMenuItem(Config.moregamestr, p2);
					}
				}
				break;
			case MI_OPTION:
				setMenuOption(p1, p2);
				break;
			// A false condition makes the next command be skipped.
			case MI_IF_SET:
				ignore = !testFlag(p1);
				break;
			case MI_IF_NOT:
				ignore = testFlag(p1);
				break;
			case MI_LOAD_GFX:
				menuGfx = p1;
				break;
			case MI_LOGO:
				bShowLogo = true;
				break;
			case MI_TITLE:
				setMenuTitle(p1);
				break;
			case MI_YES_NO:
				bYesNoOnly = true;
				break;
			case MI_NIGHTFLAG:
				bNightScreen = true;
				break;
			}
		}
		while (cmd != MI_END);
	}

	/**
	 * Takes this call's keys from App; when App.isPspPointer() is true it merges the tap and touch
	 * bits set by drawArrow and clears them in App so each is used once. The name, gender and
	 * rewards screens run their own update before the shared handler.
	 */
	static void menuUpdate()
	{
		dbk = App.dbkeys;
		keys = App.keys;
		if ( Config.USE_POINTER && App.isPspPointer() )
		{
			dbk |= App.tapKey;
			App.tapKey = 0;
			keys |= App.touchKey;
			App.touchKey = 0;
		}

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
			menuDefaultHandler();
			break;
		}
	}

	/**
	 * Measures the layout from the canvas, button image 6, font 4, panel image 2 and arrow image
	 * 7. The item area runs from 26% down the panel image to 11% above the panel bottom, and the
	 * two on-screen buttons split the leftover panel width in thirds: panel 300 and buttons 100
	 * give a gap of 33 and centres 66 either side of the middle.
	 */
	static void menu_setSizes()
	{
		canvas_width = App.canvas_width;
		canvas_height = App.canvas_height;
		canvas_midx = canvas_width >> 1; // / 2;
		canvas_midy = canvas_height >> 1; // / 2;

		buttonHgt = Gfx.image[6].getHeight();
		buttonWid = Gfx.image[6].getWidth();
		textHgt = Gfx.hfont[4].getHeight();


		yTop = Gfx.panelY + ((Gfx.image[2].getHeight()) * 26 / 100);
		yBottom = Gfx.panelY + Gfx.panelH
				- ((Gfx.image[2].getHeight()) * 11 / 100);
		panelWidth = Gfx.image[2].getWidth();
		textWidth = panelWidth * 7 / 8;

		int butSpace = (panelWidth - (buttonWid << 1)) / 3;
		// Clamping at 0 places the buttons edge to edge on a panel narrower than two buttons.
		if (butSpace < 0)
			butSpace = 0;

		butLeftX = canvas_midx - (buttonWid >> 1) - (butSpace >> 1);
		butRightX = canvas_midx + (buttonWid >> 1) + (butSpace >> 1);

		arrowW = Gfx.image[7].getElementWidth(0);
		arrowH = Gfx.image[7].getElementHeight(2);

		bNeedsSizing = false;
	}

	/**
	 * Opens a tip popup with no buttons: title string 2 * id + 210 centred in font 5, an empty
	 * line, then tip string 2 * id + 211 wrapped in font 4, so tip 4 uses strings 218 and 219.
	 * Placeholders in the tip are filled per id first, and gTipStatus[id] is cleared once shown.
	 */
	public static void popupHelpTip(int id)
	{
		PopupInit(3);
		PopupSetFont( 5, 1 );
		PopupAddLine( ( ( id << 1 ) + 210 ) );
		PopupSetFont( 4, 0 );
		PopupAddLine( "" );
		String tip = App.dictionary((id << 1) + 211);

		switch (id)
		{
			case 4:
				tip = App.ReplaceString(tip, "[currentTown]", App
						.dictionary(townData[gCurrentTown][0]));
				tip = App.ReplaceString(tip, "[destinationTown]", App
						.dictionary(townData[gTownClicked][0]));
				int trans = townData[gTownClicked][1] + 500;
				tip = App.ReplaceString(tip, "[transportNeeded]",
						GetTransportName(trans));
				tip = App.ReplaceString(tip, "[transportNeeded]",
						GetTransportName(trans));
				break;
			case 6:
				// Owned houses from index 1 up to below townData[0][2] supply the profit figure,
				// seven times the house income.
				for (int h = 1; h < townData[0][2]; h++)
				{
					if (gHouseOwned[h])
						tip = App.ReplaceString(tip, "[profit]",
								"" + App.pTown.getHouseIncome(h) * 7);
				}
				break;
			case 7:
			case 8:
				tip = App.ReplaceString(tip, "[day]", "" + gCurrentDay);
				tip = App.ReplaceString(tip, "[minimum]", ""
						+ (int) townData[gCurrentTown][4]);
				tip = App.ReplaceString(tip, "[currentCash]", "" + gTotalPlayerMoney);
				break;
			case 9:
				tip = App.ReplaceString(tip, "[pokerBalance]", ""
						+ playerstat_dayPokerEarnings);
				break;
			case 12:
				tip = App
						.ReplaceString(tip, "[1prize]", ""
								+ App.pTable.winnerAmounts[0]);
				tip = App
						.ReplaceString(tip, "[2prize]", ""
								+ App.pTable.winnerAmounts[1]);
				tip = App
						.ReplaceString(tip, "[3prize]", ""
								+ App.pTable.winnerAmounts[2]);
				break;
			case 14:
				int cmp = townData[gCurrentTown][15]
						+ townData[gCurrentTown][16];
				tip = App.ReplaceString(tip, "[competitor]", App.dictionary(cmp));
				tip = App.ReplaceString(tip, "[competitor]", App.dictionary(cmp));
				tip = App.ReplaceString(tip, "[transportType]", GetTransportName(playerstat_currentTransport + 1));
				tip = App.ReplaceString(tip, "[townName]", App.dictionary(townData[gCurrentTown][0]));
				break;
			default:
				break;
		}

		PopupAddLines(tip);
		// No actions: the popup closes by any key or tap on its last page, and PopupUpdate then
		// returns -1.
		PopupActivate( -1, -1 );
		gTipStatus[ id ] = false;
	}

	/**
	 * With a pointer the left button is shown unless the label id is 1, which the scripts pair
	 * with target 0.
	 */
	public static void setLeftKey(int softkeyStringIndex, int targetItemIndex)
	{
		if ( Config.USE_POINTER )
			if ( softkeyStringIndex != 1 )
				butLeft = true;
		
		softkeyFwd = softkeyStringIndex;
		targetFwd = targetItemIndex;
	}

	/**
	 * Sets letterIdx to the stored char's place in the list for that position, the capitals for
	 * position 0; a char not in the list gives 0.
	 */
	private static void setLetterIndex(int lastCharIdx)
	{
		letterIdx = 0;
		char[] charSeq = ( lastCharIdx == 0 ) ? allowedChars1 : allowedChars2;
		char ltr = nameChr[ lastCharIdx ];

		for ( int t = 0; t < charSeq.length; t++ )
		{
			if ( ltr == charSeq[ t ] )
			{
				letterIdx = t;
				break;
			}
		}
	}
	
	static void setMenuItem(int text, int itemFlags)
	{
		setMenuItem(App.dictionary(text), itemFlags);
	}

	/**
	 * itemFlags is the item's target: a menu id, an action code or, on the language list, a
	 * language index; the label uses font 2 or 1 according to Config.SINGLE_MEDIUM_FONT.
	 */
	static void setMenuItem(String word, int itemFlags)
	{
		if ( Config.SINGLE_MEDIUM_FONT )
			vMenuText.addElement( Gfx.hfont[ 2 ].getFromString( word ) );
		else
			vMenuText.addElement( Gfx.hfont[ 1 ].getFromString( word ) );
		vTarget.addElement( itemFlags );
	}

	/**
	 * Records the option's base string, builds its label with no change, applies the value to App
	 * without saving, and stores ITEMFLAG_OPTIONS with the option number as target; save false
	 * also keeps UpdateOption from rebuilding the menu, which would call this again.
	 */
	static void setMenuOption(int option, int number)
	{
		menuOptionText[number] = option;
		setOptionValue(number, 0);
		UpdateOption(number, false);

		vMenuText.addElement(menuOptionString[number]);
		vTarget.addElement(ITEMFLAG_OPTIONS | number);
	}

	/**
	 * Adds a label and a value as a left/right pair that calcMenuSpacing puts on one row.
	 */
	static void setMenuStats(int text1, String value)
	{
		bTextScreen = true;

		vMenuText.addElement(Gfx.hfont[ 4 ].getFromString( App.dictionary( text1 ) ) );
		vTarget.addElement(ITEMFLAG_TEXTLINE | ITEMFLAG_LEFTPAIR);

		vMenuText.addElement(Gfx.hfont[ 4 ].getFromString( value ) );
		vTarget.addElement(ITEMFLAG_TEXTLINE | ITEMFLAG_RIGHTPAIR);

		lineCount ++;
	}

	static void setMenuText(int textID)
	{
		setMenuText( App.dictionary( textID ) );
	}
	
	/**
	 * Wraps the string to textWidth in font 4 into vMenuText, then adds one TEXTLINE word per line
	 * so that vTarget stays the same length.
	 */
	static void setMenuText(String strModel)
	{
		bTextScreen = true;
		textSplitLines(strModel, textWidth, vMenuText, 4);

		for (int s = 0; s < lineCount; s++)
			vTarget.addElement(ITEMFLAG_TEXTLINE);
	}

	/**
	 * Renders the title in font 0; ids 42 and 43 use the configured more-games label, and id 41
	 * becomes string 15 in demo builds or has the player name appended.
	 */
	static void setMenuTitle(int title)
	{
		bShowTitle = true;
		String title_string;

		if (title != 43 && title != 42)
		{
            title_string = App.dictionary(title);
		}
		else
		{
			title_string = Config.moregamestr;
		}

		if (title == 41)
		{
			if (Config.demomode)
			{
				title_string = App.dictionary(15);
			}
			else
			{
				title_string += gUserName;
			}
		}

		txt_title = Gfx.hfont[ 0 ].getFromString( title_string );
	}

	/**
	 * Adds increment and wraps once within the option's range: with range 2, 1 + 1 gives 0 and 0 -
	 * 1 gives 1, and the 13-value city option goes from 12 to 0. The label is string base + value
	 * between '< ' and ' >'.
	 */
	static void setOptionValue(int option, int increment)
	{
		int opval = menuOptions[option];
		opval += increment;

		byte num = option_range[option];
		if (opval < 0)
			opval = num - 1;

		if (opval >= num)
			opval = 0;
		menuOptions[option] = opval;
		// build string
		String stringToParse = "< " + App.dictionary(opval + menuOptionText[option]) + " >";
		
		if ( Config.SINGLE_MEDIUM_FONT )
			menuOptionString[ option ] = Gfx.hfont[ 2 ].getFromString( stringToParse );		
		else
			menuOptionString[ option ] = Gfx.hfont[ 1 ].getFromString( stringToParse );		
	}

	/**
	 * With a pointer the right button is always shown.
	 */
	static void setRightKey(int softkeyStringIndex, int targetItemIndex)
	{
		if ( Config.USE_POINTER )
			butRight = true;
		
		softkeyBack = softkeyStringIndex;
		targetBack = targetItemIndex;
	}


	/**
	 * Evaluates a script flag from build config or game state; a number with no case gives false.
	 */
	private static boolean testFlag(int flag)
	{
		boolean doCheck = false;
		switch (flag)
		{
		case 1: // Chat enabled?
			doCheck = Config.chatEnabled;
			break;
		// Simple sound holds when effects are off or beeps are on.
		case 2: // simple sound?
			if (BoxALMidlet.bInfSFXOn == false || BoxALMidlet.bInfBeepsOn == true)
			{
				doCheck = true;
			}
			break;
		case 3: // has ExitURL?
			doCheck = Config.hasexiturl;
			break;
		case 4: // Is a cash game?
			doCheck = ( ( gGameType == 551 ) );
			break;
		case 5: // Is a quick poker game?
			doCheck = ( ( gIsQuickPoker ) );
			break;
		case 7: // standard...
			doCheck = true;
			break;
			
		case 8: // touch buttons in use?
			doCheck = Config.USE_TOUCH_BUTTONS;
			break;
		}
		return doCheck;
	}

	/**
	 * Appends the trimmed substring, converted in the split's font, to the split's vector and
	 * counts it.
	 */
	private static void textAddLine(String word, int start, int end)
	{
		String substring = BoxFont.substring(word, start, end);
		byte[] mnuStr = Gfx.hfont[ splitFont ].getFromString( substring.trim() );
		splitVector.addElement(mnuStr);
		lineCount++;
	}

	/**
	 * Width in pixels of the chars from startIdx to endIdx in the given font.
	 */
	public static int textGetStringWidth(int font, String line, int startIdx,
			int endIdx)
	{
		line = BoxFont.substring(line, startIdx, endIdx);
		return Gfx.hfont[font].stringWidth(line);
	}

	/**
	 * Word-wraps str into store at availWidth pixels of font destFont and sets lineCount to the
	 * number of lines added. s scans chars, st marks the start of the current line and
	 * lastDelimiter the last place it may break. At each space or break char the text so far is
	 * measured; if too wide it is cut at lastDelimiter, or at s when the line has no earlier
	 * break, and the rest is measured again. Example: 'aa bb cc dd' with room for five chars gives
	 * 'aa bb' and 'cc dd'.
	 */
	public static void textSplitLines(String str, int availWidth,
			Vector_ByteArray store, int destFont)
	{
		splitVector = store;
		splitFont = destFont;

		lineCount = 0;
		int s = 0;
		int st = 0;
		boolean force = false;
		int lastDelimiter = 0;

		while (s < str.length())
		{
			char ch = str.charAt(s);

			if (ch > ' ' && ch != '|') // a word character
			{
				// skip
			}
			else
			// a space character or item separator
			{
				// check for force split, and 0 - length lines (consecutive
				// characters of equal type)
				if (ch < ' ' || ch == '|')
				{
					// A control char or '|' ends the line even when it is empty, so 'ab\n\n' gives
					// the line 'ab' and then an empty line.
					force = true;
				}
				else if (s == st)
				{
					// A space at the start of a line is stepped over, so lines do not begin with
					// one.
					lastDelimiter = ++s;
					st = s;
					continue;
				}

				// see if substring fits on single line
				int strWidth = textGetStringWidth(destFont, str, st, s);

				while (strWidth > availWidth)
				{
					if (st == lastDelimiter) // lastDelimiter hasn't been moved
					// beyond the beginning of a
					// line
					{
						// chop on this char
						lastDelimiter = s;
					}

					// split at last delimiter
					textAddLine(str, st, lastDelimiter);
					// A break at a space drops the space; otherwise the next line starts at the
					// break char.
					if (str.charAt(lastDelimiter) == ' ')
						st = ++lastDelimiter;
					else
						st = lastDelimiter;

					strWidth = 0;
					if (s > st)
					{
						strWidth = textGetStringWidth(destFont, str, st, s);
					}

					if (strWidth == 0)
					{
						force = false;

						// disregard s - it'll be on the next line
						lastDelimiter = s;
					}
					else
						lastDelimiter = s;
				}

				if (force)
				{
					force = false;
					textAddLine(str, st, s);

					st = s + 1;
					lastDelimiter = s + 1;
				}
				else
					lastDelimiter = s;
			}
			s++;
		}

		// catch the last line
		if (s > st)
		{
			// check if it's on its own...
			int strWidth = textGetStringWidth(destFont, str, st, s);
			// The tail can still be too wide after the loop; it is cut once at the last delimiter
			// and the remainder added as it is.
			if (strWidth > availWidth)
			{
				if (st < lastDelimiter)
				{
					textAddLine(str, st, lastDelimiter);
					st = lastDelimiter + 1;
				}
			}

			if (st < s)
				textAddLine(str, st, s);
		}
	}

	public static void Update()
	{
	}

	/**
	 * Applies an option's value to App and sound. With save, a changed sound, vibration or hints
	 * setting is written with SD_SaveGeneral, and any change, as well as each quick-poker
	 * adjustment, rebuilds the menu so the new label shows, keeping the selection index. Without
	 * save only App and sound are updated.
	 */
	static void UpdateOption(int which, boolean save)
	{
		boolean config_changed = false;
		boolean full_refresh = true;

		int valu = menuOptions[which];
		boolean octrue = ( valu != 0 );

		switch ( which )
		{
		case OPTION_SOUND: // FX sound
			if ( App.soundFlag != (byte)valu )
			{
				App.soundFlag = (byte)valu;
				Snd.EnableSound( octrue );	
				// Title music restarts only outside a game.
				if (valu > 0)
				{
					if (!bInGame)
						Snd.PlayMusic(0, false);
				}
				else
				{
					Snd.StopMusic();
				}
				config_changed = true;
			} else full_refresh = false;
			break;
		case OPTION_VIBRATION:
			if ( App.vibrateFlag != (byte)valu )
			{
				App.vibrateFlag = (byte)valu;
				// A short vibration confirms the setting when it is turned on.
				if ( octrue )
					App.vibrate( 100 );
				config_changed = true;
			} else full_refresh = false;
			break;
		case OPTION_HINTS:
			if ( App.hintsFlag != (byte)valu )
			{
				App.hintsFlag = (byte)valu;
				gTips = octrue;
				config_changed = true;
			} else full_refresh = false;
			break;
		case OPTION_QP_PLAYERS:
		// Quick-poker values live only in menuOptions; full_refresh stays true so their label is
		// rebuilt.
		case OPTION_QP_CITY:
			break;
		default:
			full_refresh = false;
			break;
		}
		
		if ( save )
		{
			if ( config_changed ) App.SD_SaveGeneral();
			if (full_refresh)
			{
				// menuSetState resets the selection, so the previous index is put back afterwards.
				int temp = menuSelect;
				menuSetState(menuCurrent);
				menuSelect = temp;
			}
		}
	}


	/**
	 * Builds the result strings once after LoadResult, then counts time: after RESULT_MIN_TIME any
	 * key or pointer tap ends the screen, and at RESULT_MAX_TIME it ends by itself, going to game
	 * state 4 for result 262 and 6 otherwise.
	 */
	public static void UpdateResult()
	{
		if ( Config.SINGLE_MEDIUM_FONT )
		{
			
		}

		if ( bInitAfterLoad )
		{
			resultTime = 0;
			
			bInitAfterLoad = false;
			// init strings
			if ( gResult == 260 )
			{
				// The town name is upper-cased and split at the first space into two lines, so
				// 'NEW TOWN' gives 'NEW' and 'TOWN'; a name without a space, or starting with one,
				// stays on one line.
				String txt = App.dictionary( townData[gCurrentTown][0] ).toUpperCase();
				int newline = txt.indexOf( ' ' );
				if ( newline > 0 )
				{
					resultStr = Gfx.hfont[ 2 ].getFromString( txt.substring( 0, newline ) );
					resultStr2 = Gfx.hfont[ 2 ].getFromString( txt.substring( newline + 1 ) );
				} else
				{
					resultStr = Gfx.hfont[ 2 ].getFromString( txt );
					resultStr2 = null;
				}
			}
			else if ( gResult == 262 )
			{
				resultStr = Gfx.hfont[ 0 ].getFromString( App.dictionary( 345 ) );
			}
		}

		resultTime += App.time_taken;

		if ( resultTime >= RESULT_MIN_TIME )
		{
			boolean exittime = Config.USE_POINTER && App.tapX >= 0;
			exittime |= App.dbkeys != 0;

			if ( resultTime >= RESULT_MAX_TIME )
				exittime = true;

			if ( exittime )
			{
				if ( gResult == 262 )
				{
					App.setGameState( 4 );
				}
				else
				{
					App.setGameState( 6 );
				}
			}
		}
	}

	/**
	 * Draws 8 name slots across half the panel width, with '-' lowered by half a font height for
	 * unused slots, held up and down arrows around the last letter and tap arrows to shorten or
	 * lengthen the name. Panel 320 gives slots 20 apart, the first 70 left of centre.
	 */
	public static void drawNewPlayer( Graphics g )
	{
		char letter;
		int off_y;

		int nameX = ( ( panelWidth >> 1 ) / MAX_CHARNAME );
		int stringW = nameX * ( MAX_CHARNAME - 1 ); // last char doesn't get a gap
		int x = canvas_midx - ( stringW >> 1 );

		int y = editboxY + arrowH;

		BoxFont f = Gfx.hfont[ 0 ];
		for ( int i = 0; i < MAX_CHARNAME; i++ )
		{
			if ( ( i < nameLen ) )
			{
				letter = nameChr[ i ];
				off_y = 0;
			}
			else
			{
				letter = '-';
				off_y = ( f.getHeight() >> 1 );
			}

			f.drawString( g, "" + letter, x, y + off_y, 1 );

			// draw arrows
			if ( i == ( nameLen - 1 ) )
			{
				// Held arrows feed keys, which updateNewPlayer uses for repeating letter changes.
				drawArrow( g, ARROW_UP, x - ( arrowW >> 1 ), editboxY, false );
				drawArrow( g, ARROW_DOWN, x - ( arrowW >> 1 ), editboxY + f.getHeight() + arrowH, false );
			}

			x += nameX;
		}

		int off = panelWidth >> 2;

		// '+' binds tighter than '>>', so both arrows sit at editboxY plus half of arrowH plus the
		// font height.
		drawArrow( g, ARROW_LEFT, canvas_midx - off - arrowW, editboxY + ( arrowH + f.getHeight() >> 1 ), true );
		drawArrow( g, ARROW_RIGHT, off + canvas_midx, editboxY + ( f.getHeight() + arrowH >> 1 ), true );
	}

	/**
	 * Draws 24 medal cells, 4 wide and 6 high in portrait or 6 by 4 in landscape, centred on the
	 * canvas from menuYtop down; a locked medal shows frame 0 and an unlocked one its colour frame
	 * plus 1. In portrait cell 5 is column 1, row 1, drawn at midx - sx and menuYtop + sy. The
	 * enlarged medal is drawn last, over the grid.
	 */
	public static void drawRewards(Graphics g)
	{
		BoxImage bi = Gfx.image[ 8 ];
		int sx = bi.getElementWidth( 0 );
		int sy = bi.getElementHeight( 0 );
		int x, y;

		for ( int t = 0; t < 24; t++ )
		{
			if ( !Config.IS_LANDSCAPE )
			{
				x = ( t & 3 ) - 2;
				x = canvas_midx + ( x * sx );

				y = ( t >> 2 );
				y *= sy;

				y += menuYtop;
			}
			else
			{
				x = ( t % 6 ) - 3;
				x = canvas_midx + ( x * sx );

				y = menuYtop + ( ( t / 6 ) * sy );
			}

			// draw box around selected one
			if ( t == rewardID )
			{
				// Yellow 2-pixel bars along the four edges mark the selected cell.
				g.setColor( 0xffff00 );
				g.fillRect( x + 1, y, sx - 2, 2 );
				g.fillRect( x, y + 1, 2, sy - 2 );
				g.fillRect( x + sx - 2, y + 1, 2, sy - 2 );
				g.fillRect( x + 1, y + sy - 2, sx - 2, 2 );
			}

			bi.draw( g, x, y, playerstat_medalsUnlocked[ t ] ? gMedalColorArray[ t ] + 1 : 0, 0 );
		}

		drawMedal( g );


	}

	/**
	 * Draws the enlarged medal in its colour frame at the screen centre, with its two strings 2
	 * pixels either side of the centre line.
	 */
	public static void drawMedal( Graphics g )
	{
		if ( bigMedal >= 0 )
		{
			Gfx.image[ 9 ].draw( g, canvas_midx, canvas_midy, gMedalColorArray[ bigMedal ], 3 );
			Gfx.hfont[ 0 ].drawString( g, medalStr1, canvas_midx, canvas_midy + 2, 33, false );
			Gfx.hfont[ 0 ].drawString( g, medalStr2, canvas_midx, canvas_midy - 2, 1, false );
		}
	}

	static void drawText( Graphics g, int font, byte str[], int y,
			boolean active )
	{
		Gfx.hfont[ font ].drawTextLine( g, str, canvas_midx, y, 1, null, 0, 0 );
	}

	/**
	 * Maps a pointer position to a visible item index, TOUCH_BUTTON_LEFT, TOUCH_BUTTON_RIGHT or
	 * -1. Items are tested inside the centred button column using their stored top and bottom plus
	 * the scroll offset, then the softkey button row is tested.
	 */
	private static int findButtonAt( int x, int y )
	{
		int topy = yMenuStart - ( menuTop * menuLineSpace );
		int xmin = canvas_midx - ( buttonWid >> 1) - PAD_EXTRA;
		int xmax = canvas_midx + ( buttonWid >> 1) + PAD_EXTRA;

		if ( x >= xmin && x <= xmax )
			for ( int menuItem = menuTop; menuItem < ( menuTop + menuShow ) && menuItem < numMenuLines; menuItem++ )
			{
				int[] position = vMenuPos.elementAt( menuItem );
				vTarget.elementAt( menuItem );

				int ymin = position[ 1 ] - PAD_EXTRA + topy;
				int ymax = position[ 3 ] + PAD_EXTRA + topy;
				if ( y >= ymin && y <= ymax )
				{
					return menuItem;
				}

			}
		if ( y >= ( butYpos - PAD_EXTRA ) && y <= ( butYpos + buttonHgt + PAD_EXTRA ) )
		{
			if ( butLeft )
			{
				xmin = butLeftX - ( buttonWid >> 1 ) - PAD_EXTRA;
				xmax = butLeftX + ( buttonWid >> 1 ) + PAD_EXTRA;
				if ( x >= xmin && x <= xmax )
				{
					return TOUCH_BUTTON_LEFT;
				}
			}
			if ( butRight )
			{
				xmin = butRightX - ( buttonWid >> 1 ) - PAD_EXTRA;
				xmax = butRightX + ( buttonWid >> 1 ) + PAD_EXTRA;
				if ( x >= xmin && x <= xmax )
				{
					return TOUCH_BUTTON_RIGHT;
				}
			}
		}

		return -1;
	}

	/**
	 * 0x50003 combines the left and right arrow masks; either one toggles the low bit, switching
	 * between 300 and 301.
	 */
	public static void updateGender()
	{
		if ( ( dbk & 0x50003 ) != 0 )
		{
			gender ^= 1;
		}
	}

	/**
	 * Changes the last letter while the held up or down input repeats, and removes or adds a
	 * letter on a left or right press. The repeat delay starts at 200 and drops by 10 after each
	 * change until it is no longer above 80, reaching 80 after 12 changes; releasing both keys
	 * resets it.
	 */
	public static void updateNewPlayer()
	{
		repeatTime += App.time_taken;

		nameFlicker += App.time_taken;
		if ( nameFlicker >= FLICKTIME )
		{
			nameFlicker = 0;
			nameCol ^= 1;
		}

		int dispLetter = nameLen - 1;

		if ( repeatTime >= repeatDelay )
		{
			// The ARROW_DOWN mask steps back through the list and the ARROW_UP mask forward, each
			// wrapping at the ends; the first letter uses the capitals.
			if ( ( keys & 0x100008 ) != 0 )
			{
				char[] charSeq = ( dispLetter == 0 ) ? allowedChars1 : allowedChars2;
				if ( letterIdx == 0 )
					letterIdx = charSeq.length - 1;
				else
					letterIdx--;

				nameChr[ dispLetter ] = charSeq[ letterIdx ];
				repeatTime = 0;
				if ( repeatDelay > REP_FASTEST )
					repeatDelay -= REP_DECAY;
			}
			else if ( ( keys & 0x4004 ) != 0 )
			{
				char[] charSeq = ( dispLetter == 0 ) ? allowedChars1 : allowedChars2;
				if ( letterIdx == ( charSeq.length - 1 ) )
					letterIdx = 0;
				else
					letterIdx++;

				nameChr[ dispLetter ] = charSeq[ letterIdx ];
				repeatTime = 0;
				if ( repeatDelay > REP_FASTEST )
					repeatDelay -= REP_DECAY;
			}
			else
			{
				repeatTime = REP_FIRST_DELAY;
				repeatDelay = REP_FIRST_DELAY;
			}
		}

		// test for letter removal / creation
		if ( ( dbk & 0x10001 ) != 0 && dispLetter > 0 )
		{
			// Removal needs at least two letters; the cleared slot holds '\0' so that a later
			// extension creates a new letter there.
			nameChr[ dispLetter ] = '\0';
			nameLen--;
			dispLetter--;
			setLetterIndex( dispLetter );
		}
		else if ( ( dbk & 0x40002 ) != 0 && dispLetter < 7 )
		{
			// The name can grow to 8 letters. An empty slot gets the lowercase-list char at the
			// current letterIdx, so after 'P' (15) it gets 'p'; a slot still holding an older char
			// keeps it.
			dispLetter++;
			nameLen++;
			if ( nameChr[ dispLetter ] == '\0' )
			{
				nameChr[ dispLetter ] = allowedChars2[ letterIdx ];
			}
			else setLetterIndex( dispLetter );
			
		}
	}

	/**
	 * While a medal is enlarged, any key or pointer tap closes it. Otherwise a tap picks the cell
	 * under the pointer, confirm picks the cursor cell and direction keys move the cursor inside
	 * the grid; a picked unlocked medal is enlarged through initMedal.
	 */
	public static void updateRewards()
	{
		// grid layout
		int p_width = 4;
		int p_height = 6;
		if (Config.IS_LANDSCAPE)
		{
			p_width = 6;
			p_height = 4;
		}

		if ( bigMedal >= 0 )
		{
			// exit on any input
			boolean exittime = false;
			if (Config.USE_POINTER && App.isPspPointer() && App.pointTapped(0, 0, canvas_width, canvas_height))
			{
				rewardID = -1;
				exittime = true;
			}
			exittime |= App.dbkeys != 0;  // kb input

			if (exittime)
			{
				bigMedal = -1;
				medalStr1 = medalStr2 = null;
			}
		}
		else
		{
			int selected;
			if (Config.USE_POINTER && App.isPspPointer())
			{
				BoxImage bi = Gfx.image[8];
				int sx = bi.getElementWidth(0);
				int sy = bi.getElementHeight(0);

				// tapX, tapY is relative to screen
				int tx = App.tapX - (canvas_midx - ((sx * p_width) / 2));
				int ty = App.tapY - menuYtop;

				if (tx >= 0 && ty >= 0)
				{
					// With 30-pixel cells, a 4-wide grid and midx 120 the grid starts at 60, so a
					// tap at x 100 and 70 below menuYtop is column 1, row 2, cell 9.
					int x = tx / sx;
					int y = ty / sy;
					if (x < p_width && y < p_height)
					{
						selected = y * p_width + x;
						rewardID = selected;
					}
					else
					{
						selected = -1;
					}
				}
				else selected = -1;
			}
			else if ((App.dbkeys & 0x20210) != 0)
			{
				selected = rewardID;
			}
			else
			{
				// The ARROW_UP, ARROW_DOWN, ARROW_LEFT and ARROW_RIGHT masks move the cursor and
				// stop at the grid edges.
				if ((App.dbkeys & 0x4004) != 0 && rewardY > 0)
					rewardY--;
				if ((App.dbkeys & 0x100008) != 0 && rewardY < p_height - 1)
					rewardY++;
				if ((App.dbkeys & 0x10001) != 0 && rewardX > 0)
					rewardX--;
				if ((App.dbkeys & 0x40002) != 0 && rewardX < p_width - 1)
					rewardX++;

				rewardID = rewardY * p_width + rewardX;
				selected = -1;
			}

			// show the required medal info
			if (selected >= 0 && playerstat_medalsUnlocked[selected])
			{
				// Only unlocked medals are enlarged; a locked one is highlighted but shows nothing
				// more.
				initMedal(selected);
			}
		}
	}

	/**
	 * Starts a popup: resets fonts, pages and size, picks the frame image, fill colour and button
	 * frame by type (1 and 3 are alike, 2 uses fonts 6 and 4) and empties the shared text vectors.
	 * Lines are then added with PopupAddLine or PopupAddLines and the popup opened with
	 * PopupActivate.
	 */
	public static void PopupInit(int type)
	{
		puFont = 4;
		puAlign = 0;

		popupButFont = 5;

		// reset
		popupLines = new Vector_Int();
		popupPages = 1;
		popupLineCounter = 0;
		popupCurrentPage = 0;

		switch (type)
		{
		case 0:
			popupImg = Gfx.image[13];
			popupCol = 0xa36023;
			popupButFrame = 0;
			break;
		case 1:
			popupImg = Gfx.image[14];
			popupCol = 0x008ae5;
			popupButFrame = 1;
			break;
		case 2:
			popupImg = Gfx.image[12];
			popupCol = 0xffffff;
			popupButFrame = 2;
			puFont = 6;
			popupButFont = 4;
			break;
		case 3:
			popupImg = Gfx.image[14];
			popupCol = 0x008ae5;
			popupButFrame = 1;
			break;
		// An unknown type keeps the previous frame image and colour.
		default:
			break;
		}

		if ( popupText == null )
		{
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

	public static void PopupAddLine( int strIndex )
	{
		PopupAddLine( App.dictionary( strIndex ) );
	}

	/**
	 * Adds one unwrapped line and widens the popup to fit it. Height grows by the font height
	 * until a line would pass 80% of the canvas; then the finished page's count is stored and this
	 * line starts a new page. Canvas 320 allows 256 pixels, so with 20-pixel lines the 13th line
	 * starts page 2.
	 */
	public static void PopupAddLine( String line )
	{
		BoxFont f = Gfx.hfont[ puFont ];

		byte[] fontLine = f.getFromString( line );
		popupText.addElement( fontLine );
		popupFont.addElement( puFont + ( puAlign << 16 ) );

		int p_str_width = f.getWidth( fontLine );

		if ( p_str_width > popupW ) popupW = p_str_width;

		if ( ( popupH + Gfx.hfont[ puFont ].getHeight() ) > ( ( POPUP_PERC_HEIGHT * App.canvas_height ) / 100 ) )
		{
			// don't add height
			popupH = f.getHeight();
			// add line data for the last page AND init for a new page
			popupLines.addElement( popupLineCounter );
			popupLineCounter = 1;
			popupPages ++;
		} else
		{
			popupH += f.getHeight();
			popupLineCounter ++;
		}

	}

	public static void PopupAddLines( int strIndex )
	{
		PopupAddLines( App.dictionary( strIndex ) );
	}

	/**
	 * Wraps the text to 3/4 of the canvas width and pages the new lines as PopupAddLine does; the
	 * popup becomes at least that wide even if the lines are shorter.
	 */
	public static void PopupAddLines( String line )
	{
		int width = canvas_width * 3 / 4;

		textSplitLines(line, width, popupText, puFont );

		for ( int s = 0; s < lineCount; s++ )
		{
			popupFont.addElement( puFont + ( puAlign << 16 ) );

			if ( ( popupH + Gfx.hfont[ puFont ].getHeight() ) > ( ( POPUP_PERC_HEIGHT * App.canvas_height ) / 100 ) )
			{
				// don't add height
				popupH = Gfx.hfont[ puFont ].getHeight();
				// add line data for the last page AND init for a new page
				popupLines.addElement( popupLineCounter );
				popupLineCounter = 1;
				popupPages ++;
			} else
			{
				popupH += Gfx.hfont[ puFont ].getHeight();
				popupLineCounter ++;
			}
		}
		if ( width > popupW ) popupW = width;
	}

	public static void PopupSetFont( int fontIndex, int align )
	{
		puFont = fontIndex;
		puAlign = align;
	}

	/**
	 * Opens the popup. A non-negative first action adds a row of two image-18 buttons labelled
	 * with strings 7 and 6, widening the popup to fit both, each a quarter of the spare width from
	 * its edge: popup 240 and buttons 80 give 20. The popup is then centred on the canvas.
	 */
	public static void PopupActivate( int buttonAction1, int buttonAction2 )
	{
		popupAction1 = buttonAction1;
		popupAction2 = buttonAction2;

		if ( popupAction1 >= 0 )
		{
			// add button

			int img_w = Gfx.image[ 18 ].getElementWidth();
			int img_h = Gfx.image[ 18 ].getElementHeight();
			popupH += img_h;

			if ( popupW < ( img_w + 2 ) * 2 )
				popupW = ( img_w + 2 ) * 2;

			popupButX = ( popupW - ( img_w << 1 ) ) >> 2;

			popupButW = img_w;
			popupButH = img_h;
			popupButStr1 = Gfx.hfont[ 5 ].getFromString( App.dictionary( 7 ) );
			popupButStr2 = Gfx.hfont[ 5 ].getFromString( App.dictionary( 6 ) );
		}
		
		Snd.PlaySFX(11);
		
		popupActive = true;

		popupX = ( App.canvas_width - popupW ) >> 1;
		popupY = ( App.canvas_height - popupH ) >> 1;
	}

	/**
	 * Draws the open popup: the fill, edge tiles and corners from the frame image, the lines of
	 * the current page and, with actions, the two buttons. Pointer taps become key bits for
	 * PopupUpdate: 512, inside its confirm mask, for the left button, and 1024, its back bit, for
	 * the right one or for closing a popup without buttons on its last page.
	 */
	public static void PopupDraw( Graphics g )
	{
		if ( popupActive )
		{
			// change layout if more than 1 page..
			if ( popupPages > 1 )
			{
				// Multi-page popups use the full 80% height so that pages do not change size.
				popupH = ( App.canvas_height * POPUP_PERC_HEIGHT ) / 100;
				popupY = ( App.canvas_height - popupH ) >> 1;
			}

			// draw popup box and frame

			g.setColor( 0xff000000 | popupCol );

			g.fillRect( popupX, popupY, popupW, popupH );

			int frameX = popupImg.getElementWidth();
			int frameY = popupImg.getElementHeight();

			// draw top and bottom frames

			g.setClip( popupX, 0, popupW, App.canvas_height );

			// Edge tiles repeat along each side; the clip keeps the last partial tile from
			// spilling past the box.
			for ( int t = popupX; t < ( popupX + popupW ); t += frameX )
			{
				popupImg.draw( g, t, popupY - frameY, 1, 0 );
				popupImg.draw( g, t, popupH + popupY, 5, 0 );
			}

			g.setClip( 0, popupY, App.canvas_width, popupH );

			for ( int t = popupY; t < ( popupY + popupH ); t += frameY )
			{
				popupImg.draw( g, popupX - frameX, t, 7, 0 );
				popupImg.draw( g, popupW + popupX, t, 3, 0 );
			}

			g.setClip( 0, 0, App.canvas_width, App.canvas_height );

			popupImg.draw( g, popupX - frameX, popupY - frameY, 0, 0 );
			popupImg.draw( g, popupW + popupX, popupY - frameY, 2, 0 );
			popupImg.draw( g, popupX - frameX, popupH + popupY, 6, 0 );
			popupImg.draw( g, popupW + popupX, popupH + popupY, 4, 0 );

			// draw text lines
			int line_y = popupY;

			int line_start = 0;
			int popupLine_ycnt = popupText.size();

			// A page's first line is the sum of earlier page counts; the last page, absent from
			// popupLines, shows the remaining lines: 30 lines with pages of 12 leave 6 for page 3.
			if ( popupPages > 1 )
			{
				// find start line
				for ( int t = 0; t < popupCurrentPage; t++ )
					line_start += popupLines.elementAt( t );
			}

			int popupLine_ycnt2 = ( popupCurrentPage == ( popupPages - 1 ) ) ? popupLine_ycnt - line_start : popupLines.elementAt( popupCurrentPage );

			for ( int t = line_start; t < ( line_start + popupLine_ycnt2 ); t++ )
			{
				byte[] str = popupText.elementAt( t );
				int s = popupFont.elementAt( t );
				int alignFlags = s >> 16;
				int f_index = s & 0xff;

				// Alignment 8 anchors at the right edge, 1 at the centre, and anything else at the
				// left.
				int xx = alignFlags == 8 ? popupX + popupW : ( alignFlags == 1 ? popupX + ( popupW >> 1 ) : popupX + 0 );

				Gfx.hfont[ f_index ].drawTextLine( g, str, xx, line_y, alignFlags, null, 0, 0 );
				line_y += Gfx.hfont[ f_index ].getHeight();
			}

			// draw buttons if the popup has actions
			if ( popupAction1 >= 0 )
			{
				Gfx.image[ 18 ].draw( g, popupX + popupButX, ( line_y ) , popupButFrame, 0 );
				Gfx.image[ 18 ].draw( g, popupX + popupW - popupButX, ( line_y ) , popupButFrame, 8 );

				if ( Config.USE_POINTER )
				{
					if ( App.pointTapped( popupX + popupButX - PAD_EXTRA, line_y - PAD_EXTRA, popupX + popupButX + popupButW + PAD_EXTRA, line_y + popupButH + PAD_EXTRA ) )
						App.tapKey = 512;

					if ( App.pointTapped( popupX + popupW - popupButX - popupButW - PAD_EXTRA, line_y - PAD_EXTRA, popupX + popupW - popupButX + PAD_EXTRA, line_y + popupButH + PAD_EXTRA ) )
						App.tapKey = 1024;
				}

				
				// Labels are centred on each button, half the image height below the row top.
				line_y += Gfx.image[ 18 ].getHeight() >> 1;
                Gfx.hfont[ popupButFont ].drawTextLine( g, popupButStr1, popupX + popupButX + ( popupButW >> 1 ), line_y, 3, null, 0, 0 );
                Gfx.hfont[ popupButFont ].drawTextLine( g, popupButStr2, popupX + popupW - popupButX - ( popupButW >> 1 ), line_y, 3, null, 0, 0 );
			}
			else
			{
			    // tapping the popup moves to the next page or closes it
			    if ( Config.USE_POINTER )
			    {
					if ( App.pointTapped( popupX - frameX, popupY - frameY, popupX + popupW + frameX, popupY + popupH + frameY ) )
					{
					    // Tapping a popup without buttons turns the page, or on the last page
					    // requests closing.
					    if ( popupCurrentPage < popupPages -1 )
					    {
					    	popupCurrentPage++;
					    } else
					       	App.tapKey = 1024;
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
	 * Reads this call's keys plus pointer taps; returns MNU_NONE while the popup stays open and
	 * the chosen action once it closes. Any key turns the page before the last one, and only on
	 * the last page do confirm (any 0x20210 bit) and back (0x400) close it.
	 */
	public static int PopupUpdate()
	{
		int action = MNU_NONE;
		if ( popupActive )
		{
			dbk = App.dbkeys;

			if ( Config.USE_POINTER )
			{
				dbk |= App.tapKey;
				App.tapKey = 0;
			}

			if ( dbk != 0 && popupCurrentPage < ( popupPages - 1 ) )
			{
				// scroll if more than one page
				popupCurrentPage++;
			} else if ( ( dbk & 0x20210 ) != 0 )
			{
				//pressed yes - can close
				PopupFinished();
				
				Snd.PlaySFX(10);
				
				action = popupAction1;
			}
			else if ( ( dbk & 0x400 ) != 0 )
			{
				//pressed no and can close
				PopupFinished();
				action = popupAction2;
			}
		}
		return action;
	}
	
	
	/**
	 * Recomputes sizes after a canvas change, except in game state 0, and with setup lays out the
	 * current screen again, zeroing the row counts first and scrolling so the selection stays
	 * visible.
	 */
	public static void ScreenChanged(boolean setup)
	{
        if (App.game_state != 0)
            menu_setSizes();

		if (setup)
        {
	        numMenuLines = 0;
	        numTextLines = 0;
	        calcMenuSpacing();
	        menuTop = 0;
	        while (menuSelect >= menuTop + menuShow)
	            menuTop++;
        }
	}

	/**
	 * Lays out the current entries: fills vMenuPos with bounds relative to the start of their
	 * section, counts button and text rows, decides how many of each fit and whether they scroll,
	 * and sets the section origins, the editor position and the scrollbar track.
	 */
	static void calcMenuSpacing()
	{
		// Space for items is the area minus the editor; on-screen buttons take one more button
		// height at the bottom, centred at butYpos.
		int spaceavail = ( yBottom - yTop ) - editboxH;
		
		if (butLeft || butRight)
		{
			spaceavail -= buttonHgt;
			butYpos = yBottom - ( buttonHgt >> 1 );
		}
		
		menuYtop = yTop;
		// The editor sits just below the item space, unless centring text below moves it up.
		editboxY = yTop + spaceavail;

		// The gap between buttons is 3/4 of their height: 40 gives 30, so rows are 70 apart.
		int spacing = ( buttonHgt * 3 ) >> 2;

		menuLineSpace = ( buttonHgt ) + spacing;

		int cnt = vMenuText.size();
		// numTextLines and numMenuLines are only incremented here, so they rely on menuClear
		// having zeroed them. A second call without zeroing them first counts the lines twice, so
		// ScreenChanged zeroes them before calling.
		vMenuPos.removeAllElements();
		int y_pos = 0;
		int text_pos = 0;

		for ( int t = 0; t < cnt; t++ )
		{
			byte menuLine[] = vMenuText.elementAt( t );
			int flags = vTarget.elementAt( t );

			int spac = spacing;
			int hgt = buttonHgt;

			if ( ( flags & ITEMFLAG_TEXTLINE ) != 0 )
			{
				spac = 0;
				hgt = textHgt;
				numTextLines++;
			}
			else
			{
				numMenuLines++;
			}

			int strWidth = Gfx.hfont[ 4 ].getWidth( menuLine );

			// The left margin is the panel's left edge plus 1/8 of textWidth; indents add 1/8 of
			// that margin.
			int x_pos = ( ( canvas_width - panelWidth ) >> 1 ) + ( textWidth >> 3 );
			int extraX = ( x_pos >> 3 );

			if ( ( flags & ITEMFLAG_LEFTPAIR ) != 0 )
			{
				// left aligned
			}
			else if ( ( flags & ITEMFLAG_LEFTINDENT ) != 0 ) // indent
			{
				x_pos += extraX;
				// Indented and right-paired entries step back one text row so they share the row
				// of the entry before them, and are not counted as rows.
				text_pos -= hgt;
				numTextLines--;
			}
			else if ( ( flags & ITEMFLAG_RIGHTINDENT ) != 0 )
			{
				x_pos = canvas_width - x_pos - extraX - strWidth;
				text_pos -= hgt;
				numTextLines--;
			}
			else if ( ( flags & ITEMFLAG_RIGHTPAIR ) != 0 )
			{
				// align right, on the same line as the left item
				text_pos -= hgt;
				numTextLines--;
				x_pos = canvas_width - x_pos - strWidth;
			}
			else
			{
				// Entries without a placement flag, buttons and plain text, are centred.
				x_pos = canvas_midx - ( strWidth >> 1 );
			}

			int[] bnds = new int[ 4 ];
			bnds[ 0 ] = x_pos;

			bnds[ 2 ] = x_pos + strWidth;

			// Text rows and buttons keep separate running offsets, and text rows have no gap
			// between them.
			if ( ( flags & ITEMFLAG_TEXTLINE ) != 0 )
			{
				bnds[ 1 ] = text_pos;
				bnds[ 3 ] = text_pos + hgt;
				text_pos += hgt;
			}
			else
			{
				bnds[ 1 ] = y_pos;
				bnds[ 3 ] = y_pos + hgt;
				y_pos += hgt + spac;
			}

			vMenuPos.addElement( bnds );
		}

		// check if section fits... make box fit otherwise
		bMenuScrolls = false;
		bTextScrolls = false;

		if ( numTextLines == 0 )
		{
			// n buttons need n * h + (n - 1) * gap, so n = (space + gap) / (h + gap): space 300, h
			// 40 and gap 30 give 4, a 250-pixel block centred with 25 above it.
			if ( numMenuLines > 0 )
			{
				// find out how many will fit
				int numfits = ( spaceavail + spacing ) / ( buttonHgt + spacing );
				// if the whole lot doesn't fit
				if ( numMenuLines > numfits )
				{
					bMenuScrolls = true;
					menuShow = numfits;
				}
				else
					menuShow = numMenuLines;

				yMenuLen = ( menuShow * buttonHgt ) + ( spacing * ( menuShow - 1 ) );

				yMenuStart = yTop;
				int room = spaceavail - yMenuLen;
				if ( room > 0 )
					yMenuStart = yMenuStart + ( room >> 1 );
			}

		}
		else
		{

			// With buttons above, text starts numMenuLines + 1 row spacings below yTop.
			int ycnt = yTop;
			if ( numMenuLines > 0 )
			{
				yMenuStart = yTop;
				ycnt += ( spacing + buttonHgt ) * ( numMenuLines + 1 );
			}

			// Text rows that fit are the space divided by the row height.
			int numfits = spaceavail / textHgt;

			if ( numTextLines > numfits )
			{
				bTextScrolls = true;
				textShow = numfits;
			}
			else
				textShow = numTextLines;

			yTextLen = textShow * textHgt;
			if ( numMenuLines > 0 )
			{
				yTextStart = ycnt;
			}
			else
			{
				// center the block
				yTextStart = ycnt;
				int room = spaceavail - yTextLen;
				if ( room > 0 )
				{
					// scale
					if ( editboxH > 0 )
					{
						// With an editor the spare height is split in thirds: the text moves down
						// one third and the editor up one third, so 90 spare pixels move each by
						// 30.
						room /= 3;
						yTextStart += room;
						editboxY -= room;
					}
					else
						yTextStart = yTextStart + ( room >> 1 );
				}
			}
		}

		// Bottom of the last visible section.
		menuYbottom = ( numTextLines == 0 ) ? yMenuStart + yMenuLen : yTextStart + yTextLen;
		if ( bTextScrolls )
		{
			scrollTop = yTextStart;
			scrollLen = yTextLen;
			// Static thumb length, used for grabbing; DrawMenuItems recomputes the drawn thumb
			// from the current scroll.
			scrollSize = ( ( scrollLen * textShow ) / numTextLines );
		}
		else if ( bMenuScrolls )
		{
			scrollTop = yMenuStart;
			scrollLen = yMenuLen;
			scrollSize = ( ( scrollLen * menuShow ) / numMenuLines );
		}

		// A new layout ends any drag in progress.
		bScrollbarGrabbed = false;
	}

}
