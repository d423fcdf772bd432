package c2ma.android.GovernorOfPoker.installer.demo;

import static org.junit.Assert.*;

import android.os.Environment;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import c2ma.android.J2meRunner;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/** Gfx, the graphics manager: slot loading, the fonts from the data file, wrapped text. */
@RunWith(J2meRunner.class)
public class GfxTest {

    /**
     * The background colour must differ from any text ink, so counting inked pixels works.
     */
    private static final int BG = 0x123456;

    /**
     * Puts the generated data (content.dir/GovernorOfPoker) in external storage, opens the archive
     * as App.initialLoad does, with the MIDP image flags of boxal.inf "113,", and builds the fonts.
     */
    private static void openArchive() throws IOException {
        // Without content.dir set, the data is read from target/content.
        File from = new File(System.getProperty("content.dir", "target/content"), "GovernorOfPoker");
        File to = new File(Environment.getExternalStorageDirectory(), "GovernorOfPoker");
        File[] files = from.listFiles();
        assertNotNull("no generated data in " + from, files);
        to.mkdirs();
        for (File f : files) {
            Files.copy(f.toPath(), new File(to, f.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        J2MEProxy.instance = Robolectric.buildActivity(J2MEProxy.class).get();
        // These are the flags boxal.inf "113," sets. The images are read as MIDP images without
        // run-time depacking.
        BoxALMidlet.bInfUseMIDPImage = true;
        BoxALMidlet.bInfNoRTDepack = true;
        // The canvas size is set before the image list and fonts are built.
        App.canvas_width = 854;
        App.canvas_height = 480;

        BoxImage.initialise("/res.dat");
        Gfx.InitImageList(6);
        Gfx.InitFonts(6);
        // InitFont returns false until every font is built.
        while (!Gfx.InitFont()) {
        }
    }

    /** Pixels in the rectangle that differ from the background. */
    private static int inked(Image img, int x, int y, int w, int h) {
        int n = 0;
        for (int yy = y; yy < y + h; yy++) {
            for (int xx = x; xx < x + w; xx++) {
                // Alpha is masked off, so only RGB is compared with BG.
                if ((img._getBitmap().getPixel(xx, yy) & 0xffffff) != BG) {
                    n++;
                }
            }
        }
        return n;
    }

    @Test
    public void requestedSlotsLoadOnePerCallAndPermanentOnesStay() {
        // No archive is opened here, so slots load without data.
        Gfx.InitImageList(6);
        Gfx.RequestListedGFX(new short[] {2, 6}, 4);    // permanent, like Menus.menuPermGFX
        Gfx.RequestGFX(78);                             // a slot without an asset
        Gfx.RequestGFX(1);
        // Slots 2 and 6 (permanent), 78 and 1 give 4 requests.
        assertEquals(4, Gfx.CountRequestedGFX());

        // Loading goes by ascending slot number, not request order: slot 1 loads first although it
        // was asked for after 78. Bit 0 of loadState is the loaded flag.
        int[] order = {1, 2, 6, 78};
        for (int i = 0; i < order.length; i++) {
            assertEquals(0, Gfx.loadState[order[i]] & 1);
            assertTrue(Gfx.LoadNextGFX());
            assertEquals(1, Gfx.loadState[order[i]] & 1);
            assertEquals(3 - i, Gfx.CountRequestedGFX());
        }
        // Nothing is left to load, so LoadNextGFX returns false.
        assertFalse(Gfx.LoadNextGFX());
        // The missing asset is marked loaded all the same (loading ends), with no image.
        assertNull(Gfx.image[78]);
        assertFalse(Gfx.IsLoaded(78));

        // The next scene asks for nothing: the permanent slots stay, the others go.
        Gfx.ClearRequestedGFX();
        Gfx.UnloadSurplusGFX();
        assertEquals(1, Gfx.loadState[2] & 1);
        assertEquals(1, Gfx.loadState[6] & 1);
        assertEquals(0, Gfx.loadState[1] & 1);
        assertEquals(0, Gfx.loadState[78] & 1);
        assertEquals(0, Gfx.CountRequestedGFX());
    }

    @Test
    public void slotsLoadTheirAssetsFromTheDataFile() throws IOException {
        openArchive();
        Gfx.LoadGFX(181);
        Gfx.LoadGFX(40);
        assertTrue(Gfx.IsLoaded(181));
        assertEquals(52, Gfx.image[181].getElementCount());     // IMG_WVGA_CARDS
        assertEquals(41, Gfx.image[40].getElementCount());      // IMG_WVGA_DESERT_TILES
        // size_data[9] equals the width of the first card.
        assertEquals(Gfx.image[181].getElementWidth(0), Gfx.size_data[9]);
    }

    @Test
    public void fontsFromTheDataFileDrawText() throws IOException {
        openArchive();
        // All seven fonts must be built.
        assertEquals(7, Gfx.font_loaded);
        Image img = Image.createImage(854, 480);
        Graphics g = img.getGraphics();
        for (int f = 0; f < 7; f++) {
            Gfx.ClearScr(g, BG);
            Gfx.hfont[f].drawString(g, "Poker", 10, 10, Graphics.TOP | Graphics.LEFT, false);
            int w = Gfx.hfont[f].stringWidth("Poker");
            assertTrue(w > 0);
            assertTrue("font " + f + " drew nothing", inked(img, 10, 10, w, Gfx.hfont[f].getHeight()) > 0);
            // Nothing is inked from 2 pixels past the measured width, so stringWidth covers all
            // the drawn text.
            assertEquals(0, inked(img, 10 + w + 2, 10, 50, Gfx.hfont[f].getHeight()));
        }
    }

    @Test
    public void wrappedStringBreaksAtTheGivenWidth() throws IOException {
        openArchive();
        BoxFont font = Gfx.hfont[2];
        byte[] text = font.getFromString("call raise fold check");
        int width = font.stringWidth("call raise");
        Graphics g = Image.createImage(854, 480).getGraphics();

        // The width of "call raise" is too narrow for the whole text, so it must break into more
        // lines.
        Gfx.DrawWrappedString(g, 2, text, 427, 240, width, Graphics.HCENTER | Graphics.VCENTER);
        assertTrue(font.getNumLines(text) > 1);
        assertTrue(font.getWidestLine(text) <= width);
        assertEquals(854, g.getClipWidth());            // drawText's wrap clip is undone

        // After a full-width wrap the same text counts as one line. getNumLines follows the last
        // wrap.
        Gfx.DrawWrappedString(g, 2, text, 427, 240, 854, Graphics.HCENTER | Graphics.VCENTER);
        assertEquals(1, font.getNumLines(text));
    }

    @Test
    public void aLineWithABreakOrAMissingCharacterDrawsWithoutThrowing() throws IOException {
        openArchive();
        BoxFont font = Gfx.hfont[2];
        Graphics g = Image.createImage(854, 480).getGraphics();
        font.drawTextLine(g, font.getFromString("Call\nRaise"), 10, 10, 0, null, 0, 0);
        byte[] missing = font.getFromString("Fold");
        missing[5] = 0;                                 // a character the font lacks is stored as 0
        font.drawTextLine(g, missing, 10, 40, Graphics.HCENTER, null, 0, 0);
    }

    @Test
    public void wrappedTextLeavesTheCallersClip() throws IOException {
        openArchive();
        Graphics g = Image.createImage(854, 480).getGraphics();
        g.setClip(0, 0, 854, 480);
        Gfx.hfont[4].drawStringWrapped(g, "call raise fold check", 427, 240, 100, Graphics.HCENTER);
        assertEquals(0, g.getClipX());
        assertEquals(854, g.getClipWidth());
        assertEquals(480, g.getClipHeight());
    }

    @Test
    public void sinTakesNegativeAngles() {
        // A full turn is 368640 units and 92160 is a quarter of it. sin is odd, and negative
        // angles wrap by a full turn.
        assertEquals(-BoxImage.sin(92160), BoxImage.sin(-92160));
        assertEquals(BoxImage.sin(368640 - 1000), BoxImage.sin(-1000));
    }

    /** Draws the pixels with BoxImage.drawPixels on a 120x120 background; returns the RGB pixels. */
    private static int[] draw(int[] pixels, int w, int h, int x, int y, int flags) {
        Image img = Image.createImage(120, 120);
        Graphics g = img.getGraphics();
        g.setColor(BG);
        g.fillRect(0, 0, 120, 120);
        new BoxImage().drawPixels(g, pixels, true, 0, w, x, y, w, h, flags);
        int[] out = new int[120 * 120];
        for (int yy = 0; yy < 120; yy++) {
            for (int xx = 0; xx < 120; xx++) {
                out[yy * 120 + xx] = img._getBitmap().getPixel(xx, yy) & 0xffffff;
            }
        }
        return out;
    }

    @Test
    public void flippedAndRotatedPixelsAreDrawnOnceTurnedAndInPlace() {
        // A 1x1 pixel flipped at (3, 4) stays at (3, 4). Row 104, 100 rows down, must stay
        // background.
        int[] s = draw(new int[] {0xffff0000}, 1, 1, 3, 4, BoxImage.XFLIP);
        assertEquals(0xff0000, s[4 * 120 + 3]);
        assertEquals("no second copy of a flipped pixel", BG, s[104 * 120 + 3]);

        // Turning a 2x1 strip by 180 degrees swaps its two pixels.
        s = draw(new int[] {0xffff0000, 0xff0000ff}, 2, 1, 0, 0, BoxImage.ROTATE180);
        assertEquals(0x0000ff, s[0]);
        assertEquals(0xff0000, s[1]);

        // A 1x1 pixel turned 90 degrees stays at (50, 10) and is not moved to (10, 50).
        s = draw(new int[] {0xffff0000}, 1, 1, 50, 10, BoxImage.ROTATE90);
        assertEquals(0xff0000, s[10 * 120 + 50]);
        assertEquals(BG, s[50 * 120 + 10]);
    }
}
