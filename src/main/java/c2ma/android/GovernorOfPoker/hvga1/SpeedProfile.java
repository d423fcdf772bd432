/*
 * Profiling hooks that all do nothing: keyCheck and drawProfile always return false, so callers
 * never treat a key as consumed or a profile as drawn.
 */
package c2ma.android.GovernorOfPoker.hvga1;

import javax.microedition.lcdui.Graphics;

public class SpeedProfile {
    static long time_of_hashkey = -1L;

    static boolean keyCheck(int key_code) {
        return false;
    }

    static void init(int available_time) {
    }

    static void startProfile(int tracetime_sec) {
    }

    static void endProfile(int tracetime_sec) {
    }

    static boolean drawProfile(Graphics g) {
        return false;
    }
    static void drawProfile_bg(Graphics g) {
    }
}
