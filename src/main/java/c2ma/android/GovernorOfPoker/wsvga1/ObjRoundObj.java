/*
 * Per-round state: a full 52-card deck held in two parallel arrays, plus betting totals that all
 * start at zero.
 */
package c2ma.android.GovernorOfPoker.wsvga1;

public class ObjRoundObj
{

    public ObjRoundObj()
    {
        deckCardValue = new int[52];
        deckCardColor = new int[52];

        totalTableBet = 0;
        playerDealing = 0;
        playersPlayingAmount = 0;
        playersAllInAmount = 0;
        bigBlindBet = 0;
        relevantBet = 0;
        // fill the deck: 4 colors with card values 2 to 14
        int i = 0;
        for(int j = 0; j < 4; j++)
        {
            for(int k = 2; k < 15; k++)
            {
                // Index i runs from 0 to 51. For example, i = 13 gives color 1 and value 2, and i
                // = 51 gives color 3 and value 14.
                deckCardColor[i] = j;
                deckCardValue[i] = k;
                i++;
            }

        }

    }

    public int deckCardValue[];
    public int deckCardColor[];
    public int totalTableBet;
    public int playerDealing;
    public int playersPlayingAmount;
    public int playersAllInAmount;
    public int bigBlindBet;
    public int relevantBet;
}
