/*
 * A GameCanvas probe records its callbacks and the clip it was painted with, then goes through
 * repaint, display switching, game-action mapping and key-state polling. It paints a single pixel
 * so the buffer that _draw puts on an Android canvas can be checked.
 */
package javax.microedition.lcdui;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.lcdui.game.GameCanvas;

import c2ma.android.J2meRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The Canvas side of the host: size, repaint into the back buffer, keys, game actions, key states. */
@RunWith(J2meRunner.class)
public class CanvasTest {

    /**
     * With super(false), key events are not suppressed, so keyPressed and keyReleased still reach
     * the probe.
     */
    static class Probe extends GameCanvas {
        final List<String> events = new ArrayList<>();
        int clipW, clipH;

        Probe() {
            super(false);
        }

        public void paint(Graphics g) {
            clipW = g.getClipWidth();
            clipH = g.getClipHeight();
            g.setColor(0x123456);
            // One pixel at the origin is enough to show that the painted buffer reached the screen
            // bitmap.
            g.fillRect(0, 0, 1, 1);
        }

        protected void keyPressed(int k) { events.add("press " + k); }
        protected void keyReleased(int k) { events.add("release " + k); }
        protected void showNotify() { events.add("show"); }
        protected void hideNotify() { events.add("hide"); }
    }

    @Test
    public void repaintPaintsTheShownCanvasIntoItsBufferWithAFullClip() {
        Probe c = new Probe();
        // The canvas reports the 854x480 screen size even before it is shown.
        assertEquals(854, c.getWidth());
        assertEquals(480, c.getHeight());
        c.repaint();
        // A canvas that is not current is not painted, so clipW keeps its default 0.
        assertEquals("not shown: no paint", 0, c.clipW);

        Display.getDisplay(null).setCurrent(c);
        assertTrue(c.isShown());
        assertSame(c, Display.getDisplay(null).getCurrent());
        c.repaint();
        assertEquals(854, c.clipW);
        assertEquals(480, c.clipH);
        android.graphics.Bitmap screen = android.graphics.Bitmap.createBitmap(854, 480, android.graphics.Bitmap.Config.ARGB_8888);
        c._draw(new android.graphics.Canvas(screen), 854, 480);
        // The colour set in paint comes out with full alpha.
        assertEquals(0xff123456, screen.getPixel(0, 0));

        Probe other = new Probe();
        Display.getDisplay(null).setCurrent(other);
        // Making another canvas current sends hideNotify to the old one after its earlier
        // showNotify.
        assertEquals(List.of("show", "hide"), c.events);
        assertEquals(List.of("show"), other.events);
    }

    @Test
    public void gameActionsGiveTheArrowsFireSoftKeyLayout() {
        Probe c = new Probe();
        // BoxALCanvas.decideKeySetInUse: none of these may be FIRE ...
        for (int code : new int[] {-20, 20, 8, -8, -26}) {
            int action;
            try {
                // A code with no mapping may throw; it is counted as -1, which is never FIRE.
                action = c.getGameAction(code);
            } catch (IllegalArgumentException e) {
                action = -1;
            }
            assertNotEquals(Canvas.FIRE, action);
        }
        // ... and the soft keys must not throw: the layout is then up -1 down -2 left -3 right -4 fire -5.
        assertEquals(0, c.getGameAction(-6));
        assertEquals(0, c.getGameAction(-7));
        // Each row is a key code and its expected action, covering both the negative arrow codes
        // and the digit keys.
        int[][] map = {{-1, Canvas.UP}, {-2, Canvas.DOWN}, {-3, Canvas.LEFT}, {-4, Canvas.RIGHT}, {-5, Canvas.FIRE},
                {'2', Canvas.UP}, {'8', Canvas.DOWN}, {'4', Canvas.LEFT}, {'6', Canvas.RIGHT}, {'5', Canvas.FIRE},
                {'*', Canvas.GAME_C}, {'#', Canvas.GAME_D}};
        for (int[] m : map) {
            assertEquals("key " + m[0], m[1], c.getGameAction(m[0]));
        }
    }

    @Test
    public void keysReachTheCallbacksAndTheMidpKeyStates() {
        Probe c = new Probe();
        // _keyEvent takes a key code and true for press or false for release.
        c._keyEvent(-1, true);
        c._keyEvent(-5, true);
        c._keyEvent(-5, false);
        c._keyEvent(-7, true);
        assertEquals(List.of("press -1", "press -5", "release -5", "press -7"), c.events);
        // UP held, FIRE pressed since the last call: 0x2 | 0x100.
        assertEquals(GameCanvas.UP_PRESSED | GameCanvas.FIRE_PRESSED, c.getKeyStates());
        // Reading the key states cleared the FIRE latch. UP is still held, and -7 adds no state.
        assertEquals(0x2, c.getKeyStates());
        c._keyEvent(-1, false);
        // After UP is released, no key state remains.
        assertEquals(0, c.getKeyStates());
    }
}
