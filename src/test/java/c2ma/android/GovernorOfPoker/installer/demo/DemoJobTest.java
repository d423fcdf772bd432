package c2ma.android.GovernorOfPoker.installer.demo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import c2ma.android.J2MEProxy;
import c2ma.android.J2meRunner;

import org.junit.Test;
import org.junit.runner.RunWith;


/**
 * The demo as the licence check leaves it. The main menu reads "Demo" and offers "get full
 * game" (MNU_BUY_FULL) and Exit (MNU_CONFIRM_EXIT); a table ends after 3 hands with "Demo over"
 * (MNU_DEMO_EXIT), whose Buy opens the C2M-URL through MIDlet.platformRequest and exits.
 */
@RunWith(J2meRunner.class)
public class DemoJobTest {

    @Test
    public void playsTheDemoToItsEndAndOpensTheBuyUrl() throws Exception {
        GameDriver game = GameDriver.launch(false);
        game.waitFor(() -> Config.jad_democode != null, 10000);
        // The JAD demo code must not hash to the retail code, or the licence check would unlock
        // the full game.
        assertNotEquals(Config.HASHCODE_RETAIL, Config.jad_democode.trim().hashCode());
        assertTrue("the licence check keeps the demo", Config.demomode);
        game.waitForMenu(Menus.MNU_LANGUAGE, 30000);
        // These keys take the game from the language menu to the main menu.
        for (String k : new String[] {"fire", "soft2", "soft1", "soft1"}) game.key(k);
        game.waitForMenu(Menus.MNU_MAIN, 5000);

        // Title "Demo"; item 6 is the "get full game" entry (no "More games" in the demo).
        assertArrayEquals(Gfx.hfont[0].getFromString(App.dictionary(15)), Menus.txt_title);
        // With eight lines, two presses of "up" from the first selection reach item 6.
        assertEquals(8, Menus.numMenuLines);
        assertEquals(App.dictionary(43), Config.moregamestr);
        assertArrayEquals(Gfx.hfont[1].getFromString(Config.moregamestr), Menus.vMenuText.elementAt(6));
        game.key("up");
        game.key("up");
        game.key("fire");
        game.waitForMenu(Menus.MNU_BUY_FULL, 5000);
        // The soft keys hold label ids: 5 is buy and 3 is back.
        assertEquals("buy", 5, App.soft1);
        assertEquals("back", 3, App.soft2);
        game.key("soft2");
        game.waitForMenu(Menus.MNU_MAIN, 5000);
        game.key("down");
        game.key("fire");
        game.waitForMenu(Menus.MNU_CONFIRM_EXIT, 5000);
        assertEquals("yes", 7, App.soft1);
        game.key("soft2");                                   // no
        game.waitForMenu(Menus.MNU_MAIN, 5000);

        // Quick Poker: the player folds each hand; after 3 hands the demo leaves the table.
        game.key("down");
        game.key("down");
        game.key("fire");
        game.waitForMenu(Menus.MNU_QUICK_POKER, 5000);
        game.key("down");
        game.key("down");
        game.key("fire");                                    // Start
        game.waitForState(App.GAMESTATE_TABLEVIEW, 20000);
        Table table = App.pTable;
        // This deadline keeps the loop from running forever if the table never ends.
        long end = System.currentTimeMillis() + 120000;
        while (App.game_state == App.GAMESTATE_TABLEVIEW) {
            assertTrue("3 hands within 120 s", System.currentTimeMillis() < end);
            // Keys are sent only when buttonHeight is 4. "up" then "fire" folds the hand.
            if ((Integer) GameDriver.field(table, "buttonHeight") == 4) {
                game.key("up");
                game.key("fire");                            // fold
            } else {
                game.waitMs(100);
            }
        }
        // The demo must leave after exactly three hands.
        assertEquals(3, GameDriver.field(table, "roundCount"));
        game.waitForMenu(Menus.MNU_DEMO_EXIT, 20000);
        assertArrayEquals(Gfx.hfont[0].getFromString(App.dictionary(16)), Menus.txt_title);
        assertEquals("buy", 5, App.soft1);
        assertEquals("exit", 2, App.soft2);

        // Buy: ACTION_LAUNCH_URL -> GAMESTATE_GO_URL -> platformRequest -> ACTION_VIEW, then the app exits.
        J2MEProxy activity = game.proxy.get();
        game.key("soft1");
        // The app must be finishing before its started intent is read.
        game.waitFor(activity::isFinishing, 5000);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertNotNull(view);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The buy link is the en-GB URL property.
        assertEquals(J2MEProxy.getProperty("C2M-URL-en-GB"), view.getDataString());
    }
}
