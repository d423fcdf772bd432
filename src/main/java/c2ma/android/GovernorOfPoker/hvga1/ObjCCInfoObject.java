package c2ma.android.GovernorOfPoker.hvga1;

/**
 * Information about the cards needed to complete a hand
 */
public class ObjCCInfoObject {
    
	
	/** Cards needed (outs)*/
         	public int[] neededOuts_array = new int[52];
		public int neededOuts_count = 0;
		
		/** The value of the card wanted */
		public int neededValue, needed;
		
		public boolean same;
         
         /**Helper method to add a card to array neededOuts_array*/
	public final void addToNeededOuts(int value){
		// No bounds check is made; more than 52 additions throws ArrayIndexOutOfBoundsException.
		this.neededOuts_array[neededOuts_count] = value;
		this.neededOuts_count++;
	}
}
