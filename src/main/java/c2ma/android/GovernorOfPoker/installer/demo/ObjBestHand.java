/*
 * Holds a hand card count, a Vector_Int of cards, and a 32-slot int array with its fill count.
 */
package c2ma.android.GovernorOfPoker.installer.demo;

public class ObjBestHand {
	public int handCardAmount;
	public Vector_Int foundHandCards;
	public int[] foundHandNumbers = new int[32];
	public int foundHandNumbersCount;

	public ObjBestHand() {
		for (int i = 0; i < 32; i++) {
			foundHandNumbers[i] = 0;
		}
		foundHandNumbersCount = 0;
	}
}
