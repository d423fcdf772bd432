/*
 * Collects needed outs in a fixed array of 52 ints, next to a few related fields.
 */
package c2ma.android.GovernorOfPoker.wqvga1;

public class ObjCCInfoObject {
	public int[] neededOuts_array = new int[52];
	public int neededOuts_count = 0;
	public int neededValue = 0;
	public boolean same;
	public int needed;

	/**
	 * Appends at the next free index; a 53rd call runs past the array and throws.
	 */
	public final void addToNeededOuts(int n) {
		neededOuts_array[neededOuts_count] = n;
		neededOuts_count++;
	}
}
