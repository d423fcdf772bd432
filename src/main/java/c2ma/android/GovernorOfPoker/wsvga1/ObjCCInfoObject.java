/*
 * Mutable record that collects values through addToNeededOuts, with flag and integer fields that
 * callers set directly.
 */
package c2ma.android.GovernorOfPoker.wsvga1;

public class ObjCCInfoObject
{

    public ObjCCInfoObject()
    {
        neededOuts_array = new int[52];
        neededOuts_count = 0;
        neededValue = 0;
    }

    public final void addToNeededOuts(int value)
    {
        // There is no bounds check, so a 53rd call throws ArrayIndexOutOfBoundsException.
        neededOuts_array[neededOuts_count] = value;
        neededOuts_count++;
    }

    public int neededOuts_array[];
    public int neededOuts_count;
    public boolean same;
    public int neededValue;
    public int needed;
}
