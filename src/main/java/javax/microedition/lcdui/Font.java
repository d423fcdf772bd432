package javax.microedition.lcdui;

import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * A MIDP font over an Android Typeface. It needs no Activity, so fonts can be made in static
 * initialisers. Sizes are in canvas pixels.
 */
public final class Font {

	public static final int FACE_SYSTEM = 0;
	public static final int FACE_MONOSPACE = 32;
	public static final int FACE_PROPORTIONAL = 64;
	public static final int STYLE_PLAIN = 0;
	public static final int STYLE_BOLD = 1;
	public static final int STYLE_ITALIC = 2;
	public static final int STYLE_UNDERLINED = 4;
	public static final int SIZE_SMALL = 8;
	public static final int SIZE_MEDIUM = 0;
	public static final int SIZE_LARGE = 16;

	static final Font DEFAULT = new Font(FACE_SYSTEM, STYLE_PLAIN, SIZE_MEDIUM);

	final Typeface typeface;
	final float textSize;
	final boolean underlined;
	private final Paint.FontMetricsInt metrics;

	private Font(int face, int style, int size) {
		// FACE_SYSTEM and FACE_PROPORTIONAL both map to sans-serif.
		Typeface family = face == FACE_MONOSPACE ? Typeface.MONOSPACE : Typeface.SANS_SERIF;
		// STYLE_BOLD and STYLE_ITALIC have the values of Typeface.BOLD and Typeface.ITALIC.
		typeface = Typeface.create(family, style & (STYLE_BOLD | STYLE_ITALIC));
		// Fixed pixel sizes: small 16, medium 20, large 26.
		textSize = size == SIZE_SMALL ? 16 : size == SIZE_LARGE ? 26 : 20;
		underlined = (style & STYLE_UNDERLINED) != 0;
		Paint paint = new Paint();
		apply(paint);
		// Taken once from a Paint set up as drawString sets its own, so getHeight matches drawn
		// text.
		metrics = paint.getFontMetricsInt();
	}

	public static Font getFont(int face, int style, int size) {
		if ((face != FACE_SYSTEM && face != FACE_MONOSPACE && face != FACE_PROPORTIONAL)
				|| (size != SIZE_SMALL && size != SIZE_MEDIUM && size != SIZE_LARGE) || (style & ~7) != 0) {
			throw new IllegalArgumentException("face " + face + " style " + style + " size " + size);
		}
		return new Font(face, style, size);
	}

	/** Ascent plus descent, in pixels. */
	public int getHeight() {
		// Android ascent is negative: ascent -19 and descent 5 give a height of 24.
		return metrics.descent - metrics.ascent;
	}

	/** Distance from the top of the text to its baseline. */
	int ascent() {
		return -metrics.ascent;
	}

	int descent() {
		return metrics.descent;
	}

	void apply(Paint paint) {
		paint.setTypeface(typeface);
		paint.setTextSize(textSize);
		paint.setUnderlineText(underlined);
	}
}
