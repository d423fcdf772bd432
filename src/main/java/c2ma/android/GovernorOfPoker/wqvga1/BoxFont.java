package c2ma.android.GovernorOfPoker.wqvga1;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * BoxFont draws text with a bitmap font read from an .hf binary, the glyphs
 * themselves being drawn through a BoxImage.
 * Usage:
 * <ul>
 * <li> use the byte[] version of all the text drawing and manipulation functions
 * <li> to set the current colour call setCurrentColor(shade)
 * <li> to recolour the rendering at any point, call applyColour(colour)
 * </ul>
 */
public class BoxFont {

	public static final boolean BOXFONT_DEBUG      = false; // enable normal debugging
	public static final boolean BOXFONT_DEBUG_FULL = false; // enable loads of debugging

	// the many glyphs
	private Image glyphs;
	// individual glyph strips
	private Image[] glyphStrips;
	private int numStrips;
	private int clipX, clipY, clipH, clipW, clipR, clipB;
	// higher level image functions
	public BoxImage iBoxImage = null;
	// std number of Glyphs
	private int glyphs_std;
	// extra number of Glyphs
	private int glyphs_extra;
	// total number of Glyphs
	private int glyphs_all;
	// widths of each glyph
	private byte[] gwidth;
	// heights of each glyph
	private byte[] heights;
	// (used to store RGB vals for recolouring)
	private int[][] colourSet;
	// number of horiz pixels white space between each character
	private int char_spacing;
	// height of a line
	private int line_spacing;
	// the starting y position of each glyph
	private byte[] offsets;
	private byte[] rects;
	private byte[][] rectdata;
	// the vertical strip x offsets
	private byte[] xpos;
	// the vertical strip y offsets
	private byte[] ypos;
	private int numShades = 0;
	// the current colour number
	private int curShade = 0;
	// pre-generated recolourings
	private Image fntImage[] = null;
	// handy random nos
	private Random random = new Random();
	// extra padding between each char
	private int extra_horiz;
	// extra padding between each line
	private int extra_vert;
	public boolean outlineRects = false;
	public static final int BOXFONT_HEIGHT = 1023;
	static final int FLAG_BOXIMAGE_NO_RT_DEPACK = ~0;
	static final int SHADING_INVERT_FLAG = 0x01000000;

	// ways of rendering a BoxFont
	private static final boolean HF_BOXIMAGE =	true,
	                             HF_PACKED   =	false,
	                             HF_RECTS    =	false,
	                             HF_STRIPS   =	false;
	
	/**
	 * which of these types of images are we using
	 * 
	 * @see TYPE_OF_FONT_BOXIMAGE
	 * @see TYPE_OF_FONT_PACKED
	 */
	int typeOfFont = -1;

	private static final int INTERLINESPACE = 0;
	/** size of the header in front of every text byte[] */
	private static final int META = 4, META_LINES = 2;
	static final int DEFAULT_BOXIMAGE_BUFFERSIZE = 32,
	/** enum for typeOfFont */
	TYPE_OF_FONT_BOXIMAGE = 1, TYPE_OF_FONT_PACKED = 2, TYPE_OF_FONT_STRIPPED = 3, TYPE_OF_FONT_RECTS = 4,
	/** do not change the current colour */
	COLOUR_NO_CHANGE = -1;
	private static final int META_WIDE_HI = 0, META_WIDE_LO = 1,
	BYTEMASK = 255, CHARMASK = 65535;
	private static final byte bSPACE = ' ', bXTEND = -128, bLF = '\n', bCR = 0x0d;
	/** punctuation marks allowed to overhang the line width when wrapping */
	private static final boolean nbspBeforePunctuation = true;
	private static final String nbspPunctuationMarks = "!?;:@/-";
	private static final boolean noColourLookup = false;
	private int chars_extend;
	/**
	 * The list of the 'extended' characters, stored as pairs of the UTF-8 style
	 * character code and the two glyphs it is built from
	 */
	private char[] extend_map = null;
	/**
	 * The colour of the text as an RGB, e.g. 0xffffff is white.
	 */
	private int color = 0x00ffffff;
	/**
	 * width of each encoded character, including the character spacing
	 */
	public byte[] cwidth;

	public BoxFont(int hf, int dhf) {
		setupBoxFont(hf, dhf, COLOUR_NO_CHANGE, DEFAULT_BOXIMAGE_BUFFERSIZE, null);
	}

	/** the colour is applied to the font */
	public BoxFont(int hf, int dhf, int light) {
		setupBoxFont(hf, dhf, light, DEFAULT_BOXIMAGE_BUFFERSIZE, null);
	}

	public BoxFont(int hf, int dhf, int light, int buffersize) {
		setupBoxFont(hf, dhf, light, buffersize, null);
	}

	public BoxFont(int hf, int dhf, int light, int buffersize, BoxFont share) {
		setupBoxFont(hf, dhf, light, buffersize, share);
	}

	public BoxFont(int hf, int dhf, int cachedColour, int light, boolean x) {
		if (x)
			setupBoxFont(hf, dhf, cachedColour, light, -1, null);
		else
			setupBoxFont(hf, dhf, cachedColour, light, DEFAULT_BOXIMAGE_BUFFERSIZE,
					null);
	}

	public BoxFont(int hf, int dhf, int buffersize, BoxFont share) {
		setupBoxFont(hf, dhf, 0, buffersize, share);
	}

	public BoxFont(int hf, int dhf, int light, boolean bNoBuffer) {
		if (bNoBuffer)
			setupBoxFont(hf, dhf, light, -1, null);
		else
			setupBoxFont(hf, dhf, light, DEFAULT_BOXIMAGE_BUFFERSIZE, null);
	}

	public BoxFont(InputStream hfStream) {
		this(hfStream,(int[][]) null);
	}

	public BoxFont(InputStream dhfStream, int[][] sourceImages) {
		colourSet = sourceImages;
	}

	/** Assets constructors */
	public BoxFont(String hf) {
		readBin(hf);
	}

	public BoxFont(String hf, int dhf) {
		setupBoxFont(hf, dhf, COLOUR_NO_CHANGE, DEFAULT_BOXIMAGE_BUFFERSIZE, null);
	}

	public BoxFont(String hf, int dhf, int light) {
		setupBoxFont(hf, dhf, light, DEFAULT_BOXIMAGE_BUFFERSIZE, null);
	}

	public BoxFont(String hf, int dhf, int light, int buffersize) {
		setupBoxFont(hf, dhf, light, buffersize, null);
	}

	public BoxFont(String hf, int dhf, int light, int buffersize, BoxFont share) {
		setupBoxFont(hf, dhf, light, buffersize, share);
	}

	public BoxFont(String hf, int dhf, int buffersize, BoxFont share) {
		setupBoxFont(hf, dhf, 0, buffersize, share);
	}

	public BoxFont(String hf, int dhf, int light, boolean bNoBuffer) {
		if (bNoBuffer)
			setupBoxFont(hf, dhf, light, -1, null);
		else
			setupBoxFont(hf, dhf, light, DEFAULT_BOXIMAGE_BUFFERSIZE, null);
	}

	int rectColour = 0x00ffffff;
	int rectColour2 = 0x00000000;

	public BoxFont(String hf, int[][] sourceImages) {
		readBin(hf);
		colourSet = sourceImages;
	}

	private void recolourPalette(byte[] cmap, byte[] ptr, int startTarget,
			int newWdth, int newHt, int width) {
	}

	private void readBin(int hf) {
		try {
			byte[] dataSource = BoxALApplication.loadAsset(hf);
			ByteArrayInputStream depackedStream = new ByteArrayInputStream(
					dataSource,BoxALApplication.loadAsset_offset,BoxALApplication.loadAsset_len);
			readBin(depackedStream);
		} catch (Exception e) {
		}
	}

	/**
	 * Reads the .hf font description: header, glyph widths, glyph offsets and
	 * the extended character map
	 */
	private void readBin(InputStream hf) throws Exception {
		int col, head, tail, ascii_chars = 0;
		// Skip header
		for (col = 0; col < 2; col++)
			hf.read();
		// Only the top three bits of this byte select the font type; the low five bits are
		// dropped, so 0x20 gives type 1 (TYPE_OF_FONT_BOXIMAGE).
		typeOfFont = (hf.read() & 255) >> 5;
		char_spacing = hf.read();
		line_spacing = hf.read();
		glyphs_std = hf.read();
		glyphs_extra = hf.read();
		glyphs_all = glyphs_std + glyphs_extra;
		chars_extend = hf.read();
		// Each extended character takes two chars here: even slots hold the packed character code,
		// odd slots hold the two glyph bytes it is built from.
		extend_map = new char[chars_extend * 2];

		byte[] cchar_data = new byte[chars_extend * 4]; // 2 for the char code, 2 for
															// the glyphs
		hf.read(cchar_data);

		// The array is sized for all glyphs plus the extended characters; the extended widths are
		// filled in by the loop below, not read from the stream.
		gwidth = new byte[glyphs_all + chars_extend]; // Widths for
															// all glyphs and
															// extended chars
		hf.read(gwidth, 0, glyphs_all);

		offsets = new byte[glyphs_all]; // Offsets for all glyph
												// data chars
		hf.read(offsets, 0, glyphs_all);

		// Each extended entry consumes four bytes of cchar_data: a two-byte code then two glyph
		// bytes. Its width is the wider of the two glyphs, since they are drawn centred on each
		// other.
		for (ascii_chars = glyphs_all, tail = 0, head = 0; head < (chars_extend * 2); ascii_chars++) {
			char w1 = (char) (((cchar_data[tail++] & 0xff) << 8) | (cchar_data[tail++] & 255));
			// getWidth adds char_spacing, so it is taken off again here to store a bare glyph
			// width like the ones read from the file.
			gwidth[ascii_chars] = (byte) ((Math.max(getWidth(cchar_data[tail++]),
					getWidth(cchar_data[tail++]))) - char_spacing);
			extend_map[head++] = w1;
			// tail has already moved past both glyph bytes, so tail - 2 and tail - 1 re-read them
			// to pack them into one char.
			extend_map[head++] = (char) ((cchar_data[tail - 2] & 255) << 8 | ((cchar_data[tail - 1] & 255)));
		}

		// The table holds 255 entries, indexed by the unsigned byte code of an encoded character.
		// Codes below ' ' are left at width 0.
		cwidth = new byte[128 + 127];
		// The loop covers the standard codes plus the extra glyphs and the extended characters
		// that follow from 128 upward.
		for (ascii_chars = ' '; ascii_chars < (128 + glyphs_extra + chars_extend); ascii_chars++)
			cwidth[ascii_chars] = (byte) (getWidth((byte) ascii_chars) & 255);
	}

	private void readBin(String hf) {
		InputStream hfStream = null;
		try {
			hfStream = c2ma.android.J2MEProxy.getStream(hf + ".hf");
			readBin(hfStream);
		} catch (Exception e) {
		} finally {
			if (hfStream != null)
				try {
					hfStream.close();
				} catch (IOException ioe) {
				}
		}
	}

	private void generateColors(InputStream packStream, int colors[][]) throws Exception {
	}

	public void setCurrentColor(int cflags) {
		if (fntImage == null) {
			if (cflags == 0) {
				applyColour(0x00ffffff, 0x00000000);
			} else {
				// colourSet rows are 1-based from the caller's side; shade 0 means plain white on
				// black. Row entry [1] is the main colour and [0] is the second.
				applyColour(colourSet[cflags - 1][1] & 0xffffff,
						colourSet[cflags - 1][0] & 0xffffff);
			}
		} else {
			// Out-of-range shades fall back to the first pre-generated recolouring instead of
			// throwing.
			curShade = (cflags < 0) || (cflags >= fntImage.length) ? 0 : cflags;
			glyphs = fntImage[curShade];
		}
	}

	int decodeColour(int cflags) {
		// A negative value is masked down to its low 24 RGB bits, which clears the sign and the
		// SHADING_INVERT_FLAG bit.
		return (cflags >= 0) ? cflags : (cflags >> 16 & 255) << 16
				| (cflags >> 8 & 255) << 8 | (cflags & 255);
	}

	/**
	 * You can call this at any time to alter the colour of the font
	 */
	void applyColour(int cflags) {
		applyColour(cflags, cflags, 255, false);
	}

	void applyColour(int cflags, int cflags2) {
		applyColour(cflags, cflags2, 255, false);
	}

	void applyColour(int cflags, int cflags2, int alpha) {
		// The alpha argument is not passed on; 255 is always used.
		applyColour(cflags, cflags2, 255, false);
	}

	void applyColour(int cflags, int cflags2, int alpha, boolean sendMsg) {
		cflags = decodeColour(cflags);
		cflags2 = decodeColour(cflags2);
		int red = (cflags >> 16) & 0xff, grn = (cflags >> 8) & 255, blu = cflags & 255, shading = (cflags & 0x01000000), red2 = (cflags2 >> 16) & 255, grn2 = (cflags2 >> 8) & 255, blu2 = cflags2 & 255;
		// Bit 24 marks inverted shading. It survives decodeColour only for non-negative input.
		if (shading > 0)
			shading = 1;
		if (typeOfFont == TYPE_OF_FONT_BOXIMAGE) {
			// reduce to 5 bits per channel
			red = (red + 1) >> 3;
			grn = (grn + 1) >> 3;
			blu = (blu + 1) >> 3;

			red2 = (red2 + 1) >> 3;
			grn2 = (grn2 + 1) >> 3;
			blu2 = (blu2 + 1) >> 3;
			// Before a BoxImage exists, the colours are queued so they are applied while the image
			// loads.
			if (iBoxImage == null)
				BoxImage.modColoursAtLoad((shading == 0) ? (red << 16) + (grn << 8) + blu
						: (SHADING_INVERT_FLAG + ((red << 16) + (grn << 8) + blu)),
						(red2 << 16) + (grn2 << 8) + blu2, 0, alpha, 16);
			else {
				// Earlier colour changes are cleared so modifications do not stack up.
				iBoxImage.clearModificationList();
				iBoxImage.modColours((shading == 0) ? (red << 16) + (grn << 8) + blu
						: (SHADING_INVERT_FLAG + ((red << 16) + (grn << 8) + blu)),
						(grn2 << 8) + (red2 << 16) + blu2, 0, alpha, 16);
			}
		} else {
			if (shading > 0) {
				red2 = 255 - red2;
				grn2 = 255 - grn2;
				blu2 = 255 - blu2;
				red = 255 - red;
				grn = 255 - grn;
				blu = 255 - blu;
			}
			// The packed colours are only kept for rect-style fonts and hold full 8-bit channels
			// with alpha in the top byte.
			rectColour = blu + (grn << 8) + (red << 16) + (alpha << 24);
			rectColour2 = blu2 + (grn2 << 8) + (red2 << 16) + (alpha << 24);
		}
	}

	public int length(byte[] txt) {
		return (txt.length - META);
	}

	public char charAt(byte[] txt, int ptr) {
		char ch;
		if (((ptr += META) < txt.length)) {
			// The byte is sign-extended, so codes 128 and above appear as 0xff80 and higher, which
			// the check below catches.
			ch = (char) (txt[ptr] & 0xffff);
			if (ch >= 0x80) {
				// A byte code of 128 + glyphs_extra + i maps to extend_map[2 * i]. The XOR strips
				// the sign extension, giving 0..127.
				ch = extend_map[(txt[ptr] ^ 0xffffff80) - glyphs_extra << 1];
				// The stored code is UTF-8 style (110xxxxx 10xxxxxx). For example, 0xC3A9 becomes
				// (0x29) | (0x0300 >> 2) = 0xE9.
				ch = (char) ((ch & 0x3f) | ((ch & 0x1f00) >> 2));
			}
			return ch;
		}
		return '\0';
	}

	int charWidth(char c) {
		return cwidth[c & 0xff] + extra_horiz;
	}

	public byte[] concat(byte[] txt1, byte[] txt2) {
		ByteArrayOutputStream ptr = new ByteArrayOutputStream(txt1.length
				+ txt2.length - META); // (don't waste memory on space for 2 headers)
		int cx;
		for (cx = META - 1; cx >= 0; cx--)
			ptr.write('\uffff');
		ptr.write(txt1, META, txt1.length - META);
		ptr.write(txt2, META, txt2.length - META);
		return ptr.toByteArray();
	}

	public void setColor(int coladjust) {
		this.color = coladjust;
	}

	public void setCharSpacing(int extra_horiz) {
		this.extra_horiz = extra_horiz;
	}

	public int setLineSpacing(int extra_vert) {
		this.extra_vert = extra_vert;
		// Returns the resulting line height: the font's line spacing plus the extra gap.
		return line_spacing + extra_vert;
	}

	int lineHeight() {
		return line_spacing + extra_vert;
	}

	/** each rect is two bytes: x,y nibbles then width-1,height-1 nibbles */
	static void drawRectSeq(int x, int y, int len, byte[] rdata, Graphics g, boolean invert) {
		int cx, cy, w, h, rect_pos = 0;

		// len counts rects, and each rect takes two bytes. All fields are 4-bit values, so a rect
		// lies within a 16x16 cell at x,y.
		while (rect_pos < (len << 1)) {
			cx = (rdata[rect_pos] & 0xf0) >> 4;
			cy = (rdata[rect_pos++] & 0xf);
			w = ((rdata[rect_pos] & 0xf0) >> 4) + 1;
			h = (rdata[rect_pos++] & 0xf) + 1;
			if (invert) {
				// The inverted form grows each rect by one pixel on every side, to draw an outline
				// behind the glyph.
				w +=2;
				h += 2;
				g.fillRect(cx + x - 1, cy + y - 1, w, h);
			} else
				g.fillRect(cx + x, cy + y, w, h);
		}
	}

	private void restoreClip(Graphics g) {
		g.setClip(clipX, clipY, clipW, clipH);
	}

	private void saveClip(Graphics g) {
		clipX = g.getClipX();
		clipY = g.getClipY();
		clipW = g.getClipWidth();
		clipH = g.getClipHeight();
		// The right and bottom edges are cached so mergeClip can compare against them directly.
		clipR = clipX + clipW;
		clipB = clipY + clipH;
	}

	/** Intersects the saved clip with the given area and applies it */
	private boolean mergeClip(Graphics g, int x, int y, int w, int h) {
		boolean clipped = false;
		int right = x + w;
		if (x < clipX)
			x = clipX;
		if (right > clipR)
			right = clipR;
		// When the area does not meet the saved clip, the clip is left unchanged and false is
		// returned.
		if (right > x) {
			int bottom = y + h;
			if (y < clipY)
				y = clipY;
			if (bottom > clipB)
				bottom = clipB;
			if (bottom > y) {
				g.setClip(x, y, right - x, bottom - y);
				clipped = true;
			}
		}
		return clipped;
	}

	private int getJitter() {
		int rnd = random.nextInt();
		// The result is -1, 0 or 1. The sign is flipped first so the remainder is never negative;
		// Integer.MIN_VALUE stays negative but still yields -1..1.
		return (rnd < 0 ? -rnd : rnd) % 3 - 1;
	}

	public static final int BOXFONT_CANSCROLLUP = (1 << (21));

	public static final int BOXFONT_CANSCROLLDOWN = (1 << (22));

	public static final boolean BOXFONT_COLORS = false;

	/**
	 * Draws the text, optionally inside a box of width x h scrolled up by
	 * scroll pixels. Returns the height in the low bits, the widest line shifted
	 * up by 10 and the scroll flags.
	 */
	private final int drawText(Graphics g, byte[] text, int x, int y,
			int width, int h, int scroll, int anchor, boolean colour_abs, boolean useJitter) {
		int length = text.length;
		int lineH = line_spacing + extra_vert;
		int result;
		if (META >= length) {
			result = 0;
		} else {
			if (anchor == 0)
				anchor = Graphics.TOP | Graphics.LEFT;
			if ((anchor & (Graphics.BOTTOM | Graphics.BASELINE)) != 0) {
				// BASELINE is treated as BOTTOM; the whole text height is taken off.
				y -= getHeight(text);
			} else if ((anchor & Graphics.VCENTER) != 0) {
				y -= getHeight(text) >> 1;
			}
			int yn = y - scroll;
			// Save the existing clip area
			saveClip(g);
			int xn;
			if (width > 0) {
				if ((anchor & Graphics.RIGHT) != 0) {
					xn = x - width;
				} else if ((anchor & Graphics.HCENTER) != 0) {
					xn = x - (width >> 1);
				} else {
					xn = x;
				}
				if (h > 0)
					mergeClip(g, xn, y, width, h);
				else
					mergeClip(g, xn, y, width, clipH);
			} else {
				if ((anchor & Graphics.RIGHT) != 0) {
					xn = x - clipW;
				} else if ((anchor & Graphics.HCENTER) != 0) {
					xn = x - (clipW >> 1);
				} else {
					xn = x;
				}
				if (h > 0)
					mergeClip(g, xn, y, clipW, h);
			}
			// The merged clip is saved again so later clip merges and restores use the text box,
			// not the caller's clip.
			saveClip(g);

			int scrollFlags;
			int pos;
			if (h > 0) {
				// The scroll has moved every line above the box, so nothing is drawn.
				if (yn >= y + h)
					return BOXFONT_CANSCROLLUP;
				scrollFlags = 0;
				pos = META;
				// skip the lines scrolled off above the box
				while (yn <= y - lineH) {
					scrollFlags |= BOXFONT_CANSCROLLUP;
					int next;
					while (true) {
						next = pos + 1;
						int ch = text[pos] & 0xff;
						// The scan stops on the line break itself; pos then moves one past it.
						if (next >= length || ch == bCR || ch == bLF)
							break;
						pos = next;
					}
					if (next >= length)
						return BOXFONT_CANSCROLLUP;
					yn += lineH;
					pos = next;
				}
				if (yn < y)
					scrollFlags |= BOXFONT_CANSCROLLUP;
			} else {
				pos = META;
				scrollFlags = 0;
			}
			// centred and right aligned text needs its first line measured
			boolean newLine = (anchor & (Graphics.HCENTER | Graphics.RIGHT)) != 0;
			int widest = 0;
			int jitter = 0;
			while (pos < length) {
				if (useJitter)
					jitter = getJitter();
				int cx = text[pos] & 255;
				if (!newLine && (cx >= ' ')) {
					if (cx == ' ') {
						// The space glyph is glyph 0, since glyph indexes start at code 32.
						xn += gwidth[0] + (char_spacing + extra_horiz);
					} else if (cx < 128) {
						xn += drawGlyph(g, cx - 32, xn, yn + jitter)
								+ (char_spacing + extra_horiz);
					} else {
						// Codes from 128 address the extra glyphs, stored after the glyphs_std
						// standard ones; the codes after those are extended characters.
						if ((cx -= 128) < glyphs_extra) {
							xn += drawGlyph(g, cx + glyphs_std, xn, yn + jitter)
									+ (char_spacing + extra_horiz);
						} else {
							// Draw extended chars, built from two glyphs centred on each other
							cx -= glyphs_extra;
							int newxb;
							// Both component glyphs are drawn, high byte first. Each is centred
							// within the width of the extended character.
							for (int k = 8; k >= 0; k -= 8) {
								newxb = ((extend_map[(cx << 1) + 1] >> k) & 0xff);
								// Component bytes below 32 are treated as empty, so an extended
								// character can be built from a single glyph.
								if (newxb >= 32) {
									if (newxb < 128)
										newxb -= 32;
									else
										newxb -= (128 - glyphs_std);
									if (newxb < glyphs_all) {
										drawGlyph(g, newxb, xn
												+ ((gwidth[glyphs_all + cx] - gwidth[newxb]) >> 1), yn);
									}
								}
							}
							xn += gwidth[glyphs_all + cx] + (char_spacing + extra_horiz);
						}
					}
				}
				// start a new line
				else if (newLine || (cx == bLF) || (cx == bCR)) {
					if ((anchor & Graphics.LEFT) == 0) {
						// The measured line begins with the current character unless it is the
						// line break itself.
						int lineW = (cx < ' ') ? 0 : cwidth[text[pos] & 255] + extra_horiz;
						int k = pos;
						while (++k < length && text[k] != bLF && text[k] != bCR)
							lineW += cwidth[text[k] & 255] + extra_horiz;
						// There is no trailing spacing after the last character, so one step is
						// taken back off.
						lineW -= char_spacing + extra_horiz;
						if (lineW > widest)
							widest = lineW;
						if ((anchor & Graphics.RIGHT) != 0) {
							xn = x - lineW;
						} else if ((anchor & Graphics.HCENTER) != 0) {
							xn = x - (lineW >> 1);
						} else {
							xn = x;
						}
					} else {
						if (xn - x > widest)
							widest = xn - x;
						xn = x;
					}
					if (newLine) {
						// draw the first line now it has been measured
						newLine = false;
						continue;
					}
					yn += lineH;
					if (h > 0 && yn >= y + h)
						return BOXFONT_CANSCROLLDOWN | scrollFlags | h | (width << 10);
				}
				pos++;
			}
			if ((anchor & Graphics.LEFT) != 0) {
				if (xn - x > widest)
					widest = xn - x;
			}
			// The result packs the height into bits 0-9, the widest line into bits 10-19, and the
			// scroll flags into bits 21 and 22. Values of 1024 or more overflow into the next
			// field.
			result = (h > 0 && yn + lineH > y + h)
					? BOXFONT_CANSCROLLDOWN | scrollFlags | h | (widest << 10)
					: (yn + lineH - y) | scrollFlags | (widest << 10);
		}
		return result;
	}

	int drawGlyph(Graphics g, int cflagsFac, int x, int y) {
		byte w = gwidth[cflagsFac];
		if (typeOfFont == TYPE_OF_FONT_BOXIMAGE) {
			// offsets gives each glyph's own top position within the line.
			iBoxImage.draw(g, x, y + offsets[cflagsFac], cflagsFac, 0);
		}
		return w;
	}

	/** Convenience draw methods, returning the width drawn */
	public int drawString(Graphics g, String txt, int x, int y, int anchor) {
		return drawString(g, txt, x, y, anchor, false);
	}

	public int drawString(Graphics g, String txt, int x, int y, int anchor,
			boolean useJitter) {
		if ((txt == null) || (txt.length() == 0))
			return 0;
		else
			return drawText(g, getFromString(txt), x, y, -1, -1, 0, anchor,
					useJitter) >> 10 & 0x3ff;
	}

	public int drawString(Graphics g, byte[] txt, int x, int y, int anchor,
			boolean useJitter) {
		if ((txt == null) || (txt.length == 0))
			return 0;
		else
			return drawText(g, txt, x, y, -1, -1, 0, anchor, useJitter) >> 10 & 0x3ff;
	}

	public int drawStringWrapped(Graphics g, String txt, int x, int y,
			int wrapWidth, int anchor)
	{
			return drawStringWrapped(g, txt, x, y,
						wrapWidth, anchor, false);
	}

	public int drawStringWrapped(Graphics g, String txt, int x, int y,
			int wrapWidth, int anchor, boolean useJitter) {
		int linetot = 0;
		if ((txt == null) || (txt.length() == 0)) {
			linetot = 0;
		} else {
			byte[] strbuf = getFromString(txt);
			doLinebreaks(strbuf, wrapWidth);
			linetot = drawText(g, strbuf, x, y, wrapWidth, -1, 0, anchor, useJitter);
		}
		return linetot;
	}

	int drawText(Graphics g, byte[] text, int x, int y, int width, int h,
			int scroll, int anchor) {
		return drawText(g, text, x, y, width, h, scroll, anchor, false);
	}

	int drawText(Graphics g, byte[] text, int unused, int x, int y, int width,
			int h, int scroll, int anchor) {
		return drawText(g, text, x, y, width, h, scroll, anchor, false);
	}

	int drawText(Graphics g, byte[] text, int unused, int x, int y, int width,
			int h, int scroll, int anchor, boolean useJitter) {
		return drawText(g, text, x, y, width, h, scroll, anchor, useJitter);
	}

	public int drawText(Graphics g, byte[] text, int x, int y, int width, int h,
			int scroll, int anchor, boolean useJitter) {
		if (text == null)
			return 0;
		int oldClipX = g.getClipX(), oldClipY = g.getClipY();
		int oldClipW = g.getClipWidth(), oldClipH = g.getClipHeight();
		int result = drawText(g, text, x, y, width, h, scroll, anchor, false, useJitter);
		g.setClip(oldClipX, oldClipY, oldClipW, oldClipH);
		return result;
	}

	/**
	 * Draws a single line, each character moved vertically by the next entry of
	 * yOffsets (wrapping round after count entries)
	 */
	public void drawTextLine(Graphics g, byte[] text, int x, int y, int anchor,
			int[] yOffsets, int offsetIndex, int count) {
		int length = text.length;
		if (META < length) {
			if (anchor == 0)
				anchor = Graphics.TOP | Graphics.LEFT;
			if ((anchor & (Graphics.BOTTOM | Graphics.BASELINE)) != 0) {
				y -= getHeight(text);
			} else if ((anchor & Graphics.VCENTER) != 0) {
				y -= getHeight(text) >> 1;
			}
			saveClip(g);
			if ((anchor & (Graphics.HCENTER | Graphics.RIGHT)) != 0
					&& (anchor & Graphics.LEFT) == 0) {
				// Only the first line is measured for alignment; the whole text is then drawn on
				// one line, line breaks included.
				int lineW = cwidth[text[META] & 255] + extra_horiz;
				int k = META;
				while (++k < length && text[k] != bLF && text[k] != bCR)
					lineW += cwidth[text[k] & 255] + extra_horiz;
				lineW -= char_spacing + extra_horiz;
				if ((anchor & Graphics.RIGHT) != 0) {
					x -= lineW;
				} else if ((anchor & Graphics.HCENTER) != 0) {
					x -= lineW >> 1;
				}
			}
			int dy = 0;
			int pos = META;
			while (pos < length) {
				int nextIndex;
				if (yOffsets != null) {
					nextIndex = offsetIndex + 1;
					dy = yOffsets[offsetIndex];
					// yOffsets is used as a ring of count entries, starting at offsetIndex.
					if (nextIndex >= count)
						nextIndex = 0;
				} else {
					nextIndex = offsetIndex;
				}
				int cx = text[pos] & 255;
				if (cx < ' ') {
					// control codes and missing characters have no glyph
				} else if (cx == ' ') {
					x += gwidth[0] + (char_spacing + extra_horiz);
				} else if (cx < 128) {
					x += drawGlyph(g, cx - 32, x, y + dy) + (char_spacing + extra_horiz);
				} else {
					cx -= 128;
					if (cx < glyphs_extra) {
						x += drawGlyph(g, cx + glyphs_std, x, y + dy)
								+ (char_spacing + extra_horiz);
					} else {
						cx -= glyphs_extra;
						for (int k = 8; k >= 0; k -= 8) {
							int newxb = (extend_map[(cx << 1) + 1] >> k) & 0xff;
							if (newxb >= 32) {
								if (newxb < 128)
									newxb -= 32;
								else
									newxb -= (128 - glyphs_std);
								if (newxb < glyphs_all) {
									drawGlyph(g, newxb, x
											+ ((gwidth[glyphs_all + cx] - gwidth[newxb]) >> 1), y + dy);
								}
							}
						}
						x += gwidth[glyphs_all + cx] + (char_spacing + extra_horiz);
					}
				}
				pos++;
				offsetIndex = nextIndex;
			}
		}
	}

	/**
	 * Convert a String to the font's byte encoding, preceded by a META byte
	 * header; characters the font doesn't have become 0
	 */
	public byte[] getFromString(String s) {
		if (s == null)
			return null;
		int numChars = s.length(), cx;
		byte[] listChars = new byte[numChars + META];
		char[] readString = new char[numChars];
		s.getChars(0, numChars, readString, 0);
		for (cx = numChars - 1; cx >= 0; cx--) {
			if (readString[cx] >= 128) {
				// The character is packed into the same UTF-8 style pair used in extend_map; for
				// example, 0xE9 becomes 0xC3A9.
				readString[cx] = (char) (0xc080 | ((readString[cx] << 2) & 0x1f00) | (readString[cx] & 0x3f));
				for (int x = 0; x < (chars_extend << 1); x += 2) {
					if (readString[cx] == extend_map[x]) {
						// Unmatched characters keep byte 0, as do ASCII characters beyond the
						// font's standard glyphs.
						listChars[cx + META] = (byte) ((x >> 1) - 128 + glyphs_extra);
						break;
					}
				}
			}
			else if ((readString[cx] < glyphs_std + 32))
				listChars[cx + META] = (byte) (readString[cx] & 0x7f);
		}
		return listChars;
	}

	/**
	 * Replaces spaces with line breaks so no line is wider than charwidth. The
	 * width and the line count are cached in the header.
	 * 
	 * @return the num lines
	 */
	public int doLinebreaks(byte[] wrapText, int charwidth) {
		int linetot;
		if ((wrapText != null) && (wrapText.length > META)) {
			int mdbl = wrapText.length;
			// the width this text was last wrapped to
			int prevWidth = ((wrapText[0] & 0x7f) << 8) + (wrapText[1] & 0xff);
			if (prevWidth == charwidth) {
				// Wrapping to the same width again just returns the cached line count.
				linetot = wrapText[2] & 0xff;
			} else {
				if (prevWidth != 0) {
					// undo the previous wrapping
					int cx = META;
					// Earlier breaks were stored as CR, so turning every CR back into a space
					// restores the unwrapped text. A CR that was in the source text is also lost
					// here.
					do {
						if (wrapText[cx] == bCR)
							wrapText[cx] = bSPACE;
					} while (++cx < mdbl);
				}
				int lastSpace = 0, lastBreak = 0, cx1 = META;
				linetot = 0;
				while (cx1 < mdbl) {
					int w = 0;
					int brk;
					while (true) {
						if (w >= charwidth || cx1 >= mdbl || wrapText[cx1] == bLF) {
							brk = lastSpace;
							break;
						}
						w += (cwidth[wrapText[cx1] & 255] + extra_horiz);
						if (bSPACE == wrapText[cx1]) {
							if (w >= charwidth) {
								// allow punctuation marks to overhang the line width
								if ((cx1 + 1 < mdbl) && (nbspPunctuationMarks.indexOf(wrapText[cx1 + 1]) != -1)) {
									cx1++;
									continue;
								}
								brk = cx1;
								break;
							}
							if (++cx1 < mdbl) {
								if (nbspPunctuationMarks.indexOf(wrapText[cx1]) == -1)
									lastSpace = cx1 - 1;
								continue;
							}
						}
						cx1++;
					}
					if (w >= charwidth) {
						// The break goes at the last usable space on this line, if one comes after
						// the previous break.
						if (brk > lastBreak) {
							wrapText[brk] = bCR;
							cx1 = brk;
						} else {
							// No space on this line: break at the next space
							while (cx1 < mdbl && wrapText[cx1] != bSPACE)
								cx1++;
							if (cx1 < mdbl) {
								wrapText[cx1] = bCR;
								brk = cx1;
							} else {
								int tmp = brk;
								brk = cx1;
								cx1 = tmp;
							}
						}
					} else {
						int tmp = brk;
						brk = cx1;
						cx1 = tmp;
					}
					lastBreak = brk;
					lastSpace = cx1;
					cx1 = brk + 1;
					linetot++;
				}
				// The high byte keeps bit 7, but it is masked off when read, so widths should stay
				// below 32768.
				wrapText[0] = (byte) (charwidth >> 8 & 0xff);
				wrapText[1] = (byte) (charwidth & 0xff);
				wrapText[2] = (byte) (linetot & 0xff);
			}
		} else {
			linetot = 0;
		}
		return linetot;
	}

	int getWidth(byte cflags) {
		int result = 0;
		// Bytes are signed here, so codes of 128 and above are negative and reach the last branch.
		if ((cflags >= 0) && (cflags < 32))// control codes have no width
			result = 0;
		else if ((cflags & 128) == 0) {
			if ((cflags -= 32) < glyphs_std)
				result = gwidth[cflags] + char_spacing;
		}
		else
			result = gwidth[(cflags ^ 0xffffff80) + glyphs_std] + char_spacing;
		return result;
	}

	/** width of the first line */
	public int getWidth(byte cwidth[]) {
		int result = 0;
		if (cwidth != null) {
			int xn2 = META;
			int lgh = cwidth.length;
			if (META < lgh) {
				for (; xn2 < lgh && cwidth[xn2] != bLF && cwidth[xn2] != bCR; xn2++)
					result += this.cwidth[cwidth[xn2] & 255] + extra_horiz;
				result -= char_spacing + extra_horiz;
			}
		}
		return result;
	}

	/** the first line, cut off and followed by cutoff once it reaches width xn */
	public String getWidthClip(byte cwidth[], int xn, String cutoff) {
		String result = null;
		if (cwidth != null && (cwidth.length > META)) {
			int charCount = META, result2 = 0;
			while (charCount < cwidth.length) {
				if ((cwidth[charCount] == bLF) || (cwidth[charCount] == bCR)) {
					break;
				}
				if (result2 >= xn) {
					// only return the string up to the previous char
					int len = charCount - META - 1;
					if (len < 0)
						len = 0;
					// debugout does nothing, but the string passed to it is still built on every
					// call.
					debugout("getWidthClip is too long: '" + toString(cwidth, META, len) + cutoff
							+ "' from " + toString(cwidth) + " , w: " + result2
							+ " , c : " + xn);
					return toString(cwidth, META, len) + cutoff;
				}
				result2 += this.cwidth[cwidth[charCount++] & 255] + extra_horiz;
			}
			result = toString(cwidth);
		}
		return result;
	}

	public int getWidthLastLine(byte cwidth[]) {
		int xn2 = cwidth.length;
		int result = 0;
		if ((xn2 > META)) {
			while (--xn2 >= META) {
				if ((cwidth[xn2] == bLF) || (cwidth[xn2] == bCR))
					break;
				else
					result += this.cwidth[cwidth[xn2] & 255] + extra_horiz;
			}
			result -= char_spacing + extra_horiz;
		}
		return result;
	}

	int getWidestLine(byte cwidth[]) {
		int lgh = cwidth.length;
		int widest = 0, result = 0;
		for (int xn2 = META; xn2 < lgh; xn2++) {
			if ((cwidth[xn2] != bLF) && (cwidth[xn2] != bCR)) {
				result += this.cwidth[cwidth[xn2] & 255] + extra_horiz;
			} else {
				// result keeps the larger of the current line and the widest so far.
				if (result <= widest)
					result = widest;
				widest = result;
				result = 0;
			}
		}
		// A single character spacing is taken off the final result rather than off each line.
		return (result <= widest ? widest : result) - (char_spacing + extra_horiz);
	}

	/**
	 * Return the number of lines in the text
	 */
	public int getNumLines(byte[] cwidth) {
		int xn2 = META;
		// This starts at 1, since META_LINES - 1 is 1; each line break then adds a line.
		int result = META_LINES - 1;
		int lgh = cwidth.length;
		if ((lgh <= META)) {
			result = 0;
		} else
			for (; xn2 < lgh; xn2++)
				if ((cwidth[xn2] == bLF) || (cwidth[xn2] == bCR))
					result++;
		return result;
	}

	/**
	 * Return the height of all lines in the array
	 */
	public int getHeight(byte[] cwidth) {
		int xn2 = META;
		int result = line_spacing + extra_vert;
		int lgh = cwidth.length;
		if ((lgh <= META)) {
			result = 0;
		} else {
			for (; xn2 < lgh; xn2++)
				if ((cwidth[xn2] == bLF) || (cwidth[xn2] == bCR))
					result += (line_spacing + extra_vert);
			// no extra spacing below the last line
			result -= extra_vert;
		}
		return result;
	}

	public int getHeight() {
		return line_spacing + extra_vert;
	}

	public int indexOf(byte[] cwidth, int bytevalue) {
		return ptr_indexOf(cwidth, bytevalue, META, true) - META;
	}

	public int indexOf(byte[] cwidth, int bytevalue, int aftr) {
		return ptr_indexOf(cwidth, bytevalue, META + aftr, true) - META;
	}

	public int lastIndexOf(byte[] cwidth, int bytevalue) {
		return ptr_indexOf(cwidth, bytevalue, cwidth.length - 1, false) - META;
	}

	public int lastIndexOf(byte[] cwidth, int bytevalue, int aftr) {
		return ptr_indexOf(cwidth, bytevalue, META + aftr, false) - META;
	}

	/** returns the position of the character, or META - 1 if not found */
	private int ptr_indexOf(byte[] cwidth, int bytevalueb, int aftr, boolean fwd) {
		byte code;
		if ((0xffff & bytevalueb) >= 128) {
			char extended = (char) (0xc080 | ((bytevalueb << 2) & 0x1f00) | (bytevalueb & 0x3f));
			code = 0;
			for (int x = 0; x < (chars_extend << 1); x += 2) {
				if (extended == extend_map[x]) {
					code = (byte) ((x >> 1) - 128 + glyphs_extra);
					break;
				}
			}
		} else
			code = (byte) (bytevalueb & 127);
		int step = fwd ? 1 : -1;
		int target;
		// The scan stops before the header: the length going forward, META - 1 going back.
		target = fwd ? cwidth.length : META - 1;
		if ((fwd && aftr < target) || (!fwd && aftr > target)) {
			while (aftr != target) {
				if (code == cwidth[aftr])
					return aftr;
				aftr += step;
			}
		}
		// Callers subtract META, so a miss appears to them as -1.
		return META - 1;
	}

	/** replace every substr char with repl */
	public byte[] replace(byte[] clone, char substr, char repl) {
		byte repl1;
		if ((0xffff & repl) >= 128) {
			char extended = (char) ((0xc080) | ((repl << 2) & 0x1f00) | (repl & 0x3f));
			// -1 marks "not in the font", so a character encoded as byte 0xff can never be used as
			// a replacement.
			repl1 = -1;
			for (int ptr = 0; ptr < (chars_extend << 1); ptr += 2) {
				if (extended == extend_map[ptr]) {
					repl1 = (byte) ((ptr >> 1) - 128 + glyphs_extra);
					break;
				}
			}
		} else
			repl1 = (byte) (repl & 127);
		if (repl1 != -1) {
			int ptr = META;
			while (true) {
				ptr = ptr_indexOf(clone, substr, ptr, true);
				if (ptr < META)
					break;
				clone[ptr++] = repl1;
			}
			for (int cx = META - 1; cx >= 0; cx--)
				clone[cx] = -1;
			return clone;
		}
		return clone;
	}

	public byte[] replaceX(byte[] str, String substr, String repl) {
		return replaceX(str, getFromString(substr), getFromString(repl));
	}

	/** search/replace alg */
	public byte[] replaceX(byte[] str, byte[] substr, byte[] repl) {
		if ((str == null) || (str.length == 0) || (substr == null)
				|| (substr.length == 0))
			return str;
		int length = str.length;
		// By modifying this we determine if to return a new string
		boolean diff = false;

		int i = 0;
		int s = 0;
		ByteArrayOutputStream hold = new ByteArrayOutputStream(length);
		int subLen = substr.length - META;
		// Write the header
		for (i = META - 1; i >= 0; i--)
			hold.write('\uffff');
		i = META;
		while (i < length) {
			// A match that runs into the end of str is abandoned, and the bytes it covered are
			// copied over unchanged.
			while (((s + i) < length) && (str[i + s] == substr[s + META])) {
				s++;
				if (s == subLen) {
					diff = true;
					hold.write(repl, META, repl.length - META);
					// Jump ahead i
					i += s;
					s = 0;
				}
			}
			// a partial match doesn't count
			s = 0;
			if (i < length)
				hold.write(str[i]);
			// After a full match, this step also skips the byte that follows the match.
			i++;
		}
		if (diff == true) {
			return hold.toByteArray();
		} else
			return str;
	}

	public byte[] setCharAt(byte[] clone, int txt, int value) {
		txt += META;
		if (txt < clone.length) {
			byte repl1;
			if ((0xffff & value) >= 128) {
				value = (char) ((0xc080) | ((value << 2) & 0x1f00) | (value & 0x3f));
				repl1 = -1;
				for (int ptr = 0; ptr < (chars_extend << 1); ptr += 2) {
					if (value == extend_map[ptr]) {
						repl1 = (byte) ((ptr >> 1) - 128 + glyphs_extra);
						break;
					}
				}
			} else
				repl1 = (byte) (value & 127);
			if (repl1 != -1)
				clone[txt] = repl1;
		}
		return clone;
	}

	void setupBoxFont(int hf, int dhf, int light, int light2, int buffersize, BoxFont share) {
		readBin(hf);
		setupBoxFontBoxImage(dhf, light, light2, buffersize, share);
		if (typeOfFont == TYPE_OF_FONT_RECTS) {
			applyColour(light);
		}
	}

	void setupBoxFont(int hf, int dhf, int light, int buffersize, BoxFont share) {
		setupBoxFont(hf, dhf, light, light, buffersize, share);
	}

	void setupBoxFont(String hf, int dhf, int light, int buffersize, BoxFont share) {
		readBin(hf);
		setupBoxFontBoxImage(dhf, light, light, buffersize, share);
		if (typeOfFont == TYPE_OF_FONT_RECTS) {
			applyColour(light);
		}
	}

	void setupBoxFontBoxImage(int dhf, int light, int light2, int buffersize, BoxFont share) {
		boolean noBuffer = buffersize == -1;
		// With no run-time depacking or no frame buffer, the colours must be queued before the
		// image is created, because they are applied while it loads.
		if (BoxALMidlet.bInfNoRTDepack || noBuffer) {
			iBoxImage = null;
			// colours are applied while the image loads
			if (light != -1) {
				applyColour(light, light2);
			}
			iBoxImage = BoxImage.createBoxImage(dhf, 80);
		} else {
			iBoxImage = BoxImage.createBoxImage(dhf, 20);
			if (share != null) {
				iBoxImage.shareframebuffer(share.iBoxImage);
			} else {
				iBoxImage.setFrameBuffer(buffersize);
			}
			if (light != -1) {
				// The image already exists here, so the colour is applied directly to it.
				applyColour(light, light2);
			}
		}
		// finalise runs after all colour and buffer setup on both paths.
		iBoxImage.finalise();
	}

	public int stringWidth(String txt) {
		return getWidth(getFromString(txt));
	}

	public String stringWidthClip(String txt, int xn, String cutoff) {
		return getWidthClip(getFromString(txt), xn, cutoff);
	}

	public String toString(byte[] strbuf) {
		return toString(strbuf, META, strbuf.length - META);
	}

	private String toString(byte[] strbuf, int pos, int length) {
		char[] text = new char[length];
		for (int x = length - 1; x >= 0; x--) {
			if ((strbuf[pos + x] & 255) < 128)
				text[x] = (char) (strbuf[pos + x] & 127);
			else {
				text[x] = extend_map[(strbuf[pos + x] ^ 0xffffff80) - glyphs_extra << 1];
				text[x] = (char) ((text[x] & 0x3f) | ((text[x] & 0x1f00) >> 2));
			}
		}
		return new String(text);
	}

	static String substring(String str, int ptr, int aftr) {
		return str.substring(ptr, aftr);
	}

	public byte[] substring(byte[] str, int ptr) {
		// The count is the number of characters after ptr.
		return substring(str, ptr, str.length - (ptr + META));
	}

	/** aftr is the number of characters to copy */
	public byte[] substring(byte[] str, int ptr, int aftr) {
		// An empty result is the header alone.
		if (aftr == 0)
			str = new byte[META];
		else if ((ptr != 0) || (aftr != (str.length - META))) {
			ByteArrayOutputStream holdStr = new ByteArrayOutputStream(aftr + META);
			for (int cx = 0; cx < META; cx++)
				holdStr.write(255);
			// limit substr to the rest of the string
			holdStr.write(str, ptr + META, (aftr > (str.length - (ptr + META))) ? (str.length - (ptr + META))
					: aftr);
			str = holdStr.toByteArray();
		}
		return str;
	}

	private static void debugout(String x) {
	}
}
