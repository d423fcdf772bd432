/*
 * Bootstraps the game as a MIDlet: the constructor loads boxal.inf, checks the screen, creates the
 * App when the size is accepted, sets up the canvas and classifies the handset. readBoxalInf
 * stores each line in the infs table under its leading number, processInfVariables copies the
 * settings into static fields, and then the table is dropped. Fields are comma-separated and field
 * 0 is the key itself, so a setting reads as on whenever its line exists. pauseApp and startApp
 * pass suspend and resume to the canvas according to those flags and bFirstTime.
 */
package c2ma.android.GovernorOfPoker.wvga1;

import java.io.InputStream;
import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class BoxALMidlet extends MIDlet {
	/**
	 * Set to the instance in the constructor; destroyApp calls platformRequest through it.
	 */
	static BoxALMidlet iBoxALMidlet = null;
	/**
	 * Keys of boxal.inf lines, matched against the number before each line's first comma; the
	 * getParam helpers take one of these plus a field index.
	 */
	final static int INF_CALL_SERIALLY = 1;
	final static int INF_FIXED_SLEEP = 2;
	final static int INF_NO_SYSTEM_GC = 3;
	final static int INF_USE_WATCHDOG = 11;
	final static int INF_IGNORE_HIDE_NOTIFY = 12;
	final static int INF_INTERRUPT_VIA_START_APP = 13;
	final static int INF_INTERRUPT_VIA_IS_SHOWN = 14;
	final static int INF_FORCE_SIZE = 21;
	final static int INF_FORCE_NO_FLIPPING_CODE = 22;
	final static int INF_FORCE_USE_ALTERNATE_SIZE_DETECT = 23;
	final static int INF_DONT_CALL_SETFULLSCREEN = 25;
	final static int INF_SERVICE_REPAINTS = 26;
	final static int INF_GAME_CANVAS_PAINTING = 27;
	final static int INF_RESET_DISPLAY_ON_RESUME = 28;
	final static int INF_FORCE_KEYS = 41;
	final static int INF_NO_TOUCH = 42;
	final static int INF_NO_QWERTY = 43;
	final static int INF_MMAPI = 60;
	final static int INF_MUSIC_ON = 61;
	final static int INF_SFX_ON = 63;
	final static int INF_ALERTS = 65;
	final static int INF_BEEPS_ON = 68;
	final static int INF_SOUND_THREAD = 73;
	final static int INF_SET_VOLUME = 74;
	final static int INF_SOUND_LISTENER = 76;
	final static int INF_SOUND_PREFETCH = 77;
	final static int INF_SOUND_REALIZE = 78;
	final static int INF_SOUND_DEALLOCATE = 79;
	final static int INF_SOUND_RELOAD = 80;
	final static int INF_SOUND_RELOAD_ALL = 81;
	final static int INF_SOUND_STOP_BEFORE = 82;
	final static int INF_SOUND_LOOP_FIX = 83;
	final static int INF_DOUBLE_TAP = 101;
	final static int INF_VIBRATION = 102;
	final static int INF_ALT_BUYMORE_LOGIC = 103;
	final static int INF_USE_MIDP_IMAGE = 111;
	final static int INF_MIDP_IMAGE_FRAME_BUFFER = 112;
	final static int INF_NO_RT_DEPACK = 113;
	final static int INF_NO_MIDP_IMAGES = 114;
	final static int INF_FILE_CACHE_ALWAYS_ON = 115;
	final static int INF_ORIENTATION = 131;
	final static int INF_DOUBLE_BUFFER = 208;
	final static int INF_FAST_RMS_SAVE = 210;
	final static int INF_KEY_BUFFER = 221;
	final static int INF_FILL_FULLSCREEN = 225;
	final static int INF_QWERTY = 231;
	final static int INF_LESS_GRAPHICS = 281;
	final static int INF_FONT_SINGLE = 286;
	final static int INF_SIMPLE_DRAW = 309;
	final static int INF_MAGIC_1 = 310;
	final static int INF_MAGIC_2 = 311;
	final static int INF_SLOW_HANDSET = 305;
	final static int INF_PROJECT_DEFINES = 200;
	final static int INF_TSTORE_AID = 400;
	/**
	 * These are values of field 1 of the INF_ORIENTATION line, not line keys; processInfVariables
	 * turns them into the bInfPortrait, bInfLandscape and bInfAnyOrientation flags.
	 */
	final static int INF_ORIENTATION_PORTRAIT = 1;
	final static int INF_ORIENTATION_LANDSCAPE = 2;
	final static int INF_ORIENTATION_ANY = 3;
	/**
	 * Values of field 1 of the INF_ALT_BUYMORE_LOGIC line; destroyApp acts only on
	 * INF_ALT_BUYMORE_IN_DESTROY_APP.
	 */
	final static int INF_ALT_BUYMORE_AT_END_OF_RUN = 1;
	final static int INF_ALT_BUYMORE_IN_DESTROY_APP = 2;
	static boolean bInfDoubleGraphics;
	static boolean bInfFillFullscreen;
	static boolean bInfGameCanvasPainting;
	static boolean bInfRedrawFullCanvas;
	static int iInfRedrawWidth;
	static int iInfRedrawHeight;
	static boolean bInfShowSaveIcon;
	static boolean bInfQWERTYkeyboard;
	static boolean bInfSFXOn;
	static boolean bInfRotationEnabled;
	static boolean bInfPortrait;
	static boolean bInfLandscape;
	static boolean bInfAnyOrientation;
	static boolean bInfQwerty;
	static boolean bInfKF750fix;
	static boolean bInfXperiaRotateFix;
	static boolean bInfBlackberry;
	static boolean bInfSlowHandset;
	static boolean bInfSimpleDrawing;
	static boolean bInfDoubleBuffer;
	static boolean bInfFastRmsSave;
	static boolean bInfKeyBuffer;
	
	static boolean bInfLessGraphics;
	static boolean bInfFontSingle;

	static boolean bInfFixedSleep;
	static int iInfFixedSleepLength;
	static boolean bInfNoSystemGC;
	static boolean bInfUseWatchdog;
	static int iInfWatchdogTimeout;
	static boolean bInfCallSerially;
	static boolean bInfForceSize;
	static int iInfForcedWidth;
	static int iInfForcedHeight;
	static boolean bInfNoFlippingCode;
	static boolean bInfUseAlternateSizeDetect;
	static boolean bInfIgnoreHideNotify;
	static boolean bInfInterruptViaStartApp;
	static boolean bInfInterruptViaIsShown;
	static int iInfSizeDetectMethod;
	static boolean bInfDontCallFullScn;
	static boolean bInfServiceRepaints;
	static boolean bInfResetCurrentDisplayRsm;
	static int iInfDoubleTap;
	
	static boolean bInfUseMIDPImage;
	static boolean bInfMIDPImageFrameBuffer;
	static boolean bInfNoRTDepack;
	static boolean bInfNoMIDPImages;
	static boolean bInfNoCreateRGB;
	static boolean bInfFileCacheAlwaysOn;
	static boolean bInfForceKeys;

	static boolean bInfNoTouch;
	static boolean bInfNoQwerty;
	static boolean bInfBeepsOn;

	static boolean bInfMMAPI;
	static boolean bInfMusicOn;
	static int iInfMusicType;
	static boolean bInfSetVolume;
	static int iInfMaxVolume;	
	static String sInfProjectDefines;
	static String tStoreAID;
	static int iInfSFXType;
	static boolean bInfAlertsOn;
	static int iInfAlertOne;
	static int iInfAlertTwo;

	static boolean bInfSoundListener;
	static boolean bInfSoundPrefetch;
	static boolean bInfSoundRealize;
	static boolean bInfSoundDeallocate;
	static boolean bInfSoundReload;
	static boolean bInfSoundReloadAll;
	static boolean bInfSoundStopBefore;
	static boolean bInfSoundLoopfix;
	static boolean bInfSoundThread;
	static int iInfMinPitch;
	static int iInfMaxPitch;
	static int iInfMinDuration;
	static int iInfBeepVolume;	
	
	static boolean bInfVibration;
	static boolean bInfAltBuymoreLogic;
	static int iInfAltBuymoreMethod;
	
    /**
     * Returned by getParamInt when the line or field is absent or empty, and stored in
     * iInfKeyCodes for entries that don't parse.
     */
    static final int VALUE_NOT_SET = -999;
    static final char SEP = ',';
	/**
	 * Maps each key Integer to its whole line, key included; it is non-null only while
	 * readBoxalInf runs processInfVariables, so getParam calls made afterwards fall back to their
	 * defaults.
	 */
	static Hashtable infs;
	/**
	 * One-entry cache for getParamString: lastInfKey names the key whose line is held in value, or
	 * is -1 when the last lookup missed.
	 */
	static int lastInfKey = -1;
	static String value;

	/**
	 * Set from the project defines line; when true, pauseApp stops all sounds.
	 */
	static boolean bStopSoundInPauseApp;

	/**
	 * Two codes per entry for 19 entries, filled from the INF_FORCE_KEYS line only when that line
	 * is present.
	 */
	public static int[][] iInfKeyCodes = new int[19][2];
	
	static App iBoxALApplication;
	public static final boolean DEBUG = false;
    
	static String HANDSET = "";
	/**
	 * Set by idHandset from the platform string; it keeps its current value, initially
	 * HANDSET_MANUF_UNKNOWN, when no name matches.
	 */
	static int HANDSET_MANUF = 0;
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
	
	static int HANDSET_GROUP = 0;
	static final int HANDSET_GROUP_UNKNOWN = 0;
	static int iInfMagicNumber1 = 0;
	static int iInfMagicNumber2 = 0;
	static boolean config_tried_to_read = false;
	/**
	 * Starts true, is cleared at the start of the constructor and is set again by destroyApp;
	 * pauseApp and startApp skip the canvas while it is true.
	 */
	static boolean bFirstTime = true;
	static boolean bDoTSore = true;

	public BoxALMidlet() {
		iBoxALMidlet = this;
	    bFirstTime = false;
	    
		// readConfigData fills the static flags tested below, so it has to run before the App
		// decision. On failure destroyApp sets bFirstTime back to true, which keeps pauseApp and
		// startApp away from the canvas, and construction continues.
		if( !readConfigData() ) {
			System.out.println("Exit after readConfigData()");
	        destroyApp(true); 
		}
		
		BoxALCanvas.checkScreenSize();
	    	    
		// The App is made here only when the screen size is accepted and alternate size detection
		// method 1 is not selected; with method 1 this constructor leaves it unmade.
		if( ((bInfUseAlternateSizeDetect == false) ||
	             (iInfSizeDetectMethod != 1)) && (BoxALCanvas.correctScreenSize == true) ) {
	           System.out.println("makeBoxALApplication in BoxALMidlet()");
	           makeBoxALApplication();            
	    }
		
	    BoxALCanvas.initBoxALCanvas();
	   
	    // getProperty never returns null, so a missing property yields "NULL from
	    // microedition.platform", which matches no manufacturer name in idHandset.
	    HANDSET = getProperty("microedition.platform");
		// idHandset calls decideKeySetInUse on BoxALCanvas.iBoxALCanvas, which has to be set by
		// this point.
		idHandset();
	}
	
    /**
     * True when field parseIndex of the line is present and non-empty. With no table, no such line
     * or no such field the result is the default: false, except INF_USE_MIDP_IMAGE, which defaults
     * to true. Field 0 holds the key, so for the line "2,50" getParamBool(2, 0) is true and
     * getParamInt(2, 1) gives 50.
     */
    static boolean getParamBool (int inf, int parseIndex)
    {
    	boolean result = (inf == INF_USE_MIDP_IMAGE); 
        if (infs != null)
        {
	        String value = getParamString (inf, parseIndex);
	        if (value != null)
	        {
	            result = value != null && !value.equals("");
	        }
        }
        return result;
    }
    
    /**
     * Always -1; it does not count fields.
     */
    static int getParamCount (int inf)
    {
	    return -1;
    }
    
    /**
     * Returns the field parsed as an int, or VALUE_NOT_SET when infs is null, the line is missing
     * or the field is absent or empty. A non-numeric field throws NumberFormatException, which
     * readBoxalInf catches and reports as a failed load.
     */
    static int getParamInt (int inf, int parseIndex)
    {
        int result = VALUE_NOT_SET;
        if (infs != null)
        {
	        String value = getParamString (inf, parseIndex);
	        if (value != null && !value.equals("") )
	         result = Integer.valueOf(value);
        }
        return result;
    }
    
    static String getParamString (int inf, int parseIndex)
    {
        if (infs == null)
        {
            return null;
        }
        // Consecutive lookups of the same key, as processInfVariables makes, reuse the cached line
        // and skip the Hashtable.
        if (lastInfKey != inf)
        {
        	value = (String)infs.get (new Integer (inf));
    		// A miss resets the cache, so the next call for any key consults the table again.
    		if (value == null)
            {
                lastInfKey = -1;
                return null;
            }
            lastInfKey = inf;
        }
        String result = getParamString (value, parseIndex, SEP);
        return result;
    }
    
    // Returns the trimmed field at parseIndex, or null if there are too few fields
    static String getParamString (String value, int parseIndex, char separator)
    {
        // Walks to the separator that ends field parseIndex-1. For "21,240,400" and index 2, pos
        // goes to 2 and then 6; no separator follows, so the result is "400". Index 0 keeps pos at
        // -1 and yields "21". Trimming also drops a trailing '\r' left in the line by
        // readBoxalInf.
        int pos = -1; 
        int nextSepPos;
        for (int i = 0; i < parseIndex; i++)
        {
            pos++;
            pos = value.indexOf (separator, pos);
            if (pos == -1)
            {
                return null;
            }
        }
        nextSepPos = value.indexOf (separator, pos + 1);
        String result;
        if (nextSepPos == -1)
        {
            result = value.substring(pos + 1).trim();
        }
        else
        {
            result = value.substring(pos + 1, nextSepPos).trim();
        }
        return result;
    }
    
    /**
     * Classifies HANDSET by case-insensitive substring tests in a fixed order, and the first match
     * wins. A string containing both "nokia" and "vs" counts as Nokia, and any string with "vs"
     * that matched none of the earlier names counts as Panasonic before benq and sagem are tried.
     */
    static void idHandset() {
   	  	if( HANDSET == null )
  	    	HANDSET = "NULL";
   	  	if( lookforinstring(HANDSET,"nokia") ) 	HANDSET_MANUF = HANDSET_MANUF_NOKIA;
  	    else
  	    if( lookforinstring(HANDSET,"samsung") ) HANDSET_MANUF = HANDSET_MANUF_SAMSUNG;
  	    else
  	    if( lookforinstring(HANDSET,"motorola") ) HANDSET_MANUF = HANDSET_MANUF_MOTOROLA;
  	    else
  	    if( lookforinstring(HANDSET,"sharp") ) HANDSET_MANUF = HANDSET_MANUF_SHARP;
  	    else
  	    if( lookforinstring(HANDSET,"ericsson") ) HANDSET_MANUF = HANDSET_MANUF_SONYERICSSON;
  	    else
  	    if( lookforinstring(HANDSET,"j2me") ) HANDSET_MANUF = HANDSET_MANUF_PROBABLY_JBLEND;
  	    else
  	    if( lookforinstring(HANDSET,"vs") ) HANDSET_MANUF = HANDSET_MANUF_PANASONIC;  	   
  	    else
  	    if( lookforinstring(HANDSET,"benq") ) HANDSET_MANUF = HANDSET_MANUF_BENQ_SMNS;  	  
  	    else
  	    if( lookforinstring(HANDSET,"sagem") ) HANDSET_MANUF = HANDSET_MANUF_SAGEM;  	  
  	  	
  	    // The key set is chosen after the manufacturer is set, and the call dereferences
  	    // BoxALCanvas.iBoxALCanvas, which has to exist by then.
  	    BoxALCanvas.keySetInUse = BoxALCanvas.iBoxALCanvas.decideKeySetInUse();
  	    BoxALCanvas.setAutoPropKeyCodes();
    }
    
    /**
     * Lower-cases both strings so the test ignores case; an empty needle always matches.
     */
    static boolean lookforinstring(String hay, String needle) {
    	needle = needle.toLowerCase();
    	hay = hay.toLowerCase();
    	int pos = hay.indexOf(needle);
    	if( pos < 0 )
    		return false;
    	else
    		return true;
     }

	/**
	 * Creates the App and hands it to BoxALCanvas as the object it paints.
	 */
	static void makeBoxALApplication() {
   		iBoxALApplication = new App(); 
   		BoxALCanvas.iBoxALAppToPaint = iBoxALApplication;
	}

	/**
	 * Must run while infs still holds the parsed lines; readBoxalInf calls it just before clearing
	 * the table. Each setting reads field 0 as its on/off flag and later fields as parameters, and
	 * an absent parameter becomes VALUE_NOT_SET.
	 */
	static void processInfVariables() {
		tStoreAID = getParamString (INF_TSTORE_AID, 1);
		bInfCallSerially = getParamBool(INF_CALL_SERIALLY, 0);
		bInfFixedSleep = getParamBool(INF_FIXED_SLEEP, 0);
		iInfFixedSleepLength = getParamInt(INF_FIXED_SLEEP, 1);
		bInfNoSystemGC = getParamBool(INF_NO_SYSTEM_GC, 0);
		bInfUseWatchdog = getParamBool(INF_USE_WATCHDOG, 0);
		iInfWatchdogTimeout = getParamInt(INF_USE_WATCHDOG, 1);
		bInfIgnoreHideNotify = getParamBool(INF_IGNORE_HIDE_NOTIFY, 0);
		bInfInterruptViaStartApp = getParamBool(INF_INTERRUPT_VIA_START_APP, 0);
		bInfInterruptViaIsShown = getParamBool(INF_INTERRUPT_VIA_IS_SHOWN, 0);
		bInfForceSize = getParamBool(INF_FORCE_SIZE, 0);
		iInfForcedWidth = getParamInt(INF_FORCE_SIZE, 1);
		iInfForcedHeight = getParamInt(INF_FORCE_SIZE, 2);
		bInfNoFlippingCode = getParamBool(INF_FORCE_NO_FLIPPING_CODE, 0);
		bInfUseAlternateSizeDetect = getParamBool(INF_FORCE_USE_ALTERNATE_SIZE_DETECT, 0);
		iInfSizeDetectMethod = getParamInt(INF_FORCE_USE_ALTERNATE_SIZE_DETECT,1);
		bInfDontCallFullScn = getParamBool(INF_DONT_CALL_SETFULLSCREEN, 0);
		bInfServiceRepaints = getParamBool(INF_SERVICE_REPAINTS, 0);
		bInfGameCanvasPainting = getParamBool(INF_GAME_CANVAS_PAINTING, 0);
		bInfResetCurrentDisplayRsm = getParamBool(INF_RESET_DISPLAY_ON_RESUME, 0);
		bInfForceKeys = getParamBool(INF_FORCE_KEYS, 0);
		// Example: "41,10:20,30" gives iInfKeyCodes[0] = {10, 20}. Entry 1 gets 30 and
		// VALUE_NOT_SET, because "30" has no second part. Entries 2 to 18 get VALUE_NOT_SET twice,
		// since Integer.parseInt throws NumberFormatException on null.
		if( bInfForceKeys ) {
			// each field after the key is "code0:code1"
			for( int n = 0; n < 19; n++ ) {
				String s = getParamString(INF_FORCE_KEYS, n+1);
				String t0 = (s == null) ? null : getParamString(s, 0, ':');
				try {
					iInfKeyCodes[n][0]= Integer.parseInt(t0);}
				catch (NumberFormatException nfe) {
					iInfKeyCodes[n][0] = VALUE_NOT_SET;}
				String t1 = (s == null) ? null : getParamString(s, 1, ':');
				try {
					iInfKeyCodes[n][1]= Integer.parseInt(t1);}
 				catch (NumberFormatException nfe) {
		 				iInfKeyCodes[n][1] = VALUE_NOT_SET; }
			}
		}
		bInfNoTouch = getParamBool(INF_NO_TOUCH, 0);
		bInfNoQwerty = getParamBool(INF_NO_QWERTY, 0);
		bInfMMAPI = getParamBool(INF_MMAPI, 0);
		bInfMusicOn = getParamBool(INF_MUSIC_ON, 0);
		iInfMusicType = getParamInt(INF_MUSIC_ON, 1);
		bInfSFXOn = getParamBool(INF_SFX_ON, 0);
		iInfSFXType = getParamInt(INF_SFX_ON, 1);
		bInfAlertsOn = getParamBool(INF_ALERTS, 0);
		iInfAlertOne = getParamInt(INF_ALERTS, 1);
		iInfAlertTwo = getParamInt(INF_ALERTS, 2);
		bInfBeepsOn = getParamBool(INF_BEEPS_ON, 0);
		iInfMinPitch = getParamInt(INF_BEEPS_ON, 1);
		iInfMaxPitch = getParamInt(INF_BEEPS_ON, 2);
		iInfMinDuration = getParamInt(INF_BEEPS_ON, 3);
		iInfBeepVolume = getParamInt(INF_BEEPS_ON, 4);
		bInfSoundThread = getParamBool(INF_SOUND_THREAD, 0);
		bInfSetVolume = getParamBool(INF_SET_VOLUME, 0);
		iInfMaxVolume = getParamInt(INF_SET_VOLUME, 1);

		bInfSoundListener = getParamBool(INF_SOUND_LISTENER, 0);
		bInfSoundPrefetch = getParamBool(INF_SOUND_PREFETCH, 0);
		bInfSoundRealize = getParamBool(INF_SOUND_REALIZE, 0);
		bInfSoundDeallocate = getParamBool(INF_SOUND_DEALLOCATE, 0);
		bInfSoundReload = getParamBool(INF_SOUND_RELOAD, 0);
		bInfSoundReloadAll = getParamBool(INF_SOUND_RELOAD_ALL, 0);
		bInfSoundStopBefore = getParamBool(INF_SOUND_STOP_BEFORE, 0);
		bInfSoundLoopfix = getParamBool(INF_SOUND_LOOP_FIX, 0);
		iInfDoubleTap = getParamInt(INF_DOUBLE_TAP, 1);
		bInfVibration = getParamBool(INF_VIBRATION, 0);
		bInfAltBuymoreLogic = getParamBool(INF_ALT_BUYMORE_LOGIC, 0);
		iInfAltBuymoreMethod = getParamInt(INF_ALT_BUYMORE_LOGIC, 1);
		
		bInfUseMIDPImage = getParamBool(INF_USE_MIDP_IMAGE, 0);
		bInfMIDPImageFrameBuffer = getParamBool(INF_MIDP_IMAGE_FRAME_BUFFER, 0);
		bInfNoRTDepack = getParamBool(INF_NO_RT_DEPACK, 0);
		bInfNoMIDPImages = getParamBool(INF_NO_MIDP_IMAGES, 0);
		bInfFileCacheAlwaysOn = getParamBool(INF_FILE_CACHE_ALWAYS_ON, 0);
		
		sInfProjectDefines = getParamString (INF_PROJECT_DEFINES, 1);
		
		// A missing orientation value reads as VALUE_NOT_SET, which leaves all three orientation
		// flags false.
		bInfRotationEnabled = getParamBool(INF_ORIENTATION, 0);
		bInfPortrait = (getParamInt(INF_ORIENTATION, 1) == INF_ORIENTATION_PORTRAIT);
		bInfLandscape = (getParamInt(INF_ORIENTATION, 1) == INF_ORIENTATION_LANDSCAPE);
		bInfAnyOrientation = (getParamInt(INF_ORIENTATION, 1) == INF_ORIENTATION_ANY);
		
		bInfSimpleDrawing = getParamBool(INF_SIMPLE_DRAW, 0);
		bInfDoubleBuffer = getParamBool(INF_DOUBLE_BUFFER, 0);
		bInfFastRmsSave = getParamBool(INF_FAST_RMS_SAVE, 0);
		bInfKeyBuffer = getParamBool(INF_KEY_BUFFER, 0);
		
		// Only field 1, the text between the first and second comma, is searched for the marker.
		// When the line is absent, the flag keeps its current value.
		if( sInfProjectDefines != null ) {
			bStopSoundInPauseApp = (sInfProjectDefines.indexOf("STOP_SOUND_IN_PAUSEAPP") != -1); }
		
		// Alert indexes outside alrts, including VALUE_NOT_SET, leave the current alert types
		// unchanged.
		if( bInfAlertsOn == true) {
		if( iInfAlertOne >= 0 && iInfAlertOne < BoxALApplication.alrts.length ) {
			  BoxALApplication.BOXAL_GENERIC_AUDIO_AlertType0 = BoxALApplication.alrts[iInfAlertOne];
		}
		if( iInfAlertTwo >= 0 && iInfAlertTwo < BoxALApplication.alrts.length ) {
		      BoxALApplication.BOXAL_GENERIC_AUDIO_AlertType1 = BoxALApplication.alrts[iInfAlertTwo];
		}}
		
		// Keys 232, 234, 229, 206, 235 and 236 are read by number; fields 1 and 2 of key 229 give
		// the redraw width and height.
		bInfDoubleGraphics = getParamBool(232, 0);
		bInfKF750fix = getParamBool(234, 0);

		bInfRedrawFullCanvas = getParamBool(229, 0);
		iInfRedrawWidth = getParamInt(229, 1);
		iInfRedrawHeight = getParamInt(229, 2);
		
		bInfShowSaveIcon = getParamBool(206, 0);
		// Key 206 turns game canvas painting on; otherwise the INF_GAME_CANVAS_PAINTING value read
		// earlier stands.
		bInfGameCanvasPainting |= bInfShowSaveIcon;
		
		bInfQWERTYkeyboard = getParamBool(INF_QWERTY,0);
		bInfXperiaRotateFix = getParamBool(235,0);
		bInfBlackberry = getParamBool(236, 0);
		bInfSlowHandset = getParamBool(INF_SLOW_HANDSET, 0);
		bInfLessGraphics = getParamBool(INF_LESS_GRAPHICS, 0);
		bInfFontSingle = getParamBool(INF_FONT_SINGLE, 0);
		// The magic numbers keep their initial 0 unless their line exists; a line with no field 1
		// sets VALUE_NOT_SET.
		if( getParamBool(INF_MAGIC_1, 0) )
			iInfMagicNumber1 = getParamInt(INF_MAGIC_1, 1);
		if( getParamBool(INF_MAGIC_2, 0) )
			iInfMagicNumber2 = getParamInt(INF_MAGIC_2, 1);
	}

	/**
	 * Returns false when the stream is missing or any exception occurs. A line whose leading text
	 * is not an integer throws, and that aborts the whole load. Bytes are cast straight to char,
	 * so each byte becomes one character.
	 */
	static boolean readBoxalInf() {
		InputStream is;
				try {
					is = c2ma.android.J2MEProxy.getStream("/boxal.inf");
				
				if( is == null ) {
					System.out.println("no stream");
					return false;
					}
				else {
					try {
					        // each line is keyed by the number before its first separator
					        StringBuffer sb = new StringBuffer();
					        // A duplicate key keeps only its last line, because put replaces the
					        // earlier entry.
					        infs = new Hashtable();
					        int ch;
					        while ((ch = is.read()) != -1 || sb.length() > 0)
					        {
					        	// Text followed by '\n' or by the end of the file is stored. A
					        	// '\r' before the newline stays in the stored line.
					        	if( ch == '\n' || ch == -1 ) {
					                String str = sb.toString();
					                int sep = str.indexOf(',');
					                if (sep == -1)
					                {
					                    // A line without a comma uses the whole trimmed line as
					                    // the key. Empty or blank lines are skipped below.
					                    sep = str.length();
					                }
	
					                if (str.trim().length() > 0)
					                    infs.put (new Integer (Integer.parseInt (str.substring (0, sep).trim ())), str);
					                sb.delete(0,sb.length());
					        	} else
					                sb.append((char)ch);
					        }
					        is.close();
					        // The stream is read to the end before processing, because
					        // processInfVariables needs every line in the table.
					        processInfVariables();
					        infs = null;
					   	} catch (Exception e)
					   			{
					      			System.out.println( e.toString());
					   				return false;
					   			}
				}	
				}catch (Exception e)
	   			{
					System.out.println( e.toString());
	   				return false;
	   			}
				return true;
	}

	static boolean readConfigData() {
		return readBoxalInf();
	}
		
	public static void vibrate(int iMilliSeconds) {		
		BoxALApplication.Vibrate(iMilliSeconds);
	}

    /**
     * Sets bFirstTime so pauseApp and startApp stop passing calls to the canvas. When alternate
     * buy-more logic is set to method 2 and a more-games URL exists, it also asks the platform to
     * open that URL; any exception from the request is ignored.
     */
    public void destroyApp (boolean unconditional) {
		bFirstTime = true;
		if( bInfAltBuymoreLogic ) {
			if( iInfAltBuymoreMethod == INF_ALT_BUYMORE_IN_DESTROY_APP ) {
				if( BoxALCanvas.moreGamesURL != null ) {
					try { iBoxALMidlet.platformRequest(BoxALCanvas.moreGamesURL); }
					 catch (Exception e) { }
				}
			}
		}
    }
 	/**
 	 * True when Class.forName loads the named class; any Exception, such as
 	 * ClassNotFoundException, gives false.
 	 */
 	boolean exists(String n) {
 		try {
 			if( Class.forName(n) != null ) return true;
 		}
 		catch( Exception e ) {};
 		return false;
 	}
	
	/**
	 * Never returns null: a missing property becomes "NULL from " plus the key.
	 */
	String getProperty(String a) {
		String b = c2ma.android.J2MEProxy.getProperty(a);
		if( b == null ) b = "NULL from "+a;
	    return b;
	}
	
    /**
     * Canvas suspension happens only with the interrupt-via-startApp setting. It is skipped when
     * hide notifications are ignored, while bFirstTime is true, when there is no canvas, or with
     * the watchdog on. Stopping sounds depends only on the project define.
     */
    public void pauseApp() {
		if( bInfInterruptViaStartApp ) {
			if( bInfIgnoreHideNotify == true ||
				bFirstTime == true ||
				BoxALCanvas.iBoxALCanvas == null ||
				bInfUseWatchdog == true) {}
			else {
				BoxALCanvas.iBoxALCanvas.applicationSuspend();
			}
		}
		if( bStopSoundInPauseApp == true ) {
			BoxALApplication.stopAllSounds();
		}
    }
 
    /**
     * Resumes the canvas under the same conditions as pauseApp, except that bInfIgnoreHideNotify
     * isn't checked here.
     */
    public void startApp() throws MIDletStateChangeException {		
		if( bInfInterruptViaStartApp ) {
			if( bFirstTime == true ||
				BoxALCanvas.iBoxALCanvas == null ||
				bInfUseWatchdog == true) {}
			else
				BoxALCanvas.iBoxALCanvas.applicationResume(true);
		}
	}
}
