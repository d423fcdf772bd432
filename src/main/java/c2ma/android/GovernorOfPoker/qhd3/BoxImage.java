/*
 * Loads paletted and 32 bit multi-frame images from the asset file opened through
 * BoxALApplication, decodes their RLE or 4 bit packed data, and draws them with MIDP Graphics,
 * either pixel by pixel or as Image objects, some of them built by an in-class PNG encoder.
 * initialise must run first, after allowExternalResources if that is used, because it sizes the
 * static per-resource tables that createBoxImage, loadImageData and draw all index by
 * originalResourceNumber. Images created with real-time depacking keep their encoded frames and,
 * on each draw, replay colour changes and the modification_stack; they cache decoded frames in
 * dedicated frame buffers keyed by a 10-short ID. All other images are decoded once into pixelData
 * or pixelData_int and changed in place. Decoded palettes are shared between images through a
 * 32-slot static cache ordered by a byte counter, and fixed-point sine and square root tables back
 * freeRotate, with 92160 angle units per quarter turn.
 */
package c2ma.android.GovernorOfPoker.qhd3;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class BoxImage implements imagelabels {
static int[] grabbed_cols;
static short[] grabbed_col_spots_static;
private static boolean grab_cols_next = false;
static void set_grab_col_spots(short[] spots)
{
}

static final boolean ONLY_ONE_PAL_8BIT = false;

static final boolean USE_ARRAYCOPY = true;

static final boolean NO_GRAB_COLOURS = true;

public static boolean KEEPIMAGES16BIT = false;

static final boolean NO_ROTATE = true;

static final boolean NO_STRETCH = true;

static final boolean USE_INTERPOLATION = true;

static final boolean USE_RLE_OPTIMISED = true;

static final boolean NO_MIDP_IMAGES = false;

static final boolean NO_NONE_SIMPLE_RGB = false;

static final boolean NO_RT_DEPACK = false;

static final boolean DEFAULT_USE_MIDP_IMAGE = true;

static final boolean DEFAULT_MIDP_IMAGE_FRAMEBUFFER = false;

/**
 * Speed rating thresholds for createBoxImage, which writes the same values there as literals: 112
 * and up forces MIDP images, below 80 enables real-time depacking, 48 and up gives the full
 * default buffer count, and 24 to 47 gives a quarter of it.
 */
static final int SPEED_RATING_THRESHOLD_RT_DEPACK_USE_ANY_BUFFER = 24;

static final int SPEED_RATING_THRESHOLD_RT_DEPACK_USE_SUGGESTED_BUFFER = 48;

static final int SPEED_RATING_THRESHOLD_TO_TURN_ON_RT_DEPACK = 80;

static final int SPEED_RATING_THRESHOLD_FOR_FORCE_MIDP_IMAGES = 112;

/**
 * Screen size that resetCullArea uses to restore the default cull rectangle; initScreenArea
 * overwrites it.
 */
static int canvasWidth = 960;

static int canvasHeight = 540;

/**
 * Static, so it holds the depth of whichever image loadImageData ran on last: true for 32 bit data
 * in pixelData_int, false for 16 bit data in pixelData. transform, finalise and
 * processElementFlipables branch on it rather than on the instance's own arrays.
 */
public static boolean intperpix = false;

/**
 * Cull rectangle shared by all images. draw skips an element whose box lies wholly outside
 * [cullXMin, cullXMax) by [cullYMin, cullYMax) unless the draw flags include 0x8000.
 */
static int cullXMin = 0;

static int cullYMin = 0;

static int cullXMax = 960;

static int cullYMax = 540;

/**
 * One array per element of 16 bit pixels, read by drawPixels as alpha in bits 12 to 15, red in 8
 * to 11, green in 4 to 7 and blue in 0 to 3. Bit 12 doubles as the mark that lets modColours_do
 * recolour a pixel. finalise releases these arrays once it has built MIDP images from them.
 */
public short[][] pixelData = null;

/**
 * for boolean array homage_bools[] *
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

/**
 * for short array homage_info[] *
 */
static final int BOXIMAGE_INFO_NUMBER_OF_ELEMENTS = 0;

static final int BOXIMAGE_INFO_FLAGS_APPLIED = 1;

static final int BOXIMAGE_INFO_COMPRESSION_TYPE = 2;

static final int BOXIMAGE_INFO_LOCAL_SPEED_RATING = 3;

static final int BOXIMAGE_INFO_BUFFER_SIZE = 4;

static final int BOXIMAGE_INFO_MODIFICATION_STACK_HASHCODE = 5;

static final int BOXIMAGE_INFO_PAL_CACHE_HINT = 6;

static final int BOXIMAGE_INFO_FRAME_BUFFER_ACCESS_COUNTER = 7;

static final int BOXIMAGE_INFO_START_OF_XFLIPABLE_FRAMES = 8;

static final int BOXIMAGE_INFO_START_OF_YFLIPABLE_FRAMES = 9;

static final int BOXIMAGE_INFO_START_OF_XYFLIPABLE_FRAMES = 10;

static final int BOXIMAGE_INFO_PAL_CACHE_HINT_NOMOD = 11;

static final int SIZE_OF_BOXIMAGE_INFO = 12;

/**
 * When this bit is in homage_info[1], the red, green and blue arguments of modColours are packed
 * per-channel mixing weights rather than plain multipliers. The palette cache keeps it in the sign
 * bit of the alpha entry.
 */
static final int BOXIMAGE_FLAGS_MASK_COLOUR_XFORMS = 16;

static final int FLAG_NO_SPEED_RATING = -1;

static final int FLAG_EXTEND_ARRAY_TO_FLIPABLE_VERSIONS = -1;

static final int FRAME_BUFFER_ID_SIZE = 10;

static final int RLE_4BIT = 1;

static final int COMPRESSION_TYPE_NONE = 0;

static final int COMPRESSION_TYPE_RLE = 1;

static final int COMPRESSION_TYPE_GZIP = 2;

static final int COMPRESSION_TYPE_LZMA = 3;

static final int COLOUR_INFO_RED_TRANSFORM = 0;

static final int COLOUR_INFO_GREEN_TRANSFORM = 1;

static final int COLOUR_INFO_BLUE_TRANSFORM = 2;

static final int COLOUR_INFO_ALPHA_TRANSFORM = 3;

static final int PASS_TO_BLUE = 0x00000020;

static final int PASS_TO_GREEN = 0x00002000;

static final int PASS_TO_RED = 0x00200000;

static final int NONE_SIMPLE_RGB = 0x00000010;

static final int DEPACK_THIS_IMAGE_REALTIME = 4;

static final int FORCE_USE_MIDP_IMAGE = 64;

static final int FORCE_FLAT_COLOUR = 128;

static final int ALTERNATE_TRANSPARENT = 256;

static final int ELEMENT_FLAG_ALL = 16384;

static final int DONT_USE_CULL_AREA = 0x00008000;

/**
 * Flip and rotate bits 9 to 12 (mask FLIPROTBITMASK). Shifted down by FLIPFLAGSBITSHIFT they index
 * midp2_transform_table, so XFLIP|YFLIP (0x600) gives index 3, which maps to Sprite transform 3, a
 * 180 degree turn.
 */
static final int YFLIP = 0x00000400;

static final int XFLIP = 0x00000200;

static final int ROTATE270 = 0x00001800;

static final int ROTATE90 = 0x00001000;

static final int ROTATE180 = 0x00000800;

/**
 * Requests for precomputed mirrored copies, which finalise builds. finalise and
 * processElementFlipables test (flags & 0x6000) > 0 for the XY copy, so either single bit also
 * produces it.
 */
static final int XFLIPABLE = 0x00002000;

static final int YFLIPABLE = 0x00004000;

static final int XYFLIPABLE = 0x00006000;

static final int XYFLIP = XFLIP | YFLIP;

/**
 * Anchor bits read by draw. LEFT and TOP are 0, so only HCENTER, RIGHT, VCENTER and BOTTOM move
 * the position.
 */
static final int LEFT = 0;

static final int RIGHT = 8;

static final int TOP = 0;

static final int BOTTOM = 32;

static final int HCENTER = 1;

static final int HCENTRE = 1;

static final int VCENTER = 2;

static final int VCENTRE = 2;

static final int TOPLEFT = LEFT | TOP;

static final int BOTTOMRIGHT = RIGHT | BOTTOM;

static final int CENTREBOTTOM = HCENTRE | BOTTOM;

static final int CENTRERIGHT = VCENTRE | RIGHT;

static final int HANDLE_MASK_X = LEFT | RIGHT | HCENTER;

static final int HANDLE_MASK_Y = TOP | BOTTOM | VCENTRE;

static final int HANDLE_MASK = HANDLE_MASK_X | HANDLE_MASK_Y;

/**
 * When set, draw skips the per-frame anchor offset and the prebuilt MIDP image path.
 */
static final int SPECIAL_DRAW_FLAG_FILLING_MIDPIMAGE = 0x40000000;

/**
 * Same bit as DONT_USE_CULL_AREA, so passing it also bypasses the cull test in draw.
 */
static final int TARGET_IS_NOT_SCREEN = 0x00008000;

static final int FLIPFLAGSBITSHIFT = 9;

static final int FLIPROTBITMASK = 0x00001e00;

/**
 * MIDP 2 Sprite transform codes; midp2_transform_table yields these for drawRegion.
 */
static final int TRANS_MIRROR_ROT180 = 1;

static final int TRANS_MIRROR = 2;

static final int TRANS_ROT180 = 3;

static final int TRANS_MIRROR_ROT270 = 4;

static final int TRANS_ROT90 = 5;

static final int TRANS_ROT270 = 6;

static final int TRANS_MIRROR_ROT90 = 7;

/**
 * Type codes kept in entry[0] of each modification_stack entry. draw replays types 1, 3 and 4 on
 * every depack, and finalise consumes type 5 once.
 */
static final short MOD_STACK_XFORM = 1;

static final short MOD_STACK_RESIZE_WH = 2;

static final short MOD_STACK_RESCALE = 3;

static final short MOD_STACK_FREE_ROTATE = 4;

static final short MOD_ELEMENT_FLIPABLE = 5;

static final int PALLETE_CACHE_SIZE = 32;

/**
 * Column layout of each palleteCacheExtendedData row: use stamp, the three colour arguments, the
 * packed alpha-and-flag byte and the palette number.
 */
static final int PAL_CACHE_EX_DATA_WHEN_USED = 0;

static final int PAL_CACHE_EX_DATA_RED = 1;

static final int PAL_CACHE_EX_DATA_GREEN = 2;

static final int PAL_CACHE_EX_DATA_BLUE = 3;

static final int PAL_CACHE_EX_DATA_ALPHA_AND_FLAG = 4;

static final int PAL_CACHE_EX_DATA_PAL_NUM = 5;

static final int PAL_CACHE_EX_DATA_SIZE = 6;

static final int AG_CONST = 4975;

static final int ANGLE_PRECISION = 3;

static final int PI = 3217;

/**
 * Size of fp_sqrttab; sqrt divides its argument by 4 until the argument falls below this.
 */
static final int SQRT_TAB_SIZE = 1024;

/** flip/rotate flag index (flags >> FLIPFLAGSBITSHIFT) to MIDP2 sprite transform */
static final int[] midp2_transform_table = {0, 2, 1, 3, 3, 1, 2, 0, 5, 7, 4, 6, 6, 4, 7, 5};

/**
 * Per-image switches indexed by the BOXIMAGE_BOOLS_ constants. The methods use the raw indexes,
 * e.g. homage_bools[2] for BOXIMAGE_BOOLS_RTD and homage_bools[4] for BOXIMAGE_BOOLS_PLAIN_MIDPI.
 */
private boolean[] homage_bools = new boolean[SIZE_OF_BOXIMAGE_BOOLS];
/**
 * Per-image shorts indexed by the BOXIMAGE_INFO_ constants: element count at 0, load flags at 1,
 * compression type at 2, frame buffer count at 4 (negative for Image buffers), palette cache hints
 * at 6 and 11, the frame buffer access counter at 7, and flipped-copy start indexes at 8 to 10.
 */
private short[] homage_info = new short[SIZE_OF_BOXIMAGE_INFO];

/**
 * Encoded frame bytes per resource, shared by every image of that resource. draw decodes from here
 * when no file cache is used, and loadImageData fills it with per-frame RLE.
 */
private static byte[][] encodedDataForThisImageBuffer = null;

/** width and height pairs: one pair for a uniform image, otherwise one pair per element,
 *  followed by the grid frame size when homage_bools[BOXIMAGE_BOOLS_HAS_GRID_FRAME_SIZE] is set */
private short[] element_xy_sizes = null;

/**
 * 32 bit counterpart of pixelData, with alpha in bits 24 to 31, red in 16 to 23, green in 8 to 15
 * and blue in 0 to 7. Bit 24 marks the pixels that modColours_do recolours.
 */
private int[][] pixelData_int = null;

/**
 * Dedicated frame buffers for real-time depacking. Each row holds the pixels, then one access
 * stamp, then the 10-short ID of the frame it currently holds; see makeframebuffer.
 */
private short[][] framebuffer = null;

/**
 * For real-time images, one Image per frame buffer slot. Otherwise, one Image per element followed
 * by the flipped copies that finalise lays out from homage_info[8] to homage_info[10].
 */
private Image[] midpimage = null;

/** red, green, blue and alpha transform values */
private int[] colour_mod_info = null;

/**
 * Shared scratch for frames depacked without a dedicated buffer. It only grows, and its contents
 * hold only until the next draw of any image.
 */
private static short[] genericDepackBuffer = null;

private static int sizeOfCurrentGenericDepackBuffer = -1;

/**
 * Slots for resources numbered from numberOfAssets upward; the count comes from
 * allowExternalResources before initialise.
 */
private static byte[][] externalResourceCache = null;

private static int maxNumberOfExternalResources = 0;

/**
 * Per resource, maps each decoded index of a sub-8-bit image to a global palette index.
 */
private static byte[][] localPalleteBuffer = null;

/**
 * True when loadImageData allocated the local palette for this resource itself; createBoxImage
 * then drops it again once a non-real-time image has been mapped.
 */
private static boolean[] localPalleteBufferIsNew = null;

/**
 * File position of each palette's colour entries, filled by initialise.
 */
private static short[] pointerToThisPallete = null;

/**
 * Per palette, the entry count minus one, read as an unsigned byte.
 */
private static byte[] lastColourForThisPallete;

/**
 * 32 decoded palettes keyed by palleteCacheExtendedData; get_palette reuses the slots.
 */
static short[][] palleteCache;

static int[][] palleteCacheExtendedData;

/**
 * Multiplied into speed ratings in createBoxImage; initialise replaces it only with non-negative
 * values.
 */
private static int globalSpeedRating = 128;

/**
 * Anchor bytes per resource: two signed bytes per anchor, or three bytes holding two 12 bit values
 * when homage_bools[6] is set.
 */
static byte[][] anchorData = null;

/**
 * Per resource and frame, the offset of that frame's encoded data, relative either to the encoded
 * buffer or to the pixel data start in the file.
 */
private static int[][] adrOfSourceFrameData = null;

/**
 * Distance from each asset's start to its first frame data; draw adds it to the file position when
 * it decodes straight from BoxALApplication.fileBuffer.
 */
private static short[] offsetTopixelData = null;

/**
 * Scratch returned by get_depack_image_id. Each call overwrites it, so callers must copy it before
 * the next call.
 */
static short[] temp_frame_buffer_id = new short[10];

static int[] colour_mod_info_at_load = null;

/**
 * Set by get_dedicated_frame_buffer to false when the chosen slot already holds the requested
 * frame, so draw can skip decoding.
 */
static boolean overwrite_buffer = true;

/**
 * The slot found or filled by the last palette lookup, or -1 when the caller's hint matched;
 * callers store it as their next hint.
 */
static int newPalCacheHint = -1;

/**
 * Recency counter for palette cache stamps; see getPalleteCacheCounter.
 */
static byte palleteCacheCounter = 0;

/**
 * First 44 bytes of every PNG that makepng builds. makepng patches width, height, palette length
 * and CRCs into its copy at fixed offsets.
 */
private static final byte[] pnghdr = {-119, 80, 78, 71, 13, 10, 26, 10, 0, 0, 0, 13, 73, 72, 68, 82, 0, 0, 0, 8, 0,
        0, 0, 8, 8, 3, 0, 0, 0, -13, -47, 78, -71, 0, 0, 0, 90, 80, 76, 84, 69, -127, 0, -127};

/**
 * Tail bytes for makepng: the first 13 go between the palette chunk and the pixel chunk, the last
 * 12 after the pixel chunk.
 */
private static final byte[] pngftr = {0, 0, 0, 1, 116, 82, 78, 83, 0, 64, -26, -40, 102, 0, 0, 0, 0, 73, 69, 78, 68,
        -82, 66, 96, -126};

/**
 * CORDIC step angles in the scale that cordic uses (angle units shifted left by 3). The first,
 * 368640, is half a quarter turn at that scale, and each later one roughly halves.
 */
static int[] cordicAngles = {368640, 217620, 114985, 58368, 29297, 14663, 7333, 3667, 1833, 917, 458, 229};

/**
 * 721 sine values, one per 128 angle units from 0 to a quarter turn; sin builds the table on first
 * use.
 */
static int[] fp_sintab = null;

/**
 * Square roots of 0 to 1023 scaled by 1024; sqrt builds the table on first use.
 */
static int[] fp_sqrttab = null;

/**
 * Recorded operations for real-time images. Each is a short array of type, target element (16384
 * for all) and parameters, and draw replays them in order after every depack.
 */
short[][] modification_stack = null;

/**
 * Index into every per-resource static table; resources at or above numberOfAssets are external.
 */
int originalResourceNumber;

Object myObject = null;

/**
 * returns the number of elements (animation frames) *
 */
int getElementCount() {
  return this.homage_info[BOXIMAGE_INFO_NUMBER_OF_ELEMENTS];
}

int getElementWidth() {
  return getElementWidth(0);
}

int getWidth() {
  return getElementWidth();
}

int getElementHeight() {
  return getElementHeight(0);
}

int getHeight() {
  return getElementHeight();
}

/**
 * Scans the real frame sizes, ignoring any grid frame size; returns 0 when there are no elements.
 */
int getMaxElementWidth() {
  int m = 0;
  int num = getElementCount();
  for (int i = 0; i < num; ++i) {
    if (m < getRealElementWidth(i)) {
      m = getRealElementWidth(i);
    }
  }
  return m;
}

int getMaxElementHeight() {
  int m = 0;
  int num = getElementCount();
  for (int i = 0; i < num; ++i) {
    if (m < getRealElementHeight(i)) {
      m = getRealElementHeight(i);
    }
  }
  return m;
}

/**
 * A uniform image stores one width and height pair, so any element number returns it; otherwise
 * element n has its width at index 2n and its height at 2n+1.
 */
int getRealElementWidth(int elementNumber) {
  return this.homage_bools[BOXIMAGE_BOOLS_UNIFORM_TYPE] ? this.element_xy_sizes [0] : this.element_xy_sizes [elementNumber << 1];
}

int getRealElementHeight(int elementNumber) {
  return this.homage_bools[BOXIMAGE_BOOLS_UNIFORM_TYPE] ? this.element_xy_sizes [1] : this.element_xy_sizes [(elementNumber << 1) + 1];
}

/**
 * With a grid frame size, the shared pair sits after the per-element pairs (index 6 and 7 for
 * three elements) and is returned for every element.
 */
int getElementWidth(int elementNumber) {
  if(this.homage_bools[BOXIMAGE_BOOLS_HAS_GRID_FRAME_SIZE]) {
    return this.element_xy_sizes [(this.homage_info[BOXIMAGE_INFO_NUMBER_OF_ELEMENTS] << 1)];
  }
  return getRealElementWidth(elementNumber);
}

int getElementHeight(int elementNumber) {
  if(this.homage_bools[BOXIMAGE_BOOLS_HAS_GRID_FRAME_SIZE]) {
    return this.element_xy_sizes [(this.homage_info[BOXIMAGE_INFO_NUMBER_OF_ELEMENTS] << 1) + 1];
  }
  return getRealElementHeight(elementNumber);
}

static BoxImage CreateImage(int resourceNumber) {
  return createBoxImage(resourceNumber);
}

static final void SYSOUT(String message) {
}

static void addToEncodedDataBuffer(int resource, byte[] source, int length) {
  addToEncodedDataBuffer(resource, source, 0, length);
}

/**
 * Appends by allocating a new array of the old length plus length and copying both parts, so each
 * append copies everything stored so far. The resource index must lie within the table that
 * initialise sized.
 */
static void addToEncodedDataBuffer(int resource, byte[] source, int sourceOffset, int length) {
  int copied = 0;
  int writePos;
  if (encodedDataForThisImageBuffer[resource] != null) {
    writePos = encodedDataForThisImageBuffer[resource].length;
    byte[] grown = new byte[length + writePos];
    System.arraycopy(encodedDataForThisImageBuffer[resource], 0, grown, 0, writePos);
    encodedDataForThisImageBuffer[resource] = grown;
  } else {
    encodedDataForThisImageBuffer[resource] = new byte[length];
    writePos = 0;
  }
  while (copied < length) {
    encodedDataForThisImageBuffer[resource][writePos] = source[copied + sourceOffset];
    copied++;
    writePos++;
  }
  BoxALApplication.gc();
}

/**
 * Must be called before initialise, which sizes every per-resource table as numberOfAssets plus
 * this count.
 */
static void allowExternalResources(int maxNumberOfExternalResources) {
  BoxImage.maxNumberOfExternalResources = maxNumberOfExternalResources;
}

/**
 * Polynomial arctangent of a ratio in 1024ths, returned in units of 92160 per quarter turn. Ratios
 * above 1024 are inverted, and the result is then subtracted from a quarter turn. Example: ratio
 * 1024 gives scaled 102400 and a result of about 46131, close to the 46080 of an eighth turn.
 */
static int approximateArctan(int ratio) {
  int inverted = 0;
  if (ratio > 1024) {
    ratio = 1048576 / ratio;
    inverted = 1;
  }
  int scaled = ratio * 100;
  int angle = (-3155899 + scaled * 6344 - scaled * (scaled * 17 >> 10) >> 10) / 10;
  return inverted != 0 ? 92160 - angle : angle;
}

/**
 * One Newton step for a square root in 1024ths: guess 2048 with value 4096 (4.0 shifted by 10)
 * gives ((4096 << 10) / 2048 + 2048) >> 1 = 2048, i.e. 2.0. guess must be nonzero.
 */
static int babylonian(int guess, long value) {
  return (int) ((value << 10) / guess) + guess >> 1;
}

/**
 * Starts from a power of two near the root, shifted by 10, and repeats babylonian until a step
 * changes the guess by no more than the tolerance, which is 10 or, for large inputs, guess / 128.
 * The early stop shows at input 0: the guess halves down from 1024 and the method returns 8.
 */
static int calc_sqrt_babylonian(int value) {
  int tolerance = 10;
  int bits = -1;
  do {
    bits++;
  } while (1 << bits < value);
  int scaled = value << 10;
  int guess = 1 << (bits >> 1) << 10;
  int coarseTolerance = guess >> 7;
  if (coarseTolerance >= 10) {
    tolerance = coarseTolerance;
  }
  int toleranceLimit = tolerance + 1;
  while (true) {
    int next = babylonian(guess, scaled);
    int change = next - guess;
    if (change < 0) {
      change = 0 - change;
    }
    if (change <= tolerance) {
      return next;
    }
    guess = next;
  }
}

/**
 * Tries the caller's hint slot first and, if that misses, scans all 32 slots. Any hit refreshes
 * the slot's use stamp, and a hit found by the scan also leaves the slot in newPalCacheHint.
 * Returns null when no slot matches.
 */
static short[] checkForCachedPallete(int hint, int palette, int red, int green, int blue, int alpha, int flags) {
  if (hint < 0 || !pal_cache_test(hint, palette, red, green, blue, alpha, flags)) {
    for (int slot = 0; slot < 32; slot++) {
      if (pal_cache_test(slot, palette, red, green, blue, alpha, flags)) {
        newPalCacheHint = slot;
        palleteCacheExtendedData[slot][0] = getPalleteCacheCounter();
        return palleteCache[slot];
      }
    }
    return null;
  }
  palleteCacheExtendedData[hint][0] = getPalleteCacheCounter();
  return palleteCache[hint];
}

/**
 * Compares id with the 10-short ID stored just after the stamp at offset, casting each entry to
 * short first. A null argument counts as no match.
 */
private boolean checkForDepackIDMatch(short[] id, int[] buffer, int offset) {
  boolean match = false;
  if (id != null && buffer != null) {
    for (int i = 0; i < 10; i++) {
      if ((short) buffer[offset + 1 + i] != id[i]) {
        return match;
      }
    }
    match = true;
  }
  return match;
}

/**
 * Same ID test for the short frame buffers that draw uses.
 */
private boolean checkForDepackIDMatch(short[] id, short[] buffer, int offset) {
  boolean match = false;
  if (id != null && buffer != null) {
    for (int i = 0; i < 10; i++) {
      if (buffer[offset + 1 + i] != id[i]) {
        return match;
      }
    }
    match = true;
  }
  return match;
}

/**
 * RLE encoder matching unCompressData. A control value up to maxRun means value plus 2 copies of
 * the next byte; a larger value means value minus maxRun literal bytes follow. flags bit 1 limits
 * values to 4 bits (maxRun 7) and packs them two per byte at the end. Returns the end position in
 * dest, or 0 for empty input. Example with maxRun 127: five bytes of 9 become 3, 9.
 */
public static int compressDataRLE(byte[] source, byte[] dest, int srcPos, int destStart, int length, int flags, int mode) {
  if (length != 0) {
    int maxRun = 127;
    if ((flags & 1) > 0) {
      maxRun = 7;
    }
    int repeatLimit = maxRun + 2;
    // The first literal block is limited to maxRun bytes. This keeps the first control value at
    // 254 or below (14 in 4 bit mode), so it never equals the 255 or 15 that unCompressData reads
    // in first position as a stored-uncompressed marker. Later blocks may hold maxRun + 1 bytes.
    int literalLimit = maxRun + 1 - 1;
    int runLength = 0;
    int srcEnd = length + srcPos;
    int destPos = destStart;
    while (true) {
      // Fewer than three bytes left: emit them as a final literal block whose code is maxRun plus
      // their count.
      if (srcEnd - srcPos < 3) {
        int writeIndex = destPos + 1;
        dest[destPos] = BoxALApplication.makeSignedByte(maxRun + srcEnd - srcPos);
        while (true) {
          destPos = writeIndex + 1;
          int following = srcPos + 1;
          dest[writeIndex] = source[srcPos];
          if (following >= srcEnd) {
            break;
          }
          srcPos = following;
          writeIndex = destPos;
        }
        break;
      }
      int nextSrc;
      // The next two bytes differ, so a literal block starts here.
      if (source[srcPos] != source[srcPos + 1]) {
        int countPos;
        int literalCount;
        // A two byte run costs a control byte and a value byte; folding it into the literal block
        // that follows saves the control byte.
        if (runLength == 2) {
          // merge the previous two byte run into this literal block
          countPos = destPos - 2;
          dest[destPos] = dest[destPos - 1];
          literalCount = 2;
        } else {
          literalCount = 0;
          countPos = destPos;
        }
        destPos++;
        int nextDest;
        while (true) {
          nextDest = destPos + 1;
          nextSrc = srcPos + 1;
          dest[destPos] = source[srcPos];
          // The block ends only when both the next and the following position begin a repeat, hit
          // the end or reach the limit, so runs start at three equal bytes and lone pairs stay
          // literal. The lookahead can read one byte past srcEnd, which is why callers allocate
          // the source one byte longer.
          if ((++literalCount >= literalLimit || nextSrc >= srcEnd || source[nextSrc] == source[nextSrc + 1])
              && (literalCount + 1 >= literalLimit || nextSrc + 1 >= srcEnd || source[nextSrc + 1] == source[nextSrc + 2])) {
            break;
          }
          srcPos = nextSrc;
          destPos = nextDest;
        }
        dest[countPos] = BoxALApplication.makeSignedByte(maxRun + literalCount);
        literalLimit = maxRun + 1;
        runLength = 0;
        destPos = nextDest;
      } else {
        // Run: count equal bytes up to repeatLimit, then store the count minus 2 and the value;
        // with maxRun 127, 129 equal bytes give code 127.
        runLength = 1;
        while (++runLength < repeatLimit && srcPos + runLength < srcEnd && source[srcPos] == source[srcPos + runLength]) {}
        nextSrc = srcPos + runLength;
        int valuePos = destPos + 1;
        dest[destPos] = BoxALApplication.makeSignedByte(runLength - 2);
        destPos = valuePos + 1;
        dest[valuePos] = source[nextSrc - 1];
      }
      if (nextSrc >= srcEnd) {
        break;
      }
      srcPos = nextSrc;
    }
    if ((flags & 1) > 0) {
      // pack the codes two nibbles per byte
      dest[destPos] = 0;
      // Example: five values leave destPos at 5, a zero pad at index 5 and (5 + 1) >> 1 = 3 packed
      // bytes, low nibble first. Every value must fit in 4 bits.
      int packedLength = destPos - destStart + 1 >> 1;
      int packed = 0;
      destPos = destStart;
      while (packed < packedLength) {
        dest[destPos] = (byte) (dest[destStart + 1] << 4 | dest[destStart] & 0xf);
        destStart += 2;
        packed++;
        destPos++;
      }
    }
    return destPos;
  }
  return 0;
}

/**
 * CORDIC rotation towards angle, given in units of 92160 per quarter turn and shifted left by 3
 * for precision. Twelve steps add or subtract cordicAngles, and y is returned scaled by 1024,
 * which matches the >> 10 that freeRotate applies to these results.
 */
static int cordic(int angle) {
  int currentAngle = 0;
  int target = angle << 3;
  int step = 0;
  int y = 0;
  int x = 4975;
  while (step < 12) {
    int nextX;
    if (target > currentAngle) {
      nextX = x - (y >> step);
      y += x >> step;
      currentAngle += cordicAngles[step];
    } else {
      nextX = (y >> step) + x;
      y += -(x >> step);
      currentAngle -= cordicAngles[step];
    }
    step++;
    x = nextX;
  }
  return y >> 3;
}

/**
 * Cosine as sin shifted by a quarter turn; angle must be non-negative, as for sin.
 */
static int cos(int angle) {
  return sin(92160 + angle);
}

static BoxImage createBoxImage(int resourceNumber) {
  return createBoxImage(resourceNumber, 0, -1, -1);
}

static BoxImage createBoxImage(int resourceNumber, int flags) {
  return createBoxImage(resourceNumber, flags, -1, -1);
}

static BoxImage createBoxImage(int resourceNumber, int flags, int speedRating) {
  return createBoxImage(resourceNumber, flags, speedRating, -1);
}

/**
 * -1 for speedRating means no rating; -1 for bufferCount means a quarter of the element count.
 */
static BoxImage createBoxImage(int resourceNumber, int flags, int speedRating, int bufferCount) {
  return createBoxImage(resourceNumber, flags, speedRating, bufferCount, null);
}

/**
 * Builds an image from an asset. It records flags and speed rating, decides on real-time
 * depacking, MIDP images and frame buffer sizing, then loads, transforms and optionally recolours
 * the image. Pending modColoursAtLoad values are taken over and cleared, so they apply to this
 * image only. Assets of type -2 are not loaded here.
 */
private static BoxImage createBoxImage(int originalResourceNumber, int flags, int speedRating, int bufferCount, byte[] data) {
  int useQuarterBuffer = 0;
  int minimumBuffers = 1;
  BoxALApplication.gc();
  BoxImage image = new BoxImage();
  image.colour_mod_info = colour_mod_info_at_load;
  colour_mod_info_at_load = null;
  // Any exception during loading is swallowed, and the partly filled image is still returned.
  try {
    image.homage_bools[13] = false;
    image.homage_info[3] = (short) speedRating;
    image.homage_info[1] = (short) flags;
    // Flag 4 asks for real-time depacking unless the platform switch turns it off.
    if ((flags & 4) > 0 && !BoxALMidlet.bInfNoRTDepack) {
      image.homage_bools[2] = true;
    }
    int isPngAsset = BoxALApplication.getAssetType(originalResourceNumber) == -2 ? 1 : 0;
    image.originalResourceNumber = originalResourceNumber;
    int useMidpImage;
    if (!BoxALMidlet.bInfUseMIDPImage && (flags & 0x40) <= 0) {
      useMidpImage = 0;
    } else {
      useMidpImage = 1;
    }
    int useFullBuffer;
    // Examples: speedRating 30 turns on real-time depacking with a quarter buffer; 60 gives full
    // buffers; 120 forces MIDP images and leaves depacking to flag 4.
    if (speedRating >= 0) {
      int effectiveSpeed = globalSpeedRating * speedRating;
      if (!BoxALMidlet.bInfNoMIDPImages && speedRating >= 112) {
        useMidpImage = 1;
      }
      if (!BoxALMidlet.bInfNoRTDepack && speedRating < 80) {
        image.homage_bools[2] = true;
        if (speedRating >= 48) {
          useFullBuffer = 1;
        } else if (speedRating >= 24) {
          useFullBuffer = 0;
          useQuarterBuffer = 1;
        } else {
          useFullBuffer = 0;
        }
      } else {
        useFullBuffer = 0;
      }
    } else {
      useFullBuffer = 0;
    }
    if (useMidpImage != 0) {
      image.homage_bools[4] = true;
    }
    // Order matters: loadImageData sets the element count and sizes that transform, the default
    // buffer count and setFrameBuffer depend on.
    if (isPngAsset == 0) {
      image.loadImageData();
      image.transform(flags);
      // The default buffer count is a quarter of the elements, so 16 elements give 4 and the
      // quarter path then 1. With fewer than four elements the full path asks for 0 buffers, which
      // setFrameBuffer treats as none.
      if (bufferCount == -1) {
        bufferCount = image.getElementCount() >> 2;
      }
      if (useFullBuffer != 0) {
        image.setFrameBuffer(bufferCount);
      }
      // The quarter path always keeps at least one buffer.
      if (useQuarterBuffer != 0) {
        int quarter = bufferCount >> 2;
        image.setFrameBuffer(quarter >= 1 ? quarter : minimumBuffers);
      }
      // Non-real-time images are recoloured once here and keep no colour state; real-time images
      // keep colour_mod_info for draw.
      if (!image.homage_bools[2]) {
        if (image.colour_mod_info != null) {
          image.modColours_do(image.colour_mod_info[0], image.colour_mod_info[1], image.colour_mod_info[2], image.colour_mod_info[3]);
        }
        image.colour_mod_info = null;
      }
      BoxALApplication.gc();
      // A freshly allocated local palette is no longer needed once a non-real-time image has
      // mapped its pixels.
      if (!image.homage_bools[2] && localPalleteBufferIsNew[image.originalResourceNumber]) {
        localPalleteBuffer[image.originalResourceNumber] = null;
      }
    }
  } catch (Exception e) {
  }
  return image;
}

static BoxImage createBoxImage(byte[] data) {
  return createBoxImage(data, 0, -1, -1);
}

static BoxImage createBoxImage(byte[] data, int flags) {
  return createBoxImage(data, flags, -1, -1);
}

static BoxImage createBoxImage(byte[] data, int flags, int speedRating) {
  return createBoxImage(data, flags, speedRating, -1);
}

static BoxImage createBoxImage(byte[] data, int flags, int speedRating, int bufferCount) {
  return createBoxImage(-1, flags, speedRating, bufferCount, data);
}

static BoxImage createBoxImageFromData(byte[] data, int flags, int speedRating, int bufferCount) {
  return createBoxImage(0, 0, -1, -1);
}

private static Image createRGBImage(int[] pixels, int width, int height) {
  return createRGBImage_withflip(pixels, width, height, 0);
}

private static Image createRGBImage(int[] pixels, int width, int height, boolean processAlpha) {
  return createRGBImage_withflip(pixels, width, height, 0);
}

private static Image createRGBImage(short[] pixels, int width, int height) {
  return createRGBImage_withflip(pixels, width, height, 0);
}

private static Image createRGBImage(short[] pixels, int width, int height, boolean processAlpha) {
  return createRGBImage_withflip(pixels, width, height, 0);
}

private static Image createRGBImageStacked(short[][] pieces, short[] widths, short[] heights, int width, int count, boolean processAlpha) {
  return createRGBImageStacked_withflip(pieces, widths, heights, width, count, 0);
}

/**
 * Stacks the pieces vertically, left-aligned, into one buffer of the given width, leaving unused
 * columns at 0 (transparent). Example: widths 4 and 2, heights 1 and 2, width 4 give 3 rows, with
 * the second piece filling columns 0 and 1 of rows 1 and 2.
 */
private static Image createRGBImageStacked_withflip(short[][] pieces, short[] widths, short[] heights, int width, int count, int flipFlags) {
  int totalHeight = 0;
  for (int piece = 0; piece < count; piece++) {
    totalHeight = heights[piece] + totalHeight;
  }
  short[] stacked = new short[totalHeight * width];
  int writePos = 0;
  for (int piece = 0; piece < count; piece++) {
    int readPos = 0;
    for (int row = 0; row < heights[piece]; row++) {
      int col = 0;
      while (col < widths[piece]) {
        stacked[writePos] = pieces[piece][readPos];
        col++;
        writePos++;
        readPos++;
      }
      writePos = width - widths[piece] + writePos;
    }
  }
  return createRGBImage_withflip(stacked, width, totalHeight, flipFlags);
}

/**
 * Reduces 32 bit ARGB to the 16 bit form by keeping each byte's top nibble, so 0xFF80C040 becomes
 * 0xF8C4.
 */
private static Image createRGBImage_withflip(int[] pixels, int width, int height, int flipFlags) {
  int index = 0;
  Image image;
  try {
    short[] packed = new short[pixels.length];
    for (; index < packed.length; index++) {
      int blue = pixels[index] >> 4;
      int green = blue >> 8;
      int red = green >> 8;
      packed[index] = (short) ((red >> 8 & 0xf) << 12 | (red & 0xf) << 8 | (green & 0xf) << 4 | blue & 0xf);
    }
    image = createRGBImage_withflip(packed, width, height, 0);
  } catch (Exception e) {
    System.out.println("exception trying to make png " + e);
    if (pixels == null) {
      System.out.println("pixdata_int==null");
    }
    e.printStackTrace();
    image = null;
  }
  return image;
}

/**
 * Turns 16 bit pixels into a paletted PNG via makepng. It collects the distinct opaque colours,
 * drops colour bits until at most 140 remain, maps each pixel to a palette index (0 for pixels
 * whose alpha top bit is clear) and expands nibbles to bytes. pixels is modified in place. After
 * twelve reduction passes it gives up and returns fakeimage.
 */
private static Image createRGBImage_withflip(short[] pixels, int width, int height, int flipFlags) {
  // ROT180 is re-expressed as both mirrors: XOR with 0xe00 clears 0x800 and toggles XFLIP and
  // YFLIP.
  if ((flipFlags & 0x800) > 0) {
    flipFlags ^= 0xe00;
  }
  int reduceChannel = 0;
  int reduceBit = 0;
  short[] entries = new short[143];
  do {
    getRGBpalentries(pixels, entries, 142);
    if (entries[0] < 0) {
      // too many colours: drop the lowest remaining bit of one channel and retry
      if (reduceBit > 3) {
        return fakeimage();
      }
      // Passes clear bit 0 of blue, green and red in turn, then bit 1 of each, and so on; the
      // first masks are 0x001, 0x010, 0x100, 0x002.
      int bitMask = 1 << (reduceChannel << 2) + reduceBit;
      if (++reduceChannel > 2) {
        reduceChannel = 0;
        reduceBit++;
      }
      int keepMask = bitMask ^ 0xffff;
      int index = 0;
      while (true) {
        int next = index + 1;
        pixels[index] &= keepMask;
        if (next >= pixels.length) {
          break;
        }
        index = next;
      }
    }
  } while (entries[0] < 0);
  // Index pass. The only pixel values left are the opaque colours found and 4095, which stands for
  // transparent.
  byte[] indices = new byte[width * height];
  int outPos = 0;
  short colourCount = entries[0];
  int outHeight = height;
  int outWidth = width;
  for (int row = 0; row < height; row++) {
    int srcRow;
    if ((flipFlags & 0x400) > 0) {
      srcRow = height - 1 - row;
    } else {
      srcRow = row;
    }
    int col = 0;
    while (col < width) {
      int srcCol;
      if ((flipFlags & 0x200) > 0) {
        srcCol = width - 1 - col;
      } else {
        srcCol = col;
      }
      // Without ROT90, the swap makes srcIndex equal row * width + column, and the trailing srcRow
      // = srcCol undoes it for the next column.
      if ((flipFlags & 0x1000) > 0) {
        outHeight = width;
        outWidth = height;
      } else {
        int swap = srcCol;
        srcCol = srcRow;
        srcRow = swap;
      }
      int srcIndex = srcCol * outWidth + srcRow;
      int matchIndex = 0;
      // matchIndex counts up from 1 until the pixel equals that palette entry; pixels turned into
      // 4095 map to index 0.
      do {
        matchIndex++;
        if (pixels[srcIndex] >= 0) {
          pixels[srcIndex] = 4095;
        }
      } while (pixels[srcIndex] != entries[matchIndex] && pixels[srcIndex] != 4095);
      if (pixels[srcIndex] == 4095) {
        matchIndex = 0;
      }
      int nextOut = outPos + 1;
      indices[outPos] = BoxALApplication.makeSignedByte(matchIndex);
      col++;
      srcRow = srcCol;
      outPos = nextOut;
    }
  }
  // Palette bytes for entries 1 onward; each nibble times 17 spans 0 to 255, so 0xA becomes 170.
  byte[] rgb = new byte[(colourCount - 1) * 3];
  int rgbPos = 0;
  for (int entry = 1; entry < colourCount; entry++) {
    int colour = entries[entry];
    if (colour < 0) {
      colour += 65536;
    }
    int greenPos = rgbPos + 1;
    rgb[rgbPos] = BoxALApplication.makeSignedByte(((colour & 0xf00) >> 8) * 17);
    int bluePos = greenPos + 1;
    rgb[greenPos] = BoxALApplication.makeSignedByte(((colour & 0xf0) >> 4) * 17);
    rgbPos = bluePos + 1;
    rgb[bluePos] = BoxALApplication.makeSignedByte((colour & 0xf) * 17);
  }
  return makepng(indices, rgb, outWidth, outHeight);
}

static void debug(String message) {
  BoxALApplication.DebugOut(6, message);
}

/**
 * Drops every external resource and the shared depack buffer.
 */
static void destroyAllExternalResources() {
  for (int i = 0; i < maxNumberOfExternalResources; i++) {
    externalResourceCache[i] = null;
  }
  kill_realtime_depack_buffer();
}

static void disposeGenericBuffer() {
  if (!BoxALMidlet.bInfNoRTDepack) {
    genericDepackBuffer = null;
    BoxALApplication.gc();
  }
}

static void disposePackedBuffer(int resource) {
  if (!BoxALMidlet.bInfNoRTDepack) {
    encodedDataForThisImageBuffer[resource] = null;
    BoxALApplication.gc();
  }
}

static void drawimage(Graphics graphics, BoxImage image, int x, int y, int flags) {
  image.draw(graphics, x, y, flags);
}

/**
 * Placeholder returned when a PNG cannot be built: a blank 16 by 16 mutable image.
 */
private static Image fakeimage() {
  BoxALApplication.gc();
  return Image.createImage(16, 16);
}

static void finaliseTheseBoxImages(BoxImage[] images) {
  finaliseTheseBoxImages(images, 0, images.length - 1);
}

/**
 * Finalises images from first to last inclusive, skipping null entries.
 */
static void finaliseTheseBoxImages(BoxImage[] images, int first, int last) {
  for (; first <= last; first++) {
    if (images[first] != null) {
      images[first].finalise();
    }
  }
}

static final void garbCollect() {
  BoxALApplication.gc();
}

/**
 * One entry per 128 angle units: cordic receives i << 7, so entry 720 is a quarter turn.
 */
static void generateSinTable() {
  fp_sintab = new int[721];
  for (int i = 0; i < fp_sintab.length; i++) {
    fp_sintab[i] = cordic(i << 7);
  }
}

public static void generateSqrtTable() {
  fp_sqrttab = new int[1024];
  for (int i = 0; i < fp_sqrttab.length; i++) {
    fp_sqrttab[i] = calc_sqrt_babylonian(i);
  }
}

/**
 * Reuses the shared buffer and reallocates only when a larger size is requested, so the buffer may
 * be longer than requiredSize. Returns null when real-time depacking is disabled on the platform.
 */
private static short[] getGenericDepackBuffer(int requiredSize) {
  short[] buffer;
  if (!BoxALMidlet.bInfNoRTDepack) {
    if (genericDepackBuffer == null || sizeOfCurrentGenericDepackBuffer < requiredSize) {
      genericDepackBuffer = new short[requiredSize];
      sizeOfCurrentGenericDepackBuffer = requiredSize;
    }
    buffer = genericDepackBuffer;
  } else {
    buffer = null;
  }
  return buffer;
}

/**
 * Pi scaled by 2 to the power shift, computed by dividing the constant by 2^(29 - shift); shift 10
 * gives 3216. shift must be at most 29.
 */
static int getPI(int shift) {
  return 1686629713 / (1 << 29 - shift);
}

/**
 * Returns the next stamp. At 127, every cached stamp is quartered (to at most 31) and the counter
 * restarts at 32, so stamps handed out afterwards still rank newer than all earlier ones.
 */
static byte getPalleteCacheCounter() {
  if (palleteCacheCounter >= 127) {
    for (int i = 0; i < 32; i++) {
      if (palleteCacheExtendedData[i] != null) {
        palleteCacheExtendedData[i][0] >>= 2;
      }
    }
    palleteCacheCounter = 32;
  } else {
    palleteCacheCounter++;
  }
  return palleteCacheCounter;
}

/**
 * Collects distinct pixel values into entries. Entry 1 is preset to 4095, and non-negative pixels
 * (alpha top bit clear) are rewritten in place to that value. On success entries[0] holds the
 * count including 4095, and the list is shifted down so 4095 drops out. Reaching maxEntries sets
 * entries[0] to -1; with maxEntries 142, at most 140 other colours fit.
 */
static void getRGBpalentries(short[] pixels, short[] entries, int maxEntries) {
  entries[1] = 4095;
  int pixel = 0;
  int count = 1;
  do {
    if (pixels[pixel] >= 0) {
      pixels[pixel] = 4095;
    }
    int search = 0;
    int found = -1;
    do {
      search++;
      if (entries[search] == pixels[pixel]) {
        found = search;
      }
    } while (search < count && found < 0);
    if (found < 0) {
      if (++count >= maxEntries) {
        entries[0] = -1;
        return;
      }
      entries[count] = pixels[pixel];
    }
    pixel++;
  } while (pixel < pixels.length);
  entries[0] = (short) count;
  System.arraycopy(entries, 2, entries, 1, count - 1);
}

/**
 * Shifts value right by shift bits, rounding to nearest, so 1536 with shift 10 gives 2. A positive
 * limit caps the result; a limit of 0 or below means no cap.
 */
static int getRoundedFixedPointValue(int value, int limit, int shift) {
  int rounded = (1 << shift - 1) + value >> shift;
  return limit < rounded && limit > 0 ? limit : rounded;
}

/**
 * Picks the dedicated frame buffer for this element and flags. A slot whose ID matches is taken
 * with overwrite_buffer false, so no decoding is needed; otherwise a free slot, otherwise the slot
 * with the oldest stamp. The ID is written into the chosen slot before returning. Returns -1 when
 * the image has no dedicated buffers.
 */
private int get_dedicated_frame_buffer(int flags, int element) {
  int idOffset = 0;
  if (framebuffer != null) {
    // The stamp sits just before the 10-short ID at the end of each row, i.e. at the pixel count
    // given to makeframebuffer.
    idOffset = framebuffer[0].length - 1 - 10;
  }
  overwrite_buffer = true;
  int slot = -1;
  if (homage_info[4] != 0) {
    short[] id = get_depack_image_id(flags, element);
    int bufferCount = homage_info[4];
    if (bufferCount < 0) {
      bufferCount = 0 - bufferCount;
    }
    // Every lookup advances the access counter that stamps the chosen slot.
    homage_info[7]++;
    for (int i = 0; i < bufferCount && slot == -1; i++) {
      if (checkForDepackIDMatch(id, framebuffer[i], idOffset)) {
        slot = i;
      }
    }
    int counterWrapped = 0;
    if (slot > -1) {
      overwrite_buffer = false;
    } else {
      // take a free buffer, otherwise the least recently used one
      overwrite_buffer = true;
      int oldestAge = 0;
      int oldestSlot = 0;
      for (int i = 0; i < bufferCount && slot == -1; i++) {
        if (slot < 0) {
          if (framebuffer[i][idOffset + 1] == -1) {
            slot = i;
          } else {
            // Age measured against the counter. Once the counter has wrapped, e.g. counter 100
            // against stamp 30000, the age is corrected to 35636 and all stamps are shrunk
            // afterwards.
            int age = homage_info[7] - (framebuffer[i][idOffset] & 0x7fff);
            if (age < 0) {
              age = 65536 + age;
              counterWrapped = 1;
            }
            if (age > oldestAge) {
              oldestAge = age;
              oldestSlot = i;
            }
          }
        }
      }
      if (slot < 0) {
        slot = oldestSlot;
      }
    }
    framebuffer[slot][idOffset] = homage_info[7];
    System.arraycopy(id, 0, framebuffer[slot], idOffset + 1, 10);
    // After a wrap, every stamp is quartered so that ages stay in range.
    if (counterWrapped != 0) {
      for (int i = 0; i < framebuffer.length; i++) {
        framebuffer[i][idOffset] = (short) (framebuffer[i][idOffset] >> 2 & 0x3fff);
      }
    }
  }
  return slot;
}

/**
 * Builds the 10-short ID that keys a decoded frame: the alpha modifier, the low 16 bits of the
 * frame's data offset, the draw flags, homage_info[5] and the colour modifiers (as full 32 bit
 * halves in mixing mode, quartered otherwise). Returns the shared temp_frame_buffer_id array.
 */
private short[] get_depack_image_id(int flags, int element) {
  int address = adrOfSourceFrameData[originalResourceNumber][element];
  temp_frame_buffer_id[0] = 0;
  temp_frame_buffer_id[1] = (short) (address & 0xffff);
  temp_frame_buffer_id[2] = (short) flags;
  temp_frame_buffer_id[3] = homage_info[5];
  if (colour_mod_info != null) {
    temp_frame_buffer_id[0] = (short) (colour_mod_info[3] >> 2 & 0x7fff);
    if ((homage_info[1] & 0x10) > 0) {
      temp_frame_buffer_id[4] = (short) colour_mod_info[0];
      temp_frame_buffer_id[5] = (short) (colour_mod_info[0] >> 16);
      temp_frame_buffer_id[6] = (short) colour_mod_info[1];
      temp_frame_buffer_id[7] = (short) (colour_mod_info[1] >> 16);
      temp_frame_buffer_id[8] = (short) colour_mod_info[2];
      temp_frame_buffer_id[9] = (short) (colour_mod_info[2] >> 16);
    } else {
      temp_frame_buffer_id[4] = (short) (colour_mod_info[0] >> 2);
      temp_frame_buffer_id[5] = (short) (colour_mod_info[1] >> 2);
      temp_frame_buffer_id[6] = (short) (colour_mod_info[2] >> 2);
    }
  }
  return temp_frame_buffer_id;
}

/**
 * Packs a mixing-mode colour argument into 16 bits: the top byte, plus a 4 bit level for each
 * lower byte at nibbles 1 to 3. Example: 0x01C86432 gives 1 + (8 << 4) + (11 << 8) + (15 << 12) =
 * 64385.
 */
static int get_depack_image_id_split_non_simple_colour_xform(int value) {
  return (value >> 24) + (get_depack_image_id_split_non_simple_colour_xform_do_a_value(value & 0xff) << 4)
      + (get_depack_image_id_split_non_simple_colour_xform_do_a_value(value >> 8 & 0xff) << 8)
      + (get_depack_image_id_split_non_simple_colour_xform_do_a_value(value >> 16 & 0xff) << 12);
}

/**
 * Maps 0..255 to 0..15 on an uneven scale that is finer at the low end: 4 or less gives 0, 50
 * gives 8, 100 gives 11, and anything from 145 to 160 gives 13.
 */
static int get_depack_image_id_split_non_simple_colour_xform_do_a_value(int value) {
  int level = 13;
  if (value > 192) {
    level = 15;
  } else if (value > 160) {
    level = 14;
  } else if (value <= 144) {
    level = value > 112 ? 12
        : value > 96 ? 11
        : value > 80 ? 10
        : value > 64 ? 9
        : value > 48 ? 8
        : value > 37 ? 7 : value > 29 ? 6 : value > 23 ? 5 : value > 18 ? 4 : value > 13 ? 3 : value > 8 ? 2 : value > 4 ? 1 : 0;
  }
  return level;
}

/**
 * Returns the palette for these colour arguments, from the cache or freshly decoded. Entry 0 is 0
 * (transparent), and each further entry comes from two little-endian bytes. A new palette goes
 * into a cache slot with a fresh stamp, and newPalCacheHint points at that slot.
 */
static short[] get_palette(int palette, int red, int green, int blue, int alpha, int hint, int flags) {
  short[] colours = checkForCachedPallete(hint, palette, red, green, blue, alpha, flags);
  if (colours == null) {
    short filePointer = 0;
    byte[] data = null;
    // With the file cache on, entries are read from BoxALApplication.fileBuffer at the palette's
    // pointer; otherwise they are read from the file into a fresh array starting at 0.
    if (BoxALApplication.fileCacheOn || BoxALMidlet.bInfFileCacheAlwaysOn) {
      filePointer = pointerToThisPallete[palette];
      data = BoxALApplication.fileBuffer;
    }
    int readPos;
    if (data == null && !BoxALMidlet.bInfFileCacheAlwaysOn) {
      data = get_plain_pallete_data(palette);
      readPos = 0;
    } else {
      readPos = filePointer;
    }
    int entryCount = BoxALApplication.makeUnsignedByte(lastColourForThisPallete[palette]) + 1;
    colours = new short[entryCount];
    // Colours are transformed only when a modifier differs from 256 or flags is positive; 256 is
    // the identity multiplier.
    int needsTransform = red == 256 && green == 256 && blue == 256 && alpha == 256 && flags <= 0 ? 0 : 1;
    colours[0] = 0;
    for (int entry = 1; entry < entryCount; entry++) {
      int highPos = readPos + 1;
      short low = BoxALApplication.makeUnsignedByte(data[readPos]);
      readPos = highPos + 1;
      int packed = low + (BoxALApplication.makeUnsignedByte(data[highPos]) << 8);
      // Bits 1 to 4 become red, 6 to 9 green and 11 to 14 blue; subtracting 4096 sets the alpha
      // nibble to 15. Example: 0x7FFF gives 0xFFFF (opaque white), and 0 gives 0xF000 (opaque
      // black).
      short colour = (short) ((packed >> 11 & 0xf) + ((packed >> 6 & 0xf) << 4) + ((packed >> 1 & 0xf) << 8) - 4096);
      if (needsTransform != 0) {
        colours[entry] = transform_colour(colour, flags, red, green, blue, alpha);
      } else {
        colours[entry] = BoxALApplication.makeSignedShort(colour);
      }
    }
    // Slot choice: the last empty slot wins. With no empty slot, a slot is taken only if its stamp
    // is below the running minimum, which starts at 0; otherwise slot 0 is reused.
    int slot = 0;
    int oldest = 0;
    for (int i = 0; i < 32; i++) {
      int replace = 0;
      if (palleteCacheExtendedData[i] == null) {
        replace = 1;
        oldest = -2147483647;
      } else if (palleteCacheExtendedData[i][0] < oldest) {
        replace = 1;
        oldest = palleteCacheExtendedData[i][0];
      }
      if (replace != 0) {
        slot = i;
      }
    }
    if (palleteCacheExtendedData[slot] == null) {
      palleteCacheExtendedData[slot] = new int[6];
    }
    palleteCacheExtendedData[slot][0] = getPalleteCacheCounter();
    palleteCacheExtendedData[slot][5] = palette;
    palleteCacheExtendedData[slot][1] = red;
    palleteCacheExtendedData[slot][2] = green;
    palleteCacheExtendedData[slot][3] = blue;
    // Alpha is kept at 1/8 precision in the low 7 bits and the mixing flag in the sign bit, which
    // is what pal_cache_test compares; alpha 256 with the flag gives -96.
    byte alphaAndFlag = (byte) (((flags & 0x10) != 0 ? -128 : 0) + (alpha >> 3 & 0x7f));
    palleteCacheExtendedData[slot][4] = alphaAndFlag;
    palleteCache[slot] = colours;
    newPalCacheHint = slot;
  }
  return colours;
}

/**
 * Reads the palette's bytes straight from the file into a new array sized from its entry count.
 */
static byte[] get_plain_pallete_data(int palette) {
  BoxALApplication.disopen(pointerToThisPallete[palette]);
  byte[] data = new byte[(BoxALApplication.makeUnsignedByte(lastColourForThisPallete[palette]) + 1) * 3];
  BoxALApplication.disread(data);
  BoxALApplication.disclose();
  return data;
}

static byte[] getanchorData(int resource) {
  return anchorData[resource];
}

/**
 * True when element_xy_sizes is longer than the live pairs plus any grid pair, meaning backed-up
 * original sizes are stored at its end for restoreOriginalSize.
 */
private boolean have_backed_up_original_sizes() {
  int size = 2;
  if (!homage_bools[0]) {
    size = homage_info[0] << 1;
  }
  int sizeWithGrid = homage_bools[12] ? size + 2 : size;
  return element_xy_sizes.length > sizeWithGrid;
}

/**
 * Only the screen size used by resetCullArea changes; the current cull rectangle stays as it is.
 */
static void initScreenArea(int canvasWidth, int canvasHeight) {
  BoxImage.canvasWidth = canvasWidth;
  BoxImage.canvasHeight = canvasHeight;
}

static void initialise(String assetFile) {
  initialise(assetFile, -1);
}

/**
 * Opens the asset file and reads one count byte per palette from the table after the asset
 * directory. It derives each palette's entry pointer: entries begin right after the count table,
 * at two bytes per colour after entry 0, so counts 17 and 9 put palette 1 32 bytes after palette
 * 0. It then allocates every per-resource table and the 32-slot palette cache.
 */
static void initialise(String assetFile, int globalSpeedRating) {
  if (globalSpeedRating >= 0) {
    BoxImage.globalSpeedRating = globalSpeedRating;
  }
  BoxALApplication.initialiseAssetManager(assetFile);
  BoxALApplication.disopen(BoxALApplication.numberOfAssets * 4 + 6);
  lastColourForThisPallete = new byte[BoxALApplication.numberOfPalettes];
  pointerToThisPallete = new short[BoxALApplication.numberOfPalettes];
  BoxALApplication.disread(lastColourForThisPallete);
  int paletteTableStart = (BoxALApplication.numberOfAssets << 2) + 6;
  int pointer = BoxALApplication.numberOfPalettes + paletteTableStart;
  for (int palette = 0; palette < BoxALApplication.numberOfPalettes; palette++) {
    lastColourForThisPallete[palette]--;
    pointerToThisPallete[palette] = (short) pointer;
    pointer += BoxALApplication.makeUnsignedByte(lastColourForThisPallete[palette]) << 1;
  }
  localPalleteBuffer = new byte[BoxALApplication.numberOfAssets + maxNumberOfExternalResources][];
  localPalleteBufferIsNew = new boolean[BoxALApplication.numberOfAssets + maxNumberOfExternalResources];
  encodedDataForThisImageBuffer = new byte[BoxALApplication.numberOfAssets + maxNumberOfExternalResources][];
  anchorData = new byte[BoxALApplication.numberOfAssets + maxNumberOfExternalResources][];
  adrOfSourceFrameData = new int[BoxALApplication.numberOfAssets + maxNumberOfExternalResources][];
  offsetTopixelData = new short[BoxALApplication.numberOfAssets + maxNumberOfExternalResources];
  externalResourceCache = new byte[maxNumberOfExternalResources][];
  BoxALApplication.disclose();
  palleteCache = new short[32][];
  palleteCacheExtendedData = new int[32][];
}

static void initialize(String assetFile) {
  initialise(assetFile, -1);
}

static void initialize(String assetFile, int globalSpeedRating) {
  initialise(assetFile, globalSpeedRating);
}

/**
 * Bilinear sample of a 32 bit frame at (x, y) plus fractions in 1024ths. Each neighbour is
 * weighted by its alpha, so transparent neighbours do not pull the colour. Outside the frame the
 * result is 0, and at the right and bottom edges the neighbour is clamped. Example: fractions 0
 * and 0 return the top-left pixel alone.
 */
static int interpolate(int x, int y, int fracX, int fracY, int width, int height, int[] pixels) {
  int result;
  if (x < 0) {
    result = 0;
  } else if (x >= width) {
    result = 0;
  } else if (y < 0) {
    result = 0;
  } else if (y >= height) {
    result = 0;
  } else {
    int nextX = x + 1;
    int nextY = y + 1;
    if (nextX >= width) {
      nextX = width - 1;
    }
    int clampedNextY = nextY >= height ? height - 1 : nextY;
    int index = y * width + x;
    int topLeft = pixels[index];
    int topRight = pixels[index + nextX - x];
    if (y != clampedNextY) {
      index += width;
    }
    int bottomLeft = pixels[index];
    int bottomRight = pixels[index + nextX - x];
    int alphaTopLeft = (topLeft >> 24 & 0xff) * ((1024 - fracX) * (1024 - fracY));
    int alphaTopRight = (1024 - fracY) * fracX * (topRight >> 24 & 0xff);
    int alphaBottomLeft = (1024 - fracX) * fracY * (bottomLeft >> 24 & 0xff);
    int alphaBottomRight = fracX * fracY * (bottomRight >> 24 & 0xff);
    // The four bilinear factors sum to 1 << 20, so shifting by 20 yields the blended alpha; the >>
    // 18 weights keep the colour products within int range.
    int alphaSum = alphaTopLeft + alphaTopRight + alphaBottomLeft + alphaBottomRight >> 20;
    int alpha = alphaSum > 255 ? 255 : alphaSum;
    int weightTopLeft = alphaTopLeft >> 18;
    int weightTopRight = alphaTopRight >> 18;
    int weightBottomLeft = alphaBottomLeft >> 18;
    int weightBottomRight = alphaBottomRight >> 18;
    int weightSum = weightTopLeft + weightTopRight + weightBottomLeft + weightBottomRight;
    result = 0;
    if (weightSum > 0) {
      int rgb = 0;
      for (int channel = 0; channel < 3; channel++) {
        int value = ((topLeft >> (channel << 3) & 0xff) * weightTopLeft + (topRight >> (channel << 3) & 0xff) * weightTopRight
            + (bottomLeft >> (channel << 3) & 0xff) * weightBottomLeft + (bottomRight >> (channel << 3) & 0xff) * weightBottomRight) / weightSum;
        if (value > 255) {
          value = 255;
        }
        rgb |= value << (channel << 3);
      }
      result = alpha << 24 | rgb;
    }
  }
  return result;
}

/**
 * Same sampling for 16 bit pixels with 4 bit channels. Example: fractions 512 and 512 over four
 * pixels of alpha 15 give alpha 15 and four equal weights of 240, i.e. the plain average.
 */
static short interpolate(int x, int y, int fracX, int fracY, int width, int height, short[] pixels) {
  short result;
  if (x < 0) {
    result = 0;
  } else if (x >= width) {
    result = 0;
  } else if (y < 0) {
    result = 0;
  } else if (y >= height) {
    result = 0;
  } else {
    int nextX = x + 1;
    int nextY = y + 1;
    if (nextX >= width) {
      nextX = width - 1;
    }
    int clampedNextY = nextY >= height ? height - 1 : nextY;
    int index = y * width + x;
    short topLeft = pixels[index];
    short topRight = pixels[index + nextX - x];
    if (y != clampedNextY) {
      index += width;
    }
    short bottomLeft = pixels[index];
    short bottomRight = pixels[index + nextX - x];
    int alphaTopLeft = (topLeft >> 12 & 0xf) * ((1024 - fracX) * (1024 - fracY));
    int alphaTopRight = (1024 - fracY) * fracX * (topRight >> 12 & 0xf);
    int alphaBottomLeft = (1024 - fracX) * fracY * (bottomLeft >> 12 & 0xf);
    int alphaBottomRight = fracX * fracY * (bottomRight >> 12 & 0xf);
    int alphaSum = alphaTopLeft + alphaTopRight + alphaBottomLeft + alphaBottomRight >> 20;
    int alpha = alphaSum > 15 ? 15 : alphaSum;
    int weightTopLeft = alphaTopLeft >> 14;
    int weightTopRight = alphaTopRight >> 14;
    int weightBottomLeft = alphaBottomLeft >> 14;
    int weightBottomRight = alphaBottomRight >> 14;
    int weightSum = weightTopLeft + weightTopRight + weightBottomLeft + weightBottomRight;
    int colour = 0;
    if (weightSum > 0) {
      int rgb = 0;
      for (int channel = 0; channel < 3; channel++) {
        int value = ((topLeft >> (channel << 2) & 0xf) * weightTopLeft + (topRight >> (channel << 2) & 0xf) * weightTopRight
            + (bottomLeft >> (channel << 2) & 0xf) * weightBottomLeft + (bottomRight >> (channel << 2) & 0xf) * weightBottomRight) / weightSum;
        if (value > 255) {
          value = 255;
        }
        rgb |= value << (channel << 2);
      }
      colour = alpha << 12 | rgb;
    }
    result = (short) colour;
  }
  return result;
}

static void kill_realtime_depack_buffer() {
  disposeGenericBuffer();
}

/**
 * Each row holds size pixels, then the access stamp at index size, then the 10-short frame ID from
 * size + 1; -1 in the first ID entry marks the row free.
 */
private void makeframebuffer(int count, int size) {
  framebuffer = new short[count][];
  for (int i = 0; i < count; i++) {
    framebuffer[i] = new short[size + 10 + 1];
    framebuffer[i][size + 1] = -1;
  }
}

/** builds an 8 bit paletted PNG (uncompressed deflate blocks) from palette indices and RGB palette bytes */
private static Image makepng(byte[] pixels, byte[] palette, int width, int height) {
  byte[] adler = new byte[4];
  long[] crcTable = new long[256];
  // Standard CRC-32 table for the reflected polynomial 0xEDB88320.
  for (int n = 0; n < 256; n++) {
    long c = n;
    for (int k = 0; k < 8; k++, k = (short) k) {
      if ((1L & c) == 1L) {
        c = c >> 1 ^ 0xedb88320L;
      } else {
        c >>= 1;
      }
    }
    crcTable[n] = c;
  }
  for (int n = 0; n < 256; n++) {
    long c = crcTable[n];
    long high = c - (0xffffL & c) >> 16;
  }
  int paletteSize = palette.length / 3;
  // Output bound: the pixel and palette bytes plus a quarter, plus 512 for headers and chunk
  // framing.
  byte[] png = new byte[((pixels.length + palette.length * 3) * 5 >> 2) + 512];
  for (int h = 0; h < 44; h++) {
    png[h] = pnghdr[h];
  }
  int palettePos = 0;
  int entry = 1;
  int writePos = 44;
  // Palette entries start at 44, right after the copied header.
  while (entry <= paletteSize) {
    int greenPos = writePos + 1;
    int greenPalette = palettePos + 1;
    png[writePos] = palette[palettePos];
    int bluePos = greenPos + 1;
    int bluePalette = greenPalette + 1;
    png[greenPos] = palette[greenPalette];
    palettePos = bluePalette + 1;
    png[bluePos] = palette[bluePalette];
    entry++;
    writePos = bluePos + 1;
  }
  short shortWidth = (short) width;
  short shortHeight = (short) height;
  int plteEnd = writePos - 1;
  // The chunk length counts the written palette bytes plus three header bytes at 41 to 43 that lie
  // inside the chunk; only its two low bytes are patched.
  int plteLength = paletteSize * 3 + 3;
  int plteLengthLow = plteLength & 0xff;
  int plteLengthHigh = plteLength - plteLengthLow;
  png[36] = (byte) (plteLengthLow > 127 ? plteLengthLow - 256 : plteLengthLow);
  png[35] = (byte) (plteLengthHigh >> 8);
  long plteCrc = 4294967295L;
  // CRC over chunk type and data, from 37 to the last palette byte, stored big-endian right after
  // it.
  for (int pos = 37; pos <= plteEnd; pos++) {
    int value = (short) png[pos];
    if (value < 0) {
      value += 256;
      value = (short) value;
    }
    plteCrc = plteCrc >> 8 ^ crcTable[(short) (value ^ (short) (int) (0xffL & plteCrc))];
  }
  long plteCrcFinal = plteCrc & 0xffffffffL ^ 0xffffffffL;
  long plteByte3 = 0xffL & plteCrcFinal;
  long plteRest3 = plteCrcFinal - plteByte3 >> 8;
  png[writePos + 3] = (byte) (int) (plteByte3 > 127L ? plteByte3 - 256L : plteByte3);
  long plteByte2 = 0xffL & plteRest3;
  long plteRest2 = plteRest3 - plteByte2 >> 8;
  png[writePos + 2] = (byte) (int) (plteByte2 > 127L ? plteByte2 - 256L : plteByte2);
  long plteByte1 = 0xffL & plteRest2;
  long plteRest1 = plteRest2 - plteByte1 >> 8;
  png[writePos + 1] = (byte) (int) (plteByte1 > 127L ? plteByte1 - 256L : plteByte1);
  long plteByte0 = 0xffL & plteRest1;
  png[writePos] = (byte) (int) (plteByte0 > 127L ? plteByte0 - 256L : plteByte0);
  int footerPos = writePos + 4;
  // The first 13 bytes of pngftr follow the palette CRC.
  for (int f = 0; f < 13; f++) {
    png[footerPos] = pngftr[f];
    footerPos++;
  }
  short idatStart = (short) footerPos;
  int widthLow = shortWidth & 0xff;
  Image image;
  try {
    // Width and height go into the two low bytes of the header's big-endian fields at 18-19 and
    // 22-23, so sizes must fit in 16 bits. The header CRC covers 12 to 28 and is stored at 29 to
    // 32.
    png[19] = BoxALApplication.makeSignedByte(widthLow);
    png[18] = BoxALApplication.makeSignedByte(shortWidth >> 8);
    png[23] = BoxALApplication.makeSignedByte(shortHeight & 0xff);
    png[22] = BoxALApplication.makeSignedByte(shortHeight >> 8);
    long ihdrCrc = 4294967295L;
    for (int pos = 12; pos <= 28; pos++) {
      int value = (short) png[pos];
      if (value < 0) {
        value += 256;
        value = (short) value;
      }
      ihdrCrc = ihdrCrc >> 8 ^ crcTable[(short) (value ^ (short) (int) (0xffL & ihdrCrc))];
    }
    long ihdrCrcFinal = ihdrCrc & 0xffffffffL ^ 0xffffffffL;
    long ihdrByte3 = 0xffL & ihdrCrcFinal;
    long ihdrRest3 = ihdrCrcFinal - ihdrByte3 >> 8;
    png[32] = (byte) (int) (ihdrByte3 > 127L ? ihdrByte3 - 256L : ihdrByte3);
    long ihdrByte2 = 0xffL & ihdrRest3;
    long ihdrRest2 = ihdrRest3 - ihdrByte2 >> 8;
    png[31] = (byte) (int) (ihdrByte2 > 127L ? ihdrByte2 - 256L : ihdrByte2);
    long ihdrByte1 = 0xffL & ihdrRest2;
    long ihdrRest1 = ihdrRest2 - ihdrByte1 >> 8;
    png[30] = (byte) (int) (ihdrByte1 > 127L ? ihdrByte1 - 256L : ihdrByte1);
    long ihdrByte0 = 0xffL & ihdrRest1;
    png[29] = (byte) (int) (ihdrByte0 > 127L ? ihdrByte0 - 256L : ihdrByte0);
    png[idatStart] = 0;
    int lengthPos = idatStart + 1;
    // Pixel chunk length: 2 zlib header bytes, one 8 bit code per scanline byte (a filter byte
    // plus width indices per row), 2 more bytes for bits left over from the block header and the
    // end code, and 4 Adler bytes. That is (width + 1) * height + 8, or 80 for an 8 by 8 image.
    int dataLength = (shortWidth + 1) * shortHeight + 8;
    int dataLengthHigh = 0xff00 & dataLength;
    int dataLengthRest = dataLength - dataLengthHigh;
    int dataLengthLow = dataLengthRest & 0xff;
    int highByte = dataLengthHigh >> 8;
    int signedHigh = highByte > 127 ? highByte - 256 : highByte;
    int signedLow = dataLengthLow > 127 ? dataLengthLow - 256 : dataLengthLow;
    png[lengthPos] = (byte) (dataLengthRest - dataLengthLow >> 16);
    lengthPos++;
    png[lengthPos] = (byte) signedHigh;
    int lowPos = lengthPos + 1;
    png[lowPos] = (byte) signedLow;
    int idatTypePos = lowPos + 1;
    png[idatTypePos] = 73;
    int typePos2 = idatTypePos + 1;
    png[typePos2] = 68;
    int typePos3 = typePos2 + 1;
    png[typePos3] = 65;
    int typePos4 = typePos3 + 1;
    png[typePos4] = 84;
    int zlibPos = typePos4 + 1;
    int pixelCount = 0;
    int filteredStart = zlibPos + 4;
    int readPos = 0;
    int filteredPos = filteredStart;
    // raw scanlines are laid out first so the Adler-32 checksum can be taken over them
    for (short row = 0; row < shortHeight; row++) {
      png[filteredPos] = 0;
      filteredPos++;
      short col = 0;
      while (col < shortWidth) {
        int nextRead = readPos + 1;
        int value = pixels[readPos];
        pixelCount++;
        if (value < 0) {
          value += 256;
        }
        // Only literals 0 to 143 have the 8 bit fixed codes used below, so larger indices are
        // written as 0 in both passes.
        if (value > 143) {
          value = 0;
        }
        int nextFiltered = filteredPos + 1;
        png[filteredPos] = BoxALApplication.makeSignedByte(value);
        col++;
        filteredPos = nextFiltered;
        readPos = nextRead;
      }
    }
    // Adler-32 over the filter and index bytes. This scratch copy is afterwards overwritten by the
    // compressed stream, which starts two bytes earlier.
    int adlerA = 1;
    int adlerB = 0;
    for (int pos = (short) filteredStart; pos < filteredPos; pos++) {
      int value = png[pos];
      if (value < 0) {
        value += 256;
      }
      adlerA = (value + adlerA) % 65521;
      adlerB = (adlerB + adlerA) % 65521;
    }
    adler[0] = (byte) (adlerB - adlerB % 256 >> 8);
    adler[1] = (byte) (adlerB % 256);
    adler[2] = (byte) (adlerA - adlerA % 256 >> 8);
    adler[3] = (byte) (adlerA % 256);
    // zlib header bytes, followed by a single final block that uses fixed codes.
    png[zlibPos] = 120;
    int zlibFlagsPos = zlibPos + 1;
    png[zlibFlagsPos] = -38;
    int bitPos = zlibFlagsPos + 1;
    // Bits 0 to 2 hold the block header. Every code is exactly 8 bits, so each one fills bits 3 to
    // 7 of one byte and bits 0 to 2 of the next.
    png[bitPos] = 3;
    int sourcePos = 0;
    // fixed Huffman codes, written bit reversed
    for (short row = 0; row < shortHeight; row++) {
      // Filter byte 0 uses code 0x30; its two set bits land on bits 5 and 6 (96), and its last
      // three bits are zero.
      png[bitPos] += 96;
      bitPos++;
      png[bitPos] = 0;
      short col = 0;
      while (col < shortWidth) {
        int nextSource = sourcePos + 1;
        int value = pixels[sourcePos];
        int reversed = 0;
        if (value < 0) {
          value += 256;
        }
        if (value > 143) {
          value = 0;
        }
        // The literal code is value + 48 (0x30). It is bit-reversed because deflate packs Huffman
        // codes most significant bit first into the low bits.
        value += 48;
        if ((value & 1) == 1) {
          reversed = 128;
        }
        if ((value & 2) == 2) {
          reversed += 64;
        }
        if ((value & 4) == 4) {
          reversed += 32;
        }
        if ((value & 8) == 8) {
          reversed += 16;
        }
        if ((value & 0x10) == 16) {
          reversed += 8;
        }
        if ((value & 0x20) == 32) {
          reversed += 4;
        }
        if ((value & 0x40) == 64) {
          reversed += 2;
        }
        if ((value & 0x80) == 128) {
          reversed++;
        }
        // The low 5 reversed bits go to bits 3 to 7 of the current byte, with the top one of them
        // added as -128 to stay in byte range; the top 3 bits go to bits 0 to 2 of the next byte.
        int lowBits = reversed & 0x1f;
        int highBits = reversed - lowBits >> 5;
        int topLowBit = lowBits & 0x10;
        int remainingLowBits = lowBits - topLowBit;
        png[bitPos] = (byte) ((remainingLowBits << 3) + png[bitPos]);
        if (topLowBit == 16) {
          png[bitPos] -= 128;
        }
        bitPos++;
        png[bitPos] = (byte) highBits;
        col++;
        sourcePos = nextSource;
      }
    }
    // End-of-block is seven zero bits, already zero in the current byte; one more zero byte
    // completes it and the padding.
    int endPos = bitPos + 1;
    png[endPos] = 0;
    int adlerIndex = 0;
    int adlerPos = endPos + 1;
    while (adlerIndex < 4) {
      png[adlerPos] = adler[adlerIndex];
      adlerIndex++;
      adlerPos++;
    }
    int idatEnd = adlerPos - 1;
    long idatCrc = 4294967295L;
    // CRC over chunk type, zlib stream and Adler bytes, stored after them; the last 12 footer
    // bytes follow.
    for (; idatTypePos <= idatEnd; idatTypePos++) {
      int value = (short) png[idatTypePos];
      if (value < 0) {
        value += 256;
        value = (short) value;
      }
      idatCrc = idatCrc >> 8 ^ crcTable[(short) (value ^ (short) (int) (0xffL & idatCrc))];
    }
    long idatCrcFinal = idatCrc & 0xffffffffL ^ 0xffffffffL;
    long idatByte3 = 0xffL & idatCrcFinal;
    long idatRest3 = idatCrcFinal - idatByte3 >> 8;
    png[adlerPos + 3] = (byte) (int) (idatByte3 > 127L ? idatByte3 - 256L : idatByte3);
    long idatByte2 = 0xffL & idatRest3;
    long idatRest2 = idatRest3 - idatByte2 >> 8;
    png[adlerPos + 2] = (byte) (int) (idatByte2 > 127L ? idatByte2 - 256L : idatByte2);
    long idatByte1 = 0xffL & idatRest2;
    long idatRest1 = idatRest2 - idatByte1 >> 8;
    png[adlerPos + 1] = (byte) (int) (idatByte1 > 127L ? idatByte1 - 256L : idatByte1);
    long idatByte0 = 0xffL & idatRest1;
    png[adlerPos] = (byte) (int) (idatByte0 > 127L ? idatByte0 - 256L : idatByte0);
    int endWritePos = adlerPos + 4;
    for (int f = 13; f < 25; f++) {
      png[endWritePos] = pngftr[f];
      endWritePos++;
    }
    image = Image.createImage(png, 0, endWritePos);
  } catch (Exception e) {
    image = fakeimage();
  }
  return image;
}

static void modColoursAtLoad(int red, int green, int blue) {
  modColoursAtLoad(red, green, blue, 256);
}

/**
 * Stores colour modifiers that the next createBoxImage takes over and clears; 256 leaves a channel
 * unchanged.
 */
static void modColoursAtLoad(int red, int green, int blue, int alpha) {
  colour_mod_info_at_load = new int[4];
  colour_mod_info_at_load[0] = red;
  colour_mod_info_at_load[1] = green;
  colour_mod_info_at_load[2] = blue;
  colour_mod_info_at_load[3] = alpha;
}

static void modColoursAtLoad(int red, int green, int blue, int alpha, int flags) {
  modColoursAtLoad(red, green, blue, alpha);
}

/**
 * Grows the stack by one, copying the existing entries, so entries keep insertion order, which is
 * the order in which draw replays them.
 */
private void modification_stack_addElement(short[] entry) {
  int index = 0;
  if (modification_stack == null) {
    modification_stack = new short[1][];
  } else {
    index = modification_stack.length;
    short[][] grown = new short[index + 1][];
    System.arraycopy(modification_stack, 0, grown, 0, index);
    modification_stack = grown;
    BoxALApplication.gc();
  }
  modification_stack[index] = entry;
}

/**
 * A slot matches when the palette number and red, green and blue are equal and alpha agrees at 1/8
 * precision with the same mixing flag, so alpha 256 and 263 share a slot. Out-of-range slots never
 * match.
 */
static boolean pal_cache_test(int slot, int palette, int red, int green, int blue, int alpha, int flags) {
  boolean match = false;
  if (palleteCache != null && palleteCache.length > slot) {
    int[] extended = palleteCacheExtendedData[slot];
    if (extended != null && extended[5] == palette && extended[1] == red && extended[2] == green && extended[3] == blue) {
      byte alphaAndFlag = (byte) (((flags & 0x10) != 0 ? -128 : 0) + (alpha >> 3 & 0x7f));
      if (extended[4] == alphaAndFlag) {
        match = true;
      }
    }
  }
  return match;
}

/**
 * A size of -1 is derived from an 8.8 scale of the real size; scale 128 on width 40 gives 20.
 */
private short[] reSize_do(int newWidth, int newHeight, int scaleX, int scaleY, int element, short[] pixels, boolean interpolated) {
  int realElementHeight = getRealElementHeight(element);
  int realElementWidth = getRealElementWidth(element);
  if (newWidth == -1) {
    newWidth = scaleX * realElementWidth >> 8;
  }
  if (newHeight == -1) {
    newHeight = scaleY * realElementHeight >> 8;
  }
  if (newWidth != realElementWidth || newHeight != realElementHeight) {
    short[] resized = new short[newWidth * newHeight];
  }
  return pixels;
}

/**
 * Even nibble indexes read the low nibble and odd ones the high nibble of byte offset + index / 2.
 * Adding 256 first makes a negative byte's shift yield its unsigned high nibble.
 */
static byte read_nibble(byte[] data, int offset, int nibbleIndex) {
  return (nibbleIndex & 1) == 0 ? (byte) (data[(nibbleIndex >> 1) + offset] & 0xf) : (byte) (data[(nibbleIndex >> 1) + offset] + 256 >> 4 & 0xf);
}

static void resetCullArea() {
  cullXMin = 0;
  cullYMin = 0;
  cullXMax = canvasWidth;
  cullYMax = canvasHeight;
}

/**
 * Copies back the size pair backed up, in mirrored order, at the end of element_xy_sizes: width
 * from length - 1 - index and height from length - 2 - index. A uniform image uses index 0.
 */
private void restoreOriginalSize(int element) {
  int index = 0;
  if (!homage_bools[0]) {
    index = element << 1;
  }
  element_xy_sizes[index] = element_xy_sizes[element_xy_sizes.length - 1 - index];
  element_xy_sizes[index + 1] = element_xy_sizes[element_xy_sizes.length - 2 - index];
}

static void setCullArea(int cullXMin, int cullYMin, int cullXMax, int cullYMax) {
  BoxImage.cullXMin = cullXMin;
  BoxImage.cullYMin = cullYMin;
  BoxImage.cullXMax = cullXMax;
  BoxImage.cullYMax = cullYMax;
}

/**
 * Image frame buffers: the negative count in homage_info[4] marks them, their rows carry only the
 * stamp and ID, and midpimage holds one Image per slot.
 */
private void setFrameBufferAsImage(int count) {
  homage_info[4] = (short) (0 - count);
  midpimage = new Image[count];
  makeframebuffer(count, 0);
  homage_bools[1] = true;
}

/**
 * Sizes pixel frame buffers for the largest frame area so that any element fits.
 */
private void setFrameBufferAsPixels(int count) {
  int largest = 0;
  int elementCount = getElementCount();
  for (int element = 0; element < elementCount; element++) {
    int realElementWidth = getRealElementWidth(element);
    int realElementHeight = getRealElementHeight(element);
    if (largest < realElementWidth * realElementHeight) {
      largest = realElementWidth * realElementHeight;
    }
  }
  setFrameBuffer(count, largest);
}

/**
 * Table lookup in 128-unit steps after reducing to a quarter turn: angles past a half turn are
 * negated and angles past a quarter turn are mirrored. Angles must be non-negative. Example:
 * 184320 + 1000 returns -sin(1000), read from entry 7.
 */
static int sin(int angle) {
  if (fp_sintab == null) {
    generateSinTable();
  }
  if (angle >= 368640) {
    angle %= 368640;
  }
  return angle >= 184320 ? 0 - sin(angle - 184320) : angle > 92160 ? sin(184320 - angle) : fp_sintab[angle >> 7];
}

/**
 * Divides by 4 until the value fits the table, then doubles the looked-up root once per division;
 * results are in 1024ths and lose the low bits. Example: 4096 reduces twice to 256, whose root
 * 16384 (16.0) shifted by 2 gives 65536, i.e. 64.0. value must be non-negative.
 */
static int sqrt(int value) {
  if (fp_sqrttab == null) {
    generateSqrtTable();
  }
  int shift = 0;
  do {
    if (value >= 1024) {
      value >>= 2;
      shift++;
    }
  } while (value >= 1024);
  return fp_sqrttab[value] << shift;
}

/**
 * Recolours one 32 bit pixel. Flag 0x80 replaces it with the arguments as a flat colour. Otherwise
 * each channel is multiplied by its argument in 256ths and capped at 255. With flag 0x10 the
 * channels are instead mixed from all three source channels using the weight bytes of the
 * arguments: bits 16 to 23 feed red, 8 to 15 green and 0 to 7 blue, sums are capped and divided by
 * 32, and bit 24 inverts the channel.
 */
private static int transform_colour(int colour, int flags, int red, int green, int blue, int alpha) {
  int outRed;
  int outGreen;
  int outBlue;
  if ((flags & 0x80) != 0) {
    outRed = red > 255 ? 255 : red;
    outGreen = green > 255 ? 255 : green;
    outBlue = blue > 255 ? 255 : blue;
    if (alpha > 255) {
      alpha = 255;
    }
    alpha <<= 8;
  } else {
    int srcBlue = colour & 0xff;
    int shifted = colour >> 8;
    int srcGreen = shifted & 0xff;
    int shiftedAgain = shifted >> 8;
    int srcRed = shiftedAgain & 0xff;
    int srcAlpha = shiftedAgain >> 8 & 0xff;
    if ((flags & 0x10) == 0) {
      int scaledRed = srcRed * red;
      int scaledGreen = srcGreen * green;
      int scaledBlue = srcBlue * blue;
      outRed = (scaledRed > 65280 ? 65280 : scaledRed) >> 8;
      outBlue = (scaledBlue > 65280 ? 65280 : scaledBlue) >> 8;
      outGreen = (scaledGreen > 65280 ? 65280 : scaledGreen) >> 8;
    } else {
      int mixRed = srcRed + (red >> 21 & 0xf0);
      int mixGreen = srcGreen + (green >> 21 & 0xf0);
      int mixBlue = srcBlue + (blue >> 21 & 0xf0);
      int redSum = (red >> 16 & 0xff) * mixRed + (green >> 16 & 0xff) * mixGreen + (blue >> 16 & 0xff) * mixBlue;
      outRed = (redSum > 8160 ? 8160 : redSum) >> 5;
      if ((0x1000000 & red) > 0) {
        outRed = 255 - outRed;
      }
      int greenSum = (red >> 8 & 0xff) * mixRed + (green >> 8 & 0xff) * mixGreen + (blue >> 8 & 0xff) * mixBlue;
      outGreen = (greenSum > 8160 ? 8160 : greenSum) >> 5;
      if ((0x1000000 & green) > 0) {
        outGreen = 255 - outGreen;
      }
      int blueSum = mixGreen * (green & 0xff) + mixRed * (red & 0xff) + mixBlue * (blue & 0xff);
      outBlue = (blueSum > 8160 ? 8160 : blueSum) >> 5;
      if ((0x1000000 & blue) > 0) {
        outBlue = 255 - outBlue;
      }
    }
    alpha *= srcAlpha;
  }
  // Example: alpha argument 128 on source alpha 255 gives 32640 >> 8 = 127. A nonzero result then
  // gets bit 24 set, which keeps the pixel marked for later passes.
  int outAlpha = (alpha > 65280 ? 65280 : alpha) >> 8;
  return ((outAlpha > 0 ? outAlpha | 1 : outAlpha) << 24) + (outRed << 16) + (outGreen << 8) + outBlue;
}

/**
 * 16 bit version on 4 bit channels: multiply caps of 3840 keep each channel at 15 or below, and
 * mixing sums cap at 480. Example: red 128 on a red nibble of 14 gives 1792 >> 8 = 7.
 */
private static short transform_colour(short colour, int flags, int red, int green, int blue, int alpha) {
  int outRed;
  int outGreen;
  int outBlue;
  int outAlphaScaled;
  if ((flags & 0x80) != 0) {
    outRed = (byte) (red >> 4);
    outGreen = (byte) (green >> 4);
    outBlue = (byte) (blue >> 4);
    outAlphaScaled = (byte) (alpha >> 4);
    if (outRed > 15) {
      outRed = 15;
    }
    if (outGreen > 15) {
      outGreen = 15;
    }
    if (outBlue > 15) {
      outBlue = 15;
    }
    if (outAlphaScaled > 15) {
      outAlphaScaled = 15;
    }
    outAlphaScaled <<= 8;
  } else {
    int unsigned = BoxALApplication.makeUnsignedShort(colour);
    int srcBlue = unsigned & 0xf;
    int shifted = unsigned >> 4;
    int srcGreen = shifted & 0xf;
    int shiftedAgain = shifted >> 4;
    int srcRed = shiftedAgain & 0xf;
    int srcAlpha = shiftedAgain >> 4 & 0xf;
    if ((flags & 0x10) == 0) {
      int scaledRed = srcRed * red;
      int scaledGreen = srcGreen * green;
      int scaledBlue = srcBlue * blue;
      outRed = (scaledRed > 3840 ? 3840 : scaledRed) >> 8;
      outBlue = (scaledBlue > 3840 ? 3840 : scaledBlue) >> 8;
      outGreen = (scaledGreen > 3840 ? 3840 : scaledGreen) >> 8;
    } else {
      int mixRed = srcRed + (red >> 25 & 0xf);
      int mixGreen = srcGreen + (green >> 25 & 0xf);
      int mixBlue = srcBlue + (blue >> 25 & 0xf);
      int redSum = (red >> 16 & 0xff) * mixRed + (green >> 16 & 0xff) * mixGreen + (blue >> 16 & 0xff) * mixBlue;
      outRed = (redSum > 480 ? 480 : redSum) >> 5;
      if ((0x1000000 & red) > 0) {
        outRed = 15 - outRed;
      }
      int greenSum = (red >> 8 & 0xff) * mixRed + (green >> 8 & 0xff) * mixGreen + (blue >> 8 & 0xff) * mixBlue;
      outGreen = (greenSum > 480 ? 480 : greenSum) >> 5;
      if ((0x1000000 & green) > 0) {
        outGreen = 15 - outGreen;
      }
      int blueSum = mixGreen * (green & 0xff) + mixRed * (red & 0xff) + mixBlue * (blue & 0xff);
      outBlue = (blueSum > 480 ? 480 : blueSum) >> 5;
      if ((0x1000000 & blue) > 0) {
        outBlue = 15 - outBlue;
      }
    }
    outAlphaScaled = srcAlpha * alpha;
  }
  // A nonzero result alpha is forced odd, so bit 12 stays set and the pixel remains eligible for
  // later modColours_do passes.
  int outAlpha = (outAlphaScaled > 3840 ? 3840 : outAlphaScaled) >> 8;
  return BoxALApplication.makeSignedShort(((outAlpha > 0 ? outAlpha | 1 : outAlpha) << 12) + (outRed << 8) + (outGreen << 4) + outBlue);
}

/** decodes count values starting at offset into byteOut or shortOut; returns the position after the data */
public static int unCompressData(byte[] source, int count, byte[] byteOut, int offset, int outPos, short[] shortOut, int[] intOut, int flags, int compression) {
  // flags bit 1 selects 4 bit data: positions then count nibbles from offset, and run codes go up
  // to 7 instead of 127.
  int nibbles;
  if ((flags & 1) > 0) {
    nibbles = 1;
  } else {
    nibbles = 0;
  }
  int runLimit;
  int start;
  if (nibbles != 0) {
    runLimit = 7;
    start = 0;
  } else {
    runLimit = 127;
    start = offset;
  }
  int byteOutput;
  if (byteOut != null) {
    byteOutput = 1;
  } else {
    byteOutput = 0;
  }
  int pos;
  short code;
  // For RLE, a first code of 255 (15 for nibbles) means the rest is stored uncompressed; the code
  // is consumed either way.
  if (compression == 1) {
    if (nibbles != 0) {
      pos = start + 1;
      code = read_nibble(source, offset, start);
      if (code == 15) {
        compression = 0;
      }
    } else {
      pos = start + 1;
      code = BoxALApplication.makeUnsignedByte(source[start]);
      if (code == 255) {
        compression = 0;
      }
    }
  } else {
    code = 0;
    pos = start;
  }
  // Stored data: count values are copied out as bytes, nibbles or shorts.
  if (compression == 0) {
    if (byteOutput == 0) {
      if (nibbles != 0) {
        int bytePos = offset + (pos >> 1);
        int readByte;
        // An odd nibble position starts mid-byte, so that byte's high nibble is taken alone before
        // pairs are read.
        if ((pos & 1) != 0 && count > 0) {
          readByte = bytePos + 1;
          shortOut[outPos] = (short) (source[bytePos] >> 4 & 0xf);
          count--;
          outPos++;
        } else {
          readByte = bytePos;
        }
        while (count > 1) {
          int pair = source[readByte] & 0xff;
          int nextOut = outPos + 1;
          shortOut[outPos] = (short) (pair & 0xf);
          outPos = nextOut + 1;
          shortOut[nextOut] = (short) (pair >> 4);
          count -= 2;
          readByte++;
        }
        if (count > 0) {
          pos = readByte + 1;
          shortOut[outPos] = (short) (source[readByte] & 0xf);
          return pos;
        }
        return readByte;
      }
      int end = count + outPos;
      for (; outPos < end; outPos++) {
        shortOut[outPos] = (short) (source[pos] & 0xff);
        pos++;
      }
    } else if (nibbles != 0) {
      int end = count + outPos;
      for (; outPos < end; outPos++) {
        byteOut[outPos] = read_nibble(source, offset, pos);
        pos++;
      }
    } else {
      System.arraycopy(source, pos, byteOut, outPos, count);
      pos += count;
    }
    if (nibbles != 0) {
      pos++;
      pos = (pos >> 1) + offset;
    }
  } else {
    // RLE: codes up to runLimit repeat the next value code + 2 times, and larger codes copy code -
    // runLimit literal values. Decoding stops only when outPos equals count exactly, so count must
    // fall on a code boundary.
    decoded: {
      if (byteOutput == 0) {
        if (nibbles != 0) {
          int nibblePos = pos;
          while (true) {
            if (code > runLimit) {
              int bytePos = offset + (nibblePos >> 1);
              int literals = code - runLimit;
              int writePos;
              int readByte;
              if ((nibblePos & 1) != 0) {
                readByte = bytePos + 1;
                shortOut[outPos] = (short) (source[bytePos] >> 4 & 0xf);
                nibblePos++;
                writePos = outPos + 1;
                literals--;
              } else {
                readByte = bytePos;
                writePos = outPos;
              }
              pos = nibblePos + literals;
              while (literals > 1) {
                int pair = source[readByte] & 0xff;
                int nextWrite = writePos + 1;
                shortOut[writePos] = (short) (pair & 0xf);
                writePos = nextWrite + 1;
                shortOut[nextWrite] = (short) (pair >> 4);
                literals -= 2;
                readByte++;
              }
              if (literals > 0) {
                outPos = writePos + 1;
                shortOut[writePos] = (short) (source[readByte] & 0xf);
              } else {
                outPos = writePos;
              }
            } else {
              pos = nibblePos + 1;
              byte value = read_nibble(source, offset, nibblePos);
              int second = outPos + 1;
              shortOut[outPos] = (short) value;
              int third = second + 1;
              shortOut[second] = (short) value;
              int remaining;
              // A run of code + 2 is written as two values, one more for odd codes, then pairs;
              // code 5 gives 2 + 1 + 4 = 7.
              if ((code & 1) > 0) {
                outPos = third + 1;
                shortOut[third] = (short) value;
                remaining = code - 1;
              } else {
                outPos = third;
                remaining = code;
              }
              for (; remaining > 0; remaining -= 2) {
                int next = outPos + 1;
                shortOut[outPos] = (short) value;
                outPos = next + 1;
                shortOut[next] = (short) value;
              }
            }
            if (outPos == count) {
              break decoded;
            }
            nibblePos = pos + 1;
            code = read_nibble(source, offset, pos);
          }
        }
        int runCode = code;
        while (true) {
          if (runCode > runLimit) {
            int literals = runCode - runLimit;
            int writePos = outPos;
            while (true) {
              outPos = writePos + 1;
              int nextPos = pos + 1;
              shortOut[writePos] = (short) (source[pos] & 0xff);
              literals--;
              if (literals <= 0) {
                pos = nextPos;
                break;
              }
              writePos = outPos;
              pos = nextPos;
            }
          } else {
            int nextPos = pos + 1;
            int value = source[pos] & 0xff;
            int second = outPos + 1;
            shortOut[outPos] = (short) value;
            outPos = second + 1;
            shortOut[second] = (short) value;
            while (runCode > 0) {
              shortOut[outPos] = (short) value;
              runCode--;
              outPos++;
            }
            pos = nextPos;
          }
          if (outPos == count) {
            break;
          }
          runCode = source[pos] & 0xff;
          pos++;
        }
      } else {
        int runCode = code;
        while (true) {
          copied: {
            if (runCode <= runLimit) {
              int repeats = runCode + 2;
              byte value;
              int writePos;
              if (nibbles != 0) {
                value = read_nibble(source, offset, pos);
                pos++;
                writePos = outPos;
              } else {
                value = source[pos];
                pos++;
                writePos = outPos;
              }
              while (true) {
                outPos = writePos + 1;
                byteOut[writePos] = value;
                repeats--;
                if (repeats <= 0) {
                  break;
                }
                writePos = outPos;
              }
            } else {
              int literals = runCode - runLimit;
              if (nibbles != 0) {
                int writePos = outPos;
                while (true) {
                  outPos = writePos + 1;
                  int nextPos = pos + 1;
                  byteOut[writePos] = read_nibble(source, offset, pos);
                  literals--;
                  if (literals <= 0) {
                    pos = nextPos;
                    break copied;
                  }
                  writePos = outPos;
                  pos = nextPos;
                }
              }
              System.arraycopy(source, pos, byteOut, outPos, literals);
              pos += literals;
              outPos += literals;
            }
          }
          if (outPos == count) {
            break;
          }
          if (nibbles != 0) {
            runCode = read_nibble(source, offset, pos);
            pos++;
            continue;
          }
          runCode = source[pos] & 0xff;
          pos++;
        }
      }
    }
    // Converts the nibble position into the absolute byte after the data, rounding up, so callers
    // can read what follows, such as mask runs.
    if (nibbles != 0) {
      pos++;
      pos = (pos >> 1) + offset;
    }
  }
  return pos;
}

void clearModificationList() {
  modification_stack = null;
}

/**
 * External resources follow the assets in numbering, so their cache slot is the resource number
 * minus numberOfAssets.
 */
void destroyExternalResource() {
  int externalIndex = originalResourceNumber - BoxALApplication.numberOfAssets;
  if (externalIndex >= 0) {
    externalResourceCache[externalIndex] = null;
  }
  kill_realtime_depack_buffer();
}

void draw(Graphics graphics, int x, int y, int flags) {
  draw(graphics, x, y, 0, flags);
}

/**
 * Draws one element at (x, y). It applies the anchor flags and any stored anchor offset, culls,
 * and then takes one of three paths: real-time depacking into a frame buffer or the shared buffer,
 * a prebuilt MIDP image (a flipped copy when one exists), or pixel arrays drawn one pixel at a
 * time. Zero-sized elements draw nothing.
 */
void draw(Graphics graphics, int x, int y, int element, int flags) {
  if (getRealElementWidth(element) * getRealElementHeight(element) != 0) {
    setDrawDebug(0);
    setDrawDebug(10);
    int elementWidth = getElementWidth(element);
    int elementHeight = getElementHeight(element);
    // HCENTER subtracts half the width and RIGHT the whole width; VCENTER and BOTTOM do the same
    // with the height. Grid frame sizes are used here when present.
    if ((flags & 0x2b) > 0) {
      if ((flags & 1) > 0) {
        x -= elementWidth >> 1;
      } else if ((flags & 8) > 0) {
        x -= elementWidth;
      }
      if ((flags & 2) > 0) {
        y -= elementHeight >> 1;
      } else if ((flags & 0x20) > 0) {
        y -= elementHeight;
      }
    }
    // A per-frame anchor overrides the single one.
    int anchorIndex = -1;
    if (homage_bools[11]) {
      anchorIndex = 0;
    }
    if (homage_bools[10]) {
      anchorIndex = element;
    }
    if ((0x40000000 & flags) == 0 && anchorIndex >= 0) {
      int offsetY;
      int offsetX;
      // Three-byte anchors hold the low x byte, the low y byte, then x's high nibble in the low
      // half and y's high nibble in the high half, sign-extended from 12 bits. Example: 0xF0,
      // 0x05, 0x0F give x = 4080 - 4096 = -16 and y = 5.
      if (homage_bools[6]) {
        int anchorPos = anchorIndex * 3;
        byte[] anchors = anchorData[originalResourceNumber];
        int nextPos = anchorPos + 1;
        short lowX = BoxALApplication.makeUnsignedByte(anchors[anchorPos]);
        short lowY = BoxALApplication.makeUnsignedByte(anchorData[originalResourceNumber][nextPos]);
        short highNibbles = BoxALApplication.makeUnsignedByte(anchorData[originalResourceNumber][nextPos + 1]);
        offsetX = lowX + ((highNibbles & 0xf) << 8);
        int rawY = ((highNibbles & 0xf0) << 4) + lowY;
        if (offsetX > 2047) {
          offsetX -= 4096;
        }
        offsetY = rawY > 2047 ? rawY - 4096 : rawY;
      } else {
        int anchorPos = anchorIndex << 1;
        offsetX = anchorData[originalResourceNumber][anchorPos];
        offsetY = anchorData[originalResourceNumber][anchorPos + 1];
      }
      // Anchor mirroring combines the draw flags with the load flags in homage_info[1]; ROT180
      // toggles both mirrors.
      int mirrorX = 0;
      int mirrorY = 0;
      int rotate = 0;
      if ((flags & 0x1000) > 0) {
        rotate = 1;
      }
      if ((flags & 0x200) > 0) {
        mirrorX = 1;
      }
      if ((flags & 0x400) > 0) {
        mirrorY = 1;
      }
      if ((flags & 0x800) > 0) {
        mirrorX = mirrorX == 0 ? 1 : 0;
        mirrorY = mirrorY == 0 ? 1 : 0;
      }
      short appliedFlags = homage_info[1];
      if ((appliedFlags & 0x1000) > 0) {
        rotate = rotate == 0 ? 1 : 0;
      }
      if ((appliedFlags & 0x200) > 0) {
        mirrorX = mirrorX == 0 ? 1 : 0;
      }
      if ((appliedFlags & 0x400) > 0) {
        mirrorY = mirrorY == 0 ? 1 : 0;
      }
      if ((appliedFlags & 0x800) > 0) {
        mirrorX = mirrorX == 0 ? 1 : 0;
        mirrorY = mirrorY == 0 ? 1 : 0;
      }
      // With ROT90 the y mirror is toggled, and the x and y offsets are swapped below.
      if (rotate != 0) {
        mirrorY = mirrorY == 0 ? 1 : 0;
      }
      // Mirroring reflects the offset about the frame: -width - offset without a grid, grid width
      // - width - offset with one. Example: width 20 and offset -5 become -15.
      if (homage_bools[12]) {
        if (mirrorX != 0) {
          offsetX = elementWidth - getRealElementWidth(element) - offsetX;
        }
        if (mirrorY != 0) {
          offsetY = elementHeight - getRealElementHeight(element) - offsetY;
        }
      } else {
        if (mirrorX != 0) {
          offsetX = 0 - getRealElementWidth(element) - offsetX;
        }
        if (mirrorY != 0) {
          offsetY = 0 - getRealElementHeight(element) - offsetY;
        }
      }
      if (rotate == 0) {
        x += offsetX;
        y += offsetY;
      } else {
        x += offsetY;
        y += offsetX;
      }
    }
    // Flag 0x8000 skips the cull test; otherwise the element box must overlap the cull rectangle.
    if ((0x8000 & flags) != 0
        || x + elementWidth > cullXMin && y + elementHeight > cullYMin && x < cullXMax && y < cullYMax) {
      setDrawDebug(20);
      int drawAsImage;
      short[] pixels;
      Image image;
      if (homage_bools[2]) {
        int pixelCount = -1;
        setDrawDebug(30);
        // Flip bits are removed before keying the cache, so one decoded frame serves every
        // orientation; the flips are applied when drawing.
        int drawFlags = flags & ~0x1e00;
        int bufferSlot = get_dedicated_frame_buffer(drawFlags, element);
        setDrawDebug(40);
        // No dedicated buffer: decode into the shared buffer, first restoring any backed-up
        // original size so the decode uses the stored frame size.
        if (bufferSlot == -1) {
          setDrawDebug(50);
          if (have_backed_up_original_sizes()) {
            restoreOriginalSize(element);
          }
          overwrite_buffer = true;
          pixelCount = getRealElementWidth(element) * getRealElementHeight(element);
          pixels = getGenericDepackBuffer(pixelCount);
          drawAsImage = 0;
        } else if (homage_bools[1]) {
          setDrawDebug(60);
          drawAsImage = 1;
          pixels = null;
        } else {
          setDrawDebug(70);
          pixels = framebuffer[bufferSlot];
          drawAsImage = 0;
        }
        setDrawDebug(80);
        // Decode only when the slot does not already hold this frame.
        if (overwrite_buffer) {
          setDrawDebug(90);
          if (have_backed_up_original_sizes()) {
            restoreOriginalSize(element);
          }
          if (drawAsImage != 0) {
            pixels = getGenericDepackBuffer(getRealElementWidth(element) * getRealElementHeight(element));
          }
          int localPal = 0;
          setDrawDebug(100);
          // A sub-8-bit image needs its local palette; if that palette has been released, nothing
          // is drawn.
          if (homage_bools[8]) {
            setDrawDebug(110);
            if (localPalleteBuffer[originalResourceNumber] == null) {
              return;
            }
            localPal = 1;
            setDrawDebug(120);
          }
          if (pixelCount == -1) {
            int realElementWidth = getRealElementWidth(element);
            pixelCount = getRealElementHeight(element) * realElementWidth;
          }
          byte[] data;
          int dataPos;
          // Decode from the per-resource encoded buffer when no file cache is available or when
          // homage_bools[9] marks the frames as repacked. Otherwise read from the cached asset
          // file at the frame offset plus the pixel data offset and the asset start.
          if (!BoxALApplication.fileCacheOn && !BoxALMidlet.bInfFileCacheAlwaysOn && !homage_bools[13]
              || homage_bools[9]) {
            setDrawDebug(150);
            if (encodedDataForThisImageBuffer[originalResourceNumber] == null) {
              return;
            }
            setDrawDebug(160);
            data = encodedDataForThisImageBuffer[originalResourceNumber];
            dataPos = adrOfSourceFrameData[originalResourceNumber][element];
          } else {
            data = BoxALApplication.fileBuffer;
            int assetStart = BoxALApplication.pointerToAssetInFile[originalResourceNumber];
            setDrawDebug(130);
            dataPos = adrOfSourceFrameData[originalResourceNumber][element]
                + offsetTopixelData[originalResourceNumber] + assetStart;
          }
          // The return value is the byte after the frame data, where its mask runs begin.
          int maskPos = unCompressData(data, pixelCount, null, dataPos, 0, pixels, null, localPal,
              homage_info[2]);
          setDrawDebug(170);
          // The palette with colour modifiers applies to normal pixels, and its slot is saved as
          // the hint; masked images also fetch the unmodified palette.
          short[] palette = get_palette(true);
          if (newPalCacheHint >= 0) {
            homage_info[6] = (short) newPalCacheHint;
          }
          short[] maskPalette = null;
          if (homage_bools[7]) {
            maskPalette = get_palette(false);
            if (newPalCacheHint >= 0) {
              homage_info[11] = (short) newPalCacheHint;
            }
          }
          setDrawDebug(180);
          int realElementWidth = getRealElementWidth(element);
          int realElementHeight = getRealElementHeight(element);
          setDrawDebug(190);
          int index = 0;
          int useMask = 1;
          int maskRun = 0;
          // Local palette indices are replaced by global ones before the palette lookup.
          if (homage_bools[8]) {
            for (int row = 0; row < realElementHeight; row++) {
              for (int col = 0; col < realElementWidth; col++) {
                setDrawDebug(200);
                short colourIndex = pixels[index];
                setDrawDebug(201);
                pixels[index] = BoxALApplication.makeUnsignedByte(localPalleteBuffer[originalResourceNumber][colourIndex]);
                setDrawDebug(202);
                setDrawDebug(203);
                index++;
                setDrawDebug(204);
              }
            }
          }
          int pixelIndex = 0;
          for (int row = 0; row < realElementHeight; row++) {
            for (int col = 0; col < realElementWidth; col++) {
              setDrawDebug(210);
              short colourIndex = pixels[pixelIndex];
              pixels[pixelIndex] = palette[colourIndex];
              // The first run byte counts unmasked pixels, and a zero byte flips the state without
              // covering a pixel. Masked pixels take the unmodified palette colour, so colour
              // changes skip them.
              if (homage_bools[7] && maskRun != 255) {
                // mask runs alternate between unmasked and masked pixels
                do {
                  if (maskRun < 1) {
                    useMask = useMask == 0 ? 1 : 0;
                    short runLength = BoxALApplication.makeUnsignedByte(data[maskPos]);
                    maskPos++;
                    maskRun = runLength;
                  }
                } while (maskRun < 1);
                maskRun--;
                if (useMask != 0) {
                  pixels[pixelIndex] = maskPalette[colourIndex];
                }
              }
              pixelIndex++;
            }
          }
          setDrawDebug(220);
          // Replays recorded operations in order; a target of 16384 applies to every element.
          if (modification_stack != null) {
            for (int entryIndex = 0; entryIndex < modification_stack.length; entryIndex++) {
              setDrawDebug(230);
              short[] entry = modification_stack[entryIndex];
              if (entry != null) {
                if (entry[0] == 1) {
                  setDrawDebug(240);
                  short target = entry[1];
                  if (target == 16384 || target == element) {
                    setDrawDebug(250);
                    transform_do(entry[2], element, pixels);
                  }
                } else if (entry[0] == 3) {
                  setDrawDebug(280);
                  short target = entry[1];
                  if (target == 16384 || target == element) {
                    setDrawDebug(290);
                    short scaleX = entry[2];
                    short scaleY = entry[3];
                    restoreOriginalSize(element);
                    pixels = reSize_do(-1, -1, scaleX, scaleY, element, pixels, true);
                  }
                } else if (entry[0] == 4) {
                  short target = entry[1];
                  if (target == 16384 || target == element) {
                    // The rotation was stored with its angle divided by 16 to fit a short; it is
                    // scaled back here, and the result is copied into the existing array so a
                    // frame buffer slot keeps the decoded frame.
                    short[] rotated = freeRotate_do(entry[2] << 4, entry[3], entry[4], element, pixels);
                    System.arraycopy(rotated, 0, pixels, 0, rotated.length);
                  }
                }
              }
            }
          }
          transform_do(drawFlags, element, pixels);
          // Image buffers: the frame is copied to an exact-size array, because the shared buffer
          // may be longer and the PNG builder rewrites every entry of its input.
          if (drawAsImage != 0) {
            setDrawDebug(300);
            short[] framePixels = new short[getRealElementWidth(element) * getRealElementHeight(element)];
            System.arraycopy(pixels, 0, framePixels, 0, framePixels.length);
            midpimage[bufferSlot] = createRGBImage(framePixels, getRealElementWidth(element), getRealElementHeight(element), true);
          }
        }
        image = drawAsImage != 0 ? midpimage[bufferSlot] : null;
        setDrawDebug(310);
      } else if (homage_bools[4] && (0x40000000 & flags) == 0) {
        setDrawDebug(320);
        drawAsImage = 1;
        Image flippedImage = midpimage[element];
        int flippedIndex = getEffectiveElementsStartForFlipState(flags) + element;
        int useBase;
        if (flippedIndex < midpimage.length && midpimage[flippedIndex] != null) {
          flippedImage = midpimage[flippedIndex];
          useBase = 0;
          if (flippedIndex != element) {
            flags &= ~0x600;
          }
        } else {
          useBase = 1;
        }
        image = useBase != 0 ? midpimage[element] : flippedImage;
        pixels = null;
      } else {
        // Pixel path: a 32 bit frame is drawn here, a 16 bit frame further below.
        setDrawDebug(330);
        pixels = pixelData != null ? pixelData[element] : null;
        drawAsImage = 0;
        image = null;
        if (pixelData_int != null && pixelData_int[element] != null) {
          int realElementWidth = getRealElementWidth(element);
          drawPixels(graphics, pixelData_int[element], true, 0, realElementWidth, x, y, realElementWidth,
              getRealElementHeight(element), flags);
        }
      }
      if (drawAsImage != 0) {
        setDrawDebug(350);
        if (image != null) {
          // The flip and rotate bits select the Sprite transform; anchor 20 is Graphics.TOP |
          // Graphics.LEFT.
          int transform = midp2_transform_table[(flags & 0x1e00) >> 9];
          setDrawDebug(371);
          if (image == null) {
            setDrawDebug(372);
          }
          graphics.drawRegion(image, 0, 0, getRealElementWidth(element), getRealElementHeight(element), transform, x, y,
              20);
        }
      } else if (pixels != null) {
        int realElementWidth = getRealElementWidth(element);
        drawPixels(graphics, pixels, true, 0, realElementWidth, x, y, realElementWidth,
            getRealElementHeight(element), flags);
      }
    }
  }
}

void draw(Graphics graphics, int[] pixels, int x, int y) {
}

/**
 * Draws each pixel with nonzero alpha as a 1 by 1 rectangle in its RGB colour, without blending.
 * Mirrors reflect within width and height, and ROT90 transposes the offsets. offset and scanLength
 * address rows within pixels.
 */
public void drawPixels(Graphics graphics, int[] pixels, boolean processAlpha, int offset, int scanLength, int x, int y, int width, int height,
    int flags) {
  int mirrorX;
  if ((flags & 0x200) > 0) {
    mirrorX = 1;
  } else {
    mirrorX = 0;
  }
  int mirrorY;
  if ((flags & 0x400) > 0) {
    mirrorY = 1;
  } else {
    mirrorY = 0;
  }
  int rotate;
  if ((flags & 0x1000) > 0) {
    rotate = 1;
  } else {
    rotate = 0;
  }
  if ((flags & 0x800) > 0) {
    mirrorY = mirrorY == 0 ? 1 : 0;
    mirrorX = mirrorX == 0 ? 1 : 0;
  }
  int anyTransform = rotate | mirrorX | mirrorY;
  if (anyTransform != 0) {
    for (int row = 0; row < height; row++) {
      int col = 0;
      int index = offset;
      while (col < width) {
        if (pixels[index] >> 24 != 0) {
          int destX;
          if (mirrorX != 0) {
            destX = width - 1 - col;
          } else {
            destX = col;
          }
          int destY;
          if (mirrorY != 0) {
            destY = height - 1 - row;
          } else {
            destY = row;
          }
          graphics.setColor(pixels[index] >> 16 & 0xff, pixels[index] >> 8 & 0xff, pixels[index] & 0xff);
          if (rotate != 0) {
            graphics.fillRect(destY + x, destX + y, 1, 1);
          } else {
            graphics.fillRect(destX + x, destY + y, 1, 1);
          }
        }
        col++;
        index++;
      }
      offset += scanLength;
    }
  } else {
    for (int destY = y; destY < height + y; destY++) {
      int index = offset;
      for (int destX = x; destX < width + x; destX++) {
        if (pixels[index] >> 24 != 0) {
          graphics.setColor(pixels[index] >> 16 & 0xff, pixels[index] >> 8 & 0xff, pixels[index] & 0xff);
          graphics.fillRect(destX, destY, 1, 1);
        }
        index++;
      }
      offset += scanLength;
    }
  }
}

/**
 * 16 bit version: each nibble is widened to the middle of its byte range, so 0xF becomes 248 and 0
 * becomes 8.
 */
public void drawPixels(Graphics graphics, short[] pixels, boolean processAlpha, int offset, int scanLength, int x, int y, int width, int height,
    int flags) {
  int mirrorX;
  if ((flags & 0x200) > 0) {
    mirrorX = 1;
  } else {
    mirrorX = 0;
  }
  int mirrorY;
  if ((flags & 0x400) > 0) {
    mirrorY = 1;
  } else {
    mirrorY = 0;
  }
  int rotate;
  if ((flags & 0x1000) > 0) {
    rotate = 1;
  } else {
    rotate = 0;
  }
  if ((flags & 0x800) > 0) {
    mirrorY = mirrorY == 0 ? 1 : 0;
    mirrorX = mirrorX == 0 ? 1 : 0;
  }
  int anyTransform = rotate | mirrorX | mirrorY;
  if (anyTransform != 0) {
    for (int row = 0; row < height; row++) {
      int col = 0;
      int index = offset;
      while (col < width) {
        if (pixels[index] >> 12 != 0) {
          int destX;
          if (mirrorX != 0) {
            destX = width - 1 - col;
          } else {
            destX = col;
          }
          int destY;
          if (mirrorY != 0) {
            destY = height - 1 - row;
          } else {
            destY = row;
          }
          graphics.setColor(((pixels[index] >> 8 & 0xf) << 4) + 8, ((pixels[index] >> 4 & 0xf) << 4) + 8,
              ((pixels[index] & 0xf) << 4) + 8);
          if (rotate != 0) {
            graphics.fillRect(destY + x, destX + y, 1, 1);
          } else {
            graphics.fillRect(destX + x, destY + y, 1, 1);
          }
        }
        col++;
        index++;
      }
      offset += scanLength;
    }
  } else {
    for (int destY = y; destY < height + y; destY++) {
      int index = offset;
      for (int destX = x; destX < width + x; destX++) {
        if (pixels[index] >> 12 != 0) {
          graphics.setColor(((pixels[index] >> 8 & 0xf) << 4) + 8, ((pixels[index] >> 4 & 0xf) << 4) + 8,
              ((pixels[index] & 0xf) << 4) + 8);
          graphics.fillRect(destX, destY, 1, 1);
        }
        index++;
      }
      offset += scanLength;
    }
  }
}

void drawimage(Graphics graphics, int x, int y, int flags) {
  draw(graphics, x, y, flags);
}

void drawimage(Graphics graphics, int x, int y, int element, int flags) {
  draw(graphics, x, y, element, flags);
}

/**
 * End of this asset in the file: the next asset's start, or the file size for the last asset.
 */
int endOfThisImagePointer() {
  return originalResourceNumber >= BoxALApplication.numberOfAssets - 1 ? BoxALApplication.sizeOfAssetFile
      : BoxALApplication.pointerToAssetInFile[originalResourceNumber + 1];
}

/**
 * Finishes a non-real-time image. It marks every nonzero pixel for colour changes, then, for MIDP
 * images, builds the requested mirrored copies and converts all frames into Images, releasing the
 * pixel arrays.
 */
void finalise() {
  homage_bools[5] = true;
  if (!homage_bools[2]) {
    if (!homage_bools[2]) {
      short count = homage_info[0];
      for (int element = 0; element < count; element++) {
        try {
          // Marking sets bit 24 or bit 12 on every nonzero pixel, including those the mask left
          // unmarked at load, so later modColours calls reach them too.
          if (pixelData_int != null && pixelData_int[element] != null) {
            for (int index = 0; index < pixelData_int[element].length; index++) {
              if (pixelData_int[element][index] != 0) {
                pixelData_int[element][index] |= 0x1000000;
              }
            }
          }
          if (pixelData != null && pixelData[element] != null) {
            for (int index = 0; index < pixelData[element].length; index++) {
              if (pixelData[element][index] != 0) {
                pixelData[element][index] |= 0x1000;
              }
            }
          }
        } catch (Exception e) {
        }
      }
      short flags = homage_info[1];
      if (homage_bools[4]) {
        short total;
        // Flipped copies follow the originals in blocks of count frames, and homage_info[8..10]
        // record each block's start. Example: 4 elements with only XFLIPABLE give X copies at 4
        // and XY copies at 8 (either flipable bit triggers them), 12 frames in all. A -1 left by
        // setFlipable also forces a block.
        if ((flags & 0x2000) <= 0 && homage_info[8] != -1) {
          total = count;
        } else {
          homage_info[8] = count;
          total = (short) (count + count);
        }
        if ((flags & 0x4000) > 0 || homage_info[9] == -1) {
          homage_info[9] = total;
          total += count;
        }
        if ((flags & 0x6000) > 0 || homage_info[10] == -1) {
          homage_info[10] = total;
          total += count;
        }
        if (intperpix) {
          int[][] grown = new int[total][];
          for (int element = 0; element < count; element++) {
            grown[element] = pixelData_int[element];
          }
          pixelData_int = grown;
        } else {
          short[][] grown = new short[total][];
          for (int element = 0; element < count; element++) {
            grown[element] = pixelData[element];
          }
          pixelData = grown;
        }
        for (int element = 0; element < count; element++) {
          processElementFlipables(element, flags);
        }
        // Type 5 entries are applied once and then cleared.
        if (modification_stack != null) {
          for (int entry = 0; entry < modification_stack.length; entry++) {
            if (modification_stack[entry] != null && modification_stack[entry][0] == 5) {
              processElementFlipables(modification_stack[entry][1], modification_stack[entry][2]);
              modification_stack[entry] = null;
            }
          }
        }
      }
    }
    if (homage_bools[4]) {
      int elementCount = getElementCount();
      int length;
      if (intperpix) {
        length = pixelData_int.length;
      } else {
        length = pixelData.length;
      }
      midpimage = new Image[length];
      for (int frame = 0; frame < length; frame++) {
        // frame % elementCount gives the source element, because every block holds the elements in
        // order. 32 bit frames go through Image.createRGBImage, 16 bit ones through the PNG
        // builder.
        int element = frame % elementCount;
        int realElementHeight = getRealElementHeight(element);
        int realElementWidth = getRealElementWidth(element);
        Image image;
        if (realElementWidth > 0 && realElementHeight > 0) {
          if (pixelData_int != null && pixelData_int[frame] != null) {
            image = Image.createRGBImage(pixelData_int[frame], realElementWidth, realElementHeight, true);
            pixelData_int[frame] = null;
          } else {
            if (pixelData != null && pixelData[frame] != null) {
              image = createRGBImage(pixelData[frame], realElementWidth, realElementHeight, true);
              pixelData[frame] = null;
            } else {
              image = null;
            }
          }
          BoxALApplication.gc();
        } else {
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

void freeRotate(int angle, int centreX, int centreY) {
  freeRotate(angle, centreX, centreY, 16384);
}

/**
 * Normalises angle into one turn (368640 units). Real-time images record it divided by 16 so it
 * fits a short; other images rotate pixelData now, one element or all of them for 16384.
 */
void freeRotate(int angle, int centreX, int centreY, int element) {
  int first = 0;
  for (; angle < 0; angle += 368640) {
  }
  for (; angle >= 368640; angle -= 368640) {
  }
  if (homage_bools[2]) {
    modification_stack_addElement(new short[]{4, (short) element, (short) (angle >> 4), (short) centreX, (short) centreY});
  } else {
    if (element == 16384) {
      element = getElementCount() - 1;
    } else {
      first = element;
    }
    for (; first <= element; first++) {
      pixelData[first] = freeRotate_do(angle, centreX, centreY, first, pixelData[first]);
    }
  }
}

/**
 * Rotates by sampling. For each destination offset from the centre it takes the distance and polar
 * angle, adds the rotation and maps back to a source point, which interpolate then samples.
 * Destinations whose source falls outside the frame stay 0.
 */
short[] freeRotate_do(int angle, int centreX, int centreY, int element, short[] source) {
  int realElementHeight = getRealElementHeight(element);
  int realElementWidth = getRealElementWidth(element);
  short[] rotated = new short[realElementHeight * realElementWidth];
  for (int dx = 0 - centreX; dx < realElementWidth - centreX; dx++) {
    for (int dy = 0 - centreY; dy < realElementHeight - centreY; dy++) {
      int fracX = 0;
      int fracY = 0;
      int srcDx;
      int srcDy;
      if (dx == 0 && dy == 0) {
        srcDy = dy;
        srcDx = dx;
      } else {
        int absDx = dx == realElementWidth - centreX - 2 && dy == 0 - centreY + 2 ? dx + 0 : dx;
        int pastQuarter = 0;
        int mirrored = 0;
        // Distance in 1024ths, via sqrt.
        int distance = sqrt(dx * dx + dy * dy);
        int absDy;
        int negativeY;
        if (dy < 0) {
          mirrored = 1;
          absDy = 0 - dy;
          negativeY = 1;
        } else {
          negativeY = 0;
          absDy = dy;
        }
        int negativeX;
        if (dx < 0) {
          mirrored = mirrored == 0 ? 1 : 0;
          absDx = 0 - dx;
          negativeX = 1;
        } else {
          negativeX = 0;
        }
        int baseAngle;
        // The angle is measured from the y axis, since the ratio is |dx| / |dy|; dy 0 gives a
        // quarter turn. In quadrants where exactly one coordinate is negative, the rotation is
        // subtracted instead of added.
        if (dy != 0) {
          baseAngle = approximateArctan((absDx << 10) / absDy);
        } else {
          baseAngle = 92160;
        }
        int rotatedAngle;
        if (mirrored != 0) {
          rotatedAngle = baseAngle - angle;
        } else {
          rotatedAngle = baseAngle + angle;
        }
        if (rotatedAngle > 92160) {
          rotatedAngle -= 92160;
          pastQuarter = 1;
        }
        int complement = 92160 - rotatedAngle;
        if (complement < 0) {
          complement += 368640;
        }
        int rotX = cos(complement) * distance >> 10;
        int sinPart = sin(complement) * distance >> 10;
        int rotY;
        if (pastQuarter != 0) {
          if (mirrored == 0) {
            rotY = 0 - rotX;
            rotX = sinPart;
          } else {
            rotY = rotX;
            rotX = 0 - sinPart;
          }
        } else {
          rotY = sinPart;
        }
        if (negativeY != 0) {
          rotY = 0 - rotY;
        }
        if (negativeX != 0) {
          rotX = 0 - rotX;
        }
        // The low 10 bits are the interpolation fractions, and the arithmetic shift floors the
        // rest, so -1536 gives source offset -2 with fraction 512.
        fracX = rotX & 0x3ff;
        fracY = rotY & 0x3ff;
        srcDx = rotX >> 10;
        srcDy = rotY >> 10;
      }
      int srcX = srcDx + centreX;
      int srcY = srcDy + centreY;
      if (srcX >= 0 && srcY >= 0 && srcX < realElementWidth && srcY < realElementHeight) {
        rotated[(dy + centreY) * realElementWidth + dx + centreX] = interpolate(srcX, srcY, fracX, fracY, realElementWidth,
            realElementHeight, source);
      }
    }
  }
  return rotated;
}

/**
 * XFLIP, YFLIP and both together map to 1, 2 and 3, which read homage_info[8], [9] or [10]; no
 * flip starts at 0.
 */
int getEffectiveElementsStartForFlipState(int flags) {
  return (flags & 0x600) != 0 ? (int) homage_info[((flags & 0x600) >> 9) + 7] : 0;
}

/**
 * Colour bits only; the alpha nibble is masked off.
 */
public int getPixelData(int element, int index) {
  return pixelData[element][index] & 0xfff;
}

/**
 * Chooses the cache hint and colour arguments: with withColourMod, the stored modifiers and the
 * mixing flag; otherwise the identity values 256 and the hint in homage_info[11].
 */
short[] get_palette(boolean withColourMod) {
  int flags = 0;
  int alpha = 256;
  newPalCacheHint = -1;
  short hint = homage_info[11];
  int red;
  int green;
  int blue;
  if (withColourMod) {
    hint = homage_info[6];
    if (colour_mod_info != null) {
      red = colour_mod_info[0];
      green = colour_mod_info[1];
      blue = colour_mod_info[2];
      alpha = colour_mod_info[3];
      hint = homage_info[6];
      flags = homage_info[1] & 0x10;
    } else {
      blue = 256;
      green = 256;
      red = 256;
    }
  } else {
    blue = 256;
    green = 256;
    red = 256;
  }
  return get_palette(BoxALApplication.paletteOrTypeForThisAsset[originalResourceNumber], red, green, blue, alpha, hint, flags);
}

void greyScale(int level) {
  greyScaleWithAlpha(level, 256);
}

/**
 * level is scaled by 32 / 290 and copied into all three bytes of each argument, so in mixing mode
 * every output channel sums the three source channels with that weight. Example: level 290 gives
 * weight 32, making each 4 bit output min(r + g + b, 15).
 */
void greyScaleWithAlpha(int level, int alpha) {
  int grey = (level << 5) / 290;
  int packed = 65793 * (grey <= 255 ? grey : 255);
  modColours(packed, packed, packed, alpha, 16);
}

/**
 * Reads one asset's header and frame table and fills the per-resource tables; for non-real-time
 * images it also decodes every frame into pixel arrays. Must run after initialise.
 */
void loadImageData() {
  int assetStart = BoxALApplication.pointerToAssetInFile[originalResourceNumber];
  BoxALApplication.disopen(BoxALApplication.pointerToAssetInFile[originalResourceNumber]);
  int header = BoxALApplication.disread_ushort();
  // Header bits: low 4 bits the depth (0 means 32), 0x10 single anchor, 0x20 anchor per frame,
  // 0x40 12 bit anchors, 0x80 mask, 0x300 compression type, 0x400 per-element sizes, 0x800 grid
  // frame size.
  int bitDepth = header & 0xf;
  if (bitDepth == 0) {
    bitDepth = 32;
  }
  int perElementSizes;
  if ((header & 0x400) > 0) {
    perElementSizes = 1;
  } else {
    perElementSizes = 0;
  }
  boolean hasMask = (header & 0x80) > 0;
  boolean anchorPerFrame;
  if ((header & 0x20) > 0) {
    anchorPerFrame = true;
  } else {
    anchorPerFrame = false;
  }
  boolean singleAnchor;
  if ((header & 0x10) > 0) {
    singleAnchor = true;
  } else {
    singleAnchor = false;
  }
  boolean anchors12Bit;
  if ((header & 0x40) > 0) {
    anchors12Bit = true;
  } else {
    anchors12Bit = false;
  }
  int compressionType = (header & 0x300) >> 8;
  boolean gridFrameSize = false;
  if ((header & 0x800) > 0) {
    gridFrameSize = true;
  }
  homage_info[2] = (short) compressionType;
  homage_bools[0] = perElementSizes == 0;
  homage_bools[7] = hasMask;
  homage_bools[10] = anchorPerFrame;
  homage_bools[11] = singleAnchor;
  homage_bools[6] = anchors12Bit;
  homage_bools[12] = gridFrameSize;
  int localPal = 0;
  // Depths below 8 use 4 bit indices mapped through a local palette read from the file; localPal
  // later selects nibble decoding.
  if (bitDepth < 8) {
    homage_bools[8] = true;
    localPal = 1;
    int localPalSize = BoxALApplication.disread();
    if (localPalleteBuffer[originalResourceNumber] == null) {
      localPalleteBuffer[originalResourceNumber] = new byte[localPalSize];
      localPalleteBufferIsNew[originalResourceNumber] = true;
    } else {
      localPalleteBufferIsNew[originalResourceNumber] = false;
    }
    BoxALApplication.disread(localPalleteBuffer[originalResourceNumber]);
  }
  int elementCount = BoxALApplication.disread_ushort();
  homage_info[0] = (short) elementCount;
  int anchorCount = 0;
  if (anchorPerFrame) {
    anchorCount = elementCount;
  }
  if (singleAnchor) {
    anchorCount = 1;
  }
  // A single anchor takes precedence over per-frame anchors when the anchor bytes are counted.
  if (anchorCount > 0) {
    int anchorBytes = anchors12Bit ? anchorCount * 3 : anchorCount << 1;
    anchorData[originalResourceNumber] = new byte[anchorBytes];
    BoxALApplication.disread(anchorData[originalResourceNumber]);
  }
  adrOfSourceFrameData[originalResourceNumber] = new int[elementCount];
  byte[] data;
  int dataOffset;
  if (perElementSizes == 0) {
    // uniform frames are unpacked and repacked per frame with the 4 bit capable RLE
    homage_bools[0] = true;
    this.element_xy_sizes = new short[2];
    short[] sizeBytes = new short[3];
    BoxALApplication.disread_unsigned_bytes(sizeBytes);
    // 12 bit sizes in three bytes: width low, height low, then the high nibbles. Example: 0x40,
    // 0x20, 0x21 give 320 by 544.
    this.element_xy_sizes[0] = (short) (sizeBytes[0] + ((sizeBytes[2] & 0xf) << 8));
    this.element_xy_sizes[1] = (short) (((sizeBytes[2] & 0xf0) << 4) + sizeBytes[1]);
    encodedDataForThisImageBuffer[originalResourceNumber] = null;
    byte[] fileBuffer = BoxALApplication.fileBuffer;
    int fileInputPointer = BoxALApplication.fileInputPointer;
    // Without a file cache, the rest of the asset is read into a private buffer.
    if (!BoxALApplication.fileCacheOn && !BoxALMidlet.bInfFileCacheAlwaysOn) {
      fileBuffer = new byte[endOfThisImagePointer() - BoxALApplication.fileInputPointer];
      BoxALApplication.disread(fileBuffer);
      fileInputPointer = 0;
    }
    int frameSize = this.element_xy_sizes[0] * this.element_xy_sizes[1];
    if (bitDepth == 32) {
      frameSize <<= 2;
    }
    int totalSize = frameSize * elementCount;
    // One spare byte for the lookahead in compressDataRLE.
    byte[] unpacked = new byte[totalSize + 1];
    int maskPos = unCompressData(fileBuffer, totalSize, unpacked, fileInputPointer, 0, null, null, localPal,
        homage_info[2]);
    // Worst-case RLE output: one and a half times the frame, plus slack.
    byte[] packed = new byte[(frameSize >> 1) * 3 + 8];
    int packedOffset = 0;
    for (int frame = 0; frame < elementCount; frame++) {
      int packedLength = compressDataRLE(unpacked, packed, frameSize * frame, 0, frameSize, localPal, 1);
      adrOfSourceFrameData[originalResourceNumber][frame] = packedOffset;
      packedOffset += packedLength;
      addToEncodedDataBuffer(originalResourceNumber, packed, packedLength);
      // The mask runs that follow the data are copied through the first -1 byte found after the
      // first run byte.
      if (homage_bools[7]) {
        int maskLength = 0;
        do {
          maskLength++;
        } while (fileBuffer[maskLength + maskPos] != -1);
        maskLength++;
        addToEncodedDataBuffer(originalResourceNumber, fileBuffer, maskPos, maskLength);
        maskPos = maskLength + maskPos;
      }
    }
    // The frames are now independently decodable RLE in the encoded buffer, and homage_bools[9]
    // makes draw read them from there.
    data = encodedDataForThisImageBuffer[originalResourceNumber];
    homage_info[2] = 1;
    homage_bools[9] = true;
    dataOffset = 0;
  } else {
    int gridWidth = 0;
    int gridHeight = 0;
    if (gridFrameSize) {
      int widthLow = BoxALApplication.disread();
      int heightLow = BoxALApplication.disread();
      int highNibbles = BoxALApplication.disread();
      gridWidth = ((highNibbles & 0xf) << 8) + widthLow;
      gridHeight = ((highNibbles & 0xf0) << 4) + heightLow;
      this.element_xy_sizes = new short[(elementCount << 1) + 2];
    } else {
      this.element_xy_sizes = new short[elementCount << 1];
    }
    homage_bools[0] = false;
    short[] sizeBytes = new short[6];
    int sizeIndex = 0;
    int address = 0;
    // Each frame has three size bytes and a 3 byte little-endian offset delta. Offsets accumulate,
    // so deltas 0, 200, 150 give 0, 200, 350.
    for (int frame = 0; frame < elementCount; frame++) {
      BoxALApplication.disread_unsigned_bytes(sizeBytes);
      this.element_xy_sizes[sizeIndex] = (short) (sizeBytes[0] + ((sizeBytes[2] & 0xf) << 8));
      this.element_xy_sizes[sizeIndex + 1] = (short) (sizeBytes[1] + ((sizeBytes[2] & 0xf0) << 4));
      sizeIndex += 2;
      address += sizeBytes[3] + (sizeBytes[4] << 8) + (sizeBytes[5] << 16);
      adrOfSourceFrameData[originalResourceNumber][frame] = address;
    }
    if (gridFrameSize) {
      this.element_xy_sizes[sizeIndex] = (short) gridWidth;
      this.element_xy_sizes[sizeIndex + 1] = (short) gridHeight;
    }
    // Distance from the asset start to the pixel data, used when frames are read from the file
    // cache.
    offsetTopixelData[originalResourceNumber] = (short) (BoxALApplication.fileInputPointer - assetStart);
    if (!BoxALMidlet.bInfFileCacheAlwaysOn && !BoxALApplication.fileCacheOn || homage_bools[9]) {
      encodedDataForThisImageBuffer[originalResourceNumber] = null;
      if (encodedDataForThisImageBuffer[originalResourceNumber] == null) {
        data = new byte[endOfThisImagePointer() - BoxALApplication.fileInputPointer];
        BoxALApplication.disread(data);
        // Real-time images keep the encoded data; data stored uncompressed is repacked to RLE
        // frame by frame.
        if (homage_bools[2]) {
          encodedDataForThisImageBuffer[originalResourceNumber] = data;
          if (homage_info[2] == 0) {
            encodedDataForThisImageBuffer[originalResourceNumber] = null;
            int packedOffset = 0;
            for (int frame = 0; frame < elementCount; frame++) {
              int frameSize = this.element_xy_sizes[frame << 1] * this.element_xy_sizes[(frame << 1) + 1];
              if (bitDepth == 32) {
                frameSize <<= 2;
              }
              if (frameSize != 0) {
                byte[] unpacked = new byte[frameSize + 1];
                int maskPos = unCompressData(data, frameSize, unpacked,
                    adrOfSourceFrameData[originalResourceNumber][frame], 0, null, null, localPal,
                    homage_info[2]);
                byte[] packed = new byte[(frameSize >> 1) * 3 + 8];
                int packedLength = compressDataRLE(unpacked, packed, 0, 0, frameSize, localPal, 1);
                adrOfSourceFrameData[originalResourceNumber][frame] = packedOffset;
                packedOffset += packedLength;
                addToEncodedDataBuffer(originalResourceNumber, packed, packedLength);
                if (homage_bools[7]) {
                  int maskLength = 0;
                  do {
                    maskLength++;
                  } while (data[maskLength + maskPos] != -1);
                  maskLength++;
                  addToEncodedDataBuffer(originalResourceNumber, data, maskPos, maskLength);
                  int maskEnd = maskLength + maskPos;
                }
              }
            }
            data = encodedDataForThisImageBuffer[originalResourceNumber];
            homage_info[2] = 1;
            dataOffset = 0;
          } else {
            dataOffset = 0;
          }
        } else {
          dataOffset = 0;
        }
      } else {
        data = encodedDataForThisImageBuffer[originalResourceNumber];
        dataOffset = 0;
      }
    } else {
      dataOffset = offsetTopixelData[originalResourceNumber] + assetStart;
      data = BoxALApplication.fileBuffer;
    }
  }
  BoxALApplication.disclose();
  // Non-real-time: every frame is decoded now.
  if (!homage_bools[2]) {
    short[] palette;
    if (bitDepth == 32) {
      intperpix = true;
      pixelData_int = new int[elementCount][];
      palette = null;
    } else {
      intperpix = false;
      pixelData = new short[elementCount][];
      palette = get_palette(false);
    }
    if (newPalCacheHint >= 0) {
      homage_info[6] = (short) newPalCacheHint;
    }
    for (int frame = 0; frame < elementCount; frame++) {
      int realElementWidth = getRealElementWidth(frame);
      int realElementHeight = getRealElementHeight(frame);
      int pixelCount = realElementWidth * realElementHeight;
      int dataPos = dataOffset + adrOfSourceFrameData[originalResourceNumber][frame];
      if (pixelCount > 0) {
        if (bitDepth == 32) {
          // 32 bit frames are stored as separate alpha, red, green and blue planes
          byte[] unpacked = new byte[pixelCount << 2];
          dataPos = unCompressData(data, pixelCount << 2, unpacked, dataPos, 0, null, null, localPal, homage_info[2]);
          pixelData_int[frame] = new int[pixelCount];
          // Plane starts: alpha at 0, red at pixelCount, green at twice that and blue at three
          // times; with 4 pixels, the blue bytes are 12 to 15.
          int bluePos = pixelCount + pixelCount + pixelCount;
          int pixel = 0;
          int redPos = pixelCount;
          int alphaPos = 0;
          int greenPos = pixelCount << 1;
          while (pixel < pixelCount) {
            pixelData_int[frame][pixel] |= unpacked[bluePos] & 0xff;
            pixelData_int[frame][pixel] |= (unpacked[greenPos] & 0xff) << 8;
            pixelData_int[frame][pixel] |= (unpacked[redPos] & 0xff) << 16;
            pixelData_int[frame][pixel] |= (unpacked[alphaPos] & 0xff) << 24;
            pixel++;
            alphaPos++;
            redPos++;
            greenPos++;
            bluePos++;
          }
        } else {
          pixelData[frame] = new short[pixelCount];
          dataPos = unCompressData(data, pixelCount, null, dataPos, 0, pixelData[frame], null, localPal, homage_info[2]);
        }
      }
      int index = 0;
      if (homage_bools[8]) {
        for (int row = 0; row < realElementHeight; row++) {
          for (int col = 0; col < realElementWidth; col++) {
            pixelData[frame][index] = BoxALApplication.makeUnsignedByte(localPalleteBuffer[originalResourceNumber][pixelData[frame][index]]);
            index++;
          }
        }
      }
      int maskRun = 0;
      int pixelIndex = 0;
      int useMask = 1;
      for (int row = 0; row < realElementHeight; row++) {
        for (int col = 0; col < realElementWidth; col++) {
          if (bitDepth != 32) {
            short colourIndex = pixelData[frame][pixelIndex];
            pixelData[frame][pixelIndex] = palette[colourIndex];
          }
          // Masked pixels lose their mark bit (bit 12 or 24), which excludes them from
          // modColours_do until finalise marks them again.
          if (homage_bools[7] && maskRun != 255) {
            do {
              if (maskRun < 1) {
                useMask = useMask == 0 ? 1 : 0;
                short runLength = BoxALApplication.makeUnsignedByte(data[dataPos]);
                dataPos++;
                maskRun = runLength;
              }
            } while (maskRun < 1);
            maskRun--;
            if (useMask != 0) {
              if (bitDepth != 32) {
                pixelData[frame][pixelIndex] &= 0xefff;
              } else if (intperpix) {
                pixelData_int[frame][pixelIndex] &= 0xfeffffff;
              } else {
                pixelData[frame][pixelIndex] &= ~0x1000;
              }
            }
          }
          pixelIndex++;
        }
      }
    }
  }
}

/**
 * Returns a new copy with each row mirrored; pixels is left unchanged.
 */
int[] makeXFlippedFrame(int[] pixels, int width, int height) {
  int[] flipped = new int[width * height];
  int rowStart = 0;
  for (int row = 0; row < height; row++) {
    int dest = rowStart + width - 1;
    int src = rowStart;
    int col = 0;
    while (col < width) {
      flipped[dest] = pixels[src];
      col++;
      dest--;
      src++;
    }
    rowStart += width;
  }
  return flipped;
}

short[] makeXFlippedFrame(short[] pixels, int width, int height) {
  short[] flipped = new short[width * height];
  int rowStart = 0;
  for (int row = 0; row < height; row++) {
    int dest = rowStart + width - 1;
    int src = rowStart;
    int col = 0;
    while (col < width) {
      flipped[dest] = pixels[src];
      col++;
      dest--;
      src++;
    }
    rowStart += width;
  }
  return flipped;
}

/**
 * Returns a new copy with the rows in reverse order.
 */
int[] makeYFlippedFrame(int[] pixels, int width, int height) {
  int size = width * height;
  int[] flipped = new int[size];
  int destRow = size - width;
  int srcRow = 0;
  for (int row = 0; row < height; row++) {
    int col = 0;
    int dest = destRow;
    int src = srcRow;
    while (col < width) {
      flipped[dest] = pixels[src];
      col++;
      dest++;
      src++;
    }
    destRow -= width;
    srcRow += width;
  }
  return flipped;
}

short[] makeYFlippedFrame(short[] pixels, int width, int height) {
  int size = width * height;
  short[] flipped = new short[size];
  int destRow = size - width;
  int srcRow = 0;
  for (int row = 0; row < height; row++) {
    int col = 0;
    int dest = destRow;
    int src = srcRow;
    while (col < width) {
      flipped[dest] = pixels[src];
      col++;
      dest++;
      src++;
    }
    destRow -= width;
    srcRow += width;
  }
  return flipped;
}

void modColors(int red, int green, int blue, int alpha) {
  modColours(red, green, blue, alpha, 0);
}

void modColors(int red, int green, int blue, int alpha, int flags) {
  modColours(red, green, blue, alpha, flags);
}

void modColours(int red, int green, int blue, int alpha) {
  modColours(red, green, blue, alpha, 0);
}

/**
 * Flag 0x10 switches this image to mixing mode, and this class never clears that bit. Real-time
 * images store the values for draw; other images are recoloured now.
 */
void modColours(int red, int green, int blue, int alpha, int flags) {
  if ((homage_info[1] & 0x10) > 0) {
  }
  if ((flags & 0x10) > 0) {
    homage_info[1] |= 0x10;
  }
  if (homage_bools[2]) {
    colour_mod_info = new int[4];
    colour_mod_info[0] = red;
    colour_mod_info[1] = green;
    colour_mod_info[2] = blue;
    colour_mod_info[3] = alpha;
  } else {
    modColours_do(red, green, blue, alpha);
  }
}

/**
 * Recolours only pixels that carry the mark bit. transform_colour keeps nonzero alpha marked, so
 * repeated calls compound.
 */
void modColours_do(int red, int green, int blue, int alpha) {
  int elementCount = getElementCount();
  for (int element = 0; element < elementCount; element++) {
    if (pixelData_int != null && pixelData_int[element] != null) {
      int length = pixelData_int[element].length;
      for (int index = 0; index < length; index++) {
        if ((pixelData_int[element][index] & 0x1000000) != 0) {
          pixelData_int[element][index] = transform_colour(pixelData_int[element][index], homage_info[1], red, green, blue, alpha);
        }
      }
    }
    if (pixelData != null && pixelData[element] != null) {
      int length = pixelData[element].length;
      for (int index = 0; index < length; index++) {
        if ((pixelData[element][index] & 0x1000) != 0) {
          pixelData[element][index] = transform_colour(pixelData[element][index], homage_info[1], red, green, blue, alpha);
        }
      }
    }
  }
}

/**
 * Fills the flipped-copy blocks for one element from its original frame; finalise must already
 * have grown the arrays.
 */
void processElementFlipables(int element, int flipFlags) {
  int realElementWidth = getRealElementWidth(element);
  int realElementHeight = getRealElementHeight(element);
  if (intperpix) {
    if ((flipFlags & 0x2000) > 0) {
      pixelData_int[homage_info[8] + element] = makeXFlippedFrame(pixelData_int[element], realElementWidth,
          realElementHeight);
    }
    if ((flipFlags & 0x4000) > 0) {
      pixelData_int[homage_info[9] + element] = makeYFlippedFrame(pixelData_int[element], realElementWidth,
          realElementHeight);
    }
    if ((flipFlags & 0x6000) > 0) {
      int[] mirrored = makeXFlippedFrame(pixelData_int[element], realElementWidth, realElementHeight);
      pixelData_int[homage_info[10] + element] = makeYFlippedFrame(mirrored, realElementWidth, realElementHeight);
    }
  } else {
    if ((flipFlags & 0x2000) > 0) {
      pixelData[homage_info[8] + element] = makeXFlippedFrame(pixelData[element], realElementWidth, realElementHeight);
    }
    if ((flipFlags & 0x4000) > 0) {
      pixelData[homage_info[9] + element] = makeYFlippedFrame(pixelData[element], realElementWidth, realElementHeight);
    }
    if ((flipFlags & 0x6000) > 0) {
      short[] mirrored = makeXFlippedFrame(pixelData[element], realElementWidth, realElementHeight);
      pixelData[homage_info[10] + element] = makeYFlippedFrame(mirrored, realElementWidth, realElementHeight);
    }
  }
}

void reScale(int scaleX, int scaleY) {
  reScale(scaleX, scaleY, 16384);
}

void reScale(int scaleX, int scaleY, int element) {
}

void reSize(int width, int height) {
  reSize(width, height, 16384);
}

void reSize(int width, int height, int element) {
}

public void recycle() {
}

void setDrawDebug(int stage) {
}

/**
 * Uniform images share one pair at index 0 and 1, so setting the size for any element changes it
 * for all.
 */
void setElementHeight(int element, int height) {
  int index = !homage_bools[0] ? 1 + (element << 1) : 1;
  element_xy_sizes[index] = (short) height;
}

void setElementWidth(int element, int width) {
  int index = !homage_bools[0] ? element << 1 : 0;
  element_xy_sizes[index] = (short) width;
}

/**
 * Records a type 5 entry for finalise and sets the matching start indexes to -1, which finalise
 * reads as a request to allocate those blocks.
 */
void setFlipable(int flipFlags, int element) {
  modification_stack_addElement(new short[]{5, (short) element, (short) flipFlags});
  if ((flipFlags & 0x2000) > 0) {
    homage_info[8] = -1;
  }
  if ((flipFlags & 0x4000) > 0) {
    homage_info[9] = -1;
  }
  if ((flipFlags & 0x6000) > 0) {
    homage_info[10] = -1;
  }
}

/**
 * Only real-time images get buffers; the platform switch picks Image buffers or pixel buffers.
 */
void setFrameBuffer(int count) {
  if (homage_bools[2]) {
    setFrameBuffer(count, BoxALMidlet.bInfMIDPImageFrameBuffer);
  }
}

/**
 * count 0 releases the buffers and Images; any other count creates count pixel rows of the given
 * size.
 */
void setFrameBuffer(int count, int size) {
  if (count == 0) {
    framebuffer = null;
    homage_info[4] = 0;
    midpimage = null;
    BoxALApplication.gc();
  } else {
    homage_info[4] = (short) count;
    makeframebuffer(count, size);
  }
}

void setFrameBuffer(int count, int width, int height) {
  setFrameBuffer(count, width * height);
}

void setFrameBuffer(int count, boolean asImage) {
  if (asImage) {
    setFrameBufferAsImage(count);
  } else {
    setFrameBufferAsPixels(count);
  }
}

/**
 * Shares buffers with another image; slots are then told apart only by their frame IDs.
 */
void shareframebuffer(BoxImage other) {
  homage_info[4] = other.homage_info[4];
  framebuffer = other.framebuffer;
  midpimage = other.midpimage;
}

void transform(int flags) {
  transform(flags, 16384);
}

/**
 * Real-time images record the transform for replay; other images are mirrored now, one element or
 * all of them for 16384.
 */
void transform(int flags, int element) {
  int first = 0;
  if (homage_bools[2]) {
    modification_stack_addElement(new short[]{1, (short) element, (short) flags});
  } else {
    if (element == 16384) {
      element = getElementCount() - 1;
    } else {
      first = element;
    }
    for (; first <= element; first++) {
      if (intperpix) {
        transform_do(flags, first, pixelData_int[first]);
      } else {
        transform_do(flags, first, pixelData[first]);
      }
    }
  }
}

/**
 * Works in place: optional checkerboard clearing, then X and Y mirrors done by swapping pairs. An
 * odd width or height leaves the middle column or row unchanged.
 */
void transform_do(int flags, int element, int[] pixels) {
  int realElementHeight = getRealElementHeight(element);
  int realElementWidth = getRealElementWidth(element);
  int mirrorX = (flags & 0x200) > 0 ? 1 : 0;
  int mirrorY = (flags & 0x400) > 0 ? 1 : 0;
  if ((flags & 0x100) > 0) {
    // checkerboard transparency
    int index = 0;
    for (int row = 0; row < realElementHeight; row++) {
      for (int col = 0; col < realElementWidth; col++) {
        if ((col + row & 1) == 1) {
          pixels[index] = 0;
        }
        index++;
      }
    }
  }
  if (mirrorX != 0) {
    int half = realElementWidth >> 1;
    int rowStart = 0;
    for (int row = 0; row < realElementHeight; row++) {
      int right = rowStart + realElementWidth - 1;
      int left = rowStart;
      for (int i = 0; i < half; i++) {
        int swap = pixels[left];
        pixels[left] = pixels[right];
        pixels[right] = swap;
        left++;
        right--;
      }
      rowStart += realElementWidth;
    }
  }
  if (mirrorY != 0) {
    // lastRow is the start of the bottom row; the row at rowOffset swaps with the row at lastRow -
    // rowOffset.
    int lastRow = realElementWidth * (realElementHeight - 1);
    for (int col = 0; col < realElementWidth; col++) {
      int rowOffset = 0;
      for (int row = 0; row < realElementHeight >> 1; row++) {
        int swap = pixels[rowOffset + col];
        pixels[rowOffset + col] = pixels[col + lastRow - rowOffset];
        pixels[col + lastRow - rowOffset] = swap;
        rowOffset += realElementWidth;
      }
    }
  }
}

void transform_do(int flags, int element, short[] pixels) {
}
}
