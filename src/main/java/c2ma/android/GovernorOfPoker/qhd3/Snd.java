/*
 * Keeps the game's audio state in static fields and passes playback on to BoxALApplication.
 * InitSound builds eighteen file names from the configured formats and loads them, after which
 * tunes and effects are addressed by their index in that list through the TUNE_ and SFX_
 * constants. PlayMusic, SuspendMusic, ResumeMusic, RestartMusic and StopMusic update the shared
 * tune fields, and each CheckMusicLoop call uses tuneStartTime and tuneLength to restart a looping
 * tune once its length has elapsed.
 */
package c2ma.android.GovernorOfPoker.qhd3;

public class Snd
{

    /**
     * Null until InitSoundFiles runs; entries 0 to 8 take the music extension and 9 to 17 the
     * effects extension, and PlaySFX and StopSFX bound their index by its length.
     */
    static String soundFiles[];
    static boolean soundIsMusic[] =
    {
        true, true, true, true, false, false, false, 
        false, false, false, false, false, false, false, 
        false, false, false, false, false, false, false, 
        
    };
    /**
     * Millisecond time from timeInMillis when the current tune started; RestartMusic may move it
     * back so CheckMusicLoop fires sooner.
     */
    static long tuneStartTime;
    /**
     * Tune duration in milliseconds; PlayMusic sets it to -1, and CheckMusicLoop only schedules a
     * restart while it is positive.
     */
    static int tuneLength;
    static boolean tuneLoops;
    /**
     * Set by CheckMusicLoop or RestartMusic and acted on at the start of the next CheckMusicLoop
     * call.
     */
    static boolean tuneNeedsRestart;
    static int music_playing = -1;
    /**
     * Index into soundFiles of the current tune, -1 when none; CheckMusicLoop and setMusicVolume
     * skip work while it is negative.
     */
    static int tuneCurrent = -1;
    static boolean tunePaused = false;
    static int volMusic = 100;
    static int volSound = 100;
    public static final int TUNE_MENU = 0;
    public static final int TUNE_WIN = 1;
    public static final int TUNE_TOWN = 2;
    public static final int TUNE_TABLE = 3;
    public static final int SFX_BUY_HOUSE = 4;
    public static final int SFX_MAP_UNLOCK = 5;
    public static final int SFX_REWARD = 6;
    public static final int SFX_LEAVES = 7;
    public static final int SFX_WINS = 8;
    public static final int SFX_WOOD_CLICK = 9;
    public static final int SFX_BUTTON_BLEEP = 10;
    public static final int SFX_POPUP_BOX = 11;
    public static final int SFX_SELL_HOUSE = 12;
    public static final int SFX_CARD_DEAL = 13;
    public static final int SFX_CARD_FOLD = 14;
    public static final int SFX_CHIPS_BET = 15;
    public static final int SFX_FLASH = 16;
    public static final int SFX_KEY = 18;
    public static final int SFX_KNOCKS = 17;
    private static final int sfx = 4;

    Snd()
    {
    }

    /**
     * Runs any pending restart first, then tests whether the tune has outlasted tuneLength, so a
     * detected end is only acted on in the following call. Example: tuneLength 30000 and start
     * 1000 flag a restart on the first call after time 31000.
     */
    static void CheckMusicLoop()
    {
        if(tuneNeedsRestart)
        {
            BoxALApplication.stopTune();
            // Restarts with the one-argument playTune, then resets tuneStartTime so the next loop
            // is timed from now.
            BoxALApplication.playTune(tuneCurrent);
            tuneStartTime = BoxALApplication.timeInMillis();
            BoxALApplication.setVolume(tuneCurrent, volMusic);
            tuneNeedsRestart = false;
        }
        if(tuneLoops && tuneCurrent >= 0 && tuneLength > 0 && !tunePaused && BoxALApplication.timeInMillis() - tuneStartTime > (long)tuneLength)
            tuneNeedsRestart = true;
    }

    static void EnableSound(boolean enabled)
    {
        BoxALApplication.setSoundOn(enabled);
    }

    public static void InitSound()
    {
        // A disabled channel passes -1, which falls to the default case in InitSoundFiles and
        // keeps .mid.
        int musicType = BoxALMidlet.bInfMusicOn ? BoxALMidlet.iInfMusicType : -1;
        int sfxType = BoxALMidlet.bInfSFXOn ? BoxALMidlet.iInfSFXType : -1;
        InitSoundFiles(sfxType, musicType);
        BoxALApplication.loadSounds(soundFiles);
    }

    /**
     * Both extensions start as .mid, so 0, -1 or any unknown type keeps that; the two numberings
     * differ above 2. Example: FXType 2 and musicType 2 give Wood_click.wav and menu.mp3.
     */
    public static void InitSoundFiles(int FXType, int musicType)
    {
        String ext = ".mid";
        String fxExt = ".mid";
        switch(FXType)
        {
        case 0:
        default:
            break;

        case 1:
            fxExt = ".mid";
            break;

        case 2:
            fxExt = ".wav";
            break;

        case 4:
            fxExt = ".mp3";
            break;

        case 3:
            fxExt = ".amr";
            break;
        }
        switch(musicType)
        {
        case 0:
        default:
            break;

        case 1:
            ext = ".mid";
            break;

        case 2:
            ext = ".mp3";
            break;

        case 3:
            ext = ".amr";
            break;

        case 4:
            ext = ".ogg";
            break;
        }
        // The order must match the TUNE_ and SFX_ constants, since callers pass those values as
        // indices into the loaded list.
        String files[] = new String[18];
        files[0] = (new StringBuilder()).append("menu").append(ext).toString();
        files[1] = (new StringBuilder()).append("win").append(ext).toString();
        files[2] = (new StringBuilder()).append("town_bg").append(ext).toString();
        files[3] = (new StringBuilder()).append("table_bg").append(ext).toString();
        files[4] = (new StringBuilder()).append("buy_house").append(ext).toString();
        files[5] = (new StringBuilder()).append("map_unlock").append(ext).toString();
        files[6] = (new StringBuilder()).append("reward_achieved").append(ext).toString();
        files[7] = (new StringBuilder()).append("player_leaves").append(ext).toString();
        files[8] = (new StringBuilder()).append("poker_win").append(ext).toString();
        files[9] = (new StringBuilder()).append("Wood_click").append(fxExt).toString();
        files[10] = (new StringBuilder()).append("Round_Button_bleep").append(fxExt).toString();
        files[11] = (new StringBuilder()).append("popup_box").append(fxExt).toString();
        files[12] = (new StringBuilder()).append("sell_house").append(fxExt).toString();
        files[13] = (new StringBuilder()).append("card_deal").append(fxExt).toString();
        files[14] = (new StringBuilder()).append("card_fold").append(fxExt).toString();
        files[15] = (new StringBuilder()).append("chips_bet").append(fxExt).toString();
        files[16] = (new StringBuilder()).append("flash").append(fxExt).toString();
        files[17] = (new StringBuilder()).append("player_check_knock").append(fxExt).toString();
        soundFiles = files;
    }

    static void KillSounds()
    {
        music_playing = -1;
        StopMusic();
    }

    /**
     * Records the tune and resets loop state even when App.soundFlag is 0, so later pause, resume
     * and volume calls still see it; playback failures are logged through App.debug, not thrown.
     */
    static void PlayMusic(int tune, boolean loop)
    {
        tuneCurrent = tune;
        tuneLoops = loop;
        tuneNeedsRestart = false;
        tunePaused = false;
        tuneLength = -1;
        tuneStartTime = BoxALApplication.timeInMillis();
        BoxALApplication.stopTune();
        if(App.soundFlag > 0)
            try
            {
                BoxALApplication.playTune(tune, loop);
                BoxALApplication.setVolume(tune, volMusic);
            }
            catch(Throwable throwable)
            {
                App.debug((new StringBuilder()).append("PlayMusic() : ").append(throwable).toString());
            }
    }

    /**
     * Needs InitSoundFiles to have run, since it reads soundFiles.length; indices at or past the
     * list end are ignored, and volSound is applied after each start.
     */
    static void PlaySFX(int i)
    {
        if(i < soundFiles.length)
            try
            {
                BoxALApplication.playSound(i);
                BoxALApplication.setVolume(i, volSound);
            }
            catch(Throwable throwable)
            {
                App.debug((new StringBuilder()).append("PlaySFX() : ").append(throwable).toString());
            }
    }

    /**
     * Sets tuneStartTime so CheckMusicLoop sees the tune ending about 500 ms from now. Example:
     * tuneLength 30000 at time 10000 gives start -19500, and a check at 10501 yields 30001 >
     * 30000. With no known length it flags the restart directly.
     */
    static void RestartMusic()
    {
        BoxALApplication.stopTune();
        tuneStartTime = BoxALApplication.timeInMillis() + 500L - (long)tuneLength;
        if(tuneLength <= 0 && tuneCurrent >= 0)
            tuneNeedsRestart = true;
        tunePaused = false;
    }

    /**
     * Only acts after SuspendMusic; the flag clears even when sound is off, without calling
     * restartTune.
     */
    static void ResumeMusic()
    {
        if(tunePaused)
        {
            if(App.soundFlag > 0)
                BoxALApplication.restartTune();
            tunePaused = false;
        }
    }

    /**
     * Clearing tuneCurrent and tuneLoops keeps CheckMusicLoop from restarting anything.
     */
    static void StopMusic()
    {
        BoxALApplication.stopTune();
        tuneLoops = false;
        tuneNeedsRestart = false;
        tuneCurrent = -1;
    }

    static void StopSFX(int i)
    {
        if(i < soundFiles.length)
            BoxALApplication.stopSound(i);
    }

    static void SuspendMusic()
    {
        BoxALApplication.pauseTune();
        tunePaused = true;
    }

    /**
     * Applied to a playing tune at once, whereas setSoundVolume only stores its value for the next
     * PlaySFX.
     */
    static void setMusicVolume(int volume)
    {
        volMusic = volume;
        if(tuneCurrent >= 0)
            BoxALApplication.setVolume(tuneCurrent, volMusic);
    }

    static void setSoundVolume(int volume)
    {
        volSound = volume;
    }

}
