package c2ma.android.GovernorOfPoker.hvga1;

/**Chance values used by the AI*/
public class ObjAIReturnObject {

	public int ownRanking, otherRanking, otherHigh;
	
	/** Constructor which asigns these instance variables with values passed*/
	public ObjAIReturnObject( int own , int other, int high )
	{
		// Field order matches the argument order: own, other, high.
		this.ownRanking = own;
		this.otherRanking = other;
		this.otherHigh = high;		
	}
}
