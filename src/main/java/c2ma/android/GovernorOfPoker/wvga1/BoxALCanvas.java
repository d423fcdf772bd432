/*
 * Hosts a BoxALApplication on a GameCanvas. It runs a frame loop, either on its own thread or as
 * repeated Display.callSerially tasks, passes key and pointer events through a key-code mapping,
 * and paints the application each frame. Static fields tie the event callbacks, the loop and paint
 * together: the application reference, the key bitmasks and the timing values. Depending on
 * BoxALMidlet flags, suspend and resume are detected from hideNotify/showNotify, from polling
 * isShown, or from a watchdog on the gap between paints, and the suspended time is added to
 * BoxALApplication.timeSuspended. run() creates the application only after the first paint has
 * recorded the screen size.
 */
package c2ma.android.GovernorOfPoker.wvga1;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

public class BoxALCanvas extends GameCanvas implements Runnable, Ilanguage, imagelabels
{
	static final int GENERAL_BOXALINTERNAL_DEBUG_ID=2;
	//value returned when getGameAction rejects a key code
	final static int GGA_FAIL=0x90000001;
	static final boolean skrev=false;
	/**
	 * The frame loop keeps running and restarting only while this is true; once it is false, the
	 * next loop exit terminates the application.
	 */
	static boolean keep_going=true;
	static boolean correctScreenSize=false;
	/**
	 * Set by the constructor; initBoxALCanvas only builds a canvas while this is null.
	 */
	static BoxALCanvas iBoxALCanvas=null;
	static Display iDisplay=null;
	static boolean firstframe=true;
	/**
	 * Target frame period in milliseconds; on the first frame it is replaced by the value returned
	 * from initApp. showNotify also uses it doubled as a time window.
	 */
	static long MILLIS_PER_TICK=50;
	/**
	 * Lower bound on the per-frame sleep, so the loop still sleeps after a frame that overran its
	 * tick.
	 */
	static int MINIMUM_SLEEP_MILLIS=3;
	
	static boolean BoxALWatchdogOn=false;
	static int BoxALwatchdogTriggerTime=5000;
	/**
	 * -9999 means no frame has finished yet, and applicationResume skips its frame-duration update
	 * while this holds.
	 */
	static long millisAtLastFrame=-9999;
	static boolean forceCallSerially=false;
	static String moreGamesURL=null;
	/**
	 * Stays null until the application is created; until then, key, soft-key and pointer
	 * forwarding and the application's frame and paint are skipped.
	 */
	static BoxALApplication iBoxALAppToPaint=null;
	
	static boolean rotateScreenMessageOn=false;
	/**
	 * Holds the previous paint's value of rotateScreenMessageOn, so paint can tell when the rotate
	 * message starts or ends.
	 */
	static boolean rotateScreenMessageWasOn=rotateScreenMessageOn;
	static boolean firstpaint=true;
	/**
	 * -1 until the first paint with the watchdog on, so the first gap is never measured.
	 */
	static long BoxALWatchdogAtPaintLastTime=-1;
	public static final int leftSoftkey=-6;
	public static final int rightSoftkey=-7;
	static long debugTime1;
	static long debugTime2;
	static boolean screensize_not_from_clip=false;
	static int iImageWidth;
	static int iImageHeight;
	static Image gScaledImage=null, gNormalImage=null;
	
	static Graphics gImageGraphic=null;
	static Thread mainthread;
	static long millisAtSuspend=-9999;
	/**
	 * Time of the last setCurrent made by applicationResume; showNotify ignores notifications that
	 * arrive within two ticks of it.
	 */
	static long lastCallToSetCurrentViaAppResume=-1;


	/**
	 * Key state bitmasks: game keys come from getKeyStates each frame, digit key n sets bit n, and
	 * soft keys and triggers are OR-ed in by the handlers below; the triggers are never cleared in
	 * this class.
	 */
	static int currentgamekeystates=0;
	static int currentsoftkeystates=0;
	static int currentnumberkeystates=0;
	static int currentgamekeytriggers=0;
	static int key_pressed=0;
	//keysets
	static final int KEY_SET_A=0;
	static final int KEY_SET_B=1;
	static final int KEY_SET_C=2;
	static final int KEY_SET_D=3;
	static final int KEY_SET_E=4;
	static final int KEY_SET_F=5;
	static final int KEY_SET_G=6;
	static final int KEY_SET_H=7;
	static final int KEY_SET_I=8;
	static final int KEY_SET_J=9;
	static final int KEY_SET_UNKNOWN=4567;
	/**
	 * Row index into keySets, chosen from the KEY_SET_ constants; KEY_SET_UNKNOWN makes
	 * setAutoPropKeyCodes leave autoPropKeyCode unchanged.
	 */
	static int keySetInUse=KEY_SET_UNKNOWN;
	/**
	 * Each row index equals one KEY_SET_ constant, and every row has nine entries with zeros at
	 * positions 0 and 7. setAutoPropKeyCodes hands the chosen row to BoxALApplication as the array
	 * itself, so the row is not copied.
	 */
	public static final int [][] keySets=
	{
		{0, -1, -2, -21, -22, -5, -6, 0, -20},
		{0, -1, -3, -6, -7, -4, -2, 0, -5},
		{0, -1, -3, -7, -6, -4, -2, 0, -5},
		{0, -1, -3, -202, -203, -4, -2, 0, -5},
		{0, -59, -61, -1, -4, -62, -60, 0, -26},
		{0, 1, 2, 21, 22, 5, 6, 0, 20},
		{0, 1, 2, 21, 22, 5, 6, 0, 8},
		{0, -1, -2, -21, -22, -5, -6, 0, -8},
		{0, -1, -3, 105, 106, -4, -2, 0, -5},
		{0, -1, -3, -7, -8, -4, -2, 0, -5}
	};



	/**
	 * Called from run once keep_going is false and the application has been terminated; any
	 * exception from platformRequest is ignored.
	 */
	static void notifydest()
	{
		mainthread=null;
		//open the more games page on exit when the alternative buy-more method asks for it
		if (BoxALMidlet.bInfAltBuymoreLogic && BoxALMidlet.iInfAltBuymoreMethod==1)
			if (moreGamesURL!=null)
			{
				try{
					BoxALMidlet.iBoxALMidlet.platformRequest(moreGamesURL);
				}
				catch  (Exception e){}
			}
	}
	/**
	 * True unless rotation handling is on and only one orientation is accepted; in that case paint
	 * sets the flag once the orientation is right.
	 */
	static void checkScreenSize()
	{		
		correctScreenSize=true;
		if (BoxALMidlet.bInfRotationEnabled&&!BoxALMidlet.bInfAnyOrientation)
			correctScreenSize=false;
	}
	/**
	 * With forced keys, builds the three arrays from iInfKeyCodes: column 0 for the game-key and
	 * number arrays, and column 1 for the alternative number array.
	 */
	static void setAutoPropKeyCodes()
	{
		if (!BoxALMidlet.bInfForceKeys) {
			if (keySetInUse != KEY_SET_UNKNOWN) {
				BoxALApplication.autoPropKeyCode = keySets[keySetInUse + 0];
			}
		} else {
			// Same nine-entry layout as a keySets row, with zero at positions 0 and 7.
			BoxALApplication.autoPropKeyCode = new int[]{0, BoxALMidlet.iInfKeyCodes[3][0], BoxALMidlet.iInfKeyCodes[5][0], BoxALMidlet.iInfKeyCodes[0][0], BoxALMidlet.iInfKeyCodes[1][0], BoxALMidlet.iInfKeyCodes[6][0], BoxALMidlet.iInfKeyCodes[4][0], 0, BoxALMidlet.iInfKeyCodes[2][0]};
			BoxALApplication.autoPropNumKeyCode = new int[]{BoxALMidlet.iInfKeyCodes[17][0], BoxALMidlet.iInfKeyCodes[7][0], BoxALMidlet.iInfKeyCodes[8][0], BoxALMidlet.iInfKeyCodes[9][0], BoxALMidlet.iInfKeyCodes[10][0], BoxALMidlet.iInfKeyCodes[11][0], BoxALMidlet.iInfKeyCodes[12][0], BoxALMidlet.iInfKeyCodes[13][0], BoxALMidlet.iInfKeyCodes[14][0], BoxALMidlet.iInfKeyCodes[15][0], BoxALMidlet.iInfKeyCodes[16][0], BoxALMidlet.iInfKeyCodes[18][0]};
			BoxALApplication.autoPropAltNumKeyCode = new int[]{BoxALMidlet.iInfKeyCodes[17][1], BoxALMidlet.iInfKeyCodes[7][1], BoxALMidlet.iInfKeyCodes[8][1], BoxALMidlet.iInfKeyCodes[9][1], BoxALMidlet.iInfKeyCodes[10][1], BoxALMidlet.iInfKeyCodes[11][1], BoxALMidlet.iInfKeyCodes[12][1], BoxALMidlet.iInfKeyCodes[13][1], BoxALMidlet.iInfKeyCodes[14][1], BoxALMidlet.iInfKeyCodes[15][1], BoxALMidlet.iInfKeyCodes[16][1], BoxALMidlet.iInfKeyCodes[18][1]};
		}
	}
	/**
	 * Sets the soft-key bits in both the held-state and trigger masks. Left gives 128|8 = 136;
	 * right gives 8192|0x10 = 8208 (isRightKey^false equals isRightKey).
	 */
	private void softKeyPressed(boolean isRightKey)
	{
		if (iBoxALAppToPaint!=null)
		{
			iBoxALAppToPaint.softKeyPressed(isRightKey);
			int result=isRightKey?8192:128;
			int logresult=isRightKey^false?result|0x10:result|8;
			currentsoftkeystates|=logresult;
			currentgamekeytriggers|=logresult;

		}
	}
	void softKeyReleased(boolean isRightKey)
	{
		if (iBoxALAppToPaint!=null)
		{
			int result=isRightKey?8192:128;
			// Subtracting the mask from Integer.MAX_VALUE clears those bits and bit 31, e.g. for
			// the right key MAX_VALUE-8208 has bits 13 and 4 cleared; the trigger mask is left
			// alone.
			currentsoftkeystates=(Integer.MAX_VALUE-(isRightKey^false?result|0x10:result|8))&currentsoftkeystates;
			iBoxALAppToPaint.softKeyReleased(isRightKey);
		}
	}


	public BoxALCanvas()
	{
		// false keeps key events flowing to keyPressed/keyReleased rather than suppressing them.
		super(false);
		if (!BoxALMidlet.bInfDontCallFullScn)
			setFullScreenMode(true);
		// The frame loop runs either on a dedicated thread or as a task queued with callSerially,
		// which runs one pass per call.
		if (!BoxALMidlet.bInfCallSerially)
		{
			System.out.println("first launchMainThread()");
			launchMainThread();
		}
		else
			getDisplay().callSerially(this);

		BoxALApplication.DebugOut(GENERAL_BOXALINTERNAL_DEBUG_ID,"mainthread.start();");
		iBoxALCanvas=this;
	}

	/**
	 * Looks the Display up once and caches it.
	 */
	static Display getDisplay()
	{
		if (iDisplay==null)
			iDisplay=Display.getDisplay(BoxALMidlet.iBoxALMidlet);
		return iDisplay;
	}
	static void initBoxALCanvas()
	{
		if (iBoxALCanvas==null)
		{
			BoxALApplication.DebugOut(GENERAL_BOXALINTERNAL_DEBUG_ID,"initBoxALCanvas");
			iBoxALCanvas=new BoxALCanvas();
			Display.getDisplay(BoxALMidlet.iBoxALMidlet).setCurrent(iBoxALCanvas);

		}
	}

	static boolean wasShown;

	void launchMainThread()
	{
		mainthread=new Thread(this);
		mainthread.start();
	}

	/**
	 * If the application had been suspended, adds the wall time since millisAtSuspend to
	 * timeSuspended; otherwise adds lastFrameDuration. That value is refreshed first when
	 * forceNotify is set and a frame has completed.
	 */
	protected void applicationResume(boolean forceNotify)
	{
		if (BoxALMidlet.bInfResetCurrentDisplayRsm&&BoxALMidlet.iBoxALMidlet!=null&&iBoxALCanvas!=null)
		{
			lastCallToSetCurrentViaAppResume=System.currentTimeMillis();
			Display.getDisplay(BoxALMidlet.iBoxALMidlet).setCurrent(iBoxALCanvas);
		}
		if (forceNotify&&millisAtLastFrame!=-9999)
			BoxALApplication.lastFrameDuration=(int)(System.currentTimeMillis()-millisAtLastFrame);
		
		if (appHadBeenSuspended==true)
			BoxALApplication.timeSuspended+=(System.currentTimeMillis()-millisAtSuspend);
		else
			BoxALApplication.timeSuspended+=BoxALApplication.lastFrameDuration;
			
		
		// appHadBeenSuspended is only cleared when there is an application to notify.
		if (iBoxALAppToPaint!=null)
		{
			iBoxALAppToPaint.applicationResume(appHadBeenSuspended);
			appHadBeenSuspended=false;
		}
	}
	void applicationSuspend()
	{
		// The suspend time is recorded even without an application, but the flag is only set when
		// one exists.
		millisAtSuspend=System.currentTimeMillis();
		if (iBoxALAppToPaint!=null)
		{
			iBoxALAppToPaint.applicationSuspend();
			appHadBeenSuspended=true;
		}
	}

	boolean appHadBeenSuspended=false;

	//picks a key set by probing which raw key codes the handset maps to game actions
	int decideKeySetInUse()
	{
		// Game action 8 is Canvas.FIRE. The code probes which raw key codes the handset maps to
		// FIRE and to the soft keys, and takes the first match in the order below.
		int keySet=KEY_SET_A;
		if (BoxALMidlet.lookforinstring(BoxALMidlet.HANDSET,"GX"))
			keySet=KEY_SET_G;
		else if (decideKeySetInUseGGA(-20)!=8)
		{
			if (decideKeySetInUseGGA(20)==8)
				keySet=KEY_SET_F;
			else if (decideKeySetInUseGGA(8)==8)
				keySet=KEY_SET_G;
			else if (decideKeySetInUseGGA(-8)==8)
				keySet=KEY_SET_H;
			else if (decideKeySetInUseGGA(-26)==8)
				keySet=KEY_SET_E;
			else
			{
				// A code counts as accepted when getGameAction returns without throwing, whatever
				// action it returns.
				boolean standardSoftKeys=decideKeySetInUseGGA(-6)!=GGA_FAIL && decideKeySetInUseGGA(-7)!=GGA_FAIL;
				boolean extendedSoftKeysFail=decideKeySetInUseGGA(-202)==GGA_FAIL || decideKeySetInUseGGA(-203)==GGA_FAIL;
				if (!extendedSoftKeysFail && BoxALMidlet.lookforinstring(BoxALMidlet.HANDSET,"Jbed"))
				{
					keySet=!BoxALMidlet.lookforinstring(BoxALMidlet.HANDSET,"FastBCC")?KEY_SET_D:KEY_SET_J;
				}
				else if (standardSoftKeys)
				{
					if (BoxALMidlet.lookforinstring(BoxALMidlet.HANDSET,"j2me"))
					{
						int w=getWidth();
						int h=getHeight();
						// These screen sizes return KEY_SET_C at once, bypassing the KEY_SET_B
						// assignment.
						if ((w==176&&h==195)||(w==128&&(h==142||h==144)))
							return KEY_SET_C;
					}
					keySet=KEY_SET_B;
				}
				else
				{
					// Only when exactly one of the two probe pairs (-202/-203 or 105/106) is
					// accepted is the set decided; otherwise it stays unknown.
					boolean letterSoftKeysFail=decideKeySetInUseGGA(105)==GGA_FAIL || decideKeySetInUseGGA(106)==GGA_FAIL;
					if (extendedSoftKeysFail&&!letterSoftKeysFail)
						keySet=KEY_SET_I;
					else if (!extendedSoftKeysFail&&letterSoftKeysFail)
						keySet=KEY_SET_D;
					else
						keySet=KEY_SET_UNKNOWN;
				}
			}
		}
		return keySet;
	}
	/**
	 * getGameAction throws for codes the device does not define; any such exception becomes
	 * GGA_FAIL, which callers test for.
	 */
	int decideKeySetInUseGGA(int keyCode)
	{
		int result=GGA_FAIL;
		try
		{
			result=getGameAction(keyCode);
		}
		catch (Exception e){}
		return result;
	}
	
	protected void hideNotify()
	{
		BoxALApplication.DebugOut(3,"hideNotify = "+System.currentTimeMillis());
		// With the watchdog on, suspend is left to paint's gap check instead.
		if (!BoxALMidlet.bInfUseWatchdog)
			BoxALCanvas.this.applicationSuspend();

	}
	int keyToPress;
	int keyToRelease;
	/**
	 * In buffered mode only the latest code is kept until the loop takes it, so a second press in
	 * the same frame replaces the first.
	 */
	protected void keyPressed(int keyCode)
	{
		if (!BoxALMidlet.bInfKeyBuffer)
		{
			keyPressedImpl(keyCode);
		}
		else
		{
			keyToPress=keyCode;
		}
	}
	protected void keyPressedImpl(int keyCode)
	{
		if (rotateScreenMessageOn)
			return;
		if (iBoxALAppToPaint==null)
			return;
		// Raw codes are mapped first, so the soft-key test compares the mapped value against -6
		// and -7.
		int ga=BoxALApplication.mapInputKeyToDefinesAccordingToAutoProperies(keyCode);
		BoxALApplication.DebugOut(GENERAL_BOXALINTERNAL_DEBUG_ID,"protected void keyPressed("+keyCode+");");
		if ( ga==leftSoftkey   )
		{
			softKeyPressed(false);
		}
		else if ( ga==rightSoftkey  )
		{
			softKeyPressed(true);
		}
		else
		{
			BoxALCanvas.key_pressed=keyCode;
			// Digits '0' to '9' are 48 to 57, so '5' (53) sets bit 5.
			if (ga>=48 && ga<=57)
			{
				int numbit=ga-48;
				currentnumberkeystates|=   (1<<numbit);
			}
			iBoxALAppToPaint.keyPressed(ga);
			currentgamekeytriggers|=(1<<BoxALApplication.gameAction(ga));
		}
	}

	protected void keyReleased(int keyCode)
	{
		if (!BoxALMidlet.bInfKeyBuffer)
		{
			keyReleasedImpl(keyCode);
		}
		else
		{
			keyToRelease=keyCode;
		}
	}
	protected void keyReleasedImpl(int keyCode)
	{
		if (rotateScreenMessageOn)
			return;
		if (iBoxALAppToPaint==null)
			return;

		int ga=BoxALApplication.mapInputKeyToDefinesAccordingToAutoProperies(keyCode);

		if ( ga==leftSoftkey   )
		{
			softKeyReleased(false);
		}
		else if ( ga==rightSoftkey   )
		{
			softKeyReleased(true);
		}
		else
		{
			key_pressed=0;
			if (ga>=48 && ga<=57)
			{
				int numbit=ga-48;
				// 0xfff minus the digit's bit clears that bit and every bit above 11; for '3' the
				// mask is 0xff7.
				currentnumberkeystates&=(0xfff)-(1<<numbit);
			}

			iBoxALAppToPaint.keyReleased(ga);
		}
	}

	//on canvases up to 800 wide the touch x is shifted left by 14 pixels
	protected void pointerDragged(int x, int y)
	{
		BoxALApplication.pointerX=(App.canvas_width<=800?-14:0)+x;
		BoxALApplication.pointerY=BoxALApplication.pointerYoffset+y;
	}
	protected void pointerPressed(int x, int y)
	{
		int xOffset=App.canvas_width<=800?-14:0;
		// Any press switches touch input on for the application.
		BoxALApplication.bEnableTouch=true;
		BoxALApplication.pointerX=xOffset+x;
		BoxALApplication.pointerY=BoxALApplication.pointerYoffset+y;
		if (iBoxALAppToPaint!=null)
			iBoxALAppToPaint.pointerPressed(0);
	}
	protected void pointerReleased(int x, int y)
	{
		BoxALApplication.pointerX=(App.canvas_width<=800?-14:0)+x;
		BoxALApplication.pointerY=BoxALApplication.pointerYoffset+y;
		if (iBoxALAppToPaint!=null)
			iBoxALAppToPaint.pointerReleased(0);
	}
	
	
	public void run()
	{
		do
		{
			// The application is initialised lazily on the first frame in which it exists, and its
			// return value becomes the frame period.
			if (iBoxALAppToPaint!=null)
			{
				if (firstframe==true)
				{
					firstframe=false;
					MILLIS_PER_TICK = iBoxALAppToPaint.initApp();
				}
				currentgamekeystates=iBoxALCanvas.getKeyStates();
			}
			try
			{
				if ( iBoxALAppToPaint!=null)
				{
					try
					{
						if (BoxALMidlet.bInfInterruptViaIsShown)
						{
							// Polls visibility each frame and turns show/hide transitions into
							// resume and suspend.
							boolean shown=isShown();
							if (wasShown&&!shown)
								applicationSuspend();
							if (!wasShown&&shown)
								applicationResume(appHadBeenSuspended);
							wasShown=shown;
						}
						if (!rotateScreenMessageOn)
						{
							//only allow console to be used when not showing status
							if (BoxALApplication.debugLogDisplayStatus==0)
								iBoxALAppToPaint.threadFrame();
						}
						if (BoxALMidlet.bInfKeyBuffer)
						{
							// With key buffering only one event is handled per frame, and a press
							// takes priority; a pending release is handled on the next frame.
							if (keyToPress!=0)
							{
								int keyPress=keyToPress;
								keyToPress=0;
								keyPressedImpl(keyPress);
							}
							else if (keyToRelease!=0)
							{
								int keyRelease=keyToRelease;
								keyToRelease=0;
								keyToPress=0;
								keyReleasedImpl(keyRelease);
							}
						}
					}
					catch (Exception Exceptione){};
				}
				else if (!firstpaint)
				{
					// The application is built only after the first paint has recorded the screen
					// size and the orientation is acceptable.
					if (correctScreenSize)
					{
						System.out.println("makeBoxALApplication in BoxALCanvas.run()");

						BoxALMidlet.makeBoxALApplication();

					}
				}

				if (keep_going)
				{
					dorepaint();
				}

				BoxALApplication.gc();

				
				long t=System.currentTimeMillis();
				long framedelta=(t-millisAtLastFrame);
				Gfx.lastFrameDuration=framedelta;

				debugTime1=framedelta;
				try
				{
					// framedelta spans from the end of the last sleep to now. With a 50 ms tick,
					// 30 ms of work sleeps 20 ms, while 70 ms gives -20 and is raised to the 3 ms
					// minimum. A negative delta would exceed the tick and is capped to it.
					long sleeptime=MILLIS_PER_TICK-framedelta;
					if (sleeptime>MILLIS_PER_TICK)
						sleeptime=MILLIS_PER_TICK;
					if (BoxALMidlet.bInfFixedSleep)
						Thread.sleep(BoxALMidlet.iInfFixedSleepLength);
					else
					{
						if (sleeptime<MINIMUM_SLEEP_MILLIS)
							sleeptime=MINIMUM_SLEEP_MILLIS;
						if (sleeptime>0)
							Thread.sleep(sleeptime);
					}
				}
				
				catch (Exception e)
				{
					BoxALApplication.DebugOut(GENERAL_BOXALINTERNAL_DEBUG_ID,"Exception "+e);
					e.printStackTrace();
					BoxALApplication.DebugOut(GENERAL_BOXALINTERNAL_DEBUG_ID,"EXCEPTION IN FRAMELOCK " +e);
				}

				long t2=System.currentTimeMillis();
				debugTime2=t2-t;
				// While the rotate message shows, the whole frame, sleep included, counts as
				// suspended time.
				if (rotateScreenMessageOn)
					BoxALApplication.timeSuspended+=(t2-millisAtLastFrame);
				// Stamped after the sleep, so the next framedelta measures only that frame's work.
				millisAtLastFrame=t2;
			}
			catch ( Throwable e)
			{
				BoxALApplication.DebugOut(GENERAL_BOXALINTERNAL_DEBUG_ID,"EXCEPTION IN MAIN FRAME " +e);
				e.printStackTrace();
			}
		}
		while (	!BoxALMidlet.bInfCallSerially && mainthread==Thread.currentThread() && keep_going  );
		// While the game continues, leaving the loop hands control to a fresh thread or queues
		// another callSerially pass; otherwise the application is terminated and the exit hook
		// runs.
		if (keep_going)
		{
			if (!BoxALMidlet.bInfCallSerially)
				iBoxALCanvas.launchMainThread();
			else
				getDisplay().callSerially(this);
		}
		else
		{
			iBoxALAppToPaint.terminateApp();
			notifydest();
		}
	}

	protected void showNotify()
	{
		// Skipped within two ticks (100 ms at a 50 ms tick) of a setCurrent from
		// applicationResume, so the resume that triggered it is not repeated.
		if (!BoxALMidlet.bInfResetCurrentDisplayRsm||System.currentTimeMillis()-lastCallToSetCurrentViaAppResume>=MILLIS_PER_TICK<<1)
			if (!BoxALMidlet.bInfInterruptViaStartApp)
			{
				if (!BoxALMidlet.bInfUseWatchdog)
					BoxALCanvas.this.applicationResume(true);
			}
			
	}

	Image doubleBufferImage=null;

	public void paint(Graphics g)
	{
		if (BoxALMidlet.bInfUseWatchdog)
		{
			if (BoxALWatchdogAtPaintLastTime!=-1)
			{
				//a long gap between paints is treated as a suspend/resume
				int elapsedTime=(int)(System.currentTimeMillis()-BoxALWatchdogAtPaintLastTime);
				if (elapsedTime>BoxALMidlet.iInfWatchdogTimeout)
				{
					// Paints at 1000 ms and 9000 ms with a 5000 ms timeout give an 8000 ms gap.
					// millisAtSuspend is moved back to the old paint time, so the resume adds 8000
					// ms to timeSuspended.
					BoxALApplication.lastFrameDuration=elapsedTime;
					applicationSuspend();
					millisAtSuspend=BoxALWatchdogAtPaintLastTime;
					applicationResume(false);
				}
			}
			BoxALWatchdogAtPaintLastTime=System.currentTimeMillis();
		}

		if (firstpaint)
		{
			firstpaint=false;
			// The first paint only measures the screen from the clip, unless the size is forced or
			// comes from elsewhere.
			if (!screensize_not_from_clip && !BoxALMidlet.bInfForceSize)
			{
				BoxALApplication.fullScreenHeight=g.getClipHeight();
				BoxALApplication.fullScreenWidth=g.getClipWidth();
				BoxALApplication.DebugOut(5,"screen size from clip, "+BoxALApplication.fullScreenWidth+","+BoxALApplication.fullScreenHeight);
			}
			BoxALApplication.emulatedCommandBarSetSizes();
		}
		else
		{

			// Before the application exists, the screen is filled with a flat colour and nothing
			// else is drawn.
			if (iBoxALAppToPaint==null&&correctScreenSize&&!BoxALMidlet.bInfRotationEnabled)
			{
				g.setColor(0xff00ff);
				BoxALApplication.fillRect(g, 0, 0, BoxALApplication.fullScreenWidth,BoxALApplication.fullScreenHeight);
				return;
			}
			//x of the reorientation message; 0 when the screen has the required orientation
			int firmwarebug=(!BoxALMidlet.bInfRotationEnabled|| 
				(BoxALMidlet.bInfAnyOrientation?(getWidth()==BoxALApplication.fullScreenWidth):(BoxALMidlet.bInfPortrait?(getWidth()<=getHeight()):(!BoxALMidlet.bInfLandscape||getWidth()>=getHeight()))))?0:4;
			// The flag is reset on every paint when rotation handling is on and set again below if
			// the orientation is still wrong. For example, with portrait required, 480x800 gives 0
			// and 800x480 gives 4.
			if(BoxALMidlet.bInfRotationEnabled)

				rotateScreenMessageOn=false;
			if (firmwarebug>0)
			{
				//wrong orientation: suspend and ask the user to rotate the handset
				rotateScreenMessageOn=true;
				
				// The application is suspended only on the paint that first shows the message.
				if (!rotateScreenMessageWasOn)
				{
					
					applicationSuspend();
					if (BoxALMidlet.bInfResetCurrentDisplayRsm)
						Display.getDisplay(BoxALMidlet.iBoxALMidlet).setCurrent(iBoxALCanvas);
				}
				rotateScreenMessageWasOn=rotateScreenMessageOn;
				int w=getWidth();
				int h=getHeight();
				BoxALApplication.setClip( g, 0, 0,w,h);
				g.setColor(0);
				BoxALApplication.fillRect(g, 0, 0, w,h );
				// The area is widened to a square of the larger dimension, so the old and new
				// orientations are both blanked; failures while clipping or filling are ignored.
				if (BoxALApplication.fullScreenWidth > w)
					w = BoxALApplication.fullScreenWidth;
				if (BoxALApplication.fullScreenHeight > h)
					h = BoxALApplication.fullScreenHeight;
				if (h>w)
					w=h;
				try{
				BoxALApplication.setClip( g, 0, 0,w,w);
				}
				catch (Exception e){}
				try{
				BoxALApplication.fillRect(g,0, 0, w,w);
				}
				catch (Exception e){}
				g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_SMALL));

				g.setColor(0xffffff);
				
				// Five lines sit 20 pixels apart around mid-height, starting at x 4.
				g.drawString("Please Reorientate Handset Screen",firmwarebug
					,(getHeight()>>1)-40,Graphics.LEFT|Graphics.TOP);
				g.drawString("R\u00e9orientez l\u2019\u00e9cran s\u2019il vous pla\u00eet",firmwarebug
					,(getHeight()>>1)-20,Graphics.LEFT|Graphics.TOP);
				g.drawString("Riposiziona Schermo",firmwarebug,getHeight()>>1,Graphics.LEFT|Graphics.TOP);
				g.drawString("Bitte richte Display neu aus",firmwarebug,(getHeight()>>1)+20,Graphics.LEFT|Graphics.TOP);
				g.drawString("Reorienta la pantalla del m\u00f3vil",firmwarebug,(getHeight()>>1)+40,Graphics.LEFT|Graphics.TOP);
			}
			else
			{
				//resume after rotation screen with possible fullscreen change
				if (rotateScreenMessageWasOn)
				{
					// When leaving the message, the screen size is measured again from the clip,
					// since rotation may have changed it.
					if(!screensize_not_from_clip && !correctScreenSize)
					{
					BoxALApplication.fullScreenHeight=g.getClipHeight();
					BoxALApplication.fullScreenWidth=g.getClipWidth();
					}

					applicationResume(appHadBeenSuspended);
				}
				rotateScreenMessageWasOn=rotateScreenMessageOn;
				// The first paint with the right orientation only sets the flag; the application
				// is drawn from the next paint on.
				if (!correctScreenSize)
				{
					correctScreenSize=true;
				}
				else
				{
					Graphics actualg=g;
					if (BoxALMidlet.bInfDoubleBuffer)
					{

						// The buffer is recreated whenever the full-screen size changes. If
						// creation fails it stays null and drawing goes straight to the screen.
						if (doubleBufferImage==null|| doubleBufferImage.getWidth()!=BoxALApplication.fullScreenWidth 
							|| doubleBufferImage.getHeight()!=BoxALApplication.fullScreenHeight)
						{
							try
							{
								doubleBufferImage=Image.createImage(BoxALApplication.fullScreenWidth ,BoxALApplication.fullScreenHeight);
							}
							catch (Exception e){}
						}
						if (doubleBufferImage!=null)
							g= doubleBufferImage.getGraphics();
					}

					if (iBoxALAppToPaint!=null) iBoxALAppToPaint.paint(g);

					BoxALApplication.drawEmulatedCommandBar(g);

					if (BoxALMidlet.bInfDoubleBuffer)
					{
						if (doubleBufferImage!=null)
							actualg.drawImage(doubleBufferImage,0,0,0);
						g=actualg;
					}

					// The area below the forced height is painted black. For an 800-pixel canvas
					// forced to 760, a 40-pixel strip at y 760 is filled.
					if (BoxALMidlet.bInfForceSize && BoxALMidlet.bInfFillFullscreen)
					{
						int filly=(super.getHeight()-BoxALMidlet.iInfForcedHeight);
						if (filly>0)
						{
							g.setColor(0);
							g.setClip(0,0, super.getWidth(),super.getHeight());
							g.fillRect(0,BoxALMidlet.iInfForcedHeight, super.getWidth(),filly);
						}
					}
				}

			}
		}
	}


	public void dorepaint()
	{
		// repaint only queues a paint, and serviceRepaints blocks until it is done. The other path
		// paints into the GameCanvas off-screen graphics and then flushes, even if paint threw.
		if (!BoxALMidlet.bInfGameCanvasPainting)
		{
			repaint();
			if (BoxALMidlet.bInfServiceRepaints)
			{
				App.debug("..serviceRepaints()");
				serviceRepaints();
			}
		}
		else
		{
			try{
				paint(getGraphics());
			}
			catch (Throwable t){
			
			}
			flushGraphics();
		}
	}

	protected void sizeChanged(int arg0, int arg1)
	{
		if (iBoxALAppToPaint==null)
			return;
	}

}
