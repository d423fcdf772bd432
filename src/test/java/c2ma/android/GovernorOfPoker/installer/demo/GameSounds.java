package c2ma.android.GovernorOfPoker.installer.demo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import c2ma.android.media.SoundProxy;

import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import javax.microedition.media.Player;

/**
 * Reads what the game's sounds do on Android: each sound (Snd.soundFiles order, BoxALApplication.fxPlayer)
 * is a J2ME Player made by Manager.createPlayer, a c2ma.android.media.SoundProxy holding an Android
 * MediaPlayer (Robolectric's ShadowMediaPlayer) that reads the sound's data cached in internal storage.
 */
public class GameSounds {
    public static final int MENU_MUSIC = Snd.TUNE_MENU, TOWN_MUSIC = Snd.TUNE_TOWN, CLICK = Snd.SFX_BUTTON_BLEEP;
    /** J2ME Player.STARTED and Player.PREFETCHED. */
    public static final int STARTED = 400, PREFETCHED = 300;

    public static Player player(int sound) {
        Player p = BoxALApplication.fxPlayer[sound];
        assertNotNull("no player for sound " + sound, p);
        assertTrue("sound " + sound + " is played by SoundProxy", p instanceof SoundProxy);
        return p;
    }

    /** The Android MediaPlayer behind a sound. */
    public static android.media.MediaPlayer android(int sound) {
        return (android.media.MediaPlayer) field(player(sound), "mp");
    }

    public static ShadowMediaPlayer shadow(int sound) {
        return shadowOf(android(sound));
    }

    /** The file the Android player plays: the sound's data cached by SoundProxy. */
    public static File cachedFile(int sound) {
        return (File) field(player(sound), "dataFile");
    }

    /** The sound's file in the game data, e.g. "/menu.mid". */
    public static String gameFile(int sound) {
        return "/" + BoxALApplication.soundFileNames[sound];
    }

    public static boolean playing(int sound) {
        return shadow(sound).getState() == ShadowMediaPlayer.State.STARTED && android(sound).isPlaying();
    }

    /** The sounds whose Android player is playing, e.g. "[0, 10]". */
    public static String playingNow() {
        StringBuilder b = new StringBuilder("[");
        for (int i = 0; i < BoxALApplication.fxPlayer.length; i++)
            if (BoxALApplication.fxPlayer[i] != null && playing(i)) b.append(b.length() > 1 ? ", " : "").append(i);
        return b.append(']').toString();
    }

    /** Asserts that the Android player of the sound is playing the cached copy of its file from the game data. */
    public static void assertPlaysItsFile(int sound) throws Exception {
        assertTrue("sound " + gameFile(sound) + " plays; playing: " + playingNow(), playing(sound));
        File f = cachedFile(sound);
        assertNotNull(f);
        assertEquals(org.robolectric.shadows.util.DataSource.toDataSource(f.getAbsolutePath()), shadow(sound).getDataSource());
        assertArrayEquals("the played file is " + gameFile(sound), c2ma.android.J2MEProxy.toByteArray(c2ma.android.J2MEProxy.getStream(gameFile(sound)), 4096),
                Files.readAllBytes(f.toPath()));
    }

    private static Object field(Object o, String name) {
        try {
            Field f = SoundProxy.class.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
