package c2ma.android.GovernorOfPoker.wsvga1;

import javax.microedition.lcdui.Graphics;

public class Menus extends Globals
{
    static final int MENUSTATE_NORMAL = 0, MENUSTATE_STANDARD = 1, MENUSTATE_APPEAR = 2, MENUSTATE_DISAPPEAR = 3;
    /**
     * menuState takes its values from this group; Init switches on them, and menuSetState checks
     * the two popup values to choose the pause menus and the continue destination.
     */
    static final int MENUSTATE_INITIALISE = 0, MENUSTATE_LOADING = 1, MENUSTATE_TOWN_POPUP = 2, MENUSTATE_TABLE_POPUP = 3;
    /**
     * MNU_ numbers double as indexes into menuData and, below REMEMBER_THESE, into remember; a
     * screen is shown by passing its number to menuSetState.
     */
    static final byte MNU_NONE = 0, MNU_MAIN = 1, MNU_TOWN_PAUSE = 2, MNU_TABLE_PAUSE = 3;
    static final byte MNU_QUICK_POKER = 4, MNU_OPTIONS = 5, MNU_GAME_OPTIONS = 6, MNU_HELP = 7, MNU_ABOUT = 8, MNU_INSTRUCTIONS = 9, MNU_OPT_TEXT = -2;
    static final byte MNU_SOUND_SELECT = 16, MNU_BUY_FULL = 17, MNU_DEMO_EXIT = 18, MNU_BUY_MORE = 19;
    static final byte MNU_CONFIRM_EXIT = 15, MNU_SAVE_QUIT = 12, MNU_CONFIRM_SAVEQUIT = 21, MNU_CONFIRM_QUIT = 20, MNU_CONFIRM_NEW_PLAYER = 26, MNU_NEXT_DAY = 25;
    static final byte MNU_LANGUAGE = 22;
    static final byte MNU_CONFIRM_LEAVE_TABLE = 27, MNU_CONFIRM_QUIT_GAME = 28, MNU_LEAVE_TOURNAMENT = 13, MNU_LEAVE_CASHGAME = 14;
    static final byte MNU_HELP_0 = 30, MNU_HELP_1 = 31, MNU_HELP_2 = 32, MNU_HELP_3 = 33;
    static final byte MNU_POKER_HANDS = 34, MNU_BLINDS = 35, MNU_PRE_FLOP = 36, MNU_FLOP = 37, MNU_TURN_RIVER = 38, MNU_SHOWDOWN = 39;
    static final byte MNU_NEW_PLAYER = 40, MNU_GENDER = 41, MNU_REWARDS = 42, MNU_STATISTICS = 43, MNU_OVERVIEW = 44, MNU_QA_TEST = 45;

    /**
     * ACTION_ numbers are stored as item targets exactly like MNU_ numbers; menuSetState
     * recognises them in its switch, performs the work and normally returns without building a
     * screen, so they must not share a value with any MNU_ number.
     */
    static final byte ACTION_LOAD_LANGUAGE = 50, ACTION_SHOW_MAP = 51, ACTION_NEXT_DAY = 52, ACTION_LEAVE_TABLE = 53;
    static final byte ACTION_RESET_GAME = 56, ACTION_EXIT_GAME = 57, ACTION_LAUNCH_URL = 58, ACTION_QUIT_MENU = 59, ACTION_CONTINUE = 60;
    static final byte ACTION_START_SOUND_ON = 65, ACTION_START_SOUND_OFF = 66, ACTION_SAVE_QUIT = 67, ACTION_NEW_PLAYER = 68;
    static final byte ACTION_QA_ADDCASH = 90, ACTION_QA_UNLOCK = 91, ACTION_QA_ENDSCREEN = 92;
    static final byte ACTION_START_GAME = 100, ACTION_START_QUICKGAME = 101;

    /**
     * Condition ids tested by testFlag for the MI_IF_SET and MI_IF_NOT menu commands.
     */
    static final byte FLAG_CONNECTED = 1, FLAG_SIMPLESOUND = 2, FLAG_EXITURL = 3, FLAG_CASHGAME = 4, FLAG_QUICKPOKER = 5, FLAG_TINY_BUILD = 6,
            FLAG_MENUEXIT = 7, FLAG_TOUCHBUTTONS = 8, FLAG_REDEAL = 9;

    /**
     * Menus numbered below this keep their last selected line in remember, which menuSetState
     * restores when the menu reopens.
     */
    static final int REMEMBER_THESE = 10;
    static final int NUM_OPTIONS = 6;
    /**
     * Indexes into menuOptions, menuOptionText, menuOptionString and option_range; the MI_OPTION
     * command carries one of them as its second parameter.
     */
    static final byte OPTION_SOUND = 0, OPTION_MUSIC = 1, OPTION_VIBRATION = 2, OPTION_HINTS = 3, OPTION_QP_PLAYERS = 4, OPTION_QP_CITY = 5;

    /**
     * Key-repeat timing in milliseconds for list scrolling: the first repeat comes after
     * KEYREPEAT_INITIAL and later ones every KEYREPEAT_DELAY, both counted down by App.time_taken
     * in menuDefaultHandler.
     */
    static final int KEYREPEAT_DELAY = 200;
    static final int KEYREPEAT_INITIAL = 500;
    /**
     * FLICKTIME toggles nameCol every 150 ms; the REP_ values drive the accelerating character
     * cycle in updateNewPlayer, where the delay drops by REP_DECAY per step from REP_FIRST_DELAY
     * until it reaches REP_FASTEST, so 200 becomes 80 after 12 steps.
     */
    private static final int FLICKTIME = 150;
    private static final int MAX_CHARNAME = 8;
    private static final int REP_DECAY = 10;
    private static final int REP_FASTEST = 80;
    private static final int REP_FIRST_DELAY = 200;
    /**
     * UpdateResult ignores input until RESULT_MIN_TIME ms have passed and leaves the result screen
     * by itself once RESULT_MAX_TIME ms have passed.
     */
    private static final int RESULT_MAX_TIME = 50000;
    private static final int RESULT_MIN_TIME = 1000;

    static int menuState;
    static int menuCurrent;
    static int menuNext;
    /**
     * menuSelect is the chosen index into the item vectors, TOUCH_BUTTON_LEFT or
     * TOUCH_BUTTON_RIGHT for the on-screen softkey buttons, or -1 for none; menuHilight also
     * highlights a line in DrawMenuItems and is set to -1 by menuDefaultHandler.
     */
    static int menuSelect, menuHilight;
    /**
     * menuTop is the first visible item line, menuShow how many fit and numMenuLines the item
     * count; calcMenuSpacing adds to numMenuLines and numTextLines without clearing them, so
     * callers must zero them first.
     */
    static int menuTop, menuShow, numMenuLines, menuYtop, menuYbottom;
    static int menuOptions[], menuOptionText[], menuGfx;
    /**
     * Last selected line per menu number, kept across screens.
     */
    static int[] remember;
    static byte[][] menuOptionString;
    static int yMenuStart, yMenuLen, yTextStart, yTextLen;
    static boolean bMenuScrolls, bTextScrolls;
    /**
     * textTop is the index of the first visible text row and textShow the number of rows that fit;
     * menuSetState starts textTop at numMenuLines.
     */
    static int numTextLines, textTop, textShow;
    static int softkeyFwd, softkeyBack;
    /**
     * targetFwd and targetBack are the MNU_ or ACTION_ numbers the forward and back keys lead to,
     * zero meaning none; softkeyFwd and softkeyBack are the dictionary ids of their labels.
     */
    static int targetFwd, targetBack;
    /**
     * selectCount counts handler calls left before menuSetState(selectTarget) runs, so the pressed
     * highlight shows for a few updates; while it is nonzero all other input is ignored.
     */
    static int selectCount, selectTarget;
    static boolean butLeft, butRight;
    static byte[] butStr1, butStr2;
    static int butLeftX, butRightX, butYpos, buttonWid, buttonHgt;
    static int scrollSize; // size of scrollbar in px
    static int scrollTop, scrollLen; // vertical offset / length of scrollbar
    /**
     * True while the pointer drags the scrollbar thumb; set by a tap near the thumb, cleared on
     * release or by calcMenuSpacing.
     */
    static boolean bScrollbarGrabbed;
    /**
     * scrollBarX and scrollBarY are written by DrawMenuItems on every draw and read by the grab
     * test in menuDefaultHandler; scrollRepeat is the key-repeat countdown shared by both scroll
     * directions.
     */
    static int scrollBarX, scrollBarY, scrollRepeat;
    static int textWidth, textHgt;
    static int yTop, yBottom;
    static boolean bNeedsSizing;
    static int arrowW, arrowH;
    /**
     * editboxH is the height reserved below the list for the name or gender editor, zero on other
     * screens; editboxY is its top, set by calcMenuSpacing.
     */
    static int editboxH, editboxY;
    static int panelWidth;
    static boolean bWantedMode;
    /**
     * Vertical pitch of item buttons: the button height plus a gap of three quarters of it.
     */
    static int menuLineSpace;
    static int transitionCount;
    /**
     * Parallel vectors: entry i of vMenuText is the rendered string, of vTarget its target number
     * or ITEMFLAG_ word, and of vMenuPos its rectangle as {left, top, right, bottom}.
     */
    static Vector_ByteArray vMenuText;
    static Vector_Int vTarget;
    static Vector_IntArray vMenuPos;
    /**
     * splitFont and splitVector hold the font and destination of the textSplitLines call in
     * progress; lineCount is the number of lines that call produced, which callers read straight
     * afterwards to add one matching flag entry per line.
     */
    static int splitFont;
    static Vector_ByteArray splitVector;
    static int lineCount;
    static boolean bTextScreen, bYesNoOnly, bShowTitle, bShowLogo, bNightScreen;
    static byte[] txt_title, txt_demo;

    static int canvas_width, canvas_height, canvas_midx, canvas_midy;
    private static byte[] medalStr1, medalStr2;
    /**
     * Index of the medal shown enlarged over the rewards grid, or -1 when none is shown.
     */
    private static int bigMedal;
    private static int rewardX, rewardY, rewardID;
    private static int resultTime;
    private static byte[] resultStr, resultStr2;

    /**
     * Newly pressed key bits for this update, with pointer tap bits merged in by menuUpdate or
     * PopupUpdate.
     */
    private static int dbk;
    private static int gender;

    /**
     * Indexed by the OPTION_QP_PLAYERS value: table seats and extra players for each of its four
     * choices.
     */
    private static final int[] tablePlayers = { 5, 8, 8, 8 };
    private static final int[] extraPlayers = { 0, 0, 8, 16 };
    /**
     * Number of values each option cycles through, indexed by OPTION_ number; setOptionValue wraps
     * within it.
     */
    private static byte[] option_range = { 2, 2, 2, 2, 4, 13 };
    static boolean bInitFirstTime = true;
    /**
     * Extra pixels added on every side of each touch hit box.
     */
    static int PAD_EXTRA = 0;
    /**
     * Pointer state seen on the previous handler call, used to detect the down and up edges.
     */
    static boolean bLastPointerDown = false;

    static short[] menuPermGFX = { 2, 6, 7, 77 };
    static short[] menuGFX = { 1, 2, 4, 5, 6, 7, 77 };

    static final byte POS_BOTTOMLEFT = -1, POS_BOTTOMRIGHT = 101;

    /**
     * Each menu array is a command stream for menuSetupData: a command id, one parameter if the id
     * is at least MI_PARAM1, a second if it is at least MI_PARAM2, ending at MI_END. Here 9,41
     * sets the title, 21,18,100 adds an item with text 18 leading to ACTION_START_GAME, 25,42,19
     * and 26,43,17 add build-dependent items, and 15,1,0 sets a left key with label 1 and no
     * target.
     */
    static short[] menu_Main = { 9, 41, 21, 18, 100, 21, 19, 4, 21, 20, 26, 24, 0, 45, 21, 21, 5, 21, 22, 7, 21, 23, 8,
            25, 42, 19, 26, 43, 17, 21, 44, 15, 15, 1, 0, 2 };
    static short[] menu_TownPause = { 9, 17, 21, 26, 51, 21, 27, 25, 21, 28, 43, 21, 29, 42, 21, 21, 6, 21, 30, 12, 15,
            1, 0, 16, 31, 60, 2 };
    /**
     * Two MI_OPTION commands: 22,246,4 makes a players option labelled from strings 246 onward and
     * 22,250,5 a city option labelled from 250 onward; 21,18,101 starts the quick game.
     */
    static short[] menu_QuickPoker = { 9, 19, 22, 246, 4, 22, 250, 5, 21, 18, 101, 15, 1, 0, 16, 25, 1, 2 };
    /**
     * Conditional entries: 12,4 keeps the next item only for a cash game, so it leads to
     * MNU_LEAVE_CASHGAME, and 13,4 keeps the next only otherwise, leading to MNU_LEAVE_TOURNAMENT;
     * 13,5 hides the item leading to MNU_SAVE_QUIT during quick poker.
     */
    private static short[] menu_TablePause = { 9, 17, 12, 4, 21, 32, 14, 13, 4, 21, 32, 13, 21, 33, 44, 21, 34, 9, 21,
            21, 6, 13, 5, 21, 30, 12, 15, 1, 0, 16, 31, 60, 2 };
    private static short[] menu_Options = { 9, 21, 22, 49, 0, 13, 6, 22, 51, 3, 15, 1, 0, 16, 3, 1, 2 };
    private static short[] menu_GameOptions = { 9, 21, 22, 49, 0, 13, 6, 22, 51, 3, 15, 1, 0, 16, 31, 60, 2 };
    private static short[] menu_Help = { 9, 22, 21, 64, 30, 13, 6, 21, 66, 31, 21, 68, 32, 13, 6, 21, 73, 33, 15, 1, 0,
            16, 3, 1, 2 };
    private static short[] menu_Help0 = { 9, 64, 10, 65, 16, 3, 7, 2 };
    private static short[] menu_Help1 = { 9, 66, 10, 67, 16, 3, 7, 2 };
    private static short[] menu_Help3 = { 9, 73, 10, 74, 16, 3, 7, 2 };
    private static short[] menu_About = { 9, 23, 5, 10, 60, 10, 61, 10, 62, 16, 3, 1, 2 };
    private static short[] menu_ConfirmExit = { 9, 44, 10, 54, 15, 7, 57, 16, 6, 1, 4, 2 };
    /**
     * Logo, one text line, a left key to ACTION_START_SOUND_ON, a right key to
     * ACTION_START_SOUND_OFF, and the yes/no flag that narrows the confirm keys.
     */
    private static short[] menu_StartSound = { 1, 10, 45, 15, 7, 65, 16, 6, 66, 4, 2 };
    private static short[] menu_BuyFull = { 9, 43, 12, 3, 10, 58, 13, 3, 10, 59, 12, 3, 15, 5, 58, 16, 3, 1, 4, 2 };
    private static short[] menu_DemoExit = { 9, 16, 12, 3, 10, 58, 13, 3, 10, 59, 12, 3, 15, 5, 58, 16, 2, 57, 4, 2 };
    private static short[] menu_BuyMore = { 9, 42, 10, 57, 15, 7, 58, 16, 6, 1, 4, 2 };
    private static short[] menu_ConfirmQuit = { 1, 10, 56, 15, 7, 59, 16, 6, 1, 4, 2 };
    private static short[] menu_ConfirmSaveQuit = { 1, 16, 6, 1, 4, 2 };
    private static short[] menu_SaveQuit = { 10, 339, 15, 24, 67, 16, 25, 60, 4, 2 };
    private static short[] menu_ConfirmNewPlayer = { 10, 344, 15, 24, 40, 16, 25, 1, 4, 2 };
    private static short[] menu_LeaveTournament = { 9, 32, 10, 340, 15, 24, 53, 16, 31, 60, 4, 2 };
    private static short[] menu_LeaveCashGame = { 9, 32, 10, 341, 15, 24, 53, 16, 31, 60, 4, 2 };
    private static short[] menu_Instructions = { 9, 34, 21, 35, 34, 21, 36, 35, 21, 37, 36, 21, 38, 37, 21, 39, 38, 21,
            40, 39, 15, 1, 0, 16, 31, 60, 2 };
    private static short[] menu_PokerHands = { 9, 35, 10, 125, 10, 126, 10, 127, 10, 128, 10, 129, 10, 130, 10, 131, 10,
            132, 10, 133, 10, 134, 10, 135, 16, 3, 9, 2 };
    private static short[] menu_Blinds = { 9, 36, 11, 136, 10, 137, 11, 138, 10, 139, 11, 140, 10, 141, 16, 3, 9, 2 };
    private static short[] menu_PreFlop = { 9, 37, 11, 142, 10, 143, 16, 3, 9, 2 };
    private static short[] menu_Flop = { 9, 38, 11, 144, 10, 145, 16, 3, 9, 2 };
    private static short[] menu_TurnRiver = { 9, 39, 11, 146, 10, 147, 11, 148, 10, 149, 16, 3, 9, 2 };
    private static short[] menu_Showdown = { 9, 40, 11, 150, 10, 151, 16, 3, 9, 2 };

    static final byte MI_END = 2, MI_LOGO = 1, MI_SIDESCROLL = 3, MI_YES_NO = 4, MI_ABOUT_TEXT = 5, MI_LOAD_GFX = 7, MI_NIGHTFLAG = 6, MI_IF_SET = 12, MI_IF_NOT = 13, MI_PARAM1 = 7, MI_PARAM2 = 15, MI_LEFTKEY = 15,
            MI_RIGHTKEY = 16, MI_TITLE = 9, MI_SUBTITLE = 11, MI_TEXT = 10, MI_SELECT = 21, MI_OPTION = 22, MI_INFOBOX = 20, MI_BUYMORE = 25,
            MI_DEMO = 26,
            MI_QA_TEST = 24;

    /**
     * Indexed by MNU_ number, so positions must match the constants, e.g. index 15 holds
     * menu_ConfirmExit for MNU_CONFIRM_EXIT. A null slot has no command stream; menuSetState
     * builds those screens itself or shows a placeholder.
     */
    private static short[][] menuData = { null, menu_Main, menu_TownPause, menu_TablePause, menu_QuickPoker, menu_Options, menu_GameOptions, menu_Help, menu_About, menu_Instructions, null,
            null,
            menu_SaveQuit, menu_LeaveTournament, menu_LeaveCashGame, menu_ConfirmExit, menu_StartSound, menu_BuyFull, menu_DemoExit, menu_BuyMore,
            menu_ConfirmQuit, menu_ConfirmSaveQuit, null, null, null, null, menu_ConfirmNewPlayer, null, null, null, menu_Help0, menu_Help1, null, menu_Help3, menu_PokerHands, menu_Blinds,
            menu_PreFlop, menu_Flop, menu_TurnRiver, menu_Showdown };

    /**
     * Flag bits above the low 16 bits of a vTarget entry: TEXTLINE marks wrapped text rather than
     * a selectable item, OPTIONS marks a cycling option whose low byte is the OPTION_ number,
     * LEFTPAIR keeps an entry at the left margin, and RIGHTPAIR and the INDENT bits pull an entry
     * back onto the row of the one before it.
     */
    static final int ITEMFLAG_TEXTLINE = 0x10000, ITEMFLAG_LEFTPAIR = 0x20000, ITEMFLAG_RIGHTPAIR = 0x40000, ITEMFLAG_OPTIONS = 0x80000, ITEMFLAG_LEFTINDENT = 0x100000,
            ITEMFLAG_RIGHTINDENT = 0x200000, ITEMFLAG_SUBTITLE = 0x400000;

    static final int ARROW_UP = 0, ARROW_DOWN = 1, ARROW_LEFT = 2, ARROW_RIGHT = 3, ARROW_HILITE = 4;
    /**
     * Values menuSelect takes when a touch softkey button is selected; they are 100 or more so the
     * remember store can tell them apart from line indexes.
     */
    static final int TOUCH_BUTTON_LEFT = 101, TOUCH_BUTTON_RIGHT = 102;

    /**
     * True while the menu was opened from the town or a table, which stops menu music from
     * starting and stops gfx from being unloaded.
     */
    static boolean bInGame;
    static boolean bAskSound = true;

    /**
     * Held key bits for this update, with pointer touch bits merged in by menuUpdate.
     */
    private static int keys;
    private static int nameLen;
    /**
     * Character sets for the name editor: allowedChars1 for the first letter, allowedChars2 for
     * the rest; letterIdx is the current character's index in whichever set applies.
     */
    private static char[] allowedChars1;
    private static char[] allowedChars2;
    private static String allowedCharsStr1 = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private static String allowedCharsStr2 = "abcdefghijklmnopqrstuvwxyz0123456789.-";
    /**
     * Name being edited; slots past nameLen may still hold characters, which the right key brings
     * back.
     */
    private static char[] nameChr = new char[MAX_CHARNAME];
    private static int nameFlicker = 0;
    private static int nameCol = 0;
    private static int letterIdx;
    /**
     * repeatTime accumulates ms since the last character change and repeatDelay is the current
     * interval before the next one.
     */
    private static long repeatTime;
    private static int repeatDelay;
    static int frameCycle = 0;
    public static boolean popupActive = false;
    private static int popupX, popupY;
    private static int popupW, popupH;
    /**
     * popupText holds the popup's rendered lines and popupFont one word per line, with the font id
     * in the low byte and the Graphics alignment shifted up 16 bits.
     */
    private static Vector_ByteArray popupText;
    private static Vector_Int popupFont;
    private static BoxImage popupImg;
    private static int popupCol;
    private static int popupType;
    private static int puAlign, puFont, popupEdge, popupButW, popupButH, popupButFrame;
    /**
     * Values PopupUpdate returns when the left or right button is confirmed; a negative
     * popupAction1 means the popup has no buttons.
     */
    private static int popupAction1, popupAction2;
    private static byte[] popupButStr1;
    private static byte[] popupButStr2;
    private static int popupButX, popupButFont;
    private static int popupPages; // pages of a multipart popup
    /**
     * A popup starts a new page once its content would exceed this percentage of the canvas
     * height.
     */
    private static int POPUP_PERC_HEIGHT = 80;
    private static int popupCurrentPage = 0;
    /**
     * Line counts of each completed page in order; the last page's count is whatever is left in
     * popupText.
     */
    private static Vector_Int popupLines;
    private static int popupLineCounter;
    /**
     * Set by LoadResult so that UpdateResult builds its caption strings on its next call.
     */
    private static boolean bInitAfterLoad = false;

    Menus()
    {
    }

    /**
     * Draws a menu screen in layers: the optional night fill, the panel, the title near the panel
     * top, the editor or rewards grid for those three screens, then items, text and scrollbar.
     */
    public static void Draw(Graphics g)
    {
        if (bNightScreen)
        {
            g.setColor(0x00, 0x00, 0x40);
            g.fillRect(0, 0, App.canvas_width, App.canvas_height);
        }
        Gfx.drawPanel(g);
        if (bShowTitle) Gfx.hfont[0].drawString(g, txt_title, canvas_midx, Gfx.panelY + Gfx.image[2].getHeight() * 26 / 100, Graphics.HCENTER | Graphics.BOTTOM, false);
        if (menuCurrent == MNU_NEW_PLAYER) drawNewPlayer(g);
        if (menuCurrent == MNU_GENDER) drawGender(g);
        if (menuCurrent == MNU_REWARDS) drawRewards(g);

        DrawMenuItems(g);
    }

    /**
     * Draws the visible item buttons from menuTop, the touch softkey buttons when pointer input is
     * on, every text entry at or after textTop, and finally a scrollbar for whichever list
     * overflows, restoring the full-canvas clip after each clipped draw. Item entries are read by
     * index from 0 up to numMenuLines, so they are expected ahead of text entries in the vectors.
     */
    public static void DrawMenuItems(Graphics g)
    {
        int itemW, dx, dy;
        // Items sit relative to yMenuStart and shift up one full pitch per hidden line, e.g.
        // menuTop 2 with a pitch of 70 moves them 140 px up.
        int menuY = yMenuStart - menuTop * menuLineSpace;

        byte[] string;
        int flags;
        int[] x1y1x2y2;
        int len = vMenuText.size();

        int iconDY = Gfx.size_data[6];
        int iconHeight = Gfx.image[6].getHeight();

        for (int i = menuTop; i < menuTop + menuShow && i < numMenuLines; i++)
        {
            string = vMenuText.elementAt(i);
            x1y1x2y2 = vMenuPos.elementAt(i);
            flags = vTarget.elementAt(i);

            boolean lineHighlight = (i == menuSelect || i == menuHilight);
            dx = x1y1x2y2[0];
            dy = x1y1x2y2[1] + menuY;

            int fontId = 5;
            if (lineHighlight) fontId = 4;
            itemW = Gfx.hfont[fontId].getWidth(string);

            // A label wider than 8/9 of the button image is drawn in a window 5/6 of the button's
            // width, offset by Gfx.GetScrollingOffset; frame 1 of the button image marks a
            // highlighted line.
            if (itemW > Gfx.image[6].getWidth() * 8 / 9) // too wide for the button - scroll the text
            {
                int textMax = Gfx.image[6].getWidth() * 5 / 6;
                int offset = Gfx.GetScrollingOffset(itemW, textMax, 5000);
                Gfx.image[6].draw(g, canvas_midx, dy, lineHighlight ? 1 : 0, Graphics.HCENTER);
                g.setClip(canvas_midx - (textMax >> 1), dy, textMax, iconHeight);
                Gfx.hfont[fontId].drawTextLine(g, string, dx + offset, dy + iconDY, 0, null, 0, 0);
            }
            else // unscrolling
            {
                Gfx.image[6].draw(g, canvas_midx, dy, lineHighlight ? 1 : 0, Graphics.HCENTER);
                Gfx.hfont[fontId].drawTextLine(g, string, dx, dy + iconDY, 0, null, 0, 0);
            }

            g.setClip(0, 0, App.canvas_width, App.canvas_height);
        }

        if (Config.USE_POINTER)
        {
            if (butLeft)
            {
                boolean pressed = false;
                int butFont;
                if (menuSelect == TOUCH_BUTTON_LEFT)
                {
                    butFont = 4;
                    pressed = true;
                }
                else
                {
                    butFont = 5;
                }
                Gfx.image[6].draw(g, butLeftX, butYpos, pressed ? 1 : 0, Graphics.HCENTER);
                Gfx.hfont[butFont].drawTextLine(g, butStr1, butLeftX, butYpos + iconDY, Graphics.HCENTER, null, 0, 0);
            }
            if (butRight)
            {
                boolean pressed = false;
                int butFont;
                if (menuSelect == TOUCH_BUTTON_RIGHT)
                {
                    butFont = 4;
                    pressed = true;
                }
                else
                {
                    butFont = 5;
                }
                Gfx.image[6].draw(g, butRightX, butYpos, pressed ? 1 : 0, Graphics.HCENTER);
                Gfx.hfont[butFont].drawTextLine(g, butStr2, butRightX, butYpos + iconDY, Graphics.HCENTER, null, 0, 0);
            }
            g.setClip(0, 0, App.canvas_width, App.canvas_height);
        }

        // text
        int textPY = yTextStart - textTop * textHgt;
        int textX = 0;
        // With a scrollbar present the text moves left by 1/32 of the panel width to leave room
        // for it.
        if (bTextScrolls) textX = -(panelWidth >> 5);

        int lineNum = 0;
        // i walks every entry while j counts drawn rows; lineNum counts rows from the top, and
        // rows before textTop are counted but not drawn.
        for (int i = 0, j = 0; j < textShow && i < len; i++)
        {
            string = vMenuText.elementAt(i);

            x1y1x2y2 = vMenuPos.elementAt(i);

            flags = vTarget.elementAt(i);

            // Do scrolling
            if (lineNum >= textTop)
            {
                if (i + 1 < len)
                {
                    // The next entry's left edge bounds the space available; only when that entry
                    // shares the row does an overlong string scroll inside the space, centred on
                    // it.
                    int x2 = vMenuPos.elementAt(i + 1)[0];
                    itemW = x2 - x1y1x2y2[0];
                    int strWidth = Gfx.hfont[4].getWidth(string);
                    if (itemW < strWidth && x1y1x2y2[1] == vMenuPos.elementAt(i + 1)[1]) // scroll text that is wider than the space up to the next item on its line
                    {
                        int offset = Gfx.GetScrollingOffset(strWidth, itemW, 5000);
                        g.setClip(x1y1x2y2[0] + textX, x1y1x2y2[1] + textPY, itemW, Gfx.hfont[4].getHeight());
                        Gfx.hfont[4].drawTextLine(g, string, ((itemW - strWidth) >> 1) + (x1y1x2y2[0] + textX) + offset, x1y1x2y2[1] + textPY, 0, null, 0, 0);
                    }
                    else
                    {
                        Gfx.hfont[4].drawTextLine(g, string, x1y1x2y2[0] + textX, x1y1x2y2[1] + textPY, 0, null, 0, 0);
                    }
                }
                else
                {
                    Gfx.hfont[4].drawTextLine(g, string, x1y1x2y2[0] + textX, x1y1x2y2[1] + textPY, 0, null, 0, 0);
                }
                g.setClip(0, 0, App.canvas_width, App.canvas_height);
            } // End scrolling

            if ((flags & (ITEMFLAG_LEFTPAIR | ITEMFLAG_LEFTINDENT | ITEMFLAG_RIGHTINDENT)) == 0) // items sharing a line count once
            {
                if (lineNum >= textTop) j++;
                lineNum++;
            }
        }

        // scroll bar
        if (bTextScrolls || bMenuScrolls)
        {
            // Thumb offset and length are proportional to the hidden and shown lines, e.g. a 200
            // px track with 20 text lines, textShow 5 and textTop 4 gives a thumb starting 40 px
            // down and 50 px long.
            int sy = 0, sh = 0;
            if (bTextScrolls)
            {
                sy = (textTop * scrollLen) / numTextLines;
                sh = (textShow * scrollLen) / numTextLines;
            }
            else
            {
                sy = (menuTop * scrollLen) / numMenuLines;
                sh = (menuShow * scrollLen) / numMenuLines;
            }
            // The bar sits at the panel's right edge, inset by 1/16 of the panel width; the
            // thumb's position is saved for the pointer grab test.
            int sx = (canvas_midx + (panelWidth >> 1)) - (panelWidth >> 4);
            int tempscrollTop = scrollTop;
            int barHeight = tempscrollTop + scrollLen;
            g.setColor(0x000000);
            g.fillRect(sx, tempscrollTop, 6, scrollLen);
            g.setColor(0xA04040);
            g.drawRect(sx - 1, tempscrollTop - 1, 8, scrollLen + 2);
            g.setColor(0xC8C8C8);
            g.fillRect(sx, tempscrollTop + sy, 6, sh);
            scrollBarX = sx;
            scrollBarY = tempscrollTop + sy;
        }
    }

    /**
     * Draws the end-of-career scene chosen by gResult, placing figures on a baseline 4/5 of the
     * way down the background image, which is centred vertically; if image 1 is not loaded the
     * whole canvas is used instead. The images come from the requests made by LoadResult.
     */
    public static void DrawResult(Graphics g)
    {
        Gfx.DrawBackGround(g);

        int imgWidth, imgHeight;
        if (Gfx.image[1] != null)
        {
            imgWidth = Gfx.image[1].getWidth();
            imgHeight = Gfx.image[1].getHeight();
        }
        else
        {
            imgWidth = canvas_width;
            imgHeight = canvas_height;
        }

        int gfxX, gfxY, baseline;
        // Example: a canvas 480 high and an image 400 high give (80 >> 1) + 320 = 360.
        baseline = ((canvas_height - imgHeight) >> 1) + (imgHeight * 4 / 5);

        switch (gResult)
        {
        case 260:
            Gfx.image[36].draw(g, canvas_midx, baseline, Graphics.VCENTER | Graphics.HCENTER);
            gfxX = canvas_midx + (imgWidth >> 3);
            Gfx.image[35].draw(g, gfxX, baseline, Graphics.BOTTOM | Graphics.HCENTER);
            gfxY = Gfx.image[35].getHeight() * 4 / 5;
            // A second line exists only when UpdateResult split the town name at a space; the two
            // lines sit half a line above and below the single-line position.
            if (resultStr2 != null)
            {
                int textDY = Gfx.hfont[2].getHeight() >> 1;
                Gfx.hfont[2].drawString(g, resultStr, gfxX, baseline - gfxY - textDY, Graphics.HCENTER, false);
                Gfx.hfont[2].drawString(g, resultStr2, gfxX, baseline - gfxY + textDY, Graphics.HCENTER, false);
            }
            else
                Gfx.hfont[2].drawString(g, resultStr, gfxX, baseline - gfxY, Graphics.HCENTER, false);

            gfxX = canvas_midx - (imgWidth / 5);
            if (gPlayerSex == 300) Gfx.image[30].draw(g, canvas_midx - (imgWidth / 6), baseline + (gfxY >> 5), Graphics.BOTTOM | Graphics.HCENTER);
            else Gfx.image[31].draw(g, canvas_midx - (imgWidth / 5), baseline + (gfxY >> 4), Graphics.BOTTOM | Graphics.HCENTER);
            break;
        case 261:
            if (gPlayerSex == 300)
            {
                Gfx.image[38].draw(g, canvas_midx, baseline, Graphics.VCENTER | Graphics.HCENTER);
                Gfx.image[34].draw(g, canvas_midx - (imgWidth / 12), baseline, Graphics.BOTTOM | Graphics.HCENTER);
                Gfx.image[5].draw(g, canvas_midx + (imgWidth / 5), baseline + (imgHeight >> 6), Graphics.BOTTOM | Graphics.HCENTER);
            }
            else
            {
                Gfx.image[39].draw(g, canvas_midx, baseline, Graphics.VCENTER | Graphics.HCENTER);
                Gfx.image[34].draw(g, canvas_midx + (imgWidth / 12), baseline, Graphics.BOTTOM | Graphics.HCENTER);
                Gfx.image[4].draw(g, canvas_midx - (imgWidth / 4), baseline + (imgHeight >> 5), Graphics.BOTTOM | Graphics.HCENTER);
            }
            break;
        case 262:
            Gfx.image[37].draw(g, canvas_midx, baseline, Graphics.VCENTER | Graphics.HCENTER);
            if (gPlayerSex == 300) Gfx.image[32].draw(g, canvas_midx, baseline + (imgHeight >> 7), Graphics.BOTTOM | Graphics.HCENTER);
            else Gfx.image[33].draw(g, canvas_midx, baseline + (imgHeight >> 7), Graphics.BOTTOM | Graphics.HCENTER);
            Gfx.hfont[0].drawString(g, resultStr, canvas_midx, canvas_midy - (imgHeight >> 2), Graphics.HCENTER, false);
            break;
        }
    }

    /**
     * Creates fresh item vectors, measures the layout and opens the first screen for the given
     * MENUSTATE_. The very first call also allocates the option and remember arrays and replaces
     * state with MENUSTATE_INITIALISE, so startup passes through language or sound selection.
     * Sizes are measured first because menuSetState lays the screen out at once.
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
            state = MENUSTATE_INITIALISE;
        }

        menuState = state;

        bInGame = false;
        switch (state)
        {
        case MENUSTATE_INITIALISE:
            // A negative langSelect means no language has been chosen yet, so the language list is
            // shown; otherwise the language is loaded and the sound question follows.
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
                menuSetState(MNU_DEMO_EXIT);
            else
            {
                menuSetState(MNU_MAIN);
                Snd.PlayMusic(0, false);
            }
            break;

        case MENUSTATE_TOWN_POPUP:
            menuSetState(MNU_TOWN_PAUSE);
            bInGame = true;
            break;

        case MENUSTATE_TABLE_POPUP:
            menuSetState(MNU_TABLE_PAUSE);
            bInGame = true;
            break;
        }
    }

    /**
     * Clears earlier gfx requests and queues the images DrawResult will draw for the current
     * gResult and player sex, plus image 1, whose size DrawResult lays out against.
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
            if (gPlayerSex == 300) Gfx.RequestGFX(30);
            else Gfx.RequestGFX(31);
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
            if (gPlayerSex == 300) Gfx.RequestGFX(32);
            else Gfx.RequestGFX(33);
            break;
        }
        bInitAfterLoad = true;
    }

    /**
     * Finishes a popup built with PopupInit and the PopupAddLine calls. With a non-negative left
     * action it adds a row for two buttons, widening the box to fit them; it then centres the box
     * on the canvas and activates it. Both actions come back later from PopupUpdate.
     */
    public static void PopupActivate(int actionLeft, int actionRight)
    {
        popupAction1 = actionLeft;
        popupAction2 = actionRight;
        if (popupAction1 >= 0)
        {
            int buttonHeight = Gfx.image[18].getElementHeight();
            popupH += buttonHeight;
            int buttonWidth = Gfx.image[18].getElementWidth();
            if (popupW < (buttonWidth + 2) * 2) popupW = (buttonWidth + 2) * 2;
            // Each button sits a quarter of the spare width in from its side, e.g. popupW 300 and
            // a button width of 100 give an inset of 25.
            popupButX = (popupW - (buttonWidth << 1)) >> 2;
            popupButW = buttonWidth;
            popupButH = buttonHeight;
            popupButStr1 = Gfx.hfont[5].getFromString(App.dictionary(7));
            popupButStr2 = Gfx.hfont[5].getFromString(App.dictionary(6));
        }
        Snd.PlaySFX(11);
        popupActive = true;
        popupX = (App.canvas_width - popupW) >> 1;
        popupY = (App.canvas_height - popupH) >> 1;
    }

    public static void PopupAddLine(int stringID)
    {
        PopupAddLine(App.dictionary(stringID));
    }

    /**
     * Adds one unwrapped line in the current font and alignment and widens the popup to fit it.
     * When the line would push the height past the page limit, a new page starts instead: the
     * finished page's line count is stored and the height restarts at this line's height.
     */
    public static void PopupAddLine(String text)
    {
        int width;
        BoxFont fontdata = Gfx.hfont[puFont];
        byte[] string = fontdata.getFromString(text);
        popupText.addElement(string);
        popupFont.addElement(puFont + (puAlign << 16));
        width = fontdata.getWidth(string);
        if (width > popupW) popupW = width;
        // Example: a canvas 480 high gives a 384 px limit; with 20 px lines the 20th line would
        // reach 400, so 19 lines go on the first page.
        if (popupH + Gfx.hfont[puFont].getHeight() > (POPUP_PERC_HEIGHT * App.canvas_height / 100))
        {
            popupH = fontdata.getHeight();
            popupLines.addElement(popupLineCounter);
            popupLineCounter = 1;
            popupPages++;
        }
        else
        {
            popupH += fontdata.getHeight();
            popupLineCounter++;
        }
    }

    public static void PopupAddLines(int stringID)
    {
        PopupAddLines(App.dictionary(stringID));
    }

    /**
     * Wraps text to three quarters of the canvas width into popupText, then adds a font word and a
     * line height for each produced line, using the same paging rule as PopupAddLine; lineCount is
     * read right after textSplitLines sets it. The popup is widened to the full wrap width
     * whatever the lines' real widths are.
     */
    public static void PopupAddLines(String text)
    {
        int maxW = canvas_width * 3 / 4;
        textSplitLines(text, maxW, popupText, puFont);
        for (int i = 0; i < lineCount; i++)
        {
            popupFont.addElement(puFont + (puAlign << 16));
            if (popupH + Gfx.hfont[puFont].getHeight() > (POPUP_PERC_HEIGHT * App.canvas_height / 100))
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
        if (maxW > popupW) popupW = maxW;
    }

    /**
     * Draws the active popup: a filled box, a border tiled from the popup image (frames 1, 3, 5
     * and 7 for the edges, 0, 2, 4 and 6 for the corners) clipped to each side, the lines of the
     * current page and the buttons. Under pointer input it also turns taps into key bits in
     * App.tapKey for PopupUpdate: the left button gives 512, the right 1024, and a tap anywhere on
     * a button-less popup turns the page or, on the last page, gives 1024.
     */
    public static void PopupDraw(Graphics g)
    {
        if (!popupActive) return;
        if (popupPages > 1)
        {
            // Multi-page popups use a fixed height so that pages of different lengths keep the
            // same box.
            popupH = ((App.canvas_height) * POPUP_PERC_HEIGHT) / 100;
            popupY = (App.canvas_height - popupH) >> 1;
        }
        g.setColor(0xff000000 | popupCol);
        g.fillRect(popupX, popupY, popupW, popupH);
        int b_w = popupImg.getElementWidth();
        int b_h = popupImg.getElementHeight();
        g.setClip(popupX, 0, popupW, App.canvas_height);
        int x;
        for (x = popupX; x < popupX + popupW; x += b_w)
        {
            popupImg.draw(g, x, popupY - b_h, 1, 0);
            popupImg.draw(g, x, popupY + popupH, 5, 0);
        }
        int y;
        g.setClip(0, popupY, App.canvas_width, popupH);
        for (y = popupY; y < popupY + popupH; y += b_h)
        {
            popupImg.draw(g, popupX - b_w, y, 7, 0);
            popupImg.draw(g, popupX + popupW, y, 3, 0);
        }
        g.setClip(0, 0, App.canvas_width, App.canvas_height);
        popupImg.draw(g, popupX - b_w, popupY - b_h, 0, 0);
        popupImg.draw(g, popupX + popupW, popupY - b_h, 2, 0);
        popupImg.draw(g, popupX - b_w, popupY + popupH, 6, 0);
        popupImg.draw(g, popupX + popupW, popupY + popupH, 4, 0);
        int index;
        byte[] text;
        int textPY = popupY;
        int flags;
        int a;
        int font;
        int point_x;
        int listSize = popupText.size();
        int fromPos = 0, endPos;
        if (popupPages > 1)
        {
            // first line of the current page: sum of the line counts of the pages before it
            for (int i = 0; i < popupCurrentPage; i++)
            {
                fromPos += popupLines.elementAt(i);
            }
        }
        // endPos is a line count, not an index: the remaining lines on the last page, or the
        // stored count for earlier pages.
        if (popupCurrentPage == popupPages - 1)
        {
            endPos = listSize - fromPos;
        }
        else
        {
            endPos = popupLines.elementAt(popupCurrentPage);
        }
        for (index = fromPos; index < fromPos + endPos; index++)
        {
            text = popupText.elementAt(index);
            flags = popupFont.elementAt(index);
            a = flags >> 16;
            font = flags & 0xff;
            // The alignment bits choose the x reference point: right edge, centre, or left edge.
            if (a == Graphics.RIGHT) point_x = popupX + popupW;
            else if (a == Graphics.HCENTER) point_x = popupX + (popupW >> 1);
            else point_x = popupX + 0;
            Gfx.hfont[font].drawTextLine(g, text, point_x, textPY, a, null, 0, 0);
            textPY += Gfx.hfont[font].getHeight();
        }
        if (popupAction1 >= 0)
        {
            Gfx.image[18].draw(g, popupX + popupButX, textPY, popupButFrame, 0);
            Gfx.image[18].draw(g, popupX + popupW - popupButX, textPY, popupButFrame, Graphics.RIGHT);
            if (Config.USE_POINTER)
            {
                boolean tappedYes = App.pointTapped(popupX + popupButX - PAD_EXTRA, textPY - PAD_EXTRA, (popupX + popupButX) + popupButW + PAD_EXTRA, (textPY + popupButH) + PAD_EXTRA);
                if (tappedYes) App.tapKey = 512;
                boolean tappedNo = App.pointTapped(popupX + popupW - popupButX - popupButW - PAD_EXTRA, textPY - PAD_EXTRA, (popupX + popupW - popupButX) + PAD_EXTRA, (textPY + popupButH) + PAD_EXTRA);
                if (tappedNo) App.tapKey = 1024;
            }
            textPY += Gfx.image[18].getHeight() >> 1;
            BoxFont ft = Gfx.hfont[popupButFont];
            ft.drawTextLine(g, popupButStr1, (popupX + popupButX) + (popupButW >> 1), textPY, Graphics.VCENTER | Graphics.HCENTER, null, 0, 0);
            ft.drawTextLine(g, popupButStr2, popupX + popupW - popupButX - (popupButW >> 1), textPY, Graphics.VCENTER | Graphics.HCENTER, null, 0, 0);
        }
        else if (Config.USE_POINTER && App.pointTapped(popupX - b_w, popupY - b_h, popupX + popupW + b_w, popupY + popupH + b_h))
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

    private static void PopupFinished()
    {
        popupActive = false;
    }

    /**
     * Starts a new popup: resets paging, picks one of four styles (border image, fill colour,
     * button frame and fonts) and empties or creates the line vectors. Styles 1 and 3 are
     * identical, and any other flag keeps the previous style.
     */
    public static void PopupInit(int flag)
    {
        puFont = 4;
        puAlign = 0;
        popupButFont = 5;
        popupLines = new Vector_Int();
        popupPages = 1;
        popupLineCounter = 0;
        popupCurrentPage = 0;

        switch (flag)
        {
        case 0:
            popupImg = Gfx.image[13];
            popupCol = 0xA36023;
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

    public static void PopupSetFont(int font, int align)
    {
        puFont = font;
        puAlign = align;
    }

    /**
     * Consumes this update's key bits, plus any tap bits PopupDraw left, while a popup is active.
     * Any key on a page before the last only turns the page; on the last page a bit in 0x20210
     * closes the popup and returns popupAction1, and 0x400 closes it and returns popupAction2.
     * Without a close it returns 0.
     */
    public static int PopupUpdate()
    {
        int returnval = 0;
        if (popupActive)
        {
            dbk = App.dbkeys;
            if (Config.USE_POINTER)
            {
                dbk |= App.tapKey;
                App.tapKey = 0;
            }
            if ((dbk != 0) && popupCurrentPage < popupPages - 1) popupCurrentPage++;
            else if ((dbk & 0x20210) != 0)
            {
                PopupFinished();
                Snd.PlaySFX(10);
                returnval = popupAction1;
            }
            else if ((dbk & 0x400) != 0)
            {
                PopupFinished();
                returnval = popupAction2;
            }
        }
        return returnval;
    }

    /**
     * Re-measures the layout after a canvas change and, when bLaunch is set, recomputes spacing
     * for the current screen. The counts are zeroed first because calcMenuSpacing adds to them,
     * and menuTop is reset, then advanced until menuSelect is visible.
     */
    public static void ScreenChanged(boolean bLaunch)
    {
        if (App.game_state != 0) menu_setSizes();
        if (bLaunch)
        {
            numMenuLines = numTextLines = 0;
            calcMenuSpacing();
            menuTop = 0;
            while (menuSelect >= menuTop + menuShow)
                menuTop++;
        }
    }

    public static void Update()
    {
    }

    /**
     * Applies menuOptions[opt] to the matching App setting when it differs, saving and rebuilding
     * the screen only if bRefresh is set. Rebuilding goes through menuSetState, which restores the
     * remembered selection, so the current menuSelect is put back afterwards. The quick-poker
     * options only refresh their labels; unknown options do nothing.
     */
    static void UpdateOption(int opt, boolean bRefresh)
    {
        int value = menuOptions[opt];
        boolean newValue = value != 0;
        boolean needsSave = false;
        boolean needsRefresh = true;
        switch (opt)
        {
        case OPTION_SOUND:
            if (App.soundFlag != (byte)value)
            {
                App.soundFlag = (byte)value;
                Snd.EnableSound(newValue);
                // Turning sound on restarts the menu music only outside a game.
                if (value > 0)
                {
                    if (!bInGame) Snd.PlayMusic(0, false);
                }
                else Snd.StopMusic();
                needsSave = true;
            }
            else needsRefresh = false;
            break;
        case OPTION_VIBRATION:
            if (App.vibrateFlag != (byte)value)
            {
                App.vibrateFlag = (byte)value;
                if (newValue) App.vibrate(100);
                needsSave = true;
            }
            else needsRefresh = false;
            break;
        case OPTION_HINTS:
            if (App.hintsFlag != (byte)value)
            {
                App.hintsFlag = (byte)value;
                gTips = newValue;
                needsSave = true;
            }
            else needsRefresh = false;
            break;
        case OPTION_QP_PLAYERS:
            break;
        case OPTION_QP_CITY:
            break;
        default:
            needsRefresh = false;
            break;
        }

        if (bRefresh)
        {
            if (needsSave) App.SD_SaveGeneral();
            if (needsRefresh)
            {
                int select = menuSelect;
                menuSetState(menuCurrent);
                menuSelect = select;
            }
        }
    }

    /**
     * Runs the result screen timer. On the first call after LoadResult it builds the caption: for
     * gResult 260 the current town's name in capitals, split at its first space into two lines (a
     * name "AB CD" becomes "AB" and "CD"), and for 262 a fixed dictionary string. After
     * RESULT_MIN_TIME, any key or pointer tap, or reaching RESULT_MAX_TIME, sets game state 4 for
     * result 262 and 6 otherwise.
     */
    public static void UpdateResult()
    {
        if (bInitAfterLoad)
        {
            resultTime = 0;
            bInitAfterLoad = false;
            String text;
            if (gResult == 260)
            {
                text = App.dictionary(townData[gCurrentTown][0]).toUpperCase();
                int space = text.indexOf(' ');
                if (space > 0)
                {
                    resultStr = Gfx.hfont[2].getFromString(text.substring(0, space));
                    resultStr2 = Gfx.hfont[2].getFromString(text.substring(space + 1));
                }
                else
                {
                    resultStr = Gfx.hfont[2].getFromString(text);
                    resultStr2 = null;
                }
            }
            else if (gResult == 262)
            {
                resultStr = Gfx.hfont[0].getFromString(App.dictionary(345));
            }
        }
        resultTime += App.time_taken;
        if (resultTime >= RESULT_MIN_TIME)
        {
            boolean bAction = Config.USE_POINTER && App.tapX >= 0;
            if (App.dbkeys != 0) bAction = true;
            if ((resultTime >= RESULT_MAX_TIME) || bAction)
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

    /**
     * Lays out every entry and decides what fits. Item buttons stack from offset 0 at the button
     * pitch and text lines from baseline 0 at the font height; pair and indent entries move back
     * onto the previous row and undo their line count. It then works out how many items or text
     * rows show, whether either scrolls, where each block starts, and the scrollbar geometry.
     * numMenuLines and numTextLines must be zero on entry.
     */
    static void calcMenuSpacing()
    {
        int baseline;
        int addx;
        int itemW, oldY;
        byte[] string;
        int[] x1x2y1y2;
        int flags;

        // Usable height between yTop and yBottom, less the editor, and less one button height when
        // either touch button is shown; butYpos is set half a button above yBottom.
        int spacing = yBottom - yTop - editboxH;
        if (butLeft || butRight)
        {
            spacing -= buttonHgt;
            butYpos = yBottom - (buttonHgt >> 1);
        }

        menuYtop = yTop;
        editboxY = yTop + spacing;
        baseline = 0;
        int menuOffset = 0;

        int menuGap = buttonHgt * 3 >> 2;
        menuLineSpace = buttonHgt + menuGap;
        int len = vMenuText.size();
        int hgt = 0;
        vMenuPos.removeAllElements();

        for (int i = 0; i < len; i++)
        {
            string = vMenuText.elementAt(i);
            flags = vTarget.elementAt(i);

            hgt = buttonHgt;
            int gap = menuGap;
            if ((flags & ITEMFLAG_TEXTLINE) != 0)
            {
                hgt = textHgt;
                gap = 0;
                numTextLines++;
            }
            else
            {
                numMenuLines++;
            }
            itemW = Gfx.hfont[4].getWidth(string);
            // Default left edge: the panel margin plus 1/8 of the text width; indents add an
            // eighth of that again.
            addx = ((canvas_width - panelWidth) >> 1) + (textWidth >> 3);
            int addIndent = addx >> 3;
            if ((flags & ITEMFLAG_LEFTPAIR) == 0)
            {
                if ((flags & ITEMFLAG_LEFTINDENT) != 0)
                {
                    addx += addIndent;
                    baseline -= hgt;
                    numTextLines--;
                }
                else if ((flags & ITEMFLAG_RIGHTINDENT) != 0)
                {
                    // Right-indented and right-paired entries are measured in from the right
                    // margin so that their right edges line up, and moving the baseline back by
                    // hgt places them on the previous row.
                    addx = canvas_width - addx - addIndent - itemW;
                    baseline -= hgt;
                    numTextLines--;
                }
                else if ((flags & ITEMFLAG_RIGHTPAIR) != 0)
                {
                    baseline -= hgt;
                    numTextLines--;
                    addx = canvas_width - addx - itemW;
                }
                else
                {
                    // centre
                    addx = canvas_midx - (itemW >> 1);
                }
            }
            x1x2y1y2 = new int[4];
            x1x2y1y2[0] = addx;
            x1x2y1y2[2] = addx + itemW;

            if ((flags & ITEMFLAG_TEXTLINE) != 0)
            {
                x1x2y1y2[1] = baseline;
                x1x2y1y2[3] = baseline + hgt;
                baseline += hgt;
            }
            else
            {
                x1x2y1y2[1] = menuOffset;
                x1x2y1y2[3] = menuOffset + hgt;
                menuOffset += hgt + gap;
            }
            vMenuPos.addElement(x1x2y1y2);
        }

        bMenuScrolls = false;
        bTextScrolls = false;
        if (numTextLines == 0)
        {
            // menu items only
            if (numMenuLines > 0)
            {
                // An item-only screen fits n buttons in n heights plus n-1 gaps, e.g. spacing 300,
                // button 40 and gap 30 give (300 + 30) / 70 = 4. Four buttons take 250 px, so the
                // block is centred by moving yMenuStart down 25.
                menuShow = (spacing + menuGap) / (buttonHgt + menuGap);
                if (numMenuLines > menuShow)
                {
                    bMenuScrolls = true;
                }
                else
                {
                    menuShow = numMenuLines;
                }
                yMenuLen = (menuShow * buttonHgt) + ((menuShow - 1) * menuGap);
                yMenuStart = yTop;
                int offset = spacing - yMenuLen;
                if (offset > 0) yMenuStart += offset >> 1;
            }
        }
        else
        {
            // With text present, any items start at yTop and the text begins below room for one
            // more pitch than there are items. Text alone is centred, or, with an editor, a third
            // of the leftover goes above the text and the editor moves up by the same amount.
            oldY = yTop;

            if (numMenuLines > 0)
            {
                yMenuStart = yTop;
                oldY += (menuGap + buttonHgt) * (numMenuLines + 1);
            }

            textShow = spacing / textHgt;

            if (numTextLines > textShow)
            {
                bTextScrolls = true;
            }
            else
            {
                textShow = numTextLines;
            }
            yTextLen = textShow * textHgt;

            if (numMenuLines > 0) yTextStart = oldY;
            else
            {
                yTextStart = oldY;
                int offset = spacing - yTextLen;
                if (offset > 0)
                {
                    if (editboxH > 0)
                    {
                        offset /= 3;
                        yTextStart += offset;
                        editboxY -= offset;
                    }
                    else yTextStart += offset >> 1;
                }
            }
        }

        menuYbottom = (numTextLines == 0) ? yMenuStart + yMenuLen : yTextStart + yTextLen;

        if (bTextScrolls)
        {
            scrollTop = yTextStart;
            scrollLen = yTextLen;
            // Thumb length is the visible share of the track, e.g. a 200 px track with 5 of 20
            // lines visible gives 50 px.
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
     * Draws one arrow from image 7 and, under pointer input, feeds it back as a key: with bSelect
     * a tap adds the bit to App.tapKey as a one-shot press, without it a touch adds the bit to
     * App.touchKey as a held key that repeats. The arrow shows its pressed frame while the
     * matching bits are set in dbk or keys; the injected bits 4, 8, 1 and 2 fall inside the masks
     * tested below.
     */
    static void drawArrow(Graphics g, int arrow, int x, int y, boolean bSelect)
    {
        int frame = ARROW_UP;
        if (Config.USE_POINTER)
        {
            if (bSelect)
            {
                if (App.pointTapped(x - PAD_EXTRA, y - PAD_EXTRA, x + arrowW + PAD_EXTRA, y + arrowH + PAD_EXTRA))
                {
                    switch (arrow)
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
            else if (App.pointTouched(x - PAD_EXTRA, y - PAD_EXTRA, x + arrowW + PAD_EXTRA, y + arrowH + PAD_EXTRA))
            {
                switch (arrow)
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

        int res = keys;
        if (bSelect) res = dbk;

        boolean bActive = false;
        switch (arrow)
        {
        case ARROW_UP:
            if ((res & 0x4004) != 0) bActive = true;
            break;
        case ARROW_DOWN:
            if ((res & 0x100008) != 0) bActive = true;
            break;
        case ARROW_LEFT:
            if ((res & 0x10001) != 0) bActive = true;
            break;
        case ARROW_RIGHT:
            if ((res & 0x40002) != 0) bActive = true;
            break;
        }
        if (bActive) frame = arrow + 4; // arrow frames 4,5,6,7 are for touched
        else frame = arrow;
        Gfx.image[7].draw(g, x, y, frame, 0);
    }

    /**
     * Shows the figure for the current gender choice (image 4 for 301, otherwise image 5) above
     * the editor, with left and right arrows that toggle it through updateGender.
     */
    public static void drawGender(Graphics g)
    {
        int igorFrame = 5;
        if (gender == 301)
        {
            igorFrame = 4;
        }
        Gfx.image[igorFrame].draw(g, canvas_midx, editboxY + editboxH + buttonHgt, Graphics.BOTTOM | Graphics.HCENTER);

        int addx = panelWidth >> 2;
        int y = editboxY + (editboxH >> 1);
        drawArrow(g, ARROW_LEFT, canvas_midx - addx - arrowW, y, true);
        drawArrow(g, ARROW_RIGHT, canvas_midx + addx, y, true);
    }

    /**
     * Overlays the enlarged medal in its colour frame, with its two caption lines just above and
     * below the centre, only while bigMedal is set.
     */
    public static void drawMedal(Graphics g)
    {
        if (bigMedal >= 0)
        {
            Gfx.image[9].draw(g, canvas_midx, canvas_midy, gMedalColorArray[bigMedal], Graphics.VCENTER | Graphics.HCENTER);
            Gfx.hfont[0].drawString(g, medalStr1, canvas_midx, canvas_midy + 2, Graphics.BOTTOM | Graphics.HCENTER, false);
            Gfx.hfont[0].drawString(g, medalStr2, canvas_midx, canvas_midy - 2, Graphics.HCENTER, false);
        }
    }

    /**
     * Draws the eight name slots centred on the panel: the slot pitch is an eighth of half the
     * panel width and the first slot sits 3.5 pitches left of centre, e.g. a 320 px panel gives a
     * pitch of 20 and slots from midx-70 to midx+70. Unused slots show a lowered dash. The up and
     * down arrows frame only the last character and repeat while held; the left and right arrows
     * are one-shot.
     */
    public static void drawNewPlayer(Graphics g)
    {
        int addx = (panelWidth >> 1) / MAX_CHARNAME; // alignment

        int inset = (addx * 7) >> 1;
        int x = canvas_midx - inset;
        int baseline = editboxY + arrowH;

        int textHeight = Gfx.hfont[0].getHeight();

        for (int i = 0; i < MAX_CHARNAME; i++)
        {
            char ch;
            int y = baseline;
            if (i < nameLen)
            {
                ch = nameChr[i];
            }
            else
            {
                ch = '-';
                y = (baseline) + (textHeight >> 1);
            }
            Gfx.hfont[0].drawString(g, "" + ch, x, y, Graphics.HCENTER);
            if (i == nameLen - 1)
            {
                drawArrow(g, ARROW_UP, x - (arrowW >> 1), editboxY, false);
                drawArrow(g, ARROW_DOWN, x - (arrowW >> 1), editboxY + textHeight + arrowH, false);
            }
            x += addx;
        }

        x = (panelWidth >> 2);
        drawArrow(g, ARROW_LEFT, canvas_midx - x - arrowW, editboxY + (arrowH + textHeight >> 1), true);
        drawArrow(g, ARROW_RIGHT, canvas_midx + x, editboxY + (arrowH + textHeight >> 1), true);
    }

    /**
     * Draws the 24 medal slots of image 8 as a grid of 4 columns in portrait or 6 in landscape,
     * centred on the canvas from menuYtop; locked medals use frame 0 and unlocked ones frame 1
     * plus their colour. The selected slot gets a 2 px yellow border, and any enlarged medal is
     * drawn over the grid.
     */
    public static void drawRewards(Graphics g)
    {
        BoxImage rewardImg;

        rewardImg = Gfx.image[8];
        int rw = rewardImg.getElementWidth(0);
        int rh = rewardImg.getElementHeight(0);
        for (int i = 0; i < 24; i++)
        {
            int rx, ry;
            if (Config.IS_LANDSCAPE)
            {
                int width = 6;
                rx = canvas_midx + ((i % width) - (width >> 1)) * rw;
                ry = menuYtop + (i / width * rh);
            }
            else
            {
                // Portrait columns start at midx-2*rw, so the four slots span the centre;
                // updateRewards maps taps from the same origin.
                rx = canvas_midx + (((i & 3) - 2) * rw);
                ry = menuYtop + (i >> 2) * rh;
            }
            if (i == rewardID)
            {
                g.setColor(0xffff00);
                g.fillRect(rx + 1, ry, rw - 2, 2);
                g.fillRect(rx, ry + 1, 2, rh - 2);
                g.fillRect(rx + rw - 2, ry + 1, 2, rh - 2);
                g.fillRect(rx + 1, ry + rh - 2, rw - 2, 2);
            }

            int img = 0;
            if (playerstat_medalsUnlocked[i]) img = 1 + gMedalColorArray[i];
            rewardImg.draw(g, rx, ry, img, 0);
        }

        drawMedal(g);
    }

    static void drawText(Graphics g, int font, byte[] string, int y, boolean PopUp)
    {
        int x = canvas_midx;
        Gfx.hfont[font].drawTextLine(g, string, x, y, Graphics.HCENTER, null, 0, 0);
    }

    /**
     * Returns the item line under a screen point, TOUCH_BUTTON_LEFT or TOUCH_BUTTON_RIGHT for the
     * softkey buttons, or -1. Item rows use the same scrolled origin as DrawMenuItems and only
     * visible lines are tested; every hit box grows by PAD_EXTRA on each side.
     */
    private static int findButtonAt(int x, int y)
    {
        int[] x1x2y1y2;
        int flags;
        int baseline = yMenuStart - menuTop * menuLineSpace;

        int buttonX1 = (canvas_midx - (buttonWid >> 1)) - PAD_EXTRA;
        int buttonX2 = (canvas_midx) + (buttonWid >> 1) + PAD_EXTRA;
        if (x >= buttonX1 && x <= buttonX2)
        {
            for (int i = menuTop; i < menuTop + menuShow && i < numMenuLines; i++)
            {
                x1x2y1y2 = vMenuPos.elementAt(i);
                flags = vTarget.elementAt(i);
                int y1 = (x1x2y1y2[1] - PAD_EXTRA) + baseline;
                int y2 = (x1x2y1y2[3] + PAD_EXTRA) + baseline;
                if (y >= y1 && y <= y2) return i;
            }
        }
        if ((y >= butYpos - PAD_EXTRA) && y <= (butYpos + buttonHgt + PAD_EXTRA))
        {
            if (butLeft)
            {
                int leftX1 = (butLeftX - (buttonWid >> 1)) - PAD_EXTRA;
                int leftX2 = (butLeftX + (buttonWid >> 1)) + PAD_EXTRA;
                if (x >= leftX1 && x <= leftX2) return TOUCH_BUTTON_LEFT;
            }
            if (butRight)
            {
                int rightX1 = (butRightX - (buttonWid >> 1)) - PAD_EXTRA;
                int rightX2 = (butRightX + (buttonWid >> 1)) + PAD_EXTRA;
                if (x >= rightX1 && x <= rightX2) return TOUCH_BUTTON_RIGHT;
            }
        }
        return -1;
    }

    /**
     * Reserves the figure height for the editor and starts from the saved sex for an existing
     * career, otherwise from 300.
     */
    public static void initGender()
    {
        editboxH = Gfx.image[5].getHeight();

        if (gCareerStarted) gender = gPlayerSex;
        else gender = 300;
    }

    /**
     * Each medal has two caption ids in medalText, at 2*id and 2*id+1, e.g. medal 3 uses entries 6
     * and 7.
     */
    public static void initMedal(int id)
    {
        bigMedal = id;
        medalStr1 = Gfx.hfont[0].getFromString(App.dictionary(medalText[bigMedal << 1]));
        medalStr2 = Gfx.hfont[0].getFromString(App.dictionary(medalText[(bigMedal << 1) + 1]));
    }

    /**
     * Loads the name to edit, truncated to MAX_CHARNAME, or a default for a new career, and points
     * letterIdx at the last character so that the up and down keys cycle from it. The editor
     * height covers one text line plus an up and a down arrow.
     */
    public static void initNewPlayer()
    {
        String name;

        allowedChars1 = allowedCharsStr1.toCharArray();
        allowedChars2 = allowedCharsStr2.toCharArray();

        if (gCareerStarted)
        {
            name = gUserName;
            if (name.length() > MAX_CHARNAME) name = name.substring(0, MAX_CHARNAME);
        }
        else
            name = "Player";

        nameLen = name.length();
        char[] nameArray2 = name.toCharArray();

        for (int a = 0; a < nameLen; a++)
        {
            nameChr[a] = nameArray2[a];
        }
        setLetterIndex(nameLen - 1);
        nameFlicker = 0;
        nameCol = 1;
        repeatTime = REP_FIRST_DELAY;
        repeatDelay = REP_FIRST_DELAY;

        editboxH = Gfx.hfont[0].getHeight() + (Gfx.image[7].getElementHeight() << 1);
    }

    public static void initRewards()
    {
        rewardX = 0;
        rewardY = 0;
        rewardID = 0;
        bigMedal = -1;
        if (Config.USE_POINTER) rewardID = -1; // no selection until tapped
    }

    /**
     * Resets per-screen state before a screen is built; vMenuPos is left alone because
     * calcMenuSpacing rebuilds it.
     */
    static void menuClear()
    {
        bShowLogo = bShowTitle = false;
        bTextScreen = bNightScreen = false;
        bYesNoOnly = false;
        menuGfx = 0;
        softkeyFwd = softkeyBack = 0;
        targetFwd = targetBack = 0;
        txt_title = null;

        vMenuText.removeAllElements();
        vTarget.removeAllElements();

        bMenuScrolls = bTextScrolls = false;
        numMenuLines = numTextLines = 0;
        menuSelect = 0;

        editboxH = 0;

        selectCount = 0;
        selectTarget = 0;

        butLeft = false;
        butRight = false;
    }

    /**
     * Handles input for ordinary menus. A pending selection counts down and then opens
     * selectTarget, storing the selection first. Otherwise the pointer may drag the scrollbar or
     * pick and confirm a line or softkey button, and keys can trigger the back target, confirm the
     * forward target or the selected item, cycle an option, or move the selection or text with key
     * repeat.
     */
    static void menuDefaultHandler()
    {
        if (selectCount > 0)
        {
            if (--selectCount <= 0)
            {
                App.dbkeys = 0;
                // A selection of 0 is never stored, and softkey button values of 100 and up are
                // excluded.
                if (menuSelect > 0 && menuCurrent < REMEMBER_THESE)
                {
                    if (menuSelect >= 0 && menuSelect < 100) // not the touch buttons
                    {
                        remember[menuCurrent] = menuSelect;
                    }
                }
                transitionCount = 1;
                menuSetState(selectTarget);
            }
            return;
        }
        else
        {
            menuHilight = -1; // no highlight this frame
            if (Config.USE_POINTER)
            {
                if (bScrollbarGrabbed)
                {
                    if (!App.bPtrTouching) bScrollbarGrabbed = false;
                    else
                    {
                        if (bTextScrolls)
                        {
                            // A drag steps one line per scrollGap pixels once it passes two thirds
                            // of a line, e.g. a 200 px track with 10 lines gives 20 px per line
                            // and a 13 px threshold, so a 45 px drag steps twice and keeps 5. The
                            // selection is pulled along so that it stays visible.
                            int scrollGap = scrollLen / numTextLines; // pixels per text line
                            int halfLine = (scrollGap * 2) / 3;
                            while (App.movedY > halfLine && textTop < numTextLines - textShow)
                            {
                                textTop++;
                                App.movedY -= scrollGap;
                            }
                            while (App.movedY < -halfLine && textTop > 0)
                            {
                                textTop--;
                                App.movedY += scrollGap;
                            }
                        }
                        else if (bMenuScrolls)
                        {
                            int scrollGap = scrollLen / numMenuLines; // pixels per menu line
                            int halfLine = (scrollGap * 2) / 3;
                            while (App.movedY > halfLine && menuTop < numMenuLines - menuShow)
                            {
                                menuTop++;
                                App.movedY -= scrollGap;
                                if (menuSelect < menuTop) menuSelect = menuTop;
                            }
                            while (App.movedY < -halfLine && menuTop > 0)
                            {
                                menuTop--;
                                App.movedY += scrollGap;
                                if (menuSelect > menuTop + menuShow - 1) menuSelect = menuTop + menuShow - 1;
                            }
                        }
                    }
                }
                else
                {
                    int SCROLL_STRAY = 30;
                    // A tap within 30 px either side of the thumb grabs it; scrollSize is the
                    // thumb's height.
                    if (App.pointTapped(scrollBarX - SCROLL_STRAY, scrollBarY, scrollBarX + SCROLL_STRAY, scrollBarY + scrollSize))
                    {
                        bScrollbarGrabbed = true;
                    }
                }

                boolean bPressed, bReleased;
                int offset = menuTop;
                int baseline = yMenuStart - offset * menuLineSpace;

                int x1 = (canvas_midx - (buttonWid >> 1)) - PAD_EXTRA;
                int x2 = (canvas_midx) + (buttonWid >> 1) + PAD_EXTRA;

                int selectTemp = -1;

                // bReleased is set on the call where the pointer goes down and bPressed on the
                // call where it lifts; the line under the pointer is looked up only while it is
                // down.
                if (App.bPtrTouching != bLastPointerDown)
                {
                    if (App.bPtrTouching)
                    {
                        bPressed = false;
                        bReleased = true;
                    }
                    else
                    {
                        bPressed = true;
                        bReleased = false;
                    }
                    bLastPointerDown = App.bPtrTouching;
                }
                else bPressed = bReleased = false;

                if (App.bPtrTouching)
                {
                    selectTemp = findButtonAt(App.pointerX, App.pointerY);
                }

                // Pointer down on a line selects it; pointing again at an option line that is
                // already selected steps that option forward.
                if (bReleased && selectTemp >= 0)
                {
                    if (menuSelect == selectTemp)
                    {
                        int flags = vTarget.elementAt(menuSelect);
                        if ((flags & ITEMFLAG_OPTIONS) != 0)
                        {
                            setOptionValue((flags & 255), 1);
                            UpdateOption(flags & 255, true);
                            Snd.PlaySFX(10);
                        }
                    }
                    menuSelect = selectTemp;
                }
                else if (bPressed && menuSelect >= 0)
                {
                    // Lifting the pointer commits: a softkey button takes its target, and an item
                    // takes the forward target if one is set, otherwise its own target; option and
                    // text entries are not committed.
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
                        if (selectTarget == 0) selectTarget = vTarget.elementAt(menuSelect);
                    }

                    if ((selectTarget & (ITEMFLAG_OPTIONS | ITEMFLAG_TEXTLINE)) == 0)
                    {
                        selectCount = 3;
                        Snd.PlaySFX(10);
                        return;
                    }
                }
                else if (App.bPtrTouching && selectTemp < 0)
                {
                    menuSelect = -1; // nothing selected
                }
            }
            // Bit 0x400 opens the back target on the next handler call; the confirm mask narrows
            // to 0x200 on yes/no screens.
            if ((App.dbkeys & 0x400) != 0 && targetBack > 0)
            {
                selectTarget = targetBack;
                selectCount = 1;
                Snd.PlaySFX(10);
            }
            else
            {
                // A forward target takes priority over the selected item; an item waits three
                // handler calls so the highlight shows.
                if (((bYesNoOnly ? 0x200 : 0x20210) & App.dbkeys) != 0)
                {
                    if (targetFwd > 0)
                    {
                        selectCount = 1;
                        selectTarget = targetFwd;
                        Snd.PlaySFX(10);
                        return;
                    }

                    if (menuSelect >= 0)
                    {
                        if (vTarget != null && menuSelect < vTarget.size())
                        {
                            int flags = vTarget.elementAt(menuSelect);
                            if ((flags & (ITEMFLAG_OPTIONS | ITEMFLAG_TEXTLINE)) == 0)
                            {
                                selectCount = 3;
                                selectTarget = flags;
                                Snd.PlaySFX(10);
                                return;
                            }
                        }
                    }
                }
                boolean bScrollUp = false, bScrollDown = false;
                boolean bHeldUp = false, bHeldDown = false;

                // The 0x100008 mask moves the selection forward through the list and 0x4004 moves
                // it back, matching drawArrow's down and up masks; a held key repeats through
                // scrollRepeat, which both directions share.
                if ((dbk & 0x100008) != 0) bScrollUp = true;
                if ((dbk & 0x4004) != 0) bScrollDown = true;

                if ((keys & 0x100008) != 0) bHeldUp = true;
                if ((keys & 0x4004) != 0) bHeldDown = true;

                if (bScrollUp)
                {
                    scrollRepeat = KEYREPEAT_INITIAL;
                }
                else if (bHeldUp)
                {
                    scrollRepeat -= App.time_taken;
                    if (scrollRepeat <= 0)
                    {
                        scrollRepeat = KEYREPEAT_DELAY;
                        bScrollUp = true;
                    }
                }
                if (bScrollDown)
                {
                    scrollRepeat = KEYREPEAT_INITIAL;
                }
                else if (bHeldDown)
                {
                    scrollRepeat -= App.time_taken;
                    if (scrollRepeat <= 0)
                    {
                        scrollRepeat = KEYREPEAT_DELAY;
                        bScrollDown = true;
                    }
                }

                // On a single-item screen the option can be adjusted even with nothing selected;
                // the right mask and the confirm mask step it forward and the left mask steps it
                // back.
                int select = menuSelect;
                if (numMenuLines == 1) select = 0;
                if (vTarget != null && select >= 0 && select < vTarget.size())
                {
                    int flags = vTarget.elementAt(select);
                    if ((flags & ITEMFLAG_OPTIONS) != 0)
                    {
                        int incX = 0;
                        if ((dbk & 0x40002) != 0) incX++;
                        if ((dbk & 0x10001) != 0) incX--;
                        if ((dbk & 0x20210) != 0) incX++;

                        if (incX != 0)
                        {
                            setOptionValue((flags & 255), incX);
                            UpdateOption(flags & 255, true);
                            Snd.PlaySFX(10);
                        }
                    }
                }

                // A scrolling text page moves its text; otherwise the selection wraps at both ends
                // of the list and menuTop follows so that it stays visible.
                if (bTextScrolls)
                {
                    if (bScrollUp && textTop < numTextLines - textShow) textTop++;
                    if (bScrollDown && textTop > 0) textTop--;
                }
                else if (numMenuLines > 0)
                {
                    int oldm = menuSelect;
                    if (bScrollUp)
                    {
                        if (menuSelect < numMenuLines - 1)
                        {
                            menuSelect++;
                            if (menuSelect > menuTop + menuShow - 1) menuTop = menuSelect - menuShow + 1;
                        }
                        else
                        {
                            menuSelect = 0;
                            menuTop = 0;
                        }
                    }
                    if (bScrollDown)
                    {
                        if (menuSelect > 0)
                        {
                            menuSelect--;
                            if (menuSelect < menuTop) menuTop = menuSelect;
                        }
                        else
                        {
                            menuSelect = numMenuLines - 1;
                            if (menuTop < numMenuLines - menuShow) menuTop = numMenuLines - menuShow;
                        }
                    }
                    if (menuSelect != oldm)
                    {
                        // Moving through the language list switches App.babdialect straight away,
                        // and the softkey labels are cleared and set again.
                        if (menuCurrent == MNU_LANGUAGE)
                        {
                            App.babdialect = (byte)vTarget.elementAt(menuSelect);
                            App.SetSoftkeyTags(0, 0);
                            App.SetSoftkeyTags(softkeyFwd, 0);
                        }
                    }
                }
            }
        }
    }

    /**
     * Allocates the item vectors and, on the very first call, the option and remember arrays,
     * seeding sound and vibration from App; it sets bInGame for the popup states but does not open
     * a screen.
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
        if (state == MENUSTATE_TABLE_POPUP || state == MENUSTATE_TOWN_POPUP) bInGame = true;
    }

    /**
     * Empties and drops the item vectors; Init or menuInit must run before another screen is
     * built.
     */
    public static void menuRelease()
    {
        menuClear();
        vMenuText = null;
        vTarget = null;
        vMenuPos = null;
    }

    /**
     * Switches to the menu or action numbered state. The target of the line selected on the old
     * screen is read before clearing, because ACTION_LOAD_LANGUAGE takes its argument from it.
     * Screens with special content are built here by hand, ACTION_ numbers do their work and
     * return, and other numbers run their menuData command stream. Afterwards it loads requested
     * gfx, restores the remembered selection, lays out the screen, scrolls the selection into view
     * and sets up the softkey labels.
     */
    static void menuSetState(int state)
    {
        App.dbkeys = 0;
        int prevTarget = 0; // target of the previous selection
        if (menuSelect >= 0 && menuSelect < vTarget.size())
            prevTarget = vTarget.elementAt(menuSelect);
        menuClear();
        menuCurrent = state;

        switch (menuCurrent)
        {
        case MNU_MAIN:
            // Without a career the main menu is replaced by name entry; opened from the town or a
            // table it shows the matching pause menu instead.
            if (!gCareerStarted)
            {
                menuSetState(MNU_NEW_PLAYER);
                return;
            }
            if (menuState == MENUSTATE_TOWN_POPUP) menuCurrent = MNU_TOWN_PAUSE;
            else if (menuState == MENUSTATE_TABLE_POPUP) menuCurrent = MNU_TABLE_PAUSE;
            menuSetupData(menuData[menuCurrent]);
            break;

        case MNU_LANGUAGE:
            boolean[] languages = App.langAvailable;

            // One item per available language, whose target is the language index; App.babdialect
            // is set to that index before the item's text is fetched, and finally to the first
            // item's language.
            for (int i = 0; i < languages.length; i++)
            {
                if (languages[i])
                {
                    App.babdialect = (byte) i;
                    setMenuItem(0, i);
                }
            }
            menuSelect = 0;
            App.babdialect = (byte)vTarget.elementAt(menuSelect);

            targetFwd = ACTION_LOAD_LANGUAGE;
            break;

        case MNU_NEXT_DAY:
            App.pTown.PrepareNextDay();
            setMenuTitle(86);
            bNightScreen = true;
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
                setMenuText(Config.moregamestr + App.dictionary(71));
            else if (Config.buymore_menu)
                setMenuText(Config.moregamestr + App.dictionary(70));
            setMenuText(72);
            setRightKey(3, MNU_HELP);
            break;

        case MNU_NEW_PLAYER:
            initNewPlayer();
            setMenuTitle(20);
            setMenuText(342);
            setLeftKey(24, MNU_GENDER);
            if (gCareerStarted) setRightKey(25, MNU_MAIN);
            break;

        case MNU_GENDER:
            initGender();
            setMenuTitle(20);
            setMenuText(343);
            setLeftKey(24, ACTION_NEW_PLAYER);
            if (gCareerStarted) setRightKey(25, MNU_MAIN);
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
            App.pTable.OverviewScreen(vMenuText, vTarget);
            setRightKey(31, ACTION_CONTINUE);
            break;

        // Reached as the forward target of the language list; prevTarget is the index of the
        // language selected there.
        case ACTION_LOAD_LANGUAGE:
            App.langSelect = prevTarget;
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
            String name = "";
            for (int i = 0; i < nameLen; i++)
            {
                name = name + nameChr[i];
            }
            InitializeNewCareer(name, gender);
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
            // Picks a random buy-in between the city's two money entries in steps of 10, e.g. 100
            // and 500 give 40 steps and amounts from 100 to 490; entries less than 10 apart make
            // steps 0, and the modulo then throws ArithmeticException.
            App.setRandomSeed((int)App.timeInMillis());
            int city = menuOptions[OPTION_QP_CITY];
            short minMoney = townData[city][4];
            int steps = (townData[city][5] - minMoney) / 10;
            gGameMoney = App.getRandom() % steps * 10 + minMoney;
            gGameType = 550;
            // The players option indexes both seat tables, e.g. value 2 gives 8 seats and 8 extra
            // players.
            int players = menuOptions[OPTION_QP_PLAYERS];
            gTablePlayers = tablePlayers[players];
            gExtraPlayers = extraPlayers[players];
            gIsQuickPoker = true;
            App.setGameState(9);
            return;
        }

        default:
        {
            // Numbers past the table or with a null slot get a placeholder text and a back key to
            // the menu that matches menuState.
            short[] data = (menuCurrent < menuData.length) ? menuData[menuCurrent] : null;
            if (data != null) menuSetupData(data);
            else
            {
                setMenuText("This menu not yet implemented!");
                setRightKey(25, menuState == MENUSTATE_TOWN_POPUP ? MNU_TOWN_PAUSE : menuState == MENUSTATE_TABLE_POPUP ? MNU_TABLE_PAUSE : MNU_MAIN);
            }
            break;
        }
        }

        // Load required gfx
        if (menuGfx != 0)
        {
            // Outside a game, earlier requests are cleared and surplus gfx unloaded; LoadNextGFX
            // is then called until it returns false, so this blocks until loading finishes.
            if (!bInGame) Gfx.ClearRequestedGFX();

            if (!bInGame) Gfx.UnloadSurplusGFX();
            while (Gfx.LoadNextGFX())
            {
            }
        }

        // Load remembered selection
        menuSelect = 0;
        // Menus below REMEMBER_THESE reopen on their last stored line; others start at 0.
        if (menuCurrent < REMEMBER_THESE) menuSelect = remember[menuCurrent];

        // now we can calculate menu item positions
        calcMenuSpacing();

        // Scroll down to selection point
        menuTop = 0;
        while (menuSelect >= menuTop + menuShow)
            menuTop++;

        // The text pass in DrawMenuItems counts item entries as rows too, so starting textTop at
        // numMenuLines skips them when they come first.
        textTop = numMenuLines;

        if (Config.USE_POINTER) App.touchKey = 0;
        App.dbkeys = 0;
        // With pointer input the softkey labels are drawn as on-screen buttons instead of softkey
        // tags.
        if (Config.USE_POINTER)
        {
            App.SetSoftkeyTags(0, 0);
            if (butLeft) butStr1 = Gfx.hfont[4].getFromString(App.dictionary(softkeyFwd));
            if (butRight) butStr2 = Gfx.hfont[4].getFromString(App.dictionary(softkeyBack));
        }
        else
        {
            App.SetSoftkeyTags(softkeyFwd, softkeyBack);
        }
    }

    /**
     * Interprets a menu command stream until MI_END. Parameters are read by id value alone, one
     * when the id is at least MI_PARAM1 and two when it is at least MI_PARAM2, and before the skip
     * check, so a skipped command still consumes its own. Example, menu_About: 9,23 sets title 23;
     * 5 adds the name and version; three 10,n pairs add text; 16,3,1 sets the back key, label 3,
     * to MNU_MAIN; 2 ends.
     */
    static void menuSetupData(short[] data)
    {
        int mNext, mID, mParam1 = 0, mParam2 = 0;
        boolean bSkipCommand = false;
        for (mNext = 0; ; )
        {
            mID = data[mNext++];
            if (mID >= MI_PARAM1) mParam1 = data[mNext++];
            if (mID >= MI_PARAM2) mParam2 = data[mNext++];

            if (bSkipCommand)
            {
                // a failed condition skips only the next command
                bSkipCommand = false;
            }
            else
            {
                // Ids without a case here, such as MI_QA_TEST and MI_SIDESCROLL, are consumed and
                // ignored.
                switch (mID)
                {
                case MI_TITLE:
                    setMenuTitle(mParam1);
                    break;

                case MI_TEXT:
                case MI_SUBTITLE:
                    setMenuText(mParam1);
                    break;

                case MI_SELECT:
                    setMenuItem(mParam1, mParam2);
                    break;

                case MI_YES_NO:
                    bYesNoOnly = true;
                    break;

                case MI_LEFTKEY:
                    setLeftKey(mParam1, mParam2);
                    break;

                case MI_RIGHTKEY:
                    setRightKey(mParam1, mParam2);
                    break;

                case MI_LOAD_GFX:
                    menuGfx = mParam1;
                    break;

                case MI_LOGO:
                    bShowLogo = true;
                    break;

                case MI_NIGHTFLAG:
                    bNightScreen = true;
                    break;

                case MI_ABOUT_TEXT:
                    setMenuText(Config.jad_name);
                    if (Config.demomode)
                        setMenuText("Demo " + Config.jad_version + "\n\n");
                    else
                        setMenuText(Config.jad_version + "\n\n");
                    break;

                case MI_BUYMORE:
                    if (!Config.demomode && Config.buymore_menu) setMenuItem(Config.moregamestr, mParam2);
                    break;

                case MI_DEMO:
                    if (Config.demomode && Config.demomode_url) setMenuItem(Config.moregamestr, mParam2);
                    break;

                case MI_OPTION:
                    setMenuOption(mParam1, mParam2);
                    break;

                case MI_IF_SET:
                    bSkipCommand = !testFlag(mParam1);
                    break;

                case MI_IF_NOT:
                    bSkipCommand = testFlag(mParam1);
                    break;
                }
            }

            // The end check runs even when the command was skipped.
            if (mID == MI_END)
            {
                return;
            }

        }
    }

    /**
     * Takes this update's pressed and held key bits from App, merging in and clearing the pointer
     * bits that drawArrow and PopupDraw left in tapKey and touchKey so that each tap is used once;
     * the three editor screens handle their own input before the shared handler runs.
     */
    static void menuUpdate()
    {
        // Default touch translation
        dbk = App.dbkeys;
        keys = App.keys;
        if (Config.USE_POINTER && App.isPspPointer())
        {
            dbk |= App.tapKey;
            App.tapKey = 0;
            keys |= App.touchKey;
            App.touchKey = 0;
        }

        switch (menuCurrent)
        {
        case MNU_REWARDS:
            updateRewards();
            menuDefaultHandler();
            break;
        case MNU_GENDER:
            updateGender();
            menuDefaultHandler();
            break;
        case MNU_NEW_PLAYER:
            updateNewPlayer();
            menuDefaultHandler();
            break;
        default:
            menuDefaultHandler();
            break;
        }
    }

    /**
     * Derives the layout from the canvas and images: the list area runs from 26% of the panel
     * image height below the panel top to 11% above its bottom, and the two touch buttons sit
     * either side of the middle with about a third of the spare width between them. Example: a 400
     * px panel and 120 px buttons give a gap of 53 and the left button centred at midx-86.
     */
    static void menu_setSizes()
    {
        canvas_width = App.canvas_width;
        canvas_height = App.canvas_height;
        canvas_midx = canvas_width >> 1;
        canvas_midy = canvas_height >> 1;
        buttonHgt = Gfx.image[6].getHeight();
        buttonWid = Gfx.image[6].getWidth();
        textHgt = Gfx.hfont[4].getHeight();
        yTop = Gfx.panelY + (Gfx.image[2].getHeight() * 26) / 100;
        yBottom = (Gfx.panelY + Gfx.panelH - (Gfx.image[2].getHeight() * 11) / 100);
        panelWidth = Gfx.image[2].getWidth();
        textWidth = ((Gfx.image[2].getWidth() * 7) / 8);
        int gap = (panelWidth - (buttonWid << 1)) / 3;
        if (gap < 0) gap = 0;
        butLeftX = canvas_midx - (buttonWid >> 1) - (gap >> 1);
        butRightX = canvas_midx + (buttonWid >> 1) + (gap >> 1);
        arrowW = Gfx.image[7].getElementWidth(0);
        arrowH = Gfx.image[7].getElementHeight(2);
        bNeedsSizing = false;
    }

    /**
     * Shows help tip number tip as a button-less popup: title string 2*tip+210 centred in font 5,
     * a blank line, then body string 2*tip+211 wrapped, with placeholders filled from game state
     * for the tips that have them; tip 4, for example, uses strings 218 and 219. Its gTipStatus
     * entry is then cleared.
     */
    public static void popupHelpTip(int tip)
    {
        PopupInit(3);
        PopupSetFont(5, Graphics.HCENTER);
        PopupAddLine((tip << 1) + 210);
        PopupSetFont(4, 0);
        PopupAddLine("");

        String text = App.dictionary((tip << 1) + 211);

        switch (tip)
        {
        case 4:
            int transportID = townData[gTownClicked][1] + 500;
            text = App.ReplaceString(text, "[currentTown]", App.dictionary(townData[gCurrentTown][0]));
            text = App.ReplaceString(text, "[destinationTown]", App.dictionary(townData[gTownClicked][0]));
            text = App.ReplaceString(text, "[transportNeeded]", GetTransportName(transportID));
            text = App.ReplaceString(text, "[transportNeeded]", GetTransportName(transportID));
            break;

        case 6:
            // Only owned houses from index 1 up to townData[0][2] fill [profit], each with seven
            // times its income.
            for (int i = 1; i < townData[0][2]; i++)
            {
                if (gHouseOwned[i]) text = App.ReplaceString(text, "[profit]", "" + (App.pTown.getHouseIncome(i) * 7));
            }
            break;

        case 7:
        case 8:
            text = App.ReplaceString(text, "[day]", "" + gCurrentDay);
            text = App.ReplaceString(text, "[minimum]", "" + (int)townData[gCurrentTown][4]);
            text = App.ReplaceString(text, "[currentCash]", "" + gTotalPlayerMoney);
            break;

        case 9:
            text = App.ReplaceString(text, "[pokerBalance]", "" + playerstat_dayPokerEarnings);
            break;

        case 12:
            text = App.ReplaceString(text, "[1prize]", "" + App.pTable.winnerAmounts[0]);
            text = App.ReplaceString(text, "[2prize]", "" + App.pTable.winnerAmounts[1]);
            text = App.ReplaceString(text, "[3prize]", "" + App.pTable.winnerAmounts[2]);
            break;

        case 14:
            int nameID = townData[gCurrentTown][15] + townData[gCurrentTown][16];
            text = App.ReplaceString(text, "[competitor]", App.dictionary(nameID));
            text = App.ReplaceString(text, "[competitor]", App.dictionary(nameID));
            text = App.ReplaceString(text, "[transportType]", GetTransportName(playerstat_currentTransport + 1));
            text = App.ReplaceString(text, "[townName]", App.dictionary(townData[gCurrentTown][0]));
            break;
        }

        PopupAddLines(text);
        PopupActivate(-1, -1);

        gTipStatus[tip] = false;

    }

    /**
     * Label id 1 sets the forward target without showing a touch button; setRightKey shows its
     * button for every label under pointer input.
     */
    public static void setLeftKey(int string, int action)
    {
        if (Config.USE_POINTER && string != 1) butLeft = true;
        softkeyFwd = string;
        targetFwd = action;
    }

    /**
     * Finds nameChr[i] in the set for position i (the first set for position 0, the second for the
     * rest); a character not in the set leaves letterIdx at 0.
     */
    private static void setLetterIndex(int i)
    {
        char[] array;
        letterIdx = 0;
        if (i == 0) array = allowedChars1;
        else array = allowedChars2;
        char c = nameChr[i];
        for (int a = 0; a < array.length; a++)
        {
            if (c == array[a])
            {
                letterIdx = a;
                break;
            }
        }
    }

    static void setMenuItem(int stringID, int action)
    {
        setMenuItem(App.dictionary(stringID), action);
    }

    /**
     * Items use font 2 on single-medium-font builds and font 1 otherwise; the target number goes
     * into vTarget at the same index.
     */
    static void setMenuItem(String text, int action)
    {
        if (Config.SINGLE_MEDIUM_FONT)
        {
            vMenuText.addElement(Gfx.hfont[2].getFromString(text));
        }
        else
        {
            vMenuText.addElement(Gfx.hfont[1].getFromString(text));
        }
        vTarget.addElement(action);
    }

    /**
     * Adds an option line whose target word is ITEMFLAG_OPTIONS plus the option number. Its label
     * is built by a zero adjustment, and UpdateOption runs without refresh because a refresh would
     * re-enter menuSetState while this screen is still being built.
     */
    static void setMenuOption(int stringID, int option)
    {
        menuOptionText[option] = stringID;
        setOptionValue(option, 0);
        UpdateOption(option, false);
        vMenuText.addElement(menuOptionString[option]);
        vTarget.addElement(ITEMFLAG_OPTIONS | option);
    }

    /**
     * Adds a label and a value as a left/right pair of text entries; calcMenuSpacing pulls the
     * right one back onto the label's row, so the pair takes one row.
     */
    static void setMenuStats(int stringID, String text)
    {
        bTextScreen = true;
        vMenuText.addElement(Gfx.hfont[4].getFromString(App.dictionary(stringID)));
        vTarget.addElement(ITEMFLAG_TEXTLINE + ITEMFLAG_LEFTPAIR);
        vMenuText.addElement(Gfx.hfont[4].getFromString(text));
        vTarget.addElement(ITEMFLAG_TEXTLINE + ITEMFLAG_RIGHTPAIR);
        lineCount++;
    }

    static void setMenuText(int stringID)
    {
        String string = App.dictionary(stringID);
        setMenuText(string);
    }

    /**
     * Wraps text to the text width in font 4 and tags each line produced as a text entry.
     */
    static void setMenuText(String text)
    {
        bTextScreen = true;
        textSplitLines(text, textWidth, vMenuText, 4);
        for (int a = 0; a < lineCount; a++)
        {
            vTarget.addElement(ITEMFLAG_TEXTLINE);
        }
    }

    /**
     * Titles 42 and 43 use Config.moregamestr; title 41 gets the player name appended, or becomes
     * dictionary string 15 in demo mode.
     */
    static void setMenuTitle(int stringID)
    {
        bShowTitle = true;
        String title;
        if (stringID != 43 && stringID != 42)
        {
            title = App.dictionary(stringID);
        }
        else
        {
            title = Config.moregamestr;
        }

        if (stringID == 41)
        {
            if (Config.demomode)
                title = App.dictionary(15);
            else
                title = title + gUserName;
        }
        txt_title = Gfx.hfont[0].getFromString(title);
    }

    /**
     * Steps an option by adjust, wraps it into 0 to range-1 and builds its label from dictionary
     * id base plus value inside angle brackets. For example, the quick-poker city option has range
     * 13 and base 250, so stepping back from 0 gives 12 and string 262.
     */
    static void setOptionValue(int option, int adjust)
    {
        int value = menuOptions[option];
        value += adjust;
        int range = option_range[option];

        if (value < 0) value = range - 1;
        if (value >= range) value = 0;

        menuOptions[option] = value;
        String table = "";

        table = "< " + App.dictionary(value + menuOptionText[option]) + " >";
        if (Config.SINGLE_MEDIUM_FONT)
        {
            menuOptionString[option] = Gfx.hfont[2].getFromString(table);
        }
        else
        {
            menuOptionString[option] = Gfx.hfont[1].getFromString(table);
        }
    }

    static void setRightKey(int string, int action)
    {
        if (Config.USE_POINTER) butRight = true;
        softkeyBack = string;
        targetBack = action;
    }

    /**
     * FLAG_MENUEXIT is always true; flags not handled here, such as FLAG_TINY_BUILD, read as
     * false.
     */
    private static boolean testFlag(int flagID)
    {
        boolean bFlagOK = false;
        switch (flagID)
        {
        case FLAG_MENUEXIT:
            bFlagOK = true;
            break;
        case FLAG_CONNECTED:
            if (Config.chatEnabled) bFlagOK = true;
            break;
        case FLAG_EXITURL:
            if (Config.hasexiturl) bFlagOK = true;
            break;
        case FLAG_SIMPLESOUND:
            if (!BoxALMidlet.bInfSFXOn || BoxALMidlet.bInfBeepsOn) bFlagOK = true;
            break;
        case FLAG_CASHGAME:
            if (gGameType == 551) bFlagOK = true;
            break;
        case FLAG_QUICKPOKER:
            if (gIsQuickPoker) bFlagOK = true;
            break;
        case FLAG_TOUCHBUTTONS:
            if (Config.USE_TOUCH_BUTTONS) bFlagOK = true;
            break;
        }
        return bFlagOK;
    }

    /**
     * Adds the trimmed substring, rendered in splitFont, to splitVector and counts it in
     * lineCount.
     */
    private static void textAddLine(String string, int start, int end)
    {
        String line = BoxFont.substring(string, start, end);
        line = line.trim();
        byte[] addLine = Gfx.hfont[splitFont].getFromString(line);
        splitVector.addElement(addLine);
        lineCount++;
    }

    public static int textGetStringWidth(int font, String string, int start, int end)
    {
        String string2 = BoxFont.substring(string, start, end);
        return Gfx.hfont[font].stringWidth(string2);
    }

    /**
     * Word-wraps string into vec at width px in the given font and sets lineCount to the number of
     * lines added. end marks the last word break before i; when the text from start to i becomes
     * too wide, the line up to end is emitted and start moves past it. Control characters and '|'
     * force a break, leading spaces are skipped, and a single word wider than width is emitted
     * whole. Example: for "AB CD" where only "AB" fits, the break after AB is noted and the final
     * step emits "AB" and "CD".
     */
    public static void textSplitLines(String string, int width, Vector_ByteArray vec, int font)
    {
        splitVector = vec;
        splitFont = font;

        lineCount = 0;

        boolean bForced = false;
        int i = 0, start = 0, end = 0;
        while (i < string.length())
        {
            char c = string.charAt(i);
            if (c <= ' ' || c == '|')
            {
                if (c < ' ' || c == '|')
                {
                    bForced = true;
                }
                else if (i == start)
                {
                    i++;
                    start = i;
                    end = start;
                    continue;
                }
                int strWidth = textGetStringWidth(font, string, start, i);
                while (strWidth > width)
                {
                    // With no break point on this line, the word is emitted alone however wide it
                    // is.
                    if (start == end) end = i;
                    textAddLine(string, start, end);
                    if (string.charAt(end) == ' ')
                    {
                        end++;
                        start = end;
                    }
                    else start = end;
                    strWidth = (i > start ? textGetStringWidth(font, string, start, i) : 0);
                    if (strWidth == 0) bForced = false;
                    end = i;
                }
                if (bForced)
                {
                    textAddLine(string, start, i);
                    bForced = false;
                    start = i + 1;
                    end = start;
                }
                else
                {
                    end = i;
                }
            }
            i++;
        }
        // Leftover text after the loop; if it is too wide it is split once at the last break
        // point.
        if (i > start)
        {
            int strWidth = textGetStringWidth(font, string, start, i);
            if (strWidth > width && start < end) // too wide - show string on last 2 lines
            {
                textAddLine(string, start, end);
                start = end + 1;
            }
            if (start < i) textAddLine(string, start, i);
        }
    }

    /**
     * Any left or right bit toggles gender between its two codes, 300 and 301, by flipping the low
     * bit.
     */
    public static void updateGender()
    {
        if ((dbk & 0x50003) != 0)
        {
            gender ^= 1;
        }
    }

    /**
     * Edits the name: held up or down keys cycle the last character through its set, faster the
     * longer they are held; left deletes the last character but never the first; right appends
     * one, up to MAX_CHARNAME. An empty appended slot gets the second-set character at the current
     * index, e.g. after "P" (index 15 in the first set) it becomes "p".
     */
    public static void updateNewPlayer()
    {
        int curCharIdx;
        char[] array;
        repeatTime += App.time_taken;
        nameFlicker += App.time_taken;
        if (nameFlicker >= FLICKTIME)
        {
            nameFlicker = 0;
            nameCol ^= 1;
        }
        curCharIdx = nameLen - 1;

        if (repeatTime >= repeatDelay)
        {
            if ((keys & 0x100008) != 0) // Down
            {
                if (curCharIdx == 0) array = allowedChars1;
                else array = allowedChars2;
                if (letterIdx == 0) letterIdx = array.length - 1;
                else letterIdx--;
                nameChr[curCharIdx] = array[letterIdx];
                repeatTime = 0;
                if (repeatDelay > REP_FASTEST) repeatDelay -= REP_DECAY;
            }
            else if ((keys & 0x4004) != 0) // Up
            {
                if (curCharIdx == 0) array = allowedChars1;
                else array = allowedChars2;
                if (letterIdx == array.length - 1) letterIdx = 0;
                else letterIdx++;
                nameChr[curCharIdx] = array[letterIdx];
                repeatTime = 0;
                if (repeatDelay > REP_FASTEST) repeatDelay -= REP_DECAY;
            }
            else
            {
                // With nothing held the repeat state resets, so the next press acts at once at the
                // slow rate.
                repeatTime = REP_FIRST_DELAY;
                repeatDelay = REP_FIRST_DELAY;
            }
        }

        if ((dbk & 0x10001) != 0 && curCharIdx > 0)
        {
            // delete character
            nameChr[curCharIdx] = '\0';
            nameLen--;
            setLetterIndex(curCharIdx - 1);
        }
        else if ((dbk & 0x40002) != 0 && curCharIdx < MAX_CHARNAME - 1)
        {
            // insert character
            curCharIdx++;
            nameLen++;
            if (nameChr[curCharIdx] == '\0') nameChr[curCharIdx] = allowedChars2[letterIdx];
            else setLetterIndex(curCharIdx);
        }
    }

    /**
     * While an enlarged medal is shown, any key or pointer tap closes it and nothing else happens.
     * Otherwise a pointer tap selects the grid cell under it and opens it when unlocked; keys move
     * a cursor clamped to the grid, and confirm opens the selected medal if it is unlocked.
     */
    public static void updateRewards()
    {
        boolean bGotMedal = false;

        int rewardMaxX = 4;
        int rewardMaxY = 6;
        if (Config.IS_LANDSCAPE)
        {
            rewardMaxX = 6;
            rewardMaxY = 4;
        }

        if (bigMedal >= 0)
        {
            if (Config.USE_POINTER && App.isPspPointer())
            {
                boolean touched = App.pointTapped(0, 0, canvas_width, canvas_height);
                if (touched)
                {
                    rewardID = -1;
                    bGotMedal = true;
                }
            }

            if (App.dbkeys != 0) bGotMedal = true;

            if (bGotMedal)
            {
                bigMedal = -1;
                medalStr1 = null;
                medalStr2 = null;
            }
            return;
        }

        if (Config.USE_POINTER && App.isPspPointer())
        {
            int idx = -1;
            BoxImage rewardImg = Gfx.image[8];
            int rw = rewardImg.getElementWidth(0);
            int rh = rewardImg.getElementHeight(0);
            // x is measured from the grid's left edge, e.g. 4 columns of 40 px start at midx-80;
            // dividing by the cell size gives the column and the row.
            int x = App.tapX - (canvas_midx - ((rw * rewardMaxX) >> 1));
            int y = App.tapY - menuYtop;

            if (x >= 0 && y >= 0)
            {
                x /= rw;
                y /= rh;
                if (x < rewardMaxX && y < rewardMaxY)
                {
                    idx = x + (y * rewardMaxX);
                    rewardID = idx;
                }
            }
            if (idx >= 0)
            {
                if (playerstat_medalsUnlocked[idx]) initMedal(idx);
            }
            return;
        }

        if ((App.dbkeys & 0x20210) != 0)
        {
            if (rewardID >= 0 && playerstat_medalsUnlocked[rewardID])
            {
                initMedal(rewardID);
            }
            return;
        }

        if ((App.dbkeys & 0x4004) != 0 && rewardY > 0) rewardY--;
        if ((App.dbkeys & 0x100008) != 0 && rewardY < (rewardMaxY - 1)) rewardY++;
        if ((App.dbkeys & 0x10001) != 0 && rewardX > 0) rewardX--;
        if ((App.dbkeys & 0x40002) != 0 && rewardX < (rewardMaxX - 1)) rewardX++;
        // The cursor cell maps to a medal index row by row, e.g. column 2, row 3 in portrait gives
        // 2 + 3*4 = 14.
        rewardID = rewardX + rewardY * rewardMaxX;
    }
}
