/*
 * Profiling hooks whose bodies are all empty. Each call does nothing, and drawProfile and keyCheck
 * always return false.
 */
package c2ma.android.GovernorOfPoker.installer.demo;

import javax.microedition.lcdui.Graphics;

public class SpeedProfile
{
	static long time_of_hashkey = -1;
	static void init(int size)
	{
	}

	static void startProfile(int id)
	{
	}

	static void endProfile(int id)
	{
	}

	static void drawProfile_bg(Graphics g)
	{
	}

	static boolean drawProfile(Graphics g)
	{
		return false;
	}

	static boolean keyCheck(int keycode)
	{
		return false;
	}
}
