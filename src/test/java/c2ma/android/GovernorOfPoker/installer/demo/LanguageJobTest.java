package c2ma.android.GovernorOfPoker.installer.demo;

import static org.junit.Assert.*;

import android.graphics.Bitmap;

import c2ma.android.J2meRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.io.DataInputStream;
import java.util.Arrays;

/**
 * The language menu (MNU_LANGUAGE) lists the languages in their own names; moving the cursor
 * switches the dialect of the built-in texts (the soft keys' words); select goes through
 * ACTION_LOAD_LANGUAGE to App.LoadLang and bab_init, which loads "/language.<code>" of the chosen one,
 * and the menus show its texts. Also the No answer at the sound prompt: nothing plays.
 */
@RunWith(J2meRunner.class)
public class LanguageJobTest {

    /**
     * Index i is language i of langAvailable and babble_languages.
     */
    private static final String[] NAMES = {"ENGLISH", "FRAN\u00c7AIS", "DEUTSCH", "ITALIANO", "ESPA\u00d1OL"};
    /**
     * Built-in text 1 in each dialect, indexed like NAMES.
     */
    private static final String[] SELECT = {"Select", "S\u00e9lect.", "Ausw.", "Selez.", "Selec."};

    @Test
    public void choosingALanguageLoadsItsTexts() throws Exception {
        GameDriver game = GameDriver.launch(false);
        game.waitForMenu(Menus.MNU_LANGUAGE, 30000);
        // One item per language of the data, each in its own language (built-in text 0).
        assertEquals(5, Menus.vTarget.size());
        for (int i = 0; i < 5; i++) {
            assertTrue(App.langAvailable[i]);
            assertEquals(i, Menus.vTarget.elementAt(i));
            assertArrayEquals(NAMES[i], Gfx.hfont[1].getFromString(NAMES[i]), Menus.vMenuText.elementAt(i));
        }
        assertEquals(0, Menus.menuSelect);
        assertEquals(0, App.babdialect);
        assertTrue("no language chosen yet", App.langSelect < 0);

        // Moving the cursor switches the dialect, and the soft keys are set again in it. (This menu
        // has no forward soft key: select goes by targetFwd, so the key stays unlabelled, in all
        // eight copies of the game.)
        int[] moves = {1, 2, 1};
        // moves[m] is the expected cursor after keys[m]: down, down, up gives 1, 2, 1.
        String[] keys = {"down", "down", "up"};
        for (int m = 0; m < moves.length; m++) {
            game.key(keys[m]);
            int sel = moves[m];
            // Keys are handled asynchronously, so this waits for the cursor before checking the
            // dialect.
            game.waitFor(() -> Menus.menuSelect == sel, 2000);
            assertEquals(sel, App.babdialect);
            assertEquals(SELECT[sel], App.dictionary(1));
            assertEquals(0, App.soft1);
            assertNull(App.soft1_str);
        }
        assertEquals(Menus.MNU_LANGUAGE, Menus.menuCurrent);
        assertTrue(App.langSelect < 0);

        // Select FRANÇAIS.
        game.key("fire");
        game.waitForMenu(Menus.MNU_SOUND_SELECT, 5000);
        assertEquals(1, App.langSelect);
        assertEquals(1, App.babdialect);
        assertEquals("fr-FR", BoxALApplication.babble_languages[App.babdialect]);
        // The dictionary is the chosen file: "/language.fr-FR" is a 4-byte size and then the data.
        DataInputStream file = new DataInputStream(c2ma.android.J2MEProxy.getStream("/language.fr-FR"));
        // readInt reads the 4-byte big-endian size, and exactly that many bytes must equal
        // babdata.
        byte[] data = new byte[file.readInt()];
        file.readFully(data);
        assertTrue(data.length > 1000);
        assertArrayEquals(data, BoxALApplication.babdata);
        // (All five files hold the same texts, made from the Ilanguage names.)
        assertEquals("Enable Sound", App.dictionary(Ilanguage.TXT_ENABLE_SOUND));
        assertEquals("Tip Head 1", App.dictionary(Ilanguage.TXT_TIP_HEAD_1));
        // The sound prompt shows the loaded text and the Yes and No keys from it.
        assertTrue(Menus.bTextScreen);
        assertArrayEquals(Gfx.hfont[4].getFromString("Enable Sound"), Menus.vMenuText.elementAt(0));
        assertEquals(Ilanguage.TXT_YES, App.soft1);
        assertEquals(Ilanguage.TXT_NO, App.soft2);
        assertArrayEquals(Gfx.hfont[App.getSoftkeyFont()].getFromString("yes"), App.soft1_str);
        assertArrayEquals(Gfx.hfont[App.getSoftkeyFont()].getFromString("no"), App.soft2_str);
        // Gives the prompt time to be drawn before the screen is captured.
        game.waitMs(300);
        Bitmap prompt = game.screen();
        // The box covers x 330..529 and y 250..289; more than 50 light pixels counts as drawn
        // text.
        assertTrue("the prompt's text is drawn", lightPixels(prompt, 330, 250, 200, 40) > 50);

        // No at the sound prompt: nothing plays.
        game.key("soft2");
        game.waitForMenu(Menus.MNU_NEW_PLAYER, 5000);
        assertEquals(0, App.soundFlag);
        assertFalse(BoxALApplication._isSoundOn);
        assertEquals(BoxALApplication.SOUND_NO_TUNE_PLAYING, BoxALApplication.numberOfTunePlaying);
        assertEquals("[]", GameSounds.playingNow());
        game.key("soft1"); // new player OK: a menu move, no click
        game.waitForMenu(Menus.MNU_GENDER, 5000);
        assertEquals("[]", GameSounds.playingNow());
        game.key("soft1");
        game.waitForMenu(Menus.MNU_MAIN, 5000);
        assertEquals("[]", GameSounds.playingNow());

        // The main menu: its items are the file's texts, its soft key the French built-in word.
        assertArrayEquals(Gfx.hfont[1].getFromString("Play"), Menus.vMenuText.elementAt(0));
        assertEquals("Play", App.dictionary(Ilanguage.TXT_PLAY));
        assertEquals(1, App.soft1);
        assertArrayEquals(Gfx.hfont[App.getSoftkeyFont()].getFromString("s\u00e9lect."), App.soft1_str);
        assertEquals(1, App.langSelect);
    }

    @Test
    public void aMissingLanguageFileGivesNoTextsInsteadOfAnError() {
        // getStream needs an activity instance even when the file is absent.
        c2ma.android.J2MEProxy.instance = Robolectric.buildActivity(J2MEProxy.class).get();
        BoxALApplication.babdata = null;
        BoxALApplication.babdis = null;
        BoxALApplication.bab_init("/missing", null, 0);
        // With no file, bab returns null instead of throwing.
        assertNull(BoxALApplication.bab(10));
    }

    /** Pixels much lighter than the prompt's dark panel in a box: drawn text. */
    static int lightPixels(Bitmap b, int x0, int y0, int w, int h) {
        int n = 0;
        for (int y = y0; y < y0 + h; y++)
            for (int x = x0; x < x0 + w; x++) {
                int c = b.getPixel(x, y);
                if (((c >> 16) & 0xff) > 200 && ((c >> 8) & 0xff) > 200 && (c & 0xff) > 200) n++;
            }
        return n;
    }
}
