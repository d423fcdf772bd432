package c2ma.android.GovernorOfPoker.qhd3;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import c2ma.android.J2MEProxy;

public class BoxFont {

	public static final boolean BOXFONT_DEBUG = false;
	public static final boolean BOXFONT_DEBUG_FULL = BOXFONT_DEBUG && false;
	public static final boolean BOXFONT_COLORS = false;

	private static void debugout(String msg) {
	}

	private Image glyphs;
	private byte[] gwidth, offsets;
	private char extend_map[] = null;
	private int[][] colourSet;

	private Image[] glyphStrips;
	private byte[][] rectdata;
	private byte[] xpos;
	private byte[] ypos;
	private byte[] heights;
	private byte[] rects;
	private int numStrips;

	/**
	 * glyphs_std: glyphs for the bytes 0x20 - 0x7f; glyphs_extra: glyphs for
	 * the bytes from 0x80; chars_extend: extended characters composed from up
	 * to two glyphs
	 */
	private int glyphs_std, glyphs_extra, glyphs_all, chars_extend;

	/**
	 * Integer padding parameters for modifying display and logical metrics of
	 * the font in relation to the native image
	 */
	private int char_spacing, extra_horiz, line_spacing, extra_vert;

	/**
	 * ClipRegion for saving and merging purposes
	 */
	private int clipX, clipY, clipR, clipB, clipW, clipH;

	static final int SHADING_INVERT_FLAG = 0x1000000;
	private int color = 0xffffff;
	public static final int BOXFONT_HEIGHT = 0x3ff;
	public static final int BOXFONT_CANSCROLLUP = 0x200000;
	public static final int BOXFONT_CANSCROLLDOWN = 0x400000;
	public boolean outlineRects = false;
	private int numShades = 0;
	private int curShade = 0;
	private Image[] fntImage = null;

	private Random random = new Random();

	public void setCurrentColor(int newStripCol) {

		if (fntImage == null) {

			if (newStripCol == 0) {
				applyColour(0xffffff, 0x000000);
			}

			else {

				applyColour(colourSet[newStripCol - 1][1] & 0xffffff,
						colourSet[newStripCol - 1][0] & 0xffffff);
			}

		}

		else {
			// If image list exists
			curShade = (newStripCol < 0 || newStripCol >= fntImage.length) ? 0
					: newStripCol;
			glyphs = fntImage[curShade];
		}

	}

	/**
	 * Stores the colour of the font
	 * 
	 * @param col
	 *            the colour value
	 */
	public void setColor(int col) {
		this.color = col;
	}

	/**
	 * Decodes the text following the 4-byte header
	 */
	public String toString(byte[] str) {
		return toString(str, 4, str.length - 4);
	}

	/**
	 * Decodes len font bytes starting at l into a String
	 */
	private String toString(byte[] str, int l, int len) {
		char result[] = new char[len];
		for (int n = len - 1; n >= 0; n--) {
			if ((str[l + n] & BYTEMASK) < 0x80)
				result[n] = (char) (str[l + n] & 0x7f);
			else {
				// An extended byte encodes its map index: (b ^ 0x80) - glyphs_extra is the entry
				// number, doubled to reach its code slot.
				result[n] = extend_map[((str[l + n]) ^ bXTEND) - glyphs_extra
						<< 1];
				// Turns the stored two-byte UTF-8 code back into a char, for example 0xC3A9 gives
				// (0x0300 >> 2) | 0x29 = 0xE9.
				result[n] = (char) ((result[n] & 0x1f00) >> 2
						| result[n] & 0x3f);
			}
		}
		return new String(result);
	}

	static final String substring(String str, int start, int end) {
		return str.substring(start, end);
	}

	/**
	 * Encodes str as font bytes after a 4-byte header; characters at or above
	 * 0x80 are looked up in the extended map by their UTF-8 code, characters
	 * without a glyph become 0
	 */
	public byte[] getFromString(String str) {
		byte ret[];
		if (str == null)
			ret = null;
		else {
			int i, k;
			int len = str.length();
			ret = new byte[len + 4];
			char chars[] = new char[len];
			str.getChars(0, len, chars, 0);
			for (i = len - 1; i >= 0; i--) {
				if (chars[i] >= 0x80) {
					// Packs a char below 0x800 into its two-byte UTF-8 form so it can be matched
					// against the map, for example 0xE9 gives 0xC3A9.
					chars[i] = (char) ((chars[i] << 2) & 0x1f00 | chars[i]
							& 0x3f | 0xc080);
					for (k = 0; k < chars_extend << 1; k += 2) {
						if (chars[i] == extend_map[k]) {
							// Entry k/2 is stored as the byte 0x80 + glyphs_extra + k/2, after the
							// plain extended glyphs.
							ret[i + 4] = (byte) ((k >> 1) - 0x80 + glyphs_extra);
							break;
						}
					}
				} else if (chars[i] < glyphs_std + 0x20) {
					ret[i + 4] = (byte) (chars[i] & 0x7f);
				}
			}
		}
		return ret;
	}

	private static final int BYTEMASK = 0xff;
	private static final int CHARMASK = 0xffff;

	private static final byte bCR = 0xd; // 0d
	private static final byte bLF = 0xa; // 0a
	private static final byte bSPACE = 0x20;
	private static final byte bXTEND = (byte) 0x80; // -128

	private static final int META_WIDE_HI = 0, META_WIDE_LO = 1, META_LINES = 2;
	private static final int META = META_LINES + 2;

	private static final int INTERLINESPACE = 0;

	private static final boolean nbspBeforePunctuation = true;
	private static final String nbspPunctuationMarks = "!?;:@/-";

	public byte[] concat(byte b1[], byte b2[]) {
		final int b1_len = b1.length, b2_len = b2.length;
		int n;
		final ByteArrayOutputStream s = new ByteArrayOutputStream(b1_len
				+ b2_len - META);
		// The header is filled with -1, so a cached line-break width is never carried over into
		// the result.
		for (n = META - 1; n >= 0; n--)
			s.write(-1);
		// write the remaining array elements of b1
		s.write(b1, META, b1_len - META);
		// append the second element
		s.write(b2, META, b2_len - META);
		return s.toByteArray();
	}

	public byte[] replaceX(byte b[], String str1, String str2) {
		return replaceX(b, getFromString(str1), getFromString(str2));
	}

	public byte[] replaceX(byte b[], byte str1[], byte str2[]) {
		if (b == null || b.length == 0 || str1 == null || str1.length == 0)
			return b;
		final int STR_LEN = b.length;
		final int STR1_LEN = str1.length - META;
		byte c;
		int i, l, n;
		boolean replaced = false;
		final ByteArrayOutputStream s = new ByteArrayOutputStream(STR_LEN);
		for (n = META - 1; n >= 0; n--)
			s.write(-1);
		for (i = META, l = 0; i < STR_LEN; i++, l = 0) {
			// Matching restarts at every position, and after a replacement i has moved past the
			// match, so overlapping matches are not replaced.
			while (i + l < STR_LEN && b[i + l] == str1[l + META]) {
				if (++l == STR1_LEN) {
					replaced = true;
					s.write(str2, META, str2.length - META);
					i += l;
					l = 0;
				}
			}
			if (i < STR_LEN) {
				c = b[i];
				s.write(c);
			}
		}
		// When nothing matched the input array itself is returned, with its header untouched.
		if (replaced)
			b = s.toByteArray();
		return b;
	}

	/**
	 * Searches for the font byte of character c starting at position l,
	 * moving towards the end of the array if forward is set and towards the
	 * header otherwise. Extended characters without a mapping are searched as
	 * byte 0.
	 * 
	 * @return the position found, or META - 1
	 */
	private final int _indexOf(byte b[], int c, int l, boolean forward) {
		char cu;
		byte bc;
		if ((cu = (char) (c & CHARMASK)) >= 0x80) {
			cu = (char) ((0xc080 | ((cu << 2) & 0x1f00) | (cu & 0x3f)));
			bc = 0;
			for (int k = 0; k < chars_extend << 1; k += 2) {
				if (cu == extend_map[k]) {
					bc = (byte) ((k >> 1) - 0x80 + glyphs_extra);
					break;
				}
			}
		} else {
			bc = (byte) (c & 0x7f);
		}
		// A backward search stops at the last header byte, so header bytes are never matched and
		// META - 1 means not found.
		int increment = forward ? 1 : -1, limit = forward ? b.length
				: META - 1;
		if (forward ? (l < limit) : (l > limit)) {
			for (int i = l; i != limit; i += increment) {
				if (bc == b[i])
					return i;
			}
			return META - 1;
		}
		return META - 1;
	}

	/**
	 * Draws the rects for 1 glyph
	 * 
	 * @param rectx
	 *            byte array with two bytes per rect: x and y nibbles, then
	 *            width and height nibbles less one
	 * @param outline
	 *            grows each rect by one pixel on every side
	 */
	static void drawRectSeq(int x, int y, int numrects, byte[] rectx,
			Graphics g, boolean outline) {
		int rx, ry, rw, rh;
		// Two bytes per rect, so the loop runs to twice the count.
		final int NUM_RECTS = numrects << 1;
		for (int i = 0; i < NUM_RECTS; i += 2) {
			rx = (rectx[i] & 0xf0) >> 4;
			ry = (rectx[i] & 0x0f);
			rw = ((rectx[i + 1] & 0xf0) >> 4) + 1;
			rh = (rectx[i + 1] & 0x0f) + 1;
			
			if (outline) {
				rw += 2;
				rh += 2;
				g.fillRect(x + rx - 1, y + ry - 1, rw, rh);
			} else
				g.fillRect(x + rx, y + ry, rw, rh);
		}

	}

	/**
	 * Intersects the rectangle with the clip saved by saveClip; it returns false and leaves the
	 * clip unchanged when they do not overlap.
	 */
	private boolean mergeClip(Graphics g, int x, int y, int w, int h) {
		int cliprx = x + w;

		if (x < clipX)
			x = clipX;
		if (cliprx > clipR)
			cliprx = clipR;
		if (cliprx > x) {
			int clipby = y + h;
			if (y < clipY)
				y = clipY;
			if (clipby > clipB)
				clipby = clipB;
			if (clipby > y) {
				g.setClip(x, y, cliprx - x, clipby - y);
				return true;
			}
		}
		return false;
	}

	private void restoreClip(Graphics g) {
		g.setClip(clipX, clipY, clipW, clipH);
	}

	private void saveClip(Graphics g) {
		clipX = g.getClipX();
		clipY = g.getClipY();
		clipW = g.getClipWidth();
		clipH = g.getClipHeight();
		clipR = clipX + clipW;
		clipB = clipY + clipH;
	}

	static final int DEFAULT_BOXIMAGE_BUFFERSIZE = 0x20;

	/* Final params for flags */
	static final int FLAG_BOXIMAGE_NO_RT_DEPACK = -1;
	/*
	 * Advance width per font byte
	 */
	public byte[] cwidth;
	/*
	 * Low-memory image code
	 */
	public BoxImage iBoxImage;

	/* Type constants for the fonts. */
	static final int TYPE_OF_FONT_BOXIMAGE = 1;
	static final int TYPE_OF_FONT_PACKED = 2;
	static final int TYPE_OF_FONT_STRIPPED = 3;
	static final int TYPE_OF_FONT_RECTS = 4;

	int typeOfFont = -1;

	/*
	 * Flag constants for the methods that determine which type of font to load.
	 */
	private static final boolean HF_PACKED = false;
	private static final boolean HF_BOXIMAGE = true;
	private static final boolean HF_RECTS = false;
	private static final boolean HF_STRIPS = false;

	private static final boolean noColourLookup = false;
	
	static final int COLOUR_NO_CHANGE = -1;

	public BoxFont(int fontBinary, int fontImages) {
		setupBoxFont(fontBinary, fontImages, FLAG_BOXIMAGE_NO_RT_DEPACK,
				DEFAULT_BOXIMAGE_BUFFERSIZE, null);
	}

	public BoxFont(int fontBinary, int fontImages, int flagBoxImageParam) {
		setupBoxFont(fontBinary, fontImages, flagBoxImageParam,
				DEFAULT_BOXIMAGE_BUFFERSIZE, null);
	}

	public BoxFont(int fontBinary, int fontImages, int flagBoxImageParam,
			int flagBoxImage) {
		setupBoxFont(fontBinary, fontImages, flagBoxImageParam, flagBoxImage,
				null);
	}

	public BoxFont(int fontBinary, int fontImages, int flagColour,
			boolean goNoLimit) {
		if (goNoLimit)
			setupBoxFont(fontBinary, fontImages, flagColour, FLAG_BOXIMAGE_NO_RT_DEPACK, null);
	    else
			setupBoxFont(fontBinary, fontImages, flagColour, DEFAULT_BOXIMAGE_BUFFERSIZE,
					null);
	}

	public BoxFont(int fontBinary, int fontImages, int flagColour,
			int flagBoxImageParam, boolean goNoLimit) {
		if (goNoLimit)
			setupBoxFont(fontBinary, fontImages, flagColour,
					flagBoxImageParam, FLAG_BOXIMAGE_NO_RT_DEPACK, null);
		else
			setupBoxFont(fontBinary, fontImages, flagColour,
					flagBoxImageParam, DEFAULT_BOXIMAGE_BUFFERSIZE, null);
	}

	public BoxFont(int fontBinary, int fontImages, int flagBoxImageParam,
			BoxFont sameSizeFont) {
		setupBoxFont(fontBinary, fontImages, 0x00000000, flagBoxImageParam,
				sameSizeFont);
	}

	public BoxFont(int fontBinary, int fontImages, int flagColour,
			int flagBoxImageParam, BoxFont fontSize1) {
		setupBoxFont(fontBinary, fontImages, flagColour, flagBoxImageParam,
				fontSize1);
	}

	public BoxFont(InputStream stream) {
		this(stream, (int[][]) null);
	}

	public BoxFont(InputStream stream, int[][] colours) {
		colourSet = colours;
	}

	public BoxFont(String fontBinary) {
		readBin(fontBinary);
	}

	public BoxFont(String fontBinary, int[][] colours) {
		readBin(fontBinary);
		colourSet = colours;
	}

	public BoxFont(String fontBinary, int fontImages, int flagBoxImageParam,
			BoxFont sameSizeFont) {
		setupBoxFont(fontBinary, fontImages, 0x00000000, flagBoxImageParam,
				sameSizeFont);
	}

	public BoxFont(String fontBinary, int fontImages, int flagColour,
			int flagBoxImageParam, BoxFont fontSize1) {
		setupBoxFont(fontBinary, fontImages, flagColour, flagBoxImageParam,
				fontSize1);
	}

	public BoxFont(String fontBinary, int fontImages) {
		setupBoxFont(fontBinary, fontImages, FLAG_BOXIMAGE_NO_RT_DEPACK,
				DEFAULT_BOXIMAGE_BUFFERSIZE, null);
	}
	
	public BoxFont(String fontBinary, int fontImages, int flagColour) {
		setupBoxFont(fontBinary, fontImages, flagColour, DEFAULT_BOXIMAGE_BUFFERSIZE,
				null);
	}

	public BoxFont(String fontBinary, int fontImages, int flagColour,
			int flagBoxImageParam) {
		setupBoxFont(fontBinary, fontImages, flagColour, flagBoxImageParam,
				null);
	}
	
	public BoxFont(String fontBinary, int fontImages, int flagColour,
			boolean goNoLimit) {
		if (goNoLimit)
			setupBoxFont(fontBinary, fontImages, flagColour, FLAG_BOXIMAGE_NO_RT_DEPACK, null);
		else
			setupBoxFont(fontBinary, fontImages, flagColour,
					DEFAULT_BOXIMAGE_BUFFERSIZE, null);
	}

	void setupBoxFont(int fontBinary, int fontImages, int flagColour,
			int flagColour2, int flagBoxImageParam, BoxFont sameSizeFont) {
		readBin(fontBinary);
		setupBoxFontBoxImage(fontImages, flagColour, flagColour2,
				flagBoxImageParam, sameSizeFont);
		if (typeOfFont == TYPE_OF_FONT_RECTS)
			applyColour(flagColour);
	}

	void setupBoxFont(int fontBinary, int fontImages, int flagColour,
			int flagBoxImageParam, BoxFont sameSizeFont) {
		setupBoxFont(fontBinary, fontImages, flagColour, flagColour,
				flagBoxImageParam, sameSizeFont);
	}

	void setupBoxFont(String fontBinary, int fontImages, int flagColour,
			int flagBoxImageParam, BoxFont sameSizeFont) {
		readBin(fontBinary);
		setupBoxFontBoxImage(fontImages, flagColour, flagColour,
				flagBoxImageParam, sameSizeFont);
		if (typeOfFont == TYPE_OF_FONT_RECTS)
			applyColour(flagColour);
	}

	void setupBoxFontBoxImage(int fontImages, int flagColour,
			int flagColour2, int flagBoxImageParam, BoxFont sameSizeFont) {
		// The runtime flag can force the unlimited path even when a buffer size was passed.
		boolean inf = flagBoxImageParam == FLAG_BOXIMAGE_NO_RT_DEPACK, boxImageFlex = inf
				|| BoxALMidlet.bInfNoRTDepack;

		if (boxImageFlex) {
			// While iBoxImage is null, applyColour sets the colours through
			// BoxImage.modColoursAtLoad, so here they take effect before the image is created.
			iBoxImage = null;
			if (flagColour != COLOUR_NO_CHANGE)
				applyColour(flagColour, flagColour2);
			iBoxImage = BoxImage.createBoxImage(fontImages, 80);
		} else {
			iBoxImage = BoxImage.createBoxImage(fontImages, 20);
			// Fonts of the same size may share one frame buffer instead of allocating their own.
			if (sameSizeFont != null)
				iBoxImage.shareframebuffer(sameSizeFont.iBoxImage);
			else {
				iBoxImage.setFrameBuffer(flagBoxImageParam);
			}
			// Here the image already exists, so the colours go to it directly.
			if (flagColour != COLOUR_NO_CHANGE)
				applyColour(flagColour, flagColour2);
		}
		iBoxImage.finalise();
	}

	private void generateColors(InputStream fin, int[][] colours) throws Exception {
	}

	private void recolourPalette(byte[] src, byte[] dst, int a, int b, int c, int d) {
	}

	private void readBin(String fontFile) {
		InputStream fin = null;
		try {
			fin = J2MEProxy.getStream(fontFile + ".hf");
			readBin(fin);
		} catch (final Exception e) {
		} finally {
			if (fin != null) {
				try {
					fin.close();
				} catch (final IOException e2) {
				}
			}
		}
	}

	private void readBin(int fontFile) {
		try {
			byte[] tmp = BoxALApplication.loadAsset(fontFile);
			readBin(new ByteArrayInputStream(tmp,
					BoxALApplication.loadAsset_offset,
					BoxALApplication.loadAsset_len));
		} catch (final Exception e) {
		}
	}

	private void readBin(InputStream fin) throws Exception {
		// Scratch buffer for the two glyph bytes of each extended-map entry.
		final byte m[] = new byte[4];
		char c;
		int i, k, l;
		// The first two header bytes are skipped unread.
		fin.read();
		fin.read();
		i = fin.read() & BYTEMASK;
		// The top three bits of the third byte select the font type, for example 0x20 gives (0x20
		// >> 5) & 7 = 1, TYPE_OF_FONT_BOXIMAGE.
		typeOfFont = (i >> 5) & 7;
		char_spacing = fin.read();
		line_spacing = fin.read();
		glyphs_std = fin.read();
		glyphs_extra = fin.read();
		this.glyphs_all = glyphs_std + glyphs_extra;
		this.chars_extend = fin.read();
		// Two chars per extended character: even slots hold its UTF-8 code, odd slots hold its two
		// glyph bytes packed high then low.
		extend_map = new char[chars_extend << 1];
		// Four file bytes per extended character: two for the code, two for the glyphs.
		byte[] map_bytes = new byte[chars_extend << 2];
		fin.read(map_bytes);
		// Room is kept after the real glyphs for one width per composed character, filled in the
		// loop below.
		gwidth = new byte[glyphs_all + chars_extend];
		fin.read(gwidth, 0, this.glyphs_all);
		offsets = new byte[glyphs_all];
		fin.read(offsets, 0, glyphs_all);
		int pos = 0;
		l = glyphs_all;
		for (k = 0; k < chars_extend << 1;) {
			/* Each entry: UTF-8 code of the character, then its two glyph bytes */
			c = (char) (((int) (map_bytes[pos++] & 0xFF) << 8) | (((int) map_bytes[pos++] & 0xFF)));
			extend_map[k++] = c;

			m[0] = map_bytes[pos++];
			m[1] = map_bytes[pos++];
			// getWidth adds char_spacing, which is taken off again when the composed width is
			// stored.
			i = getWidth(m[0]);
			int r = getWidth(m[1]);

			/* The composed character is as wide as its widest glyph */
			gwidth[l] = (byte) ((Math.max(i, r) - char_spacing) & BYTEMASK);

			extend_map[k++] = (char) (((m[0] & BYTEMASK) << 8) | (m[1] & BYTEMASK));
			l++;
		}

		/* Advance width per font byte */
		cwidth = new byte[255];
		// Font bytes run from 0x20 up to 0x80 + glyphs_extra + chars_extend, so only those slots
		// get a width; control bytes stay at 0.
		l = glyphs_extra + 0x80 + chars_extend;
		for (i = 32; i < l; i++) {
			cwidth[i] = (byte) (getWidth((byte) i) & BYTEMASK);
		}
	}

	/**
	 * Negative colour values lose their top byte
	 */
	int decodeColour(int v) {
		// Drops the top byte so the alpha and SHADING_INVERT_FLAG bits cannot reach the channels.
		if (v < 0) {
			v = (((v >> 16) & BYTEMASK) << 16) + (((v >> 8) & BYTEMASK) << 8)
					+ (v & BYTEMASK);
		}
		return v;
	}

	/**
	 * Draws str at x1, y1
	 * 
	 * @return the width of the widest drawn line
	 */
	public int drawString(Graphics g, String str, int x1, int y1, int txtAlign) {
		return drawString(g, str, x1, y1, txtAlign, false);
	}

	/**
	 * as drawString, except optionally jitters the glyphs vertically
	 */
	public int drawString(Graphics g, String str, int x1, int y1, int txtAlign,
			boolean jitter) {
		// drawText returns the widest line in the bits above bit 10; this extracts it, capped at
		// BOXFONT_HEIGHT.
		return ((str == null || str.length() == 0) ? 0
				: ((drawText(g, getFromString(str), x1, y1, -1, -1, 0,
						txtAlign, jitter)) >> 10) & BOXFONT_HEIGHT);
	}

	public int drawString(Graphics g, byte[] str, int x1, int y1, int txtAlign,
			boolean jitter) {
		return (str == null ? 0
				: (str.length == 0 ? 0 : (((drawText(g, str, x1, y1, -1, -1,
						0, txtAlign, jitter)) >> 10) & BOXFONT_HEIGHT)));
	}

	
	public int drawStringWrapped(Graphics g, String str, int x1, int y1,
			int boxW, int txtAlign) {
		return drawStringWrapped(g, str, x1, y1, boxW, txtAlign, false);
	}

	public int drawStringWrapped(Graphics g, String str, int x1, int y1,
			int boxW, int txtAlign, boolean jitter) {
		if (str == null || str.length() == 0)
			return 0;
		byte s[] = getFromString(str);
		doLinebreaks(s, boxW);
		return drawText(g, s, x1, y1, boxW, -1, 0, txtAlign, jitter);
	}

	/**
	 * Draws font bytes into an optional box of boxW x boxH, scrolled up by
	 * boxPad pixels
	 * 
	 * @return the height drawn and the scroll flags, with the widest line
	 *         width shifted left by 10
	 */
	int drawText(Graphics g, byte[] str, int x1, int y_, int boxW, int boxH,
			int boxPad, int txtAlign) {
		return drawText(g, str, x1, y_, boxW, boxH, boxPad, txtAlign, false);
	}

	int drawText(Graphics g, byte[] str, int boxALOffsets, int x1, int y_,
			int boxW, int boxH, int boxPad, int txtAlign) {
		return drawText(g, str, x1, y_, boxW, boxH, boxPad, txtAlign, false);
	}

	int drawText(Graphics g, byte[] str, int boxALOffsets, int x1, int y_,
			int boxW, int boxH, int boxPad, int txtAlign, boolean jitter) {
		return drawText(g, str, x1, y_, boxW, boxH, boxPad, txtAlign, jitter);
	}

	public int drawText(Graphics g, byte[] str, int x1, int y1, int boxW,
			int boxH, int boxPad, int txtAlign, boolean jitter) {
		if (str == null)
			return 0;
		final int cx = g.getClipX(), cy = g.getClipY(), cw = g.getClipWidth(), ch = g.getClipHeight();
		final int r = drawText(g, str, x1, y1, boxW, boxH, boxPad, txtAlign, false, jitter);
		g.setClip(cx, cy, cw, ch);
		return r;
	}
	
	private final int getJitter() {
		int j = random.nextInt();
		if (j < 0) {
			j = -j;
		}
		// The result is -1, 0 or 1. Integer.MIN_VALUE stays negative after negation, and in that
		// case the result is -3.
		return (j % 3) - 1;
	}

	private final int drawText(Graphics g, byte[] str, int x1, int y1,
			int boxW, int boxH, int boxPad, int txtAlign, boolean shadow,
			boolean jitter) {

		/* l - length of string; line_h - height of each line */
		final int l = str.length, line_h = line_spacing + extra_vert;

		// A string holding only the header draws nothing and reports height 0.
		if (l <= META) {
			return 0;
		}

		/* Default text alignment is left-top */
		if (txtAlign == 0) {
			txtAlign = Graphics.TOP | Graphics.LEFT;
		}

		if ((txtAlign & (Graphics.BOTTOM | Graphics.BASELINE)) != 0) {
			y1 -= getHeight(str);
		} else if ((txtAlign & Graphics.VCENTER) != 0) {
			y1 -= getHeight(str) >> 1;
		}

		int y = y1 - boxPad;
		int x;

		// The first save records the caller's clip for mergeClip; the second, after merging,
		// becomes the bounds for this draw.
		saveClip(g);

		if (boxW > 0) {
			if ((txtAlign & Graphics.RIGHT) != 0) {
				x = x1 - boxW;
			} else if ((txtAlign & Graphics.HCENTER) != 0) {
				x = x1 - (boxW >> 1);
			} else {
				x = x1;
			}
			if (boxH > 0) {
				mergeClip(g, x, y1, boxW, boxH);
			} else {
				mergeClip(g, x, y1, boxW, clipH);
			}
		} else {
			if ((txtAlign & Graphics.RIGHT) != 0) {
				// Without a box width, alignment is taken against the full clip width.
				x = x1 - clipW;
			} else if ((txtAlign & Graphics.HCENTER) != 0) {
				x = x1 - (clipW >> 1);
			} else {
				x = x1;
			}
			if (boxH > 0) {
				mergeClip(g, x, y1, clipW, boxH);
			}
		}

		saveClip(g);

		int scrollFlags = 0, k = META;

		if (boxH > 0) {
			// When boxPad scrolls past the whole box, nothing is drawn.
			if (y >= y1 + boxH) {
				return BOXFONT_CANSCROLLUP;
			}
			/* Skip the lines scrolled out above the box */
			while (y <= y1 - line_h) {
				scrollFlags |= BOXFONT_CANSCROLLUP;
				int next;
				for (;;) {
					next = k + 1;
					int c = str[k] & BYTEMASK;
					if (next >= l || c == bCR || c == bLF) {
						break;
					}
					k = next;
				}
				if (next >= l) {
					return BOXFONT_CANSCROLLUP;
				}
				y += line_h;
				k = next;
			}
			if (y < y1) {
				scrollFlags |= BOXFONT_CANSCROLLUP;
			}
		}

		/* Right and centred text measure each line before drawing it */
		boolean lineStart = (txtAlign & (Graphics.RIGHT | Graphics.HCENTER)) != 0;

		int w = 0, dy = 0;
		while (k < l) {
			if (jitter) {
				dy = getJitter();
			}
			int c = str[k] & BYTEMASK;
			if (!lineStart && c >= 0x20) {
				if (c == 0x20) {
					// A space is drawn as blank glyph 0, using its width only.
					x += gwidth[0] + (char_spacing + extra_horiz);
				} else if (c < 0x80) {
					c -= 0x20;
					x += drawGlyph(g, c, x + 0, y + dy) + (char_spacing + extra_horiz);
				} else {
					c -= 0x80;
					if (c < glyphs_extra) {
						x += drawGlyph(g, c + glyphs_std, x + 0, y + dy)
								+ (char_spacing + extra_horiz);
					} else {
						/* Composed character: up to two glyphs centred in its width */
						c -= glyphs_extra;
						for (int i = 8; i >= 0; i -= 8) {
							// Takes the high glyph byte first, then the low one; bytes below 0x20
							// mean no glyph.
							int gl = extend_map[(c << 1) + 1] >> i & BYTEMASK;
							if (gl >= 0x20) {
								if (gl < 0x80) {
									gl -= 0x20;
								} else {
									gl -= 0x80 - glyphs_std;
								}
								if (gl < glyphs_all) {
									drawGlyph(g, gl, (gwidth[glyphs_all + c] - gwidth[gl] >> 1) + x, y);
								}
							}
						}
						x += gwidth[glyphs_all + c] + (char_spacing + extra_horiz);
					}
				}
			} else if (lineStart || c == bLF || c == bCR) {
				if ((txtAlign & Graphics.LEFT) == 0) {
					// Measures the rest of the line from this byte, using the advance widths that
					// already include char_spacing.
					int lineW = c < 0x20 ? 0 : (cwidth[str[k] & 0xff] + extra_horiz);
					for (int i = k; ++i < l && str[i] != bLF && str[i] != bCR;) {
						lineW += cwidth[str[i] & 0xff] + extra_horiz;
					}
					// The last character gets no trailing spacing.
					lineW -= char_spacing + extra_horiz;
					if (lineW > w) {
						w = lineW;
					}
					if ((txtAlign & Graphics.RIGHT) != 0) {
						x = x1 - lineW;
					} else if ((txtAlign & Graphics.HCENTER) != 0) {
						x = x1 - (lineW >> 1);
					} else {
						x = x1;
					}
				} else {
					int lineW = x - x1;
					if (lineW <= w) {
						lineW = w;
					}
					w = lineW;
					x = x1;
				}
				if (lineStart) {
					lineStart = false;
					// The measuring pass reads the same byte again, so k is not advanced.
					continue;
				}
				y += line_h;
				if (boxH > 0 && y >= y1 + boxH) {
					// The box is full, so the result reports more text below and returns the box
					// height as the height.
					return BOXFONT_CANSCROLLDOWN | scrollFlags | boxH | boxW << 10;
				}
			}
			k++;
		}
		if ((txtAlign & Graphics.LEFT) != 0) {
			final int lineW = x - x1;
			if (lineW > w) {
				w = lineW;
			}
		}
		// The low bits hold the height used, which is capped at boxH; the flags sit above them,
		// with the widest line in the bits above bit 10.
		return boxH > 0 && y + line_h > y1 + boxH ? BOXFONT_CANSCROLLDOWN | scrollFlags | boxH | w << 10
				: y + line_h - y1 | scrollFlags | w << 10;
	}

	public byte[] substring(byte[] b, int start) {
		return substring(b, start, b.length - (start + META));
	}

	public byte[] substring(byte[] b, int start, int count) {
		if (count == 0) {
			b = new byte[META];
		} else if (start != 0 || !(count == b.length - META)) {
			int l, n;
			final ByteArrayOutputStream s = new ByteArrayOutputStream(count
					+ META);
			for (n = 0; n < META; n++)
				s.write(-1);
			l = b.length;
			// count is cut so the copy never reads past the end, for example length 10 with start
			// 2 leaves at most 4 bytes.
			count = count > l - (start + META) ? (l - (start + META)) : count;
			s.write(b, start + META, count);
			b = s.toByteArray();
		}
		return b;
	}

	public char charAt(byte[] str, int pos) {
		char ret = 0;
		pos += META;
		if (pos < str.length) {
			ret = (char) (str[pos] & CHARMASK);
			if (ret >= 0x80) {
				ret = extend_map[((str[pos]) ^ bXTEND) - glyphs_extra << 1];
				/* Restore the UTF-8 encoding to the char */
				ret = (char) ((ret & 0x1f00) >> 2 | ret & 0x3f);
			}
		}
		return ret;
	}

	public byte[] setCharAt(byte[] str, int pos, int ch) {
		pos += META;
		if (pos < str.length) {

			byte c;
			if ((ch & CHARMASK) >= 0x80) {
				final char cu = (char) ((0xc080 | ((ch << 2) & 0x1f00) | (ch & 0x3f)));
				/* Unmapped characters leave the string unchanged */
				c = -1;
				for (int k = 0; k < chars_extend << 1; k += 2) {
					if (cu == extend_map[k]) {
						c = (byte) ((k >> 1) - 0x80 + glyphs_extra);
						break;
					}
				}
			} else {
				c = (byte) (ch & 0x7f);
			}
			if (c != -1) {
				str[pos] = c;
			}
		}
		return str;
	}

	public int indexOf(byte[] str, int c) {
		return _indexOf(str, c, META, true) - META;
	}

	public int indexOf(byte[] str, int c, int start) {
		return _indexOf(str, c, start + META, true) - META;
	}

	public int lastIndexOf(byte[] str, int c) {
		return _indexOf(str, c, str.length - 1, false) - META;
	}

	public int lastIndexOf(byte[] str, int c, int start) {
		return _indexOf(str, c, start + META, false) - META;
	}

	public int length(byte[] str) {
		return str.length - META;
	}

	public byte[] replace(byte[] str, char srcc, char dstc) {
		byte dstb;
		if ((0xffff & dstc) >= 0x80) {
			dstc = (char) (0xc080 | ((dstc << 2) & 0x1f00) | (dstc & 0x3f));
			/* Unmapped characters leave the string unchanged */
			dstb = -1;
			for (int k = 0; k < chars_extend << 1; k += 2) {
				if (dstc == extend_map[k]) {
					dstb = (byte) ((k >> 1) - 0x80 + glyphs_extra);
					break;
				}
			}
		} else {
			dstb = (byte) (dstc & 0x7f);
		}
		if (dstb != -1) {
			int i = META;
			// Each search starts after the byte just replaced.
			while ((i = _indexOf(str, srcc, i, true)) >= META) {
				str[i++] = dstb;
			}
			/* Reset the padding bytes appropriately */
			for (int n = META - 1; n >= 0; n--) {
				str[n] = -1;
			}

		}
		return str;
	}

	/**
	 * Replaces spaces with CR so that no line is wider than boxW; the width
	 * and line count are stored in the header so that repeated calls with the
	 * same width return at once
	 * 
	 * @return the number of lines
	 */
	public int doLinebreaks(byte[] str, int boxW) {
		if (str == null || str.length <= META) {
			return 0;
		}
		final int TXTLEN = str.length;
		// The header caches the last wrap width in 15 bits; the same width returns the stored line
		// count without rescanning.
		int l = ((str[META_WIDE_HI] & 0x7f) << 8) + (str[META_WIDE_LO] & 0xff);
		if (l == boxW) {
			return str[META_LINES] & 0xff;
		}
		int end, end2, brk, mark, i, k, x;
		/* Broken before for another width: undo the old breaks */
		if (l != 0) {
			for (k = META; k < TXTLEN; k++) {
				if (str[k] == bCR)
					str[k] = bSPACE;
			}
		}
		end = end2 = i = 0;
		k = BoxFont.META;
		while (k < TXTLEN) {
			/* Accumulate the width of this line's words */
			for (x = 0;;) {
				// When the line overflows, it breaks at the last recorded word end.
				if (x >= boxW || k >= TXTLEN || str[k] == bLF) {
					brk = end2;
					break;
				}
				x += cwidth[str[k] & 0xff] + extra_horiz;
				
				if (str[k] == bSPACE) {
					if (x >= boxW) {
						/* Keep a space that precedes a punctuation mark */
						if (k + 1 < TXTLEN && nbspPunctuationMarks.indexOf(str[k + 1]) != -1) {
							k++;
							continue;
						}
						brk = k;
						break;
					}
					//Mark end of last full word and next start-of-word
					k++;
					if (k < TXTLEN) {
						if (nbspPunctuationMarks.indexOf(str[k]) == -1) {
							// end2 is the last space that may serve as a break.
							end2 = k - 1;
						}
						continue;
					}
				}
				k++;
			}
			if (x >= boxW) {
				if (brk > end) {
					str[brk] = bCR;
					end = mark = brk;
				} else {
					/* No break point on this line: break at the next space */
					for (; k < TXTLEN && str[k] != bSPACE; k++){}
					if (k < TXTLEN) {
						str[k] = bCR;
						end = mark = k;
					} else {
						end = k;
						mark = brk;
					}
				}
			} else {
				end = k;
				mark = brk;
			}
			/* Line parsed - increment the lines counter */
			end2 = mark;
			// Parsing resumes just after the break byte.
			k = end + 1;
			i++;
		}
		/* Store the parameters on the metastring */
		str[META_WIDE_HI] = (byte) ((boxW >> 8) & BYTEMASK);
		str[META_WIDE_LO] = (byte) (boxW & BYTEMASK);
		// The line count keeps only its low 8 bits.
		str[META_LINES] = (byte) (i & BYTEMASK);
		return i;
	}

	/**
	 * Draws a single line of text; when colors is given, each glyph is moved
	 * down by the next entry, cycling from colorIndex through colorCount
	 */
	public void drawTextLine(Graphics g, byte[] str, int x, int y,
			int txtAlign, int[] colors, int colorIndex, int colorCount) {
		final int l = str.length, line_h = line_spacing + extra_vert;
		if (META < l) { /* l - length of string; line_h - height of each line */
			int yascent = 0;
			int il2 = 0;
			if (txtAlign == 0) {
				/* Default text alignment is left-top */
				txtAlign = Graphics.TOP | Graphics.LEFT;
			}

			if ((txtAlign & (Graphics.BOTTOM | Graphics.BASELINE)) != 0) {
				y -= getHeight(str);
			} else if ((txtAlign & Graphics.VCENTER) != 0) {
				y -= getHeight(str) >> 1;
			}
			saveClip(g);
			if ((txtAlign & (Graphics.RIGHT | Graphics.HCENTER)) != 0
					&& (txtAlign & Graphics.LEFT) == 0) {
				int x1 = cwidth[str[META] & 0xff] + extra_horiz;
				for (int i = META; ++i < l && str[i] != '\n' && str[i] != '\r';) {
					x1 += cwidth[str[i] & 0xff] + extra_horiz;
				}
				// Spacing after the last glyph is not part of the line width.
				x1 -= char_spacing + extra_horiz;
				if ((txtAlign & Graphics.RIGHT) != 0) {
					x -= x1;
				} else if ((txtAlign & Graphics.HCENTER) != 0) {
					x -= x1 >> 1;
				}
			}
			for (int boxPad = BoxFont.META; boxPad < l; boxPad++) {
				if (colors != null) {
					// Despite its name, each colors entry is used as a vertical offset for the
					// next glyph.
					yascent = colors[colorIndex];
					colorIndex++;
					if (colorIndex >= colorCount) {
						colorIndex = 0;
					}
				}

				int c = str[boxPad] & 0xff;
				if (c < 0x20) {
					continue;
				} else if (c == 0x20) {
					x += gwidth[0] + (char_spacing + extra_horiz);
				} else if (c < 0x80) {
					c -= 0x20;
					il2 = drawGlyph(g, c, x + 0, y + yascent);
					x += il2 + (char_spacing + extra_horiz);
				} else {
					c -= 0x80;
					if (c < glyphs_extra) {
						il2 = drawGlyph(g, c + glyphs_std, x + 0, y + yascent);
						x += il2 + (char_spacing + extra_horiz);
					} else {
						/* Composed character: up to two glyphs centred in its width */
						int x_;
						c -= glyphs_extra;
						int i = 8;
						for (; i >= 0; i -= 8) {
							il2 = extend_map[(c << 1) + 1] >> i & BoxFont.BYTEMASK;
							if (il2 < 0x20) {
								/* invalid param */
								continue;
							} else if (il2 < 0x80) {
								il2 -= 0x20;
							} else {
								il2 -= 0x80 - glyphs_std;
							}
							if (il2 >= glyphs_all) {
								/* invalid sequence */
								continue;
							}
							x_ = (gwidth[glyphs_all + c] - gwidth[il2] >> 1)
									+ x;
							drawGlyph(g, il2, x_, y + yascent);
						}
						il2 = gwidth[glyphs_all + c];
						x += il2 + (char_spacing + extra_horiz);
					}
				}
			}
		}
	}

	/**
	 * Draw the glyph for the specified character
	 * 
	 * @param g
	 *            the canvas on which to draw
	 * @param c
	 *            the glyph index
	 * @param x1
	 *            the x coordinate to draw the glyph at
	 * @param y_
	 *            the y coordinate to draw the glyph at
	 * @return the rendered width of the glyph
	 */
	int drawGlyph(Graphics g, int c, int x1, int y_) {
		final int w = gwidth[c];
		if (typeOfFont == TYPE_OF_FONT_BOXIMAGE)
			iBoxImage.draw(g, x1, y_ + offsets[c], c, 0);
		return w;
	}

	/** Returns the height in pixels of one line of text */
	public int getHeight() {
		return line_spacing + extra_vert;
	}

	/** Returns the height in pixels of the given font for any given string */
	public int getHeight(byte[] str) {
		int y = line_spacing + extra_vert;
		final int l = str.length;
		if (META >= l) {
			return 0;
		}
		for (int k = META; k < l; k++) {
			if ((str[k] & BYTEMASK) == bLF
					|| (str[k] & BYTEMASK) == bCR) {
				y += line_spacing + extra_vert;
			}
		}
		// The extra line spacing is counted between lines only, not after the last one.
		return y - extra_vert;
	}

	/** Returns the height in pixels of one line of text */
	int lineHeight() {
		return line_spacing + extra_vert;
	}

	/** Returns the number of newline-delimited lines for the given string */
	public int getNumLines(byte[] str) {
		int l, k, y;
		l = str.length;
		if (META >= l) {
			return 0;
		}
		for (k = (BoxFont.META), y = 1; k < l; k++) {
			if ((str[k] & BYTEMASK) == bLF || (str[k] & BYTEMASK) == bCR) {
				y++;
			}
		}
		return y;
	}

	/** Returns the width in pixels of the first line for any given string */
	public int getWidth(byte[] str) {
		int l, k, x = 0;
		if (str != null && META < (l = str.length)) {
			for (k = META; k < l
					&& ((str[k] & BYTEMASK) != bLF && (str[k] & BYTEMASK) != bCR); k++) {
				x += cwidth[str[k] & 0xff] + extra_horiz;
			}
			x -= char_spacing + extra_horiz;
		}
		return x;
	}

	/**
	 * Returns the first line as a String, cut and followed by clipIndicator
	 * once it reaches maxWidth
	 */
	public String getWidthClip(byte[] str, int maxWidth, String clipIndicator) {
		int l, k;
		if (str == null || (l = str.length) <= META) {
			return null;
		}
		for (int x = 0, k0 = META; k0 < l
				&& ((str[k0] & BYTEMASK) != bLF && (str[k0] & BYTEMASK) != bCR); k0++) {
			if (x >= maxWidth) {
				k = k0 - 1;
				// The cut text is decoded after the header bytes.
				k = (k < META) ? META : k;
				debugout("getWidthClip is too long: '" + toString(str, META, k - META)
						+ clipIndicator + "' from " + toString(str, META, l - META)
						+ " , w: " + x + " , c : " + maxWidth);
				return toString(str, META, k - META) + clipIndicator;
			}
			x += cwidth[str[k0] & 0xff] + extra_horiz;
		}
		return toString(str, META, l - META);
	}

	/** Returns the width in pixels of the last line for any given string */
	public int getWidthLastLine(byte[] str) {
		int l, x = 0;
		l = str.length;
		if (META < l) {
			for (l--; l >= META
					&& ((str[l] & BYTEMASK) != bLF && (str[l] & BYTEMASK) != bCR); l--) {
				x += cwidth[str[l] & 0xff] + extra_horiz;
			}
			x -= char_spacing + extra_horiz;
		}
		return x;
	}

	/** Returns the width in pixels of the widest line for any given string */
	int getWidestLine(byte[] str) {
		int x, w, l, k;
		for (x = w = 0, k = META, l = str.length; k < l;) {
			if ((str[k] & BYTEMASK) == bLF || (str[k] & BYTEMASK) == bCR) {
				x = (x <= w) ? w : x;
				w = 0;
			} else {
				w += cwidth[str[k] & 0xff] + extra_horiz;
			}
			if (++k >= l) {
				break;
			}
		}
		x = (x <= w) ? w : x;
		// Spacing after the last character is not part of the width.
		x -= char_spacing + extra_horiz;
		return x;
	}

	/** Gets the width of a single character; helper function */
	int getWidth(byte c) {
		// Extended bytes index the widths after the standard glyphs, including the composed widths
		// stored at glyphs_all onward.
		return (c >= 0 && c < 0x20) ? 0
		/* standard ASCII glyphs */
		: ((c & 0x80) == 0) ? (c - (byte) 0x20 < glyphs_std ? (int) (gwidth[c
				- (byte) 0x20] + char_spacing)
				: 0)
				/* extended glyphs follow the standard ones */
				: (gwidth[glyphs_std + ((c ^ bXTEND) & BYTEMASK)] + char_spacing);
	}

	/** Gets the width of a single character; helper function */
	int charWidth(char c) {
		return cwidth[c & BYTEMASK] + extra_horiz;
	}

	/** Change the inter-character spacing */
	public void setCharSpacing(int amount) {
		extra_horiz = amount;
	}

	/**
	 * Change the inter-line spacing
	 * 
	 * @param amount
	 *            the number of additional pixels per text line
	 * @return the height of the row of text for the font
	 */
	public int setLineSpacing(int amount) {
		extra_vert = amount;
		return line_spacing + extra_vert;
	}

	/**
	 * Applies the colour c1 as both the font and the mask colour
	 */
	void applyColour(int c1) {
		applyColour(c1, c1, 255, false);
	}

	/**
	 * @param c1
	 *            the font colour
	 * @param c2
	 *            the mask colour
	 */
	void applyColour(final int c1, final int c2) {
		applyColour(c1, c2, 255, false);
	}

	void applyColour(final int c1, int c2, int alphaVal) {
		// The alpha argument is not used; 255 is always passed on.
		applyColour(c1, c2, 255, false);
	}

	int rectColour = 0xFFFFFF;
	int rectColour2 = 0x000000;

	/**
	 * Applies the font colour c1 and the mask colour c2; SHADING_INVERT_FLAG
	 * set in c1 inverts the colours
	 * 
	 * @param c1
	 *            the font colour
	 * @param c2
	 *            the mask colour
	 */
	void applyColour(int c1, int c2, int alpha, boolean inversion) {
		c1 = decodeColour(c1);
		c2 = decodeColour(c2);
		int newR = (c1 >> 16) & 0xFF, newG = (c1 >> 8) & 0xFF, newB = c1 & 0xFF;
		// The flag must be read before decodeColour strips it; as coded it is read after, so this
		// test is always false.
		final boolean inv = ((c1 & SHADING_INVERT_FLAG) > 0);
		int maskR = (c2 >> 16) & 0xFF, maskG = (c2 >> 8) & 0xFF, maskB = c2 & 0xFF;
		if (typeOfFont == BoxFont.TYPE_OF_FONT_BOXIMAGE) {
			/* Scale each channel down by 8 */
			int pF = 3;
			// Each channel becomes a 5-bit value, for example 255 gives 256 >> 3 = 32.
			int pR = newR + 1 >> pF;
			int gR = newG + 1 >> pF;
			int bR = newB + 1 >> pF;

			int pM = maskR + 1 >> pF;
			int gM = maskG + 1 >> pF;
			int bM = maskB + 1 >> pF;
			int skipped = 0;

			if (inv) {
				skipped = SHADING_INVERT_FLAG;
			}

			if (iBoxImage == null) {
				BoxImage.modColoursAtLoad(((pR << 16) & 0x00ff0000) + skipped
						+ ((gR << 8) & 0x0000ff00) + (0x000000ff & bR),
						((pM << 16) & 0x00ff0000) + ((gM << 8) & 0x0000ff00)
								+ (0x000000ff & bM),
						0, alpha, 16);
			} else {
				iBoxImage.clearModificationList();
				iBoxImage.modColours(((pR << 16) & 0x00ff0000) + skipped
						+ ((gR << 8) & 0x0000ff00) + (0xff & bR),
						((gM << 8) & 0x0000ff00) + ((pM << 16) & 0x00ff0000)
								+ (0xff & bM), 0,
						alpha, 16);
			}
		} else {
			if (inv) {
				newR = 0xFF - newR;
				newG = 0xFF - newG;
				newB = 0xFF - newB;
				maskR = 0xFF - maskR;
				maskG = 0xFF - maskG;
				maskB = 0xFF - maskB;

			}

			rectColour = newB + (newG << 8) + (newR << 16) + (alpha << 24);
			rectColour2 = maskB + (maskG << 8) + (maskR << 16) + (alpha << 24);
		}
	}

	public int stringWidth(String str) {
		return getWidth(getFromString(str));
	}

	/**
	 * String form of getWidthClip
	 */
	public String stringWidthClip(String str, int w, String leftOrRight) {
		return getWidthClip(getFromString(str), w, leftOrRight);
	}
}
