package javax.microedition.lcdui;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * MIDP drawing on an android.graphics.Canvas over a Bitmap, with one Paint for every operation.
 * Colours are opaque (the alpha byte of setColor is ignored); anchor 0 means TOP|LEFT.
 */
public class Graphics {

	public static final int HCENTER = 1;
	public static final int VCENTER = 2;
	public static final int LEFT = 4;
	public static final int RIGHT = 8;
	public static final int TOP = 16;
	public static final int BOTTOM = 32;
	public static final int BASELINE = 64;
	public static final int SOLID = 0;
	public static final int DOTTED = 1;

	/**
	 * Static, so one setting applies to every Graphics on every thread.
	 */
	private static float imageScaleX = 1, imageScaleY = 1;

	private final android.graphics.Canvas canvas;
	private final Paint paint = new Paint();
	private final Matrix matrix = new Matrix();
	private final float[] values = new float[9];
	private final int width, height;
	private int clipSave;
	private int clipX, clipY, clipWidth, clipHeight;
	private Font font = Font.DEFAULT;

	Graphics(Bitmap bitmap) {
		canvas = new android.graphics.Canvas(bitmap);
		width = bitmap.getWidth();
		height = bitmap.getHeight();
		// The save count before any clip; setClip restores to it.
		clipSave = canvas.save();
		reset();
	}

	/** The state paint(g) starts with: clip on the whole surface, black, default font. */
	void reset() {
		setClip(0, 0, width, height);
		setColor(0);
		font = Font.DEFAULT;
	}

	/**
	 * The Paint that every later drawing uses; a colour filter set on it stays until it is removed
	 * with setColorFilter(null).
	 */
	public Paint getPaint() {
		return paint;
	}

	/** Scales image drawing (drawImage, drawRegion) for every Graphics; 1,1 draws images 1:1. */
	public static void setImageScale(float sx, float sy) {
		imageScaleX = sx;
		imageScaleY = sy;
	}

	public void setColor(int rgb) {
		// Alpha is forced to 0xff: setColor(0x00ff0000) paints opaque red.
		paint.setColor(0xff000000 | rgb);
	}

	public void setColor(int red, int green, int blue) {
		// Each component is masked to 8 bits, so 256 becomes 0.
		setColor((red & 0xff) << 16 | (green & 0xff) << 8 | (blue & 0xff));
	}

	public void setFont(Font font) {
		this.font = font == null ? Font.DEFAULT : font;
	}

	public void setClip(int x, int y, int width, int height) {
		// Restoring first drops the old clip, so the new one replaces it instead of intersecting
		// with it.
		canvas.restoreToCount(clipSave);
		clipSave = canvas.save();
		canvas.clipRect(x, y, x + width, y + height);
		clipX = x;
		clipY = y;
		clipWidth = width;
		clipHeight = height;
	}

	public int getClipX() {
		return clipX;
	}

	public int getClipY() {
		return clipY;
	}

	public int getClipWidth() {
		return clipWidth;
	}

	public int getClipHeight() {
		return clipHeight;
	}

	public void fillRect(int x, int y, int width, int height) {
		if (width > 0 && height > 0) {
			paint.setStyle(Paint.Style.FILL);
			canvas.drawRect(x, y, x + width, y + height, paint);
		}
	}

	public void fillRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
		if (width > 0 && height > 0) {
			paint.setStyle(Paint.Style.FILL);
			// MIDP arcs are diameters and Android takes radii, hence the halving.
			canvas.drawRoundRect(new RectF(x, y, x + width, y + height), arcWidth / 2f, arcHeight / 2f, paint);
		}
	}

	/** Outlines the rectangle; as in MIDP it covers width+1 by height+1 pixels. */
	public void drawRect(int x, int y, int width, int height) {
		if (width >= 0 && height >= 0) {
			paint.setStyle(Paint.Style.STROKE);
			// Stroke width 0 is Android's hairline, one pixel wide at any scale.
			paint.setStrokeWidth(0);
			// Half-pixel offsets put the line on pixel centres: width 2 covers columns x to x+2,
			// three pixels.
			canvas.drawRect(x + 0.5f, y + 0.5f, x + width + 0.5f, y + height + 0.5f, paint);
		}
	}

	public void drawLine(int x1, int y1, int x2, int y2) {
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(0);
		canvas.drawLine(x1 + 0.5f, y1 + 0.5f, x2 + 0.5f, y2 + 0.5f, paint);
		// Both end points are drawn, as in MIDP.
		canvas.drawPoint(x2 + 0.5f, y2 + 0.5f, paint);
	}

	public void drawString(String str, int x, int y, int anchor) {
		if (anchor == 0) {
			anchor = TOP | LEFT;
		}
		paint.setStyle(Paint.Style.FILL);
		paint.setAntiAlias(true);
		font.apply(paint);
		float w = paint.measureText(str);
		// HCENTER wins over RIGHT; anything else is LEFT.
		float left = (anchor & HCENTER) != 0 ? x - w / 2 : (anchor & RIGHT) != 0 ? x - w : x;
		// To a baseline: ascent 19, descent 5, VCENTER at y 50 gives 50 - 12 + 19 = 57.
		int baseline = (anchor & BASELINE) != 0 ? y
				: (anchor & BOTTOM) != 0 ? y - font.descent()
				: (anchor & VCENTER) != 0 ? y - font.getHeight() / 2 + font.ascent()
				: y + font.ascent();
		canvas.drawText(str, left, baseline, paint);
		// The Paint is shared, so text-only settings are undone before later shapes.
		paint.setAntiAlias(false);
		paint.setUnderlineText(false);
	}

	public void drawImage(Image img, int x, int y, int anchor) {
		drawRegion(img, 0, 0, img.getWidth(), img.getHeight(), 0, x, y, anchor);
	}

	/**
	 * Draws the region (xSrc,ySrc,width,height) of src with a Sprite transform (TRANS_NONE 0,
	 * MIRROR_ROT180 1, MIRROR 2, ROT180 3, MIRROR_ROT270 4, ROT90 5, ROT270 6, MIRROR_ROT90 7;
	 * rotations clockwise), anchoring the transformed region at (xDest,yDest).
	 */
	public void drawRegion(Image src, int xSrc, int ySrc, int width, int height, int transform, int xDest, int yDest, int anchor) {
		if (transform < 0 || transform > 7) {
			throw new IllegalArgumentException("transform " + transform);
		}
		// A region point (u,v) goes to (a*u + b*v + c, d*u + e*v + f) in the transformed box.
		int a = 0, b = 0, c = 0, d = 0, e = 0, f = 0;
		switch (transform) {
		case 0: a = 1; e = 1; break;
		case 1: a = 1; e = -1; f = height; break;
		case 2: a = -1; c = width; e = 1; break;
		case 3: a = -1; c = width; e = -1; f = height; break;
		case 4: b = 1; d = 1; break;
		case 5: b = -1; c = height; d = 1; break;
		case 6: b = 1; d = -1; f = width; break;
		default: b = -1; c = height; d = -1; f = width; break;
		}
		// Transforms 4 to 7 swap the box's width and height.
		boolean turned = transform >= 4;
		float boxW = (turned ? height : width) * imageScaleX;
		float boxH = (turned ? width : height) * imageScaleY;
		if (anchor == 0) {
			anchor = TOP | LEFT;
		}
		// Half the box is cut to an int before it is taken off: boxW 7 moves left by 3.
		float x = (anchor & HCENTER) != 0 ? xDest - (int) boxW / 2 : (anchor & RIGHT) != 0 ? xDest - boxW : xDest;
		float y = (anchor & VCENTER) != 0 ? yDest - (int) boxH / 2 : (anchor & BOTTOM) != 0 ? yDest - boxH : yDest;

		values[0] = a; values[1] = b; values[2] = c;
		values[3] = d; values[4] = e; values[5] = f;
		values[6] = 0; values[7] = 0; values[8] = 1;
		matrix.setValues(values);
		// Shift the region to the origin, transform, scale, then move to the anchor.
		matrix.preTranslate(-xSrc, -ySrc);
		matrix.postScale(imageScaleX, imageScaleY);
		matrix.postTranslate(x, y);
		// save and restore leave the setClip clip as it was.
		canvas.save();
		// Clipped to the box so pixels of src outside the region are not drawn.
		canvas.clipRect(x, y, x + boxW, y + boxH);
		canvas.drawBitmap(src._getBitmap(), matrix, paint);
		canvas.restore();
	}
}
