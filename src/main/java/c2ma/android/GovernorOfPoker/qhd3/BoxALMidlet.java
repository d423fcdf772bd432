package c2ma.android.GovernorOfPoker.qhd3;

import java.io.InputStream;
import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

/**
 * The MIDlet class: reads the boxal.inf configuration, creates the application and canvas
 * and identifies the handset.
 */

public class BoxALMidlet extends MIDlet {
	/** True while the MIDlet is not running; blocks suspend/resume handling in pauseApp() and startApp(). */
	static boolean bFirstTime= true;
	
	static boolean bStopSoundInPauseApp;

	/* Debug switch */
	public static final boolean DEBUG= false;

	static BoxALMidlet iBoxALMidlet= null;
	static App iBoxALApplication;
	static String sInfProjectDefines;

	/**
	 * Constructor - reads the config data, creates the application and the canvas,
	 * then identifies the handset.
	 */
	public BoxALMidlet() {
		super();
		iBoxALMidlet= this;
		bFirstTime= false;
	
		// Config must be read first; the size checks and canvas setup below depend on the
		// boxal.inf values.
		if (!readConfigData()) {
			System.out.println("Exit after readConfigData()");
			destroyApp(true);
		}
		
		BoxALCanvas.checkScreenSize();
			
		// The application is built here unless alternate size detection method 1 is selected, and
		// only once the screen size has been found correct.
		if ((!bInfUseAlternateSizeDetect || iInfSizeDetectMethod!=1) && BoxALCanvas.correctScreenSize) {
			System.out.println("makeBoxALApplication in BoxALMidlet()");
			this.makeBoxALApplication(); /* app constructor */
		}
		BoxALCanvas.initBoxALCanvas(); /* canvas constructor */
		
		/* Identifies the handset and sets keycode values appropriately */
		HANDSET= this.getProperty("microedition.platform");
		// Must follow initBoxALCanvas, because idHandset uses BoxALCanvas.iBoxALCanvas to choose
		// the key set.
		BoxALMidlet.idHandset();
	}
	
	/** Constants for the different manufacturers (matched against the 'microedition.platform' property) */
	static final int HANDSET_MANUF_NOKIA= 1;
	static final int HANDSET_MANUF_SAMSUNG= 2;
	static final int HANDSET_MANUF_MOTOROLA= 3;
	static final int HANDSET_MANUF_SHARP= 4;
	static final int HANDSET_MANUF_SONYERICSSON= 5;
	static final int HANDSET_MANUF_PROBABLY_JBLEND= 6;
	static final int HANDSET_MANUF_BENQ_SMNS= 7;
	static final int HANDSET_MANUF_PANASONIC= 8;
	static final int HANDSET_MANUF_SAGEM= 9;
	/** Constant for 'unknown' handset group */
	static final int HANDSET_GROUP_UNKNOWN= 0;
	/** Constant for 'unknown' handset manufacturer */
	static final int HANDSET_MANUF_UNKNOWN= 0;

	static String HANDSET= "";
	static int HANDSET_MANUF= 0;
	static int HANDSET_GROUP= 0;
	
	/* boxal.inf values */
	/** Constant indicating INTEGER parameter not in boxal.inf */
	static final int VALUE_NOT_SET= -999;
	static String tStoreAID;
	static boolean bInfCallSerially;
	static boolean bInfNoSystemGC;
	static boolean bInfFixedSleep;
	static int iInfFixedSleepLength;
	static boolean bInfUseWatchdog;
	static int iInfWatchdogTimeout;
	static boolean bInfIgnoreHideNotify;
	static boolean bInfInterruptViaIsShown;
	static boolean bInfInterruptViaStartApp;
	static boolean bInfForceSize;
	static boolean bInfNoFlippingCode;
	static boolean bInfDontCallFullScn;
	static boolean bInfQwerty;
	static boolean bInfMMAPI;
	static boolean bInfSoundThread;
	static boolean bInfMusicOn;
	static boolean bInfSFXOn;
	static boolean bInfAlertsOn;
	static boolean bInfBeepsOn;
	static int iInfDoubleTap;
	static boolean bInfVibration;
	static boolean bInfUseMIDPImage;
	static boolean bInfMIDPImageFrameBuffer;
	static boolean bInfNoRTDepack;
	static boolean bInfNoMIDPImages;
	static boolean bInfFileCacheAlwaysOn;
	static boolean bInfNoCreateRGB;
	static boolean bInfNoTouch;
	static boolean bInfForceKeys;
	static boolean bInfNoQwerty;
	static boolean bInfRotationEnabled;
	static boolean bInfPortrait;
	static boolean bInfLandscape;
	static boolean bInfAnyOrientation;
	static boolean bInfSimpleDrawing;
	static int iInfForcedWidth;
	static int iInfForcedHeight;
	static boolean bInfUseAlternateSizeDetect;
	static int iInfSizeDetectMethod;
	static boolean bInfDoubleBuffer;
	static boolean bInfFastRmsSave;
	static boolean bInfSetVolume;
	static int iInfMaxVolume;
	static boolean bInfSoundListener;
	static boolean bInfSoundPrefetch;
	static boolean bInfSoundRealize;
	static boolean bInfSoundDeallocate;
	static boolean bInfSoundReload;
	static boolean bInfSoundReloadAll;
	static boolean bInfSoundStopBefore;
	static boolean bInfSoundLoopfix;
	static boolean bInfServiceRepaints;
	static boolean bInfGameCanvasPainting;
	static boolean bInfFillFullscreen;
	static boolean bInfDoubleGraphics;
	static boolean bInfKF750fix;
	static boolean bInfRedrawFullCanvas;
	static int iInfRedrawWidth;
	static int iInfRedrawHeight;
	static boolean bInfResetCurrentDisplayRsm;
	static boolean bInfShowSaveIcon;
	static boolean bInfKeyBuffer;
	static boolean bInfQWERTYkeyboard;
	static boolean bInfBlackberry;
	static int iInfAltBuymoreMethod;
	static boolean bInfAltBuymoreLogic;
	static boolean bInfSlowHandset;
	static boolean bInfLessGraphics;
	static boolean bInfFontSingle;
	
	static int iInfAlertOne;
	static int iInfAlertTwo;
	static int iInfMinPitch;
	static int iInfMaxPitch;
	static int iInfMinDuration;
	static int iInfBeepVolume;
	static int iInfMusicType;
	static int iInfSFXType;
	static boolean bInfXperiaRotateFix;
	static int iInfMagicNumber1;
	static int iInfMagicNumber2;
	
	/** Forced key codes: for each key, the two values given as 'a:b' in boxal.inf */
	public static int[][] iInfKeyCodes= new int[19][2];
	
	static boolean bDoTSore= true;

	static Hashtable infs;
	static int lastInfKey= -1;
	static String value;
	static final int INF_TSTORE_AID= 400; 	/* the T-store AID */
	static final int INF_CALL_SERIALLY= 1; 	/* boolean - call serially */
	static final int INF_FIXED_SLEEP= 2; 		/* boolean,int - fixed sleep length */ 
	static final int INF_NO_SYSTEM_GC= 3; 	/* boolean - no calls to System.gc() */ 
	static final int INF_USE_WATCHDOG= 11; 	/* boolean,int - use a watchdog with the given timeout */
	static final int INF_IGNORE_HIDE_NOTIFY= 12; /* boolean - ignore hideNotify() */
	static final int INF_INTERRUPT_VIA_START_APP= 13; 	/* boolean - pauseApp() calls applicationSuspend and startApp() calls applicationResume */
	static final int INF_INTERRUPT_VIA_IS_SHOWN= 14;	/* boolean - interrupts detected via isShown() */
	static final int INF_FORCE_SIZE= 21; 		/* boolean,int,int - assume screen size w, h rather than automatic detection */
	static final int INF_FORCE_NO_FLIPPING_CODE= 22; /* boolean - disable the screen flipping code */
	static final int INF_FORCE_USE_ALTERNATE_SIZE_DETECT= 23; /* boolean,int - use alternate technique for finding screen size, int for alt method to use */ 
	static final int INF_DONT_CALL_SETFULLSCREEN= 25; /* boolean/nothing - don't call setFullScreenMode() */
	static final int INF_SERVICE_REPAINTS= 26; /* boolean/nothing - call serviceRepaints() */
	static final int INF_GAME_CANVAS_PAINTING= 27;	/* boolean/nothing - uses a GameCanvas for painting */
	static final int INF_RESET_DISPLAY_ON_RESUME= 28; /* boolean/nothing - reset the current display on resume */
	static final int INF_FORCE_KEYS= 41; 		/* boolean,a:b,... - key code pairs for each key */
	static final int INF_NO_TOUCH= 42; 		/* boolean - don't use the touchscreen code */
	static final int INF_NO_QWERTY= 43; 		/* boolean - ignore Qwerty entry */
	static final int INF_QWERTY= 231; 		/* boolean - handset has a QWERTY keyboard */
	
	
	static final int INF_MMAPI= 60; /* boolean - turns on MMAPI code */
	static final int INF_MUSIC_ON= 61; 	/* boolean,int - start with music on, music type */
	static final int INF_SFX_ON= 63; 		/* boolean,int - start with SFX on, SFX type */
	static final int INF_ALERTS= 65; 		/* boolean,int,int - use alerts rather than sound files */
	static final int INF_BEEPS_ON= 68; 	/* boolean,int,int,int,int - beeps: min pitch, max pitch, min duration, volume */

	static final int INF_SOUND_THREAD= 73; 	/* boolean - use a sound thread */
	static final int INF_SET_VOLUME= 74; 		/* boolean,int - use setVolume() with the given maximum */
	static final int INF_SOUND_LISTENER= 76; /* boolean/nothing - set listener for sound player */
	static final int INF_SOUND_PREFETCH= 77; /* boolean/nothing - sound calls .prefetch() during setup */
	static final int INF_SOUND_REALIZE= 78; /* boolean/nothing - sound calls .realize() during setup */
	static final int INF_SOUND_DEALLOCATE= 79; /* boolean/nothing - player calls .deallocate() when sound ends */
	static final int INF_SOUND_RELOAD= 80; /* boolean/nothing - player is reloaded for every play */
	static final int INF_SOUND_RELOAD_ALL= 81; /* boolean/nothing - all players are reloaded */
	static final int INF_SOUND_STOP_BEFORE= 82; /* boolean/nothing - stop sound before it is started */
	static final int INF_SOUND_LOOP_FIX= 83; /* boolean/nothing - sound looping fix */
	
	static final int INF_DOUBLE_TAP= 101; 		/* int - double tap setting */
	static final int INF_VIBRATION= 102; /* boolean - vibration supported */
	static final int INF_ALT_BUYMORE_LOGIC= 103; /* boolean,int - use alternate buy more logic with the given method */
	static final int INF_ALT_BUYMORE_IN_DESTROY_APP= 2; /* if INF_ALT_BUYMORE_LOGIC on with this mode on we open the More Games URL in destroyApp() */
	static final int INF_ALT_BUYMORE_AT_END_OF_RUN= 1; /* alternate buy more method: at end of run */
	
	static final int INF_USE_MIDP_IMAGE= 111; /* boolean - use MIDP images (on by default) */
	static final int INF_MIDP_IMAGE_FRAME_BUFFER= 112; /* boolean - use MIDP Image methods for the drawing back buffer */
	static final int INF_NO_RT_DEPACK= 113; /* boolean - avoid RTDepackJava */
	static final int INF_NO_MIDP_IMAGES= 114; /* boolean - avoid MIDP images */
	static final int INF_FILE_CACHE_ALWAYS_ON= 115; /* boolean - file cache always on */
	static final int INF_PROJECT_DEFINES= 200; /* String - the BoxAL defines in a string */

	static final int INF_ORIENTATION= 131; 	/* boolean,int - make the App run in portrait, landscape, or any direction */
	static final int INF_ORIENTATION_PORTRAIT= 1;
	static final int INF_ORIENTATION_LANDSCAPE= 2;
	static final int INF_ORIENTATION_ANY= 3;

	static final int INF_SIMPLE_DRAW= 309; /* boolean - use simple drawing */
	static final int INF_MAGIC_1= 310; /* boolean,int - magic number 1 */
	static final int INF_MAGIC_2= 311; /* boolean,int - magic number 2 */
	static final int INF_SLOW_HANDSET= 305; /* boolean - this handset is slow, avoid very complex drawing operations */
	
	static final int INF_LESS_GRAPHICS= 281; /* boolean - handset can't handle many graphical effects */
	static final int INF_FONT_SINGLE= 286; /* boolean - the handset uses one size font for all values */
	static final int INF_DOUBLE_BUFFER= 208; /* boolean - double buffering */
	static final int INF_FAST_RMS_SAVE= 210; /* boolean - fast RMS save */
				
	static final int INF_FILL_FULLSCREEN= 225; /* boolean - fill the full screen */
	static final int INF_KEY_BUFFER= 221; /* boolean - keys are buffered */

	/** This is the separator character used between parameters in boxal.inf lines */
	static final char SEP= ',';
	

	/********
	 * Gets a boolean value from the inf file hashtable. Uses the inf key to find an entry in the hashtable and then splits the
	 * line around the separator character. The value is true if the parameter exists and is not empty. If the entry or
	 * the parameter doesn't exist the method returns false (true for INF_USE_MIDP_IMAGE).
	 * @param iInfKey - key to find entry in Hashtable
	 * @param iParamNumber - number of parameter to find
	 * @return boolean in the string
	 */
	static boolean getParamBool(int iInfKey, int iParamNumber) {
		// Default is true only for INF_USE_MIDP_IMAGE, so a missing entry leaves MIDP images on;
		// any non-empty parameter, even "0", counts as true.
		boolean bRetVal= (iInfKey == INF_USE_MIDP_IMAGE);
		if (infs != null) {
			String res= getParamString(iInfKey, iParamNumber);
			if (res != null) bRetVal= !res.equals("");
		}
		return bRetVal;
	}
	

	/**
	 * Parameter counting is not supported.
	 * 
	 * @param iInfKey - key to find entry in Hashtable
	 * @return always -1
	 */
	static int getParamCount(int iInfKey) {
			return -1;
	}
	
	/**
	 * Gets an int value from the inf file hashtable. Uses the inf key to find an entry in the hashtable and then splits the
	 * line around the separator character. If the entry or the parameter doesn't exist, or is empty, the method
	 * returns VALUE_NOT_SET.
	 * @param iInfKey - key to find entry in Hashtable
	 * @param iParamNumber - number of parameter to find
	 * @return the int
	 */
	static int getParamInt(int iInfKey, int iParamNumber) {
		int iRetVal= VALUE_NOT_SET;
		if (infs != null) {
			String res= getParamString(iInfKey, iParamNumber);
				// A non-numeric parameter throws NumberFormatException here; inside readBoxalInf
				// that makes the whole read return false.
				if ((res != null) && (!res.equals(""))) iRetVal= Integer.valueOf(res).intValue();
		}
		return iRetVal;
	}

	
	/**
	 * Gets a string value from the inf file hashtable. Uses the inf key to find an entry in the hashtable
	 * and then splits the line around the separator character. If the entry or the parameter doesn't exist
	 * the method returns null. The last looked up line is cached.
	 * @param iInfKey - key to find entry in Hashtable
	 * @param iParamNumber - number of parameter to find
	 * @return the string
	 */
	static String getParamString(int iInfKey, int iParamNumber) {
		if (infs == null) return null;
		if (lastInfKey != iInfKey) {
			// Lookups of the same key reuse the cached line, so a run of calls for one entry (e.g.
			// INF_BEEPS_ON params 0 to 4) hits the Hashtable once; a missing key resets the cache
			// to -1.
			value= (String) infs.get(new Integer(iInfKey));
			if (value == null) lastInfKey= -1;
			else lastInfKey= iInfKey;
		}
		if (value==null) return null;
		String stringRetVal;
		stringRetVal= getParamString(value, iParamNumber, SEP);
		return stringRetVal;
	}
	
		
	/**
	 * Gets a string value from the line entered. Splits the line around the separator character.
	 * If the parameter doesn't exist the method returns null.
	 * @param sLine the string to split
	 * @param iParamNumber the number of the parameter to return - starting at 0, where 0 is the first field (the key in boxal.inf lines).
	 * @param separator the separator character
	 * @return the trimmed string
	 */
	static String getParamString(String sLine, int iParamNumber, char separator) {
		// find parameter number iParamNumber using separator
		int from= -1;
		// Each pass moves 'from' to the next separator; for "41,1:2,3:4" and iParamNumber 2,
		// 'from' ends on the second comma and the result is "3:4". Too few separators returns
		// null.
		for (int i= 0; i < iParamNumber; ++i) {
			++from;
			from= sLine.indexOf(separator, from);
			if (from==-1) return null;
		}

		// Parameter 0 starts at index 0 because 'from' stays -1; the field runs to the next
		// separator or to the end of the line.
		int to= sLine.indexOf(separator, from + 1);
		if (to==-1) return sLine.substring(from + 1).trim();
		else  return sLine.substring(from + 1, to).trim();
	}

	
	
	static void idHandset() {
		if (HANDSET==null) {
			HANDSET= "NULL";
		}

		// Order matters: the first match wins, and "vs" is a short substring that could match many
		// platform strings, so it is tested late.
		if (lookforinstring(HANDSET, "nokia")) {
			HANDSET_MANUF= HANDSET_MANUF_NOKIA;
		} else if (lookforinstring(HANDSET, "samsung")) {
			HANDSET_MANUF= HANDSET_MANUF_SAMSUNG;
		} else if (lookforinstring(HANDSET, "motorola")) {
			HANDSET_MANUF= HANDSET_MANUF_MOTOROLA;
		} else if (lookforinstring(HANDSET, "sharp")) {
			HANDSET_MANUF= HANDSET_MANUF_SHARP;
		} else if (lookforinstring(HANDSET, "ericsson")) {
			HANDSET_MANUF= HANDSET_MANUF_SONYERICSSON;
		} else if (lookforinstring(HANDSET, "j2me")) {
			HANDSET_MANUF= HANDSET_MANUF_PROBABLY_JBLEND;
		} else if (lookforinstring(HANDSET, "vs")) {
			HANDSET_MANUF= HANDSET_MANUF_PANASONIC;
		} else if (lookforinstring(HANDSET, "benq")) {
			HANDSET_MANUF= HANDSET_MANUF_BENQ_SMNS;
		} else if (lookforinstring(HANDSET, "sagem")) {
			HANDSET_MANUF= HANDSET_MANUF_SAGEM;
		}
		
		BoxALCanvas.keySetInUse= BoxALCanvas.iBoxALCanvas.decideKeySetInUse(); 
		BoxALCanvas.setAutoPropKeyCodes();
		
	}
	
	
	/**
	 * Returns if a smaller string is in a larger one regardless of case.
	 * @param sMain the larger string
	 * @param sSub the smaller string
	 * @return whether the smaller string is in the larger one
	 */
	static boolean lookforinstring(String sMain, String sSub) {
		return (sMain.toLowerCase().indexOf((sSub).toLowerCase()) >= 0);
	}
	
	
	static void makeBoxALApplication() {
		iBoxALApplication= new App();
		BoxALCanvas.iBoxALAppToPaint= iBoxALApplication;
	}
	
	
	static void processInfVariables() {
		/* Copies the values read from boxal.inf into the static settings. */
		
		/* T-store application identifier */
		tStoreAID= getParamString(INF_TSTORE_AID, 1);
		
		bInfCallSerially= getParamBool(INF_CALL_SERIALLY, 0);
		
		bInfFixedSleep= getParamBool(INF_FIXED_SLEEP, 0);
		iInfFixedSleepLength= getParamInt(INF_FIXED_SLEEP, 1);
		
		bInfNoSystemGC= getParamBool(INF_NO_SYSTEM_GC, 0);
		
		bInfUseWatchdog= getParamBool(INF_USE_WATCHDOG, 0);
		iInfWatchdogTimeout= getParamInt(INF_USE_WATCHDOG, 1);
		
		bInfIgnoreHideNotify= getParamBool(INF_IGNORE_HIDE_NOTIFY, 0);
		bInfInterruptViaStartApp= getParamBool(INF_INTERRUPT_VIA_START_APP, 0);
		bInfInterruptViaIsShown= getParamBool(INF_INTERRUPT_VIA_IS_SHOWN, 0);
	
		bInfForceSize= getParamBool(INF_FORCE_SIZE, 0);
		iInfForcedWidth= getParamInt(INF_FORCE_SIZE, 1);
		iInfForcedHeight= getParamInt(INF_FORCE_SIZE, 2);
		
		bInfNoFlippingCode= getParamBool(INF_FORCE_NO_FLIPPING_CODE, 0);
		bInfUseAlternateSizeDetect= getParamBool(INF_FORCE_USE_ALTERNATE_SIZE_DETECT, 0);
		iInfSizeDetectMethod= getParamInt(INF_FORCE_USE_ALTERNATE_SIZE_DETECT, 1);
		
		bInfDontCallFullScn= getParamBool(INF_DONT_CALL_SETFULLSCREEN, 0);
		bInfServiceRepaints= getParamBool(INF_SERVICE_REPAINTS, 0);
		bInfGameCanvasPainting= getParamBool(INF_GAME_CANVAS_PAINTING, 0);
		bInfResetCurrentDisplayRsm= getParamBool(INF_RESET_DISPLAY_ON_RESUME, 0);
		
		bInfForceKeys= getParamBool(INF_FORCE_KEYS, 0);
		if (bInfForceKeys) {
			// Runs once per row of iInfKeyCodes (19 rows); parameter i+1 holds the 'a:b' pair for
			// key i, since parameter 0 is the flag.
			for (int i= 0; i < 19; ++i) {
				//get main parameter
				String tempSubParam= getParamString(INF_FORCE_KEYS, i + 1);
				if (tempSubParam == null) tempSubParam= "";
				//split off digit before colon
				String tempInt0= getParamString(tempSubParam, 0, ':');
				// A missing or non-numeric half of the pair stores -999, the same as
				// VALUE_NOT_SET.
				try {
					iInfKeyCodes[i][0]= Integer.parseInt(tempInt0);
				} catch (java.lang.NumberFormatException nex) {
					iInfKeyCodes[i][0]= -999;
				}
				//split off digit after colon
				String tempInt1= getParamString(tempSubParam, 1, ':');
				try {
				iInfKeyCodes[i][1]= Integer.parseInt(tempInt1);
				} catch (java.lang.NumberFormatException nex) {
					iInfKeyCodes[i][1]= -999;
				}
			}
		}
		bInfNoTouch= getParamBool(INF_NO_TOUCH, 0);
		bInfNoQwerty= getParamBool(INF_NO_QWERTY, 0);
		
		bInfMMAPI= getParamBool(INF_MMAPI, 0);
		bInfMusicOn= getParamBool(INF_MUSIC_ON, 0);
		iInfMusicType= getParamInt(INF_MUSIC_ON, 1);
		
		bInfSFXOn= getParamBool(INF_SFX_ON, 0);
		iInfSFXType= getParamInt(INF_SFX_ON, 1);
		
		bInfAlertsOn= getParamBool(INF_ALERTS, 0);
		iInfAlertOne= getParamInt(INF_ALERTS, 1);
		iInfAlertTwo= getParamInt(INF_ALERTS, 2);
		
		bInfBeepsOn= getParamBool(INF_BEEPS_ON, 0);
		iInfMinPitch= getParamInt(INF_BEEPS_ON, 1);
		iInfMaxPitch= getParamInt(INF_BEEPS_ON, 2);
		iInfMinDuration= getParamInt(INF_BEEPS_ON, 3);
		iInfBeepVolume= getParamInt(INF_BEEPS_ON, 4);
		
		bInfSoundThread= getParamBool(INF_SOUND_THREAD, 0);
		bInfSetVolume= getParamBool(INF_SET_VOLUME, 0);
		iInfMaxVolume= getParamInt(INF_SET_VOLUME, 1);
		
		bInfSoundListener= getParamBool(INF_SOUND_LISTENER, 0);
		bInfSoundPrefetch= getParamBool(INF_SOUND_PREFETCH, 0);
		bInfSoundRealize= getParamBool(INF_SOUND_REALIZE, 0);
		bInfSoundDeallocate= getParamBool(INF_SOUND_DEALLOCATE, 0);
		bInfSoundReload= getParamBool(INF_SOUND_RELOAD, 0);
		bInfSoundReloadAll= getParamBool(INF_SOUND_RELOAD_ALL, 0);
		bInfSoundStopBefore= getParamBool(INF_SOUND_STOP_BEFORE, 0);
		bInfSoundLoopfix= getParamBool(INF_SOUND_LOOP_FIX, 0);

		// Unlike the other keys, the double tap value is read from parameter 1 with no boolean
		// flag check.
		iInfDoubleTap= getParamInt(INF_DOUBLE_TAP, 1);
		bInfVibration= getParamBool(INF_VIBRATION, 0);
		bInfAltBuymoreLogic= getParamBool(INF_ALT_BUYMORE_LOGIC, 0);
		iInfAltBuymoreMethod= getParamInt(INF_ALT_BUYMORE_LOGIC, 1);
		
		bInfUseMIDPImage= getParamBool(INF_USE_MIDP_IMAGE, 0);
		bInfMIDPImageFrameBuffer= getParamBool(INF_MIDP_IMAGE_FRAME_BUFFER, 0);
		bInfNoRTDepack= getParamBool(INF_NO_RT_DEPACK, 0);
		bInfNoMIDPImages= getParamBool(INF_NO_MIDP_IMAGES, 0);
		bInfFileCacheAlwaysOn= getParamBool(INF_FILE_CACHE_ALWAYS_ON, 0);
		
		sInfProjectDefines= getParamString(INF_PROJECT_DEFINES, 1);
		
		bInfRotationEnabled= getParamBool(INF_ORIENTATION, 0);
		// An absent entry yields VALUE_NOT_SET, which matches none of the three orientation
		// constants, so all three flags stay false.
		bInfPortrait= getParamInt(INF_ORIENTATION,1) == INF_ORIENTATION_PORTRAIT;
		bInfLandscape= getParamInt(INF_ORIENTATION,1) == INF_ORIENTATION_LANDSCAPE;
		bInfAnyOrientation= getParamInt(INF_ORIENTATION,1) == INF_ORIENTATION_ANY;
		bInfSimpleDrawing= getParamBool(INF_SIMPLE_DRAW, 0);
		
		bInfDoubleBuffer= getParamBool(INF_DOUBLE_BUFFER, 0);
		bInfFastRmsSave= getParamBool(INF_FAST_RMS_SAVE, 0);
		
		bInfKeyBuffer= getParamBool(INF_KEY_BUFFER, 0);
		
		if (sInfProjectDefines!=null) {
			// Only set when project defines are present; otherwise keeps its earlier value, false
			// by default.
			bStopSoundInPauseApp = (sInfProjectDefines.indexOf("STOP_SOUND_IN_PAUSEAPP")!=-1);
		}
		
		/* Remap the generic alert types to the alerts chosen in boxal.inf */
		if (bInfAlertsOn) {
			// Indexes are range checked so an out of range alert number in boxal.inf leaves the
			// default alert type in place.
			if (iInfAlertOne >= 0 && iInfAlertOne < BoxALApplication.alrts.length)  BoxALApplication.BOXAL_GENERIC_AUDIO_AlertType0= BoxALApplication.alrts[iInfAlertOne];
			if (iInfAlertTwo >= 0 && iInfAlertTwo < BoxALApplication.alrts.length)  BoxALApplication.BOXAL_GENERIC_AUDIO_AlertType1= BoxALApplication.alrts[iInfAlertTwo];
		}
		
		bInfDoubleGraphics= getParamBool(232, 0);
		bInfKF750fix= getParamBool(234, 0);

		bInfRedrawFullCanvas= getParamBool(229, 0);
		iInfRedrawWidth= getParamInt(229, 1);
		iInfRedrawHeight= getParamInt(229, 2);
		
		bInfShowSaveIcon= getParamBool(206, 0);
		// Key 206 turns game-canvas painting on; otherwise the value read from
		// INF_GAME_CANVAS_PAINTING above stands.
		bInfGameCanvasPainting|= bInfShowSaveIcon;  // make sure we are using a game canvas for painting if it's needed
		
		bInfQWERTYkeyboard= getParamBool(INF_QWERTY, 0);
		bInfXperiaRotateFix= getParamBool(235,0);
		bInfBlackberry= getParamBool(236,0);

		bInfSlowHandset= getParamBool(INF_SLOW_HANDSET, 0);
		
		bInfLessGraphics= getParamBool(INF_LESS_GRAPHICS, 0);
		
		bInfFontSingle= getParamBool(INF_FONT_SINGLE, 0);
		
		// The magic numbers are only assigned when their flag is set, so otherwise they keep their
		// default of 0 rather than VALUE_NOT_SET.
		if (getParamBool(INF_MAGIC_1, 0)) iInfMagicNumber1= getParamInt(INF_MAGIC_1, 1);
		if (getParamBool(INF_MAGIC_2, 0)) iInfMagicNumber2= getParamInt(INF_MAGIC_2, 1);
		
	}
	
	
		

	static boolean readBoxalInf() {
		// Open the inf file
		try {
			InputStream fileStream= c2ma.android.J2MEProxy.getStream("/boxal.inf");
			if (fileStream==null) {
				System.out.println("no stream");
				return false;
			}
			else {  /* stream opened, read it */
				try {
					// Read the contents of the file
					char c;
					StringBuffer sb= new StringBuffer();
					infs= new Hashtable();
					int cs=fileStream.read();
					while (cs != -1 || sb.length() > 0) {
						c= (char) cs;
						if (c == '\n' || cs == -1) { // other line end chars stay in the line; trimming takes care of them
							String tempString= sb.toString();
							// the key is the text before the first separator
							int startIndex= tempString.indexOf(',');
							// With no separator the key is the whole trimmed line, so a trailing
							// '\r' left by CRLF line ends is dropped; blank lines are skipped and a
							// non-numeric key throws and makes the whole read fail.
							if (startIndex==-1) startIndex= tempString.length();
							// A repeated key replaces the earlier line, so the last line for a key
							// wins. A final line without '\n' is stored too.
							if (tempString.trim().length() > 0)
								infs.put(new Integer(Integer.parseInt(tempString.substring(0, startIndex).trim())),
									tempString);
							sb.delete(0, sb.length());
						} else {
							sb.append(c);
						}
						cs=fileStream.read();
					}
					//close inf file
					fileStream.close();
					
					// Must run before infs is cleared, because every getParam* call returns its
					// default once infs is null.
					processInfVariables();
					
					// Releases the table after parsing; later getParam* calls give false,
					// VALUE_NOT_SET or null, except getParamBool(INF_USE_MIDP_IMAGE) which gives
					// true.
					infs=null;
				} catch (Exception exp) {
					System.out.println(exp.toString());
					return false;
				}
			}
		} catch (Exception ex) {
			System.out.println(ex.toString());
			return false;
		}
		return true;
	}

	static boolean config_tried_to_read = false;
	
	static boolean readConfigData() {
		return readBoxalInf();
	}

	public static void vibrate(int millisec) {
		BoxALApplication.Vibrate(millisec);
	}
	
	public void destroyApp(boolean arg0) {
		// Marks the MIDlet as not running so later pauseApp() and startApp() calls skip suspend
		// and resume.
		bFirstTime= true;

		// In method 2 the More Games URL is opened on exit; errors from platformRequest are
		// dropped so shutdown always finishes.
		if ((bInfAltBuymoreLogic) && (iInfAltBuymoreMethod==INF_ALT_BUYMORE_IN_DESTROY_APP)
				&& (BoxALCanvas.moreGamesURL!=null)) {
			try {
			iBoxALMidlet.platformRequest(BoxALCanvas.moreGamesURL);
			} catch (Exception ex) {}
		}
	}
	
	boolean exists(String nomClase) {
		try {
			if (Class.forName(nomClase) != null) return true;
		} catch (Exception e) {
		}
		return false;
	}
	
	String getProperty(String str) {
		String getP = c2ma.android.J2MEProxy.getProperty(str);
		if (getP==null)  getP= "NULL from "+str;
		return getP;
	}
	
	public void pauseApp() {
		// Suspend only happens in start-app interrupt mode, once running, with a canvas present,
		// and when no watchdog handles interrupts instead.
		if (bInfInterruptViaStartApp && !bInfIgnoreHideNotify && !bFirstTime
				&& (BoxALCanvas.iBoxALCanvas != null) && !bInfUseWatchdog) {
			BoxALCanvas.iBoxALCanvas.applicationSuspend();
		}
		// Stopping sound is independent of the suspend conditions above.
		if (bStopSoundInPauseApp) BoxALApplication.stopAllSounds();
	}

	
	
	public void startApp() throws MIDletStateChangeException {
		// Mirrors the pauseApp() checks, apart from hideNotify, so resume is only called when
		// suspend could have been.
		if (bInfInterruptViaStartApp && !bFirstTime
				&& (BoxALCanvas.iBoxALCanvas != null) && !bInfUseWatchdog) {
			BoxALCanvas.iBoxALCanvas.applicationResume(true);
		}
	   
	}

}
