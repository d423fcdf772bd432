package c2ma.android.GovernorOfPoker.hvga1;

/**Holds the best hand found for a player*/
public class ObjBestHand {
         
         public int[] foundHandNumbers;
         public int foundHandNumbersCount, handCardAmount;
         public Vector_Int foundHandCards;
         
         /** Constructor to initialise the found hand array with blank slots**/
         public ObjBestHand(){
    	 // Thirty-two slots are zeroed and the count starts at 0, so the hand starts empty.
    	 foundHandNumbers = new int[32];
    	 for( int i = 0; i < 32; i++) foundHandNumbers[i] = 0;
    	 foundHandNumbersCount = 0;
         }
}
