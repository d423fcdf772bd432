/*
 * Holds results for each hand type: a 15 by 15 grid of zeroed ints with a count for each row, and
 * lists of packed card pairs that AddFoundHandCards fills.
 */
package c2ma.android.GovernorOfPoker.hvga1;

public class WinList {
    public int[][] winner_array = new int[15][];
    public int[] winner_array_counts = new int[15];
    public int beatenHand;
    public Vector_Int[] foundHandCards = new Vector_Int[15];

    public int foundHandCards_count;
    public int[] foundHandCards_diffNumber = new int[15];
    public int winner_position_count;

    public WinList() {
        // Every row is allocated here, so winner_array never holds null rows.
        for (int idx0 = 0; idx0 < winner_array.length; idx0++) {
            winner_array[idx0] = new int[15];
            for (int idx1 = 0; idx1 < winner_array[idx0].length; idx1++) {
                winner_array[idx0][idx1] = 0;
            }
            winner_array_counts[idx0] = 0;
        }
        foundHandCards_count = 0;
        for (int i = 0; i < 10; i++) {
            foundHandCards[i] = null;
            foundHandCards_diffNumber[i] = 0;
        }
    }

    public final void AddFoundHandCards(int iHandType, final int iCard1, final int iCard2) {
        // Both cards packed into one int: second card in the upper bits
        int iCard = (iCard2 << 8) | iCard1;
        // The list for iHandType must already be allocated, since the constructor leaves every
        // entry null. iCard1 must lie in 0 to 255 to stay out of the upper bits. For example,
        // cards 5 and 12 pack to 12 * 256 + 5 = 3077, which reads back as value & 0xFF and value
        // >> 8.
        foundHandCards[iHandType].addElement(iCard);
    }
}
