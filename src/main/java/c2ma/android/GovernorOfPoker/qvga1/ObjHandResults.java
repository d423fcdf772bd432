/*
 * Mutable holder with a 16×16 int table, an empty Vector_Int, and a list of up to six ints with
 * its count. Callers grow the list with addToFoundHand, replace it with setFoundHand, or empty it
 * with ClearFoundHand.
 */
package c2ma.android.GovernorOfPoker.qvga1;

public class ObjHandResults {
	public int handCardAmount;
	public int[][] array_values = new int[16][];
	public int foundHand_Numbers_count;
	public int[] foundHand_Numbers = new int[6];
	public Vector_Int foundHandCards;
	public int totalCountZero;

	public ObjHandResults() {
		foundHandCards=new Vector_Int();
		for (int i=0;i<16;i++){
			array_values[i]=new int[16];
		}	
		handCardAmount=0;
		totalCountZero=0;
		foundHand_Numbers_count=0;
		for (int i=0;i<6;i++){
		foundHand_Numbers[i]=0;
		}
	}
	public final void ClearFoundHand() {
		foundHand_Numbers_count = 0;
		for (int i = 0; i < 6; i++) {
			foundHand_Numbers[i] = 0;
		}
	}

	/**
	 * Appends at foundHand_Numbers_count; a seventh call before ClearFoundHand throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public final void addToFoundHand(int hand) {
		foundHand_Numbers[foundHand_Numbers_count] = hand;
		foundHand_Numbers_count++;
	}

	/**
	 * Overwrites the first two slots and sets the count to 2, so any entries after them no longer
	 * count.
	 */
	public final void setFoundHand(int joker, int hand) {
		foundHand_Numbers[0] = joker;
		foundHand_Numbers[1] = hand;
		foundHand_Numbers_count = 2;
	}
}
