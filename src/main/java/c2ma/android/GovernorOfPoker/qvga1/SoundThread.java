/*
 * Runnable that passes its sound index, iLoop value and tune flag to
 * BoxALApplication.playSoundTimer.
 */
package c2ma.android.GovernorOfPoker.qvga1;

public class SoundThread implements Runnable {

        int soundIndex,iLoop;
        boolean isTune;
        
        @Override
        public void run() {
            BoxALApplication.playSoundTimer(soundIndex, iLoop, isTune);
        }

}
