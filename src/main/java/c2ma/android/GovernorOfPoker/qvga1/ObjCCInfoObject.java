/*
 * Mutable holder that collects up to 52 ints in neededOuts_array through addToNeededOuts.
 */
package c2ma.android.GovernorOfPoker.qvga1;

public class ObjCCInfoObject
{
    public int neededOuts_count;
    public int neededValue;
    public int[] neededOuts_array = new int[52];
    public boolean same;
    public int needed;

    public ObjCCInfoObject()
    {
        neededOuts_count=0;
        neededValue=0;
    }
    
    /**
     * Stores at index neededOuts_count, then increments it; a 53rd call without a reset throws
     * ArrayIndexOutOfBoundsException.
     */
    public final void addToNeededOuts(int joker)
    {
        neededOuts_array[neededOuts_count]=joker;
        neededOuts_count++;
    }

}
