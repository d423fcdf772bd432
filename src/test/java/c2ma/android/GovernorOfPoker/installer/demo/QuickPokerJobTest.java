package c2ma.android.GovernorOfPoker.installer.demo;

import static org.junit.Assert.*;

import c2ma.android.J2meRunner;

import org.junit.Test;
import org.junit.runner.RunWith;


/**
 * Main menu -> Quick Poker: the players option (5 / 8 / 8+8 / 8+16) and the city
 * option, Play -> a tournament at LOADTABLE with gIsQuickPoker -> TABLEVIEW; the hands play (the
 * player folds, the other two tables are played in the background); the demo ends the table after
 * three hands: LOADMENU -> "Demo over" (the demo's limit, Table.InitializeLevel roundCount >= 3).
 */
@RunWith(J2meRunner.class)
public class QuickPokerJobTest {
    /**
     * Fixes App's Random so the deck order is the same on each run.
     */
    static final long SEED = 3;
    private GameDriver game;
    private Table table;

    @Test
    public void quickPokerWithTwoExtraTablesPlaysUntilTheDemoEndsTheTable() throws Exception {
        game = GameDriver.launch(false);
        game.toMainMenu(false); // the demo asks for a player before the main menu
        game.key("down");
        game.key("fire");
        game.waitForMenu(Menus.MNU_QUICK_POKER, 5000);
        assertEquals(0, Menus.menuOptions[Menus.OPTION_QP_PLAYERS]);
        for (int i = 0; i < 3; i++) game.key("right"); // 5 -> 8 -> 8+8 -> 8+16
        assertEquals(3, Menus.menuOptions[Menus.OPTION_QP_PLAYERS]);
        game.key("down");
        game.key("left"); // the city list wraps: San Saba -> the last town
        int city = Menus.menuOptions[Menus.OPTION_QP_CITY];
        assertEquals(Globals.townData.length - 1, city);
        game.key("down");
        GameDriver.fixRandom(SEED); // one deck order: Start's time seed is not taken
        game.key("fire"); // Play
        game.waitFor(() -> App.game_state == App.GAMESTATE_LOADTABLE || App.game_state == App.GAMESTATE_TABLEVIEW, 5000);
        assertTrue(Globals.gIsQuickPoker);
        assertEquals(550, Globals.gGameType);
        assertEquals(8, Globals.gTablePlayers);
        assertEquals(16, Globals.gExtraPlayers);
        int stake = Globals.gGameMoney;
        // The stake lies from townData[city][4] (inclusive) up to [5] (exclusive), in steps of 10.
        assertTrue(stake >= Globals.townData[city][4] && stake < Globals.townData[city][5] && stake % 10 == 0);
        game.waitForState(App.GAMESTATE_TABLEVIEW, 20000);
        table = App.pTable;
        game.waitFor(() -> i("_gameState") == 201, 5000);
        assertEquals(city, i("town")); // the city's table and stakes
        int seats = 0;
        for (PokerPlayer p : Globals.po_player) if (p.isActivePlayer) seats++;
        assertEquals(8, seats);
        assertEquals(16, i("numExtraPlayers"));

        // the player folds at each turn; the demo stops after the third hand
        int hands = 0, last = 201, paidRound = -1;
        long end = System.currentTimeMillis() + 150000;
        while (App.game_state == App.GAMESTATE_TABLEVIEW && System.currentTimeMillis() < end) {
            int gs = i("_gameState");
            // roundCount stops a second 208 in the same hand from counting as another hand.
            if (gs == 208 && last != 208 && i("roundCount") != paidRound) { // a hand's pot paid out; a side pot pays again
                hands++;
                paidRound = i("roundCount");
            }
            last = gs;
            // On the user's turn, up selects fold and fire takes it. Waiting for buttonHeight 0
            // keeps the next poll from folding twice.
            if ((Boolean) get("waitingForUser") && i("buttonHeight") == 4 && gs == 203) {
                game.key("up");
                game.key("fire");
                game.waitFor(() -> i("buttonHeight") == 0, 10000);
            }
            game.waitMs(20);
        }
        assertEquals(3, hands);
        assertEquals(3, i("roundCount"));
        int[] extra = (int[]) get("extraPlayers_Chips");
        int sum = 0, moved = 0;
        for (int c : extra) {
            sum += c;
            moved += Math.abs(c - stake);
        }
        // The 16 extra players each started with the stake; chips move among them but the sum
        // stays 16 x stake.
        assertEquals("the other tables keep their chips", 16 * stake, sum);
        assertTrue("the other tables played", moved > 0);
        game.waitForMenu(Menus.MNU_DEMO_EXIT, 10000);
        // The demo's end clears App.pTable.
        assertNull(App.pTable);
    }

    private int i(String name) {
        return (Integer) get(name);
    }

    private Object get(String name) {
        return GameDriver.field(table, name);
    }
}
