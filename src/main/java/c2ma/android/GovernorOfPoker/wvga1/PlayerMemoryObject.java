/*
 * Per-player memory of raises, re-raises and totals in 10-entry int arrays. The constructor gives
 * playerStateMemory_total six rows of 10, all starting at zero.
 */
package c2ma.android.GovernorOfPoker.wvga1;

public class PlayerMemoryObject {
    public PlayerMemoryObject(){
        for(int i = 0; i < 6; i++){
            playerStateMemory_total[i] = new int[10];
        }
    }

    public int[] playerStateMemory_reRaised = new int[10];
    public int[] playerStateMemory_raised = new int[10];
    public int[] totals = new int[10];
    public int total;
    public int[][] playerStateMemory_total = new int[6][];
    public int[] playerStateMemoryAllTotal = new int[10];

}
