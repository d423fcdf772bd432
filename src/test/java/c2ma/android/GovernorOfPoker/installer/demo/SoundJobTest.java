package c2ma.android.GovernorOfPoker.installer.demo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import c2ma.android.J2meRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import javax.microedition.media.PlayerListener;

/**
 * The sound prompt. Yes: Snd.EnableSound, PlayMusic(0) and the menu music plays through
 * Manager.createPlayer, SoundProxy and Android's MediaPlayer, looping; a menu move plays the click, and
 * plays it again the next time. (The No answer, where nothing plays, is in LanguageJobTest.)
 * Robolectric's MediaPlayer "plays" each file for 1 s of the main looper's clock (GameDriver).
 */
@RunWith(J2meRunner.class)
public class SoundJobTest {

    @Test
    public void yesPlaysTheMenuMusicThroughAndroidsMediaPlayerAndMenuMovesClick() throws Exception {
        GameDriver game = GameDriver.launch(false);
        game.waitForMenu(Menus.MNU_LANGUAGE, 30000);
        game.key("fire");
        game.waitForMenu(Menus.MNU_SOUND_SELECT, 5000);
        // All 18 sounds are loaded at start (boxal.inf: music and effects on) and none plays yet.
        assertEquals(18, BoxALApplication.fxPlayer.length);
        assertEquals("menu.mid", BoxALApplication.soundFileNames[GameSounds.MENU_MUSIC]);
        assertEquals("Round_Button_bleep.mid", BoxALApplication.soundFileNames[GameSounds.CLICK]);
        // playingNow lists the indices of the sounds now playing, so "[]" means none.
        assertEquals("nothing plays at the prompt", "[]", GameSounds.playingNow());
        // This checks the labels, so that soft1 below really answers Yes.
        assertEquals("yes", App.dictionary(App.soft1).toLowerCase());
        assertEquals("no", App.dictionary(App.soft2).toLowerCase());

        game.key("soft1"); // Yes: ACTION_START_SOUND_ON
        // menuSetState(MNU_MAIN) goes on to the new player screen: no career yet.
        game.waitForMenu(Menus.MNU_NEW_PLAYER, 5000);
        assertEquals(1, App.soundFlag);
        assertTrue(BoxALApplication._isSoundOn);
        assertEquals(Snd.TUNE_MENU, Snd.tuneCurrent);
        assertEquals(GameSounds.MENU_MUSIC, BoxALApplication.numberOfTunePlaying);
        assertEquals(GameSounds.STARTED, GameSounds.player(GameSounds.MENU_MUSIC).getState());
        GameSounds.assertPlaysItsFile(GameSounds.MENU_MUSIC);
        assertEquals("only the menu music plays", "[0]", GameSounds.playingNow());

        // The music loops: it is played with an endless loop count (playTune(i, boolean) ->
        // SOUND_KEEP_LOOPING), and SoundProxy starts it again at each end of the file.
        AtomicInteger ends = new AtomicInteger();
        // The listener is added after the start, so it counts only the ends that come in the loop
        // below.
        GameSounds.player(GameSounds.MENU_MUSIC).addPlayerListener((p, event, data) -> {
            if (PlayerListener.END_OF_MEDIA.equals(event)) ends.incrementAndGet();
        });
        // Each pass lasts 1 s of looper time, so after n seconds exactly n ends are due. A tune
        // that stopped after one pass would fail at second 2.
        for (int second = 1; second <= 3; second++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
            assertEquals("the music ended " + second + " times", second, ends.get());
            assertTrue("and plays again", GameSounds.playing(GameSounds.MENU_MUSIC));
            assertEquals(GameSounds.STARTED, GameSounds.player(GameSounds.MENU_MUSIC).getState());
        }

        // A menu move (the new player screen's OK, to the gender screen) clicks.
        game.key("soft1");
        game.waitForMenu(Menus.MNU_GENDER, 5000);
        GameSounds.assertPlaysItsFile(GameSounds.CLICK);
        assertTrue(GameSounds.playing(GameSounds.MENU_MUSIC));
        // The click ends after its second; the music goes on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertFalse("the click has ended", GameSounds.playing(GameSounds.CLICK));
        // A finished player goes back to PREFETCHED and can be started again without being
        // rebuilt.
        assertEquals(GameSounds.PREFETCHED, GameSounds.player(GameSounds.CLICK).getState());
        assertTrue(GameSounds.playing(GameSounds.MENU_MUSIC));

        // The next menu move clicks again (gender OK: the career is made, the main menu shows).
        game.key("soft1");
        game.waitForMenu(Menus.MNU_MAIN, 5000);
        GameSounds.assertPlaysItsFile(GameSounds.CLICK);
        // The click must end before the next move, so that the next check sees a new start and not
        // the old play.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        // and once more: main menu -> Quick Poker
        game.key("down");
        game.key("fire");
        game.waitForMenu(Menus.MNU_QUICK_POKER, 5000);
        GameSounds.assertPlaysItsFile(GameSounds.CLICK);
        // Changing menus keeps the menu tune; it is not restarted.
        assertEquals("the same music plays on", Snd.TUNE_MENU, Snd.tuneCurrent);
        assertTrue(GameSounds.playing(GameSounds.MENU_MUSIC));
    }
}
