/*
 * Drives every menu screen of the game through static state, so only one menu is live at a time.
 * Each screen is a short opcode array that menuSetupData turns into three parallel vectors of row
 * text, row targets and row positions; calcMenuSpacing lays those rows out and DrawMenuItems
 * paints them. menuSetState is the hub: it reads the old row's target, clears the screen, then
 * either builds a new one or runs an action such as saving, loading a language or switching game
 * state. menuUpdate runs each frame and turns key and pointer input into moves or a delayed
 * menuSetState. The same statics also serve a paged popup box, a result screen, a name and gender
 * editor and a medal grid.
 */
package c2ma.android.GovernorOfPoker.installer.demo;

import javax.microedition.lcdui.Graphics;

/**
 * Game fields used here without qualification, such as gUserName, townData, gCareerStarted and the
 * playerstat_ counters, are not declared in this class and so come from the superclass. Nothing is
 * instance based: the constructor is empty and every member is static.
 */
public class Menus extends Globals
{
	/**
	 * Each MNU_ id is also a row index into menuData, so a value must equal its position in that
	 * table. Ids with a null row, and ids of 40 and above that lie past the table, are handled by
	 * explicit cases in menuSetState.
	 */
	static	final byte	MNU_NONE 				= (byte)0;
	static	final byte	MNU_MAIN 				= (byte)1;
	static	final byte	MNU_TOWN_PAUSE 			= (byte)2;
	static	final byte	MNU_TABLE_PAUSE 		= (byte)3;
	static	final byte	MNU_QUICK_POKER 		= (byte)4;
	static	final byte	MNU_OPTIONS 			= (byte)5;
	static	final byte	MNU_GAME_OPTIONS 		= (byte)6;
	static	final byte	MNU_HELP 				= (byte)7;
	static	final byte	MNU_ABOUT 				= (byte)8;
	static	final byte	MNU_INSTRUCTIONS 		= (byte)9;
	static	final byte	MNU_SAVE_QUIT 			= (byte)12;
	static	final byte	MNU_LEAVE_TOURNAMENT 	= (byte)13;
	static	final byte	MNU_LEAVE_CASHGAME 		= (byte)14;
	static	final byte	MNU_CONFIRM_EXIT 		= (byte)15;
	static	final byte	MNU_SOUND_SELECT		= (byte)16;
	static	final byte	MNU_BUY_FULL			= (byte)17;
	static	final byte	MNU_DEMO_EXIT			=  (byte)18;
	static	final byte	MNU_BUY_MORE 			=  (byte)19;
	static	final byte	MNU_CONFIRM_QUIT 		= (byte)20;
	static	final byte	MNU_CONFIRM_SAVEQUIT 	= (byte)21;
	static	final byte	MNU_LANGUAGE 			= (byte)22;
	static	final byte	MNU_CONFIRM_NEW_PLAYER 	= (byte)26;
	static	final byte	MNU_OPT_TEXT 			= (byte)-2;
	static	final byte	MNU_CONFIRM_LEAVE_TABLE	= (byte)27;
	static	final byte	MNU_CONFIRM_QUIT_GAME	= (byte)28;
	static	final byte	MNU_NEXT_DAY 			= (byte)25;
	static  final byte  MNU_HELP_0              = (byte)30;
	static  final byte  MNU_HELP_1              = (byte)31;
	static  final byte  MNU_HELP_2              = (byte)32;
	static  final byte  MNU_HELP_3              = (byte)33;
	static  final byte  MNU_POKER_HANDS         = (byte)34;
	static  final byte  MNU_BLINDS              = (byte)35;
	static  final byte  MNU_PRE_FLOP            = (byte)36;
	static  final byte  MNU_FLOP                = (byte)37;
	static  final byte  MNU_TURN_RIVER          = (byte)38;
	static  final byte  MNU_SHOWDOWN            = (byte)39;
	static	final byte	MNU_NEW_PLAYER 			= (byte)40;
	static	final byte	MNU_GENDER 				= (byte)41;
	static	final byte	MNU_REWARDS 			= (byte)42;
	static	final byte	MNU_STATISTICS 			= (byte)43;
	static	final byte	MNU_OVERVIEW 			= (byte)44;
	static	final byte	MNU_QA_TEST 			= (byte)45;

	/**
	 * ACTION_ ids share one value space with the MNU_ ids, because any row or softkey target is
	 * passed straight to menuSetState. Action cases there run a side effect and mostly return
	 * without building a screen, so an action value must never equal a menu id. All ids also stay
	 * below 0x10000, clear of the ITEMFLAG bits.
	 */
	static	final byte	ACTION_LOAD_LANGUAGE	= (byte)50;
	static	final byte	ACTION_SHOW_MAP			= (byte)51;
	static	final byte	ACTION_NEXT_DAY			= (byte)52;
	static	final byte	ACTION_LEAVE_TABLE		= (byte)53;
	static	final byte	ACTION_RESET_GAME		= (byte)56;
	static	final byte	ACTION_EXIT_GAME		= (byte)57;
	static	final byte	ACTION_LAUNCH_URL		= (byte)58;
	static	final byte	ACTION_QUIT_MENU		= (byte)59;
	static	final byte	ACTION_CONTINUE			= (byte)60;
	static	final byte	ACTION_START_SOUND_ON	= (byte)65;
	static	final byte	ACTION_START_SOUND_OFF	= (byte)66;
	static	final byte	ACTION_SAVE_QUIT		= (byte)67;
	static	final byte	ACTION_NEW_PLAYER		= (byte)68;

	static	final byte	ACTION_START_GAME		= (byte)100;
	static	final byte	ACTION_START_QUICKGAME	= (byte)101;

	static	final byte	ACTION_QA_ADDCASH		= (byte)90;
	static	final byte	ACTION_QA_UNLOCK		= (byte)91;
	static  final byte  ACTION_QA_ENDSCREEN     = (byte)92;
	

	// options flags
	static final byte FLAG_CONNECTED	= (byte)1;
	/**
	 * These flags are read only by testFlag for the MI_IF_SET and MI_IF_NOT opcodes.
	 * FLAG_TINY_BUILD and FLAG_REDEAL have no case there, so testFlag returns false for them, and
	 * an MI_IF_NOT FLAG_TINY_BUILD guard always keeps its item.
	 */
	static final byte FLAG_SIMPLESOUND	= (byte)2;
	static final byte FLAG_EXITURL		= (byte)3;
	static final byte FLAG_CASHGAME		= (byte)4;
	static final byte FLAG_QUICKPOKER	= (byte)5;
	static final byte FLAG_TINY_BUILD   = (byte)6;
	static final byte FLAG_MENUEXIT   = (byte)7;
	static final byte FLAG_TOUCHBUTTONS = (byte)8;
	static final byte FLAG_REDEAL = (byte)9;
	
	// option menu values
	static	final byte	OPTION_SOUND		= (byte)0;
	static	final byte	OPTION_MUSIC		= (byte)1;
	static	final byte	OPTION_VIBRATION	= (byte)2;
	static	final byte	OPTION_HINTS		= (byte)3;
	static  final byte  OPTION_QP_PLAYERS   = (byte)4;
	static  final byte  OPTION_QP_CITY      = (byte)5;

	/**
	 * Sizes menuOptions, menuOptionText and menuOptionString. An option index must be below this
	 * value and also below the length of option_range, which is 6 as well.
	 */
	static final int NUM_OPTIONS   = 6;

	// menu data opcodes; opcodes >= MI_PARAM1 take one parameter, >= MI_PARAM2 take two
	static final byte	MI_LOGO			= (byte)1;
	static final byte	MI_END			= (byte)2;
	static final byte	MI_SIDESCROLL	= (byte)3;
	static final byte	MI_YES_NO		= (byte)4;
	static final byte	MI_ABOUT_TEXT	= (byte)5;
	static final byte	MI_NIGHTFLAG	= (byte)6;
	/**
	 * Operand count follows from an opcode's value: menuSetupData reads one extra short when op >=
	 * 7 and a second one when op >= 15. MI_LOGO (1) therefore takes none, MI_TITLE (9) takes one
	 * and MI_SELECT (21) takes two. MI_LOAD_GFX shares the value 7 and MI_LEFTKEY shares 15.
	 * MI_QA_TEST (24) and MI_INFOBOX (20) have no case, so their two operands are consumed and
	 * skipped.
	 */
	static final byte	MI_PARAM1		= (byte)7;
	static final byte	MI_LOAD_GFX		= MI_PARAM1;
	static final byte	MI_TITLE		= (byte)9;
	static final byte	MI_TEXT			= (byte)10;
	static final byte	MI_SUBTITLE		= (byte)11;
	static final byte	MI_IF_SET		= (byte)12;
	static final byte	MI_IF_NOT		= (byte)13;
	static final byte	MI_PARAM2		= (byte)15;
	static final byte	MI_LEFTKEY		= MI_PARAM2;
	static final byte	MI_RIGHTKEY		= (byte)16;
	static final byte	MI_SELECT		= (byte)21;
	static final byte	MI_OPTION		= (byte)22;
	static final byte	MI_BUYMORE		= (byte)25;
	static final byte	MI_DEMO			= (byte)26;
	static final byte	MI_QA_TEST		= (byte)24;
	static final byte	MI_INFOBOX		= (byte)20;

	// menu item flags stored in vTarget
	static final int	ITEMFLAG_TEXTLINE		= 0x10000;
	/**
	 * These bits are ORed into vTarget entries above the low byte. That low byte holds an option
	 * index or a menu or action id. Handlers mask with 0x0ff to recover an option index: the hints
	 * option row is stored as 0x80000 | 3 = 0x80003. A target that has the OPTIONS or TEXTLINE bit
	 * never triggers navigation.
	 */
	static final int	ITEMFLAG_LEFTPAIR		= 0x20000;
	static final int	ITEMFLAG_RIGHTPAIR		= 0x40000;
	static final int	ITEMFLAG_OPTIONS		= 0x80000;
	static final int	ITEMFLAG_LEFTINDENT		= 0x100000;
	static final int	ITEMFLAG_RIGHTINDENT	= 0x200000;
	static final int	ITEMFLAG_SUBTITLE		= 0x400000;

	/**
	 * Values match the direction argument of drawArrow and the frame index into image 7; a lit
	 * arrow adds 4, which equals ARROW_HILITE.
	 */
	static final int	ARROW_UP		= 0;
	static final int	ARROW_DOWN		= 1;
	static final int	ARROW_LEFT		= 2;
	static final int	ARROW_RIGHT		= 3;
	static final int	ARROW_HILITE	= 4;

	// transitions
	static	final int	MENUSTATE_INITIALISE	= 0;
	static	final int	MENUSTATE_LOADING		= 1;
	static	final int	MENUSTATE_APPEAR		= 2;
	static	final int	MENUSTATE_DISAPPEAR		= 3;
	static	final int	MENUSTATE_NORMAL		= 0;
	static	final int	MENUSTATE_STANDARD		= 1;
	static	final int	MENUSTATE_TOWN_POPUP	= 2;
	static	final int	MENUSTATE_TABLE_POPUP	= 3;

	static	int 	yTop;  			 				// title position y
	static	int 	yMenuStart;  	 	 				// menu position y
	static	int 	yTextStart;  	 	 				// text position y
	static	int    yBottom;	 
	static	int    menuYbottom;	 
	static	int 	yMenuLen;
	static	int 	yTextLen;
	static	int    menuYtop, editboxY, editboxH, buttonHgt, buttonWid, menuLineSpace, textHgt;
	/**
	 * Holds the current value of each option, which UpdateOption copies into the matching App
	 * flag. menuOptionText holds each option's base dictionary index, and the label shown is
	 * dictionary(base + value). For OPTION_SOUND with base 49, value 0 shows string 49 and value 1
	 * shows string 50.
	 */
	static	int 	menuOptions[];		 				//index of selected options	
	/**
	 * Gives the number of values each option cycles through, indexed like menuOptions.
	 * setOptionValue wraps against it, so OPTION_QP_PLAYERS runs 0..3 to match the four entries of
	 * tablePlayers and extraPlayers. OPTION_QP_CITY runs 0..12 and is used as a townData row.
	 */
	private static byte [] 	option_range = {2, 2, 2, 2, 4, 13};
	static	int 	menuOptionText[];
	static	byte[][]	menuOptionString;
	static  boolean bYesNoOnly;

	/**
	 * Row i of the screen is described by element i of all three vectors: its font-encoded text,
	 * its target with ITEMFLAG bits, and an int[4] of x start, y offset, x end and y end offset.
	 * The y offsets are relative to yMenuStart for button rows and to yTextStart for text rows.
	 * DrawMenuItems draws buttons from indices 0..numMenuLines-1, so button rows are expected
	 * ahead of any text rows.
	 */
	static	Vector_ByteArray 	vMenuText;
	static	Vector_Int 		vTarget;
	static	Vector_IntArray 	vMenuPos;

	/**
	 * Gates the one-time allocation of remember and the option arrays in both Init and menuInit,
	 * so whichever of the two runs first allocates them.
	 */
	static boolean bInitFirstTime = true;
	static boolean bAskSound = true;

	/**
	 * Both tables are indexed by the OPTION_QP_PLAYERS value when a quick game starts. A value of
	 * 2 gives 8 table players and 8 extra players, while a value of 0 gives 5 and 0.
	 */
	private static final int [] tablePlayers = {5, 8, 8, 8};
	private static final int [] extraPlayers = {0, 0, 8, 16};

	// scrollable menus etc
	static	boolean bTextScrolls;	 		// does the text scroll?
	static	boolean bMenuScrolls;	 		// does the sidemenu scroll?
	static	boolean bScrollbarGrabbed;		// has user grabbed the scrollbar
	/**
	 * Holds a row index, or TOUCH_BUTTON_LEFT or TOUCH_BUTTON_RIGHT while a touch soft button is
	 * chosen, or -1 when the pointer rests on nothing. The remember store ignores values of 100
	 * and above so touch button ids are never saved.
	 */
	static 	int 	menuSelect;				// one is selected at this instant in time.
	static 	int 	textTop;				// item currently at the top
	static 	int 	menuTop;				// index of menuitem at top of the screen
	static 	int 	textShow;				// number per screen
	static 	int 	menuShow;				// number per screen
	static 	int 	numTextLines;
	static 	int 	numMenuLines;

	/**
	 * The scrollbar geometry is recomputed by calcMenuSpacing. scrollBarX and scrollBarY are
	 * written while drawing so the grab test in menuDefaultHandler hits the thumb where it was
	 * last drawn. scrollRepeat counts down the key auto-repeat for both scroll directions.
	 */
	static	int scrollTop, scrollBarX, scrollBarY, scrollLen, scrollSize, scrollRepeat;

	static int panelWidth;					// drawable panel width in pixels
	static int textWidth;					// process this many pixels wide when laying out text
	static int menuGfx;

	static	boolean	bShowTitle;
	static	byte[]	txt_title;
	static	byte[]	txt_demo;
	static	boolean	bShowLogo;
	static	int 	menuState;
	static	int 	canvas_width, canvas_height, canvas_midx, canvas_midy;
	static 	boolean bNeedsSizing;
	static	int 	arrowH, arrowW;
	/**
	 * Extra pixels added on every side of each touch hit box in this class; with 0 each box
	 * matches its drawn image exactly.
	 */
	static  int     PAD_EXTRA = 0;
    // the menu item to highlight - only valid while touching
    static int        menuHilight; 

	static boolean    bLastPointerDown = false;

	static	boolean bNightScreen;
	static	boolean bTextScreen;
	static	boolean bWantedMode;
	static  boolean bInGame;

    static boolean  butLeft, butRight; 
    static int      butLeftX, butRightX;
	static int      butYpos;
	static byte[] butStr1; 
	static byte[] butStr2;

	/**
	 * Chosen above any realistic row count so they can share menuSelect with row indices without
	 * clashing.
	 */
	static final int TOUCH_BUTTON_LEFT = 101;
	static final int TOUCH_BUTTON_RIGHT = 102;

	static	short[] menuPermGFX  =      { 2, 6, 7, 77 }; 
	static	short[] menuGFX =           { 1, 2, 4, 5, 6, 7, 77 };
	/**
	 * Each entry is an opcode followed by its operands, usually a dictionary string index and a
	 * target. MI_LEFTKEY 1, 0 sets softkey label 1 with target 0. setLeftKey creates no touch
	 * button for label 1, and a zero targetFwd lets the confirm key fall through to the selected
	 * row's own target.
	 */
	static	short[] menu_Main = 
	{
			MI_TITLE, 41, 
			MI_SELECT, 18,	ACTION_START_GAME, 	
			MI_SELECT, 19, 	MNU_QUICK_POKER,
			MI_SELECT, 20,	MNU_CONFIRM_NEW_PLAYER,
			MI_QA_TEST, 0,	MNU_QA_TEST, 
			MI_SELECT, 21, 	MNU_OPTIONS,
			MI_SELECT, 22, 	MNU_HELP,
			MI_SELECT, 23, 	MNU_ABOUT,   
			MI_BUYMORE, 42, MNU_BUY_MORE,                   
			MI_DEMO, 43, 	MNU_BUY_FULL,
			MI_SELECT, 44,	MNU_CONFIRM_EXIT,
			MI_LEFTKEY, 1, 	0,		 
			MI_END
	};

    static	short[] menu_TownPause = 
	{
			MI_TITLE, 17, 
			MI_SELECT, 26, 	ACTION_SHOW_MAP,
			MI_SELECT, 27,	MNU_NEXT_DAY,	
			MI_SELECT, 28,	MNU_STATISTICS,		
			MI_SELECT, 29,	MNU_REWARDS,		
			MI_SELECT, 21,	MNU_GAME_OPTIONS,			
			MI_SELECT, 30,	MNU_SAVE_QUIT,
			MI_LEFTKEY, 1, 	0,		
			MI_RIGHTKEY, 31, ACTION_CONTINUE,
			MI_END
	};

	static	short[] menu_QuickPoker = 
    {
        MI_TITLE, 19,
        MI_OPTION, 246,	OPTION_QP_PLAYERS,
        MI_OPTION, 250,	OPTION_QP_CITY,
        MI_SELECT, 18,	ACTION_START_QUICKGAME,	
        MI_LEFTKEY, 1,	0,
        MI_RIGHTKEY, 25, MNU_MAIN,
		MI_END
    };
	/**
	 * An MI_IF_SET or MI_IF_NOT opcode guards only the single item after it. Exactly one of the
	 * two leave entries is therefore built, chosen by the cash-game flag, and the save entry is
	 * dropped during quick poker.
	 */
	private static short[] menu_TablePause = 
	{
			MI_TITLE, 17, 
			MI_IF_SET, FLAG_CASHGAME,
				MI_SELECT, 32,	MNU_LEAVE_CASHGAME,
			MI_IF_NOT, FLAG_CASHGAME,
				MI_SELECT, 32,	MNU_LEAVE_TOURNAMENT,
			MI_SELECT, 33,	MNU_OVERVIEW,
			MI_SELECT, 34,	MNU_INSTRUCTIONS,
			MI_SELECT, 21,	MNU_GAME_OPTIONS,			
			MI_IF_NOT, FLAG_QUICKPOKER,
				MI_SELECT, 30,	MNU_SAVE_QUIT,
			MI_LEFTKEY, 1, 	0,		 
			MI_RIGHTKEY, 31, ACTION_CONTINUE,
			MI_END
	};

	/**
	 * This screen differs from menu_GameOptions only in its back key, which returns to MNU_MAIN
	 * here and runs ACTION_CONTINUE there.
	 */
	private static short[] menu_Options = 
	{
			MI_TITLE, 21,
			MI_OPTION, 49, OPTION_SOUND,
			MI_IF_NOT, FLAG_TINY_BUILD, 
				MI_OPTION, 51, OPTION_HINTS,
			MI_LEFTKEY, 1, 	0,
			MI_RIGHTKEY, 3, MNU_MAIN,
			MI_END
	};

	private static short[] menu_GameOptions = 
	{
			MI_TITLE, 21,
			MI_OPTION, 49, OPTION_SOUND,
			MI_IF_NOT, FLAG_TINY_BUILD, 
				MI_OPTION, 51, OPTION_HINTS,
			MI_LEFTKEY, 1, 	0,
			MI_RIGHTKEY, 31, ACTION_CONTINUE,
			MI_END
	};

	private static short[] menu_Help = 
	{
			MI_TITLE, 22,
			MI_SELECT, 64, MNU_HELP_0,
			MI_IF_NOT, FLAG_TINY_BUILD,
				MI_SELECT, 66, MNU_HELP_1,
			MI_SELECT, 68, MNU_HELP_2,
			MI_IF_NOT, FLAG_TINY_BUILD,
				MI_SELECT, 73, MNU_HELP_3,
			MI_LEFTKEY, 1, 	0,
			MI_RIGHTKEY, 3, MNU_MAIN,
			MI_END

	};

	private static short[] menu_Help0 =
	{
		MI_TITLE, 64,
		MI_TEXT, 65,
		MI_RIGHTKEY, 3, MNU_HELP,
		MI_END
	};

	private static short[] menu_Help1 =
	{
		MI_TITLE, 66,
		MI_TEXT, 67,
		MI_RIGHTKEY, 3, MNU_HELP,
		MI_END
	};

	private static short[] menu_Help3 =
	{
		MI_TITLE, 73,
		MI_TEXT, 74,
		MI_RIGHTKEY, 3, MNU_HELP,
		MI_END
	};

	private static short[] menu_About = 
	{
			MI_TITLE, 23,
			MI_ABOUT_TEXT, 
			MI_TEXT, 60, 
			MI_TEXT, 61, 
			MI_TEXT, 62, 
			MI_RIGHTKEY, 3, MNU_MAIN,
			MI_END
	};

	/**
	 * MI_YES_NO sets bYesNoOnly, which narrows the confirm key mask in menuDefaultHandler from
	 * 0x20210 to 0x200, so only that key reaches the left target.
	 */
	private static  short[] menu_ConfirmExit = 
	{
		MI_TITLE, 44,
		MI_TEXT, 54, 					
		MI_LEFTKEY, 7, ACTION_EXIT_GAME,	
		MI_RIGHTKEY, 6, MNU_MAIN,
		MI_YES_NO,
		MI_END
	};

	private static short[] menu_StartSound = 
	{
			MI_LOGO,
			MI_TEXT, 45,
			MI_LEFTKEY, 7, ACTION_START_SOUND_ON,		
			MI_RIGHTKEY, 6, ACTION_START_SOUND_OFF,
			MI_YES_NO,
		MI_END
	};

	/**
	 * With FLAG_EXITURL clear no left key is set. targetFwd then stays 0, and the only selectable
	 * row is text, so confirm does nothing and only the back key leaves this screen.
	 */
	private static short[] menu_BuyFull = 
	{
			MI_TITLE, 43,
			MI_IF_SET, FLAG_EXITURL,
				MI_TEXT, 58,
			MI_IF_NOT, FLAG_EXITURL,
				MI_TEXT, 59,
			MI_IF_SET, FLAG_EXITURL,
				MI_LEFTKEY, 5, ACTION_LAUNCH_URL,
			MI_RIGHTKEY, 3, MNU_MAIN,
			MI_YES_NO,
			MI_END
	};

 	private static short[] menu_DemoExit = 
	{
			MI_TITLE, 16,
			MI_IF_SET, FLAG_EXITURL,
				MI_TEXT, 58,
			MI_IF_NOT, FLAG_EXITURL,
				MI_TEXT, 59,
			MI_IF_SET, FLAG_EXITURL,
				MI_LEFTKEY, 5, ACTION_LAUNCH_URL,
			MI_RIGHTKEY, 2, ACTION_EXIT_GAME,
			MI_YES_NO,
		MI_END
	};   

	private static short[] menu_BuyMore = 
	{
			MI_TITLE, 42,
			MI_TEXT, 57, 	
			MI_LEFTKEY, 7, ACTION_LAUNCH_URL,
			MI_RIGHTKEY, 6, MNU_MAIN,
			MI_YES_NO,
		MI_END
	};

	private static short[] menu_ConfirmQuit = 
	{
		MI_LOGO,
		MI_TEXT, 56,
		MI_LEFTKEY, 7, ACTION_QUIT_MENU,			
		MI_RIGHTKEY, 6, MNU_MAIN,
		MI_YES_NO,
	MI_END
	};

	/**
	 * Has no text and no left key: it shows the logo flag and offers only the back key to
	 * MNU_MAIN.
	 */
	private static short[] menu_ConfirmSaveQuit = 
	{
			MI_LOGO,
			MI_RIGHTKEY, 6, MNU_MAIN,		
			MI_YES_NO,
		MI_END
	};

	private static short[] menu_SaveQuit = 
	{
			MI_TEXT, 339, 
			MI_LEFTKEY, 24, ACTION_SAVE_QUIT,
			MI_RIGHTKEY, 25, ACTION_CONTINUE,
			MI_YES_NO,
		MI_END
	};

	private static short[] menu_ConfirmNewPlayer = 
	{
			MI_TEXT, 344, 
			MI_LEFTKEY, 24, MNU_NEW_PLAYER,
			MI_RIGHTKEY, 25, MNU_MAIN,
			MI_YES_NO,
		MI_END
	};

	private static short[] menu_LeaveTournament = 
	{
			MI_TITLE, 32, 
			MI_TEXT, 340, 
			MI_LEFTKEY, 24, ACTION_LEAVE_TABLE,
			MI_RIGHTKEY, 31, ACTION_CONTINUE,
			MI_YES_NO,
	MI_END
	};

	private static short[] menu_LeaveCashGame = 
	{
			MI_TITLE, 32, 
			MI_TEXT, 341,
			MI_LEFTKEY, 24, ACTION_LEAVE_TABLE,
			MI_RIGHTKEY, 31, ACTION_CONTINUE,
			MI_YES_NO,
		MI_END
	};
	private static short[] menu_Instructions = 
	{
			MI_TITLE, 34,
			MI_SELECT, 35, MNU_POKER_HANDS,
			MI_SELECT, 36, MNU_BLINDS,
			MI_SELECT, 37, MNU_PRE_FLOP,
			MI_SELECT, 38, MNU_FLOP,
			MI_SELECT, 39, MNU_TURN_RIVER,
			MI_SELECT, 40, MNU_SHOWDOWN,
			MI_LEFTKEY, 1, 0,
			MI_RIGHTKEY, 31, ACTION_CONTINUE,
	MI_END
	};
	
	private static short[] menu_PokerHands = 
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
	
	private static short[] menu_Blinds = 
	{
			MI_TITLE, 36,
			MI_SUBTITLE, 136, MI_TEXT, 137,
			MI_SUBTITLE, 138, MI_TEXT, 139,
			MI_SUBTITLE, 140, MI_TEXT, 141,
			MI_RIGHTKEY, 3, MNU_INSTRUCTIONS,
	MI_END
	};
	
	private static short[] menu_PreFlop = 
	{
			MI_TITLE, 37,
			MI_SUBTITLE, 142, MI_TEXT, 143,
			MI_RIGHTKEY, 3, MNU_INSTRUCTIONS,
	MI_END
	};
	
	private static short[] menu_Flop = 
	{
			MI_TITLE, 38,
			MI_SUBTITLE, 144, MI_TEXT, 145,
			MI_RIGHTKEY, 3, MNU_INSTRUCTIONS,
	MI_END
	};
	
	private static short[] menu_TurnRiver = 
	{
			MI_TITLE, 39,
			MI_SUBTITLE, 146, MI_TEXT, 147,
			MI_SUBTITLE, 148, MI_TEXT, 149,
			MI_RIGHTKEY, 3, MNU_INSTRUCTIONS,
	MI_END
	};
	
	private static short[] menu_Showdown = 
	{
			MI_TITLE, 40,
			MI_SUBTITLE, 150, MI_TEXT, 151,
			MI_RIGHTKEY, 3, MNU_INSTRUCTIONS,
	MI_END
	};
	
	/**
	 * Indexed directly by menu id. Null rows, and ids past the end of the table, are either built
	 * by explicit cases in menuSetState or fall to its default case. Row 32 is null because
	 * MNU_HELP_2 is built in code from Config flags.
	 */
	private static short[][] menuData = 
	{
		null,
		menu_Main,					// 1
		menu_TownPause,				// 2
		menu_TablePause,			// 3
		menu_QuickPoker,			// 4
		menu_Options,				// 5
		menu_GameOptions,			// 6
		menu_Help,					// 7 - MNU_HELP
		menu_About,					// 8 - MNU_ABOUT
		menu_Instructions,			// 9
		null, 
		null, 
		menu_SaveQuit,				// 12 - MNU_SAVE_QUIT
		menu_LeaveTournament,		// 13 - MNU_LEAVE_TOURNAMENT
		menu_LeaveCashGame,			// 14 - MNU_LEAVE_CASHGAME
		menu_ConfirmExit,			// 15 - MNU_CONFIRM_EXIT
		menu_StartSound,			// 16 - MNU_SOUND_SELECT
		menu_BuyFull,				// 17 - MNU_BUY_FULL
		menu_DemoExit,				// 18 - MNU_DEMO_EXIT
		menu_BuyMore,				// 19 - MNU_BUY_MORE
		menu_ConfirmQuit,			// 20 - MNU_CONFIRM_QUIT
		menu_ConfirmSaveQuit,		// 21 - MNU_CONFIRM_SAVEQUIT
		null, 						// 22 - MNU_LANGUAGE
		null, 
		null, 
		null, 						// 25 - MNU_NEXT_DAY
		menu_ConfirmNewPlayer,		// 26 - MNU_CONFIRM_NEW_PLAYER
		null,						// 27 - MNU_CONFIRM_LEAVE_TABLE
		null,						// 28 - MNU_CONFIRM_QUIT_GAME
		null,
		menu_Help0,					// 30 - MNU_HELP_0
		menu_Help1,					// 31 - MNU_HELP_1
		null,						// 32 - MNU_HELP_2
		menu_Help3,					// 33 - MNU_HELP_3
		menu_PokerHands,			// 34 - MNU_POKER_HANDS
		menu_Blinds,				// 35 - MNU_BLINDS
		menu_PreFlop,				// 36 - MNU_PRE_FLOP
		menu_Flop,					// 37 - MNU_FLOP
		menu_TurnRiver,				// 38 - MNU_TURN_RIVER
		menu_Showdown,				// 39 - MNU_SHOWDOWN
	};

	/**
	 * The name editor holds at most 8 characters. The first character is picked from
	 * allowedChars1, the capitals, and each later one from allowedChars2, which holds lower case,
	 * digits, '.' and '-'.
	 */
	private static final int MAX_CHARNAME = 8;
	private static	String		allowedCharsStr1 = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
	private static	String		allowedCharsStr2 = "abcdefghijklmnopqrstuvwxyz0123456789.-";
	private static	char[]		allowedChars1, allowedChars2;
	/**
	 * A fixed buffer of which only the first nameLen characters form the name. Slots past nameLen
	 * may still hold earlier letters, and updateNewPlayer reuses such a letter when the name grows
	 * back over that slot.
	 */
	private static  char[]   	nameChr = new char[MAX_CHARNAME];
	private static  int			nameLen;
	private static  int			letterIdx;
	private static  int			nameFlicker = 0;
	private static	int 		nameCol = 0;
	private static	int 		gender;
	/**
	 * Drive auto-repeat while a letter-cycling key is held. repeatDelay starts at REP_FIRST_DELAY
	 * and drops by REP_DECAY per step while above REP_FASTEST, so letters cycle faster the longer
	 * the key is held.
	 */
	private static	long		repeatTime;
	private static	int			repeatDelay;
	static		int	frameCycle=0;
	
	private static	int 	rewardX, rewardY, rewardID;
	private static	int 	bigMedal;
	private static	byte[]	medalStr1, medalStr2;
	public static	boolean	popupActive = false;

	/**
	 * Hold this frame's copies of App.dbkeys and App.keys, with pointer-generated bits merged in
	 * by menuUpdate or PopupUpdate. The screen handlers and drawArrow read these copies, so a
	 * tapped on-screen arrow counts exactly like the matching key.
	 */
	private static int dbk;
	private static int keys;
	/**
	 * nameCol flips once each time at least this much App.time_taken has built up in
	 * updateNewPlayer.
	 */
	private static final int FLICKTIME  = 150;

	/**
	 * Scrolling a list auto-repeats once the key has been held 500 units of App.time_taken, then
	 * every 200 units after that.
	 */
	static final int	KEYREPEAT_INITIAL	= 500;
	static final int	KEYREPEAT_DELAY		= 200;	
	private static final int 	REP_DECAY = 10;
	private static final int 	REP_FIRST_DELAY = 200;
	private static final int 	REP_FASTEST = 80;

	//	POPUP functions
	static private	Vector_ByteArray	popupText;
	/**
	 * Each popupFont entry packs the font index in the low byte and the alignment shifted left by
	 * 16. popupLines gets the line count of each page as that page fills; the last page's count is
	 * never stored and is taken as the remainder.
	 */
	static private	Vector_Int			popupFont;
	static private	Vector_Int			popupLines;
	static private	int 				popupH, popupW, popupY, popupX;
	static private	int 				popupLineCounter;
	static private	int 				popupPages;
	/**
	 * A popup page may grow to this percentage of the canvas height before further lines start a
	 * new page; multi-page popups are also drawn at exactly this height.
	 */
	static private	int 				POPUP_PERC_HEIGHT = 80;
	static private  BoxImage        	popupImg;
	static private  int                 popupCurrentPage = 0;
	static private  int                 popupEdge;
	static private  int                 popupType;
	static private  int             	popupCol, popupButFrame;
	static private  int             	popupAction1, popupAction2, popupButFont, popupButX, popupButW, popupButH;
	static private  byte[]          	popupButStr1, popupButStr2;
	static private  int             	puFont, puAlign;
	static final byte POS_BOTTOMLEFT       = -1;
	static final byte POS_BOTTOMRIGHT      = 101;

	/**
	 * textSplitLines stores its target vector and font here so that textAddLine can append without
	 * parameters. lineCount is the number of lines from the last split, and callers read it right
	 * after the call returns.
	 */
	static	Vector_ByteArray    splitVector;
	static	int                 splitFont;
	static	int 				lineCount;

	Menus()
	{
	}

	// externals
	public static void Init(int menuState) 
	{
		// Rebuilds the row vectors and sizes, then chooses the first screen. On the very first
		// call the argument is replaced by MENUSTATE_INITIALISE. That state opens the language
		// list while App.langSelect is negative; otherwise it loads the stored language and asks
		// about sound.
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

			// Only the sound and hints options are seeded from App here; every other option starts
			// at 0. menuInit seeds vibration rather than hints.
			menuOptions[Menus.OPTION_SOUND]= App.soundFlag;
			menuOptions[Menus.OPTION_HINTS]= App.hintsFlag;

			bInitFirstTime = false;
			menuState = Menus.MENUSTATE_INITIALISE;   		 // first run: language / sound selection
		}

		// Kept in the static field so that MNU_MAIN and ACTION_CONTINUE can later tell whether the
		// menu was opened over the town, over a table or standalone.
		Menus.menuState = menuState;
		bInGame = false;
		switch (menuState)
		{
			case MENUSTATE_INITIALISE:
				if (App.langSelect < 0)
				{
					menuSetState(Menus.MNU_LANGUAGE);
				} else
				{
					App.LoadLang (App.langSelect);

					menuSetState(Menus.MNU_SOUND_SELECT);
				}
				break;
			case MENUSTATE_STANDARD: 		     // full screen menu
				if ( Config.demomode)
				{
					menuSetState( Menus.MNU_DEMO_EXIT); // demo done
				} else
				{
					menuSetState( Menus.MNU_MAIN);
					Snd.PlayMusic(0, false);
				}
				break;
			case MENUSTATE_TOWN_POPUP:
				menuSetState( Menus.MNU_TOWN_PAUSE);
				bInGame = true;
				break;
			case MENUSTATE_TABLE_POPUP:
				menuSetState( Menus.MNU_TABLE_PAUSE);
				bInGame = true;
				break;
		}
	}
	/**
	 * A lighter setup than Init. It allocates the vectors and, on the first call only, the option
	 * arrays, and flags bNeedsSizing. It neither sizes the layout nor selects a screen, so nothing
	 * is built until menuSetState runs.
	 */
	public static void menuInit(int menuState) 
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

			menuOptions[Menus.OPTION_SOUND]= App.soundFlag;
			menuOptions[Menus.OPTION_VIBRATION]= App.vibrateFlag;

			bInitFirstTime = false;
		}

		if ((menuState == Menus.MENUSTATE_TABLE_POPUP) ||
			(menuState == Menus.MENUSTATE_TOWN_POPUP))
		{
			bInGame = true;
		}
	}

	/**
	 * After this the vectors are null, so menuClear and every other method that touches them needs
	 * Init or menuInit first.
	 */
	public static void menuRelease()
	{
		menuClear();
		vMenuText = null;
		vTarget = null;
		vMenuPos = null;
	}

	/**
	 * Drawing order matters: the night fill goes under the panel, the title and any editor or
	 * medal graphics follow, and the rows are painted last so they sit on top.
	 */
	public static void Draw(Graphics g) 
	{
		if (bNightScreen)
		{
			g.setColor(0,0, 64);
			g.fillRect( 0,0, App.canvas_width, App.canvas_height);
		}

		Gfx.drawPanel(g);
		
		if ( bShowTitle )
		{
			Gfx.hfont[0].drawString( g, txt_title, canvas_midx,  Gfx.panelY+(Gfx.image[2].getHeight() * 26) / 100, Graphics.BOTTOM|Graphics.HCENTER, false) ;
		}
    	if(menuCurrent == Menus.MNU_NEW_PLAYER)drawNewPlayer(g);
    	if(menuCurrent == Menus.MNU_GENDER)drawGender(g);
    	if(menuCurrent == Menus.MNU_REWARDS)drawRewards(g);

		DrawMenuItems(g);
	}
	
    /**
     * Lays out the result scene picked by gResult around imgY. The size of image 1 is used when it
     * is loaded; otherwise the canvas size stands in.
     */
    public static void DrawResult(Graphics g) 
    {
    	if ( Config.SINGLE_MEDIUM_FONT )
    	{
    	}

    	Gfx.DrawBackGround(g);
    	int imgWid, imgHgt;
    	if ( Gfx.image[1] != null )
    	{
    		imgWid = Gfx.image[1].getWidth();
    		imgHgt = Gfx.image[1].getHeight();
    	} else
    	{
    		imgWid = canvas_width;
    		imgHgt = canvas_height;
    	}

    	// imgY is four fifths of the way down the centred image: a 320 canvas with a 240 image
    	// gives (80 >> 1) + 192 = 232.
    	int imgY = ((canvas_height - imgHgt)>>1) + (imgHgt * 4)/5;

    	// Every case draws only the images LoadResult requested for the same gResult and
    	// gPlayerSex, so the two switches must stay in step or an unloaded image is drawn.
    	switch (gResult)
    	{
    	case 260:
    		Gfx.image[36].draw( g, canvas_midx, imgY, Graphics.VCENTER|Graphics.HCENTER);
    		{
    			// draw town string - this might be on 1 or 2 lines
    			int rx = canvas_midx+(imgWid>>3);
    			Gfx.image[35].draw( g, rx, imgY, Graphics.BOTTOM|Graphics.HCENTER);
    			int yy = (Gfx.image[35].getHeight() * 4) / 5;
    			// resultStr2 is set by UpdateResult when the town name contains a space; the two
    			// lines sit half a font height above and below the single-line baseline.
    			if ( resultStr2 != null )
    			{
    				int y1 =  Gfx.hfont[2].getHeight() >> 1;
    				Gfx.hfont[2].drawString( g, resultStr, rx, imgY - yy - y1, Graphics.HCENTER, false);
    				Gfx.hfont[2].drawString( g, resultStr2, rx, imgY - yy + y1, Graphics.HCENTER, false);
    			} else
    			{
    				Gfx.hfont[2].drawString( g, resultStr, rx, imgY - yy, Graphics.HCENTER, false);
    			}

    			rx = canvas_midx - imgWid/5;
    			if ( gPlayerSex == 300 )
    				Gfx.image[30].draw( g, canvas_midx-(imgWid/6), imgY + (yy>>5), Graphics.BOTTOM|Graphics.HCENTER);
    			else
    				Gfx.image[31].draw( g, canvas_midx-(imgWid/5), imgY + (yy>>4), Graphics.BOTTOM|Graphics.HCENTER);

    		}
    		break;
    	case 261:
    		if ( gPlayerSex == 300 )
    		{
    			Gfx.image[38].draw( g, canvas_midx, imgY, Graphics.VCENTER|Graphics.HCENTER);
    			Gfx.image[34].draw( g, canvas_midx-(imgWid/12), imgY, Graphics.BOTTOM|Graphics.HCENTER);
    			Gfx.image[5].draw( g, canvas_midx+(imgWid/5), imgY+(imgHgt>>6), Graphics.BOTTOM|Graphics.HCENTER);
    		} else
    		{
    			Gfx.image[39].draw( g, canvas_midx, imgY, Graphics.VCENTER|Graphics.HCENTER);
    			Gfx.image[34].draw( g, canvas_midx+(imgWid/12), imgY, Graphics.BOTTOM|Graphics.HCENTER);
    			Gfx.image[4].draw( g, canvas_midx-(imgWid/4), imgY+(imgHgt>>5), Graphics.BOTTOM|Graphics.HCENTER);
    		}
    		break;
    	case 262:
    		Gfx.image[37].draw( g, canvas_midx, imgY, Graphics.VCENTER|Graphics.HCENTER);
    		if ( gPlayerSex == 300 )
    			Gfx.image[32].draw( g, canvas_midx, imgY+(imgHgt>>7), Graphics.BOTTOM|Graphics.HCENTER);
    		else
    			Gfx.image[33].draw( g, canvas_midx, imgY+(imgHgt>>7), Graphics.BOTTOM|Graphics.HCENTER);
    		Gfx.hfont[0].drawString( g, resultStr, canvas_midx, canvas_midy - (imgHgt>>2), Graphics.HCENTER, false);
    		break;
    	}
	}
	
	/**
	 * Runs in three passes: the visible buttons plus any touch soft buttons, then the visible text
	 * lines, then a scrollbar when either list scrolls.
	 */
	public static void DrawMenuItems(Graphics g) 
	{
		// Row offsets in vMenuPos grow down the whole list, so y is moved up by the scrolled rows.
		// With menuTop 2 and a line spacing of 40, y is yMenuStart - 80, and row 2 at offset 80
		// lands on yMenuStart.
		int y = yMenuStart - menuTop * menuLineSpace;
		byte[] text;
		int	pos[], target,	hilight;	

		int numstrings = vMenuText.size();
		int item;
		short m6h = Gfx.size_data[6];
		int img6h = Gfx.image[6].getHeight();
		for (item = menuTop; (item < menuTop + menuShow) && (item < numMenuLines); item++)
		{
			text = vMenuText.elementAt(item);
			pos = vMenuPos.elementAt(item);
			target = vTarget.elementAt(item);
			hilight = 0;
			if ((item == menuSelect) ||(item == menuHilight)) { hilight=1; }
			int by = y+pos[1];
			int yy = arrowW;
			int frame = 0;
			int font = 4;
			if (hilight != 0) 
			{
				frame = 1;
				font = 4;
			}  else
			{
				font = 5;
			}
			int wi = Gfx.hfont[font].getWidth(text);
			// Text wider than 8/9 of the button image scrolls inside a clip 5/6 of the button
			// wide. A 180-pixel button scrolls text wider than 160 pixels through a 150-pixel
			// window.
			if ( wi > ((Gfx.image[6].getWidth() * 8) / 9))
			{
				// text too wide for the button: scroll it inside a clip
				int maxLen = (Gfx.image[6].getWidth() * 5) / 6;
				int scrollPix = Gfx.GetScrollingOffset(wi, maxLen, 5000);
				Gfx.image[6].draw( g, canvas_midx, by, frame, Graphics.HCENTER);
				
				g.setClip( canvas_midx-(maxLen>>1), by, maxLen, img6h );
				Gfx.hfont[font].drawTextLine( g, text, scrollPix+pos[0], by+m6h, 0, null, 0, 0);
			} else
			{
				Gfx.image[6].draw( g, canvas_midx, by, frame, Graphics.HCENTER);
				Gfx.hfont[font].drawTextLine( g, text, 0+pos[0], by+m6h, 0, null, 0, 0);
			}
			// The clip is reset after each row because a scrolling row leaves a narrow clip
			// behind.
			g.setClip(0, 0, App.canvas_width, App.canvas_height);
		}
		if (Config.USE_POINTER)
		{
			if ( butLeft )
			{
				int frame = 0;
				int font = 4;
				if ( menuSelect == TOUCH_BUTTON_LEFT )
				{
					frame = 1;
					font = 4;
				} else
				{
					font = 5;
				}
				Gfx.image[6].draw( g, butLeftX, butYpos, frame, Graphics.HCENTER);
				Gfx.hfont[font].drawTextLine( g, butStr1, butLeftX, butYpos+m6h, Graphics.HCENTER, null, 0, 0);
			}

			if ( butRight )
			{
				int frame = 0;
				int font = 4;
				if ( menuSelect == TOUCH_BUTTON_RIGHT )
				{
					frame = 1;
					font = 4;
				} else
				{
					font = 5;
				}
				Gfx.image[6].draw( g, butRightX, butYpos, frame, Graphics.HCENTER);
				Gfx.hfont[font].drawTextLine( g, butStr2, butRightX, butYpos+m6h, Graphics.HCENTER, null, 0, 0);
			}
			g.setClip(0, 0, App.canvas_width, App.canvas_height);
		}

		// The text pass walks every row from index 0, and curtxt counts visual lines including
		// button rows. menuSetState starts textTop at numMenuLines, so the button rows are always
		// skipped by that offset.
		y = (yTextStart - textTop * textHgt);
		int offset = 0;
		if (bTextScrolls)
		{
			offset = -(panelWidth >> 5);
		}
		int curtxt = 0;
		int txtshown = 0;
		for (item = 0; (txtshown < textShow) && (item < numstrings); item++)
		{
			text = vMenuText.elementAt(item);
			pos = vMenuPos.elementAt(item);
			target = vTarget.elementAt(item);
			if (curtxt >= textTop) 
			{
				int font = 4;
				// When the next row sits on the same y offset, as the two halves of a stats pair
				// do, the space up to its x is this text's width. Wider text scrolls in a clip. A
				// label at x=20 with its value at x=120 that is 130 pixels wide gets a 100-pixel
				// clip and starts 15 pixels left.
				if ((item + 1) < numstrings) 
				{
					int[] next = vMenuPos.elementAt(item+1);
					int txtW = next[0] - pos[0]; 
					int wi = Gfx.hfont[font].getWidth(text);
					if ( (txtW < wi)
						&& ( pos[1] == next[1] ))
					{
						// text overlaps its pair on the same line: scroll it inside a clip
						int scPix =  Gfx.GetScrollingOffset(wi, txtW, 5000);
						g.setClip(offset+pos[0], y+pos[1], txtW, Gfx.hfont[4].getHeight());
						Gfx.hfont[font].drawTextLine( g, text, ((txtW-wi)>>1)+offset+pos[0]+scPix, y+pos[1], 0, null, 0, 0);
					} else
					{
						Gfx.hfont[font].drawTextLine( g, text, offset+pos[0], y+pos[1], 0, null, 0, 0);
					}
				} else
				{
					Gfx.hfont[font].drawTextLine( g, text, 0+offset+pos[0], y+pos[1], 0, null, 0, 0);
				}

				g.setClip(0, 0, App.canvas_width, App.canvas_height);
			}

			// items sharing a line with the previous one do not count as a new line
			if ((target & (ITEMFLAG_LEFTPAIR | ITEMFLAG_LEFTINDENT | ITEMFLAG_RIGHTINDENT)) == 0)
			{
				if (curtxt >= textTop)
				{
					txtshown++;
				}
				curtxt++;
			}
		}

		// draw the scrollbar, if the menu is longer than a screenfull
		if (bTextScrolls || bMenuScrolls ) 
		{
			int	szY, posY;

			if (bTextScrolls)
			{
				// The thumb size and position are proportional to the track. With 20 text lines, 8
				// shown and a 160-pixel track, the thumb is 64 pixels, and at textTop 5 it sits 40
				// pixels down.
				posY = (textTop * scrollLen) / numTextLines;
				szY = (textShow * scrollLen) / numTextLines;
			} else
			{
				posY = (menuTop * scrollLen) / numMenuLines;
				szY = (menuShow * scrollLen) / numMenuLines;
			}
			int x = canvas_midx + (panelWidth>>1) - (panelWidth >> 4);
			int hh = scrollTop+scrollLen;
			g.setColor(0,0,0 );
			g.fillRect(x, scrollTop, 3, scrollLen);
			g.setColor(160, 64, 64 );
			g.drawRect(x-1, scrollTop-1, 3+2, scrollLen+2);
			g.setColor(200, 200, 200 );
			g.fillRect(x, scrollTop+posY, 3, szY);
			scrollBarX = x;
			scrollBarY = scrollTop + posY;
		}
	}

	/**
	 * Computes each row's offsets, counts button and text lines, decides whether either list
	 * scrolls, and places both blocks. It increments numMenuLines and numTextLines, so callers
	 * must zero them first, as menuClear and ScreenChanged do.
	 */
	static void calcMenuSpacing()
	{
		byte[] text;
		int	target;	
		int m, gap;

		// m is the height left between the title and the bottom once any edit box is taken out.
		// Soft buttons take a further button height and are centred on yBottom.
		m =  yBottom - yTop - editboxH;
		if ( butLeft || butRight )
		{
			m -= buttonHgt;
			butYpos =  (yBottom - (buttonHgt>>1));
		}

		menuYtop = yTop;
		editboxY = yTop + m;
		// The gap is three quarters of a button height: a 32-pixel button gives a 24-pixel gap and
		// a 56-pixel line spacing.
		gap =  (buttonHgt * 3) >> 2;
		menuLineSpace = buttonHgt + gap;
		int numstrings = vMenuText.size();
		int item;
		vMenuPos.removeAllElements();
		int	mm, tt;
		mm = tt = 0;
		for (item = 0; item < numstrings; item++)
		{
			text = vMenuText.elementAt(item);
			target = vTarget.elementAt(item);
			int s = buttonHgt;
			int r = 0;
			// Button rows and text rows keep separate y cursors, mm and tt. Text rows advance by
			// the text height only, while buttons advance by their height plus the gap.
			if ((target & ITEMFLAG_TEXTLINE) != 0) 
			{
				r = 0; s = textHgt;
				numTextLines++;
			} else
			{
				r = gap; numMenuLines++;
			}

			int wi = Gfx.hfont[4].getWidth(text); 
			// x is the panel's left edge plus an eighth of textWidth, and j, an eighth of x, is
			// the indent step. A left-pair row keeps this left x; rows with no pair or indent flag
			// are centred.
			int x = ((canvas_width - panelWidth)>>1) + (textWidth >> 3);
			int j = x >> 3;
			if ((target & ITEMFLAG_LEFTPAIR) == 0)
			{
				if ((target & ITEMFLAG_LEFTINDENT)!=0) 
				{ 
					x = x+j; 
					// Subtracting s here cancels the tt advance that follows, so the row lands on
					// the previous row's y. The decrement also cancels the line counted for it
					// above.
					tt -= s; 
					numTextLines--;
				} else if ((target & ITEMFLAG_RIGHTINDENT)!=0) 
				{ 
					x = canvas_width-x-j-wi; 
					tt -= s; 
					numTextLines--;
				} else if ((target & ITEMFLAG_RIGHTPAIR)!=0) 
				{ 
					tt -= s; 
					numTextLines--;
					x = canvas_width - x - wi ; 
				} else x = canvas_midx - (wi>>1);
			}

			int[] posx = new int[4];
			posx[0] = x; // MENU X START
			posx[2] = x + wi; // MENU X END
			if ((target & ITEMFLAG_TEXTLINE)!=0) 
			{
				posx[1] = tt; 	// MENU Y START
				posx[3] = tt+s;
				tt+=s;	                // drop down 
			}
			else 
			{
				posx[1] = mm; 	// MENU Y START
				posx[3] = mm+s;	
				mm += s+r;                // drop down 
			}
			
			vMenuPos.addElement( posx );
		}

		bMenuScrolls = false;
		bTextScrolls = false;

		// n buttons need n heights plus n-1 gaps, so the count that fits is (m+gap)/(height+gap).
		// With m 300, height 32 and gap 24 that is 324/56 = 5. Anything beyond turns on scrolling,
		// and leftover space is split evenly above and below.
		if ( numTextLines == 0 )
		{
			// only menu lines
			if ( numMenuLines > 0 )
			{
				// how many can fit in this space, with the gap between
				int nLines;
				nLines = (m+gap) / (buttonHgt + gap);
				if (numMenuLines > nLines) 
				{
					bMenuScrolls = true;
					menuShow = nLines;
				} else
				{
					menuShow = numMenuLines;
				}
				yMenuLen = menuShow * buttonHgt + gap * (menuShow - 1);
				yMenuStart = yTop;
				int j = m - yMenuLen;
				if (j>0)
				{ 
					yMenuStart +=  (j >> 1);
				}
			}
		} else
		{
			// Text goes below any buttons with one spare button slot between. Text with no buttons
			// is centred vertically; when an edit box exists, the text drops a third of the spare
			// height and the box rises by the same third.
			tt = yTop;
			if ( numMenuLines > 0 )
			{
				yMenuStart = yTop;
				tt += (gap+buttonHgt) * (numMenuLines+1);
			}
			// we have some text
			int nStrings = m / textHgt;
			if (numTextLines > nStrings) 
			{
				bTextScrolls = true;
				textShow = nStrings;
			} else
			{
				textShow = numTextLines;
			}
			yTextLen = textShow * textHgt;

			if ( numMenuLines > 0 )
			{
				yTextStart = tt;
			} else
			{
				yTextStart = tt;
				int j = m - yTextLen;
				if (j>0)
				{
					if ( editboxH > 0 )
					{
						int third = j / 3;
						yTextStart +=  third;
						editboxY -= third;
					} else
					{
						yTextStart +=  (j >> 1);
					}
				}
			}
		}

		// Records where the content block ends: the bottom of the buttons for a button-only
		// screen, else the bottom of the text.
		menuYbottom = (numTextLines==0) ?
				yMenuStart + yMenuLen :
					yTextStart + yTextLen;

		// Only one list can own the scrollbar; text takes precedence because its scroll flag is
		// tested first.
		if (bTextScrolls)
		{
			scrollTop = yTextStart;
			scrollLen = yTextLen;
			scrollSize = (scrollLen * textShow) / numTextLines;
		} else if (bMenuScrolls)
		{
			scrollTop = yMenuStart;
			scrollLen = yMenuLen;
			scrollSize = (scrollLen * menuShow) / numMenuLines;
		}
		
		bScrollbarGrabbed = false;
	}

    static void drawText(Graphics g, int font, byte[] txt, int y, boolean clear)
    {
        Gfx.hfont[font].drawTextLine( g, txt, canvas_midx, y, Graphics.HCENTER, null, 0, 0 );
    }

	/**
	 * Each arrow is both drawn and a hit zone. With a pointer, a tap (touch true) or a hold (touch
	 * false) inside the box ORs a bit into App.tapKey or App.touchKey, which menuUpdate merges
	 * into dbk or keys on the next frame. The frame is lit (+4) when dbk, for tap arrows, or keys,
	 * for held arrows, has the direction's mask.
	 */
	static void drawArrow(Graphics g, int direction, int x, int y, boolean touch)
	{
		int keys;
		boolean bHit = true;

	   if (Config.USE_POINTER)
       {
			if ( touch )
			{
				if (App.pointTapped(  (x-PAD_EXTRA), (y-PAD_EXTRA), (x+arrowW+PAD_EXTRA), (y+arrowH+PAD_EXTRA) ))
				{
					// act as the matching key
					switch (direction)
					{
					case 0: App.tapKey |= 4; break;
					case 1: App.tapKey |= 8; break;
					case 2: App.tapKey |= 1; break;
					case 3: App.tapKey |= 2; break;
					}
				}
			} else
			{
				if (App.pointTouched(  (x-PAD_EXTRA), (y-PAD_EXTRA), (x+arrowW+PAD_EXTRA), (y+arrowH+PAD_EXTRA) ))
				{
					// act as the matching key
					switch (direction)
					{
					case 0: App.touchKey |= 4; break;
					case 1: App.touchKey |= 8; break;
					case 2: App.touchKey |= 1; break;
					case 3: App.touchKey |= 2; break;
					}
				}
			}
       }
		keys = Menus.keys;
		if ( touch )
		{
			keys = dbk;
		}
		switch (direction)
		{
		case 0: if ( (keys & 0x4004) == 0 ) bHit = false; break;
		case 1: if ( (keys & 0x100008) == 0 ) bHit = false; break;
		case 2: if ( (keys & 0x10001) == 0 ) bHit = false; break;
		case 3: if ( (keys & 0x40002) == 0 ) bHit = false; break;
		default: bHit = false; break;
		}
		int frame = direction;
		if (bHit == true)
		{
			frame += 4;
		}
		Gfx.image[7].draw( g, x, y, frame, 0);
	}

	/**
	 * The first call after LoadResult builds the caption strings. Each call adds App.time_taken to
	 * resultTime. The screen ends on a tap or key once RESULT_MIN_TIME has passed, or at
	 * RESULT_MAX_TIME whatever the input; result 262 and all others go to different game states.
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
    		if ( gResult == 260 )
    		{
    			String s = App.dictionary(townData[gCurrentTown][0]).toUpperCase();
    			int j;
    			// The upper-cased town name is split at its first space into two lines; a name
    			// with no space, or one starting with a space, stays on one line.
    			j = s.indexOf( ' ' );
    			if ( j > 0 )
    			{
    				resultStr = Gfx.hfont[2].getFromString( s.substring( 0, j ) );
    				resultStr2 = Gfx.hfont[2].getFromString( s.substring( j+1 ) );
    			} else
    			{
    				resultStr = Gfx.hfont[2].getFromString(s);
    				resultStr2 = null;
    			}
    		} else if ( gResult == 262 )
    		{
    			resultStr = Gfx.hfont[0].getFromString( App.dictionary( 345 ) );
    		}
    	}
    	
    	resultTime += App.time_taken;
    	if ( (  (resultTime >= RESULT_MIN_TIME) 
    			&& 
    			(( (Config.USE_POINTER) && (App.tapX >= 0) ) 
    			|| ( App.dbkeys != 0) )
    			)
    			|| ( resultTime >= RESULT_MAX_TIME ) )
    	{
    		if ( gResult == 262 )
    		{
    			App.setGameState( 4 );
    		} else
    		{
    			App.setGameState( 6 );
    		}
    	}
	}
	
	public static void Update()
	{
	}
	// internals
	static void menuClear()
	{
		// Resets per-screen state so that menuSetState builds from blank. vMenuPos is left alone
		// because calcMenuSpacing rebuilds it, and remember survives so selections persist between
		// screens.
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

	// setters
	static void setMenuTitle(int str)
	{
		bShowTitle = true;
		String sTitle;
		// Strings 42 and 43 take their text from Config.moregamestr. Title 41 either has gUserName
		// appended or, in demo mode, is replaced by string 15.
		if (( str == 43) ||
			( str == 42))
		{
			sTitle = Config.moregamestr;
		} else
		{
			 sTitle = App.dictionary(str);
		}
		if (  str  == 41 )
		{
			if ( Config.demomode )
			{
				 sTitle = App.dictionary(15);
			} else
			{
				sTitle += gUserName;
			}
		}
		txt_title = Gfx.hfont[0].getFromString(sTitle);
	}

	static void setMenuText(int text)
	{
		setMenuText( App.dictionary(text) );
	}

	/**
	 * Wraps the text to textWidth in font 4 and adds one TEXTLINE target per line produced, which
	 * relies on textSplitLines having just set lineCount.
	 */
	static void setMenuText(String text)
	{
		bTextScreen = true;
		
		// split this string
        textSplitLines( text, textWidth, vMenuText, 4 );
        for ( int jj=0; jj<lineCount; jj++ )
        {
    		vTarget.addElement(ITEMFLAG_TEXTLINE );
        }
	}

	/**
	 * Adds a label row and a value row that calcMenuSpacing puts on one line, left-aligned and
	 * right-aligned, and that DrawMenuItems counts as a single line.
	 */
	static void setMenuStats(int text, String val)
	{
		bTextScreen = true;
		vMenuText.addElement( Gfx.hfont[4].getFromString( App.dictionary(text) ));
		vTarget.addElement(ITEMFLAG_TEXTLINE | ITEMFLAG_LEFTPAIR);

		vMenuText.addElement( Gfx.hfont[4].getFromString( val ));
		vTarget.addElement(ITEMFLAG_TEXTLINE | ITEMFLAG_RIGHTPAIR);
		lineCount++;
	}

	static void setMenuItem(int text, int action)
	{
		setMenuItem( App.dictionary(text), action);
	}

	/**
	 * The target is stored without flags, so it must be a menu id or an action id, or a language
	 * index for the language list.
	 */
	static void setMenuItem(String text, int action)
	{
		if ( Config.SINGLE_MEDIUM_FONT )
		{
			vMenuText.addElement( Gfx.hfont[2].getFromString(text) );
		} else
		{
			vMenuText.addElement( Gfx.hfont[1].getFromString(text) );
		}
		vTarget.addElement(action);

	}

	/**
	 * menuOptionText must be set before setOptionValue because the label is built from it. A
	 * change of 0 only validates the value and builds the label. UpdateOption with overwrite false
	 * applies the value without saving or calling menuSetState, which would otherwise rebuild this
	 * same screen from inside its own build.
	 */
	static void setMenuOption(int text, int item)
	{
		menuOptionText[item] = text;

		setOptionValue(item, 0);
		UpdateOption(item, false);
		vMenuText.addElement( menuOptionString[item] );
		vTarget.addElement( ITEMFLAG_OPTIONS | item );
	}

    private static void textAddLine(String text, int x1, int x2)
    {
        String substr = BoxFont.substring( text, x1, x2);
        splitVector.addElement( Gfx.hfont[splitFont].getFromString( substr.trim() ) );
        lineCount++;     
    }
    
    public static int textGetStringWidth( int font, String s, int x1, int x2 ) 
    {
		return Gfx.hfont[font].stringWidth( BoxFont.substring(s, x1, x2 ));
	}


    /**
     * Greedy word wrap. At each space it measures insertAt..jj; while that span is too wide, it
     * emits up to skipAt, the last break that fit. For "AAA BBB CCC" with 40-pixel words, 5-pixel
     * spaces and a 100-pixel limit, the span ending at BBB fits at 85, and the tail step emits
     * "AAA BBB" (130 > 100), then "CCC".
     */
    public static void textSplitLines(String text, int pixWidth, Vector_ByteArray vec, int font)
    {
        int textLen = text.length(), jj, textWidth, insertAt, skipAt;
        char curchar;
        boolean bForceSplit = false;
        splitVector = vec;
        splitFont = font;
        lineCount = 0;

    	insertAt = 0;
    	jj=0;
    	skipAt=0;
        while ( jj < textLen )
        {
            curchar = text.charAt(jj);
            // Spaces, control characters and '|' are candidate breaks. Only control characters and
            // '|' force a break, while a space at the very start of a line is skipped.
            if ( (curchar <= ' ')
                 || (curchar == '|') ) 
            {
            	if ( (curchar >= ' ' ) && (curchar != '|'))
            	{
            		if ( jj == insertAt)
            		{
                        jj++;
                		skipAt = jj;
                		insertAt = jj;
                		continue;
            		}
            	} else
            	{
                	bForceSplit = true;
            	}
                
                textWidth = textGetStringWidth(font, text, insertAt, jj );
                // If no break was seen since insertAt, skipAt is moved to jj, so a single word
                // wider than the limit is emitted whole rather than cut.
                while ( textWidth > pixWidth )
                {
                    if ( insertAt == skipAt )
                    {
                    	skipAt = jj;
                    }
					textAddLine( text, insertAt, skipAt );
					if ( text.charAt(skipAt) == ' ' )
					{
						skipAt++;
						insertAt = skipAt;
					} else insertAt = skipAt;
					if (jj > insertAt)
					{
						textWidth = textGetStringWidth(font, text, insertAt, jj );
					} else textWidth = 0;
                    if ( textWidth == 0 )
                    {
                        bForceSplit = false;
                		skipAt = jj;
                    } else
                    {
                		skipAt = jj;
                    }
                }
                if ( bForceSplit )
                {
					textAddLine( text, insertAt, jj );
					skipAt = jj + 1;
					insertAt = jj + 1;
                    bForceSplit = false;
                } else
                {
                	skipAt = jj;
                }
            }
            jj++;
        }
        // any remaining
        if ( jj > insertAt )
        {
            // Flushes the tail the same way: it splits once at the last fitting space if the
            // remainder is too wide, then emits what is left.
            textWidth = textGetStringWidth(font, text, insertAt, jj );
            if ((textWidth > pixWidth)
                && (insertAt < skipAt) )
            {
        		textAddLine( text, insertAt, skipAt );
            	insertAt = skipAt + 1;
            }
            if ( insertAt < jj )
            {
        		textAddLine( text, insertAt, jj );
            }
        }
    }	

	/**
	 * Wraps in both directions: below 0 it jumps to the last value and at or above the range it
	 * returns to 0. QP_PLAYERS at 3 plus 1 gives 0, and at 0 minus 1 gives 3. The label is then
	 * rebuilt as "< text >" from the base string plus the value.
	 */
	static void setOptionValue(int opt, int change)
	{
		int val = menuOptions[opt];

		val += change;

		byte range = option_range[opt];

		if (val < 0) val = range-1;
		if (val >= range) val = 0;
		menuOptions[opt] = val;

		String sOpt = "< " + App.dictionary(val + menuOptionText[opt]) + " >";
		
		if ( Config.SINGLE_MEDIUM_FONT )
		{
			menuOptionString[opt] = Gfx.hfont[2].getFromString(sOpt);
		} else
		{
			menuOptionString[opt] = Gfx.hfont[1].getFromString(sOpt);
		}
	}

	/**
	 * action is a dictionary index for the softkey label, later passed to App.dictionary. Label 1
	 * is treated as no key, so it gets no touch button. A target of 0 leaves confirm to act on the
	 * selected row.
	 */
	public static void setLeftKey(int action, int target)
	{
		if ((Config.USE_POINTER) && ( action !=1 )) { butLeft = true; }
		softkeyFwd = action;
		targetFwd = target;
	}

	/**
	 * Unlike the left key, every right key gets a touch button when a pointer is in use.
	 */
	static void setRightKey(int action, int target)
	{
		if (Config.USE_POINTER) { butRight = true; }
		softkeyBack = action;
		targetBack = target;
	}
	/**
	 * Copies the option's value into its App flag only when it differs; bChange marks that a save
	 * is needed. bAct stays true for the quick-poker options even though they have no flag, so
	 * they still rebuild the screen. With overwrite set, it saves and rebuilds the current screen
	 * while keeping the selected row.
	 */
	static void UpdateOption(int opt, boolean overwrite)
	{
		boolean bChange = false;
		boolean bAct = true;
		boolean flag = false;
		int val = menuOptions[opt];
		if (val != 0) flag = true;

		switch (opt)
		{
		case OPTION_SOUND:
			if (App.soundFlag != (byte)val) {App.soundFlag = (byte)val; bChange = true;
			Snd.EnableSound(flag);
			if (val > 0)
			{
				if ( bInGame == false )
				{
					Snd.PlayMusic(0, false);
				}
			} else
			{
				Snd.StopMusic();
			}
			} else bAct = false;
			break;
		case OPTION_VIBRATION:
			if (App.vibrateFlag != (byte)val) {App.vibrateFlag =(byte) val; bChange = true;
				if (flag)
				{
				App.vibrate( 100 );
			}
			} else bAct = false;
			break;
		case OPTION_HINTS:
			if (App.hintsFlag != (byte)val){ App.hintsFlag = (byte)val; bChange = true;
			gTips = flag;
			} else bAct = false;
			break;
		case OPTION_QP_PLAYERS:
			break;
		case OPTION_QP_CITY:
			break;
		default: bAct = false; break;
		}
		// save if this is a change
		if (overwrite)
		{
			if (bChange) 
			{
				App.SD_SaveGeneral(); // save changes
			}

			if (bAct)
			{
				// rebuild the menu to show the new value
				int remSelect = menuSelect;
				menuSetState(menuCurrent);
				menuSelect = remSelect;
			}
		 }
	}

	// actions
	static void menuSetState(int state)
	{
		int	j;
		short[]      data;

		App.dbkeys = 0;
		// The selected row's target is read before menuClear empties vTarget; only
		// ACTION_LOAD_LANGUAGE uses it, as the chosen language index.
		if ((menuSelect >= 0) && (menuSelect < vTarget.size()))
		{				
			j = vTarget.elementAt(menuSelect);
		} else j = 0;
		
		menuClear();
		menuCurrent = state;

		switch (menuCurrent)
		{
			// With no career yet, the main menu turns into the new-player editor. Opened from a
			// town or table popup, a request for the main menu shows the matching pause menu, so
			// back keys that target MNU_MAIN lead back there in game.
			case Menus.MNU_MAIN:
				// first time? do the career thing
				if (!gCareerStarted)
				{
					menuSetState( MNU_NEW_PLAYER );
					return;
				}
				if (menuState == MENUSTATE_TOWN_POPUP)
				{
					menuCurrent = Menus.MNU_TOWN_PAUSE;
				} else if ( menuState == MENUSTATE_TABLE_POPUP)
				{
					menuCurrent = Menus.MNU_TABLE_PAUSE;
				}
				menuSetupData(menuData[menuCurrent]);
			break;
			
		// Adds one row per available language. Each row's label is string 0, looked up while
		// babdialect is set to that language, and its target is the language index. targetFwd is
		// set directly with no label, so confirm runs ACTION_LOAD_LANGUAGE with the selected row's
		// index read back at 1575.
		case MNU_LANGUAGE:
			{
	    		boolean[] langs = App.langAvailable;
	    		for ( int jj=0; jj<langs.length; jj++ )
	    		{
	    			if ( langs[jj] )
	    			{
			    		App.babdialect = (byte)jj;
	    				setMenuItem(0, jj);
	    			}
	    		}
	    		// use the babdialect set above as the 'target' of each option
	    		menuSelect = 0;
	    		App.babdialect = (byte)vTarget.elementAt(menuSelect);
	    		targetFwd = ACTION_LOAD_LANGUAGE;
				break;
			}
			
		// Prepares the next day before showing the day's four stats. In demo mode the left key
		// leads to the demo exit screen instead of starting the day.
		case MNU_NEXT_DAY:
			App.pTown.PrepareNextDay();
			setMenuTitle( 86 );
			bNightScreen = true;
			setMenuStats( 87, "$" + playerstat_dayPokerEarnings);
			setMenuStats( 88, "$" + playerstat_dayHouseEarnings);
			setMenuStats( 89, "" + playerstat_dayPropertiesBought);
			setMenuStats( 90, "" + playerstat_dayRewardsEarned);
			if ( Config.demomode )
			{
				setLeftKey( 24, MNU_DEMO_EXIT);
				break;
			}
			setLeftKey( 24, ACTION_NEXT_DAY);
			break;
			
		// Built in code rather than from menuData because the middle paragraph depends on demo
		// mode and on Config.buymore_menu.
		case MNU_HELP_2:
			setMenuTitle( 68 );
			setMenuText( 69 );
			if ( Config.demomode )
			{
				setMenuText( Config.moregamestr + App.dictionary(71) );
			} else if ( Config.buymore_menu )
			{
				setMenuText( Config.moregamestr + App.dictionary(70) );
			}
			setMenuText( 72 );
			setRightKey( 3, MNU_HELP);
			break;
			
		case MNU_STATISTICS:
			setMenuTitle( 28 );
            setMenuStats( 78, "" + playerstat_gamesPlayed);
            setMenuStats( 79, "" + playerstat_firstPlaces);
            setMenuStats( 80, "" + playerstat_secondPlaces);
            setMenuStats( 81, "" + playerstat_thirdPlaces);
            setMenuStats( 82, "" + playerstat_houses);
            setMenuStats( 83, "" + playerstat_cities);
            setMenuStats( 84, "$" + playerstat_cash);
			
			setRightKey( 31, ACTION_CONTINUE);
			break;
			
		case MNU_OVERVIEW:
			setMenuTitle( 33 );
            App.pTable.OverviewScreen( vMenuText, vTarget );
			
			setRightKey( 31, ACTION_CONTINUE);
			break;
			
			
        case MNU_REWARDS:
			initRewards();
			setMenuTitle( 29 );
			
			setLeftKey( 1, 0);
			setRightKey( 31, ACTION_CONTINUE);
			
			break;
			
		case MNU_GENDER:
			initGender();
			setMenuTitle( 20 );
			setMenuText( 343 );
			setLeftKey( 24, ACTION_NEW_PLAYER);
			if ( gCareerStarted )
				setRightKey( 25, MNU_MAIN);
			
			break;
			
			
		case MNU_NEW_PLAYER:
			initNewPlayer();
			setMenuTitle( 20 );
			setMenuText( 342 );
			setLeftKey( 24, Menus.MNU_GENDER);
			if ( gCareerStarted )
				setRightKey( 25, MNU_MAIN);
			break;

		// Saves and then breaks rather than returning, so the code below still lays out the screen
		// that menuClear emptied.
		case ACTION_RESET_GAME:
			App.SD_SaveGeneral();
			App.SD_SaveStatistics();			
			break;
		case ACTION_SAVE_QUIT:
			Globals.SaveCareerData();
			App.setGameState( 4 );
			return;
		case Menus.ACTION_NEXT_DAY:
			playerstat_dayPokerEarnings = 0;
			playerstat_dayHouseEarnings = 0;
			playerstat_dayPropertiesBought = 0;
			playerstat_dayRewardsEarned = 0;
			App.pTown.InitializeDay();
			App.setGameState( 7 );
			return;
			
		// Leaves the menu: to game state 7 when it was opened from the town popup, otherwise to
		// game state 10.
		case ACTION_CONTINUE:
			if ( menuState == MENUSTATE_TOWN_POPUP)
			{
				App.setGameState( 7 );
				return;
			}
			App.setGameState( 10 );
			return;
		case ACTION_EXIT_GAME:
			App.setGameState( 3 );
			Snd.StopMusic();
			return;
		case ACTION_START_SOUND_ON:
			if (App.soundFlag  == 0) 
			{
				App.soundFlag = 1; 
				menuOptions[OPTION_SOUND] = App.soundFlag; 
			}
			Snd.EnableSound(true);
			Snd.PlayMusic( 0, false);
			menuSetState( Menus.MNU_MAIN);
			return;
		case ACTION_START_SOUND_OFF:
			App.soundFlag = 0;
			menuOptions[OPTION_SOUND] = 0;
			Snd.EnableSound(false);
			menuSetState( Menus.MNU_MAIN);
			return;
		// Builds the name from the first nameLen editor characters and starts a new career with
		// the chosen gender before going to the main menu.
		case ACTION_NEW_PLAYER:
			{
				String name = "";
				for ( int ii=0; ii<nameLen; ii++ )
				{
					name += nameChr[ii];
				}
				InitializeNewCareer( name, gender );
				SaveCareerData();
				menuSetState( Menus.MNU_MAIN);
				return;
			}
		case Menus.ACTION_LOAD_LANGUAGE:
			App.langSelect = j;
			App.LoadLang (App.langSelect);
			menuSetState(Menus.MNU_SOUND_SELECT);
			
			return;
		case Menus.ACTION_SHOW_MAP:
			App.pTown.setMapView( true);
			App.setGameState( 7 );
			return;    // and view the map
		case Menus.ACTION_LAUNCH_URL:
			
			App.setGameState( 2 );
			Snd.StopMusic();
			return;
			
		case Menus.ACTION_LEAVE_TABLE:
			App.pTable.LeaveTable();
			App.setGameState( 10 );
			return;
		case ACTION_START_GAME:
			App.setRandomSeed( (int)App.timeInMillis() );
			gIsQuickPoker = false;
			App.setGameState( 6 );
			
			return;
			
		// The stake is the chosen town's minimum cash plus a random multiple of 10 up to its
		// maximum: with a minimum of 100 and a maximum of 500 the count is 40, and a draw of 7
		// gives 170. The table size comes from the QP_PLAYERS option.
		case ACTION_START_QUICKGAME:
			{
				int seed = (int)App.timeInMillis();
				
				App.setRandomSeed( seed );
				int tIdx = menuOptions[OPTION_QP_CITY];
				short minCash = townData[ tIdx ][4];
				short maxCash = townData[ tIdx ][5];
				int count = (maxCash - minCash) / 10;
				seed = App.randomInt( count );
				gGameMoney = minCash + seed * 10;
				gGameType = 550;
				int tabCnt = menuOptions[OPTION_QP_PLAYERS];

				gTablePlayers = tablePlayers[ tabCnt ];
				gExtraPlayers = extraPlayers[ tabCnt ];
				gIsQuickPoker = true;
				App.setGameState( 9 );
			}
			return;
				
			default:
				// Menu ids without a case are built from menuData; ids past its end or with a null
				// row get placeholder text and a back key to the standalone, town or table state.
				data = (menuCurrent < menuData.length) ? menuData[menuCurrent] : null;
				if (data != null)
				{
					menuSetupData(data);
				} else
				{
					setMenuText("This menu not yet implemented!");
					if (menuState == MENUSTATE_TOWN_POPUP)
					{
						state = 2;
					}
					else if (menuState == MENUSTATE_TABLE_POPUP) 
					{
						state = 3;
					} else state = 1;
					setRightKey( 25, state);
				}
				break;
		}

		// MI_LOAD_GFX only records the graphics id; loading happens here. Out of game the request
		// list is cleared and surplus images are unloaded first, then loading runs until
		// LoadNextGFX reports no more.
		if ( menuGfx != 0)
		{
			if ( bInGame == false )
			{
				Gfx.ClearRequestedGFX();
			}
			if ( bInGame == false )
			{
				Gfx.UnloadSurplusGFX(); // remove any other menu gfx
			}

			while ( Gfx.LoadNextGFX() )
			{
				// keep loading
			}
		}

		// Restores the last selection for menu ids below REMEMBER_THESE, lays the screen out, then
		// scrolls menuTop just far enough that the restored row is visible.
		menuSelect = 0;
		if ( menuCurrent < REMEMBER_THESE )
		{
			menuSelect = remember[menuCurrent];
		}
		calcMenuSpacing();
		menuTop = 0;
		while (menuSelect >= (menuTop + menuShow))
		{ 
			menuTop++;
		}
		textTop = numMenuLines;
	   if (Config.USE_POINTER)
       {
           App.touchKey = 0;
       }
		App.dbkeys = 0;

        // With a pointer, the device softkey tags are cleared and the labels are drawn as
        // on-screen buttons instead; without one, the label ids go to the device softkeys.
        if (Config.USE_POINTER)
        {
            App.SetSoftkeyTags(0, 0); 
    		if ( butLeft )
    		{   
    			butStr1 = Gfx.hfont[4].getFromString(App.dictionary(softkeyFwd));
    		}
    		if ( butRight )
    		{   
    			butStr2 = Gfx.hfont[4].getFromString(App.dictionary(softkeyBack));
    		}
        } else
        {
          	App.SetSoftkeyTags(softkeyFwd, softkeyBack); 
        }
	}

	// builds a menu from an opcode list, see the MI_ constants
	static void menuSetupData(short[] data)
	{
		// bSkip drops only the one item after a failed MI_IF_ condition. The data must end with
		// MI_END or reading runs past the array.
		boolean bSkip = false;
		short param2 = 0;
		short param1 = 0;
		int idx = 0;
		short op;
		do
		{
			// Operands are read before the skip test, so a skipped item still consumes its
			// operands and idx stays aligned on the next opcode.
			op = data[idx++];
			if ( op >= MI_PARAM1 )
			{
				param1 = data[idx++];
			}
			if ( op >= MI_PARAM2 )
			{
				param2 = data[idx++];
			}
			if ( bSkip )
			{
				// a failed condition skips only the next item
				bSkip = false;
			} else
			{
				switch (op)
				{
				case MI_LOGO:
					bShowLogo = true;
					break;
				case MI_YES_NO:
					bYesNoOnly = true;
					break;
				case MI_ABOUT_TEXT:
					setMenuText( Config.jad_name );
					if ( Config.demomode )
					{
						setMenuText( "Demo " + Config.jad_version + "\n\n" );
						break;
					}
					setMenuText( Config.jad_version + "\n\n" );
					break;
				case MI_NIGHTFLAG:
					bNightScreen = true;
					break;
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
				case MI_IF_SET:
					bSkip = !testFlag( param1 );
					break;
				case MI_IF_NOT:
					bSkip = testFlag( param1 );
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
				// Both purchase entries ignore their string operand and use Config.moregamestr as
				// the label; MI_BUYMORE shows only outside demo mode and MI_DEMO only in it.
				case MI_BUYMORE:
					if ( !Config.demomode && Config.buymore_menu )
					{
						setMenuItem( Config.moregamestr, param2 );
					}
					break;
				case MI_DEMO:
					if ( Config.demomode && Config.demomode_url )
					{
						setMenuItem( Config.moregamestr, param2 );
					}
					break;
				default:
					break;
				}
			}
		} while ( op != MI_END );
	}

	private static boolean testFlag(int flag)
	{
		// A flag with no case reads as false.
		boolean result = false;
		switch (flag)
		{
		case FLAG_CONNECTED:
			result = Config.chatEnabled;
			break;
		case FLAG_SIMPLESOUND:
			result = !BoxALMidlet.bInfSFXOn || BoxALMidlet.bInfBeepsOn;
			break;
		case FLAG_EXITURL:
			result = Config.hasexiturl;
			break;
		case FLAG_CASHGAME:
			result = ( gGameType == 551 );
			break;
		case FLAG_QUICKPOKER:
			result = gIsQuickPoker;
			break;
		case FLAG_MENUEXIT:
			result = true;
			break;
		case FLAG_TOUCHBUTTONS:
			result = Config.USE_TOUCH_BUTTONS;
			break;
		default:
			break;
		}
		return result;
	}

	/**
	 * remember[] covers menu ids 0..9 only; selections on other screens always restart at row 0.
	 */
	static	final int REMEMBER_THESE = 10;
    
	/**
	 * Called once per frame. It snapshots the keys, merges and then zeroes the pointer-made tapKey
	 * and touchKey bits so each tap counts once, runs any screen-specific update, then the shared
	 * handler.
	 */
	static void menuUpdate()
	{
		dbk = App.dbkeys;
		keys = App.keys;


       if (Config.USE_POINTER)
       {
    	   if ( App.isPspPointer() )
    	   {
	           dbk |= App.tapKey;
	           App.tapKey = 0;
	           keys |= App.touchKey;
	           App.touchKey = 0;
    	   }
       }
      	

		switch (menuCurrent)
		{
            case Menus.MNU_NEW_PLAYER:
                updateNewPlayer();
                menuDefaultHandler();
                break;
				
            case Menus.MNU_GENDER:
                updateGender();
                menuDefaultHandler();
                break;

            case Menus.MNU_REWARDS:
                updateRewards();
                menuDefaultHandler();
                break;
            
			default:
				menuDefaultHandler();
				break;
		}

	}

	// returns the menu item or touch button at the given point, or -1
	private static int findButtonAt(int px, int py)
	{
        // Uses the same geometry DrawMenuItems draws with: a centred column buttonWid wide, each
        // visible row's y offsets shifted by the scroll. The soft buttons along butYpos are tested
        // after the rows.
        int yoffset = yMenuStart - menuTop * menuLineSpace;
        int x0 = canvas_midx-(buttonWid>>1)-PAD_EXTRA;
        int x1 = canvas_midx+(buttonWid>>1)+PAD_EXTRA;
        int y0, y1;
		if ( (px >= x0) && (px <= x1) )
		{
            for (int ii = menuTop; (ii < menuTop + menuShow) && (ii < numMenuLines); ii++)
            {
            	int[] it = vMenuPos.elementAt(ii);
                int target = vTarget.elementAt(ii);
				y0 = it[1]-PAD_EXTRA + yoffset;
                y1 = it[3]+PAD_EXTRA + yoffset;
				if ( (py >= y0) && (py <= y1) )
                {
                	return ii;
                }
            }
		}
        if ( ( py >= butYpos - PAD_EXTRA ) 
        		&& ( py <= butYpos + buttonHgt + PAD_EXTRA ))
        {
        	if ( butLeft )
        	{
                x0 = butLeftX-(buttonWid>>1)-PAD_EXTRA;
                x1 = butLeftX+(buttonWid>>1)+PAD_EXTRA;
                if ( (px >= x0) && (px <= x1) )
                {
                	return TOUCH_BUTTON_LEFT;
                }
        	}
        	if ( butRight )
        	{
                x0 = butRightX-(buttonWid>>1)-PAD_EXTRA;
                x1 = butRightX+(buttonWid>>1)+PAD_EXTRA;
                if ( (px >= x0) && (px <= x1) )
                {
                	return TOUCH_BUTTON_RIGHT;
                }
        	}
        }
		return -1;
	}

    /**
     * Works in two modes. While selectCount counts down it ignores input and then switches screen;
     * otherwise it handles touch, the back key, confirm, option changes and scrolling, in that
     * order.
     */
    static void menuDefaultHandler()
    {
		int jj;
        
        // A row choice waits 3 frames and a softkey waits 1 before the switch. When the count
        // ends, a selection from 1 to 99 on a remembered menu is stored, and menuSetState opens
        // selectTarget.
        if (selectCount > 0)
        {
            selectCount--;
            if (selectCount == 0)
            {
                // delay ended, change menu
                App.dbkeys = 0;
                if ( (menuSelect > 0) && (menuCurrent < Menus.REMEMBER_THESE ) 
                    && ( menuSelect >= 0) && (menuSelect < 100) )
                {
                    remember[menuCurrent] = menuSelect;
                }
                transitionCount = 1;
                menuSetState(selectTarget);
            }

        } else // menu not in transition
        {
			if (Config.USE_TOUCH_BUTTONS)
			{
			}
			
        	menuHilight = -1;
        	// do we have touchscreen input?
            if (Config.USE_POINTER)
            {
                // Dragging converts App.movedY into whole-row steps. A step needs two thirds of a
                // row's share of the track and uses up a full row, so the remainder carries over.
                // A 160-pixel track over 20 lines gives 8 pixels per line and a threshold of 5,
                // and a 20-pixel drag moves two lines leaving 4.
                if (bScrollbarGrabbed)
                {
                	if ( !App.bPtrTouching )
                	{
                		bScrollbarGrabbed = false;
                	} else
                	{
	                	if (bTextScrolls)
	                	{
	                		// The same step size and threshold rules apply for text and buttons;
	                		// when buttons scroll, the selection is pulled back inside the visible
	                		// window.
	                		int scrollAmt = scrollLen / numTextLines;
	                		int scrollQuar = (scrollAmt * 2)/3;
	                		while ( (App.movedY > scrollQuar) && 
	                			(textTop < (numTextLines - textShow)) )
	                		{
	                			textTop++;
	                			App.movedY -= scrollAmt;
	                		}
	                		while ( (App.movedY < -scrollQuar) && 
	                			(textTop > 0) )
	                		{
	                			textTop--;
	                			App.movedY += scrollAmt;
	                		}
	                	} else if (bMenuScrolls)
	                	{
	                		int scrollAmt = scrollLen / numMenuLines;
	                		int scrollQuar = (scrollAmt * 2)/3;
	                		while ( (App.movedY > scrollQuar) && 
	                			(menuTop < (numMenuLines - menuShow)) )
	                		{
	                			menuTop++;
	                			App.movedY -= scrollAmt;
	                			if ( menuSelect < menuTop ) menuSelect = menuTop;
	                		}
	                		while ( (App.movedY < -scrollQuar) && 
	                			(menuTop > 0) )
	                		{
	                			menuTop--;
	                			App.movedY += scrollAmt;
	                			if ( menuSelect > menuTop+menuShow-1 ) menuSelect = menuTop+menuShow-1;
	                		}
	                	}
                	}
                } else if (App.pointTapped(  (scrollBarX-30), scrollBarY, (scrollBarX+30), scrollBarY+scrollSize ))
                {
                	// check scroll bar touch - start scrolling if necessary
                	bScrollbarGrabbed = true;
                }
 
                int yoffset = yMenuStart - menuTop * menuLineSpace;
                int x0 = canvas_midx-(buttonWid>>1)-PAD_EXTRA;
                int x1 = canvas_midx+(buttonWid>>1)+PAD_EXTRA;
                int touchDown=0, touchUp=0;
            	// Touch press and release are detected as edges against bLastPointerDown, so each
            	// counts once per gesture.
            	if ( App.bPtrTouching != bLastPointerDown )
            	{
            		// touch state changed
            		if ( App.bPtrTouching )
            		{
            			touchDown = 1;
            		} else
            		{
            			touchUp = 1;
            		}
            		bLastPointerDown = App.bPtrTouching;
            	}
            	int itemClicked = -1;
            	if ( App.bPtrTouching )
            	{
            		itemClicked = findButtonAt( App.pointerX, App.pointerY );
            	}

            	// A press on the already-selected option row cycles its value up and saves it; a
            	// press on any row or soft button makes it the selection.
            	if ( (touchDown != 0) && ( itemClicked >= 0 ) )
            	{
        			if ( menuSelect == itemClicked )
        			{
	                	jj = vTarget.elementAt(menuSelect);
        				if ( (jj & ITEMFLAG_OPTIONS) != 0)
        				{
    						jj = jj & 0x0ff;
    						setOptionValue( jj,+1 );
				            UpdateOption( jj, true );

				            Snd.PlaySFX( 10 );
        				}
        			}
        			menuSelect = itemClicked;
            	} else if ( (touchUp != 0) && ( menuSelect >= 0 ) )
            	{
            		// On release the soft buttons use their stored targets. A row uses targetFwd
            		// when one is set, else its own target. Targets with OPTIONS or TEXTLINE bits
            		// start no transition.
            		if ( menuSelect == TOUCH_BUTTON_LEFT )
            		{
            			selectTarget = targetFwd;
            		} else if ( menuSelect == TOUCH_BUTTON_RIGHT )
            		{
            			selectTarget = targetBack;
            		} else
            		{
            			selectTarget = targetFwd; 
            			if (selectTarget == 0) selectTarget = vTarget.elementAt(menuSelect);
            		}
            		// we have a touch command, so will this end the menu?
            		if ( (selectTarget & (ITEMFLAG_OPTIONS | ITEMFLAG_TEXTLINE)) == 0 )
            		{
            			selectCount = 3;
		                Snd.PlaySFX( 10 );
		                return;
            		}
            	} else if ( App.bPtrTouching && ( itemClicked < 0 ) )
            	{
        			// Touching empty space clears the selection, so confirm then has no row to act
        			// on.
        			menuSelect = -1;
            	}
            }
            
	        // see if key has been used
	        if ( ( (App.dbkeys & 0x400 ) != 0) && (targetBack  > 0) )
	        {
                // The back target is used whenever App.dbkeys has the 0x400 bit and a back target
                // exists, ahead of any other key handling this frame.
                selectTarget = targetBack;
                selectCount = 1;
                Snd.PlaySFX( 10 );
	        } else
	        {
				int keysPress = App.dbkeys;
	            // bYesNoOnly narrows confirm to the 0x200 bit. A set targetFwd beats the selected
	            // row, and a text or option row under confirm starts nothing.
	            int dbktmp = (bYesNoOnly ? 0x200 : 0x20210);
	            if ( (keysPress & dbktmp) != 0 )
	            {
	                if ( targetFwd > 0) 
	                {
	                	selectCount = 1;
	                	selectTarget = targetFwd;
				        Snd.PlaySFX( 10 );
				        
	                    return;
	                }
	                if ((menuSelect >= 0) && (vTarget != null) 
	                    && (menuSelect < vTarget.size()))
	                {
	                	jj = vTarget.elementAt(menuSelect);
	                    if ((jj & (ITEMFLAG_OPTIONS | ITEMFLAG_TEXTLINE)) == 0 )
	                    {
	                        selectCount = 3;
	                        selectTarget = (jj);

					        Snd.PlaySFX( 10 );
	                        return;
	                    } // else no action as this is a static text item
	                } 
	            }

	            // A fresh press in dbk fires at once and restarts the 500 timer; a held key in
	            // keys counts the timer down and then fires every 200. Both directions share
	            // scrollRepeat.
	            boolean bUp = false;
	            if ( (dbk & 0x100008 ) != 0 ) bUp = true;
	            boolean bDown = false;
	            if ( (dbk & 0x4004 ) != 0 ) bDown = true;
	            boolean bLitUp = false;
	            if ( (keys & 0x100008 ) != 0 ) bLitUp = true;
	            boolean bLitDown = false;
	            if ( (keys & 0x4004 ) != 0 ) bLitDown = true;
	            if ( bUp )
	            {
	            	scrollRepeat = KEYREPEAT_INITIAL;
	            } else if ( bLitUp )
	            {
	            	scrollRepeat -= App.time_taken;
	            	if ( scrollRepeat <= 0 )
	            	{
		            	bUp = true;
		            	scrollRepeat = KEYREPEAT_DELAY;
	            	}
	            }
	            if ( bDown )
	            {
	            	scrollRepeat = KEYREPEAT_INITIAL;
	            } else if ( bLitDown )
	            {
	            	scrollRepeat -= App.time_taken;
	            	if ( scrollRepeat <= 0 )
	            	{
		            	bDown = true;
		            	scrollRepeat = KEYREPEAT_DELAY;
	            	}
	            }
				
				// A screen with a single button treats row 0 as focused for option changes even
				// when menuSelect is -1 or a touch button id.
				int m = Menus.menuSelect;
				if ( numMenuLines == 1)
					m = 0;

	            if (vTarget != null && (m >=0) &&(m < vTarget.size()))
	            {
	                jj = (int)vTarget.elementAt(m);
	                if ( ( jj & ITEMFLAG_OPTIONS ) != 0 )
	                {
	                	// The 0x40002 and confirm masks each step the option up and the 0x10001
	                	// mask steps it down; the change is then applied, saved and redrawn
	                	// through UpdateOption.
	                	int nChange = 0;
	                    if ((dbk & 0x40002) != 0) nChange++;
	                    if ((dbk & 0x10001) != 0) nChange--;
	                    if ((dbk & 0x20210) != 0) nChange++;
	                    if ( nChange != 0 )
	                    {
	                    	// valid and interpreted for this option
	                    	jj = jj & 0x0ff;
	                        setOptionValue( jj, nChange );

					        UpdateOption( jj, true );
					        Snd.PlaySFX( 10 );
					        
	                    }
	                }
	            }

	                        
				// On text screens the bUp mask advances textTop toward numTextLines - textShow and
				// bDown moves it back toward 0.
				if ( bTextScrolls )
				{
					if (( bUp ) 
							&& (textTop  < (numTextLines-textShow)))
					{
						textTop++;
					}
	                if (( bDown ) 
	                	&& (textTop > 0))
	                {
	                    textTop--;
	                }
				} else if (numMenuLines > 0)
				{
	                int remSelect = Menus.menuSelect;

					// bUp moves the selection to the next index and bDown to the previous one,
					// wrapping at both ends and moving menuTop to keep the selection visible.
					if ( bUp )
					{
						if ( menuSelect < (numMenuLines-1))
						{
							menuSelect++;
							if ((menuSelect) > (menuTop+menuShow-1))
							{ 
								menuTop = menuSelect - menuShow + 1;
							}
						} else
						{
				            menuSelect = 0;
							menuTop = 0;
						}
					} 
	                if ( bDown )
	                {
	                	if ( menuSelect > 0 )
	                	{
		                    menuSelect--;
			                if (menuSelect < menuTop) 
		                    {
		                    	menuTop = menuSelect;
		                    }
	                	} else
	                	{
							menuSelect = numMenuLines-1;
							if (menuTop < numMenuLines - menuShow)
							{
								menuTop = numMenuLines - menuShow;
							}
	                	}
	                }

	                // As the language selection moves, babdialect follows it, and the softkey tags
	                // are reset so the label is shown in the newly selected language.
	                if (( menuSelect != remSelect ) && ( menuCurrent == MNU_LANGUAGE))
	                {
	                	App.babdialect = (byte)vTarget.elementAt(Menus.menuSelect);
                		App.SetSoftkeyTags(0, 0); 
		    			App.SetSoftkeyTags(softkeyFwd, 0); 
	                }
				}
			}
	    }
    }

	// initialisations for some menus: medal screens, new career etc
	
	public static void initMedal(int medalNum)
	{
		// medalText holds two dictionary ids per medal, at 2n and 2n+1: medal 3 uses entries 6 and
		// 7. Setting bigMedal to a value of 0 or more makes drawMedal show the large view.
		bigMedal = medalNum;
		medalStr1 = Gfx.hfont[0].getFromString(App.dictionary(medalText[bigMedal<<1]));
		medalStr2 = Gfx.hfont[0].getFromString(App.dictionary(medalText[(bigMedal<<1)+1]));
	}

	/**
	 * editboxH reserves image 5's height in the layout for the portrait. A new career starts on
	 * gender 300 and an existing one keeps its stored value.
	 */
	public static void initGender()
	{
		
		editboxH = Gfx.image[5].getHeight();
		if ( gCareerStarted )
		{
			gender = gPlayerSex;
		} else
		{
			gender = 300;
		}
	}
	
	/**
	 * Shows image 4 for gender 301 and image 5 otherwise, with tap arrows on either side of the
	 * portrait.
	 */
	public static void drawGender(Graphics g)
	{
		int image = 5;
		if ( gender == 301 )
		{
			image = 4;
		}
		Gfx.image[image].draw( g, canvas_midx, editboxY+editboxH+buttonHgt, Graphics.BOTTOM|Graphics.HCENTER);
		int dd = panelWidth>>2;
		int yy = editboxY + (editboxH >> 1);
		drawArrow(g, 2, canvas_midx-dd-arrowW, yy, true);
		drawArrow(g, 3, canvas_midx+dd, yy, true);
	}
    
    /**
     * 0x50003 is the union of the masks drawArrow lights for directions 2 and 3, and XOR 1 flips
     * between 300 and 301.
     */
    public static void updateGender()
    {
        if ( (dbk & 0x50003 ) != 0)
        {
        	gender = gender ^ 1;
        }
    }

    /**
     * Loads the current name cut to 8 characters, or "Player" for a new career, points the letter
     * index at its last character, and sizes the edit box as one font height plus two arrow
     * heights.
     */
    public static void initNewPlayer()
    {
		allowedChars1 = allowedCharsStr1.toCharArray();
		allowedChars2 = allowedCharsStr2.toCharArray();
		
		String s;
		if ( gCareerStarted ) 
		{
			s = gUserName;
			if ( s.length() > MAX_CHARNAME)
			{
				s = s.substring( 0, MAX_CHARNAME );
			}
		} else
		{
			s = "Player";
		}
		nameLen = s.length();
		
		char[] chars = s.toCharArray();
        for(int i=0; i<nameLen; ++i)
        {
            nameChr[i] = chars[i];
        }
        setLetterIndex(nameLen-1);

    	nameFlicker = 0;
    	nameCol = 1;
		
        repeatTime = REP_FIRST_DELAY;
        repeatDelay = REP_FIRST_DELAY;	
        
        editboxH = (Gfx.hfont[0].getHeight() + (Gfx.image[7].getElementHeight()<<1));
    }
    
    /**
     * On pointer devices no medal is highlighted at first, because rewardID starts at -1.
     */
    public static void initRewards()
    {
    	rewardX = 0;
    	rewardY = 0;
		rewardID = 0;
		bigMedal = -1;
		if (Config.USE_POINTER)
		{
			rewardID = -1;
		}
    }
    
    /**
     * Each slot is half the panel width divided by 8 wide: a 240-pixel panel gives 15 pixels, and
     * the first centre is 52 pixels left of midx. Slots past nameLen show '-' half a font height
     * lower. Up and down arrows over the last character use held input, and the side arrows use
     * taps.
     */
    public static void drawNewPlayer(Graphics g)
    {
		int ww = (panelWidth>>1) / MAX_CHARNAME;
    	int xx = canvas_midx-((ww*7)>>1);
    	int yy = editboxY+arrowH;
    	char ch;
        int gy;
        BoxFont font = Gfx.hfont[0];
    	for (int i = 0; i < MAX_CHARNAME; ++i)
        {
            if(i < nameLen)
            {
                ch = nameChr[i];
                gy = yy;
            } else
            {
                ch = '-';
                gy = yy + (font.getHeight()>>1);
            }
        	font.drawString( g, ""+ch, xx, gy, Graphics.HCENTER);
            if (i == nameLen-1)
            {
            	drawArrow(g, 0, xx-(arrowW>>1), editboxY, false);
            	drawArrow(g, 1, xx-(arrowW>>1), editboxY + font.getHeight() + arrowH, false);
            }
            xx += ww;
        }
    
    	int dd = panelWidth>>2;
    	int yyy = font.getHeight() + arrowH;
    	drawArrow(g, 2, canvas_midx-dd-arrowW, editboxY + (yyy>>1), true);
    	drawArrow(g, 3, canvas_midx+dd, editboxY + (yyy>>1), true);
    }
    
    
    /**
     * Draws 24 medals in a 4x6 grid, or 6x4 in landscape, starting 2 or 3 cells left of centre. A
     * locked medal uses frame 0 and an unlocked one uses its colour plus 1; the selected cell gets
     * a 2-pixel yellow outline.
     */
    public static void drawRewards(Graphics g)
    {
    	int i,x,y;

		BoxImage b = Gfx.image[8];
		int ww = b.getElementWidth(0);
		int hh = b.getElementHeight(0);
		
    	for ( i=0; i<24; i++ )
    	{
    		if ( !Config.IS_LANDSCAPE )
    		{
    			x = canvas_midx + ((i&3)-2) * ww;
    			y = menuYtop + (i>>2) * hh;
    		} else
    		{
    			x = canvas_midx + ((i%6)-3) * ww;
    			y = menuYtop + (i/6) * hh;
    		}
    		if ( i == rewardID )
    		{
    			g.setColor( 255,255,0 );
    			g.fillRect( x+1, y, ww-2, 2);
    			g.fillRect( x, y+1, 2, hh-2);
    			g.fillRect( x+ww-2, y+1, 2, hh-2);
    			g.fillRect( x+1, y+hh-2, ww-2, 2);
    		}
    		b.draw( g, x, y, playerstat_medalsUnlocked[i] ? gMedalColorArray[i]+1 : 0, 0);
    	}

    	drawMedal(g);
    }
    
    public static void drawMedal(Graphics g)
    {
		if ( bigMedal >= 0 )
		{
			Gfx.image[9].draw( g, canvas_midx, canvas_midy, gMedalColorArray[ bigMedal ], Graphics.VCENTER|Graphics.HCENTER);
			Gfx.hfont[0].drawString( g, medalStr1, canvas_midx, canvas_midy+2, Graphics.BOTTOM|Graphics.HCENTER, false);
			Gfx.hfont[0].drawString( g, medalStr2, canvas_midx, canvas_midy-2, Graphics.HCENTER, false);
		}
    }
    
    /**
     * Holding a cycling key steps the last character through its set with wraparound, each step
     * cutting the delay by 10 down to 80. The 0x10001 mask removes the last character but never
     * the first one; 0x40002 appends one, reusing the old letter left in that slot or else the
     * current letter from allowedChars2.
     */
    public static void updateNewPlayer()
    {
        repeatTime += App.time_taken;
        nameFlicker += App.time_taken;
        if(nameFlicker>= FLICKTIME)
        {
            nameFlicker = 0;
            nameCol = nameCol ^ 1;
        }
    	int charIdx = nameLen - 1;
        if (repeatTime >= repeatDelay)
        {
            if ((keys & 0x100008) != 0)
            {
                char[] allowedChars = charIdx==0 ? allowedChars1 : allowedChars2;
                if(letterIdx == 0) letterIdx = allowedChars.length-1;
                else --letterIdx;
                
                nameChr[charIdx] = allowedChars[letterIdx];
                
                repeatTime = 0;
                if (repeatDelay  > REP_FASTEST) repeatDelay -= REP_DECAY;
            }
            else if ((keys & 0x4004) != 0)
            {
                char[] allowedChars = charIdx==0 ? allowedChars1 : allowedChars2;
                if(letterIdx == allowedChars.length-1) letterIdx = 0;
                else ++letterIdx;
                
                nameChr[charIdx] = allowedChars[letterIdx];
                
                repeatTime = 0;
                if (repeatDelay  > REP_FASTEST) repeatDelay -= REP_DECAY;
            } else 
            {
                repeatTime = REP_FIRST_DELAY;
                repeatDelay = REP_FIRST_DELAY;
            }
        }
        
        if(((dbk & 0x10001) != 0) && (charIdx > 0))
        {
            nameChr[charIdx] = 0;
            --nameLen;
            setLetterIndex(charIdx-1);
        }
        else if(((dbk & 0x40002) != 0) && (charIdx < MAX_CHARNAME-1))
        {
            ++nameLen;
            ++charIdx;
            if(nameChr[charIdx] == 0)
                nameChr[charIdx] = allowedChars2[letterIdx];
            else
                setLetterIndex(charIdx);
        }
    }
    
    /**
     * Points letterIdx at the character's position in the set that applies to that slot, or at 0
     * when the character is not in it.
     */
    static private void setLetterIndex(int charIdx)
    {
    	   letterIdx = 0;
           char[] allowedChars = charIdx==0 ? allowedChars1 : allowedChars2;
           
           char to = nameChr[charIdx];
           for(int i=0; i<allowedChars.length; ++i)
           {
               if(to == allowedChars[i])
               {
                    letterIdx = i;
                    return;
               }
           }
    }
    
    /**
     * While a large medal is shown, any key, or any tap on pointer devices, closes it. Otherwise a
     * tap picks a grid cell on pointer devices, while other devices move a clamped cursor with
     * keys and open the cursor cell on confirm. Only unlocked medals open.
     */
    public static void updateRewards()
    {
    	int cols = 4, rows = 6, id;
    	
    	if ( Config.IS_LANDSCAPE )
    	{
    		cols = 6; rows = 4;
    	}

    	// see if they pressed a key
    	if ( bigMedal >= 0 )
    	{
   			boolean bCont = false;
   			
            if (Config.USE_POINTER && App.isPspPointer() && App.pointTapped( 0,0, canvas_width, canvas_height )) 
            { 
            	rewardID = -1;
            	bCont = true; 
            }
           	if ( App.dbkeys != 0) bCont = true;
           	
           	if ( bCont )
           	{
				bigMedal = -1;
				medalStr1 = null;
				medalStr2 = null;
    		}
    	} else
    	{
        	id = -1;
        	if (Config.USE_POINTER && App.isPspPointer())
    		{
	        	// handle touch
				BoxImage b = Gfx.image[8];
				int ww = b.getElementWidth(0);
				int hh = b.getElementHeight(0);

        		// A tap is mapped to a grid cell: with 4 columns of 30 pixels and midx 120 the
        		// grid starts at 60, so a tap at x 135 and 70 pixels below menuYtop with 30-pixel
        		// rows gives column 2, row 2 and id 10.
        		int tx = App.tapX;
        		int ty = App.tapY;
        		// which medal?
				int mx = tx - (canvas_midx-((cols*ww)/2));
				int my = ty - menuYtop;
				
				if (( mx >= 0) && (my >= 0) )
				{
					mx = mx / ww;
					my = my / hh;
					if ((mx < cols) && (my < rows))
					{
						id = mx + my*cols;
						rewardID = id;
					}
				}
        	} else if ( (App.dbkeys & 0x20210)!= 0)
        	{ // ok
				id = rewardID;
			} else
			{
	        	// move the selection
                if ( (App.dbkeys & 0x4004)!=0)
    			{
    				if ( rewardY > 0 ) rewardY--;
    			}
                if ( (App.dbkeys & 0x100008)!=0)
    			{
    				if ( rewardY < rows-1 ) rewardY++;
    			}
                if ( (App.dbkeys & 0x10001)!=0)
    			{
    				if ( rewardX > 0 ) rewardX--;
    			}
                if ( (App.dbkeys & 0x40002)!=0)
    			{
    				if ( rewardX < cols-1 ) rewardX++;
    			}
             
    			rewardID = (int)(rewardY*cols) + rewardX;
			}
			if ( ( id >= 0 ) && ( playerstat_medalsUnlocked[ id ]))
			{
				initMedal(id);
	    	}
    	}
    }
    
	/**
	 * Requests only the images DrawResult needs for this gResult and gender, and sets
	 * bInitAfterLoad so the next UpdateResult builds the captions.
	 */
	public static void LoadResult()
	{
		Gfx.ClearRequestedGFX();
		Gfx.RequestGFX( 1 );
		
    	switch (gResult)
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
    	}
		bInitAfterLoad = true;
	}
	/**
	 * Both limits are compared against resultTime, which sums App.time_taken.
	 */
	private static final int RESULT_MIN_TIME = 1000;
	private static final int RESULT_MAX_TIME = 50000;
	private static int resultTime;
	private static byte[] resultStr, resultStr2;
	private static boolean bInitAfterLoad = false;
	
	
	//	POPUP functions
	public static void PopupInit(int style)
	{
		// The style picks the border image, fill colour and button frame; style 2 also switches to
		// fonts 6 and 4. Text, fonts, page counts and size are reset, and the text vectors are
		// reused after the first call.
		puFont = 4; puAlign = 0; popupButFont = 5;
		popupLines = new Vector_Int();
		popupPages = 1;
		popupLineCounter = 0;
		popupCurrentPage = 0;
		switch (style)
		{
		case 0: popupImg = Gfx.image[13]; popupCol = 0xa36023; popupButFrame = 0;break;
		case 1: popupImg = Gfx.image[14]; popupCol = 0x008ae5; popupButFrame = 1;break;
		case 2: popupImg = Gfx.image[12]; popupCol = 0xffffff; popupButFrame = 2; puFont = 6; popupButFont = 4;break;
		case 3: popupImg = Gfx.image[14]; popupCol = 0x008ae5; popupButFrame = 1;break;
		}
		if ( popupText == null ) 
		{
			popupText = new Vector_ByteArray(); 
			popupFont = new Vector_Int();
		} else
		{
			popupText.removeAllElements();
			popupFont.removeAllElements();
		}
		popupW = 0; popupH = 0;
	}
	/**
	 * Applies only to lines added after the call, since each line stores its own font and
	 * alignment.
	 */
	public static void PopupSetFont(int font, int align)
	{
		puFont = font; puAlign = align;
	}

	public static void PopupAddLines(int str)
	{
		PopupAddLines( App.dictionary(str) );
	}
	/**
	 * Wraps to three quarters of the canvas width and sets that as the popup width. Each line is
	 * checked against the page limit: on a 320-pixel canvas the limit is 256, so with a 20-pixel
	 * font 12 lines fit and the 13th starts page 2.
	 */
	public static void PopupAddLines(String str)
	{
      	int w = canvas_width * 3 / 4;
      	textSplitLines(str, w, popupText, puFont );
		for ( int ii=0; ii<lineCount; ii++ )
		{
			popupFont.addElement( puFont + (puAlign<<16) );
			if ( popupH + Gfx.hfont[puFont].getHeight() > (POPUP_PERC_HEIGHT * App.canvas_height) / 100 )
			{
				// start a new page
				popupH = Gfx.hfont[puFont].getHeight();
				popupLines.addElement( popupLineCounter );
				popupLineCounter = 1;
				popupPages++;
			} else
			{
				popupH += Gfx.hfont[puFont].getHeight();
				popupLineCounter++;
			}
		}
		if (w > popupW) popupW = w;
	}

	/**
	 * Adds one unwrapped line, widening the popup to fit it, with the same page-break rule as
	 * PopupAddLines.
	 */
	public static void PopupAddLine(String str)
	{
		BoxFont f = Gfx.hfont[puFont];
		byte[] t = f.getFromString(str);
		popupText.addElement( t );
		popupFont.addElement( puFont + (puAlign<<16) );
		int w = f.getWidth(t);
		if (w > popupW) popupW = w;
		if ( popupH + Gfx.hfont[puFont].getHeight() > (POPUP_PERC_HEIGHT * App.canvas_height) / 100 )
		{
			// start a new page
			popupH = f.getHeight();
			popupLines.addElement( popupLineCounter );
			popupLineCounter = 1;
			popupPages++;
		} else
		{
			popupH += f.getHeight();
			popupLineCounter++;
		}
	}

	public static void PopupAddLine(int str)
	{
		PopupAddLine(App.dictionary(str));
	}


	/**
	 * An action1 below 0 means no buttons. Otherwise a button row is added, strings 7 and 6 label
	 * the buttons, and the popup widens to fit two. popupButX puts a quarter of the spare width
	 * outside each button: a 200 width with 60-pixel buttons gives 20. The popup is centred on
	 * screen.
	 */
	public static void PopupActivate(int action1, int action2)
	{
		popupAction1 = action1;
		popupAction2 = action2;

		// if we have buttons - adjust width and height
		if ( popupAction1 >= 0 )
		{
			int ww = Gfx.image[18].getElementWidth();
			int hh = Gfx.image[18].getElementHeight();
			
			popupH += hh;
			int w = ww+2;
			if ( popupW < (w * 2) )
				popupW = (w * 2);
			popupButX = ( (popupW-(ww<<1)) >> 2 );
			popupButW = ww;
			popupButH = hh;
			popupButStr1 = Gfx.hfont[5].getFromString( App.dictionary(7));
			popupButStr2 = Gfx.hfont[5].getFromString( App.dictionary(6));
		}

		Snd.PlaySFX( 11 );

		// make popup visible
		popupActive = true;

		popupX = ( App.canvas_width - popupW ) >> 1;
		popupY = ( App.canvas_height - popupH ) >> 1;
	}
	
	private static void PopupFinished()
	{
		popupActive = false;
	}
	
	/**
	 * Returns 0 until the popup closes. Before the last page any key turns the page; on the last
	 * page confirm returns action1 and the 0x400 key returns action2.
	 */
	public static int PopupUpdate()
	{
		int	rv = 0;
		
		if ( popupActive )
		{
			dbk = App.dbkeys;

        	if (Config.USE_POINTER)
        	{
        		dbk |= App.tapKey;
        		App.tapKey = 0;
        	}
		
			if ( (dbk != 0) && ( popupCurrentPage < popupPages-1 ) )
			{
				// any key moves to the next page
				popupCurrentPage++;
			} else if ( ( dbk & 0x20210 ) != 0 )
			{
				PopupFinished();
				Snd.PlaySFX( 10 );
				rv = popupAction1;
			} else if ((dbk & 0x400) != 0) // optional second button pressed...
			{
				PopupFinished();
				rv = popupAction2;
			}
		}
		return rv;
	}
	
	/**
	 * Fills the box and tiles its border from eight frames of popupImg, clipping the edges so
	 * partial tiles don't spill past the corners. It then draws the current page's lines. Taps on
	 * the buttons inject 0x200 or 0x400 into App.tapKey, which PopupUpdate reads next frame.
	 */
	public static void PopupDraw(Graphics g)
	{
		if ( popupActive )
		{
			if ( popupPages > 1 )
			{
				popupH = (App.canvas_height * POPUP_PERC_HEIGHT)/100;
				popupY = ( App.canvas_height - popupH ) >> 1;
			}
			
			g.setColor( 0xff000000 | popupCol );
			g.fillRect( popupX, popupY, popupW, popupH );
			
			int	stepX = popupImg.getElementWidth();
			int	stepY = popupImg.getElementHeight();
			
			// clip to popup, and draw the top and bottom edges
			g.setClip( popupX, 0, popupW, App.canvas_height );
			
			int x = popupX;
			while ( x < popupX+popupW )
			{
				popupImg.draw( g, x, popupY-stepY, 1, 0 );
				popupImg.draw( g, x, popupY+popupH, 5, 0 );
				x += stepX;
			}
			
			// clip to popup, and draw the side edges
			g.setClip( 0, popupY, App.canvas_width, popupH );

			int y = popupY;
			while ( y < popupY+popupH )
			{
				popupImg.draw( g, popupX-stepX, y, 7, 0 );
				popupImg.draw( g, popupX+popupW, y, 3, 0 );
				y += stepY;
			}
			
			// reset clip to whole screen, draw remaining corner patches
			
			g.setClip( 0, 0, App.canvas_width, App.canvas_height );
			
			popupImg.draw( g, popupX-stepX, popupY-stepY, 0, 0 );
			popupImg.draw( g, popupX+popupW, popupY-stepY, 2, 0 );
			popupImg.draw( g, popupX-stepX, popupY+popupH, 6, 0 );
			popupImg.draw( g, popupX+popupW, popupY+popupH, 4, 0 );
			
			// now draw the text
			
			y = popupY;
			// A page starts after the summed counts of the earlier pages; the last page shows
			// whatever lines remain.
			int startLine = 0, numLines = popupText.size();
			if ( popupPages > 1 )
			{
				// find first line to print
				for ( int ii=0; ii<popupCurrentPage; ii++ )
				{
					startLine += popupLines.elementAt(ii);
				}
			}
			if ( popupCurrentPage == popupPages-1 )
			{
				numLines -= startLine;
			} else
			{
				numLines = popupLines.elementAt(popupCurrentPage);
			}
			for ( int jj=startLine; jj<startLine+numLines; jj++ )
			{
				byte[] p = popupText.elementAt(jj);
				int pu = popupFont.elementAt(jj);
				// Unpacks the font and alignment stored per line by the add methods; the alignment
				// decides whether x is the popup's left edge, centre or right edge.
				int pAl = pu >> 16;
				int pFT = pu & 0x0ff;
				
				if ( pAl == Graphics.RIGHT)
					x =  popupX + popupW;
				else if ( pAl == Graphics.HCENTER )
					x = popupX + (popupW>>1);
				else 
					x = popupX + 0;
				
				Gfx.hfont[pFT].drawTextLine( g, p, x , y, pAl, null, 0, 0);
				y += (Gfx.hfont[pFT].getHeight() );
			}
			
			// If needed then draw the button options
			if ( popupAction1 >= 0 )
			{
				Gfx.image[18].draw( g, popupX+popupButX, y, popupButFrame, 0 );
				Gfx.image[18].draw( g, popupX+popupW-popupButX, y, popupButFrame, Graphics.RIGHT );
               if (Config.USE_POINTER)
               {
                   if (App.pointTapped( popupX+popupButX-PAD_EXTRA, y - PAD_EXTRA, popupX+popupButX+popupButW+PAD_EXTRA, y+popupButH+PAD_EXTRA ))
                       App.tapKey = 0x200;
                   if (App.pointTapped( popupX+popupW-popupButX-popupButW-PAD_EXTRA, y - PAD_EXTRA, popupX+popupW-popupButX+PAD_EXTRA, y+popupButH+PAD_EXTRA ))
                       App.tapKey = 0x400;
               }
				y += ((Gfx.image[18].getHeight()>>1));
				Gfx.hfont[popupButFont].drawTextLine( g, popupButStr1, popupX+popupButX+(popupButW>>1), y, Graphics.VCENTER|Graphics.HCENTER, null, 0, 0);
				Gfx.hfont[popupButFont].drawTextLine( g, popupButStr2, popupX+popupW-popupButX-(popupButW>>1), y, Graphics.VCENTER|Graphics.HCENTER, null, 0, 0);
			} else if (Config.USE_POINTER)
			{
				// With no buttons, a tap anywhere over the box or its border turns the page, or on
				// the last page sends 0x400 so PopupUpdate closes with action2.
				if ( App.pointTapped( popupX - stepX, popupY-stepY, popupX+popupW + stepX, popupY+popupH + stepY ))
				{
					if ( popupCurrentPage < popupPages-1 )
					{
						popupCurrentPage++;
					} else App.tapKey = 0x400;
				}
			}
		}
	}	
	

	// external interface
	public static void ScreenChanged(boolean bRecalc) 
	{
	   // Recomputes sizes after a screen change, except in game state 0, and can re-run the
	   // layout. The counts are zeroed first because calcMenuSpacing adds to them, and menuTop is
	   // recomputed to keep the selection visible.
	   if (App.game_state != 0)
       {
		    menu_setSizes();
       }
	   if (bRecalc)
       {
		   numMenuLines = 0;
		   numTextLines = 0;
		   calcMenuSpacing();
		   menuTop = 0;
		   while (menuSelect >= (menuTop + menuShow))
		   {
			   menuTop++;
		   }
			
        }
    }

	/**
	 * Indexed by menu id below REMEMBER_THESE and allocated on the first Init or menuInit.
	 */
	static int			remember[]; 			// index of selected items in any menu where we want to keep track

	static int			menuCurrent, menuNext;
	static int			transitionCount;
	/**
	 * selectCount is the frame countdown before the screen switches to selectTarget. softkeyFwd
	 * and softkeyBack hold the dictionary ids used as key labels, and targetFwd and targetBack are
	 * where those keys lead, with 0 meaning none.
	 */
	static int			selectCount, selectTarget;
	static int			softkeyFwd, softkeyBack;
	static int			targetFwd, targetBack; 	// menuItem target for fwd/back/select

	/**
	 * Layout derives from the panel image: titles sit 26% of its height below panelY and the
	 * bottom limit sits 11% above the panel's bottom. Text wraps to 7/8 of the panel width.
	 */
	static void  menu_setSizes()
	{
		canvas_width = App.canvas_width;
		canvas_height = App.canvas_height;
		canvas_midx = ((canvas_width))>>1;
		canvas_midy = ((canvas_height))>>1;
		buttonHgt = (Gfx.image[6].getHeight());
		buttonWid = (Gfx.image[6].getWidth());
		textHgt = (Gfx.hfont[4].getHeight());
		yTop = Gfx.panelY + (Gfx.image[2].getHeight() * 26) / 100;
		yBottom = Gfx.panelY + (Gfx.panelH - ((Gfx.image[2].getHeight() * 11) / 100));

		panelWidth = Gfx.image[2].getWidth();
		textWidth = (panelWidth*7)/8;
		// The two soft buttons share the spare panel width in thirds: a 240 panel with 90-pixel
		// buttons gives dd 20 and button centres 55 pixels either side of midx.
		int   dd = (panelWidth - (buttonWid << 1))/3;
		if ( dd < 0 ) dd = 0;
		butLeftX = canvas_midx-(buttonWid>>1) - (dd>>1);
		butRightX = canvas_midx+(buttonWid>>1) + (dd>>1);

		arrowW = Gfx.image[7].getElementWidth(0); 
		arrowH = Gfx.image[7].getElementHeight(2); 
		bNeedsSizing = false;
	}
	
    /**
     * Tip n uses dictionary string 210+2n as its heading and 211+2n as its body, so tip 4 uses 218
     * and 219. Bracketed placeholders are filled per tip code before the popup opens with no
     * buttons, and the tip's gTipStatus entry is then set false.
     */
    public static void popupHelpTip(int tipCode)
    {
        String tipText;
        
        PopupInit(3);
        PopupSetFont(5, 1);
        
        PopupAddLine(210+(tipCode<<1));

        PopupSetFont(4, 0);
        PopupAddLine("");
            
        tipText = App.dictionary(210+(tipCode<<1)+1);
        
        switch (tipCode)
        {
            case 4:
                {
	                tipText = App.ReplaceString(tipText, "[currentTown]", App.dictionary(townData[gCurrentTown][0]));
	                tipText = App.ReplaceString(tipText, "[destinationTown]", App.dictionary(townData[gTownClicked][0]));
	                int intmedtrans = townData[gTownClicked][1] + 500;
	                tipText = App.ReplaceString(tipText, "[transportNeeded]", GetTransportName(intmedtrans));
	                tipText = App.ReplaceString(tipText, "[transportNeeded]", GetTransportName(intmedtrans));
                }
            break;

            case 7:
            case 8:
                tipText = App.ReplaceString(tipText, "[day]", ""+gCurrentDay);
                tipText = App.ReplaceString(tipText, "[minimum]", ""+(int)townData[gCurrentTown][4]);
                tipText = App.ReplaceString(tipText, "[currentCash]", ""+gTotalPlayerMoney);
            break;
                
            case 6:
                {
	                int town2=1;
	                while (town2<townData[0][2])
	                {
	                    if (gHouseOwned[town2] == true)
	                    {
	                        tipText = App.ReplaceString(tipText, "[profit]", ""+(App.pTown.getHouseIncome(town2)*7));
	                    }
	                    town2++;
	                }
                }
            break;

            case 9:
                tipText = App.ReplaceString(tipText, "[pokerBalance]", ""+playerstat_dayPokerEarnings);
            break;
                
            case 12:
                tipText = App.ReplaceString(tipText, "[1prize]", ""+App.pTable.winnerAmounts[0]);
                tipText = App.ReplaceString(tipText, "[2prize]", ""+App.pTable.winnerAmounts[1]);
                tipText = App.ReplaceString(tipText, "[3prize]", ""+App.pTable.winnerAmounts[2]);
            break;

            case 14:
                {
	                int compName = townData[gCurrentTown][15] + townData[gCurrentTown][16];
	                tipText = App.ReplaceString(tipText, "[competitor]", App.dictionary(compName));
	                tipText = App.ReplaceString(tipText, "[competitor]", App.dictionary(compName));
	                tipText = App.ReplaceString(tipText, "[transportType]", GetTransportName(playerstat_currentTransport + 1));
	                tipText = App.ReplaceString(tipText, "[townName]", App.dictionary(townData[gCurrentTown][0]));
                }
            break;
        }
        PopupAddLines( tipText );
        
        // no buttons
        PopupActivate(-1, -1);
        gTipStatus[tipCode] = false;
    }
}
