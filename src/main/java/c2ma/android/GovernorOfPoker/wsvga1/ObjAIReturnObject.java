/*
 * Mutable holder for three public integers that the constructor stores unchanged; callers can
 * overwrite them afterwards.
 */
package c2ma.android.GovernorOfPoker.wsvga1;

public class ObjAIReturnObject
{
    public ObjAIReturnObject(int ownRanking, int otherRanking, int otherHigh)
    {
        this.ownRanking = ownRanking;
        this.otherRanking = otherRanking;
        this.otherHigh = otherHigh;
    }

    public int ownRanking;
    public int otherRanking;
    public int otherHigh;
}
