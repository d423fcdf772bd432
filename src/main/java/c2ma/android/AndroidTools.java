/*
 * Static helpers that connect J2ME Graphics and Image objects to Android drawing. Color filters
 * are set on the Paint behind a Graphics, and images are rotated through an Android Matrix and
 * Bitmap. Backlight and video calls are forwarded to J2MEProxy.instance. The int PorterDuff_*
 * constants are indexes into porterDuffModes, so the two must stay in the same order.
 */
package c2ma.android;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class AndroidTools {

	public static void setImageScale(Graphics graphics, float sx, float sy){
		Graphics.setImageScale(sx, sy);
	}

	public static void backLight() {
		// Forwards to J2MEProxy.instance, so that proxy must exist before any of these forwarding
		// calls.
		J2MEProxy.instance.backLight();
	}

	public static void playVideo(String name, VideoListener listener, int type) {
		J2MEProxy.instance.playVideo(name, listener, type);
	}

	public static void stopVideo() {
		J2MEProxy.instance.stopVideo();
	}

	public static interface VideoListener{
		public void onVideoStart();
		public void onVideoEnd();
	} 

	public static void removeColorFilter(Graphics graphics){
		graphics.getPaint().setColorFilter(null);
	}
	
	/**
	 * Position in this array is the mode number: PorterDuff_MULTIPLY is 8 and porterDuffModes[8]
	 * is MULTIPLY, so adding or reordering entries means renumbering the constants.
	 */
	public static final PorterDuff.Mode [] porterDuffModes = new PorterDuff.Mode[]{PorterDuff.Mode.CLEAR,
		PorterDuff.Mode.DARKEN,
		PorterDuff.Mode.DST,
		PorterDuff.Mode.DST_ATOP,
		PorterDuff.Mode.DST_IN,
		PorterDuff.Mode.DST_OUT,
		PorterDuff.Mode.DST_OVER,
		PorterDuff.Mode.LIGHTEN,
		PorterDuff.Mode.MULTIPLY,
		PorterDuff.Mode.SCREEN,
		PorterDuff.Mode.SRC,
		PorterDuff.Mode.SRC_ATOP,
		PorterDuff.Mode.SRC_IN,
		PorterDuff.Mode.SRC_OUT,
		PorterDuff.Mode.SRC_OVER,
		PorterDuff.Mode.XOR,
	};
	
	public static final int PorterDuff_CLEAR = 0;
	public static final int PorterDuff_DARKEN = 1;
	public static final int PorterDuff_DST = 2;
	public static final int PorterDuff_DST_ATOP = 3;
	public static final int PorterDuff_DST_IN = 4;
	public static final int PorterDuff_DST_OUT = 5;
	public static final int PorterDuff_DST_OVER = 6;
	public static final int PorterDuff_LIGHTEN = 7;
	public static final int PorterDuff_MULTIPLY = 8;
	public static final int PorterDuff_SCREEN = 9;
	public static final int PorterDuff_SRC = 10;
	public static final int PorterDuff_SRC_ATOP = 11;
	public static final int PorterDuff_SRC_IN = 12;
	public static final int PorterDuff_SRC_OUT = 13;
	public static final int PorterDuff_SRC_OVER = 14;
	public static final int PorterDuff_XOR = 15;
	
	/**
	 * @param graphics - graphics context.
	 * @param color - color to set.
	 * @param porterDuffMode - mode, one of AndroidTools.PorterDuff_*
	 */
	public static void setPorterDuffColorFilter(Graphics graphics, int color, int porterDuffMode){
		// A mode outside 0..15 throws ArrayIndexOutOfBoundsException. The filter stays on the
		// Paint for later drawing until removeColorFilter clears it.
		graphics.getPaint().setColorFilter(new PorterDuffColorFilter(color, porterDuffModes[porterDuffMode]));
	}
	
	public static Image rotateImage(Image source, int angle) {
		try {
			Matrix matrix = new Matrix();
			
			// Rotates about the image centre; a 100x60 image pivots at (50,30) because the shifts
			// halve each side.
			matrix.postRotate(angle, source.getWidth() >> 1, source.getHeight() >> 1);
			Bitmap bmp = Bitmap.createBitmap(source._getBitmap(), 0, 0, source.getWidth(), source.getHeight(), matrix, false);
			return new Image(bmp);
		} catch (Exception e) {
			// Any failure while rotating, such as a null source, surfaces as an
			// IllegalArgumentException without the original cause.
			throw new IllegalArgumentException();
		}
		
	}
	
	/**
	 * @return mode for setPorterDuffColorFilter(Graphics gr, int color, int mode); always AndroidTools.PorterDuff_CLEAR
	 */
	public static int getPorterDuffColorFilterMode() {
		return PorterDuff_CLEAR;
	}
}
