/*
 * Provides the static platform layer the game runs on: screen and command-bar sizing, key-code
 * mapping, key-state bitmasks read from BoxALCanvas, sound through MMAPI players, tones or alerts,
 * localized strings from a per-language binary file, save slots in an RMS record store indexed by
 * a header record, and a segmented asset file read through a block buffer or a whole-file cache.
 * Nearly all state is static and shared, and many BoxALMidlet.bInf* flags choose between code
 * paths. The expected call order is: construct the application to size the screen, loadSounds
 * before playSound, bab_init before bab, allocateSaveSlots before saveData or loadData, and
 * initialiseAssetManager before loadAsset.
 */
package c2ma.android.GovernorOfPoker.wsvga1;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.InputConnection;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

import c2ma.android.J2MEProxy;

public class BoxALApplication implements Ilanguage, imagelabels {
final static boolean USE_ARRAYCOPY = true;

final static boolean DONT_CLOSE_INPUTSTREAM = false;

final static boolean FILE_CACHE_ALWAYS_ON = false;
final static boolean FILE_CACHE_ALWAYS_OFF = false;
										
final static boolean USE_DATAINPUTSTREAM = false;
/**
 * Bytes before the slot table in the save header: six tag bytes and a two-byte slot count, so slot
 * n's record ID sits at offset 8 + 4*n.
 */
final static int RECORD_STORE_HEADER_LENGTH = 8;

final static boolean BOXAL_ENABLE_DEBUG_OUTPUT_TO_SYSTEMOUT = false;
final static boolean BOXAL_ENABLE_DEBUG_OUTPUT_TO_SCREEN = false;

/**
 * These IDs index DEBUG_ID_OUTPUT_TO_SYSTEMOUT and DEBUG_ID_OUTPUT_TO_SCREEN, and
 * NUMBER_OF_DEBUG_IDS counts them.
 */
final static int RMS_DEBUG_ID 		   = 0;
final static int GENERAL_BOXALINTERNAL_DEBUG_ID = 2;
final static int AUDIO_DEBUG_ID 	   = 1;
final static int CALL_INT_DEBUG_ID 	   = 3;
final static int SKEY_DEBUG_ID		   = 4;
final static int SCREEN_SIZE_DEBUG_ID  = 5;
final static int GENERAL_DEBUG_ID  = 6;
final static int NUMBER_OF_DEBUG_IDS = 7;

static final boolean[] DEBUG_ID_OUTPUT_TO_SYSTEMOUT = { 
	BOXAL_ENABLE_DEBUG_OUTPUT_TO_SYSTEMOUT, //RMS_DEBUG_ID
	BOXAL_ENABLE_DEBUG_OUTPUT_TO_SYSTEMOUT, //AUDIO_DEBUG_ID
	BOXAL_ENABLE_DEBUG_OUTPUT_TO_SYSTEMOUT, //GENERAL_BOXALINTERNAL_DEBUG_ID
	BOXAL_ENABLE_DEBUG_OUTPUT_TO_SYSTEMOUT, //CALL_INT_DEBUG_ID
	BOXAL_ENABLE_DEBUG_OUTPUT_TO_SYSTEMOUT, //SKEY_DEBUG_ID
	BOXAL_ENABLE_DEBUG_OUTPUT_TO_SYSTEMOUT,  //SCREEN_SIZE_DEBUG_ID
	BOXAL_ENABLE_DEBUG_OUTPUT_TO_SYSTEMOUT,  //GENERAL_DEBUG_ID
	BOXAL_ENABLE_DEBUG_OUTPUT_TO_SYSTEMOUT
};
static final boolean[] DEBUG_ID_OUTPUT_TO_SCREEN = {
	BOXAL_ENABLE_DEBUG_OUTPUT_TO_SCREEN,  //RMS_DEBUG_ID
	BOXAL_ENABLE_DEBUG_OUTPUT_TO_SCREEN,  //AUDIO_DEBUG_ID
	BOXAL_ENABLE_DEBUG_OUTPUT_TO_SCREEN,  //GENERAL_BOXALINTERNAL_DEBUG_ID
	BOXAL_ENABLE_DEBUG_OUTPUT_TO_SCREEN,  //CALL_INT_DEBUG_ID
	BOXAL_ENABLE_DEBUG_OUTPUT_TO_SCREEN,  //SKEY_DEBUG_ID
	BOXAL_ENABLE_DEBUG_OUTPUT_TO_SCREEN,  //SCREEN_SIZE_DEBUG_ID
	BOXAL_ENABLE_DEBUG_OUTPUT_TO_SCREEN,  //GENERAL_DEBUG_ID 	
	BOXAL_ENABLE_DEBUG_OUTPUT_TO_SCREEN
};

static boolean thread_retrigger = false;


final static boolean DEBUG_MSG = false;

/**
 * The body is empty, so every DebugOut call in this class prints nothing, although callers still
 * build their message strings before the call.
 */
static void DebugOut(int theDebugID, String theString){
}

/**
 * Holds the first instance constructed; the constructor only does its sizing work while this is
 * still null, so later instances leave the shared screen sizes alone.
 */
public static BoxALApplication made_BoxALApplication = null;
/**
 * The fullScreen sizes cover the whole canvas; the renderable sizes are what getWidth and
 * getHeight report, and setRenderableSize lowers the height by the command bar when a command
 * label is set.
 */
static int fullScreenHeight = 0;
static int fullScreenWidth  = 0;
static int renderableHeight = 0;
static int renderableWidth  = 0;

static int lastFrameDuration = 0;
static long timeSuspended = 0;


void paint(Graphics g){
}

public BoxALApplication(){
	DebugOut (GENERAL_BOXALINTERNAL_DEBUG_ID, "BoxALApp.paint()");
	if (made_BoxALApplication==null){
		made_BoxALApplication = this;
		BoxALCanvas boxALCanvas = getBoxALCanvas();
		
		// The size comes from the first matching source: a size forced by the midlet, then the
		// canvas's own size. The alternate-detect branches have empty bodies, so the sizes keep
		// their previous values (zero at start).
		if (BoxALMidlet.bInfForceSize){
			fullScreenWidth = BoxALMidlet.iInfForcedWidth;
			fullScreenHeight = BoxALMidlet.iInfForcedHeight;
		} else if (!BoxALMidlet.bInfUseAlternateSizeDetect){
			fullScreenHeight = boxALCanvas.getHeight();
			fullScreenWidth  = boxALCanvas.getWidth();
		} else {
			if (BoxALMidlet.iInfSizeDetectMethod==1) {
				
			} else if (BoxALMidlet.iInfSizeDetectMethod==2) {
				
			}
		}
		
		// This must run after the sizes are set, because the command bar height is derived from
		// fullScreenHeight and the renderable size from both.
		emulatedCommandBarSetSizes();
	}
}

static void fillRect(Graphics g, int x, int y, int w, int h){
	g.fillRect(x,y,w,h);
}



void releaseAllKeys(){
}

/**
 * Tells the canvas which application instance to paint.
 */
static void setTheDisplay(BoxALApplication whichApp){
	BoxALCanvas.iBoxALAppToPaint = whichApp;
}

int initApp(){
	DebugOut (GENERAL_BOXALINTERNAL_DEBUG_ID, "BoxALApp.initApp()");
	return 50;
}

//Required callbacks, depending on what was in the MDF...
void keyPressed(int keyCode){}
void keyReleased(int keyCode){}
void keyRepeated(int keyCode){}
void pointerPressed(int xIn){}
void pointerReleased(int xIn){}
void pointerWheelMove(int xIn){}
void threadFrame(){
	DebugOut (GENERAL_BOXALINTERNAL_DEBUG_ID, "BoxALApp.frame()");
}
void terminateApp(){}
void screenChanged(){}
void applicationSuspend(){}
void applicationResume(boolean paused){}
void softKeyPressed(boolean first){}
void softKeyReleased(boolean first){}

/**
 * Returns the renderable height, so the emulated command bar strip is excluded while a command
 * label is shown.
 */
int getHeight(){return renderableHeight;}
int getWidth(){return renderableWidth;}

static long timeInMillis(){
	return System.currentTimeMillis();
}

/** BOXAL_GENERIC_AUDIO */
final static int BOXAL_GENERIC_AUDIO_EMPTY_SOUND = -1;
final static int BOXAL_GENERIC_AUDIO_FLAG_USE_MIDI = 3;
final static int BOXAL_GENERIC_AUDIO_SFX_LOW = 2;
final static int BOXAL_GENERIC_AUDIO_SFX_HIGH = 1;

final static int MIN_TIME_BETWEEN_SOUNDS = 1500;
private static long BOXAL_GENERIC_AUDIO_timeOfLastSFXCall = -1;

/* These are for mp2beeps method */
static int BOXAL_GENERIC_AUDIO_mp2beeps_maximum_pitch = 100;
static int BOXAL_GENERIC_AUDIO_mp2beeps_minimum_pitch = 30;
static int BOXAL_GENERIC_AUDIO_mp2beeps_minimum_duration = 200;
static int BOXAL_GENERIC_AUDIO_mp2beeps_volume = 64;

/* These are for alerttype method */
static AlertType BOXAL_GENERIC_AUDIO_AlertType0 = AlertType.INFO; 
static AlertType BOXAL_GENERIC_AUDIO_AlertType1 = AlertType.INFO; 


/**
 * Clamps the tone to the midlet's pitch, duration and volume limits, then plays it through
 * Manager.playTone; any exception from playback is swallowed.
 */
static void GenericAudioDoTone(int tone, int duration, int volume) {

	// A negative maximum pitch or beep volume turns that upper clamp off, while the minimum pitch
	// and duration always apply; for example, with a maximum pitch of 60 a tone of 80 plays at 60.
	if (BoxALMidlet.iInfMaxPitch>=0){
		if (tone>BoxALMidlet.iInfMaxPitch){
			tone = BoxALMidlet.iInfMaxPitch;
		}
	}
	if (tone<BoxALMidlet.iInfMinPitch){
		tone = BoxALMidlet.iInfMinPitch;
	}
	
	if (duration<BoxALMidlet.iInfMinDuration){
		duration = BoxALMidlet.iInfMinDuration;
	}
	
	if (BoxALMidlet.iInfBeepVolume>=0){
		if (volume>BoxALMidlet.iInfBeepVolume){
			volume = BoxALMidlet.iInfBeepVolume;
		}
	}

	try {
		Manager.playTone(tone, duration, volume);
	}
	catch (Exception e) {
	}
}

/**
 * The display vibrates only when bInfVibration is false.
 */
static void Vibrate(int duration) {
	if (!BoxALMidlet.bInfVibration){
		BoxALCanvas.getDisplay().vibrate(duration);
	}
}

static final AlertType [] alrts = {
	AlertType.INFO,
	AlertType.WARNING,
	AlertType.ERROR,
	AlertType.ALARM,
	AlertType.CONFIRMATION,
};

/** END GENERIC AUDIO */


static boolean BoxALbuymoreForceOff = false;
static boolean generic_build_nocreateRGBimage = false;
static boolean generic_build_callIntIgnoreHideNotify = false;
static boolean generic_build_callIntViaStartApp = false;

/**
 * Direction codes that mapInputKeyToDefinesAccordingToAutoProperies returns; gameAction maps -1 to
 * -5 to UP, DOWN, LEFT, RIGHT and FIRE.
 */
static int KEY_UP = -1;			// UP
static int KEY_LEFT = -3;		// LEFT
static int KEY_RIGHT = -4;		// RIGHT
static int KEY_DOWN = -2;		// DOWN
static int KEY_FIRE = -5;		// FIRE


static final boolean SOFTKEYS_LEFT_THEN_RIGHT = true;	

static boolean bEnableTouch = false;

/* Pointing device support */
static boolean pointerHasSupport = false;
static boolean pointerHasMotionWhilePressed = false;
static boolean pointerHasMotionFull = false;
static boolean pointerHasWheel = false;
static int pointerNumButtons = 1;
static int pointerX = -1;
static int pointerY = -1;
static int pointerYoffset = 0;


static boolean paintedthisframe = false;
static boolean buffer_is_safe = true;
static long repaint_co = 0;


/** BOXAL_SAVE_GAME */
final static int HEADER_RECORD_ID_NOT_SET = 0x6FFFFFFF;

/**
 * Save header layout: bytes 0-5 hold the tag "HoalHd", bytes 6-7 the slot count little-endian,
 * then four little-endian bytes per slot giving that slot's record ID, where all bytes 0xFF (-1)
 * means the slot is empty.
 */
static byte[] recordStoreHeader = null;

/**
 * Set by storeIDOfRecord when a slot's record ID changes in memory; saveData then writes the
 * header record back.
 */
static boolean need_to_save_header = false;

static RecordStore iRecordStore = null;

/**
 * Record count captured when the store is opened; readSaveHeader only looks for a header when it
 * is above zero.
 */
static int iRecordStoreCount = 0;

static int HEADER_RECORD_ID = HEADER_RECORD_ID_NOT_SET;

/** BOXAL_SOFTKEYS */
static int BOXAL_SK_LEFT = 4;
static int BOXAL_SK_RIGHT = 1;
static int BOXAL_SK_LEFT_PR = 1;
static int BOXAL_SK_RIGHT_PR = 2;


static int emulatedCommandBarColour 				= 0xc0c0c0;
static int emulatedCommandBarTextColour 			= 0x0000ff;
static int emulatedCommandBarTextOutlineColour 		= 0x000000;
static BoxFont emulatedCommandBarPreferedFont = null;
static int emulatedCommandBarHeight = 12;

static String emulatedCommandString1 = null;
static String emulatedCommandString2 = null;

static BoxImage emulatedCommandBarBoxImage = null;
static boolean emulatedCommandBarBoxImageTileOrCentre = false;


static void DisplayMem(){
}

final static int NUMBER_OF_GAME_ACTIONS = 14;

/**
 * Game action numbers double as bit positions in the canvas key masks, so the soft-key bitmasks 8
 * and 16 equal 1 << 3 and 1 << 4.
 */
final static int GAME_ACTION_LEFT_SOFTKEY  = 3;
final static int GAME_ACTION_RIGHT_SOFTKEY = 4;

final static int GAME_ACTION_SOFTKEY1      = 7;
final static int GAME_ACTION_SOFTKEY2      = 13;

final static int GAME_ACTION_BITMASK_LEFT_SOFTKEY = 8;
final static int GAME_ACTION_BITMASK_RIGHT_SOFTKEY = 16;

final static int GAME_ACTION_BITMASK_SOFTKEY1 = (1 << GAME_ACTION_SOFTKEY1);
final static int GAME_ACTION_BITMASK_SOFTKEY2 = (1 << GAME_ACTION_SOFTKEY2);

/**
 * Indexed by game action number: entry 1 is the raw code for UP, 6 for DOWN, 2 for LEFT, 5 for
 * RIGHT, 8 for FIRE, and 3 and 4 for the left and right soft keys.
 */
static int[] autoPropKeyCode = null;

/**
 * These are the character codes of '0' to '9', '*' and '#', so a digit's value is its code minus
 * KEY_NUM0.
 */
final static int KEY_NUM0 		= 48;
final static int KEY_NUM1 		= 49;
final static int KEY_NUM2 		= 50;
final static int KEY_NUM3 		= 51;
final static int KEY_NUM4 		= 52;
final static int KEY_NUM5 		= 53;
final static int KEY_NUM6 		= 54;
final static int KEY_NUM7 		= 55;
final static int KEY_NUM8 		= 56;
final static int KEY_NUM9 		= 57;
final static int KEY_STAR 		= 42;
final static int KEY_POUND 		= 35;

/**
 * Positions of star and pound after the ten digit entries in the number key tables.
 */
final static int STAR_KEY 		= 10;
final static int POUND_KEY 		= 11;

final static int NO_KEY_DEFINED = -0x6FFFFFFF;

/**
 * Game action numbers returned by gameAction and used as bit positions by readGameKeyState.
 */
final static int UP 			= 1;
final static int LEFT 			= 2;
final static int RIGHT 			= 5;
final static int DOWN 			= 6;
final static int FIRE 			= 8;
final static int GAME_A 		= 9;
final static int GAME_B 		= 10;
final static int GAME_C 		= 11;
final static int GAME_D 		= 12;

static int[] autoPropNumKeyCode = null;
static int[] autoPropAltNumKeyCode = null;
static int[] nV = new int[4];
static boolean bEnGBUSswapped = false;

/**
 * bab takes indexes from babble_source_start up to babble_source_end from the built-in table and
 * reads all higher indexes from the loaded file.
 */
public final static int babble_untranslated_start = -1;
public final static int babble_untranslated_end = -2;
public final static int babble_source_start = 0;
public final static int babble_source_end = 2;

/**
 * Index of the current language in babble_languages, which is also the column used in
 * babble_szSource.
 */
static byte babdialect = 0;
static byte[] babdata;

/**
 * Filled by checkForceLocale: one flag per entry of babble_languages, plus how many are set.
 */
static boolean[] langAvailable;
static int numLanguagesAvailable;

static final int SCREEN_DEBUG_LOG_SIZE = 128;
static String[] SCREEN_DEBUG_LOG = new String[SCREEN_DEBUG_LOG_SIZE];
static int screen_debug_log_pointer = 0;

static final int MAX_DEBUG_LOG_DISPLAY_STATUS = 1;

static int debugLogDisplayStatus = 0;

static int debugLogDisplayStart = 0;
static int debugLogDisplayX = 0;
static int debugLogDisplayXIncrem = 16;
static int MAX_DEBUG_LOG_DISPLAY_LINES = 0;
/** FONT */
static final Font debugLogFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
static int debugLogFontH = 16;

static long time_of_hashkey = -1;

static boolean drawDebugLog(Graphics g){
	return false;
}

static void drawDebugLogInit(){
}

static boolean drawDebugLogKeyCheck(int keyCode){
	return false;
}

static void drawDebugLog_bg(Graphics g){
}

static int getKeyPressed(){
	return BoxALCanvas.key_pressed;
}
static void setKeyPressed(int thekey){
	BoxALCanvas.key_pressed = thekey;
}
static int getNumberkeystates(){
	return BoxALCanvas.currentnumberkeystates;
}
/**
 * Soft-key bits are ORed into the game key bits, so readGameKeyState sees soft keys as game
 * actions.
 */
static int getGamekeystates(){
	return BoxALCanvas.currentgamekeystates | BoxALCanvas.currentsoftkeystates;
}
static int getGamekeytriggers(){
	return BoxALCanvas.currentgamekeytriggers;
}

/**
 * Translates a raw device key code using the configured tables: direction and fire codes become
 * the negative KEY_* values, soft keys become -6 and -7, and number keys become the character
 * codes of '0'-'9', '*' and '#'. Codes matching nothing, or any code when autoPropKeyCode is null,
 * are returned unchanged.
 */
static int mapInputKeyToDefinesAccordingToAutoProperies(int xIn){

	if (autoPropKeyCode!=null)
	{
		for (int x=0;x<autoPropKeyCode.length;x++)
		{
			DebugOut(GENERAL_BOXALINTERNAL_DEBUG_ID,"[" +x+ "]=" +autoPropKeyCode[x]);
		}

		// The checks run in this order, so if one raw code appears at two entries, the earlier
		// check wins (UP before DOWN before LEFT and so on).
		if (xIn == autoPropKeyCode[1]) {xIn=KEY_UP;}
		else if (xIn == autoPropKeyCode[6]) {xIn=KEY_DOWN;}
		else if (xIn == autoPropKeyCode[2]) {xIn=KEY_LEFT;}
		else if (xIn == autoPropKeyCode[5]) {xIn=KEY_RIGHT;}
		else if (xIn == autoPropKeyCode[8]) {xIn=KEY_FIRE;}

		else if (xIn == autoPropKeyCode[3]) {xIn=-6;}
		else if (xIn == autoPropKeyCode[4]) {xIn=-7;}
		else
		{
			// Each number table is expected to hold at least twelve entries: ten digits, then star
			// at 10 and pound at 11.
			if (autoPropNumKeyCode!=null)
			{
				// A match at position x gives x + 48; for example, a raw code stored at position 7
				// returns 55, the code of '7'.
				for (int x=0;x<autoPropNumKeyCode.length-2;x++)
				{
					if (autoPropNumKeyCode[x]==xIn)
					{
						return x + KEY_NUM0;
					}
				}
				if (autoPropNumKeyCode[10]==xIn) {return KEY_STAR;}
				if (autoPropNumKeyCode[11]==xIn) {return KEY_POUND;}
			}

			// The alternate table is consulted only after the primary one misses; its star and
			// pound matches set xIn rather than returning, which gives the same result through the
			// final return.
			if (autoPropAltNumKeyCode!=null)
			{
				for (int x=0;x<autoPropAltNumKeyCode.length-2;x++)
				{
					if (autoPropAltNumKeyCode[x]==xIn)
					{
						return x + KEY_NUM0;
					}
				}
				if (autoPropAltNumKeyCode[10]==xIn) {xIn=KEY_STAR;}
				else if (autoPropAltNumKeyCode[11]==xIn) {xIn=KEY_POUND;}
			}		
		}
	}

	return xIn;
}

/**
 * Records the file names and allocates one player slot per name; the boolean array is not used
 * here.
 */
static void loadSounds(String[] x){
	loadSounds(x,null);
}
static void loadSounds(String[] x, boolean[] y){
	soundFileNames = x;
	fxPlayer = new Player[x.length];
	// Without per-play reloading, every named sound is created up front, and stopAllSounds then
	// resets any playback state; with reloading, players are created when playSoundTimer needs
	// them.
	if (!BoxALMidlet.bInfSoundReload){ // preload sounds on start
		for (int c=0; c<x.length; c++) {
			if (x[c] != null){
				System.out.println("LoadSound " + c);
				LoadSound(c);
			}
		}
		stopAllSounds();
	}
}

static boolean _isSoundOn = false;
static Player[] fxPlayer = null;
public static int lastsoundplayed = -1;

private static byte[] tuneData = null; 
/**
 * Stores the tune data and plays the index with loop count -1 (keep looping).
 */
public void playTune(int soundindex, boolean tune, byte[] data)
{
	tuneData = data;
	playSound(soundindex, -1, true);
}

static void playSound(int soundindex){
	playSound(soundindex, 1, false);
}
static void playTune(int soundindex){
	tuneData = null;
	playSound(soundindex, 1, true);
}
/**
 * Passes -1 (keep looping) whatever the boolean argument.
 */
static void playTune(int soundindex, boolean tune){
	tuneData = null;
	playSound(soundindex, -1, true);
}
static void playTune(int soundindex, int loops){
	tuneData = null;
	playSound(soundindex, loops, true);
}
/**
 * Nothing happens unless sound is on. Tunes need music enabled and effects need SFX enabled. The
 * backend is then chosen in order: tones, alerts, or a media player started on this thread or on a
 * new SoundThread.
 */
static void playSound(int soundindex, int iLoop, boolean tune){
	if(_isSoundOn){
		DebugOut (GENERAL_BOXALINTERNAL_DEBUG_ID, "playSound soundindex=" +soundindex);
		// For a tune the second clause is true by itself, so only bInfMusicOn matters; for an
		// effect the first clause is true, so only bInfSFXOn matters.
		if((BoxALMidlet.bInfMusicOn||(!tune))&&(BoxALMidlet.bInfSFXOn||tune)){
			if (BoxALMidlet.bInfBeepsOn){
				int x0;
				int y0;
				
				if (!tune)
				{
					// In tone and alert modes only the parity of the index picks the sound: an
					// even index plays 40 for 200 ms at volume 80 and an odd index plays 50 for
					// 120 ms at volume 70. Tunes produce nothing in these modes.
					if ((soundindex%2)==0){
						x0 = 40;
						y0 = 200;
						GenericAudioDoTone(x0, y0, 80);
					} else {
						x0 = 50;
						y0 = 120;
						GenericAudioDoTone(x0, y0, 70);
					}
				}
			} else if (BoxALMidlet.bInfAlertsOn){
				if (!tune){
					if ((soundindex%2)==0){
						BOXAL_GENERIC_AUDIO_AlertType0.playSound(Display.getDisplay(BoxALMidlet.iBoxALMidlet));
					} else {
						BOXAL_GENERIC_AUDIO_AlertType1.playSound(Display.getDisplay(BoxALMidlet.iBoxALMidlet));
					}
				} 
				
				
			} else {
				// With bInfSoundThread set, each call starts a new thread, so playback runs off
				// the caller's thread.
				if (!BoxALMidlet.bInfSoundThread){
					playSoundTimer(soundindex, iLoop, tune);	
				}else{
					SoundThread st = new SoundThread();
					st.soundIndex = soundindex;
					st.iLoop = iLoop;
					st.isTune = tune;
					new Thread(st).start();
				}
			}
		}
	}
}

static String[] soundFileNames = null;

/**
 * Index of the tune last started, or -1; pauseTune, restartTune and stopTune act on it.
 */
static int numberOfTunePlaying = -1;

/**
 * Plays through the MMAPI player for the index. In reload modes the player is first recreated,
 * optionally after stopping the previous effect. The volume is set, the player is optionally
 * prefetched, the loop count is set and the player is started. Any exception is passed to
 * DebugOut.
 */
static void playSoundTimer(int soundindex, int iLoop, boolean tune){
	if (_isSoundOn) {
		if (soundindex != -1) {
			try {
				
				if (BoxALMidlet.bInfSoundReload){
					
					// ReloadAll recreates the player on every call; otherwise the player is
					// recreated only when the index differs from the last effect played.
					if (BoxALMidlet.bInfSoundReloadAll){
						
						if (BoxALMidlet.bInfSoundStopBefore){
			        		if (lastsoundplayed >= 0){
			        			stopSound(lastsoundplayed);
			        		}
			        	}
						LoadSound(soundindex);
						
					} else {
			        	if (lastsoundplayed != soundindex){
			        		if (BoxALMidlet.bInfSoundStopBefore){
					        	if (lastsoundplayed >= 0){
					        		stopSound(lastsoundplayed);
					        	}
			        		}
							LoadSound(soundindex);
			        	}	
					}
				}
	        	
	            // A request of 100 is clamped by setVolume to iInfMaxVolume.
	            setVolume (soundindex, 100);
	            if (fxPlayer[soundindex] != null){
					if (BoxALMidlet.bInfSoundPrefetch){
		        		fxPlayer[soundindex].prefetch();
		        	}
	            
		        
					// With bInfSoundLoopfix, a loop count of -1 (forever) is replaced by 500
					// loops.
					int mLoop = iLoop;
					if (BoxALMidlet.bInfSoundLoopfix){
						if (iLoop==-1){mLoop = 500;}
					}
			        			        
					fxPlayer[soundindex].setLoopCount(mLoop);
			    	fxPlayer[soundindex].start();
	            	
	            	// Effects and tunes are tracked separately, so stopTune and the
	            	// effect-stopping logic each find their own player.
	            	if (!tune){
                    	lastsoundplayed = soundindex;
	            	}
	            	if (tune){
	            		numberOfTunePlaying = soundindex;
	            	}
	            } 
	            
			} catch (Exception e) {
				DebugOut (AUDIO_DEBUG_ID, "playSound(" + soundindex + ") error: " + e);
			}
		}
	}
}

static final byte[] click_mid = {77, 84, 104, 100, 0, 0, 0, 6, 0, 1, 0, 2, 0, 120, 77, 84, 114, 107, 0, 0, 0, 25, 0, -1, 88, 4, 4, 2, 24, 8, 0, -1, 89, 2, 0, 0, 0, -1, 81, 3, 9, 39, -64, 0, -1, 47, 0, 77, 84, 114, 107, 0, 0, 0, 41, 0, -1, 33, 1, 0, 0, -64, 115, 0, -80, 7, 127, 0, -112, 66, 100, 0, 67, 100, 0, 69, 100, 0, 63, 100, 44, 63, 0, 0, 66, 0, 0, 67, 0, 0, 69, 0, 0, -1, 47, 0};

static Player generic_build_sfx = null;

/**
 * Creates the player for a slot, either from the named resource or from the given bytes. fxPlayer
 * must already be allocated by loadSounds, and any failure is swallowed, so a slot can be left
 * null.
 */
static void LoadSound(int thesound){
	LoadSound(thesound, null, 0);
}
static void LoadSound(int thesound, byte[] data, int soundType) {
	DebugOut (AUDIO_DEBUG_ID, "LoadSound(" + thesound + ")");
	try {
		// With no data the MIME type comes from the file extension (.mid, .wav, .mp3 or .amr); any
		// other extension returns without creating a player.
		if (data == null){
			String soundfile = "/" + soundFileNames[thesound];
			DebugOut (AUDIO_DEBUG_ID, "soundfile = " + soundfile);
			int mimeType = -1;
			
			if (soundfile.endsWith(".mid")) {
				DebugOut (AUDIO_DEBUG_ID, "soundfile.endsWith(.mid)");
				mimeType = SOUND_TYPE_MIDI;
			}
			if (soundfile.endsWith(".wav")) {
				DebugOut (AUDIO_DEBUG_ID, "soundfile.endsWith(.wav)");
				mimeType = SOUND_TYPE_WAV; 
			}
			if (soundfile.endsWith(".mp3")) {
				mimeType = SOUND_TYPE_MP3;
			}
			if (soundfile.endsWith(".amr")) {
				mimeType = SOUND_TYPE_AMR;
			}
			if(mimeType != -1){
				if (fxPlayer == null){
					DebugOut (AUDIO_DEBUG_ID, "fxPlayer == null");
				}
				
				String sType = getSoundMimeType(mimeType);
				
				InputStream is =
					J2MEProxy.getStream(soundfile);
				if (is == null) {
					DebugOut (AUDIO_DEBUG_ID, "is==null from " + soundfile);
				}
				fxPlayer[thesound] = Manager.createPlayer(is, sType);
				DebugOut (AUDIO_DEBUG_ID, "fxPlayer[" + thesound + "] = ");
				if (fxPlayer[thesound] == null) {
					DebugOut (AUDIO_DEBUG_ID, "NULL");
				} else {
					DebugOut (AUDIO_DEBUG_ID, " NOT NULL");
				}
			} else {
				DebugOut (AUDIO_DEBUG_ID, "Unknown MIME type");
				return;
			}
		} else {
			// With data, the given soundType picks the MIME type through getSoundMimeType.
			String sType = getSoundMimeType(soundType);
			
			InputStream bais = new ByteArrayInputStream(data);
			fxPlayer[thesound] = Manager.createPlayer(bais, sType);
		}
		// Realizing at load time is optional and controlled by bInfSoundRealize.
		if (BoxALMidlet.bInfSoundRealize) {
			fxPlayer[thesound].realize();
		}
	} catch (Exception e) {
		DebugOut (AUDIO_DEBUG_ID, "load error " + e);
	}
	DebugOut(AUDIO_DEBUG_ID, "load ok");
}
/**
 * Closes and clears the slot, so the next LoadSound makes a fresh player.
 */
static void UnloadSound(int thesound) {
	if (fxPlayer[thesound] != null) {
		fxPlayer[thesound].close();
		fxPlayer[thesound] = null;
	}
}
static final int SOUND_NO_TUNE_PLAYING = -1;
static final int SOUND_EMPTY = -1;
/**
 * Stops the current tune's player but keeps numberOfTunePlaying, so restartTune can start the same
 * player again; stopTune is the call that forgets the tune.
 */
public static void pauseTune()
{
	if (numberOfTunePlaying!=SOUND_NO_TUNE_PLAYING)
	{
		try {
			fxPlayer[numberOfTunePlaying].stop();
		} catch (Exception e){}
	}
}

public static void restartTune()
{
	if (numberOfTunePlaying!=SOUND_NO_TUNE_PLAYING)
	{
		try {
			fxPlayer[numberOfTunePlaying].start();
		} catch (Exception e){}
	}
}

static long nextSoundAllowedAt = -1;
/**
 * Stops everything before storing the new flag, so switching sound off also silences players that
 * are already running.
 */
static void setSoundOn(boolean onOff) {
	stopAllSounds();
	_isSoundOn = onOff;
}
static final int SOUND_TYPE_MIDI      = 1;
static final int SOUND_TYPE_QCP       = 2;
static final int SOUND_TYPE_PMD       = 3;
static final int SOUND_TYPE_WAV       = 4;
static final int SOUND_TYPE_MP3       = 5;
static final int SOUND_TYPE_AMR       = 6;
static final int SOUND_TYPE_AU 		 = 7;
static final int SOUND_TYPE_MMF       = 8;
static final int SOUND_TYPE_OTT		 = 9;
static final int SOUND_TYPE_M2BL		 = 10;

/**
 * Only MIDI, WAV, AMR and MP3 are mapped; any other type yields null, which is passed on to
 * Manager.createPlayer.
 */
private static String getSoundMimeType(int soundType) {
	String r = null;
	switch (soundType) {
		case SOUND_TYPE_MIDI:
			r = "audio/midi";
			break;
		case SOUND_TYPE_WAV:
			r = "audio/x-wav";
			break;
		case SOUND_TYPE_AMR:
			r = "audio/amr";
			break;
		case SOUND_TYPE_MP3:
			r = "audio/mpeg";
			break;
	}
	return r;
}
static final int SOUND_DO_NOT_LOOP = 1;
static final int SOUND_KEEP_LOOPING = -1;
/**
 * Stops one slot: it optionally drops the volume to 0, stops the player, and optionally
 * deallocates it, or unloads it in reload mode. Exceptions are ignored.
 */
static void stopSound(int thesound) {
	if (fxPlayer[thesound] != null) {
		try {
			// lastsoundplayed is cleared whichever slot is being stopped.
			lastsoundplayed=-1;
        	
			if (BoxALMidlet.bInfSetVolume){
				setVolume (thesound, 0);
			}
			
		    fxPlayer[thesound].stop();
		    if (BoxALMidlet.bInfSoundDeallocate){
		    	fxPlayer[thesound].deallocate();
		    }
		    
		    if (BoxALMidlet.bInfSoundReload){
		    	UnloadSound(thesound);	
		    }
		    
		} catch (Exception e) {}
	}
}
/**
 * Sets the player's level through its VolumeControl when bInfSetVolume is on; exceptions are
 * printed and ignored.
 */
static void setVolume (int which, int newVolume)
{
	if(BoxALMidlet.bInfSetVolume) 
	{
		try 
		{
			VolumeControl control = (VolumeControl) fxPlayer[which].getControl("javax.microedition.media.control.VolumeControl");
			if (control != null)
			{
				// A request at or above iInfMaxVolume is set to iInfMaxVolume; for example, with a
				// maximum of 80 a request of 100 sets 80.
				if (newVolume < BoxALMidlet.iInfMaxVolume)
				{
					control.setLevel(newVolume);
				}
				else
				{
					control.setLevel(BoxALMidlet.iInfMaxVolume);
				}
			}
		} catch (Exception e) {System.out.println (e.toString ());	}
	}
}
/**
 * Stops the tune first, then stops every slot; stopSound skips slots with no player.
 */
static void stopAllSounds(){
	if(fxPlayer != null){
		DebugOut (AUDIO_DEBUG_ID, "stopTune");
			
		stopTune();
		
		DebugOut (AUDIO_DEBUG_ID, "stopTune OK");
		for (int i = 0; i < fxPlayer.length; i++) {
			
			DebugOut (AUDIO_DEBUG_ID, "stopSound(" + i + ");");
			stopSound(i);
			DebugOut (AUDIO_DEBUG_ID, "stopSound OK");
		}	
	}
}
/**
 * numberOfTunePlaying is reset to -1 after the stop, so pauseTune and restartTune do nothing until
 * a new tune starts.
 */
static void stopTune(){
	try {
		if (numberOfTunePlaying != SOUND_NO_TUNE_PLAYING){
			stopSound(numberOfTunePlaying);
		}
		numberOfTunePlaying = SOUND_NO_TUNE_PLAYING;
	} catch (Exception ex) {
	}
}

static int getVolumeFactor(){
	return 256;
}
public static boolean setTuneVolume(int vol) {
	return false;
}

/**
 * Order matters: the index is the dialect number, it is the suffix source for the language file
 * name, and it is the column in babble_szSource.
 */
public static final String[] babble_languages =
{ "en-GB" /** EN_GB */
, "fr-FR" /** FR_FR */
, "de-DE" /** DE_DE */
, "it-IT" /** IT_IT */
, "es-ES" /** ES_ES */
};

/**
 * This is the bit pattern of Integer.MIN_VALUE, which getAppValue returns when a property is
 * missing or empty.
 */
final static int NO_VALUE_SET = 0x80000000;
/**
 * Name of the RMS record store holding the save header and all save records; openRecStore creates
 * it if absent.
 */
final static String saveName = "GovPokerSave";

/** strings for language selection */
static final String[][] babble_szSource = {
	{ "ENGLISH"					/** EN_GB */
	, "FRAN\u00c7AIS"			/** FR_FR */
	, "DEUTSCH"					/** DE_DE */
	, "ITALIANO"				/** IT_IT */
	, "ESPA\u00d1OL"			/** ES_ES */
	},
	{ "Select"					/** EN_GB */
	, "S\u00e9lect."			/** FR_FR */
	, "Ausw."					/** DE_DE */
	, "Selez."					/** IT_IT */
	, "Selec."					/** ES_ES */
	},
	{ "Exit"					/** EN_GB */
	, "Quitter"					/** FR_FR */
	, "Beenden"					/** DE_DE */
	, "Esci"					/** IT_IT */
	, "Salir"					/** ES_ES */
	},
};

/**
 * Picks the dialect, then loads the language file szBin + "." + tag (for example "<szBin>.fr-FR").
 * The file is a four-byte big-endian length followed by that many bytes. Every error is caught,
 * and babdis is rebuilt over whatever babdata holds afterwards.
 */
public static void bab_init(String szBin, String szLocale, int idxDialect){
	DebugOut (GENERAL_BOXALINTERNAL_DEBUG_ID, "bab_init(String szBin, String szLocale, int idxDialect)");
	DisplayMem();
	DebugOut (GENERAL_BOXALINTERNAL_DEBUG_ID, " bab_init B");
	try
	{
		// A negative index asks for detection from the locale, with 0 (the first language) used
		// when nothing matches.
		if(idxDialect < 0)
		{
			idxDialect = bab_locale(szLocale);
			if(idxDialect == -1)
				idxDialect = 0;
		}
		DebugOut (GENERAL_BOXALINTERNAL_DEBUG_ID, " bab_init C");
		// Masking removes the 0x8000 partial-match flag from bab_locale; for example, 0x8001
		// becomes dialect 1.
		babdialect = (byte) (idxDialect & 0x7fff);
		
		DebugOut (GENERAL_BOXALINTERNAL_DEBUG_ID, " bab_init D");
        
		InputStream isBinFile=null;
        
		// Read through J2MEProxy.getStream; a null stream makes readInt throw, which lands in the
		// catch below.
		isBinFile = J2MEProxy.getStream(szBin + "." + babble_languages[babdialect]);
		DebugOut (GENERAL_BOXALINTERNAL_DEBUG_ID, " is = c2ma.android.J2MEProxy.getStream(" + szBin + "." + babble_languages[babdialect] + ");");
		DebugOut (GENERAL_BOXALINTERNAL_DEBUG_ID, " bab_init E");
		int pos = 0;
				
		DebugOut (GENERAL_BOXALINTERNAL_DEBUG_ID, " bab_init J");
		if (isBinFile == null)
			DebugOut (GENERAL_BOXALINTERNAL_DEBUG_ID, " is IS NULL");
		else
			DebugOut (GENERAL_BOXALINTERNAL_DEBUG_ID, " is NOT NULL");
		
		
		DataInputStream dis = new DataInputStream(isBinFile);

		DebugOut (GENERAL_BOXALINTERNAL_DEBUG_ID, " bab_init K");
		if (isBinFile == null)
			DebugOut (GENERAL_BOXALINTERNAL_DEBUG_ID, " dis IS NULL");
		else
			DebugOut (GENERAL_BOXALINTERNAL_DEBUG_ID, " dis NOT NULL");
		int fLen = dis.readInt();
		DebugOut (GENERAL_BOXALINTERNAL_DEBUG_ID, " bab_init L");
	        
		babdata = new byte[fLen];
		DebugOut (GENERAL_BOXALINTERNAL_DEBUG_ID, " bab_init M");
		// Keeps reading until fLen bytes are in babdata, since one read may return fewer bytes
		// than asked.
		do
		{
			DebugOut (GENERAL_BOXALINTERNAL_DEBUG_ID, " bab_init N");
			pos += dis.read(babdata, pos, fLen - pos);
		} while(pos < fLen);
		DebugOut (GENERAL_BOXALINTERNAL_DEBUG_ID, " bab_init O");
	} catch(Throwable t)
	{
		DebugOut (GENERAL_BOXALINTERNAL_DEBUG_ID, "ERROR: Couldn't load babble file." + t);
	}
	// Wrapping babdata in a ByteArrayInputStream lets bab call reset() to return to byte 0 before
	// every lookup; with no data an empty array is used.
	babdis = new DataInputStream(new java.io.ByteArrayInputStream(babdata != null ? babdata : new byte[0]));
	gc();
	DebugOut (GENERAL_BOXALINTERNAL_DEBUG_ID, "bab_init DONE");
}

protected static DataInputStream babdis;
/**
 * Matches a locale to babble_languages. An exact case-insensitive match returns its index;
 * otherwise the first entry with the same two-letter prefix returns its index with 0x8000 set;
 * with no match, -1.
 */
public static int bab_locale(String szLocale)
{
	// A null locale is taken from the microedition.locale system property.
	if(szLocale == null)
		try
		{
			szLocale = J2MEProxy.getProperty("microedition.locale");
		}		
		catch(Exception e)
		{
			szLocale = null;
		}
	if(szLocale != null)
	{
		int idxLocale = -1;
		for(int idxLanguage = 0; idxLanguage < babble_languages.length; idxLanguage++)
			if(babble_languages[idxLanguage].toLowerCase().compareTo(szLocale.toLowerCase()) == 0)
			{
				idxLocale = idxLanguage;
				break;
			}

		if(idxLocale != -1)
			return idxLocale;
		// For example, "fr-CA" has no exact entry but shares "fr" with index 1, so it returns 1 |
		// 0x8000 = 32769.
		for(int idxLanguage = 0; idxLanguage < babble_languages.length; idxLanguage++)
		{
			if(babble_languages[idxLanguage].toLowerCase().substring(0, 2).compareTo(szLocale.toLowerCase().substring(0, 2)) == 0)
				return idxLanguage | 0x8000;
		}

		return idxLocale;
	} else
	{
		return -1;
	}
}

// Returns the index of the only language listed in C2M-LangList, otherwise -1
public static int checkForceLocale()
{
	// getAppProperty turns a missing property into an empty string, so langList here is never
	// null, and an empty list matches no language.
	gc();
	int numLanguages = babble_languages.length;
	gc();
	langAvailable = new boolean[numLanguages];
	gc();
	numLanguagesAvailable = 0;
	// Each language tag found anywhere in C2M-LangList is marked available; en-GB is also accepted
	// when the list names en-US, which sets bEnGBUSswapped.
	String langList = getAppProperty("C2M-LangList");
	int idxForced = -1;
	if(langList != null)
	{
		for(int idxLanguage = 0; idxLanguage < numLanguages; idxLanguage++)
		{
			if(langList.indexOf(babble_languages[idxLanguage]) >= 0)
			{
				langAvailable[idxLanguage] = true;
				numLanguagesAvailable++;
				idxForced = idxLanguage;
			}
			else if((babble_languages[idxLanguage].compareTo("en-GB") == 0 && langList.indexOf("en-US") >= 0)
					|| (babble_languages[idxLanguage].compareTo("en-US") == 0 && langList.indexOf("en-GB") >= 0))
			{
				bEnGBUSswapped = true;
				langAvailable[idxLanguage] = true;
				numLanguagesAvailable++;
				idxForced = idxLanguage;
			}
		}
	}
	// Only a single available language is forced. With several, -1 is returned; with none, every
	// language is marked available. For example, "de-DE" alone returns 2, while "de-DE,fr-FR"
	// returns -1.
	if(numLanguagesAvailable != 1)
	{
		if(numLanguagesAvailable == 0)
		{
			numLanguagesAvailable = numLanguages;
			for(int idxLanguage = 0; idxLanguage < numLanguages; idxLanguage++)
				langAvailable[idxLanguage] = true;
		}
		idxForced = -1;
	}
	return idxForced;
}

/**
 * Looks up a word in the current dialect; any failure, such as a negative index or missing data,
 * is logged through DebugOut and returns null.
 */
public static String bab(int idxWord)
{
	String sRet = null;
	try
	{
		// Indexes 0 to 2 come from the built-in table (language name, Select, Exit).
		if(idxWord <= 2)
		{
			sRet = babble_szSource[idxWord + babble_source_start][babdialect];
		} else
		{
			// Higher indexes read a table of four-byte big-endian offsets at the start of the
			// file. For index 5 the stream skips 8 bytes and reads the offset at bytes 8-11; it
			// then skips that offset plus two more bytes and reads a UTF string, whose own
			// two-byte length prefix readUTF consumes.
			idxWord -= 3;
			babdis.reset();
			babdis.skip(idxWord << 2);
			int ofsWord = babdis.readInt();
			babdis.skip(ofsWord);
			babdis.skip(2L);
			sRet = babdis.readUTF();
		}
	}
	catch(Throwable t)
	{
		DebugOut (GENERAL_BOXALINTERNAL_DEBUG_ID, "Couldn't find word " + idxWord + " " + t);
	}
	return sRet;
}

/**
 * Never returns null: a missing property becomes the empty string.
 */
static String getAppProperty(String xml){
	String ap = BoxALMidlet.iBoxALMidlet.getAppProperty(xml);
	if (ap == null) {ap = "";}
	return ap;
}

/** Returns the App reference from BoxALMidlet. */
static App getApplicationInstance(){
	return BoxALMidlet.iBoxALApplication;
}

static InputStream getResourceAsStream(String xml){
	return J2MEProxy.getStream(xml);
}

/**
 * Returns the bytes saved in a slot, or null when the slot is out of range, the store cannot open,
 * the slot is empty or reading fails.
 */
static byte[] loadData(int theSlot)
{
	byte[] ret = null;
	DebugOut(RMS_DEBUG_ID, "static byte[] loadData(" + theSlot + ")");
	openRecStore();

	// When no header exists the slot count is 0, so every slot is rejected here before
	// getIDOfRecord can return its header-less 0.
	if(theSlot >= getSaveSlotCount())
		DebugOut(RMS_DEBUG_ID, "Trying to read slot " + theSlot + ", but not that many slots allocated!");
	else
	if(iRecordStore==null)
	{
		DebugOut(RMS_DEBUG_ID, "Trying to read slot but (iRecordStore==null) ");
	}	
	else {
		// The record ID comes from the header's slot table; for example, slot 1 uses header bytes
		// 12-15, and -1 means nothing has been saved.
		int id=getIDOfRecord(theSlot);
		if(id==-1)
		{
			DebugOut(RMS_DEBUG_ID, "Trying to read slot " + theSlot + ", but no save data");
		}	
		
		if(id != -1) {
			try{
				ret=iRecordStore.getRecord(id);	
			} catch(Exception e){
				DebugOut(RMS_DEBUG_ID, "Trying to read slot " + theSlot + ", EXCEPTION " + e);
			}
		}
		closeRecStore();
	}
	
	return ret;
}


/**
 * Writes, replaces or deletes a slot's record and keeps the header's slot table in step. A null
 * array deletes the record; for an empty slot a null array does nothing and still returns true.
 */
static boolean saveData(int theSlot, byte[] saveData)
{

	boolean ret = false;
	DebugOut (RMS_DEBUG_ID, "static boolean saveData(" + theSlot + ", " + saveData + ")");
	openRecStore();
	if(theSlot >= getSaveSlotCount())
		DebugOut(RMS_DEBUG_ID, "Trying to write to save slot " + theSlot + ", but not that many slots allocated!");
	else
		if(iRecordStore==null)
		{
			DebugOut(RMS_DEBUG_ID, "Trying to write to save slot but (iRecordStore==null) ");
		}	
		else {
			int id=getIDOfRecord(theSlot);
			try
			{	

				// A new record's ID is written into the slot table in memory, which sets
				// need_to_save_header.
				if(id == -1)
				{
					if(saveData != null) {
						int iNewID=iRecordStore.addRecord(saveData, 0, saveData.length);
						ret=storeIDOfRecord(theSlot, iNewID);
					}
				}
				else
				{
					// Deleting marks the slot -1 so later loads see it as empty.
					if(saveData == null)
					{
						iRecordStore.deleteRecord(id);
						storeIDOfRecord(theSlot, -1); // mark record as deleted
					}
					
				else
					iRecordStore.setRecord(id, saveData, 0, saveData.length);
				}
				// The header record is rewritten after any change to the slot table, so the stored
				// table matches the records.
				if(need_to_save_header)
					storeRMSHeader();
				ret=true;
			} catch(Exception e){
				DebugOut(RMS_DEBUG_ID, "Trying to write slot " + theSlot + ", EXCEPTION " + e);
			}
			closeRecStore();
		}	
	return ret;
}


/**
 * Finds the header record, caches it in recordStoreHeader and remembers its ID. It opens the store
 * and leaves it open, and it returns false when the store is empty, cannot be opened or has no
 * header record.
 */
static boolean readSaveHeader(){
	boolean ret = false;
	openRecStore();
	recordStoreHeader = null;
	try
	{
		if(iRecordStore != null){
			if(iRecordStoreCount > 0){
				// The first time, every record is scanned for one starting with the tag; after
				// that, the remembered ID is read directly.
				if(HEADER_RECORD_ID == HEADER_RECORD_ID_NOT_SET){
					RecordEnumeration enumRecord = iRecordStore.enumerateRecords(null, null, false);
					
					// The loop ends at the first record carrying the tag, or returns false once
					// the enumeration runs out.
					while(true)
					{
						// No header record in the store
						if(!enumRecord.hasNextElement())
						{
							enumRecord.destroy();
							return ret;
						}
						int ho=enumRecord.nextRecordId();
						byte[] test=iRecordStore.getRecord(ho);
						
						// Records of six bytes or fewer cannot hold the tag, so they are skipped
						// before the byte comparison.
						if(test.length>5){
							if(test[0]=='H' && test[1]=='o' && test[2]=='a' && test[3]=='l' && test[4]=='H' && test[5]=='d')
							{
								HEADER_RECORD_ID = ho;
								recordStoreHeader = test;
							}
						}
						
						if(recordStoreHeader != null){
							break;
						}
	
					}
					enumRecord.destroy();
				}
				else
				{
					recordStoreHeader=iRecordStore.getRecord(HEADER_RECORD_ID);
				}
				
				DebugOut (RMS_DEBUG_ID, "readSaveHeader - data is");
				
				if (recordStoreHeader!=null)
					for (int x = 0; x < recordStoreHeader.length; x ++)
					{
						DebugOut (RMS_DEBUG_ID, "recordStoreHeader[" + x + "]=" + recordStoreHeader[x]);
					}
				else
					DebugOut (RMS_DEBUG_ID, "recordStoreHeader null");
				
				ret = true;
			}
			else
			{
				DebugOut (RMS_DEBUG_ID, "readSaveHeader - iRecordStoreCount - is " + iRecordStoreCount);
			}
		}
		else {
			DebugOut (RMS_DEBUG_ID, "readSaveHeader - iRecordStore - is null");
		}
	}catch(Exception e){
		DebugOut(GENERAL_BOXALINTERNAL_DEBUG_ID, "readSaveHeader() - FAILED " + e);
	}

	return ret;
	
}


/**
 * Opens or creates the store only when none is open, and caches the record count at open time;
 * failures are logged through DebugOut and leave iRecordStore null.
 */
static void openRecStore(){
	
	if (iRecordStore==null)
	{
		try	{
			iRecordStore=RecordStore.openRecordStore(saveName, true);
			if (iRecordStore==null)
			{
				DebugOut(RMS_DEBUG_ID, "openRecStore iRecordStore is STILL null");	
			}	
			else
			{
				iRecordStoreCount = iRecordStore.getNumRecords();
				DebugOut(RMS_DEBUG_ID, "openRecStore iRecordStoreCount = " + iRecordStoreCount);					
			}
			
		} catch(Exception e) {
			DebugOut (RMS_DEBUG_ID, "openRecStore FAILED = " + e);
		    }
	}	
	else {
		DebugOut (RMS_DEBUG_ID, "openRecStore iRecordStore wasn't null at the start");
	}
}

/**
 * The reference is cleared only after a successful close, so the next openRecStore reopens the
 * store and reads a fresh count.
 */
static void closeRecStore() {
	DebugOut (RMS_DEBUG_ID, "closeRecStore");
	try	{
		
		if (iRecordStore!=null)
		{
			iRecordStore.closeRecordStore();
		}
		
		iRecordStore=null;	
	} catch(Exception e){
		DebugOut(GENERAL_BOXALINTERNAL_DEBUG_ID, "closeRecStore FAILED " + e);
	}
}

/**
 * Writes a record ID into the in-memory slot table as four little-endian bytes; for example, slot
 * 2 with ID 261 (0x105) sets bytes 16-19 to 5, 1, 0, 0. An ID of -1 writes four 0xFF bytes.
 */
static boolean storeIDOfRecord(int whichSlot, int theID){
	boolean ret = false;
	if(recordStoreHeader == null)
		readSaveHeader();
	if(recordStoreHeader != null && whichSlot < getSaveSlotCount())
	{
		int dataOffset = RECORD_STORE_HEADER_LENGTH + (whichSlot << 2);
		for(int byteLoop = 0; byteLoop < 4; byteLoop++)
		{
			// Shifts by 0, 8, 16 and 24 bits to take each byte from lowest to highest.
			int byteValue = (theID >> (byteLoop << 3)) & 255;
			recordStoreHeader[dataOffset + byteLoop] = makeSignedByte(byteValue);
		}

		need_to_save_header = true;
		ret = true;
	}
	return ret;
}

/**
 * Reads a slot's record ID from the header. It returns -1 for a slot out of range and 0 when no
 * header could be read.
 */
static int getIDOfRecord(int whichSlot){
	int ret = 0;
	if(recordStoreHeader == null)
		readSaveHeader();
	if(recordStoreHeader != null)
		if(whichSlot >= getSaveSlotCount())
			ret = -1;		
		else
		{
			// Rebuilds the little-endian int; for example, bytes 5, 1, 0, 0 give 261, and four
			// 0xFF bytes give -1.
			int dataOffset = RECORD_STORE_HEADER_LENGTH + (whichSlot << 2);
			for(int byteLoop = 0; byteLoop < 4; byteLoop++)
				ret |= makeUnsignedByte(recordStoreHeader[dataOffset + byteLoop]) << (byteLoop << 3);

	}
	return ret;
}

static String substring(String str, int theStart, int theEnd){
		return str.substring(theStart, theEnd);
}

/**
 * Saves the header array as its own record, adding it the first time and overwriting it by ID
 * afterwards. The store is left open for the caller to close, and a null header throws inside the
 * try, so false is returned.
 */
static boolean storeRMSHeader(){
	boolean ret = false;
	openRecStore();
    try
    {
    	DebugOut (RMS_DEBUG_ID, "storeRMSHeader() - data is");
		if (recordStoreHeader!=null)
			for (int x = 0; x < recordStoreHeader.length; x ++)
			{
				DebugOut (RMS_DEBUG_ID, "recordStoreHeader[" + x + "]=" + recordStoreHeader[x]);
			}
		else
			DebugOut (RMS_DEBUG_ID, "recordStoreHeader null");
    	
			if (iRecordStore==null)
			{
				DebugOut (RMS_DEBUG_ID, "storeRMSHeader - iRecordStore - is null");	
			}	
			else {
		        // addRecord's returned ID is remembered, so later calls overwrite that record
		        // instead of adding another.
		        if(HEADER_RECORD_ID == HEADER_RECORD_ID_NOT_SET){
		            HEADER_RECORD_ID = iRecordStore.addRecord(recordStoreHeader, 0, recordStoreHeader.length);
		        }
		        else {
		            iRecordStore.setRecord(HEADER_RECORD_ID, recordStoreHeader, 0, recordStoreHeader.length);
		        }
		        ret = true;

				}
		        
			}  catch(Exception e){
				DebugOut (RMS_DEBUG_ID, "storeRMSHeader() - FAILED " + e);
			}


	return ret;
}


/**
 * Sets the left and right command labels (null hides a side) and recomputes the renderable area;
 * nothing changes when no canvas is available.
 */
static void activateCommandBar(String l, String r){
	BoxALCanvas hc = getBoxALCanvas();
	if(hc == null)
	{
		DebugOut (GENERAL_BOXALINTERNAL_DEBUG_ID, "activateCommandBar - (hc==null) ");
		return;
	}

	emulatedCommandString1=l;
	emulatedCommandString2=r;
	setRenderableSize();
}

static BoxALCanvas getBoxALCanvas() {
	BoxALCanvas.initBoxALCanvas();
	return BoxALCanvas.iBoxALCanvas;
}

/**
 * Draws the emulated soft-key bar along the bottom when either label is set, using the bar image
 * or a flat colour, then the labels at each end.
 */
static void drawEmulatedCommandBar(Graphics g){
	int imageX = 0;
	String l = emulatedCommandString1;
	String r = emulatedCommandString2;
	if ((l != null)||(r != null)){
		// The clip confines both the background and the labels to the bar strip.
		g.setClip(0, fullScreenHeight - emulatedCommandBarHeight, fullScreenWidth, emulatedCommandBarHeight);
		if (emulatedCommandBarBoxImage != null){
			int imageWidth = emulatedCommandBarBoxImage.getWidth();
			if (!emulatedCommandBarBoxImageTileOrCentre){
				do {
					imageX -= imageWidth;
				} while (imageX > 0);
			}
			do {
				// Anchor 33 is Graphics.HCENTER | Graphics.BOTTOM, so the image hangs from the
				// bottom centre of the screen.
				emulatedCommandBarBoxImage.draw(g, fullScreenWidth >> 1, fullScreenHeight, 33);
				imageX += imageWidth;
			} while ((imageX < fullScreenWidth)&&(!emulatedCommandBarBoxImageTileOrCentre));
		} else {
			g.setColor(emulatedCommandBarColour);
			g.fillRect(0, fullScreenHeight - emulatedCommandBarHeight, fullScreenWidth, emulatedCommandBarHeight);
		}
		// Labels are inset by 1/32 of the width; for example, a 480-pixel width puts the left
		// label at x 15 and the right label's edge at x 465.
		int leftX = fullScreenWidth >> 5;
		int rightX = fullScreenWidth - leftX;
		if (emulatedCommandBarPreferedFont == null){
			g.setColor(emulatedCommandBarTextColour);
			g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL));
			if (l != null){
				g.drawString(l, leftX, fullScreenHeight - (emulatedCommandBarHeight >> 4), Graphics.BOTTOM | Graphics.LEFT);
			}
			if (r != null){
				g.drawString(r, rightX, fullScreenHeight - (emulatedCommandBarHeight >> 4), Graphics.BOTTOM | Graphics.RIGHT);
			}
		} else {
			if (l != null){
				emulatedCommandBarPreferedFont.drawString(g, l, leftX, fullScreenHeight - (emulatedCommandBarHeight >> 1), 6);
			}
			if (r != null){
				emulatedCommandBarPreferedFont.drawString(g, r, rightX, fullScreenHeight - (emulatedCommandBarHeight >> 1), 10);
			}
		}
	}
}

/**
 * The bar is 1/16 of the screen height with a minimum of 8; for example, 800 gives 50 and 100
 * gives 6, which is raised to 8.
 */
static void emulatedCommandBarSetSizes(){		
		emulatedCommandBarHeight = fullScreenHeight >> 4;
		if(emulatedCommandBarHeight < 8) {emulatedCommandBarHeight = 8;}
		setRenderableSize();
}

/**
 * Width is always the full width; height loses the bar only while at least one label is set.
 */
static void setRenderableSize(){
	if ((emulatedCommandString1 == null)&&(emulatedCommandString2 == null)){
		renderableHeight = fullScreenHeight;
	} else {
		renderableHeight = fullScreenHeight - emulatedCommandBarHeight;
	}
	renderableWidth = fullScreenWidth;
}

static void setCommandBarStyle(
	int co,  //base colour
	int ct,  //text colour
	int cc,  // outline text
	BoxFont preferred_font, 
	boolean cb
){
	emulatedCommandBarColour = co;
	emulatedCommandBarTextColour = ct;
	emulatedCommandBarTextOutlineColour = cc;
	setEmulatedCommandBarPreferedFont(preferred_font,cb);
}

/**
 * Stores a BoxFont for the labels and, if asked, sizes the bar around it; a null font keeps the
 * previous font and height, but the renderable size is still recomputed.
 */
static void setEmulatedCommandBarPreferedFont(BoxFont bf, boolean fitToCommandBar){
	if (bf!=null){
		emulatedCommandBarPreferedFont = bf;
		if (fitToCommandBar){
			int emulatedCommandBarInnerSpace = emulatedCommandBarPreferedFont.getHeight();
			// Padding is about 1/16 of the font height, at least 1, on each side; for example,
			// height 24 gives (32 >> 4) = 2 and a bar of 28, while height 10 gives 1 and a bar of
			// 12.
			int emulatedCommandBarOuterSpace = (emulatedCommandBarInnerSpace + 8) >> 4;
			if (emulatedCommandBarOuterSpace<1) {emulatedCommandBarOuterSpace=1;}
			emulatedCommandBarHeight = emulatedCommandBarInnerSpace + (emulatedCommandBarOuterSpace * 2);
		}
	}
	
	setRenderableSize();
}

static void notifyDestroyed(){
	BoxALMidlet.iBoxALMidlet.notifyDestroyed();
}

/**
 * Opens a URL or hands it to the canvas, and stops the canvas loop by clearing keep_going.
 */
static boolean launchBrowserURL(String dUrl){
	boolean ret = true;
	// In the alternate mode the URL is stored on the canvas and true is returned; otherwise
	// platformRequest's result is returned, and an exception returns false without stopping the
	// loop.
	if (BoxALMidlet.bInfAltBuymoreLogic){
		BoxALCanvas.moreGamesURL = dUrl;
		BoxALCanvas.keep_going = false;
	} else {
		ret = false;
		try{
			ret = BoxALMidlet.iBoxALMidlet.platformRequest(dUrl);
		} catch(Exception e){
			return ret;
		}
		BoxALCanvas.keep_going = false;
	}
	
	return ret;
}

 /**
  * The body is empty, so calling this has no effect whatever the flag holds.
  */
 final static void gc() {
	if (!BoxALMidlet.bInfNoSystemGC){
	}
}

/**
 * Appends args and their values as a query string, opens the URL and reads exactly len bytes. Any
 * failure before the buffer is allocated returns null, and both the stream and the connection are
 * closed afterwards.
 */
static byte[] httpConnect(String str, String[] args, String[] arg1, int len)
{	
	InputConnection conn = null;
	InputStream data = null;
    String url = str;
    
    try {
        // For example, args {"a","b"} with values {"1", null} produce url?a=1&b=.
        if(args != null && arg1 != null)
            for (int i = 0; i < args.length; i++)
            {  
                String arg_value = arg1[i];
                if(arg_value == null)
                    arg_value = "";
                // The first argument is prefixed with "?" and the rest with "&". A null value becomes empty.
                url += (i == 0 ? "?" : "&") + args[i] + "=" + arg_value;
            }
    } catch(Exception e)
    {
    }

    byte[] ret = null;
    try {
		conn = (InputConnection) Connector.open(url);
        data = conn.openInputStream();
        ret = new byte[len];
        // Bytes are read one at a time up to len; the result array is always len bytes long once
        // allocated.
        for (int i = 0; i < len; i++)
        {
        	ret[i] = (byte) data.read();
        }
    } catch(Exception e)
    {
    }
    if(data!=null)
    {
        try {
            data.close();
        } catch(Exception e){}
    }
    if(conn!=null)
    {
        try {
            conn.close();
        } catch(Exception e){}
    }
    return ret;
}

/**
 * Clears all four canvas key bitmasks, including held states and pending triggers.
 */
static void resetAllKeyStates(){
	BoxALCanvas.currentgamekeystates = 0;
	BoxALCanvas.currentsoftkeystates = 0;
	BoxALCanvas.currentgamekeytriggers = 0;
	BoxALCanvas.currentnumberkeystates = 0;
}
/**
 * Clears the trigger bit for one game action; for example, gt = 3 gives a mask of 0x7FFFFFF7.
 * Because Integer.MAX_VALUE lacks bit 31, the AND clears bit 31 as well.
 */
static void clearGameKeyTrigger(int gt){
	int mask = Integer.MAX_VALUE;	
	BoxALCanvas.currentgamekeytriggers &= (mask - (1 << gt));
}
static void clearAllKeyTriggers(){
	BoxALCanvas.currentgamekeytriggers = 0;
}
/**
 * In Blackberry mode this reads the trigger bit and consumes it, so a press is reported once;
 * otherwise it reads the held state, which includes soft keys.
 */
static boolean readGameKeyState(int gs){
	boolean ret = true;
	if (BoxALMidlet.bInfBlackberry){
		ret = (((1 << gs) & getGamekeytriggers()) > 0);
		clearGameKeyTrigger(gs);
	} else {
		ret = (((1 << gs) & getGamekeystates()) > 0);
	}
	return 	ret;
}

static boolean readGameKeyTrigger(int gs){
	return 	(((1 << gs) & getGamekeytriggers()) > 0);
}

/**
 * Converts '0' to '9' into the bit numbers 0 to 9.
 */
static boolean readNumberKeyState(char cn){
	return readNumberKeyState (cn - '0');
}
/**
 * In Blackberry mode a set number-key bit also clears every pending game-key trigger.
 */
static boolean readNumberKeyState(int cn){
	boolean ret = true;
	if (BoxALMidlet.bInfBlackberry){
		ret = (((1 << cn) & getNumberkeystates()) > 0);
		if (ret){
			clearAllKeyTriggers();
		}
	} else {
		ret = (((1 << cn) & getNumberkeystates()) > 0);
	}
	return 	ret;
}

/**
 * Maps a key code to a game action number: soft keys first, then the canvas mapping for key set
 * 4567, then a fixed table that covers both the arrow codes and the number pad.
 */
static final int gameAction(int kc)
{
	if (kc == -6)
	{
		return GAME_ACTION_LEFT_SOFTKEY;
	}
	else if (kc == -7)
	{
		return GAME_ACTION_RIGHT_SOFTKEY;
	}
	else if (BoxALCanvas.keySetInUse == 4567)
	{
		// This key set uses the canvas's own game action mapping
		return getBoxALCanvas().getGameAction(kc);
	}

  // For example, KEY_NUM6 (54) or -4 returns RIGHT (5), '*' gives GAME_C, '#' gives GAME_D, and
  // any unlisted code gives 0.
  switch(kc) {
  case -5:
  case KEY_NUM5:
	  return FIRE;
  case -4:
  case KEY_NUM6:
	  return RIGHT;
  case -3:
  case KEY_NUM4:
	  return LEFT;
  case -2:
  case KEY_NUM8:
	  return DOWN;
  case -1:
  case KEY_NUM2:
	  return UP;
  case KEY_POUND:
	  return GAME_D;
  case KEY_STAR:
	  return GAME_C;
  default:
	  return 0;
  }

}

public static String dictionary(int idxWord)
{
	return bab(idxWord);
}

static void setClip(Graphics g, int a, int b, int c, int d){ 
	g.setClip(a,b,c,d); 
}

/**
 * Returns NO_VALUE_SET for a missing or empty property; other text is parsed with
 * Integer.parseInt, which throws NumberFormatException for non-numeric values.
 */
static int getAppValue(String xml){
	String aps = getAppProperty(xml);
	if (aps == null || aps.length() == 0) {return NO_VALUE_SET;}
	else
	{
		int ret = Integer.parseInt(aps);
		return ret;
	} 
}

/**
 * Ensures the store has at least the requested slots. When enough exist, nothing is written;
 * otherwise a new header with every slot empty is written. It returns false only when the store
 * cannot be opened.
 */
static boolean allocateSaveSlots(int theSaveSlots){
	boolean ret = false;
	if(getSaveSlotCount() >= theSaveSlots) {
		ret = true;
	}else{
		DebugOut (RMS_DEBUG_ID, "allocateSaveSlots(" + theSaveSlots + ")");	
		openRecStore();
		if (iRecordStore==null)
		{
			;
		}	
		else {
				// For example, 3 slots make a 20-byte header: 8 bytes of tag and count plus 12
				// bytes of slot IDs.
				recordStoreHeader = new byte[(theSaveSlots << 2) + RECORD_STORE_HEADER_LENGTH];
				recordStoreHeader[0] = 'H';
				recordStoreHeader[1] = 'o';
				recordStoreHeader[2] = 'a';
				recordStoreHeader[3] = 'l';
				recordStoreHeader[4] = 'H';
				recordStoreHeader[5] = 'd';
				// The slot count is stored little-endian, low byte then high byte.
				recordStoreHeader[6] = makeSignedByte(theSaveSlots & 255);
				recordStoreHeader[7] = makeSignedByte((theSaveSlots >> 8) & 255);
				for(int byteLoop = RECORD_STORE_HEADER_LENGTH; byteLoop < recordStoreHeader.length; byteLoop++)				
					recordStoreHeader[byteLoop] = -1; 
				storeRMSHeader();
				closeRecStore();
				ret = true;
			}
			
		}
	return ret;
}

/**
 * Reads the header on first use; returns 0 when there is no header.
 */
static int getSaveSlotCount(){
	if(recordStoreHeader == null)
		readSaveHeader();
	// For example, bytes 6 and 7 holding 3 and 0 give 3.
	return recordStoreHeader != null ? makeUnsignedByte(recordStoreHeader[6]) + (makeUnsignedByte(recordStoreHeader[7]) << 8) : 0;
}

/**
 * Stamps the canvas frame time, but only when bInfUseWatchdog is on.
 */
static void resetWatchdog(){
	if (BoxALMidlet.bInfUseWatchdog){
		BoxALCanvas.millisAtLastFrame = System.currentTimeMillis();
	}
}

/**
 * The asset file is split into 1 MB segments named images_fname plus 'A', 'B' and so on. In
 * streamed mode a single 256-byte block is held in fileReadBlock; in cache mode the whole file is
 * copied into fileBuffer.
 */
final static int fileReadBlockSize = 256;
public static byte[] fileBuffer = null;
public static int fileInputPointer = 0;
public static boolean fileCacheOn = false;
private static InputStream fileInputStream = null;
private static int segmentNumberBeingRead = 0;
private static int segmentReadPointer = 0;
private static char segmentNameBeingRead = 'A';
private static byte[] fileReadBlock = null;
/**
 * File offset of the first byte in fileReadBlock; disopen sets it to -256 so the first read is
 * treated as lying past the block.
 */
private static int fileReadBlockContains = -1;
private static boolean fileIsOpen = false;

/**
 * Leaves the stream open while keep_file_open is set.
 */
static public void disclose(){
	if (!keep_file_open){
		diskill();
	}
	
}


/**
 * Closes the segment stream and drops the block buffer; fileBuffer is not touched, so cached data
 * survives.
 */
static public void diskill(){
	if (fileInputStream!=null){
		try {
			fileInputStream.close();
		} catch(Exception e){}
	}
	fileInputStream = null;
	fileReadBlock = null;
	fileIsOpen = false;
	gc();
}

/**
 * Only the pointer moves to toPos; in streamed mode the bytes are fetched on the next read.
 */
static public void disopen(int toPos){
	disopen();
	disskip(toPos);
}

/**
 * Prepares reading from offset 0. An already open streamed file just rewinds the pointer, and
 * streamed mode resets its counters. Cache mode loads the whole file once and afterwards only
 * rewinds.
 */
public static void disopen(){
	
	// Rewinding keeps the current block; disread_new reopens the file when a read falls before
	// that block.
	if ((!fileCacheOn)&&(fileIsOpen)){
		fileInputPointer = 0;
	} else {
		// A segment pointer of 1 MB and a name of 'A' - 1 make the first read cross a segment
		// boundary, which opens segment 'A'.
		if ((!BoxALMidlet.bInfFileCacheAlwaysOn)&&(!fileCacheOn)){
			// Streamed reading: the first read moves on to segment 'A'
			fileReadBlockContains = 0 - fileReadBlockSize;
			segmentNumberBeingRead = -1;
			segmentReadPointer = 1024*1024;
			segmentNameBeingRead = (char)('A' - 1);
			fileIsOpen = true;
		    if (fileReadBlock == null){
		    	fileReadBlock = new byte[fileReadBlockSize];				    	
		    }
			try{
				fileInputStream.read(fileReadBlock);
			} catch(Exception e){
			}
		} else if (fileBuffer == null){
			// Cache load: blocks are copied until the size read from the file is reached.
			if (fileReadBlock == null){
			    fileReadBlock = new byte[fileReadBlockSize];
			}
			segmentNumberBeingRead = 0;
			segmentReadPointer = 0;
			segmentNameBeingRead = 'A';
			InputStream is = J2MEProxy.getStream(images_fname + segmentNameBeingRead);
			// A placeholder size of 6 lets the loop run until the first block supplies the real
			// size.
			sizeOfAssetFile = 6;
			try {
				int theInputSize = 0;
				fileInputPointer = 0;
				while(fileInputPointer<sizeOfAssetFile){
					// Each full megabyte read moves on to the next lettered segment stream.
					if (segmentReadPointer == 1024*1024){
						
						segmentNumberBeingRead++;
						segmentReadPointer = 0;
						segmentNameBeingRead++;
						is.close();
						is = J2MEProxy.getStream(images_fname + segmentNameBeingRead);
					}
					
					int readCount = is.read(fileReadBlock);
					if (readCount < 0) break;
					
					// The first three bytes of the file give its total size, little-endian; for
					// example, 0x10, 0x00, 0x01 give 65552.
					if (theInputSize == 0){
						sizeOfAssetFile = makeUnsignedByte(fileReadBlock[0]);
						sizeOfAssetFile += makeUnsignedByte(fileReadBlock[1]) << 8;
						sizeOfAssetFile += makeUnsignedByte(fileReadBlock[2]) << 16;
						fileBuffer = new byte[sizeOfAssetFile];
						theInputSize = 1;
					}
					
					// The last copy is trimmed to the space left in fileBuffer; the pointer still
					// advances by the full count, which ends the loop.
					int blockEnd = 	Math.min(readCount, sizeOfAssetFile - fileInputPointer);					
					
					System.arraycopy(fileReadBlock, 0, fileBuffer, fileInputPointer, blockEnd);
					
					segmentReadPointer += readCount;
					fileInputPointer += readCount;
				}
				
				is.close();
			} catch(Exception e){
				e.getMessage();
			}			
			
		}
		// Each branch ends with the read position at the start of the file, or at the start of the
		// cache.
		fileInputPointer = 0;
	}
}

/**
 * Returns the next byte as 0 to 255.
 */
static public int disread(){
	disread_new(disread_buff1);
	return disread_buff1[0] & 255;
}

private static byte disread_buff1[] = new byte[1];
private static byte disread_buff2[] = new byte[2];

public static short[] disread_unsigned_bytes(int number_of_bytes){
	return disread_unsigned_bytes(new short[number_of_bytes]);
}

/**
 * The array's length decides how many bytes are read, and each is stored as 0 to 255.
 */
public static short[] disread_unsigned_bytes(short[] retArray){
	if (retArray!= null){
		byte[] retArray_local = new byte[retArray.length];
		disread_new(retArray_local);
		int retArrayLoop = 0;
		while(retArrayLoop < retArray.length){
			retArray[retArrayLoop] = (short) (retArray_local[retArrayLoop] & 255);
			retArrayLoop++;
		}
	}
	return retArray;
}

/**
 * Little-endian: bytes 0x34 and 0x12 give 0x1234 = 4660.
 */
public static int disread_ushort(){
	disread_new(disread_buff2);
	return ((disread_buff2[0]) & 255) | ((disread_buff2[1] & 255) << 8);
}

public static byte[] disread(byte[] retArray){
	
	if (retArray!= null){
		disread_new(retArray);
	}
	return retArray;
}


/**
 * Fills the array from the current position and advances fileInputPointer by what was copied. In
 * streamed mode blocks are read forward on demand; in cache mode bytes are copied straight from
 * fileBuffer.
 */
public static void disread_new(byte[] retArrayBytes){
	int byteArraySize = retArrayBytes.length;
	
	if ((!fileCacheOn)&&(!BoxALMidlet.bInfFileCacheAlwaysOn)){
		// takeStart is the position's offset within the current block; for example, pointer 300
		// with a block starting at 256 gives 44, and up to 212 bytes can then come from this
		// block.
		int takeStart = fileInputPointer - fileReadBlockContains;	
		if (takeStart<0){
			// Reading backwards: reopen the file and restore the position
			int cachFileInputPointer = fileInputPointer;
			diskill();
			disopen();
			fileInputPointer = cachFileInputPointer;
			takeStart = fileInputPointer - fileReadBlockContains;	
		}
		
		int arrayInputPointer = 0;
		do {
			// A target past the current block means reading forward, first jumping whole segments
			// if the target lies beyond the current segment.
			if (takeStart >= fileReadBlockSize){			
				// Adds the distance past the current block to the bytes already read from this
				// segment, giving the target's offset inside the segment.
				int theNextSectionOfFileToCalculateInBytes = segmentReadPointer + takeStart - fileReadBlockSize;
				if (theNextSectionOfFileToCalculateInBytes>=(1024*1024)) {
					// The position lies in a later segment file; switch to it
					int localReader = (fileReadBlockContains - segmentReadPointer) + fileReadBlockSize;
					// Each pass skips one whole segment and moves the block base forward by 1 MB,
					// until the target falls inside a single segment.
					do {
						theNextSectionOfFileToCalculateInBytes -= (1024*1024);
						localReader += (1024*1024);
						segmentNumberBeingRead++;
						segmentNameBeingRead++;
					} while (theNextSectionOfFileToCalculateInBytes>=(1024*1024));
					fileReadBlockContains = localReader - fileReadBlockSize;
					takeStart = fileInputPointer - fileReadBlockContains;
					segmentReadPointer = 0;
					try {
					    if (fileInputStream!=null)
					    	fileInputStream.close(); 
					} catch(Exception e){}
		            fileInputStream = J2MEProxy.getStream(images_fname + segmentNameBeingRead);
				}	
								
				// Blocks are read in sequence until the target falls within the block just read.
				do {
					try{
						fileInputStream.read(fileReadBlock);
						fileReadBlockContains += fileReadBlockSize;
						segmentReadPointer += fileReadBlockSize;
						takeStart -= fileReadBlockSize;
					} catch(Exception e){
						// A read failure stops early, leaving the rest of the array unfilled and
						// the pointer at the last byte copied.
						return;
					}
				} while (takeStart >= fileReadBlockSize);
			}
			
			// Copies as much as this block holds, then loops for the rest from the following
			// block.
			int blockEnd = Math.min(byteArraySize, fileReadBlockSize - takeStart);
			System.arraycopy(fileReadBlock, takeStart, retArrayBytes, arrayInputPointer, blockEnd);
			takeStart += blockEnd;
			arrayInputPointer += blockEnd;
			fileInputPointer += blockEnd;
			byteArraySize -= blockEnd;
		} while (byteArraySize > 0);
		
		return;
	}
	
	// At or past the end, the array is left unchanged and the pointer does not move.
	if (fileInputPointer < sizeOfAssetFile){
		System.arraycopy(fileBuffer, fileInputPointer, retArrayBytes, 0, byteArraySize);
		fileInputPointer += byteArraySize;
	}
}

/**
 * Moves the pointer only; streamed reads catch up forward by reading blocks, or backward by
 * reopening the file.
 */
public static void disskip(int skipSize){
	fileInputPointer += skipSize;
}

private static boolean header_been_read = false;
public static int sizeOfAssetFile = -1;
public static int numberOfAssets = -1;
public static int numberOfPalettes = -1;
public static int[] pointerToAssetInFile = null;
public static byte[] paletteOrTypeForThisAsset = null;
/**
 * Only the values -1 to -4 in the type table mark special assets; getAssetType treats every other
 * byte, such as a palette number, as an image.
 */
static final byte ASSET_TYPE_NOT_INITIALISED = 0;
static final byte ASSET_TYPE_IMAGE = 1;
static final byte ASSET_TYPE_IS_POLYGON = -1;
static final byte ASSET_TYPE_IS_EMPTY = -2;
static final byte ASSET_TYPE_IS_AUDIO = -3;
static final byte ASSET_TYPE_IS_BINARY = -4;
/**
 * While set, disclose leaves the stream open between asset loads.
 */
static boolean keep_file_open = false;
static int loadAsset_len;
static int loadAsset_offset;
static short loadAsset_info;
/**
 * Loads an audio or binary asset; every other type returns null. Each such asset starts with a
 * four-byte header: an info byte, then a 24-bit little-endian length.
 */
static byte[] loadAsset(int which_asset){

	byte[] retAsset = null;

	switch(getAssetType(which_asset)){
		case ASSET_TYPE_IS_AUDIO:
		case ASSET_TYPE_IS_BINARY:
			// For example, a header of 7, 0x00, 0x02, 0x00 gives loadAsset_info 7 and
			// loadAsset_len 512.
			loadAsset_offset = pointerToAssetInFile[which_asset];
			disopen(loadAsset_offset);
			short[] headerasset = BoxALApplication.disread_unsigned_bytes(4);
			loadAsset_offset += 4;
			loadAsset_info = headerasset[0];
			loadAsset_len = headerasset[1] + (headerasset[2] << 8) + (headerasset[3] << 16);
			// Streamed mode returns a new array of exactly loadAsset_len bytes. Cache mode returns
			// the whole fileBuffer with loadAsset_offset at the data start, so the caller reads
			// from there.
			if ((!BoxALMidlet.bInfFileCacheAlwaysOn)&&(!fileCacheOn)){
				retAsset = BoxALApplication.disread(new byte[loadAsset_len]);
				loadAsset_offset = 0;
			} else {
				retAsset = fileBuffer;
			}
			BoxALApplication.disclose();
			break;
		default:
			break;
	}
	
	return retAsset;
}


/**
 * Reads the asset index once; header_been_read blocks later calls. The file starts with six bytes,
 * where bytes 3-4 are the asset count (little-endian) and byte 5 the palette count. Four bytes
 * follow for each asset: a 24-bit offset and a type or palette byte.
 */
static void initialiseAssetManager(String str){
    if (!header_been_read){
        header_been_read = true;
        
        images_fname = str;
        
        disopen();
        
        short[] headerBytes = BoxALApplication.disread_unsigned_bytes(6);
        sizeOfAssetFile = 17174992;
        // For example, bytes 3 and 4 holding 44 and 1 give 300 assets.
        numberOfAssets = headerBytes[3] + (headerBytes[4] << 8);
        numberOfPalettes = headerBytes[5];
        
		pointerToAssetInFile = new int[numberOfAssets];
		paletteOrTypeForThisAsset = new byte[numberOfAssets];

		int overlapRight = 0;
		int lastA = 0;

        for(int a=0;a<numberOfAssets;a++){
			short[] temp_offset_Array = {0,0,0,0};
			disread_unsigned_bytes(temp_offset_Array);

			// Offsets only store 24 bits; a drop means the next 16MB block
			pointerToAssetInFile[a] = temp_offset_Array[0] + (temp_offset_Array[1] << 8) + (temp_offset_Array[2] << 16) + (overlapRight << 24);
			// For example, an offset of 0xFFFF00 followed by 0x000100 is a drop, so the second
			// becomes 0x000100 + (1 << 24) = 16777472.
			if (pointerToAssetInFile[a] < lastA){
				overlapRight++;

				pointerToAssetInFile[a] = temp_offset_Array[0] + (temp_offset_Array[1] << 8) + (temp_offset_Array[2] << 16) + (overlapRight << 24);
				lastA = pointerToAssetInFile[a];
			} else {
				lastA = pointerToAssetInFile[a];
			}

			// Stored as a signed byte, so an index byte of 0xFD reads back as -3, the audio type.
			paletteOrTypeForThisAsset[a] = (byte)temp_offset_Array[3];
        }
        
        
        header_been_read = true;
        disclose();
    }	
}

private static String images_fname = null;



/**
 * For example, a table value of -3 returns ASSET_TYPE_IS_AUDIO and 5 returns ASSET_TYPE_IMAGE;
 * whichAsset must be a valid index once the table exists.
 */
static int getAssetType(int whichAsset){
	return (paletteOrTypeForThisAsset == null) ? ASSET_TYPE_NOT_INITIALISED :
		((paletteOrTypeForThisAsset[whichAsset] < 0)&&
		(paletteOrTypeForThisAsset[whichAsset] >= ASSET_TYPE_IS_BINARY)	) ?
		paletteOrTypeForThisAsset[whichAsset] : ASSET_TYPE_IMAGE;
}


/**
 * Keeps only the low eight bits; for example, 255 becomes -1.
 */
static byte makeSignedByte(int i){
	return (byte)i;
}

static short makeSignedShort(int i){
	return (short)i;
}

/**
 * For example, the byte -1 becomes 255.
 */
static short makeUnsignedByte(byte s){
	return (short)(s & 0xff);
}

/**
 * For example, the short -1 becomes 65535.
 */
static int makeUnsignedShort(short s){
	return (int)(s & 0xffff);
}

}
