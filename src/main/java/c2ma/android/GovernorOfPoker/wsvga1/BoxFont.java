/*
 * Renders bitmap-font text held in a byte-encoded form, and offers string utilities on that form.
 * readBin loads font metrics from a .hf stream or an asset id: spacing, glyph widths, vertical
 * offsets and a map of two-glyph composite characters. setupBoxFontBoxImage then attaches the
 * BoxImage that drawGlyph draws from. getFromString turns text into a byte array whose first META
 * bytes are a header (the width it was last wrapped to and its line count), followed by one byte
 * per character. doLinebreaks rewrites spaces in that array to CR, and drawText walks it line by
 * line inside a clip merged with the caller's, with the clip bounds from saveClip kept as shared
 * instance state.
 */
package c2ma.android.GovernorOfPoker.wsvga1;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class BoxFont {
	/**
	 * Result bits of the private drawText: bit 21 means lines were skipped above the box, bit 22
	 * that text continues below it. The low ten bits (BOXFONT_HEIGHT mask) carry the drawn height,
	 * and the bits from 10 up carry the widest line, which drawString extracts with a shift of 10.
	 */
	public static final int BOXFONT_CANSCROLLDOWN = (1 << 22);
	public static final int BOXFONT_CANSCROLLUP = (1 << 21);
	public static final boolean BOXFONT_COLORS = false;
	public static final boolean BOXFONT_DEBUG = false;
	public static final boolean BOXFONT_DEBUG_FULL = false;
	public static final int BOXFONT_HEIGHT = 0x3ff;

	private static final int BYTEMASK = 0x000000FF;
	private static final int CHARMASK = 0x0000FFFF;

	static final int COLOUR_NO_CHANGE = -1;

	static final int DEFAULT_BOXIMAGE_BUFFERSIZE = 32;
	static final int FLAG_BOXIMAGE_NO_RT_DEPACK = -1;

	private static final boolean HF_BOXIMAGE = true;
	private static final boolean HF_STRIPS = false;
	private static final boolean HF_PACKED = false;
	private static final boolean HF_RECTS = false;
	private static final int INTERLINESPACE = 0;
	/**
	 * Number of header bytes in front of every encoded text. Bytes 0 and 1 hold the width the text
	 * was wrapped to (the high byte is read with 0x7F), byte 2 holds the line count, and character
	 * codes start at index META.
	 */
	private static final int META = 4;
	private static final int META_LINES = 2;

	private static final int META_WIDE_HI = 0;
	private static final int META_WIDE_LO = 1;
	static final int SHADING_INVERT_FLAG = (1 << 24);
	static final int TYPE_OF_FONT_BOXIMAGE = 1;
	static final int TYPE_OF_FONT_PACKED = 2;

	static final int TYPE_OF_FONT_RECTS = 4;

	static final int TYPE_OF_FONT_STRIPPED = 3;
	private static final byte bCR = 13;
	private static final byte bLF = 10;
	private static final byte bSPACE = 32;

	/**
	 * Used by replace and setCharAt: after the byte cast, subtracting -128 yields the same code as
	 * the -128 added in getFromString. Index 0 with glyphs_extra 10 gives 138, stored as byte
	 * -118.
	 */
	private static final byte bXTEND = -128;

	/**
	 * doLinebreaks keeps a space on the current line when the next byte is one of
	 * nbspPunctuationMarks, so a mark such as '?' stays with the word before it instead of
	 * starting a line.
	 */
	private static final boolean nbspBeforePunctuation = true;
	private static final String nbspPunctuationMarks = "!?;:@/-";
	private static final boolean noColourLookup = false;
	private int char_spacing;
	private int chars_extend;
	private int clipB;
	private int clipH;
	private int clipR;
	private int clipW;
	private int clipX, clipY;
	/**
	 * Colour pairs read by setCurrentColor at level-1: entry [1] is the fill colour and [0] the
	 * line colour, and only their low 24 bits are used.
	 */
	private int[][] colourSet;
	/**
	 * Advance per byte code, including char_spacing, filled by readBin for codes 32 up to
	 * 128+glyphs_extra+chars_extend-1. Codes below 32 (LF, CR) stay 0, so width sums add only
	 * extra_horiz for them.
	 */
	public byte[] cwidth;
	private int extra_horiz, extra_vert;
	private Image glyphs;
	private Image[] glyphStrips;
	private int glyphs_all;
	private int glyphs_extra;
	private int glyphs_std;
	/**
	 * The first glyphs_all entries come from the font stream (standard glyphs, then extra ones).
	 * After them comes one computed width per composite character.
	 */
	private byte[] gwidth;
	private byte[] heights;
	public BoxImage iBoxImage;
	private int line_spacing;
	private int numStrips;
	/**
	 * Per-glyph vertical offset that drawGlyph adds to y.
	 */
	private byte[] offsets;
	private byte[][] rectdata;
	private byte[] rects;
	private byte[] xpos;
	private byte[] ypos;

	/**
	 * Two chars per composite character k. [2k] is the code point in two-byte UTF-8 form; [2k+1]
	 * holds its two component glyph bytes, and the high byte is drawn first.
	 */
	private char[] extend_map = null;
	private int color = 0x00FFFFFF;
	public boolean outlineRects = false;
	private int numShades = 0;

	private int curShade = 0;
	private Image[] fntImage = null;
	private Random random = new Random();

	int rectColour = 0x00FFFFFF;

	int rectColour2 = 0x00000000;

	int typeOfFont = -1;

	/**
	 * The second argument is handed on as the BoxImage id, and shading is used as both fill and
	 * line colour. -1 equals COLOUR_NO_CHANGE, so no recolouring is applied.
	 */
	public BoxFont(int resource, int rectColour2) {
		this.setupBoxFont(resource, rectColour2, -1, 32, (BoxFont) null);
	}

	public BoxFont(int resource, int rectColour2, int shading) {
		this.setupBoxFont(resource, rectColour2, shading, 32, (BoxFont) null);
	}

	public BoxFont(int resource, int rectColour2, int shading, int cachedFrameBuffers) {
		this.setupBoxFont(resource, rectColour2, shading, cachedFrameBuffers, (BoxFont) null);
	}
	
	public BoxFont(int resource, int rectColour2, int shading, int cachedFrameBuffers, BoxFont shareFrom) {
		this.setupBoxFont(resource, rectColour2, shading, cachedFrameBuffers, shareFrom);
	}

	/**
	 * With deferLoad, FLAG_BOXIMAGE_NO_RT_DEPACK goes into the frame-buffer slot, which sends
	 * setupBoxFontBoxImage down its path that sets colours before the image is created. Otherwise
	 * DEFAULT_BOXIMAGE_BUFFERSIZE is passed.
	 */
	public BoxFont(int resource, int rectColour2, int shading, int cachedFrameBuffers, boolean deferLoad) {
		if (deferLoad) {
			this.setupBoxFont(resource, rectColour2, shading, cachedFrameBuffers, FLAG_BOXIMAGE_NO_RT_DEPACK, (BoxFont) null);
		} else {
			this.setupBoxFont(resource, rectColour2, shading, cachedFrameBuffers, DEFAULT_BOXIMAGE_BUFFERSIZE, (BoxFont) null);
		}
	}

	public BoxFont(int res, int color, int colorOutline, BoxFont sharedStrip0) {
		this.setupBoxFont(res, color, 0, colorOutline, sharedStrip0);
	}

	public BoxFont(int resource, int rectColour2, int shading, boolean deferLoad) {
		if (deferLoad) {
			this.setupBoxFont(resource, rectColour2, shading, FLAG_BOXIMAGE_NO_RT_DEPACK, (BoxFont) null);
		} else {
			this.setupBoxFont(resource, rectColour2, shading, DEFAULT_BOXIMAGE_BUFFERSIZE, (BoxFont) null);
		}
	}

	public BoxFont(InputStream is) {
		this(is, (int[][]) null);
	}

	public BoxFont(InputStream is, int[][] colourSet) {
		this.colourSet = colourSet;
	}
	
	/**
	 * Loads only the metrics from the stream named typeChar plus ".hf"; no BoxImage is created, so
	 * iBoxImage stays null while the measuring methods work.
	 */
	public BoxFont(String typeChar) {
		readBin(typeChar);

		return;
	}

	/**
	 * text names the font stream, read as text + ".hf", and rectColour2 becomes the BoxImage id.
	 */
	public BoxFont(String text, int rectColour2) {
		this.setupBoxFont(text, rectColour2, -1, 32, (BoxFont) null);
	}

	public BoxFont(String text, int rectColour2, int shading) {
		this.setupBoxFont(text, rectColour2, shading, 32, (BoxFont) null);
	}

	public BoxFont(String text, int rectColour2, int shading, int cachedFrameBuffers) {
		this.setupBoxFont(text, rectColour2, shading, cachedFrameBuffers, (BoxFont) null);
	}
	
	public BoxFont(String text, int rectColour2, int shading, int cachedFrameBuffers, BoxFont shareFrom) {
		this.setupBoxFont(text, rectColour2, shading, cachedFrameBuffers, shareFrom);
	}	

	public BoxFont(String text, int rectColour2, int shading, boolean deferLoad) {
		if (deferLoad) {
			this.setupBoxFont(text, rectColour2, shading, FLAG_BOXIMAGE_NO_RT_DEPACK, (BoxFont) null);
		} else {
			this.setupBoxFont(text, rectColour2, shading, DEFAULT_BOXIMAGE_BUFFERSIZE, (BoxFont) null);
		}
	}

	public BoxFont(String res, int color, int colorOutline, BoxFont sharedStrip0) {
		this.setupBoxFont(res, color, 0, colorOutline, sharedStrip0);
	}

	public BoxFont(String sin, int[][] colourSet) {
		// colourSet is stored for setCurrentColor to pick colour levels from; no image is
		// attached.
		this.colourSet = colourSet;
		readBin(sin);

		return;
	}

	/**
	 * Searches encoded text for character C, encoding it first as getFromString does: code points
	 * of 128 and up are looked up in extend_map, smaller ones use their low seven bits. Forward
	 * scans run to the end, and backward ones stop before index 3. A miss, or a start already past
	 * the limit, returns 3, which the public wrappers turn into -1 by subtracting META.
	 */
	private int _indexOf(byte[] S, int C, int Offset, boolean Forward) {
		byte code;
		if ((CHARMASK & C) >= 128) {
			// Two-byte UTF-8 form of the code point, the key format of extend_map: 0xE9 gives
			// 0xC080 | 0x300 | 0x29 = 0xC3A9.
			final char extended = (char) (0xC080 | C << 2 & 0x1F00 | C & 0x3F);
			// characters missing from the extend map search for code 0
			code = 0;
			for (int i = 0; i < (chars_extend << 1); i += 2) {
				if (extended == extend_map[i]) {
					// Composite k is stored as byte 128+glyphs_extra+k. The cast wraps, so k=2
					// with glyphs_extra=10 gives -116, that is 140 unsigned.
					code = (byte) ((i >> 1) - 128 + glyphs_extra);
					break;
				}
			}
		} else {
			code = (byte) (C & 0x7F);
		}
		final int incr = Forward ? 1 : -1;
		final int limit = Forward ? S.length : 3;
		if ((Forward && Offset < limit) || (Forward == false && Offset > limit)) {
			while (Offset != limit) {
				if (code == S[Offset]) {
					return Offset;
				}
				Offset += incr;
			}
		}
		return 3;
	}

	private static void debugout(String message) {
	}

	// display rectangles with widths stored as %xxyy%ww%hh
	static void drawRectSeq(int pos_x, int pos_y, int count, byte[] data, Graphics g, boolean reCol) {
		// Each rectangle takes two bytes. The high and low nibbles of the first are x and y, and
		// those of the second are width-1 and height-1, so 0x23,0x41 gives a 5x2 box at (2,3).
		// With reCol the box grows by one pixel on every side.
		for (int i = 0; i < (count << 1); i += 2) {
			int x = (data[i] & 0xF0) >> 4;
			final int y = data[i] & 0x0F;
			int w = ((data[i + 1] & 0xF0) >> 4) + 1;
			int h = (data[i + 1] & 0x0F) + 1;
			if (reCol) {
				w += 2;
				h += 2;
				x += pos_x - 1;
				final int y2 = y + pos_y - 1;
				g.fillRect(x, y2, w, h);
			} else {
				x += pos_x;
				final int y3 = y + pos_y;
				g.fillRect(x, y3, w, h);
			}
		}
	}

	/**
	 * Core renderer. It aligns the header-prefixed text vertically by its full height and clips to
	 * the box intersected with the caller's clip. It then skips lines scrolled above (clipOffsetY
	 * shifts the text up) and draws byte by byte, realigning at each LF or CR. The return packs
	 * height, widest line and scroll bits as described at BOXFONT_CANSCROLLUP, and the merged clip
	 * is left set on g.
	 */
	private final int drawText(Graphics g, byte[] text, int x, int y, int w, int h, int clipOffsetY, int flags,
			boolean noColour, boolean allowJitter) {
		final int len = text.length;
		final int lineDistance = this.line_spacing + this.extra_vert;

		if (META >= len) {
			return 0;
		}

		if (flags == 0) {
			flags = Graphics.TOP | Graphics.LEFT;
		}
		// Bottom and baseline anchors both move up by the whole text height; VCENTER moves up by
		// half of it.
		if ((flags & (Graphics.BOTTOM | Graphics.BASELINE)) != 0) {
			y -= this.getHeight(text);
		} else if ((flags & Graphics.VCENTER) != 0) {
			y -= this.getHeight(text) >> 1;
		}

		int currentY = y - clipOffsetY;
		int currentX;

		// This first save captures the caller's clip, which mergeClip intersects with the box.
		this.saveClip(g);

		// Apply clipping
		if (w > 0) {
			// A positive w is the alignment width: RIGHT at x 100 with w 60 starts the box at 40.
			if ((flags & Graphics.RIGHT) != 0) {
				currentX = x - w;
			} else if ((flags & Graphics.HCENTER) != 0) {
				currentX = x - (w >> 1);
			} else {
				currentX = x;
			}
			if (h > 0) {
				this.mergeClip(g, currentX, y, w, h);
			} else {
				// Without a height, the saved clip height is used for the box.
				this.mergeClip(g, currentX, y, w, this.clipH);
			}
		} else {
			// Without a width, the caller's clip width serves as the box width for alignment.
			if ((flags & Graphics.RIGHT) != 0) {
				currentX = x - this.clipW;
			} else if ((flags & Graphics.HCENTER) != 0) {
				currentX = x - (this.clipW >> 1);
			} else {
				currentX = x;
			}
			if (h > 0) {
				this.mergeClip(g, currentX, y, this.clipW, h);
			}
		}

		// Saved again so the clip fields describe the merged box rather than the caller's clip.
		this.saveClip(g);

		int pos = META;
		int flagsEx = 0;

		// Skip the lines above the visible area
		if (h > 0) {
			// Text starting at or below the bottom of the box draws nothing.
			if (currentY >= y + h) {
				return BOXFONT_CANSCROLLUP;
			}

			// Each pass skips one line by scanning to the next LF or CR. Running out of text means
			// everything lies above the box.
			while (currentY <= y - lineDistance) {
				flagsEx |= BOXFONT_CANSCROLLUP;

				int i;
				do {
					i = text[pos++] & 0x00FF;
				} while ((pos < len) && (i != bLF && i != bCR));

				if (pos >= len) {
					return BOXFONT_CANSCROLLUP;
				}

				currentY += lineDistance;
			}

			// A line partly above the top is still drawn, clipped, and marks the text as
			// scrollable up.
			if (currentY < y) {
				flagsEx |= BOXFONT_CANSCROLLUP;
			}
		}

		// With right or centred alignment the first line is measured before drawing
		boolean wordMode = (flags & (Graphics.RIGHT | Graphics.HCENTER)) != 0;
		// maxWidth tracks the widest line, which is reported in the result from bit 10 up.
		int maxWidth = 0;
		int jitterY = 0;

		// Loop by character
		while (pos < len) {
			// A fresh jitter value is taken for every byte, spaces and breaks included.
			if (allowJitter) {
				jitterY = getJitter();
			}
			int c = text[pos] & 0x00ff;
			if (!wordMode && c >= bSPACE) {
				if (c == bSPACE) {
					// A space advances by the width of glyph 0 without drawing.
					currentX += this.gwidth[0] + this.char_spacing + this.extra_horiz;
				} else if (c < 128) {
					// Bytes 33..127 map to standard glyph c-32, and drawGlyph returns the advance.
					currentX += this.drawGlyph(g, c - bSPACE, currentX + 0, currentY + jitterY);
					currentX += this.char_spacing + this.extra_horiz;
				} else {
					c -= 128;
					if (c < this.glyphs_extra) {
						// Bytes 128..128+glyphs_extra-1 are extra glyphs stored after the standard
						// ones.
						currentX += this.drawGlyph(g, c + this.glyphs_std, currentX + 0, currentY + jitterY);
						currentX += this.char_spacing + this.extra_horiz;
					} else {
						// composite character drawn from up to two glyphs
						final int eChar = c - this.glyphs_extra;
						// Draws the high, then the low component byte from extend_map, each
						// centred in the composite width: a 6-wide composite with a 2-wide accent
						// puts the accent 2 pixels in. Components below 32 are skipped.
						for (int i = 8; i >= 0; i -= 8) {
							int glyph = this.extend_map[(eChar << 1) + 1] >> i & 0x00FF;
							if (glyph >= bSPACE) {
								if (glyph < 128) {
									glyph -= bSPACE;
								} else {
									glyph -= 128 - this.glyphs_std;
								}
								if (glyph < this.glyphs_all) {
									this.drawGlyph(g, glyph,
											currentX + (this.gwidth[this.glyphs_all + eChar] - this.gwidth[glyph] >> 1),
											currentY);
								}
							}
						}
						currentX += this.gwidth[this.glyphs_all + eChar] + this.char_spacing + this.extra_horiz;
					}
				}
			} else if (wordMode || (c == bLF) || (c == bCR)) {
				// Format when new line
				if ((flags & Graphics.LEFT) == 0) {
					// Measures from the current byte (if printable) to the next break, less the
					// trailing char_spacing+extra_horiz. Glyph widths 5 and 6 with spacing 1 give
					// 6+7-1 = 12, and HCENTER at 100 then starts the line at 94.
					int width = 0;
					if (c >= bSPACE) {
						width = this.charWidth((char) (text[pos] & 0x00ff));
					}

					for (int i = pos + 1; i < len; i++) {
						if ((text[i] == bLF) || (text[i] == bCR)) {
							break;
						}
						width += this.charWidth((char) (text[i] & 0x00FF));
					}

					width -= this.char_spacing + this.extra_horiz;
					if (width > maxWidth) {
						maxWidth = width;
					}

					if ((flags & Graphics.RIGHT) != 0) {
						currentX = x - width;
					} else if ((flags & Graphics.HCENTER) != 0) {
						currentX = x - (width >> 1);
					} else {
						currentX = x;
					}
				} else {
					// Left-aligned lines are measured after drawing, from how far currentX moved.
					if (currentX - x > maxWidth) {
						maxWidth = currentX - x;
					}
					currentX = x;
				}

				if (wordMode) {
					// the same character is processed again, now for drawing
					wordMode = false;
					continue;
				}

				currentY += lineDistance;
				// Check if continuing at an invisible line
				if (h > 0 && currentY >= y + h) {
					// Stops at the first line that would start below the box, and reports the
					// requested h and w instead of measured sizes.
					return BOXFONT_CANSCROLLDOWN | flagsEx | h | w << 10;
				}
			}
			pos++;
		}

		// The last line has no trailing break, so its left-aligned width is taken here.
		if ((flags & Graphics.LEFT) != 0) {
			if ((currentX - x) > maxWidth) {
				maxWidth = currentX - x;
			}
		}

		// Height is the distance from y to the bottom of the last line: 3 lines of 14 at y 0, with
		// no offset, give 28+14 = 42.
		if ((h > 0) && ((currentY + lineDistance) > y + h)) {
			return BOXFONT_CANSCROLLDOWN | flagsEx | h | maxWidth << 10;
		} else {
			return currentY + lineDistance - y | flagsEx | maxWidth << 10;
		}
	}

	private void generateColors(InputStream is, int[][] icolourset) throws Exception {
	}

	private int getJitter() {
		// answers a result from -1 to 1
		int t = random.nextInt();
		if (t < 0) {
			t = -t;
		}
		return (t % 3) - 1;
	}

	/**
	 * Intersects the rectangle with the clip last stored by saveClip and sets the result on g. An
	 * empty intersection returns false and leaves g's clip unchanged. With a saved clip spanning x
	 * 0..240, a request at x 200 with width 100 becomes width 40.
	 */
	private boolean mergeClip(Graphics g, int cx, int cy, int cw, int ch) {
		int holdX = cx + cw;
		if (cx < this.clipX) {
			cx = this.clipX;
		}
		if (holdX > this.clipR) {
			holdX = this.clipR;
		}
		cw = holdX - cx;
		if (cw <= 0) {
			return false;
		}
		int holdY = cy + ch;
		if (cy < this.clipY) {
			cy = this.clipY;
		}
		if (holdY > this.clipB) {
			holdY = this.clipB;
		}
		ch = holdY - cy;
		if (ch <= 0) {
			return false;
		}
		g.setClip(cx, cy, cw, ch);
		return true;
	}

	private void readBin(int res) {
		try {
			// loadAsset reports the usable slice of its buffer through the static loadAsset_offset
			// and loadAsset_len, so those are read right after the call. Any failure leaves the
			// metrics at their defaults.
			final byte[] buffer = BoxALApplication.loadAsset(res);
			final ByteArrayInputStream is = new ByteArrayInputStream(buffer, BoxALApplication.loadAsset_offset,
					BoxALApplication.loadAsset_len);
			readBin(is);
		} catch (final Exception e) {
			debugout("Failed load font of from res " + res);
		}
	}

	/**
	 * Stream layout: two skipped bytes, then a byte whose top three bits give the font type (0x20
	 * gives 1, TYPE_OF_FONT_BOXIMAGE). Next come char spacing, line spacing, the standard and
	 * extra glyph counts and the composite count. Then follow four bytes per composite, glyphs_all
	 * widths and glyphs_all vertical offsets.
	 */
	private void readBin(InputStream is) throws Exception {
		int pos = 0;

		is.read();
		is.read();
		this.typeOfFont = (is.read() & 0x00ff) >> 5;
		this.char_spacing = is.read();
		this.line_spacing = is.read();
		this.glyphs_std = is.read();
		this.glyphs_extra = is.read();
		this.glyphs_all = this.glyphs_std + this.glyphs_extra;
		this.chars_extend = is.read();
		this.extend_map = new char[this.chars_extend << 1];

		final byte[] offset = new byte[this.chars_extend << 2];
		is.read(offset);

		this.gwidth = new byte[this.glyphs_all + this.chars_extend];

		// The widths must be read before the composite loop, which measures component glyphs
		// through getWidth.
		is.read(this.gwidth, pos, this.glyphs_all);

		this.offsets = new byte[this.glyphs_all];

		is.read(this.offsets, pos, this.glyphs_all);

		// each extended entry: 2 bytes character code, 2 bytes component glyphs
		for (int i = 0, j = this.glyphs_all; (i < (this.chars_extend << 1));) {
			// Each record is a big-endian code point key and two component bytes. The composite
			// width is the wider component without char_spacing, since getWidth adds it.
			final int tmp = (offset[pos++] & BYTEMASK) << 8;

			this.extend_map[i++] = (char) (CHARMASK & (tmp | offset[pos++] & BYTEMASK));
			final byte first = offset[pos++];
			final byte second = offset[pos++];
			this.gwidth[j] = (byte) (Math.max(this.getWidth(first), this.getWidth(second)) - this.char_spacing & BYTEMASK);
			this.extend_map[i++] = (char) (CHARMASK & ((first & BYTEMASK) << 8 | second & BYTEMASK));
			j++;
		}

		// getWidth of a composite code 128+glyphs_extra+k resolves to gwidth[glyphs_all+k], so
		// this table covers all three code ranges.
		this.cwidth = new byte[0x00FF];
		for (int currentChar = 32; currentChar < 128 + this.glyphs_extra + this.chars_extend; currentChar++) {
			this.cwidth[currentChar] = (byte) (this.getWidth((byte) currentChar) & BYTEMASK);
		}
	}

	private void readBin(String sin) {
		InputStream is = null;
		try {
			is = c2ma.android.J2MEProxy.getStream(sin+".hf");
			// The stream is closed in finally even when parsing throws.
			readBin(is);
		} catch (final Exception e) {
			// the font stays unloaded
		} finally {
			try {
				if (is != null) {
					is.close();
				}
			} catch (final IOException e) {
			}
		}
	}

	private void recolourPalette(byte[] target, byte[] source, int red, int green, int blue, int colour) {
	}

	private void restoreClip(Graphics g) {
		g.setClip(this.clipX, this.clipY, this.clipW, this.clipH);
	}

	/**
	 * Stores the current clip plus its right and bottom edges: the bounds mergeClip intersects
	 * with and restoreClip reinstates.
	 */
	private void saveClip(Graphics g) {
		this.clipX = g.getClipX();
		this.clipY = g.getClipY();
		this.clipW = g.getClipWidth();
		this.clipH = g.getClipHeight();
		this.clipR = this.clipX + this.clipW;
		this.clipB = this.clipY + this.clipH;
	}

	static String substring(String src, int i, int o) {
		return src.substring(i, o);
	}

	/**
	 * Decodes length bytes starting at offset back to a String. Bytes under 128 are taken as their
	 * char, while high bytes index extend_map as composites and their UTF-8 key is folded back to
	 * the code point: 0xC3A9 gives (0x300 >> 2) | 0x29 = 0xE9.
	 */
	private String toString(byte[] src, int offset, int length) {
		final char[] runChars = new char[length];

		for (int i = length - 1; i >= 0; i--) {
			if ((src[offset + i] & BYTEMASK) < 128) {
				runChars[i] = (char) (src[offset + i] & 0x7F);
			} else {
				// (src ^ ~0x7F) turns a negative byte into its code minus 128, so -116 gives 12.
				// Subtracting glyphs_extra and doubling then gives the key index.
				runChars[i] = this.extend_map[(src[offset + i] ^ ~0x7F) - this.glyphs_extra << 1];
				runChars[i] = (char) ((runChars[i] & 0x1F00) >> 2 | runChars[i] & 0x003F);
			}
		}
		return new String(runChars);
	}

	void applyColour(int colourFill) {
		this.applyColour(colourFill, colourFill, 0xff, false);
	}

	void applyColour(int colourFill, int colourLine) {
		this.applyColour(colourFill, colourLine, 0xff, false);
	}

	void applyColour(int colourFill, int colourLine, int colourAlpha) {
		this.applyColour(colourFill, colourLine, 0xff, false);
	}

	/**
	 * The decoded fill and line colours become the font's colour pair. BoxImage fonts get 5-bit
	 * channels ((v+1)>>3, so 0x7F becomes 16), applied either to the image about to load (no
	 * iBoxImage yet) or to the current image after its earlier modifications are cleared. Other
	 * font types store alpha plus RGB in rectColour and rectColour2, inverted per channel when bit
	 * 24 of the fill is set.
	 */
	void applyColour(int colourFill, int colourLine, int colourAlpha, boolean invert) {
		// retrieve the 8-bit word operands
		colourFill = this.decodeColour(colourFill);
		colourLine = this.decodeColour(colourLine);
		int r = colourFill >> 16 & 0xFF;
		int g = colourFill >> 8 & 0xFF;
		int b = colourFill & 0xFF;
		// Only a non-negative colour can carry bit 24 here, since decodeColour strips the top byte
		// of negative ones; SHADING_INVERT_FLAG | 0x00FF00 is an example.
		final boolean bInvert = (colourFill & (1 << 24)) > 0;
		int newr = colourLine >> 16 & 0xFF;
		int newg = colourLine >> 8 & 0xFF;
		int newb = colourLine & 0xFF;
		
		
		
		if (this.typeOfFont == TYPE_OF_FONT_BOXIMAGE) {
			r++;
			g++;
			b++;
			r >>= 3;
			g >>= 3;
			b >>= 3;
			newr++;
			newg++;
			newb++;
			newr >>= 3;
			newg >>= 3;
			newb >>= 3;
			
			
			if (this.iBoxImage == null) {
				//note that this modification is carried out at load
				BoxImage.modColoursAtLoad(
						(bInvert ? SHADING_INVERT_FLAG : 0x00000000) | r << 16 | g << 8 | b,
						newr << 16 | newg << 8 | newb,
						0x000000, colourAlpha, 16);
			} else {
				this.iBoxImage.clearModificationList();
			this.iBoxImage.modColours(
					(bInvert ? SHADING_INVERT_FLAG : 0x00000000) | r << 16 | g << 8 | b,
					newr << 16 | newg << 8 | newb,
					0x000000, colourAlpha, 16);
			}
		} else {
			if (bInvert) {
				b = 0xff - b;
				g = 0xff - g;
				r = 0xff - r;

				newb = 0xff - newb;
				newg = 0xff - newg;
				newr = 0xff - newr;
			}
			this.rectColour = colourAlpha << 24 | r << 16 | g << 8 | b;
			this.rectColour2 = colourAlpha << 24 | newr << 16 | newg << 8 | newb;
		}
	}

	/**
	 * index counts from the first character after the header, and past the end the result is 0.
	 * High bytes are decoded through extend_map as in toString.
	 */
	public char charAt(byte[] sin, int index) {
		char result = 0;
		final int pos = META + index;
		if (pos < sin.length) {
			result = (char) (sin[pos] & CHARMASK);
			if (result >= 128) {
				final int eChar = sin[pos] ^ ~0x7F;
				result = this.extend_map[eChar - this.glyphs_extra << 1];
				result = (char) (result & 0x003F | (result & 0x1F00) >> 2);
			}
		}
		return result;
	}

	int charWidth(char c) {
		return this.cwidth[c & BYTEMASK] + this.extra_horiz;
	}

	/**
	 * Joins the bodies of both texts under a fresh header of four 0xFF bytes. doLinebreaks reads
	 * that header as width 0x7FFF, so it undoes CR breaks and rewraps.
	 */
	public byte[] concat(byte[] s1, byte[] s2) {
		final ByteArrayOutputStream concatResult = new ByteArrayOutputStream(s1.length + s2.length - META);

		for (int i = META - 1; i >= 0; i--) {
			concatResult.write(0xff); // header bytes
		}

		concatResult.write(s1, META, s1.length - META);
		concatResult.write(s2, META, s2.length - META);

		return concatResult.toByteArray();
	}

	/**
	 * Negative colours (alpha in the top byte) keep only their 24 RGB bits, so 0xFF336699 becomes
	 * 0x336699. Non-negative values pass through with any high bits.
	 */
	int decodeColour(int srcColour) {
		if (srcColour < 0) {
			srcColour = ((srcColour >> 16 & 0xFF) << 16) + ((srcColour >> 8 & 0xFF) << 8) + (srcColour & 0xFF);
		}
		return srcColour;
	}

	/**
	 * Return the number of lines in the overall text.
	 */
	public int doLinebreaks(byte[] text, int width) {
		// Greedy wrap in place: a space where a line reaches width becomes CR, and LF stays a hard
		// break. The header records the width and line count, so a second call with the same width
		// returns at once. Null or header-only text gives 0.
		if ((text == null) || (text.length <= META)) {
			return 0;
		}

		final int len = text.length;
		// Width stored by an earlier call; it is 0 for fresh text from getFromString.
		final int existWidth = (text[0] & 0x007F) << 8 | text[1] & 0x00FF;
		if (existWidth == width) {
			return text[META_LINES] & BYTEMASK;
		}

		if (existWidth != 0) {
			// Undo the breaks of an earlier formatting
			for (int i = META; i < len; i++) {
				// Only CR is reset, so any LF in the text stays.
				if (text[i] == bCR) {
					text[i] = bSPACE;
				}
			}
		}

		int numLines = 0;
		int lastSpace = 0;
		int lastBreak = 0;
		int position = META;

		while (position < len) {
			int lineWidth = 0;
			int breakAt;

			// Accumulate the width until the line is full
			while (true) {
				// A line ends at the width limit, at the end of text or at an LF, proposing the
				// last space seen as its break.
				if (lineWidth >= width || position >= len || text[position] == bLF) {
					breakAt = lastSpace;
					break;
				}

				// cwidth already includes char_spacing; extra_horiz is added per byte.
				lineWidth += this.cwidth[text[position] & 0x00FF] + this.extra_horiz;

				if (text[position] == bSPACE) {
					if (lineWidth >= width) {
						// keep the space before punctuation
						if (nbspBeforePunctuation && position + 1 < len
								&& nbspPunctuationMarks.indexOf(text[position + 1]) != -1) {
							// Steps over the space and retests at the mark, which then ends the
							// line at an earlier space.
							position++;
							continue;
						}

						breakAt = position;
						break;
					}
					// After a space, lastSpace points at it unless the next byte is a punctuation
					// mark.
					if (++position < len) {
						if (nbspPunctuationMarks.indexOf(text[position]) == -1) {
							lastSpace = position - 1;
						}
						continue;
					}
				}
				position++;
			}

			// A full line breaks at its last space if that lies after the previous break.
			// Otherwise the over-long word runs on to the next space, or to the end of text.
			if (lineWidth >= width) {
				if (breakAt > lastBreak) {
					text[breakAt] = bCR;
					position = breakAt;
				} else {
					// no space on this line, break at the next one
					for (; position < len; position++) {
						if (text[position] == bSPACE) {
							break;
						}
					}

					if (position < len) {
						text[position] = bCR;
						breakAt = position;
					} else {
						// With no space left, the line ends at the end of text.
						final int swap = breakAt;
						breakAt = position;
						position = swap;
					}
				}
			} else {
				// An LF or the end of text ended the line; breakAt takes that position so the next
				// line starts after it.
				final int swap = breakAt;
				breakAt = position;
				position = swap;
			}

			lastBreak = breakAt;
			lastSpace = position;
			// Continues one past the break, skipping the CR or LF.
			position = breakAt + 1;
			numLines++;
		}

		// Store the actual width this string was formatted to
		text[0] = (byte) (width >> 8 & 0x00FF);
		text[1] = (byte) (width & 0x00FF);
		text[META_LINES] = (byte) (numLines & BYTEMASK);

		return numLines;
	}

	/**
	 * Draws from the BoxImage at y plus the glyph's offset, but only for BoxImage fonts. The glyph
	 * width is returned either way so callers can advance x.
	 */
	int drawGlyph(Graphics g, int glyph, int x, int y) {
		final byte gWidth = this.gwidth[glyph];
		if (this.typeOfFont == TYPE_OF_FONT_BOXIMAGE) {
			this.iBoxImage.draw(g, x, y + this.offsets[glyph], glyph, 0);
		}
		return gWidth;
	}

	public int drawString(Graphics g, String sin, int x, int y, int anchor) {
		return this.drawString(g, sin, x, y, anchor, false);
	}

	public int drawString(Graphics g, String sin, int x, int y, int anchor, boolean noColour) {
		if ((sin == null) || (sin.length() == 0)) {
			return 0;
		}

		// Only the widest line's width is returned, taken from bits 10 up of the packed result.
		final byte[] text = this.getFromString(sin);
		final int textSize = this.drawText(g, text, x, y, -1, -1, 0, anchor, noColour);
		return textSize >> 10 & BOXFONT_HEIGHT;
	}

	public int drawString(Graphics g, byte[] text, int x, int y, int anchor, boolean noColour) {
		if (text == null) {
			return 0;
		} else if (text.length == 0) {
			return 0;
		}

		int textSize = this.drawText(g, text, x, y, -1, -1, 0, anchor, noColour);
		textSize = textSize >> 10 & BOXFONT_HEIGHT;
		return textSize;
	}

	public int drawStringWrapped(Graphics g, String sin, int x, int y, int width, int anchor) {
		return this.drawStringWrapped(g, sin, x, y, width, anchor, false);
	}

	public int drawStringWrapped(Graphics g, String sin, int x, int y, int width, int anchor, boolean noColour) {
		if ((sin == null) || (sin.length() == 0)) {
			return 0;
		}

		// Wraps this fresh copy to width and returns drawText's packed value (height, width and
		// scroll bits) rather than just a width.
		final byte[] text = this.getFromString(sin);
		this.doLinebreaks(text, width);

		return this.drawText(g, text, x, y, width, -1, 0, anchor, noColour);
	}

	int drawText(Graphics g, byte[] text, int x, int y, int w, int h, int clipOffsetY, int flags) {
		return this.drawText(g, text, x, y, w, h, clipOffsetY, flags, false);
	}

	int drawText(Graphics g, byte[] text, int x, int y, int w, int h, int clipOffsetY, int flags,
			int vis) {
		return this.drawText(g, text, y, w, h, clipOffsetY, flags, vis, false);
	}

	int drawText(Graphics g, byte[] text, int x, int y, int w, int h, int clipOffsetY, int flags,
			int vis, boolean noColour) {
		return this.drawText(g, text, y, w, h, clipOffsetY, flags, vis, noColour);
	}

	public int drawText(Graphics g, byte[] text, int x, int y, int w, int h, int clipOffsetY, int flags,
			boolean noColour) {
		if (text == null) {
			return 0;
		}

		// The caller's clip is kept around the core renderer, which leaves its merged clip on g.
		final int callerClipX = g.getClipX();
		final int callerClipY = g.getClipY();
		final int callerClipW = g.getClipWidth();
		final int callerClipH = g.getClipHeight();
		final int textSize = this.drawText(g, text, x, y, w, h, clipOffsetY, flags, false, noColour);
		g.setClip(callerClipX, callerClipY, callerClipW, callerClipH);

		return textSize;
	}
	
	/**
	 * Draws text along one y without setting a clip or handling line breaks: breaks and other
	 * bytes under 32 draw nothing and do not advance. For right or centred anchors, x is first
	 * moved by the first line's width. When jitters is given, each byte takes the next value as a
	 * y offset, and the index wraps to 0 at jitterModulo.
	 */
	public void drawTextLine(Graphics g, byte[] text, int x, int y, int flags, int[] jitters, int jitterIndex,
			int jitterModulo) {
		final int len = text.length;
		final int lineDistance = this.line_spacing + this.extra_vert;

		if (META >= len) {
			return;
		}

		if (flags == 0) {
			flags = Graphics.TOP | Graphics.LEFT;
		}

		if ((flags & (Graphics.BOTTOM | Graphics.BASELINE)) != 0) {
			y -= this.getHeight(text);
		} else if ((flags & Graphics.VCENTER) != 0) {
			y -= this.getHeight(text) >> 1;
		}

		this.saveClip(g);

		boolean wordMode = (flags & (Graphics.RIGHT | Graphics.HCENTER)) != 0;
		int jitterY = 0;

		if (wordMode && ((flags & Graphics.LEFT) == 0)) {
			// Same measurement as drawText: cwidth plus extra_horiz summed up to the first break,
			// minus one trailing spacing.
			int width = this.cwidth[text[META] & BYTEMASK] + this.extra_horiz;
			for (int i = META + 1; i < len; i++) {
				if ((text[i] == bLF) || (text[i] == bCR)) {
					break;
				}
				width += this.cwidth[text[i] & BYTEMASK] + this.extra_horiz;
			}
			width -= this.char_spacing + this.extra_horiz;

			if ((flags & Graphics.RIGHT) != 0) {
				x -= width;
			} else if ((flags & Graphics.HCENTER) != 0) {
				x -= width >> 1;
			}
		}

		// Loop by character
		for (int i = META; i < len; i++) {
			if (jitters != null) {
				jitterY = jitters[jitterIndex++];

				if (jitterIndex >= jitterModulo) {
					jitterIndex = 0;
				}
			}

			int c = text[i] & 0x00ff;

			if (c == bSPACE) {
				x += this.gwidth[0] + this.char_spacing + this.extra_horiz;
			} else {
				if (c < bSPACE) {
					// line breaks and characters without a glyph draw nothing
				} else if (c < 128) {
					x += this.drawGlyph(g, c - bSPACE, x + 0, y + jitterY);
					x += this.char_spacing + this.extra_horiz;
				} else {
					c -= 128;
					if (c < this.glyphs_extra) {
						x += this.drawGlyph(g, c + this.glyphs_std, x, y + jitterY);
						x += this.char_spacing + this.extra_horiz;
					} else {
						final int currentChar = c - this.glyphs_extra;
						for (int j = 8; j >= 0; j -= 8) {
							int charCode = this.extend_map[(currentChar << 1) + 1] >> j & BYTEMASK;
							if (charCode >= bSPACE) {
								if (charCode < 128) {
									charCode -= bSPACE;
								} else {
									charCode -= 128 - this.glyphs_std;
								}
								if (charCode < this.glyphs_all) {
									this.drawGlyph(g, charCode,
											x + (this.gwidth[this.glyphs_all + currentChar] - this.gwidth[charCode] >> 1),
											y + jitterY);
								}
							}
						}
						x += this.gwidth[this.glyphs_all + currentChar] + this.char_spacing + this.extra_horiz;
					}
				}
			}

		}
	}

	/**
	 * Encodes a String into a header of META zero bytes (never wrapped) and one byte per char.
	 * ASCII below 32+glyphs_std keeps its value, and code points of 128 and up become
	 * 128+glyphs_extra+k for composite k found in extend_map. Anything else stays 0.
	 */
	public byte[] getFromString(String sin) {
		if (sin == null) {
			return null;
		}

		final int len = sin.length();
		final byte[] runText = new byte[len + META];
		final char[] text = new char[len];

		sin.getChars(0, len, text, 0);

		// characters without a glyph stay 0
		for (int i = len - 1; i >= 0; i--) {
			if (text[i] >= 128) {
				text[i] = (char) (0xC080 | text[i] << 2 & 0x1F00 | text[i] & 0x3F);
				for (int j = 0; j < (this.chars_extend << 1); j += 2) {
					if (text[i] == this.extend_map[j]) {
						runText[i + META] = (byte) ((j >> 1) - 128 + this.glyphs_extra);
						break;
					}
				}
			} else if (text[i] < this.glyphs_std + bSPACE) {
				runText[i + META] = (byte) (text[i] & 0x7F);
			}
		}

		return runText;
	}

	public int getHeight() {
		return this.line_spacing + this.extra_vert;
	}

	/**
	 * One line_spacing+extra_vert per line, minus one extra_vert for the last line, so two lines
	 * with spacing 12 and extra 2 give 14+14-2 = 26. Header-only text gives 0.
	 */
	public int getHeight(byte[] text) {
		int height = this.line_spacing + this.extra_vert;
		final int len = text.length;

		if (META >= len) {
			return 0;
		}
		for (int i = META; i < len; i++) {
			if ((text[i] == bLF) || (text[i] == bCR)) {
				height += this.line_spacing + this.extra_vert;
			}
		}

		height -= 0 + this.extra_vert;

		return height;
	}

	public int getNumLines(byte[] text) {
		// One more than the number of LF and CR bytes; header-only text gives 0.
		int numLines = 1;
		final int len = text.length;

		if (META >= len) {
			return 0;
		}
		for (int i = META; i < len; i++) {
			if ((text[i] == bLF) || (text[i] == bCR)) {
				numLines++;
			}
		}

		return numLines;
	}

	/**
	 * The widest line as a sum of advances, less one trailing char_spacing+extra_horiz.
	 */
	int getWidestLine(byte[] text) {
		final int len = text.length;
		int maxWidth = 0;
		int width = 0;

		for (int i = META; i < len; i++) {
			if ((text[i] == bLF) || (text[i] == bCR)) {
				if (width > maxWidth) {
					maxWidth = width;
				}

				width = 0;
				continue;
			}
			width += this.cwidth[text[i] & BYTEMASK] + this.extra_horiz;
		}

		if (width > maxWidth) {
			maxWidth = width;
		}
		width = maxWidth - (this.char_spacing + this.extra_horiz);

		return width;
	}

	/**
	 * Advance of one signed code, including char_spacing. Codes 32..127 use standard glyph
	 * code-32, or give 0 past glyphs_std. Negative codes (128 and up) use
	 * gwidth[(code-128)+glyphs_std], and codes 0..31 give 0.
	 */
	int getWidth(byte srcChar) {
		if (srcChar < 0 || srcChar >= bSPACE) {
			if ((srcChar & ~0x7F) == 0) {
				if (srcChar - bSPACE < this.glyphs_std) {
					return this.gwidth[srcChar - bSPACE] + this.char_spacing;
				} else {
					return 0;
				}
			} else {
				return this.gwidth[(srcChar ^ ~0x7F) + this.glyphs_std] + this.char_spacing;
			}
		}
		return 0;
	}

	/**
	 * Width of the first line only, less the trailing spacing.
	 */
	public int getWidth(byte[] sin) {
		if (sin == null) {
			return 0;
		}

		int width = 0;
		final int len = sin.length;

		if (META >= len) {
			return 0;
		}
		for (int i = META; i < len; i++) {
			if ((sin[i] == bLF) || (sin[i] == bCR)) {
				break;
			}
			width += this.cwidth[sin[i] & BYTEMASK] + this.extra_horiz;
		}

		width -= this.char_spacing + this.extra_horiz;

		return width;
	}

	/**
	 * Walks the first line until the running width reaches width, then returns the text before the
	 * character that crossed it, plus ellipsis. Width 20 with advances of 8 reaches 24 after three
	 * characters and returns two of them plus the ellipsis. If the first line fits, the whole
	 * body, later lines included, is returned. Header-only text returns null.
	 */
	public String getWidthClip(byte[] sin, int width, String ellipsis) {
		if (sin == null) {
			return null;
		}

		int currentWidth = 0;
		final int len = sin.length;

		if (META >= len) {
			return null;
		}
		for (int i = META; i < len; i++) {
			if ((sin[i] == bLF) || (sin[i] == bCR)) {
				break;
			}
			if (currentWidth >= width) {
				int j = i - 1;
				if (j < META) {
					j = META;
				}

				// toString starts after the header, so only the characters are converted.
				final String s = this.toString(sin, META, j - META) + ellipsis;

				debugout("getWidthClip is too long: '" + this.toString(sin, META, j - META) + ellipsis + "' from "
						+ this.toString(sin, META, len - META) + " , w: " + currentWidth + " , c : " + width);

				return s;
			}
			currentWidth += this.cwidth[sin[i] & BYTEMASK] + this.extra_horiz;
		}

		return this.toString(sin, META, len - META);
	}

	/**
	 * Sums backwards from the end to the last LF or CR, less one trailing spacing.
	 */
	public int getWidthLastLine(byte[] sin) {
		int width = 0;
		final int len = sin.length;

		if (META >= len) {
			return 0;
		}
		for (int i = len - 1; i >= META; i--) {
			if ((sin[i] == bLF) || (sin[i] == bCR)) {
				break;
			}
			width += this.cwidth[sin[i] & BYTEMASK] + this.extra_horiz;
		}

		width -= this.char_spacing + this.extra_horiz;

		return width;
	}

	/**
	 * Positions count from the first character, and the result is -1 when C is absent.
	 */
	public int indexOf(byte[] S, int C) {
		return this._indexOf(S, C, META, true) - META;
	}

	public int indexOf(byte[] S, int C, int Offset) {
		return this._indexOf(S, C, Offset + META, true) - META;
	}

	/**
	 * Starts at the last byte and scans toward the header.
	 */
	public int lastIndexOf(byte[] S, int C) {
		return this._indexOf(S, C, S.length - 1, false) - META;
	}

	public int lastIndexOf(byte[] S, int C, int Offset) {
		return this._indexOf(S, C, Offset + META, false) - META;
	}

	public int length(byte[] s) {
		return s.length - META;
	}

	int lineHeight() {
		return this.line_spacing + this.extra_vert;
	}

	/**
	 * Replaces every occurrence of oldChar in place with the encoded newChar; if newChar has no
	 * code, the text is returned untouched. Changed text gets a 0xFF header so the next
	 * doLinebreaks rewraps it.
	 */
	public byte[] replace(byte[] SrcString, char oldChar, char newChar) {
		byte i = -1;
		if ((CHARMASK & newChar) >= 128) {
			newChar = (char) (0xC080 | newChar << 2 & 0x1F00 | newChar & 0x3F);
			for (int j = 0; j < (this.chars_extend << 1); j += 2) {
				if (newChar == this.extend_map[j]) {
					i = (byte) ((j >> 1) - bXTEND + this.glyphs_extra);
					break;
				}
			}
		} else {
			i = (byte) (newChar & 0x7F);
		}

		if (i != -1) {
			int loc = META;
			while (true) {
				// Each search resumes after the last replacement. A miss returns 3, below META,
				// and ends the loop.
				loc = this._indexOf(SrcString, oldChar, loc, true);
				if (loc < META) {
					break;
				}
				SrcString[loc++] = i;
			}

			for (int count = META - 1; count >= 0; count--) {
				SrcString[count] = -1;
			}
		}

		return SrcString;
	}

	public byte[] replaceX(byte[] s, String oldStr, String newStr) {
		return this.replaceX(s, this.getFromString(oldStr), this.getFromString(newStr));
	}

	/**
	 * Substitutes every occurrence of oldStr's body with newStr's body, left to right without
	 * overlap. A new array with a 0xFF header is returned only if something matched; otherwise s
	 * itself comes back.
	 */
	public byte[] replaceX(byte[] s, byte[] oldStr, byte[] newStr) {
		if (s == null || s.length == 0) {
			return s;
		}
		if (oldStr == null || oldStr.length == 0) {
			return s;
		}
		final int len = s.length;

		final int t = oldStr.length - META;
		boolean succ = false;
		final ByteArrayOutputStream outputBuffer = new ByteArrayOutputStream(len);
		for (int count = META - 1; count >= 0; count--) {
			outputBuffer.write(0xff); // header bytes
		}

		int i = META;
		while (i < len) {
			int j = 0;
			// After a match, j resets and matching continues at the new i. On a mismatch the byte
			// at i is copied and the search restarts one byte further.
			while ((i + j) < len && s[i + j] == oldStr[META + j]) {
				if (++j == t) {
					succ = true;
					outputBuffer.write(newStr, META, newStr.length - META);
					i += j;
					j = 0;
				}
			}
			if (i < len) {
				outputBuffer.write(s[i]);
			}
			i++;
		}
		if (succ) {
			s = outputBuffer.toByteArray();
		}
		return s;
	}

	/**
	 * Encodes newChar as replace does and writes it at index, counted after the header. An index
	 * past the end, or a char without a code, leaves sin unchanged; the same array is returned.
	 */
	public byte[] setCharAt(byte[] sin, int index, int newChar) {
		final int pos = META + index;

		if (pos < sin.length) {
			byte i = -1;

			if ((CHARMASK & newChar) >= 128) {
				newChar = (char) (0xC080 | newChar << 2 & 0x1F00 | newChar & 0x3F);
				int j;
				for (j = 0; j < (this.chars_extend << 1); j += 2) {
					if (newChar == this.extend_map[j]) {
						i = (byte) ((j >> 1) - bXTEND + this.glyphs_extra);
						break;
					}
				}
			} else {
				i = (byte) (newChar & 0x7F);
			}

			if (i != -1) {
				sin[pos] = i;
			}
		}
		return sin;
	}

	/**
	 * Extra pixels added to every character advance in both drawing and measuring.
	 */
	public void setCharSpacing(int p) {
		this.extra_horiz = p;
	}

	public void setColor(int color) {
		this.color = color;
	}

	/**
	 * Without shade images, level 0 applies a white fill with a black line and higher levels take
	 * colourSet[level-1]. With shade images, the level selects one of them, falling back to 0 when
	 * out of range.
	 */
	public void setCurrentColor(int level) {
		if (this.fntImage == null) {
			if (level == 0) {
				this.applyColour(0xffffff, 0x000000);
			} else {
				this.applyColour(this.colourSet[level - 1][1] & 0x00ffffff, this.colourSet[level - 1][0] & 0x00ffffff);
			}
		} else {
			this.curShade = level < 0 || level >= this.fntImage.length ? 0 : level;
			this.glyphs = this.fntImage[this.curShade];
		}
	}

	/**
	 * Extra pixels between lines; the result is the new line distance, line_spacing plus p.
	 */
	public int setLineSpacing(int p) {
		this.extra_vert = p;
		return p + this.line_spacing;
	}

	void setupBoxFont(int resource, int image, int colourFill, int colourLine, int cachedFrameBuffers,
			BoxFont shareFrom) {
		// Metrics load first so typeOfFont is known; then the image is built, and RECTS fonts also
		// get their fill colour applied.
		readBin(resource);
		setupBoxFontBoxImage(image, colourFill, colourLine, cachedFrameBuffers, shareFrom);
		if (this.typeOfFont == TYPE_OF_FONT_RECTS) {
			this.applyColour(colourFill);
		}
	}

	void setupBoxFont(int resource, int rectColour2, int shading, int cachedFrameBuffers, BoxFont shareFrom) {
		this.setupBoxFont(resource, rectColour2, shading, shading, cachedFrameBuffers, shareFrom);
	}

	void setupBoxFont(String text, int rectColour2, int shading, int cachedFrameBuffers, BoxFont shareFrom) {
		readBin(text);
		setupBoxFontBoxImage(rectColour2, shading, shading, cachedFrameBuffers, shareFrom);

		if (this.typeOfFont == TYPE_OF_FONT_RECTS) {
			this.applyColour(shading);
		}
	}

	void setupBoxFontBoxImage(int image, int colourFill, int colourLine, int cachedFrameBuffers, BoxFont shareFrom) {
		// When runtime depacking is off (the flag passed, or BoxALMidlet.bInfNoRTDepack set),
		// colours are queued for load time and the image is created with 80. Otherwise it is
		// created with 20, gets a shared or sized frame buffer, and has colours applied to it
		// directly. finalise runs in both cases.
		final boolean invalidBufferSize = cachedFrameBuffers == FLAG_BOXIMAGE_NO_RT_DEPACK;
		final boolean useSupportedBufferSize = !BoxALMidlet.bInfNoRTDepack ? invalidBufferSize : true;
		if (useSupportedBufferSize) {
			// iBoxImage must be null here so that applyColour takes its load-time branch.
			this.iBoxImage = null;
			// colours are applied while the image loads
			if (colourFill != COLOUR_NO_CHANGE) {
				this.applyColour(colourFill, colourLine);
			}
			this.iBoxImage = BoxImage.createBoxImage(image, 80);
		} else {
			this.iBoxImage = BoxImage.createBoxImage(image, 20);
			if (shareFrom != null) {
				this.iBoxImage.shareframebuffer(shareFrom.iBoxImage);
			} else {
				this.iBoxImage.setFrameBuffer(cachedFrameBuffers);
			}

			if (colourFill != COLOUR_NO_CHANGE) {
				this.applyColour(colourFill, colourLine);
			}
		}
		this.iBoxImage.finalise();
	}

	public int stringWidth(String sin) {
		return this.getWidth(this.getFromString(sin));
	}

	public String stringWidthClip(String sin, int width, String ellipsis) {
		return this.getWidthClip(this.getFromString(sin), width, ellipsis);
	}

	/**
	 * The rest of the text from character index from.
	 */
	public byte[] substring(byte[] sin, int from) {
		return this.substring(sin, from, sin.length - (META + from));
	}

	public byte[] substring(byte[] sin, int from, int size) {
		// A size of 0 gives an empty text: the header alone.
		if (size == 0) {
			// Other results are a copy with a 0xFF header, except that the whole text returns sin
			// itself. size is clamped to what is left: body length 10, from 7 and size 5 copy 3
			// bytes.
			return new byte[META];
		} else if (from == 0 && size == sin.length - META) {
			return sin;
		} else {
			final ByteArrayOutputStream r = new ByteArrayOutputStream(META + size);
			for (int i = 0; i < META; i++) {
				r.write(-1);
			}

			r.write(sin, from + META, size > sin.length - (from + META) ? sin.length - (from + META) : size);
			return r.toByteArray();
		}
	}

	public String toString(byte[] sToString) {
		return this.toString(sToString, META, sToString.length - META);
	}
}
