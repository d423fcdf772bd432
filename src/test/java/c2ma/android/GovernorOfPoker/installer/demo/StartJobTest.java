package c2ma.android.GovernorOfPoker.installer.demo;

import static org.junit.Assert.*;

import android.graphics.Bitmap;

import c2ma.android.J2meRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Launcher, data download from the content stand-in, J2MEProxy, BoxALMidlet, logos, loading bar, language menu. */
@RunWith(J2meRunner.class)
public class StartJobTest {

    @Test
    public void startsFromTheLauncherDownloadsTheDataAndReachesTheLanguageMenu() throws Exception {
        GameDriver game = GameDriver.launch(true);
        assertNotNull(BoxALMidlet.iBoxALMidlet);
        assertSame(BoxALCanvas.iBoxALCanvas, javax.microedition.lcdui.Display.getDisplay(BoxALMidlet.iBoxALMidlet).getCurrent());
        // Waits for either the splash or any state past INIT, whichever the first frames reach.
        game.waitFor(() -> App.iSplash != null || App.game_state != App.GAMESTATE_INIT, 10000);
        game.waitMs(500);
        Bitmap logo = game.screen();
        // 427,240 is the centre of 854x480. A colour differing from the corner shows something was
        // drawn, not a plain fill.
        assertNotEquals("the first screen is drawn", logo.getPixel(0, 0), logo.getPixel(427, 240));
        game.waitForMenu(Menus.MNU_LANGUAGE, 30000);
        // The fonts are loaded by the time the language menu shows.
        assertNotNull(Gfx.hfont[1]);
    }
}
