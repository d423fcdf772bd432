/*
 * Mutable container of 15 ObjHandResults slots, all null until callers fill them, plus number and
 * total arrays.
 */
package c2ma.android.GovernorOfPoker.wsvga1;

public class ObjHandResultsCollection
{

    public ObjHandResultsCollection()
    {
        handResults = new ObjHandResults[15];
        foundHand_numbers = new int[7];
        total = new int[32];

        for(int i = 0; i < 15; i++)
        {
            handResults[i] = null;
        }

        foundHandCards = null;
    }

    public ObjHandResults handResults[];
    public int foundHand_numbers[];
    public int total[];
    /**
     * The constructor never sets this, so it starts at Java's default of 0.
     */
    public int foundHandnumCount;
    public Vector_Int foundHandCards;
    public int handCardAmount;
}
