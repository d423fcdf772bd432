/*
 * Holds four bluff path constants, 301 to 304, and per-turn action state: flags, bet, bluff, raise
 * count and chance results.
 */
package c2ma.android.GovernorOfPoker.installer.demo;

public class PlayerAction {
	//BluffPath constants
	static final public int ACTIONPATH_BLUFF_PROBE = 301;
	static final public int ACTIONPATH_BLUFF_STEAL = 302;
	static final public int ACTIONPATH_BLUFF_GOODFUTURE = 303;
	static final public int ACTIONPATH_BLUFF_FAKINGHIGHERCARD = 304;
	
	public boolean asked;
	public boolean slowPlay;
	public int bet;
	public int bluff;
	public int timesRaisedInTurn;
	public ObjAIReturnObject[] chance_array;
}
