/*
 * Collects needed outs, where addToNeededOuts appends at the current count into a 52-slot array.
 * At most 52 outs fit, and neededValue starts at zero.
 */
package c2ma.android.GovernorOfPoker.wxga1;

public class ObjCCInfoObject
{
	public boolean same;
	public int[] neededOuts_array;
	public int neededOuts_count;
	public int neededValue;
	public int needed;

	public ObjCCInfoObject(){
		neededOuts_array = new int[52];

		neededOuts_count = 0;
		neededValue      = 0;
	}
	
	public final void addToNeededOuts(int check){
		neededOuts_array[neededOuts_count++] = check;
	}
}
