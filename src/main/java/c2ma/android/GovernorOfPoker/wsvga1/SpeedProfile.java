/*
 * Keeps the profiling hooks callable while doing no work: drawProfile and keyCheck always return
 * false, and every other method has an empty body.
 */
package c2ma.android.GovernorOfPoker.wsvga1;

import javax.microedition.lcdui.Graphics;

public class SpeedProfile
{
    /**
     * Starts at -1 and is never changed by any code in this class.
     */
    static long time_of_hashkey = -1;

    static boolean drawProfile( Graphics g )
    {
        return false;
    }
    //=================================================================================
    static void drawProfile_bg( Graphics g )
    {
    }
    //=================================================================================
    static void startProfile( int id )
    {
    }
    //=================================================================================
    static void endProfile( int id )
    {
    }
    //=================================================================================
    static void init( int id )
    {
    }
    //=================================================================================
    static boolean keyCheck( int nextID )
    {
        return false;
    }
    //=================================================================================

}
