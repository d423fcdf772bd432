/*
 * State for one betting round: the table bet, the dealer, player counts, the big blind and
 * relevant bets, and a full 52-card deck.
 */
package c2ma.android.GovernorOfPoker.qhd3;

public class ObjRoundObj
{
	public int[] deckCardValue;
	public int[] deckCardColor;
	public int totalTableBet;
	public int playerDealing;
	public int playersPlayingAmount;
	public int playersAllInAmount;
	public int bigBlindBet;
	public int relevantBet;

	public ObjRoundObj()
	{
		deckCardValue = new int [52];
		deckCardColor = new int [52];
		totalTableBet = 0;
		playerDealing = 0;
		playersPlayingAmount = 0;
		playersAllInAmount = 0;
		bigBlindBet = 0;
		relevantBet = 0;

		// Fills the deck one color at a time with values 2 to 14, so index = color*13 + (value-2);
		// for example, index 13 is color 1, value 2.
		int counter = 0;
		for(int color = 0; color < 4; color++)
		{
			for(int numeral = 2; numeral < 15; numeral++)
			{
				deckCardColor[counter] = color;
				deckCardValue[counter] = numeral;
				counter++;
			}
		}
	}//end constructor

}
