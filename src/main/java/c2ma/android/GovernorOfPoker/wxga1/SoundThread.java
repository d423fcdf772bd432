/*
 * Runnable that passes its stored index, loop value and tune flag to
 * BoxALApplication.playSoundTimer.
 */
package c2ma.android.GovernorOfPoker.wxga1;

public class SoundThread implements Runnable
{
	int soundIndex;
	int iLoop;
	boolean isTune;
	
	public void run() 
	{
		BoxALApplication.playSoundTimer(soundIndex, iLoop, isTune);

	}

}
