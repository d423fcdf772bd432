package c2ma.android.GovernorOfPoker.wxga1;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Draws bitmap text stored as byte arrays. The first META bytes of each array are a header: bytes
 * 0-1 hold the wrap width and byte 2 the line count. Each byte after that is one font code:
 * 32..127 for ASCII, then 0x80 upward for the extra glyphs followed by the extend_map entries.
 */
public class BoxFont {

	public static final boolean BOXFONT_DEBUG = false;
	public static final boolean BOXFONT_DEBUG_FULL = false;
	public static final boolean BOXFONT_COLORS = false;

	private int clipX, clipY, clipW, clipH, clipR, clipB;
	private static final boolean HF_STRIPS = false;
	private static final boolean HF_RECTS = false;
	private static final boolean HF_BOXIMAGE = true;
	private static final boolean HF_PACKED = false;

	private static final byte bSPACE = (byte) 0x20;
	private static final byte bLF = (byte) 0x0a;
	private static final byte bCR = (byte) 0x0d;
	private static final byte bXTEND = (byte) 0x80;

	private static final int CHARMASK = 0xffff;

	/**
	 * Size of the header in every encoded text. All text indices in the public methods count from
	 * the first byte after it.
	 */
	private static final int META = 4;

	private static final int META_WIDE_HI = 0;
	private static final int META_WIDE_LO = 1;
	private static final int META_LINES = 2;

	public static final int BOXFONT_HEIGHT = 0x3ff;

	/**
	 * These flags share the drawText result with the height in bits 0-9 and the width from bit 10,
	 * so they must stay at bit 21 or above.
	 */
	public static final int BOXFONT_CANSCROLLUP = 1 << 21;
	public static final int BOXFONT_CANSCROLLDOWN = 1 << 22;

 	private static final int BYTEMASK = 0xff;

	static final int COLOUR_NO_CHANGE = -1;

	private Image glyphs;

	private int char_spacing, extra_horiz;

	private int line_spacing, extra_vert;

	private int glyphs_std, glyphs_extra, glyphs_all;

	private int chars_extend;

	/**
	 * Holds two chars per extended character. The first is the two-byte UTF-8 form of the
	 * character, high byte first. The second holds the two component codes it is built from, the
	 * first in the high byte.
	 */
	private char[] extend_map = null;

	/**
	 * Advance per font code, including char_spacing but not extra_horiz. Codes that readBin never
	 * fills keep a width of 0.
	 */
	public byte cwidth[];

	/**
	 * Raw glyph widths: glyphs_std entries for codes from 32, then glyphs_extra entries for codes
	 * from 0x80, then one combined width per extend_map entry.
	 */
	private byte[] gwidth;
	private byte xpos[], ypos[];
	private byte offsets[];

	private byte rects[];
	private byte rectdata[][];

	private int color = 0xffffff;

	public boolean outlineRects = false;

	private int numShades = 0;
	private int curShade = 0;
	private Image fntImage[] = null;
	private int colourSet[][];

	private int numStrips;
	private Image glyphStrips[];

	private Random random = new Random();

	public BoxImage iBoxImage;

	int rectColour = 0xffffff;
	int rectColour2 = 0;

	static final int DEFAULT_BOXIMAGE_BUFFERSIZE = 32;
	static final int FLAG_BOXIMAGE_NO_RT_DEPACK = -1;

	
	/**
	 * A space directly before one of these marks is not used as a line break, so the mark never
	 * starts a new line.
	 */
	private static final String nbspPunctuationMarks = "!?;:@/-";
	private static final boolean nbspBeforePunctuation = true;
	
	private static final boolean noColourLookup = false;
	
	private static final int INTERLINESPACE = 0;

	static final int SHADING_INVERT_FLAG = 1 << 24;

	static final int TYPE_OF_FONT_BOXIMAGE = 1;
	static final int TYPE_OF_FONT_PACKED = 2;
	static final int TYPE_OF_FONT_STRIPPED = 3;
	static final int TYPE_OF_FONT_RECTS = 4;


	/**
	 * draw the glyph for the given character code onto the screen at x,y
	 * @param c
	 * @param x
	 * @param y
	 * @return the width of the glyph in pixel
	 */
	int drawGlyph(Graphics g, int c, int x, int y) {
		
		// c is a glyph index, not a font code. The returned width excludes char_spacing and
		// extra_horiz.
		int width = gwidth[c];
		if (HF_BOXIMAGE && typeOfFont == TYPE_OF_FONT_BOXIMAGE) {
			// offsets holds a per-glyph vertical shift that is added to y.
			iBoxImage.draw(g, x, y + offsets[c], c, 0);
		}

		return width;
	}

	int typeOfFont = -1;



	public BoxFont(InputStream f) {
		this(f, null);
	}

	public BoxFont(InputStream f, int[][] colorset) {
		colourSet = colorset;
	}

	private void generateColors(InputStream f, int colorset[][])
			throws Exception {
	}

	public BoxFont(int glyph_image, int paletteText) {
		setupBoxFont(glyph_image, paletteText, -1,
				DEFAULT_BOXIMAGE_BUFFERSIZE, null);
	}

	public BoxFont(int glyph_image, int paletteText, int pal) {
		setupBoxFont(glyph_image, paletteText, pal,
				DEFAULT_BOXIMAGE_BUFFERSIZE, null);
	}

	public BoxFont(int glyph_image, int paletteText, int pal, int bufferSize) {
		setupBoxFont(glyph_image, paletteText, pal, bufferSize, null);
	}

	/**
	 * @param glyph_image
	 * @param paletteText
	 * @param pal
	 * @param bufferSize
	 * @param parentFont
	 */
	public BoxFont(int glyph_image, int paletteText, int pal, int bufferSize,
			BoxFont parentFont) {
		setupBoxFont(glyph_image, paletteText, pal, bufferSize, parentFont);
	}

	/**
	 * @param glyph_image
	 * @param paletteText
	 * @param palLo
	 * @param palHi
	 * @param noRtDepack
	 */
	public BoxFont(int glyph_image, int paletteText, int palLo, int palHi,
			boolean noRtDepack) {
		if (noRtDepack) {
			setupBoxFont(glyph_image, paletteText, palLo, palHi,
					FLAG_BOXIMAGE_NO_RT_DEPACK, null);
		} else {
			setupBoxFont(glyph_image, paletteText, palLo, palHi,
					DEFAULT_BOXIMAGE_BUFFERSIZE, null);
		}
	}

	/**
	 * @param glyph_image
	 * @param paletteText
	 * @param bufferSize
	 * @param parentFont
	 */
	public BoxFont(int glyph_image, int paletteText, int bufferSize,
			BoxFont parentFont) {
		setupBoxFont(glyph_image, paletteText, 0, bufferSize, parentFont);
	}

	/**
	 * @param glyph_image
	 * @param paletteText
	 * @param paletteLo
	 * @param noRtDepack
	 */
	public BoxFont(int glyph_image, int paletteText, int paletteLo,
			boolean noRtDepack) {
		if (noRtDepack) {
			setupBoxFont(glyph_image, paletteText, paletteLo,
					FLAG_BOXIMAGE_NO_RT_DEPACK, null);
		} else {
			setupBoxFont(glyph_image, paletteText, paletteLo,
					DEFAULT_BOXIMAGE_BUFFERSIZE, null);
		}

	}

	public void setColor(int color) {

		this.color = color;

	}
	public BoxFont(String path_to_glyphs) {
		readBin(path_to_glyphs);
	}

	public BoxFont(String path_to_glyphs, int[][] colorset) {
		readBin(path_to_glyphs);
		colourSet = colorset;
	}

	/**
	 * Any failure while loading is ignored. Fields read before the failure keep their values and
	 * the rest keep their defaults, so typeOfFont stays -1 if the header was never reached.
	 */
	private void readBin(int assetId) {
		try {
			byte[] b = BoxALApplication.loadAsset(assetId);
			int offset = BoxALApplication.loadAsset_offset;
			int len = BoxALApplication.loadAsset_len;

			ByteArrayInputStream bais = new ByteArrayInputStream(b, offset, len);
			readBin(bais);

		} catch (Exception e) {
		}

	}

	/**
	 * Layout: two skipped bytes, a byte whose top three bits give typeOfFont, char_spacing,
	 * line_spacing, glyphs_std, glyphs_extra, chars_extend, four bytes per extended character,
	 * glyphs_all widths, then glyphs_all vertical offsets.
	 */
	private void readBin(InputStream f) throws Exception {
		f.read();
		f.read();
		int by = f.read() & 255;
		// For example, a header byte of 0x20 gives 1, which is TYPE_OF_FONT_BOXIMAGE.
		typeOfFont = (by >> 5);
		char_spacing = f.read();
		line_spacing = f.read();

		glyphs_std = f.read();
		glyphs_extra = f.read();
		glyphs_all = glyphs_std + glyphs_extra;

		chars_extend = f.read();
		extend_map = new char[chars_extend * 2];

		byte extendData[] = new byte[chars_extend * 4];
		f.read(extendData);

		gwidth = new byte[glyphs_all + chars_extend];
		f.read(gwidth, 0, glyphs_all);

		offsets = new byte[glyphs_all];
		f.read(offsets, 0, glyphs_all);

		// each extended entry: 16 bit character code followed by the two glyphs it is built from
		int j = glyphs_all;
		for (int i = 0, k = 0; k < chars_extend * 2;) {
			char o = (char) ((extendData[i++] & BYTEMASK) << 8);
			o |= (char) (extendData[i++] & BYTEMASK);
			o &= CHARMASK;
			byte widthA = (byte) extendData[i++];
			byte widthB = (byte) extendData[i++];

			// getWidth already adds char_spacing, so it is taken off again to store a raw width
			// like the other gwidth entries. The combined glyph is as wide as its wider component.
			gwidth[j] = (byte) ((int) (Math.max(getWidth(widthA),
					getWidth(widthB)) - char_spacing) & 255);

			extend_map[k++] = o;
			char temp = (char) (((widthA & BYTEMASK) << 8) | (widthB
					& BYTEMASK));
			temp &= CHARMASK;

			extend_map[k++] = temp;
			j++;

		}

		// Codes below 32 and codes past the loaded glyphs keep width 0 here, and the measuring
		// methods add exactly that for them.
		cwidth = new byte[255];
		for (int i = 32; i < 128 + glyphs_extra + chars_extend; i++) {
			cwidth[i] = (byte) (getWidth((byte) i) & BYTEMASK);
		}

	}

	private void readBin(String path_to_glyphs) {

		InputStream c = null;
		try {
			// The ".hf" extension is appended to the given path.
			c = c2ma.android.J2MEProxy.getStream(path_to_glyphs + "." + "hf");

			readBin(c);

		} catch (Exception e) {
		} finally {
			if (c != null)
				try {
					c.close();
				} catch (IOException e1) {
				}
		}

	}

	private void recolourPalette(byte[] pal, byte[] refPal, int start,
			int refStart, int refEnd, int selfEnd) {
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

	/**
	 * Intersects the saved clip with the given rectangle and applies it.
	 * @return true if the intersection is not empty
	 */
	private boolean mergeClip(Graphics g, int x, int y, int w, int h) {
		// If the intersection is empty, the Graphics clip is left unchanged.
		boolean merged = false;
		int right = x + w;
		if (x < clipX) {
			x = clipX;
		}
		if (right > clipR) {
			right = clipR;
		}
		if (right > x) {
			int bottom = y + h;
			if (y < clipY) {
				y = clipY;
			}
			if (bottom > clipB) {
				bottom = clipB;
			}
			if (bottom > y) {
				g.setClip(x, y, right - x, bottom - y);
				merged = true;
			}
		}
		return merged;
	}

	static String substring(String s, int start, int end) {
		return s.substring(start, end);
	}

	/**
	 * Takes a font code, not a glyph index, and returns its advance including char_spacing. ASCII
	 * codes past the loaded standard glyphs give 0.
	 */
	int getWidth(byte c) {
		// control characters have no width
		if (c < ' ' && c >= 0)
			return 0;
		if ((c & ~127) == 0) {
			int x = c - ' ';
			if (x < glyphs_std) {
				return gwidth[x] + char_spacing;
			}

			return 0;
		}

		// For a code at or above 0x80, the XOR with 0xffffff80 recovers code - 0x80 from the
		// sign-extended byte. For example, 0x81 becomes 1 and reads gwidth[glyphs_std + 1].
		int x = (c ^ 0xffffff80) + glyphs_std;
		return gwidth[x] + char_spacing;
	}

	public BoxFont(String path, int id) {
		setupBoxFont(path, id, -1, DEFAULT_BOXIMAGE_BUFFERSIZE, null);
	}

	public BoxFont(String path, int id, int pal) {
		setupBoxFont(path, id, pal, DEFAULT_BOXIMAGE_BUFFERSIZE, null);
	}

	public BoxFont(String path, int id, int bufferSize, BoxFont parentFont) {
		setupBoxFont(path, id, 0, bufferSize, parentFont);
	}

	/**
	 * @param path
	 * @param id
	 * @param pal
	 * @param bufferSize
	 */
	public BoxFont(String path, int id, int pal, int bufferSize) {
		setupBoxFont(path, id, pal, bufferSize, null);

	}

	/**
	 * @param path
	 * @param id
	 * @param pal
	 * @param noRtDepack
	 */
	public BoxFont(String path, int id, int pal, boolean noRtDepack) {
		if (noRtDepack) {
			setupBoxFont(path, id, pal, FLAG_BOXIMAGE_NO_RT_DEPACK, null);
		} else {
			setupBoxFont(path, id, pal, 32, null);
		}
	}

	/**
	 * @param path
	 * @param id
	 * @param pal
	 * @param bufferSize
	 * @param parentFont
	 */
	public BoxFont(String path, int id, int pal, int bufferSize,
			BoxFont parentFont) {
		setupBoxFont(path, id, pal, bufferSize, parentFont);
	}

	/**
	 * Returns 0 when ofs is past the end. Codes at or above 0x80 are expected to be at least 0x80
	 * + glyphs_extra so that they index extend_map.
	 */
	public char charAt(byte string[], int ofs) {
		int i = ofs + META;
		if (i < string.length) {
			char a;

			switch (string[i] & BYTEMASK) {

			default:
				a = (char) (string[i] & CHARMASK);
				if (a >= 0x80) {

					a = extend_map[(((string[i]) ^ 0xffffff80) - glyphs_extra) << 1];
					// Turns the stored UTF-8 pair back into a character. For example, 0xC3A9 gives
					// 0x29 | (0x0300 >> 2) = 0xE9.
					a = (char) ((a & 0x3f) | (a & 0x1f00) >> 2);
					return a;
				}
				return a;

			}
		}
		return 0;
	}

	/**
	 * Width of a character including the extra horizontal spacing.
	 */
	int charWidth(char c) {
		// Indexes by the low byte of c, so it expects a font code rather than a Unicode character.
		return cwidth[c & 255] + extra_horiz;
	}

	/**
	 * The result gets a header of four -1 bytes, so the cached wrap width and line count of the
	 * inputs are not carried over.
	 */
	public byte[] concat(byte[] s1, byte[] s2) {
		ByteArrayOutputStream s = new ByteArrayOutputStream(s1.length
				+ s2.length - META);
		int len = META - 1;

		for (int i = len; i >= 0;) {
			s.write(-1);
			i--;
		}
		s.write(s1, META, s1.length - META);
		s.write(s2, META, s2.length - META);
		return s.toByteArray();

	}

	private static void debugout(String a) {
	}
	
	/**
	 * A negative colour has its top byte cleared. Non-negative values pass through unchanged, so
	 * only they can carry SHADING_INVERT_FLAG in bit 24.
	 */
	int decodeColour(int c) {
		if (c < 0) {
			// drop the alpha byte
			int d = ((c >> 16) & 255) << 16;
			d |= (((c >> 8) & 255) << 8);
			d |= c & 255;
			c = d;
		}
		return c;
	}

	/**
	 * Returns the height in bits 0-9, the widest line width from bit 10, and the scroll flags.
	 * When h > 0 and the text runs past y + h, the height field is h itself and
	 * BOXFONT_CANSCROLLDOWN is set.
	 */
	private final int drawText(Graphics g, byte string[], int x, int y, int w,
			int h, int v_offs, int align, boolean haveYbits, boolean jitter) {
		final int string_size = string.length;

		final int text_height = line_spacing + extra_vert;

		if (META >= string_size)
			return 0; // zero length string

		if (align == 0)
			align = Graphics.TOP | Graphics.LEFT;

		/* Firstly find the bounding box for the area of alignment */

		if ((align & (Graphics.BOTTOM | Graphics.BASELINE)) != 0) {
			y -= getHeight(string);
		} else if ((align & Graphics.VCENTER) != 0) {
			y -= getHeight(string) >> 1;
		}

		// top of the line being drawn
		int u = y - v_offs;

		// The caller's clip is recorded before it is narrowed to the text box; the second saveClip
		// records the narrowed one.
		saveClip(g);

		int cx;
		// With w <= 0 the box spans the current clip width, and the vertical clip is narrowed only
		// when h > 0.
		if (w > 0) {
			if ((align & Graphics.RIGHT) != 0) {
				cx = x - w;
			} else if ((align & Graphics.HCENTER) != 0) {
				cx = x - (w >> 1);
			} else {
				cx = x;
			}
			if (h > 0)
				mergeClip(g, cx, y, w, h);
			else
				mergeClip(g, cx, y, w, clipH);
		} else {
			if ((align & Graphics.RIGHT) != 0) {
				cx = x - clipW;
			} else if ((align & Graphics.HCENTER) != 0) {
				cx = x - (clipW >> 1);
			} else {
				cx = x;
			}
			if (h > 0)
				mergeClip(g, cx, y, clipW, h);
		}

		saveClip(g);

		/* Now skip the lines above the visible area */

		int scrollFlags = 0;
		int i = META;
		if (h > 0) {
			if (u >= y + h) {
				// too far above the clipping rectangle
				return BOXFONT_CANSCROLLUP;
			}
			// A line is skipped when it ends at or above y, that is when u + text_height <= y.
			// Each skip moves i just past the next CR or LF.
			while (u <= y - text_height) {
				scrollFlags |= BOXFONT_CANSCROLLUP;
				int next;
				while (true) {
					next = i + 1;
					int ch = string[i] & BYTEMASK;
					if (next >= string_size || ch == bCR || ch == bLF) {
						break;
					}
					i = next;
				}
				// No line break is left, so every line lies above the box and nothing is drawn.
				if (next >= string_size) {
					return BOXFONT_CANSCROLLUP;
				}
				u += text_height;
				i = next;
			}

			// The first drawn line is partly above y, so the text can still scroll up.
			if (u < y) {
				scrollFlags |= BOXFONT_CANSCROLLUP;
			}
		}

		/* Now draw the text */

		int max_width = 0;
		// the first line still needs its horizontal alignment
		boolean alignPending = (align & (Graphics.RIGHT | Graphics.HCENTER)) != 0;

		int yy = 0;

		while (i < string_size) {
			if (jitter) {
				yy = getJitter();
			}

			int c = string[i] & BYTEMASK;

			// While alignPending is set, the first character goes through the measuring branch
			// first. That branch continues without advancing i, so the character is drawn on the
			// next pass. Bytes below 32 other than CR and LF, such as 0 for unmapped characters,
			// are skipped.
			if (!alignPending && c >= bSPACE) {
				if (c == ' ') {
					cx += gwidth[0] + (char_spacing + extra_horiz);
				} else if (c < 128) {
					c -= ' ';
					cx += drawGlyph(g, c, cx, u + yy)
							+ (char_spacing + extra_horiz);
				} else {
					c -= 128;

					if (c < glyphs_extra) {
						cx += drawGlyph(g, c + glyphs_std, cx, u + yy)
								+ (char_spacing + extra_horiz);
					} else { // Using a ligature
						// Both component glyphs are drawn centred in the combined width, high byte
						// first.
						int lig = c - glyphs_extra;
						for (int loop = 8; loop >= 0; loop -= 8) {
							int glyph = (extend_map[(lig << 1) + 1] >> loop) & BYTEMASK;
							if (glyph < 32)
								continue;
							// Component codes become glyph indices: an ASCII code minus 32, or an
							// extended code minus 128 plus glyphs_std.
							if (glyph < 128)
								glyph -= 32;
							else
								glyph -= 128 - glyphs_std;

							if (glyph < glyphs_all) {
								drawGlyph(g, glyph,
										((gwidth[glyphs_all + lig] - gwidth[glyph]) >> 1) + cx, u);
							}
						}
						cx += gwidth[glyphs_all + lig] + (char_spacing + extra_horiz);
					}
				}
			} else if (alignPending || c == bLF || c == bCR) {
				// For right and centre alignment, the line starting at i is measured before it is
				// drawn and cx is set from x. A CR or LF at i adds nothing to the width.
				if ((align & Graphics.LEFT) == 0) {
					int line_width;
					int j = i;
					if (c < bSPACE)
						line_width = 0;
					else
						line_width = cwidth[string[i] & BYTEMASK] + extra_horiz;
					while (++j < string_size && string[j] != bLF && string[j] != bCR) {
						line_width += cwidth[string[j] & BYTEMASK] + extra_horiz;
					}
					// The last character's spacing is not part of the visible width.
					line_width -= char_spacing + extra_horiz;

					if (line_width > max_width) {
						max_width = line_width;
					}

					if ((align & Graphics.RIGHT) != 0) {
						cx = x - line_width;
					} else if ((align & Graphics.HCENTER) != 0) {
						cx = x - (line_width >> 1);
					} else {
						cx = x;
					}
				} else {
					// Left-aligned lines only record their finished width. Here cx - x still
					// includes the trailing spacing.
					int line_width = cx - x;
					if (line_width <= max_width) {
						line_width = max_width;
					}
					max_width = line_width;
					cx = x;
				}

				// The first line is now aligned and is drawn without moving u.
				if (alignPending) {
					alignPending = false;
					continue;
				}

				u += text_height;

				// The next line would start at or below the box bottom, so drawing stops and the
				// width field is w.
				if (h > 0 && u >= y + h) {
					return BOXFONT_CANSCROLLDOWN | scrollFlags | h | (w << 10);
				}
			}
			i++;
		}

		if ((align & Graphics.LEFT) != 0) {
			if (max_width < cx - x) {
				max_width = cx - x;
			}
		}

		if (h > 0 && u + text_height > y + h) {
			return BOXFONT_CANSCROLLDOWN | scrollFlags | h | (max_width << 10);
		}
		// Height from y to the bottom of the last line. For example, three lines of 24 pixels with
		// v_offs 0 give 72.
		return u + text_height - y | scrollFlags | (max_width << 10);
	}

	/**
	 * @return a random vertical offset of -1, 0 or 1
	 */
	private int getJitter() {
		int j = random.nextInt();
		j = j < 0 ? (-j) : j;
		j = j % 3;
		j--;
		return j;
	}

	/**
	 * Each rectangle takes two bytes of nibbles, so edges lie in 0..15 and sizes in 1..16. With
	 * outl set, every rectangle grows by one pixel on each side.
	 */
	static void drawRectSeq(int x, int y, int n, byte d[], Graphics g,
			boolean outl) {

		for (int i = 0; i < n << 1; i += 2) {
			int x1 = ((d[i] & 0xF0) >> 4); // left edge
			int y1 = d[i] & 0xF;           // top edge
			int w1 = ((d[i + 1] & 0xF0) >> 4) + 1; // width
			int h1 = (d[i + 1] & 0xF) + 1;         // height

			if (outl) {
				w1 += 2;
				h1 += 2;
			}
			if (outl) g.fillRect(x1 + x - 1, y1 + y - 1, w1, h1);
			else g.fillRect(x1 + x, y1 + y, w1, h1);
		}
	}

	void applyColour(final int pal) {
		applyColour(pal, pal, 255, false);
	}

	/**
	 * @param palLo
	 * @param palHi
	 */
	void applyColour(final int palLo, final int palHi) {
		applyColour(palLo, palHi, 255, false);
	}

	void applyColour(final int palLo, final int palHi, final int palAlpha) {
		applyColour(palLo, palHi, 255, false);
	}

	/**
	 * @param palLo
	 * @param palHi
	 * @param palAlpha
	 * @param noRtDepack
	 */
	void applyColour(final int palLo, final int palHi, final int palAlpha,
			boolean noRtDepack) {

		int lo = decodeColour(palLo);
		int hi = decodeColour(palHi);

		int loR = ((lo >> 16) & 255);
		int loG = ((lo >> 8) & 255);
		int loB = ((lo >> 0) & 255);
		// Bit 24 of the decoded low colour asks for inverted shading.
		final boolean loInverse = (lo & (1<<24)) > 0;

		int hiR = ((hi >> 16) & 255);
		int hiG = ((hi >> 8) & 255);
		int hiB = ((hi >> 0) & 255);

		if (typeOfFont == TYPE_OF_FONT_BOXIMAGE) {

			// reduce the components to 5 bits
			final int iLowR = (loR + 1) >> 3;
			final int iLowG = (loG + 1) >> 3;
			final int iLowB = (loB + 1) >> 3;

			final int iHighR = (hiR + 1) >> 3;
			final int iHighG = (hiG + 1) >> 3;
			final int iHighB = (hiB + 1) >> 3;

			final int palL =
				((iLowR << 16) + (iLowG << 8) + iLowB)
				+ (loInverse ? SHADING_INVERT_FLAG : 0);

			final int palH =
				((iHighR << 16) + (iHighG << 8) + iHighB);

			// Before the BoxImage exists, the colours are registered for the next createBoxImage.
			// Afterwards they replace the instance's earlier modifications.
			if (iBoxImage == null) {
				BoxImage.modColoursAtLoad(palL, palH, 0, palAlpha, 16);
			} else {
				iBoxImage.clearModificationList();
				iBoxImage.modColours(palL, palH, 0, palAlpha, 16);
			}
		}

		else {
			// Rectangle fonts apply the invert flag by flipping each component, so 0x20 becomes
			// 0xDF.
			if (loInverse) {
				hiB = 255 - hiB;
				hiG = 255 - hiG;
				hiR = 255 - hiR;
				loB = 255 - loB;
				loG = 255 - loG;
				loR = 255 - loR;
			}

			// rectColour holds the low colour and rectColour2 the high one, each with the alpha in
			// the top byte followed by RGB.
			rectColour = (palAlpha << 24) + (loR << 16) + (loG << 8) + loB;
			rectColour2 = (palAlpha << 24) + (hiR << 16) + (hiG << 8) + hiB;

		}
	}

	public void setCharSpacing(int extra_horiz) {
		this.extra_horiz = extra_horiz;
	}

	/**
	 * Shade 0 is white as the low colour and black as the high one. Shade n uses colourSet[n - 1],
	 * whose entry 1 is the low colour and entry 0 the high one.
	 */
	public void setCurrentColor(int shade) {

		if (fntImage == null) { // paletted mode
			if (shade == 0) {
				applyColour(0xffffff, 0);
			} else {
				applyColour(colourSet[shade - 1][1] & 0xffffff,
						colourSet[shade - 1][0] & 0xffffff);
			}
		} else {
			// In image mode an out-of-range shade falls back to 0.
			curShade = shade >= 0 && shade < fntImage.length ? shade : 0;

			glyphs = fntImage[curShade];
		}
	}

	/**
	 * Returns the new line height.
	 */
	public int setLineSpacing(int extra_vert) {
		this.extra_vert = extra_vert;
		return line_spacing + extra_vert;
	}

	void setupBoxFont(int glyph_image, int paletteText, int palLo, int palHi,
			int bufferSize, BoxFont parentFont) {
		// readBin must run first because typeOfFont, which the later steps check, comes from the
		// font data.
		readBin(glyph_image);
		setupBoxFontBoxImage(paletteText, palLo, palHi, bufferSize,
				parentFont);
		// Rectangle fonts take their colour from palLo only.
		if (typeOfFont == TYPE_OF_FONT_RECTS) {
			applyColour(palLo);
		}
	}

	/**
	 * @param glyph_image
	 * @param paletteText
	 * @param pal
	 * @param bufferSize
	 * @param parentFont
	 */
	void setupBoxFont(int glyph_image, int paletteText, int pal,
			int bufferSize, BoxFont parentFont) {
		setupBoxFont(glyph_image, paletteText, pal, pal, bufferSize,
				parentFont);

	}

	/**
	 * @param path_to_glyphs
	 * @param paletteText
	 * @param polygonColour
	 * @param bufferSize
	 * @param parentFont
	 */
	void setupBoxFont(String path_to_glyphs, int paletteText, int polygonColour,
			int bufferSize, BoxFont parentFont) {
		readBin(path_to_glyphs);
		setupBoxFontBoxImage(paletteText, polygonColour, polygonColour,
				bufferSize, parentFont);

		if (BoxFont.this.typeOfFont == TYPE_OF_FONT_RECTS) {

			applyColour(polygonColour);

		}
	}

	/**
	 * @param glyph_image
	 * @param palLow
	 * @param palHi
	 * @param bufferSize
	 * @param parentFont
	 */
	void setupBoxFontBoxImage(int glyph_image, int palLow, int palHi,
			int bufferSize, BoxFont parentFont) {
		// Either FLAG_BOXIMAGE_NO_RT_DEPACK as the buffer size or BoxALMidlet.bInfNoRTDepack
		// selects creation without a frame buffer.
		boolean noauxbuff = bufferSize == FLAG_BOXIMAGE_NO_RT_DEPACK;

		boolean use = (BoxALMidlet.bInfNoRTDepack) ? true : noauxbuff;

		if (use) {

			// iBoxImage is cleared first so that applyColour takes the load-time path and the
			// colours are in place when createBoxImage runs.
			iBoxImage = null;

			if (palLow != -1) {
				applyColour(palLow, palHi);
			}

			iBoxImage = BoxImage.createBoxImage(glyph_image, 80);

		}

		else {

			// Here the image exists before applyColour, so the colours go to the instance. With a
			// parent font the frame buffer is shared instead of allocated.
			iBoxImage = BoxImage.createBoxImage(glyph_image, 20);
			if (parentFont != null) {

				iBoxImage.shareframebuffer(parentFont.iBoxImage);
			} else {
				iBoxImage.setFrameBuffer(bufferSize);
			}

			if (palLow != -1) {
				applyColour(palLow, palHi);
			}
		}

		// Called last, after the colours and the buffer are set.
		iBoxImage.finalise();
	}

	/**
	 * Wraps the text to the given width by turning spaces into line breaks;
	 * the width and line count are cached in the meta bytes.
	 * @return the number of lines
	 */
	public int doLinebreaks(byte[] self, int maxWidth) {

		// Wrapping works in place: chosen spaces become CR, and an LF already in the text always
		// ends a line.
		if (self == null || self.length <= 4)
			return 0;
		// The cached width uses 15 bits, so only widths below 32768 can match the cache.
		int bwidth = ((self[0] & 0x7f) << 8) + (self[1] & 0xff);
		int blines = self[2] & 0xff;

		final int l = self.length;

		int w = maxWidth;

		// With the same width as the last wrap, the stored line count is returned without
		// rescanning. A fresh array from getFromString has width 0 and 0 lines.
		if (bwidth == w) {

			return blines;

		} else {
			// Headers of -1, as written by concat, substring, replace and replaceX, read as width
			// 0x7fff with 255 lines, so they also reach this point unless w is 0x7fff.
			if (bwidth != 0) {
				// remove the line breaks of an earlier wrap
				{
					// Every CR becomes a space, including CRs that were in the text before any
					// wrap.
					int i = META;
					do {
						if (self[i] == bCR) {
							self[i] = bSPACE;
						}
						i++;
					} while (i < l);

				}
			}
			int lines = 0;

			int prevWordBreak = 0;
			int prevLineBreak = 0;

			int i = META;
			while (i < l) {
				int lcx = 0;
				int breakAt;
				while (true) {
					// A line ends at the last word break once its width reaches w, at an LF, or at
					// the end of the text.
					if (lcx >= w || i >= l || self[i] == bLF) {
						breakAt = prevWordBreak;
						break;
					}

					lcx += cwidth[self[i] & 255] + extra_horiz;

					// A space that reaches w is itself the break, unless a punctuation mark
					// follows it.
					if (self[i] == bSPACE) {
						if (lcx >= w) {
							// a space before a punctuation mark does not break
							if (nbspBeforePunctuation && i + 1 < l
									&& nbspPunctuationMarks.indexOf(self[i + 1]) != -1) {
								i++;
								continue;
							}
							breakAt = i;
							break;
						}

						if (++i < l) {
							// A space before a punctuation mark is not remembered as a word break.
							if (nbspPunctuationMarks.indexOf(self[i]) == -1) {
								prevWordBreak = i - 1;
							}
							continue;
						}
					}
					i++;
				}

				int lineEnd;
				// Example with 10-pixel characters and w = 50: "aaa bbb" reaches 50 pixels at the
				// first b, so the space at index 7 becomes CR and "bbb" forms line 2.
				if (lcx >= w && breakAt > prevLineBreak) {
					self[breakAt] = bCR;
					lineEnd = breakAt;
					prevWordBreak = breakAt;
				} else if (lcx >= w) {
					// no earlier break possible: break at the next space
					for (; i < l && self[i] != bSPACE; i++)
						;
					// The word is longer than w, so this line stays wider than w. At the end of
					// the text the line simply ends.
					if (i < l) {
						self[i] = bCR;
						lineEnd = i;
						prevWordBreak = i;
					} else {
						lineEnd = i;
						prevWordBreak = breakAt;
					}
				} else {
					lineEnd = i;
					prevWordBreak = breakAt;
				}

				prevLineBreak = lineEnd;
				// i skips the CR or LF that ended the line.
				i = lineEnd + 1;
				lines++;
			}

			// The wrap width and line count are cached in the header for the next call. Line
			// counts above 255 are stored modulo 256.
			self[META - 4] = (byte) ((maxWidth >> 8) & BYTEMASK);//and set width
			self[META - 3] = (byte) (maxWidth & BYTEMASK);

			self[META - 2] = (byte) (lines & BYTEMASK);//set lines

			return lines;
		}

	}

	/**
	 * Returns META - 1 when c is not found, which the public wrappers turn into -1.
	 */
	private final int _indexOf(byte string[], int c, int ofs, boolean fwds) {

		if ((c & (CHARMASK)) < 0x80) // normal char
		{
			c &= 127;

		} else {
			c &= CHARMASK;
			char a;
			int score = -1;

			// Builds the same UTF-8 pair that getFromString looks up in extend_map.
			a = (char) ((c << 2) & 0x1f00);

			a = (char) (a | (c & 0x3f));

			a = (char) (a | 0xc080);

			for (int i = 0; i < chars_extend * 2; i += 2) {
				if (a == extend_map[i]) {
					score = i >> 1;
					break;
				}
			}
			if (score >= 0) {
				// Kept as a sign-extended byte so it compares equal with the stored code.
				c = (byte) ((score - 128) + glyphs_extra);

			} else {
				c = 0;// return not found
			}

		}

		int step = fwds ? +1 : -1;
		// The backward search stops before the header.
		int limit = fwds ? string.length : META - 1;

		if ((fwds) ? ofs < limit : ofs > limit) {
			for (int i = ofs; i != limit; i += step) {
				if (c == string[i]) {
					return i;
				}
			}
		}
		return META - 1;

	} // end method _indexOf

	/**
	 * Returns the widest line width, taken from bits 10-19 of the drawText result.
	 */
	public int drawString(Graphics g, String s, int x, int y, int align) {
		return drawString(g, s, x, y, align, false);
	}

	/**
	 * @param g
	 * @param txt
	 * @param x
	 *            left-edge (for left alignment), right-edge (for right
	 *            alignment), center-point (centered)
	 * @param y
	 * @param align
	 * @param jitter
	 * @return suggested width of the (unwrapped) string
	 */
	public int drawString(Graphics g, String txt, int x, int y, int align,
			boolean jitter) {
		if (txt != null) {
			if (txt.length() != 0) {
				byte[] str = getFromString(txt);
				return drawText(g, str, x, y, -1, -1, 0, align, jitter) >> 10
				& 1023;
			}
		}
		return 0;
	}

	/**
	 * @param g
	 * @param data
	 * @param x
	 * @param y
	 * @param align
	 * @return suggested width
	 */
	public int drawString(Graphics g, byte[] data, int x, int y, int align,
			boolean jitter) {
		if (data == null)
			return 0;
		if (data.length == 0)
			return 0;
		return drawText(g, data, x, y, -1, -1, 0, align, jitter) >> 10 & 1023;

	}

	public int drawStringWrapped(Graphics g, String byteStr, int x, int y,
			int boundsW, int align) {
		return drawStringWrapped(g, byteStr, x, y, boundsW, align, false);
	}

	/**
	 * @param g
	 * @param textStr
	 * @param align
	 * @return the packed result of drawText
	 */
	public int drawStringWrapped(Graphics g, String textStr, int x, int y,
			int boundsW, int align, boolean jitter) {
		if (textStr == null)
			return 0;
		if (textStr.length() != 0) {
			byte[] textByt = getFromString(textStr);
			// The text is wrapped in place before drawing, so boundsW also limits the line width.
			doLinebreaks(textByt, boundsW);
			return drawText(g, textByt, x, y, boundsW, -1, 0, align, jitter);
		}
		return 0;
	}

	int drawText(Graphics g, byte[] data, int x, int y, int w, int h,
			int v_offs, int align) {
		return drawText(g, data, x, y, w, h, v_offs, align, false);
	}

	int drawText(Graphics g, byte[] data, int pos, int x, int y, int w, int h,
			int v_offs, int align) {
		return drawText(g, data, x, y, w, h, v_offs, align, false);
	}

	int drawText(Graphics g, byte[] data, int pos, int x, int y, int w, int h,
			int v_offs, int align, boolean jitter) {
		return drawText(g, data, x, y, w, h, v_offs, align, jitter);
	}

	/**
	 * @param g
	 * @param data
	 * @param x
	 * @param y
	 * @param w
	 * @param h
	 * @param v_offs
	 * @param align
	 * @return (height in pixels) | (largest-width << 10) | (BOXFONT_CANSCROLLUP and BOXFONT_CANSCROLLDOWN flags)
	 */
	public int drawText(Graphics g, byte[] data, int x, int y, int w, int h,
			int v_offs, int align, boolean jitter) {
		if (data == null)
			return 0;
		final int gx = g.getClipX(), gy = g.getClipY(), gw = g.getClipWidth(), gh = g.getClipHeight();
		final int result = drawText(g, data, x, y, w, h, v_offs, align, false, jitter);
		g.setClip(gx, gy, gw, gh);
		return result;
	}

	/**
	 * Draws a single line, offsetting each character vertically by the
	 * values taken in turn from linetran.
	 * @param g
	 * @param data
	 * @param x
	 * @param y
	 * @param align
	 * @param linetran vertical offsets, may be null
	 * @param yoffsPos index of the first offset to use
	 * @param num_yoffs number of offsets before wrapping around
	 */
	public void drawTextLine(Graphics g, byte[] data, int x, int y, int align,
			int[] linetran, int yoffsPos, int num_yoffs) {

		final int string_size = data.length;

		final int text_height = line_spacing + extra_vert;

		if (META >= string_size)
			return; // zero length string

		if (align == 0) {
			align = Graphics.TOP | Graphics.LEFT;
		}

		/* Firstly find the bounding box for the area of alignment */

		if ((align & (Graphics.BOTTOM | Graphics.BASELINE)) != 0) {
			y -= getHeight(data);
		} else if ((align & Graphics.VCENTER) != 0) {
			y -= getHeight(data) >> 1;
		}

		saveClip(g);

		{
			// The alignment width is measured only up to the first CR or LF.
			if ((align & (Graphics.HCENTER | Graphics.RIGHT)) != 0
					&& (align & Graphics.LEFT) == 0) {

				int line_width = cwidth[((int) data[META]) & 255]
				                        + extra_horiz;

				for (int j = META + 1; j < string_size
				&& ((data[j] & (CHARMASK)) != 10 && (data[j] & (CHARMASK)) != 13); j++) {

					line_width += cwidth[((int) data[j] & 255)]
					                        + extra_horiz;

				}
				line_width -= char_spacing + extra_horiz;

				if ((align & Graphics.RIGHT) != 0) {
					x -= line_width;
				} else if ((align & Graphics.HCENTER) != 0) {
					x -= line_width >> 1;
				}

			}
		}

		int lx = 0;
		for (int i = META; i < string_size; i++) {

			// yoffsPos must start below num_yoffs and inside linetran. It wraps to 0 after
			// num_yoffs values.
			if (linetran != null) {
				lx = linetran[yoffsPos];
				yoffsPos++;
				if (yoffsPos >= num_yoffs)
					yoffsPos = 0;
			}

			final int c = data[i] & 255;
			if (c < bSPACE)
				continue;

			if (c == ' ') {
				x += gwidth[0] + (char_spacing + extra_horiz);
			} else if (c < 128) {
				int x2 = drawGlyph(g, c - ' ', x, y + lx);

				x += x2 + (char_spacing + extra_horiz);
			} else {

				int c2 = c - 128;

				if (c2 < glyphs_extra) {
					int x2 = drawGlyph(g, c2 + glyphs_std, x, y + lx);

					x += x2 + (char_spacing + extra_horiz);
				} else { // Using a ligature
					c2 -= glyphs_extra;

					for (int loop = 8; loop >= 0; loop -= 8) {
						int glyph = (extend_map[(c2 << 1) + 1] >> loop) & 255;

						if (glyph < 32)
							continue;
						if (glyph < 128)
							glyph -= 32;
						else
							glyph -= 128 - glyphs_std;

						if (glyph < glyphs_all) {
							int x3 = (gwidth[glyphs_all + c2] - gwidth[glyph]) >> 1;
							drawGlyph(g, glyph, x3 + x, y + lx);
						}
					}
					x += gwidth[glyphs_all + c2] + (char_spacing + extra_horiz);
				}
			}
		}

	}

	/**
	 * convert the given string to the internal font encoding
	 * @param str
	 * @return the converted string
	 */
	public byte[] getFromString(String str) {
		// Returns a new array with a zeroed header. Characters without a glyph or an extend_map
		// entry stay 0, and drawText skips those.
		byte[] ret;
		if (str == null) {
			ret = null;
		} else {
			int len = str.length();
			ret = new byte[len + 4];
			char st[] = new char[len];
			str.getChars(0, len, st, 0);

			char a, b;

			for (int i = len - 1; i >= 0; i--) {
				if (st[i] >= 128) {
					// The two-byte UTF-8 form of the character is looked up in extend_map. For
					// example, U+00E9 becomes 0xC3A9.
					a = (char) ((st[i] << 2) & 0x1f00);
					b = (char) (st[i] & 0x3f);

					a |= b;

					st[i] = (char) (a | 0xc080);
					for (int j = 0; j < chars_extend * 2; j += 2) {
						if (st[i] == extend_map[j]) {
							// Entry n gets code 0x80 + glyphs_extra + n, after the extra glyphs.
							ret[i + 4] = (byte) (((j >> 1) - 128) + glyphs_extra);
							break;
						}
					}
				} else if (st[i] < glyphs_std + 32) {

					ret[i + 4] = (byte) ((int) st[i] & 127);
				}

			}

		}
		return ret;
	}

	/**
	 * return the suggested height for a line including a linebreak
	 * @return int
	 */
	public int getHeight() {
		return line_spacing + extra_vert;
	}

	/**
	 * return the suggested height for a text block
	 * @param data
	 * @return int
	 */
	public int getHeight(byte[] data) {
		// For example, three lines with line_spacing 20 and extra_vert 4 give 3 * 24 - 4 = 68,
		// since the last line has no gap below it.
		int h = line_spacing + extra_vert;

		int string_size = data.length;

		if (META >= string_size) {
			return 0; // zero length string
		}

		for (int i = META; i < string_size; i++) {

			if (data[i] == bLF || data[i] == bCR) {
				h += line_spacing + extra_vert;
			}

		}

		return h - (extra_vert + INTERLINESPACE);

	}

	/**
	 * return the number of lines
	 * @param data text block data
	 * @return int number of lines
	 */
	public int getNumLines(byte[] data) {
		// Every CR and LF counts, so a trailing break adds an empty line.
		int lines = 1;

		int string_size = data.length;

		if (META >= string_size) {
			return 0; // zero length string
		}

		for (int i = META; i < string_size; i++) {

			if (data[i] == bLF || data[i] == bCR) {
				lines++;
			}

		}

		return lines;
	}

	/**
	 * Compute the pixel width of the widest (unwrapped) line in the given text block.
	 * @param str
	 * @return the width in pixels
	 */
	int getWidestLine(byte str[]) {
		int string_size = str.length;
		int j, k;
		int wwidth = 0;
		int lwidth = 0;
		for (j = META; j < string_size;) {
			if (str[j] == bLF || str[j] == bCR) {
				if (lwidth > wwidth) {
					wwidth = lwidth;
				}
				lwidth = 0;
			} else {
				k = ((int) str[j]) & BYTEMASK;
				lwidth += cwidth[k] + extra_horiz;
			}
			j++;
		}

		if (lwidth > wwidth) {
			wwidth = lwidth;
		}
		// The trailing spacing of the widest line is removed once.
		return wwidth - (char_spacing + extra_horiz);
	}

	/**
	 * Computes the width of the first line of the string (including any extra space).
	 */
	public int getWidth(byte data[]) {

		int width = 0;

		if (data == null)
			return 0;

		int string_size = data.length;

		if (META >= string_size)
			return 0; // zero length string

		for (int i = META; i < string_size; i++) {

			if (data[i] == bLF || data[i] == bCR) {
				break;
			}

			width += cwidth[((int) data[i]) & BYTEMASK] + extra_horiz;

		}

		// Only the first line counts. Removing one trailing spacing means a single character
		// measures exactly its raw glyph width.
		width -= char_spacing + extra_horiz;

		return width;
	}

	/**
	 * Clips the first line of the text to the given width and appends betweenText when clipped.
	 * @param data
	 * @param c
	 * @param betweenText
	 * @return the (possibly clipped) text, or null for empty data
	 */
	public String getWidthClip(byte data[], int c, String betweenText) {

		int width = 0;

		if (data == null)
			return null;

		int string_size = data.length;

		if (META >= string_size)
			return null; // zero length string

		for (int i = META; i < string_size; i++) {
			if (data[i] == bLF || data[i] == bCR) {
				break;
			} else {
				// The check comes before the current character's width is added, so the text is
				// cut once the characters before it have reached c.
				if (width >= c) {
					int loop = i - 1;
					if (loop < META)
						loop = META;

					debugout("getWidthClip is too long: '"
							+ toString(data, META, loop - META) + betweenText
							+ "' from " + toString(data, META, string_size - META)
							+ " , " + "w: " + width + " , c : " + c);
					return toString(data, META, loop - META) + betweenText;
				}
			}

			width += cwidth[((int) data[i]) & BYTEMASK] + extra_horiz;

		}

		return toString(data, META, string_size - META);
	}

	/**
	 * Computes the width of the last line of the string (including any extra space).
	 */
	public int getWidthLastLine(byte data[]) {

		int width = 0;

		int string_size = data.length;

		if (META >= string_size)
			return 0; // zero length string

		int i;
		// Scans backwards to the last CR or LF.
		for (i = string_size - 1; i >= META; i--) {

			if (data[i] == bLF || data[i] == bCR) {
				break;
			}

			width += cwidth[((int) data[i]) & BYTEMASK] + extra_horiz;

		}

		width -= char_spacing + extra_horiz;

		return width;
	}

	public int indexOf(byte[] data, int c) {
		return _indexOf(data, c, META, true) - META;
	}

	/**
	 * @param data
	 * @param c
	 * @param fromIndex
	 * @return the index of c at or after fromIndex, or -1
	 */
	public int indexOf(byte[] data, int c, int fromIndex) {
		// fromIndex counts from the first character after the header.
		return _indexOf(data, c, fromIndex + META, true) - META;
	}

	public int lastIndexOf(byte[] data, int c) {

		return _indexOf(data, c, data.length - 1, false) - META;

	}

	public int lastIndexOf(byte[] data, int c, int fromIndex) {
		return _indexOf(data, c, fromIndex + META, false) - META;
	}

	public int length(byte[] data) {
		return data.length - META;
	}

	int lineHeight() {
		return line_spacing + extra_vert;
	}

	/**
	 * Replaces every c1 with c2 in place. When c2 is an extended character without an entry, data
	 * is returned untouched.
	 */
	public byte[] replace(byte[] data, char c1, char c2) {

		byte d = 0;
		int score = -1;
		if ((c2 & CHARMASK) < 0x80) // normal char
		{
			d = (byte) (c2 & 127);
		} else {

			c2 = (char) (c2 & CHARMASK);
			char a;
			a = (char) ((c2 << 2) & 0x1f00);
			a = (char) (a | (c2 & 0x3f));
			a = (char) (a | 0xc080);

			for (int i = 0; i < chars_extend * 2; i += 2) {
				if (a == extend_map[i]) {

					score = i >> 1;
					break;
				}
			}

			if (score >= 0) {
				d = (byte) ((score - 128) + glyphs_extra);
			}
			if (score < 0 || d == -1) {
				// the character was not found so nothing to do
				return data;
			}

		}

		int i = META;
		do {

			i = _indexOf(data, c1, i, true);
			if (i >= META) {

				data[i++] = d;

			}

			else {
				// Once all replacements are done, the header is set to -1 so that a cached wrap no
				// longer matches.
				for (int k = META - 1; k >= 0; k--) {
					data[k] = (byte) -1;
				}

				return data;
			} // no more substitutions necessary

		} while (true);

	}

	public byte[] replaceX(byte data[], String input, String output) {
		return replaceX(data, getFromString(input), getFromString(output));
	}

	/**
	 * Returns a new array with a -1 header only if input occurred; otherwise data itself is
	 * returned.
	 */
	public byte[] replaceX(byte data[], byte[] input, byte[] output) {
		if (data == null || data.length == 0)
			return data;
		if (input == null || input.length == 0)
			return data;

		int l = data.length;
		int e = input.length - META;
		int ingest = 0, partial = 0;
		ByteArrayOutputStream s = new ByteArrayOutputStream(l);
		for (int j = META - 1; j >= 0; j--) {
			s.write(-1);
		}

		for (int i = META; i < l;) {
			while (i + partial < l
					&& data[i + partial] == input[META + partial]) {
				partial++;
				if ((partial) == e) {
					ingest = 1;
					s.write(output, META, output.length - META);
					// After a full match i moves past it, so matches never overlap.
					i += partial;
					partial = 0;
				}
			}
			partial = 0;
			if (i < l) {
				s.write(data[i]);
			}

			i++;
		}

		if (ingest != 0) {
			data = s.toByteArray();
		}

		return data;
	}

	/**
	 * where counts from the first character. Out-of-range positions and unknown extended
	 * characters leave data unchanged, and the header is never reset.
	 */
	public byte[] setCharAt(byte[] data, int where, int c) {
		where += META;
		if (where < data.length) {

			byte d = 0;
			int score = -1;
			if ((c & CHARMASK) < 0x80) // normal char
			{
				d = (byte) (c & 127);
			} else {

				c = (c & CHARMASK);
				char a;
				a = (char) ((c << 2) & 0x1f00);
				a = (char) (a | (c & 0x3f));
				a = (char) (a | 0xc080);

				for (int i = 0; i < chars_extend * 2; i += 2) {
					if (a == extend_map[i]) {

						score = i >> 1;
						break;
					}
				}

				if (score >= 0) {
					d = (byte) ((score - 128) + glyphs_extra);
				} else {
					// the character was not found so nothing to do
					return data;
				}
			}
			if (d != -1) {
				data[where] = d;
			}

		} // end if length is sufficient

		return data;
	}

	/**
	 * Decodes a range of font encoded bytes back into a String.
	 * @param text
	 * @param start
	 * @param length
	 * @return the decoded text
	 */
	private String toString(byte text[], int start, int length) {
		char str[] = new char[length];

		for (int i = length - 1; i >= 0; i--) {

			if ((text[start + i] & BYTEMASK) < 0x80) {
				str[i] = (char) (text[start + i] & 127);
			}

			else {
				str[i] = (char) extend_map[(((text[start + i]) ^ 0xffffff80)
				                           - glyphs_extra) << 1];

				str[i] = (char) ((str[i] & 0x1f00) >> 2 | (str[i] & 0x3f));
			}
		}

		return new String(str);
	}

	public byte[] substring(byte[] data, int ofs) {

		return substring(data, ofs, data.length - (ofs + META));
	}

	/**
	 * @param b2
	 * @param ofs
	 * @param sub1size
	 * @return the substring in font encoding
	 */
	public byte[] substring(byte[] b2, int ofs, int sub1size) {

		byte[] b;

		// A zero size gives an empty text: the header alone.
		if (sub1size == 0) {

			b = new byte[META];

		} else {

			// The whole text returns the same array, not a copy.
			if (ofs == 0 && sub1size == b2.length - META) {
				b = b2;
			} else {
				ByteArrayOutputStream s = new ByteArrayOutputStream(sub1size
						+ META);
				for (int i = 0; i < META; i++) {
					s.write(-1);
				}
				// The copied length is limited to what follows ofs.
				s.write(b2, META + ofs, sub1size > b2.length - (META + ofs) ? b2.length
						- (META + ofs)
						: sub1size);
				b = s.toByteArray();
			}
		}

		return b;
	}

	public String toString(byte[] data) {
		// Skips the header.
		return toString(data, META, data.length - (META));
	}

	public String stringWidthClip(String data, int c, String betweenText) {
		return getWidthClip(getFromString(data), c, betweenText);
	}

	public int stringWidth(String data) {
		return getWidth(getFromString(data));
	}

}
