/*
 * Groups up to 15 ObjHandResults, which start null, with a seven-slot number list, a 32-slot total
 * array and a card count.
 */
package c2ma.android.GovernorOfPoker.installer.demo;

public class ObjHandResultsCollection {
    public ObjHandResults[] handResults = new ObjHandResults[15];
    public int[] foundHand_numbers = new int[7];
    public int foundHandnumCount;
    public int handCardAmount;
    public Vector_Int foundHandCards;
    public int[] total = new int[32];

    public ObjHandResultsCollection() {
        for (int i = 0; i < 15; i++) {
            this.handResults[i] = null;
        }
        this.foundHandCards = null;
    }

}
