/*
 * Mutable record of one player's decision: bet, bluff code, flags and a per-turn raise count.
 * chance_array stays null until a caller assigns it.
 */
package c2ma.android.GovernorOfPoker.wsvga1;

public class PlayerAction
{

    public PlayerAction()
    {
    }

    public static final int ACTIONPATH_BLUFF_PROBE = 301;
    public static final int ACTIONPATH_BLUFF_STEAL = 302;
    public static final int ACTIONPATH_BLUFF_GOODFUTURE = 303;
    public static final int ACTIONPATH_BLUFF_FAKINGHIGHERCARD = 304;
    public int bet;
    public ObjAIReturnObject chance_array[];
    public int bluff;
    public boolean slowPlay;
    public boolean asked;
    public int timesRaisedInTurn;
}
