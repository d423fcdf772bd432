package c2ma.android.GovernorOfPoker.installer.demo;

import static org.junit.Assert.*;

import c2ma.android.J2meRunner;

import org.junit.Test;
import org.junit.runner.RunWith;


/**
 * The pause menus. In the town soft2 opens MNU_TOWN_PAUSE and Close returns; at the saloon
 * table (reached through the town's host) soft2 opens MNU_TABLE_PAUSE: Overview, Instructions,
 * Close, and Save &amp; quit, which saves the career and, in the demo, ends at "Demo over".
 */
@RunWith(J2meRunner.class)
public class PauseMenuJobTest {
    private GameDriver game;

    @Test
    public void pausesInTheTownAndAtTheTable() throws Exception {
        game = GameDriver.launch(false);
        game.waitForMenu(Menus.MNU_LANGUAGE, 30000);
        // Language, sound No, name OK and gender OK lead to the main menu.
        for (String k : new String[] {"fire", "soft2", "soft1", "soft1"}) game.key(k);
        game.waitForMenu(Menus.MNU_MAIN, 5000);
        game.key("fire");                                    // Play
        game.waitForState(App.GAMESTATE_TOWNVIEW, 20000);
        closePopups();

        // Town pause menu: Map, Next day, Statistics, Rewards, Options, Quit; Close goes back.
        game.key("soft2");
        game.waitForState(App.GAMESTATE_TOWNPAUSED, 5000);
        assertEquals(Menus.MNU_TOWN_PAUSE, Menus.menuCurrent);
        assertEquals(6, Menus.numMenuLines);
        assertEquals("close", 31, App.soft2);
        game.key("soft2");
        game.waitForState(App.GAMESTATE_TOWNVIEW, 5000);

        // The saloon host offers the day's tournament (popup action 103).
        for (int stop = saloonStop(); stop > 0; stop--) game.key("right");
        game.key("fire");
        game.waitFor(() -> Menus.popupActive, 10000);
        game.key("fire");
        game.waitForState(App.GAMESTATE_TABLEVIEW, 20000);
        assertEquals(550, Globals.gGameType);
        closePopups();

        // Table pause menu: Leave table, Overview, Instructions, Options, Quit.
        pause();
        assertEquals(5, Menus.numMenuLines);
        // Item 1 below Leave table.
        open(1, Menus.MNU_OVERVIEW);
        assertTrue("the ranking lists the player", shows(Globals.gUserName));
        game.key("soft2");                                   // Close
        game.waitForState(App.GAMESTATE_TABLEVIEW, 5000);
        pause();
        // The cursor stays on Overview (1), so one down reaches Instructions (2).
        open(1, Menus.MNU_INSTRUCTIONS);
        assertEquals(6, Menus.numMenuLines);
        open(0, Menus.MNU_POKER_HANDS);
        assertTrue(Menus.numTextLines >= 11);
        game.key("soft2");
        game.waitFor(() -> Menus.menuCurrent == Menus.MNU_INSTRUCTIONS, 5000);
        game.key("soft2");                                   // Close
        game.waitForState(App.GAMESTATE_TABLEVIEW, 5000);

        // Save & quit: the career is saved and the demo shows "Demo over".
        pause();
        // From Instructions (2), two downs reach Quit (4), which opens Save & quit.
        open(2, Menus.MNU_SAVE_QUIT);
        int cash = Globals.gTotalPlayerMoney;
        assertTrue("the buy-in was paid", cash < 300);
        game.key("soft1");
        game.waitForMenu(Menus.MNU_DEMO_EXIT, 20000);
        // An impossible value, so only a real load can restore the saved cash.
        Globals.gTotalPlayerMoney = -1;
        Globals.LoadCareerData();
        assertEquals("the saved career", cash, Globals.gTotalPlayerMoney);
        assertArrayEquals(Gfx.hfont[0].getFromString(App.dictionary(16)), Menus.txt_title);
    }

    private void pause() {
        closePopups();
        game.key("soft2");
        game.waitForState(App.GAMESTATE_TABLEPAUSED, 5000);
        assertEquals(Menus.MNU_TABLE_PAUSE, Menus.menuCurrent);
    }

    private void closePopups() {
        // Gives the popups time to open before popupActive is read.
        game.waitMs(300);
        while (Menus.popupActive) game.key("fire");
    }

    private void open(int n, int m) {
        for (int i = 0; i < n; i++) game.key("down");
        game.key("fire");
        game.waitFor(() -> Menus.menuCurrent == m, 5000);
    }

    private static boolean shows(String text) {
        byte[] want = Gfx.hfont[4].getFromString(text);
        for (int i = 0; i < Menus.vMenuText.size(); i++)
            if (java.util.Arrays.equals(want, Menus.vMenuText.elementAt(i))) return true;
        return false;
    }

    /** The travel stop of the saloon's host villager (the town's private list). */
    private static int saloonStop() throws Exception {
        Town t = App.pTown;
        int[] list = (int[]) GameDriver.field(t, "travelList");
        int[] order = (int[]) GameDriver.field(t, "spriteOrder");
        int saloon = (Integer) GameDriver.field(t, "saloonHouse");
        for (int i = 0; i < (Integer) GameDriver.field(t, "travelNumStops"); i++)
            if ((list[i] & 0x200) != 0 && order[list[i] & 0xff] - 1 == saloon) return i;
        throw new AssertionError("no saloon host");
    }
}
