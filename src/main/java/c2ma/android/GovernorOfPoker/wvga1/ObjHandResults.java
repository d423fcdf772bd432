/*
 * Working state for hand evaluation: a 16 by 16 grid of values, a card vector, and up to six
 * found-hand numbers with their count.
 */
package c2ma.android.GovernorOfPoker.wvga1;

public class ObjHandResults {

    public int[][] array_values;
    public Vector_Int foundHandCards;
    public int handCardAmount;
    public int totalCountZero;
    public int foundHand_Numbers_count;
    public int[] foundHand_Numbers;

    public ObjHandResults() {
        array_values = new int[16][];
        for (int i = 0; i < 16; i++) {
            array_values[i] = new int[16];
        }

        foundHand_Numbers = new int[6];
        foundHandCards = new Vector_Int();
        handCardAmount = 0;
        totalCountZero = 0;
        foundHand_Numbers_count = 0;
        for (int i = 0; i < 6; i++) {
            foundHand_Numbers[i] = 0;
        }
    }

    /**
     * Zeroes all six slots and resets the count.
     */
    public final void ClearFoundHand() {
        foundHand_Numbers_count = 0;
        for (int i = 0; i < 6; i++) {
            foundHand_Numbers[i] = 0;
        }
    }

    /**
     * Appends at the current count. A seventh call without clearing throws
     * ArrayIndexOutOfBoundsException.
     */
    public final void addToFoundHand(int i) {
        foundHand_Numbers[foundHand_Numbers_count] = i;
        foundHand_Numbers_count++;
    }

    /**
     * Sets exactly two entries and the count to 2. Slots 2 to 5 keep their old values.
     */
    public final void setFoundHand(int i, int j) {
        foundHand_Numbers[0] = i;
        foundHand_Numbers[1] = j;
        foundHand_Numbers_count = 2;
    }
}
