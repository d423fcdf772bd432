package c2ma.android.GovernorOfPoker.wxga1;

/**
 * Groups up to 15 hand results, each null until assigned, together with a 7-slot number array, a
 * 32-slot total array and a found-card list that starts null.
 */
public class ObjHandResultsCollection {
    public ObjHandResults[] handResults;
    public int foundHandnumCount;
    public Vector_Int foundHandCards;
    public int[] foundHand_numbers;
    public int handCardAmount;
    public int[] total;
	
    public ObjHandResultsCollection() {
	handResults = new ObjHandResults[15];
	for(int i = 0; i < 15; i++ ) {
	    handResults[i] = null;
	}
		
	foundHand_numbers = new int[7];
	total = new int[32];
	foundHandCards = null;
    }
}
