/*
 * Per-round state: a full 52-card deck described by parallel arrays, next to bet and player
 * counters that start at zero.
 */
package c2ma.android.GovernorOfPoker.wqvga1;

// This class holds relevant information for the current round.
public class ObjRoundObj {
	public int[] deckCardValue = new int[52];
	public int[] deckCardColor = new int[52];

	public int totalTableBet = 0;
	public int playerDealing = 0;
	public int playersPlayingAmount = 0;
	public int playersAllInAmount = 0;
	public int bigBlindBet = 0;
	public int relevantBet = 0;

	public ObjRoundObj() {
		int i = 0;
		// Lays out the cards in order, 13 per color, with values 2 through 14. The index is
		// color*13 + (value - 2): index 13 is color 1, value 2, and index 51 is color 3, value 14.
		for (int color = 0; color < 4; color++) {
			for (int value = 2; value < 15; value++) {
				deckCardColor[i] = color;
				deckCardValue[i] = value;
				i++;
			}
		}
	}

}
