/*
 * Encodes strings as byte arrays behind a four-byte header, then measures, wraps, searches, edits
 * and draws them as bitmap glyphs. Constructors run readBin, which fills spacing, glyph counts,
 * widths, offsets and the table of extended characters built from two glyphs, then
 * setupBoxFontBoxImage, which builds the BoxImage that draws glyphs and applies colours. Text
 * usually goes through getFromString, then doLinebreaks, which turns chosen spaces into CR bytes
 * and caches wrap width and line count in the header, then drawText, which packs height, width and
 * scroll flags into one int. saveClip must fill the clip fields before mergeClip narrows the clip.
 */
package c2ma.android.GovernorOfPoker.hvga1;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class BoxFont
{
    /**
     * Decodes the whole payload after the header; bytes below 128 become ASCII chars and extended
     * bytes are looked up in extend_map.
     */
    public String toString(byte[] text)
    {
        return toString(text, META, ((text.length)-META));
    }

    /**
     * Decodes len payload bytes from start into a String. A byte of 0, which getFromString leaves
     * for characters it can't encode, comes back as char 0.
     */
    private String toString(byte[] text, int start, int len)
    {
        char[] chars = new char[len];
        for (int k = len - 1; k >= 0; k--)
        {
            // Masking with BYTEMASK undoes Java's sign extension, so stored values 128 to 255 take
            // the extended branch.
            if ((text[start + k] & BYTEMASK) < 128)
            {
                chars[k] = (char)(text[start + k] & 0x7f);
            }
            else
            {
                // extended chars are stored as an index into the extension map
                chars[k] = extend_map[(text[start + k] ^ bXTEND) - glyphs_extra << 1];
                // Undoes the bit packing of extend_map codes, the same packing getFromString
                // applies before its lookup: bits 8 to 12 move down two places and join the low
                // six bits, so the code 0xC3A9 gives (0x0300 >> 2) | 0x29 = 0xE9.
                chars[k] = (char)((chars[k] & 0x1f00) >> 2 | chars[k] & 0x3f);
            }
        }
        return new String(chars);
    }

    /**
     * Counts payload bytes; each encoded byte is one character, CR and LF line breaks included.
     */
    public int length(byte[] text)
    {
        return text.length - META;
    }

    /**
     * Joins the payloads of two encoded texts behind a fresh header of -1 bytes, which
     * doLinebreaks reads as a wrap width of 32767, so the result is rewrapped for any other width.
     */
    public byte[] concat(byte[] first, byte[] second)
    {
        // Capacity is one header plus both payloads: first.length + second.length - META counts
        // only one of the two headers.
        ByteArrayOutputStream out = new ByteArrayOutputStream(first.length + second.length - META);
        int paste = META - 1;
        while (paste >= 0)
        {
            out.write(-1); // placeholder for the metadata header
            paste--;
        }
        out.write(first, META, first.length - META);
        out.write(second, META, second.length - META);
        return out.toByteArray();
    }

    /**
     * Measures only the first line of the encoded string, as getWidth does.
     */
    public int stringWidth(String s)
    {
        return getWidth(getFromString(s));
    }

    /**
     * Encodes the string and clips it against widthMax with getWidthClip.
     */
    public String stringWidthClip(String s, int widthMax, String marker)
    {
        return getWidthClip(getFromString(s), widthMax, marker);
    }

    /**
     * One line's advance: the font's line spacing plus the extra vertical spacing set by
     * setLineSpacing.
     */
    public int getHeight()
    {
        return line_spacing + extra_vert;
    }

    /**
     * Counts one line plus one more per CR or LF, then drops the extra spacing after the last
     * line. With line_spacing 10, extra_vert 2 and two breaks: 12 + 2 × 12 = 36, minus 2 gives 34.
     * A header-only text gives 0.
     */
    public int getHeight(byte[] text)
    {
        int h = line_spacing + extra_vert;
        int charLen = text.length;
        if(META >= charLen)
        {
            h = 0;
        }
        else
        {
            int c = META;
            while(c < charLen)
            {
                if((text[c] == bLF) || (text[c] == bCR))
                {
                    h += line_spacing + extra_vert;
                }
                c++;
            }
            h -= extra_vert + INTERLINESPACE;
        }

        return h;
    }

    /**
     * Walks back from the last byte until a CR, LF or the header, summing per-glyph advances, so
     * only the final line is measured.
     */
    public int getWidthLastLine(byte[] text)
    {
        int width = 0;
        int e = text.length;
        if(META < e)
        {
            e--;
            while (true)
            {
                if (e<META)
                    break;
                if (!((text[e] != bLF) && (text[e] != bCR)))
                    break;
                width = width + cwidth[(text[e]) & BYTEMASK] + extra_horiz;
                e--;
            }
            // Each advance holds char_spacing, since cwidth is built from getWidth, plus
            // extra_horiz, so one such gap is taken off for the missing gap after the last glyph.
            // A header-only text skips this and returns 0.
            width = width - (char_spacing + extra_horiz);
        }
        return width;
    }

    /**
    * Character at the given position
    */
    public char charAt(byte[] inString, int offset)
    {
        char res;
        int offsetM = offset + META;
        if(offsetM < inString.length)
        {
            // CHARMASK keeps the sign extension of a negative byte, so any stored value from 128
            // to 255 gives a char of at least 0xFF80 and takes the extended branch.
            res = (char)(inString[offsetM] & CHARMASK) ;
            if (res >= 128) //extended chars
            {
                char mapped = extend_map[(inString[offsetM] ^ bXTEND) - glyphs_extra << 1];
                res = (char)(mapped & 0x3f | (mapped & 0x1f00)>>2);
            }
        }
        else
        {
            // Offsets past the payload return char 0 instead of throwing.
            res = 0;
        }
        return res;
    }


    /**
    * Set the character at the given position
    */
    public byte[] setCharAt(byte[] inString, int offset, int c)
    {
        // Offsets are payload-relative; one at or past the end leaves the array untouched. The
        // same array is returned, changed in place.
        int offsetM = offset + META;
        if (offsetM < inString.length)
        {
            byte b;
            if ((c & CHARMASK) >= 128) //replacement is extended char
            {
                // Packs the char the way extend_map codes are packed so the two can be compared:
                // for 0xE9, (0xE9 << 2) & 0x1F00 = 0x0300 and 0xE9 & 0x3F = 0x29, giving 0xC3A9.
                char mapped = (char)(0xc080 | c<<2&0x1f00 | c&0x3f);
                b = -1;

                for(int sche=0; sche < chars_extend<<1; sche = sche + 2)
                {
                    if(mapped==extend_map[sche])
                    {
                        // Map pair n is stored as 128 + glyphs_extra + n read unsigned, the range
                        // after the plain extra glyphs. With glyphs_extra 5 and n 2 that byte is
                        // 135.
                        b = (byte)((sche>>1) - 128 + glyphs_extra);
                        break;
                    }
                }
            }
            else
            {
                // Chars below 128 are stored directly as their 7-bit value.
                b = (byte)(c & 0x7f);
            }

            if (b != -1) // only replace if the char is known to the font
                inString[offsetM] = b;

        }
        return inString;
    }

    /**
     * Width of the first line only: summing stops at the first CR or LF. Null or header-only input
     * gives 0; a payload starting with a break gives minus one gap.
     */
    public int getWidth(byte[] text)
    {
        int width = 0;
        if (text != null)
        {
            int lineidx = META;
            int z = text.length;
            if(META < z)
            {
                while(true)
                {
                    if(lineidx >= z)
                        break;
                    if(!(text[lineidx] != bLF))
                        break;
                    if (!(text[lineidx] != bCR))
                        break;

                    width = width + cwidth[(text[lineidx] & BYTEMASK)] + extra_horiz;
                    lineidx++;

                }
                // Takes off the gap counted after the last glyph: two glyphs of cwidth 6 and 7
                // with char_spacing 1 and extra_horiz 0 sum to 13 and measure 12.
                width = width - (char_spacing + extra_horiz);
            }
        }
        return width;
    }

    /**
     * Measures the first line glyph by glyph and stops once the running width reaches maxc,
     * keeping one glyph fewer than were measured; the marker's own width isn't counted. When the
     * width stays under maxc up to a CR, LF or the end, the whole payload, all lines, is decoded
     * and returned.
     */
    public String getWidthClip(byte[] btexts, int maxc, String marks)
    {
        String clip = null;
        if(btexts != null)
        {
            int z = btexts.length;
            if(META < z)
            {
                int width = 0;
                int lineidx = META;
                while(true)
                {
                    if(lineidx >= z)
                        break;
                    if(!(btexts[lineidx] != bLF))
                        break;
                    if (!(btexts[lineidx] != bCR))
                        break;
                    // With maxc 15 and glyphs of advance 6, the width reaches 18 after three
                    // glyphs; the check then fires before the fourth, lineidx backs off to two
                    // payload bytes, and two glyphs plus the marker are returned.
                    if (width >= maxc)
                    {
                        // Backs off one position. lineidx is an absolute index, so the header
                        // length is taken off to get the payload length.
                        lineidx--;
                        if (lineidx < META)
                            lineidx = META;

                        debugout("getWidthClip is too long: '"+toString(btexts, META, lineidx - META) + marks + "' from " + toString(btexts, META, z - META)
                            + " , w: " + width + " , c : " + maxc);
                        // Returns the clipped text with the marker appended. Without clipping, the
                        // method returns the whole decoded payload, and returns null for null or
                        // header-only input.
                        return toString(btexts, META, lineidx - META) + marks;

                    }

                    width = cwidth[(btexts[lineidx] & BYTEMASK)] + extra_horiz + width;
                    lineidx++;

                }
                clip = toString(btexts, META, z - META);
            }
        }
        return clip;
    }

    /**
     * Replaces every occurrence of currentChar with nextChar in place. nextChar is encoded first;
     * an extended char missing from extend_map leaves the text unchanged.
     */
    public byte[] replace(byte[] inString, char currentChar, char nextChar)
    {
        byte bb;
        if ((nextChar&CHARMASK) >= 128) //replacement is extended char
        {
            nextChar = (char)(0xc080 | nextChar<<2&0x1f00 | nextChar&0x3f);
            bb = -1;
            for( int sche=0; sche < chars_extend<<1; sche = sche + 2)
            {
                if(nextChar==extend_map[sche])
                {
                    bb = (byte)((sche>>1) - 128 + glyphs_extra);
                    break;
                }
            }
        }
        else
        {
            bb = (byte)(nextChar & 0x7f);
        }

        if (bb != -1) // only replace if the replacement is known to the font
        {
            int pos = META;
            while (true)
            {
                // Searches forward from pos; a miss returns META - 1, which ends the loop.
                pos = _indexOf(inString, currentChar, pos, true);
                if (pos < META)
                    break;
                inString[pos] = bb;
                // Stepping past the written byte keeps the loop from finding it again when
                // currentChar and nextChar encode to the same byte.
                pos++;
            }
            // Resets the header to -1 bytes so the cached wrap width reads as 32767 and
            // doLinebreaks rewraps the edited text for any other width.
            for (int i = META - 1; i >= 0; --i)
            {
                inString[i] = -1;
            }
        }
        return inString;
    }

    /**
     * Payload-relative search from the start; a miss gives -1, since _indexOf's META - 1 minus
     * META is -1.
     */
    public int indexOf(byte[] inString, int inChar)
    {
        return indexOf(inString, inChar, 0);
    }

    /**
     * Searches backward from the last payload byte.
     */
    public int lastIndexOf(byte[] inString, int inChar)
    {
        return lastIndexOf(inString, inChar, length(inString)-1);
    }

    /**
     * Shifts fromIndex past the header for _indexOf and shifts the result back, so indices here
     * are payload-relative.
     */
    public int indexOf(byte[] inString, int inChar, int fromIndex)
    {
        return _indexOf(inString, inChar, fromIndex + META, true) - META;
    }

    public int lastIndexOf(byte[] inString, int inChar, int fromIndex)
    {
        return _indexOf(inString, inChar, fromIndex + META, false) - META;
    }

    /**
     * Encodes inChar as getFromString would, then scans toward the end or back toward the header;
     * the backward limit META - 1 keeps the scan out of the header. An extended char missing from
     * extend_map searches for byte 0, the byte getFromString leaves for characters it can't
     * encode.
     */
    private int _indexOf(byte[] inString, int inChar, int fromIndex, boolean forward)
    {
        byte b;
        if ((inChar&CHARMASK) >= 128) //extended chars
        {
            char mapped = (char)(0xc080 | inChar<<2&0x1f00 | inChar&0x3f);
            b = 0;
            for( int dra=0; dra < chars_extend<<1; dra = dra + 2)
            {
                if(mapped==extend_map[dra])
                {
                    b = (byte)((dra>>1) - 128 + glyphs_extra);
                    break;
                }
            }
        }
        else
        {
            b = (byte)(inChar & 0x7f);
        }
        int step = (forward ? 1 : -1);
        int last = (forward ? inString.length : META - 1);
        // A start index already at or past the limit skips the scan and reports not found.
        if ((forward && fromIndex < last) || (!forward && fromIndex > last))
        {
            for (int pos = fromIndex; pos != last; pos += step)
            {
                if (b == inString[pos])
                {
                    return pos;
                }
            }
        }
        // callers subtract META, so "not found" becomes -1
        return META - 1;
    }

    /**
     * Encodes both spans and replaces every non-overlapping match of the first with the second.
     */
    public byte[] replaceX(byte[] toStringB, String fromSpanString, String toSpanString)
    {
        return replaceX(toStringB, getFromString(fromSpanString), getFromString(toSpanString));
    }

    /**
     * Copies the payload byte by byte into a new array with a -1 header, writing toSpanB's payload
     * at each match of fromSpanB's payload. When nothing matched, the original array is returned,
     * header and all.
     */
    public byte[] replaceX(byte[] toStringB, byte[] fromSpanB, byte[] toSpanB)
    {
        if (toStringB != null && toStringB.length != 0 && fromSpanB != null && fromSpanB.length != 0)
        {
            int toStartLen = toStringB.length;
            int fromSpanLen = fromSpanB.length - META;
            ByteArrayOutputStream out = new ByteArrayOutputStream(toStartLen);
            int paste = META - 1;
            while (paste >= 0)
            {
                out.write(-1); // placeholder for the metadata header
                paste--;
            }
            boolean replaced = false;
            int currSpan = 0;
            int i = META;
            while (true)
            {
                if (i >= toStartLen)
                    break;
                // Matching is tried at each input position: for "abcab" with "ab" to "x", the
                // first match writes x and jumps past "ab", "c" fails and is copied, and the
                // second match writes x, giving "xcx". After a full match the loop keeps
                // comparing, so back-to-back matches are all replaced.
                while ((i + currSpan < toStartLen) && (toStringB[i + currSpan] == fromSpanB[currSpan + META]))
                {
                    currSpan++;
                    if (currSpan == fromSpanLen)
                    {
                        replaced = true;
                        out.write(toSpanB, META, toSpanB.length - META);
                        i = i + currSpan;
                        currSpan = 0;
                    }
                }
                // A partial match is dropped and only the byte at i is copied, so a match starting
                // inside the abandoned span can still be found from i + 1.
                currSpan = 0;
                if (i < toStartLen)
                {
                    out.write(toStringB[i]);
                }
                i++;
            }
            if (replaced)
            {
                toStringB = out.toByteArray();
            }
        }
        return toStringB;
    }

    /**
     * Takes the payload from offset to the end.
     */
    public byte[] substring(byte[] text, int offset)
    {
        return substring(text, offset, ((text.length) -(offset + META)));
    }

    public byte[] substring(byte[] inString, int start, int len)
    {
        byte[] res = null;
        // A zero length gives an empty text: the header alone.
        if (len == 0)
        {
            res = new byte[META];
        }
        else if ((start == 0) && len == ((inString.length) - META)) //nothing for us to do
        {
            // Returns the same array, not a copy, when the whole payload is asked for, so writes
            // to the result change the input.
            res = inString;
        }
        else
        {
            int el = 0;
            // Copies into a new array behind a -1 header; len is clamped to the bytes left after
            // start, so an overlong len stops at the end.
            ByteArrayOutputStream out = new ByteArrayOutputStream(len + META);
            while (el < META)
            {
                out.write(-1); // placeholder for the metadata header
                el++;
            }
            out.write(inString, start+META, ((len > (inString.length) - (start + META)) ? (inString.length) - (start + META) : len));
            res = out.toByteArray();
        }
        return res;
    }

    /**
     * Encodes each char as one byte behind a zeroed header; a zero header reads as never wrapped,
     * so doLinebreaks skips its CR-undo pass. Null input gives null.
     */
    public byte[] getFromString(String toString)
    {
        byte b[] = null;
        if (toString == null)
        {
            return null;
        }
        int charLen = toString.length();
        b = new byte[charLen + META];
        char[] aaa = new char[charLen];
        toString.getChars(0, charLen, aaa, 0);
        for (int k = charLen - 1; k >= 0; k--)
        {
            // Chars at or above 128 are looked up in extend_map; one with no entry leaves its byte
            // at 0, which draws nothing and measures 0.
            if (aaa[k] >= 128)
            {
                // extended chars are stored as their index in the extension map
                aaa[k] = (char)(0xc080 | aaa[k]<<2&0x1f00 | aaa[k]&0x3f);
                int t = 0;
                for (; t < chars_extend<<1; t = t + 2)
                {
                    if (aaa[k]==extend_map[t])
                    {
                        b[META + k] = (byte)((t>>1) - 128 + glyphs_extra);
                        break;
                    }
                }
            }
            else if (aaa[k] < glyphs_std + 32)
            {
                // Chars below 128 need a standard glyph: only codes below glyphs_std + 32 are
                // stored, others stay 0.
                b[META + k] = (byte)(aaa[k] & 0x7f);
            }
        }
        return b;
    }

    static String substring(String b, int start, int end)
    {
        return b.substring(start, end);
    }

    public BoxFont(InputStream in)
    {
        this(in, (int[][])null);
    }

    public BoxFont(InputStream in, int[][] instColours)
    {
        colourSet = instColours;
    }

    /**
     * Flag bits in drawText's result, above the 10-bit height and 10-bit width fields, set when
     * lines lie below or above the visible box.
     */
    public static final int BOXFONT_CANSCROLLDOWN = 0x400000;
    public static final int BOXFONT_CANSCROLLUP = 0x200000;
    public static final boolean BOXFONT_COLORS = false;
    public static final boolean BOXFONT_DEBUG = false;
    public static final boolean BOXFONT_DEBUG_FULL = false;
    /**
     * Equals 0x3ff, the mask of the 10-bit height field in drawText's result.
     */
    public static final int BOXFONT_HEIGHT = 1023;
    private static final int BYTEMASK = 0xff;
    private static final int CHARMASK = 0xffff;
    /**
     * Passed as textColour, makes setupBoxFontBoxImage skip applyColour.
     */
    static final int COLOUR_NO_CHANGE = -1;
    /**
     * Framebuffer size given to BoxImage.setFrameBuffer when the caller names none.
     */
    static final int DEFAULT_BOXIMAGE_BUFFERSIZE = 32;
    /**
     * As framebufferSize, selects the path in setupBoxFontBoxImage that applies colours before the
     * BoxImage is created.
     */
    static final int FLAG_BOXIMAGE_NO_RT_DEPACK = -1;
    private static final boolean HF_BOXIMAGE = true;
    private static final boolean HF_PACKED = false;
    private static final boolean HF_RECTS = false;
    private static final boolean HF_STRIPS = false;
    /**
     * Taken off the total in getHeight together with extra_vert.
     */
    private static final int INTERLINESPACE = 0;
    // header bytes in front of every encoded text: wrap width (hi, lo) and line count
    private static final int META = 4;
    /**
     * Header indices: doLinebreaks stores the wrap width as a high and low byte and the line count
     * as one byte.
     */
    private static final int META_LINES = 2;
    private static final int META_WIDE_HI = 0;
    private static final int META_WIDE_LO = 1;
    /**
     * Bit 24 of a colour; when set, applyColour inverts the shading.
     */
    static final int SHADING_INVERT_FLAG = 0x1000000;
    /**
     * Values of typeOfFont, taken from the top three bits of the third byte of the font data.
     */
    static final int TYPE_OF_FONT_BOXIMAGE = 1;
    static final int TYPE_OF_FONT_PACKED = 2;
    static final int TYPE_OF_FONT_RECTS = 4;
    static final int TYPE_OF_FONT_STRIPPED = 3;
    private static final byte bCR = (byte)'\r';
    private static final byte bLF = (byte)'\n';
    private static final byte bSPACE = (byte)' ';
    /**
     * XORing a stored byte with bXTEND maps stored values 128 to 255 onto 0 to 127.
     */
    private static final byte bXTEND = (byte)0x80;
    private static final boolean nbspBeforePunctuation = true;
    /**
     * doLinebreaks doesn't record a space followed by one of these marks as a break point, keeping
     * the mark on the line of the word before it.
     */
    private static final String nbspPunctuationMarks = "!?;:@/-";
    private static final boolean noColourLookup = false;

    /**
     * Gap in pixels after each glyph, read from the font data and included in every advance.
     */
    private int char_spacing;
    /**
     * Number of extended characters, each drawn from two glyphs.
     */
    private int chars_extend;
    /**
     * Clip rectangle recorded by saveClip; clipR and clipB are its right and bottom edges, read by
     * mergeClip.
     */
    private int clipB;
    private int clipH;
    private int clipR;
    private int clipW;
    private int clipX;
    private int clipY;
    /**
     * Colour pairs for setCurrentColor: entry [1] is the main colour and entry [0] the second.
     */
    private int[][] colourSet;
    /**
     * Advance per encoded byte value, char_spacing included, filled by readBin from 32 upward;
     * other entries stay 0.
     */
    public byte[] cwidth;
    /**
     * Caller-set extra horizontal gap, added to every advance.
     */
    private int extra_horiz;
    /**
     * Caller-set extra line spacing, added to every line advance.
     */
    private int extra_vert;
    private Image[] glyphStrips;
    private Image glyphs;
    /**
     * glyphs_std glyphs for codes 32 upward, then glyphs_extra more for bytes 128 upward;
     * glyphs_all is their sum.
     */
    private int glyphs_all;
    private int glyphs_extra;
    private int glyphs_std;
    /**
     * Glyph widths without spacing: standard glyphs, then extra glyphs, then one width per
     * extended character from index glyphs_all.
     */
    private byte[] gwidth;
    private byte[] heights;
    public BoxImage iBoxImage;
    private int line_spacing;
    private int numStrips;
    /**
     * Per-glyph vertical offsets added to y by drawGlyph.
     */
    private byte[] offsets;
    private byte[][] rectdata;
    private byte[] rects; // bit-packed 4bits xpos, 4bits ypos, 4bits width, 4bits height
    private byte[] xpos;
    private byte[] ypos;
    /**
     * Two chars per extended character: the packed char code, then the two glyph bytes it is drawn
     * from, high byte first.
     */
    private char[] extend_map = null;
    private int color = 0xffffff;
    public boolean outlineRects = false;
    private int numShades = 0;
    private int curShade = 0;
    /**
     * Per-shade glyph images; when set, setCurrentColor picks one instead of recolouring.
     */
    private Image[] fntImage = null;
    private Random random = new Random();
    /**
     * Packed ARGB colours set by applyColour for fonts that aren't BoxImage fonts.
     */
    int rectColour = 0xffffff;
    int rectColour2 = 0;
    /**
     * Set by readBin; -1 until font data is read.
     */
    int typeOfFont = -1;

    /**
     * Selection 0 means white; n picks colourSet[n - 1]. With shade images loaded instead, an
     * index out of range falls back to shade 0.
     */
    public void setCurrentColor(int selection)
    {
        if (fntImage == null)
        {
            if (selection == 0)
            {
                applyColour(0xffffff , 0);
            }
            else
            {
                applyColour(colourSet[selection - 1][1] & 0xffffff, colourSet[selection - 1][0] & 0xffffff);
            }
        }
        else
        {
            curShade = (((selection < 0) || (selection >= fntImage.length)) ? 0 : selection);
            glyphs = fntImage[curShade];
        }
    }

    public void setColor(int color)
    {
        this.color=color;
    }

    /**
     * Fills numrects rectangles of two bytes each relative to the given origin. The first byte
     * holds the x and y offsets in its high and low nibbles, the second the width and height minus
     * one.
     */
    static void drawRectSeq(int rectxoff, int rectyoff, int numrects, byte[] rdata,
        Graphics g,
        boolean doOutlines)
    {
        int rpt = 0;
        for(int i = 0; i < (numrects << 1); i = i + 2) // 2 bytes per entry
        {
            byte p = rdata[rpt];
            int rxoff = (((p & 0xf0) >> 4));
            int ryoff = (((p & 0x0f)));
            p = rdata[rpt + 1];
            int rwi = (((p & 0xf0) >> 4) + 1);
            // For bytes 0x23 and 0x41 this gives offsets 2 and 3 and a 5 by 2 rectangle.
            int rhi = ((p & 0x0f) + 1);
            if (doOutlines)
            {
                // Outlines grow each rectangle by one pixel on every side: the example above
                // becomes offsets 1 and 2 with size 7 by 4.
                int rectDiam = (1<<1);
                rxoff = rxoff - 1;
                ryoff = ryoff - 1;
                rwi = rwi + rectDiam;
                rhi = rhi + rectDiam;
                g.fillRect(rectxoff + rxoff, rectyoff + ryoff, rwi, rhi);
            }
            else
            {
                g.fillRect(rectxoff + rxoff, rectyoff + ryoff, rwi, rhi);
            }
            rpt = rpt + 2;
        }
    }

    void applyColour(int colour)
    {
        applyColour(colour, colour, 0xff, false);
    }

    void applyColour(int colour, int colour2)
    {
        applyColour(colour, colour2, 0xff, false);
    }

    void applyColour(int colour, int colour2, int alpha)
    {
        applyColour(colour, colour2, 0xff, false);
    }

    /**
     * Both colours pass through decodeColour, so a negative one loses its top byte and with it the
     * invert flag. BoxImage fonts get reduced channels and hand recolouring to BoxImage; other
     * fonts store packed ARGB in rectColour and rectColour2.
     */
    void applyColour(int colour, int colour2, int alpha, boolean backInv)
    {
        colour = decodeColour(colour);
        colour2 = decodeColour(colour2);
        int brd = (colour >> 16 & BYTEMASK);
        int brg = colour >> 8 & BYTEMASK;
        int brb = (colour & BYTEMASK);
        boolean binv = ((colour & SHADING_INVERT_FLAG) > 0);
        int ird = (colour2 >> 16 & BYTEMASK);
        int irg = colour2 >> 8 & BYTEMASK;
        int irb = (colour2 & BYTEMASK);

        if (typeOfFont == TYPE_OF_FONT_BOXIMAGE)
        {
            // reduce to 5 bits per channel
            brd=(brd+1)>>3;
            // Adding 1 before the shift rounds up: 128 becomes 129 >> 3 = 16.
            brg=(brg+1)>>3;
            brb=(brb+1)>>3;
            ird=(ird+1)>>3;
            irg=(irg+1)>>3;
            irb=(irb+1)>>3;
            int invFlag = (binv ? SHADING_INVERT_FLAG : 0);
            // Before a BoxImage exists the recolouring goes to BoxImage's static modColoursAtLoad;
            // afterwards the instance's modification list is cleared and rebuilt.
            if (iBoxImage == null)
            {
                BoxImage.modColoursAtLoad((brd<<16) + invFlag + (brg<<8) + brb, (ird<<16) + (irg<<8) + irb, 0, alpha, 16);
            }
            else
            {
                iBoxImage.clearModificationList();
                iBoxImage.modColours(invFlag + (brd<<16) + (brg<<8) + brb, (irg<<8) + (ird<<16) + irb, 0, alpha, 16);
            }
        }
        else
        {
            //manually change the rect colours, inverting if needed
            if (binv)
            {
                irb = 255 - irb;
                irg = 255 - irg;
                ird = 255 - ird;
                brb = 255 - brb;
                brg = 255 - brg;
                brd = 255 - brd;
            }

            // Alpha sits in the top byte: alpha 0xff with colour 0x102030 gives 0xFF102030.
            rectColour = brb + ((brg << 8) + ((brd << 16) + (alpha << 24)));
            rectColour2 = irb + ((irg << 8) + ((ird << 16) + (alpha << 24)));
        }
    }

    private void recolourPalette(byte[] srcData, byte[] tarData,
        int offset, int len, int colour, int flagBits)
    {
    }

    /**
     * A negative input keeps only its low 24 bits, the same as in & 0xffffff, so 0xFF102030
     * becomes 0x102030. Non-negative values, invert flag included, pass unchanged.
     */
    int decodeColour(int in)
    {
        return(in<0)?(((((in >> 16 & BYTEMASK) << 16) + (((in >> 8 & BYTEMASK) << 8) + (in & BYTEMASK))))):in;
    }

    private void generateColors(InputStream in, int[][] instColours) throws Exception
    {
    }

    private static void debugout(String s)
    {
    }

    /**
     * Reads the font data only; unlike the cellW constructors, no BoxImage is created.
     */
    public BoxFont(String file)
    {
        readBin(file);
    }

    public BoxFont(String file, int cellW)
    {
        setupBoxFont(file, cellW, COLOUR_NO_CHANGE, DEFAULT_BOXIMAGE_BUFFERSIZE, null);
    }

    public BoxFont(String file, int cellW, int textColour)
    {
        setupBoxFont(file, cellW, textColour, DEFAULT_BOXIMAGE_BUFFERSIZE, null);
    }

    public BoxFont(String file, int cellW, int textColour, int framebufferSize)
    {
        setupBoxFont(file, cellW, textColour, framebufferSize, null);
    }

    public BoxFont(String file, int cellW, int textColour, int framebufferSize, BoxFont share)
    {
        setupBoxFont(file, cellW, textColour, framebufferSize, share);
    }

    public BoxFont(String file, int cellW, int framebufferSize, BoxFont share)
    {
        setupBoxFont(file, cellW, 0, framebufferSize, share);
    }

    /**
     * direct selects the path that applies colours before the BoxImage exists.
     */
    public BoxFont(String file, int cellW, int textColour, boolean direct)
    {
        if (direct)
            setupBoxFont(file, cellW, textColour, FLAG_BOXIMAGE_NO_RT_DEPACK, null);
        else
            setupBoxFont(file, cellW, textColour, DEFAULT_BOXIMAGE_BUFFERSIZE, null);
    }

    /**
     * Reads the font data and keeps the colour pairs used by setCurrentColor.
     */
    public BoxFont(String file, int[][] instColours)
    {
        readBin(file);
        colourSet = instColours;
    }

    //Constructors
    public BoxFont(int iconID, int cellW, int textColour, boolean direct)
    {
        if (direct)
            setupBoxFont(iconID, cellW, textColour, FLAG_BOXIMAGE_NO_RT_DEPACK, null);
        else
            setupBoxFont(iconID, cellW, textColour, DEFAULT_BOXIMAGE_BUFFERSIZE, null);
    }

    public BoxFont(int iconID, int cellW, int textColour, int framebufferSize, BoxFont share)
    {
        setupBoxFont(iconID, cellW, textColour, framebufferSize, share);
    }

    public BoxFont(int iconID, int cellW, int textColour, int framebufferSize)
    {
        setupBoxFont(iconID, cellW, textColour, framebufferSize, null);
    }

    public BoxFont(int iconID, int cellW, int textColour, int framebufferSize, boolean direct)
    {
        if (direct)
            setupBoxFont(iconID, cellW, textColour, framebufferSize, FLAG_BOXIMAGE_NO_RT_DEPACK, null);
        else setupBoxFont(iconID, cellW, textColour, framebufferSize, DEFAULT_BOXIMAGE_BUFFERSIZE, null);
    }

    public BoxFont(int iconID, int cellW, int framebufferSize, BoxFont share)
    {
        setupBoxFont(iconID, cellW, 0, framebufferSize, share);
    }

    public BoxFont(int iconID, int cellW, int textColour)
    {
        setupBoxFont(iconID, cellW, textColour, DEFAULT_BOXIMAGE_BUFFERSIZE, null);
    }

    /**
     * Uses the same colour for both colour slots.
     */
    void setupBoxFont(int iconID, int cellW, int textColour, int framebufferSize, BoxFont share)
    {
        setupBoxFont(iconID, cellW, textColour, textColour, framebufferSize, share);
    }

    /**
     * readBin must run first: it sets typeOfFont, which decides how setupBoxFontBoxImage and
     * applyColour recolour.
     */
    void setupBoxFont(int iconID, int cellW, int textColour, int textColour2, int framebufferSize,
        BoxFont share)
    {
        readBin(iconID); // typeOfFont is set
        setupBoxFontBoxImage(cellW, textColour, textColour2, framebufferSize, share);
        // Rect fonts also get textColour in rectColour and rectColour2.
        if (typeOfFont == TYPE_OF_FONT_RECTS)
        {
            applyColour(textColour);
        }
    }

    void setupBoxFont(String file, int cellW, int textColour, int framebufferSize, BoxFont share)
    {
        readBin(file); // typeOfFont is set
        setupBoxFontBoxImage(cellW, textColour, textColour, framebufferSize, share);
        if (typeOfFont == TYPE_OF_FONT_RECTS)
        {
            applyColour(textColour);
        }
    }

    /**
     * Creates the BoxImage that draws glyphs, in one of two orders depending on the depack
     * setting.
     */
    void setupBoxFontBoxImage(int cellW, int textColour,
        int textColour2, int framebufferSize, BoxFont share)
    {
        if (BoxALMidlet.bInfNoRTDepack || (framebufferSize == FLAG_BOXIMAGE_NO_RT_DEPACK))
        {
            // Clearing iBoxImage first sends applyColour to BoxImage.modColoursAtLoad, so the
            // colours are in place when createBoxImage runs.
            iBoxImage = null;
            if (textColour != COLOUR_NO_CHANGE)
            {
                applyColour(textColour, textColour2);
            }

            iBoxImage = BoxImage.createBoxImage(cellW, 80);
        }
        else
        {
            // This path creates the BoxImage first, shares another font's framebuffer or allocates
            // framebufferSize, and only then recolours the instance.
            iBoxImage = BoxImage.createBoxImage(cellW, 20);
            if (share != null)
            {
                iBoxImage.shareframebuffer(share.iBoxImage);
            }
            else
            {
                iBoxImage.setFrameBuffer(framebufferSize);
            }

            if (textColour != COLOUR_NO_CHANGE)
            {
                applyColour(textColour, textColour2);
            }
        }

        // finalise runs last on both paths, after colours and framebuffer are set.
        iBoxImage.finalise();
    }


    public BoxFont(int iconID, int cellW)
    {
        setupBoxFont(iconID, cellW, COLOUR_NO_CHANGE, DEFAULT_BOXIMAGE_BUFFERSIZE, null);
    }

    /**
     * Loads the asset and reads the slice given by BoxALApplication's loadAsset_offset and
     * loadAsset_len. A failure is caught, leaving any fields read before it in place.
     */
    private void readBin(int assetID)
    {
        try
        {
            byte[] data = BoxALApplication.loadAsset(assetID);
            readBin(new ByteArrayInputStream(data, BoxALApplication.loadAsset_offset, BoxALApplication.loadAsset_len));
        }
        catch (Exception e)
        {
        }
    }

    /**
     * Opens the file name plus ".hf" through J2MEProxy and closes the stream in every case; read
     * failures are caught.
     */
    private void readBin(String file)
    {
        InputStream in = null;
        try
        {
            in = c2ma.android.J2MEProxy.getStream(file + ".hf");
            readBin(in);
        }
        catch (Exception e)
        {
        }
        finally
        {
            if (in != null)
            {
                try
                {
                    in.close();
                }
                catch (IOException e)
                {
                }
            }
        }
    }

    /**
     * Reads, in order: two skipped bytes, a byte whose top three bits are typeOfFont,
     * char_spacing, line_spacing, glyphs_std, glyphs_extra and chars_extend, then four bytes per
     * extended char, glyphs_all widths and glyphs_all offsets. The later steps depend on this
     * order: extended widths use getWidth on widths already read, and cwidth uses all of them.
     */
    private void readBin(InputStream in) throws Exception
    {
        in.read();
        in.read();
        // For a byte of 0x20, 0x20 >> 5 = 1, which is TYPE_OF_FONT_BOXIMAGE.
        typeOfFont = (in.read() & BYTEMASK) >> 5;
        char_spacing = in.read();
        line_spacing = in.read();
        glyphs_std = in.read();
        glyphs_extra = in.read();
        glyphs_all = glyphs_std + glyphs_extra;
        chars_extend = in.read();
        extend_map = new char[chars_extend << 1];
        // 4 bytes per extended char: unicode code (2 bytes) and the two glyphs it is built from
        byte[] extData = new byte[chars_extend << 2];
        in.read(extData);
        // Sized for the extended widths too, which the loop below fills from index glyphs_all.
        gwidth = new byte[glyphs_all + chars_extend];
        in.read(gwidth, 0, glyphs_all);
        offsets = new byte[glyphs_all];
        in.read(offsets, 0, glyphs_all);
        int widthIdx = glyphs_all;
        int src = 0;
        for (int m = 0; m < chars_extend << 1; m = m + 2)
        {
            // Big-endian char code from the first two bytes of the entry.
            char code = (char)((((extData[src] & BYTEMASK) << 8) | extData[src + 1] & BYTEMASK) & CHARMASK);
            byte first = extData[src + 2];
            byte second = extData[src + 3];
            src = src + 4;
            // The wider of the two component glyphs, whose getWidth includes char_spacing, minus
            // char_spacing, so the stored width has no spacing like the others.
            gwidth[widthIdx] = (byte)(Math.max(getWidth(first), getWidth(second)) - char_spacing & BYTEMASK);
            extend_map[m] = code;
            extend_map[m + 1] = (char)((((first & BYTEMASK) << 8) | second & BYTEMASK) & CHARMASK);
            widthIdx++;
        }
        // 255 entries cover byte values 0 to 254; the loop fills 32 up to 128 + glyphs_extra +
        // chars_extend - 1.
        cwidth = new byte[255];
        for (int c = 32; c < glyphs_extra + 128 + chars_extend; c++)
        {
            cwidth[c] = (byte)(getWidth((byte)c) & BYTEMASK);
        }
    }

    /**
     * Folds a random int to non-negative, takes it mod 3 and subtracts 1, so a non-negative n
     * gives -1, 0 or 1 pixels of vertical shake.
     */
    private int getJitter()
    {
        int n = random.nextInt();
        return (n < 0 ? -n : n) % 3 - 1;
    }

    /**
     * Intersects the rectangle with the clip recorded by saveClip and sets it on g. An empty
     * intersection returns false and leaves g's clip as it was: x 0 and w 10 against a clip from
     * 20 to 100 gives right 10, not past 20.
     */
    private boolean mergeClip(Graphics g, int x, int y, int w, int h)
    {
        boolean merged = false;
        int right = x + w;
        if (x < clipX)
            x = clipX;
        if (right > clipR)
            right = clipR;
        if (right > x)
        {
            int bottom = y + h;
            if (y < clipY)
                y = clipY;
            if (bottom > clipB)
                bottom = clipB;
            if (bottom > y)
            {
                g.setClip(x, y, right - x, bottom - y);
                merged = true;
            }
        }
        return merged;
    }

    /**
     * Puts back the clip recorded by the last saveClip.
     */
    private void restoreClip(Graphics g)
    {
        g.setClip(clipX, clipY, clipW, clipH);
    }

    /**
     * Must run before mergeClip, which reads these fields.
     */
    private void saveClip(Graphics g)
    {
        clipX = g.getClipX();
        clipY = g.getClipY();
        clipW = g.getClipWidth();
        clipH = g.getClipHeight();
        clipR = clipX + clipW;
        clipB = clipY + clipH;
    }

    /**
     * A text already wrapped by doLinebreaks keeps its breaks while the wrap width is unchanged,
     * even if this gap changes.
     */
    public void setCharSpacing(int space)
    {
        extra_horiz = space;
    }

    /**
     * Returns the new line advance.
     */
    public int setLineSpacing(int space)
    {
        extra_vert = space;
        return line_spacing + extra_vert;
    }

    int lineHeight()
    {
        return line_spacing + extra_vert;
    }

    /**
     * Advance for one encoded byte: glyph width plus char_spacing. Bytes 0 to 31 and ASCII bytes
     * past the standard glyphs give 0; bytes from 128 index gwidth after the standard glyphs,
     * reaching the extended widths past glyphs_all.
     */
    int getWidth(byte code)
    {
        int w = 0;
        if (code < 0 || code >= 32)
        {
            if ((code & ~0x7f) == 0)
            {
                if (code - 32 < glyphs_std)
                    w = gwidth[code - 32] + char_spacing;
            }
            else
            {
                // With glyphs_std 95 and byte 130, (130 ^ 0x80) + 95 = 97 is the third extra
                // glyph.
                w = gwidth[(code ^ bXTEND) + glyphs_std] + char_spacing;
            }
        }
        return w;
    }

    /**
     * Splits at CR and LF, keeps the largest line sum, then takes off one trailing gap.
     */
    int getWidestLine(byte[] s)
    {
        int e = s.length;

        int maxLineWidth = 0;
        int currLineWidth = 0;

        for(int idx = META; idx < e; idx++)
        {
            if ((s[idx] == bLF) || (s[idx] == bCR))
            {
                if (currLineWidth > maxLineWidth)
                    maxLineWidth = currLineWidth;
                currLineWidth = 0;
            }
            else
            {
                currLineWidth += cwidth[(s[idx] & BYTEMASK)] + extra_horiz;
            }
        }

        if (currLineWidth > maxLineWidth)
            maxLineWidth = currLineWidth;

        maxLineWidth = maxLineWidth - (char_spacing + extra_horiz);

        return maxLineWidth;
    }


    /**
     * Wraps the encoded text in place for wrapWidth by turning spaces into CR bytes, keeping LF as
     * hard breaks, and returns the line count. Width and count are cached in the header, so a
     * repeat call with the same width returns at once. Null or header-only text gives 0.
     */
    public int doLinebreaks(byte[] text, int wrapWidth)
    {
        int numLines;
        if ((text != null) && (text.length > META))
        {
            int e = text.length;
            // The high byte is masked to 7 bits; a -1 header from concat or substring reads as
            // 0x7FFF = 32767, and getFromString's zero header as 0.
            int wrappedAt = ((text[META_WIDE_HI] & 0x7f) << 8) + (text[META_WIDE_LO] & BYTEMASK);
            if (wrappedAt == wrapWidth)
            {
                // already wrapped to this width
                numLines = text[META_LINES] & BYTEMASK;
            }
            else
            {
                // CR bytes are the breaks this method inserted earlier, so they go back to spaces
                // before rewrapping; LF bytes stay.
                if (wrappedAt != 0)
                {
                    // undo the breaks of an earlier wrap
                    for(int idx = META ; idx < e; idx++)
                    {
                        if (text[idx] == bCR)
                        {
                            text[idx] = bSPACE;
                        }
                    }
                }

                // lastRealSpace is the latest space not followed by a punctuation mark. It carries
                // over from earlier lines, so a break uses it only when it lies after lineStart.
                int lastRealSpace = 0;
                int lineStart = 0;
                int paste = META;
                numLines = 0;

                while(paste < e)
                {
                    int currLineWidth = 0;
                    int breakAt;

                    // advance while there is room on the line and no explicit line-break
                    while (true)
                    {
                        // The width is tested before adding the next glyph, so a line can end up
                        // to one glyph past wrapWidth, which the break-back below undoes.
                        if ((currLineWidth >= wrapWidth) || (paste >= e) || (text[paste] == bLF))
                        {
                            // With wrapWidth 20 and advance 6, in "ab cd" the space brings the
                            // width to 18 and becomes lastRealSpace; after "c" the width is 24, so
                            // the loop stops with breakAt on the space.
                            breakAt = lastRealSpace;
                            break;
                        }
                        currLineWidth += cwidth[(text[paste] & BYTEMASK)] + extra_horiz;

                        if(text[paste] == bSPACE)
                        {
                            // A space that itself reaches wrapWidth is the break, unless a
                            // punctuation mark follows it; then the scan steps on and the next
                            // test falls back to lastRealSpace.
                            if(currLineWidth >= wrapWidth)
                            {
                                // keep the space if a punctuation mark follows it
                                if ((paste + 1 < e) && (nbspPunctuationMarks.indexOf(text[paste + 1]) != -1))
                                {
                                    paste++;
                                    continue;
                                }
                                breakAt = paste;
                                break;
                            }
                            paste++;
                            if(paste < e)
                            {
                                // A space followed by a punctuation mark isn't recorded, keeping
                                // the mark with the word before it.
                                if(nbspPunctuationMarks.indexOf(text[paste]) == -1)
                                {
                                    lastRealSpace = paste - 1;
                                }
                                continue;
                            }
                        }
                        paste++;
                    }

                    int lineEnd;
                    // Only full lines are broken; a line ended by LF or by the end of the text
                    // keeps lineEnd at that position.
                    if (currLineWidth >= wrapWidth)
                    {
                        if (breakAt > lineStart)
                        {
                            // The CR replaces the space as a soft break; the next line starts
                            // after it, so glyphs measured past it are measured again.
                            text[breakAt] = bCR;
                            lineEnd = breakAt;
                            lastRealSpace = breakAt;
                        }
                        else
                        {
                            // a line that can't be broken earlier: break at the next space
                            while((paste < e) && (text[paste] != bSPACE))
                            {
                                paste++;
                            }

                            // Breaks at the first space after the long word; with none left the
                            // line runs to the end of the text.
                            if(paste < e)
                            {
                                text[paste] = bCR;
                                lineEnd = paste;
                                lastRealSpace = paste;
                            }
                            else
                            {
                                lineEnd = paste;
                                lastRealSpace = breakAt;
                            }
                        }
                    }
                    else
                    {
                        lineEnd = paste;
                        lastRealSpace = breakAt;
                    }
                    // paste resumes right after the break or LF, so the LF itself is never
                    // measured.
                    lineStart = lineEnd;
                    paste = lineEnd + 1;
                    numLines++;
                }

                // save wrap width & numLines in the header of the text
                text[META_WIDE_HI] = (byte)((wrapWidth >> 8) & BYTEMASK);
                // With wrapWidth 300 the two bytes are 1 and 44, read back at the top as (1 << 8)
                // + 44 = 300; line counts above 255 keep only their low eight bits.
                text[META_WIDE_LO] = (byte)(wrapWidth & BYTEMASK);
                text[META_LINES] = (byte)(numLines & BYTEMASK);
            }
        }
        else
        {
            numLines = 0;
        }
        return numLines;
    }

    /**
     * Draws a one-line string without jitter and returns its width.
     */
    public int drawString(Graphics g, String str, int x, int y, int anchor)
    {
        return drawString(g, str, x, y, anchor, false);
    }

    public int drawString(Graphics g, String str, int x, int y, int anchor, boolean rand)
    {
        if ((str != null) && (str.length() != 0))
        {
            // Passes no wrap width or height, so drawText aligns against the clip width; >> 10 &
            // 0x3ff takes the width field from the packed result.
            return (drawText(g, getFromString(str), x, y, -1, -1, 0, anchor, rand)>>10 & 0x3ff);
        }
        else
        {
            return 0;
        }
    }

    /**
     * Draws an already encoded text; null or empty arrays give 0.
     */
    public int drawString(Graphics g, byte[] text, int x, int y, int anchor, boolean randomize)
    {
        if(text == null)
            return 0;

        if(text.length == 0)
            return 0;

        return (drawText(g, text, x, y, -1, -1, 0, anchor, randomize)>>10 & 0x3ff);
    }

    public int drawStringWrapped(Graphics g, String str, int x, int y, int wrapWidth, int anchor)
    {
        return drawStringWrapped(g, str, x, y, wrapWidth, anchor, false);
    }


    /**
     * Encodes, wraps to wrapWidth and draws, returning the full packed result: height in bits 0 to
     * 9, width from bit 10, and scroll flags. Height 34 and width 120 give 34 + (120 << 10) =
     * 122914.
     */
    public int drawStringWrapped(Graphics g, String str, int x, int y, int wrapWidth, int anchor, boolean rand)
    {
        if ((str != null) && (str.length() != 0))
        {
            byte b[] = getFromString(str);
            doLinebreaks(b, wrapWidth);
            return drawText(g, b, x, y, wrapWidth, -1, 0, anchor, rand);
        }
        else
        {
            return 0;
        }
    }

    int drawText(Graphics g, byte[] text, int x, int y, int maxWidth, int maxHeight,
        int scrollY, int anchor)
    {
        return drawText(g, text, x, y, maxWidth, maxHeight, scrollY, anchor, false);
    }

    /**
     * ignoreParam is dropped and the call forwarded.
     */
    int drawText(Graphics g, byte[] text, int ignoreParam, int x, int y, int maxWidth, int maxHeight,
        int scrollY, int anchor)
    {
        return drawText(g, text, x, y, maxWidth, maxHeight, scrollY, anchor, false);
    }

    int drawText(Graphics g, byte[] text, int ignoreParam, int x, int y,
        int wrapWidth, int wrapHeight,
        int scrollY, int anchor, boolean rand)
    {
        return drawText(g, text, x, y, wrapWidth, wrapHeight, scrollY, anchor, rand);
    }

    public int drawText(Graphics g, byte[] text, int x, int y,
        int wrapWidth, int wrapHeight,
        int scrollY, int anchor, boolean rand)
    {
        if (text == null)
        {
            return 0;
        }
        // The caller's clip is captured here and put back after drawing, because the inner
        // drawText narrows it with mergeClip.
        int callerClipX = g.getClipX();
        int callerClipY = g.getClipY();
        int callerClipW = g.getClipWidth();
        int callerClipH = g.getClipHeight();
        int res = drawText(g, text, x, y, wrapWidth, wrapHeight, scrollY, anchor, false, rand);
        g.setClip(callerClipX, callerClipY, callerClipW, callerClipH);
        return res;
    }


    /**
    * Returns the drawn height in the low 10 bits, the width in the next 10 bits
    * and the BOXFONT_CANSCROLLUP / BOXFONT_CANSCROLLDOWN flags.
    */
    private final int drawText(Graphics g, byte[] text, int x, int y,
        int wrapWidth, int wrapHeight,
        int scrollY, int anchor, boolean flag, boolean bRandomize)
    {
        int e = text.length;
        // context is one line advance, used both to skip scrolled lines and to step down after
        // each break.
        int context = line_spacing + extra_vert;
        int result;

        if (META >= e)
        {
            result = 0;
        }
        else
        {
            // An anchor of 0 is treated as TOP | LEFT.
            if (anchor == 0)
            {
                anchor = 20; // TOP | LEFT
            }

            // Bottom and baseline anchors both lift the text by its full height; VCENTER lifts it
            // by half.
            if ((anchor & 0x60) != 0) // BOTTOM | BASELINE
            {
                y = y - getHeight(text);
            }
            else if ((anchor & 2) != 0) // VCENTER
            {
                y = y - (getHeight(text) >> 1);
            }

            // currentY is where the first line would start; scrollY moves it up, and lines above
            // the box are skipped below.
            int currentY = y - scrollY;
            saveClip(g);

            //modify x to take alignment into account and set clipping accordingly
            int currentX;
            // With a wrap width the alignment box is wrapWidth wide; without one it is the
            // caller's clip width, recorded by saveClip just above.
            if (wrapWidth > 0)
            {
                if ((anchor & 8) != 0) // RIGHT
                {
                    currentX = x - wrapWidth;
                }
                else if ((anchor & 1) != 0) // HCENTER
                {
                    currentX = x - (wrapWidth >> 1);
                }
                else
                {
                    currentX = x;
                }

                if (wrapHeight > 0)
                {
                    mergeClip(g, currentX, y, wrapWidth, wrapHeight);
                }
                else
                {
                    mergeClip(g, currentX, y, wrapWidth, clipH);
                }
            }
            else
            {
                if ((anchor & 8) != 0)
                {
                    currentX = x - clipW;
                }
                else if ((anchor & 1) != 0)
                {
                    currentX = x - (clipW >> 1);
                }
                else
                {
                    currentX = x;
                }
                if (wrapHeight > 0)
                {
                    mergeClip(g, currentX, y, clipW, wrapHeight);
                }
            }

            saveClip(g);

            // skip the lines scrolled above the top of the box
            int scrollFlags = 0;
            // remainder is the absolute index of the next byte to draw; it starts after the
            // header.
            int remainder = META;
            if (wrapHeight > 0)
            {
                // Text pushed entirely below the box by a negative scroll draws nothing.
                if (currentY >= y + wrapHeight)
                {
                    return BOXFONT_CANSCROLLUP;
                }
                // Skips whole lines while a line's bottom is at or above the box top. With context
                // 12 and scrollY 30, two lines are skipped, leaving currentY at y - 6, so the clip
                // cuts 6 pixels off the first drawn line.
                while (currentY <= y - context)
                {
                    scrollFlags = scrollFlags | BOXFONT_CANSCROLLUP;
                    int next;
                    while (true)
                    {
                        next = remainder + 1;
                        int currentChar = (text[remainder] & BYTEMASK);
                        if ((next >= e) || (currentChar == bCR) || (currentChar == bLF))
                            break;
                        remainder = next;
                    }
                    // Running out of text while skipping leaves nothing to draw, so only the
                    // scroll-up flag is returned.
                    if (next >= e)
                        return BOXFONT_CANSCROLLUP;
                    currentY = currentY + context;
                    remainder = next;
                }
                if (currentY < y)
                    scrollFlags = scrollFlags | BOXFONT_CANSCROLLUP;
            }

            // right/centre aligned text needs the width of the first line before drawing it
            boolean alignPending = ((anchor & 9) != 0);
            // maxWidth collects the widest line for the result's width field.
            int maxWidth = 0;
            int jitter = 0;
            while(remainder < e)
            {
                if(bRandomize)
                    jitter = getJitter();

                int chartCode = (text[remainder] & BYTEMASK);

                // While the first line's alignment is pending nothing is drawn; bytes below 32
                // other than CR and LF fall through both branches and are skipped.
                if((!alignPending) && (chartCode >= 32))
                {
                    if(chartCode == 32) // faster way to do space
                    {
                        // A space advances by glyph 0's width without drawing.
                        currentX = gwidth[0] + (char_spacing + extra_horiz) + currentX;
                    }
                    else if (chartCode < 128)
                    {
                        // Bytes 32 to 127 map to standard glyphs from 0; jitter shifts only this
                        // and the extra-glyph case.
                        chartCode = chartCode - 32;
                        currentX = drawGlyph(g, chartCode, currentX, currentY + jitter) + (char_spacing + extra_horiz) + currentX;
                    }
                    else
                    {
                        chartCode = chartCode - 128;
                        // Bytes from 128 are extra glyphs for the first glyphs_extra values,
                        // extended chars after that.
                        if (chartCode < glyphs_extra)
                        {
                            currentX = drawGlyph(g, chartCode + glyphs_std, currentX, currentY + jitter) + (char_spacing + extra_horiz) + currentX;
                        }
                        else
                        {
                            int ext = chartCode - glyphs_extra;
                            //draw the glyphs this extended char is built from, centred on each other
                            for (int c = 8; c >= 0; c = c - 8)
                            {
                                // The high byte of the pair is drawn first, then the low byte; a
                                // byte below 32 stands for no glyph, and bytes from 128 map to
                                // extra glyphs from glyphs_std.
                                int rgv = (extend_map[(ext<<1)+1] >> c) & BYTEMASK;
                                if (rgv >= 32)
                                {
                                    if (rgv < 128)
                                        rgv = rgv - 32;
                                    else
                                        rgv = rgv - (128 - glyphs_std);
                                    if (rgv < glyphs_all)
                                    {
                                        // Each component is centred in the extended char's width:
                                        // widths 8 and 5 give an offset of (8 - 5) >> 1 = 1.
                                        drawGlyph(g, rgv, ((gwidth[glyphs_all + ext] - gwidth[rgv]) >> 1) + currentX, currentY);
                                    }
                                }
                            }
                            currentX = gwidth[glyphs_all + ext] + (char_spacing + extra_horiz) + currentX;
                        }
                    }
                }
                else if (alignPending || (chartCode == bLF) || (chartCode == bCR))
                {
                    if ((anchor & 4) == 0) // not LEFT: measure the coming line
                    {
                        int currLineWidth;
                        int scrollPos = remainder;
                        // On a break byte the measurement starts at zero and covers the following
                        // line; on the first glyph, reached while alignment is pending, it starts
                        // with that glyph.
                        if (chartCode < 32)
                        {
                            currLineWidth = 0;
                        }
                        else
                        {
                            currLineWidth = cwidth[(text[remainder] & BYTEMASK)] + extra_horiz;
                        }
                        while ((++scrollPos < e) && (text[scrollPos] != bLF) && (text[scrollPos] != bCR))
                        {
                            currLineWidth += cwidth[(text[scrollPos] & BYTEMASK)] + extra_horiz;
                        }
                        // Per-glyph advances less one trailing gap give the line width; right
                        // anchors place x at the line's end, HCENTER at its middle.
                        currLineWidth = currLineWidth - (char_spacing + extra_horiz);
                        if (currLineWidth > maxWidth)
                            maxWidth = currLineWidth;
                        if ((anchor & 8) != 0)
                            currentX = x - currLineWidth;
                        else if ((anchor & 1) != 0)
                            currentX = x - (currLineWidth >> 1);
                        else
                            currentX = x;
                    }
                    else
                    {
                        // Left-aligned lines are measured after drawing, from how far currentX
                        // moved.
                        int lineWidth = currentX - x;
                        if (lineWidth <= maxWidth)
                            lineWidth = maxWidth;
                        maxWidth = lineWidth;
                        currentX = x;
                    }
                    // The pending pass only positions the first line, so it returns to the top
                    // without advancing remainder or y.
                    if (alignPending)
                    {
                        alignPending = false;
                        continue;
                    }

                    currentY = currentY + context;
                    // A line starting past the box bottom stops drawing with the scroll-down flag,
                    // reporting wrapHeight as height and wrapWidth as width.
                    if ((wrapHeight > 0) && (currentY >= y + wrapHeight))
                        return BOXFONT_CANSCROLLDOWN | scrollFlags | wrapHeight | (wrapWidth << 10);
                }

                remainder++;
            }

            // The last left-aligned line has no break after it, so it is measured here.
            if ((anchor & 4) != 0)
            {
                int currentLineWidth = currentX - x;
                if (currentLineWidth > maxWidth)
                    maxWidth = currentLineWidth;
            }

            // The height runs from y to the bottom of the last line, scroll offset included; when
            // that passes the box, wrapHeight is reported with the scroll-down flag.
            if ((wrapHeight > 0) && (currentY + context > y + wrapHeight))
                result = BOXFONT_CANSCROLLDOWN | scrollFlags | wrapHeight | (maxWidth << 10);
            else
                result = (currentY + context - y) | scrollFlags | (maxWidth << 10);
        }
        return result;
    }


    // draws a single line, each char offset vertically by the next entry of yoffsets
    public void drawTextLine(Graphics g, byte[] text, int x, int y, int anchor,
        int[] yoffsets, int offsetsStart, int offsetsEnd)
    {
        int e = text.length;

        // Header-only text draws nothing.
        if (META >= e)
            return;

        if (anchor == 0)
        {
            anchor = 20; // TOP | LEFT
        }

        if ((anchor & 0x60) != 0) // BOTTOM | BASELINE
        {
            y = y - getHeight(text);
        }
        else if ((anchor & 2) != 0) // VCENTER
        {
            y = y - (getHeight(text) >> 1);
        }

        saveClip(g);

        // Right and centre anchors measure up to the first CR or LF, starting with the first
        // payload byte, and shift x.
        if (((anchor & 9) != 0) && ((anchor & 4) == 0)) // RIGHT or HCENTER
        {
            int currLineWidth = cwidth[(text[META] & BYTEMASK)] + extra_horiz;
            int scrollPos = META;
            while ((++scrollPos < e) && (text[scrollPos] != bLF) && (text[scrollPos] != bCR))
            {
                currLineWidth += cwidth[(text[scrollPos] & BYTEMASK)] + extra_horiz;
            }
            currLineWidth = currLineWidth - (char_spacing + extra_horiz);
            if ((anchor & 8) != 0)
                x = x - currLineWidth;
            else if ((anchor & 1) != 0)
                x = x - (currLineWidth >> 1);
        }

        // yoffset keeps its last value, so it stays 0 when yoffsets is null.
        int yoffset = 0;
        int currentElement = META;
        while (currentElement < e)
        {
            int nextOffset;
            if (yoffsets != null)
            {
                // Offsets are read in a ring from offsetsStart; after offsetsEnd - 1 the next
                // index is 0, not the starting index. Every byte, drawn or skipped, uses up one
                // entry.
                nextOffset = offsetsStart + 1;
                yoffset = yoffsets[offsetsStart];
                if (nextOffset >= offsetsEnd)
                    nextOffset = 0;
            }
            else
            {
                nextOffset = offsetsStart;
            }

            int chartCode = text[currentElement] & BYTEMASK;

            // Bytes below 32 (line breaks and chars the font lacks) are skipped without drawing.
            if (chartCode == 32) // faster way to do space
            {
                x = gwidth[0] + (char_spacing + extra_horiz) + x;
            }
            else if (chartCode < 32)
            {
                // nothing to draw
            }
            else if (chartCode < 128)
            {
                chartCode = chartCode - 32;
                x = drawGlyph(g, chartCode, x, y + yoffset) + (char_spacing + extra_horiz) + x;
            }
            else
            {
                chartCode = chartCode - 128;
                if (chartCode < glyphs_extra)
                {
                    x = drawGlyph(g, chartCode + glyphs_std, x, y + yoffset) + (char_spacing + extra_horiz) + x;
                }
                else
                {
                    int ext = chartCode - glyphs_extra;
                    //draw the glyphs this extended char is built from, centred on each other
                    for (int c = 8; c >= 0; c = c - 8)
                    {
                        int rgv = (extend_map[(ext<<1)+1] >> c) & BYTEMASK;
                        if (rgv >= 32)
                        {
                            if (rgv < 128)
                                rgv = rgv - 32;
                            else
                                rgv = rgv - (128 - glyphs_std);
                            if (rgv < glyphs_all)
                            {
                                drawGlyph(g, rgv, ((gwidth[glyphs_all + ext] - gwidth[rgv]) >> 1) + x, y + yoffset);
                            }
                        }
                    }
                    x = gwidth[glyphs_all + ext] + (char_spacing + extra_horiz) + x;
                }
            }

            currentElement++;
            offsetsStart = nextOffset;
        }
    }

    /**
     * Counts one line plus one per CR or LF; header-only text gives 0.
     */
    public int getNumLines(byte[] text)
    {
        int numLines = 1;
        int lineidx = META;
        int z = text.length;
        if(META >= z) return 0;
        while (true)
        {
            if(lineidx >= z)
                break;
            if((text[lineidx] == bLF) || (text[lineidx] == bCR))
            {
                numLines = numLines + 1;
            }
            lineidx++;
        }
        return numLines;
    }

    /**
     * Returns the glyph's width without spacing; code is a glyph index, not an encoded byte. Only
     * BoxImage fonts draw here, each glyph lowered by its offsets entry.
     */
    int drawGlyph(Graphics g, int code, int x, int y)
    {
        byte wide = gwidth[code];
        if (typeOfFont == TYPE_OF_FONT_BOXIMAGE)
        {
            iBoxImage.draw(g, x, y + offsets[code], code, 0);
        }
        return wide;
    }


    /**
     * Takes an encoded byte value: only the low eight bits index cwidth, so a char above 255 isn't
     * looked up by its own code.
     */
    int charWidth(char c)
    {
        return cwidth[(c & BYTEMASK)] + extra_horiz;
    }
}
