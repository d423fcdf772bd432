/*
 * Holds a 16 by 16 value grid, two counters, a Vector_Int of cards, and a six-slot found-hand list
 * with its count.
 */
package c2ma.android.GovernorOfPoker.installer.demo;

public class ObjHandResults {
	public int[][] array_values;
	public int handCardAmount;
	public int totalCountZero;
	public int[] foundHand_Numbers;
	public int foundHand_Numbers_count;
	public Vector_Int foundHandCards;

	public ObjHandResults() {
		this.array_values = new int[16][];
		for (int i = 0; i < 16; i++) {
			this.array_values[i] = new int[16];
		}
		this.foundHand_Numbers = new int[6];
		this.foundHandCards = new Vector_Int();
		this.handCardAmount = 0;
		this.totalCountZero = 0;
		this.foundHand_Numbers_count = 0;
		for (int i = 0; i < 6; i++) {
			this.foundHand_Numbers[i] = 0;
		}
	}

	/**
	 * Zeroes all six slots so that later appends start from index 0.
	 */
	public final void ClearFoundHand() {
		this.foundHand_Numbers_count = 0;
		for (int i = 0; i < 6; i++) {
			this.foundHand_Numbers[i] = 0;
		}
	}

	/**
	 * Appends at the current count, so at most six values fit before an index exception.
	 */
	public final void addToFoundHand(int value) {
		this.foundHand_Numbers[this.foundHand_Numbers_count] = value;
		this.foundHand_Numbers_count++;
	}

	/**
	 * Replaces the list with exactly two entries, the value and then the position, whatever it
	 * held before.
	 */
	public final void setFoundHand(int value, int pos) {
		this.foundHand_Numbers[0] = value;
		this.foundHand_Numbers[1] = pos;
		this.foundHand_Numbers_count = 2;
	}
}
