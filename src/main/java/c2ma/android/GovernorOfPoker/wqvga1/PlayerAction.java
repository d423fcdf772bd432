/*
 * Public state for one player's action, plus four consecutive integer codes from 0x12D to 0x130.
 */
package c2ma.android.GovernorOfPoker.wqvga1;

public class PlayerAction {
	public boolean asked;
	public int bet;
	public int timesRaisedInTurn;
	public boolean slowPlay;
	public int bluff;
	public ObjAIReturnObject[] chance_array;
	public static final int ACTIONPATH_BLUFF_PROBE = 0x12D;
	public static final int ACTIONPATH_BLUFF_STEAL = 0x12E;
	public static final int ACTIONPATH_BLUFF_GOODFUTURE = 0x12F;
	public static final int ACTIONPATH_BLUFF_FAKINGHIGHERCARD = 0x130;
}
