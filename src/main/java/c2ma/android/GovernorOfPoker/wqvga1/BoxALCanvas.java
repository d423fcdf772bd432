/*
 * Runs the game's frame loop on a MIDP GameCanvas and routes platform callbacks into the current
 * BoxALApplication. The constructor starts run() either on its own thread or through
 * Display.callSerially. Each pass of run() initialises the application once, advances a frame,
 * drains buffered keys, repaints and sleeps to hold MILLIS_PER_TICK. paint() measures the screen
 * on its first call, shows a reorientation message while the screen is rotated against the
 * configured orientation, and otherwise lets the application draw, optionally through a double
 * buffer. Input callbacks fill static bit fields and call the application, while show/hide
 * notifications, isShown polling and a paint watchdog drive suspend and resume, which keep
 * BoxALApplication.timeSuspended up to date.
 */
package c2ma.android.GovernorOfPoker.wqvga1;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

public class BoxALCanvas extends GameCanvas implements Runnable, Ilanguage, imagelabels
{
	static  final int   GENERAL_BOXALINTERNAL_DEBUG_ID = 2;

	/**
	 * Time in ms from the end of the previous loop pass to the point after this pass's repaint and
	 * gc, i.e. the work part of a frame; debugTime2 holds the sleep part that follows.
	 */
	static long debugTime1;
	static long debugTime2;

	// returned by decideKeySetInUseGGA when getGameAction throws
	static  final int   GGA_FAIL	  = 0x90000001;

	/**
	 * Each KEY_SET_* value indexes the keySets row with the same letter, so the ten constants A to
	 * J must stay in step with the ten rows; KEY_SET_UNKNOWN lies outside that range and makes
	 * setAutoPropKeyCodes keep the existing mapping.
	 */
	static  final int   KEY_SET_A	 = 0;
	static  final int   KEY_SET_B	 = 1;
	static  final int   KEY_SET_C	 = 2;
	static  final int   KEY_SET_D	 = 3;
	static  final int   KEY_SET_E	 = 4;
	static  final int   KEY_SET_F	 = 5;
	static  final int   KEY_SET_G	 = 6;
	static  final int   KEY_SET_H	 = 7;
	static  final int   KEY_SET_I	 = 8;
	static  final int   KEY_SET_J	 = 9;
	static  final int   KEY_SET_UNKNOWN = 4567;

	static  final boolean skrev = false;

	static  int   iImageWidth;
	static  int   iImageHeight;
	/**
	 * When false, run's loop ends and the application is terminated instead of the next frame
	 * being scheduled.
	 */
	static  boolean  keep_going = true;
	/**
	 * Cleared by checkScreenSize when rotation is enabled with a fixed orientation; paint sets it
	 * again on the first non-rotated frame, and run only creates the application once it is true
	 * and the first paint has happened.
	 */
	static  boolean  correctScreenSize = false;

	static  BoxALCanvas iBoxALCanvas = null;
	static Display iDisplay = null;

	static  boolean  firstframe = true;
	/**
	 * Frame period in ms; replaced by the value initApp returns on the first frame, and doubled in
	 * showNotify as the window for ignoring self-caused show notifications.
	 */
	static  long	MILLIS_PER_TICK = 50;
	static  int		MINIMUM_SLEEP_MILLIS = 3;

	static boolean BoxALWatchdogOn = false;
	static int BoxALwatchdogTriggerTime = 5000;

	/**
	 * -9999 marks that no frame has finished yet, and applicationResume skips its frame-duration
	 * update while it holds. On run's first pass the resulting huge frame duration makes the
	 * computed sleep negative, so it is raised to MINIMUM_SLEEP_MILLIS.
	 */
	static long millisAtLastFrame = -9999;

	static  boolean  forceCallSerially = false;

	static  boolean  wasShown;

	static Thread mainthread;

	static String moreGamesURL = null;

	static BoxALApplication iBoxALAppToPaint = null;

	public static final int leftSoftkey = -6;
	public static final int rightSoftkey = -7;

	/**
	 * While true, key events are dropped, threadFrame is skipped and paint shows the reorientation
	 * text; the WasOn copy lets paint suspend and resume only on transitions.
	 */
	static boolean rotateScreenMessageOn = false;
	static boolean rotateScreenMessageWasOn = rotateScreenMessageOn;
	static boolean firstpaint = true;

	/**
	 * Time of the previous paint while the watchdog is enabled; -1 means no paint has been seen
	 * yet.
	 */
	static long BoxALWatchdogAtPaintLastTime = -1;


	static boolean screensize_not_from_clip = false;

	static Image gScaledImage = null;
	static Image gNormalImage = null;
	static Graphics gImageGraphic = null;

	static long millisAtSuspend = -9999;
	/**
	 * Stamped when applicationResume calls setCurrent, so the showNotify that follows within two
	 * ticks does not resume a second time.
	 */
	static long lastCallToSetCurrentViaAppResume = -1;

	/**
	 * Input bit fields: game key states come from getKeyStates each frame, soft key bits from
	 * softKeyPressed and softKeyReleased, number bit n is set while digit n is down, and triggers
	 * collect presses without being cleared in this class.
	 */
	static int currentgamekeystates = 0;
	static int currentsoftkeystates = 0;
	static int currentnumberkeystates = 0;
	static int currentgamekeytriggers = 0;
	static int key_pressed = 0;

	static  int   keySetInUse = KEY_SET_UNKNOWN;

	/**
	 * Each row holds raw key codes in the slot order of BoxALApplication.autoPropKeyCode. Slot 8
	 * is the code decideKeySetInUse probes for FIRE, slots 0 and 7 are 0 in every row, and rows B
	 * and C differ only by swapping -6 and -7 at slots 3 and 4.
	 */
	public static final int[][] keySets = new int[][]
	{
		{
			0,
				-1,-2,-21,-22,-5,-6,0,-20
		}

		,
		{
			0,
				-1,-3,-6,-7,-4,-2,0,-5
		}

		,
		{
			0,
				-1,-3,-7,-6,-4,-2,0,-5
		}

		,
		{
			0,
				-1,-3,-202,-203,-4,-2,0,-5
		}

		,
		{
			0,
				-59,-61,-1,-4,-62,-60,0,-26
		}

		,
		{
			0,
				1,2,21,22,5,6,0,20
		}

		,
		{
			0,
				1,2,21,22,5,6,0,8
		}

		,
		{
			0,
				-1,-2,-21,-22,-5,-6,0,-8
		}

		,
		{
			0,
				-1,-3,105,106,-4,-2,0,-5
		}
		,
		{
			0,
				-1,-3,-7,-8,-4,-2,0,-5
		}
	};

	public BoxALCanvas()
	{
		// Passing false keeps keyPressed and keyReleased events delivered, which this class needs
		// alongside getKeyStates.
		super(false);

		if(!BoxALMidlet.bInfDontCallFullScn)
			setFullScreenMode(true);

		// In thread mode run() loops on its own thread; in serial mode each run() call does one
		// frame and queues the next through callSerially.
		if(!BoxALMidlet.bInfCallSerially)
		{
			System.out.println("first launchMainThread()");
			launchMainThread();
		}
		else
		{
			getDisplay().callSerially(this);
		}

		BoxALApplication.DebugOut(GENERAL_BOXALINTERNAL_DEBUG_ID, "mainthread.start();");

		// Assigned only after the loop is started, but run reads iBoxALCanvas only once an
		// application exists.
		iBoxALCanvas = this;
	}


	/**
	 * The size counts as correct at once unless rotation is enabled with a fixed orientation, in
	 * which case paint must first see a non-rotated frame.
	 */
	static void checkScreenSize()
	{
		correctScreenSize = true;

		if(BoxALMidlet.bInfRotationEnabled && !BoxALMidlet.bInfAnyOrientation)
		{
			correctScreenSize = false;
		}
	}


	/**
	 * Fetches the Display on first use and returns the cached one afterwards.
	 */
	static Display getDisplay()
	{
		if(iDisplay == null)
			iDisplay = Display.getDisplay(BoxALMidlet.iBoxALMidlet);
		return iDisplay;
	}


	/**
	 * Creates and shows the canvas only once; later calls do nothing while iBoxALCanvas is set.
	 */
	static void initBoxALCanvas()
	{
		if(iBoxALCanvas == null)
		{
			BoxALApplication.DebugOut(GENERAL_BOXALINTERNAL_DEBUG_ID, "initBoxALCanvas");
			iBoxALCanvas = new BoxALCanvas();
			Display.getDisplay(BoxALMidlet.iBoxALMidlet).setCurrent(iBoxALCanvas);
		}
	}


	/**
	 * Called when run ends with keep_going false; clearing mainthread stops any loop still
	 * checking it. With the alternative buy-more logic in method 1 and a URL set, the URL goes to
	 * platformRequest and any failure is ignored.
	 */
	static void notifydest()
	{
		mainthread = null;

		if(BoxALMidlet.bInfAltBuymoreLogic)
		{
			if(BoxALMidlet.iInfAltBuymoreMethod == 1)
			{
				if(moreGamesURL != null)
				{
					try
					{
						BoxALMidlet.iBoxALMidlet.platformRequest(moreGamesURL);
					}
					catch(Exception e)
					{
					}
				}
			}
		}
	}


	/**
	 * Without forced keys the row for the detected set becomes the mapping, so keySetInUse must be
	 * decided first. With forced keys three arrays are built from BoxALMidlet.iInfKeyCodes: column
	 * 0 gives primary codes and column 1 alternates, with rows 7 to 16 feeding number slots 1 to
	 * 10, row 17 slot 0 and row 18 slot 11.
	 */
	static void setAutoPropKeyCodes()
	{
		if(!BoxALMidlet.bInfForceKeys)
		{

			if(keySetInUse != KEY_SET_UNKNOWN)
				BoxALApplication.autoPropKeyCode = keySets[keySetInUse + 0];
		}
		else
		{
			BoxALApplication.autoPropKeyCode = new int[9];
			// The game-key slots take rows 0 to 6 in a fixed order, and slots 0 and 7 stay 0 as in
			// every keySets row.
			BoxALApplication.autoPropKeyCode[1]		= BoxALMidlet.iInfKeyCodes[3][0];
			BoxALApplication.autoPropKeyCode[2]		= BoxALMidlet.iInfKeyCodes[5][0];
			BoxALApplication.autoPropKeyCode[3]		= BoxALMidlet.iInfKeyCodes[0][0];
			BoxALApplication.autoPropKeyCode[4]		= BoxALMidlet.iInfKeyCodes[1][0];
			BoxALApplication.autoPropKeyCode[5]		= BoxALMidlet.iInfKeyCodes[6][0];
			BoxALApplication.autoPropKeyCode[6]		= BoxALMidlet.iInfKeyCodes[4][0];
			BoxALApplication.autoPropKeyCode[0]		= 0;
			BoxALApplication.autoPropKeyCode[8]		= BoxALMidlet.iInfKeyCodes[2][0];
			BoxALApplication.autoPropKeyCode[7]	= 0;

			BoxALApplication.autoPropNumKeyCode = new int[12];
			BoxALApplication.autoPropNumKeyCode[0]			= BoxALMidlet.iInfKeyCodes[17][0];
			BoxALApplication.autoPropNumKeyCode[1]			= BoxALMidlet.iInfKeyCodes[7][0];
			BoxALApplication.autoPropNumKeyCode[2]			= BoxALMidlet.iInfKeyCodes[8][0];
			BoxALApplication.autoPropNumKeyCode[3]			= BoxALMidlet.iInfKeyCodes[9][0];
			BoxALApplication.autoPropNumKeyCode[4]			= BoxALMidlet.iInfKeyCodes[10][0];
			BoxALApplication.autoPropNumKeyCode[5]			= BoxALMidlet.iInfKeyCodes[11][0];
			BoxALApplication.autoPropNumKeyCode[6]			= BoxALMidlet.iInfKeyCodes[12][0];
			BoxALApplication.autoPropNumKeyCode[7]			= BoxALMidlet.iInfKeyCodes[13][0];
			BoxALApplication.autoPropNumKeyCode[8]			= BoxALMidlet.iInfKeyCodes[14][0];
			BoxALApplication.autoPropNumKeyCode[9]			= BoxALMidlet.iInfKeyCodes[15][0];
			BoxALApplication.autoPropNumKeyCode[10]			= BoxALMidlet.iInfKeyCodes[16][0];
			BoxALApplication.autoPropNumKeyCode[11]			= BoxALMidlet.iInfKeyCodes[18][0];

			BoxALApplication.autoPropAltNumKeyCode = new int[12];
			BoxALApplication.autoPropAltNumKeyCode[0]			= BoxALMidlet.iInfKeyCodes[17][1];
			BoxALApplication.autoPropAltNumKeyCode[1]			= BoxALMidlet.iInfKeyCodes[7][1];
			BoxALApplication.autoPropAltNumKeyCode[2]			= BoxALMidlet.iInfKeyCodes[8][1];
			BoxALApplication.autoPropAltNumKeyCode[3]			= BoxALMidlet.iInfKeyCodes[9][1];
			BoxALApplication.autoPropAltNumKeyCode[4]			= BoxALMidlet.iInfKeyCodes[10][1];
			BoxALApplication.autoPropAltNumKeyCode[5]			= BoxALMidlet.iInfKeyCodes[11][1];
			BoxALApplication.autoPropAltNumKeyCode[6]			= BoxALMidlet.iInfKeyCodes[12][1];
			BoxALApplication.autoPropAltNumKeyCode[7]			= BoxALMidlet.iInfKeyCodes[13][1];
			BoxALApplication.autoPropAltNumKeyCode[8]			= BoxALMidlet.iInfKeyCodes[14][1];
			BoxALApplication.autoPropAltNumKeyCode[9]			= BoxALMidlet.iInfKeyCodes[15][1];
			BoxALApplication.autoPropAltNumKeyCode[10]			= BoxALMidlet.iInfKeyCodes[16][1];
			BoxALApplication.autoPropAltNumKeyCode[11]			= BoxALMidlet.iInfKeyCodes[18][1];
		}
	}


	/**
	 * Right sets 8192|0x10 = 0x2010, left sets 128|8 = 0x88; the bits go into both held soft-key
	 * state and triggers, after the application has been told.
	 */
	private void softKeyPressed(boolean right)
	{
		if (iBoxALAppToPaint == null) return;
		{
			iBoxALAppToPaint.softKeyPressed(right);
			int rr = (right ? 8192 : 128);
			// right ^ false equals right, so this picks the same side as the line above.
			if(right ^ false)
			{
				rr = rr | 0x10;
			}
			else
			{
				rr = rr | 8;
			}

			currentsoftkeystates    =	currentsoftkeystates    | rr;
			currentgamekeytriggers  =	currentgamekeytriggers  | rr;

		}
	}


	/**
	 * When configured, re-sets the canvas as current and stamps the time so the resulting
	 * showNotify is ignored. Suspended time grows by the real gap since applicationSuspend, or by
	 * the last frame duration when no suspension was recorded; e.g. suspended at 10000 and resumed
	 * at 13000 adds 3000.
	 */
	protected void applicationResume(boolean updateFrameDuration)
	{
		if(BoxALMidlet.bInfResetCurrentDisplayRsm)
		{
			if(BoxALMidlet.iBoxALMidlet != null && iBoxALCanvas != null)
			{
				lastCallToSetCurrentViaAppResume = System.currentTimeMillis();
				Display.getDisplay(BoxALMidlet.iBoxALMidlet).setCurrent(iBoxALCanvas);
			}
		}

		if(updateFrameDuration && millisAtLastFrame != -9999)
		{
			BoxALApplication.lastFrameDuration = (int)(System.currentTimeMillis() - millisAtLastFrame);
		}

		// The flag is only set when an application existed at suspend time, and only cleared here
		// once the application has been notified.
		if(appHadBeenSuspended)
		{
			BoxALApplication.timeSuspended += System.currentTimeMillis() - millisAtSuspend;
		}
		else
		{
			BoxALApplication.timeSuspended += BoxALApplication.lastFrameDuration;
		}

		if(iBoxALAppToPaint != null)
		{
			iBoxALAppToPaint.applicationResume(appHadBeenSuspended);
			appHadBeenSuspended = false;
		}
	}


	Image doubleBufferImage = null;

	boolean appHadBeenSuspended = false;


	/**
	 * The suspend time is recorded even without an application; the watchdog in paint overwrites
	 * it with the last paint time.
	 */
	void applicationSuspend()
	{
		millisAtSuspend = System.currentTimeMillis();
		if(iBoxALAppToPaint != null)
		{
			iBoxALAppToPaint.applicationSuspend();
			appHadBeenSuspended = true;
		}
	}


	int decideKeySetInUse()
	{
		if(BoxALMidlet.lookforinstring(BoxALMidlet.HANDSET, "GX"))return KEY_SET_G;

		// 8 is the FIRE game action
		if(decideKeySetInUseGGA(-20) != 8)
		{
			if(decideKeySetInUseGGA(20) == 8)
			{
				return KEY_SET_F;
			}
			else
			{
				if(decideKeySetInUseGGA(8) == 8)
				{
					return KEY_SET_G;
				}
				else
				if(decideKeySetInUseGGA(-8) == 8)
				{
					return KEY_SET_H;
				}
				else
					if(decideKeySetInUseGGA(-26) == 8)
					{
						return KEY_SET_E;
					}
			}

			boolean softKeys =
				(decideKeySetInUseGGA(leftSoftkey) != GGA_FAIL) &&
					(decideKeySetInUseGGA(rightSoftkey)  != GGA_FAIL);


			// True when -202 or -203 is rejected, so row D, which uses them, fits only when it is
			// false; fieldKeys does the same for 105/106 and row I.
			boolean specialKeys =
				decideKeySetInUseGGA( -202 ) == GGA_FAIL || decideKeySetInUseGGA( - 203 ) == GGA_FAIL;


			if(specialKeys == false && BoxALMidlet.lookforinstring(BoxALMidlet.HANDSET, "Jbed") == true)
			{
				// Both returned rows share the same layout except slots 3 and 4.
				return (BoxALMidlet.lookforinstring(BoxALMidlet.HANDSET, "FastBCC") == false) ? KEY_SET_D : KEY_SET_J;
			}

			if(softKeys)
			{
				if(BoxALMidlet.lookforinstring(BoxALMidlet.HANDSET, "j2me"))
				{
					int mw = getWidth();
					int mh = getHeight();
					// Only on these screen sizes does the name match swap the soft keys into row
					// C.
					boolean bSmlWxxxH = 
						(mw == 176 && mh == 195) ||
						(mw == 128 && (mh == 142 || mh == 144));
					if(bSmlWxxxH)
					{
						return KEY_SET_C;
					}
				}
				return KEY_SET_B;
			}
			else
			{
				boolean fieldKeys =
					decideKeySetInUseGGA(105) == GGA_FAIL || decideKeySetInUseGGA(106) == GGA_FAIL;

				// When both pairs or neither are rejected, no rule fits and the method falls
				// through to KEY_SET_UNKNOWN.
				if(specialKeys == true && fieldKeys == false)
				{
					return KEY_SET_I;
				}
				else
				   if(specialKeys == false && fieldKeys == true)
				return KEY_SET_D;
			}
		}
		else
		{
			return KEY_SET_A;
		}

		return KEY_SET_UNKNOWN;
	}


	/**
	 * getGameAction throws IllegalArgumentException for a code the device does not know; mapping
	 * any exception to GGA_FAIL makes that testable.
	 */
	int decideKeySetInUseGGA(int k)
	{
		int gameA = GGA_FAIL;

		try
		{
			gameA = getGameAction(k);
		}
		catch(Exception e)
		{
		}

		return gameA;
	}


	/**
	 * Without canvas painting the repaint is queued and, if configured, forced to finish before
	 * returning. Otherwise paint runs at once into the GameCanvas off-screen graphics and
	 * flushGraphics shows it; a throwing paint is still flushed.
	 */
	public void dorepaint()
	{
		if(BoxALMidlet.bInfGameCanvasPainting == false)
		{
			repaint();

			if(BoxALMidlet.bInfServiceRepaints)
			{
				App.debug("..serviceRepaints()");
				serviceRepaints();
			}
		}
		else
		{
			try
			{
				paint(getGraphics());
			}
			catch(Throwable t)
			{
			}

			flushGraphics();
		}
	}


	/**
	 * With the watchdog on, suspension is detected in paint instead, so this callback is ignored.
	 */
	protected void hideNotify()
	{
		BoxALApplication.DebugOut(3, "hideNotify = "+System.currentTimeMillis());

		if(!BoxALMidlet.bInfUseWatchdog)
		{
			applicationSuspend();
		}
	}


	/**
	 * 0 means nothing pending; a second press before the next frame overwrites the first.
	 */
	int keyToPress;


	protected void keyPressed(int keyCode)
	{

		if(BoxALMidlet.bInfKeyBuffer)
		{
			keyToPress = keyCode;
		}
		else
		{
			keyPressedImpl(keyCode);
		}
	}


	/**
	 * Ignored while the rotation message shows or no application exists. Example: '5' (code 53)
	 * sets bit 5 (value 32) of currentnumberkeystates; key_pressed keeps the raw code while the
	 * application gets the mapped one.
	 */
	protected void keyPressedImpl(int keyCode)
	{
		if(!rotateScreenMessageOn && iBoxALAppToPaint != null)
		{
			int mapped = BoxALApplication.mapInputKeyToDefinesAccordingToAutoProperies(keyCode);
			BoxALApplication.DebugOut(GENERAL_BOXALINTERNAL_DEBUG_ID, "protected void keyPressed("+keyCode+");");

			if(mapped == leftSoftkey)
			{
				softKeyPressed(false);
			}
			else
			if(mapped == rightSoftkey)
			{
				softKeyPressed(true);
			}
			else
			{
				key_pressed = keyCode;
				// keys '0'..'9'
				if ((mapped  >=  48) && (mapped < 48 + 10))
				{
					currentnumberkeystates |= 1 << (mapped - 48);
				}

				iBoxALAppToPaint.keyPressed(mapped);
				// The trigger bit position is the game action of the mapped key; soft keys take
				// the branches above and set their own bits.
				currentgamekeytriggers |= (1 << BoxALApplication.gameAction(mapped));
			}
		}
	}


	int keyToRelease;


	protected void keyReleased(int keyCode)
	{

		if(BoxALMidlet.bInfKeyBuffer)
		{
			keyToRelease = keyCode;
		}
		else
		{
			keyReleasedImpl(keyCode);
		}
	}


	protected void keyReleasedImpl(int keyCode)
	{
		if(!rotateScreenMessageOn && iBoxALAppToPaint != null)
		{
			int mapped = BoxALApplication.mapInputKeyToDefinesAccordingToAutoProperies(keyCode);

			if(mapped == leftSoftkey)
			{
				softKeyReleased(false);
			}
			else
			if(mapped == rightSoftkey)
			{
				softKeyReleased(true);
			}
			else
			{

				// Cleared on any non-soft release, even if another key is still held.
				key_pressed = 0;

				// keys '0'..'9'
				if ((mapped  >=  48) && (mapped < 48 + 10))
				{
					// Masking with 4095 - bit clears that digit's bit and any bits above 11; e.g.
					// releasing '5' masks with 4095 - 32 = 4063.
					currentnumberkeystates &= (4095 - (1 << (mapped - 48)));
				}

				iBoxALAppToPaint.keyReleased(mapped);
			}
		}
	}


	/**
	 * Replaces mainthread, so a previous thread's loop no longer matches and stops after its
	 * current pass.
	 */
	void launchMainThread()
	{
		mainthread = new Thread(this);
		mainthread.start();
	}


	/**
	 * The first call only records the screen size and sizes the emulated command bar. Later calls
	 * fill magenta while waiting for the application, show the reorientation message, or draw the
	 * application.
	 */
	public void paint(Graphics g)
	{
		// If more than iInfWatchdogTimeout ms passed since the last paint, the gap is treated as a
		// suspension whose start is backdated to that paint, so the resume adds the whole gap to
		// timeSuspended; e.g. paints at 1000 and 8000 with timeout 5000 add about 7000.
		if(BoxALMidlet.bInfUseWatchdog)
		{
		   if(BoxALWatchdogAtPaintLastTime != -1)
		   {
				int watchdogMethodEllapsedTime = (int)(System.currentTimeMillis() - BoxALWatchdogAtPaintLastTime);
				if(watchdogMethodEllapsedTime > BoxALMidlet.iInfWatchdogTimeout)
				{
					BoxALApplication.lastFrameDuration = watchdogMethodEllapsedTime;
					applicationSuspend();
					millisAtSuspend = BoxALWatchdogAtPaintLastTime;
					applicationResume(false);
				}
		   }
		   BoxALWatchdogAtPaintLastTime = System.currentTimeMillis();
		}

		int rmo = 0;

		if (firstpaint)
		{
			firstpaint = false;



			if(!screensize_not_from_clip && !BoxALMidlet.bInfForceSize)
			{
				BoxALApplication.fullScreenHeight = g.getClipHeight();
				BoxALApplication.fullScreenWidth = g.getClipWidth();

				BoxALApplication.DebugOut(5,"screen size from clip, " + BoxALApplication.fullScreenWidth + "," + BoxALApplication.fullScreenHeight);
			}


			BoxALApplication.emulatedCommandBarSetSizes();


		}
		else
		{
			if (iBoxALAppToPaint == null && correctScreenSize && !BoxALMidlet.bInfRotationEnabled)
			{
				g.setColor(0xFF00FF);
				BoxALApplication.fillRect(g, 0, 0, BoxALApplication.fullScreenWidth, BoxALApplication.fullScreenHeight);
			}
			else
			{
				boolean sizeIsNotRotated = true;

				// With any orientation the canvas counts as rotated when its width differs from
				// the stored full-screen width; with fixed portrait or landscape, when width and
				// height contradict it. With rotation disabled, or neither orientation set, it
				// never counts as rotated.
				if (BoxALMidlet.bInfRotationEnabled)
				{
					if (BoxALMidlet.bInfAnyOrientation)
					{
						if(getWidth() == BoxALApplication.fullScreenWidth)
						{
							sizeIsNotRotated = true;
						}
						else
						{
							sizeIsNotRotated = false;
						}
					}
					else
					{
						if (BoxALMidlet.bInfPortrait)
						{
							if(getWidth() <= getHeight())
							{
								sizeIsNotRotated = true;
							}
							else
							{
								sizeIsNotRotated = false;
							}
						}
						else if (BoxALMidlet.bInfLandscape)
						{
							if(getWidth() >= getHeight())
							{
								sizeIsNotRotated = true;
							}
							else
							{
								sizeIsNotRotated = false;
							}
						}
					}
				}
				else
				{
					sizeIsNotRotated = true;
				}


				if (sizeIsNotRotated)
				{
					rmo = 0;
				}
				else
				{
					// rmo also serves as the x offset of the message text, giving a 4-pixel left
					// margin.
					rmo = 4;
				}



				if (BoxALMidlet.bInfRotationEnabled)
				{
				   // Reset each paint only when rotation is enabled; otherwise rmo stays 0 and the
				   // flag never turns on here.
				   rotateScreenMessageOn = false;
				}

				if(rmo > 0)
				{
					rotateScreenMessageOn = true;

					// Suspend and the optional setCurrent happen only on the first rotated paint.
					if (!rotateScreenMessageWasOn)
					{
						applicationSuspend();

						if (BoxALMidlet.bInfResetCurrentDisplayRsm)
						{
							Display.getDisplay(BoxALMidlet.iBoxALMidlet).setCurrent(iBoxALCanvas);
						}
					}

					rotateScreenMessageWasOn = rotateScreenMessageOn;

					int w, h;

					w = getWidth();
					h = getHeight();

					BoxALApplication.setClip(g, 0, 0, w, h);
					g.setColor(0);
					BoxALApplication.fillRect(g, 0, 0, w, h);



					// The second fill covers a square whose side is the largest canvas or stored
					// dimension, blanking either orientation, and setClip or fillRect failures are
					// ignored; e.g. canvas 320x240 with stored 240x320 gives a 320x320 square.
					w = BoxALApplication.fullScreenWidth > w ? BoxALApplication.fullScreenWidth : w;
					h = BoxALApplication.fullScreenHeight > h ? BoxALApplication.fullScreenHeight : h;
					h = h > w ? h : w;

					try
					{
						BoxALApplication.setClip(g, 0, 0, h, h);
					}
					catch(Exception e)
					{
					}

					try
					{
						BoxALApplication.fillRect(g, 0, 0, h, h);
					}
					catch(Exception e)
					{
					}


					// Face 0, style 0 and size 8 ask for the small plain system font.
					g.setFont(Font.getFont(0, 0, 8));
					g.setColor(0xFFFFFF);
					g.drawString("Please Reorientate Handset Screen", rmo, (getHeight() >> 1) - 40, Graphics.TOP | Graphics.LEFT);
					g.drawString("Réorientez l’écran s’il vous plaît", rmo, (getHeight() >> 1) - 20, Graphics.TOP | Graphics.LEFT);
					g.drawString("Riposiziona Schermo", 			  rmo, (getHeight() >> 1) + 0,  Graphics.TOP | Graphics.LEFT);
					g.drawString("Bitte richte Display neu aus", 	  rmo, (getHeight() >> 1) + 20, Graphics.TOP | Graphics.LEFT);
					g.drawString("Reorienta la pantalla del móvil",  rmo, (getHeight() >> 1) + 40, Graphics.TOP | Graphics.LEFT);
				}
				else
				{
					// On leaving the rotated state the stored size is refreshed from the clip
					// while it is not yet confirmed, then the application resumes.
					if (rotateScreenMessageWasOn)
					{
						if (!screensize_not_from_clip && correctScreenSize == false)
						{
							BoxALApplication.fullScreenHeight = g.getClipHeight();
							BoxALApplication.fullScreenWidth = g.getClipWidth();
						}

						applicationResume(appHadBeenSuspended);
					}

					rotateScreenMessageWasOn = rotateScreenMessageOn;

					// The first non-rotated paint after checkScreenSize cleared the flag only
					// confirms the size and draws nothing; drawing starts on the next paint, and
					// run may create the application in between.
					if (correctScreenSize == false)
					{
						correctScreenSize = true;
					}
					else
					{
						{
							Graphics outgraphics = g;
							Graphics ingraphics = g;

							if (BoxALMidlet.bInfDoubleBuffer)
							{
								// The buffer is recreated whenever the stored screen size changes;
								// if creation fails the application paints straight to the screen
								// graphics.
								if(doubleBufferImage == null ||
									doubleBufferImage.getWidth() != BoxALApplication.fullScreenWidth || doubleBufferImage.getHeight() != BoxALApplication.fullScreenHeight)
								{
									try
									{
										doubleBufferImage = Image.createImage(BoxALApplication.fullScreenWidth, BoxALApplication.fullScreenHeight);
									}
									catch(Exception e)
									{
									}
								}

								if(doubleBufferImage != null)
								{
									ingraphics = doubleBufferImage.getGraphics();
								}
							}


							if (iBoxALAppToPaint != null) iBoxALAppToPaint.paint(ingraphics);


							BoxALApplication.drawEmulatedCommandBar(ingraphics);


							if (BoxALMidlet.bInfDoubleBuffer)
							{
								if (doubleBufferImage != null)
								{
									outgraphics.drawImage(doubleBufferImage, 0, 0, 0);
								}
							}
						}


						// With a forced height below the canvas height, the strip beneath it is
						// blacked out; e.g. a 320-pixel canvas and forced height 300 fill a
						// 20-pixel band from y=300.
						if (BoxALMidlet.bInfForceSize && BoxALMidlet.bInfFillFullscreen)
						{
							int h1 = super.getHeight();
							int h  = h1 - BoxALMidlet.iInfForcedHeight;

							if (h > 0)
							{
								g.setColor(0x00000000);
								g.setClip(0, 0, super.getWidth(), super.getHeight());
								g.fillRect(0, BoxALMidlet.iInfForcedHeight, super.getWidth(), h);
							}
						}
					}
				}
			}
		}
	}


	/**
	 * Drags only update the shared coordinates, with pointerYoffset added to y; press and release
	 * also notify the application.
	 */
	protected void pointerDragged(int x, int y)
	{
		BoxALApplication.pointerX = 0 + x;
		BoxALApplication.pointerY = BoxALApplication.pointerYoffset + y;
	}


	protected void pointerPressed(int x, int y)
	{
		// The first press switches the application into touch mode.
		BoxALApplication.bEnableTouch = true;
		BoxALApplication.pointerX = x + 0;
		BoxALApplication.pointerY = BoxALApplication.pointerYoffset + y;
		if (iBoxALAppToPaint != null)
		{
			iBoxALAppToPaint.pointerPressed(0);
		}
	}


	protected void pointerReleased(int x, int y)
	{
		BoxALApplication.pointerX = x + 0;
		BoxALApplication.pointerY = BoxALApplication.pointerYoffset + y;
		if (iBoxALAppToPaint != null)
		{
			iBoxALAppToPaint.pointerReleased(0);
		}
	}


	/**
	 * Each pass initialises on the first frame, polls key states, tracks visibility, advances the
	 * game, handles at most one buffered key, creates the application once the screen is ready,
	 * repaints and sleeps. Exceptions from the application step are swallowed and others in a pass
	 * are logged, so the loop goes on.
	 */
	public void run()
	{
		do {


			if(iBoxALAppToPaint != null)
			{
				if(firstframe)
				{
					firstframe  = false;
					// initApp's return value becomes the frame period for all later sleeps.
					MILLIS_PER_TICK = iBoxALAppToPaint.initApp();
				}

				currentgamekeystates = iBoxALCanvas.getKeyStates();
			}

			try
			{
				if(iBoxALAppToPaint != null)
				{
					try
					{
						// When configured, visibility is polled through isShown, so suspend and
						// resume fire on the frame where it changes.
						if(BoxALMidlet.bInfInterruptViaIsShown)
						{
							boolean target = isShown();
							if (wasShown && !target)
							{
								applicationSuspend();
							}
							if (!wasShown && target)
							{
								applicationResume(appHadBeenSuspended);
							}
							wasShown = target;
						}

						if(!rotateScreenMessageOn && BoxALApplication.debugLogDisplayStatus == 0)
						{
							iBoxALAppToPaint.threadFrame();
						}

						// Only one buffered key event is handled per frame. A pending press wins
						// and any pending release follows on the next frame.
						if(BoxALMidlet.bInfKeyBuffer)
						{
							if(keyToPress != 0)
							{
								int keyCode = keyToPress;

								keyToPress = 0;
								keyPressedImpl(keyCode);

							}
							else
							if(keyToRelease != 0)
							{
								int keyCode = keyToRelease;

								keyToRelease = 0;

								keyToPress = 0;
								keyReleasedImpl(keyCode);
							}
						}
					}
					catch(Exception e)
					{
					}
				}
				else
				if(firstpaint == false && correctScreenSize)
				{
					System.out.println("makeBoxALApplication in BoxALCanvas.run()");
					BoxALMidlet.makeBoxALApplication();
				}

				if(keep_going)
					dorepaint();


				BoxALApplication.gc();

				long frameStartTime = System.currentTimeMillis();


				// Spans from the end of the previous pass, after its sleep, to now, so it measures
				// only this frame's work. With MILLIS_PER_TICK 50, 30 ms of work sleeps 20, while
				// 60 ms gives -10, raised to MINIMUM_SLEEP_MILLIS = 3.
				long frameDuration =	frameStartTime - millisAtLastFrame;

				Gfx.lastFrameDuration = frameDuration;

				debugTime1 = frameDuration;

				try
				{
					// The cap only matters when frameDuration is negative, e.g. if the clock steps
					// back.
					long sleep = MILLIS_PER_TICK - frameDuration;
					if(sleep > MILLIS_PER_TICK)
					{
						sleep = MILLIS_PER_TICK;
					}

					if(BoxALMidlet.bInfFixedSleep)
					{
						Thread.sleep(BoxALMidlet.iInfFixedSleepLength);
					}
					else
					{
						if(sleep < MINIMUM_SLEEP_MILLIS)
						{
							sleep = MINIMUM_SLEEP_MILLIS;
						}

						if(sleep > 0)
						{
							Thread.sleep(sleep);
						}
					}
				}
				catch(Exception e)
				{
					BoxALApplication.DebugOut(GENERAL_BOXALINTERNAL_DEBUG_ID, "Exception "+e);
					e.printStackTrace();
					BoxALApplication.DebugOut(GENERAL_BOXALINTERNAL_DEBUG_ID, "EXCEPTION IN FRAMELOCK "+e);
				}

				long endLoopTime = System.currentTimeMillis();

				debugTime2 = endLoopTime - frameStartTime;



				// The whole pass counts as suspended while the rotation message shows.
				if (rotateScreenMessageOn)
				{
					BoxALApplication.timeSuspended += endLoopTime-millisAtLastFrame;
				}


				millisAtLastFrame = endLoopTime;



			}
			catch(Throwable t)
			{
				BoxALApplication.DebugOut(GENERAL_BOXALINTERNAL_DEBUG_ID, "EXCEPTION IN MAIN FRAME "+t);
				t.printStackTrace();
			}

 			// Continues only in thread mode and only on the thread mainthread currently names;
 			// launchMainThread or notifydest changing it stops this one.
 			boolean continueLoop = keep_going && BoxALMidlet.bInfCallSerially == false && mainthread ==  Thread.currentThread();

			if(continueLoop == false) break;
		} while(true);

		// Leaving the loop with keep_going still set schedules the next frame: a new thread in
		// thread mode, or the next callSerially in serial mode, which is how serial mode runs one
		// frame per call.
		if(keep_going)
		{
			if(BoxALMidlet.bInfCallSerially == false)
			{
			   iBoxALCanvas.launchMainThread();
			}
			else
			{
				getDisplay().callSerially(this);
			}
		}
		else
		{
			iBoxALAppToPaint.terminateApp();
			notifydest();
		}
	}


	/**
	 * Resume is skipped when the show follows applicationResume's own setCurrent within two ticks
	 * (100 ms at the default 50), or when resume is driven by startApp or the watchdog.
	 */
	protected void showNotify()
	{
		boolean resumeNow = true;

		if(BoxALMidlet.bInfResetCurrentDisplayRsm && System.currentTimeMillis() - lastCallToSetCurrentViaAppResume < (MILLIS_PER_TICK << 1))
		{
			resumeNow = false;
		}

		if(BoxALMidlet.bInfInterruptViaStartApp)
		{
			resumeNow = false;
		}

		if(BoxALMidlet.bInfUseWatchdog)
		{
			resumeNow = false;
		}

		if(resumeNow)
		{
			applicationResume(true);
		}
	}


	/**
	 * The new size is not used here; paint reads getWidth and getHeight on each call.
	 */
	protected void sizeChanged(int width, int height)
	{
		if(iBoxALAppToPaint == null)
			return;
	}


	/**
	 * Clears the bits softKeyPressed sets: subtraction binds before &, and Integer.MAX_VALUE - rr
	 * is a mask without those bits or bit 31; e.g. left gives 0x7FFFFFFF - 0x88 = 0x7FFFFF77.
	 * Triggers stay set, and the application is told after the state changes.
	 */
	void softKeyReleased(boolean right)
	{
		if (iBoxALAppToPaint == null) return;

		{
			int rr = (right ? 8192 : 128);
			if(right ^ false)
			{
				rr = rr | 0x10;
			}
			else
			{
				rr = rr | 8;
			}


			{
				currentsoftkeystates = Integer.MAX_VALUE-rr & currentsoftkeystates;
			}

			iBoxALAppToPaint.softKeyReleased(right);
		}
	}

}
