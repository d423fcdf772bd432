/*
 * Runs the game's main loop as a state machine: threadFrame advances one step per frame, paint
 * draws the current state, and the key and pointer callbacks feed the shared static input fields.
 * A state change is only requested through setGameState and takes effect at the start of the next
 * threadFrame, which releases the old state and initialises the new one. Loading states spread
 * their work over many frames, counting with gsCounter and filling the progress value bar, then
 * request the next state. Settings are kept in save slots, and a suspend freezes play until a key
 * or a tap resumes it.
 */
package c2ma.android.GovernorOfPoker.qhd3;

import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/*
App
 */
public class App extends BoxALApplication{
    public static final int KEY_QUEUE_MAX = 16;
	public static Table pTable;
	public static Town pTown;
    /**
     * The order of these numbers matters: applicationSuspend does nothing while game_state is
     * below GAMESTATE_MENUS, and each loading state finishes by requesting game_state+1, so
     * LOADTOWN, LOADTABLE and LOADRESULT must sit just before their view states.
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

	/**
	 * Byte offsets within the general save record: the version byte, then one byte each for sound,
	 * vibration and hints, with the user id starting at offset 5.
	 */
	static final int  SD_VERSION = 0;
	static final int  SD_SOUND = 1;
	static final int  SD_VIBRATION = 2;
    static final int  SD_HINTS = 3;
    static final int  SD_SPAREOPT_4 = 4;
    static final int  SD_USER_ID = 5;
    static final int  SD_USER_ID_LEN = 32;
    /**
     * Equals 5 + 32 = 37, the length of the record that SD_SaveGeneral writes.
     */
    static final int  SD_GENERAL_LEN = (SD_USER_ID + SD_USER_ID_LEN);    
    /**
     * SD_LoadGeneral ignores a stored record whose first byte differs from this, so changing it
     * makes every earlier save fall back to defaults.
     */
    static final byte SAVE_VERSION = 12;    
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
    static final int TIME_SPLASH_MINIMUM =  4000;
    static final int TIME_INTRO_MINIMUM =    4000;
    static final int TIME_OUTRO_MINIMUM =     4000;
	static final int  EDIT_BUILDING = 1;
	static final int  EDIT_VILLAGER = 2;
	static final int  EDIT_SPRITE = 3;
	static final int  DELETE_SPRITE = 5;
	static final int  FLIP_IMAGE = 6;
	static final int  CREATE_CURSOR = 7;

 //keys
	static final int  GKEY_NUMBER = 0x3FF000;
	/**
	 * Digit keys take one bit each, 0x1000 shifted left by the digit, which is exactly how
	 * keyPressed and keyReleased compute them; GKEY_NUMBER is the OR of all ten.
	 */
	static final int  GKEY_0 = 0x1000;
	static final int  GKEY_1 = 0x2000;
	static final int  GKEY_2 = 0x4000;
	static final int  GKEY_3 = 0x8000;
	static final int  GKEY_4 = 0x10000;
	static final int  GKEY_5 = 0x20000;
	static final int  GKEY_6 = 0x40000;
	static final int  GKEY_7 = 0x80000;
	static final int  GKEY_8 = 0x100000;
	static final int  GKEY_9 = 0x200000;
	static final int  GKEY_LEFT = 0x01;
    static final int  GKEY_RIGHT = 0x02;
	static final int  GKEY_UP = 0x04;
	static final int  GKEY_DOWN = 0x08;
	static final int  GKEY_DIRKEY = 0x0F;
    static final int  GKEY_FIRE =  0x10;      // center
	static final int  GKEY_A = 0x20;
	static final int  GKEY_B = 0x40;
	static final int  GKEY_C = 0x80;
	static final int  GKEY_D = 0x100;
    static final int  GKEY_SOFT1 = 0x200;     // left softkey
    static final int  GKEY_SOFT2 = 0x400;     // right softkey
	static final int  GKEY_BACK = 0x400;      // right softkey alias
    /**
     * These masks combine several single-key bits so that one test such as (dbkeys & GKEY_USE) !=
     * 0 accepts any of them; here 0x020010 is GKEY_5 | GKEY_FIRE.
     */
    static final int  GKEY_USE =  0x020010;   // fire or 5
    static final int  GKEY_SELECT =  0x020210;   // soft1, fire or 5
    static final int  GKEY_SELECT_NO5 =  GKEY_SOFT1+16;   // soft1 or fire
    static final int  GKEY_ANYKEY =  0x020610 ;   // fire, 5 or either softkey
    /**
     * Each direction pairs an arrow bit with its keypad digit: LEFT with 4, RIGHT with 6, UP with
     * 2 and DOWN with 8.
     */
    static final int  GKEY_DIR_LEFT =  GKEY_LEFT+0x010000;
    static final int  GKEY_DIR_RIGHT =  GKEY_RIGHT+0x040000;
    static final int  GKEY_DIR_UP =  GKEY_UP+0x004000;
    static final int  GKEY_DIR_DOWN =  GKEY_DOWN+0x100000;
    static final int  GKEY_GAMEACTION_D =  0x400000;
    static final int  GKEY_GAMEACTION_C =  0x800000;
    static final int  GKEY_CLEAR =  0x2000000;
    static final int  GKEY_TOUCH =  0x4000000;
    static final int  GKEY_TAB =  0x10000000;
    static final int  GKEY_QWERTY =  0x08000000;
    static final int  GKEY_ESCAPE =  0x08000000;
    static final int  GKEY_DO_ACTION =  0x20000000;
    static final int  GKEY_CANCEL_ACTION =  0x40000000;
    /**
     * 0x15400F is the four arrow bits plus GKEY_2, GKEY_4, GKEY_6 and GKEY_8.
     */
    static final int  GKEY_ANY_DIR =  0x15400F;    
    static final int  GKEY_MOREDIRKEYS = 0x043DE00F;	  // it's the keys, LEFT, RIGHT, UP, DOWN plus
                                                     //   number keys 1-4, 6-9 and touch
    static final int  GKEY_DOUBLETAP =  0x01000000;

	static final int  SAVESLOT_GENERAL = 0;
	static final int  SAVESLOT_CAREER = 1;
    static final int  SAVESLOT_TABLEGAME = 2;
	static final int  SAVESLOT_TOTALSLOTS = 3;
	public static int [][] GameStatistics;
    static final int DOUBLE_TAP_TIME = 500;
    static final int MAX_DOUBLETAP_TIME = 400;
    static final int TOGGLE_HUD=4;	
	static final int ORDER_DIGIT=100 ;    
    static BoxImage iSplash;
	static int[] langset;
	private static String[][] preload = null;
    private static Random myRand;
	
	/**
	 * Digits typed on the keypad are buffered in keyQueue in arrival order; keyQueueLen counts the
	 * valid entries from index 0.
	 */
	public static int keyQueueLen;
	static int movedX,movedY;

	static short splashnum;
	static int bar = 0;
	static int cheat_rec;
	static int cheat_flags;
	static int numlangs;
	static boolean loadmessage;
	static boolean bPspKeypadOpen;
	static boolean bPspKeypadWasOpen;
	public static int softkeyPspOffset;
	public static int buttonPspInvisible = 0;
    /**
     * -1 means no state change is pending; any other value is applied by UpdateGameState at the
     * next frame.
     */
    static int requestedState = -1;
    public static int[] keyQueue = new int[KEY_QUEUE_MAX];

    public static boolean bHelpForPointer = true;
	/**
	 * tapX and tapY hold the last press position until a pointTapped call consumes it or
	 * touchUpdate expires it, and are -1 when there is no pending tap.
	 */
	static int tapKey;
	static int touchKey;
	static long tapTime;
	static int tapCount;
	static boolean bDoubleTap = false;
	static int touchOffset;
	static int dragX,dragY;
	static int tapX,tapY;
	static boolean bPtrTouching;
	static int canvas_width;
	static int canvas_height;
	static int canvas_midx;
	static int canvas_midy;

 //application vars
	static int gsCounter;
	static int game_state;
	static int nextitem;
	/**
	 * keys holds the buttons currently held, lkeys the previous frame's keys, and dbkeys only
	 * those newly pressed this frame, plus soft key and double-tap bits.
	 */
	static int keys;
	static int keyspressed = 0;
	static int lkeys;   
	static int loadCount;
	static int old_soft1, old_soft2;
	static int dbkeys;
	static int dtap_lastkeys;
	static long dtap_lasttime;
	static boolean dtap_hold = false;
	static int editKey = 0;
    static int langSelect;
    static int numtoload;
	static int frameCount;
	static int anim_speed = 2;
	static String debugLoad;

	static int soundFlag;
	static int vibrateFlag;
	static int hintsFlag;

	static byte[] soft1_str = null;
	static byte[] soft2_str = null;
	static int soft1 = -1;
	static int soft2 = -1;
	static int soft1_w, soft2_w;
	static int soft_ypos = 0;
	static int soft_col = 0xFFFFFF;

	static long starttime;
	static long pause_starttime;
	static long pause_time;
	static long time_current = 1L;
	static int time_taken;
	static long MINIMUM_LOADING_TIME = 3000L;

	/**
	 * -1 during start-up, 0 when running, and 1 while suspended; only a value above 0 shows the
	 * suspend screen and blocks play.
	 */
	static int suspended = 0;
	static boolean bUnlockAll = false;
	static int dont_check_hide_notify = 0;
	/**
	 * stillPainting makes threadFrame skip a frame while a paint is running, and needsPaint, set
	 * at the end of each frame, lets paint skip redrawing when no frame has run since.
	 */
	private static boolean firstPaint = true;
	private static boolean stillPainting = false;
	private static boolean needsPaint = true;
	private static int first_res = 0;

	private long startTime;

    static long checkTime;
    static boolean SoftKey1_pressed=false;
    static boolean SoftKey2_pressed=false;
	
	
	/**
	 * Starts in GAMESTATE_INIT at step 0, so the first frames run initialLoad.
	 */
	public App(){
		game_state = 0;
		gsCounter=0;
	}

	
	static void Break(){
 		debug("Hit a Break");
	}

	static void DrawSoftKey(Graphics g, byte [] chK, int x, int y, int fnt, int alg){
		Gfx.hfont[fnt].drawString(g,chK, x, y, alg, false);
	} 

	/**
	 * Text is dictionary entry 12 followed by entry 14 when the pointer is in use, or entry 13
	 * otherwise, wrapped to five eighths of the screen width and centred.
	 */
	static void DrawSuspendScreen(Graphics g){
		Gfx.ClearScr(g, 0);
		String gameSuspended=dictionary(12)+"\n";
		if (Config.USE_POINTER && isPspPointer())
			gameSuspended+=dictionary(14);
		else
			gameSuspended+=dictionary(13);
		(Gfx.hfont[4]).drawStringWrapped(g,gameSuspended, canvas_midx, canvas_midy, (canvas_width*5)/8, 1 );
	}


	static void EnableVibration(boolean onOff)	{
	}

    /**
     * Removes and returns the oldest queued digit, shifting the rest down one place, or returns -1
     * when the queue is empty.
     */
    public static int GetNumberKey(){
        int buttonPressed=-1;
        if (keyQueueLen>0) {
            buttonPressed=keyQueue[0];
            keyQueueLen--;
            for(int j=0;j<keyQueueLen;j++)
                keyQueue[j]=keyQueue[j+1];//push queue
        }
        return buttonPressed;


    }
	/**
	 * Requests both menu graphics lists and records how many items are queued, so the
	 * GAMESTATE_LOADMENU steps can load them one per frame.
	 */
	static void InitLoader(){
		Gfx.RequestListedGFX(Menus.menuPermGFX,4);
		Gfx.RequestListedGFX(Menus.menuGFX,0);
        bar = 0;
        nextitem = 0;
		numtoload = Gfx.CountRequestedGFX();
	}
	
	static void LoadLang(int tne) 
	{
		bab_init("/language", null, tne);				
		setTextLanguage(tne);
        Config.getPropertiesPostLanguage(tne);
        suspended=0;
	}

    /**
     * A digit that arrives while all 16 places are full is dropped.
     */
    public static void QueueNumberKey(int dig){
        if (keyQueueLen<KEY_QUEUE_MAX)
           keyQueue[keyQueueLen++]=dig;//enqueue
    }

	/**
	 * Only the first match is replaced; for example ReplaceString("a %s b %s", "%s", "x") gives "a
	 * x b %s", and a string without the key comes back unchanged.
	 */
	public static String ReplaceString(String aStr, String aKey, String aNew)
	{
		int keyPos = aStr.indexOf(aKey);
		
	    if(keyPos >= 0)// key exists
		{
	         aStr = aStr.substring(0,keyPos) +         //part without the key combination
	                  aNew +                            //new replacement
	                  aStr.substring(keyPos+aKey.length()); //rest of string after key
	    }
	    return aStr;
	}


    public static void ResetKeyQueue(){
        keyQueueLen=0;
    }

	
	/**
	 * Sets default settings before any load: sound and vibration off, hints and tips on, and no
	 * career started; SD_Load then overwrites them from a valid save.
	 */
	static void SD_Init(){
		allocateSaveSlots(SAVESLOT_TOTALSLOTS);
        soundFlag = 0;
        Snd.EnableSound(false);
        vibrateFlag = 0;
		hintsFlag=1;
		Globals.gTips=true;
		Globals.gCareerStarted=false;
	}
	
	static void SD_Load(){
	   // A missing or outdated general record, or demo mode, writes the current defaults back and
	   // saves fresh career data; otherwise the stored career is loaded.
	   if (!SD_LoadGeneral()||Config.demomode) {
		 SD_SaveGeneral();
		   Globals.SaveCareerData();
	   } else 
		   Globals.LoadCareerData();
	}


	static boolean SD_LoadGeneral(){
		byte [] data = loadData(SAVESLOT_GENERAL);
		boolean result=false;

		// A null record or a version byte other than SAVE_VERSION leaves the defaults in place and
		// reports false.
		if ((data != null) && (data[SD_VERSION] == SAVE_VERSION)){
			
			// set the data
			soundFlag =data[SD_SOUND];
			vibrateFlag =data[SD_VIBRATION];
			hintsFlag=data[SD_HINTS];
			Globals.gTips=hintsFlag!=0;
			result=true;		
		}
		
		return result;
	}
	static void SD_LoadStatistics(){
	}

	
	static void SD_SaveGeneral(){
        // The user id bytes stay zero; only the version and the three option bytes carry values.
        byte [] data = new byte [37];
		data[SD_VERSION] = SAVE_VERSION;
		data[SD_SOUND] = (byte)soundFlag;
		data[SD_VIBRATION] = (byte)vibrateFlag;
		data[SD_HINTS] = (byte)hintsFlag;
        data[SD_USER_ID] = 0;
		saveData(SAVESLOT_GENERAL, data);
	}

	
	static void  SD_SaveStatistics(){
	}


	static void SetScreenSize(int w, int h){
		canvas_width = w;
		canvas_height = h;
		canvas_midx = canvas_width / 2;
		canvas_midy = canvas_height / 2;
        // Landscape means width/height is at least 9/8 and portrait means height/width is at least
        // 9/8, checked in integers; 480x320 gives 3840 >= 2880, so landscape and not portrait,
        // while a nearly square screen is neither.
        Config.IS_LANDSCAPE = canvas_width*8 >= canvas_height*9;
        Config.IS_PORTRAIT = canvas_height*8 >= canvas_width*9;
        BoxImage.initScreenArea(canvas_width,canvas_height);
        BoxImage.resetCullArea();
	    Menus.ScreenChanged(game_state==GAMESTATE_MENUS);
	}

	/**
	 * A tag is a dictionary index; 0 or less hides that soft key. The label is rendered in lower
	 * case and its width cached only when the tag changes, so repeat calls with the same tags cost
	 * nothing.
	 */
	static void SetSoftkeyTags(int tagLeft, int tagRight){
		BoxFont f=Gfx.hfont[getSoftkeyFont()];
		if (tagLeft != soft1){
			soft1 = tagLeft;
		    if (tagLeft > 0){
			   soft1_str = f.getFromString(dictionary(soft1).toLowerCase());
			   soft1_w = f.getWidth(soft1_str);					   
		    }
			else 
			   soft1_str = null;
		}

		if (tagRight != soft2){
			soft2 = tagRight;
			if (tagRight > 0){
			   soft2_str = f.getFromString(dictionary(soft2).toLowerCase());
			   soft2_w = f.getWidth(soft2_str);					   
			}
			else 
				soft2_str = null;
		}
	}


    /**
     * Runs at the start of threadFrame, so the old state is always released before the new one is
     * initialised.
     */
    static void UpdateGameState(){
        if(requestedState >= 0){
			debug("UpdateGameState: " + requestedState);
			gameState_Release(game_state);
			gameState_Init(requestedState, game_state);
			requestedState = -1;
        }
    }

	/**
	 * Returns a new array holding aData followed by the bytes of anUp in the platform default
	 * encoding; neither input is changed.
	 */
	static byte[] addStringToByte(byte [] aData, String anUp){
		byte [] result;
		byte [] addByte = anUp.getBytes();
		result = new byte[aData.length + addByte.length];
		for(int i = 0; i < result.length; i++){
			if(i < aData.length)
				result[i] = aData[i];
			else
				result[i] = addByte[i - aData.length];
		}
		return result;
	}


	/**
	 * Clears the bit it finds, so only the first check in a frame sees the press.
	 */
	public static boolean checkLeftSoftKey()
	   {
		if ((dbkeys&GKEY_SOFT1)!=0)
		   {
		    dbkeys&=(~GKEY_SOFT1);
		    return true;
		   }
		return false;
	   }

	
	public static boolean checkRightSoftKey(){
		if ((dbkeys&GKEY_SOFT2)!=0)
		   {
		    dbkeys&=~GKEY_SOFT2;
		    return true;
		   }
		return false;
	   }


	static void debug(String s){
	}


	/**
	 * Setting game_state first keeps later frames on the exit path while the midlet shuts down.
	 */
	static void exitRequested(){
		game_state = GAMESTATE_EXIT; 
		dont_check_hide_notify = 3;
		BoxALMidlet.iBoxALMidlet.destroyApp(false);
        notifyDestroyed();
	}

	/**
	 * Every state entry resets gsCounter to 0 and hides both soft keys, so each state starts from
	 * its first step and sets its own soft key labels.
	 */
	static void gameState_Init(int aState, int anOldState){
		game_state = aState;
		gsCounter = 0;
		SetSoftkeyTags(0,0);
		switch (game_state){
            case GAMESTATE_GO_URL:  
                SetSoftkeyTags(0,0); 
            break;
            case GAMESTATE_EXIT:  
                Gfx.loadLogo_C2M();
				// With an exit link, the left soft key offers it and the right one quits, and the
				// logo stays for the full outro time; without one it stays for half, 2000 ms.
				if (Config.hasexiturl){
					if (Config.demomode) 
				       SetSoftkeyTags(5,2);
					else
				       SetSoftkeyTags(42,2);
				    checkTime = timeInMillis() + TIME_OUTRO_MINIMUM;
				}
				else
				{
					SetSoftkeyTags(0,0);
				    checkTime = timeInMillis() + TIME_OUTRO_MINIMUM/2;
				}
            break;
            case GAMESTATE_MENUS:
				releaseTable();
			    releaseTown();
                Menus.Init(1);
            break;
            // The table is released before the town is built, and the table case below releases
            // the town, so switching between them frees the previous scene first.
            case GAMESTATE_LOADTOWN: 
			    releaseTable();
			    pTown = new Town();
		        pTown.Load(); 
                bar =0;
            break;
            case GAMESTATE_TOWNPAUSED: 
                Menus.Init(2);
            break;
            case GAMESTATE_LOADTABLE: 
			    releaseTown();
			    pTable = new Table();
		        pTable.Load(); 
                bar =0;
            break;
            case GAMESTATE_TABLEPAUSED: 
               Menus.Init(3);
            break;
            case GAMESTATE_LOADRESULT: 
               Menus.LoadResult();
               bar=0;
            break;
		}
	}


	static void gameState_Release(int state){
		switch (state){
        case GAMESTATE_INIT: 
            iSplash = null;
            break;
        case GAMESTATE_MENUS:
			Menus.menuRelease();
	     break;
		}
	}

	static String getPostStrLeft(){
	   return " - "+"X";
	}
	static String getPostStrRight(){
	   return " - "+"O";
	}

    /**
     * Both random helpers use the generator that appInit creates, so neither may be called before
     * appInit.
     */
    public static int getRandom(){
        return myRand.nextInt();
    }

	static int getSoftkeyFont(){
		return (Config.SINGLE_MEDIUM_FONT ? 2: 1);
	}

    /**
     * Runs one step per frame, chosen by gsCounter, so the logo keeps being painted during
     * start-up loading. Steps 0 to 8 always advance, step 9 repeats until every font is loaded,
     * and step 12 requests the menu loader.
     */
    private void initialLoad(){
		Config.SINGLE_MEDIUM_FONT |= BoxALMidlet.bInfFontSingle;
        Config.SIMPLE_TABLE |= BoxALMidlet.bInfSimpleDrawing;
        Config.SIMPLE_TABLE_LOGO |= BoxALMidlet.bInfSimpleDrawing;
		
        switch(gsCounter)
		{
            case 0:
                suspended = -1;
                loadCount = 0;
                appInit();
                Gfx.loadLogo_C2M();
                // checkTime marks the start of the logo sequence that myPaint and the menu loader
                // time themselves from.
                checkTime = timeInMillis();
                ++gsCounter;
            break;
            case 1:       
                Config.loadAppProperties();
				BoxImage.initialise("/res.dat");
                Gfx.InitImageList(6);
                ++gsCounter;
            break;
            case 2:         
                Gfx.LoadGFX(0);                 
                loadCount = 1;
                ++gsCounter;
            break;
            case 3:         
		        Gfx.LoadGFX(19);  
		        Gfx.LoadGFX(20);
		        Gfx.LoadGFX(21);                 
                ++gsCounter;
            break;
            case 4:
                Gfx.LoadGFX(2);
                ++gsCounter;
            break;
            case 5:        
                Gfx.LoadGFX(3);     
                ++gsCounter;
            break;
            case 6:
                Gfx.LoadGFX(4);     
                ++gsCounter;
            break;
            case 7:
                Gfx.LoadGFX(5);     
				Gfx.InitLoadScreen();
                loadCount = 2;
                ++gsCounter;
            break;
            case 8:
				debug("InitFonts()");
                Gfx.InitFonts(6);  
                bar = 0;
                ++gsCounter;
            break;
            case 9: //LOAD FONT
                if (Gfx.InitFont())				
                    ++gsCounter;
				// Progress is scaled to 0..255 from the fonts loaded so far.
				bar = 255*Gfx.font_loaded / Gfx.font_total;
			break;
            case 10:
				debug("SD_Init()");
	            SD_Init();
	            SD_Load();
                ++gsCounter;
            break;
            case 11:
				debug("InitSound()");
				 Snd.InitSound();
				debug("--------");
				 
                ++gsCounter;
            break;
            case 12:
                setGameState(GAMESTATE_LOADMENU);
            break;
        }
    }
	
	
	static boolean isKeyboardOpen(){
		String slideKeyboard = getAppProperty("KEYBOARDHIDDEN");
		return (slideKeyboard!=null && slideKeyboard.equals("open"));				
	}


	static boolean isPspPointer(){
		return true;
	}


	
	public static int numberPressed(){
		return GetNumberKey();
	}

	static boolean pointHoverOver(int x1, int y1, int x2, int y2){
		return false;
	}

    /**
     * Tests the live pointer position against a box that includes x1, y1 and excludes x2, y2, and
     * only while a press is held.
     */
    static boolean pointOver(int x1, int y1, int x2, int y2){
		boolean over;
	    over = (bPtrTouching)&& ( pointerX >= x1) && (pointerX < x2)&& (pointerY >= y1)&&(pointerY < y2) ;
        return over;
    }

	/**
	 * Consumes the pending tap when it falls inside the box, so a single tap can trigger only one
	 * region.
	 */
	static boolean pointTapped(int x1, int y1, int x2, int y2){
	    boolean over=false;
	    if((tapX >= 0)&&(tapY >= 0)&&(tapX >= x1)&&(tapX < x2)&&(tapY >= y1)&&(tapY<y2))
		{
	        tapX = tapY = -1;
			over = true;
		} 	    
        return over;    
    }

	static boolean pointTouched(int x1, int y1, int x2, int y2){
		return (bPtrTouching)&& ( pointerX >= x1) && (pointerX < x2)&& (pointerY >= y1)&&(pointerY < y2);		
	}
    
	/**
	 * Keeps the low 16 bits (0..65535), multiplies by range and shifts right 16, giving 0..range-1
	 * for a positive range; for range 52 and n = 32768 the result is 1703936 >> 16 = 26.
	 */
	public static int randomInt(int range) {
		int n=myRand.nextInt()&0xffff;
		n*=range;
		return n >> 16;
	}
	
	 static void releaseTable(){
		if(pTable != null){
			pTable.Unload();
			pTable = null;
		}
	}	

	 static void releaseTown(){
		if(pTown != null){
			pTown.Unload();
			pTown = null;
		}
	}	

    static void setGameState(int aState){
		debug("setGameState: " + aState);
		requestedState = aState;
    }

    public static void setRandomSeed(int seedVal){
        myRand.setSeed( seedVal);
    }

	private static int curLocale = 0;
	static void setTextLanguage(int locale)
	{
		curLocale = locale;
	}	
    
	/**
	 * Splits into minutes and zero-padded seconds, so 125 gives "2:05" and a negative value gives
	 * "--:--".
	 */
	public static String timeString(int seconds){
		int minutes, secs;
		String str;

		if(seconds < 0)
			str="--:--";
		else{
	  	    minutes = (seconds/60);
	   	    secs = seconds - (minutes*60);
	   	    if(secs < 10)
				str=minutes+":0"+secs;
			else
				str=minutes+":"+secs;
		}
		return str;
	}

	 /**
	  * Called once per frame by UpdateKeys: pointerPressed sets tapCount to 2, so an unconsumed
	  * tap expires on the second frame after the press. While the pointer is down, movedX and
	  * movedY add up the drag distance since the press.
	  */
	 static void touchUpdate(){
		if(tapCount>0)
		{
			tapCount--;
			if(tapCount==0)    
			{
				tapX=tapY=-1;
			}
		}	  
        if(bPtrTouching){
           movedX += pointerX - dragX; 
           dragX = pointerX;
           movedY += pointerY - dragY; 
           dragY = pointerY;
        }
    }

	
	/**
	 * Vibrates only when the saved vibration option equals 1.
	 */
	static void vibrate(int millisecs){
		if (vibrateFlag == 1)
			BoxALApplication.Vibrate(millisecs);
	}
	
    final void ResetKeys(){
	    keyspressed=0;
        keys=0;
        dbkeys=0;
        if (Config.USE_POINTER)
           touchReset();
    }

	/**
	 * Rebuilds key state once per frame from keyspressed, which the key callbacks change at any
	 * time, so edges are measured frame to frame.
	 */
	final void UpdateKeys(){
		keys = keyspressed;
		// generate dbkeys from the current keys that aren't from the last keys
		int newKeys = (keys & ~lkeys);
		dbkeys = newKeys;
		lkeys = keys;
		// Add the soft keys to the newly pressed keys
		if(SoftKey1_pressed) dbkeys |= GKEY_SOFT1;
		if(SoftKey2_pressed) dbkeys |= GKEY_SOFT2;
		SoftKey2_pressed = SoftKey1_pressed = false;

		if (newKeys!=0){//a key is pressed
		// The window comes from the handset setting unless that is -999, in which case it is
		// MAX_DOUBLETAP_TIME, 400 ms.
		int durTap=400;
 	        if (BoxALMidlet.iInfDoubleTap!=-999)
	           durTap=BoxALMidlet.iInfDoubleTap;
		else durTap=MAX_DOUBLETAP_TIME;
		// Pressing FIRE at 1000 ms and again at 1300 ms gives the same newKeys within 400 ms, so
		// GKEY_DOUBLETAP is added; dtap_lasttime is updated on every new press, whether or not it
		// was a double tap.
		if (newKeys==dtap_lastkeys&&
		timeInMillis()-dtap_lasttime<durTap){//doubletap
		   dbkeys|=GKEY_DOUBLETAP;
		   dtap_hold=true;
		   }else{//not doubletap
		   dtap_lastkeys=newKeys;
	       }		  
		   dtap_lasttime=timeInMillis();
		}  
		// After a double tap, GKEY_DOUBLETAP stays in keys for as long as exactly the same keys
		// remain held.
		if (dtap_hold){//hold keyspressed until they stop
		   if (keys==dtap_lastkeys) //continue hold
		       keys|=GKEY_DOUBLETAP;
		   else //stop hold
		      dtap_hold=false;    
		}		
		if (Config.USE_POINTER)
	       touchUpdate();
	}

	
	/**
	 * Must run before getRandom, randomInt or setRandomSeed, since it creates the generator,
	 * seeded with the start time.
	 */
	public final void appInit(){
		dbkeys = 0;
		tapX = tapY = -1;
		pointerX = pointerY = -1;
		Config.init();
        pause_time = 0;
	    startTime = timeInMillis();				
        myRand = new Random(startTime);	                              								
	}
	
	/**
	 * Music restarts only when suspended is already 0; after a real suspend that happens when
	 * threadFrame clears the flag on user input and calls this method itself.
	 */
	protected void applicationResume(boolean a) 
	{         
        if(suspended==0){
           Snd.ResumeMusic();
        }
	}

	protected void applicationSuspend(){ 
		debug("applicationSuspend(): suspended = " + suspended);
        // Suspends are ignored during start-up, loading and exit states below GAMESTATE_MENUS;
        // while suspended is -1 neither branch runs.
        if((suspended==0)&&(game_state<GAMESTATE_MENUS)) return;
        if (suspended==0){
			diskill();
	    	 Snd.SuspendMusic();
	    	 suspended = 1;
	     	 // Backdating by the last frame's duration means that frame also counts toward
	     	 // pause_time on resume.
	     	 pause_starttime = timeInMillis() - lastFrameDuration;
	     	 old_soft1 = soft1;
	     	 old_soft2 = soft2;
	     	 SetSoftkeyTags(0,0);
	     	 keyspressed=0;
	         dbkeys=0;
	         keys=0;
	        } 
	}

	
	protected void keyPressed(int key) 
   {
   BoxALApplication.DebugOut(6, "keyPressed(): keyCode = " + key);
   // Digit keys both set their held bit and join the digit queue; other keys are mapped through
   // gameAction.
   if(key>='0'&&key<='9') {
     keyspressed|=0x1000<<(key-'0');
     QueueNumberKey(key - '0');
   }else{
   switch(gameAction(key))
      {
      case Canvas.UP:
         // Pressing a direction clears its opposite, so UP and DOWN, or LEFT and RIGHT, are never
         // held together.
         keyspressed&=~GKEY_DOWN;
         keyspressed|=GKEY_UP;
      break;
      case Canvas.RIGHT:
         keyspressed&=~GKEY_LEFT;
         keyspressed|=GKEY_RIGHT;
      break;
      case Canvas.LEFT:
         keyspressed&=~GKEY_RIGHT;
         keyspressed|=GKEY_LEFT;
      break;
      case Canvas.GAME_D:
         keyspressed|=GKEY_GAMEACTION_D;
      break;
      case Canvas.GAME_C:
         keyspressed|=GKEY_GAMEACTION_C;
      break;
      case Canvas.FIRE: 
	     keyspressed|=GKEY_FIRE;
	  break;
      case Canvas.DOWN: 
         keyspressed&=~GKEY_UP;
         keyspressed|=GKEY_DOWN;
	  break;
        }			
      }
   }

	protected void keyReleased(int key){
	 if(key>='0' && key<='9') {
		 keyspressed&=~(0x1000<<(key-'0'));
	 }	
	 else {
       switch(gameAction(key))
	   {
             case Canvas.UP:
	              keyspressed&=~GKEY_UP;
	        break;
	        case Canvas.RIGHT:
	              keyspressed&=~GKEY_RIGHT;
	        break;
	        case Canvas.LEFT:
	              keyspressed&=~GKEY_LEFT;
	        break;
            case Canvas.GAME_D:
	              keyspressed&=~GKEY_GAMEACTION_D;
	         break;
            case Canvas.GAME_C:
	              keyspressed&=~GKEY_GAMEACTION_C;
	         break;
            case Canvas.FIRE:
	              keyspressed&=~GKEY_FIRE;
	        break;
	         case Canvas.DOWN:
	              keyspressed&=~GKEY_DOWN;
	        break;
        }
	 }
  }

	final void myPaint(Graphics g){
		int th;

        g.setClip(0, 0, canvas_width, canvas_height);
        if(suspended > 0){
            if(suspended == 1) 
                DrawSuspendScreen(g);
            stillPainting = false; //redraw each loop 
            needsPaint = true;
        }
        else{
      //Continue drawing screen when not suspended
        switch (game_state){
			case GAMESTATE_MENUS:  Gfx.DrawBackGround(g);
			   Menus.Draw(g);
			break;
			case GAMESTATE_TABLEPAUSED:
			   // Slow handsets fill the screen with dark blue instead of redrawing the scene
			   // behind the pause menu.
			   if (BoxALMidlet.bInfSlowHandset){
			      g.setColor(0, 0, 64);
			      g.fillRect(0, 0, canvas_width, canvas_height);
			   }
			   else
			      pTable.Draw(g);
			   Menus.Draw(g);
			break;
			case GAMESTATE_TOWNPAUSED:
			   if (BoxALMidlet.bInfSlowHandset){
			      g.setColor(0, 0, 64);
			      g.fillRect(0, 0, canvas_width, canvas_height);
			   }
			   else
			      pTown.Draw(g);
			   Menus.Draw(g);
			break;
			case GAMESTATE_TABLEVIEW:  pTable.Draw(g); Menus.PopupDraw(g);  break;
			case GAMESTATE_TOWNVIEW:  pTown.Draw(g); Menus.PopupDraw(g);  break;
			case GAMESTATE_RESULTVIEW:  
			   Menus.DrawResult(g); 
			break;
			case GAMESTATE_LOADRESULT:
                Gfx.DrawLoadScreen(g, bar);
			break;
			case GAMESTATE_LOADTOWN:
			case GAMESTATE_LOADTABLE:
                Gfx.DrawLoadScreen(g, bar);
			break;
			case GAMESTATE_EXIT:
			case GAMESTATE_GO_URL:
				  Gfx.drawLogo_C2M(g,true);
				  break;
			  
			case GAMESTATE_INIT:
			case GAMESTATE_LOADMENU:
		        // Measured from checkTime: under 4000 ms the first logo shows, from 4000 ms the
		        // second once loadCount reaches 1, and from 8000 ms the load screen once loadCount
		        // reaches 2.
		        long now=timeInMillis()-checkTime;
                if ((now >= TIME_INTRO_MINIMUM+TIME_SPLASH_MINIMUM)&&(loadCount>=2)){
                     Gfx.DrawLoadScreen(g, bar);
				}
				else
                   if ((now >= TIME_SPLASH_MINIMUM)&&(loadCount>=1)){
                       Gfx.drawLogo_Youda(g);
				   }
                  else{
				      Gfx.drawLogo_C2M(g,false);
				 }
			break;
		}     

          if (game_state==GAMESTATE_INIT){
             stillPainting = false;
	    }//Don't draw softkeys while initialising
        else{//draw softkeys in all other states
        int font=getSoftkeyFont();
        BoxFont f=Gfx.hfont[font];
        th = f.getHeight();
		// The label top sits one font height above the bottom; the baseline used for drawing adds
		// the offset from size_data[13].
		soft_ypos = canvas_height - th;
		th = soft_ypos+Gfx.size_data[13];
		int left_ms=6;
		int right_ms=canvas_width-6-soft2_w;
		// When either key is shown, image 77 is drawn centred at the bottom, and both labels move
		// inward by half the spare width so they sit on it.
		if ((soft1!=0)||(soft2!=0)){
			   int y=(Gfx.size_data[0]);
			   int w=(canvas_width-Gfx.image[77].getWidth())>>1;
			   Gfx.image[77].draw(g,w,canvas_height-y+softkeyPspOffset,0);
			   left_ms+=w;
			   right_ms-=w;
		}

	        if (soft1!=0){
			    DrawSoftKey(g,soft1_str,left_ms, th+softkeyPspOffset, font,0);
	            if (Config.USE_POINTER)                   
				   if(pointTapped(left_ms,soft_ypos,left_ms+soft1_w,canvas_height))
				   {
				     bPtrTouching=false;
		  		     softKeyPressed(false);
				   }	   

		    }
	        if (soft2!=0){
			    DrawSoftKey(g,soft2_str,right_ms, th+softkeyPspOffset, font,0);
	            if (Config.USE_POINTER)
				   if(pointTapped(right_ms,soft_ypos,right_ms+soft2_w,canvas_height))
				   {
				     bPtrTouching=false;
		  		     softKeyPressed(true);
				   }
	        }
            stillPainting = false;
        }
    }	     
	}	

	
	void paint(Graphics g){
		if(firstPaint) {
			// The screen size is read on the first paint, before any state is drawn.
			SetScreenSize(renderableWidth,renderableHeight);
			firstPaint = false;   
		}
		if((needsPaint)||(suspended>0)){
			stillPainting = true;
		  // Any error while drawing is caught so the paint flags below are always reset.
		  try{	        
			   myPaint(g);
		  } catch (Throwable th) {
			  debug("Paint() : " + th);
		  }
			stillPainting = false;
			needsPaint = false;               
		}
	}
	
	/**
	 * Starts a tap and a drag at the current pointer position; a press within 500 ms of the
	 * previous press sets bDoubleTap.
	 */
	void pointerPressed(int i){
		bPtrTouching = true;
		dragX=tapX = pointerX;tapY= dragY=pointerY;
		movedX=movedY=0; 
        int doubleTapTime = 500;
        long time = timeInMillis();
        bDoubleTap = time-tapTime<=doubleTapTime;
        tapTime = time;
        tapCount = 2;
	}

	
	void pointerReleased(int i){
		bPtrTouching = false;
		timeInMillis();
		movedX=movedY=0;
	}

	
	final void touchReset(){
		pointerReleased(0);	}

	
	public final void threadFrame() 
	{
		// Skipped while paint is running so game state does not change under the drawing code.
		if(stillPainting ) return;
		frameCount++;
        UpdateGameState();
        if (game_state != GAMESTATE_INIT){
           if (bEnableTouch)
		      Config.USE_POINTER=true;
		   UpdateKeys();
           // While suspended, a newly pressed key or a tap anywhere resumes. The key press is
           // wiped from dbkeys so it does not also act in the game, the paused time is added to
           // pause_time, and the saved soft keys are restored.
           if (suspended>0){
              boolean bTapped=Config.USE_POINTER&&pointTapped(0,0,canvas_width,canvas_height);
			  boolean bResume = (dbkeys!=0);
              if (bResume) dbkeys=0;else bResume=bTapped;
              if (bResume){
                 pause_time+=timeInMillis()-pause_starttime;
                 suspended=0;
                 SetSoftkeyTags(old_soft1, old_soft2);
                 applicationResume(false);
              }
              return;
           }     //suspended
           Snd.CheckMusicLoop();
        }   //check if initialised  
		long o_time = time_current;
		// Game time excludes paused periods, and time_taken is the elapsed game time since the
		// previous frame.
		time_current = timeInMillis() - pause_time;
		time_taken = (int)(time_current - o_time);		
        switch (game_state){
           case GAMESTATE_INIT:
              initialLoad();
           break;
	   
	       case GAMESTATE_GO_URL:
             launchBrowserURL(Config.buymore_url);                   
           exitRequested();
	       break;
		
	       case GAMESTATE_EXIT :
	           if (timeInMillis()>=checkTime) 
	              exitRequested();
	           else 
		       {
				   if (Config.hasexiturl){
					   if ((dbkeys&GKEY_SOFT1)!=0)
					   {
	                      launchBrowserURL(Config.buymore_url);                   
	                      exitRequested();
					   }
					   if ((dbkeys&GKEY_SOFT2)!=0)
					   {
	                      exitRequested();
					   }
				   }	
		       }
	       break;
	   
           case GAMESTATE_LOADMENU:
              switch(gsCounter){
			      // Step 1 loads one graphic per frame until none remain, step 2 then waits until
			      // 11000 ms have passed since checkTime and bar reaches 256 before requesting the
			      // menus.
			      case 0: 
                     InitLoader();
					 gsCounter++;
	 			  break;
                  case 1:
                       if (!Gfx.LoadNextGFX())
					      gsCounter++;
					bar++;   
				  break;
                  case 2: 
					   if ((timeInMillis()-checkTime) >= (TIME_INTRO_MINIMUM+TIME_SPLASH_MINIMUM+MINIMUM_LOADING_TIME)&&(bar>=256))
					      setGameState(GAMESTATE_MENUS);
					bar+=8;   
				  break;
              }
           break;
	       case GAMESTATE_MENUS:
           case GAMESTATE_TABLEPAUSED:
           case GAMESTATE_TOWNPAUSED:
              Menus.menuUpdate();
	       break;
	   
           case GAMESTATE_TABLEVIEW:
	           if (pTable != null) pTable.Update();
           break;
	       case GAMESTATE_RESULTVIEW:
		      Menus.UpdateResult();
	       break;
	   
           case GAMESTATE_LOADTABLE:
              if (gsCounter == 0){
                 Snd.StopMusic();
                 Gfx.UnloadSurplusGFX();
                 keep_file_open=true;
                 // gsCounter is 0 here, so numtoload is just the number of requested graphics.
                 numtoload = gsCounter + Gfx.CountRequestedGFX();
                 ++gsCounter;
              }else{
                         // One graphic is loaded per frame; with 4 to load, bar reads 64, 128, 192
                         // and 256, and on the fourth frame the view state at game_state+1 is
                         // requested. With none to load, the first frame requests it at once.
                         Gfx.LoadNextGFX();
                         if(numtoload==0)
                            bar = 256;
                         else
                            bar = 256*gsCounter/ numtoload;
                        if(gsCounter >= numtoload){
                            keep_file_open = false; 
                            diskill();
                            setGameState(game_state+1);
                            Gfx.SetGFXbuffers();
                        }
                        ++gsCounter; 
              }         
           break;
           case GAMESTATE_LOADRESULT:
           case GAMESTATE_LOADTOWN:
              if (gsCounter == 0){
                  Snd.StopMusic();
				  Gfx.UnloadSurplusGFX();
                  keep_file_open=true;
                  numtoload = gsCounter + Gfx.CountRequestedGFX();
                  ++gsCounter;
			   }             
                      else{
                          Gfx.LoadNextGFX();
                          if(numtoload==0)
                            bar = 256;
                          else
                            bar = 256*gsCounter/ numtoload;
                          if((gsCounter)>=numtoload){
                             keep_file_open=false;
                             diskill();
                             setGameState(game_state+1);
                             Gfx.SetGFXbuffers();
                          }
					      ++gsCounter; 
              }
           break;
           case GAMESTATE_TOWNVIEW:
	           if (pTown != null) pTown.Update();
           break;
        }        
		// Runs at the end of every frame, so each new paint can run.
		clearAllKeyTriggers();
		gc();
		needsPaint = true;           
    }
	
	/**
	 * Only records the press; UpdateKeys turns it into a soft key bit in dbkeys at the next frame.
	 */
	void softKeyPressed(boolean rightKey){
		if (rightKey)
		   SoftKey2_pressed = true;
		else
		   SoftKey1_pressed = true;
	}	
	void softKeyReleased(boolean rightKey){
		
	}	
}
