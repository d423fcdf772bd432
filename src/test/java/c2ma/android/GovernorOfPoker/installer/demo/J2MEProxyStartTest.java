/*
 * Starts the proxy activity through Robolectric, checks that it created the MIDlet and shows its
 * 854x480 canvas with the arrow-and-soft-key set, then follows the activity lifecycle. Pausing
 * hides the canvas, resuming shows it again, and notifyDestroyed on the MIDlet finishes the
 * activity.
 */
package c2ma.android.GovernorOfPoker.installer.demo;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import c2ma.android.J2meRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The registered J2MEProxy creates the MIDlet named by MIDlet-1 and drives its lifecycle. */
@RunWith(J2meRunner.class)
public class J2MEProxyStartTest {

    @Test
    public void createsBoxALMidletShowsItsCanvasAndPausesResumesAndExits() {
        ActivityController<J2MEProxy> c = Robolectric.buildActivity(J2MEProxy.class).setup();
        assertSame(c.get(), c2ma.android.J2MEProxy.instance);
        assertNotNull(BoxALMidlet.iBoxALMidlet);
        Displayable current = Display.getDisplay(BoxALMidlet.iBoxALMidlet).getCurrent();
        assertSame(BoxALCanvas.iBoxALCanvas, current);
        assertEquals(854, current.getWidth());
        assertEquals(480, current.getHeight());
        assertEquals("arrows, fire -5, soft keys -6/-7", BoxALCanvas.KEY_SET_B, BoxALCanvas.keySetInUse);
        assertTrue(current.isShown());

        // Pausing the activity must hide the canvas, and resuming it must show the canvas again.
        c.pause();
        assertFalse(current.isShown());
        c.resume();
        assertTrue(current.isShown());

        // Ending the MIDlet from its own side has to finish the hosting activity.
        BoxALMidlet.iBoxALMidlet.notifyDestroyed();
        assertTrue(c.get().isFinishing());
    }
}
