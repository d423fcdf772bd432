/*
 * Mutable record with a zeroed 32-slot number array and its count; foundHandCards stays null until
 * a caller assigns it.
 */
package c2ma.android.GovernorOfPoker.wsvga1;

public class ObjBestHand
{

    public ObjBestHand()
    {
        foundHandNumbers = new int[32];
        for(int i = 0; i < 32; i++)
            foundHandNumbers[i] = 0;

        foundHandNumbersCount = 0;
    }

    public int foundHandNumbers[];
    public int foundHandNumbersCount;
    public Vector_Int foundHandCards;
    public int handCardAmount;
}
