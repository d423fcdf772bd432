package c2ma.android.GovernorOfPoker.hvga1;

/**Action state of a player*/
public class PlayerAction {

    /*------------------------Priority*/
	
	/**Probing bluff*/
	public static final int    ACTIONPATH_BLUFF_PROBE               = 301;
	
	/**Stealing bluff*/
	public static final int    ACTIONPATH_BLUFF_STEAL               = 302;
	
	/**Bluff on a good future card*/
	public static final int    ACTIONPATH_BLUFF_GOODFUTURE          = 303;
	
	/**Bluffs using a higher card than what is in hand*/
	public static final int    ACTIONPATH_BLUFF_FAKINGHIGHERCARD    = 304;
	
	/**Player is slowplaying*/
	public boolean slowPlay;
	
	public boolean asked;
	
	/** The bet the player is doing in the current PlayerAction*/
    public int bet;
    
    /** Chance values for the player*/
    public ObjAIReturnObject[] chance_array;
    
    /** Bluff state of the player*/
    public int bluff;
    
    /**Times this player re-raised on the same round of betting*/
    public int timesRaisedInTurn;
}
