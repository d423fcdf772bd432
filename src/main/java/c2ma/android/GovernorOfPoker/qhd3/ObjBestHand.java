/*
 * Holds up to 32 found hand numbers with their count, plus a card amount. foundHandCards starts
 * null.
 */
package c2ma.android.GovernorOfPoker.qhd3;

public class ObjBestHand
{
	public int[] foundHandNumbers = new int[32];
	public int foundHandNumbersCount;
	public int handCardAmount;
	public Vector_Int foundHandCards;

	public ObjBestHand()
	{
		for(int i = 0; i < 32; i++)
		{
			foundHandNumbers[i] = 0;
		}

		foundHandNumbersCount = 0;
	}
}
