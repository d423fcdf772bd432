/*
 * Collects up to 52 needed out cards in the order they are added, along with the needed value and
 * flags.
 */
package c2ma.android.GovernorOfPoker.qhd3;

public class ObjCCInfoObject
{
	public int needed;
	public boolean same;
	public int[] neededOuts_array;
	public int neededOuts_count;
	public int neededValue;

	public ObjCCInfoObject()
	{
		neededOuts_array = new int[52];
		neededOuts_count = 0;
		neededValue = 0;
	}//end constructor

	/**
	 * Appends at neededOuts_count; adding a 53rd card overflows the array.
	 */
	public final void addToNeededOuts(int card)
	{
		neededOuts_array[neededOuts_count] = card;
		neededOuts_count++;
	}
}
