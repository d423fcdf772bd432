/*
 * Exercises the AndroidTools helpers on a Robolectric proxy Activity: video playback through a
 * VideoViewer started for result, with the end callback fired when that result comes back; image
 * rotation; a Porter-Duff colour filter and image scaling applied by a Graphics; and
 * keep-screen-on. The Proxy subclass records finishActivity calls so stopVideo can be matched to
 * the request code the video was started with. Each test gets a fresh proxy set as
 * J2MEProxy.instance.
 */
package c2ma.android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.view.WindowManager;
import android.widget.VideoView;

import c2ma.android.GovernorOfPoker.installer.demo.R;
import c2ma.android.GovernorOfPoker.installer.demo.VideoViewer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowVideoView;

/** Video playback through J2MEProxy, and the image helpers on J2ME Graphics and Images. */
@RunWith(J2meRunner.class)
public class AndroidToolsTest {

    /** Records which sub-activity the proxy asks the system to finish. */
    public static class Proxy extends J2MEProxy {
        /**
         * Stays -1 until finishActivity is called; then holds the request code, which the test
         * compares with that of the started video.
         */
        int finishedRequest = -1;
        @Override
        public void finishActivity(int requestCode) {
            finishedRequest = requestCode;
            // The real finishActivity still runs, so the Activity behaves as it normally would.
            super.finishActivity(requestCode);
        }
    }

    Proxy proxy;

    @Before
    public void setUp() {
        proxy = Robolectric.buildActivity(Proxy.class).get();
        // Set as the shared instance before each test, since the assertions expect the helpers to
        // act on this Activity and its window.
        J2MEProxy.instance = proxy;
    }

    @Test
    public void playVideoPlaysTheFileInVideoViewerAndStopVideoEndsIt() {
        List<String> heard = new ArrayList<>();
        AndroidTools.playVideo("intro.mp4", new AndroidTools.VideoListener() {
            public void onVideoStart() { heard.add("start"); }
            public void onVideoEnd() { heard.add("end"); }
        }, 0);
        // playVideo is expected to start the viewer for result; its intent is replayed into a real
        // VideoViewer so its VideoView can be inspected.
        ShadowActivity.IntentForResult started = shadowOf(proxy).getNextStartedActivityForResult();
        VideoViewer viewer = Robolectric.buildActivity(VideoViewer.class, started.intent).setup().get();
        VideoView video = viewer.findViewById(R.id.surface_view);
        // The expected path is the data file name in the app folder on external storage: "f", the
        // hex CRC of the path with its leading slash, then ".dat".
        assertEquals(new File(Environment.getExternalStorageDirectory(), "GovernorOfPoker/f"
                + Integer.toHexString(J2MEProxy.calcCrc("/intro.mp4".getBytes())) + ".dat").getPath(), shadowOf(video).getVideoPath());
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
        // Only the start callback so far; the end callback waits for the viewer's result.
        assertEquals(List.of("start"), heard);
        AndroidTools.stopVideo();
        // stopVideo must finish the sub-activity by the same request code playVideo started it
        // with.
        assertEquals(started.requestCode, proxy.finishedRequest);
        // The system then finishes VideoViewer and returns it cancelled to the proxy.
        shadowOf(proxy).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        assertEquals(List.of("start", "end"), heard);
    }

    @Test
    public void imageHelpersRotateFilterAndScaleWhatGraphicsDraws() {
        // A 2x1 opaque source: red on the left, green on the right.
        Image src = Image.createRGBImage(new int[] {Color.RED, Color.GREEN}, 2, 1, false);
        // Rotating by 90 turns the 2x1 image into 1x2, with red on top and green below.
        Image turned = AndroidTools.rotateImage(src, 90);
        assertEquals(1, turned.getWidth());
        assertEquals(2, turned.getHeight());
        assertEquals(Color.RED, turned._getBitmap().getPixel(0, 0));
        assertEquals(Color.GREEN, turned._getBitmap().getPixel(0, 1));

        Image screen = Image.createImage(10, 4);
        Graphics g = screen.getGraphics();
        // SRC_IN with blue keeps the source's coverage but paints blue, so both opaque pixels at x
        // 0 and 1 come out blue while x 2 keeps the mutable image's initial white.
        AndroidTools.setPorterDuffColorFilter(g, Color.BLUE, AndroidTools.PorterDuff_SRC_IN);
        g.drawImage(src, 0, 0, Graphics.TOP | Graphics.LEFT);
        // The filter is removed before the next draw, or it would tint that draw too.
        AndroidTools.removeColorFilter(g);
        // Scale 2 draws the 2x1 image as 4x2 from x 4: red at the left end, green at the right end
        // around x 7, and white again at x 8 and from row 2; the checks pick the outer columns,
        // away from the blended middle.
        AndroidTools.setImageScale(g, 2, 2);
        try {
            g.drawImage(src, 4, 0, Graphics.TOP | Graphics.LEFT);
        } finally {
            // Reset in finally so scaling does not stay on for later drawing on g if the draw
            // throws.
            AndroidTools.setImageScale(g, 1, 1);
        }
        Bitmap b = screen._getBitmap();
        assertEquals(Color.BLUE, b.getPixel(0, 0));
        assertEquals(Color.BLUE, b.getPixel(1, 0));
        assertEquals(Color.WHITE, b.getPixel(2, 0));
        assertEquals(Color.RED, b.getPixel(4, 1)); // 2x2 per source pixel (smoothed between them)
        assertEquals(Color.GREEN, b.getPixel(7, 1));
        assertEquals(Color.WHITE, b.getPixel(8, 1));
        assertEquals(Color.WHITE, b.getPixel(4, 2));

        // backLight is expected to set FLAG_KEEP_SCREEN_ON on the proxy's window.
        AndroidTools.backLight();
        assertTrue((proxy.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
    }
}
