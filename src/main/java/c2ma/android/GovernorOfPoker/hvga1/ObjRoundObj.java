package c2ma.android.GovernorOfPoker.hvga1;

/**All values needed for the round of the game*/
public class ObjRoundObj{

	public int[] deckCardValue, deckCardColor;
	
	public int totalTableBet, playerDealing, playersPlayingAmount, playersAllInAmount, bigBlindBet, relevantBet;
	
	/** constructor for the round which assigns the appropriate values for the cards, etc */
	public ObjRoundObj()
	{
		this.deckCardValue = new int[52];
        this.deckCardColor = new int[52];
		int count = 0;
		// The deck is four suits, numbered 0 to 3, with values 2 to 14, making 52 cards; index =
		// suit * 13 + (value - 2), so the ace of suit 1 is at index 25.
		for (int i = 0; i < 4; i++) 
		{
			int value = 2;
			for ( ; value < 15 ; value++)
			{
				this.deckCardColor[count] = i;
				this.deckCardValue[count] = value;
				++count;		
			}
		}
		this.totalTableBet = 0;
		this.playerDealing = 0;
		this.playersPlayingAmount = 0;
		this.playersAllInAmount = 0;
		this.bigBlindBet = 0;
		this.relevantBet = 0;
	}
}
