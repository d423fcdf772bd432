package c2ma.android.GovernorOfPoker.wqvga1;

import java.io.InputStream;
import java.lang.reflect.Array;
import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

/**
 * The main BoxAL Midlet class.
 */
public class BoxALMidlet extends MIDlet {

	/** debug switch */
	public final static boolean DEBUG = false;

	/**
	 * Order matters. Settings must be read before the screen check, because size detection and the
	 * application depend on them. The handset must be identified after
	 * BoxALCanvas.initBoxALCanvas(), because idHandset() uses BoxALCanvas.iBoxALCanvas.
	 */
	public BoxALMidlet() {
		boolean validscreensize = true;

		iBoxALMidlet = this;
		bFirstTime = false;

		// A failed read calls destroyApp() but construction still goes on, with every setting left
		// at its default.
		if (!readConfigData()) {
			System.out.println("Exit after readConfigData()");
			destroyApp(true);
		}
		BoxALCanvas.checkScreenSize();
		// Alternate size detect method 1 stops the application from being built here, even when
		// the screen size is correct.
		if (bInfUseAlternateSizeDetect && iInfSizeDetectMethod == 1) {
			validscreensize = false;
		}

		if (BoxALCanvas.correctScreenSize && validscreensize) {
			System.out.println("makeBoxALApplication in BoxALMidlet()");
			makeBoxALApplication();
		}

		BoxALCanvas.initBoxALCanvas();

		HANDSET = getProperty("microedition.platform");
		idHandset();
	}

	/**
	 * Missing table or missing field means false. The one exception is key 111
	 * (INF_USE_MIDP_IMAGE), which defaults to true when the table is missing or has no such field.
	 * An empty field counts as false, and any other text, even "0", counts as true.
	 */
	static boolean getParamBool(int num, int param) {
		boolean ret = false;
		if (num == 111) {
			ret = true; // assume on.
		}
		if (infs == null) {
			return ret;
		} else {
			String s = getParamString(num, param);
			if (s != null) {
				ret = !s.equals("");
			}
		}
		return ret;
	}

	/**
	 * Always returns -1, whatever num is.
	 */
	static int getParamCount(int num) {
		int ret = -1;
		return ret;
	}

	/**
	 * Missing or empty field gives VALUE_NOT_SET (-999). Text that is not a number throws
	 * NumberFormatException out of this method.
	 */
	static int getParamInt(int ikey, int subparam) {
		int ret = BoxALMidlet.VALUE_NOT_SET;
		if (infs == null) {
			return ret;
		} else {
			String s = getParamString(ikey, subparam);
			if (s != null) {
				if (!s.equals("")) {
					ret = (Integer.valueOf(s)).intValue();
				}
			}
		}
		return ret;
	}

	static String getParamString(int ikey, int subparam) {
		String ret = null;
		if (infs == null) {
			return ret;
		} else {
			// A one-entry cache. Repeated lookups of the same key reuse the value from the last
			// table read. A key that is not found resets lastInfKey to -1, so the next call reads
			// the table again.
			if (BoxALMidlet.lastInfKey != ikey) {
				BoxALMidlet.value = null;
				BoxALMidlet.value = (String) (infs.get(new Integer(ikey)));
				if (BoxALMidlet.value == null) {
					BoxALMidlet.lastInfKey = -1;
					return null;
				} else {
					BoxALMidlet.lastInfKey = ikey;
				}
			}
			ret = getParamString(BoxALMidlet.value, subparam, BoxALMidlet.SEP);
		}
		return ret;
	}

	/**
	 * Returns the field after the subparam-th cSep, trimmed. If there are fewer separators than
	 * that it returns null. For example, "61, 2 ,x" with subparam 1 gives "2". With subparam 0 it
	 * gives the text before the first separator.
	 */
	static String getParamString(String sSource, int subparam, char cSep) {
		int iIndex1 = -1;
		int iIndex2 = -1;
		String ret = null;

		for (int i = 0; i < subparam; i++) {
			iIndex1 += 1;
			// Starts searching one past the previous separator, so empty fields such as ",," still
			// count as fields.
			iIndex1 = sSource.indexOf(cSep, iIndex1);
			if (iIndex1 == -1) {
				return ret;
			}
		}
		iIndex2 = sSource.indexOf(cSep, iIndex1 + 1);
		if (iIndex2 == -1) {
			ret = sSource.substring(iIndex1 + 1);
		} else {
			ret = sSource.substring(iIndex1 + 1, iIndex2);
		}
		ret = ret.trim();

		return ret;
	}

	static void idHandset() {
		// The null check is a fallback, because getProperty() already replaces null with "NULL
		// from <key>". That text contains no listed maker name, so the maker stays unknown.
		if (HANDSET == null) {
			HANDSET = "NULL";
		}

		// The first match wins and the test ignores case, so the order of the checks matters. A
		// short pattern such as "vs" can also match platform strings from other makers.
		if (lookforinstring(HANDSET, "nokia")) {
			HANDSET_MANUF = BoxALMidlet.HANDSET_MANUF_NOKIA;
		} else if (lookforinstring(HANDSET, "samsung")) {
			HANDSET_MANUF = BoxALMidlet.HANDSET_MANUF_SAMSUNG;
		} else if (lookforinstring(HANDSET, "motorola")) {
			HANDSET_MANUF = BoxALMidlet.HANDSET_MANUF_MOTOROLA;
		} else if (lookforinstring(HANDSET, "sharp")) {
			HANDSET_MANUF = BoxALMidlet.HANDSET_MANUF_SHARP;
		} else if (lookforinstring(HANDSET, "ericsson")) {
			HANDSET_MANUF = BoxALMidlet.HANDSET_MANUF_SONYERICSSON;
		} else if (lookforinstring(HANDSET, "j2me")) {
			HANDSET_MANUF = BoxALMidlet.HANDSET_MANUF_PROBABLY_JBLEND;
		} else if (lookforinstring(HANDSET, "vs")) {
			HANDSET_MANUF = BoxALMidlet.HANDSET_MANUF_PANASONIC;
		} else if (lookforinstring(HANDSET, "benq")) {
			HANDSET_MANUF = BoxALMidlet.HANDSET_MANUF_BENQ_SMNS;
		} else if (lookforinstring(HANDSET, "sagem")) {
			HANDSET_MANUF = BoxALMidlet.HANDSET_MANUF_SAGEM;
		}

		BoxALCanvas.keySetInUse = BoxALCanvas.iBoxALCanvas.decideKeySetInUse();
		BoxALCanvas.setAutoPropKeyCodes();
	}

	static boolean lookforinstring(String s1, String s2) {
		s1 = s1.toLowerCase();
		s2 = s2.toLowerCase();
		if (s1.indexOf(s2) >= 0) {
			return true;
		} else {
			return false;
		}
	}

	static void makeBoxALApplication() {
		iBoxALApplication = new App();
		BoxALCanvas.iBoxALAppToPaint = iBoxALApplication;
	}

	static void processInfVariables() {
		BoxALMidlet.tStoreAID = getParamString(BoxALMidlet.INF_TSTORE_AID, 1);
		bInfCallSerially = getParamBool(BoxALMidlet.INF_CALL_SERIALLY, 0);
		bInfFixedSleep = getParamBool(BoxALMidlet.INF_FIXED_SLEEP, 0);
		iInfFixedSleepLength = getParamInt(BoxALMidlet.INF_FIXED_SLEEP, 1);
		bInfNoSystemGC = getParamBool(BoxALMidlet.INF_NO_SYSTEM_GC, 0);
		bInfUseWatchdog = getParamBool(BoxALMidlet.INF_USE_WATCHDOG, 0);
		iInfWatchdogTimeout = getParamInt(BoxALMidlet.INF_USE_WATCHDOG, 1);
		bInfIgnoreHideNotify = getParamBool(BoxALMidlet.INF_IGNORE_HIDE_NOTIFY, 0);
		bInfInterruptViaStartApp = getParamBool(BoxALMidlet.INF_INTERRUPT_VIA_START_APP, 0);
		bInfInterruptViaIsShown = getParamBool(BoxALMidlet.INF_INTERRUPT_VIA_IS_SHOWN, 0);
		bInfForceSize = getParamBool(BoxALMidlet.INF_FORCE_SIZE, 0);
		iInfForcedWidth = getParamInt(BoxALMidlet.INF_FORCE_SIZE, 1);
		iInfForcedHeight = getParamInt(BoxALMidlet.INF_FORCE_SIZE, 2);
		bInfNoFlippingCode = getParamBool(BoxALMidlet.INF_FORCE_NO_FLIPPING_CODE, 0);
		bInfUseAlternateSizeDetect = getParamBool(BoxALMidlet.INF_FORCE_USE_ALTERNATE_SIZE_DETECT, 0);
		iInfSizeDetectMethod = getParamInt(BoxALMidlet.INF_FORCE_USE_ALTERNATE_SIZE_DETECT, 1);
		bInfDontCallFullScn = getParamBool(BoxALMidlet.INF_DONT_CALL_SETFULLSCREEN, 0);
		bInfServiceRepaints = getParamBool(BoxALMidlet.INF_SERVICE_REPAINTS, 0);
		bInfGameCanvasPainting = getParamBool(BoxALMidlet.INF_GAME_CANVAS_PAINTING, 0);
		bInfResetCurrentDisplayRsm = getParamBool(BoxALMidlet.INF_RESET_DISPLAY_ON_RESUME, 0);
		bInfForceKeys = getParamBool(BoxALMidlet.INF_FORCE_KEYS, 0);
		if (bInfForceKeys) {
			// The 19 pairs are fields 1 to 19 of the line. Each pair is written "a:b", and a part
			// that is missing or not a number becomes VALUE_NOT_SET. The loop bound must match the
			// first size of iInfKeyCodes.
			for (int i = 0; i < 19; i++) {
				String sTmp = getParamString(BoxALMidlet.INF_FORCE_KEYS, i + 1);
				// If a field is missing, sTmp is null and both parts become VALUE_NOT_SET.
				String sSubs = (sTmp == null) ? null : getParamString(sTmp, 0, ':');
				int iTmp = BoxALMidlet.VALUE_NOT_SET;
				try {
					iTmp = Integer.parseInt(sSubs);
				} catch (NumberFormatException e) {
					iTmp = BoxALMidlet.VALUE_NOT_SET;
				}
				iInfKeyCodes[i][0] = iTmp;
				sSubs = (sTmp == null) ? null : getParamString(sTmp, 1, ':');
				iTmp = BoxALMidlet.VALUE_NOT_SET;
				try {
					iTmp = Integer.parseInt(sSubs);
				} catch (NumberFormatException e) {
					iTmp = BoxALMidlet.VALUE_NOT_SET;
				}
				iInfKeyCodes[i][1] = iTmp;
			}
		}
		bInfNoTouch = getParamBool(BoxALMidlet.INF_NO_TOUCH, 0);
		bInfNoQwerty = getParamBool(BoxALMidlet.INF_NO_QWERTY, 0);
		bInfMMAPI = getParamBool(BoxALMidlet.INF_MMAPI, 0);
		bInfMusicOn = getParamBool(BoxALMidlet.INF_MUSIC_ON, 0);
		iInfMusicType = getParamInt(BoxALMidlet.INF_MUSIC_ON, 1);
		bInfSFXOn = getParamBool(BoxALMidlet.INF_SFX_ON, 0);
		iInfSFXType = getParamInt(BoxALMidlet.INF_SFX_ON, 1);
		bInfAlertsOn = getParamBool(BoxALMidlet.INF_ALERTS, 0);
		iInfAlertOne = getParamInt(BoxALMidlet.INF_ALERTS, 1);
		iInfAlertTwo = getParamInt(BoxALMidlet.INF_ALERTS, 2);
		bInfBeepsOn = getParamBool(BoxALMidlet.INF_BEEPS_ON, 0);
		iInfMinPitch = getParamInt(BoxALMidlet.INF_BEEPS_ON, 1);
		iInfMaxPitch = getParamInt(BoxALMidlet.INF_BEEPS_ON, 2);
		iInfMinDuration = getParamInt(BoxALMidlet.INF_BEEPS_ON, 3);
		iInfBeepVolume = getParamInt(BoxALMidlet.INF_BEEPS_ON, 4);
		bInfSoundThread = getParamBool(BoxALMidlet.INF_SOUND_THREAD, 0);
		bInfSetVolume = getParamBool(BoxALMidlet.INF_SET_VOLUME, 0);
		iInfMaxVolume = getParamInt(BoxALMidlet.INF_SET_VOLUME, 1);
		bInfSoundListener = getParamBool(BoxALMidlet.INF_SOUND_LISTENER, 0);
		bInfSoundPrefetch = getParamBool(BoxALMidlet.INF_SOUND_PREFETCH, 0);
		bInfSoundRealize = getParamBool(BoxALMidlet.INF_SOUND_REALIZE, 0);
		bInfSoundDeallocate = getParamBool(BoxALMidlet.INF_SOUND_DEALLOCATE, 0);
		bInfSoundReload = getParamBool(BoxALMidlet.INF_SOUND_RELOAD, 0);
		bInfSoundReloadAll = getParamBool(BoxALMidlet.INF_SOUND_RELOAD_ALL, 0);
		bInfSoundStopBefore = getParamBool(BoxALMidlet.INF_SOUND_STOP_BEFORE, 0);
		bInfSoundLoopfix = getParamBool(BoxALMidlet.INF_SOUND_LOOP_FIX, 0);
		iInfDoubleTap = getParamInt(BoxALMidlet.INF_DOUBLE_TAP, 1);
		bInfVibration = getParamBool(BoxALMidlet.INF_VIBRATION, 0);
		bInfAltBuymoreLogic = getParamBool(BoxALMidlet.INF_ALT_BUYMORE_LOGIC, 0);
		iInfAltBuymoreMethod = getParamInt(BoxALMidlet.INF_ALT_BUYMORE_LOGIC, 1);
		bInfUseMIDPImage = getParamBool(BoxALMidlet.INF_USE_MIDP_IMAGE, 0);
		bInfMIDPImageFrameBuffer = getParamBool(BoxALMidlet.INF_MIDP_IMAGE_FRAME_BUFFER, 0);
		bInfNoRTDepack = getParamBool(BoxALMidlet.INF_NO_RT_DEPACK, 0);
		bInfNoMIDPImages = getParamBool(BoxALMidlet.INF_NO_MIDP_IMAGES, 0);
		bInfFileCacheAlwaysOn = getParamBool(BoxALMidlet.INF_FILE_CACHE_ALWAYS_ON, 0);
		sInfProjectDefines = getParamString(BoxALMidlet.INF_PROJECT_DEFINES, 1);
		bInfRotationEnabled = getParamBool(BoxALMidlet.INF_ORIENTATION, 0);
		// The same key holds the rotation switch in field 0 and the mode in field 1. The portrait,
		// landscape and any flags are exclusive, and all three stay false when the mode is
		// missing.
		bInfPortrait = (getParamInt(BoxALMidlet.INF_ORIENTATION, 1) == BoxALMidlet.INF_ORIENTATION_PORTRAIT);
		bInfLandscape = (getParamInt(BoxALMidlet.INF_ORIENTATION, 1) == BoxALMidlet.INF_ORIENTATION_LANDSCAPE);
		bInfAnyOrientation = (getParamInt(BoxALMidlet.INF_ORIENTATION, 1) == BoxALMidlet.INF_ORIENTATION_ANY);
		bInfSimpleDrawing = getParamBool(BoxALMidlet.INF_SIMPLE_DRAW, 0);
		bInfDoubleBuffer = getParamBool(BoxALMidlet.INF_DOUBLE_BUFFER, 0);
		bInfFastRmsSave = getParamBool(BoxALMidlet.INF_FAST_RMS_SAVE, 0);
		bInfKeyBuffer = getParamBool(BoxALMidlet.INF_KEY_BUFFER, 0);
		if (sInfProjectDefines != null) {
			// Only set when project defines exist. Otherwise the flag keeps its previous value,
			// which starts as false.
			bStopSoundInPauseApp = (sInfProjectDefines.indexOf("STOP_SOUND_IN_PAUSEAPP") != -1);
		}
		if (bInfAlertsOn) {
			// An index outside alrts, including VALUE_NOT_SET when the field is missing, is
			// ignored. This reads BoxALApplication, so that class must be loadable while the
			// settings are parsed.
			if (iInfAlertOne >= 0 && iInfAlertOne < BoxALApplication.alrts.length) {
				BoxALApplication.BOXAL_GENERIC_AUDIO_AlertType0 = BoxALApplication.alrts[iInfAlertOne];
			}
			if (iInfAlertTwo >= 0 && iInfAlertTwo < BoxALApplication.alrts.length) {
				BoxALApplication.BOXAL_GENERIC_AUDIO_AlertType1 = BoxALApplication.alrts[iInfAlertTwo];
			}
		}
		bInfDoubleGraphics = getParamBool(BoxALMidlet.INF_DOUBLE_GRAPHICS, 0);
		bInfKF750fix = getParamBool(BoxALMidlet.INF_KF750_FIX, 0);
		bInfRedrawFullCanvas = getParamBool(BoxALMidlet.INF_REDRAW_FULL_CANVAS, 0);
		iInfRedrawWidth = getParamInt(BoxALMidlet.INF_REDRAW_FULL_CANVAS, 1);
		iInfRedrawHeight = getParamInt(BoxALMidlet.INF_REDRAW_FULL_CANVAS, 2);
		bInfShowSaveIcon = getParamBool(BoxALMidlet.INF_SHOW_SAVE_ICON, 0);
		// The show-save-icon setting turns game canvas painting on; otherwise the value read from
		// INF_GAME_CANVAS_PAINTING stands.
		bInfGameCanvasPainting |= bInfShowSaveIcon;
		bInfQWERTYkeyboard = getParamBool(BoxALMidlet.INF_QWERTY, 0);
		bInfXperiaRotateFix = getParamBool(BoxALMidlet.INF_XPERIA_ROTATE_FIX, 0);
		bInfBlackberry = getParamBool(BoxALMidlet.INF_BLACKBERRY, 0);
		bInfSlowHandset = getParamBool(BoxALMidlet.INF_SLOW_HANDSET, 0);
		bInfLessGraphics = getParamBool(BoxALMidlet.INF_LESS_GRAPHICS, 0);
		bInfFontSingle = getParamBool(BoxALMidlet.INF_FONT_SINGLE, 0);
		// The magic numbers are only set when field 0 is present. Otherwise they keep their
		// previous values, which start as 0.
		if (getParamBool(BoxALMidlet.INF_MAGIC_1, 0)) {
			iInfMagicNumber1 = getParamInt(BoxALMidlet.INF_MAGIC_1, 1);
		}
		if (getParamBool(BoxALMidlet.INF_MAGIC_2, 0)) {
			iInfMagicNumber2 = getParamInt(BoxALMidlet.INF_MAGIC_2, 1);
		}
	}

	static boolean readBoxalInf() {
		// Returns true only when the whole file was read and processInfVariables() finished
		// without throwing; a missing stream or any parse error gives false.
		boolean ret = false;
		try {
			InputStream is = c2ma.android.J2MEProxy.getStream("/boxal.inf");
			if (is == null) {
				System.out.println("no stream");
			} else {
				try {
					StringBuffer sb = new StringBuffer();
					infs = new Hashtable();
					while (true) {
						int a = is.read();
						if (a == -1 && sb.length() == 0) {
							break;
						} else if ((char) a == '\n' || a == -1) {
							// create a new var;
							String sDef = sb.toString();
							if (sDef.trim().length() == 0) {
								// Blank lines are skipped.
								sb.delete(0, sb.length());
								continue;
							}
							// The key is the text before the first SEP, so "41,1:2,3:4" is stored
							// under 41. The whole line, key included, is kept as the value, which
							// is why field 0 of a value is its own key.
							int iIndex = sDef.indexOf(BoxALMidlet.SEP);
							if (iIndex == -1) {
								// With no SEP the whole trimmed line is taken as the key, so a
								// '\r' before the newline is dropped, but a line with a comma
								// keeps any '\r' in its last field.
								sDef = sDef.trim();
								iIndex = sDef.length();
							}
							String sIndx = sDef.substring(0, iIndex);
							// A key that is not a number throws NumberFormatException here. The
							// outer catch then skips processInfVariables() and the method returns
							// false.
							int iNum = (Integer.parseInt(sIndx));
							// A repeated key replaces the earlier line, so the last line for a key
							// wins.
							infs.put(new Integer(iNum), sDef);
							sb.delete(0, sb.length());
						} else {
							sb.append((char) a);
						}
					}
					is.close();
					processInfVariables();
					ret = true;
					// The table is released once the flags are copied into the static fields.
					// After this every getParam* call returns its default.
					infs = null;
				} catch (Exception e) {
					System.out.println(e.toString());
				}
			}
		} catch (Exception e) {
			System.out.println(e.toString());
		}
		return ret;
	}

	static boolean readConfigData() {
		return readBoxalInf();
	}

	public static void vibrate(int iMilisecs) {
		BoxALApplication.Vibrate(iMilisecs);
	}

	/**
	 * Any exception from Class.forName counts as absent. Errors such as NoClassDefFoundError are
	 * not caught.
	 */
	boolean exists(String s) {
		boolean ret = false;
		try {
			if (Class.forName(s) != null) {
				ret = true;
			}
		} catch (Exception e) {
		}
		return ret;
	}

	String getProperty(String key) {
		String result = c2ma.android.J2MEProxy.getProperty(key);
		if (result == null) {
			result = "NULL from " + key;
		}
		return result;
	}

	@Override
	public void destroyApp(boolean arg0) {
		// Setting this stops any later pauseApp or startApp call from suspending or resuming the
		// canvas.
		bFirstTime = true;
		// Alternate buy-more method 2 (INF_ALT_BUYMORE_IN_DESTROY_APP) opens the more games URL on
		// exit. Any failure in the request is ignored.
		if (bInfAltBuymoreLogic && iInfAltBuymoreMethod == 2 && BoxALCanvas.moreGamesURL != null) {
			try {
				iBoxALMidlet.platformRequest(BoxALCanvas.moreGamesURL);
			} catch (Exception ex) {
			}
		}
	}

	@Override
	public void pauseApp() {
		// Suspends only when interrupts come through startApp, hideNotify is not ignored, the
		// watchdog is off, the canvas exists, and construction has finished.
		if (bInfInterruptViaStartApp && !bInfIgnoreHideNotify && !bFirstTime && BoxALCanvas.iBoxALCanvas != null && !bInfUseWatchdog) {
			BoxALCanvas.iBoxALCanvas.applicationSuspend();
		}
		if (bStopSoundInPauseApp) {
			BoxALApplication.stopAllSounds();
		}
	}

	@Override
	public void startApp() throws MIDletStateChangeException {
		// This mirrors the suspend conditions in pauseApp, except that the ignore-hideNotify flag
		// is not checked here.
		if (bInfInterruptViaStartApp && !bFirstTime && BoxALCanvas.iBoxALCanvas != null && !bInfUseWatchdog) {
			BoxALCanvas.iBoxALCanvas.applicationResume(true);
		}
	}

	static final int INF_BEEPS_ON = 68;

	static final int INF_INTERRUPT_VIA_START_APP = 13;

	static final int INF_INTERRUPT_VIA_IS_SHOWN = 14;

	static final int INF_IGNORE_HIDE_NOTIFY = 12;

	static final int INF_USE_WATCHDOG = 11;

	static final int INF_NO_QWERTY = 43;

	static final int INF_NO_TOUCH = 42;

	static final int INF_FORCE_KEYS = 41;

	static final int INF_ALT_BUYMORE_IN_DESTROY_APP = 2;

	static final int INF_ALT_BUYMORE_AT_END_OF_RUN = 1;

	static final int INF_ALT_BUYMORE_LOGIC = 103;

	static final int INF_VIBRATION = 102;

	static final int INF_DOUBLE_TAP = 101;

	static final int INF_KF750_FIX = 234;

	static final int INF_DOUBLE_GRAPHICS = 232;

	static final int INF_QWERTY = 231;

	static final int INF_SHOW_SAVE_ICON = 206;

	static final int INF_REDRAW_FULL_CANVAS = 229;

	static final int INF_FILL_FULLSCREEN = 225;

	static final int INF_KEY_BUFFER = 221;

	static final int INF_DOUBLE_BUFFER = 208;

	static final int INF_FAST_RMS_SAVE = 210;

	static final int INF_ORIENTATION = 131;

	static final int INF_SIMPLE_DRAW = 309;

	static final int INF_LESS_GRAPHICS = 281;

	static final int INF_FONT_SINGLE = 286;

	static final int INF_MAGIC_1 = 310;

	static final int INF_MAGIC_2 = 311;

	static final int INF_ALERTS = 65;

	static final int INF_MMAPI = 60;

	static final int INF_MUSIC_ON = 61;

	static final int INF_SFX_ON = 63;

	static final int INF_PROJECT_DEFINES = 200;

	static final int INF_TSTORE_AID = 400;

	static final int INF_USE_MIDP_IMAGE = 111;

	static final int INF_MIDP_IMAGE_FRAME_BUFFER = 112;

	static final int INF_NO_MIDP_IMAGES = 114;

	static final int INF_FILE_CACHE_ALWAYS_ON = 115;

	static final int INF_NO_RT_DEPACK = 113;

	static final int INF_CALL_SERIALLY = 1;

	static final int INF_NO_SYSTEM_GC = 3;

	static final int INF_FIXED_SLEEP = 2;

	static final int INF_FORCE_SIZE = 21;

	static final int INF_FORCE_NO_FLIPPING_CODE = 22;

	static final int INF_FORCE_USE_ALTERNATE_SIZE_DETECT = 23;

	static final int INF_DONT_CALL_SETFULLSCREEN = 25;

	static final int INF_GAME_CANVAS_PAINTING = 27;

	static final int INF_SERVICE_REPAINTS = 26;

	static final int INF_RESET_DISPLAY_ON_RESUME = 28;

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

	static final char SEP = ',';

	static final int VALUE_NOT_SET = -999;

	static final int INF_ORIENTATION_PORTRAIT = 1;

	static final int INF_ORIENTATION_LANDSCAPE = 2;

	static final int INF_ORIENTATION_ANY = 3;

	/***************************************************************************
	 * Contains the running BoxALMidlet instance.
	 */
	static BoxALMidlet iBoxALMidlet = null;

	/***************************************************************************
	 * Contains the application created by makeBoxALApplication().
	 */
	static App iBoxALApplication;

	/***************************************************************************
	 * Contains getProperty("microedition.platform").
	 */
	static String HANDSET = "";

	/***************************************************************************
	 * Contains the detected manufacturer code value
	 */
	static int HANDSET_MANUF = BoxALMidlet.HANDSET_MANUF_UNKNOWN;

	/***************************************************************************
	 * Contains a handset group code value
	 */
	static int HANDSET_GROUP = BoxALMidlet.HANDSET_GROUP_UNKNOWN;

	/***************************************************************************
	 * Contains a Sharp handset code
	 */
	static final int HANDSET_MANUF_SHARP = 4;

	/***************************************************************************
	 * Contains an unknown manufacturer code value
	 */
	static final int HANDSET_MANUF_UNKNOWN = 0;

	/**
	 * Contains a Nokia handset code
	 */
	static final int HANDSET_MANUF_NOKIA = 1;

	/**
	 * Contains a Samsung handset code
	 */
	static final int HANDSET_MANUF_SAMSUNG = 2;

	/**
	 * Contains a Motorola handset code
	 */
	static final int HANDSET_MANUF_MOTOROLA = 3;

	/** Contains a SonyEricsson handset code */
	static final int HANDSET_MANUF_SONYERICSSON = 5;

	/**
	 * Contains a handset code that could be a JBLend emulator
	 */
	static final int HANDSET_MANUF_PROBABLY_JBLEND = 6;

	/**
	 * Contains a BenQ-Siemens handset code
	 */
	static final int HANDSET_MANUF_BENQ_SMNS = 7;

	/***************************************************************************
	 * Contains a Panasonic handset code
	 */
	static final int HANDSET_MANUF_PANASONIC = 8;

	/***************************************************************************
	 * Contains a Sagem handset code
	 */
	static final int HANDSET_MANUF_SAGEM = 9;

	/***************************************************************************
	 * Contains a generic handset group code
	 */
	static final int HANDSET_GROUP_UNKNOWN = 0;

	/***************************************************************************
	 * Contains a list of info values
	 */
	static Hashtable infs;

	/***************************************************************************
	 * Contains the key we are currently processing
	 */
	static int lastInfKey = -1;

	/***************************************************************************
	 * Contains the info about the current key
	 */
	static String value;

	/***************************************************************************
	 * Contains the determined keycodes
	 */
	public static int iInfKeyCodes[][] = new int[19][2];

	/***************************************************************************
	 * Contains true if we don't want runtime depacking
	 */
	static boolean bInfNoRTDepack;

	/***************************************************************************
	 * Contains true if we don't want any images used by BoxAL
	 */
	static boolean bInfNoMIDPImages;

	/***************************************************************************
	 * Contains the first magic number from the config, if set.
	 */
	static int iInfMagicNumber1 = 0;

	/***************************************************************************
	 * Contains the second magic number from the config, if set.
	 */
	static int iInfMagicNumber2 = 0;

	/***************************************************************************
	 * Contains true if we definitely want a file cache
	 */
	static boolean bInfFileCacheAlwaysOn;

	/***************************************************************************
	 * Contains true if we want to use callSerially
	 */
	static boolean bInfCallSerially;

	/***************************************************************************
	 * Contains true if we want to use fixed sleep time
	 */
	static boolean bInfFixedSleep;

	/***************************************************************************
	 * Contains the amount of time we want to wait each loop
	 */
	static int iInfFixedSleepLength;

	/***************************************************************************
	 * Contains true if we don't want any jumps to system.gc
	 */
	static boolean bInfNoSystemGC;

	/***************************************************************************
	 * Contains true if we want to avoid the normal flipping code
	 */
	static boolean bInfNoFlippingCode;

	/***************************************************************************
	 * Contains true if we want to invoke our own watchdog
	 */
	static boolean bInfUseWatchdog;

	/***************************************************************************
	 * Contains the number of seconds for our own watchdog
	 */
	static int iInfWatchdogTimeout;

	/***************************************************************************
	 * Contains true if we want to prevent hideNotify()
	 */
	static boolean bInfIgnoreHideNotify;

	/***************************************************************************
	 * Contains true if we want to trap start app
	 */
	static boolean bInfInterruptViaStartApp;

	/***************************************************************************
	 * Contains true if we want to trap isShown
	 */
	static boolean bInfInterruptViaIsShown;

	/***************************************************************************
	 * Contains true if we want to force a particular width and height
	 */
	static boolean bInfForceSize;

	/***************************************************************************
	 * Contains the forced width
	 */
	static int iInfForcedWidth;

	/***************************************************************************
	 * Contains the forced height
	 */
	static int iInfForcedHeight;

	/***************************************************************************
	 * Contains true if we want to use an alternate sizing method
	 */
	static boolean bInfUseAlternateSizeDetect;

	/***************************************************************************
	 * Contains the alternate sizing method's ID
	 */
	static int iInfSizeDetectMethod;

	/***************************************************************************
	 * Contains true if we don't want to call setFullScreenMode
	 */
	static boolean bInfDontCallFullScn;

	/***************************************************************************
	 * Contains true if we want to service repaints
	 */
	static boolean bInfServiceRepaints;

	/***************************************************************************
	 * Contains true if we want game canvas painting
	 */
	static boolean bInfGameCanvasPainting;

	/***************************************************************************
	 * Contains true if we want to reset currentDisplay on resume
	 */
	static boolean bInfResetCurrentDisplayRsm;

	/***************************************************************************
	 * Contains true if we want key presses redirected
	 */
	static boolean bInfForceKeys;

	/***************************************************************************
	 * Contains true if we don't have any touch capability
	 */
	static boolean bInfNoTouch;

	/***************************************************************************
	 * Contains true if we don't have any qwerty capability
	 */
	static boolean bInfNoQwerty;

	static boolean bInfQwerty;

	static boolean bInfFillFullscreen;

	static boolean bInfNoCreateRGB;

	/***************************************************************************
	 * Contains true if we should use MMAPI for music sound
	 */
	static boolean bInfMMAPI;

	/***************************************************************************
	 * Contains true if we have music
	 */
	static boolean bInfMusicOn;

	/***************************************************************************
	 * Contains the music type if it is on
	 */
	static int iInfMusicType;

	/***************************************************************************
	 * Contains true if we have sound effects
	 */
	static boolean bInfSFXOn;

	/***************************************************************************
	 * Contains the sound effect type if it is on
	 */
	static int iInfSFXType;

	/***************************************************************************
	 * Contains true if we have alerts
	 */
	static boolean bInfAlertsOn;

	/***************************************************************************
	 * Contains alert one id
	 */
	static int iInfAlertOne;

	/***************************************************************************
	 * alert two id
	 */
	static int iInfAlertTwo;

	/***************************************************************************
	 * Contains true if we have beeps
	 */
	static boolean bInfBeepsOn;

	/***************************************************************************
	 * Contains min pitch if we have beeps
	 */
	static int iInfMinPitch;

	/***************************************************************************
	 * Contains max pitch if we have beeps
	 */
	static int iInfMaxPitch;

	/***************************************************************************
	 * Contains min duration if we have beeps
	 */
	static int iInfMinDuration;

	/***************************************************************************
	 * Contains beep volume
	 */
	static int iInfBeepVolume;

	/***************************************************************************
	 * Contains true if we want a sound thread
	 */
	static boolean bInfSoundThread;

	/***************************************************************************
	 * Contains true if we want to use a volume control
	 */
	static boolean bInfSetVolume;

	/***************************************************************************
	 * Contains the max volume
	 */
	static int iInfMaxVolume;

	/***************************************************************************
	 * Contains true if we want to add a sound Listener
	 */
	static boolean bInfSoundListener;

	/***************************************************************************
	 * Contains true if we want to preload sounds
	 */
	static boolean bInfSoundPrefetch;

	/***************************************************************************
	 * Contains true if we want to realize sounds
	 */
	static boolean bInfSoundRealize;

	/***************************************************************************
	 * Contains true if we want to deallocate sounds
	 */
	static boolean bInfSoundDeallocate;

	/***************************************************************************
	 * Contains true if we want to reload sounds
	 */
	static boolean bInfSoundReload;

	/***************************************************************************
	 * Contains true if we want to deallocate and reload all sounds together
	 */
	static boolean bInfSoundReloadAll;

	/***************************************************************************
	 * Contains true if we want to stop sound before playing
	 */
	static boolean bInfSoundStopBefore;

	/***************************************************************************
	 * Contains true if we want to loop sounds in fixed sleep systems
	 */
	static boolean bInfSoundLoopfix;

	/***************************************************************************
	 * Contains the double tap maximum length
	 */
	static int iInfDoubleTap;

	/***************************************************************************
	 * Contains true until the midlet has been constructed, and again once
	 * destroyApp has been called
	 */
	static boolean bFirstTime = true;

	/***************************************************************************
	 * Contains true if we want to stop all sounds in pauseApp
	 */
	static boolean bStopSoundInPauseApp;

	/***************************************************************************
	 * Contains true if we have vibration
	 */
	static boolean bInfVibration;

	/***************************************************************************
	 * Contains true if we have alternate more games code
	 */
	static boolean bInfAltBuymoreLogic;

	/***************************************************************************
	 * Contains the ID value for where we should open more games browser
	 */
	static int iInfAltBuymoreMethod;

	/***************************************************************************
	 * Contains true if we want to use MIDP Image
	 */
	static boolean bInfUseMIDPImage;

	/***************************************************************************
	 * Contains true if we want to use both MIDP Image and a framebuffer
	 */
	static boolean bInfMIDPImageFrameBuffer;

	/***************************************************************************
	 * Contains all precompiler defines this project uses
	 */
	static String sInfProjectDefines;

	/***************************************************************************
	 * Contains true if we want to be able to rotate
	 */
	static boolean bInfRotationEnabled;

	/***************************************************************************
	 * Contains true if rotation may be in any orientation.
	 */
	static boolean bInfAnyOrientation;

	/***************************************************************************
	 * Contains true if rotation is to be in portrait mode.
	 */
	static boolean bInfPortrait;

	/***************************************************************************
	 * Contains true if rotation is to be in landscape mode.
	 */
	static boolean bInfLandscape;

	/***************************************************************************
	 * Contains true if we want simple drawing
	 */
	static boolean bInfSimpleDrawing;

	/***************************************************************************
	 * Contains true if we want to double buffer
	 */
	static boolean bInfDoubleBuffer;

	/***************************************************************************
	 * Contains the TStore AID
	 */
	static String tStoreAID;

	/***************************************************************************
	 * Contains true if we want fast RMS saving
	 */
	static boolean bInfFastRmsSave;

	/***************************************************************************
	 * Contains true if we want a key buffer
	 */
	static boolean bInfKeyBuffer;

	/***************************************************************************
	 * Contains true if we want double graphics
	 */
	static boolean bInfDoubleGraphics;

	/***************************************************************************
	 * Contains true if the KF750 fix is on
	 */
	static boolean bInfKF750fix;

	/***************************************************************************
	 * Contains true if we want to redraw full screen
	 */
	static boolean bInfRedrawFullCanvas;

	/***************************************************************************
	 * Contains true if we want to show the save icon
	 */
	static boolean bInfShowSaveIcon;

	/***************************************************************************
	 * Contains true if we have a QWERTY keyboard
	 */
	static boolean bInfQWERTYkeyboard;

	/***************************************************************************
	 * Width of the full canvas redraw
	 */
	static int iInfRedrawWidth;

	/***************************************************************************
	 * Height of the full canvas redraw
	 */
	static int iInfRedrawHeight;

	/***************************************************************************
	 * Contains true if the Xperia rotate fix is on
	 */
	static boolean bInfXperiaRotateFix;

	static boolean bInfBlackberry;

	static boolean bInfSlowHandset;

	static boolean bInfLessGraphics;

	static boolean bInfFontSingle;

	/***************************************************************************
	 * Contains true if the initial config reading has been attempted
	 */
	static boolean config_tried_to_read = false;

	static boolean bDoTSore = true;

	static final int INF_BLACKBERRY = 236;
	static final int INF_XPERIA_ROTATE_FIX = 235;
	static final int INF_SLOW_HANDSET = 305;

}
