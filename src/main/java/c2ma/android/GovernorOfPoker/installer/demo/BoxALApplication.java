/*
 * Static support layer for a mobile card game. It covers localized strings, screen and emulated
 * command-bar layout, a reader over an asset file split into lettered segments, key-state queries,
 * sound playback through MMAPI Players, and save slots in an RMS record store. Nearly all state is
 * static and shared, so the call order matters. bab_init must load the string binary before bab
 * can serve ids past the built-in table, and initialiseAssetManager must fill the asset table
 * before loadAsset. The save header is read lazily by the first slot call. The instance callbacks
 * are empty hooks that subclasses or callers can rely on existing.
 */
package c2ma.android.GovernorOfPoker.installer.demo;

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

public class BoxALApplication implements Ilanguage, imagelabels

{
	static final boolean BOXAL_ENABLE_DEBUG_OUTPUT_TO_SYSTEMOUT	= false;
	static final boolean BOXAL_ENABLE_DEBUG_OUTPUT_TO_SCREEN		= false;
	
	static final int RMS_DEBUG_ID = 0;
	static final int AUDIO_DEBUG_ID = 1;
	static final int GENERAL_BOXALINTERNAL_DEBUG_ID = 2;
	static final int CALL_INT_DEBUG_ID = 3;
	static final int SKEY_DEBUG_ID = 4;
	static final int SCREEN_SIZE_DEBUG_ID = 5;
	static final int GENERAL_DEBUG_ID = 6;
	static final int NUMBER_OF_DEBUG_IDS = 7;
	
	/**
	 * One flag per debug category, indexed by the *_DEBUG_ID values above; the array has one entry
	 * more than NUMBER_OF_DEBUG_IDS.
	 */
	static final boolean [] DEBUG_ID_OUTPUT_TO_SYSTEMOUT	= {
			 false // RMS_DEBUG_ID 						= 0
			,false // AUDIO_DEBUG_ID 					= 1
			,false // GENERAL_BOXALINTERNAL_DEBUG_ID 	= 2
			,false // CALL_INT_DEBUG_ID 				= 3
			,false // SKEY_DEBUG_ID 					= 4
			,false // SCREEN_SIZE_DEBUG_ID 			= 5
			,false // GENERAL_DEBUG_ID 				= 6
			,false
			};
	static final boolean [] DEBUG_ID_OUTPUT_TO_SCREEN		= {
			 false // RMS_DEBUG_ID 						= 0
			,false // AUDIO_DEBUG_ID 					= 1
			,false // GENERAL_BOXALINTERNAL_DEBUG_ID 	= 2
			,false // CALL_INT_DEBUG_ID 				= 3
			,false // SKEY_DEBUG_ID 					= 4
			,false // SCREEN_SIZE_DEBUG_ID 			= 5
			,false // GENERAL_DEBUG_ID 				= 6
			,false
			};

	static final boolean DEBUG_MSG = BOXAL_ENABLE_DEBUG_OUTPUT_TO_SYSTEMOUT;
	static final boolean FILE_CACHE_ALWAYS_ON = false;
	static final boolean USE_ARRAYCOPY = true;

	/**
	 * Asset type codes. The negative ones are stored directly in paletteOrTypeForThisAsset, and
	 * getAssetType reports any other stored value as ASSET_TYPE_IMAGE.
	 */
	static final byte ASSET_TYPE_NOT_INITIALISED = 0;
	static final byte ASSET_TYPE_IMAGE = 1;
	static final byte ASSET_TYPE_IS_POLYGON = -1;
	static final byte ASSET_TYPE_IS_EMPTY = -2;
	static final byte ASSET_TYPE_IS_AUDIO = -3;
	static final byte ASSET_TYPE_IS_BINARY = -4;
	
	static final boolean FILE_CACHE_ALWAYS_OFF = false;
	static final int	MAX_DEBUG_LOG_DISPLAY_STATUS = 1;
	/**
	 * A save header begins with six marker bytes, then a two-byte little-endian slot count, then
	 * four bytes per slot holding that slot's record id.
	 */
	static final int RECORD_STORE_HEADER_LENGTH = 8;
	static final int SCREEN_DEBUG_LOG_SIZE = 128;
	
	static int fullScreenHeight = 0;
	static int fullScreenWidth = 0;
	
	static int renderableHeight = 0;
	static int renderableWidth = 0;
	
	static int lastFrameDuration = 0;

	static private long BOXAL_GENERIC_AUDIO_timeOfLastSFXCall = -1;
	static int BOXAL_GENERIC_AUDIO_mp2beeps_maximum_pitch = 100;
	static int BOXAL_GENERIC_AUDIO_mp2beeps_minimum_pitch = 30;
	static int BOXAL_GENERIC_AUDIO_mp2beeps_minimum_duration = 200;

	static int BOXAL_GENERIC_AUDIO_mp2beeps_volume = 64;

	static final int BOXAL_GENERIC_AUDIO_EMPTY_SOUND		= -1;
	static final int BOXAL_GENERIC_AUDIO_SFX_HIGH			=  1;
	static final int BOXAL_GENERIC_AUDIO_SFX_LOW			=  2;
	static final int BOXAL_GENERIC_AUDIO_FLAG_USE_MIDI		=  3;

	static AlertType BOXAL_GENERIC_AUDIO_AlertType0 = AlertType.INFO;
	static AlertType BOXAL_GENERIC_AUDIO_AlertType1 = AlertType.INFO;

	static boolean BoxALbuymoreForceOff = false;

	static boolean generic_build_nocreateRGBimage = false;
	static boolean generic_build_callIntIgnoreHideNotify = false;
	static boolean generic_build_callIntViaStartApp = false;
	
	static int KEY_UP    = -1;
    static int KEY_LEFT  = -3;
    static int KEY_RIGHT = -4;
    static int KEY_DOWN  = -2;
    static int KEY_FIRE = -5;

	static boolean bEnableTouch = false;
	static boolean pointerHasSupport = false;
	static boolean pointerHasMotionWhilePressed = false;
	static boolean pointerHasMotionFull = false;
	static boolean pointerHasWheel = false;
	static int pointerNumButtons = 0x1;
	static int pointerX = -1, pointerY = -1, pointerYoffset = 0;
	
	static boolean paintedthisframe = false;

	/**
	 * Set by the first constructor call only; later constructions see it non-null and return
	 * before touching screen sizes.
	 */
	static public BoxALApplication made_BoxALApplication = null;
	
	static boolean buffer_is_safe = true;

	static long repaint_co = 0;
	
	static byte[] recordStoreHeader = null;
	
	static boolean need_to_save_header = false;
	
	static RecordStore iRecordStore = null;
	static int iRecordStoreCount = 0;
	
	/**
	 * Sentinel meaning the header record's RMS id is not yet known; readSaveHeader searches for it
	 * and storeRMSHeader adds a new record while it is still set.
	 */
	static final int HEADER_RECORD_ID_NOT_SET=0x6FFFFFFF;
	static int HEADER_RECORD_ID=HEADER_RECORD_ID_NOT_SET;

	static final String saveName = "GovPokerSave";
	
	static int BOXAL_SK_LEFT=4;
	static int BOXAL_SK_RIGHT=1;
	static int BOXAL_SK_LEFT_PR=1;
	static int BOXAL_SK_RIGHT_PR=2;
	
	static int emulatedCommandBarColour = 0xC0C0C0; // default silver
	static int emulatedCommandBarTextColour = 0x0000FF; // default blue
	static int emulatedCommandBarTextOutlineColour = 0x000000; // default black
	
	static BoxFont emulatedCommandBarPreferedFont = null;
	static int emulatedCommandBarHeight = 12;
	static String emulatedCommandString1 = null;
	static String emulatedCommandString2 = null;

	static BoxImage emulatedCommandBarBoxImage = null;
	static boolean emulatedCommandBarBoxImageTileOrCentre = false;


	static int [] autoPropKeyCode = null;
	static int [] autoPropNumKeyCode = null;
	static int [] autoPropAltNumKeyCode = null;
	
	static int [] nV = new int[4];

	static boolean [] langAvailable;
	static int numLanguagesAvailable;

	static boolean bEnGBUSswapped = false;

	/**
	 * babdata holds the whole loaded string binary and babdis reads over it. babdialect selects
	 * both the babble_languages file suffix and the column of babble_szSource.
	 */
	static byte babdata[];

	protected static DataInputStream babdis;

	static byte babdialect = 0;

	static final boolean SOFTKEYS_LEFT_THEN_RIGHT=true;

	static String[] SCREEN_DEBUG_LOG = new String[SCREEN_DEBUG_LOG_SIZE];
	
	static int screen_debug_log_pointer = 0;

	static int debugLogDisplayStatus = 0;
	static int debugLogDisplayStart = 0;
	static int debugLogDisplayX = 0;
	static int debugLogDisplayXIncrem = 16;
	static int MAX_DEBUG_LOG_DISPLAY_LINES = 0;
	final static Font debugLogFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	static int debugLogFontH = 16;

	static long time_of_hashkey = -1;
	
	/**
	 * Master sound switch, false until setSoundOn(true); playSound and playSoundTimer return at
	 * once while it is false.
	 */
	static boolean _isSoundOn = false;
	
	/**
	 * One Player per sound index, parallel to soundFileNames; an entry stays null until LoadSound
	 * succeeds for that index.
	 */
	static Player fxPlayer[] = null;

	public static int lastsoundplayed = -1;
	
	private static byte[] tuneData = null;

	/**
	 * Passed straight to Player.setLoopCount, where -1 loops indefinitely and 1 plays once;
	 * playSoundTimer may swap -1 for 500.
	 */
	final static int SOUND_KEEP_LOOPING	= -1;
	final static int SOUND_DO_NOT_LOOP   = 1;
	
	static String[] soundFileNames = null;

	public static final int babble_source_start = 0;
	public static final int babble_source_end = 2;

	public static final String babble_languages[] = {"en-GB", "fr-FR", "de-DE", "it-IT", "es-ES"};
	public static final int babble_untranslated_end = -2;
	public static final int babble_untranslated_start = -1;
	
	final static int SOUND_TYPE_MIDI	= 1;
	final static int SOUND_TYPE_QCP     = 2;
	final static int SOUND_TYPE_PMD		= 3;
	final static int SOUND_TYPE_WAV     = 4;
	final static int SOUND_TYPE_MP3     = 5;
	final static int SOUND_TYPE_AMR		= 6;
	final static int SOUND_TYPE_AU      = 7;
	final static int SOUND_TYPE_MMF     = 8;
	final static int SOUND_TYPE_OTT     = 9;
	final static int SOUND_TYPE_M2BL	= 10;
	
	final static int SOUND_NO_TUNE_PLAYING = -1;
	
	final static int SOUND_EMPTY = -1;
	
	/**
	 * Index of the sound started as a tune, so stopTune, pauseTune and restartTune know which
	 * Player to act on.
	 */
	static int numberOfTunePlaying = SOUND_NO_TUNE_PLAYING;

	static long nextSoundAllowedAt = -1;

	final static int MIN_TIME_BETWEEN_SOUNDS	= 1500;
		
	final static AlertType[] alrts = {
			AlertType.INFO,
			AlertType.WARNING,
			AlertType.ERROR,
			AlertType.ALARM,
			AlertType.CONFIRMATION,
	};
	
	static final byte click_mid[] =
    {
    (byte)0x4d,(byte)0x54,(byte)0x68,(byte)0x64,(byte)0x00,(byte)0x00,(byte)0x00,(byte)0x06,
    (byte)0x00,(byte)0x01,(byte)0x00,(byte)0x02,(byte)0x00,(byte)0x78,(byte)0x4d,(byte)0x54,
    (byte)0x72,(byte)0x6b,(byte)0x00,(byte)0x00,(byte)0x00,(byte)0x19,(byte)0x00,(byte)0xff,
    (byte)0x58,(byte)0x04,(byte)0x04,(byte)0x02,(byte)0x18,(byte)0x08,(byte)0x00,(byte)0xff,
    (byte)0x59,(byte)0x02,(byte)0x00,(byte)0x00,(byte)0x00,(byte)0xff,(byte)0x51,(byte)0x03,
    (byte)0x09,(byte)0x27,(byte)0xc0,(byte)0x00,(byte)0xff,(byte)0x2f,(byte)0x00,(byte)0x4d,
    (byte)0x54,(byte)0x72,(byte)0x6b,(byte)0x00,(byte)0x00,(byte)0x00,(byte)0x29,(byte)0x00,
    (byte)0xff,(byte)0x21,(byte)0x01,(byte)0x00,(byte)0x00,(byte)0xc0,(byte)0x73,(byte)0x00,
    (byte)0xb0,(byte)0x07,(byte)0x7f,(byte)0x00,(byte)0x90,(byte)0x42,(byte)0x64,(byte)0x00,
    (byte)0x43,(byte)0x64,(byte)0x00,(byte)0x45,(byte)0x64,(byte)0x00,(byte)0x3f,(byte)0x64,
    (byte)0x2c,(byte)0x3f,(byte)0x00,(byte)0x00,(byte)0x42,(byte)0x00,(byte)0x00,(byte)0x43,
    (byte)0x00,(byte)0x00,(byte)0x45,(byte)0x00,(byte)0x00,(byte)0xff,(byte)0x2f,(byte)0x00
 };
	
    static Player generic_build_sfx = null;
    
    /**
     * The asset file is read as a sequence of segment streams named images_fname plus a letter,
     * 'A' first. segmentReadPointer counts bytes consumed from the current segment, and a segment
     * switch happens at 0x100000 bytes.
     */
    static private String images_fname = null;
    static private int segmentNumberBeingRead = 0;
    static private int segmentReadPointer = 0;
    static private char segmentNameBeingRead = 'A';

    /**
     * fileReadBlock caches one 256-byte block whose first byte sits at logical file offset
     * fileReadBlockContains.
     */
    static private byte[] fileReadBlock = null;
    static private int fileReadBlockContains = -1;
    
    static private boolean fileIsOpen = false;
    
    /**
     * fileBuffer holds the whole asset file in cache mode, and fileInputPointer is the logical
     * read position in both modes.
     */
    static public byte[] fileBuffer = null;
    static public int fileInputPointer = 0;

    static public boolean fileCacheOn = false;
    
    static final int fileReadBlockSize = 0x100;
    
    /**
     * Scratch arrays reused by disread() and disread_ushort so single reads allocate nothing; the
     * reads share them, so they must not run concurrently.
     */
    static private byte disread_buff2[] = new byte[2];
    static private byte disread_buff1[] = new byte[1];

	/**
	 * When true, disclose leaves the stream and block alive, so the next disopen only rewinds the
	 * pointer instead of starting over.
	 */
	static boolean keep_file_open=false;

	private static InputStream fileInputStream;

    static private boolean header_been_read = false;

    /**
     * Filled by loadAsset: the asset's first header byte, its payload length, and its payload
     * offset within fileBuffer in cache mode.
     */
    static short loadAsset_info;
    static int loadAsset_len;
    static int loadAsset_offset;
    
    static final int NUMBER_OF_GAME_ACTIONS=14;
    
    /**
     * Filled once by initialiseAssetManager; both arrays have numberOfAssets entries.
     */
    static public int sizeOfAssetFile=-1;
    static public int numberOfAssets=-1;
    static public int numberOfPalettes=-1;
    static public int pointerToAssetInFile[] = null;
    static public byte paletteOrTypeForThisAsset[] = null;
    
    static final boolean DONT_CLOSE_INPUTSTREAM = true;

    static final boolean USE_DATAINPUTSTREAM = false;
    
	static final int NO_VALUE_SET=0x80000000;	// Integer.MIN_VALUE;

	/**
	 * STAR_KEY and POUND_KEY index the autoProp number arrays after digits 0 to 9. The other
	 * constants are bit positions in the canvas key bitmasks.
	 */
	static final int STAR_KEY = 10;
	static final int POUND_KEY = 11;
	static final int UP = 1;
	static final int DOWN = 6;
	static final int LEFT = 2;
	static final int RIGHT = 5;
	static final int FIRE = 8;
	static final int GAME_A = 9;
	static final int GAME_B = 10;
	static final int GAME_C = 11;
	static final int GAME_D = 12;
	
	static final int GAME_ACTION_LEFT_SOFTKEY = 3;
	static final int GAME_ACTION_RIGHT_SOFTKEY = 4;
	static final int GAME_ACTION_SOFTKEY1 = 7;
	static final int GAME_ACTION_SOFTKEY2 = 13;
	
	/**
	 * Bitmask forms of the softkey actions; for example, SOFTKEY1 is 1<<7 = 128.
	 */
	static final int GAME_ACTION_BITMASK_SOFTKEY1=1<<GAME_ACTION_SOFTKEY1;
	static final int GAME_ACTION_BITMASK_SOFTKEY2=1<<GAME_ACTION_SOFTKEY2;
	static final int GAME_ACTION_BITMASK_LEFT_SOFTKEY=1<<GAME_ACTION_LEFT_SOFTKEY;
	static final int GAME_ACTION_BITMASK_RIGHT_SOFTKEY=1<<GAME_ACTION_RIGHT_SOFTKEY;
	
	static final int KEY_NUM0 = 0x30;
	static final int KEY_NUM1 = 0x31;
	static final int KEY_NUM2 = 0x32;
	static final int KEY_NUM3 = 0x33;
	static final int KEY_NUM4 = 0x34;
	static final int KEY_NUM5 = 0x35;
	static final int KEY_NUM6 = 0x36;
	static final int KEY_NUM7 = 0x37;
	static final int KEY_NUM8 = 0x38;
	static final int KEY_NUM9 = 0x39;
	static final int KEY_STAR = 0x2A;
	static final int KEY_POUND= 0x23;

	static final int NO_KEY_DEFINED = 0x90000001;

	/**
	 * Built-in strings for ids 0 to 2. Rows are string ids and columns follow babble_languages, so
	 * babdialect picks the column.
	 */
	static final String babble_szSource[][] = {
		{"ENGLISH", "FRAN\u00c7AIS", "DEUTSCH", "ITALIANO", "ESPA\u00d1OL"},
		{"Select","S\u00e9lect.","Ausw." , "Selez.", "Selec." },
	    {"Exit", "Quitter", "Beenden", "Esci", "Salir"},
	    };

	/**
	 * Ids up to babble_source_end come from the built-in table; larger ids are looked up in the
	 * loaded binary. Any failure is caught and returns null, including a babdis that bab_init
	 * never created, or a negative id that indexes the table out of range.
	 */
	static public String bab(int i) {
		String sz = null;
		try
		{
			if (i <= babble_source_end)
			{
				sz = babble_szSource[i - babble_source_start][babdialect];
			}
			else
			{
				// The binary's entries start after the built-in ids, so 3 is subtracted. For
				// example, id 5 becomes entry 2: skip 8 bytes, read the int at bytes 8 to 11, then
				// skip that many bytes from position 12. After two more skipped bytes, readUTF
				// reads the string.
				i -= (babble_source_end - babble_source_start + 1);
				// reset returns to the start of the byte array, because no mark is ever set on the
				// ByteArrayInputStream under babdis.
				babdis.reset();
				babdis.skip(i * 4);
				babdis.skip(babdis.readInt());
				babdis.skip(2);
				sz = babdis.readUTF();
			}
		}
		catch (Throwable t)
		{
			DebugOut(
					GENERAL_BOXALINTERNAL_DEBUG_ID
					,
					"Couldn't find word " + i + " " + t);
		}
		return sz;
	}

	public static String dictionary(int i) {
		return bab(i);
	}
	
	/**
	 * Opens szBin plus "." plus a locale tag, such as "strings.fr-FR". It reads a four-byte
	 * big-endian length and then that many bytes into babdata. Failures are logged and leave
	 * babdata as it was.
	 */
	static public void bab_init(String szBin, String szLocale, int idxDialect)
	{
		DebugOut(
			GENERAL_BOXALINTERNAL_DEBUG_ID
			,
			"bab_init(String szBin, String szLocale, int idxDialect)"
			);
		
		DisplayMem();
		
		DebugOut(
			GENERAL_BOXALINTERNAL_DEBUG_ID
			,
			" bab_init B"
				);
		try
		{
			// A negative dialect asks for detection from szLocale or the device locale; an
			// unmatched locale falls back to index 0.
			if (idxDialect < 0)
			{
				idxDialect = bab_locale(szLocale);
				if (idxDialect == -1)
						{ idxDialect = 0; }
			}
				
			DebugOut(
				GENERAL_BOXALINTERNAL_DEBUG_ID
				,
				" bab_init C"
			   			);
			
			// The mask strips the 0x8000 language-only flag that bab_locale may set; for example,
			// 0x8001 becomes 1 (fr-FR).
			babdialect = (byte)(idxDialect & 0x7FFF);
			
			DebugOut(
					GENERAL_BOXALINTERNAL_DEBUG_ID
					,
					" bab_init D"
				   			);
					
			InputStream is = c2ma.android.J2MEProxy.getStream(szBin + "." +
					babble_languages[babdialect]);

			DebugOut(
					GENERAL_BOXALINTERNAL_DEBUG_ID
					,
					" is = c2ma.android.J2MEProxy.getStream("
					+ szBin + "." + babble_languages[babdialect]
					+ ");"

					);		
			
			
			DebugOut(
					GENERAL_BOXALINTERNAL_DEBUG_ID
					,
					" bab_init E"
				   			);
			
			DebugOut(
					GENERAL_BOXALINTERNAL_DEBUG_ID
					,
					" bab_init J"
				   			);


			if (is == null) {
				DebugOut(
						GENERAL_BOXALINTERNAL_DEBUG_ID
						,
						" is IS NULL"
					   			);
						
			} else {
				DebugOut(
						GENERAL_BOXALINTERNAL_DEBUG_ID
						,
						" is NOT NULL"
					   			);
			}
			
			DataInputStream dis = new DataInputStream(is);

			
			DebugOut(
					GENERAL_BOXALINTERNAL_DEBUG_ID
					,
					" bab_init K"
				   			);
			
			if (is == null) {
				DebugOut(
						GENERAL_BOXALINTERNAL_DEBUG_ID
						,
						" dis IS NULL"
					   			);
						
			} else {
				DebugOut(
						GENERAL_BOXALINTERNAL_DEBUG_ID
						,
						" dis NOT NULL"
					   			);
			}
				
			int iSize = dis.readInt();
			
			DebugOut(
					GENERAL_BOXALINTERNAL_DEBUG_ID
					,
					" bab_init L"
				   			);


			babdata = new byte[iSize];
			
			DebugOut(
					GENERAL_BOXALINTERNAL_DEBUG_ID
					,
					" bab_init M"
				   			);

			int offset = 0;
			// InputStream.read may deliver fewer bytes than asked, so this repeats until offset
			// reaches iSize.
			do
			{
				DebugOut(
						GENERAL_BOXALINTERNAL_DEBUG_ID
						,
						" bab_init N"
					   			);
						
				offset += dis.read(babdata, offset, iSize - offset);
			}
			while (offset < iSize);
			
			DebugOut(
					GENERAL_BOXALINTERNAL_DEBUG_ID
					,
					" bab_init O"
				   			);			
		}
		catch (Throwable t)
		{
			DebugOut(
					GENERAL_BOXALINTERNAL_DEBUG_ID
					,
					"ERROR: Couldn't load babble file."+t
				   			);
		}
		// This runs after the catch too, so babdis wraps whatever babdata holds, if anything, once
		// loading ends; bab() relies on reset() going back to its start.
		if (babdata != null)
			babdis = new DataInputStream(new ByteArrayInputStream(babdata));
		gc();
		
		DebugOut(
			GENERAL_BOXALINTERNAL_DEBUG_ID
			,
			"bab_init DONE"
			);
		
	}

	/**
	 * Returns the index of an exact case-insensitive match in babble_languages, or -1 when no
	 * locale is available. Failing that, it matches on the first two letters and returns the index
	 * ORed with 0x8000. For example, "fr-CA" gives 0x8001 and "FR-fr" gives 1.
	 */
	static public int bab_locale(String szLocale)
	{
		if (szLocale == null)
		{
			try
			{
				szLocale = c2ma.android.J2MEProxy.getProperty("microedition.locale");
			}
			catch (Exception e)
			{
				szLocale = null;
			}
		}

		if (szLocale == null)
		{
			return -1;
		}

		int idx = -1;
		for (int j = 0; j < babble_languages.length; j++)
		{
			if (babble_languages[j].toLowerCase().compareTo(szLocale.toLowerCase()) == 0)
			{
				idx = j;
				break;
			}
		}

		if (idx == -1)
		{
			// fall back to matching the language part only, flagged with 0x8000
			for (int j = 0; j < babble_languages.length; j++)
			{
				if (babble_languages[j].toLowerCase().substring(0, 2).compareTo(szLocale.toLowerCase().substring(0, 2)) == 0)
				{
					return j | 0x8000;
				}
			}
		}
		return idx;
	}

	/**
	 * Marks which languages appear in the C2M-LangList property. It returns an index only when
	 * exactly one language matched, which forces that locale. For example, "de-DE" returns 2,
	 * while "fr-FR,de-DE" returns -1 with two languages available.
	 */
	static public int checkForceLocale()
	{
		gc();
		int languageCount = babble_languages.length;
		gc();
		langAvailable = new boolean[languageCount];
		gc();
		numLanguagesAvailable = 0;

		String langList = getAppProperty("C2M-LangList");
		int forcedLanguage = -1;

		if (langList != null)
		{
			for (int j = 0; j < languageCount; j++)
			{
				if (langList.indexOf(babble_languages[j]) >= 0)
				{
					langAvailable[j] = true;
					numLanguagesAvailable++;
					forcedLanguage = j;
				}
				else if ((babble_languages[j].compareTo("en-GB") == 0 && langList.indexOf("en-US") >= 0)
						|| (babble_languages[j].compareTo("en-US") == 0 && langList.indexOf("en-GB") >= 0))
				{
					bEnGBUSswapped = true;
					langAvailable[j] = true;
					numLanguagesAvailable++;
					forcedLanguage = j;
				}
			}
		}

		// only a single listed language forces the locale
		if (numLanguagesAvailable != 1)
		{
			// With no recognized entry, every language is marked available, so the player can
			// choose among all of them.
			if (numLanguagesAvailable == 0)
			{
				numLanguagesAvailable = languageCount;
				for (int j = 0; j < languageCount; j++)
				{
					langAvailable[j] = true;
				}
			}
			forcedLanguage = -1;
		}
		return forcedLanguage;
	}
	
	static BoxALCanvas getBoxALCanvas()
	{
		// Runs BoxALCanvas.initBoxALCanvas before every read of the static canvas instance.
		BoxALCanvas.initBoxALCanvas();
		return BoxALCanvas.iBoxALCanvas;
	}

	static App getApplicationInstance()
	{
		return BoxALMidlet.iBoxALApplication;
	}

	static void setTheDisplay(BoxALApplication iBoxALAppToPaint)
	{
		BoxALCanvas.iBoxALAppToPaint = iBoxALAppToPaint;
	}


	/**
	 * Constructs the Application object; only the first construction
	 * sets up the screen sizes.
	 */
	public BoxALApplication()
	{
		DebugOut(GENERAL_BOXALINTERNAL_DEBUG_ID,"BoxALApp.paint()");
		
		if (made_BoxALApplication == null) {
			made_BoxALApplication = this;			
		} else {
			return;
		}
		
		// Screen size comes from forced ini values or from the canvas. If the alternate detection
		// path is chosen, neither method branch sets anything, so both sizes keep their earlier
		// values.
		BoxALCanvas boxALCanvas = getBoxALCanvas();

		if (BoxALMidlet.bInfForceSize) {
			fullScreenWidth = BoxALMidlet.iInfForcedWidth;
			fullScreenHeight = BoxALMidlet.iInfForcedHeight;
		} else {
			if (!BoxALMidlet.bInfUseAlternateSizeDetect) {
				fullScreenHeight = boxALCanvas.getHeight();
				fullScreenWidth = boxALCanvas.getWidth();
			} else {
				if (BoxALMidlet.iInfSizeDetectMethod == 1) {
				} else if (BoxALMidlet.iInfSizeDetectMethod == 2) {
				}
			}
		}				
		emulatedCommandBarSetSizes();
	}

	/**
	 * Initialise the Application object.
	 * 
	 * @return the initial heartbeat (the amount of time to wait between
	 *         threadFrame() calls)
	 */
	int initApp()
	{
		DebugOut(GENERAL_BOXALINTERNAL_DEBUG_ID,"BoxALApp.initApp()");		
		// The returned 50 is the heartbeat, the wait between threadFrame calls.
		return 50;
	}


	/**
	 * Respond to the actual processing required during one frame of the
	 * Application game loop (one tick of the thread heartbeat).
	 */
	void threadFrame()
	{
		DebugOut(GENERAL_BOXALINTERNAL_DEBUG_ID,"BoxALApp.frame()");
	}


	/**
	 * Paint the canvas.
	 * 
	 * @param g
	 *            the Graphics object of the canvas to be painted
	 */
	void paint(Graphics g)
	{
	}


	/**
	 * Respond to the host device requesting for the application to be
	 * suspended.
	 */
	void applicationSuspend()
	{
	}


	/**
	 * Respond to the host device requesting for the application to be
	 * resumed.
	 */
	void applicationResume(boolean cont)
	{
	}


	/**
	 * A key has been pressed
	 * 
	 * @param key
	 *            keycode that has been pressed
	 */
	void keyPressed(int key)
	{
	}


	/**
	 * A key has been released
	 * 
	 * @param key
	 *            keycode that has been released
	 */
	void keyReleased(int key)
	{
	}


	/**
	 * A key is being held down
	 * 
	 * @param key
	 *            keycode being held down
	 */
	void keyRepeated(int key)
	{
	}


	/**
	 * releaseAllKeys, screenChanged and the other callbacks here are empty hooks; calling them has
	 * no effect in this class.
	 */
	void releaseAllKeys()
	{
	}


	void screenChanged()
	{
	}


	/**
	 * Call back to signal that a soft key has been pressed
	 * 
	 * @param right
	 *            true if the right softkey was pressed otherwise is left
	 *            softkey
	 */
	void softKeyPressed(boolean right)
	{
	}


	/**
	 * Call back to signal that a soft key has been released
	 * 
	 * @param right
	 *            true if the right softkey was released otherwise is left
	 *            softkey
	 */
	void softKeyReleased(boolean right)
	{
	}

	void terminateApp()
	{
	}
	
	void pointerPressed(int ptr)
	{
	}


	/**
	 * A pointer has been released.
	 * 
	 * @param ptr
	 *            the index of the pointer
	 */
	void pointerReleased(int ptr)
	{
	}


	/**
	 * The pointer (e.g. mouse wheel) moved by a specified amount.
	 */
	void pointerWheelMove(int amount)
	{
	}

	
	/**
	 * Renderable size excludes the emulated command bar whenever at least one bar label is set;
	 * see setRenderableSize.
	 */
	int getHeight()
	{
		return renderableHeight;
	}
	
	int getWidth()
	{
		return renderableWidth;
	}
	
	/**
	 * Stores the two bar labels and recomputes the renderable area. Passing two nulls hides the
	 * bar and gives the full screen height back to the game.
	 */
	static void activateCommandBar(String string1, String string2) {
		int key_left = BOXAL_SK_LEFT;
		int key_right = BOXAL_SK_RIGHT;
		int key_left_pr = BOXAL_SK_LEFT_PR;
		int key_right_pr = BOXAL_SK_RIGHT_PR;
			
		if (getBoxALCanvas()==null) {
			DebugOut(GENERAL_BOXALINTERNAL_DEBUG_ID,"activateCommandBar - (hc==null) ");
			} else {
			
			emulatedCommandString1 = string1;
			emulatedCommandString2 = string2;

			setRenderableSize();
			
			}
	}
	
	static void drawDebugLogInit() {
		}

	static boolean drawDebugLogKeyCheck(int keyCode) {
		return false;
	}

	static void drawDebugLog_bg(Graphics g) {
	}

	static boolean drawDebugLog(Graphics g) {
		return false;
	}

	/**
	 * The bar is one sixteenth of the screen height with a floor of 8 pixels; for example, 320
	 * gives 20 and 100 gives 8.
	 */
	static void emulatedCommandBarSetSizes() {
		emulatedCommandBarHeight = fullScreenHeight>>4;
		if (emulatedCommandBarHeight<8) {
			emulatedCommandBarHeight=8; // sensible minimum
		}
		
		setRenderableSize();	
		
	}

	/**
	 * Draws the bar in the bottom emulatedCommandBarHeight pixels, clipped to that strip. It uses
	 * a background image if one is set, otherwise a flat colour, then puts label 1 at the left and
	 * label 2 at the right.
	 */
	static void drawEmulatedCommandBar(Graphics g) {
		int clipHeight = emulatedCommandBarHeight;
		String string1=emulatedCommandString1;
		String string2=emulatedCommandString2;

		if ((string1==null) && (string2==null)) {
			return; // no string, so don't bother!
			}
		int clipY=fullScreenHeight-emulatedCommandBarHeight;
		int clipWidth = fullScreenWidth;

		g.setClip(0,clipY,clipWidth,clipHeight);

		if (emulatedCommandBarBoxImage!=null) {
			int nextTime = 0;
			int width = emulatedCommandBarBoxImage.getWidth();
			// When the tile-or-centre flag is true, the loop below draws once and stops. Otherwise
			// nextTime starts one image width below zero and grows by a width per pass until it
			// reaches fullScreenWidth.
			if (emulatedCommandBarBoxImageTileOrCentre==false) {
				do {
					nextTime-=width;
				} while (nextTime>0); // establish pixel offset of image boundary
			}
			for(;;) {
				emulatedCommandBarBoxImage.draw(g, fullScreenWidth/2, fullScreenHeight, Graphics.BOTTOM | Graphics.HCENTER);
				nextTime+=width;
				if ( (nextTime>=fullScreenWidth) || (emulatedCommandBarBoxImageTileOrCentre==true) ) {
					break;
				}
			}
		} else {
			g.setColor(emulatedCommandBarColour);
			g.fillRect(0,clipY,clipWidth,clipHeight);
		}
		
		// Labels are inset by 1/32 of the width from each edge; for example, a 240-pixel screen
		// puts them at x=7 and x=233.
		int leftX = fullScreenWidth/32;
		int rightX = fullScreenWidth-leftX;
		
	    if (emulatedCommandBarPreferedFont==null)
	       {
	    	g.setColor(emulatedCommandBarTextColour);

	    	g.setFont(Font.getFont(Font.FACE_MONOSPACE,Font.STYLE_BOLD,Font.SIZE_SMALL));
	    	
	       if (string1!=null) {
		    // The system-font path anchors text at the bottom, raised by one sixteenth of the bar
		    // height (1 pixel for a 20-pixel bar). The BoxFont path below centres text vertically
		    // in the bar.
		    g.drawString(string1, leftX, fullScreenHeight-(emulatedCommandBarHeight>>4),Graphics.BOTTOM|Graphics.LEFT);
	       }

	       if (string2!=null) {
	    	g.drawString(string2, rightX,fullScreenHeight-(emulatedCommandBarHeight>>4), Graphics.BOTTOM|Graphics.RIGHT);
	       }
	       }
	       else
	       {
	       if (string1!=null) {
	       emulatedCommandBarPreferedFont.drawString(g, string1, leftX, fullScreenHeight-(emulatedCommandBarHeight>>1) , Graphics.LEFT | Graphics.VCENTER);
	    	   }
	       if (string2!=null) {
	    	emulatedCommandBarPreferedFont.drawString(g, string2, rightX, fullScreenHeight-(emulatedCommandBarHeight>>1) , Graphics.RIGHT | Graphics.VCENTER);
	    	   }
	       }
	}

	static void fillRect(Graphics g, int x, int y, int width, int height)
	{
		g.fillRect(x, y, width, height);
	}

	static void setClip(Graphics g, int x, int y, int width, int height)
	{
		g.setClip(x, y, width, height);
	}
	
	/**
	 * Both branches are empty, so gc() currently has no effect wherever it is called.
	 */
	static final void gc()
	{
		if (!BoxALMidlet.bInfNoSystemGC)
			{ }
	}

	static void DisplayMem()
	{
	}

	/**
	 * Empty, so each DebugOut call here only costs building its message string.
	 */
	static void DebugOut(int category, String datas)
	{
	}

	/**
	 * For example, a 320-pixel screen with a 20-pixel bar and a label set leaves 300 renderable
	 * rows.
	 */
	static void setRenderableSize() {
	    if ((emulatedCommandString1==null) && (emulatedCommandString2==null)) {
	    	renderableHeight=fullScreenHeight;
	    } else {
	    	renderableHeight=fullScreenHeight-emulatedCommandBarHeight;	
	    }		
		renderableWidth=fullScreenWidth;
	}

	static void setCommandBarStyle(int barColour, int textColour, int textOutlineColour, BoxFont font, boolean fitHeight) {
		emulatedCommandBarColour = barColour;
		emulatedCommandBarTextColour = textColour;
		emulatedCommandBarTextOutlineColour = textOutlineColour;
		setEmulatedCommandBarPreferedFont(font, fitHeight);
	}

	/**
	 * A null font leaves the current font and bar height alone but still refreshes the renderable
	 * size. With fitHeight, the bar becomes the font height plus twice a margin of (height+8)>>4,
	 * minimum 1. For example, height 14 gives margin 1 and bar 16, and height 24 gives margin 2
	 * and bar 28.
	 */
	static void setEmulatedCommandBarPreferedFont(BoxFont font,boolean fitHeight) {

		if (font!=null) {
			emulatedCommandBarPreferedFont = font;
	   
			if (fitHeight) {
			int calculated= font.getHeight();
		
			int calculatedExtra = ((calculated+8)>>4);
		
			if (calculatedExtra<1) {
				calculatedExtra=1; // sensible minimum.
			}

			 calculated+=calculatedExtra;

			 emulatedCommandBarHeight = calculated + calculatedExtra;
			}
	    }
	    
		setRenderableSize();	

	}
	
    /**
     * Runs once per process, guarded by header_been_read. It reads a 6-byte file header: the asset
     * count is bytes 3 and 4, little-endian, and the palette count is byte 5. Then it reads 4
     * bytes per asset: a 24-bit little-endian offset and a type-or-palette byte.
     */
    static void initialiseAssetManager(String fname) {
    	if (header_been_read==false) {
    		header_been_read=true;
    		images_fname=fname;
    	disopen();
    	
    	short[] primaryFileHeader = disread_unsigned_bytes(6);
    	
    	sizeOfAssetFile = 10687711;
    	numberOfAssets  = primaryFileHeader[3]+(primaryFileHeader[4]<<8);
    	numberOfPalettes = primaryFileHeader[5];
    	
    	pointerToAssetInFile = new int[numberOfAssets];
    	paletteOrTypeForThisAsset = new byte[numberOfAssets];
    	
    	int cg = 0;
    	int lastPointer = 0;
    	
    	for (int cg2=0;cg2<numberOfAssets;cg2++) {	
    		short[] assetVital = new short[4];
    		 disread_unsigned_bytes(assetVital);
    		 // Each stored pointer keeps the raw offset in its low 24 bits and a segment counter
    		 // cg above them.
    		 pointerToAssetInFile[cg2] = assetVital[0]+(assetVital[1]<<8)+(assetVital[2]<<16)+(cg<<24);
    		
    		// a pointer going backwards means the next segment has started
    		if (pointerToAssetInFile[cg2]<lastPointer) {
    			// For example, after a pointer of 0xFFF000, a raw offset of 0x10 is smaller, so cg
    			// becomes 1 and the stored pointer is 0x01000010.
    			cg++;
    			pointerToAssetInFile[cg2]=assetVital[0]+(assetVital[1]<<8)+(assetVital[2]<<16)+(cg<<24);
    			lastPointer=pointerToAssetInFile[cg2];
    		} else {
    			lastPointer=pointerToAssetInFile[cg2];
    			}
    		
    		paletteOrTypeForThisAsset[cg2] = (byte) (assetVital[3]);
    		
    		}	
    	
    	header_been_read=true;
    	disclose();
    	}
    }

	/**
	 * A null table gives NOT_INITIALISED. Stored values from -4 to -1 are returned as themselves,
	 * and anything else (a palette number, 0, or below -4) counts as an image. For example, -3
	 * gives audio and 5 gives image.
	 */
	static int getAssetType(int asset) {
		return (paletteOrTypeForThisAsset==null)?(ASSET_TYPE_NOT_INITIALISED):
			((paletteOrTypeForThisAsset[asset]<0 && paletteOrTypeForThisAsset[asset]>=ASSET_TYPE_IS_BINARY)
					?(paletteOrTypeForThisAsset[asset]):(ASSET_TYPE_IMAGE));
	}

	/**
	 * Only binary and audio assets load; other types return null.
	 */
	static byte[] loadAsset(int asset) {
		byte[] data;
		switch (getAssetType(asset)) {
		case ASSET_TYPE_IS_BINARY:
		case ASSET_TYPE_IS_AUDIO:
			{
				loadAsset_offset = pointerToAssetInFile[asset];
				disopen(loadAsset_offset);
				// Each asset starts with a 4-byte header: an info byte, then a 24-bit
				// little-endian length. For example, [7, 0x10, 0x02, 0x00] gives length 0x210 =
				// 528.
				short[] assetHeader = disread_unsigned_bytes(4);
				loadAsset_offset += 4;
				loadAsset_info = assetHeader[0];
				int lowLength = assetHeader[1]+(assetHeader[2]<<8);
				loadAsset_len = (assetHeader[3]<<16)+lowLength;
				if (!BoxALMidlet.bInfFileCacheAlwaysOn && !fileCacheOn) {
					// Uncached mode returns a fresh array of exactly the payload and resets
					// loadAsset_offset to 0.
					data = disread(new byte[loadAsset_len]);
					loadAsset_offset = 0;
					disclose();
					break;
				}
				// cached: the asset is read from fileBuffer at loadAsset_offset
				disclose();
				// Cached mode returns the whole fileBuffer. Callers must slice it using
				// loadAsset_offset, which already points past the 4-byte header, and
				// loadAsset_len.
				data = fileBuffer;
				break;
			}
		default:
			data = null;
			break;
		}
		return data;
	}

    /**
     * Drops the read block and stream references and marks the file closed, so the next disopen
     * rebuilds the reader state.
     */
    public static void diskill() {
    	
    	if (fileInputStream !=null) {
    	}
    	
    	fileReadBlock = null;
    	fileInputStream = null;
    	fileIsOpen=false;
    	gc();
    		
    }

	public static void disopen() {
		boolean fileCacheOnAllocateMoreMemory = fileCacheOn;

		// An already open uncached file only needs its logical pointer rewound; the stream and
		// block are kept as they are.
		if (fileCacheOnAllocateMoreMemory==false && fileIsOpen==true) {
			fileInputPointer = 0;
		} else
		if (BoxALMidlet.bInfFileCacheAlwaysOn==false && fileCacheOnAllocateMoreMemory==false && fileIsOpen==true) {
			fileInputPointer = 0;
		} else {
								
			// Uncached reopen sets the state so that the first disread_new steps into segment 'A'.
			// The block appears to end at offset 0, the segment counter and letter sit one before
			// the first, and the segment is marked full.
			if (BoxALMidlet.bInfFileCacheAlwaysOn==false && fileCacheOnAllocateMoreMemory==false) {
				fileReadBlockContains = -1*fileReadBlockSize;
				segmentNumberBeingRead = -1;
				segmentReadPointer = 0x100000; // forces the first read to open the next segment
				segmentNameBeingRead = 'A'-1;
				fileIsOpen=true;
			    if (fileReadBlock==null)
			    	fileReadBlock  = new byte[fileReadBlockSize];
				
				try {
			    fileInputStream.read(fileReadBlock);
				} catch (Exception e) {
				}
			}
				else
			    { // read the whole asset file into fileBuffer
			    	
					// Cache mode loads the file only once. Later calls with fileBuffer already
					// filled skip straight to rewinding the pointer.
					if (fileBuffer==null)
				    {
				    	if (fileReadBlock==null)
				    		{ fileReadBlock = new byte[fileReadBlockSize]; }
				    	
				    	segmentNumberBeingRead = 0;
				    	segmentReadPointer = 0;
				    	segmentNameBeingRead = 'A';
				    	InputStream is = c2ma.android.J2MEProxy
								.getStream(images_fname+segmentNameBeingRead);
				    
						sizeOfAssetFile = 0x06;
	
						try {
							fileInputPointer = 0;
							boolean first=true;
					    	do{
					    		// After 0x100000 bytes of one segment, the next letter's stream is
					    		// opened, so 'A' then 'B' and so on are concatenated.
					    		if (segmentReadPointer==0x100000) {
					    			segmentNumberBeingRead++;
					    			segmentReadPointer=0;
					    			segmentNameBeingRead = (char)(segmentNameBeingRead+1);
							    	is = c2ma.android.J2MEProxy
											.getStream(images_fname+segmentNameBeingRead);
								}
					    		
					    	    
					    	    int readCount = is.read(fileReadBlock);
					    	    if (readCount < 0) break;

					    	    if (first) {
					    	    	first=false;
					    			// The first three bytes of the file give its total size,
					    			// little-endian. For example, 0x40,0x42,0x0F gives 1,000,000,
					    			// and fileBuffer is sized to that.
					    			int size = makeUnsignedByte(fileReadBlock[0x00])
					    					+(makeUnsignedByte(fileReadBlock[0x01])<<8)
					    					+(makeUnsignedByte(fileReadBlock[0x02])<<16)
					    			;
					    			
					    			sizeOfAssetFile=size;
					    			
					    	    	fileBuffer = new byte[sizeOfAssetFile];
					    	    }
					    	    
					    	    int sizeToReadInLoop = readCount;
					    	    int howMuchLeftOfReadBlockLocal = sizeOfAssetFile-fileInputPointer;

					    	    // The copy is capped at the bytes still missing, so a final block
					    	    // longer than the file end cannot overflow fileBuffer.
					    	    sizeToReadInLoop = Math.min(sizeToReadInLoop, howMuchLeftOfReadBlockLocal);
					    	    
					    	    System.arraycopy(fileReadBlock, 0, fileBuffer, fileInputPointer, sizeToReadInLoop);

							    segmentReadPointer+=readCount;
							    
								fileInputPointer+=readCount;
					    	} while(fileInputPointer<sizeOfAssetFile);

			    		} catch (Exception e) {
			    			e.getMessage();
			    		}
					}
			    }
		        fileInputPointer = 0;
		}
		
	}

    /**
     * Reopens and then only moves the logical pointer; no bytes are read until the next
     * disread_new.
     */
    public static void disopen(int offsetWithinFileAssumedSeekSupported) {
    	disopen();
		BoxALApplication.disskip(offsetWithinFileAssumedSeekSupported);
	}

		/**
		 * Returns the next byte as 0 to 255, using the shared one-byte scratch buffer.
		 */
		static public int disread() {
			disread_new(disread_buff1);
			return disread_buff1[0]&0xFF;
		}

		static public byte[] disread(byte[] didab) { // fills and returns the array passed

			if (didab==null)
				return null;

			disread_new(didab);
			
			return didab;
		}

		/**
		 * Fills the whole array from the logical pointer and advances it. Cache mode copies
		 * straight from fileBuffer. If the pointer is already at or past the file size, nothing is
		 * copied and the array keeps its old contents.
		 */
		static public void disread_new(byte[] didab) {
			if (fileCacheOn==true || BoxALMidlet.bInfFileCacheAlwaysOn==true) {
				if (fileInputPointer<sizeOfAssetFile) {
					System.arraycopy(fileBuffer,fileInputPointer,didab,0,didab.length);
					
					fileInputPointer+=didab.length;			
				}
			} else {
				
				int sizeLeftToRead = didab.length;
					
				// Despite its name, this is the pointer's offset inside the cached block: 0 to 255
				// means inside it, 256 or more means ahead of it, and negative means behind it.
				int howMuchLeftOfReadBlockLocal = fileInputPointer-fileReadBlockContains;
				
				int destination_offset=0;

				// a read before the current read block needs the file reopened
	        	if (howMuchLeftOfReadBlockLocal<0) {
	        		int storeFileInputPointer=fileInputPointer;
	        		diskill();
	        		disopen();
	        		fileInputPointer=storeFileInputPointer;
	        		howMuchLeftOfReadBlockLocal = fileInputPointer-fileReadBlockContains;
	        	}

		        do
		        {
		        	while (howMuchLeftOfReadBlockLocal>=fileReadBlockSize) {
		        		// internalSpace is how far into the current segment the wanted position
		        		// lies. Reaching 0x100000 means it is in a later segment, so the code
		        		// steps the letter once per 0x100000 bytes and opens that segment
		        		// directly.
		        		int internalSpace = segmentReadPointer+howMuchLeftOfReadBlockLocal-fileReadBlockSize;
		        		if (internalSpace>=0x100000) {
			        		int internalStart = fileReadBlockContains-segmentReadPointer+fileReadBlockSize;
		        			do {
		        				internalSpace-=0x100000;
		        				internalStart+=0x100000;
				        		segmentNumberBeingRead++;
					    		segmentNameBeingRead = (char)(segmentNameBeingRead+1);
		        			} while (internalSpace>=0x100000);
		        			// fileReadBlockContains is set one block before the new segment's
		        			// start, so the next block read lands at its first byte. After disopen
		        			// at pointer 0, for example, it goes from -256 to 0 with segment 'A'.
		        			internalStart-=fileReadBlockSize;
		        			fileReadBlockContains=internalStart;
		        			howMuchLeftOfReadBlockLocal = fileInputPointer-fileReadBlockContains;
			        		segmentReadPointer=0;
			        		fileInputStream = c2ma.android.J2MEProxy
									.getStream(images_fname+segmentNameBeingRead);
		        		}
		        		do {
			        		try {
			        			fileInputStream.read(fileReadBlock);
		        		
			        			fileReadBlockContains+=fileReadBlockSize;
			        			segmentReadPointer+=fileReadBlockSize;	        			
			        			howMuchLeftOfReadBlockLocal-=fileReadBlockSize;
			        		} catch (Exception e) { return; }
		        		} while(howMuchLeftOfReadBlockLocal>=fileReadBlockSize);
		        	
		        	}
		        	
		        	// Copies up to the end of the current block, then loops for the rest. For
		        	// example, 300 bytes wanted at block offset 200 copies 56 bytes, loads the
		        	// next block, then copies 244.
		        	int sizeToReadInLoop=Math.min(sizeLeftToRead, fileReadBlockSize-howMuchLeftOfReadBlockLocal);

		        	System.arraycopy(fileReadBlock,howMuchLeftOfReadBlockLocal,didab,destination_offset,sizeToReadInLoop);
			        			        	
		        	howMuchLeftOfReadBlockLocal+=sizeToReadInLoop;
		        	
		        	destination_offset+=sizeToReadInLoop;
		        	
		        	disskip(sizeToReadInLoop);

		        	sizeLeftToRead-=sizeToReadInLoop;

		        	} while(sizeLeftToRead > 0);
        	}
		}

		 static public short [] disread_unsigned_bytes(int i) {
			return disread_unsigned_bytes(new short[i]);
			}

		 /**
		  * Reads array.length bytes and widens each to 0 to 255; for example, the byte -1 becomes
		  * 255.
		  */
		 static public short [] disread_unsigned_bytes(short [] array) { // fills and returns the array passed

			if (array==null)
				return null;
				
			byte [] myTempSBA = new byte[array.length];
				
			disread_new(myTempSBA);

			for (int i=0; i<array.length; i++) {
				array[i]=makeUnsignedByte(myTempSBA[i]);
			}
			
			return array;
		}

		 static public int disread_ushort() {
		    disread_new(disread_buff2);
		    
			// Little-endian: bytes 0x34 then 0x12 give 0x1234.
			return (disread_buff2[0]&0xff)|((disread_buff2[1]&0xff)<<8);
			}

		/**
		 * Moves only the logical pointer, with no I/O. A position behind the cached block is
		 * handled on the next disread_new by reopening the file.
		 */
		public static void disskip(int offsetWithinFileAssumedSeekSupported) {
			fileInputPointer+=offsetWithinFileAssumedSeekSupported;
		}

		 public static void disclose() {
			 if (BoxALApplication.keep_file_open==false) {
			 diskill();
			 }
		}

		 static long timeSuspended = 0;
		 
	static boolean thread_retrigger = false;

	static int getKeyPressed() {
		return BoxALCanvas.key_pressed;
	}

	static void setKeyPressed(int key_pressed) {
		BoxALCanvas.key_pressed = key_pressed;
		}

	static int getGamekeytriggers() {
		return BoxALCanvas.currentgamekeytriggers;
	}
	
	static void clearAllKeyTriggers() {
		BoxALCanvas.currentgamekeytriggers=0;
	}
	
	/**
	 * Softkey states are merged in, so readGameKeyState sees softkey bits too.
	 */
	static int getGamekeystates() {
		return BoxALCanvas.currentgamekeystates|BoxALCanvas.currentsoftkeystates;
	}

	static int getNumberkeystates() {
		return BoxALCanvas.currentnumberkeystates;
	}

	
	static void clearGameKeyTrigger(int i)
	{
		// Clears bit i and also bit 31; for example, i=3 gives the mask 0x7FFFFFF7.
		BoxALCanvas.currentgamekeytriggers&=0x7FFFFFFF-(1<<i);
	}

	static boolean readGameKeyTrigger(int i) {		
		return (((1<<i)&getGamekeytriggers())>0);
	}
	
	static boolean readNumberKeyState(char i) {		
		// Converts a digit character to its bit index; for example, '5' (0x35) becomes 5.
		return readNumberKeyState(i-0x30);
	}

	static boolean readNumberKeyState(int i) {
		// On BlackBerry, a number key that reads as pressed also clears every game-key trigger.
		if (BoxALMidlet.bInfBlackberry) {
			boolean returnValue = ((1<<i)&getNumberkeystates())>0;
			if (returnValue==true) {
				clearAllKeyTriggers();
			}
			return returnValue;
		} else {
			return (((1<<i)&getNumberkeystates())>0);
		}
	}

	static boolean readGameKeyState(int i) {
		// On BlackBerry, the trigger bits are read instead of the held states, and the trigger is
		// consumed, so each press reports true once.
		if (BoxALMidlet.bInfBlackberry) {
			boolean returnValue = ((1<<i)&getGamekeytriggers())>0;
			clearGameKeyTrigger(i);
			return returnValue;
		} else {
			return (((1<<i)&getGamekeystates())>0);
		}
	}

	static void resetAllKeyStates() {
		BoxALCanvas.currentgamekeystates=0;
		BoxALCanvas.currentsoftkeystates=0;
		BoxALCanvas.currentgamekeytriggers=0;
		BoxALCanvas.currentnumberkeystates=0;		
	}

	/**
	 * The raw codes -6 and -7 always map to the two softkeys. For other keys, a fixed table maps
	 * common negative codes and the number pad to actions, unless keySetInUse is 4567, in which
	 * case the canvas's own getGameAction decides. Unmatched keys give 0.
	 */
	static final int gameAction(int keyCode) {
		int action;
		if (keyCode == -6) {
			action = GAME_ACTION_LEFT_SOFTKEY;
		} else if (keyCode == -7) {
			action = GAME_ACTION_RIGHT_SOFTKEY;
		} else if (BoxALCanvas.keySetInUse != 4567) {
			switch (keyCode) {
			case -5:
			case KEY_NUM5:
				action = FIRE;
				break;
			case -4:
			case KEY_NUM6:
				action = RIGHT;
				break;
			case -3:
			case KEY_NUM4:
				action = LEFT;
				break;
			case -2:
			case KEY_NUM8:
				action = DOWN;
				break;
			case -1:
			case KEY_NUM2:
				action = UP;
				break;
			case KEY_POUND:
				action = GAME_D;
				break;
			case KEY_STAR:
				action = GAME_C;
				break;
			default:
				action = 0;
				break;
			}
		} else {
			action = getBoxALCanvas().getGameAction(keyCode);
		}
		return action;
	}

	/**
	 * Translates device codes listed in the autoProp arrays into the codes gameAction expects.
	 * autoPropKeyCode is indexed by the game-action constants and must reach index FIRE. Codes
	 * that match nothing are returned unchanged.
	 */
	static int mapInputKeyToDefinesAccordingToAutoProperies(int keyCode) {
		if (autoPropKeyCode != null) {
			for (int j = 0; j < autoPropKeyCode.length; j++) {
				DebugOut(GENERAL_BOXALINTERNAL_DEBUG_ID, "[" + j + "]=" + autoPropKeyCode[j]);
			}

			if (keyCode == autoPropKeyCode[UP]) {
				return -1;
			} else if (keyCode == autoPropKeyCode[DOWN]) {
				return -2;
			} else if (keyCode == autoPropKeyCode[LEFT]) {
				return -3;
			} else if (keyCode == autoPropKeyCode[RIGHT]) {
				return -4;
			} else if (keyCode == autoPropKeyCode[FIRE]) {
				return -5;
			} else if (keyCode == autoPropKeyCode[GAME_ACTION_LEFT_SOFTKEY]) {
				return -6;
			} else if (keyCode == autoPropKeyCode[GAME_ACTION_RIGHT_SOFTKEY]) {
				return -7;
			}

			if (autoPropNumKeyCode != null) {
				// Entries 0 to length-3 are digits; for example, a match at index 7 returns 0x37.
				// The last two entries are read at STAR_KEY and POUND_KEY, which assumes a
				// 12-entry array.
				for (int j = 0; j < autoPropNumKeyCode.length - 2; j++) {
					if (autoPropNumKeyCode[j] == keyCode) {
						return j + KEY_NUM0;
					}
				}
				if (autoPropNumKeyCode[STAR_KEY] == keyCode) {
					return KEY_STAR;
				}
				if (autoPropNumKeyCode[POUND_KEY] == keyCode) {
					return KEY_POUND;
				}
			}

			if (autoPropAltNumKeyCode != null) {
				for (int j = 0; j < autoPropAltNumKeyCode.length - 2; j++) {
					if (autoPropAltNumKeyCode[j] == keyCode) {
						return j + KEY_NUM0;
					}
				}
				if (autoPropAltNumKeyCode[STAR_KEY] == keyCode) {
					return KEY_STAR;
				}
				if (autoPropAltNumKeyCode[POUND_KEY] == keyCode) {
					return KEY_POUND;
				}
			}
		}
		return keyCode;
	}
	
	/**
	 * In the alternate buymore mode, the URL is stored for the canvas and the loop is told to
	 * stop, returning true. Otherwise it returns the platformRequest result. If platformRequest
	 * throws, it returns false and the game loop keeps running.
	 */
	static boolean launchBrowserURL(String s) {
		boolean b = true;

		if (BoxALMidlet.bInfAltBuymoreLogic) {
			BoxALCanvas.moreGamesURL = s;
			BoxALCanvas.keep_going=false;
		} else {
			b=false;
			try
			{
			b = BoxALMidlet.iBoxALMidlet.platformRequest(s);
			}
			catch(Exception e) { return b; }
			BoxALCanvas.keep_going=false;
		}
		
		return b;
	}

	/**
	 * Appends each name=value pair to the URL, the first after "?" and the rest after "&"; a null
	 * value becomes empty. Returns an array of exactly length bytes, where bytes past the end of
	 * the stream come out as -1. Returns null when the connection cannot be opened. The stream and
	 * connection are closed whether or not the read worked.
	 */
	static byte[] httpConnect(String url, String[] names, String[] values, int length)
	{
		InputConnection connection = null;
		if (names != null && values != null)
		{
			// Values are appended without encoding; for example, names {a,b} and values {1,null}
			// give url?a=1&b=. If values is shorter than names, the pairs appended before the
			// exception are kept.
			try
			{
				for (int j = 0; j < names.length; j++)
				{
					String value = values[j];
					if (value == null)
					{
						value = "";
					}
					url = url + (j == 0 ? "?" : "&") + names[j] + "=" + value;
				}
			}
			catch (Exception e) { }
		}

		InputStream is = null;
		byte[] data = null;
		try
		{
			connection = (InputConnection) Connector.open(url);
			is = connection.openInputStream();
			data = new byte[length];
			for (int j = 0; j < length; j++)
			{
				data[j] = (byte) is.read();
			}
		}
		catch (Exception e) { }

		if (is != null)
		{
			try
			{
				is.close();
			}
			catch (Exception e) { }
		}

		if (connection != null)
		{
			try
			{
				connection.close();
			}
			catch (Exception e) { }
		}
		return data;
	}
    
	static int getVolumeFactor()
	{
		// Fixed at 256 regardless of any volume setting.
		return 256;
	}
		
	/**
	 * Does nothing until loadSounds has allocated fxPlayer. After that, it stops the tune and then
	 * every player index.
	 */
	static void stopAllSounds()
	{
		if (fxPlayer != null)
		{
			DebugOut(
				AUDIO_DEBUG_ID
				,"stopTune"
				);

			stopTune();
			
			DebugOut(
				AUDIO_DEBUG_ID
				,"stopTune OK"
				);

			for (int i = 0; i < fxPlayer.length; i++)
			{
				DebugOut(
					AUDIO_DEBUG_ID,
					 "stopSound(" + i + ");"
				);

				stopSound(i);
				
				DebugOut(
					AUDIO_DEBUG_ID,
					 "stopSound OK"
				);

			}
		}
	}

	static public boolean setTuneVolume(int volume)
	{
		// Always returns false; tune volume is not adjustable through this call.
		return false;
	}
	
	static void stopTune()
	{
		try
		{
			if (numberOfTunePlaying != SOUND_NO_TUNE_PLAYING)
			{
				stopSound(numberOfTunePlaying);
			}
			
			// Cleared even when nothing was playing, so a later pause or restart does nothing.
			numberOfTunePlaying = SOUND_NO_TUNE_PLAYING;
		}
		catch (Exception err) { }
	}

	public static void pauseTune()
	{
		try
		{
			if (numberOfTunePlaying != SOUND_NO_TUNE_PLAYING)
			{
				// pauseTune keeps numberOfTunePlaying, so restartTune can start the same Player
				// again.
				fxPlayer[numberOfTunePlaying].stop();
			}
		}
		catch (Exception err) { }
	}
	
	public static void restartTune()
	{
		try
		{
			if (numberOfTunePlaying != SOUND_NO_TUNE_PLAYING)
			{
				fxPlayer[numberOfTunePlaying].start();
			}
		}
		catch (Exception err) { }
	}

	
	public void playTune(int index, boolean b, byte [] toPlay)
	{
		tuneData = toPlay;
		playSound(index, SOUND_KEEP_LOOPING, true);
	}

	static void playTune(int index)
	{
		tuneData = null;
		playSound(index, SOUND_DO_NOT_LOOP, true);
	}

	static void playTune(int index, int iLoop)
	{
		tuneData = null;
		playSound(index, iLoop, true);
	}

	/**
	 * The boolean argument is ignored; this always loops the tune.
	 */
	static void playTune(int index, boolean b)
	{
		tuneData = null;
		playSound(index, SOUND_KEEP_LOOPING, true);
	}

	
	static void setSoundOn(boolean b)
	{
		// Stopping first means switching sound off silences anything already playing; switching it
		// on does not restart earlier sounds.
		stopAllSounds();
		
		_isSoundOn = b;
	}


    static void playSound(int index)
    {
        playSound(index, SOUND_DO_NOT_LOOP, false);
        }

    /**
     * Gating order: the master switch, then the music flag for tunes, then the SFX flag for
     * effects. Beep or alert modes replace players for effects and silence tunes. Remaining calls
     * play either on a new SoundThread or directly.
     */
    static void playSound(int index, int iLoop, boolean i_am_a_tune)
        {
    	
    	DebugOut(
    		GENERAL_BOXALINTERNAL_DEBUG_ID
    		,
    		"playSound soundindex=" + index
    		);
    	
        if (!_isSoundOn)
        	{ return; } //immediate return if no sound!
        
        if (!BoxALMidlet.bInfMusicOn) {
        	if (i_am_a_tune) {
        		return;
            }
        }

        if (!BoxALMidlet.bInfSFXOn) {
        	if (!i_am_a_tune) {
        		return;
            }
        }
        
        // single tone generator
        if (BoxALMidlet.bInfBeepsOn) {
        	if (!i_am_a_tune) {
        		// Beep mode alternates two tones by index parity: even gives note 40 for 200 ms at
        		// volume 80, odd gives note 50 for 120 ms at volume 70.
        		if (index%2==0) {
        			GenericAudioDoTone(40,200,80);
        		} else {
        			GenericAudioDoTone(50,120,70);
        		}
        	}
        	return;
        }
        
        // alert sounds
        if (BoxALMidlet.bInfAlertsOn) {
        	if (!i_am_a_tune) {
        		if (index%2==0) {
        			BOXAL_GENERIC_AUDIO_AlertType0.playSound(Display.getDisplay(BoxALMidlet.iBoxALMidlet));
        		} else {
        			BOXAL_GENERIC_AUDIO_AlertType1.playSound(Display.getDisplay(BoxALMidlet.iBoxALMidlet));
        		}
        	}
            return;
        }
    	    	
        if (BoxALMidlet.bInfSoundThread) {
        	SoundThread st = new SoundThread();
        	st.soundIndex=index;
        	st.iLoop=iLoop;
        	st.isTune=i_am_a_tune;
        	
        	Thread t = new Thread(st);
        	
        	t.start();
        	
        } else {
        	playSoundTimer(index,iLoop,i_am_a_tune);
        }
        
	}
    
    static void playSoundTimer(int index, int iLoop, boolean i_am_a_tune) {
    	if (!_isSoundOn || index == SOUND_EMPTY) {
            return;
        }

        try {
        	// In reload mode, reload-all rebuilds the Player on every call; otherwise it rebuilds
        	// only when the index differs from the last effect, optionally stopping the previous
        	// one first.
        	if (BoxALMidlet.bInfSoundReload) {
        		if (BoxALMidlet.bInfSoundReloadAll) {
        			if (BoxALMidlet.bInfSoundStopBefore)  {
                		if (lastsoundplayed>=0) {
                			stopSound(lastsoundplayed);
                		}
                	}
        			LoadSound(index);
        		} else if (lastsoundplayed!=index) {
                	if (BoxALMidlet.bInfSoundStopBefore)  {
                		if (lastsoundplayed>=0) {
                			stopSound(lastsoundplayed);
                		}
                	}
                	LoadSound(index);        			
        		}
        	}
        	
			// Asks for full volume; setVolume clamps this to the configured maximum.
			setVolume(index, 100);
				
			if (fxPlayer[index]!=null) {
				if (BoxALMidlet.bInfSoundPrefetch) {
					fxPlayer[index].prefetch();
				}

                int loopCount = iLoop;
                
                if (BoxALMidlet.bInfSoundLoopfix) {
                	if (iLoop==SOUND_KEEP_LOOPING) {
                		// With loopfix on, endless looping becomes 500 plays.
                		loopCount = 500;
                	}
                }
                fxPlayer[index].setLoopCount(loopCount);
                fxPlayer[index].start();
                // Effects update lastsoundplayed and tunes update numberOfTunePlaying, which the
                // reload logic and stopTune read.
                if (!i_am_a_tune) {
                	lastsoundplayed=index;
                }
                if (i_am_a_tune) {
                	numberOfTunePlaying = index;
                }
			}
        } catch (Exception err) { 
                DebugOut(
                		AUDIO_DEBUG_ID,
                		"playSound(" + index + ") error: " + err
                		);
                }
	}
 		
	static void LoadSound(int index)
	{
		LoadSound(index, null, 0);
	}

	/**
	 * With no data, the file type comes from the file name extension, and an unknown extension
	 * returns without creating a Player. Given data is wrapped in a byte stream using
	 * dataSoundType. All exceptions, including a null fxPlayer array, are caught and logged.
	 */
	static void LoadSound(int index, byte[] data, int dataSoundType)
	{
		DebugOut(1, "LoadSound(" + index + ")");
		
		
		try
		{
			if (data == null)
			{
				String soundfile = "/"+soundFileNames[index];
				DebugOut(1, "soundfile = " + soundfile);
				int soundType=-1;
			
				if (soundfile.endsWith(".mid")) {
					DebugOut(1, "soundfile.endsWith(.mid)");
					soundType = SOUND_TYPE_MIDI;
				}
			
				if (soundfile.endsWith(".wav")) {
					DebugOut(1, "soundfile.endsWith(.wav)");
					soundType = SOUND_TYPE_WAV;
				}
			
				if (soundfile.endsWith(".mp3")) {
					soundType = SOUND_TYPE_MP3;
				}
			
				if (soundfile.endsWith(".amr")) {
					soundType = SOUND_TYPE_AMR;
				}
			
				if (soundType==-1) {
					DebugOut(1, "Unknown MIME type");
					return;
				}
			
				if (fxPlayer==null)
				{
					DebugOut(1, "fxPlayer == null");
				}
			
				String mime = getSoundMimeType(soundType);
				InputStream is = c2ma.android.J2MEProxy.getStream(soundfile);
			
				if (is==null) {
					DebugOut(1, "is==null from "+soundfile);
				}
			
				fxPlayer[index] = Manager.createPlayer(is, mime);
			
				DebugOut(1, "fxPlayer["+index+"] = ");
				if (fxPlayer[index]==null) {
					DebugOut(1, "NULL");
				} else {
					DebugOut(1, " NOT NULL");
				}
			}
			else
			{
				ByteArrayInputStream bais = new ByteArrayInputStream(data);
				fxPlayer[index] = Manager.createPlayer(bais, getSoundMimeType(dataSoundType));
			}
		
		if (BoxALMidlet.bInfSoundRealize) {
			fxPlayer[index].realize();
		}
			
		}
		catch (Exception err)
		{
			DebugOut(1, "load error "+err);
		}
		
		DebugOut(1, "load ok");
	}
	
		static void UnloadSound(int index) {
		if (fxPlayer[index] != null)
		{
			// Closing and nulling lets the next LoadSound build a fresh Player for this index.
			fxPlayer[index].close();
			fxPlayer[index] = null;
		}
	}
	
	/**
	 * Sizes fxPlayer to the name list. Reload mode creates players lazily in playSoundTimer.
	 * Otherwise every non-null name is loaded now and then stopped, so players are ready but
	 * silent.
	 */
	static void loadSounds(String[] sounds)
	{
		soundFileNames = sounds;
		
		fxPlayer = new Player[sounds.length];
		
		if (BoxALMidlet.bInfSoundReload) {
		} else {
			for (int i=0; i<sounds.length; i++) {
				
			if (sounds[i] != null)
			{
				System.out.println("LoadSound "+i);
				LoadSound(i);			}
			}		
			stopAllSounds();
		}
	}
	
	/**
	 * The per-sound flags are ignored; every name is treated the same.
	 */
	static void loadSounds(String[] sounds, boolean[] bsounds)
	{
		loadSounds(sounds);
	}
		
	/**
	 * Only MIDI, WAV, MP3 and AMR have MIME types; any other type gives null.
	 */
	private static String getSoundMimeType(int soundType)
	{
		String mime = null;
		
		switch (soundType)
		{
		case SOUND_TYPE_MIDI:
		    return "audio/midi";

		case SOUND_TYPE_WAV:
            return "audio/x-wav";

		case SOUND_TYPE_MP3:
            return "audio/mpeg";

		case SOUND_TYPE_AMR:
            return "audio/amr";

		default:
			break;

		}
		
		return mime;
	}
	
	static void setVolume(int index, int volume) {
		
		if (BoxALMidlet.bInfSetVolume) {
	    	try
	    	{
	    	VolumeControl vc = (VolumeControl) fxPlayer[index].getControl("javax.microedition.media.control.VolumeControl");
	    	if(vc != null)
	    	{
	    		// MMAPI levels run from 0 to 100. The request is capped at iInfMaxVolume; for
	    		// example, a maximum of 80 turns 100 into 80.
	    		if (volume<BoxALMidlet.iInfMaxVolume) {
	    			vc.setLevel(volume);
	    		} else {
	        		vc.setLevel(BoxALMidlet.iInfMaxVolume);
	    		}
	        	
	    	}
	    	} catch(Exception e)
	    	{
	    	System.out.println(e.toString());
	    	}		
		}
	}
	
	static void stopSound(int soundIndex)
	{
		if (fxPlayer[soundIndex] != null)
		{
            try {
                // Resetting lastsoundplayed makes the next playSoundTimer in reload mode reload
                // even the same index.
                lastsoundplayed=SOUND_NO_TUNE_PLAYING;
                
                if (BoxALMidlet.bInfSetVolume) {
                	setVolume(soundIndex,0);	
                }
                
				fxPlayer[soundIndex].stop();

				if (BoxALMidlet.bInfSoundDeallocate) {
            	fxPlayer[soundIndex].deallocate();
				}
            
				if (BoxALMidlet.bInfSoundReload) {					
					UnloadSound(soundIndex);
				}
            } catch ( Exception err ) { }
		}
	}
	
	/**
	 * Clamps a tone before Manager.playTone, which takes a MIDI note, milliseconds and a 0 to 100
	 * volume. A negative iInfMaxPitch or iInfBeepVolume disables that upper cap. For example,
	 * pitch 40 with a maximum of 30 plays note 30.
	 */
	static void GenericAudioDoTone(int maximum_pitch, int minimum_duration, int beep_volume) {
		if ((0<=BoxALMidlet.iInfMaxPitch) && (maximum_pitch>BoxALMidlet.iInfMaxPitch)) {
			maximum_pitch=BoxALMidlet.iInfMaxPitch;
		}
		
		if(maximum_pitch<BoxALMidlet.iInfMinPitch) {
			maximum_pitch=BoxALMidlet.iInfMinPitch;
		}
		
		if(minimum_duration<BoxALMidlet.iInfMinDuration) {
			minimum_duration=BoxALMidlet.iInfMinDuration;
		}

		if ((0<=BoxALMidlet.iInfBeepVolume) && (beep_volume>BoxALMidlet.iInfBeepVolume)) {
			beep_volume=BoxALMidlet.iInfBeepVolume;			
		}

		try {
			Manager.playTone(maximum_pitch, minimum_duration, beep_volume);
		} catch (Exception e) {
			// do nothing
		}
	}

	static void Vibrate(int msNumber) {
	
		if (BoxALMidlet.bInfVibration) {
		} else {
			BoxALCanvas.getDisplay().vibrate(msNumber);
		}
	}
	
	/**
	 * Reloads the header every time. If its RMS id is unknown, the code scans for a record
	 * starting with the six marker bytes and remembers its id. It returns true only when the store
	 * has records and a header was found or was already known. The store is left open.
	 */
	static boolean readSaveHeader() {
		
		boolean rtn = false;
		
		openRecStore();
		recordStoreHeader = null;
		try {
			if (iRecordStore != null)
			{
				// iRecordStoreCount is the count taken when openRecStore opened the store, not
				// refreshed afterwards.
				if (iRecordStoreCount>0) {
					if (HEADER_RECORD_ID==HEADER_RECORD_ID_NOT_SET) {
						RecordEnumeration renum = iRecordStore.enumerateRecords(null, null, false);
						
						while(renum.hasNextElement()) {
							int idx = renum.nextRecordId();
							byte [] header = iRecordStore.getRecord(idx);
							
							if (header.length>4) {
								
								if (header[0]=='H') {
								if (header[1]=='o') {
								if (header[2]=='a') {
								if (header[3]=='l') {
								if (header[4]=='H') {
								if (header[5]=='d') {
									HEADER_RECORD_ID = idx;
									recordStoreHeader = header;
								}
								}
								}
								}
								}
								}
							}
							
							if (recordStoreHeader!=null) {
								break;
							}
							
						}

						renum.destroy();

						if (recordStoreHeader==null) {
							return rtn;
						}
						
					} else {
						recordStoreHeader = iRecordStore.getRecord(HEADER_RECORD_ID);
					}
					
					DebugOut(0, "readSaveHeader - data is");

					if (recordStoreHeader!=null) {
						for (int i=0; i<recordStoreHeader.length; i++) {
							DebugOut(0, "recordStoreHeader["+i+"]="+recordStoreHeader[i]);
							}
					} else {
						DebugOut(0, "recordStoreHeader null");
					}
					
					rtn = true;
				} else {
					DebugOut(0, "readSaveHeader - iRecordStoreCount - is " + iRecordStoreCount);
				}
			} else {
				DebugOut(0, "readSaveHeader - iRecordStore - is null");
			}
			
		} catch (Exception e) { DebugOut(GENERAL_BOXALINTERNAL_DEBUG_ID,"readSaveHeader() - FAILED " + e); }
		
		return rtn;
	}
	
	/**
	 * Missing or empty properties give Integer.MIN_VALUE. Non-numeric text makes parseInt throw
	 * NumberFormatException, which is not caught here.
	 */
	static int getAppValue(String applicationPropertyKey)
	{
		int value = Integer.MIN_VALUE;
		String prop = getAppProperty(applicationPropertyKey);
		if (prop != null && prop.length() > 0)
		{
			value = Integer.parseInt(prop);
		}
		return value;
	}

	static void resetWatchdog()
	{
		if (BoxALMidlet.bInfUseWatchdog) {
			BoxALCanvas.millisAtLastFrame = System.currentTimeMillis();
		}
	}
	
	/**
	 * A missing property becomes the empty string, so callers never see null from this method.
	 */
	static String getAppProperty(String property)
	{
		String rtn = BoxALMidlet.iBoxALMidlet.getAppProperty(property);

		if (rtn == null)
		{
			rtn = "";
		}

		return rtn;
	}

	static InputStream getResourceAsStream(String name)
	{
		return c2ma.android.J2MEProxy.getStream(name);
	}
	
	/**
	 * Keeps the store unchanged when enough slots exist. Otherwise it writes a new header with
	 * every slot entry set to 0xFF bytes, which reads back as id -1 (empty), so earlier slot ids
	 * are no longer referenced. For example, 3 slots give a 20-byte header.
	 */
	static boolean allocateSaveSlots(int i) {
		boolean storageExists = false;

		int foundAtTheEndHowManySaves = getSaveSlotCount();
		
		if (foundAtTheEndHowManySaves>=i) {
			storageExists = true;
		} else {
			DebugOut(RMS_DEBUG_ID, "allocateSaveSlots("+i+")");

			openRecStore();
			
			if (iRecordStore != null) {
				recordStoreHeader = new byte[RECORD_STORE_HEADER_LENGTH+(i<<2)];

				recordStoreHeader[0] = 'H';
				recordStoreHeader[1] = 'o';
				recordStoreHeader[2] = 'a';
				recordStoreHeader[3] = 'l';

				recordStoreHeader[4] = 'H';
				recordStoreHeader[5] = 'd';

				recordStoreHeader[6] = makeSignedByte(i&0xff);
				recordStoreHeader[7] = makeSignedByte((i>>8)&0xff);

				for (int j=8; j<recordStoreHeader.length; j++) {
					recordStoreHeader[j] = -1; // slot has no record yet
				}

				storeRMSHeader();
				
				closeRecStore();
				
				storageExists = true;
			}
		}
		
		return storageExists;
	}
	
    static short makeUnsignedByte(byte b) {
    	return (short)((b)&0xFF);
	}
    
    static byte makeSignedByte(int b) {
    	return (byte)(b);
	}

    static short makeSignedShort(int s) {
    	return (short)(s);
	}
    
    static int makeUnsignedShort(short s) {
		return (0xFFFF)&s;
	}
	
	/**
	 * The first write adds a record and remembers its id, and later writes overwrite that record.
	 * need_to_save_header is left as it is, and the store stays open.
	 */
	static boolean storeRMSHeader() {
		
		boolean rtn = false;
		
		openRecStore();
		
		try
		{
			DebugOut(0,"storeRMSHeader() - data is");

			if (recordStoreHeader!=null) {
				for (int i=0; i<recordStoreHeader.length; i++) {
					DebugOut(0,"recordStoreHeader["+i+"]="+recordStoreHeader[i]);
					}
			} else {
				DebugOut(0,"recordStoreHeader null");
			}
			
			if (iRecordStore!=null) {
			
			if (HEADER_RECORD_ID==HEADER_RECORD_ID_NOT_SET) {
				HEADER_RECORD_ID = iRecordStore.addRecord(recordStoreHeader, 0, recordStoreHeader.length);
			} else {
				iRecordStore.setRecord(HEADER_RECORD_ID, recordStoreHeader, 0, recordStoreHeader.length);
			}
			
			rtn = true;
			
			} else {
				DebugOut(0,"storeRMSHeader - iRecordStore - is null");
			}
			
		} catch (Exception e) { DebugOut(0, "storeRMSHeader() - FAILED " + e); }

		return rtn;
	}
	
	/**
	 * Slots past the allocated count, or a store that cannot open, give false. An empty slot with
	 * data adds a record; data for a filled slot overwrites it; null deletes the record and marks
	 * the slot empty. Null for an empty slot changes nothing but still returns true. The store is
	 * closed afterwards.
	 */
	static boolean saveData(int slot, byte[] data) {
		
		boolean rtn = false;
		
		DebugOut(0, "static boolean saveData(" + slot + ", " + data + ")");
		
		openRecStore();
		
		if (slot>=getSaveSlotCount()) {
			DebugOut(0, "Trying to write to save slot " + slot + ", but not that many slots allocated!");
		} else {
			if (iRecordStore==null) {
				DebugOut(0, "Trying to write to save slot but (iRecordStore==null) ");
			} else {
				int idOfRecord = getIDOfRecord(slot);
				
					try {
						if (idOfRecord==-1) {
							if (data!=null) {
								int newIDOfRecord = iRecordStore.addRecord(data, 0, data.length);
								
								storeIDOfRecord(slot,newIDOfRecord);
							}
						} else {
							if (data==null) {
								iRecordStore.deleteRecord(idOfRecord);
								
								storeIDOfRecord(slot,-1);
								
							} else {
								iRecordStore.setRecord(idOfRecord, data, 0, data.length);
							}
						}
						
						if (need_to_save_header) {
							storeRMSHeader();
						}
						
						rtn = true;
						
					} catch (Exception e) {
						DebugOut(0, "Trying to write slot " + slot + ", EXCEPTION " + e);
					}
			}
			
			closeRecStore();
		}
		
		return rtn;
	}

	/**
	 * The count is bytes 6 and 7, little-endian; for example, 0x03,0x00 gives 3. It is 0 when no
	 * header can be read.
	 */
	static int getSaveSlotCount() {
		if (recordStoreHeader==null) {
			readSaveHeader();
		}
		
		return (recordStoreHeader==null)?(0):
			(
					makeUnsignedByte(recordStoreHeader[6])
					+(makeUnsignedByte(recordStoreHeader[7])<<8)
			);
		}
	
	/**
	 * Writes the id little-endian at 8 + 4*slot and only flags the header for saving; saveData
	 * does the actual write. For example, slot 1 with id 258 sets bytes 12 to 15 to 0x02, 0x01, 0,
	 * 0.
	 */
	static boolean storeIDOfRecord(int slot, int recordID) {
		
		boolean rtn = false;
		
		if (recordStoreHeader==null) {
			readSaveHeader();
		}

		if (recordStoreHeader!=null) {

			if (slot<getSaveSlotCount()) {

			int startIndex = RECORD_STORE_HEADER_LENGTH+(slot<<2);
			
			for (int j=0; j<4; j++) {
				
				recordStoreHeader[startIndex+j] = makeSignedByte((recordID>>(j<<3))&0xff);
			}
			
			need_to_save_header = true;
			
			rtn = true;
			}
		}
		
		return rtn;
	}
	
	/**
	 * Returns -1 for an out-of-range slot or an empty slot (all 0xFF bytes). Returns 0 when no
	 * header exists at all.
	 */
	static int getIDOfRecord(int slot) {
		int rtn = 0;
		
		if (recordStoreHeader==null) {
			readSaveHeader();
		}

		if (recordStoreHeader!=null) {
		if (slot>=getSaveSlotCount()) {
			rtn = -1;
		} else {
		
		int remembered;
		
		int startIndex = RECORD_STORE_HEADER_LENGTH+(slot<<2);
		
		for (int j=0; j<4; j++) {
			
			remembered = BoxALApplication.makeUnsignedByte(recordStoreHeader[startIndex+j]);
			
			rtn = rtn|(remembered<<(j<<3));
		}
		}
		}
		
		return rtn;
	}
	
	static void closeRecStore() {
		DebugOut(0,"closeRecStore");
		try {
				{
					if (iRecordStore != null) {
				
					iRecordStore.closeRecordStore();
					}
				}
				// Reached only if closing succeeded; a failed close keeps the old reference.
				iRecordStore = null;
			} catch (Exception e) {DebugOut(GENERAL_BOXALINTERNAL_DEBUG_ID, "closeRecStore FAILED " + e);}		
	}

	/**
	 * Opens or creates the store once and records its record count at that moment. While
	 * iRecordStore stays non-null, further calls change nothing.
	 */
	static void openRecStore() {
		if (iRecordStore == null) {	
			try
			{
				iRecordStore = RecordStore.openRecordStore(saveName, true);
				if (iRecordStore!=null) {
					iRecordStoreCount = iRecordStore.getNumRecords();
					DebugOut(0,"openRecStore iRecordStoreCount = "+iRecordStoreCount);
				} else {
					DebugOut(0,"openRecStore iRecordStore is STILL null");
				}
			}
			catch (Exception e) { DebugOut(0, "openRecStore FAILED = " + e); }
		} else {
			DebugOut(0,"openRecStore iRecordStore wasn't null at the start");
		}
	}

	/**
	 * Returns null when the slot is out of range, the store cannot open, the slot is empty, or
	 * getRecord fails. The store is closed afterwards.
	 */
	static byte[] loadData(int slot) {
		
		byte[] rtn = null;
		
		DebugOut(0, "static byte[] loadData(" + slot + ")");
		
		openRecStore();
		
		if (slot>=getSaveSlotCount()) {
			DebugOut(0, "Trying to read slot " + slot + ", but not that many slots allocated!");
		} else {
			if (iRecordStore==null) {
				DebugOut(0, "Trying to read slot but (iRecordStore==null) ");
			} else {
				int idOfRecord = getIDOfRecord(slot);

				if (idOfRecord==-1) {
					DebugOut(0, "Trying to read slot " + slot + ", but no save data");
				}
				
				if (idOfRecord != -1)
				{
					try {
						rtn = iRecordStore.getRecord(idOfRecord);
					} catch (Exception e) {
						DebugOut(0, "Trying to read slot " + slot + ", EXCEPTION " + e);
					}
				}
			}
			
			closeRecStore();
		}
		
		return rtn;
	}

	static void notifyDestroyed() {
		BoxALMidlet.iBoxALMidlet.notifyDestroyed();
	}

	static String substring(String s, int beginIndex, int endIndex) {
		return s.substring(beginIndex, endIndex);
	}

	static long timeInMillis() {
		return System.currentTimeMillis();
	}
	
}
