/*
 * Records one player's decision state: bet, bluff value, slow play, raise count and chance
 * results. It also declares four bluff path codes, 301 to 304.
 */
package c2ma.android.GovernorOfPoker.wvga1;

public class PlayerAction {
    public static final int ACTIONPATH_BLUFF_PROBE = 301;
    public static final int ACTIONPATH_BLUFF_STEAL = 302;
    public static final int ACTIONPATH_BLUFF_GOODFUTURE = 303;
    public static final int ACTIONPATH_BLUFF_FAKINGHIGHERCARD = 304;
    public boolean asked;
    public int bet;
    public boolean slowPlay;
    public int bluff;
    public ObjAIReturnObject[] chance_array;
    public int timesRaisedInTurn;
}
