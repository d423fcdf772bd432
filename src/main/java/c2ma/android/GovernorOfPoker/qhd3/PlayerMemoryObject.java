/*
 * Tallies of past player behavior: raise and re-raise counts for ten entries, plus six rows of ten
 * totals.
 */
package c2ma.android.GovernorOfPoker.qhd3;

public class PlayerMemoryObject
{
	public int total;
	public int[] playerStateMemory_reRaised;
	public int[] playerStateMemory_raised;
	public int[] totals;
	public int[][] playerStateMemory_total;
	public int[] playerStateMemoryAllTotal;

	public PlayerMemoryObject()
	{
		playerStateMemory_reRaised = new int [10];
		playerStateMemory_raised = new int [10];
		totals = new int[10];
		playerStateMemory_total = new int[6][];

		playerStateMemoryAllTotal = new int[10];

		// Each of the six rows is created here, so all six exist after construction.
		for(int i = 0; i < 6; i++)
		{
			playerStateMemory_total[i] = new int[10];
		}
	}
}
