/*
 * Supplies the static runtime services a game built on this framework calls into: screen and
 * command-bar sizing, key-state queries and key-code mapping, sound playback through MMAPI
 * players, save slots kept in one RMS record store, streamed or cached reads of a segmented asset
 * file, and localised strings. Nearly everything is static shared state, so calls must come in
 * order: initialiseAssetManager before loadAsset or any dis* read, bab_init before bab, loadSounds
 * before any play or stop call, and allocateSaveSlots before saveData or loadData can use a slot.
 * Key queries read bit masks kept in BoxALCanvas. The constructor fixes the screen size that
 * setRenderableSize later trims for the command bar. Flags read from BoxALMidlet choose between
 * alternative behaviours for sound, files and input.
 */
package c2ma.android.GovernorOfPoker.hvga1;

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

public class BoxALApplication implements Ilanguage, imagelabels {
	// SYSTEM CONSTANTS
	// NO_KEY_DEFINED and NO_VALUE_SET should be outside of positive int range
	static final int NO_KEY_DEFINED = 0x90000001;
	static final int NO_VALUE_SET = 0x80000000;

	// GAME CONSTANTS
	// trigger states
	static final int FIRE = 8;
	/**
	 * Trigger values are bit positions, not masks: readGameKeyState tests 1 << code, so FIRE (8)
	 * is bit value 256 and UP (1) is bit value 2 in the canvas key words.
	 */
	static final int UP = 1;
	static final int DOWN = 6;
	static final int LEFT = 2;
	static final int RIGHT = 5;
	static final int GAME_A = 9;

	/**
	 * STAR_KEY and POUND_KEY index entries 10 and 11 of autoPropNumKeyCode and
	 * autoPropAltNumKeyCode, so they share values with GAME_B and GAME_C; which one is meant
	 * depends on the array or mask being indexed.
	 */
	static final int STAR_KEY = 10;
	static final int POUND_KEY = 11;
	static final int GAME_B = 10;
	static final int GAME_C = 11;
	static final int GAME_D = 12;

	// SOUND TYPES
	static final int SOUND_EMPTY = -1;
	/**
	 * Type codes for getSoundMimeType; only MIDI, WAV, MP3 and AMR map to a MIME type there, and
	 * every other code gives null.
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
	static final int SOUND_KEEP_LOOPING = -1;
	static final int SOUND_DO_NOT_LOOP = 1;
	static final int SOUND_NO_TUNE_PLAYING = -1;

	static final int BOXAL_GENERIC_AUDIO_EMPTY_SOUND = -1;
	static final int BOXAL_GENERIC_AUDIO_SFX_HIGH = 1;
	static final int BOXAL_GENERIC_AUDIO_SFX_LOW = 2;
	static final int BOXAL_GENERIC_AUDIO_FLAG_USE_MIDI = 3;

	// SCREEN DIMENSIONS
	static int fullScreenHeight = 0;
	static int fullScreenWidth = 0;

	static int renderableHeight = 0;
	static int renderableWidth = 0;

	// BOXAL SYSTEM VARIABLES

	static int lastFrameDuration = 0;

	static long timeSuspended = 0;

	// KEYS
	static final int GAME_ACTION_LEFT_SOFTKEY = 3;
	static final int GAME_ACTION_RIGHT_SOFTKEY = 4;
	static final int GAME_ACTION_SOFTKEY1 = 7;
	static final int GAME_ACTION_SOFTKEY2 = 13;
	/**
	 * Each mask is one bit at the action number: left softkey 3 gives 8, right softkey 4 gives 16,
	 * SOFTKEY2 13 gives 8192, all within NUMBER_OF_GAME_ACTIONS bits.
	 */
	static final int GAME_ACTION_BITMASK_LEFT_SOFTKEY = (1 << GAME_ACTION_LEFT_SOFTKEY);
	static final int GAME_ACTION_BITMASK_RIGHT_SOFTKEY = (1 << GAME_ACTION_RIGHT_SOFTKEY);
	static final int GAME_ACTION_BITMASK_SOFTKEY1 = (1 << GAME_ACTION_SOFTKEY1);
	static final int GAME_ACTION_BITMASK_SOFTKEY2 = (1 << GAME_ACTION_SOFTKEY2);

	static final int NUMBER_OF_GAME_ACTIONS = 14;

	static final int KEY_NUM0 = 48; // these must align with ASCII numbers
	static final int KEY_NUM1 = 49;
	static final int KEY_NUM2 = 50;
	static final int KEY_NUM3 = 51;
	static final int KEY_NUM4 = 52;
	static final int KEY_NUM5 = 53;
	static final int KEY_NUM6 = 54;
	static final int KEY_NUM7 = 55;
	static final int KEY_NUM8 = 56;
	static final int KEY_NUM9 = 57;
	static final int KEY_STAR = 42;
	static final int KEY_POUND = 35;

	static final boolean SOFTKEYS_LEFT_THEN_RIGHT = true;

	static final boolean USE_ARRAYCOPY = true;
	static final boolean USE_DATAINPUTSTREAM = false;
	static final boolean DONT_CLOSE_INPUTSTREAM = false;
	static final boolean DEBUG_MSG = false;

	static boolean thread_retrigger = false;

	public static BoxALApplication made_BoxALApplication = null;

	static void DebugOut(int nDebugID, String sOutput) {
	}

	static void DisplayMem() {
	}

	static final boolean BOXAL_ENABLE_DEBUG_OUTPUT_TO_SCREEN = false;
	static final boolean BOXAL_ENABLE_DEBUG_OUTPUT_TO_SYSTEMOUT = false;

	static final int SCREEN_DEBUG_LOG_SIZE = 128;

	// DEBUG IDS
	static final int SKEY_DEBUG_ID = 4;

	static final int SCREEN_SIZE_DEBUG_ID = 5;

	static final int GENERAL_DEBUG_ID = 6;

	static final int RMS_DEBUG_ID = 0;

	static final int AUDIO_DEBUG_ID = 1;

	static final int GENERAL_BOXALINTERNAL_DEBUG_ID = 2;

	static final int CALL_INT_DEBUG_ID = 3;
	static final int NUMBER_OF_DEBUG_IDS = 7;
	// normally all set false
	static final boolean DEBUG_ID_OUTPUT_TO_SYSTEMOUT[] = { false, // 0-RMS
			false, // 1-Audio
			false, // 2-GENERAL INTERNAL USE ONLY
			false, // 3-call int
			false, // 4-KEY DEBUG
			false, // 5-SCREEN SIZE DETECT
			false, // 6-GENERAL DEBUG
			false
	};
	/**
	 * Both debug tables are indexed by the debug ID constants above, 0 to 6.
	 */
	static final boolean DEBUG_ID_OUTPUT_TO_SCREEN[] = { false, // 0-RMS
			false, // 1-Audio
			false, // 2-GENERAL INTERNAL USE ONLY
			false, // 3-call int
			false, // 4-KEY DEBUG
			false, // 5-SCREEN SIZE DETECT
			false, // 6-GENERAL DEBUG
			false
	};
	static final int MAX_DEBUG_LOG_DISPLAY_STATUS = 1;

	static String[] SCREEN_DEBUG_LOG = new String[SCREEN_DEBUG_LOG_SIZE];
	static int screen_debug_log_pointer = 0;
	static int debugLogDisplayStatus = 0;
	static int debugLogDisplayStart = 0;
	static int debugLogDisplayX = 0;
	static int debugLogDisplayXIncrem = 16;
	static int MAX_DEBUG_LOG_DISPLAY_LINES = 0;
	static final Font debugLogFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	static int debugLogFontH = 16;
	static long time_of_hashkey = -1;

	// FILE SWITCHES
	static final boolean FILE_CACHE_ALWAYS_ON = false;
	static final boolean FILE_CACHE_ALWAYS_OFF = false;

	// COMMAND BAR SWITCHES
	static boolean BoxALbuymoreForceOff = false;

	static boolean generic_build_nocreateRGBimage = false;

	static boolean generic_build_callIntIgnoreHideNotify = false;

	static boolean generic_build_callIntViaStartApp = false;

	/**
	 * Default raw codes for the direction and fire keys; gameAction and
	 * mapInputKeyToDefinesAccordingToAutoProperies use the same -1 to -5 order of up, down, left,
	 * right, fire.
	 */
	static int KEY_UP = -1;
	static int KEY_LEFT = -3;
	static int KEY_RIGHT = -4;
	static int KEY_DOWN = -2;
	static int KEY_FIRE = -5;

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

	static boolean _isSoundOn = false;

	static final String saveName = "GovPokerSave";

	// beep settings
	private static long BOXAL_GENERIC_AUDIO_timeOfLastSFXCall = -1;
	static int BOXAL_GENERIC_AUDIO_mp2beeps_maximum_pitch = 100;
	static int BOXAL_GENERIC_AUDIO_mp2beeps_minimum_pitch = 30;
	static int BOXAL_GENERIC_AUDIO_mp2beeps_minimum_duration = 200;
	static int BOXAL_GENERIC_AUDIO_mp2beeps_volume = 64;
	static AlertType BOXAL_GENERIC_AUDIO_AlertType0 = AlertType.INFO;
	static AlertType BOXAL_GENERIC_AUDIO_AlertType1 = AlertType.INFO;

	static boolean bEnableTouch = false;

	/**
	 * Clamps a tone to device limits from BoxALMidlet before handing it to Manager.playTone. The
	 * note is first lowered to iInfMaxPitch (skipped when that is negative), then raised to
	 * iInfMinPitch; the duration is raised to iInfMinDuration; the volume is lowered to
	 * iInfBeepVolume (skipped when negative). With max pitch 60 and min 30, a request for note 80
	 * plays 60. Because the minimum is applied last, it wins if the limits overlap. Any exception
	 * from playTone is dropped, so a failed tone is simply silent.
	 */
	static void GenericAudioDoTone(int note, int duration, int volume) {
		if (BoxALMidlet.iInfMaxPitch >= 0
				&& note > BoxALMidlet.iInfMaxPitch) {
			note = BoxALMidlet.iInfMaxPitch;
		}
		if (note < BoxALMidlet.iInfMinPitch) {
			note = BoxALMidlet.iInfMinPitch;
		}

		if (duration < BoxALMidlet.iInfMinDuration) {
			duration = BoxALMidlet.iInfMinDuration;
		}

		int playVolume = volume;
		if (BoxALMidlet.iInfBeepVolume >= 0 && playVolume > BoxALMidlet.iInfBeepVolume) {
			playVolume = BoxALMidlet.iInfBeepVolume;
		}
		try {
			Manager.playTone(note, duration, playVolume);
		} catch (Exception e) {
		}
	}

	/**
	 * Vibrates only when bInfVibration is false; the flag suppresses vibration rather than
	 * enabling it.
	 */
	static void Vibrate(int duration) {
		if (!BoxALMidlet.bInfVibration) {
			BoxALCanvas.getDisplay().vibrate(duration);
		}
	}

	/**
	 * Loads sound i by its name in soundFileNames, so loadSounds must already have filled
	 * soundFileNames and fxPlayer.
	 */
	static void LoadSound(int i) {
		LoadSound(i, null, 0);
	}

	/**
	 * Creates the player for slot i, either from the resource named in soundFileNames with the
	 * type taken from its extension, or, when sound is non-null, from that byte array with
	 * midiOrWav giving a SOUND_TYPE_* code. Every exception is caught and only logged, so a failed
	 * load leaves fxPlayer[i] unchanged, and the play code skips a slot that is null.
	 */
	static void LoadSound(int i, byte[] sound, int midiOrWav) {
		DebugOut(AUDIO_DEBUG_ID, "LoadSound(" + i + ")");
		String name, type;
		try {
			int soundtype = SOUND_EMPTY;

			if (sound == null) {
				name = "/" + soundFileNames[i];
				DebugOut(AUDIO_DEBUG_ID, "soundfile = " + name);
				// Extensions are matched case-sensitively; a name ending in .MID or any other
				// suffix leaves soundtype at SOUND_EMPTY and the method returns without creating a
				// player.
				if (name.endsWith(".mid")) {
					DebugOut(AUDIO_DEBUG_ID, "soundfile.endsWith(.mid)");
					soundtype = SOUND_TYPE_MIDI;
				}
				if (name.endsWith(".wav")) {
					DebugOut(AUDIO_DEBUG_ID, "soundfile.endsWith(.wav)");
					soundtype = SOUND_TYPE_WAV;
				}
				if (name.endsWith(".mp3")) {
					soundtype = SOUND_TYPE_MP3;
				}
				if (name.endsWith(".amr")) {
					soundtype = SOUND_TYPE_AMR;
				}

				if (soundtype == SOUND_EMPTY) {
					DebugOut(AUDIO_DEBUG_ID, "Unknown MIME type");
					return;
				}
				if (fxPlayer == null) {
					DebugOut(AUDIO_DEBUG_ID, "fxPlayer == null");
				}
				type = getSoundMimeType(soundtype);
				InputStream is = c2ma.android.J2MEProxy.getStream(name);

				if (is == null) {
					DebugOut(AUDIO_DEBUG_ID, "is==null from " + name);
				}
				fxPlayer[i] = Manager.createPlayer(is, type);
				DebugOut(AUDIO_DEBUG_ID, "fxPlayer[" + i + "] = ");
				if (fxPlayer[i] == null) {
					DebugOut(AUDIO_DEBUG_ID, "NULL");
				} else {
					DebugOut(AUDIO_DEBUG_ID, " NOT NULL");
				}
			} else {
				ByteArrayInputStream is = new ByteArrayInputStream(sound);
				type = getSoundMimeType(midiOrWav);
				fxPlayer[i] = Manager.createPlayer(is, type);
			}
			// With bInfSoundRealize the player is realized at load time; otherwise that step is
			// left until it is prefetched or started.
			if (BoxALMidlet.bInfSoundRealize) {
				fxPlayer[i].realize();
			}
		} catch (Exception e) {
			DebugOut(AUDIO_DEBUG_ID, "load error " + e);
		}
		DebugOut(AUDIO_DEBUG_ID, "load ok");
	}

	/**
	 * Closes and forgets the player so its slot reads as null; in reload mode playSoundTimer
	 * creates it again on the next play.
	 */
	static void UnloadSound(int i) {
		if (fxPlayer[i] != null) {
			fxPlayer[i].close();
			fxPlayer[i] = null;
		}
	}

	static void loadSounds(String[] FileName, boolean[] loopAlready) {
		loadSounds(FileName);
	}

	/**
	 * Replaces the sound table with a new player array as long as the name list. With
	 * bInfSoundReload nothing is loaded here and each sound is created at play time; otherwise
	 * every non-null name is loaded now and all players are then stopped, which also clears the
	 * tracked tune index.
	 */
	static void loadSounds(String[] fileName) {
		soundFileNames = fileName;
		fxPlayer = new Player[fileName.length];
		if (!BoxALMidlet.bInfSoundReload) {
			for (int i = 0; i < fileName.length; i++) // Load game sounds
			{
				if (fileName[i] != null) {
					System.out.println("LoadSound " + i);
					LoadSound(i);
				}
			}
			stopAllSounds();
		}
	}

	/**
	 * Maps a SOUND_TYPE_* code to the MIME string passed to Manager.createPlayer; any other code
	 * gives null.
	 */
	private static String getSoundMimeType(int soundType) {
		switch (soundType) {
		case SOUND_TYPE_MIDI:
			return "audio/midi";
		case SOUND_TYPE_WAV:
			return "audio/x-wav";
		case SOUND_TYPE_MP3:
			return "audio/mpeg";
		case SOUND_TYPE_AMR:
			return "audio/amr";
		default:
			return null;
		}
	}

	static final AlertType alrts[] = { AlertType.INFO,
			AlertType.WARNING, AlertType.ERROR, AlertType.ALARM,
			AlertType.CONFIRMATION };

	// a small MIDI file
	static final byte click_mid[] = { (byte) 'M', (byte) 'T',
			(byte) 'h', (byte) 'd', (byte) 0, (byte) 0, (byte) 0, (byte) 6,
			(byte) 0, (byte) 1, (byte) 0, (byte) 2, (byte) 0, (byte) 0x78,
			(byte) 'M', (byte) 'T', (byte) 'r', (byte) 'k', (byte) 0,
			(byte) 0, (byte) 0, (byte) 0x19, (byte) 0, (byte) 0xFF,
			(byte) 0x58, (byte) 4, (byte) 4,
			(byte) 2,
			(byte) 0x18,
			(byte) 8, (byte) 0, (byte) 0xFF, (byte) 0x59, (byte) 2, (byte) 0,
			(byte) 0, (byte) 0, (byte) 0xFF, (byte) 0x51, (byte) 3, (byte) 9,
			(byte) 0x27, (byte) 0xc0, (byte) 0, (byte) 0xff,
			(byte) 0x2f, (byte) 0, (byte) 'M', (byte) 'T', (byte) 'r',
			(byte) 'k', (byte) 0, (byte) 0, (byte) 0, (byte) 0x29, (byte) 0,
			(byte) 0xFF, (byte) 0x21, (byte) 1, (byte) 0, (byte) 0,
			(byte) 0xC0, (byte) 115, (byte) 0, (byte) 0xb0, (byte) 7,
			(byte) 127, (byte) 0, (byte) 0x90, (byte) 'B', (byte) 100,
			(byte) 0, (byte) 'C', (byte) 100, (byte) 0, (byte) 'E', (byte) 100,
			(byte) 0, (byte) '?', (byte) 100, (byte) ',', (byte) '?',
			(byte) 0, (byte) 0, (byte) 'B', (byte) 0, (byte) 0, (byte) 'C',
			(byte) 0, (byte) 0, (byte) 'E', (byte) 0, (byte) 0, (byte) 0xff, // End
			(byte) '/', (byte) 0 };

	static Player generic_build_sfx = null;

	private static byte[] tuneData = null;

	static int numberOfTunePlaying = SOUND_NO_TUNE_PLAYING;

	/**
	 * Makes sure the store has at least numSlots save slots; if it already does, nothing is
	 * written. Otherwise a new header is built: the 'HoalHd' tag, the slot count as a
	 * little-endian 16-bit value in bytes 6 and 7, then four bytes per slot, all 0xFF. For 3 slots
	 * that is 8 + 12 = 20 bytes. The new header replaces the old one, so after growing, every slot
	 * reads as empty. Returns false only when the store cannot be opened.
	 */
	static boolean allocateSaveSlots(int numSlots) {
		if (getSaveSlotCount() >= numSlots) {
			return true;
		}
		DebugOut(RMS_DEBUG_ID, "allocateSaveSlots(" + numSlots + ")");

		openRecStore();
		if (iRecordStore != null) {
			recordStoreHeader = new byte[RECORD_STORE_HEADER_LENGTH
					+ (numSlots << 2)];

			recordStoreHeader[0] = (byte) 'H';
			recordStoreHeader[1] = (byte) 'o';
			recordStoreHeader[2] = (byte) 'a';
			recordStoreHeader[3] = (byte) 'l';
			recordStoreHeader[4] = (byte) 'H';
			recordStoreHeader[5] = (byte) 'd';
			// Only two bytes hold the count, so numSlots above 65535 loses its high bits here.
			recordStoreHeader[6] = makeSignedByte(numSlots & 0xff);
			recordStoreHeader[7] = makeSignedByte((numSlots >> 8) & 0xff);
			// every slot starts empty (record id -1)
			for (int i = RECORD_STORE_HEADER_LENGTH; i < recordStoreHeader.length; i++) {
				recordStoreHeader[i] = (byte) -1;
			}
			// storeRMSHeader adds a new record when the header's id is not yet known and
			// overwrites that record otherwise; the store is closed afterwards to pair with
			// openRecStore above.
			storeRMSHeader();

			closeRecStore();

			return true;
		}

		return false;
	}

	/**
	 * Works out which of babble_languages the build offers from the language-list application
	 * property, filling langAvailable and numLanguagesAvailable, and returns the index of the
	 * single language to force, or -1. Each tag is found by substring search, so a list
	 * 'fr-FR,de-DE' marks indices 1 and 2 and returns -1 because two matched. A list of just
	 * 'en-US' marks en-GB (index 0) through the swap rule, sets bEnGBUSswapped and returns 0.
	 */
	public static int checkForceLocale() {
		gc();
		// en-GB and en-US are treated as interchangeable
		int bab_len = babble_languages.length;
		gc();
		langAvailable = new boolean[bab_len];
		gc();
		numLanguagesAvailable = 0;
		String bblang = getAppProperty("C2M-LangList");
		int ret = -1;

		// getAppProperty turns a missing property into an empty string, so this test always
		// passes; an empty list matches nothing and ends in the all-available branch below.
		if (bblang != null) {
			for (int i = 0; i < bab_len; i++) {
				int j = bblang.indexOf(babble_languages[i]);
				if (j >= 0) {
					// found
					langAvailable[i] = true;
					numLanguagesAvailable++;
					// ret keeps the last language found and only survives when exactly one
					// matched.
					ret = i;
				} else if ((babble_languages[i].compareTo("en-GB") == 0 && bblang
						.indexOf("en-US") >= 0)
						|| (babble_languages[i].compareTo("en-US") == 0 && bblang
								.indexOf("en-GB") >= 0)) {
					// found
					bEnGBUSswapped = true;
					langAvailable[i] = true;
					numLanguagesAvailable++;
					ret = i;
				}
			}
		}
		if (numLanguagesAvailable == 0) {
			// no languages listed so all of them are available
			numLanguagesAvailable = bab_len;
			for (int i = 0; i < bab_len; i++) {
				langAvailable[i] = true;
			}
		} else if (numLanguagesAvailable > 1) {
			// more than one language, so none is forced
			ret = -1;
		}
		return ret;
	}

	/**
	 * The first instance becomes made_BoxALApplication and sets the static screen size; later
	 * instances leave all static state alone. With bInfForceSize the configured width and height
	 * are used; otherwise the canvas size is taken unless alternate detection is on, where methods
	 * 1 and 2 leave both sizes as they were (0 unless set earlier). The command-bar height and
	 * renderable area are then derived from that size.
	 */
	public BoxALApplication() {
		BoxALApplication.DebugOut(GENERAL_BOXALINTERNAL_DEBUG_ID,
				"BoxALApp.paint()");
		if (made_BoxALApplication == null) {
			made_BoxALApplication = this;

			BoxALCanvas c = getBoxALCanvas();
			boolean useNewSize = BoxALMidlet.bInfUseAlternateSizeDetect;
			if (BoxALMidlet.bInfForceSize) {
				fullScreenWidth = BoxALMidlet.iInfForcedWidth;
				fullScreenHeight = BoxALMidlet.iInfForcedHeight;
			} else if (!useNewSize) {
				fullScreenHeight = c.getHeight();
				fullScreenWidth = c.getWidth();
			} else if (BoxALMidlet.iInfSizeDetectMethod == 1) {
			} else if (BoxALMidlet.iInfSizeDetectMethod == 2) {
			}

			emulatedCommandBarSetSizes();
		}
	}

	static final void gc() {
		if (!BoxALMidlet.bInfNoSystemGC) {
		}
	}

	public static int numberOfPalettes = -1;

	public static int sizeOfAssetFile = -1;

	public static int numberOfAssets = -1;

	private static int segmentNumberBeingRead = 0;

	private static int segmentReadPointer = 0;

	private static char segmentNameBeingRead = 'A';

	private static boolean fileIsOpen = false;

	/**
	 * Whole asset file held in memory when fileCacheOn or bInfFileCacheAlwaysOn is set; disopen
	 * fills it once and does not reload it while it is non-null.
	 */
	public static byte[] fileBuffer = null;

	/**
	 * Logical read position in the whole asset file, shared by the cached and streamed readers;
	 * disopen resets it to 0 and disskip moves it forward.
	 */
	public static int fileInputPointer = 0;

	public static boolean fileCacheOn = false;

	private static byte[] disread_buff2 = new byte[2];

	private static byte[] disread_buff1 = new byte[1];

	static boolean keep_file_open = false;

	private static boolean header_been_read = false;

	/**
	 * Absolute file offset of each asset, rebuilt from 24-bit index entries by
	 * initialiseAssetManager.
	 */
	public static int[] pointerToAssetInFile = null;

	/**
	 * Per-asset type byte: -4 to -1 mark binary, audio, empty and polygon entries, and
	 * getAssetType treats every other value as an image.
	 */
	public static byte[] paletteOrTypeForThisAsset = null;

	/**
	 * loadAsset_info, loadAsset_len and loadAsset_offset describe the asset last loaded by
	 * loadAsset and are overwritten by each call.
	 */
	static short loadAsset_info;

	static int loadAsset_len;

	static int loadAsset_offset;

	static final byte ASSET_TYPE_NOT_INITIALISED = 0;
	static final byte ASSET_TYPE_IMAGE = 1;
	static final byte ASSET_TYPE_IS_POLYGON = -1;
	static final byte ASSET_TYPE_IS_EMPTY = -2;
	static final byte ASSET_TYPE_IS_AUDIO = -3;
	static final byte ASSET_TYPE_IS_BINARY = -4;

	/**
	 * Returns the data of an audio or binary asset; images, polygons, empty entries and an
	 * uninitialised manager all give null. Each such asset starts with four bytes: an info byte
	 * kept in loadAsset_info and a 24-bit little-endian length kept in loadAsset_len. With the
	 * file cache on, the whole fileBuffer is returned and the caller must read loadAsset_len bytes
	 * from loadAsset_offset, just past those four bytes; without it a new array of exactly that
	 * length comes back and loadAsset_offset is 0.
	 */
	static byte[] loadAsset(int assetNumber)

	{
		switch (getAssetType(assetNumber)) {

		case ASSET_TYPE_IS_AUDIO:
		case ASSET_TYPE_IS_BINARY:
			loadAsset_offset = pointerToAssetInFile[assetNumber];
			disopen(loadAsset_offset);
			short[] s = disread_unsigned_bytes(4);
			loadAsset_offset += 4;
			loadAsset_info = s[0];
			// Little-endian 24-bit length: bytes 0x10, 0x27, 0x00 give 16 + 39 * 256 = 10000.
			loadAsset_len = s[1] + (s[2] << 8) + (s[3] << 16);
			if (fileCacheOn || BoxALMidlet.bInfFileCacheAlwaysOn) {
				disclose();
				return fileBuffer;
			} else {
				byte[] ret = disread(new byte[loadAsset_len]);
				loadAsset_offset = 0;

				disclose();
				return ret;
			}
		case ASSET_TYPE_NOT_INITIALISED:
		default:
			return null;
		}
	}

	/**
	 * Before initialiseAssetManager has run the result is ASSET_TYPE_NOT_INITIALISED; afterwards
	 * values from -4 to -1 are returned as they are and all others count as ASSET_TYPE_IMAGE. An
	 * assetNumber outside the table throws ArrayIndexOutOfBoundsException.
	 */
	static int getAssetType(int assetNumber) {
		if (paletteOrTypeForThisAsset == null) {
			return ASSET_TYPE_NOT_INITIALISED;
		}

		if (paletteOrTypeForThisAsset[assetNumber] >= ASSET_TYPE_IS_BINARY
				&& paletteOrTypeForThisAsset[assetNumber] < 0)
			return paletteOrTypeForThisAsset[assetNumber];
		else
			return ASSET_TYPE_IMAGE;

	}

	/**
	 * Reads the asset index once; later calls do nothing, even with another file name. The
	 * six-byte header gives the asset count (bytes 3 and 4, little-endian) and the palette count
	 * (byte 5), and each asset then has four bytes: a 24-bit offset and a type byte.
	 */
	static void initialiseAssetManager(String fileName) {
		if (!header_been_read) {
			header_been_read = true;

			images_fname = fileName;

			disopen();

			short[] s = disread_unsigned_bytes(6);

			sizeOfAssetFile = 5628739;

			numberOfAssets = s[3] + (s[4] << 8);
			numberOfPalettes = s[5];
			pointerToAssetInFile = new int[numberOfAssets];
			paletteOrTypeForThisAsset = new byte[numberOfAssets];
			// each entry stores 24 bits of offset; a smaller offset than the
			// previous one means the next 16MB block has been reached
			int baseAsset = 0;
			int previousAssetPointer = 0;
			for (int h = 0; h < numberOfAssets; h++) {
				s = new short[4];
				s = disread_unsigned_bytes(s);
				pointerToAssetInFile[h] = s[0] + (s[1] << 8) + (s[2] << 16)
						+ (baseAsset << 24);

				int nextAssetPointer = pointerToAssetInFile[h];

				{

					// For example a previous offset 0xFFFF00 followed by raw 0x000100 becomes
					// 0x1000100. The rule holds only while the index lists assets in increasing
					// file order.
					if (nextAssetPointer < previousAssetPointer) {
						baseAsset += 1;
						pointerToAssetInFile[h] = s[0] + (s[1] << 8)
								+ (s[2] << 16) + (baseAsset << 24);
						nextAssetPointer = pointerToAssetInFile[h];
					}
					previousAssetPointer = nextAssetPointer;

				}

				// The unsigned byte is narrowed to a signed one, so 252 to 255 become -4 to -1,
				// the special types; 0xFD becomes -3, ASSET_TYPE_IS_AUDIO.
				paletteOrTypeForThisAsset[h] = (byte) s[3];
			}
			header_been_read = true;
			disclose();

		}
	}

	static int nV[] = new int[4];

	protected static DataInputStream babdis;

	static byte[] babdata;

	static boolean bEnGBUSswapped = false;

	static byte babdialect = 0;

	/**
	 * Word numbers 0 to babble_source_end (2) come from babble_szSource; bab reads every higher
	 * number from the loaded table. The untranslated range works out to -1 and -2.
	 */
	public static final int babble_source_start = 0;

	public static final int babble_source_end = babble_source_start + 2;

	public static final int babble_untranslated_start = babble_source_end - 3;

	public static final int babble_untranslated_end = babble_untranslated_start - 1;

	/**
	 * The order here fixes both the column order of babble_szSource and the file suffix bab_init
	 * loads, so the two must change together.
	 */
	public static final String babble_languages[] = { "en-GB", "fr-FR",
			"de-DE", "it-IT", "es-ES" };

	/**
	 * One row per built-in word number and one column per language in babble_languages; bab picks
	 * the column by babdialect.
	 */
	static final String babble_szSource[][] = {
		{ "ENGLISH", "FRANÇAIS", "DEUTSCH", "ITALIANO", "ESPAÑOL" },
		{ "Select", "Sélect.", "Ausw.", "Selez.", "Selec." },
		{ "Exit", "Quitter", "Beenden", "Esci", "Salir" }, };

	/**
	 * Sets the two command-bar labels and recomputes the renderable area, which loses the bar
	 * height while either label is non-null; passing null for both gives the full screen back.
	 * When no canvas exists it returns without changing the labels.
	 */
	static void activateCommandBar(String s1, String s2) {
		int KEY_LEFT, KEY_RIGHT, KEY_RLEFT, KEY_RRIGHT;

		if (SOFTKEYS_LEFT_THEN_RIGHT) {
			KEY_LEFT = (BOXAL_SK_LEFT);
			KEY_RIGHT = (BOXAL_SK_RIGHT);
			KEY_RLEFT = (BOXAL_SK_LEFT_PR);
			KEY_RRIGHT = (BOXAL_SK_RIGHT_PR);
		}

		BoxALCanvas hc = getBoxALCanvas();
		if (hc == null) {
			DebugOut(GENERAL_BOXALINTERNAL_DEBUG_ID,
					"activateCommandBar - (hc==null) ");
			return;
		}

		emulatedCommandString1 = s1;
		emulatedCommandString2 = s2;

		setRenderableSize();
	}

	static void resetWatchdog() {
		if (BoxALMidlet.bInfUseWatchdog) {
			BoxALCanvas.millisAtLastFrame = System.currentTimeMillis();
		}
	}

	/**
	 * Returns the text for word n in the current dialect, or null on any failure, including a
	 * negative n. Numbers up to 2 come from babble_szSource; higher ones are entry n - 3 of the
	 * loaded table.
	 */
	public static String bab(int n) {
		try {
			String r;
			if (n <= babble_source_end) {
				r = (babble_szSource[n - babble_source_start][babdialect]);
			} else {
				// Entry k's 4-byte offset sits at byte 4k and counts from the end of that entry;
				// the string starts 2 bytes further on with readUTF's own length prefix. For n =
				// 5, k = 2: read the int at bytes 8 to 11, then skip that many bytes from byte 12.
				// reset() returns to byte 0 because the ByteArrayInputStream's mark starts there.
				n -= 3;
				// the table starts with one int offset per word
				babdis.reset();
				babdis.skip(n << 2);
				babdis.skip(babdis.readInt());
				babdis.skip(2);
				r = babdis.readUTF();
			}
			return r;
		} catch (Throwable ex) {
			DebugOut(GENERAL_BOXALINTERNAL_DEBUG_ID, "Couldn't find word " + n
					+ " " + ex);
			return null;
		}
	}

	public static String dictionary(int word) {
		return bab(word);
	}

	/**
	 * Selects the dialect and loads its string table into babdata. A negative idxDialect means
	 * looking up szLocale (or the device locale when null) through bab_locale, falling back to 0
	 * (en-GB) when nothing matches. The resource is szBin, a dot and the language tag, such as
	 * szBin + ".fr-FR"; its first int is the table length and the table bytes follow. Any error is
	 * only logged.
	 */
	public static void bab_init(String szBin, String szLocale, int idxDialect) {
		DebugOut(GENERAL_BOXALINTERNAL_DEBUG_ID,
				"bab_init(String szBin, String szLocale, int idxDialect)");
		DisplayMem();

		DebugOut(GENERAL_BOXALINTERNAL_DEBUG_ID, " bab_init B");
		try {
			int nEf = idxDialect;
			if (nEf < 0) {

				nEf = bab_locale(szLocale);
				if (nEf == -1) {
					nEf = 0;
				}
			}

			DebugOut(GENERAL_BOXALINTERNAL_DEBUG_ID, " bab_init C");
			// bab_locale marks a language-only match with 0x8000; masking with 0x7FFF removes it,
			// so 0x8001 selects column 1.
			babdialect = (byte) (nEf & 0x7FFF);

			DebugOut(GENERAL_BOXALINTERNAL_DEBUG_ID, " bab_init D");
			InputStream is = c2ma.android.J2MEProxy.getStream(szBin
					+ "." + babble_languages[babdialect]);
			DebugOut(
					GENERAL_BOXALINTERNAL_DEBUG_ID,
					" is = c2ma.android.J2MEProxy.getStream(" + szBin + "." + babble_languages[babdialect] + ");");

			DebugOut(GENERAL_BOXALINTERNAL_DEBUG_ID, " bab_init E");

			DebugOut(GENERAL_BOXALINTERNAL_DEBUG_ID, " bab_init J");
			if (is == null) {
				DebugOut(GENERAL_BOXALINTERNAL_DEBUG_ID, " is IS NULL");
			} else {
				DebugOut(GENERAL_BOXALINTERNAL_DEBUG_ID, " is NOT NULL");
			}
			DataInputStream dis = new DataInputStream(is);

			DebugOut(GENERAL_BOXALINTERNAL_DEBUG_ID, " bab_init K");
			if (is == null) {
				DebugOut(GENERAL_BOXALINTERNAL_DEBUG_ID, " dis IS NULL");
			} else {
				DebugOut(GENERAL_BOXALINTERNAL_DEBUG_ID, " dis NOT NULL");
			}

			int n = dis.readInt();
			DebugOut(GENERAL_BOXALINTERNAL_DEBUG_ID, " bab_init L");
			babdata = new byte[n];
			DebugOut(GENERAL_BOXALINTERNAL_DEBUG_ID, " bab_init M");
			int nTot = 0;
			// read may return fewer bytes than asked, so the loop keeps going until all n bytes
			// are in.
			do {
				DebugOut(GENERAL_BOXALINTERNAL_DEBUG_ID, " bab_init N");
				nTot += dis.read(babdata, nTot, (n - nTot));
			} while (nTot < n);
			DebugOut(GENERAL_BOXALINTERNAL_DEBUG_ID, " bab_init O");
		} catch (Throwable ex) {
			DebugOut(GENERAL_BOXALINTERNAL_DEBUG_ID,
					"ERROR: Couldn't load babble file." + ex);
		}

		// Even after a load failure babdis wraps an array (empty if babdata was never set), so bab
		// meets a caught exception rather than a null stream.
		babdis = new DataInputStream(new ByteArrayInputStream(babdata != null ? babdata : new byte[0]));
		gc();
		DebugOut(GENERAL_BOXALINTERNAL_DEBUG_ID, "bab_init DONE");
	}

	/**
	 * Maps a locale string to an index in babble_languages. An exact case-insensitive match
	 * returns the index; otherwise the first two letters are compared and the first language
	 * sharing them comes back with bit 0x8000 set, so 'EN-gb' gives 0, 'en-US' gives 0x8000 and
	 * 'fr-CA' gives 0x8001. No match, or no locale at all, gives -1. A null argument means the
	 * microedition.locale property is used.
	 */
	public static int bab_locale(String s) {
		String sUse;

		if (s == null) {
			try {
				s = (c2ma.android.J2MEProxy.getProperty(("microedition.locale")));
			} catch (Exception ex) {
				s = null;
			}
		}
		sUse = s;
		if (sUse == null) {
			return -1;
		} else {
			int i = 0;
			for (i = 0; i < babble_languages.length; i++) {
				String sLL = babble_languages[i].toLowerCase();
				if (sLL.compareTo(sUse.toLowerCase()) == 0) {
					return i;
				}
			}
			// no exact match, so try the language part only
			for (i = 0; i < babble_languages.length; i++) {
				String sLL = babble_languages[i].toLowerCase();
				String sU = sUse.toLowerCase();
				if (sLL.substring(0, 2).compareTo(sU.substring(0, 2)) == 0) {
					return i | 0x8000;
				}
			}
			return -1;

		}

	}

	int initApp() {
		BoxALApplication.DebugOut(GENERAL_BOXALINTERNAL_DEBUG_ID,
				"BoxALApp.initApp()");
		return 50;
	}

	/**
	 * Sets player i's volume through its VolumeControl, capped at iInfMaxVolume, only when
	 * bInfSetVolume is set; a player without that control is left alone and exceptions are
	 * printed.
	 */
	static void setVolume(int i, int vol) {
		if (BoxALMidlet.bInfSetVolume) {
			try {
				VolumeControl volc;
				volc = (VolumeControl) fxPlayer[i].getControl("javax.microedition.media.control.VolumeControl");
				if (volc != null) {
					if (vol < BoxALMidlet.iInfMaxVolume) {
						volc.setLevel(vol);
					} else {
						volc.setLevel(BoxALMidlet.iInfMaxVolume);
					}
				}
			} catch (Exception ex) {System.out.println(ex.toString());}
		}

	}

	/**
	 * Stops the tracked tune first, then every player slot; in reload mode stopSound also closes
	 * each player.
	 */
	static void stopAllSounds() {
		if (fxPlayer != null) {
			DebugOut(AUDIO_DEBUG_ID, "stopTune");
			stopTune();
			DebugOut(AUDIO_DEBUG_ID, "stopTune OK");
			for (int i = 0; i < fxPlayer.length; i++) {
				DebugOut(AUDIO_DEBUG_ID, "stopSound(" + i + ");");
				stopSound(i);
				DebugOut(AUDIO_DEBUG_ID, "stopSound OK");
			}
		}
	}

	static void stopTune() {
		try {
			if (numberOfTunePlaying != SOUND_NO_TUNE_PLAYING) {
				stopSound(numberOfTunePlaying);
			}
			numberOfTunePlaying = SOUND_NO_TUNE_PLAYING;
		} catch (Exception ex) {
		}
	}

	public static boolean setTuneVolume(int newVolume) {
		return false;
	}

	/**
	 * Clearing lastsoundplayed makes the next playSoundTimer reload the sound in reload mode even
	 * for the same index. The volume drops to 0 before stop() only when bInfSetVolume is set.
	 */
	static void stopSound(int whichSound) {
		if (fxPlayer[whichSound] != null) {
			try {
				lastsoundplayed = -1;
				if (BoxALMidlet.bInfSetVolume) {
					setVolume(whichSound, 0);
				}
				fxPlayer[whichSound].stop();

				if (BoxALMidlet.bInfSoundDeallocate) {
					fxPlayer[whichSound].deallocate();
				}
				if (BoxALMidlet.bInfSoundReload) {
					UnloadSound(whichSound);
				}
			} catch (Exception ex) {
			}
		}
	}

	/**
	 * pauseTune and restartTune stop and start the tracked tune without clearing
	 * numberOfTunePlaying, so a paused tune can be resumed; stopTune is what forgets it.
	 */
	public static void pauseTune() {
		if (numberOfTunePlaying != SOUND_NO_TUNE_PLAYING) {
			try {
				fxPlayer[numberOfTunePlaying].stop();
			} catch (Exception ex) {
			}
		}
	}

	public static void restartTune() {
		if (numberOfTunePlaying != SOUND_NO_TUNE_PLAYING) {
			try {
				fxPlayer[numberOfTunePlaying].start();
			} catch (Exception ex) {
			}
		}
	}

	static void playSound(int soundIndex) {
		playSound(soundIndex, 1, false);
	}

	/**
	 * Routes one sound request by the settings: nothing happens when sound is off, tunes are
	 * dropped when music is off and effects when SFX is off. The first enabled mode then wins:
	 * beeps, alerts, a new SoundThread, or playSoundTimer on the caller's thread. In beep and
	 * alert modes tunes make no sound at all.
	 */
	static void playSound(int soundIndex, int iLoop, boolean isTune) {

		if (!_isSoundOn) {
			return;
		}

		DebugOut(AUDIO_DEBUG_ID, "playSound soundindex=" + soundIndex);

		// see if we need to play this sound based on type and current settings
		if (BoxALMidlet.bInfMusicOn == false && isTune == true) {
			return;
		}
		if (BoxALMidlet.bInfSFXOn == false && isTune == false) {
			return;
		}

		if (BoxALMidlet.bInfBeepsOn) {
			// beeps are only used for effects, not tunes
			if (isTune == false) {
				// Beep mode has only two sounds: even indices play tone 40 for 200 ms at volume
				// 80, odd ones tone 50 for 120 ms at volume 70, before GenericAudioDoTone applies
				// its limits.
				if (soundIndex % 2 == 0)
				{
					GenericAudioDoTone(40, 200, 80);
				} else {
					GenericAudioDoTone(50, 120, 70);
				}
			}
		} else if (BoxALMidlet.bInfAlertsOn) {
			// alerts are only used for effects, not tunes
			if (isTune == false) {

				if (soundIndex % 2 == 0)
				{
					BOXAL_GENERIC_AUDIO_AlertType0.playSound(Display.getDisplay(BoxALMidlet.iBoxALMidlet));
				} else {
					BOXAL_GENERIC_AUDIO_AlertType1.playSound(Display.getDisplay(BoxALMidlet.iBoxALMidlet));
				}
			}
		} else if (BoxALMidlet.bInfSoundThread) {
			// Each request gets its own SoundThread, whose fields are set before the thread
			// starts.
			SoundThread r = new SoundThread();
			r.soundIndex = soundIndex;
			r.iLoop = iLoop;
			r.isTune = isTune;
			new Thread(r).start();
		} else {
			playSoundTimer(soundIndex, iLoop, isTune);
		}
	}

	static long nextSoundAllowedAt = -1;

	static final int MIN_TIME_BETWEEN_SOUNDS = 1500;
	public static int lastsoundplayed = -1;

	static int getVolumeFactor() {
		return 256;
	}

	/**
	 * Plays fxPlayer[soundIndex] on the calling thread. In reload mode the player is first created
	 * again, either on every call (bInfSoundReloadAll) or only when the index differs from the
	 * last effect, optionally stopping that last effect first. Volume is then requested at 100,
	 * capped by setVolume. A slot without a player is skipped silently and any exception is only
	 * logged.
	 */
	static void playSoundTimer(int soundIndex, int loop, boolean isTune) {

		if (!_isSoundOn) {
			return;
		}

		if (soundIndex == -1) {
			return;
		}

		try {
			if (BoxALMidlet.bInfSoundReload) {
				if (BoxALMidlet.bInfSoundReloadAll) {
					if (BoxALMidlet.bInfSoundStopBefore && (lastsoundplayed >= 0)) {
						stopSound(lastsoundplayed);
					}
					LoadSound(soundIndex);
				} else {
					if (lastsoundplayed != soundIndex) {
						if (BoxALMidlet.bInfSoundStopBefore && (lastsoundplayed >= 0)) {
							stopSound(lastsoundplayed);
						}
						LoadSound(soundIndex);

					}
				}
			}
			setVolume(soundIndex, (100));

			// check theres actually a sound at this index
			if (fxPlayer[soundIndex] != null) {
				if (BoxALMidlet.bInfSoundPrefetch) {
					fxPlayer[soundIndex].prefetch();
				}

				// With the loop fix on, endless looping (-1) becomes 500 repeats; other loop
				// counts pass through unchanged.
				if ((BoxALMidlet.bInfSoundLoopfix == true) && (loop == SOUND_KEEP_LOOPING)) {
					loop = 500;
				}

				fxPlayer[soundIndex].setLoopCount(loop);
				fxPlayer[soundIndex].start();

				// Effects and tunes are tracked apart: lastsoundplayed drives the reload and
				// stop-before logic, numberOfTunePlaying drives stopTune, pauseTune and
				// restartTune.
				if (!isTune) {
					lastsoundplayed = soundIndex;
				}
				if (isTune) {
					numberOfTunePlaying = soundIndex;
				}
			}

		} catch (Exception e) {
			DebugOut(AUDIO_DEBUG_ID, "playSound(" + soundIndex + ") error: "
					+ e);
		}
	}

	static Player[] fxPlayer = null;
	static String[] soundFileNames = null;

	static void playTune(int soundIndex) {
		tuneData = null;
		playSound(soundIndex, SOUND_DO_NOT_LOOP, true);
	}

	static void playTune(int soundIndex, int iLoop) {
		tuneData = null;
		playSound(soundIndex, iLoop, true);
	}

	static void playTune(int soundIndex, boolean looping) {
		tuneData = null;
		playSound(soundIndex, SOUND_KEEP_LOOPING, true);
	}

	public void playTune(int soundIndex, boolean looping, byte[] data) {
		tuneData = data;
		playSound(soundIndex, SOUND_KEEP_LOOPING, true);
	}

	/**
	 * Returns the bytes saved in slot, or null when the slot is beyond the allocated count, the
	 * store cannot be opened, the slot is empty (id -1) or reading fails.
	 */
	static byte[] loadData(int slot) {
		byte[] data = null;
		DebugOut(RMS_DEBUG_ID, "static byte[] loadData(" + slot + ")");

		openRecStore();

		if (slot >= getSaveSlotCount()) {
			DebugOut(RMS_DEBUG_ID, "Trying to read slot " + slot
					+ ", but not that many slots allocated!");
		} else if (iRecordStore == null) {
			DebugOut(RMS_DEBUG_ID,
					"Trying to read slot but (iRecordStore==null) ");
		} else {
			int recordId = getIDOfRecord(slot);
			if (recordId == -1) {
				DebugOut(RMS_DEBUG_ID, "Trying to read slot " + slot
						+ ", but no save data");
			}

			if (recordId != -1) {
				try {
					data = iRecordStore.getRecord(recordId);
				} catch (Exception e) {
					DebugOut(RMS_DEBUG_ID, "Trying to read slot " + slot
							+ ", EXCEPTION " + e);
				}
			}
			closeRecStore();
		}
		return data;

	}

	/**
	 * Reads a slot's record id from the header, loading it if needed: four bytes at 8 + 4 * slot,
	 * low byte first. Slot 2 uses bytes 16 to 19, and the 0xFF filler from allocateSaveSlots reads
	 * back as -1. A slot past the count gives -1; with no header at all the result is 0.
	 */
	static int getIDOfRecord(int slot) {
		int recordId = 0;
		if (recordStoreHeader == null) {
			readSaveHeader();
		}
		if (recordStoreHeader != null) {

			if (slot >= getSaveSlotCount()) {
				recordId = -1;
			} else {

				int reco = RECORD_STORE_HEADER_LENGTH + (slot << 2);

				for (int i = 0; i < 4; i++) {

					// makeUnsignedByte stops each byte from sign-extending before the shift, so
					// byte i lands in bits 8i to 8i + 7.
					recordId |= (makeUnsignedByte(recordStoreHeader[reco + i]) << (i << 3));
				}

			}
		}
		return recordId;
	}

	/**
	 * makeUnsignedByte turns -1 into 255 and makeUnsignedShort turns (short) -1 into 65535, while
	 * makeSignedByte and makeSignedShort keep only the low 8 or 16 bits, so 300 becomes 44 as a
	 * byte.
	 */
	static short makeUnsignedByte(byte b) {
		short i = (short) (b & 0xFF);
		return i;
	}

	static byte makeSignedByte(int i) {
		byte b = (byte) i;
		return b;
	}

	static short makeSignedShort(int i) {
		short s = (short) (i);
		return s;
	}

	static int makeUnsignedShort(short s) {
		int i = (int) s & 0xffff;
		return i;
	}

	/**
	 * Tests one action bit in the combined held-key mask. When bInfBlackberry is set it tests the
	 * trigger mask instead and clears that trigger, so each press is reported once until the
	 * canvas sets the bit again.
	 */
	static boolean readGameKeyState(int code) {
		if (BoxALMidlet.bInfBlackberry) {
			boolean result = (((1 << code) & getGamekeytriggers()) > 0);
			clearGameKeyTrigger(code);
			return result;
		}
		return ((((1 << code) & getGamekeystates()) > 0));
	}

	static int getGamekeystates() {
		return BoxALCanvas.currentgamekeystates
				| BoxALCanvas.currentsoftkeystates;
	}

	static void clearGameKeyTrigger(int code) {
		// Subtracting the bit from Integer.MAX_VALUE gives a mask with that bit and bit 31 clear;
		// for code 8, bit value 256 is cleared and every other low bit is kept.
		BoxALCanvas.currentgamekeytriggers &= (Integer.MAX_VALUE - (1 << code));
	}

	static boolean readGameKeyTrigger(int code) {
		return (((1 << code) & getGamekeytriggers()) > 0);
	}

	static int getGamekeytriggers() {
		return BoxALCanvas.currentgamekeytriggers;
	}

	/**
	 * Turns a digit character into its code: '5' becomes 5, which tests bit value 32 of the
	 * number-key mask.
	 */
	static boolean readNumberKeyState(char c) {
		return readNumberKeyState((int) c - '0');
	}

	static boolean readNumberKeyState(int code) {
		if (BoxALMidlet.bInfBlackberry) {
			boolean state = ((((1 << code) & getNumberkeystates()) > 0));
			// Under bInfBlackberry, a held number key clears every pending game-key trigger, not
			// just one.
			if (state) {
				clearAllKeyTriggers();
			}
			return state;
		} else {
			return ((((1 << code) & getNumberkeystates()) > 0));
		}
	}

	static void clearAllKeyTriggers() {
		BoxALCanvas.currentgamekeytriggers = 0;
	}

	static int getNumberkeystates() {
		return BoxALCanvas.currentnumberkeystates;
	}

	static void resetAllKeyStates() {
		BoxALCanvas.currentgamekeystates = 0;
		BoxALCanvas.currentsoftkeystates = 0;
		BoxALCanvas.currentgamekeytriggers = 0;
		BoxALCanvas.currentnumberkeystates = 0;

	}

	static void setKeyPressed(int code) {
		BoxALCanvas.key_pressed = code;
	}

	static int getKeyPressed() {
		return BoxALCanvas.key_pressed;
	}

	static String substring(String s, int start, int end) {
		return s.substring(start, end);
	}

	static long timeInMillis() {
		return System.currentTimeMillis();
	}

	/**
	 * Turns a key code into a game action number; -6 and -7 always give the left and right
	 * softkeys. Unless keySetInUse is 4567 a fixed table applies: -1 or '2' up, -2 or '8' down, -3
	 * or '4' left, -4 or '6' right, -5 or '5' fire, star GAME_C, pound GAME_D, anything else 0.
	 * With keySetInUse 4567 the canvas's getGameAction decides.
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
	 * Header layout shared by the RMS methods: 8 bytes of 'HoalHd' tag and a little-endian 16-bit
	 * slot count, then a little-endian 4-byte record id per slot.
	 */
	static final int RECORD_STORE_HEADER_LENGTH = 8;
	static RecordStore iRecordStore = null;
	static int iRecordStoreCount = 0;
	/**
	 * HEADER_RECORD_ID caches which record holds the header; while it is NOT_SET, readSaveHeader
	 * searches for the header and storeRMSHeader adds a new record.
	 */
	static final int HEADER_RECORD_ID_NOT_SET = 0x6FFFFFFF;
	static int HEADER_RECORD_ID = HEADER_RECORD_ID_NOT_SET;

	static byte recordStoreHeader[] = null;
	/**
	 * Set by storeIDOfRecord; saveData writes the header back whenever it is set.
	 */
	static boolean need_to_save_header = false;

	/**
	 * Writes data to save slot emulatedKey through the slot's record. An empty slot gets a new
	 * record whose id goes into the header; a filled slot is overwritten, or deleted and marked -1
	 * when data is null; null data for an empty slot changes nothing and still returns true.
	 * Returns false if the slot is not allocated, the store cannot open, or an RMS call throws.
	 */
	static boolean saveData(int emulatedKey, byte[] data) {
		boolean retVal = false;

		DebugOut(RMS_DEBUG_ID, "static boolean saveData(" + emulatedKey + ", "
				+ data + ")");

		openRecStore();

		if (emulatedKey >= getSaveSlotCount()) {
			DebugOut(RMS_DEBUG_ID, "Trying to write to save slot " + emulatedKey
					+ ", but not that many slots allocated!");
		} else if (iRecordStore == null) {
			DebugOut(RMS_DEBUG_ID,
					"Trying to write to save slot but (iRecordStore==null) ");
		} else {
			int id = getIDOfRecord(emulatedKey);
			try {
				if (id == -1) {
					if (data != null) {
						id = iRecordStore.addRecord(data, 0, data.length);
						storeIDOfRecord(emulatedKey, id);
					}
				} else {
					if (data == null) {
						// clear the value!
						iRecordStore.deleteRecord(id);
						storeIDOfRecord(emulatedKey, -1);
					} else {
						iRecordStore.setRecord(id, data, 0, data.length);
					}
				}

				// The header is written while the store is still open, before closeRecStore below.
				if (need_to_save_header) {
					storeRMSHeader();
				}

				retVal = true;

			} catch (Exception e) {
				DebugOut(RMS_DEBUG_ID, "Trying to write slot " + emulatedKey
						+ ", EXCEPTION " + e);

			}
			closeRecStore();
		}
		return retVal;

	}

	/**
	 * Writes id into the slot's four header bytes in memory only, low byte first, so -1 becomes
	 * four 0xFF bytes. Fails for an unallocated slot or when no header can be read; storeRMSHeader
	 * puts the change into the store later.
	 */
	static boolean storeIDOfRecord(int emulatedKey, int id) {
		if (recordStoreHeader == null) {
			readSaveHeader();
		}
		if (recordStoreHeader != null) {

			if (emulatedKey >= getSaveSlotCount()) {
				return false;
			}

			int reco = RECORD_STORE_HEADER_LENGTH + (emulatedKey << 2);

			for (int i = 0; i < 4; i++) {

				recordStoreHeader[reco + i] = makeSignedByte((id >> (i << 3))
						& 0xFF);
			}
			need_to_save_header = true;
			return true;
		}

		return false;
	}

	/**
	 * Writes the in-memory header to the store, adding a record the first time and caching its id.
	 * It opens the store if needed but leaves closing to the caller. Returns false when the store
	 * is unavailable or the write throws.
	 */
	static boolean storeRMSHeader() {
		boolean retVal = false;

		openRecStore();
		try {

			DebugOut(RMS_DEBUG_ID, "storeRMSHeader() - data is");

			if (recordStoreHeader != null) {
				for (int a = 0; a < recordStoreHeader.length; a++) {
					DebugOut(RMS_DEBUG_ID, "recordStoreHeader[" + a + "]="
							+ recordStoreHeader[a]);
				}
			} else {
				DebugOut(RMS_DEBUG_ID, "recordStoreHeader null");

			}
			if (iRecordStore != null) {

				if (HEADER_RECORD_ID == HEADER_RECORD_ID_NOT_SET) {
					HEADER_RECORD_ID = iRecordStore.addRecord(recordStoreHeader,
							0, recordStoreHeader.length);
				} else {
					iRecordStore.setRecord(HEADER_RECORD_ID, recordStoreHeader,
							0, recordStoreHeader.length);
				}
				retVal = true;
			} else {
				DebugOut(RMS_DEBUG_ID,
						"storeRMSHeader - iRecordStore - is null");
			}
		} catch (Exception e) {

			DebugOut(RMS_DEBUG_ID, "storeRMSHeader() - FAILED " + e);
		}
		return retVal;
	}

	/**
	 * Loads the header into recordStoreHeader. An empty store has no header and gives false. When
	 * the header's id is unknown, records are scanned for the first whose bytes start with the
	 * 'HoalHd' tag, and false is returned if none does. Like storeRMSHeader it leaves the store
	 * open.
	 */
	static boolean readSaveHeader() {
		boolean retVal = false;
		openRecStore();
		// Cleared first so a failed read shows up as no header in getSaveSlotCount and the slot
		// methods.
		recordStoreHeader = null;
		try {

			if (iRecordStore != null) {
				if (iRecordStoreCount > 0) {
					if (HEADER_RECORD_ID == HEADER_RECORD_ID_NOT_SET) {
						// search the records for the "HoalHd" header
						RecordEnumeration enum21 = iRecordStore
								.enumerateRecords(null, null, false);
						while (true) {
							if (!enum21.hasNextElement()) {
								enum21.destroy();
								return retVal;
							}
							int a = enum21.nextRecordId();
							byte[] data = iRecordStore.getRecord(a);

							if (data.length > 4) {
								if (data[0] == 'H'
										&& data[1] == 'o'
										&& data[2] == 'a'
										&& data[3] == 'l'
										&& data[4] == 'H'
										&& data[5] == 'd'

								) {

									HEADER_RECORD_ID = a;
									recordStoreHeader = data;
								}
							}

							if (recordStoreHeader != null) {
								break;
							}
						}
						enum21.destroy();
					} else {
						recordStoreHeader = iRecordStore.getRecord(
								HEADER_RECORD_ID);
					}
					DebugOut(RMS_DEBUG_ID, "readSaveHeader - data is");

					if (recordStoreHeader != null) {
						for (int a = 0; a < recordStoreHeader.length; a++) {
							DebugOut(RMS_DEBUG_ID, "recordStoreHeader[" + a
									+ "]=" + recordStoreHeader[a]);

						}
					} else {
						DebugOut(RMS_DEBUG_ID, "recordStoreHeader null");

					}
					retVal = true;
				} else {
					DebugOut(RMS_DEBUG_ID,
							"readSaveHeader - iRecordStoreCount - is "
									+ iRecordStoreCount);

				}
			} else {
				DebugOut(RMS_DEBUG_ID, "readSaveHeader - iRecordStore - is null");

			}
		} catch (Exception e) {

			DebugOut(GENERAL_BOXALINTERNAL_DEBUG_ID, "readSaveHeader() - FAILED " + e);

		}
		return retVal;
	}

	/**
	 * Slot count from header bytes 6 and 7, little-endian: bytes 3 and 0 give 3, bytes 0 and 1
	 * give 256. No readable header means 0 slots.
	 */
	static int getSaveSlotCount() {
		if (recordStoreHeader == null) {
			readSaveHeader();
		}
		if (recordStoreHeader == null) {
			return 0;
		} else {
			return makeUnsignedByte(recordStoreHeader[6])
					+ (makeUnsignedByte(recordStoreHeader[7]) << 8);

		}

	}

	/**
	 * Opens the store once and keeps it in iRecordStore; further calls do nothing until
	 * closeRecStore. The record count is taken only when opening, so readSaveHeader sees the count
	 * from that moment.
	 */
	static void openRecStore() {

		if (iRecordStore == null) {
			try {
				iRecordStore = RecordStore.openRecordStore(saveName, true);
				if (iRecordStore != null) {
					iRecordStoreCount = iRecordStore.getNumRecords();
					DebugOut(RMS_DEBUG_ID, "openRecStore iRecordStoreCount = "
							+ iRecordStoreCount);
				} else {
					DebugOut(RMS_DEBUG_ID,
							"openRecStore iRecordStore is STILL null");
				}
			} catch (Exception e) {
				DebugOut(RMS_DEBUG_ID, "openRecStore FAILED = " + e);
			}
		} else {
			DebugOut(RMS_DEBUG_ID,
					"openRecStore iRecordStore wasn't null at the start");

		}
	}

	/**
	 * Dropping the reference lets the next openRecStore reopen and recount; if closing throws, the
	 * reference is kept.
	 */
	static void closeRecStore() {
		DebugOut(RMS_DEBUG_ID, "closeRecStore");

		try {
			if (iRecordStore != null) {

				iRecordStore.closeRecordStore();
			}
			iRecordStore = null;
		} catch (Exception e) {
			DebugOut(GENERAL_BOXALINTERNAL_DEBUG_ID, "closeRecStore FAILED " + e);
		}
	}

	void applicationSuspend() {
	}

	void applicationResume(boolean unsuspendnull) {
	}

	static int numLanguagesAvailable;
	static boolean langAvailable[];

	static InputStream getResourceAsStream(String s) {
		return c2ma.android.J2MEProxy.getStream(s);
	}

	/**
	 * The bar takes space only while a label is set: a 320-row screen with a 20-row bar leaves 300
	 * rows. The width is always the full width.
	 */
	static void setRenderableSize() {
		if ((emulatedCommandString1 == null) && (emulatedCommandString2 == null)) {
			renderableHeight = fullScreenHeight;
		} else {
			renderableHeight = fullScreenHeight - emulatedCommandBarHeight;
		}
		renderableWidth = fullScreenWidth;
	}

	/**
	 * Stops everything before changing the flag, so switching sound off leaves nothing playing and
	 * switching it on starts in silence.
	 */
	static void setSoundOn(boolean newIsOn) {
		stopAllSounds();
		_isSoundOn = newIsOn;
	}

	/**
	 * The streamed reader keeps one 256-byte block; fileReadBlockContains is the file offset of
	 * its first byte and segmentReadPointer counts bytes consumed from the current segment file.
	 */
	static final int fileReadBlockSize = 256;
	private static byte[] fileReadBlock = null;
	private static int fileReadBlockContains = -1;
	private static InputStream fileInputStream;

	private static String images_fname = null;

	/**
	 * Closes the stream unless keep_file_open is set, in which case the next disopen only rewinds.
	 */
	public static void disclose()
	{
		if (!keep_file_open) {
			diskill();
		}
	}

	/**
	 * Closes the stream, drops the block and marks the file closed, so the next disopen starts
	 * over before segment 'A'.
	 */
	public static void diskill()
	{
		if (fileInputStream != null)
			try {
				fileInputStream.close();
			} catch (Exception ex) {;}
		fileInputStream = null;
		fileReadBlock = null;
		fileIsOpen = false;
		gc();

	}

	// the asset file is split into 1MB segments named images_fname + 'A', 'B', ...
	public static void disopen() {
		// With the cache off and the file already open, opening only rewinds the logical position;
		// the block and segment state stay, and disread_new reopens when it has to go back.
		if (!fileCacheOn && fileIsOpen) {
			fileInputPointer = 0;
			return;
		} else if (!BoxALMidlet.bInfFileCacheAlwaysOn && !fileCacheOn && fileIsOpen) {
			fileInputPointer = 0;
			return;
		}

		if (!fileCacheOn && !BoxALMidlet.bInfFileCacheAlwaysOn) {
			// position before the first segment so the next read opens segment 'A'
			fileReadBlockContains = -fileReadBlockSize;
			// These values place a virtual block just before offset 0 at the end of a virtual
			// segment. For a read at 0: the block offset is 0 - (-256) = 256, the segment position
			// 0x100000 + 256 - 256 = 0x100000, which steps into segment 'A' with the block at
			// -256, and one block read then covers bytes 0 to 255.
			segmentNumberBeingRead = -1;
			segmentReadPointer = 0x100000;
			segmentNameBeingRead = 'A' - 1;
			fileIsOpen = true;
			if (fileReadBlock == null) {
				fileReadBlock = new byte[fileReadBlockSize];
			}

			try {
				fileInputStream.read(fileReadBlock);
			} catch (Exception ex) {
			}
		} else if (fileBuffer == null) {
			// load the whole asset file into memory
			if (fileReadBlock == null) {
				fileReadBlock = new byte[fileReadBlockSize];
			}
			// The cached copy is filled from segments 'A', 'B' and so on, 0x100000 bytes each. The
			// first three bytes of the file give its total size, little-endian; sizeOfAssetFile
			// starts at 6 only to enter the loop. Reading stops at that size or at end of data.
			segmentNumberBeingRead = 0;
			segmentReadPointer = 0;
			segmentNameBeingRead = 'A';

			InputStream is = c2ma.android.J2MEProxy
					.getStream(images_fname + segmentNameBeingRead);
			sizeOfAssetFile = 6;
			try {
				fileInputPointer = 0;
				boolean firstReadDone = false;
				while (fileInputPointer < sizeOfAssetFile) {
					if (segmentReadPointer == 0x100000) {
						segmentNumberBeingRead++;
						segmentReadPointer = 0;
						segmentNameBeingRead++;
						is.close();
						is = c2ma.android.J2MEProxy
								.getStream(images_fname
										+ segmentNameBeingRead);
					}
					int readCount = is.read(fileReadBlock);
					if (readCount < 0) {
						break;
					}
					if (!firstReadDone) {
						sizeOfAssetFile = makeUnsignedByte(fileReadBlock[0]);
						sizeOfAssetFile += makeUnsignedByte(fileReadBlock[1]) << 8;
						sizeOfAssetFile += makeUnsignedByte(fileReadBlock[2]) << 16;
						fileBuffer = new byte[sizeOfAssetFile];
						firstReadDone = true;
					}
					// Only bytes within the declared size are copied, so the spare end of the last
					// block is dropped.
					int lengthToCopy = Math.min(readCount,
							sizeOfAssetFile - fileInputPointer);
					System.arraycopy(fileReadBlock, 0, fileBuffer, fileInputPointer,
							lengthToCopy);
					segmentReadPointer += readCount;

					fileInputPointer += readCount;
				}
				is.close();
			} catch (Exception ex) {
				ex.getMessage();
			}
		}

		// Every path ends with the logical position at 0.
		fileInputPointer = 0;
	}

	/**
	 * Opens or rewinds, then moves the logical position to offset; no bytes are read until the
	 * next disread.
	 */
	public static void disopen(int offset) {

		disopen();
		disskip(offset);
	}

	public static void disskip(int offset) {
		fileInputPointer += offset;
	}

	/**
	 * Fills buff from the current position and returns it; null comes back as it is.
	 */
	public static byte[] disread(byte[] buff) {
		if (buff != null) {
			disread_new(buff);
		}
		return buff;
	}

	/**
	 * Copies buff.length bytes from the logical position and advances it. In streamed mode
	 * internalDisread is the position within the 256-byte block: a negative value means the
	 * position is behind the block, so the file is reopened from the start; 256 or more reads
	 * forward block by block, switching segment files when the position passes 0x100000 bytes. In
	 * cached mode bytes come straight from fileBuffer.
	 */
	public static void disread_new(byte[] buff) {

		int bufferRemaining = buff.length;

		if (!fileCacheOn && !BoxALMidlet.bInfFileCacheAlwaysOn) {
			int bufferPositionBeingProgressed = 0;

			int internalDisread = fileInputPointer - fileReadBlockContains;
			if (internalDisread < 0) {

				// seeking backwards, so reopen the file
				int realDisread = fileInputPointer;
				diskill();
				disopen();
				fileInputPointer = realDisread;
				internalDisread = fileInputPointer - fileReadBlockContains;
			}
			do {

				if (internalDisread >= fileReadBlockSize) {
					// Segment position once the needed block is reached: 0x300 past the block
					// start at segment position 0xFFF00 gives 0xFFF00 + 0x300 - 0x100 = 0x100100,
					// which lies in the next segment.
					int newSegmentReadPointer = (segmentReadPointer + internalDisread - fileReadBlockSize);
					if (newSegmentReadPointer >= 0x100000) {
						// move on to the segment that holds the position
						int newFileReadBlock = (fileReadBlockContains
								- segmentReadPointer + fileReadBlockSize);

						do {
							newSegmentReadPointer -= 0x100000;
							newFileReadBlock += 0x100000;
							segmentNumberBeingRead++;
							segmentNameBeingRead++;
						} while (newSegmentReadPointer >= 0x100000);
						// The loop leaves newFileReadBlock at the new segment's first byte;
						// stepping back one block lets the read loop below load that first block
						// and land on it.
						newFileReadBlock -= fileReadBlockSize;
						fileReadBlockContains = newFileReadBlock;
						internalDisread = fileInputPointer - fileReadBlockContains;
						segmentReadPointer = 0;
						try {
							if (fileInputStream != null) {
								fileInputStream.close();
							}
						} catch (Exception ex) {
						}
						fileInputStream = c2ma.android.J2MEProxy
								.getStream(images_fname
										+ segmentNameBeingRead);

					}
					do {
						try {
							fileInputStream.read(fileReadBlock);
							fileReadBlockContains += fileReadBlockSize;
							segmentReadPointer += fileReadBlockSize;
							internalDisread -= fileReadBlockSize;
						} catch (Exception ex) {
							return;
						}
					} while (internalDisread >= fileReadBlockSize);
				}

				// Copies the smaller of what is left in the block and what the caller still needs;
				// a request that spans blocks goes round the outer loop again.
				int lengthToCopy = Math.min(bufferRemaining, fileReadBlockSize
						- internalDisread);

				System.arraycopy(fileReadBlock, internalDisread, buff,
						bufferPositionBeingProgressed, lengthToCopy);
				internalDisread += lengthToCopy;
				bufferPositionBeingProgressed += lengthToCopy;
				fileInputPointer += lengthToCopy;
				bufferRemaining -= lengthToCopy;
			} while (bufferRemaining > 0);
			return;
		}

		if (fileInputPointer < sizeOfAssetFile) {
			System.arraycopy(fileBuffer, fileInputPointer, buff, 0,
					bufferRemaining);
			fileInputPointer += bufferRemaining;
		}

	}

	public static short[] disread_unsigned_bytes(int length) {
		short[] pointers = new short[length];
		return disread_unsigned_bytes(pointers);
	}

	/**
	 * Reads pointers.length bytes and widens each to 0..255, so byte 0xFD comes back as 253.
	 */
	public static short[] disread_unsigned_bytes(short[] pointers) {
		if (pointers != null) {
			byte[] pointersForReading = new byte[pointers.length];
			disread_new(pointersForReading);
			for (int offset = 0; offset < pointers.length; offset++) {
				pointers[offset] = (short) ((pointersForReading[offset]) & 0xFF);
			}
		}
		return pointers;
	}

	/**
	 * Two bytes, low first: 0x34 then 0x12 give 0x1234.
	 */
	public static int disread_ushort() {
		byte[] s = disread_buff2;
		disread_new(s);
		return (int) (s[0] & 0xFF) + (int) ((s[1] & 0xFF) << 8);
	}

	/**
	 * Reads one byte through a shared one-byte buffer and returns it as 0..255.
	 */
	public static int disread() {
		disread_new(disread_buff1);
		return disread_buff1[0] & 0xFF;
	}

	static void setClip(Graphics g, int x, int y, int w, int h) {
		g.setClip(x, y, w, h);

	}

	static String emulatedCommandString1 = null;
	static String emulatedCommandString2 = null;

	static void fillRect(Graphics g, int x, int y, int w, int h) {
		g.fillRect(x, y, w, h);
	}

	static int BOXAL_SK_LEFT = 4;
	static int BOXAL_SK_RIGHT = 1;
	static int BOXAL_SK_LEFT_PR = 1;
	static int BOXAL_SK_RIGHT_PR = 2;

	static int emulatedCommandBarColour = 0xc0c0c0;
	static int emulatedCommandBarTextColour = 0xff;
	static int emulatedCommandBarTextOutlineColour = 0;
	static BoxFont emulatedCommandBarPreferedFont = null;
	/**
	 * Reset by emulatedCommandBarSetSizes and setEmulatedCommandBarPreferedFont; renderableHeight
	 * subtracts it while a label is set.
	 */
	static int emulatedCommandBarHeight = 12;

	/**
	 * Draws the bar in the bottom emulatedCommandBarHeight rows, clipped to that strip, then the
	 * left label at a 32nd of the width from the left edge and the right label as far from the
	 * right edge: x = 10 and x = 310 on a 320-wide screen. Without a BoxFont the system font puts
	 * the text bottom at fullScreenHeight - h / 16; with one, text is centred on the bar's middle
	 * row. Nothing is drawn when both labels are null, and the clip stays set for the caller.
	 */
	static void drawEmulatedCommandBar(Graphics g) {
		String s1 = emulatedCommandString1;
		String s2 = emulatedCommandString2;

		if ((s1 == null) && (s2 == null)) {
			return;
		}

		g.setClip(0, fullScreenHeight - emulatedCommandBarHeight,
				fullScreenWidth, emulatedCommandBarHeight);

		// With a bar image set it is drawn centred on the bottom edge; otherwise the strip is
		// filled with emulatedCommandBarColour.
		BoxImage command_bar = emulatedCommandBarBoxImage;

		if (command_bar != null) {
			int pos = 0;
			int command_bar_width = command_bar.getWidth();
			if (!emulatedCommandBarBoxImageTileOrCentre) {
				do {
					pos = pos - command_bar_width;
				} while (pos > 0);
			}
			do {
				command_bar.draw(g, fullScreenWidth >> 1,
						fullScreenHeight, Graphics.BOTTOM
						| Graphics.HCENTER);
				pos += command_bar_width;
			} while (pos < fullScreenWidth
					&& !emulatedCommandBarBoxImageTileOrCentre);
		} else {
			g.setColor(emulatedCommandBarColour);
			g.fillRect(0, fullScreenHeight - emulatedCommandBarHeight,
					fullScreenWidth, emulatedCommandBarHeight);
		}

		int h = emulatedCommandBarHeight;

		int offset = fullScreenWidth >> 5;

		int offside = fullScreenWidth - offset;
		if (emulatedCommandBarPreferedFont == null) {

			g.setColor(emulatedCommandBarTextColour);

			g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD,
					Font.SIZE_SMALL));

			if (s1 != null) {
				g.drawString(s1, offset, fullScreenHeight - (h >> 4),
						Graphics.BOTTOM | Graphics.LEFT);
			}

			if (s2 != null) {
				g.drawString(s2, offside, fullScreenHeight - (h >> 4),
						Graphics.BOTTOM | Graphics.RIGHT);
			}
		} else {
			if (s1 != null) {
				emulatedCommandBarPreferedFont.drawString(g, s1, offset,
						fullScreenHeight - (h >> 1),
						Graphics.VCENTER | Graphics.LEFT);
			}
			if (s2 != null) {
				emulatedCommandBarPreferedFont.drawString(g, s2, offside,
						fullScreenHeight - (h >> 1),
						Graphics.VCENTER | Graphics.RIGHT);
			}

		}
	}

	/**
	 * Bar height is a sixteenth of the screen height, at least 8: 480 gives 30, 100 gives 8.
	 */
	static void emulatedCommandBarSetSizes() {
		emulatedCommandBarHeight = fullScreenHeight >> 4;
		if (emulatedCommandBarHeight < 8)
			emulatedCommandBarHeight = 8;
		setRenderableSize();
	}

	static void setCommandBarStyle(int barColour, int textColour,
			int textOutlineColour, BoxFont font, boolean fitHeightToFont) {
		emulatedCommandBarColour = barColour;
		emulatedCommandBarTextColour = textColour;
		emulatedCommandBarTextOutlineColour = textOutlineColour;
		setEmulatedCommandBarPreferedFont(font, fitHeightToFont);
	}

	/**
	 * With fitHeightToFont the bar becomes the font height plus padding above and below, padding
	 * being (height + 8) / 16 rounded down but at least 1: a 24-pixel font gives padding 2 and a
	 * 28-row bar, a 7-pixel font padding 1 and a 9-row bar. A null font keeps the current font and
	 * height.
	 */
	static void setEmulatedCommandBarPreferedFont(BoxFont font, boolean fitHeightToFont) {
		int padding = 1;
		if (font != null) {
			emulatedCommandBarPreferedFont = font;
			if (fitHeightToFont) {
				int height = font.getHeight();
				int fontPadding = (height + 8) >> 4;
				if (fontPadding >= 1) {
					padding = fontPadding;
				}
				emulatedCommandBarHeight = padding + (height + padding);
			}
		}
		setRenderableSize();
	}

	static BoxImage emulatedCommandBarBoxImage = null;
	static boolean emulatedCommandBarBoxImageTileOrCentre = false;

	/**
	 * Optional key tables: autoPropKeyCode is indexed by action constants, the two number tables
	 * by digit, with star and pound at STAR_KEY and POUND_KEY.
	 */
	static int[] autoPropKeyCode = null;
	static int[] autoPropNumKeyCode = null;
	static int[] autoPropAltNumKeyCode = null;

	/**
	 * Translates a device key code into the standard codes gameAction understands. Matches in
	 * autoPropKeyCode give -1 to -7 for directions, fire and softkeys; otherwise the main and then
	 * the alternate number table give '0' to '9' (48 to 57), '*' or '#'. A code equal to
	 * autoPropNumKeyCode[7] gives 55. An unmatched code, or any code when autoPropKeyCode is null,
	 * comes back unchanged.
	 */
	static int mapInputKeyToDefinesAccordingToAutoProperies(int key_code) {
		int result = key_code;
		if (autoPropKeyCode != null) {
			for (int i = 0; i < autoPropKeyCode.length; i++) {
				DebugOut(GENERAL_BOXALINTERNAL_DEBUG_ID, "[" + i + "]="
						+ autoPropKeyCode[i]);
			}
			if (key_code == autoPropKeyCode[UP]) {
				result = -1;
			} else if (key_code == autoPropKeyCode[DOWN]) {
				result = -2;
			} else if (key_code == autoPropKeyCode[LEFT]) {
				result = -3;
			} else if (key_code == autoPropKeyCode[RIGHT]) {
				result = -4;
			} else if (key_code == autoPropKeyCode[FIRE]) {
				result = -5;
			} else if (key_code == autoPropKeyCode[GAME_ACTION_LEFT_SOFTKEY]) {
				result = -6;
			} else if (key_code == autoPropKeyCode[GAME_ACTION_RIGHT_SOFTKEY]) {
				result = -7;
			} else {
				int iCheckNum = 0;

				if (autoPropNumKeyCode != null) {
					// Only the first length - 2 entries are digits; a 12-entry table gives indices
					// 0 to 9, leaving 10 and 11 for star and pound.
					for (iCheckNum = 0; iCheckNum < (autoPropNumKeyCode.length - 2); iCheckNum++) {

						if (autoPropNumKeyCode[iCheckNum] == key_code) {
							result = (KEY_NUM0) + iCheckNum;
							return result;
						}
					}
					if (autoPropNumKeyCode[STAR_KEY] == key_code) {
						result = (KEY_STAR);
						return result;
					}
					if (autoPropNumKeyCode[POUND_KEY] == key_code) {
						result = (KEY_POUND);
						return result;
					}

				}
				if (autoPropAltNumKeyCode != null) {
					for (iCheckNum = 0; iCheckNum < (autoPropAltNumKeyCode.length - 2); iCheckNum++) {
						if (autoPropAltNumKeyCode[iCheckNum] == key_code) {
							result = (KEY_NUM0) + iCheckNum;
							return result;
						}
					}

					if (autoPropAltNumKeyCode[STAR_KEY] == key_code) {
						result = (KEY_STAR);
						return result;
					}
					if (autoPropAltNumKeyCode[POUND_KEY] == key_code) {
						result = (KEY_POUND);
						return result;
					}
				}

			}
		}
		return result;
	}

	/**
	 * Reads an application property as an int. A missing or empty property gives NO_VALUE_SET; a
	 * non-numeric value makes Integer.parseInt throw NumberFormatException to the caller.
	 */
	static int getAppValue(String key) {
		String s = getAppProperty(key);
		int appValue = 0;
		if (s != null && s.length() > 0) {
			appValue = Integer.parseInt(s);
		} else {
			appValue = NO_VALUE_SET;
		}
		return appValue;
	}

	/**
	 * Missing properties come back as an empty string, never null.
	 */
	static String getAppProperty(String s) {
		String r = BoxALMidlet.iBoxALMidlet.getAppProperty(s);
		if (r == null)
			r = "";
		return r;
	}

	static App getApplicationInstance() {
		return BoxALMidlet.iBoxALApplication;
	}

	static void setTheDisplay(BoxALApplication A) {
		BoxALCanvas.iBoxALAppToPaint = A;
	}

	/**
	 * Asks BoxALCanvas to initialise before returning its shared instance; callers such as
	 * activateCommandBar still check for null.
	 */
	static BoxALCanvas getBoxALCanvas() {
		BoxALCanvas.initBoxALCanvas();
		return BoxALCanvas.iBoxALCanvas;
	}

	/**
	 * Size the game can draw in, excluding the emulated command bar while a label is shown.
	 */
	int getHeight() {
		return renderableHeight;
	}

	int getWidth() {
		return renderableWidth;
	}

	static void notifyDestroyed() {

		BoxALMidlet.iBoxALMidlet.notifyDestroyed();

	}

	/**
	 * In the alternate logic the URL is only stored on the canvas, keep_going is cleared and true
	 * is returned. Otherwise platformRequest decides the result; if it throws, false is returned
	 * and keep_going is left set, and on any other outcome keep_going is cleared.
	 */
	static boolean launchBrowserURL(String moreGamesURL) {
		boolean launched = true;
		if (BoxALMidlet.bInfAltBuymoreLogic) {
			BoxALCanvas.moreGamesURL = moreGamesURL;
			BoxALCanvas.keep_going = false;
		} else {
			launched = false;
			try {
				launched = BoxALMidlet.iBoxALMidlet.platformRequest(moreGamesURL);
			} catch (Exception e) {
				return launched;
			}
			BoxALCanvas.keep_going = false;
		}
		return launched;
	}

	/**
	 * Fetches exactly length bytes from url after appending keys and values as a query: keys {a,
	 * b} with values {1, null} turn 'u' into 'u?a=1&b='. An exception while building stops further
	 * pairs. Bytes past the end of the stream are stored as 0xFF because read returns -1. Returns
	 * null only if opening failed before the array existed; a failure mid-read returns the partly
	 * filled array. Stream and connection are closed whenever they were opened.
	 */
	static byte[] httpConnect(String url, String[] keys, String[] values, int length) {
		InputConnection connection = null;
		if (keys != null && values != null) {
			int i = 0;
			try {
				for (; i < keys.length; i++) {
					String value = values[i];
					if (value == null) {
						value = "";
					}
					url = url + (i == 0 ? "?" : "&") + keys[i] + "=" + value;
				}
			} catch (Exception e) {
			}
		}
		InputStream is = null;
		byte[] data = null;
		try {
			connection = (InputConnection) Connector.open(url);
			is = connection.openInputStream();
			data = new byte[length];
			for (int i = 0; i < length; i++) {
				data[i] = (byte) is.read();
			}
		} catch (Exception e) {
		}
		if (is != null) {
			try {
				is.close();
			} catch (Exception e) {
			}
		}
		if (connection != null) {
			try {
				connection.close();
			} catch (Exception e) {
			}
		}
		return data;
	}

	static boolean drawDebugLog(Graphics g) {
		return false;
	}

	static void drawDebugLogInit() {
	}

	static boolean drawDebugLogKeyCheck(int keyCode) {
		return false;
	}

	static void drawDebugLog_bg(Graphics g) {
	}

	void keyPressed(int keyCode) {
	}

	void keyReleased(int keyCode) {
	}

	void keyRepeated(int keyCode) {
	}

	void paint(Graphics g) {
	}

	void pointerPressed(int button) {
	}

	void pointerReleased(int button) {
	}

	void pointerWheelMove(int amount) {
	}

	void releaseAllKeys() {
	}

	void screenChanged() {
	}

	void softKeyPressed(boolean left) {
	}

	void softKeyReleased(boolean left) {
	}

	void terminateApp() {
	}

	void threadFrame() {
		DebugOut(GENERAL_BOXALINTERNAL_DEBUG_ID, "BoxALApp.frame()");
	}
}
