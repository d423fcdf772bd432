/*
 * Plain holder of three public ints, all assigned by the constructor and freely writable
 * afterwards.
 */
package c2ma.android.GovernorOfPoker.qvga1;

public class ObjAIReturnObject{
	public int ownRanking;
	public int otherRanking;
	public int otherHigh;
	public ObjAIReturnObject(int own, int other, int otherhigh)
	{
		ownRanking=own;
		otherRanking=other;
		otherHigh=otherhigh;
	}
}
