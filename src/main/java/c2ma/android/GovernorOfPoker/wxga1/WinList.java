/*
 * Holds fifteen zero-filled winner rows, each with a count, and up to fifteen Vector_Int lists of
 * packed card pairs keyed by diffNumb. The constructor resets the counts and leaves the lists
 * null.
 */
package c2ma.android.GovernorOfPoker.wxga1;

public class WinList
{
	public int[][]			winner_array;
	public int[]			winner_array_counts;
	public int				winner_position_count;

	public int				beatenHand;

	public Vector_Int[]		foundHandCards = new Vector_Int[15];
	public int[]			foundHandCards_diffNumber= new int[15];
	public int				foundHandCards_count;
	
	public WinList()
	{
		winner_array = new int [15][];

		winner_array_counts = new int [15];
		
		for( int i = 0; i < 15; i++ )
		{
			winner_array[i] = new int[15];

			for( int j = 0; j < 15; j++ )
			{
				winner_array[i][j] = 0;
			}
			winner_array_counts[i] = 0;
			
		}
		
		foundHandCards_count = 0;
		for( int j = 0; j <  10; j++ )
	 	{

			foundHandCards[j] = null;
			foundHandCards_diffNumber [j] =0;


	
	 	}
		
	}
	

	public final void AddFoundHandCards(int diffNumb,int card1, int card2)
	{
		// second card in the high byte, first card in the low byte
		int card = (card2<<8)|card1;							    	
		// The caller must first assign a Vector_Int at foundHandCards[diffNumb]. For example,
		// card1 0x0C and card2 0x05 are stored as 0x050C, which is 1292.
		foundHandCards[diffNumb].addElement(card);          	
	}
}
