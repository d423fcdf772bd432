/*
 * Holds a best-hand result: up to 32 zeroed hand numbers with a fill count, plus a card amount and
 * the found cards.
 */
package c2ma.android.GovernorOfPoker.wxga1;

public class ObjBestHand {
	public int[] foundHandNumbers; 
	public int foundHandNumbersCount;
	public int handCardAmount;
	public Vector_Int foundHandCards;
	
	public ObjBestHand(){
		foundHandNumbers = new int[32];
		for(int i = 0; i < 32; i++){
			foundHandNumbers[i] = 0;
		}
		foundHandNumbersCount = 0;
	}
}
