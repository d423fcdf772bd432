/*
 * Per-round holder of counters and bets, all starting at 0, plus a 52-card deck the constructor
 * builds as parallel value and colour arrays.
 */
package c2ma.android.GovernorOfPoker.qvga1;

public class ObjRoundObj
{
    
    public int playersPlayingAmount;
    public int playersAllInAmount;
    public int playerDealing;

    public int bigBlindBet;
    public int relevantBet;

    public int[] deckCardValue = new int[52];
    public int[] deckCardColor = new int[52];
    public int totalTableBet;

    public ObjRoundObj()
    {
      
        playersPlayingAmount=0;
        playersAllInAmount=0;
        playerDealing=0;
        bigBlindBet=0;
        relevantBet=0;
        int c=0;
        // Fills the deck colour by colour, with colours 0–3 and values 2–14, so index c =
        // colour*13 + (value−2); for example, index 13 holds colour 1, value 2.
        for (int i=0;i<4;i++){
          for(int d=2;d<15;d++){
            deckCardColor[c]=i;
            deckCardValue[c]=d;
            c++;
          }
        }
        totalTableBet=0;
    }
}
