/*
 * Holds working state as public fields that callers read and fill directly: a 15×15 zeroed int
 * table with a 15-entry count array, fifteen Vector_Int slots with numbers beside them, and
 * running counters.
 */
package c2ma.android.GovernorOfPoker.installer.demo;

public class WinList {
  public int[][] winner_array;
  public int[] winner_array_counts;
  public int winner_position_count;
  public Vector_Int[] foundHandCards;
  public int[] foundHandCards_diffNumber;
  public int   foundHandCards_count;
  public int   beatenHand;
  
  public WinList() {
    int i, j;
    
    winner_array = new int[15][];
    winner_array_counts = new int[15];
    
    for (i = 0; i < 15; i++) {
      winner_array[i] = new int[15];
      for (j = 0; j < 15; j++) {
        winner_array[i][j] = 0;
      }
      winner_array_counts[i] = 0;
    }
    
    foundHandCards = new Vector_Int[15];
    foundHandCards_diffNumber = new int[15];
    foundHandCards_count = 0;
    for (i = 0; i < 10; i++) {
      foundHandCards[i] = null;
      foundHandCards_diffNumber[i] = 0;
    }
  }

  // Packs both cards into one int: second card in the high byte, first in the low byte.
  public final void AddFoundHandCards(int hand_type, int card_first, int card_second) {
    // Slots start null, so a Vector_Int must be placed at hand_type first; card_first 5 and
    // card_second 12 store (12 << 8) | 5 = 3077.
    foundHandCards[hand_type].addElement((card_second << 8) | (card_first));
  }	
}
