/*
 * Tracks which tune is playing and drives music and effect playback through BoxALApplication, with
 * every id doubling as an index into soundFiles. InitSound must run first, since it builds the
 * file names and hands them to loadSounds, and PlaySFX and StopSFX read soundFiles.length.
 * PlayMusic, StopMusic, SuspendMusic, ResumeMusic and RestartMusic share the static tune fields.
 * When CheckMusicLoop is called repeatedly, it uses those fields to replay a looping tune after
 * tuneLength milliseconds.
 */
package c2ma.android.GovernorOfPoker.wsvga1;

public class Snd
{
    static int music_playing = -1;
    static int tuneCurrent = -1;
    static long tuneStartTime;
    /**
     * Length of the current tune in milliseconds; the -1 set by PlayMusic turns off the timed
     * replay in CheckMusicLoop.
     */
    static int tuneLength;
    static boolean tuneLoops;
    static boolean tunePaused = false;
    /**
     * Set by the timer in CheckMusicLoop or by RestartMusic, and acted on by the next
     * CheckMusicLoop call.
     */
    static boolean tuneNeedsRestart;

    //music
    public final static int TUNE_MENU			= 0;
    public final static int TUNE_WIN			= 1;
    public final static int TUNE_TOWN			= 2;
    public final static int TUNE_TABLE			= 3;

    /**
     * Music volume is applied at once by setMusicVolume when a tune is current, while effect
     * volume only reaches the next PlaySFX.
     */
    static int volMusic = 100, volSound = 100;

    /**
     * One flag per sound id: the first four entries, the TUNE_ ids, are true and the rest are
     * false.
     */
    static boolean[] soundIsMusic =
    {
        true,
        true,
        true,
        true,
        false,
        false,
        false,
        false,
        false,
        false,
        false,
        false,
        false,
        false,
        false,
        false,
        false,
        false,
        false,
        false,
        false
    };

    //sound effects
    private final static int sfx = TUNE_TABLE+1;
    /**
     * Effect ids start right after the last tune id, so SFX_BUY_HOUSE is 4; each id is also the
     * position of its file name in soundFiles.
     */
    public final static int SFX_BUY_HOUSE		= sfx+0;
    public final static int SFX_MAP_UNLOCK 	= sfx+1;
    public final static int SFX_REWARD 		= sfx+2;
    public final static int SFX_LEAVES			= sfx+3;
    public final static int SFX_WINS 			= sfx+4;
    public final static int SFX_WOOD_CLICK 	= sfx+5;
    public final static int SFX_BUTTON_BLEEP	= sfx+6;
    public final static int SFX_POPUP_BOX      = sfx+7;
    public final static int SFX_SELL_HOUSE		= sfx+8;
    public final static int SFX_CARD_DEAL		= sfx+9;
    public final static int SFX_CARD_FOLD 	    = sfx+10;
    public final static int SFX_CHIPS_BET		= sfx+11;
    public final static int SFX_FLASH          = sfx+12;
    public final static int SFX_KEY            = sfx+14;
    public final static int SFX_KNOCKS         = sfx+13;

    static String[] soundFiles;

    Snd()
    {
    }

    //============================================================
    static void CheckMusicLoop()
    {
        // A restart flagged on an earlier call is carried out here, so a timed loop replays one
        // call after the timer expires; the start time and volume are reset for the new run.
        if (tuneNeedsRestart)
        {
            BoxALApplication.stopTune();
            BoxALApplication.playTune( tuneCurrent );

            tuneStartTime = BoxALApplication.timeInMillis();
            BoxALApplication.setVolume( tuneCurrent, volMusic );
            tuneNeedsRestart = false;
        }
        // The timer only runs for a looping, current, unpaused tune with a positive length. For
        // example, with tuneLength 30000, a check 30001 ms after the start flags the restart.
        if (tuneLoops && tuneCurrent >= 0 &&
                tuneLength > 0 && !tunePaused)
        {
            if (BoxALApplication.timeInMillis() - tuneStartTime > tuneLength)
                tuneNeedsRestart = true;
        }
    }
    //============================================================
    static void EnableSound(boolean b)
    {
        BoxALApplication.setSoundOn(b);
    }
    //============================================================

    //============================================================
    public static void InitSound()
    {
        // -1 marks a disabled stream; InitSoundFiles has no case for it, so that stream keeps the
        // .mid default.
        int mType=-1 ,sType=-1;
        if(BoxALMidlet.bInfMusicOn)
            mType=(int)BoxALMidlet.iInfMusicType;
        if(BoxALMidlet.bInfSFXOn)
            sType=(int)BoxALMidlet.iInfSFXType;
        InitSoundFiles(sType,mType);

        BoxALApplication.loadSounds(soundFiles);
    }

    public static void InitSoundFiles(int soundFormat,int musicFormat){
        // Both extensions stay .mid for codes outside 1 to 4, and the same code maps differently
        // per stream, so code 2 gives .wav for effects but .mp3 for music.
        String musExt=".mid",sfxExt=".mid";

        switch (soundFormat){
            case 1:sfxExt=".mid";break;
            case 2:sfxExt=".wav";break;
            case 3:sfxExt=".amr";break;
            case 4:sfxExt=".mp3";break;
        }
        switch (musicFormat){
            case 1:musExt=".mid";break;
            case 2:musExt=".mp3";break;
            case 3:musExt=".amr";break;
            case 4:musExt=".ogg";break;
        }

        // Order must match the TUNE_ and SFX_ constants, because ids index this array and the
        // sound list loaded from it.
        soundFiles=new String[]{
                "menu"+musExt,
                "win"+musExt,
                "town_bg"+musExt,
                "table_bg"+musExt,
                "buy_house"+musExt,
                "map_unlock"+musExt,
                "reward_achieved"+musExt,
                "player_leaves"+musExt,
                "poker_win"+musExt,
                "Wood_click"+sfxExt,
                "Round_Button_bleep"+sfxExt,
                "popup_box"+sfxExt,
                "sell_house"+sfxExt,
                "card_deal"+sfxExt,
                "card_fold"+sfxExt,
                "chips_bet"+sfxExt,
                "flash"+sfxExt,
                "player_check_knock"+sfxExt
        };
    }

    //============================================================
    static void KillSounds()
    {
        music_playing = -1;
        StopMusic();
    }
    //============================================================
    static void PlayMusic( int id, boolean loop )
    {
        // State is reset before the old tune stops, so tuneCurrent records the request even when
        // sound is off and nothing plays.
        tuneCurrent = id;
        tuneLoops = loop;
        tuneNeedsRestart = false;
        tunePaused = false;
        tuneLength = -1;
        tuneStartTime = BoxALApplication.timeInMillis();
        BoxALApplication.stopTune();
        // Playback failures are caught and logged, so a missing or unsupported track does not stop
        // the caller.
        if (App.soundFlag > 0)
        {
            try
            {
                BoxALApplication.playTune( tuneCurrent, loop );
                BoxALApplication.setVolume( tuneCurrent, volMusic );
            }
            catch ( Throwable e )
            {
                App.debug( "PlayMusic() : "+e );
            }
        }
    }

    //============================================================
    static void PlaySFX( int id )
    {
        // Ids at or beyond the number of file names are ignored; soundFiles must already have been
        // built by InitSound.
        if (id < soundFiles.length)
        {
            try
            {
                BoxALApplication.playSound( id );
                BoxALApplication.setVolume( id, volSound );
            }
            catch (Throwable e)
            {
                App.debug( "PlaySFX() : "+e );
            }
        }
    }
    //============================================================
    static void RestartMusic()
    {
        BoxALApplication.stopTune();
        // Sets the start time back by tuneLength minus 500 ms, so CheckMusicLoop sees the tune as
        // ended and restarts it about half a second later. With tuneLength -1, as left by
        // PlayMusic, the loop check never fires, so the restart is flagged at once.
        tuneStartTime = BoxALApplication.timeInMillis() + 500 - tuneLength;
        if (tuneLength <= 0 && tuneCurrent >= 0)
            tuneNeedsRestart = true;
        tunePaused = false;
    }
    //============================================================
    static void ResumeMusic()
    {
        // Only a tune paused by SuspendMusic is restarted, and only when sound is enabled; the
        // paused flag clears either way.
        if( tunePaused )
        {
            if (App.soundFlag > 0)
                BoxALApplication.restartTune();
            tunePaused = false;
        }
    }
    //============================================================
    static void StopMusic()
    {
        BoxALApplication.stopTune();
        tuneLoops = false;
        tuneNeedsRestart = false;
        // With tuneCurrent at -1, CheckMusicLoop and setMusicVolume leave the player alone until
        // the next PlayMusic.
        tuneCurrent = -1;
    }
    //============================================================
    static void StopSFX( int id )
    {
        if (id < soundFiles.length)
        {
            BoxALApplication.stopSound( id );
        }
    }
    //============================================================
    static void SuspendMusic()
    {
        BoxALApplication.pauseTune();
        // Marks the pause so CheckMusicLoop stops timing the loop and ResumeMusic knows to
        // restart.
        tunePaused = true;
    }
    //============================================================
    static void setMusicVolume(int prefs)
    {
        volMusic = prefs;
        // Applied at once only when a tune is current; otherwise the stored value is used by the
        // next play.
        if( tuneCurrent >= 0 )
            BoxALApplication.setVolume( tuneCurrent, volMusic );
    }
    //============================================================
    static void setSoundVolume( int prefs )
    {
        // Stored only; it takes effect on the next PlaySFX.
        volSound = prefs;
    }
    //============================================================

}
