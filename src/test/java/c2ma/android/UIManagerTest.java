package c2ma.android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.MotionEvent;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/**
 * A caller starts UIManager; J2MEProxy's view draws its widgets over the game and offers
 * it touches. On 854x480 the scale is 60%: 64 px placeholders become 38 px, the wheel sits at 27,27,
 * its children roll out to the right, the social bubble and the ad-free button stack below it.
 */
@RunWith(J2meRunner.class)
public class UIManagerTest {

    /**
     * This canvas records the keys the widgets forward to the game.
     */
    static class Game extends Canvas {
        final List<Integer> keys = new ArrayList<>();
        protected void paint(Graphics g) { }
        protected void keyPressed(int k) { keys.add(k); }
    }

    J2MEProxy proxy;
    Game game = new Game();
    J2MEProxy.ScreenView view;
    boolean soundOn = true, vibrateOn = true;

    @Before
    public void setUp() {
        proxy = Robolectric.buildActivity(J2MEProxy.class).get();
        J2MEProxy.instance = proxy;
        Display.getDisplay(null).setCurrent(game);
        view = new J2MEProxy.ScreenView(proxy);
        // 854x480 gives the 60% scale from the class comment.
        view.layout(0, 0, 854, 480);
    }

    @After
    public void tearDown() {
        UIManager.close();
        // These flags are static, so they are cleared to keep one test's widgets out of the next.
        UIManager.g_useVibrate = UIManager.g_useSocial = UIManager.g_useAdFree = false;
    }

    private void start() {
        assertTrue(UIManager.start(new UIManager.CallBacks() {
            public boolean isSoundOn() { return soundOn; }
            public boolean isMusicOn() { return false; }
            public boolean isVibrateOn() { return vibrateOn; }
        }));
        assertEquals(UIManager.UI_OK, UIManager.load(854, 480));
        UIManager.get().show();
    }

    private void tap(int x, int y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The view's pixel colour (RGB) at the top quarter of the 38 px widget at x,y (clear of its word). */
    private int widget(int x, int y) {
        Bitmap b = Bitmap.createBitmap(854, 480, Bitmap.Config.ARGB_8888);
        view.draw(new android.graphics.Canvas(b));
        // x+19 is the middle of a 38 px widget, and y+7 lies in its top quarter.
        return b.getPixel(x + 19, y + 7) & 0xffffff;
    }

    private void ticks(int n) {
        // One tick is 50 ms, so 15 ticks give 750 ms for the roll-out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50L * n));
    }

    @Test
    public void theWheelRollsOutChildrenThatFollowTheCallBacksAndForwardTheirKeys() {
        UIManager.useVibrate();
        start();
        assertEquals(0x757575, widget(27, 27)); // the cog
        // 65 = 27 + 38, the first slot to the right of the wheel.
        assertEquals(0x000000, widget(65, 27)); // nothing rolled out: the game's black screen
        tap(40, 40);
        ticks(15);
        assertEquals(0x2e7d32, widget(65, 27)); // help
        assertEquals(0x43a047, widget(103, 27)); // sound on
        assertEquals(0xc62828, widget(141, 27)); // vibrate on
        soundOn = vibrateOn = false;
        // One tick is enough for the children to pick up the changed callbacks.
        ticks(1);
        assertEquals(0x616161, widget(103, 27)); // sound off
        assertEquals(0x616161, widget(141, 27)); // vibrate off
        // 84,46 lies inside the help widget at 65..103. The wheel tap already sent KEY_SETTINGS.
        tap(84, 46);
        assertEquals(List.of(UIManager.KEY_SETTINGS, UIManager.KEY_HELP), game.keys);
    }

    @Test
    public void socialAndAdFreeButtonsOpenTheirUrls() {
        UIManager.useSocial();
        UIManager.useAdFree();
        start();
        // 103 = 27 + 2 * 38, below the wheel and the bubble.
        assertEquals(0x000000, widget(27, 103)); // ad-free waits for its URL
        assertEquals(UIManager.UI_OK, UIManager.get().setAdFreeURL("market://details?id=example"));
        assertEquals(0xf9a825, widget(27, 103));
        tap(46, 84); // the bubble
        ticks(15);
        assertEquals(0x1da1f2, widget(65, 65)); // twitter rolled out
        // 84,84 and 122,84 hit the first and second children on row 65, and 40,117 hits the
        // ad-free button.
        tap(84, 84);
        tap(122, 84);
        tap(40, 117);
        List<String> urls = new ArrayList<>();
        // getNextStartedActivity returns the most recent intent first, so the URLs come in reverse
        // tap order.
        for (Intent i; (i = shadowOf(proxy).getNextStartedActivity()) != null; ) {
            assertEquals(Intent.ACTION_VIEW, i.getAction());
            urls.add(i.getDataString());
        }
        assertEquals(List.of("market://details?id=example", "http://www.facebook.com/examplestudio", "http://twitter.com/example_studio"), urls);
    }

    @Test
    public void aSecondLoadKeepsOneSetOfWidgets() {
        UIManager.useSocial();
        UIManager.useAdFree();
        start();
        // A second load must replace the widgets, not add a second set.
        assertEquals(UIManager.UI_OK, UIManager.load(854, 480)); // again, as after a screen size change
        assertEquals(UIManager.UI_OK, UIManager.get().setAdFreeURL("market://details?id=example"));
        tap(40, 117);
        Intent i = shadowOf(proxy).getNextStartedActivity();
        assertNotNull("the ad-free press was cancelled by its duplicate", i);
        assertEquals("market://details?id=example", i.getDataString());
    }
}
