/*
 * Tracks the state of the background tune in static fields and sends playback, pausing and volume
 * calls to BoxALApplication. InitSound must run first. It builds soundFiles, whose indices match
 * the TUNE_ and SFX_ constants, and loads those files. PlayMusic records the tune and its start
 * time. CheckMusicLoop, called repeatedly, compares the elapsed time with tuneLength to restart a
 * looping tune once it has played its full length. StopMusic, SuspendMusic and ResumeMusic change
 * the same flags that this loop check reads.
 */
package c2ma.android.GovernorOfPoker.installer.demo;

public class Snd {

	public static final int TUNE_MENU = 0;
	public static final int TUNE_WIN = 1;
	public static final int TUNE_TOWN = 2;
	public static final int TUNE_TABLE = 3;
	private static final int sfx = 4;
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

	static String[] soundFiles;
	/**
	 * Only the first four indices, which are the TUNE_ constants, are marked as music.
	 */
	static boolean[] soundIsMusic = { true, true, true, true, false, false,
			false, false, false, false, false, false, false, false, false,
			false, false, false, false, false, false };

	static int music_playing = -1;
	static int tuneCurrent = -1;
	static int tuneLength;
	static long tuneStartTime;
	static boolean tuneLoops;
	static boolean tuneNeedsRestart;
	static boolean tunePaused = false;

	static int volMusic = 100; // in percent
	static int volSound = 100;

	Snd() {
	}

	static void CheckMusicLoop() {
		// A restart happens one call after the overrun is detected. Resetting tuneStartTime makes
		// the elapsed time count from zero again.
		if (tuneNeedsRestart) {
			BoxALApplication.stopTune();
			BoxALApplication.playTune(tuneCurrent);
			tuneStartTime = BoxALApplication.timeInMillis();
			BoxALApplication.setVolume(tuneCurrent, volMusic);
			tuneNeedsRestart = false;
		}
		// a finished looping tune is restarted on the next call
		if (tuneLoops && tuneCurrent >= 0 && tuneLength > 0 && !tunePaused) {
			long elapsed = BoxALApplication.timeInMillis() - tuneStartTime;
			if (elapsed > tuneLength) {
				tuneNeedsRestart = true;
			}
		}
	}

	static void EnableSound(boolean on) {
		BoxALApplication.setSoundOn(on);
	}

	public static void InitSound() {
		int mediaType = -1;
		int musicFormat = -1;

		// When effects or music are off, -1 is passed on, which leaves the default ".mid"
		// extension.
		if (BoxALMidlet.bInfSFXOn)
			mediaType = BoxALMidlet.iInfSFXType;
		if (BoxALMidlet.bInfMusicOn)
			musicFormat = BoxALMidlet.iInfMusicType;

		InitSoundFiles(mediaType, musicFormat);

		// Init Sound Library!
		BoxALApplication
				.loadSounds(Snd.soundFiles);
	}

	public static void InitSoundFiles(int mediaType, int musicFormat) {
		String ext = ".mid";
		String musicExt = ".mid";

		// Codes that match no case keep ".mid". For example, mediaType 2 gives "flash.wav".
		switch (mediaType) {
		case 4:
			ext = ".mp3";
			break;
		case 2:
			ext = ".wav";
			break;
		case 1:
			ext = ".mid";
			break;
		case 3:
			ext = ".amr";
			break;
		}

		// Music codes map differently from effect codes: here 2 gives ".mp3" and 4 gives ".ogg".
		switch (musicFormat) {
		case 2:
			musicExt = ".mp3";
			break;
		case 4:
			musicExt = ".ogg";
			break;
		case 1:
			musicExt = ".mid";
			break;
		case 3:
			musicExt = ".amr";
			break;
		}
		// Indices 0 to 8 take the music extension and indices 9 to 17 take the effect extension,
		// for 18 names in all.
		soundFiles = new String[] { "menu" + musicExt,
				"win" + musicExt, "town_bg" + musicExt,
				"table_bg" + musicExt, "buy_house" + musicExt,
				"map_unlock" + musicExt, "reward_achieved" + musicExt,
				"player_leaves" + musicExt, "poker_win" + musicExt,
				"Wood_click" + ext, "Round_Button_bleep" + ext,
				   "popup_box" + ext, 
				"sell_house" + ext, "card_deal" + ext,
				"card_fold" + ext, "chips_bet" + ext, "flash" + ext,
				"player_check_knock" + ext

		};
	}

	static void KillSounds() {
		music_playing = -1;
		StopMusic();
	}

	static void PlayMusic(int which, boolean repeat) {
		tuneCurrent = which;
		tuneLoops = repeat;
		tuneNeedsRestart = false;
		tunePaused = false;
		// The length is unknown for a new tune, so the loop check stays off until tuneLength is
		// set to a positive value.
		tuneLength = -1;
		tuneStartTime = BoxALApplication.timeInMillis();

		// stop before starting playing again
		BoxALApplication.stopTune();
		// The tune state above is kept even when sound is off; only the playback itself is
		// skipped. Failures are logged, not thrown.
		if (App.soundFlag > 0) {

			try {
				BoxALApplication.playTune(which, repeat);
				BoxALApplication.setVolume(which, volMusic);
			} catch (Throwable t) {
				App.debug("PlayMusic() : " + t);
			}
		}
	}

	static void PlaySFX(int which) {
		// Only the upper bound is checked. With 18 files, SFX_KEY (18) returns here.
		if (which >= soundFiles.length)
			return;

		try {
			BoxALApplication.playSound(which);
			BoxALApplication.setVolume(which, volSound);
		} catch (Throwable t) {
			App.debug("PlaySFX() : " + t);
		}
	}

	// backdate the start time so the loop check restarts the tune about 500ms from now
	static void RestartMusic() {
		BoxALApplication.stopTune();
		// With tuneLength 3000, this sets the start time to 2500ms ago, so the elapsed time passes
		// 3000 about 500ms later.
		tuneStartTime = BoxALApplication.timeInMillis() + 500 - tuneLength;
		// Without a known length the backdated start time never triggers, so a restart is flagged
		// directly.
		if (tuneLength <= 0 && tuneCurrent >= 0)
			tuneNeedsRestart = true;
		tunePaused = false;
	}

	static void ResumeMusic() {
		if (tunePaused) {
			// The paused flag is cleared even when sound is off, which lets the loop check run
			// again.
			if (App.soundFlag > 0)
				BoxALApplication.restartTune();
			tunePaused = false;
		}
	}

	static void StopMusic() {
		BoxALApplication.stopTune();

		tuneLoops = false;
		tuneNeedsRestart = false;
		// Setting tuneCurrent to -1 turns off both the loop check and the live volume update in
		// setMusicVolume.
		tuneCurrent = -1;
	}

	static void StopSFX(int which) {
		if (which >= soundFiles.length)
			return;

		BoxALApplication.stopSound(which);
	}

	static void SuspendMusic() {
		BoxALApplication.pauseTune();
		tunePaused = true;
	}

	static void setMusicVolume(int vol) {
		volMusic = vol;
		if (tuneCurrent >= 0)
			BoxALApplication.setVolume(tuneCurrent, volMusic);
	}

	static void setSoundVolume(int vol) {
		// The new volume takes effect at the next PlaySFX, which applies volSound on each play.
		volSound = vol;
	}
}
