/*
 * Checks that the generated game data, copied onto the emulated device, is accepted by the game's
 * own readers. Before each test, putDataOnTheDevice copies every generated file into the
 * GovernorOfPoker folder on external storage, installs a proxy activity, re-reads boxal.inf,
 * clears the archive-header flag and reopens /res.dat, so each test starts from the same loaded
 * state. The tests then check the results through the game's static fields: the installer's file
 * list, config flags, image and font assets, reads past the archive end, language strings and town
 * maps. The test that rewrites boxal.inf restores the data by running the setup again in a finally
 * block.
 */
package c2ma.android.GovernorOfPoker.installer.demo;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.os.Environment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Locale;
import java.util.Random;
import java.util.zip.CRC32;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The generated game data (tools/datagen/GenerateData.java, written by the build into
 * content.dir) is accepted by the game's own readers: BoxALMidlet (boxal.inf), BoxImage and
 * BoxFont (res.dat), BoxALApplication.bab (language) and Town (the maps).
 */
@RunWith(c2ma.android.J2meRunner.class)
public class DataFilesTest {

    /** The data goes where J2MEProxy.getStream reads it: external storage / app.serverPath. */
    @Before
    public void putDataOnTheDevice() throws Exception {
        File from = new File(System.getProperty("content.dir"), "GovernorOfPoker");
        File to = new File(Environment.getExternalStorageDirectory(), "GovernorOfPoker");
        to.mkdirs();
        // listFiles returns null when the folder is missing or unreadable, so the assertion below
        // names the folder instead of failing with a NullPointerException in the loop.
        File[] files = from.listFiles();
        assertNotNull("no generated data in " + from, files);
        for (File f : files)
            Files.copy(f.toPath(), new File(to, f.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        // buildActivity(...).get() hands back the activity without running its lifecycle
        // callbacks; the static instance has to be set before readConfigData, which reads through
        // the proxy.
        c2ma.android.J2MEProxy.instance = Robolectric.buildActivity(J2MEProxy.class).get();
        assertTrue(BoxALMidlet.readConfigData());
        // read the archive header afresh, whatever an earlier test read
        Field read = BoxALApplication.class.getDeclaredField("header_been_read");
        read.setAccessible(true);
        read.set(null, false);
        BoxALApplication.diskill();
        BoxImage.initialise("/res.dat");
    }

    @Test
    public void everyListedFileIsThere() {
        // The app resource holds the installer's comma-separated list of game paths; each path
        // must map to a non-empty generated file.
        String list = RuntimeEnvironment.getApplication()
                .getString(R.string.c2ma_android_GovernorOfPoker_installer_demo_app_files);
        for (String path : list.split(",")) {
            CRC32 crc = new CRC32();
            crc.update(path.getBytes());
            // The data file name is "f" + the hex CRC32 of the path's default-charset bytes +
            // ".dat"; a CRC of 0x1a2b, for example, gives "f1a2b.dat", since toHexString drops
            // leading zeros.
            File f = new File(System.getProperty("content.dir"), "GovernorOfPoker/f" + Long.toHexString(crc.getValue()) + ".dat");
            assertTrue(path, f.length() > 0);
        }
    }

    @Test
    public void boxalInfGivesMidpImagesAndMidiSounds() {
        assertTrue(BoxALMidlet.bInfUseMIDPImage);
        assertTrue(BoxALMidlet.bInfNoRTDepack);
        assertTrue(BoxALMidlet.bInfMusicOn);
        assertTrue(BoxALMidlet.bInfSFXOn);
        assertEquals(1, BoxALMidlet.iInfMusicType);
        assertEquals(1, BoxALMidlet.iInfSFXType);
    }

    @Test
    public void everyImageHasItsElementCount() throws Exception {
        // numberOfAssets counts one more than the label count NUMBER_OF_ASSETS.
        assertEquals(imagelabels.NUMBER_OF_ASSETS + 1, BoxALApplication.numberOfAssets);
        for (Field f : imagelabels.class.getFields()) {
            String name = f.getName();
            // Only IMG_ labels are checked, and their companion _total_elements constants are
            // skipped as labels; an image without such a companion is expected to hold exactly one
            // element.
            if (!name.startsWith("IMG_") || name.endsWith("_total_elements"))
                continue;
            int id = f.getInt(null);
            int want = 1;
            try {
                want = imagelabels.class.getField(name + "_total_elements").getInt(null);
            } catch (NoSuchFieldException none) {
            }
            assertEquals(name, BoxALApplication.ASSET_TYPE_IMAGE, BoxALApplication.getAssetType(id));
            BoxImage image = BoxImage.createBoxImage(id, 80);	// as Gfx: NONE_SIMPLE_RGB | FORCE_USE_MIDP_IMAGE
            image.finalise();
            assertEquals(name, want, image.getElementCount());
            for (int e = 0; e < want; e++)
                assertTrue(name + " " + e, image.getElementWidth(e) > 0 && image.getElementHeight(e) > 0);
        }
        // Every id from HF_FONT_WVGA_LARGE to MAP_12 that is even, or at or after MAP_0, must be a
        // binary asset rather than an image.
        for (int id = imagelabels.HF_FONT_WVGA_LARGE; id <= imagelabels.MAP_12; id++)
            if (id >= imagelabels.MAP_0 || (id & 1) == 0)
                assertEquals(BoxALApplication.ASSET_TYPE_IS_BINARY, BoxALApplication.getAssetType(id));
    }

    @Test
    public void everyFontDrawsReadableText() {
        for (int i = 0; i < 7; i++) {
            // Font i is built from the asset pair 2i and 2i+1, so i = 3 uses ids 6 and 7.
            BoxFont font = new BoxFont(2 * i, 2 * i + 1, -1, true);
            assertTrue(font.getHeight() > 10);
            Image image = Image.createImage(600, 60);
            Graphics g = image.getGraphics();
            g.setColor(0x808080);
            g.fillRect(0, 0, 600, 60);
            font.drawString(g, "Quick Poker $250", 4, 4, Graphics.LEFT | Graphics.TOP);
            Bitmap b = image._getBitmap();
            // Ink counts the pixels whose RGB, with alpha masked off, differs from the grey fill;
            // more than 150 of the 36000 pixels must change for the text to count as drawn.
            int ink = 0;
            for (int y = 0; y < 60; y++)
                for (int x = 0; x < 600; x++)
                    if ((b.getPixel(x, y) & 0xffffff) != 0x808080)
                        ink++;
            assertTrue("font " + i + " ink " + ink, ink > 150);
            assertTrue(font.stringWidth("Quick Poker $250") > 100);
            assertTrue("accented letters", font.stringWidth("\u00c7\u00f1\u00e9") > 0);
        }
    }

    /** True when r, run on a daemon thread, ends within ms. */
    private static boolean endsWithin(Runnable r, long ms) throws Exception {
        Thread t = new Thread(r);
        // A daemon thread does not keep the JVM alive, so a read that never returns cannot block
        // the test run from ending.
        t.setDaemon(true);
        t.start();
        t.join(ms);
        // join(ms) returns after ms even if the thread still runs, so isAlive tells a finished run
        // from a hung one.
        return !t.isAlive();
    }

    @Test
    public void readingPastTheLastArchiveSegmentEnds() throws Exception {
        assertNull("no second segment", c2ma.android.J2MEProxy.getStream("/res.datB"));
        // With no "/res.datB" stream, the archive is opened at 0x100000 + 16, and a 4-byte read
        // from there must return within 10 seconds.
        BoxALApplication.disopen(0x100000 + 16);
        assertTrue("disread hangs", endsWithin(() -> BoxALApplication.disread(new byte[4]), 10000));
    }

    /** Replaces boxal.inf on the device with the text. */
    private static void inf(String text) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "GovernorOfPoker");
        // The text replaces the device copy of boxal.inf under the name AppInstaller.dataFileName
        // gives it, as default-charset bytes.
        Files.write(new File(dir, c2ma.android.AppInstaller.dataFileName("/boxal.inf")).toPath(), text.getBytes());
    }

    @Test
    public void oneOddBoxalInfLineKeepsTheOtherSettings() throws Exception {
        try {
            inf("113,\n41,-6:5\n63,1\n");                // forced keys with fewer than 19 keys
            assertTrue(BoxALMidlet.readConfigData());
            assertTrue(BoxALMidlet.bInfSFXOn);
            assertEquals(-6, BoxALMidlet.iInfKeyCodes[0][0]);
            assertEquals(BoxALMidlet.VALUE_NOT_SET, BoxALMidlet.iInfKeyCodes[1][0]);

            inf("113,\n27,1\n63,1\n");                   // game-canvas painting without the save icon
            assertTrue(BoxALMidlet.readConfigData());
            assertTrue(BoxALMidlet.bInfGameCanvasPainting);

            inf("113,\n65,1\n63,1\n");                   // alerts without their indexes
            assertTrue(BoxALMidlet.readConfigData());
            assertTrue(BoxALMidlet.bInfSFXOn);

            inf("113,\n61,1\n63,1");                      // no newline after the last line
            assertTrue(BoxALMidlet.readConfigData());
            assertTrue(BoxALMidlet.bInfSFXOn);
            assertEquals(1, BoxALMidlet.iInfSFXType);

            inf("113,\n\n22\n");                           // a blank line, then a key alone
            assertTrue(BoxALMidlet.readConfigData());
            assertTrue(BoxALMidlet.bInfNoFlippingCode);
            assertFalse(BoxALMidlet.bInfFixedSleep);
        } finally {
            // Running the setup again copies the generated boxal.inf back over the edited one and
            // re-reads the config and archive.
            putDataOnTheDevice();
        }
    }

    /** TXT_QUICK_POKER -> "Quick Poker": the rule of GenerateData.textOf. */
    static String textOf(String name) {
        // The longer prefixes come first and the loop breaks on the first match: TXT_BUT_FOLD
        // loses "TXT_BUT_" and becomes "Fold", whereas trying "TXT_" first would leave "But Fold".
        for (String p : new String[] { "TXT_BUT_", "TXT_STATUS_", "TXT_SIGN_", "TXT_", "PLYR_" })
            if (name.startsWith(p)) {
                name = name.substring(p.length());
                break;
            }
        StringBuilder sb = new StringBuilder();
        for (String w : name.split("_")) {
            if (sb.length() > 0)
                sb.append(' ');
            // Each word keeps its first character and lowercases the rest, so QUICK_POKER becomes
            // "Quick Poker"; an empty word, as from a doubled underscore, makes charAt(0) throw.
            sb.append(w.charAt(0)).append(w.substring(1).toLowerCase(Locale.ROOT));
        }
        return sb.toString();
    }

    @Test
    public void everyTextIsItsConstantName() throws Exception {
        for (int lang = 0; lang < 5; lang++) {
            BoxALApplication.bab_init("/language", null, lang);
            for (Field f : Ilanguage.class.getFields()) {
                int id = f.getInt(null);
                // Ids below 3 and at or above babble_num_strings are skipped.
                if (id < 3 || id >= Ilanguage.babble_num_strings)
                    continue;
                String text = BoxALApplication.dictionary(id);
                assertNotNull(f.getName(), text);
                assertTrue(f.getName() + ": " + text, text.startsWith(textOf(f.getName())));
                for (char c : text.toCharArray())
                    assertTrue(text, c >= 0x20 && c < 0x7f);
            }
            assertEquals("Quick Poker", BoxALApplication.dictionary(Ilanguage.TXT_QUICK_POKER));
            assertEquals("Bob Brown", BoxALApplication.dictionary(Ilanguage.PLYR_BOB_BROWN));
            assertEquals("Fold", BoxALApplication.dictionary(Ilanguage.TXT_BUT_FOLD));
        }
        // the tokens the game fills in (Town.SetPeopleTalkText, Menus.popupHelpTip)
        String won = App.ReplaceString(App.ReplaceString(BoxALApplication.dictionary(Ilanguage.TXT_CASHGAME_WON),
                "[balance]", "250"), "[playerName]", "Jo");
        assertEquals("Cashgame Won: Jo 250", won);
        assertTrue(BoxALApplication.dictionary(Ilanguage.TXT_PLAY_TRANSPORT).contains("[price]"));
        assertTrue(BoxALApplication.dictionary(Ilanguage.TXT_PLAY_TRANSPORT).contains("[transporttype]"));
        assertTrue(BoxALApplication.dictionary(Ilanguage.TXT_TIP_BODY_12).contains("[3prize]"));
    }

    @Test
    public void everyTownLoadsWithItsHouses() throws Exception {
        // The Unsafe instance is made only when none exists; allocateInstance creates the object
        // without running any constructor.
        if (BoxALApplication.made_BoxALApplication == null) {
            // Town's map reader makes DataStreams, which are BoxALApplications: the first one
            // made would set up the screen and start the game loop. Mark that as done.
            Field u = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
            u.setAccessible(true);
            Object unsafe = u.get(null);
            BoxALApplication.made_BoxALApplication = (BoxALApplication) unsafe.getClass()
                    .getMethod("allocateInstance", Class.class).invoke(unsafe, BoxALApplication.class);
        }
        Field rand = App.class.getDeclaredField("myRand");
        rand.setAccessible(true);
        // A fixed seed gives App's random source the same sequence every run, so each town map is
        // laid out the same way.
        rand.set(null, new Random(1));
        BoxALApplication.bab_init("/language", null, 0);
        Gfx.InitImageList(6);
        Gfx.InitFonts(6);
        // Loops until InitFont reports true; it spins for as long as that never happens.
        while (!Gfx.InitFont()) {
        }
        for (int slot : new int[] { 40, 41, 42, 43, 44, 73, 77, 79, 82, 83 })
            Gfx.LoadGFX(slot);
        assertEquals(32, Gfx.size_data[7]);			// the town tile size
        Globals.InitializeCareerData();
        for (int t = 0; t < 13; t++) {
            Globals.gCurrentTown = t;
            // Town t uses graphics slot 47 + t, so town 12 loads slot 59; the slot is unloaded at
            // the end of each pass.
            Gfx.LoadGFX(47 + t);
            Town town = new Town();
            Method load = Town.class.getDeclaredMethod("initializeTownMap");
            load.setAccessible(true);
            load.invoke(town);
            // Column 2 of the town's row holds the house count that both the house and cursor
            // counts must equal.
            int houses = Globals.townData[t][2];
            assertEquals(houses, GameDriver.field(town, "numHouses"));
            assertEquals(houses, GameDriver.field(town, "numCursors"));
            int[] image = (int[]) GameDriver.field(town, "spriteImage"), order = (int[]) GameDriver.field(town, "spriteOrder");
            int numSprites = (Integer) GameDriver.field(town, "numSprites");
            boolean[] building = new boolean[houses], villager = new boolean[houses];
            for (int s = 0; s < numSprites; s++) {
                // The entries in spriteOrder are 1-based house numbers; each house needs one
                // sprite with bit 0x100 (a building) and one with bit 0x200 (a villager).
                if ((image[s] & 0x100) != 0)
                    building[order[s] - 1] = true;
                if ((image[s] & 0x200) != 0)
                    villager[order[s] - 1] = true;
            }
            for (int h = 0; h < houses; h++)
                assertTrue("town " + t + " house " + h, building[h] && villager[h]);
            int stops = (Integer) GameDriver.field(town, "travelNumStops");
            // The route must have more stops than houses, and at most 32.
            assertTrue(stops > houses && stops <= 32);
            Gfx.UnloadGfx(47 + t);
        }
    }
}
