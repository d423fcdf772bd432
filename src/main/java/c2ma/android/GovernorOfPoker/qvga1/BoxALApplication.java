/*
 * Gives a mobile game one static service layer: screen sizing with a drawn soft-key bar, localized
 * string lookup, reading a packed asset file, key-code mapping and key-state queries, save slots
 * in a MIDP record store, and sound through the MIDP media API. Almost all state lives in static
 * fields that several methods share, so callers see one global instance of each subsystem. The
 * constructor records the first instance and the screen size, then sizes the command bar. The
 * asset readers need initialiseAssetManager to set the file name and index before any disopen or
 * loadAsset call, and strings need bab_init before bab. Save slots go through a header record that
 * maps slot numbers to record IDs.
 */
package c2ma.android.GovernorOfPoker.qvga1;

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
 * Most members are static and called through the class name; the instance methods for keys,
 * pointer, painting, frames and lifecycle have empty bodies in this class.
 */
public class BoxALApplication implements Ilanguage, imagelabels
{

	/** Set to "true" in order to send debug out to System.out */
	static final boolean BOXAL_ENABLE_DEBUG_OUTPUT_TO_SYSTEMOUT	=false;

	/** Set to "true" in order to have debug out fill the ScreenDebugLog for reading on screen */
	static final boolean BOXAL_ENABLE_DEBUG_OUTPUT_TO_SCREEN	=false;

	/** Used to edit how many lines are accepted into the screen log */
	static final int SCREEN_DEBUG_LOG_SIZE				=128;

	/** Per debug area switch for sending debug out to System.out */
	static final boolean[] DEBUG_ID_OUTPUT_TO_SYSTEMOUT = new boolean[]
					  {
			/* RMS_DEBUG_ID	*/		BoxALApplication.BOXAL_ENABLE_DEBUG_OUTPUT_TO_SYSTEMOUT || false,
			/* AUDIO_DEBUG_ID	*/		BoxALApplication.BOXAL_ENABLE_DEBUG_OUTPUT_TO_SYSTEMOUT || false,
			/* GENERAL_BOXALINTERNAL_DEBUG_ID	*/		BoxALApplication.BOXAL_ENABLE_DEBUG_OUTPUT_TO_SYSTEMOUT || false,
			/* CALL_INT_DEBUG_ID	*/		BoxALApplication.BOXAL_ENABLE_DEBUG_OUTPUT_TO_SYSTEMOUT || false,
			/* SKEY_DEBUG_ID */			BoxALApplication.BOXAL_ENABLE_DEBUG_OUTPUT_TO_SYSTEMOUT || false,
			/* SCREEN_SIZE_DEBUG_ID */	BoxALApplication.BOXAL_ENABLE_DEBUG_OUTPUT_TO_SYSTEMOUT || false,
			/* GENERAL_DEBUG_ID */		BoxALApplication.BOXAL_ENABLE_DEBUG_OUTPUT_TO_SYSTEMOUT || false,
									BoxALApplication.BOXAL_ENABLE_DEBUG_OUTPUT_TO_SYSTEMOUT || false
					  };


	/** Per debug area switch for sending debug out to the screen log */
	static final boolean[] DEBUG_ID_OUTPUT_TO_SCREEN = new boolean[]
					  {
			/* RMS_DEBUG_ID	*/		BoxALApplication.BOXAL_ENABLE_DEBUG_OUTPUT_TO_SCREEN || false,
			/* AUDIO_DEBUG_ID	*/		BoxALApplication.BOXAL_ENABLE_DEBUG_OUTPUT_TO_SCREEN || false,
			/* GENERAL_BOXALINTERNAL_DEBUG_ID	*/		BoxALApplication.BOXAL_ENABLE_DEBUG_OUTPUT_TO_SCREEN || false,
			/* CALL_INT_DEBUG_ID	*/		BoxALApplication.BOXAL_ENABLE_DEBUG_OUTPUT_TO_SCREEN || false,
			/* SKEY_DEBUG_ID */			BoxALApplication.BOXAL_ENABLE_DEBUG_OUTPUT_TO_SCREEN || false,
			/* SCREEN_SIZE_DEBUG_ID */	BoxALApplication.BOXAL_ENABLE_DEBUG_OUTPUT_TO_SCREEN || false,
			/* GENERAL_DEBUG_ID */		BoxALApplication.BOXAL_ENABLE_DEBUG_OUTPUT_TO_SCREEN || false,
									BoxALApplication.BOXAL_ENABLE_DEBUG_OUTPUT_TO_SCREEN || false
					  };

	/**
	 * Indices into DEBUG_ID_OUTPUT_TO_SYSTEMOUT and DEBUG_ID_OUTPUT_TO_SCREEN; each value matches
	 * the label written beside its array entry.
	 */
	static final int RMS_DEBUG_ID=0;
	static final int AUDIO_DEBUG_ID=1;
	static final int GENERAL_BOXALINTERNAL_DEBUG_ID=2;
	static final int CALL_INT_DEBUG_ID=3;
	static final int SKEY_DEBUG_ID=4;
	static final int SCREEN_SIZE_DEBUG_ID=5;
	static final int GENERAL_DEBUG_ID=6;
	static final int NUMBER_OF_DEBUG_IDS=7;
	static final int MAX_DEBUG_LOG_DISPLAY_STATUS=1;

	static final boolean DEBUG_MSG=false;
	static final boolean DONT_CLOSE_INPUTSTREAM=false;
	static final boolean FILE_CACHE_ALWAYS_OFF=false;
	static final boolean FILE_CACHE_ALWAYS_ON=false;
	static final boolean USE_ARRAYCOPY=true;
	static final boolean USE_DATAINPUTSTREAM=false;

	/* DEBUG OUTPUT CONTROL SEGMENT */

	static void DebugOut(int DEBUG_ID,String tBugg)
	{
	}

	static void DisplayMem()
	{
	}

	void applicationResume(boolean gotObject)
	{
	}

	void applicationSuspend()
	{
	}

	/**
	 * Do generic sound emulation
	 *
	 */
	static void GenericAudioDoTone(int pitch,int duration,int volume)
	{
		// A negative iInfMaxPitch means no upper cap, while the lower pitch and duration floors
		// always apply. Example: pitch 120 with a maximum of 100 and a minimum of 30 plays at 100.
		if ((BoxALMidlet.iInfMaxPitch>=0) && (pitch>BoxALMidlet.iInfMaxPitch))
		{
			pitch=BoxALMidlet.iInfMaxPitch;
		}

		if (pitch<BoxALMidlet.iInfMinPitch)
		{
			pitch=BoxALMidlet.iInfMinPitch;
		}

		if (duration< BoxALMidlet.iInfMinDuration)
		{
			duration= BoxALMidlet.iInfMinDuration;
		}


		// Volume is capped the same way, and a negative iInfBeepVolume leaves it as passed.
		int volumetoapply=volume;

		if ((BoxALMidlet.iInfBeepVolume>=0) && (volume>BoxALMidlet.iInfBeepVolume))
		{
			volumetoapply=BoxALMidlet.iInfBeepVolume;
		}


		// Manager.playTone throws when the tone cannot be played; the exception is swallowed, so a
		// failed beep never reaches the caller.
		try
		{
			Manager.playTone(pitch,duration,volumetoapply);
		}
		catch(Exception e)
		{
		}
	}

	/**
	 * Asset index state filled by initialiseAssetManager; these stay at -1 or null until it has
	 * run.
	 */
	public static int numberOfAssets=-1;
	public static int numberOfPalettes=-1;
	public static int sizeOfAssetFile=-1;
	/**
	 * File offset of each asset in the whole asset file, indexed by asset number, including the
	 * 16MB wrap count.
	 */
	public static int[] pointerToAssetInFile=null;
	/**
	 * Per asset, either a palette number or one of the negative ASSET_TYPE_* codes; getAssetType
	 * tells the two apart.
	 */
	public static byte[] paletteOrTypeForThisAsset=null;
	/**
	 * Set by loadAsset: the info byte of the asset's 4-byte header, its payload length, and where
	 * the payload starts in the returned array.
	 */
	static short loadAsset_info;
	static int loadAsset_len;
	static int loadAsset_offset;
	/**
	 * Whole contents of the current language's string file; babdis wraps it so bab can seek by
	 * offset.
	 */
	static byte[] babdata;
	static final int MIN_TIME_BETWEEN_SOUNDS=1500;
	/**
	 * getAssetType treats stored values from -4 to -1 as these kinds and reports every other value
	 * as an image.
	 */
	static final byte ASSET_TYPE_NOT_INITIALISED=0;
	static final byte ASSET_TYPE_IMAGE=1;
	static final byte ASSET_TYPE_IS_POLYGON=-1;
	static final byte ASSET_TYPE_IS_EMPTY=-2;
	static final byte ASSET_TYPE_IS_AUDIO=-3;
	static final byte ASSET_TYPE_IS_BINARY=-4;
	static final int BOXAL_GENERIC_AUDIO_SFX_HIGH=1;
	static final int BOXAL_GENERIC_AUDIO_SFX_LOW=2;
	static final int BOXAL_GENERIC_AUDIO_FLAG_USE_MIDI=3;
	static final int BOXAL_GENERIC_AUDIO_EMPTY_SOUND=-1;
	static final int SOUND_TYPE_MIDI			=1;
	static final int SOUND_TYPE_QCP			=2;
	static final int SOUND_TYPE_PMD			=3;
	static final int SOUND_TYPE_WAV			=4;
	static final int SOUND_TYPE_MP3			=5;
	static final int SOUND_TYPE_AMR			=6;
	static final int SOUND_TYPE_AU				=7;
	static final int SOUND_TYPE_MMF			=8;
	static final int SOUND_TYPE_OTT			=9;
	static final int SOUND_TYPE_M2BL			=10;
	/**
	 * Passed to Player.setLoopCount, where 1 plays once and -1 loops without end.
	 */
	static final int SOUND_DO_NOT_LOOP=1;
	static final int SOUND_KEEP_LOOPING=-1;
	static final int SOUND_EMPTY=-1;


	/**
	 * Each mask is 1 shifted by the matching GAME_ACTION_* number declared further down, e.g. 1<<3
	 * = 8 for the left soft key, so they test the same bits that readGameKeyState builds with
	 * 1<<action.
	 */
	static final int GAME_ACTION_BITMASK_LEFT_SOFTKEY=8;
	static final int GAME_ACTION_BITMASK_RIGHT_SOFTKEY=16;
	static final int GAME_ACTION_BITMASK_SOFTKEY1=128;
	static final int GAME_ACTION_BITMASK_SOFTKEY2=8192;

	private static long BOXAL_GENERIC_AUDIO_timeOfLastSFXCall=-1;
	static int BOXAL_GENERIC_AUDIO_mp2beeps_maximum_pitch=100;
	static int BOXAL_GENERIC_AUDIO_mp2beeps_minimum_pitch=30;
	static int BOXAL_GENERIC_AUDIO_mp2beeps_minimum_duration=200;
	static int BOXAL_GENERIC_AUDIO_mp2beeps_volume=64;
	static AlertType BOXAL_GENERIC_AUDIO_AlertType0=  AlertType.INFO;
	static AlertType BOXAL_GENERIC_AUDIO_AlertType1=  AlertType.INFO;
	static boolean BoxALbuymoreForceOff=false;
	static boolean generic_build_nocreateRGBimage=false;
	static boolean generic_build_callIntIgnoreHideNotify=false;
	static boolean generic_build_callIntViaStartApp=false;
	static boolean thread_retrigger=false;


	/**
	 * Character codes of the keypad keys, the same values MIDP's Canvas uses; digit key n is 48+n,
	 * so '7' is 55.
	 */
	static final int KEY_NUM0 =48;
	static final int KEY_NUM1 =49;
	static final int KEY_NUM2 =50;
	static final int KEY_NUM3 =51;
	static final int KEY_NUM4 =52;
	static final int KEY_NUM5 =53;
	static final int KEY_NUM6 =54;
	static final int KEY_NUM7 =55;
	static final int KEY_NUM8 =56;
	static final int KEY_NUM9 =57;
	static final int KEY_POUND=35;
	static final int KEY_STAR=42;
	/**
	 * Slots after the ten digits in the autoPropNumKeyCode and autoPropAltNumKeyCode tables: star
	 * at index 10 and pound at index 11.
	 */
	static final int POUND_KEY=11;
	static final int STAR_KEY=10;
	static final int NO_KEY_DEFINED=-0x6FFFFFFF;
	/**
	 * Integer.MIN_VALUE, returned by getAppValue when the property is empty.
	 */
	static final int NO_VALUE_SET=Integer.MIN_VALUE;

	/**
	 * Default direction and fire codes; mapInputKeyToDefinesAccordingToAutoProperies rewrites
	 * device keys into these same values (-1 up, -2 down, -3 left, -4 right, -5 fire), which
	 * gameAction then reads.
	 */
	static int KEY_UP=-1;
	static int KEY_LEFT=-3;
	static int KEY_RIGHT=-4;
	static int KEY_DOWN=-2;
	static int KEY_FIRE=-5;



	static boolean bEnableTouch=false;
	static boolean pointerHasSupport	=false;
	static boolean pointerHasMotionWhilePressed	=false;
	static boolean pointerHasMotionFull		=false;
	static boolean pointerHasWheel			=false;
	static int pointerNumButtons				=1;
	static int pointerX=-1;
	static int pointerY=-1;
	static int pointerYoffset=0;
	static boolean paintedthisframe=false;
	static boolean buffer_is_safe=true;
	static long repaint_co=0;

	/**
	 * Save header layout: 8 fixed bytes (six signature bytes, then the slot count low byte and
	 * high byte), followed by four little-endian record-ID bytes per slot.
	 */
	static final int RECORD_STORE_HEADER_LENGTH=8;
	static byte[] recordStoreHeader=null;
	/**
	 * Set by storeIDOfRecord when the in-memory header changes; saveData writes the header back to
	 * the store while it is set.
	 */
	static boolean need_to_save_header=false;
	/**
	 * The open record store, or null when closed; openRecStore and closeRecStore bracket each RMS
	 * operation.
	 */
	static RecordStore iRecordStore=null;
	static int iRecordStoreCount=0;


	/**
	 * Sentinel meaning the header record's ID is not known yet: readSaveHeader then scans the
	 * store for it and storeRMSHeader adds a new record.
	 */
	static final int HEADER_RECORD_ID_NOT_SET=0x6FFFFFFF;
	static int HEADER_RECORD_ID=HEADER_RECORD_ID_NOT_SET;
	static int BOXAL_SK_LEFT=4;
	static int BOXAL_SK_RIGHT=1;
	static int BOXAL_SK_LEFT_PR=1;/* * NB SOFTKEY TRIGGERS */
	static int BOXAL_SK_RIGHT_PR=2;/* * NB SOFTKEY TRIGGERS */

	/**
	 * Colours are 0xRRGGBB values, the form Graphics.setColor takes.
	 */
	static int emulatedCommandBarColour=0xC0C0C0;
	static int emulatedCommandBarTextColour=0x0000FF;
	static int emulatedCommandBarTextOutlineColour=0;
	static BoxFont emulatedCommandBarPreferedFont=null;
	/**
	 * Pixel height of the soft-key bar, set from the screen height in emulatedCommandBarSetSizes
	 * or from the font in setEmulatedCommandBarPreferedFont.
	 */
	static int emulatedCommandBarHeight=12;
	/**
	 * Left and right soft-key labels; when both are null the bar is not drawn and the renderable
	 * height is the full screen height.
	 */
	static String emulatedCommandString1=null;
	static String emulatedCommandString2=null;
	static BoxImage emulatedCommandBarBoxImage=null;
	/**
	 * When true drawEmulatedCommandBar draws the bar image once; when false its draw loop repeats
	 * until the counter passes the screen width.
	 */
	static boolean emulatedCommandBarBoxImageTileOrCentre=false;

	/**
	 * Device key codes indexed by game action number (UP, DOWN, LEFT, RIGHT, FIRE and the two
	 * soft-key numbers); null turns remapping off.
	 */
	static int[] autoPropKeyCode=null;
	/**
	 * Device codes for digits 0 to 9 at indexes 0 to 9, then star and pound at 10 and 11; the main
	 * table is searched before the Alt table.
	 */
	static int[] autoPropNumKeyCode=null;
	static int[] autoPropAltNumKeyCode=null;
	static int[] nV=new int[4];

	static String[] SCREEN_DEBUG_LOG=new String[SCREEN_DEBUG_LOG_SIZE];
	static int screen_debug_log_pointer=0;
	static int debugLogDisplayStatus=0;
	static int debugLogDisplayStart=0;
	static int debugLogDisplayX=0;
	static int debugLogDisplayXIncrem=16;
	static int MAX_DEBUG_LOG_DISPLAY_LINES=0;
	static final Font debugLogFont=Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_SMALL);
	static int debugLogFontH=16;
	static long time_of_hashkey=-1;

	/**
	 * Master sound switch read by playSound and playSoundTimer; setSoundOn stops every sound
	 * before changing it.
	 */
	static boolean _isSoundOn=false;
	/**
	 * One Player per entry of soundFileNames, at the same index; a slot is null until LoadSound
	 * fills it and again after UnloadSound.
	 */
	static Player[] fxPlayer=null;
	/**
	 * Index of the last effect started (tunes are not recorded here), or -1; stopSound resets it.
	 */
	public static int lastsoundplayed=-1;
	private static byte[] tuneData=null;
	static String[] soundFileNames=null;
	static long nextSoundAllowedAt=-1;
	static final AlertType[] alrts=
	{
			AlertType.INFO,AlertType.WARNING,AlertType.ERROR,AlertType.ALARM,AlertType.CONFIRMATION
	};
	static final byte[] click_mid=
	{
			77, 84, 104, 100, 0, 0, 0, 6, 0, 1, 0, 2, 0, 120, 77, 84, 114, 107, 0, 0, 0, 25, 0,
			-1, 88, 4, 4, 2, 24, 8, 0, -1, 89, 2, 0, 0, 0, -1, 81, 3, 9, 39, -64, 0, -1, 47, 0, 77, 84, 114, 107, 0, 0,
			0, 41, 0, -1, 33, 1, 0, 0, -64, 115, 0, -80, 7, 127, 0, -112, 66, 100, 0, 67, 100, 0, 69, 100, 0, 63, 100,
			44, 63, 0, 0, 66, 0, 0, 67, 0, 0, 69, 0, 0, -1, 47, 0
	};
	static Player generic_build_sfx=null;
	/**
	 * Base name of the asset file; a segment letter 'A', 'B', and so on is appended to open each
	 * segment.
	 */
	private static String images_fname=null;

	/**
	 * First instance constructed; only the constructor call that finds this null sets up the
	 * screen sizes.
	 */
	public static BoxALApplication made_BoxALApplication=null;

	/**
	 * Full canvas size, versus the part left for the game once the command bar height is taken
	 * off; getWidth and getHeight report the renderable values.
	 */
	static int fullScreenHeight=0;
	static int fullScreenWidth=0;
	static int renderableHeight=0;
	static int renderableWidth=0;
	static int lastFrameDuration=0;
	static long timeSuspended=0;

	/**
	 * String indexes 0 to 2 come from the built-in babble_szSource table; higher indexes are read
	 * from the loaded language file.
	 */
	public static final int babble_source_start =0;
	public static final int babble_source_end =2;
	public static final int babble_untranslated_start =-1;
	public static final int babble_untranslated_end =-2;

	/**
	 * Only the first instance sizes the screen; later instances skip the block, so fullScreenWidth
	 * and fullScreenHeight keep their first values.
	 */
	public BoxALApplication()
	{
		DebugOut(BoxALApplication.GENERAL_BOXALINTERNAL_DEBUG_ID,"BoxALApp.paint()");
		if (BoxALApplication.made_BoxALApplication==null)
		{
			BoxALApplication.made_BoxALApplication=this;
			// getBoxALCanvas calls BoxALCanvas.initBoxALCanvas before returning the canvas, so its
			// size can be read below.
			BoxALCanvas boxALTCanvas=getBoxALCanvas();
			// A forced size from the midlet settings wins over the canvas's own reported size.
			if (BoxALMidlet.bInfForceSize)
			{
				BoxALApplication.fullScreenWidth=BoxALMidlet.iInfForcedWidth;
				BoxALApplication.fullScreenHeight=BoxALMidlet.iInfForcedHeight;
			}
			else
			{
				if(!BoxALMidlet.bInfUseAlternateSizeDetect)
				{
					BoxALApplication.fullScreenHeight=boxALTCanvas.getHeight();
					BoxALApplication.fullScreenWidth=boxALTCanvas.getWidth();

				}
				else
				{
					if(BoxALMidlet.iInfSizeDetectMethod==1)
					{
					}
					else if(BoxALMidlet.iInfSizeDetectMethod==2)
					{
					}
				}
			}
			// Runs after the size is known because the bar height is derived from the full screen
			// height.
			BoxALApplication.emulatedCommandBarSetSizes();


		}
	}

	void keyPressed(int keyFlag)
	{
	}

	void keyReleased(int keyFlag)
	{
	}

	void keyRepeated(int keyFlag)
	{

	}

	/**
	 * Paints the soft-key bar along the bottom edge of the full screen into the given Graphics and
	 * draws nothing when neither label is set. The clip is left on the bar strip afterwards.
	 */
	static void drawEmulatedCommandBar(Graphics bbuffergraphics)
	{
		int numscreens=0;

		String left_soft=BoxALApplication.emulatedCommandString1;
		String right_soft=BoxALApplication.emulatedCommandString2;
		if ((left_soft!=null) || (right_soft!=null))
		{

			// Clipping to the bar strip keeps the background image or fill out of the game area; a
			// caller that draws more afterwards has to set its own clip.
			bbuffergraphics.setClip(0, BoxALApplication.fullScreenHeight-BoxALApplication.emulatedCommandBarHeight, BoxALApplication.fullScreenWidth, BoxALApplication.emulatedCommandBarHeight);

			if (BoxALApplication.emulatedCommandBarBoxImage!=null)
			{
				int offsettor=BoxALApplication.emulatedCommandBarBoxImage.getWidth();
				if (!BoxALApplication.emulatedCommandBarBoxImageTileOrCentre)
				{
					// With the flag false, numscreens starts one image width below 0; the body
					// runs exactly once because 0 is not above 0.
					do
					{
						numscreens-=offsettor;
					}
					while(numscreens>0);
				}

				// With the flag true the loop stops after one draw. Otherwise draws repeat until
				// numscreens reaches the width: 240 wide with a 100-pixel image counts -100, 0,
				// 100, 200, 300, giving four draws, each at the same bottom-centre anchor.
				do
				{
					BoxALApplication.emulatedCommandBarBoxImage.draw(bbuffergraphics,BoxALApplication.fullScreenWidth>>1,BoxALApplication.fullScreenHeight,Graphics.BOTTOM|Graphics.HCENTER);
					numscreens+=offsettor;
				}
				while (	(numscreens<BoxALApplication.fullScreenWidth) &&
						(!BoxALApplication.emulatedCommandBarBoxImageTileOrCentre)
					  );
			}
			else
			{
				bbuffergraphics.setColor(BoxALApplication.emulatedCommandBarColour);
				bbuffergraphics.fillRect(0, BoxALApplication.fullScreenHeight-BoxALApplication.emulatedCommandBarHeight, BoxALApplication.fullScreenWidth,BoxALApplication.emulatedCommandBarHeight);
			}
			// Labels are inset by 1/32 of the width from each edge; 240 wide gives lowx 7 and
			// highx 233.
			int lowx=BoxALApplication.fullScreenWidth>>5;
			int highx=BoxALApplication.fullScreenWidth-lowx;
			// Without a BoxFont the system font is used and labels are anchored at the bottom,
			// raised by emulatedCommandBarHeight>>4, which is 0 for any bar under 16 pixels.
			if (BoxALApplication.emulatedCommandBarPreferedFont==null)
			{
				bbuffergraphics.setColor(BoxALApplication.emulatedCommandBarTextColour);
				bbuffergraphics.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL));
				if (left_soft!=null)
				{
					bbuffergraphics.drawString(left_soft, lowx, BoxALApplication.fullScreenHeight-(BoxALApplication.emulatedCommandBarHeight>>4), Graphics.BOTTOM|Graphics.LEFT);
				}
				if (right_soft!=null)
				{
					bbuffergraphics.drawString(right_soft, highx, BoxALApplication.fullScreenHeight-(BoxALApplication.emulatedCommandBarHeight>>4), Graphics.BOTTOM|Graphics.RIGHT);
				}
			}
			else
			{
				// A BoxFont label is vertically centred in the bar instead, at half the bar height
				// above the bottom edge.
				if (left_soft!=null)
				{
					BoxALApplication.emulatedCommandBarPreferedFont.drawString(bbuffergraphics, left_soft, lowx, BoxALApplication.fullScreenHeight-(BoxALApplication.emulatedCommandBarHeight>>1), Graphics.VCENTER|Graphics.LEFT);
				}
				if (right_soft!=null)
				{
					BoxALApplication.emulatedCommandBarPreferedFont.drawString(bbuffergraphics, right_soft, highx, BoxALApplication.fullScreenHeight-(BoxALApplication.emulatedCommandBarHeight>>1), Graphics.VCENTER|Graphics.RIGHT);
				}
			}
		}
	}

	/**
	 * Bar height is a sixteenth of the full height with an 8-pixel floor: 320 gives 20, while 96
	 * gives 6, which is raised to 8. setRenderableSize then subtracts it if a label is showing.
	 */
	static void emulatedCommandBarSetSizes()
	{
		emulatedCommandBarHeight=fullScreenHeight>>4;
		if (emulatedCommandBarHeight<8)
		{
			emulatedCommandBarHeight=8;
		}
		setRenderableSize();
	}

	/**
	 * Sets both soft-key labels together; passing null for both hides the bar and gives the game
	 * the full height. Nothing changes when getBoxALCanvas returns null.
	 */
	static void activateCommandBar(String leftLabel,String rightLabel)
	{
		if (getBoxALCanvas()==null)
		{
			DebugOut(BoxALApplication.GENERAL_BOXALINTERNAL_DEBUG_ID,"activateCommandBar - (hc==null) ");
		}
		else
		{
			BoxALApplication.emulatedCommandString1=leftLabel;
			BoxALApplication.emulatedCommandString2=rightLabel;
			setRenderableSize();
		}
	}

	/**
	 * Must run after any change to the labels, the bar height or the full size, because getHeight
	 * reads renderableHeight; the width always equals the full width.
	 */
	static void setRenderableSize()
	{
		if ((emulatedCommandString1==null) && (emulatedCommandString2==null))
		{
			renderableHeight=fullScreenHeight;
		}
		else
		{
			renderableHeight=fullScreenHeight-emulatedCommandBarHeight;
		}
		renderableWidth=fullScreenWidth;
	}

	/**
	 * Also sets the font, which may resize the bar, so the renderable size is recomputed at the
	 * end.
	 */
	static void setCommandBarStyle(int barColour,int textColour,int textOutlineColour,BoxFont font,boolean resizeToFont)
	{
		BoxALApplication.emulatedCommandBarColour=barColour;
		BoxALApplication.emulatedCommandBarTextColour=textColour;
		BoxALApplication.emulatedCommandBarTextOutlineColour=textOutlineColour;
		setEmulatedCommandBarPreferedFont(font,resizeToFont);
	}

	/**
	 * With resizeToFont the bar becomes the font height plus a margin above and below, the margin
	 * being (height+8)>>4 with a floor of 1. Height 12 gives margin 1 and bar 14; height 24 gives
	 * margin 2 and bar 28. A null font keeps the current font and height.
	 */
	static void setEmulatedCommandBarPreferedFont(BoxFont font,boolean resizeToFont)
	{
		int margin=1;
		if (font!=null)
		{
			BoxALApplication.emulatedCommandBarPreferedFont=font;
			if (resizeToFont)
			{
				int height=font.getHeight();
				int scaledMargin=(height+8)>>4;
				if (scaledMargin>=1)
				{
					margin=scaledMargin;
				}
				emulatedCommandBarHeight=margin+(height+margin);
			}
		}
		setRenderableSize();
	}

	static boolean drawDebugLog(Graphics g)
	{
		return false;
	}

	static boolean drawDebugLogKeyCheck(int keyCode)
	{
		return false;
	}

	void paint(Graphics buffer)
	{
	}

	void pointerPressed(int pos)
	{
	}

	void pointerReleased(int pos)
	{

	}

	void pointerWheelMove(int scrollDelta)
	{
	}

	void screenChanged()
	{
	}

	/**
	 * Reports the renderable size, not the canvas size, so layout using these values stays clear
	 * of the command bar.
	 */
	int getHeight()
	{
		return renderableHeight;
	}

	int getWidth()
	{
		return renderableWidth;
	}

	void releaseAllKeys()
	{
	}

	void softKeyPressed(boolean pressLeft)
	{
	}

	void softKeyReleased(boolean pressLeft)
	{
	}

	int initApp()
	{
		DebugOut(BoxALApplication.GENERAL_BOXALINTERNAL_DEBUG_ID,"BoxALApp.initApp()");
		return 50;
	}

	void threadFrame()
	{
		DebugOut(BoxALApplication.GENERAL_BOXALINTERNAL_DEBUG_ID,"BoxALApp.frame()");
	}

	void terminateApp()
	{
	}

	/**
	 * Finds the babble_languages index for a locale string, ignoring case; a null argument falls
	 * back to the microedition.locale property. An exact match returns its index; failing that,
	 * the first entry whose first two letters match returns its index with bit 0x8000 set; no
	 * match returns -1. So "en-gb" gives 0 and "fr-CA" gives 1|0x8000 = 32769.
	 */
	public static int bab_locale(String shzDialect)
	{
		if(
				(shzDialect==null)
			)
		{
			try
			{
				shzDialect=c2ma.android.J2MEProxy.getProperty("microedition.locale");
			}
			catch(Exception e)
			{
				shzDialect=null;
			}
		}

		if (shzDialect!=null)
		{
			int iIndex;

			for(iIndex=0;
				iIndex<BoxALApplication.babble_languages.length;iIndex++)
			{
				if (	BoxALApplication.babble_languages[iIndex].toLowerCase().compareTo(
							shzDialect.toLowerCase())==0)
				{
					break;
				}
			}
			if (iIndex>=BoxALApplication.babble_languages.length)
			{
				iIndex=-1;
			}

			if (iIndex==-1)
			{
				// No exact match, so try the language part only
				for(int iPartial=0;
					iPartial<BoxALApplication.babble_languages.length;iPartial++)
				{
					if	(	(BoxALApplication.babble_languages[iPartial].toLowerCase().substring(0,2)).compareTo
							(
								(   shzDialect.toLowerCase().substring(0,2)
								)
							)==0)
					{
						// The 0x8000 bit marks a language-only match; bab_init masks it off with
						// 0x7fff before using the index.
						return iPartial|0x08000;
					}
				}

			}
			return iIndex;
		}
		return -1;

	}

	/**
	 * Loads the file named szBin plus "." plus the chosen locale tag into babdata, so szBin "lang"
	 * with dialect 2 opens "lang.de-DE". A negative idxDialect means detect from szLocale through
	 * bab_locale, falling back to entry 0. The file begins with a 4-byte big-endian length
	 * followed by that many bytes; errors are caught and logged.
	 */
	public static void bab_init(String szBin,String	szLocale,int	idxDialect)
	{
		DebugOut(BoxALApplication.GENERAL_BOXALINTERNAL_DEBUG_ID,"bab_init(String szBin, String szLocale, int idxDialect)");
		DisplayMem();
			int f,iLen;
			InputStream is;
			DataInputStream dis;
		DebugOut(BoxALApplication.GENERAL_BOXALINTERNAL_DEBUG_ID," bab_init B");
			try
			{
				if (idxDialect<0)
				{
					idxDialect=BoxALApplication.bab_locale(szLocale);
					if(idxDialect==-1)
					{
						idxDialect=0;
					}
				}
		DebugOut(BoxALApplication.GENERAL_BOXALINTERNAL_DEBUG_ID," bab_init C");
				// babdialect also selects the column for built-in strings in bab; the mask clears
				// bab_locale's partial-match bit.
				BoxALApplication.babdialect=(byte)(idxDialect &0x7fff);
		DebugOut(BoxALApplication.GENERAL_BOXALINTERNAL_DEBUG_ID," bab_init D");
				is=c2ma.android.J2MEProxy.getStream(szBin+"."+BoxALApplication.babble_languages[BoxALApplication.babdialect]);

				DebugOut(BoxALApplication.GENERAL_BOXALINTERNAL_DEBUG_ID," is = c2ma.android.J2MEProxy.getStream("+szBin+"."+BoxALApplication.babble_languages[BoxALApplication.babdialect]+");");
		DebugOut(BoxALApplication.GENERAL_BOXALINTERNAL_DEBUG_ID," bab_init E");

				DebugOut(BoxALApplication.GENERAL_BOXALINTERNAL_DEBUG_ID," bab_init J");


		if (is==null)
		{
			DebugOut(BoxALApplication.GENERAL_BOXALINTERNAL_DEBUG_ID," is IS NULL");
		}
		else
		{
			DebugOut(BoxALApplication.GENERAL_BOXALINTERNAL_DEBUG_ID," is NOT NULL");
		}

				dis=new DataInputStream(is);

		DebugOut(BoxALApplication.GENERAL_BOXALINTERNAL_DEBUG_ID," bab_init K");
		if (is==null)
		{
			DebugOut(BoxALApplication.GENERAL_BOXALINTERNAL_DEBUG_ID," dis IS NULL");
		}
		else
		{
			DebugOut(BoxALApplication.GENERAL_BOXALINTERNAL_DEBUG_ID," dis NOT NULL");
		}


				iLen=dis.readInt();
		DebugOut(BoxALApplication.GENERAL_BOXALINTERNAL_DEBUG_ID," bab_init L");
				BoxALApplication.babdata=new byte[iLen];
		DebugOut(BoxALApplication.GENERAL_BOXALINTERNAL_DEBUG_ID," bab_init M");
				// InputStream.read may return fewer bytes than requested, so reads repeat until
				// iLen bytes are in babdata.
				f=0;
				do
				{
		DebugOut(BoxALApplication.GENERAL_BOXALINTERNAL_DEBUG_ID," bab_init N");
					f+=dis.read(BoxALApplication.babdata, f, iLen-f);
				}while(f<iLen);

		DebugOut(BoxALApplication.GENERAL_BOXALINTERNAL_DEBUG_ID," bab_init O");
			}
			catch(Throwable t)
			{
				DebugOut(BoxALApplication.GENERAL_BOXALINTERNAL_DEBUG_ID,"ERROR: Couldn't load babble file."+t);
			}
			// This runs even when loading failed, so babdis then wraps whatever babdata already
			// held, if anything.
			if (BoxALApplication.babdata!=null) BoxALApplication.babdis=new DataInputStream(new ByteArrayInputStream(BoxALApplication.babdata));
			BoxALApplication.gc();

		DebugOut(BoxALApplication.GENERAL_BOXALINTERNAL_DEBUG_ID,"bab_init DONE");

	}

	/**
	 * Built-in strings come from babble_szSource by dialect column. Others come from the file:
	 * after subtracting 3, the stream skips idx*4 bytes and reads an int, skips that many bytes
	 * plus 2 more, then reads a UTF string. For idx 5 the index becomes 2, so the int at byte 8 is
	 * read. Any error returns null.
	 */
	public static String bab(int idx)
	{
		int iLen;
		try
		{
			String sz;
			if (idx<=BoxALApplication.babble_source_end)
			{
				sz=BoxALApplication.babble_szSource[idx-BoxALApplication.babble_source_start][BoxALApplication.babdialect&0xFF];
			}
			else
			{
				idx-=(BoxALApplication.babble_source_end+1);
				// reset rewinds to the start because babdis wraps a ByteArrayInputStream with no
				// mark set, so every lookup starts from offset 0.
				BoxALApplication.babdis.reset();
				BoxALApplication.babdis.skip(idx<<2);
				iLen=BoxALApplication.babdis.readInt();
				BoxALApplication.babdis.skip(iLen);
				BoxALApplication.babdis.skip(2);
				sz=BoxALApplication.babdis.readUTF();
			}
			return sz;
		}
		catch(Throwable t)
		{
					DebugOut(BoxALApplication.GENERAL_BOXALINTERNAL_DEBUG_ID,"Couldn't find word "+idx+" "+t);
		}
		return null;
	}



	/**
	 * Streamed reads fetch the asset file in blocks of this many bytes.
	 */
	static final int		fileReadBlockSize=256;
	private static InputStream   	fileInputStream;
	private static byte[]		fileReadBlock=null;
	/**
	 * File offset of the first byte held in fileReadBlock; disread_new compares fileInputPointer
	 * with it to decide what to load.
	 */
	private static int			fileReadBlockContains=-1;
	private static boolean		fileIsOpen=false;
	/**
	 * Whole asset file when caching is on, filled by the first disopen; diskill does not clear it.
	 */
	public static byte[]		fileBuffer=null;
	/**
	 * Logical read position in the whole asset file, counted across all segments.
	 */
	public static int		fileInputPointer=0;
	public static boolean fileCacheOn=false;
	private static byte[] disread_buff2=new byte[2];
	private static byte[] disread_buff1=new byte[1];
	/**
	 * When set, disclose leaves the stream open for the next disopen.
	 */
	static boolean keep_file_open=false;
	private static boolean header_been_read=false;

	/**
	 * The close used after each asset read; it keeps the stream when keep_file_open is set.
	 */
	public static void disclose()
	{
		if (!BoxALApplication.keep_file_open)
		{
			diskill();
		}
	}

	/**
	 * Closes the segment stream and drops the block buffer; the whole-file cache in fileBuffer is
	 * kept.
	 */
	public static void diskill()
	{
		if (fileInputStream != null)
		{
			try
			{
				fileInputStream.close();
			}
			catch( Exception e )
			{
			}
		}
		fileInputStream=null;
		BoxALApplication.fileReadBlock=null;
		fileIsOpen=false;
		BoxALApplication.gc();


	}

	/**
	 * Streaming position: segment index, bytes consumed from the current segment, and its letter
	 * suffix; each segment holds 1048576 bytes.
	 */
	private static int segmentNumberBeingRead=0;
	private static int segmentReadPointer=0;
	private static char segmentNameBeingRead='A';

	/**
	 * Rewinds to the start of the asset file. An open uncached stream is rewound only by resetting
	 * fileInputPointer; disread_new later sees the backward move and reopens. With caching, the
	 * first call reads every segment into fileBuffer and later calls only rewind. Otherwise the
	 * counters are primed so the first read opens segment 'A'.
	 */
	public static void disopen()
	{
		if (!BoxALApplication.fileCacheOn &&
			(BoxALApplication.fileIsOpen))
		{
			BoxALApplication.fileInputPointer=0; // Rewind
		}
		else if (!BoxALMidlet.bInfFileCacheAlwaysOn &&
			!BoxALApplication.fileCacheOn &&
			(BoxALApplication.fileIsOpen))
		{
			BoxALApplication.fileInputPointer=0;
		}
		else
		{
			if (BoxALMidlet.bInfFileCacheAlwaysOn ||
				(BoxALApplication.fileCacheOn))
			{
				if (BoxALApplication.fileBuffer==null)
				{
					if (BoxALApplication.fileReadBlock==null)
					{
						BoxALApplication.fileReadBlock=new byte[(int)BoxALApplication.fileReadBlockSize];
					}

			// AT THIS POINT, WE DON'T KNOW HOW BIG WE ARE

					segmentNumberBeingRead=0;
					segmentReadPointer=0;
					segmentNameBeingRead='A';
					InputStream segmentStream=getResourceAsStream(images_fname+segmentNameBeingRead);
					sizeOfAssetFile=6; // MINIMUM SIZE NEEDED TO GET PAST SIZE EXTRACTION
			try
			{
				int w;

				boolean got_length=false;
				BoxALApplication.fileInputPointer=0;
				do
				{
					// Once a segment's full 1048576 bytes are read, the next letter's file is
					// opened.
					if (segmentReadPointer==1048576)
					{
						segmentNumberBeingRead++;
						segmentReadPointer=0;
						segmentNameBeingRead++;
						segmentStream.close();
						segmentStream=getResourceAsStream(images_fname+segmentNameBeingRead);
					}
					int readCount=segmentStream.read(BoxALApplication.fileReadBlock);
					if (readCount<0) break;

					// Segment A starts with the total size in three little-endian bytes: 0x10,
					// 0x27, 0x00 make 10000.
					if (!got_length)
					{
						// We don't yet know the length of the file

						BoxALApplication.sizeOfAssetFile=BoxALApplication.makeUnsignedByte(BoxALApplication.fileReadBlock[0]);
						BoxALApplication.sizeOfAssetFile+=(BoxALApplication.makeUnsignedByte(BoxALApplication.fileReadBlock[1])<<8);
						BoxALApplication.sizeOfAssetFile+=(BoxALApplication.makeUnsignedByte(BoxALApplication.fileReadBlock[2])<<16);
						BoxALApplication.fileBuffer=new byte[BoxALApplication.sizeOfAssetFile];
						got_length=true;
					}

					// The final block is trimmed so the copy does not run past the end of
					// fileBuffer. The pointers advance by the bytes actually read.
					w=Math.min(readCount,BoxALApplication.sizeOfAssetFile-BoxALApplication.fileInputPointer);
					System.arraycopy(BoxALApplication.fileReadBlock,0,BoxALApplication.fileBuffer,BoxALApplication.fileInputPointer,w);

					segmentReadPointer+=readCount;
					BoxALApplication.fileInputPointer+=readCount;
				}
				while (BoxALApplication.fileInputPointer<BoxALApplication.sizeOfAssetFile);
				segmentStream.close();
			}
			catch(Exception t)
			{
				t.getMessage();
			}

			}
			}
			else
			{
				// Block start -256 with the segment pointer at 1048576 makes the first disread_new
				// see ew 256 and cp 1048576, so it steps into segment 'A' and reads its first
				// block.
				BoxALApplication.fileReadBlockContains=-BoxALApplication.fileReadBlockSize;
				segmentNumberBeingRead=-1;
					segmentReadPointer=1048576; // Force it to load in segment A and increment on first use
					segmentNameBeingRead='A'-1;
					BoxALApplication.fileIsOpen=true;
			if (BoxALApplication.fileReadBlock==null)
			{
				BoxALApplication.fileReadBlock=new byte[(int)BoxALApplication.fileReadBlockSize];
			}
			try
			{
				BoxALApplication.fileInputStream.read(BoxALApplication.fileReadBlock);
			}
			catch(Exception t)
			{
			}
			}
			BoxALApplication.fileInputPointer=0;
		}
	}

	/**
	 * Rewinds and then moves the position forward; no data is read until the next disread call.
	 */
	public static void disopen(int skip)
	{
		disopen();
		disskip(skip);
	}

	/**
	 * Reads one byte and returns it as 0 to 255.
	 */
	public static int disread()
	{
		disread_new(disread_buff1);
		return (disread_buff1[0] &0xFF);
	}

	public static byte[] disread(byte[] buff)
	{
		if (buff==null)
			return buff;

		disread_new(buff);

		return buff;
	}

	/**
	 * Fills buffer from the current position and advances fileInputPointer by the bytes copied.
	 * Cached mode copies straight from fileBuffer. Streamed mode keeps one 256-byte block and ew
	 * is the position's offset inside it, so ew from 0 to 255 means the byte is already loaded.
	 */
	public static void disread_new(byte[] buffer)
	{
		int rem=buffer.length;
		if (	(BoxALApplication.fileCacheOn) ||
			(BoxALMidlet.bInfFileCacheAlwaysOn)
		   )
		{
					// A read starting at or past the end leaves buffer untouched and the position
					// unchanged.
					if (BoxALApplication.fileInputPointer<BoxALApplication.sizeOfAssetFile )
						{
							System.arraycopy(BoxALApplication.fileBuffer,BoxALApplication.fileInputPointer,buffer,0,rem);
							BoxALApplication.fileInputPointer+=rem;
						}
			return;
		}
		int ew=BoxALApplication.fileInputPointer-BoxALApplication.fileReadBlockContains;

		if (ew<0)
		{
			// Reading backwards, so reopen from the start and restore the position
			int woo=BoxALApplication.fileInputPointer;
			BoxALApplication.diskill();
			BoxALApplication.disopen();
			BoxALApplication.fileInputPointer=woo;
			ew=BoxALApplication.fileInputPointer-fileReadBlockContains;
		}


		int buffpointer=0;
		int w;


		do
		{

			// The position lies past the loaded block: first work out whether reaching it crosses
			// into a later segment, then read blocks until the block holds the position.
			if (ew>=BoxALApplication.fileReadBlockSize)
			{
				// See if a new block from the right segment needs to be loaded
				int cp=BoxALApplication.segmentReadPointer+ew-BoxALApplication.fileReadBlockSize;
				// cp is the in-segment offset of the last block that must be read; 1048576 or more
				// means that block lies in a later segment. Example: segmentReadPointer 1048320
				// and ew 512 give cp 1048320+512-256 = 1048576, one step to the next letter.
				if (cp>=1048576)
				{
					// Work to where the block boundary is (mod 1048576)
					int blockStart=fileReadBlockContains-BoxALApplication.segmentReadPointer+BoxALApplication.fileReadBlockSize;
					do
					{
						cp-=1048576;
						blockStart+=1048576;
						BoxALApplication.segmentNumberBeingRead++;
						BoxALApplication.segmentNameBeingRead++;
					}
					while (cp>=1048576);
					// Set one block before the new segment's start so the read loop's first step
					// lands on it, with segmentReadPointer reset to 0 to match.
					BoxALApplication.fileReadBlockContains=blockStart-BoxALApplication.fileReadBlockSize;
					ew=BoxALApplication.fileInputPointer-fileReadBlockContains;
					BoxALApplication.segmentReadPointer=0;
					// NB Data overlaps multiple segments - slow
					try
					{
						if (BoxALApplication.fileInputStream!=null)
						{
							BoxALApplication.fileInputStream.close();
						}
					}
					catch( Exception e )
					{
					}
					BoxALApplication.fileInputStream =getResourceAsStream(images_fname+BoxALApplication.segmentNameBeingRead);
				}
				do
				{
					try
					{
						BoxALApplication.fileInputStream.read(BoxALApplication.fileReadBlock);
						BoxALApplication.fileReadBlockContains+=BoxALApplication.fileReadBlockSize;
						BoxALApplication.segmentReadPointer+=BoxALApplication.fileReadBlockSize;
						ew-=BoxALApplication.fileReadBlockSize;
					}
					catch( Exception e ) { return; }
				}
				while (ew>=BoxALApplication.fileReadBlockSize);
			}
			// Copies what remains in this block, up to rem bytes: ew 250 with rem 20 copies 6 now
			// and loops for the other 14 from the next block.
			w=Math.min(rem,BoxALApplication.fileReadBlockSize-ew);
			System.arraycopy(BoxALApplication.fileReadBlock,ew,buffer,buffpointer,w);
			ew+=w;
			buffpointer+=w;
			BoxALApplication.fileInputPointer+=w;
			rem-=w;
		}
		while (rem>0);
	}

	/**
	 * Only moves the logical position; the next disread_new loads blocks or reopens as needed, so
	 * a negative skip also works.
	 */
	public static void disskip(int skip)
	{
		BoxALApplication.fileInputPointer+=skip;
	}

	public static short[] disread_unsigned_bytes(int n)
	{
		short[] buff=new short[n];
		return disread_unsigned_bytes(buff);
	}

	/**
	 * Reads buff.length bytes and widens each to 0 to 255 in a short, so byte -1 becomes 255; a
	 * null array is returned as is without reading.
	 */
	public static short[] disread_unsigned_bytes(short[] buff)
	{
		if (buff==null)
			return buff;

		byte[] gbuff=new byte[buff.length];
		disread(gbuff);
		for (int a=0;a<buff.length;a++)
		{
			buff[a]=(short)(gbuff[a]&0xFF);
		}
		return buff;
	}

	/**
	 * Two bytes in little-endian order: 0x34 then 0x12 gives 0x1234.
	 */
	public static int disread_ushort()
		{
				disread_new(disread_buff2);
				return (disread_buff2[0] & 0xFF)+  ((disread_buff2[1] & 0xFF)<<8);
			}

	static InputStream getResourceAsStream(String name)
	{
		return c2ma.android.J2MEProxy.getStream(name);
	}

	/**
	 * Runs once per process: header_been_read turns later calls into no-ops, even with a different
	 * file name. Reads a 6-byte header (asset count in bytes 3 and 4, palette count in byte 5),
	 * then one 4-byte entry per asset holding a 24-bit little-endian offset and a type or palette
	 * byte.
	 */
	static void initialiseAssetManager(String fileName)
	{
		if (!header_been_read)
		{
			header_been_read=true;
			BoxALApplication.images_fname=fileName;
			disopen();
			short[] header=disread_unsigned_bytes(6);
			sizeOfAssetFile=5522629;
			numberOfAssets=header[3]+(header[4]<<8);
			numberOfPalettes=header[5];
			pointerToAssetInFile=new int[numberOfAssets];
			paletteOrTypeForThisAsset=new byte[numberOfAssets];
			int wrapCount=0;
			int lastPointer=0;
			for (int a=0;a<numberOfAssets;a++)
			{
				short[] entry=new short[4];
				disread_unsigned_bytes(entry);
				pointerToAssetInFile[a]=entry[0]+(entry[1]<<8)+(entry[2]<<16)+(wrapCount<<24);
				int pointer=pointerToAssetInFile[a];
				// Example: offsets 0xFFFF00 then 0x000010 give the second entry wrapCount 1, so
				// its pointer becomes 0x1000010.
				if (pointer<lastPointer)
				{
					// Offsets only hold 24 bits, so a drop means the next 16MB block was entered
					wrapCount++;
					pointerToAssetInFile[a]=entry[0]+(entry[1]<<8)+(entry[2]<<16)+(wrapCount<<24);
					lastPointer=pointerToAssetInFile[a];
				}
				else
				{
					lastPointer=pointer;
				}
				// The byte cast keeps the sign, so stored values 252 to 255 become -4 to -1, the
				// ASSET_TYPE_* codes.
				paletteOrTypeForThisAsset[a]=(byte)entry[3];
			}
			header_been_read=true;
			// With caching on, fileBuffer stays loaded after this for loadAsset to return.
			disclose();
		}
	}

	/**
	 * Returns 0 before the index is loaded, the stored code for values -4 to -1, and
	 * ASSET_TYPE_IMAGE for anything else, including every palette number.
	 */
	static int getAssetType(int asset)
	{
		if (paletteOrTypeForThisAsset==null)
		{
			return ASSET_TYPE_NOT_INITIALISED;
		}
		if ((paletteOrTypeForThisAsset[asset]<0) && (paletteOrTypeForThisAsset[asset]>=ASSET_TYPE_IS_BINARY))
		{
			return paletteOrTypeForThisAsset[asset];
		}
		return ASSET_TYPE_IMAGE;
	}

	/**
	 * Loads only binary and audio assets; every other type gives null. Each asset begins with an
	 * info byte and a 24-bit little-endian length, so header bytes 7, 16, 0, 1 give length 65552.
	 * Streamed mode returns a new array of that length with loadAsset_offset 0; cached mode
	 * returns the shared fileBuffer with loadAsset_offset at the payload, so callers read
	 * loadAsset_len bytes from there and must not change the array.
	 */
	static byte[] loadAsset(int asset)
	{
		byte[] data;
		switch (getAssetType(asset))
		{
			case ASSET_TYPE_IS_BINARY:
			case ASSET_TYPE_IS_AUDIO:
			{
				loadAsset_offset=pointerToAssetInFile[asset];
				disopen(loadAsset_offset);
				short[] header=disread_unsigned_bytes(4);
				loadAsset_offset+=4;
				loadAsset_info=header[0];
				int lowLength=header[1]+(header[2]<<8);
				loadAsset_len=(header[3]<<16)+lowLength;
				if (!BoxALMidlet.bInfFileCacheAlwaysOn && !fileCacheOn)
				{
					data=disread(new byte[loadAsset_len]);
					loadAsset_offset=0;
					disclose();
					break;
				}
				// Cached: hand back the whole buffer, the asset starts at loadAsset_offset
				disclose();
				data=fileBuffer;
				break;
			}
			default:
				data=null;
				break;
		}
		return data;
	}

	protected static DataInputStream babdis;

	public static String dictionary(int idx)
	{
		return BoxALApplication.bab(idx);
	}

	/**
	 * Locale tags in dialect order; the position is the column in babble_szSource and the suffix
	 * of the string file.
	 */
	public static final String[] babble_languages =
	{
			"en-GB","fr-FR","de-DE","it-IT","es-ES"
	};
	/**
	 * Rows are built-in strings 0 to 2 and columns follow babble_languages order.
	 */
	static final String[][] babble_szSource=
	{
								{	"ENGLISH",
									"FRAN\u00c7AIS",
									"DEUTSCH",
									"ITALIANO",
									"ESPA\u00d1OL"
								},

								{	"Select",
									"S\u00e9lect."
									,"Ausw.",
									"Selez.",
									"Selec."
								},

								{	"Exit",
									"Quitter",
									"Beenden",
									"Esci",
									"Salir"
								}
							};



	static boolean langAvailable[];
	static int numLanguagesAvailable;
	static boolean bEnGBUSswapped=false;
	static final String saveName = "GovPokerSave";
	static byte babdialect=0;

	/**
	 * Marks which babble_languages appear in the C2M-LangList app property, accepting en-US for
	 * en-GB and setting bEnGBUSswapped when it does. The index is returned only when exactly one
	 * language matched, so a list of just "fr-FR" gives 1. When none match, every language is
	 * marked available; with none or several the result is -1.
	 */
	public static int checkForceLocale()
	{
		BoxALApplication.gc();
		int numLangs=BoxALApplication.babble_languages.length;
		BoxALApplication.gc();
		BoxALApplication.langAvailable = new boolean[numLangs];
		BoxALApplication.gc();
		BoxALApplication.numLanguagesAvailable=0;
		int foundLanguage=-1;
		String langList = getAppProperty("C2M-LangList");
		if (langList!=null)
		{
			for (int a=0;a<numLangs;a++)
			{
				if (langList.indexOf(BoxALApplication.babble_languages[a])>=0)
				{
					foundLanguage=a;
					BoxALApplication.langAvailable[a] = true;
					BoxALApplication.numLanguagesAvailable++;
				}
				else
				{
					// en-GB and en-US stand in for each other
					if (	(BoxALApplication.babble_languages[a].compareTo("en-GB")==0) &&
							(langList.indexOf("en-US")>=0)
						)
					{
						foundLanguage=a;
						BoxALApplication.bEnGBUSswapped=true;
						BoxALApplication.langAvailable[a] = true;
						BoxALApplication.numLanguagesAvailable++;
					}
					else
					{
						if 	(	(BoxALApplication.babble_languages[a].compareTo("en-US")==0) &&
								(langList.indexOf("en-GB")>=0)
							)
						{
							foundLanguage=a;
							BoxALApplication.bEnGBUSswapped=true;
							BoxALApplication.langAvailable[a] = true;
							BoxALApplication.numLanguagesAvailable++;
						}
					}
				}
			}
		}
		if (BoxALApplication.numLanguagesAvailable!=1)
		{
			if (BoxALApplication.numLanguagesAvailable==0)
			{
				BoxALApplication.numLanguagesAvailable=numLangs;
				for (int a=0;a<numLangs;a++)
				{
					BoxALApplication.langAvailable[a] = true;
				}
			}
			foundLanguage = -1;
		}
		return foundLanguage;
	}

	static void drawDebugLog_bg(Graphics g)
	{
	}

	static void drawDebugLogInit()
	{
	}


	static final boolean SOFTKEYS_LEFT_THEN_RIGHT=true;

	static final int GAME_ACTION_SOFTKEY1=7;

	static final int GAME_ACTION_SOFTKEY2=13;

	static final int GAME_ACTION_LEFT_SOFTKEY=3;

	static final int GAME_ACTION_RIGHT_SOFTKEY=4;

	static final int NUMBER_OF_GAME_ACTIONS=14;

	static int numberOfTunePlaying=-1;

	/**
	 * Game action numbers, the same values as MIDP's Canvas constants; they serve as bit positions
	 * in the key-state masks (1<<action) and as indexes into autoPropKeyCode.
	 */
	static final int UP=1;

	static final int LEFT=2;

	static final int RIGHT=5;

	static final int DOWN=6;

	static final int FIRE=8;


	static final int SOUND_NO_TUNE_PLAYING = -1;

	static final int GAME_A=9;

	static final int GAME_B=10;

	static final int GAME_C=11;

	static final int GAME_D=12;

	/**
	 * -6 and -7 map to the soft keys in every key set. Other keys use the fixed table below unless
	 * key set 4567 is in use, when the canvas's own getGameAction decides. The table accepts both
	 * negative codes and keypad digits: 2, 4, 6 and 8 move, 5 fires, star is GAME_C, pound is
	 * GAME_D, and anything else is 0.
	 */
	static final int gameAction(int keyCode)
	{
		int action;
		if (keyCode==-6)
		{
			action=GAME_ACTION_LEFT_SOFTKEY;
		}
		else if (keyCode==-7)
		{
			action=GAME_ACTION_RIGHT_SOFTKEY;
		}
		else if (BoxALCanvas.keySetInUse!=4567)
		{
			switch (keyCode)
			{
				case -5:
				case KEY_NUM5:
					action=FIRE;
					break;
				case -4:
				case KEY_NUM6:
					action=RIGHT;
					break;
				case -3:
				case KEY_NUM4:
					action=LEFT;
					break;
				case -2:
				case KEY_NUM8:
					action=DOWN;
					break;
				case -1:
				case KEY_NUM2:
					action=UP;
					break;
				case KEY_POUND:
					action=GAME_D;
					break;
				case KEY_STAR:
					action=GAME_C;
					break;
				default:
					action=0;
					break;
			}
		}
		else
		{
			action=getBoxALCanvas().getGameAction(keyCode);
		}
		return action;
	}

	/**
	 * Rewrites a device key code into the codes gameAction understands, using tables filled from
	 * properties. Direction, fire and soft keys become -1 to -7; a digit found at index n becomes
	 * 48+n, so index 7 gives 55; star and pound come from slots 10 and 11. The first match wins
	 * and unmatched codes pass through unchanged.
	 */
	static int mapInputKeyToDefinesAccordingToAutoProperies(int keyCode)
	{
		if (autoPropKeyCode!=null)
		{
			for (int a=0;a<autoPropKeyCode.length;a++)
			{
				DebugOut(BoxALApplication.GENERAL_BOXALINTERNAL_DEBUG_ID,"["+a+"]="+autoPropKeyCode[a]);
			}
			// FIRE is index 8, so autoPropKeyCode needs at least 9 entries when it is set.
			if (keyCode==autoPropKeyCode[UP])
			{
				keyCode=-1;
			}
			else if (keyCode==autoPropKeyCode[DOWN])
			{
				keyCode=-2;
			}
			else if (keyCode==autoPropKeyCode[LEFT])
			{
				keyCode=-3;
			}
			else if (keyCode==autoPropKeyCode[RIGHT])
			{
				keyCode=-4;
			}
			else if (keyCode==autoPropKeyCode[FIRE])
			{
				keyCode=-5;
			}
			else if (keyCode==autoPropKeyCode[GAME_ACTION_LEFT_SOFTKEY])
			{
				keyCode=-6;
			}
			else if (keyCode==autoPropKeyCode[GAME_ACTION_RIGHT_SOFTKEY])
			{
				keyCode=-7;
			}
			else
			{
				if (autoPropNumKeyCode!=null)
				{
					for (int a=0;a<autoPropNumKeyCode.length-2;a++)
					{
						if (autoPropNumKeyCode[a]==keyCode)
						{
							keyCode=a+KEY_NUM0;
							return keyCode;
						}
					}
					if (autoPropNumKeyCode[STAR_KEY]==keyCode)
					{
						keyCode=KEY_STAR;
						return keyCode;
					}
					if (autoPropNumKeyCode[POUND_KEY]==keyCode)
					{
						keyCode=KEY_POUND;
						return keyCode;
					}
				}
				if (autoPropAltNumKeyCode!=null)
				{
					for (int a=0;a<autoPropAltNumKeyCode.length-2;a++)
					{
						if (autoPropAltNumKeyCode[a]==keyCode)
						{
							keyCode=a+KEY_NUM0;
							return keyCode;
						}
					}
					if (autoPropAltNumKeyCode[STAR_KEY]==keyCode)
					{
						keyCode=KEY_STAR;
						return keyCode;
					}
					if (autoPropAltNumKeyCode[POUND_KEY]==keyCode)
					{
						keyCode=KEY_POUND;
					}
					return keyCode;
				}
			}
		}
		return keyCode;
	}

	static final void gc()
	{
		if (!BoxALMidlet.bInfNoSystemGC)
		{
		}
	}

	/**
	 * A missing property comes back as the empty string, never null.
	 */
	static String getAppProperty(String name)
	{
		String value=BoxALMidlet.iBoxALMidlet.getAppProperty(name);
		return (value==null) ? "" : value;
	}

	/**
	 * An empty value gives NO_VALUE_SET; a value that is not a number makes Integer.parseInt throw
	 * NumberFormatException.
	 */
	static int getAppValue(String name)
	{
		String value=getAppProperty(name);
		return ((value!=null) && (value.length()>0)) ? Integer.parseInt(value) : NO_VALUE_SET;
	}

	static App getApplicationInstance()
	{
		return BoxALMidlet.iBoxALApplication;
	}

	static BoxALCanvas getBoxALCanvas()
	{
		BoxALCanvas.initBoxALCanvas();
		return BoxALCanvas.iBoxALCanvas;
	}

	static void setTheDisplay(BoxALApplication appToPaint)
	{
		BoxALCanvas.iBoxALAppToPaint=appToPaint;
	}

	static void notifyDestroyed()
	{
		BoxALMidlet.iBoxALMidlet.notifyDestroyed();
	}

	/**
	 * With the alternate buy-more setting the URL is only stored on the canvas and true returned.
	 * Otherwise platformRequest is asked to open it and its result returned. Both paths clear
	 * BoxALCanvas.keep_going, except when platformRequest throws.
	 */
	static boolean launchBrowserURL(String url)
	{
		boolean launched=true;
		if (BoxALMidlet.bInfAltBuymoreLogic)
		{
			BoxALCanvas.moreGamesURL=url;
			BoxALCanvas.keep_going=false;
		}
		else
		{
			launched=false;
			try
			{
				launched=BoxALMidlet.iBoxALMidlet.platformRequest(url);
			}
			catch(Exception e)
			{
				return launched;
			}
			BoxALCanvas.keep_going=false;
		}
		return launched;
	}

	/**
	 * Appends names and values as a query string, so names {a, b} with values {1, null} add
	 * "?a=1&b=". Then reads exactly length bytes one at a time, storing each read result as a
	 * byte, so a stream ending early leaves -1 in the remaining bytes. On failure the array read
	 * so far is returned, or null if it was never allocated.
	 */
	static byte[] httpConnect(String url,String[] names,String[] values,int length)
	{
		InputConnection connection=null;
		if ((names!=null) && (values!=null))
		{
			try
			{
				for (int a=0;a<names.length;a++)
				{
					String value=values[a];
					if (value==null)
					{
						value="";
					}
					url=url+((a==0) ? "?" : "&")+names[a]+"="+value;
				}
			}
			catch(Exception e)
			{
			}
		}
		InputStream is=null;
		byte[] data=null;
		try
		{
			connection=(InputConnection)Connector.open(url);
			is=connection.openInputStream();
			data=new byte[length];
			for (int a=0;a<length;a++)
			{
				data[a]=(byte)is.read();
			}
		}
		catch(Exception e)
		{
		}
		if (is!=null)
		{
			try
			{
				is.close();
			}
			catch(Exception e)
			{
			}
		}
		if (connection!=null)
		{
			try
			{
				connection.close();
			}
			catch(Exception e)
			{
			}
		}
		return data;
	}

	/* KEY STATES */

	static void clearAllKeyTriggers()
	{
		BoxALCanvas.currentgamekeytriggers=0;
	}

	/**
	 * Integer.MAX_VALUE minus the bit clears that bit and bit 31 too; action 3 gives the mask
	 * 0x7FFFFFF7.
	 */
	static void clearGameKeyTrigger(int action)
	{
		BoxALCanvas.currentgamekeytriggers&=Integer.MAX_VALUE-(1<<action);
	}

	/**
	 * Held soft keys are merged in, so they read the same as held game keys.
	 */
	static int getGamekeystates()
	{
		return BoxALCanvas.currentgamekeystates|BoxALCanvas.currentsoftkeystates;
	}

	static int getGamekeytriggers()
	{
		return BoxALCanvas.currentgamekeytriggers;
	}

	static int getNumberkeystates()
	{
		return BoxALCanvas.currentnumberkeystates;
	}

	static int getKeyPressed()
	{
		return BoxALCanvas.key_pressed;
	}

	static void setKeyPressed(int keyPressed)
	{
		BoxALCanvas.key_pressed=keyPressed;
	}

	/**
	 * On Blackberry builds it reads and then clears the trigger bit, so one press is reported
	 * once; elsewhere it reports whether the key is held now.
	 */
	static boolean readGameKeyState(int action)
	{
		boolean pressed=true;
		if (BoxALMidlet.bInfBlackberry)
		{
			if (((1<<action)&getGamekeytriggers())<=0)
			{
				pressed=false;
			}
			clearGameKeyTrigger(action);
		}
		else if (((1<<action)&getGamekeystates())<=0)
		{
			pressed=false;
		}
		return pressed;
	}

	static boolean readGameKeyTrigger(int action)
	{
		return ((1<<action)&getGamekeytriggers())>0;
	}

	static boolean readNumberKeyState(char key)
	{
		return readNumberKeyState(key-'0');
	}

	/**
	 * Bit n of the number state is digit n, so the char form with '7' tests bit 7. On Blackberry a
	 * hit also clears all game key triggers.
	 */
	static boolean readNumberKeyState(int key)
	{
		boolean pressed=true;
		if (BoxALMidlet.bInfBlackberry)
		{
			if (((1<<key)&getNumberkeystates())<=0)
			{
				pressed=false;
			}
			if (pressed)
			{
				clearAllKeyTriggers();
			}
		}
		else if (((1<<key)&getNumberkeystates())<=0)
		{
			pressed=false;
		}
		return pressed;
	}

	static void resetAllKeyStates()
	{
		BoxALCanvas.currentgamekeystates=0;
		BoxALCanvas.currentsoftkeystates=0;
		BoxALCanvas.currentgamekeytriggers=0;
		BoxALCanvas.currentnumberkeystates=0;
	}

	/**
	 * Updates BoxALCanvas.millisAtLastFrame only when the watchdog setting is on.
	 */
	static void resetWatchdog()
	{
		if (BoxALMidlet.bInfUseWatchdog)
		{
			BoxALCanvas.millisAtLastFrame=System.currentTimeMillis();
		}
	}

	/* RMS */

	static void openRecStore()
	{
		// Opens the store, creating it if absent, only when none is open, and caches its record
		// count, which readSaveHeader uses to decide whether to look for a header.
		if (iRecordStore==null)
		{
			try
			{
				iRecordStore=RecordStore.openRecordStore(saveName,true);
				if (iRecordStore!=null)
				{
					iRecordStoreCount=iRecordStore.getNumRecords();
					DebugOut(BoxALApplication.RMS_DEBUG_ID,"openRecStore iRecordStoreCount = "+iRecordStoreCount);
				}
				else
				{
					DebugOut(BoxALApplication.RMS_DEBUG_ID,"openRecStore iRecordStore is STILL null");
				}
			}
			catch(Exception e)
			{
				DebugOut(BoxALApplication.RMS_DEBUG_ID,"openRecStore FAILED = "+e);
			}
		}
		else
		{
			DebugOut(BoxALApplication.RMS_DEBUG_ID,"openRecStore iRecordStore wasn't null at the start");
		}
	}

	static void closeRecStore()
	{
		DebugOut(BoxALApplication.RMS_DEBUG_ID,"closeRecStore");
		try
		{
			if (iRecordStore!=null)
			{
				iRecordStore.closeRecordStore();
			}
			iRecordStore=null;
		}
		catch(Exception e)
		{
			DebugOut(BoxALApplication.GENERAL_BOXALINTERNAL_DEBUG_ID,"closeRecStore FAILED "+e);
		}
	}

	/**
	 * When fewer slots exist, writes a fresh header with every record ID set to -1 (all bytes
	 * 0xFF), which drops any existing slot mapping. Three slots make a 20-byte header with count
	 * bytes 3 and 0.
	 */
	static boolean allocateSaveSlots(int slots)
	{
		boolean allocated=false;
		if (getSaveSlotCount()>=slots)
		{
			allocated=true;
		}
		else
		{
			DebugOut(BoxALApplication.RMS_DEBUG_ID,"allocateSaveSlots("+slots+")");
			openRecStore();
			if (iRecordStore!=null)
			{
				recordStoreHeader=new byte[(slots<<2)+RECORD_STORE_HEADER_LENGTH];
				// Header signature "HoalHd"
				recordStoreHeader[0]=72;
				recordStoreHeader[1]=111;
				recordStoreHeader[2]=97;
				recordStoreHeader[3]=108;
				recordStoreHeader[4]=72;
				recordStoreHeader[5]=100;
				recordStoreHeader[6]=makeSignedByte(slots&0xFF);
				recordStoreHeader[7]=makeSignedByte((slots>>8)&0xFF);
				for (int a=RECORD_STORE_HEADER_LENGTH;a<recordStoreHeader.length;a++)
				{
					recordStoreHeader[a]=-1;
				}
				storeRMSHeader();
				closeRecStore();
				allocated=true;
			}
		}
		return allocated;
	}

	/**
	 * Reads the header from the store on first use; 0 when there is no header.
	 */
	static int getSaveSlotCount()
	{
		if (recordStoreHeader==null)
		{
			readSaveHeader();
		}
		if (recordStoreHeader==null)
		{
			return 0;
		}
		return makeUnsignedByte(recordStoreHeader[6])+(makeUnsignedByte(recordStoreHeader[7])<<8);
	}

	/**
	 * Assembles four little-endian bytes, so all 0xFF gives -1, an empty slot. Slots past the
	 * count also give -1, and 0 is returned when there is no header.
	 */
	static int getIDOfRecord(int slot)
	{
		int id=0;
		if (recordStoreHeader==null)
		{
			readSaveHeader();
		}
		if (recordStoreHeader!=null)
		{
			if (slot>=getSaveSlotCount())
			{
				id=-1;
			}
			else
			{
				int offset=(slot<<2)+RECORD_STORE_HEADER_LENGTH;
				for (int a=0;a<4;a++)
				{
					id=(makeUnsignedByte(recordStoreHeader[offset+a])<<(a<<3))|id;
				}
			}
		}
		return id;
	}

	/**
	 * Changes only the in-memory header and flags it; the store sees the change when
	 * storeRMSHeader runs.
	 */
	static boolean storeIDOfRecord(int slot,int id)
	{
		boolean stored=false;
		if (recordStoreHeader==null)
		{
			readSaveHeader();
		}
		if ((recordStoreHeader!=null) && (slot<getSaveSlotCount()))
		{
			int offset=(slot<<2)+RECORD_STORE_HEADER_LENGTH;
			for (int a=0;a<4;a++)
			{
				recordStoreHeader[offset+a]=makeSignedByte((id>>(a<<3))&0xFF);
			}
			need_to_save_header=true;
			stored=true;
		}
		return stored;
	}

	/**
	 * Clears the cached header, then loads the record starting with the six signature bytes,
	 * scanning all records the first time and using HEADER_RECORD_ID after that. Returns false
	 * when the store is missing or empty or no signature record exists. It leaves the store open.
	 */
	static boolean readSaveHeader()
	{
		boolean found=false;
		openRecStore();
		recordStoreHeader=null;
		try
		{
			if (iRecordStore!=null)
			{
				if (iRecordStoreCount>0)
				{
					if (HEADER_RECORD_ID==HEADER_RECORD_ID_NOT_SET)
					{
						RecordEnumeration records=iRecordStore.enumerateRecords(null,null,false);
						do
						{
							if (!records.hasNextElement())
							{
								records.destroy();
								return found;
							}
							int recordId=records.nextRecordId();
							byte[] record=iRecordStore.getRecord(recordId);
							if ((record.length>5) && (record[0]==72) && (record[1]==111) && (record[2]==97)
									&& (record[3]==108) && (record[4]==72) && (record[5]==100))
							{
								HEADER_RECORD_ID=recordId;
								recordStoreHeader=record;
							}
						}
						while (recordStoreHeader==null);
						records.destroy();
					}
					else
					{
						recordStoreHeader=iRecordStore.getRecord(HEADER_RECORD_ID);
					}
					DebugOut(BoxALApplication.RMS_DEBUG_ID,"readSaveHeader - data is");
					if (recordStoreHeader!=null)
					{
						for (int a=0;a<recordStoreHeader.length;a++)
						{
							DebugOut(BoxALApplication.RMS_DEBUG_ID,"recordStoreHeader["+a+"]="+(int)recordStoreHeader[a]);
						}
					}
					else
					{
						DebugOut(BoxALApplication.RMS_DEBUG_ID,"recordStoreHeader null");
					}
					found=true;
				}
				else
				{
					DebugOut(BoxALApplication.RMS_DEBUG_ID,"readSaveHeader - iRecordStoreCount - is "+iRecordStoreCount);
				}
			}
			else
			{
				DebugOut(BoxALApplication.RMS_DEBUG_ID,"readSaveHeader - iRecordStore - is null");
			}
		}
		catch(Exception e)
		{
			DebugOut(BoxALApplication.GENERAL_BOXALINTERNAL_DEBUG_ID,"readSaveHeader() - FAILED "+e);
		}
		return found;
	}

	/**
	 * Adds the header as a new record the first time and overwrites that record afterwards,
	 * keeping its ID; it leaves the store open.
	 */
	static boolean storeRMSHeader()
	{
		boolean stored=false;
		openRecStore();
		try
		{
			DebugOut(BoxALApplication.RMS_DEBUG_ID,"storeRMSHeader() - data is");
			if (recordStoreHeader!=null)
			{
				for (int a=0;a<recordStoreHeader.length;a++)
				{
					DebugOut(BoxALApplication.RMS_DEBUG_ID,"recordStoreHeader["+a+"]="+(int)recordStoreHeader[a]);
				}
			}
			else
			{
				DebugOut(BoxALApplication.RMS_DEBUG_ID,"recordStoreHeader null");
			}
			if (iRecordStore!=null)
			{
				if (HEADER_RECORD_ID==HEADER_RECORD_ID_NOT_SET)
				{
					HEADER_RECORD_ID=iRecordStore.addRecord(recordStoreHeader,0,recordStoreHeader.length);
				}
				else
				{
					iRecordStore.setRecord(HEADER_RECORD_ID,recordStoreHeader,0,recordStoreHeader.length);
				}
				stored=true;
			}
			else
			{
				DebugOut(BoxALApplication.RMS_DEBUG_ID,"storeRMSHeader - iRecordStore - is null");
			}
		}
		catch(Exception e)
		{
			DebugOut(BoxALApplication.RMS_DEBUG_ID,"storeRMSHeader() - FAILED "+e);
		}
		return stored;
	}

	/**
	 * Returns the slot's record bytes, or null for an unallocated or empty slot or a read error.
	 * The store is closed again only on the path that got past both checks.
	 */
	static byte[] loadData(int slot)
	{
		byte[] data=null;
		DebugOut(BoxALApplication.RMS_DEBUG_ID,"static byte[] loadData("+slot+")");
		openRecStore();
		if (slot>=getSaveSlotCount())
		{
			DebugOut(BoxALApplication.RMS_DEBUG_ID,"Trying to read slot "+slot+", but not that many slots allocated!");
		}
		else if (iRecordStore==null)
		{
			DebugOut(BoxALApplication.RMS_DEBUG_ID,"Trying to read slot but (iRecordStore==null) ");
		}
		else
		{
			int recordId=getIDOfRecord(slot);
			if (recordId==-1)
			{
				DebugOut(BoxALApplication.RMS_DEBUG_ID,"Trying to read slot "+slot+", but no save data");
			}
			if (recordId!=-1)
			{
				try
				{
					data=iRecordStore.getRecord(recordId);
				}
				catch(Exception e)
				{
					DebugOut(BoxALApplication.RMS_DEBUG_ID,"Trying to read slot "+slot+", EXCEPTION "+e);
				}
			}
			closeRecStore();
		}
		return data;
	}

	/**
	 * Null data deletes the slot's record and marks the slot empty; data for an empty slot adds a
	 * record and stores its ID; otherwise the record is overwritten. Null data for an already
	 * empty slot changes nothing yet still returns true. A changed header is written before
	 * closing.
	 */
	static boolean saveData(int slot,byte[] data)
	{
		boolean saved=false;
		DebugOut(BoxALApplication.RMS_DEBUG_ID,"static boolean saveData("+slot+", "+data+")");
		openRecStore();
		if (slot>=getSaveSlotCount())
		{
			DebugOut(BoxALApplication.RMS_DEBUG_ID,"Trying to write to save slot "+slot+", but not that many slots allocated!");
		}
		else if (iRecordStore==null)
		{
			DebugOut(BoxALApplication.RMS_DEBUG_ID,"Trying to write to save slot but (iRecordStore==null) ");
		}
		else
		{
			int recordId=getIDOfRecord(slot);
			try
			{
				if (recordId==-1)
				{
					if (data!=null)
					{
						storeIDOfRecord(slot,iRecordStore.addRecord(data,0,data.length));
					}
				}
				else if (data==null)
				{
					iRecordStore.deleteRecord(recordId);
					storeIDOfRecord(slot,-1);
				}
				else
				{
					iRecordStore.setRecord(recordId,data,0,data.length);
				}
				if (need_to_save_header)
				{
					storeRMSHeader();
				}
				saved=true;
			}
			catch(Exception e)
			{
				DebugOut(BoxALApplication.RMS_DEBUG_ID,"Trying to write slot "+slot+", EXCEPTION "+e);
			}
			closeRecStore();
		}
		return saved;
	}

	/* SOUND */

	static void LoadSound(int soundIndex)
	{
		LoadSound(soundIndex,null,0);
	}

	/**
	 * With no data, the format comes from the file name's extension (.mid, .wav, .mp3 or .amr),
	 * and any other extension loads nothing; "hit.wav" is opened as "/hit.wav". With data,
	 * soundType names the format. fxPlayer must already be allocated by loadSounds, or the failure
	 * is caught and logged.
	 */
	static void LoadSound(int soundIndex,byte[] soundData,int soundType)
	{
		DebugOut(BoxALApplication.AUDIO_DEBUG_ID,"LoadSound("+soundIndex+")");
		try
		{
			if (soundData==null)
			{
				String soundfile="/"+soundFileNames[soundIndex];
				DebugOut(BoxALApplication.AUDIO_DEBUG_ID,"soundfile = "+soundfile);
				int type;
				if (soundfile.endsWith(".mid"))
				{
					DebugOut(BoxALApplication.AUDIO_DEBUG_ID,"soundfile.endsWith(.mid)");
					type=SOUND_TYPE_MIDI;
				}
				else
				{
					type=-1;
				}
				if (soundfile.endsWith(".wav"))
				{
					DebugOut(BoxALApplication.AUDIO_DEBUG_ID,"soundfile.endsWith(.wav)");
					type=SOUND_TYPE_WAV;
				}
				if (soundfile.endsWith(".mp3"))
				{
					type=SOUND_TYPE_MP3;
				}
				if (soundfile.endsWith(".amr"))
				{
					type=SOUND_TYPE_AMR;
				}
				if (type==-1)
				{
					DebugOut(BoxALApplication.AUDIO_DEBUG_ID,"Unknown MIME type");
					return;
				}
				if (fxPlayer==null)
				{
					DebugOut(BoxALApplication.AUDIO_DEBUG_ID,"fxPlayer == null");
				}
				String mimeType=getSoundMimeType(type);
				InputStream is=c2ma.android.J2MEProxy.getStream(soundfile);
				if (is==null)
				{
					DebugOut(BoxALApplication.AUDIO_DEBUG_ID,"is==null from "+soundfile);
				}
				fxPlayer[soundIndex]=Manager.createPlayer(is,mimeType);
				DebugOut(BoxALApplication.AUDIO_DEBUG_ID,"fxPlayer["+soundIndex+"] = ");
				if (fxPlayer[soundIndex]==null)
				{
					DebugOut(BoxALApplication.AUDIO_DEBUG_ID,"NULL");
				}
				else
				{
					DebugOut(BoxALApplication.AUDIO_DEBUG_ID," NOT NULL");
				}
			}
			else
			{
				ByteArrayInputStream is=new ByteArrayInputStream(soundData);
				fxPlayer[soundIndex]=Manager.createPlayer(is,getSoundMimeType(soundType));
			}
			// realize() does the Player's resource setup now rather than at its first start.
			if (BoxALMidlet.bInfSoundRealize)
			{
				fxPlayer[soundIndex].realize();
			}
		}
		catch(Exception e)
		{
			DebugOut(BoxALApplication.AUDIO_DEBUG_ID,"load error "+e);
		}
		DebugOut(BoxALApplication.AUDIO_DEBUG_ID,"load ok");
	}

	/**
	 * A closed Player cannot be reused, so LoadSound must run again before this slot plays.
	 */
	static void UnloadSound(int soundIndex)
	{
		if (fxPlayer[soundIndex]!=null)
		{
			fxPlayer[soundIndex].close();
			fxPlayer[soundIndex]=null;
		}
	}

	private static String getSoundMimeType(int type)
	{
		String mimeType;
		switch (type)
		{
			case SOUND_TYPE_MIDI:
				mimeType="audio/midi";
				break;
			case SOUND_TYPE_WAV:
				mimeType="audio/x-wav";
				break;
			case SOUND_TYPE_MP3:
				mimeType="audio/mpeg";
				break;
			case SOUND_TYPE_AMR:
				mimeType="audio/amr";
				break;
			default:
				mimeType=null;
				break;
		}
		return mimeType;
	}

	/**
	 * Replaces the player table with one empty slot per name. Unless sounds are reloaded on each
	 * play, every non-null name is loaded now and then all are stopped.
	 */
	static void loadSounds(String[] fileNames)
	{
		BoxALApplication.soundFileNames=fileNames;
		fxPlayer=new Player[fileNames.length];
		if (!BoxALMidlet.bInfSoundReload)
		{
			for (int a=0;a<fileNames.length;a++)
			{
				if (fileNames[a]!=null)
				{
					System.out.println("LoadSound "+a);
					LoadSound(a);
				}
			}
			stopAllSounds();
		}
	}

	static void loadSounds(String[] fileNames,boolean[] flags)
	{
		loadSounds(fileNames);
	}

	static void Vibrate(int duration)
	{
		if (!BoxALMidlet.bInfVibration)
		{
			BoxALCanvas.getDisplay().vibrate(duration);
		}
	}

	/**
	 * Player.stop keeps the media position, so restartTune resumes from where the tune paused.
	 */
	public static void pauseTune()
	{
		if (numberOfTunePlaying!=-1)
		{
			try
			{
				fxPlayer[numberOfTunePlaying].stop();
			}
			catch(Exception e)
			{
			}
		}
	}

	public static void restartTune()
	{
		if (numberOfTunePlaying!=-1)
		{
			try
			{
				fxPlayer[numberOfTunePlaying].start();
			}
			catch(Exception e)
			{
			}
		}
	}

	static void playSound(int soundIndex)
	{
		playSound(soundIndex,SOUND_DO_NOT_LOOP,false);
	}

	/**
	 * Does nothing unless sound is on and music (for tunes) or effects (otherwise) is enabled. The
	 * first enabled output then wins: beeps, alerts, a new SoundThread or a direct play. Beep and
	 * alert modes skip tunes and pick between two sounds by even or odd index, so index 4 plays
	 * the 40-pitch, 200 ms tone.
	 */
	static void playSound(int soundIndex,int iLoop,boolean isTune)
	{
		if (_isSoundOn)
		{
			DebugOut(BoxALApplication.GENERAL_BOXALINTERNAL_DEBUG_ID,"playSound soundindex="+soundIndex);
			if ((BoxALMidlet.bInfMusicOn || !isTune) && (BoxALMidlet.bInfSFXOn || isTune))
			{
				if (BoxALMidlet.bInfBeepsOn)
				{
					if (!isTune)
					{
						if (soundIndex%2==0)
						{
							GenericAudioDoTone(40,200,80);
						}
						else
						{
							GenericAudioDoTone(50,120,70);
						}
					}
				}
				else if (BoxALMidlet.bInfAlertsOn)
				{
					if (!isTune)
					{
						if (soundIndex%2==0)
						{
							BOXAL_GENERIC_AUDIO_AlertType0.playSound(Display.getDisplay(BoxALMidlet.iBoxALMidlet));
						}
						else
						{
							BOXAL_GENERIC_AUDIO_AlertType1.playSound(Display.getDisplay(BoxALMidlet.iBoxALMidlet));
						}
					}
				}
				else if (BoxALMidlet.bInfSoundThread)
				{
					SoundThread thread=new SoundThread();
					thread.soundIndex=soundIndex;
					thread.iLoop=iLoop;
					thread.isTune=isTune;
					new Thread(thread).start();
				}
				else
				{
					playSoundTimer(soundIndex,iLoop,isTune);
				}
			}
		}
	}

	/**
	 * In reload mode the player is rebuilt before playing, every time with reload-all set,
	 * otherwise only when another effect was last played. Volume is then set to 100, capped by
	 * setVolume. Effects update lastsoundplayed and tunes update numberOfTunePlaying, which
	 * stopTune and pauseTune use.
	 */
	static void playSoundTimer(int soundIndex,int iLoop,boolean isTune)
	{
		if (_isSoundOn && (soundIndex!=-1))
		{
			try
			{
				if (BoxALMidlet.bInfSoundReload)
				{
					if (BoxALMidlet.bInfSoundReloadAll)
					{
						if (BoxALMidlet.bInfSoundStopBefore && (BoxALApplication.lastsoundplayed>=0))
						{
							stopSound(BoxALApplication.lastsoundplayed);
						}
						LoadSound(soundIndex);
					}
					else if (BoxALApplication.lastsoundplayed!=soundIndex)
					{
						if (BoxALMidlet.bInfSoundStopBefore && (BoxALApplication.lastsoundplayed>=0))
						{
							stopSound(BoxALApplication.lastsoundplayed);
						}
						LoadSound(soundIndex);
					}
				}
				setVolume(soundIndex,100);
				if (fxPlayer[soundIndex]!=null)
				{
					if (BoxALMidlet.bInfSoundPrefetch)
					{
						fxPlayer[soundIndex].prefetch();
					}
					// With the loop fix, endless looping (-1) becomes 500 plays; any other count
					// passes through.
					int loopCount=(BoxALMidlet.bInfSoundLoopfix && (iLoop==SOUND_KEEP_LOOPING)) ? 500 : iLoop;
					fxPlayer[soundIndex].setLoopCount(loopCount);
					fxPlayer[soundIndex].start();
					if (!isTune)
					{
						BoxALApplication.lastsoundplayed=soundIndex;
					}
					if (isTune)
					{
						numberOfTunePlaying=soundIndex;
					}
				}
			}
			catch(Exception e)
			{
				DebugOut(BoxALApplication.AUDIO_DEBUG_ID,"playSound("+soundIndex+") error: "+e);
			}
		}
	}

	/**
	 * Plays the tune once, with a loop count of 1.
	 */
	static void playTune(int soundIndex)
	{
		tuneData=null;
		playSound(soundIndex,1,true);
	}

	static void playTune(int soundIndex,int iLoop)
	{
		tuneData=null;
		playSound(soundIndex,iLoop,true);
	}

	static void playTune(int soundIndex,boolean loop)
	{
		tuneData=null;
		playSound(soundIndex,SOUND_KEEP_LOOPING,true);
	}

	public void playTune(int soundIndex,boolean loop,byte[] data)
	{
		BoxALApplication.tuneData=data;
		playSound(soundIndex,SOUND_KEEP_LOOPING,true);
	}

	/**
	 * Stopping first means no player keeps running after sound is switched off.
	 */
	static void setSoundOn(boolean soundOn)
	{
		stopAllSounds();
		_isSoundOn=soundOn;
	}

	public static boolean setTuneVolume(int volume)
	{
		return false;
	}

	static int getVolumeFactor()
	{
		return 256;
	}

	/**
	 * The level is clamped to iInfMaxVolume, so 100 with a maximum of 80 sets 80; VolumeControl
	 * levels run from 0 to 100.
	 */
	static void setVolume(int soundIndex,int volume)
	{
		if (BoxALMidlet.bInfSetVolume)
		{
			try
			{
				VolumeControl control=(VolumeControl)fxPlayer[soundIndex].getControl("javax.microedition.media.control.VolumeControl");
				if (control!=null)
				{
					if (volume<BoxALMidlet.iInfMaxVolume)
					{
						control.setLevel(volume);
					}
					else
					{
						control.setLevel(BoxALMidlet.iInfMaxVolume);
					}
				}
			}
			catch(Exception e)
			{
				System.out.println(e.toString());
			}
		}
	}

	/**
	 * The tune is stopped first so numberOfTunePlaying is cleared, then every slot is stopped in
	 * turn.
	 */
	static void stopAllSounds()
	{
		if (fxPlayer!=null)
		{
			DebugOut(BoxALApplication.AUDIO_DEBUG_ID,"stopTune");
			stopTune();
			DebugOut(BoxALApplication.AUDIO_DEBUG_ID,"stopTune OK");
			for (int a=0;a<fxPlayer.length;a++)
			{
				DebugOut(BoxALApplication.AUDIO_DEBUG_ID,"stopSound("+a+");");
				stopSound(a);
				DebugOut(BoxALApplication.AUDIO_DEBUG_ID,"stopSound OK");
			}
		}
	}

	/**
	 * Clears lastsoundplayed whichever slot is stopped, so the next reload check in playSoundTimer
	 * rebuilds the player. Volume goes to 0 before stop when volume control is on, and reload mode
	 * closes the player.
	 */
	static void stopSound(int soundIndex)
	{
		if (fxPlayer[soundIndex]!=null)
		{
			try
			{
				lastsoundplayed=-1;
				if (BoxALMidlet.bInfSetVolume)
				{
					setVolume(soundIndex,0);
				}
				fxPlayer[soundIndex].stop();
				if (BoxALMidlet.bInfSoundDeallocate)
				{
					fxPlayer[soundIndex].deallocate();
				}
				if (BoxALMidlet.bInfSoundReload)
				{
					UnloadSound(soundIndex);
				}
			}
			catch(Exception e)
			{
			}
		}
	}

	static void stopTune()
	{
		try
		{
			if (numberOfTunePlaying!=-1)
			{
				stopSound(numberOfTunePlaying);
			}
			numberOfTunePlaying=-1;
		}
		catch(Exception e)
		{
		}
	}

	/* HELPERS */

	static byte makeSignedByte(int value)
	{
		// Keeps the low 8 bits, so 200 becomes -56.
		return (byte)value;
	}

	static short makeSignedShort(int value)
	{
		return (short)value;
	}

	/**
	 * The reverse of makeSignedByte: -56 becomes 200.
	 */
	static short makeUnsignedByte(byte value)
	{
		return (short)(value&0xFF);
	}

	/**
	 * -1 becomes 65535.
	 */
	static int makeUnsignedShort(short value)
	{
		return 0xFFFF&value;
	}

	static void fillRect(Graphics g,int x,int y,int width,int height)
	{
		g.fillRect(x,y,width,height);
	}

	static void setClip(Graphics g,int x,int y,int width,int height)
	{
		g.setClip(x,y,width,height);
	}

	static String substring(String s,int begin,int end)
	{
		return s.substring(begin,end);
	}

	static long timeInMillis()
	{
		return System.currentTimeMillis();
	}

}
