/*
 * Runs the game's front-end menus, the end-of-event result screen, a paged popup box, the name and
 * gender entry screens and the medal grid, all through static state shared in this class and its
 * Globals base. Each menu is a short table of item codes that menuSetupData expands into three
 * parallel vectors: label bytes, targets with flag bits, and on-screen rectangles. calcMenuSpacing
 * lays these vectors out and DrawMenuItems paints them. menuUpdate reads keys and touch each
 * frame, and a chosen target goes back into menuSetState, which either builds the next menu or
 * performs an action code from the same number space. Init or menuInit must run before
 * menuSetState, because they allocate the vectors it writes to.
 */
package c2ma.android.GovernorOfPoker.wxga1;

import javax.microedition.lcdui.Graphics;

public class Menus extends Globals
{

	static final int		ARROW_UP	= 0;
	static final int		ARROW_DOWN = 1;
	static final int		ARROW_LEFT = 2;
	static final int		ARROW_RIGHT	= 3;
	static final int		ARROW_HILITE = 4;

	/**
	 * Menu codes double as indexes into menuData, and into remember for codes below
	 * REMEMBER_THESE. menuSetState switches on them together with the ACTION_ codes, so the two
	 * ranges must not share a value.
	 */
	static final byte		MNU_OPT_TEXT				= -2;
	static final byte		MNU_NONE					=  0;
	static final byte		MNU_MAIN					=  1;
	static final byte		MNU_TOWN_PAUSE				=  2;
	static final byte		MNU_TABLE_PAUSE 			=  3;
	static final byte		MNU_QUICK_POKER 			=  4;
	static final byte		MNU_OPTIONS 				=  5;
	static final byte		MNU_GAME_OPTIONS 			=  6;
	static final byte		MNU_HELP  					=  7;
	static final byte		MNU_ABOUT 					=  8;
	static final byte		MNU_INSTRUCTIONS 			=  9;
	
	static final byte		MNU_SAVE_QUIT 				= 12;
	static final byte		MNU_LEAVE_TOURNAMENT 		= 13;
	static final byte		MNU_LEAVE_CASHGAME 			= 14;
	static final byte		MNU_CONFIRM_EXIT 			= 15;
	static final byte		MNU_SOUND_SELECT 			= 16;
	static final byte		MNU_BUY_FULL 				= 17;
	static final byte		MNU_DEMO_EXIT 				= 18;
	static final byte		MNU_BUY_MORE 				= 19;
	static final byte		MNU_CONFIRM_QUIT 			= 20;
	static final byte		MNU_CONFIRM_SAVEQUIT 		= 21;
	static final byte		MNU_LANGUAGE 				= 22;
	static final byte		MNU_NEXT_DAY 				= 25;
	static final byte		MNU_CONFIRM_NEW_PLAYER 		= 26;
	static final byte		MNU_CONFIRM_LEAVE_TABLE 	= 27;
	static final byte		MNU_CONFIRM_QUIT_GAME 		= 28;
	static final byte		MNU_HELP_0 				= 30;
	static final byte		MNU_HELP_1 				= 31;
	static final byte		MNU_HELP_2 				= 32;
	static final byte		MNU_HELP_3 				= 33;
	static final byte		MNU_POKER_HANDS 		= 34;
	static final byte		MNU_BLINDS 				= 35;
	static final byte		MNU_PRE_FLOP 			= 36;
	static final byte		MNU_FLOP 				= 37;
	static final byte		MNU_TURN_RIVER 			= 38;
	static final byte		MNU_SHOWDOWN 			= 39;
	static final byte		MNU_NEW_PLAYER	  		= 40;
	static final byte		MNU_GENDER 		 		= 41;
	static final byte		MNU_REWARDS  			= 42;
	static final byte		MNU_STATISTICS  		= 43;
	static final byte		MNU_OVERVIEW  			= 44;
	static final byte		MNU_QA_TEST  			= 45;
	

	/**
	 * Item command codes used in the menu tables. The value also decides how many parameters
	 * follow, through MI_PARAM1 and MI_PARAM2, so moving a code across 7 or 15 changes how every
	 * later entry of a table is read.
	 */
	static final byte		MI_IF_SET = 12;
	static final byte		MI_IF_NOT = 13;
	static final byte		MI_LOGO = 1;
	static final byte		MI_SIDESCROLL = 3;
	static final byte		MI_YES_NO = 4;
	static final byte		MI_ABOUT_TEXT = 5;
	static final byte		MI_TITLE = 9;
	static final byte		MI_TEXT = 10;
	static final byte		MI_SUBTITLE = 11;
	static final byte		MI_LOAD_GFX = 7;
	static final byte		MI_INFOBOX = 20;
	static final byte		MI_SELECT = 21;
	static final byte		MI_OPTION = 22;
	static final byte		MI_NIGHTFLAG = 6;
	static final byte		MI_BUYMORE = 25;
	static final byte		MI_DEMO = 26;
	static final byte		MI_QA_TEST = 24;

	static final byte		MI_LEFTKEY = 15;
	static final byte		MI_RIGHTKEY = 16;

	// items from this code on carry a first / second parameter
	static final byte		MI_PARAM1 = 7;
	/**
	 * Examples of parameter counts: MI_TITLE (9) takes one parameter, MI_SELECT (21) takes a label
	 * and a target, and MI_LOGO (1) or MI_YES_NO (4) take none.
	 */
	static final byte		MI_PARAM2 = 15;

	/**
	 * MI_END is below 7, so it reads no parameter, and menuSetupData stops after reaching it.
	 */
	static final byte		MI_END = 2;

	/**
	 * Init stores its argument in menuState, so these values overlap with MENUSTATE_NORMAL to
	 * MENUSTATE_TABLE_POPUP below. Entering with MENUSTATE_APPEAR (2) leaves menuState equal to
	 * MENUSTATE_TOWN_POPUP, and MENUSTATE_DISAPPEAR (3) equals MENUSTATE_TABLE_POPUP. Both
	 * MNU_MAIN and ACTION_CONTINUE test those values.
	 */
	static final int 		MENUSTATE_INITIALISE = 0;
	static final int 		MENUSTATE_LOADING = 1;
	static final int 		MENUSTATE_APPEAR = 2;
	static final int 		MENUSTATE_DISAPPEAR = 3;

	// menuState passed to menu screens
	static final int		MENUSTATE_NORMAL = 0;
	static final int		MENUSTATE_STANDARD = 1;
	static final int		MENUSTATE_TOWN_POPUP = 2;
	static final int		MENUSTATE_TABLE_POPUP = 3;

	// menu flags and target
	static final int		ITEMFLAG_TEXTLINE = 65536;
	/**
	 * The item flags are single bits from bit 16 upward. They can be OR-ed onto a target whose low
	 * bits hold an option index, which is read back with & 0xff. The mask 0x90000 used in
	 * menuDefaultHandler is TEXTLINE | OPTIONS, so a target with neither bit set is a plain menu
	 * or action code.
	 */
	static final int		ITEMFLAG_LEFTPAIR  = 131072;
	static final int		ITEMFLAG_RIGHTPAIR = 262144;
	static final int 		ITEMFLAG_OPTIONS  = 524288;
	static final int		ITEMFLAG_LEFTINDENT = 1048576;
	static final int		ITEMFLAG_RIGHTINDENT = 2097152;
	static final int		ITEMFLAG_SUBTITLE = 4194304;

	static final byte		POS_BOTTOMLEFT = -1;
	static final byte		POS_BOTTOMRIGHT = 101;

	// actions
	static final byte 		ACTION_LOAD_LANGUAGE = 50;
	/**
	 * Action codes are passed to menuSetState exactly like menu codes. They lie above the highest
	 * menu code (45), so that switch can tell the two kinds apart. The actions with a case there
	 * mostly change game state and return without building a menu.
	 */
	static final byte 		ACTION_SHOW_MAP = 51;
	static final byte		ACTION_NEXT_DAY = 52;
	static final byte		ACTION_LEAVE_TABLE = 53;
	static final byte		ACTION_RESET_GAME = 56;
	static final byte		ACTION_EXIT_GAME = 57;
	static final byte		ACTION_LAUNCH_URL = 58;
	static final byte		ACTION_QUIT_MENU = 59;
	static final byte		ACTION_CONTINUE = 60;
	static final byte		ACTION_START_SOUND_ON = 65;
	static final byte		ACTION_START_SOUND_OFF = 66;
	static final byte		ACTION_SAVE_QUIT = 67;
	static final byte		ACTION_NEW_PLAYER = 68;
	
	static final byte		ACTION_START_GAME = 100;
	static final byte		ACTION_START_QUICKGAME = 101;

	static final byte		ACTION_QA_UNLOCK = 91;
	static final byte		ACTION_QA_ADDCASH = 90;
	static final byte		ACTION_QA_ENDSCREEN = 92;
		

	// game options
	static final int		NUM_OPTIONS = 6;	

	/**
	 * Option indexes address menuOptions, menuOptionText, menuOptionString and option_range in the
	 * same slot, so NUM_OPTIONS must match the number of options listed here.
	 */
	static final byte		OPTION_SOUND = 0;
	static final byte		OPTION_MUSIC = 1;
	static final byte		OPTION_VIBRATION = 2;
	static final byte		OPTION_HINTS = 3;
	static final byte		OPTION_QP_PLAYERS = 4;
	static final byte		OPTION_QP_CITY = 5;


	/**
	 * Only menus whose code is below this value get their last selection restored.
	 */
	static final int		REMEMBER_THESE = 10;	// menu memory list

	/**
	 * Held up or down keys repeat first after KEYREPEAT_INITIAL of accumulated App.time_taken,
	 * then every KEYREPEAT_DELAY.
	 */
	static final int		KEYREPEAT_INITIAL = 500;
	static final int		KEYREPEAT_DELAY = 200;

	/**
	 * Holds the value given to Init. It decides which pause menu MNU_MAIN maps to and where
	 * ACTION_CONTINUE leads.
	 */
	static int				menuState;
	static int				menuCurrent;
	static int				menuNext;
	/**
	 * Index of the highlighted entry in the vectors. It can also be TOUCH_BUTTON_LEFT or
	 * TOUCH_BUTTON_RIGHT for the on-screen softkeys, or -1 while a touch lies off every button.
	 */
	static int				menuSelect;
	/**
	 * DrawMenuItems also highlights this entry; menuDefaultHandler sets it to -1 on each call.
	 */
	static int				menuHilight;
	static int				menuGfx;
	static int				menuLineSpace;
	
	static boolean			bShowLogo;
	static boolean			bShowTitle;
	static boolean			bNightScreen;
	static boolean			bTextScreen;		// show text as well as menu items
	static boolean			bYesNoOnly;
	static boolean			bWantedMode;

	static int				softkeyFwd;			// index of string dictionary
	static int				softkeyBack;
	static int				targetFwd;			// resolved menu item selection target
	static int				targetBack;

	/**
	 * menuTop and textTop are the first visible button and the first visible text slot; menuShow
	 * and textShow are how many of each fit. numMenuLines and numTextLines are incremented inside
	 * calcMenuSpacing, so they must be zero before it runs.
	 */
	static int				menuTop;
	static int				textTop;
	static int				menuShow;
	static int				textShow;
	static int				numMenuLines;
	static int				numTextLines;
	
	static int				menuYtop;
	static int				menuYbottom;
	static int				yTextStart;
	static int				yTextLen;
	static int				yMenuStart;
	static int				yMenuLen;
	static int				yTop;
	static int				yBottom;

	static Vector_ByteArray	vMenuText;			// main vectors - same index
	/**
	 * Each entry is one of three things: a menu or action code; an option index OR-ed with
	 * ITEMFLAG_OPTIONS; or ITEMFLAG_TEXTLINE with optional pair or indent bits.
	 */
	static Vector_Int		vTarget;
	/**
	 * The y values are relative to the start of their block; DrawMenuItems adds yMenuStart or
	 * yTextStart to them.
	 */
	static Vector_IntArray	vMenuPos;			// 4 values - startX, startY, endX, endY

	static byte[] 			txt_title;
	static byte[] 			txt_demo;

	static int 				selectCount;		// timer
	/**
	 * selectTarget is the code handed to menuSetState once selectCount counts down to zero.
	 */
	static int 				selectTarget;
	static int 				transitionCount;

	// touch-screen buttons
	static boolean			butLeft;
	/**
	 * butLeft and butRight are only set in pointer builds, by setLeftKey and setRightKey. When
	 * set, calcMenuSpacing reserves a row at the bottom of the panel for the buttons.
	 */
	static boolean			butRight;
	static byte[]			butStr1;
	static byte[]			butStr2;
	static int				editboxH;
	static int				editboxY;
	static int				butYpos;
	static int				butLeftX;
	static int				butRightX;
	static int				buttonWid;
	static int				buttonHgt;
	static int				textHgt;
	static int				panelWidth;
	static int				textWidth;
	static int				arrowW;
	static int				arrowH;

	static int				canvas_width;
	static int				canvas_height;
	static int				canvas_midx;
	static int				canvas_midy;
	
	static int[] 			remember;			// highlighted position from other menus
	
	static int[]			menuOptions;		// actual values
	static int[]			menuOptionText;	// start points of text
	static byte[][]			menuOptionString;
	/**
	 * textSplitLines sets this to the number of lines it produced in its last call; setMenuText
	 * and PopupAddLines read it straight afterwards.
	 */
	static int 				lineCount;		// number of text lines

	/**
	 * Shared by Init and menuInit. Whichever of the two runs first allocates remember and the
	 * option arrays.
	 */
	static boolean 			bInitFirstTime = true;
	static boolean 			bAskSound = true;

	static boolean			bInGame;

	static boolean			bMenuScrolls;
	static boolean			bTextScrolls;
	/**
	 * Set by menuInit on its first run and cleared by menu_setSizes.
	 */
	static boolean			bNeedsSizing;

	/**
	 * scrollTop and scrollLen give the scrollbar track in pixels, and scrollSize gives the thumb
	 * height. scrollBarX and scrollBarY hold the last drawn thumb position, which is used for the
	 * grab test.
	 */
	static int				scrollLen;
	static int				scrollSize;
	static int				scrollTop;
	static int				scrollRepeat;
	static int				scrollBarX;
	static int				scrollBarY;
	static boolean			bScrollbarGrabbed;

	/**
	 * Widens every touch rectangle by this many pixels on each side; it is zero unless changed
	 * elsewhere.
	 */
	static int				PAD_EXTRA = 0;
	/**
	 * Touch state seen on the previous handler call, used to detect when a touch starts or ends.
	 */
	static boolean			bLastPointerDown = false;

	/**
	 * Per-frame copies of App.dbkeys and App.keys with touch bits merged in; the update helpers
	 * below read them.
	 */
	private static int		dbk;
	private static int		keys;

	/**
	 * Tested by testFlag for MI_IF_SET and MI_IF_NOT. A flag with no case there, such as
	 * FLAG_TINY_BUILD or FLAG_REDEAL, reports false.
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
	 * These values lie above any menu entry index, so menuSelect can hold them without clashing.
	 * menuDefaultHandler only remembers selections below 100, which keeps them out of remember.
	 */
	static final int TOUCH_BUTTON_LEFT		= 101;
	static final int TOUCH_BUTTON_RIGHT 	= 102;

	static short menuPermGFX[] = { 2, 6, 7, 77 };
	static short menuGFX[] = { 1, 2, 4, 5, 6, 7, 77 };

	/**
	 * Each row is a command code followed by its parameters. For example, MI_SELECT 18
	 * ACTION_START_GAME shows dictionary entry 18 and sends ACTION_START_GAME when chosen.
	 * MI_LEFTKEY 1 MNU_NONE gives the left key no target of its own, so fire selects the
	 * highlighted row instead.
	 */
	static short menu_Main[] =
	{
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
		MI_LEFTKEY,			1,		MNU_NONE,
		MI_END
	};
	
	/**
	 * The right key on this menu sends ACTION_CONTINUE; menuSetState returns to game state 7 when
	 * menuState is MENUSTATE_TOWN_POPUP.
	 */
	static short menu_TownPause[] =
	{
		MI_TITLE,			17,
		MI_SELECT,			26,		ACTION_SHOW_MAP,
		MI_SELECT,			27,		MNU_NEXT_DAY,
		MI_SELECT,			28,		MNU_STATISTICS,
		MI_SELECT,			29,		MNU_REWARDS,
		MI_SELECT,			21,		MNU_GAME_OPTIONS,
		MI_SELECT,			30,		MNU_SAVE_QUIT,
		MI_LEFTKEY,			1,		MNU_NONE,
		MI_RIGHTKEY,		31,		ACTION_CONTINUE,
		MI_END
	};

	/**
	 * Each MI_OPTION row gives the dictionary index of the option's first value label and the
	 * option index; setMenuOption adds the current value to that index.
	 */
	static short menu_QuickPoker[] =
	{
		MI_TITLE,			19,
		MI_OPTION,			246,	OPTION_QP_PLAYERS,
		MI_OPTION,			250,	OPTION_QP_CITY,
		MI_SELECT,			18,		ACTION_START_QUICKGAME,
		MI_LEFTKEY,			1,		MNU_NONE,
		MI_RIGHTKEY,		25,		MNU_MAIN,
		MI_END
	};

	/**
	 * Each MI_IF_ entry governs only the next row. In a cash game the first leave row is kept and
	 * the MI_IF_NOT skips the tournament row; otherwise the reverse happens. Save-and-quit is
	 * dropped for quick poker.
	 */
	private static short menu_TablePause[] =
	{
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
		MI_LEFTKEY,			1,		MNU_NONE,
		MI_RIGHTKEY,		31,		ACTION_CONTINUE,
		MI_END
	};

	/**
	 * Because testFlag has no case for FLAG_TINY_BUILD, the MI_IF_NOT guard always keeps the hints
	 * row.
	 */
	private static short menu_Options[] =
	{
		MI_TITLE,			21,
		MI_OPTION,			49,		OPTION_SOUND,
		MI_IF_NOT,			FLAG_TINY_BUILD,
		MI_OPTION,			51,		OPTION_HINTS,
		MI_LEFTKEY,			1,		MNU_NONE,
		MI_RIGHTKEY,		3,		MNU_MAIN,
		MI_END
	};

	private static short menu_GameOptions[] =
	{
		MI_TITLE,			21,
		MI_OPTION,			49,		OPTION_SOUND,
		MI_IF_NOT,			FLAG_TINY_BUILD,
		MI_OPTION,			51,		OPTION_HINTS,
		MI_LEFTKEY,			1,		MNU_NONE,
		MI_RIGHTKEY,		31,		ACTION_CONTINUE,
		MI_END
	};

	/**
	 * MNU_HELP_2 has no table in menuData; menuSetState builds that page in code.
	 */
	private static short menu_Help[] =
	{
		MI_TITLE,			22,
		MI_SELECT,			64,		MNU_HELP_0,
		MI_IF_NOT,			FLAG_TINY_BUILD,
		MI_SELECT,			66,		MNU_HELP_1,
		MI_SELECT,			68,		MNU_HELP_2,
		MI_IF_NOT,			FLAG_TINY_BUILD,
		MI_SELECT,			73,		MNU_HELP_3,
		MI_LEFTKEY,			1,		MNU_NONE,
		MI_RIGHTKEY,		3,		MNU_MAIN,
		MI_END
	};

	private static short menu_Help0[] =
	{
		MI_TITLE,			64,
		MI_TEXT,			65,
		MI_RIGHTKEY,		3,		MNU_HELP,
		MI_END
	};

	private static short menu_Help1[] =
	{
		MI_TITLE,			66,
		MI_TEXT,			67,
		MI_RIGHTKEY,		3,		MNU_HELP,
		MI_END
	};

	private static short menu_Help3[] =
	{
		MI_TITLE,			73,
		MI_TEXT,			74,
		MI_RIGHTKEY,		3,		MNU_HELP,
		MI_END
	};

	/**
	 * MI_ABOUT_TEXT takes no parameter and adds Config.jad_name and the version as text lines.
	 */
	private static short menu_About[] =
	{
		MI_TITLE,			23,
		MI_ABOUT_TEXT,
		MI_TEXT,			60,
		MI_TEXT,			61,
		MI_TEXT,			62,
		MI_RIGHTKEY,		3,		MNU_MAIN,
		MI_END
	};

	/**
	 * MI_YES_NO narrows the fire keys to the 0x200 bit in menuDefaultHandler, so only that key
	 * triggers the left target.
	 */
	private static short menu_ConfirmExit[] =
	{
		MI_TITLE,			44,
		MI_TEXT,			54,
		MI_LEFTKEY,			7,		ACTION_EXIT_GAME,
		MI_RIGHTKEY,		6,		MNU_MAIN,
		MI_YES_NO,
		MI_END
	};

	/**
	 * Reached from Init through MNU_SOUND_SELECT (16); both keys lead to an action that sets sound
	 * and then opens MNU_MAIN.
	 */
	private static short menu_StartSound[] =
	{
		MI_LOGO,
		MI_TEXT,			45,
		MI_LEFTKEY,			7,		ACTION_START_SOUND_ON,
		MI_RIGHTKEY,		6,		ACTION_START_SOUND_OFF,
		MI_YES_NO,
		MI_END
	};

	/**
	 * With an exit URL, text 58 and a left key that launches the URL are shown. Without one, only
	 * text 59 and the right key remain, because the MI_IF_SET skips the MI_LEFTKEY row.
	 */
	private static short menu_BuyFull[] =
	{
		MI_TITLE,			43,
		MI_IF_SET,			FLAG_EXITURL,
		MI_TEXT,			58,
		MI_IF_NOT,			FLAG_EXITURL,
		MI_TEXT,			59,
		MI_IF_SET,			FLAG_EXITURL,
		MI_LEFTKEY,			5,		ACTION_LAUNCH_URL,
		MI_RIGHTKEY,		3,		MNU_MAIN,
		MI_YES_NO,
		MI_END
	};

	private static short menu_DemoExit[] =
	{
		MI_TITLE,			16,
		MI_IF_SET,			FLAG_EXITURL,
		MI_TEXT,			58,
		MI_IF_NOT,			FLAG_EXITURL,
		MI_TEXT,			59,
		MI_IF_SET,			FLAG_EXITURL,
		MI_LEFTKEY,			5,		ACTION_LAUNCH_URL,
		MI_RIGHTKEY,		2,		ACTION_EXIT_GAME,
		MI_YES_NO,
		MI_END
	};

	private static short menu_BuyMore[] =
	{
		MI_TITLE,			42,
		MI_TEXT,			57,
		MI_LEFTKEY,			7,		ACTION_LAUNCH_URL,
		MI_RIGHTKEY,		6,		MNU_MAIN,
		MI_YES_NO,
		MI_END
	};

	private static short menu_ConfirmQuit[] =
	{
		MI_LOGO,
		MI_TEXT,			56,
		MI_LEFTKEY,			7,		ACTION_QUIT_MENU,
		MI_RIGHTKEY,		6,		MNU_MAIN,
		MI_YES_NO,
		MI_END
	};

	private static short menu_ConfirmSaveQuit[] =
	{
		MI_LOGO,
		MI_RIGHTKEY,		6,		MNU_MAIN,
		MI_YES_NO,
		MI_END
	};
	
	/**
	 * There is no MI_TITLE row, so bShowTitle stays false and Draw shows no title.
	 */
	private static short menu_SaveQuit[] =
	{
		MI_TEXT,			339,
		MI_LEFTKEY,			24,		ACTION_SAVE_QUIT,
		MI_RIGHTKEY,		25,		ACTION_CONTINUE,
		MI_YES_NO,
		MI_END
	};

	private static short menu_ConfirmNewPlayer[] =
	{
		MI_TEXT,			344,
		MI_LEFTKEY,			24,		MNU_NEW_PLAYER,
		MI_RIGHTKEY,		25,		MNU_MAIN,
		MI_YES_NO,
		MI_END
	};	

	private static short menu_LeaveTournament[] =
	{
		MI_TITLE,			32,
		MI_TEXT,			340,
		MI_LEFTKEY,			24,		ACTION_LEAVE_TABLE,
		MI_RIGHTKEY,		31,		ACTION_CONTINUE,
		MI_YES_NO,
		MI_END
	};

	private static short menu_LeaveCashGame[] =
	{
		MI_TITLE,			32,
		MI_TEXT,			341,
		MI_LEFTKEY,			24,		ACTION_LEAVE_TABLE,
		MI_RIGHTKEY,		31,		ACTION_CONTINUE,
		MI_YES_NO,
		MI_END
	};	

	private static short menu_Instructions[] =
	{
		MI_TITLE,			34,
		MI_SELECT,			35,		MNU_POKER_HANDS,
		MI_SELECT,			36,		MNU_BLINDS,
		MI_SELECT,			37,		MNU_PRE_FLOP,
		MI_SELECT,			38,		MNU_FLOP,
		MI_SELECT,			39,		MNU_TURN_RIVER,
		MI_SELECT,			40,		MNU_SHOWDOWN,
		MI_LEFTKEY,			1,		MNU_NONE,
		MI_RIGHTKEY,		31,		ACTION_CONTINUE,
		MI_END
	};

	private static short menu_PokerHands[] =
	{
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

	/**
	 * Subtitles go through setMenuText like MI_TEXT, so they are laid out as ordinary text lines.
	 */
	private static short menu_Blinds[] =
	{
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

	private static short menu_PreFlop[] =
	{
		MI_TITLE,			37,
		MI_SUBTITLE,		142,
		MI_TEXT,			143,
		MI_RIGHTKEY,		3,		MNU_INSTRUCTIONS,
		MI_END
	};

	private static short menu_Flop[] =
	{
		MI_TITLE,			38,
		MI_SUBTITLE,		144,
		MI_TEXT,			145,
		MI_RIGHTKEY,		3,		MNU_INSTRUCTIONS,
		MI_END
	};

	private static short menu_TurnRiver[] =
	{
		MI_TITLE,			39,
		MI_SUBTITLE,		146,
		MI_TEXT,			147,
		MI_SUBTITLE,		148,
		MI_TEXT,			149,
		MI_RIGHTKEY,		3,		MNU_INSTRUCTIONS,
		MI_END
	};
	
	private static short menu_Showdown[] =
	{
		MI_TITLE,			40,
		MI_SUBTITLE,		150,
		MI_TEXT,			151,
		MI_RIGHTKEY,		3,		MNU_INSTRUCTIONS,
		MI_END
	};
	// ---------------------------------------------------------------------------


	private static short[] menuData[] =
	{
		null,
		menu_Main,					// 1
		menu_TownPause,				// 2
		menu_TablePause, 			// 3
		menu_QuickPoker,			// 4
		menu_Options, 				// 5
		menu_GameOptions,			// 6
		menu_Help, 					// 7
		menu_About,					// 8
		menu_Instructions,			// 9
		null,
		null,
		menu_SaveQuit, 				// 12
		menu_LeaveTournament, 		// 13
		menu_LeaveCashGame,			// 14
		menu_ConfirmExit, 			// 15
		menu_StartSound, 			// 16
		menu_BuyFull,				// 17
		menu_DemoExit, 				// 18
		menu_BuyMore, 				// 19
		menu_ConfirmQuit, 			// 20
		menu_ConfirmSaveQuit, 		// 21
		null,
		null,
		null,
		null,
		menu_ConfirmNewPlayer,		// 26
		null,
		null,
		null,
		menu_Help0,					// 30
		menu_Help1,					// 31
		null,						// 32 
		menu_Help3,					// 33
		menu_PokerHands,			// 34
		menu_Blinds,				// 35
		menu_PreFlop,				// 36
		menu_Flop,					// 37
		menu_TurnRiver,				// 38
		menu_Showdown,				// 39
		
	};

	// --------------

	private static final int MAX_CHARNAME = 8;
	/**
	 * nameFlicker toggles nameCol every FLICKTIME. Held letter keys first step after
	 * REP_FIRST_DELAY, then get REP_DECAY faster with each step until the delay reaches
	 * REP_FASTEST.
	 */
	private static final int FLICKTIME = 150;
	private static final int REP_FIRST_DELAY = 200;
	private static final int REP_FASTEST = 80;
	private static final int REP_DECAY = 10;

	/**
	 * The result screen ignores input until RESULT_MIN_TIME has passed and closes by itself at
	 * RESULT_MAX_TIME, both in App.time_taken units.
	 */
	private static final int RESULT_MAX_TIME = 50000;
	private static final int RESULT_MIN_TIME = 1000;

	/**
	 * The first name character comes from the 26 upper-case letters. Later characters come from
	 * the 38 entries of allowedCharsStr2: lower-case letters, digits, dot and dash.
	 */
	private static String allowedCharsStr1 = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
	private static String allowedCharsStr2 = "abcdefghijklmnopqrstuvwxyz" +
			"0"+"1"+"2"+"3"+"4"+"5"+"6"+"7"+"8"+"9"+"."+"-";

	private static char[] allowedChars1;
	private static char[] allowedChars2;

	/**
	 * nameLen ranges from 1 to MAX_CHARNAME, and only the last character is edited. letterIdx is
	 * that character's index within its allowed set.
	 */
	private static int 		nameLen;
	private static char[] 	nameChr = new char[MAX_CHARNAME];
	private static int 		nameFlicker = 0;
	private static int 		nameCol = 0;
	private static int 		letterIdx;

	/**
	 * Holds 300 or 301; updateGender flips the lowest bit to switch between them.
	 */
	private static int gender;

	/**
	 * repeatTime accumulates time since the last letter step; repeatDelay is the time the next
	 * step needs.
	 */
	private static long repeatTime;
	private static int repeatDelay;

	private static int resultTime;
	private static byte[] resultStr;
	private static byte[] resultStr2;

	private static int rewardX;
	private static int rewardY;
	private static int rewardID;

	/**
	 * Both tables are indexed by the OPTION_QP_PLAYERS value 0 to 3. For example, value 2 gives 8
	 * table players and 8 extra players.
	 */
	private static final int[] tablePlayers = { 5, 8, 8, 8 };
	private static final int[] extraPlayers = { 0, 0, 8, 16 };

	/**
	 * Gives the number of values per option, in OPTION_ order; setOptionValue wraps within this
	 * count. The quick-poker city has 13 values (0 to 12), so stepping below 0 gives 12.
	 */
	private static byte[] option_range = { 2, 2, 2, 2, 4, 13 };

	private static byte 	medalStr1[];
	private static byte 	medalStr2[];
	/**
	 * Index of the enlarged medal, or -1 when none is shown.
	 */
	private static int 		bigMedal;

	static int frameCycle = 0;

	// popup box
	public static boolean			popupActive = false;
	/**
	 * Maximum height of one popup page, as a percentage of the canvas height.
	 */
	private static int				POPUP_PERC_HEIGHT = 80;
	private static int				popupCurrentPage = 0;
	private static int				popupAction1;
	private static int				popupAction2;
	private static int				popupButFont;
	private static int				popupButFrame;
	private static int				popupButH;
	private static byte[]			popupButStr1;
	private static byte[]			popupButStr2;
	private static int				popupButW;
	private static int				popupButX;
	private static int				popupCol;
	private static int				popupEdge;
	/**
	 * Each line stores its font index plus its alignment shifted left by 16. Font 5 with align 1
	 * is stored as 65541, and PopupDraw splits it with & 0xff and >> 16.
	 */
	private static Vector_Int		popupFont;
	private static int				popupH;
	private static BoxImage			popupImg;
	private static int				popupLineCounter;
	/**
	 * Line count of each finished page; the last page is not listed, and PopupDraw derives it from
	 * the total.
	 */
	private static Vector_Int		popupLines;
	private static int				popupPages;
	private static Vector_ByteArray	popupText;
	private static int				popupType;
	private static int				popupW;
	private static int				popupX;
	private static int				popupY;
	private static int				puAlign;
	private static int				puFont;

	static int					splitFont;
	/**
	 * The destination vector and font that textAddLine uses while textSplitLines runs.
	 */
	static Vector_ByteArray		splitVector;

	/**
	 * Set by LoadResult so that the next UpdateResult call builds the result strings once and
	 * resets the timer.
	 */
	private static boolean bInitAfterLoad = false;

	Menus()
	{
	}

	/**
	 * Allocates fresh item vectors on every call. On the very first call it also allocates the
	 * option arrays, seeds them from App's sound and hints flags, and forces the state to
	 * MENUSTATE_INITIALISE whatever was passed.
	 */
	public static void Init( int state )
	{
		vMenuText = new Vector_ByteArray();
		vTarget = new Vector_Int();
		vMenuPos = new Vector_IntArray();

		// Sizes must be known before menuSetState calls calcMenuSpacing.
		menu_setSizes();

		if ( bInitFirstTime )
		{
			remember = new int[ REMEMBER_THESE ];
			menuOptions = new int[ NUM_OPTIONS ];
			menuOptionText = new int[ NUM_OPTIONS ];
			menuOptionString = new byte[ NUM_OPTIONS ] [];

			menuOptions[ OPTION_SOUND ] = App.soundFlag;
			menuOptions[ OPTION_HINTS ] = App.hintsFlag;
			
			bInitFirstTime = false;
			
			state = MENUSTATE_INITIALISE;
		}

		menuState = state;
		bInGame = false;

		switch ( state )
		{
		case MENUSTATE_INITIALISE:
			
			// A negative langSelect means no language has been chosen yet, so the language menu
			// comes first. Otherwise the stored language is loaded and the sound question follows.
			if ( App.langSelect < 0 )
			{
				menuSetState( MNU_LANGUAGE );
				return;
			} else
			{
				App.LoadLang( App.langSelect );
				menuSetState( MNU_SOUND_SELECT );
			}
			break;

		case MENUSTATE_LOADING:
			if ( Config.demomode )
			{
				menuSetState( MNU_DEMO_EXIT );
			} else
			{
				menuSetState( MNU_MAIN );
				Snd.PlayMusic( 0, false );
			}
			break;

		// bInGame makes UpdateOption skip restarting music and stops menuSetState from clearing
		// requested graphics; it is set after menuSetState has built the pause menu.
		case MENUSTATE_APPEAR:
			menuSetState( MNU_TOWN_PAUSE );
			bInGame = true;
			break;

		case MENUSTATE_DISAPPEAR:
			menuSetState( MNU_TABLE_PAUSE );
			bInGame = true;
			break;

		default:
			break;
		}
	}

	public static void Update()
	{

	}

	public static void ScreenChanged( boolean recalc )
	{
		// Panel-based sizes are only refreshed once App.game_state is nonzero.
		if ( App.game_state != 0 )
		{
			menu_setSizes();
		}

		if ( recalc )
		{
			// line counters are rebuilt by calcMenuSpacing()
			numMenuLines = 0;
			numTextLines = 0;
			calcMenuSpacing();

			menuTop = 0;

			// Scrolls just far enough to keep the selection visible. For example, with menuShow 4
			// and menuSelect 5, menuTop ends at 2.
			while ( menuSelect >= menuTop + menuShow )
			{
				menuTop++;
			}
		}
	}

	public static void Draw( Graphics g )
	{
		if ( bNightScreen )
		{
			g.setColor( 0, 0, 64 );
			g.fillRect( 0, 0, App.canvas_width, App.canvas_height );
		}

		// The panel is drawn first so the title, the special screens and the menu items all paint
		// over it.
		Gfx.drawPanel( g );

		if ( bShowTitle )
		{
			// The title sits at the same 26%-of-panel-image height that menu_setSizes uses for
			// yTop.
			Gfx.hfont[0].drawString( g, txt_title, canvas_midx, Gfx.panelY + (Gfx.image[ 2 ].getHeight() * 26/100), 33, false);			
		}

		// The special screens are drawn before the items, so the bottom buttons from DrawMenuItems
		// appear over them.
		if ( menuCurrent == MNU_NEW_PLAYER )
			drawNewPlayer( g );

		if ( menuCurrent == MNU_GENDER )
			drawGender( g );

		if ( menuCurrent == MNU_REWARDS )
			drawRewards( g );

			
		DrawMenuItems( g );
	}

	public static void LoadResult()
	{
		// Requests are cleared first so only image 1, which DrawResult measures, and the images
		// for this result code are loaded. A gPlayerSex of 300 selects the first image of each
		// pair.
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
			}
			else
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
		}

		// Makes UpdateResult build the result strings on its next call.
		bInitAfterLoad = true;
	}

	public static void	DrawResult( Graphics g )
	{
		Gfx.DrawBackGround( g );

		int imgHgt;
		int imgWid;
		
		// Falls back to the canvas size when image 1 is not loaded, so the layout math still has
		// values.
		if ( Gfx.image[ 1 ] != null )
		{
			imgWid = Gfx.image[ 1 ].getWidth();
			imgHgt = Gfx.image[ 1 ].getHeight();
		}
		else
		{
			imgWid =  canvas_width;
			imgHgt =  canvas_height;
		}
		
		// Centres image 1 vertically and then moves down 4/5 of its height. For example, with
		// canvas 600 and image 500, y = 50 + 400 = 450.
		int y = ( canvas_height - imgHgt ) >> 1;
		y += imgHgt * 4 / 5;
		
		
		switch ( gResult )
		{
		case 260:
			
			Gfx.image[ 36 ].draw( g, canvas_midx, y, 3 );			
			
			// Result 260 places its label and image 35 one eighth of the image width right of
			// centre; image 36 is centred under them.
			int x = canvas_midx + ( imgWid >> 3 );

			Gfx.image[ 35 ].draw( g, x, y, 33 );
			int space = (Gfx.image[ 35 ].getHeight() * 4/5);
			
			//consider if the text is 1 or 2 lines
			if (resultStr2!=null)
			{
				// Two-line names are placed half a font height above and below the single-line
				// position.
				int half = Gfx.hfont[2].getHeight()>>1;
				Gfx.hfont[2].drawString( g, resultStr, x, y - space - half, 1, false );
				Gfx.hfont[2].drawString( g, resultStr2, x, y - space + half, 1, false );
			}
			else
				Gfx.hfont[2].drawString( g, resultStr, x, y - space, 1, false );

			
			
			x = canvas_midx - imgWid / 5;
			if ( gPlayerSex == 300 )
				Gfx.image[ 30 ].draw( g, canvas_midx - imgWid / 6, y + ( space >> 5 ), 33 );
			else
				Gfx.image[ 31 ].draw( g, x, y + ( space >> 4 ), 33 );
			break;

		case 261:
			if ( gPlayerSex == 300 )
			{
				Gfx.image[ 38 ].draw( g, canvas_midx, y, 3 );				
				Gfx.image[ 34 ].draw( g, canvas_midx - ( imgWid / 12 ), y, 33 );
				Gfx.image[ 5 ].draw( g, canvas_midx + ( imgWid / 5 ), y + ( imgHgt >> 6 ), 33 );
			}
			else
			{
				Gfx.image[ 39 ].draw( g,  canvas_midx, y, 3 );				
				Gfx.image[ 34 ].draw( g,  canvas_midx + ( imgWid / 12 ), y, 33 );
				Gfx.image[ 4 ].draw( g, canvas_midx - ( imgWid / 4 ), y + ( imgHgt >> 5 ), 33 );
			}
			break;

		case 262:
			Gfx.image[ 37 ].draw( g, canvas_midx, y, 3 );
			if ( gPlayerSex == 300 )
				Gfx.image[ 32 ].draw( g, canvas_midx, y + ( imgHgt >> 7 ), 33 );
			else
				Gfx.image[ 33 ].draw( g, canvas_midx, y + ( imgHgt >> 7 ), 33 );

			// Result 262 centres one line of text a quarter image height above the canvas middle.
			Gfx.hfont[0].drawString( g, resultStr, canvas_midx, canvas_midy - ( imgHgt >> 2 ), 1, false );
			break;
		}
	}

	public static void	UpdateResult()
	{
		// Runs once after LoadResult: the timer resets and the result text is built in the fonts
		// that DrawResult uses.
		if ( bInitAfterLoad )
		{
			resultTime = 0;
			bInitAfterLoad = false;

			if ( gResult == 260 )
			{
				// The upper-case town name is split at its first space when that space is not the
				// first character. "AB CD" becomes "AB" and "CD"; a name with no space stays as
				// one line with resultStr2 null.
				String tmp = App.dictionary( townData[ gCurrentTown ][0] ).toUpperCase();

				int x = tmp.indexOf( ' ' );

				if ( x > 0 )
				{	
					resultStr = Gfx.hfont[2].getFromString( tmp.substring( 0, x ) );
					resultStr2 = Gfx.hfont[2].getFromString( tmp.substring( x+1 ) );
				}
				else
				{				
					resultStr = Gfx.hfont[2].getFromString( tmp );
					resultStr2 = null;
				}
			}
			else if ( gResult == 262 )
			{
				resultStr = Gfx.hfont[0].getFromString( App.dictionary( 345 ) );
			}
		}

		// App.time_taken is accumulated every call, so the minimum and maximum limits are measured
		// in its units.
		resultTime += App.time_taken;

		if ( resultTime >= RESULT_MIN_TIME )
		{
			boolean bExit = false;

			// In pointer builds, a tap with tapX of zero or more also closes the screen once the
			// minimum time has passed.
			if ( Config.USE_POINTER && App.tapX >= 0 )
				bExit = true;

			if ( App.dbkeys != 0 )
			{
				bExit = true;
			}

			if ( resultTime >= RESULT_MAX_TIME )
				bExit = true;

			if ( bExit )
			{
				// Result 262 leads to game state 4 and every other result to game state 6.
				if ( gResult == 262 )
					App.setGameState( 4 );
				else
					App.setGameState( 6 );
			}
				
		}
	}


	public static void DrawMenuItems( Graphics g )
	{
		
		int harray[] = null;
		// Scrolling shifts each button up by menuLineSpace per hidden row; with menuTop 2 and a
		// line space of 105 the shift is 210 pixels. Only entries below numMenuLines are drawn as
		// buttons, so a menu's selectable rows are expected to come before its text lines.
		int y_off = yMenuStart - ( menuTop * menuLineSpace );
		int end = vMenuText.size();

		int h = Gfx.size_data[ 6 ];
		int btnh = Gfx.image[ 6 ].getHeight();

		// normal text mode
		for ( int i = menuTop ; i < menuTop + menuShow && i < numMenuLines; i++  )
		{
			byte str[] = (byte[]) vMenuText.elementAt( i );			
			int col[] = (int[]) vMenuPos.elementAt( i );

			vTarget.elementAt( i );
			
			// Both the key selection and a touch highlight use font 4 and frame 1 of image 6;
			// other buttons use font 5 and frame 0.
			final int hilited = ( i == menuSelect || i == menuHilight ? 1 : 0 );

			int y = col[1] + y_off;
			int w = arrowW;

			int f = 5;
			int imgFrame = 0;
			if ( hilited != 0)
			{
				f = 4;
				imgFrame = 1;
			}
			
			int textW = Gfx.hfont[f].getWidth( str );
			// Labels wider than 8/9 of the button image are clipped to 5/6 of it and shifted by
			// Gfx.GetScrollingOffset. For example, a 270-pixel image gives a threshold of 240 and
			// a clip of 225.
			if ( textW > Gfx.image[ 6 ].getWidth() * 8 / 9 )
			{
				int clipW = Gfx.image[ 6 ].getWidth() * 5 / 6;

				int off = Gfx.GetScrollingOffset( textW, clipW, 5000 );

				Gfx.image[ 6 ].draw( g, canvas_midx, y, imgFrame, 1 );
				g.setClip( canvas_midx - (clipW >> 1), y, clipW, btnh );
				Gfx.hfont[f].drawTextLine( g, str, col[0] + off, y + h, 0, harray, 0, 0 );				
			} else
			{
				Gfx.image[ 6 ].draw( g, canvas_midx, y, imgFrame, 1 );
				Gfx.hfont[f].drawTextLine( g, str, col[0], y + h, 0, harray, 0, 0 );
			
			}
			
			// Restores the full-canvas clip so later drawing is not cut to the last button.
			g.setClip( 0, 0, App.canvas_width, App.canvas_height );
		}

		// The touch softkeys are drawn at the positions set by menu_setSizes and calcMenuSpacing;
		// menuSelect equal to TOUCH_BUTTON_LEFT or TOUCH_BUTTON_RIGHT highlights them.
		if ( Config.USE_POINTER ) 
		{
			
			if ( butLeft )
			{				
				int f = 5;
				int imgFrame = 0;
				if ( menuSelect == TOUCH_BUTTON_LEFT )
				{
					imgFrame = 1;
					f = 4;
				}				
				//Draw button
				Gfx.image[ 6 ].draw( g, butLeftX, butYpos, imgFrame, 1 );
				//Add text
				Gfx.hfont[f].drawTextLine( g, butStr1, butLeftX, butYpos + h, 1, harray, 0, 0 );				
			}
			if ( butRight )
			{				
				int f = 5;
				int imgFrame = 0;
				if ( menuSelect == TOUCH_BUTTON_RIGHT )
				{
					imgFrame = 1;
					f = 4;
				}			
				//Draw button
				Gfx.image[ 6 ].draw( g, butRightX, butYpos, imgFrame, 1 );
				//Add text
				Gfx.hfont[f].drawTextLine( g, butStr2, butRightX, butYpos + h, 1, harray, 0, 0 );				
			}			
			g.setClip( 0, 0, App.canvas_width, App.canvas_height );
		}

		// Text rows scroll by one text height per hidden slot. When a scrollbar is shown, the rows
		// move left by a 32nd of the panel to leave room for it.
		y_off = yTextStart - ( textTop * textHgt );
		int x_off = 0;
		if ( bTextScrolls )
		{
			x_off = -(panelWidth >> 5);
		}

		int idx = 0;
		int start_idx = 0;
		// Walks every entry; idx counts line slots and start_idx counts visible rows drawn. The
		// loop stops once textShow rows have been drawn.
		for ( int i = 0 ; start_idx < textShow && i < end ; i++  )
		{
			byte str[] = (byte[]) vMenuText.elementAt( i );
			int col[] = (int[]) vMenuPos.elementAt( i );

			int tgt = vTarget.elementAt( i );

			int y = col[1] + y_off;

			// Slots before textTop are skipped. textTop starts at numMenuLines, so on mixed
			// screens the button entries are passed over.
			if ( idx >= textTop )
			{
				if ( i + 1 < end )
				{
					int col2[] = (int[]) vMenuPos.elementAt( i + 1 );

					int clipW = col2[0] - col[0];
					
					int fontW= Gfx.hfont[4].getWidth( str );
					
					// When the next entry sits on the same row and starts before this text ends,
					// the text is clipped to the gap and scrolled. This applies to the left half
					// of a statistics pair.
					if ( clipW < fontW && col[1] == col2[1] )
					{
						int off = Gfx.GetScrollingOffset(fontW, clipW, 5000);
						g.setClip( col[0] + x_off, y, clipW, Gfx.hfont[4].getHeight() );
						Gfx.hfont[4].drawTextLine( g, str, (clipW - fontW >> 1) + (col[0] + x_off) + off, y, 0, harray, 0, 0 );					
					}
					else
						Gfx.hfont[4].drawTextLine( g, str, col[0] + x_off, y, 0, harray, 0, 0 );
				} else
				{
					Gfx.hfont[4].drawTextLine( g, str, 0 + (col[0] + x_off), y, 0, harray, 0, 0 );
				}

				g.setClip( 0, 0, App.canvas_width, App.canvas_height );
			}

			// paired and indented items share the line of the item before
			if ( ( tgt & ( ITEMFLAG_LEFTPAIR | ITEMFLAG_LEFTINDENT | ITEMFLAG_RIGHTINDENT ) ) == 0 )
			{
				// A statistics pair counts as one slot, because its left half carries
				// ITEMFLAG_LEFTPAIR and only its right half passes this test.
				if ( idx >= textTop )
				{
					start_idx++;
				}

				idx++;
			}
		}

		// scrollbar
		if ( bTextScrolls || bMenuScrolls )
		{
			// The thumb offset and size scale the visible window into the track. For example, with
			// scrollLen 200, 10 text lines, textTop 3 and textShow 4, the offset is 60 and the
			// size 80.
			int s_off = 0;
			int s_size = 0;

			if ( bTextScrolls )
			{
				s_off = ( textTop * scrollLen / numTextLines );
				s_size = ( textShow * scrollLen / numTextLines );
			} else
			{
				s_off = ( menuTop * scrollLen / numMenuLines );
				s_size = ( menuShow * scrollLen / numMenuLines );
			}

			// The bar sits a 16th of the panel width inside the panel's right edge; with a
			// 640-wide panel that is canvas_midx + 280.
			int x = canvas_midx + ( panelWidth >> 1 ) - ( panelWidth >> 4 );
			int y = scrollTop + scrollLen;

			g.setColor( 0, 0, 0 );
			g.fillRect( x, scrollTop, 6, scrollLen );
			g.setColor( 160, 64, 64 );
			g.drawRect( x - 1, scrollTop - 1, 8, scrollLen + 2  );
			g.setColor( 200, 200, 200 );
			g.fillRect( x, scrollTop + s_off, 6, s_size );

			// Stored so menuDefaultHandler can test whether a touch grabs the thumb.
			scrollBarX = x;
			scrollBarY = scrollTop + s_off;
		} 		
	}

	// ---------------------------------------------------------------------------
	// popup box

	public static void PopupInit( int type )
	{
		// Resets the popup to one empty page with default fonts. The type picks the frame image,
		// fill colour and button frame, and type 2 also swaps the text and button fonts. An
		// unlisted type keeps the previous image and colour.
		puFont = 4;
		puAlign = 0;
		popupButFont = 5;
		popupLines = new Vector_Int();
		popupPages = 1;
		popupLineCounter = 0;
		popupCurrentPage = 0;

		switch ( type )
		{
		case 0:
			popupImg = Gfx.image[ 13 ];
			popupCol = 10706979;
			popupButFrame = 0;
			break;

		case 1:
			popupImg = Gfx.image[ 14 ];
			popupCol = 35557;
			popupButFrame = 1;
			break;

		case 2:
			popupImg = Gfx.image[ 12 ];
			popupCol = 16777215;
			popupButFrame = 2;
			puFont = 6;
			popupButFont = 4;
			break;

		case 3:
			popupImg = Gfx.image[ 14 ];
			popupCol = 35557;
			popupButFrame = 1;
			break;
		}

		// The vectors are created once and emptied on later calls.
		if ( popupText == null )
		{
			popupText = new Vector_ByteArray();
			popupFont = new Vector_Int();
		} else
		{
			popupText.removeAllElements();
			popupFont.removeAllElements();
		}

		popupW = 0;
		popupH = 0;
	}

	public static void PopupSetFont( int font, int align )
	{
		// Applies to lines added after this call; each line keeps the font and alignment it was
		// added with.
		puFont = font;
		puAlign = align;
	}

	public static void PopupAddLine( int str )
	{
		PopupAddLine( App.dictionary( str ) );
	}

	public static void PopupAddLine( String str )
	{
		BoxFont font = Gfx.hfont[ puFont ];
		byte[] line = font.getFromString( str );

		popupText.addElement( line );
		// The font index and alignment are packed into one int, as described at popupFont.
		popupFont.addElement( puFont + ( puAlign << 16 ) );

		int w = font.getWidth( line );
		if ( w > popupW )
			popupW = w;

		// When a line would push the page past 80% of the canvas height, the finished page's count
		// is stored and the line starts a new page. With a canvas 480 high (limit 384) and
		// 40-pixel lines, the tenth line opens page two, and popupLines receives 9.
		if ( popupH + Gfx.hfont[ puFont ].getHeight() > POPUP_PERC_HEIGHT * App.canvas_height / 100 )
		{
			// start a new page
			popupH = font.getHeight();
			popupLines.addElement( popupLineCounter );
			popupLineCounter = 1;
			popupPages++;
		} else
		{
			popupH += font.getHeight();
			popupLineCounter++;
		}
	}

	public static void PopupAddLines( int str )
	{
		PopupAddLines( App.dictionary( str ) );
	}

	public static void PopupAddLines( String str )
	{
		// Text is wrapped to three quarters of the canvas width, and textSplitLines appends the
		// lines directly to popupText.
		int w = canvas_width * 3 / 4;

		textSplitLines( str, w, popupText, puFont );

		// Each wrapped line gets its own font entry and goes through the same page-height check as
		// PopupAddLine.
		for ( int i = 0; i < lineCount; i++ )
		{
			popupFont.addElement( puFont + ( puAlign << 16 ) );

			if ( popupH + Gfx.hfont[ puFont ].getHeight() > POPUP_PERC_HEIGHT * App.canvas_height / 100 )
			{
				// start a new page
				popupH = Gfx.hfont[ puFont ].getHeight();
				popupLines.addElement( popupLineCounter );
				popupLineCounter = 1;
				popupPages++;
			} else
			{
				popupH += Gfx.hfont[ puFont ].getHeight();
				popupLineCounter++;
			}
		}

		// The width used is the wrap width, not the measured width of the widest line.
		if ( w > popupW )
			popupW = w;
	}

	public static void PopupActivate( int action1, int action2 )
	{
		popupAction1 = action1;
		popupAction2 = action2;

		// A non-negative action1 adds a row of two buttons. The box grows by one button height and
		// is kept wide enough for two buttons plus 2 pixels each.
		if ( popupAction1 >= 0 )
		{
			int w = Gfx.image[ 18 ].getElementWidth();
			int h = Gfx.image[ 18 ].getElementHeight();

			popupH += h;

			if ( popupW < ( w + 2 ) * 2 )
				popupW = ( w + 2 ) * 2;

			// popupButX is the inset of each button from its side. For example, with popupW 300
			// and w 100 it is 25.
			popupButX = ( popupW - ( w << 1 ) ) >> 2;
			popupButW = w;
			popupButH = h;

			// Button labels are dictionary entries 7 and 6, the same pair used for the confirm
			// menus' left and right keys.
			popupButStr1 = Gfx.hfont[ 5 ].getFromString( App.dictionary( 7 ) );
			popupButStr2 = Gfx.hfont[ 5 ].getFromString( App.dictionary( 6 ) );
		}

		Snd.PlaySFX( 11 );
		popupActive = true;

		// Centres the box using the final width and height; PopupDraw recentres vertically for
		// multi-page popups.
		popupX = ( App.canvas_width - popupW ) >> 1;
		popupY = ( App.canvas_height - popupH ) >> 1;
	}

	public static void PopupDraw( Graphics g )
	{
		if ( !popupActive )
			return;

		// Multi-page popups always use the full 80% height, so every page has the same size.
		if ( popupPages > 1 )
		{
			popupH = App.canvas_height * POPUP_PERC_HEIGHT / 100;
			popupY = ( App.canvas_height - popupH ) >> 1;
		}

		g.setColor( 0xff000000 | popupCol );
		g.fillRect( popupX, popupY, popupW, popupH );

		// The frame is tiled one element outside the filled box on each side, and each edge pass
		// is clipped to the box's span.
		int w = popupImg.getElementWidth();
		int h = popupImg.getElementHeight();

		// top and bottom edges
		g.setClip( popupX, 0, popupW, App.canvas_height );
		for ( int x = popupX; x < popupX + popupW; x += w )
		{
			popupImg.draw( g, x, popupY - h, 1, 0 );
			popupImg.draw( g, x, popupY + popupH, 5, 0 );
		}

		// left and right edges
		g.setClip( 0, popupY, App.canvas_width, popupH );
		for ( int y = popupY; y < popupY + popupH; y += h )
		{
			popupImg.draw( g, popupX - w, y, 7, 0 );
			popupImg.draw( g, popupX + popupW, y, 3, 0 );
		}

		g.setClip( 0, 0, App.canvas_width, App.canvas_height );

		// corners
		popupImg.draw( g, popupX - w, popupY - h, 0, 0 );
		popupImg.draw( g, popupX + popupW, popupY - h, 2, 0 );
		popupImg.draw( g, popupX - w, popupY + popupH, 6, 0 );
		popupImg.draw( g, popupX + popupW, popupY + popupH, 4, 0 );

		int y = popupY;
		int first = 0;
		int size = popupText.size();

		// The first line of the current page is the sum of the stored counts of the earlier pages.
		if ( popupPages > 1 )
		{
			for ( int i = 0; i < popupCurrentPage; i++ )
			{
				first += popupLines.elementAt( i );
			}
		}

		// The last page has no stored count, so it takes every line that remains.
		int count;
		if ( popupCurrentPage == popupPages - 1 )
			count = size - first;
		else
			count = popupLines.elementAt( popupCurrentPage );

		// widest line of the page
		int maxW = 0;
		for ( int i = first; i < first + count; i++ )
		{
			byte str[] = popupText.elementAt( i );
			int f = popupFont.elementAt( i );
			int lineW = Gfx.hfont[ f & 0xff ].getWidth( str );

			if ( lineW > maxW )
				maxW = lineW;
		}

		// Lines that are not centred or right-aligned share one left offset that centres the
		// page's widest line.
		int offX = ( popupW - maxW ) >> 1;

		for ( int i = first; i < first + count; i++ )
		{
			byte str[] = popupText.elementAt( i );
			int f = popupFont.elementAt( i );
			int align = f >> 16;
			int font = f & 0xff;

			// Alignment 8 anchors at the right edge, alignment 1 at the centre, and anything else
			// at the shared left offset.
			int x = align == 8 ? popupX + popupW : align == 1 ? popupX + ( popupW >> 1 ) : popupX + offX;

			Gfx.hfont[ font ].drawTextLine( g, str, x, y, align, null, 0, 0 );
			y += Gfx.hfont[ font ].getHeight();
		}

		// Touch hits are tested here during drawing and turned into App.tapKey bits. PopupUpdate
		// then reads them: 512 (0x200) falls in 0x20210 and returns action1, and 1024 (0x400)
		// returns action2.
		if ( popupAction1 >= 0 )
		{
			Gfx.image[ 18 ].draw( g, popupX + popupButX, y, popupButFrame, 0 );
			Gfx.image[ 18 ].draw( g, popupX + popupW - popupButX, y, popupButFrame, 8 );

			if ( Config.USE_POINTER )
			{
				if ( App.pointTapped( popupX + popupButX - PAD_EXTRA, y - PAD_EXTRA,
						popupX + popupButX + popupButW + PAD_EXTRA, y + popupButH + PAD_EXTRA ) )
				{
					App.tapKey = 512;
				}

				if ( App.pointTapped( popupX + popupW - popupButX - popupButW - PAD_EXTRA, y - PAD_EXTRA,
						popupX + popupW - popupButX + PAD_EXTRA, y + popupButH + PAD_EXTRA ) )
				{
					App.tapKey = 1024;
				}
			}

			int ty = y + ( Gfx.image[ 18 ].getHeight() >> 1 );
			Gfx.hfont[ popupButFont ].drawTextLine( g, popupButStr1, popupX + popupButX + ( popupButW >> 1 ), ty, 3, null, 0, 0 );
			Gfx.hfont[ popupButFont ].drawTextLine( g, popupButStr2, popupX + popupW - popupButX - ( popupButW >> 1 ), ty, 3, null, 0, 0 );
		}
		else if ( Config.USE_POINTER && App.pointTapped( popupX - w, popupY - h, popupX + popupW + w, popupY + popupH + h ) )
		{
			// Without buttons, tapping anywhere on the frame turns the page. On the last page the
			// tap counts as the 0x400 key, so PopupUpdate closes the popup with popupAction2.
			if ( popupCurrentPage < popupPages - 1 )
				popupCurrentPage++;
			else
				App.tapKey = 1024;
		}
	}

	private static void PopupFinished()
	{
		popupActive = false;
	}

	public static int PopupUpdate()
	{
		int result = 0;

		if ( popupActive )
		{
			// Touch taps are merged into this frame's keys and cleared, so each tap is handled
			// once.
			dbk = App.dbkeys;

			if ( Config.USE_POINTER )
			{
				dbk |= App.tapKey;
				App.tapKey = 0;
			}

			// Any key on a page other than the last only turns the page.
			if ( dbk != 0 && popupCurrentPage < popupPages - 1 )
			{
				popupCurrentPage++;
			}
			else if ( ( dbk & 0x20210 ) != 0 )
			{
				// The popup closes before the result is returned, so the caller sees popupActive
				// false.
				PopupFinished();
				Snd.PlaySFX( 10 );
				result = popupAction1;
			}
			else if ( ( dbk & 0x400 ) != 0 )
			{
				PopupFinished();
				result = popupAction2;
			}
		}

		// Returns 0 while the popup stays open, and also when it is inactive.
		return result;
	}

	// ---------------------------------------------------------------------------

	static void menuSetState( int state )
	{
		App.dbkeys = 0;		// clear any pending key presses when entering next menu

		// The target of the current selection is read before menuClear resets menuSelect and
		// empties vTarget. ACTION_LOAD_LANGUAGE depends on it to get the chosen language index.
		int tgt = 0;

		if ( menuSelect >= 0 && menuSelect < vTarget.size() )
		{
			tgt = vTarget.elementAt( menuSelect );
		}

		menuClear();
		menuCurrent = state;

		switch ( menuCurrent )
		{
		case MNU_MAIN:
			// With no career started, the main menu is replaced by name entry; the recursive call
			// builds that menu and this call returns.
			if ( !gCareerStarted )
			{
				menuSetState( MNU_NEW_PLAYER );
				return;
			}
			
			// During a town or table popup the main-menu request falls back to the matching pause
			// menu.
			if ( menuState == MENUSTATE_TOWN_POPUP )
			{
				menuCurrent = MNU_TOWN_PAUSE;
			} else if ( menuState == MENUSTATE_TABLE_POPUP )
			{
				menuCurrent = MNU_TABLE_PAUSE;
			}
			menuSetupData( menuData[ menuCurrent ] );
			break;

		case MNU_LANGUAGE:
		{
			boolean langAvailable[] = App.langAvailable;

			// babdialect is set to each available language before its item is added, so each entry
			// 0 label is read with that language in effect. Each item's target is the language
			// index.
			for ( int i = 0; i < langAvailable.length; i++ )
			{
				if ( langAvailable[ i ] )
				{
					App.babdialect = (byte)i;
					setMenuItem( 0, i );				// label from dictionary and selection target
				}
			}
			menuSelect = 0;
			// The first listed language is restored as current; menuUpdate keeps babdialect in
			// step with the selection.
			App.babdialect = (byte)(vTarget.elementAt( menuSelect ) );
			
			// Fire sends ACTION_LOAD_LANGUAGE; menuSetState then reads the language from the
			// remembered selection target.
			targetFwd = ACTION_LOAD_LANGUAGE;
		}
			break;

		// Prepares the next day before the day's statistics are shown in value pairs on the
		// night-coloured screen.
		case MNU_NEXT_DAY:
			App.pTown.PrepareNextDay();
			setMenuTitle( 86 );
			
			bNightScreen = true;
			setMenuStats( 87, "$" + playerstat_dayPokerEarnings );
			setMenuStats( 88, "$" + playerstat_dayHouseEarnings );
			setMenuStats( 89, "" + playerstat_dayPropertiesBought );
			setMenuStats( 90, "" + playerstat_dayRewardsEarned );
			// In demo mode the left key leads to the demo exit screen instead of starting the next
			// day.
			if (Config.demomode)
				setLeftKey( 24, MNU_DEMO_EXIT );
			else
				setLeftKey( 24, ACTION_NEXT_DAY );	
			break;

		case MNU_HELP_2:
			setMenuTitle( 68 );
			setMenuText( 69 );
			// The extra line is only added in demo mode or when Config.buymore_menu is set.
			if ( Config.demomode )
				setMenuText( Config.moregamestr + App.dictionary( 71 ) );
			else if ( Config.buymore_menu )
				setMenuText( Config.moregamestr + App.dictionary( 70 ) );
			setMenuText( 72 );
			setRightKey( 3, MNU_HELP );
			break;

		case MNU_NEW_PLAYER:
			initNewPlayer();
			setMenuTitle( 20 );
			setMenuText( 342 );
			setLeftKey( 24, MNU_GENDER );
			
			// A player entering a name for the first time gets no back key, so the only way
			// forward is to finish name and gender.
			if ( gCareerStarted )
				setRightKey( 25,  MNU_MAIN );			
			break;
		
		case MNU_GENDER:
			initGender();
			setMenuTitle( 20 );
			setMenuText( 343 );
			setLeftKey( 24, ACTION_NEW_PLAYER );
			
			if ( gCareerStarted )
				setRightKey( 25,  MNU_MAIN );
			break;

		case MNU_REWARDS:
			initRewards();
			setMenuTitle( 29 );
			// Dictionary index 1 creates no touch button, and target 0 does not override fire, so
			// only the right key leaves the rewards grid.
			setLeftKey( 1, 0);
			setRightKey( 31, ACTION_CONTINUE );
			break;

		case MNU_STATISTICS:			
			setMenuTitle( 28 );
			setMenuStats( 78, "" + playerstat_gamesPlayed );
			setMenuStats( 79, "" + playerstat_firstPlaces );
			setMenuStats( 80, "" + playerstat_secondPlaces );
			setMenuStats( 81, "" + playerstat_thirdPlaces );
			setMenuStats( 82, "" + playerstat_houses );
			setMenuStats( 83, "" + playerstat_cities );
			setMenuStats( 84, "$" + playerstat_cash );			
			setRightKey( 31, ACTION_CONTINUE );
			break;

		case MNU_OVERVIEW:
			
			setMenuTitle( 33 );
			// The table object fills the item vectors itself with the overview rows.
			App.pTable.OverviewScreen( vMenuText, vTarget );
			
			setRightKey( 31, ACTION_CONTINUE );
			break;

		case ACTION_LOAD_LANGUAGE:
			// tgt is the language index captured from the selection before menuClear.
			App.langSelect = tgt;
			App.LoadLang( App.langSelect );
			menuSetState( MNU_SOUND_SELECT );
			return;

		case ACTION_SHOW_MAP:
			App.pTown.setMapView( true );	
			App.setGameState( 7 );
			return;

		case ACTION_NEXT_DAY:
			// The day's counters are zeroed before the next day starts.
			playerstat_dayPokerEarnings = 0;
			playerstat_dayHouseEarnings = 0;
			playerstat_dayPropertiesBought = 0;
			playerstat_dayRewardsEarned = 0;

			App.pTown.InitializeDay();
			App.setGameState( 7 );
			return;

		case ACTION_LEAVE_TABLE:
			App.pTable.LeaveTable();
			App.setGameState( 10 );
			return;

		// Saves, then goes on to the shared tail with no items added.
		case ACTION_RESET_GAME:
			App.SD_SaveGeneral();
			App.SD_SaveStatistics();
			break;

		case ACTION_EXIT_GAME:
			App.setGameState( 3 );
			Snd.StopMusic();
			return;

		case ACTION_LAUNCH_URL:
			App.setGameState( 2 );
			Snd.StopMusic();
			return;

		case ACTION_CONTINUE:
			// ACTION_CONTINUE returns to game state 7 from a town popup and to game state 10
			// otherwise.
			if ( menuState == MENUSTATE_TOWN_POPUP )
			{
				//go to the town
				App.setGameState( 7 );
				return;
			} 

			App.setGameState( 10 );
			return;

		case ACTION_START_SOUND_ON:
			// Turns sound on, stores it in the option value so the options menu shows it, and
			// starts the music.
			if ( App.soundFlag == 0 )
			{
				App.soundFlag = 1;
				menuOptions[ OPTION_SOUND ] = App.soundFlag;
			}
			Snd.EnableSound( true );
			Snd.PlayMusic( 0, false );
			menuSetState( MNU_MAIN );
			return;

		case ACTION_START_SOUND_OFF:
			App.soundFlag = 0;
			menuOptions[ OPTION_SOUND ] = 0;
			Snd.EnableSound( false );
			menuSetState( MNU_MAIN );
			return;

		case ACTION_SAVE_QUIT:
			Globals.SaveCareerData();
			App.setGameState( 4 );
			return;

		// The name is rebuilt from the first nameLen characters of nameChr before the new career
		// is created and saved.
		case ACTION_NEW_PLAYER:
		{
			String s = "";

			for ( int i = 0; i < nameLen; i++ )
			{				
				s += nameChr[i];
			}
			InitializeNewCareer( s, gender );
			SaveCareerData();
			menuSetState( MNU_MAIN );
			return;
		}

		case ACTION_START_GAME:
			// The random generator is seeded from the clock before a career game starts.
			App.setRandomSeed( (int) App.timeInMillis() );
			gIsQuickPoker = false;
			App.setGameState( 6 );
			return;

		case ACTION_START_QUICKGAME:
		{
			App.setRandomSeed( (int) App.timeInMillis() );
			
			// Starting cash is picked in steps of 10 between the city's minimum and maximum. With
			// a minimum of 100 and a maximum of 600, range is 50, giving 100 to 590 for a
			// non-negative random value.
			int t = menuOptions[ OPTION_QP_CITY ];
			int minCash = townData[ t ][4];
			int range = ( townData[ t ][5] - minCash ) / 10;
			gGameMoney = App.getRandom() % range * 10 + minCash;
			gGameType = 550;
			
			// The player option value indexes tablePlayers and extraPlayers.
			t = menuOptions[ OPTION_QP_PLAYERS ];
			gTablePlayers = tablePlayers[ t ];
			gExtraPlayers = extraPlayers[ t ];
			gIsQuickPoker = true;

			App.setGameState( 9 );
			return;
		}

		default:
			// Codes beyond menuData, and codes with a null entry, show a one-line notice with a
			// back key chosen from menuState.
			short[] tmpData = ( menuCurrent < menuData.length ) ? menuData[ menuCurrent ] : null;

			if ( tmpData != null )
			{
				menuSetupData( tmpData );
			} 
			else
			{
				setMenuText( "This menu not yet implemented!" );					
				setRightKey( 25, menuState == MENUSTATE_TOWN_POPUP ? MNU_TOWN_PAUSE : (menuState == MENUSTATE_TABLE_POPUP ? MNU_TABLE_PAUSE : MNU_MAIN ) );
			}
			break;
		}

		// Only menus that set menuGfx through MI_LOAD_GFX load graphics here. Outside a game,
		// requests are cleared and surplus images unloaded first, then loading repeats until
		// Gfx.LoadNextGFX returns false.
		if ( menuGfx != 0 )
		{
			if ( !bInGame )
			{
				Gfx.ClearRequestedGFX();		// clear all so we can load only what we need now
			}

			if ( !bInGame )
				Gfx.UnloadSurplusGFX();		// clear up any that are not required now
			
			while ( Gfx.LoadNextGFX() );

		}

		// The selection starts at 0. Menus below REMEMBER_THESE restore their last stored choice
		// instead.
		menuSelect = 0;

		if ( menuCurrent < REMEMBER_THESE )
			menuSelect = remember[ menuCurrent ];			// restore last selection on the current menu

		// Layout must be computed before menuTop can be adjusted against menuShow.
		calcMenuSpacing();

		menuTop = 0;			// ensure item is on-screen

		// Scrolls down until the restored selection is visible.
		while ( menuSelect >= menuTop + menuShow )
		{
			menuTop++;
		}

		// The text pass in DrawMenuItems skips this many leading slots, which are the button rows.
		textTop = numMenuLines;

		if ( Config.USE_POINTER )
		{			
			App.touchKey = 0;
		}

		App.dbkeys = 0;
		if ( Config.USE_POINTER )
		{
			// Touch builds clear the system softkey tags and draw their own labels from the same
			// dictionary indexes; other builds show the softkeys in the tags.
			App.SetSoftkeyTags( 0, 0 );
			
			//Set Text for buttons
			if ( butLeft )
				butStr1 = Gfx.hfont[ 4 ].getFromString( App.dictionary( softkeyFwd ) );					
			if ( butRight )
				butStr2 = Gfx.hfont[ 4 ].getFromString( App.dictionary( softkeyBack ) );
		}
		else			
			App.SetSoftkeyTags( softkeyFwd, softkeyBack );
	}

	static void menuSetupData( short[] data )
	{
		// Reads the table one command at a time, consuming 0, 1 or 2 parameters according to the
		// code. A failed MI_IF_SET or MI_IF_NOT sets skip, which drops exactly the next command.
		boolean skip = false;
		short param2 = 0;
		short param1 = 0;
		int pos = 0;
		short cmd;

		do
		{
			// Parameters are consumed even when the command is skipped, so the read position stays
			// aligned with the table.
			cmd = data[ pos++ ];

			// Commands without a case here, such as MI_QA_TEST, still consume their parameters and
			// add nothing.
			if ( cmd >= MI_PARAM1 )
				param1 = data[ pos++ ];

			if ( cmd >= MI_PARAM2 )
				param2 = data[ pos++ ];

			if ( skip )
			{
				// previous condition failed - ignore this item
				skip = false;
				continue;
			}

			switch ( cmd )
			{
			case MI_LOGO:
				bShowLogo = true;
				break;

			case MI_YES_NO:
				bYesNoOnly = true;
				break;

			// The name and version are added as text lines; demo builds prefix the version.
			case MI_ABOUT_TEXT:
				setMenuText( Config.jad_name );
				if (Config.demomode)
					setMenuText( "Demo "+ Config.jad_version + "\n\n" );
				else 
					setMenuText( Config.jad_version + "\n\n" );
				break;

			case MI_NIGHTFLAG:
				bNightScreen = true;
				break;

			// The value is read after the table is expanded by the code that follows the switch in
			// menuSetState.
			case MI_LOAD_GFX:
				menuGfx = param1;
				break;

			case MI_TITLE:
				setMenuTitle( param1 );
				break;

			case MI_TEXT:
			case MI_SUBTITLE:
				setMenuText( param1 );
				break;

			// MI_IF_SET skips the next command when the flag is absent, and MI_IF_NOT skips it
			// when the flag is present.
			case MI_IF_SET:
				skip = !testFlag( param1 );
				break;

			case MI_IF_NOT:
				skip = testFlag( param1 );
				break;

			case MI_LEFTKEY:
				setLeftKey( param1, param2 );
				break;

			case MI_RIGHTKEY:
				setRightKey( param1, param2 );
				break;

			case MI_SELECT:
				setMenuItem( param1, param2 );
				break;

			case MI_OPTION:
				setMenuOption( param1, param2 );
				break;

			// The label is Config.moregamestr, not the table's dictionary parameter, and it only
			// appears in full builds with buymore_menu set.
			case MI_BUYMORE:
				if ( !Config.demomode && Config.buymore_menu )
					setMenuItem( Config.moregamestr, param2 );
				break;

			// Shown only in demo builds that also have demomode_url.
			case MI_DEMO:
				if ( Config.demomode && Config.demomode_url )
					setMenuItem( Config.moregamestr, param2 );
				break;
			}
		} while ( cmd != MI_END );
	}
	
	public static void menuInit( int state )
	{
		// Prepares fresh vectors without choosing a menu; the caller must still call menuSetState.
		vMenuText = new Vector_ByteArray();
		vTarget = new Vector_Int();
		vMenuPos = new Vector_IntArray();
		
		bInGame = false;

		bShowLogo = false;
		
		// Shares the first-time allocation with Init; here the vibration value is seeded rather
		// than hints.
		if ( bInitFirstTime )
		{			
			bNeedsSizing = true;
			
			remember = new int[ REMEMBER_THESE ];
			menuOptions = new int[ NUM_OPTIONS ];
			menuOptionText = new int[ NUM_OPTIONS ];
			menuOptionString = new byte[NUM_OPTIONS ] [];

			menuOptions[ OPTION_SOUND ] = App.soundFlag;
			menuOptions[ OPTION_VIBRATION ] = App.vibrateFlag;
			
			bInitFirstTime = false;
		}

		// The APPEAR and DISAPPEAR states count as in-game for music and graphics handling.
		if ( state == MENUSTATE_DISAPPEAR || state == MENUSTATE_APPEAR )
		{
			bInGame = true;
		}

	}

	public static void	menuRelease()
	{
		// menuClear runs before the vectors are dropped, because it empties them.
		menuClear();
		vMenuText = null;
		vTarget = null;
		vMenuPos = null;
	}

	static void	menuClear()
	{
		// Resets every flag and target a menu table can set, so nothing carries over to the next
		// menu.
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

		// vMenuPos is not emptied here; calcMenuSpacing rebuilds it on every layout.
		vMenuText.removeAllElements();
		vTarget.removeAllElements();

		bMenuScrolls = false;
		bTextScrolls = false;

		numMenuLines = 0;
		numTextLines = 0;

		// Resetting the selection here is why menuSetState reads the old target before calling
		// menuClear.
		menuSelect = 0;

		editboxH=0;
		selectCount = 0;
		selectTarget = 0;
		// Touch buttons only come back when the next menu calls setLeftKey or setRightKey.
		butLeft = false;
		butRight = false;
	}

	// ---------------------------------------------------------------------------

	static void	setMenuTitle( int str )
	{
		bShowTitle = true;
		String fwd;
		// Titles 42 and 43 use Config.moregamestr instead of a dictionary entry.
		if ( str != 43 && str != 42 )
			fwd = App.dictionary( str );
		else
			fwd = Config.moregamestr;
		
		// Title 41 gets the player's name appended, or is replaced by dictionary entry 15 in demo
		// builds.
		if ( str == 41 )
		{
			if ( Config.demomode )
			{
				fwd =  App.dictionary( 15 );
			}
			else
				fwd += gUserName;
		}

		txt_title = Gfx.hfont[ 0].getFromString( fwd );
	}

	// ---------------------------------------------------------------------------

	static void	setMenuItem( int str, int tgt )
	{
		setMenuItem( App.dictionary( str ), tgt );		// str is an offset into the dictionary
	}

	// ---------------------------------------------------------------------------

	static void	setMenuItem( String str, int tgt )
	{		
		// Labels use font 2 in single-medium-font builds and font 1 otherwise, and each target is
		// added at the same index as its label.
		if (Config.SINGLE_MEDIUM_FONT)
			vMenuText.addElement( Gfx.hfont[ 2 ].getFromString( str ) );		// fonts not GFX ID's
		else
			vMenuText.addElement( Gfx.hfont[ 1 ].getFromString( str ) );		// fonts not GFX ID's
		vTarget.addElement( tgt );
	}

	// ---------------------------------------------------------------------------

	static void	setMenuOption( int str, int opt )
	{		
		// Stores the base label index; setOptionValue adds the current value to it. For example,
		// base 250 with city value 3 shows dictionary entry 253.
		menuOptionText[ opt ] = str;

		setOptionValue( opt, 0 );  // reads from menuOptions
		// Passing false applies the value without saving or rebuilding the menu, which avoids
		// menuSetState calling back into itself while the menu is being built.
		UpdateOption( opt, false );

		// The vector holds the option string as it is now; a later change makes a new string, so
		// the menu must be rebuilt to show it.
		vMenuText.addElement( menuOptionString[ opt ] );	// fonts not GFX ID's
		vTarget.addElement( ITEMFLAG_OPTIONS | opt );
	}

	// ---------------------------------------------------------------------------

	static void	setMenuText( int str )
	{
		setMenuText( App.dictionary( str ) );
	}

	// ---------------------------------------------------------------------------

	static void	setMenuText( String str )
	{
		// Marks the screen as having text, wraps the string to textWidth in font 4 and appends the
		// lines to vMenuText.
		bTextScreen = true;

		textSplitLines( str, textWidth, vMenuText, 4 );
		// Adds one text-line target per wrapped line, so vMenuText and vTarget keep the same
		// length.
		for ( int i = 0; i < lineCount; i++ )
		vTarget.addElement( ITEMFLAG_TEXTLINE );
	}
	
	static void	setMenuStats( int str, String num )
	{
		// Adds a label and a value as two entries on one row: the left one keeps the left margin
		// and the right one is right-aligned by calcMenuSpacing.
		bTextScreen = true;
		vMenuText.addElement( Gfx.hfont[ 4 ].getFromString( App.dictionary( str ) ) );	// fonts not GFX ID's
		vTarget.addElement( ITEMFLAG_TEXTLINE | ITEMFLAG_LEFTPAIR );
		vMenuText.addElement( Gfx.hfont[ 4 ].getFromString( num ) );	// fonts not GFX ID's
		vTarget.addElement( ITEMFLAG_TEXTLINE | ITEMFLAG_RIGHTPAIR );
		// lineCount counts the pair as one row.
		lineCount++;
	}

	// ---------------------------------------------------------------------------

	public static void	setLeftKey( int str, int tgt )
	{
		// Index 1 means no touch button; menus use it with target MNU_NONE so fire falls through
		// to the highlighted item.
		if (Config.USE_POINTER && str!=1 )
			butLeft=true;
		softkeyFwd = str;					// index of string dictionary
		targetFwd = tgt;
	}

	// ---------------------------------------------------------------------------

	static void	setRightKey( int str, int tgt )
	{
		// In touch builds every right key also gets an on-screen button.
		if (Config.USE_POINTER)
			butRight=true;
		softkeyBack = str;
		targetBack = tgt;
	}

	// ---------------------------------------------------------------------------

	static void	setOptionValue( int opt, int dir )
	{		
		// Steps the value by dir and wraps within option_range. For example, sound (range 2) at 1
		// stepped by +1 becomes 0. It then rebuilds the "< label >" string in the item font.
		int v = menuOptions[ opt ];

		v += dir;

		int limit =  option_range[ opt ];

		if ( v < 0 )
			v = limit - 1;

		if ( v >= limit )
			v = 0;

		menuOptions[ opt ] = v;

		// The label is dictionary entry menuOptionText[opt] + value, so each option's value labels
		// must be consecutive entries.
		String str = "< ";
		str = str + App.dictionary( v + menuOptionText[ opt ] );
		str = str + " >";
		
		if (Config.SINGLE_MEDIUM_FONT)
			menuOptionString[ opt ] = Gfx.hfont[ 2 ].getFromString( str );		// fonts not GFX ID's
		else
			menuOptionString[ opt ] = Gfx.hfont[ 1 ].getFromString( str );		// fonts not GFX ID's
	}

	// 

	static void UpdateOption( int opt, boolean action )
	{
		// Copies the option value into the matching App flag, only when it differs. bSave marks a
		// change worth storing, and bRefresh marks one that needs the menu rebuilt.
		boolean bSave = false;
		boolean bRefresh = true;

		int i = menuOptions[ opt ];
		boolean b = ( i != 0 );

		switch ( opt )
		{
		case OPTION_SOUND:			
			if ( App.soundFlag != (byte)i )
			{
				App.soundFlag = (byte)i;
				Snd.EnableSound( b );
				
				if ( i > 0 )
				{
					// Music only restarts outside a game when sound is turned on.
					if ( !bInGame )
					{
						Snd.PlayMusic( 0, false );
					}
				} else
				{
					Snd.StopMusic();
				}
				bSave = true;
			}
			else
				bRefresh = false;
			break;

		case OPTION_VIBRATION:
			if ( App.vibrateFlag != (byte)i )
			{
				App.vibrateFlag = (byte)i;
				if ( b )
				{
					App.vibrate( 100 );					// quick test vibration on 
				}
				bSave = true;
			}
			else
				bRefresh = false;
			break;

		case OPTION_HINTS:
			if ( App.hintsFlag != (byte)i )
			{
				App.hintsFlag = (byte)i;
				
				gTips = b;
				bSave = true;
			}
			else
				bRefresh = false;
			break;

		// The quick-poker options have no App flag, but they still rebuild the menu so the new
		// label appears.
		case OPTION_QP_PLAYERS:
		case OPTION_QP_CITY:
			break;

		default:
			bRefresh = false;
			break;
		}

		// Only interactive changes save and rebuild; setMenuOption passes false.
		if ( action )
		{
			if ( bSave )
			{
				App.SD_SaveGeneral();				// allow top-level menu changes to be saved (sound on/off)
			}

			if ( bRefresh )
			{
				// menuSetState resets menuSelect, so the selection is saved and put back to keep
				// the cursor on the changed option.
				i = menuSelect;

				menuSetState( menuCurrent );								// re-create current menu to perform the update
				menuSelect = i;
			}
		}
	}

	// ---------------------------------------------------------------------------
	
	public static void popupHelpTip( int tipNum ) 
	{
		int i;
	
		// Builds a button-less type 3 popup with a centred title line in font 5, a blank spacer
		// line in font 4, and then the wrapped body.
		PopupInit( 3 );
		PopupSetFont( 5, 1 );
		// Titles and bodies alternate in the dictionary: tip 4 uses entry 218 for its title and
		// 219 for its text.
		PopupAddLine( 210 + (tipNum << 1) );
		PopupSetFont( 4, 0 );
		PopupAddLine( "" );
	
		String langText = App.dictionary( 211 + (tipNum << 1) );
	
		switch( tipNum ) {
		
		case 4: 
			langText = App.ReplaceString( langText, "[currentTown]", App.dictionary( townData[ gCurrentTown ][0] ) );
			langText = App.ReplaceString( langText, "[destinationTown]", App.dictionary( townData[ gTownClicked ][0] ) );
			// The transport name is looked up from 500 plus the clicked town's field 1.
			int transport = 500 + townData[ gTownClicked ][1];
			langText = App.ReplaceString( langText, "[transportNeeded]", GetTransportName( transport ) );
			langText = App.ReplaceString( langText, "[transportNeeded]", GetTransportName( transport ) );
			break;
		case 6:
			// For each owned house index from 1 up to townData[0][2] - 1, a [profit] substitution
			// is tried with that house's income times 7.
			for ( i = 1; i < townData[0][2]; i++ ) {
				if ( gHouseOwned[ i ] ) {	
					langText = App.ReplaceString( langText, "[profit]", "" + (App.pTown.getHouseIncome( i ) * 7) );
				}
			}
			break;
		case 7:
		case 8:
			// Tips 7 and 8 share the same placeholders: day, town minimum and current cash.
			langText = App.ReplaceString( langText, "[day]", "" + gCurrentDay );
			langText = App.ReplaceString( langText, "[minimum]", "" + townData[ gCurrentTown ][ 4 ] );
			langText = App.ReplaceString( langText, "[currentCash]", "" + gTotalPlayerMoney );
			break;
		case 9:
			langText = App.ReplaceString( langText, "[pokerBalance]", "" + playerstat_dayPokerEarnings );
			break;
		case 12:
			langText = App.ReplaceString( langText, "[1prize]", "" + App.pTable.winnerAmounts[0] );
			langText = App.ReplaceString( langText, "[2prize]", "" + App.pTable.winnerAmounts[1] );
			langText = App.ReplaceString( langText, "[3prize]", "" + App.pTable.winnerAmounts[2] );			
			break;
		case 14:
			// The rival's dictionary index is the sum of the current town's fields 15 and 16.
			int rivalID = townData[ gCurrentTown ][15] + townData[ gCurrentTown ][16];
			langText = App.ReplaceString( langText, "[competitor]", App.dictionary( rivalID ) );
			langText = App.ReplaceString( langText, "[competitor]", App.dictionary( rivalID ) );
		
			langText = App.ReplaceString( langText, "[transportType]", GetTransportName( playerstat_currentTransport + 1 ) );
			langText = App.ReplaceString( langText, "[townName]", App.dictionary( townData[ gCurrentTown ][0] ) );
			break;
		} 
		PopupAddLines( langText );
		// With -1 for both actions there are no buttons, so keys or taps only turn pages and then
		// close.
		PopupActivate( -1, -1 );
		
		// Marks the tip as shown.
		gTipStatus[ tipNum ] = false;
	}


	// ---------------------------------------------------------------------------

	static void	menuUpdate()
	{
		// Copies this frame's keys. In pointer builds with App.isPspPointer, tap and touch bits
		// are merged in and cleared, including those that drawArrow set while drawing.
		dbk = App.dbkeys;
		keys = App.keys;
				
		if ( Config.USE_POINTER && App.isPspPointer() )
		{
			dbk |= App.tapKey;
			App.tapKey = 0;
			keys |= App.touchKey;
			App.touchKey = 0;
		}		

		// The name, gender and rewards screens run their own input first; the shared handler still
		// processes softkeys afterwards.
		switch ( menuCurrent )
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

	// ---------------------------------------------------------------------------


	static void menuDefaultHandler()
	{
		// A pending selection waits for selectCount further calls before switching. A count of 3
		// switches on the third call after the choice, and a count of 1 on the next call; input is
		// ignored meanwhile.
		if ( selectCount > 0 )
		{
			selectCount--;			// count before activating selection

			if ( selectCount == 0 )
			{
				App.dbkeys = 0;		// avoid any issues with duplicate keys

				// The selection is stored only for menus below REMEMBER_THESE and for values from
				// 1 to 99, so the touch values 101 and 102 are never remembered.
				if ( menuSelect > 0 && menuCurrent < REMEMBER_THESE && menuSelect >= 0 && menuSelect < 100 )
				{
					remember[ menuCurrent ] = menuSelect;		// remember previous selection for later
				}

				// menuSetState runs last, because it clears the vectors this method has just read.
				transitionCount = 1;

				menuSetState( selectTarget );
			}
			return;
		}

		menuHilight = -1;				// clear any hilighting from touch screen

		if ( Config.USE_POINTER )
		{						
			
			if ( bScrollbarGrabbed )
			{
				// Dragging the scrollbar
				if ( !App.bPtrTouching )
				{
					bScrollbarGrabbed = false;
				} 
				else
				{
					// Dragging moves one line per scrollbar step of scrollLen / lines, once the
					// drag passes two thirds of a step. For example, with scrollLen 200 and 10
					// lines the step is 20 and the threshold 13, so movedY 30 scrolls one line and
					// leaves 10.
					if ( bTextScrolls )
					{
						// App.movedY is consumed as lines scroll, so the drag stays in step with
						// the thumb.
						int len = scrollLen / numTextLines;
						int dist = len * 2 / 3;

						while ( App.movedY > dist && textTop < numTextLines - textShow )
						{
							textTop++;
							App.movedY -= len;
						}
						
						while ( App.movedY < -dist && textTop > 0 )
						{
							textTop--;
							App.movedY += len;
						}
					}
					else if( bMenuScrolls )
					{
						// Scrolling the button list by drag also pulls the selection along so it
						// stays within the visible rows.
						int len = scrollLen / numMenuLines;
						int dist = len * 2 / 3;

						while ( App.movedY > dist && menuTop < numMenuLines - menuShow )
						{
							menuTop++;
							App.movedY -= len;

							
							if ( menuSelect < menuTop)
								menuSelect = menuTop;

						}

						while ( App.movedY < -dist && menuTop > 0 )
						{
							menuTop--;
							App.movedY += len;
							if ( menuSelect > menuTop + menuShow - 1 )
							menuSelect = menuTop + menuShow - 1;
						}						
					}
				}
			}
			else 
			{
				// Check for scrollbar grab
				if ( App.pointTapped( scrollBarX - 30, scrollBarY, scrollBarX + 30, scrollBarY + scrollSize ))
				{
					// The grab area is 30 pixels either side of the thumb's x and as tall as the
					// thumb.
					bScrollbarGrabbed = true;
				}				
			}
			
			int y_off = yMenuStart - ( menuTop * menuLineSpace );

			int minx = canvas_midx - ( buttonWid >> 1 ) - PAD_EXTRA;
			int maxx = canvas_midx + ( buttonWid >> 1 ) + PAD_EXTRA;
			
			// release is set when a touch begins and tap when it ends; both stay false while the
			// touch state is unchanged.
			boolean tap = false;
			boolean release = false;
			int menuTap = -1;
			
			//Handle tap/release/touch
			if (App.bPtrTouching!=bLastPointerDown)
			{
				//Touch Changed
				
				if ( App.bPtrTouching )
				{
					//New Touch
					tap=false;
					release=true;
				}
				else
				{
					//Lifted
					tap=true;
					release=false;
				}
				
				//Set Previous
				bLastPointerDown=App.bPtrTouching;				
			}
			else
				tap=release=false;						
			
			// menuTap is the button under the finger while touching, and -1 otherwise.
			if ( App.bPtrTouching )
			{
				menuTap = findButtonAt( App.pointerX, App.pointerY );				
			}
			else					
				menuTap = -1;
			
			
			// On touch start over a button, touching an already selected option steps its value.
			// The button under the finger then becomes the selection.
			if ( release && menuTap >= 0 )
			{
				if ( menuSelect == menuTap )
				{
					// touched the button that is already selected
					int t = vTarget.elementAt( menuSelect );

					if ( ( t & ITEMFLAG_OPTIONS ) != 0 )
					{
						t = t & 0xff;
						// toggle options
						setOptionValue( t, 1 );
						UpdateOption( t, true );	// updates top-level menu e.g. sound on/off					
						Snd.PlaySFX( 10 );
					}
				}					
				
				//Select the menu item
				
				menuSelect = menuTap;
						
			}
			else if ( tap && menuSelect >= 0 )
			{
				// On lift, the touch softkeys use their own targets. A list item uses targetFwd
				// when one is set and its own target otherwise.
				if ( menuSelect == TOUCH_BUTTON_LEFT )
				{
					selectTarget = targetFwd;
				}
				else if ( menuSelect == TOUCH_BUTTON_RIGHT )
				{
					selectTarget = targetBack;
				}
				else
				{
					selectTarget = targetFwd;			// hilited menu item overrides

					if ( selectTarget == MNU_NONE )
					{
						selectTarget = vTarget.elementAt( menuSelect );
					}
				}

				// Only targets without the text or option bits start a switch; this is the same
				// 0x90000 test used for keys.
				if ( ( selectTarget & 0x90000 ) == 0 )
				{
					// transitional menu selection
					selectCount = 3;
					Snd.PlaySFX( 10 );
					return;
				}
			}
			else if ( App.bPtrTouching && menuTap < 0 )
			{
				// Sliding off the buttons clears the selection, so lifting there selects nothing.
				menuSelect = -1;		// no longer valid, touching off the buttons
			}
		}

		//Keypresses
				
		if ( (App.dbkeys & 0x400) !=0 && targetBack > MNU_NONE )
		{
			// right softkey
			selectTarget = targetBack;
			// The 0x400 key sends targetBack after one call, which is shorter than the three-call
			// delay for list items.
			selectCount = 1;
			Snd.PlaySFX( 10 );
			return;
		}

		// On yes/no screens only the 0x200 bit counts as fire; elsewhere any bit in 0x20210 does.
		if ( ((bYesNoOnly ? 0x200 : 0x20210) & App.dbkeys) != 0 )
		{				
			// A left-key target overrides the highlighted item whenever it is above MNU_NONE.
			if ( targetFwd > MNU_NONE )
			{
				// left softkey										
				selectCount = 1;
				selectTarget = targetFwd;
				Snd.PlaySFX( 10 );
				return;
			}

			// menuSelect may be -1 after a touch or a touch-button value, so it is range-checked
			// before vTarget is read.
			if ( menuSelect >= 0 && vTarget != null && menuSelect < vTarget.size() )
			{
				int t = vTarget.elementAt( menuSelect );

				// Option rows and text lines fall through, so fire on an option reaches the value
				// step below instead of switching menus.
				if ( ( t & 0x90000 ) == 0 )
				{
					// transitional menu selection
					selectCount = 3;
					selectTarget = t;
					Snd.PlaySFX( 10 );
					return;
				}
			}				
		}

		// dbk holds new presses and keys holds keys still down; each direction accepts either of
		// two bits.
		boolean down = ( dbk & 0x100008 ) != 0;
		boolean up = ( dbk & 0x4004 ) != 0;						
		
		boolean downHeld = ( keys & 0x100008 ) != 0;
		boolean upHeld = ( keys & 0x4004 ) != 0;						

		// A fresh press restarts the repeat countdown at KEYREPEAT_INITIAL. While held, each
		// expiry produces one more step and reloads the countdown with KEYREPEAT_DELAY.
		if ( down )
			scrollRepeat = KEYREPEAT_INITIAL;
		else if ( downHeld )
		{
			scrollRepeat -= App.time_taken;
			if ( scrollRepeat <= 0 )
			{					
				scrollRepeat = KEYREPEAT_DELAY;
				down = true;
			}
		}

		if ( up )
			scrollRepeat = KEYREPEAT_INITIAL;
		else if ( upHeld )
		{
			scrollRepeat -= App.time_taken;
			if ( scrollRepeat <= 0 )
			{					
				scrollRepeat = KEYREPEAT_DELAY;
				up = true;
			}
		}

		// A single-row menu treats row 0 as selected even when menuSelect is -1, so its option
		// still reacts to left and right.
		int selectValue = menuSelect;

		if ( numMenuLines == 1 )
		{
			// one line only
			selectValue = 0;		
		}

		if ( vTarget != null && selectValue >= 0 && selectValue < vTarget.size() )
		{
			int t = vTarget.elementAt( selectValue );

			if ( ( t & ITEMFLAG_OPTIONS ) != 0 )
			{
				// The 0x40002 bits give +1, the 0x10001 bits -1 and the fire bits +1 more. The sum
				// is passed as the step, so right and fire pressed together step by 2.
				int value = 0;
				if ( ( dbk & 0x40002 ) != 0 )
					value = 1;
				if ( ( dbk & 0x10001 ) != 0 )
					value--;
				if ( ( dbk & 0x20210 ) != 0 )
					value++;

				if ( value != 0 )
				{
					setOptionValue( t & 0xff, value );
					UpdateOption( t & 0xff, true );	// updates top-level menu e.g. sound on/off
					Snd.PlaySFX( 10 );
				}	
			}				
		}
		
		// Screens with scrolling text move the text window with up and down instead of the
		// selection.
		if ( bTextScrolls )
		{
			if ( down )
			{
				if ( textTop < numTextLines - textShow )textTop++;
			}

			if ( up )
			{
				if ( textTop > 0 ) textTop--;
			}
		} 
		else if ( numMenuLines > 0 )
		{
			int old = menuSelect;

			// Scroll the menu
			if ( down )
			{					
				// Down past the last row wraps to the first row and scrolls the list back to the
				// top.
				if ( menuSelect < numMenuLines-1 )
				{
					menuSelect++;

					if ( menuSelect > menuTop + menuShow - 1 )
					menuTop = menuSelect - menuShow + 1;
				} 
				else
					menuSelect = menuTop = 0;
			}

			if ( up )
			{
				if ( menuSelect > 0 )
				{
					menuSelect--;

					if ( menuSelect < menuTop )
						menuTop = menuSelect;
				} 
				else
				{
					// Up past the first row wraps to the last one and scrolls so the last full
					// page is shown.
					menuSelect = numMenuLines-1;
					if ( menuTop < numMenuLines - menuShow)
						menuTop = numMenuLines - menuShow;
				}
			}

			if ( menuSelect != old )
			{
				// On the language menu, babdialect follows the highlighted language. The softkey
				// tags are cleared and set again so they show text in that language.
				if ( menuCurrent == MNU_LANGUAGE )
				{
					App.babdialect = (byte)( vTarget.elementAt( menuSelect ) );
					App.SetSoftkeyTags( 0, 0 );
					App.SetSoftkeyTags( softkeyFwd, 0 );
				}
			}
		}
	}

	static void menu_setSizes()
	{
		// Caches canvas and image sizes that the layout and drawing code read instead of querying
		// Gfx each time.
		canvas_width = App.canvas_width;
		canvas_height = App.canvas_height;

		canvas_midx = ( canvas_width >> 1 );
		canvas_midy = ( canvas_height >> 1 );			
		
		buttonHgt = Gfx.image[ 6 ].getHeight();
		buttonWid = Gfx.image[ 6 ].getWidth();

		textHgt = Gfx.hfont[4].getHeight();
		
		// The usable band is inset 26% of the panel image height from its top and 11% from its
		// bottom.
		yTop = Gfx.panelY + (Gfx.image[ 2 ].getHeight() * 26/100);			
		yBottom = Gfx.panelY + Gfx.panelH - (Gfx.image[ 2 ].getHeight() * 11/100);
		
		panelWidth = Gfx.image[ 2 ].getWidth();
		textWidth = panelWidth * 7/8;
		
		// The two touch buttons are spaced so the gaps beside and between them are equal. For
		// example, with panel 600 and buttons 200, x = 66 and the buttons' centres lie 133 pixels
		// either side of canvas_midx.
		int x = (panelWidth - (buttonWid << 1))/3;
		if (x < 0) x = 0;
		butLeftX = canvas_midx - (buttonWid >> 1) - (x >> 1);
		butRightX = canvas_midx + ( buttonWid >> 1 ) + (x >> 1);

		// Arrow sizes come from image 7, which drawArrow draws.
		arrowW = Gfx.image[ 7 ].getElementWidth( 0 );
		arrowH = Gfx.image[ 7 ].getElementHeight( 2 );
		
		bNeedsSizing = false;
	}

	static void calcMenuSpacing()
	{
		// Space for items is the band between yTop and yBottom, minus any edit box and the touch
		// button row.
		int space = yBottom - yTop - editboxH;

		if ( butLeft || butRight )
		{
			space -= buttonHgt;
			butYpos = yBottom - (buttonHgt >> 1);
		}

		menuYtop = yTop;
		editboxY = yTop + space;

		// Buttons are separated by three quarters of their height, so one button row takes 1.75
		// button heights.
		int marginLines = buttonHgt * 3 >> 2;

		menuLineSpace = buttonHgt + marginLines;

		// calculate line positions
		int end = vMenuText.size();

		// Every entry gets a rectangle of x, y, end x and end y. Buttons advance yPos and text
		// advances yPosText, so the two blocks are measured separately.
		vMenuPos.removeAllElements();

		int yPos = 0;
		int yPosText = 0;

		for ( int i = 0; i < end; i++ )
		{
			byte str[] = (byte[]) vMenuText.elementAt( i );
			int col[] = new int[4];
			int tgt = vTarget.elementAt( i );

			int h = buttonHgt;
			int margin;

			// Text lines are one font height with no margin; everything else counts as a button
			// row.
			if ( ( tgt & ITEMFLAG_TEXTLINE ) != 0 )
			{
				h = textHgt;
				margin = 0;
				numTextLines++;
			} else
			{
				numMenuLines++;
				margin = marginLines;
			}
			int l = Gfx.hfont[ 4 ].getWidth( str );
			
			// The base x is the panel's left edge plus an eighth of textWidth. For example, canvas
			// 800, panel 600 and textWidth 525 give 100 + 65 = 165.
			int x = (canvas_width - panelWidth >> 1) + (textWidth>>3);
			int  dx = x >> 3;
			
			// paired on the left keeps the left margin
			if ( ( tgt & ITEMFLAG_LEFTPAIR ) == 0 )
			{
				// Indented and right-hand entries step yPosText back by one row and undo their
				// line count, so they share the row of the entry before them. A right pair is
				// right-aligned against the mirrored margin, and unflagged entries are centred.
				if ( (tgt & ITEMFLAG_LEFTINDENT) !=0)
				{
					x += dx;
					yPosText -= h;					
					numTextLines--;					
				}
				else
					if ( (tgt & ITEMFLAG_RIGHTINDENT) !=0)
					{
						x = canvas_width - x - dx - l;
						yPosText -= h;
						numTextLines--; 
					}
					else
						if ( (tgt & ITEMFLAG_RIGHTPAIR) !=0)
						{							
							yPosText -= h;
							numTextLines--;
							x = canvas_width - x - l;
						}
						else  //Not paired
							x = canvas_midx - ( l >> 1 );
			}
			
			col[0] = x;
			col[2] = x + l;

			// A left pair keeps the base x and advances yPosText as usual, and its right partner
			// then moves back onto that row.
			if ( ( tgt & ITEMFLAG_TEXTLINE ) != 0 )
			{
				col[1] = yPosText;
				col[3] = yPosText + h;
				yPosText += h;
			} else
			{
				col[1] = yPos;
				col[3] = yPos + h;
				yPos += h + margin;
			}
			
			vMenuPos.addElement( col );
		}

		bMenuScrolls = false;
		bTextScrolls = false;

		// When there is no text, as many buttons as fit are shown and the block is centred
		// vertically. Any overflow turns on button scrolling.
		if ( numTextLines == 0 )
		{
			// if just buttons, show the whole menu on-screen
			if ( numMenuLines > 0 )
			{
				// Counts whole rows, where the last row needs no trailing margin. For example,
				// space 400, button 60 and margin 45 give 445 / 105 = 4 rows.
				int test = ( space + marginLines ) / ( buttonHgt + marginLines );

				if ( numMenuLines > test )
				{
					bMenuScrolls = true;
					menuShow = test;
				} else
				{
					menuShow = numMenuLines;
				}

				// Continuing that example with six buttons: four show, the block height is 240 +
				// 135 = 375, and yMenuStart moves down by 12.
				yMenuLen = ( buttonHgt * menuShow ) + ( marginLines * ( menuShow - 1 ) );
				yMenuStart = yTop;

				int diff=(space - yMenuLen);
				if ( diff > 0 )
				{
					yMenuStart += (diff>>1);
				}				
			}
		} 
		else
		{
			// When text follows buttons, it starts one spare button slot below the last button.
			// Two 60-pixel buttons with margin 45 start the text 315 pixels below yTop.
			int y = yTop;

			if ( numMenuLines > 0 )
			{
				yMenuStart = yTop;
				y += ( buttonHgt + marginLines ) * ( numMenuLines + 1 );
			}

			// Counts whole text lines in the full space; 400 pixels with 30-pixel lines gives 13
			// before text scrolling starts.
			int check = space / textHgt;
			
			if ( numTextLines > check )
			{
				bTextScrolls = true;
				textShow = check;
			} else
			{
				textShow = numTextLines;
			}

			yTextLen = textHgt * textShow;

			if ( numMenuLines > 0 )
			{
				yTextStart = y;
			} else
			{				
				yTextStart = y;
				int diff=(space - yTextLen);
				if ( diff > 0 )
				{
					// With an edit box, a third of the free space goes above the text and the edit
					// box moves up by the same amount. Otherwise the text is centred.
					if ( editboxH > 0 )
					{
						diff/=3;						
						yTextStart += diff;						
						editboxY-=diff;
					}
					else
						yTextStart += diff>>1;
				}				
			}
		}


		// menuYbottom is the bottom of whichever block is shown; button screens use the button
		// block.
		menuYbottom = numTextLines == 0 ? yMenuStart + yMenuLen : yTextStart + yTextLen;
		
		// The scrollbar follows the text when text scrolls, otherwise the button list. The thumb
		// height is the visible share of the track.
		if ( bTextScrolls )
		{
			scrollTop = yTextStart;
			scrollLen = yTextLen;
			scrollSize = scrollLen * textShow / numTextLines;			
		}
		else if ( bMenuScrolls )
		{
			scrollTop = yMenuStart;
			scrollLen = yMenuLen;
			scrollSize = scrollLen * menuShow / numMenuLines;
		}	

		// A rebuilt layout drops any scrollbar drag in progress.
		bScrollbarGrabbed = false;
	}

	static void drawText( Graphics g, int font, byte str[], int y, boolean border )
	{
		Gfx.hfont[ font ].drawTextLine( g, str,  canvas_midx, y, 1, null, 0, 0 );
	}

	private static int findButtonAt( int touchX, int touchY )
	{
		// Menu buttons only respond within the horizontal band of one button width centred on the
		// canvas, which matches how DrawMenuItems draws image 6.
		int y_off = yMenuStart - ( menuTop * menuLineSpace );
		int minx = canvas_midx - ( buttonWid >> 1 ) - PAD_EXTRA;
		int maxx = canvas_midx + ( buttonWid >> 1 ) + PAD_EXTRA;

		// Only the rows on screen are tested, using the same offset as DrawMenuItems.
		if ( touchX >= minx && touchX <= maxx )
		{
			for ( int i = menuTop ; i < menuTop + menuShow && i < numMenuLines; i++  )
			{
				int col[] = (int[]) vMenuPos.elementAt( i );
				vTarget.elementAt( i );

				int miny = col[1] - PAD_EXTRA + y_off;
				int maxy = col[3] + PAD_EXTRA + y_off;

				if ( touchY >= miny && touchY <= maxy )
				{
					return i;
				}
			}
		}

		// Below the list, the bottom touch buttons are tested against their own centres.
		int maxy = butYpos+ buttonHgt + PAD_EXTRA;
		int miny = butYpos - PAD_EXTRA;

		if ( touchY >= miny && touchY <= maxy )
		{
			if ( butLeft )
			{
				minx = butLeftX - ( buttonWid >> 1 ) - PAD_EXTRA;
				maxx = butLeftX + ( buttonWid >> 1 ) + PAD_EXTRA;

				if ( touchX >= minx && touchX <= maxx )
				{
					return TOUCH_BUTTON_LEFT;
				}
			}
			if ( butRight )
			{
				minx = butRightX - ( buttonWid >> 1 ) - PAD_EXTRA;
				maxx = butRightX + ( buttonWid >> 1 ) + PAD_EXTRA;
				if ( touchX >= minx && touchX <= maxx )
				{
					return TOUCH_BUTTON_RIGHT;
				}
			}
		}
		
		return -1;
	}
	
	public static void initGender()
	{
		// The edit box height is the height of image 5, which drawGender draws below the box.
		editboxH = Gfx.image[ 5 ].getHeight();
		// A new career starts with 300 selected; an existing one starts from the stored
		// gPlayerSex.
		if ( gCareerStarted )
			gender = gPlayerSex;
		else
			gender = 300;
	}

	private static boolean testFlag( int f )
	{
		// Unknown flags leave present false.
		boolean present = false;

		switch ( f )
		{
		case FLAG_CONNECTED:
			present = Config.chatEnabled;
			break;

		case FLAG_SIMPLESOUND:
			if ( !BoxALMidlet.bInfSFXOn || BoxALMidlet.bInfBeepsOn )
				present = true;
			break;

		case FLAG_EXITURL:
			present = Config.hasexiturl;
			break;
		
		case FLAG_CASHGAME:
			if ( gGameType == 551 )
				present = true;
			break;

		case FLAG_QUICKPOKER:
			present = gIsQuickPoker;
			break;			

		case FLAG_MENUEXIT:
			present = true;
			break;

		case FLAG_TOUCHBUTTONS:
			present = Config.USE_TOUCH_BUTTONS;
			break;
		}

		return present;
	}

	// ---------------------------------------------------------------------------

	
	public static void initNewPlayer()
	{
		// The allowed sets are turned into arrays on each entry to the name screen.
		allowedChars1 = allowedCharsStr1.toCharArray();
		allowedChars2 = allowedCharsStr2.toCharArray();

		String str;
		
		if ( gCareerStarted )
		{
			str = gUserName;
			
			// Existing names longer than MAX_CHARNAME are cut to fit the eight-slot buffer.
			if ( str.length() > MAX_CHARNAME )
			{
				str = str.substring( 0, MAX_CHARNAME );
			}
		} else
		{
			str = "Player";
		}

		nameLen = str.length();
		char[] name = str.toCharArray();

		// Only the first nameLen slots are written; later slots keep whatever they held before.
		for ( int i = 0; i < nameLen; i++ )
		{
			nameChr[i] = name[i];
		}

		// Finds the last character's index in its allowed set, so the first up or down step
		// continues from that character.
		setLetterIndex( nameLen - 1 );
		nameFlicker = 0;
		nameCol = 1;
		repeatTime = REP_FIRST_DELAY;
		
		repeatDelay = REP_FIRST_DELAY;
		// The edit box is one large-font line plus an arrow above and below it.
		editboxH = Gfx.hfont[ 0 ].getHeight() + ( Gfx.image[ 7 ].getElementHeight() << 1 );

	}

	private static void setLetterIndex( int pos )
	{
		char[] allowedChars;

		// A character missing from the set leaves the index at 0.
		letterIdx = 0;

		// first letter is upper case, the rest lower case
		if ( pos == 0 )
			allowedChars = allowedChars1;
		else
			allowedChars = allowedChars2;

		// Position 0 is matched against the upper-case set and every other position against
		// allowedChars2.
		char c = nameChr[ pos ];

		for ( int i = 0; i < allowedChars.length; i++ )
		{
			if ( c == allowedChars[i] )
			{
				letterIdx = i;
				break;
			}
		}
	}

	public static void updateNewPlayer()
	{
		// Both timers accumulate every call; the flicker wraps at FLICKTIME.
		repeatTime += App.time_taken;
		nameFlicker += App.time_taken;

		if ( nameFlicker >= FLICKTIME )
		{
			nameFlicker = 0;
			nameCol ^= 1;
		}

		// Only the last character is edited; left and right change the length.
		int pos = nameLen - 1;

		// repeatTime starts at REP_FIRST_DELAY, so a new press steps at once. Holding shortens the
		// delay by 10 each step, from 200 down to 80, which takes 12 steps.
		if ( repeatTime >= repeatDelay )
		{
			// The down bits step backward through the set and the up bits step forward, wrapping
			// at either end.
			if ( ( keys & 0x100008 ) != 0 )
			{
				char[] allowedChars;

				if ( pos == 0 )
					allowedChars = allowedChars1;
				else
					allowedChars = allowedChars2;

				if ( letterIdx == 0 )
					letterIdx = allowedChars.length - 1;
				else
					letterIdx--;

				nameChr[ pos ] = allowedChars[ letterIdx ];
				// The wait restarts after each step.
				repeatTime = 0;

				// speed up while the key is held
				if ( repeatDelay > REP_FASTEST )
					repeatDelay -= REP_DECAY;
			}
			else if ( ( keys & 0x4004 ) != 0 )
			{
				char[] allowedChars;

				if ( pos == 0 )
					allowedChars = allowedChars1;
				else
					allowedChars = allowedChars2;

				if ( letterIdx == allowedChars.length - 1 )
					letterIdx = 0;
				else
					letterIdx++;

				nameChr[ pos ] = allowedChars[ letterIdx ];
				repeatTime = 0;

				if ( repeatDelay > REP_FASTEST )
					repeatDelay -= REP_DECAY;
			}
			else
			{
				// Releasing both keys resets timing, so the next press acts immediately again.
				repeatTime = REP_FIRST_DELAY;
				repeatDelay = REP_FIRST_DELAY;
			}
		}

		// Left removes the last character but never the first; the previous character becomes the
		// one being edited.
		if ( ( dbk & 0x10001 ) != 0 && pos > 0 )
		{
			// remove the last character
			nameChr[ pos ] = '\0';
			nameLen--;
			setLetterIndex( pos - 1 );
		}
		else if ( ( dbk & 0x40002 ) != 0 && pos < MAX_CHARNAME - 1 )
		{
			// add a character
			int next = pos + 1;
			// Right appends a character up to MAX_CHARNAME. An empty slot takes the letter at the
			// current index of allowedChars2. A slot left filled from earlier keeps its character
			// and has its index looked up.
			nameLen++;

			if ( nameChr[ next ] == '\0' )
				nameChr[ next ] = allowedChars2[ letterIdx ];
			else
				setLetterIndex( next );
		}
	}

	public static void updateGender()
	{
		// 0x50003 is the union of the left (0x10001) and right (0x40002) bits, so either direction
		// toggles between 300 and 301.
		if ( ( dbk & 0x50003 ) != 0 )
		{
			gender ^= 1;
		}											
	}

	

	static void drawArrow( Graphics g, int which, int x, int y, boolean dbl )
	{
		boolean flip = false;
		int frame;

		// In touch builds, touching the arrow sets the same low bit (4, 8, 1 or 2) that the key
		// masks test. dbl uses App.tapKey for one-shot taps, and otherwise App.touchKey for held
		// touches. menuUpdate merges these bits into dbk and keys.
		if ( Config.USE_POINTER )
		{
			if ( dbl )
			{
				// double-tap detection
				if ( App.pointTapped( x - PAD_EXTRA, y - PAD_EXTRA, arrowW + x + PAD_EXTRA, arrowH + y + PAD_EXTRA ) )
				{
					switch ( which )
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

			} else
			{
				// for tracking
				if ( App.pointTouched( x - PAD_EXTRA, y - PAD_EXTRA, arrowW + x + PAD_EXTRA, arrowH + y + PAD_EXTRA ) )
				{
					switch ( which )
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

		// The arrow is drawn highlighted while its direction is held, or for dbl arrows only on
		// the frame it is pressed.
		int k = keys;

		if ( dbl )
		{
			k = dbk;		// double tap only where needed
		}

		switch ( which )
		{
		case ARROW_UP:
			flip = ( ( k & 0x4004 ) != 0 );
			break;
		case ARROW_DOWN:
			flip = ( ( k & 0x100008 ) != 0 );
			break;
		case ARROW_LEFT:
			flip = ( ( k & 0x10001 ) != 0 );
			break;
		case ARROW_RIGHT:
			flip = ( ( k & 0x40002 ) != 0 );
			break;
		}
		
		// Frames 0 to 3 are the four directions, and adding ARROW_HILITE gives the highlighted
		// version.
		frame = which;

		if ( flip )
			frame += ARROW_HILITE;

		Gfx.image[ 7 ].draw( g, x, y, frame, 0 );
	}

 public static void textSplitLines( String txt, int width, Vector_ByteArray fontList, int font )
 {
 	// Stores the destination and font for textAddLine, and restarts lineCount for this call.
 	splitVector = fontList;
 	splitFont = font;
 	
 	lineCount = 0;
 	
 	// startPos is the start of the line being built, breakAt the last accepted break point, and
 	// breaks marks a forced break.
 	int breaks = 0;
 	int startPos = 0;
 	int breakAt = 0;
 	int endPos = 0;
 	
 	while ( endPos < txt.length() )
 	{	
 		char ch = txt.charAt( endPos );

 		// Control characters and '|' force a line break, and spaces are break candidates.
 		if ( ch <= ' ' || ch == '|' )
 		{
			if ( ch < ' ' || ch =='|')
 			{
 				breaks = 1;
 			}
 			else if ( endPos == startPos )
 			{
 				// Spaces at the start of a line are skipped rather than measured.
 				endPos++;
 				breakAt = endPos;
 				startPos = endPos;
 				continue;
 			}
 			
			// When the text up to this break is too wide, lines are emitted up to the last break
			// point until the rest fits.
			int wid = textGetStringWidth( font, txt, startPos, endPos );

			while ( wid > width )
			{
				// line too long, break before last break-point
				if ( startPos == breakAt )
					breakAt = endPos;


				// A word wider than the whole line is emitted on its own, because breakAt is moved
				// to endPos when no earlier break exists.
				textAddLine( txt, startPos, breakAt );
				
				// A space at the cut point is dropped so the next line does not start with it.
				if ( txt.charAt( breakAt ) == ' ' ) 
				{
					breakAt++;
					startPos = breakAt;
				}
				else
				{
					startPos = breakAt;
				}
				
				// The width of what remains is measured again, so one break point can emit several
				// lines.
				if (endPos >startPos)
				{
					wid = textGetStringWidth( font, txt, startPos, endPos );
				}
				else 
					wid = 0;
				
				if ( wid == 0 )
				{
					breaks = 0;
					breakAt = endPos;					
				}
				else
					breakAt = endPos;				
			}

			// A forced break emits the current line and starts the next one after the break
			// character.
			if ( breaks == 1 )
			{
				textAddLine( txt, startPos, endPos );
				startPos = endPos + 1;
				breakAt = endPos + 1;

				breaks = 0;
			}
 			else breakAt = endPos;
 		}

 		endPos++;
 	}

 	// The rest of the text after the last break character is flushed. If it is too wide, it is
 	// split once at the last break point. For example, "AB CD EF" with room for five characters
 	// gives "AB CD" and "EF".
 	if ( endPos > startPos )
 	{
 		int wid = textGetStringWidth( font, txt, startPos, endPos );

 		// Only one split is made here, at breakAt.
 		if ( wid > width && startPos < breakAt )
 		{
			textAddLine( txt, startPos, breakAt );
 			startPos = breakAt + 1;
 		}

 		if ( startPos < endPos )
 		{
			textAddLine( txt, startPos, endPos );
 		}
 	}
 }

 public static int textGetStringWidth( int fontIdx, String txt, int startPos, int endPos )
 {
 	// Measures the characters between startPos and endPos with the font's string width.
 	String ss = BoxFont.substring( txt, startPos, endPos );
	 
 	return Gfx.hfont[fontIdx].stringWidth( ss );
 }

 private static void textAddLine( String txt, int startPos, int endPos )
 {
 	String ss = BoxFont.substring( txt, startPos, endPos );
	 
	// Each line is trimmed before conversion, so trailing spaces do not count toward its width.
	splitVector.addElement( Gfx.hfont[splitFont].getFromString( ss.trim() ) );
 	lineCount++;
 }

	public static void drawNewPlayer( Graphics g )
	{	
		// The eight slots share half the panel width and are centred. With a 640-wide panel each
		// slot is 40 pixels and the first is 140 pixels left of centre.
		final int textSpace = ((panelWidth>>1) / MAX_CHARNAME);
		int textX = canvas_midx - ((textSpace*(MAX_CHARNAME-1))>>1);

		// Characters sit one arrow height below the top of the edit box, leaving room for the up
		// arrow.
		int y = editboxY + arrowH;

		BoxFont font = Gfx.hfont[ 0 ];

		char ch;

		for ( int i = 0; i < MAX_CHARNAME; i++ )
		{
			int charY;
		
			// Empty slots show '-' lowered by half a font height.
			if ( i < nameLen )
			{
				ch = nameChr[i];
				charY = y;
			} else
			{
				charY = y + (font.getHeight() >> 1);				
				ch = '-';
			}

			font.drawString( g, ""+ch, textX, charY, 1 );
			
			// Up and down arrows mark the last character, the only one that up and down change.
			if ( i == nameLen - 1 )
			{
				// on current selected character
				drawArrow( g, ARROW_UP, textX - (arrowW>>1), editboxY, false );
				drawArrow( g, ARROW_DOWN, textX - (arrowW>>1), editboxY + font.getHeight() + arrowH, false );
			}
			textX += textSpace;

		}
		
		int x = panelWidth>>2;
		// The left and right arrows sit a quarter panel width either side of centre, level with
		// the characters. They use dbl mode, so taps act as single presses.
		drawArrow( g, ARROW_LEFT, canvas_midx - x - arrowW, editboxY + ( arrowH + font.getHeight() >> 1 ), true );
		drawArrow( g, ARROW_RIGHT, canvas_midx + x, editboxY + ( arrowH + font.getHeight() >> 1 ), true );
	}

	public static void drawGender( Graphics g )
	{	
		// Image 5 is drawn for 300 and image 4 for 301; drawing starts below the edit box and one
		// button height further down.
		int i = 5;
		if ( gender == 301 )
			i = 4;

		Gfx.image[ i ].draw( g, canvas_midx, editboxY + editboxH + buttonHgt, 33 );

		int x = panelWidth>>2;
		int y = editboxY + (editboxH>>1);
		drawArrow( g, ARROW_LEFT, canvas_midx - x - arrowW, y, true );
		drawArrow( g, ARROW_RIGHT, canvas_midx + x, y, true );
	}

	

	public static void initMedal( int index )
	{
		bigMedal = index;

		// Each medal owns two consecutive entries in medalText, read at index*2 and index*2 + 1.
		medalStr1 = Gfx.hfont[ 0 ].getFromString( App.dictionary( medalText[ bigMedal << 1 ] ) );
		medalStr2 = Gfx.hfont[ 0 ].getFromString( App.dictionary( medalText[ ( bigMedal << 1 ) + 1 ] ) );
	}

	

	public static void initRewards()
	{
		// Keyboard selection starts at the top-left medal.
		rewardX = 0;
		rewardY = 0;
		rewardID = 0;

		bigMedal = -1;

		// In touch builds no medal is framed until one is tapped.
		if ( Config.USE_POINTER )
			rewardID = -1;
	}

	public static void drawRewards( Graphics g )
	{		

		BoxImage img = Gfx.image[ 8 ];

		// Every cell uses the size of element 0 of image 8.
		int w = img.getElementWidth( 0 );
		int h = img.getElementHeight( 0 );
		
		int cols;
		int x, y;

		// The grid is 6 columns wide in landscape and 4 otherwise, always holding 24 medals.
		if ( Config.IS_LANDSCAPE )
		{
			cols = 6;
		} else
		{
			cols = 4;
		}

		for ( int i = 0; i < 24; i++ )
		{
			// Both layouts use the same formula. Column c starts (c - cols/2) * w from centre, so
			// with 4 columns of 50 pixels the grid spans 100 pixels either side.
			if ( !Config.IS_LANDSCAPE )
			{
				int ix = ( i % cols );
				x = canvas_midx + ( ( ( ix ) - ( cols >> 1 ) ) * w );
				y = ( ( i / cols ) * h ) + menuYtop;
			} else
			{
				x = canvas_midx + ( ( ( i % cols ) - ( cols >> 1 ) ) * w );
				y = ( ( i / cols ) * h ) + menuYtop;
			}

			// The selected cell gets a 2-pixel frame inside its bounds.
			if ( i == rewardID )
			{
				g.setColor( 255, 255, 0 );
				g.fillRect( x + 1, y, w - 2, 2 );
				g.fillRect( x, y + 1, 2, h - 2 );
				g.fillRect( x + w - 2, y + 1, 2, h - 2 );
				g.fillRect( x + 1, y + h - 2, w - 2, 2 );
			}

			
			// Locked medals use frame 0 and unlocked ones use frame 1 plus their colour from
			// gMedalColorArray.
			img.draw( g, x, y, ( playerstat_medalsUnlocked[ i ] ? 1 + gMedalColorArray[ i ] : 0 ), 0 );
		}

		// The enlarged medal is drawn last so it covers the grid.
		drawMedal( g );
	}

	public static void drawMedal( Graphics g )
	{
		if ( bigMedal >= 0 )
		{
			Gfx.image[ 9 ].draw( g, canvas_midx, canvas_midy, gMedalColorArray[ bigMedal ] , 3 );
			Gfx.hfont[ 0 ].drawString( g, medalStr1, canvas_midx, canvas_midy + 2,  33, false );
			Gfx.hfont[ 0 ].drawString( g, medalStr2, canvas_midx, canvas_midy - 2,  1, false );
		}
	}

	public static void updateRewards()
	{
		int cols, rows;

		// The rows and columns here must match the layout in drawRewards: 4 by 6 in landscape, 6
		// by 4 otherwise.
		if ( Config.IS_LANDSCAPE )
		{
			rows = 4;
			cols = 6;
		} else
		{
			rows = 6;
			cols = 4;
		}

		// While a medal is enlarged, any key, or on a PSP pointer any tap, dismisses it and grid
		// input is ignored.
		if ( bigMedal >= 0 )
		{
			boolean bGone = false;
			// A tap also clears rewardID, so no cell stays framed after dismissing.
			if ( Config.USE_POINTER && App.isPspPointer() && App.pointTapped( 0, 0, canvas_width, canvas_height ) )
			{
				rewardID = -1;
				bGone = true;
			}

			if ( App.dbkeys != 0 )
			{
				bGone = true;
			}

			if ( bGone )
			{
				// medal cleared
				bigMedal = -1;			
				medalStr1 = null;
				medalStr2 = null;
			}
		} else
		{			
			int sel;

			// A tap is mapped to a cell from the grid's left edge, which is the same edge
			// drawRewards uses. With 4 columns of 50 pixels, a tap 120 pixels right of that edge
			// and one row down selects cell 4 + 2 = 6.
			if ( Config.USE_POINTER && App.isPspPointer() )
			{
				BoxImage img = Gfx.image[ 8 ];

				int w = img.getElementWidth( 0 );
				int h = img.getElementHeight( 0 );
		
				// A negative tapX, which UpdateResult also treats as no tap, makes x negative and
				// gives no selection.
				int x = App.tapX - ( canvas_midx - ( w * cols / 2 ) );
				int y = App.tapY - menuYtop;

				if ( x < 0 || y < 0 )
				{	
					sel = -1;
				} else
				{
					x /= w;
					y /= h;

					// Taps outside the grid select nothing and leave rewardID unchanged.
					if ( x >= cols || y >= rows )
					{
						sel = -1;
					} else
					{						
						sel = ( y * cols ) + x;
						rewardID = sel;
					}
				}
			} else if ( ( App.dbkeys & 0x20210 ) != 0 )
			{
				// Fire opens the framed cell; in touch builds that cell can be -1, which opens
				// nothing.
				sel = rewardID;
			} else
			{
				if ( ( App.dbkeys & 0x4004 ) != 0 && rewardY > 0 )
				{
					rewardY--;
				}

				// rows is decremented inside the test, so down stops on the last row.
				if ( ( App.dbkeys & 0x100008 ) != 0 && rewardY < --rows )
				{
					rewardY++;
				}

				if ( ( App.dbkeys & 0x10001 ) != 0 && rewardX > 0 )
				{
					rewardX--;
				}

				if ( ( App.dbkeys & 0x40002 ) != 0 && rewardX < cols - 1 )
				{
					rewardX++;
				}

				// Arrow moves only reframe a cell; opening one needs fire or a tap. A medal opens
				// only when its entry in playerstat_medalsUnlocked is true.
				rewardID = rewardY * cols + rewardX;
				sel = -1;
			}

			// check state of reward earned
			if ( sel >= 0 && playerstat_medalsUnlocked[ sel ] )
			{
				// medal can be displayed
				initMedal( sel );
			}
		}
	}
}
