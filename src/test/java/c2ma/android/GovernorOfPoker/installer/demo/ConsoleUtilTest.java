package c2ma.android.GovernorOfPoker.installer.demo;

import static org.junit.Assert.*;

import android.graphics.Bitmap;

import c2ma.android.J2meRunner;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The developer console shows the last lines of its log over the top third of the game. */
@RunWith(J2meRunner.class)
public class ConsoleUtilTest {

    static class Game extends Canvas {
        protected void paint(Graphics g) {
            g.setColor(0x0000ff);
            g.fillRect(0, 0, getWidth(), getHeight());
            ConsoleUtil.setRefs(g, this);
            ConsoleUtil.draw();
        }
    }

    @Test
    public void drawShowsTheLastEightLinesInItsFontOverTheTopThird() {
        Game game = new Game();
        Display.getDisplay(null).setCurrent(game);
        game.repaint();
        for (int i = 1; i <= 10; i++) {
            ConsoleUtil.out("line " + i);
        }
        game.repaint(); // a later frame: the game's Graphics starts again with the default font
        Bitmap shown = Bitmap.createBitmap(854, 480, Bitmap.Config.ARGB_8888);
        // The frame is rendered into an 854x480 bitmap so it can be compared pixel for pixel.
        game._draw(new android.graphics.Canvas(shown), 854, 480);

        Image expected = Image.createImage(854, 480);
        Graphics e = expected.getGraphics();
        e.setColor(0x0000ff);
        e.fillRect(0, 0, 854, 480);
        e.setColor(0);
        // The top third is 480 / 3 = 160 rows of black behind the text.
        e.fillRect(0, 0, 854, 160);
        e.setClip(0, 0, 854, 160);
        e.setColor(0xffffff);
        Font small = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        e.setFont(small);
        for (int i = 0; i < 8; i++) {
            // The text starts at (2, 3), and each line is the small font's height plus 2 pixels
            // below the one before it.
            e.drawString("line " + (i + 3), 2, 3 + i * (small.getHeight() + 2), Graphics.LEFT | Graphics.TOP);
        }
        assertTrue(expected._getBitmap().sameAs(shown));
    }
}
