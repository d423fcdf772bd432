/*
 * Loads multi-frame sprites from a packed asset archive and draws them with MIDP Graphics, holding
 * pixels as ARGB4444 shorts built from palettes or as 32-bit ARGB ints. initialise reads the
 * palette table and sizes the shared per-resource arrays. createBoxImage then takes one of two
 * paths. It either decodes all frames at once, baking in transforms and colour mods before
 * finalise turns them into Images, or keeps frames packed and depacks them on each draw into cache
 * slots keyed by a frame ID, replaying requests queued on modification_stack. A 32-slot palette
 * cache and a built-in PNG encoder are shared by all images.
 */
package c2ma.android.GovernorOfPoker.installer.demo;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class BoxImage implements imagelabels {
	/**
	 * Width then height: a single pair for uniform images, or one pair per element. Grid images
	 * append the grid cell width and height after the per-element pairs.
	 */
	private short element_xy_sizes[] = null;
	/**
	 * Packed frame data per resource, indexed by resource number and grown by
	 * addToEncodedDataBuffer. draw reads it when frames are depacked at draw time.
	 */
	private static byte encodedDataForThisImageBuffer[][] = null;
	/**
	 * Decoded 32-bit ARGB frames, one array per element, used when the asset stores 32 bits per
	 * pixel.
	 */
	private int[][] pixelData_int = null;
	/**
	 * Decoded frames as ARGB4444 shorts, one array per element; bit 0x1000 marks a pixel that
	 * modColours_do may recolour.
	 */
	public short[][] pixelData = null;
	private static byte externalResourceCache[][] = null;
	private static int maxNumberOfExternalResources = 0;
	/**
	 * Depack cache slots: each holds frame pixels followed by an age word and FRAME_BUFFER_ID_SIZE
	 * ID shorts, as laid out by makeframebuffer.
	 */
	private short[][] framebuffer = null;
	/**
	 * Per-resource byte table mapping the packed values of images under 8 bits per pixel to
	 * palette indices.
	 */
	private static byte localPalleteBuffer[][] = null;
	/**
	 * True where loadImageData allocated the resource's table, so createBoxImage may drop it again
	 * after a full decode.
	 */
	private static boolean localPalleteBufferIsNew[] = null;

	/**
	 * File offset of each palette's colour entries, filled by initialise; being shorts, offsets
	 * must stay below 32768.
	 */
	private static short pointerToThisPallete[] = null;
	/**
	 * Archive-wide speed factor, replaced by initialise when a non-negative value is given.
	 */
	private static int globalSpeedRating = 128;
	/**
	 * Per-resource anchor bytes: two signed bytes per anchor, or three bytes holding two 12-bit
	 * values when the 12-bit flag is set.
	 */
	static byte anchorData[][] = null;
	/**
	 * Pending red, green, blue and alpha multipliers; realtime-depacked images keep them so every
	 * depack builds a modded palette.
	 */
	private int[] colour_mod_info = null;
	/**
	 * Per-resource, per-frame offsets of packed frame data, relative to the start of the frame
	 * data.
	 */
	private static int[][] adrOfSourceFrameData = null;
	/**
	 * Per-resource offset from the asset start to its frame data, used when frames are read
	 * straight from the shared file buffer.
	 */
	private static short[] offsetTopixelData = null;
	/**
	 * Per-image numbers indexed by the BOXIMAGE_INFO_ constants: element count, applied flags,
	 * compression type, buffer count, cache hints, access counter and flip-copy starts.
	 */
	private short[] homage_info = new short[SIZE_OF_BOXIMAGE_INFO];
	/**
	 * Per-image switches indexed by the BOXIMAGE_BOOLS_ constants.
	 */
	private boolean[] homage_bools = new boolean[SIZE_OF_BOXIMAGE_BOOLS];

	static final boolean NO_MIDP_IMAGES = false;
	static final boolean NO_ROTATE = true;
	static final boolean NO_STRETCH = true;
	/**
	 * Images per element for plain MIDP images, or one per frame buffer slot when depacking into
	 * Images.
	 */
	private Image[] midpimage = null;
	/**
	 * Requests replayed on each draw of a realtime-depacked image, in the order added; each entry
	 * starts with a MOD_ code, then its element and arguments.
	 */
	short[][] modification_stack = null;

	/**
	 * Scratch buffer shared by every image for depacking frames that have no dedicated slot.
	 */
	private static short[] genericDepackBuffer = null;
	private static int sizeOfCurrentGenericDepackBuffer = -1;

	Object myObject;

	static BoxImage CreateImage(int N) {
		return BoxImage.createBoxImage(N);
	}

	static final void SYSOUT(String s) {
	}

	/**
	 * Returns the shared scratch buffer, reallocating only when a larger size is asked for. The
	 * array can therefore be longer than size, and its old contents are kept. Returns null when
	 * BoxALMidlet turns realtime depack off. Every caller gets the same array.
	 */
	private static short[] getGenericDepackBuffer(int size) {
		boolean need_to_get_buffer = false;
		if (!BoxALMidlet.bInfNoRTDepack) {

			if (genericDepackBuffer != null) {
				if (sizeOfCurrentGenericDepackBuffer >= size) {
				} else
					need_to_get_buffer = true;
			} else
				need_to_get_buffer = true;
			if (need_to_get_buffer) {
				genericDepackBuffer = new short[size];
				sizeOfCurrentGenericDepackBuffer = size;
			}
			return genericDepackBuffer;
		}
		return null;
	}

	/**
	 * Appends amount bytes of add, starting at start, to the resource's packed buffer. It
	 * allocates an array of the old length plus amount and copies both parts in; a null buffer is
	 * created fresh. Offsets that callers record are positions inside this growing array.
	 */
	static void addToEncodedDataBuffer(int buffer, byte[] add, int start,
			int amount) {
		int oldsize;
		if (encodedDataForThisImageBuffer[buffer] != null) {
			oldsize = encodedDataForThisImageBuffer[buffer].length;
			byte[] tempbuffer = new byte[oldsize + amount];
			System.arraycopy(encodedDataForThisImageBuffer[buffer], 0,
					tempbuffer, 0, oldsize);
			encodedDataForThisImageBuffer[buffer] = tempbuffer;
		} else {
			encodedDataForThisImageBuffer[buffer] = new byte[amount];
			oldsize = 0;
		}
		int counter = 0;
		int bufptr = oldsize;
		while (counter < amount) {
			encodedDataForThisImageBuffer[buffer][bufptr] = add[counter
					+ start];
			counter++;
			bufptr++;
		}
		BoxALApplication.gc();
	}

	static void addToEncodedDataBuffer(int buffer, byte[] add, int amount) {
		addToEncodedDataBuffer(buffer, add, 0, amount);
	}

	/**
	 * Must run before initialise, which sizes every per-resource array as the asset count plus
	 * this number.
	 */
	static void allowExternalResources(int maxnumber) {
		BoxImage.maxNumberOfExternalResources = maxnumber;
	}

	/**
	 * Approximates the arctangent of a ratio given in 1/1024 units, returning an angle in units
	 * where 92160 is a quarter turn. Ratios above 1 are inverted to 2^20/inp and the result is
	 * taken from a quarter turn, so the polynomial only sees 0..1. Example: inp 1024 scales to
	 * 102400, res is 472389701 before the shifts, then 461318 and finally 46131. That is close to
	 * an eighth turn (46080).
	 */
	static int approximateArctan(int inp) {
		int res;
		int phase = 0;

		if (inp > 0x0400) {

			inp = (1 << 20) / inp;
			phase = 1;
		}

		inp *= 100;
		res = -(3155899) + (inp * 6344) - inp * ((inp * 17) >> 10);
		res >>= 10;
		res /= 10;
		if (phase == 1)
			res = ((92160) - res);
		return res;
	}

	/**
	 * One Newton step for the square root of n<<10: returns (t/s + s)/2. The shift applies to the
	 * whole sum because + binds tighter than >>.
	 */
	static int babylonian(final int s, final long n) {
		final long t = n << 10;
		return (int) (t / s) + s >> 1;
	}

	/**
	 * Returns the square root of value scaled by 1024. g becomes the smallest power of two at or
	 * above value, and the first guess is 2^(g/2) in the same scale. Iteration stops once two
	 * guesses differ by at most 10, or by guess/128 for large guesses. Example: value 4 gives g 2
	 * and guess 2048; the next step also yields 2048, returned as 2.0. value<<10 is formed in int
	 * before widening to long.
	 */
	static int calc_sqrt_babylonian(int value) {
		int guessWiggleFudge = 10;
		int g = -1;
		do {
			g++;
		} while (1 << g < value);
		final long n = value << 10;
		int guess = 1 << (g >> 1) << 10;
		int fudge = guess >> 7;
		if (fudge >= 10)
			guessWiggleFudge = fudge;
		int iterationsToDo = guessWiggleFudge;
		iterationsToDo++;
		while (true) {
			int next = babylonian(guess, n);
			int res = next - guess;
			if (res < 0)
				res = 0 - res;
			if (res <= guessWiggleFudge)
				return next;
			guess = next;
		}
	}

	/**
	 * Looks for a cached palette built from the same palette number, multipliers, alpha and flag:
	 * the hinted slot first, then every slot in order. A hit refreshes the slot's age from
	 * getPalleteCacheCounter, and only a hit found by the scan updates newPalCacheHint. Returns
	 * null when no slot matches.
	 */
	static short[] checkForCachedPallete(int cache_hint, int pallete_num,
			int red, int green, int blue, int alpha, int local_bools) {
		if (cache_hint >= 0) {
			if (pal_cache_test(cache_hint, pallete_num, red, green, blue,
					alpha, local_bools)) {
				palleteCacheExtendedData[cache_hint][0] = getPalleteCacheCounter();
				return palleteCache[cache_hint];
			}
		}
		for (int i = 0; i < PALLETE_CACHE_SIZE; i++)
			if (pal_cache_test(i, pallete_num, red, green, blue, alpha,
					local_bools)) {
				newPalCacheHint = i;
				palleteCacheExtendedData[i][0] = getPalleteCacheCounter();
				return palleteCache[i];
			}
		return null;
	}

	/**
	 * Compares the FRAME_BUFFER_ID_SIZE ID shorts stored after the age word at offset with
	 * idtocheck, using the low 16 bits of each int. Either array null gives false.
	 */
	private boolean checkForDepackIDMatch(short[] idtocheck,
			int[] framebufferline, int offset) {
		boolean allOK = false;
		if (idtocheck != null)
			if (framebufferline != null) {
				allOK = true;
				for (int i = 0; (i < 10) && allOK; i++) {
					if ((short) (framebufferline[offset + 1 + i]) != idtocheck[i])
						allOK = false;
				}
			}
		return allOK;
	}

	/**
	 * Same ID comparison for short slots, which is the kind makeframebuffer creates.
	 */
	private boolean checkForDepackIDMatch(short[] idtocheck,
			short[] framebufferline, int offset) {
		boolean allOK = false;
		if (idtocheck != null)
			if (framebufferline != null) {
				allOK = true;
				for (int i = 0; (i < 10) && allOK; i++) {
					if ((framebufferline[offset + 1 + i]) != idtocheck[i])
						allOK = false;
				}
			}
		return allOK;
	}

	/**
	 * Encodes qty_of_bytes_in bytes of raw_data from rawdatain_ofs into output at output_pointer,
	 * returning the end position in output (the size, as callers pass 0). Each token is a control
	 * value plus data. A control above max (127, or 7 with RLE_4BIT) starts a literal run of
	 * control-max bytes. A control at or below max repeats the next byte control+2 times. Example:
	 * 5,5,5,7,8 becomes 1,5 (three fives) then 129,7,8 (two literals, 129 stored as a signed
	 * byte).
	 */
	public static int compressDataRLE(byte raw_data[], byte[] output,
			int rawdatain_ofs, int output_pointer, int qty_of_bytes_in,
			int local_bools, int offsetof_qty_of_bytes_in) {
		if (qty_of_bytes_in == 0) {
			return 0;
		}
		int maxSizeOfNonRLE = 127;
		if ((local_bools & RLE_4BIT) > 0)
			maxSizeOfNonRLE = 7;
		// Runs hold up to max+2 copies, the most a control value of max can describe.
		int maxRepeatCount = maxSizeOfNonRLE + 2;
		// The first literal run is capped one byte shorter, so the first control value can never
		// be all ones, which unCompressData reads as the mark of a stored frame. After the first
		// literal, rleonlycount rises to max+1 and control 255 (or 15) becomes allowed.
		int rleonlycount = maxSizeOfNonRLE + 1 - 1;
		int repeatCounter = 0;
		int end = qty_of_bytes_in + rawdatain_ofs;
		int bueroffset = output_pointer;
		int i = rawdatain_ofs;
		while (true) {
			if (end - i < 3) {
				// the last bytes always go out as a literal run
				output[bueroffset++] = BoxALApplication
						.makeSignedByte(maxSizeOfNonRLE + end - i);
				do {
					output[bueroffset++] = raw_data[i++];
				} while (i < end);
				break;
			}
			int next;
			if (raw_data[i] != raw_data[i + 1]) {
				int literalStart;
				int literalCount;
				if (repeatCounter == 2) {
					// a preceding run of two is folded into this literal run
					literalStart = bueroffset - 2;
					// The pair already written as control 0 plus its value becomes the first two
					// literals. The control slot is reused for the literal control, and the value
					// is written again right after the first copy.
					output[bueroffset] = output[bueroffset - 1];
					literalCount = 2;
				} else {
					literalCount = 0;
					literalStart = bueroffset;
				}
				bueroffset++;
				while (true) {
					next = i + 1;
					output[bueroffset++] = raw_data[i];
					// Stops only when a repeat of at least three begins at next (both following
					// pairs equal), when the input ends, or at the cap; an equal pair alone stays
					// inside the literal. Example: in 1,2,2,3 the literal continues through 2,2
					// because the second 2 differs from 3.
					if ((++literalCount >= rleonlycount || next >= end || raw_data[next] == raw_data[next + 1])
							&& (literalCount + 1 >= rleonlycount || next + 1 >= end || raw_data[next + 1] == raw_data[next + 2])) {
						break;
					}
					i = next;
				}
				output[literalStart] = BoxALApplication
						.makeSignedByte(maxSizeOfNonRLE + literalCount);
				rleonlycount = maxSizeOfNonRLE + 1;
				repeatCounter = 0;
			} else {
				// Counts how many copies of raw_data[i] follow, up to maxRepeatCount and the input
				// end; the stored control is that count minus 2.
				repeatCounter = 1;
				while (++repeatCounter < maxRepeatCount
						&& i + repeatCounter < end
						&& raw_data[i] == raw_data[i + repeatCounter]) {
				}
				next = i + repeatCounter;
				output[bueroffset++] = BoxALApplication
						.makeSignedByte(repeatCounter - 2);
				output[bueroffset++] = raw_data[next - 1];
			}
			if (next >= end) {
				break;
			}
			i = next;
		}
		if ((local_bools & RLE_4BIT) > 0) {
			// pack the output into nibbles
			output[bueroffset] = 0;
			// Every output byte so far holds one nibble value. Pairs are merged, first value in
			// the low nibble, and the zero written past the end pads an odd count. Example: values
			// 3 and 10 become byte 0xA3, and the return value becomes the end of the packed bytes.
			final int length = (bueroffset - output_pointer + 1) >> 1;
			bueroffset = output_pointer;
			for (int n = 0; n < length; n++) {
				output[bueroffset] = (byte) (output[output_pointer + 1] << 4 | output[output_pointer] & 0xF);
				output_pointer += 2;
				bueroffset++;
			}
		}
		return bueroffset;
	}

	/**
	 * Produces sine table entries by 12 CORDIC steps. x holds the input angle times 8, and
	 * targetAngle the angle reached so far. Each step rotates the vector (currentAngle, y) one way
	 * or the other by values shifted step places, and moves the reached angle by
	 * cordicAngles[step]. The result is y scaled back down by 8.
	 */
	static int cordic(int rad) {
		int x = rad << 3, y = 0, targetAngle = 0, currentAngle = AG_CONST;

		for (int step = 0; step < 12; step++) {
			int nextAngle;
			if (x > targetAngle) {
				nextAngle = currentAngle - (y >> step);
				y += currentAngle >> step;
				targetAngle += cordicAngles[step];
			} else {
				nextAngle = (y >> step) + currentAngle;
				y += -(currentAngle >> step);
				targetAngle -= cordicAngles[step];
			}
			currentAngle = nextAngle;
		}
		return y >> 3;
	}

	/**
	 * Cosine as the sine a quarter turn (92160 units) further on.
	 */
	static int cos(int a) {
		a = 92160 + a;
		return sin(a);
	}

	static BoxImage createBoxImage(int ID) {
		return createBoxImage(ID, 0, -1, -1);
	}

	static BoxImage createBoxImage(int ID, int bits) {
		return createBoxImage(ID, bits, -1, -1);
	}

	static BoxImage createBoxImage(int ID, int bits, int speedRating) {
		return createBoxImage(ID, bits, speedRating, -1);
	}

	static BoxImage createBoxImage(int ID, int bits, int speedRating,
			int numberOfFrameBuffers) {
		return createBoxImage(ID, bits, speedRating, numberOfFrameBuffers, null);
	}

	/**
	 * Builds an image for resource ID. It takes the colour mods queued by modColoursAtLoad and
	 * chooses between full decoding and draw-time depacking from the speed rating and BoxALMidlet
	 * switches. It then loads, applies the bits transform, sizes frame buffers and applies colour
	 * mods. Any exception is caught, and the partly built object is returned.
	 */
	private static BoxImage createBoxImage(int ID, int bits, int speedRating,
			int numberOfFrameBuffers, byte[] byteArrayToExtract) {
		BoxALApplication.gc();

		BoxImage bieh = new BoxImage();

		// Queued colour mods apply to this one image; clearing the static keeps them from reaching
		// the next load.
		bieh.colour_mod_info = colour_mod_info_at_load;
		colour_mod_info_at_load = null;

		try {
			int local_boools = 0;

			bieh.homage_bools[BOXIMAGE_BOOLS_IS_EXTERNAL_RESOURCE] = false;

			bieh.homage_info[BOXIMAGE_INFO_LOCAL_SPEED_RATING] = (short) speedRating;
			bieh.homage_info[BOXIMAGE_INFO_FLAGS_APPLIED] = (short) bits;

			// DEPACK_THIS_IMAGE_REALTIME asks for draw-time depacking unless BoxALMidlet turns it
			// off.
			if ((bits & DEPACK_THIS_IMAGE_REALTIME) > 0) {
				if (!BoxALMidlet.bInfNoRTDepack)
					bieh.homage_bools[BOXIMAGE_BOOLS_RTD] = true;
			}

			boolean isExtLoad = false;

			// For asset type -2 no data is loaded here, so the image keeps only the settings made
			// above.
			if ((BoxALApplication.getAssetType(ID)) == (-2))
				isExtLoad = true;

			bieh.originalResourceNumber = ID;

			if ((BoxALMidlet.bInfUseMIDPImage || (bits & FORCE_USE_MIDP_IMAGE) > 0))
				local_boools = 1;

			if (NO_MIDP_IMAGES)
				local_boools = 0;

			boolean calc_frame_buffer = false;
			boolean calc_small_frame_buffer = false;
			// A non-negative speedRating picks the mode. 112 or more forces MIDP images, and below
			// 80 turns on realtime depack. Within realtime depack, 48..79 gives the requested
			// buffer count and 24..47 a quarter of it (at least one); below 24 no dedicated
			// buffers are made.
			if (!NO_RT_DEPACK && speedRating >= 0) {

				int commandStateThatMayTakeTooLong = globalSpeedRating * speedRating;

				if (!BoxALMidlet.bInfNoMIDPImages)
					if (speedRating >= SPEED_RATING_THRESHOLD_FOR_FORCE_MIDP_IMAGES)
						local_boools = 1;

				if (!BoxALMidlet.bInfNoRTDepack) {
					if (speedRating < SPEED_RATING_THRESHOLD_TO_TURN_ON_RT_DEPACK) {
						bieh.homage_bools[BOXIMAGE_BOOLS_RTD] = true;

						if (speedRating >= SPEED_RATING_THRESHOLD_RT_DEPACK_USE_SUGGESTED_BUFFER)
							calc_frame_buffer = true;
						else if (speedRating >= SPEED_RATING_THRESHOLD_RT_DEPACK_USE_ANY_BUFFER) {
							calc_small_frame_buffer = true;
							calc_frame_buffer = false;
						}
					}
				}
			}

			if (local_boools > 0)
				bieh.homage_bools[BOXIMAGE_BOOLS_PLAIN_MIDPI] = true;

			if (!isExtLoad) {
				bieh.loadImageData();

				bieh.transform(bits);

				// The default buffer count is a quarter of the element count. 10 elements give 2,
				// and the small-buffer case then uses 2>>2 = 0, raised to 1.
				if (numberOfFrameBuffers == -1)
					numberOfFrameBuffers = ((bieh.getElementCount()) >> 2);

				if (calc_frame_buffer)
					bieh.setFrameBuffer(numberOfFrameBuffers);
				if (calc_small_frame_buffer) {
					int s = numberOfFrameBuffers >> 2;
					if (s < 1)
						s = 1;
					bieh.setFrameBuffer(s);
				}

				// A fully decoded image has its colour mods baked into the pixels now; a realtime
				// one keeps colour_mod_info for building palettes at each depack.
				if (!bieh.homage_bools[BOXIMAGE_BOOLS_RTD]) {
					if (bieh.colour_mod_info != null)
						bieh.modColours_do(bieh.colour_mod_info[0], bieh.colour_mod_info[1],
								bieh.colour_mod_info[2], bieh.colour_mod_info[3]);
					bieh.colour_mod_info = null;
				}

				BoxALApplication.gc();
				// The local index table is dropped only if this load created it and nothing
				// depacks later, since realtime depack reads it on every draw.
				if (!bieh.homage_bools[BOXIMAGE_BOOLS_RTD]) {
					if (localPalleteBufferIsNew[bieh.originalResourceNumber])
						localPalleteBuffer[bieh.originalResourceNumber] = null;
				}
			}
		} catch (Exception e) {
		}

		return bieh;

	}

	static BoxImage createBoxImage(byte[] byteArrayToExtract) {

		return createBoxImage(byteArrayToExtract, 0, -1, -1);

	}

	static BoxImage createBoxImage(byte[] byteArrayToExtract, int bits) {

		return createBoxImage(byteArrayToExtract, bits, -1, -1);

	}

	static BoxImage createBoxImage(byte[] byteArrayToExtract, int bits,
			int speedRating) {

		return createBoxImage(byteArrayToExtract, bits, speedRating, -1);

	}

	static BoxImage createBoxImage(byte[] byteArrayToExtract, int bits,
			int speedRating, int numberOfFrameBuffers) {

		return createBoxImage(-1, bits, speedRating, numberOfFrameBuffers,
				byteArrayToExtract);

	}

	static BoxImage createBoxImageFromData(byte[] byteArrayToExtract, int bits,
			int speedRating, int numberOfFrameBuffers) {

		return createBoxImage(0, 0, -1, -1);

	}

	static final boolean DEFAULT_MIDP_IMAGE_FRAMEBUFFER = false;

	private static Image createRGBImage(int[] pixdata_int, int width,
			int height) {
		return createRGBImage(pixdata_int, width, height,
				DEFAULT_MIDP_IMAGE_FRAMEBUFFER);
	}

	private static Image createRGBImage(int[] pixdata_int, int width,
			int height, boolean mutable) {
		return createRGBImage_withflip(pixdata_int, width, height, 0);
	}

	private static Image createRGBImage(short[] pixdata_int, int width,
			int height) {
		return createRGBImage(pixdata_int, width, height,
				DEFAULT_MIDP_IMAGE_FRAMEBUFFER);
	}

	private static Image createRGBImage(short[] pixdata_int, int width,
			int height, boolean mutable) {
		return createRGBImage_withflip(pixdata_int, width, height, 0);
	}

	private static Image createRGBImageStacked(short[][] pixdata_int,
			short[] width, short[] height, int longesthight, int numberofrows,
			boolean mutable) {

		return createRGBImageStacked_withflip(pixdata_int, width, height,
				longesthight, numberofrows, 0);

	}

	/**
	 * Stacks several pixel blocks vertically into one image. Block r is width[r] by height[r]
	 * pixels, and each of its lines is padded with zeros (transparent) to longesthight pixels.
	 * Example: widths 3 and 5, heights 2 and 1, longesthight 5 give a 5 by 3 image with two zero
	 * pixels after each line of the first block.
	 */
	private static Image createRGBImageStacked_withflip(short[][] pixdata_int,
			short[] width, short[] height, int longesthight, int numberofrows,
			int local_bools) {

		int realhight = 0;
		for (int i = 0; i < numberofrows; i++)
			realhight += height[i];
		short[] newpixdata = new short[realhight * longesthight];

		int outout_ptr = 0;
		for (int rows = 0; rows < numberofrows; rows++) {
			int srctotal = 0;
			for (int heights = 0; heights < height[rows]; heights++) {
				for (int width_count = 0; width_count < width[rows]; width_count++) {
					newpixdata[outout_ptr++] = pixdata_int[rows][srctotal++];
				}
				outout_ptr += longesthight - width[rows];

			}
		}
		return createRGBImage_withflip(newpixdata, longesthight, realhight,
				local_bools);
	}

	/**
	 * Converts 32-bit ARGB to ARGB4444 by keeping the top four bits of each channel, then encodes
	 * the result. Example: 0xFF8040C0 becomes 0xF84C. On failure it prints the exception and
	 * returns null.
	 */
	private static Image createRGBImage_withflip(int[] pixdata_int, int width,
			int height, int local_bools) {
		Image result;
		try {
			short[] newpixels = new short[pixdata_int.length];
			for (int i = 0; i < newpixels.length; i++) {
				final int blue = pixdata_int[i] >> 4;
				final int green = blue >> 8;
				final int red = green >> 8;

				newpixels[i] = (short) ((red >> 8 & 0xf) << 12
						| (red & 0xf) << 8 | (green & 0xf) << 4 | blue & 0xf);
			}
			result = createRGBImage_withflip(newpixels, width, height, 0);
		} catch (Exception e) {
			System.out.println("exception trying to make png " + e);
			if (pixdata_int == null)
				System.out.println("pixdata_int==null");
			e.printStackTrace();
			result = null;
		}

		return result;
	}

	/**
	 * Turns ARGB4444 pixels into a palette PNG Image, rewriting ROTATE180 as both flips. Pixels
	 * with the top bit clear (alpha below 8) become 4095 and map to index 0, which is transparent.
	 * While 141 or more colours remain, one more low bit is cleared in all pixels. Once every
	 * colour bit has been tried, a blank 16 by 16 image is returned. pixdata_int is changed in
	 * place.
	 */
	private static Image createRGBImage_withflip(short[] pixdata_int,
			int width, int height, int local_bools) {
		if ((local_bools & ROTATE180) > 0)
			local_bools ^= XYFLIP | ROTATE180;

		int attempts = 0;
		int nc_shift = 0;
		short[] palette_for_midp = new short[143];
		do {
			getRGBpalentries(pixdata_int, palette_for_midp, 142);
			if (palette_for_midp[0] < 0) {
				// too many colours: drop one more low colour bit and retry
				if (nc_shift > 3) {
					return fakeimage();
				}
				// attempts 0, 1 and 2 clear the low bit of blue, green and red (bits 0, 4, 8);
				// nc_shift then moves to the next bit up in each nibble.
				int nc_mask_local = 1 << ((attempts << 2) + nc_shift);
				if (++attempts > 2) {
					attempts = 0;
					nc_shift++;
				}
				int keep_mask = nc_mask_local ^ 0xFFFF;
				for (int i = 0; i < pixdata_int.length; i++) {
					pixdata_int[i] &= keep_mask;
				}
			}
		} while (palette_for_midp[0] < 0);

		byte[] arraydataoutput = new byte[width * height];
		int ypos = 0;
		short colour_count = palette_for_midp[0];
		int newheight = height;
		int newwidth = width;
		for (int ypos_out_real = 0; ypos_out_real < height; ypos_out_real++) {
			int ys;
			if ((local_bools & YFLIP) > 0)
				ys = height - 1 - ypos_out_real;
			else
				ys = ypos_out_real;

			for (int xpos_out_real = 0; xpos_out_real < width; xpos_out_real++) {
				int xs;
				if ((local_bools & XFLIP) > 0)
					xs = width - 1 - xpos_out_real;
				else
					xs = xpos_out_real;

				if ((local_bools & ROTATE90) > 0) {
					newheight = width;
					newwidth = height;
				} else {
					// Without ROTATE90, xs and ys are swapped so that index = row*width + column.
					// The ys = xs at the end of the column loop restores the row for the next
					// column.
					int temp = xs;
					xs = ys;
					ys = temp;
				}

				// Searches the palette from entry 1 until the pixel matches; a transparent pixel
				// (4095) ends the search and takes index 0.
				int index = xs * newwidth + ys;
				int bobble = 0;
				do {
					bobble++;
					if (pixdata_int[index] >= 0)
						pixdata_int[index] = 4095;
				} while (pixdata_int[index] != palette_for_midp[bobble]
						&& pixdata_int[index] != 4095);
				if (pixdata_int[index] == 4095) {
					bobble = 0;
				}
				arraydataoutput[ypos++] = BoxALApplication.makeSignedByte(bobble);
				ys = xs;
			}
		}

		// Colour entries 1..count-1 are widened from 4 to 8 bits per channel by multiplying by 17,
		// so 0xA becomes 0xAA; PNG index 0 comes from the header bytes.
		byte[] pngpal = new byte[3 * (colour_count - 1)];
		ypos = 0;
		for (int i = 1; i < colour_count; i++) {
			int palVal = palette_for_midp[i];

			if (palVal < 0) {
				palVal += 65536;
			}
			pngpal[ypos++] = BoxALApplication.makeSignedByte(17 * ((palVal & 0xF00) >> 8));
			pngpal[ypos++] = BoxALApplication.makeSignedByte(17 * ((palVal & 0xF0) >> 4));
			pngpal[ypos++] = BoxALApplication.makeSignedByte(17 * (palVal & 0xF));

		}

		return makepng(arraydataoutput, pngpal, newwidth, newheight);
	}

	static void debug(String meesahge) {
		BoxALApplication.DebugOut(6, meesahge);
	}

	/**
	 * Clears every external resource slot and frees the shared depack buffer.
	 */
	static void destroyAllExternalResources() {

		for (int i = 0; i < BoxImage.maxNumberOfExternalResources; i++)
			externalResourceCache[i] = null;
		kill_realtime_depack_buffer();
	}

	/**
	 * Frees the shared scratch buffer; the next getGenericDepackBuffer call allocates a new one.
	 */
	static void disposeGenericBuffer() {
		if (!BoxALMidlet.bInfNoRTDepack) {
			genericDepackBuffer = null;
			BoxALApplication.gc();
		}
	}

	/**
	 * Drops a resource's packed frames; draw returns without drawing while the buffer is null.
	 */
	static void disposePackedBuffer(int buffer) {
		if (!BoxALMidlet.bInfNoRTDepack) {
			encodedDataForThisImageBuffer[buffer] = null;
			BoxALApplication.gc();
		}
	}

	static void drawimage(Graphics g, BoxImage image, int x, int y, int flags) {
		image.draw(g, x, y, flags);
	}

	/**
	 * Blank 16 by 16 mutable Image, returned when encoding fails.
	 */
	private static Image fakeimage() {
		BoxALApplication.gc();
		return Image.createImage(16, 16);
	}

	/**
	 * Calls finalise on each non-null image; the index range given to the overload below is
	 * inclusive.
	 */
	static void finaliseTheseBoxImages(BoxImage[] array) {
		finaliseTheseBoxImages(array, 0, array.length - 1);
	}

	static void finaliseTheseBoxImages(BoxImage[] array, int start, int end) {
		for (int i = start; i <= end; i++)
			if (array[i] != null)
				array[i].finalise();
	}

	static final void garbCollect() {
		BoxALApplication.gc();
	}

	/**
	 * Entry i holds the sine of i*128 angle units, so 721 entries span 0 to a quarter turn
	 * (720*128 = 92160).
	 */
	static void generateSinTable() {
		fp_sintab = new int[721];
		for (int i = 0; i < fp_sintab.length; i++)
			fp_sintab[i] = cordic(i << 7);
	}

	/**
	 * Entry i holds sqrt(i) scaled by 1024, for i below 1024.
	 */
	public static void generateSqrtTable() {
		fp_sqrttab = new int[1024];
		for (int i = 0; i < fp_sqrttab.length; i++)
			fp_sqrttab[i] = calc_sqrt_babylonian(i);

	}

	/**
	 * Returns pi with fs fraction bits: 1686629713 is pi times 2^29, divided here by 2^(29-fs). fs
	 * 10 gives 3216.
	 */
	static int getPI(int fs) {
		return 1686629713 / (1 << (29 - fs));
	}

	/**
	 * Returns the next age stamp for palette cache use. At 127, every slot's age is divided by 4
	 * and the counter restarts at PALLETE_CACHE_SIZE (32). Stamps thus fit a byte, and older slots
	 * keep lower ages.
	 */
	static byte getPalleteCacheCounter() {

		if (palleteCacheCounter >= 127) {
			for (int palcachectr = 0; palcachectr < PALLETE_CACHE_SIZE; palcachectr++)
				if (palleteCacheExtendedData[palcachectr] != null)
					palleteCacheExtendedData[palcachectr][0] = (palleteCacheExtendedData[palcachectr][0] >> 2);
			palleteCacheCounter = PALLETE_CACHE_SIZE;

		} else {
			palleteCacheCounter++;
		}

		return palleteCacheCounter;
	}

	/**
	 * Collects the distinct colours of png_data into array_for_pallete[1..], writing the count to
	 * [0], or -1 once number_of_entries_to would be reached. Entry 1 is seeded with 4095 and
	 * non-negative pixels are rewritten to 4095 first, so transparency never adds an entry. The
	 * seed is then removed by shifting colours down one place, leaving [0] as colours plus one.
	 * Example: 0xF123, 0x0100, 0xF123 give [0]=2 and [1]=0xF123.
	 */
	static void getRGBpalentries(short[] png_data, short[] array_for_pallete,
			int number_of_entries_to) {
		array_for_pallete[1] = 4095;

		int at = 0;
		int entries = 1;
		do {

			if (png_data[at] >= 0)
				png_data[at] = 4095;

			boolean found = false;
			{
				int counter = 0;
				do {
					counter++;
					if (array_for_pallete[counter] == png_data[at]) {
						found = true;
					}
				} while (!((counter >= entries) || found));
			}

			if (!found) {
				entries++;
				if (entries >= number_of_entries_to) {
					array_for_pallete[0] = -1;

					return;
				}
				array_for_pallete[entries] = png_data[at];
			}
		} while (++at < png_data.length);

		array_for_pallete[0] = (short) entries;

		System.arraycopy(array_for_pallete, 2, array_for_pallete, 1,
				entries - 1);
	}

	/**
	 * Rounds value to the nearest whole after dropping shift fraction bits, clamping to limit when
	 * limit is positive. Example: value 1536 with shift 10 gives (512+1536)>>10 = 2; limit 1
	 * returns 1, while limit 0 returns 2.
	 */
	static int getRoundedFixedPointValue(int value, int limit, int shift) {

		int rounded = ((1 << (shift - 1)) + value) >> shift;
		return (((limit < rounded) ? 1 : 0) & ((limit > 0) ? 1 : 0)) == 0 ? rounded
				: limit;
	}

	/**
	 * Chooses a cache slot for the element's depacked pixels and returns its index, or -1 when the
	 * image has no slots. A slot whose stored ID matches leaves overwrite_buffer false, so draw
	 * reuses its pixels. Otherwise overwrite_buffer is true and an empty slot (first ID short -1)
	 * or the oldest slot is taken. The slot then receives the current access count and the new ID,
	 * copied from the shared ID array.
	 */
	private int get_dedicated_frame_buffer(int local_bools, int element) {

		int indexoffset = 0;
		// The age word sits just after the pixel area, at length-1-FRAME_BUFFER_ID_SIZE, which
		// equals the pixel size given to makeframebuffer.
		if (framebuffer != null)
			indexoffset = (framebuffer[0].length - 1) - FRAME_BUFFER_ID_SIZE;

		int to_buff = -1;

		overwrite_buffer = true;
		if (homage_info[4] != 0) {
			short[] idtocheck = get_depack_image_id(local_bools, element);
			// A negative count marks Image-mode slots; only its magnitude matters here.
			int howmanybufs = homage_info[4];
			if (howmanybufs < 0)
				howmanybufs = 0 - howmanybufs;
			// Access counter, bumped on every lookup; a slot's age is this counter minus its
			// stored stamp.
			homage_info[7]++;
			boolean wrap_around_age = false;
			for (int i = 0; i < howmanybufs && to_buff == -1; i++) {

				if (checkForDepackIDMatch(idtocheck, framebuffer[i], indexoffset)) {
					to_buff = i;
				}
			}

			if (to_buff > -1) {
				overwrite_buffer = false;
			} else {
				overwrite_buffer = true;
				int age_check = 0;
				int age_bufnum = 0;
				for (int i = 0; i < howmanybufs && to_buff == -1; i++) {

					if (to_buff < 0) {
						if (framebuffer[i][indexoffset + 1] == -1) {
							to_buff = i;
						} else {
							int personalage = homage_info[7]
									- (framebuffer[i][indexoffset] & 0x7FFF);
							// The 16-bit counter has wrapped past the stamp. Adding 65536 keeps
							// the age positive, and the flag triggers the stamp shrink below.
							if (personalage < 0) {
								personalage += 65536;
								wrap_around_age = true;
							}
							if (personalage > age_check) {
								age_check = personalage;
								age_bufnum = i;
							}

						}
					}
				}
				if (to_buff < 0)
					to_buff = age_bufnum;
			}
			framebuffer[to_buff][indexoffset] = (short) (homage_info[7]);
			System.arraycopy(idtocheck, 0, framebuffer[to_buff], indexoffset
					+ 1, FRAME_BUFFER_ID_SIZE);
			if (wrap_around_age) {
				for (int b = 0; b < framebuffer.length; b++)
					framebuffer[to_buff][indexoffset] = (short) ((framebuffer[to_buff][indexoffset] >> 2) & 0x3FFF);
			}
		}
		return to_buff;
	}

	/**
	 * Fills the shared temp_frame_buffer_id with what decides a depacked frame's pixels. Those are
	 * alpha, the low 16 bits of the frame's data offset, the draw flags, homage_info[5], and the
	 * colour multipliers. The multipliers are split into two shorts each under NONE_SIMPLE_RGB, or
	 * divided by 4 otherwise. The next call reuses the same array.
	 */
	private short[] get_depack_image_id(int local_bools, int element) {

		int fp = adrOfSourceFrameData[originalResourceNumber][element];

		temp_frame_buffer_id[0] = (0);
		temp_frame_buffer_id[1] = (short) (fp & 0xFFFF);
		temp_frame_buffer_id[2] = (short) (local_bools);
		temp_frame_buffer_id[3] = (homage_info[5]);
		if (colour_mod_info != null) {
			temp_frame_buffer_id[0] = (short) ((colour_mod_info[3] >> 2) & 0x7FFF);
			if ((homage_info[1] & NONE_SIMPLE_RGB) > 0) {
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
	 * Packs c's top byte plus its three low bytes, each quantised to 0..15. Example: 0x00C080FF
	 * gives 0 + (15<<4) + (12<<8) + (14<<12) = 60656.
	 */
	static int get_depack_image_id_split_non_simple_colour_xform(final int c) {

		final int jsession = (c >> 24) + (get_depack_image_id_split_non_simple_colour_xform_do_a_value(c & 0xFF) << 4)

		+ (get_depack_image_id_split_non_simple_colour_xform_do_a_value((c >> 8) & 0xFF) << 8)

		+ (get_depack_image_id_split_non_simple_colour_xform_do_a_value((c >> 16) & 0xFF) << 12);

		return jsession;
	}

	/**
	 * Maps a byte to 0..15 in steps that are finer near zero: 4 or less gives 0, and above 0xC0
	 * gives 15.
	 */
	static int get_depack_image_id_split_non_simple_colour_xform_do_a_value(final int jsession) {
		int this_value = 0;
		if (jsession > 0xC0)
			this_value = 0xF;
		else if (jsession > 0xA0)
			this_value = 0xE;
		else if (jsession > 0x90)
			this_value = 0xD;
		else if (jsession > 0x70)
			this_value = 0xC;
		else if (jsession > 0x60)
			this_value = 0xB;
		else if (jsession > 0x50)
			this_value = 0xA;
		else if (jsession > 0x40)
			this_value = 9;
		else if (jsession > 0x30)
			this_value = 8;
		else if (jsession > 0x25)
			this_value = 7;
		else if (jsession > 0x1d)
			this_value = 6;
		else if (jsession > 0x17)
			this_value = 5;

		else if (jsession > 0x12)
			this_value = 4;

		else if (jsession > 0xd)
			this_value = 3;

		else if (jsession > 0x8)
			this_value = 2;

		else if (jsession > 0x4)
			this_value = 1;
		else
			this_value = 0;
		return this_value;
	}

	/**
	 * Returns palette p as ARGB4444 shorts with multipliers applied, taken from the cache or read
	 * in. Entry 0 is always 0, fully transparent. Entries 1..last come from two little-endian
	 * bytes each, read from the shared file buffer when caching is on or fresh from the archive
	 * otherwise. The result goes into a cache slot keyed as pal_cache_test checks, recorded in
	 * newPalCacheHint.
	 */
	static short[] get_palette(int p, int red, int green, int blue, int alpha,
			int cache_hint, int local_bools) {

		short[] blank = checkForCachedPallete(cache_hint, p, red, green, blue,
				alpha, local_bools);

		if (blank == null) {

			int file_pointer = 0;
			byte[] thisBuffer = null;
			if (BoxALApplication.fileCacheOn
					|| BoxALMidlet.bInfFileCacheAlwaysOn) {
				file_pointer = pointerToThisPallete[p];
				thisBuffer = BoxALApplication.fileBuffer;
			}

			if ((thisBuffer == null) && !BoxALMidlet.bInfFileCacheAlwaysOn) {
				file_pointer = 0;
				thisBuffer = get_plain_pallete_data(p);
			}

			short how_many = (short) (BoxALApplication
					.makeUnsignedByte(lastColourForThisPallete[p]) + 1);
			blank = new short[how_many];
			int i;
			// All four multipliers at 256 with no flags is the identity, so the transform is
			// skipped.
			boolean do_xforms = !((red == 256) && (green == 256)
					&& (blue == 256) && (alpha == 256) && (local_bools <= 0));
			blank[0] = 0;

			for (i = 1; i < how_many; i++) {

				int colour_value;

				colour_value = BoxALApplication.makeUnsignedByte(thisBuffer[file_pointer++]);

				colour_value += (BoxALApplication.makeUnsignedByte(thisBuffer[file_pointer++]) << 8);

				// The stored 16 bits hold three 5-bit fields with red lowest; the top four bits of
				// each are kept and placed as 0x0RGB.
				colour_value = ((colour_value >> 11) & 0xF)
						+ (((colour_value >> 6) & 0xF) << 4)
						+ (((colour_value >> 1) & 0xF) << 8);

				// Subtracting 4096 from a value below 0x1000 gives, as a short, the same colour
				// with alpha nibble F: 0x0ABC becomes 0xFABC.
				colour_value -= 4096;

				if (do_xforms)
					blank[i] = transform_colour((short) colour_value,
							local_bools, red, green, blue, alpha);
				else
					blank[i] = BoxALApplication
							.makeSignedShort((short) colour_value);

			}

			int smallest = 0;
			int lesserofthisindex = 0;
			// An empty slot is preferred, the last empty one found, since its marker compares
			// below any age. A used slot is chosen only when its age compares below the running
			// minimum, with slot 0 as the default.
			for (i = 0; i < PALLETE_CACHE_SIZE; i++) {
				boolean test = false;
				if (palleteCacheExtendedData[i] == null) {
					test = true;
					smallest = Integer.MIN_VALUE + 1;
				} else if (palleteCacheExtendedData[i][0] < smallest) {
					test = true;
					smallest = palleteCacheExtendedData[i][0];
				}
				if (test)
					lesserofthisindex = i;
			}

			i = lesserofthisindex;
			if (palleteCacheExtendedData[i] == null)
				palleteCacheExtendedData[i] = new int[PAL_CACHE_EX_DATA_SIZE];
			palleteCacheExtendedData[i][0] = getPalleteCacheCounter();
			palleteCacheExtendedData[i][5] = p;
			palleteCacheExtendedData[i][1] = red;
			palleteCacheExtendedData[i][2] = green;
			palleteCacheExtendedData[i][3] = blue;

			// Key byte: alpha/8 in the low seven bits, plus 0x80 for NONE_SIMPLE_RGB. Alpha 256
			// gives 0x20, or 0xA0 with the flag; pal_cache_test builds the same byte.
			byte alpha_bit = (byte) ((local_bools & NONE_SIMPLE_RGB) != 0 ? 0x80
					: 0x00);

			palleteCacheExtendedData[i][4] = (byte) (((alpha >> 3) & 0x7F) + alpha_bit);

			palleteCache[i] = blank;
			newPalCacheHint = i;
		}

		return blank;
	}

	/**
	 * Reads palette p's stored bytes straight from the archive at pointerToThisPallete[p], for use
	 * when no file cache is on.
	 */
	static byte[] get_plain_pallete_data(int p) {
		byte[] thisBuffer;
		{
			BoxALApplication.disopen(pointerToThisPallete[p]);
		}

		{
			thisBuffer = new byte[(BoxALApplication
					.makeUnsignedByte(lastColourForThisPallete[p]) + 1) * 3];
			BoxALApplication.disread(thisBuffer);
		}
		BoxALApplication.disclose();
		return thisBuffer;
	}

	static byte[] getanchorData(int atm) {
		return anchorData[atm];
	}

	/**
	 * True when element_xy_sizes is longer than its normal layout: 2 entries for uniform images or
	 * 2 per element, plus 2 for the grid size. The extra entries are size backups for
	 * restoreOriginalSize.
	 */
	private boolean have_backed_up_original_sizes() {
		int rtn = 2;

		if (!homage_bools[BOXIMAGE_BOOLS_UNIFORM_TYPE])
			rtn = (homage_info[0] << 1);

		if (homage_bools[BOXIMAGE_BOOLS_HAS_GRID_FRAME_SIZE])
			rtn += 2;

		if (element_xy_sizes.length > rtn)
			return true;
		else
			return false;
	}

	/**
	 * Sets the canvas size used by resetCullArea; the current cull area is not changed.
	 */
	static void initScreenArea(int w, int h) {
		canvasWidth = w;
		canvasHeight = h;
	}

	static void initialise(String archiveFileName) {
		BoxImage.initialise(archiveFileName, -1 /* not defined */);
	}

	/**
	 * Opens the archive and reads the palette table. It then allocates every per-resource array
	 * with room for assets plus external resources, and the 32-slot palette cache. Must run before
	 * any image is created.
	 */
	static void initialise(String archiveFileName, int gspeedRating) {

		if (gspeedRating >= 0)
			globalSpeedRating = gspeedRating;

		BoxALApplication.initialiseAssetManager(archiveFileName);

		// Palette colour counts follow a 6-byte header and 4 bytes per asset, one byte per
		// palette.
		int planned_offset = 6 + (BoxALApplication.numberOfAssets * 4);
		BoxALApplication.disopen(planned_offset);
		lastColourForThisPallete = new byte[BoxALApplication.numberOfPalettes];
		pointerToThisPallete = new short[BoxALApplication.numberOfPalettes];
		BoxALApplication.disread(lastColourForThisPallete);

		planned_offset = (BoxALApplication.numberOfAssets << 2) + 6
				+ BoxALApplication.numberOfPalettes;
		// Each count becomes a last index. Entry 0 is not stored, so a palette takes (count-1)*2
		// bytes and the next one starts right after it. Example: counts 16 and 4 place the
		// palettes at base and base+30.
		for (int p = 0; p < BoxALApplication.numberOfPalettes; p++) {
			lastColourForThisPallete[p]--;
			pointerToThisPallete[p] = (short) planned_offset;
			planned_offset += BoxALApplication
					.makeUnsignedByte(lastColourForThisPallete[p]) << 1;
		}

		localPalleteBuffer = new byte[
				BoxALApplication.numberOfAssets
				+ BoxImage.maxNumberOfExternalResources
				][];
		BoxImage.localPalleteBufferIsNew = new boolean[
			BoxALApplication.numberOfAssets
			                                        + BoxImage.
		                                            maxNumberOfExternalResources
		                                            ];
		BoxImage.encodedDataForThisImageBuffer = new byte[
		                                                  BoxALApplication.numberOfAssets
		                                                  + BoxImage.
			                                              maxNumberOfExternalResources
			                                              ][];
		BoxImage.anchorData = new byte[
		                               BoxALApplication.numberOfAssets
		                                                 + BoxImage.
		                                                 maxNumberOfExternalResources
		                                                 ][];
		BoxImage.adrOfSourceFrameData = new int[
		                                          BoxALApplication.numberOfAssets
		                                          + BoxImage.
		                                          maxNumberOfExternalResources
		                                          ][];
		BoxImage.offsetTopixelData = new short[
		                                         BoxALApplication.numberOfAssets
		                                                              + BoxImage.
		                                            maxNumberOfExternalResources];
		BoxImage.externalResourceCache = new byte[BoxImage.
		                                          maxNumberOfExternalResources
		                                          ][];
		BoxALApplication.disclose();

		palleteCache = new short[
		                         BoxImage.
		                         PALLETE_CACHE_SIZE
		                         ][];
		palleteCacheExtendedData = new int[
		                                     BoxImage.
		                                     PALLETE_CACHE_SIZE
		                                     ][];
	}

	static void initialize(String archiveFileName) {
		BoxImage.initialise(archiveFileName, -1 /* not defined */);
	}

	static void initialize(String archiveFileName, int gspeedRating) {
		BoxImage.initialise(archiveFileName, gspeedRating);
	}

	/**
	 * Bilinear sample of ARGB pixels at (x+fracx/1024, y+fracy/1024); outside the image it returns
	 * 0, and the right and bottom edges reuse the last column or row. Alpha is the weighted sum of
	 * the four alphas. Colours are weighted by weight times alpha, so transparent neighbours add
	 * no colour. Example: fracx = fracy = 512 with four opaque pixels gives four weights of
	 * 66846720, summing to 255 after >>20.
	 */
	static int interpolate(int x, int y, int fracx, int fracy, int w, int h,
			int[] pixels) {
		if (x < 0) {

			return 0;
		}
		if (x >= w) {

			return 0;
		}
		if (y < 0) {

			return 0;
		}
		if (y >= h) {

			return 0;
		}
		int newx = (x + 1);
		int newy = (y + 1);
		if (newx >= w)
			newx = w - 1;
		if (newy >= h)
			newy = h - 1;

		int ooffset = (y * w + x);

		final int varpns = pixels[ooffset];
		final int varpew = pixels[ooffset + (newx - x)];
		if (y != newy)
			ooffset += w;
		final int varpsw = pixels[ooffset];
		final int varpes = pixels[ooffset + (newx - x)];

		int weightns = (varpns >> 24 & 0xFF) * ((1024 - fracx) * (1024 - fracy));
		int weightew = (1024 - fracy) * fracx * (varpew >> 24 & 0xFF);
		int weightsw = (1024 - fracx) * fracy * (varpsw >> 24 & 0xFF);
		int weightes = fracx * fracy * (varpes >> 24 & 0xFF);
		final int limit = weightns + weightew + weightsw + weightes >> 20;

		int final_value = ((limit > 255) ? 0xFF : limit);

		// Weights are cut to at most 1020 each, so the colour sums below stay within an int.
		weightns >>= 18;
		weightew >>= 18;
		weightsw >>= 18;
		weightes >>= 18;

		int total = weightns + weightew + weightsw + weightes;
		if (total <= 0)
			return 0;

		int thispixel = 0;
		for (int icon = 0; icon < 3; icon++) {
			int divide = ((varpns >> (icon << 3) & 0xFF) * weightns
					+ (varpew >> (icon << 3) & 0xFF) * weightew
					+ (varpsw >> (icon << 3) & 0xFF) * weightsw
					+ (varpes >> (icon << 3) & 0xFF) * weightes) / total;
			int target = (divide > 255 ? 0xFF : divide);
			thispixel |= target
					<< (icon << 3);
		}
		thispixel |= final_value << 24;

		return thispixel;
	}

	/**
	 * Same sampling for ARGB4444: alpha is the top nibble, colours are the three lower nibbles,
	 * and the weights are cut by >>14 instead.
	 */
	static short interpolate(int x, int y, int fracx, int fracy, int w, int h,
			short[] pixels) {
		if (x < 0) {

			return 0;
		}
		if (x >= w) {

			return 0;
		}
		if (y < 0) {

			return 0;
		}
		if (y >= h) {

			return 0;
		}
		int newx = (x + 1);
		int newy = (y + 1);
		if (newx >= w)
			newx = w - 1;
		if (newy >= h)
			newy = h - 1;

		int p1 = (y * w + x);

		short varpns = pixels[p1];
		short varpew = pixels[p1 + (newx - x)];
		if (y != newy)
			p1 += w;
		short varpsw = pixels[p1];
		short varpes = pixels[p1 + (newx - x)];
		int weightns = (varpns >> 12 & 0xF) * ((1024 - fracx) * (1024 - fracy));
		int weightew = (1024 - fracy) * fracx * (varpew >> 12 & 0xF);
		int weightsw = (1024 - fracx) * fracy * (varpsw >> 12 & 0xF);
		int weightes = fracx * fracy * (varpes >> 12 & 0xF);
		int final_value = weightns + weightew + weightsw + weightes >> 20;
		final_value = ((final_value > 15) ? 0xF : final_value);

		weightns >>= 14;
		weightew >>= 14;
		weightsw >>= 14;
		weightes >>= 14;

		int total = weightns + weightew + weightsw + weightes;
		if (total <= 0)
			return 0;

		int thispixel = 0;
		for (int icon = 0; icon < 3; icon++) {
			int divide = ((varpns >> (icon << 2) & 0xF) * weightns
					+ (varpew >> (icon << 2) & 0xF) * weightew
					+ (varpsw >> (icon << 2) & 0xF) * weightsw
					+ (varpes >> (icon << 2) & 0xF) * weightes) / total;
			int target = (divide > 255 ? 0xFF : divide);
			thispixel |= target
					<< (icon << 2);
		}
		thispixel |= final_value << 12;
		return (short) thispixel;
	}

	static void kill_realtime_depack_buffer() {
		disposeGenericBuffer();

	}

	/**
	 * Allocates howmanybufs slots of bufo pixel shorts plus an age word and FRAME_BUFFER_ID_SIZE
	 * ID shorts. The first ID short is set to -1, which marks the slot empty for
	 * get_dedicated_frame_buffer.
	 */
	private void makeframebuffer(int howmanybufs, int bufo) {

		framebuffer = new short[howmanybufs][];

		for (int i = 0; i < howmanybufs; i++) {
			framebuffer[i] = new short[bufo + FRAME_BUFFER_ID_SIZE + 1];
			framebuffer[i][bufo + 1] = -1;
		}

	}

	public void recycle() {

	}

	/**
	 * Builds an indexed-colour PNG in memory and decodes it with Image.createImage. It writes
	 * pnghdr, appends palette colours at offset 44, and patches the PLTE length and CRC. Then come
	 * pngftr's first 13 bytes, the patched IHDR size and CRC, and an IDAT chunk. The IDAT holds a
	 * zlib stream with one fixed-Huffman deflate block and an Adler-32 checksum, followed by
	 * pngftr's last 12 bytes. Any exception gives fakeimage.
	 */
	private static Image makepng(byte[] array_of_indexed_colours,
			byte[] array_of_24_bit_colours, int width, int height) {

		byte[] compressed_length = new byte[4];
		long[] crctable = new long[256];

		long d;
		long crc;

		// Table for the CRC-32 that PNG chunks use, built from the reflected polynomial
		// 0xEDB88320.
		for (int n = 0; n < 256; n++) {
			crc = n;
			for (int j = 0; j < 8; j++) {
				if ((1L & crc) == 1L)
					crc = crc >> 1 ^ 0xEDB88320L;
				else
					crc = crc >> 1;
			}
			crctable[n] = crc;
		}
		for (int n = 0; n < 256; n++) {
			crc = crctable[n];
			d = (crc - (0xFFFF & crc)) >> 16;
		}

		int number_of_colours = array_of_24_bit_colours.length / 3;

		// Size estimate with headroom: about 1.25 times the data plus 512 bytes.
		int array_len = ((((array_of_indexed_colours.length)
				+ (array_of_24_bit_colours.length * 3)) * 5) >> 2) + 512;
		byte[] data = new byte[array_len];
		for (int i1 = 0; i1 < 44; i1++)
			data[i1] = pnghdr[i1];
		int datark_counter = 0;
		int ptr = 44;
		int l = 1;
		while (l <= number_of_colours) {
			data[ptr++] = array_of_24_bit_colours[datark_counter++];
			data[ptr++] = array_of_24_bit_colours[datark_counter++];
			data[ptr++] = array_of_24_bit_colours[datark_counter++];
			l++;
		}
		short w = (short) width;
		short h = (short) height;
		int k = ptr - 1;

		// PLTE data starts at offset 41, three header bytes before the appended colours. The
		// length is therefore 3n+3, and palette index 0 is the colour held in those three header
		// bytes.
		int plte_d_size = (number_of_colours * 3) + 3;
		int packet_size_byte = plte_d_size & 0xFF;
		int packet_size_16_bit = plte_d_size - packet_size_byte;

		data[0 + 35] = (byte) ((packet_size_16_bit >> 8));
		data[0 + 36] = (byte) (packet_size_byte > 127 ? packet_size_byte - 256
				: packet_size_byte);

		// CRC of the PLTE chunk
		crc = 0xFFFFFFFFL;
		// The CRC covers the chunk type and data (offsets 37 to k) and is stored big-endian in the
		// four bytes after k.
		for (int g = 37; g <= k; g++) {
			int vow = data[g];
			if (vow < 0)
				vow += 256;
			crc = crc >> 8 ^ crctable[(int) ((vow ^ crc) & 0xFF)];
		}

		crc = (crc & 0xFFFFFFFFL) ^ 0xFFFFFFFFL;
		d = crc & 255L;

		crc = crc - d;
		crc = crc >> 8;

		data[k + 4] = (byte) (d > 127 ? d - 256 : d);

		d = crc & 255L;
		crc = crc - d;
		crc = crc >> 8;
		data[k + 3] = (byte) (d > 127 ? d - 256 : d);

		d = crc & 255L;
		crc = crc - d;
		crc = crc >> 8;
		data[k + 2] = (byte) (d > 127 ? d - 256 : d);

		d = crc & 255L;
		data[k + 1] = (byte) (d > 127 ? d - 256 : d);
		k += 5;

		for (int i = 0; i < 13; i++)
			data[k++] = pngftr[i];
		Image img;
		try {

			// Width and height fill the low two bytes of the IHDR fields; their high bytes stay as
			// in pnghdr.
			data[19] = BoxALApplication.makeSignedByte(w & 0xFF);

			data[18] = BoxALApplication.makeSignedByte(w >> 8);

			data[23] = BoxALApplication.makeSignedByte(h & 0xff);
			data[22] = BoxALApplication.makeSignedByte(h >> 8);

			// CRC of the IHDR chunk
			crc = 0xFFFFFFFFL;
			// Bytes 12..28 are the IHDR type and its 13 data bytes; the CRC goes to bytes 29..32.
			for (int g = 12; g <= 28; g++) {
				int vow = data[g];
				if (vow < 0)
					vow += 256;
				crc = crc >> 8 ^ crctable[(int) ((vow ^ crc) & 0xFF)];
			}

			crc = (crc & 0xFFFFFFFFL) ^ 0xFFFFFFFFL;
			d = crc & 255L;
			crc = crc - d;
			crc = crc >> 8;
			data[32] = (byte) (d > 127 ? d - 256 : d);

			d = crc & 255L;
			crc = crc - d;
			crc = crc >> 8;
			data[31] = (byte) (d > 127 ? d - 256 : d);

			d = crc & 255L;
			crc = crc - d;
			crc = crc >> 8;
			data[30] = (byte) (d > 127 ? d - 256 : d);

			d = crc & 255L;
			data[29] = (byte) (d > 127 ? d - 256 : d);

			// IDAT chunk length and name
			int pdcounter = (short) k;
			data[pdcounter++] = 0;
			// The length counts 2 zlib header bytes, (w+1)*h code bytes, one byte for the end code
			// and 4 Adler-32 bytes. The code bytes are a filter byte plus w pixels per row, each 8
			// bits, starting 3 bits in, so they spill into one extra byte. Example: 10 by 2 gives
			// 22+8 = 30.
			int idat_size = (w + 1) * h + 8;
			int idat_size_high = 0xFF00 & idat_size;
			int idat_size_rest = idat_size - idat_size_high;
			int idat_size_low = idat_size_rest & 0xFF;
			int idat_high_byte = idat_size_high >> 8;
			data[pdcounter++] = (byte) ((idat_size_rest - idat_size_low) >> 16);
			data[pdcounter++] = (byte) (idat_high_byte > 127 ? idat_high_byte - 256
					: idat_high_byte);
			data[pdcounter++] = (byte) (idat_size_low > 127 ? idat_size_low - 256
					: idat_size_low);
			int idat_start = pdcounter;
			data[pdcounter++] = 73;
			data[pdcounter++] = 68;
			data[pdcounter++] = 65;
			data[pdcounter++] = 84;
			int zlib_start = pdcounter;
			int raw_start = zlib_start + 4;

			// raw scanlines, used only for the Adler-32 checksum
			datark_counter = 0;
			int raw_ptr = raw_start;
			for (short l1 = 0; l1 < h; l1++) {

				data[raw_ptr++] = 0;

				for (short m1 = 0; m1 < w; m1++) {
					int v1 = array_of_indexed_colours[datark_counter++];

					if (v1 < 0)
						v1 += 256;
					// Fixed-Huffman 8-bit literal codes cover values 0..143 (0x8F), so larger
					// indices are written as 0. The same rule in the coded stream keeps the
					// checksum consistent.
					if (v1 > 0x8f)
						v1 = 0;

					data[raw_ptr++] = BoxALApplication.makeSignedByte(v1);

				}
			}
			int s1 = 1;
			int s2 = 0;

			for (int n = (short) raw_start; n < raw_ptr; n++) {
				int byte_val_to_add = data[n];

				if (byte_val_to_add < 0)
					byte_val_to_add += 256;
				// Adler-32 over the raw scanlines, modulo 65521.
				s1 = (byte_val_to_add + s1) % 65521;
				s2 = (s2 + s1) % 65521;
			}

			// compressed_length holds the Adler-32 checksum big-endian, s2 then s1.
			compressed_length[0] = (byte) ((s2 - s2 % 256) >> 8);
			compressed_length[1] = (byte) (s2 % 256);
			compressed_length[2] = (byte) ((s1 - s1 % 256) >> 8);
			compressed_length[3] = (byte) (s1 % 256);

			// zlib stream with one fixed Huffman block
			data[zlib_start] = 120;
			int j = zlib_start + 1;
			data[j] = -38;
			j++;
			// 3 is the block header (final block, fixed Huffman) in the low three bits; every code
			// after it therefore starts 3 bits into a byte.
			data[j] = 3;

			datark_counter = 0;

			for (short l1 = 0; l1 < h; l1++) {

				// Filter byte 0 has code 0x30, which bit-reversed is 12; shifted by 3 that is 96,
				// added to the three bits already in this byte.
				data[j] += 96;
				j++;
				data[j] = 0;

				for (short m1 = 0; m1 < w; m1++) {
					int v1 = array_of_indexed_colours[datark_counter++];

					int before_left_shift = 0;
					if (v1 < 0)
						v1 += 256;
					if (v1 > 0x8f)
						v1 = 0;
					// Literal v has fixed code 0x30+v. Deflate stores Huffman codes most
					// significant bit first, so the bits are reversed. The low five reversed bits
					// go above the 3 bits already used in this byte, and the top three start the
					// next byte. Example: v 0 gives 0x30, reversed 0x0C.
					v1 += 0x30;
					if ((v1 & 0x1) == 0x1) {
						before_left_shift |= 128;
					}
					if ((v1 & 0x2) == 0x2) {
						before_left_shift |= 64;
					}
					if ((v1 & 0x4) == 0x4) {
						before_left_shift |= 32;
					}
					if ((v1 & 0x8) == 0x8) {
						before_left_shift |= 16;
					}
					if ((v1 & 0x10) == 0x10) {
						before_left_shift |= 8;
					}
					if ((v1 & 0x20) == 0x20) {
						before_left_shift |= 4;
					}
					if ((v1 & 0x40) == 0x40) {
						before_left_shift |= 2;
					}
					if ((v1 & 0x80) == 0x80) {
						before_left_shift++;
					}
					v1 = before_left_shift & 0x1F;
					before_left_shift -= v1;
					before_left_shift >>= 5;
					int offset_3_bit = v1 & 0x10;
					v1 -= offset_3_bit;
					v1 <<= 3;
					v1 += data[j];
					data[j] = (byte) (v1);
					if (offset_3_bit == 0x10)
						data[j] -= 128;
					j++;
					data[j] = (byte) (before_left_shift);

				}
			}

			// A zero byte after the partly filled last byte supplies the 7-bit end-of-block code,
			// which is all zeros, plus padding.
			data[++j] = 0;
			j++;
			int a = 0;
			while (a < 4) {
				data[j] = compressed_length[a++];
				j++;
			}
			k = j - 1;

			// CRC of the IDAT chunk
			crc = 0xFFFFFFFFL;
			// The IDAT CRC covers the type and all zlib bytes from idat_start to k.
			for (int g = idat_start; g <= k; g++) {
				int vow = data[g];
				if (vow < 0)
					vow += 256;
				crc = crc >> 8 ^ crctable[(int) ((vow ^ crc) & 0xFF)];
			}

			crc = (crc & 0xFFFFFFFFL) ^ 0xFFFFFFFFL;
			d = crc & 255L;
			crc = crc - d;
			crc = crc >> 8;
			data[k + 4] = (byte) (d > 127 ? d - 256 : d);

			d = crc & 255L;
			crc = crc - d;
			crc = crc >> 8;
			data[k + 3] = (byte) (d > 127 ? d - 256 : d);

			d = crc & 255L;
			crc = crc - d;
			crc = crc >> 8;
			data[k + 2] = (byte) (d > 127 ? d - 256 : d);

			d = crc & 255L;
			data[k + 1] = (byte) (d > 127 ? d - 256 : d);
			k += 5;

			for (int i = 13; i < 25; i++) {
				data[k++] = pngftr[i];
			}

			img = Image.createImage(data, 0, k);
		} catch (Exception e) {
			img = fakeimage();
		}

		return img;
	}

	static void modColoursAtLoad(int red, int green, int blue) {

		modColoursAtLoad(red, green, blue, 256);
	}

	/**
	 * Queues multipliers, where 256 leaves a channel unchanged; the next createBoxImage takes them
	 * and clears them.
	 */
	static void modColoursAtLoad(int red, int green, int blue, int alpha) {

		colour_mod_info_at_load = new int[4];
		colour_mod_info_at_load[0] = red;
		colour_mod_info_at_load[1] = green;
		colour_mod_info_at_load[2] = blue;
		colour_mod_info_at_load[3] = alpha;
	}

	static void modColoursAtLoad(int red, int green, int blue, int alpha,
			int local_bools) {

		modColoursAtLoad(red, green, blue, alpha);
	}

	/**
	 * Appends newElement by copying the stack into an array one longer, so entries keep the order
	 * in which draw replays them.
	 */
	private void modification_stack_addElement(short[] newElement) {
		int size_of_modification_stack = 0;
		if (modification_stack == null)
			modification_stack = new short[1][];
		else {
			size_of_modification_stack = modification_stack.length;
			short[][] temp_modification_array = new short[size_of_modification_stack + 1][];
			System.arraycopy(modification_stack, 0, temp_modification_array, 0,
					size_of_modification_stack);
			modification_stack = temp_modification_array;
			BoxALApplication.gc();
		}
		modification_stack[size_of_modification_stack] = newElement;
	}

	/**
	 * True when slot check exists and was built from the same palette number, the same red, green
	 * and blue multipliers and the same alpha/flag byte. Alpha is compared only in steps of 8, so
	 * alpha 256 and 263 share a slot.
	 */
	static boolean pal_cache_test(int check, int p, int red, int green,
			int blue, int alpha, int local_bools) {
		boolean isthisOK = false;

		if (palleteCache == null)
			return false;

		if (palleteCache.length <= check)
			return false;
		if (palleteCacheExtendedData[check] == null)
			return false;

		if (palleteCacheExtendedData[check][5] != p)
			return false;
		if (palleteCacheExtendedData[check][1] != red)
			return false;
		if (palleteCacheExtendedData[check][2] != green)
			return false;
		if (palleteCacheExtendedData[check][3] != blue)
			return false;

		byte alpha_bit = (byte) ((local_bools & NONE_SIMPLE_RGB) != 0 ? 0x80
				: 0x00);

		byte as_byte = (byte) (((alpha >> 3) & 0x7F) + alpha_bit);

		if (palleteCacheExtendedData[check][4] != as_byte)
			return false;

		isthisOK = true;

		return isthisOK;
	}

	private short[] reSize_do(int target_width, int target_height,
			int new_width, int new_height, int grid_number,
			short[] thedepackedpsrite, boolean force_resize) {

		int height = getRealElementHeight(grid_number);

		int width = getRealElementWidth(grid_number);

		if (target_width == -1)
			target_width = (new_width * width) >> 8;
		if (target_height == -1)
			target_height = (new_height * height) >> 8;

		if ((target_width != width) || (target_height != height)) {

			short[] resized = new short[target_width * target_height];

		}
		return thedepackedpsrite;
	}

	/**
	 * Returns nibble nnumber counted from input_offset: even numbers take the low nibble of their
	 * byte, odd numbers the high one. Adding 256 makes the signed byte non-negative before
	 * shifting. Example: byte 0xA3 gives 3 for its even nibble and 10 for its odd one.
	 */
	static byte read_nibble(byte[] input, int input_offset, int nnumber) {

		int returnme;

		if ((nnumber & 0x1) == 0) {
			returnme = (int) (input[(nnumber >> 1)
					+ input_offset] & 0xF);
		} else {
			returnme = (int) (input[(nnumber >> 1)
					+ input_offset] + 256);
			returnme >>= 4;
			returnme &= 0xF;
		}
		return (byte) returnme;

	}

	/**
	 * Resets culling to the whole canvas set by initScreenArea.
	 */
	static void resetCullArea() {
		cullXMin = 0;
		cullYMin = 0;
		cullXMax = canvasWidth;
		cullYMax = canvasHeight;
	}

	/**
	 * Copies the backup size for grid_number back into its working slot. Backups are mirrored from
	 * the array's end: width at length-1-i and height at length-2-i.
	 */
	private void restoreOriginalSize(int grid_number) {

		int ittr = 0;
		if (!homage_bools[BOXIMAGE_BOOLS_UNIFORM_TYPE]) {
			ittr = (grid_number << 1);
		}
		element_xy_sizes[ittr] = element_xy_sizes[(element_xy_sizes.length - 1)
				- ittr];

		element_xy_sizes[ittr + 1] = element_xy_sizes[(element_xy_sizes.length - 2)
				- ittr];
	}

	/**
	 * Returns the 12 colour bits of a decoded pixel, dropping alpha.
	 */
	public int getPixelData(int ittr, int number) {
		{
			return pixelData[ittr][number] & 0xfff;
		}
	}

	/**
	 * w and h are stored as the right and bottom edges, since draw culls against x < cullXMax and
	 * y < cullYMax.
	 */
	static void setCullArea(int x, int y, int w, int h) {
		cullXMin = x;
		cullYMin = y;
		cullXMax = w;
		cullYMax = h;
	}

	/**
	 * Image-mode slots: the negative count records the mode, and slots carry only the age and ID
	 * because pixels go to midpimage.
	 */
	private void setFrameBufferAsImage(int howmanybufs) {
		homage_info[BOXIMAGE_INFO_BUFFER_SIZE] = (short) (0 - howmanybufs);
		midpimage = new Image[howmanybufs];
		makeframebuffer(howmanybufs, 0);
		homage_bools[BOXIMAGE_BOOLS_RTD_MIDPIMAGE] = true;
	}

	/**
	 * Pixel slots sized to the largest element, so any element fits.
	 */
	private void setFrameBufferAsPixels(int howmanybufs) {
		int largest = 0;
		int elementCount = getElementCount();
		for (int i = 0; i < elementCount; i++) {
			int width = getRealElementWidth(i);
			int height = getRealElementHeight(i);
			if (largest < width * height) {
				largest = width * height;
			}
		}
		setFrameBuffer(howmanybufs, largest);
	}

	static void set_grab_col_spots(short[] grab_col_spots) {
	}

	/**
	 * Sine of an angle in units where 368640 is a full turn and 92160 a quarter. The angle is
	 * wrapped into one turn. The second half mirrors the first with a sign change, and the second
	 * quarter mirrors the first. The first quarter is read from the table at angle/128. Example:
	 * 92160 reads entry 720, and 276480 returns -sin(92160).
	 */
	static int sin(int phaser_in_64th_degrees) {
		if (fp_sintab == null)
			generateSinTable();

		phaser_in_64th_degrees %= 368640;
		if (phaser_in_64th_degrees < 0)
			phaser_in_64th_degrees += 368640;

		if (phaser_in_64th_degrees >= 184320) {
			return 0 - sin(phaser_in_64th_degrees - 184320);
		} else if (phaser_in_64th_degrees > 92160) {
			return sin(184320 - phaser_in_64th_degrees);
		}
		return fp_sintab[(phaser_in_64th_degrees >> 7)];

	}

	/**
	 * Returns sqrt(n) scaled by 1024 from the 1024-entry table. n is divided by 4 until it fits,
	 * and each division doubles the result afterwards. Example: 4096 becomes 256 after two steps;
	 * the table gives 16384, and shifting by 2 gives 65536 = 64*1024. Low bits of large n are
	 * discarded.
	 */
	static int sqrt(int n) {
		if (fp_sqrttab == null) {
			generateSqrtTable();
		}
		int shift = 0;
		while (n >= 0x400) {
			n >>= 2;
			shift++;
		}
		return fp_sqrttab[n] << shift;
	}

	/**
	 * Applies multipliers to a 32-bit ARGB colour. FORCE_FLAT_COLOUR replaces the colour with the
	 * multipliers themselves (clamped to 255) and alpha ar. Simple mode scales each channel by
	 * multiplier/256 with a ceiling of 255, so red 200 with 128 gives 100. NONE_SIMPLE_RGB mixes
	 * channels: each multiplier holds three 8-bit weights in 1/32 units for the red, green and
	 * blue outputs. Bits 25..28 add 16 times their value to the source channel, and bit 24 of rr
	 * or gr inverts its output.
	 */
	private static int transform_colour(int thecolour, int local_bools, int rr,
			int gr, int br, int ar) {

		int red;
		int blue;
		int green;

		if ((local_bools & FORCE_FLAT_COLOUR) != 0) {
			red = (rr > 255) ? 255 : rr;
			green = (gr > 255) ? 255 : gr;
			blue = (br > 255) ? 255 : br;

			if (ar > 255)
				ar = 255;
			ar <<= 8;

		} else {
			blue = (thecolour & 0xFF);
			green = (thecolour >> 8) & 0xFF;
			red = (thecolour >> 16) & 0xFF;
			int pixel_alpha = (thecolour >> 24) & 0xFF;

			if ((local_bools & NONE_SIMPLE_RGB) == 0) {
				red *= rr;
				green *= gr;
				blue *= br;
				red = (0xff00 < red ? 0xff00 : red) >> 8;
				blue = (0xff00 < blue ? 0xff00 : blue) >> 8;
				green = (0xff00 < green ? 0xff00 : green) >> 8;
			} else {

				int red_mix = red + (rr >> 21 & 0xf0);
				int green_mix = green + (gr >> 21 & 0xf0);
				int blue_mix = blue + (br >> 21 & 0xf0);

				int pixel_part = ((rr >> 16) & 0xFF) * red_mix
						+ ((gr >> 16) & 0xFF) * green_mix
						+ ((br >> 16) & 0xFF) * blue_mix;
				red = (0x1FE0 < pixel_part ? 0x1FE0 : pixel_part) >> 5;

				if ((0x1000000 & rr) > 0) {
					red = 0xff - red;
				}

				pixel_part = ((rr >> 8) & 0xFF) * red_mix
						+ ((gr >> 8) & 0xFF) * green_mix
						+ ((br >> 8) & 0xFF) * blue_mix;
				green = (0x1FE0 < pixel_part ? 0x1FE0 : pixel_part) >> 5;
				if ((0x1000000 & gr) > 0) {
					green = 0xff - green;
				}

				pixel_part = green_mix * (gr & 0xFF) + red_mix * (rr & 0xFF)
						+ blue_mix * (br & 0xFF);
				blue = (0x1FE0 < pixel_part ? 0x1FE0 : pixel_part) >> 5;
				if ((0x1000000 & blue) > 0) {
					blue = 0xff - blue;
				}

			}
			ar *= pixel_alpha;
		}

		// Alpha is the multiplier times the source alpha (or ar*256 in flat mode), clamped and
		// divided by 256. A non-zero result is made odd, which keeps bit 0x1000000 set for
		// modColours_do.
		int alpha = (0xFF00 < ar ? 0xFF00 : ar) >> 8;

		return ((alpha > 0 ? alpha | 1 : alpha) << 24) + (red << 16)
				+ (green << 8) + blue;
	}

	/**
	 * ARGB4444 version of the same rules. Channels are nibbles, and simple mode clamps at 0xF00
	 * before >>8. Mixes clamp at 480 (15*32), and bits 25..28 add their value to the channel. Flat
	 * mode uses each multiplier divided by 16. A non-zero alpha nibble is made odd, keeping bit
	 * 0x1000 set.
	 */
	private static short transform_colour(short thecolour, int local_bools,
			int rr, int gr, int br, int ar) {

		int red;
		int blue;
		int green;
		int alpha;

		if (((local_bools & FORCE_FLAT_COLOUR) != 0)) {
			red = (byte) (rr >> 4);
			green = (byte) (gr >> 4);
			blue = (byte) (br >> 4);
			alpha = (byte) (ar >> 4);

			red = (red > 15) ? 15 : red;
			green = (green > 15) ? 15 : green;
			blue = (blue > 15) ? 15 : blue;

			alpha = (alpha > 15) ? 15 : alpha;
			alpha <<= 8;
		} else {
			int i = BoxALApplication.makeUnsignedShort(thecolour);
			blue = i & 0xF;
			green = (i >> 4) & 0xF;
			red = (i >> 8) & 0xF;
			int pixel_alpha = (i >> 12) & 0xF;

			if ((local_bools & NONE_SIMPLE_RGB) == 0) {
				red *= rr;
				green *= gr;
				blue *= br;
				red = (0xf00 < red ? 0xf00 : red) >> 8;
				blue = (0xf00 < blue ? 0xf00 : blue) >> 8;
				green = (0xf00 < green ? 0xf00 : green) >> 8;
			} else {

				int red_mix = red + (rr >> 25 & 0xf);
				int green_mix = green + (gr >> 25 & 0xf);
				int blue_mix = blue + (br >> 25 & 0xf);

				i = ((rr >> 16) & 0xFF) * red_mix + ((gr >> 16) & 0xFF)
						* green_mix + ((br >> 16) & 0xFF) * blue_mix;
				red = (480 < i ? 480 : i) >> 5;

				if ((0x1000000 & rr) > 0) {
					red = 0xf - red;
				}

				i = ((rr >> 8) & 0xFF) * red_mix + ((gr >> 8) & 0xFF)
						* green_mix + ((br >> 8) & 0xFF) * blue_mix;
				green = (480 < i ? 480 : i) >> 5;
				if ((0x1000000 & gr) > 0) {
					green = 0xf - green;
				}

				i = green_mix * (gr & 0xff) + red_mix * (rr & 0xff)
						+ blue_mix * (br & 0xff);
				blue = (480 < i ? 480 : i) >> 5;
				if ((0x1000000 & blue) > 0) {
					blue = 0xf - blue;
				}

			}
			alpha = pixel_alpha * ar;
		}

		alpha = (0xF00 < alpha ? 0xF00 : alpha) >> 8;

		return BoxALApplication.makeSignedShort(((alpha > 0 ? alpha | 1 : alpha) << 12)
				+ (red << 8) + (green << 4) + blue);
	}

	/**
	 * Decodes qty_of_bytes values from raw_data_in at rawdatain_ofs into output_byte when it is
	 * non-null, else into output_short. It returns the byte position after the consumed data,
	 * where callers read mask runs. RLE data uses compressDataRLE's layout, one value per nibble
	 * (low nibble first) with RLE_4BIT. Decoding stops only when the output index equals
	 * qty_of_bytes, so callers pass outbuffer_ofs 0. Example: bytes 1,5,129,7,8 decode to
	 * 5,5,5,7,8 and return rawdatain_ofs+5.
	 */
	public static int unCompressData(byte raw_data_in[], int qty_of_bytes,
			byte[] output_byte, int rawdatain_ofs, int outbuffer_ofs,
			short[] output_short, int[] output_int, int local_bools,
			int decompress_bools) {

		boolean rle4 = (local_bools & RLE_4BIT) > 0;
		int maxSizeOfNonRLE;
		int raw_data;
		// in nibble mode raw_data counts nibbles from rawdatain_ofs
		if (rle4) {
			maxSizeOfNonRLE = 7;
			raw_data = 0;
		} else {
			maxSizeOfNonRLE = 127;
			raw_data = rawdatain_ofs;
		}
		boolean operate_on_bytes = false;
		if (output_byte != null)
			operate_on_bytes = true;

		int uncompressed_count;

		if (decompress_bools == COMPRESSION_TYPE_RLE) {
			// a leading all-ones control value marks a stored frame
			if (rle4) {
				uncompressed_count = read_nibble(raw_data_in, rawdatain_ofs,
						raw_data);
				raw_data++;
				if (uncompressed_count == 15)
					decompress_bools = COMPRESSION_TYPE_NONE;
			} else {
				uncompressed_count = BoxALApplication
						.makeUnsignedByte(raw_data_in[raw_data]);
				raw_data++;
				if (uncompressed_count == 255)
					decompress_bools = COMPRESSION_TYPE_NONE;
			}
		} else
			uncompressed_count = 0;

		// Stored data is copied straight, value by value, nibble-wise in 4-bit mode.
		if (decompress_bools == COMPRESSION_TYPE_NONE) {
			if (!operate_on_bytes) {
				if (rle4) {
					// Stored nibbles into shorts: an odd starting nibble is taken alone, then two
					// values per byte. The function returns here with the byte position after the
					// last nibble used.
					int basePTR = rawdatain_ofs + (raw_data >> 1);

					if (((raw_data & 0x1) != 0) && (qty_of_bytes > 0)) {
						output_short[outbuffer_ofs++] = (short) ((raw_data_in[basePTR++] >> 4) & 0xF);
						qty_of_bytes--;
					}
					while (qty_of_bytes > 1) {
						int temp = raw_data_in[basePTR++] & 0xFF;
						output_short[outbuffer_ofs++] = (short) (temp & 0xF);
						output_short[outbuffer_ofs++] = (short) (temp >> 4);
						qty_of_bytes -= 2;
					}
					if (qty_of_bytes > 0) {
						output_short[outbuffer_ofs] = (short) (raw_data_in[basePTR] & 0xF);
						return basePTR + 1;
					}
					return basePTR;
				}
				int end = qty_of_bytes + outbuffer_ofs;
				for (; outbuffer_ofs < end; outbuffer_ofs++) {
					output_short[outbuffer_ofs] = (short) (raw_data_in[raw_data] & 0xFF);
					raw_data++;
				}
			} else if (rle4) {
				int end = qty_of_bytes + outbuffer_ofs;
				for (; outbuffer_ofs < end; outbuffer_ofs++) {
					output_byte[outbuffer_ofs] = read_nibble(raw_data_in,
							rawdatain_ofs, raw_data);
					raw_data++;
				}
			} else {
				System.arraycopy(raw_data_in, raw_data, output_byte,
						outbuffer_ofs, qty_of_bytes);
				raw_data += qty_of_bytes;
			}
		} else if (!operate_on_bytes) {
			if (rle4) {
				int nibble = raw_data;
				while (true) {
					if (uncompressed_count > maxSizeOfNonRLE) {
						// literal run
						int basePTR = rawdatain_ofs + (nibble >> 1);
						int run = uncompressed_count - maxSizeOfNonRLE;
						if ((nibble & 1) != 0) {
							output_short[outbuffer_ofs++] = (short) ((raw_data_in[basePTR++] >> 4) & 0xF);
							nibble++;
							run--;
						}
						// raw_data now points at the next control nibble, which the end of the
						// loop reads.
						raw_data = nibble + run;
						while (run > 1) {
							int temp = raw_data_in[basePTR++] & 0xFF;
							output_short[outbuffer_ofs++] = (short) (temp & 0xF);
							output_short[outbuffer_ofs++] = (short) (temp >> 4);
							run -= 2;
						}
						if (run > 0) {
							output_short[outbuffer_ofs++] = (short) (raw_data_in[basePTR] & 0xF);
						}
					} else {
						// repeated value, count + 2 times
						raw_data = nibble + 1;
						byte value = read_nibble(raw_data_in, rawdatain_ofs,
								nibble);
						output_short[outbuffer_ofs++] = (short) value;
						output_short[outbuffer_ofs++] = (short) value;
						int repeat_number;
						// Two copies are written first, a third when the count is odd, then pairs,
						// giving count+2 copies in all: count 3 gives 2+1+2 = 5.
						if ((uncompressed_count & 1) > 0) {
							output_short[outbuffer_ofs++] = (short) value;
							repeat_number = uncompressed_count - 1;
						} else {
							repeat_number = uncompressed_count;
						}
						for (; repeat_number > 0; repeat_number -= 2) {
							output_short[outbuffer_ofs++] = (short) value;
							output_short[outbuffer_ofs++] = (short) value;
						}
					}
					if (outbuffer_ofs == qty_of_bytes)
						break;
					nibble = raw_data + 1;
					uncompressed_count = read_nibble(raw_data_in,
							rawdatain_ofs, raw_data);
				}
			} else {
				int control = uncompressed_count;
				while (true) {
					if (control > maxSizeOfNonRLE) {
						int run = control - maxSizeOfNonRLE;
						do {
							output_short[outbuffer_ofs++] = (short) (raw_data_in[raw_data++] & 0xFF);
							run--;
						} while (run > 0);
					} else {
						int value = raw_data_in[raw_data++] & 0xFF;
						output_short[outbuffer_ofs++] = (short) value;
						output_short[outbuffer_ofs++] = (short) value;
						while (control > 0) {
							output_short[outbuffer_ofs++] = (short) value;
							control--;
						}
					}
					if (outbuffer_ofs == qty_of_bytes)
						break;
					control = raw_data_in[raw_data++] & 0xFF;
				}
			}
		} else {
			// Byte output: both widths share this loop, reading controls and values as nibbles or
			// as bytes.
			int control = uncompressed_count;
			while (true) {
				if (control <= maxSizeOfNonRLE) {
					int run = control + 2;
					byte value;
					if (rle4)
						value = read_nibble(raw_data_in, rawdatain_ofs,
								raw_data);
					else
						value = raw_data_in[raw_data];
					raw_data++;
					do {
						output_byte[outbuffer_ofs++] = value;
						run--;
					} while (run > 0);
				} else {
					int run = control - maxSizeOfNonRLE;
					if (rle4) {
						do {
							output_byte[outbuffer_ofs++] = read_nibble(
									raw_data_in, rawdatain_ofs, raw_data++);
							run--;
						} while (run > 0);
					} else {
						System.arraycopy(raw_data_in, raw_data, output_byte,
								outbuffer_ofs, run);
						raw_data += run;
						outbuffer_ofs += run;
					}
				}
				if (outbuffer_ofs == qty_of_bytes)
					break;
				if (rle4)
					control = read_nibble(raw_data_in, rawdatain_ofs, raw_data);
				else
					control = raw_data_in[raw_data] & 0xFF;
				raw_data++;
			}
		}

		if (rle4) {
			// convert the nibble count back to a byte position
			raw_data++;
			// Rounds the nibble count up to whole bytes: 3 or 4 nibbles both end at byte 2 past
			// the start.
			raw_data = (raw_data >> 1) + rawdatain_ofs;
		}
		return raw_data;
	}

	void clearModificationList() {
		modification_stack = null;
	}

	/**
	 * External resources follow the assets in the per-resource arrays, so this image's slot is its
	 * resource number minus the asset count.
	 */
	void destroyExternalResource() {
		int index = originalResourceNumber - BoxALApplication.numberOfAssets;
		if (index >= 0) {
			externalResourceCache[index] = null;
		}
		kill_realtime_depack_buffer();
	}

	void draw(Graphics g, int x, int y, int flags) {
		draw(g, x, y, 0, flags);
	}

	/**
	 * Draws one element at (x,y), where flags combine handle bits, flips and rotation,
	 * DONT_USE_CULL_AREA and transform bits. Anchors shift the position, and the cull rectangle
	 * can skip the draw. Pixels come from a depack cache slot, a pre-built Image or decoded
	 * arrays. They are drawn with drawRegion or one fillRect per pixel.
	 */
	void draw(Graphics g, int x, int y, int element, int flags) {
		if (getRealElementWidth(element) * getRealElementHeight(element) == 0)
			return;
		setDrawDebug(0);
		setDrawDebug(10);
		int elementWidth = getElementWidth(element);
		int elementHeight = getElementHeight(element);
		// Handle bits move the reference point from top-left: HCENTRE subtracts half the width,
		// RIGHT the whole width, and likewise vertically.
		if ((flags & HANDLE_MASK) > 0) {
			if ((flags & HCENTRE) > 0) {
				x -= elementWidth >> 1;
			} else if ((flags & RIGHT) > 0) {
				x -= elementWidth;
			}
			if ((flags & VCENTRE) > 0) {
				y -= elementHeight >> 1;
			} else if ((flags & BOTTOM) > 0) {
				y -= elementHeight;
			}
		}
		int anchorIndex = -1;
		if (homage_bools[BOXIMAGE_BOOLS_HAS_SINGLE_ANCHOR]) {
			anchorIndex = 0;
		}
		if (homage_bools[BOXIMAGE_BOOLS_HAS_ANCHOR_PER_FRAME]) {
			anchorIndex = element;
		}
		if ((SPECIAL_DRAW_FLAG_FILLING_MIDPIMAGE & flags) == 0 && anchorIndex >= 0) {
			int anchorX;
			int anchorY;
			// 12-bit anchors: three bytes per anchor hold the low bytes of x and y and a byte of
			// their high nibbles, read as signed 12-bit values. Example: bytes 0xFE, 0x10, 0x0F
			// give x = 0xFFE = 4094, which becomes -2, and y = 16.
			if (homage_bools[BOXIMAGE_BOOLS_ANCHORS_12BIT]) {
				int ofs = anchorIndex * 3;
				byte[] anchors = anchorData[originalResourceNumber];
				int low0 = BoxALApplication.makeUnsignedByte(anchors[ofs]);
				int low1 = BoxALApplication.makeUnsignedByte(anchors[ofs + 1]);
				int high = BoxALApplication.makeUnsignedByte(anchors[ofs + 2]);
				anchorX = low0 + ((high & 0xf) << 8);
				anchorY = ((high & 0xf0) << 4) + low1;
				if (anchorX > 2047) {
					anchorX -= 4096;
				}
				if (anchorY > 2047) {
					anchorY -= 4096;
				}
			} else {
				int ofs = anchorIndex << 1;
				anchorX = anchorData[originalResourceNumber][ofs];
				anchorY = anchorData[originalResourceNumber][ofs + 1];
			}
			// The flip state combines the draw flags with those applied at load, each toggling. A
			// rotation also toggles the y flip before the anchor axes are swapped below.
			boolean xflip = (flags & XFLIP) > 0;
			boolean yflip = (flags & YFLIP) > 0;
			boolean rotate = (flags & ROTATE90) > 0;
			if ((flags & ROTATE180) > 0) {
				xflip = !xflip;
				yflip = !yflip;
			}
			short bits = homage_info[BOXIMAGE_INFO_FLAGS_APPLIED];
			if ((bits & ROTATE90) > 0) {
				rotate = !rotate;
			}
			if ((bits & XFLIP) > 0) {
				xflip = !xflip;
			}
			if ((bits & YFLIP) > 0) {
				yflip = !yflip;
			}
			if ((bits & ROTATE180) > 0) {
				xflip = !xflip;
				yflip = !yflip;
			}
			if (rotate) {
				yflip = !yflip;
			}
			// A flipped anchor is mirrored within the grid cell when one exists, otherwise around
			// the drawing point.
			if (homage_bools[BOXIMAGE_BOOLS_HAS_GRID_FRAME_SIZE]) {
				if (xflip) {
					anchorX = elementWidth - getRealElementWidth(element) - anchorX;
				}
				if (yflip) {
					anchorY = elementHeight - getRealElementHeight(element) - anchorY;
				}
			} else {
				if (xflip) {
					anchorX = 0 - getRealElementWidth(element) - anchorX;
				}
				if (yflip) {
					anchorY = 0 - getRealElementHeight(element) - anchorY;
				}
			}
			if (rotate) {
				x += anchorY;
				y += anchorX;
			} else {
				x += anchorX;
				y += anchorY;
			}
		}
		// Drawn only when DONT_USE_CULL_AREA is set or the element's box overlaps the cull
		// rectangle.
		if ((DONT_USE_CULL_AREA & flags) != 0
				|| x + elementWidth > cullXMin && y + elementHeight > cullYMin
				&& x < cullXMax && y < cullYMax) {
			setDrawDebug(20);
			boolean useImage;
			short[] depackBuffer;
			Image image;
			if (homage_bools[BOXIMAGE_BOOLS_RTD]) {
				int pixelCount = -1;
				setDrawDebug(30);
				// Flip and rotation bits are removed, so one depacked frame serves every
				// orientation; they are applied when the pixels are drawn.
				int transformFlags = flags & ~FLIPROTBITMASK;
				int frameBuffer = get_dedicated_frame_buffer(transformFlags, element);
				setDrawDebug(40);
				// No dedicated slot: the frame is depacked into the shared scratch buffer on every
				// draw.
				if (frameBuffer == -1) {
					setDrawDebug(50);
					if (have_backed_up_original_sizes()) {
						restoreOriginalSize(element);
					}
					overwrite_buffer = true;
					pixelCount = getRealElementWidth(element) * getRealElementHeight(element);
					depackBuffer = getGenericDepackBuffer(pixelCount);
					useImage = false;
				} else if (homage_bools[BOXIMAGE_BOOLS_RTD_MIDPIMAGE]) {
					setDrawDebug(60);
					useImage = true;
					depackBuffer = null;
				} else {
					setDrawDebug(70);
					depackBuffer = framebuffer[frameBuffer];
					useImage = false;
				}
				setDrawDebug(80);
				// Depacks only when the slot's ID did not match or no slot exists; a matching slot
				// reuses its pixels or Image.
				if (overwrite_buffer) {
					setDrawDebug(90);
					if (have_backed_up_original_sizes()) {
						restoreOriginalSize(element);
					}
					if (useImage) {
						depackBuffer = getGenericDepackBuffer(getRealElementWidth(element)
								* getRealElementHeight(element));
					}
					int localBools = 0;
					setDrawDebug(100);
					if (homage_bools[BOXIMAGE_BOOLS_HAS_LOCAL_PAL]) {
						setDrawDebug(110);
						if (localPalleteBuffer[originalResourceNumber] == null) {
							return;
						}
						localBools = 1;
						setDrawDebug(120);
					}
					if (pixelCount == -1) {
						int width = getRealElementWidth(element);
						pixelCount = getRealElementHeight(element) * width;
					}
					byte[] source;
					int sourceOffset;
					// Uses the per-resource buffer when no file cache is on and the image is not
					// external, or when USING_FILE_BUFFER is set. Otherwise it uses the shared
					// file buffer at asset start plus pixel-data offset plus frame offset.
					if (!BoxALApplication.fileCacheOn && !BoxALMidlet.bInfFileCacheAlwaysOn
							&& !homage_bools[BOXIMAGE_BOOLS_IS_EXTERNAL_RESOURCE]
							|| homage_bools[BOXIMAGE_BOOLS_USING_FILE_BUFFER]) {
						setDrawDebug(150);
						if (encodedDataForThisImageBuffer[originalResourceNumber] == null) {
							return;
						}
						setDrawDebug(160);
						source = encodedDataForThisImageBuffer[originalResourceNumber];
						sourceOffset = adrOfSourceFrameData[originalResourceNumber][element];
					} else {
						source = BoxALApplication.fileBuffer;
						int assetStart = BoxALApplication.pointerToAssetInFile[originalResourceNumber];
						setDrawDebug(130);
						sourceOffset = adrOfSourceFrameData[originalResourceNumber][element]
								+ offsetTopixelData[originalResourceNumber] + assetStart;
					}
					// The returned position is where this frame's mask runs begin.
					int maskPointer = unCompressData(source, pixelCount, null, sourceOffset, 0,
							depackBuffer, null, localBools, homage_info[BOXIMAGE_INFO_COMPRESSION_TYPE]);
					setDrawDebug(170);
					// Modded palette for ordinary pixels; the unmodded one is fetched only when a
					// mask exists.
					short[] palette = get_palette(true);
					if (newPalCacheHint >= 0) {
						homage_info[BOXIMAGE_INFO_PAL_CACHE_HINT] = (short) newPalCacheHint;
					}
					short[] maskPalette = null;
					if (homage_bools[BOXIMAGE_BOOLS_HAS_MASK]) {
						maskPalette = get_palette(false);
						if (newPalCacheHint >= 0) {
							homage_info[BOXIMAGE_INFO_PAL_CACHE_HINT_NOMOD] = (short) newPalCacheHint;
						}
					}
					setDrawDebug(180);
					int realElementWidth = getRealElementWidth(element);
					int realElementHeight = getRealElementHeight(element);
					setDrawDebug(190);
					int pos = 0;
					boolean maskOn = true;
					int runLeft = 0;
					// Images under 8 bits per pixel map packed values through the resource's byte
					// table to palette indices first.
					if (homage_bools[BOXIMAGE_BOOLS_HAS_LOCAL_PAL]) {
						for (int row = 0; row < realElementHeight; row++) {
							for (int col = 0; col < realElementWidth; col++) {
								setDrawDebug(200);
								short index = depackBuffer[pos];
								setDrawDebug(201);
								depackBuffer[pos] = BoxALApplication
										.makeUnsignedByte(localPalleteBuffer[originalResourceNumber][index]);
								setDrawDebug(202);
								setDrawDebug(203);
								pos++;
								setDrawDebug(204);
							}
						}
					}
					pos = 0;
					for (int row = 0; row < realElementHeight; row++) {
						for (int col = 0; col < realElementWidth; col++) {
							setDrawDebug(210);
							short index = depackBuffer[pos];
							depackBuffer[pos] = palette[index];
							if (homage_bools[BOXIMAGE_BOOLS_HAS_MASK] && runLeft != 255) {
								// the mask is stored as alternating run lengths
								do {
									// Runs alternate, starting unmasked because maskOn flips on
									// the first read. Masked pixels take the unmodded palette
									// colour, so colour mods leave them as they are.
									if (runLeft < 1) {
										maskOn = !maskOn;
										runLeft = BoxALApplication.makeUnsignedByte(source[maskPointer]);
										maskPointer++;
									}
								} while (runLeft < 1);
								runLeft--;
								if (maskOn) {
									depackBuffer[pos] = maskPalette[index];
								}
							}
							pos++;
						}
					}
					setDrawDebug(220);
					// Queued requests are replayed in order on the freshly depacked pixels.
					if (modification_stack != null) {
						for (int i = 0; i < modification_stack.length; i++) {
							setDrawDebug(230);
							short[] modification = modification_stack[i];
							if (modification != null) {
								if (modification[0] == MOD_STACK_XFORM) {
									setDrawDebug(240);
									short target = modification[1];
									if (target == ELEMENT_FLAG_ALL || target == element) {
										setDrawDebug(250);
										transform_do(modification[2], element, depackBuffer);
									}
								} else if (modification[0] == MOD_STACK_RESCALE) {
									setDrawDebug(280);
									short target = modification[1];
									if (target == ELEMENT_FLAG_ALL || target == element) {
										setDrawDebug(290);
										short scaleX = modification[2];
										short scaleY = modification[3];
										restoreOriginalSize(element);
										depackBuffer = reSize_do(-1, -1, scaleX, scaleY, element, depackBuffer,
												true);
									}
								} else if (modification[0] == MOD_STACK_FREE_ROTATE) {
									short target = modification[1];
									if (target == ELEMENT_FLAG_ALL || target == element) {
										// Rotation angles were stored divided by 16 to fit a short
										// and are scaled back here.
										System.arraycopy(freeRotate_do(modification[2] << 4, modification[3],
												modification[4], element, depackBuffer), 0, depackBuffer, 0,
												getRealElementWidth(element) * getRealElementHeight(element));
									}
								}
							}
						}
					}
					transform_do(transformFlags, element, depackBuffer);
					if (useImage) {
						setDrawDebug(300);
						// Copied into an exactly sized array because the scratch buffer can be
						// longer than the element.
						short[] pixels = new short[getRealElementWidth(element) * getRealElementHeight(element)];
						System.arraycopy(depackBuffer, 0, pixels, 0, pixels.length);
						midpimage[frameBuffer] = createRGBImage(pixels, getRealElementWidth(element),
								getRealElementHeight(element));
					}
				}
				image = useImage ? midpimage[frameBuffer] : null;
				setDrawDebug(310);
			} else if (homage_bools[BOXIMAGE_BOOLS_PLAIN_MIDPI]
					&& (SPECIAL_DRAW_FLAG_FILLING_MIDPIMAGE & flags) == 0) {
				setDrawDebug(320);
				useImage = true;
				image = midpimage[element];
				// finalise may have built pre-flipped copies for this flip state. When one exists
				// it is used and the flip bits are cleared, so the image is not flipped twice.
				int flipped = getEffectiveElementsStartForFlipState(flags) + element;
				if (flipped < midpimage.length && midpimage[flipped] != null) {
					image = midpimage[flipped];
					if (flipped != element)
						flags &= ~XYFLIP;
				}
				depackBuffer = null;
			} else {
				setDrawDebug(330);
				depackBuffer = pixelData != null ? pixelData[element] : null;
				useImage = false;
				image = null;
				if (pixelData_int != null && pixelData_int[element] != null) {
					int width = getRealElementWidth(element);
					drawPixels(g, pixelData_int[element], true, 0, width, x, y, width,
							getRealElementHeight(element), flags);
				}
			}
			if (useImage) {
				setDrawDebug(350);
				if (image != null) {
					// The four flip and rotate bits, XFLIP (512) up to ROTATE90 (4096), index
					// midp2_transform_table for the MIDP transform: XFLIP alone gives index 1 and
					// value 2.
					int transform = midp2_transform_table[(flags & FLIPROTBITMASK) >> FLIPFLAGSBITSHIFT];
					setDrawDebug(371);
					if (image == null) {
						setDrawDebug(372);
					}
					g.drawRegion(image, 0, 0, getRealElementWidth(element), getRealElementHeight(element),
							transform, x, y, Graphics.TOP | Graphics.LEFT);
				}
			} else if (depackBuffer != null) {
				int width = getRealElementWidth(element);
				drawPixels(g, depackBuffer, true, 0, width, x, y, width,
						getRealElementHeight(element), flags);
			}
		}
	}

	void draw(Graphics g, int[] pixels, int x, int y) {
	}

	/**
	 * Draws ARGB pixels with one fillRect each: any non-zero alpha draws the pixel fully opaque,
	 * and zero alpha skips it. Flips mirror positions within width and height. ROTATE180 toggles
	 * both flips, and ROTATE90 swaps the x and y offsets. offset moves on by scanlength per row.
	 */
	public void drawPixels(Graphics g, int[] pixels, boolean processAlpha, int offset, int scanlength,
			int x, int y, int width, int height, int flags) {
		boolean xflip = (flags & XFLIP) > 0;
		boolean yflip = (flags & YFLIP) > 0;
		boolean rotate = (flags & ROTATE90) > 0;
		boolean anyTransform = rotate | xflip | yflip | ((flags & ROTATE180) > 0);
		if ((flags & ROTATE180) > 0) {
			yflip = !yflip;
			xflip = !xflip;
		}
		if (anyTransform) {
			for (int row = 0; row < height; row++) {
				int col = 0;
				int index = offset;
				while (col < width) {
					if (pixels[index] >> 24 != 0) {
						int dx = xflip ? width - 1 - col : col;
						int dy = yflip ? height - 1 - row : row;
						g.setColor(pixels[index] >> 16 & 0xff, pixels[index] >> 8 & 0xff, pixels[index] & 0xff);
						if (rotate) {
							g.fillRect(dy + x, dx + y, 1, 1);
						} else {
							g.fillRect(dx + x, dy + y, 1, 1);
						}
					}
					col++;
					index++;
				}
				offset += scanlength;
			}
		} else {
			for (int py = y; py < height + y; py++) {
				int index = offset;
				for (int px = x; px < width + x; px++) {
					if (pixels[index] >> 24 != 0) {
						g.setColor(pixels[index] >> 16 & 0xff, pixels[index] >> 8 & 0xff, pixels[index] & 0xff);
						g.fillRect(px, py, 1, 1);
					}
					index++;
				}
				offset += scanlength;
			}
		}
	}

	/**
	 * ARGB4444 version: a pixel is drawn when any alpha bit is set, and each 4-bit channel becomes
	 * (n<<4)+8, so 0xF gives 248 and 0 gives 8.
	 */
	public void drawPixels(Graphics g, short[] pixels, boolean processAlpha, int offset, int scanlength,
			int x, int y, int width, int height, int flags) {
		boolean xflip = (flags & XFLIP) > 0;
		boolean yflip = (flags & YFLIP) > 0;
		boolean rotate = (flags & ROTATE90) > 0;
		boolean anyTransform = rotate | xflip | yflip | ((flags & ROTATE180) > 0);
		if ((flags & ROTATE180) > 0) {
			yflip = !yflip;
			xflip = !xflip;
		}
		if (anyTransform) {
			for (int row = 0; row < height; row++) {
				int col = 0;
				int index = offset;
				while (col < width) {
					if (pixels[index] >> 12 != 0) {
						int dx = xflip ? width - 1 - col : col;
						int dy = yflip ? height - 1 - row : row;
						g.setColor(((pixels[index] >> 8 & 0xf) << 4) + 8, ((pixels[index] >> 4 & 0xf) << 4) + 8,
								((pixels[index] & 0xf) << 4) + 8);
						if (rotate) {
							g.fillRect(dy + x, dx + y, 1, 1);
						} else {
							g.fillRect(dx + x, dy + y, 1, 1);
						}
					}
					col++;
					index++;
				}
				offset += scanlength;
			}
		} else {
			for (int py = y; py < height + y; py++) {
				int index = offset;
				for (int px = x; px < width + x; px++) {
					if (pixels[index] >> 12 != 0) {
						g.setColor(((pixels[index] >> 8 & 0xf) << 4) + 8, ((pixels[index] >> 4 & 0xf) << 4) + 8,
								((pixels[index] & 0xf) << 4) + 8);
						g.fillRect(px, py, 1, 1);
					}
					index++;
				}
				offset += scanlength;
			}
		}
	}

	void drawimage(Graphics g, int x, int y, int flags) {
		draw(g, x, y, flags);
	}

	void drawimage(Graphics g, int x, int y, int element, int flags) {
		draw(g, x, y, element, flags);
	}

	/**
	 * File position where this image's data ends: the next asset's start, or the file size for the
	 * last asset.
	 */
	int endOfThisImagePointer() {
		return originalResourceNumber >= BoxALApplication.numberOfAssets - 1 ? BoxALApplication.sizeOfAssetFile
				: BoxALApplication.pointerToAssetInFile[originalResourceNumber + 1];
	}

	/**
	 * Completes a fully decoded image. First it sets the modifiable bit (0x1000, or 0x1000000 for
	 * ints) on every non-zero pixel. For plain MIDP images it then grows the frame arrays with the
	 * x, y and xy flipped copies asked for by creation bits or setFlipable. Finally it turns every
	 * frame into an Image and drops the pixel arrays. Realtime-depacked images are only marked
	 * finalised.
	 */
	void finalise() {
		homage_bools[BOXIMAGE_BOOLS_FINALISED] = true;
		if (!homage_bools[BOXIMAGE_BOOLS_RTD]) {
			if (!homage_bools[BOXIMAGE_BOOLS_RTD]) {
				short count = homage_info[BOXIMAGE_INFO_NUMBER_OF_ELEMENTS];
				for (int i = 0; i < count; i++) {
					try {
						if (pixelData_int != null && pixelData_int[i] != null) {
							for (int p = 0; p < pixelData_int[i].length; p++) {
								if (pixelData_int[i][p] != 0) {
									pixelData_int[i][p] |= 0x1000000;
								}
							}
						}
						if (pixelData != null && pixelData[i] != null) {
							for (int p = 0; p < pixelData[i].length; p++) {
								if (pixelData[i][p] != 0) {
									pixelData[i][p] |= 0x1000;
								}
							}
						}
					} catch (Exception e) {
					}
				}
				short bits = homage_info[BOXIMAGE_INFO_FLAGS_APPLIED];
				if (homage_bools[BOXIMAGE_BOOLS_PLAIN_MIDPI]) {
					short total;
					// X copies are made when XFLIPABLE was in the creation bits or setFlipable
					// marked the start -1. Copies start right after the originals, so with 4
					// elements they take slots 4..7.
					if ((bits & XFLIPABLE) <= 0 && homage_info[BOXIMAGE_INFO_START_OF_XFLIPABLE_FRAMES] != -1) {
						total = count;
					} else {
						homage_info[BOXIMAGE_INFO_START_OF_XFLIPABLE_FRAMES] = count;
						total = (short) (count + count);
					}
					if ((bits & YFLIPABLE) > 0 || homage_info[BOXIMAGE_INFO_START_OF_YFLIPABLE_FRAMES] == -1) {
						homage_info[BOXIMAGE_INFO_START_OF_YFLIPABLE_FRAMES] = total;
						total += count;
					}
					if ((bits & XYFLIPABLE) > 0 || homage_info[BOXIMAGE_INFO_START_OF_XYFLIPABLE_FRAMES] == -1) {
						homage_info[BOXIMAGE_INFO_START_OF_XYFLIPABLE_FRAMES] = total;
						total += count;
					}
					if (intperpix) {
						int[][] grown = new int[total][];
						for (int i = 0; i < count; i++) {
							grown[i] = pixelData_int[i];
						}
						pixelData_int = grown;
					} else {
						short[][] grown = new short[total][];
						for (int i = 0; i < count; i++) {
							grown[i] = pixelData[i];
						}
						pixelData = grown;
					}
					for (int i = 0; i < count; i++) {
						processElementFlipables(i, bits);
					}
					// Queued setFlipable requests are carried out once and then removed from the
					// stack.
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
				for (int i = 0; i < length; i++) {
					// Flipped copies share their original's size, so slot i uses element i %
					// count.
					int frame = i % elementCount;
					int realElementHeight = getRealElementHeight(frame);
					int realElementWidth = getRealElementWidth(frame);
					Image image;
					if (realElementWidth > 0 && realElementHeight > 0) {
						if (pixelData_int != null && pixelData_int[i] != null) {
							// 32-bit frames use MIDP's createRGBImage with alpha; 16-bit frames go
							// through the PNG encoder.
							image = Image.createRGBImage(pixelData_int[i], realElementWidth, realElementHeight, true);
							pixelData_int[i] = null;
						} else {
							image = null;
							if (pixelData_int == null && pixelData[i] != null) {
								image = createRGBImage(pixelData[i], realElementWidth, realElementHeight);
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

	void freeRotate(int angle, int centreX, int centreY) {
		freeRotate(angle, centreX, centreY, ELEMENT_FLAG_ALL);
	}

	/**
	 * The angle is first wrapped into one turn of 368640 units. Realtime images queue the rotation
	 * with the angle divided by 16 to fit a short, so queued angles move in steps of 16 units.
	 * Other images rotate the stored pixels of one element, or of all, at once.
	 */
	void freeRotate(int angle, int centreX, int centreY, int element) {
		int start = 0;
		while (angle < 0) {
			angle += 368640;
		}
		while (angle >= 368640) {
			angle -= 368640;
		}
		if (homage_bools[BOXIMAGE_BOOLS_RTD]) {
			modification_stack_addElement(new short[] { MOD_STACK_FREE_ROTATE, (short) element, (short) (angle >> 4),
					(short) centreX, (short) centreY });
		} else {
			if (element == ELEMENT_FLAG_ALL) {
				element = getElementCount() - 1;
			} else {
				start = element;
			}
			for (; start <= element; start++) {
				pixelData[start] = freeRotate_do(angle, centreX, centreY, start, pixelData[start]);
			}
		}
	}

	/**
	 * Returns a new ARGB4444 array holding the element rotated by angle about (centreX, centreY).
	 * For each destination offset it takes the distance with sqrt and an angle with
	 * approximateArctan of |dx|/|dy|. It moves that angle by the rotation (sign chosen by
	 * quadrant) and turns it back into offsets with sin and cos in 1/1024 pixel units. The source
	 * is then sampled bilinearly; samples falling outside stay 0, transparent.
	 */
	short[] freeRotate_do(int angle, int centreX, int centreY, int element, short[] source) {
		int realElementHeight = getRealElementHeight(element);
		int realElementWidth = getRealElementWidth(element);
		short[] rotated = new short[realElementHeight * realElementWidth];
		for (int dx = 0 - centreX; dx < realElementWidth - centreX; dx++) {
			for (int dy = 0 - centreY; dy < realElementHeight - centreY; dy++) {
				int fracX = 0;
				int fracY = 0;
				int srcX;
				int srcY;
				if (dx == 0 && dy == 0) {
					srcY = dy;
					srcX = dx;
				} else {
					int absX = dx;
					boolean overQuarter = false;
					boolean mirrored = false;
					int distance = sqrt(dx * dx + dy * dy);
					int absY;
					boolean negY;
					if (dy < 0) {
						mirrored = true;
						absY = 0 - dy;
						negY = true;
					} else {
						negY = false;
						absY = dy;
					}
					boolean negX;
					if (dx < 0) {
						mirrored = !mirrored;
						absX = 0 - dx;
						negX = true;
					} else {
						negX = false;
					}
					int baseAngle;
					if (dy != 0) {
						baseAngle = approximateArctan((absX << 10) / absY);
					} else {
						baseAngle = 92160;
					}
					int newAngle;
					if (mirrored) {
						newAngle = baseAngle - angle;
					} else {
						newAngle = baseAngle + angle;
					}
					// Angles past a quarter turn are brought back into the first quadrant, and the
					// output axes are swapped and signed to match.
					if (newAngle > 92160) {
						newAngle -= 92160;
						overQuarter = true;
					}
					int complement = 92160 - newAngle;
					int rx = cos(complement) * distance >> 10;
					int ry = sin(complement) * distance >> 10;
					int outY;
					if (overQuarter) {
						if (!mirrored) {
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
					// The low 10 bits are the fraction for interpolate; the rest is the whole
					// pixel offset.
					fracX = rx & 0x3ff;
					fracY = outY & 0x3ff;
					srcX = rx >> 10;
					srcY = outY >> 10;
				}
				int sampleX = srcX + centreX;
				int sampleY = srcY + centreY;
				if (sampleX >= 0 && sampleY >= 0 && sampleX < realElementWidth && sampleY < realElementHeight) {
					rotated[(dy + centreY) * realElementWidth + dx + centreX] = interpolate(sampleX, sampleY, fracX,
							fracY, realElementWidth, realElementHeight, source);
				}
			}
		}
		return rotated;
	}

	/**
	 * (flags & XYFLIP) >> 9 is 1, 2 or 3 for x, y or both flips. Adding 7 reads homage_info[8],
	 * [9] or [10], the start of the matching flipped copies; no flip gives 0.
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

	int getElementHeight(int element) {
		// Grid images report the grid cell size stored after the per-element pairs; others report
		// the element's own size.
		return homage_bools[BOXIMAGE_BOOLS_HAS_GRID_FRAME_SIZE] ? (int) element_xy_sizes[(homage_info[0] << 1) + 1]
				: getRealElementHeight(element);
	}

	int getElementWidth() {
		return getElementWidth(0);
	}

	int getElementWidth(int element) {
		return homage_bools[BOXIMAGE_BOOLS_HAS_GRID_FRAME_SIZE] ? (int) element_xy_sizes[homage_info[0] << 1]
				: getRealElementWidth(element);
	}

	int getHeight() {
		return getElementHeight();
	}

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

	int getRealElementHeight(int element) {
		return homage_bools[BOXIMAGE_BOOLS_UNIFORM_TYPE] ? (int) element_xy_sizes[1]
				: (int) element_xy_sizes[(element << 1) + 1];
	}

	int getRealElementWidth(int element) {
		return homage_bools[BOXIMAGE_BOOLS_UNIFORM_TYPE] ? (int) element_xy_sizes[0]
				: (int) element_xy_sizes[element << 1];
	}

	int getWidth() {
		return getElementWidth();
	}

	/**
	 * Gets this image's palette through the cache. With useColourMods it uses the colour_mod_info
	 * multipliers, NONE_SIMPLE_RGB from the applied flags and the modded cache hint. Otherwise it
	 * uses identity multipliers of 256 and the unmodded hint. newPalCacheHint is reset first, so
	 * callers can tell whether a slot was recorded.
	 */
	short[] get_palette(boolean useColourMods) {
		int local_bools = 0;
		int alpha = 256;
		newPalCacheHint = -1;
		short cache_hint = homage_info[BOXIMAGE_INFO_PAL_CACHE_HINT_NOMOD];
		int red;
		int green;
		int blue;
		if (useColourMods) {
			cache_hint = homage_info[BOXIMAGE_INFO_PAL_CACHE_HINT];
			if (colour_mod_info != null) {
				red = colour_mod_info[0];
				green = colour_mod_info[1];
				blue = colour_mod_info[2];
				alpha = colour_mod_info[3];
				cache_hint = homage_info[BOXIMAGE_INFO_PAL_CACHE_HINT];
				local_bools = homage_info[BOXIMAGE_INFO_FLAGS_APPLIED] & NONE_SIMPLE_RGB;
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
				alpha, cache_hint, local_bools);
	}

	void greyScale(int level) {
		greyScaleWithAlpha(level, 256);
	}

	/**
	 * Grey by channel mixing: level*32/290 goes into all three weight bytes (65793 = 0x010101), so
	 * each output is (r+g+b)*weight/32. Example: level 256 gives weight 28, and a grey of 50 per
	 * channel becomes 4200/32 = 131.
	 */
	void greyScaleWithAlpha(int level, int alpha) {
		int scaled = (level << 5) / 290;
		int mix = 65793 * (scaled <= 255 ? scaled : 255);
		modColours(mix, mix, mix, alpha, NONE_SIMPLE_RGB);
	}

	/**
	 * Reads resource originalResourceNumber from the archive: a header word, an optional local
	 * index table, the frame count, anchors and frame sizes, then the frame data. Realtime images
	 * keep the frames packed, repacked per frame to RLE when needed. Fully decoded images have
	 * them unpacked into pixelData or pixelData_int with palette colours, and masks clear the
	 * modifiable bit.
	 */
	void loadImageData() {
		int assetStart = BoxALApplication.pointerToAssetInFile[originalResourceNumber];
		BoxALApplication.disopen(BoxALApplication.pointerToAssetInFile[originalResourceNumber]);
		int header = BoxALApplication.disread_ushort();
		// Header bits: the low nibble is bits per pixel (0 meaning 32). 0x10 is a single anchor,
		// 0x20 an anchor per frame, 0x40 12-bit anchors, 0x80 a mask and 0x300 the compression
		// type. 0x400 marks per-frame sizes and 0x800 a grid size.
		int bitsPerPixel = header & 0xf;
		if (bitsPerPixel == 0) {
			bitsPerPixel = 32;
		}
		boolean perFrameSizes = (header & 0x400) > 0;
		boolean hasMask = (header & 0x80) > 0;
		boolean anchorPerFrame = (header & 0x20) > 0;
		boolean singleAnchor = (header & 0x10) > 0;
		boolean anchors12Bit = (header & 0x40) > 0;
		int compressionType = (header & 0x300) >> 8;
		boolean gridFrameSize = (header & 0x800) > 0;
		homage_info[BOXIMAGE_INFO_COMPRESSION_TYPE] = (short) compressionType;
		homage_bools[BOXIMAGE_BOOLS_UNIFORM_TYPE] = !perFrameSizes;
		homage_bools[BOXIMAGE_BOOLS_HAS_MASK] = hasMask;
		homage_bools[BOXIMAGE_BOOLS_HAS_ANCHOR_PER_FRAME] = anchorPerFrame;
		homage_bools[BOXIMAGE_BOOLS_HAS_SINGLE_ANCHOR] = singleAnchor;
		homage_bools[BOXIMAGE_BOOLS_ANCHORS_12BIT] = anchors12Bit;
		homage_bools[BOXIMAGE_BOOLS_HAS_GRID_FRAME_SIZE] = gridFrameSize;
		int localBools = 0;
		// Under 8 bits per pixel, a byte count and that many table bytes follow; a table already
		// present for the resource is reused and overwritten.
		if (bitsPerPixel < 8) {
			homage_bools[BOXIMAGE_BOOLS_HAS_LOCAL_PAL] = true;
			localBools = 1;
			int size = BoxALApplication.disread();
			if (localPalleteBuffer[originalResourceNumber] == null) {
				localPalleteBuffer[originalResourceNumber] = new byte[size];
				localPalleteBufferIsNew[originalResourceNumber] = true;
			} else {
				localPalleteBufferIsNew[originalResourceNumber] = false;
			}
			BoxALApplication.disread(localPalleteBuffer[originalResourceNumber]);
		}
		int frames = BoxALApplication.disread_ushort();
		homage_info[BOXIMAGE_INFO_NUMBER_OF_ELEMENTS] = (short) frames;
		int anchorCount = 0;
		if (anchorPerFrame) {
			anchorCount = frames;
		}
		if (singleAnchor) {
			anchorCount = 1;
		}
		if (anchorCount > 0) {
			int anchorBytes = anchors12Bit ? anchorCount * 3 : anchorCount << 1;
			anchorData[originalResourceNumber] = new byte[anchorBytes];
			BoxALApplication.disread(anchorData[originalResourceNumber]);
		}
		adrOfSourceFrameData[originalResourceNumber] = new int[frames];
		byte[] source;
		int sourceOffset;
		// One size for all frames, stored as two 12-bit values in three bytes.
		if (!perFrameSizes) {
			homage_bools[BOXIMAGE_BOOLS_UNIFORM_TYPE] = true;
			this.element_xy_sizes = new short[2];
			short[] sizeBytes = new short[3];
			BoxALApplication.disread_unsigned_bytes(sizeBytes);
			this.element_xy_sizes[0] = (short) (sizeBytes[0] + ((sizeBytes[2] & 0xf) << 8));
			this.element_xy_sizes[1] = (short) (((sizeBytes[2] & 0xf0) << 4) + sizeBytes[1]);
			encodedDataForThisImageBuffer[originalResourceNumber] = null;
			byte[] fileBuffer = BoxALApplication.fileBuffer;
			int fileInputPointer = BoxALApplication.fileInputPointer;
			// Without a file cache, the rest of this asset is read into a local buffer.
			if (!BoxALApplication.fileCacheOn && !BoxALMidlet.bInfFileCacheAlwaysOn) {
				fileBuffer = new byte[endOfThisImagePointer() - BoxALApplication.fileInputPointer];
				BoxALApplication.disread(fileBuffer);
				fileInputPointer = 0;
			}
			int frameSize = this.element_xy_sizes[0] * this.element_xy_sizes[1];
			if (bitsPerPixel == 32) {
				frameSize <<= 2;
			}
			int totalSize = frameSize * frames;
			// All frames are decoded in one pass, then each frame is repacked with RLE so draw can
			// depack frames one at a time. When a mask exists, the next run list, ending with a
			// 255 byte, is copied in after each frame, read in sequence from where decoding
			// stopped.
			byte[] unpacked = new byte[totalSize + 1];
			int maskPointer = unCompressData(fileBuffer, totalSize, unpacked, fileInputPointer, 0, null, null,
					localBools, homage_info[BOXIMAGE_INFO_COMPRESSION_TYPE]);
			byte[] packed = new byte[(frameSize >> 1) * 3 + 8];
			int packedPosition = 0;
			// repack every frame with RLE so that frames can be depacked one at a time
			for (int f = 0; f < frames; f++) {
				int packedSize = compressDataRLE(unpacked, packed, frameSize * f, 0, frameSize, localBools, 1);
				adrOfSourceFrameData[originalResourceNumber][f] = packedPosition;
				packedPosition += packedSize;
				addToEncodedDataBuffer(originalResourceNumber, packed, packedSize);
				if (homage_bools[BOXIMAGE_BOOLS_HAS_MASK]) {
					int maskLength = 0;
					do {
						maskLength++;
					} while (fileBuffer[maskLength + maskPointer] != -1);
					maskLength++;
					addToEncodedDataBuffer(originalResourceNumber, fileBuffer, maskPointer, maskLength);
					maskPointer = maskLength + maskPointer;
				}
			}
			source = encodedDataForThisImageBuffer[originalResourceNumber];
			// The rebuilt data is RLE (type 1), and draw must read it from the per-resource
			// buffer.
			homage_info[BOXIMAGE_INFO_COMPRESSION_TYPE] = 1;
			homage_bools[BOXIMAGE_BOOLS_USING_FILE_BUFFER] = true;
			sourceOffset = 0;
		} else {
			int gridWidth = 0;
			int gridHeight = 0;
			if (gridFrameSize) {
				int low0 = BoxALApplication.disread();
				int low1 = BoxALApplication.disread();
				int high = BoxALApplication.disread();
				gridWidth = ((high & 0xf) << 8) + low0;
				gridHeight = ((high & 0xf0) << 4) + low1;
				this.element_xy_sizes = new short[(frames << 1) + 2];
			} else {
				this.element_xy_sizes = new short[frames << 1];
			}
			homage_bools[BOXIMAGE_BOOLS_UNIFORM_TYPE] = false;
			short[] frameHeader = new short[6];
			int sizePosition = 0;
			int frameAddress = 0;
			// Each 6-byte frame header holds width and height as 12-bit values and a 24-bit
			// little-endian distance added to the running data offset.
			for (int f = 0; f < frames; f++) {
				BoxALApplication.disread_unsigned_bytes(frameHeader);
				this.element_xy_sizes[sizePosition++] = (short) (frameHeader[0] + ((frameHeader[2] & 0xf) << 8));
				this.element_xy_sizes[sizePosition++] = (short) (frameHeader[1] + ((frameHeader[2] & 0xf0) << 4));
				frameAddress += frameHeader[3] + (frameHeader[4] << 8) + (frameHeader[5] << 16);
				adrOfSourceFrameData[originalResourceNumber][f] = frameAddress;
			}
			if (gridFrameSize) {
				this.element_xy_sizes[sizePosition++] = (short) gridWidth;
				this.element_xy_sizes[sizePosition++] = (short) gridHeight;
			}
			// Stored as a short, so the header area must stay under 32768 bytes.
			offsetTopixelData[originalResourceNumber] = (short) (BoxALApplication.fileInputPointer - assetStart);
			if (!BoxALMidlet.bInfFileCacheAlwaysOn && !BoxALApplication.fileCacheOn
					|| homage_bools[BOXIMAGE_BOOLS_USING_FILE_BUFFER]) {
				encodedDataForThisImageBuffer[originalResourceNumber] = null;
				if (encodedDataForThisImageBuffer[originalResourceNumber] == null) {
					source = new byte[endOfThisImagePointer() - BoxALApplication.fileInputPointer];
					BoxALApplication.disread(source);
					// Realtime images keep the frame data; uncompressed data is repacked frame by
					// frame into RLE so draw can decode it the same way.
					if (homage_bools[BOXIMAGE_BOOLS_RTD]) {
						encodedDataForThisImageBuffer[originalResourceNumber] = source;
						if (homage_info[BOXIMAGE_INFO_COMPRESSION_TYPE] == COMPRESSION_TYPE_NONE) {
							encodedDataForThisImageBuffer[originalResourceNumber] = null;
							int packedPosition = 0;
							for (int f = 0; f < frames; f++) {
								int frameSize = this.element_xy_sizes[f << 1] * this.element_xy_sizes[(f << 1) + 1];
								if (bitsPerPixel == 32) {
									frameSize <<= 2;
								}
								if (frameSize != 0) {
									byte[] unpacked = new byte[frameSize + 1];
									int maskPointer = unCompressData(source, frameSize, unpacked,
											adrOfSourceFrameData[originalResourceNumber][f], 0, null, null,
											localBools, homage_info[BOXIMAGE_INFO_COMPRESSION_TYPE]);
									byte[] packed = new byte[(frameSize >> 1) * 3 + 8];
									int packedSize = compressDataRLE(unpacked, packed, 0, 0, frameSize, localBools, 1);
									adrOfSourceFrameData[originalResourceNumber][f] = packedPosition;
									packedPosition += packedSize;
									addToEncodedDataBuffer(originalResourceNumber, packed, packedSize);
									if (homage_bools[BOXIMAGE_BOOLS_HAS_MASK]) {
										int maskLength = 0;
										do {
											maskLength++;
										} while (source[maskLength + maskPointer] != -1);
										maskLength++;
										addToEncodedDataBuffer(originalResourceNumber, source, maskPointer, maskLength);
										int nextMask = maskLength + maskPointer;
									}
								}
							}
							source = encodedDataForThisImageBuffer[originalResourceNumber];
							homage_info[BOXIMAGE_INFO_COMPRESSION_TYPE] = 1;
							sourceOffset = 0;
						} else {
							sourceOffset = 0;
						}
					} else {
						sourceOffset = 0;
					}
				} else {
					source = encodedDataForThisImageBuffer[originalResourceNumber];
					sourceOffset = 0;
				}
			} else {
				sourceOffset = offsetTopixelData[originalResourceNumber] + assetStart;
				source = BoxALApplication.fileBuffer;
			}
		}
		BoxALApplication.disclose();
		if (!homage_bools[BOXIMAGE_BOOLS_RTD]) {
			short[] palette;
			// Fully decoded frames: 32-bit assets go to pixelData_int with no palette, and others
			// to pixelData through the unmodded palette.
			intperpix = bitsPerPixel == 32;
			if (bitsPerPixel == 32) {
				pixelData_int = new int[frames][];
				palette = null;
			} else {
				pixelData = new short[frames][];
				palette = get_palette(false);
			}
			if (newPalCacheHint >= 0) {
				homage_info[BOXIMAGE_INFO_PAL_CACHE_HINT] = (short) newPalCacheHint;
			}
			for (int f = 0; f < frames; f++) {
				int realElementWidth = getRealElementWidth(f);
				int realElementHeight = getRealElementHeight(f);
				int pixels = realElementWidth * realElementHeight;
				int dataPointer = sourceOffset + adrOfSourceFrameData[originalResourceNumber][f];
				if (pixels > 0) {
					if (bitsPerPixel == 32) {
						// 32 bit frames are stored as separate alpha, red, green and blue planes
						byte[] planes = new byte[pixels << 2];
						dataPointer = unCompressData(source, pixels << 2, planes, dataPointer, 0, null, null,
								localBools, homage_info[BOXIMAGE_INFO_COMPRESSION_TYPE]);
						pixelData_int[f] = new int[pixels];
						// Planes are laid out alpha, red, green, blue, each pixels bytes long, and
						// pixel p combines byte p of each plane. Example: 2 pixels put alpha at
						// 0..1, red at 2..3, green at 4..5 and blue at 6..7.
						int bluePosition = pixels + pixels + pixels;
						int redPosition = pixels;
						int alphaPosition = 0;
						int greenPosition = pixels << 1;
						for (int p = 0; p < pixels; p++) {
							pixelData_int[f][p] |= planes[bluePosition] & 0xff;
							pixelData_int[f][p] |= (planes[greenPosition] & 0xff) << 8;
							pixelData_int[f][p] |= (planes[redPosition] & 0xff) << 16;
							pixelData_int[f][p] |= (planes[alphaPosition] & 0xff) << 24;
							alphaPosition++;
							redPosition++;
							greenPosition++;
							bluePosition++;
						}
					} else {
						pixelData[f] = new short[pixels];
						dataPointer = unCompressData(source, pixels, null, dataPointer, 0, pixelData[f], null,
								localBools, homage_info[BOXIMAGE_INFO_COMPRESSION_TYPE]);
					}
				}
				int pos = 0;
				if (homage_bools[BOXIMAGE_BOOLS_HAS_LOCAL_PAL]) {
					for (int row = 0; row < realElementHeight; row++) {
						for (int col = 0; col < realElementWidth; col++) {
							pixelData[f][pos] = BoxALApplication
									.makeUnsignedByte(localPalleteBuffer[originalResourceNumber][pixelData[f][pos]]);
							pos++;
						}
					}
				}
				// Mask runs follow each frame's data at the position unCompressData returned.
				// Masked pixels lose the modifiable bit, so colour mods applied before finalise
				// leave them as they are.
				int runLeft = 0;
				pos = 0;
				boolean maskOn = true;
				for (int row = 0; row < realElementHeight; row++) {
					for (int col = 0; col < realElementWidth; col++) {
						if (bitsPerPixel != 32) {
							short index = pixelData[f][pos];
							pixelData[f][pos] = palette[index];
						}
						if (homage_bools[BOXIMAGE_BOOLS_HAS_MASK] && runLeft != 255) {
							// the mask is stored as alternating run lengths
							do {
								if (runLeft < 1) {
									maskOn = !maskOn;
									runLeft = BoxALApplication.makeUnsignedByte(source[dataPointer]);
									dataPointer++;
								}
							} while (runLeft < 1);
							runLeft--;
							if (maskOn) {
								if (bitsPerPixel != 32) {
									pixelData[f][pos] &= 0xefff;
								} else if (intperpix) {
									pixelData_int[f][pos] &= 0xfeffffff;
								} else {
									pixelData[f][pos] &= ~0x1000;
								}
							}
						}
						pos++;
					}
				}
			}
		}
	}

	/**
	 * Returns a new array with each row reversed.
	 */
	int[] makeXFlippedFrame(int[] frame, int width, int height) {
		int[] flipped = new int[width * height];
		int rowStart = 0;
		for (int row = 0; row < height; row++) {
			int dest = rowStart + width - 1;
			int src = rowStart;
			for (int col = 0; col < width; col++) {
				flipped[dest] = frame[src];
				dest--;
				src++;
			}
			rowStart += width;
		}
		return flipped;
	}

	short[] makeXFlippedFrame(short[] frame, int width, int height) {
		short[] flipped = new short[width * height];
		int rowStart = 0;
		for (int row = 0; row < height; row++) {
			int dest = rowStart + width - 1;
			int src = rowStart;
			for (int col = 0; col < width; col++) {
				flipped[dest] = frame[src];
				dest--;
				src++;
			}
			rowStart += width;
		}
		return flipped;
	}

	/**
	 * Returns a new array with the row order reversed.
	 */
	int[] makeYFlippedFrame(int[] frame, int width, int height) {
		int size = width * height;
		int[] flipped = new int[size];
		int destRow = size - width;
		int srcRow = 0;
		for (int row = 0; row < height; row++) {
			for (int col = 0; col < width; col++) {
				flipped[destRow + col] = frame[srcRow + col];
			}
			destRow -= width;
			srcRow += width;
		}
		return flipped;
	}

	short[] makeYFlippedFrame(short[] frame, int width, int height) {
		int size = width * height;
		short[] flipped = new short[size];
		int destRow = size - width;
		int srcRow = 0;
		for (int row = 0; row < height; row++) {
			for (int col = 0; col < width; col++) {
				flipped[destRow + col] = frame[srcRow + col];
			}
			destRow -= width;
			srcRow += width;
		}
		return flipped;
	}

	void modColors(int red, int green, int blue, int alpha) {
		modColours(red, green, blue, alpha, 0);
	}

	void modColors(int red, int green, int blue, int alpha, int local_bools) {
		modColours(red, green, blue, alpha, local_bools);
	}

	void modColours(int red, int green, int blue, int alpha) {
		modColours(red, green, blue, alpha, 0);
	}

	/**
	 * Records NONE_SIMPLE_RGB in the applied flags when asked. Realtime images then store the
	 * multipliers so draw builds modded palettes; others have their decoded pixels recoloured at
	 * once.
	 */
	void modColours(int red, int green, int blue, int alpha, int local_bools) {
		if ((homage_info[BOXIMAGE_INFO_FLAGS_APPLIED] & NONE_SIMPLE_RGB) > 0) {
		}
		if ((local_bools & NONE_SIMPLE_RGB) > 0) {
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
	 * Only pixels with the 0x1000 bit (0x1000000 for int pixels), as set by finalise, are changed.
	 */
	void modColours_do(int red, int green, int blue, int alpha) {
		// The applied creation flags serve as transform flags, so FORCE_FLAT_COLOUR or
		// NONE_SIMPLE_RGB set there change how every marked pixel is recoloured.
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

	/**
	 * Stores flipped copies of element at each requested copy set's start plus element. finalise
	 * must already have set the starts and grown the arrays to hold them.
	 */
	void processElementFlipables(int element, int flipFlags) {
		int realElementWidth = getRealElementWidth(element);
		int realElementHeight = getRealElementHeight(element);
		if (intperpix) {
			if ((flipFlags & XFLIPABLE) > 0) {
				pixelData_int[homage_info[BOXIMAGE_INFO_START_OF_XFLIPABLE_FRAMES] + element] = makeXFlippedFrame(
						pixelData_int[element], realElementWidth, realElementHeight);
			}
			if ((flipFlags & YFLIPABLE) > 0) {
				pixelData_int[homage_info[BOXIMAGE_INFO_START_OF_YFLIPABLE_FRAMES] + element] = makeYFlippedFrame(
						pixelData_int[element], realElementWidth, realElementHeight);
			}
			if ((flipFlags & XYFLIPABLE) > 0) {
				int[] flipped = makeXFlippedFrame(pixelData_int[element], realElementWidth, realElementHeight);
				pixelData_int[homage_info[BOXIMAGE_INFO_START_OF_XYFLIPABLE_FRAMES] + element] = makeYFlippedFrame(
						flipped, realElementWidth, realElementHeight);
			}
		} else {
			if ((flipFlags & XFLIPABLE) > 0) {
				pixelData[homage_info[BOXIMAGE_INFO_START_OF_XFLIPABLE_FRAMES] + element] = makeXFlippedFrame(
						pixelData[element], realElementWidth, realElementHeight);
			}
			if ((flipFlags & YFLIPABLE) > 0) {
				pixelData[homage_info[BOXIMAGE_INFO_START_OF_YFLIPABLE_FRAMES] + element] = makeYFlippedFrame(
						pixelData[element], realElementWidth, realElementHeight);
			}
			if ((flipFlags & XYFLIPABLE) > 0) {
				short[] flipped = makeXFlippedFrame(pixelData[element], realElementWidth, realElementHeight);
				pixelData[homage_info[BOXIMAGE_INFO_START_OF_XYFLIPABLE_FRAMES] + element] = makeYFlippedFrame(
						flipped, realElementWidth, realElementHeight);
			}
		}
	}

	void reScale(int scaleX, int scaleY) {
		reScale(scaleX, scaleY, ELEMENT_FLAG_ALL);
	}

	void reScale(int scaleX, int scaleY, int element) {
	}

	void reSize(int width, int height) {
		reSize(width, height, ELEMENT_FLAG_ALL);
	}

	void reSize(int width, int height, int element) {
	}

	void setDrawDebug(int stage) {
	}

	/**
	 * Uniform images share one size, so setting any element changes all of them.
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
	 * Queues a request for flipped copies of element and marks each requested copy set's start -1,
	 * so finalise allocates it; must be called before finalise.
	 */
	void setFlipable(int flipFlags, int element) {
		modification_stack_addElement(new short[] { MOD_ELEMENT_FLIPABLE, (short) element, (short) flipFlags });
		if ((flipFlags & XFLIPABLE) > 0) {
			homage_info[BOXIMAGE_INFO_START_OF_XFLIPABLE_FRAMES] = -1;
		}
		if ((flipFlags & YFLIPABLE) > 0) {
			homage_info[BOXIMAGE_INFO_START_OF_YFLIPABLE_FRAMES] = -1;
		}
		if ((flipFlags & XYFLIPABLE) > 0) {
			homage_info[BOXIMAGE_INFO_START_OF_XYFLIPABLE_FRAMES] = -1;
		}
	}

	/**
	 * Only realtime images get frame buffers; BoxALMidlet chooses between Image slots and pixel
	 * slots.
	 */
	void setFrameBuffer(int howmanybufs) {
		if (homage_bools[BOXIMAGE_BOOLS_RTD]) {
			setFrameBuffer(howmanybufs, BoxALMidlet.bInfMIDPImageFrameBuffer);
		}
	}

	/**
	 * Zero buffers drops all slots and Images; otherwise it makes howmanybufs pixel slots of size
	 * shorts.
	 */
	void setFrameBuffer(int howmanybufs, int size) {
		if (howmanybufs == 0) {
			framebuffer = null;
			homage_info[BOXIMAGE_INFO_BUFFER_SIZE] = 0;
			midpimage = null;
			BoxALApplication.gc();
		} else {
			homage_info[BOXIMAGE_INFO_BUFFER_SIZE] = (short) howmanybufs;
			makeframebuffer(howmanybufs, size);
		}
	}

	void setFrameBuffer(int howmanybufs, int width, int height) {
		setFrameBuffer(howmanybufs, width * height);
	}

	void setFrameBuffer(int howmanybufs, boolean asImage) {
		if (asImage) {
			setFrameBufferAsImage(howmanybufs);
		} else {
			setFrameBufferAsPixels(howmanybufs);
		}
	}

	/**
	 * Uses another image's slots and Images, so both reuse depacked frames whenever their frame
	 * IDs match.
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
	 * Realtime images queue the flags to replay after each depack; others transform the stored
	 * pixels of one element, or all, at once.
	 */
	void transform(int flags, int element) {
		int start = 0;
		if (homage_bools[BOXIMAGE_BOOLS_RTD]) {
			modification_stack_addElement(new short[] { MOD_STACK_XFORM, (short) element, (short) flags });
		} else {
			if (element == ELEMENT_FLAG_ALL) {
				element = getElementCount() - 1;
			} else {
				start = element;
			}
			for (; start <= element; start++) {
				if (intperpix) {
					transform_do(flags, start, pixelData_int[start]);
				} else {
					transform_do(flags, start, pixelData[start]);
				}
			}
		}
	}

	/**
	 * Applies ALTERNATE_TRANSPARENT (clearing pixels where column+row is odd), then XFLIP by
	 * swapping each row's halves, then YFLIP by swapping rows, all in place. Example: a 3-wide row
	 * a,b,c becomes c,b,a with b untouched.
	 */
	void transform_do(int flags, int element, int[] pixels) {
		int realElementHeight = getRealElementHeight(element);
		int realElementWidth = getRealElementWidth(element);
		boolean xflip = (flags & XFLIP) > 0;
		boolean yflip = (flags & YFLIP) > 0;
		if ((flags & ALTERNATE_TRANSPARENT) > 0) {
			// clear every other pixel in a checkerboard pattern
			int pos = 0;
			for (int row = 0; row < realElementHeight; row++) {
				for (int col = 0; col < realElementWidth; col++) {
					if ((col + row & 1) == 1) {
						pixels[pos] = 0;
					}
					pos++;
				}
			}
		}
		if (xflip) {
			int half = realElementWidth >> 1;
			int rowStart = 0;
			for (int row = 0; row < realElementHeight; row++) {
				int right = rowStart + realElementWidth - 1;
				int left = rowStart;
				for (int i = 0; i < half; i++) {
					int temp = pixels[left];
					pixels[left] = pixels[right];
					pixels[right] = temp;
					left++;
					right--;
				}
				rowStart += realElementWidth;
			}
		}
		if (yflip) {
			int lastRow = realElementWidth * (realElementHeight - 1);
			for (int col = 0; col < realElementWidth; col++) {
				int rowOffset = 0;
				for (int i = 0; i < realElementHeight >> 1; i++) {
					int temp = pixels[rowOffset + col];
					pixels[rowOffset + col] = pixels[col + lastRow - rowOffset];
					pixels[col + lastRow - rowOffset] = temp;
					rowOffset += realElementWidth;
				}
			}
		}
	}

	void transform_do(int flags, int element, short[] pixels) {
	}

	/**
	 * Fixed first 44 bytes of every PNG made by makepng, which overwrites its width, height, PLTE
	 * length and CRC bytes.
	 */
	private static final byte[]
	                           pnghdr =
	                        	   new byte[] { -119, 80, 78, 71, 13, 10, 26, 10, 0, 0,
			                   0, 13, 73, 72, 68, 82, 0, 0, 0, 8, 0, 0, 0, 8, 8,
			                   3, 0, 0, 0, -13, -47, 78, -71, 0, 0, 0, 90, 80, 76,
			                   84, 69, -127, 0, -127 };
	/**
	 * makepng writes the first 13 bytes after the palette and the last 12 after the IDAT chunk.
	 */
	private static final byte[]
	                           pngftr =
	                        	   new byte[] { 0, 0, 0, 1, 116, 82, 78, 83, 0, 64,
			                   -26, -40, 102, 0, 0, 0, 0, 73, 69, 78, 68, -82, 66,
			                   96, -126 };

	/**
	 * Last colour index of each palette, set by initialise.
	 */
	static private byte[]
	                     lastColourForThisPallete =
	                    	 null;
	/**
	 * Index into the per-resource arrays; external resources come after the assets.
	 */
	int originalResourceNumber;
	/**
	 * Per-step angle increments used by cordic.
	 */
	static int[]
	           cordicAngles =
	        	   {368640, 217620, 114985, 58368, 29297, 14663, 7333, 3667, 1833, 917, 458, 229};
	static int[] fp_sintab =
			null;
	static int[] fp_sqrttab =
			null;

	/**
	 * Palette cache shared by all images; palettes are reused across images with the same palette
	 * and multipliers.
	 */
	static short[][] palleteCache;
	/**
	 * Per cache slot: age, multipliers, alpha/flag byte and palette number, at the
	 * PAL_CACHE_EX_DATA_ indices.
	 */
	static int[][] palleteCacheExtendedData;
	/**
	 * Maps the four flip and rotate bits to MIDP transform codes: index 1 (XFLIP) gives
	 * TRANS_MIRROR and index 2 (YFLIP) gives TRANS_MIRROR_ROT180.
	 */
	static final int[] midp2_transform_table = { 0, 2, 1, 3, 3, 1, 2, 0, 5, 7, 4, 6, 6, 4, 7, 5 };
	private static boolean grab_cols_next = false;
	/**
	 * Set by loadImageData; being static, it describes the last image loaded and is read by
	 * finalise, transform and processElementFlipables of every image.
	 */
	public static boolean intperpix = false;
	public static boolean KEEPIMAGES16BIT = false;
	/**
	 * Set by get_dedicated_frame_buffer: true when the chosen slot must be depacked again.
	 */
	static boolean overwrite_buffer = true;
	/**
	 * Last age stamp handed out by getPalleteCacheCounter.
	 */
	static byte palleteCacheCounter = 0;

	final static boolean
	USE_ARRAYCOPY = true
	;

	final static boolean NO_GRAB_COLOURS = true;
	static int canvasWidth = 854;
	static int canvasHeight = 480;

	/**
	 * Handle bits for draw: HCENTRE 1, VCENTRE 2, RIGHT 8 and BOTTOM 32; HANDLE_MASK 43 is their
	 * union.
	 */
	final static int
	CENTREBOTTOM = 33,
	CENTRERIGHT = 10,
	LEFT = 0 << 0,
	HCENTRE = 1 << 0,
	HCENTER = 1 << 0,
	RIGHT = 1 << 3,
	TOP = 0 << 1,
	VCENTRE = 1 << 1,
	VCENTER = 1 << 1,
	BOTTOM = 1 << 5,
	BOTTOMRIGHT = 40, TOPLEFT = 0;

	/**
	 * Indices into homage_info.
	 */
	final static int
	SIZE_OF_BOXIMAGE_INFO = 12,
	BOXIMAGE_INFO_NUMBER_OF_ELEMENTS = 0,
	BOXIMAGE_INFO_FLAGS_APPLIED = 1,
	BOXIMAGE_INFO_COMPRESSION_TYPE = 2
	;
	final static int
	BOXIMAGE_INFO_LOCAL_SPEED_RATING = 3,
	BOXIMAGE_INFO_BUFFER_SIZE = 4,
	BOXIMAGE_INFO_MODIFICATION_STACK_HASHCODE = 5,
	BOXIMAGE_INFO_PAL_CACHE_HINT = 6,
	BOXIMAGE_INFO_FRAME_BUFFER_ACCESS_COUNTER = 7,
	BOXIMAGE_INFO_START_OF_XFLIPABLE_FRAMES = 8,
	BOXIMAGE_INFO_START_OF_YFLIPABLE_FRAMES = 9,
	BOXIMAGE_INFO_START_OF_XYFLIPABLE_FRAMES = 10,
	BOXIMAGE_INFO_PAL_CACHE_HINT_NOMOD = 11
	;

	/**
	 * Indices into homage_bools.
	 */
	final static int
	SIZE_OF_BOXIMAGE_BOOLS = 14,
	BOXIMAGE_BOOLS_UNIFORM_TYPE = 0,
	BOXIMAGE_BOOLS_RTD_MIDPIMAGE = 1,
	BOXIMAGE_BOOLS_RTD = 2,
	BOXIMAGE_BOOLS_RTD_MIDPI = 3,
	BOXIMAGE_BOOLS_PLAIN_MIDPI = 4,
	BOXIMAGE_BOOLS_FINALISED = 5,
	BOXIMAGE_BOOLS_ANCHORS_12BIT = 6,
	BOXIMAGE_BOOLS_HAS_MASK = 7,
	BOXIMAGE_BOOLS_HAS_LOCAL_PAL = 8,
	BOXIMAGE_BOOLS_USING_FILE_BUFFER = 9,
	BOXIMAGE_BOOLS_HAS_ANCHOR_PER_FRAME = 10,
	BOXIMAGE_BOOLS_HAS_SINGLE_ANCHOR = 11,
	BOXIMAGE_BOOLS_HAS_GRID_FRAME_SIZE = 12,
	BOXIMAGE_BOOLS_IS_EXTERNAL_RESOURCE = 13
	;

	/**
	 * Flag bits and sizes; XFLIP, YFLIP, ROTATE180 and ROTATE90 are bits 9..12, which together
	 * make FLIPROTBITMASK (7680).
	 */
	final static int
	AG_CONST = 4975,
	ALTERNATE_TRANSPARENT = 256,
	BOXIMAGE_FLAGS_MASK_COLOUR_XFORMS = 16,
	COLOUR_INFO_RED_TRANSFORM = 0,
	COLOUR_INFO_GREEN_TRANSFORM = 1,
	COLOUR_INFO_BLUE_TRANSFORM = 2,
	COLOUR_INFO_ALPHA_TRANSFORM = 3,
	COMPRESSION_TYPE_NONE = 0,
	COMPRESSION_TYPE_RLE = 1,
	COMPRESSION_TYPE_GZIP = 2,
	COMPRESSION_TYPE_LZMA = 3,
	DEPACK_THIS_IMAGE_REALTIME = 4,
	DONT_USE_CULL_AREA = 32768,
	ELEMENT_FLAG_ALL = 16384,
	FLAG_EXTEND_ARRAY_TO_FLIPABLE_VERSIONS = -1,
	FLAG_NO_SPEED_RATING = -1,
	FLIPFLAGSBITSHIFT = 9,
	FLIPROTBITMASK = 7680,
	FORCE_FLAT_COLOUR = 128,
	FORCE_USE_MIDP_IMAGE = 64,
	FRAME_BUFFER_ID_SIZE = 10,
	HANDLE_MASK = 43,
	HANDLE_MASK_X = 9,
	HANDLE_MASK_Y = 34,
	NONE_SIMPLE_RGB = 16,
	PALLETE_CACHE_SIZE = 32,
	PAL_CACHE_EX_DATA_WHEN_USED = 0,
	PAL_CACHE_EX_DATA_RED = 1,
	PAL_CACHE_EX_DATA_GREEN = 2,
	PAL_CACHE_EX_DATA_BLUE = 3,
	PAL_CACHE_EX_DATA_ALPHA_AND_FLAG = 4,
	PAL_CACHE_EX_DATA_PAL_NUM = 5,
	PAL_CACHE_EX_DATA_SIZE = 6,
	PASS_TO_BLUE = 32,
	PASS_TO_GREEN = 8192,
	PASS_TO_RED = 2097152,
	RLE_4BIT = 1,
	ROTATE90 = 4096,
	ROTATE180 = 2048,
	ROTATE270 = 6144,
	SPECIAL_DRAW_FLAG_FILLING_MIDPIMAGE = 1073741824,
	SPEED_RATING_THRESHOLD_FOR_FORCE_MIDP_IMAGES = 112,
	SPEED_RATING_THRESHOLD_RT_DEPACK_USE_ANY_BUFFER = 24,
	SPEED_RATING_THRESHOLD_RT_DEPACK_USE_SUGGESTED_BUFFER = 48,
	SPEED_RATING_THRESHOLD_TO_TURN_ON_RT_DEPACK = 80,
	SQRT_TAB_SIZE = 1024,
	TARGET_IS_NOT_SCREEN = 32768,
	TRANS_MIRROR = 2,
	TRANS_MIRROR_ROT180 = 1,
	TRANS_MIRROR_ROT270 = 4,
	TRANS_MIRROR_ROT90 = 7,
	TRANS_ROT180 = 3,
	TRANS_ROT270 = 6,
	TRANS_ROT90 = 5,
	XFLIP = 512,
	YFLIP = 1024,
	XYFLIP = 1536,
	XFLIPABLE = 8192,
	YFLIPABLE = 16384,
	XYFLIPABLE = 24576
	;

	/**
	 * Codes that start modification_stack entries.
	 */
	final static short
	MOD_STACK_XFORM = 1,
	MOD_STACK_RESIZE_WH = 2,
	MOD_STACK_RESCALE = 3,
	MOD_STACK_FREE_ROTATE = 4,
	MOD_ELEMENT_FLIPABLE = 5
	;

	final static boolean
	DEFAULT_USE_MIDP_IMAGE = true,
	NO_NONE_SIMPLE_RGB = false,
	NO_RT_DEPACK = false,
	ONLY_ONE_PAL_8BIT = false,
	USE_INTERPOLATION = true,
	USE_RLE_OPTIMISED = true
	;

	/**
	 * Shared ID scratch filled by get_depack_image_id and copied into a slot by
	 * get_dedicated_frame_buffer.
	 */
	static short[]
	                      temp_frame_buffer_id =
	                     	 new short[FRAME_BUFFER_ID_SIZE];
	/**
	 * Multipliers set by modColoursAtLoad and consumed by the next createBoxImage.
	 */
	static int[] colour_mod_info_at_load =
			null;
	/**
	 * Cull rectangle; the max values are exclusive right and bottom edges.
	 */
	static int cullXMin = 0;
	static int cullYMin = 0;
	static int cullXMax = canvasWidth;
	static int cullYMax = canvasHeight;

	/**
	 * Cache slot recorded by the last palette lookup, or -1.
	 */
	static int newPalCacheHint = -1;

	final static int
	        ANGLE_PRECISION = 3, PI = 3217;
	static short[]
	                    grabbed_col_spots_static;
	static int[]
	                    grabbed_cols;
}
