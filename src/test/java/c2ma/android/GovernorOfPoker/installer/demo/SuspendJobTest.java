package c2ma.android.GovernorOfPoker.installer.demo;

import static org.junit.Assert.*;

import android.graphics.Bitmap;

import c2ma.android.J2meRunner;

import org.junit.Test;
import org.junit.runner.RunWith;


/**
 * Suspend and resume. The activity's onPause (J2MEProxy -> BoxALMidlet.pauseApp ->
 * BoxALCanvas.applicationSuspend -> App.applicationSuspend) pauses the music and the game; after
 * onResume the game shows its "suspended" screen until a key or a tap, which resumes the game where
 * it was, music and all. Once on the main menu (resumed with a key), once in the town (with a tap).
 */
@RunWith(J2meRunner.class)
public class SuspendJobTest {

    @Test
    public void pauseShowsTheSuspendedScreenAndAKeyOrTapResumesWhereItWas() throws Exception {
        GameDriver game = GameDriver.launch(false);
        game.toMainMenu(true);

        // 1. On the main menu, the cursor on its third item, the menu music playing.
        game.key("down");
        game.key("down");
        // The cursor is on index 2. The check after resuming proves the menu kept it.
        game.waitFor(() -> Menus.menuSelect == 2, 2000);
        game.waitMs(300);
        assertTrue(GameSounds.playing(GameSounds.MENU_MUSIC));
        Bitmap before = game.screen();
        assertFalse(isSuspendScreen(before));

        suspendAndCheck(game, GameSounds.MENU_MUSIC);
        // A key resumes; it is swallowed (fire would otherwise open the highlighted item).
        game.key("fire");
        // Resuming clears App.suspended back to 0.
        game.waitFor(() -> App.suspended == 0, 3000);
        game.waitMs(500);
        assertEquals(App.GAMESTATE_MENUS, App.game_state);
        assertEquals(Menus.MNU_MAIN, Menus.menuCurrent);
        assertEquals(2, Menus.menuSelect);
        // soft1 is 0 while suspended and comes back as 1.
        assertEquals("the soft key is back", 1, App.soft1);
        assertTrue("the music plays on", GameSounds.playing(GameSounds.MENU_MUSIC));
        assertEquals(Snd.TUNE_MENU, Snd.tuneCurrent);
        assertFalse(isSuspendScreen(game.screen()));

        // 2. In the town (Play), its music playing.
        game.key("up");
        game.key("up");
        game.waitFor(() -> Menus.menuSelect == 0, 2000);
        game.key("fire");
        game.waitForState(App.GAMESTATE_TOWNVIEW, 20000);
        game.waitFor(() -> Menus.popupActive, 5000); // the first visit's hint
        game.key("fire");
        game.waitFor(() -> !Menus.popupActive, 2000);
        game.waitMs(1000);
        assertTrue(GameSounds.playing(GameSounds.TOWN_MUSIC));
        Town town = App.pTown;
        // Position, day and cash are read (some by reflection) before the pause, to be compared
        // after the resume.
        int x = (Integer) GameDriver.field(App.pTown, "playerX"), day = Globals.gCurrentDay, cash = Globals.gTotalPlayerMoney;
        boolean map = (Boolean) GameDriver.field(App.pTown, "bMapView");

        suspendAndCheck(game, GameSounds.TOWN_MUSIC);
        // The town does not move while the game is suspended.
        assertEquals(x, GameDriver.field(App.pTown, "playerX"));
        // A tap at the screen centre resumes, as a key does.
        game.tap(427, 240);
        game.waitFor(() -> App.suspended == 0, 3000);
        game.waitMs(500);
        assertEquals(App.GAMESTATE_TOWNVIEW, App.game_state);
        // The same Town object means resuming did not reload the town.
        assertSame(town, App.pTown);
        assertEquals(x, GameDriver.field(App.pTown, "playerX"));
        assertEquals(map, GameDriver.field(App.pTown, "bMapView"));
        assertEquals(day, Globals.gCurrentDay);
        assertEquals(cash, Globals.gTotalPlayerMoney);
        assertFalse(Menus.popupActive);
        assertEquals(Snd.TUNE_TOWN, Snd.tuneCurrent);
        assertTrue("the town music plays on", GameSounds.playing(GameSounds.TOWN_MUSIC));
        assertFalse(isSuspendScreen(game.screen()));
    }

    /** onPause: the game suspends, its music pauses; onResume: the suspended screen, still paused. */
    private static void suspendAndCheck(GameDriver game, int music) throws Exception {
        // State and menu are recorded first; the suspended screen must not change them.
        int state = App.game_state, menu = Menus.menuCurrent;
        game.proxy.pause();
        game.waitMs(300);
        assertEquals("suspended", 1, App.suspended);
        assertTrue(Snd.tunePaused);
        assertFalse("the music pauses", GameSounds.playing(music));
        // The Android player is PAUSED while the J2ME player reports PREFETCHED.
        assertEquals(org.robolectric.shadows.ShadowMediaPlayer.State.PAUSED, GameSounds.shadow(music).getState());
        assertEquals(GameSounds.PREFETCHED, GameSounds.player(music).getState());
        // Time passes while paused. The music must stay paused through it and through onResume.
        game.waitMs(1000);
        game.proxy.resume();
        game.waitMs(1000);
        assertEquals("still suspended after onResume, until a key or tap", 1, App.suspended);
        assertFalse(GameSounds.playing(music));
        assertEquals(state, App.game_state);
        assertEquals(menu, Menus.menuCurrent);
        assertEquals("the soft keys are hidden", 0, App.soft1);
        Bitmap s = game.screen();
        assertTrue("the suspended screen shows", isSuspendScreen(s));
        assertEquals("Gamesuspended", App.dictionary(Ilanguage.TXT_GAMESUSPENDED));
        assertEquals("Press Any Key", App.dictionary(Ilanguage.TXT_PRESS_ANY_KEY)); // "Tap Screen" once touch is used
    }

    /** The suspended screen: black, with light text in the middle. */
    private static boolean isSuspendScreen(Bitmap b) {
        // The four corners sit 5 px in from the edges of 854x480. OR-ing them means any non-black
        // RGB in any corner fails; alpha is masked off.
        int corners = b.getPixel(5, 5) | b.getPixel(848, 5) | b.getPixel(5, 474) | b.getPixel(848, 474);
        // More than 50 light pixels in the middle band starting at 300,230.
        return (corners & 0xffffff) == 0 && LanguageJobTest.lightPixels(b, 300, 230, 254, 60) > 50;
    }
}
