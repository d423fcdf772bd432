/*
 * Builds, draws and drives the game's menu screens, along with name entry, gender choice, the
 * medal grid, the post-game result screen and a paged popup dialog. Most menus are short scripts
 * in menuData, indexed by menu id. menuSetState clears the shared state, runs a script through
 * menuSetupData into the parallel vectors vMenuText and vTarget, and then calcMenuSpacing lays
 * them out into vMenuPos. Each frame, menuUpdate feeds key and pointer input to
 * menuDefaultHandler, which after a short countdown calls menuSetState with the chosen target, and
 * Draw renders the current state. All state is static, so Init or menuInit must create the vectors
 * before any menu is built; popups keep their own state and run through PopupInit, the PopupAdd
 * methods, PopupActivate, PopupDraw and PopupUpdate.
 */
package c2ma.android.GovernorOfPoker.qhd3;

import javax.microedition.lcdui.Graphics;

public class Menus extends Globals
{
/**
 * Pseudo indexes stored in menuSelect when a touch softkey button is pressed; findButtonAt returns
 * them and the release handler maps them to targetFwd or targetBack instead of a row's target.
 */
final static int TOUCH_BUTTON_LEFT = 101;
final static int TOUCH_BUTTON_RIGHT = 102;

/**
 * Frame indexes in Gfx.image[7]; drawArrow adds ARROW_HILITE to pick the lit frame for the same
 * direction.
 */
final static int ARROW_UP = 0;
final static int ARROW_DOWN = 1;
final static int ARROW_LEFT = 2;
final static int ARROW_RIGHT = 3;
final static int ARROW_HILITE = 4;

/**
 * Milliseconds before the first auto-repeat of a held up or down key, and between later repeats;
 * scrollRepeat counts them down by App.time_taken.
 */
final static int KEYREPEAT_INITIAL = 500;
final static int KEYREPEAT_DELAY = 200;

final static byte POS_BOTTOMLEFT = -1;
final static byte POS_BOTTOMRIGHT = 101;

/**
 * Item flags stored in vTarget alongside targets. They sit above bit 15, so they never overlap a
 * menu or action id, and ITEMFLAG_OPTIONS leaves the low byte free for the option index.
 */
final static int ITEMFLAG_TEXTLINE	=	0x00010000;
final static int ITEMFLAG_LEFTPAIR	=	0x00020000;
final static int ITEMFLAG_RIGHTPAIR =	0x00040000;
final static int ITEMFLAG_OPTIONS	=	0x00080000;
final static int ITEMFLAG_LEFTINDENT	=	0x00100000;
final static int ITEMFLAG_RIGHTINDENT	=	0x00200000;
final static int ITEMFLAG_SUBTITLE	=	0x00400000;

/**
 * Option slots index menuOptions, menuOptionText, menuOptionString and option_range;
 * ACTION_START_QUICKGAME reads the two quick poker slots.
 */
final static int NUM_OPTIONS = 6;
final static byte OPTION_SOUND = 0;
final static byte OPTION_MUSIC = 1;
final static byte OPTION_VIBRATION = 2;
final static byte OPTION_HINTS = 3;
final static byte OPTION_QP_PLAYERS = 4;
final static byte OPTION_QP_CITY = 5;

final static byte MNU_OPT_TEXT = -2;
/**
 * Menu ids index menuData and also serve as targets of rows and softkeys. They share one number
 * space with the ACTION_ ids, and menuSetState dispatches both.
 */
final static byte MNU_NONE = 0;
final static byte MNU_MAIN = 1;
final static byte MNU_TOWN_PAUSE = 2;
final static byte MNU_TABLE_PAUSE = 3;
final static byte MNU_QUICK_POKER = 4;
final static byte MNU_OPTIONS = 5;
final static byte MNU_GAME_OPTIONS = 6;
final static byte MNU_HELP = 7;
final static byte MNU_ABOUT = 8;
final static byte MNU_INSTRUCTIONS = 9;
final static byte MNU_SAVE_QUIT = 12;
final static byte MNU_LEAVE_TOURNAMENT = 13;
final static byte MNU_LEAVE_CASHGAME = 14;
final static byte MNU_CONFIRM_EXIT = 15;
final static byte MNU_SOUND_SELECT = 16;
final static byte MNU_BUY_FULL = 17;
final static byte MNU_DEMO_EXIT = 18;
final static byte MNU_BUY_MORE = 19;
final static byte MNU_CONFIRM_QUIT = 20;
final static byte MNU_CONFIRM_SAVEQUIT = 21;
final static byte MNU_LANGUAGE = 22;
final static byte MNU_CONFIRM_NEW_PLAYER = 26;
final static byte MNU_CONFIRM_LEAVE_TABLE = 27;
final static byte MNU_CONFIRM_QUIT_GAME	= 28;


final static byte MNU_NEXT_DAY = 25;
final static byte MNU_NEW_PLAYER = 40;
final static byte MNU_GENDER	= 41;
final static byte MNU_REWARDS	= 42;
final static byte MNU_STATISTICS = 43;
final static byte MNU_OVERVIEW	= 44;
final static byte MNU_QA_TEST = 45;

final static byte MNU_BLINDS = 35;
final static byte MNU_POKER_HANDS = 34;
final static byte MNU_HELP_0 = 30;
final static byte MNU_HELP_1 = 31;
final static byte MNU_HELP_2 = 32;
final static byte MNU_HELP_3 = 33;
final static byte MNU_PRE_FLOP = 36;
final static byte MNU_FLOP = 37;
final static byte MNU_TURN_RIVER = 38;
final static byte MNU_SHOWDOWN = 39;

/**
 * Script opcodes read by menuSetupData. An op at or above MI_PARAM1 carries one parameter, and an
 * op at or above MI_PARAM2 carries a second. So MI_LOGO through MI_NIGHTFLAG take none; MI_TITLE,
 * MI_TEXT, MI_SUBTITLE and the MI_IF_ tests take one; the key, select and option ops take two.
 * MI_LOAD_GFX and MI_LEFTKEY reuse the two threshold values.
 */
final static byte MI_LOGO = 1;
final static byte MI_END = 2;
final static byte MI_SIDESCROLL = 3;
final static byte MI_YES_NO = 4;
final static byte MI_ABOUT_TEXT = 5;
final static byte MI_NIGHTFLAG = 6;
final static byte MI_PARAM1 = 7;
final static byte MI_LOAD_GFX = 7;
final static byte MI_TITLE = 9;
final static byte MI_TEXT = 10;
final static byte MI_SUBTITLE = 11;
final static byte MI_IF_SET = 12;
final static byte MI_IF_NOT = 13;
final static byte MI_PARAM2 = 15;
final static byte MI_LEFTKEY = 15;
final static byte MI_RIGHTKEY = 16;
final static byte MI_SELECT = 21;
final static byte MI_OPTION = 22;
final static byte MI_INFOBOX = 20;
final static byte MI_BUYMORE = 25;
final static byte MI_DEMO = 26;
final static byte MI_QA_TEST = 24;

/**
 * Action ids are targets like menu ids, but menuSetState handles them as commands that change game
 * state or settings rather than as screens to build.
 */
final static byte ACTION_START_SOUND_ON = 65;
final static byte ACTION_START_SOUND_OFF = 66;
final static byte ACTION_LOAD_LANGUAGE	= 50;
final static byte ACTION_SHOW_MAP	= 51;
final static byte ACTION_NEXT_DAY	= 52;
final static byte ACTION_LEAVE_TABLE	= 53;
final static byte ACTION_RESET_GAME = 56;
final static byte ACTION_EXIT_GAME = 57;
final static byte ACTION_LAUNCH_URL = 58;
final static byte ACTION_QUIT_MENU = 59;
final static byte ACTION_CONTINUE = 60;
final static byte ACTION_SAVE_QUIT = 67;
final static byte ACTION_NEW_PLAYER = 68;

final static byte ACTION_QA_UNLOCK		=	(byte)91;
final static byte ACTION_QA_ADDCASH		=	(byte)90;
final static byte ACTION_QA_ENDSCREEN	=	(byte)92;

final static byte ACTION_START_GAME = 100;
final static byte ACTION_START_QUICKGAME = 101;

/**
 * Condition ids for MI_IF_SET and MI_IF_NOT, evaluated by testFlag; any id with no case there,
 * such as FLAG_TINY_BUILD, tests false.
 */
final static byte FLAG_CONNECTED = 1;
final static byte FLAG_SIMPLESOUND	=	2;
final static byte FLAG_EXITURL		=	3;

final static byte FLAG_CASHGAME		=	4;
final static byte FLAG_QUICKPOKER	=	5;
final static byte FLAG_TINY_BUILD	=	6;
final static byte FLAG_MENUEXIT		=	7;
final static byte FLAG_TOUCHBUTTONS	=	8;
final static byte FLAG_REDEAL	=	9;

static byte [] txt_title;
static byte [] txt_demo;
static boolean bShowTitle;

/**
 * Label message ids and targets of the forward (left) and back (right) softkeys. A target of 0
 * means the key has no fixed destination, so select falls through to the highlighted row.
 */
static int softkeyFwd;
static int targetFwd;
static int softkeyBack;
static int targetBack;

/**
 * Layout values recomputed by menu_setSizes from the canvas and the panel images; yTop and yBottom
 * bound the usable area inside the panel.
 */
static boolean bNeedsSizing;
static int canvas_width;
static int canvas_height;
static int canvas_midx;
static int canvas_midy;
static int buttonHgt;
static int buttonWid;
static int textWidth;
static int textHgt;
static int yTop;
static int yBottom;
static int panelWidth;
static int arrowW;
static int arrowH;

/**
 * Centre positions and label bytes of the on-screen touch softkey buttons; they are drawn only
 * while butLeft or butRight is set by setLeftKey or setRightKey.
 */
static int butYpos;
static int butLeftX;
static int butRightX;
static byte[] butStr1;
static byte[] butStr2;
static boolean butLeft;
static boolean butRight;

/**
 * menuTop and textTop are the first visible button and text line, and menuShow and textShow are
 * how many fit. calcMenuSpacing sets the two flags when a list overflows.
 */
static boolean bTextScrolls;
static boolean bMenuScrolls;
static int menuTop;
static int numMenuLines;
static int numTextLines;
static int textTop;
static int textShow;
static int menuShow;
/**
 * menuSelect is the highlighted button index, or -1 after a touch lands outside every button;
 * menuHilight is reset to -1 on each input pass.
 */
static int menuHilight;

/**
 * Last chosen row for each menu id below REMEMBER_THESE; menuSetState restores it, so returning to
 * a menu reselects that row.
 */
static int[] remember;

/**
 * Parallel lists with matching indexes. vTarget holds either a target id, ITEMFLAG_TEXTLINE with
 * pair or indent bits, or ITEMFLAG_OPTIONS with the option index. vMenuPos holds {left, top,
 * right, bottom} for each item, relative to the start of its own list.
 */
static Vector_ByteArray vMenuText;
static Vector_Int vTarget;
static Vector_IntArray vMenuPos;

/**
 * menuState records which Init state the menus were entered from and stays fixed while screens
 * change; menuCurrent is the id being shown.
 */
static int menuCurrent;
static int menuState;
static int menuNext;
static int menuSelect;
/**
 * Number of lines added by the latest textSplitLines call; setMenuText and PopupAddLines read it
 * right after splitting.
 */
static int lineCount;

static int yMenuStart;
static int yMenuLen;
static int yTextStart;
static int yTextLen;
static int menuYbottom;

static int menuYtop;
static int editboxY;
static int editboxH;

/**
 * Set from an MI_LOAD_GFX script op; when non-zero, menuSetState loads the requested graphics
 * synchronously before showing the menu.
 */
static int menuGfx;
static boolean bShowLogo;
static boolean bTextScreen;
static boolean bNightScreen;
static boolean bWantedMode;
static boolean bYesNoOnly;
static boolean bInGame;

/**
 * Calls left before the pending selection takes effect, and the target it will pass to
 * menuSetState.
 */
static int selectCount;
static int selectTarget;
static int transitionCount;
static int menuLineSpace;

/**
 * The track is given by scrollTop and scrollLen and the thumb length by scrollSize; scrollBarX and
 * scrollBarY are the thumb position saved by DrawMenuItems for the pointer grab test.
 */
static boolean bScrollbarGrabbed;
static int scrollRepeat;
static int scrollLen;
static int scrollSize;

static int scrollTop;
static int scrollBarX;
static int scrollBarY;

/**
 * menuState values. The ACTION_CONTINUE handler compares menuState with MENUSTATE_TOWN_POPUP,
 * whose value 2 equals the paused-in-town Init state.
 */
final static int MENUSTATE_NORMAL = 0;
final static int MENUSTATE_STANDARD = 1;
final static int MENUSTATE_TOWN_POPUP = 2;
final static int MENUSTATE_TABLE_POPUP = 3;

final static int MENUSTATE_INITIALISE = 0;
final static int MENUSTATE_LOADING = 1;
final static int MENUSTATE_APPEAR = 2;
final static int MENUSTATE_DISAPPEAR = 3;


/**
 * Only menu ids below this value keep a remembered selection.
 */
final static int REMEMBER_THESE = 10;
private static final int MAX_CHARNAME = 8;
private static final int FLICKTIME = 150;
/**
 * While a name character is cycled, the first step happens at once; each later step shortens the
 * delay by REP_DECAY, down to REP_FASTEST milliseconds. FLICKTIME is the period for toggling
 * nameCol.
 */
private static final int REP_FIRST_DELAY = 200;
private static final int REP_DECAY = 10;
private static final int REP_FASTEST = 80;
/**
 * The result screen ignores input for the first RESULT_MIN_TIME ms and moves on by itself after
 * RESULT_MAX_TIME ms.
 */
private static final int RESULT_MAX_TIME = 50000;
private static final int RESULT_MIN_TIME = 1000;

private static int nameLen;
static boolean bInitFirstTime = true;
private static char[] allowedChars1;
private static char[] allowedChars2;
/**
 * Name being edited, nameLen characters long; slots never written hold '\0', which updateNewPlayer
 * checks when the name grows.
 */
private static char[] nameChr = new char[MAX_CHARNAME];
private static int nameFlicker = 0;
private static int nameCol = 0;
private static int letterIdx;
private static long repeatTime;
private static int repeatDelay;
private static int popupEdge;

static int frameCycle = 0;
private static int rewardX, rewardY;
private static int rewardID;

private static int gender;
static boolean bAskSound = true;

private static byte [] resultStr;
private static byte [] resultStr2;
private static int resultTime;
private static boolean bInitAfterLoad = false;


/**
 * For each option slot: the rendered "< value >" text, the base message id and the current value.
 */
static byte [][] menuOptionString;
static int [] menuOptionText;
static int [] menuOptions;

// Number of values each option cycles through
private static byte [] option_range = { 2, 2, 2, 2, 4, 13 };

/**
 * Extra pixels added around every touch hit box; at zero, hits use the exact image bounds.
 */
static int PAD_EXTRA = 0;

private static byte [] medalStr1;
private static byte [] medalStr2;
private static int bigMedal;

static boolean bLastPointerDown = false;

//  GFX idx used by the menus.
static short [] menuPermGFX =
{
	2, 6, 7, 77
};

static short [] menuGFX =
{
	1, 2, 4, 5, 6, 7, 77
};

// Menu data: each op is followed by param1 when op >= MI_PARAM1,
// then by param2 when op >= MI_PARAM2.
static short [] menu_Main =
{
	MI_TITLE, 41,

	MI_SELECT,		18, ACTION_START_GAME,
	MI_SELECT,		19, MNU_QUICK_POKER,
	MI_SELECT,		20, MNU_CONFIRM_NEW_PLAYER,
	MI_QA_TEST,		0, MNU_QA_TEST,
	MI_SELECT,		21, MNU_OPTIONS,
	MI_SELECT,		22, MNU_HELP,
	MI_SELECT,		23, MNU_ABOUT,
	MI_BUYMORE,		42, MNU_BUY_MORE,
	MI_DEMO,		43, MNU_BUY_FULL,
	MI_SELECT,		44, MNU_CONFIRM_EXIT,

	MI_LEFTKEY,		1, MNU_NONE,

	MI_END
};

/**
 * Shown when Init enters state 2, and in place of MNU_MAIN while menuState is 2. The left key with
 * message 1 and MNU_NONE adds no button and leaves select acting on the highlighted row.
 */
static short [] menu_TownPause =
{
	MI_TITLE, 17,

	MI_SELECT,		26, ACTION_SHOW_MAP,
	MI_SELECT,		27, MNU_NEXT_DAY,
	MI_SELECT,		28, MNU_STATISTICS,
	MI_SELECT,		29, MNU_REWARDS,
	MI_SELECT,		21, MNU_GAME_OPTIONS,
	MI_SELECT,		30, MNU_SAVE_QUIT,

	MI_LEFTKEY,		1, MNU_NONE,
	MI_RIGHTKEY,	31, ACTION_CONTINUE,

	MI_END
};

/**
 * The two option rows cycle the player count and the city; ACTION_START_QUICKGAME reads their
 * values.
 */
static short [] menu_QuickPoker =
{
	MI_TITLE, 19,

	MI_OPTION,		246, OPTION_QP_PLAYERS,
	MI_OPTION,		250, OPTION_QP_CITY,
	MI_SELECT,		18, ACTION_START_QUICKGAME,

	MI_LEFTKEY,		1, MNU_NONE,
	MI_RIGHTKEY,	25, MNU_MAIN,

	MI_END
};

/**
 * Example: in a cash game, MI_IF_SET FLAG_CASHGAME passes and the MNU_LEAVE_CASHGAME row is added.
 * MI_IF_NOT FLAG_CASHGAME then fails and skips the MNU_LEAVE_TOURNAMENT row, so exactly one leave
 * row appears. The save-and-quit row is skipped during quick poker.
 */
private static short [] menu_TablePause =
{
	MI_TITLE, 17,

	MI_IF_SET, FLAG_CASHGAME,
	MI_SELECT,		32, MNU_LEAVE_CASHGAME,
	MI_IF_NOT, FLAG_CASHGAME,
	MI_SELECT,		32, MNU_LEAVE_TOURNAMENT,

	MI_SELECT,		33, MNU_OVERVIEW,
	MI_SELECT,		34, MNU_INSTRUCTIONS,
	MI_SELECT,		21, MNU_GAME_OPTIONS,

	MI_IF_NOT, FLAG_QUICKPOKER,
	MI_SELECT,		30, MNU_SAVE_QUIT,

	MI_LEFTKEY,		1, MNU_NONE,
	MI_RIGHTKEY,	31, ACTION_CONTINUE,

	MI_END
};

/**
 * The only difference from menu_GameOptions is the back key: here it returns to MNU_MAIN, while
 * the in-game version resumes play with ACTION_CONTINUE.
 */
private static short [] menu_Options =
{
	MI_TITLE, 21,

	MI_OPTION,		49, OPTION_SOUND,
	MI_IF_NOT, FLAG_TINY_BUILD,
	MI_OPTION,		51, OPTION_HINTS,

	MI_LEFTKEY,		1, MNU_NONE,
	MI_RIGHTKEY,	3, MNU_MAIN,

	MI_END
};

private static short [] menu_GameOptions =
{
	MI_TITLE, 21,

	MI_OPTION,		49, OPTION_SOUND,
	MI_IF_NOT, FLAG_TINY_BUILD,
	MI_OPTION,		51, OPTION_HINTS,

	MI_LEFTKEY,		1, MNU_NONE,
	MI_RIGHTKEY,	31, ACTION_CONTINUE,

	MI_END
};

/**
 * MNU_HELP_2 has no script entry; menuSetState builds that page in code.
 */
private static short [] menu_Help =
{
	MI_TITLE, 22,

	MI_SELECT,		64, MNU_HELP_0,
	MI_IF_NOT, FLAG_TINY_BUILD,
	MI_SELECT,		66, MNU_HELP_1,
	MI_SELECT,		68, MNU_HELP_2,
	MI_IF_NOT, FLAG_TINY_BUILD,
	MI_SELECT,		73, MNU_HELP_3,

	MI_LEFTKEY,		1, MNU_NONE,
	MI_RIGHTKEY,	3, MNU_MAIN,

	MI_END
};

private static short [] menu_Help0 =
{
	MI_TITLE, 64,
	MI_TEXT, 65,
	MI_RIGHTKEY,	3, MNU_HELP,
	MI_END
};

private static short [] menu_Help1 =
{
	MI_TITLE, 66,
	MI_TEXT, 67,
	MI_RIGHTKEY,	3, MNU_HELP,
	MI_END
};

private static short [] menu_Help3 =
{
	MI_TITLE, 73,
	MI_TEXT, 74,
	MI_RIGHTKEY,	3, MNU_HELP,
	MI_END
};

/**
 * MI_ABOUT_TEXT inserts the application name and version ahead of the three text blocks.
 */
private static short [] menu_About =
{
	MI_TITLE, 23,

	MI_ABOUT_TEXT,

	MI_TEXT, 60,
	MI_TEXT, 61,
	MI_TEXT, 62,

	MI_RIGHTKEY,	3, MNU_MAIN,

	MI_END
};


/**
 * MI_YES_NO narrows select to the 0x200 key bit, so only that bit triggers the forward target.
 */
private static short [] menu_ConfirmExit =
{
	MI_TITLE, 44,

	MI_TEXT, 54,

	MI_LEFTKEY,		7, ACTION_EXIT_GAME,
	MI_RIGHTKEY,	6, MNU_MAIN,
	MI_YES_NO,

	MI_END
};

/**
 * First screen after the language choice; each softkey sets sound on or off and then opens the
 * main menu.
 */
private static short [] menu_StartSound =
{
	MI_LOGO,
	MI_TEXT, 45,

	MI_LEFTKEY,		7, ACTION_START_SOUND_ON,
	MI_RIGHTKEY,	6, ACTION_START_SOUND_OFF,
	MI_YES_NO,

	MI_END
};

/**
 * With an exit URL, the left key launches it. Without one, MI_IF_SET skips MI_LEFTKEY, so
 * targetFwd stays 0 and only the back key leaves.
 */
private static short [] menu_BuyFull =
{
	MI_TITLE, 43,

	MI_IF_SET, FLAG_EXITURL,
	MI_TEXT, 58,
	MI_IF_NOT, FLAG_EXITURL,
	MI_TEXT, 59,
	MI_IF_SET, FLAG_EXITURL,
	MI_LEFTKEY,		5, ACTION_LAUNCH_URL,
	MI_RIGHTKEY,	3, MNU_MAIN,
	MI_YES_NO,

	MI_END
};

private static short [] menu_DemoExit =
{
	MI_TITLE, 16,

	MI_IF_SET, FLAG_EXITURL,
	MI_TEXT, 58,
	MI_IF_NOT, FLAG_EXITURL,
	MI_TEXT, 59,
	MI_IF_SET, FLAG_EXITURL,
	MI_LEFTKEY,		5, ACTION_LAUNCH_URL,
	MI_RIGHTKEY,	2, ACTION_EXIT_GAME,
	MI_YES_NO,

	MI_END
};

private static short [] menu_BuyMore =
{
	MI_TITLE, 42,

	MI_TEXT, 57,
	MI_LEFTKEY,		7, ACTION_LAUNCH_URL,
	MI_RIGHTKEY,	6, MNU_MAIN,
	MI_YES_NO,

	MI_END
};

private static short [] menu_ConfirmQuit =
{
	MI_LOGO,

	MI_TEXT, 56,
	MI_LEFTKEY,		7, ACTION_QUIT_MENU,
	MI_RIGHTKEY,	6, MNU_MAIN,
	MI_YES_NO,

	MI_END
};

/**
 * This screen carries no text; its only key goes back to the main menu.
 */
private static short [] menu_ConfirmSaveQuit =
{
	MI_LOGO,

	MI_RIGHTKEY,	6, MNU_MAIN,
	MI_YES_NO,

	MI_END
};

/**
 * Confirming saves the career and quits; declining resumes play.
 */
private static short [] menu_SaveQuit =
{
	MI_TEXT, 339,

	MI_LEFTKEY,		24, ACTION_SAVE_QUIT,
	MI_RIGHTKEY,	25, ACTION_CONTINUE,
	MI_YES_NO,

	MI_END
};

/**
 * Confirming opens the name entry screen that starts a new career.
 */
private static short [] menu_ConfirmNewPlayer =
{
	MI_TEXT, 344,

	MI_LEFTKEY,		24, MNU_NEW_PLAYER,
	MI_RIGHTKEY,	25, MNU_MAIN,
	MI_YES_NO,

	MI_END
};

private static short [] menu_LeaveTournament =
{
	MI_TITLE,	32,

	MI_TEXT,		340,

	MI_LEFTKEY,		24, ACTION_LEAVE_TABLE,
	MI_RIGHTKEY,	31, ACTION_CONTINUE,
	MI_YES_NO,

	MI_END
};

private static short [] menu_LeaveCashGame =
{
	MI_TITLE,		32,

	MI_TEXT,		341,

	MI_LEFTKEY,		24, ACTION_LEAVE_TABLE,
	MI_RIGHTKEY,	31, ACTION_CONTINUE,
	MI_YES_NO,

	MI_END
};


private static short [] menu_Instructions =
{
	MI_TITLE, 34,

	MI_SELECT,		35, MNU_POKER_HANDS,
	MI_SELECT,		36, MNU_BLINDS,
	MI_SELECT,		37, MNU_PRE_FLOP,
	MI_SELECT,		38, MNU_FLOP,
	MI_SELECT,		39, MNU_TURN_RIVER,
	MI_SELECT,		40, MNU_SHOWDOWN,

	MI_LEFTKEY,		1, MNU_NONE,
	MI_RIGHTKEY,	31, ACTION_CONTINUE,

	MI_END
};

private static short [] menu_PokerHands =
{
MI_TITLE, 35,

MI_TEXT, 125,
MI_TEXT, 126,
MI_TEXT, 127,
MI_TEXT, 128,
MI_TEXT, 129,
MI_TEXT, 130,
MI_TEXT, 131,
MI_TEXT, 132,
MI_TEXT, 133,
MI_TEXT, 134,
MI_TEXT, 135,

MI_RIGHTKEY, 3, MNU_INSTRUCTIONS,

MI_END
};

private static short [] menu_Blinds =
{
MI_TITLE, 36,

MI_SUBTITLE, 136,
MI_TEXT, 137,

MI_SUBTITLE, 138,
MI_TEXT, 139,

MI_SUBTITLE, 140,
MI_TEXT, 141,

MI_RIGHTKEY, 3, MNU_INSTRUCTIONS,

MI_END
};

private static short [] menu_PreFlop =
{
MI_TITLE, 37,

MI_SUBTITLE, 142,
MI_TEXT, 143,

MI_RIGHTKEY, 3, MNU_INSTRUCTIONS,

MI_END
};

private static short [] menu_Flop =
{
MI_TITLE, 38,

MI_SUBTITLE, 144,
MI_TEXT, 145,

MI_RIGHTKEY, 3, MNU_INSTRUCTIONS,

MI_END
};

private static short [] menu_TurnRiver =
{
MI_TITLE, 39,

MI_SUBTITLE, 146,
MI_TEXT, 147,

MI_SUBTITLE, 148,
MI_TEXT, 149,

MI_RIGHTKEY, 3, MNU_INSTRUCTIONS,

MI_END
};

private static short [] menu_Showdown =
{
MI_TITLE, 40,

MI_SUBTITLE, 150,
MI_TEXT, 151,

MI_RIGHTKEY, 3, MNU_INSTRUCTIONS,

MI_END
};

/**
 * Indexed by menu id, so each entry's position must match its MNU_ value. Null entries are either
 * built in code by menuSetState or fall back to placeholder text; ids past the end, such as
 * MNU_NEW_PLAYER, are handled in code.
 */
private static short [] menuData [] =
{
	null,											// NONE
	menu_Main,										// MAIN
	menu_TownPause,									// TOWN_PAUSE
	menu_TablePause,								// TABLE_PAUSE
	menu_QuickPoker,								// QUICK_POKER
	menu_Options,									// OPTIONS
	menu_GameOptions,								// GAME_OPTIONS
	menu_Help,										// HELP
	menu_About,										// ABOUT
	menu_Instructions,								// INSTRUCTIONS
	null,
	null,
	menu_SaveQuit,									// SAVE_QUIT
	menu_LeaveTournament,							// LEAVE_TOURNAMENT
	menu_LeaveCashGame,								// LEAVE_CASHGAME
	menu_ConfirmExit,								// CONFIRM_EXIT
	menu_StartSound,								// SOUND_SELECT
	menu_BuyFull,									// BUY_FULL
	menu_DemoExit,									// DEMO_EXIT
	menu_BuyMore,									// BUY_MORE
	menu_ConfirmQuit,								// CONFIRM_QUIT
	menu_ConfirmSaveQuit,							// CONFIRM_SAVEQUIT
	null,									// LANGUAGE
	null,
	null,
	null, 									// NEXT_DAY
	menu_ConfirmNewPlayer,							// CONFIRM_NEW_PLAYER
	null,									// CONFIRM_LEAVE_TABLE
	null,									// CONFIRM_QUIT_GAME
	null,
	menu_Help0,										// HELP 0
	menu_Help1,										// HELP 1
	null,											// HELP 2
	menu_Help3,										// HELP 3

	menu_PokerHands,								// POKER_HANDS
	menu_Blinds,
	menu_PreFlop,
	menu_Flop,
	menu_TurnRiver,
	menu_Showdown,
};


/**
 * Name entry alphabets: the first character cycles through allowedCharsStr1, and every later
 * character through allowedCharsStr2.
 */
private static String allowedCharsStr1 = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
private static String allowedCharsStr2 = "abcdefghijklmnopqrstuvwxyz0123456789.-";

/**
 * True while a popup is on screen; PopupActivate sets it and PopupUpdate clears it when it returns
 * a choice.
 */
public static boolean popupActive = false;

/**
 * Popup text is cut into pages so each page stays within this percentage of the canvas height.
 */
private static int POPUP_PERC_HEIGHT = 80;
private static int popupCurrentPage = 0;

/**
 * Values PopupUpdate returns for the forward and back choices; a popupAction1 below 0 means the
 * popup has no buttons.
 */
private static int popupAction1;
private static int popupAction2;
private static int popupX;
private static int popupY;
private static int popupW;
private static int popupH;
private static int popupLineCounter;
private static int popupType;

/**
 * Font and alignment applied to lines added next; both are packed into popupFont for each line.
 */
private static int puFont;
private static int puAlign;
private static int popupCol;

private static BoxImage	popupImg;
private static int popupButX;
private static int popupButW;

private static Vector_ByteArray popupText;
private static Vector_Int popupFont;
/**
 * Line counts of each completed page; the last page's count is not stored and PopupDraw derives
 * it.
 */
private static Vector_Int popupLines;
private static int popupPages;
private static int popupButFont;
private static int popupButFrame;
private static int popupButH;

private static byte[] popupButStr1;
private static byte[] popupButStr2;

/**
 * Per-frame copies of App.dbkeys and App.keys with pointer taps merged in; in this class dbk
 * drives one-shot actions and keys drives held-key repeats.
 */
private static int dbk;
private static int keys;




Menus()
{
}

/**
 * Sizes are refreshed only when App.game_state is non-zero. A hard change also redoes the layout,
 * resets menuTop and advances it until the selected row is visible; menuSelect 5 with menuShow 4
 * stops at menuTop 2.
 */
public static void ScreenChanged(boolean bHardChange)
{
	if (App.game_state != 0)
	{
		menu_setSizes();
	}

	if (bHardChange)
	{
		calcMenuSpacing();
		menuTop = 0;
		while (menuSelect >= (menuTop + menuShow))
		{
			menuTop++;
		}
	}
}

public static void Update()
{
}

/**
 * Paints, in order, a night fill for the next-day screen, the panel, the title, any special screen
 * for the current menu, and then the rows on top.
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
		Gfx.hfont[0].drawString(g, txt_title, canvas_midx, Gfx.image[2].getHeight() * 26 / 100 + Gfx.panelY, 33, false);
	}
	if (menuCurrent == MNU_NEW_PLAYER)
	{
		drawNewPlayer(g);
	}
	if (menuCurrent == MNU_GENDER)
	{
		drawGender(g);
	}
	if (menuCurrent == MNU_REWARDS)
	{
		drawRewards(g);
	}
	DrawMenuItems(g);
}

/**
 * Draws the visible buttons, touch softkeys, text lines and scroll bar from the positions built by
 * calcMenuSpacing. base shifts the button list up by one menuLineSpace for each row of menuTop.
 */
public static void DrawMenuItems(Graphics g)
{
	int base = yMenuStart - (menuTop * menuLineSpace);
	int itemCount = vMenuText.size();
	short textOffY = Gfx.size_data[6];
	int butH = Gfx.image[6].getHeight();

	// Menu buttons
	for (int i = menuTop; i < menuTop + menuShow && i < numMenuLines; i++)
	{
		byte[] txt = vMenuText.elementAt(i);
		int[] point = vMenuPos.elementAt(i);
		int y = point[1] + base;
		int frame, font;
		// The selected row and the hover highlight share the pressed frame 1 and font 4.
		if (i == menuSelect || i == menuHilight)
		{
			frame = 1;
			font = 4;
		}
		else
		{
			frame = 0;
			font = 5;
		}
		int width = Gfx.hfont[font].getWidth(txt);
		// Example: a 240 px button scrolls any label wider than 213 px inside a 200 px clip.
		if (width > Gfx.image[6].getWidth() * 8 / 9)
		{
			// Text too wide for the button, scroll it inside a clip
			int clipW = Gfx.image[6].getWidth() * 5 / 6;
			int scrollX = Gfx.GetScrollingOffset(width, clipW, 5000);
			Gfx.image[6].draw(g, canvas_midx, y, frame, 1);
			g.setClip(canvas_midx - (clipW >> 1), y, clipW, butH);
			Gfx.hfont[font].drawTextLine(g, txt, scrollX + point[0], y + textOffY, 0, null, 0, 0);
		}
		else
		{
			Gfx.image[6].draw(g, canvas_midx, y, frame, 1);
			Gfx.hfont[font].drawTextLine(g, txt, point[0], y + textOffY, 0, null, 0, 0);
		}
		// The clip is reset after every row so the next button is not cut off.
		g.setClip(0, 0, App.canvas_width, App.canvas_height);
	}

	// Touch softkey buttons
	if (Config.USE_POINTER)
	{
		if (butLeft)
		{
			int frame = 0;
			int font;
			if (menuSelect == TOUCH_BUTTON_LEFT)
			{
				frame = 1;
				font = 4;
			}
			else
			{
				font = 5;
			}
			Gfx.image[6].draw(g, butLeftX, butYpos, frame, 1);
			Gfx.hfont[font].drawTextLine(g, butStr1, butLeftX, butYpos + textOffY, 1, null, 0, 0);
		}
		if (butRight)
		{
			int frame = 0;
			int font;
			if (menuSelect == TOUCH_BUTTON_RIGHT)
			{
				frame = 1;
				font = 4;
			}
			else
			{
				font = 5;
			}
			Gfx.image[6].draw(g, butRightX, butYpos, frame, 1);
			Gfx.hfont[font].drawTextLine(g, butStr2, butRightX, butYpos + textOffY, 1, null, 0, 0);
		}
		g.setClip(0, 0, App.canvas_width, App.canvas_height);
	}

	// Text lines
	int textBase = yTextStart - textTop * textHgt;
	int xOff;
	// When a scroll bar is present, text shifts left by a 32nd of the panel width, which is 10 px
	// for a 320 px panel.
	if (bTextScrolls)
	{
		xOff = -(panelWidth >> 5);
	}
	else
	{
		xOff = 0;
	}
	int line = 0;
	int shown = 0;
	// line counts every item, buttons included, except left pairs and indents that share a row
	// with the next item. Nothing is drawn until line reaches textTop, and the loop stops once
	// textShow rows have been drawn.
	for (int i = 0; shown < textShow && i < itemCount; i++)
	{
		byte[] txt = vMenuText.elementAt(i);
		int[] point = vMenuPos.elementAt(i);
		int flags = vTarget.elementAt(i);
		if (line >= textTop)
		{
			if (i + 1 < itemCount)
			{
				int[] next = vMenuPos.elementAt(i + 1);
				int gapW = next[0] - point[0];
				int width = Gfx.hfont[4].getWidth(txt);
				// Only an item whose next neighbour sits on the same row gets clipped; gapW is the
				// distance between their left edges.
				if (gapW < width && point[1] == next[1])
				{
					// Overlaps its pair on the same line, scroll it inside a clip
					int scrollX = Gfx.GetScrollingOffset(width, gapW, 5000);
					g.setClip(point[0] + xOff, point[1] + textBase, gapW, Gfx.hfont[4].getHeight());
					// The (gapW - width) >> 1 term starts the text left by half its overflow
					// before scrolling; for example, gapW 60 and width 100 start 20 px left of the
					// item.
					Gfx.hfont[4].drawTextLine(g, txt, (gapW - width >> 1) + (point[0] + xOff) + scrollX, point[1] + textBase, 0, null, 0, 0);
				}
				else
				{
					Gfx.hfont[4].drawTextLine(g, txt, point[0] + xOff, point[1] + textBase, 0, null, 0, 0);
				}
			}
			else
			{
				Gfx.hfont[4].drawTextLine(g, txt, point[0] + xOff, point[1] + textBase, 0, null, 0, 0);
			}
			g.setClip(0, 0, App.canvas_width, App.canvas_height);
		}
		if ((flags & (ITEMFLAG_LEFTPAIR | ITEMFLAG_LEFTINDENT | ITEMFLAG_RIGHTINDENT)) == 0)
		{
			if (line >= textTop)
			{
				shown++;
			}
			line++;
		}
	}

	// Scroll bar
	if (bTextScrolls || bMenuScrolls)
	{
		int barPos;
		int barLen;
		if (bTextScrolls)
		{
			barPos = textTop * scrollLen / numTextLines;
			barLen = textShow * scrollLen / numTextLines;
		}
		else
		{
			barPos = menuTop * scrollLen / numMenuLines;
			barLen = menuShow * scrollLen / numMenuLines;
		}
		// The bar sits a 16th of the panel width inside the panel's right edge.
		int x = canvas_midx + (panelWidth >> 1) - (panelWidth >> 4);
		g.setColor(0, 0, 0);
		g.fillRect(x, scrollTop, 6, scrollLen);
		g.setColor(160, 64, 64);
		g.drawRect(x - 1, scrollTop - 1, 8, scrollLen + 2);
		g.setColor(200, 200, 200);
		g.fillRect(x, scrollTop + barPos, 6, barLen);
		// Saved for the thumb grab test in menuDefaultHandler.
		scrollBarX = x;
		scrollBarY = scrollTop + barPos;
	}
}



/**
 * This method initializes game menus. It sets up all necessary properties and calls menuSetState
 * to figure out what to do at startup of specific menus.
 *
 * @param state	Integer representing which of the app state it gets called in.
 */
public static void Init(int state)
{
	// New vectors are created on every Init, dropping any previous menu contents.
	vMenuText = new Vector_ByteArray();
	vTarget = new Vector_Int();
	vMenuPos = new Vector_IntArray();
	menu_setSizes();

	// The shared arrays are allocated once, and the option values start from the saved sound and
	// hints flags.
	if (bInitFirstTime)
	{
		remember = new int[REMEMBER_THESE];
		menuOptions = new int[NUM_OPTIONS];
		menuOptionText = new int[NUM_OPTIONS];
		menuOptionString = new byte[NUM_OPTIONS][];
		menuOptions[OPTION_SOUND] = App.soundFlag;
		menuOptions[OPTION_HINTS] = App.hintsFlag;
		bInitFirstTime = false;

		// The first time, always start from the initial state
		state = 0;
	}

	menuState = state;

	bInGame = false;
	switch (state)
	{
		// State 0 asks for a language until one has been chosen; after that it loads the language
		// and asks about sound.
		case 0:
			if (App.langSelect < 0)
			{
				menuSetState(MNU_LANGUAGE);
			}
			else
			{
				App.LoadLang(App.langSelect);
				menuSetState(MNU_SOUND_SELECT);
			}
			break;
		case 1:	// start new game
			// In demo mode, state 1 goes straight to the demo exit screen.
			if (Config.demomode)
			{
				menuSetState(MNU_DEMO_EXIT);
			}
			else
			{
				menuSetState(MNU_MAIN);
				Snd.PlayMusic(0, false);
			}
			break;

		case 2:	// in town game paused
			menuSetState(MNU_TOWN_PAUSE);
			// bInGame stops UpdateOption from starting menu music and stops menuSetState from
			// unloading graphics while play is paused.
			bInGame = true;
			break;

		case 3:	// in table game paused
			menuSetState(MNU_TABLE_PAUSE);
			bInGame = true;
			break;
	}
}

/**
 * Lighter setup: it creates new vectors and the first-time arrays, seeds sound and vibration, sets
 * bNeedsSizing and sets bInGame for states 2 and 3. It leaves menuState unchanged, and no menu
 * exists until menuSetState is called.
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
		menuOptionString = new byte[NUM_OPTIONS][];
		menuOptions[OPTION_SOUND] = App.soundFlag;
		menuOptions[OPTION_VIBRATION] = App.vibrateFlag;
		bInitFirstTime = false;
	}
	if (state == 3 || state == 2)
	{
		bInGame = true;
	}
}


/**
 * Sets the menu state to the menu or action passed in.
 *
 * @param state	Int value representing the menu to show or the action to perform.
 */
static void menuSetState(int state)
{
	int i = 0;

	// Pending presses are dropped so the press that caused this change is not handled again by the
	// new menu; they are cleared again after setup.
	App.dbkeys = 0;

	// The target of the row chosen on the previous menu is saved before menuClear empties vTarget;
	// ACTION_LOAD_LANGUAGE uses it as the language index.
	int editing = menuSelect >= 0 && menuSelect < vTarget.size() ?
		vTarget.elementAt(menuSelect) : 0;
	menuClear();

	menuCurrent = state;
	switch (menuCurrent)
	{

	// Until a career exists, the main menu redirects to name entry. While play is paused it shows
	// the matching pause menu instead, so every back-to-main target returns there.
	case MNU_MAIN:
		// Check for first time loading of game
		if (!gCareerStarted)
		{
			menuSetState(MNU_NEW_PLAYER);
			return;
		}

		if (menuState == 2)
			menuCurrent = MNU_TOWN_PAUSE;
		else if (menuState == 3)
			menuCurrent = MNU_TABLE_PAUSE;

		menuSetupData(menuData[menuCurrent]);
		break;

	case MNU_LANGUAGE:
		{
			boolean[] langAvailable = App.langAvailable;
			// Only available languages get a row, and each row targets its own index f.
			for (int f = 0; f < langAvailable.length; f++)
			{
				if (langAvailable[f])
				{
					// Each language is listed under its own dialect
					App.babdialect = (byte)f;
					setMenuItem(0, f);
				}
			}
			menuSelect = 0;
			// babdialect ends at the first row's language to match menuSelect 0;
			// menuDefaultHandler updates it as the highlight moves.
			App.babdialect = (byte)vTarget.elementAt(menuSelect);
			// The forward softkey always loads the highlighted language, whatever row target
			// select would otherwise use.
			targetFwd = ACTION_LOAD_LANGUAGE;
			break;
		}

	// Shows the day's totals on the night background; in demo mode, confirming opens the demo exit
	// screen instead of starting the next day.
	case MNU_NEXT_DAY:
		App.pTown.PrepareNextDay();
		setMenuTitle(86);
		bNightScreen = true;
		setMenuStats(87, "$" + playerstat_dayPokerEarnings);
		setMenuStats(88, "$" + playerstat_dayHouseEarnings);
		setMenuStats(89, "" + playerstat_dayPropertiesBought);
		setMenuStats(90, "" + playerstat_dayRewardsEarned);
		if ( Config.demomode )
			setLeftKey(24, MNU_DEMO_EXIT);
		else
			setLeftKey(24, ACTION_NEXT_DAY);
		break;

	// This page is built in code because its middle lines depend on demo mode and
	// Config.buymore_menu, each prefixed with Config.moregamestr.
	case MNU_HELP_2:
		setMenuTitle(68);
		setMenuText(69);
		if (Config.demomode)
			setMenuText(Config.moregamestr + App.dictionary(71));
		else
			if (Config.buymore_menu)
				setMenuText(Config.moregamestr + App.dictionary(70));
		setMenuText(72);
		setRightKey(3, MNU_HELP);
		break;

	// The back key exists only when a career already exists, so a first run must go through name
	// and gender entry.
	case MNU_NEW_PLAYER:
		initNewPlayer();
		setMenuTitle(20);
		setMenuText(342);
		setLeftKey(24, MNU_GENDER);
		if (gCareerStarted)
			setRightKey(25, MNU_MAIN);
		break;

	// After the gender choice, ACTION_NEW_PLAYER creates the career from the entered name and the
	// chosen gender.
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
		// App.pTable.OverviewScreen fills the item vectors directly, not through a script.
		App.pTable.OverviewScreen(vMenuText, vTarget);
		setRightKey(31, ACTION_CONTINUE);
		break;

//	=============================================================
//	---   N O N - M E N U   A C T I O N S
//	=============================================================
	case ACTION_LOAD_LANGUAGE:
		// Actions start here. Most return at once, skipping the layout steps below, because they
		// either leave the menus or rebuild them through a nested menuSetState call.
		App.langSelect = editing;
		App.LoadLang(App.langSelect);
		menuSetState(MNU_SOUND_SELECT);
		return;

	case ACTION_SHOW_MAP:
		App.pTown.setMapView(true);
		App.setGameState(7);
		return;

	case ACTION_NEXT_DAY:
		// The day's totals are zeroed before InitializeDay.
		playerstat_dayPokerEarnings = 0; // set for begin of new day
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
		// This case breaks instead of returning, so the rest of menuSetState runs on the cleared,
		// empty menu.
		break;

	case ACTION_EXIT_GAME:
		App.setGameState(3);
		Snd.StopMusic();
		return;

	case ACTION_LAUNCH_URL:
		App.setGameState(2);
		Snd.StopMusic();
		return;

	case ACTION_CONTINUE:
		// Play resumes with game state 7 when the menus were entered from town (menuState 2),
		// otherwise with state 10.
		if(menuState == MENUSTATE_TOWN_POPUP)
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
			// The option slot is updated too, so the options menu shows the same sound value.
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
			String pname =  "";
			// The name is built from the first nameLen characters; the career is saved before the
			// main menu opens.
			for(; i < nameLen; i++)
			{
				pname = pname + nameChr[i];
			}
			InitializeNewCareer(pname, gender);
			SaveCareerData();
			menuSetState(MNU_MAIN);
			return;
		}

	case ACTION_START_GAME:
		App.setRandomSeed((int)App.timeInMillis());
		gIsQuickPoker = false;
		App.setGameState(6);
		return;

	case ACTION_START_QUICKGAME:
		{
			App.setRandomSeed((int)App.timeInMillis());
			// Example: townData[table][4] of 100 and [5] of 600 give range 50, so the stake is 100
			// + 10 * (random % 50), a multiple of 10 from 100 to 590 when the random value is not
			// negative.
			int		table = menuOptions[OPTION_QP_CITY];
			short opponentMoney = townData[table][4];
			int range = (townData[table][5] - opponentMoney) / 10;	// 10 blocks
			gGameMoney = App.getRandom() % range;
			gGameMoney *= 10;
			gGameMoney += opponentMoney;

			gGameType = 550;
			// The player option takes values 0 to 3, which index both four-entry tables.
			table = menuOptions[OPTION_QP_PLAYERS];
			gTablePlayers = tablePlayers[table];
			gExtraPlayers = extraPlayers[table];

			gIsQuickPoker = true;
			App.setGameState(9);
			return;
		}

	default:
		{
			// Any other id uses its script from menuData if one exists. Otherwise it shows
			// placeholder text with a back key to the pause or main menu, chosen by menuState.
			short[] data = (menuCurrent < menuData.length) ? menuData[menuCurrent] : null;
			if (data != null)
			{
				menuSetupData(data);
				break;
			}
			setMenuText("This menu not yet implemented!");
			setRightKey(25, menuState == 2 ? MNU_TOWN_PAUSE : menuState == 3 ? MNU_TABLE_PAUSE : MNU_MAIN);
			break;
		}
	}

	// If the script asked for graphics, unneeded ones are released outside play, and loading then
	// runs until Gfx.LoadNextGFX returns false.
	if (menuGfx != 0)
	{
		if (!bInGame)
		{
			Gfx.ClearRequestedGFX();
		}
		if (!bInGame)
		{
			Gfx.UnloadSurplusGFX();
		}
		while (Gfx.LoadNextGFX())
		{
		}
	}

	// Ids below REMEMBER_THESE restore their remembered row; higher ids start at row 0.
	menuSelect = 0;
	if (menuCurrent < REMEMBER_THESE)
	{
		menuSelect = remember[menuCurrent];
	}
	// Layout must follow script setup because it measures every item and decides scrolling;
	// menuTop then advances until the selection is visible.
	calcMenuSpacing();
	menuTop = 0;
	while (menuSelect >= menuTop + menuShow)
	{
		menuTop++;
	}
	// textTop starts at numMenuLines because DrawMenuItems counts button rows before it reaches
	// text rows.
	textTop = numMenuLines;
	// With pointer input, softkey labels are drawn as on-screen buttons and the system softkey
	// tags are cleared; otherwise the labels go to App.SetSoftkeyTags.
	if (Config.USE_POINTER)
	{
		App.touchKey = 0;
	}
	App.dbkeys = 0;
	if (Config.USE_POINTER)
	{
		App.SetSoftkeyTags(0, 0);
		if (butLeft)
		{
			butStr1 = Gfx.hfont[4].getFromString(App.dictionary(softkeyFwd));
		}
		if (butRight)
		{
			butStr2 = Gfx.hfont[4].getFromString(App.dictionary(softkeyBack));
		}
	}
	else
	{
		App.SetSoftkeyTags(softkeyFwd, softkeyBack);
	}
}

/**
 * Each step reads the op and its parameters before checking bSkip, so a skipped op still consumes
 * its parameters and the index stays aligned. The loop ends after MI_END even when MI_END follows
 * a failed test, and ops with no case here, such as MI_QA_TEST, add nothing.
 */
static void menuSetupData(short [] data)
{
	int op;
	int param1 = 0;
	int param2 = 0;
	int i = 0;
	boolean bSkip = false;

	do
	{
		op = data[i++];
		if (op >= MI_PARAM1)
			param1 = data[i++];
		if (op >= MI_PARAM2)
			param2 = data[i++];

		// A failed condition skips the following op
		if (bSkip)
		{
			bSkip = false;
			continue;
		}

		switch(op)
		{
		case MI_LOGO:		bShowLogo = true; break;
		case MI_YES_NO:		bYesNoOnly = true; break;
		case MI_ABOUT_TEXT:
			setMenuText(Config.jad_name);
			if (Config.demomode)
			{
				setMenuText("Demo " + Config.jad_version + "\n\n");
			}
			else
			{
				setMenuText( Config.jad_version + "\n\n");
			}
			break;
		case MI_NIGHTFLAG:
			bNightScreen = true;
			break;
		// MI_LOAD_GFX shares value 7 with MI_PARAM1, so that value has only this case.
		case MI_LOAD_GFX:		menuGfx = param1; break;
		case MI_TITLE:	setMenuTitle(param1);			break;
		case MI_TEXT:
		case MI_SUBTITLE:	setMenuText(param1);			break;
		// A failed test skips exactly one following op, so each conditional row needs its own
		// test, as menu_Help shows.
		case MI_IF_SET:		bSkip = !testFlag(param1); break;
		case MI_IF_NOT:		bSkip = testFlag(param1); break;

		case MI_LEFTKEY:	setLeftKey(param1, param2); break;
		case MI_RIGHTKEY:	setRightKey(param1, param2); break;
		case MI_SELECT:	setMenuItem(param1, param2);	break;
		case MI_OPTION: setMenuOption(param1, param2);	break;

		// The buy-more and demo rows use Config.moregamestr as their label instead of param1.
		case MI_BUYMORE:
			if (!Config.demomode && Config.buymore_menu)
			{
				setMenuItem(Config.moregamestr, param2);
			}
			break;

		case MI_DEMO:
			if (Config.demomode && Config.demomode_url)
			{
				setMenuItem(Config.moregamestr, param2);
			}
			break;
		}
	} while (op != MI_END);
}

/**
 * Maps a condition id to a runtime setting; FLAG_SIMPLESOUND is true when sound effects are off or
 * beeps are on.
 */
private static boolean testFlag(int flag)
{
	boolean test = false;

	switch (flag)
	{
		case FLAG_CONNECTED:
			test = Config.chatEnabled;
			break;

		case FLAG_SIMPLESOUND:
			if (!BoxALMidlet.bInfSFXOn || BoxALMidlet.bInfBeepsOn)
			{
				test = true;
			}
			break;

		case FLAG_EXITURL:
			test = Config.hasexiturl;
			break;

		case FLAG_CASHGAME:
			test = gGameType == 551;
			break;

		case FLAG_QUICKPOKER:
			test = gIsQuickPoker;
			break;

		case FLAG_MENUEXIT:
			test = true;
			break;

		case FLAG_TOUCHBUTTONS:
			test = Config.USE_TOUCH_BUTTONS;
			break;
	}
	return test;
}


//	-------------------------------------------
//	---   S E T U P   R O U T I N E S
//	---   (called from menuSetState()
//	-------------------------------------------

public static void setLeftKey(int msg, int state)
{
	// In pointer mode, a left button appears for any message other than 1, the id that scripts
	// pair with MNU_NONE.
	if (Config.USE_POINTER)
	{
		if(msg != 1)
		{
			butLeft = true;
		}
	}
	softkeyFwd = msg;

	targetFwd = state;
}

static void setRightKey(int msg, int state)
{
	// In pointer mode, every right key gets an on-screen button.
	if (Config.USE_POINTER)
	{
		butRight = true;
	}
	softkeyBack = msg;
	targetBack = state;
}

static void setMenuItem(int msg, int state)
{
	setMenuItem(App.dictionary(msg), state);
}

static void setMenuItem(String str, int state)
{
	// Button rows use font 2 when Config.SINGLE_MEDIUM_FONT is set and font 1 otherwise, while
	// calcMenuSpacing measures them with font 4.
	if (Config.SINGLE_MEDIUM_FONT)
	{
		vMenuText.addElement(Gfx.hfont[2].getFromString(str));
	}
	else
	{
		vMenuText.addElement(Gfx.hfont[1].getFromString(str));
	}
	vTarget.addElement(state);
}

/**
 * Adds a label/value pair of text lines.
 *
 * @param msg - label string text ID
 * @param data - value text
 */
static void setMenuStats(int msg, String data)
{
	bTextScreen = true;

	// The label is stored as a left pair and the value as a right pair, so calcMenuSpacing puts
	// both on one row: the label at the left margin and the value right-aligned.
	vMenuText.addElement(Gfx.hfont[4].getFromString(App.dictionary(msg)));
	vTarget.addElement(ITEMFLAG_TEXTLINE | ITEMFLAG_LEFTPAIR);

	vMenuText.addElement(Gfx.hfont[4].getFromString(data));
	vTarget.addElement(ITEMFLAG_TEXTLINE | ITEMFLAG_RIGHTPAIR);

	lineCount++;
}

static void setMenuText(int msg)
{
	setMenuText(App.dictionary(msg));
}

/**
 * Adds the given text to the menu, split into lines
 */
static void setMenuText(String str)
{
	bTextScreen = true;

	// textSplitLines appends the lines and leaves their count in lineCount; the loop below adds
	// one flag per line so vMenuText and vTarget stay the same length.
	textSplitLines(str, textWidth, vMenuText, 4);

	for (int i = 0; i < lineCount; i++)
	{
		vTarget.addElement(ITEMFLAG_TEXTLINE);
	}
}

static void setMenuTitle(int titleStr)
{
	String msg;
	bShowTitle = true;

	// Title ids 42 and 43 use Config.moregamestr. Id 41 becomes message 15 in demo mode and
	// otherwise gets gUserName appended.
	if (titleStr != 43 && titleStr != 42)
	{
		msg = App.dictionary(titleStr);
	}
	else
	{
		msg = Config.moregamestr;
	}
	if (titleStr == 41)
	{
		if (Config.demomode)
		{
			msg = App.dictionary(15);
		}
		else
		{
			msg += gUserName;
		}
	}

	txt_title = Gfx.hfont[0].getFromString(msg);
}

/**
 * Set up a menu option
 * @param msg - string text ID
 * @param state - option ID
 */
static void setMenuOption(int msg, int state)
{
	// The base id must be stored before setOptionValue, which adds the value to it to find the
	// text.
	menuOptionText[state] = msg;

	setOptionValue(state, 0); // Build string

	// With bActiveChange false, the value is only applied to the settings; there is no save or
	// rebuild, so this call cannot recurse into menuSetState.
	UpdateOption(state, false);	// Get flag initially

	vMenuText.addElement(menuOptionString[state]);
	vTarget.addElement(ITEMFLAG_OPTIONS | state);
}

static void setOptionValue(int state, int diff)
{
	// Adds diff and wraps within option_range; the displayed message id is menuOptionText plus the
	// value. Example: the player option at value 3 with diff 1 wraps to 0, and with base 246 a
	// value of 2 shows message 248 between angle marks.
	int val = menuOptions[state];
	val += diff;
	byte range = option_range[state];

	if (val < 0)
	{
		val = range - 1;
	}
	if (val >= range)
	{
		val = 0;
	}
	menuOptions[state] = val;

	String str = "< " + App.dictionary(val + menuOptionText[state]) + " >";

	if (Config.SINGLE_MEDIUM_FONT)
	{
		menuOptionString[state] = Gfx.hfont[2].getFromString(str);
	}
	else
	{
		menuOptionString[state] = Gfx.hfont[1].getFromString(str);
	}
}

// ---------------------------------------------
public static void menuRelease()
{
	// The vectors are cleared and then dropped; Init or menuInit must recreate them before
	// menuSetState, because menuClear uses them.
	menuClear();
	vMenuText = null;
	vTarget = null;
	vMenuPos = null;
}

// ---------------------------------------------
static void menu_setSizes()
{
	canvas_width = App.canvas_width;
	canvas_height = App.canvas_height;

	canvas_midx = canvas_width >> 1;
	canvas_midy = canvas_height >> 1;

	buttonHgt = Gfx.image[6].getHeight();
	buttonWid = Gfx.image[6].getWidth();
	textHgt = Gfx.hfont[4].getHeight();

	// The usable area runs from 26% of the panel image height below panelY down to 11% above the
	// panel bottom; text lines may use 7/8 of the panel width.
	yTop = Gfx.panelY + Gfx.image[2].getHeight() * 26 / 100;
	yBottom = Gfx.panelY + Gfx.panelH - Gfx.image[2].getHeight() * 11 / 100;
	panelWidth = Gfx.image[2].getWidth();
	textWidth = panelWidth * 7 / 8;

	// If space allows, split left/right buttons
	int space = (panelWidth - (buttonWid * 2)) / 3;
	if (space < 0) space = 0;
	butLeftX = canvas_midx - (buttonWid >> 1) - (space >> 1);
	butRightX = canvas_midx + (buttonWid >> 1) + (space >> 1);

	arrowW = Gfx.image[7].getElementWidth(0);
	arrowH = Gfx.image[7].getElementHeight(2);

	bNeedsSizing = false;
}

// -------------------------------------------------------------
// ---  T E X T   M A N I P U L A T I O N   R O U T I N E S
// -------------------------------------------------------------

static Vector_ByteArray splitVector;
/**
 * splitVector and splitFont hold the target vector and font of the split in progress, for
 * textAddLine.
 */
static int splitFont;

/**
 * This function splits a string into lines of pixel width
 * using a specified font.
 *
 * @param str	String to be split into lines.
 * @param pixelWidth	Int representing the maximum pixel width of a line.
 * @param splitVec	A vector of byte arrays receiving the lines.
 * @param font	Int representing the font of the String.
 */
public static void textSplitLines(String str, int pixelWidth, Vector_ByteArray splitVec,
	int font)
{
	// Word-wraps str by measuring pixel widths, appending the lines to splitVec and counting them
	// in lineCount from zero; control characters and '|' force a break.
	splitVector = splitVec;
	splitFont = font;
	lineCount = 0;

	int startChar = 0;	// char we are measuring from
	int c = 0; // Char index
	int w; // Buffered width
	int lastSpace = 0;
	boolean bNewLine = false;	// Flag for when a dividing character was found
	char chr;	// Current character in string

	while(c < str.length())
	{
		chr = str.charAt(c);
		// Widths are measured only at spaces, control characters and '|', so a line can wrap only
		// at a space; a single word wider than the line is kept whole.
		if (chr <= ' ' || chr == '|')
		{
			// Any character <= ' ' is a spacing character (including space)
			if (chr < ' ' || chr == '|')	// Split at any control char
			{
				bNewLine = true;
			}
			else if (c == startChar)
			{
				// A space directly at the start of a line is skipped
				c++;
				lastSpace = c;
				startChar = c;
				continue;
			}

			// Example with 10 px per character, pixelWidth 50 and "ABC DEF GH": at the first space
			// "ABC" fits and lastSpace becomes 3. At the second space "ABC DEF" is 70 px, so "ABC"
			// is added and measuring restarts at 4. After the loop, the 60 px "DEF GH" is too
			// wide, which gives the lines "DEF" and "GH".
			w = textGetStringWidth(font, str, startChar, c);

			// Test if the current string is too long to fit in one screen line
			while (w > pixelWidth)
			{
				// Is the current string longer than one word?
				if (startChar == lastSpace) lastSpace = c;	// Not split, skip over the word

				// Add this line to the vector list
				textAddLine(str, startChar, lastSpace);

				// next point to start checking from
				if (str.charAt(lastSpace) == ' ')
				{
					lastSpace++;
					startChar = lastSpace;
				}
				else
				{
					startChar = lastSpace;
				}

				// Test if remainder of line fits
				if (c > startChar)
				{
					w = textGetStringWidth(font, str, startChar, c);
				}
				else
					w = 0;
				// When no text remains after a wrap, a pending forced break is dropped, because
				// the text before it has already been added.
				if (w == 0)
				{
					// No text remains to be split
					bNewLine = false;
					lastSpace = c;
					continue;
				}
				lastSpace = c;
			}

			if (bNewLine)
			{
				textAddLine(str, startChar, c);
				// The break character itself is not copied into either line.
				lastSpace = c + 1;
				startChar = c + 1;
				bNewLine = false;
			}
			else
			{
				lastSpace = c;
			}
		}
		c++;
	}

	// Either we didn't break at all, or there is some text left to add
	if (c > startChar)
	{
		// Test final portion
		if (textGetStringWidth(font, str, startChar, c) > pixelWidth && startChar < lastSpace)
		{
			// Text is too long, add line up to final space
			textAddLine(str, startChar, lastSpace);
			startChar = lastSpace + 1;
		}

		// Anything left is added as final line
		if (startChar < c)
		{
			textAddLine(str, startChar, c);
		}
	}
}

private static void textAddLine(String str, int start, int end)
{
	String sub = BoxFont.substring(str, start, end);
	// Each line is trimmed, so spaces next to a break do not show.
	splitVector.addElement(Gfx.hfont[splitFont].getFromString(sub.trim()));
	lineCount++;
}


//	Version of stringWidth() that works on partial String
public static int textGetStringWidth(int font, String str, int start, int end)
{
	String sub = BoxFont.substring(str, start, end);

	return Gfx.hfont[font].stringWidth(sub);
}



// -------------------------------------------------------------
// Miscellaneous other menu op routines.
// -------------------------------------------------------------

static void menuClear()
{
	// Resets everything a script or code path can set, including softkeys and touch buttons;
	// calcMenuSpacing rebuilds vMenuPos rather than this method.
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
 * Buttons and text lines use separate y counters starting at zero, so positions are relative to
 * yMenuStart or yTextStart. Items with a pair or indent flag reuse the previous text row and are
 * not counted in numTextLines.
 */
static void calcMenuSpacing()
{
	// hant is the height left for items after the edit box; a row of touch softkeys takes one more
	// button height, centred half a button above yBottom.
	int hant = (yBottom - yTop) - editboxH;
	if (butLeft || butRight)
	{
		hant -= buttonHgt;
		butYpos = yBottom - (buttonHgt>>1);
	}

	menuYtop = yTop;
	editboxY = yTop + hant;
	// Example: 40 px buttons give a 30 px gap and a 70 px row pitch.
	int gap = (buttonHgt * 3)>>2;
	menuLineSpace = (buttonHgt + gap);

// Make line vector of positions
	int itm = vMenuText.size();
	vMenuPos.removeAllElements();
	numMenuLines = 0;
	numTextLines = 0;

	int pos = 0;
	int textPos = 0;
	for (int i = 0; i < itm; i++)
	{
		byte[] item = vMenuText.elementAt(i);
		int flags = vTarget.elementAt(i);
		int temp = buttonHgt;
		int lineGap;
		if ((flags & ITEMFLAG_TEXTLINE) != 0)
		{
			temp = textHgt;
			lineGap = 0;
			numTextLines++;
		}
		else
		{
			numMenuLines++;
			lineGap = gap;
		}

		int lineLenBytes = Gfx.hfont[4].getWidth(item);

		// Left text margin: the panel's left edge plus an eighth of textWidth; an indent adds a
		// further eighth of that x.
		int x = ((canvas_width - panelWidth)>>1) + (textWidth >> 3);
		int marginL = (x >> 3);

		if ((flags & ITEMFLAG_LEFTPAIR) == 0)
		{
			if ((flags & ITEMFLAG_LEFTINDENT) != 0)
			{
				x += marginL;
				textPos -= temp; numTextLines--;
			}
			else if ((flags & ITEMFLAG_RIGHTINDENT) != 0)
			{
				x = canvas_width - x - marginL - lineLenBytes;
				textPos -= temp; numTextLines--;
			}
			else if ((flags & ITEMFLAG_RIGHTPAIR) != 0)
			{
				// Shares the line of the preceding left pair
				textPos -= temp; numTextLines--;
				x = canvas_width - x - lineLenBytes;
			}
			else
			{
				x = canvas_midx - (lineLenBytes>>1); // Center align
			}
		}

		int[] point = new int[4];
		point[0] = x;
		point[2] = x + lineLenBytes;
		if ((flags & ITEMFLAG_TEXTLINE) != 0)
		{
			point[1] = textPos;
			point[3] = textPos + temp;
			textPos += temp;
		}
		else
		{
			point[1] = pos;
			point[3] = pos + temp;
			pos += lineGap + temp;
		}

		vMenuPos.addElement(point);
	}
	bMenuScrolls = false;
	bTextScrolls = false;

	if (numTextLines ==  0)
	{
		if (numMenuLines>0)
		{
			// Example: hant 300 with 40 px buttons and 30 px gaps fits 330 / 70 = 4 rows. Six
			// buttons then scroll, the list is 4*40 + 3*30 = 250 px tall, and it is centred by
			// adding half of the 50 px spare.
			int maxMenuShow = (hant + gap)/(buttonHgt + gap);
			if (numMenuLines > maxMenuShow)
			{
				bMenuScrolls = true;
				menuShow = maxMenuShow;
			}
			else
			{
				menuShow = numMenuLines;
			}
			yMenuLen = (menuShow * buttonHgt) + ((menuShow - 1) * gap);
			yMenuStart = yTop;

			int delta = hant - yMenuLen;
			if (delta > 0) yMenuStart += (delta>>1);
		}
	}
	else
	{
		int nextY = yTop;
		if (numMenuLines>0)
		{
			yMenuStart = yTop;
			// With buttons above the text, text starts (numMenuLines + 1) row pitches below yTop.
			nextY += (numMenuLines + 1) * (buttonHgt + gap);
		}

		// Text rows are measured against the whole of hant, even when buttons sit above them.
		int maxTextShow = hant/textHgt;
		if (numTextLines > maxTextShow)
		{
			bTextScrolls = true;
			textShow = maxTextShow;
		}
		else
		{
			textShow = numTextLines;
		}
		yTextLen = (textShow * textHgt);

		if (numMenuLines>0)
		{
			yTextStart = nextY;
		}
		else
		{
			yTextStart = nextY;
			int delta = hant - yTextLen;
			if (delta > 0)
			{
				// With an edit box below the text, a third of the spare height goes above the text
				// and the edit box moves up by the same amount; otherwise the text is centred.
				if (editboxH > 0)
				{
					delta /= 3;
					yTextStart += delta;
					editboxY -= delta;

				}
				else
				{
					yTextStart += (delta>>1);
				}
			}
		}
	}

	// menuYbottom is the end of the text when there is any text, otherwise the end of the button
	// list.
	menuYbottom = numTextLines == 0 ? yMenuStart + yMenuLen : yTextStart + yTextLen;

// Scrolling bits

	if (bTextScrolls)
	{
		scrollTop = yTextStart;
		scrollLen = yTextLen;
		// Thumb length in pixels, which is also the height of the grab area; 10 of 20 lines on a
		// 200 px track gives 100 px.
		scrollSize = (scrollLen * textShow) / numTextLines;
	}
	else if (bMenuScrolls)
	{
		scrollTop = yMenuStart;
		scrollLen = yMenuLen;
		scrollSize = (scrollLen * menuShow) / numMenuLines;
	}

	bScrollbarGrabbed = false;
}

// Handles input commands of default type

static void menuDefaultHandler()
{
	// A pending selection blocks all other input. It counts down once per call and fires at zero:
	// three calls after a row is chosen and one after a softkey, so the chosen row stays
	// highlighted meanwhile.
	if (selectCount > 0)
	{
		if (--selectCount == 0)
		{

			App.dbkeys = 0;

			// Only selections above row 0 are stored, so choosing row 0 keeps the earlier
			// remembered value.
			if (menuSelect > 0 && menuCurrent < REMEMBER_THESE)
			{
				if (menuSelect >= 0 && menuSelect < 100)
				{
					remember[menuCurrent] = menuSelect;
				}
			}

			transitionCount = 1;
			menuSetState(selectTarget);	// Set new state
		}
		return;
	}

if (Config.USE_TOUCH_BUTTONS)
{
}

	menuHilight = -1;
	if (Config.USE_POINTER)
	{
		// While the thumb is held, pointer motion scrolls one line per step of k = scrollLen /
		// lines, once the motion passes two thirds of k. Example: a 200 px track with 20 text
		// lines gives k 10, so a movedY of 25 scrolls two lines and leaves 5.
		if (bScrollbarGrabbed)
		{
			if (!App.bPtrTouching)
			{
				bScrollbarGrabbed = false;	// Button released
			}
			else
			{
				if (bTextScrolls)
				{
					int k = scrollLen/numTextLines;
					int last = (k<<1)/3;
					while (App.movedY > last)
					{
						if (textTop >= (numTextLines - textShow)) break;
						textTop++;
						App.movedY -= k;
					}
					while (App.movedY < -last)
					{
						if (textTop <= 0) break;
						textTop--;
						App.movedY += k;
					}
				}
				else if (bMenuScrolls)
				{
					int k = scrollLen/numMenuLines;
					int last = (k<<1)/3;
					while (App.movedY > last)
					{
						if (menuTop >= (numMenuLines - menuShow)) break;
						menuTop++;
						App.movedY -= k;
						// Scrolling the button list drags the selection along so it stays within
						// the visible rows.
						if (menuSelect < menuTop)
						{
							menuSelect = menuTop;
						}
					}
					while (App.movedY < -last)
					{
						if (menuTop <= 0) break;
						menuTop--;
						App.movedY += k;
						if (menuSelect >= (menuTop + menuShow))
						{
							menuSelect = (menuTop + menuShow) - 1;
						}
					}
				}
			}
		}
		// Did the press occur on scrollbar??
		else if (App.pointTapped(scrollBarX-30, scrollBarY, scrollBarX+30, scrollBarY+scrollSize))
		{
			bScrollbarGrabbed = true;
		}

		boolean bReleased = false;
		boolean bPressed = false;
		// A press or release is detected as a change in App.bPtrTouching since the previous call.
		if (App.bPtrTouching != bLastPointerDown)
		{
			if (App.bPtrTouching)
			{
				bPressed = true;
			}
			else
			{
				bReleased = true;
			}
			bLastPointerDown = App.bPtrTouching;
		}

		int pointerButtonIndex = -1;
		if (App.bPtrTouching)
		{
			pointerButtonIndex = findButtonAt(App.pointerX, App.pointerY);
		}

		if (bPressed && pointerButtonIndex >= 0)
		{
			// Pressing an option row that is already selected steps its value forward by one.
			if (menuSelect == pointerButtonIndex)
			{
				int w = vTarget.elementAt(menuSelect);
				if ((w & ITEMFLAG_OPTIONS) != 0)
				{
					setOptionValue(w & 255, 1);
					UpdateOption(w & 255, true);
					Snd.PlaySFX(10);
				}
			}
			menuSelect = pointerButtonIndex;
		}
		else if (bReleased && menuSelect >= 0)
		{
			// On release, a touch softkey uses its key's target. A list row uses targetFwd when
			// set, else its own target, and only targets without option or text flags start the
			// three-step countdown.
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
				{
					selectTarget = vTarget.elementAt(menuSelect);
				}
			}

			if ((selectTarget & (ITEMFLAG_OPTIONS | ITEMFLAG_TEXTLINE)) == 0)
			{
				selectCount = 3;
				Snd.PlaySFX(10);
				return;
			}
		}
		else if (App.bPtrTouching && pointerButtonIndex < 0)
		{
			// Touching outside every button clears the selection.
			menuSelect = -1;
		}
	}

// Following are for keypress/selection
	if ((App.dbkeys & 0x400) != 0 && targetBack > 0)	// back
	{
		selectTarget = targetBack;
		selectCount = 1;
		Snd.PlaySFX(10);
	}
	else
	{
		// Yes/no screens react only to the 0x200 bit, while other screens use the wider 0x20210
		// mask; a fixed forward target takes precedence over the highlighted row.
		if (((bYesNoOnly ? 0x200 : 0x20210) & App.dbkeys) != 0)	// softkey / select
		{
			if (targetFwd > 0)
			{
				selectCount = 1;
				selectTarget = targetFwd;
				Snd.PlaySFX(10);
				return;
			}
			if (menuSelect >= 0 && vTarget != null && menuSelect < vTarget.size())
			{
				int itm = vTarget.elementAt(menuSelect);
				if ((itm & (ITEMFLAG_OPTIONS | ITEMFLAG_TEXTLINE)) == 0)
				{
					selectCount = 3;
					selectTarget = itm;
					Snd.PlaySFX(10);
					return;
				}
			}
		}

		// Up and down come from fresh presses in dbk, and auto-repeat from held bits in keys. Both
		// directions share one scrollRepeat counter, giving the first repeat after 500 ms and then
		// one every 200 ms.
		int keyDown = ((dbk & 0x100008) != 0) ? 1 : 0;
		int keyUp = ((dbk & 0x4004) != 0) ? 1 : 0;
		boolean bHeldDown = ((keys & 0x100008) != 0);
		boolean bHeldUp = ((keys & 0x4004) != 0);

		if (keyDown != 0)
		{
			scrollRepeat = KEYREPEAT_INITIAL;
		}
		else if (bHeldDown)	// Auto-repeat
		{
			scrollRepeat -= App.time_taken;
			if (scrollRepeat <= 0)
			{
				scrollRepeat = KEYREPEAT_DELAY;
				keyDown = 1;
			}
		}

		if (keyUp != 0)
		{
			scrollRepeat = KEYREPEAT_INITIAL;
		}
		else if (bHeldUp)	// Auto-repeat
		{
			scrollRepeat -= App.time_taken;
			if (scrollRepeat <= 0)
			{
				scrollRepeat = KEYREPEAT_DELAY;
				keyUp = 1;
			}
		}

		int sel = menuSelect;
		if (numMenuLines == 1) sel = 0;	// A single item list always acts on its only item
		if (vTarget != null && sel >= 0 && sel < vTarget.size())
		{
			int item = vTarget.elementAt(sel);
			if ((item & ITEMFLAG_OPTIONS) != 0)
			{
				// On an option row, left steps back, right steps forward, and select also steps
				// forward.
				int diff = ((dbk & 0x40002) != 0) ? 1 : 0;	// right
				if ((dbk & 0x10001) != 0) diff--;			// left
				if ((dbk & 0x20210) != 0) diff++;			// select
				if (diff != 0)
				{
					setOptionValue(item & 255, diff);
					UpdateOption(item & 255, true);
					Snd.PlaySFX(10);
				}
			}
		}

		// While text scrolls, up and down move the text, and the selection stays where it is.
		if (bTextScrolls)
		{
			if (keyDown!=0 && textTop < (numTextLines - textShow))
			{
				textTop++;
			}
			if (keyUp!=0 && textTop > 0)
			{
				textTop--;
			}
		}
		else if (numMenuLines > 0)
		{
			int prevSelect = menuSelect;
			if (keyDown != 0)
			{
				// Down from the last row wraps to the top; up from row 0 wraps to the last row and
				// scrolls it into view.
				if (menuSelect < numMenuLines - 1)
				{
					menuSelect ++;
					if (menuSelect > (menuTop + menuShow - 1))
					{
						menuTop = menuSelect - (menuShow - 1);
					}
				}
				else
				{
					menuSelect = 0;	// Go to top of list
					menuTop = 0;
				}
			}
			if (keyUp != 0)
			{
				if (menuSelect > 0)
				{
					menuSelect--;
					if (menuSelect < menuTop)
					{
						menuTop = menuSelect;
					}
				}
				else
				{
					menuSelect = numMenuLines - 1;
					if (menuTop < (numMenuLines - menuShow))
					{
						menuTop = numMenuLines - menuShow;
					}
				}
			}

			if (menuSelect != prevSelect)
			{
				if (menuCurrent == MNU_LANGUAGE)
				{
					// On the language menu, the highlighted language becomes the active dialect at
					// once and the softkey tags are set again.
					App.babdialect = (byte)vTarget.elementAt(menuSelect);
					App.SetSoftkeyTags(0, 0);
					App.SetSoftkeyTags(softkeyFwd, 0);
				}
			}
		}
	}
}

/**
 * Hit-tests a point, first against the visible rows, which share one horizontal band around
 * canvas_midx, then against the touch softkeys. Returns a row index, TOUCH_BUTTON_LEFT,
 * TOUCH_BUTTON_RIGHT or -1.
 */
private static int findButtonAt(int x, int y)
{
	int base = yMenuStart - (menuTop * menuLineSpace);	// Offset

	int [] point;

	int buttonL = canvas_midx - (buttonWid >> 1) - PAD_EXTRA;
	int buttonR = canvas_midx + (buttonWid >> 1) + PAD_EXTRA;

	if (x >= buttonL && x <= buttonR)
	{
		for (int i = menuTop; i < (menuTop + menuShow) &&	i < numMenuLines; i++)
		{
			point = vMenuPos.elementAt(i);
			int top = (point[1] - PAD_EXTRA) + base;
			int bottom = (point[3] + PAD_EXTRA) + base;
			if (top <= y && bottom >= y)
			{
				return i;
			}
		}
	}

// Now check buttons
	if (y >= (butYpos-PAD_EXTRA) &&
		y <= (butYpos+buttonHgt+PAD_EXTRA))
	{
		// left?
		if (butLeft)
		{
			// The softkey band spans butYpos to butYpos + buttonHgt, widened by PAD_EXTRA.
			buttonL = butLeftX - (buttonWid >> 1) - PAD_EXTRA;
			buttonR = butLeftX + (buttonWid >> 1) + PAD_EXTRA;
			if (x >= buttonL && x <= buttonR)
			{
				return TOUCH_BUTTON_LEFT;
			}
		}
		// right?
		if (butRight)
		{
			buttonL = butRightX - (buttonWid >> 1) - PAD_EXTRA;
			buttonR = butRightX + (buttonWid >> 1) + PAD_EXTRA;
			if (x >= buttonL && x <= buttonR)
			{
				return TOUCH_BUTTON_RIGHT;
			}
		}
	}
	return -1;
}

static void menuUpdate()
{
	// With a pointer, taps merge into dbk and touches into keys, and the App copies are cleared so
	// each counts once; the screen's own update runs before the shared handler.
	dbk = App.dbkeys;
	keys = App.keys;

	if (Config.USE_POINTER && App.isPspPointer())
	{
		dbk |= App.tapKey;
		App.tapKey=0;
		keys |= App.touchKey;
		App.touchKey=0;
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
 * Sound toggles audio and starts menu music only outside play; vibration buzzes once when switched
 * on; hints sets gTips. With bActiveChange, a real change is saved and the menu is rebuilt to show
 * the new text; the quick poker options always rebuild, since their values live only in
 * menuOptions.
 */
static void UpdateOption(int opt, boolean bActiveChange)
{
	boolean valBool;
	boolean bToggled = false;
	boolean bNeedRefresh = true;
	int val = menuOptions[opt];

	valBool = (val != 0);
	switch (opt)
	{
	case OPTION_SOUND:
			if (App.soundFlag != (byte)val)
			{
				App.soundFlag = (byte)val;
				Snd.EnableSound(valBool);
				if (val > 0)
				{
					if (!bInGame)
					{
						Snd.PlayMusic(0, false);
					}
				}
				else
				{
					Snd.StopMusic();
				}
				bToggled = true;
			}
			else
			{
				bNeedRefresh = false;
			}
			break;

		case OPTION_VIBRATION:
			if (App.vibrateFlag != (byte)val)
			{
				App.vibrateFlag = (byte)val;
				if (valBool) App.vibrate(100);
				bToggled = true;
			}
			else
			{
				bNeedRefresh = false;
			}
			break;

		case OPTION_HINTS:
			if (App.hintsFlag != (byte)val)
			{
				App.hintsFlag = (byte)val;
				gTips = valBool;
				bToggled = true;
			}
			else
			{
				bNeedRefresh = false;
			}
			break;

		case OPTION_QP_PLAYERS:
		case OPTION_QP_CITY:
			break;

		default:
			bNeedRefresh = false;
			break;
	}

	if (bActiveChange)
	{
		if (bToggled)
		{
			App.SD_SaveGeneral();
		}
		if (bNeedRefresh)
		{
			int sel = menuSelect;
			menuSetState(menuCurrent);	// Rebuild menu
			// menuSetState resets menuSelect from remember, so the current row is put back
			// afterwards.
			menuSelect = sel;
		}
	}
}

//	-----------------------------------------------------------
//	---   T H E   Q U I C K   P O K E R   M E N U
//	-----------------------------------------------------------
private static final int [] tablePlayers = { 5, 8, 8, 8 };
/**
 * Indexed by the quick poker player option: table seats and extra players, four entries to match
 * that option's range of 4.
 */
private static final int [] extraPlayers = { 0, 0, 8, 16 };


//	-----------------------------------------------------------
//	---   R O U T I N E S    T O   D R A W,   I N I T   U P D A T E   T H E   M E D A L S   S C R E E N
//	-----------------------------------------------------------

public static void initRewards()
{
	// With keys, the cursor starts on medal 0; in pointer mode no medal is framed at first.
	rewardX = 0;
	rewardY = 0;
	rewardID = 0;
	bigMedal = -1;
	if (Config.USE_POINTER)
	{
		rewardID = -1;
	}
}

public static void updateRewards()
{
	int trueX;
	int trueY;
	int chosen;

	// A grid of 24 medals, 4 wide by 6 tall, or 6 by 4 on landscape screens, matching the layout
	// in drawRewards.
	trueX = 4;
	trueY = 6;

	// Alternative arrangement for wide screens
	if (Config.IS_LANDSCAPE)
	{
		trueX = 6;
		trueY = 4;
	}

	// While a large medal is shown, any key or any tap closes it.
	if (bigMedal >= 0)
	{
		boolean bDismiss = false;
		if (Config.USE_POINTER && App.isPspPointer() && App.pointTapped(0, 0, canvas_width, canvas_height))
		{
			rewardID = -1;
			bDismiss = true;
		}
		if (App.dbkeys != 0)
		{
			bDismiss = true;
		}

		if (bDismiss)
		{
			bigMedal = -1;
			medalStr1 = null;
			medalStr2 = null;
		}
	}
	else
	{
		if (Config.USE_POINTER && App.isPspPointer())
		{
			BoxImage img = Gfx.image[8];
			int medX = img.getElementWidth(0);
			int medY = img.getElementHeight(0);

			// A tap maps to a cell relative to the grid's left edge and menuYtop. Example: 40 px
			// medals, 4 columns and canvas_midx 160 put the left edge at 80, so tapX 175 is column
			// 2, and row 1 of that column is medal 6.
			int x = App.tapX - (canvas_midx - medX * trueX / 2);
			int t = App.tapY - menuYtop;
			chosen = -1;
			if (x >= 0 && t >= 0)
			{
				x /= medX;		// Column
				t /= medY;		// Row
				if (x < trueX && t < trueY)
				{
					chosen = (t * trueX) + x;
					rewardID = chosen;
				}
			}
		}
		else if ((App.dbkeys & 0x20210) != 0)	// select
		{
			chosen = rewardID;
		}
		else
		{
			if ((App.dbkeys & 0x4004) != 0 && rewardY > 0)	// up
			{
				rewardY--;
			}
			if ((App.dbkeys & 0x100008) != 0 && rewardY < trueY - 1)	// down
			{
				rewardY++;
			}
			if ((App.dbkeys & 0x10001) != 0 && rewardX > 0)	// left
			{
				rewardX--;
			}
			if ((App.dbkeys & 0x40002) != 0 && rewardX < trueX - 1)	// right
			{
				rewardX++;
			}
			rewardID = (rewardY * trueX) + rewardX;
			chosen = -1;
		}
		// Only unlocked medals open the large view.
		if (chosen >= 0 && playerstat_medalsUnlocked[chosen])
		{
			initMedal(chosen);
		}
	}
}

public static void initMedal(int which)
{
	bigMedal = which;
	// Each medal has two text ids in medalText, at 2*which and 2*which + 1.
	medalStr1 = Gfx.hfont[0].getFromString(App.dictionary(medalText[bigMedal<<1]));
	medalStr2 = Gfx.hfont[0].getFromString(App.dictionary(medalText[(bigMedal<<1) + 1]));
}


/**
 * Draws an arrow and, in pointer mode, turns a tap into a one-shot tapKey bit or a touch into a
 * held touchKey bit, which menuUpdate merges on the next call. Bits 4, 8, 1 and 2 fall inside the
 * up, down, left and right masks tested below, so a touched arrow lights up and acts like the key.
 */
static void drawArrow(Graphics g, int dir, int x, int y, boolean bTap)
{
	boolean bActive = true;

	if (Config.USE_POINTER)
	{
		if (bTap)
		{
			if (App.pointTapped(x-PAD_EXTRA,y-PAD_EXTRA,arrowW+x+PAD_EXTRA,arrowH+y+PAD_EXTRA))
			{
				switch (dir)
				{
				case ARROW_UP:		App.tapKey |= 4;	break;
				case ARROW_DOWN:	App.tapKey |= 8;	break;
				case ARROW_LEFT:	App.tapKey |= 1;	break;
				case ARROW_RIGHT:	App.tapKey |= 2;	break;
				default:	break;
				}
			}
		}
		else if (App.pointTouched(x-PAD_EXTRA,y-PAD_EXTRA,arrowW+x+PAD_EXTRA,arrowH+y+PAD_EXTRA))
		{
			switch (dir)
			{
			case ARROW_UP:		App.touchKey |= 4;	break;
			case ARROW_DOWN:	App.touchKey |= 8;	break;
			case ARROW_LEFT:	App.touchKey |= 1;	break;
			case ARROW_RIGHT:	App.touchKey |= 2;	break;
			default:	break;
			}
		}
	}

	int key = keys;
	if (bTap) key = dbk;
	switch (dir)
	{
	case ARROW_UP:		if ((key & 0x4004) == 0) bActive = false;	break;
	case ARROW_DOWN:	if ((key & 0x100008) == 0) bActive = false;	break;
	case ARROW_LEFT:	if ((key & 0x10001) == 0) bActive = false;	break;
	case ARROW_RIGHT:	if ((key & 0x40002) == 0) bActive = false;	break;
	default:	bActive = false;
	}

	if (bActive) dir += ARROW_HILITE;
	Gfx.image[7].draw(g, x, y, dir, 0);
}

/**
 * Draws 8 character slots centred on the panel, each empty slot as a dash lowered by half the font
 * height. Up and down arrows go around the last character, and left and right arrows shorten or
 * extend the name.
 */
public static void drawNewPlayer(Graphics g)
{
	int x;
	char chr;
	BoxFont f = Gfx.hfont[0];

	int boxW = panelWidth>>1;
	int sep = boxW/MAX_CHARNAME;
	// Example: a 320 px panel gives boxW 160 and sep 20, so the first slot sits 70 px left of
	// centre.
	x = (canvas_midx - (((MAX_CHARNAME-1) * sep)>>1));
	int y = editboxY + arrowH;
	for (int i=0; i<MAX_CHARNAME; i++ )
	{
		if (i < nameLen)
		{
			chr = nameChr[i];
		}
		else
		{
			chr = '-';
			y = (editboxY + arrowH) + (f.getHeight()>>1);
		}
		f.drawString(g, "" + chr, x, y, 1);

		if (i == nameLen-1)
		{
			drawArrow(g, ARROW_UP, x - (arrowW>>1), editboxY, false);
			drawArrow(g, ARROW_DOWN, x - (arrowW>>1), editboxY + f.getHeight() + arrowH, false);
		}
		x += sep;
	}

	x = (panelWidth>>2);
	y = editboxY + ((f.getHeight() + arrowH)>>1);
	drawArrow(g, ARROW_LEFT, canvas_midx - x - arrowW, y, true);

	drawArrow(g, ARROW_RIGHT, canvas_midx + x, y, true);
}

/**
 * Starts from the current user name cut to 8 characters, or "Player" for a first career, with
 * letterIdx pointing at the last character.
 */
public static void initNewPlayer()
{
	allowedChars1 = allowedCharsStr1.toCharArray();
	allowedChars2 = allowedCharsStr2.toCharArray();

	String s;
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
	char [] ch = s.toCharArray();
	for (int i = 0; i < nameLen; i++)
	{
		nameChr[i] = ch[i];
	}

	setLetterIndex(nameLen-1);

	nameFlicker = 0;
	nameCol = 1;

	repeatTime = REP_FIRST_DELAY;
	repeatDelay = REP_FIRST_DELAY;

	// Height for the name plus one arrow above and one below it.
	editboxH = Gfx.hfont[0].getHeight() + (Gfx.image[7].getElementHeight()<<1);
}

/**
 * Holding up or down cycles the last character, through the first alphabet for slot 0 and the
 * second for later slots. repeatTime starts at the full delay so the first press acts at once, and
 * each step then shortens the delay by 10 ms down to 80 ms; releasing resets both. Left drops the
 * last character while more than one remains, and right adds one, up to 8.
 */
public static void updateNewPlayer()
{
	char [] chars;

	repeatTime += App.time_taken;
	if ((nameFlicker += App.time_taken) >= FLICKTIME)
	{
		nameFlicker = 0;
		nameCol ^= 1;
	}

	int last = nameLen-1;
	if (repeatTime >= repeatDelay)
	{
		if ((keys & 0x100008) != 0)	// down
		{
			chars = last == 0 ? allowedChars1 : allowedChars2;
			if (letterIdx == 0)
			{
				letterIdx = chars.length-1;
			}
			else
			{
				letterIdx--;
			}

			nameChr[last] = chars[letterIdx];
			repeatTime = 0;
			if (repeatDelay > REP_FASTEST)
				repeatDelay -= REP_DECAY;
		}
		else if ((keys & 0x4004) != 0)	// up
		{
			chars = last == 0 ? allowedChars1 : allowedChars2;
			if (letterIdx == chars.length-1)
			{
				letterIdx = 0;
			}
			else
			{
				letterIdx++;
			}

			nameChr[last] = chars[letterIdx];
			repeatTime = 0;
			if (repeatDelay > REP_FASTEST)
				repeatDelay -= REP_DECAY;
		}
		else
		{
			repeatTime = REP_FIRST_DELAY;
			repeatDelay = REP_FIRST_DELAY;
		}
	}

	if ((dbk & 0x10001) != 0 && last > 0)	// left: remove last char
	{
		nameChr[last] = '\0';
		nameLen--;
		setLetterIndex(last-1);
	}
	else if ((dbk & 0x40002) != 0 && last < MAX_CHARNAME-1)	// right: add a char
	{
		++last;
		nameLen++;
		// A cleared or never-written slot takes the character at letterIdx in the second alphabet;
		// after 'P' at index 15 of the first alphabet it gets 'p'. Otherwise letterIdx is looked
		// up again for the character already there.
		if (nameChr[last] == '\0') nameChr[last] = allowedChars2[letterIdx];
		else setLetterIndex(last);
	}
}

/**
 * Finds the character's position in the alphabet used for that slot, or 0 when it is not there.
 */
private static void setLetterIndex(int index)
{
	char [] chars;
	char ch;

	letterIdx = 0;
	chars = index == 0 ? allowedChars1 : allowedChars2;
	ch = nameChr[index];
	for (int i = 0; i < chars.length; i++)
	{
		if (ch == chars[i])
		{
			letterIdx = i;
			break;
		}
	}
}

public static void initGender()
{
	// Uses the stored player sex when a career exists, else 300; updateGender flips the low bit,
	// which toggles between 300 and 301.
	editboxH = Gfx.image[5].getHeight();
	if (gCareerStarted)
	{
		gender = gPlayerSex;
	}
	else
	{
		gender = 300;
	}
}

public static void updateGender()
{
	// left or right toggles between the two values
	if ((dbk & 0x50003) != 0)
	{
		// 0x50003 combines the left mask 0x10001 with the right mask 0x40002.
		gender ^= 1;
	}
}


public static void drawGender(Graphics g)
{
	int anim, x, y;
	// Image 4 for 301 and image 5 otherwise, drawn below the edit box.
	anim = gender == 301 ? 4 : 5;

	Gfx.image[anim].draw(g, canvas_midx, editboxY + editboxH + buttonHgt, 33);

	int sep = (panelWidth>>2);
	x = canvas_midx - sep - arrowW;
	y = editboxY + (editboxH>>1);
	drawArrow(g, ARROW_LEFT, x, y, true);

	x = sep + canvas_midx;
	drawArrow(g, ARROW_RIGHT, x, y, true);
}

public static void drawRewards(Graphics g )
{

	BoxImage img = Gfx.image[8];
	int medX, medY, icon;

	medX = img.getElementWidth(0);
	medY = img.getElementHeight(0);
	for (int i = 0; i < 24; i++)
	{
		int x, y;

		// Portrait rows hold 4 medals starting two columns left of centre; landscape rows hold 6
		// starting three columns left.
		if (!Config.IS_LANDSCAPE)		// 4 wide
		{
			x = Menus.canvas_midx + (((i&3) - 2) * medX);
			y = Menus.menuYtop + ((i>>2) * medY);
		}
		else	// 6 wide
		{
			x = Menus.canvas_midx + (((i%6) - 3) * medX);
			y = Menus.menuYtop + ((i/6) * medY);
		}

		if (i == rewardID)
		{
			g.setColor(255, 255, 0);
			g.fillRect(x + 1, y, medX - 2, 2);
			g.fillRect(x, y + 1, 2, medY - 2);
			g.fillRect(x + medX - 2, y + 1, 2, medY - 2);
			g.fillRect(x + 1, y + medY - 2, medX - 2, 2);
		}

		// Locked medals use frame 0; an unlocked medal uses its colour plus 1.
		icon = playerstat_medalsUnlocked[i] ? (gMedalColorArray[i] + 1) : 0;
		img.draw(g, x, y, icon, 0);
	}

	// Now draw big one
	drawMedal(g);
}

public static void drawMedal( Graphics g )
{
	// The large medal and its two text lines are drawn over the grid, centred on the canvas.
	if (bigMedal >= 0)
	{
		Gfx.image[9].draw(g, Menus.canvas_midx, Menus.canvas_midy, gMedalColorArray[bigMedal], 3);
		Gfx.hfont[0].drawString(g, medalStr1, Menus.canvas_midx, Menus.canvas_midy+2, 33, false);
		Gfx.hfont[0].drawString(g, medalStr2, Menus.canvas_midx, Menus.canvas_midy-2, 1, false);
	}
}

static void drawText(Graphics g, int font, byte[] txt, int y, boolean bUnused)
{
	Gfx.hfont[font].drawTextLine(g, txt, canvas_midx, y, 1, null, 0, 0);
}

// ---------------------------------------------
public static void LoadResult()
{
	// Requests graphics for the result screen according to gResult and gPlayerSex; bInitAfterLoad
	// makes the next UpdateResult build its strings once.
	Gfx.ClearRequestedGFX();
	Gfx.RequestGFX(1);
	switch (gResult)
	{
	case 260:
		Gfx.RequestGFX(35);
		Gfx.RequestGFX(36);
		if (gPlayerSex == 300)
		{
			Gfx.RequestGFX(30);
		}
		else
		{
			Gfx.RequestGFX(31);
		}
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
		{
			Gfx.RequestGFX(32);
		}
		else
		{
			Gfx.RequestGFX(33);
		}
		break;
	}
	bInitAfterLoad = true;
}

public static void DrawResult(Graphics g)
{
if (Config.SINGLE_MEDIUM_FONT) ;

	Gfx.DrawBackGround(g);

	int height;
	int width;
	// Layout follows image 1's size, or the canvas when that image is not loaded. baseY is four
	// fifths down an area of that height centred on the canvas; a 480 px canvas with a 400 px
	// image gives 40 + 320 = 360.
	if (Gfx.image[1] != null)
	{
		width = Gfx.image[1].getWidth();
		height = Gfx.image[1].getHeight();
	}
	else
	{
		width = canvas_width;
		height = canvas_height;
	}

	int baseY = (((canvas_height - height)>>1) + (height * 4 / 5));
	switch (gResult)
	{
	case 260:
		{
			Gfx.image[36].draw(g, Menus.canvas_midx, baseY, 3);

			int imageX = Menus.canvas_midx + (width>>3);
			Gfx.image[35].draw(g, imageX, baseY, 33);
			int textOff = (Gfx.image[35].getHeight() * 4 / 5);

			// UpdateResult splits a town name containing a space into two strings, drawn on lines
			// above and below the single-line position.
			if (resultStr2 != null)
			{
				int y = Gfx.hfont[2].getHeight()>>1;
				Gfx.hfont[2].drawString(g, resultStr, imageX, baseY - textOff - y, 1, false);
				Gfx.hfont[2].drawString(g, resultStr2, imageX, baseY - textOff + y, 1, false);
			}
			else
			{
				Gfx.hfont[2].drawString(g, resultStr, imageX, baseY - textOff, 1, false);
			}

			if ( gPlayerSex == 300 )
			{
				Gfx.image[30].draw(g, Menus.canvas_midx - (width / 6), baseY + (textOff>>5), 33);
			}
			else
			{
				Gfx.image[31].draw(g, Menus.canvas_midx - (width / 5), baseY + (textOff>>4), 33);
			}
			break;
		}

	case 261:
		if (gPlayerSex == 300)
		{
			Gfx.image[38].draw(g, Menus.canvas_midx, baseY, 3);
			Gfx.image[34].draw(g, Menus.canvas_midx - (width / 12), baseY, 33);
			Gfx.image[5].draw(g, Menus.canvas_midx + (width / 5), (height>>6) + baseY, 33);
		}
		else
		{
			Gfx.image[39].draw(g, Menus.canvas_midx, baseY, 3);
			Gfx.image[34].draw(g, Menus.canvas_midx + (width / 12), baseY, 33);
			Gfx.image[4].draw(g, Menus.canvas_midx - (width / 4), (height>>5) + baseY, 33);
		}
		break;

	case 262:	// new game
		{
			Gfx.image[37].draw(g, Menus.canvas_midx, baseY, 3);
			int characterY = (height>>7) + baseY;
			if (gPlayerSex == 300)
			{
				Gfx.image[32].draw(g, Menus.canvas_midx, characterY, 33);
			}
			else
			{
				Gfx.image[33].draw(g, Menus.canvas_midx, characterY, 33);
			}

			// now add start position text
			Gfx.hfont[0].drawString(g, resultStr, Menus.canvas_midx, Menus.canvas_midy - (height>>2), 1, false);
			break;
		}
	}
}

/**
 * Waits at least RESULT_MIN_TIME ms, then leaves on any key, on a tap with App.tapX of 0 or more,
 * or after RESULT_MAX_TIME ms. Result 262 goes to game state 4 and the others to 6.
 */
public static void UpdateResult()
{
if (Config.SINGLE_MEDIUM_FONT) ;

	if (bInitAfterLoad)
	{
		resultTime = 0;	// Reset count
		bInitAfterLoad = false;

		if (gResult == 260)
		{
			String dialectStr;

			// The town name is upper-cased and split at the first space, when that space is not
			// the first character.
			dialectStr = App.dictionary(townData[gCurrentTown][0]).toUpperCase();
			int space = dialectStr.indexOf(' ');
			if (space > 0)
			{
				resultStr = Gfx.hfont[2].getFromString(dialectStr.substring(0, space));
				resultStr2 = Gfx.hfont[2].getFromString(dialectStr.substring(space + 1));
			}
			else
			{
				resultStr = Gfx.hfont[2].getFromString(dialectStr);
				resultStr2 = null;
			}
		}
		else if (gResult == 262)	// new game
		{
			resultStr = Gfx.hfont[0].getFromString(App.dictionary(345));
		}
	}

	resultTime += App.time_taken;
	if (resultTime >= RESULT_MIN_TIME)
	{
		boolean bTouchChosen = false;
		if (Config.USE_POINTER && App.tapX >= 0)
		{
			bTouchChosen = true;
		}

		if (App.dbkeys != 0)
		{
			bTouchChosen = true;
		}

		if (resultTime >= RESULT_MAX_TIME)	// Max time
		{
			bTouchChosen = true;
		}

		if (bTouchChosen)
		{
			if (gResult == 262)
			{
				App.setGameState(4);
			}
			else
			{
				App.setGameState(6);
			}
		}
	}
}


// ************************** POPUP MENU ROUTINES *********************

public static void PopupInit(int style)
{
	// Resets the popup for a new message: each style picks a border image, fill colour and button
	// frame, and style 2 also changes fonts. The text vectors are created once and reused.
	puFont = 4;
	puAlign = 0;
	popupButFont = 5;

	popupLines = new Vector_Int();
	popupPages = 1;
	popupLineCounter = 0;
	popupCurrentPage = 0;

	switch (style)
	{
		case 0:
			popupImg = Gfx.image[13];
			popupCol = 10706979;
			popupButFrame = 0;
			break;

		case 1:
			popupImg = Gfx.image[14];
			popupCol = 35557;
			popupButFrame = 1;
			break;

		case 2:
			popupImg = Gfx.image[12];
			popupCol = 16777215;
			popupButFrame = 2;
			puFont = 6;
			popupButFont = 4;
			break;

		case 3:
			popupImg = Gfx.image[14];
			popupCol = 35557;
			popupButFrame = 1;
			break;
	}

	if (popupText == null)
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

/**
 * Affects only lines added after the call.
 */
public static void PopupSetFont(int font, int align)
{
	puFont = font;
	puAlign = align;
}

/**
 * Wraps text to three quarters of the canvas width and assigns each new line to a page; a line
 * that would push the page past 80% of the canvas height starts a new page. Example: a 320 px
 * canvas (256 px limit) with 20 px lines puts 12 lines on a page, and the 13th starts page two.
 */
public static void PopupAddLines(String text)
{
	int maxW = canvas_width * 3 / 4;

	textSplitLines(text, maxW, popupText, puFont);			// Split lines to new window width
	for (int i = 0; i < lineCount; i++)
	{
		// Font in the low bits and alignment from bit 16, so font 5 centred (1) is stored as
		// 65541.
		popupFont.addElement(puFont + (puAlign << 16));		// Add font to each line

		int popupMaxH = POPUP_PERC_HEIGHT*App.canvas_height/100;

		if ((popupH + Gfx.hfont[puFont].getHeight()) > popupMaxH)
		{
			// Start a new page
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

	// Wrapped text always sets the popup to at least the full wrap width.
	if (maxW > popupW)
	{
		popupW = maxW;
	}
}

public static void PopupAddLines(int strID)
{
	PopupAddLines(App.dictionary(strID));
}

/**
 * Adds one line without wrapping, widening the popup to fit it.
 */
public static void PopupAddLine(String str)
{
	BoxFont f = Gfx.hfont[puFont];
	byte[] fromString = f.getFromString(str);
	popupText.addElement(fromString);
	popupFont.addElement(puFont + (puAlign << 16));		// Add font to each line
	int width = f.getWidth(fromString);
	if (width > popupW)
	{
		popupW = width;
	}

	int popupMaxH = POPUP_PERC_HEIGHT*App.canvas_height/100;

	if ((popupH + Gfx.hfont[puFont].getHeight()) > popupMaxH)
	{
		// Start a new page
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

public static void PopupAddLine(int strID)
{
	PopupAddLine(App.dictionary(strID));
}

/**
 * An action1 of 0 or more adds a button row: its height is added, the popup widens to hold two
 * buttons with 2 px padding, and popupButX becomes a quarter of the spare width. The popup is then
 * centred; for example, 60 px buttons in a 200 px popup give popupButX 20.
 */
public static void PopupActivate(int action1, int action2)
{
	popupAction1 = action1;
	popupAction2 = action2;

// Adds buttons to text

	if (popupAction1 >= 0)
	{
		int btnW = Gfx.image[18].getElementWidth();
		int buttonPad = 2;
		int btnH = Gfx.image[18].getElementHeight();
		popupH += btnH;
		if (popupW < 2 * (btnW + buttonPad))
		{
			popupW = 2 * (btnW + buttonPad);
		}
		popupButX = (popupW - (btnW<<1)) >> 2;
		popupButW = btnW;
		popupButH = btnH;

		// The button labels use messages 7 and 6, the same ids as the left and right keys on the
		// yes/no menus.
		popupButStr1 = Gfx.hfont[5].getFromString(App.dictionary(7));
		popupButStr2 = Gfx.hfont[5].getFromString(App.dictionary(6));
	}

	Snd.PlaySFX(11);

// Sets active; subsequent PopupUpdates handle result
	popupActive = true;
	popupX = (App.canvas_width - popupW)>>1;
	popupY = (App.canvas_height - popupH)>>1;
}

static private void PopupFinished()
{
	popupActive = false;
}

public static void PopupDraw(Graphics g)
{
	if (popupActive)
	{
		// Multi-page popups are drawn at the fixed 80% height.
		if (popupPages > 1)
		{
			popupH = App.canvas_height*POPUP_PERC_HEIGHT/100;
			popupY = (App.canvas_height - popupH)>>1;
		}

		int x, y;
		g.setColor(0xff000000 | popupCol);
		g.fillRect(popupX, popupY, popupW, popupH);

		int w,h;
		w = popupImg.getElementWidth(); h = popupImg.getElementHeight();

		// TOP AND BOTTOM BORDERS
		g.setClip(popupX, 0, popupW, App.canvas_height);
		for (x = popupX; x < (popupX + popupW); x += w)
		{
			popupImg.draw(g, x, popupY - h, 1, 0);
			popupImg.draw(g, x, popupY + popupH, 5, 0);
		}

		// SIDE BORDERS
		g.setClip(0, popupY, App.canvas_width, popupH);
		for (y = popupY; y < (popupY + popupH); y += h)
		{
			popupImg.draw(g, popupX - w, y, 7, 0);
			popupImg.draw(g, popupX + popupW, y, 3, 0);
		}

		g.setClip(0, 0, App.canvas_width, App.canvas_height);

		// CORNERS
		popupImg.draw(g, popupX - w, popupY - h, 0, 0);
		popupImg.draw(g, popupX + popupW, popupY - h, 2, 0);
		popupImg.draw(g, popupX - w, popupY + popupH, 6, 0);
		popupImg.draw(g, popupX + popupW, popupY + popupH, 4, 0);

		y = popupY;
		// The current page's lines start after the counts of all earlier pages; the last page
		// shows whatever remains.
		int endPages = 0;
		int lineNumbers = popupText.size();
		if (popupPages > 1)
		{
			// First line of the current page
			for (int i = 0; i < popupCurrentPage; i++)
			{
				endPages += popupLines.elementAt(i);
			}
		}

		int counter;
		if (popupCurrentPage == popupPages - 1)
		{
			counter = lineNumbers - endPages;
		}
		else
		{
			counter = popupLines.elementAt(popupCurrentPage);
		}

		for (int i = endPages; i < endPages + counter; i++)
		{
			byte[] txt = popupText.elementAt(i);
			int fontAlign = popupFont.elementAt(i);
			int fa = fontAlign >> 16;
			int f = fontAlign & 255;
			// Alignment 8 right-aligns, 1 centres, and any other value aligns left.
			switch (fa)
			{
				case 8:		// Right align
					x = popupX + popupW;
					break;

				case 1:		// Centre align
					x = popupX + (popupW >> 1);
					break;

				default:
					x = popupX + 0;
					break;
			}

			Gfx.hfont[f].drawTextLine(g, txt, x, y, fa, null, 0, 0);
			y += Gfx.hfont[f].getHeight();
		}

		// Softkeys, if required
		if (popupAction1 >= 0)
		{
			Gfx.image[18].draw(g, popupX + popupButX, y, popupButFrame, 0);
			Gfx.image[18].draw(g, popupX + popupW - popupButX, y, popupButFrame, 8);

			// Pad buttons
			if (Config.USE_POINTER)
			{
				if (App.pointTapped(popupX + popupButX - PAD_EXTRA, y - PAD_EXTRA,
					popupX + popupButX + popupButW + PAD_EXTRA, popupButH + y + PAD_EXTRA))
				{
					// A tapped button injects 512, which is inside the select mask 0x20210, or
					// 1024, the back bit 0x400; PopupUpdate maps these to popupAction1 and
					// popupAction2.
					App.tapKey = 512;
				}
				if (App.pointTapped(popupX + popupW - popupButX - popupButW - PAD_EXTRA, y - PAD_EXTRA,
					popupX + popupW - popupButX + PAD_EXTRA, popupButH + y + PAD_EXTRA))
				{
					App.tapKey = 1024;
				}
			}

			y += (Gfx.image[18].getHeight()>>1);
			Gfx.hfont[popupButFont].drawTextLine(g, popupButStr1, popupX + popupButX + (popupButW>>1), y, 3, null, 0, 0);
			Gfx.hfont[popupButFont].drawTextLine(g, popupButStr2, popupX + popupW - popupButX - (popupButW>>1), y, 3, null, 0, 0);
		}
		else
		{
			if (Config.USE_POINTER)
			{
				// Without buttons, a tap on the popup turns the page, or acts as back on the last
				// page.
				if (App.pointTapped(popupX - w, popupY - h, popupX + popupW + w, popupY + popupH + h))
				{
					if (popupCurrentPage < popupPages - 1)
					{
						popupCurrentPage++;
					}
					else
					{
						App.tapKey = 1024;
					}
				}
			}
		}
	}
}

/**
 * Returns 0 while no choice has been made. Any key first turns pages; on the last page, select
 * returns popupAction1 and back returns popupAction2, closing the popup.
 */
public static int PopupUpdate()
{
	int ret = 0;

// Checks for Softkey tap, SK1/Fwd press
	if (popupActive)
	{
		dbk = App.dbkeys;
		if (Config.USE_POINTER)
		{
			dbk |= App.tapKey;
			App.tapKey = 0;
		}
		if( dbk != 0 )
		{
			if(popupCurrentPage < popupPages - 1)
			{
				popupCurrentPage++;
			}
			else if ((dbk & 0x20210) != 0)
			{
				PopupFinished();
				Snd.PlaySFX(10);
				ret = popupAction1;
			}
			else if ((dbk & 0x400) != 0)
			{
				PopupFinished();
				ret = popupAction2;
			}
		}
	}
	return ret;
}

/**
 * Shows help tip number town, with title message 2*town + 210 and body 2*town + 211 (tip 4 uses
 * 218 and 219), and fills placeholders for some tips. It then marks the tip as done in gTipStatus;
 * the popup has no buttons, so dismissing it returns -1.
 */
public static void popupHelpTip(int town)
{
	PopupInit(3);
	PopupSetFont(5, 1);
	PopupAddLine((town << 1) + 210);
	PopupSetFont(4, 0);
	PopupAddLine("");

	String swapMe = App.dictionary((town << 1) + 211);
	String subString;
	String replaceString;
	String stringOne;
	String stringTwo;
	int replaceInt;
	switch (town)
	{
		case 4:
			// Swap the placeholders with the dynamic data
			subString = "[currentTown]";
			replaceString = App.dictionary(townData[gCurrentTown][0]);
			stringOne = App.ReplaceString(swapMe, subString, replaceString);
			subString = "[destinationTown]";
			replaceString = App.dictionary(townData[gTownClicked][0]);
			stringTwo = App.ReplaceString(stringOne, subString, replaceString);
			subString = "[transportNeeded]";
			replaceInt = townData[gTownClicked][1];
			// The transport name id is the clicked town's value offset by 500.
			replaceInt += 500;
			replaceString = GetTransportName(replaceInt);
			stringOne = App.ReplaceString(stringTwo, subString, replaceString);
			stringTwo = App.ReplaceString(stringOne, subString, replaceString);
			swapMe = stringTwo;
			break;

		case 6:
			// Checks houses 1 up to townData[0][2] - 1, and for each owned one replaces "[profit]"
			// with that house's income times 7.
			for (int i = 1; i < townData[0][2]; i++)
			{
				if (gHouseOwned[i])
				{
					subString = "[profit]";
					replaceInt = App.pTown.getHouseIncome(i);
					replaceInt *= 7;
					replaceString = "" + replaceInt;
					swapMe = App.ReplaceString(swapMe, subString, replaceString);
				}
			}
			break;

		case 7:
		case 8:
			subString = "[day]";
			replaceString = "" + gCurrentDay;
			stringOne = App.ReplaceString(swapMe, subString, replaceString);
			subString = "[minimum]";
			replaceString = "" + (int)townData[gCurrentTown][4];
			stringTwo = App.ReplaceString(stringOne, subString, replaceString);
			subString = "[currentCash]";
			replaceString = "" + gTotalPlayerMoney;
			stringOne = App.ReplaceString(stringTwo, subString, replaceString);
			swapMe = stringOne;
			break;

		case 9:
			subString = "[pokerBalance]";
			replaceString = "" + playerstat_dayPokerEarnings;
			swapMe = App.ReplaceString(swapMe, subString, replaceString);
			break;

		case 12:
			subString = "[1prize]";
			replaceString = "" + App.pTable.winnerAmounts[0];
			stringOne = App.ReplaceString(swapMe, subString, replaceString);
			subString = "[2prize]";
			replaceString = "" + App.pTable.winnerAmounts[1];
			stringTwo = App.ReplaceString(stringOne, subString, replaceString);
			subString = "[3prize]";
			replaceString = "" + App.pTable.winnerAmounts[2];
			stringOne = App.ReplaceString(stringTwo, subString, replaceString);
			swapMe = stringOne;
			break;

		case 14:
			subString = "[competitor]";
			replaceInt = townData[gCurrentTown][15] + townData[gCurrentTown][16];
			replaceString = App.dictionary(replaceInt);
			stringOne = App.ReplaceString(swapMe, subString, replaceString);
			stringTwo = App.ReplaceString(stringOne, subString, replaceString);
			subString = "[transportType]";
			replaceString = GetTransportName(playerstat_currentTransport + 1);
			stringOne = App.ReplaceString(stringTwo, subString, replaceString);
			subString = "[townName]";
			replaceString = App.dictionary(townData[gCurrentTown][0]);
			stringTwo = App.ReplaceString(stringOne, subString, replaceString);
			swapMe = stringTwo;
			break;
	}

	PopupAddLines(swapMe);
	PopupActivate(-1, -1);
	gTipStatus[town] = false;
}



}
