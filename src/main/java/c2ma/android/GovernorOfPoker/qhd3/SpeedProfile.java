/*
 * Profiling hooks with empty bodies: calls record nothing, and keyCheck and drawProfile always
 * return false, so callers get no key handled and nothing drawn.
 */
package c2ma.android.GovernorOfPoker.qhd3;

import javax.microedition.lcdui.Graphics;

public class SpeedProfile
{

    static long time_of_hashkey = -1L;

    static void drawProfile_bg(Graphics graphics)
    {
    }

    static void init(int i)
    {
    }

    static boolean keyCheck(int i)
    {
        return false;
    }

    static void startProfile(int i)
    {
    }

    static void endProfile(int i)
    {
    }

    static boolean drawProfile(Graphics graphics)
    {
        return false;
    }

}
