/*
 * Per-round table state: the deck, bets, the dealer, and counts of active and all-in players.
 */
package c2ma.android.GovernorOfPoker.wvga1;

public class ObjRoundObj {
    /**
     * Builds an ordered 52-card deck: colors 0-3 times values 2-14, at index color*13 + value-2.
     * For example, index 13 is color 1, value 2.
     */
    public ObjRoundObj(){

        int counter = 0;
        for(int i = 0; i < 4; i++){
            for(int j = 2; j < 15; j++){
                this.deckCardColor[counter] = i;
                this.deckCardValue[counter] = j;
                counter++;
            }
        }
    }

    public int[] deckCardValue = new int[52];
    public int[] deckCardColor = new int[52];
    public int totalTableBet = 0;
    public int playerDealing = 0;
    public int playersPlayingAmount = 0;
    public int playersAllInAmount = 0;
    public int bigBlindBet = 0;
    public int relevantBet = 0;
}
