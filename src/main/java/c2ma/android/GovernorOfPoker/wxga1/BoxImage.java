package c2ma.android.GovernorOfPoker.wxga1;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class BoxImage implements imagelabels
{
	/**
	 * Indexes into homage_bools, the per-image array of SIZE_OF_BOXIMAGE_BOOLS switches set by
	 * createBoxImage and loadImageData.
	 */
	static final int BOXIMAGE_BOOLS_UNIFORM_TYPE = 0;
	static final int BOXIMAGE_BOOLS_RTD_MIDPIMAGE = 1;
	static final int BOXIMAGE_BOOLS_RTD = 2;
	static final int BOXIMAGE_BOOLS_RTD_MIDPI = 3;
	static final int BOXIMAGE_BOOLS_PLAIN_MIDPI = 4;
	static final int BOXIMAGE_BOOLS_FINALISED = 5;
	static final int BOXIMAGE_BOOLS_ANCHORS_12BIT = 6;
	static final int BOXIMAGE_BOOLS_HAS_MASK = 7;
	static final int BOXIMAGE_BOOLS_HAS_LOCAL_PAL = 8;
	static final int BOXIMAGE_BOOLS_USING_FILE_BUFFER = 9;
	static final int BOXIMAGE_BOOLS_HAS_ANCHOR_PER_FRAME = 10;
	static final int BOXIMAGE_BOOLS_HAS_SINGLE_ANCHOR = 11;
	static final int BOXIMAGE_BOOLS_HAS_GRID_FRAME_SIZE = 12;
	static final int BOXIMAGE_BOOLS_IS_EXTERNAL_RESOURCE = 13;
	static final int SIZE_OF_BOXIMAGE_BOOLS = 14;
	

	static final boolean DEFAULT_MIDP_IMAGE_FRAMEBUFFER = false;
	static final boolean DEFAULT_USE_MIDP_IMAGE = true;
	

	/**
	 * Indexes into homage_info, the per-image short array. The START_OF_*FLIPABLE_FRAMES slots at
	 * 8, 9 and 10 are reached by getEffectiveElementsStartForFlipState as ((hint & XYFLIP) >> 9) +
	 * 7, so XFLIP gives 8, YFLIP 9 and XYFLIP 10.
	 */
	static final int BOXIMAGE_INFO_NUMBER_OF_ELEMENTS = 0;
	static final int BOXIMAGE_INFO_FLAGS_APPLIED = 1;
	static final int BOXIMAGE_INFO_COMPRESSION_TYPE = 2;
	static final int BOXIMAGE_INFO_LOCAL_SPEED_RATING = 3;
	static final int BOXIMAGE_INFO_BUFFER_SIZE = 4;
	static final int BOXIMAGE_INFO_MODIFICATION_STACK_HASHCODE = 5;
	static final int BOXIMAGE_INFO_PAL_CACHE_HINT = 6;
	static final int BOXIMAGE_INFO_PAL_CACHE_HINT_NOMOD = 11;
	static final int BOXIMAGE_INFO_FRAME_BUFFER_ACCESS_COUNTER = 7;
	
	static final int BOXIMAGE_INFO_START_OF_XFLIPABLE_FRAMES = 8;
	static final int BOXIMAGE_INFO_START_OF_YFLIPABLE_FRAMES = 9;
	static final int BOXIMAGE_INFO_START_OF_XYFLIPABLE_FRAMES = 10;
	
	static final int SIZE_OF_BOXIMAGE_INFO = 12;
	
	/**
	 * Type codes held in element 0 of each modification_stack entry. draw replays XFORM, RESCALE
	 * and FREE_ROTATE entries for real-time-depack images, and finalise consumes and removes
	 * FLIPABLE entries.
	 */
	static final short MOD_STACK_XFORM = 1;
	static final short MOD_STACK_RESIZE_WH = 2;
	static final short MOD_STACK_RESCALE = 3;
	static final short MOD_STACK_FREE_ROTATE = 4;
	
	static final short MOD_ELEMENT_FLIPABLE = 5;
	
	/**
	 * When set in the flags of compressDataRLE and unCompressData, controls and values are 4-bit
	 * nibbles packed two to a byte, low nibble first, and the control limit drops from 127 to 7.
	 */
	static final int RLE_4BIT = 1;
	
	static final int COLOUR_INFO_RED_TRANSFORM = 0;
	static final int COLOUR_INFO_GREEN_TRANSFORM = 1;
	static final int COLOUR_INFO_BLUE_TRANSFORM = 2;
	static final int COLOUR_INFO_ALPHA_TRANSFORM = 3;
	
	/**
	 * Stored in homage_info[BOXIMAGE_INFO_COMPRESSION_TYPE] from header bits 8-9; unCompressData
	 * tests for NONE and RLE.
	 */
	static final int COMPRESSION_TYPE_NONE = 0;
	static final int COMPRESSION_TYPE_RLE = 1;
	static final int COMPRESSION_TYPE_GZIP = 2;
        static final int COMPRESSION_TYPE_LZMA = 3;
	
	static final int FLAG_EXTEND_ARRAY_TO_FLIPABLE_VERSIONS = -1;
	static final int FLAG_NO_SPEED_RATING = -1;
	
	/**
	 * Slots of each palleteCacheExtendedData row. get_palette fills them, and pal_cache_test
	 * compares PAL_NUM, RED, GREEN, BLUE and the packed ALPHA_AND_FLAG byte to recognise a cached
	 * palette.
	 */
	static final int PAL_CACHE_EX_DATA_WHEN_USED = 0;
	static final int PAL_CACHE_EX_DATA_RED = 1;
	static final int PAL_CACHE_EX_DATA_GREEN = 2;
	static final int PAL_CACHE_EX_DATA_BLUE = 3;
	static final int PAL_CACHE_EX_DATA_ALPHA_AND_FLAG = 4;
	static final int PAL_CACHE_EX_DATA_PAL_NUM = 5;
	static final int PAL_CACHE_EX_DATA_SIZE = 6;
	
	/**
	 * Handle bits for draw. HANDLE_MASK is 43 = HCENTRE|VCENTRE|RIGHT|BOTTOM (1+2+8+32),
	 * HANDLE_MASK_X is 9 = HCENTRE|RIGHT and HANDLE_MASK_Y is 34 = VCENTRE|BOTTOM; draw tests
	 * centring before RIGHT or BOTTOM.
	 */
	static final int LEFT = 0;
	static final int RIGHT = 8;
	static final int TOP = 0;
	static final int BOTTOM = 32;
	static final int HCENTER = 1;
	static final int HCENTRE = 1;
	static final int VCENTER = 2;
	static final int VCENTRE = 2;
	static final int TOPLEFT = 0;
	static final int CENTREBOTTOM = 33;
	static final int CENTRERIGHT = 10;
	static final int BOTTOMRIGHT = 40;
	static final int HANDLE_MASK = 43;
	static final int HANDLE_MASK_X = 9;
	static final int HANDLE_MASK_Y = 34;
	
	/**
	 * Flip and rotation bits 9 to 12 make up FLIPROTBITMASK, and (hint & FLIPROTBITMASK) >>
	 * FLIPFLAGSBITSHIFT gives 0..15 for midp2_transform_table, with XFLIP 1, YFLIP 2, ROTATE180 4
	 * and ROTATE90 8. ROTATE270 is ROTATE90|ROTATE180. The FLIPABLE bits 13 and 14 ask finalise
	 * for pre-flipped copies.
	 */
	static final int XFLIP = 512;
	static final int YFLIP = 1024;
	static final int XYFLIP = 1536;
	static final int ROTATE90 = 4096;
	static final int ROTATE180 = 2048;
	static final int ROTATE270 = 6144;
	static final int FLIPFLAGSBITSHIFT = 9;
	static final int XFLIPABLE = 8192;
	static final int YFLIPABLE = 16384;
	static final int XYFLIPABLE = 24576;
	
	/**
	 * Values produced by midp2_transform_table for Graphics.drawRegion; they follow the MIDP
	 * Sprite transform numbering, in which 0 means no transform.
	 */
	static final int TRANS_MIRROR_ROT180 = 1;
	static final int TRANS_MIRROR = 2;
	static final int TRANS_ROT180 = 3;
	static final int TRANS_MIRROR_ROT270 = 4;
	static final int TRANS_ROT90 = 5;
	static final int TRANS_ROT270 = 6;
	static final int TRANS_MIRROR_ROT90 = 7;
	
	/**
	 * Set in a draw hint to skip the anchor offset and the pre-flipped MIDP image route.
	 */
	static final int SPECIAL_DRAW_FLAG_FILLING_MIDPIMAGE = 1<<30;
	
	static final int FLIPROTBITMASK = 15<<9;
	
	static final int AG_CONST = 4975;
	/**
	 * Flag bits read by createBoxImage, transform and draw: ALTERNATE_TRANSPARENT makes
	 * transform_do clear a chequer of pixels, DEPACK_THIS_IMAGE_REALTIME and FORCE_USE_MIDP_IMAGE
	 * pick the storage form, FORCE_FLAT_COLOUR makes transform_colour ignore the source colour,
	 * and DONT_USE_CULL_AREA makes draw skip the cull test.
	 */
	static final int ALTERNATE_TRANSPARENT = 256;
	static final int ANGLE_PRECISION = 3;
	static final int DEPACK_THIS_IMAGE_REALTIME = 4;
	static final int DONT_USE_CULL_AREA = 32768;
	static final int ELEMENT_FLAG_ALL = 16384;
	static final int FORCE_FLAT_COLOUR = 128;
	static final int FORCE_USE_MIDP_IMAGE = 64;
	static final int NONE_SIMPLE_RGB = 16;
	static final boolean NO_GRAB_COLOURS = true;
	static final boolean NO_MIDP_IMAGES = false;
	static final boolean NO_NONE_SIMPLE_RGB = false;
	static final boolean NO_ROTATE = true;
	static final boolean NO_RT_DEPACK = false;
	static final boolean NO_STRETCH = true;
	static final boolean ONLY_ONE_PAL_8BIT = false;
	/**
	 * Number of palleteCache slots; get_palette fills an empty slot if there is one, otherwise the
	 * least recently used.
	 */
	static final int PALLETE_CACHE_SIZE = 32;
	static final int PASS_TO_BLUE = 32;
	static final int PASS_TO_GREEN = 8192;
	static final int PASS_TO_RED = 2097152;
	static final int PI = 3217;
	/**
	 * Thresholds on the per-image speed rating read by createBoxImage: 112 or more forces MIDP
	 * images, below 80 turns on real-time depacking, and within that range 48 or more gets a full
	 * set of dedicated buffers and 24 to 47 a quarter set, while below 24 draws use only the
	 * shared generic buffer.
	 */
	static final int SPEED_RATING_THRESHOLD_FOR_FORCE_MIDP_IMAGES = 112;
	static final int SPEED_RATING_THRESHOLD_RT_DEPACK_USE_ANY_BUFFER = 24;
	static final int SPEED_RATING_THRESHOLD_RT_DEPACK_USE_SUGGESTED_BUFFER = 48;
	static final int SPEED_RATING_THRESHOLD_TO_TURN_ON_RT_DEPACK = 80;
	static final int SQRT_TAB_SIZE = 1024;
	static final int TARGET_IS_NOT_SCREEN = 32768;
	static final boolean USE_ARRAYCOPY = true;
	static final boolean USE_INTERPOLATION = true;
	static final boolean USE_RLE_OPTIMISED = true;
	
	/**
	 * Length of a depack id from get_depack_image_id. Each frame buffer keeps one after its pixel
	 * area, so a later draw of the same frame with the same transform and colours can reuse the
	 * buffer without depacking.
	 */
	static final int FRAME_BUFFER_ID_SIZE = 10;
	
	/**
	 * When set in the applied flags, each colour parameter given to modColours is a packed
	 * three-way mix rather than a plain multiplier; see transform_colour.
	 */
	static final int		BOXIMAGE_FLAGS_MASK_COLOUR_XFORMS 		= 1<<4;
	
	static short[] grabbed_col_spots_static;
	static int[] grabbed_cols;
	private static byte[] lastColourForThisPallete;
	/**
	 * Cached translated palettes and their keys, PALLETE_CACHE_SIZE of each, allocated by
	 * initialise and filled by get_palette.
	 */
	static short[][] palleteCache;
	static int[][] palleteCacheExtendedData;
	/**
	 * Indexed by the four flip bits. YFLIP alone gives index 2 and TRANS_MIRROR_ROT180, since a
	 * vertical flip equals a mirror followed by a half turn, and XYFLIP gives index 3 and
	 * TRANS_ROT180.
	 */
	static final int[] midp2_transform_table = {0, 2, 1, 3, 3, 1, 2, 0, 5, 7, 4, 6, 6, 4, 7, 5};
	/**
	 * Per-resource packed pixel data, with each frame's mask runs after it, kept for real-time
	 * depacking when frames are not read from the file cache; grown by addToEncodedDataBuffer.
	 */
	private static byte[][] encodedDataForThisImageBuffer = null;
	/**
	 * Scratch pixel buffer shared by all images and grown on demand by getGenericDepackBuffer; its
	 * contents last only until the next depack into it.
	 */
	private static short[] genericDepackBuffer = null;
	private static int sizeOfCurrentGenericDepackBuffer = -1;
	private static byte[][] externalResourceCache = null;
	private static int maxNumberOfExternalResources = 0;
	/**
	 * Per-resource table mapping the 4-bit pixel values of low-depth images to global palette
	 * indexes; localPalleteBufferIsNew records whether the latest load allocated the table.
	 */
	private static byte[][] localPalleteBuffer = null;
	private static boolean[] localPalleteBufferIsNew = null;
	/**
	 * Offsets of each palette's colour entries in the asset file, filled by initialise.
	 */
	private static short[] pointerToThisPallete = null;
	private static int globalSpeedRating = 128;
	/**
	 * Per-resource anchor bytes read by loadImageData: two signed bytes per anchor, or three bytes
	 * when anchors are 12-bit.
	 */
	static byte[][] anchorData = null;
	/**
	 * Per-resource, per-frame start offset of each frame's pixel data within its source buffer.
	 */
	private static int[][] adrOfSourceFrameData = null;
	/**
	 * Per-resource distance from the asset start to the first frame's pixel data, used when frames
	 * are read straight from BoxALApplication.fileBuffer.
	 */
	private static short[] offsetTopixelData = null;
	private static boolean grab_cols_next = false;
	public short[][] pixelData = null;
	/**
	 * Screen size used by resetCullArea; initScreenArea changes it without touching the current
	 * cull rectangle.
	 */
	static int canvasWidth = 1280;
	static int canvasHeight = 768;
	public static boolean intperpix = false;
	public static boolean KEEPIMAGES16BIT = false;
	/**
	 * Shared output of get_depack_image_id, overwritten by each call; get_dedicated_frame_buffer
	 * copies it into the chosen buffer.
	 */
	static short[] temp_frame_buffer_id = new short[FRAME_BUFFER_ID_SIZE];
	/**
	 * Colour change set by modColoursAtLoad and taken, then cleared, by the next createBoxImage.
	 */
	static int[] colour_mod_info_at_load = null;
	/**
	 * Cull rectangle tested by draw: an element is drawn when its box overlaps it, the max edges
	 * being exclusive.
	 */
	static int cullXMin = 0;
	static int cullYMin = 0;
	static int cullXMax = 1280;
	static int cullYMax = 768;
	/**
	 * Result passed from get_dedicated_frame_buffer to draw: false means the chosen buffer already
	 * holds this exact frame.
	 */
	static boolean overwrite_buffer = true;
	/**
	 * Slot where get_palette or checkForCachedPallete last found or stored a palette, or -1;
	 * callers copy it into their per-image hint.
	 */
	static int newPalCacheHint = -1;
	/**
	 * Clock value stamped into PAL_CACHE_EX_DATA_WHEN_USED by getPalleteCacheCounter.
	 */
	static byte palleteCacheCounter = 0;
	// png signature, IHDR chunk and the start of the PLTE chunk holding the transparent entry
	private static final byte[] pnghdr = {-119,(byte)'P',(byte)'N',(byte)'G',0x0d,0x0A,0x1a,0x0a,
		0x00, 0x00, 0x00, 0x0D,
		'I','H','D','R',
		0,0,0,8,
		0,0,0,8,
		0x08,3,0,0,0,
		(byte)0xF3,(byte)0xD1,0x4E,(byte)0xB9,
		0,0,0,90,
		'P','L','T','E',
		-127,0,-127};
	// tRNS chunk marking index 0 transparent, then the IEND chunk
	private static final byte[] pngftr = {
		0,0,0,1,
		't','R','N','S',
		0,
		64,-26,-40,102,
		0,0,0,0,
		'I','E','N','D',
		(byte)0xAE,0x42,0x60,(byte)0x82};
	/**
	 * Angle steps for the twelve iterations of cordic, on the same scale as its angleIn<<3 target.
	 */
	static int[] cordicAngles = {368640, 217620, 114985, 58368, 29297, 14663, 7333, 3667, 1833, 917, 458, 229};
	/**
	 * Lookup tables built on first use: fp_sintab by sin and fp_sqrttab by sqrt.
	 */
	static int[] fp_sintab = null;
	static int[] fp_sqrttab = null;
	
	/**
	 * Resource index used to reach this image's entries in the static per-resource tables.
	 */
	int originalResourceNumber;
	// with a uniform size one width/height pair applies to all elements,
	// otherwise there is a pair of shorts per element
	private short[] 		element_xy_sizes = null;
	/**
	 * Decoded 32-bit frames with alpha in the top byte; pixelData holds 16-bit frames with 4 bits
	 * per channel instead.
	 */
	private int[][]			pixelData_int = null;
	/**
	 * Dedicated depack buffers for real-time depacking; each holds pixel space, then an
	 * access-counter stamp, then a depack id, as laid out by makeframebuffer.
	 */
	private short[][]		framebuffer = null;
	/**
	 * One Image per frame and flipped copy after finalise, or one per frame buffer when depack
	 * buffers are kept as images.
	 */
	private Image[]			midpimage = null;
	/**
	 * Colour change kept by real-time-depack images as red, green, blue and alpha parameters,
	 * applied at each depack and folded into the depack id.
	 */
	private int[]			colour_mod_info = null;
	private short[] 		homage_info = new short[SIZE_OF_BOXIMAGE_INFO];
	private boolean[]		homage_bools = new boolean[SIZE_OF_BOXIMAGE_BOOLS];
	
	/**
	 * Operations recorded for replay at each depack, or for finalise; each entry starts with a
	 * MOD_* type code and its element number.
	 */
	short[][] modification_stack = null;
	Object myObject = null;
        
	static BoxImage CreateImage(int resourceNumber) {
		return (BoxImage.createBoxImage(resourceNumber));
	}
	
	static final void SYSOUT(String in) {
	}
	
	static void addToEncodedDataBuffer(int resourceNumberIn, byte[] dataIn, int lengthIn) {
		addToEncodedDataBuffer(resourceNumberIn,dataIn,0,lengthIn);
	}
	
	/**
	 * Appends lengthIn bytes from dataIn[startIn..] to the resource's packed data, reallocating
	 * and copying the whole buffer on each call, so frames appended in order get consecutive
	 * offsets. Example: a 100-byte buffer plus 40 bytes becomes a new 140-byte array with the new
	 * bytes at 100 to 139.
	 */
	static void addToEncodedDataBuffer(int resourceNumberIn, byte[] dataIn, int startIn, int lengthIn) {
		int pointer = 0;
		if (encodedDataForThisImageBuffer[resourceNumberIn] != null) {
			pointer = encodedDataForThisImageBuffer[resourceNumberIn].length;
			byte[] tempArray = new byte[pointer+lengthIn];
			System.arraycopy(encodedDataForThisImageBuffer[resourceNumberIn],0,tempArray,0,encodedDataForThisImageBuffer[resourceNumberIn].length);
			encodedDataForThisImageBuffer[resourceNumberIn] = tempArray;
		}
		else encodedDataForThisImageBuffer[resourceNumberIn] = new byte[lengthIn];
		for (int count = 0; count < lengthIn; count++) {
			encodedDataForThisImageBuffer[resourceNumberIn][pointer+count] = dataIn[startIn+count];
		}
		BoxALApplication.gc();
	}
	
	/**
	 * Must be called before initialise, which sizes the per-resource tables and
	 * externalResourceCache from this count.
	 */
	static void allowExternalResources(int NumberOfResourcesIn) {
		maxNumberOfExternalResources = NumberOfResourcesIn;
	}
	
	/**
	 * Returns the angle whose tangent is leverIn, given as a ratio with 1024 as 1.0, in
	 * degrees<<10, from a polynomial fitted up to 45 degrees. Example: 1024 gives 46131, close to
	 * 45<<10 = 46080.
	 */
	static int approximateArctan(int leverIn) {
		boolean equivOfCompliment = false;
		if (leverIn > 1024) {
			// angles above 45 degrees are worked out from the complement
			leverIn = 1048576/leverIn;
			equivOfCompliment = true;
		}
		leverIn = leverIn*100;
		leverIn = ((-3155899+leverIn*6344-leverIn*(leverIn*17>>10))>>10)/10;
		// 92160 is 90<<10, so the angle found for the reciprocal is turned into its complement.
		if (equivOfCompliment) leverIn = 92160-leverIn;
		return leverIn;
	}

	/**
	 * One Newton step for a square root in 10-bit fixed point: valIn is the square already shifted
	 * left by 10, so (valIn<<10)/nIn is square/guess on the same scale as nIn, and the average of
	 * that and the guess is the next guess.
	 */
	static int babylonian(int nIn, long valIn)
        {
                int x = (int)((valIn<<10)/nIn);
                return ((x + nIn) >> 1);
        }
	
	/**
	 * Square root of squareIn with 10 fractional bits. Example: 16 gives counter 4 and a first
	 * guess of 4<<10 = 4096, one step returns 4096 again, so 4.0 results; 0 halves the guess from
	 * 1024 until a step changes it by at most 10 and returns 8.
	 */
	static int calc_sqrt_babylonian(int squareIn)
	{
                int set_tolerance = 10;
                int answer = 0;
                int answer_tolerance = set_tolerance;
                // calc initial guess
                int counter = -1;
                // Finds the smallest counter with 1<<counter >= squareIn, so the first guess
                // 2^(counter/2) is within a factor of about two of the root.
                do{
                        counter++;
                }while((1<<counter)<squareIn);
                answer = 1<<(counter>>1)<<10;
                // Stops once a step changes the answer by no more than 1/128 of the first guess,
                // with 10 units (about 0.01) as the finest tolerance.
                answer_tolerance = answer>>7;
                if (answer_tolerance<set_tolerance) answer_tolerance = set_tolerance;
                
                // loop improve answer
                int average = 0;
                do{
                        int old_answer = answer;
                        answer = babylonian(answer,(((long)squareIn)<<10));
                        average = Math.abs((answer-old_answer));
                }while(average>answer_tolerance);
                return answer;
        }
	
	/**
	 * Tries the slot named by palIDhintIn first and then scans every slot; a hit refreshes that
	 * slot's use stamp, and only a scan hit reports its slot through newPalCacheHint. Returns null
	 * on a miss.
	 */
	static short[] checkForCachedPallete(int palIDhintIn, int palnumIn, int clrRsIn, int clrGsIn, int clrBsIn, int clrAsIn, int colourModSwitchIn) {
		short[] returnVal = null;
		if ((palIDhintIn >= 0) && (pal_cache_test(palIDhintIn,palnumIn,clrRsIn,clrGsIn,clrBsIn,clrAsIn,colourModSwitchIn))) {
			palleteCacheExtendedData[palIDhintIn][PAL_CACHE_EX_DATA_WHEN_USED] = getPalleteCacheCounter();
			returnVal = palleteCache[palIDhintIn];
		}
		else {
			boolean foundit = false;
			for (int count = 0; count < PALLETE_CACHE_SIZE && !foundit; count++) {
				foundit = pal_cache_test(count,palnumIn,clrRsIn,clrGsIn,clrBsIn,clrAsIn,colourModSwitchIn);
				if (foundit) {
					newPalCacheHint = count;					// feedback so the image knows if it needs to update its hint
					palleteCacheExtendedData[count][PAL_CACHE_EX_DATA_WHEN_USED] = getPalleteCacheCounter();
					returnVal = palleteCache[count];
				}
			}
		}
		return returnVal;
	}
	
	/**
	 * True when the FRAME_BUFFER_ID_SIZE entries after position pointerOvershootIn equal matchIn,
	 * comparing only the low 16 bits of each int; a null argument gives false.
	 */
	private boolean checkForDepackIDMatch(short[] matchIn, int[] myframebuffer, int pointerOvershootIn) {
		boolean bufferNeedRefresh = false;
		if (matchIn != null && myframebuffer != null) {
			bufferNeedRefresh = true;
			for (int count = 0; count < FRAME_BUFFER_ID_SIZE && bufferNeedRefresh; count++) {
				if ((short)(myframebuffer[pointerOvershootIn+1+count]) != matchIn[count]) {
					bufferNeedRefresh = false;
				}
			}
		}
		return bufferNeedRefresh;
	}
	
	/**
	 * Short-buffer form used by get_dedicated_frame_buffer; the entry at pointerOvershootIn holds
	 * the access stamp and is not compared.
	 */
	private boolean checkForDepackIDMatch(short[] matchIn, short[] myframebuffer, int pointerOvershootIn) {
		boolean bufferNeedRefresh = false;
		if (matchIn != null && myframebuffer != null) {
			bufferNeedRefresh = true;
			for (int count = 0; count < FRAME_BUFFER_ID_SIZE && bufferNeedRefresh; count++) {
				if (myframebuffer[pointerOvershootIn+1+count] != matchIn[count]) {
					bufferNeedRefresh = false;
				}
			}
		}
		return bufferNeedRefresh;
	}
	
	// run length encodes datalengthbytesIn bytes; a control value above the literal maximum
	// starts a literal string, otherwise it holds a repeat count minus 2.
	// with RLE_4BIT the output is packed as two nibbles per byte
	public static int compressDataRLE(byte[] dataIn, byte[] dataOut, int dataStartIn, int dataOutStartIn, int datalengthbytesIn, int flagsIn, int dataformatIn) {
		if (datalengthbytesIn == 0) 
		{
			return 0;
		}
		// With 8-bit controls, 0 to 127 mean a repeat of control+2 copies (so at most 129) and 128
		// to 255 a literal of control-127 bytes. The first literal is held to 127 bytes so the
		// first control byte never reaches 255, which unCompressData reads as an uncompressed
		// stream; in nibble mode 7, 14 and 15 play these roles.
		int hardmax = 127;
		if ((flagsIn & RLE_4BIT) > 0) hardmax = 7;
		int maxrunlength = hardmax+2;
		int maxliteral = hardmax;
		int lastRepeatLength = 0;
		int dataEnd = datalengthbytesIn+dataStartIn;
		int dataoutpointer = dataOutStartIn;
		int datapointer = dataStartIn;
		int nextpointer;
		while (true) {
			// With one or two bytes left the control is hardmax+1 or hardmax+2; zero length
			// returned above, so at least one byte remains here.
			if (dataEnd-datapointer < 3) {
				// short tail is written as a literal string
				dataOut[dataoutpointer++] = BoxALApplication.makeSignedByte(hardmax+dataEnd-datapointer);
				do {
					dataOut[dataoutpointer++] = dataIn[datapointer++];
				} while (datapointer < dataEnd);
				break;
			}
			if (dataIn[datapointer] != dataIn[datapointer+1]) {
				int controlpointer;
				int literalcount;
				if (lastRepeatLength == 2) {
					// a repeat of only 2 is folded into this literal string
					controlpointer = dataoutpointer-2;
					// Example: A A B C C C encodes as 130, A, A, B, 1, C: the pair written as
					// control 0 and A is turned into the start of a three-byte literal, and the
					// three Cs become a repeat.
					dataOut[dataoutpointer] = dataOut[dataoutpointer-1];
					literalcount = 2;
				}
				else {
					literalcount = 0;
					controlpointer = dataoutpointer;
				}
				dataoutpointer++;
				while (true) {
					nextpointer = datapointer+1;
					dataOut[dataoutpointer++] = dataIn[datapointer];
					literalcount++;
					// The literal ends only before a run of at least three equal bytes, at the
					// length limit or at the data end, so pairs stay inside literals.
					if ((literalcount >= maxliteral || nextpointer >= dataEnd || dataIn[nextpointer] == dataIn[nextpointer+1])
							&& (literalcount+1 >= maxliteral || nextpointer+1 >= dataEnd || dataIn[nextpointer+1] == dataIn[nextpointer+2])) {
						break;
					}
					datapointer = nextpointer;
				}
				dataOut[controlpointer] = BoxALApplication.makeSignedByte(hardmax+literalcount);
				// Only the first literal is held one short; later literal controls may reach 255,
				// or 15 in nibble mode.
				maxliteral = hardmax+1;
				lastRepeatLength = 0;
			}
			else {
				lastRepeatLength = 1;
				// Counts equal bytes from datapointer, stopping at maxrunlength, the data end or a
				// different byte; the count is at least 2 here because the first two bytes
				// matched.
				while (++lastRepeatLength < maxrunlength && datapointer+lastRepeatLength < dataEnd && dataIn[datapointer] == dataIn[datapointer+lastRepeatLength]) {
				}
				nextpointer = datapointer+lastRepeatLength;
				dataOut[dataoutpointer++] = BoxALApplication.makeSignedByte(lastRepeatLength-2);
				dataOut[dataoutpointer++] = dataIn[nextpointer-1];
			}
			if (nextpointer >= dataEnd) {
				break;
			}
			datapointer = nextpointer;
		}
		if ((flagsIn & RLE_4BIT) > 0) {
			// squash the nibble values two to a byte
			dataOut[dataoutpointer] = 0;
			// Example: five nibble values from offset 0 give packedlength 3, the padding zero
			// filling the high nibble of the last byte; the value returned is dataOutStartIn plus
			// the packed length.
			int packedlength = dataoutpointer-dataOutStartIn+1>>1;
			int readpointer = dataOutStartIn;
			dataoutpointer = dataOutStartIn;
			for (int count = 0; count < packedlength; count++) {
				dataOut[dataoutpointer++] = (byte)(dataOut[readpointer+1]<<4 | dataOut[readpointer]&0xf);
				readpointer += 2;
			}
		}
		return dataoutpointer;
	}
	
	/**
	 * Sine by CORDIC rotation: twelve shift-and-add steps turn a vector starting at (AG_CONST, 0)
	 * toward angleIn, which sin passes in degrees<<10 and which is scaled here by 8 to match
	 * cordicAngles; the final y shifted back by 3 is the result.
	 */
	static int cordic(int angleIn) {
		int angle = 0;
		int target = angleIn<<3;
		int y = 0;
		int x = AG_CONST;
		for (int step = 0; step < 12; step++) {
			int newx;
			if (target > angle) {
				newx = x-(y>>step);
				y += x>>step;
				angle += cordicAngles[step];
			}
			else {
				newx = (y>>step)+x;
				y -= x>>step;
				angle -= cordicAngles[step];
			}
			x = newx;
		}
		return y>>3;
	}
	
	/**
	 * cos(a) is sin(a + 90 degrees), 92160 being 90<<10.
	 */
	static int cos(int angleIn) {
		return sin(92160+angleIn);
	}
        
	static BoxImage createBoxImage(int resourceNumberIn) {
		return createBoxImage(resourceNumberIn,0,-1,-1);
	}
	
	static BoxImage createBoxImage(int resourceNumberIn, int flagsIn) {
		return createBoxImage(resourceNumberIn,flagsIn,-1,-1);
	}
	
	static BoxImage createBoxImage(int resourceNumberIn, int flagsIn, int speedRatingIn) {
		return createBoxImage(resourceNumberIn,flagsIn,speedRatingIn,-1);
	}
	
	static BoxImage createBoxImage(int resourceNumberIn, int flagsIn, int speedRatingIn, int abstractframeBuffersIn) {
		return createBoxImage(resourceNumberIn,flagsIn,speedRatingIn,abstractframeBuffersIn,null);
	}
	
	/**
	 * Resets flags, picks the MIDP-image and real-time-depack modes from the flags, the MIDlet
	 * switches and the speed rating, then for internal resources loads the data, applies load-time
	 * transforms, sets up frame buffers and bakes in the load-time colour change. Any exception is
	 * swallowed and the partly built image is returned.
	 */
	private static BoxImage createBoxImage(int resourceNumberIn, int flagsIn, int speedRatingIn, int abstractframeBuffersIn, byte[] lineIn) {
		BoxImage.garbCollect();
		BoxImage boxImage = new BoxImage();
		// The pending modColoursAtLoad values apply to this image alone; clearing the static keeps
		// them from reaching the next image.
		boxImage.colour_mod_info = colour_mod_info_at_load;		// load from static 
		colour_mod_info_at_load = null;
		try {
			boxImage.homage_bools[BOXIMAGE_BOOLS_IS_EXTERNAL_RESOURCE] = false;
			boxImage.homage_info[BOXIMAGE_INFO_LOCAL_SPEED_RATING] = (short)speedRatingIn;
			boxImage.homage_info[BOXIMAGE_INFO_FLAGS_APPLIED] = (short)flagsIn;
			// set internal flags from incoming flat integer flag storage
			if ((flagsIn & DEPACK_THIS_IMAGE_REALTIME) > 0 && !BoxALMidlet.bInfNoRTDepack) {
				boxImage.homage_bools[BOXIMAGE_BOOLS_RTD] = true;
			}
			// An asset type of -2 marks an external resource, which is not loaded here.
			boolean isExternalResource = (BoxALApplication.getAssetType(resourceNumberIn) == -2);
			boxImage.originalResourceNumber = resourceNumberIn;
			boolean useMIDPImage = BoxALMidlet.bInfUseMIDPImage || (flagsIn & FORCE_USE_MIDP_IMAGE) > 0;
			
			boolean createRealTimeDepackBuffer = false;
			boolean createSmallDepackBuffer = false;
			// A negative rating, the -1 default, leaves these choices to the flags and the MIDlet
			// switches. Example: rating 60 turns on real-time depacking with a full set of
			// buffers, 30 gives the small set, and 10 gives none, so its draws depack into the
			// generic buffer.
			if (speedRatingIn>=0) {
				int speedRatingIncBase = globalSpeedRating*speedRatingIn;
				if (!BoxALMidlet.bInfNoMIDPImages && speedRatingIn>=SPEED_RATING_THRESHOLD_FOR_FORCE_MIDP_IMAGES) useMIDPImage = true;
				if (!BoxALMidlet.bInfNoRTDepack && SPEED_RATING_THRESHOLD_TO_TURN_ON_RT_DEPACK>speedRatingIn) {
					boxImage.homage_bools[BOXIMAGE_BOOLS_RTD] = true;
					createRealTimeDepackBuffer = (speedRatingIn>=SPEED_RATING_THRESHOLD_RT_DEPACK_USE_SUGGESTED_BUFFER);
					if (!createRealTimeDepackBuffer && speedRatingIn>=SPEED_RATING_THRESHOLD_RT_DEPACK_USE_ANY_BUFFER) {
						createSmallDepackBuffer = true;
					}
				}
			}
			
			if (useMIDPImage) {
				boxImage.homage_bools[BOXIMAGE_BOOLS_PLAIN_MIDPI] = true;
			}
			
			if (!isExternalResource) {
				boxImage.loadImageData();
				
				// With ELEMENT_FLAG_ALL, transform either flips pixels now or, for
				// real-time-depack images, records the flags for every draw.
				boxImage.transform(flagsIn);
				// The default buffer count is a quarter of the elements: 20 elements give 5
				// dedicated buffers, and the small set 5>>2 = 1, never fewer than one.
				if (abstractframeBuffersIn == -1) abstractframeBuffersIn = boxImage.getElementCount()>>2; 
				if (createRealTimeDepackBuffer) {
					boxImage.setFrameBuffer(abstractframeBuffersIn);
				}
				if (createSmallDepackBuffer) {
					// a small depack buffer
					int smallBuffers = abstractframeBuffersIn>>2;
					boxImage.setFrameBuffer(smallBuffers >= 1 ? smallBuffers : 1);
				}
				
				// Static images have their colours applied here, so the modification is then no
				// longer needed; depacked images keep it for every draw.
				if (!boxImage.homage_bools[BOXIMAGE_BOOLS_RTD]) {
					if (boxImage.colour_mod_info != null) {
						boxImage.modColours_do(boxImage.colour_mod_info[COLOUR_INFO_RED_TRANSFORM], boxImage.colour_mod_info[COLOUR_INFO_GREEN_TRANSFORM],
								boxImage.colour_mod_info[COLOUR_INFO_BLUE_TRANSFORM], boxImage.colour_mod_info[COLOUR_INFO_ALPHA_TRANSFORM]);
					}
					boxImage.colour_mod_info = null;
				}
				
				BoxImage.garbCollect();
				
				// Static images mapped their 4-bit values through the local table in
				// loadImageData, so a table allocated by this load can be released;
				// real-time-depack images need it at each draw.
				if (!boxImage.homage_bools[BOXIMAGE_BOOLS_RTD]) {
					if (localPalleteBufferIsNew[boxImage.originalResourceNumber]) localPalleteBuffer[boxImage.originalResourceNumber] = null;
				}
			}
		}
		catch (Exception e) {}
		return boxImage;
	}
	
	static BoxImage createBoxImage(byte[] byteArrayIn) {return createBoxImage(byteArrayIn,0);}
	static BoxImage createBoxImage(byte[] byteArrayIn, int flagsIn)  {return createBoxImage(byteArrayIn,flagsIn,-1,-1);}
	static BoxImage createBoxImage(byte[] byteArrayIn, int flagsIn, int speedRatingIn)  {return createBoxImage(byteArrayIn,flagsIn,speedRatingIn,-1);}
	static BoxImage createBoxImage(byte[] byteArrayIn, int flagsIn, int speedRatingIn, int abstractframeBuffersIn) {
		return createBoxImage(-1,flagsIn,speedRatingIn,abstractframeBuffersIn,byteArrayIn);
	}
	
	static BoxImage createBoxImageFromData(byte[] bytearray, int speedRatingIn, int frameBufferArraySizeIn, int modificationsIn) {
		return BoxImage.createBoxImage(0,0,-1,-1);			
	}
	
	private static Image createRGBImage(int[] pixdata_intIn, int widthIn, int heightIn) {
		return createRGBImage_withflip(pixdata_intIn,widthIn,heightIn,0);
	}
	
	private static Image createRGBImage(int[] pixdata_intIn, int widthIn, int heightIn, boolean pixbounceIn) {
		return createRGBImage_withflip(pixdata_intIn,widthIn,heightIn,0);
	}
	
	private static Image createRGBImage(short[] pixdata_intIn, int widthIn, int heightIn) {
		return createRGBImage_withflip(pixdata_intIn,widthIn,heightIn,0);
	}
	
	private static Image createRGBImage(short[] pixdata_intIn, int widthIn, int heightIn, boolean pixbounceIn) {
		return createRGBImage_withflip(pixdata_intIn,widthIn,heightIn,0);
	}
	
	private static Image createRGBImageStacked(short[][] pixdata_intIn, short[] widthIn, short[] heightIn, int absoluteWidthIn, int linesIn, boolean pixbounceIn) {
		return createRGBImageStacked_withflip(pixdata_intIn,widthIn,heightIn,absoluteWidthIn, linesIn,0);
	}
	
	/**
	 * Stacks linesIn blocks (block i is widthIn[i] by heightIn[i]) top to bottom into one
	 * absoluteWidthIn-wide array, leaving 0 to the right of narrower blocks, which becomes
	 * transparent in the PNG. Example: blocks of 10x8 and 6x8 at width 10 give 160 shorts, each
	 * row of the second block followed by 4 zeros.
	 */
	private static Image createRGBImageStacked_withflip(short[][] pixdata_intIn, short[] widthIn, short[] heightIn, int absoluteWidthIn, int linesIn, int hint) {
		int heightsum = 0;
		for (int count = 0; count < linesIn; count++) heightsum += heightIn[count];
		short[] saltydrops = new short[heightsum*absoluteWidthIn];
		int target = 0;
		for (int ycounter = 0; ycounter < linesIn; ycounter++) {
			int source = 0;
			for (int y = 0; y < heightIn[ycounter]; y++) {
				for (int x = 0; x < widthIn[ycounter]; x++) saltydrops[target++] = pixdata_intIn[ycounter][source++];
				target += absoluteWidthIn - widthIn[ycounter];
			}
		}
		return createRGBImage_withflip(saltydrops,absoluteWidthIn,heightsum,hint);
	}
	
	/**
	 * Reduces 32-bit ARGB pixels to 16-bit ARGB with 4 bits per channel and builds the image from
	 * those; for example 0xFF8040C0 becomes 0xF84C. A failure is printed and gives null.
	 */
	private static Image createRGBImage_withflip(int[] pixdata_intIn, int widthIn, int heightIn, int hint) {
		Image themill = null;
		try {
			short[] pixdatashortIn = new short[pixdata_intIn.length];
			for (int i = 0; i < pixdatashortIn.length; i++) {
				// keep the top nibble of each 8 bit channel
				int alpha=(pixdata_intIn[i]>>4)>>24, red=(pixdata_intIn[i]>>4)>>16, green=(pixdata_intIn[i]>>4)>>8;
				alpha&=0xf;
				red&=0xf;
				green&=0xf;
				pixdatashortIn[i] = (short)((alpha<<12)+(red<<8)+(green<<4)+((pixdata_intIn[i]>>4)&0xf));
			}
			themill = createRGBImage_withflip(pixdatashortIn,widthIn,heightIn,0);
		} catch (Exception e) {
			System.out.println("exception trying to make png "+e);
			if (pixdata_intIn == null) System.out.println("pixdata_int==null");
			e.printStackTrace();
			themill = null;
		}
		return themill;
	}
	
    /**
     * Builds a MIDP Image from 16-bit ARGB pixels through an indexed PNG: collects up to 140
     * colours, maps each pixel to a palette index with flips and rotation applied, and expands
     * each 4-bit channel to 8 bits. The pixel array is changed in place.
     */
    private static Image createRGBImage_withflip(short[] pixdata_shortIn, int widthIn, int heightIn, int hint) {
                // A half turn is applied as both flips: XOR with 0xe00 toggles XFLIP and YFLIP and
                // clears ROTATE180.
                if ((hint&ROTATE180)>0) {
                        hint = hint^0xe00;
                }
                int shortpatch = 0;
                int bitshift = 0;
                short[] colours_used = new short[143];
                do {
                        getRGBpalentries(pixdata_shortIn,colours_used,142);
                        if (colours_used[0] < 0) {
                                // too many colours: clear the next lowest colour bit and try again
                                if (bitshift > 3) return fakeimage();
                                // Bits cleared in turn are 0, 4 and 8, the lowest bit of each
                                // colour nibble, then 1, 5 and 9, and so on; once bits 3, 7 and 11
                                // are gone bitshift reaches 4 and the next retry returns a blank
                                // 16x16 image.
                                int currentAlphaShortMask = 1<<(shortpatch<<2)+bitshift;
                                if (++shortpatch>2) {
                                        shortpatch = 0;
                                        bitshift++;
                                }
                                currentAlphaShortMask = 0xffff^currentAlphaShortMask;
                                for (int count = 0; count < pixdata_shortIn.length; count++) {
                                        pixdata_shortIn[count] = (short)(pixdata_shortIn[count]&currentAlphaShortMask);
                                }
                        }
                } while (colours_used[0] < 0);
                // put shorts into a byte png array
                byte[] indexdatir = new byte[widthIn*heightIn];
                int datresult = 0;
                short coloursInPalette = colours_used[0];
                int origwidth = widthIn;
                int origheight = heightIn;
                for (int y = 0; y < heightIn; y++) {
                	int row;
                	if ((hint&YFLIP)>0) {
                		row = heightIn-1-y;
                	} else row = y;
                	for (int x = 0; x < widthIn; x++) {
                        int col;
                        if ((hint&XFLIP)>0) {
                        	col = widthIn-1-x;
                    	} else col = x;
                        int major;
                        int minor;
                    	if ((hint&ROTATE90)>0) {
                                // With ROTATE90 the PNG's width and height swap and the source
                                // index is built with column and row exchanged.
                                origwidth = heightIn;
                                origheight = widthIn;
                                major = col;
                                minor = row;
                        }
                        else {
                                major = row;
                                minor = col;
                        }
                        int newx = major*origwidth+minor;
                        int i = 0;
                        // pixels without the alpha bit become white, which is index 0 (transparent)
                        do {
                                i++;
                                // A pixel whose alpha top bit is clear (a non-negative short)
                                // counts as transparent and becomes 0xfff, palette index 0, so the
                                // search stops either on the matching colour or on 0xfff.
                                if (pixdata_shortIn[newx] >= 0) pixdata_shortIn[newx] = 0xfff;
                        } while (pixdata_shortIn[newx] != colours_used[i] && pixdata_shortIn[newx] != 0xfff);
                        if (pixdata_shortIn[newx] == 0xfff) i = 0;
                        indexdatir[datresult++] = BoxALApplication.makeSignedByte(i);
                        row = major;
			}
		}
                // Palette index 0 is the transparent entry already in pnghdr, so only indexes 1 to
                // coloursInPalette-1 are written; each 4-bit channel c becomes c*17, so 0xA
                // becomes 170.
                byte[] clrs = new byte[(coloursInPalette-1)*3];
                for (int i = 1, icount = 0; i < coloursInPalette; ) {
                    int clr = colours_used[i++];
                    if (clr < 0) clr = clr + 65536;
                    {
                        clrs[icount++] = BoxALApplication.makeSignedByte( ((clr&0xf00)>>8)*17 );
                        clrs[icount++] = BoxALApplication.makeSignedByte( ((clr&0xf0)>>4)*17 );
                        clrs[icount++] = BoxALApplication.makeSignedByte( ((clr&0xf))*17 );
                    }
                }

                Image imageOut = makepng(indexdatir,clrs,origwidth,origheight);
                return imageOut;
        
    }
	static void debug(String msg) {
    BoxALApplication.DebugOut(6,msg);
	}
	
	/**
	 * Drops every cached external resource and the shared generic depack buffer.
	 */
	static void destroyAllExternalResources() {
		for (int count = 0; count < maxNumberOfExternalResources; count++) externalResourceCache[count] = null;
		kill_realtime_depack_buffer();
	}

    /**
     * Both disposers act only when real-time depacking is enabled.
     */
    static void disposeGenericBuffer() {
	    if (!BoxALMidlet.bInfNoRTDepack) {
		    genericDepackBuffer = null;
		    BoxALApplication.gc();
	    }
    }
	
    static void disposePackedBuffer(int resourceNumberIn) {
	    if (!BoxALMidlet.bInfNoRTDepack) {
		    encodedDataForThisImageBuffer[resourceNumberIn] = null;
		    BoxALApplication.gc();
	    }
    }

	static void drawimage(Graphics graphics, BoxImage boxImage, int x, int y, int hint) {
		boxImage.draw(graphics,x,y,hint);
	}
	
	/**
	 * Image used when a PNG cannot be built: a blank 16x16 mutable image, created after a
	 * collection pass.
	 */
	private static Image fakeimage() {
		BoxALApplication.gc();
		return Image.createImage(16, 16);
	}

	static void finaliseTheseBoxImages(BoxImage[] imagesIn) {
        finaliseTheseBoxImages(imagesIn,0,imagesIn.length-1);
    }
    
    /**
     * Finalises entries startIn to endIn inclusive, skipping null slots.
     */
    static void finaliseTheseBoxImages(BoxImage[] imagesIn, int startIn, int endIn) {
        for (int imageIDCounter = startIn; imageIDCounter <= endIn; imageIDCounter++) {
            if (imagesIn[imageIDCounter]!=null) imagesIn[imageIDCounter].finalise();
        }
    }
	
	final static void garbCollect(){
		BoxALApplication.gc();
	}

	/**
	 * 721 entries at steps of 128, one eighth of a degree in degrees<<10, so entry 720 is at
	 * 92160, 90 degrees; sin only looks up angles from 0 to 90 degrees.
	 */
	static void generateSinTable() {
		fp_sintab = new int[721];
		for (int i=0; i < fp_sintab.length; i++) {
			fp_sintab[i] = cordic(i<<7);
		}
	}
        
    /**
     * Entry i holds the square root of i with 10 fractional bits; entry 256 holds 16384, which is
     * 16.0.
     */
    public static void generateSqrtTable() {
		fp_sqrttab = new int[1024];
		for (int i=0; i < fp_sqrttab.length; i++) {
			fp_sqrttab[i] = calc_sqrt_babylonian(i);
		}
    }
    
    /**
     * Returns the shared buffer, reallocating only when sizeIn exceeds its current size, or null
     * when real-time depacking is disabled. Every image shares it, so a depack overwrites earlier
     * contents.
     */
    private static short[] getGenericDepackBuffer(int sizeIn) {
	    short[] buffer = null;
	    if (!BoxALMidlet.bInfNoRTDepack) {
		    boolean newbuffer = genericDepackBuffer == null ? true : sizeOfCurrentGenericDepackBuffer<sizeIn;
		    if (newbuffer) {
			    genericDepackBuffer = new short[sizeIn];
			    sizeOfCurrentGenericDepackBuffer = sizeIn;
		    }
		    buffer = genericDepackBuffer;
	    }
	    return buffer;
    }
    
	static int getPI(int maxDeviceGraphicScaleShiftIn) {
		return 1686629713/(1<<29-maxDeviceGraphicScaleShiftIn);
	}
	
	/**
	 * Advances the palette cache clock; on reaching 127 every stamp is divided by 4 and the clock
	 * restarts at 32, so the byte does not overflow and stamps keep their rough order. Example: a
	 * stamp of 120 becomes 30, below the new clock of 32.
	 */
	static byte getPalleteCacheCounter()
	{
		int counter;
		if (palleteCacheCounter>=127){
			for (counter = 0; counter < BoxImage.PALLETE_CACHE_SIZE; counter++) {
				if (palleteCacheExtendedData[counter]!=null) palleteCacheExtendedData[counter][PAL_CACHE_EX_DATA_WHEN_USED] = palleteCacheExtendedData[counter][PAL_CACHE_EX_DATA_WHEN_USED]>>2;
			}
			palleteCacheCounter = 32;
		}
		else{
			palleteCacheCounter++;
		}
		return palleteCacheCounter;
	}
	
	// collects the distinct colours into paletteDataOut[1..], count in paletteDataOut[0] or -1 if there are too many
	static void getRGBpalentries(short[] pix_dataIn, short[] paletteDataOut, int maxcolsIn) {
		// Index 1 is seeded with white, the transparent marker. After the scan, entries from index
		// 2 shift down over it, so index 0 holds the count including white and the other colours
		// sit at 1 to count-1. Reaching maxcolsIn entries gives -1 instead.
		int colcount = 1;
		paletteDataOut[1] = 0xfff;//white is used as the transparent colour
		int count1 = 0;
		do {
			// Pixels without the alpha top bit are rewritten in place as white, so all transparent
			// pixels count as a single colour.
			if (pix_dataIn[count1] >= 0) pix_dataIn[count1] = 0xfff;
			int colour_match = -1;
			int counter = 0;
			do {
				counter++;
				if (paletteDataOut[counter] == pix_dataIn[count1]) {
					colour_match = counter;
				}
			} while (counter < colcount && colour_match < 0) ;
			if (colour_match < 0) {
				colcount++;
				if (colcount >= maxcolsIn) {
					paletteDataOut[0] = -1;
					return;
				}
				paletteDataOut[colcount] = pix_dataIn[count1];
			}
			count1++;
		} while (count1 < pix_dataIn.length);
		paletteDataOut[0] = (short)colcount;
		System.arraycopy(paletteDataOut, 2, paletteDataOut,1, colcount-1);
	}
	
	/**
	 * Rounds a value with fixedPrecisionIn fraction bits to the nearest integer, clamping to maxIn
	 * only when maxIn is positive. Example: 1536 with 10 bits is 1.5, giving (512+1536)>>10 = 2,
	 * or 1 when maxIn is 1.
	 */
	static int getRoundedFixedPointValue(int originalValueIn, int maxIn, int fixedPrecisionIn) {
		int rounded = ((1<<fixedPrecisionIn-1)+originalValueIn)>>fixedPrecisionIn;
		if ((((maxIn < rounded)?true:false) & ((maxIn>0)?true:false)) != false) {
			rounded = maxIn;
		}
		return rounded;
	}
	
	// finds the frame buffer holding this depack id, or picks a free or the oldest one
	private int get_dedicated_frame_buffer(int flipRotationParameterIn, int frameIn) {
		int frameBufferPointerOvershoot = 0;
		if (framebuffer != null) {
			// Pixel area length; the access stamp sits at this index and the depack id in the ten
			// entries after it, as makeframebuffer lays them out.
			frameBufferPointerOvershoot = framebuffer[0].length-1-FRAME_BUFFER_ID_SIZE;
		}
		overwrite_buffer = true;
		int bufferNumberOut = -1;
		// A zero buffer size means no dedicated buffers and -1 is returned; a negative size marks
		// buffers kept as MIDP images and only its magnitude is used.
		if (homage_info[BOXIMAGE_INFO_BUFFER_SIZE] != 0) {
			short[] depackID = get_depack_image_id(flipRotationParameterIn,frameIn);
			int modFacingFrames = homage_info[BOXIMAGE_INFO_BUFFER_SIZE];
			if (modFacingFrames < 0) modFacingFrames = 0-modFacingFrames;
			// Each lookup ticks the access counter; a buffer is stamped with it when chosen, so a
			// smaller stamp means a longer-unused buffer.
			homage_info[BOXIMAGE_INFO_FRAME_BUFFER_ACCESS_COUNTER]++;
			for (int bindex = 0; bindex < modFacingFrames && bufferNumberOut == -1; bindex++) {
				boolean bufferValid = checkForDepackIDMatch(depackID,framebuffer[bindex],frameBufferPointerOvershoot);
				if (bufferValid) {
					bufferNumberOut = bindex;
				}
			}
			boolean resetCounters = false;
			if (bufferNumberOut > -1) {
				overwrite_buffer = false;
			}
			else{
				overwrite_buffer = true;
				int oldest = 0;
				int oldestBuffer = 0;
				
				for (int bindex = 0; bindex < modFacingFrames && bufferNumberOut == -1; bindex++) {
					if (bufferNumberOut<0) {
						// makeframebuffer puts -1 in the first id entry of a new buffer; a real id
						// never starts with -1 because get_depack_image_id makes entry 0
						// non-negative.
						if (framebuffer[bindex][frameBufferPointerOvershoot+1]==-1) {
							// unused buffer
							bufferNumberOut = bindex;
						}else {
							// Age is the counter minus the stamp; the counter is a short and can
							// wrap past 32767, which makes the difference negative. Example:
							// counter -32760 and stamp 32760 give -65520, corrected to 16.
							int age = (homage_info[BOXIMAGE_INFO_FRAME_BUFFER_ACCESS_COUNTER] - (framebuffer[bindex][frameBufferPointerOvershoot] & Short.MAX_VALUE));
							if (age<0) {
								// the counter wrapped
								age = 65536+age;
								resetCounters=true;
							}
							if (age>oldest) {
								oldest = age;
								oldestBuffer = bindex;
							}
						}
					}
				}
				if (bufferNumberOut<0) bufferNumberOut = oldestBuffer;
			}
			// The chosen buffer is stamped and given the new id before draw depacks into it.
			framebuffer[bufferNumberOut][frameBufferPointerOvershoot] = homage_info[BOXIMAGE_INFO_FRAME_BUFFER_ACCESS_COUNTER];
			System.arraycopy(depackID,0,framebuffer[bufferNumberOut],frameBufferPointerOvershoot+1,FRAME_BUFFER_ID_SIZE);
			if (resetCounters){
				for (int bindex = 0; bindex < framebuffer.length; bindex++) {
					framebuffer[bufferNumberOut][frameBufferPointerOvershoot] = (short)(framebuffer[bufferNumberOut][frameBufferPointerOvershoot]>>2 & 0x3fff);
				}
			}
		}
		return bufferNumberOut;
	}
	// id of a depacked frame:
	// 0 alpha modification (0 if unused)
	// 1 source frame address
	// 2 transform flags
	// 3 modification stack hashcode
	// 4-9 colour modifications
	private short[] get_depack_image_id(int flipRotationParameterIn, int frameIn) {	
		// The id keeps only the low 16 bits of the frame's source address.
		int paltemp2 = adrOfSourceFrameData[originalResourceNumber][frameIn];
		temp_frame_buffer_id[0] = 0;
		temp_frame_buffer_id[1] = (short)(paltemp2&0xffff);
		temp_frame_buffer_id[2] = (short)flipRotationParameterIn; 
		temp_frame_buffer_id[3] = homage_info[BOXIMAGE_INFO_MODIFICATION_STACK_HASHCODE];
		
		// With no colour change, entries 0 to 3 identify the frame. Plain multipliers are stored
		// shifted right by 2, while packed mixes keep both 16-bit halves of each parameter in two
		// entries.
		if (colour_mod_info != null) {
			temp_frame_buffer_id[0] = (short)(colour_mod_info[3]>>2 & Short.MAX_VALUE);	
			if ((homage_info[BOXIMAGE_INFO_FLAGS_APPLIED] & BOXIMAGE_FLAGS_MASK_COLOUR_XFORMS)>0){
				temp_frame_buffer_id[4] = (short)(colour_mod_info[0]);
				temp_frame_buffer_id[5] = (short)(colour_mod_info[0]>>16);
				temp_frame_buffer_id[6] = (short)(colour_mod_info[1]);
				temp_frame_buffer_id[7] = (short)(colour_mod_info[1]>>16);
				temp_frame_buffer_id[8] = (short)(colour_mod_info[2]);
				temp_frame_buffer_id[9] = (short)(colour_mod_info[2]>>16);
			}
			else{
				temp_frame_buffer_id[4] = (short)(colour_mod_info[0]>>2);
				temp_frame_buffer_id[5] = (short)(colour_mod_info[1]>>2);
				temp_frame_buffer_id[6] = (short)(colour_mod_info[2]>>2);
			}
		}
		return temp_frame_buffer_id;
	}
	
	/**
	 * Reduces a packed colour-mix parameter to a 16-bit key: each of its three low bytes is
	 * bucketed into 0 to 15, with finer steps at low values, and placed in its own nibble above
	 * the top byte's value. Example: 0x00C86432 has bytes 50, 100 and 200, buckets 8, 11 and 15,
	 * giving 0xFB80.
	 */
	static int get_depack_image_id_split_non_simple_colour_xform(int trueColourXFormIn) {
		return	(trueColourXFormIn>>24)+
				(get_depack_image_id_split_non_simple_colour_xform_do_a_value(trueColourXFormIn&0xff)<<4)+
				(get_depack_image_id_split_non_simple_colour_xform_do_a_value(trueColourXFormIn>>8&0xff)<<8)+
				(get_depack_image_id_split_non_simple_colour_xform_do_a_value(trueColourXFormIn>>16&0xff)<<12);
	}
	
	
	static int get_depack_image_id_split_non_simple_colour_xform_do_a_value(int byteIn){
		return (byteIn>192)?15:(byteIn>160)?14:(byteIn>144)?13:(byteIn>112)?12:(byteIn>96)?11:(byteIn>80)?10:(byteIn>64)?9:(byteIn>48)?8:(byteIn>37)?7:(byteIn>29)?6:(byteIn>23)?5:(byteIn>18)?4:(byteIn>13)?3:(byteIn>8)?2:(byteIn>4)?1:0;
	}
	
	
	
	/**
	 * Returns a translated palette of 16-bit ARGB colours for palette palIn: from the cache when a
	 * slot holds the same palette and parameters, otherwise decoded from the file cache or the
	 * asset file, translated colour by colour and stored in a free or least recently used slot.
	 * colourModNoMaskSwitchIn is the slot hint for the cache lookup.
	 */
	static short[] get_palette(int palIn, int clrR, int clrG, int clrB, int clrA, int colourModNoMaskSwitchIn, int flagBitsIn) {
		short[] paletteShorts = checkForCachedPallete(colourModNoMaskSwitchIn, palIn, clrR, clrG, clrB, clrA, flagBitsIn);
		if (paletteShorts == null) {
			// no cached pallete found
			byte[] data_in = null;
			int data_in_pointer = 0;
			// With the file cache on, colours are read from BoxALApplication.fileBuffer at the
			// palette's offset; otherwise, unless the cache is meant to be always on, they are
			// read from the asset file.
			if (BoxALApplication.fileCacheOn || BoxALMidlet.bInfFileCacheAlwaysOn) {
				data_in_pointer = pointerToThisPallete[palIn];
				data_in = BoxALApplication.fileBuffer;
			}
			if (data_in == null && !BoxALMidlet.bInfFileCacheAlwaysOn) {
				data_in = get_plain_pallete_data(palIn);
				data_in_pointer = 0;
			}
			// lastColourForThisPallete holds the highest index, so the entry count is that plus
			// one; entry 0 is not stored in the file.
			int number_of_colors = BoxALApplication.makeUnsignedByte(lastColourForThisPallete[palIn])+1;
			paletteShorts = new short[number_of_colors];
			boolean do_transform = true;
			// 256 in every channel is the identity (channel*256>>8), so with no flags the decoded
			// colours are used as they are.
			if (clrR == 256 && clrG == 256 && clrB == 256 && clrA == 256 && flagBitsIn<=0) do_transform = false;
			paletteShorts[0] = 0; // colour 0 indexes transparent always.
			for (int count = 1; count < number_of_colors; count++) {
				int tempDataS = BoxALApplication.makeUnsignedByte(data_in[data_in_pointer++]);
				tempDataS = tempDataS+(BoxALApplication.makeUnsignedByte(data_in[data_in_pointer++])<<8);// 16 bit 5r 6g 5b
				// Takes four bits from each of the three fields of the little-endian 16-bit colour
				// (bits 11-14, 6-9 and 1-4) into nibbles 0, 1 and 2.
				short palcl2 = (short)((tempDataS>>11&0x0f)+((tempDataS>>6&0x0f)<<4)+((tempDataS>>1&0x0f)<<8));
				// Subtracting 4096 from a 12-bit value makes the top nibble 15 in the short, so
				// each palette colour is fully opaque and carries the alpha top bit that marks it
				// visible. Example: 0x0A53 becomes 0xFA53.
				palcl2 -= 2048+2048;
				if (do_transform) {
					paletteShorts[count] = transform_colour(palcl2,flagBitsIn,clrR, clrG, clrB, clrA);
				}
				else{
					paletteShorts[count] = BoxALApplication.makeSignedShort(palcl2);
				}
			}
			
			int incomingPalIncache = 0;
			int lowest = Integer.MAX_VALUE;
			boolean isLowest;
			// Picks the slot to fill: the last empty slot if any, since an empty slot drops lowest
			// below any stamp, otherwise the first slot with the smallest use stamp.
			for (int cscounter = 0; cscounter < BoxImage.PALLETE_CACHE_SIZE; cscounter++) {
				isLowest = false;
				if (palleteCacheExtendedData[cscounter] == null) {
					isLowest = true;
					lowest=-(Integer.MAX_VALUE);
				}
				else
				{
					if (palleteCacheExtendedData[cscounter][0]<lowest) {
						isLowest = true;
						lowest = palleteCacheExtendedData[cscounter][0];
					}
				}
				if (isLowest) incomingPalIncache = cscounter;
			}
			if (palleteCacheExtendedData[incomingPalIncache] == null) {
				palleteCacheExtendedData[incomingPalIncache] = new int[PAL_CACHE_EX_DATA_SIZE];
			}
			
			
			palleteCacheExtendedData[incomingPalIncache][PAL_CACHE_EX_DATA_WHEN_USED] = getPalleteCacheCounter();
			palleteCacheExtendedData[incomingPalIncache][PAL_CACHE_EX_DATA_PAL_NUM] = palIn;
			palleteCacheExtendedData[incomingPalIncache][PAL_CACHE_EX_DATA_RED] = clrR;
			palleteCacheExtendedData[incomingPalIncache][PAL_CACHE_EX_DATA_GREEN] = clrG;
			palleteCacheExtendedData[incomingPalIncache][PAL_CACHE_EX_DATA_BLUE] = clrB;
			// Packs the mix flag into the sign bit and alpha>>3 into the low 7 bits, the key
			// pal_cache_test also builds; alpha 256 gives 32, or -96 with the flag.
			byte flagsWithAlpha = (byte)((flagBitsIn & BOXIMAGE_FLAGS_MASK_COLOUR_XFORMS)!=0?-128:0);
			flagsWithAlpha += (clrA>>3)&127;
			palleteCacheExtendedData[incomingPalIncache][PAL_CACHE_EX_DATA_ALPHA_AND_FLAG] = (byte)flagsWithAlpha;
			
			palleteCache[incomingPalIncache] = paletteShorts;
			newPalCacheHint = incomingPalIncache;
		}
		return paletteShorts;
	}

	/**
	 * Reads the palette's colour bytes from the asset file, at the position held in
	 * pointerToThisPallete, into a new array.
	 */
	static byte[] get_plain_pallete_data(int palNumIn) {
		byte[] plainIndirectedDataPallete;
		BoxALApplication.disopen(pointerToThisPallete[palNumIn]);
		plainIndirectedDataPallete = new byte[(BoxALApplication.makeUnsignedByte(lastColourForThisPallete[palNumIn])+1)*3];
		BoxALApplication.disread(plainIndirectedDataPallete);
		BoxALApplication.disclose();
		return plainIndirectedDataPallete;
	}
	
	static byte[] getanchorData(int  resourceNumberIn) {
		return anchorData[resourceNumberIn];
	}
	
	//returns true if size data could recover the original sizes
	private boolean have_backed_up_original_sizes() {
		// Size pairs take 2 entries when uniform, otherwise two per element, plus 2 for a grid
		// cell size; any entries beyond that are the backup read by restoreOriginalSize.
		int startpoint = 2;
		if (!homage_bools[BOXIMAGE_BOOLS_UNIFORM_TYPE]) startpoint = homage_info[BOXIMAGE_INFO_NUMBER_OF_ELEMENTS]<<1;
		if (homage_bools[BOXIMAGE_BOOLS_HAS_GRID_FRAME_SIZE]) startpoint += 2;
		return startpoint < element_xy_sizes.length;
	}

	static void initScreenArea(int widthIn, int heightIn) {
		canvasWidth = widthIn;
		canvasHeight = heightIn;
	}
	
	static void initialize(String assetFileIn) {
		initialise(assetFileIn);
		
	}
	static void initialize(String assetFileIn, int speedRatingIn) {
		initialise(assetFileIn,speedRatingIn);
	}
	static void initialise(String assetFileIn) {
		initialise(assetFileIn,-1);
	}
	/**
	 * Reads the palette table from the asset file and allocates every static per-resource table;
	 * images can only be created afterwards, and allowExternalResources must come first because
	 * the tables are sized by numberOfAssets plus its count.
	 */
	static void initialise(String assetFileIn, int speedRatingIn) {
		if (speedRatingIn>=0) {
			globalSpeedRating = speedRatingIn;
		}
		BoxALApplication.initialiseAssetManager(assetFileIn);
		// The palette table starts after a 4-byte entry per asset and 6 header bytes: one byte per
		// palette giving its colour count, then the colour data.
		BoxALApplication.disopen(BoxALApplication.numberOfAssets*4 + 6);
		lastColourForThisPallete = new byte[BoxALApplication.numberOfPalettes];
		short[] temp = new short[BoxALApplication.numberOfPalettes];
		pointerToThisPallete = temp;
		BoxALApplication.disread(lastColourForThisPallete);
		int startpoint = BoxALApplication.numberOfAssets*4 + 6;
		startpoint += BoxALApplication.numberOfPalettes;
		for (int count1 = 0; count1 < BoxALApplication.numberOfPalettes; count1++) {
			// Stored counts become highest indexes, and each palette's data takes 2 bytes per
			// colour after the unstored entry 0. Example: two palettes with counts 16 and 4 start
			// at startpoint and startpoint+30.
			lastColourForThisPallete[count1]--;
			pointerToThisPallete[count1] = (short)startpoint;
			startpoint+=(BoxALApplication.makeUnsignedByte(lastColourForThisPallete[count1])<<1);
		}
		localPalleteBuffer = new byte[BoxALApplication.numberOfAssets+maxNumberOfExternalResources][];
		localPalleteBufferIsNew = new boolean[BoxALApplication.numberOfAssets+maxNumberOfExternalResources];
		encodedDataForThisImageBuffer = new byte[BoxALApplication.numberOfAssets+maxNumberOfExternalResources][];
		anchorData = new byte[BoxALApplication.numberOfAssets+maxNumberOfExternalResources][];
		adrOfSourceFrameData = new int[BoxALApplication.numberOfAssets+maxNumberOfExternalResources][];
		offsetTopixelData = new short[BoxALApplication.numberOfAssets+maxNumberOfExternalResources];
		externalResourceCache = new byte[maxNumberOfExternalResources][];
		BoxALApplication.disclose();
		palleteCache = new short[PALLETE_CACHE_SIZE][];
		palleteCacheExtendedData = new int[PALLETE_CACHE_SIZE][];
	}	
	
	// bilinear mix of the four neighbouring pixels, weighted by their alpha
	static int interpolate(int akuxaIn, int ajuxaIn, int xfractionIn, int yfractionIn, int awidthIn, int aheightIn, int[] aPixDataIn) {
		int finalPixelDataReturned = 0;
		// Outside the image the result is 0, fully transparent; at the last column or row the
		// right or lower neighbour is clamped to the pixel itself.
		boolean offscreen = akuxaIn<0?true:false;
		offscreen |= akuxaIn>=awidthIn?true:false;
		offscreen |= ajuxaIn<0?true:false;
		offscreen |= ajuxaIn>=aheightIn?true:false;
		if (!offscreen) {
			int px=akuxaIn+1;
			int py=ajuxaIn+1;
			if (px>=awidthIn) px=awidthIn-1;
			if (py>=aheightIn) py=aheightIn-1;
			int index = ajuxaIn*awidthIn+akuxaIn;
			int cd0 = aPixDataIn[index];
			int cd1 = aPixDataIn[index+px-akuxaIn];
			if (ajuxaIn != py) index += awidthIn;
			int cd2 = aPixDataIn[index];
			int cd3 = aPixDataIn[index+px-akuxaIn];
			// Weights are products of 10-bit fractions summing to 1<<20, so the sum>>20 averages
			// the four alphas. Example: fractions 512 and 512 with alphas 255, 255, 0 and 0 give
			// alpha 127.
			int abcd0 = (cd0>>24&0xff)*((1024-xfractionIn)*(1024-yfractionIn));
			int abcd1 = (1024-yfractionIn)*xfractionIn*(cd1>>24&0xff);
			int abcd2 = (1024-xfractionIn)*yfractionIn*(cd2>>24&0xff);
			int abcd3 = xfractionIn*yfractionIn*(cd3>>24&0xff);
			int alpha = abcd0+abcd1+abcd2+abcd3>>20;
			if (alpha>255) alpha=255;
			// Colour weights include alpha, so transparent neighbours do not tint the result;
			// shifting by 18 keeps the weighted colour sums within int range.
			int weight0 = abcd0>>18;
			int weight1 = abcd1>>18;
			int weight2 = abcd2>>18;
			int weight3 = abcd3>>18;
			int abc = weight0+weight1+weight2+weight3;
			if (abc > 0) {
				int colour = 0;
				for (int i = 0; i < 3; i++) {
					int pixdatax = ((cd0>>(i<<3)&0xff)*weight0+(cd1>>(i<<3)&0xff)*weight1
							+(cd2>>(i<<3)&0xff)*weight2+(cd3>>(i<<3)&0xff)*weight3)/abc;
					if (pixdatax>255) pixdatax = 255;
					colour |= pixdatax<<(i<<3);
				}
				finalPixelDataReturned = alpha<<24 | colour;
			}
		}
		return finalPixelDataReturned;
	}
	
	/**
	 * Same mix for 16-bit ARGB pixels with 4 bits per channel: alpha is clamped at 15 and the
	 * weights are shifted by 14 rather than 18.
	 */
	static short interpolate(int akuxaIn, int ajuxaIn, int xfractionIn, int yfractionIn, int awidthIn, int aheightIn, short[] aPixDataIn) {
		int finalPixelDataReturned = 0;
		boolean offscreen = akuxaIn<0?true:false;
		offscreen |= akuxaIn>=awidthIn?true:false;
		offscreen |= ajuxaIn<0?true:false;
		offscreen |= ajuxaIn>=aheightIn?true:false;
		if (!offscreen) {
			int px=akuxaIn+1;
			int py=ajuxaIn+1;
			if (px>=awidthIn) px=awidthIn-1;
			if (py>=aheightIn) py=aheightIn-1;
			int index = ajuxaIn*awidthIn+akuxaIn;
			short cd0 = aPixDataIn[index];
			short cd1 = aPixDataIn[index+px-akuxaIn];
			if (ajuxaIn != py) index += awidthIn;
			short cd2 = aPixDataIn[index];
			short cd3 = aPixDataIn[index+px-akuxaIn];
			int abcd0 = (cd0>>12&0xf)*((1024-xfractionIn)*(1024-yfractionIn));
			int abcd1 = (1024-yfractionIn)*xfractionIn*(cd1>>12&0xf);
			int abcd2 = (1024-xfractionIn)*yfractionIn*(cd2>>12&0xf);
			int abcd3 = xfractionIn*yfractionIn*(cd3>>12&0xf);
			int alpha = abcd0+abcd1+abcd2+abcd3>>20;
			if (alpha>15) alpha=15;
			int weight0 = abcd0>>14;
			int weight1 = abcd1>>14;
			int weight2 = abcd2>>14;
			int weight3 = abcd3>>14;
			int abc = weight0+weight1+weight2+weight3;
			if (abc > 0) {
				int colour = 0;
				for (int i = 0; i < 3; i++) {
					int pixdatax = ((cd0>>(i<<2)&0xf)*weight0+(cd1>>(i<<2)&0xf)*weight1
							+(cd2>>(i<<2)&0xf)*weight2+(cd3>>(i<<2)&0xf)*weight3)/abc;
					if (pixdatax>255) pixdatax = 255;
					colour |= pixdatax<<(i<<2);
				}
				finalPixelDataReturned = alpha<<12 | colour;
			}
		}
		return (short)finalPixelDataReturned;
	}

	static void kill_realtime_depack_buffer(){ disposeGenericBuffer(); }
	/**
	 * Allocates entriesIn buffers of reserve_for_frame_dataIn pixels plus one access stamp and
	 * FRAME_BUFFER_ID_SIZE id entries, marking each as unused with -1 in its first id entry.
	 */
	private void makeframebuffer(int entriesIn, int reserve_for_frame_dataIn) {
		framebuffer = new short[entriesIn][];
		for (int i = 0; i < entriesIn; i++) {
			framebuffer[i] = new short[reserve_for_frame_dataIn+FRAME_BUFFER_ID_SIZE+1];
			framebuffer[i][reserve_for_frame_dataIn+1] = -1;
		}
	}
	// builds an 8 bit indexed png with a stored fixed huffman deflate block
	private static Image makepng(byte[] bytedata, byte[] bytepaln, int width, int height  ) {
		byte[] compressedPpngData = new byte[4];
		long[] hex_crc = new long[256];
		
		// CRC-32 table with the reflected polynomial 0xEDB88320, as PNG chunk checksums require.
		for (int counter = 0; counter < hex_crc.length; counter++) {
			long code = counter;
			
			for (short count = 0; count < 8; count++) {
				if ((code & 1) == 1) code = (code >> 1) ^ 0xEDB88320L;
				else code >>= 1;
			}
			hex_crc[counter] = code;
		}
		
		for (int count = 0; count < hex_crc.length; count++) {
			long highword = hex_crc[count]-(hex_crc[count] & 0xffffL)>>16;
		}
		
		int pngPdataColCount = bytepaln.length/3;
		// Output is sized well above need: each pixel becomes one byte in the stored stream, plus
		// the headers and the palette.
		byte[] pngData_long = new byte[((bytedata.length+bytepaln.length*3)*5>>2)+512];
		for (int count = 0; count < pnghdr.length; count++) {
		        pngData_long[count] = pnghdr[count];
		}
		int paletteSource = 0;
		int pngdpt = pnghdr.length;
		for (int colour = 1; colour <= pngPdataColCount; colour++) {
			pngData_long[pngdpt++] = bytepaln[paletteSource++];
			pngData_long[pngdpt++] = bytepaln[paletteSource++];
			pngData_long[pngdpt++] = bytepaln[paletteSource++];
		}
		short pngWidth = (short)width;
		short pngHeight = (short)height;
		// plteEnd is the last palette byte; the PLTE CRC covers the chunk type and data from
		// offset 37 up to it.
		int plteEnd = pngdpt-1;
		// PLTE length includes the transparent entry from the header
		int plteLength = pngPdataColCount*3+3;
		int plteLow = plteLength & 0xff;
		// The PLTE length is written big-endian into offsets 33 to 36 of the header copy, only the
		// low two bytes being set.
		pngData_long[36] = (byte)(plteLow > 127 ? plteLow-256 : plteLow);
		pngData_long[35] = (byte)((plteLength-plteLow)>>8);
		long sumlz77 = 0xffffffffL; 
		for (int count = 37; count <= plteEnd; count++) {
			int dw1 = pngData_long[count];
			if (dw1 < 0) dw1 += 256;
			sumlz77 = (sumlz77>>8) ^ hex_crc[dw1^(int)(sumlz77&0xff)];
		}
		sumlz77 = (sumlz77&0xffffffffL)^0xffffffffL;
		// CRCs follow the chunk data as four big-endian bytes, as PNG requires.
		pngData_long[pngdpt+3] = (byte)sumlz77;
		pngData_long[pngdpt+2] = (byte)(sumlz77>>8);
		pngData_long[pngdpt+1] = (byte)(sumlz77>>16);
		pngData_long[pngdpt] = (byte)(sumlz77>>24);
		int footerpointer = pngdpt+4;
		// transparency chunk
		for (int count = 0; count < 13; count++) {
			pngData_long[footerpointer++] = pngftr[count];
		}
		short idatStart = (short)footerpointer;
		int widthLow = pngWidth & 0xff;
		Image returnme;
		try {
			// Width and height go into the IHDR fields at offsets 16-19 and 20-23, only the low
			// two bytes of each, and the IHDR CRC is taken over offsets 12 to 28, the chunk type
			// and data.
			pngData_long[19] = BoxALApplication.makeSignedByte(widthLow);
			pngData_long[18] = BoxALApplication.makeSignedByte(pngWidth>>8);
			pngData_long[23] = BoxALApplication.makeSignedByte(pngHeight&0xff);
			pngData_long[22] = BoxALApplication.makeSignedByte(pngHeight>>8);
			long headerSum = 0xffffffffL;
			for (int count = 12; count <= 28; count++) {
				int dw1 = pngData_long[count];
				if (dw1 < 0) dw1 += 256;
				headerSum = (headerSum>>8) ^ hex_crc[dw1^(int)(headerSum&0xff)];
			}
			headerSum = (headerSum&0xffffffffL)^0xffffffffL;
			pngData_long[32] = (byte)headerSum;
			pngData_long[31] = (byte)(headerSum>>8);
			pngData_long[30] = (byte)(headerSum>>16);
			pngData_long[29] = (byte)(headerSum>>24);
			pngData_long[idatStart] = 0;
			int idatpointer = idatStart+1;
			// IDAT length is one byte per pixel plus a filter byte per row, plus 8: the 2-byte
			// zlib header, the 3-bit block header and 7-bit end code (2 bytes together) and the
			// 4-byte Adler-32.
			int idatLength = (pngWidth+1)*pngHeight+8;
			int idatMid = 0xff00 & idatLength;
			int idatRest = idatLength-idatMid;
			int idatLow = idatRest & 0xff;
			int midByte = idatMid>>8;
			int highbyte = midByte > 127 ? midByte-256 : midByte;
			int lowbyte = idatLow > 127 ? idatLow-256 : idatLow;
			pngData_long[idatpointer++] = (byte)(idatRest-idatLow>>16);
			pngData_long[idatpointer++] = (byte)highbyte;
			pngData_long[idatpointer++] = (byte)lowbyte;
			int idatTypeStart = idatpointer;
			pngData_long[idatpointer++] = 0x49;// "IDAT" header
			pngData_long[idatpointer++] = 0x44;
			pngData_long[idatpointer++] = 0x41;
			pngData_long[idatpointer++] = 0x54;
			int zlibStart = idatpointer;
			int pixelcount = 0;
			// raw scanlines are written first to work out the adler checksum
			int rawStart = zlibStart+4;
			int source = 0;
			int rawpointer = rawStart;
			for (short y = 0; y < pngHeight; y++) {
				pngData_long[rawpointer++] = 0;
				for (short x = 0; x < pngWidth; x++) {
					int index = bytedata[source++];
					pixelcount++;
					if (index < 0) index += 256;
					// Indexes above 143 become 0 because only literals 0 to 143 have 8-bit fixed
					// Huffman codes.
					if (index > 143) index = 0;
					pngData_long[rawpointer++] = BoxALApplication.makeSignedByte(index);
				}
			}
			// Adler-32 over the raw scanlines with sums modulo 65521; the raw copy serves only
			// this checksum and is then overwritten by the deflate output.
			int adler1 = 1;
			int adler2 = 0;
			for (int count = (short)rawStart; count < rawpointer; count++) {
				int my = pngData_long[count];
				if (my < 0) my += 256;
				adler1 = (my + adler1)%65521;
				adler2 = (adler2 + adler1)%65521;
			}
			// The checksum is stored big-endian, the second sum before the first, at the end of
			// the zlib stream.
			compressedPpngData[0] = (byte)(adler2-adler2%256>>8);
			compressedPpngData[1] = (byte)(adler2%256);
			compressedPpngData[2] = (byte)(adler1-adler1%256>>8);
			compressedPpngData[3] = (byte)(adler1%256);
			// zlib header, then every byte as an 8 bit fixed huffman code
			pngData_long[zlibStart] = 120;
			int deflatepointer = zlibStart+1;
			// -38 is 0xDA, completing the zlib header 0x78 0xDA; the 3 written next starts the
			// single fixed-Huffman block with BFINAL 1 and BTYPE 01 in its low three bits.
			pngData_long[deflatepointer] = -38;
			deflatepointer++;
			pngData_long[deflatepointer] = 3;
			source = 0;
			for (short y = 0; y < pngHeight; y++) {
				// Every code is 8 bits and the stream runs three bits into each byte, so a code's
				// reversed bits are split, the low five into bits 3-7 here and the high three into
				// the next byte. A row's filter byte 0 is literal 0, code 48, reversed 12, so
				// adding 96 (12<<3) writes it.
				pngData_long[deflatepointer] += 96;
				deflatepointer++;
				pngData_long[deflatepointer] = 0;
				for (short x = 0; x < pngWidth; x++) {
					int index = bytedata[source++];
					int reversed = 0;
					if (index < 0) index += 256;
					if (index > 143) index = 0;
					// Fixed Huffman literal v from 0 to 143 has the 8-bit code 48+v, sent most
					// significant bit first, hence the bit reversal below.
					index += 48;
					if ((index & 1) == 1) reversed = 128;
					if ((index & 2) == 2) reversed += 64;
					if ((index & 4) == 4) reversed += 32;
					if ((index & 8) == 8) reversed += 16;
					if ((index & 0x10) == 16) reversed += 8;
					if ((index & 0x20) == 32) reversed += 4;
					if ((index & 0x40) == 64) reversed += 2;
					if ((index & 0x80) == 128) reversed++;
					int low5 = reversed & 0x1f;
					int high3 = reversed-low5>>5;
					int bit4 = low5 & 0x10;
					int low4 = low5-bit4;
					pngData_long[deflatepointer] = (byte)((low4<<3)+pngData_long[deflatepointer]);
					// low4<<3 covers bits 3 to 6 only; bit 7 comes from bit4, and subtracting 128
					// sets it in the signed byte.
					if (bit4 == 16) pngData_long[deflatepointer] -= 128;
					deflatepointer++;
					pngData_long[deflatepointer] = (byte)high3;
				}
			}
			int endpointer = deflatepointer+1;
			// The end-of-block code is seven zero bits: the rest of the current byte and two bits
			// of this zero byte, which also pads to a byte boundary.
			pngData_long[endpointer] = 0;
			endpointer++;
			for (int count = 0; count < 4; count++) {
				pngData_long[endpointer++] = compressedPpngData[count];
			}
			int crcEnd = endpointer-1;
			long idatSum = 0xffffffffL;
			for (int count = idatTypeStart; count <= crcEnd; count++) {
				int dw1 = pngData_long[count];
				if (dw1 < 0) dw1 += 256;
				idatSum = (idatSum>>8) ^ hex_crc[dw1^(int)(idatSum&0xff)];
			}
			idatSum = (idatSum&0xffffffffL)^0xffffffffL;
			pngData_long[endpointer+3] = (byte)idatSum;
			pngData_long[endpointer+2] = (byte)(idatSum>>8);
			pngData_long[endpointer+1] = (byte)(idatSum>>16);
			pngData_long[endpointer] = (byte)(idatSum>>24);
			int pngLength = endpointer+4;
			// Appends the IEND chunk from the rest of pngftr.
			for (int count = 13; count < 25; count++) {
				pngData_long[pngLength++] = pngftr[count];
			}
			returnme = Image.createImage(pngData_long,0,pngLength);
		}
		catch (Exception e) {
			returnme = fakeimage();// if error makes blank image
		}
		return (returnme);
	}

	static void modColoursAtLoad(int clrRIn, int clrGIn, int clrBIn) {
		modColoursAtLoad(clrRIn,clrGIn,clrBIn,256);
	}
	
	/**
	 * Only the next createBoxImage uses these values.
	 */
	static void modColoursAtLoad(int clrRIn, int clrGIn, int clrBIn, int clrAIn) {
		colour_mod_info_at_load = new int[4];
		colour_mod_info_at_load[COLOUR_INFO_RED_TRANSFORM] = clrRIn;
		colour_mod_info_at_load[COLOUR_INFO_GREEN_TRANSFORM] = clrGIn;
		colour_mod_info_at_load[COLOUR_INFO_BLUE_TRANSFORM] = clrBIn;
		colour_mod_info_at_load[COLOUR_INFO_ALPHA_TRANSFORM] = clrAIn;
	}
	
	static void modColoursAtLoad(int clrRIn, int clrGIn, int clrBIn, int clrAIn, int flagsIn) {
		modColoursAtLoad(clrRIn,clrGIn,clrBIn,clrAIn);
	}

	/**
	 * Appends by copying into an array one entry longer; entries keep call order, which is the
	 * order draw replays them.
	 */
	private void modification_stack_addElement(short[] data_array_objectIn) {
		int stack_pointer = 0;
		if (modification_stack == null) {
			modification_stack = new short[1][];
		}
		else {
			stack_pointer = modification_stack.length;
			short[][] replacement_stack = new short[stack_pointer+1][];
			System.arraycopy(modification_stack,0,replacement_stack,0,stack_pointer);
			modification_stack = replacement_stack;
			BoxALApplication.gc();
		}
		modification_stack[stack_pointer] = data_array_objectIn;
	}
	
	// tests current values against row of values associated with a cached pallete
	// if any value is out it returns false
	static boolean pal_cache_test(int palIDIn, int arg1In, int arg2In, int arg3In, int arg4In, int arg5In, int arg6In) {
		boolean foundit = false;
		if (palleteCache!=null&&palleteCache.length>palIDIn) {
			int[] data = palleteCacheExtendedData[palIDIn];
			if (data!=null) {
				if (data[PAL_CACHE_EX_DATA_PAL_NUM]==arg1In) {
					if (data[PAL_CACHE_EX_DATA_RED]==arg2In) {
						if (data[PAL_CACHE_EX_DATA_GREEN]==arg3In) {
							if (data[PAL_CACHE_EX_DATA_BLUE] == arg4In) {
								// Builds the same alpha-and-flag byte that get_palette stores, so
								// alpha values within the same group of 8 share a cache slot.
								byte flagsWithAlpha = (byte)((arg6In & BOXIMAGE_FLAGS_MASK_COLOUR_XFORMS)!=0?-128:0);
								flagsWithAlpha += (arg5In>>3)&127;
								foundit = (data[PAL_CACHE_EX_DATA_ALPHA_AND_FLAG]==flagsWithAlpha);
							}
						}
					}
				}
			}
		}
		return foundit;
	}
	
	/**
	 * When newwidthIn or newheightIn is -1 the size comes from the scale with 256 as 1.0, so scale
	 * 128 on a 40-pixel width gives 20. The pixel array passed in is returned.
	 */
	private short[] reSize_do(int newwidthIn, int newheightIn, int sizechangex8In, int sizechangey8In, int frameIn, short[] datain_shortIn, boolean flaghint) {

		int	size_x_temp =getRealElementHeight(frameIn);
		int size_y_temp =getRealElementWidth(frameIn);

		if (newwidthIn==-1) newwidthIn = (sizechangex8In*size_y_temp)>>8;
		if (newheightIn==-1) newheightIn = (sizechangey8In*size_x_temp)>>8;

		if ( (newwidthIn != size_y_temp) || (newheightIn != size_x_temp) ) {
			short[] pixel_data = new short[newwidthIn*newheightIn];
		}

		return ( datain_shortIn);
	}
	
	/**
	 * Reads nibble offsetInNybbles counted from byte wra: an even offset takes the low nibble and
	 * an odd one the high nibble. Example: byte 0xA3 gives 3 at an even offset and 10 at the odd
	 * one; adding 256 makes a negative byte unsigned before the shift.
	 */
	static byte read_nibble(byte[] ptr, int wra, int offsetInNybbles) {
		byte rva = 0;
		int mynibbleOffset = offsetInNybbles>>1;
		int streampos = (mynibbleOffset);
		byte word_read = (byte)ptr[wra+streampos];
		if ((offsetInNybbles&1) == 0) {
			rva = (byte)(word_read&0xf);
		}
		else {
			rva = (byte)((word_read+256)>>4&0xf);
		}
		return rva;
	}
	
	/**
	 * Sets the cull rectangle back to the whole canvas.
	 */
	static void resetCullArea() {
		setCullArea(0,0,canvasWidth,canvasHeight);
	}

	/**
	 * Copies the backed-up width and height into the element's size pair; the backup for the pair
	 * at startpoint sits at length-1-startpoint and the entry before it, stored in reverse from
	 * the array's end. Example: a uniform array of length 4 restores [0] from [3] and [1] from
	 * [2].
	 */
	private void restoreOriginalSize(int frameIn) {
		int startpoint = 0;
		if (!homage_bools[BOXIMAGE_BOOLS_UNIFORM_TYPE]) {
			startpoint = frameIn<<1;
		}
		element_xy_sizes[(startpoint)] = element_xy_sizes[element_xy_sizes.length-1-(startpoint)];
		element_xy_sizes[(startpoint)+1] = element_xy_sizes[(element_xy_sizes.length-1-(startpoint))-1];
	}
	
	static void setCullArea(int xLeftEdgeIn, int yTopEdgeIn, int xRightEdgeIn, int yBottomEdgeIn){
		cullXMin = xLeftEdgeIn;
		cullYMin = yTopEdgeIn;
		cullXMax = xRightEdgeIn;
		cullYMax = yBottomEdgeIn;
	}
	
	/**
	 * Buffers kept as MIDP images: the size is stored negated and each buffer only has room for
	 * the stamp and the id.
	 */
	private void setFrameBufferAsImage(int entriesIn) {
		homage_info[BOXIMAGE_INFO_BUFFER_SIZE] = (short)-entriesIn;
		midpimage = new Image[entriesIn];
		makeframebuffer(entriesIn,0);
		homage_bools[BOXIMAGE_BOOLS_RTD_MIDPIMAGE] = true;
	}
	
	/**
	 * Sizes every buffer for the largest element so any frame fits; elements of 10x20 and 30x5
	 * give 200-pixel buffers.
	 */
	private void setFrameBufferAsPixels(int entriesIn) {
		int temp = 0;
		int numberofelements = getElementCount();
		for (int countem = 0; countem < numberofelements; countem++) {
			int width = getRealElementWidth(countem);
			int height = getRealElementHeight(countem);
			if (temp < width*height) temp = width*height;
		}
		setFrameBuffer(entriesIn, temp);
	}
	
	static void set_grab_col_spots(short[] grab_col_spots) {
	}
	
	// angles are degrees<<10
	static int sin(int angleIn) {
		if (fp_sintab == null) {
			generateSinTable();
		}
		// Folding: full turns are removed, the second half turn is the negated first, and 90..180
		// degrees mirror 0..90. Only angles from 0 to 90 degrees reach the table. A negative angle
		// gives the negated sine of its magnitude.
		if (angleIn < 0) {
			return 0-sin(0-angleIn);
		}
		if (angleIn >= 368640) {
			angleIn %= 368640;
		}
		if (angleIn >= 184320) {
			return 0-sin(angleIn-184320);
		}
		else if (angleIn > 92160) return sin(184320-angleIn);
		return fp_sintab[angleIn>>7];
	}

	/**
	 * Square root with 10 fractional bits: inputs of 1024 or more are divided by 4 until they fit
	 * the table, each division doubling the result and dropping low input bits. Example: 4096
	 * becomes 256 after two steps, the table gives 16384 (16.0), and shifting by 2 gives 65536
	 * (64.0).
	 */
	static int sqrt(int valuein) {
	    if (fp_sqrttab == null) {
	        generateSqrtTable();
	    }
		int offset = 0;
		while (valuein >= 1024) {
			valuein = valuein>>2;
			offset++;
		}
		valuein = fp_sqrttab[valuein]<<offset;
		return valuein;
	}

	/**
	 * Applies a colour change to a 32-bit ARGB value. FORCE_FLAT_COLOUR replaces the colour by the
	 * parameters; otherwise each channel is multiplied by its parameter with 256 as 1.0, or, with
	 * BOXIMAGE_FLAGS_MASK_COLOUR_XFORMS set, each output channel mixes all three inputs. Alpha is
	 * scaled by clrA in the same way.
	 */
	private static int transform_colour(int inputint, int flags, int clrR, int clrG, int clrB, int clrA) {
		int red;
		int green;
		int blue;
		if ((flags & FORCE_FLAT_COLOUR) != 0) {
			red = (clrR>255)?255:clrR;
			green = (clrG>255)?255:clrG;
			blue = (clrB>255)?255:clrB;
			if (clrA>255) clrA = 255;
			clrA <<= 8;
		}
		else {
			int blueint = inputint&0xff;
			int greenint = inputint>>8&0xff;
			int redint = inputint>>16&0xff;
			int alphaint = inputint>>24&0xff;
			if ((flags & BOXIMAGE_FLAGS_MASK_COLOUR_XFORMS) == 0) {
				// Example: red 200 with clrR 128 gives 25600>>8 = 100; products are clamped at
				// 65280 so results stay within 255.
				int redmul = redint*clrR;
				int greenmul = greenint*clrG;
				int bluemul = blueint*clrB;
				red = ((redmul>65280)?65280:redmul)>>8;
				blue = ((bluemul>65280)?65280:bluemul)>>8;
				green = ((greenmul>65280)?65280:greenmul)>>8;
			}
			else {
				// each colour parameter holds the coefficients applied to the red, green and blue channels
				int redin = redint+(clrR>>21&0xf0);
				int greenin = greenint+(clrG>>21&0xf0);
				int bluein = blueint+(clrB>>21&0xf0);
				// Bits 25-28 of each parameter add a bias of up to 240 to its input channel, bits
				// 16-23, 8-15 and 0-7 weight it into red, green and blue output with 32 as 1.0,
				// and bit 24 inverts that parameter's output. Example: clrR 0x200000, clrG 0x2000
				// and clrB 0x20 leave the colour unchanged.
				int mix = (clrR>>16&0xff)*redin+(clrG>>16&0xff)*greenin+(clrB>>16&0xff)*bluein;
				red = ((mix>8160)?8160:mix)>>5;
				if ((0x1000000 & clrR) > 0) red = 255-red;
				mix = (clrR>>8&0xff)*redin+(clrG>>8&0xff)*greenin+(clrB>>8&0xff)*bluein;
				green = ((mix>8160)?8160:mix)>>5;
				if ((0x1000000 & clrG) > 0) green = 255-green;
				mix = greenin*(clrG&0xff)+redin*(clrR&0xff)+bluein*(clrB&0xff);
				blue = ((mix>8160)?8160:mix)>>5;
				if ((0x1000000 & clrB) > 0) blue = 255-blue;
			}
			clrA *= alphaint;
		}
		int alpha = ((clrA>65280)?65280:clrA)>>8;
		// A nonzero alpha has its lowest bit forced on, keeping set the bit 0x1000000 that
		// modColours_do tests, so the pixel stays open to later changes.
		return ((alpha > 0 ? alpha|1 : alpha)<<24)+(red<<16)+(green<<8)+blue;
	}
	
    /**
     * 4-bit form for 16-bit ARGB: products clamp at 3840 (15*256), mixes at 480 (15*32), and bits
     * 25-28 add a bias of up to 15.
     */
    private static short transform_colour(short inputint, int flags, int clrR, int clrG, int clrB, int clrA) {
		int red;
		int green;
		int blue;
		int alpha;
		if ((flags & FORCE_FLAT_COLOUR)!=0) {
			red = (byte)(clrR>>4);
			green = (byte)(clrG>>4);
			blue = (byte)(clrB>>4);
			alpha = (byte)(clrA>>4);
			if (red > 15) red = 15;
			if (green > 15) green = 15;
			if (blue > 15) blue = 15;
			if (alpha > 15) alpha = 15;
			alpha <<= 8;
		}
		else {
			int inputintUnsigned = BoxALApplication.makeUnsignedShort(inputint);
			int blueint = inputintUnsigned&0xf; 
			int greenint = inputintUnsigned>>4&0xf;
			int redint = inputintUnsigned>>8&0xf;
			int alphaint = inputintUnsigned>>12&0xf;
			if ((flags & BOXIMAGE_FLAGS_MASK_COLOUR_XFORMS)==0) {
				int redmul = redint*clrR;
				int greenmul = greenint*clrG;
				int bluemul = blueint*clrB;
				red = ((redmul>3840)?3840:redmul)>>8;
				blue = ((bluemul>3840)?3840:bluemul)>>8;
				green = ((greenmul>3840)?3840:greenmul)>>8;
			}
			else {
				// each colour parameter holds the coefficients applied to the red, green and blue channels
				int redin = redint+(clrR>>25&0xf);
				int greenin = greenint+(clrG>>25&0xf);
				int bluein = blueint+(clrB>>25&0xf);
				int mix = (clrR>>16&0xff)*redin+(clrG>>16&0xff)*greenin+(clrB>>16&0xff)*bluein;
				red = ((mix>480)?480:mix)>>5;
				if ((0x1000000 & clrR) > 0) red = 15-red;
				mix = (clrR>>8&0xff)*redin+(clrG>>8&0xff)*greenin+(clrB>>8&0xff)*bluein;
				green = ((mix>480)?480:mix)>>5;
				if ((0x1000000 & clrG) > 0) green = 15-green;
				mix = greenin*(clrG&0xff)+redin*(clrR&0xff)+bluein*(clrB&0xff);
				blue = ((mix>480)?480:mix)>>5;
				if ((0x1000000 & clrB) > 0) blue = 15-blue;
			}
			alpha = alphaint*clrA;
		}
		// As in the 32-bit form, alpha's low bit, here 0x1000, stays set whenever alpha is
		// nonzero.
		int alphaOut = ((alpha>3840)?3840:alpha)>>8;
		return BoxALApplication.makeSignedShort(((alphaOut > 0 ? alphaOut|1 : alphaOut)<<12)+(red<<8)+(green<<4)+blue);
	}
	
	// decodes datalengthbytesIn values into dataCompressedOut (bytes) or dataOut (shorts)
	// and returns the position in getDataFromIn after the data
	public static int unCompressData(byte[] getDataFromIn, int datalengthbytesIn,
			byte[] dataCompressedOut, int getDataFromStartIn, 
			int streamPositionStartIn, short[] dataOut, int[] dataOutForIntAccess, 
			int flagsIn, int datatypeIn) {
		// Byte mode: controls 0-127 repeat the next value control+2 times and 128-255 copy
		// control-127 literal values; nibble mode uses 0-7 and 8-15 the same way, with positions
		// counted in nibbles from getDataFromStartIn, low nibble first. A first control of 255, or
		// 15 in nibble mode, marks the rest as stored uncompressed.
		boolean useNibbleControl = (flagsIn&RLE_4BIT) > 0;
		final int RLEMAX;
		int pointer;
		if (useNibbleControl) {
			// nibble positions are counted from getDataFromStartIn
			RLEMAX = 7;
			pointer = 0;
		} else {
			RLEMAX = 127;
			pointer = getDataFromStartIn;
		}
		// Bytes go to dataCompressedOut when it is given; otherwise values go to dataOut as
		// shorts.
		boolean toBytes = dataCompressedOut != null;
		int outpointer = streamPositionStartIn;
		int readpointer;
		int symbol0;
		if (datatypeIn == COMPRESSION_TYPE_RLE) {
			readpointer = pointer+1;
			if (useNibbleControl) {
				symbol0 = read_nibble(getDataFromIn,getDataFromStartIn,pointer);
				if (symbol0 == 15) datatypeIn = COMPRESSION_TYPE_NONE;
			} else {
				symbol0 = BoxALApplication.makeUnsignedByte(getDataFromIn[pointer]);
				if (symbol0 == 255) datatypeIn = COMPRESSION_TYPE_NONE;
			}
		} else {
			symbol0 = 0;
			readpointer = pointer;
		}
		// Stored data: datalengthbytesIn values are copied; when reading nibbles into shorts, an
		// odd start takes a high nibble first and then each whole byte gives two values.
		if (datatypeIn == COMPRESSION_TYPE_NONE) {
			if (!toBytes) {
				if (useNibbleControl) {
					int bytepointer = getDataFromStartIn+(readpointer>>1);
					if ((readpointer&1) != 0 && datalengthbytesIn > 0) {
						dataOut[outpointer++] = (short)(getDataFromIn[bytepointer++]>>4&0xf);
						datalengthbytesIn--;
					}
					while (datalengthbytesIn > 1) {
						int pair = getDataFromIn[bytepointer]&0xff;
						dataOut[outpointer++] = (short)(pair&0xf);
						dataOut[outpointer++] = (short)(pair>>4);
						datalengthbytesIn -= 2;
						bytepointer++;
					}
					if (datalengthbytesIn > 0) {
						dataOut[outpointer] = (short)(getDataFromIn[bytepointer]&0xf);
						return bytepointer+1;
					}
					return bytepointer;
				}
				// Byte values are widened to 0..255.
				int end = datalengthbytesIn+outpointer;
				for (; outpointer < end; outpointer++) {
					dataOut[outpointer] = (short)(getDataFromIn[readpointer]&0xff);
					readpointer++;
				}
			} else if (useNibbleControl) {
				int end = datalengthbytesIn+outpointer;
				for (; outpointer < end; outpointer++) {
					dataCompressedOut[outpointer] = read_nibble(getDataFromIn,getDataFromStartIn,readpointer);
					readpointer++;
				}
			} else {
				System.arraycopy(getDataFromIn,readpointer,dataCompressedOut,outpointer,datalengthbytesIn);
				readpointer += datalengthbytesIn;
			}
		}
		else if (!toBytes) {
			if (useNibbleControl) {
				int nibblepointer = readpointer;
				while (true) {
					if (symbol0 > RLEMAX) {
						// literal string
						int bytepointer = getDataFromStartIn+(nibblepointer>>1);
						// A literal can start mid-byte; its first value then comes from a high
						// nibble and the rest are read two per byte, readpointer being moved past
						// the literal beforehand.
						int count = symbol0-RLEMAX;
						if ((nibblepointer&1) != 0) {
							dataOut[outpointer++] = (short)(getDataFromIn[bytepointer++]>>4&0xf);
							nibblepointer++;
							count--;
						}
						readpointer = nibblepointer+count;
						while (count > 1) {
							int pair = getDataFromIn[bytepointer]&0xff;
							dataOut[outpointer++] = (short)(pair&0xf);
							dataOut[outpointer++] = (short)(pair>>4);
							count -= 2;
							bytepointer++;
						}
						if (count > 0) {
							dataOut[outpointer++] = (short)(getDataFromIn[bytepointer]&0xf);
						}
					} else {
						// repeat of symbol0+2 values
						readpointer = nibblepointer+1;
						byte value = read_nibble(getDataFromIn,getDataFromStartIn,nibblepointer);
						dataOut[outpointer++] = value;
						dataOut[outpointer++] = value;
						int repeats;
						// Writes symbol0+2 values: two, one more when symbol0 is odd, then pairs;
						// symbol0 3 writes 2+1+2 = 5.
						if ((symbol0&1) > 0) {
							dataOut[outpointer++] = value;
							repeats = symbol0-1;
						} else {
							repeats = symbol0;
						}
						for (; repeats > 0; repeats -= 2) {
							dataOut[outpointer++] = value;
							dataOut[outpointer++] = value;
						}
					}
					// The stop test compares the absolute output position with datalengthbytesIn,
					// so it counts values correctly only when output starts at 0, which each call
					// in this class passes.
					if (outpointer == datalengthbytesIn) break;
					// The next control is the nibble at readpointer and its data starts one nibble
					// later.
					nibblepointer = readpointer+1;
					symbol0 = read_nibble(getDataFromIn,getDataFromStartIn,readpointer);
				}
			} else {
				while (true) {
					if (symbol0 > RLEMAX) {
						int count = symbol0-RLEMAX;
						do {
							dataOut[outpointer++] = (short)(getDataFromIn[readpointer++]&0xff);
							count--;
						} while (count > 0);
					} else {
						int value = getDataFromIn[readpointer++]&0xff;
						dataOut[outpointer++] = (short)value;
						dataOut[outpointer++] = (short)value;
						while (symbol0 > 0) {
							dataOut[outpointer++] = (short)value;
							symbol0--;
						}
					}
					if (outpointer == datalengthbytesIn) break;
					symbol0 = getDataFromIn[readpointer]&0xff;
					readpointer++;
				}
			}
		}
		else {
			// Byte-output decoding shared by both control sizes; a repeat writes control+2 copies.
			while (true) {
				if (symbol0 <= RLEMAX) {
					int count = symbol0+2;
					byte value;
					if (useNibbleControl) {
						value = read_nibble(getDataFromIn,getDataFromStartIn,readpointer);
					} else {
						value = getDataFromIn[readpointer];
					}
					readpointer++;
					do {
						dataCompressedOut[outpointer++] = value;
						count--;
					} while (count > 0);
				} else {
					int count = symbol0-RLEMAX;
					if (useNibbleControl) {
						do {
							dataCompressedOut[outpointer++] = read_nibble(getDataFromIn,getDataFromStartIn,readpointer++);
							count--;
						} while (count > 0);
					} else {
						System.arraycopy(getDataFromIn,readpointer,dataCompressedOut,outpointer,count);
						readpointer += count;
						outpointer += count;
					}
				}
				if (outpointer == datalengthbytesIn) break;
				if (useNibbleControl) {
					symbol0 = read_nibble(getDataFromIn,getDataFromStartIn,readpointer);
				} else {
					symbol0 = getDataFromIn[readpointer]&0xff;
				}
				readpointer++;
			}
		}
		if (useNibbleControl) {
			// convert the nibble position back to a byte position
			readpointer++;
			// Adding one before halving rounds up to a whole byte, so data ending after nibble 5
			// resumes at byte 3; the returned position is where the mask runs follow.
			readpointer = (readpointer>>1)+getDataFromStartIn;
		}
		return readpointer;
	}
	
	void clearModificationList() {
		modification_stack = null;
	}
	
	/**
	 * External resources are numbered after the numberOfAssets internal ones, so their cache index
	 * is the offset past that count.
	 */
	void destroyExternalResource() {
		int externalIndex = originalResourceNumber-BoxALApplication.numberOfAssets;
		if (externalIndex >= 0) {
			externalResourceCache[externalIndex] = null;
		}
		kill_realtime_depack_buffer();
	}
	
	void draw(Graphics graphics, int x, int y, int hint) {
		draw(graphics,x,y,0,hint);
	}
	
	/**
	 * Applies the handle bits and the anchor, culls, then takes one of three routes.
	 * Real-time-depack images depack into a dedicated or generic buffer unless a dedicated buffer
	 * already holds the frame, map through the local and global palettes and the mask, replay the
	 * modification stack, and draw as pixels or as an Image; plain MIDP images draw the stored
	 * Image; others draw pixelData or pixelData_int point by point.
	 */
	void draw(Graphics graphics, int x, int y, int frameIn, int hint) {
		// A zero-size element draws nothing.
		if (getRealElementWidth(frameIn)*getRealElementHeight(frameIn) != 0) {
			setDrawDebug(0);
			setDrawDebug(10);
			int elementWidth = getElementWidth(frameIn);
			int elementHeight = getElementHeight(frameIn);
			// Example: HCENTRE on a 40-wide element moves x left by 20; with HCENTRE and RIGHT
			// both set, centring wins.
			if ((hint & HANDLE_MASK) > 0) {
				if ((hint & HCENTRE) > 0) {
					x -= elementWidth>>1;
				}
				else if ((hint & RIGHT) > 0) {
					x -= elementWidth;
				}
				if ((hint & VCENTRE) > 0) {
					y -= elementHeight>>1;
				}
				else if ((hint & BOTTOM) > 0) {
					y -= elementHeight;
				}
			}
			int anchorIndex = -1;
			if (homage_bools[BOXIMAGE_BOOLS_HAS_SINGLE_ANCHOR]) {
				anchorIndex = 0;
			}
			if (homage_bools[BOXIMAGE_BOOLS_HAS_ANCHOR_PER_FRAME]) {
				anchorIndex = frameIn;
			}
			// The anchor offset moves the draw point to the image's top left; it is skipped while
			// filling a MIDP image.
			if ((SPECIAL_DRAW_FLAG_FILLING_MIDPIMAGE & hint) == 0 && anchorIndex >= 0) {
				int anchorX;
				int anchorY;
				// 12-bit anchors take three bytes: low x, low y, then x's high nibble in the low
				// half and y's in the high half, values above 2047 becoming negative. Example:
				// 0x10, 0x20, 0xFF give x 0xF10-4096 = -240 and y 0xF20-4096 = -224.
				if (homage_bools[BOXIMAGE_BOOLS_ANCHORS_12BIT]) {
					int anchorPointer = anchorIndex*3;
					byte[] anchors = anchorData[originalResourceNumber];
					int lowX = BoxALApplication.makeUnsignedByte(anchors[anchorPointer]);
					int lowY = BoxALApplication.makeUnsignedByte(anchors[anchorPointer+1]);
					int highBits = BoxALApplication.makeUnsignedByte(anchors[anchorPointer+2]);
					anchorX = lowX+((highBits&0xf)<<8);
					anchorY = ((highBits&0xf0)<<4)+lowY;
					if (anchorX > 2047) {
						anchorX -= 4096;
					}
					if (anchorY > 2047) {
						anchorY -= 4096;
					}
				}
				else {
					int anchorPointer = anchorIndex<<1;
					// 8-bit anchors are signed bytes, -128 to 127.
					anchorX = anchorData[originalResourceNumber][anchorPointer];
					anchorY = anchorData[originalResourceNumber][anchorPointer+1];
				}
				boolean xflip = (hint & XFLIP) > 0;
				boolean yflip = (hint & YFLIP) > 0;
				boolean rotate = (hint & ROTATE90) > 0;
				// The net flip state combines the draw hint with the flags baked in at creation, a
				// half turn counting as both flips; a quarter turn adds a vertical flip before x
				// and y are swapped.
				if ((hint & ROTATE180) > 0) {
					xflip = !xflip;
					yflip = !yflip;
				}
				short appliedFlags = homage_info[BOXIMAGE_INFO_FLAGS_APPLIED];
				if ((appliedFlags & ROTATE90) > 0) {
					rotate = !rotate;
				}
				if ((appliedFlags & XFLIP) > 0) {
					xflip = !xflip;
				}
				if ((appliedFlags & YFLIP) > 0) {
					yflip = !yflip;
				}
				if ((appliedFlags & ROTATE180) > 0) {
					xflip = !xflip;
					yflip = !yflip;
				}
				if (rotate) {
					yflip = !yflip;
				}
				// A flipped anchor is mirrored inside the grid cell, or about the origin without a
				// grid. Example: grid width 64, element width 40 and anchor 10 give 14; without a
				// grid an anchor of -20 on a 40-wide element stays -20, so a centred image stays
				// centred.
				if (homage_bools[BOXIMAGE_BOOLS_HAS_GRID_FRAME_SIZE]) {
					if (xflip) {
						anchorX = elementWidth-getRealElementWidth(frameIn)-anchorX;
					}
					if (yflip) {
						anchorY = elementHeight-getRealElementHeight(frameIn)-anchorY;
					}
				}
				else {
					if (xflip) {
						anchorX = 0-getRealElementWidth(frameIn)-anchorX;
					}
					if (yflip) {
						anchorY = 0-getRealElementHeight(frameIn)-anchorY;
					}
				}
				if (!rotate) {
					x += anchorX;
					y += anchorY;
				}
				else {
					x += anchorY;
					y += anchorX;
				}
			}
			// Example: with cullXMin 0, an element at x -50 that is 40 wide ends at -10 and is
			// skipped.
			if ((DONT_USE_CULL_AREA & hint) != 0
					|| x+elementWidth > cullXMin && y+elementHeight > cullYMin && x < cullXMax && y < cullYMax) {
				setDrawDebug(20);
				boolean drawAsImage;
				short[] pixelBuffer;
				Image image;
				if (homage_bools[BOXIMAGE_BOOLS_RTD]) {
					int pixelCount = -1;
					setDrawDebug(30);
					// Flip and rotation bits leave the depack transform and are applied later by
					// drawRegion or drawPixels, so buffers hold unflipped frames and the id only
					// needs the other flag bits.
					int transformHint = hint & ~FLIPROTBITMASK;
					int bufferIndex = get_dedicated_frame_buffer(transformHint,frameIn);
					setDrawDebug(40);
					// No dedicated buffer: depack into the shared generic buffer on every draw.
					if (bufferIndex == -1) {
						setDrawDebug(50);
						if (have_backed_up_original_sizes()) {
							restoreOriginalSize(frameIn);
						}
						overwrite_buffer = true;
						pixelCount = getRealElementWidth(frameIn)*getRealElementHeight(frameIn);
						pixelBuffer = getGenericDepackBuffer(pixelCount);
						drawAsImage = false;
					}
					else if (homage_bools[BOXIMAGE_BOOLS_RTD_MIDPIMAGE]) {
						setDrawDebug(60);
						drawAsImage = true;
						pixelBuffer = null;
					}
					else {
						setDrawDebug(70);
						pixelBuffer = framebuffer[bufferIndex];
						drawAsImage = false;
					}
					setDrawDebug(80);
					// False only when get_dedicated_frame_buffer found a buffer whose id matched,
					// so the depack is skipped.
					if (overwrite_buffer) {
						setDrawDebug(90);
						if (have_backed_up_original_sizes()) {
							restoreOriginalSize(frameIn);
						}
						if (drawAsImage) {
							pixelBuffer = getGenericDepackBuffer(getRealElementWidth(frameIn)*getRealElementHeight(frameIn));
						}
						int rleFlags = 0;
						setDrawDebug(100);
						if (homage_bools[BOXIMAGE_BOOLS_HAS_LOCAL_PAL]) {
							setDrawDebug(110);
							// Without a local table for this resource nothing is drawn.
							if (localPalleteBuffer[originalResourceNumber] == null) {
								return;
							}
							rleFlags = RLE_4BIT;
							setDrawDebug(120);
						}
						if (pixelCount == -1) {
							int realElementWidth = getRealElementWidth(frameIn);
							pixelCount = getRealElementHeight(frameIn)*realElementWidth;
						}
						byte[] source;
						int sourcePointer;
						// Reads from the resource's own packed copy when neither file cache
						// setting is on and the image is not external, or when loadImageData
						// repacked a uniform-size image; otherwise from the shared file buffer at
						// the asset start plus pixel offset plus frame offset.
						if (!BoxALApplication.fileCacheOn && !BoxALMidlet.bInfFileCacheAlwaysOn && !homage_bools[BOXIMAGE_BOOLS_IS_EXTERNAL_RESOURCE]
								|| homage_bools[BOXIMAGE_BOOLS_USING_FILE_BUFFER]) {
							setDrawDebug(150);
							if (encodedDataForThisImageBuffer[originalResourceNumber] == null) {
								return;
							}
							setDrawDebug(160);
							source = encodedDataForThisImageBuffer[originalResourceNumber];
							sourcePointer = adrOfSourceFrameData[originalResourceNumber][frameIn];
						}
						else {
							source = BoxALApplication.fileBuffer;
							int assetPointer = BoxALApplication.pointerToAssetInFile[originalResourceNumber];
							setDrawDebug(130);
							sourcePointer = adrOfSourceFrameData[originalResourceNumber][frameIn]
									+ offsetTopixelData[originalResourceNumber] + assetPointer;
						}
						// The returned position points at the mask runs that follow this frame's
						// pixel data.
						int maskPointer = unCompressData(source, pixelCount, null, sourcePointer, 0, pixelBuffer, null, rleFlags,
								homage_info[BOXIMAGE_INFO_COMPRESSION_TYPE]);
						setDrawDebug(170);
						// One palette carries the colour change and, for masked images, a second
						// one does not; each lookup reports its cache slot, stored as this image's
						// hint for the next draw.
						short[] palette = get_palette(true);
						if (newPalCacheHint >= 0) {
							homage_info[BOXIMAGE_INFO_PAL_CACHE_HINT] = (short)newPalCacheHint;
						}
						short[] maskPalette = null;
						if (homage_bools[BOXIMAGE_BOOLS_HAS_MASK]) {
							maskPalette = get_palette(false);
							if (newPalCacheHint >= 0) {
								homage_info[BOXIMAGE_INFO_PAL_CACHE_HINT_NOMOD] = (short)newPalCacheHint;
							}
						}
						setDrawDebug(180);
						int realElementWidth = getRealElementWidth(frameIn);
						int realElementHeight = getRealElementHeight(frameIn);
						setDrawDebug(190);
						int pixelPointer = 0;
						boolean maskOn = true;
						int maskRunLeft = 0;
						if (homage_bools[BOXIMAGE_BOOLS_HAS_LOCAL_PAL]) {
							for (int row = 0; row < realElementHeight; row++) {
								for (int col = 0; col < realElementWidth; col++) {
									setDrawDebug(200);
									// 4-bit values become global palette indexes through the local
									// table.
									short localIndex = pixelBuffer[pixelPointer];
									setDrawDebug(201);
									pixelBuffer[pixelPointer] = BoxALApplication.makeUnsignedByte(localPalleteBuffer[originalResourceNumber][localIndex]);
									setDrawDebug(202);
									setDrawDebug(203);
									pixelPointer++;
									setDrawDebug(204);
								}
							}
						}
						pixelPointer = 0;
						for (int row = 0; row < realElementHeight; row++) {
							for (int col = 0; col < realElementWidth; col++) {
								setDrawDebug(210);
								short colourIndex = pixelBuffer[pixelPointer];
								pixelBuffer[pixelPointer] = palette[colourIndex];
								if (homage_bools[BOXIMAGE_BOOLS_HAS_MASK] && maskRunLeft != 255) {
									// the mask follows the pixel data as run lengths that toggle the mask
									do {
										// maskOn starts true and flips on the first run read, so
										// the first run keeps the modified colours and the next
										// uses the unmodified palette, alternating from there.
										if (maskRunLeft < 1) {
											maskOn = !maskOn;
											maskRunLeft = BoxALApplication.makeUnsignedByte(source[maskPointer]);
											maskPointer++;
										}
									} while (maskRunLeft < 1);
									maskRunLeft--;
									if (maskOn) {
										pixelBuffer[pixelPointer] = maskPalette[colourIndex];
									}
								}
								pixelPointer++;
							}
						}
						setDrawDebug(220);
						// Recorded operations are replayed in the order they were added;
						// MOD_ELEMENT_FLIPABLE entries are not handled here.
						if (modification_stack != null) {
							for (int stackIndex = 0; stackIndex < modification_stack.length; stackIndex++) {
								setDrawDebug(230);
								short[] modification = modification_stack[stackIndex];
								if (modification != null) {
									if (modification[0] == MOD_STACK_XFORM) {
										setDrawDebug(240);
										short element = modification[1];
										if (element == ELEMENT_FLAG_ALL || element == frameIn) {
											setDrawDebug(250);
											transform_do(modification[2], frameIn, pixelBuffer);
										}
									}
									else if (modification[0] == MOD_STACK_RESCALE) {
										setDrawDebug(280);
										short element = modification[1];
										if (element == ELEMENT_FLAG_ALL || element == frameIn) {
											setDrawDebug(290);
											short scaleX = modification[2];
											short scaleY = modification[3];
											restoreOriginalSize(frameIn);
											pixelBuffer = reSize_do(-1, -1, scaleX, scaleY, frameIn, pixelBuffer, true);
										}
									}
									else if (modification[0] == MOD_STACK_FREE_ROTATE) {
										short element = modification[1];
										if (element == ELEMENT_FLAG_ALL || element == frameIn) {
											// Angles were stored shifted right by 4 to fit a
											// short; shifting back gives a multiple of 16 units.
											short[] rotated = freeRotate_do(modification[2]<<4, modification[3], modification[4], frameIn, pixelBuffer);
											System.arraycopy(rotated, 0, pixelBuffer, 0, rotated.length);
										}
									}
								}
							}
						}
						// The remaining flag bits of the draw hint are applied last.
						transform_do(transformHint, frameIn, pixelBuffer);
						if (drawAsImage) {
							setDrawDebug(300);
							// The generic buffer may be longer than the frame, so the frame is
							// copied out before conversion; the new Image replaces whatever that
							// buffer held.
							short[] framePixels = new short[getRealElementWidth(frameIn)*getRealElementHeight(frameIn)];
							System.arraycopy(pixelBuffer, 0, framePixels, 0, framePixels.length);
							midpimage[bufferIndex] = createRGBImage(framePixels, getRealElementWidth(frameIn), getRealElementHeight(frameIn));
						}
					}
					image = drawAsImage ? midpimage[bufferIndex] : null;
					setDrawDebug(310);
				}
				else if (homage_bools[BOXIMAGE_BOOLS_PLAIN_MIDPI] && (SPECIAL_DRAW_FLAG_FILLING_MIDPIMAGE & hint) == 0) {
					setDrawDebug(320);
					drawAsImage = true;
					image = midpimage[frameIn];
					// Uses a pre-flipped copy made by finalise when one exists, then drops the
					// flip bits so drawRegion does not flip again. Example: XFLIP on frame 2 of an
					// image with 4 elements and X copies from slot 4 draws midpimage[6].
					int flippedFrame = getEffectiveElementsStartForFlipState(hint)+frameIn;
					if (flippedFrame != frameIn && flippedFrame < midpimage.length && midpimage[flippedFrame] != null) {
						image = midpimage[flippedFrame];
						hint &= ~XYFLIP;
					}
					pixelBuffer = null;
				}
				else {
					setDrawDebug(330);
					pixelBuffer = pixelData != null ? pixelData[frameIn] : null;
					drawAsImage = false;
					image = null;
					// 32-bit frames are drawn here; for such images pixelData is null, so the
					// pixelBuffer step below has nothing to draw.
					if (pixelData_int != null && pixelData_int[frameIn] != null) {
						int realElementWidth = getRealElementWidth(frameIn);
						drawPixels(graphics, pixelData_int[frameIn], true, 0, realElementWidth, x, y, realElementWidth,
								getRealElementHeight(frameIn), hint);
					}
				}
				if (drawAsImage) {
					setDrawDebug(350);
					if (image != null) {
						// Maps the four flip bits to a MIDP transform; ROTATE90 alone gives index
						// 8 and TRANS_ROT90.
						int transform = midp2_transform_table[(hint & FLIPROTBITMASK)>>FLIPFLAGSBITSHIFT];
						setDrawDebug(371);
						if (image == null) {
							setDrawDebug(372);
						}
						graphics.drawRegion(image, 0, 0, getRealElementWidth(frameIn), getRealElementHeight(frameIn), transform, x, y,
								Graphics.TOP|Graphics.LEFT);
					}
				}
				else if (pixelBuffer != null) {
					int realElementWidth = getRealElementWidth(frameIn);
					drawPixels(graphics, pixelBuffer, true, 0, realElementWidth, x, y, realElementWidth,
							getRealElementHeight(frameIn), hint);
				}
			}
		}
	}
	
	void draw(Graphics graphics, int[] pixelsIn, int x, int y) {}
	
	/**
	 * Draws ARGB pixels one filled rectangle each, skipping pixels whose alpha byte is 0; flips
	 * mirror positions inside the widthIn by heightIn box, ROTATE90 swaps the x and y offsets, and
	 * ROTATE180 toggles both flips.
	 */
	public void drawPixels(Graphics graphics, int[] pixelsIn, boolean processAlpha, int offsetIn, int scanlengthIn, int x, int y, int widthIn, int heightIn,
			int hint) {
		boolean xflip = (hint & XFLIP) > 0;
		boolean yflip = (hint & YFLIP) > 0;
		boolean rotate = (hint & ROTATE90) > 0;
		boolean anyTransform = rotate | xflip | yflip | ((hint & ROTATE180) > 0);
		if ((hint & ROTATE180) > 0) {
			yflip = !yflip;
			xflip = !xflip;
		}
		if (anyTransform) {
			for (int row = 0; row < heightIn; row++) {
				int source = offsetIn;
				for (int col = 0; col < widthIn; col++) {
					if (pixelsIn[source]>>24 != 0) {
						int drawX = xflip ? widthIn-1-col : col;
						int drawY = yflip ? heightIn-1-row : row;
						graphics.setColor(pixelsIn[source]>>16 & 0xff, pixelsIn[source]>>8 & 0xff, pixelsIn[source] & 0xff);
						if (rotate) {
							graphics.fillRect(drawY+x, drawX+y, 1, 1);
						}
						else {
							graphics.fillRect(drawX+x, drawY+y, 1, 1);
						}
					}
					source++;
				}
				offsetIn += scanlengthIn;
			}
		}
		else {
			for (int drawY = y; drawY < heightIn+y; drawY++) {
				int source = offsetIn;
				for (int drawX = x; drawX < widthIn+x; drawX++) {
					if (pixelsIn[source]>>24 != 0) {
						graphics.setColor(pixelsIn[source]>>16 & 0xff, pixelsIn[source]>>8 & 0xff, pixelsIn[source] & 0xff);
						graphics.fillRect(drawX, drawY, 1, 1);
					}
					source++;
				}
				offsetIn += scanlengthIn;
			}
		}
	}
	
	/**
	 * Same for 16-bit ARGB: a pixel with any alpha bit set is drawn, each 4-bit channel c shown as
	 * c*16+8, so 0xF shows as 248.
	 */
	public void drawPixels(Graphics graphics, short[] pixelsIn, boolean processAlpha, int offsetIn, int scanlengthIn, int x, int y, int widthIn, int heightIn,
			int hint) {
		boolean xflip = (hint & XFLIP) > 0;
		boolean yflip = (hint & YFLIP) > 0;
		boolean rotate = (hint & ROTATE90) > 0;
		boolean anyTransform = rotate | xflip | yflip | ((hint & ROTATE180) > 0);
		if ((hint & ROTATE180) > 0) {
			yflip = !yflip;
			xflip = !xflip;
		}
		if (anyTransform) {
			for (int row = 0; row < heightIn; row++) {
				int source = offsetIn;
				for (int col = 0; col < widthIn; col++) {
					if (pixelsIn[source]>>12 != 0) {
						int drawX = xflip ? widthIn-1-col : col;
						int drawY = yflip ? heightIn-1-row : row;
						graphics.setColor(((pixelsIn[source]>>8 & 0xf)<<4)+8, ((pixelsIn[source]>>4 & 0xf)<<4)+8,
								((pixelsIn[source] & 0xf)<<4)+8);
						if (rotate) {
							graphics.fillRect(drawY+x, drawX+y, 1, 1);
						}
						else {
							graphics.fillRect(drawX+x, drawY+y, 1, 1);
						}
					}
					source++;
				}
				offsetIn += scanlengthIn;
			}
		}
		else {
			for (int drawY = y; drawY < heightIn+y; drawY++) {
				int source = offsetIn;
				for (int drawX = x; drawX < widthIn+x; drawX++) {
					if (pixelsIn[source]>>12 != 0) {
						graphics.setColor(((pixelsIn[source]>>8 & 0xf)<<4)+8, ((pixelsIn[source]>>4 & 0xf)<<4)+8,
								((pixelsIn[source] & 0xf)<<4)+8);
						graphics.fillRect(drawX, drawY, 1, 1);
					}
					source++;
				}
				offsetIn += scanlengthIn;
			}
		}
	}
	
	void drawimage(Graphics graphics, int x, int y, int hint) {
		draw(graphics,x,y,hint);
	}
	
	void drawimage(Graphics graphics, int x, int y, int frameIn, int hint) {
		draw(graphics,x,y,frameIn,hint);
	}
	
	/**
	 * End of this asset in the file: the next asset's start, or the file size for the last asset.
	 */
	int endOfThisImagePointer() {
		return originalResourceNumber >= BoxALApplication.numberOfAssets-1 ? BoxALApplication.sizeOfAssetFile
				: BoxALApplication.pointerToAssetInFile[originalResourceNumber+1];
	}
	
	/**
	 * Marks the image finalised. For static images it sets the modifiable bit on non-empty pixels;
	 * for plain MIDP images it then lays out flipped copies after the originals and turns each
	 * frame into an Image, freeing the pixel arrays. Real-time-depack images are only marked.
	 */
	void finalise() {
		homage_bools[BOXIMAGE_BOOLS_FINALISED] = true;
		if (!homage_bools[BOXIMAGE_BOOLS_RTD]) {
			short elementCount = homage_info[BOXIMAGE_INFO_NUMBER_OF_ELEMENTS];
			// mark every non empty pixel as visible
			for (int frame = 0; frame < elementCount; frame++) {
				try {
					// An exception on one frame is caught so the remaining frames are still
					// marked.
					if (pixelData_int != null && pixelData_int[frame] != null) {
						for (int pixel = 0; pixel < pixelData_int[frame].length; pixel++) {
							if (pixelData_int[frame][pixel] != 0) {
								pixelData_int[frame][pixel] |= 0x1000000;
							}
						}
					}
					if (pixelData != null && pixelData[frame] != null) {
						for (int pixel = 0; pixel < pixelData[frame].length; pixel++) {
							if (pixelData[frame][pixel] != 0) {
								pixelData[frame][pixel] |= 0x1000;
							}
						}
					}
				} catch (Exception e) {}
			}
			short appliedFlags = homage_info[BOXIMAGE_INFO_FLAGS_APPLIED];
			if (homage_bools[BOXIMAGE_BOOLS_PLAIN_MIDPI]) {
				short totalFrames;
				// Flipped copies follow the originals in blocks of elementCount, X then Y then XY,
				// each block present when requested by the creation flags or marked -1 by
				// setFlipable. Example: 4 elements with X and XY requested give X copies at 4-7,
				// XY copies at 8-11, 12 frames in all.
				if ((appliedFlags & XFLIPABLE) <= 0 && homage_info[BOXIMAGE_INFO_START_OF_XFLIPABLE_FRAMES] != -1) {
					totalFrames = elementCount;
				}
				else {
					homage_info[BOXIMAGE_INFO_START_OF_XFLIPABLE_FRAMES] = elementCount;
					totalFrames = (short)(elementCount+elementCount);
				}
				if ((appliedFlags & YFLIPABLE) > 0 || homage_info[BOXIMAGE_INFO_START_OF_YFLIPABLE_FRAMES] == -1) {
					homage_info[BOXIMAGE_INFO_START_OF_YFLIPABLE_FRAMES] = totalFrames;
					totalFrames += elementCount;
				}
				if ((appliedFlags & XYFLIPABLE) > 0 || homage_info[BOXIMAGE_INFO_START_OF_XYFLIPABLE_FRAMES] == -1) {
					homage_info[BOXIMAGE_INFO_START_OF_XYFLIPABLE_FRAMES] = totalFrames;
					totalFrames += elementCount;
				}
				if (pixelData_int != null) {
					int[][] extended = new int[totalFrames][];
					for (int frame = 0; frame < elementCount; frame++) {
						extended[frame] = pixelData_int[frame];
					}
					pixelData_int = extended;
				}
				else {
					short[][] extended = new short[totalFrames][];
					for (int frame = 0; frame < elementCount; frame++) {
						extended[frame] = pixelData[frame];
					}
					pixelData = extended;
				}
				// Each original gets the copies requested at creation; setFlipable entries are
				// then applied and removed from the stack.
				for (int frame = 0; frame < elementCount; frame++) {
					processElementFlipables(frame, appliedFlags);
				}
				if (modification_stack != null) {
					for (int stackIndex = 0; stackIndex < modification_stack.length; stackIndex++) {
						if (modification_stack[stackIndex] != null && modification_stack[stackIndex][0] == MOD_ELEMENT_FLIPABLE) {
							processElementFlipables(modification_stack[stackIndex][1], modification_stack[stackIndex][2]);
							modification_stack[stackIndex] = null;
						}
					}
				}
			}
			if (homage_bools[BOXIMAGE_BOOLS_PLAIN_MIDPI]) {
				int numberOfElements = getElementCount();
				int length;
				if (pixelData_int != null) {
					length = pixelData_int.length;
				}
				else {
					length = pixelData.length;
				}
				midpimage = new Image[length];
				for (int frame = 0; frame < length; frame++) {
					// A copy has its original's size, found by frame modulo the element count.
					int sourceFrame = frame % numberOfElements;
					int realElementHeight = getRealElementHeight(sourceFrame);
					int realElementWidth = getRealElementWidth(sourceFrame);
					Image image;
					if (realElementWidth > 0 && realElementHeight > 0) {
						if (pixelData_int != null && pixelData_int[frame] != null) {
							// 32-bit frames go straight to Image.createRGBImage with alpha; 16-bit
							// frames go through the PNG builder.
							image = Image.createRGBImage(pixelData_int[frame], realElementWidth, realElementHeight, true);
							pixelData_int[frame] = null;
						}
						else {
							image = null;
							if (pixelData != null && pixelData[frame] != null) {
								image = createRGBImage(pixelData[frame], realElementWidth, realElementHeight);
								pixelData[frame] = null;
							}
						}
						BoxALApplication.gc();
					}
					else {
						image = null;
					}
					midpimage[frame] = image;
				}
				pixelData = null;
				pixelData_int = null;
				BoxALApplication.gc();
			}
		}
	}
	
	void freeRotate(int angleIn, int centreXIn, int centreYIn) {
		freeRotate(angleIn,centreXIn,centreYIn,ELEMENT_FLAG_ALL);
	}
	
	/**
	 * Rotates by angleIn in degrees<<10, first normalised into 0 up to 368640 (360<<10).
	 * Real-time-depack images record the angle, shifted right by 4, for each draw; others rotate
	 * their 16-bit pixelData now, one element or all.
	 */
	void freeRotate(int angleIn, int centreXIn, int centreYIn, int elementIn) {
		int frame = 0;
		for (; angleIn < 0; angleIn += 368640) {}
		for (; angleIn >= 368640; angleIn -= 368640) {}
		if (homage_bools[BOXIMAGE_BOOLS_RTD]) {
			modification_stack_addElement(new short[]{MOD_STACK_FREE_ROTATE, (short)elementIn, (short)(angleIn>>4), (short)centreXIn, (short)centreYIn});
		}
		else {
			if (elementIn == ELEMENT_FLAG_ALL) {
				elementIn = getElementCount()-1;
			}
			else {
				frame = elementIn;
			}
			for (; frame <= elementIn; frame++) {
				pixelData[frame] = freeRotate_do(angleIn, centreXIn, centreYIn, frame, pixelData[frame]);
			}
		}
	}
	
	/**
	 * Builds a rotated copy by inverse mapping: for each destination pixel relative to the centre
	 * it finds radius and angle, turns the angle, converts back with sin and cos (treated as
	 * 10-bit fixed point, like radius), and takes the bilinear mix of the source there.
	 * Destination pixels whose source falls outside stay 0.
	 */
	short[] freeRotate_do(int angleIn, int centreXIn, int centreYIn, int frameIn, short[] pixelsIn) {
		int realElementHeight = getRealElementHeight(frameIn);
		int realElementWidth = getRealElementWidth(frameIn);
		short[] rotated = new short[realElementHeight*realElementWidth];
		for (int dx = 0-centreXIn; dx < realElementWidth-centreXIn; dx++) {
			for (int dy = 0-centreYIn; dy < realElementHeight-centreYIn; dy++) {
				int fractionX = 0;
				int fractionY = 0;
				int sourceX;
				int sourceY;
				if (dx == 0 && dy == 0) {
					sourceY = dy;
					sourceX = dx;
				}
				else {
					int absX = dx;
					boolean overQuarter = false;
					boolean mirrored = false;
					int radius = sqrt(dx*dx+dy*dy);
					int absY;
					boolean negativeY;
					if (dy < 0) {
						mirrored = true;
						absY = 0-dy;
						negativeY = true;
					}
					else {
						negativeY = false;
						absY = dy;
					}
					boolean negativeX;
					if (dx < 0) {
						mirrored = !mirrored;
						absX = 0-dx;
						negativeX = true;
					}
					else {
						negativeX = false;
					}
					int angle;
					if (dy != 0) {
						// The angle is measured from the y axis using |dx|/|dy| scaled by 1024; a
						// pixel on the x axis is at 90 degrees, 92160.
						angle = approximateArctan((absX<<10)/absY);
					}
					else {
						angle = 92160;
					}
					int rotatedAngle;
					// When exactly one of dx and dy is negative the quadrant is mirrored, so the
					// turn is applied in the opposite sense.
					if (mirrored) {
						rotatedAngle = angle-angleIn;
					}
					else {
						rotatedAngle = angle+angleIn;
					}
					// Angles past 90 degrees are brought back into the first quadrant and the
					// coordinates are swapped afterwards.
					if (rotatedAngle > 92160) {
						rotatedAngle -= 92160;
						overQuarter = true;
					}
					int complement = 92160-rotatedAngle;
					int rotatedX = cos(complement)*radius>>10;
					int rotatedY = sin(complement)*radius>>10;
					int outY;
					if (overQuarter) {
						if (!mirrored) {
							outY = 0-rotatedX;
							rotatedX = rotatedY;
						}
						else {
							outY = rotatedX;
							rotatedX = 0-rotatedY;
						}
					}
					else {
						outY = rotatedY;
					}
					if (negativeY) {
						outY = 0-outY;
					}
					if (negativeX) {
						rotatedX = 0-rotatedX;
					}
					// The low 10 bits become the interpolation fractions and the rest the
					// whole-pixel source offsets.
					fractionX = rotatedX & 0x3ff;
					fractionY = outY & 0x3ff;
					sourceX = rotatedX>>10;
					sourceY = outY>>10;
				}
				int pixelX = sourceX+centreXIn;
				int pixelY = sourceY+centreYIn;
				if (pixelX >= 0 && pixelY >= 0 && pixelX < realElementWidth && pixelY < realElementHeight) {
					rotated[(dy+centreYIn)*realElementWidth+dx+centreXIn] = interpolate(pixelX, pixelY, fractionX, fractionY, realElementWidth,
							realElementHeight, pixelsIn);
				}
			}
		}
		return rotated;
	}
	
	/**
	 * Returns where the flipped copies for the hint's flip bits start, or 0 with no flip; YFLIP
	 * reads homage_info[9].
	 */
	int getEffectiveElementsStartForFlipState(int hint) {
		return (hint & XYFLIP) != 0 ? (int)homage_info[((hint & XYFLIP)>>FLIPFLAGSBITSHIFT)+7] : 0;
	}
	
	int getElementCount() {
		return homage_info[BOXIMAGE_INFO_NUMBER_OF_ELEMENTS];
	}
	
	int getElementHeight() {
		return getElementHeight(0);
	}
	
	/**
	 * With a grid size the height is the grid cell's, stored after the per-element pairs;
	 * otherwise the element's own height.
	 */
	int getElementHeight(int frameIn) {
		return homage_bools[BOXIMAGE_BOOLS_HAS_GRID_FRAME_SIZE] ? (int)element_xy_sizes[(homage_info[BOXIMAGE_INFO_NUMBER_OF_ELEMENTS]<<1)+1] : getRealElementHeight(frameIn);
	}
	
	int getElementWidth() {
		return getElementWidth(0);
	}
	
	int getElementWidth(int frameIn) {
		return homage_bools[BOXIMAGE_BOOLS_HAS_GRID_FRAME_SIZE] ? (int)element_xy_sizes[homage_info[BOXIMAGE_INFO_NUMBER_OF_ELEMENTS]<<1] : getRealElementWidth(frameIn);
	}
	
	int getHeight() {
		return getElementHeight();
	}
	
	int getMaxElementHeight() {
		int max = 0;
		int elementCount = getElementCount();
		for (int frame = 0; frame < elementCount; frame++) {
			if (max < getRealElementHeight(frame)) {
				max = getRealElementHeight(frame);
			}
		}
		return max;
	}
	
	int getMaxElementWidth() {
		int max = 0;
		int elementCount = getElementCount();
		for (int frame = 0; frame < elementCount; frame++) {
			if (max < getRealElementWidth(frame)) {
				max = getRealElementWidth(frame);
			}
		}
		return max;
	}
	
	/**
	 * Returns the low 12 bits of a 16-bit pixel, its colour without alpha.
	 */
	public int getPixelData(int frameIn, int pixelIn) {
		return pixelData[frameIn][pixelIn] & 0xfff;
	}
	
	/**
	 * Uniform images share one size pair at 0 and 1; others keep a pair per element at frameIn*2.
	 */
	int getRealElementHeight(int frameIn) {
		return homage_bools[BOXIMAGE_BOOLS_UNIFORM_TYPE] ? (int)element_xy_sizes[1] : (int)element_xy_sizes[(frameIn<<1)+1];
	}
	
	int getRealElementWidth(int frameIn) {
		return homage_bools[BOXIMAGE_BOOLS_UNIFORM_TYPE] ? (int)element_xy_sizes[0] : (int)element_xy_sizes[frameIn<<1];
	}
	
	int getWidth() {
		return getElementWidth();
	}
	
	/**
	 * Chooses parameters for the static get_palette: this image's colour change when asked for and
	 * present, otherwise identity values of 256; the modified and unmodified palettes keep
	 * separate hint slots.
	 */
	short[] get_palette(boolean useColourModsIn) {
		int flags = 0;
		int clrA = 256;
		newPalCacheHint = -1;
		short hint = homage_info[BOXIMAGE_INFO_PAL_CACHE_HINT_NOMOD];
		int clrR;
		int clrG;
		int clrB;
		if (useColourModsIn) {
			hint = homage_info[BOXIMAGE_INFO_PAL_CACHE_HINT];
			if (colour_mod_info != null) {
				clrR = colour_mod_info[COLOUR_INFO_RED_TRANSFORM];
				clrG = colour_mod_info[COLOUR_INFO_GREEN_TRANSFORM];
				clrB = colour_mod_info[COLOUR_INFO_BLUE_TRANSFORM];
				clrA = colour_mod_info[COLOUR_INFO_ALPHA_TRANSFORM];
				hint = homage_info[BOXIMAGE_INFO_PAL_CACHE_HINT];
				flags = homage_info[BOXIMAGE_INFO_FLAGS_APPLIED] & BOXIMAGE_FLAGS_MASK_COLOUR_XFORMS;
			}
			else {
				clrB = 256;
				clrG = 256;
				clrR = 256;
			}
		}
		else {
			clrB = 256;
			clrG = 256;
			clrR = 256;
		}
		return get_palette(BoxALApplication.paletteOrTypeForThisAsset[originalResourceNumber], clrR, clrG, clrB, clrA, hint, flags);
	}
	
	void greyScale(int levelIn) {
		greyScaleWithAlpha(levelIn, 256);
	}
	
	/**
	 * Builds a packed mix with the same weight from each input into each output: level =
	 * levelIn*32/290, clamped at 255, times 65793 (0x010101) puts it in each byte. Example:
	 * levelIn 100 gives 11, so each channel becomes about 11/32 of r+g+b, close to their mean.
	 */
	void greyScaleWithAlpha(int levelIn, int alphaIn) {
		int level = (levelIn<<5)/290;
		// same weight for all three channels
		int mix = 65793*(level <= 255 ? level : 255);
		modColours(mix, mix, mix, alphaIn, BOXIMAGE_FLAGS_MASK_COLOUR_XFORMS);
	}
	
	/**
	 * Reads one image asset: the header word, an optional local table, frame count, anchors, sizes
	 * and frame offsets; then either keeps packed data for real-time depacking or decodes every
	 * frame into pixelData or pixelData_int through the palettes and the mask.
	 */
	void loadImageData() {
		int assetPointer = BoxALApplication.pointerToAssetInFile[originalResourceNumber];
		BoxALApplication.disopen(BoxALApplication.pointerToAssetInFile[originalResourceNumber]);
		int header = BoxALApplication.disread_ushort();
		// Header bits: 0-3 bits per pixel (0 meaning 32), 0x10 single anchor, 0x20 anchor per
		// frame, 0x40 12-bit anchors, 0x80 mask, 0x300 compression type, 0x400 per-frame sizes and
		// 0x800 grid cell size.
		int bitsPerPixel = header & 0xf;
		if (bitsPerPixel == 0) {
			bitsPerPixel = 32;
		}
		boolean variableSize = (header & 0x400) > 0;
		boolean hasMask = (header & 0x80) > 0;
		boolean anchorPerFrame = (header & 0x20) > 0;
		boolean singleAnchor = (header & 0x10) > 0;
		boolean anchors12Bit = (header & 0x40) > 0;
		int compressionType = (header & 0x300)>>8;
		boolean gridFrameSize = (header & 0x800) > 0;
		homage_info[BOXIMAGE_INFO_COMPRESSION_TYPE] = (short)compressionType;
		homage_bools[BOXIMAGE_BOOLS_UNIFORM_TYPE] = !variableSize;
		homage_bools[BOXIMAGE_BOOLS_HAS_MASK] = hasMask;
		homage_bools[BOXIMAGE_BOOLS_HAS_ANCHOR_PER_FRAME] = anchorPerFrame;
		homage_bools[BOXIMAGE_BOOLS_HAS_SINGLE_ANCHOR] = singleAnchor;
		homage_bools[BOXIMAGE_BOOLS_ANCHORS_12BIT] = anchors12Bit;
		homage_bools[BOXIMAGE_BOOLS_HAS_GRID_FRAME_SIZE] = gridFrameSize;
		int rleFlags = 0;
		// Below 8 bits per pixel the pixels are 4-bit values into a local table of global palette
		// indexes, read after a size byte; an existing table for this resource is reused and
		// marked as not new.
		if (bitsPerPixel < 8) {
			homage_bools[BOXIMAGE_BOOLS_HAS_LOCAL_PAL] = true;
			rleFlags = RLE_4BIT;
			int localPalleteSize = BoxALApplication.disread();
			if (localPalleteBuffer[originalResourceNumber] == null) {
				localPalleteBuffer[originalResourceNumber] = new byte[localPalleteSize];
				localPalleteBufferIsNew[originalResourceNumber] = true;
			}
			else {
				localPalleteBufferIsNew[originalResourceNumber] = false;
			}
			BoxALApplication.disread(localPalleteBuffer[originalResourceNumber]);
		}
		int frames = BoxALApplication.disread_ushort();
		homage_info[BOXIMAGE_INFO_NUMBER_OF_ELEMENTS] = (short)frames;
		int anchorCount = 0;
		if (anchorPerFrame) {
			anchorCount = frames;
		}
		if (singleAnchor) {
			anchorCount = 1;
		}
		if (anchorCount > 0) {
			// Example: 5 anchors take 15 bytes when 12-bit and 10 otherwise.
			int anchorBytes = anchors12Bit ? anchorCount*3 : anchorCount<<1;
			anchorData[originalResourceNumber] = new byte[anchorBytes];
			BoxALApplication.disread(anchorData[originalResourceNumber]);
		}
		adrOfSourceFrameData[originalResourceNumber] = new int[frames];
		byte[] source;
		int sourceOffset;
		if (!variableSize) {
			homage_bools[BOXIMAGE_BOOLS_UNIFORM_TYPE] = true;
			this.element_xy_sizes = new short[2];
			// Three bytes give low width, low height, then width's high nibble in the low half and
			// height's in the high half; 0x40, 0x20, 0x10 give 64 by 288.
			short[] sizeBytes = new short[3];
			BoxALApplication.disread_unsigned_bytes(sizeBytes);
			this.element_xy_sizes[0] = (short)(sizeBytes[0]+((sizeBytes[2]&0xf)<<8));
			this.element_xy_sizes[1] = (short)(((sizeBytes[2]&0xf0)<<4)+sizeBytes[1]);
			encodedDataForThisImageBuffer[originalResourceNumber] = null;
			byte[] fileBuffer = BoxALApplication.fileBuffer;
			int fileInputPointer = BoxALApplication.fileInputPointer;
			// Without the file cache the rest of the asset is first read into a private buffer.
			if (!BoxALApplication.fileCacheOn && !BoxALMidlet.bInfFileCacheAlwaysOn) {
				fileBuffer = new byte[endOfThisImagePointer()-BoxALApplication.fileInputPointer];
				BoxALApplication.disread(fileBuffer);
				fileInputPointer = 0;
			}
			// 32-bit frames take 4 bytes per pixel, one per channel plane.
			int frameBytes = this.element_xy_sizes[0]*this.element_xy_sizes[1];
			if (bitsPerPixel == 32) {
				frameBytes <<= 2;
			}
			int totalBytes = frameBytes*frames;
			byte[] unpacked = new byte[totalBytes+1];
			// All frames are unpacked at once and each is then repacked on its own, so a frame can
			// later be depacked alone; the packed scratch buffer is 1.5 times the frame bytes plus
			// 8.
			int maskPointer = unCompressData(fileBuffer, totalBytes, unpacked, fileInputPointer, 0, null, null, rleFlags,
					homage_info[BOXIMAGE_INFO_COMPRESSION_TYPE]);
			// repack every frame separately so each can be depacked on its own
			byte[] packed = new byte[(frameBytes>>1)*3+8];
			int packedPointer = 0;
			for (int frame = 0; frame < frames; frame++) {
				int packedLength = compressDataRLE(unpacked, packed, frameBytes*frame, 0, frameBytes, rleFlags, 1);
				adrOfSourceFrameData[originalResourceNumber][frame] = packedPointer;
				packedPointer += packedLength;
				addToEncodedDataBuffer(originalResourceNumber, packed, packedLength);
				// Each frame's mask runs, up to and including the -1 (0xFF) terminator, are copied
				// right after its packed pixels, where draw reads them.
				if (homage_bools[BOXIMAGE_BOOLS_HAS_MASK]) {
					int maskLength = 0;
					do {
						maskLength++;
					} while (fileBuffer[maskLength+maskPointer] != -1);
					maskLength++;
					addToEncodedDataBuffer(originalResourceNumber, fileBuffer, maskPointer, maskLength);
					maskPointer = maskLength+maskPointer;
				}
			}
			source = encodedDataForThisImageBuffer[originalResourceNumber];
			// From here on the data is this image's own RLE copy.
			homage_info[BOXIMAGE_INFO_COMPRESSION_TYPE] = COMPRESSION_TYPE_RLE;
			homage_bools[BOXIMAGE_BOOLS_USING_FILE_BUFFER] = true;
			sourceOffset = 0;
		}
		else {
			// An optional grid cell size comes first (three bytes as for uniform sizes), then six
			// bytes per frame: low width, low height, their high nibbles, and a 3-byte
			// little-endian offset added to the previous frame's address. Example: offset bytes
			// 0x10, 0x02, 0x00 add 528.
			int gridWidth = 0;
			int gridHeight = 0;
			if (gridFrameSize) {
				int lowWidth = BoxALApplication.disread();
				int lowHeight = BoxALApplication.disread();
				int highBits = BoxALApplication.disread();
				gridWidth = ((highBits&0xf)<<8)+lowWidth;
				gridHeight = ((highBits&0xf0)<<4)+lowHeight;
				// The grid pair goes after the per-frame pairs, where getElementWidth and
				// getElementHeight read it.
				this.element_xy_sizes = new short[(frames<<1)+2];
			}
			else {
				this.element_xy_sizes = new short[frames<<1];
			}
			homage_bools[BOXIMAGE_BOOLS_UNIFORM_TYPE] = false;
			short[] frameHeader = new short[6];
			int sizePointer = 0;
			int frameAddress = 0;
			for (int frame = 0; frame < frames; frame++) {
				BoxALApplication.disread_unsigned_bytes(frameHeader);
				this.element_xy_sizes[sizePointer++] = (short)(frameHeader[0]+((frameHeader[2]&0xf)<<8));
				this.element_xy_sizes[sizePointer++] = (short)(frameHeader[1]+((frameHeader[2]&0xf0)<<4));
				frameAddress += frameHeader[3]+(frameHeader[4]<<8)+(frameHeader[5]<<16);
				adrOfSourceFrameData[originalResourceNumber][frame] = frameAddress;
			}
			if (gridFrameSize) {
				this.element_xy_sizes[sizePointer++] = (short)gridWidth;
				this.element_xy_sizes[sizePointer++] = (short)gridHeight;
			}
			// Pixel data starts at the current read position; its offset from the asset start lets
			// later reads index into the file buffer.
			offsetTopixelData[originalResourceNumber] = (short)(BoxALApplication.fileInputPointer-assetPointer);
			// Without the file cache the pixel data is read into a private array; real-time-depack
			// images keep it, and uncompressed data is repacked with RLE so draw can depack it.
			if (!BoxALMidlet.bInfFileCacheAlwaysOn && !BoxALApplication.fileCacheOn || homage_bools[BOXIMAGE_BOOLS_USING_FILE_BUFFER]) {
				encodedDataForThisImageBuffer[originalResourceNumber] = null;
				source = new byte[endOfThisImagePointer()-BoxALApplication.fileInputPointer];
				BoxALApplication.disread(source);
				if (homage_bools[BOXIMAGE_BOOLS_RTD]) {
					encodedDataForThisImageBuffer[originalResourceNumber] = source;
					if (homage_info[BOXIMAGE_INFO_COMPRESSION_TYPE] == COMPRESSION_TYPE_NONE) {
						// uncompressed data is rle packed for realtime depacking
						encodedDataForThisImageBuffer[originalResourceNumber] = null;
						int packedPointer = 0;
						for (int frame = 0; frame < frames; frame++) {
							int frameBytes = this.element_xy_sizes[frame<<1]*this.element_xy_sizes[(frame<<1)+1];
							if (bitsPerPixel == 32) {
								frameBytes <<= 2;
							}
							if (frameBytes != 0) {
								byte[] unpacked = new byte[frameBytes+1];
								int maskPointer = unCompressData(source, frameBytes, unpacked,
										adrOfSourceFrameData[originalResourceNumber][frame], 0, null, null, rleFlags,
										homage_info[BOXIMAGE_INFO_COMPRESSION_TYPE]);
								byte[] packed = new byte[(frameBytes>>1)*3+8];
								int packedLength = compressDataRLE(unpacked, packed, 0, 0, frameBytes, rleFlags, 1);
								adrOfSourceFrameData[originalResourceNumber][frame] = packedPointer;
								packedPointer += packedLength;
								addToEncodedDataBuffer(originalResourceNumber, packed, packedLength);
								if (homage_bools[BOXIMAGE_BOOLS_HAS_MASK]) {
									int maskLength = 0;
									do {
										maskLength++;
									} while (source[maskLength+maskPointer] != -1);
									maskLength++;
									addToEncodedDataBuffer(originalResourceNumber, source, maskPointer, maskLength);
									int nextMaskPointer = maskLength+maskPointer;
								}
							}
						}
						source = encodedDataForThisImageBuffer[originalResourceNumber];
						homage_info[BOXIMAGE_INFO_COMPRESSION_TYPE] = COMPRESSION_TYPE_RLE;
					}
				}
				sourceOffset = 0;
			}
			else {
				// With the file cache, frames are read in place from BoxALApplication.fileBuffer.
				sourceOffset = offsetTopixelData[originalResourceNumber]+assetPointer;
				source = BoxALApplication.fileBuffer;
			}
		}
		BoxALApplication.disclose();
		// Static images are decoded now; real-time-depack images keep only packed data.
		if (!homage_bools[BOXIMAGE_BOOLS_RTD]) {
			short[] palette;
			if (bitsPerPixel == 32) {
				intperpix = true;
				pixelData_int = new int[frames][];
				palette = null;
			}
			else {
				pixelData = new short[frames][];
				palette = get_palette(false);
			}
			if (newPalCacheHint >= 0) {
				homage_info[BOXIMAGE_INFO_PAL_CACHE_HINT] = (short)newPalCacheHint;
			}
			for (int frame = 0; frame < frames; frame++) {
				int realElementWidth = getRealElementWidth(frame);
				int realElementHeight = getRealElementHeight(frame);
				int pixels = realElementWidth*realElementHeight;
				int readPointer = sourceOffset+adrOfSourceFrameData[originalResourceNumber][frame];
				if (pixels > 0) {
					if (bitsPerPixel == 32) {
						// channels are stored as planes: alpha, red, green, blue
						byte[] channels = new byte[pixels<<2];
						readPointer = unCompressData(source, pixels<<2, channels, readPointer, 0, null, null, rleFlags,
								homage_info[BOXIMAGE_INFO_COMPRESSION_TYPE]);
						pixelData_int[frame] = new int[pixels];
						// Plane starts are alpha at 0, red at pixels, green at 2*pixels and blue
						// at 3*pixels, so 100 pixels put blue at 300.
						int bluePointer = pixels+pixels+pixels;
						int redPointer = pixels;
						int alphaPointer = 0;
						int greenPointer = pixels<<1;
						for (int pixel = 0; pixel < pixels; pixel++) {
							pixelData_int[frame][pixel] = channels[bluePointer++] & 0xff
									| (channels[greenPointer++] & 0xff)<<8
									| (channels[redPointer++] & 0xff)<<16
									| (channels[alphaPointer++] & 0xff)<<24;
						}
					}
					else {
						pixelData[frame] = new short[pixels];
						// The returned read position is where this frame's mask runs start.
						readPointer = unCompressData(source, pixels, null, readPointer, 0, pixelData[frame], null, rleFlags,
								homage_info[BOXIMAGE_INFO_COMPRESSION_TYPE]);
					}
				}
				int pixelPointer = 0;
				if (homage_bools[BOXIMAGE_BOOLS_HAS_LOCAL_PAL]) {
					for (int row = 0; row < realElementHeight; row++) {
						for (int col = 0; col < realElementWidth; col++) {
							pixelData[frame][pixelPointer] = BoxALApplication.makeUnsignedByte(localPalleteBuffer[originalResourceNumber][pixelData[frame][pixelPointer]]);
							pixelPointer++;
						}
					}
				}
				int maskRunLeft = 0;
				pixelPointer = 0;
				boolean maskOn = true;
				for (int row = 0; row < realElementHeight; row++) {
					for (int col = 0; col < realElementWidth; col++) {
						if (bitsPerPixel != 32) {
							short colourIndex = pixelData[frame][pixelPointer];
							pixelData[frame][pixelPointer] = palette[colourIndex];
						}
						if (homage_bools[BOXIMAGE_BOOLS_HAS_MASK] && maskRunLeft != 255) {
							// the mask follows the pixel data as run lengths that toggle the mask
							do {
								if (maskRunLeft < 1) {
									maskOn = !maskOn;
									maskRunLeft = BoxALApplication.makeUnsignedByte(source[readPointer]);
									readPointer++;
								}
							} while (maskRunLeft < 1);
							maskRunLeft--;
							// Masked pixels lose their lowest alpha bit, so the load-time colour
							// change that createBoxImage applies skips them.
							if (maskOn) {
								if (bitsPerPixel != 32) {
									pixelData[frame][pixelPointer] &= 0xefff;
								}
								else if (intperpix) {
									pixelData_int[frame][pixelPointer] &= 0xfeffffff;
								}
								else {
									pixelData[frame][pixelPointer] &= ~0x1000;
								}
							}
						}
						pixelPointer++;
					}
				}
			}
		}
	}
	
	/**
	 * Returns a new array with each row reversed, so a row 1 2 3 becomes 3 2 1.
	 */
	int[] makeXFlippedFrame(int[] frameIn, int widthIn, int heightIn) {
		int[] flipped = new int[widthIn*heightIn];
		int rowStart = 0;
		for (int row = 0; row < heightIn; row++) {
			int target = rowStart+widthIn-1;
			int source = rowStart;
			for (int col = 0; col < widthIn; col++) {
				flipped[target--] = frameIn[source++];
			}
			rowStart += widthIn;
		}
		return flipped;
	}
	
	short[] makeXFlippedFrame(short[] frameIn, int widthIn, int heightIn) {
		short[] flipped = new short[widthIn*heightIn];
		int rowStart = 0;
		for (int row = 0; row < heightIn; row++) {
			int target = rowStart+widthIn-1;
			int source = rowStart;
			for (int col = 0; col < widthIn; col++) {
				flipped[target--] = frameIn[source++];
			}
			rowStart += widthIn;
		}
		return flipped;
	}
	
	/**
	 * Returns a new array with the row order reversed.
	 */
	int[] makeYFlippedFrame(int[] frameIn, int widthIn, int heightIn) {
		int size = widthIn*heightIn;
		int[] flipped = new int[size];
		int targetRow = size-widthIn;
		int sourceRow = 0;
		for (int row = 0; row < heightIn; row++) {
			for (int col = 0; col < widthIn; col++) {
				flipped[targetRow+col] = frameIn[sourceRow+col];
			}
			targetRow -= widthIn;
			sourceRow += widthIn;
		}
		return flipped;
	}
	
	short[] makeYFlippedFrame(short[] frameIn, int widthIn, int heightIn) {
		int size = widthIn*heightIn;
		short[] flipped = new short[size];
		int targetRow = size-widthIn;
		int sourceRow = 0;
		for (int row = 0; row < heightIn; row++) {
			for (int col = 0; col < widthIn; col++) {
				flipped[targetRow+col] = frameIn[sourceRow+col];
			}
			targetRow -= widthIn;
			sourceRow += widthIn;
		}
		return flipped;
	}
	
	void modColors(int clrRIn, int clrGIn, int clrBIn, int clrAIn) {
		modColours(clrRIn, clrGIn, clrBIn, clrAIn, 0);
	}
	
	void modColors(int clrRIn, int clrGIn, int clrBIn, int clrAIn, int flagsIn) {
		modColours(clrRIn, clrGIn, clrBIn, clrAIn, flagsIn);
	}
	
	void modColours(int clrRIn, int clrGIn, int clrBIn, int clrAIn) {
		modColours(clrRIn, clrGIn, clrBIn, clrAIn, 0);
	}
	
	/**
	 * Real-time-depack images record the change, applied at each depack and reflected in the
	 * depack id; static images change at once. BOXIMAGE_FLAGS_MASK_COLOUR_XFORMS switches the
	 * parameters to packed mixes, and once set in the applied flags it stays set.
	 */
	void modColours(int clrRIn, int clrGIn, int clrBIn, int clrAIn, int flagsIn) {
		if ((homage_info[BOXIMAGE_INFO_FLAGS_APPLIED] & BOXIMAGE_FLAGS_MASK_COLOUR_XFORMS) > 0) {}
		if ((flagsIn & BOXIMAGE_FLAGS_MASK_COLOUR_XFORMS) > 0) {
			homage_info[BOXIMAGE_INFO_FLAGS_APPLIED] |= BOXIMAGE_FLAGS_MASK_COLOUR_XFORMS;
		}
		if (homage_bools[BOXIMAGE_BOOLS_RTD]) {
			colour_mod_info = new int[4];
			colour_mod_info[COLOUR_INFO_RED_TRANSFORM] = clrRIn;
			colour_mod_info[COLOUR_INFO_GREEN_TRANSFORM] = clrGIn;
			colour_mod_info[COLOUR_INFO_BLUE_TRANSFORM] = clrBIn;
			colour_mod_info[COLOUR_INFO_ALPHA_TRANSFORM] = clrAIn;
		}
		else {
			modColours_do(clrRIn, clrGIn, clrBIn, clrAIn);
		}
	}
	
	/**
	 * Only pixels with the lowest alpha bit set change; masked or fully transparent pixels keep
	 * their value, and null frames are skipped.
	 */
	void modColours_do(int clrRIn, int clrGIn, int clrBIn, int clrAIn) {
		int elementCount = getElementCount();
		for (int frame = 0; frame < elementCount; frame++) {
			if (pixelData_int != null && pixelData_int[frame] != null) {
				int length = pixelData_int[frame].length;
				for (int pixel = 0; pixel < length; pixel++) {
					if ((pixelData_int[frame][pixel] & 0x1000000) != 0) {
						pixelData_int[frame][pixel] = transform_colour(pixelData_int[frame][pixel], homage_info[BOXIMAGE_INFO_FLAGS_APPLIED], clrRIn, clrGIn, clrBIn, clrAIn);
					}
				}
			}
			if (pixelData != null && pixelData[frame] != null) {
				int length = pixelData[frame].length;
				for (int pixel = 0; pixel < length; pixel++) {
					if ((pixelData[frame][pixel] & 0x1000) != 0) {
						pixelData[frame][pixel] = transform_colour(pixelData[frame][pixel], homage_info[BOXIMAGE_INFO_FLAGS_APPLIED], clrRIn, clrGIn, clrBIn, clrAIn);
					}
				}
			}
		}
	}
	
	/**
	 * Writes the requested flipped copies of one frame into the slots after the originals given by
	 * the START_OF_*FLIPABLE_FRAMES entries; finalise sets those and enlarges the arrays before
	 * calling this.
	 */
	void processElementFlipables(int frameIn, int flagsIn) {
		int realElementWidth = getRealElementWidth(frameIn);
		int realElementHeight = getRealElementHeight(frameIn);
		if (pixelData_int != null) {
			if ((flagsIn & XFLIPABLE) > 0) {
				pixelData_int[homage_info[BOXIMAGE_INFO_START_OF_XFLIPABLE_FRAMES]+frameIn] = makeXFlippedFrame(pixelData_int[frameIn], realElementWidth,
						realElementHeight);
			}
			if ((flagsIn & YFLIPABLE) > 0) {
				pixelData_int[homage_info[BOXIMAGE_INFO_START_OF_YFLIPABLE_FRAMES]+frameIn] = makeYFlippedFrame(pixelData_int[frameIn], realElementWidth,
						realElementHeight);
			}
			if ((flagsIn & XYFLIPABLE) > 0) {
				int[] xflipped = makeXFlippedFrame(pixelData_int[frameIn], realElementWidth, realElementHeight);
				pixelData_int[homage_info[BOXIMAGE_INFO_START_OF_XYFLIPABLE_FRAMES]+frameIn] = makeYFlippedFrame(xflipped, realElementWidth, realElementHeight);
			}
		}
		else {
			if ((flagsIn & XFLIPABLE) > 0) {
				pixelData[homage_info[BOXIMAGE_INFO_START_OF_XFLIPABLE_FRAMES]+frameIn] = makeXFlippedFrame(pixelData[frameIn], realElementWidth, realElementHeight);
			}
			if ((flagsIn & YFLIPABLE) > 0) {
				pixelData[homage_info[BOXIMAGE_INFO_START_OF_YFLIPABLE_FRAMES]+frameIn] = makeYFlippedFrame(pixelData[frameIn], realElementWidth, realElementHeight);
			}
			if ((flagsIn & XYFLIPABLE) > 0) {
				short[] xflipped = makeXFlippedFrame(pixelData[frameIn], realElementWidth, realElementHeight);
				pixelData[homage_info[BOXIMAGE_INFO_START_OF_XYFLIPABLE_FRAMES]+frameIn] = makeYFlippedFrame(xflipped, realElementWidth, realElementHeight);
			}
		}
	}
	
	void reScale(int scaleXIn, int scaleYIn) {
		reScale(scaleXIn, scaleYIn, ELEMENT_FLAG_ALL);
	}
	
	void reScale(int scaleXIn, int scaleYIn, int elementIn) {}
	
	void reSize(int widthIn, int heightIn) {
		reSize(widthIn, heightIn, ELEMENT_FLAG_ALL);
	}
	
	void reSize(int widthIn, int heightIn, int elementIn) {}
	
	public void recycle() {}
	
	void setDrawDebug(int stageIn) {}
	
	/**
	 * For uniform images this changes the shared size of all elements.
	 */
	void setElementHeight(int frameIn, int heightIn) {
		int index = !homage_bools[BOXIMAGE_BOOLS_UNIFORM_TYPE] ? 1+(frameIn<<1) : 1;
		element_xy_sizes[index] = (short)heightIn;
	}
	
	void setElementWidth(int frameIn, int widthIn) {
		int index = !homage_bools[BOXIMAGE_BOOLS_UNIFORM_TYPE] ? frameIn<<1 : 0;
		element_xy_sizes[index] = (short)widthIn;
	}
	
	/**
	 * Records which copies to build for an element and marks the matching start entries -1, which
	 * makes finalise reserve room for them; it has effect only before finalise.
	 */
	void setFlipable(int flagsIn, int elementIn) {
		modification_stack_addElement(new short[]{MOD_ELEMENT_FLIPABLE, (short)elementIn, (short)flagsIn});
		if ((flagsIn & XFLIPABLE) > 0) {
			homage_info[BOXIMAGE_INFO_START_OF_XFLIPABLE_FRAMES] = -1;
		}
		if ((flagsIn & YFLIPABLE) > 0) {
			homage_info[BOXIMAGE_INFO_START_OF_YFLIPABLE_FRAMES] = -1;
		}
		if ((flagsIn & XYFLIPABLE) > 0) {
			homage_info[BOXIMAGE_INFO_START_OF_XYFLIPABLE_FRAMES] = -1;
		}
	}
	
	/**
	 * Only real-time-depack images get buffers; the MIDlet setting decides whether they are kept
	 * as images or as pixels.
	 */
	void setFrameBuffer(int entriesIn) {
		if (homage_bools[BOXIMAGE_BOOLS_RTD]) {
			setFrameBuffer(entriesIn, BoxALMidlet.bInfMIDPImageFrameBuffer);
		}
	}
	
	/**
	 * Zero entries frees the buffers and their images.
	 */
	void setFrameBuffer(int entriesIn, int sizeIn) {
		if (entriesIn == 0) {
			framebuffer = null;
			homage_info[BOXIMAGE_INFO_BUFFER_SIZE] = 0;
			midpimage = null;
			BoxALApplication.gc();
		}
		else {
			homage_info[BOXIMAGE_INFO_BUFFER_SIZE] = (short)entriesIn;
			makeframebuffer(entriesIn, sizeIn);
		}
	}
	
	void setFrameBuffer(int entriesIn, int widthIn, int heightIn) {
		setFrameBuffer(entriesIn, widthIn*heightIn);
	}
	
	void setFrameBuffer(int entriesIn, boolean asImageIn) {
		if (asImageIn) {
			setFrameBufferAsImage(entriesIn);
		}
		else {
			setFrameBufferAsPixels(entriesIn);
		}
	}
	
	/**
	 * Both images then use the same buffers and images, and the depack id is what tells whether a
	 * buffer holds the wanted frame.
	 */
	void shareframebuffer(BoxImage boxImage) {
		homage_info[BOXIMAGE_INFO_BUFFER_SIZE] = boxImage.homage_info[BOXIMAGE_INFO_BUFFER_SIZE];
		framebuffer = boxImage.framebuffer;
		midpimage = boxImage.midpimage;
	}
	
	void transform(int flagsIn) {
		transform(flagsIn, ELEMENT_FLAG_ALL);
	}
	
	/**
	 * Real-time-depack images record the flags for each draw; others apply them now to one element
	 * or all, on pixelData_int when present, else on pixelData.
	 */
	void transform(int flagsIn, int elementIn) {
		int frame = 0;
		if (homage_bools[BOXIMAGE_BOOLS_RTD]) {
			modification_stack_addElement(new short[]{MOD_STACK_XFORM, (short)elementIn, (short)flagsIn});
		}
		else {
			if (elementIn == ELEMENT_FLAG_ALL) {
				elementIn = getElementCount()-1;
			}
			else {
				frame = elementIn;
			}
			for (; frame <= elementIn; frame++) {
				if (pixelData_int != null) {
					transform_do(flagsIn, frame, pixelData_int[frame]);
				}
				else {
					transform_do(flagsIn, frame, pixelData[frame]);
				}
			}
		}
	}
	
	/**
	 * Applies ALTERNATE_TRANSPARENT, XFLIP and YFLIP in place, in that order, to a 32-bit frame.
	 */
	void transform_do(int flagsIn, int frameIn, int[] pixelsIn) {
		int realElementHeight = getRealElementHeight(frameIn);
		int realElementWidth = getRealElementWidth(frameIn);
		boolean xflip = (flagsIn & XFLIP) > 0;
		boolean yflip = (flagsIn & YFLIP) > 0;
		if ((flagsIn & ALTERNATE_TRANSPARENT) > 0) {
			// clear every other pixel in a chequer pattern
			int pointer = 0;
			for (int row = 0; row < realElementHeight; row++) {
				for (int col = 0; col < realElementWidth; col++) {
					// Pixels where column plus row is odd are cleared, which in the first row is
					// columns 1, 3, 5 and so on.
					if ((col+row & 1) == 1) {
						pixelsIn[pointer] = 0;
					}
					pointer++;
				}
			}
		}
		if (xflip) {
			// Swaps pairs from the outside in; an odd width leaves the middle column, so width 5
			// swaps 0 with 4 and 1 with 3.
			int half = realElementWidth>>1;
			int rowStart = 0;
			for (int row = 0; row < realElementHeight; row++) {
				int right = rowStart+realElementWidth-1;
				int left = rowStart;
				for (int count = 0; count < half; count++) {
					int temp = pixelsIn[left];
					pixelsIn[left] = pixelsIn[right];
					pixelsIn[right] = temp;
					left++;
					right--;
				}
				rowStart += realElementWidth;
			}
		}
		if (yflip) {
			// Swaps row r with row height-1-r column by column; lastRow is the start of the bottom
			// row.
			int lastRow = realElementWidth*(realElementHeight-1);
			for (int col = 0; col < realElementWidth; col++) {
				int offset = 0;
				for (int count = 0; count < realElementHeight>>1; count++) {
					int temp = pixelsIn[offset+col];
					pixelsIn[offset+col] = pixelsIn[col+lastRow-offset];
					pixelsIn[col+lastRow-offset] = temp;
					offset += realElementWidth;
				}
			}
		}
	}
	
	void transform_do(int flagsIn, int frameIn, short[] pixelsIn) {}
}
