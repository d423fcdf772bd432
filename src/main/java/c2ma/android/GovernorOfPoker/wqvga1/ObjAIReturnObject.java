/*
 * Holds three public ints set once by the constructor, for callers to read or change directly.
 */
package c2ma.android.GovernorOfPoker.wqvga1;

public class ObjAIReturnObject {
  public int ownRanking;
  public int otherRanking;
  public int otherHigh;

  public ObjAIReturnObject(int ownR, int otherR, int otherH) {
    ownRanking = ownR;
    otherRanking = otherR;
    otherHigh = otherH;
  }
}
