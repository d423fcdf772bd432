/*
 * Holds three values that are returned together as one result: own ranking, the other's ranking,
 * and the other's high value.
 */
package c2ma.android.GovernorOfPoker.qhd3;

public class ObjAIReturnObject
{
	public int ownRanking;
	public int otherRanking;
	public int otherHigh;

	public ObjAIReturnObject(int paramOwn, int paramOther, int paramHigh)
	{
		ownRanking = paramOwn;
		otherRanking = paramOther;
		otherHigh = paramHigh;
	}
}
