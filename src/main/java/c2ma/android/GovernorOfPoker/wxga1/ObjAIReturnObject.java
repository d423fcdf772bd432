package c2ma.android.GovernorOfPoker.wxga1;

/**
 * Three rankings returned together as one value, stored exactly as passed to the constructor.
 */
public class ObjAIReturnObject {
    //how is the ranking compared to the other Player's cards
    public int ownRanking;
    //how is the Ranking the other player has compared to your own hand
    public int otherRanking;
    //how is the Ranking the other player has if every card he has is his maximum
    public int otherHigh;
		
    public ObjAIReturnObject( int own, int outher, int high ){
	ownRanking = own;
	otherRanking = outher;
	otherHigh = high;
    }
    

}
