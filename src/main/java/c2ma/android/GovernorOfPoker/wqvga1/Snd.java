/*
 * Tracks one current music tune and plays tunes and effects through BoxALApplication by their
 * index in soundFiles. InitSound builds that table from the platform's music and effect format
 * settings and loads it. PlayMusic records the tune, its loop flag and start time. Repeated
 * CheckMusicLoop calls then restart a looping tune once its elapsed time passes tuneLength.
 * SuspendMusic, ResumeMusic, RestartMusic and StopMusic change the shared state that
 * CheckMusicLoop reads.
 */
package c2ma.android.GovernorOfPoker.wqvga1;

public class Snd
{
    public static final int SFX_BUTTON_BLEEP = 10;
    public static final int SFX_BUY_HOUSE = 4;
    public static final int SFX_CARD_DEAL = 13;
    public static final int SFX_CARD_FOLD = 14;
    public static final int SFX_CHIPS_BET = 15;
    public static final int SFX_FLASH = 16;
    public static final int SFX_KEY = 18;
    public static final int SFX_KNOCKS = 17;
    public static final int SFX_LEAVES = 7;
    public static final int SFX_MAP_UNLOCK = 5;
    public static final int SFX_POPUP_BOX = 11;
    public static final int SFX_REWARD = 6;
    public static final int SFX_SELL_HOUSE = 12;
    public static final int SFX_WINS = 8;
    public static final int SFX_WOOD_CLICK = 9;
    public static final int TUNE_MENU = 0;
    public static final int TUNE_TABLE = 3;
    public static final int TUNE_TOWN = 2;
    public static final int TUNE_WIN = 1;
    private static final int sfx = 4;
    /**
     * File names indexed by the constants above; null until InitSoundFiles runs, so PlaySFX and
     * StopSFX need InitSound called first.
     */
    static String[] soundFiles;
    static boolean[] soundIsMusic = new boolean[] { true, true, true, true, false, false, false, false, false, false,
            false, false, false, false, false, false, false, false, false, false, false };
    static int music_playing = -1;
    static boolean tuneNeedsRestart;
    /**
     * Index of the current tune, or -1 when none; setMusicVolume and CheckMusicLoop act only when
     * it is 0 or more.
     */
    static int tuneCurrent = -1;
    static boolean tuneLoops;
    /**
     * Tune length in milliseconds, compared with elapsed time; PlayMusic sets it to -1, which
     * turns off the timed loop check.
     */
    static int tuneLength;
    static boolean tunePaused = false;
    static long tuneStartTime;
    static int volMusic = 100;
    static int volSound = 100;

    Snd()
    {
    }

    static void CheckMusicLoop()
    {
        // A restart flagged on an earlier call is done here, so a looping tune starts again one
        // call after its length has passed.
        if (tuneNeedsRestart)
        {
            BoxALApplication.stopTune();
            BoxALApplication.playTune(tuneCurrent);

            tuneStartTime = BoxALApplication.timeInMillis();                   
            BoxALApplication.setVolume(tuneCurrent, volMusic);
            tuneNeedsRestart = false;
        }

        if (tuneLoops &&
            tuneCurrent >= 0 &&
            tuneLength > 0 &&
            !tunePaused &&    // don't loop music if paused
            (BoxALApplication.timeInMillis() - tuneStartTime) > tuneLength)
        {
            tuneNeedsRestart = true;
        }
    }

    static void EnableSound(boolean enabled)
    {
        BoxALApplication.setSoundOn(enabled);
    }

    public static void InitSound()
    {
        // A disabled setting becomes -1, which matches no case in InitSoundFiles and so keeps the
        // default .mid extension.
        int musicType = BoxALMidlet.bInfMusicOn ? BoxALMidlet.iInfMusicType : -1;
        int sfxType = BoxALMidlet.bInfSFXOn ? BoxALMidlet.iInfSFXType : -1;

        InitSoundFiles(sfxType, musicType);
        BoxALApplication.loadSounds(soundFiles);
    }

    public static void InitSoundFiles(int sfxType, int musicType)
    {
        String str1 = ".mid";
        String str2 = ".mid";

        switch (sfxType)
        {
            case 1:  str1 = ".mid"; break;
            case 2:  str1 = ".wav"; break;
            case 3:  str1 = ".amr"; break;
            case 4:  str1 = ".mp3"; break;
        }

        switch (musicType)
        {
            case 1:  str2 = ".mid"; break;
            case 2:  str2 = ".mp3"; break;
            case 3:  str2 = ".amr"; break;
            case 4:  str2 = ".ogg"; break;
        }

        // Entries 0 to 8 take the music extension and 9 to 17 the effect extension, so with
        // sfxType 2 and musicType 4, index 13 is card_deal.wav and index 4 is buy_house.ogg.
        soundFiles = new String[] {
        "menu" + str2,
        "win" + str2,
        "town_bg" + str2,
        "table_bg" + str2,
        "buy_house" + str2,
        "map_unlock" + str2,
        "reward_achieved" + str2,
        "player_leaves" + str2,
        "poker_win" + str2,
        "Wood_click" + str1,
        "Round_Button_bleep" + str1,
        "popup_box" + str1,
        "sell_house" + str1,
        "card_deal" + str1,
        "card_fold" + str1,
        "chips_bet" + str1,
        "flash" + str1,
        "player_check_knock" + str1 };
    }

    static void KillSounds()
    {
        music_playing = -1;
        StopMusic();
    }

    static void PlayMusic(int tune, boolean loops)
    {
        tuneCurrent = tune;
        tuneLoops = loops;
        tuneNeedsRestart = false;
        tunePaused = false;
        tuneLength = -1;
        tuneStartTime = BoxALApplication.timeInMillis();

        BoxALApplication.stopTune();

        // The tune state above is recorded even when sound is off; playback errors are only
        // logged.
        if (App.soundFlag > 0)
        {
            try
            {
                BoxALApplication.playTune(tune, loops);               
                BoxALApplication.setVolume(tune, volMusic);
            }
            catch (Throwable e)
            {
                App.debug("PlayMusic() : " + e);
            }
         }
    }

    static void PlaySFX(int index)
    {
        // Indices at or past the table end are ignored; volSound is applied after each play
        // starts.
        if (index < soundFiles.length)
        {
            try {
                BoxALApplication.playSound(index);
                BoxALApplication.setVolume(index, volSound);
            } catch (Throwable e) {
                 App.debug("PlaySFX() : " + e);
            }
        }
    }

    static void RestartMusic()
    {
        BoxALApplication.stopTune();       
        // Backdating the start makes elapsed time pass tuneLength about 500 ms from now: with
        // tuneLength 30000 and now 100000, the start becomes 70500, so at 100501 the check fires.
        // Without a known length, a restart is flagged directly.
        tuneStartTime = (BoxALApplication.timeInMillis() + 500L) - tuneLength;
        if (tuneLength <= 0 && tuneCurrent >= 0)
            tuneNeedsRestart = true;
        tunePaused = false;
    }

    static void ResumeMusic()
    {
        if (tunePaused)
       	{          
            if (App.soundFlag > 0)
                BoxALApplication.restartTune();

            // The flag is cleared even when sound is off, so the loop check in CheckMusicLoop runs
            // again.
            tunePaused = false;
        }
    }

    static void StopMusic()
    {
        BoxALApplication.stopTune();
        tuneLoops = false;
        tuneNeedsRestart = false;
        tuneCurrent = -1;
    }

    static void StopSFX(int index)
    {
        if (index < soundFiles.length)
            BoxALApplication.stopSound(index);
    }

    static void SuspendMusic()
    {       
        BoxALApplication.pauseTune();       
        tunePaused = true;
    }

    static void setMusicVolume(int volume)
    {
        volMusic = volume;
        if (tuneCurrent >= 0)
            BoxALApplication.setVolume(tuneCurrent, volMusic);
    }

    static void setSoundVolume(int volume)
    {
        // Only stored; it takes effect from the next PlaySFX call.
        volSound = volume;
    }
}
