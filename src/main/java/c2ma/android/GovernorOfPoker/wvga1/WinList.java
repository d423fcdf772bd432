package c2ma.android.GovernorOfPoker.wvga1;

/**
 * Holds the winner and found hand data of a hand evaluation.
 */
public class WinList
{
	public int beatenHand;
	public int winner_position_count;
	public int[][] winner_array;
	public int[] winner_array_counts;

	/**
	 * Found hand cards per set, each packed in an int: low byte = card id,
	 * bits from 8 upwards = ranking.
	 */
	public Vector_Int[] foundHandCards;
	public int[] foundHandCards_diffNumber;
	public int foundHandCards_count;

	public WinList()
	{
		// Fixed size of 15 in both directions, and each count starts at 0.
		winner_array = new int[15][];
		winner_array_counts = new int[15];

		for (int p = 0; p < 15; p++)
		{
			winner_array[p] = new int[15];
			for (int w = 0; w < 15; w++)
			{
				winner_array[p][w] = 0;
			}
			winner_array_counts[p] = 0;
		}

		foundHandCards_count = 0;
		// Only the first 10 of the 15 slots are set here. All stay null, so a Vector_Int must be
		// put in a slot before AddFoundHandCards uses it.
		final int Number_Of_Sets = 10;
		foundHandCards = new Vector_Int[15];
		foundHandCards_diffNumber = new int[15];
		for (int i = 0; i < Number_Of_Sets; i++)
		{
			foundHandCards[i] = null;
			foundHandCards_diffNumber[i] = 0;
		}
	}

	public final void AddFoundHandCards(final int handCount, final int cardID,
			final int ranking)
	{
		// Example: cardID 5 with ranking 3 gives 5 | 768 = 773. A cardID above 255 would overlap
		// the ranking bits.
		final int valOfCard = cardID | (ranking << 8);
		foundHandCards[handCount].addElement(valOfCard);
	}
}
