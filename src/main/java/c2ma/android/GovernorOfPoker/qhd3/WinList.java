/*
 * Holds per-hand winner results in 15-slot arrays with a zeroed 15 by 15 grid; foundHandCards
 * slots need a Vector_Int before AddFoundHandCards writes.
 */
package c2ma.android.GovernorOfPoker.qhd3;

public class WinList
{

    public int winner_array[][];
    public int winner_array_counts[];
    public Vector_Int foundHandCards[];
    public int foundHandCards_diffNumber[];
    public int foundHandCards_count;
    public int winner_position_count;
    public int beatenHand;

    public WinList()
    {
        winner_array = new int[15][];
        winner_array_counts = new int[15];
        foundHandCards = new Vector_Int[15];
        foundHandCards_diffNumber = new int[15];
        for(int i = 0; i < 15; i++)
        {
            winner_array[i] = new int[15];
            for(int j = 0; j < 15; j++)
                winner_array[i][j] = 0;

            winner_array_counts[i] = 0;
        }

        foundHandCards_count = 0;
        for(int k = 0; k < 10; k++)
        {
            foundHandCards[k] = null;
            foundHandCards_diffNumber[k] = 0;
        }

    }

    /**
     * Packs k above bit 8 and j in the low 8 bits, so j must stay below 256; j=12, k=3 stores 780.
     */
    public final void AddFoundHandCards(int i, int j, int k)
    {
        foundHandCards[i].addElement(k << 8 | j);
    }
}
