/*
 * Holds three ints set by the constructor. Parameter playernum fills otherRanking and otherChance
 * fills otherHigh.
 */
package c2ma.android.GovernorOfPoker.wvga1;

public class ObjAIReturnObject {
    public ObjAIReturnObject(int ownChance, int playernum, int otherChance) {
        ownRanking = ownChance;
        otherRanking = playernum;
        otherHigh = otherChance;
    }
    public int ownRanking;
    public int otherRanking;
    public int otherHigh;
}
