/*
 * The VideoViewer activity is launched with a "filename" extra, and the test checks the path its
 * VideoView was given. It then fires the view's completion and error listeners and expects the
 * activity to finish each time. The two launches use the name with and without a leading slash.
 */
package c2ma.android;

import static org.junit.Assert.*;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Environment;
import android.widget.VideoView;

import c2ma.android.GovernorOfPoker.installer.demo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.util.zip.CRC32;

import static org.robolectric.Shadows.shadowOf;

/** The VideoViewer activity plays &lt;storage&gt;/&lt;serverPath&gt;/f&lt;crc&gt;.dat and finishes when it ends or fails. */
@RunWith(RobolectricTestRunner.class)
public class VideoViewerTest {

    private ActivityController<c2ma.android.GovernorOfPoker.installer.demo.VideoViewer> start(String name) {
        Intent intent = new Intent().putExtra("filename", name);
        return Robolectric.buildActivity(c2ma.android.GovernorOfPoker.installer.demo.VideoViewer.class, intent).setup();
    }

    @Test
    public void playsTheCachedDataFileAndFinishesOnCompletionOrError() {
        CRC32 crc = new CRC32();
        // The CRC is taken over the name with a slash, while the first launch passes "intro.mp4"
        // without one. The activity must add the slash before hashing.
        crc.update("/intro.mp4".getBytes());
        // Long.toHexString gives lower-case hex with no leading zeros.
        File expected = new File(Environment.getExternalStorageDirectory(), "GovernorOfPoker/f" + Long.toHexString(crc.getValue()) + ".dat");

        ActivityController<c2ma.android.GovernorOfPoker.installer.demo.VideoViewer> c = start("intro.mp4");
        VideoView video = c.get().findViewById(R.id.surface_view);
        assertEquals(expected.getAbsolutePath(), shadowOf(video).getVideoPath());
        // START means playback was requested as soon as the activity was set up.
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
        assertFalse(c.get().isFinishing());
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        assertTrue(c.get().isFinishing());

        c = start("/intro.mp4");
        video = c.get().findViewById(R.id.surface_view);
        // The error listener must report the error as handled by returning true, and still finish
        // the activity.
        assertTrue(shadowOf(video).getOnErrorListener().onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0));
        assertTrue(c.get().isFinishing());
    }
}
