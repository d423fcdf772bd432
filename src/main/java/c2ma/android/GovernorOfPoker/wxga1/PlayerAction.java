/*
 * Carries one player decision: a bet, slow-play and asked flags, a raise count, a bluff value and
 * an array of chance results. The constants name bluff action paths numbered 301 to 304.
 */
package c2ma.android.GovernorOfPoker.wxga1;

public class PlayerAction {
    public int bet;
    public boolean slowPlay;
    public boolean asked;
    public int timesRaisedInTurn;
    public int bluff;
    public ObjAIReturnObject[] chance_array;
    
    //values for bluff and Action
    public static final int ACTIONPATH_BLUFF_PROBE         = 301;
    public static final int ACTIONPATH_BLUFF_STEAL         = 302;
    public static final int ACTIONPATH_BLUFF_GOODFUTURE    = 303;
    public static final int ACTIONPATH_BLUFF_FAKINGHIGHERCARD = 304;
	
}
