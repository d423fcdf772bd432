/*
 * Runs a MIDP GameCanvas game. A main loop runs either on its own thread or is re-queued through
 * Display.callSerially(). Each pass it creates the application once the first paint has measured
 * the screen, polls key states, runs the application's frame logic, repaints and sleeps to hold a
 * target tick. Key and pointer events are mapped through a handset-specific keyset and forwarded
 * to the static BoxALApplication, either straight away or buffered for the loop. paint() measures
 * the screen once, shows a multilingual reorientate message while the orientation is wrong, and
 * otherwise paints the application, optionally through an off-screen image, followed by an
 * emulated command bar. Suspend and resume come from hideNotify/showNotify, isShown() polling,
 * orientation changes or a gap between paints, and resuming adds the elapsed time to
 * BoxALApplication.timeSuspended.
 */
package c2ma.android.GovernorOfPoker.wxga1;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

public class BoxALCanvas
extends GameCanvas  implements Runnable, Ilanguage,imagelabels
{

	/**
	 * Mapped key values that keyPressedImpl and keyReleasedImpl route to the soft-key handlers
	 * instead of passing them to the application as ordinary keys.
	 */
	public static final int leftSoftkey = -6 ;
	public static final int rightSoftkey = -7 ;

	static final boolean skrev = false ;

	/**
	 * Returned by decideKeySetInUseGGA when getGameAction() throws. As an int it is negative, so
	 * it can never equal FIRE or another MIDP game action constant.
	 */
	final static int GGA_FAIL		 		= 0x90000001 ;

	/**
	 * Row indices into keySets. KEY_SET_UNKNOWN lies outside that range, so setAutoPropKeyCodes
	 * checks for it before indexing.
	 */
	final static int KEY_SET_A 				= 0 ;
	final static int KEY_SET_B 				= 1 ;
	final static int KEY_SET_C 				= 2 ;
	final static int KEY_SET_D 				= 3 ;
	final static int KEY_SET_E 				= 4 ;
	final static int KEY_SET_F 				= 5 ;
	final static int KEY_SET_G 				= 6 ;
	final static int KEY_SET_H 				= 7 ;
	final static int KEY_SET_I 				= 8 ;
	final static int KEY_SET_J 				= 9 ;
	final static int KEY_SET_UNKNOWN 		= 4567 ;

	/**
	 * The loop thread. run() keeps looping only while the current thread is this one, and
	 * notifydest() sets it to null.
	 */
	static Thread mainthread;
	/**
	 * Once false, the loop stops repainting and exits, and the application's terminateApp() and
	 * notifydest() run.
	 */
	static boolean keep_going = true;
	/**
	 * Gates application creation in run() and application painting in paint(). While it is false,
	 * paint() spends one frame only setting it true.
	 */
	static boolean correctScreenSize = false ;
	/**
	 * The single canvas instance used by static code. initBoxALCanvas creates one only while it is
	 * null.
	 */
	static BoxALCanvas iBoxALCanvas = null ;

	static javax.microedition.lcdui.Display iDisplay = null ;

	/**
	 * Off-screen image used when double buffering; paint() recreates it whenever the recorded full
	 * screen size changes.
	 */
	javax.microedition.lcdui.Image doubleBufferImage = null ;

	/**
	 * boolean indication of whether canvas was being shown last sampling time.
	 */
	static boolean wasShown = false ;

	/**
	 * Set by applicationSuspend only when an application exists, and cleared once the resume is
	 * forwarded. It decides whether a resume counts wall time since millisAtSuspend or only the
	 * last frame duration.
	 */
	boolean appHadBeenSuspended = false ;
	/**
	 * The first loop pass that finds an application calls initApp() once and uses its return value
	 * as the tick length.
	 */
	static boolean firstframe = true ;

	/**
	 * The duration of a 'tick' time interval, in milliseconds. This time
	 * interval is used for control of the framerate (loosely the duration of
	 * each frame in the 'main loop').
	 */
	static long MILLIS_PER_TICK = 50L ;

	/**
	 * The minimum amount of time to sleep for each invocation of sleep API for
	 * control over framerate.
	 */
	static int MINIMUM_SLEEP_MILLIS = 3 ;

	/**
	 * Back compatible indication on whether to enable additional 'watchdog'
	 * functionality.
	 */
	static boolean BoxALWatchdogOn = false ;

	static int BoxALwatchdogTriggerTime = 5000 ;

	/**
	 * The wall clock time at the end of the last frame of the main loop.
	 */
	static long millisAtLastFrame = -9999L ;

	static boolean forceCallSerially = false ;

	/**
	 * URL opened via platformRequest() in notifydest() when the alternative
	 * buy-more logic is enabled.
	 */
	static String moreGamesURL = null ;

	/**
	 * The BoxALApplication whose paint method will get called as part of the
	 * BoxALCanvas implentation of doing the 'Frame repaint' action.
	 */
	static BoxALApplication iBoxALAppToPaint = null ;

	/**
	 * Whether the message asking to reorientate the handset screen is shown.
	 */
	static boolean rotateScreenMessageOn = false ;

	/**
	 * The value of rotateScreenMessageOn at the previous paint.
	 */
	static boolean rotateScreenMessageWasOn = rotateScreenMessageOn ;

	/**
	 * Back compatible indication of whether this is the first paint frame
	 * reached.
	 */
	static boolean firstpaint = true ;

	/**
	 * The wall clock time that the watchdog mechansim was last run.
	 */
	static long BoxALWatchdogAtPaintLastTime = -1L ;

	/**
	 * When set, the screen size is not taken from the clip of the paint
	 * graphics.
	 */
	static boolean screensize_not_from_clip = false ;

	static javax.microedition.lcdui.Image gScaledImage = null ;

	static javax.microedition.lcdui.Image gNormalImage = null ;

	static javax.microedition.lcdui.Graphics gImageGraphic = null ;

	/**
	 * The wall clock time the application was last suspended.
	 */
	static long millisAtSuspend = -9999L ;

	/**
	 * The time of the last call to setCurrent() made by applicationResume();
	 * showNotify() ignores calls arriving shortly after it.
	 */
	static long lastCallToSetCurrentViaAppResume = -1L ;

	/**
	 * Bitmask from GameCanvas.getKeyStates(), refreshed on each loop pass while an application
	 * exists.
	 */
	static int currentgamekeystates = 0 ;
	/**
	 * Soft-key bits, set by softKeyPressed and cleared by softKeyReleased.
	 */
	static int currentsoftkeystates = 0 ;
	/**
	 * Bit n is set while digit key n is held, for mapped keys 48 to 57 ('0' to '9').
	 */
	static int currentnumberkeystates = 0;
	/**
	 * Accumulates one bit per game action pressed, plus soft-key bits. Releases in this class
	 * never clear it.
	 */
	static int currentgamekeytriggers = 0 ;

	/**
	 * Raw code of the last non-soft key pressed; reset to 0 on any non-soft release.
	 */
	static int 	key_pressed = 0 ;

	/**
	 * The number of the keyset that is in use, one of the KEY_SET_* values.
	 */
	static int keySetInUse = KEY_SET_UNKNOWN ;

	/**
	 * Key codes for each keyset, indexed by KEY_SET_* and then in the order
	 * used for BoxALApplication.autoPropKeyCode.
	 */
	static public final int[][] keySets =
	{
		// KEY_SET_A
		{ 0, -1, -2, -21, -22, -5, -6, 0, -20 },
		// KEY_SET_B
		{ 0, -1, -3, -6, -7, -4, -2, 0, -5 },
		// KEY_SET_C
		{ 0, -1, -3, -7, -6, -4, -2, 0, -5 },
		// KEY_SET_D
		{ 0, -1, -3, -202, -203, -4, -2, 0, -5 },
		// KEY_SET_E
		{ 0, -59, -61, -1, -4, -62, -60, 0, -26 },
		// KEY_SET_F
		{ 0, 1, 2, 21, 22, 5, 6, 0, 20 },
		// KEY_SET_G
		{ 0, 1, 2, 21, 22, 5, 6, 0, 8 },
		// KEY_SET_H
		{ 0, -1, -2, -21, -22, -5, -6, 0, -8 },
		// KEY_SET_I
		{ 0, -1, -3, 105, 106, -4, -2, 0, -5 },
		// KEY_SET_J
		{ 0, -1, -3, -7, -8, -4, -2, 0, -5 },
	} ;

	static int iImageHeight = 0, iImageWidth = 0 ;

	/**
	 * debugTime1 holds the frame time measured before sleeping, and debugTime2 holds the time that
	 * passed after that measurement, mostly the sleep.
	 */
	static long debugTime1, debugTime2 ;

	/**
	 * Single-slot buffers used when bInfKeyBuffer is on. A newer event overwrites one not yet
	 * handled, and run() drains at most one event per pass.
	 */
	int keyToPress = 0;
	int keyToRelease = 0;

	static final int		GENERAL_BOXALINTERNAL_DEBUG_ID			= 2 ;

	/**
	 * Creates the canvas and starts the main loop, either on its own thread
	 * or through callSerially().
	 */
	public BoxALCanvas()
	{
		// Key events are not suppressed, so keyPressed/keyReleased callbacks still arrive
		// alongside getKeyStates() polling.
		super( false ) ;


		if ( !BoxALMidlet.bInfDontCallFullScn )
		{
			setFullScreenMode( true ) ;
		}

		// In thread mode run() loops on mainthread. In serial mode each run() call does one pass
		// on the event thread and then re-queues itself.
		if ( !BoxALMidlet.bInfCallSerially )
		{
			System.out.println("first launchMainThread()");
			launchMainThread() ;
		}
		else
		{
			getDisplay().callSerially( this ) ;
		}

		BoxALApplication.DebugOut( GENERAL_BOXALINTERNAL_DEBUG_ID, "mainthread.start();" ) ;

		iBoxALCanvas = this ;

	}

	/**
	 * Checks that the screen size is appropriate.
	 */
	static void checkScreenSize()
	{
		// The size is treated as correct unless rotation is enabled without any-orientation
		// support.
		correctScreenSize = true ;

		if ( BoxALMidlet.bInfRotationEnabled )
		{
			if ( !BoxALMidlet.bInfAnyOrientation )
			{
				correctScreenSize = false ;
			}
		}

	}

	/**
	 * Used to ensure our access to the Display is coordinated and completed
	 * soley in one place.
	 *
	 * @return the Display instance
	 */
	static javax.microedition.lcdui.Display getDisplay()
	{
		// Fetched lazily on first use and cached for every later call.
		if ( iDisplay == null )
		{
			iDisplay = javax.microedition.lcdui.Display.getDisplay( BoxALMidlet.iBoxALMidlet ) ;
		}

		return iDisplay ;
	}

	/* package */static void initBoxALCanvas()
	{

		// Creates the canvas only once; the constructor has already started the loop before the
		// canvas is made current.
		if ( iBoxALCanvas == null )
		{

			BoxALApplication.DebugOut( GENERAL_BOXALINTERNAL_DEBUG_ID, "initBoxALCanvas" ) ;
			iBoxALCanvas = new BoxALCanvas() ;
			javax.microedition.lcdui.Display.getDisplay( BoxALMidlet.iBoxALMidlet )
					.setCurrent( iBoxALCanvas ) ;

		}

	}

	/**
	 * This is called when we finish our main application execution.
	 */
	static void notifydest()
	{
		// Clearing mainthread makes the thread check in run() fail for any loop still running.
		mainthread = null ;

		// Open the more games URL, if one was set, when the alternative
		// buy-more logic asks for it.
		if ( BoxALMidlet.bInfAltBuymoreLogic && BoxALMidlet.iInfAltBuymoreMethod == 1 )
		{
			if ( moreGamesURL != null )
			{

				try
				{
					BoxALMidlet.iBoxALMidlet.platformRequest( moreGamesURL ) ;
				}
				catch ( Exception e )
				{
				}
			}
		}

	}

	/**
	 * Populates the current autoPropKeyCode with the appropiate value for the
	 * current keyset.
	 */
	static void setAutoPropKeyCodes()
	{
		// Without forced keys, the keySets row for the chosen keyset becomes the mapping;
		// KEY_SET_UNKNOWN leaves the previous mapping in place.
		if ( !BoxALMidlet.bInfForceKeys )
		{
			if ( BoxALCanvas.keySetInUse != BoxALCanvas.KEY_SET_UNKNOWN )
			{
				BoxALApplication.autoPropKeyCode = BoxALCanvas.keySets[BoxALCanvas.keySetInUse] ;
			}
		}
		else
		{
			// Forced keys take column 0 of iInfKeyCodes rows 3, 5, 0, 1, 6, 4 and 2 for positions
			// 1 to 6 and 8, with 0 in positions 0 and 7, matching the keySets row layout.
			BoxALApplication.autoPropKeyCode = new int[]
			{ 0, BoxALMidlet.iInfKeyCodes[3][0],
					BoxALMidlet.iInfKeyCodes[5][0],
					BoxALMidlet.iInfKeyCodes[0][0],
					BoxALMidlet.iInfKeyCodes[1][0],
					BoxALMidlet.iInfKeyCodes[6][0],
					BoxALMidlet.iInfKeyCodes[4][0], 0,
					BoxALMidlet.iInfKeyCodes[2][0] } ;
			BoxALApplication.autoPropNumKeyCode = new int[]
			{ BoxALMidlet.iInfKeyCodes[17][0],
					BoxALMidlet.iInfKeyCodes[7][0],
					BoxALMidlet.iInfKeyCodes[8][0],
					BoxALMidlet.iInfKeyCodes[9][0],
					BoxALMidlet.iInfKeyCodes[10][0],
					BoxALMidlet.iInfKeyCodes[11][0],
					BoxALMidlet.iInfKeyCodes[12][0],
					BoxALMidlet.iInfKeyCodes[13][0],
					BoxALMidlet.iInfKeyCodes[14][0],
					BoxALMidlet.iInfKeyCodes[15][0],
					BoxALMidlet.iInfKeyCodes[16][0],
					BoxALMidlet.iInfKeyCodes[18][0] } ;
			// Same rows as the number key codes above, taking the alternate codes from column 1.
			BoxALApplication.autoPropAltNumKeyCode = new int[]
			{ BoxALMidlet.iInfKeyCodes[17][1],
					BoxALMidlet.iInfKeyCodes[7][1],
					BoxALMidlet.iInfKeyCodes[8][1],
					BoxALMidlet.iInfKeyCodes[9][1],
					BoxALMidlet.iInfKeyCodes[10][1],
					BoxALMidlet.iInfKeyCodes[11][1],
					BoxALMidlet.iInfKeyCodes[12][1],
					BoxALMidlet.iInfKeyCodes[13][1],
					BoxALMidlet.iInfKeyCodes[14][1],
					BoxALMidlet.iInfKeyCodes[15][1],
					BoxALMidlet.iInfKeyCodes[16][1],
					BoxALMidlet.iInfKeyCodes[18][1] } ;
		}

	}

	protected void applicationResume(boolean calledFromResume)
	{
		// Re-showing the canvas can make the platform call showNotify(); the timestamp lets
		// showNotify ignore that call.
		if ( BoxALMidlet.bInfResetCurrentDisplayRsm && BoxALMidlet.iBoxALMidlet != null && iBoxALCanvas != null )
		{
			lastCallToSetCurrentViaAppResume = System.currentTimeMillis() ;
			Display.getDisplay( BoxALMidlet.iBoxALMidlet ).setCurrent( iBoxALCanvas ) ;
		}

		if ( calledFromResume )
		{
			// Only for resumes reached through showNotify: the gap since the end of the last frame
			// becomes lastFrameDuration, unless no frame has finished yet (-9999).
			if ( millisAtLastFrame != -9999L )
				BoxALApplication.lastFrameDuration = ( int )( System.currentTimeMillis() - millisAtLastFrame ) ;
		}
		// Example: suspended at 1000 ms and resumed at 4000 ms adds 3000 to timeSuspended. Without
		// a recorded suspend, only the last frame duration is added.
		if ( appHadBeenSuspended )
			BoxALApplication.timeSuspended += System.currentTimeMillis() - millisAtSuspend ;
		else
			BoxALApplication.timeSuspended += BoxALApplication.lastFrameDuration ;
		// The flag is cleared only after the resume has been passed on to an existing application.
		if ( BoxALCanvas.iBoxALAppToPaint != null )
		{
			BoxALCanvas.iBoxALAppToPaint.applicationResume( appHadBeenSuspended ) ;
			appHadBeenSuspended = false ;
		}
	}

	void applicationSuspend()
	{
		// The time is recorded even when no application exists yet.
		millisAtSuspend = System.currentTimeMillis() ;


		if ( BoxALCanvas.iBoxALAppToPaint != null )
		{
			BoxALCanvas.iBoxALAppToPaint.applicationSuspend() ;
			appHadBeenSuspended = true ;
		}
	}

	int decideKeySetInUse()
	{
		int setToUse = KEY_SET_A ;

		// Probes run in a fixed order, and the first raw code that getGameAction maps to FIRE
		// picks the keyset.
		if ( BoxALMidlet.lookforinstring( BoxALMidlet.HANDSET, "GX" ) )
			setToUse = KEY_SET_G ;
		else
		// Pick the keyset from the key code that maps to FIRE
		{
			if ( decideKeySetInUseGGA( -20 ) == FIRE )
				setToUse = KEY_SET_A ;
			else if ( decideKeySetInUseGGA( 20 ) == FIRE )
				setToUse = KEY_SET_F ;
			else if ( decideKeySetInUseGGA( 8 ) == FIRE )
				setToUse = KEY_SET_G ;
			else if ( decideKeySetInUseGGA( -8 ) == FIRE )
				setToUse = KEY_SET_H ;
			else if ( decideKeySetInUseGGA( -26 ) == FIRE )
				setToUse = KEY_SET_E ;

			else
			{
				boolean hardwiredNumbers = false ;
				// True only if both -6 and -7 are accepted by getGameAction without throwing.
				boolean normalSoftkeys = ( decideKeySetInUseGGA( -6 ) == GGA_FAIL || decideKeySetInUseGGA( -7 ) == GGA_FAIL ? false
						: true ) ;

				// True if either -202 or -203 is rejected by getGameAction.
				boolean buttonlessRightLeftSoftkeys = ( decideKeySetInUseGGA( -202 ) == GGA_FAIL
						|| decideKeySetInUseGGA( -203 ) == GGA_FAIL ) ;

				// With both -202 and -203 accepted, the keyset depends only on the handset string.
				if ( !buttonlessRightLeftSoftkeys && BoxALMidlet.lookforinstring( BoxALMidlet.HANDSET, "Jbed" ) )
				{
					if ( BoxALMidlet.lookforinstring( BoxALMidlet.HANDSET, "FastBCC" ) )
						setToUse = BoxALCanvas.KEY_SET_J ;
					else
						setToUse = BoxALCanvas.KEY_SET_D ;

				}
				else if ( normalSoftkeys )
				{
					// On "j2me" handsets, canvas sizes 176x195, 128x142 and 128x144 return
					// KEY_SET_C at once; any other size falls through to KEY_SET_B.
					if ( BoxALMidlet.lookforinstring( BoxALMidlet.HANDSET, "j2me" ) )
					{
						int w = getWidth() ;
						int h = getHeight() ;
						if ( ( w == 176 && h == 195 ) || ( w == 128 && ( h == 142 || h == 144 ) ) )
							return BoxALCanvas.KEY_SET_C ;
					}

					setToUse = KEY_SET_B ;
				}
				else
				{
					// hardwiredNumbers becomes false only when both 105 and 106 are accepted as
					// key codes.
					if ( decideKeySetInUseGGA( 105 ) != GGA_FAIL && decideKeySetInUseGGA( 106 ) != GGA_FAIL )
					{
						hardwiredNumbers = false ;
					}
					else
						hardwiredNumbers = true ;

					// Any combination other than these two cases gives KEY_SET_UNKNOWN.
					if ( buttonlessRightLeftSoftkeys && hardwiredNumbers == false )
						setToUse = BoxALCanvas.KEY_SET_I ;
					else if ( buttonlessRightLeftSoftkeys == false && hardwiredNumbers == true )
						setToUse = BoxALCanvas.KEY_SET_D ;
					else
						setToUse = BoxALCanvas.KEY_SET_UNKNOWN ;

				}

			}
		}

		return setToUse ;
	}

	int decideKeySetInUseGGA( int key )
	{
		int gga = GGA_FAIL ;
		try
		{
			// getGameAction() throws for codes the platform does not recognise; the catch turns
			// that into GGA_FAIL.
			gga = getGameAction( key ) ;
		}
		catch ( Exception e )
		{
		}
		return gga ;
	}

	/**
	 * Execute a repaint of the entire screen using the internally defined
	 * repaint mechansim.
	 */
	public void dorepaint()
	{
		// repaint() only queues a paint. serviceRepaints() blocks until the paint has run, which
		// keeps the loop in step with drawing.
		if ( !BoxALMidlet.bInfGameCanvasPainting )
		{
			repaint() ;
			if ( BoxALMidlet.bInfServiceRepaints )
			{
				App.debug( "..serviceRepaints()" ) ;
				serviceRepaints() ;
			}
		}
		else
		{
			// GameCanvas mode paints straight into the off-screen graphics. Errors from paint are
			// swallowed so that flushGraphics() still runs.
			try
			{

				paint( getGraphics() ) ;
			}
			catch ( Throwable t )
			{
			}
			flushGraphics() ;
		}

	}

	protected void hideNotify()
	{
		BoxALApplication.DebugOut( 3, "hideNotify = " + System.currentTimeMillis() ) ;

		// With the watchdog on, suspends are detected from gaps between paints instead.
		if ( !BoxALMidlet.bInfUseWatchdog )
		{
			applicationSuspend() ;
		}

	}

	protected void keyPressed( int key )
	{
		// Only the latest press is stored; run() passes it to keyPressedImpl on a later pass.
		if ( BoxALMidlet.bInfKeyBuffer )
		{
			this.keyToPress = key ;
		}
		else
			keyPressedImpl( key ) ;
	}

	protected void keyPressedImpl( int key )
	{
		// Keys are dropped while the reorientate message is shown or before the application
		// exists.
		if ( rotateScreenMessageOn )
			return ;
		if ( iBoxALAppToPaint == null )
		{
			return ;
		}

		int mappedkey = BoxALApplication.mapInputKeyToDefinesAccordingToAutoProperies( key ) ;

		BoxALApplication.DebugOut( GENERAL_BOXALINTERNAL_DEBUG_ID, "protected void keyPressed(" + key + ");" ) ;

		if ( mappedkey == leftSoftkey )
		{
			softKeyPressed( false ) ;
		}
		else if ( mappedkey == rightSoftkey )
		{
			softKeyPressed( true ) ;
		}
		else
		{

			key_pressed = key ;

			// Example: mapped key 53 ('5') sets bit 5, value 32.
			if ( mappedkey >= 48 && mappedkey <= 57 ) currentnumberkeystates |= (1 << mappedkey-48 );

			BoxALCanvas.iBoxALAppToPaint.keyPressed( mappedkey ) ;

			// The bit number is the key's game action; for example action 8 sets value 256.
			currentgamekeytriggers |= (1 << BoxALApplication.gameAction( mappedkey )) ;

		}

	}

	/**
	 * Called when a key is released; either buffers the key for the main loop
	 * or handles it straight away.
	 *
	 * @param key
	 */
	protected void keyReleased( int key )
	{
		if ( BoxALMidlet.bInfKeyBuffer )
		{
			this.keyToRelease = key ;
		}
		else
			keyReleasedImpl( key ) ;
	}

	protected void keyReleasedImpl( int key )
	{
		if ( rotateScreenMessageOn )
			return ;
		if ( iBoxALAppToPaint == null )
		{
			return ;
		}

		int mappedkey = BoxALApplication.mapInputKeyToDefinesAccordingToAutoProperies( key ) ;

		if ( mappedkey == leftSoftkey )
		{
			softKeyReleased( false ) ;
		}
		else if ( mappedkey == rightSoftkey )
		{
			softKeyReleased( true ) ;
		}
		else
		{
			key_pressed = 0 ;

			// Example: key 53 clears bit 5 with the mask 4095 - 32 = 4063.
			if ( mappedkey >= 48 && mappedkey <= 57 ) currentnumberkeystates &= (4095 -(1 << mappedkey-48 ));

			BoxALCanvas.iBoxALAppToPaint.keyReleased( mappedkey ) ;

		}
	}

	void launchMainThread()
	{
		// A new thread is created on each call; run() calls this again when it exits with
		// keep_going still set.
		mainthread = new Thread( this ) ;
		mainthread.start() ;
	}

	public void paint( Graphics g )
	{

		if ( BoxALMidlet.bInfUseWatchdog )
		{
			// If the gap since the previous paint exceeds the timeout, it is treated as a suspend
			// and resume. millisAtSuspend is backdated to the previous paint so the whole gap
			// counts. Example: paints at 10000 and 16000 with a 5000 timeout give diff 6000, and
			// timeSuspended grows by about 6000.
			if ( BoxALWatchdogAtPaintLastTime != -1 )
			{
				long now = System.currentTimeMillis() ;
				int diff = ( int )( now - BoxALWatchdogAtPaintLastTime ) ;
				if ( diff > BoxALMidlet.iInfWatchdogTimeout )
				{
					BoxALApplication.lastFrameDuration = diff ;
					applicationSuspend() ;
					millisAtSuspend = BoxALWatchdogAtPaintLastTime ;
					applicationResume( false ) ;

				}
			}
			BoxALWatchdogAtPaintLastTime = System.currentTimeMillis() ;

		}

		// The first paint only records the screen size from the clip (unless a size is forced or
		// not taken from the clip) and sizes the command bar. run() waits for this before creating
		// the application.
		if ( firstpaint )
		{
			firstpaint = false ;

			if ( !screensize_not_from_clip && !BoxALMidlet.bInfForceSize )
			{
				BoxALApplication.fullScreenHeight = g.getClipHeight() ;
				BoxALApplication.fullScreenWidth = g.getClipWidth() ;

				BoxALApplication.DebugOut( 5, "screen size from clip, " + BoxALApplication.fullScreenWidth + "," +
						BoxALApplication.fullScreenHeight ) ;
			}
			BoxALApplication.emulatedCommandBarSetSizes() ;

		}
		else if ( iBoxALAppToPaint == null && correctScreenSize && !BoxALMidlet.bInfRotationEnabled )
		{
			g.setColor( 0xFF00FF ) ;

			BoxALApplication.fillRect( g, 0, 0, BoxALApplication.fullScreenWidth,
					BoxALApplication.fullScreenHeight ) ;
		}
		else
		{
			// Non-zero when the screen has the wrong orientation; also used as
			// the x position of the reorientate message.
			int newWidth = 0 ;

			// newWidth becomes 4 on a wrong orientation. Example: a portrait-only build on a
			// 320x240 canvas gives 4. In any-orientation mode, any width that differs from the
			// recorded full screen width counts as wrong.
			if ( BoxALMidlet.bInfRotationEnabled )
			{
				if ( BoxALMidlet.bInfAnyOrientation )
					newWidth = ( getWidth() == BoxALApplication.fullScreenWidth ) ? 0 : 4 ;
				else
				{
					if ( BoxALMidlet.bInfPortrait )
					{
						newWidth = ( getWidth() <= getHeight() ) ? 0 : 4 ;
					}
					else if ( BoxALMidlet.bInfLandscape )
					{
						newWidth = ( getWidth() < getHeight() ) ? 4 : 0 ;
					}
				}
			}

			// Reset on every paint so the message turns off once the orientation is right.
			if ( BoxALMidlet.bInfRotationEnabled )
				BoxALCanvas.rotateScreenMessageOn = false ;

			if ( newWidth > 0 )
			{
				BoxALCanvas.rotateScreenMessageOn = true ;
				// Suspends only on the transition into the message, not on every paint while it
				// stays up.
				if ( !rotateScreenMessageWasOn )
				{
					applicationSuspend() ;
					if ( BoxALMidlet.bInfResetCurrentDisplayRsm )
					{
						Display.getDisplay( BoxALMidlet.iBoxALMidlet ).setCurrent( BoxALCanvas.iBoxALCanvas ) ;
					}
				}

				rotateScreenMessageWasOn = BoxALCanvas.rotateScreenMessageOn ;

				int w = getWidth() ;
				int h = getHeight() ;

				BoxALApplication.setClip( g, 0, 0, w, h ) ;
				g.setColor( 0x000000 ) ;
				BoxALApplication.fillRect( g, 0, 0, w, h ) ;

				// Fills a square of the largest dimension so both orientations are covered.
				// Example: canvas 320x240 with a recorded size of 240x320 gives a 320x320 fill.
				if ( BoxALApplication.fullScreenWidth > w ) w = BoxALApplication.fullScreenWidth ;
				if ( BoxALApplication.fullScreenHeight > h ) h = BoxALApplication.fullScreenHeight ;
				if ( h > w ) w = h ;

				try
				{
					BoxALApplication.setClip( g, 0, 0, w, w ) ;
				}
				catch ( Exception e )
				{

				}
				try
				{
					BoxALApplication.fillRect( g, 0, 0, w, w ) ;
				}
				catch ( Exception e )
				{

				}

				g.setFont( Font.getFont( 0, 0, Font.SIZE_SMALL ) ) ;
				g.setColor( 0xFFFFFF ) ;

				int x = newWidth ;

				g.drawString( "Please Reorientate Handset Screen", x, ( ( getHeight() ) >> 1 ) - 40, Graphics.TOP
						| Graphics.LEFT ) ;
				g.drawString( "R" + '\u00e9' + "orientez l" + '\u2019' + "" + '\u00e9' + "cran s" + '\u2019'
						+ "il vous pla" + '\u00ee' + "t", x, ( ( getHeight() ) >> 1 ) - 20, Graphics.TOP
						| Graphics.LEFT ) ;
				g.drawString( "Riposiziona Schermo", x, ( ( getHeight() ) >> 1 ), Graphics.TOP | Graphics.LEFT ) ;
				g.drawString( "Bitte richte Display neu aus", x, ( ( getHeight() ) >> 1 ) + 20, Graphics.TOP
						| Graphics.LEFT ) ;
				g.drawString( "Reorienta la pantalla del m" + '\u00f3' + "vil", x, ( ( getHeight() ) >> 1 ) + 40,
						Graphics.TOP | Graphics.LEFT ) ;

			}
			else
			{

				// Leaving the message: the size is re-measured unless it is marked correct, then
				// the application is resumed.
				if ( rotateScreenMessageWasOn )
				{
					if ( !screensize_not_from_clip && !correctScreenSize )
					{
						BoxALApplication.fullScreenHeight = g.getClipHeight() ;
						BoxALApplication.fullScreenWidth = g.getClipWidth() ;
					}

					applicationResume( appHadBeenSuspended ) ;

				}

				Graphics paintenSorte = g ;
				rotateScreenMessageWasOn = BoxALCanvas.rotateScreenMessageOn ;

				if ( !correctScreenSize )
				{
					correctScreenSize = true ;
				}
				else
				{
					{

						// The buffer matches the recorded full screen size. If image creation
						// fails, painting falls back to the canvas graphics.
						if ( BoxALMidlet.bInfDoubleBuffer )
						{

							if ( doubleBufferImage == null
									|| doubleBufferImage.getWidth() != BoxALApplication.fullScreenWidth
									|| doubleBufferImage.getHeight() != BoxALApplication.fullScreenHeight )
							{
								try
								{
									doubleBufferImage = javax.microedition.lcdui.Image.createImage(
											BoxALApplication.fullScreenWidth, BoxALApplication.fullScreenHeight ) ;

								}
								catch ( Exception e )
								{

								}
							}
							if ( doubleBufferImage != null )
							{
								paintenSorte = doubleBufferImage.getGraphics() ;

							}

						}

					}

					if ( BoxALCanvas.iBoxALAppToPaint != null )
						BoxALCanvas.iBoxALAppToPaint.paint( paintenSorte ) ;

					// Drawn after the application so the command bar appears on top.
					BoxALApplication.drawEmulatedCommandBar( paintenSorte ) ;

					if ( BoxALMidlet.bInfDoubleBuffer )
					{
						if ( doubleBufferImage != null )
							g.drawImage( doubleBufferImage, 0, 0, 0 ) ;

					}
					else
						g = paintenSorte ;

					// Black out the screen area below the forced height.
					if ( BoxALMidlet.bInfForceSize )
					{
						if ( BoxALMidlet.bInfFillFullscreen )
						{
							int delta = super.getHeight() - BoxALMidlet.iInfForcedHeight ;
							if ( delta > 0 )
							{
								g.setColor( 0 ) ;
								g.setClip( 0, 0, super.getWidth(), super.getHeight() ) ;
								g.fillRect( 0, BoxALMidlet.iInfForcedHeight, super.getWidth(), delta ) ;

							}

						}

					}
				}
			}

		}
	}

	protected void pointerDragged( int x, int y )
	{
		// pointerYoffset is added to y only; the application reads the position from these statics
		// rather than from the call argument.
		BoxALApplication.pointerX = 0 + x ;
		BoxALApplication.pointerY = BoxALApplication.pointerYoffset + y ;

	}

	protected void pointerPressed( int x, int y )
	{
		// The first press turns touch support on for the application.
		BoxALApplication.bEnableTouch = true ;

		BoxALApplication.pointerX = 0 + x ;
		BoxALApplication.pointerY = BoxALApplication.pointerYoffset + y ;
		if ( iBoxALAppToPaint != null )
		{
			BoxALCanvas.iBoxALAppToPaint.pointerPressed( 0 ) ;
		}

	}

	protected void pointerReleased( int x, int y )
	{
		BoxALApplication.pointerX = 0 + x ;
		BoxALApplication.pointerY = BoxALApplication.pointerYoffset + y ;

		if ( iBoxALAppToPaint != null )
		{
			BoxALCanvas.iBoxALAppToPaint.pointerReleased( 0 ) ;
		}
	}

	public void run()
	{

		// One pass per iteration. The thread keeps looping while it is still mainthread and
		// keep_going holds, while serial mode does exactly one pass.
		boolean run_again = false ;

		do
		{

			{
				if ( iBoxALAppToPaint != null )
				{

					// initApp() runs once, and its return becomes the tick length used for
					// sleeping below.
					if ( firstframe )
					{
						firstframe = false ;

						MILLIS_PER_TICK = BoxALCanvas.iBoxALAppToPaint.initApp() ;

					}

					{
						currentgamekeystates = iBoxALCanvas.getKeyStates() ;
					}

				}

				// Timing and sleeping functions.
				try
				{
					if ( iBoxALAppToPaint != null )
					{
						try
						{

							// Detects hide and show transitions by polling isShown() against the
							// value from the previous pass.
							if ( BoxALMidlet.bInfInterruptViaIsShown )
							{
								boolean isshown = isShown() ;
								if ( wasShown && !isshown )
									applicationSuspend() ;
								if ( !wasShown && isshown )
									applicationResume( appHadBeenSuspended ) ;
								wasShown = isshown ;
							}

							// Frame logic is paused while the reorientate message is shown or
							// while debugLogDisplayStatus is non-zero.
							if ( !rotateScreenMessageOn )
								if ( BoxALApplication.debugLogDisplayStatus == 0 )
									BoxALCanvas.iBoxALAppToPaint.threadFrame() ;

							if ( BoxALMidlet.bInfKeyBuffer )
							{
								// Handle one buffered key event per frame.
								int keyToPress = 0 ;
								int keyToRelease = 0 ;

								// A buffered press is handled before a release. Handling a release
								// also discards any press that arrived in the meantime.
								if ( this.keyToPress != 0 )
								{
									keyToPress = this.keyToPress ;
									this.keyToPress = 0 ;
									keyPressedImpl( keyToPress ) ;

								}
								else if ( this.keyToRelease != 0 )
								{
									keyToRelease = this.keyToRelease ;
									this.keyToRelease = 0 ;
									this.keyToPress = 0 ;
									keyReleasedImpl( keyToRelease ) ;
								}

							}
						}
						catch ( Exception e )
						{

						}
					}
					else if ( !firstpaint )
						if ( correctScreenSize )
						{
							System.out.println("makeBoxALApplication in BoxALCanvas.run()");
							BoxALMidlet.makeBoxALApplication() ;
						}

					if ( keep_going )
						dorepaint() ;


					BoxALApplication.gc() ;

					{
						// Calculate repaint time, and then calculate eventual
						// sleepTime
						long sleepTime = 0 ;
						long now = System.currentTimeMillis() ;
						long lastFrameDuration = now - millisAtLastFrame ;
						Gfx.lastFrameDuration = lastFrameDuration ;
						debugTime1 = lastFrameDuration ;
						try
						{
							// Example with a 50 ms tick: a 30 ms frame sleeps 20, a 48 ms frame
							// gets 2 raised to 3, and an 80 ms frame gets -30 raised to 3. The
							// first pass, measured from -9999, also gets 3.
							sleepTime = MILLIS_PER_TICK - lastFrameDuration ;

							// Caps the sleep at one tick when lastFrameDuration is negative, as
							// after the clock moves back.
							if ( sleepTime > MILLIS_PER_TICK )
								sleepTime = MILLIS_PER_TICK ;

							// A fixed sleep length, when set, replaces the computed one.
							if ( BoxALMidlet.bInfFixedSleep )
								Thread.sleep( BoxALMidlet.iInfFixedSleepLength ) ;
							else
							{
								if ( sleepTime < MINIMUM_SLEEP_MILLIS )
								{
									sleepTime = MINIMUM_SLEEP_MILLIS ;
								}
								if ( sleepTime > 0 )
									Thread.sleep( sleepTime ) ;
							}

						}
						catch ( Exception e )
						{
							BoxALApplication.DebugOut( GENERAL_BOXALINTERNAL_DEBUG_ID, "Exception " + e ) ;
							e.printStackTrace() ;
							BoxALApplication.DebugOut( GENERAL_BOXALINTERNAL_DEBUG_ID, "EXCEPTION IN FRAMELOCK "
									+ e ) ;
						}

						now = System.currentTimeMillis() ;
						debugTime2 = now - millisAtLastFrame - lastFrameDuration ;

						// While the message is shown, the whole frame time counts as suspended.
						if ( ( rotateScreenMessageOn ) )
							BoxALApplication.timeSuspended += now - millisAtLastFrame ;

						millisAtLastFrame = now ;
					}

				}
				catch ( Throwable t )
				{
					BoxALApplication.DebugOut( GENERAL_BOXALINTERNAL_DEBUG_ID, "EXCEPTION IN MAIN FRAME " + t ) ;

					t.printStackTrace() ;
				}

				run_again = false ;

				// Serial mode never loops here; thread mode stops once mainthread changes or
				// keep_going is cleared.
				if ( !BoxALMidlet.bInfCallSerially )
					if ( Thread.currentThread() == mainthread && keep_going )
					{
						run_again = true ;
					}
			}
		}
		while ( run_again );

		// With keep_going still set, the loop is restarted on a new thread or re-queued on the
		// event thread; otherwise the application is terminated.
		if ( keep_going )
		{
			if ( !BoxALMidlet.bInfCallSerially )
			{
				iBoxALCanvas.launchMainThread() ;
			}
			else
				getDisplay().callSerially( this ) ;

		}
		else
		{
			iBoxALAppToPaint.terminateApp() ;
			notifydest() ;
		}
	}

	/**
	 * Resumes the application when the canvas is shown again, unless that was
	 * just caused by applicationResume() resetting the current display.
	 */

	protected void showNotify()
	{
		// Ignores show events within two ticks of applicationResume's setCurrent() (100 ms with a
		// 50 ms tick). It resumes only when neither the StartApp interrupt nor the watchdog
		// handles resuming.
		if ( !BoxALMidlet.bInfResetCurrentDisplayRsm
				|| System.currentTimeMillis() - lastCallToSetCurrentViaAppResume >= ( MILLIS_PER_TICK << 1 ) )
		{
			if ( !BoxALMidlet.bInfInterruptViaStartApp )
				if ( !BoxALMidlet.bInfUseWatchdog )
					applicationResume( true ) ;

		}
	}

	protected void sizeChanged( int w, int h )
	{
		if ( iBoxALAppToPaint == null )
		{

		}
	}

	/**
	 * Mechanism to catch soft-key events and set the posted and pressed
	 * soft-key state bits.
	 *
	 * @param isRightSK
	 */
	private void softKeyPressed( boolean isRightSK )
	{
		if ( iBoxALAppToPaint == null ) return ;

		iBoxALAppToPaint.softKeyPressed( isRightSK ) ;

		// The right key sets 8192 | 0x10 and the left key sets 128 | 8. The application is
		// notified before the bits are set.
		int poststate = isRightSK ? 8192 : 128 ;
		int pressstate = ( isRightSK ^ false ) ? 0x10 : 8 ;

		currentsoftkeystates |= ( poststate | pressstate ) ;
		currentgamekeytriggers |= (poststate | pressstate) ;
	}

	/**
	 * Mechanism to catch soft-key released events and clear the posted and
	 * pressed soft-key state bits.
	 *
	 * @param isRightSK
	 */
	void softKeyReleased( boolean isRightSK )
	{
		if ( iBoxALAppToPaint == null ) return ;

		int stating = isRightSK ? 8192 : 128 ;
		stating |= ( isRightSK ^ false ) ? 0x10 : 8 ;

		// Subtracting from Integer.MAX_VALUE clears exactly the bits in stating (and the sign
		// bit); currentgamekeytriggers keeps its bits.
		currentsoftkeystates &= ( Integer.MAX_VALUE - stating ) ;

		iBoxALAppToPaint.softKeyReleased( isRightSK ) ;

	}

}
