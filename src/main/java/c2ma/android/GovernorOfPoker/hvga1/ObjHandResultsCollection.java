package c2ma.android.GovernorOfPoker.hvga1;

/**Object containing the results from analysing the current hand*/
public class ObjHandResultsCollection {
	
	/** Arrays of the results from analysing the current hand per player*/
	public ObjHandResults[] handResults;
	        
	/*The following are used for finding best Hand*/
	/** Number of entries in foundHand_numbers */
	public int foundHandnumCount;
	public int[] foundHand_numbers, total;
	
	public Vector_Int foundHandCards;
	public int handCardAmount;
	
	
	/** Constructor which initialises the array values*/
	public ObjHandResultsCollection()
	{      
		// Fifteen per-player slots, all null until filled.
		handResults = new ObjHandResults[15];
		for( int i = 0; i < 15; i++)
			handResults[i] = null;
		// Room for seven numbers, one more than each ObjHandResults holds.
		foundHand_numbers = new int[7];
		foundHandCards = null;
		total = new int[32];
	}// End of Constructor                     
}// End of class
