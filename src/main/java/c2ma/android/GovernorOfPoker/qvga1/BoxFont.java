package c2ma.android.GovernorOfPoker.qvga1;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Renders text held in font data arrays: four header bytes followed by one byte per character,
 * where values below 128 are ASCII and values from 128 up index extra glyphs and then composite
 * characters.
 */
public class BoxFont {
	
	
	public BoxImage iBoxImage;

	// font data file types (from top bits of the type byte in HF file)
	static final int TYPE_OF_FONT_BOXIMAGE	 = 1;
	static final int TYPE_OF_FONT_PACKED 	 = 2;
	static final int TYPE_OF_FONT_STRIPPED   = 3;
	static final int TYPE_OF_FONT_RECTS		 = 4;

	
	/**
	 * Result flags from drawText sit above the 10-bit height field and the 10-bit width field
	 * shifted left by 10.
	 */
	public static final int BOXFONT_CANSCROLLUP	 = 0x00200000;
	public static final int BOXFONT_CANSCROLLDOWN = 0x00400000;
	/**
	 * Mask for a 10-bit field; drawString also applies it to the width after shifting right by 10,
	 * so only widths up to 1023 survive.
	 */
	public static final int BOXFONT_HEIGHT		 = 0x000003ff; 
	
	public static final boolean BOXFONT_COLORS = false;
	
	private static final int  BYTEMASK  = 0x000000ff;
	private static final int  CHARMASK  = 0x0000ffff;
	
	// font characteristics
	private int char_spacing, line_spacing,
				glyphs_std, glyphs_extra, glyphs_all,
				chars_extend,  extra_horiz, extra_vert;
	private static final int INTERLINESPACE = 0;

	// font images
	private Image glyphs;
	private Image[] glyphStrips;
	private int numStrips;

	// metadata for font
	private byte[] gwidth, offsets, heights,
				   xpos,ypos,rects;
	
	// colour pairs per scheme: [0] background, [1] foreground
	private int[][] colourSet;
		
	//font gradient colour for RECTS type  (changing this shades the font)
	int rectColour = 0x00ffffff;
	int rectColour2 = 0;
	
	//if true then outline shaded glyphs
	public boolean outlineRects = false;

	// character support
	private static final boolean noColourLookup = false;
	static final int COLOUR_NO_CHANGE = -1;
	static final int FLAG_BOXIMAGE_NO_RT_DEPACK = -1;
	static final int DEFAULT_BOXIMAGE_BUFFERSIZE = 32;
	static final int SHADING_INVERT_FLAG = 0x01000000;
	/**
	 * Header layout: bytes 0 and 1 hold the width the text was last wrapped to, with the top bit
	 * of byte 0 masked off when read, and byte 2 holds the line count.
	 */
	private static final int META = 4;					// 4-byte header
	private static final int META_WIDE_HI = 0;			// header byte for high byte in 2-byte int
	private static final int META_WIDE_LO = META_WIDE_HI + 1;
	private static final int META_LINES = META_WIDE_LO + 1;
	private char[] extend_map = null; 		// mapping for extended character set
	public byte[] cwidth;
	
	
	public static final boolean BOXFONT_DEBUG = false;
	public static final boolean BOXFONT_DEBUG_FULL = false;
	// clipping
	private int clipX, clipY, clipW, clipH, clipR, clipB;

	
	private int  color = 0x00ffffff;
	private int numShades 				 = 0;
	private int curShade = 0;
	int typeOfFont = -1;
	private Image[] fntImage=null;
	
	private static final byte bXTEND = (byte)0x80;		// start of extended character set
	private static final byte bSPACE = (byte)' ';
	private static final byte bCR = (byte)(0x0D);
	private static final byte bLF = (byte)(0x0A);
	private static final boolean nbspBeforePunctuation = true;
	private static final String nbspPunctuationMarks = "!?;:@/-";
	private static final boolean HF_STRIPS = false;
	private static final boolean HF_RECTS = false;
	private static final boolean HF_BOXIMAGE = true;
	private static final boolean HF_PACKED = false;
	
	private byte[] rectdata[];
	private Random random = new Random(); 
	
	
	////////////////////////////////////////////////////////////////////////////////////
	//
	//		1.	CONSTRUCTORS
	//
	////////////////////////////////////////////////////////////////////////////////////

	public BoxFont(int HFresource, int PNGresource){
		setupBoxFont( HFresource, PNGresource,
					  COLOUR_NO_CHANGE,DEFAULT_BOXIMAGE_BUFFERSIZE,null);
	}

	public BoxFont(int HFresource, int PNGresource, int RGBcolour){
		setupBoxFont( HFresource, PNGresource,
					  			  RGBcolour,DEFAULT_BOXIMAGE_BUFFERSIZE,null);
	}

	public BoxFont(int HFresource, int PNGresource, int optimalFrameBufferSize, BoxFont theOtherBoxFont){
		setupBoxFont( HFresource, PNGresource,
	  			  	  0, optimalFrameBufferSize,theOtherBoxFont);
	}

	public BoxFont(int HFresource, int PNGresource,int RGBtargetColour, boolean noRtDepack){
		if(noRtDepack)
			setupBoxFont( HFresource, PNGresource,
						  			  RGBtargetColour,FLAG_BOXIMAGE_NO_RT_DEPACK,null);
		else
			setupBoxFont( HFresource, PNGresource,
					RGBtargetColour,DEFAULT_BOXIMAGE_BUFFERSIZE,null);
				
	}

	public BoxFont(int HFresource, int PNGresource, int RGBcolour, int RGBbackColour, boolean noRtDepack){
		if(noRtDepack)
			setupBoxFont( HFresource, PNGresource,
						  RGBcolour,RGBbackColour,FLAG_BOXIMAGE_NO_RT_DEPACK,null);
		else
			setupBoxFont( HFresource, PNGresource,
					RGBcolour,RGBbackColour,DEFAULT_BOXIMAGE_BUFFERSIZE,null);
				
	}
	
	
	public BoxFont(int HFresource, int PNGresource, int RGBcolour, int optimalFrameBufferSize){
		setupBoxFont( HFresource, PNGresource,
					  			  RGBcolour,optimalFrameBufferSize,null);
	}

	public BoxFont(int HFresource, int PNGresource, int RGBcolour, int optimalFrameBufferSize, BoxFont theOtherBoxFont){
		setupBoxFont( HFresource, PNGresource,
					  			  RGBcolour,optimalFrameBufferSize,theOtherBoxFont);
	}

	public BoxFont(String binResource){
		readBin(binResource);
	}

	public BoxFont(String HFresource, int PNGresource){
		setupBoxFont( HFresource, PNGresource,
				COLOUR_NO_CHANGE,DEFAULT_BOXIMAGE_BUFFERSIZE,null);
	}
	
	public BoxFont(String HFresource, int PNGresource, int RGBcolour){
		setupBoxFont( HFresource, PNGresource,
					  RGBcolour,DEFAULT_BOXIMAGE_BUFFERSIZE,null);
	}

	public BoxFont(String HFresource, int PNGresource, int RGBcolour, boolean noRtDepack){
		if(noRtDepack)
		setupBoxFont( HFresource, PNGresource,
					  RGBcolour,FLAG_BOXIMAGE_NO_RT_DEPACK,null);
		else
			setupBoxFont( HFresource, PNGresource,
					  RGBcolour,DEFAULT_BOXIMAGE_BUFFERSIZE,null);
				
	}

	public BoxFont(String HFresource, int PNGresource, int RGBcolour, int optimalFrameBufferSize){
		setupBoxFont( HFresource, PNGresource,
					  			  RGBcolour,optimalFrameBufferSize,null);
	}

	public BoxFont(String HFresource, int PNGresource, int optimalFrameBufferSize, BoxFont theOtherBoxFont){
		setupBoxFont( HFresource, PNGresource,
				  0,optimalFrameBufferSize,theOtherBoxFont);
	}

	public BoxFont(String HFresource, int PNGresource, int RGBcolour, int optimalFrameBufferSize, BoxFont theOtherBoxFont){
		setupBoxFont( HFresource, PNGresource,
					  			  RGBcolour,optimalFrameBufferSize,theOtherBoxFont);
	}

	public BoxFont(String binResource, int[][] colourSchemes){
		readBin(binResource);
		colourSet = colourSchemes;
	}

	public BoxFont(InputStream is) {
		this(is, (int [][])null);
	}
	

	// stream based construction performs no setup beyond keeping the colour schemes
	public BoxFont(InputStream is, int[][] colourSchemes) {
		colourSet = colourSchemes;
	}
	
	// insert line breaks (CR) so that no line exceeds cliplx pixels; returns number of lines
	public int doLinebreaks(byte orgMsg[], int cliplx) { 
		int numlines;
		if (orgMsg != null && orgMsg.length > META) {
			byte msg[] = orgMsg;
			int lengthVO = msg.length;
			
			// Headers written as -1 by concat, replace or substring read as 0x7fff here, and
			// zeroed headers from getFromString read as 0. Only a nonzero value triggers the
			// removal of earlier breaks below.
			int clipx = ((msg[META_WIDE_HI]&0x7f)<<8) + (msg[META_WIDE_LO]&0xff);
			if (clipx == cliplx) {
				//already been done
				numlines = (msg[META_LINES]&0xff);
			} else {
				//remove returns made by breaking at another width
				if (clipx != 0) {
					// A CR in the text is always treated as a previous break and turned back into
					// a space. Only LF survives rewrapping as a hard break.
					for (int ind1 = META; ind1 < lengthVO; ind1++) {
						if (msg[ind1] == bCR)
							msg[ind1] = bSPACE;
					}
				}
				int b4 = 0;		// last break position found on current line
				int Pb4 = 0;	// end of previous line
				int ind1 = META;
				numlines = 0;
				while (ind1 < lengthVO) {
					int wi = 0;
					int breakAt;
					while (true) {
						// The line ends at the width limit, at the end of the text or at an LF,
						// and falls back to the last break point recorded in b4.
						if (wi >= cliplx || ind1 >= lengthVO || msg[ind1] == bLF) {
							breakAt = b4;
							break;
						}
						// Widths are looked up by raw byte value, so a character costs its glyph
						// width plus spacing plus extra_horiz.
						wi += cwidth[msg[ind1]&BYTEMASK] + extra_horiz;
						if (msg[ind1] == bSPACE) {
							if (wi >= cliplx) {
								// space before punctuation is not a break point
								if (ind1 + 1 < lengthVO && nbspPunctuationMarks.indexOf(msg[ind1 + 1]) != -1) {
									ind1++;
									continue;
								}
								breakAt = ind1;
								break;
							}
							if (++ind1 < lengthVO) {
								// The space is recorded as a break point only when the next
								// character is not one of those marks.
								if (nbspPunctuationMarks.indexOf(msg[ind1]) == -1)
									b4 = ind1 - 1;
								continue;
							}
						}
						ind1++;
					}
					int lineEnd;
					if (wi >= cliplx) {
						// A break point after the previous line end is turned into a CR in place.
						// This modifies the caller's array.
						if (breakAt > Pb4) {
							msg[breakAt] = bCR;
							lineEnd = breakAt;
							b4 = breakAt;
						} else {
							//whole word too big: break at next space
							while (ind1 < lengthVO && msg[ind1] != bSPACE)
								ind1++;
							if (ind1 < lengthVO) {
								msg[ind1] = bCR;
								lineEnd = ind1;
								b4 = ind1;
							} else {
								lineEnd = ind1;
								b4 = breakAt;
							}
						}
					} else {
						lineEnd = ind1;
						b4 = breakAt;
					}
					Pb4 = lineEnd;
					ind1 = lineEnd + 1;
					numlines++;
				}
				// Byte 0 is written without masking its top bit, but reads mask it off, so the
				// cache comparison still uses 15 bits.
				msg[0] = (byte) ((cliplx>>8)&0x0ff);
				msg[1] = (byte) (cliplx&0x0ff);
				
				msg[META_LINES]= (byte) (numlines&0x0ff);
			}
		} else {
			numlines = 0;
		}
		return numlines;
	}


	/**
	 * Searches msg from i0, forwards or backwards, for the byte that encodes target, and returns
	 * META - 1 when it is not found. The public indexOf wrappers subtract META, so they return -1.
	 */
	private int _indexOf(byte[] msg, int target, int i0, boolean forward) {
		byte search;
		
		// prepare for fast processing
		if ((target & CHARMASK) < 0x80)	// standard character
			search = (byte)(target&0x7f);
		else {									// extended character, so
				// Code points from 0x80 to 0x7ff are packed into their two-byte UTF-8 form to
				// match extend_map. For example 0xE9 becomes 0xC3A9.
				char c = (char)(0xc080 | ((target << 2) & 0x1f00) | (target & 0x3f));
				// When the character has no mapping, search stays 0, and a 0 byte in the text
				// would then match.
				search = 0;
				for (int i = 0; i < (chars_extend << 1); i += 2) {
					if (c == extend_map[i]) {		
						// The cast to byte gives the unsigned value 128 + glyphs_extra + index.
						// For example glyphs_extra = 5 and index 0 give the byte 133, which is
						// -123 as signed.
						search = (byte)((i >> 1) - 128 + glyphs_extra);
						break;
					}
				}
		}
		int step = forward ? +1 : -1;
		int i1 = forward ? msg.length : META - 1;
		if ((forward && (i0 < i1)) || ((!forward && (i0 > i1))))
			for (int i = i0; i != i1; i+=step)
				if (search == msg[i])
					return i;
				
		return META - 1;
	}

	
	/**
	 * Draw a string.
	 * @param g context for drawing
	 * @param x horizontal position of reference point
	 * @param y vertical drawing positioning
	 * @param justify Graphics.LEFT/HCENTER/RIGHT and/or Graphics.TOP/VCENTER/BOTTOM alignments of text
	 * If 0 then defaults to Graphics.TOP | Graphics.LEFT.
	 * @return the width of the widest line drawn
	 * @see drawText(Graphics g, byte[] text, int x, int y,int maxWidth, int maxHeight, int vPos, int justify)
	 */
	
	public int drawString(Graphics g, String s, int x, int y, int justify) {
		return drawString(g, s, x, y, justify, false);
	}

	/**
	 * Draw a string.
	 * @param g context for drawing
	 * @param x horizontal position of reference point
	 * @param y vertical drawing positioning
	 * @param justify Graphics.LEFT/HCENTER/RIGHT and/or Graphics.TOP/VCENTER/BOTTOM alignments of text
	 * If 0 then defaults to Graphics.TOP | Graphics.LEFT.
	 * @param jitter true activates a random vertical jitter up/down by one pixel for each character.
	 * @return the width of the widest line drawn
	 */
	public int drawString(Graphics g, String s, int x, int y, int justify, boolean jitter) {
		// Returns only the widest-line field of drawText's packed result.
		return (s == null || s.length() == 0) ? 0 : (drawText(g,getFromString(s),x,y,-1,-1,0,justify,jitter) >> 10) & BOXFONT_HEIGHT;
	}

	/**
	 * Draw text from font data array.
	 * @param g context for drawing
	 * @param x horizontal position of reference point
	 * @param y vertical drawing positioning
	 * @param justify Graphics.LEFT/HCENTER/RIGHT and/or Graphics.TOP/VCENTER/BOTTOM alignments of text
	 * If 0 then defaults to Graphics.TOP | Graphics.LEFT.
	 * @param jitter true activates a random vertical jitter up/down by one pixel for each character.
	 * @return the width of the text (text drawn is clipped to the present clipping area)
	 * @see drawText(Graphics g, byte[] text, int x, int y,int maxWidth, int maxHeight, int vPos, int justify, boolean jitter)
	 */
	
	public int drawString(Graphics g, byte[] text, int x, int y, int justify, boolean jitter) {	
		if (text == null)
			return 0;
		if (text.length == 0)
			return 0;		
		else
			return (drawText(g,text,x,y,-1,-1,0,justify,jitter) >> 10 ) & BOXFONT_HEIGHT;
	}

	/**
	 * Draw text wrapped to the given width.
	 * (only the section within available clip area will be drawn)
	 * @param g context for drawing
	 * @param x horizontal position of box reference point
	 * @param y vertical drawing positioning
	 * @param maxWidth maximum text width (separate from the clipping region bounds)
	 * @param justify Graphics.LEFT/HCENTER/RIGHT and/or Graphics.TOP/VCENTER/BOTTOM alignments of text within box
	 * If 0 then defaults to Graphics.TOP | Graphics.LEFT.
	 * @return packed result as returned by drawText
	 */
	public int drawStringWrapped(Graphics g, String s, int x, int y, int maxWidth, int justify) {
		return drawStringWrapped(g,s,x,y,maxWidth,justify,false);
	}

	/**
	 * Draw text wrapped to the given width.
	 * (only the section within available clip area will be drawn)
	 * @param g context for drawing
	 * @param x horizontal position of box reference point
	 * @param y vertical drawing positioning
	 * @param maxWidth maximum text width (separate from the clipping region bounds)
	 * @param justify Graphics.LEFT/HCENTER/RIGHT and/or Graphics.TOP/VCENTER/BOTTOM alignments of text within box
	 * If 0 then defaults to Graphics.TOP | Graphics.LEFT.
	 * @param jitter true activates a random vertical jitter up/down by one pixel for each character.
	 * @return packed result as returned by drawText
	 */
	public int drawStringWrapped(Graphics g, String s, int x, int y, int maxWidth, int justify, boolean jitter) {
		byte[] bs;
		if (s == null || s.length() == 0)
			return 0;
		bs = getFromString(s);
		// This wraps the converted copy, so the cached header never reaches the caller.
		doLinebreaks(bs,maxWidth);
		return drawText(g,bs,x,y,maxWidth,-1,0,justify,jitter);
	}
	
	/**
	 * Draw text within a box of given width with optional vertical clipping within that box.
	 * If maxWidth <= 0 the current clip width is used for alignment of the box.
	 * If maxHeight > 0 drawing stops once the box height is exceeded.
	 * (only the section within available clip area will be drawn)
	 * @param g context for drawing
	 * @param cx text box reference point x pos
	 * @param cy text box reference point y pos
	 * @param maxWidth maximum text box width (<= 0 = use clip width)
	 * @param maxHeight maximum text box height (<= 0 = no limit)
	 * @param vPos vertical scroll offset into the text (lines above the box are skipped)
	 * @param justify alignment of text within box (0 = Graphics.TOP | Graphics.LEFT)
	 * @param reserved unused
	 * @param jitter true activates a random vertical jitter up/down for each character.
	 * @return height drawn (or maxHeight when text continues below the box) in the lowest 10 bits,
	 *         widest line width shifted left by 10, ORed with BOXFONT_CANSCROLLUP / BOXFONT_CANSCROLLDOWN.
	*/
	
	private final int drawText(Graphics g, byte[] msg, int cx, int cy,
							   int maxWidth, int maxHeight, int vPos, int justify, boolean reserved, boolean jitter) {
		int result;
		int msgLength = msg.length;
		int dim = line_spacing + extra_vert;
		// calculate text start position on screen
		if (msgLength <= META) {
			result = 0;
		} else {
			if (justify == 0)
				justify = Graphics.TOP | Graphics.LEFT;
			// BASELINE is treated the same as BOTTOM, and both lift the text by its full height.
			if ((justify & (Graphics.BASELINE | Graphics.BOTTOM)) != 0)
				cy -= getHeight(msg);
			else if ((justify & Graphics.VCENTER) != 0)
				cy -= getHeight(msg) >> 1;
			int drawy = cy - vPos;
			saveClip(g);
			int orgClipX = clipX, orgClipY = clipY, orgClipW = clipW, orgClipH = clipH;
			int drawx;
			//if there is a clipwidth
			if(maxWidth>0) {
				if ((justify & Graphics.RIGHT) != 0)
					drawx = cx - maxWidth;
				else if ((justify & Graphics.HCENTER) != 0)
					drawx = cx - (maxWidth >> 1);
				else
					drawx = cx;
				if(maxHeight>0) {
					mergeClip(g, drawx, cy,maxWidth, maxHeight);
				} else {
					// Without maxHeight the box keeps the current clip height, but it starts at cy
					// rather than the clip top.
					mergeClip(g, drawx, cy,maxWidth,clipH);
				}
			} else {				
				if ((justify & Graphics.RIGHT) != 0)
					drawx = cx - clipW;
				else if ((justify & Graphics.HCENTER) != 0)
					drawx = cx - (clipW >> 1);
				else
					drawx = cx;
				if(maxHeight>0) {
					mergeClip(g, drawx, cy,clipW, maxHeight);
				}
			}
			saveClip(g);
			int flags = 0;
			int i = META;
			// skip lines scrolled above the top of the box
			if(maxHeight>0) {
				// The scroll offset is at or past the box bottom, so nothing is drawn and only the
				// scroll-up flag is returned.
				if (drawy >= (cy+maxHeight))   
					{ g.setClip(orgClipX, orgClipY, orgClipW, orgClipH); return BoxFont.BOXFONT_CANSCROLLUP; }
				// Whole lines lying above the box top are skipped without drawing, and each one
				// sets CANSCROLLUP. If the text runs out while skipping, only that flag is
				// returned.
				while (drawy <= (cy - dim)) { 
					//can scroll up if lines passed
					flags |= BoxFont.BOXFONT_CANSCROLLUP;
					int next;
					while (true) {
						next = i + 1;
						int c = msg[i] & BYTEMASK;
						if (next >= msgLength || c == bCR || c == bLF)
							break;
						i = next;
					}
					if (next >= msgLength) {
						g.setClip(orgClipX, orgClipY, orgClipW, orgClipH);
						return BoxFont.BOXFONT_CANSCROLLUP;
					}
					drawy += dim;
					i = next;
				}
				if (drawy < cy)
					flags |= BoxFont.BOXFONT_CANSCROLLUP;
			}
					 
			// right/centre aligned lines are measured before they are drawn
			boolean alignLine = (justify & (Graphics.RIGHT | Graphics.HCENTER)) != 0;
			int maxLineWidth = 0;
			int msgJitter = 0;
			// parse string for text
			while (i < msgLength) {
				if (jitter)  // apply jitter each character
					msgJitter = getJitter(); 
				int c = msg[i] & BYTEMASK;
				if (!alignLine && c >= 32) {
					// discover if character is existing single byte or two byte use of character set
					if (c == 32) {
						// Spaces take the width of glyph 0 rather than being drawn.
						drawx += (gwidth[0]+char_spacing + extra_horiz);  // move draw position by width of character
					} else if (c < 128) {
						drawx += drawGlyph(g,(c-32),drawx + 0,drawy + msgJitter);  // move draw position by width of character
						drawx += (char_spacing + extra_horiz);    
					} else {	// is a character from extended set
						c = c - 128;
						if (c < glyphs_extra) {
							drawx += drawGlyph(g,c+glyphs_std,drawx + 0,drawy + msgJitter);		// move draw position by width of character
							drawx += (char_spacing+extra_horiz);
						} else {	
							c = c - glyphs_extra;
						
							// composite character: up to two glyphs centred within its width
							for (int z = 8; z >= 0; z-=8) {
								// Each composite entry packs two glyph codes, high byte first, and
								// codes below 32 are skipped as empty. Each glyph is centred
								// within the composite's width.
								int inc = (extend_map[(c << 1)+1] >> z) & 0x0ff;
								
								if (inc >= 32) {
									// adjust for ordering of font
									if (inc < 128)
										inc-=32;
									else
										inc-= (128 - glyphs_std);
									if (inc < glyphs_all ) {
										drawGlyph(g,inc,drawx + ((gwidth[glyphs_all + c] - gwidth[inc])  >> 1),drawy);
									}
								} 
							}
							drawx += gwidth[glyphs_all + c];
							drawx += (char_spacing+extra_horiz);
						}
					}
				} else if (alignLine || c == bLF || c == bCR) {
					if ((justify & Graphics.LEFT) == 0) {
						// determine width of line
						int w = c < 32 ? 0 : cwidth[msg[i]&BYTEMASK] + extra_horiz;
						for (int inc = i; (++inc < msgLength && msg[inc] != bLF && msg[inc] != bCR) ;) {
							// determine width contribution for character
							w += cwidth[msg[inc]&BYTEMASK] + extra_horiz;
						}
						// adjust to exclude space at end of line
						w -= (char_spacing + extra_horiz);
						if (w > maxLineWidth)  
							maxLineWidth = w;	// maximum line width
						
						// apply justification
						if ((justify & Graphics.RIGHT) != 0)
							drawx = cx - w; // x,y coords a RIGHT
						else if ((justify & Graphics.HCENTER) != 0)
							drawx = cx - (w >> 1); // x,y coords at CENTER X
						else
							drawx = cx;		// = LEFT
					} else {
						// calculate maximum width on line
						if ((drawx - cx) > maxLineWidth)
							maxLineWidth = drawx - cx;
						drawx = cx;	// back to line limit
					}
					// first line measured, now draw it from the same position
					if (alignLine) {
						alignLine = false;
						continue;
					}
					// CR and LF each advance one line, so a CR followed by LF gives two lines.
					drawy += dim;		// NB single line spacing
					if ((maxHeight > 0) && (drawy >= (cy + maxHeight))) {//stop drawing if clip reached
						// When the box bottom is reached this returns maxWidth in the width field,
						// not the measured widest line.
						g.setClip(orgClipX, orgClipY, orgClipW, orgClipH);
						return BoxFont.BOXFONT_CANSCROLLDOWN | flags | maxHeight | (maxWidth << 10);
					}
				}
				// move on to next character
				++i;
			}
			if ((justify & Graphics.LEFT) != 0) { // calculate maximum width on line
				if ((drawx - cx) > maxLineWidth)
					maxLineWidth = drawx - cx;
			}
			if (maxHeight > 0 && dim + drawy > cy + maxHeight)
				result = BoxFont.BOXFONT_CANSCROLLDOWN | flags | maxHeight | (maxLineWidth << 10);
			else
				result = (drawy + dim - cy) | flags | (maxLineWidth << 10);
			g.setClip(orgClipX, orgClipY, orgClipW, orgClipH);
		}
		return result;
	}

	/**
	 * Returns -1, 0 or +1 when c is non-negative.
	 */
	private int getJitter(){
		int c = random.nextInt();
		if (c < 0)
			c = 0 - c;
		return (c%3)-1;
	}
	
	private void recolourPalette(byte[] ddata, byte[] rrects, int r1, int g1, int b1, int r2) {	
	}
	
	private void generateColors(InputStream is, int[][] colourSchemes) throws Exception {
	}

	private void readBin(String HFresource) {
		InputStream is =null;
		try {
			is = c2ma.android.J2MEProxy.getStream(HFresource+ ".hf");
			readBin(is);
		} catch (Exception e) {	} 
		finally {
			if (is != null)
				try {
					is.close();
				} catch (IOException e) {}
		}
	}

	private void readBin(int HFresource) {
		byte[] b;
		try {
			b = BoxALApplication.loadAsset(HFresource);
			readBin(new ByteArrayInputStream(b,BoxALApplication.loadAsset_offset,
									BoxALApplication.loadAsset_len));
		} catch (Exception e) {
			
		}
	}

	/**
	 * Layout: two skipped bytes, then a type byte whose top three bits give the font type. Then
	 * come char_spacing, line_spacing, glyphs_std, glyphs_extra and chars_extend as single bytes,
	 * then four bytes per extended character, then glyph widths and then vertical offsets.
	 */
	private void readBin(InputStream is) throws Exception {
		int i = 0, j, t;

		// skip first two header bytes
		is.read();
		is.read();
		// font type is held in the top bits of the type byte
		typeOfFont = (is.read()&BYTEMASK)>>5;
			
		char_spacing = is.read();
		line_spacing = is.read();
		glyphs_std = is.read();
		glyphs_extra = is.read();
		glyphs_all = glyphs_std+glyphs_extra;
		chars_extend = is.read();
		// load mapping information for two byte characters
		extend_map = new char[chars_extend<<1];
		byte[] extend_mapb = new byte[chars_extend<<2];
		is.read(extend_mapb);

		// character widths and vertical offsets
		gwidth = new byte[glyphs_all + chars_extend];
		is.read(gwidth,0,glyphs_all);
		offsets = new byte[glyphs_all];
		is.read(offsets,0,glyphs_all);

		// extended characters: encoded character followed by the two glyphs composing it
		t = glyphs_all;
		for (j = 0; j < (chars_extend << 1); ) {
			char c = (char)((((extend_mapb[i++]&0x00ff) << 8) | (extend_mapb[i++]&0x00ff)) & CHARMASK);
			byte glyph1 = extend_mapb[i++];
			byte glyph2 = extend_mapb[i++];
			// The composite width is the wider of its two glyphs. getWidth adds char_spacing, so
			// it is subtracted again here.
			gwidth[t] = (byte)((Math.max(getWidth(glyph1),getWidth(glyph2)) - char_spacing)&0x00ff);
			extend_map[j++] = c;
			extend_map[j++] = (char)((((glyph1&0x00ff) << 8) | (glyph2&0x00ff)) & CHARMASK);
			t++;
		}

		// width per byte value
		cwidth = new byte[255];
		for (int k = 32; k < glyphs_extra + 128 + chars_extend; k++)
			cwidth[k] = (byte)(getWidth((byte)k)&0xff);
	}

	private void restoreClip(Graphics g) {
		g.setClip(clipX,clipY,clipW,clipH);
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
	 * Intersects the given rectangle with the saved clip. When they do not overlap, the Graphics
	 * clip is left unchanged and false is returned.
	 */
	private boolean mergeClip(Graphics g, int x, int y, int w, int h) {
		boolean present = false;
		int r = x+w;
		if (x < clipX)
			x = clipX;
		if (r > clipR)
			r = clipR;
		if (r > x) {
			int b = y+h;
			if (y < clipY)
				y = clipY;
			if (b > clipB)
				b = clipB;
			if (b > y) {
				g.setClip(x, y, (r-x), (b-y));
				present = true;
			}
		}
		return present;
	}

	void setupBoxFont(int boxFontResource, int boxFontGlyphPng,
			int rgbfilterColour, int rgbfilterBackground, int optimalFrameBufferSize, BoxFont theOtherBoxFont) {
		readBin(boxFontResource);
		setupBoxFontBoxImage(boxFontGlyphPng,rgbfilterColour,rgbfilterBackground,
						optimalFrameBufferSize,theOtherBoxFont);
		// if font of RECTS type recoloring required
		if(typeOfFont == TYPE_OF_FONT_RECTS)
			applyColour(rgbfilterColour);
	}
		
	void setupBoxFont(int boxFontResource, int boxFontGlyphPng,
			int rgbfilterColour, int optimalFrameBufferSize, BoxFont theOtherBoxFont) {
		// A single colour is used for both foreground and background.
		setupBoxFont(boxFontResource, boxFontGlyphPng, rgbfilterColour, rgbfilterColour,
						optimalFrameBufferSize, theOtherBoxFont);
	}

	/**
	 * For BOXIMAGE fonts the colours are queued on the image, or applied at load time when no
	 * image exists yet. Other font types store them in rectColour and rectColour2. Bit 24 of the
	 * foreground selects inverted shading.
	 */
	void applyColour(int rgb_filter_foreground_colour,int rgb_filter_background, int alpha_cp,
			boolean invert_filter) {
		
		int rcp_filter_foreground = decodeColour(rgb_filter_foreground_colour);
		int rcp_filter_background = decodeColour(rgb_filter_background);
		int r = (rcp_filter_foreground>>16)&0xff;
		int g = (rcp_filter_foreground>>8)&0xff;
		int b = rcp_filter_foreground&0xff;
		boolean fi = (rcp_filter_foreground&0x01000000)>0;
		int rb = (rcp_filter_background>>16)&0xff;
		int gb = (rcp_filter_background>>8)&0xff;
		int bb = rcp_filter_background&0xff;
		if(typeOfFont == TYPE_OF_FONT_BOXIMAGE) {
			// scale each channel down by 8
			int r2 = (r+1)>>3;
			int g2 = (g+1)>>3;
			int b2 = (b+1)>>3;
			int rb2 = (rb+1)>>3;
			int gb2 = (gb+1)>>3;
			int bb2 = (bb+1)>>3;
			
			int flips = 0;
			if(fi) {
				flips = SHADING_INVERT_FLAG;
			}
			
			if(iBoxImage == null) {
				BoxImage.modColoursAtLoad((r2<<16)+flips+(g2<<8)+(b2),
									(rb2<<16)+(gb2<<8)+bb2,0,alpha_cp,16);
			} else {
				// Earlier colour changes are cleared first, so each call replaces the previous
				// colouring rather than adding to it.
				iBoxImage.clearModificationList();
				iBoxImage.modColours((flips+((r2<<16)+(g2<<8)+(b2))),
									((gb2<<8)+(rb2<<16)+bb2),0,alpha_cp,16);
			}
		} else {
			if(fi) {
				bb = 255-bb;
				gb = 255-gb;
				rb = 255-rb;
				b = 255-b;
				g = 255-g;
				r = 255-r;
			}
			rectColour= (     b)+(  g<<8)+(  r<<16)   +(alpha_cp<<24);
			rectColour2 = (   bb)+(  gb<<8)+(  rb<<16)+(alpha_cp<<24);
		}
	}

	void setupBoxFont(String boxFontResource, int boxFontGlyphPng,
				int rgbfilterColour, int optimalFrameBufferSize, BoxFont theOtherBoxFont) {
		readBin(boxFontResource);
		setupBoxFontBoxImage(boxFontGlyphPng,rgbfilterColour,rgbfilterColour,optimalFrameBufferSize,theOtherBoxFont);
		// if font of RECTS type recoloring required
		if(typeOfFont == TYPE_OF_FONT_RECTS)
			applyColour(rgbfilterColour);
	}

	void setupBoxFontBoxImage(int boxFontGlyphPng,
			int rgbfilterColour, int rgbfilterBackground, int optimalFrameBufferSize, BoxFont theOtherBoxFont) {
		// In the no-depack path colours must be applied while iBoxImage is null, so that
		// modColoursAtLoad affects the image created next. In the other path they are applied
		// after the frame buffer is set up.
		if(optimalFrameBufferSize==FLAG_BOXIMAGE_NO_RT_DEPACK || BoxALMidlet.bInfNoRTDepack) {
			iBoxImage = null;
			if(rgbfilterColour != COLOUR_NO_CHANGE)
				applyColour(rgbfilterColour,rgbfilterBackground);
			iBoxImage = BoxImage.createBoxImage(boxFontGlyphPng,80);
		} else {
			iBoxImage = BoxImage.createBoxImage(boxFontGlyphPng,20);
			if(theOtherBoxFont != null) {
				// Fonts sharing a frame buffer need the other font's image to be already created.
				iBoxImage.shareframebuffer(theOtherBoxFont.iBoxImage);
			} else
				iBoxImage.setFrameBuffer(optimalFrameBufferSize);
			if(rgbfilterColour != COLOUR_NO_CHANGE)
				applyColour(rgbfilterColour,rgbfilterBackground);
		}
		// Called in both paths, after colour and frame buffer setup.
		iBoxImage.finalise();
	}


	/**
	 * Non-negative values, including one with the invert flag at bit 24, are returned unchanged.
	 * Negative values keep only their low 24 RGB bits.
	 */
	int decodeColour(int rgb_filter_foreground_colour) {
		// check not a set colour
		if (rgb_filter_foreground_colour >=0) 
			return rgb_filter_foreground_colour;
		int r = (rgb_filter_foreground_colour>>16)&0x0ff;
		int g = (rgb_filter_foreground_colour>>8)&0x0ff;
		int b = (rgb_filter_foreground_colour)&0x0ff;
		return (r<<16) + (g<<8) + b;
	}
	
	/**
	 * The height is one line plus one for each CR or LF, minus the extra spacing under the last
	 * line. For example line_spacing 10, extra_vert 2 and one LF give 24 - 2 = 22.
	 */
	public int getHeight(byte[] s) {
		int i, h = line_spacing + extra_vert;
		int len = s.length;
		if (META >= len)
			return 0;
		for (i = META; i < len; i++) {
			if (s[i] == bLF || s[i] == bCR) {
				h += line_spacing + extra_vert; // count additional line
			}
		}
		h -= extra_vert;		// remove space below last line
		return h;
	}

	public void setColor(int colorCode) { color = colorCode; }

	//filter value
	void applyColour(int rgb_filter) {
		applyColour(rgb_filter,rgb_filter,255,false);
	}

	void applyColour(int rgb_filter_foreground_colour,int rgb_filter_background, int alpha_cp) {
		applyColour(rgb_filter_foreground_colour,rgb_filter_background, 255,false);
	}

	void applyColour(int rgb_filter_foreground_colour,int rgb_filter_background) {
		applyColour(rgb_filter_foreground_colour,rgb_filter_background,255,false);
	}

	

	/**
	 * A value of 0 selects white on black. A value n from 1 up uses colourSet[n - 1], with [1] as
	 * foreground and [0] as background. With shade images, indices out of range fall back to shade
	 * 0.
	 */
	public void setCurrentColor(int rgb_filter_foreground_colour) {
		if(fntImage==null) {
			if(rgb_filter_foreground_colour == 0) {
				applyColour(0x0ffffff,0);
			} else {
				applyColour(colourSet[rgb_filter_foreground_colour-1][1]&0xffffff,
							colourSet[rgb_filter_foreground_colour-1][0]&0xffffff);
			}
		} else {
			curShade = (rgb_filter_foreground_colour < 0) ||
							(rgb_filter_foreground_colour >= fntImage.length) ?  0 :
					rgb_filter_foreground_colour;
			glyphs = fntImage[curShade];
		}	
	}

	
	
	//////////////////////////////////////////////////////////////////////////////////////
	//
	//		3.	FONT RENDERING METHODS
	//
	///////////////////////////////////////////////////////////////////////////////////////
	
	int drawGlyph(Graphics g, int glyphid, int x, int y) {
		// Only BOXIMAGE fonts draw anything, but the glyph width is always returned so layout
		// still advances.
		int w = gwidth[glyphid];
		if(typeOfFont == TYPE_OF_FONT_BOXIMAGE) {
			iBoxImage.draw(g,x,y+offsets[glyphid],glyphid,0);
		}
		return w;
	}
	
	// draw count rects, each packed in two bytes (x/y nibbles then width-1/height-1 nibbles)
	static void drawRectSeq(int x0, int y0, int count, byte[] rrects, Graphics g, boolean centreOuterEdged)
	{
		for (int i = 0; i < (count << 1); i += 2) {
			byte pos = rrects[i];
			int x = (pos & 0xf0) >> 4;
			int y = pos & 0x0f;
			byte size = rrects[i + 1];
			int w = ((size & 0xf0) >> 4) + 1;
			int h = (size & 0x0f) + 1;
			if (centreOuterEdged) {
				w += 2;
				h += 2;
				g.fillRect(x + x0 - 1, y + y0 - 1, w, h);
			} else
				g.fillRect(x + x0, y + y0, w, h);
		}
	}
	
	int drawText(Graphics g, byte[] msg, int x, int y,
							   int maxWidth, int maxHeight, int vPos, int justify) {
		return drawText(g, msg, x, y, maxWidth, maxHeight, vPos, justify, false);
	}

	/**
	 * The reserved argument is dropped.
	 */
	int drawText(Graphics g, byte[] msg, int reserved, int x, int y,
							   int maxWidth, int maxHeight, int vPos, int justify) {
		return drawText(g, msg, x, y, maxWidth, maxHeight, vPos, justify, false);
	}

	int drawText(Graphics g, byte[] msg, int reserved, int x, int y,
							   int maxWidth, int maxHeight, int vPos, int justify, boolean jitter) {
		return drawText(g, msg, x, y, maxWidth, maxHeight, vPos, justify, jitter);
	}

	public int drawText(Graphics g, byte[] msg, int x, int y,
							   int maxWidth, int maxHeight, int vPos, int justify, boolean jitter) {
		return msg == null ? 0 : drawText(g, msg, x, y, maxWidth, maxHeight, vPos, justify, false, jitter);
	}

	// draw a single line, offsetting glyphs vertically by values taken cyclically from yOffsets
	public void drawTextLine(Graphics g, byte[] msg, int x, int y, int justify,
							 int[] yOffsets, int offsetIdx, int offsetCount) {
		int msgLength = msg.length;
		if (META < msgLength) {
			if (justify == 0)
				justify = Graphics.TOP | Graphics.LEFT;
			if ((justify & (Graphics.BASELINE | Graphics.BOTTOM)) != 0)
				y -= getHeight(msg);
			else if ((justify & Graphics.VCENTER) != 0)
				y -= getHeight(msg) >> 1;
			saveClip(g);
			// Only the first line is measured for alignment. The measurement always counts the
			// first character, including a leading CR or LF.
			if ((justify & (Graphics.RIGHT | Graphics.HCENTER)) != 0 && (justify & Graphics.LEFT) == 0) {
				// determine width of line
				int w = cwidth[msg[META]&BYTEMASK] + extra_horiz;
				for (int inc = META; (++inc < msgLength && msg[inc] != bLF && msg[inc] != bCR) ;) {
					w += cwidth[msg[inc]&BYTEMASK] + extra_horiz;
				}
				w -= (char_spacing + extra_horiz);
				if ((justify & Graphics.RIGHT) != 0)
					x -= w;
				else if ((justify & Graphics.HCENTER) != 0)
					x -= w >> 1;
			}
			int yOffset = 0;
			for (int i = META; i < msgLength; i++) {
				int nextIdx;
				if (yOffsets != null) {
					nextIdx = offsetIdx + 1;
					yOffset = yOffsets[offsetIdx];
					if (nextIdx >= offsetCount)
						nextIdx = 0;
				} else {
					nextIdx = offsetIdx;
				}
				int c = msg[i] & BYTEMASK;
				if (c < 32) {
					// line breaks and characters without a glyph draw nothing
				} else if (c == 32) {
					x += (gwidth[0]+char_spacing + extra_horiz);
				} else if (c < 128) {
					x += drawGlyph(g,(c-32),x,y + yOffset);
					x += (char_spacing + extra_horiz);
				} else {	// is a character from extended set
					c = c - 128;
					if (c < glyphs_extra) {
						x += drawGlyph(g,c+glyphs_std,x,y + yOffset);
						x += (char_spacing+extra_horiz);
					} else {
						c = c - glyphs_extra;
						// composite character: up to two glyphs centred within its width
						for (int z = 8; z >= 0; z-=8) {
							int inc = (extend_map[(c << 1)+1] >> z) & 0x0ff;
							if (inc >= 32) {
								// adjust for ordering of font
								if (inc < 128)
									inc-=32;
								else
									inc-= (128 - glyphs_std);
								if (inc < glyphs_all) {
									drawGlyph(g,inc,x + ((gwidth[glyphs_all + c] - gwidth[inc]) >> 1),y + yOffset);
								}
							}
						}
						x += gwidth[glyphs_all + c];
						x += (char_spacing+extra_horiz);
					}
				}
				offsetIdx = nextIdx;
			}
		}
	}

	///////////////////////////////////////////////////////////////////////////////////////
	///////
	//
	//		4.	FONT DATA BYTE ARRAY MANIPULATION METHODS
	//			Some replicate java.lang.String methods using byte arrays.
	//
	//////////////////////////////////////////////////////////////////////////////////////
	
	// concatenate 2 byte font data arrays
	public byte[] concat(byte[] msg0, byte[] msg1) {
		// The result gets a header of -1 bytes, so any earlier wrap cache is dropped.
		ByteArrayOutputStream os = new ByteArrayOutputStream(msg0.length+msg1.length-META );
		for (int i = META-1; i >= 0; i--)		os.write(-1);
		os.write(msg0,META ,msg0.length - META );
		os.write(msg1,META ,msg1.length - META );
		return os.toByteArray();
	}

	// convert String to byte array
	public byte[] getFromString(String text) {
		byte[] bytes = null;
		if (text != null) {
			// create array given null first four cells
			bytes = new byte[text.length()+META ];
			char[] c = new char[text.length()];
			text.getChars(0,text.length(),c,0);
			for (int i = text.length() - 1; i >= 0; i--) {
				if(c[i]>127) {
					c[i] = (char)(0xc080 | ((c[i] << 2) & 0x1f00) | (c[i] & 0x3f));
					for (int j = 0; j < (chars_extend<<1); j+=2) {
						if (c[i] == extend_map[j]) {
							bytes[(i + META)] = (byte)(j/2 - 128 + glyphs_extra);
							break;
						}
					}
				} else {
					// Only characters that have a standard glyph are stored.
					if (c[i] < glyphs_std + 0x20)				// standard character
						bytes[(i + META)] = (byte)(c[i]&0x7f);
				}
			}
		}
		return bytes;

	}

	// replace characters on given byte array in place
	public byte[] replace(byte[] msg, char search, char change) {
		byte replacement;

		// prepare for fast processing
		if ((change&CHARMASK) < 0x80)	// standard character
			replacement = (byte)(change & 0x7f);
		else {									// extended character, so
			// When change has no mapping, msg is returned untouched, header included.
			replacement = -1;
			char c = (char)(0xc080 | ((change << 2) & 0x1f00) | (change & 0x3f));
			for (int i = 0; i < (chars_extend<<1); i += 2) {
				if (c == extend_map[i]) {
					replacement = (byte)(i/2 - 128 + glyphs_extra);
					break;
				}
			}
		}
		if (replacement != -1) {
			int i = META ;
			while ((i = _indexOf(msg,search,i,true)) >= META) {
				msg[i] = replacement;
				i++;
			}
			// The text changed, so the header is reset to invalidate any stored wrap width.
			for (i = META - 1; i >= 0; i--) {
				msg[i] = -1;
			}
		}

		return msg;
	}
	
	// replace 1st strings in msg by 2nd
	public byte[] replaceX(byte[] msg, String oldStr, String newStr) {

		return replaceX(msg,getFromString(oldStr),getFromString(newStr));
	}
	
	// replace 1st byte[] in msg by 2nd
	public byte[] replaceX(byte[] msg, byte[] oldStr, byte[] newStr) {
		if (msg == null || msg.length == 0 || oldStr == null || oldStr.length == 0)
			return msg;				// error
		int lenStr = msg.length;
		int lenOldStr = oldStr.length - META;
		// first determine if any replacements need to be made
		boolean testMsg = false;
		ByteArrayOutputStream os = new ByteArrayOutputStream(lenStr);
		for (int i = META - 1; i >= 0; i--)		os.write(-1);
		int i = META, j;
		while (i < lenStr) {
			j = 0;
			// Matching restarts at the same i after each replacement, so consecutive occurrences
			// are all replaced.
			while ((i + j) < lenStr && msg[i + j] == oldStr[j + META])
				if (++j == lenOldStr) {
					testMsg = true;
					os.write(newStr,META ,newStr.length - META );
					i += j;
					j = 0;
				}
			if (i < lenStr)
				os.write(msg[i]);
			i++;
		}
		// A new array is built only when something was replaced. Otherwise the same msg comes back
		// with its header intact.
		if (testMsg)
			msg = os.toByteArray();
		return msg;
	}

	// change character in place in given byte array
	public byte[] setCharAt(byte[] msg, int index, int newChar) {
		index += META ;
		// ensure index within bounds
		if (index < msg.length) {
			// Characters the font cannot show leave the existing byte in place.
			byte temp = -1;	// marks character not in font
			// prepare for fast processing
			if (((short)newChar&CHARMASK) < 0x80)	// standard character
				temp = (byte)(newChar & 0x7f);
			else {									// extended character, so
				newChar = (char)(0xc080 | ((newChar << 2) & 0x1f00) | (newChar & 0x3f));
				for (int i = 0; i < (chars_extend<<1); i+=2) {
					if (newChar == extend_map[i]) {
						temp = (byte)(i/2 - 128 + glyphs_extra);
						break;
					}
				}
			}
			if (temp != -1)
				msg[index] = temp;
		}
		return msg;
	}

	static String substring(String s, int beginIndex, int endIndex) {
		return s.substring(beginIndex, endIndex);
	}
	
	// return new substring starting idxStr
	public byte[] substring(byte[] msg, int idxStr) {
		// The length passed is msg.length - META - idxStr, which is the rest of the text.
		return substring(msg,idxStr,msg.length-(idxStr+META ));
	}

	// return new substring starting idxStr and of length lengthStr
	public byte[] substring(byte[] msg, int idxStr, int lengthStr) {
		if(lengthStr==0)
			return new byte[META];
		// Asking for the whole text returns the same array, not a copy.
		if(! (idxStr == 0 && lengthStr == msg.length - META )) {
			ByteArrayOutputStream os = new ByteArrayOutputStream(
					lengthStr+META );
			for (int i = META - 1; i >= 0; i--)		os.write(-1);
			// The length is clamped to the characters available after idxStr.
			os.write(msg, META + idxStr, (lengthStr > msg.length - (META + idxStr) ? msg.length - (META + idxStr) : lengthStr));
			msg = os.toByteArray();
		}

		return msg;
	}
	
	// return index of first occurrence of given character (format responsible)
	public int indexOf(byte[] msg, int c) {
		return _indexOf(msg,c,META ,true) - META ;
	}
	
	// return index of first occurrence of given character after iStart (format responsible)
	public int indexOf(byte[] msg, int c, int iStart) {
		return _indexOf(msg,c,iStart +META ,true) - META ;
	}
	
	// return index of last occurrence of given character (format responsible)
	public int lastIndexOf(byte[] msg, int c) {
		return _indexOf(msg,c,msg.length-1,false) - META ;
	}
	
	// return index of last occurrence of given character before iStart (format responsible)
	public int lastIndexOf(byte[] msg, int c, int iStart) {
		return _indexOf(msg,c,iStart +META ,false) - META ;
	}

	// number of characters in font data array
	public int length(byte[] msg) {
		return msg.length - META;
	}
	
	// convert section of byte array to String
	private String toString(byte[] msg, int idxStr, int lengthStr) {
		char[] ca=new char[lengthStr];
		for(int i=ca.length-1;i>=0;i--) {
			if ((msg[(i+idxStr)]&0x000000ff) < 128) {
				ca[i] = (char)(msg[(i+idxStr)]&0x7f);
			} else {
				// The subtraction binds before the shift, giving the UTF-8 entry for the
				// composite. That entry is then unpacked back to its code point.
				ca[i] = extend_map[(msg[(i+idxStr)]^0xffffff80)- glyphs_extra<<1];
				ca[i] = (char)((ca[i] & 0x01f00) >> 2 | (ca[i] & 0x3f) );
			}
		}
		return new String(ca);
	}

	// convert font data array to String
	public String toString(byte[] msg) {
		return toString(msg, META , msg.length - META );
	}
	///////////////////////////////////////////////////////////////////////////////////////
	///////
	//
	//		5.	GENERAL SUPPORT METHODS
	//
	//////////////////////////////////////////////////////////////////////////////////////
	
	// char at
	public char charAt(byte[] msg, int index) {
		char c;
		index += META ;
		if (index < msg.length) {
			c = (char)(msg[index]&CHARMASK);
			if (c >= 128) {
				// Bytes from 128 up are sign-extended by the & CHARMASK, and the XOR turns them
				// back into an offset from 128.
				char e = extend_map[((msg[index]^0xffffff80) - glyphs_extra)<<1];
				c = (char)((e & 0x3f) | ((e & 0x1f00) >> 2));
			}
		} else {
			c = 0;
		}
		return c;
	}
	
	int charWidth(char c) {
		return cwidth[c&BYTEMASK] + extra_horiz;
	}
	
	// read character and return its width
	int getWidth(byte c) {
		int w = 0;
		// Negative bytes are extended characters. Bytes 0 to 31 and standard characters beyond
		// glyphs_std have width 0.
		if (c < 0 || c >= 32) {
			if ((c&0xffffff80) == 0) {
				// standard character
				if (c - 32 < glyphs_std)
					w = gwidth[c - 32] + char_spacing;
			} else {
				// extended character
				w = gwidth[(c^0xffffff80) + glyphs_std] + char_spacing;
			}
		}
		return w;
	}
	
	/**
	 * How wide is string for current font when drawn with drawText?
	 * @param msg String to process
	 * @return text length
	 */
	public int getWidth(byte[] msg) {
	 	int w = 0;
	 	if (msg != null) {
		 	int i = META ;
		 	int len = msg.length;
			if (META < len) {
				for (; i < len && msg[i] != bLF
							   && msg[i] != bCR; i++) {
					w += cwidth[msg[i]&BYTEMASK] + extra_horiz;	 // width of drawn charcter plus space to next
				}
				w -= char_spacing + extra_horiz;   // adjust to remove final space at end
			}
	 	}
		return w;
	}

	// return width of widest line
	int getWidestLine(byte[] msg) {
		int len = msg.length;
		int max = 0;
		int w = 0;
		for (int i = META; i < len; i++) {
			if (msg[i] != bLF && msg[i] != bCR) {
				w += cwidth[msg[i]&BYTEMASK] + extra_horiz;
			} else {
				// max holds the widest line so far. It is updated at each CR or LF and compared
				// once more for the last line.
				if (w <= max)
					w = max;
				max = w;
				w = 0;
			}
		}
		return (w <= max ? max : w) - (char_spacing + extra_horiz);
	}

	// return number of lines in given string
	public int getNumLines(byte[] msg) {
		int i = META ;
		int count = 1;
		int len = msg.length;
		if (META >= len)
			return 0;
		for (; i < len ;i++) {
			if (msg[i] == bLF || msg[i] == bCR) {
				count++;
			}
		}
		return count;
	}
	
	public int getWidthLastLine(byte[] msg) {
		int i = META ;
		int w = 0;
		int len = msg.length;
		if (META < len) {
			for (i = len - 1; i >= META && msg[i] != bLF
										&& msg[i] != bCR; i--) {
				w += cwidth[msg[i]&BYTEMASK] + extra_horiz;	 // width of drawn charcter plus space to next
			}
			w -= char_spacing + extra_horiz;   // adjust to remove final space at end
		}

		return w;
	}
	
	/**
	 * Returns the text, or a shortened copy followed by clipTag once the width reaches clipWidth.
	 * The copy is made with header-inclusive indices. Null is returned for null or empty text.
	 */
	public String getWidthClip(byte[] text, int clipWidth, String clipTag) {
		String res = null;
		
		if (text != null) {
		 	int i = META ;
			int w = 0;
		 	int len = text.length;
			if (META < len) {
				for (; i < len && text[i] != bLF
							   && text[i] != bCR; i++) {
					if (w >= clipWidth) {
						int a = (i-1) < META ? META : (i-1);
						debugout("getWidthClip is too long: '" + toString(text,META,a-META) + clipTag + "' from " + toString(text,META,len-META) +
								 " , w: " + w + " , c : " + clipWidth);
						return toString(text,META,a-META) + clipTag;
					}
					w += cwidth[text[i]&BYTEMASK] + extra_horiz;	 // width of drawn charcter plus space to next
				}
				res = toString(text,META,len-META);
			}
	 	}
		return res;
	}

	public int stringWidth(String s) {
		return getWidth(getFromString(s));
	}

	public String stringWidthClip(String s, int clipWidth, String clipTag) {
		return getWidthClip(getFromString(s), clipWidth, clipTag);
	}

	// return height used by current line spacing
	public int getHeight() {
		return line_spacing + extra_vert;
	}
	
	// extra space between glyphs
	public void setCharSpacing(int space) {
		extra_horiz = space;
	}
	
	// extra space between lines
	public int setLineSpacing(int space) {
		// Returns the new line height.
		extra_vert = space;
		return line_spacing + extra_vert;
	}
	
	// height used by current line spacing
	int lineHeight() {
		return line_spacing + extra_vert;
	}

	// debug output (disabled)
	private static void debugout(String message) {

	}
}
