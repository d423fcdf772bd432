/*
 * Runs BoxALApplication.playSoundTimer with the three fields, which must be set beforehand.
 */
package c2ma.android.GovernorOfPoker.hvga1;

public class SoundThread implements Runnable {

    int iLoop;
    boolean isTune;

    int soundIndex;

    public void run(){
        BoxALApplication.playSoundTimer(soundIndex, iLoop, isTune);
    }


}
