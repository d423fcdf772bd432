package c2ma.android.GovernorOfPoker.installer.demo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class BoxFont {
	// Flags in the value returned by drawText telling whether the text can scroll
	public static final int BOXFONT_CANSCROLLDOWN = 4194304;
	public static final int BOXFONT_CANSCROLLUP = 2097152;

	public static final boolean BOXFONT_COLORS = false;
	public static final boolean BOXFONT_DEBUG = false;
	public static final boolean BOXFONT_DEBUG_FULL = false;

	public static final int BOXFONT_HEIGHT = 1023;

	private static final int BYTEMASK = 255;
	private static final int CHARMASK = 65535;

	static final int COLOUR_NO_CHANGE = -1;
	static final int		DEFAULT_BOXIMAGE_BUFFERSIZE = 32;
	static final int FLAG_BOXIMAGE_NO_RT_DEPACK = -1;

	private static final boolean HF_BOXIMAGE = true;
	private static final boolean HF_PACKED = false;
	private static final boolean HF_RECTS = false;
	private static final boolean HF_STRIPS = false;

	private static final int INTERLINESPACE = 0;

	// Length of the header in front of every encoded string
	private static final int META = 4;
	private static final int META_LINES = 2;
	private static final int META_WIDE_HI = 0;
	private static final int META_WIDE_LO = 1;

	static final int SHADING_INVERT_FLAG = 16777216;

	static final int TYPE_OF_FONT_BOXIMAGE = 1;
	static final int TYPE_OF_FONT_PACKED = 2;
	static final int TYPE_OF_FONT_RECTS = 4;
	static final int TYPE_OF_FONT_STRIPPED = 3;

	private static final byte bSPACE=(byte)' ';
	private static final byte bCR=13,bLF=10;
	private static final byte bXTEND = -128;

	private static final boolean nbspBeforePunctuation = true;
	private static final String nbspPunctuationMarks = "!?;:@/-";
	private static final boolean noColourLookup = false;

	private int char_spacing;

	private int chars_extend;

	// Current clip rectangle
	private int clipX, clipY, clipW, clipH, clipR, clipB;

	private int[][] colourSet;

	// Font info
	public byte[] cwidth;

	private int extra_horiz;

	private int extra_vert;

	private Image[] glyphStrips;

	private Image glyphs;

	private int glyphs_all;

	private int glyphs_extra;

	private int glyphs_std;

	private byte[] gwidth, heights;

	public BoxImage iBoxImage;

	private int line_spacing;

	private int numStrips;

	private byte[] offsets;

	private byte[][] rectdata;

	private byte[] rects, xpos, ypos;

	// dictionary for extended characters
	private char[] extend_map = null;

	private int color = 0xffffff;

	public boolean outlineRects = false;

	private int numShades = 0;

	private int curShade = 0;

	private Image[] fntImage = null;

	private Random random = new Random();

	int rectColour=0xffffff,rectColour2=0x000000;

	int typeOfFont = -1;

	public BoxFont(int binId, int imageId) {
		setupBoxFont(binId, imageId, -1, DEFAULT_BOXIMAGE_BUFFERSIZE, null);
	}
	
	public BoxFont(int binId, int imageId, int colour) {
		setupBoxFont(binId, imageId, colour, DEFAULT_BOXIMAGE_BUFFERSIZE, null);
	}
	
	public BoxFont(int binId, int imageId, int colour, int bufferSize) {
		setupBoxFont(binId, imageId, colour, bufferSize, null);
	}
	
	public BoxFont(int binId, int imageId, int colour, int bufferSize, BoxFont shareFrameBufferFont) {
		setupBoxFont(binId, imageId, colour, bufferSize, shareFrameBufferFont);
	}
	
	public BoxFont(int binId, int imageId, int colour, int colourImageId, boolean nullBuffer) {
		if (nullBuffer) {
			setupBoxFont(binId, imageId, colour, colourImageId, -1, null);
		} else {
			setupBoxFont(binId, imageId, colour, colourImageId, DEFAULT_BOXIMAGE_BUFFERSIZE, null);
		}
	}

	public BoxFont(int binId, int imageId, int bufferSize, BoxFont shareFrameBufferFont) {
		setupBoxFont(binId, imageId, 0, bufferSize, shareFrameBufferFont);
	}
	
	public BoxFont(int binId, int imageId, int colour, boolean nullBuffer) {
		if (nullBuffer) {
			setupBoxFont(binId, imageId, colour, -1, null);
		} else {
			setupBoxFont(binId, imageId, colour, DEFAULT_BOXIMAGE_BUFFERSIZE, null);
		}
	}

	public BoxFont(InputStream binStream) {
		this(binStream, null);
	}

	public BoxFont(InputStream binStream, int[][] colours) {
		this.colourSet = colours;
	}

	public BoxFont(String binName) {
		readBin(binName);
	}

	public BoxFont(String binName, int imageId) {
		setupBoxFont(binName, imageId, -1, DEFAULT_BOXIMAGE_BUFFERSIZE, null);
	}
	
	public BoxFont(String binName, int imageId, int colour) {
		setupBoxFont(binName, imageId, colour, DEFAULT_BOXIMAGE_BUFFERSIZE, null);
	}
	
	public BoxFont(String binName, int imageId, int colour, int bufferSize) {
		setupBoxFont(binName, imageId, colour, bufferSize, null);
	}
	
	public BoxFont(String binName, int imageId, int colour, int bufferSize, BoxFont shareFrameBufferFont) {
		setupBoxFont(binName, imageId, colour, bufferSize, shareFrameBufferFont);
	}
	
	public BoxFont(String binName, int imageId, int bufferSize, BoxFont shareFrameBufferFont) {
		setupBoxFont(binName, imageId, 0, bufferSize, shareFrameBufferFont);
	}

	public BoxFont(String binName, int imageId, int colour, boolean nullBuffer) {
		if (nullBuffer) {
			setupBoxFont(binName, imageId, colour, -1, null);
		} else {
			setupBoxFont(binName, imageId, colour, DEFAULT_BOXIMAGE_BUFFERSIZE, null);
		}
	}

	public BoxFont(String binName, int[][] colourSet) {
		this.colourSet = colourSet;
		readBin(binName);
	}

	private int _indexOf(byte[] str, int c, int start, boolean isForward) {
		byte bCode=0;

		// The character is turned into the same two-byte form that extend_map keeps: 0xc080, with
		// bits 6 to 10 moved up to bits 8 to 12 and bits 0 to 5 kept. A character that is not
		// found leaves bCode at 0.
		if ((c & CHARMASK) >= 0x80){
			char extc = (char)(0xc080 | ((c << 2) & 0x1f00) | (c & 0x3f));
			for (int i = 0; i < chars_extend << 1; i = i + 2) {
				if (extc == extend_map[i])
				{
					// The byte code of extended entry n is 0x80 + glyphs_extra + n. This is the
					// same mapping used in getFromString, setCharAt and replace.
					bCode = (byte)((i >> 1) + (byte)0x80 + glyphs_extra);
					break;
				}
			}
		}else{
			bCode=(byte)(c&0x7f);
		}


		int inc=isForward?1:-1;
		int end=isForward?str.length:3;
		//x cant be equal to the end... its equal to the pointer to tell you when to end.

		if ((isForward&&(start<end))||(!isForward&&(start>end))){
			for(int x=start;x!=end;x=x+inc){
				if (bCode==str[x]){
					return x;
				}
			}
		}

		// When nothing is found the result is 3, that is META - 1. The public wrappers subtract
		// META from it, so a miss comes out as -1.
		return 3;
	}

	private static void debugout(String aStm) {
		if (BOXFONT_DEBUG)
			System.out.println("BOXFONT: " + aStm);
	}

	/**
	 * Each rectangle takes two bytes: the x,y offset as two nibbles, then width-1 and height-1 as
	 * two nibbles. buttoncolours makes each one 1 pixel larger on every side.
	 */
	static void drawRectSeq(int x0, int y0, int numrects, byte[] rectdata, javax.microedition.lcdui.Graphics g, boolean buttoncolours) {

		final int offset=0;
		
		for (int x = 0; x < numrects << 1; x = x + 2) {
			int b0 = rectdata[x];
			int b1 = rectdata[x + 1];

			int dx = (0xf0 & b0) >> 4;
			int dy = 0xf & b0;

			int width = ((b1 & 0xf0) >> 4) + 1;
			int height = (b1 & 0xf) + 1;

			if (buttoncolours)
			{
				width = width + 2;
				height = height + 2;
				g.fillRect(0 + (offset + dx + x0) - 1, 0 + (offset + dy + y0) - 1, width, height);
			}
			else
				g.fillRect(0 + (offset + dx + x0), 0 + (offset + dy + y0), width, height);
		}

	}

	private final int drawText(Graphics g, byte[] text, int tx, int ty, int wrapw, int wraph, int tsi, int Align, boolean isblanking,boolean isjittering) {
		int blen = text.length;
		int hlead = line_spacing + extra_vert;
		int out;

		// A text holding only its header has nothing to draw, so 0 comes back and the clip is left
		// untouched.
		if (META >= blen) {
			out = 0;
		} else {
			if (Align == 0) {
				Align = Graphics.TOP | Graphics.LEFT;
			}

			if ((Align & (Graphics.BOTTOM | Graphics.BASELINE)) != 0) {
				ty -= getHeight(text);
			} else if ((Align & Graphics.VCENTER) != 0) {
				ty -= getHeight(text) >> 1;
			}

			// The text starts above the top by the scroll offset
			int penY = ty - tsi;

			saveClip(g);

			int penX;
			// Adjust clipping rect if wrapping defined
			if (wrapw > 0) {
				if ((Align & Graphics.RIGHT) != 0) {
					penX = tx - wrapw;
				} else if ((Align & Graphics.HCENTER) != 0) {
					penX = tx - (wrapw >> 1);
				} else {
					penX = tx;
				}

				if (wraph > 0)
					mergeClip(g, penX, ty, wrapw, wraph);
				else
					mergeClip(g, penX, ty, wrapw, clipH);
			} else {
				if ((Align & Graphics.RIGHT) != 0) {
					penX = tx - clipW;
				} else if ((Align & Graphics.HCENTER) != 0) {
					penX = tx - (clipW >> 1);
				} else {
					penX = tx;
				}
				if (wraph > 0)
					mergeClip(g, penX, ty, clipW, wraph);
			}

			// Saved a second time so that the later mergeClip calls intersect with the wrap box,
			// not with the caller's clip. The caller's clip is kept here and set back on g before
			// drawText returns.
			int oldClipX = clipX, oldClipY = clipY, oldClipW = clipW, oldClipH = clipH;
			saveClip(g);

			int scroll;
			int tmpti;
			if (wraph > 0) {
				if (penY >= ty + wraph) {
					g.setClip(oldClipX, oldClipY, oldClipW, oldClipH);
					return BOXFONT_CANSCROLLUP;
				}
				scroll = 0;
				tmpti = META;

				// Skip the lines that are scrolled off the top
				while (penY <= ty - hlead) {
					scroll |= BOXFONT_CANSCROLLUP;
					int next;
					while (true) {
						next = tmpti + 1;
						int x = text[tmpti] & BYTEMASK;
						if (next >= blen || x == bCR || x == bLF) {
							break;
						}
						tmpti = next;
					}
					if (next >= blen) {
						g.setClip(oldClipX, oldClipY, oldClipW, oldClipH);
						return BOXFONT_CANSCROLLUP;
					}
					penY += hlead;
					tmpti = next;
				}
				if (penY < ty) {
					scroll |= BOXFONT_CANSCROLLUP;
				}
			} else {
				tmpti = META;
				scroll = 0;
			}

			// Set while the width of the current line still has to be measured for alignment
			int canX = (Align & (Graphics.HCENTER | Graphics.RIGHT)) != 0 ? 1 : 0;
			int maxW = 0;
			int jyval = 0;

			while (tmpti < blen) {
				if (isjittering)
					jyval = getJitter();

				int x = text[tmpti] & BYTEMASK;

				if (canX == 0 && x >= 0x20) {
					if (x == 0x20) {
						penX += gwidth[0] + char_spacing + extra_horiz;
					} else if (x < 0x80) {
						x -= 0x20;
						penX += drawGlyph(g, x, penX, penY + jyval) + char_spacing + extra_horiz;
					} else {
						x -= 0x80;
						if (x < glyphs_extra) {
							penX += drawGlyph(g, x + glyphs_std, penX, penY + jyval) + char_spacing + extra_horiz;
						} else {
							// Compose the character from its parts, centred in its width
							int ext_dest = x - glyphs_extra;

							// The two parts of a composed character sit in the high and low byte
							// of its extend_map entry. A part below 0x20 is taken as empty and is
							// not drawn.
							for (int i = 8; i >= 0; i = i - 8) {
								int part = extend_map[(ext_dest << 1) + 1] >> i & 0xff;

								if (part >= 0x20) {
									if (part < 0x80) {
										part -= 0x20;
									} else {
										// Codes from 0x80 up stand for extra glyphs, which come
										// after the glyphs_std standard ones.
										part -= (0x80 - glyphs_std);
									}

									if (part < glyphs_all) {
										drawGlyph(g, part, ((gwidth[glyphs_all + ext_dest] - gwidth[part]) >> 1) + penX, penY);
									}
								}
							}

							penX += gwidth[glyphs_all + ext_dest] + char_spacing + extra_horiz;
						}
					}
				} else if (canX != 0 || x == bLF || x == bCR) {
					if ((Align & Graphics.LEFT) == 0) {
						// Measure the line starting here and align it
						int tmpWidth;
						int subti = tmpti;
						if (x < 0x20) {
							tmpWidth = 0;
						} else {
							tmpWidth = cwidth[text[tmpti] & BYTEMASK] + extra_horiz;
						}

						// The line is measured only up to the next CR or LF. That is why a later
						// CR or LF runs this branch again to align the following line.
						while (++subti < blen && text[subti] != bLF && text[subti] != bCR) {
							tmpWidth += cwidth[text[subti] & BYTEMASK] + extra_horiz;
						}

						// Each cwidth value already holds char_spacing, so the gap after the last
						// character comes off. For example, widths 6+6+6 with a spacing of 1 give
						// 18-1=17.
						int lMax = tmpWidth - (char_spacing + extra_horiz);
						if (lMax > maxW) {
							maxW = lMax;
						}

						if ((Align & Graphics.RIGHT) != 0) {
							penX = tx - lMax;
						} else if ((Align & Graphics.HCENTER) != 0) {
							penX = tx - (lMax >> 1);
						} else {
							penX = tx;
						}
					} else {
						int lineW = penX - tx;
						if (lineW <= maxW) {
							lineW = maxW;
						}
						maxW = lineW;
						penX = tx;
					}

					// The continue skips tmpti++, so the character that started the measurement is
					// drawn next and is not lost.
					if (canX != 0) {
						// The line is measured, now draw it from the same position
						canX = 0;
						continue;
					}

					penY += hlead;
					// If wrapping defined and we've reached the bottom, the text can scroll down
					if (wraph > 0 && penY >= ty + wraph) {
						// Returns as soon as the next line would start below the box. The width
						// field is wrapw here, not the measured width, because the lines below are
						// never reached.
						g.setClip(oldClipX, oldClipY, oldClipW, oldClipH);
						return BOXFONT_CANSCROLLDOWN | scroll | wraph | (wrapw << 10);
					}
				}

				tmpti++;
			}

			if ((Align & Graphics.LEFT) != 0) {
				int lineW = penX - tx;
				if (lineW > maxW) {
					maxW = lineW;
				}
			}

			// The result packs three fields: the bits 0 to 9 hold the height used (or wraph when
			// the text overflows), the bits from 10 up hold the widest line, and the scroll flags
			// sit at bits 21 and 22. drawString reads the width back with ">> 10 & 0x3ff". For
			// example, two lines of height 12 that are 80 wide give 24 | (80 << 10) = 81944.
			out = wraph > 0 && penY + hlead > ty + wraph
					? BOXFONT_CANSCROLLDOWN | scroll | wraph | (maxW << 10)
					: (penY + hlead - ty) | scroll | (maxW << 10);
			g.setClip(oldClipX, oldClipY, oldClipW, oldClipH);
		}

		return out;
	}

	private void generateColors(InputStream binStream, int[][] colours) throws Exception {
	}

	/**
	 * Returns -1, 0 or 1. Integer.MIN_VALUE stays negative after negation, which gives -1 through
	 * Java's remainder rules.
	 */
	private int getJitter() {
		int r = random.nextInt();

		if (r < 0)
			r = -r;
		return r % 3 - 1;
	}

	/**
	 * The result is true when the area is not empty, despite the name. An empty area leaves the
	 * clip unchanged.
	 */
	private boolean mergeClip(Graphics g, int tx, int ty, int w, int h) {
		// Intersect the new clipping rectangle with the saved one;
		// return whether the intersection is non-empty
		boolean isDisjoint = false;

		// Calculate the coordinates of the new rectangle
		int x1 = tx, y1 = ty, x2 = tx + w, y2 = ty + h;

		if (x1 < clipX)
			x1 = clipX;
		if (x2 > clipR)
			x2 = clipR;

		if (x2 > x1) {
			if (y1 < clipY)
				y1 = clipY;
			if (y2 > clipB)
				y2 = clipB;

			if (y2 > y1) {
				isDisjoint = true;
				g.setClip(x1, y1, x2 - x1, y2 - y1);
			}
		}
		return isDisjoint;
	}

	private void readBin(int binId) {

		try {
			byte b[] = BoxALApplication.loadAsset(binId);
			readBin(new ByteArrayInputStream(b,BoxALApplication.loadAsset_offset,BoxALApplication.loadAsset_len));
		} catch (Exception ex) {
		}
	}
	
	private void readBin(InputStream source) throws Exception {

		// The first two bytes of the stream are read and thrown away.
		source.read();
		source.read();

		int fontType=source.read()&BYTEMASK;
		// The top 3 bits of this byte hold the font type and are compared with the TYPE_OF_FONT
		// constants.
		typeOfFont=fontType>>5;
	
		//read in the padding and the number of glyphs
		char_spacing = source.read();
		line_spacing = source.read();
		glyphs_std = source.read();
		glyphs_extra = source.read();
		glyphs_all = glyphs_std + glyphs_extra;
		chars_extend = source.read();

		//read in the actual character map
		extend_map = new char[chars_extend << 1];
		byte[] extc = new byte[chars_extend << 2];
		source.read(extc);

		//read in the widths and the offsets seperately
		gwidth = new byte[glyphs_all + chars_extend];
		source.read(gwidth, 0, glyphs_all);
		offsets = new byte[glyphs_all];
		source.read(offsets, 0, glyphs_all);

		int cti = 0, ctii = 0, offset = glyphs_all;

		// Each extended char is its code followed by the two glyphs it is composed of;
		// its width is the wider of the two glyphs
		while (ctii < chars_extend << 1) {
			char code = (char) (((extc[cti] & BYTEMASK) << 8) | (extc[cti + 1] & BYTEMASK));
			byte top = extc[cti + 2];
			byte bottom = extc[cti + 3];
			cti += 4;

			// The spacing is taken off because getWidth adds char_spacing and gwidth holds bare
			// widths. The composed widths are stored after the glyphs_all glyph widths.
			gwidth[offset] = (byte) (Math.max(getWidth(top), getWidth(bottom)) - char_spacing);

			extend_map[ctii++] = code;
			extend_map[ctii++] = (char) (((top & BYTEMASK) << 8) | (bottom & BYTEMASK));

			offset++;

		}

		// update character map and work out extended character widths
		cwidth = new byte[0xff];

		for (int x = 0x20; x < (0x80 + glyphs_extra + chars_extend); x++) {
			cwidth[x] = (byte)(getWidth((byte) x));
		}
	}

	private void readBin(String f) {
		InputStream binStream = null;
		try {
			binStream = c2ma.android.J2MEProxy.getStream(f + ".hf");
			readBin(binStream);
		} catch (Exception ex) {
		} finally {
			if (binStream != null) {
				try {
					binStream.close();
				} catch (IOException ex) {
				}
			}
		}
	}

	private void recolourPalette(byte[] iPixelData, byte[] iPaletteMap, int aDataOffset, int aWidth, int aHeight, int aColCount) {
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


	static String substring(String t, int from, int to) {
		return t.substring(from, to);
	}

	private String toString(byte[] b,int ti,int l) {
		// Decode l bytes of b, starting at ti, back into characters
		char[] retVal = new char[l];

		for (int x = retVal.length-1; x>=0; x--) {
			if ((b[ti+x] & 0xff) < 0x80) {
				retVal[x] = (char) (b[ti+x] & 0x7f);
			} else {
				retVal[x] = extend_map[((b[ti+x] ^ 0xffffff80) - glyphs_extra) << 1];
				retVal[x] = (char) (((retVal[x] & 0x1f00) >> 2) | (retVal[x] & 0x3f));
			}
		}

		return new String(retVal);
	}

	void applyColour(int colF){
		applyColour(colF,colF,0xff,false);
	}
	
	void applyColour(int colF, int colB){
		applyColour(colF,colB,0xff,false);
	}
	
	/**
	 * mask is not used here; the call always passes 0xff.
	 */
	void applyColour(int colF, int colB, int mask){
		applyColour(colF,colB,0xff,false);
	}
	
	void applyColour(int colF, int colB, int mask, boolean record) {

		colF = decodeColour(colF);
		colB = decodeColour(colB);

		int r = (colF >> 16 & 0xff);
		int g = (colF >> 8 & 0xff);
		int b = (colF & 0xff);
		boolean invert = (colF & 0x1000000) > 0;

		int rMin = (colB >> 16 & 0xff);
		int gMin = (colB >> 8 & 0xff);
		int bMin = (colB & 0xff);

		if (typeOfFont == BoxFont.TYPE_OF_FONT_BOXIMAGE) {

			// Scale the channels down to 5 bits, adding 1 for rounding

			r++;
			g++;
			b++;
			r = r >> 3;
			g = g >> 3;
			b = b >> 3;

			rMin++;
			gMin++;
			bMin++;
			rMin = rMin >> 3;
			gMin = gMin >> 3;
			bMin = bMin >> 3;
			
			int flags=0;
			if (invert){
				flags=SHADING_INVERT_FLAG;
			}
			
			if (iBoxImage == null){
				BoxImage.modColoursAtLoad(flags + (r << 16) + (g << 8) + b, (rMin << 16) + (gMin << 8) + bMin, 0, mask, 16);
			}else{
				//static shading is not cumulative; the image shading gets reset before being shaded.
				iBoxImage.clearModificationList();
				iBoxImage.modColours(flags + (r << 16) + (g << 8) + b, (rMin << 16) + (gMin << 8) + bMin, 0, mask, 16);
			}

		} else {
			if (invert) {
				bMin = 0xff - bMin;
				gMin = 0xff - gMin;
				rMin = 0xff - rMin;
				b = 0xff - b;
				g = 0xff - g;
				r = 0xff - r;
			}

			rectColour = (r << 16) + (g << 8) + b | (mask << 24);
			rectColour2 = (rMin << 16) + (gMin << 8) + bMin | (mask << 24);
		}
	}

	public char charAt(byte[] b, int index) {
		char retVal = 0;

		// index counts characters after the header. An index past the end gives 0.
		if (index + META < b.length) {
			char c = (char) (b[index + META] & CHARMASK);

			if (c >= 128) {
				// XOR with 0xffffff80 turns the sign-extended byte back into 0 to 127. The
				// extended index is that minus glyphs_extra, times 2, to reach the code slot.
				char extc = extend_map[((b[index + META] ^ 0xffffff80) - glyphs_extra) << 1];
				c = (char) ((extc & 0x3f) | ((extc & 0x1f00) >> 2));
			}

			retVal = c;
		}

		return retVal;
	}

	int charWidth(char chr) {
		return cwidth[chr & BYTEMASK] + extra_horiz;
	}

	public byte[] concat(byte[] p1, byte[] p2) {
		// The result gets a fresh header of four -1 bytes. This clears any cached wrap width, so
		// the text has to be wrapped again.
		ByteArrayOutputStream out = new ByteArrayOutputStream(p1.length + p2.length - META);
		for (int i = META - 1; i >= 0; i--) {
			out.write(-1);
		}

		out.write(p1, META, p1.length - META);
		out.write(p2, META, p2.length - META);

		return out.toByteArray();
	}

	int decodeColour(int color) {
		// A negative colour has its top byte dropped and only the low 24 RGB bits kept. For
		// example, 0xff112233 becomes 0x112233.
		return (color < 0) ? ((((color >> 16) & 0xff) << 16) + (((color >> 8) & 0xff) << 8) + (color & 0xff)) : color;
	}


	/**
	 * Do word wrapping for a text element by turning spaces into line breaks.
	 * 
	 * @param text -- a string converted to a byte array by getFromString().
	 * @param lineWidth -- the desired width of the wrapped text in pixels.
	 * @return numLines -- the number of lines that this text element occupies.
	 * 
	 * The width and line count are stored in the header of text, so wrapping the
	 * same text again to the same width returns at once. Breaks from an earlier
	 * wrap are turned back into spaces first.
	 */
	public int doLinebreaks(byte[] text, int lineWidth) {
		int numLines;

		if (text != null && text.length > META) {
			int tLen = text.length;
			// Bytes 0 and 1 of the header keep the last wrap width and byte 2 keeps the line
			// count. A header made by getFromString is all zero, which reads as "never wrapped",
			// so the clean-up pass below is skipped for it.
			int lastWidth = ((text[0] & 0x7f) << 8) + (text[1] & 0xff);

			if (lastWidth == lineWidth) {
				numLines = text[2] & 0xff;
			} else {
				// Remove any existing CRs
				if (lastWidth != 0) {
					int a1 = META;
					do {
						if (text[a1] == bCR) {
							text[a1] = bSPACE;
						}
					} while (++a1 < tLen);
				}

				int wordBound = 0;
				int lineEnd = 0;
				int a1 = META;
				numLines = 0;

				while (a1 < tLen) {
					int lineLen = 0;
					int breakAt;

					while (true) {
						if (lineLen >= lineWidth || a1 >= tLen || text[a1] == bLF) {
							breakAt = wordBound;
							break;
						}

						lineLen += cwidth[text[a1] & BYTEMASK] + extra_horiz;

						if (text[a1] == bSPACE) {
							if (lineLen >= lineWidth) {
								// Keep a space that is followed by punctuation on this line
								if (a1 + 1 < tLen && nbspPunctuationMarks.indexOf(text[a1 + 1]) != -1) {
									a1++;
									continue;
								}
								breakAt = a1;
								break;
							}

							if (++a1 < tLen) {
								// Record the latest word boundary, unless punctuation follows it
								if (nbspPunctuationMarks.indexOf(text[a1]) == -1) {
									wordBound = a1 - 1;
								}
								continue;
							}
						}

						a1++;
					}

					int end;
					if (lineLen >= lineWidth) {
						// The break goes at the last space seen after the previous break. If there
						// is no such space, the line runs on to the next space, and may end up
						// wider than lineWidth.
						if (breakAt > lineEnd) {
							// Break on the last word boundary
							text[breakAt] = bCR;
							end = breakAt;
							wordBound = breakAt;
						} else {
							// The word is longer than a line, so break at the next space
							while (a1 < tLen && text[a1] != bSPACE) {
								a1++;
							}
							if (a1 < tLen) {
								text[a1] = bCR;
								end = a1;
								wordBound = a1;
							} else {
								end = a1;
								wordBound = breakAt;
							}
						}
					} else {
						end = a1;
						wordBound = breakAt;
					}

					// Step over this break point
					lineEnd = end;
					a1 = end + 1;
					numLines++;
				}

				// Only 8 bits are kept for the line count, so more than 255 lines will wrap around
				// in the cached value.
				text[0] = (byte) ((lineWidth >> 8) & 0xff);
				text[1] = (byte) (lineWidth & 0xff);

				text[2] = (byte) (numLines & 0xff);
			}
		} else {
			numLines = 0;
		}

		return numLines;
	}

	/**
	 * Draw a single letter on the screen.
	 * 
	 * @param g -- the java graphics context to draw this glyph on
	 * @param chr -- the glyph to draw to the graphics context
	 * @param x -- the x position of the left of the character box
	 * @param y -- the y position of the top of the character box
	 * 
	 * Returns the width of the character for positioning the next character.
	 */
	int drawGlyph(Graphics g, int chr, int x, int y) {
		int dwidth = gwidth[chr];

		if (typeOfFont == TYPE_OF_FONT_BOXIMAGE)
			iBoxImage.draw(g, x, y + offsets[chr], chr, 0);
		
		return dwidth;
	}

	public int drawString(Graphics g, String str, int x, int y, int Align) {
		return drawString(g, str, x, y, Align, false);
	}

	public int drawString(Graphics g, String str, int x, int y, int Align, boolean jitter) {
		return ((str == null) || (str.length() == 0)) ? 0 : drawText(g, getFromString(str), x, y, -1, -1, 0, Align, jitter) >> 10 & 0x3ff;
	}

	public int drawString(Graphics g, byte[] text, int x, int y, int Align, boolean jitter) {
		return ((text == null) || (text.length == 0)) ? 0 : drawText(g, text, x, y, -1, -1, 0, Align, jitter) >> 10 & 0x3ff;
	}
	
	public int drawStringWrapped(Graphics g, String str, int x, int y, int lineWidth, int Align) {
		return drawStringWrapped(g, str, x, y, lineWidth, Align, false);
	}

	public int drawStringWrapped(Graphics g, String str, int x, int y, int lineWidth, int Align, boolean jitter) {
		if (str == null || str.length() == 0) {
			return 0;
		}
		byte[] text = getFromString(str);
		doLinebreaks(text, lineWidth);
		return drawText(g, text, x, y, lineWidth, -1, 0, Align, jitter);
	}

	int drawText(Graphics g, byte[] text, int tx, int ty, int wrapw, int wraph, int tsi, int Align) {
		return drawText(g, text, tx, ty, wrapw, wraph, tsi, Align, false);
	}

	int drawText(Graphics g, byte[] text, int ssx, int tx, int ty, int wrapw, int wraph, int tsi, int Align) {
		return drawText(g, text, tx, ty, wrapw, wraph, tsi, Align, false);
	}

	int drawText(Graphics g, byte[] text, int ssx, int tx, int ty, int wrapw, int wraph, int tsi, int Align, boolean jitter) {
		return drawText(g, text, tx, ty, wrapw, wraph, tsi, Align, jitter);
	}

	public int drawText(Graphics g, byte[] text, int tx, int ty, int wrapw, int wraph, int tsi, int Align, boolean jitter) {
		return (text == null) ? 0 : drawText(g, text, tx, ty, wrapw, wraph, tsi, Align, false, jitter);
	}

	/**
	 * Draw the text as a single line, offsetting each character vertically by the
	 * next value of JitterYValues (cycling from firstJitterY) when it is given.
	 */
	public void drawTextLine(Graphics g, byte[] text, int tx, int ty, int Align, int[] JitterYValues, int firstJitterY, int jitterLength) {
		int blen = text.length;

		if (META < blen) {
			if (Align == 0) {
				Align = Graphics.TOP | Graphics.LEFT;
			}

			if ((Align & (Graphics.BOTTOM | Graphics.BASELINE)) != 0) {
				ty -= getHeight(text);
			} else if ((Align & Graphics.VCENTER) != 0) {
				ty -= getHeight(text) >> 1;
			}

			saveClip(g);

			// Measure the first line for right or centre alignment
			if ((Align & (Graphics.HCENTER | Graphics.RIGHT)) != 0 && (Align & Graphics.LEFT) == 0) {
				int tmpWidth = cwidth[text[META] & BYTEMASK] + extra_horiz;
				int tmpti = META;
				while (++tmpti < blen && text[tmpti] != bLF && text[tmpti] != bCR) {
					tmpWidth += cwidth[text[tmpti] & BYTEMASK] + extra_horiz;
				}

				int lMax = tmpWidth - (char_spacing + extra_horiz);
				if ((Align & Graphics.RIGHT) != 0) {
					tx -= lMax;
				} else if ((Align & Graphics.HCENTER) != 0) {
					tx -= lMax >> 1;
				}
			}

			int jyval = 0;
			int i = META;

			while (i < blen) {
				if (JitterYValues != null) {
					jyval = JitterYValues[firstJitterY];
					if (++firstJitterY >= jitterLength)
						firstJitterY = 0;
				}

				int x = text[i] & BYTEMASK;

				if (x < 0x20) {
					// line breaks and characters without a glyph draw nothing
				} else if (x == 0x20) {
					tx += gwidth[0] + char_spacing + extra_horiz;
				} else if (x < 0x80) {
					x -= 0x20;
					tx += drawGlyph(g, x, tx, ty + jyval) + char_spacing + extra_horiz;
				} else {
					x -= 0x80;
					if (x < glyphs_extra) {
						tx += drawGlyph(g, x + glyphs_std, tx, ty + jyval) + char_spacing + extra_horiz;
					} else {
						// Compose the character from its parts, centred in its width
						int ext_dest = x - glyphs_extra;

						for (int i1 = 8; i1 >= 0; i1 = i1 - 8) {
							int part = extend_map[(ext_dest << 1) + 1] >> i1 & 0xff;

							if (part >= 0x20) {
								if (part < 0x80) {
									part -= 0x20;
								} else {
									part -= (0x80 - glyphs_std);
								}

								if (part < glyphs_all) {
									drawGlyph(g, part, ((gwidth[glyphs_all + ext_dest] - gwidth[part]) >> 1) + tx, ty + jyval);
								}
							}
						}

						tx += gwidth[glyphs_all + ext_dest] + char_spacing + extra_horiz;
					}
				}

				i++;
			}
		}
	}

	public byte[] getFromString(String s) {
		if (s == null)
			return null;

		byte[] b = new byte[s.length() + META];

		char[] bc = new char[s.length()];
		int i = 0;
		s.getChars(0, bc.length, bc, 0);

		for (int x = bc.length - 1; x >= 0; x--) {
			// A character at or above 0x80 with no entry in extend_map, and an ASCII character at
			// or above 0x20 + glyphs_std, both stay as byte 0. Callers that measure read byte 0 as
			// width 0.
			if ((i = bc[x]) >= 0x80) {
				bc[x] = (char) (0xc080 | ((bc[x] << 2) & 0x1f00) | (bc[x] & 0x3f));
				boolean breakStatus=true;
				
				for (i = 0; breakStatus&&i < chars_extend << 1; i = i + 2) {
					if (bc[x] == extend_map[i])
					{
						b[x + META] = (byte) ((i >> 1) + (byte) 0x80 + glyphs_extra);

						breakStatus=false;
					}
				}
			} else if (i < 0x20+glyphs_std){
				// Control characters such as LF and CR pass through here as they are, and the
				// drawing code then treats them as line breaks.
				b[x + META] = (byte) (i & 0x7f);
			}
		}

		return b;
	}

	public int getHeight() {
		return line_spacing + extra_vert;
	}

	public int getHeight(byte[] text) {
		int i = META;
		int hlead = line_spacing + extra_vert;
		int tlm = text.length;
		int tmpTY = 0;

		if (META >= tlm)
			return 0;

		while (i < tlm) {
			if ((text[i] == '\n') || (text[i] == '\r')) {
				tmpTY += line_spacing + extra_vert;
			}
			i++;
		}

		// n breaks give n+1 lines. The extra_vert after the last line is left out.
		return tmpTY + hlead - extra_vert;
	}

	public int getNumLines(byte[] text) {
		int i = META;
		int tlm = text.length;
		int numLines = 1;

		if (META >= tlm)
			return 0;

		while (i < tlm) {
			if ((text[i] == '\n') || (text[i] == '\r')) {
				numLines++;
			}
			i++;
		}

		return numLines;
	}

	int getWidestLine(byte[] text) {
		//	find the widest real horizontal line
		//  this text regards \n and \r the same way, horizontal split points
		int tmpTX = 0;
		int tlm = text.length;
		int maxW = 0;

		for (int i = META; i < tlm; i++) {
			if ((text[i] == '\n') || (text[i] == '\r')) {
				if (tmpTX > maxW) {
					maxW = tmpTX;
				}
				
				tmpTX = 0;
			} else {
				tmpTX += cwidth[text[i] & 0xff] + extra_horiz;
			}
		}

		if (tmpTX > maxW) {
			maxW = tmpTX;
		}

		return maxW - (char_spacing + extra_horiz);

	}

	int getWidth(byte val) {

		// Bytes 0 to 0x1f are control codes and have no width. A negative byte is an extended
		// glyph.
		if ((val >= 0) && (val < 0x20)) {
			return 0;
		}

		if ((val & 0x80) == 0) {
			// for the normal section
			val -= 0x20;
			if (val < glyphs_std) {
				return gwidth[val] + char_spacing;
			} else
				return 0;
		} else {
			// for the extended section
			return gwidth[(val ^ 0xffffff80) + glyphs_std] + char_spacing;
		}

	}

	public int getWidth(byte[] text) {
		int tmpTX = 0;

		if (text != null) {
			int tlm = text.length;

			if (META < tlm) {
				for (int i = META; i < tlm && text[i] != '\n' && text[i] != '\r'; i++) {
					tmpTX += cwidth[text[i] & 0xff] + extra_horiz;
				}

				tmpTX -= char_spacing + extra_horiz;
			}
		}

		return tmpTX;
	}

	public String getWidthClip(byte[] text, int width, String ellipsis) {
		String retVal = null;

		if (text != null) {
			int b = text.length;

			if (META < b) {
				int maxW = 0;

				for (int a = META; a < b && text[a] != '\n' && text[a] != '\r'; a++) {
					// The check is made before the next width is added, so the clipped text can
					// run past width by one character. Any ellipsis text is added on top of that.
					if (maxW >= width) {
						int i4 = a - 1 - META;
						if (i4 < 0)
							i4 = 0;
						debugout("getWidthClip is too long: '" + toString(text, META, i4) + ellipsis + "' from " + toString(text, META, b - META) + " , w: " + maxW + " , c : " + width);
						// This takes the i4 text bytes that follow the header.
						return toString(text, META, i4) + ellipsis;
					}

					maxW = maxW + cwidth[text[a] & 0xff] + extra_horiz;
				}

				return toString(text, META, b - META);
			}
		}

		return retVal;
	}

	public int getWidthLastLine(byte[] text) {
		int tmpTX = 0;
		int tlm = text.length;

		if (META < tlm) {
			for (int i1 = tlm - 1; i1 >= META && text[i1] != '\n' && text[i1] != '\r'; i1--) {
				tmpTX += cwidth[text[i1] & 0xff] + extra_horiz;
			}

			tmpTX -= char_spacing + extra_horiz;
		}

		return tmpTX;
	}

	public int indexOf(byte[] text,int c) {
		return _indexOf(text,c,META,true)-META;
	}

	public int indexOf(byte[] text,int c,int start) {
		return _indexOf(text,c,start+META,true)-META;
	}

	public int lastIndexOf(byte[] text,int c){
		return _indexOf(text, c, text.length-1, false)-META;

	}

	public int lastIndexOf(byte[] text,int c,int start) {
		return _indexOf(text, c, start+META, false)-META;
	}

	public int length(byte[] b) {
		return b.length-META;
	}

	int lineHeight() {
		return line_spacing + extra_vert;
	}

	public byte[] replace(byte[] text, char oldChar,char newCharval) {
		byte counted=-1;
		int retVal=META;

		if ((newCharval&CHARMASK)>=0x80){
			
			char extc = (char)(0xc080 | ((newCharval << 2) & 0x1f00) | (newCharval & 0x3f));
			boolean breaker = true;
			
			for(int j = 0; breaker && (j < chars_extend << 1); j = j + 2){
				if (extc==extend_map[j]){
					counted=(byte)((j >> 1) + (byte) 0x80 + glyphs_extra);
					breaker = false;
				}
			}

		}else{
			counted=(byte)(newCharval&0x7f);
		}

		if (counted != -1) {
			// Each match is overwritten in place and the search goes on after it. The header is
			// then reset at the end, so that a cached wrap width is not reused.
			while ((retVal=_indexOf(text, oldChar, retVal, true)) >= META){
				text[retVal++] = counted;
			}

			for (int i1 = META - 1; i1 >= 0; i1--) {
				text[i1] = -1;
			}
		}

		return text;
	}

	public byte[] replaceX(byte[] text,String sImage, String sSub){
		return replaceX(text, getFromString(sImage), getFromString(sSub));
	}

	/**
	 * Replace every instance of sImage in text with sSub. Returns text itself when
	 * nothing was replaced, otherwise a new string.
	 */
	public byte[] replaceX(byte[] text, byte[] sImage, byte[] sSub) {
		if ((text == null) || text.length == 0 || sImage == null || sImage.length == 0) {
			return text;
		}

		final int l = text.length;
		final int replLen = sImage.length - META;
		// sSub also carries a META header, which is left out when it is copied.
		final int newStrLen = sSub.length;
		//space for the replacement
		final ByteArrayOutputStream result = new ByteArrayOutputStream(l);

		//make a spot for the header
		for (int i = 0; i < META; i++) {
			result.write(-1);
		}

		//text position
		int rp = META;
		//length of the current match
		int failed = 0;
		//whether anything was replaced
		boolean allFound = false;

		while (rp < l) {

			// After a partial match the scan starts again one position later, not at the point
			// where the match failed. Matches never overlap, because rp jumps past each one.
			while ((rp + failed < l) && text[rp + failed] == sImage[META + failed]) {
				++failed;
				if (failed == replLen) {
					allFound = true;

					result.write(sSub, META, newStrLen - META);
					rp += failed;
					failed = 0;
				}
			}

			failed = 0;
			//no match here, copy the character
			if (rp < l) {
				result.write(text[rp++]);
			}
		}

		return allFound ? result.toByteArray() : text;
	}

	public byte[] setCharAt(byte[] b,int index, int c) {

		if (index + META < b.length) {
			byte counted=-1;

			if ((c&CHARMASK)>=0x80){
				
				char extc = (char)(0xc080 | ((c << 2) & 0x1f00) | (c & 0x3f));

				boolean breaker = true;
				
				for(int i = 0; breaker && (i < chars_extend << 1); i = i + 2){
					if (extc==extend_map[i]){
						counted=(byte)((i >> 1) + (byte)0x80 + glyphs_extra);
						breaker = false;
					}
				}

			}else{
				counted=(byte)(c&0x7f);
			}

			if (counted != -1)
				b[index + META] = counted;
		}

		return b;
	}

	public void setCharSpacing(int pixels) {
		extra_horiz = pixels;
	}

	public void setColor(int c) {
		color = c;
	}

	public void setCurrentColor(int shadeChoice) {
		if (fntImage == null) {
			if (shadeChoice == 0){
				//Restore the opaque white version.
				applyColour(0xffffff, 0x00000000);
			}else{
				// colourSet is only assigned by the constructor that takes a colour set, so a shade
				// other than 0 on a font without fntImage needs that constructor.
				applyColour(colourSet[shadeChoice - 1][1] & 0xffffff, colourSet[shadeChoice - 1][0] & 0xffffff);
			}
		} else {
			if (shadeChoice < 0 || shadeChoice >= fntImage.length)
				shadeChoice = 0;
			curShade = shadeChoice;
			glyphs = fntImage[curShade];
		}
	}

	public int setLineSpacing(int pixels) {
		extra_vert = pixels;
		return (line_spacing + extra_vert);
	}

	void setupBoxFont(int binId, int imageId, int fontColour, int fontColourImageId, int rtBuffer, BoxFont shareFrameBufferFont) {
		readBin(binId);
		setupBoxFontBoxImage(imageId, fontColour, fontColourImageId, rtBuffer, shareFrameBufferFont);
		if (typeOfFont == TYPE_OF_FONT_RECTS)
			applyColour(fontColour);
	}
	
	void setupBoxFont(int binId, int imageId, int fontColour, int rtBuffer, BoxFont shareFrameBufferFont) {
		setupBoxFont(binId, imageId, fontColour, fontColour, rtBuffer, shareFrameBufferFont);
	}
		
	void setupBoxFont(String binName, int imageId, int fontColour, int rtBuffer, BoxFont shareFrameBufferFont) {
		readBin(binName);
		setupBoxFontBoxImage(imageId, fontColour, fontColour, rtBuffer, shareFrameBufferFont);
		if (typeOfFont == TYPE_OF_FONT_RECTS)
			applyColour(fontColour);
	}

	void setupBoxFontBoxImage(int imageId, int fontColour, int fontColourImageId, int rtBuffer, BoxFont shareFrameBufferFont) {

		// A buffer size of -1 chooses the mode without a framebuffer. In that mode the colours are
		// set up before createBoxImage, through the static modColoursAtLoad.
		boolean doRT=rtBuffer == -1;
		// Without real time depacking the image is always created this way
		if (BoxALMidlet.bInfNoRTDepack) {
			doRT = true;
		}
		
		if (doRT){
			iBoxImage = null;

			// Colours are applied while no image exists, so they are set up for loading
			if (fontColour != -1)
			{
				applyColour(fontColour,fontColourImageId);
			}

			iBoxImage = BoxImage.createBoxImage(imageId, 80);
		}else{
			iBoxImage = BoxImage.createBoxImage(imageId, 20);

			//share the other font's framebuffer if we are given one, create a new framebuffer of our own otherwise
			if (shareFrameBufferFont!=null) {
				iBoxImage.shareframebuffer(shareFrameBufferFont.iBoxImage);
			}else{
				iBoxImage.setFrameBuffer(rtBuffer);
			}

			// The image exists at this point, so applyColour recolours it directly through
			// modColours.
			if (fontColour != -1){
				applyColour(fontColour, fontColourImageId);
			}
		}

		iBoxImage.finalise();
	}

	public int stringWidth(String str) {
		return getWidth(getFromString(str));
	}

	public String stringWidthClip(String text, int width, String ellipsis) {
		return getWidthClip(getFromString(text), width, ellipsis);
	}

	public byte[] substring(byte[] text, int start) {
		return substring(text, start, text.length - (start + META));
	}

	public byte[] substring(byte[] text, int start, int clength) {
		if (clength==0){
			return new byte[META];
		}
		
		// The whole text is returned as the same array, not as a copy, so writing into it changes
		// the caller's text.
		if ((start == 0) && (clength == (text.length - META))){
			return text;
		}

		ByteArrayOutputStream out = new ByteArrayOutputStream(META + clength);

		for (int i = 0; i < META; i++) {
			out.write(-1);
		}

		// The length is cut down to what the text still holds from start onwards.
		out.write(text, META + start, clength>text.length-(META + start)? text.length-(META + start):clength);

		text = out.toByteArray();
		return text;
	}

	public String toString(byte[] bStr) {

		return toString(bStr,META,bStr.length-META);
	}
}
