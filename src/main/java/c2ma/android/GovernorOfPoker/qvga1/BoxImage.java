/*
 * Loads multi-frame images from a packed asset file through BoxALApplication and decodes their RLE
 * pixel data into 16-bit ARGB shorts (4 bits per channel) or 32-bit ARGB ints. Frames are drawn
 * pixel by pixel, as MIDP Images built from generated PNG bytes, or by depacking one frame at draw
 * time into a per-image slot or a shared buffer. initialise must run first, because it reads the
 * palette table and allocates the static per-asset arrays that createBoxImage, loadImageData and
 * draw all index by resource number. createBoxImage picks a storage mode from flags and a speed
 * rating, then calls loadImageData and transform; finalise later turns decoded frames, plus any
 * requested flipped copies, into Images. Images depacked at draw time keep their transforms,
 * rotations and colour changes on a modification stack that draw replays after each depack, and
 * palettes are converted per colour transform and held in a 32-slot static cache with age stamps.
 */
package c2ma.android.GovernorOfPoker.qvga1;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Each instance holds one asset's frames. Per-image bookkeeping lives in homage_info and
 * homage_bools, indexed by the BOXIMAGE_INFO_* and BOXIMAGE_BOOLS_* constants. Encoded source
 * data, frame offsets, anchors and local palettes sit in static arrays that are indexed by
 * originalResourceNumber and shared by every instance.
 */
public class BoxImage implements imagelabels {
    static final boolean ONLY_ONE_PAL_8BIT = false;
    static final boolean DEFAULT_USE_MIDP_IMAGE = true;
    static final boolean USE_INTERPOLATION = true;
    static final boolean USE_RLE_OPTIMISED = true;
    static final boolean USE_ARRAYCOPY = true;
    static final boolean DEFAULT_MIDP_IMAGE_FRAMEBUFFER = false;
    static final boolean NO_STRETCH = true;
    static final boolean NO_ROTATE = true;
    static final boolean NO_GRAB_COLOURS = true;
    static final boolean NO_MIDP_IMAGES = false;
    static final boolean NO_RT_DEPACK = false;
    static final boolean NO_NONE_SIMPLE_RGB = false;
    static final int NONE_SIMPLE_RGB = 16;
    static final int RLE_4BIT = 1;
    static final int BOXIMAGE_INFO_NUMBER_OF_ELEMENTS = 0;
    static final int BOXIMAGE_INFO_FLAGS_APPLIED = 1;
    static final int BOXIMAGE_INFO_COMPRESSION_TYPE = 2;
    static final int BOXIMAGE_INFO_LOCAL_SPEED_RATING = 3;
    static final int BOXIMAGE_INFO_BUFFER_SIZE = 4;
    static final int BOXIMAGE_INFO_MODIFICATION_STACK_HASHCODE = 5;
    static final int SIZE_OF_BOXIMAGE_INFO = 12;
    static final int TARGET_IS_NOT_SCREEN = 32768;
    static final int SPEED_RATING_THRESHOLD_FOR_FORCE_MIDP_IMAGES = 112;
    static final int SPEED_RATING_THRESHOLD_TO_TURN_ON_RT_DEPACK = 80;
    static final int SPEED_RATING_THRESHOLD_RT_DEPACK_USE_SUGGESTED_BUFFER = 48;
    static final int SPEED_RATING_THRESHOLD_RT_DEPACK_USE_ANY_BUFFER = 24;
    static final int FLAG_NO_SPEED_RATING = -1;
    static final int SQRT_TAB_SIZE = 1024;
    static final int BOXIMAGE_INFO_FRAME_BUFFER_ACCESS_COUNTER = 7;
    /**
     * Screen size used by resetCullArea; initScreenArea replaces these defaults.
     */
    static int canvasWidth = 240;
    static int canvasHeight = 320;
    /**
     * Source of the age stamps written into palleteCacheExtendedData[..][0];
     * getPalleteCacheCounter keeps it between 1 and 127.
     */
    static byte palleteCacheCounter = 0;
    private static boolean grab_cols_next = false;
    /**
     * Index into every static per-asset table (encoded data, frame offsets, anchors, local
     * palettes). destroyExternalResource treats values at or above BoxALApplication.numberOfAssets
     * as external-resource slots.
     */
    int originalResourceNumber;
    /**
     * Frame sizes as width,height pairs. There is one pair when homage_bools[0] marks uniform
     * sizes, otherwise one pair per element, followed by a grid width,height pair when
     * homage_bools[12] is set. have_backed_up_original_sizes and restoreOriginalSize treat any
     * entries beyond that layout as saved original sizes, stored mirrored from the end.
     */
    private short[] element_xy_sizes = null;
    /**
     * Decoded 32-bit ARGB frames, one array per element (and per flipped copy after finalise);
     * used instead of pixelData when the asset's bit depth is 32.
     */
    private int[][] pixelData_int = (int[][]) null;
    /**
     * Cache slots for frames depacked at draw time. Each slot holds frame_size pixels, then an
     * access stamp, then a 10-short ID; an ID whose first word is -1 marks a slot never filled.
     */
    private short[][] framebuffer = (short[][]) null;
    /**
     * Per-element (or per-slot) MIDP Images, built by finalise, or by draw when the frame-buffer
     * slots hold Images.
     */
    private Image[] midpimage = null;
    /**
     * Pending colour change as {red, green, blue, alpha} transform values, used by modColours_do
     * or by get_palette(true) at depack time.
     */
    private int[] colour_mod_info = null;
    /**
     * Per-image numbers indexed by the BOXIMAGE_INFO_* constants: element count, creation flags,
     * compression type, speed rating, frame-buffer slot count (negative when slots hold Images),
     * modification hash, palette cache hints for the changed and unchanged palettes, slot access
     * counter, and the start indices of the x, y and xy flipped copies.
     */
    private short[] homage_info = new short[12];
    /**
     * Per-image switches indexed by the BOXIMAGE_BOOLS_* constants, mostly set by createBoxImage
     * and loadImageData: uniform frame size, Image slots, realtime depack, plain MIDP images,
     * finalised, 12-bit anchors, mask, local palette, use of the encoded buffer, per-frame or
     * single anchor, grid frame size and external resource.
     */
    private boolean[] homage_bools = new boolean[14];
    /**
     * Encoded pixel data held in memory per asset. loadImageData fills it, often re-encoding it as
     * per-frame RLE, and draw reads it when depacking. addToEncodedDataBuffer replaces the inner
     * array on every append.
     */
    private static byte[][] encodedDataForThisImageBuffer = (byte[][]) null;
    /**
     * One depack target shared by all images. getGenericDepackBuffer grows it and never shrinks
     * it, and its contents are valid only until the next depack by any image.
     */
    private static short[] genericDepackBuffer = null;
    private static int sizeOfCurrentGenericDepackBuffer = -1;
    /**
     * Byte arrays for external resources, whose slots come after the packed assets; there are
     * maxNumberOfExternalResources slots.
     */
    private static byte[][] externalResourceCache = (byte[][]) null;
    private static int maxNumberOfExternalResources = 0;
    /**
     * Per-asset lookup tables for assets under 8 bits per pixel, mapping each stored index to a
     * global palette index. localPalleteBufferIsNew records whether the current load allocated the
     * table, so createBoxImage frees only tables it created.
     */
    private static byte[][] localPalleteBuffer = (byte[][]) null;
    private static boolean[] localPalleteBufferIsNew = null;
    /**
     * File offset of each palette's colour words and the index of its last colour, both filled by
     * initialise.
     */
    private static short[] pointerToThisPallete = null;
    private static byte[] lastColourForThisPallete;
    /**
     * Speed rating given to initialise when one is passed; defaults to 128.
     */
    private static int globalSpeedRating = 128;
    /**
     * Per-asset anchor offsets read by loadImageData: two signed bytes per anchor, or three bytes
     * per anchor holding two 12-bit values when homage_bools[6] is set.
     */
    static byte[][] anchorData = (byte[][]) null;
    static final int PAL_CACHE_EX_DATA_WHEN_USED = 0;
    static final int PAL_CACHE_EX_DATA_RED = 1;
    static final int PAL_CACHE_EX_DATA_GREEN = 2;
    static final int PAL_CACHE_EX_DATA_BLUE = 3;
    static final int PAL_CACHE_EX_DATA_ALPHA_AND_FLAG = 4;
    static final int PAL_CACHE_EX_DATA_PAL_NUM = 5;
    static final int PAL_CACHE_EX_DATA_SIZE = 6;
    static final int PALLETE_CACHE_SIZE = 32;
    /**
     * 32-entry palette cache shared by all images. palleteCache holds converted palettes.
     * palleteCacheExtendedData holds, per slot and at the PAL_CACHE_EX_DATA_* indices, the age
     * stamp, the red, green and blue transforms, the alpha transform packed with the flag bit, and
     * the palette number.
     */
    static short[][] palleteCache;
    static int[][] palleteCacheExtendedData;
    /**
     * Start offset of each element's encoded data per asset. It is relative to the asset's pixel
     * data, or to the start of the encoded buffer once frames were re-encoded.
     */
    private static int[][] adrOfSourceFrameData = (int[][]) null;
    /**
     * Header length of each asset: how far its pixel data starts past the asset's file pointer.
     * draw uses it when reading straight from the file buffer.
     */
    private static short[] offsetTopixelData = null;
    /**
     * Held per image: a non-realtime load fills it, and finalise sets it to null.
     */
    public short[][] pixelData = (short[][]) null;
    public static boolean intperpix = false;
    public static boolean KEEPIMAGES16BIT = false;
    /**
     * Scratch array that get_depack_image_id returns and overwrites on every call, so callers copy
     * it before the next lookup.
     */
    static short[] temp_frame_buffer_id = new short[10];
    /**
     * One-shot colour change set by modColoursAtLoad; the next createBoxImage moves it into the
     * new image and clears it.
     */
    static int[] colour_mod_info_at_load = null;
    /**
     * Slot index of the palette last found or stored by the cache, or -1. Callers read it straight
     * after a palette lookup to refresh their hints.
     */
    static int newPalCacheHint = -1;
    static short[] grabbed_col_spots_static;
    static int[] grabbed_cols;
    /**
     * HANDLE_MASK is 1|2|8|32, the union of HCENTRE, VCENTRE, RIGHT and BOTTOM; HANDLE_MASK_X and
     * HANDLE_MASK_Y split it by axis.
     */
    static final int HANDLE_MASK = 43;
    static final int HANDLE_MASK_X = 9;
    static final int HANDLE_MASK_Y = 34;
    static final int LEFT = 0;
    static final int TOP = 0;
    static final int RIGHT = 8;
    static final int BOTTOM = 32;
    static final int CENTRERIGHT = 10;
    static final int CENTREBOTTOM = 33;
    static final int TOPLEFT = 0;
    static final int BOTTOMRIGHT = 40;
    static final int HCENTER = 1;
    static final int VCENTER = 2;
    static final int HCENTRE = 1;
    static final int VCENTRE = 2;
    static final int BOXIMAGE_BOOLS_RTD_MIDPIMAGE = 1;
    static final int BOXIMAGE_BOOLS_RTD = 2;
    static final int BOXIMAGE_BOOLS_RTD_MIDPI = 3;
    static final int BOXIMAGE_BOOLS_PLAIN_MIDPI = 4;
    static final int BOXIMAGE_BOOLS_FINALISED = 5;
    static final int BOXIMAGE_BOOLS_UNIFORM_TYPE = 0;
    static final int BOXIMAGE_BOOLS_HAS_MASK = 7;
    static final int BOXIMAGE_BOOLS_HAS_LOCAL_PAL = 8;
    static final int BOXIMAGE_BOOLS_USING_FILE_BUFFER = 9;
    static final int BOXIMAGE_BOOLS_ANCHORS_12BIT = 6;
    static final int BOXIMAGE_BOOLS_HAS_ANCHOR_PER_FRAME = 10;
    static final int BOXIMAGE_BOOLS_HAS_SINGLE_ANCHOR = 11;
    static final int BOXIMAGE_BOOLS_HAS_GRID_FRAME_SIZE = 12;
    static final int BOXIMAGE_BOOLS_IS_EXTERNAL_RESOURCE = 13;
    static final int COMPRESSION_TYPE_NONE = 0;
    static final int COMPRESSION_TYPE_RLE = 1;
    static final int COMPRESSION_TYPE_GZIP = 2;
    static final int COMPRESSION_TYPE_LZMA = 3;
    static final int FRAME_BUFFER_ID_SIZE = 10;
    static final int COLOUR_INFO_RED_TRANSFORM = 0;
    static final int COLOUR_INFO_GREEN_TRANSFORM = 1;
    static final int COLOUR_INFO_BLUE_TRANSFORM = 2;
    static final int COLOUR_INFO_ALPHA_TRANSFORM = 3;
    /**
     * 7680 is XFLIP|YFLIP|ROTATE180|ROTATE90 (512|1024|2048|4096). Shifted right by
     * FLIPFLAGSBITSHIFT, it gives a 0..15 index into midp2_transform_table.
     */
    static final int FLIPROTBITMASK = 7680;
    static final int FLIPFLAGSBITSHIFT = 9;
    /**
     * Draw flag that makes draw skip the cull-area test.
     */
    static final int DONT_USE_CULL_AREA = 32768;
    /**
     * Element value meaning every element, in transform, freeRotate and modification-stack
     * entries.
     */
    static final int ELEMENT_FLAG_ALL = 16384;
    static int cullXMin = 0;
    static int cullYMin = 0;
    static int cullXMax = 240;
    static int cullYMax = 320;
    static boolean overwrite_buffer = true;
    static final short MOD_STACK_XFORM = 1;
    static final short MOD_STACK_RESIZE_WH = 2;
    static final short MOD_STACK_RESCALE = 3;
    static final short MOD_STACK_FREE_ROTATE = 4;
    static final short MOD_ELEMENT_FLIPABLE = 5;
    /**
     * Modification entries pushed while an image depacks at draw time, each {type, element,
     * arguments...}. Type 1 holds transform flags, 3 a source width and height, 4 an angle shifted
     * right by 4 plus the pivot x and y, and 5 flipable flags. draw replays types 1, 3 and 4;
     * finalise consumes type 5.
     */
    short[][] modification_stack = (short[][]) null;
    static final int DEPACK_THIS_IMAGE_REALTIME = 4;
    static final int FORCE_FLAT_COLOUR = 128;
    static final int FORCE_USE_MIDP_IMAGE = 64;
    static final int FLAG_EXTEND_ARRAY_TO_FLIPABLE_VERSIONS = -1;
    static final int SIZE_OF_BOXIMAGE_BOOLS = 14;
    static final int BOXIMAGE_FLAGS_MASK_COLOUR_XFORMS = 16;
    static final int BOXIMAGE_INFO_PAL_CACHE_HINT = 6;
    static final int BOXIMAGE_INFO_START_OF_XFLIPABLE_FRAMES = 8;
    static final int BOXIMAGE_INFO_START_OF_YFLIPABLE_FRAMES = 9;
    static final int BOXIMAGE_INFO_START_OF_XYFLIPABLE_FRAMES = 10;
    static final int BOXIMAGE_INFO_PAL_CACHE_HINT_NOMOD = 11;
    /**
     * Draw flag used when filling an Image: draw then skips anchor offsets and the
     * plain-MIDP-image path.
     */
    static final int SPECIAL_DRAW_FLAG_FILLING_MIDPIMAGE = 1073741824;
    static final int AG_CONST = 4975;
    static final int PI = 3217;
    static final int ANGLE_PRECISION = 3;
    /**
     * Maps the 4-bit flip/rotate index from (flags & 7680) >> 9 to the transform argument of
     * Graphics.drawRegion.
     */
    static final int[] midp2_transform_table = {0, 2, 1, 3, 3, 1, 2, 0, 5, 7, 4, 6, 6, 4, 7, 5};
    static final int ROTATE90 = 4096;
    static final int ROTATE180 = 2048;
    static final int ROTATE270 = 6144;
    static final int XFLIP = 512;
    static final int YFLIP = 1024;
    static final int XYFLIP = 1536;
    static final int XFLIPABLE = 8192;
    static final int YFLIPABLE = 16384;
    static final int XYFLIPABLE = 24576;
    static final int PASS_TO_BLUE = 32;
    static final int PASS_TO_RED = 2097152;
    static final int PASS_TO_GREEN = 8192;
    static final int ALTERNATE_TRANSPARENT = 256;
    static final int TRANS_MIRROR_ROT270 = 4;
    static final int TRANS_MIRROR_ROT180 = 1;
    static final int TRANS_MIRROR = 2;
    static final int TRANS_ROT90 = 5;
    static final int TRANS_MIRROR_ROT90 = 7;
    static final int TRANS_ROT180 = 3;
    static final int TRANS_ROT270 = 6;

    /**
     * Fixed 44 leading bytes of every PNG that makepng builds; makepng patches width, height, the
     * palette chunk length and the CRCs into its copy.
     */
    private static final byte[] pnghdr = {-119, 80, 78, 71, 13, 10, 26, 10, 0, 0, 0, 13, 73, 72, 68, 82, 0, 0, 0, 8, 0,
            0, 0, 8, 8, 3, 0, 0, 0, -13, -47, 78, -71, 0, 0, 0, 90, 80, 76, 84, 69, -127, 0, -127};
    /**
     * Fixed PNG trailer pieces: makepng writes bytes 0..12 after the palette chunk's CRC and bytes
     * 13..24 after the image data chunk's CRC.
     */
    private static final byte[] pngftr = {0, 0, 0, 1, 116, 82, 78, 83, 0, 64, -26, -40, 102, 0, 0, 0, 0, 73, 69, 78, 68,
            -82, 66, 96, -126};

    /**
     * One rotation angle per CORDIC step, in the units of cordic's theta2 (the angle shifted left
     * by 3); each entry is roughly half the one before.
     */
    static int[] cordicAngles = new int[]{368640, 217620, 114985, 58368, 29297, 14663, 7333, 3667, 1833, 917, 458, 229};
    /**
     * Lookup tables built on first use by sin and sqrt.
     */
    static int[] fp_sintab = null;
    static int[] fp_sqrttab = null;
    Object myObject = null;

    static BoxImage CreateImage(int data) {
        return createBoxImage(data);
    }

    static final void SYSOUT(String m) {

    }

    static void addToEncodedDataBuffer(int which, byte[] data, int size) {
        addToEncodedDataBuffer(which, data, 0, size);
    }

    /**
     * Appends size_to_add bytes, taken from source_buffer at source_buffer_offset, to the asset's
     * encoded buffer. It does this by allocating a longer array and copying, so earlier references
     * to the old array do not see the new data. initialise must have created
     * encodedDataForThisImageBuffer first.
     */
    static void addToEncodedDataBuffer(int target_buffer, byte[] source_buffer, int source_buffer_offset, int size_to_add) {
        int old_buffer_size = 0;
        byte[] encodedDataForThisImageBuffer_new;
        int index;
        if (encodedDataForThisImageBuffer[target_buffer] != null) {
            old_buffer_size = encodedDataForThisImageBuffer[target_buffer].length;
            encodedDataForThisImageBuffer_new = new byte[(old_buffer_size + size_to_add)];
            System.arraycopy(encodedDataForThisImageBuffer[target_buffer], 0, encodedDataForThisImageBuffer_new, 0, old_buffer_size);
            encodedDataForThisImageBuffer[target_buffer] = encodedDataForThisImageBuffer_new;
        } else {
            encodedDataForThisImageBuffer[target_buffer] = new byte[size_to_add];
        }
        for (index = 0; index < size_to_add; index++) {
            encodedDataForThisImageBuffer[target_buffer][index + old_buffer_size] = source_buffer[index + source_buffer_offset];
        }
        BoxALApplication.gc();
    }

    /**
     * Must be called before initialise, which sizes every per-asset table as numberOfAssets plus
     * this number.
     */
    static void allowExternalResources(int number) {
        maxNumberOfExternalResources = number;
    }

    /**
     * Approximates an arctangent with a quadratic in fixed point. The input is a ratio times 1024.
     * Ratios above 1 are replaced by their reciprocal (1048576 / x, that is 1024*1024/x), and the
     * result is then taken from 92160, the quarter turn used by sin and cos, so the polynomial
     * only ever sees ratios up to 1. freeRotate_do is the caller.
     */
    static int approximateArctan(int x_on_y) {
        boolean do_PI_on2 = false;
        if (x_on_y > 1024) {
            x_on_y = 1048576 / x_on_y;
            do_PI_on2 = true;
        }
        int x = x_on_y * 100;
        int temp = (-3155899 + x * 6344 - x * ((x * 17) >> 10)) >> 10;
        temp = temp / 10;
        if (do_PI_on2) {
            return 92160 - temp;
        }
        return temp;
    }

    /**
     * One Babylonian (Newton) step for a square root in 10-bit fixed point. Given guess g and x
     * already scaled by 1024, it returns (g + x*1024/g) / 2. The long arithmetic keeps x << 10
     * from overflowing.
     */
    static int babylonian(int g, long x) {
        long a = (x << 10) / ((long) g);
        g = ((int) a) + g;
        g >>= 1;
        return g;
    }

    /**
     * Square root of x as a fixed-point value times 1024, by Babylonian iteration. Example x = 4:
     * shift becomes 2, so the first guess is 2 << 10 = 2048. One step gives (4*1024*1024/2048 +
     * 2048)/2 = 2048, the difference is 0, and 2048 (2.0) is returned.
     */
    static int calc_sqrt_babylonian(int x) {
        int threshold = 10;
        int shift = -1;
        do {
            shift++;
        } while ((1 << shift) < x);
        int y = x << 10;
        int g = ((1 << (shift >> 1)) << 10);
        // The stopping tolerance is 10 or one 128th of the starting guess, whichever is larger, so
        // large inputs stop at a coarser match.
        int rough = g >> 7;
        if (rough >= 10) {
            threshold = rough;
        }
        while (true) {
            int g2 = babylonian(g, (long) y);
            int dif = g2 - g;
            if (dif < 0) {
                dif = 0 - dif;
            }
            if (dif <= threshold) {
                return g2;
            }
            g = g2;
        }
    }

    /**
     * Looks up a converted palette in the 32-slot cache. The caller's hint slot is tested first.
     * If the hint is negative or does not match, every slot is scanned and the matching slot
     * becomes newPalCacheHint. A hit refreshes the slot's age stamp; null is returned when nothing
     * matches.
     */
    static short[] checkForCachedPallete(int hint, int pal_num, int red_transform, int green_transform, int blue_transform, int alpha_transform, int colour_transform_flags) {
        if (hint < 0 || !pal_cache_test(hint, pal_num, red_transform, green_transform, blue_transform, alpha_transform, colour_transform_flags)) {
            for (int test = 0; test < 32; test++) {
                if (pal_cache_test(test, pal_num, red_transform, green_transform, blue_transform, alpha_transform, colour_transform_flags)) {
                    newPalCacheHint = test;
                    palleteCacheExtendedData[test][0] = (int) getPalleteCacheCounter();
                    return palleteCache[test];
                }
            }
            return null;
        }
        palleteCacheExtendedData[hint][0] = (int) getPalleteCacheCounter();
        return palleteCache[hint];
    }

    /**
     * True only when both arrays are non-null and all 10 ID words equal the slot's words at
     * addr+1..addr+10, where addr is the slot's access-stamp position. This int[] overload
     * truncates each word to short before comparing.
     */
    private boolean checkForDepackIDMatch(short[] buffer_id, int[] mod_stack, int addr) {
        boolean depack_id_same = false;
        if (!(buffer_id == null || mod_stack == null)) {
            for (int depackID_index = 0; depackID_index < 10; depackID_index++) {
                if (((short) mod_stack[(depackID_index + addr) + 1]) != buffer_id[depackID_index]) {
                    return false;
                }
            }
            depack_id_same = true;
        }
        return depack_id_same;
    }

    private boolean checkForDepackIDMatch(short[] buffer_id, short[] mod_stack, int addr) {
        boolean depack_id_same = false;
        if (!(buffer_id == null || mod_stack == null)) {
            for (int depackID_index = 0; depackID_index < 10; depackID_index++) {
                if (mod_stack[(depackID_index + addr) + 1] != buffer_id[depackID_index]) {
                    return false;
                }
            }
            depack_id_same = true;
        }
        return depack_id_same;
    }

    /**
     * RLE encoder whose output unCompressData decodes. A control value c up to maxcount means the
     * next value repeats c+2 times; a larger c means c-maxcount literal values follow. maxcount is
     * 127 for bytes, or 7 when flags bit 1 asks for 4-bit nibbles, which are packed two per byte
     * at the end. Returns the output index after the last written byte, which callers starting at
     * 0 use as the packed length; returns 0 for empty input.
     */
    public static int compressDataRLE(byte[] data, byte[] outputData, int startAt, int outputStartAt, int howManyToCompress, int flags, int type) {
        if (howManyToCompress != 0) {
            int maxcount = 127;
            if ((flags & 1) > 0) {
                maxcount = 7;
            }
            // A run control of maxcount gives maxcount+2 repeats, so runs hold 2..129 bytes (2..9
            // nibbles). The first literal is capped at maxcount values, so its control stays at
            // most 2*maxcount (254 or 14). It therefore never equals 255 or 15, which
            // unCompressData reads in the first position as the marker for stored, uncompressed
            // data. Later literals may reach maxcount+1.
            int nsamemax = maxcount + 2;
            int ndiffmax = (maxcount + 1) - 1;
            int nsame = 0;
            int m = howManyToCompress + startAt;
            int i = startAt;
            int j = outputStartAt;
            while (true) {
                if (m - i < 3) {
                    // fewer than three bytes left: write them as a literal run
                    int p3 = j + 1;
                    // Tail literal: only one or two values are left, so the control is maxcount+1
                    // or maxcount+2.
                    outputData[j] = BoxALApplication.makeSignedByte(maxcount + m - i);
                    while (true) {
                        j = p3 + 1;
                        int i2 = i + 1;
                        outputData[p3] = data[i];
                        if (i2 >= m) {
                            break;
                        }
                        i = i2;
                        p3 = j;
                    }
                    break;
                }
                int next;
                if (data[i] != data[i + 1]) {
                    int count_at;
                    int ndiff;
                    // A run of exactly two that was just written is folded into this literal. The
                    // run's control byte at j-2 is reused as the literal's control, and its value
                    // is written a second time, so both copies become literal values (ndiff starts
                    // at 2).
                    if (nsame == 2) {
                        count_at = j - 2;
                        outputData[j] = outputData[j - 1];
                        ndiff = 2;
                    } else {
                        ndiff = 0;
                        count_at = j;
                    }
                    j++;
                    int following;
                    while (true) {
                        following = j + 1;
                        next = i + 1;
                        outputData[j] = data[i];
                        // The literal ends when a run of at least three starts at next (both
                        // following pairs equal), or when a length limit or the input end is
                        // reached. Pairs of equal values inside a literal therefore stay literal
                        // instead of costing their own control.
                        if ((++ndiff >= ndiffmax || next >= m || data[next] == data[next + 1])
                                && (ndiff + 1 >= ndiffmax || next + 1 >= m || data[next + 1] == data[next + 2])) {
                            break;
                        }
                        i = next;
                        j = following;
                    }
                    outputData[count_at] = BoxALApplication.makeSignedByte(maxcount + ndiff);
                    ndiffmax = maxcount + 1;
                    nsame = 0;
                    j = following;
                } else {
                    // Counts equal values from i; nsame stops at the first differing value, the
                    // input end, or nsamemax. Example data 5,5,5,9: nsame reaches 3, the control
                    // written is 1 (3-2) followed by the value 5, and i advances by 3.
                    nsame = 1;
                    while (++nsame < nsamemax && i + nsame < m && data[i] == data[i + nsame]) {
                    }
                    next = i + nsame;
                    int p3 = j + 1;
                    outputData[j] = BoxALApplication.makeSignedByte(nsame - 2);
                    j = p3 + 1;
                    outputData[p3] = data[next - 1];
                }
                if (next >= m) {
                    break;
                }
                i = next;
            }
            if ((flags & 1) > 0) {
                // pack pairs of nibbles into single bytes
                outputData[j] = 0;
                // Number of packed bytes: the nibble count plus the zero just appended, halved,
                // which rounds an odd count up. Example: 5 nibbles give (5+1)>>1 = 3 bytes.
                int packed = j - outputStartAt + 1 >> 1;
                int r = 0;
                j = outputStartAt;
                while (r < packed) {
                    // Packing works in place. outputStartAt is reused as the read index and
                    // advances by two nibbles while j advances by one byte, so reads always stay
                    // ahead of writes. The first nibble of each pair goes in the low half,
                    // matching read_nibble.
                    outputData[j] = (byte) (outputData[outputStartAt + 1] << 4 | outputData[outputStartAt] & 15);
                    outputStartAt += 2;
                    r++;
                    j++;
                }
            }
            // j is an absolute index into outputData; callers pass outputStartAt 0, so here it
            // equals the packed size.
            return j;
        }
        return 0;
    }

    /**
     * CORDIC rotation that produces the value stored in the sine table. The angle is shifted left
     * by 3 for extra precision. For 12 steps the remaining angle decides whether to rotate forward
     * or back by cordicAngles[i], updating the pair (k_const, y) with shifts only, and y shifted
     * back by 3 is returned. generateSinTable calls it for angles 0 to 92160.
     */
    static int cordic(int angle) {
        int theta = 0;
        int theta2 = angle << 3;
        int k_const = AG_CONST;
        int y = 0;
        for (int i = 0; i < 12; i++) {
            int next_k;
            if (theta2 > theta) {
                next_k = k_const - (y >> i);
                y += k_const >> i;
                theta += cordicAngles[i];
            } else {
                next_k = (y >> i) + k_const;
                y += -(k_const >> i);
                theta -= cordicAngles[i];
            }
            k_const = next_k;
        }
        return y >> 3;
    }

    /**
     * Cosine as the sine a quarter turn (92160) later; sin reduces angles that pass a full turn.
     */
    static int cos(int theta) {
        return sin(theta + 92160);
    }

    static BoxImage createBoxImage(int which) {
        return createBoxImage(which, 0, -1, -1);
    }

    static BoxImage createBoxImage(int which, int flags) {
        return createBoxImage(which, flags, -1, -1);
    }

    static BoxImage createBoxImage(int which, int flags, int speed_rating) {
        return createBoxImage(which, flags, speed_rating, -1);
    }

    static BoxImage createBoxImage(int which, int flags, int speed_rating, int number_of_elements) {
        return createBoxImage(which, flags, speed_rating, number_of_elements, null);
    }

    /**
     * Builds an image from asset which. The pending colour change from modColoursAtLoad is taken
     * over first. Flag 4 (unless realtime depack is disabled globally) or a speed rating below 80
     * makes the image depack at draw time. Flag 64, the global MIDP-image setting or a rating of
     * 112 or more makes it prefer MIDP Images. Assets of type -2 are left unloaded. Any exception
     * ends loading early, and the partly filled object is still returned.
     */
    private static BoxImage createBoxImage(int which, int flags, int speed_rating, int number_of_elements, byte[] data) {
        boolean depackBufferVer2 = false;
        BoxALApplication.gc();
        BoxImage mybi = new BoxImage();
        mybi.colour_mod_info = colour_mod_info_at_load;
        colour_mod_info_at_load = null;
        try {
            mybi.homage_bools[13] = false;
            mybi.homage_info[3] = (short) speed_rating;
            mybi.homage_info[1] = (short) flags;
            if ((flags & 4) > 0 && !BoxALMidlet.bInfNoRTDepack) {
                mybi.homage_bools[2] = true;
            }
            boolean treat_as_stream = BoxALApplication.getAssetType(which) == -2;
            mybi.originalResourceNumber = which;
            boolean preferMIDP_image = BoxALMidlet.bInfUseMIDPImage || (flags & 64) > 0;
            boolean depackBuffer = false;
            // A negative speed_rating (the default) leaves the choice to flags and global
            // settings. Example ratings: 120 prefers MIDP Images; 60 depacks at draw time with
            // number_of_elements slots; 30 uses a quarter of that; 10 gets no slots, so every draw
            // reuses the shared generic buffer.
            if (speed_rating >= 0) {
                int local_speed_rating = globalSpeedRating * speed_rating;
                if (!BoxALMidlet.bInfNoMIDPImages && speed_rating >= 112) {
                    preferMIDP_image = true;
                }
                if (!BoxALMidlet.bInfNoRTDepack && speed_rating < 80) {
                    mybi.homage_bools[2] = true;
                    if (speed_rating >= 48) {
                        depackBuffer = true;
                    } else if (speed_rating >= 24) {
                        depackBufferVer2 = true;
                    }
                }
            }
            if (preferMIDP_image) {
                mybi.homage_bools[4] = true;
            }
            if (!treat_as_stream) {
                mybi.loadImageData();
                mybi.transform(flags);
                // By default the slot count is a quarter of the element count. With 20 elements
                // that gives 5 slots, or 5>>2 = 1 slot on the smaller path, which never goes below
                // 1.
                if (number_of_elements == -1) {
                    number_of_elements = mybi.getElementCount() >> 2;
                }
                if (depackBuffer) {
                    mybi.setFrameBuffer(number_of_elements);
                }
                if (depackBufferVer2) {
                    int fbs = number_of_elements >> 2;
                    mybi.setFrameBuffer(fbs >= 1 ? fbs : 1);
                }
                // Images decoded now get their colour change applied to the pixels at once. Images
                // depacked at draw time keep colour_mod_info so that get_palette(true) applies it
                // on each depack.
                if (!mybi.homage_bools[2]) {
                    if (mybi.colour_mod_info != null) {
                        mybi.modColours_do(mybi.colour_mod_info[0], mybi.colour_mod_info[1], mybi.colour_mod_info[2], mybi.colour_mod_info[3]);
                    }
                    mybi.colour_mod_info = null;
                }
                BoxALApplication.gc();
                // A local palette table allocated by this load is dropped once the pixels are
                // decoded. Realtime images keep it, because draw maps indices through it on every
                // depack.
                if (!mybi.homage_bools[2] && localPalleteBufferIsNew[mybi.originalResourceNumber]) {
                    localPalleteBuffer[mybi.originalResourceNumber] = null;
                }
            }
        } catch (Exception e) {
        }
        return mybi;
    }

    static BoxImage createBoxImage(byte[] data) {
        return createBoxImage(data, 0, -1, -1);
    }

    static BoxImage createBoxImage(byte[] data, int flags) {
        return createBoxImage(data, flags, -1, -1);
    }

    static BoxImage createBoxImage(byte[] data, int flags, int speed_rating) {
        return createBoxImage(data, flags, speed_rating, -1);
    }

    static BoxImage createBoxImage(byte[] data, int flags, int speed_rating, int number_of_elements) {
        return createBoxImage(-1, flags, speed_rating, number_of_elements, data);
    }

    static BoxImage createBoxImageFromData(byte[] data, int flags, int speed_rating, int number_of_elements) {
        return createBoxImage(0, 0, -1, -1);
    }

    private static Image createRGBImage(int[] pixdata, int w, int h) {
        return createRGBImage_withflip(pixdata, w, h, 0);
    }

    private static Image createRGBImage(int[] pixdata, int w, int h, boolean processalpha) {
        return createRGBImage_withflip(pixdata, w, h, 0);
    }

    private static Image createRGBImage(short[] pixdata, int w, int h) {
        return createRGBImage_withflip(pixdata, w, h, 0);
    }

    private static Image createRGBImage(short[] pixdata, int w, int h, boolean processalpha) {
        return createRGBImage_withflip(pixdata, w, h, 0);
    }

    private static Image createRGBImageStacked(short[][] pixdata, short[] w, short[] h, int max_width, int how_many_stacked, boolean processalpha) {
        return createRGBImageStacked_withflip(pixdata, w, h, max_width, how_many_stacked, 0);
    }

    /**
     * Copies each of how_many_stacked frames into one canvas max_width pixels wide, one below the
     * other; the unused right-hand part of narrower rows stays 0. The canvas is then converted to
     * an Image. Example: frames of 4x2 and 3x1 with max_width 4 give a 4x3 canvas whose last row
     * ends in one 0 pixel.
     */
    private static Image createRGBImageStacked_withflip(short[][] pixdata, short[] pW, short[] pH, int max_width, int how_many_stacked, int flip) {
        int total_h = 0;
        for (int x = 0; x < how_many_stacked; x++) {
            total_h += pH[x];
        }
        short[] pixdata_new = new short[(max_width * total_h)];
        int i = 0;
        for (int x2 = 0; x2 < how_many_stacked; x2++) {
            int src = 0;
            for (int y = 0; y < pH[x2]; y++) {
                int x = 0;
                while (x < pW[x2]) {
                    pixdata_new[i] = pixdata[x2][src];
                    x++;
                    i++;
                    src++;
                }
                i += max_width - pW[x2];
            }
        }
        return createRGBImage_withflip(pixdata_new, max_width, total_h, flip);
    }

    /**
     * Converts 32-bit ARGB pixels to 16-bit ARGB by keeping the top four bits of each channel,
     * then builds the Image from the short data. Example: 0xFF8040C0 becomes 0xF84C. On any
     * exception it prints diagnostics and returns null.
     */
    private static Image createRGBImage_withflip(int[] pixdata_int, int w, int h, int flip) {
        Image i = null;
        try {
            short[] pixdata = new short[pixdata_int.length];
            for (int x = 0; x < pixdata.length; x++) {
                int blue = pixdata_int[x] >> 4;
                int green = blue >> 8;
                int red = green >> 8;
                pixdata[x] = (short) ((red >> 8 & 15) << 12 | (red & 15) << 8 | (green & 15) << 4 | blue & 15);
            }
            i = createRGBImage_withflip(pixdata, w, h, 0);
        } catch (Exception e) {
            System.out.println("exception trying to make png " + e);
            if (pixdata_int == null) {
                System.out.println("pixdata_int==null");
            }
            e.printStackTrace();
            i = null;
        }
        return i;
    }

    /**
     * Builds an Image from 16-bit ARGB pixels. The pixels are reduced to at most 140 distinct
     * opaque colours plus transparency, one palette index is written per pixel with the requested
     * flips applied, and the result is encoded as a PNG by makepng. Pixels whose short value is
     * non-negative (alpha nibble below 8) become transparent index 0. pixdata is modified in
     * place.
     */
    private static Image createRGBImage_withflip(short[] pixdata, int w, int h, int flip) {
        // A 180-degree turn is expressed as both mirrors: XOR with 3584 toggles the XFLIP and
        // YFLIP bits and clears ROTATE180.
        if ((flip & 2048) > 0) {
            flip ^= 3584;
        }
        int mask_source = 0;
        int pal_no = 0;
        short[] pal = new short[143];
        do {
            getRGBpalentries(pixdata, pal, 142);
            if (pal[0] < 0) {
                // too many colours: drop one more colour bit and try again
                if (pal_no > 3) {
                    return fakeimage();
                }
                // Each retry clears one more colour bit in every pixel. mask_source picks the
                // blue, green or red nibble and pal_no the bit within it, so the order is bit 0,
                // 4, 8, then 1, 5, 9, and so on. Once all four bits of every nibble have been
                // tried, a blank placeholder is returned instead.
                int mask = 1 << (mask_source << 2) + pal_no;
                mask_source++;
                if (mask_source > 2) {
                    mask_source = 0;
                    pal_no++;
                }
                mask ^= 0xffff;
                for (int x2 = 0; x2 < pixdata.length; x2++) {
                    pixdata[x2] &= mask;
                }
            }
        } while (pal[0] < 0);
        byte[] data = new byte[(w * h)];
        int data_index = 0;
        short howmuch = pal[0];
        int dataH = h;
        int dataW = w;
        for (int y = 0; y < h; y++) {
            int line;
            // Output pixels are written in order, and the source position is taken from the
            // mirrored row and column. Without 4096 the two are swapped back so that pos = row*w +
            // column, and line is restored from major after each pixel. With 4096 set, the width
            // and height used for indexing are exchanged.
            if ((flip & 1024) > 0) {
                line = (h - 1) - y;
            } else {
                line = y;
            }
            for (int x = 0; x < w; x++) {
                int major;
                if ((flip & 512) > 0) {
                    major = (w - 1) - x;
                } else {
                    major = x;
                }
                if ((flip & 4096) > 0) {
                    dataH = w;
                    dataW = h;
                } else {
                    int temp = major;
                    major = line;
                    line = temp;
                }
                int pos = major * dataW + line;
                int alpha = 0;
                // Linear search for the pixel's palette index, starting at 1. Pixels marked
                // transparent (4095) end the search and get index 0. Every opaque colour was
                // collected by getRGBpalentries from this same array, so the search finds it.
                do {
                    alpha++;
                    if (pixdata[pos] >= 0) {
                        pixdata[pos] = 4095;
                    }
                } while (pixdata[pos] != pal[alpha] && pixdata[pos] != 4095);
                if (pixdata[pos] == 4095) {
                    alpha = 0;
                }
                data[data_index] = BoxALApplication.makeSignedByte(alpha);
                data_index++;
                line = major;
            }
        }
        // Palette bytes are written for indices 1..howmuch-1 only. Each 4-bit channel is scaled to
        // 8 bits by multiplying by 17, so 15 becomes 255 and 8 becomes 136.
        byte[] paldata = new byte[((howmuch - 1) * 3)];
        int paldata_index = 0;
        for (int x = 1; x < howmuch; x++) {
            int p = pal[x];
            if (p < 0) {
                p += 65536;
            }
            paldata[paldata_index++] = BoxALApplication.makeSignedByte(((p & 3840) >> 8) * 17);
            paldata[paldata_index++] = BoxALApplication.makeSignedByte(((p & 240) >> 4) * 17);
            paldata[paldata_index++] = BoxALApplication.makeSignedByte((p & 15) * 17);
        }
        return makepng(data, paldata, dataW, dataH);
    }

    static void debug(String s) {
        BoxALApplication.DebugOut(6, s);
    }

    /**
     * Clears every external-resource slot and the shared depack buffer.
     */
    static void destroyAllExternalResources() {
        for (int x = 0; x < maxNumberOfExternalResources; x++) {
            externalResourceCache[x] = null;
        }
        kill_realtime_depack_buffer();
    }

    /**
     * Both disposers do nothing when BoxALMidlet.bInfNoRTDepack is set.
     */
    static void disposeGenericBuffer() {
        if (!BoxALMidlet.bInfNoRTDepack) {
            genericDepackBuffer = null;
            BoxALApplication.gc();
        }
    }

    static void disposePackedBuffer(int data) {
        if (!BoxALMidlet.bInfNoRTDepack) {
            encodedDataForThisImageBuffer[data] = null;
            BoxALApplication.gc();
        }
    }

    static void drawimage(Graphics g, BoxImage i, int x, int y, int flags) {
        i.draw(g, x, y, flags);
    }

    /**
     * Fallback for failed PNG builds: a blank 16x16 mutable Image, created after a garbage
     * collection.
     */
    private static Image fakeimage() {
        BoxALApplication.gc();
        return Image.createImage(16, 16);
    }

    static void finaliseTheseBoxImages(BoxImage[] imgs) {
        finaliseTheseBoxImages(imgs, 0, imgs.length - 1);
    }

    /**
     * Finalises each non-null image from start to end inclusive.
     */
    static void finaliseTheseBoxImages(BoxImage[] imgs, int start, int end) {
        for (int i = start; i <= end; i++) {
            if (imgs[i] != null) {
                imgs[i].finalise();
            }
        }
    }

    static final void garbCollect() {
        BoxALApplication.gc();
    }

    /**
     * 721 entries for angles 0, 128, ..., 92160 (a quarter turn in steps of 128), filled by
     * cordic; sin mirrors the other quarters onto this table.
     */
    static void generateSinTable() {
        fp_sintab = new int[721];
        for (int i = 0; i < fp_sintab.length; i++) {
            fp_sintab[i] = cordic(i << 7);
        }
    }

    /**
     * Square roots of 0..1023, times 1024; sqrt scales larger inputs into this range.
     */
    public static void generateSqrtTable() {
        fp_sqrttab = new int[1024];
        for (int i = 0; i < fp_sqrttab.length; i++) {
            fp_sqrttab[i] = calc_sqrt_babylonian(i);
        }
    }

    /**
     * Returns the shared depack buffer, first replacing it with a new, larger array if
     * size_required exceeds the current size. Smaller requests reuse the existing array, so
     * callers must use only the first size_required entries. Returns null when realtime depacking
     * is disabled.
     */
    private static short[] getGenericDepackBuffer(int size_required) {
        if (BoxALMidlet.bInfNoRTDepack) {
            return null;
        }
        boolean create_new = false;
        if (genericDepackBuffer == null || sizeOfCurrentGenericDepackBuffer < size_required) {
            create_new = true;
        }
        if (create_new) {
            genericDepackBuffer = new short[size_required];
            sizeOfCurrentGenericDepackBuffer = size_required;
        }
        return genericDepackBuffer;
    }

    /**
     * Returns the fixed constant divided by 2 to the power (29 - shift); shift 29 returns it
     * unchanged and each step lower halves it.
     */
    static int getPI(int shift) {
        return 1686629713 / (1 << (29 - shift));
    }

    /**
     * Hands out increasing age stamps for the palette cache. When the counter reaches 127, every
     * stored stamp is divided by 4 (leaving at most 31) and counting restarts at 32. New stamps
     * thus stay newer than all rescaled ones, and the old order is kept.
     */
    static byte getPalleteCacheCounter() {
        if (palleteCacheCounter >= (byte) 127) {
            for (int fixup = 0; fixup < 32; fixup++) {
                if (palleteCacheExtendedData[fixup] != null) {
                    int[] iArr = palleteCacheExtendedData[fixup];
                    iArr[0] = iArr[0] >> 2;
                }
            }
            palleteCacheCounter = (byte) 32;
        } else {
            palleteCacheCounter = (byte) (palleteCacheCounter + 1);
        }
        return palleteCacheCounter;
    }

    /**
     * Collects the distinct colours of pixdata into pal. Non-negative shorts (alpha nibble under
     * 8) are rewritten in place to 4095, the transparent marker seeded at pal[1]. New colours are
     * appended from pal[2]; if the count reaches howmany, pal[0] is set to -1 and the caller must
     * reduce colours. On success the list moves down one place, dropping the marker, so pal[0] is
     * the opaque colour count plus 1 and pal[1..pal[0]-1] are the opaque colours.
     */
    static void getRGBpalentries(short[] pixdata, short[] pal, int howmany) {
        pal[1] = (short) 4095;
        int howmuch = 1;
        int i = 0;
        while (true) {
            if (pixdata[i] >= (short) 0) {
                pixdata[i] = (short) 4095;
            }
            boolean exists = false;
            int j = 0;
            do {
                j++;
                if (pal[j] == pixdata[i]) {
                    exists = true;
                }
            } while (j < howmuch && !exists);
            if (!exists) {
                howmuch++;
                if (howmuch < howmany) {
                    pal[howmuch] = pixdata[i];
                } else {
                    pal[0] = (short) -1;
                    return;
                }
            }
            i++;
            if (i >= pixdata.length) {
                pal[0] = (short) howmuch;
                System.arraycopy(pal, 2, pal, 1, howmuch - 1);
                return;
            }
        }
    }

    /**
     * Shifts a fixed-point value right by bit_shift, rounding to nearest, then caps it at max when
     * max is positive. Example: 1536 with shift 10 gives (1536+512)>>10 = 2, or 1 if max is 1.
     */
    static int getRoundedFixedPointValue(int value, int max, int bit_shift) {
        value = (value + (1 << (bit_shift - 1))) >> bit_shift;
        return (value > max && max > 0) ? max : value;
    }

    /**
     * Finds the frame-buffer slot for this element and draw flags. A slot whose stored ID matches
     * is reused, and overwrite_buffer is cleared so draw skips depacking. Otherwise
     * overwrite_buffer is set and the first never-used slot is taken, or failing that the slot
     * with the largest age (access counter minus its stamp). The chosen slot gets the new stamp
     * and ID. Returns -1 when the image has no slots. Example: slots stamped 5 and 9 with the
     * counter at 12 have ages 7 and 3, so slot 0 is replaced.
     */
    private int get_dedicated_frame_buffer(int flags, int element) {
        int total_ID_and_access_counter_size = 0;
        if (this.framebuffer != null) {
            // A slot is frame_size pixels plus one stamp plus 10 ID words, so this gives
            // frame_size: the stamp's index, with the ID right after it.
            total_ID_and_access_counter_size = (this.framebuffer[0].length - 1) - 10;
        }
        overwrite_buffer = true;
        int buffer_to_use = -1;
        // A negative count marks slots that hold Images (setFrameBufferAsImage); only its size
        // matters here.
        if (this.homage_info[4] != (short) 0) {
            short[] temp2 = get_depack_image_id(flags, element);
            int size = this.homage_info[4];
            if (size < 0) {
                size = 0 - size;
            }
            this.homage_info[7] = (short) (this.homage_info[7] + 1);
            for (int x = 0; x < size && buffer_to_use == -1; x++) {
                if (checkForDepackIDMatch(temp2, this.framebuffer[x], total_ID_and_access_counter_size)) {
                    buffer_to_use = x;
                }
            }
            boolean rebuild_access_counters = false;
            if (buffer_to_use > -1) {
                overwrite_buffer = false;
            } else {
                overwrite_buffer = true;
                int note_time_since_last_access = 0;
                int best_buffer = 0;
                for (int c = 0; c < size && buffer_to_use == -1; c++) {
                    if (buffer_to_use < 0) {
                        if (this.framebuffer[c][total_ID_and_access_counter_size + 1] == (short) -1) {
                            buffer_to_use = c;
                        } else {
                            // The stamp's top bit is masked off. If the 16-bit counter has
                            // wrapped, the difference is negative and 65536 is added to recover
                            // the age.
                            int time_since_last_access = this.homage_info[7] - (this.framebuffer[c][total_ID_and_access_counter_size] & 32767);
                            if (time_since_last_access < 0) {
                                time_since_last_access = (time_since_last_access + 32768) + 32768;
                                rebuild_access_counters = true;
                            }
                            if (time_since_last_access > note_time_since_last_access) {
                                note_time_since_last_access = time_since_last_access;
                                best_buffer = c;
                            }
                        }
                    }
                }
                if (buffer_to_use < 0) {
                    buffer_to_use = best_buffer;
                }
            }
            // The stamp and ID are written before depacking. The ID is copied out of the shared
            // scratch array, which the next get_depack_image_id call overwrites.
            this.framebuffer[buffer_to_use][total_ID_and_access_counter_size] = (short) this.homage_info[7];
            System.arraycopy(temp2, 0, this.framebuffer[buffer_to_use], total_ID_and_access_counter_size + 1, 10);
            if (rebuild_access_counters) {
                int q = 0;
                while (q < this.framebuffer.length) {
                    this.framebuffer[buffer_to_use][total_ID_and_access_counter_size] = (short) ((this.framebuffer[buffer_to_use][total_ID_and_access_counter_size] >> 2) & 16383);
                    q++;
                }
            }
        }
        return buffer_to_use;
    }

    /**
     * Builds the 10-word cache key for a depacked frame. Word 0 is the alpha transform shifted
     * right by 2, or 0 without a colour change. Word 1 is the low 16 bits of the element's source
     * offset, word 2 the draw flags and word 3 homage_info[5]. Words 4-9 hold the colour
     * transforms as two halves each under colour flag 16; otherwise words 4-6 hold them shifted
     * right by 2. Word 0 is masked to 15 bits, so it never equals the -1 that marks an empty slot.
     */
    private short[] get_depack_image_id(int flags, int element) {
        int source_offset = adrOfSourceFrameData[this.originalResourceNumber][element];
        temp_frame_buffer_id[0] = 0;
        temp_frame_buffer_id[1] = (short) (source_offset & 65535);
        temp_frame_buffer_id[2] = (short) flags;
        temp_frame_buffer_id[3] = this.homage_info[5];
        if (this.colour_mod_info != null) {
            temp_frame_buffer_id[0] = (short) ((this.colour_mod_info[3] >> 2) & 32767);
            if ((this.homage_info[1] & 16) > 0) {
                temp_frame_buffer_id[4] = (short) this.colour_mod_info[0];
                temp_frame_buffer_id[5] = (short) (this.colour_mod_info[0] >> 16);
                temp_frame_buffer_id[6] = (short) this.colour_mod_info[1];
                temp_frame_buffer_id[7] = (short) (this.colour_mod_info[1] >> 16);
                temp_frame_buffer_id[8] = (short) this.colour_mod_info[2];
                temp_frame_buffer_id[9] = (short) (this.colour_mod_info[2] >> 16);
            } else {
                temp_frame_buffer_id[4] = (short) (this.colour_mod_info[0] >> 2);
                temp_frame_buffer_id[5] = (short) (this.colour_mod_info[1] >> 2);
                temp_frame_buffer_id[6] = (short) (this.colour_mod_info[2] >> 2);
            }
        }
        return temp_frame_buffer_id;
    }

    /**
     * Packs an 8-bit-per-channel transform into 16 bits. The top byte is added unchanged, and each
     * of the three lower bytes is reduced to 0..15 by the threshold ladder below and placed at
     * bits 4, 8 and 12. Example 0x00C08040: 0x40 gives 8, 0x80 gives 12 and 0xC0 gives 14, so the
     * result is 128 + 3072 + 57344 = 60544.
     */
    static int get_depack_image_id_split_non_simple_colour_xform(int component) {
        return ((((component >> 24) + (get_depack_image_id_split_non_simple_colour_xform_do_a_value(component & 255) << 4)) + (get_depack_image_id_split_non_simple_colour_xform_do_a_value((component >> 8) & 255) << 8)) + (get_depack_image_id_split_non_simple_colour_xform_do_a_value((component >> 16) & 255) << 12));
    }

    /**
     * Non-linear 0..255 to 0..15 scale: the steps are fine for small values (4, 8, 13, ...) and
     * coarse above 96.
     */
    static int get_depack_image_id_split_non_simple_colour_xform_do_a_value(int component) {
        return component > 192 ? 15 : component > 160 ? 14 : component > 144 ? 13 : component > 112 ? 12 : component > 96 ? 11 : component > 80 ? 10 : component > 64 ? 9 : component > 48 ? 8 : component > 37 ? 7 : component > 29 ? 6 : component > 23 ? 5 : component > 18 ? 4 : component > 13 ? 3 : component > 8 ? 2 : component > 4 ? 1 : 0;
    }

    /**
     * Returns palette pal converted to 16-bit ARGB under the given transforms, using the cache
     * when possible. On a miss the colours are read from the file buffer when file caching is on,
     * or otherwise straight from the asset file. Unless all four transforms are 256 with no flags,
     * each colour goes through transform_colour. The result is stored in a cache slot, which
     * becomes newPalCacheHint. Entry 0 is always 0, the transparent index.
     */
    static short[] get_palette(int pal, int red_transform, int green_transform, int blue_transform, int alpha_transform, int pal_cache_hint, int colour_transform_flags) {
        short[] return_this_pal = checkForCachedPallete(pal_cache_hint, pal, red_transform, green_transform, blue_transform, alpha_transform, colour_transform_flags);
        if (return_this_pal == null) {
            int datastart = 0;
            byte[] data = null;
            // With file caching the colours are read in place at the palette's file offset;
            // otherwise a fresh copy is read and indexed from 0.
            if (BoxALApplication.fileCacheOn || BoxALMidlet.bInfFileCacheAlwaysOn) {
                datastart = pointerToThisPallete[pal];
                data = BoxALApplication.fileBuffer;
            }
            if (data == null && !BoxALMidlet.bInfFileCacheAlwaysOn) {
                data = get_plain_pallete_data(pal);
                datastart = 0;
            }
            int pal_size = BoxALApplication.makeUnsignedByte(lastColourForThisPallete[pal]) + 1;
            return_this_pal = new short[pal_size];
            // 256 is the neutral multiplier in transform_colour (value*256>>8 leaves the value
            // unchanged), so an all-256 request needs no transform.
            boolean myTransform = !(red_transform == ALTERNATE_TRANSPARENT && green_transform == ALTERNATE_TRANSPARENT && blue_transform == ALTERNATE_TRANSPARENT && alpha_transform == ALTERNATE_TRANSPARENT && colour_transform_flags <= 0);
            return_this_pal[0] = (short) 0;
            for (int idx = 1; idx < pal_size; idx++) {
                int data_index_next = datastart + 1;
                short byte1 = BoxALApplication.makeUnsignedByte(data[datastart]);
                datastart = data_index_next + 1;
                int value = byte1 + (BoxALApplication.makeUnsignedByte(data[data_index_next]) << 8);
                // Each colour comes from two bytes, low byte first. Bits 11-14, 6-9 and 1-4 become
                // the blue, green and red nibbles. Subtracting 4096 from the 12-bit sum sets the
                // alpha nibble to 15, fully opaque.
                short rdata = (short) (((value >> 11) & 15) + (((value >> 6) & 15) << 4) + (((value >> 1) & 15) << 8) - 4096);
                if (myTransform) {
                    return_this_pal[idx] = transform_colour(rdata, colour_transform_flags, red_transform, green_transform, blue_transform, alpha_transform);
                } else {
                    return_this_pal[idx] = BoxALApplication.makeSignedShort(rdata);
                }
            }
            // replace an empty or least recently used cache slot
            int newEntry = 0;
            int oldest = 0;
            for (int idx2 = 0; idx2 < 32; idx2++) {
                boolean youre_the_one = false;
                if (palleteCacheExtendedData[idx2] == null) {
                    youre_the_one = true;
                    oldest = -2147483647;
                } else if (palleteCacheExtendedData[idx2][0] < oldest) {
                    youre_the_one = true;
                    oldest = palleteCacheExtendedData[idx2][0];
                }
                if (youre_the_one) {
                    newEntry = idx2;
                }
            }
            if (palleteCacheExtendedData[newEntry] == null) {
                palleteCacheExtendedData[newEntry] = new int[6];
            }
            palleteCacheExtendedData[newEntry][0] = (int) getPalleteCacheCounter();
            palleteCacheExtendedData[newEntry][PAL_CACHE_EX_DATA_PAL_NUM] = pal;
            palleteCacheExtendedData[newEntry][PAL_CACHE_EX_DATA_RED] = red_transform;
            palleteCacheExtendedData[newEntry][PAL_CACHE_EX_DATA_GREEN] = green_transform;
            palleteCacheExtendedData[newEntry][PAL_CACHE_EX_DATA_BLUE] = blue_transform;
            // Alpha is stored as alpha_transform >> 3 in 7 bits, with 128 subtracted when colour
            // flag 16 is set, so one int carries both; pal_cache_test rebuilds the same value to
            // compare. Example: 256 gives 32, or -96 with the flag.
            byte shiftedAlpha = (byte) ((alpha_transform >> 3) & 127);
            if ((colour_transform_flags & 16) != 0) {
                shiftedAlpha = (byte) (shiftedAlpha - 128);
            }
            palleteCacheExtendedData[newEntry][PAL_CACHE_EX_DATA_ALPHA_AND_FLAG] = shiftedAlpha;
            palleteCache[newEntry] = return_this_pal;
            newPalCacheHint = newEntry;
        }
        return return_this_pal;
    }

    /**
     * Reads a palette's colour data straight from the asset file at its recorded offset; used when
     * the file buffer is not held in memory.
     */
    static byte[] get_plain_pallete_data(int pal) {
        BoxALApplication.disopen(pointerToThisPallete[pal]);
        byte[] data = new byte[((BoxALApplication.makeUnsignedByte(lastColourForThisPallete[pal]) + 1) * 3)];
        BoxALApplication.disread(data);
        BoxALApplication.disclose();
        return data;
    }

    static byte[] getanchorData(int guy) {
        return anchorData[guy];
    }

    /**
     * True when element_xy_sizes is longer than its base layout, meaning original sizes were saved
     * at the end. The base is 2 entries for uniform sizes or two per element, plus 2 for a grid.
     */
    private boolean have_backed_up_original_sizes() {
        int where = 2;
        if (!this.homage_bools[0]) {
            where = this.homage_info[0] << 1;
        }
        if (this.homage_bools[12]) {
            where += 2;
        }
        return this.element_xy_sizes.length > where;
    }

    static void initScreenArea(int width, int height) {
        canvasWidth = width;
        canvasHeight = height;
    }

    static void initialise(String file) {
        initialise(file, -1);
    }

    /**
     * Must run before any image is created. It reads the palette table at offset
     * numberOfAssets*4+6: one byte per palette with its colour count, followed by the colour
     * words. It then allocates every per-asset table for numberOfAssets plus the external-resource
     * count, and an empty 32-slot palette cache.
     */
    static void initialise(String file, int speed_rating) {
        if (speed_rating >= 0) {
            globalSpeedRating = speed_rating;
        }
        BoxALApplication.initialiseAssetManager(file);
        BoxALApplication.disopen((BoxALApplication.numberOfAssets * 4) + 6);
        lastColourForThisPallete = new byte[BoxALApplication.numberOfPalettes];
        pointerToThisPallete = new short[BoxALApplication.numberOfPalettes];
        BoxALApplication.disread(lastColourForThisPallete);
        int pallete_pixels_pointer = ((BoxALApplication.numberOfAssets * 4) + 6) + BoxALApplication.numberOfPalettes;
        for (int x = 0; x < BoxALApplication.numberOfPalettes; x++) {
            // The stored count becomes the index of the last colour. Each palette's words start
            // where the previous palette's (count-1) two-byte words end, because entry 0, the
            // transparent index, is not stored.
            lastColourForThisPallete[x] = (byte) (lastColourForThisPallete[x] - 1);
            pointerToThisPallete[x] = (short) pallete_pixels_pointer;
            pallete_pixels_pointer += BoxALApplication.makeUnsignedByte(lastColourForThisPallete[x]) << 1;
        }
        localPalleteBuffer = new byte[(BoxALApplication.numberOfAssets + maxNumberOfExternalResources)][];
        localPalleteBufferIsNew = new boolean[(BoxALApplication.numberOfAssets + maxNumberOfExternalResources)];
        encodedDataForThisImageBuffer = new byte[(BoxALApplication.numberOfAssets + maxNumberOfExternalResources)][];
        anchorData = new byte[(BoxALApplication.numberOfAssets + maxNumberOfExternalResources)][];
        adrOfSourceFrameData = new int[(BoxALApplication.numberOfAssets + maxNumberOfExternalResources)][];
        offsetTopixelData = new short[(BoxALApplication.numberOfAssets + maxNumberOfExternalResources)];
        externalResourceCache = new byte[maxNumberOfExternalResources][];
        BoxALApplication.disclose();
        palleteCache = new short[32][];
        palleteCacheExtendedData = new int[32][];
    }

    static void initialize(String file) {
        initialise(file, -1);
    }

    static void initialize(String file, int speed_rating) {
        initialise(file, speed_rating);
    }

    /**
     * Bilinear sample of 32-bit ARGB pixels at (tx + x/1024, ty + y/1024). Each of the four
     * neighbours is weighted by its area share times its alpha, so transparent neighbours add no
     * colour. Alpha is the weighted sum over 2^20, and each channel is divided by the total
     * weight. Neighbours past the right or bottom edge repeat the edge pixel, and positions
     * outside the frame give 0.
     */
    static int interpolate(int tx, int ty, int x, int y, int W, int H, int[] pixdata_int) {
        int result;
        if (tx < 0) {
            result = 0;
        } else if (tx >= W) {
            result = 0;
        } else if (ty < 0) {
            result = 0;
        } else if (ty >= H) {
            result = 0;
        } else {
            int txplus1 = tx + 1;
            int typlus1 = ty + 1;
            if (txplus1 >= W) {
                txplus1 = W - 1;
            }
            if (typlus1 >= H) {
                typlus1 = H - 1;
            }
            int x2 = ty * W + tx;
            int cxy = pixdata_int[x2];
            int cxplus1y = pixdata_int[(x2 + txplus1) - tx];
            if (ty != typlus1) {
                x2 += W;
            }
            int cxyplus1 = pixdata_int[x2];
            int cxplus1yplus1 = pixdata_int[(x2 + txplus1) - tx];
            // The largest weight, 255*1024*1024, still fits an int. The normalisers are shifted
            // down by 18 so that a channel times a weight stays in range.
            int wxy = ((cxy >> 24) & 255) * ((1024 - x) * (1024 - y));
            int wxplus1y = (1024 - y) * x * ((cxplus1y >> 24) & 255);
            int wxyplus1 = (1024 - x) * y * ((cxyplus1 >> 24) & 255);
            int wxplus1yplus1 = x * y * ((cxplus1yplus1 >> 24) & 255);
            int a = ((wxy + wxplus1y) + wxyplus1) + wxplus1yplus1 >> 20;
            if (a > 255) {
                a = 255;
            }
            int normaliser_xy = wxy >> 18;
            int normaliser_xplus1y = wxplus1y >> 18;
            int normaliser_xyplus1 = wxyplus1 >> 18;
            int normalise_xplus1yplus1 = wxplus1yplus1 >> 18;
            int normaliser_total = ((normaliser_xy + normaliser_xplus1y) + normaliser_xyplus1) + normalise_xplus1yplus1;
            result = 0;
            if (normaliser_total > 0) {
                int rgb = 0;
                for (int i = 0; i < 3; i++) {
                    // Example: halfway between an opaque red-200 pixel and an opaque red-100 pixel
                    // (x=512, y=0), both normalisers are equal, so red is (200+100)/2 = 150 and
                    // alpha is 255.
                    int r = ((((cxy >> (i << 3)) & 255) * normaliser_xy) + (((cxplus1y >> (i << 3)) & 255) * normaliser_xplus1y) + (((cxyplus1 >> (i << 3)) & 255) * normaliser_xyplus1) + (((cxplus1yplus1 >> (i << 3)) & 255) * normalise_xplus1yplus1)) / normaliser_total;
                    if (r > 255) {
                        r = 255;
                    }
                    rgb |= r << (i << 3);
                }
                result = a << 24 | rgb;
            }
        }
        return result;
    }

    /**
     * Same bilinear sample for 16-bit ARGB pixels with 4-bit channels: alpha is capped at 15, and
     * the normalisers are shifted by 14 instead of 18.
     */
    static short interpolate(int tx, int ty, int x, int y, int W, int H, short[] pixdata) {
        short result;
        if (tx < 0) {
            result = 0;
        } else if (tx >= W) {
            result = 0;
        } else if (ty < 0) {
            result = 0;
        } else if (ty >= H) {
            result = 0;
        } else {
            int txplus1 = tx + 1;
            int typlus1 = ty + 1;
            if (txplus1 >= W) {
                txplus1 = W - 1;
            }
            if (typlus1 >= H) {
                typlus1 = H - 1;
            }
            int x2 = ty * W + tx;
            short cxy = pixdata[x2];
            short cxplus1y = pixdata[(x2 + txplus1) - tx];
            if (ty != typlus1) {
                x2 += W;
            }
            short cxyplus1 = pixdata[x2];
            short cxplus1yplus1 = pixdata[(x2 + txplus1) - tx];
            int wxy = ((cxy >> 12) & 15) * ((1024 - x) * (1024 - y));
            int wxplus1y = (1024 - y) * x * ((cxplus1y >> 12) & 15);
            int wxyplus1 = (1024 - x) * y * ((cxyplus1 >> 12) & 15);
            int wxplus1yplus1 = x * y * ((cxplus1yplus1 >> 12) & 15);
            int a = ((wxy + wxplus1y) + wxyplus1) + wxplus1yplus1 >> 20;
            if (a > 15) {
                a = 15;
            }
            int normaliser_xy = wxy >> 14;
            int normaliser_xplus1y = wxplus1y >> 14;
            int normaliser_xyplus1 = wxyplus1 >> 14;
            int normalise_xplus1yplus1 = wxplus1yplus1 >> 14;
            int normaliser_total = ((normaliser_xy + normaliser_xplus1y) + normaliser_xyplus1) + normalise_xplus1yplus1;
            int value = 0;
            if (normaliser_total > 0) {
                int rgb = 0;
                for (int i = 0; i < 3; i++) {
                    int r = ((((cxy >> (i << 2)) & 15) * normaliser_xy) + (((cxplus1y >> (i << 2)) & 15) * normaliser_xplus1y) + (((cxyplus1 >> (i << 2)) & 15) * normaliser_xyplus1) + (((cxplus1yplus1 >> (i << 2)) & 15) * normalise_xplus1yplus1)) / normaliser_total;
                    if (r > 255) {
                        r = 255;
                    }
                    rgb |= r << (i << 2);
                }
                value = a << 12 | rgb;
            }
            result = (short) value;
        }
        return result;
    }

    static void kill_realtime_depack_buffer() {
        disposeGenericBuffer();
    }

    /**
     * Allocates size slots, each of frame_size pixels plus a stamp and a 10-word ID, and marks
     * each slot unused by setting its first ID word to -1.
     */
    private void makeframebuffer(int size, int frame_size) {
        this.framebuffer = new short[size][];
        for (int x = 0; x < size; x++) {
            this.framebuffer[x] = new short[frame_size + 10 + 1];
            this.framebuffer[x][frame_size + 1] = (short) -1;
        }
    }

    /**
     * Builds a palette PNG in memory and decodes it with Image.createImage. Header bytes are
     * copied from pnghdr, palette bytes follow at offset 44, and width, height, chunk lengths and
     * CRC-32 values are filled in. Pixel rows (filter byte 0, then one index per pixel) are stored
     * as a zlib stream holding one fixed-Huffman deflate block, with an Adler-32 computed over the
     * raw rows. Any exception yields the 16x16 placeholder.
     */
    private static Image makepng(byte[] pixdata, byte[] paldata, int w, int h) {
        byte[] a = new byte[4];
        long[] crc_table = new long[256];
        // Standard CRC-32 table built from the reflected polynomial 0xEDB88320; every chunk CRC
        // below uses it.
        for (int i = 0; i < 256; i++) {
            long c = (long) i;
            for (int x = 0; x < 8; x++) {
                if ((1L & c) == 1L) {
                    c = c >> 1 ^ 0xedb88320L;
                } else {
                    c >>= 1;
                }
            }
            crc_table[i] = c;
        }
        for (int i = 0; i < 256; i++) {
            long c2 = crc_table[i];
            long a2 = c2 - (0xffffL & c2) >> 16;
        }
        int numpalentries = paldata.length / 3;
        // Buffer size allowance: 5/4 of the pixel length plus three times the palette length, plus
        // 512 bytes for headers and trailers.
        byte[] pngbuff = new byte[((pixdata.length + paldata.length * 3) * 5 >> 2) + 512];
        for (int x2 = 0; x2 < 44; x2++) {
            pngbuff[x2] = pnghdr[x2];
        }
        int pal_data_index = 0;
        int pal_index = 44;
        for (int p = 1; p <= numpalentries; p++) {
            pngbuff[pal_index++] = paldata[pal_data_index++];
            pngbuff[pal_index++] = paldata[pal_data_index++];
            pngbuff[pal_index++] = paldata[pal_data_index++];
        }
        short picwidth = (short) w;
        short picheight = (short) h;
        int palend = pal_index - 1;
        // The palette chunk length includes the three bytes at offsets 41-43 taken from pnghdr as
        // well as paldata, so it is 3 more than paldata's length. It is written big-endian into
        // offsets 35-36.
        int pal_block_size = (numpalentries * 3) + 3;
        int palblockL = pal_block_size & 255;
        int palblockH = pal_block_size - palblockL;
        pngbuff[36] = (byte) (palblockL > 127 ? palblockL - 256 : palblockL);
        pngbuff[35] = (byte) (palblockH >> 8);
        // CRC of the PLTE chunk
        long pc1 = 4294967295L;
        // The palette chunk's CRC covers its type and data, from offset 37 through the last
        // palette byte.
        for (int i = 37; i <= palend; i++) {
            int d = pngbuff[i];
            if (d < 0) {
                d += 256;
            }
            pc1 = pc1 >> 8 ^ crc_table[(short) (d ^ (short) (int) (0xffL & pc1))];
        }
        // The final CRC is the inverted register. Its four bytes are written big-endian after the
        // palette by repeatedly taking the low byte, converted to a signed Java byte.
        long crc = pc1 & 0xffffffffL ^ 0xffffffffL;
        long pcl = 0xffL & crc;
        long pch = crc - pcl >> 8;
        pngbuff[pal_index + 3] = (byte) (pcl > 127L ? pcl - 256L : pcl);
        pcl = 0xffL & pch;
        pch = pch - pcl >> 8;
        pngbuff[pal_index + 2] = (byte) (pcl > 127L ? pcl - 256L : pcl);
        pcl = 0xffL & pch;
        pch = pch - pcl >> 8;
        pngbuff[pal_index + 1] = (byte) (pcl > 127L ? pcl - 256L : pcl);
        pcl = 0xffL & pch;
        pngbuff[pal_index] = (byte) (pcl > 127L ? pcl - 256L : pcl);
        int footer_index = pal_index + 4;
        for (int jam = 0; jam < 13; jam++) {
            pngbuff[footer_index] = pngftr[jam];
            footer_index++;
        }
        short skip = (short) footer_index;
        Image i2;
        try {
            // Width and height go big-endian into the low two bytes of their 4-byte fields at
            // offsets 16 and 20. The header chunk's CRC then covers offsets 12-28 and is written
            // at 29-32.
            pngbuff[19] = BoxALApplication.makeSignedByte(picwidth & 255);
            pngbuff[18] = BoxALApplication.makeSignedByte(picwidth >> 8);
            pngbuff[23] = BoxALApplication.makeSignedByte(picheight & 255);
            pngbuff[22] = BoxALApplication.makeSignedByte(picheight >> 8);
            // CRC of the IHDR chunk
            pc1 = 4294967295L;
            for (int i = 12; i <= 28; i++) {
                int d2 = pngbuff[i];
                if (d2 < 0) {
                    d2 += 256;
                }
                pc1 = pc1 >> 8 ^ crc_table[(short) (d2 ^ (short) (int) (0xffL & pc1))];
            }
            crc = pc1 & 0xffffffffL ^ 0xffffffffL;
            pcl = 0xffL & crc;
            pch = crc - pcl >> 8;
            pngbuff[32] = (byte) (pcl > 127L ? pcl - 256L : pcl);
            pcl = 0xffL & pch;
            pch = pch - pcl >> 8;
            pngbuff[31] = (byte) (pcl > 127L ? pcl - 256L : pcl);
            pcl = 0xffL & pch;
            pch = pch - pcl >> 8;
            pngbuff[30] = (byte) (pcl > 127L ? pcl - 256L : pcl);
            pcl = 0xffL & pch;
            pngbuff[29] = (byte) (pcl > 127L ? pcl - 256L : pcl);
            // IDAT chunk length and type
            pngbuff[skip] = 0;
            int pos = skip + 1;
            // Length of the image data chunk: (width+1)*height bytes of 8-bit literal codes, the
            // row filter bytes included. Add 8: 2 bytes of zlib header, 2 bytes shared by the
            // 3-bit block header and the 7-bit end code, and the 4-byte Adler-32. Example 10x2: 22
            // + 8 = 30.
            int datalen = (picwidth + 1) * picheight + 8;
            int datalenH = 0xff00 & datalen;
            int datalenRest = datalen - datalenH;
            int datalenL = datalenRest & 255;
            int lastH = datalenH >> 8;
            int signedH = lastH > 127 ? lastH - 256 : lastH;
            int signedL = datalenL > 127 ? datalenL - 256 : datalenL;
            // The byte at skip is 0; these three bytes hold bits 16-23, 8-15 and 0-7 of the
            // length.
            pngbuff[pos] = (byte) (datalenRest - datalenL >> 16);
            pos++;
            pngbuff[pos] = (byte) signedH;
            pos++;
            pngbuff[pos] = (byte) signedL;
            pos++;
            int chunk_start = pos;
            pngbuff[pos] = (byte) 73;
            pos++;
            pngbuff[pos] = (byte) 68;
            pos++;
            pngbuff[pos] = (byte) 65;
            pos++;
            pngbuff[pos] = (byte) 84;
            pos++;
            int zlib_start = pos;
            int raw_start = zlib_start + 4;
            // write the raw scanlines temporarily to compute the Adler-32 checksum
            int src = 0;
            int raw_pos = raw_start;
            for (short q = (short) 0; q < picheight; q++) {
                pngbuff[raw_pos] = 0;
                raw_pos++;
                for (short p2 = (short) 0; p2 < picwidth; p2++) {
                    int col = pixdata[src];
                    src++;
                    if (col < 0) {
                        col += 256;
                    }
                    // Indices above 143 are forced to 0 because only literals 0..143 have 8-bit
                    // fixed Huffman codes; createRGBImage_withflip produces indices up to 140.
                    if (col > 143) {
                        col = 0;
                    }
                    pngbuff[raw_pos] = BoxALApplication.makeSignedByte(col);
                    raw_pos++;
                }
            }
            int s1 = 1;
            int s2 = 0;
            // Adler-32: s1 starts at 1 and sums the bytes, s2 sums the successive s1 values, both
            // modulo 65521; they are stored big-endian as s2 then s1.
            for (int i = (short) raw_start; i < raw_pos; i++) {
                int d = pngbuff[i];
                if (d < 0) {
                    d += 256;
                }
                s1 = (d + s1) % 65521;
                s2 = (s2 + s1) % 65521;
            }
            a[0] = (byte) (s2 - s2 % 256 >> 8);
            a[1] = (byte) (s2 % 256);
            a[2] = (byte) (s1 - s1 % 256 >> 8);
            a[3] = (byte) (s1 % 256);
            // zlib stream using a fixed Huffman block
            pngbuff[zlib_start] = 120;
            int out = zlib_start + 1;
            // Second zlib header byte. The 3 stored in the next byte is the first 3 bits of the
            // deflate stream: the final-block bit 1 and block type 01 (fixed Huffman). That leaves
            // 5 free bits in the byte.
            pngbuff[out] = -38;
            out++;
            pngbuff[out] = 3;
            src = 0;
            for (short q = (short) 0; q < picheight; q++) {
                // Each row starts with filter byte 0, whose fixed code is 48 (0b00110000).
                // Reversed for deflate's bit order it is 12, and 12 << 3 = 96 fills the 5 free
                // bits of the current byte; its top 3 bits, all zero, start the next byte.
                pngbuff[out] += 96;
                out++;
                pngbuff[out] = 0;
                for (short p2 = (short) 0; p2 < picwidth; p2++) {
                    int col = pixdata[src];
                    src++;
                    int bits = 0;
                    if (col < 0) {
                        col += 256;
                    }
                    if (col > 143) {
                        col = 0;
                    }
                    // The fixed Huffman code for literal v in 0..143 is the 8-bit value 48+v, sent
                    // most significant bit first. The bits are reversed here to match deflate's
                    // low-bit-first packing.
                    col += 48;
                    if ((col & 1) == 1) {
                        bits = 128;
                    }
                    if ((col & 2) == 2) {
                        bits += 64;
                    }
                    if ((col & 4) == 4) {
                        bits += 32;
                    }
                    if ((col & 8) == 8) {
                        bits += 16;
                    }
                    if ((col & 16) == 16) {
                        bits += 8;
                    }
                    if ((col & 32) == 32) {
                        bits += 4;
                    }
                    if ((col & 64) == 64) {
                        bits += 2;
                    }
                    if ((col & 128) == 128) {
                        bits++;
                    }
                    // Because 3 header bits come first, each 8-bit code is split: its low 5 bits
                    // fill bits 3-7 of the current byte and its high 3 bits start the next. When
                    // the fifth bit is set, 128 is subtracted instead of added, which gives the
                    // same bits without overflowing the Java byte.
                    int low = bits & 31;
                    int high = bits - low >> 5;
                    int top = low & 16;
                    int rest = low - top;
                    pngbuff[out] = (byte) ((rest << 3) + pngbuff[out]);
                    if (top == 16) {
                        pngbuff[out] -= 128;
                    }
                    out++;
                    pngbuff[out] = (byte) high;
                }
            }
            int jamtemp = out + 1;
            // The end-of-block code 256 is seven zero bits, covered by the zero bits left in the
            // current byte plus this extra zero byte.
            pngbuff[jamtemp] = (byte) 0;
            int x4 = jamtemp + 1;
            for (int cc = 0; cc < 4; cc++) {
                pngbuff[x4] = a[cc];
                x4++;
            }
            int crc_end = x4 - 1;
            // CRC of the IDAT chunk
            long pc3 = 4294967295L;
            // The image data chunk's CRC covers its type bytes through the last Adler byte.
            for (int i = chunk_start; i <= crc_end; i++) {
                int d3 = pngbuff[i];
                if (d3 < 0) {
                    d3 += 256;
                }
                pc3 = pc3 >> 8 ^ crc_table[(short) (d3 ^ (short) (int) (0xffL & pc3))];
            }
            crc = pc3 & 0xffffffffL ^ 0xffffffffL;
            pcl = 0xffL & crc;
            pch = crc - pcl >> 8;
            pngbuff[x4 + 3] = (byte) (pcl > 127L ? pcl - 256L : pcl);
            pcl = 0xffL & pch;
            pch = pch - pcl >> 8;
            pngbuff[x4 + 2] = (byte) (pcl > 127L ? pcl - 256L : pcl);
            pcl = 0xffL & pch;
            pch = pch - pcl >> 8;
            pngbuff[x4 + 1] = (byte) (pcl > 127L ? pcl - 256L : pcl);
            pcl = 0xffL & pch;
            pngbuff[x4] = (byte) (pcl > 127L ? pcl - 256L : pcl);
            int total = x4 + 4;
            // Ends with pngftr bytes 13..24, the trailer after the data CRC; Image.createImage
            // decodes exactly total bytes.
            for (int q2 = 13; q2 < 25; q2++) {
                pngbuff[total] = pngftr[q2];
                total++;
            }
            i2 = Image.createImage(pngbuff, 0, total);
        } catch (Exception e2) {
            i2 = fakeimage();
        }
        return i2;
    }

    /**
     * Stores a colour change that applies only to the next createBoxImage; 256
     * (ALTERNATE_TRANSPARENT) is the neutral default alpha multiplier.
     */
    static void modColoursAtLoad(int r, int g, int b) {
        modColoursAtLoad(r, g, b, ALTERNATE_TRANSPARENT);
    }

    static void modColoursAtLoad(int r, int g, int b, int a) {
        colour_mod_info_at_load = new int[4];
        colour_mod_info_at_load[0] = r;
        colour_mod_info_at_load[1] = g;
        colour_mod_info_at_load[2] = b;
        colour_mod_info_at_load[3] = a;
    }

    static void modColoursAtLoad(int r, int g, int b, int a, int flags) {
        modColoursAtLoad(r, g, b, a);
    }

    /**
     * Appends one entry by copying the stack into an array one entry longer.
     */
    private void modification_stack_addElement(short[] stuff) {
        int oo;
        if (this.modification_stack == null) {
            oo = 0;
            this.modification_stack = new short[1][];
        } else {
            oo = this.modification_stack.length;
            short[][] new_mod_stack = new short[(oo + 1)][];
            System.arraycopy(this.modification_stack, 0, new_mod_stack, 0, oo);
            this.modification_stack = new_mod_stack;
            BoxALApplication.gc();
        }
        this.modification_stack[oo] = stuff;
    }

    /**
     * True when cache slot cache holds palette pal_num made with the same red, green and blue
     * transforms and the same packed alpha-and-flag value. An unallocated cache, an out-of-range
     * slot or an empty slot gives false.
     */
    static boolean pal_cache_test(int cache, int pal_num, int red_transform, int green_transform, int blue_transform, int alpha_transform, int flags) {
        if (palleteCache == null || palleteCache.length <= cache || palleteCacheExtendedData[cache] == null || palleteCacheExtendedData[cache][5] != pal_num || palleteCacheExtendedData[cache][1] != red_transform || palleteCacheExtendedData[cache][2] != green_transform || palleteCacheExtendedData[cache][3] != blue_transform) {
            return false;
        }
        byte shiftedAlpha = (byte) ((alpha_transform >> 3) & 127);
        if ((flags & 16) != 0) {
            shiftedAlpha = (byte) (shiftedAlpha - 128);
        }
        if (palleteCacheExtendedData[cache][4] != shiftedAlpha) {
            return false;
        }
        return true;
    }

    private short[] reSize_do(int to_w, int to_h, int from_w, int from_h, int element_final_size, short[] data, boolean keep_ratio) {
        int old_h = getRealElementHeight(element_final_size);
        int old_w = getRealElementWidth(element_final_size);
        if (to_w == -1) {
            to_w = (from_w * old_w) >> 8;
        }
        if (to_h == -1) {
            to_h = (from_h * old_h) >> 8;
        }
        if (to_w != old_w || to_h != old_h) {
            short[] new_pixdata = new short[(to_w * to_h)];
        }
        return data;
    }

    /**
     * Reads 4-bit value number pointer from data, starting at offset: even pointers take the low
     * half of the byte and odd pointers the high half. Example: byte 0xF3 gives 3 for an even
     * pointer and 15 for the odd one.
     */
    static byte read_nibble(byte[] data, int offset, int pointer) {
        if ((pointer & 1) == 0) {
            return (byte) (data[(pointer >> 1) + offset] & 15);
        }
        // Adding 256 turns a negative Java byte into its unsigned value before the shift.
        return (byte) ((((data[(pointer >> 1) + offset] + 256) >> 4) & 15) & 255);
    }

    static void resetCullArea() {
        cullXMin = 0;
        cullYMin = 0;
        cullXMax = canvasWidth;
        cullYMax = canvasHeight;
    }

    /**
     * Restores element e's size from the backup stored mirrored at the end of the array. Example
     * with uniform size and the array {w, h, h0, w0}: entry 0 takes entry 3 and entry 1 takes
     * entry 2.
     */
    private void restoreOriginalSize(int e) {
        int offset = 0;
        if (!this.homage_bools[0]) {
            offset = e << 1;
        }
        this.element_xy_sizes[offset] = this.element_xy_sizes[this.element_xy_sizes.length - 1 - offset];
        this.element_xy_sizes[offset + 1] = this.element_xy_sizes[this.element_xy_sizes.length - 2 - offset];
    }

    /**
     * draw skips elements whose box lies fully outside [x1,x2) x [y1,y2), unless draw flag 32768
     * is given.
     */
    static void setCullArea(int x1, int y1, int x2, int y2) {
        cullXMin = x1;
        cullYMin = y1;
        cullXMax = x2;
        cullYMax = y2;
    }

    /**
     * Sets up slots that hold Images. The slot count is stored negated, and each slot gets a
     * zero-length pixel area, so it keeps only the stamp and the ID.
     */
    private void setFrameBufferAsImage(int size) {
        this.homage_info[4] = (short) (0 - size);
        this.midpimage = new Image[size];
        makeframebuffer(size, 0);
        this.homage_bools[1] = true;
    }

    /**
     * Pixel slots are sized for the largest w*h over all elements, so any element fits any slot.
     */
    private void setFrameBufferAsPixels(int size) {
        int max_w = 0;
        int c = getElementCount();
        for (int y = 0; y < c; y++) {
            int _w = getRealElementWidth(y);
            int _h = getRealElementHeight(y);
            if (max_w < _w * _h) {
                max_w = _w * _h;
            }
        }
        setFrameBuffer(size, max_w);
    }

    static void set_grab_col_spots(short[] s) {
    }

    /**
     * Sine with angles in units where 368640 is a full turn, 184320 a half turn and 92160 a
     * quarter turn. Angles past a full turn are reduced, the second half turn is the negated
     * first, and 92160..184320 mirrors onto 0..92160. The remaining quarter is looked up in steps
     * of 128.
     */
    static int sin(int theta) {
        if (fp_sintab == null) {
            generateSinTable();
        }
        if (theta >= 368640) {
            theta %= 368640;
        }
        if (theta >= 184320) {
            return 0 - sin(theta - 184320);
        }
        if (theta <= 92160) {
            return fp_sintab[theta >> 7];
        }
        return sin(184320 - theta);
    }

    /**
     * Square root times 1024 for a non-negative int. The input is divided by 4 until it is below
     * 1024, then the table value is doubled once per division. Example 4096: two divisions give
     * 256, fp_sqrttab[256] is about 16*1024, and doubled twice that is 64*1024.
     */
    static int sqrt(int num) {
        int result;
        int i = 0;
        if (fp_sqrttab == null) {
            generateSqrtTable();
        }
        while (true) {
            result = i;
            if (num < 1024) {
                return fp_sqrttab[num] << result;
            }
            num >>= 2;
            i = result + 1;
        }
    }

    /**
     * Transforms one 32-bit ARGB colour. With flag 128 the transforms are the new colour, capped
     * at 255, and alpha_transform itself becomes the alpha. Without flag 16, each channel is
     * multiplied by its transform over 256, so 256 leaves it unchanged. With flag 16 each output
     * channel mixes all three inputs: the bytes at bits 16, 8 and 0 of each transform weight the
     * input into red, green and blue, and the sum is shifted right by 5. Bits 25-28 add a boost to
     * the input, and bit 24 inverts the output.
     */
    private static int transform_colour(int colour, int colour_transform_flags, int red_transform, int green_transform, int blue_transform, int alpha_transform) {
        int red;
        int blue;
        int green;
        if ((colour_transform_flags & 128) != 0) {
            red = red_transform > 255 ? 255 : red_transform;
            green = green_transform > 255 ? 255 : green_transform;
            blue = blue_transform > 255 ? 255 : blue_transform;
            if (alpha_transform > 255) {
                alpha_transform = 255;
            }
            alpha_transform <<= 8;
        } else {
            int blue2 = colour & 255;
            int b = colour >> 8;
            int green2 = b & 255;
            int b2 = b >> 8;
            int red2 = b2 & 255;
            int alpha = (b2 >> 8) & 255;
            if ((colour_transform_flags & 16) == 0) {
                int red_h = red2 * red_transform;
                int green_h = green2 * green_transform;
                int blue_h = blue2 * blue_transform;
                red = (red_h > 65280 ? 65280 : red_h) >> 8;
                blue = (blue_h > 65280 ? 65280 : blue_h) >> 8;
                green = (green_h > 65280 ? 65280 : green_h) >> 8;
            } else {
                int red_boost = red2 + ((red_transform >> 21) & 240);
                int green_boost = green2 + ((green_transform >> 21) & 240);
                int blue_boost = blue2 + ((blue_transform >> 21) & 240);
                int red_h2 = (((red_transform >> 16) & 255) * red_boost) + (((green_transform >> 16) & 255) * green_boost) + (((blue_transform >> 16) & 255) * blue_boost);
                red = (red_h2 > 8160 ? 8160 : red_h2) >> 5;
                if ((0x1000000 & red_transform) > 0) {
                    red = 255 - red;
                }
                int green_h2 = (((red_transform >> 8) & 255) * red_boost) + (((green_transform >> 8) & 255) * green_boost) + (((blue_transform >> 8) & 255) * blue_boost);
                green = (green_h2 > 8160 ? 8160 : green_h2) >> 5;
                if ((0x1000000 & green_transform) > 0) {
                    green = 255 - green;
                }
                int blue_h2 = green_boost * (green_transform & 255) + red_boost * (red_transform & 255) + blue_boost * (blue_transform & 255);
                blue = (blue_h2 > 8160 ? 8160 : blue_h2) >> 5;
                if ((0x1000000 & blue_transform) > 0) {
                    blue = 255 - blue;
                }
            }
            alpha_transform *= alpha;
        }
        // Non-zero alpha is kept odd, so bit 24 stays set and modColours_do, which changes only
        // pixels with that bit, can change this pixel again.
        int alpha = (alpha_transform > 65280 ? 65280 : alpha_transform) >> 8;
        return ((alpha > 0 ? alpha | 1 : alpha) << 24) + (red << 16) + (green << 8) + blue;
    }

    /**
     * Same transform for 16-bit ARGB colours with 4-bit channels. The caps are 15: 3840 is 15*256
     * before the shift, and 480 is 15*32 in the mixing mode. Flag 128 takes the top four bits of
     * each 8-bit transform. Example without flags: red 10 with red_transform 128 gives 1280 >> 8 =
     * 5.
     */
    private static short transform_colour(short colour, int colour_transform_flags, int red_transform, int green_transform, int blue_transform, int alpha_transform) {
        int nval;
        int red;
        int blue;
        int green;
        if ((colour_transform_flags & 128) != 0) {
            red = (byte) (red_transform >> 4);
            green = (byte) (green_transform >> 4);
            blue = (byte) (blue_transform >> 4);
            nval = (byte) (alpha_transform >> 4);
            if (red > 15) {
                red = 15;
            }
            if (green > 15) {
                green = 15;
            }
            if (blue > 15) {
                blue = 15;
            }
            if (nval > 15) {
                nval = 15;
            }
            nval <<= 8;
        } else {
            int value = BoxALApplication.makeUnsignedShort(colour);
            int blue2 = value & 15;
            int b = value >> 4;
            int green2 = b & 15;
            int b2 = b >> 4;
            int red2 = b2 & 15;
            int alpha = (b2 >> 4) & 15;
            if ((colour_transform_flags & 16) == 0) {
                int red_h = red2 * red_transform;
                int green_h = green2 * green_transform;
                int blue_h = blue2 * blue_transform;
                red = (red_h > 3840 ? 3840 : red_h) >> 8;
                blue = (blue_h > 3840 ? 3840 : blue_h) >> 8;
                green = (green_h > 3840 ? 3840 : green_h) >> 8;
            } else {
                int red_boost = red2 + ((red_transform >> 25) & 15);
                int green_boost = green2 + ((green_transform >> 25) & 15);
                int blue_boost = blue2 + ((blue_transform >> 25) & 15);
                int r = (((red_transform >> 16) & 255) * red_boost) + (((green_transform >> 16) & 255) * green_boost) + (((blue_transform >> 16) & 255) * blue_boost);
                red = (r > 480 ? 480 : r) >> 5;
                if ((0x1000000 & red_transform) > 0) {
                    red = 15 - red;
                }
                int g = (((red_transform >> 8) & 255) * red_boost) + (((green_transform >> 8) & 255) * green_boost) + (((blue_transform >> 8) & 255) * blue_boost);
                green = (g > 480 ? 480 : g) >> 5;
                if ((0x1000000 & green_transform) > 0) {
                    green = 15 - green;
                }
                int b3 = green_boost * (green_transform & 255) + red_boost * (red_transform & 255) + blue_boost * (blue_transform & 255);
                blue = (b3 > 480 ? 480 : b3) >> 5;
                if ((0x1000000 & blue_transform) > 0) {
                    blue = 15 - blue;
                }
            }
            nval = alpha * alpha_transform;
        }
        // Non-zero alpha is forced odd so bit 12 (0x1000) stays set, which keeps the pixel
        // eligible for later modColours_do calls; alpha 0 stays 0.
        int qval = (nval > 3840 ? 3840 : nval) >> 8;
        if (qval > 0) {
            qval |= 1;
        }
        return BoxALApplication.makeSignedShort((((qval << 12) + (red << 8)) + (green << 4)) + blue);
    }

    /**
     * Decodes s_len values from data into data_out (bytes), or into data_out16 when data_out is
     * null, starting at output index startAtByte_out. Type 1 is the RLE of compressDataRLE and
     * type 0 is stored values; a first control of 255, or 15 in 4-bit mode, switches an RLE stream
     * to stored. In 4-bit mode (nibble_four_bit bit 1), positions count nibbles from startAtByte.
     * Returns the byte index just after the consumed data, where callers find the mask data that
     * follows.
     */
    public static int unCompressData(byte[] data, int s_len, byte[] data_out, int startAtByte, int startAtByte_out, short[] data_out16, int[] data_out32, int nibble_four_bit, int type) {
        boolean fourbit = (nibble_four_bit & 1) > 0;
        int maxcount;
        int i;
        if (fourbit) {
            maxcount = 7;
            i = 0;
        } else {
            maxcount = 127;
            i = startAtByte;
        }
        boolean outputBytes = data_out != null;
        int j = startAtByte_out;
        int e;
        short count;
        // e skips the marker so stored data starts after it; with type 0 from the start there is
        // no marker and decoding begins at i.
        if (type == 1) {
            e = i + 1;
            if (fourbit) {
                count = read_nibble(data, startAtByte, i);
                if (count == 15) {
                    type = 0;
                }
            } else {
                count = BoxALApplication.makeUnsignedByte(data[i]);
                if (count == 255) {
                    type = 0;
                }
            }
        } else {
            count = 0;
            e = i;
        }
        if (type == 0) {
            // stored without compression
            if (!outputBytes) {
                if (fourbit) {
                    // Stored nibbles into shorts. An odd start takes the high half of the first
                    // byte, then whole bytes give two values each, low half first, and a final odd
                    // value uses one more low half. The return value is the next unread byte.
                    int src = startAtByte + (e >> 1);
                    if ((e & 1) != 0 && s_len > 0) {
                        data_out16[j] = (short) ((data[src] >> 4) & 15);
                        src++;
                        s_len--;
                        j++;
                    }
                    while (s_len > 1) {
                        int pair = data[src] & 255;
                        data_out16[j] = (short) (pair & 15);
                        j++;
                        data_out16[j] = (short) (pair >> 4);
                        j++;
                        s_len -= 2;
                        src++;
                    }
                    if (s_len > 0) {
                        data_out16[j] = (short) (data[src] & 15);
                        return src + 1;
                    }
                    return src;
                }
                int end = s_len + j;
                for (; j < end; j++) {
                    data_out16[j] = (short) (data[e] & 255);
                    e++;
                }
            } else if (fourbit) {
                int end = s_len + j;
                for (; j < end; j++) {
                    data_out[j] = read_nibble(data, startAtByte, e);
                    e++;
                }
            } else {
                System.arraycopy(data, e, data_out, j, s_len);
                e += s_len;
            }
            // The nibble position e becomes a byte index, rounded up: with 5 nibbles used,
            // (5+1)>>1 = 3 bytes past startAtByte.
            if (fourbit) {
                e++;
                e = (e >> 1) + startAtByte;
            }
        } else {
            rle:
            {
                if (!outputBytes) {
                    if (fourbit) {
                        int pos = e;
                        while (true) {
                            // A literal of count-7 nibbles, copied with the same odd-start and
                            // byte-pair handling as stored data. e is set to the nibble after the
                            // literal before pos and run are adjusted.
                            if (count > maxcount) {
                                int src = startAtByte + (pos >> 1);
                                int run = count - maxcount;
                                if ((pos & 1) != 0) {
                                    data_out16[j] = (short) ((data[src] >> 4) & 15);
                                    src++;
                                    pos++;
                                    j++;
                                    run--;
                                }
                                e = pos + run;
                                while (run > 1) {
                                    int pair = data[src] & 255;
                                    data_out16[j] = (short) (pair & 15);
                                    j++;
                                    data_out16[j] = (short) (pair >> 4);
                                    j++;
                                    run -= 2;
                                    src++;
                                }
                                if (run > 0) {
                                    data_out16[j] = (short) (data[src] & 15);
                                    j++;
                                }
                            } else {
                                // A run of count+2 copies of one nibble: two copies, one more when
                                // count is odd, then pairs. Example count 3: 2 copies, 1 more
                                // because count is odd, then one pair for rest 2, giving 5 copies.
                                e = pos + 1;
                                byte value = read_nibble(data, startAtByte, pos);
                                data_out16[j] = value;
                                j++;
                                data_out16[j] = value;
                                j++;
                                int rest;
                                if ((count & 1) > 0) {
                                    data_out16[j] = value;
                                    j++;
                                    rest = count - 1;
                                } else {
                                    rest = count;
                                }
                                for (; rest > 0; rest -= 2) {
                                    data_out16[j] = value;
                                    j++;
                                    data_out16[j] = value;
                                    j++;
                                }
                            }
                            // Decoding stops when the output index equals s_len, so s_len counts
                            // from output index 0; the callers shown pass startAtByte_out 0.
                            if (j == s_len) {
                                break rle;
                            }
                            pos = e + 1;
                            count = read_nibble(data, startAtByte, e);
                        }
                    }
                    // Byte controls into shorts: above 127 a literal of c-127 bytes follows;
                    // otherwise one value is repeated c+2 times (two writes, then c more).
                    int c = count;
                    while (true) {
                        if (c > maxcount) {
                            int run = c - maxcount;
                            do {
                                data_out16[j] = (short) (data[e] & 255);
                                j++;
                                e++;
                                run--;
                            } while (run > 0);
                        } else {
                            int value = data[e] & 255;
                            e++;
                            data_out16[j] = (short) value;
                            j++;
                            data_out16[j] = (short) value;
                            j++;
                            while (c > 0) {
                                data_out16[j] = (short) value;
                                c--;
                                j++;
                            }
                        }
                        if (j == s_len) {
                            break;
                        }
                        c = data[e] & 255;
                        e++;
                    }
                } else {
                    // Byte output follows the same control rules; it takes 4-bit values through
                    // read_nibble when fourbit is set, and copies byte literals with
                    // System.arraycopy.
                    int c = count;
                    while (true) {
                        if (c <= maxcount) {
                            int run = c + 2;
                            byte value;
                            if (fourbit) {
                                value = read_nibble(data, startAtByte, e);
                            } else {
                                value = data[e];
                            }
                            e++;
                            do {
                                data_out[j] = value;
                                j++;
                                run--;
                            } while (run > 0);
                        } else {
                            int run = c - maxcount;
                            if (fourbit) {
                                do {
                                    data_out[j] = read_nibble(data, startAtByte, e);
                                    j++;
                                    e++;
                                    run--;
                                } while (run > 0);
                            } else {
                                System.arraycopy(data, e, data_out, j, run);
                                e += run;
                                j += run;
                            }
                        }
                        if (j == s_len) {
                            break;
                        }
                        if (fourbit) {
                            c = read_nibble(data, startAtByte, e);
                            e++;
                            continue;
                        }
                        c = data[e] & 255;
                        e++;
                    }
                }
            }
            // As in the stored case, the nibble position is rounded up to a byte index.
            if (fourbit) {
                e++;
                e = (e >> 1) + startAtByte;
            }
        }
        return e;
    }

    /**
     * Drops every pending transform, rotation and flipable request; for images depacked at draw
     * time, the next depack shows the plain frame.
     */
    void clearModificationList() {
        this.modification_stack = (short[][]) null;
    }

    /**
     * Frees this image's external-resource slot and the shared depack buffer; packed assets, whose
     * numbers are below numberOfAssets, have no slot to free.
     */
    void destroyExternalResource() {
        int w = this.originalResourceNumber - BoxALApplication.numberOfAssets;
        if (w >= 0) {
            externalResourceCache[w] = null;
        }
        kill_realtime_depack_buffer();
    }

    void draw(Graphics g, int dx, int dy, int flags) {
        draw(g, dx, dy, 0, flags);
    }

    /**
     * Draws element at (dx, dy). Alignment flags shift the point by the element box, any anchor
     * offset from the asset moves it with the flip and rotate state applied, and the box is culled
     * against the cull area. The frame then comes from one of three sources: a depack at draw time
     * into a slot or the shared buffer, with the modification stack replayed; a prebuilt MIDP
     * Image, possibly a flipped copy; or decoded pixel arrays drawn point by point. Zero-area
     * elements draw nothing.
     */
    void draw(Graphics g, int dx, int dy, int element, int flags) {
        if (getRealElementWidth(element) * getRealElementHeight(element) != 0) {
            setDrawDebug(0);
            setDrawDebug(10);
            int element_w = getElementWidth(element);
            int element_h = getElementHeight(element);
            // HCENTRE takes precedence over RIGHT, and VCENTRE over BOTTOM. Example: a 20x10
            // element drawn with flags 1|32 at (100,50) starts at (90,40).
            if ((flags & 43) > 0) {
                if ((flags & 1) > 0) {
                    dx -= element_w >> 1;
                } else if ((flags & 8) > 0) {
                    dx -= element_w;
                }
                if ((flags & 2) > 0) {
                    dy -= element_h >> 1;
                } else if ((flags & 32) > 0) {
                    dy -= element_h;
                }
            }
            // A single anchor applies to every element; a per-frame anchor, when present,
            // overrides it with the element's own.
            int anchor_element = -1;
            if (this.homage_bools[11]) {
                anchor_element = 0;
            }
            if (this.homage_bools[10]) {
                anchor_element = element;
            }
            if ((1073741824 & flags) == 0 && anchor_element >= 0) {
                int handle_x;
                int handle_y;
                // 12-bit anchors take three bytes: two low bytes, then a byte whose low nibble
                // extends the first value and whose high nibble extends the second. Both are
                // sign-extended from 12 bits (values above 2047 lose 4096). Otherwise two signed
                // bytes are used.
                if (this.homage_bools[6]) {
                    int anchorStart = anchor_element * 3;
                    int dax = anchorStart + 1;
                    handle_y = BoxALApplication.makeUnsignedByte(anchorData[this.originalResourceNumber][anchorStart]);
                    anchorStart = dax + 1;
                    handle_x = BoxALApplication.makeUnsignedByte(anchorData[this.originalResourceNumber][dax]);
                    dax = BoxALApplication.makeUnsignedByte(anchorData[this.originalResourceNumber][anchorStart]);
                    handle_y += (dax & 15) << 8;
                    handle_x += (dax & 240) << 4;
                    if (handle_y > 2047) {
                        handle_y -= 4096;
                    }
                    if (handle_x > 2047) {
                        handle_x -= 4096;
                    }
                } else {
                    int anchorStart = anchor_element << 1;
                    handle_y = anchorData[this.originalResourceNumber][anchorStart];
                    handle_x = anchorData[this.originalResourceNumber][anchorStart + 1];
                }
                // handle_y holds the horizontal offset and handle_x the vertical one until the
                // swap at the end. The draw flags and the image's creation flags each toggle the
                // mirrors. 180 degrees toggles both mirrors, and a quarter turn swaps the axes and
                // toggles the vertical mirror.
                boolean swap_h_v = false;
                boolean reverse_x = false;
                boolean reverse_y = false;
                if ((flags & 4096) > 0) {
                    swap_h_v = true;
                }
                if ((flags & 512) > 0) {
                    reverse_x = true;
                }
                if ((flags & 1024) > 0) {
                    reverse_y = true;
                }
                if ((flags & 2048) > 0) {
                    reverse_x = !reverse_x;
                    reverse_y = !reverse_y;
                }
                int flip_rotate = this.homage_info[1];
                if ((flip_rotate & 4096) > 0) {
                    swap_h_v = !swap_h_v;
                }
                if ((flip_rotate & 512) > 0) {
                    reverse_x = !reverse_x;
                }
                if ((flip_rotate & 1024) > 0) {
                    reverse_y = !reverse_y;
                }
                if ((flip_rotate & 2048) > 0) {
                    reverse_x = !reverse_x;
                    reverse_y = !reverse_y;
                }
                if (swap_h_v) {
                    reverse_y = !reverse_y;
                }
                // A mirrored offset becomes a distance from the opposite edge. Example without a
                // grid: offset -5 on a 20-wide element turns into -20 - (-5) = -15, so the frame
                // covers -15..4 instead of -5..14 around the anchor. With a grid size, the grid
                // cell replaces 0 as the far edge.
                if (this.homage_bools[12]) {
                    if (reverse_x) {
                        handle_y = element_w - getRealElementWidth(element) - handle_y;
                    }
                    if (reverse_y) {
                        handle_x = element_h - getRealElementHeight(element) - handle_x;
                    }
                } else {
                    if (reverse_x) {
                        handle_y = (0 - getRealElementWidth(element)) - handle_y;
                    }
                    if (reverse_y) {
                        handle_x = (0 - getRealElementHeight(element)) - handle_x;
                    }
                }
                if (!swap_h_v) {
                    int temp = handle_x;
                    handle_x = handle_y;
                    handle_y = temp;
                }
                dx += handle_x;
                dy += handle_y;
            }
            // Culling is skipped with flag 32768; otherwise the element box must overlap the cull
            // rectangle.
            if ((32768 & flags) != 0
                    || dx + element_w > cullXMin && dy + element_h > cullYMin && dx < cullXMax && dy < cullYMax) {
                setDrawDebug(20);
                boolean use_midpi = false;
                Image dp_image = null;
                short[] dp_pixdata = null;
                if (this.homage_bools[2]) {
                    int frame_size = -1;
                    setDrawDebug(30);
                    // Flip and rotate bits are stripped from the cache key and from the depack
                    // transform, so one cached frame serves every orientation; drawRegion or
                    // drawPixels applies the orientation afterwards.
                    int element_no_flipability = flags & ~7680;
                    int buffer_to_use = get_dedicated_frame_buffer(element_no_flipability, element);
                    setDrawDebug(40);
                    // With no slots, the frame is depacked into the shared buffer on every draw.
                    // Image slots depack into the shared buffer and then build an Image, and pixel
                    // slots depack straight into the slot's pixel area.
                    if (buffer_to_use == -1) {
                        setDrawDebug(50);
                        if (have_backed_up_original_sizes()) {
                            restoreOriginalSize(element);
                        }
                        overwrite_buffer = true;
                        frame_size = getRealElementWidth(element) * getRealElementHeight(element);
                        dp_pixdata = getGenericDepackBuffer(frame_size);
                        use_midpi = false;
                    } else if (this.homage_bools[1]) {
                        setDrawDebug(60);
                        use_midpi = true;
                        dp_pixdata = null;
                    } else {
                        setDrawDebug(70);
                        dp_pixdata = this.framebuffer[buffer_to_use];
                        use_midpi = false;
                    }
                    setDrawDebug(80);
                    // Skipped when the slot already holds this exact frame.
                    if (overwrite_buffer) {
                        setDrawDebug(90);
                        if (have_backed_up_original_sizes()) {
                            restoreOriginalSize(element);
                        }
                        if (use_midpi) {
                            dp_pixdata = getGenericDepackBuffer(getRealElementWidth(element) * getRealElementHeight(element));
                        }
                        int UNCOMPRESS_FLAGS = 0;
                        setDrawDebug(100);
                        // Returns without drawing when a local-palette asset's index table is
                        // missing; UNCOMPRESS_FLAGS 1 selects 4-bit decoding.
                        if (this.homage_bools[8]) {
                            setDrawDebug(110);
                            if (localPalleteBuffer[this.originalResourceNumber] == null) {
                                return;
                            }
                            UNCOMPRESS_FLAGS = 1;
                            setDrawDebug(120);
                        }
                        if (frame_size == -1) {
                            int element_w1 = getRealElementWidth(element);
                            frame_size = getRealElementHeight(element) * element_w1;
                        }
                        byte[] sourcebuffer;
                        int addeditup;
                        // Encoded data comes from the in-memory per-asset buffer unless file
                        // caching is on (fileCacheOn or bInfFileCacheAlwaysOn) and the image is
                        // not external. It always comes from that buffer when homage_bools[9]
                        // marks re-encoded frames. When reading the file buffer, the offset adds
                        // the header length and the asset's file position.
                        if (!BoxALApplication.fileCacheOn && !BoxALMidlet.bInfFileCacheAlwaysOn && !this.homage_bools[13]
                                || this.homage_bools[9]) {
                            setDrawDebug(150);
                            if (encodedDataForThisImageBuffer[this.originalResourceNumber] == null) {
                                return;
                            }
                            setDrawDebug(160);
                            sourcebuffer = encodedDataForThisImageBuffer[this.originalResourceNumber];
                            addeditup = adrOfSourceFrameData[this.originalResourceNumber][element];
                        } else {
                            sourcebuffer = BoxALApplication.fileBuffer;
                            int asset_start = BoxALApplication.pointerToAssetInFile[this.originalResourceNumber];
                            setDrawDebug(130);
                            addeditup = adrOfSourceFrameData[this.originalResourceNumber][element]
                                    + offsetTopixelData[this.originalResourceNumber] + asset_start;
                        }
                        // The return value points just past the pixel data, where this frame's
                        // mask runs begin.
                        int mask_pointer = unCompressData(sourcebuffer, frame_size, null, addeditup, 0, dp_pixdata, null, UNCOMPRESS_FLAGS, this.homage_info[2]);
                        setDrawDebug(170);
                        // pal carries the image's colour change and pal_select is the unchanged
                        // palette. The new cache hints are saved so the next draw tests those
                        // slots first.
                        short[] pal = get_palette(true);
                        if (newPalCacheHint >= 0) {
                            this.homage_info[6] = (short) newPalCacheHint;
                        }
                        short[] pal_select = null;
                        if (this.homage_bools[7]) {
                            pal_select = get_palette(false);
                            if (newPalCacheHint >= 0) {
                                this.homage_info[11] = (short) newPalCacheHint;
                            }
                        }
                        setDrawDebug(180);
                        int element_w2 = getRealElementWidth(element);
                        int element_h2 = getRealElementHeight(element);
                        setDrawDebug(190);
                        int offset_pointer = 0;
                        boolean use_alt_pal = true;
                        int mask_count = 0;
                        // 4-bit indices are first mapped through the asset's local table to global
                        // palette indices.
                        if (this.homage_bools[8]) {
                            for (int i = 0; i < element_h2; i++) {
                                for (int j = 0; j < element_w2; j++) {
                                    setDrawDebug(200);
                                    short index = dp_pixdata[offset_pointer];
                                    setDrawDebug(201);
                                    dp_pixdata[offset_pointer] = BoxALApplication.makeUnsignedByte(localPalleteBuffer[this.originalResourceNumber][index]);
                                    setDrawDebug(202);
                                    setDrawDebug(203);
                                    offset_pointer++;
                                    setDrawDebug(204);
                                }
                            }
                        }
                        int p = 0;
                        for (int i = 0; i < element_h2; i++) {
                            for (int j = 0; j < element_w2; j++) {
                                setDrawDebug(210);
                                short index = dp_pixdata[p];
                                dp_pixdata[p] = pal[index];
                                // Runs start with the changed palette: use_alt_pal starts true and
                                // is toggled on the first read. Example mask bytes 3, 2: three
                                // pixels come from pal, then two from pal_select.
                                if (this.homage_bools[7] && mask_count != 255) {
                                    // the mask is run-length coded, alternating between the two palettes
                                    do {
                                        if (mask_count < 1) {
                                            use_alt_pal = !use_alt_pal;
                                            mask_count = BoxALApplication.makeUnsignedByte(sourcebuffer[mask_pointer]);
                                            mask_pointer++;
                                        }
                                    } while (mask_count < 1);
                                    mask_count--;
                                    if (use_alt_pal) {
                                        dp_pixdata[p] = pal_select[index];
                                    }
                                }
                                p++;
                            }
                        }
                        setDrawDebug(220);
                        // The modification stack is replayed in push order on every depack,
                        // because the frame is rebuilt from the encoded source each time.
                        if (this.modification_stack != null) {
                            for (int x = 0; x < this.modification_stack.length; x++) {
                                setDrawDebug(230);
                                short[] what_to_do = this.modification_stack[x];
                                if (what_to_do != null) {
                                    if (what_to_do[0] == 1) {
                                        setDrawDebug(240);
                                        if (what_to_do[1] == 16384 || what_to_do[1] == element) {
                                            setDrawDebug(250);
                                            transform_do(what_to_do[2], element, dp_pixdata);
                                        }
                                    } else if (what_to_do[0] == 3) {
                                        setDrawDebug(280);
                                        if (what_to_do[1] == 16384 || what_to_do[1] == element) {
                                            setDrawDebug(290);
                                            short from_w = what_to_do[2];
                                            short from_h = what_to_do[3];
                                            restoreOriginalSize(element);
                                            dp_pixdata = reSize_do(-1, -1, from_w, from_h, element, dp_pixdata, true);
                                        }
                                    } else if (what_to_do[0] == MOD_STACK_FREE_ROTATE) {
                                        if (what_to_do[1] == 16384 || what_to_do[1] == element) {
                                            // The angle was stored shifted right by 4 to fit a
                                            // short, so it is shifted back here.
                                            short[] rotated = freeRotate_do(what_to_do[2] << 4, what_to_do[3], what_to_do[4], element, dp_pixdata);
                                            System.arraycopy(rotated, 0, dp_pixdata, 0, rotated.length);
                                        }
                                    }
                                }
                            }
                        }
                        transform_do(element_no_flipability, element, dp_pixdata);
                        // The Image is built from a copy of exactly w*h pixels, because the shared
                        // buffer can be longer and createRGBImage scans and rewrites its whole
                        // input.
                        if (use_midpi) {
                            setDrawDebug(300);
                            int mw = getRealElementWidth(element);
                            int mh = getRealElementHeight(element);
                            short[] frame = new short[mw * mh];
                            System.arraycopy(dp_pixdata, 0, frame, 0, frame.length);
                            this.midpimage[buffer_to_use] = createRGBImage(frame, mw, mh);
                        }
                    }
                    dp_image = use_midpi ? this.midpimage[buffer_to_use] : null;
                    setDrawDebug(310);
                } else if (this.homage_bools[4] && (1073741824 & flags) == 0) {
                    setDrawDebug(320);
                    use_midpi = true;
                    Image candidate = this.midpimage[element];
                    // For the flip state being drawn, finalise may have built a flipped copy at
                    // homage_info[8..10] + element. When it exists it is used, and its flip bits
                    // are cleared so drawRegion does not flip it a second time.
                    int ee = getEffectiveElementsStartForFlipState(flags) + element;
                    boolean use_default_image;
                    if (ee < this.midpimage.length && this.midpimage[ee] != null) {
                        candidate = this.midpimage[ee];
                        use_default_image = false;
                        if (ee != element) {
                            flags &= ~1536;
                        }
                    } else {
                        use_default_image = true;
                    }
                    dp_image = use_default_image ? this.midpimage[element] : candidate;
                    dp_pixdata = null;
                } else {
                    setDrawDebug(330);
                    dp_pixdata = pixelData != null ? pixelData[element] : null;
                    use_midpi = false;
                    dp_image = null;
                    // 32-bit frames are drawn here from pixelData_int; 16-bit frames are drawn
                    // from dp_pixdata below.
                    if (this.pixelData_int != null && this.pixelData_int[element] != null) {
                        int _w = getRealElementWidth(element);
                        drawPixels(g, this.pixelData_int[element], true, 0, _w, dx, dy, _w, getRealElementHeight(element), flags);
                    }
                }
                if (use_midpi) {
                    setDrawDebug(350);
                    if (dp_image != null) {
                        // drawRegion uses anchor 20 (TOP | LEFT) and the MIDP transform that
                        // matches the flags' flip and rotate bits.
                        int transflags = midp2_transform_table[(flags & 7680) >> 9];
                        setDrawDebug(371);
                        if (dp_image == null) {
                            setDrawDebug(372);
                        }
                        g.drawRegion(dp_image, 0, 0, getRealElementWidth(element), getRealElementHeight(element), transflags, dx, dy, 20);
                    }
                } else if (dp_pixdata != null) {
                    int _w = getRealElementWidth(element);
                    drawPixels(g, dp_pixdata, true, 0, _w, dx, dy, _w, getRealElementHeight(element), flags);
                }
            }
        }
    }

    void draw(Graphics g, int[] spare, int dx, int dy) {
    }

    /**
     * Draws ARGB ints one pixel at a time with fillRect, skipping pixels whose top byte is 0;
     * source_width is the stride between rows. With any flip or rotate bit, each pixel's target is
     * mirrored, and its axes are swapped for 4096; 2048 toggles both mirrors. Otherwise rows are
     * drawn in place.
     */
    public void drawPixels(Graphics g, int[] source, boolean fillpixOnly, int source_offset, int source_width, int target_x, int target_y, int draw_w, int draw_h, int flags) {
        int q;
        int p;
        boolean flip_x;
        boolean flip_y;
        boolean rotate_ok;
        if ((flags & 512) > 0) {
            flip_x = true;
        } else {
            flip_x = false;
        }
        if ((flags & 1024) > 0) {
            flip_y = true;
        } else {
            flip_y = false;
        }
        if ((flags & 4096) > 0) {
            rotate_ok = true;
        } else {
            rotate_ok = false;
        }
        boolean widescreensptech = rotate_ok | flip_x | flip_y | ((flags & 2048) > 0);
        if ((flags & 2048) > 0) {
            flip_y = !flip_y;
            flip_x = !flip_x;
        }
        if (widescreensptech) {
            for (int j = 0; j < draw_h; j++) {
                p = source_offset;
                for (int i = 0; i < draw_w; i++) {
                    if (source[p] >> 24 != 0) {
                        int dx;
                        int dy;
                        if (flip_x) {
                            dx = (draw_w - 1) - i;
                        } else {
                            dx = i;
                        }
                        if (flip_y) {
                            dy = (draw_h - 1) - j;
                        } else {
                            dy = j;
                        }
                        g.setColor((source[p] >> 16) & 255, (source[p] >> 8) & 255, source[p] & 255);
                        if (rotate_ok) {
                            g.fillRect(dy + target_x, dx + target_y, 1, 1);
                        } else {
                            g.fillRect(dx + target_x, dy + target_y, 1, 1);
                        }
                    }
                    p++;
                }
                source_offset += source_width;
            }
            return;
        }
        q = target_y;
        while (q < draw_h + target_y) {
            p = source_offset;
            for (int r = target_x; r < draw_w + target_x; r++) {
                if (source[p] >> 24 != 0) {
                    g.setColor((source[p] >> 16) & 255, (source[p] >> 8) & 255, source[p] & 255);
                    g.fillRect(r, q, 1, 1);
                }
                p++;
            }
            source_offset += source_width;
            q++;
        }
        return;
    }

    /**
     * Short version: pixels with alpha nibble 0 are skipped, and each 4-bit channel n is drawn as
     * n*16+8, so 15 becomes 248 and 0 becomes 8.
     */
    public void drawPixels(Graphics g, short[] source, boolean fillpixOnly, int source_offset, int source_width, int target_x, int target_y, int draw_w, int draw_h, int flags) {
        int q;
        int p;
        boolean flip_x;
        boolean flip_y;
        boolean rotate_ok;
        if ((flags & 512) > 0) {
            flip_x = true;
        } else {
            flip_x = false;
        }
        if ((flags & 1024) > 0) {
            flip_y = true;
        } else {
            flip_y = false;
        }
        if ((flags & 4096) > 0) {
            rotate_ok = true;
        } else {
            rotate_ok = false;
        }
        boolean widescreensptech = rotate_ok | flip_x | flip_y | ((flags & 2048) > 0);
        if ((flags & 2048) > 0) {
            flip_y = !flip_y;
            flip_x = !flip_x;
        }
        if (widescreensptech) {
            for (int j = 0; j < draw_h; j++) {
                p = source_offset;
                for (int i = 0; i < draw_w; i++) {
                    if (source[p] >> 12 != 0) {
                        int dx;
                        int dy;
                        if (flip_x) {
                            dx = (draw_w - 1) - i;
                        } else {
                            dx = i;
                        }
                        if (flip_y) {
                            dy = (draw_h - 1) - j;
                        } else {
                            dy = j;
                        }
                        g.setColor((((source[p] >> 8) & 15) << 4) + 8, (((source[p] >> 4) & 15) << 4) + 8, ((source[p] & 15) << 4) + 8);
                        if (rotate_ok) {
                            g.fillRect(dy + target_x, dx + target_y, 1, 1);
                        } else {
                            g.fillRect(dx + target_x, dy + target_y, 1, 1);
                        }
                    }
                    p++;
                }
                source_offset += source_width;
            }
            return;
        }
        q = target_y;
        while (q < draw_h + target_y) {
            p = source_offset;
            for (int r = target_x; r < draw_w + target_x; r++) {
                if (source[p] >> 12 != 0) {
                    g.setColor((((source[p] >> 8) & 15) << 4) + 8, (((source[p] >> 4) & 15) << 4) + 8, ((source[p] & 15) << 4) + 8);
                    g.fillRect(r, q, 1, 1);
                }
                p++;
            }
            source_offset += source_width;
            q++;
        }
        return;
    }

    void drawimage(Graphics g, int dx, int dy, int flags) {
        draw(g, dx, dy, flags);
    }

    void drawimage(Graphics g, int dx, int dy, int element, int flags) {
        draw(g, dx, dy, element, flags);
    }

    /**
     * File offset where this asset ends: the next asset's pointer, or the file size for the last
     * asset.
     */
    int endOfThisImagePointer() {
        return this.originalResourceNumber >= BoxALApplication.numberOfAssets + -1 ? BoxALApplication.sizeOfAssetFile : BoxALApplication.pointerToAssetInFile[this.originalResourceNumber + 1];
    }

    /**
     * Prepares decoded frames for drawing. Bit 12 (or bit 24) is set on every non-zero pixel,
     * making all of them eligible for later colour changes. For plain-MIDP images, the frame
     * arrays are extended with the flipped copies requested by creation flags or setFlipable,
     * every frame and copy becomes an Image, and the pixel arrays are dropped. Images depacked at
     * draw time are only marked finalised.
     */
    void finalise() {
        this.homage_bools[5] = true;
        if (!this.homage_bools[2]) {
            if (!this.homage_bools[2]) {
                short a = this.homage_info[0];
                for (int i = 0; i < a; i++) {
                    try {
                        if (!(this.pixelData_int == null || this.pixelData_int[i] == null)) {
                            for (int q = 0; q < this.pixelData_int[i].length; q++) {
                                if (this.pixelData_int[i][q] != 0) {
                                    this.pixelData_int[i][q] |= 0x1000000;
                                }
                            }
                        }
                        if (!(pixelData == null || pixelData[i] == null)) {
                            for (int q = 0; q < pixelData[i].length; q++) {
                                if (pixelData[i][q] != 0) {
                                    pixelData[i][q] |= 0x1000;
                                }
                            }
                        }
                    } catch (Exception e) {
                    }
                }
                short flags = this.homage_info[1];
                if (this.homage_bools[4]) {
                    short total;
                    // Copy blocks follow the a originals: x copies, then y copies, then xy copies.
                    // Example a=4 with flag 8192: x copies start at 4, y copies are skipped, and
                    // xy copies start at 8, for a total of 12. A -1 start set by setFlipable
                    // forces a block even without the creation flag, and the xy block is added
                    // when either flipable flag is set.
                    if ((flags & 8192) <= 0 && this.homage_info[BOXIMAGE_INFO_START_OF_XFLIPABLE_FRAMES] != -1) {
                        total = a;
                    } else {
                        this.homage_info[BOXIMAGE_INFO_START_OF_XFLIPABLE_FRAMES] = a;
                        total = (short) (a + a);
                    }
                    if ((flags & 16384) > 0 || this.homage_info[BOXIMAGE_INFO_START_OF_YFLIPABLE_FRAMES] == -1) {
                        this.homage_info[BOXIMAGE_INFO_START_OF_YFLIPABLE_FRAMES] = total;
                        total += a;
                    }
                    if ((flags & 24576) > 0 || this.homage_info[BOXIMAGE_INFO_START_OF_XYFLIPABLE_FRAMES] == -1) {
                        this.homage_info[BOXIMAGE_INFO_START_OF_XYFLIPABLE_FRAMES] = total;
                        total += a;
                    }
                    if (intperpix) {
                        int[][] tempG = new int[total][];
                        for (int i = 0; i < a; i++) {
                            tempG[i] = this.pixelData_int[i];
                        }
                        this.pixelData_int = tempG;
                    } else {
                        short[][] temp = new short[total][];
                        for (int i = 0; i < a; i++) {
                            temp[i] = pixelData[i];
                        }
                        pixelData = temp;
                    }
                    for (int i = 0; i < a; i++) {
                        processElementFlipables(i, flags);
                    }
                    // Single-element flipable requests are applied once the blocks exist, then
                    // removed from the stack.
                    if (this.modification_stack != null) {
                        for (int y = 0; y < this.modification_stack.length; y++) {
                            if (this.modification_stack[y] != null && this.modification_stack[y][0] == MOD_ELEMENT_FLIPABLE) {
                                processElementFlipables(this.modification_stack[y][1], this.modification_stack[y][2]);
                                this.modification_stack[y] = null;
                            }
                        }
                    }
                }
            }
            if (this.homage_bools[4]) {
                int count = getElementCount();
                int length;
                if (intperpix) {
                    length = this.pixelData_int.length;
                } else {
                    length = pixelData.length;
                }
                // One Image per frame slot; d % count maps a flipped copy back to its source
                // element's size. 32-bit data uses MIDP createRGBImage with alpha, and 16-bit data
                // uses the PNG builder.
                this.midpimage = new Image[length];
                for (int d = 0; d < length; d++) {
                    int i2 = d % count;
                    int element_h = getRealElementHeight(i2);
                    int element_w = getRealElementWidth(i2);
                    Image newimage;
                    if (element_w > 0 && element_h > 0) {
                        if (this.pixelData_int != null && this.pixelData_int[d] != null) {
                            newimage = Image.createRGBImage(this.pixelData_int[d], element_w, element_h, true);
                            this.pixelData_int[d] = null;
                        } else {
                            newimage = null;
                            if (pixelData != null && pixelData[d] != null) {
                                newimage = createRGBImage(pixelData[d], element_w, element_h);
                                pixelData[d] = null;
                            }
                        }
                        BoxALApplication.gc();
                    } else {
                        newimage = null;
                    }
                    this.midpimage[d] = newimage;
                }
                pixelData = (short[][]) null;
                this.pixelData_int = (int[][]) null;
                BoxALApplication.gc();
            }
        }
    }

    void freeRotate(int dangle, int mx, int my) {
        freeRotate(dangle, mx, my, 16384);
    }

    /**
     * Rotates by dangle around pivot (mx, my), first reducing the angle into 0..368640. Realtime
     * images push the request, with the angle shifted right by 4 to fit a short. Other images
     * rotate pixelData at once, for the chosen element or for all elements with 16384.
     */
    void freeRotate(int dangle, int mx, int my, int element) {
        int a;
        while (dangle < 0) {
            dangle += 368640;
        }
        while (dangle >= 368640) {
            dangle -= 368640;
        }
        if (this.homage_bools[2]) {
            modification_stack_addElement(new short[]{MOD_STACK_FREE_ROTATE, (short) element, (short) (dangle >> 4), (short) mx, (short) my});
        } else {
            if (element != 16384) {
                a = element;
            } else {
                element = getElementCount() - 1;
                a = 0;
            }
            while (a <= element) {
                pixelData[a] = freeRotate_do(dangle, mx, my, a, pixelData[a]);
                a++;
            }
        }
    }

    /**
     * Maps each destination pixel back to a source position around the pivot. Its offset (w, h)
     * becomes a distance (sqrt, times 1024) and an angle from the vertical axis
     * (approximateArctan). The rotation is added, or subtracted where exactly one coordinate is
     * negative, since the angle came from absolute values. The point is then turned back into a
     * position in 1/1024 pixels: the whole part picks the source pixel and the low 10 bits are the
     * fractions for interpolate. Destination pixels that map outside the frame stay 0.
     */
    short[] freeRotate_do(int dangle, int mx, int my, int element_to_do, short[] pixdata) {
        int element_h = getRealElementHeight(element_to_do);
        int element_w = getRealElementWidth(element_to_do);
        short[] new_pixdata = new short[(element_h * element_w)];
        for (int w = 0 - mx; w < element_w - mx; w++) {
            for (int h = 0 - my; h < element_h - my; h++) {
                int x_frac = 0;
                int y_frac = 0;
                int ww;
                int hh;
                if (w == 0 && h == 0) {
                    hh = h;
                    ww = w;
                } else {
                    int abs_w = w == (element_w - mx) - 2 && h == (0 - my) + 2 ? w + 0 : w;
                    boolean past_90 = false;
                    boolean do_180 = false;
                    int dist = sqrt((w * w) + (h * h));
                    int abs_h;
                    boolean y_neg;
                    if (h < 0) {
                        do_180 = true;
                        abs_h = 0 - h;
                        y_neg = true;
                    } else {
                        y_neg = false;
                        abs_h = h;
                    }
                    boolean x_neg;
                    if (w < 0) {
                        do_180 = !do_180;
                        abs_w = 0 - w;
                        x_neg = true;
                    } else {
                        x_neg = false;
                    }
                    int angle;
                    // With h = 0 the point lies on the horizontal axis, a quarter turn from the
                    // vertical, and the division by zero is avoided.
                    if (h != 0) {
                        angle = approximateArctan((abs_w << 10) / abs_h);
                    } else {
                        angle = 92160;
                    }
                    if (do_180) {
                        angle -= dangle;
                    } else {
                        angle += dangle;
                    }
                    // Angles past a quarter turn are folded back by one quarter, and the
                    // coordinate swap below restores the 90 degrees.
                    if (angle > 92160) {
                        angle -= 92160;
                        past_90 = true;
                    }
                    int theta = 92160 - angle;
                    if (theta < 0) {
                        theta += 368640;
                    }
                    int rx = (cos(theta) * dist) >> 10;
                    int ry = (sin(theta) * dist) >> 10;
                    int ty;
                    if (past_90) {
                        if (!do_180) {
                            ty = 0 - rx;
                            rx = ry;
                        } else {
                            ty = rx;
                            rx = 0 - ry;
                        }
                    } else {
                        ty = ry;
                    }
                    if (y_neg) {
                        ty = 0 - ty;
                    }
                    if (x_neg) {
                        rx = 0 - rx;
                    }
                    x_frac = rx & 1023;
                    y_frac = ty & 1023;
                    ww = rx >> 10;
                    hh = ty >> 10;
                }
                int source_x = ww + mx;
                int source_y = hh + my;
                if (source_x >= 0 && source_y >= 0 && source_x < element_w && source_y < element_h) {
                    new_pixdata[((h + my) * element_w) + w + mx] = interpolate(source_x, source_y, x_frac, y_frac, element_w, element_h, pixdata);
                }
            }
        }
        return new_pixdata;
    }

    /**
     * Start index of the prebuilt copies for the flip bits in flags: XFLIP reads homage_info[8],
     * YFLIP [9] and both together [10]. Without flip bits the start is 0.
     */
    int getEffectiveElementsStartForFlipState(int cur_flip_state) {
        if ((cur_flip_state & 1536) != 0) {
            return (int) this.homage_info[((cur_flip_state & 1536) >> 9) + 7];
        }
        return 0;
    }

    int getElementCount() {
        return this.homage_info[0];
    }

    int getElementHeight() {
        return getElementHeight(0);
    }

    /**
     * With a grid frame size, every element reports the grid cell; otherwise the element's real
     * size is returned.
     */
    int getElementHeight(int which_element) {
        if (this.homage_bools[12]) {
            return (int) this.element_xy_sizes[(this.homage_info[0] * 2) + 1];
        }
        return getRealElementHeight(which_element);
    }

    int getElementWidth() {
        return getElementWidth(0);
    }

    int getElementWidth(int which_element) {
        if (this.homage_bools[12]) {
            return (int) this.element_xy_sizes[this.homage_info[0] * 2];
        }
        return getRealElementWidth(which_element);
    }

    int getHeight() {
        return getElementHeight();
    }

    int getMaxElementHeight() {
        int output = 0;
        int b = getElementCount();
        for (int i = 0; i < b; i++) {
            if (output < getRealElementHeight(i)) {
                output = getRealElementHeight(i);
            }
        }
        return output;
    }

    int getMaxElementWidth() {
        int output = 0;
        int b = getElementCount();
        for (int i = 0; i < b; i++) {
            if (output < getRealElementWidth(i)) {
                output = getRealElementWidth(i);
            }
        }
        return output;
    }

    /**
     * Returns the 12-bit RGB of a 16-bit pixel, dropping the alpha nibble.
     */
    public int getPixelData(int element, int offset) {
        return pixelData[element][offset] & 4095;
    }

    /**
     * Uniform-size images keep one pair at index 0, so which_element does not matter then.
     */
    int getRealElementHeight(int which_element) {
        if (this.homage_bools[0]) {
            return (int) this.element_xy_sizes[1];
        }
        return (int) this.element_xy_sizes[1 + (which_element * 2)];
    }

    int getRealElementWidth(int which_element) {
        if (this.homage_bools[0]) {
            return (int) this.element_xy_sizes[0];
        }
        return (int) this.element_xy_sizes[0 + (which_element * 2)];
    }

    int getWidth() {
        return getElementWidth();
    }

    /**
     * Fetches this image's palette through the cache. With do_colour_mod true it applies the
     * pending colour change; otherwise all transforms are 256 and the palette is unchanged. Each
     * variant tests its own hint slot, homage_info[6] or [11]. Colour flag 16 comes from
     * homage_info[1], where modColours sets it.
     */
    short[] get_palette(boolean do_colour_mod) {
        int trans_r = ALTERNATE_TRANSPARENT;
        int trans_g = ALTERNATE_TRANSPARENT;
        int trans_b = ALTERNATE_TRANSPARENT;
        int trans_a = ALTERNATE_TRANSPARENT;
        int flags = 0;
        newPalCacheHint = -1;
        int pal_cache_hint = this.homage_info[11];
        if (do_colour_mod) {
            pal_cache_hint = this.homage_info[6];
            if (this.colour_mod_info != null) {
                trans_r = this.colour_mod_info[0];
                trans_g = this.colour_mod_info[1];
                trans_b = this.colour_mod_info[2];
                trans_a = this.colour_mod_info[3];
                pal_cache_hint = this.homage_info[6];
                flags = this.homage_info[1] & 16;
            }
        }
        return get_palette(BoxALApplication.paletteOrTypeForThisAsset[this.originalResourceNumber], trans_r, trans_g, trans_b, trans_a, pal_cache_hint, flags);
    }

    void greyScale(int level) {
        greyScaleWithAlpha(level, ALTERNATE_TRANSPARENT);
    }

    /**
     * Greys the image through the colour-mixing mode. grey = level*32/290, capped at 255, is
     * repeated into all three bytes (65793 is 0x010101), so every output channel is (r+g+b)*grey
     * >> 5. Example level 97: grey is 10, and an opaque white 16-bit pixel (15,15,15) becomes 450
     * >> 5 = 14 in each channel.
     */
    void greyScaleWithAlpha(int level, int alpha) {
        int grey = (level << 5) / 290;
        if (grey > 255) {
            grey = 255;
        }
        grey *= 65793;
        modColours(grey, grey, grey, alpha, 16);
    }

    /**
     * Reads asset originalResourceNumber's header and pixel data. The first word gives the bit
     * depth in its low 4 bits (0 meaning 32) and flags for a single anchor (16), per-frame anchors
     * (32), 12-bit anchors (64), a mask (128), the compression type (bits 8-9), per-element sizes
     * (1024) and a grid size (2048). Depths under 8 also read a local index table. Depending on
     * mode, the encoded data is kept for draw-time depacking (often re-encoded frame by frame) or
     * decoded at once into pixelData or pixelData_int.
     */
    void loadImageData() {
        int endofstrings = BoxALApplication.pointerToAssetInFile[this.originalResourceNumber];
        BoxALApplication.disopen(BoxALApplication.pointerToAssetInFile[this.originalResourceNumber]);
        int txtbyte = BoxALApplication.disread_ushort();
        int globalflags_bitdepth = txtbyte & 15;
        if (globalflags_bitdepth == 0) {
            globalflags_bitdepth = 32;
        }
        boolean per_element_sizes = (txtbyte & 1024) > 0;
        boolean has_mask = (txtbyte & 128) > 0;
        boolean has_anchor_per_frame = (txtbyte & 32) > 0;
        boolean has_single_anchor = (txtbyte & 16) > 0;
        boolean anchors_12bit = (txtbyte & 64) > 0;
        int global_compression_type = (txtbyte & 768) >> 8;
        boolean has_grid_frame_size = (txtbyte & 2048) > 0;
        this.homage_info[2] = (short) global_compression_type;
        this.homage_bools[0] = !per_element_sizes;
        this.homage_bools[7] = has_mask;
        this.homage_bools[10] = has_anchor_per_frame;
        this.homage_bools[11] = has_single_anchor;
        this.homage_bools[6] = anchors_12bit;
        this.homage_bools[12] = has_grid_frame_size;
        int array_for_data = 0;
        if (globalflags_bitdepth < 8) {
            this.homage_bools[8] = true;
            array_for_data = 1;
            int pal_size = BoxALApplication.disread();
            if (localPalleteBuffer[this.originalResourceNumber] == null) {
                localPalleteBuffer[this.originalResourceNumber] = new byte[pal_size];
                localPalleteBufferIsNew[this.originalResourceNumber] = true;
            } else {
                localPalleteBufferIsNew[this.originalResourceNumber] = false;
            }
            BoxALApplication.disread(localPalleteBuffer[this.originalResourceNumber]);
        }
        int elements = BoxALApplication.disread_ushort();
        this.homage_info[0] = (short) elements;
        int num_anchor_coords = 0;
        if (has_anchor_per_frame) {
            num_anchor_coords = elements;
        }
        if (has_single_anchor) {
            num_anchor_coords = 1;
        }
        if (num_anchor_coords > 0) {
            int anchor_bytes = anchors_12bit ? num_anchor_coords * 3 : num_anchor_coords << 1;
            anchorData[this.originalResourceNumber] = new byte[anchor_bytes];
            BoxALApplication.disread(anchorData[this.originalResourceNumber]);
        }
        adrOfSourceFrameData[this.originalResourceNumber] = new int[elements];
        byte[] buffer;
        int pointer;
        if (!per_element_sizes) {
            // every element has the same size; repack all frames as RLE
            this.homage_bools[0] = true;
            this.element_xy_sizes = new short[2];
            short[] temp_short_shifted_12bit = new short[3];
            BoxALApplication.disread_unsigned_bytes(temp_short_shifted_12bit);
            // Width and height are 12-bit values: one low byte each, plus a third byte whose low
            // nibble extends the width and whose high nibble extends the height.
            this.element_xy_sizes[0] = (short) (temp_short_shifted_12bit[0] + ((temp_short_shifted_12bit[2] & 15) << 8));
            this.element_xy_sizes[1] = (short) (((temp_short_shifted_12bit[2] & 240) << 4) + temp_short_shifted_12bit[1]);
            encodedDataForThisImageBuffer[this.originalResourceNumber] = null;
            byte[] source = BoxALApplication.fileBuffer;
            int source_pointer = BoxALApplication.fileInputPointer;
            // Without a cached file, the rest of the asset is read into a private array.
            if (!BoxALApplication.fileCacheOn && !BoxALMidlet.bInfFileCacheAlwaysOn) {
                source = new byte[(endOfThisImagePointer() - BoxALApplication.fileInputPointer)];
                BoxALApplication.disread(source);
                source_pointer = 0;
            }
            int size = this.element_xy_sizes[0] * this.element_xy_sizes[1];
            if (globalflags_bitdepth == 32) {
                size <<= 2;
            }
            int total_size = size * elements;
            // The whole asset is decoded once, then each frame is RLE-encoded on its own so draw
            // can depack any single frame. Each frame's mask bytes, up to and including the first
            // 255 after their first byte, are appended right after it, where unCompressData's
            // return value will point. Frame offsets are recorded as the running packed length.
            byte[] raw = new byte[total_size + 1];
            int mask_pointer = unCompressData(source, total_size, raw, source_pointer, 0, null, null, array_for_data, this.homage_info[2]);
            // Output room of 1.5 times the frame plus 8 bytes; for 100 bytes that is 158.
            byte[] packed = new byte[(size >> 1) * 3 + 8];
            int running_total = 0;
            for (int r = 0; r < elements; r++) {
                int packed_size = compressDataRLE(raw, packed, size * r, 0, size, array_for_data, 1);
                adrOfSourceFrameData[this.originalResourceNumber][r] = running_total;
                running_total += packed_size;
                addToEncodedDataBuffer(this.originalResourceNumber, packed, packed_size);
                if (this.homage_bools[7]) {
                    int mask_len = 0;
                    do {
                        mask_len++;
                    } while (source[mask_len + mask_pointer] != (byte) -1);
                    mask_len++;
                    addToEncodedDataBuffer(this.originalResourceNumber, source, mask_pointer, mask_len);
                    mask_pointer += mask_len;
                }
            }
            buffer = encodedDataForThisImageBuffer[this.originalResourceNumber];
            // From here on the image reads only the re-encoded RLE buffer (compression type 1,
            // homage_bools[9]).
            this.homage_info[2] = (short) 1;
            this.homage_bools[9] = true;
            pointer = 0;
        } else {
            int grid_w = 0;
            int grid_h = 0;
            if (has_grid_frame_size) {
                int low_w = BoxALApplication.disread();
                int low_h = BoxALApplication.disread();
                int high_bits = BoxALApplication.disread();
                grid_w = ((high_bits & 15) << 8) + low_w;
                grid_h = ((high_bits & 240) << 4) + low_h;
                this.element_xy_sizes = new short[(elements << 1) + 2];
            } else {
                this.element_xy_sizes = new short[elements << 1];
            }
            this.homage_bools[0] = false;
            short[] temp_short = new short[6];
            int size_index = 0;
            int running_total = 0;
            for (int h = 0; h < elements; h++) {
                BoxALApplication.disread_unsigned_bytes(temp_short);
                // Each element has a 12-bit width and height in three bytes, then a 24-bit
                // little-endian value that is added to a running total. The total after element h
                // is stored as element h's start offset.
                this.element_xy_sizes[size_index] = (short) (temp_short[0] + ((temp_short[2] & 15) << 8));
                size_index++;
                this.element_xy_sizes[size_index] = (short) (temp_short[1] + ((temp_short[2] & 240) << 4));
                size_index++;
                running_total += (temp_short[3] + (temp_short[4] << 8)) + (temp_short[5] << 16);
                adrOfSourceFrameData[this.originalResourceNumber][h] = running_total;
            }
            if (has_grid_frame_size) {
                this.element_xy_sizes[size_index] = (short) grid_w;
                size_index++;
                this.element_xy_sizes[size_index] = (short) grid_h;
            }
            // Header length, so that draw can find the pixel data inside the cached file buffer.
            offsetTopixelData[this.originalResourceNumber] = (short) (BoxALApplication.fileInputPointer - endofstrings);
            // Without a cached file, the remainder of the asset is read into buffer. Realtime
            // images keep it; uncompressed ones are first re-encoded frame by frame as in the
            // uniform case, skipping zero-size frames.
            if (!BoxALMidlet.bInfFileCacheAlwaysOn && !BoxALApplication.fileCacheOn || this.homage_bools[9]) {
                encodedDataForThisImageBuffer[this.originalResourceNumber] = null;
                if (encodedDataForThisImageBuffer[this.originalResourceNumber] == null) {
                    buffer = new byte[(endOfThisImagePointer() - BoxALApplication.fileInputPointer)];
                    BoxALApplication.disread(buffer);
                    if (this.homage_bools[2]) {
                        encodedDataForThisImageBuffer[this.originalResourceNumber] = buffer;
                        if (this.homage_info[2] == 0) {
                            // uncompressed source: repack each frame as RLE for realtime depacking
                            encodedDataForThisImageBuffer[this.originalResourceNumber] = null;
                            running_total = 0;
                            for (int r = 0; r < elements; r++) {
                                int size = this.element_xy_sizes[r << 1] * this.element_xy_sizes[(r << 1) + 1];
                                if (globalflags_bitdepth == 32) {
                                    size <<= 2;
                                }
                                if (size != 0) {
                                    byte[] raw = new byte[(size + 1)];
                                    int mask_pointer = unCompressData(buffer, size, raw, adrOfSourceFrameData[this.originalResourceNumber][r], 0, null, null, array_for_data, this.homage_info[2]);
                                    byte[] packed = new byte[(size >> 1) * 3 + 8];
                                    int packed_size = compressDataRLE(raw, packed, 0, 0, size, array_for_data, 1);
                                    adrOfSourceFrameData[this.originalResourceNumber][r] = running_total;
                                    running_total += packed_size;
                                    addToEncodedDataBuffer(this.originalResourceNumber, packed, packed_size);
                                    if (this.homage_bools[7]) {
                                        int mask_len = 0;
                                        do {
                                            mask_len++;
                                        } while (buffer[mask_len + mask_pointer] != (byte) -1);
                                        mask_len++;
                                        addToEncodedDataBuffer(this.originalResourceNumber, buffer, mask_pointer, mask_len);
                                        mask_pointer += mask_len;
                                    }
                                }
                            }
                            buffer = encodedDataForThisImageBuffer[this.originalResourceNumber];
                            this.homage_info[2] = (short) 1;
                            pointer = 0;
                        } else {
                            pointer = 0;
                        }
                    } else {
                        pointer = 0;
                    }
                } else {
                    buffer = encodedDataForThisImageBuffer[this.originalResourceNumber];
                    pointer = 0;
                }
            } else {
                // With the file cached, decoding reads straight from the file buffer at the
                // asset's pixel data.
                pointer = offsetTopixelData[this.originalResourceNumber] + endofstrings;
                buffer = BoxALApplication.fileBuffer;
            }
        }
        BoxALApplication.disclose();
        if (!this.homage_bools[2]) {
            short[] pal;
            if (globalflags_bitdepth == 32) {
                // intperpix is static. This method sets it for 32-bit data and clears it
                // otherwise, and transform, finalise and processElementFlipables choose the int
                // arrays by it.
                intperpix = true;
                this.pixelData_int = new int[elements][];
                pal = null;
            } else {
                intperpix = false;
                pixelData = new short[elements][];
                pal = get_palette(false);
            }
            if (newPalCacheHint >= 0) {
                this.homage_info[6] = (short) newPalCacheHint;
            }
            // Per frame: decode, map local indices, replace palette indices with colours and apply
            // the mask; ofer ends up at the frame's mask runs.
            for (int i2 = 0; i2 < elements; i2++) {
                int w = getRealElementWidth(i2);
                int h = getRealElementHeight(i2);
                int size = w * h;
                int ofer = pointer + adrOfSourceFrameData[this.originalResourceNumber][i2];
                if (size > 0) {
                    if (globalflags_bitdepth == 32) {
                        // 32 bit data is stored as separate alpha, red, green and blue planes
                        byte[] rgba = new byte[(size << 2)];
                        ofer = unCompressData(buffer, size << 2, rgba, ofer, 0, null, null, array_for_data, this.homage_info[2]);
                        this.pixelData_int[i2] = new int[size];
                        // The decoded frame holds four planes of size bytes each, alpha, red,
                        // green and blue, which are combined into one ARGB int per pixel.
                        int pos_b = size + size + size;
                        int pos_r = size;
                        int pos_a = 0;
                        int pos_g = size << 1;
                        for (int x2 = 0; x2 < size; x2++) {
                            this.pixelData_int[i2][x2] = rgba[pos_b] & 255 | this.pixelData_int[i2][x2];
                            this.pixelData_int[i2][x2] = (rgba[pos_g] & 255) << 8 | this.pixelData_int[i2][x2];
                            this.pixelData_int[i2][x2] = (rgba[pos_r] & 255) << 16 | this.pixelData_int[i2][x2];
                            this.pixelData_int[i2][x2] = (rgba[pos_a] & 255) << 24 | this.pixelData_int[i2][x2];
                            pos_a++;
                            pos_r++;
                            pos_g++;
                            pos_b++;
                        }
                    } else {
                        pixelData[i2] = new short[size];
                        ofer = unCompressData(buffer, size, null, ofer, 0, pixelData[i2], null, array_for_data, this.homage_info[2]);
                    }
                }
                int index = 0;
                if (this.homage_bools[8]) {
                    for (int y = 0; y < h; y++) {
                        for (int x = 0; x < w; x++) {
                            pixelData[i2][index] = BoxALApplication.makeUnsignedByte(localPalleteBuffer[this.originalResourceNumber][pixelData[i2][index]]);
                            index++;
                        }
                    }
                }
                int mask_count = 0;
                int rle4_plot_index = 0;
                boolean rle4_use_palindex = true;
                for (int y = 0; y < h; y++) {
                    for (int x = 0; x < w; x++) {
                        if (globalflags_bitdepth != 32) {
                            short pal_index = pixelData[i2][rle4_plot_index];
                            pixelData[i2][rle4_plot_index] = pal[pal_index];
                        }
                        // Mask runs alternate: the first run leaves pixels as they are, and the
                        // next clears bit 12 (or bit 24 for 32-bit data), which makes
                        // modColours_do skip those pixels.
                        if (this.homage_bools[7] && mask_count != 255) {
                            do {
                                if (mask_count < 1) {
                                    rle4_use_palindex = !rle4_use_palindex;
                                    mask_count = BoxALApplication.makeUnsignedByte(buffer[ofer]);
                                    ofer++;
                                }
                            } while (mask_count < 1);
                            mask_count--;
                            if (rle4_use_palindex) {
                                if (globalflags_bitdepth != 32) {
                                    pixelData[i2][rle4_plot_index] &= 0xefff;
                                } else if (intperpix) {
                                    this.pixelData_int[i2][rle4_plot_index] &= 0xfeffffff;
                                } else {
                                    pixelData[i2][rle4_plot_index] &= ~0x1000;
                                }
                            }
                        }
                        rle4_plot_index++;
                    }
                }
            }
        }
    }

    /**
     * Returns a new frame with each row reversed; the makeYFlippedFrame overloads return a new
     * frame with the rows in reverse order.
     */
    int[] makeXFlippedFrame(int[] source, int w, int h) {
        int i;
        int[] dest = new int[(w * h)];
        int thispoint = 0;
        for (int y = 0; y < h; y++) {
            int spots_remaining = w - 1;
            for (i = 0; i < w; i++) {
                dest[spots_remaining + thispoint] = source[i + thispoint];
                spots_remaining--;
            }
            thispoint += w;
        }
        return dest;
    }

    short[] makeXFlippedFrame(short[] source, int w, int h) {
        int i;
        short[] dest = new short[(w * h)];
        int thispoint = 0;
        for (int y = 0; y < h; y++) {
            int spots_remaining = w - 1;
            for (i = 0; i < w; i++) {
                dest[spots_remaining + thispoint] = source[i + thispoint];
                spots_remaining--;
            }
            thispoint += w;
        }
        return dest;
    }

    int[] makeYFlippedFrame(int[] source, int w, int h) {
        int i;
        int j;
        int[] dest = new int[(w * h)];
        int inccount = (w * h) - w;
        int part2 = 0;
        for (int y = 0; y < h; y++) {
            i = inccount;
            for (j = 0; j < w; j++) {
                dest[i] = source[j + part2];
                i++;
            }
            inccount -= w;
            part2 += w;
        }
        return dest;
    }

    short[] makeYFlippedFrame(short[] source, int w, int h) {
        int i;
        int j;
        short[] dest = new short[(w * h)];
        int inccount = (w * h) - w;
        int part2 = 0;
        for (int y = 0; y < h; y++) {
            i = inccount;
            for (j = 0; j < w; j++) {
                dest[i] = source[j + part2];
                i++;
            }
            inccount -= w;
            part2 += w;
        }
        return dest;
    }

    void modColors(int mR, int mG, int mB, int mA) {
        modColours(mR, mG, mB, mA, 0);
    }

    void modColors(int mR, int mG, int mB, int mA, int flags) {
        modColours(mR, mG, mB, mA, flags);
    }

    void modColours(int mR, int mG, int mB, int mA) {
        modColours(mR, mG, mB, mA, 0);
    }

    /**
     * Flag 16 is recorded in homage_info[1] and selects the channel-mixing mode of
     * transform_colour for every later change. Realtime images only store the transforms for use
     * at depack time; other images change their pixels now.
     */
    void modColours(int dR, int dG, int dB, int dA, int flags) {
        if ((flags & 16) > 0) {
            short[] shArr = this.homage_info;
            shArr[1] = (short) (shArr[1] | 16);
        }
        if (this.homage_bools[2]) {
            this.colour_mod_info = new int[4];
            this.colour_mod_info[0] = dR;
            this.colour_mod_info[1] = dG;
            this.colour_mod_info[2] = dB;
            this.colour_mod_info[3] = dA;
            return;
        }
        modColours_do(dR, dG, dB, dA);
    }

    /**
     * Transforms every pixel that has bit 24 (32-bit) or bit 12 (16-bit) set; pixels cleared by
     * the mask, or with alpha 0, are left alone.
     */
    void modColours_do(int dR, int dG, int dB, int dA) {
        int count = getElementCount();
        for (int a = 0; a < count; a++) {
            if (this.pixelData_int != null && this.pixelData_int[a] != null) {
                int length = this.pixelData_int[a].length;
                for (int msg = 0; msg < length; msg++) {
                    if ((this.pixelData_int[a][msg] & 0x1000000) != 0) {
                        this.pixelData_int[a][msg] = transform_colour(this.pixelData_int[a][msg], this.homage_info[1], dR, dG, dB, dA);
                    }
                }
            }
            if (pixelData != null && pixelData[a] != null) {
                int length = pixelData[a].length;
                for (int msg = 0; msg < length; msg++) {
                    if ((pixelData[a][msg] & 4096) != 0) {
                        pixelData[a][msg] = transform_colour(pixelData[a][msg], this.homage_info[1], dR, dG, dB, dA);
                    }
                }
            }
        }
    }

    /**
     * Fills the x, y and xy copy slots for one element from its original frame; the xy copy is
     * x-flipped and then y-flipped. finalise must have set the slot starts first.
     */
    void processElementFlipables(int source_element, int flags) {
        int w = getRealElementWidth(source_element);
        int h = getRealElementHeight(source_element);
        if (intperpix) {
            if ((flags & 8192) > 0) {
                this.pixelData_int[this.homage_info[BOXIMAGE_INFO_START_OF_XFLIPABLE_FRAMES] + source_element] = makeXFlippedFrame(this.pixelData_int[source_element], w, h);
            }
            if ((flags & 16384) > 0) {
                this.pixelData_int[this.homage_info[BOXIMAGE_INFO_START_OF_YFLIPABLE_FRAMES] + source_element] = makeYFlippedFrame(this.pixelData_int[source_element], w, h);
            }
            if ((flags & 24576) > 0) {
                int[] flipped = makeXFlippedFrame(this.pixelData_int[source_element], w, h);
                this.pixelData_int[this.homage_info[BOXIMAGE_INFO_START_OF_XYFLIPABLE_FRAMES] + source_element] = makeYFlippedFrame(flipped, w, h);
            }
            return;
        }
        if ((flags & 8192) > 0) {
            pixelData[this.homage_info[BOXIMAGE_INFO_START_OF_XFLIPABLE_FRAMES] + source_element] = makeXFlippedFrame(pixelData[source_element], w, h);
        }
        if ((flags & 16384) > 0) {
            pixelData[this.homage_info[BOXIMAGE_INFO_START_OF_YFLIPABLE_FRAMES] + source_element] = makeYFlippedFrame(pixelData[source_element], w, h);
        }
        if ((flags & 24576) > 0) {
            short[] flipped = makeXFlippedFrame(pixelData[source_element], w, h);
            pixelData[this.homage_info[BOXIMAGE_INFO_START_OF_XYFLIPABLE_FRAMES] + source_element] = makeYFlippedFrame(flipped, w, h);
        }
    }

    void reScale(int new_width, int new_height) {
        reScale(new_width, new_height, 16384);
    }

    void reScale(int new_width, int new_height, int element_final_size) {
    }

    void reSize(int new_width, int new_height) {
        reSize(new_width, new_height, 16384);
    }

    void reSize(int new_width, int new_height, int element_final_size) {
    }

    public void recycle() {
    }

    void setDrawDebug(int line) {
    }

    /**
     * With uniform sizes the shared pair is changed, so every element changes.
     */
    void setElementHeight(int which_element, int new_height) {
        int start = 0;
        if (!this.homage_bools[0]) {
            start = 0 + (which_element * 2);
        }
        this.element_xy_sizes[1 + start] = (short) new_height;
    }

    void setElementWidth(int which_element, int new_width) {
        int start = 0;
        if (!this.homage_bools[0]) {
            start = 0 + (which_element * 2);
        }
        this.element_xy_sizes[0 + start] = (short) new_width;
    }

    /**
     * Records a flipable request for one element and sets the matching copy-block starts to -1 so
     * that finalise reserves the blocks; must be called before finalise.
     */
    void setFlipable(int flip_flags, int element) {
        modification_stack_addElement(new short[]{MOD_ELEMENT_FLIPABLE, (short) element, (short) flip_flags});
        if ((flip_flags & 8192) > 0) {
            this.homage_info[BOXIMAGE_INFO_START_OF_XFLIPABLE_FRAMES] = (short) -1;
        }
        if ((flip_flags & 16384) > 0) {
            this.homage_info[BOXIMAGE_INFO_START_OF_YFLIPABLE_FRAMES] = (short) -1;
        }
        if ((flip_flags & 24576) > 0) {
            this.homage_info[BOXIMAGE_INFO_START_OF_XYFLIPABLE_FRAMES] = (short) -1;
        }
    }

    /**
     * Only realtime images get slots; the global MIDP frame-buffer setting chooses between Image
     * slots and pixel slots.
     */
    void setFrameBuffer(int i) {
        if (this.homage_bools[2]) {
            setFrameBuffer(i, BoxALMidlet.bInfMIDPImageFrameBuffer);
        }
    }

    /**
     * A size of 0 removes all slots, so draws fall back to the shared buffer; otherwise
     * buffer_size slots of buffer_frame_size pixels are made.
     */
    void setFrameBuffer(int buffer_size, int buffer_frame_size) {
        if (buffer_size == 0) {
            this.framebuffer = (short[][]) null;
            this.homage_info[4] = (short) 0;
            this.midpimage = null;
            BoxALApplication.gc();
            return;
        }
        this.homage_info[4] = (short) buffer_size;
        makeframebuffer(buffer_size, buffer_frame_size);
    }

    void setFrameBuffer(int buffer_size, int buffer_size_w, int buffer_size_h) {
        setFrameBuffer(buffer_size, buffer_size_w * buffer_size_h);
    }

    void setFrameBuffer(int buffer_size, boolean half_buffer_size_as_midp_image) {
        if (half_buffer_size_as_midp_image) {
            setFrameBufferAsImage(buffer_size);
        } else {
            setFrameBufferAsPixels(buffer_size);
        }
    }

    /**
     * Makes this image use sourceA's slots and Images; afterwards both images depack into and look
     * up the same slots.
     */
    void shareframebuffer(BoxImage sourceA) {
        this.homage_info[4] = sourceA.homage_info[4];
        this.framebuffer = sourceA.framebuffer;
        this.midpimage = sourceA.midpimage;
    }

    void transform(int flags) {
        transform(flags, 16384);
    }

    /**
     * Realtime images push the flags for replay on each depack. Other images apply them
     * immediately, to the chosen element or to all elements with 16384, choosing int or short
     * frames by the static intperpix.
     */
    void transform(int flags, int element_final_size) {
        int a;
        if (this.homage_bools[2]) {
            modification_stack_addElement(new short[]{MOD_STACK_XFORM, (short) element_final_size, (short) flags});
            return;
        }
        if (element_final_size != 16384) {
            a = element_final_size;
        } else {
            element_final_size = getElementCount() - 1;
            a = 0;
        }
        while (a <= element_final_size) {
            if (intperpix) {
                transform_do(flags, a, this.pixelData_int[a]);
            } else {
                transform_do(flags, a, pixelData[a]);
            }
            a++;
        }
    }

    /**
     * Applies flags to a 32-bit frame in place: 256 clears pixels where x+y is odd, 512 reverses
     * each row and 1024 reverses the row order. Example: a 5-wide row swaps columns 0 and 4 and
     * columns 1 and 3, and leaves column 2.
     */
    void transform_do(int flags, int element_final_size, int[] pixel_data) {
        int h = getRealElementHeight(element_final_size);
        int w = getRealElementWidth(element_final_size);
        int pointer = 0;
        boolean flip_x = (flags & 512) > 0;
        boolean flip_y = (flags & 1024) > 0;
        if ((flags & 256) > 0) {
            // clear every other pixel in a chequerboard pattern
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    if (((x + y) & 1) == 1) {
                        pixel_data[pointer] = 0;
                    }
                    pointer++;
                }
            }
        }
        int x2;
        if (flip_x) {
            x2 = w >> 1;
            pointer = 0;
            for (int y2 = 0; y2 < h; y2++) {
                int right = (pointer + w) - 1;
                int left = pointer;
                for (int x3 = 0; x3 < x2; x3++) {
                    int temp = pixel_data[left];
                    pixel_data[left] = pixel_data[right];
                    pixel_data[right] = temp;
                    left++;
                    right--;
                }
                pointer += w;
            }
        }
        if (flip_y) {
            pointer = w * (h - 1);
            for (x2 = 0; x2 < w; x2++) {
                int top = 0;
                int bottom = pointer;
                for (int y3 = 0; y3 < h >> 1; y3++) {
                    int temp2 = pixel_data[top + x2];
                    pixel_data[top + x2] = pixel_data[bottom + x2];
                    pixel_data[bottom + x2] = temp2;
                    top += w;
                    bottom -= w;
                }
            }
        }
    }

    void transform_do(int flags, int element_final_size, short[] pixel_data) {
    }
}
