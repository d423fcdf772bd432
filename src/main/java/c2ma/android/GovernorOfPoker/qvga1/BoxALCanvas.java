/*
 * Runs a MIDP game's frame loop and passes the canvas's key, pointer, paint, show and hide events
 * to the current BoxALApplication, keeping count of time spent suspended. The loop in run either
 * runs on a thread started by launchMainThread or is queued with Display.callSerially, as
 * BoxALMidlet.bInfCallSerially chooses. Each pass calls threadFrame, repaints, and sleeps to hold
 * MILLIS_PER_TICK, then schedules itself again or terminates once keep_going is false. paint takes
 * the screen size from the clip on its first call, draws a reorientation message while the handset
 * is held the wrong way, and otherwise paints the application, optionally through a double buffer.
 * Key state lives in static bit masks read by other code, and key codes can be buffered so they
 * are delivered on the loop thread.
 */
package c2ma.android.GovernorOfPoker.qvga1;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

/*****************************************************************
 ** class Canvas
 *****************************************************************
 **/
public class BoxALCanvas
extends GameCanvas
implements Runnable,Ilanguage,imagelabels 
{
    /**
     * When false, dorepaint is skipped, run stops looping, and the pass ends with terminateApp and
     * notifydest instead of being scheduled again.
     */
    static boolean keep_going = true;
    /**
     * Makes run call initApp exactly once, on the first pass that finds an application, before
     * that application's first threadFrame.
     */
    static boolean firstframe = true;
    /**
     * Target frame period in milliseconds. It is replaced by initApp's return value, and
     * showNotify uses twice this value as its window for ignoring show events.
     */
    static long MILLIS_PER_TICK = 50;
    /**
     * Lower bound on the computed sleep between frames, so the loop still sleeps briefly when a
     * frame overruns its tick.
     */
    static int MINIMUM_SLEEP_MILLIS = 3;

    static boolean BoxALWatchdogOn = false;
    static int BoxALwatchdogTriggerTime = 5000;
    static boolean forceCallSerially = false;

    /**
     * Set by applicationSuspend only when an application was told, and cleared by
     * applicationResume after passing it on. Resume uses it to choose between adding the
     * wall-clock gap and adding one frame's duration to timeSuspended.
     */
    boolean appHadBeenSuspended = false;

    /**
     * Mapped action values that keyPressedImpl and keyReleasedImpl send to the softkey handlers
     * instead of the application's key handlers. decideKeySetInUse also probes them.
     */
    public static final int leftSoftkey = -6;
    public static final int rightSoftkey = -7;
    static final int GENERAL_BOXALINTERNAL_DEBUG_ID = 2;

    static final boolean skrev = false;

    /**
     * Cached by getDisplay on first use.
     */
    static Display iDisplay = null;
    /**
     * The single canvas instance. Both the constructor and initBoxALCanvas assign it, and run
     * reads key states through it and restarts the thread on it.
     */
    static BoxALCanvas iBoxALCanvas = null;
    /**
     * The loop thread. run keeps looping only while it is the current thread, so replacing or
     * nulling it ends an older loop after its current pass.
     */
    static Thread mainthread;

    /**
     * Application that receives frames, input and paint calls. While it is null, run tries to
     * create it and input is dropped.
     */
    static BoxALApplication iBoxALAppToPaint = null;
    
    
    public BoxALCanvas()
    {
        super(false); //If true, key events are not generated for Canvas; all key presses are assigned to game actions as specified in the class description.
        if (!BoxALMidlet.bInfDontCallFullScn) setFullScreenMode(true);
        // Starts the frame loop, either on its own thread or as a serial call so that each pass
        // runs on the display's event thread.
        if (!BoxALMidlet.bInfCallSerially)
        {
        	System.out.println("first launchMainThread()");
            launchMainThread();
		} else {		        
	        getDisplay().callSerially(this);		     
		}                                                           
        BoxALApplication.DebugOut(GENERAL_BOXALINTERNAL_DEBUG_ID, "mainthread.start();");
        iBoxALCanvas = this;
    } 
    
    //==============================================================================================
    //==============================================================================================
    static boolean correctScreenSize = false;
    
    /**
     * The size counts as correct unless rotation is enabled and only one orientation is allowed.
     * In that case paint must take the size once the handset is upright, and run does not build
     * the application until it has.
     */
    static void checkScreenSize() 
    {
		correctScreenSize = true;
		if (BoxALMidlet.bInfRotationEnabled)
		{
			if (!BoxALMidlet.bInfAnyOrientation)
			{
		        correctScreenSize = false;
			}
		}
    }
    
    /**
     * Lazily fetches and caches the Display for the MIDlet. BoxALMidlet.iBoxALMidlet must be set
     * before the first call.
     */
    static Display getDisplay()
    {
		if (iDisplay == null) 
		{
		    iDisplay = Display.getDisplay(BoxALMidlet.iBoxALMidlet); 
		}
		return iDisplay;
    }
    
    /**
     * Creates the canvas at most once and makes it current. Because the constructor starts the
     * loop, a repeated call starts no second loop.
     */
    static void initBoxALCanvas() 
    {
		if (iBoxALCanvas == null) 
		{
		    BoxALApplication.DebugOut(GENERAL_BOXALINTERNAL_DEBUG_ID, "initBoxALCanvas");
		    iBoxALCanvas = new BoxALCanvas();
		    Display.getDisplay(BoxALMidlet.iBoxALMidlet).setCurrent(iBoxALCanvas);
		} 
    }
    
  	static void notifydest() 
  	{
		// stop the main loop and optionally open the more games page
		mainthread = null;
		
		// The page opens only when the alternate buy-more logic uses method 1 and a URL has been
		// set. Any exception from platformRequest is swallowed.
		if (BoxALMidlet.bInfAltBuymoreLogic)
		{
		    if (BoxALMidlet.iInfAltBuymoreMethod == 1)
		    {
				if (moreGamesURL != null)
				{
			        try 
			        {
						BoxALMidlet.iBoxALMidlet.platformRequest(moreGamesURL);
			        }catch(Exception e)
			        {
			        }
				}
		    }
		}
    }
  	
  	/**
  	 * Replacing mainthread makes an older loop see that it is no longer the loop thread, so it
  	 * exits after its current pass.
  	 */
  	void launchMainThread()
  	{
	    mainthread = new Thread(this);
	    mainthread.start();
  	}
  	
  	//====================
  	//== KEY ROUTINES ====
  	//====================
  	
  	static void setAutoPropKeyCodes()
  	{
  		// Each keySets row holds 0, up, down, left, right, fire, a, 0, c, as the comments on set A
  		// mark. Without forced keys the row for the detected set becomes autoPropKeyCode, and
  		// KEY_SET_UNKNOWN leaves the previous mapping in place.
  		if (!BoxALMidlet.bInfForceKeys)
  		{
  			if (keySetInUse != KEY_SET_UNKNOWN)
  			{
		  		// The row array itself is assigned, not copied, and keySetInUse indexes it
		  		// directly. The row order of keySets must therefore match the KEY_SET_A to
		  		// KEY_SET_J values.
		  		BoxALApplication.autoPropKeyCode = keySets[keySetInUse+0];
  			}
  		} else {
  			//bInfForceKeys is true
	        //keys
	        BoxALApplication.autoPropKeyCode = new int[]{
                    0,
                    BoxALMidlet.iInfKeyCodes[3][0],
                    BoxALMidlet.iInfKeyCodes[5][0],
                    BoxALMidlet.iInfKeyCodes[0][0],
                    BoxALMidlet.iInfKeyCodes[1][0],
                    BoxALMidlet.iInfKeyCodes[6][0],
                    BoxALMidlet.iInfKeyCodes[4][0],
                    0,
                    BoxALMidlet.iInfKeyCodes[2][0]
                    };
      
	        // The numeric tables list *, 0 to 9, # from iInfKeyCodes rows 17, 7 to 16 and 18.
	        // Column 0 gives the primary code here.
	        BoxALApplication.autoPropNumKeyCode = new int[]{
	                BoxALMidlet.iInfKeyCodes[17][0],  //*
	                BoxALMidlet.iInfKeyCodes[7][0],   //0
	                BoxALMidlet.iInfKeyCodes[8][0],   //1
	                BoxALMidlet.iInfKeyCodes[9][0],   //2
	                BoxALMidlet.iInfKeyCodes[10][0],  //3
	                BoxALMidlet.iInfKeyCodes[11][0],  //4
	                BoxALMidlet.iInfKeyCodes[12][0],  //5
	                BoxALMidlet.iInfKeyCodes[13][0],  //6
	                BoxALMidlet.iInfKeyCodes[14][0],  //7
	                BoxALMidlet.iInfKeyCodes[15][0],  //8
	                BoxALMidlet.iInfKeyCodes[16][0],  //9
	                BoxALMidlet.iInfKeyCodes[18][0],  //#
	                };
	      
	        // Column 1 of the same rows gives a second code for each numeric key.
	        BoxALApplication.autoPropAltNumKeyCode = new int[]{
		                BoxALMidlet.iInfKeyCodes[17][1],  //*
		                BoxALMidlet.iInfKeyCodes[7][1],   //0
		                BoxALMidlet.iInfKeyCodes[8][1],   //1
		                BoxALMidlet.iInfKeyCodes[9][1],   //2
		                BoxALMidlet.iInfKeyCodes[10][1],  //3
		                BoxALMidlet.iInfKeyCodes[11][1],  //4
		                BoxALMidlet.iInfKeyCodes[12][1],  //5
		                BoxALMidlet.iInfKeyCodes[13][1],  //6
		                BoxALMidlet.iInfKeyCodes[14][1],  //7
		                BoxALMidlet.iInfKeyCodes[15][1],  //8
		                BoxALMidlet.iInfKeyCodes[16][1],  //9
		                BoxALMidlet.iInfKeyCodes[18][1],  //#
		                };		    	
      	}  		
  	}
  	
    //default set, also kept when -20 maps to fire
  	static final int KEY_SET_A = 0;

    //both softkeys map to game actions
    static final int KEY_SET_B = 1;

  	//j2me handsets with 176x195 or 128x142/144 screens
  	static final int KEY_SET_C = 2;
  	
  	//Jbed handsets, or when only the 105/106 keys fail
  	static final int KEY_SET_D = 3;
  	
  	//-26 maps to fire
  	static final int KEY_SET_E = 4;
  	  	
  	//20 maps to fire
  	static final int KEY_SET_F = 5;
  	
  	//GX, or 8 maps to fire
  	static final int KEY_SET_G = 6;
  	
  	//-8 maps to fire
  	static final int KEY_SET_H = 7;
  	  	  	
  	//-202/-203 fail but 105/106 don't
  	static final int KEY_SET_I = 8;
  	
  	//Jbed FastBCC handsets
  	static final int KEY_SET_J = 9;
	  
  	//map keysets into keycode arrays
  	public final static int keySets[][] = {
  		{
  			0,
  			-1,   //up
  			-2,   //down
  			-21,  //left
  			-22,  //right
  			-5,   //fire			
  			-6,   //a
  			0,
  			-20   //c
  	  	},
	    
  		//B
  		{
  			0,
  			-1, 
  			-3, 
  			-6, 
  			-7, 
  			-4, 
  			-2, 
  			0, 
  			-5}, 
  		
  		// C
  		{
  			0,
  			-1, 
  			-3, 
  			-7, 
  			-6, 
  			-4, 
  			-2, 
  			0, 
  			-5}, 
  		
  		//D
  		{
  			0,
  			-1, 
  			-3, 
  			-202, 
  			-203, 
  			-4, 
  			-2, 
  			0, 
  			-5}, 
  		
  		//E
  		{
  			0,
  			-59,
  			-61,
  			-1,
  			-4,
  			-62,
  			-60,
  			0,
  			-26
  			},  	
  		
  		//F
  		{0, 
  			1, 
  			2, 
  			21, 
  			22, 
  			5, 
  			6, 
  			0, 
  			20},   
  		  		
  		//G - GX
  		{0, 
  			1, 
  			2, 
  			21, 
  			22, 
  			5, 
  			6, 
  			0, 
  			8},   
  		  		
  		//H
  		{0, 
  			-1, 		//up
  			-2, 		//down  
  			-21,		//left
  			-22,		//right
  			-5,   		//fire			
  			-6,			//a
  			0,
  			-8 			//c
  			},   
  		
  		//I
  		{0, 
  			-1, 	//up
  			-3, 	//down
  			105, 	//left
  			106, 	//right
  			-4,	   	//fire
  			-2,		//a	
  			0,
  			-5		//c
  			},
  		
  		//J
		{
			0,
			-1,     // up
			-3,     // down
			-7,     // left
			-8,     // right
			-4,     // fire
			-2,     // a
			0,
			-5      // c
		}  
    };
  	
    /**
     * Pending codes used while key buffering is on, with 0 meaning nothing is pending. Each holds
     * only the latest event, so a second press before the loop runs replaces the first.
     */
    int keyToPress;
    int keyToRelease;

    /*****************************************************************
     ** protected void keyPressed(int key_pressed_)
     *****************************************************************
     * This function is called by the system when the user presses a key. All
     * key presses arrive throught this single entry poiunt, and, should
     * be distributed in your override of keyPressed at the topmost level
     * @param key_pressed_ the key number
     ******************************************************************/
    @Override
    protected void keyPressed(int key_pressed_)
    {
    	
        // With buffering, the calling thread only records the code and run delivers it on the loop
        // thread. Without it the press is handled at once on the calling thread.
        if (BoxALMidlet.bInfKeyBuffer)
        {
            keyToPress = key_pressed_;
        } else {
            keyPressedImpl(key_pressed_);
        }
    }
    
    //==============================================================================================
    //==============================================================================================
    protected void keyPressedImpl(int key_pressed_)
    {
                
        // Keys are dropped while the reorientation message is shown and before an application
        // exists.
        if (!rotateScreenMessageOn)
        {
            if (iBoxALAppToPaint != null)
            {
				// The raw code is translated through the tables set by setAutoPropKeyCodes before
				// any softkey or digit check.
				final int action = BoxALApplication
						.mapInputKeyToDefinesAccordingToAutoProperies(key_pressed_);

				BoxALApplication.DebugOut(GENERAL_BOXALINTERNAL_DEBUG_ID,
						"protected void keyPressed(" + key_pressed_ + ");");
				if (action == leftSoftkey) {
					softKeyPressed(false);
				} else if (action == rightSoftkey) {
					softKeyPressed(true);
				} else {
					// key_pressed keeps the raw code, not the mapped action. Any non-softkey
					// release resets it to 0.
					key_pressed = key_pressed_;
					
					// Digit actions set one bit per digit, so action '5' sets bit 5 (0x20) in
					// currentnumberkeystates.
					if ((action >= '0') && (action <= '9'))
					{
						currentnumberkeystates |= (1<<(action-'0'));
					}
					
					iBoxALAppToPaint.keyPressed(action);
					
	                //may not be a real game action, but as long as it's a single bit it'll work
	                currentgamekeytriggers |= (1<<BoxALApplication.gameAction(action));
				}
            }
        }
    }

    /*****************************************************************
     ** protected void keyReleased(int key_released_)
     ******************************************************************
     * This function is called by the system when the user releases a key.
     * All key releases arrive through this single entry point , and,
     * should be distributed in your override of keyReleased at the
     * topmost level
     * @param key_released_ the key number
     ******************************************************************/
    protected void keyReleased(int key_released_)
    {
        // Same buffering choice as keyPressed, for releases.
        if (BoxALMidlet.bInfKeyBuffer)
        {
            keyToRelease = key_released_;
        } else {
            keyReleasedImpl(key_released_);
        }

    }
    
    protected void keyReleasedImpl(int key_released_)
    {        
        // Same gating as presses: nothing is delivered while the message is up or without an
        // application.
        if (!rotateScreenMessageOn)
        {
            if (iBoxALAppToPaint != null)
            {
	            int action = BoxALApplication.mapInputKeyToDefinesAccordingToAutoProperies(key_released_);
	            if (action == leftSoftkey)
	            {
	                softKeyReleased(false);
	            } else if (action == rightSoftkey)
	            {
	                softKeyReleased(true);
	            } else {
	            	
	            	// Cleared on any non-softkey release, even while another key is still held.
	            	key_pressed = 0;
	            	
	            	if ((action >= '0') && (action <= '9'))
					{
						// Masking with 0xfff minus the digit's bit clears only that digit.
						// Releasing '3' masks with 0xff7, which keeps bits 0 to 11 apart from bit
						// 3.
						currentnumberkeystates &= (0xfff - (1<<(action-'0')));
					}

	                iBoxALAppToPaint.keyReleased(action);
	            }
            }
        }
    }
    
    //==============================================================================================
    //==============================================================================================
    
    static String moreGamesURL = null;

    static int iImageWidth;
    static int iImageHeight;

    //==============================================================================================
    //==============================================================================================
    static long debugTime1,debugTime2;
    /**
     * Last isShown result seen by run. It starts false, so with bInfInterruptViaIsShown the first
     * pass that finds the canvas shown calls applicationResume.
     */
    static boolean wasShown;
      
    
    /*****************************************************************
     ** public void run()
     *****************************************************************
     * main loop: runs a frame, repaints and sleeps to keep the frame
     * rate, then either keeps looping, hands over to a new thread or
     * serial call, or terminates the application
     ******************************************************************/
    static long millisAtSuspend = -9999;
    /**
     * Time at which applicationResume last set the canvas current. showNotify ignores show events
     * within two ticks of it, so the show caused by that setCurrent does not resume a second time.
     */
    static long lastCallToSetCurrentViaAppResume = -1;

    /**
     * Raw code of the last key pressed, or 0 after a release.
     */
    static int key_pressed = 0;

    /**
     * Snapshot of getKeyStates, taken at the start of each pass while an application exists.
     */
    static int currentgamekeystates = 0;
    /**
     * Bits of held softkeys, set by softKeyPressed and cleared by softKeyReleased.
     */
    static int currentsoftkeystates = 0;
    
    /**
     * Bits of held digit keys: bit n stands for digit n.
     */
    static int currentnumberkeystates = 0;
    
    /**
     * Press bits from key and softkey presses. They are only ever set in this class, never
     * cleared.
     */
    static int currentgamekeytriggers = 0;

    /**
     * Sentinel outside the index range of keySets. keySetInUse keeps it until a set is chosen, and
     * setAutoPropKeyCodes skips it.
     */
    static final int KEY_SET_UNKNOWN = 4567;
    static int keySetInUse = KEY_SET_UNKNOWN;

    @Override
	public void run() {
		boolean runaroundforever = false;

		do {

			if (iBoxALAppToPaint != null) {
				// initApp runs on the loop thread, and its return value becomes the frame period
				// from this pass on.
				if (firstframe) {
					firstframe = false;
					MILLIS_PER_TICK = iBoxALAppToPaint.initApp();
				}

				// GameCanvas.getKeyStates reports keys that are down or were pressed since the
				// previous call, and clears that latch as it reads.
				currentgamekeystates = iBoxALCanvas.getKeyStates();
			}

			try {

				if (iBoxALAppToPaint != null) {
					try {

						// Suspend and resume follow changes in isShown: going from shown to hidden
						// suspends, and going from hidden to shown resumes with the earlier
						// suspend flag.
						if (BoxALMidlet.bInfInterruptViaIsShown) {

							boolean isNowShown = isShown();

							if (wasShown && !isNowShown) {
								applicationSuspend();
							} else {
								if (!wasShown && isNowShown) {
									applicationResume(appHadBeenSuspended);
								}
							}

							wasShown = isNowShown;

						}

						// No frame logic runs while the reorientation message is up or the debug
						// log display status is non-zero, though the pass still repaints and
						// sleeps.
						if (!rotateScreenMessageOn) {
							if (BoxALApplication.debugLogDisplayStatus == 0) {
								iBoxALAppToPaint.threadFrame();
							}
						}

						// Buffered keys are replayed from the loop thread, one event per frame; a
						// pending press is delivered first and a pending release follows on the
						// next frame.
						if (BoxALMidlet.bInfKeyBuffer) {
							if (keyToPress != 0) {
								int temp = keyToPress;
								keyToPress = 0;
								keyPressedImpl(temp);

							} else if (keyToRelease != 0) {
								int temp = keyToRelease;
								keyToPress = 0;
								keyToRelease = 0;
								keyReleasedImpl(temp);
							}
						}

					} catch (Exception e) {
					}
				} else {
					// Without an application, one is built only after paint has run once, which
					// takes the screen size, and only once that size is marked correct.
					if (!firstpaint) {
						// if the screen size is correct
						if (correctScreenSize) {
							System.out.println("makeBoxALApplication in BoxALCanvas.run()");
							BoxALMidlet.makeBoxALApplication();
						}
					}
				}

				if (keep_going) {
					dorepaint();
				}

				BoxALApplication.gc();

				//Now sleep if we have speeded through too quickly.
				final long current = System.currentTimeMillis();
				// Covers the frame work and paint since the last sleep ended. On the first pass
				// millisAtLastFrame is -9999, so the value is far above any tick and the sleep
				// drops to the minimum.
				final long frameDuration = current - millisAtLastFrame;

				Gfx.lastFrameDuration = frameDuration;

				debugTime1 = frameDuration;
				try {

					// The sleep fills the rest of the tick and is kept between
					// MINIMUM_SLEEP_MILLIS and MILLIS_PER_TICK. With a 50 ms tick, a 20 ms frame
					// sleeps 30 ms and a 60 ms frame sleeps 3 ms. The upper cap applies only when
					// frameDuration is negative.
					long need_to_sleep = MILLIS_PER_TICK - frameDuration;

					if (need_to_sleep > MILLIS_PER_TICK) {
						need_to_sleep = MILLIS_PER_TICK;
					}

					// A fixed sleep length from BoxALMidlet replaces the computed sleep entirely.
					if (BoxALMidlet.bInfFixedSleep) {
						Thread.sleep(BoxALMidlet.iInfFixedSleepLength);
					} else {
						if (need_to_sleep < MINIMUM_SLEEP_MILLIS) {
							need_to_sleep = MINIMUM_SLEEP_MILLIS;
						}

						if (need_to_sleep > 0) {
							Thread.sleep(need_to_sleep);
						}
					}
				} catch (Exception e) {
					BoxALApplication.DebugOut(GENERAL_BOXALINTERNAL_DEBUG_ID, "Exception " + e);
					e.printStackTrace();

					BoxALApplication.DebugOut(GENERAL_BOXALINTERNAL_DEBUG_ID, "EXCEPTION IN FRAMELOCK " + e);
				}
				final long afterSleep = System.currentTimeMillis();
				debugTime2 = afterSleep - current;

				// While the reorientation message is shown, the whole pass, sleep included, is
				// counted as suspended time.
				if (rotateScreenMessageOn) {
					BoxALApplication.timeSuspended += (afterSleep - millisAtLastFrame);
				}

				// Stamping after the sleep makes the next frameDuration measure only the next
				// pass's work.
				millisAtLastFrame = afterSleep; // re-adjust.

			} catch (Throwable e) {
				BoxALApplication.DebugOut(GENERAL_BOXALINTERNAL_DEBUG_ID, "EXCEPTION IN MAIN FRAME " + e);
				e.printStackTrace();
			}

			// The loop continues inside this call only in thread mode, while this thread is still
			// mainthread and keep_going holds. In serial mode each run call does exactly one pass.
			if (BoxALMidlet.bInfCallSerially || (mainthread != Thread.currentThread()) || !keep_going) {
				runaroundforever = false;
			} else {
				runaroundforever = true;
			}

		} while (runaroundforever);

		// In thread mode, with keep_going set, the loop only ends here after mainthread stopped
		// referring to this thread, and a new thread is then started. Serial mode queues the next
		// pass.
		if (keep_going) {

			if (!BoxALMidlet.bInfCallSerially) {

				iBoxALCanvas.launchMainThread();
			} else {
				getDisplay().callSerially(this);
			}

		} else {
			
			// Stopping tells the application to terminate, then notifydest clears mainthread and
			// may open the more-games page.
			iBoxALAppToPaint.terminateApp();
			notifydest();
		}

	}

    
    
    /**
     * -9999 marks that no pass has finished yet, and applicationResume checks for it before
     * computing a frame duration.
     */
    static long millisAtLastFrame = -9999;


    /*****************************************************************
     ** public void dorepaint()
     ******************************************************************
     * repaints either through the system or by painting straight into
     * the game canvas graphics and flushing them
     ******************************************************************/
    public void dorepaint()
    {
        // In system mode repaint only queues a paint. serviceRepaints, when enabled, waits for
        // that paint to run. In game canvas mode paint draws straight into the off-screen graphics
        // and flushGraphics shows them, and exceptions from paint are dropped so the flush still
        // happens.
        if (!BoxALMidlet.bInfGameCanvasPainting)
        {
            repaint();
            if (BoxALMidlet.bInfServiceRepaints)
            {
                App.debug("..serviceRepaints()");
                serviceRepaints();
            }
        } else {
            try
            {
                paint(getGraphics());
            } catch (Throwable e)
            {
            }
            flushGraphics();
        }
    }


    /*****************************************************************
     ** public void hideNotify()
     ******************************************************************
     * called when the handset will be hidden
     ******************************************************************/
    @Override
    protected void hideNotify()
    {
        BoxALApplication.DebugOut(3, "hideNotify = "+System.currentTimeMillis());

        // With the watchdog on, stalls are detected from paint timing instead, so hide events do
        // not suspend.
        if (BoxALMidlet.bInfUseWatchdog == false) applicationSuspend();
    }
    
    
    /*****************************************************************
     ** public void showNotify()
     ******************************************************************
     * this is called as soon as the handset notifies a show event
     ******************************************************************/
    @Override    
    protected void showNotify()
    {
        // Resumes unless the display was set current by a resume within the last two ticks
        // (MILLIS_PER_TICK<<1, 100 ms at the default 50). No resume happens here when the
        // start-app path or the watchdog handles interruptions.
        if ((!BoxALMidlet.bInfResetCurrentDisplayRsm)||(System.currentTimeMillis()-lastCallToSetCurrentViaAppResume>=MILLIS_PER_TICK<<1))
        {
        	if ( (BoxALMidlet.bInfInterruptViaStartApp == false) && (BoxALMidlet.bInfUseWatchdog == false) )
        	{
        		applicationResume(true);
        	}
        }
    }

    /*****************************************************************
     ** public void sizeChanged(int w, int h)
     ******************************************************************
     * called when the canvas size changes
     ******************************************************************/
    protected void sizeChanged(int w, int h)
    {
        if (iBoxALAppToPaint==null)
        {
        }
    }

    /*****************************************************************
     ** public void pointerPressed(int x, int y)
     *****************************************************************
     ******************************************************************/
    protected void pointerPressed(int x, int y)
    {
    	// A press enables touch mode. The position is stored with pointerYoffset added to y, and
    	// the application callback receives 0, so the position is only available through pointerX
    	// and pointerY.
    	BoxALApplication.bEnableTouch = true;
    	
    	BoxALApplication.pointerX = x;
    	BoxALApplication.pointerY = y+BoxALApplication.pointerYoffset;

        if(iBoxALAppToPaint != null) 
        	iBoxALAppToPaint.pointerPressed(0);
    }
    //==============================================================================================
    //==============================================================================================
    /*****************************************************************
     ** public void pointerReleased(int x, int y)
     *****************************************************************
     ******************************************************************/
    protected void pointerReleased(int x, int y)
    {
    	// Release updates the stored position before the application is told.
    	BoxALApplication.pointerX = x;
    	BoxALApplication.pointerY = y+BoxALApplication.pointerYoffset;

        if(iBoxALAppToPaint != null) 
        	iBoxALAppToPaint.pointerReleased(0);
    }

    /*****************************************************************
     ** public void pointerDragged(int x, int y)	
     *****************************************************************
     ******************************************************************/
    protected void pointerDragged(int x, int y)
    {
    	// A drag only updates the stored position; no application callback is made.
    	BoxALApplication.pointerX = x;
    	BoxALApplication.pointerY = y+BoxALApplication.pointerYoffset;
    }
    //==============================================================================================
    //==============================================================================================
    
    static boolean firstpaint = true;
    
    /**
     * Stays -1 until the first paint with the watchdog on, so that paint never counts as a stall.
     */
    static long BoxALWatchdogAtPaintLastTime = -1;

    /*****************************************************************
     ** public void paint(Graphics g_parentgraphics_) 
     ******************************************************************
     * picks up the screen size on the first paint, shows a reorientation
     * message while the handset is held the wrong way, and otherwise
     * paints the application (optionally through a double buffer)
     ******************************************************************/
    static boolean rotateScreenMessageOn = false;
    /**
     * Message state from the previous paint, compared so that entering the message suspends once
     * and leaving it resumes once.
     */
    static boolean rotateScreenMessageWasOn = rotateScreenMessageOn;
    
    /**
     * When set, paint never reads the screen size from the clip.
     */
    static boolean screensize_not_from_clip = false;
    static Image gScaledImage = null;
    static Image gNormalImage = null;
    static Graphics gImageGraphic = null;
    
    /**
     * Off-screen buffer used with bInfDoubleBuffer, built again whenever the stored screen size
     * changes.
     */
    Image doubleBufferImage = null;

	@Override
	public void paint(Graphics g_parentgraphics_)
	{
		// Any gap between two paints longer than iInfWatchdogTimeout counts as an interruption.
		// The application is suspended and resumed at once, with millisAtSuspend set back to the
		// previous paint, so a 5000 ms gap adds 5000 ms to timeSuspended.
		if (BoxALMidlet.bInfUseWatchdog)
		{			
			if (BoxALWatchdogAtPaintLastTime != -1)
			{
				int lastLoopTime =(int)( System.currentTimeMillis() - BoxALWatchdogAtPaintLastTime);
				if (lastLoopTime > BoxALMidlet.iInfWatchdogTimeout)
				{
					BoxALApplication.lastFrameDuration = lastLoopTime;
					applicationSuspend();
					millisAtSuspend = BoxALWatchdogAtPaintLastTime;
					applicationResume(false);
				}
			}
			BoxALWatchdogAtPaintLastTime = System.currentTimeMillis();
		}


		// The first paint draws nothing. It records the clip as the full-screen size unless a size
		// is forced or clip sizing is off, sizes the emulated command bar and returns. run waits
		// for this before building the application.
		if (firstpaint)
		{
			firstpaint = false;
			
			if (!screensize_not_from_clip)		
			{
				if (!BoxALMidlet.bInfForceSize)
				{
					//FETCH SCREEN SIZE FROM GRAPHICS
					BoxALApplication.fullScreenHeight = g_parentgraphics_.getClipHeight();
					BoxALApplication.fullScreenWidth  = g_parentgraphics_.getClipWidth();
					
					BoxALApplication.DebugOut(5, "screen size from clip, "+BoxALApplication.fullScreenWidth+","+BoxALApplication.fullScreenHeight);
					
				}
			}
			
			BoxALApplication.emulatedCommandBarSetSizes();
			return;
					
		} else {
			// Until the application exists, and only when rotation is disabled and the size is
			// known, a solid fill is drawn and painting stops. Otherwise painting goes on to the
			// orientation check.
			if (iBoxALAppToPaint == null)
			{						
	            if (correctScreenSize)
	            {
	            	if (!BoxALMidlet.bInfRotationEnabled)
		            { 
		            	g_parentgraphics_.setColor(0xff00ff); //a simple indicator that we're in loading mode
	            		BoxALApplication.fillRect(g_parentgraphics_, 0, 0, BoxALApplication.fullScreenWidth, BoxALApplication.fullScreenHeight);		            	
		            	return;
		            }
	            }
			}
		}
		
		// Non-zero when the handset is held the wrong way, and also used as the message's x
		// offset. With any orientation allowed, a canvas width that differs from the stored
		// full-screen width counts as wrong.
		int dudge = 0;
		if (BoxALMidlet.bInfRotationEnabled)
		{
			
			if (BoxALMidlet.bInfAnyOrientation)
			{
				if (getWidth() != BoxALApplication.fullScreenWidth) 
				{
					dudge = 4;
				}			
			} else {
				if (BoxALMidlet.bInfPortrait)
				{
					if (getWidth() > getHeight()) 
					{
						dudge = 4;
					}
				} else {
					if (BoxALMidlet.bInfLandscape)
					{
						if (getWidth() < getHeight()) 
						{
							dudge = 4;
						}
					}
				}
			}
		}
		
		//=============================Drawing== redirecting if necess ================================
			
		if (BoxALMidlet.bInfRotationEnabled)
		{
			// Reset on each paint when rotation is enabled and set again below if the orientation
			// is still wrong. With rotation disabled dudge stays 0.
			rotateScreenMessageOn = false;
		}
		
		if (dudge>0)
		{
			rotateScreenMessageOn = true;
			
			// Entering the message suspends the application once, and may set the canvas current
			// again.
			if (rotateScreenMessageWasOn == false)
			{
				applicationSuspend();
		
				if (BoxALMidlet.bInfResetCurrentDisplayRsm)
				{
				    Display.getDisplay(BoxALMidlet.iBoxALMidlet).setCurrent(iBoxALCanvas);
				}			
			}
			
			
			rotateScreenMessageWasOn = rotateScreenMessageOn;
			
			int w = getWidth();
			int h = getHeight();
		
		    BoxALApplication.setClip(g_parentgraphics_,0,0,w,h);            
		    g_parentgraphics_.setColor(0);
		    BoxALApplication.fillRect(g_parentgraphics_, 0, 0, w, h);
	
		    // The filled area becomes a square at least as large as both the canvas and the stored
		    // size, so a 240x320 canvas is filled as 320x320 and covers either orientation.
		    if (BoxALApplication.fullScreenWidth > w) w = BoxALApplication.fullScreenWidth;
		    if (BoxALApplication.fullScreenHeight> h) h = BoxALApplication.fullScreenHeight;
			
			if(h>w) w = h;
		    h = w;
	        try 
	        {
	        	BoxALApplication.setClip(g_parentgraphics_,0,0,w,h); //only because we're saying in desparation that w should equal h
	        }catch(Exception exception)
	        {
	        }
			try
			{
				
				BoxALApplication.fillRect(g_parentgraphics_, 0, 0, w, h);
			}catch(Exception exception)
			{
			}
				
	    	g_parentgraphics_.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
	    	g_parentgraphics_.setColor(0xffffff);
	    	
	    	int xd = dudge;
	    	
	    	// The same request appears in five languages, 20 pixels apart around the vertical
	    	// centre.
	    	g_parentgraphics_.drawString("Please Reorientate Handset Screen", xd, (getHeight()>>1)-40, Graphics.TOP | Graphics.LEFT);
	    	g_parentgraphics_.drawString("R\u00e9orientez l\u2019\u00e9cran s\u2019il vous pla\u00eet", xd, (getHeight()>>1)-20, Graphics.TOP | Graphics.LEFT);
	    	g_parentgraphics_.drawString("Riposiziona Schermo", xd, (getHeight()>>1)+0, Graphics.TOP | Graphics.LEFT);
	    	g_parentgraphics_.drawString("Bitte richte Display neu aus", xd, (getHeight()>>1)+20, Graphics.TOP | Graphics.LEFT);
	    	g_parentgraphics_.drawString("Reorienta la pantalla del m\u00f3vil", xd, (getHeight()>>1)+40, Graphics.TOP | Graphics.LEFT);
	    		    	


			} else {
				
				// On leaving the message, a size not yet marked correct is read again from the
				// clip in the new orientation, and then the application is resumed.
				if (rotateScreenMessageWasOn)
				{
					if (!screensize_not_from_clip)
					{
							
						if (!correctScreenSize)
						{
							BoxALApplication.fullScreenHeight = g_parentgraphics_.getClipHeight();
							BoxALApplication.fullScreenWidth = g_parentgraphics_.getClipWidth();
							
						}
					}
					
					applicationResume(appHadBeenSuspended);
				}
				
				rotateScreenMessageWasOn = rotateScreenMessageOn;
				
				// Marking the size correct here also lets run build the application on its next
				// pass.
				if (correctScreenSize == false)
				{
					//skip this frame, the screen size has only just been taken
					correctScreenSize = true; 
				} else {
					
					//main drawing code here
					Graphics g_paintGraphic_ = null;					
					
						if (BoxALMidlet.bInfDoubleBuffer)
						{
							
							// The buffer is built again when it is missing or its size differs
							// from the stored screen size. If creation fails, drawing falls back
							// to the screen graphics.
							if (doubleBufferImage == null || 
									doubleBufferImage.getWidth() != BoxALApplication.fullScreenWidth ||
									doubleBufferImage.getHeight() != BoxALApplication.fullScreenHeight)
							{
								try
								{
									doubleBufferImage = Image.createImage(BoxALApplication.fullScreenWidth, BoxALApplication.fullScreenHeight);
								} catch (Exception e)
								{
									
								}
							}
							
							if (doubleBufferImage != null)
							{
								// Image.getGraphics returns a new Graphics with default state on
								// each call, so no clip or colour carries over between frames.
								g_paintGraphic_ = doubleBufferImage.getGraphics();
							} else {
								g_paintGraphic_ = g_parentgraphics_;
							}
							
							
						} else {
							g_paintGraphic_ = g_parentgraphics_;
						}
					

					
				    if (BoxALCanvas.iBoxALAppToPaint != null) BoxALCanvas.iBoxALAppToPaint.paint(g_paintGraphic_);
				    // The emulated command bar is drawn over the application's frame on the same
				    // graphics.
				    BoxALApplication.drawEmulatedCommandBar(g_paintGraphic_);
				    
				    if (BoxALMidlet.bInfDoubleBuffer)
				    {
				    	if (doubleBufferImage != null)
				    	{
				    		g_parentgraphics_.drawImage(doubleBufferImage, 0, 0, 0);
				    	}
				    } else {
				    	g_parentgraphics_ = g_paintGraphic_;
				    }
				    
				    // When the forced height is smaller than the canvas, the strip below it is
				    // filled black. A forced height of 300 on a 320-pixel canvas fills the bottom
				    // 20 rows.
				    if (BoxALMidlet.bInfForceSize)
				    {
				    	if (BoxALMidlet.bInfFillFullscreen)
				    	{
				    		int bottom = super.getHeight() - BoxALMidlet.iInfForcedHeight;
				    		
				    		if (bottom > 0)
				    		{
				    			g_parentgraphics_.setColor(0);
				    			g_parentgraphics_.setClip(0, 0, super.getWidth(), super.getHeight());
				    			g_parentgraphics_.fillRect(0, BoxALMidlet.iInfForcedHeight, super.getWidth(), bottom);
				    		}
				    		
				    	}
				    }
				}
		}
	}

    //==============================================================================================
    //==============================================================================================

	//returned by decideKeySetInUseGGA when getGameAction throws
	static final int GGA_FAIL = -1879048191;
    
	/**
	 * Chooses a key layout from the handset name and from which codes getGameAction maps to FIRE
	 * or rejects. The result is a keySets row index, or KEY_SET_UNKNOWN.
	 */
	int decideKeySetInUse()
	{
		int ret = KEY_SET_A;  //kept when -20 maps to fire
		
		//if GX then go for typical non-hex values
		if (BoxALMidlet.lookforinstring(BoxALMidlet.HANDSET, "GX"))
		{
			ret = KEY_SET_G;
			
		} else {
			
			// Fire probes run in a fixed order and the first match wins: -20 keeps set A, then 20,
			// 8, -8 and -26 choose F, G, H and E.
			if (decideKeySetInUseGGA(-20)!=GameCanvas.FIRE)
			{
				if (decideKeySetInUseGGA(20)==GameCanvas.FIRE)
				{
					ret = KEY_SET_F;
				} else if (decideKeySetInUseGGA(8)==GameCanvas.FIRE)
				{
					ret = KEY_SET_G;
				} else if (decideKeySetInUseGGA(-8)==GameCanvas.FIRE)
				{
					ret = KEY_SET_H;
				} else if (decideKeySetInUseGGA(-26)==GameCanvas.FIRE)
				{
					ret = KEY_SET_E;
				} else {
					
					//if either softkey fails then they don't both give a game action
					boolean Afailed = false;
					// bothsoftkeysaredifferent ends up 1 only when neither softkey code makes
					// getGameAction throw.
					if(decideKeySetInUseGGA(leftSoftkey)==GGA_FAIL) Afailed = true;
					else if(decideKeySetInUseGGA(rightSoftkey)==GGA_FAIL) Afailed = true;
					
					int bothsoftkeysaredifferent = 1;
					if (Afailed) bothsoftkeysaredifferent = 0;
					
					
					boolean AlphabeticalSoftkeys = false;
					// AlphabeticalSoftkeys is set when either -202 or -203 is rejected.
					if (decideKeySetInUseGGA(-202)==GGA_FAIL)
					{
						AlphabeticalSoftkeys = true;
					} else {
						if (decideKeySetInUseGGA(-203)==GGA_FAIL)
						{
							AlphabeticalSoftkeys = true; 
						}
					}
					
					// Jbed handsets whose -202 and -203 are both accepted take set J if the name
					// also contains FastBCC, otherwise set D.
					if ( (!AlphabeticalSoftkeys) && BoxALMidlet.lookforinstring(BoxALMidlet.HANDSET, "Jbed"))
					{
						if (BoxALMidlet.lookforinstring(BoxALMidlet.HANDSET, "FastBCC"))
						{
							ret = KEY_SET_J;
						} else {
							ret = KEY_SET_D;
						}
					} else if (bothsoftkeysaredifferent>0)
					{
						if(BoxALMidlet.lookforinstring(BoxALMidlet.HANDSET, "j2me"))
						{
							// Among j2me handsets, only canvases of 176x195, 128x142 or 128x144
							// take set C.
							if (((getWidth()==176) && (getHeight()==195)) || ((getWidth()==128) && ((getHeight()==142)||(getHeight()==144))) )
							{
								ret= KEY_SET_C;
							} else {
								//the rest become "B"
								ret = KEY_SET_B;
							}
						} else {
							//the rest become "B"
							ret = KEY_SET_B;
						}								
					} else {
						//check the keys at 105/106
						boolean navKeysFailed = true;
						// When a softkey is rejected: 105 and 106 both accepted with -202 or -203
						// rejected gives I, and both navigation codes failing with -202 and -203
						// accepted gives D. The other two cases stay unknown.
						if (decideKeySetInUseGGA(105)!=GGA_FAIL && decideKeySetInUseGGA(106)!=GGA_FAIL)
						{
							navKeysFailed = false;
						}
						
						if (AlphabeticalSoftkeys && !navKeysFailed)
						{
							ret = KEY_SET_I;
						} else if (!AlphabeticalSoftkeys && navKeysFailed)
						{
							ret = KEY_SET_D;
						} else {
							ret = KEY_SET_UNKNOWN;
						}
					}
				}
			}
		}//if GX
		
		return ret;
	}		
		    		
	/**
	 * MIDP's getGameAction throws IllegalArgumentException for codes that are not valid keys.
	 * Catching it turns such probes into GGA_FAIL results.
	 */
	int decideKeySetInUseGGA(int keyCode)
	{
		int c;
		try
		{
			c = getGameAction(keyCode);
		} catch(Exception e)
		{
			c = GGA_FAIL;
		}
		return c;	
	}
	
	//=========================================================================================
	//=========================================================================================

	
    private void softKeyPressed(boolean a)
    {
    	if (iBoxALAppToPaint!=null)
    	{
    		// The application is told before the state bits are set.
    		iBoxALAppToPaint.softKeyPressed(a);
    		
			// The right softkey (a true) sets bits 13 and 4, giving 0x2010, and the left sets bits
			// 7 and 3, giving 0x88. One mask feeds both the held state and the triggers.
			int gChanged = 0;
			if (a)
			{
				gChanged |= 1<<13;
			} else {
				gChanged |= 1<<7;
			}
			
			if (a)
			{
				gChanged |= 1<<4;
			} else {
				gChanged |= 1<<3;
			}		
			
			currentsoftkeystates |= gChanged;
			currentgamekeytriggers |= gChanged;
    	}
    }

    
    void softKeyReleased(boolean a)
    {
    	if (iBoxALAppToPaint!=null)
    	{
			int gChanged = 0;
			if (a)
			{
				gChanged |= 1<<13;
			} else {
				gChanged |= 1<<7;
			}
			
			if (a)
			{
				gChanged |= 1<<4;
			} else {
				gChanged |= 1<<3;
			}		
			
			// Subtracting the mask from 0x7fffffff clears those bits and bit 31. Releases leave
			// currentgamekeytriggers unchanged.
			currentsoftkeystates &= 0x7fffffff-gChanged;

    		// The application is told after the held bits are cleared.
    		iBoxALAppToPaint.softKeyReleased(a);
    	}
    }    

    

    //==============================================================================================
    //==============================================================================================

    /**
     * Remembers when the application was suspended and passes the suspend on.
     */
	void applicationSuspend() {

        // The time is recorded even without an application, but appHadBeenSuspended is set only
        // when an application was told.
        millisAtSuspend = System.currentTimeMillis();
        
        if (iBoxALAppToPaint != null)
        {
            iBoxALAppToPaint.applicationSuspend();
            
            appHadBeenSuspended = true;

        }
		
	}

	/**
	 * Resumes the application and adds the time spent away to the suspended time.
	 * 
	 * @param timed 	true to take the last frame duration from the time since the last frame
	 * 
	 */
    protected void applicationResume(boolean timed) {

        // May set the canvas current again, stamping the time so that showNotify ignores the show
        // event this can cause.
        if (BoxALMidlet.bInfResetCurrentDisplayRsm)
        {
            if (BoxALMidlet.iBoxALMidlet != null)
            {
        	    if (iBoxALCanvas!=null)
        	    {
        	    	//lastCallToSetCurrentViaAppResume indicates the last call to this method
        	    	lastCallToSetCurrentViaAppResume = System.currentTimeMillis();	        	    	
            	    Display.getDisplay(BoxALMidlet.iBoxALMidlet).setCurrent(iBoxALCanvas);
        	    }
            }
        }
        
        // A timed resume refreshes lastFrameDuration from the time since the last finished pass,
        // unless no pass has finished yet.
        if (timed)
        {
			if (millisAtLastFrame != -9999)
			{
                BoxALApplication.lastFrameDuration = (int)(System.currentTimeMillis()-millisAtLastFrame);
			}
        }
        
        // After a suspend the wall-clock gap is added: suspended at 10000 ms and resumed at 13500
        // ms adds 3500 ms. Otherwise only one frame duration is added.
        if (appHadBeenSuspended)
        {
    		//add the raw suspended time
    		BoxALApplication.timeSuspended += (System.currentTimeMillis()-millisAtSuspend);
        } else {
    		BoxALApplication.timeSuspended += BoxALApplication.lastFrameDuration;
        		
        }
        
        if (iBoxALAppToPaint != null)
        {
            // The flag is cleared only after an existing application has been told; with no
            // application it stays as it was.
            iBoxALAppToPaint.applicationResume(appHadBeenSuspended);
            appHadBeenSuspended = false;
	    }	
	}

	//==============================================================================================
    //==============================================================================================
}
