/*
 * Fixed 15-slot tables used for poker hand comparison: per-slot winner rows of 15 zeroed ints with
 * counts, and per-slot lists of found hand cards. The constructor zeroes all the winner data.
 */
package c2ma.android.GovernorOfPoker.qvga1;

/**
 * Small class to help with the poker "winning" algorithm. 
 */
public class WinList {
	
	public int[][] winner_array=new int[15][];
	public int[] winner_array_counts=new int[15];
	
	public int[] foundHandCards_diffNumber=new int[15];
	public Vector_Int[]   foundHandCards=new Vector_Int[15];
	public int           foundHandCards_count;
	
	
	public int winner_position_count;
	public int beatenHand;

	public WinList(){
		
		for (int k=0;k<15;k++)
		{
			winner_array[k]=new int[15];
			for (int i=0;i<15;i++)
				winner_array[k][i]=0;
			winner_array_counts[k]=0;
		}
		
		foundHandCards_count=0;
		for (int i=0;i<10;i++)
		{
			foundHandCards[i]=null;
			foundHandCards_diffNumber[i]=0;
		}


	}
	
	/**
	 * Packs the card above an 8-bit hand ID: card 12 with hand 3 stores 12 << 8 | 3 = 3075. The
	 * handID must stay within 0 to 255 so that it does not overlap the card bits, and a Vector_Int
	 * must already be stored at location.
	 */
	public final void AddFoundHandCards(int location,int handID,int theCard){
		(foundHandCards[location]).addElement(theCard << 8 | handID);
	}


}
