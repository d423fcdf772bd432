/*
 * Loads packed multi-frame images from the application's asset file and draws single frames
 * (elements) with anchors, flips, rotations and a cull rectangle. createBoxImage reads the header
 * through loadImageData and then takes one of two routes. It either depacks every frame into
 * pixelData or pixelData_int, optionally turning them into MIDP images in finalise, or, in
 * realtime-depack mode, keeps RLE-coded frame data and decodes a frame on each draw into a shared
 * or per-image frame buffer. Static state shared by every instance holds per-resource encoded
 * data, anchors, local palettes, a 32-slot palette cache and the cull rectangle; initialise sizes
 * these arrays, so it must run before any image is created. Colour changes and transforms are
 * applied to the pixels at once, or recorded on a modification stack and replayed on every
 * realtime depack, while fixed-point sine, square root and arctangent helpers serve free rotation.
 */
package c2ma.android.GovernorOfPoker.wvga1;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class BoxImage implements imagelabels {
	/**
	 * Anchor bits for the W argument of draw: HCENTER or RIGHT moves x left by half or all of the
	 * element width, and VCENTER or BOTTOM moves y up in the same way; LEFT and TOP are 0 so they
	 * leave the position alone. The combined names are sums of these bits, e.g. CENTREBOTTOM = 1 +
	 * 32 = 33.
	 */
	static final int LEFT = 0x00;
	static final int TOP = 0x00;
	static final int HCENTER = 0x01;
	static final int HCENTRE = 0x01;
	static final int VCENTER = 0x02;
	static final int VCENTRE = 0x02;
	static final int RIGHT = 0x08;
	static final int BOTTOM = 0x20;
	static final int TOPLEFT = TOP + LEFT;

	static final int BOTTOMRIGHT = BOTTOM + RIGHT;

	static final int CENTREBOTTOM = HCENTRE + BOTTOM;

	static final int CENTRERIGHT = VCENTRE + RIGHT;
	static final int TARGET_IS_NOT_SCREEN = 0x8000;

	/**
	 * Default screen size; initScreenArea replaces it and resetCullArea copies it into the cull
	 * rectangle.
	 */
	static int canvasWidth = 854;
	static int canvasHeight = 480;

	/**
	 * Static, so it describes whichever image last ran loadImageData or finalise; transform and
	 * processElementFlipables choose the int or short pixel arrays from it, so those calls must
	 * follow that same image's load or finalise.
	 */
	public static boolean intperpix = false;

	static final boolean USE_ARRAYCOPY = true;

	static final boolean USE_RLE_OPTIMISED = true;

	static final boolean ONLY_ONE_PAL_8BIT = false;

	static final boolean USE_INTERPOLATION = true;
	static final boolean NO_NONE_SIMPLE_RGB = false;
	static final boolean NO_ROTATE = true;
	static final boolean NO_STRETCH = true;
	static final boolean NO_GRAB_COLOURS = true;
	static final boolean DEFAULT_USE_MIDP_IMAGE = true;
	static final boolean DEFAULT_MIDP_IMAGE_FRAMEBUFFER = false;
	static final boolean NO_MIDP_IMAGES = false;
	static final boolean NO_RT_DEPACK = false;

	/*
	 * If set, every element shares a single width/height pair, so the sizes
	 * array holds only 2 entries.
	 */
	static final int BOXIMAGE_BOOLS_UNIFORM_TYPE = 0;
	/**
	 * Indices into each image's homage_bools. RTD marks realtime depack (frames decoded at draw
	 * time), RTD_MIDPIMAGE a frame buffer made of MIDP images, and PLAIN_MIDPI conversion of every
	 * frame to a MIDP image in finalise; most of the rest are copied from the asset header by
	 * loadImageData.
	 */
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

	/* How many elements are in the image. */
	static final int BOXIMAGE_INFO_NUMBER_OF_ELEMENTS = 0;

	/**
	 * Indices into each image's homage_info shorts. FLAGS_APPLIED keeps the load flags (only their
	 * low 16 bits survive the cast) and later gains NONE_SIMPLE_RGB from modColours. BUFFER_SIZE
	 * is the frame buffer count, negative when the buffers are MIDP images. The two PAL_CACHE_HINT
	 * slots remember palette cache slots for the modified and the unmodified palette.
	 */
	static final int BOXIMAGE_INFO_FLAGS_APPLIED = 1;
	static final int BOXIMAGE_INFO_COMPRESSION_TYPE = 2;
	static final int BOXIMAGE_INFO_LOCAL_SPEED_RATING = 3;
	static final int BOXIMAGE_INFO_BUFFER_SIZE = 4;
	static final int BOXIMAGE_INFO_MODIFICATION_STACK_HASHCODE = 5;
	static final int BOXIMAGE_INFO_PAL_CACHE_HINT = 6;
	static final int BOXIMAGE_INFO_FRAME_BUFFER_ACCESS_COUNTER = 7;

	/**
	 * First pixelData or midpimage slot holding the X, Y and XY flipped copies.
	 * getEffectiveElementsStartForFlipState reads index ((flags & XYFLIP) >> 9) + 7, so XFLIP maps
	 * to 8, YFLIP to 9 and both to 10, and these three indices must stay consecutive in this
	 * order. setFlipable sets them to -1 to ask finalise for the copies.
	 */
	static final int BOXIMAGE_INFO_START_OF_XFLIPABLE_FRAMES = 8;
	static final int BOXIMAGE_INFO_START_OF_YFLIPABLE_FRAMES = 9;
	static final int BOXIMAGE_INFO_START_OF_XYFLIPABLE_FRAMES = 10;

	static final int BOXIMAGE_INFO_PAL_CACHE_HINT_NOMOD = 11;

	/** how many entries to store in the info array */
	static final int SIZE_OF_BOXIMAGE_INFO = 12;

	static final int BOXIMAGE_FLAGS_MASK_COLOUR_XFORMS = 16;

	static final int COLOUR_INFO_RED_TRANSFORM = 0;
	static final int COLOUR_INFO_GREEN_TRANSFORM = 1;
	static final int COLOUR_INFO_BLUE_TRANSFORM = 2;
	static final int COLOUR_INFO_ALPHA_TRANSFORM = 3;

	/**
	 * Values for the compression type in the asset header. unCompressData treats 1 as RLE and 0 as
	 * raw data, and frames kept for realtime depack are repacked so that their type becomes 1.
	 */
	static final int COMPRESSION_TYPE_NONE = 0;

	static final int COMPRESSION_TYPE_RLE = 1;

	static final int COMPRESSION_TYPE_GZIP = 2;

	static final int COMPRESSION_TYPE_LZMA = 3;

	/**
	 * Shorts in a depack id built by get_depack_image_id; each frame buffer row stores one after
	 * its access counter, so a later draw can tell whether the row already holds the wanted frame.
	 */
	static final int FRAME_BUFFER_ID_SIZE = 10;

	/**
	 * Slots in the shared palette cache; checkForCachedPallete scans all of them and get_palette
	 * refills an empty slot or the least recently used one.
	 */
	static final int PALLETE_CACHE_SIZE = 32;

	static final int DEPACK_THIS_IMAGE_REALTIME = 4;
	static final int FORCE_USE_MIDP_IMAGE = 64;
	static final int NONE_SIMPLE_RGB = 16;
	static final int FORCE_FLAT_COLOUR = 128;
	static final int PASS_TO_RED = 2097152;
	static final int ALTERNATE_TRANSPARENT = 256;
	static final int PASS_TO_GREEN = 8192;
	/**
	 * Flip and rotate flags sit in bits 9 to 12 (FLIPROTBITMASK = 7680); shifted right by
	 * FLIPFLAGSBITSHIFT they index midp2_transform_table. ROTATE270 is the sum 2048 + 4096, so
	 * wherever the bits are tested one by one it reads as ROTATE180 plus ROTATE90.
	 */
	static final int XFLIP = 512;
	static final int YFLIP = 1024;
	static final int ROTATE90 = 4096;
	static final int ROTATE180 = 2048;
	static final int ROTATE270 = ROTATE180 + ROTATE90;
	static final int XYFLIP = XFLIP + YFLIP;
	static final int FLIPROTBITMASK = 7680;
	/**
	 * Requests for prebuilt flipped copies in finalise. XYFLIPABLE holds both bits, so a test of
	 * (flags & XYFLIPABLE) > 0 is true when either one is set.
	 */
	static final int XFLIPABLE = 8192;
	static final int YFLIPABLE = 16384;
	static final int XYFLIPABLE = XFLIPABLE + YFLIPABLE;
	static final int FLIPFLAGSBITSHIFT = 9;
	static final int PASS_TO_BLUE = 32;
	/**
	 * MIDP Sprite transform codes, the values midp2_transform_table yields for drawRegion.
	 */
	static final int TRANS_MIRROR = 2;
	static final int TRANS_ROT90 = 5;
	static final int TRANS_ROT180 = 3;
	static final int TRANS_MIRROR_ROT90 = 7;
	static final int TRANS_MIRROR_ROT180 = 1;
	static final int TRANS_ROT270 = 6;
	static final int TRANS_MIRROR_ROT270 = 4;
	/**
	 * When set in W, draw skips the cull rectangle test and always draws.
	 */
	static final int DONT_USE_CULL_AREA = 1 << 15;
	static final int FLAG_EXTEND_ARRAY_TO_FLIPABLE_VERSIONS = -1;
	static final int RLE_4BIT = 1;

	/**
	 * Columns of each palleteCacheExtendedData row: the last-use age, the red, green and blue
	 * multipliers, a byte packing the non-simple flag with alpha >> 3, and the palette number.
	 * pal_cache_test compares every column except the age.
	 */
	static final int PAL_CACHE_EX_DATA_WHEN_USED = 0;
	static final int PAL_CACHE_EX_DATA_RED = 1;
	static final int PAL_CACHE_EX_DATA_GREEN = 2;
	static final int PAL_CACHE_EX_DATA_BLUE = 3;
	static final int PAL_CACHE_EX_DATA_ALPHA_AND_FLAG = 4;
	static final int PAL_CACHE_EX_DATA_PAL_NUM = 5;
	static final int PAL_CACHE_EX_DATA_SIZE = 6;

	/**
	 * HANDLE_MASK_X = 9 = HCENTER | RIGHT and HANDLE_MASK_Y = 34 = VCENTER | BOTTOM, so draw
	 * adjusts x or y only when one of those anchor bits is present.
	 */
	static final int HANDLE_MASK_X = 9;
	static final int HANDLE_MASK_Y = 34;

	static final int HANDLE_MASK = HANDLE_MASK_X + HANDLE_MASK_Y;

	/**
	 * Opcodes in element 0 of a modification_stack entry; element 1 is the target element or
	 * ELEMENT_FLAG_ALL, and the rest are arguments. draw replays XFORM, RESCALE and FREE_ROTATE
	 * entries on every realtime depack, while finalise applies ELEMENT_FLIPABLE entries and then
	 * nulls them.
	 */
	static final short MOD_STACK_XFORM = 1;

	static final short MOD_STACK_RESIZE_WH = 2;

	static final short MOD_STACK_RESCALE = 3;

	static final short MOD_STACK_FREE_ROTATE = 4;

	static final short MOD_ELEMENT_FLIPABLE = 5;

	/* fixed point maths: angles are in 1/1024 degree units */
	static final int AG_CONST = 4975;
	static final int ANGLE_PRECISION = 3;
	/**
	 * sqrt looks up values 0 to 1023 in a table of this many entries and reduces larger values
	 * into that range.
	 */
	static final int SQRT_TAB_SIZE = 1024;

	/**
	 * Maps the four flip and rotate bits, (W & FLIPROTBITMASK) >> 9, to a Sprite transform code.
	 * Example: XFLIP gives 512 >> 9 = 1 and entry 2, TRANS_MIRROR; ROTATE90 gives 8 and entry 5,
	 * TRANS_ROT90; ROTATE270 gives 12 and entry 6, TRANS_ROT270.
	 */
	static final int[] midp2_transform_table = { 0, 2, 1, 3, 3, 1, 2, 0, 5, 7, 4, 6, 6, 4, 7, 5 };

	/**
	 * CORDIC step angles arctan(2^-i) in 1/8192 degree units: 368640 is 45 degrees and 217620 is
	 * about 26.565 degrees, arctan(0.5). cordic shifts its 1/1024 degree input left by 3 so it can
	 * be compared with these.
	 */
	static int[] cordicAngles = { 368640, 217620, 114985, 58368, 29297, 14663, 7333, 3667, 1833, 917, 458, 229 };
	/**
	 * Tables built on first use by sin and sqrt, then kept for the rest of the run.
	 */
	static int[] fp_sintab = null;
	static int[] fp_sqrttab = null;

	/**
	 * Cull rectangle tested by draw, with the minimums inclusive and the maximums exclusive; a
	 * frame whose box does not overlap it is skipped. setCullArea and resetCullArea change it for
	 * every image at once.
	 */
	static int cullXMin = 0;
	static int cullYMin = 0;
	static int cullXMax = 854;
	static int cullYMax = 480;

	static void debug(String S) {
		BoxALApplication.DebugOut(6, S);
	}

	static final void SYSOUT(String s) {
	}

	static int[] grabbed_cols;
	static short[] grabbed_col_spots_static;
	private static boolean grab_cols_next = false;

	/**
	 * Element value meaning every element, used by transform, freeRotate and modification stack
	 * entries; it still fits in the short those entries store.
	 */
	static final int ELEMENT_FLAG_ALL = 0x4000;

	static void set_grab_col_spots(short[] pointer) {
	}

	static BoxImage CreateImage(int resource_number) {
		return createBoxImage(resource_number);
	}

	/**
	 * Drops the shared depack buffer so its memory can be reclaimed; the next realtime draw
	 * allocates a new one. Does nothing when BoxALMidlet.bInfNoRTDepack is set.
	 */
	static void disposeGenericBuffer() {
		if (!BoxALMidlet.bInfNoRTDepack) {
			genericDepackBuffer = null;
			BoxALApplication.gc();
		}
	}

	static void kill_realtime_depack_buffer() {
		disposeGenericBuffer();
	}

	static final void garbCollect() {
		BoxALApplication.gc();
	}

	/**
	 * After this, realtime draws of the resource that read from its own encoded buffer return
	 * without drawing, because draw checks that buffer for null.
	 */
	static void disposePackedBuffer(int resoruce_number) {

		if (!BoxALMidlet.bInfNoRTDepack) {
			encodedDataForThisImageBuffer[resoruce_number] = null;
			BoxALApplication.gc();
		}
	}

	static void addToEncodedDataBuffer(int resoruce_number, byte[] S,
			int len_of_extra_data) {
		addToEncodedDataBuffer(resoruce_number, S, 0, len_of_extra_data);
	}

	/**
	 * Appends len_of_extra_data bytes of S, starting at st, to the resource's encoded buffer. It
	 * allocates a new array of the combined length and copies the old contents first, so earlier
	 * frame offsets stay valid. Example: a 10-byte buffer plus 4 bytes becomes 14 bytes, with the
	 * new bytes at 10 to 13. Each append copies the whole buffer, so building one from many frames
	 * repeats that copy each time.
	 */
	static void addToEncodedDataBuffer(int resoruce_number, byte[] S, int st,
			int len_of_extra_data) {
		int i;
		int off;
		if (encodedDataForThisImageBuffer[resoruce_number] != null) {

			off = encodedDataForThisImageBuffer[resoruce_number].length;
			byte[] tmp = new byte[len_of_extra_data + off];
			System.arraycopy(encodedDataForThisImageBuffer[resoruce_number], 0, tmp,
					0, off);
			encodedDataForThisImageBuffer[resoruce_number] = tmp;
		} else {
			encodedDataForThisImageBuffer[resoruce_number] = new byte[len_of_extra_data];
			off = 0;
		}

		for (i = 0; i < len_of_extra_data; i++, off++) {
			encodedDataForThisImageBuffer[resoruce_number][off] = S[i + st];
		}
		BoxALApplication.gc();
	}

	/**
	 * Per resource, indexed by originalResourceNumber: RLE frame data, with mask runs, kept for
	 * realtime depack or for repacked uniform images. Sized in initialise for the assets plus the
	 * external resources.
	 */
	private static byte[][] encodedDataForThisImageBuffer = null;

	/**
	 * One buffer shared by every image for realtime depack; it only grows, and its contents are
	 * valid only until the next image is depacked into it.
	 */
	private static short[] genericDepackBuffer = null;

	private static int sizeOfCurrentGenericDepackBuffer = -1;

	/**
	 * Slots for resources numbered after the assets, at index resource number minus
	 * numberOfAssets.
	 */
	private static byte[][] externalResourceCache = null;
	private static int maxNumberOfExternalResources = 0;

	/**
	 * Must run before initialise, which sizes every per-resource array as numberOfAssets plus this
	 * count.
	 */
	static void allowExternalResources(int size_of_levels_array) {
		maxNumberOfExternalResources = size_of_levels_array;
	}

	/**
	 * Needs initialise to have created the cache; it also frees the shared depack buffer.
	 */
	static void destroyAllExternalResources() {
		for (int i = 0; i < maxNumberOfExternalResources; i++)
			externalResourceCache[i] = null;
		disposeGenericBuffer();
	}

	/**
	 * Per resource map from a small pixel value to a global palette index, used by images of bit
	 * depth below 8. The IsNew flag records that loadImageData allocated the map, which lets
	 * createBoxImage drop it once a full depack no longer needs it.
	 */
	private static byte[][] localPalleteBuffer = null;
	private static boolean[] localPalleteBufferIsNew = null;

	/**
	 * Offsets of each palette's colour data in the index file, computed in initialise.
	 */
	private static short[] pointerToThisPallete = null;
	/**
	 * Pi scaled by 1024: 3.14159 × 1024 is about 3217.
	 */
	static final int PI = 3217;
	private static int globalSpeedRating = 128;

	/**
	 * Speed rating thresholds read by createBoxImage. A rating of 112 or more forces MIDP images
	 * unless BoxALMidlet.bInfNoMIDPImages is set, and a rating below 80 turns on realtime depack
	 * unless bInfNoRTDepack is set. Within that range, 48 or more allocates the suggested number
	 * of frame buffers and 24 or more a quarter of it. Example: rating 30 on a 20-element image
	 * suggests 5 buffers and so allocates 1.
	 */
	static final int SPEED_RATING_THRESHOLD_FOR_FORCE_MIDP_IMAGES = 112;
	static final int SPEED_RATING_THRESHOLD_TO_TURN_ON_RT_DEPACK = 80;
	static final int SPEED_RATING_THRESHOLD_RT_DEPACK_USE_SUGGESTED_BUFFER = 48;
	static final int SPEED_RATING_THRESHOLD_RT_DEPACK_USE_ANY_BUFFER = 24;

	static final int FLAG_NO_SPEED_RATING = -1;

	/**
	 * Per resource anchor bytes: two signed bytes per anchor, or three bytes holding two 12-bit
	 * values when the 12-bit anchor header bit is set.
	 */
	static byte[][] anchorData = null;

	/**
	 * Per resource and per element, the start of each frame's encoded data. It is an offset into
	 * the resource's encoded buffer or, when frames are read from the shared file buffer, relative
	 * to the pixel data start given by offsetTopixelData plus the asset's file position.
	 */
	private static int[][] adrOfSourceFrameData = null;
	private static short[] offsetTopixelData = null;

	static byte[] getanchorData(int resource_number) {
		return anchorData[resource_number];
	}

	/**
	 * Positions count nibbles from offset: even positions take the low nibble and odd ones the
	 * high nibble. Example: with 0x5A at offset, position 0 gives 10 and position 1 gives 5.
	 * Adding 256 turns a negative byte into 0..255 before the shift, so -1 yields 15.
	 */
	static byte read_nibble(byte[] bias, int offset, int position) {
		return (position & 1) == 0 ? (byte) (bias[(position >> 1) + offset] & 0xf)

				: (byte) (((bias[(position >> 1) + offset] + 256) >> 4) & 0xf);
	}

	/*
	 * Unpacks data that is either raw or RLE coded, in bytes or nibbles (type
	 * bit 0). The result goes to out_data when given, otherwise to pix_dat.
	 * Returns the read position after the data.
	 */
	public static int unCompressData(byte[] compresed_data,
			int uncompresed_len, byte[] out_data, int offset3, int offset4,
			short[] pix_dat, int[] pix_dat_int, int type, int nibble) {
		// Bit 0 of type selects 4-bit units, where RLE codes run 0..15 and comp is 7; otherwise
		// codes are bytes and comp is 127. In nibble mode positions count nibbles from offset3,
		// and in byte mode they are absolute indices.
		boolean nibbles = (type & 1) > 0;
		int comp;
		int start;
		if (nibbles) {
			comp = 7;
			start = 0;
		} else {
			comp = 127;
			start = offset3;
		}
		boolean toBytes = out_data != null;
		int pos;
		short val;
		// The nibble argument carries the compression type. A value of 1 reads the first RLE code
		// here, and a code of 15 (nibbles) or 255 (bytes) switches the whole block to a raw copy
		// that starts after that code. Any other value leaves val at 0 and starts at the first
		// position.
		if (nibble == 1) {
			if (nibbles) {
				pos = start + 1;
				val = read_nibble(compresed_data, offset3, start);
				if (val == 15)
					nibble = 0;
			} else {
				pos = start + 1;
				val = BoxALApplication.makeUnsignedByte(compresed_data[start]);
				if (val == 255)
					nibble = 0;
			}
		} else {
			val = 0;
			pos = start;
		}

		if (nibble == 0) {
			if (!toBytes) {
				// Raw nibbles into shorts: an odd start takes the high nibble of the current byte
				// first, each later byte yields two pixels low nibble first, and a final odd pixel
				// takes a low nibble. Example: 3 pixels from nibble 0 over bytes 0x21 0x03 give 1,
				// 2, 3 and return the index after the second byte. This path returns directly with
				// a byte index.
				if (nibbles) {
					int in = offset3 + (pos >> 1);
					if ((pos & 1) != 0 && uncompresed_len > 0) {
						pix_dat[offset4] = (short) (compresed_data[in] >> 4 & 0xf);
						in++;
						uncompresed_len--;
						offset4++;
					}
					while (uncompresed_len > 1) {
						int b = compresed_data[in] & 0xff;
						pix_dat[offset4++] = (short) (b & 0xf);
						pix_dat[offset4++] = (short) (b >> 4);
						uncompresed_len -= 2;
						in++;
					}
					if (uncompresed_len > 0) {
						pix_dat[offset4] = (short) (compresed_data[in] & 0xf);
						return in + 1;
					}
					return in;
				}
				// Raw bytes into shorts, masked to 0..255 so that bytes above 127 do not turn
				// negative.
				int EOP_AT = uncompresed_len + offset4;
				for (; offset4 < EOP_AT; offset4++) {
					pix_dat[offset4] = (short) (compresed_data[pos] & 0xff);
					pos++;
				}
			} else if (nibbles) {
				int EOP_AT = uncompresed_len + offset4;
				for (; offset4 < EOP_AT; offset4++) {
					out_data[offset4] = read_nibble(compresed_data, offset3, pos);
					pos++;
				}
			} else {
				System.arraycopy(compresed_data, pos, out_data, offset4,
						uncompresed_len);
				pos += uncompresed_len;
			}
			// Turns the nibble position into a byte index past the data: (pos + 1) >> 1 rounds a
			// half-used byte up, and then offset3 is added. Example: 5 nibbles used gives offset3
			// + 3.
			if (nibbles) {
				pos++;
				pos = (pos >> 1) + offset3;
			}
		} else {
			// RLE: a code above comp is a literal block of code - comp values, and a code at or
			// below comp repeats the next value code + 2 times. Example in bytes: code 130 copies
			// 3 literals and code 5 writes 7 copies. In nibbles, code 10 copies 3 literals and
			// code 3 writes 5 copies.
			if (!toBytes) {
				if (nibbles) {
					int nibblePos = pos;
					while (true) {
						if (val > comp) {
							// literal run of nibbles
							int in = offset3 + (nibblePos >> 1);
							int total = val - comp;
							int OUT;
							if ((nibblePos & 1) != 0) {
								pix_dat[offset4] = (short) (compresed_data[in] >> 4 & 0xf);
								in++;
								nibblePos++;
								OUT = offset4 + 1;
								total--;
							} else {
								OUT = offset4;
							}
							pos = nibblePos + total;
							while (total > 1) {
								int b = compresed_data[in] & 0xff;
								pix_dat[OUT++] = (short) (b & 0xf);
								pix_dat[OUT++] = (short) (b >> 4);
								total -= 2;
								in++;
							}
							if (total > 0) {
								pix_dat[OUT] = (short) (compresed_data[in] & 0xf);
								offset4 = OUT + 1;
							} else {
								offset4 = OUT;
							}
						} else {
							// repeated nibble
							pos = nibblePos + 1;
							byte rep = read_nibble(compresed_data, offset3, nibblePos);
							pix_dat[offset4++] = rep;
							pix_dat[offset4++] = rep;
							int count;
							// Two copies are written up front and an odd count adds one more, so
							// the pair loop below always writes an even remainder; the total is
							// val + 2.
							if ((val & 1) > 0) {
								pix_dat[offset4++] = rep;
								count = val - 1;
							} else {
								count = val;
							}
							for (; count > 0; count -= 2) {
								pix_dat[offset4++] = rep;
								pix_dat[offset4++] = rep;
							}
						}
						// Stops when the output index equals uncompresed_len exactly, so callers
						// pass offset4 = 0 and the coded runs must add up to that length.
						if (offset4 == uncompresed_len)
							break;
						// In nibble mode the code occupies pos, and its value or literals start
						// one nibble later.
						nibblePos = pos + 1;
						val = read_nibble(compresed_data, offset3, pos);
					}
				} else {
					int code = val;
					while (true) {
						if (code > comp) {
							int total = code - comp;
							do {
								pix_dat[offset4++] = (short) (compresed_data[pos++] & 0xff);
								total--;
							} while (total > 0);
						} else {
							int rep = compresed_data[pos++] & 0xff;
							pix_dat[offset4++] = (short) rep;
							pix_dat[offset4++] = (short) rep;
							while (code > 0) {
								pix_dat[offset4] = (short) rep;
								code--;
								offset4++;
							}
						}
						if (offset4 == uncompresed_len)
							break;
						code = compresed_data[pos] & 0xff;
						pos++;
					}
				}
			} else {
				int code = val;
				while (true) {
					if (code <= comp) {
						int total = code + 2;
						byte rep;
						if (nibbles) {
							rep = read_nibble(compresed_data, offset3, pos);
							pos++;
						} else {
							rep = compresed_data[pos];
							pos++;
						}
						do {
							out_data[offset4++] = rep;
							total--;
						} while (total > 0);
					} else {
						int total = code - comp;
						if (nibbles) {
							do {
								out_data[offset4++] = read_nibble(compresed_data, offset3, pos++);
								total--;
							} while (total > 0);
						} else {
							System.arraycopy(compresed_data, pos, out_data, offset4, total);
							pos += total;
							offset4 += total;
						}
					}
					if (offset4 == uncompresed_len)
						break;
					if (nibbles) {
						code = read_nibble(compresed_data, offset3, pos);
						pos++;
					} else {
						code = compresed_data[pos] & 0xff;
						pos++;
					}
				}
			}
			if (nibbles) {
				pos++;
				pos = (pos >> 1) + offset3;
			}
		}
		// The returned position is where the data after the frame begins; callers read the frame's
		// mask runs from there.
		return pos;
	}

	/**
	 * Encodes length bytes of input, starting at position, into the code format unCompressData
	 * reads, writing from offset, and returns the index after the last output byte (0 for empty
	 * input). Runs of equal values become (run - 2, value), and other stretches become (OR +
	 * count, literals). In nibble mode (bit 0 of nibble) every code and value is first written one
	 * per byte and then packed two per byte, so inputs must be 0..15. ret_type is not read.
	 */
	public static int compressDataRLE(byte[] input, byte[] output,
			int position, int offset, int length, int nibble, int ret_type) {
		if (length == 0)
			return 0;

		// OR is the decoder's literal threshold comp. MAXLEN2 = OR + 2 is the longest run, and
		// literal counts are limited so that OR + count fits in 255 or 15.
		int OR = 127;
		if ((nibble & 1) > 0)
			OR = 7;
		int MAXLEN2 = OR + 2;
		int MAXLEN = OR + 1 - 1;
		int lastRunLength = 0;
		int end = length + position;
		int OUTPUT = offset;
		while (true) {
			// With fewer than 3 bytes left, they are emitted as one literal block. Example in byte
			// mode: 2 remaining bytes give header 129 followed by both bytes.
			if (end - position < 3) {
				// flush the tail as a literal block
				output[OUTPUT++] = BoxALApplication.makeSignedByte(OR + end - position);
				while (true) {
					int next = position + 1;
					output[OUTPUT++] = input[position];
					if (next >= end)
						break;
					position = next;
				}
				break;
			}
			int next;
			if (input[position] != input[position + 1]) {
				int header;
				int count;
				// The previous output was a run of two written as (0, v). Its header slot is
				// reused and v is duplicated, so the new literal block starts with v, v and count
				// 2.
				if (lastRunLength == 2) {
					// a run of two is cheaper merged into this literal block
					header = OUTPUT - 2;
					output[OUTPUT] = output[OUTPUT - 1];
					count = 2;
				} else {
					count = 0;
					header = OUTPUT;
				}
				OUTPUT++;
				while (true) {
					next = position + 1;
					output[OUTPUT++] = input[position];
					// The literal block ends at the length limit, at the input end, or where three
					// equal values begin; a lone pair of equal values stays inside it. These tests
					// read up to input[next + 2], which can be one byte past end, and the callers
					// allocate their unpacked buffers one byte longer.
					if ((++count >= MAXLEN || next >= end || input[next] == input[next + 1])
							&& (count + 1 >= MAXLEN || next + 1 >= end || input[next + 1] == input[next + 2])) {
						break;
					}
					position = next;
				}
				output[header] = BoxALApplication.makeSignedByte(OR + count);
				MAXLEN = OR + 1;
				lastRunLength = 0;
			} else {
				// Counts equal values up to MAXLEN2 and emits (run - 2, value). Example in byte
				// mode: 5 equal bytes give 3 followed by the byte.
				lastRunLength = 1;
				while (++lastRunLength < MAXLEN2 && position + lastRunLength < end
						&& input[position] == input[position + lastRunLength]) {
				}
				next = position + lastRunLength;
				output[OUTPUT++] = BoxALApplication.makeSignedByte(lastRunLength - 2);
				output[OUTPUT++] = input[next - 1];
			}
			if (next >= end)
				break;
			position = next;
		}

		// Packing pass: a trailing 0 pads an odd code count, then each pair becomes one byte with
		// the first code in the low nibble. Example: 9, 1, 2 becomes 0x19, 0x02. The return value
		// then counts packed bytes from the original offset.
		if ((nibble & 1) > 0) {
			// pack pairs of codes into single bytes
			output[OUTPUT] = 0;
			int pairs = OUTPUT - offset + 1 >> 1;
			int ctr = 0;
			OUTPUT = offset;
			while (ctr < pairs) {
				output[OUTPUT] = (byte) (output[offset + 1] << 4 | output[offset] & 0xf);
				offset += 2;
				ctr++;
				OUTPUT++;
			}
		}

		return OUTPUT;
	}

	/**
	 * Scratch id filled by get_depack_image_id and shared by every image. Its contents last only
	 * until the next call, so get_dedicated_frame_buffer copies it into the chosen buffer.
	 */
	static short[] temp_frame_buffer_id = new short[FRAME_BUFFER_ID_SIZE];

	/**
	 * Tests whether element_xy_sizes is longer than its normal layout (2 entries for uniform
	 * images, 2 per element otherwise, plus 2 for a grid size); that extra tail is where
	 * restoreOriginalSize expects the backed-up sizes.
	 */
	private boolean have_backed_up_original_sizes() {
		int start = 2;

		if (homage_bools[BOXIMAGE_BOOLS_UNIFORM_TYPE] == false)
			start = homage_info[BOXIMAGE_INFO_NUMBER_OF_ELEMENTS] * 2;

		/*
		 * using proper grids frame sorting automatically allocates two extra
		 * entries for overall width height dims.
		 */
		if (homage_bools[BOXIMAGE_BOOLS_HAS_GRID_FRAME_SIZE] == true)
			start = start + 2;

		if (element_xy_sizes.length > start) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Backed-up sizes sit mirrored at the end of element_xy_sizes: the width for slot start is
	 * read from length - 1 - start and the height from length - 2 - start. Example: with length 8
	 * on a uniform image, entry 0 comes from 7 and entry 1 from 6.
	 */
	private void restoreOriginalSize(int element) {
		int start;
		if (homage_bools[BOXIMAGE_BOOLS_UNIFORM_TYPE] == true) {

			start = 0;
		} else {
			start = element << 1;
		}

		/*
		 * restore element sizes - so sub image calculations can rebase
		 */
		element_xy_sizes[start] = element_xy_sizes[element_xy_sizes.length - 1
				- start];
		element_xy_sizes[start + 1] = element_xy_sizes[element_xy_sizes.length
				- 2 - start];
	}

	/**
	 * Colour multipliers for the next image only: createBoxImage takes them and sets this back to
	 * null.
	 */
	static int[] colour_mod_info_at_load = null;

	/**
	 * 256 is the unchanged multiplier, because transform_colour shifts its products right by 8.
	 */
	static void modColoursAtLoad(int red, int green, int blue) {
		modColoursAtLoad(red, green, blue, 256);
	}

	static void modColoursAtLoad(int red, int green, int blue, int alpha,
			int flags) {
		modColoursAtLoad(red, green, blue, alpha);
	}

	/**
	 * A fresh array on each call, so images that already took the previous array keep their own
	 * values.
	 */
	static void modColoursAtLoad(int red, int green, int blue, int alpha) {

		colour_mod_info_at_load = new int[4];

		colour_mod_info_at_load[0] = red;
		colour_mod_info_at_load[1] = green;
		colour_mod_info_at_load[2] = blue;
		colour_mod_info_at_load[3] = alpha;
	}

	/**
	 * This image's red, green, blue and alpha multipliers. Realtime images keep them, apply them
	 * through get_palette on each depack and include them in the depack id; for other images
	 * createBoxImage applies them once to the pixels and clears them.
	 */
	private int[] colour_mod_info = null;

	private short[] homage_info = new short[SIZE_OF_BOXIMAGE_INFO];

	private boolean[] homage_bools = new boolean[SIZE_OF_BOXIMAGE_BOOLS];

	/**
	 * Recorded transforms, rotations and flipable requests, one short[] per call in call order;
	 * modification_stack_addElement grows it.
	 */
	short[][] modification_stack = null;

	Object myObject = null;

	/**
	 * Shared by all images. get_dedicated_frame_buffer sets it false only when the wanted frame is
	 * already buffered, and draw depacks again whenever it is true.
	 */
	static boolean overwrite_buffer = true;

	static void initScreenArea(int width, int height) {
		canvasWidth = width;
		canvasHeight = height;
	}

	static void initialise(String SSSS) {
		initialise(SSSS, -1);
	}

	/**
	 * Reads the asset index: one byte per palette at numberOfAssets * 4 + 6 gives its number of
	 * entries, stored minus one as the highest index. Colour data follows those bytes at 2 bytes
	 * per colour after entry 0, so each pointer advances by twice the stored value. Example: a
	 * byte of 17 is stored as 16, and that palette spans 32 bytes for entries 1 to 16. Call
	 * allowExternalResources first, since the arrays below include its count.
	 */
	static void initialise(String SSSS, int s) {
		if (s >= 0)
			globalSpeedRating = s;
		BoxALApplication.initialiseAssetManager(SSSS);
		BoxALApplication
				.disopen(BoxALApplication.numberOfAssets * 4 + 6);
		lastColourForThisPallete = new byte[BoxALApplication.numberOfPalettes];
		pointerToThisPallete = new short[BoxALApplication.numberOfPalettes];
		BoxALApplication.disread(lastColourForThisPallete);
		{
			int off;

			off = 6 + (BoxALApplication.numberOfAssets * 4);
			off += BoxALApplication.numberOfPalettes * 1;

			for (int i = 0; i < BoxALApplication.numberOfPalettes; i++) {
				lastColourForThisPallete[i]--;
				pointerToThisPallete[i] = (short) off;
				off += BoxALApplication
						.makeUnsignedByte(lastColourForThisPallete[i]) * 2;

			}
		}

		// Every per-resource array covers the assets followed by the external resource slots.
		localPalleteBuffer = new byte[BoxALApplication.numberOfAssets
				+ maxNumberOfExternalResources][];
		localPalleteBufferIsNew = new boolean[BoxALApplication.numberOfAssets
				+ maxNumberOfExternalResources];
		encodedDataForThisImageBuffer = new byte[BoxALApplication.numberOfAssets
				+ maxNumberOfExternalResources][];
		anchorData = new byte[BoxALApplication.numberOfAssets
				+ maxNumberOfExternalResources][];
		adrOfSourceFrameData = new int[BoxALApplication.numberOfAssets
				+ maxNumberOfExternalResources][];
		offsetTopixelData = new short[BoxALApplication.numberOfAssets
				+ maxNumberOfExternalResources];
		externalResourceCache = new byte[maxNumberOfExternalResources][];
		BoxALApplication.disclose();
		// Created here, so pal_cache_test and get_palette depend on initialise having run.
		palleteCache = new short[PALLETE_CACHE_SIZE][];
		palleteCacheExtendedData = new int[PALLETE_CACHE_SIZE][];
	}

	static void initialize(String SSS) {
		initialise(SSS, -1);
	}

	static void initialize(String SSS, int s) {
		initialise(SSS, s);
	}

	/**
	 * Index into every per-resource static array and into BoxALApplication's asset tables.
	 */
	int originalResourceNumber;

	/**
	 * Width and height pairs: one pair shared by all elements for uniform images and one per
	 * element otherwise, followed by the overall grid width and height when the grid size header
	 * bit is set. The values come from 12-bit fields in the asset header.
	 */
	private short[] element_xy_sizes = null;

	/**
	 * 32-bit frames as ARGB ints, one array per element plus flipped copies after finalise; bit 24
	 * doubles as the opaque flag that modColours_do tests.
	 */
	private int[][] pixelData_int = null;

	/**
	 * Realtime frame buffers: each row holds the pixel shorts, then the access counter, then the
	 * depack id. The first id short is -1 while the row is unused.
	 */
	private short[][] framebuffer = null;
	/**
	 * MIDP images. In plain MIDP mode there is one per element slot, flipped copies included,
	 * built in finalise; with a MIDP frame buffer there is one per buffer row, rebuilt by draw.
	 */
	private Image[] midpimage = null;

	/**
	 * Per palette highest colour index, as loaded by initialise.
	 */
	private static byte[] lastColourForThisPallete;

	/**
	 * Defaults: flags 0, speed rating -1 (which skips every rating rule) and buffer size -1 (a
	 * quarter of the element count).
	 */
	static BoxImage createBoxImage(int resource_number) {
		return createBoxImage(resource_number, 0, -1, -1);
	}

	static BoxImage createBoxImage(int resource_number, int flags) {
		return createBoxImage(resource_number, flags, -1, -1);
	}

	static BoxImage createBoxImage(int resource_number, int flags, int speed_rating) {
		return createBoxImage(resource_number, flags, speed_rating, -1);
	}

	static BoxImage createBoxImage(int resource_number, int flags, int speed_rating, int buffer_size) {
		return createBoxImage(resource_number, flags, speed_rating, buffer_size, null);
	}

	/**
	 * Order matters here. The pending load colours are taken first. RTD is decided before
	 * loadImageData, because that method keeps encoded data and skips the pixel depack in realtime
	 * mode. transform runs after loading, so in realtime mode the flags become a modification
	 * stack entry. Any exception is caught and the image is returned as far as it was set up.
	 */
	private static BoxImage createBoxImage(int resource_number, int flags,
			int speed_rating, int buffer_size, byte[] data) {
		boolean useAnyBuffer = false;
		BoxALApplication.gc();
		BoxImage image = new BoxImage();
		image.colour_mod_info = colour_mod_info_at_load;
		colour_mod_info_at_load = null;
		try {
			image.homage_bools[BOXIMAGE_BOOLS_IS_EXTERNAL_RESOURCE] = false;
			image.homage_info[BOXIMAGE_INFO_LOCAL_SPEED_RATING] = (short) speed_rating;
			image.homage_info[BOXIMAGE_INFO_FLAGS_APPLIED] = (short) flags;
			if ((flags & DEPACK_THIS_IMAGE_REALTIME) > 0 && !BoxALMidlet.bInfNoRTDepack) {
				image.homage_bools[BOXIMAGE_BOOLS_RTD] = true;
			}
			// Resources whose asset type is -2 are external and are not loaded here.
			boolean external = BoxALApplication.getAssetType(resource_number) == -2;
			image.originalResourceNumber = resource_number;
			// MIDP images come from the device setting or from FORCE_USE_MIDP_IMAGE, and a high
			// speed rating can also turn them on below.
			boolean useMidpImage = BoxALMidlet.bInfUseMIDPImage || (flags & FORCE_USE_MIDP_IMAGE) > 0;
			boolean useSuggestedBuffer = false;
			if (speed_rating >= 0) {
				int weightedRating = globalSpeedRating * speed_rating;
				if (!BoxALMidlet.bInfNoMIDPImages && speed_rating >= SPEED_RATING_THRESHOLD_FOR_FORCE_MIDP_IMAGES) {
					useMidpImage = true;
				}
				if (!BoxALMidlet.bInfNoRTDepack && speed_rating < SPEED_RATING_THRESHOLD_TO_TURN_ON_RT_DEPACK) {
					image.homage_bools[BOXIMAGE_BOOLS_RTD] = true;
					if (speed_rating >= SPEED_RATING_THRESHOLD_RT_DEPACK_USE_SUGGESTED_BUFFER) {
						useSuggestedBuffer = true;
					} else if (speed_rating >= SPEED_RATING_THRESHOLD_RT_DEPACK_USE_ANY_BUFFER) {
						useAnyBuffer = true;
					}
				}
			}
			if (useMidpImage) {
				image.homage_bools[BOXIMAGE_BOOLS_PLAIN_MIDPI] = true;
			}
			if (!external) {
				image.loadImageData();
				image.transform(flags);
				// The default suggested buffer count is a quarter of the elements, e.g. 20
				// elements give 5.
				if (buffer_size == -1) {
					buffer_size = image.getElementCount() >> 2;
				}
				if (useSuggestedBuffer) {
					image.setFrameBuffer(buffer_size);
				}
				if (useAnyBuffer) {
					// A quarter of the suggested count, but at least one buffer; e.g. 5 suggested
					// gives 1.
					int quarter = buffer_size >> 2;
					image.setFrameBuffer(quarter >= 1 ? quarter : 1);
				}
				// Fully depacked images take the colour change now and then forget it; realtime
				// images keep colour_mod_info for get_palette at draw time.
				if (!image.homage_bools[BOXIMAGE_BOOLS_RTD]) {
					if (image.colour_mod_info != null) {
						image.modColours_do(image.colour_mod_info[COLOUR_INFO_RED_TRANSFORM],
								image.colour_mod_info[COLOUR_INFO_GREEN_TRANSFORM],
								image.colour_mod_info[COLOUR_INFO_BLUE_TRANSFORM],
								image.colour_mod_info[COLOUR_INFO_ALPHA_TRANSFORM]);
					}
					image.colour_mod_info = null;
				}
				BoxALApplication.gc();
				// Only realtime depack reads the local palette after loading, so a palette that
				// this load allocated is dropped otherwise.
				if (!image.homage_bools[BOXIMAGE_BOOLS_RTD]
						&& localPalleteBufferIsNew[image.originalResourceNumber]) {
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

	static BoxImage createBoxImage(byte[] data, int flags, int speed_rating) {
		return createBoxImage(data, flags, speed_rating, -1);
	}

	static BoxImage createBoxImage(byte[] data, int flags, int speed_rating, int buffer_size) {
		return createBoxImage(-1, flags, speed_rating, buffer_size, data);
	}

	static BoxImage createBoxImageFromData(byte[] data, int flags, int speed_rating, int buffer_size) {
		return createBoxImage(0, 0, -1, -1);
	}

	/**
	 * Fixed 44-byte prefix copied to the start of every generated image; makepng patches the
	 * width, height and palette length into it and recomputes its checksums.
	 */
	private static final byte[] pnghdr = { (byte) 137, (byte) 80, (byte) 78,
			(byte) 71, (byte) 13, (byte) 10, (byte) 26, (byte) 10,

			(byte) 0, (byte) 0, (byte) 0, (byte) 13, (byte) 73, (byte) 72,
			(byte) 68, (byte) 82,

			(byte) 0, (byte) 0, (byte) 0, (byte) 8, (byte) 0, (byte) 0,
			(byte) 0, (byte) 8, (byte) 8, (byte) 3, (byte) 0, (byte) 0,
			(byte) 0, (byte) 243, (byte) 209, (byte) 78, (byte) 185, (byte) 0,
			(byte) 0, (byte) 0, (byte) 90, (byte) 80, (byte) 76, (byte) 84,
			(byte) 69,

			(byte) 129, (byte) 0, (byte) 129 };
	/**
	 * Bytes 0 to 12 are copied right after the palette checksum, and bytes 13 to 24 after the
	 * pixel data checksum.
	 */
	private static final byte[] pngftr = { (byte) 0, (byte) 0, (byte) 0,
			(byte) 1, (byte) 116, (byte) 82, (byte) 78, (byte) 83, (byte) 0,
			(byte) 64, (byte) 230, (byte) 216, (byte) 102, (byte) 0, (byte) 0,
			(byte) 0, (byte) 0, (byte) 73, (byte) 69, (byte) 78, (byte) 68,
			(byte) 174, (byte) 66, (byte) 96, (byte) 130 };

	/*
	 * Builds an indexed PNG in memory (palette pn, pixel indices px) using an
	 * uncompressed-style fixed Huffman deflate stream, then decodes it.
	 */
	private static Image makepng(byte[] px, byte[] pn, int xe, int ye) {
		// Builds the standard reflected CRC-32 table (polynomial 0xedb88320) on every call; each
		// chunk checksum below is computed with it and written big-endian.
		byte[] adlera1 = new byte[4];
		long[] crc32_ce = new long[256];
		long crcpoly = 0xedb88320L;

		for (int n = 0; n < 256; n++) {
			long c = n;
			for (int k = 0; k < 8; k++) {
				if ((1L & c) == 1L)
					c = c >> 1 ^ crcpoly;
				else
					c >>= 1;
			}
			crc32_ce[n] = c;
		}
		for (int n = 0; n < 256; n++) {
			long cu = crc32_ce[n];
			long hi = cu - (0xffffL & cu) >> 16;
		}
		int MAX_PN = pn.length / 3;
		// Output capacity estimate: 1.25 times the pixel size plus the tripled palette size, with
		// 512 bytes of headroom.
		byte[] romio = new byte[((px.length + pn.length * 3) * 5 >> 2) + 512];
		for (int y = 0; y < 44; y++)
			romio[y] = pnghdr[y];

		int j = 0;
		int i = 44;
		// Palette triplets follow the prefix, starting at byte 44.
		for (int k = 1; k <= MAX_PN; k++) {
			romio[i++] = pn[j++];
			romio[i++] = pn[j++];
			romio[i++] = pn[j++];
		}
		short x = (short) xe;
		short y = (short) ye;
		int co = i - 1;
		// Palette chunk length: the passed entries plus the 3 prefix bytes at 41 to 43 that
		// precede them, written big-endian into bytes 35 and 36. Example: 10 entries give 33.
		int l = MAX_PN * 3 + 3;
		int lo = l & 0xff;
		int hi = l - lo;
		romio[36] = (byte) (lo > 127 ? lo - 256 : lo);
		romio[35] = (byte) (hi >> 8);

		// PLTE chunk crc
		long c = 4294967295L;
		for (int p = 37; p <= co; p++) {
			int n = romio[p];
			if (n < 0)
				n += 256;
			c = c >> 8 ^ crc32_ce[n ^ (int) (0xffL & c)];
		}
		long crc = c & 0xffffffffL ^ 0xffffffffL;
		long part = 0xffL & crc;
		long rest = crc - part >> 8;
		romio[i + 3] = (byte) (int) (part > 127L ? part - 256L : part);
		part = 0xffL & rest;
		rest = rest - part >> 8;
		romio[i + 2] = (byte) (int) (part > 127L ? part - 256L : part);
		part = 0xffL & rest;
		rest = rest - part >> 8;
		romio[i + 1] = (byte) (int) (part > 127L ? part - 256L : part);
		part = 0xffL & rest;
		romio[i] = (byte) (int) (part > 127L ? part - 256L : part);
		int o = i + 4;
		for (int p = 0; p < 13; p++) {
			romio[o] = pngftr[p];
			o++;
		}
		short idat = (short) o;
		int lowX = x & 0xff;
		Image image;
		try {
			// Width and height go big-endian into bytes 18-19 and 22-23. The header CRC over bytes
			// 12 to 28, stored in 29 to 32, is computed afterwards, so these writes must come
			// first.
			romio[19] = BoxALApplication.makeSignedByte(lowX);
			romio[18] = BoxALApplication.makeSignedByte(x >> 8);
			romio[23] = BoxALApplication.makeSignedByte(y & 0xff);
			romio[22] = BoxALApplication.makeSignedByte(y >> 8);

			// IHDR chunk crc
			c = 4294967295L;
			for (int p = 12; p <= 28; p++) {
				int n = romio[p];
				if (n < 0)
					n += 256;
				c = c >> 8 ^ crc32_ce[n ^ (int) (0xffL & c)];
			}
			crc = c & 0xffffffffL ^ 0xffffffffL;
			part = 0xffL & crc;
			rest = crc - part >> 8;
			romio[32] = (byte) (int) (part > 127L ? part - 256L : part);
			part = 0xffL & rest;
			rest = rest - part >> 8;
			romio[31] = (byte) (int) (part > 127L ? part - 256L : part);
			part = 0xffL & rest;
			rest = rest - part >> 8;
			romio[30] = (byte) (int) (part > 127L ? part - 256L : part);
			part = 0xffL & rest;
			romio[29] = (byte) (int) (part > 127L ? part - 256L : part);

			// IDAT length and type
			romio[idat] = 0;
			int p = idat + 1;
			int k = (x + 1) * y + 8;
			int cd = 0xff00 & k;
			int m = k - cd;
			int low = m & 0xff;
			int mid = cd >> 8;
			int lenMid = mid > 127 ? mid - 256 : mid;
			int lenLow = low > 127 ? low - 256 : low;
			romio[p] = (byte) (m - low >> 16);
			p++;
			romio[p] = (byte) lenMid;
			p++;
			romio[p] = (byte) lenLow;
			int typeStart = p + 1;
			romio[typeStart] = 73;
			romio[typeStart + 1] = 68;
			romio[typeStart + 2] = 65;
			romio[typeStart + 3] = 84;
			int zlibStart = typeStart + 4;
			int count = 0;
			int dataStart = zlibStart + 4;

			// raw filtered scanlines, used for the adler checksum
			int src = 0;
			int dst = dataStart;
			for (short row = 0; row < y; row++) {
				romio[dst] = 0;
				dst++;
				short col = 0;
				while (col < x) {
					int v = px[src++];
					count++;
					if (v < 0)
						v += 256;
					if (v > 143)
						v = 0;
					romio[dst++] = BoxALApplication.makeSignedByte(v);
					col++;
				}
			}
			// Adler-32 over the scanlines: f starts at 1 and g sums f, both modulo 65521; they are
			// stored as g then f, each big-endian.
			int f = 1;
			int g = 0;
			for (int q = (short) dataStart; q < dst; q++) {
				int cb = romio[q];
				if (cb < 0)
					cb += 256;
				f = (cb + f) % 65521;
				g = (g + f) % 65521;
			}
			adlera1[0] = (byte) (g - g % 256 >> 8);
			adlera1[1] = (byte) (g % 256);
			adlera1[2] = (byte) (f - f % 256 >> 8);
			adlera1[3] = (byte) (f % 256);

			// zlib header and fixed huffman coded scanlines
			romio[zlibStart] = 120;
			co = zlibStart + 1;
			romio[co] = -38;
			co++;
			romio[co] = 3;
			src = 0;
			for (short row = 0; row < y; row++) {
				// Adds the code for the row's 0 filter byte: literal 0 has code 48, whose reversed
				// bits shifted left by 3 add 96, and its remaining 3 bits are zero in the next
				// byte.
				romio[co] += 96;
				co++;
				romio[co] = 0;
				short col = 0;
				while (col < x) {
					int c1 = px[src++];
					int rev = 0;
					if (c1 < 0)
						c1 += 256;
					if (c1 > 143)
						c1 = 0;
					// A literal v has the 8-bit fixed code 48 + v, sent most significant bit
					// first, so its bits are reversed into rev. The low 5 bits go into the current
					// byte shifted by 3, with bit 4 landing in the sign bit and handled by
					// subtracting 128, and the top 3 bits start the next byte.
					c1 += 48;
					if ((c1 & 1) == 1)
						rev = 128;
					if ((c1 & 2) == 2)
						rev += 64;
					if ((c1 & 4) == 4)
						rev += 32;
					if ((c1 & 8) == 8)
						rev += 16;
					if ((c1 & 16) == 16)
						rev += 8;
					if ((c1 & 32) == 32)
						rev += 4;
					if ((c1 & 64) == 64)
						rev += 2;
					if ((c1 & 128) == 128)
						rev++;
					int mm = rev & 0x1f;
					int upper = rev - mm >> 5;
					int bit = mm & 0x10;
					int lower = mm - bit;
					romio[co] = (byte) ((lower << 3) + romio[co]);
					if (bit == 16)
						romio[co] -= 128;
					co++;
					romio[co] = (byte) upper;
					col++;
				}
			}
			// After the last pixel the remaining bits stay zero, which covers the end-of-block
			// code; the Adler bytes follow.
			co++;
			romio[co] = 0;
			co++;
			for (int a = 0; a < 4; a++) {
				romio[co] = adlera1[a];
				co++;
			}
			int last = co - 1;

			// IDAT chunk crc
			c = 4294967295L;
			for (int q = typeStart; q <= last; q++) {
				int n = romio[q];
				if (n < 0)
					n += 256;
				c = c >> 8 ^ crc32_ce[n ^ (int) (0xffL & c)];
			}
			crc = c & 0xffffffffL ^ 0xffffffffL;
			part = 0xffL & crc;
			rest = crc - part >> 8;
			romio[co + 3] = (byte) (int) (part > 127L ? part - 256L : part);
			part = 0xffL & rest;
			rest = rest - part >> 8;
			romio[co + 2] = (byte) (int) (part > 127L ? part - 256L : part);
			part = 0xffL & rest;
			rest = rest - part >> 8;
			romio[co + 1] = (byte) (int) (part > 127L ? part - 256L : part);
			part = 0xffL & rest;
			romio[co] = (byte) (int) (part > 127L ? part - 256L : part);
			o = co + 4;
			for (int q = 13; q < 25; q++) {
				romio[o] = pngftr[q];
				o++;
			}
			image = Image.createImage(romio, 0, o);
		} catch (Exception e) {
			image = fakeimage();
		}
		return image;
	}

	/**
	 * Collects garbage first, then returns a plain mutable 16 × 16 image.
	 */
	private static Image fakeimage() {

		BoxALApplication.gc();
		return Image.createImage(16, 16);

	}

	private static Image createRGBImage(int[] pixdata_int, int X, int Y) {

		return createRGBImage_withflip(pixdata_int, X, Y, 0);

	}

	private static Image createRGBImage(int[] pixdata_int, int X, int Y,
			boolean stop_gc) {

		return createRGBImage_withflip(pixdata_int, X, Y, 0);

	}

	private static Image createRGBImage(short[] pixdata, int X, int Y) {

		return createRGBImage_withflip(pixdata, X, Y, 0);

	}

	private static Image createRGBImage(short[] pixdata, int X, int Y,
			boolean stop_gc) {
		return createRGBImage_withflip(pixdata, X, Y, 0);
	}

	private static Image createRGBImageStacked(short[][] pixdata, short[] h,
			short[] w, int X, int Y, boolean stop_gc) {
		return createRGBImageStacked_withflip(pixdata, h, w, X, Y, 0);
	}

	/**
	 * Stacks several sources vertically. Source i contributes w[i] lines of width X, each holding
	 * h[i] values from pixdata[i] left-aligned with the rest left 0; the result is X wide and the
	 * sum of w tall.
	 */
	private static Image createRGBImageStacked_withflip(short[][] pixdata,
			short[] h, short[] w, int X, int Y, int flip) {
		int total = 0;
		for (int i = 0; i < Y; i++) {
			total = w[i] + total;
		}
		short[] ptr = new short[total * X];
		int j = 0;
		for (int i = 0; i < Y; i++) {
			int k = 0;
			for (int m = 0; m < w[i]; m++) {
				for (int l = 0; l < h[i]; l++) {
					ptr[j++] = pixdata[i][k++];
				}
				j = (X - h[i]) + j;
			}
		}

		return createRGBImage_withflip(ptr, X, total, flip);
	}

	/**
	 * Converts ARGB ints to 4-bit ARGB shorts by keeping the top nibble of each channel. Example:
	 * 0xFF336699 becomes 0xF369.
	 */
	private static Image createRGBImage_withflip(int[] pixdata_int, int X, int Y,
			int flip) {
		Image image;
		try {

			short[] pixdata = new short[pixdata_int.length];
			for (int i = 0; i < pixdata.length; i++) {
				// keep the top nibble of each ARGB channel
				int A = pixdata_int[i] >> 4;
				int B = A >> 8;
				int c = B >> 8;
				pixdata[i] = (short) ((c >> 8 & 0xf) << 12 | (c & 0xf) << 8 | (B & 0xf) << 4 | A & 0xf);
			}

			image = createRGBImage_withflip(pixdata, X, Y, 0);
		} catch (Exception e) {
			System.out.println("exception trying to make png " + e);
			if (pixdata_int == null)
				System.out.println("pixdata_int==null");
			e.printStackTrace();
			image = null;
		}

		return image;

	}

	/**
	 * Turns 4-bit ARGB shorts into a paletted PNG through makepng, applying the flips while it
	 * maps pixels to palette indices. pixdata is changed in place: pixels with the top alpha bit
	 * clear become 4095 and count as transparent, and colour reduction below clears bits in every
	 * pixel.
	 */
	private static Image createRGBImage_withflip(short[] pixdata, int X, int Y,
			int flip) {
		// ROTATE180 is rewritten as both flips: the XOR clears the 180 bit and toggles XFLIP and
		// YFLIP, so ROTATE180 alone becomes XFLIP | YFLIP.
		if ((flip & ROTATE180) > 0)
			flip ^= XFLIP | YFLIP | ROTATE180;

		int shamt = 0;
		int todo = 0;
		short[] tab = new short[143];
		// Retries until at most 140 opaque colours remain. Each retry clears one more low bit
		// across all pixels, cycling blue, green, red: masks 0x0001, 0x0010, 0x0100, then 0x0002
		// and so on. Once bit 3 of every channel has been cleared, the next failure gives up with
		// fakeimage.
		do {
			getRGBpalentries(pixdata, tab, 142);
			if (tab[0] < 0) {
				// too many colours: drop the lowest bits one at a time
				if (todo > 3) {
					return fakeimage();
				}
				int bit = 1 << (shamt << 2) + todo;
				if (++shamt > 2) {
					shamt = 0;
					todo++;
				}
				int mask = bit ^ 0xffff;
				for (int c = 0; c < pixdata.length; c++) {
					pixdata[c] &= mask;
				}
			}
		} while (tab[0] < 0);

		byte[] px = new byte[X * Y];
		int ind = 0;
		short pallete_size = tab[0];
		int puff2Y = Y;
		int puff2X = X;
		// Walks the output in row order and picks each source pixel through the flip flags.
		// Without ROTATE90, the swap below and the reset at the end of the inner loop make c = row
		// * X + column; with ROTATE90 the output becomes Y wide and X tall.
		for (int e = 0; e < Y; e++) {
			int rowIndex;
			if ((flip & YFLIP) > 0)
				rowIndex = Y - 1 - e;
			else
				rowIndex = e;

			int b = 0;
			while (b < X) {
				int colIndex;
				if ((flip & XFLIP) > 0)
					colIndex = X - 1 - b;
				else
					colIndex = b;

				if ((flip & ROTATE90) > 0) {
					puff2Y = X;
					puff2X = Y;
				} else {
					int swap = colIndex;
					colIndex = rowIndex;
					rowIndex = swap;
				}
				int c = colIndex * puff2X + rowIndex;
				int count = 0;
				// Finds the pixel's palette index: tab[k] becomes output index k, and transparent
				// 4095 maps to 0.
				do {
					count++;
					if (pixdata[c] >= 0) {
						pixdata[c] = 4095;
					}
				} while (pixdata[c] != tab[count] && pixdata[c] != 4095);
				if (pixdata[c] == 4095) {
					count = 0;
				}
				px[ind++] = BoxALApplication.makeSignedByte(count);
				b++;
				rowIndex = colIndex;
			}
		}

		// Palette entries 1 to pallete_size - 1 as RGB bytes; multiplying each nibble by 17 spans
		// 0..255, e.g. 15 gives 255. Index 0 comes from the prefix bytes.
		byte[] rgb = new byte[(pallete_size - 1) * 3];
		int m = 0;
		for (int e = 1; e < pallete_size; e++) {
			int c = tab[e];
			if (c < 0) {
				c += 65536;
			}
			rgb[m++] = BoxALApplication.makeSignedByte(((c & 0xf00) >> 8) * 17);
			rgb[m++] = BoxALApplication.makeSignedByte(((c & 0xf0) >> 4) * 17);
			rgb[m++] = BoxALApplication.makeSignedByte((c & 0xf) * 17);
		}
		return makepng(px, rgb, puff2X, puff2Y);

	}

	/*
	 * Collects the distinct colours of pixdata into tab (from index 1). tab[0]
	 * gets the count, or -1 if max is reached.
	 */
	static void getRGBpalentries(short[] pixdata, short[] tab, int max) {
		// tab[1] is seeded with 4095, the transparent value, so transparent pixels never take a
		// new slot. The final arraycopy drops that seed, leaving the opaque colours in
		// tab[1..count-1] and count in tab[0]. Reaching max slots stops early with tab[0] = -1.
		// Pixels with the top alpha bit clear are rewritten to 4095 in pixdata.
		tab[1] = 4095;
		int p = 0;
		int count = 1;
		do {
			if (pixdata[p] >= 0) {
				pixdata[p] = 4095;
			}
			int e = 0;
			int found = -1;
			do {
				e++;
				if (tab[e] == pixdata[p]) {
					found = e;
				}
			} while (e < count && found < 0);
			if (found < 0) {
				if (++count >= max) {
					tab[0] = -1;
					return;
				}
				tab[count] = pixdata[p];
			}
			p++;
		} while (p < pixdata.length);
		tab[0] = (short) count;
		System.arraycopy(tab, 2, tab, 1, count - 1);
	}

	/**
	 * Checks the hinted slot first; on a miss it scans every slot and reports the one it finds
	 * through newPalCacheHint. A hit refreshes that slot's age, and null means the caller must
	 * build the palette.
	 */
	static short[] checkForCachedPallete(int hint, int palNo, int rm, int gm,
			int bm, int am, int flags) {
		if (hint < 0 || !pal_cache_test(hint, palNo, rm, gm, bm, am, flags)) {
			for (int pal = 0; pal < PALLETE_CACHE_SIZE; pal++)
				if (pal_cache_test(pal, palNo, rm, gm, bm, am, flags)) {
					newPalCacheHint = pal;
					palleteCacheExtendedData[pal][PAL_CACHE_EX_DATA_WHEN_USED] = getPalleteCacheCounter();

					return palleteCache[pal];
				}
			return null;
		}

		palleteCacheExtendedData[hint][PAL_CACHE_EX_DATA_WHEN_USED] = getPalleteCacheCounter();
		return palleteCache[hint];

	}

	/**
	 * Compares the 10-short id a with the id stored in buffer row b, which starts one place after
	 * the access counter at index addon.
	 */
	private boolean checkForDepackIDMatch(short[] a, short[] b, int addon) {

		if (a == null || b == null)
			return false;

		for (int i = 0; i < FRAME_BUFFER_ID_SIZE; i++) {

			if (b[addon + i + 1] != a[i]) {
				return false;
			}

		}
		return true;
	}

	/**
	 * Same test for int rows, comparing only the low 16 bits of each stored value.
	 */
	private boolean checkForDepackIDMatch(short[] a, int[] b, int addon) {

		if (a == null || b == null)
			return false;

		for (int i = 0; i < FRAME_BUFFER_ID_SIZE; i++) {

			if ((short) b[addon + i + 1] != a[i]) {
				return false;
			}

		}
		return true;
	}

	static void drawimage(Graphics g, BoxImage ii, int x, int y, int n) {

		ii.draw(g, x, y, n);

	}

	/**
	 * Finalises images first to last inclusive, skipping null entries.
	 */
	static void finaliseTheseBoxImages(BoxImage[] images) {
		finaliseTheseBoxImages(images, 0, images.length - 1);
	}

	static void finaliseTheseBoxImages(BoxImage[] images, int first, int last) {
		for (; first <= last; first++) {
			if (images[first] != null) {
				images[first].finalise();
			}
		}
	}

	static void resetCullArea() {
		cullXMin = 0;
		cullYMin = 0;

		cullXMax = canvasWidth;
		cullYMax = canvasHeight;
	}

	static void setCullArea(int xmin, int ymin, int xmax, int ymax) {

		cullXMin = xmin;
		cullYMin = ymin;
		cullXMax = xmax;
		cullYMax = ymax;

	}

	/**
	 * Grows the shared buffer only when a larger frame asks for it; returns null when
	 * BoxALMidlet.bInfNoRTDepack is set.
	 */
	private static short[] getGenericDepackBuffer(int size) {
		if (!BoxALMidlet.bInfNoRTDepack) {
			if (genericDepackBuffer == null || sizeOfCurrentGenericDepackBuffer < size) {
				genericDepackBuffer = new short[size];
				sizeOfCurrentGenericDepackBuffer = size;
			}
			return genericDepackBuffer;
		}
		return null;
	}

	/**
	 * Row layout: size pixel shorts, the access counter at index size, then the id from size + 1.
	 * Setting id[0] to -1 marks the row free, and a stored id never starts with -1 because
	 * get_depack_image_id's first short is 0 or a masked non-negative value.
	 */
	private void makeframebuffer(int count, int size) {
		framebuffer = new short[count][];
		for (int i = 0; i < count; i++) {
			// pixel data, then access time, then the depack id
			framebuffer[i] = new short[size + FRAME_BUFFER_ID_SIZE + 1];
			framebuffer[i][size + 1] = -1;
		}
	}

	/**
	 * Appends by copying into an array one entry longer, so entries keep their call order.
	 */
	private void modification_stack_addElement(short[] entry) {
		int i = 0;
		if (modification_stack == null) {
			modification_stack = new short[1][];
		} else {
			i = modification_stack.length;
			short[][] tmp = new short[i + 1][];
			System.arraycopy(modification_stack, 0, tmp, 0, i);
			modification_stack = tmp;
			BoxALApplication.gc();
		}
		modification_stack[i] = entry;
	}

	/**
	 * Draws element 0.
	 */
	void draw(Graphics g, int x, int y, int W) {

		draw(g, x, y, 0, W);

	}

	void draw(Graphics g, int[] palette, int x, int y) {

	}

	void draw(Graphics g, int x, int y, int n, int W) {
		if (getRealElementWidth(n) * getRealElementHeight(n) == 0)
			return; // NO DATA TO DRAW

		setDrawDebug(0);
		setDrawDebug(10);

		// iW and iH are the grid size when the image has one, so anchors and culling use the grid
		// cell rather than the frame.
		int iW = (getElementWidth(n));
		int iH = (getElementHeight(n));
		// Anchor adjustment: HCENTER wins over RIGHT and VCENTER over BOTTOM. Example: W = HCENTER
		// | VCENTER on a 40 × 20 element moves the point by -20, -10.
		if ((W & (HANDLE_MASK_X | HANDLE_MASK_Y)) > 0) {
			if ((W & HANDLE_MASK_X) > 0) {

				if ((W & HCENTER) > 0)
					x = x - (iW >> 1);
				else if ((W & RIGHT) > 0)
					x = x - iW;

			}

			if ((W & HANDLE_MASK_Y) > 0) {

				if ((W & VCENTER) > 0)
					y = y - (iH >> 1);
				else if ((W & BOTTOM) > 0)
					y = y - iH;
			}

		}

		// Anchor index: the single anchor when there is one, replaced by anchor n when the header
		// stores one per frame; -1 skips anchors.
		int a = -1;
		if (homage_bools[BOXIMAGE_BOOLS_HAS_SINGLE_ANCHOR])
			a = 0;
		if (homage_bools[BOXIMAGE_BOOLS_HAS_ANCHOR_PER_FRAME]) {
			a = n;
		}

		int x_aid = 0, y_aid = 0;

		// anchors are stored for the unrotated orientation
		if ((W & SPECIAL_DRAW_FLAG_FILLING_MIDPIMAGE) == 0 && a >= 0) {

			// Three bytes per anchor: the x low byte, the y low byte, then x bits 8-11 in the low
			// nibble and y bits 8-11 in the high nibble; values above 2047 are negative. Example:
			// 0xF0, 0x05, 0x0F give x = 4080 - 4096 = -16 and y = 5.
			if (homage_bools[BOXIMAGE_BOOLS_ANCHORS_12BIT]) {

				a *= 3;

				int b0 = BoxALApplication
						.makeUnsignedByte(anchorData[originalResourceNumber][a]);
				int b1 = BoxALApplication
						.makeUnsignedByte(anchorData[originalResourceNumber][a + 1]);
				int b2 = BoxALApplication
						.makeUnsignedByte(anchorData[originalResourceNumber][a + 2]);

				x_aid = b0 + ((b2 & 0xf) << 8);
				y_aid = ((b2 & 0xf0) << 4) + b1;

				if (x_aid > 2047)
					x_aid -= 4096;
				if (y_aid > 2047)
					y_aid -= 4096;

			} else {

				// Two signed bytes per anchor, x then y.
				x_aid = anchorData[originalResourceNumber][a << 1];
				y_aid = anchorData[originalResourceNumber][(a << 1) + 1];
			}

			// Each flag toggles, so a draw-time flip and the same flip applied at load cancel.
			// ROTATE180 toggles both axes, and a 90 degree turn, from W or from load, toggles
			// yflip before the axes are swapped below.
			int xflip = 0;
			int yflip = 0;
			int swap = 0;
			if ((W & ROTATE90) > 0)
				swap = 1;
			if ((W & XFLIP) > 0)
				xflip = 1;
			if ((W & YFLIP) > 0)
				yflip = 1;

			if ((W & ROTATE180) > 0) {

				xflip = xflip == 0 ? 1 : 0;
				yflip = yflip == 0 ? 1 : 0;
			}

			// flags already applied to the pixel data at load
			short bool = homage_info[BOXIMAGE_INFO_FLAGS_APPLIED];
			if ((bool & ROTATE90) > 0) {

				swap = swap == 0 ? 1 : 0;
			}
			if ((bool & XFLIP) > 0) {

				xflip = xflip == 0 ? 1 : 0;
			}
			if ((bool & YFLIP) > 0) {

				yflip = yflip == 0 ? 1 : 0;
			}
			if ((bool & ROTATE180) > 0) {

				xflip = xflip == 0 ? 1 : 0;
				yflip = yflip == 0 ? 1 : 0;
			}

			if (swap != 0) {
				yflip = yflip == 0 ? 1 : 0;
			}

			// A flipped anchor is mirrored inside the grid cell, or around the origin when there
			// is no grid. Example: grid width 64, frame width 40 and anchor x 10 give 64 - 40 - 10
			// = 14; without a grid they give -50.
			if (homage_bools[BOXIMAGE_BOOLS_HAS_GRID_FRAME_SIZE]) {
				if (xflip != 0) {

					x_aid = iW - getRealElementWidth(n) - (x_aid);
				}

				if (yflip != 0) {

					y_aid = iH - getRealElementHeight(n) - (y_aid);
				}
			} else {
				if (xflip != 0) {

					x_aid = 0 - getRealElementWidth(n) - (x_aid);
				}

				if (yflip != 0) {

					y_aid = 0 - getRealElementHeight(n) - (y_aid);
				}
			}

			if (swap != 0) {
				int qw = y_aid;
				y_aid = x_aid;
				x_aid = qw;
			}

			x += x_aid;
			y += y_aid;

		}

		// The element is drawn when culling is off or its box, using iW and iH, overlaps the cull
		// rectangle. Example: x = -50 with width 40 ends at -10, which is not past cullXMin 0, so
		// nothing is drawn.
		if (((W & DONT_USE_CULL_AREA) != 0)
				|| x + iW > cullXMin
				&& y + iH > cullYMin && x < cullXMax && y < cullYMax) {
			setDrawDebug(20);
			boolean useImage;
			short[] palette;
			Image img;

			if (homage_bools[BOXIMAGE_BOOLS_RTD]) {
				int element_size = -1;

				setDrawDebug(30);
				// The frame buffer id and the replayed transform use W without the flip and rotate
				// bits. Those bits are applied later by drawPixels or drawRegion, so one buffered
				// frame serves every orientation.
				int flags = W & ~FLIPROTBITMASK;
				int buffer = get_dedicated_frame_buffer(flags, n);
				setDrawDebug(40);
				// No dedicated buffer: decode into the shared generic buffer every time.
				if (buffer == -1) {

					setDrawDebug(50);
					if (have_backed_up_original_sizes() == true) {
						restoreOriginalSize(n);
					}

					overwrite_buffer = true;
					element_size = (getRealElementWidth(n) * getRealElementHeight(n));
					palette = getGenericDepackBuffer(element_size);
					useImage = false;
				} else if (homage_bools[BOXIMAGE_BOOLS_RTD_MIDPIMAGE] == true) {
					setDrawDebug(60);
					useImage = true;
					palette = null;
				} else {
					setDrawDebug(70);
					palette = framebuffer[buffer];
					useImage = false;
				}

				setDrawDebug(80);
				// False only when get_dedicated_frame_buffer found this frame already buffered;
				// the stored pixels or image are then drawn without decoding.
				if (overwrite_buffer) {

					setDrawDebug(90);
					if (have_backed_up_original_sizes() == true) {
						restoreOriginalSize(n);
					}

					if (useImage) {
						palette = getGenericDepackBuffer(getRealElementWidth(n) * getRealElementHeight(n));
					}

					int local_pal_offset = 0;
					setDrawDebug(100);
					// Images with a local palette decode as nibbles, with type 1 passed to
					// unCompressData; if the local palette is missing, nothing is drawn.
					if (homage_bools[BOXIMAGE_BOOLS_HAS_LOCAL_PAL] == true) {
						setDrawDebug(110);
						if (localPalleteBuffer[(originalResourceNumber)] == null)
							return;
						local_pal_offset = 1;
						setDrawDebug(120);
					}
					if (element_size == -1)
						element_size = (getRealElementHeight(n) * getRealElementWidth(n));

					byte[] data;
					int pstart;
					// The image's own encoded buffer is used when no file cache is on for a
					// non-external resource, or when the data was repacked into it. Otherwise
					// frames are read in place from the shared file buffer, at the asset's file
					// position plus the pixel data offset.
					if (!BoxALApplication.fileCacheOn && !BoxALMidlet.bInfFileCacheAlwaysOn
							&& !homage_bools[BOXIMAGE_BOOLS_IS_EXTERNAL_RESOURCE]
							|| homage_bools[BOXIMAGE_BOOLS_USING_FILE_BUFFER]) {
						setDrawDebug(150);
						if (encodedDataForThisImageBuffer[(originalResourceNumber)] == null)
							return;
						setDrawDebug(160);
						data = encodedDataForThisImageBuffer[(originalResourceNumber)];
						pstart = adrOfSourceFrameData[(originalResourceNumber)][n];
					} else {
						data = BoxALApplication.fileBuffer;
						int assetStart = BoxALApplication.pointerToAssetInFile[(originalResourceNumber)];
						setDrawDebug(130);
						pstart = adrOfSourceFrameData[(originalResourceNumber)][n]
								+ offsetTopixelData[(originalResourceNumber)] + assetStart;
					}

					// maskPos is the byte after the frame data, where its mask runs start.
					int maskPos = unCompressData(data, element_size, null, pstart, 0,
							palette, null, local_pal_offset,
							homage_info[BOXIMAGE_INFO_COMPRESSION_TYPE]);

					setDrawDebug(170);
					// Fetches the modified palette for colour changes and, for masked images, the
					// unmodified one for masked pixels; each cache slot found is saved as the hint
					// for the next lookup.
					short[] pal_data = get_palette(true);
					if (newPalCacheHint >= 0)
						homage_info[BOXIMAGE_INFO_PAL_CACHE_HINT] = (short) newPalCacheHint;

					short[] mask_data = null;

					if (homage_bools[BOXIMAGE_BOOLS_HAS_MASK]) {
						mask_data = get_palette(false);
						if (newPalCacheHint >= 0)
							homage_info[BOXIMAGE_INFO_PAL_CACHE_HINT_NOMOD] = (short) newPalCacheHint;
					}

					setDrawDebug(180);

					int w = getRealElementWidth(n);
					int h = getRealElementHeight(n);
					setDrawDebug(190);
					int f = 0;
					boolean masked = true;
					int run = 0;

					// Local palette pass: each decoded small value becomes a global palette index.
					if (homage_bools[BOXIMAGE_BOOLS_HAS_LOCAL_PAL] == true) {
						for (int c = 0; c < h; c++) {
							for (int b = 0; b < w; b++) {
								setDrawDebug(200);
								short k = palette[f];
								setDrawDebug(201);
								palette[f] = BoxALApplication
										.makeUnsignedByte(localPalleteBuffer[originalResourceNumber][k]);
								setDrawDebug(202);
								setDrawDebug(203);
								f++;
								setDrawDebug(204);
							}
						}
					}
					f = 0;
					// Palette lookup, then mask runs. Each run byte counts pixels and the runs
					// alternate; the first covers unmasked pixels, because masked starts true and
					// flips before the first run, and a zero-length run just flips again. Masked
					// pixels take the unmodified palette colour. Example: runs 3, 2 keep the
					// modified colours for 3 pixels and give the next 2 the unmodified ones.
					for (int c = 0; c < h; c++) {
						for (int b = 0; b < w; b++) {
							setDrawDebug(210);
							short k = palette[f];
							palette[f] = pal_data[k];
							if (homage_bools[BOXIMAGE_BOOLS_HAS_MASK] && run != 255) {
								// mask is run lengths alternating between the two palettes
								do {
									if (run < 1) {
										masked = !masked;
										run = BoxALApplication.makeUnsignedByte(data[maskPos]);
										maskPos++;
									}
								} while (run < 1);
								run--;
								if (masked) {
									palette[f] = mask_data[k];
								}
							}
							f++;
						}
					}

					/*
					 * transforms not yet applied to the image, as we are using
					 * realtime depack
					 */
					setDrawDebug(220);
					// Replays recorded changes in call order on each depack. RESCALE restores the
					// original size first. FREE_ROTATE angles were stored shifted right by 4 and
					// are shifted back, so their low 4 bits are lost.
					if (modification_stack != null) {
						for (int i = 0; i < modification_stack.length; i++) {

							setDrawDebug(230);
							short[] mod_pac = modification_stack[i];
							if (mod_pac != null) {
								if (mod_pac[0] == MOD_STACK_XFORM) {
									setDrawDebug(240);
									short el = mod_pac[1];
									if (el == ELEMENT_FLAG_ALL
											|| el == n) {
										setDrawDebug(250);
										transform_do(mod_pac[2], n,
												palette);
									}
								} else if (mod_pac[0] == MOD_STACK_RESCALE) {
									setDrawDebug(280);
									short el = mod_pac[1];
									if (el == ELEMENT_FLAG_ALL
											|| el == n) {
										setDrawDebug(290);
										short width = mod_pac[2];
										short height = mod_pac[3];
										restoreOriginalSize(n);
										palette = reSize_do(-1, -1, width, height, n, palette, true);
									}
								} else if (mod_pac[0] == MOD_STACK_FREE_ROTATE) {
									short el = mod_pac[1];
									if (el == ELEMENT_FLAG_ALL
											|| el == n) {
										short[] rotated = freeRotate_do(mod_pac[2] << 4, mod_pac[3], mod_pac[4], n, palette);
										System.arraycopy(rotated, 0, palette, 0, rotated.length);
									}
								}
							}

						}

					}

					transform_do(flags, n, palette);
					if (useImage) {
						setDrawDebug(300);
						// The depacked pixels are copied into an image of the element size.
						short[] pixels = new short[getRealElementWidth(n) * getRealElementHeight(n)];
						System.arraycopy(palette, 0, pixels, 0, pixels.length);
						midpimage[buffer] = createRGBImage(pixels, getRealElementWidth(n),
								getRealElementHeight(n));
					}
				}
				img = useImage ? midpimage[buffer] : null;
				setDrawDebug(310);
			} else if (homage_bools[BOXIMAGE_BOOLS_PLAIN_MIDPI]
					&& (W & SPECIAL_DRAW_FLAG_FILLING_MIDPIMAGE) == 0) {
				setDrawDebug(320);
				useImage = true;
				// Flipped copies made by finalise sit at the start offset for the flip state plus
				// n. When such a copy exists, the flip bits are cleared from W because the image
				// is already flipped. Example: XFLIP with copies starting at 10 draws
				// midpimage[13] for n = 3.
				int flipped = getEffectiveElementsStartForFlipState(W) + n;
				if (flipped < midpimage.length && midpimage[flipped] != null) {
					img = midpimage[flipped];
					if (flipped != n)
						W &= ~XYFLIP;
				} else
					img = midpimage[n];
				palette = null;
			} else {
				setDrawDebug(330);
				// Pixel path: 32-bit frames are drawn here and short frames below.
				palette = pixelData != null ? pixelData[n] : null;
				useImage = false;
				img = null;
				if (pixelData_int != null && pixelData_int[n] != null) {
					int w = getRealElementWidth(n);
					drawPixels(g, pixelData_int[n], true, 0, w, x, y, w,
							getRealElementHeight(n), W);
				}
			}

			if (useImage) {
				setDrawDebug(350);

				if (img != null) {
					// Sprite transform from the flip bits. Anchor 20 is TOP | LEFT in MIDP, since
					// the position already includes the anchor adjustment.
					int mirror = midp2_transform_table[(W & (FLIPROTBITMASK)) >> FLIPFLAGSBITSHIFT];
					setDrawDebug(371);

					if (img == null)
						setDrawDebug(372);
					g.drawRegion(img, 0, 0, getRealElementWidth(n),
							getRealElementHeight(n), mirror, x, y, 20);
				}
			} else if (palette != null) {
				int w = getRealElementWidth(n);
				drawPixels(g, palette, true, 0, w, x, y, w,
						getRealElementHeight(n), W);
			}

		}

	}

	/**
	 * Returns the buffer row for this frame, or -1 when no buffers are set. A row whose stored id
	 * matches is reused without decoding; otherwise a free row, or the one with the oldest access
	 * stamp, is overwritten. Example: with the counter at 100 and stamps 90 and 40, the ages are
	 * 10 and 60, so the second row is chosen. Every call advances the access counter and restamps
	 * the chosen row.
	 */
	private int get_dedicated_frame_buffer(int flags, int n) {

		int offset = 0;
		if (framebuffer != null)
			offset = (framebuffer[0].length - 1) - FRAME_BUFFER_ID_SIZE;
		overwrite_buffer = true;
		int buffer = -1;
		if (homage_info[BOXIMAGE_INFO_BUFFER_SIZE] != 0) {
			short[] temp = get_depack_image_id(flags, n);
			// negative size means a buffer of midp images
			int a = homage_info[BOXIMAGE_INFO_BUFFER_SIZE];
			// A negative size marks MIDP image buffers, and the count is its absolute value.
			if (a < 0)
				a = 0 - a;
			homage_info[BOXIMAGE_INFO_FRAME_BUFFER_ACCESS_COUNTER]++;
			for (int i = 0; i < a && buffer == -1; i++) {
				// check to see if its already buffered

				if (checkForDepackIDMatch(temp, framebuffer[i], offset) == true) {

					buffer = i;
				}

			}

			boolean gc_stack = false;
			if (buffer > -1)
				overwrite_buffer = false;
			else {
				overwrite_buffer = true;
				// use a free buffer, else the least recently used one
				int lowest_time = 0;
				int lowest_time_pos = 0;
				for (int i = 0; i < a && buffer == -1; i++) {
					if (buffer < 0) {
						if (framebuffer[i][offset + 1] == -1) {
							buffer = i;
						} else {
							// An age that comes out negative means the counter wrapped. It is
							// corrected by 65536, and afterwards every stamp is divided by 4.
							int timere = homage_info[BOXIMAGE_INFO_FRAME_BUFFER_ACCESS_COUNTER] - (framebuffer[i][offset] & 32767);
							if (timere < 0) {
								timere = 65536 + timere;
								gc_stack = true;
							}
							if (timere > lowest_time) {
								lowest_time = timere;
								lowest_time_pos = i;
							}
						}
					}
				}

				if (buffer < 0)
					buffer = lowest_time_pos;
			}

			// place at stack top
			framebuffer[buffer][offset] = homage_info[BOXIMAGE_INFO_FRAME_BUFFER_ACCESS_COUNTER];

			System.arraycopy(temp, 0, framebuffer[buffer], offset + 1,
					FRAME_BUFFER_ID_SIZE);

			if (gc_stack == true)
				for (int i = 0; i < framebuffer.length; i++)
					framebuffer[i][offset] = (short) ((framebuffer[i][offset] & 65535) >> 2);
		}

		return buffer;

	}

	/**
	 * Id fields: [0] is the alpha multiplier >> 2 (0 with no colour change), [1] the low 16 bits
	 * of the frame's source address, [2] the draw flags, [3] the modification stack hash, and [4]
	 * onward the colour multipliers, each split into two halves when NONE_SIMPLE_RGB is applied.
	 */
	private short[] get_depack_image_id(int flags, int n) {
		int address = adrOfSourceFrameData[(originalResourceNumber)][n];
		temp_frame_buffer_id[0] = (short) 0;
		temp_frame_buffer_id[1] = (short) (address & 65535);
		temp_frame_buffer_id[2] = (short) (flags);
		temp_frame_buffer_id[3] = homage_info[BOXIMAGE_INFO_MODIFICATION_STACK_HASHCODE];

		if (colour_mod_info != null) {
			temp_frame_buffer_id[0] = (short) ((colour_mod_info[3] >> 2) & 32767);
			if ((homage_info[BOXIMAGE_INFO_FLAGS_APPLIED] & NONE_SIMPLE_RGB) > 0) {
				temp_frame_buffer_id[4] = (short) (colour_mod_info[0]);
				temp_frame_buffer_id[5] = (short) (colour_mod_info[0] >> 16);
				temp_frame_buffer_id[6] = (short) (colour_mod_info[1]);
				temp_frame_buffer_id[7] = (short) (colour_mod_info[1] >> 16);
				temp_frame_buffer_id[8] = (short) (colour_mod_info[2]);
				temp_frame_buffer_id[9] = (short) (colour_mod_info[2] >> 16);
			} else {

				temp_frame_buffer_id[4] = (short) (colour_mod_info[0] >> 2);
				temp_frame_buffer_id[5] = (short) (colour_mod_info[1] >> 2);
				temp_frame_buffer_id[6] = (short) (colour_mod_info[2] >> 2);
			}
		}
		return temp_frame_buffer_id;

	}

	static int newPalCacheHint = -1;

	/**
	 * Packs a transform word into 4-bit levels: the top byte plus the levels of bytes 0, 1 and 2,
	 * shifted to bits 4, 8 and 12.
	 */
	static int get_depack_image_id_split_non_simple_colour_xform(int trnv) {
		return ((trnv >> 24)
		// trans
				+ (get_depack_image_id_split_non_simple_colour_xform_do_a_value(
						(trnv) & 255) << 4) +

						// red
						(get_depack_image_id_split_non_simple_colour_xform_do_a_value(
								(trnv >> 8) & 255) << 8) +
						// green
						(get_depack_image_id_split_non_simple_colour_xform_do_a_value(
								(trnv >> 16) & 255) << 12)
				// blue
				);
	}

	/**
	 * Maps 0..255 to 0..15 with thresholds that are finer at small values. Example: 100 gives 11
	 * and 20 gives 4.
	 */
	static int get_depack_image_id_split_non_simple_colour_xform_do_a_value(
			int it) {
		return it > 192 ? 15 : it > 160 ? 14 : it > 144 ? 13 : it > 112 ? 12
			: it > 96 ?
					11 :
					it > 80 ?
							10 :
							it > 64 ? 9 : it > 48 ? 8 : it > 37 ? 7
									: it > 29 ? 6 : it > 23 ? 5 : it > 18 ? 4
											: it > 13 ? 3 : it > 8 ? 2 : it > 4 ? 1
													: 0;

	}

	/**
	 * Reads a palette's raw colour bytes from the index file at its stored offset.
	 */
	static byte[] get_plain_pallete_data(int palNo) {
		BoxALApplication.disopen(pointerToThisPallete[palNo]);
		byte[] tmp = new byte[(BoxALApplication
				.makeUnsignedByte(lastColourForThisPallete[palNo]) + 1) * 3];
		BoxALApplication.disread(tmp);
		BoxALApplication.disclose();
		return tmp;
	}

	static byte palleteCacheCounter = 0;

	/**
	 * Ages are values of this byte counter. At 127 every stored age is divided by 4 and the
	 * counter restarts at 32, so the oldest possible age after the cut, 127 >> 2 = 31, stays below
	 * any new one.
	 */
	static byte getPalleteCacheCounter() {

		if (palleteCacheCounter >= 127) { // reduce the ages so the counter can restart low
			for (int i = 0; i < PALLETE_CACHE_SIZE; i++) {
				if (palleteCacheExtendedData[i] != null)
					palleteCacheExtendedData[i][PAL_CACHE_EX_DATA_WHEN_USED] >>= 2;
			}
			palleteCacheCounter = 32;

		} else
			palleteCacheCounter += 1;
		return (palleteCacheCounter);
	}

	/**
	 * Returns the palette for back_draw_pal with the given multipliers, either from the cache or
	 * built from the file and then stored in the cache. Entry 0 stays 0, the transparent value.
	 */
	static short[] get_palette(int back_draw_pal, int colour_mod_red,
			int colour_mod_green, int colour_mod_blue, int colour_mod_alpha,
			int priority_info, int has_non_simple_rgb_xform) {
		short[] ret = checkForCachedPallete(priority_info, back_draw_pal,
				colour_mod_red, colour_mod_green, colour_mod_blue,
				colour_mod_alpha, has_non_simple_rgb_xform);
		if (ret == null) {
			short offset = 0;
			byte[] tempo_fishes = null;
			// With a file cache the palette is read in place from the shared file buffer;
			// otherwise its bytes are loaded from the index file.
			if (BoxALApplication.fileCacheOn || BoxALMidlet.bInfFileCacheAlwaysOn) {
				offset = pointerToThisPallete[back_draw_pal];

				tempo_fishes = BoxALApplication.fileBuffer;
			}
			int pos;
			if (tempo_fishes == null && BoxALMidlet.bInfFileCacheAlwaysOn == false) {
				tempo_fishes = get_plain_pallete_data(back_draw_pal);
				pos = 0;
			} else {
				pos = offset;
			}
			int palsOnFile;
			palsOnFile = BoxALApplication
					.makeUnsignedByte(lastColourForThisPallete[back_draw_pal]) + 1;
			ret = new short[palsOnFile];
			// Colours go through transform_colour only when a multiplier differs from 256 or a
			// flag is set.
			boolean non_simple_rgb = !(colour_mod_red == 256 && colour_mod_green == 256
					&& colour_mod_blue == 256 && colour_mod_alpha == 256
					&& has_non_simple_rgb_xform <= 0);
			ret[0] = 0;
			for (int k = 1; k < palsOnFile; k++) {
				// Each colour is 2 bytes, low byte first. Subtracting 4096 from the 12-bit result
				// below sets the alpha nibble to 15, e.g. 0xFFFF gives 4095 - 4096 = -1.
				int i = BoxALApplication.makeUnsignedByte(tempo_fishes[pos++]);
				i += BoxALApplication.makeUnsignedByte(tempo_fishes[pos++]) << 8;
				// 5 bit channels reduced to 4 bits, bit 0 dropped
				short j = (short) ((i >> 11 & 0xf) + ((i >> 6 & 0xf) << 4) + ((i >> 1 & 0xf) << 8) - 4096);
				if (non_simple_rgb) {
					ret[k] = transform_colour(j, has_non_simple_rgb_xform,
							colour_mod_red, colour_mod_green, colour_mod_blue, colour_mod_alpha);
				} else {
					ret[k] = BoxALApplication.makeSignedShort(j);
				}
			}

			// replace an empty slot or the least recently used one
			int index = 0;
			// An empty slot beats every used one, and the last empty slot found wins; otherwise
			// the slot with the smallest age is replaced.
			int oldest = Integer.MAX_VALUE;
			for (int i = 0; i < PALLETE_CACHE_SIZE; i++) {
				boolean replace = false;
				if (palleteCacheExtendedData[i] == null) {
					replace = true;
					oldest = Integer.MIN_VALUE + 1;
				} else if ((palleteCacheExtendedData[i][PAL_CACHE_EX_DATA_WHEN_USED] < oldest)) {

					replace = true;
					oldest = palleteCacheExtendedData[i][PAL_CACHE_EX_DATA_WHEN_USED];
				}
				if (replace)
					index = i;
			}

			if (palleteCacheExtendedData[index] == null)
				palleteCacheExtendedData[index] = new int[PAL_CACHE_EX_DATA_SIZE];
			palleteCacheExtendedData[index][PAL_CACHE_EX_DATA_WHEN_USED] = getPalleteCacheCounter();
			palleteCacheExtendedData[index][PAL_CACHE_EX_DATA_PAL_NUM] = back_draw_pal;
			palleteCacheExtendedData[index][PAL_CACHE_EX_DATA_RED] = colour_mod_red;
			palleteCacheExtendedData[index][PAL_CACHE_EX_DATA_GREEN] = colour_mod_green;
			palleteCacheExtendedData[index][PAL_CACHE_EX_DATA_BLUE] = colour_mod_blue;
			// Alpha and the non-simple flag share one byte: bit 7 holds the flag and alpha >> 3
			// sits below it. Example: alpha 256 with the flag gives -128 + 32 = -96. Alphas with
			// the same value >> 3 share a cache entry.
			byte masked_flag = (byte) (((has_non_simple_rgb_xform & NONE_SIMPLE_RGB) != 0 ? -128 : 0)
					+ (colour_mod_alpha >> 3 & 127));
			palleteCacheExtendedData[index][PAL_CACHE_EX_DATA_ALPHA_AND_FLAG] = masked_flag;
			palleteCache[index] = ret;
			newPalCacheHint = index;
		}

		return ret;

	}

	static short[][] palleteCache;
	static int[][] palleteCacheExtendedData;

	/**
	 * A slot matches when its palette number, multipliers and packed alpha and flag byte all equal
	 * the request.
	 */
	static boolean pal_cache_test(int a, int palNo, int rm, int gm, int bm,
			int am, int flags) {
		boolean match = false;

		if ((palleteCache != null) && (palleteCache.length > a)) {
			int[] ex = palleteCacheExtendedData[a];
			if (ex != null
					&& ex[PAL_CACHE_EX_DATA_PAL_NUM] == palNo
					&& ex[PAL_CACHE_EX_DATA_RED] == rm
					&& ex[PAL_CACHE_EX_DATA_GREEN] == gm
					&& ex[PAL_CACHE_EX_DATA_BLUE] == bm) {
				byte masked_flag = (byte) (((flags & NONE_SIMPLE_RGB) != 0 ? -128 : 0)
						+ (am >> 3 & 127));

				if (ex[PAL_CACHE_EX_DATA_ALPHA_AND_FLAG] == masked_flag)
					match = true;
			}
		}

		return match;
	}

	/**
	 * Applies multipliers to an ARGB int. Simple mode scales each channel by m / 256, capped at
	 * 255: red 200 with rm 384 gives 76800, capped to 65280, then 255. FORCE_FLAT_COLOUR uses the
	 * multipliers as the colour itself.
	 */
	private static int transform_colour(int data, int priority_info, int rm,
			int gm, int bm, int am) {
		int c0, c1, c2;
		if ((priority_info & FORCE_FLAT_COLOUR) != 0) {
			c0 = rm > 255 ? 255 : rm;
			c1 = gm > 255 ? 255 : gm;
			c2 = bm > 255 ? 255 : bm;
			if (am > 255)
				am = 255;
			am <<= 8;

		} else {
			int blue = data & 255;
			int green = (data >> 8) & 255;
			int red = (data >> 16) & 255;
			int alpha = (data >> 24) & 255;

			if ((priority_info & NONE_SIMPLE_RGB) == 0) {

				c0 = red * rm;
				c1 = green * gm;
				c2 = blue * bm;

				c0 = (c0 > 65280 ? 65280 : c0) >> 8; // r
				c2 = (c2 > 65280 ? 65280 : c2) >> 8; // b
				c1 = (c1 > 65280 ? 65280 : c1) >> 8; // g

			} else {
				// each output channel mixes all input channels
				int d0 = red + (rm >> 21 & 240);
				int d1 = green + (gm >> 21 & 240);
				int d2 = blue + (bm >> 21 & 240);

				// Non-simple mode treats each multiplier as packed weights: bits 16-23 feed the
				// red output, bits 8-15 green and bits 0-7 blue. Bits 25-28, times 16, are first
				// added to the input channel, and bit 24 inverts the output. Sums are divided by
				// 32 and capped at 255.
				int mm0 = ((rm >> 16) & 255) * d0 + ((gm >> 16) & 255) * d1 + ((bm >> 16) & 255) * d2;
				c0 = (mm0 > 8160 ? 8160 : mm0) >> 5;
				if ((rm & 0x1000000) > 0)
					c0 = 255 - c0;

				int mm1 = ((rm >> 8) & 255) * d0 + ((gm >> 8) & 255) * d1 + ((bm >> 8) & 255) * d2;
				c1 = (mm1 > 8160 ? 8160 : mm1) >> 5;
				if ((gm & 0x1000000) > 0)
					c1 = 255 - c1;

				int mm2 = d1 * (gm & 255) + d0 * (rm & 255) + d2 * (bm & 255);
				c2 = (mm2 > 8160 ? 8160 : mm2) >> 5;
				if ((bm & 0x1000000) > 0)
					c2 = 255 - c2;
			}
			am *= alpha;
		}

		int c3 = (am > 65280 ? 65280 : am) >> 8;
		// A non-zero alpha is forced odd, which keeps bit 24 set so that modColours_do still
		// treats the pixel as opaque.
		return ((c3 > 0 ? c3 | 1 : c3) << 24) + (c0 << 16) + (c1 << 8) + c2;

	}

	/**
	 * 4-bit version for ARGB shorts. Simple mode gives min(nibble × m, 3840) >> 8, e.g. red 8 with
	 * rm 512 gives 4096, capped to 3840, then 15; flat mode uses m >> 4, capped at 15.
	 */
	private static short transform_colour(short data, int priority_info,
			int rm, int gm, int bm, int am) {
		int c0, c1, c2, c3;
		if ((priority_info & FORCE_FLAT_COLOUR) != 0) {
			c0 = (byte) (rm >> 4);
			c1 = (byte) (gm >> 4);
			c2 = (byte) (bm >> 4);
			c3 = (byte) (am >> 4);
			if (c0 > 15)
				c0 = 15;
			if (c1 > 15)
				c1 = 15;
			if (c2 > 15)
				c2 = 15;
			if (c3 > 15)
				c3 = 15;
			c3 <<= 8;
		} else {
			int unsigned = BoxALApplication.makeUnsignedShort(data);
			int blue = unsigned & 0xf;
			int green = (unsigned >> 4) & 0xf;
			int red = (unsigned >> 8) & 0xf;
			int alpha = (unsigned >> 12) & 0xf;

			if ((priority_info & NONE_SIMPLE_RGB) == 0) {

				c0 = red * rm;
				c1 = green * gm;
				c2 = blue * bm;

				c0 = (c0 > 3840 ? 3840 : c0) >> 8; // r
				c2 = (c2 > 3840 ? 3840 : c2) >> 8; // b
				c1 = (c1 > 3840 ? 3840 : c1) >> 8; // g

			} else {
				// each output channel mixes all input channels
				int d0 = red + (rm >> 25 & 15);
				int d1 = green + (gm >> 25 & 15);
				int d2 = blue + (bm >> 25 & 15);

				// Non-simple weights work as in the int version, except that bits 25-28 are added
				// to the input nibble unscaled and the sums, divided by 32, are capped at 15.
				int xy = ((rm >> 16) & 255) * d0 + ((gm >> 16) & 255) * d1 + ((bm >> 16) & 255) * d2;
				c0 = (xy > 480 ? 480 : xy) >> 5;
				if ((rm & 0x1000000) > 0)
					c0 = 15 - c0;

				xy = ((rm >> 8) & 255) * d0 + ((gm >> 8) & 255) * d1 + ((bm >> 8) & 255) * d2;
				c1 = (xy > 480 ? 480 : xy) >> 5;
				if ((gm & 0x1000000) > 0)
					c1 = 15 - c1;

				xy = d1 * (gm & 255) + d0 * (rm & 255) + d2 * (bm & 255);
				c2 = (xy > 480 ? 480 : xy) >> 5;
				if ((bm & 0x1000000) > 0)
					c2 = 15 - c2;
			}
			c3 = alpha * am;
		}
		int a = (c3 > 3840 ? 3840 : c3) >> 8;
		// Forcing a non-zero alpha odd keeps bit 12, the opaque flag, set.
		return BoxALApplication.makeSignedShort(((a > 0 ? a | 1 : a) << 12) + (c0 << 8) + (c1 << 4) + c2);

	}

	/**
	 * ratio is a tangent times 1024, and the result is an angle in 1/1024 degrees from a quadratic
	 * fit. Ratios above 1 use 90 degrees minus the angle of the reciprocal, 1048576 / ratio.
	 * Example: 1024 gives 46131, about 45.05 degrees.
	 */
	static int approximateArctan(int ratio) {
		boolean inverted = false;
		if (ratio > 1024) {
			ratio = 1048576 / ratio;
			inverted = true;
		}
		int scaled = ratio * 100;
		int angle = (-3155899 + scaled * 6344 - scaled * (scaled * 17 >> 10) >> 10) / 10;
		return inverted ? 92160 - angle : angle;
	}

	/**
	 * One Newton step for a square root. value arrives already shifted by 10 and is shifted again,
	 * so with guess = root × 1024 the step averages guess and (original << 20) / guess.
	 */
	static int babylonian(int guess, long value) {
		return (int) ((value << 10) / guess) + guess >> 1;
	}

	/**
	 * Returns sqrt(value) × 1024. The starting guess is 2^(bits / 2) × 1024, where 2^bits is the
	 * first power of two at or above value. Iteration stops once a step moves by no more than the
	 * tolerance, which is 10 or guess / 128 if that is larger. Example: 9 starts at 4096 with
	 * tolerance 32 and goes 3200, 3074, 3072, i.e. 3 × 1024.
	 */
	static int calc_sqrt_babylonian(int value) {
		int tolerance = 10;
		int bits = -1;
		do {
			bits++;
		} while (1 << bits < value);
		int fixed = value << 10;
		int guess = 1 << (bits >> 1) << 10;
		int scaledTolerance = guess >> 7;
		if (scaledTolerance >= 10) {
			tolerance = scaledTolerance;
		}
		while (true) {
			int next = babylonian(guess, fixed);
			int diff = next - guess;
			if (diff < 0) {
				diff = 0 - diff;
			}
			if (diff <= tolerance) {
				return next;
			}
			guess = next;
		}
	}

	/**
	 * CORDIC sine: rotates a vector starting at (AG_CONST, 0) toward the angle in 12 steps. The
	 * steps lengthen it by about 1.647, taking 4975 near 8192, so the final y >> 3 is sin × 1024.
	 * The input is in 1/1024 degrees and is shifted by 3 to match cordicAngles.
	 */
	static int cordic(int angle) {
		int current = 0;
		int target = angle << 3;
		int step = 0;
		int y = 0;
		int x = AG_CONST;
		while (step < 12) {
			int nextX;
			if (target > current) {
				nextX = x - (y >> step);
				y += x >> step;
				current += cordicAngles[step];
			} else {
				nextX = (y >> step) + x;
				y += -(x >> step);
				current -= cordicAngles[step];
			}
			step++;
			x = nextX;
		}
		return y >> 3;
	}

	static int cos(int angle) {
		return sin(92160 + angle);
	}

	/**
	 * Table entries are 128 units (1/8 degree) apart, and 721 entries span 0 to 90 degrees. Angles
	 * of 180 degrees or more use -sin(a - 180) and those above 90 use sin(180 - a). Example: 45
	 * degrees, 46080, reads entry 360, about 724.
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
	 * Returns sqrt(value) × 1024: values from 1024 up are divided by 4 until they fit the table,
	 * and the result is doubled once per step. Example: 4096 takes two steps to 256, whose entry
	 * is 16384, times 4 = 65536, i.e. 64 × 1024.
	 */
	static int sqrt(int value) {
		if (fp_sqrttab == null) {
			generateSqrtTable();
		}
		int shift = 0;
		while (value >= 1024) {
			value >>= 2;
			shift++;
		}
		return fp_sqrttab[value] << shift;
	}

	static void generateSinTable() {
		fp_sintab = new int[721];
		for (int i = 0; i < fp_sintab.length; i++) {
			fp_sintab[i] = cordic(i << 7);
		}
	}

	public static void generateSqrtTable() {
		fp_sqrttab = new int[SQRT_TAB_SIZE];
		for (int i = 0; i < fp_sqrttab.length; i++) {
			fp_sqrttab[i] = calc_sqrt_babylonian(i);
		}
	}

	/**
	 * 1686629713 is pi × 2^29, so the division gives pi × 2^precision; precision 10 gives 3216.
	 */
	static int getPI(int precision) {
		return 1686629713 / (1 << 29 - precision);
	}

	/**
	 * Shifts right by shift, rounding half up, and caps the result at limit when limit is
	 * positive. Example: 1536 with shift 10 gives (512 + 1536) >> 10 = 2.
	 */
	static int getRoundedFixedPointValue(int value, int limit, int shift) {
		int rounded = (1 << shift - 1) + value >> shift;
		return limit < rounded && limit > 0 ? limit : rounded;
	}

	/* bilinear sample at (x + fx/1024, y + fy/1024) */
	static int interpolate(int x, int y, int fx, int fy, int w, int h, int[] src) {
		// Bilinear sample of ARGB ints, with fx and fy in 0..1023. Alpha is the weighted average,
		// and colour is averaged with weights scaled by each corner's alpha, so transparent
		// corners add no colour. Points outside the frame, or whose scaled weights sum to 0, give
		// 0. The right and bottom neighbours clamp to the last column and row.
		int result;
		if (x < 0 || x >= w || y < 0 || y >= h) {
			result = 0;
		} else {
			int x1 = x + 1;
			int y1 = y + 1;
			if (x1 >= w) {
				x1 = w - 1;
			}
			if (y1 >= h) {
				y1 = h - 1;
			}
			int p = y * w + x;
			int c00 = src[p];
			int c10 = src[p + x1 - x];
			if (y != y1) {
				p += w;
			}
			int c01 = src[p];
			int c11 = src[p + x1 - x];
			int w00 = (c00 >> 24 & 0xff) * ((1024 - fx) * (1024 - fy));
			int w10 = (1024 - fy) * fx * (c10 >> 24 & 0xff);
			int w01 = (1024 - fx) * fy * (c01 >> 24 & 0xff);
			int w11 = fx * fy * (c11 >> 24 & 0xff);
			int alpha = w00 + w10 + w01 + w11 >> 20;
			if (alpha > 255) {
				alpha = 255;
			}
			int s00 = w00 >> 18;
			int s10 = w10 >> 18;
			int s01 = w01 >> 18;
			int s11 = w11 >> 18;
			int sum = s00 + s10 + s01 + s11;
			result = 0;
			if (sum > 0) {
				int rgb = 0;
				for (int ch = 0; ch < 3; ch++) {
					int v = ((c00 >> (ch << 3) & 0xff) * s00 + (c10 >> (ch << 3) & 0xff) * s10
							+ (c01 >> (ch << 3) & 0xff) * s01 + (c11 >> (ch << 3) & 0xff) * s11) / sum;
					if (v > 255) {
						v = 255;
					}
					rgb |= v << (ch << 3);
				}
				result = alpha << 24 | rgb;
			}
		}
		return result;
	}

	/**
	 * The same sampling for 4-bit ARGB shorts, with alpha capped at 15 and the weights shifted by
	 * 14.
	 */
	static short interpolate(int x, int y, int fx, int fy, int w, int h, short[] src) {
		short result;
		if (x < 0 || x >= w || y < 0 || y >= h) {
			result = 0;
		} else {
			int x1 = x + 1;
			int y1 = y + 1;
			if (x1 >= w) {
				x1 = w - 1;
			}
			if (y1 >= h) {
				y1 = h - 1;
			}
			int p = y * w + x;
			short c00 = src[p];
			short c10 = src[p + x1 - x];
			if (y != y1) {
				p += w;
			}
			short c01 = src[p];
			short c11 = src[p + x1 - x];
			int w00 = (c00 >> 12 & 0xf) * ((1024 - fx) * (1024 - fy));
			int w10 = (1024 - fy) * fx * (c10 >> 12 & 0xf);
			int w01 = (1024 - fx) * fy * (c01 >> 12 & 0xf);
			int w11 = fx * fy * (c11 >> 12 & 0xf);
			int alpha = w00 + w10 + w01 + w11 >> 20;
			if (alpha > 15) {
				alpha = 15;
			}
			int s00 = w00 >> 14;
			int s10 = w10 >> 14;
			int s01 = w01 >> 14;
			int s11 = w11 >> 14;
			int sum = s00 + s10 + s01 + s11;
			int value = 0;
			if (sum > 0) {
				int rgb = 0;
				for (int ch = 0; ch < 3; ch++) {
					int v = ((c00 >> (ch << 2) & 0xf) * s00 + (c10 >> (ch << 2) & 0xf) * s10
							+ (c01 >> (ch << 2) & 0xf) * s01 + (c11 >> (ch << 2) & 0xf) * s11) / sum;
					if (v > 255) {
						v = 255;
					}
					rgb |= v << (ch << 2);
				}
				value = alpha << 12 | rgb;
			}
			result = (short) value;
		}
		return result;
	}

	private short[] reSize_do(int w, int h, int scaleX, int scaleY, int element, short[] data, boolean free) {
		int realElementHeight = getRealElementHeight(element);
		int realElementWidth = getRealElementWidth(element);
		if (w == -1) {
			w = scaleX * realElementWidth >> 8;
		}
		if (h == -1) {
			h = scaleY * realElementHeight >> 8;
		}
		if (w != realElementWidth || h != realElementHeight) {
			short[] resized = new short[w * h];
		}
		return data;
	}

	/**
	 * Returns a new array with each row reversed; the source is left unchanged.
	 */
	int[] makeXFlippedFrame(int[] tol, int w, int h) {
		int[] frame = new int[w * h];
		int p = 0;
		for (int e = 0; e < h; e++) {
			int x = p + w - 1, y = p;
			for (int b = 0; b < w; b++) {
				frame[x--] = tol[y++];
			}
			p += w;
		}

		return frame;
	}

	short[] makeXFlippedFrame(short[] tol, int w, int h) {
		short[] frame = new short[w * h];
		int p = 0;
		for (int e = 0; e < h; e++) {
			int x = p + w - 1, y = p;
			for (int b = 0; b < w; b++) {
				frame[x--] = tol[y++];
			}
			p += w;
		}

		return frame;
	}

	/**
	 * Returns a new array with the rows in reverse order.
	 */
	int[] makeYFlippedFrame(int[] tol, int w, int h) {
		int[] frame = new int[w * h];
		int p = frame.length - w;
		int y = 0;
		for (int e = 0; e < h; e++) {
			int x = p, src = y;
			for (int b = 0; b < w; b++) {
				frame[x++] = tol[src++];
			}
			p -= w;
			y += w;
		}

		return frame;
	}

	short[] makeYFlippedFrame(short[] tol, int w, int h) {
		short[] frame = new short[w * h];
		int p = frame.length - w;
		int y = 0;
		for (int e = 0; e < h; e++) {
			int x = p, src = y;
			for (int b = 0; b < w; b++) {
				frame[x++] = tol[src++];
			}
			p -= w;
			y += w;
		}

		return frame;
	}

	/**
	 * Writes flipped copies of element elementNo into the slots at the flip start offsets, so the
	 * arrays must already be extended the way finalise does it. Because XYFLIPABLE holds both
	 * bits, the XY copy is made whenever either bit is set in stack.
	 */
	void processElementFlipables(int elementNo, int stack) {
		int w = getRealElementWidth(elementNo);
		int h = getRealElementHeight(elementNo);
		if (intperpix) {
			if ((stack & XFLIPABLE) > 0) {
				int adr = homage_info[BOXIMAGE_INFO_START_OF_XFLIPABLE_FRAMES]
						+ elementNo;
				pixelData_int[adr] = makeXFlippedFrame(pixelData_int[elementNo],
						w, h);
			}

			if ((stack & YFLIPABLE) > 0) {
				int adr = homage_info[BOXIMAGE_INFO_START_OF_YFLIPABLE_FRAMES]
						+ elementNo;
				pixelData_int[adr] = makeYFlippedFrame(pixelData_int[elementNo],
						w, h);
			}

			if ((stack & XYFLIPABLE) > 0) {
				int adr = homage_info[BOXIMAGE_INFO_START_OF_XYFLIPABLE_FRAMES]
						+ elementNo;
				int[] tmp = makeXFlippedFrame(pixelData_int[elementNo], w, h);
				pixelData_int[adr] = makeYFlippedFrame(tmp, w, h);
			}
		} else {
			if ((stack & XFLIPABLE) > 0) {
				int adr = homage_info[BOXIMAGE_INFO_START_OF_XFLIPABLE_FRAMES]
						+ elementNo;
				pixelData[adr] = makeXFlippedFrame(pixelData[elementNo], w, h);
			}

			if ((stack & YFLIPABLE) > 0) {
				int adr = homage_info[BOXIMAGE_INFO_START_OF_YFLIPABLE_FRAMES]
						+ elementNo;
				pixelData[adr] = makeYFlippedFrame(pixelData[elementNo], w, h);
			}

			if ((stack & XYFLIPABLE) > 0) {
				int adr = homage_info[BOXIMAGE_INFO_START_OF_XYFLIPABLE_FRAMES]
						+ elementNo;
				short[] tmp = makeXFlippedFrame(pixelData[elementNo], w, h);
				pixelData[adr] = makeYFlippedFrame(tmp, w, h);
			}
		}

	}

	/**
	 * 4-bit ARGB shorts per element, with alpha in bits 12-15 and bit 12 doubling as the opaque
	 * flag; flipped copies follow the originals after finalise.
	 */
	public short[][] pixelData = null;

	public static boolean KEEPIMAGES16BIT = false;

	/**
	 * Drops the alpha nibble, leaving 12-bit RGB.
	 */
	public int getPixelData(int index, int index2) {
		return pixelData[index][index2] & 4095;
	}

	/**
	 * When set in W, draw skips anchors and the plain MIDP image path and draws from pixel data.
	 */
	static final int SPECIAL_DRAW_FLAG_FILLING_MIDPIMAGE = (1 << 30);

	/**
	 * Draws one 1 × 1 rectangle per pixel whose alpha byte is non-zero, reading rows contxX apart
	 * from base. With flips, source column b and row map to w - 1 - b and h - 1 - row. ROTATE180
	 * toggles both flips, and ROTATE90 swaps the destination x and y.
	 */
	public void drawPixels(Graphics g, int pixdat[], boolean use32, int base,
			int contxX, int x, int y, int w, int h, int W) {

		boolean flipx = (W & XFLIP) > 0;
		boolean flipy = (W & YFLIP) > 0;
		boolean rotate = (W & ROTATE90) > 0;
		boolean rot_or_reflect = rotate || flipx || flipy || (W & ROTATE180) > 0;
		if ((W & ROTATE180) > 0) { // reverse both flips when rotating 180
			flipy = !flipy;
			flipx = !flipx;
		}
		if (rot_or_reflect) {
			for (int row = 0; row < h; row++) {
				int ctr8 = base;
				for (int b = 0; b < w; b++, ctr8++) {
					if ((pixdat[ctr8] >> 24) != 0) {
						int ee = flipx ? w - 1 - b : b;
						int nn = flipy ? h - 1 - row : row;
						g.setColor((pixdat[ctr8] >> 16) & 255, (pixdat[ctr8] >> 8) & 255,
								pixdat[ctr8] & 255);
						if (rotate) {
							g.fillRect(nn + x, ee + y, 1, 1);
						} else {
							g.fillRect(ee + x, nn + y, 1, 1);
						}
					}
				}
				base += contxX;
			}
		} else {
			for (int ctr4 = y; ctr4 < h + y; ctr4++) {
				int ctr8 = base;

				for (int ctr7 = x; ctr7 < w + x; ctr7++) {

					if ((pixdat[ctr8] >> 24) != 0) {

						g.setColor((pixdat[ctr8] >> 16) & 255, (pixdat[ctr8] >> 8) & 255,
								(pixdat[ctr8]) & 255);

						g.fillRect(ctr7, ctr4, 1, 1);
					}
					ctr8++;

				}
				base += contxX;

			}
		}

	}

	/**
	 * Same as above for 4-bit ARGB shorts; each nibble n becomes n × 16 + 8, the middle of its
	 * range, e.g. 15 gives 248.
	 */
	public void drawPixels(Graphics g, short pixdat[], boolean use32, int base,
			int contxX, int x, int y, int w, int h, int W) {

		boolean flipx = (W & XFLIP) > 0;
		boolean flipy = (W & YFLIP) > 0;
		boolean rotate = (W & ROTATE90) > 0;
		boolean rot_or_reflect = rotate || flipx || flipy || (W & ROTATE180) > 0;
		if ((W & ROTATE180) > 0) { // reverse both flips when rotating 180
			flipy = !flipy;
			flipx = !flipx;
		}
		if (rot_or_reflect) {
			for (int row = 0; row < h; row++) {
				int ctr8 = base;
				for (int b = 0; b < w; b++, ctr8++) {
					if ((pixdat[ctr8] >> 12) != 0) {
						int ee = flipx ? w - 1 - b : b;
						int nn = flipy ? h - 1 - row : row;
						g.setColor(((pixdat[ctr8] >> 8 & 0xf) << 4) + 8,
								((pixdat[ctr8] >> 4 & 0xf) << 4) + 8,
								((pixdat[ctr8] & 0xf) << 4) + 8);
						if (rotate) {
							g.fillRect(nn + x, ee + y, 1, 1);
						} else {
							g.fillRect(ee + x, nn + y, 1, 1);
						}
					}
				}
				base += contxX;
			}
		} else {
			for (int ctr4 = y; ctr4 < h + y; ctr4++) {
				int ctr8 = base;

				for (int ctr7 = x; ctr7 < w + x; ctr7++) {

					if ((pixdat[ctr8] >> 12) != 0) {

						g.setColor(((pixdat[ctr8] >> 8 & 0xf) << 4) + 8,
								((pixdat[ctr8] >> 4 & 0xf) << 4) + 8,
								((pixdat[ctr8] & 0xf) << 4) + 8);

						g.fillRect(ctr7, ctr4, 1, 1);
					}
					ctr8++;

				}
				base += contxX;

			}
		}

	}

	void drawimage(Graphics g, int x, int y, int W) {
		draw(g, x, y, W);
	}

	void drawimage(Graphics g, int x, int y, int n, int W) {
		draw(g, x, y, n, W);
	}

	void clearModificationList() {
		modification_stack = null;
	}

	/**
	 * Resource numbers from numberOfAssets upward own an external cache slot, which is cleared
	 * here; the shared depack buffer is freed as well.
	 */
	void destroyExternalResource() {
		int i = originalResourceNumber - BoxALApplication.numberOfAssets;
		if (i >= 0) {
			externalResourceCache[i] = null;
		}
		kill_realtime_depack_buffer();
	}

	/**
	 * End of this asset in the file: the next asset's start, or the file size for the last asset.
	 */
	int endOfThisImagePointer() {
		return originalResourceNumber >= BoxALApplication.numberOfAssets - 1 ? BoxALApplication.sizeOfAssetFile
				: BoxALApplication.pointerToAssetInFile[originalResourceNumber + 1];
	}

	/**
	 * Works only on fully depacked images. It marks every non-zero pixel opaque (bit 24 or bit
	 * 12), builds any requested flipped copies, and in plain MIDP mode turns each pixel array into
	 * an image and frees the arrays. Realtime images are only marked finalised.
	 */
	void finalise() {
		homage_bools[BOXIMAGE_BOOLS_FINALISED] = true;
		if (!homage_bools[BOXIMAGE_BOOLS_RTD]) {
			intperpix = pixelData_int != null;
			if (!homage_bools[BOXIMAGE_BOOLS_RTD]) {
				short count = homage_info[BOXIMAGE_INFO_NUMBER_OF_ELEMENTS];
				// make every non transparent pixel opaque
				for (int i = 0; i < count; i++) {
					try {
						if (pixelData_int != null && pixelData_int[i] != null) {
							for (int j = 0; j < pixelData_int[i].length; j++) {
								if (pixelData_int[i][j] != 0) {
									pixelData_int[i][j] |= 0x1000000;
								}
							}
						}
						if (pixelData != null && pixelData[i] != null) {
							for (int j = 0; j < pixelData[i].length; j++) {
								if (pixelData[i][j] != 0) {
									pixelData[i][j] |= 0x1000;
								}
							}
						}
					} catch (Exception e) {
					}
				}
				short flags = homage_info[BOXIMAGE_INFO_FLAGS_APPLIED];
				if (homage_bools[BOXIMAGE_BOOLS_PLAIN_MIDPI]) {
					short total;
					// Flipped copy ranges follow the originals in blocks of count. Example: 4
					// elements with XFLIPABLE | YFLIPABLE start X at 4, Y at 8 and XY at 12
					// (XYFLIPABLE matches either bit), for a total of 16.
					if ((flags & XFLIPABLE) <= 0 && homage_info[BOXIMAGE_INFO_START_OF_XFLIPABLE_FRAMES] != -1) {
						total = count;
					} else {
						homage_info[BOXIMAGE_INFO_START_OF_XFLIPABLE_FRAMES] = count;
						total = (short) (count + count);
					}
					if ((flags & YFLIPABLE) > 0 || homage_info[BOXIMAGE_INFO_START_OF_YFLIPABLE_FRAMES] == -1) {
						homage_info[BOXIMAGE_INFO_START_OF_YFLIPABLE_FRAMES] = total;
						total += count;
					}
					if ((flags & XYFLIPABLE) > 0 || homage_info[BOXIMAGE_INFO_START_OF_XYFLIPABLE_FRAMES] == -1) {
						homage_info[BOXIMAGE_INFO_START_OF_XYFLIPABLE_FRAMES] = total;
						total += count;
					}
					// The pixel arrays are widened to total slots, with the originals kept at the
					// front.
					if (intperpix) {
						int[][] extended = new int[total][];
						for (int i = 0; i < count; i++) {
							extended[i] = pixelData_int[i];
						}
						pixelData_int = extended;
					} else {
						short[][] extended = new short[total][];
						for (int i = 0; i < count; i++) {
							extended[i] = pixelData[i];
						}
						pixelData = extended;
					}
					for (int i = 0; i < count; i++) {
						processElementFlipables(i, flags);
					}
					// setFlipable requests are applied here and removed from the stack.
					if (modification_stack != null) {
						for (int i = 0; i < modification_stack.length; i++) {
							if (modification_stack[i] != null && modification_stack[i][0] == MOD_ELEMENT_FLIPABLE) {
								processElementFlipables(modification_stack[i][1], modification_stack[i][2]);
								modification_stack[i] = null;
							}
						}
					}
				}
			}
			if (homage_bools[BOXIMAGE_BOOLS_PLAIN_MIDPI]) {
				int elementCount = getElementCount();
				int length;
				if (intperpix) {
					length = pixelData_int.length;
				} else {
					length = pixelData.length;
				}
				midpimage = new Image[length];
				// Slot i uses the size of element i % count, since the copies repeat the element
				// order. createRGBImage with processAlpha true keeps the transparency of 32-bit
				// frames.
				for (int i = 0; i < length; i++) {
					int element = i % elementCount;
					int h = getRealElementHeight(element);
					int w = getRealElementWidth(element);
					Image image;
					if (w > 0 && h > 0) {
						// Both 32-bit and short pixel data become images, and the pixel arrays
						// are freed.
						if (pixelData_int != null && pixelData_int[i] != null) {
							image = Image.createRGBImage(pixelData_int[i], w, h, true);
							pixelData_int[i] = null;
						} else {
							image = null;
							if (pixelData != null && pixelData[i] != null) {
								image = createRGBImage(pixelData[i], w, h);
								pixelData[i] = null;
							}
						}
						BoxALApplication.gc();
					} else {
						image = null;
					}
					midpimage[i] = image;
				}
				pixelData = null;
				pixelData_int = null;
				BoxALApplication.gc();
			}
		}
	}

	void freeRotate(int angle, int cx, int cy) {
		freeRotate(angle, cx, cy, ELEMENT_FLAG_ALL);
	}

	/**
	 * The angle is normalised to 0..368639, one turn in 1/1024 degrees. Realtime images record it
	 * shifted right by 4 so it fits a short; other images rotate pixelData at once, for every
	 * element or just the given one.
	 */
	void freeRotate(int angle, int cx, int cy, int element) {
		int first = 0;
		while (angle < 0) {
			angle += 368640;
		}
		while (angle >= 368640) {
			angle -= 368640;
		}
		if (homage_bools[BOXIMAGE_BOOLS_RTD]) {
			modification_stack_addElement(new short[] { MOD_STACK_FREE_ROTATE, (short) element, (short) (angle >> 4),
					(short) cx, (short) cy });
		} else {
			if (element == ELEMENT_FLAG_ALL) {
				element = getElementCount() - 1;
			} else {
				first = element;
			}
			for (; first <= element; first++) {
				pixelData[first] = freeRotate_do(angle, cx, cy, first, pixelData[first]);
			}
		}
	}

	/**
	 * Builds a new frame. For each destination offset (dx, dy) from the centre (cx, cy), it finds
	 * the polar angle, measured from the vertical axis through approximateArctan of |dx| / |dy|,
	 * and the distance through sqrt. It then turns the angle by the rotation, with the sign
	 * depending on the quadrant, and converts back to a source position in 1/1024 pixels with sin
	 * and cos. Source points outside the frame leave the pixel 0, and the rest are sampled
	 * bilinearly.
	 */
	short[] freeRotate_do(int angle, int cx, int cy, int element, short[] src) {
		int h = getRealElementHeight(element);
		int w = getRealElementWidth(element);
		short[] out = new short[h * w];
		for (int dx = 0 - cx; dx < w - cx; dx++) {
			for (int dy = 0 - cy; dy < h - cy; dy++) {
				int fracX = 0;
				int fracY = 0;
				int srcX;
				int srcY;
				if (dx == 0 && dy == 0) {
					srcY = dy;
					srcX = dx;
				} else {
					// polar rotation of the offset from the centre
					int ax = dx;
					boolean overQuarter = false;
					boolean oppositeQuadrant = false;
					int dist = sqrt(dx * dx + dy * dy);
					int ay;
					boolean negY;
					if (dy < 0) {
						oppositeQuadrant = true;
						ay = 0 - dy;
						negY = true;
					} else {
						negY = false;
						ay = dy;
					}
					boolean negX;
					if (dx < 0) {
						oppositeQuadrant = !oppositeQuadrant;
						ax = 0 - dx;
						negX = true;
					} else {
						negX = false;
					}
					int baseAngle;
					if (dy != 0) {
						baseAngle = approximateArctan((ax << 10) / ay);
					} else {
						baseAngle = 92160;
					}
					int rotated;
					if (oppositeQuadrant) {
						rotated = baseAngle - angle;
					} else {
						rotated = baseAngle + angle;
					}
					if (rotated > 92160) {
						rotated -= 92160;
						overQuarter = true;
					}
					int complement = 92160 - rotated;
					if (complement < 0)
						complement += 368640;
					// rx and ry are in 1/1024 pixels because dist is a root times 1024; their
					// integer and fractional parts feed interpolate.
					int rx = cos(complement) * dist >> 10;
					int ry = sin(complement) * dist >> 10;
					int outY;
					if (overQuarter) {
						if (!oppositeQuadrant) {
							outY = 0 - rx;
							rx = ry;
						} else {
							outY = rx;
							rx = 0 - ry;
						}
					} else {
						outY = ry;
					}
					if (negY) {
						outY = 0 - outY;
					}
					if (negX) {
						rx = 0 - rx;
					}
					fracX = rx & 0x3ff;
					fracY = outY & 0x3ff;
					srcX = rx >> 10;
					srcY = outY >> 10;
				}
				int sx = srcX + cx;
				int sy = srcY + cy;
				if (sx >= 0 && sy >= 0 && sx < w && sy < h) {
					out[(dy + cy) * w + dx + cx] = interpolate(sx, sy, fracX, fracY, w, h, src);
				}
			}
		}
		return out;
	}

	/**
	 * Example: XFLIP reads homage_info[8], the start of the X copies; no flip bits give 0, the
	 * originals.
	 */
	int getEffectiveElementsStartForFlipState(int flags) {
		return (flags & XYFLIP) != 0 ? (int) homage_info[((flags & XYFLIP) >> FLIPFLAGSBITSHIFT) + 7] : 0;
	}

	int getElementCount() {
		return homage_info[BOXIMAGE_INFO_NUMBER_OF_ELEMENTS];
	}

	int getElementHeight() {
		return getElementHeight(0);
	}

	/**
	 * Returns the grid height stored after the per-element pairs when there is one, otherwise the
	 * element's own height.
	 */
	int getElementHeight(int n) {
		return homage_bools[BOXIMAGE_BOOLS_HAS_GRID_FRAME_SIZE]
				? (int) element_xy_sizes[(homage_info[BOXIMAGE_INFO_NUMBER_OF_ELEMENTS] << 1) + 1]
				: getRealElementHeight(n);
	}

	int getElementWidth() {
		return getElementWidth(0);
	}

	int getElementWidth(int n) {
		return homage_bools[BOXIMAGE_BOOLS_HAS_GRID_FRAME_SIZE]
				? (int) element_xy_sizes[homage_info[BOXIMAGE_INFO_NUMBER_OF_ELEMENTS] << 1]
				: getRealElementWidth(n);
	}

	int getHeight() {
		return getElementHeight();
	}

	int getWidth() {
		return getElementWidth();
	}

	/**
	 * The largest height over all elements, 0 for an image with no elements.
	 */
	int getMaxElementHeight() {
		int max = 0;
		int elementCount = getElementCount();
		for (int i = 0; i < elementCount; i++) {
			if (max < getRealElementHeight(i)) {
				max = getRealElementHeight(i);
			}
		}
		return max;
	}

	int getMaxElementWidth() {
		int max = 0;
		int elementCount = getElementCount();
		for (int i = 0; i < elementCount; i++) {
			if (max < getRealElementWidth(i)) {
				max = getRealElementWidth(i);
			}
		}
		return max;
	}

	/**
	 * Uniform images keep a single pair, so n is ignored.
	 */
	int getRealElementHeight(int n) {
		return homage_bools[BOXIMAGE_BOOLS_UNIFORM_TYPE] ? (int) element_xy_sizes[1]
				: (int) element_xy_sizes[(n << 1) + 1];
	}

	int getRealElementWidth(int n) {
		return homage_bools[BOXIMAGE_BOOLS_UNIFORM_TYPE] ? (int) element_xy_sizes[0]
				: (int) element_xy_sizes[n << 1];
	}

	/**
	 * Chooses the multipliers and the cache hint. The modified palette uses colour_mod_info, the
	 * NONE_SIMPLE_RGB flag and the PAL_CACHE_HINT slot; the unmodified one uses 256s and the NOMOD
	 * hint. newPalCacheHint is reset to -1 so the caller can tell whether a slot was found or
	 * filled.
	 */
	short[] get_palette(boolean modded) {
		int flags = 0;
		int alpha = 256;
		newPalCacheHint = -1;
		short hint = homage_info[BOXIMAGE_INFO_PAL_CACHE_HINT_NOMOD];
		int red;
		int green;
		int blue;
		if (modded) {
			hint = homage_info[BOXIMAGE_INFO_PAL_CACHE_HINT];
			if (colour_mod_info != null) {
				red = colour_mod_info[COLOUR_INFO_RED_TRANSFORM];
				green = colour_mod_info[COLOUR_INFO_GREEN_TRANSFORM];
				blue = colour_mod_info[COLOUR_INFO_BLUE_TRANSFORM];
				alpha = colour_mod_info[COLOUR_INFO_ALPHA_TRANSFORM];
				flags = homage_info[BOXIMAGE_INFO_FLAGS_APPLIED] & NONE_SIMPLE_RGB;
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
		return get_palette(BoxALApplication.paletteOrTypeForThisAsset[originalResourceNumber], red, green, blue,
				alpha, hint, flags);
	}

	void greyScale(int level) {
		greyScaleWithAlpha(level, 256);
	}

	/**
	 * Builds a mix in which each output channel weights red, green and blue equally, since 65793 =
	 * 0x010101 repeats the weight in all three bytes. level 256 gives weight 8192 / 290 = 28, so
	 * 4-bit white sums to 3 × 15 × 28 = 1260, which is capped at 480 and gives 15.
	 */
	void greyScaleWithAlpha(int level, int alpha) {
		int scaled = (level << 5) / 290;
		int mix = 65793 * (scaled <= 255 ? scaled : 255);
		modColours(mix, mix, mix, alpha, NONE_SIMPLE_RGB);
	}

	/**
	 * Reads the asset header and sets up the frame data. Header bits: the low nibble is the bit
	 * depth (0 means 32), 0x10 a single anchor, 0x20 an anchor per frame, 0x40 12-bit anchors,
	 * 0x80 a mask, 0x300 the compression, 0x400 per-element sizes and 0x800 a grid size. Example:
	 * 0x0584 is a 4-bit masked RLE image with per-element sizes.
	 */
	void loadImageData() {
		int assetStart = BoxALApplication.pointerToAssetInFile[originalResourceNumber];
		BoxALApplication.disopen(BoxALApplication.pointerToAssetInFile[originalResourceNumber]);
		int header = BoxALApplication.disread_ushort();
		int bitDepth = header & 0xf;
		if (bitDepth == 0) {
			bitDepth = 32;
		}
		boolean perElementSizes = (header & 0x400) > 0;
		boolean hasMask = (header & 0x80) > 0;
		boolean anchorPerFrame = (header & 0x20) > 0;
		boolean singleAnchor = (header & 0x10) > 0;
		boolean anchors12bit = (header & 0x40) > 0;
		int compression = (header & 0x300) >> 8;
		boolean gridFrameSize = (header & 0x800) > 0;
		homage_info[BOXIMAGE_INFO_COMPRESSION_TYPE] = (short) compression;
		homage_bools[BOXIMAGE_BOOLS_UNIFORM_TYPE] = !perElementSizes;
		homage_bools[BOXIMAGE_BOOLS_HAS_MASK] = hasMask;
		homage_bools[BOXIMAGE_BOOLS_HAS_ANCHOR_PER_FRAME] = anchorPerFrame;
		homage_bools[BOXIMAGE_BOOLS_HAS_SINGLE_ANCHOR] = singleAnchor;
		homage_bools[BOXIMAGE_BOOLS_ANCHORS_12BIT] = anchors12bit;
		homage_bools[BOXIMAGE_BOOLS_HAS_GRID_FRAME_SIZE] = gridFrameSize;
		int nibbleType = 0;
		// Below 8 bits, a length byte and a local palette follow, mapping small values to global
		// palette indices; an existing map for this resource is reused. The data is then decoded
		// as nibbles.
		if (bitDepth < 8) {
			homage_bools[BOXIMAGE_BOOLS_HAS_LOCAL_PAL] = true;
			nibbleType = 1;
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
		homage_info[BOXIMAGE_INFO_NUMBER_OF_ELEMENTS] = (short) elementCount;
		int anchorCount = 0;
		if (anchorPerFrame) {
			anchorCount = elementCount;
		}
		// A single anchor overrides the per-frame count.
		if (singleAnchor) {
			anchorCount = 1;
		}
		if (anchorCount > 0) {
			int anchorBytes = anchors12bit ? anchorCount * 3 : anchorCount << 1;
			anchorData[originalResourceNumber] = new byte[anchorBytes];
			BoxALApplication.disread(anchorData[originalResourceNumber]);
		}
		adrOfSourceFrameData[originalResourceNumber] = new int[elementCount];
		byte[] data;
		int dataOffset;
		// Uniform images: all frames are decoded at once, then each frame is re-encoded as RLE
		// into the resource's encoded buffer with its mask runs appended, so any frame can be
		// decoded alone. Addresses then point into that buffer, the type becomes RLE, and
		// USING_FILE_BUFFER routes draw to it.
		if (!perElementSizes) {
			homage_bools[BOXIMAGE_BOOLS_UNIFORM_TYPE] = true;
			element_xy_sizes = new short[2];
			short[] ss = new short[3];
			BoxALApplication.disread_unsigned_bytes(ss);
			// Width and height are 12-bit: the low bytes come first, then a byte with width bits
			// 8-11 low and height bits 8-11 high. Example: 0x20, 0x10, 0x01 give 288 × 16.
			element_xy_sizes[0] = (short) (ss[0] + ((ss[2] & 0xf) << 8));
			element_xy_sizes[1] = (short) (((ss[2] & 0xf0) << 4) + ss[1]);
			encodedDataForThisImageBuffer[originalResourceNumber] = null;
			byte[] fileBuffer = BoxALApplication.fileBuffer;
			int fileInputPointer = BoxALApplication.fileInputPointer;
			// Without a file cache, the rest of the asset is read into a private buffer that is
			// decoded from index 0.
			if (!BoxALApplication.fileCacheOn && !BoxALMidlet.bInfFileCacheAlwaysOn) {
				fileBuffer = new byte[endOfThisImagePointer() - BoxALApplication.fileInputPointer];
				BoxALApplication.disread(fileBuffer);
				fileInputPointer = 0;
			}
			// 32-bit frames take 4 bytes per pixel, one per plane.
			int frameSize = element_xy_sizes[0] * element_xy_sizes[1];
			if (bitDepth == 32) {
				frameSize <<= 2;
			}
			int total = frameSize * elementCount;
			byte[] unpacked = new byte[total + 1];
			int maskPos = unCompressData(fileBuffer, total, unpacked, fileInputPointer, 0, null, null, nibbleType,
					homage_info[BOXIMAGE_INFO_COMPRESSION_TYPE]);
			// repack every frame as RLE so it can be depacked on its own
			byte[] packed = new byte[(frameSize >> 1) * 3 + 8];
			int adr = 0;
			for (int e = 0; e < elementCount; e++) {
				int packedLen = compressDataRLE(unpacked, packed, frameSize * e, 0, frameSize, nibbleType, 1);
				adrOfSourceFrameData[originalResourceNumber][e] = adr;
				adr += packedLen;
				addToEncodedDataBuffer(originalResourceNumber, packed, packedLen);
				// Mask runs end with a 0xFF byte, read as -1, which is copied as well.
				if (homage_bools[BOXIMAGE_BOOLS_HAS_MASK]) {
					int maskLen = 0;
					do {
						maskLen++;
					} while (fileBuffer[maskLen + maskPos] != -1);
					maskLen++;
					addToEncodedDataBuffer(originalResourceNumber, fileBuffer, maskPos, maskLen);
					maskPos = maskLen + maskPos;
				}
			}
			data = encodedDataForThisImageBuffer[originalResourceNumber];
			homage_info[BOXIMAGE_INFO_COMPRESSION_TYPE] = 1;
			homage_bools[BOXIMAGE_BOOLS_USING_FILE_BUFFER] = true;
			dataOffset = 0;
		} else {
			// Per-element sizes: 6 bytes each, a 12-bit width and height followed by a 24-bit
			// little-endian step added to a running address, so the addresses are cumulative.
			// Example: steps 0, 120, 96 give 0, 120, 216.
			int gridWidth = 0;
			int gridHeight = 0;
			if (gridFrameSize) {
				int b0 = BoxALApplication.disread();
				int b1 = BoxALApplication.disread();
				int b2 = BoxALApplication.disread();
				gridWidth = ((b2 & 0xf) << 8) + b0;
				gridHeight = ((b2 & 0xf0) << 4) + b1;
				element_xy_sizes = new short[(elementCount << 1) + 2];
			} else {
				element_xy_sizes = new short[elementCount << 1];
			}
			homage_bools[BOXIMAGE_BOOLS_UNIFORM_TYPE] = false;
			short[] ss = new short[6];
			int p = 0;
			int adr = 0;
			for (int e = 0; e < elementCount; e++) {
				BoxALApplication.disread_unsigned_bytes(ss);
				element_xy_sizes[p++] = (short) (ss[0] + ((ss[2] & 0xf) << 8));
				element_xy_sizes[p++] = (short) (ss[1] + ((ss[2] & 0xf0) << 4));
				adr += ss[3] + (ss[4] << 8) + (ss[5] << 16);
				adrOfSourceFrameData[originalResourceNumber][e] = adr;
			}
			if (gridFrameSize) {
				element_xy_sizes[p++] = (short) gridWidth;
				element_xy_sizes[p++] = (short) gridHeight;
			}
			// Distance from the asset start to the pixel data, used when frames are read in place
			// from the shared file buffer.
			offsetTopixelData[originalResourceNumber] = (short) (BoxALApplication.fileInputPointer - assetStart);
			// Without a file cache, or when the data was repacked, the rest of the asset is read
			// into data. Realtime images keep it as their encoded buffer, and raw data is repacked
			// per frame as RLE with its mask runs so that draw can decode it.
			if (!BoxALMidlet.bInfFileCacheAlwaysOn && !BoxALApplication.fileCacheOn
					|| homage_bools[BOXIMAGE_BOOLS_USING_FILE_BUFFER]) {
				encodedDataForThisImageBuffer[originalResourceNumber] = null;
				if (encodedDataForThisImageBuffer[originalResourceNumber] == null) {
					data = new byte[endOfThisImagePointer() - BoxALApplication.fileInputPointer];
					BoxALApplication.disread(data);
					if (homage_bools[BOXIMAGE_BOOLS_RTD]) {
						encodedDataForThisImageBuffer[originalResourceNumber] = data;
						if (homage_info[BOXIMAGE_INFO_COMPRESSION_TYPE] == 0) {
							// raw data: repack every frame as RLE for realtime depack
							encodedDataForThisImageBuffer[originalResourceNumber] = null;
							int packedAdr = 0;
							for (int e = 0; e < elementCount; e++) {
								int frameSize = element_xy_sizes[e << 1] * element_xy_sizes[(e << 1) + 1];
								if (bitDepth == 32) {
									frameSize <<= 2;
								}
								if (frameSize != 0) {
									byte[] unpacked = new byte[frameSize + 1];
									int maskPos = unCompressData(data, frameSize, unpacked,
											adrOfSourceFrameData[originalResourceNumber][e], 0, null, null,
											nibbleType, homage_info[BOXIMAGE_INFO_COMPRESSION_TYPE]);
									byte[] packed = new byte[(frameSize >> 1) * 3 + 8];
									int packedLen = compressDataRLE(unpacked, packed, 0, 0, frameSize, nibbleType, 1);
									adrOfSourceFrameData[originalResourceNumber][e] = packedAdr;
									packedAdr += packedLen;
									addToEncodedDataBuffer(originalResourceNumber, packed, packedLen);
									if (homage_bools[BOXIMAGE_BOOLS_HAS_MASK]) {
										int maskLen = 0;
										do {
											maskLen++;
										} while (data[maskLen + maskPos] != -1);
										maskLen++;
										addToEncodedDataBuffer(originalResourceNumber, data, maskPos, maskLen);
									}
								}
							}
							data = encodedDataForThisImageBuffer[originalResourceNumber];
							homage_info[BOXIMAGE_INFO_COMPRESSION_TYPE] = 1;
						}
					}
					dataOffset = 0;
				} else {
					data = encodedDataForThisImageBuffer[originalResourceNumber];
					dataOffset = 0;
				}
			} else {
				// With a file cache, frames are decoded in place from the shared file buffer.
				dataOffset = offsetTopixelData[originalResourceNumber] + assetStart;
				data = BoxALApplication.fileBuffer;
			}
		}
		BoxALApplication.disclose();
		// Full depack for non-realtime images: 32-bit frames become ARGB ints, other frames become
		// shorts through the palette, and then the mask is applied.
		if (!homage_bools[BOXIMAGE_BOOLS_RTD]) {
			short[] pal_data;
			if (bitDepth == 32) {
				intperpix = true;
				pixelData_int = new int[elementCount][];
				pal_data = null;
			} else {
				intperpix = false;
				pixelData = new short[elementCount][];
				pal_data = get_palette(false);
			}
			if (newPalCacheHint >= 0) {
				homage_info[BOXIMAGE_INFO_PAL_CACHE_HINT] = (short) newPalCacheHint;
			}
			for (int e = 0; e < elementCount; e++) {
				int w = getRealElementWidth(e);
				int h = getRealElementHeight(e);
				int size = w * h;
				int pos = dataOffset + adrOfSourceFrameData[originalResourceNumber][e];
				if (size > 0) {
					if (bitDepth == 32) {
						// stored as separate alpha, red, green and blue planes
						byte[] planes = new byte[size << 2];
						pos = unCompressData(data, size << 2, planes, pos, 0, null, null, nibbleType,
								homage_info[BOXIMAGE_INFO_COMPRESSION_TYPE]);
						pixelData_int[e] = new int[size];
						for (int p = 0; p < size; p++) {
							pixelData_int[e][p] = (planes[p] & 0xff) << 24 | (planes[size + p] & 0xff) << 16
									| (planes[(size << 1) + p] & 0xff) << 8 | planes[size * 3 + p] & 0xff;
						}
					} else {
						pixelData[e] = new short[size];
						pos = unCompressData(data, size, null, pos, 0, pixelData[e], null, nibbleType,
								homage_info[BOXIMAGE_INFO_COMPRESSION_TYPE]);
					}
				}
				int f = 0;
				if (homage_bools[BOXIMAGE_BOOLS_HAS_LOCAL_PAL]) {
					for (int c = 0; c < h; c++) {
						for (int b = 0; b < w; b++) {
							pixelData[e][f] = BoxALApplication
									.makeUnsignedByte(localPalleteBuffer[originalResourceNumber][pixelData[e][f]]);
							f++;
						}
					}
				}
				int run = 0;
				f = 0;
				boolean masked = true;
				for (int c = 0; c < h; c++) {
					for (int b = 0; b < w; b++) {
						if (bitDepth != 32) {
							short k = pixelData[e][f];
							pixelData[e][f] = pal_data[k];
						}
						// Masked pixels lose their opaque flag bit, bit 12 or bit 24.
						if (homage_bools[BOXIMAGE_BOOLS_HAS_MASK] && run != 255) {
							do {
								if (run < 1) {
									masked = !masked;
									run = BoxALApplication.makeUnsignedByte(data[pos]);
									pos++;
								}
							} while (run < 1);
							run--;
							if (masked) {
								if (bitDepth != 32) {
									pixelData[e][f] &= 0xefff;
								} else if (intperpix) {
									pixelData_int[e][f] &= 0xfeffffff;
								} else {
									pixelData[e][f] &= ~0x1000;
								}
							}
						}
						f++;
					}
				}
			}
		}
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
	 * Once given, NONE_SIMPLE_RGB stays in FLAGS_APPLIED for this image. Realtime images store the
	 * multipliers for get_palette and the depack id; other images change their pixels now.
	 */
	void modColours(int red, int green, int blue, int alpha, int flags) {
		if ((flags & NONE_SIMPLE_RGB) > 0) {
			homage_info[BOXIMAGE_INFO_FLAGS_APPLIED] |= NONE_SIMPLE_RGB;
		}
		if (homage_bools[BOXIMAGE_BOOLS_RTD]) {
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
	 * Only pixels with the opaque flag, bit 24 or bit 12, change; transparent ones stay 0.
	 */
	void modColours_do(int red, int green, int blue, int alpha) {
		int elementCount = getElementCount();
		for (int e = 0; e < elementCount; e++) {
			if (pixelData_int != null && pixelData_int[e] != null) {
				int length = pixelData_int[e].length;
				for (int p = 0; p < length; p++) {
					if ((pixelData_int[e][p] & 0x1000000) != 0) {
						pixelData_int[e][p] = transform_colour(pixelData_int[e][p], homage_info[BOXIMAGE_INFO_FLAGS_APPLIED],
								red, green, blue, alpha);
					}
				}
			}
			if (pixelData != null && pixelData[e] != null) {
				int length = pixelData[e].length;
				for (int p = 0; p < length; p++) {
					if ((pixelData[e][p] & 0x1000) != 0) {
						pixelData[e][p] = transform_colour(pixelData[e][p], homage_info[BOXIMAGE_INFO_FLAGS_APPLIED],
								red, green, blue, alpha);
					}
				}
			}
		}
	}

	void reScale(int scaleX, int scaleY) {
		reScale(scaleX, scaleY, ELEMENT_FLAG_ALL);
	}

	void reScale(int scaleX, int scaleY, int element) {
	}

	void reSize(int w, int h) {
		reSize(w, h, ELEMENT_FLAG_ALL);
	}

	void reSize(int w, int h, int element) {
	}

	public void recycle() {
	}

	void setDrawDebug(int stage) {
	}

	/**
	 * On uniform images this changes the shared height, and so the height of every element.
	 */
	void setElementHeight(int element, int height) {
		int index = !homage_bools[BOXIMAGE_BOOLS_UNIFORM_TYPE] ? 1 + (element << 1) : 1;
		element_xy_sizes[index] = (short) height;
	}

	void setElementWidth(int element, int width) {
		int index = !homage_bools[BOXIMAGE_BOOLS_UNIFORM_TYPE] ? element << 1 : 0;
		element_xy_sizes[index] = (short) width;
	}

	/**
	 * Records the request for finalise and marks each requested copy range -1 so that finalise
	 * allocates it; must be called before finalise.
	 */
	void setFlipable(int flags, int element) {
		modification_stack_addElement(new short[] { MOD_ELEMENT_FLIPABLE, (short) element, (short) flags });
		if ((flags & XFLIPABLE) > 0) {
			homage_info[BOXIMAGE_INFO_START_OF_XFLIPABLE_FRAMES] = -1;
		}
		if ((flags & YFLIPABLE) > 0) {
			homage_info[BOXIMAGE_INFO_START_OF_YFLIPABLE_FRAMES] = -1;
		}
		if ((flags & XYFLIPABLE) > 0) {
			homage_info[BOXIMAGE_INFO_START_OF_XYFLIPABLE_FRAMES] = -1;
		}
	}

	/**
	 * A negative buffer count marks MIDP image buffers; their rows hold only the access stamp and
	 * the id.
	 */
	private void setFrameBufferAsImage(int count) {
		homage_info[BOXIMAGE_INFO_BUFFER_SIZE] = (short) (0 - count);
		midpimage = new Image[count];
		makeframebuffer(count, 0);
		homage_bools[BOXIMAGE_BOOLS_RTD_MIDPIMAGE] = true;
	}

	/**
	 * The row size is the largest element area, so any frame fits.
	 */
	private void setFrameBufferAsPixels(int count) {
		int max = 0;
		int elementCount = getElementCount();
		for (int i = 0; i < elementCount; i++) {
			int w = getRealElementWidth(i);
			int h = getRealElementHeight(i);
			if (max < w * h) {
				max = w * h;
			}
		}
		setFrameBuffer(count, max);
	}

	/**
	 * Only realtime images get buffers; the device setting decides between MIDP images and pixel
	 * rows.
	 */
	void setFrameBuffer(int count) {
		if (homage_bools[BOXIMAGE_BOOLS_RTD]) {
			setFrameBuffer(count, BoxALMidlet.bInfMIDPImageFrameBuffer);
		}
	}

	/**
	 * Count 0 removes the buffers, after which get_dedicated_frame_buffer returns -1.
	 */
	void setFrameBuffer(int count, int size) {
		if (count == 0) {
			framebuffer = null;
			homage_info[BOXIMAGE_INFO_BUFFER_SIZE] = 0;
			midpimage = null;
			BoxALApplication.gc();
		} else {
			homage_info[BOXIMAGE_INFO_BUFFER_SIZE] = (short) count;
			makeframebuffer(count, size);
		}
	}

	void setFrameBuffer(int count, int w, int h) {
		setFrameBuffer(count, w * h);
	}

	void setFrameBuffer(int count, boolean asImages) {
		if (asImages) {
			setFrameBufferAsImage(count);
		} else {
			setFrameBufferAsPixels(count);
		}
	}

	/**
	 * Both images then use the same rows and evict each other's frames.
	 */
	void shareframebuffer(BoxImage image) {
		homage_info[BOXIMAGE_INFO_BUFFER_SIZE] = image.homage_info[BOXIMAGE_INFO_BUFFER_SIZE];
		framebuffer = image.framebuffer;
		midpimage = image.midpimage;
	}

	void transform(int flags) {
		transform(flags, ELEMENT_FLAG_ALL);
	}

	/**
	 * Realtime images record the flags for replay at draw time; other images transform their
	 * pixels now, for every element or just the given one.
	 */
	void transform(int flags, int element) {
		int first = 0;
		if (homage_bools[BOXIMAGE_BOOLS_RTD]) {
			modification_stack_addElement(new short[] { MOD_STACK_XFORM, (short) element, (short) flags });
		} else {
			if (element == ELEMENT_FLAG_ALL) {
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
	 * ALTERNATE_TRANSPARENT clears the pixels where x + y is odd, a checkerboard. XFLIP swaps
	 * pixels within each row and YFLIP swaps whole rows, leaving a middle column or row in place.
	 * Rotation bits are not read here.
	 */
	void transform_do(int flags, int element, int[] data) {
		int h = getRealElementHeight(element);
		int w = getRealElementWidth(element);
		boolean xflip = (flags & XFLIP) > 0;
		boolean yflip = (flags & YFLIP) > 0;
		if ((flags & ALTERNATE_TRANSPARENT) > 0) {
			// clear every other pixel in a checkerboard pattern
			int p = 0;
			for (int y = 0; y < h; y++) {
				for (int x = 0; x < w; x++) {
					if ((x + y & 1) == 1) {
						data[p] = 0;
					}
					p++;
				}
			}
		}
		if (xflip) {
			int half = w >> 1;
			int row = 0;
			for (int y = 0; y < h; y++) {
				int right = row + w - 1;
				int left = row;
				for (int x = 0; x < half; x++) {
					int tmp = data[left];
					data[left] = data[right];
					data[right] = tmp;
					left++;
					right--;
				}
				row += w;
			}
		}
		if (yflip) {
			int lastRow = w * (h - 1);
			for (int x = 0; x < w; x++) {
				int row = 0;
				for (int y = 0; y < h >> 1; y++) {
					int tmp = data[row + x];
					data[row + x] = data[x + lastRow - row];
					data[x + lastRow - row] = tmp;
					row += w;
				}
			}
		}
	}

	void transform_do(int flags, int element, short[] data) {
	}

}
