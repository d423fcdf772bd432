package c2ma.android.GovernorOfPoker.hvga1;

/**
 * Memory of what the player has bet
 */
public class PlayerMemoryObject {

	/**total number of times in this state*/
	public int[] playerStateMemoryAllTotal;
	
	/**number of times in this state the player has raised*/
	public int[] playerStateMemory_raised;
	
	/**number of times in this state the player has re-raised*/
	public int[] playerStateMemory_reRaised;
    
	
	public int[][] playerStateMemory_total;
	public int[] totals;
    public int total;
	
	/** Constructor which allocates memory for the lists*/
	public PlayerMemoryObject(){
		// Every per-state list has ten entries, one for each state index from 0 to 9.
		playerStateMemory_reRaised = new int[10];
		playerStateMemory_raised = new int[10];
		totals = new int[10];
		// Six rows of ten counters each, all starting at 0.
		playerStateMemory_total = new int[6][];
		for( int i = 0; i < 6; i++)
			playerStateMemory_total[i]  = new int[10];
		playerStateMemoryAllTotal = new int[10];
	}
}
