/*
 * Holder with 15 ObjHandResults slots left null, a 7-int array, a 32-int array, and a Vector_Int
 * reference that starts as null.
 */
package c2ma.android.GovernorOfPoker.qvga1;

public class ObjHandResultsCollection {
	public ObjHandResults[] handResults;
	public int handCardAmount;
	public int[] foundHand_numbers;
	public int[] total=new int[32];
	public Vector_Int foundHandCards;
	public int foundHandnumCount;

	public ObjHandResultsCollection() {
		handResults = new ObjHandResults[15];
		foundHand_numbers = new int[7];
		for (int i=0;i<15;i++)
		{
			handResults[i]=null;
		}
		foundHandCards=null;
	}
}
