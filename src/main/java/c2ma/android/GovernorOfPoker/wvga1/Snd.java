/*
 * Holds the sound ids, the file list built from them and the static tune state, and forwards play,
 * stop, pause and volume requests to BoxALApplication. InitSound builds file names from the chosen
 * music and SFX types, then loads them. PlayMusic records the current tune, its loop flag and its
 * start time. CheckMusicLoop is meant to be polled: it restarts a looping tune once the elapsed
 * time passes tuneLength. SuspendMusic, ResumeMusic and RestartMusic change tunePaused and the
 * start time that CheckMusicLoop reads.
 */
package c2ma.android.GovernorOfPoker.wvga1;

public class Snd
{
	//Music tracks
	public static final int TUNE_MENU = 0;
	public static final int TUNE_WIN = 1;
	public static final int TUNE_TOWN = 2;
	public static final int TUNE_TABLE = 3;

	//SFX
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

	static String[] soundFiles;

	/**
	 * Indexed by the sound ids above; only the first four entries, the tunes, are true.
	 */
	static boolean[] soundIsMusic = { true, true, true, true, false, false,
			false, false, false, false, false, false, false, false, false,
			false, false, false, false, false, false };

	static int music_playing = -1;

	static long tuneStartTime;
	static boolean tuneLoops;
	static boolean tuneNeedsRestart;
	/**
	 * -1 means no tune: StopMusic sets it, and CheckMusicLoop and setMusicVolume skip their work
	 * while it is negative.
	 */
	static int tuneCurrent = -1;
	/**
	 * Milliseconds, compared against the elapsed timeInMillis; zero or less turns off the timed
	 * loop check.
	 */
	static int tuneLength;
	static boolean tunePaused = false;
	static int volMusic = 100;
	static int volSound = 100;

	Snd()
	{
	}

	/**
	 * A restart happens on the call after the one that sets the flag, e.g. with tuneLength 30000
	 * and start 1000, a call at 31500 sees 30500 elapsed and sets the flag, and the next call
	 * restarts the tune.
	 */
	static void CheckMusicLoop()
	{
		if (tuneNeedsRestart)
		{
			BoxALApplication.stopTune();
			BoxALApplication.playTune(tuneCurrent);
			tuneStartTime = BoxALApplication.timeInMillis();
			BoxALApplication.setVolume(tuneCurrent, volMusic);
			tuneNeedsRestart = false;
		}

		if (tuneLoops && tuneCurrent >= 0 && tuneLength > 0 && !tunePaused)
		{
			// If the musc is meant to be looping, and is currently playing
			if ((BoxALApplication.timeInMillis() - tuneStartTime) > tuneLength)
			{
				// if the total play time of the music exceeds the music file's
				// length
				tuneNeedsRestart = true; // Set a flag to restart the music next
											// frame
			}
		}
	}

	static void EnableSound(boolean enable)
	{
		BoxALApplication.setSoundOn(enable);
	}

	public static void InitSound()
	{
		// -1 when the option is off; it matches no case below, so it falls back to ".mid".
		int priMusic = (BoxALMidlet.bInfMusicOn ? BoxALMidlet.iInfMusicType
				: -1);
		int priSFX = (BoxALMidlet.bInfSFXOn ? BoxALMidlet.iInfSFXType : -1);

		InitSoundFiles(priSFX, priMusic);
		// Names are loaded in array order, so each position must match its id constant.
		BoxALApplication.loadSounds(soundFiles);
	}

	public static void InitSoundFiles(int priSFX, int priMusic)
	{
		// Pick the file extensions for the requested sound effect and music
		// types; anything unknown falls back to MIDI
		String exMusic = ".mid";
		String exSFX = ".mid";

		switch (priSFX)
		{
		case 0:
			exSFX = ".mid";
			break;
		case 1:
			exSFX = ".mid";
			break;
		case 2:
			exSFX = ".wav";
			break;
		case 3:
			exSFX = ".amr";
			break;
		case 4:
			exSFX = ".mp3";
			break;
		}

		switch (priMusic)
		{
		case 0:
			exMusic = ".mid";
			break;
		case 1:
			exMusic = ".mid";
			break;
		case 2:
			exMusic = ".mp3";
			break;
		case 3:
			exMusic = ".amr";
			break;
		case 4:
			exMusic = ".ogg";
			break;
		}

		// Entries 4 to 8 take the music extension, while 9 to 17 take the SFX extension.
		soundFiles = new String[] { "menu" + exMusic, // 0
				"win" + exMusic, // 1
				"town_bg" + exMusic, // 2
				"table_bg" + exMusic, // 3

				"buy_house" + exMusic, // 4
				"map_unlock" + exMusic, // 5
				"reward_achieved" + exMusic, // 6
				"player_leaves" + exMusic, // 7
				"poker_win" + exMusic, // 8

				"Wood_click" + exSFX, // 9
				"Round_Button_bleep" + exSFX, // 10
				"popup_box" + exSFX, // 11
				"sell_house" + exSFX, // 12
				"card_deal" + exSFX, // 13

				"card_fold" + exSFX, // 14
				"chips_bet" + exSFX, // 15
				"flash" + exSFX, // 16
				"player_check_knock" + exSFX, // 17
		};
	}

	static void KillSounds()
	{
		music_playing = -1;
		StopMusic();
	}

	static void PlayMusic(int music, boolean loop)
	{
		Snd.tuneCurrent = music;
		Snd.tuneLoops = loop;
		tuneNeedsRestart = false;
		tunePaused = false;
		// Reset to -1 so the timed restart in CheckMusicLoop stays off until a length is set.
		tuneLength = -1;
		tuneStartTime = BoxALApplication.timeInMillis();
		BoxALApplication.stopTune();
		// The tune state above is recorded before this check, so the requested tune is kept even
		// while sound is off.
		if (App.soundFlag <= 0)
			return;

		try
		{
			BoxALApplication.playTune(music, loop);
			BoxALApplication.setVolume(music, volMusic);
		} catch (Throwable _ex)
		{
			App.debug("PlayMusic() : " + _ex);
		}
	}

	static void PlaySFX(int sound)
	{
		// Ids at or past the end of the file list are ignored.
		if (sound < soundFiles.length)
		{
			try
			{
				BoxALApplication.playSound(sound);
				BoxALApplication.setVolume(sound, volSound);
			} catch (Throwable _ex)
			{
				App.debug("PlaySFX() : " + _ex);
			}
		}
	}

	static void RestartMusic()
	{
		BoxALApplication.stopTune();
		// Backdates the start so the elapsed time passes tuneLength about 500 ms later, e.g.
		// length 20000 at time 5000 gives start -14500.
		tuneStartTime = BoxALApplication.timeInMillis() + 500 - tuneLength;
		// With no known length, the restart is flagged directly instead.
		if (tuneLength <= 0 && tuneCurrent >= 0)
			tuneNeedsRestart = true;
		tunePaused = false;
	}

	static void ResumeMusic()
	{
		if (tunePaused)
		{
			if (App.soundFlag > 0)
			{
				// The paused flag is cleared even when sound is off and nothing restarts.
				BoxALApplication.restartTune();
			}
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

	static void StopSFX(int sound)
	{
		if (sound < soundFiles.length)
		{
			BoxALApplication.stopSound(sound);
		}
	}

	static void SuspendMusic()
	{
		BoxALApplication.pauseTune();
		tunePaused = true;
	}

	static void setMusicVolume(int vol)
	{
		volMusic = vol;

		// With no current tune the volume is only stored, and PlayMusic applies it later.
		if (Snd.tuneCurrent >= 0)
		{
			BoxALApplication.setVolume(Snd.tuneCurrent, volMusic);
		}
	}

	static void setSoundVolume(int vol)
	{
		// Only stored; PlaySFX applies it on the next sound.
		volSound = vol;
	}
}
