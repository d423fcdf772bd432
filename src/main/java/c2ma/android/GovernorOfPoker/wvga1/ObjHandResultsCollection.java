/*
 * Groups up to 15 ObjHandResults, which all start null, with 7 hand numbers and 32 totals.
 * foundHandCards stays null until a caller sets it.
 */
package c2ma.android.GovernorOfPoker.wvga1;

public class ObjHandResultsCollection {
    public ObjHandResults[] handResults;
    public Vector_Int foundHandCards;
    public int[] foundHand_numbers;
    public int[] total;
    public int handCardAmount;
    public int foundHandnumCount;
    public ObjHandResultsCollection(){
        handResults = new ObjHandResults[15];
        for(int i = 0; i < 15; i++){
            handResults[i] = null;
        }
        foundHand_numbers = new int[7];
        total = new int[32];
        foundHandCards = null;
    }

}
