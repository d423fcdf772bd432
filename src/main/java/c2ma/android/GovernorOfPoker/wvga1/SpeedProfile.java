/*
 * Empty profiling hooks: every method does nothing, both checks return false, and time_of_hashkey
 * stays at its initial -1 unless changed elsewhere.
 */
package c2ma.android.GovernorOfPoker.wvga1;

import javax.microedition.lcdui.Graphics;

public class SpeedProfile
{
	static boolean keyCheck(int keyCode)
	{
		return false;
	}

	static boolean drawProfile(Graphics g)
	{
		return false;
	}

	static void drawProfile_bg(Graphics g)
	{

	}

	static long time_of_hashkey = -1;

	static void init(int reserve)
	{
	}

	static void startProfile(int profile_id)
	{

	}

	static void endProfile(int profile_id)
	{

	}

}
