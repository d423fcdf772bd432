/*
 * Starts the game from the MIDlet lifecycle. The constructor reads the boxal.inf resource into a
 * table keyed by each line's leading integer, and the getParam helpers copy the settings into
 * static flags. It then sizes the screen, builds the App and picks a key set from the platform
 * name. The settings table exists only while processInfVariables runs, so the getParam helpers
 * return their defaults at any other time. Static state is shared with BoxALCanvas and
 * BoxALApplication, and bFirstTime decides whether pauseApp and startApp suspend or resume the
 * canvas.
 */
package c2ma.android.GovernorOfPoker.wsvga1;

import java.io.InputStream;
import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

/**
 * The constructor stores the instance in iBoxALMidlet, and destroyApp calls platformRequest
 * through that static reference rather than through this.
 */
public class BoxALMidlet extends MIDlet
{
    static BoxALMidlet iBoxALMidlet = null;
    static App iBoxALApplication;

    public static final boolean DEBUG = false;

    /**
     * Platform name from the microedition.platform property, which idHandset matches
     * case-insensitively; it stays empty until the constructor reads it.
     */
    static String HANDSET = "";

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

    static final int HANDSET_GROUP_UNKNOWN = 0;

    /**
     * Set by idHandset to the first manufacturer whose token appears in HANDSET; it stays
     * HANDSET_MANUF_UNKNOWN when no token matches.
     */
    static int HANDSET_MANUF = HANDSET_MANUF_UNKNOWN;
    static int HANDSET_GROUP = HANDSET_GROUP_UNKNOWN;

    /**
     * Field separator inside a boxal.inf line. Field 0 is the key text itself, so the line "61,2"
     * gives field 0 "61" and field 1 "2".
     */
    static final char SEP = ',';
    /**
     * Sentinel that getParamInt returns for an absent key, a missing field or an empty field; it
     * is also stored in iInfKeyCodes for entries that do not parse.
     */
    static final int VALUE_NOT_SET = -999;

    /**
     * Each INF_ constant is the leading number of a boxal.inf line. The paired b field is true
     * when that line exists, and the i fields hold its numbered fields.
     */
    static final int INF_MMAPI = 60;
    static boolean bInfMMAPI = false;

    static final int INF_MUSIC_ON = 61;
    static boolean bInfMusicOn = false;
    static int iInfMusicType;

    static final int INF_SFX_ON = 63;
    static boolean bInfSFXOn = false;
    static int iInfSFXType;

    static final int INF_ALERTS = 65;
    static boolean bInfAlertsOn = false;
    /**
     * processInfVariables overwrites the initial 0 with VALUE_NOT_SET when key 65 has no field 1.
     */
    static int iInfAlertOne = 0;
    static int iInfAlertTwo;

    static final int INF_BEEPS_ON = 68;
    static boolean bInfBeepsOn = false;
    static int iInfBeepVolume;
    static int iInfMinDuration;
    static int iInfMinPitch;
    static int iInfMaxPitch;

    static final int INF_SOUND_THREAD = 73;
    static boolean bInfSoundThread = false;

    static final int INF_SET_VOLUME = 74;
    static boolean bInfSetVolume = false;
    static int iInfMaxVolume = 0;

    static final int INF_SOUND_LISTENER = 76;
    static boolean bInfSoundListener = false;

    static final int INF_SOUND_PREFETCH = 77;
    static boolean bInfSoundPrefetch = false;

    static final int INF_SOUND_REALIZE = 78;
    static boolean bInfSoundRealize = false;

    static final int INF_SOUND_DEALLOCATE = 79;
    static boolean bInfSoundDeallocate = false;

    static final int INF_SOUND_RELOAD = 80;
    static boolean bInfSoundReload = false;

    static final int INF_SOUND_RELOAD_ALL = 81;
    static boolean bInfSoundReloadAll = false;

    static final int INF_SOUND_STOP_BEFORE = 82;
    static boolean bInfSoundStopBefore = false;

    static final int INF_SOUND_LOOP_FIX = 83;
    static boolean bInfSoundLoopfix = false;

    static final int INF_DOUBLE_TAP = 101;
    /**
     * Read from field 1 with no on/off check, so a config without key 101 leaves VALUE_NOT_SET
     * (-999) here instead of 0.
     */
    static int iInfDoubleTap = 0;

    static final int INF_VIBRATION = 102;
    static boolean bInfVibration = false;

    static final int INF_ALT_BUYMORE_LOGIC = 103;
    /**
     * Possible values of field 1 of key 103; within this class only INF_ALT_BUYMORE_IN_DESTROY_APP
     * is acted on, in destroyApp.
     */
    static final int INF_ALT_BUYMORE_AT_END_OF_RUN = 1;
    static final int INF_ALT_BUYMORE_IN_DESTROY_APP = 2;
    static boolean bInfAltBuymoreLogic = false;
    static int iInfAltBuymoreMethod = 0;

    static final int INF_USE_MIDP_IMAGE = 111;
    /**
     * processInfVariables always sets this true. getParamBool defaults key 111 to true when it is
     * absent, and field 0 of a present line is the non-empty key.
     */
    static boolean bInfUseMIDPImage = false;
    static final int INF_MIDP_IMAGE_FRAME_BUFFER = 112;
    static boolean bInfMIDPImageFrameBuffer = false;
    static final int INF_NO_RT_DEPACK = 113;
    static boolean bInfNoRTDepack = false;
    static final int INF_NO_MIDP_IMAGES = 114;
    static boolean bInfNoMIDPImages = false;
    static final int INF_FILE_CACHE_ALWAYS_ON = 115;
    static boolean bInfFileCacheAlwaysOn = false;

    static final int INF_PROJECT_DEFINES = 200;
    static String sInfProjectDefines;
    /**
     * Set only when key 200's text contains STOP_SOUND_IN_PAUSEAPP, and pauseApp then stops all
     * sounds.
     */
    static boolean bStopSoundInPauseApp;

    static final int INF_FIXED_SLEEP = 2;
    static boolean bInfFixedSleep = false;
    static int iInfFixedSleepLength = 0;

    static final int INF_CALL_SERIALLY = 1;
    static boolean bInfCallSerially = false;

    static final int INF_NO_SYSTEM_GC = 3;
    static boolean bInfNoSystemGC = false;

    static final int INF_USE_WATCHDOG = 11;
    static boolean bInfUseWatchdog = false;
    static int iInfWatchdogTimeout = 0;

    static final int INF_IGNORE_HIDE_NOTIFY = 12;
    static boolean bInfIgnoreHideNotify = false;

    static final int INF_INTERRUPT_VIA_START_APP = 13;
    static boolean bInfInterruptViaStartApp = false;

    static final int INF_INTERRUPT_VIA_IS_SHOWN = 14;
    static boolean bInfInterruptViaIsShown = false;

    static final int INF_FORCE_SIZE = 21;
    static boolean bInfForceSize = false;
    static int iInfForcedWidth;
    static int iInfForcedHeight;

    static final int INF_FORCE_NO_FLIPPING_CODE = 22;
    static boolean bInfNoFlippingCode = false;

    static final int INF_FORCE_USE_ALTERNATE_SIZE_DETECT = 23;
    static boolean bInfUseAlternateSizeDetect = false;
    static int iInfSizeDetectMethod;

    static final int INF_DONT_CALL_SETFULLSCREEN = 25;
    static boolean bInfDontCallFullScn = false;

    static final int INF_SERVICE_REPAINTS = 26;
    static boolean bInfServiceRepaints = false;

    static final int INF_GAME_CANVAS_PAINTING = 27;
    static boolean bInfGameCanvasPainting = false;

    static final int INF_RESET_DISPLAY_ON_RESUME = 28;
    static boolean bInfResetCurrentDisplayRsm = false;

    static final int INF_FORCE_KEYS = 41;
    static boolean bInfForceKeys = false;
    /**
     * Holds 19 rows, each {first, second}, parsed from an "a:b" field of key 41; the rows are
     * filled only when key 41 is present.
     */
    public static int iInfKeyCodes[][] = new int[19][2];
    /**
     * Cache for getParamString: value holds the line last fetched from infs and lastInfKey holds
     * its key, or -1 when nothing is cached.
     */
    static String value;
    static int lastInfKey = -1;

    static final int INF_NO_TOUCH = 42;
    static boolean bInfNoTouch = false;

    static final int INF_NO_QWERTY = 43;
    static boolean bInfNoQwerty = false;

    static final int INF_ORIENTATION = 131;
    static final int INF_ORIENTATION_PORTRAIT = 1;
    static final int INF_ORIENTATION_LANDSCAPE = 2;
    static final int INF_ORIENTATION_ANY = 3;
    static boolean bInfRotationEnabled = false;
    static boolean bInfPortrait = false;
    static boolean bInfLandscape = false;
    static boolean bInfAnyOrientation = false;

    static final int INF_SIMPLE_DRAW = 309;
    static boolean bInfSimpleDrawing = false;

    static final int INF_DOUBLE_BUFFER = 208;
    static boolean bInfDoubleBuffer = false;

    static final int INF_SLOW_HANDSET = 305;
    static boolean bInfSlowHandset = false;

    static final int INF_LESS_GRAPHICS = 281;
    static boolean bInfLessGraphics = false;

    static final int INF_FONT_SINGLE = 286;
    static boolean bInfFontSingle = false;

    static final int INF_FAST_RMS_SAVE = 210;
    static boolean bInfFastRmsSave = false;

    static final int INF_KEY_BUFFER = 221;
    static boolean bInfKeyBuffer = false;

    static final int INF_QWERTY = 231;
    static boolean bInfQwerty = false;
    static boolean bInfQWERTYkeyboard;

    static final int INF_FILL_FULLSCREEN = 225;
    static boolean bInfFillFullscreen = false;

    static boolean bInfDoubleGraphics = false;

    static boolean bInfNoCreateRGB = false;

    static boolean bInfKF750fix = false;

    static boolean bInfRedrawFullCanvas = false;
    static int iInfRedrawWidth;
    static int iInfRedrawHeight;

    static boolean bInfShowSaveIcon = false;

    static boolean bInfXperiaRotateFix = false;

    static boolean bInfBlackberry = false;

    static final int INF_TSTORE_AID = 400;
    static String tStoreAID;

    static final int INF_MAGIC_1 = 310;
    static final int INF_MAGIC_2 = 311;
    static int iInfMagicNumber1 = 0;
    static int iInfMagicNumber2 = 0;

    static boolean config_tried_to_read = false;

    /**
     * False from construction until destroyApp runs; while it is true, pauseApp and startApp leave
     * the canvas alone.
     */
    static boolean bFirstTime = true;
    static boolean bDoTSore = true;

    public BoxALMidlet()
    {
        iBoxALMidlet = this;

        bFirstTime = false;

        // The config is read first because the screen-size branch below tests
        // bInfUseAlternateSizeDetect and iInfSizeDetectMethod, which come from it.
        boolean bConfigWasRead = readConfigData();
        if (!bConfigWasRead)
        {
            System.out.println("Exit after readConfigData()");
            // Construction continues after destroyApp returns.
            destroyApp(true);
        }


        BoxALCanvas.checkScreenSize();
        // The App is built here unless alternate size detection with method 1 is configured or
        // checkScreenSize judged the size incorrect; in those cases this constructor does not
        // create it.
        if((!bInfUseAlternateSizeDetect || iInfSizeDetectMethod != 1) && BoxALCanvas.correctScreenSize)
        {
            System.out.println("makeBoxALApplication in BoxALMidlet()");
            makeBoxALApplication();
        }

        BoxALCanvas.initBoxALCanvas();


        // idHandset dereferences BoxALCanvas.iBoxALCanvas, so it comes after the canvas is
        // initialised above.
        HANDSET = getProperty("microedition.platform");
        idHandset();
    }

    /**
     * Tells whether field paramNum of the key's line is present and non-empty; with paramNum 0
     * this only tests whether the key appears, since field 0 is the key text. It returns the
     * default, false or true for INF_USE_MIDP_IMAGE, when no table is loaded or the key or field
     * is missing.
     */
    static boolean getParamBool(int boxalParam, int paramNum)
    {
        boolean answer = false; // in case parameter not there

        if (boxalParam == INF_USE_MIDP_IMAGE) answer = true; // defaults to on

        if (infs == null) return answer;

        String s = getParamString(boxalParam, paramNum);
        if (s != null)
        {
            answer = !s.equals("");    // an empty parameter counts as false
        }

        return answer;
    }

    static int getParamCount(int boxalParam)
    {
        int answer = -1;
        return answer;
    }

    /**
     * Integer.valueOf throws NumberFormatException on text such as "abc". That exception leaves
     * processInfVariables and makes readBoxalInf report failure.
     */
    static int getParamInt(int boxalParam, int paramNum)
    {
        int answer = VALUE_NOT_SET;

        if (infs == null) return answer;

        String s = getParamString(boxalParam, paramNum);
        if (s != null)
        {
            if (!s.equals("")) answer = Integer.valueOf(s).intValue();
        }

        return answer;
    }

    /**
     * Fetches the key's whole line, reusing the cached line when the same key was requested last,
     * as in the 19 consecutive reads of key 41, then cuts out the field.
     */
    static String getParamString(int boxalParam, int paramNum)
    {
        String answer = null;

        if (infs == null) return answer;

        if (lastInfKey != boxalParam)
        {
            value = (String) infs.get(new Integer(boxalParam));
            if (value == null)
            {
                // A miss clears the cache so that the next call looks the key up again.
                lastInfKey = -1;
                return answer;
            }
            lastInfKey = boxalParam;
        }

        answer = getParamString(value, paramNum, SEP);

        return answer;
    }

    /**
     * Returns field paramNum, counting from 0, by skipping paramNum separators, or null if there
     * are fewer. Example: for "21, 480 ,800", field 2 passes the commas at 2 and 8, finds no later
     * one and returns "800"; field 1 is " 480 " trimmed to "480".
     */
    static String getParamString(String paramString, int paramNum, char sep)
    {
        String answer = null;

        int startLoc = -1;
        for (int i = 0; i < paramNum; ++i)
        {
            startLoc = startLoc + 1;
            startLoc = paramString.indexOf(sep, startLoc);
            if (startLoc == -1) return answer;
        }

        int endLoc = paramString.indexOf(sep, startLoc+1);
        if (endLoc == -1)
        {
            answer = paramString.substring(startLoc+1).trim();
        }
        else
        {
            answer = paramString.substring(startLoc+1, endLoc).trim();
        }

        return answer;
    }

    /**
     * Takes the first token found, in the listed order, so a name containing both "nokia" and "vs"
     * counts as Nokia; the short "vs" token is tried only after the longer names.
     */
    static void idHandset()
    {
        // getProperty already replaces null, so this only guards a direct null assignment to
        // HANDSET.
        if (HANDSET == null) HANDSET = "NULL";

        if(lookforinstring(HANDSET, "nokia"))
        {
            HANDSET_MANUF = HANDSET_MANUF_NOKIA;
        }
        else if(lookforinstring(HANDSET, "samsung"))
        {
            HANDSET_MANUF = HANDSET_MANUF_SAMSUNG;
        }
        else if(lookforinstring(HANDSET, "motorola"))
        {
            HANDSET_MANUF = HANDSET_MANUF_MOTOROLA;
        }
        else if(lookforinstring(HANDSET, "sharp"))
        {
            HANDSET_MANUF = HANDSET_MANUF_SHARP;
        }
        else if(lookforinstring(HANDSET, "ericsson"))
        {
            HANDSET_MANUF = HANDSET_MANUF_SONYERICSSON;
        }
        else if(lookforinstring(HANDSET, "j2me"))
        {
            HANDSET_MANUF = HANDSET_MANUF_PROBABLY_JBLEND;
        }
        else if(lookforinstring(HANDSET, "vs"))
        {
            HANDSET_MANUF = HANDSET_MANUF_PANASONIC;
        }
        else if(lookforinstring(HANDSET, "benq"))
        {
            HANDSET_MANUF = HANDSET_MANUF_BENQ_SMNS;
        }
        else if(lookforinstring(HANDSET, "sagem"))
        {
            HANDSET_MANUF = HANDSET_MANUF_SAGEM;
        }

        // The key set is chosen only after HANDSET_MANUF is final, and setAutoPropKeyCodes runs
        // after that choice.
        BoxALCanvas.keySetInUse = BoxALCanvas.iBoxALCanvas.decideKeySetInUse();
        BoxALCanvas.setAutoPropKeyCodes();
    }

    /**
     * Case-insensitive substring test; an empty needle always matches.
     */
    static boolean lookforinstring(String haystack, String needle)
    {
        boolean answer = false;
        int index = haystack.toLowerCase().indexOf(needle.toLowerCase());
        if (index >= 0) answer = true;
        return answer;
    }

    /**
     * Creates the game App and registers it with BoxALCanvas as the object to paint.
     */
    static void makeBoxALApplication()
    {
        iBoxALApplication = new App();
        BoxALCanvas.iBoxALAppToPaint = iBoxALApplication;
    }

    /**
     * Maps each config key to its full line text. It is non-null only during readBoxalInf, so the
     * getParam helpers return defaults at other times.
     */
    static Hashtable infs;
    /**
     * Copies the settings from infs into the static fields, so it must run while infs is loaded.
     * An unparsable numeric field throws out of it and leaves the later fields at their previous
     * values.
     */
    static void processInfVariables()
    {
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
        // Fields 1 to 19 each hold two colon-separated codes: "41,-6:-7" gives iInfKeyCodes[0] =
        // {-6, -7}. A missing field or half is parsed from "" or null and stores VALUE_NOT_SET.
        if (bInfForceKeys)
        {
            for (int i = 0; i < 19; ++i)
            {
                String params = getParamString(INF_FORCE_KEYS, i+1);
                if (params == null) params = "";
                String s = getParamString(params, 0, ':');
                try
                {
                    iInfKeyCodes[i][0] = Integer.parseInt(s);
                }
                catch (NumberFormatException e)
                {
                    iInfKeyCodes[i][0] = VALUE_NOT_SET;
                }
                s = getParamString(params, 1, ':');
                try
                {
                    iInfKeyCodes[i][1] = Integer.parseInt(s);
                }
                catch (NumberFormatException e)
                {
                    iInfKeyCodes[i][1] = VALUE_NOT_SET;
                }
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

        sInfProjectDefines = getParamString(INF_PROJECT_DEFINES, 1);

        // Field 1 of key 131 selects 1 portrait, 2 landscape or 3 any. Any other value,
        // VALUE_NOT_SET for an absent key included, leaves all three false, while
        // bInfRotationEnabled only marks that the key is present.
        bInfRotationEnabled = getParamBool(INF_ORIENTATION, 0);
        bInfPortrait = (getParamInt(INF_ORIENTATION, 1)) == INF_ORIENTATION_PORTRAIT;
        bInfLandscape = (getParamInt(INF_ORIENTATION, 1)) == INF_ORIENTATION_LANDSCAPE;
        bInfAnyOrientation = (getParamInt(INF_ORIENTATION, 1)) == INF_ORIENTATION_ANY;

        bInfSimpleDrawing = getParamBool(INF_SIMPLE_DRAW, 0);
        bInfDoubleBuffer = getParamBool(INF_DOUBLE_BUFFER, 0);

        bInfFastRmsSave = getParamBool(INF_FAST_RMS_SAVE, 0);

        bInfKeyBuffer = getParamBool(INF_KEY_BUFFER, 0);

        if (sInfProjectDefines != null)
        {
            bStopSoundInPauseApp = sInfProjectDefines.indexOf("STOP_SOUND_IN_PAUSEAPP") != -1;
        }

        // Alerts assumes being set to generic sound
        if (bInfAlertsOn)
        {
            // An index outside alrts, VALUE_NOT_SET included, is ignored.
            if (iInfAlertOne >= 0 && iInfAlertOne < BoxALApplication.alrts.length) BoxALApplication.BOXAL_GENERIC_AUDIO_AlertType0 = BoxALApplication.alrts[iInfAlertOne];
            if (iInfAlertTwo >= 0 && iInfAlertTwo < BoxALApplication.alrts.length) BoxALApplication.BOXAL_GENERIC_AUDIO_AlertType1 = BoxALApplication.alrts[iInfAlertTwo];
        }

        // Keys 232, 234, 229, 206, 235 and 236 are read by number, with no named constant.
        bInfDoubleGraphics = getParamBool(232, 0);

        bInfKF750fix = getParamBool(234, 0);

        bInfRedrawFullCanvas = getParamBool(229, 0);
        iInfRedrawWidth = getParamInt(229, 1);
        iInfRedrawHeight = getParamInt(229, 2);

        bInfShowSaveIcon = getParamBool(206, 0);
        // Key 206 turns game-canvas painting on; otherwise the value read from
        // INF_GAME_CANVAS_PAINTING stands.
        bInfGameCanvasPainting |= bInfShowSaveIcon;

        bInfQWERTYkeyboard = getParamBool(INF_QWERTY, 0);

        bInfXperiaRotateFix = getParamBool(235, 0);

        bInfBlackberry = getParamBool(236, 0);

        bInfSlowHandset = getParamBool(INF_SLOW_HANDSET, 0);

        bInfLessGraphics = getParamBool(INF_LESS_GRAPHICS, 0);

        bInfFontSingle = getParamBool(INF_FONT_SINGLE, 0);

        // iInfMagicNumber1 and iInfMagicNumber2 keep 0 unless their key is present; a present key
        // without field 1 stores VALUE_NOT_SET.
        if (getParamBool(INF_MAGIC_1, 0)) iInfMagicNumber1 = getParamInt(INF_MAGIC_1, 1);
        if (getParamBool(INF_MAGIC_2, 0)) iInfMagicNumber2 = getParamInt(INF_MAGIC_2, 1);
    }

    /**
     * Reads /boxal.inf one byte at a time, casting each byte to a char, and splits it on '\n'.
     * Each whole line is stored under its leading integer, so a repeated key keeps its last line.
     * The result is true only when reading and processInfVariables both finish without an
     * exception.
     */
    static boolean readBoxalInf()
    {
        boolean bConfigWasRead = false;
        try
        {
            InputStream ins = c2ma.android.J2MEProxy.getStream("/boxal.inf");
            if (ins != null)
            {
                try
                {
                    // READ THE LINES
                    StringBuffer sb = new StringBuffer();

                    infs = new Hashtable();

                    // Keep reading while there are more characters
                    int c;
                    // Text ended by '\n' or by the end of the file is stored.
                    while ((c = ins.read()) != -1 || sb.length() > 0)
                    {
                        // After end of file c is -1, but the loop runs once more while sb holds
                        // text, so a last line without '\n' is still stored; the next read of -1
                        // with an empty buffer ends the loop.
                        if (((char)c) == '\n' || c == -1)
                        {
                            String s = sb.toString();
                            int index = s.indexOf(SEP);
                            // The key is trimmed before it is parsed, so "42\r" and "42" give key
                            // 42. Blank lines are skipped.
                            if (index == -1) index = s.length(); // no more SEPs
                            String localKey = s.substring(0, index).trim();
                            // A non-numeric key makes parseInt throw, and the catch below turns
                            // that into a false result.
                            if (localKey.length() > 0) infs.put(new Integer(Integer.parseInt(localKey)), s);

                            sb.delete(0, sb.length());
                        }
                        else
                        {
                            sb.append((char)c);
                        }
                    }

                    ins.close();

                    // Processing starts only once the whole file is in infs. The table is then
                    // dropped, so later getParam calls return defaults.
                    processInfVariables();
                    bConfigWasRead = true;

                    infs = null;
                }
                catch (Exception ex)
                {
                    System.out.println(ex.toString());
                }
            }
            else
            {
                System.out.println("no stream");
            }
        }
        catch (Exception ex)
        {
            System.out.println(ex.toString());
        }

        return bConfigWasRead;
    }

    static boolean readConfigData()
    {
        boolean bConfigWasRead = false;
        bConfigWasRead = readBoxalInf();
        return bConfigWasRead;
    }

    public static void vibrate(int msDuration)
    {
        BoxALApplication.Vibrate(msDuration);
    }

    /**
     * Sets bFirstTime back to true so that later pauseApp and startApp calls skip suspend and
     * resume. With buy-more method 2 and a non-null moreGamesURL it asks the platform to open that
     * URL and ignores any exception.
     */
    @Override
    public void destroyApp(boolean isForced)
    {
        bFirstTime = true;
        if (bInfAltBuymoreLogic && iInfAltBuymoreMethod == INF_ALT_BUYMORE_IN_DESTROY_APP)
            if (BoxALCanvas.moreGamesURL != null)
                try
                {
                    iBoxALMidlet.platformRequest(BoxALCanvas.moreGamesURL);
                }
                catch (Exception e)
                { }
    }

    /**
     * True when Class.forName loads the named class; any Exception makes it false.
     */
    boolean exists(String classname)
    {
       boolean answer = false;
       try
       {
           Class test = Class.forName(classname);
           if (test != null) answer = true;
       }
       catch(Exception e)
       {}

       return answer;
    }

    /**
     * Never returns null: a missing property becomes "NULL from " plus the key. For
     * microedition.platform that text matches none of idHandset's tokens.
     */
    String getProperty(final String key)
    {
        String answer = c2ma.android.J2MEProxy.getProperty(key);
        if (answer == null) answer = "NULL from " + key;
        return answer;
    }

    /**
     * Suspends the canvas only when interrupts go through startApp, hide notifications are not
     * ignored, construction is over and no watchdog is used; stopping sounds does not depend on
     * those checks.
     */
    @Override
    public void pauseApp()
    {
        if (bInfInterruptViaStartApp && !bInfIgnoreHideNotify && !bFirstTime)
        {
            if (BoxALCanvas.iBoxALCanvas != null)
            {
                if (!bInfUseWatchdog)
                {
                    BoxALCanvas.iBoxALCanvas.applicationSuspend();
                }
            }
        }

        if (bStopSoundInPauseApp)
        {
            BoxALApplication.stopAllSounds();
        }
    }

    /**
     * Mirrors pauseApp and resumes the canvas under the same conditions, except that
     * bInfIgnoreHideNotify is not checked here.
     */
    @Override
    public void startApp() throws MIDletStateChangeException
    {
        if (bInfInterruptViaStartApp && !bFirstTime)
        {
            if (BoxALCanvas.iBoxALCanvas != null)
            {
                if (!bInfUseWatchdog)
                {
                    BoxALCanvas.iBoxALCanvas.applicationResume(true);
                }
            }
        }
    }
}
