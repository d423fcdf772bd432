/*
 * Groups up to 15 ObjHandResults with combined found numbers and 32 totals.
 */
package c2ma.android.GovernorOfPoker.qhd3;

public class ObjHandResultsCollection
{
	public ObjHandResults[] handResults;
	public int[] foundHand_numbers;
	public int handCardAmount;
	public int foundHandnumCount;
	public int[] total;
	public Vector_Int foundHandCards;

	public ObjHandResultsCollection()
	{
		handResults = new ObjHandResults[15];
		foundHand_numbers = new int[7];
		total = new int[32];

		// Every slot starts empty and foundHandCards starts null, so callers must create them
		// before use.
		for(int i = 0; i < 15; i++)
		{
			handResults[i] = null;
		}
		foundHandCards = null;
	}
}
