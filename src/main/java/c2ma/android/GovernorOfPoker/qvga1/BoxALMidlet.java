/*
 * Starts the game as a MIDlet. The constructor reads /boxal.inf through J2MEProxy into a Hashtable
 * keyed by each line's leading number, and processInfVariables copies the settings into static
 * flags. Those flags then decide whether the App is created after BoxALCanvas checks the screen
 * size, and the handset maker is classified from the platform property. The getParam helpers split
 * a stored line on commas, and item 0 is the key itself, so a tag that is present reads as a true
 * flag. The static flags are shared with other classes, and pauseApp and startApp pass suspend and
 * resume on to the canvas only when those flags allow it.
 */
package c2ma.android.GovernorOfPoker.qvga1;

import java.io.InputStream;
import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

import c2ma.android.J2MEProxy;

public class BoxALMidlet extends MIDlet {

	public static final boolean DEBUG = false;

	final static int HANDSET_MANUF_UNKNOWN = 0;
	final static int HANDSET_MANUF_NOKIA = 1;
	final static int HANDSET_MANUF_SAMSUNG = 2;
	final static int HANDSET_MANUF_MOTOROLA = 3;
	final static int HANDSET_MANUF_SHARP = 4;
	final static int HANDSET_MANUF_SONYERICSSON = 5;
	final static int HANDSET_MANUF_PROBABLY_JBLEND = 6;
	final static int HANDSET_MANUF_BENQ_SMNS = 7;
	final static int HANDSET_MANUF_PANASONIC = 8;
	final static int HANDSET_MANUF_SAGEM = 9;
	final static int HANDSET_GROUP_UNKNOWN = 0;

	/**
	 * The App created by makeBoxALApplication; it stays null when the constructor skips that call.
	 */
	static App iBoxALApplication;

	static boolean bInfNoRTDepack = false;

	/**
	 * Platform string that idHandset matches without regard to case; the constructor fills it from
	 * microedition.platform.
	 */
	static String HANDSET = "";
	static int HANDSET_MANUF = HANDSET_MANUF_UNKNOWN;
	static int HANDSET_GROUP = HANDSET_GROUP_UNKNOWN;

	static boolean bStopSoundInPauseApp = false;

	/**
	 * Returns true when Class.forName resolves the name; a ClassNotFoundException or any other
	 * Exception gives false.
	 */
	boolean exists(String stringClass) {
		try {
			if (Class.forName(stringClass) != null) {
				return true;
			}
		} catch (Exception e) {
		}
		return false;
	}

	/**
	 * Never returns null: a missing property becomes "NULL from " plus the key, e.g. "NULL from
	 * microedition.platform". That string matches none of idHandset's patterns, so HANDSET_MANUF
	 * stays HANDSET_MANUF_UNKNOWN.
	 */
	String getProperty(String s) {
		String property = J2MEProxy.getProperty(s);
		if (property == null) return "NULL from " + s;
		return property;
	}

	/**
	 * The order matters. The inf flags must be loaded before the size-detection test reads
	 * bInfUseAlternateSizeDetect and iInfSizeDetectMethod, and the handset is identified last.
	 */
	public BoxALMidlet() {
		iBoxALMidlet = this;
		// bFirstTime goes false here so that later startApp and pauseApp calls can reach the
		// canvas; if config reading fails, destroyApp sets it back to true.
		bFirstTime = false;
		if (!readConfigData()) {
			System.out.println("Exit after readConfigData()");
			// destroyApp only sets bFirstTime and may request a URL, so construction carries on
			// with whatever flag values were set before the failure.
			destroyApp(true);
		}
		BoxALCanvas.checkScreenSize();
		// The App is made here unless alternate size detection is on with method 1; when that tag
		// is absent the flag is false, so only correctScreenSize decides.
		if (!bInfUseAlternateSizeDetect || iInfSizeDetectMethod != 1) {
			if (BoxALCanvas.correctScreenSize) {
				System.out.println("makeBoxALApplication in BoxALMidlet()");
				makeBoxALApplication();
			}
		}
		BoxALCanvas.initBoxALCanvas();

		HANDSET = getProperty("microedition.platform");
		idHandset();
	} // public midlet()

	/**
	 * Item 0 is the tag number itself, so getParamBool(tag, 0) is true whenever the tag's line
	 * exists; any other item is true when present and non-empty. A missing tag or item gives
	 * false, except tag 111, which then stays true.
	 */
	static boolean getParamBool(int tag, int item) {
		boolean result = false;
		// tag 111 defaults to on when no inf data is loaded
		if (tag == 111) result = true;
		if (infs != null) {
			String item_s = getParamString(tag, item);
			if (item_s != null) {
				result = !item_s.equals("");
			}
		}
		return result;
	} // getParamBool()

	static int getParamCount(int tag) {
		int n = -1;
		return n;
	} // getParamCount()

	/**
	 * Returns VALUE_NOT_SET (-999) for a missing or empty item, and 240 for item 1 of the line
	 * "21, 240, 320". A non-numeric item throws NumberFormatException; during loading this reaches
	 * readBoxalInf's catch and makes it return false.
	 */
	static int getParamInt(int tag, int item) {
		int result = VALUE_NOT_SET;
		if (infs != null) {
			String item_s = getParamString(tag, item);
			if (item_s != null) {
				if (!item_s.equals("")) {
					result = Integer.valueOf(item_s).intValue();
				}
			}
		}
		return result;
	} // getParamInt()

	/**
	 * Caches the last tag looked up (lastInfKey) and its full line (value), so reading several
	 * items of one tag costs only one Hashtable lookup.
	 */
	static int lastInfKey = -1;
	static String value;
	/**
	 * A tag absent from infs resets the cache to -1 and returns null; null is also returned when
	 * infs is null.
	 */
	static String getParamString(int tag, int item) {
		String result = null;
		if (infs != null) {
			if (lastInfKey != tag) {
				value	= (String) infs.get(new Integer(tag));
				if (value == null) {
					lastInfKey = -1;
					return result;
				} else {
					lastInfKey = tag;
				}
			}
			result = getParamString(value, item, SEP);
		}
		return result;
	} // getParamString()

	/**
	 * Walks past item separators with repeated indexOf calls, then returns the trimmed text up to
	 * the next separator or the end of the line. For "21, 240, 320" and item 1, lp stops at index
	 * 2 and lp2 is 7, giving "240". Item 0 returns the text before the first separator, and item 3
	 * runs out of separators and returns null.
	 */
	static String getParamString(String line, int item, char sep) {
		String result = null;
		int lp = -1;
		for (int ii = 0; ii < item; ii++ ) {
			lp++;
			lp = line.indexOf(sep, lp);
			if (lp == -1) { return result; }
		}
		int lp2 = line.indexOf(sep, lp+1);
		if (lp2 == -1) {
			result = line.substring(lp+1).trim();
		} else {
			result = line.substring(lp+1, lp2).trim();
		}
		return result;
	} // getParamString(String point)

	/**
	 * The first match wins, in the order below and without regard to case, so a string containing
	 * both "nokia" and "vs" counts as Nokia. When nothing matches, HANDSET_MANUF keeps its earlier
	 * value.
	 */
	static void idHandset() {
		if (HANDSET == null) {
			HANDSET = "NULL";
		}
		if (lookforinstring(HANDSET, "nokia")) {
			HANDSET_MANUF = HANDSET_MANUF_NOKIA;
		} else if (lookforinstring(HANDSET, "samsung")) {
			HANDSET_MANUF = HANDSET_MANUF_SAMSUNG;
		} else if (lookforinstring(HANDSET, "motorola")) {
			HANDSET_MANUF = HANDSET_MANUF_MOTOROLA;
		} else if (lookforinstring(HANDSET, "sharp")) {
			HANDSET_MANUF = HANDSET_MANUF_SHARP;
		} else if (lookforinstring(HANDSET, "ericsson")) {
			HANDSET_MANUF = HANDSET_MANUF_SONYERICSSON;
		} else if (lookforinstring(HANDSET, "j2me")) {
			HANDSET_MANUF = HANDSET_MANUF_PROBABLY_JBLEND;
		} else if (lookforinstring(HANDSET, "vs")) {
			HANDSET_MANUF = HANDSET_MANUF_PANASONIC;
		} else if (lookforinstring(HANDSET, "benq")) {
			HANDSET_MANUF = HANDSET_MANUF_BENQ_SMNS;
		} else if (lookforinstring(HANDSET, "sagem")) {
			HANDSET_MANUF = HANDSET_MANUF_SAGEM;
		}
		
		// The key set and key codes are worked out only after HANDSET_MANUF is assigned. This line
		// dereferences BoxALCanvas.iBoxALCanvas, so that reference must already be set.
		BoxALCanvas.keySetInUse = BoxALCanvas.iBoxALCanvas.decideKeySetInUse();

		BoxALCanvas.setAutoPropKeyCodes();
		
	} // idHandset()

	/**
	 * Substring test that ignores case; an empty pattern always matches.
	 */
	static boolean lookforinstring(String s, String p) {
		int pos = s.toLowerCase().indexOf(p.toLowerCase());
		if (pos < 0) {
			return false;
		} else {
			return true;
		}
	} // lookforinstring

	/**
	 * Also registers the new App with BoxALCanvas as the object it paints.
	 */
	static void makeBoxALApplication() {
		iBoxALApplication = new App();
		BoxALCanvas.iBoxALAppToPaint = iBoxALApplication;
	}

	/**
	 * Must run while infs still holds the parsed file, because readBoxalInf clears it right
	 * afterwards. Absent tags leave flags false, ints VALUE_NOT_SET and strings null.
	 */
	static void processInfVariables() {

		// general
		tStoreAID = getParamString(INF_TSTORE_AID, 1);
		// Several settings share one tag across items: a line "2, 30" sets bInfFixedSleep true and
		// iInfFixedSleepLength to 30.
		bInfCallSerially = getParamBool(INF_CALL_SERIALLY, 0);
		bInfFixedSleep = getParamBool(INF_FIXED_SLEEP, 0);
		iInfFixedSleepLength = getParamInt(INF_FIXED_SLEEP, 1);
		bInfNoSystemGC = getParamBool(INF_NO_SYSTEM_GC, 0);
		bInfUseWatchdog = getParamBool(INF_USE_WATCHDOG, 0);
		iInfWatchdogTimeout = getParamInt(INF_USE_WATCHDOG, 1);
		bInfIgnoreHideNotify = getParamBool(INF_IGNORE_HIDE_NOTIFY, 0);
		bInfInterruptViaStartApp = getParamBool(INF_INTERRUPT_VIA_START_APP, 0);
		bInfInterruptViaIsShown  = getParamBool(INF_INTERRUPT_VIA_IS_SHOWN, 0);
		bInfForceSize = getParamBool(INF_FORCE_SIZE, 0);
		iInfForcedWidth = getParamInt(INF_FORCE_SIZE, 1);
		iInfForcedHeight = getParamInt(INF_FORCE_SIZE, 2);
		bInfNoFlippingCode = getParamBool(INF_FORCE_NO_FLIPPING_CODE, 0);
		bInfUseAlternateSizeDetect = getParamBool(INF_FORCE_USE_ALTERNATE_SIZE_DETECT, 0);
		iInfSizeDetectMethod = getParamInt(INF_FORCE_USE_ALTERNATE_SIZE_DETECT, 1);
		bInfDontCallFullScn = getParamBool(INF_DONT_CALL_SETFULLSCREEN, 0);
		bInfServiceRepaints = getParamBool(INF_SERVICE_REPAINTS, 0);
		bInfGameCanvasPainting  = getParamBool(INF_GAME_CANVAS_PAINTING, 0);
		bInfResetCurrentDisplayRsm = getParamBool(INF_RESET_DISPLAY_ON_RESUME, 0);

		bInfForceKeys = getParamBool(INF_FORCE_KEYS, 0);
		// Items 1 to 19 fill the 19 rows of iInfKeyCodes. Each item is split on ':' because ','
		// already divides the line, so the item "8:-5" stores 8 in column 0 and -5 in column 1.
		if (bInfForceKeys) {
			// each forced key item is "from:to"
			for (int i=0; i < 19; i++) {
				String sForcedKey = getParamString(INF_FORCE_KEYS, i+1);
				// sForcedKey is null when there are fewer than 19 items; both halves then become
				// VALUE_NOT_SET.
				String sForceFrom = (sForcedKey == null) ? null : getParamString(sForcedKey, 0, ':');
				try {
					iInfKeyCodes[i][0] = Integer.parseInt(sForceFrom);
				} catch (NumberFormatException e) {
					iInfKeyCodes[i][0] =  VALUE_NOT_SET;
				}
				String sForceTo   = (sForcedKey == null) ? null : getParamString(sForcedKey, 1, ':');
				try {
					iInfKeyCodes[i][1] = Integer.parseInt(sForceTo);
				} catch (NumberFormatException e) {
					iInfKeyCodes[i][1] =  VALUE_NOT_SET;
				}
			}
		}
		bInfNoTouch = getParamBool(INF_NO_TOUCH, 0);
		bInfNoQwerty = getParamBool(INF_NO_QWERTY, 0);

		// multimedia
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

		// touch|vibration|buymore
		iInfDoubleTap = getParamInt(INF_DOUBLE_TAP, 1);
		bInfVibration = getParamBool(INF_VIBRATION, 0);
		bInfAltBuymoreLogic = getParamBool(INF_ALT_BUYMORE_LOGIC, 0);
		iInfAltBuymoreMethod = getParamInt(INF_ALT_BUYMORE_LOGIC, 1);

		// game related
		bInfUseMIDPImage = getParamBool(INF_USE_MIDP_IMAGE, 0);
		bInfMIDPImageFrameBuffer = getParamBool(INF_MIDP_IMAGE_FRAME_BUFFER, 0);
		bInfNoRTDepack = getParamBool(INF_NO_RT_DEPACK, 0);
		bInfNoMIDPImages = getParamBool(INF_NO_MIDP_IMAGES, 0);
		bInfFileCacheAlwaysOn = getParamBool(INF_FILE_CACHE_ALWAYS_ON, 0);

		sInfProjectDefines = getParamString(INF_PROJECT_DEFINES, 1);

		bInfRotationEnabled = getParamBool(INF_ORIENTATION, 0);
		// Item 1 of tag 131 is compared with 1, 2 and 3; a missing value gives VALUE_NOT_SET, so
		// all three flags end false.
		bInfPortrait = (getParamInt(INF_ORIENTATION, 1) == INF_ORIENTATION_PORTRAIT);
		bInfLandscape = (getParamInt(INF_ORIENTATION, 1) == INF_ORIENTATION_LANDSCAPE);
		bInfAnyOrientation = (getParamInt(INF_ORIENTATION, 1) == INF_ORIENTATION_ANY);

		bInfSimpleDrawing = getParamBool(INF_SIMPLE_DRAW, 0);
		bInfDoubleBuffer  = getParamBool(INF_DOUBLE_BUFFER, 0);
		bInfFastRmsSave   = getParamBool(INF_FAST_RMS_SAVE, 0);
		bInfKeyBuffer     = getParamBool(INF_KEY_BUFFER,    0);

		// A substring match on the raw defines text, so any define containing
		// STOP_SOUND_IN_PAUSEAPP turns the flag on.
		if (sInfProjectDefines != null) {
			bStopSoundInPauseApp = sInfProjectDefines.indexOf("STOP_SOUND_IN_PAUSEAPP") != -1;
		}

		if (bInfAlertsOn) {
			// An index outside alrts, VALUE_NOT_SET included, is ignored.
			if (iInfAlertOne >= 0 && iInfAlertOne < BoxALApplication.alrts.length) {
				BoxALApplication.BOXAL_GENERIC_AUDIO_AlertType0 = BoxALApplication.alrts[iInfAlertOne];
			}
			if (iInfAlertTwo >= 0 && iInfAlertTwo < BoxALApplication.alrts.length) {
				BoxALApplication.BOXAL_GENERIC_AUDIO_AlertType1 = BoxALApplication.alrts[iInfAlertTwo];
			}
		}

		// Tags 232, 234, 229, 206, 235 and 236 are read by number, with no named constant; tag 229
		// also supplies the redraw width and height as items 1 and 2.
		bInfDoubleGraphics = getParamBool(232, 0);
		bInfKF750fix = getParamBool(234, 0);

		bInfRedrawFullCanvas = getParamBool(229, 0);
		iInfRedrawWidth = getParamInt(229, 1);
		iInfRedrawHeight = getParamInt(229, 2);

		bInfShowSaveIcon = getParamBool(206, 0);
		
		// Showing the save icon turns game-canvas painting on; otherwise the value read from
		// INF_GAME_CANVAS_PAINTING a few lines above stands.
		bInfGameCanvasPainting |= bInfShowSaveIcon;

		bInfQWERTYkeyboard = getParamBool(INF_QWERTY, 0);

		bInfXperiaRotateFix = getParamBool(235, 0);

		bInfBlackberry = getParamBool(236, 0);

		bInfSlowHandset = getParamBool(INF_SLOW_HANDSET, 0);

		bInfLessGraphics = getParamBool(INF_LESS_GRAPHICS, 0);

		bInfFontSingle = getParamBool(INF_FONT_SINGLE, 0);
		
		// The magic numbers are overwritten only when their tag is present, so an absent tag keeps
		// the default 0 rather than VALUE_NOT_SET.
		if (getParamBool(INF_MAGIC_1, 0)) iInfMagicNumber1 = getParamInt(INF_MAGIC_1, 1);
		if (getParamBool(INF_MAGIC_2, 0)) iInfMagicNumber2 = getParamInt(INF_MAGIC_2, 1);

	} // processInfVariables()

//	BoxAL.inf
	static Hashtable infs;

	/**
	 * Reads the stream one byte at a time and casts each byte to char, so no character-set
	 * decoding happens. At end of stream the loop runs once more while the buffer is non-empty, so
	 * a last line without a newline is still stored. Blank lines are skipped, a repeated key
	 * replaces the earlier line, and the stored value is the whole line, key included. A
	 * non-numeric key throws, and the catch turns that into false.
	 */
	static boolean readBoxalInf() {
		boolean result = false;
		java.io.InputStream fs;
		try {
			fs = J2MEProxy.getStream("/boxal.inf");
			if (fs == null) {
				System.out.println("no stream");
			} else {
				try {
					int c;
					StringBuffer sb = new StringBuffer();
					infs = new Hashtable();
					// each line is keyed by its leading number
					while((c = fs.read()) != -1 || sb.length() > 0) {
						if ((char) c == '\n' || c == -1){
							String ss = sb.toString();
							if (ss.trim().length() == 0) { sb.delete(0, sb.length()); continue; }
							int p = ss.indexOf(SEP);
							// A line with no separator uses the whole trimmed line as the key, e.g.
							// "42\r" and "42" both give key 42.
							if (p == -1) {
								p = ss.length();
							}
							infs.put(new Integer(Integer.parseInt(ss.substring(0,p).trim())), ss);
							sb.delete(0,sb.length() ); // clear sb
						} else {
							sb.append((char) c);
						}
						
					} // while read loop
					fs.close();
					// The settings are copied before infs is nulled; after that, every getParam
					// call falls back to its defaults.
					processInfVariables();
					infs = null;
					result = true;
				} catch( Exception e) {
					System.out.println(e.toString());
					result = false;
				} // try
			} // if fs
		} catch (Exception e) {
			System.out.println(e.toString());
			result = false;
		} // try
		return result;
	} // readBoxalInf

	static boolean readConfigData() {
		return readBoxalInf();

	}

	public static void vibrate(int milliseconds) {
		BoxALApplication.Vibrate(milliseconds);
	}

	/**
	 * Sets bFirstTime so that later pauseApp and startApp calls no longer reach the canvas. With
	 * INF_ALT_BUYMORE_LOGIC method 2, it also asks the platform to open moreGamesURL and ignores
	 * any failure.
	 */
	@Override
	public void destroyApp(boolean arg0) {
		bFirstTime = true;
		if (bInfAltBuymoreLogic && iInfAltBuymoreMethod == INF_ALT_BUYMORE_IN_DESTROY_APP) {
			if (BoxALCanvas.moreGamesURL != null) {
				try {
					iBoxALMidlet.platformRequest(BoxALCanvas.moreGamesURL);
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * Suspends the canvas only when interrupts go through startApp, hide notifications are not
	 * ignored, this is not the first start, the canvas exists and the watchdog is off. Stopping
	 * sounds is a separate step that depends on the project define.
	 */
	@Override
	public void pauseApp() {
		if (bInfInterruptViaStartApp) {
			if (bInfIgnoreHideNotify == false) {
				if (bFirstTime == false) {
					if (BoxALCanvas.iBoxALCanvas != null) {
						if (bInfUseWatchdog == false){
							BoxALCanvas.iBoxALCanvas.applicationSuspend();                                                          
						}
					}
				}
			}
		}
		if (bStopSoundInPauseApp) {
			BoxALApplication.stopAllSounds();
		}
	}

	/**
	 * Resumes under the same conditions as pauseApp, except that bInfIgnoreHideNotify is not
	 * checked.
	 */
	@Override
	public void startApp() throws MIDletStateChangeException {
      if (bInfInterruptViaStartApp) {
        if (bFirstTime == false) { // Don't resume from pause on first start
          if (BoxALCanvas.iBoxALCanvas != null) {
            if (bInfUseWatchdog == false){
              BoxALCanvas.iBoxALCanvas.applicationResume(true);
            }
          }
        }
      }
	}

	static boolean bDoTSore = true;
	/**
	 * Set by the constructor; destroyApp calls platformRequest through it.
	 */
	static BoxALMidlet iBoxALMidlet = null;

	/**
	 * True until the constructor runs, and set true again by destroyApp; while it is true,
	 * pauseApp and startApp skip the canvas.
	 */
	static boolean bFirstTime = true;
	/**
	 * Item 1 of tag 400.
	 */
	static String tStoreAID;

	
	static int iInfSFXType;
	static int iInfMusicType;

	static boolean bInfMMAPI;
	static boolean bInfMusicOn;
	static boolean bInfSFXOn;
	static boolean bInfAlertsOn;
	static int     iInfAlertOne;
	static int     iInfAlertTwo;
	static boolean bInfBeepsOn;

	static boolean bInfDoubleGraphics;
	static boolean bInfKF750fix;

    static boolean bInfRedrawFullCanvas;
    static int iInfRedrawWidth;
    static int iInfRedrawHeight;

    static boolean bInfFillFullscreen;

    static boolean bInfForceKeys;

	static boolean bInfShowSaveIcon;
	static boolean bInfAltBuymoreLogic;
	static int     iInfAltBuymoreMethod;

	static boolean bInfUseMIDPImage;
	static boolean bInfMIDPImageFrameBuffer;
	static boolean bInfNoMIDPImages;

	static boolean bInfQwerty;
	static boolean bInfResetCurrentDisplayRsm;
	static boolean bInfUseWatchdog;
	static boolean bInfIgnoreHideNotify;
	static boolean bInfInterruptViaStartApp;
	static boolean bInfInterruptViaIsShown;
	static boolean bInfNoCreateRGB;

	static int     iInfWatchdogTimeout;

	/**
	 * Row i holds the from and to codes taken from item i+1 of tag 41. Rows stay 0 unless
	 * bInfForceKeys is on, and a half that cannot be parsed becomes VALUE_NOT_SET.
	 */
	public static int[][] iInfKeyCodes = new int[19][2];
	static boolean bInfNoTouch;
	static boolean bInfNoQwerty;

	static String  sInfProjectDefines;

	static boolean bInfFileCacheAlwaysOn;

	static boolean bInfRotationEnabled;

	static boolean bInfPortrait;

	static boolean bInfLandscape;

	static boolean bInfAnyOrientation;

	static boolean bInfDoubleBuffer;

	static boolean bInfFastRmsSave;

	static boolean bInfKeyBuffer;

	static boolean bInfQWERTYkeyboard;

	static boolean bInfXperiaRotateFix;

	static boolean bInfBlackberry;

	static boolean bInfSlowHandset;

	static boolean bInfLessGraphics;

	static boolean bInfFontSingle;

	static boolean bInfSimpleDrawing;

	/**
	 * Splits the items within an inf line and separates each line's key from the rest.
	 */
	final static char SEP = ',';

	/**
	 * Sentinel returned by getParamInt for a missing or empty item.
	 */
	static final int VALUE_NOT_SET = -999;

	static boolean bInfSoundThread;
	static boolean bInfSetVolume;
	static int     iInfMaxVolume;
	static boolean bInfSoundListener;
	static boolean bInfSoundPrefetch;
	static boolean bInfSoundRealize;
	static boolean bInfSoundDeallocate;
	static boolean bInfSoundReload;
	static boolean bInfSoundReloadAll;
	static boolean bInfSoundStopBefore;
	static boolean bInfSoundLoopfix;

	static int iInfMagicNumber1 = 0;
	static int iInfMagicNumber2 = 0;

	static boolean bInfFixedSleep;
	static int     iInfFixedSleepLength;

	static boolean bInfDontCallFullScn;

	static boolean bInfNoFlippingCode;
	static boolean bInfUseAlternateSizeDetect;
	static int     iInfSizeDetectMethod;

	static boolean bInfServiceRepaints;
	static boolean bInfGameCanvasPainting;
	static boolean config_tried_to_read = false;

	static int     iInfDoubleTap;
	static boolean bInfVibration;

	static boolean bInfForceSize;
	static int     iInfForcedWidth;
	static int     iInfForcedHeight;

	static int     iInfMinPitch;
	static int     iInfMaxPitch;
	static int     iInfMinDuration;
	static int     iInfBeepVolume;

	static boolean bInfNoSystemGC;
	static boolean bInfCallSerially;

	/**
	 * INF_* values are the leading numbers that key lines in boxal.inf. The secondary constants
	 * next to them are compared against item values, e.g. method 2 selects the destroyApp path.
	 */
	static final int INF_ALT_BUYMORE_LOGIC=103;
	static final int INF_ALT_BUYMORE_AT_END_OF_RUN=1;
	static final int INF_ALT_BUYMORE_IN_DESTROY_APP=2;

	static final int INF_BEEPS_ON=68;

	static final int INF_DOUBLE_TAP=101;
	static final int INF_VIBRATION=102;

	static final int INF_PROJECT_DEFINES=200;

	static final int INF_DOUBLE_BUFFER=208;

	static final int INF_FAST_RMS_SAVE=210;

	static final int INF_SIMPLE_DRAW=309;

	static final int INF_SERVICE_REPAINTS=26;
	static final int INF_GAME_CANVAS_PAINTING=27;
	static final int INF_RESET_DISPLAY_ON_RESUME=28;

    static final int INF_MAGIC_1 = 310;
    static final int INF_MAGIC_2 = 311;

	static final int INF_FILE_CACHE_ALWAYS_ON=115;

	static final int INF_ORIENTATION=131;
	static final int INF_ORIENTATION_PORTRAIT=1;
	static final int INF_ORIENTATION_LANDSCAPE=2;

	static final int INF_ORIENTATION_ANY=3;
                                          
	static final int INF_FORCE_KEYS=41;

	static final int INF_NO_TOUCH=42;
	static final int INF_NO_QWERTY=43;

	static final int INF_QWERTY=231;

	static final int INF_USE_WATCHDOG=11;
	static final int INF_IGNORE_HIDE_NOTIFY=12;
	static final int INF_INTERRUPT_VIA_IS_SHOWN=14;
	static final int INF_INTERRUPT_VIA_START_APP=13;

	static final int INF_FIXED_SLEEP=2;
	
	static final int INF_TSTORE_AID=400;

	static final int INF_CALL_SERIALLY=1;
	static final int INF_NO_SYSTEM_GC=3;

	static final int INF_SOUND_LOOP_FIX=83;

	static final int INF_FORCE_SIZE=21;

	static final int INF_SFX_ON=63;
	static final int INF_MMAPI=60;
	static final int INF_MUSIC_ON=61;

	static final int INF_SET_VOLUME=74;

	static final int INF_SOUND_THREAD=73;

	static final int INF_SOUND_PREFETCH=77;
	static final int INF_SOUND_REALIZE=78;
	static final int INF_SOUND_DEALLOCATE=79;
	static final int INF_SOUND_RELOAD=80;
	static final int INF_SOUND_RELOAD_ALL=81;
	static final int INF_SOUND_STOP_BEFORE=82;
	static final int INF_SOUND_LISTENER=76;

	static final int INF_NO_MIDP_IMAGES=114;

	static final int INF_ALERTS=65;

	static final int INF_NO_RT_DEPACK=113;

	static final int INF_FORCE_USE_ALTERNATE_SIZE_DETECT=23;
	static final int INF_FORCE_NO_FLIPPING_CODE=22;
                                         
	static final int INF_MIDP_IMAGE_FRAME_BUFFER=112;
	static final int INF_USE_MIDP_IMAGE=111;

        static final int INF_DONT_CALL_SETFULLSCREEN=25;

	static final int INF_KEY_BUFFER=221;

	static final int INF_SLOW_HANDSET=305;

	static final int INF_LESS_GRAPHICS=281;
	
	static final int INF_FILL_FULLSCREEN=225;

	static final int INF_FONT_SINGLE=286;

}
