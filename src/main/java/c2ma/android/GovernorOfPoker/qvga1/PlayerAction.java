/*
 * Defines four action-path constants, 301–304, and holds mutable per-player fields; chance_array
 * stays null until a caller assigns it.
 */
package c2ma.android.GovernorOfPoker.qvga1;

public class PlayerAction {
	public static final int ACTIONPATH_BLUFF_PROBE=301;
	public static final int ACTIONPATH_BLUFF_STEAL=302;
	public static final int ACTIONPATH_BLUFF_GOODFUTURE=303;
	public static final int ACTIONPATH_BLUFF_FAKINGHIGHERCARD=304;
//For AI
	public int bet;
	public boolean asked;
	public boolean slowPlay;
	public int bluff;
	public ObjAIReturnObject[] chance_array;
	public int timesRaisedInTurn;
}
