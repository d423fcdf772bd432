/*
 * Mutable holder of 32 int slots and their count, zeroed on construction; foundHandCards stays
 * null until a caller assigns it.
 */
package c2ma.android.GovernorOfPoker.qvga1;

public class ObjBestHand {
    public int[] foundHandNumbers = new int[32]; 	
    public int foundHandNumbersCount;
    public int handCardAmount;
    public Vector_Int foundHandCards;

    
    public ObjBestHand(){
      for (int i=0;i<32;i++){
        foundHandNumbers[i]=0;
      }
      foundHandNumbersCount=0;
    }
}
