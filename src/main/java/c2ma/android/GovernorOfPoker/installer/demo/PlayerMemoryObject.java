/*
 * Holds per-player counters in arrays of 10 slots, including six rows of 10 in
 * playerStateMemory_total, plus one overall total.
 */
package c2ma.android.GovernorOfPoker.installer.demo;

public class PlayerMemoryObject {
	public int[][] playerStateMemory_total;
	public int[] playerStateMemory_reRaised;
	public int[] playerStateMemory_raised;
	public int[] playerStateMemoryAllTotal;
	public int[] totals;
	public int total;
	
	public PlayerMemoryObject(){
		playerStateMemory_reRaised = new int[10];
		playerStateMemory_raised = new int[10];
		totals = new int[10];
		playerStateMemory_total   = new int[6][];
		for(int i = 0; i < 6 ; i++){
			playerStateMemory_total[i] = new int[10];
		}
		playerStateMemoryAllTotal = new int[10];
	}
}
