/*
 * Runnable that passes its stored index, loop value and tune flag to
 * BoxALApplication.playSoundTimer when run.
 */
package c2ma.android.GovernorOfPoker.wqvga1;

public class SoundThread implements Runnable
{
    int iLoop;
    boolean isTune;
    int soundIndex;

    public void run()
  	{
  		BoxALApplication.playSoundTimer(soundIndex,iLoop,isTune);
  	}
}
