/*
 * Holds one hand-evaluation result: a 16 by 16 value table, up to six found-hand numbers tracked
 * by a count, a list of found cards, and two zeroed counters.
 */
package c2ma.android.GovernorOfPoker.wxga1;

public class ObjHandResults {
	public int[][] array_values;
	public int foundHand_Numbers[];
	public int foundHand_Numbers_count;
	public Vector_Int foundHandCards;
	public int handCardAmount;
	public int totalCountZero;

	public ObjHandResults(){
		array_values = new int[16][];
		for(int i = 0; i < 16; i++){
			array_values[i] = new int[16]; 
		}
		
		foundHand_Numbers = new int[6];
		foundHandCards = new Vector_Int();
		
		handCardAmount = 0;
		totalCountZero = 0;	
		foundHand_Numbers_count = 0;
		for( int i = 0; i < 6; i++ ){
			foundHand_Numbers[i] = 0;
		}
	}	
	
	public final void ClearFoundHand(){
		foundHand_Numbers_count = 0;
		for( int i = 0; i < 6; i++ ){
			foundHand_Numbers[i] = 0;
		}	
	}
	
	/**
	 * Appends at the current count, so a seventh call before ClearFoundHand throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public final void addToFoundHand( int currentFace ) { 
		foundHand_Numbers[foundHand_Numbers_count] = currentFace;
		foundHand_Numbers_count++;
		return;
	}	
	
	/**
	 * Overwrites the first two slots and sets the count to 2, which drops any numbers counted
	 * earlier.
	 */
	public final void setFoundHand(int face, int suit ){
		foundHand_Numbers[0] = face;
		foundHand_Numbers[1] = suit;
		foundHand_Numbers_count = 2;
	}
}
