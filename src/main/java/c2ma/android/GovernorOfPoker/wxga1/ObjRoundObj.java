/*
 * Holds betting state for one round, all counters starting at zero, and a full 52-card deck kept
 * as parallel value and color arrays.
 */
package c2ma.android.GovernorOfPoker.wxga1;

public class ObjRoundObj {
    public int[] deckCardValue;
    public int[] deckCardColor;
    public int relevantBet;
    public int totalTableBet;
    public int playersPlayingAmount;
    public int bigBlindBet;
    public int playerDealing;
    public int playersAllInAmount;
	
    public ObjRoundObj(){
	deckCardValue = new int[52];
	deckCardColor = new int[52];

	totalTableBet         = 0;
	playerDealing         = 0;
	playersPlayingAmount  = 0;
	playersAllInAmount    = 0;
	bigBlindBet           = 0;
	relevantBet           = 0;

	// The deck is filled color by color, so index = color*13 + (value-2): index 0 is color 0 value
	// 2, and index 51 is color 3 value 14.
	int counter = 0;
	for(int i = 0; i < 4; i++){
	    for( int j = 2; j < 15; j++){
		deckCardColor[counter] = i;
		deckCardValue[counter++] = j;
	    }
	}
    }
}
