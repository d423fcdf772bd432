package c2ma.android.GovernorOfPoker.qhd3;

/**
 * One player's decision for a turn: the bet, the raise count, slow-play and asked flags, AI
 * ranking results, and a bluff value.
 */
public class PlayerAction
{
   public int bet;                                           
   public int timesRaisedInTurn;                           
   public boolean slowPlay;                                  
   public boolean asked;                                    
   public ObjAIReturnObject[] chance_array;        
   public int bluff;                                
   
   /**
    * Codes for four kinds of bluff, numbered from 301 to 304.
    */
   public static final int ACTIONPATH_BLUFF_PROBE          = 301;
   public static final int ACTIONPATH_BLUFF_STEAL          = 302;
   public static final int ACTIONPATH_BLUFF_GOODFUTURE     = 303;
   public static final int ACTIONPATH_BLUFF_FAKINGHIGHERCARD = 304;   
}
