/*
 * Profiling hooks that do nothing: drawProfile and keyCheck return false, and the other methods
 * have empty bodies.
 */
package c2ma.android.GovernorOfPoker.wxga1;

import javax.microedition.lcdui.Graphics;

public class SpeedProfile
{
    static long time_of_hashkey = -1;

	static boolean drawProfile( Graphics g )
	{
		return false;
	}

	static void drawProfile_bg( Graphics g )
	{
	}

	static void endProfile( int hashCode )
	{
	}

	static void init( int hashcode ) 
	{
	}

	static boolean keyCheck( int hashCode ) 
	{
		return false;
	}

	static void startProfile( int hashCode ) 
	{
	}

}
