/*
 * Profiling hooks with empty bodies: each call does nothing, and drawProfile and keyCheck always
 * return false.
 */
package c2ma.android.GovernorOfPoker.wqvga1;

import javax.microedition.lcdui.Graphics;

public class SpeedProfile {
	static long time_of_hashkey = -1;

	static void init(int location) {
	}

	static void startProfile(int location) {
	}

	static void endProfile(int location) {
	}

	static void drawProfile_bg(Graphics g) {
	}

	static boolean drawProfile(Graphics g) {
		return false;
	}

	static boolean keyCheck(int key) {
		return false;
	}
}
