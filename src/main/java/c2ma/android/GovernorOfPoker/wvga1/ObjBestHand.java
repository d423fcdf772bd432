/*
 * Result holder for a best-hand search: up to 32 hand numbers with their count, zeroed at
 * construction. foundHandCards starts null.
 */
package c2ma.android.GovernorOfPoker.wvga1;

public class ObjBestHand {

    public ObjBestHand() {
        for(int i = 0; i < 32; i++){
            foundHandNumbers[i] = 0;
        }
        foundHandNumbersCount = 0;
    }

    public Vector_Int foundHandCards;
    public int foundHandNumbers[] = new int[32];
    public int handCardAmount;
    public int foundHandNumbersCount;
}
