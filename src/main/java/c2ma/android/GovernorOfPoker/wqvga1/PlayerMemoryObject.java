/*
 * Public counters for one player: four arrays of ten ints and a 6 by 10 grid.
 */
package c2ma.android.GovernorOfPoker.wqvga1;

public class PlayerMemoryObject {
	public int[] playerStateMemory_reRaised = new int[10];
	public int[] playerStateMemory_raised = new int[10];
	public int[] playerStateMemoryAllTotal = new int[10];
	public int[] totals = new int[10];
	public int[][] playerStateMemory_total = new int[6][];
	public int total;

	public PlayerMemoryObject() {
		// Each of the six rows is allocated with ten zeroed entries, so indexing a row never meets
		// a null.
		for (int i = 0; i < 6; i++) {
			playerStateMemory_total[i] = new int[10];
		}
	}
}
