/*
 * Holds three ints, all set once by the constructor, for the caller to read.
 */
package c2ma.android.GovernorOfPoker.installer.demo;

public class ObjAIReturnObject {
	public int ownRanking;
	public int otherRanking;
	public int otherHigh;

	public ObjAIReturnObject(int ownRanking, int otherRanking, int otherHigh){
		this.ownRanking = ownRanking;
		this.otherRanking = otherRanking;
		this.otherHigh = otherHigh;
	}
}
