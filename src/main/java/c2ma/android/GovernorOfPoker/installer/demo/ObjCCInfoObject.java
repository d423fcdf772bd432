/*
 * Collects up to 52 values appended through addToNeededOuts, along with a value, a flag and a
 * needed count.
 */
package c2ma.android.GovernorOfPoker.installer.demo;

public class ObjCCInfoObject {
    public int[] neededOuts_array = new int[52];
    public int neededOuts_count = 0;
    public int neededValue = 0;
    public boolean same = false;
    public int needed = 0;

    /**
     * Appends at neededOuts_count; a 53rd call throws ArrayIndexOutOfBoundsException.
     */
    public final void addToNeededOuts(int dCV) {
        this.neededOuts_array[this.neededOuts_count] = dCV;
        this.neededOuts_count++;
    }
}
