/*
 * Allocates zeroed int arrays: three of ten slots, a 6 by 10 grid and one more of ten, plus a
 * single total. Nothing else happens to them in this class.
 */
package c2ma.android.GovernorOfPoker.wxga1;

public class PlayerMemoryObject {
    public int[] playerStateMemory_reRaised;
    public int[] playerStateMemory_raised;
    public int[] totals;
    public int[][] playerStateMemory_total;
    public int[] playerStateMemoryAllTotal;
    public int total;

    public PlayerMemoryObject(){
		
	playerStateMemory_reRaised = new int[10];
	playerStateMemory_raised   = new int[10];
	totals                     = new int[10];
	playerStateMemory_total    = new int[6][];
	for (int i = 0; i < 6; i++) {
	    playerStateMemory_total[i] = new int[10];
	}
	playerStateMemoryAllTotal = new int[10];
	
    }
}
