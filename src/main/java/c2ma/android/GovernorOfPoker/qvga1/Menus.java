/*
 * Builds, draws and drives the game's menu screens, the modal popup boxes, the end-of-game result
 * screen and the name, gender and rewards editors. Most screens come from flat short arrays of MI_
 * opcodes that menuSetupData reads. menuSetState clears the shared vectors, fills vMenuText and
 * vTarget through setMenuItem, setMenuText and the other setters, then calls calcMenuSpacing to
 * build vMenuPos and the scroll limits. Each frame menuUpdate reads keys and pointer input into
 * dbk and keys, and menuDefaultHandler moves the selection or counts selectCount down to the next
 * menuSetState call. Draw and DrawMenuItems then render from the same vectors. Popups need
 * PopupInit, then PopupAddLine or PopupAddLines, then PopupActivate before PopupDraw and
 * PopupUpdate run each frame.
 */
package c2ma.android.GovernorOfPoker.qvga1;

import javax.microedition.lcdui.Graphics;

/**
 * Every member is static, so there is one menu system per process, and it reads and writes the
 * game fields of Globals (gResult, townData, the playerstat_ counters and so on) directly.
 */
public class Menus extends Globals {

	// Menu actions
	static final byte ACTION_CONTINUE = 60;
	/**
	 * Action codes (50 to 101) lie outside the screen id range (0 to 45). A single target value in
	 * vTarget, targetFwd or targetBack can therefore be either one, and menuSetState's switch runs
	 * ACTION_ values as commands instead of building a screen.
	 */
	static final byte ACTION_EXIT_GAME = 57;
	static final byte ACTION_LAUNCH_URL = 58;
	static final byte ACTION_LEAVE_TABLE = 53;
	static final byte ACTION_LOAD_LANGUAGE = 50;
	static final byte ACTION_NEW_PLAYER = 68;
	static final byte ACTION_NEXT_DAY = 52;
	static final byte ACTION_QA_ADDCASH = 90;
	static final byte ACTION_QA_ENDSCREEN = 92;
	static final byte ACTION_QA_UNLOCK = 91;
	static final byte ACTION_QUIT_MENU = 59;
	static final byte ACTION_RESET_GAME = 56;
	static final byte ACTION_SAVE_QUIT = 67;
	static final byte ACTION_SHOW_MAP = 51;
	static final byte ACTION_START_GAME = 100;
	static final byte ACTION_START_QUICKGAME = 101;
	static final byte ACTION_START_SOUND_OFF = 66;
	static final byte ACTION_START_SOUND_ON = 65;

	// Arrow frames
	static final int ARROW_DOWN = 1;
	/**
	 * Added to a direction to get its lit frame in image 7. Frames 0 to 3 are the plain arrows and
	 * 4 to 7 the lit ones, which is what drawArrow draws.
	 */
	static final int ARROW_HILITE = 4;
	static final int ARROW_LEFT = 2;
	static final int ARROW_RIGHT = 3;
	static final int ARROW_UP = 0;

	// Flags tested by MI_IF_SET / MI_IF_NOT
	static final byte FLAG_CASHGAME = 4;
	/**
	 * Only the values with a case in testFlag give a real answer. FLAG_TINY_BUILD and FLAG_REDEAL
	 * fall to its default and test false.
	 */
	static final byte FLAG_CONNECTED = 1;
	static final byte FLAG_EXITURL = 3;
	static final byte FLAG_MENUEXIT = 7;
	static final byte FLAG_QUICKPOKER = 5;
	static final byte FLAG_REDEAL = 9;
	static final byte FLAG_SIMPLESOUND = 2;
	static final byte FLAG_TINY_BUILD = 6;
	static final byte FLAG_TOUCHBUTTONS = 8;

	// Item flags held in vTarget
	static final int ITEMFLAG_LEFTINDENT = 1048576;
	static final int ITEMFLAG_LEFTPAIR = 131072;
	static final int ITEMFLAG_OPTIONS = 524288;
	static final int ITEMFLAG_RIGHTINDENT = 2097152;
	static final int ITEMFLAG_RIGHTPAIR = 262144;
	static final int ITEMFLAG_SUBTITLE = 4194304;
	static final int ITEMFLAG_TEXTLINE = 65536;

	/**
	 * A held up or down key repeats first after KEYREPEAT_INITIAL ms and then every
	 * KEYREPEAT_DELAY ms, counted down in scrollRepeat by menuDefaultHandler.
	 */
	static final int KEYREPEAT_DELAY = 200;
	static final int KEYREPEAT_INITIAL = 500;

	/**
	 * MENUSTATE_NORMAL and MENUSTATE_STANDARD share the values 0 and 1 with MENUSTATE_INITIALISE
	 * and MENUSTATE_LOADING, so a comparison against one also matches the other.
	 */
	static final int MENUSTATE_APPEAR = 2;
	static final int MENUSTATE_DISAPPEAR = 3;
	static final int MENUSTATE_INITIALISE = 0;
	static final int MENUSTATE_LOADING = 1;
	static final int MENUSTATE_NORMAL = 0;
	static final int MENUSTATE_STANDARD = 1;
	static final int MENUSTATE_TABLE_POPUP = 3;
	static final int MENUSTATE_TOWN_POPUP = 2;

	// Menu data opcodes
	static final byte MI_ABOUT_TEXT = 5;
	static final byte MI_BUYMORE = 25;
	static final byte MI_DEMO = 26;
	static final byte MI_END = 2;
	static final byte MI_IF_NOT = 13;
	static final byte MI_IF_SET = 12;
	static final byte MI_INFOBOX = 20;
	static final byte MI_LEFTKEY = 15;
	static final byte MI_LOAD_GFX = 7;
	static final byte MI_LOGO = 1;
	static final byte MI_NIGHTFLAG = 6;
	static final byte MI_OPTION = 22;
	/**
	 * MI_PARAM1 and MI_PARAM2 are thresholds, not opcodes. menuSetupData reads one extra short for
	 * any opcode of 7 or more and a second for any of 15 or more. MI_LOAD_GFX up to MI_IF_NOT
	 * therefore take one parameter, MI_LEFTKEY and above take two, and the lower opcodes take
	 * none, so an opcode's value fixes the length of its entry.
	 */
	static final byte MI_PARAM1 = 7;
	static final byte MI_PARAM2 = 15;
	static final byte MI_QA_TEST = 24;
	static final byte MI_RIGHTKEY = 16;
	static final byte MI_SELECT = 21;
	static final byte MI_SIDESCROLL = 3;
	static final byte MI_SUBTITLE = 11;
	static final byte MI_TEXT = 10;
	static final byte MI_TITLE = 9;
	static final byte MI_YES_NO = 4;

	// Menu screens
	static final byte MNU_ABOUT = 8;
	static final byte MNU_BLINDS = 35;
	static final byte MNU_BUY_FULL = 17;
	static final byte MNU_BUY_MORE = 19;
	static final byte MNU_CONFIRM_EXIT = 15;
	static final byte MNU_CONFIRM_LEAVE_TABLE = 27;
	static final byte MNU_CONFIRM_NEW_PLAYER = 26;
	static final byte MNU_CONFIRM_QUIT = 20;
	static final byte MNU_CONFIRM_QUIT_GAME = 28;
	static final byte MNU_CONFIRM_SAVEQUIT = 21;
	static final byte MNU_DEMO_EXIT = 18;
	static final byte MNU_FLOP = 37;
	static final byte MNU_GAME_OPTIONS = 6;
	static final byte MNU_GENDER = 41;
	static final byte MNU_HELP = 7;
	static final byte MNU_HELP_0 = 30;
	static final byte MNU_HELP_1 = 31;
	static final byte MNU_HELP_2 = 32;
	static final byte MNU_HELP_3 = 33;
	static final byte MNU_INSTRUCTIONS = 9;
	static final byte MNU_LANGUAGE = 22;
	static final byte MNU_LEAVE_CASHGAME = 14;
	static final byte MNU_LEAVE_TOURNAMENT = 13;
	static final byte MNU_MAIN = 1;
	static final byte MNU_NEW_PLAYER = 40;
	static final byte MNU_NEXT_DAY = 25;
	static final byte MNU_NONE = 0;
	static final byte MNU_OPTIONS = 5;
	static final byte MNU_OPT_TEXT = -2;
	static final byte MNU_OVERVIEW = 44;
	static final byte MNU_POKER_HANDS = 34;
	static final byte MNU_PRE_FLOP = 36;
	static final byte MNU_QA_TEST = 45;
	static final byte MNU_QUICK_POKER = 4;
	static final byte MNU_REWARDS = 42;
	static final byte MNU_SAVE_QUIT = 12;
	static final byte MNU_SHOWDOWN = 39;
	static final byte MNU_SOUND_SELECT = 16;
	static final byte MNU_STATISTICS = 43;
	static final byte MNU_TABLE_PAUSE = 3;
	static final byte MNU_TOWN_PAUSE = 2;
	static final byte MNU_TURN_RIVER = 38;

	// Options
	static final int NUM_OPTIONS = 6;
	static final byte OPTION_HINTS = 3;
	static final byte OPTION_MUSIC = 1;
	static final byte OPTION_QP_CITY = 5;
	static final byte OPTION_QP_PLAYERS = 4;
	static final byte OPTION_SOUND = 0;
	static final byte OPTION_VIBRATION = 2;

	static final byte POS_BOTTOMLEFT = -1;
	static final byte POS_BOTTOMRIGHT = 101;
	/**
	 * Only screens with an id below this value get their last selection stored in remember and
	 * restored by menuSetState.
	 */
	static final int REMEMBER_THESE = 10;
	/**
	 * Equal to the 101 and 102 that findButtonAt returns and menuSelect holds when an on-screen
	 * softkey button is chosen.
	 */
	static final int TOUCH_BUTTON_LEFT = 101;
	static final int TOUCH_BUTTON_RIGHT = 102;

	// Menu state
	static int arrowH;
	static int arrowW;
	static boolean bInGame;
	static boolean bMenuScrolls;
	static boolean bNeedsSizing;
	static boolean bNightScreen;
	static boolean bScrollbarGrabbed;
	static boolean bShowLogo;
	static boolean bShowTitle;
	static boolean bTextScreen;
	static boolean bTextScrolls;
	static boolean bWantedMode;
	static boolean bYesNoOnly;
	static boolean butLeft;
	static int butLeftX;
	static boolean butRight;
	static int butRightX;
	static byte[] butStr1;
	static byte[] butStr2;
	static int butYpos;
	static int buttonHgt;
	static int buttonWid;
	static int canvas_height;
	static int canvas_midx;
	static int canvas_midy;
	static int canvas_width;
	static int editboxH;
	static int editboxY;
	private static int gender;
	static int lineCount;
	/**
	 * Screen id last passed to menuSetState, possibly replaced there by a pause screen. Draw and
	 * menuUpdate switch on it.
	 */
	static int menuCurrent;
	static int menuGfx;
	/**
	 * Reset to -1 each handler frame. DrawMenuItems still lights a line whose index matches it.
	 */
	static int menuHilight;
	static int menuLineSpace;
	static int menuNext;
	static byte[][] menuOptionString;
	/**
	 * Base dictionary index per option. Value v shows text menuOptionText[i] + v, so an option's
	 * labels are consecutive dictionary entries.
	 */
	static int[] menuOptionText;
	/**
	 * Current value of each option, always kept inside 0 to option_range[i]-1 by setOptionValue.
	 */
	static int[] menuOptions;
	/**
	 * Index into vMenuText of the selected button line, 101 or 102 for the left or right on-screen
	 * button, or -1 when the pointer is pressed off every button.
	 */
	static int menuSelect;
	static int menuShow;
	static int menuState;
	/**
	 * First visible button line. Buttons from menuTop to menuTop+menuShow-1 are drawn and can be
	 * hit.
	 */
	static int menuTop;
	static int menuYbottom;
	static int menuYtop;
	static int numMenuLines;
	static int numTextLines;
	static int panelWidth;
	/**
	 * Last selection per screen id below REMEMBER_THESE, written when a selection leads to another
	 * screen.
	 */
	static int[] remember;
	static int scrollBarX;
	static int scrollBarY;
	static int scrollLen;
	/**
	 * Countdown in ms to the next auto-repeat step. Up and down share it, and a fresh press
	 * reloads it.
	 */
	static int scrollRepeat;
	static int scrollSize;
	static int scrollTop;
	/**
	 * Frames left before menuSetState(selectTarget) runs. It is 0 when idle, and while it is above
	 * 0 input is ignored.
	 */
	static int selectCount;
	static int selectTarget;
	static int softkeyBack;
	static int softkeyFwd;
	static int splitFont;
	/**
	 * Output vector and font shared between textSplitLines and textAddLine for the length of one
	 * split. lineCount holds how many lines that split added.
	 */
	static Vector_ByteArray splitVector;
	static int targetBack;
	static int targetFwd;
	static int textHgt;
	static int textShow;
	/**
	 * Line-count offset of the first text line drawn. menuSetState starts it at numMenuLines
	 * because DrawMenuItems' line counter also counts the button entries that come first.
	 */
	static int textTop;
	static int textWidth;
	static int transitionCount;
	static byte[] txt_demo;
	static byte[] txt_title;
	/**
	 * One int[4] per vMenuText entry holding left x, top y, right x and bottom y. The y values are
	 * relative to yMenuStart or yTextStart. calcMenuSpacing rebuilds it, so it must be rerun
	 * whenever vMenuText changes.
	 */
	static Vector_IntArray vMenuPos;
	static Vector_ByteArray vMenuText;
	/**
	 * Parallel to vMenuText: entry i is the target or ITEMFLAG bits of line i. Every adder must
	 * push onto both vectors so the indices stay matched.
	 */
	static Vector_Int vTarget;
	static int yBottom;
	static int yMenuLen;
	static int yMenuStart;
	static int yTextLen;
	static int yTextStart;
	static int yTop;
	/**
	 * Makes the first Init or menuInit allocate the option and remember arrays once and seed them
	 * from App's saved flags.
	 */
	static boolean bInitFirstTime = true;
	static boolean bAskSound = true;
	static int PAD_EXTRA = 0;

	Menus() {}
	
	// Public
	public static void Draw(Graphics g) {
		if(bNightScreen) {
			// Fill screen with blue
			g.setColor(0x000040);
			g.fillRect(0, 0, App.canvas_width, App.canvas_height);
		}
		
		Gfx.drawPanel(g);
		
		if(bShowTitle) {
			// Draw title
			Gfx.hfont[0].drawString(g, txt_title, canvas_midx, Gfx.panelY + (Gfx.image[2].getHeight() * 26) / 100, Graphics.BOTTOM | Graphics.HCENTER, false);
		}
		
		// Special handling for new player screen:
		if(menuCurrent == MNU_NEW_PLAYER) {
			drawNewPlayer(g);
		}
		if(menuCurrent == MNU_GENDER) {
			drawGender(g);
		}
		if(menuCurrent == MNU_REWARDS) {
			drawRewards(g);
		}
		
		DrawMenuItems(g);
	}
	
	public static void DrawMenuItems( Graphics g) {
		// Menu text - or buttons
		int tempmenuYstart = yMenuStart - menuTop * menuLineSpace;
		int maxL = vMenuText.size();
	    short font_height = Gfx.size_data[6];
	    int panel_height = Gfx.image[6].getHeight(); 
        for(int ll=menuTop;ll<menuTop+menuShow && ll < numMenuLines;ll++) {
        	byte[] menustr = vMenuText.elementAt(ll);
        	int[] menupos = vMenuPos.elementAt(ll);
        	int tgt = vTarget.elementAt(ll);
    		int frame = 0,fw;
    		int myftt=5;
    		// The selected or highlighted button uses frame 1 with font 4, the others frame 0 with
    		// font 5.
    		if((ll == menuSelect) || (ll == menuHilight)) {
    			frame = 1;
    			myftt = 4;
    		}
       		int y = tempmenuYstart    + menupos[1];
       		fw = arrowW;
       		fw = Gfx.hfont[myftt].getWidth(menustr);
            
       		// Labels wider than 8/9 of the button scroll inside a clip 5/6 of its width. For a 90
       		// px button, labels over 80 px scroll inside 75 px.
       		if(fw > (Gfx.image[6].getWidth() * 8) / 9) {
       			int tx = (Gfx.image[6].getWidth() * 5) / 6;
        		int doff = Gfx.GetScrollingOffset(fw, tx, 5000);
       			// Text too wide for the button, so draw it scrolling
       			Gfx.image[6].draw(g, canvas_midx, y, frame, Graphics.HCENTER);
       			// Draw text with scrolling...
       			g.setClip(canvas_midx - (tx >> 1), y, tx, panel_height);
       			Gfx.hfont[myftt].drawTextLine(g, menustr, doff+menupos[0], y + font_height, 0, null, 0, 0);
       		} else {
       			Gfx.image[6].draw(g, canvas_midx, y, frame, Graphics.HCENTER);
       			Gfx.hfont[myftt].drawTextLine(g, menustr, 0+menupos[0], y + font_height, 0, null, 0, 0);
       		}

       		// Clip is reset after every line because the scrolling branch narrows it.
       		g.setClip(0,0,App.canvas_width,App.canvas_height);
        }
        
        // On-screen left and right buttons exist only with a pointer. setLeftKey and setRightKey
        // set butLeft and butRight.
        if(Config.USE_POINTER ) {
        	int buttonFrame;
    		int myftt;
        	// Draw left menu button?
        	if(butLeft) {
        		buttonFrame = 0;
        		myftt=5;
        		if(menuSelect == 101) {
        			buttonFrame = 1;
        			myftt = 4;
        		}
       			Gfx.image[6].draw(g, butLeftX, butYpos, buttonFrame, Graphics.HCENTER);
       			Gfx.hfont[myftt].drawTextLine(g, butStr1, butLeftX, butYpos+ font_height, Graphics.HCENTER, null, 0, 0);
        	}
        	// Draw right menu button?
        	if(butRight) {
        		buttonFrame = 0;
        		myftt=5;
        		if(menuSelect == 102) {
        			buttonFrame = 1;
        			myftt = 4;
        		}
       			Gfx.image[6].draw(g, butRightX, butYpos, buttonFrame, Graphics.HCENTER);
       			Gfx.hfont[myftt].drawTextLine(g, butStr2, butRightX, butYpos+ font_height, Graphics.HCENTER, null, 0, 0);

        	}
       		g.setClip(0,0,App.canvas_width,App.canvas_height);
        }
        
        // Paragraphs, if any
        int temptextYstart = yTextStart - textTop * textHgt;
        int shiftX = 0,tl,sh,tgt;
        if(bTextScrolls) {
        	// Text moves left by 1/32 of the panel to leave room for the scrollbar drawn at the
        	// panel's right.
        	shiftX = -(panelWidth >> 5);
        }
        tl = 0; sh = 0;
    	// Walks every entry, buttons included, counting display lines in tl, and stops once
    	// textShow lines at or past textTop have been drawn.
    	for(int ll=0;sh < textShow && ll < maxL;ll++)
    	{
        	byte[] tmpstr =vMenuText.elementAt(ll);
        	int[] menupos = vMenuPos.elementAt(ll);
        	tgt = vTarget.elementAt(ll);

       		if(tl >= textTop) {
       			// The final entry has no neighbour to its right, so it is drawn without clipping.
       			if(ll+1 >= maxL) {
                    Gfx.hfont[4].drawTextLine(g, tmpstr,0+shiftX+menupos[0],temptextYstart + menupos[1], 0, null, 0, 0);
       			}
       			else
       			{
       				// Bodge to push text across (for amt and name columns)
        			int[] menupos2 = vMenuPos.elementAt(ll+1);
        			int tx = menupos2[0] - menupos[0];
        			int fw = Gfx.hfont[4].getWidth(tmpstr);
        			// A text wider than the gap to the next entry on the same row (a stats label
        			// before its value) is clipped to that gap and scrolled sideways with the
        			// GetScrollingOffset offset.
        			if((tx < fw)&&(menupos[1] == menupos2[1]))
        			{
        				int doff = Gfx.GetScrollingOffset(fw, tx, 5000);
                    	g.setClip(shiftX + menupos[0],temptextYstart + menupos[1],tx,Gfx.hfont[4].getHeight());
                    	Gfx.hfont[4].drawTextLine(g, tmpstr,shiftX + menupos[0]+((tx-fw)>>1)+doff,temptextYstart + menupos[1], 0, null, 0, 0);
        			} else {
                    	Gfx.hfont[4].drawTextLine(g, tmpstr,0+shiftX+menupos[0],temptextYstart + menupos[1], 0, null, 0, 0);
        			}
       			}
               	g.setClip(0,0,App.canvas_width,App.canvas_height);
            }
           	// Entries flagged indent or left-pair share a row with another entry and do not count
           	// as a line. A stats pair (left-pair then right-pair) therefore counts once, through
           	// its right half.
           	if( (tgt & (ITEMFLAG_RIGHTINDENT | ITEMFLAG_LEFTINDENT | ITEMFLAG_LEFTPAIR)) == 0)	{
           		if(tl >= textTop) sh++;
           		tl++;
        	}
    	}
    	
        if(bTextScrolls || bMenuScrolls) {
    		int ts, ss;
    		if(bTextScrolls) {
    			// Thumb offset and length scale the visible window to the track. For scrollLen
    			// 120, 10 text lines, 4 shown and textTop 3: ts = 36 and ss = 48.
    			ts = (scrollLen * textTop) / numTextLines;
    			ss = (scrollLen * textShow) / numTextLines;
    		}
    		else
    		{
    			ts = (scrollLen * menuTop) / numMenuLines;
    			ss = (scrollLen * menuShow) / numMenuLines;    			
    		}
    		// Draw background bar
    		int tx = canvas_midx + (panelWidth >> 1) - (panelWidth >> 4);
    		int te = scrollTop + scrollLen;
    		// black...
    		g.setColor(0,0,0);
    		g.fillRect(tx,scrollTop, 3,scrollLen);
    		// red-brown outline...
    		g.setColor(160,64,64);
    		g.drawRect(tx-1,scrollTop-1, 5,scrollLen+2);
    		// silver fill
    		g.setColor(200,200,200);
    		g.fillRect(tx,scrollTop + ts, 3,ss);
    		// Saved for menuDefaultHandler, which lets a press within 10 px of the thumb grab it.
    		// The grab uses the position from the last draw.
    		scrollBarX = tx;
    		scrollBarY = scrollTop + ts;
        }
	}
	
	/**
	 * Draws one of three result scenes chosen by gResult. The images drawn per case must be the
	 * ones LoadResult requested for that case.
	 */
	public static void DrawResult(Graphics g) {
		if(Config.SINGLE_MEDIUM_FONT) {
		}
		Gfx.DrawBackGround(g);
		int wid,hgt;
		// Image 1 gives the scene size. If it is absent the whole canvas is used.
		if(Gfx.image[1] != null) {
			wid = Gfx.image[1].getWidth();
			hgt = Gfx.image[1].getHeight();
		} else {
			wid = canvas_width;
			hgt = canvas_height;			
		}
		// Baseline is 4/5 of the way down the centred scene. For a 320 px canvas and a 240 px
		// scene: 40 + 192 = 232.
		int baseline = ((canvas_height - hgt)>>1) + (hgt * 4) / 5;
		switch(gResult) {
		case 260:
		{
			Gfx.image[36].draw(g, canvas_midx, baseline, Graphics.HCENTER | Graphics.VCENTER);
			int tx = canvas_midx + (wid>>3);
			Gfx.image[35].draw(g, tx, baseline, Graphics.BOTTOM | Graphics.HCENTER);
			// Text
			int midoff = (Gfx.image[35].getHeight() * 4) / 5; 
			// resultStr2 is set only when UpdateResult split the town name. The two halves sit
			// half a font height above and below the one-line position.
			if(resultStr2 != null) {
				int hh = Gfx.hfont[2].getHeight() >> 1;
				Gfx.hfont[2].drawString(g, resultStr, tx, baseline - midoff - hh, Graphics.HCENTER,false);
				Gfx.hfont[2].drawString(g, resultStr2, tx, baseline - midoff + hh, Graphics.HCENTER,false);
			} else {
				Gfx.hfont[2].drawString(g, resultStr, tx, baseline - midoff, Graphics.HCENTER,false);
			}
	
			// gPlayerSex picks which of two figure images is drawn and its offsets.
			if(gPlayerSex == 300) {
				Gfx.image[30].draw(g, canvas_midx - wid/6, baseline + (midoff >> 5), Graphics.BOTTOM | Graphics.HCENTER);				
			} else {
				Gfx.image[31].draw(g, canvas_midx - wid/5, baseline + (midoff >> 4), Graphics.BOTTOM | Graphics.HCENTER);				
			}
			break;
		}
		case 261:
			if(gPlayerSex == 300) {
				Gfx.image[38].draw(g, canvas_midx, baseline, Graphics.HCENTER | Graphics.VCENTER);
				Gfx.image[34].draw(g, canvas_midx - wid/12, baseline, Graphics.BOTTOM | Graphics.HCENTER);
				Gfx.image[5].draw(g, canvas_midx + wid/5, baseline + (hgt >> 6), Graphics.BOTTOM | Graphics.HCENTER);
			} else {
				Gfx.image[39].draw(g, canvas_midx, baseline, Graphics.HCENTER | Graphics.VCENTER);
				Gfx.image[34].draw(g, canvas_midx + wid/12, baseline, Graphics.BOTTOM | Graphics.HCENTER);
				Gfx.image[4].draw(g, canvas_midx - wid/4, baseline + (hgt >> 5), Graphics.BOTTOM | Graphics.HCENTER);
			}
			break;
		case 262:
			Gfx.image[37].draw(g, canvas_midx, baseline, Graphics.HCENTER | Graphics.VCENTER);
			if(gPlayerSex == 300) {
				Gfx.image[32].draw(g, canvas_midx, baseline + (hgt >> 7), Graphics.BOTTOM | Graphics.HCENTER);				
			} else {
				Gfx.image[33].draw(g, canvas_midx, baseline + (hgt >> 7), Graphics.BOTTOM | Graphics.HCENTER);				
			}

			Gfx.hfont[0].drawString(g, resultStr, canvas_midx, canvas_midy - (hgt >> 2), Graphics.HCENTER,false);
			break;	
		default:
			break;
		}

	}
	
	/**
	 * Creates fresh item vectors, measures the screen, then opens the first screen for mode, which
	 * is stored in menuState for later redirects in menuSetState.
	 */
	public static void Init(int mode) {
		vMenuText = new Vector_ByteArray();
		vTarget = new Vector_Int();
		vMenuPos = new Vector_IntArray();
		menu_setSizes();

		// The first call ignores mode and starts at MENUSTATE_INITIALISE, so language and sound
		// are asked before anything else.
		if(bInitFirstTime) {
			remember = new int[REMEMBER_THESE];
			menuOptions = new int[NUM_OPTIONS];
			menuOptionText = new int[NUM_OPTIONS];
			menuOptionString = new byte[NUM_OPTIONS][];

			menuOptions[OPTION_SOUND] = App.soundFlag;
			menuOptions[OPTION_HINTS] = App.hintsFlag;
			bInitFirstTime = false;
			mode = MENUSTATE_INITIALISE;
		}
		
		menuState = mode;
		// bInGame set for the pause modes stops menuSetState unloading graphics and stops
		// UpdateOption restarting title music.
		bInGame = false;
		switch(menuState)
		{
		case MENUSTATE_INITIALISE:
			// A negative langSelect means no language chosen yet. Otherwise the stored one is
			// loaded and the sound question comes next.
			if(App.langSelect < 0) {
				// Need to select language...
				menuSetState(MNU_LANGUAGE);
			} else {
				// Load selected language....
				App.LoadLang(App.langSelect);
				menuSetState(MNU_SOUND_SELECT);
			}
			break;
		case MENUSTATE_LOADING:
			if(Config.demomode) {
				menuSetState(MNU_DEMO_EXIT);
			} else {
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
		default:
			break;
		}
	}


    /**
     * Queues exactly the images DrawResult uses for gResult and gPlayerSex, and marks UpdateResult
     * to build its strings on its next call.
     */
    public static void LoadResult() {
		Gfx.ClearRequestedGFX();
    	Gfx.RequestGFX(1);					// Request scenery...
    	switch(gResult) {
    	case 260:
    		Gfx.RequestGFX(35);
    		Gfx.RequestGFX(36);
    		if(gPlayerSex == 300) {
    			Gfx.RequestGFX(30);
    		} else {
    			Gfx.RequestGFX(31);
    		}
    		break;
    	case 261:
    		Gfx.RequestGFX(34);
    		if(gPlayerSex == 300) {
    			Gfx.RequestGFX(5);
    			Gfx.RequestGFX(38);
    		} else {
    			Gfx.RequestGFX(4);
    			Gfx.RequestGFX(39);
    		}
    		break;
    	case 262:
    		Gfx.RequestGFX(37);
    		if(gPlayerSex == 300) {
    			Gfx.RequestGFX(32);
    		} else {
    			Gfx.RequestGFX(33);
    		}
    		break;
    	default:
    		break;
    	}
		bInitAfterLoad = true;
    }

 
	/**
	 * Finishes a popup built with PopupInit and PopupAddLine(s): it adds the button row, centres
	 * the box and makes it active. action1 and action2 are what PopupUpdate returns for fire and
	 * for back.
	 */
	public static void PopupActivate(int action1, int action2) {
		popupAction1 = action1;
		popupAction2 = action2;
		// A negative action1 means no buttons. The popup then closes or pages on any key or tap.
		if(popupAction1 >= 0) {
			// Create buttons
			int wid = Gfx.image[18].getElementWidth();
			int hgt = Gfx.image[18].getElementHeight();
			popupH += hgt;
			if(popupW < (wid+2)*2) popupW = (wid+2)*2;
			// Gap placing the two buttons symmetrically. For popupW 200 and button width 60,
			// popupButX = (200-120)/4 = 20, and each button sits 20 px in from its side.
			popupButX = (popupW - (wid << 1)) >> 2;
			popupButW = wid; 
			popupButH = hgt;
			popupButStr1 = Gfx.hfont[5].getFromString(App.dictionary(7));
			popupButStr2 = Gfx.hfont[5].getFromString(App.dictionary(6));

		}
		Snd.PlaySFX(11);
		popupActive = true;
		// Centred on position computed from the size reached so far. PopupDraw recentres
		// vertically when there are several pages.
		popupX = (App.canvas_width  - popupW) >> 1;		
		popupY = (App.canvas_height  - popupH) >> 1;		
	}
	
	public static void PopupAddLine(int textIdx) {
		PopupAddLine(App.dictionary(textIdx));
	}
	
	public static void PopupAddLine(String txt) {
		BoxFont fo = Gfx.hfont[puFont]; 
		byte[] tmpstr = fo.getFromString(txt);
		popupText.addElement(tmpstr);
		// Font index in the low byte and alignment in the upper half, unpacked in PopupDraw with
		// >> 16 and & 255.
		popupFont.addElement(puFont + (puAlign << 16));
		int wid = fo.getWidth(tmpstr);
		if(wid > popupW) popupW = wid;
		// A line that would push the box past POPUP_PERC_HEIGHT percent of the screen starts a new
		// page. With a 320 px screen the limit is 256, so at a 20 px font height the 13th line
		// (240 + 20 > 256) opens page two.
		if((popupH + Gfx.hfont[puFont].getHeight() ) > (POPUP_PERC_HEIGHT * App.canvas_height) / 100) {
			popupH = fo.getHeight();
			// popupLines records the line count of each completed page. The last page's count is
			// never stored and is derived in PopupDraw.
			popupLines.addElement(popupLineCounter);
			popupLineCounter = 1;
			popupPages++;
			
		} else {
			popupH += fo.getHeight();
			popupLineCounter++;
		}
	}
	public static void PopupAddLines(int textIdx) {
		PopupAddLines(App.dictionary(textIdx));
	}
	public static void PopupAddLines(String txt) {
		// Splits some standard text into lines.
		int wid = (canvas_width * 3)>>2; 
		textSplitLines(txt, wid, popupText, puFont);
		// New line(s) have been added to the text array
		for(int lineNum=0;lineNum < lineCount; lineNum++) {
			popupFont.addElement(puFont + (puAlign << 16));
			if((popupH + Gfx.hfont[puFont].getHeight() ) > (POPUP_PERC_HEIGHT * App.canvas_height) / 100) {
				popupH = Gfx.hfont[puFont].getHeight();
				popupLines.addElement(popupLineCounter);
				popupLineCounter = 1;
				popupPages++;				
			} else {
				popupH += Gfx.hfont[puFont].getHeight();
				popupLineCounter++;
			}
		}
		if(wid > popupW) popupW = wid;
	}

	public static void PopupDraw(Graphics g) {
		if(popupActive) {
			// A multi-page popup uses the full allowed height on every page, so the box does not
			// change size when the page changes.
			if(popupPages > 1) {
				popupH = (App.canvas_height * POPUP_PERC_HEIGHT) / 100;
				popupY = (App.canvas_height  - popupH) >> 1;					
			}
			// Full alpha is ORed in for the 0xRRGGBB popupCol.
			g.setColor(0xFF000000 | popupCol);
			g.fillRect(popupX, popupY, popupW, popupH);
			// Draw frame...
			int iw = popupImg.getElementWidth();
			int ih = popupImg.getElementHeight();
			int td;
			g.setClip(popupX,0,popupW,App.canvas_height);
			for(td = popupX; td < popupX + popupW ; td += iw) {
				popupImg.draw(g, td, popupY - ih, 1,0);
				popupImg.draw(g, td, popupY + popupH, 5,0);				
			}
			g.setClip(0,popupY,App.canvas_width,popupH);
			for(td = popupY; td < popupY + popupH ; td += ih) {
				popupImg.draw(g, popupX - iw, td, 7,0);
				popupImg.draw(g, popupX + popupW, td, 3,0);				
			}
			g.setClip(0,0,App.canvas_width,App.canvas_height);
			// Corners
			popupImg.draw(g, popupX - iw, popupY - ih, 0,0);
			popupImg.draw(g, popupX + popupW, popupY - ih, 2,0);
			popupImg.draw(g, popupX - iw, popupY + popupH, 6,0);
			popupImg.draw(g, popupX + popupW, popupY + popupH, 4,0);
			
			int tmpY = popupY, tmpstar = 0, tmpend = popupText.size();
			if(popupPages > 1) {
				// First line of the current page
				for(int ln=0;ln<popupCurrentPage;ln++) {
					tmpstar += popupLines.elementAt(ln);
				}
			}
			// The last page shows everything after its first line. Earlier pages show their stored
			// count.
			if(popupCurrentPage == popupPages-1) {
				tmpend -= tmpstar;
			} else {
				tmpend = popupLines.elementAt(popupCurrentPage);					
			}
			for(int ln=tmpstar;ln<tmpstar+tmpend;ln++) {
				byte[] tmpstr =popupText.elementAt(ln);
				int fi = popupFont.elementAt(ln);
				// Alignment constant from the upper half and font index from the low byte, as
				// packed by PopupAddLine.
				int ali = fi >> 16;
				fi &= 255;
				int tx = popupX;
    			switch(ali) {
    			case Graphics.RIGHT:
    				tx += popupW;
                    break;
    			case Graphics.HCENTER:
    				tx += (popupW >> 1);
                    break;
    			default:
    				tx += 0;
    				break;
    			}
				Gfx.hfont[fi].drawTextLine(g, tmpstr,tx, tmpY, ali, null, 0, 0);
				tmpY += Gfx.hfont[fi].getHeight();
			}
			
			if(popupAction1 >= 0) {
				// Buttons for accept/deny
				Gfx.image[18].draw(g, popupX + popupButX, tmpY, popupButFrame, 0);					
				Gfx.image[18].draw(g, popupX + popupW - popupButX, tmpY, popupButFrame, Graphics.RIGHT);
				if(Config.USE_POINTER) {
					// Taps on the buttons are turned into key bits. 0x200 falls within the fire
					// mask PopupUpdate tests and 0x400 is its back bit, so the left button gives
					// popupAction1 and the right popupAction2.
					if(App.pointTapped(popupX + popupButX - PAD_EXTRA, tmpY - PAD_EXTRA, popupX + popupButX + popupButW + PAD_EXTRA, tmpY + popupButH + PAD_EXTRA)) {
						App.tapKey = 0x200;
					}

					if(App.pointTapped(popupX + popupW - popupButX - popupButW - PAD_EXTRA, tmpY - PAD_EXTRA, popupX + popupW - popupButX + PAD_EXTRA, tmpY + popupButH + PAD_EXTRA )) {
						App.tapKey = 0x400;
					}
				}

				tmpY += Gfx.image[18].getHeight() >> 1;
				Gfx.hfont[popupButFont].drawTextLine(g, popupButStr1, popupX + popupButX + (popupButW >> 1), tmpY, Graphics.VCENTER|Graphics.HCENTER, null, 0, 0);
				Gfx.hfont[popupButFont].drawTextLine(g, popupButStr2, popupX + popupW - popupButX - (popupButW >> 1), tmpY, Graphics.VCENTER|Graphics.HCENTER, null, 0, 0);
			} else if(Config.USE_POINTER) {
				// Tap anywhere on the popup to page on or close it
				if(App.pointTapped(popupX - iw, popupY - ih, popupX + popupW + iw, popupY + popupH + ih)) {
					// Taps turn pages in place. Only on the last page does a tap become the 0x400
					// key, which PopupUpdate answers with popupAction2.
					if(popupCurrentPage < popupPages-1) {
						popupCurrentPage++;
						
					} else {
						App.tapKey = 0x400;					
					}
				}
			}				
		}
	}
	
	private static void PopupFinished() {
		popupActive = false;
	}
	
	/**
	 * Resets the popup contents and styling before lines are added. popupType picks the frame
	 * image, background colour and button frame, and type 2 also switches to fonts 6 and 4.
	 */
	public static void PopupInit(int popupType) {
		puFont = 4;
		puAlign = 0;
		popupButFont = 5;
		popupLines = new Vector_Int();
		popupPages = 1;
		popupLineCounter = 0;
		popupCurrentPage = 0;
		switch(popupType) {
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
		default:
			break;
		}
		
		// The two text vectors are created once and then emptied on reuse.
		if(popupText == null) {
			popupText = new Vector_ByteArray();
			popupFont= new Vector_Int();
		} else
		{
			popupText.removeAllElements();
			popupFont.removeAllElements();			
		}
		popupW = 0;
		popupH = 0;
	}
	
	/**
	 * Affects only lines added after the call, because font and alignment are stored per line.
	 */
	public static void PopupSetFont(int fo, int al) {
		puFont = fo;
		puAlign = al;				
	}

	/**
	 * Returns 0 while nothing is decided, otherwise popupAction1 on fire or popupAction2 on back.
	 * Callers must call it every frame while popupActive is true.
	 */
	public static int PopupUpdate() {
		int ret = 0;
		if(popupActive) {
			// Writes the shared dbk field, which menuDefaultHandler and drawArrow also read.
			dbk = App.dbkeys;
			if(Config.USE_POINTER) {
				dbk |= App.tapKey;
				App.tapKey = 0;
			}
			// While pages remain, any key, back included, only turns the page. The box can close
			// only from its last page.
			if((dbk != 0) && (popupCurrentPage < popupPages-1)) {
				popupCurrentPage++;
			} else if((dbk & 0x20210) != 0) { 
	            PopupFinished();
	            Snd.PlaySFX(10);
	            ret = popupAction1;
	        } else if((dbk & 0x400) != 0) { 
	            PopupFinished();
	            ret = popupAction2;
			}
		}
		return ret;
	}
	
	/**
	 * Called when the display changes. calcMenuSpacing adds to numMenuLines and numTextLines, so
	 * both are zeroed before it runs again.
	 */
	public static void ScreenChanged(boolean sizechanged) {
		if(App.game_state != 0) {
			menu_setSizes();
		}
		if(sizechanged) {
			numMenuLines = numTextLines = 0;
			calcMenuSpacing();
			menuTop = 0;
			// Moves menuTop down until the selection falls inside the visible window, for example
			// menuShow 4 and menuSelect 6 give menuTop 3.
			while((menuSelect) >= (menuTop+menuShow)) {
				menuTop++;
			}
		}
	}

	public static void Update() {
	}

	/**
	 * Pushes option ItemNum's menu value into App's flag. With bApply it also saves settings and
	 * rebuilds the screen so the new label shows. A value already matching App causes neither save
	 * nor rebuild.
	 */
	static void UpdateOption(int ItemNum, boolean bApply) {
		boolean bSave = false;
		boolean bRebuild = true;
		int val = menuOptions[ItemNum];
		boolean bOn = (val != 0);
		switch(ItemNum) {
		case OPTION_SOUND:
			if(App.soundFlag != (byte) val) {
				App.soundFlag = (byte) val;
				Snd.EnableSound(bOn);
				// Music restarts only outside a game. Turning sound off stops music in either
				// case.
				if(val > 0) {
					if(!bInGame) {
						Snd.PlayMusic(0, false);
					}
				} else {
					Snd.StopMusic();
				}
				bSave = true;
			} else {
				bRebuild = false;
			}
			break;
		case OPTION_VIBRATION:
			if(App.vibrateFlag != (byte) val) {
				App.vibrateFlag = (byte) val;
				if(bOn) {
					App.vibrate(100);
				}
				bSave = true;
			} else {
				bRebuild = false;
			}
			break;
		case OPTION_HINTS:
			if(App.hintsFlag != (byte) val) {
				App.hintsFlag = (byte) val;
				gTips = bOn;
				bSave = true;
			} else {
				bRebuild = false;
			}
			break;
		// Quick-poker options are only read when the game starts, so they never save but still
		// rebuild to refresh the label.
		case OPTION_QP_PLAYERS:
		case OPTION_QP_CITY:
			break;
		default:
			bRebuild = false;
			break;
		}
		// setMenuOption calls this with bApply false while menuSetState is still filling the
		// screen, which keeps the rebuild from re-entering menuSetState.
		if(bApply) {
			if(bSave) {
				App.SD_SaveGeneral();
			}
			if(bRebuild) {
				// Rebuild the menu so the new value shows, keeping the selection
				int sel = menuSelect;
				menuSetState(menuCurrent);
				menuSelect = sel;
			}
		}
	}

	/**
	 * Drives the result screen. On the first call after LoadResult it builds the text. After
	 * RESULT_MIN_TIME ms it leaves on any key or tap, and after RESULT_MAX_TIME ms it leaves on
	 * its own.
	 */
	public static void UpdateResult() {
		if(Config.SINGLE_MEDIUM_FONT) {
		}
		if(bInitAfterLoad) {
			resultTime = 0;
			bInitAfterLoad = false;
			if(gResult == 260) {
				// Town name, split over two lines at the first space
				String tmpstr = App.dictionary(townData[gCurrentTown][0]).toUpperCase();
				// Only a space after the first character splits the name. "AB CD" gives "AB" and
				// "CD", while a name with no space stays on one line.
				int sp = tmpstr.indexOf(' ');
				if(sp > 0) {
					resultStr = Gfx.hfont[2].getFromString(tmpstr.substring(0, sp));
					resultStr2 = Gfx.hfont[2].getFromString(tmpstr.substring(sp + 1));
				} else {
					resultStr = Gfx.hfont[2].getFromString(tmpstr);
					resultStr2 = null;
				}
			} else if(gResult == 262) {
				resultStr = Gfx.hfont[0].getFromString(App.dictionary(345));
			}
		}
		resultTime += App.time_taken;
		if(resultTime >= RESULT_MIN_TIME) {
			// The first second ignores input so a key still held from the game does not skip the
			// screen.
			boolean bPressed = (Config.USE_POINTER && App.tapX >= 0) || (App.dbkeys != 0);
			if(bPressed || (resultTime >= RESULT_MAX_TIME)) {
				if(gResult == 262) {
					App.setGameState(4);
				} else {
					App.setGameState(6);
				}
			}
		}
	}

	// Private bits

	static boolean bLastPointerDown = false;

	static short[] menuPermGFX = {2, 6, 7, 77};

	static short[] menuGFX = {1, 2, 4, 5, 6, 7, 77};
	
	/**
	 * Each screen is a flat list of opcodes with the parameter counts set by MI_PARAM1 and
	 * MI_PARAM2, ended by MI_END. For example MI_SELECT,18,ACTION_START_GAME adds a button with
	 * text 18 and target ACTION_START_GAME.
	 */
	static short[] menu_Main ={
		MI_TITLE,41,
		MI_SELECT,18,ACTION_START_GAME,
		MI_SELECT,19,MNU_QUICK_POKER,
		MI_SELECT,20,MNU_CONFIRM_NEW_PLAYER,
		MI_QA_TEST,0,MNU_QA_TEST,
		MI_SELECT,21,MNU_OPTIONS,
		MI_SELECT,22,MNU_HELP,
		MI_SELECT,23,MNU_ABOUT,
		MI_BUYMORE,42,MNU_BUY_MORE,
		MI_DEMO,43,MNU_BUY_FULL,
		MI_SELECT,44,MNU_CONFIRM_EXIT,
		MI_LEFTKEY,1,MNU_NONE, // select
		MI_END};

	static short[] menu_TownPause ={ // Town Menu
		MI_TITLE,17,
		MI_SELECT,26,ACTION_SHOW_MAP,
		MI_SELECT,27,MNU_NEXT_DAY,
		MI_SELECT,28,MNU_STATISTICS,
		MI_SELECT,29,MNU_REWARDS,
		MI_SELECT,21,MNU_GAME_OPTIONS,
		MI_SELECT,30,MNU_SAVE_QUIT,
		MI_LEFTKEY,1,MNU_NONE,
		MI_RIGHTKEY,31,ACTION_CONTINUE, // continue
		MI_END};
	
	static short[] menu_QuickPoker = {
		MI_TITLE,19,
		MI_OPTION,246,OPTION_QP_PLAYERS,
		MI_OPTION,250,OPTION_QP_CITY,
		MI_SELECT,18,ACTION_START_QUICKGAME,
		MI_LEFTKEY,1,MNU_NONE,
		MI_RIGHTKEY,25,MNU_MAIN, // Back
		MI_END};

	/**
	 * MI_IF_SET and MI_IF_NOT guard only the single entry that follows, so the pair selects
	 * exactly one of the two leave entries, and save-and-quit is offered only outside quick poker.
	 */
	private static short[] menu_TablePause = {
		MI_TITLE,17,
		MI_IF_SET,FLAG_CASHGAME,
			MI_SELECT,32,MNU_LEAVE_CASHGAME,
		MI_IF_NOT,FLAG_CASHGAME,
			MI_SELECT,32,MNU_LEAVE_TOURNAMENT,
		MI_SELECT,33,MNU_OVERVIEW,
		MI_SELECT,34,MNU_INSTRUCTIONS,
		MI_SELECT,21,MNU_GAME_OPTIONS,
		MI_IF_NOT,FLAG_QUICKPOKER,
			MI_SELECT,30,MNU_SAVE_QUIT,
		MI_LEFTKEY,1,MNU_NONE,
		MI_RIGHTKEY,31,ACTION_CONTINUE, // continue
		MI_END};

	/**
	 * testFlag has no case for FLAG_TINY_BUILD, so MI_IF_NOT does not skip and the hints option is
	 * shown.
	 */
	private static short[] menu_Options ={ // Options 
		MI_TITLE,21,
		MI_OPTION,49,OPTION_SOUND,
		MI_IF_NOT,FLAG_TINY_BUILD,
			MI_OPTION,51,OPTION_HINTS,
		MI_LEFTKEY,1,MNU_NONE,
		MI_RIGHTKEY,3,MNU_MAIN,
		MI_END};

	private static short[] menu_GameOptions ={ // Options while actually in game
		MI_TITLE,21,
		MI_OPTION,49,OPTION_SOUND,
		MI_IF_NOT,FLAG_TINY_BUILD,
			MI_OPTION,51,OPTION_HINTS,
		MI_LEFTKEY,1,MNU_NONE,
		MI_RIGHTKEY,31,ACTION_CONTINUE,
		MI_END};
	
	private static short[] menu_Help ={ // Help 
		MI_TITLE,22,
		MI_SELECT,64,MNU_HELP_0,
		MI_IF_NOT,FLAG_TINY_BUILD,
			MI_SELECT,66,MNU_HELP_1,
		MI_SELECT,68,MNU_HELP_2,
		MI_IF_NOT,FLAG_TINY_BUILD,
			MI_SELECT,73,MNU_HELP_3,
		MI_LEFTKEY,1,MNU_NONE,
		MI_RIGHTKEY,3,MNU_MAIN,
		MI_END};
	
	private static short[] menu_Help0 ={
		MI_TITLE,64,
		MI_TEXT,65,
		MI_RIGHTKEY,3,MNU_HELP,
		MI_END};
	
	private static short[] menu_Help1 ={
		MI_TITLE,66,
		MI_TEXT,67,
		MI_RIGHTKEY,3,MNU_HELP,
		MI_END};
	
	private static short[] menu_Help3 ={
		MI_TITLE,73,
		MI_TEXT,74,
		MI_RIGHTKEY,3,MNU_HELP,
		MI_END};
	
	private static short[] menu_About ={ // About
		MI_TITLE,23,
		MI_ABOUT_TEXT,
		MI_TEXT,60,
		MI_TEXT,61,
		MI_TEXT,62,
		MI_RIGHTKEY,3,MNU_MAIN,
		MI_END};	

	/**
	 * MI_YES_NO sets bYesNoOnly, which narrows the forward key to 0x200 in menuDefaultHandler.
	 */
	private static short[] menu_ConfirmExit ={ 
		MI_TITLE,44,
		MI_TEXT,54,
		MI_LEFTKEY,7,ACTION_EXIT_GAME,
		MI_RIGHTKEY,6,MNU_MAIN,
		MI_YES_NO,
		MI_END};
	
	private static short[] menu_StartSound ={ // Started with sound?
		MI_LOGO,
		MI_TEXT,45,
		MI_LEFTKEY,7,ACTION_START_SOUND_ON,
		MI_RIGHTKEY,6,ACTION_START_SOUND_OFF,
		MI_YES_NO,
		MI_END};
	
	/**
	 * The last MI_IF_SET guards only the MI_LEFTKEY entry, so without an exit URL the screen has
	 * just the right key.
	 */
	private static short[] menu_BuyFull ={ // Buy full version 
		MI_TITLE,43,
		MI_IF_SET,FLAG_EXITURL,
			MI_TEXT,58,
		MI_IF_NOT,FLAG_EXITURL,
			MI_TEXT,59,
		MI_IF_SET,FLAG_EXITURL,
			MI_LEFTKEY,5,ACTION_LAUNCH_URL,
		MI_RIGHTKEY,3,MNU_MAIN,
		MI_YES_NO,
		MI_END};
	
    private static short []menu_DemoExit = { //  Demo exit menu
		MI_TITLE,16,
		MI_IF_SET,FLAG_EXITURL,
			MI_TEXT,58,
		MI_IF_NOT,FLAG_EXITURL,
			MI_TEXT,59,
		MI_IF_SET,FLAG_EXITURL,
			MI_LEFTKEY,5,ACTION_LAUNCH_URL,
		MI_RIGHTKEY,2,ACTION_EXIT_GAME,
		MI_YES_NO,
		MI_END};

	private static short[] menu_BuyMore ={ // Buy more games
		MI_TITLE,42,
		MI_TEXT,57,
		MI_LEFTKEY,7,ACTION_LAUNCH_URL,
		MI_RIGHTKEY,6,MNU_MAIN,
		MI_YES_NO,
		MI_END};

	private static short[] menu_ConfirmQuit ={ 
		MI_LOGO,
		MI_TEXT,56,
		MI_LEFTKEY,7,ACTION_QUIT_MENU,
		MI_RIGHTKEY,6,MNU_MAIN,
		MI_YES_NO,
		MI_END};

	private static short[] menu_ConfirmSaveQuit ={ 
		MI_LOGO,
		MI_RIGHTKEY,6,MNU_MAIN,
		MI_YES_NO,
		MI_END};

	// Game confirmations
	private static short[] menu_SaveQuit ={
		MI_TEXT,339,
		MI_LEFTKEY,24,ACTION_SAVE_QUIT,
		MI_RIGHTKEY,25,ACTION_CONTINUE,
		MI_YES_NO,
		MI_END};
	
	private static short[] menu_ConfirmNewPlayer ={ // New player
		MI_TEXT,344,
		MI_LEFTKEY,24,MNU_NEW_PLAYER,
		MI_RIGHTKEY,25,MNU_MAIN,
		MI_YES_NO,
		MI_END};
	private static short[] menu_LeaveTournament ={ 
		MI_TITLE,32,
		MI_TEXT,340,
		MI_LEFTKEY,24,ACTION_LEAVE_TABLE,
		MI_RIGHTKEY,31,ACTION_CONTINUE,
		MI_YES_NO,
		MI_END};
	private static short[] menu_LeaveCashGame ={ 
		MI_TITLE,32,
		MI_TEXT,341,
		MI_LEFTKEY,24,ACTION_LEAVE_TABLE,
		MI_RIGHTKEY,31,ACTION_CONTINUE,
		MI_YES_NO,
		MI_END};
	
	private static short[] menu_Instructions ={ // Instructions 
		MI_TITLE,34,
		MI_SELECT,35,MNU_POKER_HANDS,
		MI_SELECT,36,MNU_BLINDS,
		MI_SELECT,37,MNU_PRE_FLOP,
		MI_SELECT,38,MNU_FLOP,
		MI_SELECT,39,MNU_TURN_RIVER,
		MI_SELECT,40,MNU_SHOWDOWN,
		MI_LEFTKEY,1,MNU_NONE,
 		MI_RIGHTKEY,31,ACTION_CONTINUE,
		MI_END};

	private static short[] menu_PokerHands ={ // Poker Hands 
		MI_TITLE,35,
		MI_TEXT,125,
		MI_TEXT,126,
		MI_TEXT,127,
		MI_TEXT,128,
		MI_TEXT,129,
		MI_TEXT,130,
		MI_TEXT,131,
		MI_TEXT,132,
		MI_TEXT,133,
		MI_TEXT,134,
		MI_TEXT,135,
 		MI_RIGHTKEY,3,MNU_INSTRUCTIONS,
		MI_END};
 	
	private static short[] menu_Blinds ={ // Blinds/betting 
		MI_TITLE,36,
		MI_SUBTITLE,136,
		MI_TEXT,137,
		MI_SUBTITLE,138,
		MI_TEXT,139,
		MI_SUBTITLE,140,
		MI_TEXT,141,
 		MI_RIGHTKEY,3,MNU_INSTRUCTIONS,
		MI_END};
	
	private static short[] menu_PreFlop ={ // PreFlop 
		MI_TITLE,37,
		MI_SUBTITLE,142,
		MI_TEXT,143,
 		MI_RIGHTKEY,3,MNU_INSTRUCTIONS,
		MI_END};
	
	private static short[] menu_Flop ={ // Flop 
		MI_TITLE,38,
		MI_SUBTITLE,144,
		MI_TEXT,145,
		MI_RIGHTKEY,3,MNU_INSTRUCTIONS,
		MI_END};
	
	private static short[] menu_TurnRiver ={ // Turn / River 
		MI_TITLE,39,
		MI_SUBTITLE,146,
		MI_TEXT,147,
		MI_SUBTITLE,148,
		MI_TEXT,149,
 		MI_RIGHTKEY,3,MNU_INSTRUCTIONS,
		MI_END};
	
	private static short[] menu_Showdown = { // Showdown
		MI_TITLE,40,
		MI_SUBTITLE,150,
		MI_TEXT,151,
		MI_RIGHTKEY,3,MNU_INSTRUCTIONS,
		MI_END};

	/**
	 * Indexed by MNU_ id. menuSetState's default branch uses it for any id not handled in its
	 * switch. Null entries and ids past the end get the placeholder text, so ids handled in code
	 * (language, next day, help 2, new player and above) are null here.
	 */
	private static short[] menuData[] = {
		null, //000 //MNU_NONE
		menu_Main, //001 //MNU_MAIN
		menu_TownPause, //002 //MNU_TOWN_PAUSE
		menu_TablePause, //003 //MNU_TABLE_PAUSE
 		menu_QuickPoker, //004 //MNU_QUICK_POKER
		menu_Options, //005 //MNU_OPTIONS
		menu_GameOptions, //006 //MNU_GAME_OPTIONS
		menu_Help, //007 //MNU_HELP
		menu_About, //008 //MNU_ABOUT
		menu_Instructions, //009 //MNU_INSTRUCTIONS
		null, //010
		null, //011
		menu_SaveQuit, //012 //MNU_SAVE_QUIT
		menu_LeaveTournament, //013 //MNU_LEAVE_TOURNAMENT
		menu_LeaveCashGame, //014 //MNU_LEAVE_CASHGAME
		menu_ConfirmExit, //015 //MNU_CONFIRM_EXIT
		menu_StartSound, //016 //MNU_SOUND_SELECT
		menu_BuyFull, //017 //MNU_BUY_FULL
		menu_DemoExit, //018 //MNU_DEMO_EXIT
		menu_BuyMore, //019 //MNU_BUY_MORE
		menu_ConfirmQuit, //020 //MNU_CONFIRM_QUIT
		menu_ConfirmSaveQuit, //021 //MNU_CONFIRM_SAVEQUIT
		null, //022 //MNU_LANGUAGE
		null, //023
		null, //024
		null, //025 //MNU_NEXT_DAY
		menu_ConfirmNewPlayer, //026 //MNU_CONFIRM_NEW_PLAYER
		null, //027 //MNU_CONFIRM_LEAVE_TABLE
		null, //028 //MNU_CONFIRM_QUIT_GAME
		null, //029
 		menu_Help0, //030 //MNU_HELP_0
		menu_Help1, //031 //MNU_HELP_1
		null, //032 //MNU_HELP_2
		menu_Help3, //033 //MNU_HELP_3
 		menu_PokerHands, //034 //MNU_POKER_HANDS
 		menu_Blinds, //035 //MNU_BLINDS
 		menu_PreFlop, //036 //MNU_PRE_FLOP
 		menu_Flop, //037 //MNU_FLOP
 		menu_TurnRiver, //038 //MNU_TURN_RIVER
 		menu_Showdown, //039 //MNU_SHOWDOWN
	};

	/**
	 * The first name letter cycles through allowedChars1 and every later letter through
	 * allowedChars2. setLetterIndex and updateNewPlayer pick the set by position.
	 */
	private static String allowedCharsStr1 = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
	private static String allowedCharsStr2 = "abcdefghijklmnopqrstuvwxyz0123456789.-";
	private static char[] allowedChars1;
	private static char[] allowedChars2;
	private static final int MAX_CHARNAME = 8;
	private static char[] nameChr = new char[MAX_CHARNAME];
	private static int letterIdx;
	private static long repeatTime;
	private static int repeatDelay;
	/**
	 * Holding up or down first steps every 200 ms, then each step cuts the delay by 10 ms down to
	 * 80 ms: 200, 190, and so on to 80.
	 */
	private static final int REP_FIRST_DELAY = 200;
	private static final int REP_DECAY = 10;
	private static final int REP_FASTEST = 80;
	private static int nameFlicker = 0;
	private static int nameLen;
	private static int nameCol = 0;
	/**
	 * nameCol flips every FLICKTIME ms in updateNewPlayer.
	 */
	private static final int FLICKTIME = 150;
	private static int popupAction1;
	private static int popupAction2;
	static int frameCycle = 0;
	public static boolean popupActive = false; 
	private static int popupLineCounter;
	private static Vector_Int popupLines;			// Number of lines on each page, if splitting across pages
	private static Vector_Int popupFont;
	private static int popupW;
	private static int popupH;
	private static int popupX;
	private static int popupY;
	/**
	 * Largest popup height as a percentage of the canvas height, and the page-break threshold in
	 * PopupAddLine(s).
	 */
	private static int POPUP_PERC_HEIGHT = 80;
	private static int popupButX;
	private static int popupButW;
	private static int popupButH;
	private static int popupButFrame;
	private static byte[] popupButStr1;
	private static byte[] popupButStr2;
	private static BoxImage popupImg;
	private static Vector_ByteArray popupText;
	private static int popupCol;
	private static int popupType;
	private static int popupEdge;
	private static int puFont;
	private static int puAlign;
	private static int popupButFont;
	/**
	 * This frame's key-press (dbk) and held-key (keys) bits, copied from App with pointer bits
	 * merged in by menuUpdate or PopupUpdate.
	 */
	private static int dbk;
	private static int keys;
	private static int popupCurrentPage = 0;
	private static int popupPages;
	
	private static boolean bInitAfterLoad = false;

	// Results screen
	private static byte[] resultStr;
	private static byte[] resultStr2;
	private static int resultTime;
	private static int rewardX,rewardY,rewardID;
	private static final int RESULT_MIN_TIME = 1000;
	private static final int RESULT_MAX_TIME = 50000;
	/**
	 * Index of the enlarged medal, or -1 when the grid is showing.
	 */
	private static int bigMedal;
	private static byte[] medalStr1;
	private static byte[] medalStr2;
	
	/**
	 * Indexed by the quick-poker players option (range 4) to set seats and extra players for
	 * ACTION_START_QUICKGAME.
	 */
	private static final int tablePlayers[] = {5, 8, 8, 8};
	private static final int extraPlayers[] = {0, 0, 8, 16};
	/**
	 * Number of values per option, indexed by OPTION_ value. The city option has 13, so its values
	 * run 0 to 12.
	 */
	private static byte[] option_range = {2,2,2,2,4,13};

	/**
	 * Turns vMenuText and vTarget into vMenuPos and decides how many buttons or text lines fit,
	 * whether either list scrolls, and where each block starts. It adds to numMenuLines and
	 * numTextLines, so callers must zero them first, as menuClear and ScreenChanged do.
	 */
	static void calcMenuSpacing() {
		// Room between yTop and yBottom, less the editor box height, less one button row when
		// on-screen softkeys exist.
		int availHgt = yBottom - yTop - editboxH;
		if(butLeft || butRight) {
			availHgt -= buttonHgt;
			butYpos = yBottom - (buttonHgt >> 1);
		}
		menuYtop = yTop;
		editboxY = yTop + availHgt;
		// Gap between buttons is 3/4 of a button height. For 20 px buttons the gap is 15 and each
		// line step is 35.
		int gap = (buttonHgt * 3) >> 2;
		menuLineSpace = buttonHgt + gap;
		int maxL = vMenuText.size();
		vMenuPos.removeAllElements();
		int menuY = 0, textY = 0;
		for(int ll=0;ll<maxL;ll++) {
			byte[] tmpstr = vMenuText.elementAt(ll);
			int tgt = vTarget.elementAt(ll);
			int hgt = buttonHgt;
			int space;
			if((tgt & ITEMFLAG_TEXTLINE) != 0) {
				hgt = textHgt;
				space = 0;
				numTextLines++;
			} else {
				numMenuLines++;
				space = gap;
			}
			int fw = Gfx.hfont[4].getWidth(tmpstr);
			// Left text margin: the panel's left edge plus 1/8 of the text width. Left-pair
			// entries keep it.
			int tx = ((canvas_width - panelWidth) >> 1) + (textWidth >> 3);
			int indent = tx >> 1;
			// Indent, right-indent and right-pair entries step textY back by one line and drop the
			// extra count, so they share the previous row. Plain entries are centred.
			if((tgt & ITEMFLAG_LEFTPAIR) == 0) {
				// Indented or paired items share the line of the previous one
				if((tgt & ITEMFLAG_LEFTINDENT) != 0) {
					tx += indent;
					textY -= hgt;
					numTextLines--;
				} else if((tgt & ITEMFLAG_RIGHTINDENT) != 0) {
					// Right-aligned so the text ends one indent short of the mirrored margin.
					tx = canvas_width - tx - indent - fw;
					textY -= hgt;
					numTextLines--;
				} else if((tgt & ITEMFLAG_RIGHTPAIR) != 0) {
					textY -= hgt;
					numTextLines--;
					tx = canvas_width - tx - fw;
				} else {
					tx = canvas_midx - (fw >> 1);
				}
			}
			int[] pos = new int[4];
			pos[0] = tx;
			pos[2] = tx + fw;
			// Text and buttons keep separate y counters. Buttons add the gap below each, text
			// lines pack tight.
			if((tgt & ITEMFLAG_TEXTLINE) != 0) {
				pos[1] = textY;
				pos[3] = textY + hgt;
				textY += hgt;
			} else {
				pos[1] = menuY;
				pos[3] = menuY + hgt;
				menuY += space + hgt;
			}
			vMenuPos.addElement(pos);
		}
		bMenuScrolls = false;
		bTextScrolls = false;
		if(numTextLines == 0) {
			if(numMenuLines > 0) {
				// A gap sits only between buttons, hence the +gap. With availHgt 150, buttons 20
				// and gap 15: fit = 165/35 = 4, yMenuLen = 4*20 + 3*15 = 125, and the 25 px left
				// over centres the block 12 px lower.
				int fit = (availHgt + gap) / (buttonHgt + gap);
				if(numMenuLines > fit) {
					bMenuScrolls = true;
					menuShow = fit;
				} else {
					menuShow = numMenuLines;
				}
				yMenuLen = menuShow * buttonHgt + gap * (menuShow - 1);
				yMenuStart = yTop;
				int spare = availHgt - yMenuLen;
				if(spare > 0) {
					yMenuStart += spare >> 1;
				}
			}
		} else {
			int ty = yTop;
			if(numMenuLines > 0) {
				yMenuStart = yTop;
				// When a screen mixes buttons and text, the text starts one button line below the
				// last button.
				ty += (gap + buttonHgt) * (numMenuLines + 1);
			}
			int fit = availHgt / textHgt;
			if(numTextLines > fit) {
				bTextScrolls = true;
				textShow = fit;
			} else {
				textShow = numTextLines;
			}
			yTextLen = textShow * textHgt;
			yTextStart = ty;
			if(numMenuLines <= 0) {
				int spare = availHgt - yTextLen;
				if(spare > 0) {
					// With an editor box on screen, the spare height is split in thirds: the text
					// moves down one third and the box moves up one third.
					if(editboxH > 0) {
						int third = spare / 3;
						yTextStart += third;
						editboxY -= third;
					} else {
						yTextStart += spare >> 1;
					}
				}
			}
		}
		menuYbottom = (numTextLines == 0) ? yMenuStart + yMenuLen : yTextStart + yTextLen;
		if(bTextScrolls) {
			scrollTop = yTextStart;
			scrollLen = yTextLen;
			// Thumb length used for the grab test, scaled the same way DrawMenuItems scales the
			// drawn thumb.
			scrollSize = (scrollLen * textShow) / numTextLines;
		} else if(bMenuScrolls) {
			scrollTop = yMenuStart;
			scrollLen = yMenuLen;
			scrollSize = (scrollLen * menuShow) / numMenuLines;
		}
		bScrollbarGrabbed = false;
	}

	/**
	 * Draws one arrow and, with a pointer, turns hits on it into key bits. A tap sets one-shot
	 * tapKey bits and a touch sets held touchKey bits, which menuUpdate merges into dbk and keys
	 * on the next frame.
	 */
	static void drawArrow(Graphics g, int dir, int x, int y, boolean bTapped) {
		boolean bLit = true;
		if(Config.USE_POINTER) {
			if(bTapped) {
				if(App.pointTapped(x - PAD_EXTRA, y - PAD_EXTRA, x + arrowW + PAD_EXTRA, y + arrowH + PAD_EXTRA)) {
					switch(dir) {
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
					default:
						break;
					}
				}
			} else if(App.pointTouched(x - PAD_EXTRA, y - PAD_EXTRA, x + arrowW + PAD_EXTRA, y + arrowH + PAD_EXTRA)) {
				switch(dir) {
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
				default:
					break;
				}
			}
		}
		// Highlight follows the same input kind as the hit test: new presses for tapped arrows,
		// held keys otherwise. The masks match the bits each direction sets above.
		int k = keys;
		if(bTapped) {
			k = dbk;
		}
		// Highlight the arrow while its key is down
		switch(dir) {
		case ARROW_UP:
			bLit = (k & 0x4004) != 0;
			break;
		case ARROW_DOWN:
			bLit = (k & 0x100008) != 0;
			break;
		case ARROW_LEFT:
			bLit = (k & 0x10001) != 0;
			break;
		case ARROW_RIGHT:
			bLit = (k & 0x40002) != 0;
			break;
		default:
			bLit = false;
			break;
		}
		Gfx.image[7].draw(g, x, y, bLit ? dir + ARROW_HILITE : dir, 0);
	}

	public static void drawGender(Graphics g) {
		// gender 301 shows image 4 and anything else image 5. updateGender flips between 300 and
		// 301.
		int img = (gender == 301) ? 4 : 5;
		Gfx.image[img].draw(g, canvas_midx, editboxY + editboxH + buttonHgt, Graphics.BOTTOM | Graphics.HCENTER);
		int off = panelWidth >> 2;
		int ay = editboxY + (editboxH >> 1);
		drawArrow(g, ARROW_LEFT, canvas_midx - off - arrowW, ay, true);
		drawArrow(g, ARROW_RIGHT, canvas_midx + off, ay, true);
	}

	public static void drawMedal(Graphics g) {
		if(bigMedal >= 0) {
			Gfx.image[9].draw(g, canvas_midx, canvas_midy, gMedalColorArray[bigMedal], Graphics.HCENTER | Graphics.VCENTER);
			Gfx.hfont[0].drawString(g, medalStr1, canvas_midx, canvas_midy + 2, Graphics.BOTTOM | Graphics.HCENTER, false);
			Gfx.hfont[0].drawString(g, medalStr2, canvas_midx, canvas_midy - 2, Graphics.HCENTER, false);
		}
	}

	/**
	 * Draws the eight-slot name editor with arrows above and below the last letter, which is the
	 * only letter that can be edited.
	 */
	public static void drawNewPlayer(Graphics g) {
		// Eight slots span half the panel, centred. For a panel 160 wide the step is 10 and the
		// slots run from midx-35 to midx+35.
		int step = (panelWidth >> 1) / MAX_CHARNAME;
		int tx = canvas_midx - ((step * 7) >> 1);
		int ty = editboxY + arrowH;
		BoxFont fo = Gfx.hfont[0];
		for(int ll=0;ll<MAX_CHARNAME;ll++) {
			char c;
			int cy;
			if(ll < nameLen) {
				c = nameChr[ll];
				cy = ty;
			} else {
				// Unused positions
				c = '-';
				// Unused slots show a dash set half a font height lower.
				cy = ty + (fo.getHeight() >> 1);
			}
			fo.drawString(g, "" + c, tx, cy, Graphics.HCENTER);
			if(ll == nameLen - 1) {
				// Arrows above and below the letter being edited
				drawArrow(g, ARROW_UP, tx - (arrowW >> 1), editboxY, false);
				drawArrow(g, ARROW_DOWN, tx - (arrowW >> 1), editboxY + fo.getHeight() + arrowH, false);
			}
			tx += step;
		}
		int off = panelWidth >> 2;
		drawArrow(g, ARROW_LEFT, canvas_midx - off - arrowW, editboxY + ((arrowH + fo.getHeight()) >> 1), true);
		drawArrow(g, ARROW_RIGHT, canvas_midx + off, editboxY + ((fo.getHeight() + arrowH) >> 1), true);
	}

	public static void drawRewards(Graphics g) {
		BoxImage img = Gfx.image[8];
		int tw = img.getElementWidth(0);
		int th = img.getElementHeight(0);
		// 6 x 4 grid of medals
		for(int ll=0;ll<24;ll++) {
			if(!Config.IS_LANDSCAPE) {
			}
			// Medal cells span columns from midx-3*tw to midx+2*tw, six across, with rows downward
			// from menuYtop. updateRewards maps taps with the same origin.
			int tx = (ll % 6 - 3) * tw + canvas_midx;
			int ty = (ll / 6) * th + menuYtop;
			// The cursor cell gets a 2 px yellow border. rewardID is -1 under a pointer until a
			// cell is tapped, so no border shows.
			if(ll == rewardID) {
				g.setColor(255, 255, 0);
				g.fillRect(tx + 1, ty, tw - 2, 2);
				g.fillRect(tx, ty + 1, 2, th - 2);
				g.fillRect(tx + tw - 2, ty + 1, 2, th - 2);
				g.fillRect(tx + 1, ty + th - 2, tw - 2, 2);
			}
			// Locked medals show frame 0. Unlocked ones show their colour frame plus one.
			img.draw(g, tx, ty, playerstat_medalsUnlocked[ll] ? gMedalColorArray[ll] + 1 : 0, 0);
		}
		drawMedal(g);
	}

	static void drawText(Graphics g, int font, byte[] str, int y, boolean bFlag) {
		Gfx.hfont[font].drawTextLine(g, str, canvas_midx, y, Graphics.HCENTER, null, 0, 0);
	}

	/**
	 * Hit test used by the pointer code: returns the index of a visible button line, 101 or 102
	 * for the left or right softkey button, or -1. Every box is widened by PAD_EXTRA on each side.
	 */
	private static int findButtonAt(int px, int py) {
		int tempmenuYstart = yMenuStart - menuTop * menuLineSpace;
		int tx1 = canvas_midx - (buttonWid >> 1) - PAD_EXTRA;
		int tx2 = canvas_midx + (buttonWid >> 1) + PAD_EXTRA;
		if((px >= tx1) && (px <= tx2)) {
			for(int ll=menuTop;ll<menuTop+menuShow && ll < numMenuLines;ll++) {
				int[] menupos = vMenuPos.elementAt(ll);
				int ty1 = menupos[1] - PAD_EXTRA + tempmenuYstart;
				int ty2 = menupos[3] + PAD_EXTRA + tempmenuYstart;
				if((py >= ty1) && (py <= ty2)) {
					return ll;
				}
			}
		}
		// Softkey buttons
		if((py >= butYpos - PAD_EXTRA) && (py <= butYpos + buttonHgt + PAD_EXTRA)) {
			if(butLeft) {
				int bx1 = butLeftX - (buttonWid >> 1) - PAD_EXTRA;
				int bx2 = butLeftX + (buttonWid >> 1) + PAD_EXTRA;
				if((px >= bx1) && (px <= bx2)) {
					return 101;
				}
			}
			if(butRight) {
				int bx1 = butRightX - (buttonWid >> 1) - PAD_EXTRA;
				int bx2 = butRightX + (buttonWid >> 1) + PAD_EXTRA;
				if((px >= bx1) && (px <= bx2)) {
					return 102;
				}
			}
		}
		return -1;
	}
	
	/**
	 * A new career starts at 300, an existing one at the stored gPlayerSex. The editor box takes
	 * image 5's height.
	 */
	public static void initGender() {
        editboxH = Gfx.image[5].getHeight();
		if(gCareerStarted) {
			gender = gPlayerSex;
		} else {
			gender = 300;
		}
	}
	
	/**
	 * Each medal has two dictionary entries in medalText, at 2*i and 2*i+1, drawn above and below
	 * the centre.
	 */
	public static void initMedal(int medalIdx) {
		bigMedal = medalIdx;
		medalStr1 = Gfx.hfont[0].getFromString(App.dictionary(medalText[bigMedal << 1]));
		medalStr2 = Gfx.hfont[0].getFromString(App.dictionary(medalText[(bigMedal << 1) + 1]));
	}

	public static void initNewPlayer() {
		String name = "Player";

		allowedChars1 = allowedCharsStr1.toCharArray();
		allowedChars2 = allowedCharsStr2.toCharArray();
		if(gCareerStarted) {
			name = gUserName;
			// Names are cut to MAX_CHARNAME letters because nameChr has that many slots.
			if(name.length() > MAX_CHARNAME) {
				name = name.substring(0, MAX_CHARNAME);
			}
		}
		nameLen = name.length();
		char []tmpChar = name.toCharArray();
		for(int i=0;i<nameLen;i++)
		{
			nameChr[i] = tmpChar[i];
		}
		setLetterIndex(nameLen - 1);
		nameFlicker = 0;
		nameCol = 1;
		// Starting repeatTime at the first delay makes the first up or down press act at once.
		repeatTime = REP_FIRST_DELAY;
		repeatDelay = REP_FIRST_DELAY;
		// Room for one letter row plus an arrow above and below it.
		editboxH = (Gfx.hfont[0].getHeight() + (Gfx.image[7].getElementHeight() << 1));
		
	}
	public static void initRewards() {
		rewardX = rewardY = rewardID = 0;
		bigMedal = -1;
    	if(Config.USE_POINTER) {
    		rewardID = -1;
    	}		
	}
	
	/**
	 * Empties the item vectors and resets every per-screen flag and softkey. vMenuPos is rebuilt
	 * later by calcMenuSpacing.
	 */
	static void menuClear() {
		bShowLogo = bShowTitle = bTextScreen = bNightScreen = bYesNoOnly = false;
		menuGfx = softkeyFwd = softkeyBack = targetFwd = targetBack = 0;
		txt_title = null;
		vMenuText.removeAllElements();
		vTarget.removeAllElements();
		bMenuScrolls = bTextScrolls = false;
		numMenuLines = numTextLines = menuSelect = editboxH = 0;
		selectCount = selectTarget = 0;
		butLeft = butRight = false;
	}
	
	/**
	 * Per-frame input for any menu screen. It either counts down a pending change, or handles
	 * slider drags, pointer presses and releases, back and fire keys, option left and right
	 * changes, and up or down movement with wrap-around and auto-repeat.
	 */
	static void menuDefaultHandler() {
        if(selectCount > 0) {
        	// Wait whilst something happens (screen transition etc...)
            selectCount--;
            if(selectCount == 0) {
            	App.dbkeys = 0;
               	// Only real button lines (indices 1 to 99) are remembered. Index 0 is the default
               	// anyway and 101 or 102 are softkeys.
               	if((Menus.menuSelect > 0)&&(Menus.menuCurrent < REMEMBER_THESE)) {
               		if(Menus.menuSelect >=0 && (Menus.menuSelect < 100)) {
               			remember[Menus.menuCurrent] = Menus.menuSelect;
               		}
               	}
            	transitionCount = 1;
            	menuSetState(selectTarget);
            }
        } else {
        	if(Config.USE_TOUCH_BUTTONS) {
        	}
        	menuHilight = -1;
    		if(Config.USE_POINTER) {
    			// Move slider?
    			if(bScrollbarGrabbed) {
    				if(!App.bPtrTouching) {
    					bScrollbarGrabbed = false;
    				} else {
    					// Move slider...
    					if(bTextScrolls) {
    						// Dragging the thumb moves one line per tl pixels once past 2/3 of
    						// that. For scrollLen 120 and 10 lines, tl is 12: a 20 px drag moves
    						// one line and leaves 8, which is not past the 8 px trigger.
    						int tl = scrollLen / numTextLines;
    						int trig = (tl * 2) / 3;
    						while((App.movedY > trig) && (textTop <  numTextLines - textShow))
    						{
    							textTop++;
    							App.movedY -= tl;
    						}
    						while((App.movedY < -trig) && (textTop > 0))
    						{
    							textTop--;
    							App.movedY += tl;
    						}
    					} else if(bMenuScrolls) {
    						int tl = scrollLen / numMenuLines;
    						int trig = (tl * 2) / 3;
    						while((App.movedY > trig) && (menuTop <  numMenuLines - menuShow))
    						{
    							menuTop++;
    							App.movedY -= tl;
    							if( menuSelect < menuTop)
    							{
    								menuSelect = menuTop;
    							}
    						}
    						while((App.movedY < -trig) && (menuTop > 0))
    						{
    							menuTop--;
    							App.movedY += tl;
    							if(menuSelect > menuTop + menuShow - 1)
    							{
    								menuSelect = menuTop + menuShow - 1;
    							}
    						}
    					} 
    				}
    			} else if(App.pointTapped(scrollBarX-10, scrollBarY, scrollBarX+10, scrollBarY + scrollSize)) { 
    				// The grab box is the thumb drawn last frame, widened by 10 px on each side.
    				bScrollbarGrabbed = true;
    			}
    			int tempmenuYstart = yMenuStart - menuTop * menuLineSpace;
    			int tx1 = canvas_midx-(buttonWid>>1) - PAD_EXTRA;
    			int tx2 = canvas_midx+(buttonWid>>1) + PAD_EXTRA;
    			int tTap, tUnTap;
    			int tOverBut;
    			// Press and release are found by comparing with last frame's touch state, so each
    			// one acts once.
    			if(App.bPtrTouching != bLastPointerDown) {
    				if(App.bPtrTouching) { 
    					// Pointer just pressed
    					tTap = 1;
    					tUnTap = 0;
    				} else {
    					// Pointer just released
    					tTap = 0;
    					tUnTap = 1;    					
    				}
    				bLastPointerDown = App.bPtrTouching;
    			} else {
    				tTap = 0;
    				tUnTap = 0;    					
    			}
    			if(App.bPtrTouching) {
    				tOverBut = findButtonAt(App.pointerX, App.pointerY);
    			} else {
    				tOverBut = -1;    					
    			}
    			if((tTap != 0) && (tOverBut >= 0)) {
    				// Pointer has just been pressed
    				if(menuSelect == tOverBut) {
                  		// Pressing an option line that is already selected steps its value
                  		// forward. The first press only selects it.
                  		int tmp = vTarget.elementAt(Menus.menuSelect);
                  		if((tmp & ITEMFLAG_OPTIONS) != 0) {
                  			setOptionValue(tmp & 0xFF, 1);
    						UpdateOption(tmp & 0xFF, true);
    						Snd.PlaySFX(10);
                  		}
    				}
    				menuSelect = tOverBut; 				
    			} else if((tUnTap != 0) && (menuSelect >= 0)) {
    				// Pointer has just been released - act on selection...
    				if(menuSelect == 101) {
	                   	// Release acts on whatever menuSelect holds. Buttons use targetFwd first
	                   	// and fall back to the line's own target.
	                   	selectTarget = targetFwd;    					
    				} else if(menuSelect == 102) {
	                   	selectTarget = targetBack;    					
    				}else {
	                   	selectTarget = targetFwd;    					
	                   	if(selectTarget == 0)
	                   	{
	                   		selectTarget = vTarget.elementAt(menuSelect);
	                   	}
    				}
               		// Lines with the option or text bit never change screen. Other targets wait
               		// three frames so the pressed button shows before the switch.
               		if((selectTarget & 0x90000) == 0) {
               			selectCount = 3;
               			Snd.PlaySFX(10);
               			return;
               		} 			
    			} else if(App.bPtrTouching && (tOverBut < 0)) {
    				menuSelect = -1;
    			}
    		} // end pointer
            // Back acts only when a back target exists. The value 0 is MNU_NONE and means none.
            if(((App.dbkeys & 0x400) != 0) && (targetBack > 0)) {
            	// Back
                selectTarget = targetBack;
                selectCount = 1;
                Snd.PlaySFX(10);
                return;
            }
            // On yes/no screens only 0x200 moves forward. Elsewhere the wider mask is used, and
            // targetFwd wins over the selected line's target.
            if(((bYesNoOnly ? 0x200 : 0x20210) & App.dbkeys) != 0) {
                if(targetFwd > 0) {
            		// Forward - limited to one key by bYesNoOnly 
                    selectCount = 1;
                    selectTarget = targetFwd;
                    Snd.PlaySFX(10);
                    return;
                }
                if((Menus.menuSelect >= 0) && (vTarget != null)){ // Allow fire on a menu item...
                	if(Menus.menuSelect < vTarget.size()) {
                   		int tmp = vTarget.elementAt(Menus.menuSelect);
                   		if((tmp & 0x90000) == 0) {
                       		selectCount = 3;
                       		selectTarget = tmp;
                       		Snd.PlaySFX(10);
                       		return;
                   		}
                	}
                }
            }
            int scrDn, scrUp, tp, tl;
            // dbk gives new presses, and keys is checked below for held keys that repeat.
            scrDn = ((dbk & 0x100008) != 0) ? 1 : 0;
            scrUp = ((dbk & 0x4004) != 0) ? 1 : 0;
            // Key repeat while held
            if(scrDn != 0) {
            	scrollRepeat = KEYREPEAT_INITIAL;
            } else if((keys & 0x100008) != 0) {
            	scrollRepeat -= App.time_taken;
            	if(scrollRepeat <= 0) {
            		scrollRepeat = KEYREPEAT_DELAY;
            		scrDn = 1;
            	}
            }
            if(scrUp != 0) {
            	scrollRepeat = KEYREPEAT_INITIAL;
            } else if((keys & 0x4004) != 0) {
            	scrollRepeat -= App.time_taken;
            	if(scrollRepeat <= 0) {
            		scrollRepeat = KEYREPEAT_DELAY;
            		scrUp = 1;
            	}
            }
            tl = Menus.menuSelect;
            if(numMenuLines == 1) tl = 0;
            if(vTarget != null) {
	            if((tl >= 0)&&(tl < vTarget.size())) {
	            	int tmp = vTarget.elementAt(tl);
	            	// Updating option menu items...
	            	if((tmp & ITEMFLAG_OPTIONS) != 0) {
	    				// Right adds one, left subtracts one and fire adds one. Net zero, such as
	    				// left and fire together, changes nothing.
	    				tp = (dbk & 0x40002) != 0 ? 1 : 0;
	    				if((dbk & 0x10001) != 0) tp--;
	    				if((dbk & 0x20210) != 0) tp++;
	    				if(tp != 0) {
		            		setOptionValue(tmp & 0xFF, tp);
							UpdateOption(tmp & 0xFF, true);
							Snd.PlaySFX(10);
	    				}
	            	}
	            }
            }
   			// Arrow scroll?
   			if(bTextScrolls) {
   				// Text scrolls while textTop stays within numTextLines - textShow.
   				if((scrDn != 0)&&(textTop < numTextLines - textShow)) {
   					textTop++;
   				}
   				if((scrUp != 0) && (textTop > 0)) {
   					textTop--;
   				}
   			} else if(numMenuLines > 0) {
   				// Arrow or d-pad scroll?
   				tl = Menus.menuSelect;
	        	// Down past the last button wraps to the first, and up past the first wraps to the
	        	// last. menuTop follows to keep the selection visible.
	        	if(scrDn != 0) {
	        		if(Menus.menuSelect < numMenuLines - 1) {
	        			Menus.menuSelect++;
	        			if(Menus.menuSelect > menuTop + menuShow - 1)
	        			{
	        				menuTop = Menus.menuSelect - menuShow + 1;
	        			}
	        		} else {
	        			Menus.menuSelect = 0;
	        			menuTop = 0;
	        		}
	        	}
	        	if(scrUp != 0) {
	        		if(Menus.menuSelect > 0) {
	        			Menus.menuSelect--;
	        			if(Menus.menuSelect < menuTop)
	        			{
	        				menuTop = Menus.menuSelect;
	        			}
	        		} else {
	        			Menus.menuSelect = numMenuLines - 1;
	        			if(menuTop < numMenuLines - menuShow)
	        			{
	        				menuTop = numMenuLines - menuShow;
	        			}
	        		}
	        	}
	        	// Hacky way to update menu (language selection)
	        	if((Menus.menuSelect != tl)&&(menuCurrent == MNU_LANGUAGE)) {
	        		// On the language screen each target is a language index. Moving the cursor
	        		// switches the dictionary so the softkey text shows in the highlighted
	        		// language.
	        		App.babdialect = (byte) vTarget.elementAt(Menus.menuSelect);
	        		App.SetSoftkeyTags(0, 0);
	        		App.SetSoftkeyTags(softkeyFwd, 0);
	        	}
			}
		}
	}

	/**
	 * Sets up empty vectors and in-game state without building a screen. Unlike Init it does not
	 * measure the screen or call menuSetState.
	 */
	public static void menuInit(int mode) {
		vMenuText = new Vector_ByteArray();
		vTarget = new Vector_Int();
		vMenuPos = new Vector_IntArray();
		bInGame = false;
		bShowLogo = false;
		if(bInitFirstTime) {
			bNeedsSizing = true;
			remember = new int[REMEMBER_THESE];
			menuOptions = new int[NUM_OPTIONS];
			menuOptionText = new int[NUM_OPTIONS];
			menuOptionString = new byte[NUM_OPTIONS][];

			menuOptions[OPTION_SOUND] = App.soundFlag;
			menuOptions[OPTION_VIBRATION] = App.vibrateFlag;
			bInitFirstTime = false;
		}
		if((mode == MENUSTATE_TABLE_POPUP) || (mode == MENUSTATE_TOWN_POPUP)) {
			bInGame = true;
		}
	}

	/**
	 * Drops the vectors. menuSetState and the draw code read them, so menuInit or Init must run
	 * before the menus are used again.
	 */
	public static void menuRelease() {
		menuClear();
		vMenuText = null;vTarget = null;
		vMenuPos = null;
	}
	
	/**
	 * Central dispatcher. For a screen id it clears and refills the item vectors, then lays them
	 * out and restores the selection. For an ACTION_ code it performs the action and usually
	 * returns before any layout.
	 */
	static void menuSetState(int mode) {
		App.dbkeys = 0;
		// Hold onto selected target
		int selectedTarget = (menuSelect >= 0 && menuSelect < vTarget.size()) ? vTarget.elementAt(menuSelect) : 0;
		menuClear();
		Menus.menuCurrent = mode;
		switch(Menus.menuCurrent) {
		case MNU_MAIN:
			// With no career yet, the main menu becomes the name editor.
			if(!gCareerStarted) {
				menuSetState(MNU_NEW_PLAYER);
				return;
			}
			// While paused in a game, the main-menu target opens the matching pause screen.
			if(menuState == MENUSTATE_TOWN_POPUP) {
				Menus.menuCurrent = MNU_TOWN_PAUSE;
			} else if(menuState == MENUSTATE_TABLE_POPUP) {
				Menus.menuCurrent = MNU_TABLE_PAUSE;
			}
			menuSetupData(menuData[Menus.menuCurrent]);
			break;
		case MNU_LANGUAGE:
			// One item per available language, named in its own language
			boolean[] langAvailable = App.langAvailable;
			for(int ll=0;ll<langAvailable.length;ll++) {
				if(langAvailable[ll]) {
					// Each available language is selected in turn before adding its item, so the
					// dictionary gives its text in that language.
					App.babdialect = (byte) ll;
					setMenuItem(0, ll);
				}
			}
			menuSelect = 0;
			// The dialect is left on the first listed language to match menuSelect 0.
			App.babdialect = (byte) vTarget.elementAt(menuSelect);
			targetFwd = ACTION_LOAD_LANGUAGE;
			break;
		case MNU_NEXT_DAY:
			App.pTown.PrepareNextDay();		// Sort out new data for day...
        	setMenuTitle(86);
        	bNightScreen = true;
        	setMenuStats(87, "$" + playerstat_dayPokerEarnings);
        	setMenuStats(88, "$" + playerstat_dayHouseEarnings);
        	setMenuStats(89, "" + playerstat_dayPropertiesBought);
        	setMenuStats(90, "" + playerstat_dayRewardsEarned);
        	// Demo builds send the day's continue key to the demo exit screen instead of starting
        	// the next day.
        	if(Config.demomode)
        	{
                setLeftKey(24, MNU_DEMO_EXIT);
        	} else {
                setLeftKey(24, ACTION_NEXT_DAY);
        	}
			break;
		case MNU_HELP_2:
        	setMenuTitle(68);
        	setMenuText(69);
			if(Config.demomode) {
				setMenuText(Config.moregamestr + App.dictionary(71));
			}
			else if(Config.buymore_menu)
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
        	if(gCareerStarted) {
            	setRightKey(25, MNU_MAIN);
        	}
			break;
		case MNU_GENDER:
			initGender();
        	setMenuTitle(20);
        	setMenuText(343);
        	setLeftKey(24, ACTION_NEW_PLAYER);
        	if(gCareerStarted) {
            	setRightKey(25, MNU_MAIN);
        	}
			break;
		case MNU_REWARDS:
			initRewards();
        	setMenuTitle(29);
        	setLeftKey(1, 0);
        	setRightKey(31, ACTION_CONTINUE);
			break;
		case MNU_STATISTICS:
        	setMenuTitle(28);
        	setMenuStats(78, ""+ playerstat_gamesPlayed);
        	setMenuStats(79, ""+ playerstat_firstPlaces);
        	setMenuStats(80, ""+ playerstat_secondPlaces);
        	setMenuStats(81, ""+ playerstat_thirdPlaces);
        	setMenuStats(82, ""+ playerstat_houses);
        	setMenuStats(83, ""+ playerstat_cities);
        	setMenuStats(84, "$"+ playerstat_cash);
        	setRightKey(31, ACTION_CONTINUE);
			break;
		case MNU_OVERVIEW:
        	setMenuTitle(33);
			App.pTable.OverviewScreen(vMenuText,vTarget);
        	setRightKey(31, ACTION_CONTINUE);
			break;
		// selectedTarget is the vTarget value of the item selected when ACTION_LOAD_LANGUAGE was
		// triggered, which the language screen set to a language index.
		case ACTION_LOAD_LANGUAGE:
			// LANG SELECTED
			App.langSelect = selectedTarget;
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
			if(menuState == MENUSTATE_TOWN_POPUP) {
				App.setGameState(7);
			} else {
				App.setGameState(10);				
			}
			return;
		case ACTION_START_SOUND_ON:
			// menuOptions[OPTION_SOUND] is kept in step with the flag so the options screen shows
			// the chosen state.
			if(App.soundFlag == 0) {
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
		// Joins the edited letters into the name and creates and saves the career before returning
		// to the main menu, which now opens because gCareerStarted is expected to be set.
		case ACTION_NEW_PLAYER:
			// Start new game...
            String name = "";
            for(int i=0;i<nameLen;i++)
            {
            	name = name + nameChr[i];
            }
            InitializeNewCareer(name, gender);
            SaveCareerData();
        	menuSetState(MNU_MAIN);
            return;
		case ACTION_START_GAME:
            App.setRandomSeed((int) App.timeInMillis());
            gIsQuickPoker = false;
            App.setGameState(6);
            return;
		case ACTION_START_QUICKGAME:
            App.setRandomSeed((int) App.timeInMillis());
            // The stake is a random multiple of 10 in the city's range. For min 100 and max 500,
            // range is 40, so a non-negative random value gives 100 up to 490.
            int city = menuOptions[OPTION_QP_CITY];
			int tgt = townData[city][4];
			int range = (townData[city][5] - tgt) / 10;
			gGameMoney = tgt+(((App.getRandom() % range)*10));
			gGameType = 550;
			gTablePlayers = tablePlayers[menuOptions[OPTION_QP_PLAYERS]];
			gExtraPlayers = extraPlayers[menuOptions[OPTION_QP_PLAYERS]];
			gIsQuickPoker = true;
            App.setGameState(9);
            return;
		default:
			// Index into menuData: screens beyond the table's last entry (MNU_SHOWDOWN, 39) that
			// are not handled above get the placeholder text.
			short[] md = (Menus.menuCurrent < menuData.length) ? menuData[Menus.menuCurrent] : null;
        	// Any table screen goes through menuSetupData. Anything else shows the placeholder
        	// with a back key.
        	if(md != null) { 
	        	menuSetupData(md);
	        } else {
	        	setMenuText("This menu not yet implemented!");
	        	// 2, 3 and 1 are MNU_TOWN_PAUSE, MNU_TABLE_PAUSE and MNU_MAIN, so back returns to
	        	// the screen matching menuState.
	        	setRightKey(25, (menuState == MENUSTATE_TOWN_POPUP) ? 2 : ((menuState == MENUSTATE_TABLE_POPUP) ? 3 : 1));
			}
			break;
		} 
		
		// Only screens that set MI_LOAD_GFX load graphics. Outside a game the request list is
		// cleared and surplus images unloaded first, then loading runs to completion before the
		// screen shows.
		if(menuGfx != 0) {
			if(!bInGame) {
				Gfx.ClearRequestedGFX();
			}
			if(!bInGame) {
				Gfx.UnloadSurplusGFX();
			}
			while(Gfx.LoadNextGFX()) {	
			}
		}
		menuSelect = 0;
		if(menuCurrent < REMEMBER_THESE ) menuSelect = remember[(int) Menus.menuCurrent];
		calcMenuSpacing();
		menuTop = 0;
		// Scrolls just far enough to show the restored selection. With menuShow 4 and a remembered
		// index 6, menuTop becomes 3.
		while((menuSelect) >= (menuTop+menuShow)) {
			menuTop++;
		}
        textTop = (int) numMenuLines;
        if(Config.USE_POINTER) {
        	App.touchKey = 0;
        }
        App.dbkeys = 0;
		// With a pointer the device softkeys are blanked and the labels go onto the on-screen
		// buttons. Otherwise the softkey tags carry them.
		if(Config.USE_POINTER) {
			App.SetSoftkeyTags(0, 0);	// Clear fixed softkeys
	       	if(butLeft) {
		       	butStr1 = Gfx.hfont[4].getFromString(App.dictionary(softkeyFwd));
	        }
	        if(butRight) {
		       	butStr2 = Gfx.hfont[4].getFromString(App.dictionary(softkeyBack));
	        }
		} else {
			App.SetSoftkeyTags(softkeyFwd, softkeyBack);

		}
	}

	/**
	 * Reads a screen's opcode list until MI_END, turning each entry into a setter call. It relies
	 * on the list ending in MI_END and on each opcode's parameter count matching its value.
	 */
	static void menuSetupData(short[] md) {
		boolean bSkipping = false;
		short Dat1,Dat2 = 0,Dat3 = 0;
		int Op = 0;
		do {
    		Dat1 = md[Op++];
    		// Dat2 and Dat3 keep their previous values for shorter entries, but the cases reading
    		// them occur only for opcodes that load them.
    		if(Dat1 >= MI_PARAM1) Dat2 = md[Op++];
    		if(Dat1 >= MI_PARAM2)	Dat3 = md[Op++];
    		// A skipped entry still has its parameters read, so only the one following entry is
    		// dropped.
    		if(bSkipping) bSkipping = false; else
    		{
	    		switch(Dat1) {
	    			// Show logo
	    		case MI_LOGO:
	    			bShowLogo = true;
	    			break;
	    			// Night background
	    		case MI_NIGHTFLAG:
	    			bNightScreen = true;
	    			break;
	    			// Graphics to load
	    		case MI_LOAD_GFX:
	    			menuGfx = Dat2;
	    			break;
	    		case MI_YES_NO : // Yes/No
	    			bYesNoOnly = true;
	    			break;
	    		case MI_TITLE : // Title
	    			setMenuTitle(Dat2);
	    			break;
	    		case MI_ABOUT_TEXT : // About
	    			setMenuText(Config.jad_name);
	    			if(Config.demomode) {
		    			setMenuText("Demo " + Config.jad_version + "\n\n");	    				
	    			} else {
		    			setMenuText(Config.jad_version + "\n\n");
	    			}
	    			break;
					
	    		case MI_TEXT : // TEXT
					setMenuText(Dat2);
	    			break;
	    		case MI_SUBTITLE : // TEXT
					setMenuText(Dat2);
	    			break;
					
	    		case MI_IF_NOT : // If not
	    			bSkipping = testFlag(Dat2);
	    			break;
	    		case MI_IF_SET : // If
	    			bSkipping = !testFlag(Dat2);
	    			break;
					
	    		case MI_BUYMORE :
	    			if(!Config.demomode) {
		    			// The buy-more item appears only in full builds with buymore_menu on, and
		    			// the demo item only in demo builds with demomode_url on.
		    			if(Config.buymore_menu) setMenuItem(Config.moregamestr, Dat3);
	    			}
					break;
							
	    		case MI_DEMO :
	    			if(Config.demomode) {
	    				if(Config.demomode_url) setMenuItem(Config.moregamestr, Dat3);
	    			}
					break;
						// Set left key
	    		case MI_LEFTKEY :
					setLeftKey(Dat2, Dat3);
					break;
    			case MI_RIGHTKEY :
    				setRightKey(Dat2, Dat3);
    				break;
						// Add menu item
    			case MI_SELECT :
    				setMenuItem(Dat2, Dat3);
					break;
						// Add menu option item
    			case MI_OPTION :
    				setMenuOption(Dat2, Dat3);
    				break;
    			default:
    				break;
	    		}
    		}
		} while(Dat1 != MI_END);	
	}

	/**
	 * Runs once per frame: snapshots input, lets the name, gender or rewards editor consume keys,
	 * and then always runs menuDefaultHandler for softkeys and movement.
	 */
	static void menuUpdate() {
		dbk = App.dbkeys;
		keys = App.keys;
		// Pointer one-shot and held bits are merged into this frame's key snapshot and cleared in
		// App, so each tap counts once.
		if(Config.USE_POINTER && App.isPspPointer()) {
			dbk |= App.tapKey;
			App.tapKey = 0;
			keys |= App.touchKey;
			App.touchKey = 0;
		}
		switch(Menus.menuCurrent) {	// new menu screens here
		case MNU_NEW_PLAYER:
			updateNewPlayer();
			menuDefaultHandler(); // Keys are used both here and in menuDefaultHandler
			break;
		case MNU_GENDER:
			updateGender();
			menuDefaultHandler(); // Keys are used both here and in menuDefaultHandler
			break;
		case MNU_REWARDS:
			updateRewards();
			menuDefaultHandler(); // Keys are used both here and in menuDefaultHandler
			break;
		default:
			menuDefaultHandler();
			break;
		}
	}

	static void menu_setSizes() {
		canvas_width = App.canvas_width;
		canvas_height = App.canvas_height;
		canvas_midx = canvas_width>>1;
		canvas_midy = canvas_height>>1;
		buttonHgt = Gfx.image[6].getHeight();
		buttonWid = Gfx.image[6].getWidth();
		textHgt = Gfx.hfont[4].getHeight();
		// Menu items use the panel between 26% and 89% of panel image 2's height measured from
		// panelY. The title in Draw sits on the 26% line.
		yTop = Gfx.panelY + (Gfx.image[2].getHeight() * 26) / 100;
		yBottom = Gfx.panelY + Gfx.panelH - (Gfx.image[2].getHeight() * 11) / 100;
		panelWidth = Gfx.image[2].getWidth();
		textWidth = (panelWidth * 7) / 8;
		// Softkey buttons sit either side of centre, separated by a third of the free width. For
		// panel 200 and button 80: tgd = 13, butLeftX = midx-46 and butRightX = midx+46.
		int tgd = (panelWidth - (buttonWid<<1))/3;
		if(tgd < 0) tgd = 0;
	    butLeftX = canvas_midx-(buttonWid>>1) - (tgd >> 1);
	    butRightX = (tgd >> 1) + (canvas_midx+(buttonWid>>1));
		arrowW = Gfx.image[7].getElementWidth(0);
		// arrowH comes from element 2, a left arrow, which is the height used when placing side
		// arrows.
		arrowH = Gfx.image[7].getElementHeight(2);
		bNeedsSizing = false;
	}

	/**
	 * Shows help tip tipType as a popup with no buttons: a centred heading, a blank line, then the
	 * wrapped body with placeholders filled from game state. Afterwards the tip is marked as shown
	 * in gTipStatus.
	 */
	public static void popupHelpTip(int tipType) {
		PopupInit(3);
		PopupSetFont(5, Graphics.HCENTER);
		// Each tip has two dictionary entries: heading 210 + 2*tipType and body 211 + 2*tipType,
		// so tip 4 uses 218 and 219.
		PopupAddLine((tipType<<1) + 210); // Heading
		PopupSetFont(4, 0);
		PopupAddLine("");
		String tmpstr = App.dictionary((tipType<<1) + 211); // Body
		int tstart;
		switch(tipType) {
		case 4:
			tmpstr = App.ReplaceString(tmpstr, "[currentTown]", App.dictionary(townData[gCurrentTown][0]));
			tmpstr = App.ReplaceString(tmpstr, "[destinationTown]", App.dictionary(townData[gTownClicked][0]));
			tstart = 500+townData[gTownClicked][1];
			tmpstr = App.ReplaceString(tmpstr, "[transportNeeded]", GetTransportName(tstart));
			tmpstr = App.ReplaceString(tmpstr, "[transportNeeded]", GetTransportName(tstart));
			break;
		case 6:
			for(int ll=1;ll<(int) townData[0][2];ll++)
			{
				if(gHouseOwned[ll]) {
					tmpstr = App.ReplaceString(tmpstr, "[profit]", ""+ (App.pTown.getHouseIncome(ll) * 7));
				}
			}
			break;
		case 7:
		case 8:
			tmpstr = App.ReplaceString(tmpstr, "[day]", ""+gCurrentDay);
			tmpstr = App.ReplaceString(tmpstr, "[minimum]", ""+ (int) townData[gCurrentTown][4]);
			tmpstr = App.ReplaceString(tmpstr, "[currentCash]", ""+gTotalPlayerMoney);
			break;
		case 9:
			tmpstr = App.ReplaceString(tmpstr, "[pokerBalance]", ""+playerstat_dayPokerEarnings);
			break;
		case 12:
			tmpstr = App.ReplaceString(tmpstr, "[1prize]", ""+App.pTable.winnerAmounts[0]);
			tmpstr = App.ReplaceString(tmpstr, "[2prize]", ""+App.pTable.winnerAmounts[1]);
			tmpstr = App.ReplaceString(tmpstr, "[3prize]", ""+App.pTable.winnerAmounts[2]);
			break;
		case 14:
			tstart = townData[gCurrentTown][15] + townData[gCurrentTown][16];
			tmpstr = App.ReplaceString(tmpstr, "[competitor]", App.dictionary(tstart));
			tmpstr = App.ReplaceString(tmpstr, "[competitor]", App.dictionary(tstart));
			tmpstr = App.ReplaceString(tmpstr, "[transportType]", GetTransportName(playerstat_currentTransport + 1));
			tmpstr = App.ReplaceString(tmpstr, "[townName]", App.dictionary(townData[gCurrentTown][0]));
			break;
		default:
			break;
		}
		PopupAddLines(tmpstr);
		PopupActivate(-1,-1);
		gTipStatus[tipType] = false;
	}
	
	/**
	 * Sets the forward label and target. Label id 1 gets no on-screen button, so screens using it
	 * keep only the hardware softkey.
	 */
	public static void setLeftKey(int mn1, int mn2) {
		if(Config.USE_POINTER && (mn1 != 1)) {
			butLeft = true;
		}
		softkeyFwd = mn1;
		targetFwd = mn2;
	}

	/**
	 * Sets letterIdx to the position of slot mi's letter in its alphabet, or 0 if the letter is
	 * not there. Slot 0 uses the first alphabet.
	 */
	private static void setLetterIndex(int mi) {
		letterIdx = 0;
		char[] alChr;
		if(mi == 0)
		{
			alChr = allowedChars1;
		} else {
			alChr = allowedChars2;
		}
		
		char myChar = nameChr[mi];
		for(int ll=0;ll < alChr.length;ll++)
		{
			if(myChar == alChr[ll])
			{
				letterIdx = ll;
				break;
			}
		}
	}
	
	static void setMenuItem(int TextNum, int MenuNum) {
		setMenuItem(App.dictionary(TextNum), MenuNum);
	}

		/**
		 * Adds a selectable button line with target MenuNum, using font 2 on single-medium-font
		 * builds and font 1 otherwise.
		 */
		static void setMenuItem(String tmpstr, int MenuNum) {
			if(Config.SINGLE_MEDIUM_FONT ) {
				vMenuText.addElement(Gfx.hfont[2].getFromString(tmpstr));	
			} else {
				vMenuText.addElement(Gfx.hfont[1].getFromString(tmpstr));
			}
			vTarget.addElement(MenuNum);
		}
	
	/**
	 * Stores the label base, builds the label with step 0 (which also wraps an out-of-range
	 * value), copies the value to App without rebuilding, and adds a line tagged as an option.
	 */
	static void setMenuOption(int TextNum, int OpitonNum) {
		menuOptionText[OpitonNum] = TextNum;
		setOptionValue(OpitonNum, 0);
		UpdateOption(OpitonNum, false);
		vMenuText.addElement(menuOptionString[OpitonNum]);
		vTarget.addElement(0x80000 | OpitonNum);
	}
	
	static void setMenuStats(int TextNum, String tmpstr) {
    	bTextScreen = true;
    	vMenuText.addElement(Gfx.hfont[4].getFromString(App.dictionary(TextNum)));
    	// 0x30000 is ITEMFLAG_TEXTLINE | ITEMFLAG_LEFTPAIR and 0x50000 is ITEMFLAG_TEXTLINE |
    	// ITEMFLAG_RIGHTPAIR, so label and value share one text row at the left margin and the
    	// right edge.
    	vTarget.addElement(0x30000);
    	vMenuText.addElement(Gfx.hfont[4].getFromString(tmpstr));
    	vTarget.addElement(0x50000);
    	lineCount++;
	}
	
	static void setMenuText(int TextNum) {
		setMenuText(App.dictionary(TextNum));
	}

		/**
		 * Wraps the text to textWidth in font 4 and tags every resulting line as text.
		 * textSplitLines sets lineCount for the tagging loop.
		 */
		static void setMenuText(String TextStr) {
        	bTextScreen = true;
        	textSplitLines(TextStr, textWidth, vMenuText, 4);
        	// New line(s) have been added to the text array
        	for(int lineNum=0;lineNum < lineCount; lineNum++) {
        		vTarget.addElement(0x10000);
        	}
		}
	
	/**
	 * Titles 42 and 43 take Config.moregamestr. Title 41 shows entry 15 in demo builds and
	 * otherwise appends the player's name.
	 */
	static void setMenuTitle(int TitleNum) {
    	bShowTitle = true;
    	String tmpstr;
		if((TitleNum != 43)&&(TitleNum != 42)) {
			tmpstr = App.dictionary(TitleNum);
		} else {
			tmpstr = Config.moregamestr;
		}
		if(TitleNum == 41)
		{
			if(Config.demomode) {
				tmpstr = App.dictionary(15);
			}
			else
			{
				// Add player name
				tmpstr = tmpstr + gUserName;
			}
		}
		txt_title = Gfx.hfont[0].getFromString(tmpstr);
	}

	/**
	 * Steps option ItemNum by dir with wrap-around and rebuilds its "< label >" text. With range
	 * 13, value 12 plus 1 becomes 0, and value 0 minus 1 becomes 12.
	 */
	static void setOptionValue(int ItemNum, int dir) {
		int ty = menuOptions[ItemNum] + dir;
		byte tmpmax = option_range[ItemNum];
		if(ty < 0) ty = tmpmax - 1;
		if(ty >= tmpmax) ty = 0;
		menuOptions[ItemNum] = ty;
		String tmpstr = "< " + App.dictionary(ty + menuOptionText[ItemNum]) + " >";
		if(Config.SINGLE_MEDIUM_FONT) {
			menuOptionString[ItemNum] = Gfx.hfont[2].getFromString(tmpstr);
		} else {
			menuOptionString[ItemNum] = Gfx.hfont[1].getFromString(tmpstr);
		}
	}

	/**
	 * Unlike setLeftKey, any back key gets an on-screen button under a pointer.
	 */
	static void setRightKey(int mn1, int mn2) {
		if(Config.USE_POINTER) {
			butRight = true;
		}
		softkeyBack = mn1;
		targetBack = mn2;
	}
	
	/**
	 * Answers the MI_IF_SET and MI_IF_NOT tests in menu data. Flags without a case return false.
	 */
	private static boolean testFlag(int flagNum) {
		boolean ret = false;
		switch(flagNum) {
		case FLAG_CASHGAME:// Is cashgame ?
			ret = (gGameType == 551) ? true : false;
			break;
		case FLAG_QUICKPOKER:// Is quick poker ?
			ret = gIsQuickPoker;
			break;
		case FLAG_EXITURL:
			ret = Config.hasexiturl;
			break;
		case FLAG_CONNECTED:
			ret = Config.chatEnabled;
			break;
		case FLAG_SIMPLESOUND:
			ret = (BoxALMidlet.bInfSFXOn && !BoxALMidlet.bInfBeepsOn) ? false : true;
			break;
		case FLAG_TOUCHBUTTONS:// Has touch buttons?
			ret = Config.USE_TOUCH_BUTTONS ? true : false;
			break;
		case FLAG_MENUEXIT:
			ret = true;
			break;
		default:
			break;
		}
		return ret;
	}

	/**
	 * Adds the trimmed slice from start to end of s as one line in splitFont to splitVector and
	 * counts it.
	 */
	private static void textAddLine(String s, int start, int end)
	{
		String tmp = BoxFont.substring(s, start, end);
		splitVector.addElement(Gfx.hfont[splitFont].getFromString(tmp.trim()));
		lineCount++;
	}
	
	public static int textGetStringWidth(int font, String s, int start, int end)
	{
		return (Gfx.hfont[font].stringWidth(BoxFont.substring(s, start, end)));
	}
	
	/**
	 * Word-wraps rawText to maxWidth, appending lines to linesArray and setting lineCount to how
	 * many were added. Control characters and '|' force breaks, and spaces are break points. With
	 * a 10-character width, "one two three|four" gives "one two", "three" and "four".
	 */
	public static void textSplitLines(String rawText, int maxWidth, Vector_ByteArray linesArray, int font)
	{
		splitVector = linesArray;
		splitFont = font;
		lineCount = 0;
		int position = 0;
		boolean gotLineBreak = false;
		int lastSpace;
		int lineStart = 0;
		lastSpace = 0;
		while(position < rawText.length()) {
			char c = rawText.charAt(position);
			// Ordinary characters just advance, and each space or break character decides whether
			// text up to here fits.
			if((c > ' ') && (c != '|')) { // Not a break character?
				position++;    				
			} else {
				if((c < ' ') || (c == '|')) // is break character?
				{
					gotLineBreak = true;
				} else if(position == lineStart) { // Is a space at the start of a line?
					position++;
					lastSpace = position;
					lineStart = position;
					continue;
				}
				int entryWidth = 0;
				entryWidth = textGetStringWidth(font, rawText, lineStart, position);
				// Too wide: emit up to the last space and repeat until the remainder fits. When
				// the line has no space, lastSpace equals lineStart and the word is cut at the
				// current position.
				while(entryWidth > maxWidth)
				{

				    if(lineStart == lastSpace) {
				    	lastSpace = position;			// Need to break mid word - or there's a long word.text etc
				    }
					textAddLine(rawText, lineStart, lastSpace);
				    if(rawText.charAt(lastSpace) == ' ') {		// Skip the space at the break
				    	lastSpace++;
				    	lineStart = lastSpace;
				    } else {
				    	lineStart = lastSpace;
				    }
			        // See if we can write more...
				    if(position > lineStart)
				    {
				    	entryWidth = textGetStringWidth(font, rawText, lineStart, position);				    	
				    } else {
				    	entryWidth = 0;				    	
				    }
				    // If a forced break found nothing left after wrapping, the break is dropped so
				    // no empty line is added.
				    if(entryWidth == 0)	// Nothing left before this break
				    {
				    	gotLineBreak = false;
				    	lastSpace = position;
				    } else {
				    	lastSpace = position;
				    }
				}
				if(gotLineBreak) { // Is break line?
					// End of line
					textAddLine(rawText, lineStart, position);
					lineStart = position + 1;
					lastSpace = position + 1;			// Block the space being added to next line
					gotLineBreak = false;
				} else	{
					// With no forced break, this space becomes the latest place to wrap.
					lastSpace = position;			// Allow the next char to start a new line 
				}
				position++;
			}
			
		}
		
		// Flushes the tail. If it is too wide it is split once at the last space before the
		// remainder is added.
		if(position > lineStart) {
	        // See if we can write more...
		    if(textGetStringWidth(font, rawText, lineStart, position) > maxWidth)
		    {
		    	if(lineStart < lastSpace) {
					textAddLine(rawText, lineStart, lastSpace);
					lineStart = lastSpace+1;
		    	}
		    }
		    if( lineStart < position) {
		    	textAddLine(rawText, lineStart, position);
		    }
		}
	}

	/**
	 * Either left or right (0x10001 | 0x40002 = 0x50003) flips gender between 300 and 301 with
	 * XOR.
	 */
	public static void updateGender()
	{
	    if((dbk & 0x50003) != 0) { // Left or right?
	    	gender = gender ^ 1; 
	    }
	}
 
	/**
	 * Edits the name one letter at a time. Up and down cycle the last letter with accelerating
	 * repeat, left removes the last letter, and right adds one, keeping between 1 and MAX_CHARNAME
	 * letters.
	 */
	public static void updateNewPlayer() {
	    repeatTime += (long) App.time_taken;
	    nameFlicker += App.time_taken;
	    if(nameFlicker >= FLICKTIME)
	    {
	    	nameFlicker = 0;
	    	nameCol = nameCol ^ 1;		// To help draw names
	    }
		char[] alChr;
	    // mi is the last letter, and only that slot changes. Slot 0 cycles the capitals, later
	    // slots the second alphabet.
	    int mi = (nameLen-1);
		if(mi == 0)
		{
			alChr = allowedChars1;
		} else {
			alChr = allowedChars2;
		}
	    if(repeatTime >= repeatDelay)
	    {
	    	if((keys & 0x100008) != 0) { // down
		    	if(letterIdx == 0) {
		    		letterIdx = alChr.length - 1; 
		    	} else {
			    	letterIdx--;		    		
		    	}
		    	nameChr[mi] = alChr[letterIdx];
		    	repeatTime = 0;
		    	// Hold to speed up...
		    	if(repeatDelay > REP_FASTEST)
		    	{
		    		repeatDelay -= REP_DECAY;
		    	}
	    	} else if((keys & 0x4004) != 0) { // up
		    	if(letterIdx == alChr.length-1) {
		    		letterIdx = 0; 
		    	} else {
			    	letterIdx++;		    		
		    	}
		    	nameChr[mi] = alChr[letterIdx];
		    	repeatTime = 0;
		    	// Hold to speed up...
		    	if(repeatDelay > REP_FASTEST)
		    	{
		    		repeatDelay -= REP_DECAY;
		    	}
	    	} else {
	        	// With neither key held, both timers reset to the first delay so the next press
	        	// acts at once and the speed-up starts over.
	        	repeatTime = REP_FIRST_DELAY;
	    		repeatDelay = REP_FIRST_DELAY;
	    	}
	    }
	    // The removed slot is set to 0 so a later add fills it fresh. A name never drops below one
	    // letter.
	    if(((dbk & 0x10001) != 0) && (mi > 0)) { // left - remove last letter
           	nameChr[mi] = 0;
           	nameLen--;
        	setLetterIndex(mi - 1);
	    } else if(((dbk & 0x40002) != 0) && (mi < MAX_CHARNAME - 1)) { // right - add a letter
    		mi++;
    		nameLen++;
	    	// An empty slot starts with the second alphabet's letter at the current letterIdx. A
	    	// slot still holding a letter keeps it and looks up its index.
	    	if(nameChr[mi] == 0)
	    	{
	    		nameChr[mi] = allowedChars2[letterIdx];
	    	}
	    	else
	    	{
	    		setLetterIndex(mi);		    		
	    	}
		}
	}

	/**
	 * Rewards grid input. While a medal is enlarged any key or tap closes it. Otherwise taps or
	 * arrow keys move the cursor, and selecting an unlocked medal enlarges it.
	 */
	public static void updateRewards() {
		if(!Config.IS_LANDSCAPE) {
		}
		if(bigMedal >= 0) {
			boolean bTapped = false;
		    if(Config.USE_POINTER && App.isPspPointer() && App.pointTapped(0,0, canvas_width, canvas_height)) {
        		rewardID = -1;
        		bTapped = true;
			}
			if((App.dbkeys != 0) || bTapped) {
				// Close the medal view
				bigMedal = -1;
				medalStr1 = null;
				medalStr2 = null;
			}
		} else {
			int wasID = -1;
		    if(Config.USE_POINTER && App.isPspPointer()) {
				// Pointer reading...
				BoxImage img = Gfx.image[8];
				int tw,th;
    			tw = img.getElementWidth(0);
    			th = img.getElementHeight(0);
				
				int tx,ty;
				// Tap position is made relative to the grid's top-left, as drawn by drawRewards.
				// With tw 20 and midx 120 the grid starts at 60, so a tap at x 105 falls in column
				// 2.
				tx = App.tapX - (canvas_midx - ((tw * 6) / 2));
				ty = App.tapY - menuYtop;
				
				int rx,ry;
				if((tx >= 0) && (ty >= 0))
				{
					rx = tx / tw;
					ry = ty / th;
					if((rx < 6) && (ry < 4)) 
					{
						wasID = (ry * 6) + rx;
						rewardID = wasID;
					}
				}
			} else {
				// On key devices, select acts on the current cell. Arrows clamp to the 6 by 4 grid
				// without wrapping.
				if((App.dbkeys & 0x20210) != 0) { // select
					wasID = rewardID;
				} else {
					if((App.dbkeys & 0x4004) != 0) { // up
						if(rewardY > 0) rewardY--;
					}
					if((App.dbkeys & 0x100008) != 0) { // down
						if(rewardY < 3) rewardY++;
					}
					if((App.dbkeys & 0x10001) != 0) { // left
						if(rewardX > 0) rewardX--;
					}
					if((App.dbkeys & 0x40002) != 0) { // right
						if(rewardX < 5) rewardX++;
					}
					rewardID = (rewardY * 6) + rewardX; 
				}
			}
			// Locked medals and taps outside the grid do nothing.
			if((wasID >= 0) && (playerstat_medalsUnlocked[wasID])) {			
				// Medal is selected
				initMedal(wasID);   	// Initialises bigMedal
			}
		}
	}

}
