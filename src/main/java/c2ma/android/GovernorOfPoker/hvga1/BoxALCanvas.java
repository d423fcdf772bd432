/*
 * Runs a game's frame loop, painting and input on a MIDP GameCanvas, passing everything to the
 * current app object in iBoxALAppToPaint. The constructor starts run() on its own thread or
 * through Display.callSerially. Each run() pass initialises the app once, polls key states, calls
 * threadFrame, handles buffered key events, repaints and sleeps to hold the frame period. paint()
 * reads the screen size, detects stalls and wrong orientation, and draws the app through an
 * optional off-screen image. Key, soft key and pointer events are remapped and forwarded, and bit
 * masks record them. Suspend and resume come from hideNotify/showNotify, isShown polling, the
 * paint watchdog or the rotate message, and all of these share static timing state.
 */
package c2ma.android.GovernorOfPoker.hvga1;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

public class BoxALCanvas extends GameCanvas implements Runnable, Ilanguage, imagelabels
{
	/**
	 * Sentinel returned by decideKeySetInUseGGA when getGameAction throws, so an unsupported key
	 * code can be told apart from a valid code that has no game action (0).
	 */
	static final int GGA_FAIL=0x90000001;
	/**
	 * Lies outside the keySets row range; setAutoPropKeyCodes leaves the key codes untouched while
	 * keySetInUse holds it.
	 */
	static final int KEY_SET_UNKNOWN=4567;
	/**
	 * KEY_SET_A through KEY_SET_J are row indices 0 to 9 into keySets, in the order the rows are
	 * listed.
	 */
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
	/**
	 * Hold the last run() pass's frame duration and sleep duration.
	 */
	static	long debugTime1;
	static	long debugTime2;
	static final boolean skrev=false;
	static final int GENERAL_BOXALINTERNAL_DEBUG_ID=2;		
	static	int iImageWidth;
	static  int iImageHeight;
	/**
	 * While true, run() keeps repainting and continues the loop; once false, the loop ends and the
	 * app is terminated.
	 */
	static boolean keep_going=true;
	/**
	 * checkScreenSize sets this false for fixed-orientation rotation builds. The next normal paint
	 * then only sets it back to true and draws nothing else.
	 */
	static boolean correctScreenSize=false;
	static  Thread mainthread;
    static BoxALCanvas iBoxALCanvas=null;
    static	Display iDisplay=null;
	static boolean firstframe=true;
	/**
	 * Target frame period, replaced by the value initApp returns on the first frame; showNotify
	 * also uses it for its two-tick window.
	 */
	static	long MILLIS_PER_TICK=50;
	/**
	 * Floor on the computed sleep, so the thread still sleeps briefly even when a frame overran
	 * its tick.
	 */
	static int MINIMUM_SLEEP_MILLIS=3;
	static	boolean BoxALWatchdogOn=false;
	static	int BoxALwatchdogTriggerTime=5000;
	/**
	 * -9999 means no frame has finished yet; applicationResume skips measuring the frame duration
	 * while it holds this value.
	 */
	static  long millisAtLastFrame=-9999;
	static	boolean forceCallSerially=false;
	static	String  moreGamesURL=null;
	/**
	 * Receives all events and paint calls. While it is null, events are dropped and run() tries to
	 * create the app.
	 */
	static  BoxALApplication iBoxALAppToPaint=null;
	/**
	 * Set by paint when the orientation is wrong; while set, key events are ignored, threadFrame
	 * is skipped and frame time counts as suspended.
	 */
	static boolean		rotateScreenMessageOn=false;
	/**
	 * Value from the previous paint, compared with the current one to catch the moments the rotate
	 * message appears and disappears.
	 */
	static	boolean	rotateScreenMessageWasOn=rotateScreenMessageOn;
	static	boolean	firstpaint=true;
	/**
	 * Time of the last paint when the watchdog is on; -1 means no paint has been timed yet.
	 */
	static	long	BoxALWatchdogAtPaintLastTime=-1;
	static	boolean	screensize_not_from_clip=false;
	/**
	 * isShown result from the previous run() pass, used to catch shown/hidden changes.
	 */
	static	boolean	wasShown=false;
	static	Image 	gScaledImage=null;
	static	Image 	gNormalImage=null;
	static	Graphics gImageGraphic=null;
	static	long	millisAtSuspend=-9999;
	public static final int leftSoftkey = -6;
	public static final int rightSoftkey = -7;			
	/**
	 * Time of the last setCurrent made by applicationResume, so showNotify can ignore the
	 * notification that call causes.
	 */
	static long	lastCallToSetCurrentViaAppResume=-1;
	/**
	 * Polled from getKeyStates on each frame that has an app.
	 */
	static	int currentgamekeystates = 0;
	/**
	 * Bits set by softKeyPressed and cleared by softKeyReleased, two bits per soft key.
	 */
	static	int currentsoftkeystates = 0;
	/**
	 * Bit n is set while digit n is held, e.g. '7' sets 0x80.
	 */
	static	int currentnumberkeystates=0;
	/**
	 * Press handlers OR bits in; no code in this class clears them.
	 */
	static	int currentgamekeytriggers = 0;
	static int key_pressed=0;
	static	int keySetInUse=KEY_SET_UNKNOWN;
	/**
	 * Each row holds nine key codes with 0 at positions 0 and 7; the selected row becomes
	 * BoxALApplication.autoPropKeyCode.
	 */
	public static final int [][] keySets= {{0,-1,-2,-21,-22,-5,-6,0,-20},	//A
		{ 0,-1,-3,-6,-7,-4,-2,0,-5 },		//B
        { 0,-1,-3,-7,-6,-4,-2,0,-5 },		//C
        { 0,-1,-3,-202,-203,-4,-2,0,-5 },	//D
        { 0,-59,-61,-1,-4,-62,-60,0,-26 },	//E
        { 0,1,2,21,22,5,6,0,20 },						//F
        { 0,1,2,21,22,5,6,0,8 },						//G
        { 0,-1,-2,-21,-22,-5,-6,0,-8 },						//H
        { 0,-1,-3,105,106,-4,-2,0,-5 },						//I
        { 0,-1,-3,-7,-8,-4,-2,0,-5 }						//J
        };

	/**
	 * Off-screen buffer sized to fullScreenWidth by fullScreenHeight; paint recreates it whenever
	 * those values change.
	 */
	Image doubleBufferImage=null;

	/**
	 * Leaves correctScreenSize true unless rotation is enabled for a fixed orientation, in which
	 * case the first normal paint only sets it back to true.
	 */
	static	void checkScreenSize()
	{
		correctScreenSize=true;
		if ((BoxALMidlet.bInfRotationEnabled ) && (BoxALMidlet.bInfAnyOrientation==false))
		{
			correctScreenSize=false;
		}
	}
	/**
	 * Fetches the Display for the midlet once and caches it for later calls.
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
     * Creates the canvas only once and makes it current; the constructor also stores itself in
     * iBoxALCanvas, so later calls do nothing.
     */
    static void initBoxALCanvas()
    {
		if (iBoxALCanvas==null)
		{
			BoxALApplication.DebugOut(GENERAL_BOXALINTERNAL_DEBUG_ID,"initBoxALCanvas");
			iBoxALCanvas=new BoxALCanvas();
			Display.getDisplay(BoxALMidlet.iBoxALMidlet).setCurrent(iBoxALCanvas);
		}
    }
    
	/**
	 * Clears mainthread. When the alternative buy-more logic uses method 1 and a URL is set, asks
	 * the platform to open that URL and ignores any exception.
	 */
	static	void notifydest()
	{
		mainthread = null;
		
		//open the "more games" URL on exit when the alternative buy-more logic uses the URL method
		if (BoxALMidlet.bInfAltBuymoreLogic==true)
		{
			if (BoxALMidlet.iInfAltBuymoreMethod==1)
			{
				if (null != moreGamesURL)
				{
					try
					{
						BoxALMidlet.iBoxALMidlet.platformRequest(moreGamesURL);
					}
					catch (Exception e)
					{
					}
				}
			}
		}
	}
		
    public BoxALCanvas()
    {
    	// suppressKeyEvents false, so keyPressed and keyReleased still get called for game keys.
    	super(false);
    	if (!BoxALMidlet.bInfDontCallFullScn)
    	{
    		setFullScreenMode(true);
    	}
    	// Thread mode runs run() in a loop on mainthread; in callSerially mode each run() pass
    	// queues the next one.
    	if (!BoxALMidlet.bInfCallSerially)
    	{
    		System.out.println("first launchMainThread()");
    		launchMainThread();
    	}
    	else
    	{
    		getDisplay().callSerially(this);
    	}

        BoxALApplication.DebugOut(GENERAL_BOXALINTERNAL_DEBUG_ID,"mainthread.start();");
        iBoxALCanvas=this;

    }
    
    /**
     * Without forced keys, installs the detected keySets row unless it is unknown. With forced
     * keys, builds the three key arrays from fixed rows of iInfKeyCodes, column 0 for the main
     * codes and column 1 for the alternative number codes.
     */
    static void setAutoPropKeyCodes()
    {
    	if (BoxALMidlet.bInfForceKeys==false)
    	{
    		if (keySetInUse!=KEY_SET_UNKNOWN)
    		{
    			// KEY_SET_A is 0, so this indexes by keySetInUse directly; the row array is
    			// shared, not copied.
    			BoxALApplication.autoPropKeyCode=keySets[KEY_SET_A+keySetInUse];
    		}
    	}
    	else
    	{
    		// Positions 0 and 7 stay 0 to match the keySets row layout.
    		BoxALApplication.autoPropKeyCode= new int[] {0,
    			BoxALMidlet.iInfKeyCodes[3][0],
    			BoxALMidlet.iInfKeyCodes[5][0],
    			BoxALMidlet.iInfKeyCodes[0][0],
    			BoxALMidlet.iInfKeyCodes[1][0],
    			BoxALMidlet.iInfKeyCodes[6][0],
    			BoxALMidlet.iInfKeyCodes[4][0],
    			0,
    			BoxALMidlet.iInfKeyCodes[2][0]};
    		    		
    		// Twelve entries: row 17 first, then rows 7 to 16, then row 18.
    		BoxALApplication.autoPropNumKeyCode= new int [] {
    			BoxALMidlet.iInfKeyCodes[17][0],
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
    			BoxALMidlet.iInfKeyCodes[18][0]};
    		
    		// Same row order as above, taken from column 1.
    		BoxALApplication.autoPropAltNumKeyCode= new int [] {
        			BoxALMidlet.iInfKeyCodes[17][1],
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
        			BoxALMidlet.iInfKeyCodes[18][1]};   		
    	}
    }

	/**
	 * Forwards the press, then sets two bits per side in both the soft and trigger masks:
	 * 0x2000|0x10 = 0x2010 for right, 0x80|0x08 = 0x88 for left.
	 */
	private void softKeyPressed(boolean right)
	{	
		if (iBoxALAppToPaint!=null)
		{	
			iBoxALAppToPaint.softKeyPressed(right);
			
			int associatedGameKeyBit=(right==true)?0x2000:0x80;
			int associatedGameKeyBits=associatedGameKeyBit|((right==true)?0x10:0x08);
	
			currentsoftkeystates|=associatedGameKeyBits;
			currentgamekeytriggers|=associatedGameKeyBits;
		}
	}

	protected void applicationResume(boolean sensibleFrameDuration)
    {
    	// When the display is reset on resume, the time of this setCurrent is recorded so the
    	// showNotify it causes is skipped.
    	if ((BoxALMidlet.bInfResetCurrentDisplayRsm==true) && (BoxALMidlet.iBoxALMidlet!=null) && (iBoxALCanvas!=null))
    	{
    		lastCallToSetCurrentViaAppResume=System.currentTimeMillis();
    		Display.getDisplay(BoxALMidlet.iBoxALMidlet).setCurrent(iBoxALCanvas);
    	}
		// Example: last frame ended at 1000 and now is 1350, so lastFrameDuration becomes 350.
		if ((sensibleFrameDuration==true) && (millisAtLastFrame!=-9999))
		{
	        long elapsedMillis = (System.currentTimeMillis() - millisAtLastFrame);
	        BoxALApplication.lastFrameDuration=(int)elapsedMillis;
		}
		// After a real suspend the whole gap is added, e.g. suspended at 5000 and resumed at 8000
		// adds 3000. Otherwise the last frame duration is added instead.
		if (appHadBeenSuspended==true)
		{
			BoxALApplication.timeSuspended+=(System.currentTimeMillis()-millisAtSuspend);
		}
		else
		{
			BoxALApplication.timeSuspended+=BoxALApplication.lastFrameDuration;
		}
		
		// The flag is cleared only when an app received the resume.
		if (iBoxALAppToPaint!=null)
		{
			iBoxALAppToPaint.applicationResume(appHadBeenSuspended);
			appHadBeenSuspended=false;
		}
   }
	
	/**
	 * Set only when an app received applicationSuspend; tells the next resume which way to count
	 * suspended time.
	 */
	boolean	appHadBeenSuspended=false;

	void applicationSuspend()
	{
		// Recorded even when no app exists yet.
		millisAtSuspend=System.currentTimeMillis();		
		if (iBoxALAppToPaint!=null)
		{
			iBoxALAppToPaint.applicationSuspend();
			appHadBeenSuspended=true;
		}	
	}
	
	//infers the key set from the game actions the handset reports for known key codes
	int	decideKeySetInUse()
	{
		int keyset=0;
		
		// A handset string containing "GX" picks set G before any key probing.
		if (BoxALMidlet.lookforinstring(BoxALMidlet.HANDSET,"GX"))
		{
			keyset=KEY_SET_G;
		}
		else
		{
			// Probes codes in a fixed order, and the first one that reports FIRE decides: -20
			// gives A, 20 gives F, 8 gives G, -8 gives H, -26 gives E.
			if (decideKeySetInUseGGA(-20)==FIRE)
			{
				keyset=KEY_SET_A;
			}
			else
			{
				if (decideKeySetInUseGGA(20)==FIRE)
				{
					keyset=KEY_SET_F;
				}
				else
				{
					if (decideKeySetInUseGGA(8)==FIRE)
					{
						keyset=KEY_SET_G;
					}
					else
					{
						if (decideKeySetInUseGGA(-8)==FIRE)
						{
							keyset=KEY_SET_H;
						}
						else
						{
							if (decideKeySetInUseGGA(-26)==FIRE)
							{
								keyset=KEY_SET_E;
							}
							else
							{
								// Soft keys count as supported only if getGameAction accepts both
								// -6 and -7.
								boolean productusesskeys=true;
								if (decideKeySetInUseGGA(-6)==GGA_FAIL)
								{
									productusesskeys=false;
								}
								else
								{
									if (decideKeySetInUseGGA(-7)==GGA_FAIL)
									{
										productusesskeys=false;
									}
									
								}
								// True when either -202 or -203 is rejected by getGameAction.
								boolean hardspecialbuttons=false;
								if (decideKeySetInUseGGA(-202)==GGA_FAIL)
								{
									hardspecialbuttons=true;
								}
								else
								{
									if (decideKeySetInUseGGA(-203)==GGA_FAIL)
									{
										hardspecialbuttons=true;
									}	
								}
								// Jbed handsets that accept both -202 and -203 get J if "FastBCC"
								// also appears, otherwise D.
								if ((hardspecialbuttons==false) && BoxALMidlet.lookforinstring(BoxALMidlet.HANDSET, "Jbed"))
								{
									if (BoxALMidlet.lookforinstring(BoxALMidlet.HANDSET, "FastBCC"))
										keyset=KEY_SET_J;
									else
										keyset=KEY_SET_D;
								}
								else
								{
									if (productusesskeys==true)
									{
										if (BoxALMidlet.lookforinstring(BoxALMidlet.HANDSET, "j2me"))
										{	//specific screen sizes use the swapped soft key set
											// Example: a "j2me" handset with a 128 by 144 canvas
											// returns C at once, skipping B.
											int ClipWidth=getWidth();
											int ClipHeight=getHeight();
											if (((ClipWidth==176)&&(ClipHeight==195)) ||
													((ClipWidth==128)&&(ClipHeight==142)) || (ClipWidth==128)&&(ClipHeight==144))
											{
												return KEY_SET_C;
											}	
										}

										keyset=KEY_SET_B;
									}
									else
									{
										boolean asymetricalhardspecialbuttons=false;
										if (decideKeySetInUseGGA(105)==GGA_FAIL)
										{
											asymetricalhardspecialbuttons=true;
										}
										else
										{
											if (decideKeySetInUseGGA(106)==GGA_FAIL)
											{
												asymetricalhardspecialbuttons=true;
											}	
										}
										if (hardspecialbuttons==true && asymetricalhardspecialbuttons==false)
											keyset=KEY_SET_I;
										else
											if (hardspecialbuttons==false && asymetricalhardspecialbuttons==true)
												keyset=KEY_SET_D;
										else
												keyset=KEY_SET_UNKNOWN;
									}
								}
							}
						}
					}
				}
			}
		}
		return keyset;
	}
	
	/**
	 * Returns getGameAction(key), or GGA_FAIL if it throws, as MIDP does with
	 * IllegalArgumentException for a code that is not valid.
	 */
	int decideKeySetInUseGGA(int key)
	{
		int gga=GGA_FAIL;
		try
		{
			gga=getGameAction(key);
		}

		catch (Exception e)
		{						
		}	
		return gga;	
	}
	
	public	void		dorepaint()
	{
		// Event mode queues repaint(), and serviceRepaints optionally makes the call wait until
		// paint finishes. The other mode paints straight into the GameCanvas graphics and flushes,
		// still flushing if paint throws.
		if (BoxALMidlet.bInfGameCanvasPainting==false)
		{
			repaint();
			if (BoxALMidlet.bInfServiceRepaints==true)	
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
			catch(Throwable e)
			{

			}
			flushGraphics();
		}
	}
	
	protected  void hideNotify()
	{
		BoxALApplication.DebugOut(3,"hideNotify = "+System.currentTimeMillis());
		// With the watchdog on, suspension is instead picked up in paint from the gap between
		// paints.
		if (BoxALMidlet.bInfUseWatchdog==false)
		{
			applicationSuspend();
		}
	}
	
	/**
	 * With key buffering, the latest codes stored by the event thread, 0 meaning none. A second
	 * press before the next frame overwrites the first.
	 */
	int keyToRelease;
	int keyToPress;
  
    protected  void	keyPressed(int key)
    {
  		// Buffered keys are handled on the run() thread, one event per frame; otherwise they are
  		// handled at once on the event thread.
  		if (BoxALMidlet.bInfKeyBuffer==true)
  		{
  			keyToPress=key;
  		}
  		else
  		{
  			keyPressedImpl(key);
  		}
    }
    
	protected void pointerDragged(int x, int y)
	{
		// Drag only updates the position; y is shifted by pointerYoffset like the press and
		// release handlers do.
		BoxALApplication.pointerX=x;
		BoxALApplication.pointerY=BoxALApplication.pointerYoffset+y;
	}
	
	protected void	pointerPressed(int x, int y)
	{
		// The first press turns touch handling on; the app receives 0 and reads the position from
		// pointerX/pointerY.
		BoxALApplication.bEnableTouch=true;
		
		BoxALApplication.pointerX=x;
		BoxALApplication.pointerY=BoxALApplication.pointerYoffset+y;
		if (iBoxALAppToPaint!=null)
		{
			iBoxALAppToPaint.pointerPressed(0);
		}
	}

	protected void pointerReleased(int x, int y)
	{
		BoxALApplication.pointerX=x;
		BoxALApplication.pointerY=BoxALApplication.pointerYoffset+y;
		if (iBoxALAppToPaint!=null)
		{
			iBoxALAppToPaint.pointerReleased(0);
		}
	}

    protected  void	keyPressedImpl(int key)
    {	
    	// Keys are ignored while the rotate message shows or before an app exists.
    	if (rotateScreenMessageOn==false)
    	{
        	if (iBoxALAppToPaint!=null)
    		{
        		int remappedkey=BoxALApplication.mapInputKeyToDefinesAccordingToAutoProperies(key);
        		BoxALApplication.DebugOut(GENERAL_BOXALINTERNAL_DEBUG_ID,"protected void keyPressed("+key+");");
				// Remapped soft keys go only to softKeyPressed and skip the digit and trigger
				// masks.
				if (remappedkey==leftSoftkey)
					softKeyPressed(false);
				else
					if (remappedkey==rightSoftkey)
						softKeyPressed(true);
				else
				{
					key_pressed=key;
					// Example: '3' ORs 1<<3 = 0x8 into the digit mask; the trigger bit is 1
					// shifted by the key's game action.
					if ((remappedkey>='0') && (remappedkey<='9'))
					{
						currentnumberkeystates|=(1<<(remappedkey-'0'));	
					}
					iBoxALAppToPaint.keyPressed(remappedkey);
					currentgamekeytriggers|=(1<<BoxALApplication.gameAction(remappedkey));
				}
    		}
    	}
    }
    
  
    protected  void	keyReleased(int key)
    {
       	if (BoxALMidlet.bInfKeyBuffer==true)
      		{
      			keyToRelease=key;
      		}
      		else
      		{
      			keyReleasedImpl(key);
      		}	
    }
    /**
     * Mirrors keyPressedImpl, with two differences: trigger bits stay set, and key_pressed goes
     * back to 0.
     */
    protected  void	keyReleasedImpl(int key)
    {
    	if (rotateScreenMessageOn==false)
    	{
    		if (iBoxALAppToPaint!=null)
    		{
    			int remappedkey=BoxALApplication.mapInputKeyToDefinesAccordingToAutoProperies(key);
    			if (remappedkey==leftSoftkey)
					softKeyReleased(false);
				else
					if (remappedkey==rightSoftkey)
						softKeyReleased(true);
				else
				{
    		       	key_pressed=0;
      				if ((remappedkey>='0') && (remappedkey<='9'))
      				{
      					// 0xFFF minus the bit clears only that digit, e.g. '3' masks with 0xFF7;
      					// bits above 11 are cleared as well.
      					currentnumberkeystates&=(0xFFF-(1<<(remappedkey-'0')));	
      				}
     				iBoxALAppToPaint.keyReleased(remappedkey);
    			}
        	}
    	}
    }

    /**
     * Creates a new thread on every call; older loops end once mainthread no longer refers to
     * them.
     */
    void	launchMainThread()
    {
        mainthread = new Thread(this);
        mainthread.start();
    }
    
    public void paint(Graphics g1)
    {
		Graphics g=g1;
		boolean doublebuffering=BoxALMidlet.bInfDoubleBuffer;
		// A gap longer than iInfWatchdogTimeout counts as a suspension. Example: last paint at
		// 10000, now 16000, timeout 5000, so a diff of 6000 goes to lastFrameDuration.
		// millisAtSuspend is set back to 10000 and the resume adds 6000 to timeSuspended.
		if (BoxALMidlet.bInfUseWatchdog==true)
		{
			if (BoxALWatchdogAtPaintLastTime!=-1)
			{
				int difft=(int)(System.currentTimeMillis()-BoxALWatchdogAtPaintLastTime);
				if (difft>BoxALMidlet.iInfWatchdogTimeout)
				{
					BoxALApplication.lastFrameDuration=difft;
					applicationSuspend();
					millisAtSuspend=BoxALWatchdogAtPaintLastTime;
					applicationResume(false);
				}	
			}
			BoxALWatchdogAtPaintLastTime = System.currentTimeMillis();
		}
		// The first paint only records the screen size from the clip (unless the size is forced or
		// not taken from the clip) and sizes the emulated command bar. run() waits for this before
		// creating the app.
		if (firstpaint==true)
		{
			 firstpaint=false;
			 if ((screensize_not_from_clip==false)&& (BoxALMidlet.bInfForceSize==false))
			 {
					BoxALApplication.fullScreenHeight=g1.getClipHeight();
					BoxALApplication.fullScreenWidth=g1.getClipWidth();
					BoxALApplication.DebugOut(5,"screen size from clip, "+BoxALApplication.fullScreenWidth+","+BoxALApplication.fullScreenHeight);
			 }
			 BoxALApplication.emulatedCommandBarSetSizes();
		}
		else	if ((iBoxALAppToPaint==null) && (correctScreenSize==true) && BoxALMidlet.bInfRotationEnabled==false)
		{
			g1.setColor(0x00ff00ff);
			BoxALApplication.fillRect(g1, 0,0,BoxALApplication.fullScreenWidth,BoxALApplication.fullScreenHeight);
		}
		else		
		{
			// Wrong orientation means: with any orientation allowed, a width different from the
			// recorded full-screen width; in portrait, wider than tall; in landscape, taller than
			// wide.
			boolean toocsc=false;
			if (BoxALMidlet.bInfRotationEnabled==true)
			{
				if (BoxALMidlet.bInfAnyOrientation)
				{
					if (getWidth()!=BoxALApplication.fullScreenWidth)
					{
						toocsc=true;
					}
				}
				else
				{
					if (BoxALMidlet.bInfPortrait==true)
					{
						if (getWidth()>getHeight())
						{
							toocsc=true;
						}
					}
					else
					{
						if (BoxALMidlet.bInfLandscape==true)
						{
							if (getWidth()<getHeight())
							{
								toocsc=true;
							}
						}
					}
				}
			}
			
			// Reset on every paint, so the message follows the current orientation.
			if (BoxALMidlet.bInfRotationEnabled==true)
			{
				rotateScreenMessageOn=false;
			}
			if (toocsc==true)
			{
				rotateScreenMessageOn=true;					
				int shiftx=0;
				// The app is suspended only on the first frame of the message, not on every
				// repaint while it stays up.
				if (rotateScreenMessageWasOn==false)
				{
					applicationSuspend();
					if  (BoxALMidlet.bInfResetCurrentDisplayRsm==true)
					{
						Display.getDisplay(BoxALMidlet.iBoxALMidlet).setCurrent(iBoxALCanvas);
					}
				}
				rotateScreenMessageWasOn=rotateScreenMessageOn;
				int w=getWidth();int h=getHeight();
				
				BoxALApplication.setClip(g1, 0, 0, w, h);
				g1.setColor(0x00000000);
				BoxALApplication.fillRect(g1, 0,0,w,h);			
				// The second fill covers a square whose side is the largest known dimension; e.g.
				// a 320x240 canvas with a recorded 240x320 screen gives 320.
				if (BoxALApplication.fullScreenWidth>w) w=BoxALApplication.fullScreenWidth; 
				if (BoxALApplication.fullScreenHeight>h) h=BoxALApplication.fullScreenHeight;
				if (h>w) w=h;
				try
				{
				BoxALApplication.setClip(g1,shiftx, 0, w, w);				
				}
				catch (Exception e)
				{
					
				}
				try
				{
					BoxALApplication.fillRect(g1, 0,0,w,w);				
				}
				catch (Exception e)
				{
					
				}
				g1.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_SMALL));
				g1.setColor(0x00ffffff);
				// Anchor 20 is TOP|LEFT (16|4); the five lines sit 20 pixels apart around the
				// vertical centre.
				g1.drawString("Please Reorientate Handset Screen",shiftx+4,(getHeight()>>1)-40,20);
				g1.drawString("R\u00e9orientez l\u2019\u00e9cran s\u2019il vous pla\u00eet",shiftx+4,(getHeight()>>1)-20,20);
				g1.drawString("Riposiziona Schermo",shiftx+4,(getHeight()>>1)+0,20);
				g1.drawString("Bitte richte Display neu aus",shiftx+4,(getHeight()>>1)+20,20);
				g1.drawString("Reorienta la pantalla del m\u00f3vil",shiftx+4,(getHeight()>>1)+40,20);				
			}
			else
			{
				// When the message goes away, the screen size is read again (unless it is fixed)
				// and the app is resumed.
				if (rotateScreenMessageWasOn==true)
				{
					if ((screensize_not_from_clip==false) && (correctScreenSize==false))
					{
						BoxALApplication.fullScreenHeight=g1.getClipHeight();
						BoxALApplication.fullScreenWidth=g1.getClipWidth();
					}
					applicationResume(appHadBeenSuspended);
				}
				rotateScreenMessageWasOn=rotateScreenMessageOn;
				if (correctScreenSize==false)
				{
					correctScreenSize=true;
				}
				else
				{
					
					// The app and the command bar draw into the off-screen image, which is then
					// copied to the screen in one drawImage.
					if (doublebuffering == true)
					{
						if (doubleBufferImage == null ||  doubleBufferImage.getWidth()!=BoxALApplication.fullScreenWidth|| doubleBufferImage.getHeight()!=BoxALApplication.fullScreenHeight) 
						{
							try
							{
								doubleBufferImage = Image.createImage(BoxALApplication.fullScreenWidth,BoxALApplication.fullScreenHeight);
							}
							catch (Exception e)
							{
								
							}
						}
						// If the image could not be made, g stays the screen graphics and the app
						// draws directly.
						if (null!=doubleBufferImage)
							g=doubleBufferImage.getGraphics();		
					}

					if (iBoxALAppToPaint!=null) iBoxALAppToPaint.paint(g);
					BoxALApplication.drawEmulatedCommandBar(g);

					if (doublebuffering == true)
					{
						if (doubleBufferImage!=null)
						{
							g1.drawImage(doubleBufferImage,0,0,0);
						}	
				    }
					// Blacks out the strip below the forced height, e.g. canvas height 480 and
					// forced height 400 give an 80-pixel fill starting at y 400.
					if ((BoxALMidlet.bInfForceSize==true) && (BoxALMidlet.bInfFillFullscreen==true))
					{
						int  z=super.getHeight()-BoxALMidlet.iInfForcedHeight;
						if (z>0)
						{
							g1.setColor(0,0,0);
							g1.setClip(0,0,super.getWidth(),super.getHeight());
							g1.fillRect(0,BoxALMidlet.iInfForcedHeight,super.getWidth(),z);
						}
					}
				}
			}
		}
    }
    
	  /**
	   * Each pass of the loop is one frame. In callSerially mode it breaks after one pass and
	   * queues itself again; in thread mode it loops until mainthread changes or keep_going turns
	   * false.
	   */
	  public void run()
	    {
	    	while (true)
	    	{
	 	        if (iBoxALAppToPaint!=null) 
	 	        {
	                if (firstframe==true)
	                {
	                    firstframe= false;
	                    // initApp runs once, on the first frame that has an app, and its return
	                    // value becomes the tick length.
	                    MILLIS_PER_TICK = iBoxALAppToPaint.initApp();
	                }
	                currentgamekeystates=(iBoxALCanvas.getKeyStates());
	 	        }
	        try
	        {
	 	        if (iBoxALAppToPaint!=null) 
	 	        {
	    	        try
	    	        {  
		            	// Suspends when the canvas stops being shown and resumes when it comes
		            	// back, judged from changes since the previous pass.
		            	if (BoxALMidlet.bInfInterruptViaIsShown==true)
		            	{
		            		boolean nowShown=isShown();
		            			            		
		            		if ((wasShown==true) && (nowShown==false))
		            		{
		            			applicationSuspend();
		            		}	
		            		if ((wasShown==false) && (nowShown==true))
		            		{
		            			applicationResume(appHadBeenSuspended);
		            		}
		            		wasShown=nowShown;
		            	}
	    	        	// threadFrame is skipped while the rotate message or the debug log display
	    	        	// is active.
	    	        	if ((rotateScreenMessageOn==false) && (BoxALApplication.debugLogDisplayStatus==0))
	    	        	{	
	    	        		iBoxALAppToPaint.threadFrame();
	    	        	}
			        	if (BoxALMidlet.bInfKeyBuffer==true)
			      		{
			        		// A buffered press takes priority; a pending release waits for the
			        		// next frame. Only one key event is handled per frame.
			        		if (keyToPress!=0)
			        		{
			        			int temp=keyToPress;
								keyToPress=0;
			        			keyPressedImpl(temp);
			        		}
			        		else
			        		{
			        			if (keyToRelease!=0)
				        		{
			          				int temp=keyToRelease;
			        				keyToRelease=0;
									keyToPress=0;
		
				        			keyReleasedImpl(temp);
				        		}
			        		}
			      		}
	    	        }
	    	        catch (Exception e)
	    	        {
	    	        	
	    	        }
	 	        }
	        	else
	        	{
	        		// The app is created only after the first paint has recorded the screen size
	        		// and the size counts as correct.
	        		if ((firstpaint==false) && (correctScreenSize==true)) {
	        			System.out.println("makeBoxALApplication in BoxALCanvas.run()");
	        			BoxALMidlet.makeBoxALApplication();
	        		}
	        	}
	 	        if (keep_going==true)
	 	        {
	 	        	dorepaint();
	 	        }
				BoxALApplication.gc();
	            long end = System.currentTimeMillis();
	            // Measured from the end of the previous sleep, so it includes both logic and
	            // painting time.
	            long thisFrameDuration = (end - millisAtLastFrame);
	            Gfx.lastFrameDuration=thisFrameDuration;
	            debugTime1=(thisFrameDuration);
	            try
	            {
	            	// Example with a tick of 50: a 20 ms frame sleeps 30; a 70 ms frame gives -20,
	            	// which is raised to 3. A fixed sleep length ignores this value.
	            	long thisSleep=(MILLIS_PER_TICK-thisFrameDuration);
	            	if (thisSleep>MILLIS_PER_TICK) thisSleep=MILLIS_PER_TICK;
	            	if (BoxALMidlet.bInfFixedSleep==true)
	            	{
		              	Thread.sleep(BoxALMidlet.iInfFixedSleepLength);	
	            	}
	            	else
	            	{
		            	if (thisSleep<MINIMUM_SLEEP_MILLIS) thisSleep=MINIMUM_SLEEP_MILLIS;
		            	if (thisSleep>0)
		            	{
		              	Thread.sleep(thisSleep);	
		            	}
	            	}
	            }
	            catch (Exception e)
	            {
	                BoxALApplication.DebugOut(GENERAL_BOXALINTERNAL_DEBUG_ID,"Exception "+e);
	                e.printStackTrace();
	                BoxALApplication.DebugOut(GENERAL_BOXALINTERNAL_DEBUG_ID,"EXCEPTION IN FRAMELOCK "+e);
	            }
	            long afterSleep = System.currentTimeMillis();
	            debugTime2=(afterSleep - end);
	            if (rotateScreenMessageOn==true)//tally time spent when not painting as time ''suspended''
	            {
	            	BoxALApplication.timeSuspended+=(afterSleep-millisAtLastFrame);	
	            }
	            millisAtLastFrame=afterSleep;
	        }
	        catch (Throwable e)
	        {
				BoxALApplication.DebugOut(GENERAL_BOXALINTERNAL_DEBUG_ID,"EXCEPTION IN MAIN FRAME "+e);
                e.printStackTrace();
		    }
            // Ends the loop after one pass in callSerially mode, when this thread is no longer
            // mainthread, or when keep_going is false.
            if (BoxALMidlet.bInfCallSerially==true || mainthread!=Thread.currentThread() || keep_going==false)
            {
            	break;
            }
	    }
        
        // While still running, the frame loop continues on a new thread or through another
        // callSerially; otherwise the app is terminated and notifydest runs.
        if (keep_going==true)
        {
    		if (BoxALMidlet.bInfCallSerially==false)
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
	
	protected void showNotify()
	{
		//skip the resume when this notification follows a setCurrent made by applicationResume within two ticks
		if ((BoxALMidlet.bInfResetCurrentDisplayRsm==false) || (((System.currentTimeMillis()-lastCallToSetCurrentViaAppResume)>=(MILLIS_PER_TICK<<1))))
		{
	    	// Resumes here only when neither the startApp interruption nor the watchdog flag is
	    	// set, since those paths handle resuming themselves.
	    	if ((BoxALMidlet.bInfInterruptViaStartApp==false) && (BoxALMidlet.bInfUseWatchdog==false)) 
	    	{
	    		applicationResume(true);
	    	}
		}
	}
	
	/**
	 * Left empty; paint picks up size changes itself by comparing getWidth/getHeight.
	 */
	protected void sizeChanged(int w,int h)
	{
	}

	/**
	 * Clears the same two bits softKeyPressed set by subtracting them from Integer.MAX_VALUE, e.g.
	 * right gives 0x7FFFFFFF-0x2010 = 0x7FFFDFEF, which also clears bit 31. Trigger bits stay set,
	 * and the app is notified after the mask changes.
	 */
	void softKeyReleased(boolean right)
	{			
		if (iBoxALAppToPaint!=null)
		{
			int associatedGameKeyBit=(right==true)?0x2000:0x80;
			int associatedGameKeyBits=associatedGameKeyBit|((right==true)?0x10:0x08);
						
			currentsoftkeystates&=(Integer.MAX_VALUE-associatedGameKeyBits);
			iBoxALAppToPaint.softKeyReleased(right);
		}
	}
}
