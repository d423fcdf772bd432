/*
 * A Runnable that passes its sound index, loop count and tune flag to
 * BoxALApplication.playSoundTimer.
 */
package c2ma.android.GovernorOfPoker.installer.demo;

public class SoundThread implements Runnable {
	int iLoop;
	boolean isTune;
	int soundIndex;

	public SoundThread() {
	}

	public void run() {
		BoxALApplication.playSoundTimer(soundIndex, iLoop, isTune);
	}
}
