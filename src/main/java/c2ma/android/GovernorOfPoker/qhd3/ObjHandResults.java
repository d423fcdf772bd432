/*
 * Working storage for one hand evaluation: a 16 by 16 value table, up to six found hand numbers
 * with their count, and the matching cards.
 */
package c2ma.android.GovernorOfPoker.qhd3;

public class ObjHandResults
{
	public int[][] array_values;
	public int[] foundHand_Numbers;
	public int foundHand_Numbers_count;
	public int handCardAmount;
	public int totalCountZero;
	public Vector_Int foundHandCards;

	public ObjHandResults()
	{
		array_values = new int[16][];

		foundHand_Numbers = new int[6];
		foundHandCards = new Vector_Int();

		for(int i = 0; i < 16; i++)
		{
			array_values[i] = new int[16];
		}

		handCardAmount = 0;
		totalCountZero = 0;
		foundHand_Numbers_count = 0;

		for(int i = 0; i < 6; i++)
		{
			foundHand_Numbers[i] = 0;
		}
	}//end constructor

	public final void ClearFoundHand()
	{
		foundHand_Numbers_count = 0;
		// Zeroes all six slots as well as the count, so no old numbers remain.
		for (int i = 0; i < 6; i++)
		{
			foundHand_Numbers[i] = 0;
		}
	}
	public final void addToFoundHand(int numeral)
	{
		// Appends after the current count; a seventh call without clearing first overflows the six
		// slots.
		foundHand_Numbers[foundHand_Numbers_count] = numeral;
		foundHand_Numbers_count++;
	}

	public final void setFoundHand(int num1, int num2)
	{
		// Replaces the contents with exactly two numbers. Any old slots past index 1 keep their
		// values but fall outside the count.
		foundHand_Numbers[0] = num1;
		foundHand_Numbers[1] = num2;
		foundHand_Numbers_count = 2;
	}
}
