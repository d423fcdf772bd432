/*
 * Provides the shared static services a game class builds on: sound playback, save slots in a
 * record store, reading a segmented asset file, translated strings and key-state queries. Sounds
 * are held in a Player array indexed by sound number; which of beeps, alerts, a thread or a direct
 * start is used depends on BoxALMidlet flags. Save data goes through a header record that maps
 * each slot number to a record ID. Assets are either cached whole in fileBuffer or streamed in
 * 256-byte blocks across files whose names end in successive letters. loadSounds must run before
 * playSound, initialiseAssetManager before loadAsset, allocateSaveSlots before saveData, and
 * bab_init before bab is asked for any element above 2.
 */
package c2ma.android.GovernorOfPoker.qhd3;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.InputConnection;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

/** Generic application support: sound, save slots, asset file, translated text and key handling.
* Extend this class to make a game.
*/
public class BoxALApplication implements Ilanguage, imagelabels {

	  // =====================================================
	   // = BoxALApplication =
	   // =====================================================

	     static final boolean FILE_CACHE_ALWAYS_OFF = false;
	     static final boolean FILE_CACHE_ALWAYS_ON = false;
	     final static boolean DONT_CLOSE_INPUTSTREAM = false;
	     final static boolean USE_ARRAYCOPY = true;
	     final static boolean USE_DATAINPUTSTREAM = false;

	     // --------------------------
	     // - Game Action Constants -
	     // --------------------------

	     final static int LEFT = 2;
	     final static int RIGHT = 5;
	     final static int UP = 1;
	     final static int DOWN = 6;
	     final static int FIRE = 8;
	     final static int GAME_A = 9;
	     final static int GAME_B = 10;
	     final static int GAME_C = 11;
	     final static int GAME_D = 12;

	     /**
	      * Each soft key bitmask equals 1 shifted by its action number: 3 gives 8, 4 gives 16, 7
	      * gives 128 and 13 gives 8192, so soft keys can be read with the same shift test as other
	      * game actions.
	      */
	     static final int GAME_ACTION_LEFT_SOFTKEY = 3;
	     static final int GAME_ACTION_RIGHT_SOFTKEY = 4;
	     static final int GAME_ACTION_SOFTKEY1 = 7;
	     static final int GAME_ACTION_SOFTKEY2 = 13;
	     static final int GAME_ACTION_BITMASK_LEFT_SOFTKEY = 8;
	     static final int GAME_ACTION_BITMASK_RIGHT_SOFTKEY = 16;
	     static final int GAME_ACTION_BITMASK_SOFTKEY1 = 128;
	     static final int GAME_ACTION_BITMASK_SOFTKEY2 = 8192;
	     static final int NO_KEY_DEFINED = -1879048191;
	     /**
	      * Equals Integer.MIN_VALUE, the value getAppValue returns when a property is missing or
	      * empty.
	      */
	     static final int NO_VALUE_SET = -2147483648;
	     
	     final static int KEY_STAR = 42;
	     final static int KEY_POUND = 35;

	     /**
	      * These are the character codes of '0' to '9', so subtracting KEY_NUM0 from a digit key
	      * gives its bit index in the number key mask; readNumberKeyState(char) relies on this.
	      */
	     final static int KEY_NUM0 = 48;
	     final static int KEY_NUM1 = 49;
	     final static int KEY_NUM2 = 50;
	     final static int KEY_NUM3 = 51;
	     final static int KEY_NUM4 = 52;
	     final static int KEY_NUM5 = 53;
	     final static int KEY_NUM6 = 54;
	     final static int KEY_NUM7 = 55;
	     final static int KEY_NUM8 = 56;
	     final static int KEY_NUM9 = 57;

	 	/**
	 	 * bab_locale returns -1 when nothing matches, and bab_init then falls back to language 0;
	 	 * bab serves elements 0 to 2 from the built-in table and reads higher ones from the loaded
	 	 * file.
	 	 */
	 	public static final int babble_untranslated_start = -1;
		public static final int babble_source_start = 0;
		public static final int babble_source_end = 2;
		public static final int babble_untranslated_end = -2;

	     /**
	      * Stream over babdata that bab resets before every lookup; it is only built when bab_init
	      * loaded data, so until then every file-backed lookup ends in bab's catch and returns
	      * null.
	      */
	     protected static DataInputStream babdis;

	     static final boolean DEBUG_MSG = false;
	     /**
	      * The body is empty, so every debug call in this class produces no output, although Java
	      * still builds each message string passed to it.
	      */
	     static void DebugOut(int brdeb_id, String msg)
	       {
	       }
	   
	   static final boolean BOXAL_ENABLE_DEBUG_OUTPUT_TO_SYSTEMOUT = false;
	   static final boolean BOXAL_ENABLE_DEBUG_OUTPUT_TO_SCREEN = false;
	   final static int RMS_DEBUG_ID = 0;
	   final static int GENERAL_BOXALINTERNAL_DEBUG_ID = 2;
	   final static int AUDIO_DEBUG_ID = 1;
	   final static int CALL_INT_DEBUG_ID = 3;
	   final static int SKEY_DEBUG_ID = 4;
	   final static int SCREEN_SIZE_DEBUG_ID = 5;
	   final static int GENERAL_DEBUG_ID = 6;
	   
	   /**
	    * Body of the translation file, without its leading four-byte length, as loaded by
	    * bab_init.
	    */
	   static byte[] babdata;
	   static final int NUMBER_OF_DEBUG_IDS = 7;
	   static final boolean[] DEBUG_ID_OUTPUT_TO_SYSTEMOUT = new boolean[] 
	                                         { false, false, false, false, false, false, false, false};
	static final boolean[] DEBUG_ID_OUTPUT_TO_SCREEN = new boolean[] 
	                                         { false, false, false, false, false, false, false, false};

	/** Memory usage report, unused in this build */
	static void DisplayMem() 
	 { }
	   
	   static boolean thread_retrigger = false;
	   
	   /**
	    * Holds the first instance that was constructed; later instances skip the screen set-up in
	    * the constructor.
	    */
	   static public BoxALApplication made_BoxALApplication = null; 

	   static long timeSuspended = 0L;
	 
	   /**
	    * Only the first instance runs set-up. Screen size comes from the forced size when
	    * bInfForceSize is set, otherwise from the canvas unless alternate detection is on, in
	    * which case the full screen fields keep their current values. Sizes must be set before
	    * emulatedCommandBarSetSizes, which derives the bar height from fullScreenHeight and then
	    * the renderable size.
	    */
	   public BoxALApplication()
	     {
	       DebugOut(GENERAL_BOXALINTERNAL_DEBUG_ID, "BoxALApp.paint()");
	       if (made_BoxALApplication==null) 
	       { 
	         made_BoxALApplication = this;
	         BoxALCanvas hc = getBoxALCanvas();

	         if (BoxALMidlet.bInfForceSize)
	         {
	           fullScreenWidth = BoxALMidlet.iInfForcedWidth; 
	           fullScreenHeight = BoxALMidlet.iInfForcedHeight; 
	         }
	         else
	         if (!BoxALMidlet.bInfUseAlternateSizeDetect) 
	         { 
	           fullScreenHeight = hc.getHeight(); 
	           fullScreenWidth = hc.getWidth(); 
	         }
	       
	       emulatedCommandBarSetSizes();
	       }
	     }

	  // =====================================================
	  // = BoxALApplication =
	  // =====================================================

	  static void notifyDestroyed()
	     {
	       BoxALMidlet.iBoxALMidlet.notifyDestroyed();
	     }

	    /**
	     * Returns the renderable height, which is the full height less the command bar whenever at
	     * least one soft key label is set.
	     */
	    int getHeight() { return renderableHeight; }

	    int getWidth() { return renderableWidth; }  
	    

	    /**
	   	 * Called once at the start.
	   	 */    
	int initApp()
	   	{ 
	   	   DebugOut(GENERAL_BOXALINTERNAL_DEBUG_ID, "BoxALApp.initApp()");
	   	  return 50;
	   	}

	 	/**
	  	 * Called by the infrastructure regularly
	  	 */
	  void threadFrame()
	  {
	    DebugOut(GENERAL_BOXALINTERNAL_DEBUG_ID, "BoxALApp.frame()");
	  }
	
	   	static boolean paintedthisframe = false;
	   	
	   	/** To avoid some devices crashing don't try and update screen whilst paint is on-going
	   	 */
			static boolean buffer_is_safe = true;

			static long repaint_co = 0L;
	
	    /** Called regularly to update the screen so do most of the rendering here
	      */
	    void paint(Graphics g) 
	    {
	    }

	    /** Called when being closed down */
		void terminateApp()
	  {
	  }

	  /**
	   * Empty lifecycle, key and pointer hooks; the base class ignores these events.
	   */
	  void applicationResume(boolean z) {}

	  void applicationSuspend() {}

	  void screenChanged() {}

	  void releaseAllKeys() {}
		
	  /** Called by the infrastructure when a key is pressed
	   */
	  void keyPressed(int keyCode) 
	{
	}

	  /** Called when a key is released */
	  void keyReleased(int keyCode) 
	{
	}

	  void pointerPressed(int i) {}

	  void pointerReleased(int i) {}

	  void pointerWheelMove(int i) {}

	/**
	 * SOUND_NO_TUNE_PLAYING doubles as the "nothing" value for numberOfTunePlaying and
	 * lastsoundplayed; SOUND_KEEP_LOOPING is the Player loop count for playing indefinitely.
	 */
	static final int SOUND_NO_TUNE_PLAYING = -1;
	static final int SOUND_DO_NOT_LOOP = 1;
	static final int SOUND_KEEP_LOOPING = -1;

	
	// ==========================================================
	// = Audio support system - common to both audio solutions =
	// ==========================================================
	  
	static final int MIN_TIME_BETWEEN_SOUNDS = 1500;
	/**
	 * Starts false, so playSound returns at once until setSoundOn(true) is called.
	 */
	static boolean _isSoundOn = false;
	/**
	 * One entry per name given to loadSounds; an entry stays null until LoadSound creates its
	 * player and is set back to null by UnloadSound.
	 */
	static Player[] fxPlayer = null;

	static final int BOXAL_GENERIC_AUDIO_EMPTY_SOUND = -1;
	static final int BOXAL_GENERIC_AUDIO_FLAG_USE_MIDI = 3;
	static final int BOXAL_GENERIC_AUDIO_SFX_HIGH = 1;
	static final int BOXAL_GENERIC_AUDIO_SFX_LOW = 2;
	

	/** Actually called by the infrastructure
	 */
	static void playSound(int soundindex)
	{
	  // Plays the sound once as an effect rather than a tune.
	  playSound(soundindex,1,false);
	}
	/**
	 * Checks run in a fixed order: the global switch, then the music or effects switch, then beep
	 * mode and alert mode, each of which handles effects itself and silently drops tunes. Only
	 * when neither mode is on does the request reach a real player, either on a new SoundThread or
	 * directly via playSoundTimer. Example: in beep mode sound 3 is odd, so it becomes a tone of
	 * pitch 50 for 120 ms at volume 70.
	 */
	static void playSound(int soundindex,int iLoop,boolean isTune)
	{
	  if(!_isSoundOn) return; // Do we want sounds on ?
	  DebugOut(GENERAL_BOXALINTERNAL_DEBUG_ID,"playSound soundindex="+soundindex); 
	  // Is it a tune playing ?
	  if (!BoxALMidlet.bInfMusicOn && isTune) return;
	  // Is it a SOUND_EFFECT playing ?
	  if (!BoxALMidlet.bInfSFXOn && !isTune) return;

	  
	  // Is it a beep playing ?
	  if (BoxALMidlet.bInfBeepsOn) 
	  { 
	    if (!isTune) 
	    { 
	      // Even and odd sound numbers get two different tones, so beep mode only keeps a two-way
	      // distinction between effects.
	      if ((soundindex%2)==0) { GenericAudioDoTone(40, 200, 80); } 
	      else { GenericAudioDoTone(50, 120, 70);  }
	    }
	    return; 
	  }
	  
	  // Is it an alert sound ?
	  if (BoxALMidlet.bInfAlertsOn) 
	  { 
	    if (!isTune) 
	    { 
	      if ((soundindex%2)==0) 
	      { BOXAL_GENERIC_AUDIO_AlertType0.playSound(Display.getDisplay(BoxALMidlet.iBoxALMidlet)); }
	      else
	      { BOXAL_GENERIC_AUDIO_AlertType1.playSound(Display.getDisplay(BoxALMidlet.iBoxALMidlet)); }
	    }
	    return; 
	  }
	  
	  
	    // Sound using a thread ?
	    if (BoxALMidlet.bInfSoundThread)
	    {
	          // A new SoundThread and Thread are created for each request, with the request values
	          // copied into its fields before it starts.
	          SoundThread st = new SoundThread();
	          st.soundIndex = soundindex;
	          st.iLoop = iLoop;
	          st.isTune = isTune;
	          Thread songThread = new Thread(st);
	          songThread.start();
	    }
	    else
	    {
	      // No thread just time
	      playSoundTimer(soundindex,iLoop,isTune);
	    }
	    
	 }
	
	static long nextSoundAllowedAt = -1;
	/**
	 * Index of the last effect started by playSoundTimer; stopSound resets it to -1, and reload
	 * mode compares against it to decide whether a player must be recreated.
	 */
	public static int lastsoundplayed=-1;
	/**
	 * Index of the running tune, read by stopTune, pauseTune and restartTune.
	 */
	static int numberOfTunePlaying=SOUND_NO_TUNE_PLAYING;
	
	
	/**
	 * Starts a player on the calling thread. In reload mode players are created on demand: with
	 * bInfSoundReloadAll a fresh player is loaded on every call, otherwise only when the request
	 * differs from the last effect, optionally stopping that effect first. Exceptions from any
	 * step are caught and only logged.
	 */
	static void playSoundTimer(int soundindex,int iLoop, boolean isTune)
	{
	  if(!_isSoundOn) return; // Do we want sounds on ?
	  // A request for -1 means nothing to play and is accepted silently.
	  if(soundindex==SOUND_NO_TUNE_PLAYING) return; // Playing nothing is fine
	
	try {
		if (BoxALMidlet.bInfSoundReload)
		{
		    if (BoxALMidlet.bInfSoundReloadAll)
		    {
		      if (BoxALMidlet.bInfSoundStopBefore) 
		      { 
		        if (lastsoundplayed>=0) 
		          stopSound(lastsoundplayed); 
		      }
		      LoadSound(soundindex);
		    }
		    else
		    {
		      // lastsoundplayed only records effects, so a tune is reloaded whenever the last
		      // effect was a different index.
		      if (lastsoundplayed!=soundindex)
		      {
		        if (BoxALMidlet.bInfSoundStopBefore) 
		        { 
		          if (lastsoundplayed>=0) 
		            stopSound(lastsoundplayed); 
		        }
		        LoadSound(soundindex);
		      }
		    }
		}
		
	  // Asks for volume 100; setVolume lowers it to BoxALMidlet.iInfMaxVolume when that is
	  // smaller, and does nothing unless bInfSetVolume is set.
	  setVolume(soundindex,100);
	 
	  if (fxPlayer[soundindex]!=null)
	  {
	  if (BoxALMidlet.bInfSoundPrefetch) fxPlayer[soundindex].prefetch();
	  
	  int iLoopNow = iLoop;
	  // With the loop fix on, an endless loop request of -1 is replaced by 500 repetitions; other
	  // loop counts pass through unchanged.
	  if (BoxALMidlet.bInfSoundLoopfix)
	  if (iLoop==-1) iLoopNow=500; // some devices ignore looping forever
	  
	  fxPlayer[soundindex].setLoopCount(iLoopNow);
	  fxPlayer[soundindex].start();
	  // Effects and tunes are tracked separately so that stopTune can find the tune while effects
	  // keep replacing lastsoundplayed.
	  if (!isTune) lastsoundplayed=soundindex;
	  if (isTune) numberOfTunePlaying=soundindex;
	  }
	}
	catch (Exception e) {
	
		DebugOut(AUDIO_DEBUG_ID,"playSound("+soundindex+") error: "+e); 
	 }
	}

	/**
	 * Plays the tune once; clearing tuneData drops any array kept by the instance playTune
	 * overload.
	 */
	static void playTune(int tune)
	 {
	   tuneData=null; 
	   playSound(tune,1,true);
	 }
	

	/** Actually called by the infrastructure
	 */
	static void playTune(int tune,int numberOfLoops)
	 {
	   tuneData=null; 
	   playSound(tune,numberOfLoops,true);
	 }

	/** Plays the tune looping forever */
	static void playTune(int tune, boolean isMusic)
	 {
	   // isMusic is not consulted; the tune always loops with count -1.
	   tuneData=null; 
	   playSound(tune,-1,true);
	 }

	  /**
	   * Forgets the tune even if stopping it throws; stopSound also resets lastsoundplayed to -1.
	   */
	  static void stopTune() {
	    try {
	      if (numberOfTunePlaying!=SOUND_NO_TUNE_PLAYING) { stopSound(numberOfTunePlaying); }
	      numberOfTunePlaying=SOUND_NO_TUNE_PLAYING;
	    } catch(Exception e){}
	  }
	  
	  
	  /**
	   * Only stops the player, without deallocating or unloading it and without clearing
	   * numberOfTunePlaying, so restartTune can start the same player again.
	   */
	  public static void pauseTune() {
	     if(numberOfTunePlaying != SOUND_NO_TUNE_PLAYING) {
	       try {
	         fxPlayer[numberOfTunePlaying].stop();
	        } catch(Exception e) {
	      }
	    }
	  }

	  public static void restartTune() {
	    if(numberOfTunePlaying != SOUND_NO_TUNE_PLAYING) {
	      try {
	        fxPlayer[numberOfTunePlaying].start();
	      } catch(Exception e){}
	    }
	  }

	  /**
	   * Makes no change to any volume and always reports false.
	   */
	  public static boolean setTuneVolume(int volume) {
	    return false;
	  }

	  /**
	   * Everything is stopped before the switch changes, so both turning sound off and turning it
	   * on leave nothing playing.
	   */
	  static void setSoundOn(boolean on)
	  {
	    stopAllSounds();
	    _isSoundOn = on;
	  }
	  
	  
	  // ====================================================
	  // = Sound - SINGLE SND version                        =
	  // ====================================================

	  
	  static void stopAllSounds()
	        {
	          // Does nothing until loadSounds has created the array; stopSound skips null entries,
	          // so unloaded indexes are harmless here.
	          if (fxPlayer!=null)
	          { DebugOut(AUDIO_DEBUG_ID,"stopTune"); stopTune(); DebugOut(AUDIO_DEBUG_ID,"stopTune OK");
	            
	            for (int i=0;i<fxPlayer.length;i++)
	            { DebugOut(AUDIO_DEBUG_ID,"stopSound("+i+");");
	              stopSound(i); 
	              DebugOut(AUDIO_DEBUG_ID,"stopSound OK");
	            }
	          }
	        }
	  
	 /**
	  * Volume is dropped to 0 before stop when volume control is enabled. With bInfSoundDeallocate
	  * the player releases its resources, and in reload mode it is also closed and set to null so
	  * the next play recreates it. Any exception ends the method quietly, leaving later steps
	  * undone.
	  */
	 static void stopSound(int whichSound) {
	    
	      if (fxPlayer[whichSound]!=null)
	        try {

	          lastsoundplayed=SOUND_NO_TUNE_PLAYING;
	          
	          if (BoxALMidlet.bInfSetVolume)
	          setVolume(whichSound,0);
	          
	          fxPlayer[whichSound].stop();
	          if (BoxALMidlet.bInfSoundDeallocate) fxPlayer[whichSound].deallocate();
	          if (BoxALMidlet.bInfSoundReload) 
	          {
	            UnloadSound(whichSound);
	          }
	        } catch(Exception e){}
	  }
	  

	  /**
	   * Closing the player and clearing its slot together mean a later LoadSound starts from an
	   * empty entry.
	   */
	  static void UnloadSound(int soundIndex) {
	    if(fxPlayer[soundIndex] != null) { fxPlayer[soundIndex].close(); fxPlayer[soundIndex] = null; }
	  }
	  
	  /**
	   * Names relative to the resource root; LoadSound adds a leading "/" before opening them.
	   */
	  static String [] soundFileNames=null;

	  /**
	   * The player array always matches names.length. In reload mode nothing is loaded now and
	   * players are made on first play; otherwise each non-null name is loaded at once and
	   * stopAllSounds then stops them, without unloading because unloading only happens in reload
	   * mode.
	   */
	  static void loadSounds(String[] names)
	  {
	    soundFileNames = names;
	    fxPlayer = new Player[names.length];
	    if (!BoxALMidlet.bInfSoundReload)
	    {
	      for (int i=0;i<names.length;i++)
	      {
	        if (names[i]!=null)
	        {
	          System.out.println("LoadSound "+i);
	          LoadSound(i);
	        }
	      }
	      stopAllSounds();
	    }
	  }

	  /**
	   * flags is not used; this simply forwards to loadSounds(names).
	   */
	  static void loadSounds(String[] names, boolean[] flags)
	  {
	    loadSounds(names);
	  }

	  static void LoadSound(int soundindex)
	  {
	    LoadSound( soundindex, null, 0);
	    
	  }
	  /**
	   * With data null the sound file named for this index is opened and its type taken from the
	   * suffix; otherwise a player is built from the given bytes and the given type code. An
	   * unknown suffix returns without touching the entry. Creation errors are caught and logged,
	   * so on failure the entry keeps whatever it held before.
	   */
	  static void LoadSound(int soundindex, byte[] data, int mimeType)
	  {
	    DebugOut(AUDIO_DEBUG_ID, "LoadSound("+soundindex+")");
	    try {
	
	      InputStream is; String typeformatlc;
	      if(data == null){
	        String soundfile = "/" + soundFileNames[soundindex];
	        DebugOut(AUDIO_DEBUG_ID, "soundfile = "+soundfile);
	        
	        // Only the suffixes .mid, .wav, .mp3 and .amr are recognised; for example "/deal.wav"
	        // gives SOUND_TYPE_WAV and so the type "audio/x-wav".
	        int mt=-1; // unknown until the suffix is checked
	        if (soundfile.endsWith(".mid")) 
	        { DebugOut(AUDIO_DEBUG_ID, "soundfile.endsWith(.mid)"); mt=SOUND_TYPE_MIDI; }
	        if (soundfile.endsWith(".wav")) 
	        {  DebugOut(AUDIO_DEBUG_ID, "soundfile.endsWith(.wav)"); mt=SOUND_TYPE_WAV; }
	        if (soundfile.endsWith(".mp3")) { mt=SOUND_TYPE_MP3; }
	        if (soundfile.endsWith(".amr")) { mt=SOUND_TYPE_AMR; }
	        
	        if (mt==-1) {  DebugOut(AUDIO_DEBUG_ID, "Unknown MIME type"); return; }
	        
	        if (fxPlayer==null) { DebugOut(AUDIO_DEBUG_ID,"fxPlayer == null"); }
	          
	        typeformatlc=getSoundMimeType(mt);
		
		is = c2ma.android.J2MEProxy.getStream(soundfile);
		        if (is == null){ DebugOut(AUDIO_DEBUG_ID, "is==null from "+soundfile); }
		        fxPlayer[soundindex] = Manager.createPlayer(is, typeformatlc);

		 DebugOut(AUDIO_DEBUG_ID, "fxPlayer["+soundindex+"] = ");

                if (fxPlayer[soundindex]==null) { DebugOut(AUDIO_DEBUG_ID, "NULL"); }
		 else { DebugOut(AUDIO_DEBUG_ID, " NOT NULL"); }

	      }
	      else
	      {
	        // For in-memory data the type code goes through getSoundMimeType, which returns null
	        // for any code other than MIDI, WAV, MP3 or AMR.
	        ByteArrayInputStream bais = new ByteArrayInputStream(data);
	        typeformatlc = getSoundMimeType(mimeType);
	        fxPlayer[soundindex] = Manager.createPlayer(bais, typeformatlc);
	        
	      }
	      // Realizing at load time moves that work out of the first play.
	      if (BoxALMidlet.bInfSoundRealize) {
	        fxPlayer[soundindex].realize(); 
	      }
	  }
	  catch (Exception e)
	  { DebugOut(AUDIO_DEBUG_ID, "load error "+e); } 
	  DebugOut(AUDIO_DEBUG_ID, "load ok"); 


	  }

	/**
	 * Clamps the request to the device limits before calling Manager.playTone, where pitch is a
	 * note number, duration is in milliseconds and volume is 0 to 100. A negative maximum pitch or
	 * beep volume disables that upper limit. Example: pitch 90 with iInfMaxPitch 80 becomes 80;
	 * volume 80 with iInfBeepVolume 70 becomes 70. Failures are ignored.
	 */
	static void GenericAudioDoTone(int pitch, int duration, int volume)
	{
	  if (BoxALMidlet.iInfMaxPitch>=0 && pitch>BoxALMidlet.iInfMaxPitch) { pitch=BoxALMidlet.iInfMaxPitch; }
	  if (pitch<BoxALMidlet.iInfMinPitch) pitch=BoxALMidlet.iInfMinPitch;
	  if (duration<BoxALMidlet.iInfMinDuration) duration=BoxALMidlet.iInfMinDuration;
	  
	  int volumeToActuallyUse=volume;
	  if (BoxALMidlet.iInfBeepVolume>=0 && volume>BoxALMidlet.iInfBeepVolume) volumeToActuallyUse=BoxALMidlet.iInfBeepVolume;

	  try
	  { 
	    Manager.playTone(pitch,duration,volumeToActuallyUse); 
	  }
	  catch (Exception e2) {}
	}
	
	  private static long BOXAL_GENERIC_AUDIO_timeOfLastSFXCall = -1;
	  static int BOXAL_GENERIC_AUDIO_mp2beeps_maximum_pitch = 100;
	  static int BOXAL_GENERIC_AUDIO_mp2beeps_minimum_pitch = 30;
	  static int BOXAL_GENERIC_AUDIO_mp2beeps_minimum_duration = 200;
	  static int BOXAL_GENERIC_AUDIO_mp2beeps_volume = 64;
	  /**
	   * In alert mode playSound uses AlertType0 for even sound numbers and AlertType1 for odd
	   * ones; both start as INFO.
	   */
	  static AlertType BOXAL_GENERIC_AUDIO_AlertType0 = AlertType.INFO;
	  static AlertType BOXAL_GENERIC_AUDIO_AlertType1 = AlertType.INFO;

	  static boolean BoxALbuymoreForceOff = false;
	  static boolean generic_build_nocreateRGBimage = false;
	  static boolean generic_build_callIntIgnoreHideNotify = false;
	  static boolean generic_build_callIntViaStartApp = false;
	  static Player generic_build_sfx = null;

	  /**
	   * Calls Display.vibrate for time milliseconds only while BoxALMidlet.bInfVibration is false.
	   */
	  static void Vibrate(int time)
	  {
	    if (!BoxALMidlet.bInfVibration)
	    {
	    BoxALCanvas.getDisplay().vibrate(time);
	    }
	  }

	  private static byte[] tuneData=null;
	  /**
	   * Keeps the array in tuneData and plays soundID as an endlessly looping tune.
	   */
	  public void playTune(int soundID, boolean isMusic, byte[] tuneArray) 
	  { tuneData=tuneArray; playSound(soundID,-1,true); }
	  
	
	/** Volume scaling factor, currently always full */  
	static int getVolumeFactor() 
		{ 
	          return 256;
	        }

	/** Actual function to set volume of sound */
	static void setVolume(int soundindex, int volume)
	{
	  // The level is capped at BoxALMidlet.iInfMaxVolume; for example 100 with a maximum of 80
	  // sets 80. A player without a VolumeControl is left as it is, and exceptions are printed
	  // rather than thrown.
	  if(BoxALMidlet.bInfSetVolume)
	  {
	    try           
	     {
	      VolumeControl vc = (VolumeControl) fxPlayer[soundindex].getControl("javax.microedition.media.control.VolumeControl");
	      if (vc != null)  
	      {
	        if (volume<BoxALMidlet.iInfMaxVolume) vc.setLevel(volume); else vc.setLevel(BoxALMidlet.iInfMaxVolume);
	      }
	    }
	   catch(Exception x){System.out.println(x.toString());}
	  }
	}

	  
	// ====================================================
	// = Sound - MP3, MP2 and other media version =
	// ====================================================

	static final int SOUND_EMPTY = -1;
	/**
	 * Only MIDI, WAV, MP3 and AMR have MIME strings in getSoundMimeType; the other codes produce
	 * null.
	 */
	static final int SOUND_TYPE_MIDI = 1;
	static final int SOUND_TYPE_QCP = 2;
	static final int SOUND_TYPE_PMD = 3;
	static final int SOUND_TYPE_WAV = 4;
	static final int SOUND_TYPE_MP3 = 5;
	static final int SOUND_TYPE_AMR = 6;
	static final int SOUND_TYPE_AU = 7;
	static final int SOUND_TYPE_MMF = 8;
	static final int SOUND_TYPE_OTT = 9;
	static final int SOUND_TYPE_M2BL = 10;

	/**
	 * Maps a sound type code to the content type string given to Manager.createPlayer, or null for
	 * unmapped codes.
	 */
	private static String getSoundMimeType(int mimetype) {
	String tTypeformat = null;

	switch(mimetype) {
	case SOUND_TYPE_MIDI :
	    tTypeformat = "audio/midi";
	    break;

	case SOUND_TYPE_WAV:
	    tTypeformat = "audio/x-wav";
	break;

	case SOUND_TYPE_MP3:
	    tTypeformat = "audio/mpeg";
	break;

	case SOUND_TYPE_AMR:
	    tTypeformat = "audio/amr";
	break;

	}

	return tTypeformat;
	}
	
	static final AlertType[] alrts = {AlertType.INFO, AlertType.WARNING, AlertType.ERROR, AlertType.ALARM, AlertType.CONFIRMATION};
	
	
	  static final byte[] click_mid = new byte[] {
	     77,84,104,100,0,0,0,6,0,1,0,2,0,120,77,84,114,107,0,0,0,25,0,-1,88,4,4,2,24,8,0,-1,89,2,0,0,0,-1,81,3,9,39,-64,0,-1,47,0,77,84,114,107,0,0,0,41,0,-1,33,1,0,0,-64,
	     115,0,-80,7,127,0,-112,66,100,0,67,100,0,69,100,0,63,100,44,63,0,0,66,0,0,67,0,0,69,0,0,-1,47,0 };

	final static boolean SOFTKEYS_LEFT_THEN_RIGHT = true;
	static boolean bEnableTouch = false;
	static final int POUND_KEY = 11;
	static final int STAR_KEY = 10;

	/**
	 * The negative codes -1 to -5 for up, down, left, right and fire are the ones gameAction
	 * matches and mapInputKeyToDefinesAccordingToAutoProperies produces.
	 */
	static int KEY_UP = -1;
	static int KEY_LEFT = -3;
	static int KEY_RIGHT = -4;
	static int KEY_DOWN = -2;
	static int KEY_FIRE = -5;

	static boolean pointerHasSupport = false;
	static boolean pointerHasMotionWhilePressed = false;
	static boolean pointerHasMotionFull = false;
	static boolean pointerHasWheel = false;
	static int pointerNumButtons = 1;
	static int pointerX = -1;
	static int pointerY = -1;
	static int pointerYoffset = 0;

	/**
	 * autoPropKeyCode is indexed by game action number and read up to index 8 (FIRE), so it needs
	 * at least 9 entries; the number tables are read at indexes 0 to 11, digits first, then star
	 * at 10 and pound at 11.
	 */
	static int[] autoPropKeyCode = null;
	static int[] autoPropNumKeyCode = null;
	static int[] autoPropAltNumKeyCode = null;
	static int[] nV = new int[4];
	static long time_of_hashkey = -1L;
	  
	// -------------------------
	  // - Differences in build -
	  // -------------------------

	  static final String saveName = "GovPokerSave";	
	  /**
	   * Game action numbers go up to 13, so 14 slots index them directly.
	   */
	  static final int NUMBER_OF_GAME_ACTIONS = 14;

	  static String getAppProperty(String name)
	  {
	    // Never returns null: a missing property comes back as an empty string.
	    String value = BoxALMidlet.iBoxALMidlet.getAppProperty(name);
	    return value==null ? "" : value;
	  }

	  static int getAppValue(String name)
	  {
	    String value = getAppProperty(name);
	    // Missing or empty properties give Integer.MIN_VALUE; a non-numeric value makes
	    // Integer.parseInt throw NumberFormatException to the caller.
	    return (value!=null && value.length()>0) ? Integer.parseInt(value) : Integer.MIN_VALUE;
	  }

	  static App getApplicationInstance()
	  {
	    // Returns the application object held by the midlet, typed as App.
	    return BoxALMidlet.iBoxALApplication;
	  }

	  static InputStream getResourceAsStream(String name)
	  {
	    // Resources are read through the Android J2ME proxy rather than Class.getResourceAsStream.
	    return c2ma.android.J2MEProxy.getStream(name);
	  }

	  static boolean launchBrowserURL(String moreGamesURL)
	  {
	    boolean bResult = true;
	    // In the alternate mode the URL is handed to the canvas, its loop is told to stop and true
	    // is returned without a platform request. Otherwise the result of MIDP platformRequest is
	    // returned, where true means the MIDlet must exit for the request to proceed. If the
	    // request throws, false is returned and the canvas keeps running.
	    if (BoxALMidlet.bInfAltBuymoreLogic)
	    {
	      BoxALCanvas.moreGamesURL = moreGamesURL;
	      BoxALCanvas.keep_going = false;
	    }
	    else
	    {
	      bResult = false;
	      try
	      {
	        bResult = BoxALMidlet.iBoxALMidlet.platformRequest(moreGamesURL);
	      }
	      catch(Exception e) { return bResult; }
	      BoxALCanvas.keep_going = false;
	    }
	    return bResult;
	  }

	  /** Reads the given number of bytes from a URL with the parameters appended */
	  static byte[] httpConnect(String url, String[] names, String[] values, int length)
	  {
	    // Appends each name=value pair to url, starting with "?" and then "&", with no encoding
	    // applied. It then reads exactly length bytes one at a time. Returns null if the
	    // connection fails before the array exists, and a partly filled array if reading fails
	    // later. Both the stream and the connection are closed whatever happened.
	    InputConnection connection = null;
	    if (names!=null && values!=null)
	    {
	      try
	      {
	        for (int i=0;i<names.length;i++)
	        {
	          String value = values[i];
	          if (value==null) value = "";
	          url = url + (i==0 ? "?" : "&") + names[i] + "=" + value;
	        }
	      }
	      catch(Exception e) {}
	    }
	    InputStream is = null;
	    byte[] data = null;
	    try
	    {
	      connection = (InputConnection) Connector.open(url);
	      is = connection.openInputStream();
	      data = new byte[length];
	      // read() returns -1 at end of stream, so any bytes past the end are stored as -1.
	      for (int i=0;i<length;i++) data[i] = (byte) is.read();
	    }
	    catch(Exception e) {}
	    if (is!=null) try { is.close(); } catch(Exception e) {}
	    if (connection!=null) try { connection.close(); } catch(Exception e) {}
	    return data;
	  }
	   
	          // ----------------------------
	          // - In and output utilities -
	          // ----------------------------

	         static final int HEADER_RECORD_ID_NOT_SET = 1879048191; 
	         /**
	          * The header record holds six marker bytes, then the slot count as two little-endian
	          * bytes at indexes 6 and 7, then four bytes per slot holding that slot's record ID.
	          */
	         static final int RECORD_STORE_HEADER_LENGTH = 8;

	         static byte[] recordStoreHeader = null;

	         /**
	          * Reads the header on first use; 0 slots are reported when the store has no header.
	          * Example: bytes 6 and 7 of 3 and 0 give 3 slots. readSaveHeader leaves the record
	          * store open.
	          */
	         static int getSaveSlotCount()
	         {
	           if (recordStoreHeader==null) readSaveHeader();
	           return ((recordStoreHeader==null) ? 0 : (makeUnsignedByte(recordStoreHeader[6])+(makeUnsignedByte(recordStoreHeader[7])<<8))); 
	         }

	         /** Creates the save header with the given number of empty slots */
	         static boolean allocateSaveSlots(int slots)
	         {
	           // Returns true without change when enough slots already exist. Otherwise it writes
	           // a new header with every slot ID set to four -1 bytes, which getIDOfRecord decodes
	           // as -1, meaning empty; mappings from the old header are not copied into the new
	           // one. Example: 3 slots give a header of 8 + 12 = 20 bytes.
	           boolean bResult = false;
	           if (getSaveSlotCount()>=slots) bResult = true;
	           else
	           {
	             DebugOut(RMS_DEBUG_ID,"allocateSaveSlots("+slots+")");
	             openRecStore();
	             if (iRecordStore!=null)
	             {
	               recordStoreHeader = new byte[(slots<<2)+RECORD_STORE_HEADER_LENGTH];
	               recordStoreHeader[0]=72;
	               recordStoreHeader[1]=111;
	               recordStoreHeader[2]=97;
	               recordStoreHeader[3]=108;
	               recordStoreHeader[4]=72;
	               recordStoreHeader[5]=100;
	               recordStoreHeader[6]=makeSignedByte(slots&255);
	               recordStoreHeader[7]=makeSignedByte((slots>>8)&255);
	               for (int i=RECORD_STORE_HEADER_LENGTH;i<recordStoreHeader.length;i++) recordStoreHeader[i]=-1;
	               storeRMSHeader();
	               closeRecStore();
	               bResult = true;
	             }
	           }
	           return bResult;
	         }

	         /**
	          * The first write adds a new record and remembers its ID; later writes overwrite that
	          * record. The store is opened if needed but left open for the caller to close.
	          */
	         static boolean storeRMSHeader()
	          {
	            boolean bResult = false;

	            openRecStore();
	            try {
	              DebugOut(RMS_DEBUG_ID,"storeRMSHeader() - data is");
	              if (recordStoreHeader!=null)
	              for (int i=0;i<recordStoreHeader.length;i++) 
	              {
	                DebugOut(RMS_DEBUG_ID, "recordStoreHeader["+i+"]="+recordStoreHeader[i]);
	              }
	              else
	              DebugOut(RMS_DEBUG_ID, "recordStoreHeader null"); 
	              if (iRecordStore!=null)
	              {
	                if (HEADER_RECORD_ID==HEADER_RECORD_ID_NOT_SET)
	                {
	                  // add new record
	                    HEADER_RECORD_ID = iRecordStore.addRecord(recordStoreHeader, 0, recordStoreHeader.length);
	                }
	                else
	                {
	                   iRecordStore.setRecord(HEADER_RECORD_ID, recordStoreHeader, 0, recordStoreHeader.length);
	                }
	                bResult = true;
	              }
	              else
	              {
	                 DebugOut(RMS_DEBUG_ID,"storeRMSHeader - iRecordStore - is null");
	              }
	            }
	            catch(Exception e) { 
	              DebugOut(RMS_DEBUG_ID,"storeRMSHeader() - FAILED "+e);
	            }
	            return bResult;
	          }

	          /**
	           * The header is cleared first, so any failure leaves it null. With a known ID that
	           * record is read directly; otherwise every record is scanned and the first one
	           * starting with the six marker bytes is taken and its ID remembered. An empty store
	           * or no matching record returns false, and the store is left open.
	           */
	          static boolean readSaveHeader()
	          {
	            boolean bResult = false;
	            openRecStore();
	            recordStoreHeader=null;
	            try {
	              if (iRecordStore!=null)
	              {
	                if (iRecordStoreCount>0)
	                {
	                  if (HEADER_RECORD_ID==HEADER_RECORD_ID_NOT_SET)
	                  {
	                    // Read when don't know the header ID
	                    RecordEnumeration rEnum = iRecordStore.enumerateRecords(null, null, false);
	                    while (rEnum.hasNextElement())
	                    {
	                      // search for record header
	                      int candidateRecID = rEnum.nextRecordId();  
	                      byte[] dataCandidate = iRecordStore.getRecord(candidateRecID);
	                      // At least six bytes are needed before the six marker bytes can be
	                      // compared.
	                      if (dataCandidate.length>5)
	                      {
	                        if (dataCandidate[0]==72) if (dataCandidate[1]==111) if (dataCandidate[2]==97)
	                        if (dataCandidate[3]==108) if (dataCandidate[4]==72) if (dataCandidate[5]==100)
	                        {
	                          HEADER_RECORD_ID=candidateRecID;
	                          recordStoreHeader=dataCandidate;
	                        }
	                      }
	                      if (recordStoreHeader!=null) break;
	                    }
	                    rEnum.destroy();
	                    if (recordStoreHeader==null) return bResult;
	                  }
	                  else
	                  {
	                    recordStoreHeader = iRecordStore.getRecord(HEADER_RECORD_ID);
	                  }

	                  DebugOut(RMS_DEBUG_ID,"readSaveHeader - data is");  
	                  if (recordStoreHeader!=null)
	                  for (int i=0;i<recordStoreHeader.length;i++) 
	                  {
	                    DebugOut(RMS_DEBUG_ID, "recordStoreHeader["+i+"]="+recordStoreHeader[i]);
	                  }
	                  else 
	                    DebugOut(RMS_DEBUG_ID,"recordStoreHeader null"); 

	                  bResult = true;
	                }
	                else
	                {
	                   DebugOut(RMS_DEBUG_ID,"readSaveHeader - iRecordStoreCount - is "+iRecordStoreCount);
	                }   
	              }
	              else
	              {
	                DebugOut(RMS_DEBUG_ID,"readSaveHeader - iRecordStore - is null");
	              }
	            }
	            catch(Exception e) {
	              DebugOut(GENERAL_BOXALINTERNAL_DEBUG_ID,"readSaveHeader() - FAILED "+e);
	            }

	            return bResult;
	          }

	          /**
	           * Record count taken when openRecStore actually opens the store; it is not refreshed
	           * while the handle stays open.
	           */
	          static int iRecordStoreCount = 0;
	          static int HEADER_RECORD_ID = HEADER_RECORD_ID_NOT_SET;
	          
	          /**
	           * Returns 0 when no header can be read and -1 when slot is not below the slot count;
	           * otherwise the slot's four bytes are joined little-endian. Example: bytes 5,0,0,0
	           * give 5; four 0xFF bytes give -1, because the top byte fills the sign bit.
	           */
	          static int getIDOfRecord(int slot)
	          {
	            if (recordStoreHeader==null) readSaveHeader();
	       
	            if (recordStoreHeader==null) { return 0; }
	           
	            if (slot>=((makeUnsignedByte(recordStoreHeader[6])+(makeUnsignedByte(recordStoreHeader[7])<<8)))) return -1;
	           
	            int iResult = 0;
	            int iStoreRecordID = RECORD_STORE_HEADER_LENGTH+(slot<<2);
	            for (int i=0;i<4;i++)
	            {
	              int iOneByteEl = makeUnsignedByte(recordStoreHeader[iStoreRecordID+i]);
	              iResult |= iOneByteEl<<(i<<3);
	            }
	            return iResult;
	          }
	       
	          static boolean need_to_save_header = false;

	          /**
	           * Changes only the in-memory header and sets need_to_save_header; saveData writes
	           * the header afterwards. An out-of-range slot, or no header at all, returns false.
	           */
	          static boolean storeIDOfRecord(int slot, int IDOfRecord)
	          {
	            boolean bResult = false;
	            if (recordStoreHeader==null) readSaveHeader();

	            if (recordStoreHeader!=null)
	            {
	              if (slot>=((makeUnsignedByte(recordStoreHeader[6])+(makeUnsignedByte(recordStoreHeader[7])<<8)))) {}
	              else
	              {
	              // Stored as little-endian bytes
	              int iStoreRecordID = RECORD_STORE_HEADER_LENGTH+(slot<<2);
	              // Example: ID 258 is stored as bytes 2, 1, 0, 0.
	              for (int i=0;i<4;i++) recordStoreHeader[iStoreRecordID+i]=makeSignedByte(((IDOfRecord>>(i<<3))&255));
	              need_to_save_header = true; bResult=true;
	              }
	            }
	            return bResult;
	          }

	          // -------------------

	          static RecordStore iRecordStore = null;

	          /**
	           * Opens the store, creating it when absent, only when no handle is held; otherwise
	           * the existing handle is reused, so nested open calls are cheap and all share one
	           * handle until closeRecStore.
	           */
	          static void openRecStore()
	          {
	            if (iRecordStore==null)
	            {
	              try {
	                iRecordStore = RecordStore.openRecordStore(saveName, true);

	                if (iRecordStore!=null)
	                {
	                  iRecordStoreCount = iRecordStore.getNumRecords();

	                  DebugOut(RMS_DEBUG_ID,"openRecStore iRecordStoreCount = "+iRecordStoreCount);
	                }
	                else
	                {
	                  DebugOut(RMS_DEBUG_ID,"openRecStore iRecordStore is STILL null");
	                }
	              }
	              catch(Exception e) {
	                DebugOut(RMS_DEBUG_ID,"openRecStore FAILED = "+e);
	              }
	            }
	            else
	            {
	              DebugOut(RMS_DEBUG_ID,"openRecStore iRecordStore wasn't null at the start");
	            }
	          }

	          /**
	           * The handle is only cleared after closeRecordStore succeeds; if it throws, the old
	           * handle stays in iRecordStore.
	           */
	          static void closeRecStore()
	          {
	            DebugOut(RMS_DEBUG_ID,"closeRecStore");
	            try {
	                  if (iRecordStore!=null) 
	                  {
	                    iRecordStore.closeRecordStore();
	                  }
	                  iRecordStore=null;
	            }
	            catch(Exception e) {
	              DebugOut(GENERAL_BOXALINTERNAL_DEBUG_ID,"closeRecStore FAILED "+e);
	            }
	          }

	          
	  	 	  /**
	  	 	   * Returns null when the slot is out of range, the store cannot be opened, the slot
	  	 	   * is empty (ID -1) or reading throws. The store is closed only on the branch that
	  	 	   * tried a lookup.
	  	 	   */
	  	 	  static byte[] loadData(int slot) {
	  	    
	              byte[] data=null;
	              DebugOut(RMS_DEBUG_ID,"static byte[] loadData("+slot+")");
	              openRecStore();
	              if (slot>=getSaveSlotCount()) { 
	                DebugOut(RMS_DEBUG_ID,"Trying to read slot "+slot+", but not that many slots allocated!"); 
	              }
	              else
	              if (iRecordStore==null) { 
	                DebugOut(RMS_DEBUG_ID,"Trying to read slot but (iRecordStore==null) "); 
	              }
	              else
	              {
	                int IDOfRecord = getIDOfRecord(slot);
	                if (IDOfRecord==-1) { 
	                  DebugOut(RMS_DEBUG_ID,"Trying to read slot "+slot+", but no save data"); 
	                }

	                if (IDOfRecord==-1) { }
	                else
	                {
	                  try
	                  {
	                    data = iRecordStore.getRecord(IDOfRecord);  
	                  }
	                  catch(Exception e) {
	                    DebugOut(RMS_DEBUG_ID,"Trying to read slot "+slot+", EXCEPTION "+e); 
	                  }
	                }
	                closeRecStore();
	              }
	              return data;
	            }

	          /**
	           * An empty slot with data adds a record and maps the slot to it. A filled slot with
	           * null data deletes the record and marks the slot empty, and a filled slot with data
	           * overwrites its record. The header is written only if a mapping changed. null data
	           * on an empty slot changes nothing and still returns true. Any exception makes the
	           * result false.
	           */
	          static boolean saveData(int slot, byte[] data)
	          { 
	              boolean bResult = false;
	              DebugOut(RMS_DEBUG_ID,"static boolean saveData("+slot+", "+data+")");
	              openRecStore();
	              if (slot>=getSaveSlotCount()) { 
	                DebugOut(RMS_DEBUG_ID,"Trying to write to save slot "+slot+", but not that many slots allocated!"); 
	              }
	              else
	              if (iRecordStore==null) { 
	                DebugOut(RMS_DEBUG_ID,"Trying to write to save slot but (iRecordStore==null) "); 
	              }
	              else
	              {
	                int IDOfRecord = getIDOfRecord(slot);
	                try
	                {
	                if (IDOfRecord==-1)
	                {
	                  // currently has no data ... adding data
	                  if (data!=null)
	                  {
	                    IDOfRecord = iRecordStore.addRecord(data, 0, data.length);
	                    storeIDOfRecord(slot,IDOfRecord);
	                  }
	                }
	                else
	                if (data==null)
	                {
	                  // currently had data, asked to delete it
	                  iRecordStore.deleteRecord(IDOfRecord);
	                  // Storing -1 writes four 0xFF bytes, which getIDOfRecord reads back as the
	                  // empty marker.
	                  storeIDOfRecord( slot, -1);
	                }
	                else
	                {
	                  // currently had data, asked to change it
	                  iRecordStore.setRecord(IDOfRecord,data,0,data.length);
	                }

	                if (need_to_save_header) storeRMSHeader();

	                bResult = true;
	                }
	                catch(Exception e) {
	                  DebugOut(RMS_DEBUG_ID,"Trying to write slot "+slot+", EXCEPTION "+e); 
	                }
	                closeRecStore();
	              }
	              return bResult;
	            }

	  /**
	   * Conversions between Java's signed types and unsigned values: makeUnsignedByte(-1) gives
	   * 255, makeSignedByte(200) gives -56, makeUnsignedShort((short)-2) gives 65534.
	   */
	  static byte makeSignedByte(int value) { return (byte) value; }
	  static short makeSignedShort(int value) { return (short) value; }
	  static short makeUnsignedByte(byte value) { return (short) (value & 255); }
	  static int makeUnsignedShort(short value) { return 0xFFFF & value; }

	  static String substring(String s, int start, int end) { return s.substring(start, end); }

	  static void fillRect(Graphics g, int x, int y, int w, int h) { g.fillRect(x, y, w, h); }
	  static void setClip(Graphics g, int x, int y, int w, int h) { g.setClip(x, y, w, h); }

	  /** Garbage collection is left to the runtime */
	  static final void gc()
	  {
	  }
	         
	static int BOXAL_SK_LEFT = 4;
	static int BOXAL_SK_RIGHT = 1;
	static int BOXAL_SK_LEFT_PR = 1;
	static int BOXAL_SK_RIGHT_PR = 2;

		/**
		 * Colours are 0xRRGGBB values passed to Graphics.setColor.
		 */
		static int emulatedCommandBarColour = 0xC0C0C0;
		static int emulatedCommandBarTextColour = 0x0000FF;
		static int emulatedCommandBarTextOutlineColour = 0x000000;
		static BoxFont emulatedCommandBarPreferedFont = null;
		static int emulatedCommandBarHeight = 12;
	static String emulatedCommandString1 = null;
	static String emulatedCommandString2 = null;
	static BoxImage emulatedCommandBarBoxImage = null;
		static boolean emulatedCommandBarBoxImageTileOrCentre = false;
	 static void setEmulatedCommandBarPreferedFont(BoxFont pref, boolean resize)
	   {
	     // A null font leaves the current font and height as they are, but the renderable size is
	     // still recomputed. With resize on, padding is (height+8)>>4, at least 1, added above and
	     // below the font. Example: font height 14 gives padding 1 and bar height 16; height 30
	     // gives padding 2 and bar height 34.
	     if (pref!=null)
	     {
	       emulatedCommandBarPreferedFont = pref; 

	       if (resize)
	       { 
	         int fontheight = pref.getHeight();
	         int bar_padding = ((fontheight+8)>>4);
	         if (bar_padding<1) bar_padding=1;
	         emulatedCommandBarHeight=bar_padding+(fontheight+bar_padding);
	       }
	     }    
	     setRenderableSize();
	   }

	 static void emulatedCommandBarSetSizes()
	   {
	     // The bar is a sixteenth of the screen height with a floor of 8: 320 gives 20, while 100
	     // gives 6, raised to 8.
	     emulatedCommandBarHeight = fullScreenHeight>>4;
	     if (emulatedCommandBarHeight<8) emulatedCommandBarHeight=8;
	     setRenderableSize();
	   }
	 
	/**
	 * Runs BoxALCanvas.initBoxALCanvas on every call before returning the canvas held in
	 * BoxALCanvas.iBoxALCanvas.
	 */
	static BoxALCanvas getBoxALCanvas()
	  	{
	          BoxALCanvas.initBoxALCanvas();
	         
	          return BoxALCanvas.iBoxALCanvas;
	  	}

	/**
	 * Selects which application object the canvas paints.
	 */
	static void setTheDisplay(BoxALApplication iBoxALAppToPaint)
	  	{
	          BoxALCanvas.iBoxALAppToPaint = iBoxALAppToPaint;
	  	}
	
	/**
	 * Clears the held, soft, trigger and number masks together, so no key reads as pressed until
	 * the canvas sets bits again.
	 */
	static void resetAllKeyStates()
	 {
	  
	   BoxALCanvas.currentgamekeystates=0;
	   BoxALCanvas.currentsoftkeystates=0;
	   BoxALCanvas.currentgamekeytriggers=0;
	   BoxALCanvas.currentnumberkeystates=0;
	 }
	   
	/**
	 * Held soft keys are merged with held game keys, so readGameKeyState(GAME_ACTION_LEFT_SOFTKEY)
	 * tests bit 3, the same as mask value 8.
	 */
	static int getGamekeystates() { return (BoxALCanvas.currentgamekeystates|BoxALCanvas.currentsoftkeystates); }
	static int getGamekeytriggers() { return BoxALCanvas.currentgamekeytriggers; }
	static int getNumberkeystates() { return BoxALCanvas.currentnumberkeystates; } 
	
	 static void clearAllKeyTriggers() { BoxALCanvas.currentgamekeytriggers=0; }
	 /**
	  * The mask is Integer.MAX_VALUE minus the key's bit; for key 8 that is 0x7FFFFEFF, which
	  * clears bit 8 and bit 31 and keeps the rest.
	  */
	 static void clearGameKeyTrigger(int key) { 
	   BoxALCanvas.currentgamekeytriggers &= (Integer.MAX_VALUE - (1<<key) );    
	 }
	static boolean readGameKeyState(int keyToCheck)
	     {
	       // In Blackberry mode the trigger mask is read and the trigger consumed, so a press
	       // counts once; otherwise the held mask is tested. Example: FIRE with a held mask of
	       // 0x100 returns true.
	       if (BoxALMidlet.bInfBlackberry)
	       {
	         // a trigger is consumed once read
	         boolean current_pressed_state = (( (1<<keyToCheck) & getGamekeytriggers())>0);
	         clearGameKeyTrigger(keyToCheck);
	         return current_pressed_state;
	       }
	       else
	         return (( (1<<keyToCheck) & getGamekeystates())>0);
	     }
	static boolean readGameKeyTrigger(int keyToCheck)
	     {
	       // Only reads the trigger bit; it does not clear it.
	       return (( (1<<keyToCheck) & getGamekeytriggers())>0);
	     }
	static boolean readNumberKeyState(int keyToCheck)
	     { 
	       // In Blackberry mode a hit clears all game key triggers, while the number key mask
	       // itself is left as it is.
	       if (BoxALMidlet.bInfBlackberry) 
	       {
	         // after checked once ignore until first release of all keys
	         boolean current_pressed_state = ((( (1<<keyToCheck) & getNumberkeystates())>0) ? true : false);
	         if (current_pressed_state) clearAllKeyTriggers();
	         return current_pressed_state;
	       }
	       else
	         return ((( (1<<keyToCheck) & getNumberkeystates())>0) ? true : false);
	     }
	 static boolean readNumberKeyState (char ch)
	 {
	  // Example: '5' minus 48 tests bit 5.
	  return readNumberKeyState(ch-KEY_NUM0);
	 }
	 
	 
/**
 * Soft key codes -6 and -7 are mapped first whatever key set is in use. For any key set other than
 * 4567, digits 2, 4, 6, 8 and 5 and the negative codes -1 to -5 map to directions and fire, star
 * and pound to GAME_C and GAME_D, and every other key to 0. Example: KEY_NUM2 (50) returns UP,
 * that is 1. With key set 4567 the canvas's own getGameAction decides.
 */
static final int gameAction(int key_pressed)
    {
      if (key_pressed==(-6)) return GAME_ACTION_LEFT_SOFTKEY;
      if (key_pressed==(-7)) return GAME_ACTION_RIGHT_SOFTKEY;
      if (BoxALCanvas.keySetInUse!=4567) 
      {
      switch (key_pressed)
        {
        case KEY_STAR: return GAME_C;
        case KEY_POUND: return GAME_D;

        case KEY_NUM2:
        case -1: return UP;
        case KEY_NUM8:
        case -2: return DOWN;

        case KEY_NUM4:
        case -3: return LEFT;
        case KEY_NUM6:
        case -4: return RIGHT;
        case -5:
        case KEY_NUM5: return FIRE;
        }
      return 0; // unhandled key event 
      }
      else
      return getBoxALCanvas().getGameAction(key_pressed);
    }  

	/** Maps device key codes to the standard codes using the key tables read from the properties */
	static int mapInputKeyToDefinesAccordingToAutoProperies(int keyCode)
	{
	  // Without a key table the code passes through unchanged. Device codes are compared against
	  // the table in a fixed order: directions, fire and soft keys first, then the main number
	  // table, then the alternative one, so a code listed twice resolves to its first match.
	  // Example: a code equal to autoPropNumKeyCode[7] becomes 55, the code for 7. Unmatched codes
	  // are returned unchanged.
	  if (autoPropKeyCode==null) return keyCode;

	  for (int i=0;i<autoPropKeyCode.length;i++) DebugOut(GENERAL_BOXALINTERNAL_DEBUG_ID,"["+i+"]="+autoPropKeyCode[i]);

	  if (keyCode==autoPropKeyCode[UP]) return -1;
	  if (keyCode==autoPropKeyCode[DOWN]) return -2;
	  if (keyCode==autoPropKeyCode[LEFT]) return -3;
	  if (keyCode==autoPropKeyCode[RIGHT]) return -4;
	  if (keyCode==autoPropKeyCode[FIRE]) return -5;
	  if (keyCode==autoPropKeyCode[GAME_ACTION_LEFT_SOFTKEY]) return -6;
	  if (keyCode==autoPropKeyCode[GAME_ACTION_RIGHT_SOFTKEY]) return -7;

	  if (autoPropNumKeyCode!=null)
	  {
	    // The last two table entries are star and pound, so the digit loop stops two short of the
	    // length.
	    for (int i=0;i<autoPropNumKeyCode.length-2;i++) if (autoPropNumKeyCode[i]==keyCode) return KEY_NUM0+i;
	    if (autoPropNumKeyCode[10]==keyCode) return KEY_STAR;
	    if (autoPropNumKeyCode[11]==keyCode) return KEY_POUND;
	  }
	  if (autoPropAltNumKeyCode!=null)
	  {
	    for (int i=0;i<autoPropAltNumKeyCode.length-2;i++) if (autoPropAltNumKeyCode[i]==keyCode) return KEY_NUM0+i;
	    if (autoPropAltNumKeyCode[10]==keyCode) return KEY_STAR;
	    if (autoPropAltNumKeyCode[11]==keyCode) return KEY_POUND;
	  }
	  return keyCode;
	}

	  static void resetWatchdog()
	   {
	       // Stamping the canvas time marks the current frame as alive for the watchdog; it is
	       // skipped when the watchdog is off.
	       if (BoxALMidlet.bInfUseWatchdog) BoxALCanvas.millisAtLastFrame = System.currentTimeMillis();
	   }
	  
	  
	  static long timeInMillis() 
	  {
		return System.currentTimeMillis();
	  }

	  /** Sets the soft key labels shown in the emulated command bar */
	  static void activateCommandBar(String commandString1,String commandString2)
	  {
	      // Labels are stored only when the canvas is available. Any non-null label makes
	      // setRenderableSize reserve the bar height, and two null labels give the full height
	      // back.
	      int lk = BOXAL_SK_LEFT; int rk = BOXAL_SK_RIGHT;
	      int lk_pr = BOXAL_SK_LEFT_PR; int rk_pr = BOXAL_SK_RIGHT_PR;
	      
	      BoxALCanvas hc = getBoxALCanvas();

	      if (hc==null) DebugOut(GENERAL_BOXALINTERNAL_DEBUG_ID, "activateCommandBar - (hc==null) ");
	      else
	      {
	              emulatedCommandString1 = commandString1;
	              emulatedCommandString2 = commandString2;
	              setRenderableSize();
	      }
	    }
	  
	  
	  
	  /**
	   * The font, and any automatic bar resize, go through setEmulatedCommandBarPreferedFont, so a
	   * null font keeps the previous one.
	   */
	  static void setCommandBarStyle(int colour, int textcolour, int textoutlinecolour, BoxFont preferedFont, boolean resizeCommandButtonsAutomaticallyBasedOnFontHeight) 
	  {
	    emulatedCommandBarColour = colour;
	    emulatedCommandBarTextColour = textcolour;
	    emulatedCommandBarTextOutlineColour = textoutlinecolour;

	    setEmulatedCommandBarPreferedFont(preferedFont, resizeCommandButtonsAutomaticallyBasedOnFontHeight);
	  }
	  
	  /** Draw the command bar at the bottom of the screen */
	  static void drawEmulatedCommandBar(Graphics g)
	  {
	    // Nothing is drawn when both labels are null. The clip is set to the bar strip and left
	    // that way after the method returns. An image, when set, is drawn centred on the bottom
	    // edge; otherwise the strip is filled with emulatedCommandBarColour. Labels sit a
	    // thirty-second of the width in from each edge, e.g. 7 pixels on a 240-pixel screen.
	    String commandString1 = emulatedCommandString1;
	    String commandString2 = emulatedCommandString2;

	    if (commandString1==null && commandString2==null) return;
	         
	   g.setClip(0,fullScreenHeight-emulatedCommandBarHeight,fullScreenWidth,emulatedCommandBarHeight);
	   
	   if (emulatedCommandBarBoxImage!=null)
	   {
	        int thisposition = 0;int gap = emulatedCommandBarBoxImage.getWidth();
	        if (!emulatedCommandBarBoxImageTileOrCentre)
	        do
	         { thisposition -=gap; }
	        while (thisposition>0);
	        
	      do
	      {     
	        emulatedCommandBarBoxImage.draw(g, fullScreenWidth>>1, fullScreenHeight, Graphics.HCENTER | Graphics.BOTTOM);
	      
	        thisposition+=gap;
	       
	      }while (thisposition<fullScreenWidth && !emulatedCommandBarBoxImageTileOrCentre);
	   }
	   else
	   {
	     g.setColor(emulatedCommandBarColour);
	     g.fillRect(0, fullScreenHeight-emulatedCommandBarHeight, fullScreenWidth, emulatedCommandBarHeight);
	   }
	             
	   int leftx=fullScreenWidth>>5;
	   int rightx=fullScreenWidth-leftx;

	     // Without a preferred font a small bold monospace system font is used, with labels
	     // bottom-anchored; a preferred font draws labels centred vertically in the bar.
	     if (emulatedCommandBarPreferedFont==null)
	     {
	       g.setColor(emulatedCommandBarTextColour); 
	       g.setFont(Font.getFont(Font.FACE_MONOSPACE,Font.STYLE_BOLD,Font.SIZE_SMALL));
	       if (commandString1!=null) 
	         g.drawString(commandString1, leftx, fullScreenHeight-(emulatedCommandBarHeight>>4), Graphics.BOTTOM | Graphics.LEFT); 
	       if (commandString2!=null) 
	         g.drawString(commandString2, rightx, fullScreenHeight-(emulatedCommandBarHeight>>4), Graphics.BOTTOM | Graphics.RIGHT); 
	     }
	     else
	     {
	       if (commandString1!=null) 
	         emulatedCommandBarPreferedFont.drawString( g, commandString1, leftx, fullScreenHeight-(emulatedCommandBarHeight>>1), Graphics.VCENTER | Graphics.LEFT );        
	       if (commandString2!=null) 
	         emulatedCommandBarPreferedFont.drawString( g, commandString2, rightx, fullScreenHeight-(emulatedCommandBarHeight>>1), Graphics.VCENTER | Graphics.RIGHT );        
	     }
	  }
	  
	  /** Use this to get screen size (minus any area reserved for command bar) */
	  static int fullScreenHeight = 0;
	  /**
	   * Full screen size, command bar included, set by the constructor.
	   */
	  static int fullScreenWidth = 0;

	  /**
	   * Area left for game drawing, kept up to date by setRenderableSize.
	   */
	  static int renderableHeight = 0;
	  static int renderableWidth = 0;
	  
	  /**
	   * Example: a 320-pixel screen with a 20-pixel bar and at least one label gives a renderable
	   * height of 300; the width is always the full width.
	   */
	  static void setRenderableSize()
	  {
	    if(emulatedCommandString1==null && emulatedCommandString2==null) renderableHeight = fullScreenHeight;
	    else renderableHeight = fullScreenHeight-emulatedCommandBarHeight;
	    renderableWidth = fullScreenWidth;
	  }
	    
	  static int lastFrameDuration = 0;
	  final static int MAX_DEBUG_LOG_DISPLAY_STATUS = 1;
	  static int debugLogDisplayStatus = 0;
	  static int debugLogDisplayStart = 0;
	  static int debugLogDisplayX = 0;
	  final static int SCREEN_DEBUG_LOG_SIZE = 128;

	  static int debugLogDisplayXIncrem = 16;
	  static int MAX_DEBUG_LOG_DISPLAY_LINES = 0;
	  static final Font debugLogFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	  static int debugLogFontH = 16;

	  static String [] SCREEN_DEBUG_LOG = new String[SCREEN_DEBUG_LOG_SIZE];
	  static int screen_debug_log_pointer = 0;     

	    /**
	     * The screen debug log hooks draw nothing and report false, so callers see no log drawn
	     * and no key consumed.
	     */
	    static boolean drawDebugLog(Graphics g) 
	    {
	      return false;
	    }

	    static void drawDebugLogInit()
	    {
	    }
	    
	    static boolean drawDebugLogKeyCheck(int keyCode)
	    {
	      return false;
	    }
	 
	    static void drawDebugLog_bg(Graphics g)
	    {
	    }
	  
	  void keyRepeated(int keyCode) {}

	  void softKeyPressed(boolean left) {}

	  /** Override to handle soft key releases */
	  void softKeyReleased(boolean left) 
	  { 
	  }  

	  /**
	   * Reads and writes the key code kept on the canvas.
	   */
	  static int getKeyPressed()
	  {
	    return BoxALCanvas.key_pressed;
	  }

	  static void setKeyPressed(int key_pressed)
	  {
	    BoxALCanvas.key_pressed = key_pressed;
	  }

	/** Called by the infrastructure at start-up to load the translations file */
	public static void bab_init(String szBin, String szLocale, int idxDialect)
	{
		// A negative dialect is looked up from the locale, with "no match" falling back to
		// language 0. The file named szBin + "." + language code is read: a big-endian four-byte
		// length, then that many bytes into babdata. Any failure is caught and logged, and babdis
		// is rebuilt only when babdata is non-null.
		DebugOut(GENERAL_BOXALINTERNAL_DEBUG_ID,"bab_init(String szBin, String szLocale, int idxDialect)");
		DisplayMem();
		DebugOut(GENERAL_BOXALINTERNAL_DEBUG_ID," bab_init B");
		try {
		if (idxDialect<0) { idxDialect = bab_locale(szLocale); if (idxDialect == babble_untranslated_start) idxDialect=babble_source_start; }
			
		DebugOut(GENERAL_BOXALINTERNAL_DEBUG_ID," bab_init C");
		// The mask removes the 0x8000 partial-match flag from bab_locale; for example "fr-CA"
		// gives 1|0x8000 = 32769, which becomes 1.
		babdialect = (byte) (idxDialect&0x7FFF);
		DebugOut(GENERAL_BOXALINTERNAL_DEBUG_ID," bab_init D");
		InputStream is = c2ma.android.J2MEProxy.getStream(szBin+ "." +babble_languages[babdialect]);
		DebugOut(GENERAL_BOXALINTERNAL_DEBUG_ID," is = c2ma.android.J2MEProxy.getStream("+szBin+ "." +babble_languages[babdialect]+");");
		DebugOut(GENERAL_BOXALINTERNAL_DEBUG_ID," bab_init E");

  DebugOut(GENERAL_BOXALINTERNAL_DEBUG_ID," bab_init J");
  if (is == null) DebugOut(GENERAL_BOXALINTERNAL_DEBUG_ID," is IS NULL");
  else DebugOut(GENERAL_BOXALINTERNAL_DEBUG_ID," is NOT NULL");
  DataInputStream dis = new DataInputStream(is);
  DebugOut(GENERAL_BOXALINTERNAL_DEBUG_ID," bab_init K");
  if (is == null) DebugOut(GENERAL_BOXALINTERNAL_DEBUG_ID," dis IS NULL");
  else DebugOut(GENERAL_BOXALINTERNAL_DEBUG_ID," dis NOT NULL");
  int filesize = dis.readInt();

  DebugOut(GENERAL_BOXALINTERNAL_DEBUG_ID," bab_init L");
  babdata = new byte[filesize];
                      DebugOut(GENERAL_BOXALINTERNAL_DEBUG_ID," bab_init M");
  // DataInputStream.read may return fewer bytes than asked, so reading repeats until filesize
  // bytes are in.
  int p = 0;
  do {
	  DebugOut(GENERAL_BOXALINTERNAL_DEBUG_ID," bab_init N");
    p += dis.read(babdata, p, filesize - p);
  } while (p < filesize);
  
                      DebugOut(GENERAL_BOXALINTERNAL_DEBUG_ID," bab_init O");  

		} catch (Throwable th) {
		DebugOut(GENERAL_BOXALINTERNAL_DEBUG_ID,"ERROR: Couldn't load babble file."+th);
		}
		if (babdata != null) babdis = new DataInputStream(new ByteArrayInputStream(babdata));
		gc();
		  
		DebugOut(GENERAL_BOXALINTERNAL_DEBUG_ID,"bab_init DONE");
	}

	/** Marks the languages named in the language list property as available.
	 * Returns the only listed language, or -1 if there is not exactly one. */
	public static int checkForceLocale()
	{
	      // Marks each language whose code appears anywhere in the C2M-LangList property. When
	      // only the other of en-GB and en-US is listed, that entry is marked too and
	      // bEnGBUSswapped is set. The index is returned only if exactly one language was marked.
	      // If none were marked, all are made available; if several, the flags stay as found.
	      // Example: "fr-FR" returns 1; "en-US" marks en-GB and returns 0.
	      gc();
	      int numberOfLanguages = babble_languages.length;
	      gc(); langAvailable = new boolean[numberOfLanguages]; gc(); numLanguagesAvailable = 0;

	      int idxDialect = -1;
	      String lang_list = getAppProperty("C2M-LangList"); 
	        
	      if (lang_list!=null)
	      {
	        for (int i=0;i<numberOfLanguages;i++)
	        {
	          if (lang_list.indexOf(babble_languages[i]) >= 0) 
	          { 
	            langAvailable[i]=true;
	            numLanguagesAvailable++;
	            idxDialect=i;
	          }
	          else
	          // treat en-GB and en-US as interchangeable
	          if (
	             ( babble_languages[i].compareTo("en-GB") == 0 && lang_list.indexOf("en-US") >= 0) 
	              || ( babble_languages[i].compareTo("en-US") == 0 && lang_list.indexOf("en-GB") >= 0 ) 
	            )
	          {
	            bEnGBUSswapped = true;
	            langAvailable[i]=true;
	            numLanguagesAvailable++;
	            idxDialect=i;
	          }
	        }
	      }

	      if (numLanguagesAvailable!=1)
	      {
	        // Assume all on list when the list gave none
	        if (numLanguagesAvailable==0)
	        {
	          numLanguagesAvailable = numberOfLanguages;
	          for (int i=0;i<numberOfLanguages;i++) langAvailable[i] = true;
	        }
	        idxDialect = -1;
	      }
	        
	      return idxDialect;
	}
	
	
	// Returns the index of the matching language, or the index of a language sharing the first two letters with 0x8000 set, or -1
	public static int bab_locale(String szLocale)
	  { 
	    // A null locale is replaced by the microedition.locale property. An exact case-insensitive
	    // match wins; otherwise the first language sharing the first two letters is returned with
	    // 0x8000 set. Example: "DE-de" gives 2 and "de-AT" gives 2|0x8000 = 32770.
	    if (szLocale == null) try { szLocale = c2ma.android.J2MEProxy.getProperty("microedition.locale"); } catch(Exception e){ szLocale=null; }
	    if (szLocale != null)
	    {
	      int iResult = babble_untranslated_start;
	      for (int index=0;index<babble_languages.length;index++) if (babble_languages[index].toLowerCase().compareTo(szLocale.toLowerCase()) == 0) { iResult = index; break; }
	      if (iResult==babble_untranslated_start) 
	      {
	        // not so specific match
	        for (int index=0;index<babble_languages.length;index++) if (babble_languages[index].toLowerCase().substring(0,2).compareTo(szLocale.toLowerCase().substring(0,2))==0) { iResult = index|0x8000; break; }  
	      }
	      return iResult;
	    }
	    return babble_untranslated_start;
	  }

	 /**
	  * The order here defines the dialect indexes and the column order of babble_szSource.
	  */
	 public static final String[] babble_languages = {
	    "en-GB", "fr-FR", "de-DE", "it-IT", "es-ES"}; // 0: ENgland 1: FRance 2: DEutschland 3: ITalia 4: Espana

	/**
	 * Set by loadAsset: the asset's info byte, its length, and where its data starts in the
	 * returned array.
	 */
	static short loadAsset_info;
	static int loadAsset_len;
	static int loadAsset_offset;
	  
	  public static void disclose() {
	     // The asset file is only closed when keep_file_open is false, so callers can keep the
	     // stream across several reads.
	     if (!keep_file_open) diskill();
	  }
	 public static void diskill()
	 { 
	   // Dropping the stream and block buffer and marking the file closed makes the next disopen
	   // start streaming from scratch.
	   if (fileInputStream!=null) try { fileInputStream.close(); } catch(Exception e){}
	   fileInputStream=null; 
	   fileReadBlock=null;fileIsOpen=false;gc(); 
	 }
	 
	/**
	 * disskip only moves the pointer; the bytes are fetched when the next read asks for them.
	 */
	public static void disopen(int index) { disopen(); disskip(index); }
	 
	public static void disopen()
	{
	 // An already open streamed file only rewinds its logical pointer; the block is reloaded
	 // lazily by disread_new.
	 if (!fileCacheOn && fileIsOpen)
	 {
	   fileInputPointer = 0;
	   return;
	 }
	 if (!BoxALMidlet.bInfFileCacheAlwaysOn && !fileCacheOn)
	 {
	   // The block is set to cover offsets -256 to -1 and the segment counter one before 'A' at
	   // its size limit. So the first read's forward skip lands on the limit, steps into segment
	   // 'A' and reads block 0. Example: a read at pointer 0 gives skipID 256 and opens segment
	   // 'A'; one block read then leaves fileReadBlockContains at 0 and skipID at 0.
	   fileReadBlockContains = -fileReadBlockSize;
	   
	   segmentNumberBeingRead = -1;
	   segmentReadPointer = 1048576;
	   segmentNameBeingRead='A'-1;
	     
	   fileIsOpen = true;
	   if (fileReadBlock==null) 
	   {
	     fileReadBlock=new byte [fileReadBlockSize];
	   }
	   
	   try { 
	           fileInputStream.read(fileReadBlock); 
	         } catch(Exception e){ }
	 }
	 else
	 if (fileBuffer==null)
	 {
	     if (fileReadBlock==null) 
	           {
	             fileReadBlock=new byte [fileReadBlockSize];
	           }
	           
	     // Cache mode reads the whole file into fileBuffer once, following the segments in letter
	     // order.
	     segmentNumberBeingRead = 0; segmentReadPointer = 0; segmentNameBeingRead='A';   
	     String actual_assetfname = images_fname+segmentNameBeingRead;
	           
	           // using segments for Assets
	           // -------------------------
	           InputStream isb = c2ma.android.J2MEProxy.getStream(actual_assetfname);
	           
	     // A placeholder size of 6 lets the loop run until the first block is read, which carries
	     // the real size.
	     sizeOfAssetFile=6;
	           
	           try { 
	                boolean determine_size = true;
	               
	                fileInputPointer = 0;
	                while (fileInputPointer<sizeOfAssetFile)
	                {
	                  // Moves to the next letter's file once exactly 1048576 bytes have been
	                  // counted from the current segment.
	                  if (segmentReadPointer==1048576) // Max files size
	                  {
	                    segmentNumberBeingRead++; segmentReadPointer=0; segmentNameBeingRead++; // Requires alphabetical order
	                    isb.close(); isb = c2ma.android.J2MEProxy.getStream(images_fname+segmentNameBeingRead);              
	                  }
	                  int readCount = isb.read(fileReadBlock);
	                  if (readCount<0) break;
	                  
	                  if (determine_size)
	                  {
	                    determine_size=false;  
	                    // The first three bytes hold the total size little-endian; for example
	                    // 0x10, 0x27, 0x00 give 10000.
	                    sizeOfAssetFile = makeUnsignedByte(fileReadBlock[0]) + (makeUnsignedByte(fileReadBlock[1])<<8) + (makeUnsignedByte(fileReadBlock[2])<<16);
	                    fileBuffer = new byte [sizeOfAssetFile];
	                  }
	                  
	            // The last block is cut to what is still missing, so fileBuffer is never written
	            // past its end.
	            int lengthLeft=sizeOfAssetFile-fileInputPointer;
	                  int copySize = Math.min( readCount, lengthLeft );
	                  System.arraycopy( fileReadBlock, 0, fileBuffer, fileInputPointer, copySize );
	                  
	                  segmentReadPointer+=readCount;
	                  // The pointers move by the bytes actually read, so the loop ends as soon as
	                  // the total size is reached.
	                  fileInputPointer+=readCount;
	                }
	            
	                isb.close();
	   }
	   catch(Exception e){ String we_have_a_problem = e.getMessage(); };
	 }
	 
	  // Every opening path ends at logical offset 0.
	  fileInputPointer = 0;
	}

	/**
	 * Fills the array in place and returns it; a null argument is returned without reading.
	 */
	static public byte[] disread(byte[] nBytes)
	 { if (nBytes!=null) disread_new(nBytes); return nBytes; }

	static private byte[] disread_buff2 = new byte[2];
	/**
	 * Little-endian: bytes 0x34, 0x12 give 0x1234, that is 4660.
	 */
	static public int disread_ushort() { disread_new(disread_buff2); return makeUnsignedByte(disread_buff2[0])+(makeUnsignedByte(disread_buff2[1])<<8); }
	static private byte[] disread_buff1 = new byte[1];
	/**
	 * Reads one byte as a value from 0 to 255.
	 */
	static public int disread() { disread_new(disread_buff1); return makeUnsignedByte(disread_buff1[0]); }

	/**
	 * Reads data.length bytes and widens each to 0 to 255; a null array is returned without
	 * reading.
	 */
	static public short[]  disread_unsigned_bytes(short[] data)
	{
	  if (data==null) return data;
	  byte[] data_signed = new byte[data.length];
	  disread(data_signed);
	  for (int i=0;i<data.length;i++) data[i]=makeUnsignedByte(data_signed[i]); 
	  return data;
	}

	static public short[] disread_unsigned_bytes(int nBytes)
	{ return disread_unsigned_bytes(new short[nBytes]); }

	/** Fills the array from the current position, advancing it */
	public static void disread_new(byte[] b)
	 {
	   // In streaming mode skipID is the wanted offset inside the current block. A backward
	   // position reopens the file and reads forward again; a position past the block reads whole
	   // blocks, switching segment files when needed. Bytes are then copied block by block until
	   // the array is full. Example: pointer 300 with the block at 256 gives skipID 44, so up to
	   // 212 bytes come from this block. In cache mode bytes are copied straight from fileBuffer.
	   int dup_src_len = b.length;
	   if (!fileCacheOn && !BoxALMidlet.bInfFileCacheAlwaysOn)
	   {
	   int skipID = fileInputPointer - fileReadBlockContains;
	   int dup_dst_idx = 0; 
	   
	        if (skipID<0) 
	           { 
	             // cancel buffer and reopen from the start
	             int backup_fileInputPointer = fileInputPointer;
	             diskill(); 
	             disopen();
	             fileInputPointer = backup_fileInputPointer;
	             skipID = fileInputPointer - fileReadBlockContains;
	           }

	           do
	           {
	             // fast forward to the block holding the wanted data
	             if (skipID>=fileReadBlockSize) 
	             {
	               int newFileReadPointer = segmentReadPointer+skipID-fileReadBlockSize;

	               if (newFileReadPointer>=1048576)
	               {
	                 // move on to the segment file holding the data
	                 int refData = fileReadBlockContains-segmentReadPointer+fileReadBlockSize;
	                 do
	                 {
	                   newFileReadPointer-=1048576;
	                   refData+=1048576;
	                   segmentNumberBeingRead++; segmentNameBeingRead++;
	                 }
	                 while (newFileReadPointer>=1048576);
	               
	                 refData-=fileReadBlockSize;
	                 fileReadBlockContains = refData;
	                 skipID = fileInputPointer - fileReadBlockContains;
	                 segmentReadPointer = 0;
	            try { if (fileInputStream!=null) fileInputStream.close(); } catch(Exception e){}

	            fileInputStream = c2ma.android.J2MEProxy.getStream(images_fname+segmentNameBeingRead);
	               }

	               do
	               {
	                 try
	                 {
	                   // If a block read throws, the method returns with the array only partly
	                   // filled and fileInputPointer advanced by what was copied.
	                   fileInputStream.read(fileReadBlock);
	                   fileReadBlockContains+=fileReadBlockSize;
	                   segmentReadPointer+=fileReadBlockSize;
	                   skipID-=fileReadBlockSize;
	                 }
	                 catch(Exception e){ return; }
	               }
	               while (skipID>=fileReadBlockSize);
	             }

	        int copySize = Math.min( dup_src_len, fileReadBlockSize-skipID );
	        System.arraycopy( fileReadBlock, skipID, b, dup_dst_idx, copySize ); 

	        skipID+=copySize;
	        dup_dst_idx+=copySize;
	        fileInputPointer+=copySize;
	        dup_src_len -= copySize;
	           }
	           while (dup_src_len>0);
	   return;
	   }

	     if (fileInputPointer<sizeOfAssetFile)
	     { 
	       System.arraycopy( fileBuffer, fileInputPointer, b, 0, dup_src_len ); 
	       fileInputPointer+=dup_src_len; 
	     }  
	 }

	/**
	 * Logical offset within the whole asset file, counted across segments.
	 */
	public static int fileInputPointer = 0;
	static private InputStream fileInputStream;          
	private static boolean fileIsOpen = false;
	static boolean keep_file_open = false;
	private static String images_fname = null;

	static final byte ASSET_TYPE_NOT_INITIALISED = 0;

	static final byte ASSET_TYPE_IMAGE = 1;
	/**
	 * The type byte from the asset table: -1 to -4 are special types, and any other value,
	 * including 0, counts as an image.
	 */
	static final byte ASSET_TYPE_IS_POLYGON = -1;
	static final byte ASSET_TYPE_IS_EMPTY = -2;
	
	static final byte ASSET_TYPE_IS_AUDIO = -3;
	static final byte ASSET_TYPE_IS_BINARY = -4;
	
	static int getAssetType(int assetID)
	   {
	     // Before the header is read every asset reports 0. Example: a stored -3 gives
	     // ASSET_TYPE_IS_AUDIO and a stored 5 gives ASSET_TYPE_IMAGE.
	     if (paletteOrTypeForThisAsset==null) return ASSET_TYPE_NOT_INITIALISED;
	     if (paletteOrTypeForThisAsset[assetID]<0 && paletteOrTypeForThisAsset[assetID]>=ASSET_TYPE_IS_BINARY) return paletteOrTypeForThisAsset[assetID]; else return ASSET_TYPE_IMAGE;
	   }

	private static int segmentNumberBeingRead = 0; 
	private static int segmentReadPointer = 0;
	private static char segmentNameBeingRead = 'A'; // Requires alphabetical order

	/**
	 * Streaming reads use 256-byte blocks; fileReadBlockContains is the file offset of the block's
	 * first byte.
	 */
	static final int fileReadBlockSize = 256;
	private static byte[] fileReadBlock=null;

	private static int fileReadBlockContains = -1;

	/**
	 * When either this or BoxALMidlet.bInfFileCacheAlwaysOn is set, disopen loads the whole file
	 * into fileBuffer and reads copy from it.
	 */
	public static boolean fileCacheOn = false;
	public static byte[] fileBuffer=null;

	/**
	 * Moves the pointer only; a negative count moves back, and the next streamed read then reopens
	 * the file.
	 */
	public static void disskip(int numberofbytes)
	{ fileInputPointer+=numberofbytes; } 

	/**
	 * Filled by initialiseAssetManager: asset count, palette count, each asset's absolute offset,
	 * and its type byte.
	 */
	public static int sizeOfAssetFile = -1;
	public static int numberOfAssets = -1;
	public static int numberOfPalettes = -1;
	public static int[] pointerToAssetInFile = null;
	public static byte[] paletteOrTypeForThisAsset = null;

	static private boolean header_been_read = false;

	static void initialiseAssetManager(String root)
	{
		
		// The header is read only once. Bytes 3 and 4 give the asset count little-endian and byte
		// 5 the palette count. A table of four bytes per asset follows, holding a 24-bit offset
		// and the type byte. images_fname must be set before disopen, which builds segment names
		// from it.
		if (!header_been_read)
		{
			header_been_read = true;
		
			images_fname = root;
			disopen();
			
			short[] header = null;
			header = disread_unsigned_bytes(6);
		
			sizeOfAssetFile=15902275;
		
			numberOfAssets = header[3]+(header[4]<<8);
			numberOfPalettes = header[5];
			pointerToAssetInFile = new int[numberOfAssets];
			paletteOrTypeForThisAsset = new byte[numberOfAssets];
		
			// read in the offset and type of each asset; offsets only hold 24 bits so count wrap-arounds into the top byte
			int highAddSize = 0;
			int hightestPreviousInt = 0; 
			for (int i=0;i<numberOfAssets;i++) 
			{
			  short[] data = new short[4];
			  disread_unsigned_bytes(data);
			  pointerToAssetInFile[i]=data[0]+(data[1]<<8)+(data[2]<<16)+(highAddSize<<24);  
			
			  // Offsets in the file are assumed to rise, so a smaller one means the 24 bits
			  // wrapped. Example: after 0xFFFF00, a raw 0x000100 compares smaller, highAddSize
			  // becomes 1 and the stored offset is 0x01000100.
			  if (pointerToAssetInFile[i]<hightestPreviousInt)
			  {
			    hightestPreviousInt = pointerToAssetInFile[i]; 
			    highAddSize++;
			    pointerToAssetInFile[i]=data[0]+(data[1]<<8)+(data[2]<<16)+(highAddSize<<24);
			    hightestPreviousInt = pointerToAssetInFile[i];
			  }
			  else
			  {
			    hightestPreviousInt = pointerToAssetInFile[i]; 
			  }

			  paletteOrTypeForThisAsset[i]= (byte) data[3];
			}
			header_been_read = true;
		
			disclose();
		}
	}

	/** Returns the data of an audio or binary asset; when the file is cached the whole
	 * buffer is returned and loadAsset_offset gives the start of the data */
	static byte[] loadAsset(int index)
	{
		    // Only binary and audio assets give data; any other type returns null. The four bytes
		    // at the asset's offset give an info byte and a 24-bit little-endian length. When
		    // streaming, a new array of exactly that length is returned and loadAsset_offset is 0.
		    // When cached, the whole fileBuffer is returned with loadAsset_offset at the data
		    // start. Example: an asset at 1000 yields offset 1004.
		    byte data[]=null;
		    
		    final int imagetype = getAssetType(index);
		    
		    switch (imagetype)
		    {
		    case ASSET_TYPE_IS_BINARY:
		    case ASSET_TYPE_IS_AUDIO:
		        loadAsset_offset = pointerToAssetInFile[index];
		                 
		            disopen(loadAsset_offset);
		            short archived_data[] = disread_unsigned_bytes(4);
		            loadAsset_offset+=4;
		         
		        loadAsset_info = archived_data[0];
		         
		        int loadAsset_len_low = archived_data[1]+(archived_data[2]<<8);
		        loadAsset_len = (archived_data[3]<<16)+loadAsset_len_low;

		        if (!BoxALMidlet.bInfFileCacheAlwaysOn && !fileCacheOn)
		        {
		          data = disread(new byte[loadAsset_len]);
		          loadAsset_offset = 0;
		          disclose();
		          break;
		        }
		        disclose();
		        data = fileBuffer;
		        break;

		    default: 
		       data = null;
		       break;
		    }
		     
		     return data;
	}

	public static String dictionary(int dictionaryElement) {
	// Same lookup as bab.
	return bab(dictionaryElement);}

// ---------------------------------------

public static String bab(int dictionaryElement) {
	 // Elements up to 2 come from babble_szSource in column babdialect. For higher ones, element
	 // n-3 indexes a table of big-endian ints at the start of babdata. That int gives how far to
	 // skip from just after itself, then two more bytes are skipped before readUTF. Example:
	 // element 5 reads the int at bytes 8 to 11, say d, and the string starts at 12 + d + 2.
	 // Negative elements take the table branch and end in the catch. Any failure returns null.
	 try {
	 if (dictionaryElement <= babble_source_end) return babble_szSource[dictionaryElement- babble_source_start][babdialect];

	    dictionaryElement-=3;
	    babdis.reset();
			babdis.skip(dictionaryElement<<2);
			babdis.skip(babdis.readInt());
			babdis.skip(2);
			return babdis.readUTF();
		       } catch (Throwable th) {
		DebugOut(GENERAL_BOXALINTERNAL_DEBUG_ID,"Couldn't find word "+ dictionaryElement+" "+th);
		  } 
	 return null;      }

// Built-in words, [word][language]
static final String[][] babble_szSource = {
    {"ENGLISH", "FRAN\u00c7AIS", "DEUTSCH", "ITALIANO", "ESPA\u00d1OL"},
    {"Select", "S\u00e9lect.", "Ausw.", "Selez.", "Selec."},
    {"Exit", "Quitter", "Beenden", "Esci", "Salir"}};

/**
 * Language column used by bab, set by bab_init.
 */
static byte babdialect = 0;

/**
 * Set by checkForceLocale when en-GB and en-US were treated as each other.
 */
static boolean bEnGBUSswapped = false;

/**
 * Availability per entry of babble_languages, with the count of marked entries, both filled by
 * checkForceLocale.
 */
static boolean[] langAvailable;
static int numLanguagesAvailable;
}
