/*
 * Holds a full 52-card deck plus table bet, dealer, player-count and blind figures for one round.
 */
package c2ma.android.GovernorOfPoker.installer.demo;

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
        int countCard = 0;
        int i = 0;
        // Builds the deck with colors 0 to 3 and values 2 to 14, so index = color * 13 + (value -
        // 2); index 13 is color 1, value 2.
        while (i < 4) {
            for (int sI = 2; sI < 15; sI++) {
                this.deckCardColor[countCard] = i;
                this.deckCardValue[countCard] = sI;
                countCard++;
            }
            i++;
        }
    }
}
