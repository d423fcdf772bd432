/*
 * Static platform layer for a MIDP-style game: it keeps the screen and command-bar sizes, maps raw
 * key codes to game actions, drives MMAPI players and tones, serves localized strings, streams a
 * segmented asset file, and keeps save slots in a record store. Almost all state is static and
 * shared, so the read pointer, block window and header cache are global. bab_init must run before
 * bab can read strings past id 2. initialiseAssetManager must run before loadAsset, which seeks
 * with disopen/disskip and pulls bytes through disread_new. Save calls read a header record
 * holding a slot count and one record id per slot, and write it back through storeRMSHeader.
 */
package c2ma.android.GovernorOfPoker.wqvga1;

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

/**
 * Instances only supply overridable hooks; the first one built is kept in made_BoxALApplication,
 * and every other member is static.
 */
public class BoxALApplication implements Ilanguage,imagelabels{

	/**
	 * These values equal the MIDP Canvas game-action codes; they are also bit positions in the key
	 * masks, so readGameKeyState(FIRE) tests 1<<8.
	 */
	static final int UP = 1; 						// game action
	static final int LEFT = 2; 						// game action
	static final int RIGHT = 5; 					// game action
	static final int DOWN = 6; 						// game action
	static final int FIRE = 8; 						// game action
	
	static final int GAME_A = 9; 					// game action
	static final int GAME_B = 10; 					// game action
	static final int GAME_C = 11; 					// game action
	static final int GAME_D = 12; 					// game action
	
	/**
	 * Number keys use their character codes, so readNumberKeyState(char) turns '5' into bit 5 by
	 * subtracting KEY_NUM0.
	 */
	static final int KEY_NUM0 = 48;
	static final int KEY_NUM1 = 49; 
	static final int KEY_NUM2 = 50;
	static final int KEY_NUM3 = 51;
	static final int KEY_NUM4 = 52;
	static final int KEY_NUM5 = 53;
	static final int KEY_NUM6 = 54;
	static final int KEY_NUM7 = 55;
	static final int KEY_NUM8 = 56;
	static final int KEY_NUM9 = 57;
	
	/**
	 * Character codes of '*' and '#'; gameAction maps them to GAME_C and GAME_D.
	 */
	static final int KEY_STAR = 42;
	static final int KEY_POUND = 35;
	
	
	static final boolean SOFTKEYS_LEFT_THEN_RIGHT = true;

	// Name of the record store used for saved data.
 	static final String saveName = "GovPokerSave";
	
	public static final int babble_untranslated_start = -1;
	/**
	 * Ids from babble_source_start to babble_source_end come from babble_szSource; bab reads every
	 * larger id from the loaded babble data.
	 */
	public static final int babble_source_start = 0;
	public static final int babble_source_end = 2;
	public static final int babble_untranslated_end = -2;
	
	/**
	 * Counts bit positions 0 to 13, which includes GAME_ACTION_SOFTKEY2 at bit 13.
	 */
	static final int NUMBER_OF_GAME_ACTIONS = 14;
	
	static final int POUND_KEY = 11;
	static final int STAR_KEY = 10;
    	static final int NUMBER_OF_DEBUG_IDS
    	= 7;
    	static final boolean
    	DEBUG_ID_OUTPUT_TO_SYSTEMOUT[]
    	={false,false,false,false,false,false,false,false};
    	static final boolean DEBUG_ID_OUTPUT_TO_SCREEN[]
    	={false,false,false,false,false,false,false,false};
    	/**
    	 * These ids are only passed to DebugOut, whose body is empty, so they pick nothing at run
    	 * time.
    	 */
    	static final int
    	RMS_DEBUG_ID= 0,
    	GENERAL_BOXALINTERNAL_DEBUG_ID= 2,
    	AUDIO_DEBUG_ID = 1,
    	CALL_INT_DEBUG_ID = 3,
    	SKEY_DEBUG_ID = 4,
    	SCREEN_SIZE_DEBUG_ID = 5,
    	GENERAL_DEBUG_ID = 6;

  	////////////
	static final int GAME_ACTION_LEFT_SOFTKEY=3;
	/**
	 * Softkeys take bits 3 and 4, which no MIDP game action uses; gameAction returns them for raw
	 * codes -6 and -7.
	 */
	static final int GAME_ACTION_RIGHT_SOFTKEY=4;
	static final int GAME_ACTION_BITMASK_LEFT_SOFTKEY=
		1<<GAME_ACTION_LEFT_SOFTKEY;
	static final int GAME_ACTION_BITMASK_RIGHT_SOFTKEY=
		1<<GAME_ACTION_RIGHT_SOFTKEY;
	static final int GAME_ACTION_SOFTKEY1=7;
	static final int GAME_ACTION_SOFTKEY2=13;	
	static final int GAME_ACTION_BITMASK_SOFTKEY1=
				1<<GAME_ACTION_SOFTKEY1;
	static final int GAME_ACTION_BITMASK_SOFTKEY2=
				1<<GAME_ACTION_SOFTKEY2;
	///////////
	
	static final byte ASSET_TYPE_IMAGE = 1;
	/**
	 * getAssetType treats a stored type byte from -4 to -1 as one of these kinds and reports every
	 * other value, including 0 and palette numbers, as ASSET_TYPE_IMAGE.
	 */
	static final byte ASSET_TYPE_IS_AUDIO = -3;
	static final byte ASSET_TYPE_IS_BINARY = -4;
	static final byte ASSET_TYPE_IS_EMPTY = -2;
	static final byte ASSET_TYPE_IS_POLYGON = -1;
	static final byte ASSET_TYPE_NOT_INITIALISED = 0;
	
	/** Array of booleans, each position denoting if the language corresponding 
	 *  to element 'i' in babble is available or not.
	 */
	static boolean[] langAvailable; 
	static int numLanguagesAvailable;
	
	/**
	 * Marks that the header record's id is not known yet; readSaveHeader then searches the store
	 * and storeRMSHeader adds a new record.
	 */
	static final int HEADER_RECORD_ID_NOT_SET = 0x6FFFFFFF;
	
	static final int NO_KEY_DEFINED = -0x6FFFFFFF;
	
	/**
	 * The header holds six marker bytes and a two-byte little-endian slot count, followed by four
	 * bytes per slot, so three slots need 8+3*4 = 20 bytes.
	 */
	static final int RECORD_STORE_HEADER_LENGTH = 8;
	
	static final int SCREEN_DEBUG_LOG_SIZE = 128;
	
	static final int BOXAL_GENERIC_AUDIO_FLAG_USE_MIDI=3;
	static final int BOXAL_GENERIC_AUDIO_SFX_HIGH=1;
	static final int BOXAL_GENERIC_AUDIO_SFX_LOW=2;
	static final int BOXAL_GENERIC_AUDIO_EMPTY_SOUND=-1;
	
	static final boolean BOXAL_ENABLE_DEBUG_OUTPUT_TO_SYSTEMOUT = false;
	
	// This displays the debug messages in game. 
	static final boolean BOXAL_ENABLE_DEBUG_OUTPUT_TO_SCREEN = false;
	
	static final int MIN_TIME_BETWEEN_SOUNDS = 1500;
	
	static boolean thread_retrigger = false;
	
	/**
	 * Set by the first constructor call only; later instances leave it unchanged.
	 */
	public static BoxALApplication made_BoxALApplication=null;
	
	/** Height of the screen
	 * 
	 */
	static int fullScreenHeight=0;
    /** Width of the screen
     * 
     */
	static int fullScreenWidth=0;
	
	/**
	 * Full screen size minus the emulated command bar while either command string is set; see
	 * setRenderableSize.
	 */
	static int renderableHeight=0;
	static int renderableWidth=0;

	static int lastFrameDuration=0;

	static long timeSuspended=0;
	
	private static long BOXAL_GENERIC_AUDIO_timeOfLastSFXCall=-1;
	
	
	static int BOXAL_GENERIC_AUDIO_mp2beeps_maximum_pitch=100;
	static int BOXAL_GENERIC_AUDIO_mp2beeps_minimum_pitch=30;
	static int BOXAL_GENERIC_AUDIO_mp2beeps_minimum_duration=200;
	static int BOXAL_GENERIC_AUDIO_mp2beeps_volume=64;

	/**
	 * playSound in alert mode plays type 0 for even effect indexes and type 1 for odd ones; both
	 * start as INFO.
	 */
	static AlertType 
	BOXAL_GENERIC_AUDIO_AlertType0 = 
		AlertType.INFO;
	static AlertType 
	BOXAL_GENERIC_AUDIO_AlertType1 = 
		AlertType.INFO;
	
	/**
	 * Index into this array is the dialect; bab_init appends "." and the tag to the babble file
	 * name, and bab_locale matches locales against it.
	 */
	public static final String[] babble_languages = {"en-GB", "fr-FR", "de-DE", "it-IT", "es-ES"};
	
	/**
	 * Rows are string ids 0 to 2 and columns follow babble_languages, so bab(2) with dialect 3
	 * gives the Italian exit label.
	 */
	static final String[][] babble_szSource = {
		{"ENGLISH", "FRAN\u00c7AIS", "DEUTSCH", "ITALIANO", "ESPA\u00d1OL"},
		{"Select", "S\u00e9lect.", "Ausw.", "Selez.", "Selec."},
		{"Exit", "Quitter", "Beenden", "Esci", "Salir"}
	};
	
	/**
	 * babdata holds the whole string block after its length prefix; bab resets babdis to the start
	 * of it before each lookup.
	 */
	static byte[] babdata;
	protected static DataInputStream babdis;

	static boolean BoxALbuymoreForceOff = false;
	
	static boolean generic_build_nocreateRGBimage = false;
	static boolean 
	generic_build_callIntIgnoreHideNotify = false;
	static boolean generic_build_callIntViaStartApp = false;

	/**
	 * Default raw codes; they match the negative cases handled in gameAction and produced by
	 * mapInputKeyToDefinesAccordingToAutoProperies.
	 */
	static int KEY_UP=-1;
	static int KEY_LEFT=-3;
	static int KEY_RIGHT=-4;
	static int KEY_DOWN=-2;
	static int KEY_FIRE=-5;
	
	static boolean bEnableTouch=false;
	
	static boolean pointerHasSupport = false;
	static boolean pointerHasMotionWhilePressed = false;
	static boolean pointerHasMotionFull = false;
	static boolean pointerHasWheel = false;	
	static int pointerNumButtons = 1;
	
	static int pointerX = -1;
	static int pointerY = -1;
	
	static int pointerYoffset = 0;

	static boolean paintedthisframe=false;
	
	static boolean buffer_is_safe = true;
	
	static long repaint_co=0;
	
	/**
	 * Cached copy of the header record; null means it has not been read, and the slot helpers call
	 * readSaveHeader lazily on null.
	 */
	static byte[] recordStoreHeader = null;
	/**
	 * Set by storeIDOfRecord; saveData writes the header back to the store when it is set.
	 */
	static boolean need_to_save_header = false;

	
	/**
	 * Open record store, or null when closed; openRecStore and closeRecStore are the only places
	 * that change it.
	 */
	static RecordStore iRecordStore = null;
	
	static int iRecordStoreCount=0;

		
	static int HEADER_RECORD_ID=HEADER_RECORD_ID_NOT_SET;

	static int BOXAL_SK_LEFT = 0x00004;
	static int BOXAL_SK_RIGHT = 0x00001;
	static int BOXAL_SK_LEFT_PR = 0x00001;
	static int BOXAL_SK_RIGHT_PR = 0x00002;
	

	static int emulatedCommandBarColour=0xC0C0C0;
	static int emulatedCommandBarTextColour=0x0000FF;
	static int emulatedCommandBarTextOutlineColour=0x000000;
	static BoxFont emulatedCommandBarPreferedFont=null;

	/**
	 * Default only; emulatedCommandBarSetSizes and setEmulatedCommandBarPreferedFont recompute it.
	 */
	static int emulatedCommandBarHeight=12; // Default
	static String emulatedCommandString1=null;
	static String emulatedCommandString2=null;

	static BoxImage emulatedCommandBarBoxImage=null;
	static boolean emulatedCommandBarBoxImageTileOrCentre=false;
	

	/**
	 * autoPropKeyCode is indexed by game-action number (1 up, 2 left, 3 left softkey, 4 right
	 * softkey, 5 right, 6 down, 8 fire); the numeric tables hold digits 0-9, then star at 10 and
	 * pound at 11.
	 */
	static int[] autoPropKeyCode = null;
	static int[] autoPropNumKeyCode = null;
	static int[] autoPropAltNumKeyCode = null;

	static final int SOUND_EMPTY = -1;
	static final int SOUND_NO_TUNE_PLAYING = -1;
	/**
	 * -1 passed to Player.setLoopCount means loop without end; SOUND_DO_NOT_LOOP plays once.
	 */
	static final int SOUND_KEEP_LOOPING = -1;
	static final int SOUND_DO_NOT_LOOP = 1;
	
	/**
	 * getSoundMimeType gives a MIME string only for MIDI, WAV, MP3 and AMR; the other types map to
	 * null.
	 */
	static final int SOUND_TYPE_MIDI = 1;
	static final int SOUND_TYPE_QCP = 2;
	static final int SOUND_TYPE_PMD = 3;
	static final int SOUND_TYPE_WAV = 4;
	static final int SOUND_TYPE_MP3 = 5;
	static final int SOUND_TYPE_AMR = 6;
	static final int SOUND_TYPE_AU = 7;
	static final int SOUND_TYPE_MMF = 8;
	static final int SOUND_TYPE_OTT = 9;
	static final int SOUND_TYPE_M2BL = 10;
	
	/** A temporary object for storing the filenames of the
	 * corresponding sound effects.
	 */
	static String[] soundFileNames = null;
	
	/**
	 * One player per sound index; loadSounds sizes it, LoadSound fills a slot and UnloadSound
	 * closes and clears it.
	 */
	static Player[] fxPlayer = null;
	/**
	 * Last effect started by playSoundTimer, -1 when none; tunes are tracked apart in
	 * numberOfTunePlaying.
	 */
	public static int lastsoundplayed = -1;
	static int numberOfTunePlaying = SOUND_NO_TUNE_PLAYING;
	static long nextSoundAllowedAt=-1;
	
	static final AlertType[] alrts = { 
		AlertType.INFO, 			// #0
		AlertType.WARNING, 			// #1
		AlertType.ERROR, 			// #2
		AlertType.ALARM, 			// #3
		AlertType.CONFIRMATION		// #4
	};
	
	static int[] nV = new int[4];
	/**
	 * Set by checkForceLocale when en-GB is marked available because the language list names
	 * en-US.
	 */
	static boolean bEnGBUSswapped = false;
	
	/**
	 * Column into babble_szSource and index into babble_languages chosen by bab_init.
	 */
	static byte babdialect = 0;
	
	static String[] SCREEN_DEBUG_LOG = new String[SCREEN_DEBUG_LOG_SIZE];
	static int screen_debug_log_pointer = 0;
	static int debugLogDisplayStatus = 0;
	static int debugLogDisplayStart = 0;
	static int debugLogDisplayX = 0;
	static int debugLogDisplayXIncrem = 16;
	
	static int MAX_DEBUG_LOG_DISPLAY_LINES = 0;
	static final Font debugLogFont = 
		Font.getFont(
				Font.FACE_SYSTEM, 
				Font.STYLE_PLAIN, 
				Font.SIZE_SMALL);
	static int debugLogFontH = 16;
	static final int MAX_DEBUG_LOG_DISPLAY_STATUS=1;
	
	static long time_of_hashkey=-1;

	
	/**
	 * Master switch checked by playSound and playSoundTimer; setSoundOn stops every player before
	 * changing it.
	 */
	static boolean _isSoundOn = false;
	
	private static byte[] tuneData = null;
	
	
    static final byte[] click_mid = 
    {
    	0x4D,0x54,0x68,0x64,0x00,0x00,0x00,0x06,0x00,0x01,0x00,0x02,0x00,0x78,0x4D,0x54,
    	0x72,0x6B,0x00,0x00,0x00,0x19,0x00,(byte)0xFF,0x58,0x04,0x04,0x02,0x18,0x08,0x00,(byte)0xFF,
    	0x59,0x02,0x00,0x00,0x00,(byte)0xFF,0x51,0x03,0x09,0x27,(byte)0xC0,0x00,(byte)0xFF,0x2F,
    	0x00,0x4D,0x54,0x72,0x6B,0x00,0x00,0x00,0x29,0x00,(byte)0xFF,0x21,0x01,0x00,
    	0x00,(byte)0xC0,0x73,0x00,(byte)0xB0,0x07,0x7F,0x00,(byte)0x90,0x42,0x64,0x00,0x43,0x64,
    	0x00,0x45,0x64,0x00,0x3F,0x64,0x2C,0x3F,0x00,0x00,0x42,0x00,0x00,0x43,
    	0x00,0x00,0x45,0x00,0x00,(byte)0xFF,0x2F,0x00
    };
    

	static Player generic_build_sfx = null;

	/**
	 * Integer.MIN_VALUE, returned by getAppValue when the property is missing or empty.
	 */
	static final int NO_VALUE_SET = -0x80000000;
	
	static final boolean USE_DATAINPUTSTREAM = false;
	static final boolean USE_ARRAYCOPY = true;
	static final boolean DONT_CLOSE_INPUTSTREAM = false;
	
	static final boolean FILE_CACHE_ALWAYS_ON = false;
	static final boolean FILE_CACHE_ALWAYS_OFF = false;

	static final boolean DEBUG_MSG = 
		BOXAL_ENABLE_DEBUG_OUTPUT_TO_SYSTEMOUT | BOXAL_ENABLE_DEBUG_OUTPUT_TO_SCREEN;
	
	/**
	 * Base name of the asset file; the segment letter 'A', 'B', ... is appended to open each part.
	 */
	private static String images_fname = null;
	/**
	 * 256-byte window of the streamed file; fileReadBlockContains is the file offset of its first
	 * byte, so fileInputPointer-fileReadBlockContains is the position inside the window.
	 */
	private static byte[] fileReadBlock = null;
	private static int fileReadBlockContains = -1;
	private static boolean fileIsOpen = false;
	/**
	 * In cache mode the whole asset file is copied here, and disread_new reads straight from it.
	 */
	public static byte[] fileBuffer = null;
	/**
	 * Logical read position in the whole file; disskip moves it without I/O, and disread_new
	 * fetches whatever blocks the new position needs.
	 */
	public static int fileInputPointer = 0;
	public static boolean fileCacheOn = false;
	/**
	 * When true, disclose leaves the stream and block window in place.
	 */
	static boolean keep_file_open = false;
	private static boolean header_been_read = false;
	public static int sizeOfAssetFile = -1;
	public static int numberOfAssets = -1;
	public static int numberOfPalettes = -1;
	/**
	 * Absolute file offset of each asset, built by initialiseAssetManager;
	 * paletteOrTypeForThisAsset holds the matching type or palette byte.
	 */
	public static int[] pointerToAssetInFile = null;
	public static byte[] paletteOrTypeForThisAsset = null;
	
	/**
	 * Set by loadAsset: the asset's info byte, its length, and where its data starts in the array
	 * that was returned.
	 */
	static short loadAsset_info;
	static int loadAsset_len;
	static int loadAsset_offset;

	public BoxALApplication() {
		DebugOut(GENERAL_BOXALINTERNAL_DEBUG_ID, "BoxALApp.paint()");
		if (made_BoxALApplication==null) {
			made_BoxALApplication = this;
			// The canvas is fetched, and so initialised, before the size branch, even when the
			// size is forced.
			BoxALCanvas hc = getBoxALCanvas();
			if (BoxALMidlet.bInfForceSize) {
				fullScreenWidth = BoxALMidlet.iInfForcedWidth;
				fullScreenHeight = BoxALMidlet.iInfForcedHeight;
			}
			else if (!BoxALMidlet.bInfUseAlternateSizeDetect) {
				fullScreenHeight = hc.getHeight();
				fullScreenWidth = hc.getWidth();
			}
			else if (BoxALMidlet.iInfSizeDetectMethod==2) {
			}
			// Needs fullScreenHeight set first, because the bar height and renderable height are
			// derived from it.
			emulatedCommandBarSetSizes();
		}
	}

	/**
	 * The body is empty, so every DebugOut call in this class has no effect.
	 */
	static void DebugOut(int level,String s) {
	}

	static void DisplayMem() {
	}

	/**
	 * Clamps a tone to the midlet limits before Manager.playTone: with iInfMaxPitch 100 a
	 * frequency of 120 becomes 100, and a negative maximum turns that upper clamp off. Pitch and
	 * duration always have their minimum applied; any exception from playTone is dropped.
	 */
	static void GenericAudioDoTone( int frequency, int duration, int volume ){
		if (BoxALMidlet.iInfMaxPitch>=0
			&&
			frequency>BoxALMidlet.iInfMaxPitch) {
			frequency = BoxALMidlet.iInfMaxPitch;
		}
		if (frequency<BoxALMidlet.iInfMinPitch) {
			frequency = BoxALMidlet.iInfMinPitch;
		}
		if (duration<BoxALMidlet.iInfMinDuration) {
			duration = BoxALMidlet.iInfMinDuration;
		}
		if (BoxALMidlet.iInfBeepVolume>=0
			&&
			volume>BoxALMidlet.iInfBeepVolume) {
			volume = BoxALMidlet.iInfBeepVolume;
		}		
		try {
			Manager.playTone( frequency, duration, volume );
		} catch (Exception e) {
		}
	}
	static void LoadSound(int i) {
		LoadSound(i, null, 0);
	}
	/**
	 * With data null the sound comes from the file named in soundFileNames, its type taken from
	 * the extension; otherwise the given bytes are played as the given type. fxPlayer must already
	 * be allocated, because a null array makes the store throw and the catch only logs.
	 */
	static void LoadSound(int i, byte[] data, int type) {
		DebugOut(1, "LoadSound(" + i + ")");
		try
		{
			if (data==null) {
				String soundfile = "/" + soundFileNames[ i];
				
				DebugOut(1, "soundfile = " + soundfile);
				int t = SOUND_EMPTY;

				if (soundfile.endsWith(".mid")) {
					DebugOut(1, "soundfile.endsWith(.mid)");
					t = SOUND_TYPE_MIDI;
				}
				if (soundfile.endsWith(".wav"))
				{
					DebugOut(1, "soundfile.endsWith(.wav)");
					t = SOUND_TYPE_WAV;
				}
				if (soundfile.endsWith(".mp3")) t = SOUND_TYPE_MP3;
				if (soundfile.endsWith(".amr"))	t = SOUND_TYPE_AMR;

				// An unknown extension returns before any player is made, so that slot stays as it
				// was.
				if (t == SOUND_EMPTY) {
					DebugOut(1, "Unknown MIME type");
					return;
				}
				if (fxPlayer == null)
				{
					DebugOut(1, "fxPlayer == null");
				}
				String mime = getSoundMimeType(t);
				
				InputStream is = 
					c2ma.android.J2MEProxy.getStream(soundfile);
				if (is==null) {
					DebugOut(1, 
							"is==null from "+soundfile);
				}
				fxPlayer[i] = Manager.createPlayer(is, mime);
				DebugOut(1, "fxPlayer["+i+"] = ");
				if (fxPlayer[i]==null) {
					DebugOut(1, "NULL");
				}
				else {
					DebugOut(1, " NOT NULL");
				}
			}
			else {
				
				ByteArrayInputStream bis =
					new ByteArrayInputStream(
							data
					);				
				fxPlayer[i] = 
					Manager.createPlayer(
							bis,
							getSoundMimeType(type));	
			}
			
			// Realizing now moves the cost of resource setup from the first start to load time.
			if (
				BoxALMidlet.bInfSoundRealize
			) {
				fxPlayer[i].realize();
			}
		}
		catch (Exception e)
		{
			DebugOut(1, "load error "+e);
		}
		DebugOut(1, "load ok");
	}
	
	/**
	 * Closing frees the player, and clearing the slot makes the next LoadSound build a new one.
	 */
	static void	UnloadSound (int i)
	{
		if (fxPlayer[i] != null) 
		{
			fxPlayer[i].close();
			fxPlayer[i] = null;
		}
	}
	
	/**
	 * Vibration runs only while the bInfVibration flag is false.
	 */
	static void Vibrate(int duration) {
		if (
			!BoxALMidlet.bInfVibration
		) {
			BoxALCanvas.getDisplay().vibrate(duration);
		}
	}
	
	static void activateCommandBar(String s1,String s2){
	    int ie_bh_dt_name = BOXAL_SK_LEFT;
	    int ie_bh_dt_input_mode = BOXAL_SK_RIGHT;
	    
	    int ie_bh_dt_input_mode_punc = BOXAL_SK_LEFT_PR;
	    int ie_bh_dt_input_mode_upper = BOXAL_SK_RIGHT_PR;
		// The strings are stored only when a canvas exists; a null string hides that side, and
		// when both are null the bar no longer reduces the renderable height.
		BoxALCanvas hc = getBoxALCanvas();
		if (hc==null) {
			DebugOut(GENERAL_BOXALINTERNAL_DEBUG_ID,
					"activateCommandBar - ("+
					"hc==null) ");
		}
		else {
			emulatedCommandString1 = s1;
			emulatedCommandString2 = s2;
			setRenderableSize();
		}
	}
	
	/**
	 * Does nothing if at least number slots exist. Otherwise it builds a new header, with every
	 * existing slot id replaced by -1, and writes it. For number 3 the array is 20 bytes with
	 * count bytes 3 and 0.
	 */
	static boolean allocateSaveSlots(int number){
		boolean result = false;
		if (getSaveSlotCount()>=number) {
			result = true;
		}
		else {
			DebugOut(RMS_DEBUG_ID, "allocateSaveSlots("+number+")");
			openRecStore();
			if (iRecordStore != null) {
				recordStoreHeader = 
					new byte[RECORD_STORE_HEADER_LENGTH+(number<<2)];
				{
					recordStoreHeader[0] = (byte)('H');
					recordStoreHeader[1] = (byte)('o');
					recordStoreHeader[2] = (byte)('a');
					recordStoreHeader[3] = (byte)('l');
					recordStoreHeader[4] = (byte)('H');
					recordStoreHeader[5] = (byte)('d');
					recordStoreHeader[6] = 
						makeSignedByte(number&0xFF);
					recordStoreHeader[7] = 
						makeSignedByte((number>>8)&0xFF);
					for (int i = RECORD_STORE_HEADER_LENGTH;
						i < recordStoreHeader.length;
						i++
					){
						// Each id byte of -1 makes getIDOfRecord read 0xFFFFFFFF, which is -1 and
						// marks the slot empty.
						recordStoreHeader[i]= -1;
					}
				}
				storeRMSHeader();
				closeRecStore();
				result = true;
			}
		}
		return result;
	}
	

	/**
	 * Returns the string for an id, or null on any failure, including a negative id or a string
	 * block that was never loaded.
	 */
	public static String bab(int id) {
		
		try {
			
			String result = null;
			if (id<=babble_source_end) {
				result = babble_szSource[id-babble_source_start][babdialect];
			}
			else { /* READ OFF LINE */
				// Offline ids start at babble_source_end+1, so id 5 becomes index 2; the reset
				// goes back to offset 0, the skip moves to the four-byte entry at offset 8, and
				// the int read there gives how far to skip past that entry.
				id -= (babble_source_end+1);
				babdis.reset();
				babdis.skip(id<<2);
				int uid = babdis.readInt();
				babdis.skip(uid);
				// Two bytes are skipped after the offset before readUTF reads its own
				// length-prefixed string.
				babdis.skip(2);
				result = babdis.readUTF();

			}
			
			return result;
			
		} catch(Throwable tc) {
			int id1 = id;
			{
				DebugOut(GENERAL_BOXALINTERNAL_DEBUG_ID, "Couldn't find word "+id1+" "+tc);
			}
		}
		return null;
	}
		
	public static void bab_init( String szBab, 
									    String szLoc,
									    int iLanguage )
	{

	DebugOut(GENERAL_BOXALINTERNAL_DEBUG_ID, "bab_init(String szBin, String szLocale, int idxDialect)");
	DisplayMem();
			
		// Read the file in!
		DebugOut(GENERAL_BOXALINTERNAL_DEBUG_ID, " bab_init B");
		try
		{
			int read = 0;
			// A negative language asks for the locale, and a locale with no match falls back to
			// dialect 0.
			if (iLanguage<0)
			{
				iLanguage = bab_locale(szLoc);
				if (iLanguage == -1) {
					iLanguage= 0;
				}
			}
			DebugOut(GENERAL_BOXALINTERNAL_DEBUG_ID, " bab_init C");
			// The mask drops the 0x8000 partial-match flag from bab_locale: "fr-CA" gives 0x8001,
			// which becomes dialect 1.
			babdialect = (byte)(iLanguage & 0x7FFF);
			DebugOut(GENERAL_BOXALINTERNAL_DEBUG_ID, " bab_init D");
			InputStream is = c2ma.android.J2MEProxy.getStream(szBab+"."+babble_languages[babdialect]);
			DebugOut(GENERAL_BOXALINTERNAL_DEBUG_ID, " is = c2ma.android.J2MEProxy.getStream("+szBab+"."+babble_languages[babdialect]+");");

			DebugOut(GENERAL_BOXALINTERNAL_DEBUG_ID, 
					" bab_init E");
			DebugOut(GENERAL_BOXALINTERNAL_DEBUG_ID, 
					" bab_init J");
			if (is==null) {
				DebugOut(GENERAL_BOXALINTERNAL_DEBUG_ID, 
						" is IS NULL");
			}
			else {
				DebugOut(GENERAL_BOXALINTERNAL_DEBUG_ID, 
						" is NOT NULL");
			}
			
			DataInputStream dis =
				new DataInputStream(
					is
				);
			DebugOut(GENERAL_BOXALINTERNAL_DEBUG_ID, 
					" bab_init K");
			if (is==null) {
				DebugOut(GENERAL_BOXALINTERNAL_DEBUG_ID, 
						" dis IS NULL");
			}
			else {
				DebugOut(GENERAL_BOXALINTERNAL_DEBUG_ID, 
						" dis NOT NULL");
			}
			// The file starts with a four-byte length; the loop keeps reading because one read may
			// return fewer bytes than requested.
			int l = 
				dis.readInt();
			DebugOut(GENERAL_BOXALINTERNAL_DEBUG_ID, 
					" bab_init L");
			babdata = new byte[l];
			DebugOut(GENERAL_BOXALINTERNAL_DEBUG_ID, 
					" bab_init M");
			do {
				DebugOut(GENERAL_BOXALINTERNAL_DEBUG_ID, 
						" bab_init N");
				read+=
					dis.read(
							babdata, 
							read, 
							l-read);				
			} while (read<l);
			DebugOut(GENERAL_BOXALINTERNAL_DEBUG_ID, 
					" bab_init O");
		}
		catch( Throwable tc )
		{
			DebugOut(GENERAL_BOXALINTERNAL_DEBUG_ID, 
					"ERROR: Couldn't load babble file."+tc);
		}	
		// Runs even after a load failure; a null babdata leaves babdis as it was.
		if (babdata != null) {
			babdis = new DataInputStream(
				new ByteArrayInputStream(babdata)
			);
		}
		
		gc();
		DebugOut(GENERAL_BOXALINTERNAL_DEBUG_ID, 
				"bab_init DONE");
	}
	
	
	/** Returns the index in babble_languages matching the locale, or -1.
	A match on the language part only is returned with 0x8000 set.
	If no locale is given the device locale is used.
	*/
	public static int bab_locale(String aLocale)
	{
		if (aLocale==null) {
			try {
				aLocale = c2ma.android.J2MEProxy.getProperty("microedition.locale");
			} catch (Exception e) { aLocale = null; }
		}
		if (aLocale != null) {
			int n = babble_languages.length;
			int result = -1;
			// search through the array, searching for the contained
			// locale
			for( int iLang = 0; iLang < n; iLang++ )
			{
				// The first pass needs the whole tag to match, ignoring case.
				if( 0 == babble_languages[ iLang ].toLowerCase().compareTo( aLocale.toLowerCase() ) ) 
				{			
					result = iLang;
					break;
				}
			}
			// The second pass compares only the first two letters: "de-AT" matches index 2 and
			// returns 2|0x8000.
			if (result==-1) {
				for( int iLang = 0; iLang < n; iLang++ )
				{
					if( 
						0 == babble_languages[ iLang ].toLowerCase().substring(0,2).compareTo( aLocale.toLowerCase().substring(0,2) )
					) 
					{		
						result=iLang | 0x8000;
						break;
					}
				}
			}
			return result;
		}	
		return -1;
	}
	    
	/**
	 * Marks each language whose tag appears in the C2M-LangList property and counts them. It
	 * returns that index when exactly one is available, and -1 otherwise. An empty or unmatched
	 * list marks every language available. Example: "it-IT" gives 3, and "fr-FR,de-DE" gives -1.
	 */
	public static int checkForceLocale() {
		gc();
		int n = babble_languages.length;	
		gc();
		langAvailable = new boolean[n];
		gc();
		numLanguagesAvailable=0;

		String lals = getAppProperty("C2M-LangList");

		int result;
		int possDef = -1;
		// getAppProperty turns a missing property into "", so this test passes whenever the midlet
		// exists.
		if (lals!=null)
		{
			for( int iLang = 0; iLang < n; iLang++ )
			{
				if( lals.indexOf( babble_languages[ iLang ] )>=0 ) 
				{		
					langAvailable[ iLang ] = true;
					numLanguagesAvailable++; 
					possDef = iLang;
				}
				else if(
					(babble_languages[ iLang ].compareTo("en-GB")==0
					&&
					(lals.indexOf("en-US")>=0)
					)
					||
					(babble_languages[ iLang ].compareTo("en-US")==0
					&&
					(lals.indexOf("en-GB")>=0)
					)
				){
					bEnGBUSswapped=true;
					langAvailable[ iLang ] = true;
					numLanguagesAvailable++; 
					possDef = iLang;	
					
				}
			}
		}
		if (numLanguagesAvailable==1) {
			result = possDef;
		}
		else {
			
			if ( numLanguagesAvailable==0
			) {
				numLanguagesAvailable = n;
				for( int iI = 0; iI < n; iI++ )
				{
					langAvailable[ iI ] = true;
				}
			}
			result = -1; 
		}
		return result;
	}

	
	static void clearAllKeyTriggers() {
		BoxALCanvas.currentgamekeytriggers = 0;
	}
	static void clearGameKeyTrigger(int i) {
		// Subtracting from Integer.MAX_VALUE clears bit i and bit 31: for i 3 the mask is
		// 0x7FFFFFF7.
		BoxALCanvas.currentgamekeytriggers&= 
			Integer.MAX_VALUE-(1<<i);
	}
	
	static void closeRecStore() {
		DebugOut(RMS_DEBUG_ID, "closeRecStore");
		try {
			// If closing throws, the next line is skipped and the reference is kept.
			if (iRecordStore != null) {
				iRecordStore.closeRecordStore();
			}
			iRecordStore = null;
		} catch (Exception e) {
			DebugOut(GENERAL_BOXALINTERNAL_DEBUG_ID, 
					"closeRecStore FAILED "+e);
		}
	}
	
	public static String dictionary(int i) {
		return bab(i);
	}
	
	/**
	 * Asset reads end here; with keep_file_open set, the stream and block window stay for the next
	 * disopen.
	 */
	public static void disclose() {
		if (!keep_file_open) {
			diskill();
		}
	}
	/**
	 * Closing the stream and clearing fileIsOpen makes the next disopen start streaming again from
	 * segment 'A'.
	 */
	public static void diskill() {
		if (fileInputStream != null) {
			try {
				fileInputStream.close();
			} catch (Exception e) {}
		}
		fileInputStream = null;
		fileReadBlock = null;
		fileIsOpen = false;
		gc();
	}
	
	static final int fileReadBlockSize=256;
	
	/**
	 * Rewinds the asset reader to offset 0. An open stream only gets its pointer reset. In stream
	 * mode the state is set so the first read opens segment 'A'. In cache mode the whole file is
	 * loaded once into fileBuffer, whose size comes from its first three bytes.
	 */
	public static void disopen() {
		if (!fileCacheOn && fileIsOpen) {
			fileInputPointer = 0;
		}
		else if (!BoxALMidlet.bInfFileCacheAlwaysOn && !fileCacheOn && fileIsOpen) {
			fileInputPointer = 0;
		}
		else {
			if (!BoxALMidlet.bInfFileCacheAlwaysOn && !fileCacheOn) {
				// Streamed reading: the first disread_new moves on to segment 'A'
				fileReadBlockContains = -fileReadBlockSize;
				segmentNumberBeingRead = -1;
				segmentReadPointer = 1048576;
				segmentNameBeingRead = '@';
				fileIsOpen = true;
				if (fileReadBlock==null) {
					fileReadBlock = new byte[fileReadBlockSize];
				}
				try {
					fileInputStream.read(fileReadBlock);
				} catch (Exception e) {}
			}
			else if (fileBuffer==null) {
				if (fileReadBlock==null) {
					fileReadBlock = new byte[fileReadBlockSize];
				}
				segmentNumberBeingRead=0;
				segmentReadPointer=0;
				segmentNameBeingRead='A';
				
				InputStream fis =null;
				fis =
					c2ma.android.J2MEProxy.getStream(images_fname+segmentNameBeingRead);				
				// Six is only a starting bound so the loop runs once; the first block then
				// supplies the real size.
				sizeOfAssetFile=6;
				try {
					fileInputPointer = 0;					
					int firstBlock=0;
					while (fileInputPointer<sizeOfAssetFile) {						
						// Segment parts are exactly 1048576 bytes, so the switch to the next
						// letter happens after 4096 full blocks.
						if (segmentReadPointer==1048576){
							segmentNumberBeingRead++;
							segmentReadPointer=0;
							segmentNameBeingRead++;
							fis.close();
							fis =
								c2ma.android.J2MEProxy.getStream(images_fname+segmentNameBeingRead);	
						}
						int readCount = fis.read(fileReadBlock);
						if (readCount<0) {
							break;
						}
						if (firstBlock==0) {
							// A 24-bit little-endian size: first bytes 0x10, 0x00, 0x01 give
							// 16+65536 = 65552.
							sizeOfAssetFile 
								= makeUnsignedByte(fileReadBlock[0])
								+ 
								(makeUnsignedByte(fileReadBlock[1])<<8)
								+
								(makeUnsignedByte(fileReadBlock[2])<<16);

							fileBuffer=new byte[sizeOfAssetFile];
							firstBlock=1;
						}
						
						// The last block may be partial, so the copy is clipped to the bytes left
						// in fileBuffer and the pointers advance by the bytes actually read.
						int copyThis = Math.min(readCount, sizeOfAssetFile-fileInputPointer);
						
						System.arraycopy(
								fileReadBlock, 
								0, 
								fileBuffer, 
								fileInputPointer, 
								copyThis);
						segmentReadPointer+=readCount;

						fileInputPointer+=readCount;
					}					
					fis.close();
				} catch (Exception e) {
					e.getMessage();
				}
			}
			// Both modes end at offset 0, so a following disskip is an absolute seek.
			fileInputPointer = 0;
		}
	}
	/**
	 * Absolute seek: rewinds, then moves the logical pointer to moveTo.
	 */
	public static void disopen(int moveTo) {
		disopen();
		disskip(moveTo);
	}
	/**
	 * Returns the next byte as 0 to 255 through a one-byte buffer shared with other calls.
	 */
	public static int disread() {
		disread_new(disread_buff1);
		return (disread_buff1[0])&0xFF;
	}

	public static byte[] disread( byte[] space_to_fill) {
		if (space_to_fill!=null) {
			disread_new(space_to_fill);		
		}
		return space_to_fill;
	}

	/**
	 * Fills the array from the logical pointer. The cache path copies from fileBuffer. The stream
	 * path first positions the 256-byte window over the target, which may mean reopening from the
	 * start or moving to later segments. It then copies block by block, advancing the pointer by
	 * each amount copied.
	 */
	public static void disread_new( byte[] space_to_fill) {
				
		int fillSize = space_to_fill.length;
		int fillOffset = 0;
		int readsize = fillSize;
		if (
			fileCacheOn ||
			BoxALMidlet.bInfFileCacheAlwaysOn
		) {
			// Past the end of the file the cache path returns and leaves the array unchanged.
			if (fileInputPointer<sizeOfAssetFile) {
				System.arraycopy(fileBuffer, fileInputPointer, space_to_fill, 0, fillSize);
				fileInputPointer+=readsize;
			}
			return;
		}
		
		int blockReadPointer = fileInputPointer-fileReadBlockContains;
		// A negative offset means the target lies before the window; streams only move forward, so
		// the file is reopened and read again from the start with the pointer restored.
		if (blockReadPointer<0) {
			int temp = fileInputPointer;
			diskill();
			disopen();
			fileInputPointer=temp;
			blockReadPointer = fileInputPointer-fileReadBlockContains;
			fillOffset=0;
		}
		
		do {
			if (blockReadPointer>=fileReadBlockSize) {
				// temp is the target's offset inside the current segment: bytes already read from
				// it, plus how far the target lies past the window's end.
				int temp = 
					segmentReadPointer+blockReadPointer-fileReadBlockSize;  
				// Target in a later segment. Example: at the end of 'A' with the window at 1048320
				// and target 1048580, temp becomes 4 and the window is set to 1048320 so that one
				// read of 'B' covers 1048576 to 1048831, and copying starts at position 4.
				if (temp>=1048576) {
					temp-=1048576;
					fileReadBlockContains+=
						(1048576-segmentReadPointer + fileReadBlockSize); /* No of bytes needed to complete */
					segmentNumberBeingRead++;
					segmentNameBeingRead++;
					// Each further whole segment the target skips adds 1048576 to the window
					// offset and moves the letter on.
					while (temp>=1048576) {
						temp-=1048576;
						fileReadBlockContains+=1048576;
						segmentNumberBeingRead++;
						segmentNameBeingRead++;
					}
					
					fileReadBlockContains-=fileReadBlockSize; /* Avoids counting all the full blocks */
					blockReadPointer = fileInputPointer-fileReadBlockContains; /* this is the residue pointer */
					segmentReadPointer=0;
					
					
					try			
					{	
						if (fileInputStream!=null) {
							fileInputStream.close();
						}
					} 
					catch (Exception e) {}
					
					fileInputStream=c2ma.android.J2MEProxy.
						getStream(images_fname+
						segmentNameBeingRead);
					
						
				}

				// Reads repeat until the target falls inside the block just read; a failed read
				// ends the call without advancing the counters, leaving the rest of the target
				// unfilled.
				do {
					try			
					{
						fileInputStream.read(fileReadBlock);
						fileReadBlockContains+=fileReadBlockSize;
						blockReadPointer-=fileReadBlockSize;
						segmentReadPointer+=fileReadBlockSize;

					} catch (Exception e) {
						return;
					}
				} while (blockReadPointer>=fileReadBlockSize);
			}

			// Copies up to the window's end; when more is needed the outer loop runs again and the
			// window advances by one block.
			int copyThis = Math.min(readsize, (fileReadBlockSize-blockReadPointer));
			System.arraycopy(
					fileReadBlock, 
					blockReadPointer, 
					space_to_fill, 
					fillOffset, 
					copyThis);
			readsize-=copyThis;

			blockReadPointer+=copyThis;
			fillOffset+=copyThis;
			fileInputPointer+=copyThis;
		} while (readsize>0);
	}

	
	public static short[] disread_unsigned_bytes( int length) {
		return disread_unsigned_bytes(new short[length]);
	}

	public static short[] disread_unsigned_bytes( short[] result)
	/* This reads a series of unsigned bytes,
	 * They are coded as shorts because unsigned 
	 * code in java is not well supported
	 * If bytes are needed as signed use disread( byte[] )
	 */
	{	
		if (result!=null) {
			byte[] cloaks = new byte[result.length];
			
			cloaks = disread(cloaks);
			
			// Masking turns each signed byte into 0 to 255, so -1 becomes 255.
			for (int xx = 0; xx < result.length; xx++)					
			{											
				short s1 = cloaks[xx];											
				
				s1 = (short)(s1&0xFF);
				
				result[xx]=s1;									
			}
		}
		return result;
	}
	private static byte[] disread_buff2 = new byte[2];
	private static byte[] disread_buff1 = new byte[1];
	/**
	 * Reads two bytes little-endian: 0x34 then 0x12 gives 0x1234, which is 4660.
	 */
	public static int disread_ushort() {
		disread_new(disread_buff2);

		int temp =(disread_buff2[0]&0xFF)|
				((disread_buff2[1]&0xFF)<<8);
		
		return temp;
	}
	
	/**
	 * Only moves the pointer; disread_new handles forward gaps by reading blocks and backward ones
	 * by reopening.
	 */
	public static void disskip(int i) {
		fileInputPointer+=i;
	}

	/**
	 * Debug log drawing is not active here: this returns false and the related methods do nothing.
	 */
	static boolean drawDebugLog(Graphics g) {
		return false;
	}
	
	static void drawDebugLog_bg(Graphics g) {
	}
	
	static void drawDebugLogInit() {
	}
	
	
	static boolean drawDebugLogKeyCheck(int keyCode) {
		return false;
	}
	
	/**
	 * Draws the emulated softkey bar in a clip strip at the bottom of the screen, but only when a
	 * label is set. A background image is drawn centred at the bottom, otherwise a filled
	 * rectangle. Labels are inset by width/32, so a 240-pixel screen places them at x 7 and x 233.
	 */
	static void drawEmulatedCommandBar(Graphics g){
		String s1 = emulatedCommandString1;
		String s2 = emulatedCommandString2;
	if (s1!=null||s2!=null) {
	g.setClip(0, fullScreenHeight-emulatedCommandBarHeight, 
			  fullScreenWidth, emulatedCommandBarHeight);
		if (emulatedCommandBarBoxImage!=null) {
			int iw = emulatedCommandBarBoxImage.getWidth();
			int flx = 0;
			// With the centre flag false, flx starts one image width to the left; with it true the
			// draw loop runs exactly once.
			if (emulatedCommandBarBoxImageTileOrCentre==false) {
				do {
					flx-=iw;
				} while (flx>0);
			}
			do {
				emulatedCommandBarBoxImage.
					draw(g, (fullScreenWidth>>1), fullScreenHeight, Graphics.BOTTOM|Graphics.HCENTER);
				flx+=iw;
			} while (!(flx>=fullScreenWidth||emulatedCommandBarBoxImageTileOrCentre));

		}
		else {
			g.setColor(emulatedCommandBarColour);
			g.fillRect(0, fullScreenHeight-emulatedCommandBarHeight, 
			  fullScreenWidth, emulatedCommandBarHeight);
		}
		
		int rm = fullScreenWidth>>5;
		int rx = fullScreenWidth-rm;
			if (emulatedCommandBarPreferedFont==null) {
				g.setColor(emulatedCommandBarTextColour);
				g.setFont(
					Font.getFont(
						Font.FACE_MONOSPACE,
						Font.STYLE_BOLD,
						Font.SIZE_SMALL
					)
				);
				
				// barHeight>>4 is 0 for bars under 16 pixels, so labels usually sit on the
				// screen's bottom edge.
				if (s1!=null) {
					g.drawString(
						s1,
						rm,
						fullScreenHeight-(emulatedCommandBarHeight>>4),
						(Graphics.BOTTOM|Graphics.LEFT));
				}
				if (s2!=null) {
					g.drawString(
						s2,
						rx,
						fullScreenHeight-(emulatedCommandBarHeight>>4),
						(Graphics.BOTTOM|Graphics.RIGHT));
				}
			}
			else {
				// The anchors 6 and 10 are Graphics.VCENTER plus LEFT and plus RIGHT; the y value
				// is the bar's vertical centre.
				if (s1!=null) {
					emulatedCommandBarPreferedFont.
					drawString(
						g, 
						s1,
						rm, 
						fullScreenHeight - 
							(emulatedCommandBarHeight>>1),
						6
					);
				}
				if (s2!=null) {
					emulatedCommandBarPreferedFont.
					drawString(
						g, 
						s2,
						rx, 
						fullScreenHeight - 
							(emulatedCommandBarHeight>>1),
						10
					);
				}					
			}
		}
	}
	
	/**
	 * Bar height is a sixteenth of the screen height with a floor of 8: 400 gives 25, and 96 gives
	 * 6, which becomes 8.
	 */
	static void emulatedCommandBarSetSizes() {
		emulatedCommandBarHeight = fullScreenHeight>>4;
		if (emulatedCommandBarHeight<8) {
			emulatedCommandBarHeight = 8;
		}
		setRenderableSize();
	}
	
	static void fillRect( Graphics g, int x1, int y1, 
							 int width, int height)
	{
		g.fillRect( (int)x1, (int)y1, (int)width, (int)height );
	}
	/**
	 * Softkey codes -6 and -7 are checked first. Key set 4567 uses the canvas's own mapping.
	 * Otherwise a fixed table maps arrow codes and number keys, so 52 ('4') and -3 both give LEFT.
	 * Unknown codes give 0.
	 */
	static final int gameAction( int keyCode )
	{
		int iResult = 0;
		if (keyCode==-6) { // left softkey
			iResult = GAME_ACTION_LEFT_SOFTKEY;
		}
		else if (keyCode==-7) { // right softkey
			iResult = GAME_ACTION_RIGHT_SOFTKEY;
		}
		else if( BoxALCanvas.keySetInUse == 4567 )
		{
			iResult = getBoxALCanvas().getGameAction(keyCode);
		}
		else
		{
			switch (keyCode)
			{
				case KEY_POUND:
					iResult = GAME_D;
				break;
				case KEY_STAR:
					iResult = GAME_C;
				break;
				case -3:
				case KEY_NUM4:
					iResult = LEFT;
				break;
				case -4:
				case KEY_NUM6:
					iResult = RIGHT;
				break;
				case -1:
				case KEY_NUM2:
					iResult = UP;
				break;
				case -2:
				case KEY_NUM8:
					iResult = DOWN;
				break;
				case -5:
				case KEY_NUM5:
					iResult = FIRE;
				break;
				default: break;
			}		
		}
		
		return iResult;
	}

	static final void gc()
	{
		
		// The guarded block is empty, so gc has no effect in either case.
		if( !BoxALMidlet.bInfNoSystemGC
		)
		{
		}
	}
	
	/**
	 * Never returns null: a missing property comes back as "".
	 */
	static String getAppProperty(String key){
		String result = 
			BoxALMidlet.iBoxALMidlet.
			getAppProperty(
					key
			);
		if (result==null) {
			result = "";
		}
		return result;
	}

	static int getAppValue(String key) {
		String vs = getAppProperty(key);
		// A non-numeric value makes Integer.parseInt throw NumberFormatException to the caller.
		if (vs!=null && vs.length()>0) {
			return Integer.parseInt(vs);
		}
		return NO_VALUE_SET;
	}
	
	static App getApplicationInstance() {
		return BoxALMidlet.iBoxALApplication;
	}

	/**
	 * Returns the special kind for stored bytes -4 to -1, so -3 is audio; any other byte, such as
	 * 0 or 5, is an image. Before initialiseAssetManager every index reads as not initialised.
	 */
	static int getAssetType(int index){
		int result = ASSET_TYPE_NOT_INITIALISED;
		if (paletteOrTypeForThisAsset==null) {
			result = ASSET_TYPE_NOT_INITIALISED;
		}
		else if (
			(paletteOrTypeForThisAsset[index] 
			 <   ASSET_TYPE_NOT_INITIALISED) 
			&&
			(paletteOrTypeForThisAsset[index] 
			 >=   ASSET_TYPE_IS_BINARY) 
		) {
			result = paletteOrTypeForThisAsset[index];               
		}
		else {
			result = ASSET_TYPE_IMAGE;
		}
		return result;
	}


	/**
	 * initBoxALCanvas runs on every call, before the shared canvas instance is read.
	 */
	static BoxALCanvas getBoxALCanvas(){
		BoxALCanvas.initBoxALCanvas();
		return BoxALCanvas.iBoxALCanvas;
	}

	static int getGamekeystates(){
		// Softkey bits are merged with game-key bits, so readGameKeyState can test
		// GAME_ACTION_LEFT_SOFTKEY like any other action.
		return BoxALCanvas.currentgamekeystates|
				(BoxALCanvas.currentsoftkeystates);
	}
	
	static int getGamekeytriggers(){
		return BoxALCanvas.currentgamekeytriggers;
	}
	
	/**
	 * Returns 0 when no header can be read, -1 for a slot past the count or an empty slot, and
	 * otherwise the four little-endian bytes at 8+4*slot. For slot 1, bytes 12 to 15 holding
	 * 5,0,0,0 give record id 5.
	 */
	static int getIDOfRecord(int slotNumber){
		int result = 0;
		if (recordStoreHeader==null) {
			readSaveHeader();
		}			
		if (recordStoreHeader==null) {
			result = 0;
		}
		else {
			if (slotNumber>=getSaveSlotCount()) {
				result = -1;
			}
			else {
				slotNumber <<= 2;
				slotNumber += RECORD_STORE_HEADER_LENGTH;
				for (int i = 0; i<4; i++) {
					result |=
						makeUnsignedByte(recordStoreHeader[slotNumber+i])
						<<(i<<3);
				}
			}
		}
		return result;
	}
	

	static int getKeyPressed()
	{
		return BoxALCanvas.key_pressed;
	}
	
	
	
	static int getNumberkeystates(){
		return BoxALCanvas.currentnumberkeystates;
	}
	
	static InputStream getResourceAsStream(String szFileName) {
		return c2ma.android.J2MEProxy.getStream(szFileName);
	}
	
	/**
	 * The slot count is bytes 6 and 7 of the header, little-endian: 3 and 0 give 3; with no header
	 * the count is 0.
	 */
	static int getSaveSlotCount() {
		int result = 0;
		if (recordStoreHeader==null) {
			readSaveHeader();
		}
		if (recordStoreHeader==null) {
			result = 0;
		}
		else {
			result = 
				makeUnsignedByte(
						recordStoreHeader[6]
				)
				+(makeUnsignedByte(recordStoreHeader[7])<<8);
		}
		return result;
	}

	private static String getSoundMimeType(int AudioType) {
		String mime = null;
		switch (AudioType)
		{
			case SOUND_TYPE_MP3: { mime = "audio/mpeg"; break; }
			case SOUND_TYPE_WAV: { mime = "audio/x-wav"; break; }
			case SOUND_TYPE_MIDI: { mime = "audio/midi"; break; }
			case SOUND_TYPE_AMR: { mime = "audio/amr"; break;}
		}
		return mime;
	}
	
	static int getVolumeFactor(){
		return 256;
	}
	
	/**
	 * Current segment stream in streaming mode. segmentReadPointer counts bytes taken from it, and
	 * segmentNameBeingRead is the letter appended to images_fname.
	 */
	private static InputStream fileInputStream 
	= null; 
	private static int segmentNumberBeingRead = 0;
	private static int segmentReadPointer = 0;
	
	private static char segmentNameBeingRead = 'A';	
	
	/**
	 * The first parameter is appended after "?" and the rest after "&".
	 */
	static byte[] httpConnect(String baseurl, String[] vname, String[] vval,
			int buffsize) {
		
		InputConnection conn = null;

		// Builds the query string: names {a,b} with values {1,null} turn "u" into "u?a=1&b=".
		// Values are not encoded, and an exception from mismatched lengths leaves the URL built so
		// far.
		if (vname != null) {
			if (vval != null) {
				try {
					for (int i = 0; i < vname.length; i++) {
						String s = vval[i];
						if (s == null) {
							s = "";
						}
						baseurl += (i == 0 ? "?" : "&") + vname[i] + "=" + s;
					}
				} catch (Exception e) {
				}
			}
		}

		InputStream is = null;
		byte[] buff = null;
		try {
			conn = (InputConnection) Connector.open(baseurl);
			is = conn.openInputStream();
			// Reads exactly buffsize bytes. Once the stream ends, read returns -1, so the
			// remaining entries hold -1. If opening fails before allocation, the result is null.
			buff = new byte[buffsize];
			for (int i = 0; i < buffsize; i++) {
				buff[i] = (byte) is.read();
			}
		} catch (Exception e) {
		}

		if (is != null) {
			try {
				is.close();
			} catch (Exception e2) {
			}
		}

		if (conn != null) {
			try {
				conn.close();
			} catch (Exception e2) {
			}
		}

		return buff;
	}

	/**
	 * Runs once per process. It reads the six-byte file header, taking the asset count from bytes
	 * 3 and 4 and the palette count from byte 5. It then reads four bytes per asset: a 24-bit
	 * offset and a type or palette byte.
	 */
	static void initialiseAssetManager(String assetFilename) {
		
		if (header_been_read) {
			return;
		}
		header_been_read=true;
		images_fname = assetFilename;
		disopen();
		short[] shortArray = disread_unsigned_bytes(6);
		int lastLoc = 0;
		int overflow = 0;
		sizeOfAssetFile = 4192008;	// hard-coded size of the asset file
		
		numberOfAssets = shortArray[3] + (shortArray[4]<<8);
		numberOfPalettes = shortArray[5];
		pointerToAssetInFile = new int[numberOfAssets];
		paletteOrTypeForThisAsset = new byte[numberOfAssets];

		for (int i = 0; i < numberOfAssets; i++) {				
			
			shortArray = new short[4];
			shortArray = disread_unsigned_bytes(shortArray);
			pointerToAssetInFile[i] = shortArray[0]+(shortArray[1]<<8)+
										(shortArray[2]<<16)+(overflow<<24);
			// offsets are stored in 24 bits; a smaller value means the top byte wrapped
			if (pointerToAssetInFile[i]<lastLoc) {
				overflow++;
				pointerToAssetInFile[i] = shortArray[0]+(shortArray[1]<<8)+
											(shortArray[2]<<16)+(overflow<<24);
				lastLoc = pointerToAssetInFile[i];
			}
			else {
				lastLoc = pointerToAssetInFile[i];
			}
			paletteOrTypeForThisAsset[i] = (byte)shortArray[3];
		}
		header_been_read=true;
		disclose();
	}
	
	/**
	 * In alternate mode it stores the URL for the canvas, clears keep_going and returns true.
	 * Otherwise it returns platformRequest's result, where true means the midlet must exit before
	 * the request is handled. It returns false if that call throws.
	 */
	static boolean launchBrowserURL(String url) {
		
		boolean returnval = true;

		if( BoxALMidlet.bInfAltBuymoreLogic )
		{
			BoxALCanvas.moreGamesURL = url;
			BoxALCanvas.keep_going=false;
		}
		else
		{

			returnval = false;
			try {
				returnval =
					BoxALMidlet.iBoxALMidlet.
						platformRequest(
							url
						);
				BoxALCanvas.keep_going=false;
						
			} catch (Exception e) {}
		}
		return returnval;
	}
	
	/**
	 * Only audio and binary assets load; other kinds give null. Each asset starts with an info
	 * byte and a 24-bit little-endian length, so 2,0x00,0x10,0x00 means info 2 and 4096 bytes.
	 */
	static byte[] loadAsset(int index) {
		byte[] result = null;
		switch (getAssetType(index)) {
		case ASSET_TYPE_IS_AUDIO:
		case ASSET_TYPE_IS_BINARY:
			loadAsset_offset = pointerToAssetInFile[index];
			disopen(loadAsset_offset);
			short[] array = disread_unsigned_bytes(4);
			loadAsset_offset += 4;
		
			loadAsset_info = (short)array[0];
			loadAsset_len = 
				   (array[1]
				 + (array[2]<<8)) 
				+  (array[3]<<16);
			// In cache mode the whole file buffer is returned, and the data starts at
			// loadAsset_offset, four bytes past the asset's index entry.
			if (BoxALMidlet.bInfFileCacheAlwaysOn
				||
				fileCacheOn
			) {
				disclose();
				return fileBuffer;
			}
			else {
				result = disread(
						(new byte[loadAsset_len]));
				// A fresh array holds only the asset, so the offset into it is 0.
				loadAsset_offset = 0;
				disclose();
				break;
			}
			
		default:
			result = null;
		}
		return result;
	}

	
	/**
	 * Returns the record for a slot, or null when the slot is out of range, empty or unreadable;
	 * the store is closed again only when the slot is in range.
	 */
	static byte[] loadData(int slotNumber){
		byte[] result = null;
		DebugOut(RMS_DEBUG_ID, "static byte[] loadData("+slotNumber+")");
		openRecStore();
		if (slotNumber>=getSaveSlotCount()) {
			DebugOut(RMS_DEBUG_ID, "Trying to read slot "+slotNumber+
					", but not that many slots allocated!");
		}
		else if (iRecordStore==null) {
			DebugOut(RMS_DEBUG_ID, "Trying to read slot but ("+
					"iRecordStore==null) ");
		}
		else {
			int iOfR = getIDOfRecord(slotNumber);
			if (iOfR==-1) {
				DebugOut(RMS_DEBUG_ID, "Trying to read slot "+slotNumber+
						", but no save data");
			}
			if (iOfR!=-1) {
				try {
					result = iRecordStore.getRecord(iOfR);
				} catch (Exception e) {
					DebugOut(RMS_DEBUG_ID, "Trying to read slot "+slotNumber+
							", EXCEPTION "+e);
				}
			}
			closeRecStore();
		}
		return result;
	}	
		
	/**
	 * Allocates one player per file name. Unless the reload option is on, each named sound is
	 * created now and then stopped; in reload mode playSoundTimer creates players on demand.
	 */
	static void loadSounds(String[] soundfiles)
	{	
		soundFileNames = soundfiles;
		int i;
		fxPlayer = new Player[soundfiles.length];
		if (!BoxALMidlet.bInfSoundReload) {
			for (i = 0; i < soundfiles.length; ++i)
			{
				if (soundfiles[i] != null) 
				{
					System.out.println("LoadSound " + i);
					LoadSound(i);
				}
			}
			
			stopAllSounds();
		}
	}
	/**
	 * The loop flags are not used; looping is set per call through playSound.
	 */
	static void loadSounds(String[] soundfiles,boolean[] loopSound)
	{	
		loadSounds(soundfiles);
	}
	static byte makeSignedByte(int b){
		return (byte)(b);
	}
	static short makeSignedShort( 
			int unsigned_short )
		{
			return (short)(unsigned_short);
		}

	/**
	 * -1 becomes 255; makeUnsignedShort turns -1 into 65535 the same way.
	 */
	static short makeUnsignedByte(byte signedByte)
	{
		short result = (short)(signedByte&(0x0000000FF));
		return result;
	}
	
	static int makeUnsignedShort( 
		short unsigned_short )
	{
		return (int)(unsigned_short&0x0000FFFF);
	}
	
	/**
	 * Translates device key codes through the auto-property tables into the codes gameAction
	 * expects. Game-action entries win over digits. A digit match returns '0'+index, so an entry
	 * at 3 gives 51, which is KEY_NUM3. With no main table the code is returned unchanged.
	 */
	static int mapInputKeyToDefinesAccordingToAutoProperies( int keyCode )
	{
		if (autoPropKeyCode!=null) {
			for(int x=0;x<autoPropKeyCode.length;x++){
				DebugOut(GENERAL_BOXALINTERNAL_DEBUG_ID, "[" + x + "]=" + autoPropKeyCode[x]);
			}
			if( keyCode == autoPropKeyCode[1] )
			{ 
				keyCode = -1; // up
			}
			else if( keyCode == autoPropKeyCode[6] )
			{ 
				keyCode = -2; // down
			}
			else if( keyCode == autoPropKeyCode[2] )
			{ 
				keyCode = -3; // left
			}
			else if( keyCode == autoPropKeyCode[5] )
			{ 
				keyCode = -4; // right
			}
			else if( keyCode == autoPropKeyCode[8] )
			{ 
				keyCode = -5; // fire
			}
			else if( keyCode == autoPropKeyCode[3] )
			{
				keyCode = -6; // left softkey
			}
			else if( keyCode == autoPropKeyCode[4] )
			{
				keyCode = -7; // right softkey
			}
			else
			{
				if (autoPropNumKeyCode!=null) {
					// The last two entries of each numeric table are star and pound, so only the
					// earlier ones are digits.
					int nn = autoPropNumKeyCode.length-2;
					for (int x=0;x<nn;x++) {
						if (autoPropNumKeyCode[x]==keyCode) {
							keyCode = x+48;
							return keyCode;
						}
					}
					if (autoPropNumKeyCode[10]==keyCode) {
						keyCode = KEY_STAR;
						return keyCode;
					}
					if (autoPropNumKeyCode[11]==keyCode) {
						keyCode = KEY_POUND;
						return keyCode;
					}
				}

				
				if (autoPropAltNumKeyCode!=null) {
					int nn = autoPropAltNumKeyCode.length-2;
					for (int x=0;x<nn;x++) {
						if (autoPropAltNumKeyCode[x]==keyCode) {
							keyCode = x+48;
							return keyCode;
						}
					}
					if (autoPropAltNumKeyCode[10]==keyCode) {
						keyCode = KEY_STAR;
						return keyCode;
					}
					if (autoPropAltNumKeyCode[11]==keyCode) {
						keyCode = KEY_POUND;
						return keyCode;
					}
				}
			}
		}	
		return keyCode;
	}
		
	static void			notifyDestroyed(){
		BoxALMidlet.iBoxALMidlet.
			notifyDestroyed();
	}
	
	/**
	 * Opens or creates the store and caches its record count. When the store is already open
	 * nothing changes, so the count is only refreshed by closing and reopening.
	 */
	static void openRecStore() {
		
		if (
			iRecordStore == null
		) {
			try {
				// Create or Open a now Record store
				iRecordStore = 
					RecordStore.openRecordStore(
							saveName, 
							true);

				if (iRecordStore!=null) {
					iRecordStoreCount = iRecordStore.getNumRecords();
					DebugOut(RMS_DEBUG_ID, "openRecStore iRecordStoreCount = "+iRecordStoreCount);
				}
				else {
					DebugOut(RMS_DEBUG_ID, "openRecStore iRecordStore is STILL null");
				}
				

			} catch (Exception e) {
				DebugOut(RMS_DEBUG_ID, "openRecStore FAILED = "+e);
				
			}
		}
		else {
			DebugOut(RMS_DEBUG_ID, "openRecStore iRecordStore wasn't null at the start");
		}
	}

	/**
	 * Stops the tune's player but keeps numberOfTunePlaying, so restartTune can start it again.
	 */
	public static void pauseTune() {

		if( numberOfTunePlaying != SOUND_NO_TUNE_PLAYING )
			{
				try 
				{
					fxPlayer[numberOfTunePlaying].stop();
				}
				catch( Exception e ){	}
			}
		}

	static void playSound(int soundIndex)
	{
		playSound(soundIndex, SOUND_DO_NOT_LOOP, false);
	}
	/**
	 * Passes through the sound, music and effects switches first. Beep mode plays a tone for
	 * effects only: even index 4 gives pitch 40 for 200 ms at volume 80. Alert mode plays an alert
	 * for effects only. Otherwise a player starts on a new SoundThread or directly through
	 * playSoundTimer.
	 */
	static void playSound(int soundIndex, int	iLoop, boolean bTune)
	{
		if (_isSoundOn) {

			DebugOut(GENERAL_BOXALINTERNAL_DEBUG_ID, "playSound soundindex="+soundIndex);
	
			if ((BoxALMidlet.bInfMusicOn == false && bTune) ||
				(BoxALMidlet.bInfSFXOn   == false && !bTune)) {
				return;
			}
	
			if (BoxALMidlet.bInfBeepsOn) {
				if (!bTune) {
					if ((soundIndex % 2) == 0) {
						BoxALApplication.GenericAudioDoTone (40, 200, 80);
					} else  {
						BoxALApplication.GenericAudioDoTone (50, 120, 70);
					}	
				}
			} else {
				if (BoxALMidlet.bInfAlertsOn)
				{
					if (!bTune) {
						if ((soundIndex % 2) == 0) {
							BOXAL_GENERIC_AUDIO_AlertType0.
								playSound(
									Display.getDisplay(
										BoxALMidlet.iBoxALMidlet));
						} else {
							BOXAL_GENERIC_AUDIO_AlertType1.
								playSound(
									Display.getDisplay(
										BoxALMidlet.iBoxALMidlet));
						}
					}	
				}
				else {
					if (
							BoxALMidlet.bInfSoundThread
						) {
						SoundThread soundThread = new SoundThread();
						soundThread.soundIndex = soundIndex;
						soundThread.iLoop = iLoop;
						soundThread.isTune = bTune;
						Thread t = new Thread( soundThread );
						t.start();			
					}
					else {
						playSoundTimer(soundIndex,iLoop,bTune);
					}
				}
			}
		}
	}
	
	/**
	 * Starts the player for an index. In reload mode the player is made first, for every call with
	 * reloadAll or only when the index differs from the last effect. Volume is requested at 100,
	 * and -1 loops become 500 with the loop fix on. Exceptions only reach DebugOut.
	 */
	static void playSoundTimer(int soundIndex, int	iLoop, boolean bTune)
	{

		if (_isSoundOn) {
			if (soundIndex==SOUND_EMPTY) {
				return;
			}
		    try
		    {
			    if (BoxALMidlet.bInfSoundReload) {
			    	if (BoxALMidlet.bInfSoundReloadAll) {
			    		if (BoxALMidlet.bInfSoundStopBefore){
					    	if (lastsoundplayed>=0) {
					    		stopSound(lastsoundplayed);
					    	}
			    		}
			    		LoadSound(soundIndex);
			    	}
			    	else {
			    		if (lastsoundplayed!=soundIndex){ 
			    			if (BoxALMidlet.bInfSoundStopBefore){
						    	if (lastsoundplayed>=0) {
						    		stopSound(lastsoundplayed);
						    	}
			    			}
			    			LoadSound(soundIndex);
			    		}
			    	}
			    }
			    setVolume(soundIndex,100);
			    if ( fxPlayer[soundIndex] != null )
				{
					if (
						BoxALMidlet.bInfSoundPrefetch
					)
					{
						fxPlayer[soundIndex].prefetch();
					}
					int numberOfLoops=iLoop;
					if (BoxALMidlet.bInfSoundLoopfix) {
						if (iLoop==SOUND_KEEP_LOOPING){
							numberOfLoops=500;
						}
					}
					
					fxPlayer[soundIndex].setLoopCount(numberOfLoops);
					
					
					fxPlayer[soundIndex].start();
					
					if (!bTune) {
						lastsoundplayed = soundIndex;
					}
					// Tunes are recorded apart from effects so stopTune, pauseTune and restartTune
					// find them.
					if( bTune == true )
					{
						numberOfTunePlaying = soundIndex;
					}
				} 
			}
			
			catch ( Exception e)
			{	DebugOut(AUDIO_DEBUG_ID, "playSound("+soundIndex+") error: "+e);	}
		}
	}
	
	
	static void playTune(int soundIndex)
	{
		tuneData = null;
		playSound(soundIndex, SOUND_DO_NOT_LOOP, true);
		
	}
	static void playTune(int soundIndex, int numberofloops)
	{
		tuneData = null;		
		playSound(soundIndex, numberofloops, true);
	}
	
	/**
	 * Plays the tune without end; the isMmf flag does not change anything.
	 */
	static void playTune(final int soundIndex, boolean isMmf) {
		tuneData = null;
		playSound(soundIndex, -1, true);
	}
	
	/**
	 * On the Blackberry setting the trigger bit is read and then cleared, so each press reports
	 * once; otherwise the held state is read. For FIRE the mask is 1<<8, which is 256.
	 */
	static boolean readGameKeyState(int key)
	{
		boolean result = true;		
		if (
			BoxALMidlet.bInfBlackberry
		) {
			if ( 
				((1<<key) 
						& getGamekeytriggers()
				) 
				<= 0 
			) {
				result = false;
			}
			clearGameKeyTrigger(key);
		}
		else {
			if ( 
					((1<<key) 
							& getGamekeystates()
					) 
					<= 0 
				) {
					result = false;
				}
		}
		return result;
	}
	/**
	 * Reads a trigger without clearing it, so it keeps reporting true until it is cleared.
	 */
	static boolean readGameKeyTrigger(int key)
	{
		boolean result = (
			(
					(1<<key) 
					  & getGamekeytriggers()
			) 
			> 0 
		);
		return result;
	}
	static boolean readNumberKeyState(char digit) 
	{
		return readNumberKeyState(digit-KEY_NUM0);
	}
	/**
	 * On the Blackberry setting a pressed key clears every game-key trigger.
	 */
	static boolean readNumberKeyState(int key)
	{
		boolean result = true;		
		if (
			BoxALMidlet.bInfBlackberry
		) {
			if ( 
				((1<<key) 
						& getNumberkeystates()
				) 
				<= 0 
			) {
				result = false;
			}
			if (
				result
			) {
				clearAllKeyTriggers();
			}
		}
		else {
			if ( 
					((1<<key) 
							& getNumberkeystates()
					) 
					<= 0 
				) {
					result = false;
				}
		}
		return result;
	}
	
	/**
	 * Drops the cached header and reloads it. When the header id is unknown, it takes the first
	 * record whose opening bytes match the marker. It returns false when the store is empty,
	 * unreadable or has no header record. The store is left open.
	 */
	static boolean readSaveHeader(){
		boolean result = false;
		openRecStore();
		recordStoreHeader = null;
		try {
			if (iRecordStore != null) {
				if (iRecordStoreCount>0) {
					
					if (HEADER_RECORD_ID==HEADER_RECORD_ID_NOT_SET) {
						RecordEnumeration re = 
							iRecordStore.enumerateRecords(null, null, false);
						while (re.hasNextElement()) {
							int id = re.nextRecordId();
							byte[] testShit = iRecordStore.getRecord(id);
							if (
								(testShit.length 
								 	> 4)
								&&
								testShit[0]=='H'
								&&
								testShit[1]=='o'
								&&
								testShit[2]=='a'
								&&
								testShit[3]=='l'
								&&
								testShit[4]=='H'
								&&
								testShit[5]=='d'
							) {
								HEADER_RECORD_ID=id;
								recordStoreHeader=testShit;
							}
							if (recordStoreHeader!=null) {
								break;
							}
						}
						re.destroy();
						if (recordStoreHeader==null) {
							return result;
						}
					}
					else {
						recordStoreHeader = 
							iRecordStore.getRecord(
									HEADER_RECORD_ID
							);							
					}
					DebugOut(RMS_DEBUG_ID, "readSaveHeader - data is");
					if (recordStoreHeader!=null) {
						for (int i=0;i<recordStoreHeader.length;i++) {
							DebugOut(RMS_DEBUG_ID,"recordStoreHeader["+i+"]="+recordStoreHeader[i]);
						}
					}
					else {
						DebugOut(RMS_DEBUG_ID,"recordStoreHeader null");
					}
					result = true;
				}
				else {
					DebugOut(RMS_DEBUG_ID, "readSaveHeader - iRecordStoreCount - is "+iRecordStoreCount);
				}
			}
			else {
				DebugOut(RMS_DEBUG_ID, "readSaveHeader - iRecordStore - is null");
			}
		} catch (Exception e) {
			DebugOut(GENERAL_BOXALINTERNAL_DEBUG_ID, 
					"readSaveHeader() - FAILED "+e);
		}
		return result;
	}
	
	static void resetAllKeyStates() {
		BoxALCanvas.currentgamekeystates = 0;
		BoxALCanvas.currentsoftkeystates = 0;
		BoxALCanvas.currentgamekeytriggers = 0;
		BoxALCanvas.currentnumberkeystates = 0;

	}

	/**
	 * With the watchdog on, stamps the frame time in BoxALCanvas.millisAtLastFrame.
	 */
	static void resetWatchdog() {
	    if (BoxALMidlet.bInfUseWatchdog)
	    {
	        BoxALCanvas.millisAtLastFrame = 
	        	System.currentTimeMillis();
	    }
	}

	public static void restartTune() {
		if( numberOfTunePlaying != SOUND_NO_TUNE_PLAYING ) {
			try {
				fxPlayer[numberOfTunePlaying].start();}
			catch( Exception e ){ }
		}
	}


	
	/**
	 * Writes or clears one slot. Data in an empty slot adds a record and stores its id, null data
	 * deletes the slot's record and marks it -1, and otherwise the record is overwritten. Null
	 * data on an empty slot changes nothing but still returns true.
	 */
	static boolean	saveData(int slotNumber, byte[] data){
		boolean result = false;
		DebugOut(RMS_DEBUG_ID, "static boolean saveData(" +
				slotNumber+
				", "+data+")");
		openRecStore();
		if (slotNumber>=getSaveSlotCount()) {
			DebugOut(RMS_DEBUG_ID, "Trying to write to save slot "+
					slotNumber+
					", but not that many slots allocated!");
		}
		else if (iRecordStore==null) {
			DebugOut(RMS_DEBUG_ID, "Trying to write to save slot "+
					"but ("+
					"iRecordStore==null) ");
		}
		else {		
			int iOfR = getIDOfRecord(slotNumber);
			try {
				if (iOfR==-1) {
					if (data!=null) {
						storeIDOfRecord(slotNumber, iRecordStore.
							addRecord(data, 0, data.length));
					}
				}
				else {
					if (data==null) {
						iRecordStore.deleteRecord(iOfR);

						storeIDOfRecord(slotNumber, -1);
					}
					else {
						iRecordStore.setRecord(iOfR,data, 0, data.length);
					}
				}
				// A slot id changed above only in the cached header, so the header record is
				// rewritten here.
				if (need_to_save_header) {
					storeRMSHeader();
				}
				result = true;
			} catch (Exception e) {
				DebugOut(RMS_DEBUG_ID, "Trying to write slot "+
						slotNumber+
						", EXCEPTION "+e);			
			}			
			closeRecStore();
		}
		return result;
	}
	
	static void setClip(Graphics iG, int x, int y, 
			   int width, int height)
	{

		iG.setClip(
			(int)x, 
			(int)y, 
			(int)width, 
			(int)height
		);

	}
	
	static void setCommandBarStyle(
    		int barColour, 
    		int textColour, 
    		int editTextColour,
    		BoxFont f,
    		boolean findHeightFromFont) 
    {
    	emulatedCommandBarColour = barColour;
    	emulatedCommandBarTextColour = textColour;
    	emulatedCommandBarTextOutlineColour = editTextColour;
    	setEmulatedCommandBarPreferedFont(f, findHeightFromFont);
    }

	
	/**
	 * A null font keeps the previous one. The bar height is the font height plus a pad of
	 * (h+8)>>4, at least 1, added twice: h 16 gives 18, and h 24 gives 28.
	 */
	static void setEmulatedCommandBarPreferedFont(BoxFont f,boolean findHeightFromFont){
		if (f!=null) {
			emulatedCommandBarPreferedFont = f;
			if (findHeightFromFont) {
				int tempH = f.getHeight(); 
				tempH = ((tempH+8)>>4);
				if (tempH <1) { tempH = 1; }
				emulatedCommandBarHeight = tempH + (tempH + f.getHeight());
			}
		}
		setRenderableSize();
	}
	
	static void setKeyPressed(int i)
	{
		BoxALCanvas.key_pressed = i;
	}
	
	/**
	 * With a label set, a 320-pixel screen and a 20-pixel bar leave 300 pixels of renderable
	 * height.
	 */
	static void setRenderableSize() {
		if (
		( emulatedCommandString1==null
		  &&
		  emulatedCommandString2==null
		) 
		) {
			renderableHeight=
				fullScreenHeight;

		}
		else {
			renderableHeight=
				fullScreenHeight - emulatedCommandBarHeight;
		}
		renderableWidth=
			fullScreenWidth;
	}

	/**
	 * Stopping first means players started while sound was on are stopped before the switch is
	 * turned off.
	 */
	static void setSoundOn(boolean bState)	{
		stopAllSounds();
		_isSoundOn = bState;
	}

	static void setTheDisplay(BoxALApplication aBoxAL){
		BoxALCanvas.iBoxALAppToPaint = aBoxAL;
	}

	/**
	 * Always returns false; no volume is changed.
	 */
	public static boolean setTuneVolume( int soundVolume)
	{	
		boolean result = false;
				 
		return result;
	}
	
	/**
	 * VolumeControl levels run from 0 to 100; a request above iInfMaxVolume is cut to it, so 100
	 * with a maximum of 80 sets 80.
	 */
	static void setVolume(int i,int j) {
		if (BoxALMidlet.bInfSetVolume) {
		    try
		    {
		      VolumeControl volumeControl = (VolumeControl) 
		      	fxPlayer[i].getControl("javax.microedition.media.control.VolumeControl");
	
		      if (volumeControl != null)
		      {
		    	  if (j<BoxALMidlet.iInfMaxVolume){		    
		    		  volumeControl.setLevel(j);
		    	  }
		    	  else {
		    		  volumeControl.setLevel(BoxALMidlet.iInfMaxVolume);
		    	  }
		      }
		    }
		    catch (Exception ex)
		    {
		      System.out.println(ex.toString());
		    }
		}
	  }	


	
	/**
	 * Stops the tune, then every slot, including the tune's slot again; nothing runs when no
	 * players were allocated.
	 */
	static void stopAllSounds () {
		if (fxPlayer != null) {

			int i;
			
			DebugOut(AUDIO_DEBUG_ID, "stopTune");
			stopTune();
			DebugOut(AUDIO_DEBUG_ID, "stopTune OK");
			for (i = 0; i < fxPlayer.length; ++i)
			{	
				DebugOut(AUDIO_DEBUG_ID, "stopSound("+i+");");
				stopSound(i);			
				DebugOut(AUDIO_DEBUG_ID, "stopSound OK");
			}
		}
	}

	/**
	 * Clears lastsoundplayed so the next reload-mode call loads again. It then mutes, stops and
	 * optionally deallocates the player, and in reload mode closes and clears it. Exceptions are
	 * dropped.
	 */
	static void stopSound(int i){
		if (fxPlayer[i]!=null) {
			try {
				lastsoundplayed=-1;
				if (BoxALMidlet.bInfSetVolume) {
					setVolume(i,0);
				}
				fxPlayer[i].stop();
				if (BoxALMidlet.bInfSoundDeallocate) {
					fxPlayer[i].deallocate();
				}
				if (BoxALMidlet.bInfSoundReload) {
					UnloadSound(i);
				}
			} catch (Exception e) {}
		}
	}
	
	static void stopTune()
	{
		try 
		{
			if( numberOfTunePlaying != SOUND_NO_TUNE_PLAYING )
			{
				stopSound(numberOfTunePlaying);
			}
			numberOfTunePlaying = SOUND_NO_TUNE_PLAYING;
		}
		
		catch( Exception e ){}
	}
	
	/**
     * @param slotNumber - index of the save slot
     * @param iOfR - record id to store for that slot
     * @return true if the slot's entry in the header was updated, 
     * false otherwise
     */ 
	static boolean		storeIDOfRecord(int slotNumber,
									int iOfR){
		boolean result = false;
		if (recordStoreHeader==null) {
			readSaveHeader();
		}	
		if (recordStoreHeader==null) {
			result = false;
		}
		else {
			if (slotNumber>=getSaveSlotCount()) {
				result = false;
			}
			else {
				// Writes the id little-endian at 8+4*slot: 258 becomes 2,1,0,0. Only the cached
				// header changes until it is stored.
				slotNumber <<= 2;
				slotNumber += RECORD_STORE_HEADER_LENGTH;
				for (int i = 0; i<4; i++) {
					recordStoreHeader[slotNumber+i]=
						makeSignedByte((iOfR>>(i<<3))&0xFF);
				}
				need_to_save_header = true;
				result = true;
			}
		}
		return result;
	}
	
	
	/**
	 * Adds the header as a new record and keeps its id when the id is unknown, otherwise
	 * overwrites that record. A null header or closed store gives false.
	 */
	static boolean storeRMSHeader(){
		boolean result = false;
		openRecStore();
		try {
			DebugOut(RMS_DEBUG_ID, "storeRMSHeader() - data is");
			if (recordStoreHeader!=null) {
				for (int i=0;i<recordStoreHeader.length;i++) {
					DebugOut(RMS_DEBUG_ID,"recordStoreHeader["+i+"]="+recordStoreHeader[i]);
				}
			}
			else {
				DebugOut(RMS_DEBUG_ID,"recordStoreHeader null");
			}
			if (iRecordStore != null) {
				if (HEADER_RECORD_ID==HEADER_RECORD_ID_NOT_SET) {					
					HEADER_RECORD_ID = iRecordStore.
						addRecord(recordStoreHeader, 0, recordStoreHeader.length);	
				}
				else {
					
					iRecordStore.setRecord(HEADER_RECORD_ID, recordStoreHeader, 0, recordStoreHeader.length);
				}				
				result = true;
			}
			else {
				DebugOut(RMS_DEBUG_ID, "storeRMSHeader - iRecordStore - is null");
			}
		} catch (Exception e) {
			DebugOut(RMS_DEBUG_ID, "storeRMSHeader() - FAILED "+e);
		}
		return result;
		
	}
	
	static String substring(String s,int si,int se){
		return s.substring(si, se);
	}
	
	static long timeInMillis() {
		return System.currentTimeMillis();
	}
	void 		applicationResume(boolean b){}
	void 		applicationSuspend(){}	

	/**
	 * Game code sees the area above the command bar, not the full screen.
	 */
	int 		getHeight() { return renderableHeight; }

	int 		getWidth() { return renderableWidth; }

	int 		initApp(){
		DebugOut(GENERAL_BOXALINTERNAL_DEBUG_ID, 
				"BoxALApp.initApp()");
		return (int)50;
	}
	void 		keyPressed(int keyCode){}
	void 		keyReleased(int keyCode){}
	void 		keyRepeated(int keyCode){}
	void 		paint(Graphics g){}
	/**
	 * Keeps the data and plays the tune at that index without end.
	 */
	public void playTune(final int soundIndex, boolean isMmf,
			final byte[] soundData) {
		tuneData = soundData;
		playSound(soundIndex, -1,true);
	}
	void 		pointerPressed(int x){}
	void 		pointerReleased(int x){}
	void 		pointerWheelMove(int direction){}
	void 		releaseAllKeys(){}
	void 		screenChanged(){}
	void		softKeyPressed(boolean bLeft){}	
	void 		softKeyReleased(boolean bLeft){}
	
	void 		terminateApp(){}
	void 		threadFrame(){
		DebugOut(GENERAL_BOXALINTERNAL_DEBUG_ID, 
				"BoxALApp.frame()");
	}
	

}
