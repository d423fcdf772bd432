/*
 * Public holder of a hand card count, up to 32 hand numbers with their count, and a Vector_Int
 * reference.
 */
package c2ma.android.GovernorOfPoker.wqvga1;

public class ObjBestHand {
	public int handCardAmount;
	public int[] foundHandNumbers = new int[32];
	public int foundHandNumbersCount;
	public Vector_Int foundHandCards;

	public ObjBestHand() {
		// Left null until a caller assigns one, so users must check it before use.
		foundHandCards = null;
		handCardAmount = 0;

		for (int i = 0; i < 32; i++) {
			foundHandNumbers[i] = 0;
		}

		foundHandNumbersCount = 0;
	}
}
