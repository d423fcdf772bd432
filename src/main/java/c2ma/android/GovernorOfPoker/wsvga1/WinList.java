/*
 * Holds per-hand results in fixed arrays of 15 slots. The winner_array rows start zeroed and the
 * foundHandCards slots start null, so a Vector_Int must be stored at an index before
 * AddFoundHandCards uses it.
 */
package c2ma.android.GovernorOfPoker.wsvga1;

public class WinList
{
    public int beatenHand;
    public int winner_position_count;
    public int[][] winner_array = new int[15][];
    public int[] winner_array_counts = new int[15];
    public Vector_Int[] foundHandCards = new Vector_Int[15];
    public int[] foundHandCards_diffNumber = new int[15];
    public int foundHandCards_count;

    public WinList()
    {
        for (int i = 0; i < 15; i++)
        {
            winner_array[i] = new int[15];
            for( int j = 0; j < 15; j++ )
                winner_array[i][j] = 0;
            winner_array_counts[i] = 0;
        }
        foundHandCards_count = 0;
        for( int i = 0; i < 10; i++ )
        {
            foundHandCards[i] = null;
            foundHandCards_diffNumber[i] = 0;
        }
    }

    //=================================================================================
    // packs the card in the low byte and the suit above it
    public final void AddFoundHandCards( int index, int iCard, int suit )
    {
        // For example, card 12 with suit 3 gives 12 | 768 = 780; a card above 255 would spill into
        // the suit bits.
        foundHandCards[index].addElement(iCard | (suit<<8));
    }
}
