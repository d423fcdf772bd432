/*
 * Loads per-handset settings from the boxal.inf resource into static fields and drives the MIDlet
 * lifecycle around the game canvas. The constructor reads the resource into a Hashtable keyed by
 * each line's leading number. processInfVariables then copies comma-separated fields from it into
 * the bInf and iInf fields through the getParam helpers, after which the table is dropped. Next
 * the constructor checks the screen size, may create the App, sets up the canvas and classifies
 * the handset from its platform property. pauseApp and startApp use the loaded flags and
 * bFirstTime to decide whether to suspend or resume the canvas, and destroyApp may open a
 * more-games link.
 */
package c2ma.android.GovernorOfPoker.hvga1;

import java.io.InputStream;
import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class BoxALMidlet extends MIDlet {
	/**
	 * Set by the constructor so static code such as destroyApp's platformRequest call can reach
	 * the running instance.
	 */
	static BoxALMidlet iBoxALMidlet = null;
	
	
	public static final boolean DEBUG = false;
	
	static final int HANDSET_MANUF_UNKNOWN=0;
	static final int HANDSET_MANUF_NOKIA=1;
	static final int HANDSET_MANUF_SAMSUNG=2;
	static final int HANDSET_MANUF_MOTOROLA=3;
	static final int HANDSET_MANUF_SHARP=4;
	static final int HANDSET_MANUF_SONYERICSSON=5;
	static final int HANDSET_MANUF_PROBABLY_JBLEND=6;
	static final int HANDSET_MANUF_BENQ_SMNS=7;
	static final int HANDSET_MANUF_PANASONIC=8;
	static final int HANDSET_MANUF_SAGEM=9;

	// handset capability groups
	static final int HANDSET_GROUP_UNKNOWN=0;

	// platform string of the handset
	static String HANDSET = "";
	// a flag which allows the group of similar handsets to be determined
	static int HANDSET_MANUF = HANDSET_MANUF_UNKNOWN;
	static int HANDSET_GROUP = HANDSET_GROUP_UNKNOWN;

	
	
	//////////////////////////////////////////////////////////////////////////////////
	// inf constants
	
	final static int INF_PROJECT_DEFINES = 200;

	/**
	 * Numbers that begin boxal.inf lines; each is the Hashtable key under which that whole line is
	 * stored.
	 */
	final static int INF_VIBRATION = 102;

	final static int INF_ALT_BUYMORE_LOGIC = 103;
	/**
	 * Values of field 1 on the INF_ALT_BUYMORE_LOGIC line, not line keys; destroyApp acts only on
	 * INF_ALT_BUYMORE_IN_DESTROY_APP.
	 */
	final static int INF_ALT_BUYMORE_AT_END_OF_RUN = 1;
	final static int INF_ALT_BUYMORE_IN_DESTROY_APP = 2;
	
	final static int INF_FAST_RMS_SAVE = 210;

	final static int INF_QWERTY = 231;
	
	final static int INF_SLOW_HANDSET = 305;

	final static int INF_SIMPLE_DRAW = 309;
	final static int INF_MAGIC_1 = 310;
	final static int INF_MAGIC_2 = 311;
	final static int INF_FONT_SINGLE = 286;

	final static int INF_TSTORE_AID = 400;

	final static int INF_USE_WATCHDOG = 11;
	final static int INF_ORIENTATION = 131;
	final static int INF_IGNORE_HIDE_NOTIFY = 12;
	final static int INF_CALL_SERIALLY = 1;
	final static int INF_SET_VOLUME = 74;
	final static int INF_SOUND_LISTENER = 76;			
	final static int INF_SOUND_PREFETCH = 77;
	final static int INF_SOUND_REALIZE = 78;
	final static int INF_SOUND_DEALLOCATE = 79;
	final static int INF_SOUND_RELOAD = 80;
	final static int INF_SOUND_RELOAD_ALL = 81;
	final static int INF_SOUND_STOP_BEFORE = 82;
	final static int INF_SOUND_LOOP_FIX = 83;
	static final int INF_DOUBLE_BUFFER=208;
	static final int INF_FORCE_KEYS=41;
	static final int INF_ALERTS=65;
	static final int INF_BEEPS_ON=68;
	static final int INF_MUSIC_ON=61;
	static final int INF_SFX_ON=63;
	final static int INF_USE_MIDP_IMAGE = 111;
	static final int INF_NO_SYSTEM_GC = 3;
	

	static final int INF_RESET_DISPLAY_ON_RESUME = 28;
	
	
	/**
	 * Values of field 1 on the INF_ORIENTATION line, compared in processInfVariables; they are not
	 * line keys.
	 */
	final static int INF_ORIENTATION_ANY = 3;
	final static int INF_ORIENTATION_LANDSCAPE = 2;
	final static int INF_ORIENTATION_PORTRAIT = 1;
	

	static final int INF_DOUBLE_TAP=101;
	static final int INF_FORCE_NO_FLIPPING_CODE=22;
	static final int INF_FORCE_USE_ALTERNATE_SIZE_DETECT=23;
	static final int INF_INTERRUPT_VIA_START_APP=13;
	static final int INF_INTERRUPT_VIA_IS_SHOWN=14;
	
	static final int INF_DONT_CALL_SETFULLSCREEN=25;
	static final int INF_SERVICE_REPAINTS=26;

	
	static final int INF_KEY_BUFFER=221;
	static final int INF_GAME_CANVAS_PAINTING=27;
	
		static final int INF_FILL_FULLSCREEN=225;
		
		
		static final int INF_FORCE_SIZE=21;

		
		
		static final int INF_NO_RT_DEPACK = 113;
	final static int INF_MIDP_IMAGE_FRAME_BUFFER = 112;
	static final int INF_FILE_CACHE_ALWAYS_ON=115;
	
	static final int INF_FIXED_SLEEP=2;
	static final int INF_SOUND_THREAD=73;
		
	static final int INF_LESS_GRAPHICS = 281;
	
	static final int INF_NO_MIDP_IMAGES=114;
	
	static final int INF_MMAPI = 60;

	static final int INF_NO_TOUCH = 42;

	static final int INF_NO_QWERTY = 43;

	/**
	 * Sentinel returned by getParamInt when the table, the line or the field is missing or empty,
	 * and stored in iInfKeyCodes for unparsable halves.
	 */
	static final int VALUE_NOT_SET=-999;

	
	
	
	//////////////////////////////////////////////////////////////////////////////////////
		
		
		
		// actual inf values
		static String tStoreAID;
		static boolean bInfCallSerially=false;
		static boolean bInfFixedSleep=false;
		static int iInfFixedSleepLength;

		static boolean bInfNoSystemGC=false;
		static boolean bInfUseWatchdog=false;
		static boolean bInfIgnoreHideNotify=false;		// dont use hideNotify()
		static boolean bInfInterruptViaStartApp=false;	// use startApp() as an interrupt
		static boolean bInfInterruptViaIsShown=false;	// use is shown notify as an interrupt

		static boolean bInfRotationEnabled=false;
		/**
		 * Left false when the orientation field is absent, because VALUE_NOT_SET matches none of
		 * the three orientation values.
		 */
		static boolean bInfPortrait;
		static boolean bInfLandscape=false;
		static boolean bInfAnyOrientation=false;
		
		static boolean bInfForceSize=false;
		static int iInfForcedWidth=0;
		static int iInfForcedHeight=0;
		
		static boolean bInfNoFlippingCode;
		static boolean bInfFillFullscreen;
		
		static boolean bInfDontCallFullScn=false;
		
		static boolean bInfServiceRepaints=false;
		static boolean bInfGameCanvasPainting=false;		
		static boolean bInfResetCurrentDisplayRsm=false;


		static boolean bInfForceKeys=false;
		
		static boolean bInfNoTouch=false;
		static boolean bInfNoQwerty=false;
		static boolean bInfQwerty;
		static int iInfSizeDetectMethod;
		static  String sInfProjectDefines;

		static boolean bInfMMAPI=false;
		static boolean bInfMusicOn=false;
		static int iInfMusicType;
		static boolean bInfSFXOn=false;
		static int iInfSFXType;
		

		static boolean bInfAlertsOn=false;
		static int iInfAlertOne;
		static int iInfAlertTwo;
		static boolean bInfBeepsOn=false;
		static int iInfMinPitch;
		static int iInfMaxPitch;
		static int iInfMinDuration;
		static int iInfBeepVolume;
		
		static boolean bInfMIDPImageFrameBuffer=false;
		static boolean bInfNoRTDepack=false;
		static boolean bInfFileCacheAlwaysOn=false;
		
		static boolean bInfNoMIDPImages=false;
		static boolean bInfNoCreateRGB;
		static boolean bInfSimpleDrawing=false;
		static boolean bInfUseMIDPImage=false;
		
		static boolean bInfSoundThread=false;
		static boolean bInfSetVolume=false;
		static int iInfMaxVolume=0;
		
		static boolean bInfSoundListener=false;
		static boolean bInfSoundPrefetch=false;
		static boolean bInfSoundRealize=false;
		static boolean bInfSoundDeallocate=false;
		static boolean bInfSoundReload=false;
		static boolean bInfSoundReloadAll=false;
		static boolean bInfSoundStopBefore=false;
		static boolean bInfSoundLoopfix=false;

		static int iInfDoubleTap;
		static boolean bInfUseAlternateSizeDetect=false;
		static int iInfWatchdogTimeout;
		static boolean bInfDoubleBuffer=false;
		
		static boolean bInfLessGraphics=false;
		static int iInfMagicNumber1=0;
		static boolean bInfFontSingle=false;
		static int iInfMagicNumber2=0;
		static boolean bInfVibration=false;
		static boolean bInfAltBuymoreLogic=false;
		static int iInfAltBuymoreMethod;
		
		static boolean bInfFastRmsSave=false;
		
		static boolean bInfKF750fix=false;
		static boolean bInfDoubleGraphics=false;
		
		
		static boolean bInfRedrawFullCanvas=false;
		static int iInfRedrawWidth=0;
		static int iInfRedrawHeight=0;
		
		static boolean bInfShowSaveIcon=false;
		
		
		
		static boolean bInfQWERTYkeyboard=false;
		
		
		static boolean bInfXperiaRotateFix=false;
		
		static boolean bInfBlackberry=false;
		
		static boolean bInfSlowHandset=false;
		
		static boolean bInfKeyBuffer=false;
		////////////////////////////////////////////////////////////////////
		
		// handset keycode table 
		public static int[][] iInfKeyCodes=new int[19][2];

		
		

	static App iBoxALApplication;
	
	// inf key whose line is currently cached in value
	static int lastInfKey = -1;
	//infs是包含boxal.inf所有读入内容的Hashtable
	static Hashtable infs;
	//这存放着的是每一行的内容，所以每一行都是用相同的变量存放着
	static String value;
	
	/**
	 * Separator between fields on a boxal.inf line; field 0 is the line's own key.
	 */
	static final char SEP=',';
	// counting parameters is not supported, always -1
	static int getParamCount(int keyCode) {
		return -1;
	}
	
	// FIXME: currently only checks that the parameter exists
	static boolean getParamBool(int keyCode , int param) {
		// Key 111 (INF_USE_MIDP_IMAGE) defaults to true and every other key to false; that default
		// is kept when the table is gone or the line or field is missing.
		boolean result = (keyCode == 111 ? true : false);		
		
		if (infs==null) return result;			
						
		String resultString = getParamString(keyCode,param);
		// A present field is true unless it is empty after trimming; with param 0 this is the key
		// itself, so the mere presence of a line turns its flag on.
		if (resultString!=null) {
			result = !(resultString.equals(""));
		}
		
		return result;
	}
	static int getParamInt(int keyCode , int param) {
		int result = VALUE_NOT_SET;		
		
		if (infs==null) return result;			
						
		String resultString = getParamString(keyCode,param);
		if ((resultString==null)||(resultString.equals(""))) return result;
		
		// A non-numeric field throws NumberFormatException; during readBoxalInf that is caught
		// there and the whole read reports failure.
		result = Integer.valueOf(resultString).intValue();		
		return result;
	}
	static String getParamString(int keyCode , int param) {
		if (infs==null) return null;
		
			// Caches the last line fetched, so the many back-to-back queries for one key in
			// processInfVariables need only one Hashtable lookup.
			if(lastInfKey!=keyCode) 
			{
				BoxALMidlet.value=(String)infs.get(new Integer(keyCode));	
			//这里实现提取Hashtable中存放的读到的boxal.inf文件信息。
				if (BoxALMidlet.value==null) {
					// Clears the cache so a later query for the same missing key looks it up again
					// rather than reusing an older line.
					BoxALMidlet.lastInfKey=-1;
					return null;		
				}
				BoxALMidlet.lastInfKey=keyCode;
			}
			
		String result = getParamString(BoxALMidlet.value,param,SEP);	//将从游离中的变量中提取出的字符串写给result
		return result;
	}
	/**
	 * Returns field param of line, trimmed, or null when there are fewer separators than param.
	 * Trace with "11,1,3000": param 0 gives "11"; param 1 moves m1 to 2 and m2 to 4, giving "1";
	 * param 2 finds no separator after 4 and returns "3000".
	 */
	static String getParamString(String line,int param, char sep) {
		int m1, m2;
		m1=-1;
		// Each pass moves m1 to the next separator after the previous one, so after param passes
		// it sits just before the wanted field.
		for(int i=0; i<param; i++) {
			m1++;
			m1=line.indexOf(sep, m1);
			if (m1==-1) return null;
		}
		m2=line.indexOf(sep, m1+1);
		// The last field has no separator after it, so it runs to the end of the line.
		if(m2==-1) {
			return line.substring(m1+1).trim();
		}
		return line.substring(m1+1,m2).trim();

	}
	static void idHandset() {
		// A null platform becomes "NULL" so the lower-casing in lookforinstring has a string to
		// work on.
		if (HANDSET==null) {
			HANDSET="NULL";
		}
		
		// Case-insensitive substring tests tried in this order, so the first match decides; a
		// string that matches none leaves HANDSET_MANUF unchanged.
		if (lookforinstring(HANDSET, "nokia")) {
			HANDSET_MANUF=HANDSET_MANUF_NOKIA;
		} else if (lookforinstring(HANDSET, "samsung")) {
			HANDSET_MANUF=HANDSET_MANUF_SAMSUNG;
		} else if (lookforinstring(HANDSET, "motorola")) {
			HANDSET_MANUF=HANDSET_MANUF_MOTOROLA;
		}	else if (lookforinstring(HANDSET, "sharp")) {
			HANDSET_MANUF=HANDSET_MANUF_SHARP;
		}	else if (lookforinstring(HANDSET, "ericsson")) {
			HANDSET_MANUF=HANDSET_MANUF_SONYERICSSON;
		}	else if (lookforinstring(HANDSET, "j2me")) {
			HANDSET_MANUF=HANDSET_MANUF_PROBABLY_JBLEND;
		}	else if (lookforinstring(HANDSET, "vs")) {
			HANDSET_MANUF=HANDSET_MANUF_PANASONIC;
		}	else if (lookforinstring(HANDSET, "benq")) {
			HANDSET_MANUF=HANDSET_MANUF_BENQ_SMNS;
		}	else if (lookforinstring(HANDSET, "sagem")) {
			HANDSET_MANUF=HANDSET_MANUF_SAGEM;
		}

			// Relies on the canvas instance existing, which is why the constructor calls idHandset
			// only after initBoxALCanvas.
			BoxALCanvas.keySetInUse=BoxALCanvas.iBoxALCanvas.decideKeySetInUse();
		
		BoxALCanvas.setAutoPropKeyCodes();
	}
	/**
	 * True when lookedfor occurs anywhere in string, ignoring case; an empty lookedfor always
	 * matches.
	 */
	static boolean lookforinstring(String string,String lookedfor) {
		String string2 = string.toLowerCase();
		String lookedfor2 = lookedfor.toLowerCase();
		
		int res = string2.indexOf(lookedfor2);
		
		if (res>=0) {
			return true;
		}
		
		return false;
		
	}
	public BoxALMidlet() {
		iBoxALMidlet=this;
		// Clearing the flag lets pauseApp and startApp act on interrupts from now on; destroyApp
		// sets it back.
		bFirstTime = false;
		
		
		// read game specific data
		if (!readConfigData() ) {
			System.out.println("Exit after readConfigData()");
			// Failure only runs destroyApp's own logic here; construction goes on with whatever
			// values the fields hold.
			destroyApp(true);
		}
		
		BoxALCanvas.checkScreenSize();
		// the app is only created here unless alternate size detection method 1 is in use
		if ((!bInfUseAlternateSizeDetect || iInfSizeDetectMethod != 1) && BoxALCanvas.correctScreenSize) {
			System.out.println("makeBoxALApplication in BoxALMidlet()");
			makeBoxALApplication();
		}
		
		BoxALCanvas.initBoxALCanvas();
		
		// getProperty never returns null; a missing property yields a "NULL from ..." text, which
		// then matches no manufacturer.
		HANDSET=getProperty("microedition.platform");
		idHandset();
	}
	
	
	static void makeBoxALApplication() {
		iBoxALApplication=new App();
		// The canvas paints through this reference, so it is set together with the App.
		BoxALCanvas.iBoxALAppToPaint=iBoxALApplication;
	}
	
	
	/**
	 * Called once from readBoxalInf while infs is still filled; every later getParam call would
	 * return defaults because infs is cleared right after.
	 */
	static void processInfVariables() {	//将游离中的inf文件读入相应的数据结构
		tStoreAID=getParamString(INF_TSTORE_AID,1); 
		bInfCallSerially=getParamBool(INF_CALL_SERIALLY,0);
		bInfFixedSleep=getParamBool(2,0);
		// Key 2 is INF_FIXED_SLEEP; field 1 holds the sleep length, or VALUE_NOT_SET when absent.
		iInfFixedSleepLength=getParamInt(2,1);

		bInfNoSystemGC=getParamBool(INF_NO_SYSTEM_GC,0);
		bInfUseWatchdog=getParamBool(INF_USE_WATCHDOG,0);
		
		iInfWatchdogTimeout=getParamInt(INF_USE_WATCHDOG,1);

		bInfIgnoreHideNotify=getParamBool(INF_IGNORE_HIDE_NOTIFY,0);
		bInfInterruptViaStartApp=getParamBool(INF_INTERRUPT_VIA_START_APP,0);
		bInfInterruptViaIsShown=getParamBool(INF_INTERRUPT_VIA_IS_SHOWN,0);
	
		
		bInfForceSize=getParamBool(INF_FORCE_SIZE,0);
		iInfForcedWidth=getParamInt(INF_FORCE_SIZE,1);
		iInfForcedHeight=getParamInt(INF_FORCE_SIZE,2);
		
		bInfNoFlippingCode=getParamBool(INF_FORCE_NO_FLIPPING_CODE,0);
		bInfUseAlternateSizeDetect=getParamBool(INF_FORCE_USE_ALTERNATE_SIZE_DETECT,0);
		iInfSizeDetectMethod=getParamInt(INF_FORCE_USE_ALTERNATE_SIZE_DETECT,1);
		
		bInfDontCallFullScn=getParamBool(INF_DONT_CALL_SETFULLSCREEN, 0);
			
		bInfServiceRepaints=getParamBool(INF_SERVICE_REPAINTS, 0);
		
		bInfGameCanvasPainting=getParamBool(INF_GAME_CANVAS_PAINTING, 0);
		
		bInfResetCurrentDisplayRsm=getParamBool(INF_RESET_DISPLAY_ON_RESUME, 0);
		

		
		
		// key logic
		bInfForceKeys=getParamBool(INF_FORCE_KEYS,0);
		if (bInfForceKeys) {	// force keyCodes in inf file - string/code pairs for GAME_A, GAME_B etc
			int keyCount=19;
			for(int i=0; i<keyCount; i++) {
				// If there are fewer than 19 entries, sa is null and both halves become
				// VALUE_NOT_SET.
				String sa=getParamString(INF_FORCE_KEYS,(i+1));
				// Splits the field on ':' with the same field parser; Integer.parseInt on a null
				// half throws NumberFormatException, which the catch turns into VALUE_NOT_SET.
				String sb=(sa==null) ? null : getParamString(sa,0,':');
				try {
					iInfKeyCodes[i][0]=Integer.parseInt(sb);
				} catch (NumberFormatException e) {iInfKeyCodes[i][0]=VALUE_NOT_SET;}
				String sc=(sa==null) ? null : getParamString(sa,1,':');
				try {
					iInfKeyCodes[i][1]=Integer.parseInt(sc);
				} catch (NumberFormatException e) {iInfKeyCodes[i][1]=VALUE_NOT_SET;}
			}			
		}

		bInfNoTouch=getParamBool(INF_NO_TOUCH,0);
		bInfNoQwerty=getParamBool(INF_NO_QWERTY,0);
		bInfMMAPI=getParamBool(INF_MMAPI,0);
		bInfMusicOn=getParamBool(INF_MUSIC_ON,0);
		iInfMusicType=getParamInt(INF_MUSIC_ON,1);


		bInfSFXOn=getParamBool(INF_SFX_ON,0);
		iInfSFXType=getParamInt(INF_SFX_ON,1);
		
		bInfAlertsOn=getParamBool(INF_ALERTS,0);
		iInfAlertOne=getParamInt(INF_ALERTS,1);
		iInfAlertTwo=getParamInt(INF_ALERTS,2);
		
		bInfBeepsOn=getParamBool(INF_BEEPS_ON,0);
		iInfMinPitch=getParamInt(INF_BEEPS_ON,1);
		iInfMaxPitch=getParamInt(INF_BEEPS_ON,2);
		iInfMinDuration=getParamInt(INF_BEEPS_ON,3);
		iInfBeepVolume=getParamInt(INF_BEEPS_ON,4);
		
		bInfSoundThread=getParamBool(INF_SOUND_THREAD,0);
		
		bInfSetVolume=getParamBool(INF_SET_VOLUME,0);
		iInfMaxVolume=getParamInt(INF_SET_VOLUME,1);
		
		bInfSoundListener=getParamBool(INF_SOUND_LISTENER,0);
		bInfSoundPrefetch=getParamBool(INF_SOUND_PREFETCH,0);
		bInfSoundRealize=getParamBool(INF_SOUND_REALIZE,0);
		bInfSoundDeallocate=getParamBool(INF_SOUND_DEALLOCATE,0);
		bInfSoundReload=getParamBool(INF_SOUND_RELOAD,0);
		bInfSoundReloadAll=getParamBool(INF_SOUND_RELOAD_ALL,0);
		bInfSoundStopBefore=getParamBool(INF_SOUND_STOP_BEFORE,0);

		bInfSoundLoopfix=getParamBool(INF_SOUND_LOOP_FIX,0);
		
		// Only field 1 is read; the line's presence is not checked, so an absent line leaves
		// VALUE_NOT_SET.
		iInfDoubleTap=getParamInt(INF_DOUBLE_TAP,1);

		bInfVibration=getParamBool(INF_VIBRATION,0);

		bInfAltBuymoreLogic=getParamBool(INF_ALT_BUYMORE_LOGIC,0);
		iInfAltBuymoreMethod=getParamInt(INF_ALT_BUYMORE_LOGIC,1);
		
		
		bInfUseMIDPImage=getParamBool(INF_USE_MIDP_IMAGE,0);
		bInfMIDPImageFrameBuffer=getParamBool(INF_MIDP_IMAGE_FRAME_BUFFER,0);
		bInfNoRTDepack=getParamBool(INF_NO_RT_DEPACK,0);
		bInfFileCacheAlwaysOn=getParamBool(INF_FILE_CACHE_ALWAYS_ON,0);
		bInfNoMIDPImages=getParamBool(INF_NO_MIDP_IMAGES,0);
		
		sInfProjectDefines=getParamString(INF_PROJECT_DEFINES,1);	
		
		bInfRotationEnabled=getParamBool(INF_ORIENTATION,0);
		// The same field is fetched three times; the line cache makes the repeats cheap. Field 1
		// equal to 2 sets only bInfLandscape.
		bInfPortrait=(getParamInt(INF_ORIENTATION,1)==INF_ORIENTATION_PORTRAIT);
		bInfLandscape=(getParamInt(INF_ORIENTATION,1)==INF_ORIENTATION_LANDSCAPE);
		bInfAnyOrientation=(getParamInt(INF_ORIENTATION,1)==INF_ORIENTATION_ANY);
		
		bInfSimpleDrawing=getParamBool(INF_SIMPLE_DRAW,0);
		
		
		bInfDoubleBuffer=getParamBool(INF_DOUBLE_BUFFER,0);
		
		bInfFastRmsSave=getParamBool(INF_FAST_RMS_SAVE,0);
		
		bInfKeyBuffer=getParamBool(INF_KEY_BUFFER,0);
		

		// The magic numbers change only when their line exists; otherwise they keep their earlier
		// value, 0 by default. An existing line with no field 1 stores VALUE_NOT_SET.
		if(getParamBool(INF_MAGIC_1,0)) {
			iInfMagicNumber1 = getParamInt(INF_MAGIC_1,1);
		}
		if(getParamBool(INF_MAGIC_2,0)) {
			iInfMagicNumber2 = getParamInt(INF_MAGIC_2,1);
		}

		if (sInfProjectDefines!=null) {
			// A plain substring test on the whole defines field; without a defines line the flag
			// keeps its earlier value.
			bStopSoundInPauseApp=(sInfProjectDefines.indexOf("STOP_SOUND_IN_PAUSEAPP")!=-1);
		}
		
		if(bInfAlertsOn) {
			// An index outside alrts, VALUE_NOT_SET included, is ignored.
			if (iInfAlertOne>=0 && iInfAlertOne<BoxALApplication.alrts.length) {
				BoxALApplication.BOXAL_GENERIC_AUDIO_AlertType0=BoxALApplication.alrts[iInfAlertOne];
			}
			if (iInfAlertTwo>=0 && iInfAlertTwo<BoxALApplication.alrts.length) {
				BoxALApplication.BOXAL_GENERIC_AUDIO_AlertType1=BoxALApplication.alrts[iInfAlertTwo];			
			}
		}	
		
		bInfDoubleGraphics=getParamBool(232,0);
		
		bInfKF750fix=getParamBool(234,0);
		// Field 1 and field 2 of this line are read as width and height, each VALUE_NOT_SET when
		// missing.
		bInfRedrawFullCanvas=getParamBool(229,0);
		iInfRedrawWidth=getParamInt(229,1);
		iInfRedrawHeight=getParamInt(229,2);
		bInfShowSaveIcon=getParamBool(206,0);
		// Key 206 turns game-canvas painting on; otherwise the value read from
		// INF_GAME_CANVAS_PAINTING earlier stands.
		bInfGameCanvasPainting|=bInfShowSaveIcon;
		
		
		bInfQWERTYkeyboard=getParamBool(INF_QWERTY,0);
		
		
		bInfXperiaRotateFix=getParamBool(235,0);
		
		bInfBlackberry=getParamBool(236,0);
		
		bInfSlowHandset=getParamBool(INF_SLOW_HANDSET,0);
		bInfLessGraphics=getParamBool(INF_LESS_GRAPHICS, 0);
		bInfFontSingle=getParamBool(INF_FONT_SINGLE, 0);
}

	
	static boolean bStopSoundInPauseApp=false;

	/**
	 * True until the constructor clears it and again after destroyApp; while true, pauseApp and
	 * startApp leave the canvas alone.
	 */
	static boolean bFirstTime = true;
	static boolean bDoTSore = true;
	
	
	static boolean readBoxalInf() {
		try	{
	        	// The resource is fetched through the platform proxy; a null stream means the file
	        	// is absent and the read fails.
	        	InputStream stream=c2ma.android.J2MEProxy.getStream("/boxal.inf");
	        	if(stream==null)
	        	{
	        		System.out.println("no stream");
	        		return false;
	        	}
	        		
			try
			{
				StringBuffer sbuf = new StringBuffer();
				int ch;
				// A fresh table for each read; duplicate keys are resolved by Hashtable.put, so
				// the later line with a given number replaces the earlier one.
				infs = new Hashtable();
				
				while (true) {
		        	// Each byte read becomes one char with no character-set decoding, so keys and
		        	// fields are expected in plain single-byte text.
		        	ch=stream.read();
		        	// At end of file a non-empty buffer is stored first; the following read
		        	// returns -1 again with an empty buffer and ends the loop.
		        	if (ch==-1 && sbuf.length()==0)
		        	{
		        		break;
		        	}
		        	
		        	// The buffer is stored when a newline or the end of the file is seen. A '\r'
		        	// before the newline stays in the stored line, but trim() strips it from the
		        	// last field.
		        	if ( (ch=='\n') || (ch==-1) ) {
		        		// each line is stored under the number in front of its first comma
			        		String st=sbuf.toString();				        		
	    		    		// For "11,1,3000" the comma sits at 2, so the key is "11" and the
	    		    		// whole line is stored under 11.
	    		    		int comma_position =st.indexOf(',');
		    				if (comma_position ==-1) {
		    					// A line without a comma is keyed on the whole line, trimmed,
		    					// so "12\r" parses as 12. Blank lines are skipped; any other line
		    					// whose key is not numeric throws and makes the whole read fail.
		    					comma_position = st.length();
		    				}
	        				if (st.trim().length()>0) infs.put(new Integer(Integer.parseInt(st.substring(0,comma_position).trim())),st);
		        		
		        		// Emptying the buffer starts the next line; the newline itself is never
		        		// appended.
		        		sbuf.delete(0,sbuf.length());
		        		
		        		
		        		continue;
		        	}
		        	
		        	sbuf.append((char)ch);		
				}
				stream.close();
			
				// Runs only after the whole file is parsed; a parse exception skips it and the
				// method returns false.
				processInfVariables();
				infs = null;	//the new step-by-step request of inf file makes it here totally useless.
				return true;
			}
			catch(Exception e)
			{
				System.out.println(e.toString());
			}
		} catch(Exception e) {
			System.out.println(e.toString());
		}
		return false;
		
	}
	static boolean config_tried_to_read=false;
	
	/**
	 * Kept as a separate entry point; config_tried_to_read above is not touched by this path.
	 */
	static boolean readConfigData() {
		return readBoxalInf();
	} 
	
	static public void vibrate(int m) {	
		BoxALApplication.Vibrate(m);
				
	}


	
	
	@Override
	public void destroyApp(boolean parm1) {

		bFirstTime = true;
		
		// The more-games link is opened here only when the alternate logic is on with method 2 and
		// the canvas holds a URL; any exception from platformRequest is ignored.
		if( bInfAltBuymoreLogic&& (iInfAltBuymoreMethod==INF_ALT_BUYMORE_IN_DESTROY_APP)&& (BoxALCanvas.moreGamesURL!=null) ) {
			try {					
					iBoxALMidlet.platformRequest(BoxALCanvas.moreGamesURL);						
		 	} catch (Exception e) {
		 	}				
		}
	}
	
	/**
	 * Class.forName either returns the class or throws, so exists becomes true exactly when the
	 * class can be loaded; the throw is caught as false.
	 */
	boolean exists(String fullClassName) {
		boolean exists = false;
		try {
			Object o = Class.forName(fullClassName);
			if (o!=null) {
				exists=true;
			}
		}
		catch(Exception e) {
			return false;
		}

		return exists;
	}


	String getProperty(String p) 
	{
		String propname = c2ma.android.J2MEProxy.getProperty(p);
		if (propname==null) {
			String s = "NULL from "+p;
			return s;
		}
		return propname;
	}

	
	@Override
	public void pauseApp() {
		// Suspends only when interrupts come via startApp, hideNotify is not ignored, the MIDlet
		// is past construction, the canvas exists and the watchdog is off.
		if (bInfInterruptViaStartApp&&(!bInfIgnoreHideNotify)&&(!bFirstTime)) {
			if (BoxALCanvas.iBoxALCanvas!=null && (!bInfUseWatchdog)) {
				BoxALCanvas.iBoxALCanvas.applicationSuspend();				
			}						
		}
		// Depends on the STOP_SOUND_IN_PAUSEAPP define found in processInfVariables.
		if (bStopSoundInPauseApp) {
			BoxALApplication.stopAllSounds();
		}
	}


				
	//在程序暂停后重新启动时调用此方法
	@Override
	public void startApp() throws MIDletStateChangeException {
		// Mirrors pauseApp's gate but does not test bInfIgnoreHideNotify, so a resume can happen
		// without a matching suspend.
		if (bInfInterruptViaStartApp&& (!bFirstTime)) {
			if (BoxALCanvas.iBoxALCanvas!=null && (!bInfUseWatchdog)) {
				BoxALCanvas.iBoxALCanvas.applicationResume(true);
			}	
		}
	}

}
