package c2ma.android.GovernorOfPoker.wxga1;

import java.io.InputStream;
import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

/**
 * Entry point that reads boxal.inf into static flags, creates the application and canvas, and
 * relays pause/start/destroy events to them.
 */
public class BoxALMidlet extends MIDlet {

    // ---------------------------------------------------------------------------------------------
    // stop sound if pause app notify recieved
    static boolean bStopSoundInPauseApp = false;

    // flag to enable debugging code (output to standard out)
    public static final boolean DEBUG = false;

    // iBoxALMidlet - the only instance of the BoxALMidlet object
    static BoxALMidlet iBoxALMidlet = null;

    // HANDSET - the handset descriptor passed in via microedition.platform
    static String HANDSET = "";
    /**
     * Stays HANDSET_MANUF_UNKNOWN unless idHandset finds a known name in the platform string.
     */
    static int HANDSET_MANUF = BoxALMidlet.HANDSET_MANUF_UNKNOWN;
    // broad groups of handsets for making the 'different by' decisions
    static int HANDSET_GROUP = BoxALMidlet.HANDSET_GROUP_UNKNOWN;

    // handset manufacturers recognised from microedition.platform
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

    // handset group not identified
    static final int HANDSET_GROUP_UNKNOWN = 0;

    // keys of the entries in the inf file
    static final int INF_ALT_BUYMORE_AT_END_OF_RUN = 1;
    /**
     * INF_ALT_BUYMORE_LOGIC parameter 1 is compared with these codes; they are values, not keys,
     * so sharing 1 and 2 with other keys is harmless.
     */
    static final int INF_ALT_BUYMORE_IN_DESTROY_APP = 2;
    static final int INF_ALT_BUYMORE_LOGIC = 103;
    static final int INF_ALERTS = 65;
    static final int INF_BEEPS_ON = 68;
    /**
     * Keys only need to be unique among keys, since the hashtable is indexed by the leading number
     * of each line.
     */
    static final int INF_CALL_SERIALLY = 1;
    static final int INF_DONT_CALL_SETFULLSCREEN = 25;
    static final int INF_DOUBLE_TAP = 101;
    static final int INF_FILL_FULLSCREEN = 225;
    static final int INF_FIXED_SLEEP = 2;
    static final int INF_FORCE_KEYS = 41;
    static final int INF_FORCE_NO_FLIPPING_CODE = 22;
    static final int INF_FORCE_SIZE = 21;
    static final int INF_FORCE_USE_ALTERNATE_SIZE_DETECT = 23;
    static final int INF_GAME_CANVAS_PAINTING = 27;
    static final int INF_IGNORE_HIDE_NOTIFY = 12;
    static final int INF_INTERRUPT_VIA_IS_SHOWN = 14;
    static final int INF_INTERRUPT_VIA_START_APP = 13;
    static final int INF_NO_QWERTY = 43;
    static final int INF_NO_SYSTEM_GC = 3;
    static final int INF_NO_TOUCH = 42;
    static final int INF_ORIENTATION = 131;
    /**
     * These three are values of INF_ORIENTATION parameter 1, not keys.
     */
    static final int INF_ORIENTATION_ANY = 3;
    static final int INF_ORIENTATION_LANDSCAPE = 2;
    static final int INF_ORIENTATION_PORTRAIT = 1;
    static final int INF_PROJECT_DEFINES = 200;
    static final int INF_RESET_DISPLAY_ON_RESUME = 28;
    static final int INF_SERVICE_REPAINTS = 26;
    static final int INF_SFX_ON = 63;
    static final int INF_SET_VOLUME = 74;
    static final int INF_QWERTY = 231;
    static final int INF_MIDP_IMAGE_FRAME_BUFFER = 112;
    static final int INF_NO_RT_DEPACK = 113;
    static final int INF_USE_MIDP_IMAGE = 111;
    static final int INF_USE_WATCHDOG = 11;
    static final int INF_VIBRATION = 102;
    static final int INF_MUSIC_ON = 61;
    static final int INF_MMAPI = 60;
    static final int INF_SOUND_THREAD = 73;
    static final int INF_SOUND_LISTENER = 76;
    static final int INF_SOUND_PREFETCH = 77;
    static final int INF_SOUND_REALIZE = 78;
    static final int INF_SOUND_DEALLOCATE = 79;
    static final int INF_SOUND_RELOAD = 80;
    static final int INF_SOUND_RELOAD_ALL = 81;
    static final int INF_SOUND_STOP_BEFORE = 82;
    static final int INF_SOUND_LOOP_FIX = 83;
    static final int INF_TSTORE_AID = 400;
    static final int INF_NO_MIDP_IMAGES = 114;
    static final int INF_FILE_CACHE_ALWAYS_ON = 115;
    static final int INF_DOUBLE_BUFFER = 208;
    static final int INF_FAST_RMS_SAVE = 210;
    static final int INF_KEY_BUFFER = 221;
    static final int INF_SIMPLE_DRAW = 309;
    static final int INF_LESS_GRAPHICS = 281;
    static final int INF_MAGIC_1 = 310;
    static final int INF_MAGIC_2 = 311;
    static final int INF_SLOW_HANDSET = 305;
    static final int INF_FONT_SINGLE = 286;

    static boolean bInfBlackberry;
    static boolean bInfDoubleGraphics;
    static boolean bInfKF750fix;
    // common inf variables
    static boolean bInfCallSerially;
    static boolean bInfNoSystemGC;
    static boolean bInfUseWatchdog;
    static boolean bInfIgnoreHideNotify;
    static boolean bInfInterruptViaStartApp;
    static boolean bInfInterruptViaIsShown;
    static boolean bInfForceSize;
    static boolean bInfNoFlippingCode;
    static boolean bInfUseAlternateSizeDetect;
    static boolean bInfDontCallFullScn;
    static boolean bInfServiceRepaints;
    static boolean bInfGameCanvasPainting;
    static boolean bInfResetCurrentDisplayRsm;
    static boolean bInfForceKeys;
    static boolean bInfNoQwerty;
    static boolean bInfNoTouch;
    static boolean bInfAnyOrientation;

    static boolean bInfLandscape;

    static boolean bInfPortrait;
    static boolean bInfDoubleBuffer;
    static boolean bInfSlowHandset;
    static boolean bInfNoMIDPImages;
    static boolean bInfXperiaRotateFix;
    static boolean bInfFileCacheAlwaysOn;
    static boolean bInfMIDPImageFrameBuffer;
    static boolean bInfNoRTDepack;
    static boolean bInfUseMIDPImage;
    static boolean bInfFastRmsSave;
    static boolean bInfKeyBuffer;
    static boolean bInfSimpleDrawing;
    static boolean bInfLessGraphics;
    static boolean bInfFontSingle;
    static boolean bInfFillFullscreen;
    static boolean bInfNoCreateRGB;

    static String tStoreAID;
    static boolean bInfFixedSleep;
    static int iInfFixedSleepLength;

    static String sInfProjectDefines;

    // hold BoxAL Midlet data
    static Hashtable infs = null;
    static String value;
    static int lastInfKey = -1;

    // Alert variables
    static boolean bInfAlertsOn;
    static int iInfAlertOne;
    static int iInfAlertTwo;

    // beep variables
    static boolean bInfBeepsOn;
    static int iInfMinPitch;
    static int iInfMaxPitch;
    static int iInfMinDuration;
    static int iInfBeepVolume;

    // sfx variables
    static boolean bInfSFXOn;

    static int iInfSFXType;

    // redraw variables
    static boolean bInfRedrawFullCanvas;
    static int iInfRedrawWidth;
    static int iInfRedrawHeight;

    // music variables
    static boolean bInfMusicOn;
    static int iInfMusicType;
    static boolean bInfMMAPI;

    // sound thread variables
    static boolean bInfSoundThread;

    // sound setvolume variables
    static int iInfMaxVolume;
    static boolean bInfSetVolume;

    // sound listener variables
    static boolean bInfSoundListener;

    // sound realize variables
    static boolean bInfSoundRealize;

    // sound prefetch variables
    static boolean bInfSoundPrefetch;

    // sound deallocate variables
    static boolean bInfSoundDeallocate;

    // sound reload variables
    static boolean bInfSoundReload;

    static boolean bInfSoundReloadAll;

    // sound stop before variables
    static boolean bInfSoundStopBefore;

    // sound loopfix variables
    static boolean bInfSoundLoopfix;

    // doubletap variables
    static int iInfDoubleTap;

    static boolean bInfVibration;
    // tstore alt buymore variables
    static boolean bInfAltBuymoreLogic;
    static int iInfAltBuymoreMethod;

    /**
     * One row per forced key, holding two codes written "a:b" in boxal.inf; the 19 must match the
     * loop in processInfVariables.
     */
    public static int[][] iInfKeyCodes = new int[19][2];

    // constants used for missing values etc
    static final int VALUE_NOT_SET = -999;
    static final char SEP = ',';

    static boolean bInfShowSaveIcon;

    static int iInfForcedWidth;
    static int iInfForcedHeight;

    static int iInfSizeDetectMethod;
    static boolean bInfQwerty;
    static boolean bInfRotationEnabled;
    static boolean bInfQWERTYkeyboard;

    // define the instance of the BoxALApplication
    static App iBoxALApplication;

    static int iInfWatchdogTimeout;

    static int iInfMagicNumber1 = 0;
    static int iInfMagicNumber2 = 0;

    static boolean config_tried_to_read = false;

    // When the midlet is created, add code to this method to initialize BoxAL
    // on startup
    public BoxALMidlet() {

        // tell BoxAL which midlet to deal with
        iBoxALMidlet = this;

        // from here on startApp/pauseApp treat calls as interruptions
        bFirstTime = false;

        // read the boxal.inf settings, quit if that fails
        if (readConfigData() == false)
        {
            System.out.println("Exit after readConfigData()");
            this.destroyApp(true);
        }

        // check the screen size
        BoxALCanvas.checkScreenSize();

        // The application is created here only when the screen size is correct and alternate size
        // detection method 1 is not in use; otherwise it has to be created elsewhere.
        if ((bInfUseAlternateSizeDetect == false
                || (bInfUseAlternateSizeDetect == true && iInfSizeDetectMethod != 1))
                && BoxALCanvas.correctScreenSize == true)
        {
            System.out.println("makeBoxALApplication in BoxALMidlet()");
            makeBoxALApplication();
        }

        // init the Display
        BoxALCanvas.initBoxALCanvas();

        // init data for the handset found to be being used
        // (find some useful facts)
        HANDSET = getProperty("microedition.platform");

        // Must run after initBoxALCanvas, because it calls into BoxALCanvas.iBoxALCanvas to pick
        // the key set.
        idHandset();
    }

    static boolean getParamBool(int key, int paramno) {
        // extract true/false from key/paramno in boxal.inf
        boolean result;
        String toParam;
        // INF_USE_MIDP_IMAGE defaults to true when its key is missing; every other flag defaults
        // to false.
        if (key == INF_USE_MIDP_IMAGE)
            result = true;
        else
            result = false;

        if (infs != null) {
            // A flag is true whenever its parameter exists and is non-empty, so "0" or "false"
            // also count as true.
            toParam = getParamString(key, paramno);
            if (toParam != null)
                result = !toParam.equals("");
        }
        return (result);
    }

    static int getParamCount(int key) {
        // parameter counting is not supported
        return (-1);
    }

    /**
     * Throws NumberFormatException on a non-numeric parameter; only the key-code parsing guards
     * against this.
     */
    static int getParamInt(int key, int paramno) {
        // extract an integer from key/paramno in boxal.inf
        String toParam;
        int result = VALUE_NOT_SET;
        if (infs != null) {
            toParam = getParamString(key, paramno);
            if (toParam != null)
                if (!toParam.equals(""))
                    result = Integer.valueOf(toParam).intValue();
        }
        return (result);
    }

    /**
     * Parameter 0 is the key number itself, so for the line "21,240,320" parameter 1 is "240" and
     * parameter 2 is "320".
     */
    static String getParamString(int key, int paramno) {
        String result;
        if (infs == null)
            result = null;
        else {
            // get most recent values
            if (lastInfKey != key) {
                // Caches the raw line of the last key looked up, so reading several parameters of
                // one key does a single hashtable lookup.
                value = (String) infs.get(new Integer(key));
                if (value == null) {
                    // Resetting the cache on a miss keeps a stale line from being reused for the
                    // next key.
                    lastInfKey = -1;
                    return (null);
                }
                lastInfKey = key;
            }
            result = getParamString(value, paramno, SEP);
        }
        return (result);
    }

    /**
     * Returns null when there are fewer than paramno separators, and a trimmed, possibly empty
     * string otherwise.
     */
    static String getParamString(String paramstring, int paramno, char sepchar) {
        // used to extract substring from param part of an INF string
        // or COM string... (sepchar used as value separator)
        int passno;
        int start;
        int end;
        String result;

        // passno=0 for 1st ,...
        passno = 0;

        // INF string assumed to have got p#<comma> at start, so first param after p#<comma> is passno=1
        start = -1;
        // Each pass moves start onto the next separator; after paramno passes the value begins
        // just after it.
        while (passno < paramno) {
            start++;
            start = paramstring.indexOf(sepchar, start);
            if (start == -1) {
                result = null;
                return (result);
            }
            passno++;
        }
        // if we don't find another sepchar, take the rest of the string,
        // otherwise take the string upto the next sepchar
        end = paramstring.indexOf(sepchar, start + 1);
        if (end == -1) {
            // remove leading/trailing whitespace
            result = paramstring.substring(start + 1).trim();
        } else {
            // remove leading/trailing whitespace
            result = paramstring.substring(start + 1, end).trim();
        }
        return (result);
    }

    // which handset is this?
    static void idHandset() {
        // Treats a missing platform string as "NULL", so the lookups below never get null.
        if (HANDSET == null)
            HANDSET = "NULL";
        // Order matters: the first match wins, and "vs" is a short substring that would also hit
        // strings meant for later entries.
        if (lookforinstring(HANDSET, "nokia") == true) {
            HANDSET_MANUF = HANDSET_MANUF_NOKIA;
        } else if (lookforinstring(HANDSET, "samsung") == true) {
            HANDSET_MANUF = HANDSET_MANUF_SAMSUNG;
        } else if (lookforinstring(HANDSET, "motorola") == true) {
            HANDSET_MANUF = HANDSET_MANUF_MOTOROLA;
        } else if (lookforinstring(HANDSET, "sharp") == true) {
            HANDSET_MANUF = HANDSET_MANUF_SHARP;
        } else if (lookforinstring(HANDSET, "ericsson") == true) {
            HANDSET_MANUF = HANDSET_MANUF_SONYERICSSON;
        } else if (lookforinstring(HANDSET, "j2me") == true) {
            HANDSET_MANUF = HANDSET_MANUF_PROBABLY_JBLEND;
        } else if (lookforinstring(HANDSET, "vs") == true) {
            HANDSET_MANUF = HANDSET_MANUF_PANASONIC;
        } else if (lookforinstring(HANDSET, "benq") == true) {
            HANDSET_MANUF = HANDSET_MANUF_BENQ_SMNS;
        } else if (lookforinstring(HANDSET, "sagem") == true) {
            HANDSET_MANUF = HANDSET_MANUF_SAGEM;
        }

        // as we have changed the HANDSET_MANUF value, we need to:
        // 1.change the keyset in use (based on manuf and inf needs (none set yet))
        BoxALCanvas.keySetInUse = BoxALCanvas.iBoxALCanvas.decideKeySetInUse();

        // 2. resetup so nowright property has right values
        BoxALCanvas.setAutoPropKeyCodes();

        return;
    }

    /**
     * Case-insensitive substring test; where must not be null.
     */
    static boolean lookforinstring(String where, String what) {
        boolean result;
        result = false;
        if (where.toLowerCase().indexOf(what.toLowerCase()) >= 0)
            result = true;
        return (result);
    }

    // creates the application and hands it to the canvas for painting
    static void makeBoxALApplication() {
        iBoxALApplication = new App();
        BoxALCanvas.iBoxALAppToPaint = iBoxALApplication;
    }

    static void processInfVariables() {
        // process inf data into useful variables
        tStoreAID = getParamString(INF_TSTORE_AID, 1);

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
        iInfSizeDetectMethod = getParamInt(INF_FORCE_USE_ALTERNATE_SIZE_DETECT, 1);
        bInfDontCallFullScn = getParamBool(INF_DONT_CALL_SETFULLSCREEN, 0);
        bInfServiceRepaints = getParamBool(INF_SERVICE_REPAINTS, 0);
        bInfGameCanvasPainting = getParamBool(INF_GAME_CANVAS_PAINTING, 0);
        bInfResetCurrentDisplayRsm = getParamBool(INF_RESET_DISPLAY_ON_RESUME, 0);
        bInfForceKeys = getParamBool(INF_FORCE_KEYS, 0);
        bInfNoQwerty = getParamBool(INF_NO_QWERTY, 0);
        bInfNoTouch = getParamBool(INF_NO_TOUCH, 0);

        // extract keycodes
        if (bInfForceKeys) {
            // Stops at a fixed 19 whatever the line holds; a missing entry is treated as empty.
            for (int i = 0; i < 19; i++) {
                // keycodes as "left:right"
                String tmp = getParamString(INF_FORCE_KEYS, i + 1);
                if (tmp == null)
                    tmp = "";
                // code for key to the left
                String t2 = getParamString(tmp, 0, ':');
                try {
                    iInfKeyCodes[i][0] = Integer.parseInt(t2);
                } catch (java.lang.NumberFormatException e) {
                    iInfKeyCodes[i][0] = VALUE_NOT_SET;
                }
                // code for key to the right
                t2 = getParamString(tmp, 1, ':');
                try {
                    iInfKeyCodes[i][1] = Integer.parseInt(t2);
                } catch (java.lang.NumberFormatException e) {
                    iInfKeyCodes[i][1] = VALUE_NOT_SET;
                }
            }
        }

        // music variables
        bInfMMAPI = getParamBool(INF_MMAPI, 0);
        bInfMusicOn = getParamBool(INF_MUSIC_ON, 0);
        iInfMusicType = getParamInt(INF_MUSIC_ON, 1);

        // sfx variables
        bInfSFXOn = getParamBool(INF_SFX_ON, 0);
        iInfSFXType = getParamInt(INF_SFX_ON, 1);

        // alert variables
        bInfAlertsOn = getParamBool(INF_ALERTS, 0);
        iInfAlertOne = getParamInt(INF_ALERTS, 1);
        iInfAlertTwo = getParamInt(INF_ALERTS, 2);

        // beep variables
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

        // tstore alt buymore work around
        bInfAltBuymoreLogic = getParamBool(INF_ALT_BUYMORE_LOGIC, 0);
        iInfAltBuymoreMethod = getParamInt(INF_ALT_BUYMORE_LOGIC, 1);

        bInfUseMIDPImage = getParamBool(INF_USE_MIDP_IMAGE, 0);
        bInfMIDPImageFrameBuffer = getParamBool(INF_MIDP_IMAGE_FRAME_BUFFER, 0);

        sInfProjectDefines = getParamString(INF_PROJECT_DEFINES, 1);

        bInfRotationEnabled = getParamBool(INF_ORIENTATION, 0);
        // A missing or non-matching value leaves all three orientation flags false.
        bInfPortrait = (getParamInt(INF_ORIENTATION, 1) == INF_ORIENTATION_PORTRAIT);
        bInfLandscape = (getParamInt(INF_ORIENTATION, 1) == INF_ORIENTATION_LANDSCAPE);
        bInfAnyOrientation = (getParamInt(INF_ORIENTATION, 1) == INF_ORIENTATION_ANY);

        bInfSimpleDrawing = getParamBool(INF_SIMPLE_DRAW, 0);

        bInfDoubleBuffer = getParamBool(INF_DOUBLE_BUFFER, 0);

        bInfFastRmsSave = getParamBool(INF_FAST_RMS_SAVE, 0);

        bInfKeyBuffer = getParamBool(INF_KEY_BUFFER, 0);

        // ---------------------------------------------------------------------
        // stop sound if pause app notify recieved ?
        if (sInfProjectDefines != null){
          // Any occurrence of the token in the project defines string turns this on.
          bStopSoundInPauseApp = (sInfProjectDefines.indexOf("STOP_SOUND_IN_PAUSEAPP") != -1);
        }

        if (bInfAlertsOn == true) {
            // Both bounds are checked; a missing value gives VALUE_NOT_SET, which is skipped.
            if (iInfAlertOne >= 0 && iInfAlertOne < BoxALApplication.alrts.length) {
                BoxALApplication.BOXAL_GENERIC_AUDIO_AlertType0 = BoxALApplication.alrts[iInfAlertOne];
            }
            if (iInfAlertTwo >= 0 && iInfAlertTwo < BoxALApplication.alrts.length) {
                BoxALApplication.BOXAL_GENERIC_AUDIO_AlertType1 = BoxALApplication.alrts[iInfAlertTwo];
            }
        }

        // obtain the doudle graphics flag
        bInfDoubleGraphics = getParamBool(232, 0);

        // obtain the KF750 flag
        bInfKF750fix = getParamBool(234, 0);

        // obtain if we should redraw full canvas
        bInfRedrawFullCanvas = getParamBool(229, 0);
        iInfRedrawWidth = getParamInt(229, 1);
        iInfRedrawHeight = getParamInt(229, 2);

        // the save icon flag can also turn game canvas painting on
        bInfShowSaveIcon = getParamBool(206, 0);
        // Key 206 turns it on; otherwise the INF_GAME_CANVAS_PAINTING value read earlier stands.
        bInfGameCanvasPainting |= bInfShowSaveIcon;

        bInfQWERTYkeyboard = getParamBool(INF_QWERTY, 0);

        // obtain the Xperia rotate fix flag
        bInfXperiaRotateFix = getParamBool(235, 0);

        // obtain the Blackberry flag
        bInfBlackberry = getParamBool(236, 0);

        // obtain the handset speed flag
        bInfSlowHandset = getParamBool(INF_SLOW_HANDSET, 0);

        bInfNoMIDPImages = getParamBool(INF_NO_MIDP_IMAGES, 0);

        bInfLessGraphics = getParamBool(INF_LESS_GRAPHICS, 0);

        bInfFontSingle = getParamBool(INF_FONT_SINGLE, 0);

        bInfFileCacheAlwaysOn = getParamBool(INF_FILE_CACHE_ALWAYS_ON, 0);

        bInfNoRTDepack = getParamBool(INF_NO_RT_DEPACK, 0);

        // The magic numbers stay 0 unless their key is present with a non-empty first field.
        if (getParamBool(INF_MAGIC_1, 0) == true)
            iInfMagicNumber1 = getParamInt(INF_MAGIC_1, 1);
        if (getParamBool(INF_MAGIC_2, 0) == true)
            iInfMagicNumber2 = getParamInt(INF_MAGIC_2, 1);
    }

    /**
     * Returns true only if the file was read, parsed and turned into variables; any exception on
     * the way leaves it false.
     */
    static boolean readBoxalInf() {
        // read BoxAL.inf data
        InputStream rs;
        StringBuffer ret = new StringBuffer();
        boolean success;
        String tmpstr;
        int keyposn;
        int keyvalue;

        success = false;
        try {
            rs = c2ma.android.J2MEProxy.getStream("/boxal.inf");
            if (rs == null)
            {
                 System.out.println("no stream");
            }
            else
            {
                try {
                    ret = new StringBuffer();
                    infs = new Hashtable();
                    do {
                        // Lines end at '\n' or at the end of the file, and a '\r' stays on the
                        // stored line. Blank lines are skipped.
                        int intch = rs.read();
                        if (intch == -1 && ret.length() == 0)
                            break;
                        char ch = (char) intch;

                        if (ch == '\n' || intch == -1) {
                            tmpstr = ret.toString();
                            if (tmpstr.trim().length() == 0) {
                                ret.delete(0, ret.length());
                                continue;
                            }
                            keyposn = tmpstr.indexOf(',');
                            if (keyposn == -1)
                                keyposn = tmpstr.length();
                            keyvalue = Integer.parseInt(tmpstr.substring(0,
                                    keyposn).trim());

                            // A later line with the same key replaces the earlier one.
                            infs.put(new Integer(keyvalue), tmpstr);

                            ret.delete(0, ret.length());
                        } else {
                            ret.append(ch);
                        }
                    } while (true);
                    rs.close();
                    // Has to run before infs is cleared, because every getParam call returns its
                    // default once infs is null.
                    processInfVariables();
                    // for gc
                    ret = null;
                    // From here on every getParam call returns its default, so the inf values
                    // exist only in the static fields.
                    infs = null;
                    success = true;
                } catch (Exception e) {
                    System.out.println(e.toString());
                }
            }
            } catch (Exception e) {
                System.out.println(e.toString());
            }

            return (success);
    }

    // read configuration data
    static boolean readConfigData() {
        return (readBoxalInf());
    }

    public static void vibrate(int ivibrationtime)
    {
      BoxALApplication.Vibrate(ivibrationtime);
    }

    /**
     * Sets bFirstTime so later startApp/pauseApp calls are not handled as interruptions.
     */
    public void destroyApp(boolean unconditional)
    {
        bFirstTime = true;

      // open the more games url when the alternative buymore logic asks for it here
      if ((bInfAltBuymoreLogic) && (iInfAltBuymoreMethod == INF_ALT_BUYMORE_IN_DESTROY_APP))
      {
          if (BoxALCanvas.moreGamesURL != null)
          {
              try {
                  // Errors from platformRequest are ignored, so shutdown goes on even if the URL
                  // cannot be opened.
                  iBoxALMidlet.platformRequest(BoxALCanvas.moreGamesURL);
              }
              catch (Exception e) {}
          }
      }
    }

    /**
     * True only if the named class can be loaded.
     */
    boolean exists(String classname)
    {
      boolean value = false;
      try{
          Class testclass = null;
          testclass = Class.forName(classname);
          if(testclass != null){
              value = true;
          }
      }
      catch(Exception e){}
      return value;
    }

    String getProperty(String property)
    {
      String test = c2ma.android.J2MEProxy.getProperty(property);
      if (test == null)
      {
        // Never returns null; a missing property yields a marker text naming the property.
        test ="NULL from "+property;
      }

      return test;
    }


    static boolean bFirstTime = true;
    static boolean bDoTSore = true;

    public void pauseApp()
    {
        // Suspends only after construction, when interrupts come through the lifecycle, and hide
        // notifications aren't ignored; with the watchdog on, suspending is left to it.
        if ((bInfInterruptViaStartApp) && (!bInfIgnoreHideNotify) && (bFirstTime == false))
        {
            if (BoxALCanvas.iBoxALCanvas != null)
            {
                if (!bInfUseWatchdog) BoxALCanvas.iBoxALCanvas.applicationSuspend();
            }
         }

      // ---------------------------------------------------------------------
      if (bStopSoundInPauseApp){
          // stop sound when paused
          BoxALApplication.stopAllSounds();
      }

    }

    public void startApp() throws MIDletStateChangeException
    {
        // Resume is the mirror of pauseApp, without the hide-notify check.
        if ((bInfInterruptViaStartApp) && (bFirstTime == false))
        {
            if (BoxALCanvas.iBoxALCanvas != null)
            {
                if (!bInfUseWatchdog) BoxALCanvas.iBoxALCanvas.applicationResume(true);
            }
        }
    }
}
