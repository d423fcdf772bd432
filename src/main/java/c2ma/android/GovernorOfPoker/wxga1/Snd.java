/*
 * Maps sound ids to file names and plays them through BoxALApplication, keeping the looping-tune
 * state in static fields. InitSound builds and loads soundFiles, and it must run before PlaySFX or
 * StopSFX, which check indexes against that array. PlayMusic records the tune and its start time.
 * CheckMusicLoop, called repeatedly, restarts a looping tune once it has run longer than
 * tuneLength. The pause, resume and volume calls share that same state.
 */
package c2ma.android.GovernorOfPoker.wxga1;

public class Snd 
{
	/**
	 * Tune ids 0 to 3 and effect ids from 4 upward are positions in soundFiles.
	 */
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
	// There is no key sound file, so SFX_KEY lies past the end of soundFiles and is skipped.
	public static final int SFX_KEY = 18;
	public static final int SFX_KNOCKS = 17;
	
	/**
	 * Time in milliseconds from BoxALApplication.timeInMillis when the current tune last started;
	 * CheckMusicLoop compares the time since then with tuneLength, and only a positive tuneLength
	 * is used.
	 */
	static long tuneStartTime;
	static int tuneLength;
	static boolean tuneLoops;
	static boolean tuneNeedsRestart;

	private static final int sfx = 4;

	static String[] soundFiles; 
	/**
	 * Marks which sound indexes are music: only the first four entries are true.
	 */
	static boolean[] soundIsMusic = 																		
	{																										
		true, true, true, true, false, false, false, false, 
		false, false, false, false, false, false, false, false,
		false, false, false, false, false
	};	

	static int music_playing = -1;

	static int tuneCurrent = -1;
	static boolean tunePaused = false;

	static int volMusic = 100;
	static int volSound = 100;

	Snd()
	{
	}

	/**
	 * Works over two calls: one sets tuneNeedsRestart once a looping, unpaused tune with positive
	 * length has run past tuneLength, and a later call stops and replays the tune, resets
	 * tuneStartTime and re-applies the volume.
	 */
	static void CheckMusicLoop() 	
	{
		if( tuneNeedsRestart )
		{
			BoxALApplication.stopTune();
			BoxALApplication.playTune(tuneCurrent);
			tuneStartTime = BoxALApplication.timeInMillis();
			BoxALApplication.setVolume( tuneCurrent, volMusic );
			tuneNeedsRestart = false;
		}
		if( tuneLoops && tuneCurrent >= 0 && tuneLength > 0 && !tunePaused ) 
		{
			long time = BoxALApplication.timeInMillis();
			if( ( time - tuneStartTime ) > (long)tuneLength )	tuneNeedsRestart = true;
		}
	}
	
	static void EnableSound(boolean enable) 
	{
		BoxALApplication.setSoundOn(enable);
	}

	public static void InitSound() 
	{
		// -1 matches no case in InitSoundFiles, so disabled music or effects keep the .mid
		// default.
		int music_type = -1;
		int sfx_type = -1;


		if( BoxALMidlet.bInfMusicOn )
		{
			music_type = BoxALMidlet.iInfMusicType;
		}
		if( BoxALMidlet.bInfSFXOn )
		{
			sfx_type = BoxALMidlet.iInfSFXType;
		}

		InitSoundFiles(sfx_type, music_type);
		BoxALApplication.loadSounds( soundFiles );

	}


	public static void InitSoundFiles(int sfx_type, int music_type)
	{
		String SFX_exts = new String(".mid");
		String Music_exts = new String(".mid");
		switch (sfx_type)
		{
			case 0:
				SFX_exts = ".mid";
				break;
			case 1:
				SFX_exts = ".mid";
				break;
			case 2:
				SFX_exts = ".wav";
				break;
			case 3:
				SFX_exts = ".amr";
				break;
			case 4:
				SFX_exts = ".mp3";
				break;
		}

		switch (music_type)
		{
			case 0:
				Music_exts = ".mid";
				break;
			case 1:
				Music_exts = ".mid";
				break;
			case 2:
				Music_exts = ".mp3";
				break;
			case 3:
				Music_exts = ".amr";
				break;
			case 4:
				Music_exts = ".ogg";
				break;
		}
		// The order must match the TUNE_ and SFX_ constants; for example sfx_type 2 with
		// music_type 4 gives menu.ogg at index 0 and Wood_click.wav at index 9.
		soundFiles = new String[ ]
		{
			"menu" + Music_exts,
			"win" + Music_exts,
			"town_bg" + Music_exts,
			"table_bg" + Music_exts,
			"buy_house" + Music_exts ,
			"map_unlock" + Music_exts ,
			"reward_achieved" + Music_exts ,
			"player_leaves" + Music_exts ,
			"poker_win" + Music_exts ,
			"Wood_click" + SFX_exts ,
			"Round_Button_bleep" + SFX_exts ,
			"popup_box" + SFX_exts ,
			"sell_house" + SFX_exts ,
			"card_deal" + SFX_exts ,
			"card_fold" + SFX_exts ,
			"chips_bet" + SFX_exts ,
			"flash" + SFX_exts ,
			"player_check_knock" + SFX_exts ,
		};
	}

	static void KillSounds()
	{
		music_playing = -1;
		StopMusic();
	}

	static void PlayMusic(int music, boolean bLoop)
	{
		tuneCurrent = music;
		tuneLoops = bLoop;
		tuneNeedsRestart = false;
		tunePaused = false;
		tuneLength = -1;
		tuneStartTime =	BoxALApplication.timeInMillis();

		BoxALApplication.stopTune();
		
		// Tune state is recorded even when sound is off, so setMusicVolume and CheckMusicLoop
		// still see tuneCurrent.
		if (App.soundFlag > 0) 
		{
			try
			{
				BoxALApplication.playTune( music, bLoop );
				BoxALApplication.setVolume( music, volMusic );
			}
			catch(Throwable ex)
			{
				App.debug("PlayMusic() : " + ex);
			}
		}
	}

	static void PlaySFX(int sfx) 
	{
		// Indexes at or past soundFiles.length are skipped without a call; the volume is set after
		// playback starts, and any Throwable is only logged.
		if( sfx < soundFiles.length )
		{
			try
			{
				BoxALApplication.playSound( sfx );
				BoxALApplication.setVolume( sfx, volSound );
			}
			catch(Throwable ex)
			{
				App.debug("PlaySFX() : " + ex);
			}
		}
	}

	static void RestartMusic()
	{
		BoxALApplication.stopTune();
		// Moves the start time back so the tune passes tuneLength about 500 ms from now: with
		// tuneLength 30000 and now T, the start becomes T-29500, and CheckMusicLoop flags a
		// restart after 500 ms. With no positive length, the restart is flagged at once.
		tuneStartTime = BoxALApplication.timeInMillis() + 500 - (long)tuneLength;
		if (tuneLength <= 0 && tuneCurrent >= 0)
			tuneNeedsRestart = true;
		tunePaused = false;
	}


	static void ResumeMusic() 
	{
		if( tunePaused ) 
		{
			if( App.soundFlag > 0) 
			{
				BoxALApplication.restartTune();
			}
			// Cleared even when sound is off, so a later ResumeMusic does nothing.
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

	static void StopSFX(int sfx) 
	{
		if( sfx < soundFiles.length )
		{
			BoxALApplication.stopSound(sfx);	
		}
	}

	static void SuspendMusic() 
	{ 
		BoxALApplication.pauseTune();
		// While this is set, CheckMusicLoop stops timing the tune toward a restart.
		tunePaused = true;
	}

	static void setMusicVolume( int volume )
	{
		volMusic = volume;
		if( tuneCurrent >= 0 )
		{
			BoxALApplication.setVolume( tuneCurrent, volMusic );
		}
	}

	static void setSoundVolume( int volume )
	{
		// Only stored here; it takes effect on the next PlaySFX, while setMusicVolume also updates
		// the tune that is playing.
		volSound = volume;
	}
}
