/*
 * Collects up to 52 cards as needed outs, along with a needed value and flags.
 */
package c2ma.android.GovernorOfPoker.wvga1;

public class ObjCCInfoObject {

    public ObjCCInfoObject() {
    }
    public int neededOuts_array[] = new int[52];

    /**
     * Appends at the current count. A 53rd call overflows the array.
     */
    public final void addToNeededOuts(int card){
        neededOuts_array[neededOuts_count] = card;
        neededOuts_count++;
    }
    public int neededOuts_count = 0;
    public int neededValue = 0;
    public boolean same;
    public int needed;
}
