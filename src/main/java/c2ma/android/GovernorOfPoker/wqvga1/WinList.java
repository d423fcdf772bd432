/*
 * Holds winner results in fixed 15-slot arrays plus per-index lists of found cards, each entry
 * packing two values into one int.
 */
package c2ma.android.GovernorOfPoker.wqvga1;

public class WinList
{
	public int beatenHand;
    public int winner_position_count;
    public int[][] winner_array = new int[15][];
    public int[] winner_array_counts = new int[15];
   	public Vector_Int[] foundHandCards = new Vector_Int[15];
   	public int[] foundHandCards_diffNumber = new int[15];
   	public int foundHandCards_count;
   	
   	public WinList()
   	{
   		for (int j = 0; j < 15; j++)
	    {
	      this.winner_array[j] = new int[15];
	      for (int k = 0; k < 15; k++)
	    	  winner_array[j][k] = 0;
	      winner_array_counts[j] = 0;
	    }
	    foundHandCards_count = 0;
	    // Every list slot stays null after construction, so a Vector_Int must be stored at an
	    // index before AddFoundHandCards uses it.
	    for (int i = 0; i < 10; i++)
	    {
	      foundHandCards[i] = null;
	      foundHandCards_diffNumber[i] = 0;
	    }
   	}
   	
	// packs the two values into one int, high value in bits 8 and up
	public final void AddFoundHandCards(int index, int low, int high)
	{
	      // Low 5 and high 3 give 5 | 768 = 773; low must stay below 256 or its bits overlap high.
	      foundHandCards[index].addElement(low | high << 8);
	}
}
