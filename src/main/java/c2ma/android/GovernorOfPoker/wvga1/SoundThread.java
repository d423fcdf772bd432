/*
 * Runnable that passes its preset index, loop value and tune flag to
 * BoxALApplication.playSoundTimer.
 */
package c2ma.android.GovernorOfPoker.wvga1;

public class SoundThread implements Runnable
{
	int soundIndex;

	boolean isTune;
	int iLoop;

	public void run()
	{
		BoxALApplication.playSoundTimer(soundIndex, iLoop, isTune);
	}
}
