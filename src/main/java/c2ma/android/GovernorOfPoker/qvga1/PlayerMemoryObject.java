/*
 * Memory holder whose four int arrays each have 10 slots, plus a 6×10 table
 * playerStateMemory_total; every entry and total start at 0.
 */
package c2ma.android.GovernorOfPoker.qvga1;

public class PlayerMemoryObject
{
    public int[] playerStateMemory_reRaised;
    public int[] playerStateMemory_raised;
    public int[] totals;
    public int[][] playerStateMemory_total;
    public int[] playerStateMemoryAllTotal;
    public int total;

    public PlayerMemoryObject()
    {
        playerStateMemory_reRaised= new int[10];
        playerStateMemory_raised= new int[10];
        totals=new int[10];
        playerStateMemoryAllTotal=new int[10];
        playerStateMemory_total=new int[6][];
        for (int i=0;i<6;i++){
          playerStateMemory_total[i]= new int[10];
        }
        
    }
}
