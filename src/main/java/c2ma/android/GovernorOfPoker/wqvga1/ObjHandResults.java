/*
 * Working record with a 16 by 16 int grid, a Vector_Int created up front, and a found-hand list of
 * at most six numbers. The list is filled through addToFoundHand, or setFoundHand writes a
 * two-entry list. ClearFoundHand empties the list before reuse.
 */
package c2ma.android.GovernorOfPoker.wqvga1;

public class ObjHandResults {
	public int[][] array_values = new int[16][];
	public Vector_Int foundHandCards;
	public int[] foundHand_Numbers = new int[6];
	public int foundHand_Numbers_count;
	public int totalCountZero;
	public int handCardAmount;

	public ObjHandResults() {
		foundHandCards = new Vector_Int();
		for (int i = 0; i < 16; i++) {
			array_values[i] = new int[16];
		}

		totalCountZero = foundHand_Numbers_count = handCardAmount = 0;

		for (int i = 0; i < 6; i++) {
			foundHand_Numbers[i] = 0;
		}
	}

	/**
	 * Resets the count and zeroes all six entries, so stale values from an earlier hand do not
	 * remain.
	 */
	public final void ClearFoundHand() {
		foundHand_Numbers_count = 0;

		for (int i = 0; i < 6; i++) {
			foundHand_Numbers[i] = 0;
		}
	}

	/**
	 * Appends at the current count; a seventh call without clearing throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public final void addToFoundHand(int n) {
		foundHand_Numbers[foundHand_Numbers_count] = n;
		foundHand_Numbers_count++;
	}

	/**
	 * Overwrites the first two entries and sets the count to 2, which drops any other entries from
	 * the list.
	 */
	public final void setFoundHand(int handFoundNumber, int handFoundHigh) {
		foundHand_Numbers[0] = handFoundNumber;
		foundHand_Numbers[1] = handFoundHigh;
		foundHand_Numbers_count = 2;
	}
}
