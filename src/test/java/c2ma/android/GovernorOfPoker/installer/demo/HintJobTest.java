package c2ma.android.GovernorOfPoker.installer.demo;

import static org.junit.Assert.*;

import android.graphics.Bitmap;

import c2ma.android.J2meRunner;

import org.junit.Test;
import org.junit.runner.RunWith;


/**
 * Hint popups. A new career's first tip is tip 1, on entering the town
 * (Town: gTipStatus[1] && gTips && gameStarted -> Menus.popupHelpTip(1)). With hints off in the
 * options (gTips false) it does not show; with hints on it shows, closes with a key, is marked shown
 * (gTipStatus[1] false) and does not show again; the saved career keeps it marked.
 */
@RunWith(J2meRunner.class)
public class HintJobTest {
    /**
     * Tip 1 is the index into gTipStatus for the first town tip.
     */
    private static final int TIP = 1;

    @Test
    public void theFirstTownTipShowsOnceAndOnlyWithHintsOn() throws Exception {
        GameDriver game = GameDriver.launch(false);
        game.toMainMenu(false); // a new player: the offered name, the gender, then the main menu
        assertTrue(Globals.gCareerStarted);
        // All 18 tips start out still to show.
        for (int i = 0; i < 18; i++) assertTrue("a new career has every tip to show", Globals.gTipStatus[i]);
        assertTrue("hints are on by default", Globals.gTips);

        // Options: hints off.
        choose(game, Menus.MNU_OPTIONS);
        game.waitForMenu(Menus.MNU_OPTIONS, 5000);
        setHints(game, false);
        game.key("soft2"); // back
        game.waitForMenu(Menus.MNU_MAIN, 5000);

        // Play: the town, and no tip.
        choose(game, Menus.ACTION_START_GAME);
        game.waitForState(App.GAMESTATE_TOWNVIEW, 20000);
        // The town's first update finds no tip to show and starts the day (gameStarted); the
        // following ones still find none.
        game.waitFor(() -> gameStarted(), 5000);
        // The wait gives the town several updates, so a late popup would be seen.
        game.waitMs(3000);
        assertFalse("no tip with hints off", Menus.popupActive);
        assertTrue("tip 1 is still to show", Globals.gTipStatus[TIP]);
        // This is a reference picture of the town with no popup over it.
        Bitmap town = game.screen();

        // The town's menu, game options: hints on, back to the town: tip 1 shows.
        game.key("soft2");
        townMenu(game, Menus.MNU_TOWN_PAUSE);
        choose(game, Menus.MNU_GAME_OPTIONS);
        townMenu(game, Menus.MNU_GAME_OPTIONS);
        setHints(game, true);
        game.key("soft2"); // continue
        game.waitForState(App.GAMESTATE_TOWNVIEW, 5000);
        game.waitFor(() -> Menus.popupActive, 5000);
        assertFalse("tip 1 is marked shown", Globals.gTipStatus[TIP]);
        // A tip's heading is text 210 + 2 * tip, so tip 1 uses 212.
        assertEquals("Tip Head 1", App.dictionary(210 + 2 * TIP));
        assertArrayEquals("the popup's heading", Gfx.hfont[5].getFromString("Tip Head 1"), popupLine(0));
        assertArrayEquals("and its text", Gfx.hfont[4].getFromString("Tip Body 1"), popupLine(2));
        game.waitMs(500);
        Bitmap tip = game.screen();
        // The area is 554 x 80 = 44,320 pixels, and more than 20,000 of them must change.
        assertTrue("the popup is drawn over the town", differing(town, tip, 150, 200, 554, 80) > 20000);

        // A key closes it, and it does not come back.
        game.key("fire");
        game.waitFor(() -> !Menus.popupActive, 2000);
        assertEquals(App.GAMESTATE_TOWNVIEW, App.game_state);
        game.waitMs(3000);
        assertFalse("not shown again", Menus.popupActive);
        // With the popup gone, the area is close to the first town picture again.
        assertTrue(differing(town, game.screen(), 150, 200, 554, 80) < 20000);
        // nor after the town's menu (the town's update goes through the tip checks again)
        game.key("soft2");
        townMenu(game, Menus.MNU_TOWN_PAUSE);
        game.key("soft2"); // close
        game.waitForState(App.GAMESTATE_TOWNVIEW, 5000);
        game.waitMs(2000);
        assertFalse("not shown again", Menus.popupActive);
        assertTrue(Globals.gTips);

        // Save and quit: the saved career has tip 1 shown, the others still to show.
        game.key("soft2");
        townMenu(game, Menus.MNU_TOWN_PAUSE);
        choose(game, Menus.MNU_SAVE_QUIT);
        townMenu(game, Menus.MNU_SAVE_QUIT);
        game.key("soft1"); // OK: ACTION_SAVE_QUIT
        // requestedState < 0 means no state change is pending.
        game.waitFor(() -> App.game_state == App.GAMESTATE_MENUS && App.requestedState < 0, 20000);
        // The in-memory flags are set opposite to the saved ones, so the checks below pass only if
        // LoadCareerData restores them from the save.
        Globals.gTipStatus[TIP] = true;
        Globals.gTipStatus[0] = false;
        Globals.LoadCareerData();
        assertTrue(Globals.gCareerStarted);
        assertFalse("saved: tip 1 shown", Globals.gTipStatus[TIP]);
        assertTrue("saved: tip 0 still to show", Globals.gTipStatus[0]);
    }

    /** Waits for a menu over the town (game state TOWNPAUSED). */
    private static void townMenu(GameDriver game, int m) {
        // requestedState < 0 means the menu has settled with no change pending.
        game.waitFor(() -> App.game_state == App.GAMESTATE_TOWNPAUSED && App.requestedState < 0 && Menus.menuCurrent == m, 5000);
    }

    /** Moves the cursor to the item with this target and selects it. */
    private static void choose(GameDriver game, int target) {
        int at = -1;
        // If several items share the target, the last one is chosen.
        for (int i = 0; i < Menus.vTarget.size(); i++) if (Menus.vTarget.elementAt(i) == target) at = i;
        assertTrue("menu " + Menus.menuCurrent + " has an item for " + target, at >= 0);
        while (Menus.menuSelect != at) {
            // Each key press moves the selection by one item.
            game.key(Menus.menuSelect < at ? "down" : "up");
        }
        game.key("fire");
    }

    /** On an options menu: the hints option, stepped with fire until it is on or off. */
    private static void setHints(GameDriver game, boolean on) {
        int at = -1;
        for (int i = 0; i < Menus.vTarget.size(); i++)
            if (Menus.vTarget.elementAt(i) == (Menus.ITEMFLAG_OPTIONS | Menus.OPTION_HINTS)) at = i;
        assertTrue("the options have hints", at >= 0);
        while (Menus.menuSelect != at) game.key(Menus.menuSelect < at ? "down" : "up");
        // Fire steps the option value; after three presses the assert below fails rather than
        // looping forever.
        for (int i = 0; i < 3 && Globals.gTips != on; i++) game.key("fire");
        assertEquals(on, Globals.gTips);
        // hintsFlag mirrors gTips as 1 or 0.
        assertEquals(on ? 1 : 0, App.hintsFlag);
    }

    private static boolean gameStarted() {
        return App.pTown != null && (Boolean) GameDriver.field(App.pTown, "gameStarted");
    }

    private static byte[] popupLine(int i) {
        // popupText is a field of Menus read through GameDriver.field.
        return ((Vector_ByteArray) GameDriver.field(Menus.class, "popupText")).elementAt(i);
    }

    private static int differing(Bitmap a, Bitmap b, int x0, int y0, int w, int h) {
        int n = 0;
        for (int y = y0; y < y0 + h; y++)
            for (int x = x0; x < x0 + w; x++) if (a.getPixel(x, y) != b.getPixel(x, y)) n++;
        return n;
    }
}
