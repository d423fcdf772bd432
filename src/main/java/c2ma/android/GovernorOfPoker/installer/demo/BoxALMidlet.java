/*
 * Reads the boxal.inf resource at construction and turns its numbered lines into static flags and
 * numbers, then checks the screen size, creates the application, sets up the canvas and picks a
 * handset manufacturer from the platform string. readBoxalInf splits the file into lines and
 * stores them in a Hashtable under their leading number. It calls processInfVariables while that
 * table exists and drops the table afterwards, so the getParam helpers return their defaults from
 * then on. getParamString caches the last line it fetched in lastInfKey and value. The lifecycle
 * methods use the parsed flags and bFirstTime to decide whether to suspend or resume the canvas,
 * stop sounds or open the more-games URL.
 */
package c2ma.android.GovernorOfPoker.installer.demo;

import java.io.InputStream;
import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class BoxALMidlet extends MIDlet {
	public static final boolean DEBUG = false;
	/**
	 * Set by the constructor; destroyApp calls platformRequest through it.
	 */
	static BoxALMidlet iBoxALMidlet = null;
	
	static String HANDSET = "";
	
	//Keys of the lines in boxal.inf
	static final int INF_CALL_SERIALLY = 1;
	static final int INF_FIXED_SLEEP = 2;
	static final int INF_NO_SYSTEM_GC = 3;
	static final int INF_USE_WATCHDOG = 11;
	static final int INF_IGNORE_HIDE_NOTIFY = 12;
	static final int INF_INTERRUPT_VIA_START_APP = 13;
	static final int INF_INTERRUPT_VIA_IS_SHOWN = 14;
	static final int INF_FORCE_SIZE = 21;
	static final int INF_FORCE_NO_FLIPPING_CODE = 22;
	static final int INF_FORCE_USE_ALTERNATE_SIZE_DETECT = 23;
	static final int INF_DONT_CALL_SETFULLSCREEN = 25;
	static final int INF_SERVICE_REPAINTS = 26;
	static final int INF_GAME_CANVAS_PAINTING = 27;
	static final int INF_RESET_DISPLAY_ON_RESUME = 28;
	static final int INF_FORCE_KEYS = 41;
	static final int INF_NO_TOUCH = 42;
	static final int INF_NO_QWERTY = 43;
	static final int INF_MMAPI = 60;
	static final int INF_MUSIC_ON = 61;
	static final int INF_SFX_ON = 63;
	static final int INF_ALERTS = 65;
	static final int INF_BEEPS_ON = 68;
	static final int INF_SOUND_THREAD = 73;
	static final int INF_SET_VOLUME = 74;
	static final int INF_SOUND_LISTENER = 76;
	static final int INF_SOUND_PREFETCH = 77;
	static final int INF_SOUND_REALIZE = 78;
	static final int INF_SOUND_DEALLOCATE = 79;
	static final int INF_SOUND_RELOAD = 80;
	static final int INF_SOUND_RELOAD_ALL = 81;
	static final int INF_SOUND_STOP_BEFORE = 82;
	static final int INF_SOUND_LOOP_FIX = 83;
	static final int INF_DOUBLE_TAP = 101;
	static final int INF_VIBRATION = 102;
	static final int INF_ALT_BUYMORE_LOGIC = 103;
	static final int INF_USE_MIDP_IMAGE = 111;
	static final int INF_MIDP_IMAGE_FRAME_BUFFER = 112;
	static final int INF_NO_RT_DEPACK = 113;
	static final int INF_NO_MIDP_IMAGES = 114;
	static final int INF_FILE_CACHE_ALWAYS_ON = 115;
	static final int INF_ORIENTATION = 131;
	static final int INF_PROJECT_DEFINES = 200;
	static final int INF_DOUBLE_BUFFER = 208;
	static final int INF_FAST_RMS_SAVE = 210;
	static final int INF_KEY_BUFFER = 221;
	static final int INF_FILL_FULLSCREEN = 225;
	static final int INF_QWERTY = 231;
	static final int INF_LESS_GRAPHICS = 281;
	static final int INF_FONT_SINGLE = 286;
	static final int INF_SLOW_HANDSET = 305;
	static final int INF_SIMPLE_DRAW = 309;
	static final int INF_MAGIC_1 = 310;
	static final int INF_MAGIC_2 = 311;
	static final int INF_TSTORE_AID = 400;
	
	static final int INF_ORIENTATION_PORTRAIT = 1;
	static final int INF_ORIENTATION_LANDSCAPE = 2;
	static final int INF_ORIENTATION_ANY = 3;
	
	
	//Generic Properties
	static boolean bInfBeepsOn = false;
	static boolean bInfCallSerially = false;
	static boolean bInfNoSystemGC = false;
	static boolean bInfUseWatchdog = false;
	static boolean bInfIgnoreHideNotify = false;
	static boolean bInfInterruptViaStartApp = false;
	static boolean bInfInterruptViaIsShown = false;
	
	
	//Handset
	static boolean bInfRotationEnabled = false;
	
	static boolean bInfPortrait = false;
	static boolean bInfLandscape = false;
	static boolean bInfAnyOrientation = false;
	
	static final int HANDSET_GROUP_UNKNOWN = 0;
	static final int HANDSET_MANUF_UNKNOWN = 0;
	static final int HANDSET_MANUF_NOKIA = 1;
	static final int HANDSET_MANUF_SAMSUNG = 2;
	static final int HANDSET_MANUF_MOTOROLA = 3;
	static final int HANDSET_MANUF_SHARP = 4;
	static final int HANDSET_MANUF_SONYERICSSON = 5;
	static final int HANDSET_MANUF_PROBABLY_JBLEND = 6;
	static final int HANDSET_MANUF_BENQ_SMNS = 7;
	static final int HANDSET_MANUF_PANASONIC = 8;
	static final int HANDSET_MANUF_SAGEM = 9;
	
	
	/**
	 * Set by idHandset from the platform string; stays HANDSET_MANUF_UNKNOWN when no known name
	 * matches.
	 */
	static int HANDSET_MANUF = HANDSET_MANUF_UNKNOWN;
	static int HANDSET_GROUP = HANDSET_GROUP_UNKNOWN;
	
	//Main Canvas Code
	static boolean bInfShowSaveIcon = false;
	static boolean bInfResetCurrentDisplayRsm = false;
	static boolean bInfNoTouch = false;
	static boolean bInfNoQwerty = false;
	static boolean bInfKF750fix = false;
	static boolean bInfServiceRepaints = false;
	static boolean bInfGameCanvasPainting = false;
	static boolean bInfUseAlternateSizeDetect = false;
	static boolean bInfDoubleGraphics = false;
	static boolean bInfNoCreateRGB = false;
	
	static boolean bInfRedrawFullCanvas = false;
	static int		iInfRedrawWidth;
	static int		iInfRedrawHeight;
	
	
	static boolean bInfFillFullscreen = false;
	static boolean bInfDontCallFullScn = false;
	static boolean bInfForceSize = false;
	static int 		iInfForcedWidth;
	static int		iInfForcedHeight;
	
	static boolean bInfForceKeys = false;
	/**
	 * Returned by getParamInt for a missing line or a missing or empty parameter, and stored in
	 * iInfKeyCodes for entries that do not parse.
	 */
	static final int VALUE_NOT_SET = -999;
	public static int[][] 	iInfKeyCodes =  new int[19][2]; //Keycode and Value
	
	static boolean bInfQwerty = false;
	static boolean bInfQWERTYkeyboard = false;
	
	static boolean bInfNoFlippingCode = false;
	//End Canvas Code
	
	
	//Images and Fonts
	static boolean bInfLessGraphics = false;
	static boolean bInfUseMIDPImage = false;
	static boolean bInfMIDPImageFrameBuffer = false;
	static boolean bInfNoRTDepack = false;
	static boolean bInfNoMIDPImages = false;
	static boolean bInfFileCacheAlwaysOn = false;
	
	static boolean bInfFontSingle = false;
	
	//Sound
	static boolean bInfMMAPI = false;
	static boolean bInfSoundListener = false;
	static boolean bInfSoundPrefetch = false;
	static boolean bInfSoundRealize = false;
	static boolean bInfSoundDeallocate = false;
	static boolean bInfSoundReload = false;
	static boolean bInfSoundReloadAll = false;
	static boolean bInfSoundStopBefore = false;
	static boolean bInfSoundLoopfix = false;
	
	static int 		iInfDoubleTap;
	static boolean bInfVibration = false;
	static boolean bInfAltBuymoreLogic = false;
	static int		iInfAltBuymoreMethod;
	
	static final int INF_ALT_BUYMORE_AT_END_OF_RUN = 1;
	static final int INF_ALT_BUYMORE_IN_DESTROY_APP = 2;
	
	static int iInfMusicType;
	static int iInfSFXType;
	
	static boolean bInfMusicOn = false;
	static boolean bInfSFXOn = false;
	
    static boolean bInfSetVolume = false;
    static int iInfMaxVolume;

	static boolean bInfSlowHandset = false;
 
	static boolean bInfAlertsOn = false;
	static int iInfAlertOne, iInfAlertTwo;
	
	static boolean bInfSoundThread = false;
	
	
	//Other
	
	static int iInfBeepVolume;
	
	
	
	static boolean bInfXperiaRotateFix = false;


	static boolean bInfBlackberry = false;
	static boolean bInfFastRmsSave = false;
	static String tStoreAID;
	static boolean bInfSimpleDrawing = false;
			
    static int iInfMagicNumber1 = 0;
	static int iInfMagicNumber2 = 0;
	
	static boolean bInfDoubleBuffer = false;

	
	
	
	static String sInfProjectDefines = null;
	
	static int iInfSizeDetectMethod;
	
	static int iInfWatchdogTimeout;
	
	/**
	 * Set only from sInfProjectDefines; pauseApp stops all sounds when it is true.
	 */
	static boolean bStopSoundInPauseApp;
	
 	static boolean config_tried_to_read = false;
	/**
	 * Cleared by the constructor and set again by destroyApp; pauseApp and startApp leave the
	 * canvas alone while it is true.
	 */
	static boolean bFirstTime = true;
	
	static boolean bDoTSore = true;
	
	static boolean bInfKeyBuffer = false;

	
	// Non-Standard Fixed Sleep
	static boolean bInfFixedSleep = false;
	
	static int iInfFixedSleepLength;
	
	
	//Static Methods
    static Hashtable infs; //lines read from boxal.inf, keyed by their leading number
    /**
     * The delimiter character in the boxal.inf file
     */
    static final char SEP=',';
    
    /**
     * Key of the line currently held in value, or -1 when nothing is cached; getParamString
     * reloads value only when asked for a different key.
     */
    static int lastInfKey=-1;
    /**
     * Raw text of the cached boxal.inf line, including its leading key number.
     */
    static String value;
    
    /**
     * Not supported.
     * @param i The key to test for.
     * @return always -1
     */
    static int getParamCount(int i){
    	return -1;
    }
    
    /**
     * Gets the boolean value of the string parameter on line infKey
     * @param infKey 
     * @param parameterNumber (Where 1 is the first parameter)
     * @return the boolean value of the string parameter 
     */
    static boolean getParamBool(int infKey, int parameterNumber){
    	// Key 111 starts true, so bInfUseMIDPImage is true when its line is absent; with infs null
    	// every other key gives false. For a present line the result is whether the requested
    	// parameter is non-empty, and since parameter 0 is the key text itself, getParamBool(k,0)
    	// is true whenever line k exists, e.g. a line "102" gives true for key 102.
    	boolean result = false;
    	if(infKey == INF_USE_MIDP_IMAGE){result = true;}
    	if(infs != null){
		String array = getParamString(infKey,parameterNumber);
    		if(null != array){
    			result = ! array.equals("");
    		}
    	}
    	return result;
    }

    /**
     * Gets the integer value of the string parameter on line infKey 
     * @param infKey To form the generic key.
     * @param parameterNumber (Where 1 is the first parameter)
     * @return the integer value of the string parameter. Returns BoxALMidlet.VALUE_NOT_SET if it is missing or empty.
     */
    static int getParamInt(int infKey, int parameterNumber){
    	// A non-numeric parameter makes Integer.valueOf throw NumberFormatException, which is not
    	// caught here; during readBoxalInf it reaches that method's catch and the read returns
    	// false.
    	int result = BoxALMidlet.VALUE_NOT_SET;
    	if(infs != null){
    		String test = getParamString(infKey,parameterNumber);
    		if(null != test && ! test.equals("")){
    			result = Integer.valueOf(test).intValue();
    		}
    	}
    	return result;
    	
    }

    /**
     * Gets the String value of the parameter on line infKey. 
     * @param infKey To form the generic key.
     * @param parameterNumber (Where 1 is the first parameter).
     * @return The String parameter. 
     */
    static String getParamString(int infKey, int parameterNumber){
    	String result = null;
    	if(infs != null){
    		// The table is consulted only when the key differs from the cached one, so a run of
    		// calls on one line (21,0 then 21,1 then 21,2) does a single lookup; a missing key
    		// resets the cache to -1 and returns null without parsing.
    		if(lastInfKey != infKey){
    			value = (String) infs.get(new Integer(infKey));
    			if(value == null){
    				lastInfKey = -1;
    				return null;
    			}
				lastInfKey = infKey;
    		}
    		result=getParamString(value,parameterNumber,SEP);
    	}
    	return result;
    }
            
	
    /**
     * Return a String parameter from a string
     * @param theOPs The String containing the params.
     * @param parameterNumber The parameter to retrieve (Where 1 is the first parameter)
     * @param cSep The delimiter character.
     * @return The wanted parameter.
     */
    static String getParamString(String theOPs, int parameterNumber, char cSep){
    	// Walks forward parameterNumber delimiters, so parameter 0 is the text before the first
    	// delimiter. For "21,240,320" with ',': 0 gives "21", 1 gives "240", 2 gives "320" (no
    	// delimiter follows, so it runs to the end) and 3 gives null. Results are trimmed, so "21,
    	// 240" still yields "240".
    	String x="";
    	int start=-1;
    	for(int i=0;i<parameterNumber;i++) {
    		start++;
    		// Searching from one past the previous delimiter moves the walk on; starting from -1,
    		// the first search begins at index 0.
    		start=theOPs.indexOf(cSep,start);
    		if(start==-1){
        		return null; //not found requested parameter.
    		}
    	}
    	int end=theOPs.indexOf(cSep,start+1);

    	// An empty slot between two delimiters, e.g. parameter 1 of "21,,320", gives "" rather
    	// than null.
    	if(end==-1){
    		x=theOPs.substring(start+1).trim();

    	}
    	else{
    	x=theOPs.substring(start+1,end).trim(); // return what is between the delimiters
    	}
    	return x;
    }

    /**
     * A null HANDSET becomes "NULL" so the case-insensitive substring tests can run. The tests run
     * in order and the first hit wins, e.g. "SonyEricssonK750i" matches "ericsson" and "Nokia6300"
     * matches "nokia"; a string matching none leaves HANDSET_MANUF as it was.
     */
    static void idHandset(){
    	if(HANDSET == null){
    		HANDSET = "NULL";
    	}
    	
    	if(lookforinstring(HANDSET,"nokia")){
    		HANDSET_MANUF = HANDSET_MANUF_NOKIA;
    	}else if(lookforinstring(HANDSET,"samsung")){
    		HANDSET_MANUF = HANDSET_MANUF_SAMSUNG;
    	}else if(lookforinstring(HANDSET,"motorola")){
    		HANDSET_MANUF = HANDSET_MANUF_MOTOROLA;
    	}else if(lookforinstring(HANDSET,"sharp")){
    		HANDSET_MANUF = HANDSET_MANUF_SHARP;
    	}else if(lookforinstring(HANDSET,"ericsson")){
    		HANDSET_MANUF = HANDSET_MANUF_SONYERICSSON;
    	}else if(lookforinstring(HANDSET,"j2me")){
    		HANDSET_MANUF = HANDSET_MANUF_PROBABLY_JBLEND;
    	}else if(lookforinstring(HANDSET,"vs")){
    		HANDSET_MANUF = HANDSET_MANUF_PANASONIC;
    	}else if(lookforinstring(HANDSET,"benq")){
    		HANDSET_MANUF = HANDSET_MANUF_BENQ_SMNS;
    	}else if(lookforinstring(HANDSET,"sagem")){
    		HANDSET_MANUF = HANDSET_MANUF_SAGEM;
    	}
    	
    	BoxALCanvas.keySetInUse = BoxALCanvas.iBoxALCanvas.decideKeySetInUse();
    	BoxALCanvas.setAutoPropKeyCodes();
    }
    
	static boolean lookforinstring(String instring, String lookfor){
		return (instring.toLowerCase().indexOf(lookfor.toLowerCase()) >= 0);
	}
   
	static App iBoxALApplication;

	
	/**
	 * The constructor calls this only when the screen size check passes; the new App becomes the
	 * object the canvas paints.
	 */
	static void makeBoxALApplication(){
		iBoxALApplication = new App();
		BoxALCanvas.iBoxALAppToPaint = iBoxALApplication;
	}
	
	
static int iInfMinPitch;
static int iInfMaxPitch;
static int iInfMinDuration;


	
    /**
     * Copies the configured lines into the static fields and must run while infs holds the parsed
     * table; readBoxalInf calls it just before clearing infs. Boolean fields use parameter 0, so
     * they mean only that the line is present, and their numbers come from parameters 1 and up:
     * "21,240,320" gives bInfForceSize true, width 240 and height 320.
     */
    static void processInfVariables() {
           tStoreAID= getParamString(400,1);
           bInfCallSerially = getParamBool(1,0);
           bInfFixedSleep = getParamBool(2,0);
           iInfFixedSleepLength = getParamInt(2,1);
           bInfNoSystemGC = getParamBool(3,0);
           bInfUseWatchdog = getParamBool(11,0);
           iInfWatchdogTimeout = getParamInt(11,1);
           bInfIgnoreHideNotify = getParamBool(12,0);
           bInfInterruptViaStartApp = getParamBool(13,0);
           bInfInterruptViaIsShown = getParamBool(14,0);
           bInfForceSize = getParamBool(21,0);
           iInfForcedWidth = getParamInt(21,1);
           iInfForcedHeight = getParamInt(21,2);
           bInfNoFlippingCode = getParamBool(22,0);
           bInfUseAlternateSizeDetect = getParamBool(23,0);
           iInfSizeDetectMethod = getParamInt(23,1);
           bInfDontCallFullScn = getParamBool(25,0);
           bInfServiceRepaints = getParamBool(26,0);
           bInfGameCanvasPainting = getParamBool(27,0);
           bInfResetCurrentDisplayRsm = getParamBool(28,0);
           bInfForceKeys = getParamBool(41,0);
           if(bInfForceKeys){
        	   for(int i = 0;i<19;i++){
        		   
        		   String entry = getParamString(41,i+1);
        		   // Each forced key entry has the form "code:state"; a missing or unparsable part
        		   // is stored as VALUE_NOT_SET. A missing entry is stored as VALUE_NOT_SET too.
        		   String keyCode = entry == null ? null : getParamString(entry,0,':');

	        			   try {
		        			   iInfKeyCodes[i][0] =Integer.parseInt(keyCode); 
	        			   }catch (NumberFormatException nfe){
	        			   		iInfKeyCodes[i][0] = BoxALMidlet.VALUE_NOT_SET;
	        			   	}
	        			   
	        			
	        			   
	        			   // An entry without a colon, e.g. "-6", gives code -6 and state
	        			   // VALUE_NOT_SET, because asking for part 1 returns null and
	        			   // Integer.parseInt(null) throws NumberFormatException.
	        			   String keyState = entry == null ? null : getParamString(entry,1,':');
	        			   try {
	        			   		iInfKeyCodes[i][1] = Integer.parseInt(keyState);
		        			   }catch (NumberFormatException nfe){
		        				   iInfKeyCodes[i][1] = BoxALMidlet.VALUE_NOT_SET;
		        			   	}
        		   
        	   }
           }
           bInfNoTouch = getParamBool(42,0);
           bInfNoQwerty = getParamBool(43,0);
           bInfMMAPI = getParamBool(60,0);
           bInfMusicOn = getParamBool(61,0);
	           iInfMusicType = getParamInt(61,1);
           bInfSFXOn = getParamBool(63,0);
           iInfSFXType = getParamInt(63,1);
           bInfAlertsOn = getParamBool(65,0);
	           iInfAlertOne = getParamInt(65,1);
	           iInfAlertTwo = getParamInt(65,2);
        	   
           bInfBeepsOn = getParamBool(68,0);
	           iInfMinPitch = getParamInt(68,1);
	           iInfMaxPitch = getParamInt(68,2);
	           iInfMinDuration = getParamInt(68,3);
	           iInfBeepVolume = getParamInt(68,4);
           
           bInfSoundThread = getParamBool(73,0);
           bInfSetVolume = getParamBool(74,0);
           iInfMaxVolume = getParamInt(74,1);
           bInfSoundListener = getParamBool(76,0);
           bInfSoundPrefetch = getParamBool(77,0);
           bInfSoundRealize = getParamBool(78,0);
           bInfSoundDeallocate = getParamBool(79,0);
           bInfSoundReload = getParamBool(80,0);
           bInfSoundReloadAll = getParamBool(81,0);
           bInfSoundStopBefore = getParamBool(82,0);
           bInfSoundLoopfix = getParamBool(83,0);
           iInfDoubleTap = getParamInt(101,1);
           bInfVibration = getParamBool(102,0);
          bInfAltBuymoreLogic= getParamBool(103,0);
          iInfAltBuymoreMethod= getParamInt(103,1);
           bInfUseMIDPImage = getParamBool(111,0);
           bInfMIDPImageFrameBuffer = getParamBool(112,0);
           bInfNoRTDepack = getParamBool(113,0);
           bInfNoMIDPImages = getParamBool(114,0);
           bInfFileCacheAlwaysOn = getParamBool(115,0);
          sInfProjectDefines = getParamString(200,1);
            bInfRotationEnabled = getParamBool(131,0);
            bInfPortrait = (getParamInt(131,1) == 1) ? true : false; 
            bInfLandscape = (getParamInt(131,1) == 2) ? true : false; 
            bInfAnyOrientation = (getParamInt(131,1) == 3) ? true : false; 
		  bInfSimpleDrawing = getParamBool(309,0);
         bInfDoubleBuffer = getParamBool(208,0);
         bInfFastRmsSave = getParamBool(210,0);
		 bInfKeyBuffer = getParamBool(221,0);
		 
		 // Stop all sounds in pauseApp only when the project defines ask for it
        if(sInfProjectDefines!=null){
		bStopSoundInPauseApp =  (sInfProjectDefines.indexOf("STOP_SOUND_IN_PAUSEAPP")!=-1?true:false);
        }       
        if(bInfAlertsOn){
	         // Indices outside the array, including VALUE_NOT_SET, are ignored.
	         if(iInfAlertOne >= 0 && iInfAlertOne < BoxALApplication.alrts.length){
	             BoxALApplication.BOXAL_GENERIC_AUDIO_AlertType0=BoxALApplication.alrts[iInfAlertOne];
	             }
	         if(iInfAlertTwo >= 0 && iInfAlertTwo < BoxALApplication.alrts.length){
	        	 BoxALApplication.BOXAL_GENERIC_AUDIO_AlertType1= BoxALApplication.alrts[iInfAlertTwo];
	         }
        }
    	bInfDoubleGraphics = getParamBool(232,0);	 
		   bInfKF750fix = getParamBool(234,0);
    	bInfRedrawFullCanvas   = getParamBool(229,0);
    	iInfRedrawWidth = getParamInt(229,1);
    	iInfRedrawHeight = getParamInt(229,2);
		bInfShowSaveIcon = getParamBool(206,0);
		 // Showing the save icon turns GameCanvas painting on; otherwise the value read from line 27
		 // above stands.
		 bInfGameCanvasPainting |=  bInfShowSaveIcon; 
		bInfQWERTYkeyboard = getParamBool(231,0);
		bInfXperiaRotateFix =  getParamBool(235,0);
		bInfBlackberry =  getParamBool(236,0);
		bInfSlowHandset=getParamBool(305,0);
		 
        bInfLessGraphics = getParamBool(281, 0);
        bInfFontSingle = getParamBool(286, 0);
		 
		         // The magic numbers keep their initial 0 unless their line exists; a present line
		         // with an empty parameter 1 stores VALUE_NOT_SET.
		         if(getParamBool(310,0)){iInfMagicNumber1 =  getParamInt(310,1);}
		         if(getParamBool(311,0)){iInfMagicNumber2 =  getParamInt(311,1);}
	        	
        
    }
	

	/**
	 * Returns true only when the file was read and processed; a missing resource, a read error, a
	 * non-numeric key or a non-numeric integer parameter each prints a message and returns false.
	 */
	static boolean readBoxalInf()
	  {
        try {
		InputStream is = c2ma.android.J2MEProxy.getStream("/boxal.inf");
			if(is == null){
				System.out.println("no stream");
			}else{
				try {
					StringBuffer value=new StringBuffer();
					// Hashtable.put means a key repeated later in the file replaces the earlier
					// line.
					infs=new Hashtable();
					int c;
					// Each line is stored under the number in front of its first delimiter
					while((c=is.read())!=-1 || value.length()>0) {
					    	// After end of stream the loop runs once more while text is buffered,
					    	// so a last line without a trailing newline is still stored; c is -1
					    	// then and takes this branch.
					    	if((char)c=='\n' || c==-1) {
					    			String o=value.toString();
						    		int p=o.indexOf(SEP);
						    		if(p==-1) p=o.length();
						    		// A line with no delimiter uses the whole trimmed line as its
						    		// key; blank lines are skipped; a non-numeric prefix throws
						    		// and makes the whole read fail.
						    		if(o.trim().length()>0) infs.put(new Integer(Integer.parseInt(o.substring(0,p).trim())),o);
						    		value.delete(0,value.length());
					    	} else {
					    		// Each byte becomes one char, so a '\r' before '\n' stays in the
					    		// stored line; trimming removes it from the key and from the last
					    		// parameter.
					    		value.append((char)c);
					    	}
					}//end of read while loop - keep trying to get a character.
					is.close();
					processInfVariables();
					// Dropping the table means later getParam calls return their defaults instead
					// of file values.
					infs=null;
					return true;
				}catch (Exception e) {
					System.out.println(e.toString());
				}// end of catch of stream.
			}// end of else
		}catch (Exception e) {
			System.out.println(e.toString());
		}
		
		return false;
	  }
	
	
    static boolean readConfigData(){
	return readBoxalInf();
  }
	
	
	
	static public void vibrate(int duration) {
		BoxALApplication.Vibrate(duration);
	}
	
	
	/**
	 * Stores this instance for destroyApp and clears bFirstTime before the config is read.
	 */
	public BoxALMidlet(){
    	 iBoxALMidlet = this;
    	 bFirstTime= false;
    	 
		
		// A failed read calls destroyApp, which does not stop construction: the rest runs with
		// field defaults, no URL is opened because bInfAltBuymoreLogic is still false, and
		// bFirstTime is true again so pauseApp and startApp leave the canvas alone.
		if(readConfigData() == false){
			System.out.println("Exit after readConfigData()");
			destroyApp(true);
		}
		BoxALCanvas.checkScreenSize();

		// && binds tighter than ||, so the application is skipped when alternate size detection
		// method 1 is set or the canvas reports a wrong size, and created only when neither holds.
		if(bInfUseAlternateSizeDetect && iInfSizeDetectMethod == 1 || !(BoxALCanvas.correctScreenSize)){
			// wrong screen size: the application is not created
		}else{
			//This should be after checkScreenSize() because it surfaces the screen being the wrong size.
	        System.out.println("makeBoxALApplication in BoxALMidlet()");
			makeBoxALApplication();
		}

		BoxALCanvas.initBoxALCanvas();
		
        // Never null here: a missing property becomes "NULL from microedition.platform", which
        // matches none of idHandset's names.
        HANDSET=getProperty("microedition.platform");

		{
     	   // idHandset calls decideKeySetInUse on BoxALCanvas.iBoxALCanvas, so it is called after
     	   // initBoxALCanvas.
     	   idHandset();
		}
      
	}

	/**
	 * True when Class.forName loads the named class; any Exception, such as
	 * ClassNotFoundException, gives false.
	 */
	boolean exists(String className){
		boolean result = false;
 		Class tryClass = null;
 		try {
 			tryClass = Class.forName(className);
 			if(tryClass!= null){result = true;}
 		}
 		catch (Exception ex) {
        }
 		return result;
	}
	
    /**
     * Wraps J2MEProxy.getProperty so callers always get text; a missing key yields "NULL from "
     * followed by the key.
     */
    String getProperty(String key){
    	String property = c2ma.android.J2MEProxy.getProperty(key);
    	return property == null ? "NULL from " + key : property;
    }

	//Application interface:
	@Override
	public void pauseApp() {
		// Suspends the canvas only when interrupts go through startApp, hide notifications are not
		// ignored, construction has finished (bFirstTime false), the canvas exists and no watchdog
		// is in use.
		if((bInfInterruptViaStartApp)&&(!bInfIgnoreHideNotify)){
			if(!bFirstTime){
				if((BoxALCanvas.iBoxALCanvas!=null)&&(!bInfUseWatchdog)){
					BoxALCanvas.iBoxALCanvas.applicationSuspend();          	
				}
			}
		}
		
		// Independent of the suspend checks above; it depends only on the project defines.
		if(bStopSoundInPauseApp){
		BoxALApplication.stopAllSounds();
		}
	}

	@Override
	public void destroyApp(boolean unconditional) {
 		   // Setting bFirstTime makes later pauseApp and startApp calls skip the canvas.
 		   bFirstTime = true;
	  		if((bInfAltBuymoreLogic)&&(iInfAltBuymoreMethod == INF_ALT_BUYMORE_IN_DESTROY_APP)&&(BoxALCanvas.moreGamesURL != null)){
	  			try{
			   		iBoxALMidlet
			   			.platformRequest(BoxALCanvas.moreGamesURL);
			   }catch (Exception ex) {}		   
	  		}
	
	}

	@Override
	public void startApp() throws MIDletStateChangeException {
		// Resumes the canvas under the same conditions as pauseApp's suspend, except that
		// bInfIgnoreHideNotify is not tested here.
		if((bInfInterruptViaStartApp)){
			if(!bFirstTime){
				if((BoxALCanvas.iBoxALCanvas!=null)&&(!bInfUseWatchdog)){
					BoxALCanvas.iBoxALCanvas.applicationResume(true);
				}
			}
		}
	}
 	
}
