/*
 * Container of 15 ObjHandResults slots, arrays of 7 and 32 ints, and a few counters.
 */
package c2ma.android.GovernorOfPoker.wqvga1;

public class ObjHandResultsCollection {
	public ObjHandResults[] handResults = new ObjHandResults[15];
	public int[] foundHand_numbers = new int[7];
	public int[] total = new int[32];
	public Vector_Int foundHandCards;
	public int foundHandnumCount;
	public int handCardAmount;

	public ObjHandResultsCollection() {
		// Every slot starts null, so callers must fill a slot before reading from it.
		for (int i = 0; i < 15; i++) {
			handResults[i] = null;
		}

		foundHandCards = null;
	}
}
