/*
 * Maps game sound indices to file names and drives background music and effects through
 * BoxALApplication, keeping the current tune's state in static fields. InitSound picks file
 * suffixes from the music and effect settings and builds the name table, which must exist before
 * PlaySFX or StopSFX read soundFiles. PlayMusic records the tune and starts it, and CheckMusicLoop
 * is then polled to replay a looping tune once its known length has passed. SuspendMusic,
 * ResumeMusic, RestartMusic and StopMusic adjust those same flags. Music volume applies at once to
 * the current tune, and effect volume applies at the next effect.
 */
package c2ma.android.GovernorOfPoker.hvga1;

public class Snd {


    /**
     * Effect indices into soundFiles: entries 4 to 8 are built with the music suffix and entries 9
     * to 17 with the effect suffix.
     */
    public static final int SFX_BUY_HOUSE = 4, SFX_MAP_UNLOCK = 5, SFX_REWARD = 6, SFX_LEAVES = 7, SFX_WINS = 8, SFX_WOOD_CLICK = 9,
            SFX_BUTTON_BLEEP = 10, SFX_POPUP_BOX = 11, SFX_SELL_HOUSE = 12, SFX_CARD_DEAL = 13, SFX_CARD_FOLD = 14, SFX_CHIPS_BET = 15,
            SFX_FLASH = 16, SFX_KEY = 18, SFX_KNOCKS = 17;

    /**
     * tuneLoops marks the current tune for timed replay, and tuneNeedsRestart asks the next
     * CheckMusicLoop call to replay it.
     */
    static boolean tuneLoops, tuneNeedsRestart;
    /**
     * Timer reading from when the tune last started, compared against tuneLength to detect the
     * tune's end.
     */
    static long tuneStartTime;
    /**
     * Tune length in milliseconds; zero or below turns the elapsed-time check off, and PlayMusic
     * resets it to -1.
     */
    static int tuneLength;

    /**
     * Tune indices match the first four soundFiles entries.
     */
    public static final int TUNE_MENU = 0, TUNE_WIN = 1, TUNE_TOWN = 2, TUNE_TABLE = 3;

    private static final int sfx = 4;

    static boolean[] soundIsMusic = { true, true, true, true, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false };

    static int music_playing = -1;

    static String[] soundFiles; // Sound file names, filled in InitSoundFiles

    Snd() {}

    static void CheckMusicLoop() {

        // A restart flagged on an earlier call is carried out here: the tune is replayed, its
        // start time is reset, and the music volume is reapplied to the new play.
        if (tuneNeedsRestart) {
            BoxALApplication.stopTune();
            BoxALApplication.playTune(tuneCurrent);
            tuneStartTime = BoxALApplication.timeInMillis();
            BoxALApplication.setVolume(tuneCurrent, volMusic);
            tuneNeedsRestart = false;
        }

        // Flagging instead of replaying means the replay happens on the next call; a paused,
        // stopped or length-less tune is never flagged here.
        if (tuneLoops && tuneCurrent >= 0 && tuneLength > 0 && !tunePaused) {
            if (BoxALApplication.timeInMillis() - tuneStartTime > tuneLength) {
                tuneNeedsRestart = true;
            }
        }
    }


    static void EnableSound(boolean bEnable) {
        BoxALApplication.setSoundOn(bEnable);
    }

    public static void InitSound() {
        int type;

        // With music off the type is -1, which matches no case in InitSoundFiles and so leaves the
        // .mid suffix.
        if (BoxALMidlet.bInfMusicOn) {
            type = BoxALMidlet.iInfMusicType;
        } else {
            type = -1;
        }

        int type_sfx;

        if (BoxALMidlet.bInfSFXOn) {
            type_sfx = BoxALMidlet.iInfSFXType;
        } else {
            type_sfx = -1;
        }
        // The name table must be built before loadSounds receives it.
        InitSoundFiles(type_sfx, type);
        BoxALApplication.loadSounds(soundFiles);
    }

    public static void InitSoundFiles(int type_sfx, int type) {

        String strFileSuffix_sfx = ".mid";
        // The two switches map the same numbers differently: type 2 gives .wav for effects but
        // .mp3 for music, and type 4 gives .mp3 for effects but .ogg for music.
        switch (type_sfx) {
            case 1:

                strFileSuffix_sfx = ".mid";
                break; //MIDI
            case 2:

                strFileSuffix_sfx = ".wav";
                break; //WAV
            case 3:

                strFileSuffix_sfx = ".amr";
                break; //AMR
            case 4:

                strFileSuffix_sfx = ".mp3";
                break; //MP3
        }

        String strFileSuffix = ".mid";

        switch (type) {
            case 1:

                strFileSuffix = ".mid";
                break; //MIDI
            case 2:

                strFileSuffix = ".mp3";
                break; //MP3
            case 3:

                strFileSuffix = ".amr";
                break; //AMR
            case 4:

                strFileSuffix = ".ogg";
                break; //OGG
        }

        // Bg Music
        soundFiles = new String[]{
                "menu" + strFileSuffix,
                "win" + strFileSuffix,
                "town_bg" + strFileSuffix,
                "table_bg" + strFileSuffix,

                "buy_house" + strFileSuffix,
                "map_unlock" + strFileSuffix,
                "reward_achieved" + strFileSuffix,
                "player_leaves" + strFileSuffix,
                "poker_win" + strFileSuffix,

                // SFX
                "Wood_click" + strFileSuffix_sfx,
                "Round_Button_bleep" + strFileSuffix_sfx,
                "popup_box" + strFileSuffix_sfx,
                "sell_house" + strFileSuffix_sfx,
                "card_deal" + strFileSuffix_sfx,
                "card_fold" + strFileSuffix_sfx,
                "chips_bet" + strFileSuffix_sfx,
                "flash" + strFileSuffix_sfx,
                "player_check_knock" + strFileSuffix_sfx,



        };
    }

    /**
     * Clears music_playing and then stops the tune, so both the marker and the tune state end up
     * reset.
     */
    static void KillSounds() {
        music_playing = -1;
        StopMusic();
    }



    static boolean tunePaused = false;
    static int tuneCurrent = -1;

    /**
     * State is reset and any tune is stopped even when App.soundFlag is zero, so tuneCurrent still
     * names the tune and a later volume change targets it. A tuneLength of -1 keeps CheckMusicLoop
     * from timing this tune, and any exception from the audio layer is logged and dropped.
     */
    static void PlayMusic(int tuneIdx, boolean start)
    {
        tuneCurrent = tuneIdx;
        tuneLoops = start;
        tuneNeedsRestart = false;
        tunePaused = false;

        tuneLength = -1;
        tuneStartTime = BoxALApplication.timeInMillis();
        BoxALApplication.stopTune();
        if(App.soundFlag > 0){
            try {
                BoxALApplication.playTune(tuneIdx, start);
                BoxALApplication.setVolume(tuneIdx, volMusic);
            } catch (Throwable e) {
                App.debug("PlayMusic() : " + e);
            }
        }
    }

    /**
     * Levels passed to BoxALApplication.setVolume, both starting at 100.
     */
    static int volMusic = 100, volSound = 100;

    static void PlaySFX(int iSound) {
        // Indices at or past the table length are ignored; the volume is set after play starts,
        // using the stored effect level.
        if (iSound < soundFiles.length) {
            try {
                BoxALApplication.playSound(iSound);
                BoxALApplication.setVolume(iSound, volSound);
            } catch (Throwable e) {
                App.debug("PlaySFX() : " + e);
            }
        }
    }


    static void RestartMusic() {
        BoxALApplication.stopTune();

        // Backdates the start so the tune counts as ended about 500 ms from now: with tuneLength
        // 30000 and time T, the start becomes T - 29500, so at T + 501 the elapsed 30001 exceeds
        // 30000.
        tuneStartTime = BoxALApplication.timeInMillis() + 500 - tuneLength;
        // Without a known length that timer cannot fire, so a current tune is flagged for
        // immediate replay instead.
        if (tuneLength <= 0 && tuneCurrent >= 0)
            tuneNeedsRestart = true;
        tunePaused = false;
    }

    static void ResumeMusic() {
        // Does nothing unless SuspendMusic ran first; the pause flag is cleared even when sound is
        // off, so a later call does not try again.
        if (tunePaused) {
            if(App.soundFlag > 0){
                BoxALApplication.restartTune();
            }
            tunePaused = false;
        }
    }

    /**
     * The pause flag keeps CheckMusicLoop from timing the tune while it is paused.
     */
    static void SuspendMusic() {
        BoxALApplication.pauseTune();
        tunePaused = true;
    }


    /**
     * Setting tuneCurrent to -1 turns off CheckMusicLoop's timing and setMusicVolume's live
     * update; tunePaused is left as it was.
     */
    static void StopMusic() {
        BoxALApplication.stopTune();
        tuneLoops = false;
        tuneNeedsRestart = false;
        tuneCurrent = -1;
    }

    static void StopSFX(int iSound) {
        if (iSound < soundFiles.length) {
            BoxALApplication.stopSound(iSound);
        }
    }

    /**
     * Stores the level, then applies it right away only when a tune is current.
     */
    static void setMusicVolume(int volMusic) {
        Snd.volMusic = volMusic;

        if (tuneCurrent >= 0) {
            BoxALApplication.setVolume(tuneCurrent, Snd.volMusic);
        }
    }

    /**
     * Stored only; it takes effect at the next PlaySFX.
     */
    static void setSoundVolume(int volSound) {
        Snd.volSound = volSound;
    }
}
