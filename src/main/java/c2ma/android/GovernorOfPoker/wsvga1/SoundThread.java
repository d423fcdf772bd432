/*
 * Runnable that passes its three fields to playSoundTimer when run, so they must be set
 * beforehand.
 */
package c2ma.android.GovernorOfPoker.wsvga1;

public class SoundThread implements Runnable
{
    boolean isTune;
    int soundIndex;
    int iLoop;
    public void run(){
        BoxALApplication.playSoundTimer(soundIndex, iLoop, isTune);
    }
}
