/*
 * Everything is drawn into mutable Images and read back as RGB pixels from their bitmaps. Region
 * drawing is compared with a reference made by mirroring and turning a small grid. Colour, clip
 * and paint filters are checked with filled rectangles. Text anchors are checked through the
 * bounding box of the ink drawn around one point.
 */
package javax.microedition.lcdui;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

import c2ma.android.J2meRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Real pixels drawn by Graphics into a mutable Image. */
@RunWith(J2meRunner.class)
public class GraphicsTest {

    private static int px(Image img, int x, int y) {
        // Alpha is dropped so pixels compare as plain RGB.
        return img._getBitmap().getPixel(x, y) & 0xffffff;
    }

    /** MIDP Sprite transforms as (mirror first, then clockwise quarter turns), indexed by value. */
    private static final int[][] MIRROR_TURNS = {{0, 0}, {1, 2}, {1, 0}, {0, 2}, {1, 3}, {0, 1}, {0, 3}, {1, 1}};

    /**
     * Each quarter turn swaps width and height. A 2-row, 3-column grid turned once becomes 3 rows
     * of 2, and the cell at row y, column x moves to row x, column rows-1-y.
     */
    private static int[][] expected(int[][] g, int transform) {
        if (MIRROR_TURNS[transform][0] == 1) {
            int[][] m = new int[g.length][g[0].length];
            for (int y = 0; y < g.length; y++)
                for (int x = 0; x < g[0].length; x++) m[y][x] = g[y][g[0].length - 1 - x];
            g = m;
        }
        for (int t = 0; t < MIRROR_TURNS[transform][1]; t++) {
            int[][] r = new int[g[0].length][g.length];
            for (int y = 0; y < g.length; y++)
                for (int x = 0; x < g[0].length; x++) r[x][g.length - 1 - y] = g[y][x];
            g = r;
        }
        return g;
    }

    @Test
    public void drawRegionAppliesTheEightSpriteTransformsAndTheAnchor() {
        // A 5x4 image whose 3x2 region at (1,1) has six different colours.
        int[] argb = new int[5 * 4];
        int[][] region = new int[2][3];
        for (int y = 0; y < 2; y++)
            for (int x = 0; x < 3; x++) {
                // The multiples 1 to 6 of 0x102030 give six distinct colours, the largest
                // 0x60c120. None is white, so each cell can be told apart from the background.
                region[y][x] = 0x102030 * (1 + x + 3 * y);
                // The region starts at column 1 and row 1 of the 5-wide image and is given full
                // alpha.
                argb[(y + 1) * 5 + x + 1] = 0xff000000 | region[y][x];
            }
        Image src = Image.createRGBImage(argb, 5, 4, true);
        for (int t = 0; t < 8; t++) {
            // A new mutable image starts white, which the 0xffffff expectation outside the box
            // relies on.
            Image dst = Image.createImage(10, 10);
            // BOTTOM|RIGHT at (8,8): the transformed box ends just before (8,8).
            dst.getGraphics().drawRegion(src, 1, 1, 3, 2, t, 8, 8, Graphics.BOTTOM | Graphics.RIGHT);
            int[][] e = expected(region, t);
            int h = e.length, w = e[0].length;
            for (int y = 0; y < 10; y++)
                for (int x = 0; x < 10; x++) {
                    // BOTTOM|RIGHT at (8,8) puts the box just before that point. For transform 5
                    // (w=2, h=3), it covers x 6..7 and y 5..7.
                    boolean inside = x >= 8 - w && x < 8 && y >= 8 - h && y < 8;
                    int want = inside ? e[y - (8 - h)][x - (8 - w)] : 0xffffff;
                    assertEquals("transform " + t + " at " + x + "," + y, want, px(dst, x, y));
                }
        }
    }

    @Test
    public void colourIgnoresAlphaClipLimitsFillsAndPaintFilterStays() {
        Image img = Image.createImage(20, 20);
        Graphics g = img.getGraphics();
        // The top byte of the colour is zero, yet the fill comes out opaque red because setColor
        // ignores alpha.
        g.setColor(0x00ff0000);
        g.fillRect(0, 0, 20, 20);
        assertEquals(0xff0000, px(img, 10, 10));
        // A clip of 4x4 at (5,5) covers pixels 5..8, so (9,9) keeps its red.
        g.setClip(5, 5, 4, 4);
        assertEquals(4, g.getClipWidth());
        g.setColor(0xff0000ff);
        g.fillRect(0, 0, 20, 20);
        assertEquals(0x0000ff, px(img, 5, 5));
        assertEquals(0xff0000, px(img, 9, 9));

        Image green = Image.createImage(2, 2);
        Graphics gg = green.getGraphics();
        gg.setColor(0, 255, 0);
        gg.fillRect(0, 0, 2, 2);
        g.setClip(0, 0, 20, 20);
        // The filter set on the Graphics paint recolours the opaque green image to yellow. It
        // stays on for later draws until it is set back to null.
        g.getPaint().setColorFilter(new PorterDuffColorFilter(0xffffff00, PorterDuff.Mode.SRC_IN));
        g.drawImage(green, 0, 0, 0);
        assertEquals(0xffff00, px(img, 1, 1));
        g.getPaint().setColorFilter(null);
        g.drawImage(green, 0, 0, 0);
        assertEquals(0x00ff00, px(img, 1, 1));
    }

    /** Bounding box of non-white pixels: {minX, minY, maxX, maxY}. */
    private static int[] ink(Image img) {
        Bitmap b = img._getBitmap();
        // If no pixel is non-white, the box stays {MAX_VALUE, MAX_VALUE, -1, -1}.
        int[] box = {Integer.MAX_VALUE, Integer.MAX_VALUE, -1, -1};
        for (int y = 0; y < b.getHeight(); y++)
            for (int x = 0; x < b.getWidth(); x++)
                if ((b.getPixel(x, y) & 0xffffff) != 0xffffff) {
                    box[0] = Math.min(box[0], x); box[1] = Math.min(box[1], y);
                    box[2] = Math.max(box[2], x); box[3] = Math.max(box[3], y);
                }
        return box;
    }

    private static int[] drawn(Font font, int x, int y, int anchor) {
        Image img = Image.createImage(200, 100);
        Graphics g = img.getGraphics();
        g.setFont(font);
        g.drawString("HHHH", x, y, anchor);
        return ink(img);
    }

    @Test
    public void drawStringPutsInkWhereTheAnchorSays() {
        Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        int h = font.getHeight();
        // The font height bounds the vertical checks below.
        assertTrue(h > 8 && h < 40);

        int[] topLeft = drawn(font, 100, 50, 0);
        assertArrayEquals(topLeft, drawn(font, 100, 50, Graphics.TOP | Graphics.LEFT));
        // With the top-left anchor, ink starts within 4 px right of x and lies between y and y+h.
        assertTrue(topLeft[0] >= 100 && topLeft[0] < 104 && topLeft[1] >= 50 && topLeft[3] < 50 + h);
        int width = topLeft[2] - topLeft[0];
        assertTrue(width > 20);

        int[] bottomRight = drawn(font, 100, 50, Graphics.BOTTOM | Graphics.RIGHT);
        // With the bottom-right anchor, ink ends 1 to 4 px left of x and above y, no higher than
        // y-h.
        assertTrue(bottomRight[2] < 100 && bottomRight[2] > 95 && bottomRight[3] < 50 && bottomRight[1] >= 50 - h);

        int[] baseline = drawn(font, 100, 50, Graphics.BASELINE | Graphics.HCENTER);
        // The lowest ink row sits at most 2 px above the baseline y. The ink's centre, found with
        // integer division, lies within 2 px of x.
        assertTrue(baseline[3] < 50 && baseline[3] >= 48);
        assertTrue(Math.abs((baseline[0] + baseline[2]) / 2 - 100) <= 2);
    }
}
