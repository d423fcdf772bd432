/*
 * Maps numeric sound IDs to platform sound files and drives music and effects through
 * BoxALApplication. InitSound chooses file extensions from the music and effects settings in
 * BoxALMidlet, builds soundFiles so that each index matches its TUNE_ or SFX_ constant, and loads
 * the list; it must run before PlaySFX or StopSFX read soundFiles. Music keeps shared static state
 * (current tune, loop flag, pause flag, start time, length) that PlayMusic resets and
 * SuspendMusic, ResumeMusic and StopMusic update, and CheckMusicLoop reads this state on repeated
 * calls to replay a looping tune once its length has passed. Music and effects have separate
 * volumes, applied as each sound starts.
 */
package c2ma.android.GovernorOfPoker.qvga1;

public class Snd extends Object {
    /**
     * Indices 0 to 3 are true, matching the four TUNE_ constants; every index from SFX_BUY_HOUSE
     * on is false.
     */
    static boolean[] soundIsMusic = {true, true, true, true, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false};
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
    /**
     * soundFiles holds 18 names (indices 0 to 17), so 17 is the last loadable index;
     * PlaySFX(SFX_KEY) with 18 fails the i < soundFiles.length test and plays nothing.
     */
    public static final int SFX_KEY = 18;
    public static final int SFX_KNOCKS = 17;
    private static final int sfx = 4;
    static int music_playing = -1;
    /**
     * -1 means no tune is selected, so CheckMusicLoop and setMusicVolume leave the player alone.
     */
    static int tuneCurrent = -1;
    static boolean tuneLoops = false;
    static boolean tuneNeedsRestart;
    static boolean tunePaused = false;
    /**
     * Milliseconds; CheckMusicLoop times a loop only while this is above zero, and PlayMusic sets
     * it to -1.
     */
    static int tuneLength;
    static long tuneStartTime;
    static int volMusic = 100;
    static int volSound = 100;

    Snd() {
    }

    /**
     * Works in two steps across calls: one call sees the elapsed time pass tuneLength and sets
     * tuneNeedsRestart, and the next call stops, replays and re-times the tune. With tuneLength
     * 30000 and a start at 1000, a call at 31001 finds 30001 > 30000 and sets the flag, and the
     * following call restarts the tune. A paused tune is never flagged.
     */
    static void CheckMusicLoop() {
        if (tuneNeedsRestart) {
            BoxALApplication.stopTune();
            BoxALApplication.playTune(tuneCurrent);
            tuneStartTime = BoxALApplication.timeInMillis();
            BoxALApplication.setVolume(tuneCurrent, volMusic);
            tuneNeedsRestart = false;
        }
        if (tuneLoops && tuneCurrent >= 0 && tuneLength > 0 && !tunePaused && BoxALApplication.timeInMillis() - tuneStartTime > tuneLength) {
            tuneNeedsRestart = true;
        }
    }

    static void EnableSound(boolean b) {
        BoxALApplication.setSoundOn(b);
    }

    public static void InitSound() {
        int speaker;
        int phones;
        // When music or effects are off the type becomes -1, which matches no case in
        // InitSoundFiles, so the ".mid" default is kept.
        if (BoxALMidlet.bInfMusicOn) {
            speaker = BoxALMidlet.iInfMusicType;
        } else {
            speaker = -1;
        }
        if (BoxALMidlet.bInfSFXOn) {
            phones = BoxALMidlet.iInfSFXType;
        } else {
            phones = -1;
        }
        InitSoundFiles(phones, speaker);
        BoxALApplication.loadSounds(soundFiles);
    }

    /**
     * Unknown type codes leave the ".mid" default. Entries 0 to 8, including the effects buy_house
     * through poker_win, take the music extension, and entries 9 to 17 take the effects extension.
     * With speaker 2 and phones 3 this gives "menu.mp3", "buy_house.mp3" and "card_deal.amr".
     */
    public static void InitSoundFiles(int phones, int speaker) {
        String soundfile_menu_music;
        String soundfile_win_music;
        String soundfile_town_music;
        String soundfile_table_music;
        String soundfile_buy_house;
        String soundfile_map_unlock;
        String soundfile_reward_achieved;
        String soundfile_player_leaves;
        String soundfile_poker_win;
        String soundfile_Wood_click;
        String soundfile_Round_Button_bleep;
        String soundfile_popup_box;
        String soundfile_sell_house;
        String soundfile_card_deal;
        String soundfile_card_fold;
        String soundfile_chips_bet;
        String soundfile_flash;
        String soundfile_player_check_knock;
        String extension_music = ".mid";
        String extension_sfx = ".mid";
        switch (speaker) {
            case 1:
                extension_music = ".mid";
                break;
            case 2:
                extension_music = ".mp3";
                break;
            case 3:
                extension_music = ".amr";
                break;
            case 4:
                extension_music = ".ogg";
                break;
        }
        switch (phones) {
            case 1:
                extension_sfx = ".mid";
                break;
            case 2:
                extension_sfx = ".wav";
                break;
            case 3:
                extension_sfx = ".amr";
                break;
            case 4:
                extension_sfx = ".mp3";
                break;
        }
        StringBuffer stringbuffer = new StringBuffer();
        stringbuffer.append("menu");
        stringbuffer.append(extension_music);
        soundfile_menu_music = stringbuffer.toString();
        StringBuffer stringbuffer1 = new StringBuffer();
        stringbuffer1.append("win");
        stringbuffer1.append(extension_music);
        soundfile_win_music = stringbuffer1.toString();
        StringBuffer stringbuffer2 = new StringBuffer();
        stringbuffer2.append("town_bg");
        stringbuffer2.append(extension_music);
        soundfile_town_music = stringbuffer2.toString();
        StringBuffer stringbuffer3 = new StringBuffer();
        stringbuffer3.append("table_bg");
        stringbuffer3.append(extension_music);
        soundfile_table_music = stringbuffer3.toString();
        StringBuffer stringbuffer4 = new StringBuffer();
        stringbuffer4.append("buy_house");
        stringbuffer4.append(extension_music);
        soundfile_buy_house = stringbuffer4.toString();
        StringBuffer stringbuffer5 = new StringBuffer();
        stringbuffer5.append("map_unlock");
        stringbuffer5.append(extension_music);
        soundfile_map_unlock = stringbuffer5.toString();
        StringBuffer stringbuffer6 = new StringBuffer();
        stringbuffer6.append("reward_achieved");
        stringbuffer6.append(extension_music);
        soundfile_reward_achieved = stringbuffer6.toString();
        StringBuffer stringbuffer7 = new StringBuffer();
        stringbuffer7.append("player_leaves");
        stringbuffer7.append(extension_music);
        soundfile_player_leaves = stringbuffer7.toString();
        StringBuffer stringbuffer8 = new StringBuffer();
        stringbuffer8.append("poker_win");
        stringbuffer8.append(extension_music);
        soundfile_poker_win = stringbuffer8.toString();
        StringBuffer stringbuffer9 = new StringBuffer();
        stringbuffer9.append("Wood_click");
        stringbuffer9.append(extension_sfx);
        soundfile_Wood_click = stringbuffer9.toString();
        StringBuffer stringbuffer10 = new StringBuffer();
        stringbuffer10.append("Round_Button_bleep");
        stringbuffer10.append(extension_sfx);
        soundfile_Round_Button_bleep = stringbuffer10.toString();
        StringBuffer stringbuffer11 = new StringBuffer();
        stringbuffer11.append("popup_box");
        stringbuffer11.append(extension_sfx);
        soundfile_popup_box = stringbuffer11.toString();
        StringBuffer stringbuffer12 = new StringBuffer();
        stringbuffer12.append("sell_house");
        stringbuffer12.append(extension_sfx);
        soundfile_sell_house = stringbuffer12.toString();
        StringBuffer stringbuffer13 = new StringBuffer();
        stringbuffer13.append("card_deal");
        stringbuffer13.append(extension_sfx);
        soundfile_card_deal = stringbuffer13.toString();
        StringBuffer stringbuffer14 = new StringBuffer();
        stringbuffer14.append("card_fold");
        stringbuffer14.append(extension_sfx);
        soundfile_card_fold = stringbuffer14.toString();
        StringBuffer stringbuffer15 = new StringBuffer();
        stringbuffer15.append("chips_bet");
        stringbuffer15.append(extension_sfx);
        soundfile_chips_bet = stringbuffer15.toString();
        StringBuffer stringbuffer16 = new StringBuffer();
        stringbuffer16.append("flash");
        stringbuffer16.append(extension_sfx);
        soundfile_flash = stringbuffer16.toString();
        StringBuffer stringbuffer17 = new StringBuffer();
        stringbuffer17.append("player_check_knock");
        stringbuffer17.append(extension_sfx);
        soundfile_player_check_knock = stringbuffer17.toString();
        // The order here is the contract with the TUNE_ and SFX_ constants: each position must
        // equal the ID that PlayMusic, PlaySFX and setVolume receive.
        soundFiles = new String[]{soundfile_menu_music, soundfile_win_music, soundfile_town_music, soundfile_table_music, soundfile_buy_house, soundfile_map_unlock, soundfile_reward_achieved, soundfile_player_leaves, soundfile_poker_win, soundfile_Wood_click, soundfile_Round_Button_bleep, soundfile_popup_box, soundfile_sell_house, soundfile_card_deal, soundfile_card_fold, soundfile_chips_bet, soundfile_flash, soundfile_player_check_knock};
    }

    static void KillSounds() {
        music_playing = -1;
        StopMusic();
    }

    /**
     * Resets all loop state and stops any current tune before checking App.soundFlag. With sound
     * off, the tune is still recorded as current but nothing plays. Playback errors are caught and
     * logged through App.debug so they do not reach the caller.
     */
    static void PlayMusic(int i, boolean b) {
        tuneCurrent = i;
        tuneLoops = b;
        tuneNeedsRestart = false;
        tunePaused = false;
        tuneLength = -1;
        tuneStartTime = BoxALApplication.timeInMillis();
        BoxALApplication.stopTune();
        if (App.soundFlag > 0) {
            try {
                BoxALApplication.playTune(i, b);
                BoxALApplication.setVolume(i, volMusic);
            } catch (Throwable t) {
                App.debug(new StringBuffer().append("PlayMusic() : ").append(t).toString());
            }
        }
    }

    /**
     * Does not check App.soundFlag. Any index below 18, including a music index, goes to
     * playSound, and volSound is applied after playback starts.
     */
    static void PlaySFX(int i) {
        if (i < soundFiles.length) {
            try {
                BoxALApplication.playSound(i);
                BoxALApplication.setVolume(i, volSound);
            } catch (Throwable t) {
                App.debug(new StringBuffer().append("PlaySFX() : ").append(t).toString());
            }
        }
    }

    /**
     * Sets the start time back so that the elapsed time is tuneLength + 500 right now.
     * CheckMusicLoop then sees it pass tuneLength after about 500 ms: with the time at 10000 and a
     * length of 30000, the start becomes -19500, and at 10501 the elapsed time is 30001. When the
     * length is unknown (zero or less) but a tune is selected, the restart is flagged at once
     * instead.
     */
    static void RestartMusic() {
        BoxALApplication.stopTune();
        tuneStartTime = BoxALApplication.timeInMillis() + 500 - (long) tuneLength;
        if (tuneLength <= 0 && tuneCurrent >= 0) {
            tuneNeedsRestart = true;
        }
        tunePaused = false;
    }

    /**
     * Only acts after SuspendMusic, and clears the pause flag even when sound is off and nothing
     * restarts.
     */
    static void ResumeMusic() {
        if (tunePaused) {
            if (App.soundFlag > 0) {
                BoxALApplication.restartTune();
            }
            tunePaused = false;
        }
    }

    /**
     * Clearing tuneCurrent and tuneLoops stops CheckMusicLoop from restarting the tune and
     * setMusicVolume from touching the player.
     */
    static void StopMusic() {
        BoxALApplication.stopTune();
        tuneLoops = false;
        tuneNeedsRestart = false;
        tuneCurrent = -1;
    }

    static void StopSFX(int i) {
        if (i < soundFiles.length) {
            BoxALApplication.stopSound(i);
        }
    }

    /**
     * tunePaused stops CheckMusicLoop from flagging a restart; tuneStartTime is left unchanged.
     */
    static void SuspendMusic() {
        BoxALApplication.pauseTune();
        tunePaused = true;
    }

    /**
     * Applies the new level straight away to the current tune, while setSoundVolume below only
     * stores its level for the next PlaySFX.
     */
    static void setMusicVolume(int i) {
        volMusic = i;
        if (tuneCurrent >= 0) {
            BoxALApplication.setVolume(tuneCurrent, volMusic);
        }
    }

    static void setSoundVolume(int i) {
        volSound = i;
    }

    /**
     * Null until InitSoundFiles runs; PlaySFX and StopSFX read its length without a null check.
     */
    static String[] soundFiles;
}
