package c2ma.android.GovernorOfPoker.installer.demo;

import static org.junit.Assert.*;

import android.graphics.Bitmap;

import c2ma.android.J2meRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The menus from the start: main menu navigation (wrap-around, select, back), Options
 * (sound, hints, saved by SD_SaveGeneral), Help and its pages, About, and from the town pause menu
 * Statistics and Rewards (the 24-medal grid).
 */
@RunWith(J2meRunner.class)
public class MenusJobTest {
    /**
     * Opaque ARGB colours as read from the screen bitmap.
     */
    private static final int GREEN = 0xFF2E7D32, LOCKED = 0xFF606060, YELLOW = 0xFFFFFF00;

    private GameDriver game;

    @Test
    public void walksTheMenus() throws Exception {
        game = GameDriver.launch(false);
        game.toMainMenu(true);

        // Main menu: 8 items in the demo; up from the first wraps to the last (Exit), shown lit.
        assertEquals(8, Menus.numMenuLines);
        assertEquals(0, Menus.menuSelect);
        game.key("up");
        // Up from item 0 wraps to item 7.
        assertEquals(7, Menus.menuSelect);
        game.waitMs(100);
        // (290, 340) lies on the last button.
        assertEquals("the last button is lit", GREEN, game.screen().getPixel(290, 340));
        game.key("down");
        assertEquals(0, Menus.menuSelect);
        // The layout is redone, and the line count must not change.
        App.SetScreenSize(854, 480); // as on a resize or rotation: still 8 lines
        assertEquals(8, Menus.numMenuLines);

        // Options: select steps the sound option, right the hints option; each change is saved.
        open(3, Menus.MNU_OPTIONS);
        assertEquals(1, App.soundFlag);
        game.key("fire");
        assertEquals(0, App.soundFlag);
        assertTrue(shows(1, "< " + App.dictionary(49) + " >"));
        game.key("down");
        game.key("right");
        assertEquals(0, App.hintsFlag);
        assertFalse(Globals.gTips);
        // Reading the settings slot back shows that each change was saved, not only applied.
        byte[] general = App.loadData(App.SAVESLOT_GENERAL);
        assertEquals("sound saved off", 0, general[App.SD_SOUND]);
        assertEquals("hints saved off", 0, general[App.SD_HINTS]);
        back(Menus.MNU_MAIN);

        // Help: four pages, each with its title and text; back returns to the Help list.
        open(1, Menus.MNU_HELP);
        int[] pages = {Menus.MNU_HELP_0, Menus.MNU_HELP_1, Menus.MNU_HELP_2, Menus.MNU_HELP_3};
        int[] titles = {64, 66, 68, 73};
        for (int i = 0; i < pages.length; i++) {
            // Back leaves the cursor on the page last opened, so each later page is one down from
            // it.
            open(i == 0 ? 0 : 1, pages[i]);
            assertArrayEquals(Gfx.hfont[0].getFromString(App.dictionary(titles[i])), Menus.txt_title);
            assertTrue(Menus.numTextLines > 0);
            back(Menus.MNU_HELP);
        }
        back(Menus.MNU_MAIN);

        // About: the MIDlet name and the demo version.
        open(1, Menus.MNU_ABOUT);
        assertTrue(shows(4, "Governor Of Poker"));
        assertTrue(shows(4, "Demo v1.0.0"));
        back(Menus.MNU_MAIN);

        // Play, then the town pause menu: Statistics and Rewards.
        for (int i = 0; i < 5; i++) game.key("up");
        assertEquals(0, Menus.menuSelect);
        game.key("fire");
        game.waitForState(App.GAMESTATE_TOWNVIEW, 20000);
        game.key("soft2");
        game.waitForState(App.GAMESTATE_TOWNPAUSED, 5000);
        open(2, Menus.MNU_STATISTICS);
        // The new career's starting cash.
        assertTrue(shows(4, "$300"));
        game.key("soft2");
        game.waitForState(App.GAMESTATE_TOWNVIEW, 5000);
        game.key("soft2");
        game.waitForState(App.GAMESTATE_TOWNPAUSED, 5000);
        open(1, Menus.MNU_REWARDS);
        game.key("right");
        game.key("down");
        // Right then down puts the cursor on medal 7, in row 1 and column 1.
        game.key("fire");                                    // a locked medal opens nothing
        game.waitMs(100);
        Bitmap s = game.screen();
        for (int i = 0; i < 24; i++) {
            // Six 56-px columns centred on x 427: column c starts at 427 + (c - 3) * 56, so column
            // 0 is at 259; row r starts at menuYtop + r * 56.
            int x = 427 + (i % 6 - 3) * 56, y = Menus.menuYtop + i / 6 * 56;
            assertEquals("medal " + i + " locked", LOCKED, s.getPixel(x + 28, y + 28));
            // Only medal 7, under the cursor, has the yellow frame.
            assertEquals("medal " + i + " frame", i == 7, s.getPixel(x + 3, y + 1) == YELLOW);
        }
        game.key("soft2");
        game.waitForState(App.GAMESTATE_TOWNVIEW, 5000);
    }

    /** Moves the selection down n items and selects, then waits for menu m. */
    private void open(int n, int m) {
        for (int i = 0; i < n; i++) game.key("down");
        game.key("fire");
        game.waitFor(() -> Menus.menuCurrent == m, 5000);
    }

    private void back(int m) {
        game.key("soft2");
        game.waitFor(() -> Menus.menuCurrent == m, 5000);
    }

    /** True when the menu lists the text in the given font. */
    private static boolean shows(int font, String text) {
        // Matches one whole menu line, byte for byte.
        byte[] want = Gfx.hfont[font].getFromString(text);
        for (int i = 0; i < Menus.vMenuText.size(); i++)
            if (java.util.Arrays.equals(want, Menus.vMenuText.elementAt(i))) return true;
        return false;
    }
}
