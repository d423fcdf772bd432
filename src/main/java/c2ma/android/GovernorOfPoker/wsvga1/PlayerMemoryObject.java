/*
 * Mutable tally store of four ten-slot int arrays and a six-by-ten table, all zero through Java
 * array defaults; total is a separate scalar.
 */
package c2ma.android.GovernorOfPoker.wsvga1;

public class PlayerMemoryObject
{

    public PlayerMemoryObject()
    {
        playerStateMemory_reRaised = new int[10];
        playerStateMemory_raised = new int[10];
        totals = new int[10];
        playerStateMemory_total = new int[6][];
        playerStateMemoryAllTotal = new int[10];

        // Allocates every row, so all six rows are non-null ten-slot arrays.
        for(int i = 0; i < 6; i++)
            playerStateMemory_total[i] = new int[10];
    }

    public int playerStateMemory_reRaised[];
    public int playerStateMemory_raised[];
    public int totals[];
    public int playerStateMemory_total[][];
    public int playerStateMemoryAllTotal[];
    public int total;
}
