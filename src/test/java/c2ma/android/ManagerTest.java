/*
 * Runs the J2ME media Manager on Robolectric's shadows. A MIDI player is created from bytes,
 * written to a .midi file in the app's files folder and played by an Android MediaPlayer held in
 * SoundProxy's mp field, and its listener gets END_OF_MEDIA when the shadowed playback ends. Other
 * tests start a player again after deallocate, check that playTone writes AudioTrack samples and
 * rejects notes outside the MIDI range, and check that createPlayer throws on a null stream. Each
 * player test installs a fresh J2MEProxy activity first.
 */
package c2ma.android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;

import c2ma.android.media.SoundProxy;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.media.control.VolumeControl;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowMediaPlayer;

/** A sound from MIDI bytes plays on Android's MediaPlayer and reports its end to the game. */
@RunWith(J2meRunner.class)
public class ManagerTest {
    /** A MIDI file with one empty track. */
    static final byte[] MIDI = {'M', 'T', 'h', 'd', 0, 0, 0, 6, 0, 0, 0, 1, 0, 96,
            'M', 'T', 'r', 'k', 0, 0, 0, 4, 0, (byte) 0xFF, 0x2F, 0};

    @Test
    public void midiPlayerPlaysAndReportsEndOfMedia() throws Exception {
        J2MEProxy.instance = Robolectric.buildActivity(J2MEProxy.class).get();
        // Every media source is reported as lasting 500 ms with no preparation delay, so idling
        // the looper for 600 ms carries playback past its end.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));

        Player p = Manager.createPlayer(new ByteArrayInputStream(MIDI), "audio/midi");
        List<String> events = new ArrayList<>();
        p.addPlayerListener((player, event, data) -> events.add(event));
        p.realize();
        p.prefetch();
        p.start();
        assertEquals(Player.STARTED, p.getState());
        // The player must have cached exactly one .midi file, and its contents must equal the
        // source bytes.
        File[] cached = J2MEProxy.instance.getFilesDir().listFiles((dir, name) -> name.endsWith(".midi"));
        assertEquals(1, cached.length);
        assertArrayEquals(MIDI, Files.readAllBytes(cached[0].toPath()));

        VolumeControl vc = (VolumeControl) p.getControl("javax.microedition.media.control.VolumeControl");
        // setLevel returns the level actually set, so 50 must come back unchanged.
        assertEquals(50, vc.setLevel(50));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(events.toString(), events.contains(PlayerListener.END_OF_MEDIA));
        // After END_OF_MEDIA the player falls back to PREFETCHED, and only close moves it to
        // CLOSED.
        assertEquals(Player.PREFETCHED, p.getState());
        p.close();
        assertEquals(Player.CLOSED, p.getState());
        // Starting a closed player must throw MediaException and leave the state at CLOSED.
        try {
            p.start();
            fail("a closed player started");
        } catch (MediaException expected) {
        }
        assertEquals(Player.CLOSED, p.getState());
    }

    @Test
    public void aDeallocatedPlayerPlaysAgain() throws Exception {
        J2MEProxy.instance = Robolectric.buildActivity(J2MEProxy.class).get();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        Player p = Manager.createPlayer(new ByteArrayInputStream(MIDI), "audio/midi");
        p.prefetch();
        Field mp = SoundProxy.class.getDeclaredField("mp");
        mp.setAccessible(true);
        // EMULATE makes the shadow enforce MediaPlayer's state rules, so starting from a state
        // that does not allow it fails as it would on a device; mp is read again after start, so
        // the check covers whichever MediaPlayer the proxy holds at that point.
        shadowOf((MediaPlayer) mp.get(p)).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        p.deallocate();                                 // as stopSound does with the sound deallocate setting
        p.start();
        assertEquals(Player.STARTED, p.getState());
        assertTrue(((MediaPlayer) mp.get(p)).isPlaying());
        p.close();
    }

    @Test
    public void playToneTakesMidiNotes() throws Exception {
        int[] written = {0};
        ShadowAudioTrack.addAudioDataListener((track, data, format) -> written[0] += data.length);
        // Note 69 is concert A in MIDI numbering; 100 ms at 22050 Hz is 2205 samples, or 4410
        // bytes at 2 bytes per sample.
        Manager.playTone(69, 100, 50);
        assertEquals(2 * 22050 / 10, written[0]); // 100 ms of 16-bit samples at 22050 Hz
        try {
            // MIDI notes run from 0 to 127, so 128 must raise IllegalArgumentException.
            Manager.playTone(128, 100, 50);
            fail("note 128 played");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void nullStreamThrows() throws Exception {
        try {
            // Any exception is accepted here; the test only requires that a null stream does not
            // yield a player.
            Manager.createPlayer(null, "audio/midi");
            fail();
        } catch (Exception expected) {
        }
    }
}
