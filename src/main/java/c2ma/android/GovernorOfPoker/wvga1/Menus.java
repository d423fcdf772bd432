/*
 * Builds, lays out, draws and drives the game's menu screens, along with the result screens, the
 * name and gender editors, the rewards grid and a paged popup box. menuSetState either runs an
 * action or builds a menu, in code or by interpreting a small opcode program from menuData through
 * menuSetupData, into the parallel vectors vMenuText and vTarget. calcMenuSpacing then fills
 * vMenuPos and the scroll state that DrawMenuItems and findButtonAt read. Each frame, menuUpdate
 * merges touch input into the key masks, and menuDefaultHandler moves the selection, edits options
 * and, after a short frame countdown, calls menuSetState with the chosen target. The popup keeps
 * its own state and is driven in order: PopupInit, then PopupAddLine or PopupAddLines, then
 * PopupActivate, after which PopupDraw and PopupUpdate run each frame.
 */
package c2ma.android.GovernorOfPoker.wvga1;

import javax.microedition.lcdui.Graphics;

public class Menus extends Globals
{
    /**
     * Action codes reach menuSetState as targets exactly like MNU ids and share its switch, so the
     * two sets of numbers must not overlap; each action does its work instead of building a menu,
     * and most return at once.
     */
    static final byte ACTION_EXIT_GAME=57;
    static final byte ACTION_RESET_GAME=56;
    static final byte ACTION_START_GAME=100;
    static final byte ACTION_NEW_PLAYER=68;
    static final byte ACTION_NEXT_DAY=52;
    static final byte ACTION_LEAVE_TABLE=53;
    static final byte ACTION_CONTINUE=60;
    static final byte ACTION_SHOW_MAP=51;
    static final byte ACTION_LOAD_LANGUAGE=50;
    static final byte ACTION_QA_ADDCASH=90;
    static final byte ACTION_QA_ENDSCREEN=92;
    static final byte ACTION_QUIT_MENU=59;
    static final byte ACTION_LAUNCH_URL=58;
    static final byte ACTION_SAVE_QUIT=67;
    static final byte ACTION_QA_UNLOCK=91;
    static final byte ACTION_START_QUICKGAME=101;
    static final byte ACTION_START_SOUND_ON=65;
    static final byte ACTION_START_SOUND_OFF=66;

    /**
     * Menu ids index menuData in menuSetState, and ids below REMEMBER_THESE also index remember;
     * these byte values are what menu programs store as row and key targets.
     */
    static final byte MNU_NONE=0;
    static final byte MNU_MAIN=1;
    static final byte MNU_TOWN_PAUSE=2;
    static final byte MNU_TABLE_PAUSE=3;
    static final byte MNU_QUICK_POKER=4;
    static final byte MNU_OPTIONS=5;
    static final byte MNU_GAME_OPTIONS=6;
    static final byte MNU_HELP=7;
    static final byte MNU_ABOUT=8;
    static final byte MNU_INSTRUCTIONS=9;
    static final byte MNU_OPT_TEXT=-2;
    static final byte MNU_SAVE_QUIT=12;
    static final byte MNU_LEAVE_TOURNAMENT=13;
    static final byte MNU_LEAVE_CASHGAME=14;
    static final byte MNU_CONFIRM_EXIT=15;
    static final byte MNU_SOUND_SELECT=16;
    static final byte MNU_BUY_FULL=17;
    static final byte MNU_DEMO_EXIT=18;
    static final byte MNU_BUY_MORE=19;
    static final byte MNU_CONFIRM_QUIT=20;
    static final byte MNU_CONFIRM_SAVEQUIT=21;
    static final byte MNU_LANGUAGE=22;
    static final byte MNU_CONFIRM_NEW_PLAYER=26;
    static final byte MNU_HELP_0=30;
    static final byte MNU_HELP_1=31;
    static final byte MNU_HELP_2=32;
    static final byte MNU_HELP_3=33;
    static final byte MNU_NEXT_DAY=25;
    static final byte MNU_POKER_HANDS=34;
    static final byte MNU_NEW_PLAYER=40;
    static final byte MNU_GENDER=41;
    static final byte MNU_BLINDS=35;
    static final byte MNU_PRE_FLOP=36;
    static final byte MNU_FLOP=37;
    static final byte MNU_TURN_RIVER=38;
    static final byte MNU_SHOWDOWN=39;
    static final byte MNU_REWARDS=42;
    static final byte MNU_STATISTICS=43;
    static final byte MNU_OVERVIEW=44;
    static final byte MNU_QA_TEST=45;
    static final byte MNU_CONFIRM_LEAVE_TABLE=27;
    static final byte MNU_CONFIRM_QUIT_GAME=28;

    /**
     * The two groups reuse the values 0 to 3, so MENUSTATE_NORMAL equals MENUSTATE_INITIALISE and
     * MENUSTATE_STANDARD equals MENUSTATE_LOADING wherever menuState or Init's switch is tested.
     */
    static final int MENUSTATE_INITIALISE=0;
    static final int MENUSTATE_LOADING=1;
    static final int MENUSTATE_APPEAR=2;
    static final int MENUSTATE_DISAPPEAR=3;
    static final int MENUSTATE_NORMAL=0;
    static final int MENUSTATE_STANDARD=1;
    static final int MENUSTATE_TOWN_POPUP=2;
    static final int MENUSTATE_TABLE_POPUP=3;

    static boolean bInitFirstTime=true;
    static boolean bAskSound=true;
    static boolean bNightScreen;
    static boolean bShowTitle;
    static boolean bTextScreen;
    static byte[] txt_title;
    static byte[] txt_demo;
    /**
     * Holds one int[4] per entry of vMenuText, rebuilt by calcMenuSpacing as {x, y, x2, y2}; the y
     * values are relative and get yMenuStart or yTextStart added when drawn or hit-tested.
     */
    static Vector_IntArray vMenuPos;
    static int yMenuStart;
    static int yMenuLen;
    static int yTextStart;
    static int yTextLen;
    static int menuYtop,editboxY,menuYbottom,canvas_width,canvas_height,canvas_midx,canvas_midy;
    static int buttonHgt,buttonWid,textHgt;
    static int butLeftX,butRightX,butYpos;
    static int arrowW,arrowH,menuLineSpace;
    static int targetFwd,targetBack,yTop,yBottom,panelWidth,textWidth,menuState,softkeyFwd,softkeyBack;
    /**
     * selectTarget is the chosen menu or action; selectCount is a frame countdown, and
     * menuDefaultHandler calls menuSetState(selectTarget) when it reaches zero.
     */
    static int selectCount,selectTarget;
    private static Vector_ByteArray popupText;
    private static Vector_Int popupFont;
    private static Vector_Int popupLines;
    private static int popupPages,popupLineCounter;
    private static int popupCurrentPage=0;
    static boolean bInGame,bShowLogo,bYesNoOnly;
    private static BoxImage popupImg;
    static int numMenuLines,numTextLines;
    /**
     * menuSelect is a menu row index, TOUCH_BUTTON_LEFT or TOUCH_BUTTON_RIGHT for the touch
     * buttons, or -1 when a touch lands on no item; menuTop is the first visible row, and textTop
     * is the number of counted lines skipped before text drawing starts.
     */
    static int menuCurrent,menuNext,menuSelect,menuTop,textTop,menuShow,textShow;
    static int menuGfx;
    /**
     * These are the screen y and length of the scroll bar track and the slider length, set by
     * calcMenuSpacing for whichever list scrolls.
     */
    static int scrollTop,scrollLen,scrollSize;
    private static int popupEdge;
    private static int popupAction1,popupAction2;
    private static int popupX,popupY,popupW,popupH,popupCol,popupType;
    static int transitionCount;         // count frames for transition effect
    static Vector_ByteArray vMenuText; 		// text to display
    static Vector_Int vTarget; 			// target menu for each text item
    static int scrollRepeat;
    private static long repeatTime;
    private static int resultTime;              // Count time on screen
    static boolean bMenuScrolls,bTextScrolls,bNeedsSizing;
    static int scrollBarX,scrollBarY,menuHilight;
    static boolean bScrollbarGrabbed;
    static boolean bLastPointerDown=false; // whether pointer was touching
    static int PAD_EXTRA=0;
    /**
     * Stores the last selected row for each menu id below REMEMBER_THESE, so that re-entering a
     * menu restores its highlight.
     */
    static int[] remember;
    /**
     * A vTarget entry is either a plain menu or action id or one of these flags; ITEMFLAG_OPTIONS
     * entries carry the option index in the low byte, which is read back with targ & 0xff.
     */
    static final int ITEMFLAG_TEXTLINE=0x010000;
    static final int ITEMFLAG_LEFTPAIR=0x020000;
    static final int ITEMFLAG_RIGHTPAIR=0x040000;
    static final int ITEMFLAG_SUBTITLE=0x400000;
    static final int ITEMFLAG_OPTIONS=0x80000;
    static final int ITEMFLAG_LEFTINDENT=0x100000;
    static final int ITEMFLAG_RIGHTINDENT=0x200000;
    /**
     * These are the opcodes of the menu programs interpreted by menuSetupData; MI_PARAM1 and
     * MI_PARAM2 decide how many operands each one reads.
     */
    static final byte MI_LOGO=1;		// show logo
    static final byte MI_END=2;	//stop processing menu items
    static final byte MI_SIDESCROLL=3;
    static final byte MI_YES_NO=4;	//yes/no mode
    static final byte MI_LOAD_GFX=7;	//load gfx id
    static final byte MI_NIGHTFLAG=6;	//screen is dark
    static final byte MI_ABOUT_TEXT=5; 	//draw About text
    static final byte MI_TEXT=10;	    //text line
    static final byte MI_SUBTITLE=11;   // Subtitle
    static final byte MI_TITLE=9;   	// Title
    static final byte MI_IF_SET=12;// skip next item unless flag set
    static final byte MI_IF_NOT=13;// skip next item if flag set
    static final byte MI_INFOBOX=20; //info box
    static final byte MI_PARAM1=7;  		//opcodes from here on take one parameter
    static final byte MI_PARAM2=15;  		//opcodes from here on take a second parameter
    /**
     * MI_SELECT, text id, target adds a selectable row whose vTarget is the target; for example,
     * MI_SELECT, 21,5 adds a row that opens MNU_OPTIONS.
     */
    static final byte MI_SELECT=21;// Menu item: text, target
    static final byte MI_QA_TEST=24;    // QA_Test
    static final byte MI_LEFTKEY=15; 	//left-hand key
    static final byte MI_RIGHTKEY=16; 	//right-hand key
    static final byte MI_BUYMORE=25;
    static final byte MI_DEMO=26;
    static final byte MI_OPTION=22; 	//option
    static final byte POS_BOTTOMRIGHT=101;
    static final byte POS_BOTTOMLEFT=-1;
    static short[] menuPermGFX={2,6,7,77};
    static short[] menuGFX={1,2,4,5,6,7,77};

    // Menu programs: opcode, then a parameter for opcodes >= MI_PARAM1 and another for opcodes >= MI_PARAM2
    static short[] menu_Main=
    {
        MI_TITLE, 41,
        MI_SELECT, 18,100, MI_SELECT, 19,4, MI_SELECT, 20,26,
        MI_QA_TEST, 0,45,
        MI_SELECT, 21,5, MI_SELECT, 22,7, MI_SELECT, 23,8,
        MI_BUYMORE, 42,19, MI_DEMO, 43,17,
        MI_SELECT, 44,15,
        MI_LEFTKEY, 1,0, MI_END
    };

    static short[] menu_TownPause =
    {
        MI_TITLE, 17, MI_SELECT, 26,51, MI_SELECT, 27,25, MI_SELECT, 28,43,

        MI_SELECT, 29,42, MI_SELECT, 21,6, MI_SELECT, 30,12,

        MI_LEFTKEY, 1,0, MI_RIGHTKEY, 31,60, MI_END
    };

    /**
     * MI_OPTION takes a base text id and an option index, so 246,4 makes a row for
     * OPTION_QP_PLAYERS whose label is text 246 plus the option's current value.
     */
    static short[] menu_QuickPoker =
    {
        MI_TITLE, 19, MI_OPTION, 246,4, MI_OPTION, 250,5, MI_SELECT, 18,101,

        MI_LEFTKEY, 1,0, MI_RIGHTKEY, 25,1, MI_END
    };

    /**
     * As an example of skipping: MI_IF_SET,4 drops the next row unless FLAG_CASHGAME holds, and
     * MI_IF_NOT,4 drops the row after it when it holds, so exactly one leave row appears,
     * targeting MNU_LEAVE_CASHGAME (14) or MNU_LEAVE_TOURNAMENT (13).
     */
    private static short[] menu_TablePause=
    {
	MI_TITLE, 17, MI_IF_SET,4, MI_SELECT, 32,14, MI_IF_NOT,4,
	MI_SELECT, 32,13, MI_SELECT, 33,44, MI_SELECT, 34,9,
	MI_SELECT, 21,6, MI_IF_NOT,5, MI_SELECT, 30,12,
	MI_LEFTKEY, 1,0, MI_RIGHTKEY, 31,60, MI_END
    };

    /**
     * testFlag has no case for FLAG_TINY_BUILD (6), so it returns false, MI_IF_NOT,6 never skips,
     * and the second option row is shown.
     */
    private static short[] menu_Options=
    {
	MI_TITLE, 21, MI_OPTION, 49,0,
	MI_IF_NOT,6, MI_OPTION, 51,3,
	MI_LEFTKEY, 1,0, MI_RIGHTKEY, 3,1, MI_END
    };

    private static short[] menu_GameOptions=
    {
	MI_TITLE, 21, MI_OPTION, 49,0,
	MI_IF_NOT,6, MI_OPTION, 51,3,
	MI_LEFTKEY, 1,0, MI_RIGHTKEY, 31,60, MI_END
    };

    private static short[] menu_Help=
    {
        MI_TITLE, 22, MI_SELECT, 64,30, MI_IF_NOT,6, MI_SELECT, 66,31,
        MI_SELECT, 68,32, MI_IF_NOT,6, MI_SELECT, 73,33,
        MI_LEFTKEY, 1,0, MI_RIGHTKEY, 3,1, MI_END
    };

    private static short[] menu_Help0=
    {
        MI_TITLE, 64, MI_TEXT, 65,
        MI_RIGHTKEY, 3,7, MI_END
    };

    private static short[] menu_Help1=
    {
        MI_TITLE, 66, MI_TEXT, 67,
        MI_RIGHTKEY, 3,7, MI_END
    };

    private static short[] menu_Help3=
    {
        MI_TITLE, 73, MI_TEXT, 74,
        MI_RIGHTKEY, 3,7, MI_END
    };

    private static short[] menu_About=
    {
        MI_TITLE, 23, MI_ABOUT_TEXT, MI_TEXT,60,
        MI_TEXT,61, MI_TEXT,62,
        MI_RIGHTKEY, 3,1, MI_END
    };

    /**
     * The left key runs ACTION_EXIT_GAME and the right key returns to MNU_MAIN.
     */
    private static short[] menu_ConfirmExit=
    {
        MI_TITLE, 44, MI_TEXT,54,
        MI_LEFTKEY, 7,57, MI_RIGHTKEY, 6,1, MI_YES_NO, MI_END
    };

    /**
     * Shown at first start: the left key runs ACTION_START_SOUND_ON and the right key
     * ACTION_START_SOUND_OFF, and both continue to MNU_MAIN.
     */
    private static short[] menu_StartSound=
    {
        MI_LOGO, MI_TEXT,45,
        MI_LEFTKEY, 7,65, MI_RIGHTKEY, 6,66, MI_YES_NO, MI_END
    };

    private static short[] menu_BuyFull=
    {
        MI_TITLE, 43, MI_IF_SET,3, MI_TEXT,58, MI_IF_NOT,3, MI_TEXT,59,
        MI_IF_SET,3, MI_LEFTKEY, 5,58,
        MI_RIGHTKEY, 3,1, MI_YES_NO, MI_END
    };

    private static short[] menu_DemoExit=
    {
        MI_TITLE, 16, MI_IF_SET,3, MI_TEXT,58, MI_IF_NOT,3, MI_TEXT,59,
        MI_IF_SET,3, MI_LEFTKEY, 5,58,
        MI_RIGHTKEY, 2,57, MI_YES_NO, MI_END
    };

    private static short[] menu_BuyMore=
    {
        MI_TITLE, 42, MI_TEXT,57, MI_LEFTKEY, 7,58, MI_RIGHTKEY, 6,1, MI_YES_NO, MI_END
    };

    private static short[] menu_ConfirmQuit=
    {
        MI_LOGO, MI_TEXT,56, MI_LEFTKEY, 7,59, MI_RIGHTKEY, 6,1, MI_YES_NO, MI_END
    };

    private static short[] menu_ConfirmSaveQuit=
    {
        MI_LOGO, MI_RIGHTKEY, 6,1, MI_YES_NO, MI_END
    };

    /**
     * The left key saves and quits through ACTION_SAVE_QUIT; the right key resumes play through
     * ACTION_CONTINUE.
     */
    private static short[] menu_SaveQuit=
    {
        MI_TEXT,339, MI_LEFTKEY, 24,67, MI_RIGHTKEY, 25,60, MI_YES_NO, MI_END
    };

    private static short[] menu_ConfirmNewPlayer=
    {
        MI_TEXT,344, MI_LEFTKEY, 24,40, MI_RIGHTKEY, 25,1, MI_YES_NO, MI_END
    };

    private static short[] menu_LeaveTournament=
    {
	MI_TITLE, 32, MI_TEXT,340, MI_LEFTKEY, 24,53,
        MI_RIGHTKEY, 31,60, MI_YES_NO, MI_END
    };

    private static short[] menu_LeaveCashGame=
    {
	MI_TITLE, 32, MI_TEXT,341, MI_LEFTKEY, 24,53,
        MI_RIGHTKEY, 31,60, MI_YES_NO, MI_END
    };

    private static short[] menu_Instructions=     //instructions menu
    {
	MI_TITLE, 34, MI_SELECT, 35,34, MI_SELECT, 36,35, MI_SELECT, 37,36,
        MI_SELECT, 38,37, MI_SELECT, 39,38, MI_SELECT, 40,39,
	MI_LEFTKEY, 1,0, MI_RIGHTKEY, 31,60, MI_END
    };

    private static short[] menu_PokerHands=       //poker hands menu
    {
        MI_TITLE, 35, MI_TEXT,125, MI_TEXT,126, MI_TEXT,127, MI_TEXT,128, MI_TEXT,129,
        MI_TEXT,130, MI_TEXT,131, MI_TEXT,132, MI_TEXT,133, MI_TEXT,134,
        MI_TEXT,135, MI_RIGHTKEY, 3,9, MI_END
    };

    private static short[] menu_Blinds=       //Blinds menu
    {
        MI_TITLE, 36, MI_SUBTITLE,136, MI_TEXT,137, MI_SUBTITLE,138, MI_TEXT,139, MI_SUBTITLE,140,
        MI_TEXT,141, MI_RIGHTKEY, 3,9, MI_END
    };

    private static short[] menu_PreFlop=       //Pre-flop menu
    {
        MI_TITLE, 37, MI_SUBTITLE,142, MI_TEXT,143, MI_RIGHTKEY, 3,9, MI_END
    };

    private static short[] menu_Flop=       //Flop menu
    {
        MI_TITLE, 38, MI_SUBTITLE,144, MI_TEXT,145, MI_RIGHTKEY, 3,9, MI_END
    };

    private static short[] menu_TurnRiver=       //Turn and river menu
    {
        MI_TITLE, 39, MI_SUBTITLE,146, MI_TEXT,147, MI_SUBTITLE,148, MI_TEXT,149,
        MI_RIGHTKEY, 3,9, MI_END
    };

    private static short[] menu_Showdown=       //Showdown menu
    {
        MI_TITLE, 40, MI_SUBTITLE,150, MI_TEXT,151, MI_RIGHTKEY, 3,9, MI_END
    };

    /**
     * Indexed by menu id. A null slot has no program; ids such as the language list, next day and
     * help 2 have their own case in menuSetState and are built in code.
     */
    private static short[][] menuData=        // Menu constructors
    {
	null,						//MNU_NONE
	menu_Main,					//MNU_MAIN
	menu_TownPause,					//MNU_TOWN_PAUSE
	menu_TablePause,				//MNU_TABLE_PAUSE
	menu_QuickPoker,				//MNU_QUICK_POKER
	menu_Options,					//MNU_OPTIONS
	menu_GameOptions,				//MNU_GAME_OPTIONS
	menu_Help,					//MNU_HELP
	menu_About,					//MNU_ABOUT
	menu_Instructions,				//MNU_INSTRUCTIONS
	null,
	null,
	menu_SaveQuit,					//MNU_SAVE_QUIT
	menu_LeaveTournament,                           //MNU_LEAVE_TOURNAMENT
        menu_LeaveCashGame,                             //MNU_LEAVE_CASHGAME
	menu_ConfirmExit,				//MNU_CONFIRM_EXIT
	menu_StartSound,				//MNU_SOUND_SELECT
	menu_BuyFull,					//MNU_BUY_FULL
	menu_DemoExit,					//MNU_DEMO_EXIT
	menu_BuyMore,					//MNU_BUY_MORE
	menu_ConfirmQuit,				//MNU_CONFIRM_QUIT
	menu_ConfirmSaveQuit,				//MNU_CONFIRM_SAVEQUIT
	null,						//MNU_LANGUAGE
	null,
	null,
	null,						//MNU_NEXT_DAY
	menu_ConfirmNewPlayer,				//MNU_CONFIRM_NEW_PLAYER
	null,
	null,
	null,
	menu_Help0,					//MNU_HELP_0
	menu_Help1,					//MNU_HELP_1
	null,						//MNU_HELP_2
	menu_Help3,					//MNU_HELP_3
	menu_PokerHands,				//MNU_POKER_HANDS
	menu_Blinds,					//MNU_BLINDS
        menu_PreFlop,                                   //MNU_PRE_FLOP
        menu_Flop,                                      //MNU_FLOP
        menu_TurnRiver,                                 //MNU_TURN_RIVER
        menu_Showdown                                   //MNU_SHOWDOWN
    };

    static final byte OPTION_SOUND=0;
    static final byte OPTION_MUSIC=1;
    static final byte OPTION_VIBRATION=2;
    static final byte OPTION_HINTS=3;
    static final byte OPTION_QP_PLAYERS=4;
    static final byte OPTION_QP_CITY=5;
    static final int NUM_OPTIONS=6;
    /**
     * Milliseconds before a held up or down key starts repeating in menus, and then between
     * repeats.
     */
    static final int KEYREPEAT_INITIAL=500;
    static final int KEYREPEAT_DELAY=200;
    /**
     * Name-editor repeat starts at REP_FIRST_DELAY ms and shrinks by REP_DECAY after each repeat
     * while it is still above REP_FASTEST.
     */
    private static final int REP_FIRST_DELAY=200;
    private static final int REP_DECAY=10;
    private static final int REP_FASTEST=80;
    /**
     * Number of values for each option, indexed by OPTION_*; setOptionValue wraps each value
     * within 0 to range-1.
     */
    private static byte[] option_range={2,2,2,2,4,13};
    static final int REMEMBER_THESE=10;     // Remember menu positions for this number of screens
    /**
     * Flag numbers tested by MI_IF_SET and MI_IF_NOT through testFlag; a flag that testFlag has no
     * case for reads as false.
     */
    final static byte FLAG_CONNECTED=1;
    final static byte FLAG_SIMPLESOUND=2;
    final static byte FLAG_EXITURL=3;
    final static byte FLAG_CASHGAME=4;
    final static byte FLAG_QUICKPOKER=5;
    final static byte FLAG_TINY_BUILD=6;
    final static byte FLAG_MENUEXIT=7;
    final static byte FLAG_TOUCHBUTTONS=8;
    final static byte FLAG_REDEAL=9;

    static final int ARROW_UP=0;
    static final int ARROW_DOWN=1;
    static final int ARROW_LEFT=2;
    static final int ARROW_RIGHT=3;
    static final int ARROW_HILITE=4;
    /**
     * menuSelect holds these values for the touch buttons; they lie above the limit of 100 that
     * menuDefaultHandler applies before storing into remember.
     */
    static final int TOUCH_BUTTON_LEFT=101;
    static final int TOUCH_BUTTON_RIGHT=102;
    /**
     * Indexed by the OPTION_QP_PLAYERS value, 0 to 3: the players seated at the table and the
     * extra players for a quick game.
     */
    private static final int[] tablePlayers={5,8,8,8};
    private static final int[] extraPlayers={0,0,8,16};

    /**
     * Per option: the current value, the base text id and the rendered label, allocated once by
     * Init or menuInit.
     */
    static int[] menuOptions;
    static int[] menuOptionText;
    static byte[][] menuOptionString;
    static boolean butLeft,butRight;

    static boolean bWantedMode;
    private static int gender;
    private static int nameLen;
    static int editboxH;
    static int splitFont;
    /**
     * Milliseconds between toggles of nameCol in the name editor.
     */
    private static final int FLICKTIME=150;
    private static int keys;
    private static byte[] medalStr1;      // Strings for current medal
    private static byte[] medalStr2;      // Strings for current medal
    static byte[] butStr1;      // Touch button texts
    static byte[] butStr2;
    private static int bigMedal;
    private static int popupButX,popupButW,popupButH,popupButFont,popupButFrame;
    private static byte[] popupButStr1,popupButStr2;

    /**
     * The result screen stays at least RESULT_MIN_TIME ms and leaves by itself after
     * RESULT_MAX_TIME ms.
     */
    private final static int RESULT_MIN_TIME=1000;
    private final static int RESULT_MAX_TIME=50000;
    private static int repeatDelay;
    private static int letterIdx;       // Index to currently selected letter (when pressing up or down)
    /**
     * The first letter of a name cycles through allowedCharsStr1, and later letters through
     * allowedCharsStr2.
     */
    private  static String allowedCharsStr1="ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private  static String allowedCharsStr2="abcdefghijklmnopqrstuvwxyz0123456789.-";

    private static int puAlign,puFont;

    private static char[] allowedChars1,allowedChars2;
    private static final int MAX_CHARNAME=8;
    /**
     * Holds the name being edited; nameLen counts the letters in use, and the last of them is the
     * letter under edit.
     */
    private static char[] nameChr=new char[MAX_CHARNAME];
    private static int nameFlicker=0,nameCol=0;
    private static int rewardX,rewardY,rewardID;
    static Vector_ByteArray splitVector;      // Split text lines available globally
    private static byte[] resultStr;
    private static byte[] resultStr2;
    private static int dbk;
    static int lineCount;
    /**
     * Percentage of canvas height a popup page may fill before further lines move to a new page.
     */
    private static int POPUP_PERC_HEIGHT = 80;
    public static boolean popupActive=false;
    static int frameCycle=0;
    private static boolean bInitAfterLoad=false;

    Menus()
    {
    }

    /////////////////////Draw////////////////////////////
    static void drawText(Graphics g, int fontId, byte[] title, int y, boolean bDown)
    {
      // Draws the text centred on canvas_midx at y in the given font; bDown is not read.
      Gfx.hfont[fontId].drawTextLine( g,title,canvas_midx,y,1,null,0,0);
    }
    
    /**
     * Draws the menu screen back to front: the optional night fill, the panel, the title, the
     * screen-specific editor for name, gender or rewards, and then the items.
     */
    public static void Draw(Graphics g)
    {
      if (bNightScreen)
      {
        g.setColor(0,0,64);
        g.fillRect(0, 0, App.canvas_width,App.canvas_height);
      }
      Gfx.drawPanel(g);

      if (bShowTitle)
      {
        BoxFont bhfont=Gfx.hfont[0];
        // The title's y is the same value menu_setSizes computes as yTop, so the title is anchored
        // where the item area begins.
        bhfont.drawString(g,txt_title,canvas_midx,Gfx.image[2].getHeight()*26/100+Gfx.panelY,33,false);
      }
      if (menuCurrent==MNU_NEW_PLAYER)
      {
        drawNewPlayer(g);
      }
      if (menuCurrent==MNU_GENDER)
      {
        drawGender(g);
      }
      if (menuCurrent==MNU_REWARDS)
      {
        drawRewards(g);
      }
       DrawMenuItems(g);
    }

    /**
     * Draws the visible menu rows, the touch buttons, the visible text lines and the scroll bar,
     * all from the positions calcMenuSpacing stored.
     */
    public static void DrawMenuItems(Graphics g)
    {
      int xx, yy, i;
      byte[] tstr; // menu text
      xx=yMenuStart;
      // yy is the screen y of relative position 0, moved up by menuLineSpace for each row scrolled
      // off the top.
      yy=xx-menuTop*menuLineSpace;
      i=vMenuText.size();
      int dy=Gfx.size_data[6];
      int h= Gfx.image[6].getHeight();
      int j,n;
      // Entries 0 to numMenuLines-1 are treated as the menu rows, and only menuTop to
      // menuTop+menuShow-1 of them are drawn.
      for (int mi=menuTop;(mi<menuTop+menuShow)&&(mi<numMenuLines);mi++)
      {
        tstr=vMenuText.elementAt(mi);
        int[] pos=vMenuPos.elementAt(mi);
        n=0;
        // Highlighted item?
        if ((mi==menuSelect)||(mi==menuHilight))
        {
          // A row that is selected or under the pointer uses frame 1 of the button image and font
          // 4; other rows use frame 0 and font 5.
          n=1;
          j=4;
        }
        else
        {
          j=5;
        }
        int itemY=pos[1]+yy;
        int bgImage=0;
        if (n!=0)
        {
          bgImage=1;
        }
        int sw=Gfx.hfont[j].getWidth(tstr);
        // Text scrolling
        if (sw > Gfx.image[6].getWidth()*8/9)
        {
          // A label wider than 8/9 of the button scrolls inside a window 5/6 of the button wide,
          // centred on the screen; GetScrollingOffset derives the offset from the text width, the
          // window width and 5000.
          int scrollCtr=Gfx.image[6].getWidth()*5/6;
          int offset=Gfx.GetScrollingOffset(sw,scrollCtr,5000);
          Gfx.image[6].draw(g,canvas_midx,itemY,bgImage,1);
          g.setClip(canvas_midx-(scrollCtr>>1), itemY, scrollCtr, h);
          Gfx.hfont[j].drawTextLine( g, tstr, offset+pos[0],itemY+dy,0,null,0,0);
        }
        else
        {
          Gfx.image[6].draw(g,canvas_midx,itemY,bgImage,1);
          Gfx.hfont[j].drawTextLine( g,tstr,pos[0]+0,itemY+dy,0,null,0,0);
        }
        // Restores the full clip after each row so that later draws are not cut off.
        g.setClip(0, 0, App.canvas_width,App.canvas_height);
      }
      // The touch buttons use the same button image and highlight rule, with menuSelect holding
      // TOUCH_BUTTON_LEFT or TOUCH_BUTTON_RIGHT.
      if (Config.USE_POINTER)
      {
        if (butLeft)
        {
          n=0;
          if (menuSelect==TOUCH_BUTTON_LEFT)
          {
            n=1;
            j=4;
          }
          else
          {
            j=5;
          }
          Gfx.image[6].draw(g,butLeftX,butYpos,n,1);
          Gfx.hfont[j].drawTextLine( g,butStr1,butLeftX,butYpos+dy,1,null,0,0);
        }
        if (butRight)
        {
          n=0;
          if (menuSelect==TOUCH_BUTTON_RIGHT)
          {
            n=1;
            j=4;
          }
          else
          {
            j=5;
          }
          Gfx.image[6].draw(g,butRightX,butYpos,n,1);
          Gfx.hfont[j].drawTextLine( g,butStr2,butRightX,butYpos+dy,1,null,0,0);
        }
        g.setClip(0, 0, App.canvas_width,App.canvas_height);
      }
      // Draw the text lines
      yy=yTextStart-textTop*textHgt;
      // Scrolling text is shifted left by 1/32 of the panel width.
      int x;
      if (bTextScrolls)
      {
        x=-(panelWidth>>5);
      }
      else
      {
        x=0;
      }
      int mi=0;
      int ov=0; // on screen
      // Walks every entry. mi counts lines and ov counts lines drawn, so drawing begins once
      // textTop lines are passed and stops after textShow; menuSetState starts textTop at
      // numMenuLines, which steps past the menu rows.
      for (int ei=0;(ov<textShow) && (ei<i);ei++)
      {
        tstr=vMenuText.elementAt(ei);
        int[] pos=vMenuPos.elementAt(ei);
        int targ=vTarget.elementAt(ei);
        if (mi >= textTop)
        {
          if (ei+1 < i)
          {
            // Clip and scroll if the text overlaps the next item on the same line
            int[] pos2=vMenuPos.elementAt(ei+1);
            // banner is the horizontal gap to the next entry. When that entry is on the same y and
            // this text is wider than the gap, the text is clipped to the gap and scrolled; for
            // example, a 150-pixel label whose value starts 120 pixels to its right gets a
            // 120-pixel window.
            int banner=pos2[0] - pos[0];
            int sw=Gfx.hfont[4].getWidth(tstr);
            if ((banner < sw) && (pos[1]==pos2[1]))
            {
              int offset=Gfx.GetScrollingOffset(sw,banner,5000);
              g.setClip(pos[0]+x, pos[1]+yy, banner, Gfx.hfont[4].getHeight());
              Gfx.hfont[4].drawTextLine( g,tstr,((banner-sw)>>1)+(pos[0]+x)+offset,pos[1]+yy,0,null,0,0);
            }
            else
            {
              Gfx.hfont[4].drawTextLine( g,tstr,pos[0]+x,pos[1]+yy,0,null,0,0);
            }
          }
          else
          {
            Gfx.hfont[4].drawTextLine( g,tstr,0+(pos[0]+x),pos[1]+yy,0,null,0,0);
          }
          g.setClip(0, 0, App.canvas_width,App.canvas_height);
        }
        // Items sharing a line with the next one do not count as a line
        if ((targ & (ITEMFLAG_LEFTPAIR|ITEMFLAG_LEFTINDENT|ITEMFLAG_RIGHTINDENT)) == 0)
        {
          if (mi >= textTop)
          {
            ov++;
          }
          mi++;
        }
      }
      // Scroll bar?
      if (bTextScrolls||bMenuScrolls)
      {
        int toff,tscroll;
        if (bTextScrolls)
        {
          // The slider offset and length scale the visible lines to the track; for example,
          // scrollLen 200, 20 lines, textTop 5 and textShow 5 give toff 50 and tscroll 50.
          toff=(textTop*scrollLen)/numTextLines;
          tscroll=scrollLen*textShow/numTextLines;
        }
        else
        {
          toff=(menuTop*scrollLen)/numMenuLines;
          tscroll=scrollLen*menuShow/numMenuLines;
        }
        // The bar sits 1/16 of the panel width in from the panel's right edge.
        int sx=canvas_midx+(panelWidth>>1)-(panelWidth>>4);
        int sw=3;
        g.setColor(0, 0, 0);
        g.fillRect(sx, scrollTop, sw, scrollLen);
        g.setColor(160, 64, 64);
        g.drawRect(sx-1, scrollTop-1, sw+2, scrollLen+2);
        // slider
        g.setColor(200, 200, 200);
        g.fillRect(sx, scrollTop+toff, sw, tscroll);
        // These coordinates are kept so menuDefaultHandler can detect a tap on the slider.
        scrollBarX=sx;
        scrollBarY=scrollTop+toff;
      }
    } // DrawMenuItems()
    ////////////////List functions////////////////////

    private static void textAddLine(String str, int startPos, int endPos)
    {
      // Adds the substring from startPos to endPos, trimmed and converted in the font
      // textSplitLines chose, to the current split vector, and counts it in lineCount.
      String s = BoxFont.substring(str,startPos, endPos);
      splitVector.addElement(Gfx.hfont[splitFont].getFromString(s.trim()));
      lineCount++;
    } // textAddLine()

    /**
     * Returns the pixel width of a substring in font ft; textSplitLines uses it to test whether a
     * line fits.
     */
    public static int textGetStringWidth(int ft,String str,int start,int end)
    {
     return Gfx.hfont[ft].stringWidth(BoxFont.substring(str,start,end));
    }

    ////////////////////////////////////////////////////////////////////////////////
    // Word wrap; '|' or control characters force a line break
    public static void textSplitLines(String str, int width, Vector_ByteArray splitVector, int max)
    {
      // Word-wraps str to width pixels in the font whose index is passed as max, appending lines
      // to splitVector through textAddLine. The target vector, the font and lineCount are shared
      // statics, so callers read lineCount right after the call to add matching per-line data. For
      // example, with "aa bb cc" where only "aa bb" fits, the result is "aa bb" and "cc".
      Menus.splitVector = splitVector;
      splitFont = max;
      lineCount = 0;
      boolean endLine=false;   // Forced carriage return
      int spPos,ln,sw,startPos,endPos;
      endPos=0;
      spPos=0;
      startPos=0;
      ln=str.length();
      while (endPos < ln)
      {
        char ch=str.charAt(endPos);
        // Breaks are only considered at a space, a control character or '|'; spPos remembers the
        // last break point seen.
        if ((ch <=32) || (ch == '|'))
        {
          if ((ch >=32) && (ch !='|'))
          {
            if (endPos==startPos)     //  ignore leading spaces
            {
                endPos++;
                spPos=endPos;
                startPos=endPos;
                continue;
            }
          }
          else endLine=true;
          // A control character or '|' forces a break. At any break character, the text from
          // startPos up to it is measured.
          sw=textGetStringWidth(max,str,startPos,endPos);
          // While the text is too wide, emit up to the last break point, or the whole run when
          // none was seen since startPos, then measure what is left; a leftover of zero width
          // cancels the pending forced break.
          while (sw > width)
          {
            if (startPos==spPos)
            {
              spPos=endPos;
            }
            textAddLine(str,startPos,spPos);
            char ch2 = str.charAt(spPos);
            if (ch2==32)
            {
              // skip the space at the break
              spPos++;
              startPos=spPos;
            }
            else
            {
              startPos=spPos;
            }
            if (endPos>startPos)
            {
              sw=textGetStringWidth(max,str,startPos,endPos);
            }
            else
            {
              sw=0;
            }
            spPos=endPos;
            if (sw==0)
            {
              endLine=false;
              break;
            }
          }
          // On a forced break, emit the rest of the line and skip the break character itself.
          if (endLine)
          {
            textAddLine(str,startPos,endPos);
            spPos=endPos + 1;
            startPos=endPos + 1;
            endLine=false;
          }
          else
          {
            spPos=endPos;
          }
        }
        endPos++;
      }
      // Flush the tail after the last break character, splitting once at the last space if it is
      // too wide.
      if (endPos > startPos)
      {
        sw=textGetStringWidth(max,str,startPos,endPos);
        if (sw > width)
        {
          if (startPos < spPos)
          {
            textAddLine(str,startPos,spPos);
            startPos=spPos + 1;
          }
        }
        if (startPos < endPos)
        {
          textAddLine(str,startPos,endPos);
        }
      }
    } // textSplitLines
    //------------------------
    public static void ScreenChanged(boolean bRecalc)
    {
      // Re-reads the sizes after a screen change, except while App.game_state is 0; with bRecalc
      // it redoes the layout and scrolls menuTop until menuSelect is visible.
      if (App.game_state !=0)
      {
        menu_setSizes();
      }
      if (bRecalc)
      {
        calcMenuSpacing();
        menuTop=0;
        while (menuSelect>=menuTop+menuShow)
        {
          menuTop++;
        }
      }
    }//ScreenChanged

    /**
     * Does nothing; menu input is handled in menuUpdate.
     */
    public static void Update()
    {
    }

     ////////////////////////////////////////////////////////////////////////////
    static void calcMenuSpacing()
    {
      // Lays out the entries built by the menu setup: fills vMenuPos, counts menu rows and text
      // lines, decides whether either list scrolls, and sets start positions and scroll bar
      // values. Menu rows stack with a gap between them; text lines stack without one.
      int h,x,y;
      int alldiff;
      int i,targ,displayedlines;
      int[] pos=null;
      byte[] s;
      // Space available
      alldiff=yBottom-yTop-editboxH;
      // Allow room for touch buttons
      if (butLeft||butRight)
      {
        // The touch buttons take one button height at the bottom, centred on butYpos half a button
        // above yBottom.
        alldiff-=buttonHgt;
        butYpos=yBottom-(buttonHgt>>1);
      }
      menuYtop=yTop;
      editboxY=yTop+alldiff;
      // The gap between rows is 3/4 of a button; for example, 40-pixel buttons give h 30 and
      // menuLineSpace 70.
      h=(buttonHgt*3)>>2;
      menuLineSpace=buttonHgt+h;
      i=vMenuText.size();
      vMenuPos.removeAllElements();
      numMenuLines=0;
      numTextLines=0;
      y=0;
      int t=0;
      for (int ei=0;ei<i;ei++)
      {
        s=vMenuText.elementAt(ei);
        targ=vTarget.elementAt(ei);
        int dh=buttonHgt;
        int gap;
        // Text lines advance t by textHgt; menu rows advance y by a button plus the gap.
        if ((targ & ITEMFLAG_TEXTLINE ) !=0)
        {
          dh=textHgt;
          gap=0;
          numTextLines++;
        }
        else
        {
          numMenuLines++;
          gap=h;
        }
        int sw1=Gfx.hfont[4].getWidth(s);
        // The left margin is half the side space plus 1/8 of the text width; indent is 1/8 of that
        // margin.
        x=((canvas_width-panelWidth)>>1)+(textWidth>>3);
        int indent=x>>3;
        // Justify option flags
        if ((targ & ITEMFLAG_LEFTPAIR)==0)
        {
          // A LEFTPAIR entry keeps the left margin. The indent and RIGHTPAIR cases first move t
          // back one line and take back their count, so they share the y of the entry before them
          // and add no line.
          if ((targ & ITEMFLAG_LEFTINDENT)!=0)
          {
            x=x+indent;
            t-=dh;
            numTextLines--;
          }
          else
          if ((targ & ITEMFLAG_RIGHTINDENT)!=0)
          {
            x=canvas_width-x-indent-sw1;
            t-=dh;
            numTextLines--;
          }
          else
          if ((targ & ITEMFLAG_RIGHTPAIR)!=0)
          {
            t-=dh;
            numTextLines--;
            x=canvas_width-x-sw1;
          }
          else
          {
            // Entries without a pairing or indent flag are centred on the screen.
            x=canvas_midx-(sw1>>1);
          }
        }
        pos=new int[4];
        pos[0]=x;
        pos[2]=x+sw1;
        if ((targ & ITEMFLAG_TEXTLINE) !=0)
        {
          pos[1]=t;
          pos[3]=t+dh;
          t+=dh;
        }
        else
        {
          pos[1]=y;
          pos[3]=y+dh;
          y+=gap+dh;
        }
        vMenuPos.addElement(pos);    // X,Y,X2,Y2
      }
      bMenuScrolls=false;
      bTextScrolls=false;
      if (numTextLines==0)     //no text
      {
        if (numMenuLines > 0)
        {
          // n rows need n*buttonHgt + (n-1)*h pixels, so n = (alldiff+h)/(buttonHgt+h); for
          // example, alldiff 300, buttons 40 and gap 30 give 4 rows using 250 pixels, since 5 rows
          // would need 320.
          displayedlines=(alldiff+h)/(buttonHgt+h);
          if (numMenuLines > displayedlines)
          {
            bMenuScrolls=true;
            menuShow=displayedlines;
          }
          else
          {
            menuShow=numMenuLines;
          }
          // This is the height of the shown rows; the spare space is split evenly above and below
          // them.
          yMenuLen=(menuShow * buttonHgt)+(h*(menuShow-1));
          yMenuStart=yTop;
          displayedlines=alldiff-yMenuLen;
          if (displayedlines>0)
          {
            yMenuStart+=(displayedlines>>1);
          }
        }
      }
      else     //text...
      {
        // When menu rows are present, text starts below them plus one extra row.
        x=yTop;  // Text start
        if (numMenuLines > 0)
        {
          yMenuStart=yTop;  // Menu goes at start
          x+=(buttonHgt+h)*(numMenuLines+1);
        }
        // The number of text lines shown is the whole area height divided by the line height.
        displayedlines=alldiff / textHgt;
        if (numTextLines > displayedlines)
        {
          bTextScrolls=true;
          textShow=displayedlines;
        }
        else
        {
          textShow=numTextLines;
        }
        yTextLen=textShow * textHgt;
        if (numMenuLines > 0)
        {
          yTextStart=x;
        }
        else
        {
          yTextStart=x;
          displayedlines=alldiff-yTextLen;
          if (displayedlines>0)
          {
            if (editboxH > 0)
            {
              // With an edit box, a third of the spare space goes above the text, and the edit box
              // moves up by the same amount.
              h=displayedlines/3;
              yTextStart+=h;
              editboxY-=h;
            }
            else
            {
              yTextStart+=(displayedlines>>1);
            }
          }
        }
      }
      // menuYbottom marks the end of whichever list was laid out.
      if (numTextLines==0)
      {
        menuYbottom=yMenuStart+yMenuLen;
      }
      else
      {
        menuYbottom=yTextStart+yTextLen;
      }
      // Set scrollbar parameters
      if (bTextScrolls)
      {
        scrollTop=yTextStart;
        scrollLen=yTextLen;
        // The slider length follows the visible share; for example, a 200-pixel track with 5 of 20
        // lines shown gives 50 pixels.
        scrollSize=scrollLen*textShow/numTextLines;
      }
      else
      if (bMenuScrolls)
      {
        scrollTop=yMenuStart;
        scrollLen=yMenuLen;
        scrollSize=scrollLen*menuShow/numMenuLines;
      }
      // A new layout drops any scroll bar drag in progress.
      bScrollbarGrabbed=false;
    } // calcMenuSpacing
    /////////////////////////////Draws////////////////////////////////////
    static void drawArrow(Graphics g,int dirn, int x, int y, boolean bEdit)
    {
      // Up =0, Down=1, Left=2, Right=3
      int i;
      // Draws one arrow frame, dirn plus ARROW_HILITE while its key is down. On touch devices, a
      // touch on the arrow becomes the matching key bit: edit arrows put taps into App.tapKey,
      // which menuUpdate merges into dbk, while other arrows put held touches into App.touchKey,
      // which is merged into keys.
      i=dirn;
      // touch arrows act as keys
      if (Config.USE_POINTER)
      {
        if (bEdit)
        {
          if (App.pointTapped(x-PAD_EXTRA,y-PAD_EXTRA,x+arrowW+PAD_EXTRA,y+arrowH+PAD_EXTRA))
          {
            switch(dirn)
            {
              case ARROW_UP:
                App.tapKey|=4;
                break;
              case ARROW_DOWN:
                App.tapKey|=8;
                break;
              case ARROW_LEFT:
                App.tapKey|=1;
                  break;
              case ARROW_RIGHT:
                App.tapKey|=2;
                break;
            }
          }
        }
        else
        if (App.pointTouched(x-PAD_EXTRA,y-PAD_EXTRA,x+arrowW+PAD_EXTRA,y+arrowH+PAD_EXTRA))
        {
          switch(dirn)
          {
          	case ARROW_UP:
              App.touchKey|=4;
                break;
          	case ARROW_DOWN:
              App.touchKey|=8;
                break;
          	case ARROW_LEFT:
              App.touchKey|=1;
                break;
          	case ARROW_RIGHT:
              App.touchKey|=2;
                break;
          }
        }
      }
      // Edit arrows highlight on dbk and other arrows on held keys; each mask contains the bit set
      // above, for example 0x4004 contains 4 for up.
      int k=keys;
      boolean bHiLite;
      if (bEdit)
      {
        k=dbk;
      }
      switch(dirn)
      {
        case ARROW_UP:
          bHiLite=(k & 0x4004)!= 0;
          break;
        case ARROW_DOWN:
          bHiLite=(k & 0x100008)!= 0;
                  break;
        case ARROW_LEFT:
          bHiLite=(k & 0x10001)!= 0;
                  break;
        case ARROW_RIGHT:
          bHiLite=(k & 0x40002)!= 0;
                  break;
        default:
          bHiLite=false;
                  break;
      }
      if (bHiLite)
      {
        i+=ARROW_HILITE;      // Highlight graphic
      }
      Gfx.image[7].draw(g,x,y,i,0);
    }
    //----------
    public static void drawMedal(Graphics g)
    {
      // Shows the enlarged medal chosen in the rewards grid, with its two text lines placed around
      // the screen centre; bigMedal -1 means no medal is shown.
      if (bigMedal>=0)
      {
        Gfx.image[9].draw(g,canvas_midx,canvas_midy,gMedalColorArray[bigMedal],3);
        int cy=canvas_midy+2;
        Gfx.hfont[0].drawString(g,medalStr1,canvas_midx,cy,33,false);
        cy=canvas_midy-2;
        Gfx.hfont[0].drawString(g,medalStr2,canvas_midx,cy,1,false);
      }
    }
    //----------------------
    public static void drawGender(Graphics g)
    {
      int k;
      // gender 301 shows image 4 and any other value shows image 5, below the edit box; the left
      // and right arrows act as taps for updateGender.
      if (gender==301)
      {
        k=4;
      }
      else
      {
        k=5;
      }
      Gfx.image[k].draw(g,canvas_midx,editboxY+editboxH+buttonHgt,33);
      int dx=panelWidth>>2;
      int cy=editboxY+(editboxH>>1);
      drawArrow(g,ARROW_LEFT, canvas_midx-dx-arrowW,cy,true);
      drawArrow(g,ARROW_RIGHT,canvas_midx+dx,cy,true);
    }    // drawGender
    //-------------------
    public static void drawRewards(Graphics g)
    {
      // Draws the 24 medal slots as a grid starting at menuYtop, then any enlarged medal on top.
      int k,i,x,y;
      BoxImage gs;
      gs=Gfx.image[8];
      int w=gs.getElementWidth(0);
      int h=gs.getElementHeight(0);
      for (i=0;i<24;i++)
      {
        // Portrait takes the column from i&3 and the row from i>>2, landscape uses 6 columns; for
        // example, in portrait i=9 is column 1, row 2, with its left edge one cell left of centre.
        if (!Config.IS_LANDSCAPE)
        {
          // 4 columns, 6 rows
          x=(canvas_midx)+((i&3)-2)*w;
          y=menuYtop+(i>>2)*h;
        }
        else
        {
          // 6 columns, 4 rows
          x=(canvas_midx)+((i%6)-3)*w;
          y=menuYtop+(i/6)*h;
        }
        if (i==rewardID)
        {
          // The selected slot gets a yellow frame of four 2-pixel bars just inside the cell.
          g.setColor(255, 255, 0);
          g.fillRect(x+1, y, w-2, 2);
          g.fillRect(x, y+1, 2, h-2);
          g.fillRect(x+w-2, y+1, 2, h-2);
          g.fillRect(x+1, y+h-2, w-2, 2);
        }
        k=0;
        // Frame 0 is drawn for a locked medal, otherwise 1 plus the medal's colour index.
        if (playerstat_medalsUnlocked[i])
        {
          k=1+gMedalColorArray[i];
        }
        gs.draw(g,x,y,k,0);
      }
      drawMedal(g);
    }
    ////////////////////////////////////////////////////////////////////////////////
    public static void DrawResult(Graphics g)
    {
      // Draws the result screen for gResult from the images LoadResult requested; other gResult
      // values draw only the background.
      Gfx.DrawBackGround(g);
      int k;
      int imgW;
      int imgH;
      // Without the background image, the canvas size is used for the layout instead.
      if (Gfx.image[1]!=null)
      {
        imgW=Gfx.image[1].getWidth();
        imgH=Gfx.image[1].getHeight();
      }
      else
      {
        imgW=canvas_width;
        imgH=canvas_height;
      }
      // Draw picture at bottom
      k=(canvas_height-imgH)>>1;
      // k is 4/5 of the way down the centred background; for example, canvas 480 and image 400
      // give 40 + 320 = 360.
      k+=(imgH*4)/5;
      int centreX=canvas_midx;
      int i,j;
      switch(gResult)
      {
        // New city reached
        case 260:
      	Gfx.image[36].draw(g,centreX,k,3);
        // The town label sits 1/8 of the image width right of centre, raised by 4/5 of image 35's
        // height.
        j=centreX+(imgW>>3);
      	Gfx.image[35].draw(g,j,k,33);
        i=(Gfx.image[35].getHeight()*4)/5;
        if (resultStr2!=null)
        {
          // A name that UpdateResult split into two lines is drawn half a font height above and
          // below that point.
          int fh=Gfx.hfont[2].getHeight()>>1;
          Gfx.hfont[2].drawString(g,resultStr,j,k-i-fh,1,false);
          Gfx.hfont[2].drawString(g,resultStr2,j,k-i+fh,1,false);
        }
        else
        Gfx.hfont[2].drawString(g,resultStr,j,k-i,1,false);
        if (gPlayerSex == 300)
        {
          Gfx.image[30].draw(g,centreX-(imgW/6),k+(i>>5),33);
        }
        else
        {
          int cx=canvas_midx-(imgW/5);
          Gfx.image[31].draw(g,cx,k+(i>>4),33);
        }
      	break;
        // Bust out
        case 261:
        if (gPlayerSex==300)
        {
          Gfx.image[38].draw(g,centreX,k,3);
          Gfx.image[34].draw(g,centreX-(imgW/12),k,33);
          Gfx.image[5].draw(g,centreX+(imgW/5),k+(imgH>>6),33);
        }
        else
        {
          Gfx.image[39].draw(g,centreX,k,3);
          Gfx.image[34].draw(g,centreX+(imgW/12),k,33);
          Gfx.image[4].draw(g,centreX-(imgW/4),k+(imgH>>5),33);
        }
        break;
        // Game over
        case 262:
        Gfx.image[37].draw(g,centreX,k,3);
        if (gPlayerSex==300)
        {
          Gfx.image[32].draw(g,centreX,k+(imgH>>7),33);
        }
        else
        {
          Gfx.image[33].draw(g,centreX,k+(imgH>>7),33);
        }
        Gfx.hfont[0].drawString(g,resultStr,canvas_midx,canvas_midy-(imgH>>2),1,false);
        break;
        default:
        break;
      } // End switch
    } // DrawResult()
    //////////////Inits////////////////////////////////////////////////////////////////////
    public static void Init(int state)
    {
      // Sets up the menu system for a state and opens its first menu. The first call allocates the
      // remember and option arrays, copies the sound and hints flags into the options, and forces
      // MENUSTATE_INITIALISE whatever state was passed.
      vMenuText=new Vector_ByteArray();
      vTarget=new Vector_Int();
      vMenuPos=new Vector_IntArray();
      menu_setSizes();
      if (bInitFirstTime)
      {
        remember=new int[REMEMBER_THESE];
        menuOptions=new int[NUM_OPTIONS];
        menuOptionText=new int[NUM_OPTIONS];
        menuOptionString=new byte[NUM_OPTIONS][];
        menuOptions[OPTION_SOUND]=App.soundFlag;
        menuOptions[OPTION_HINTS]=App.hintsFlag;
        bInitFirstTime=false;   // do this once only
        state=MENUSTATE_INITIALISE;
      }
      menuState=state;
      bInGame=false;
      switch(state)
      {
        case MENUSTATE_INITIALISE:
          // With no language chosen yet, show the language list; otherwise load the language and
          // ask about sound.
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
        case MENUSTATE_LOADING:
          if (Config.demomode)
          {
            menuSetState(MNU_DEMO_EXIT);
          }
          else
          {
	   menuSetState(MNU_MAIN);
           Snd.PlayMusic(0,false);
          }
          break;
        // bInGame is set after the pause menu is built; UpdateOption reads it so that switching
        // sound on during play does not start the menu music.
        case MENUSTATE_TOWN_POPUP:
          menuSetState(MNU_TOWN_PAUSE);
          bInGame=true;
          break;
        case MENUSTATE_TABLE_POPUP:
          menuSetState(MNU_TABLE_PAUSE);
          bInGame=true;
          break;
      }
    }

    public static void LoadResult()
    {
      // Queues the background plus the images DrawResult uses for this gResult and gPlayerSex
      // value; bInitAfterLoad makes UpdateResult build the result texts on its next call.
      Gfx.ClearRequestedGFX();
      Gfx.RequestGFX(1);//background
     switch(gResult)
     {
     	case 260:
        Gfx.RequestGFX(35);
        Gfx.RequestGFX(36);
        if (gPlayerSex==300)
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
        if (gPlayerSex==300)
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
        if (gPlayerSex==300)
        {
          Gfx.RequestGFX(32);
        }
        else
        {
          Gfx.RequestGFX(33);
        }
      	break;
    }
    bInitAfterLoad=true;    // Finish setting up once graphics are loaded
    } // LoadResult()

    public static void menuInit(int state)
    {
      // Works like Init but without sizing or opening a menu. It creates fresh vectors, allocates
      // the one-time arrays on first use (copying sound and vibration into the options and raising
      // bNeedsSizing), and sets bInGame for the two popup states.
      vMenuText=new Vector_ByteArray();
      vTarget=new Vector_Int();
      vMenuPos=new Vector_IntArray();
      bInGame=false;
      bShowLogo=false;
      if (bInitFirstTime)
      {
        bNeedsSizing=true;
        remember=new int[REMEMBER_THESE];
        menuOptions=new int[NUM_OPTIONS];
        menuOptionText=new int[NUM_OPTIONS];
        menuOptionString=new byte[NUM_OPTIONS][];
        menuOptions[OPTION_SOUND]=App.soundFlag;
        menuOptions[OPTION_VIBRATION]=App.vibrateFlag;
        bInitFirstTime=false;   // do this once only
      }
      switch(state)
      {
        case MENUSTATE_TOWN_POPUP:
        case MENUSTATE_TABLE_POPUP:
          bInGame=true;
      }
    } // menuInit

    public static void menuRelease()
    {
      // Clears the current menu and drops the vectors; Init or menuInit has to run again before
      // menuSetState reads vTarget.
      menuClear();
      vMenuText=null;
      vTarget=null;
      vMenuPos=null;
    }

    ///////////////////////////////////////Sets//////////////////////////////////////////////////////////////
    static void setMenuOption(int option, int data)
    {
      // Adds an option row. It stores the row's base text id, builds the label for the current
      // value, applies the value without saving, and appends the label with ITEMFLAG_OPTIONS plus
      // the option index as its target.
      menuOptionText[data]=option;
      setOptionValue(data,0);
      UpdateOption(data,false);
      vMenuText.addElement(menuOptionString[data]);
      vTarget.addElement(ITEMFLAG_OPTIONS|data);
    }
    // -------------------------------
    static void setOptionValue(int option, int incr)
    {
      // Steps an option by incr with wrap-around and rebuilds its label "< text >", where the text
      // id is the base id plus the value. For example, OPTION_QP_CITY (range 13) at 12 stepped +1
      // becomes 0, and at 0 stepped -1 becomes 12; an incr of 0 only refreshes the label.
      int val = menuOptions[option];
      val+=incr;
      int ran = option_range[option];
      if (val < 0)
      {
        val=ran-1;
      }
      if (val >= ran)
      {
        val=0;
      }
      menuOptions[option]=val;
      String s="< "+App.dictionary(val+menuOptionText[option])+" >";
      if (Config.SINGLE_MEDIUM_FONT)
      {
        menuOptionString[option] = Gfx.hfont[2].getFromString(s);
      }
      else
      {
        menuOptionString[option] = Gfx.hfont[1].getFromString(s);
      }
    }
    //------------------------
    static void setMenuTitle(int titleId)
    {
      // Title ids 42 and 43 use Config.moregamestr; title 41 gets gUserName appended, or is
      // replaced by text 15 in demo mode.
      bShowTitle=true;
      String s;
      if ((titleId==43)||(titleId==42))
      {
        s=Config.moregamestr;
      }
      else
      {
        s=App.dictionary(titleId);
      }
      if (titleId==41)
      {
        if (Config.demomode)
        {
          s=App.dictionary(15);
        }
        else
        {
          s+=gUserName;
        }
      }
      txt_title = Gfx.hfont[0].getFromString(s);
    } // setMenuTitle
    //-------------------
     static void setMenuText(int textId)
    {
      // Looks up the text id and wraps it like the String version.
      setMenuText(App.dictionary(textId));
    }

    static void setMenuStats(int nameId, String valueString)
    {
      // Adds a label and a value as a LEFTPAIR and RIGHTPAIR couple of text entries, which
      // calcMenuSpacing puts on one line with the value right-aligned.
      bTextScreen=true;
      vMenuText.addElement(Gfx.hfont[4].getFromString(App.dictionary(nameId)));
      vTarget.addElement(ITEMFLAG_TEXTLINE|ITEMFLAG_LEFTPAIR);
      vMenuText.addElement(Gfx.hfont[4].getFromString(valueString));
      vTarget.addElement(ITEMFLAG_TEXTLINE|ITEMFLAG_RIGHTPAIR);
      lineCount++;
    }

    static void setMenuText(String str)
    {
      // Wraps the text to textWidth in font 4 directly into vMenuText, then adds one
      // ITEMFLAG_TEXTLINE target per new line so vTarget stays index-aligned with vMenuText; it
      // can be called several times to append.
      bTextScreen=true;
      textSplitLines(str,textWidth,vMenuText,4);
      for (int i=0;i<lineCount;i++)
      {
        vTarget.addElement(ITEMFLAG_TEXTLINE);
      }
    } // setMenuText - can call successively
    // ----------------------------
    static void setMenuItem(int textId,int target)
    {
      setMenuItem(App.dictionary(textId), target);
    }

      static void setMenuItem(String s,int target)
    {
      // Renders a row label in font 2 when Config.SINGLE_MEDIUM_FONT is set, else font 1, and
      // appends its target, so vMenuText and vTarget grow together.
      if (Config.SINGLE_MEDIUM_FONT)
      {
        vMenuText.addElement(Gfx.hfont[2].getFromString(s));
      }
      else
      {
        vMenuText.addElement(Gfx.hfont[1].getFromString(s));
      }
      vTarget.addElement(target);
    }
    //----------------------------
    public static void setLeftKey(int nameId,int target)
    {
      // Text id 1 means no left touch button is made; the forward target is still stored, and a
      // target of 0 lets confirm use the highlighted row's own target.
      if (Config.USE_POINTER&&(nameId!=1)) butLeft=true;
      softkeyFwd=nameId;
      targetFwd=target;
    }
    // ----------------------------
    static void setRightKey(int nameId,int target)
    {
      // With a pointer, every right key gets a touch button; a targetBack of 0 leaves the back key
      // unhandled in menuDefaultHandler.
      if (Config.USE_POINTER) butRight=true;
      softkeyBack=nameId;
      targetBack=target;
    }
    //------------------------
    static void menuClear()
    {
      // Resets the per-menu state before a new menu is built; vMenuPos is rebuilt later by
      // calcMenuSpacing.
      bShowLogo=false;
      bShowTitle=false;
      bTextScreen=false;
      bNightScreen=false;
      bYesNoOnly=false;
      menuGfx=0;
      softkeyFwd=0;
      softkeyBack=0;
      targetFwd=0;
      targetBack=0;
      txt_title=null;
      vMenuText.removeAllElements();
      vTarget.removeAllElements();
      bMenuScrolls=false;
      bTextScrolls=false;
      numMenuLines=0;
      numTextLines=0;
      menuSelect=0;
      editboxH=0;
      selectCount=0;
      selectTarget=0;
      butLeft=false;
      butRight=false;
    } // menuClear

    static void menuSetState(int newMenu)
    {
      // Switches to a menu or runs an action. Actions mostly do their work and return. Menus are
      // built in code or from menuData; then graphics are loaded, the remembered selection is
      // restored, the layout is computed, and the softkeys or touch button labels are set.
      int i;
      App.dbkeys=0;
      // Target of the item selected in the previous menu
      int prevTarget=0;
      // Read before menuClear empties vTarget; ACTION_LOAD_LANGUAGE uses it as the index of the
      // confirmed language.
      if ((menuSelect >= 0)&&(menuSelect < vTarget.size()))
      {
        prevTarget=vTarget.elementAt(menuSelect);
      }
      menuClear();
      menuCurrent=newMenu;
      switch(menuCurrent)
      {
        case MNU_MAIN:
          // Without a started career, the main menu becomes name entry; inside a popup state, it
          // becomes the matching pause menu.
          if (!gCareerStarted)
          {
            menuSetState(MNU_NEW_PLAYER);
            return;
          }
          if (menuState==MENUSTATE_TOWN_POPUP)
          {
            menuCurrent=MNU_TOWN_PAUSE;
          }
          else
          if (menuState==MENUSTATE_TABLE_POPUP)
          {
            menuCurrent=MNU_TABLE_PAUSE;
          }
          menuSetupData(menuData[menuCurrent]);
          break;
        case MNU_LANGUAGE:
        {
          // Each available language adds a row, built while babdialect is set to that language,
          // and the row targets the language index. Afterwards the dialect is set to the first
          // row's language, and confirming goes through targetFwd to ACTION_LOAD_LANGUAGE.
          boolean[] langAvailable=App.langAvailable;
          for (i=0;i<langAvailable.length;i++)
          {
            if (langAvailable[i])
            {
              // Text 0 is the language name in each dialect
              App.babdialect=(byte)i;
              setMenuItem(0,i);
            }
          }
          menuSelect=0;
          App.babdialect=(byte)vTarget.elementAt(menuSelect);
          targetFwd=ACTION_LOAD_LANGUAGE;
          break;
        }
        case MNU_NEXT_DAY:
          App.pTown.PrepareNextDay();
          setMenuTitle(86);
          bNightScreen=true;
          setMenuStats(87,"$"+playerstat_dayPokerEarnings);
          setMenuStats(88,"$"+playerstat_dayHouseEarnings);
          setMenuStats(89,""+playerstat_dayPropertiesBought);
          setMenuStats(90,""+playerstat_dayRewardsEarned);
          // In demo mode the day summary leads to MNU_DEMO_EXIT instead of the next day.
          if (Config.demomode)
          {
            setLeftKey(24,MNU_DEMO_EXIT);
          }
          else
          {
            setLeftKey(24,ACTION_NEXT_DAY);
          }
          break;
        case MNU_HELP_2:
          setMenuTitle(68);
          setMenuText(69);
          if (Config.demomode)
          {
            setMenuText(Config.moregamestr+App.dictionary(71));
          }
          else
          if (Config.buymore_menu)
          {
            setMenuText(Config.moregamestr+App.dictionary(70));
          }
          setMenuText(72);
          setRightKey(3,MNU_HELP);
          break;
        case MNU_NEW_PLAYER:
          initNewPlayer();
          setMenuTitle(20);
          setMenuText(342);
          setLeftKey(24,MNU_GENDER);
          if (gCareerStarted)
          {
            setRightKey(25,MNU_MAIN);
          }
          break;
        case MNU_GENDER:
          initGender();
          setMenuTitle(20);
          setMenuText(343);
          setLeftKey(24,ACTION_NEW_PLAYER);
          if (gCareerStarted)
          {
            setRightKey(25,MNU_MAIN);
          }
          break;
        case MNU_REWARDS:
          initRewards();
          setMenuTitle(29);
          setLeftKey(1,0);
          setRightKey(31,ACTION_CONTINUE);
          break;
        case MNU_STATISTICS:
          setMenuTitle(28);
          setMenuStats(78,""+playerstat_gamesPlayed);
          setMenuStats(79,""+playerstat_firstPlaces);
          setMenuStats(80,""+playerstat_secondPlaces);
          setMenuStats(81,""+playerstat_thirdPlaces);
          setMenuStats(82,""+playerstat_houses);
          setMenuStats(83,""+playerstat_cities);
          setMenuStats(84,"$"+playerstat_cash);
          setRightKey(31,ACTION_CONTINUE);
          break;
        case MNU_OVERVIEW:
          setMenuTitle(33);
          App.pTable.OverviewScreen(vMenuText,vTarget);
          setRightKey(31,ACTION_CONTINUE);
          break;
        case ACTION_LOAD_LANGUAGE:
          // prevTarget holds the language index of the row that was confirmed.
          App.langSelect=prevTarget;
          App.LoadLang(App.langSelect);
          menuSetState(MNU_SOUND_SELECT);
          return;
        case ACTION_SHOW_MAP:
          App.pTown.setMapView(true);
          App.setGameState(7);
          return;
        case ACTION_NEXT_DAY:
          playerstat_dayPokerEarnings=0;
          playerstat_dayHouseEarnings=0;
          playerstat_dayPropertiesBought=0;
          playerstat_dayRewardsEarned=0;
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
        case ACTION_CONTINUE:
          if (menuState==MENUSTATE_TOWN_POPUP)
          {
            App.setGameState(7);
            return;
          }
          App.setGameState(10);
          return;
        case ACTION_START_SOUND_ON:
          if (App.soundFlag==0)
          {
            App.soundFlag=1;
            menuOptions[OPTION_SOUND]=App.soundFlag;
          }
          Snd.EnableSound(true);
          Snd.PlayMusic(0,false);
          menuSetState(MNU_MAIN);
          return;
        case ACTION_START_SOUND_OFF:
          App.soundFlag=0;
          menuOptions[OPTION_SOUND]=0;
          Snd.EnableSound(false);
          menuSetState(MNU_MAIN);
          return;
        case ACTION_SAVE_QUIT:
          Globals.SaveCareerData();
          App.setGameState(4);
          return;
        case ACTION_NEW_PLAYER:
        {
          // Builds the name from the nameLen letters edited on the name screen.
          String s="";
          for (i=0;i<nameLen;i++)
          {
            s=s+nameChr[i];
          }
          InitializeNewCareer(s,gender);
          SaveCareerData();
          menuSetState(MNU_MAIN);
          return;
        }
        case ACTION_START_GAME:
          App.setRandomSeed((int)App.timeInMillis());
          gIsQuickPoker=false;
          App.setGameState(6);
          return;
        case ACTION_START_QUICKGAME:
        {
          App.setRandomSeed((int)App.timeInMillis());
          // For example, a minimum of 100 and a maximum of 500 give 40 steps, so the stake is one
          // of 100, 110, ... up to 490.
          int city=menuOptions[OPTION_QP_CITY];
          short minMoney=townData[city][4];
          int steps=(townData[city][5]-minMoney)/10;
          // Random stake in steps of 10 within the city's range
          gGameMoney=App.getRandom()%steps*10+minMoney;
          gGameType=550;
          // Players option 2, for example, seats 8 at the table with 8 extra.
          int players=menuOptions[OPTION_QP_PLAYERS];
          gTablePlayers=tablePlayers[players];
          gExtraPlayers=extraPlayers[players];
          gIsQuickPoker=true;
          App.setGameState(9);
          return;
        }
        default:
        {
          // Ids within menuData that have a program are built from it; other ids get a text and a
          // back key to the menu that suits menuState.
          short[] data=(menuCurrent<menuData.length)?menuData[menuCurrent]:null;
          if (data!=null)
          {
            menuSetupData(data);
          }
          else
          {
            setMenuText("This menu not yet implemented!");
            setRightKey(25,menuState==MENUSTATE_TOWN_POPUP?MNU_TOWN_PAUSE:menuState==MENUSTATE_TABLE_POPUP?MNU_TABLE_PAUSE:MNU_MAIN);
          }
          break;
        }
      }
      // When MI_LOAD_GFX set menuGfx outside the game, requested graphics are cleared and surplus
      // ones unloaded; in either case LoadNextGFX is then called until it returns false.
      if (menuGfx!=0)
      {
        if (!bInGame)
        {
          Gfx.ClearRequestedGFX();
          Gfx.UnloadSurplusGFX();
        }
        while (Gfx.LoadNextGFX())
        {
        }
      }
      // Restores the remembered row, then scrolls menuTop until it shows; for example, menuSelect
      // 5 with menuShow 4 gives menuTop 2.
      menuSelect=0;
      if (menuCurrent < REMEMBER_THESE)
      {
        menuSelect=remember[menuCurrent];
      }
      calcMenuSpacing();
      menuTop=0;
      while (menuSelect>=menuTop+menuShow)
      {
        menuTop++;
      }
      // Text drawing counts the menu rows as lines, so it starts past them.
      textTop=numMenuLines;
      if (Config.USE_POINTER)
      {
        App.touchKey=0;
      }
      // Drops keys pressed during the switch so that they do not act on the new menu.
      App.dbkeys=0;
      // With a pointer, native softkey tags are cleared and the touch button labels are rendered
      // in font 4 instead.
      if (Config.USE_POINTER)
      {
        App.SetSoftkeyTags(0,0);
        if (butLeft)
        {
          butStr1=Gfx.hfont[4].getFromString(App.dictionary(softkeyFwd));
        }
        if (butRight)
        {
          butStr2=Gfx.hfont[4].getFromString(App.dictionary(softkeyBack));
        }
      }
      else
      {
        App.SetSoftkeyTags(softkeyFwd,softkeyBack);
      }
    } // menuSetState

    static void menuUpdate()
    {
      // Copies App.dbkeys and App.keys into dbk and keys, merges and clears tapKey and touchKey
      // set by the arrow hit tests, then runs the screen's own update before the shared handler.
      dbk=App.dbkeys;
      keys=App.keys;

      if (Config.USE_POINTER&&App.isPspPointer())  // includes touch
      {
        dbk|=App.tapKey;
        App.tapKey=0;
        keys|=App.touchKey;
        App.touchKey=0;
      }
      switch(menuCurrent)
      {
        case MNU_REWARDS:
          updateRewards();
          menuDefaultHandler();
        break;
        case MNU_NEW_PLAYER:
          updateNewPlayer();
          menuDefaultHandler();
        break;
        case MNU_GENDER:
          updateGender();
          menuDefaultHandler();
        break;
        default:
          menuDefaultHandler();
        break;
      }
    }    // menuUpdate

    static void menuDefaultHandler()
    {
      // Handles menu input each frame. It either counts down a pending selection, or handles
      // scroll bar drags, pointer press and release, the back and confirm keys, option changes,
      // and up/down movement with key repeat.
      int n,j;
      boolean bDn,bUp,bDnHeld,bUpHeld;
      int cx,cy;
      // Delay once pressed mode:
      if (selectCount > 0)
      {
        // A choice waits selectCount frames so its highlight shows; at zero the row is remembered
        // and the target menu or action runs.
        selectCount--;
        if (selectCount==0)
        {
          App.dbkeys=0;
          if (menuSelect>0)
          {
            if (menuCurrent < REMEMBER_THESE)
            {
              // This check keeps the touch button values 101 and 102 out of remember.
              if ((menuSelect >= 0)&&(menuSelect <100))
              {
                remember[menuCurrent]=menuSelect;
              }
            }
          }
          transitionCount=1;
          menuSetState(selectTarget);
        }
      }
      else
      {
        menuHilight=-1;
        if (Config.USE_POINTER)
        {
          if (bScrollbarGrabbed)
          {
            if (App.bPtrTouching==false)
            {
              bScrollbarGrabbed=false;
            }
            else
            {
              if (bTextScrolls)
              {
                // For example, a 200-pixel track over 20 lines gives 10 pixels per line and a
                // 6-pixel threshold, so movedY 25 scrolls 2 lines and leaves 5.
                cx=scrollLen/numTextLines;      // pixels per line
                cy=cx*2/3;      // drag needed to move one line
                while (App.movedY > cy)
                {
                  if (textTop < numTextLines - textShow)
                  {
                    textTop++;
                    App.movedY-=cx;
                  }
                  else break;
                }
                while (App.movedY < -cy)
                {
                  if (textTop > 0)
                  {
                    textTop--;
                    App.movedY+=cx;
                  }
                  else break;
                }
              }
              else
              if (bMenuScrolls)
              {
                cx=scrollLen/numMenuLines;
                cy=cx*2/3;
                while (App.movedY > cy)
                {
                  if (menuTop < numMenuLines - menuShow)
                  {
                    menuTop++;
                    App.movedY-=cx;
                    // keep the selection on screen
                    if (menuSelect < menuTop)
                    {
                      menuSelect=menuTop;
                    }
                  }
                  else break;
                }
                while (App.movedY < -cy)
                {
                  if (menuTop>0)
                  {
                    menuTop--;
                    App.movedY+=cx;
                    if (menuSelect > menuTop+menuShow-1)
                    {
                      menuSelect=menuTop+menuShow-1;
                    }
                  }
                  else break;
                }
              }
            }
          }
          else
          // Check scrollbar X,Y
          if (App.pointTapped(scrollBarX-30,scrollBarY,30+scrollBarX,scrollBarY+scrollSize))
          {
            bScrollbarGrabbed=true;
          }
          // Pointer pressed / released events
          int tapListen,touchListen;
          // Edge detection: a new touch enables press handling and a lift enables release
          // handling; on other frames neither runs.
          if (App.bPtrTouching!=bLastPointerDown)
          {
            if (App.bPtrTouching)
            {
              tapListen=0;
              touchListen=1;
            }
            else
            {
              tapListen=1;
              touchListen=0;
            }
            bLastPointerDown=App.bPtrTouching;
          }
          else
          {
            touchListen=0;
            tapListen=0;
          }
          int mi=-1;
          if (App.bPtrTouching)
          {
            mi=findButtonAt(App.pointerX,App.pointerY);
          }

          // Pressing an item selects it; pressing the option row that is already selected also
          // cycles its value.
          if ((touchListen!=0)&&(mi >= 0))
          {
            if (menuSelect==mi)
            {
              int targ=vTarget.elementAt(menuSelect);
              if ((targ & ITEMFLAG_OPTIONS)!=0)
              {
                // Tapping a selected option cycles it
                setOptionValue(targ & 0xff,1);
                UpdateOption(targ & 0xff,true);
                Snd.PlaySFX(10);
              }
            }
            menuSelect=mi;
          }
          else
          if ((tapListen!=0)&&(menuSelect >= 0))
          {
            // Release confirms the selected item or touch button; a menu-wide targetFwd overrides
            // a row's own target.
            if (menuSelect==TOUCH_BUTTON_LEFT)
            {
              selectTarget=targetFwd;
            }
            else
            if (menuSelect==TOUCH_BUTTON_RIGHT)
            {
              selectTarget=targetBack;
            }
            else
            {
              selectTarget=targetFwd;
              if (selectTarget == 0)
              {
                selectTarget=vTarget.elementAt(menuSelect);
              }
            }
            // Text and option rows are not targets; a real target starts a 3-frame confirm delay.
            if ((selectTarget & (ITEMFLAG_TEXTLINE|ITEMFLAG_OPTIONS)) == 0)
            {
              selectCount=3;
              Snd.PlaySFX(10);
              return;
            }
          }
          else
          if (App.bPtrTouching&&(mi<0))
          {
            // Touching empty space clears the selection, so the release that follows confirms
            // nothing.
            menuSelect=-1;
          }
        }    // Pointer
        // Back key
        if (((App.dbkeys & 0x400)!= 0)&&(targetBack > 0))
        {
          // The back key acts after a one-frame delay; bit 0x400 is also what a popup's right
          // button or close tap stores in App.tapKey.
          selectTarget=targetBack;
          selectCount=1;
          Snd.PlaySFX(10);
        }
        else
        {
          // Yes/no screens accept only bit 0x200, the bit a tap on a popup's left button stores;
          // other menus accept the wider 0x20210 set, and targetFwd wins over the highlighted row.
          if ((App.dbkeys & (bYesNoOnly?0x200:0x20210))!= 0)
          {
            if (targetFwd > 0)
            {
              selectCount=1;
              selectTarget=targetFwd;
              Snd.PlaySFX(10);
              return;
            }
            // Default selection: the highlighted item
            if ((menuSelect >= 0)&&(vTarget != null)&&(menuSelect <vTarget.size()))
            {
              int targ=vTarget.elementAt(menuSelect);
              if ((targ & (ITEMFLAG_TEXTLINE|ITEMFLAG_OPTIONS)) == 0)
              {
                selectCount=3;
                selectTarget=targ;
                Snd.PlaySFX(10);
                return;
              }
            }
          }
          // The masks match drawArrow: 0x100008 is down and 0x4004 is up, taken from dbk for a
          // press and from keys while held.
          bDn=(dbk & 0x100008)!= 0;
          bUp=(dbk & 0x4004)!= 0;
          bDnHeld=(keys & 0x100008)!= 0;
          bUpHeld=(keys & 0x4004)!= 0;
          // Key repeat while held
          if (bDn)
          {
            // Holding a key repeats it after KEYREPEAT_INITIAL ms and then every KEYREPEAT_DELAY
            // ms, counted down with App.time_taken; up and down share scrollRepeat.
            scrollRepeat=KEYREPEAT_INITIAL;
          }
          else if (bDnHeld)
          {
            scrollRepeat-=App.time_taken;
            if (scrollRepeat<=0)
            {
              scrollRepeat=KEYREPEAT_DELAY;
              bDn=true;
            }
          }
          if (bUp)
          {
            scrollRepeat=KEYREPEAT_INITIAL;
          }
          else if (bUpHeld)
          {
            scrollRepeat-=App.time_taken;
            if (scrollRepeat<=0)
            {
              scrollRepeat=KEYREPEAT_DELAY;
              bUp=true;
            }
          }
          n=menuSelect;
          // With a single menu row, the option keys act on row 0 even when nothing is selected.
          if (numMenuLines == 1)
          {
            n=0;
          }
          if ((vTarget != null)&&(n >= 0)&&(n < vTarget.size()))
          {
            int targ=vTarget.elementAt(n);
            if ((targ & ITEMFLAG_OPTIONS)!=0)
            {
              int i=0;
              // Right steps the option +1, left -1 and confirm +1, and the keys add together, so
              // right plus confirm steps by 2.
              if ((dbk & 0x40002)!= 0)
              {
                i=1;
              }
              if ((dbk & 0x10001)!= 0)
              {
                i--;
              }
              if ((dbk & 0x20210)!= 0)
              {
                i++;
              }
              if (i!=0)
              {
                setOptionValue(targ & 0xff, i);
                UpdateOption(targ & 0xff,true);
                Snd.PlaySFX(10);
              }
            }
          }
          // When text scrolls, up and down scroll it instead of moving the selection.
          if (bTextScrolls)
          {
            if (bDn&&(textTop < numTextLines - textShow)) textTop++;
            if (bUp&&(textTop > 0)) textTop--;
          }
          else
          if (numMenuLines > 0)
          {
            j=menuSelect;
            if (bDn)
            {
              // Moving past either end wraps around, and menuTop follows so that the selection
              // stays in view.
              if (menuSelect < numMenuLines - 1)
              {
                menuSelect++;
                if (menuSelect > menuTop + menuShow - 1)
                {
                  menuTop=menuSelect - menuShow + 1;
                }
              }
              else
              {
                menuSelect=0;
                menuTop=0;
              }
            }
            if (bUp)
            {
              if (menuSelect > 0)
              {
                menuSelect--;
                if (menuSelect < menuTop)
                {
                  menuTop=menuSelect;
                }
              }
              else
              {
                menuSelect=numMenuLines - 1;
                if (menuTop < numMenuLines - menuShow)
                {
                  menuTop=numMenuLines - menuShow;
                }
              }
            }
            // Preview the highlighted language
            if ((menuSelect!=j)&&(menuCurrent==MNU_LANGUAGE))
            {
              App.babdialect=(byte)vTarget.elementAt(menuSelect);
              App.SetSoftkeyTags(0,0);
              App.SetSoftkeyTags(softkeyFwd,0);
            }
          }
        }
      }
    } // menuDefaultHandler
    //=============== Find button at pointer position
    private static int findButtonAt(int px,int py)
    {
      // Returns the visible menu row under the point, TOUCH_BUTTON_LEFT or TOUCH_BUTTON_RIGHT, or
      // -1. Rows are only hit within the button width around the screen centre, widened by
      // PAD_EXTRA.
      int mi,cx,cy,i;
      cy=yMenuStart - menuTop * menuLineSpace;
      cx= canvas_midx - (buttonWid>>1)-PAD_EXTRA;
      if ((px>=cx)&&(px<= canvas_midx + (buttonWid>>1)+PAD_EXTRA))
      {
        for (mi=menuTop;(mi<menuTop+menuShow)&&(mi<numMenuLines);mi++)
        {
          int[] pos=vMenuPos.elementAt(mi);
          // Row bounds are the relative y range from vMenuPos, moved by the same scroll offset
          // DrawMenuItems uses.
          i=pos[1]-PAD_EXTRA+cy;
          cx=pos[3]+PAD_EXTRA+cy;
          if ((py>=i)&&(py<=cx)) return mi;
        }
      }
      // Touch buttons
      if ((py>=butYpos-PAD_EXTRA)&&(py<= butYpos + buttonHgt+PAD_EXTRA))
      {
        if (butLeft)
        {
          i=butLeftX-(buttonWid>>1)-PAD_EXTRA;
          cy=butLeftX+(buttonWid>>1)+PAD_EXTRA;
          if ((px>=i)&&(px<=cy)) return TOUCH_BUTTON_LEFT;
        }
        if (butRight)
        {
          i=butRightX-(buttonWid>>1)-PAD_EXTRA;
          cy=butRightX+(buttonWid>>1)+PAD_EXTRA;
          if ((px>=i)&&(px<=cy)) return TOUCH_BUTTON_RIGHT;
        }
      }
      return -1;
    } // findButtonAt
    //////////<-------------set new data--------------
    static void menuSetupData(short[] Menu)
    {
      // Interprets a menu program. Each opcode's operands are read first, then a pending skip from
      // MI_IF_SET or MI_IF_NOT drops the opcode. Because continue in a do-while still tests the
      // loop condition, a skipped MI_END also ends the program.
      int stack=0;
      int op;
      int data=0;
      int offs=0;
      boolean negFlag=false;
      do
      {
        op=Menu[stack++];
        if (op >= MI_PARAM1)
        {
          data=Menu[stack++];
        }
        if (op >= MI_PARAM2)
        {
          offs=Menu[stack++];
        }
        if (negFlag)        // Skip 1 instruction
        {
          negFlag=false;
          continue;
        }
        switch(op)
        {
          case MI_LOGO:
            bShowLogo=true;
            break;
          case MI_LEFTKEY:
            setLeftKey(data,offs);
            break;
          case MI_RIGHTKEY:
            setRightKey(data,offs);
            break;
          case MI_BUYMORE:
            // Buy-more and demo rows appear only in the matching build configuration and carry the
            // target given in the program.
            if (!Config.demomode && Config.buymore_menu)
            {
              setMenuItem(Config.moregamestr,offs);
            }
            break;
          case MI_DEMO:
            if (Config.demomode && Config.demomode_url)
            {
              setMenuItem(Config.moregamestr,offs);
            }
            break;
          case MI_LOAD_GFX:
            menuGfx=data;
          break;
          case MI_NIGHTFLAG:
            bNightScreen=true;
          break;
          case MI_TITLE:
            setMenuTitle(data);
          break;
          case MI_YES_NO:
            bYesNoOnly=true;
          break;
          case MI_ABOUT_TEXT:
            setMenuText(Config.jad_name);
            if (Config.demomode)
            {
              setMenuText("Demo "+Config.jad_version+"\n\n");
            }
            else
            {
              setMenuText(Config.jad_version+"\n\n");
            }
          break;
          case MI_SUBTITLE:
          case MI_TEXT:
            setMenuText(data);
            break;
          case MI_IF_SET:
            // MI_IF_SET skips the next opcode when the flag is false, and MI_IF_NOT skips it when
            // the flag is true.
            negFlag=!testFlag(data);
          break;
          case MI_IF_NOT:
            negFlag=testFlag(data);
          break;
          case MI_SELECT:
            setMenuItem(data,offs);
          break;
          case MI_OPTION:
            setMenuOption(data,offs);
          break;
        }
      }
      while (op!=MI_END);
    } // menuSetupData

    public static void popupHelpTip(int id)
    {
      // Opens a popup without buttons for a tip: a centred heading from text 210+2*id and a
      // wrapped body from text 211+2*id (for example, id 4 uses 218 and 219). For some ids,
      // bracketed markers in the body are filled from game state.
      int i;
      String s,s2;
      PopupInit(3);
      PopupSetFont(5,1);
      PopupAddLine(210+(id<<1));
      PopupSetFont(4,0);
      PopupAddLine("");
      s=App.dictionary(211+(id<<1));
      if (id == 9)
      {
        s2=App.ReplaceString(s,"[pokerBalance]",""+playerstat_dayPokerEarnings);
        s=s2;
      }
      else
      if ((id==7) || (id==8))
      {
        s2=App.ReplaceString(s,"[day]",""+gCurrentDay);
        s=App.ReplaceString(s2,"[minimum]",""+townData[gCurrentTown][4]);
        s2=s;
        s=App.ReplaceString(s2,"[currentCash]",""+gTotalPlayerMoney);
      }
      else
      if (id==6)
      {
        // Each owned house from index 1 up to townData[0][2]-1 gets a ReplaceString call for
        // [profit] with seven times its income.
        for (i=1;i<townData[0][2];i++)
        {
          if (gHouseOwned[i])
          {
            s=App.ReplaceString(s,"[profit]",""+(App.pTown.getHouseIncome(i) * 7));
          }
        }
      }
      else
      if (id==4)
      {
        s2=App.ReplaceString(s,"[currentTown]",App.dictionary(townData[gCurrentTown][0]));
        s2=App.ReplaceString(s2,"[destinationTown]",App.dictionary(townData[gTownClicked][0]));
        i=townData[gTownClicked][1] +500;
        s=App.ReplaceString(s2,"[transportNeeded]",GetTransportName(i));
        s2=s;
        s=App.ReplaceString(s2,"[transportNeeded]",GetTransportName(i));
      }
      else
      if (id==14)
      {
        i=townData[gCurrentTown][15]+townData[gCurrentTown][16];
        s2=App.ReplaceString(s,"[competitor]",App.dictionary(i));
        s=s2;
        s2=App.ReplaceString(s,"[competitor]",App.dictionary(i));
        s=s2;
        s2=App.ReplaceString(s,"[transportType]",GetTransportName(playerstat_currentTransport+1));
        s=s2;
        s2=App.ReplaceString(s,"[townName]",App.dictionary(townData[gCurrentTown][0]));
        s=s2;
      }
      else
      if (id==12)
      {
        s2=App.ReplaceString(s,"[1prize]",""+App.pTable.winnerAmounts[0]);
        s=App.ReplaceString(s2,"[2prize]",""+App.pTable.winnerAmounts[1]);
        s2=App.ReplaceString(s,"[3prize]",""+App.pTable.winnerAmounts[2]);
        s=s2;
      }
      PopupAddLines(s);
      // Actions of -1 mean no buttons, so PopupUpdate returns -1 when the tip closes.
      PopupActivate(-1,-1);
      gTipStatus[id]=false;     // Show each tip only once
    } // popupHelpTip

    public static void UpdateResult()
    {
      // Builds the result texts once after LoadResult, then waits. After RESULT_MIN_TIME any key
      // or tap leaves, and after RESULT_MAX_TIME it leaves anyway; result 262 goes to game state
      // 4, others to 6.
      if (bInitAfterLoad)
      {
        resultTime=0;
        bInitAfterLoad=false;
        if (gResult == 260)
        {
          // The town name is upper-cased; a name containing a space splits at the first one into
          // two lines, and resultStr2 stays null for a single line.
          String s=App.dictionary(townData[gCurrentTown][0]).toUpperCase();
          // Split the town name at the first space
          int i=s.indexOf(' ');
          if (i>0)
          {
            resultStr=Gfx.hfont[2].getFromString(s.substring(0,i));
            resultStr2=Gfx.hfont[2].getFromString(s.substring(i+1));
          }
          else
          {
            resultStr=Gfx.hfont[2].getFromString(s);
            resultStr2=null;
          }
        }
        else
        if (gResult == 262)
        {
          String s=App.dictionary(345);
          resultStr=Gfx.hfont[0].getFromString(s);
        }
      }
      resultTime+=App.time_taken;
      if (resultTime >= RESULT_MIN_TIME)
      {
        boolean t=false;
        // An App.tapX of 0 or more is taken as a tap.
        if (Config.USE_POINTER&&(App.tapX>=0)) t=true;
        // Leave on any key or tap, or after the maximum time
        if ((App.dbkeys!=0)|| (t) || (resultTime >= RESULT_MAX_TIME))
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
    } // UpdateResult()

    public static void updateGender()
    {
      // Left or right flips the low bit, so 300 and 301 swap.
      if ((dbk & (0x10001|0x40002))!= 0)
      {
        gender^=1;
      }
    }    // updateGender()

    public static void initMedal(int medalnum)
    {
      // medalText holds two text ids per medal, at 2n and 2n+1.
      bigMedal=medalnum;
      String s=App.dictionary(medalText[bigMedal<<1]);
      medalStr1=Gfx.hfont[0].getFromString(s);
      s=App.dictionary(medalText[(bigMedal<<1)+1]);
      medalStr2=Gfx.hfont[0].getFromString(s);
    }

    public static void updateRewards()
    {
      // The grid is 4 wide by 6 high in portrait and 6 by 4 in landscape. While a medal is
      // enlarged, any key or tap closes it; otherwise a tap picks a cell, confirm opens the
      // current cell, and the arrows move the cursor.
      int h=6;
      int w=4;
      if (Config.IS_LANDSCAPE)
      {
        w=6;
        h=4;
      }
      if (bigMedal>=0)
      {
        boolean bButtonUp=false;
        if (Config.USE_POINTER&&App.isPspPointer())
        {
          if (App.pointTapped(0,0,canvas_width,canvas_height))
          {
            bButtonUp=true;
            // A tap that closes the medal also clears the cell highlight.
            rewardID=-1;
          }
        }
        // Pointer or keys can de-select medal
        if (App.dbkeys!=0) bButtonUp=true;
        if (bButtonUp)
        {
          bigMedal=-1;
          medalStr1=null;
          medalStr2=null;
        }
      }
      else
      {
        BoxImage gs;
        int i,j;
        int index=-1;
        // Check touch first
        if (Config.USE_POINTER&&App.isPspPointer())
        {
          gs=Gfx.image[8];
          int w1=gs.getElementWidth(0);
          int h1=gs.getElementHeight(0);
          // A tap maps to a cell by taking x from the grid's left edge and y from menuYtop,
          // divided by the cell size; for example, with 40-pixel cells in portrait, a tap 90
          // pixels right and 130 pixels down gives column 2, row 3, index 14.
          i= App.tapX-(canvas_midx - (w1*w)/2);
          j=App.tapY-menuYtop;
          if ((i>=0)&&(j>=0))
          {
              i=i/w1;
              j=j/h1;
              if ((i<w)&&(j<h))
              {
                index=j*w+i;
                rewardID=index;
              }
          }
        }
        else
        if ((App.dbkeys & 0x20210)!= 0)
        {
          index=rewardID;
        }
        else
        {
          if (((App.dbkeys & 0x4004)!= 0) && (rewardY > 0)) rewardY--;
          // --h lowers the local height to the last row index before the comparison, so rewardY
          // stops at the bottom row.
          if (((App.dbkeys & 0x100008)!= 0) && (rewardY < --h)) rewardY++;
          if (((App.dbkeys & 0x10001)!= 0) && (rewardX > 0)) rewardX--;
          if (((App.dbkeys & 0x40002)!= 0) && (rewardX < w - 1)) rewardX++;
          rewardID=rewardY*w+rewardX;
        }
        if (index >=0)
        {
          // Show the medal if unlocked
          if (playerstat_medalsUnlocked[index])
          {
            initMedal(index);
          }
        }
      }
    } // updateRewards()

    static void UpdateOption(int op, boolean bSave)
    {
      // Applies an option's value to the App settings. Sound, vibration and hints are only applied
      // when they differ from the App flag. With bSave, changed settings are saved and the menu is
      // rebuilt so the labels refresh, while an unchanged value skips the rebuild.
      boolean bSaveSettings=false;
      boolean bUpdateMenu=true;
      int value=menuOptions[op];
      boolean bVal=value!=0;
      switch(op)
      {
        case OPTION_SOUND:
        // Music restarts only outside the game when sound is switched on.
        if (App.soundFlag != (byte)value)
        {
        	App.soundFlag=(byte)value;
          Snd.EnableSound(bVal);
          if (value>0)
          {
            if (bInGame==false)
            {
              Snd.PlayMusic(0,false);
            }
          }
          else
          {
            Snd.StopMusic();
          }
          bSaveSettings=true;
        }
        else
        {
          bUpdateMenu=false;
        }
        break;
        case OPTION_VIBRATION:
        if (App.vibrateFlag!=(byte)value)
        {
          App.vibrateFlag=(byte)value;
          if (bVal)
          {
            // A short vibration is given when vibration is switched on.
            App.vibrate(100);
          }
          bSaveSettings=true;
          break;
        }
      else
      {
        bUpdateMenu=false;
      }
      break;
      case OPTION_HINTS:
      if (App.hintsFlag!=(byte)value)
      {
        App.hintsFlag=(byte)value;
        gTips=bVal;
        bSaveSettings=true;
      }
      else
      {
        bUpdateMenu=false;
      }
      break;
      // The quick poker options have no effect here but still rebuild the menu.
      case OPTION_QP_PLAYERS:
      case OPTION_QP_CITY:
      break;
      default:
          bUpdateMenu=false;
      break;
    }
    if (bSave)
    {
      if (bSaveSettings)
      {
        App.SD_SaveGeneral();
      }
      if (bUpdateMenu)
      {
        // Rebuild the menu to show the new value
        int t=menuSelect;
        // menuSetState resets menuSelect, so the selected row is put back afterwards.
        menuSetState(menuCurrent);
        menuSelect=t;
      }
    }
  } // UpdateOption

  public static int PopupUpdate()
  {
    // Handles popup input while popupActive is set and returns the chosen action, or 0. Taps from
    // PopupDraw arrive through App.tapKey.
    int action=0;
    if (popupActive)
    {
      dbk=App.dbkeys;
      if (Config.USE_POINTER)
      {
        dbk|=App.tapKey;
        App.tapKey=0;
      }
      // Any key turns to the next page until the last one. On the last page, the confirm bits
      // return popupAction1 and bit 0x400 returns popupAction2, and either closes the popup.
      if ((dbk!=0) && (popupCurrentPage < popupPages - 1))
      {
        popupCurrentPage++;
      }
      else
      if ((dbk & 0x20210)!= 0)
      {
        PopupFinished();
        Snd.PlaySFX(10);
        action=popupAction1;
      }
      else
      {
        if ((dbk & 0x400)!= 0)
        {
          PopupFinished();
          action=popupAction2;
        }
      }
    }
    return action;
  }

  ////////////////////POPUP///////////////
  public static void PopupSetFont(int font, int align)
  {
    // The font and alignment apply to lines added after this call.
    puFont=font;
    puAlign=align;
  }
  public static void PopupAddLine(int nameId)
  {
    String s=App.dictionary(nameId);
    PopupAddLine(s);
  }
  public static void PopupInit(int type)
  {
     // Starts a new popup of the given type: resets the fonts, page count and size, picks the
     // frame image, fill colour and button frame, and empties or creates the line vectors. A type
     // outside 0 to 3 keeps the previous image and colours.
     puFont=4;
    puAlign=0;
    popupButFont=5;
    popupLines = new Vector_Int();
    popupPages=1;
    popupLineCounter=0;
    popupCurrentPage = 0;
    switch(type)
    {
      case 0:
        popupImg=Gfx.image[13];
        popupCol=0xA36023;
        popupButFrame=0;
        break;
      case 1:
        popupImg=Gfx.image[14];
        popupCol=0x008AE5;
        popupButFrame=1;
        break;
      case 2:
        popupImg=Gfx.image[12];
        popupCol=0xFFFFFF;
        popupButFrame=2;
        puFont=6;
        popupButFont=4;
        break;
      case 3:  // in-game tip
        popupImg=Gfx.image[14];
        popupCol=0x008AE5;
        popupButFrame=1;
        break;
    }
    if (popupText==null)
    {
      popupText=new Vector_ByteArray();
      popupFont=new Vector_Int();
    }
    else
    {
      popupText.removeAllElements();
      popupFont.removeAllElements();
    }
    popupW=0;
    popupH=0;
  }
  public static void PopupAddLine(String s)
  {
    // Adds one unwrapped line, widens the popup to fit it, and pages the same way PopupAddLines
    // does.
    BoxFont fnt=Gfx.hfont[puFont];
    byte[] data = fnt.getFromString(s);
    popupText.addElement(data);
    // The per-line format holds the font index in the low bits and the alignment from bit 16;
    // PopupDraw decodes it.
    int flags=puFont+(puAlign<<16);
    popupFont.addElement(flags);
    int sw = fnt.getWidth(data);
    if (sw > popupW) popupW=sw;
    // Start a new page when the popup would get too high
    if (popupH + Gfx.hfont[puFont].getHeight()>(POPUP_PERC_HEIGHT * App.canvas_height)/100)
    {
      // popupLines receives the finished page's line count, and this line opens the next page; for
      // example, a 480-pixel canvas allows 384 pixels, so with 20-pixel lines the 20th line starts
      // page two after 19.
      popupH=fnt.getHeight();
      popupLines.addElement(popupLineCounter);
      popupLineCounter=1;
      popupPages++;
    }
    else
    {
      popupH+= fnt.getHeight();
      popupLineCounter++;
    }
  }
  public static void PopupAddLines(int nameId)
  {
    String s=App.dictionary(nameId);
    PopupAddLines(s);
  }
  public static void PopupAddLines(String s)
  {
    // Wraps the text to 3/4 of the canvas width directly into popupText, then records a format and
    // a paging step for each of the lineCount new lines.
    int maxWidth = canvas_width * 3/4;
    // try to fit text over a number of lines
    textSplitLines(s,maxWidth,popupText,puFont);
    for (int i = 0; i<lineCount; i++)
    {
      // store format info for this line
      int format=puFont+(puAlign<<16);
      popupFont.addElement(format);
      // Start a new page when the popup would get too high
      if (popupH + Gfx.hfont[puFont].getHeight()>(POPUP_PERC_HEIGHT * App.canvas_height)/100)
      {
        popupH=Gfx.hfont[puFont].getHeight();
        popupLines.addElement(popupLineCounter);
        popupLineCounter=1;
        popupPages++;
      }
      else
      {
        popupH+=Gfx.hfont[puFont].getHeight();
        popupLineCounter++;
      }
    }
    // A popup holding wrapped text is at least the wrap width wide.
    if (maxWidth > popupW) popupW=maxWidth;
  }

  public static void PopupActivate(int action1, int action2)
  {
    // Opens the popup. A non-negative action1 adds a button row of image 18's height and the two
    // button labels; then the box is centred.
    popupAction1=action1;
    popupAction2=action2;
    if (popupAction1>=0)   // popup with buttons
    {
      int w=Gfx.image[18].getElementWidth();
      int h=Gfx.image[18].getElementHeight();
      popupH+=h;
      // Makes room for two buttons. popupButX is a quarter of the spare width, so for a 300-pixel
      // popup and 100-pixel buttons it is 25, and the buttons sit 25 pixels in from each side.
      if (popupW < (w+2)*2) popupW=(w+2)*2;
      popupButX=(popupW-(w<<1))>>2;
      popupButW=w;
      popupButH=h;
      // Get actual button text
      popupButStr1 = Gfx.hfont[5].getFromString(App.dictionary(7));
      popupButStr2 = Gfx.hfont[5].getFromString(App.dictionary(6));
    }
    Snd.PlaySFX(11);      // Open popup sound
    popupActive=true;
    // Centring uses popupH as built; PopupDraw replaces it for popups with several pages.
    popupX=(App.canvas_width-popupW)>>1;
    popupY=(App.canvas_height-popupH)>>1;
  }
  public static void PopupDraw(Graphics g)
  {
    // Draws the active popup: a filled box, tiled edge and corner frames from the popup image, and
    // the current page's lines. With buttons, it draws two buttons whose taps set App.tapKey for
    // PopupUpdate; without buttons, a tap turns the page or closes the popup.
    int i,ex,ey;
    int txtY,fi,fmt;
    int sx,x,y;
    if (popupActive)
    {
      // Popups spanning several pages use a fixed height
      if (popupPages > 1)
      {
        popupH=(App.canvas_height*POPUP_PERC_HEIGHT)/100;
        popupY=(App.canvas_height-popupH)>>1;
      }
      // Forces full alpha on the RGB fill colour.
      g.setColor(0xff000000|popupCol);
      g.fillRect(popupX, popupY, popupW, popupH);
      // Edge element size
      ex = popupImg.getElementWidth();
      ey = popupImg.getElementHeight();
      // The edges are tiled inside clips so the last tile does not overrun the box; frames 1 and 5
      // are the top and bottom edges, 7 and 3 the left and right edges, and 0, 2, 6 and 4 the
      // corners.
      i=popupX;
      g.setClip(popupX, 0, popupW, App.canvas_height);
      while (i < popupX + popupW)         // Top and bottom edges
      {
        popupImg.draw(g, i, popupY - ey, 1, 0);
        popupImg.draw(g, i, popupY+popupH, 5, 0);
        i+=ex;
      }
      i=popupY;
      g.setClip(0, popupY, App.canvas_width,popupH);
      while (i < popupY + popupH)  // Left and right edges
      {
        popupImg.draw(g, popupX - ex, i, 7, 0);
        popupImg.draw(g, popupX+popupW, i, 3, 0);
        i+=ey;
      }
      g.setClip(0, 0, App.canvas_width,App.canvas_height);
      // Corners
      popupImg.draw(g, popupX - ex, popupY - ey, 0, 0);
      popupImg.draw(g, popupX+popupW, popupY - ey, 2, 0);
      popupImg.draw(g, popupX - ex, popupY+popupH, 6, 0);
      popupImg.draw(g, popupX+popupW, popupY+popupH, 4, 0);
      // Get the range of lines to display
      txtY=popupY;
      // The page's first line is the sum of the earlier page counts, and the last page takes
      // whatever is left; for example, 45 lines with pages of 19 and 19 leave 7 for page three.
      y=popupText.size();
      i=0;
      if (popupPages > 1)
      {
        for (int j=0;j<popupCurrentPage;j++)
        {
          i+=popupLines.elementAt(j);
        }
      }
      if (popupCurrentPage == popupPages - 1)
      {
        x=y - i;
      }
      else
      {
        x=popupLines.elementAt(popupCurrentPage);
      }
      for (int li=i;li<i+x;li++)
      {
        byte[] name=popupText.elementAt(li);
        fmt=popupFont.elementAt(li);
        // Alignment 8 anchors at the right edge, 1 at the centre, and anything else at the left.
        fi=fmt >> 16;   // alignment
        if (fi==8)
        {
          sx=popupX + popupW;
        }
        else
        if (fi==1)
        {
          sx=popupX+(popupW>>1);
        }
        else
        {
          sx=popupX+0;
        }
        Gfx.hfont[fmt & 0xff].drawTextLine( g,name,sx,txtY,fi,null,0,0);
        txtY+= Gfx.hfont[fmt & 0xff].getHeight();
      }
      if (popupAction1 >= 0)
      {
        // Draw buttons
        Gfx.image[18].draw(g,popupX+popupButX,txtY,popupButFrame,0);
        // The right button is drawn at popupX+popupW-popupButX, which the hit test below treats as
        // its right edge.
        Gfx.image[18].draw(g,popupX+popupW-popupButX,txtY,popupButFrame,8);
        if (Config.USE_POINTER)
        {
          x=popupX+popupButX;
          i=popupX+popupW-popupButX;
          // A tap on the left button stores 512 (0x200, within the confirm mask); a tap on the
          // right button stores 1024 (0x400, back).
          if (App.pointTapped(x-PAD_EXTRA,txtY-PAD_EXTRA,x+popupButW+PAD_EXTRA, txtY+popupButH+PAD_EXTRA))
          {
            App.tapKey=512;
          }
          if (App.pointTapped(i-popupButW-PAD_EXTRA,txtY-PAD_EXTRA,i+PAD_EXTRA, txtY+popupButH+PAD_EXTRA))
          {
            App.tapKey=1024;
          }
        }
        y=txtY+(Gfx.image[18].getHeight()>>1);
        Gfx.hfont[popupButFont].drawTextLine( g,popupButStr1,popupX+popupButX+(popupButW>>1),y,3,
            null,0,0);
        Gfx.hfont[popupButFont].drawTextLine( g,popupButStr2,popupX+popupW-popupButX-(popupButW>>1),y,3,
            null,0,0);
      }
      else
      {
        if (Config.USE_POINTER)
        {
          // The tap area includes the frame around the box.
          if (App.pointTapped(popupX-ex,popupY-ey,popupX+popupW+ex, popupY+popupH+ey))
          {
            if (popupCurrentPage < popupPages - 1)
            {
              popupCurrentPage++;        // next page
            }
            else
            {
              App.tapKey=1024;     // close popup
            }
          }
        }
      }
    }
  } // PopupDraw

  private static void PopupFinished()
  {
    popupActive = false;
  }

  private static boolean testFlag(int flag)  // Flag to be tested
  {
    // Answers menu program flags from the configuration and game state; FLAG_TINY_BUILD,
    // FLAG_REDEAL and any other number without a case give false.
    boolean result=false;
    switch(flag)
    {
      case FLAG_MENUEXIT: // always true
        result=true;
        break;
      case FLAG_SIMPLESOUND:
        result=true;
        // Simple sound is false only when sound effects are on and beeps are off.
        if (BoxALMidlet.bInfSFXOn&&!BoxALMidlet.bInfBeepsOn)
        {
          result=false;
        }
        break;
      case FLAG_TOUCHBUTTONS:
        result=Config.USE_TOUCH_BUTTONS;
        break;
      case FLAG_CASHGAME:
        result= (gGameType==551);
        break;
      case FLAG_QUICKPOKER:
        result= gIsQuickPoker;
        break;
      case FLAG_CONNECTED:
        result=Config.chatEnabled;
        break;
      case FLAG_EXITURL:
        result=Config.hasexiturl;
        break;
    }
    return result;
  }

///////////////MenuUpdate////////////////////////
  static void menu_setSizes()
  {
    // Derives layout sizes from the canvas and from the panel, button, font and arrow graphics, so
    // those graphics must already be loaded.
    canvas_width=App.canvas_width;
    canvas_height=App.canvas_height;
    canvas_midx=canvas_width>>1;
    canvas_midy=canvas_height>>1;
    buttonHgt=Gfx.image[6].getHeight();
    buttonWid=Gfx.image[6].getWidth();
    textHgt= Gfx.hfont[4].getHeight();
    // Item positions
    yTop=Gfx.panelY +(Gfx.image[2].getHeight()*26)/100;
    // Items run from 26% of the panel image height below panelY down to 11% of that height above
    // the panel's bottom.
    yBottom=Gfx.panelY+Gfx.panelH - (Gfx.image[2].getHeight()*11)/100;
    panelWidth=Gfx.image[2].getWidth();
    textWidth=panelWidth*7/8;
    // The touch buttons split the spare width into three equal gaps; for example, a 400-pixel
    // panel and 120-pixel buttons give k 53 and button centres 86 pixels either side of the
    // middle.
    int k=(panelWidth-(buttonWid<<1))/3;      // gap on either side and middle
    if(k<0) k=0;
    butLeftX=canvas_midx-(buttonWid>>1)-(k>>1);
    butRightX=canvas_midx+(buttonWid>>1)+(k>>1);
    // arrows
    arrowW=Gfx.image[7].getElementWidth(0);
    arrowH=Gfx.image[7].getElementHeight(ARROW_LEFT);
    bNeedsSizing=false;
  }
  //----------------------
  public static void updateNewPlayer()
  {
    // Updates the name editor. The last letter is the one edited: held up or down cycles it with
    // accelerating repeat, left removes a letter but not the first, and right adds one up to
    // MAX_CHARNAME.
    int last=nameLen-1;      // index of the letter being edited
    repeatTime+=App.time_taken;
    // nameCol flips every FLICKTIME ms.
    nameFlicker+=App.time_taken;
    if (nameFlicker >= FLICKTIME)
    {
      nameFlicker=0;
      nameCol^=1;
    }
    // The repeat delay starts at 200 ms and drops by 10 per step until it reaches 80, which takes
    // 12 steps.
    if (repeatTime >= repeatDelay)       // Key repeat
    {
      if ((keys & 0x100008)!= 0)
      {
        // Down steps back through the letter set with wrap-around; the first letter uses the
        // upper-case set.
        char[] acs= allowedChars1;
        if (last != 0)
        {
          acs=allowedChars2;
        }
        if (letterIdx == 0)
        {
          letterIdx=acs.length - 1;
        }
        else
        {
          letterIdx--;
        }
        nameChr[last]=acs[letterIdx];
        repeatTime=0;
        // speed up
        if (repeatDelay > REP_FASTEST)
        {
          repeatDelay-=REP_DECAY;
        }
      }
      else
      if ((keys & 0x4004)!= 0)
      {
        char[] acs= allowedChars1;
        if (last != 0)
        {
          acs=allowedChars2;
        }
        if (letterIdx == acs.length - 1)
        {
          letterIdx=0;
        }
        else
        {
          letterIdx++;
        }
        nameChr[last]=acs[letterIdx];
        repeatTime=0;
        if (repeatDelay > REP_FASTEST)
        {
          repeatDelay-=REP_DECAY;
        }
      }
      else      // stopped repeat so set to slowest
      {
        // With no key held, both timers sit at the first delay, so the next press acts at once.
        repeatTime=REP_FIRST_DELAY;
        repeatDelay=REP_FIRST_DELAY;
      }
    }
    // Removing a letter clears its slot and points letterIdx at the new last letter.
    if (((dbk & 0x10001)!= 0) && (last > 0))
    {
      // Remove the last letter
      nameChr[last]=0;
      nameLen--;
      setLetterIndex(last - 1);
    }
    else if (((dbk & 0x40002)!= 0) && (last < MAX_CHARNAME - 1))
    {
      // Add a letter
      last++;
      nameLen++;
      // An empty slot starts at the current letterIdx in the second set; a slot kept from an
      // earlier edit restores its letter and index.
      if (nameChr[last]==0)
      {
        nameChr[last]=allowedChars2[letterIdx];
      }
      else
      {
        setLetterIndex(last);
      }
    }
  } // updateNewPlayer()
  //----------------------
  private static void setLetterIndex(int endPos)
  {
    // Sets letterIdx to the position of the letter at endPos in that position's set, or 0 when the
    // letter is not in the set.
    int i;
    char ch;
    letterIdx=0;
    char[] acs= allowedChars1; // uppercase only for first letter
    if (endPos != 0)
    {
      acs=allowedChars2;
    }
    ch=nameChr[endPos];
    int l=acs.length;
    for (i=0;i<l;i++)
    {
      if (ch==acs[i])
      {
        letterIdx=i;
        return;
      }
    }
  } // setLetterIndex
  //------------
  public static void initNewPlayer()
  {
    // Prepares name entry from the existing name cut to MAX_CHARNAME, or "Player" for a new
    // career. The last letter is put under edit, and the edit box is made tall enough for a letter
    // plus an arrow above and below it.
    allowedChars1=allowedCharsStr1.toCharArray();
    allowedChars2=allowedCharsStr2.toCharArray();
    int i;
    String s;
    int j;
    if (gCareerStarted)
    {
      s=gUserName;
      j=s.length();
      if (j>MAX_CHARNAME) s=s.substring(0,MAX_CHARNAME);
    }
    else
    {
      s="Player";     //default name
    }
    nameLen=s.length();
    int ln=nameLen;
    char[] ch=s.toCharArray();
    for (i=0;i<ln;i++)
    {
      nameChr[i]=ch[i];
    }
    setLetterIndex(nameLen - 1);
    nameFlicker=0;
    nameCol=1;
    repeatTime=REP_FIRST_DELAY;
    repeatDelay=REP_FIRST_DELAY;
    editboxH=Gfx.hfont[0].getHeight()+(Gfx.image[7].getElementHeight()<<1);
  } // initNewPlayer
  
  public static void initGender()
  {
    // The edit box is the height of image 5; a new career starts at gender 300.
    editboxH=Gfx.image[5].getHeight();
    if (gCareerStarted)
    {
      gender=gPlayerSex;
    }
    else
    {
      gender=300;
    }
  }

  public static void drawNewPlayer(Graphics g)
  {
    // Spreads the MAX_CHARNAME slots over half the panel width, centred; for example, a 320-pixel
    // panel gives step 20 and slots from 70 pixels left to 70 pixels right of centre. Unused slots
    // show '-' half a line lower, the edited letter gets up and down arrows, and the side arrows
    // act as taps for updateNewPlayer.
    int step=(panelWidth>>1) / MAX_CHARNAME;
    int x=canvas_midx-(step * (MAX_CHARNAME-1)>>1);
    int y=Menus.editboxY+Menus.arrowH;
    char c;
    int ln=MAX_CHARNAME;
    int i;
    int j;
    BoxFont bhfont=Gfx.hfont[0];
    for (i=0;i<ln;i++)
    {
      if (i < nameLen)
      {
        c=nameChr[i];
        j=y;
      }
      else
      {
        c='-';
        j=y+(bhfont.getHeight()>>1);
      }
      bhfont.drawString( g,""+c,x,j,1);
      if (i==nameLen - 1)    // Draw arrows above and below the edited letter
      {
        drawArrow(g,ARROW_UP, x - (arrowW>>1), Menus.editboxY,false);
        drawArrow(g,ARROW_DOWN, x - (arrowW>>1),
                  Menus.editboxY+bhfont.getHeight()+Menus.arrowH,false);
      }
        x+=step;
      }
      int dx=panelWidth>>2;
      drawArrow(g,ARROW_LEFT, canvas_midx-dx - arrowW,Menus.editboxY+((Menus.arrowH+bhfont.getHeight())>>1), true);
      drawArrow(g,ARROW_RIGHT, canvas_midx+dx,Menus.editboxY+((Menus.arrowH+bhfont.getHeight())>>1), true);
    } // drawNewPlayer()

  public static void initRewards()
    {
      // The cursor starts at the first medal; with a pointer, no cell is marked until one is
      // tapped. bigMedal -1 means no medal is enlarged.
      rewardX=0;
      rewardY =0;
      rewardID=0;
      bigMedal=-1;
      if (Config.USE_POINTER)
      {
        rewardID=-1;            // No default reward selected
      }
    }
  }
