/*
 * Runnable that hands its three fields to BoxALApplication.playSoundTimer when run, so callers set
 * them first.
 */
package c2ma.android.GovernorOfPoker.qhd3;

public class SoundThread implements Runnable
{

    int soundIndex;
    int iLoop;
    boolean isTune;

    public SoundThread()
    {
    }

    public void run()
    {
        BoxALApplication.playSoundTimer(soundIndex, iLoop, isTune);
    }
}
