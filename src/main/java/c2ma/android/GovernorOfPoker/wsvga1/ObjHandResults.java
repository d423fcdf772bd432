/*
 * Mutable record that pairs a 16x16 integer table with a six-slot list of found numbers.
 * ClearFoundHand, addToFoundHand and setFoundHand keep the list and its count in step.
 */
package c2ma.android.GovernorOfPoker.wsvga1;

public class ObjHandResults
{

    public ObjHandResults()
    {
        array_values = new int[16][];
        foundHand_Numbers = new int[6];
        foundHandCards = new Vector_Int();

        for(int i = 0; i < 16; i++)
            array_values[i] = new int[16];

        handCardAmount = 0;
        totalCountZero = 0;
        foundHand_Numbers_count = 0;
        for(int i = 0; i < 6; i++)
            foundHand_Numbers[i] = 0;
    }

    public final void ClearFoundHand()
    {
        foundHand_Numbers_count = 0;
        for(int i = 0; i < 6; i++)
            foundHand_Numbers[i] = 0;
    }

    public final void addToFoundHand(int value)
    {
        // Appends at the current count, so a seventh add without ClearFoundHand throws
        // ArrayIndexOutOfBoundsException.
        foundHand_Numbers[foundHand_Numbers_count] = value;
        foundHand_Numbers_count++;
    }

    public final void setFoundHand(int first, int second)
    {
        // Replaces the list with exactly two entries; slots 2 to 5 keep their old values but fall
        // outside the count.
        foundHand_Numbers[0] = first;
        foundHand_Numbers[1] = second;
        foundHand_Numbers_count = 2;
    }

    public int array_values[][];
    public int handCardAmount;
    public int totalCountZero;
    public int foundHand_Numbers[];
    public int foundHand_Numbers_count;
    public Vector_Int foundHandCards;
}
