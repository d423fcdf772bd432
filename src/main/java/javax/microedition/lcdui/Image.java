package javax.microedition.lcdui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

/** A MIDP image over an Android Bitmap; it is mutable (has getGraphics) when the Bitmap is. */
public class Image {

	private final Bitmap bitmap;

	public Image(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	/** A mutable image, white all over. */
	public static Image createImage(int width, int height) {
		if (width <= 0 || height <= 0) {
			throw new IllegalArgumentException(width + "x" + height);
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		// Mutable images start white, not transparent.
		bitmap.eraseColor(Color.WHITE);
		return new Image(bitmap);
	}

	/** Decodes an image file (PNG) held in data[offset..offset+length). */
	public static Image createImage(byte[] data, int offset, int length) {
		Bitmap bitmap = BitmapFactory.decodeByteArray(data, offset, length);
		// decodeByteArray returns null for data it cannot decode.
		if (bitmap == null) {
			throw new IllegalArgumentException("cannot decode the image data");
		}
		return new Image(bitmap);
	}

	/** An immutable image from 0xAARRGGBB pixels; without processAlpha every pixel is opaque. */
	public static Image createRGBImage(int[] rgb, int width, int height, boolean processAlpha) {
		int[] pixels = rgb;
		if (!processAlpha) {
			// A copy, so forcing alpha leaves the caller's array unchanged; rgb needs at least
			// width*height entries.
			pixels = new int[width * height];
			for (int i = 0; i < pixels.length; i++) {
				pixels[i] = rgb[i] | 0xff000000;
			}
		}
		// A Bitmap made from a pixel array is immutable, so getGraphics throws for it.
		return new Image(Bitmap.createBitmap(pixels, 0, width, width, height, Bitmap.Config.ARGB_8888));
	}

	public Graphics getGraphics() {
		// Decoded and pixel-built Bitmaps are immutable and cannot be drawn on.
		if (!bitmap.isMutable()) {
			throw new IllegalStateException("immutable image");
		}
		return new Graphics(bitmap);
	}

	public int getWidth() {
		return bitmap.getWidth();
	}

	public int getHeight() {
		return bitmap.getHeight();
	}

	public Bitmap _getBitmap() {
		return bitmap;
	}
}
