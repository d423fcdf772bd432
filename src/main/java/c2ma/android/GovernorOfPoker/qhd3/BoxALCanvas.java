/*
 * Runs the game's frame loop and routes display, key and pointer events to the current
 * BoxALApplication through state it shares with BoxALMidlet and BoxALApplication. run() works
 * either as a loop on its own thread or one frame at a time through Display.callSerially. It
 * creates the application only after the first paint has settled the screen size, then each frame
 * calls threadFrame, repaints, sleeps to hold the tick length and counts time spent suspended.
 * paint() reads the screen size from the clip on the first call and shows a multilingual rotate
 * message, suspending the app, while the orientation is wrong; otherwise it paints the app,
 * optionally through a double buffer. Key codes are mapped through the autoProp key tables into
 * bitmask fields, and can be buffered and replayed one per frame.
 */
package c2ma.android.GovernorOfPoker.qhd3;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

/**
 * 
 * A BoxALCanvas enables the use of the Box Autonomous Layer for BoxAPI
 *
 *
 */
public class BoxALCanvas extends GameCanvas implements Runnable, Ilanguage, imagelabels {
    /**
     * Debug channel id passed to every DebugOut call made for this class's internal messages.
     */
    static final int GENERAL_BOXALINTERNAL_DEBUG_ID = 2;
    /**
     * While true, run() keeps looping or schedules its next frame; once false, run() ends with
     * terminateApp and notifydest.
     */
    static boolean keep_going = true;
    /**
     * Cleared by checkScreenSize when rotation is enabled without any-orientation support; paint()
     * sets it again on its first regular paint, and run() does not create the application until it
     * is true.
     */
    static boolean correctScreenSize = false;
    static BoxALCanvas iBoxALCanvas = null;
    static Display iDisplay = null;
    /**
     * Makes run() call initApp only once, on the first frame that has an application.
     */
    static boolean firstframe = true;
    /**
     * Target frame length in milliseconds for the sleep in run(); it is replaced by the value
     * initApp returns.
     */
    static long MILLIS_PER_TICK = 50L;
    static int MINIMUM_SLEEP_MILLIS = 3;
    static boolean BoxALWatchdogOn = false;
    static int BoxALwatchdogTriggerTime = 5000;
    /**
     * Set to currentTimeMillis at the end of each frame; the -9999 start value tells
     * applicationResume that no frame has finished yet.
     */
    static long millisAtLastFrame = -9999L;
    static boolean forceCallSerially = false;
    static String moreGamesURL = null;
    /**
     * Application that receives frames, paints and input; while it is null, input is dropped and
     * run() tries to create one.
     */
    static BoxALApplication iBoxALAppToPaint = null;
    /**
     * Current and previous state of the rotate message; paint() suspends the app on the change to
     * on and resumes it on the change back to off.
     */
    static boolean rotateScreenMessageOn = false;
    static boolean rotateScreenMessageWasOn = rotateScreenMessageOn;
    /**
     * True until the first paint, which only records the screen size and draws nothing.
     */
    static boolean firstpaint = true;
    /**
     * Time of the last paint when the watchdog is used; -1 means no paint has been seen yet.
     */
    static long BoxALWatchdogAtPaintLastTime = -1L;
    /**
     * When true, paint() never takes the screen size from the clip.
     */
    static boolean screensize_not_from_clip = false;
    static Image gScaledImage = null;
    static Image gNormalImage = null;
    static Graphics gImageGraphic = null;
    /**
     * The run loop repeats only while the running thread is this one; notifydest sets it to null,
     * which stops the loop.
     */
    static Thread mainthread;
    static long millisAtSuspend = -9999L;
    /**
     * Time of the last setCurrent made by applicationResume; showNotify ignores calls within two
     * ticks of it.
     */
    static long lastCallToSetCurrentViaAppResume = -1L;
    static final boolean skrev = false;
    /**
     * Polled from getKeyStates on each frame that has an application.
     */
    static int currentgamekeystates = 0;
    static int currentsoftkeystates = 0;
    /**
     * Bit n is set while digit key n is held, so holding '5' sets bit 5 (value 32).
     */
    static int currentnumberkeystates = 0;
    static int currentgamekeytriggers = 0;
    /**
     * Raw key code of the last non-soft key press; a release sets it back to 0.
     */
    static int key_pressed = 0;
    /**
     * Row of keySets used by setAutoPropKeyCodes; KEY_SET_UNKNOWN leaves the current table
     * unchanged.
     */
    static int keySetInUse = 4567;
    /**
     * Sentinel that decideKeySetInUseGGA returns when getGameAction throws.
     */
    static final int GGA_FAIL = -1879048191;
    static int iImageWidth;
    static int iImageHeight;
    static long debugTime1;
    static long debugTime2;
    /**
     * Row indexes into keySets.
     */
    static final int KEY_SET_A = 0;
    static final int KEY_SET_B = 1;
    static final int KEY_SET_C = 2;
    static final int KEY_SET_D = 3;
    static final int KEY_SET_E = 4;
    static final int KEY_SET_F = 5;
    static final int KEY_SET_G = 6;
    static final int KEY_SET_H = 7;
    static final int KEY_SET_I = 8;
    static final int KEY_SET_J = 9;
    static final int KEY_SET_UNKNOWN = 4567;
    /**
     * Mapped key values that keyPressedImpl and keyReleasedImpl route to the soft key handlers
     * instead of the app's keyPressed.
     */
    public static final int leftSoftkey = -6;
    public static final int rightSoftkey = -7;
    public static final int[][] keySets = {
                {
                0, -1, -2, -21, -22, -5, -6, 0, -20
            }, {
                0, -1, -3, -6, -7, -4, -2, 0,
                            -5
            }, {
                0, -1, -3, -7, -6, -4, -2, 0,
                            -5
            }, {
                0, -1, -3, -202, -203, -4, -2, 0,
                            -5
            }, {
                0, -59, -61, -1, -4, -62, -60, 0,
                            -26
            }, {
                0, 1, 2, 21, 22, 5, 6, 0, 20
            }, {
                0, 1, 2, 21, 22, 5, 6, 0, 8
            }, {
                0, -1, -2, -21, -22, -5, -6, 0, -8
            }, {
                0, -1, -3, 105, 106, -4, -2, 0, -5
            }, {
                0, -1, -3, -7, -8, -4, -2, 0, -5
            }, };

    /**
     * Key codes held until the next frame when key buffering is on; 0 means nothing is waiting.
     */
    int keyToPress;
    int keyToRelease;
    /**
     * Off-screen buffer for double-buffered paints; it is made again whenever its size differs
     * from the stored full screen size.
     */
    Image doubleBufferImage = null;
    /** set by applicationSuspend(), cleared once the app has been resumed */
    boolean appHadBeenSuspended = false;

    /**
     * Starts by assuming the reported size is right; when rotation is enabled and only one
     * orientation is allowed, the first regular paint is instead used to settle the size before
     * the app is made.
     */
    static void checkScreenSize() {
        correctScreenSize = true;
        if (BoxALMidlet.bInfRotationEnabled && ! BoxALMidlet.bInfAnyOrientation) {
            // After this, testing screen height/width has become
            // more reliable.
            correctScreenSize = false;
        }
    }

    /**
     * Looks up the Display once and keeps it for later calls.
     */
    static Display getDisplay() {
        if (iDisplay == null) {
            iDisplay = Display.getDisplay(BoxALMidlet.iBoxALMidlet);
        }
        return iDisplay;
    }

    /**
     * init the BoxALCanvas, if it has not yet been initiliazed
     * and set it as current display
     */
    static void initBoxALCanvas() {
        // The constructor also stores itself in iBoxALCanvas and starts the frame loop, so the
        // null check keeps a second call from starting another loop.
        if (iBoxALCanvas == null) {
            BoxALApplication.DebugOut(GENERAL_BOXALINTERNAL_DEBUG_ID, "initBoxALCanvas");
            iBoxALCanvas = new BoxALCanvas();
            Display.getDisplay(BoxALMidlet.iBoxALMidlet).setCurrent(iBoxALCanvas);
        }
    }

    /**
     * Clearing mainthread makes the running loop stop repeating. Afterwards, with alternative
     * buy-more logic method 1 and a URL set, the URL is handed to platformRequest, and any
     * exception it throws is ignored.
     */
    static void notifydest() {
        mainthread = null;
        if (BoxALMidlet.bInfAltBuymoreLogic && BoxALMidlet.iInfAltBuymoreMethod == 1) {
            if (moreGamesURL != null) {
                try {
                    BoxALMidlet.iBoxALMidlet.platformRequest(moreGamesURL);
                } catch (Exception x) {}
            }
        }
    }

    /**
     * super(false) keeps the keyPressed and keyReleased callbacks coming, since GameCanvas drops
     * them when asked to suppress key events. The frame loop then starts either on its own thread
     * or as a callSerially task.
     */
    public BoxALCanvas() {
        super(false);
        if (!BoxALMidlet.bInfDontCallFullScn) {
            setFullScreenMode(true);
        }
        if (! BoxALMidlet.bInfCallSerially) {
            System.out.println("first launchMainThread()");
            launchMainThread();
        } else {
            getDisplay().callSerially(this);
        }
        BoxALApplication.DebugOut(GENERAL_BOXALINTERNAL_DEBUG_ID, "mainthread.start();");
        iBoxALCanvas = this;
    }

    /**
     * Without forced keys, keySetInUse selects a keySets row, which is assigned as the table
     * itself rather than a copy. With forced keys, the table is built from column 0 of
     * iInfKeyCodes rows 3, 5, 0, 1, 6, 4 and 2, with 0 at index 0 and 7. The two number tables
     * take row 17, then rows 7 to 16, then row 18, from columns 0 and 1.
     */
    static void setAutoPropKeyCodes() {
    	if (!BoxALMidlet.bInfForceKeys) {
    		if (keySetInUse != KEY_SET_UNKNOWN) {
        BoxALApplication.autoPropKeyCode = keySets[KEY_SET_A + keySetInUse];
    	}
        } else { // else force keys defined in BoxALMidlet
                BoxALApplication.autoPropKeyCode = new int[]{  
                0, BoxALMidlet.iInfKeyCodes[3][0],
                BoxALMidlet.iInfKeyCodes[5][0],
                BoxALMidlet.iInfKeyCodes[0][0],
                BoxALMidlet.iInfKeyCodes[1][0],
                BoxALMidlet.iInfKeyCodes[6][0],
                BoxALMidlet.iInfKeyCodes[4][0], 0,
                BoxALMidlet.iInfKeyCodes[2][0]};
    	    BoxALApplication.autoPropNumKeyCode = new int[]{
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
    	    BoxALApplication.autoPropAltNumKeyCode = new int[]{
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
     * Besides telling the app, sets a flag in both softkey states and triggers: left gives 8192|16
     * = 8208 and right gives 128|8 = 136.
     */
    private void softKeyPressed(boolean leftSoftkey) {
        if (iBoxALAppToPaint != null) {
            iBoxALAppToPaint.softKeyPressed(leftSoftkey);
            int flag = (leftSoftkey ? 8192 : 64 * 2);
	    if (leftSoftkey) {
                flag |= 16;
            } else {
                flag |= 8;
            }
            currentsoftkeystates |= flag;
            currentgamekeytriggers |= flag;
        }
    }

    /**
     * Resumes the current app and accounts the time spent suspended.
     */
    protected void applicationResume(boolean fromAppStart) {
        if ( BoxALMidlet.bInfResetCurrentDisplayRsm
                && BoxALMidlet.iBoxALMidlet != null && iBoxALCanvas != null ) {
            lastCallToSetCurrentViaAppResume = System.currentTimeMillis();
            Display.getDisplay(BoxALMidlet.iBoxALMidlet)
                    .setCurrent(iBoxALCanvas);
        }
        
        // When called from showNotify, the gap since the last finished frame becomes
        // lastFrameDuration.
        if (fromAppStart && millisAtLastFrame != -9999L) {
            BoxALApplication.lastFrameDuration = (int) (System
                    .currentTimeMillis() - millisAtLastFrame);
        }
        if (appHadBeenSuspended) {
            BoxALApplication.timeSuspended += (System.currentTimeMillis() - millisAtSuspend);
        } else {
            BoxALApplication.timeSuspended += BoxALApplication.lastFrameDuration;
        }
        // The suspended flag is passed to the app and cleared only when an app exists.
        if (iBoxALAppToPaint != null) {
            iBoxALAppToPaint.applicationResume(appHadBeenSuspended);
            appHadBeenSuspended = false;
        }
    }

    /**
     * should an application be suspended, call the apps suspend method (if an
     * app is currenlty loaded).
     */
    void applicationSuspend() {
        // The suspend time is recorded even without an app, but the flag is set only when an app
        // was actually told to suspend.
        millisAtSuspend = System.currentTimeMillis();
        if (iBoxALAppToPaint != null) {
            iBoxALAppToPaint.applicationSuspend();
            appHadBeenSuspended = true;
        }
    }

    /**
     * The tests run in order and the first match wins; for example, a handset whose
     * getGameAction(-20) returns FIRE gets KEY_SET_A, even if later tests would also match.
     */
    int decideKeySetInUse() {
        // picks a key set by probing the game actions of typical key codes and the handset name
        int retval = KEY_SET_UNKNOWN;
        int numKeyA1;
        int numKeyA2;
        boolean hastwokeys = true;

        if(BoxALMidlet.lookforinstring(BoxALMidlet.HANDSET, "GX")){
            retval = KEY_SET_G;
        } else if (decideKeySetInUseGGA(-20) == FIRE) {
            retval = KEY_SET_A;
        } else if (decideKeySetInUseGGA(20) == FIRE) {
            retval = KEY_SET_F;
        } else if (decideKeySetInUseGGA(8) == FIRE) {
            retval = KEY_SET_G;
        } else if (decideKeySetInUseGGA(-8) == FIRE) {
            retval = KEY_SET_H;
        } else if (decideKeySetInUseGGA(-26) == FIRE) {
            retval = KEY_SET_E;
        } else {
            // When key -6 fails, key -7 is not tested at all.
            numKeyA1 = decideKeySetInUseGGA(-6);
            if (numKeyA1 == GGA_FAIL) {
                hastwokeys = false;
            } else {
                numKeyA2 = decideKeySetInUseGGA(-7);
                if (numKeyA2 == GGA_FAIL)
                    hastwokeys = false;
            }
            boolean hasfunctionkeys = decideKeySetInUseGGA(-202) != GGA_FAIL
                    && decideKeySetInUseGGA(-203) != GGA_FAIL;
            // A Jbed handset with both function keys gets set D, or set J when its name also
            // contains FastBCC.
            if (hasfunctionkeys && BoxALMidlet.lookforinstring(BoxALMidlet.HANDSET, "Jbed")) {
                if (!BoxALMidlet.lookforinstring(BoxALMidlet.HANDSET, "FastBCC")) {
                    retval = KEY_SET_D;
                } else {
                    retval = KEY_SET_J;
                }
            } else if (hastwokeys) {
                if (BoxALMidlet.lookforinstring(BoxALMidlet.HANDSET, "j2me")) {
                    int w = this.getWidth();
                    int h = this.getHeight();
                    // Only these j2me screen sizes of 176x195 or 128x142/144 get set C; every
                    // other handset with both soft keys gets set B.
                    if ((w == 176 && h == 195) || (w == 128 && (h == 142 || h == 144))) {
                        return KEY_SET_C;
                    }
                }
                retval = KEY_SET_B;
            } else {
                boolean hasnumberkeys = decideKeySetInUseGGA(105) != GGA_FAIL
                        && decideKeySetInUseGGA(106) != GGA_FAIL;
                if (!hasfunctionkeys && hasnumberkeys) {
                    retval = KEY_SET_I;
                } else if (hasfunctionkeys && !hasnumberkeys) {
                    retval = KEY_SET_D;
                } else {
                    retval = KEY_SET_UNKNOWN;
                }
            }
        }
        return retval;
    }

    /**
     * getGameAction throws IllegalArgumentException for a code the device does not know, which
     * this turns into GGA_FAIL.
     */
    int decideKeySetInUseGGA(int keycode) {
        int returnvalue = GGA_FAIL;
        try {
            returnvalue = this.getGameAction(keycode);
        } catch (Exception x) {
        }
        return returnvalue;
    }

    /**
     * In repaint mode the paint is only queued, and serviceRepaints can make it finish before the
     * frame goes on. In GameCanvas mode paint runs at once on the off-screen graphics, and errors
     * are swallowed so that flushGraphics still runs.
     */
    public void dorepaint() {
        if (!BoxALMidlet.bInfGameCanvasPainting) {
            this.repaint();
            if (BoxALMidlet.bInfServiceRepaints) {
                App.debug("..serviceRepaints()");
                this.serviceRepaints();
            }
        } else {
            try {
                paint(getGraphics());
            } catch (Throwable x) {
            }
            flushGraphics();
        }
    }

    /**
     * When the watchdog is used, paint() detects suspension from gaps between paints instead.
     */
    protected void hideNotify() {
        BoxALApplication.DebugOut(3, "hideNotify = " + System.currentTimeMillis());
        if (! BoxALMidlet.bInfUseWatchdog) {
            applicationSuspend();
        }
    }

    /**
     * With buffering on, only the latest press is kept, so a second press before the next frame
     * replaces the first.
     */
    protected void keyPressed(int keycode) {
        if (BoxALMidlet.bInfKeyBuffer) {
            this.keyToPress = keycode;
        } else {
            keyPressedImpl(keycode);
        }
    }

    /**
     * Input is ignored while the rotate message shows or no app exists.
     */
    protected void keyPressedImpl(int keycode) {

        if (rotateScreenMessageOn)
            return;
        if (iBoxALAppToPaint == null)
            return;
        int arraycode = BoxALApplication.mapInputKeyToDefinesAccordingToAutoProperies(keycode);
        BoxALApplication.DebugOut(GENERAL_BOXALINTERNAL_DEBUG_ID, "protected void keyPressed(" + keycode + ");");
        if (arraycode == leftSoftkey) {
                softKeyPressed(false);
        } else if (arraycode == rightSoftkey) {
            softKeyPressed(true);
        } else {
            key_pressed = keycode;
            // Digits '0' to '9' (0x30 to 0x39) set bits 0 to 9; '5' sets bit 5.
            if (arraycode >= 0x30 && arraycode <= 0x39) {
                int temp = arraycode - 0x30;
                currentnumberkeystates |= (1 << temp);
            }

            iBoxALAppToPaint.keyPressed(arraycode);
            // The trigger bit is the game action number of the mapped key.
            currentgamekeytriggers |= (1 << BoxALApplication.gameAction(arraycode));
        }
    }

    /**
     * A buffered release is replayed by run() only on a frame with no pending press.
     */
    protected void keyReleased(int keycode) {
        if (BoxALMidlet.bInfKeyBuffer) {
            this.keyToRelease = keycode;
        } else {
            keyReleasedImpl(keycode);
        }
    }

    protected void keyReleasedImpl(int keycode) {
        if (rotateScreenMessageOn)
            return;
        if (iBoxALAppToPaint != null) {
            int arraycode = BoxALApplication.mapInputKeyToDefinesAccordingToAutoProperies(keycode);
            if (arraycode == leftSoftkey) {
                softKeyReleased(false);
            } else if (arraycode == rightSoftkey) {
                softKeyReleased(true);
            } else {
                key_pressed = 0;
                if (arraycode >= 0x30 && arraycode <= 0x39) {
                    // 4095 minus the digit's bit clears that bit and also clears every bit above
                    // bit 11; for '3', the mask is 4095-8 = 4087.
                    currentnumberkeystates &= (4095 - (1 << (arraycode - 0x30)));
                }
                iBoxALAppToPaint.keyReleased(arraycode);
            }
        }
    }

    /**
     * A new thread is made each time; run() calls this again to carry on when its loop ends while
     * keep_going is still true.
     */
    void launchMainThread() {
        mainthread = new Thread(this);
        mainthread.start();
    }

    static boolean wasShown = false;

    /**
     * extraWidthForRotateMSG stays 4 when the rotate message is needed, and then it is also the
     * message's x position.
     */
    public void paint(Graphics graphics) {
        int extraWidthForRotateMSG = 4;
        if (BoxALMidlet.bInfUseWatchdog) {
            // A gap between paints longer than the timeout counts as a suspension. For example,
            // the last paint at 1000 ms, now 7000 ms and a timeout of 5000 give 6000.
            // millisAtSuspend is moved back to the last paint so that the resume adds the whole
            // gap to timeSuspended.
            if (BoxALWatchdogAtPaintLastTime != -1) {
                int missedTime = (int)(System.currentTimeMillis() - BoxALWatchdogAtPaintLastTime);
                if (missedTime > BoxALMidlet.iInfWatchdogTimeout) {
                    // charge lastFrameDuration for suspend
                    BoxALApplication.lastFrameDuration = missedTime;
                    applicationSuspend();
                    millisAtSuspend = BoxALWatchdogAtPaintLastTime;
                    applicationResume(false);
                }
            }
            BoxALWatchdogAtPaintLastTime = System.currentTimeMillis();
        }

        // The first paint only records the size and the command bar sizes; run() waits for it
        // before making the app.
        if (firstpaint) {
            firstpaint = false;
            if(!screensize_not_from_clip && !BoxALMidlet.bInfForceSize) {
                BoxALApplication.fullScreenHeight = graphics.getClipHeight();
                BoxALApplication.fullScreenWidth = graphics.getClipWidth();
                BoxALApplication.DebugOut(5, "screen size from clip, " + BoxALApplication.fullScreenWidth + "," + BoxALApplication.fullScreenHeight);
            }
            BoxALApplication.emulatedCommandBarSetSizes();
        } else {
            // Before an app exists, and once the size is settled with rotation off, the screen is
            // filled with magenta.
            if(BoxALCanvas.iBoxALAppToPaint == null && correctScreenSize && !BoxALMidlet.bInfRotationEnabled) {
                graphics.setColor(0xff00ff);
                BoxALApplication.fillRect(graphics, 0, 0, BoxALApplication.fullScreenWidth, BoxALApplication.fullScreenHeight);
            } else {
                // The message is skipped when rotation is off, and with any-orientation support
                // when the width equals the stored width. Otherwise portrait needs width <=
                // height, landscape needs width >= height, and with neither flag set any shape
                // passes.
                if(!BoxALMidlet.bInfRotationEnabled || (BoxALMidlet.bInfAnyOrientation ?
                        getWidth()==BoxALApplication.fullScreenWidth : // we dont care if any orientation
                        (BoxALMidlet.bInfPortrait ? getWidth() <= getHeight() : (!BoxALMidlet.bInfLandscape || getWidth() >= getHeight())))) {
                    extraWidthForRotateMSG = 0;
                }

                // Cleared on each paint and set again below only if the message is still needed.
                if (BoxALMidlet.bInfRotationEnabled) {
                    rotateScreenMessageOn = false;
                }
                if (extraWidthForRotateMSG > 0) {
                    rotateScreenMessageOn = true;
                    // Only the change into the message suspends the app, not every paint during
                    // it.
                    if (!rotateScreenMessageWasOn) {
                        applicationSuspend();
                        if (BoxALMidlet.bInfResetCurrentDisplayRsm) {
                            Display.getDisplay(BoxALMidlet.iBoxALMidlet).setCurrent(iBoxALCanvas);
                        }
                    }
                    rotateScreenMessageWasOn = rotateScreenMessageOn;
                    int h = getHeight();
                    int w = getWidth();
                    BoxALApplication.setClip(graphics, 0, 0, w, h);
                    graphics.setColor(0);
                    BoxALApplication.fillRect(graphics, 0, 0, w, h);

                    // The black square covers the larger of the canvas and stored sizes, so both
                    // orientations are cleared; a 320x240 canvas with a stored 240x320 screen gets
                    // a 320x320 fill.
                    if (BoxALApplication.fullScreenWidth > w)
                        w = BoxALApplication.fullScreenWidth;
                    if (BoxALApplication.fullScreenHeight > h)
                        h = BoxALApplication.fullScreenHeight;
                    if (h > w)
                        w = h;

                    try {
                        BoxALApplication.setClip(graphics, 0, 0, w, w);
                    } catch (Exception x) {
                    }
                    try {
                        BoxALApplication.fillRect(graphics, 0, 0, w, w);
                    } catch (Exception x) {
                    }
                    // Font.getFont(0, 0, 8) is the small plain system font, and anchor 0x14 is
                    // TOP|LEFT; the five lines are 20 px apart around the vertical centre.
                    graphics.setFont(Font.getFont(0, 0, 8));
                    graphics.setColor(0xFFFFFF);
                    graphics.drawString("Please Reorientate Handset Screen", extraWidthForRotateMSG, (getHeight() >> 1) - 40, 0x14);
                    graphics.drawString("R\u00E9orientez l\u2019\u00E9cran s\u2019il vous pla\u00EEt", extraWidthForRotateMSG, (getHeight() >> 1) - 20, 0x14);
                    graphics.drawString("Riposiziona Schermo", extraWidthForRotateMSG, (getHeight() >> 1), 0x14);
                    graphics.drawString("Bitte richte Display neu aus", extraWidthForRotateMSG, (getHeight() >> 1) + 20, 0x14);
                    graphics.drawString("Reorienta la pantalla del m\u00F3vil", extraWidthForRotateMSG, (getHeight() >> 1) + 40, 0x14);
                } else {
                    // On leaving the message, the size is taken again from the clip unless it is
                    // already settled, and the app is resumed.
                    if (rotateScreenMessageWasOn) {
                        if(!screensize_not_from_clip && !correctScreenSize) {
                            BoxALApplication.fullScreenHeight = graphics.getClipHeight();
                            BoxALApplication.fullScreenWidth = graphics.getClipWidth();
                        }
                        applicationResume(appHadBeenSuspended);
                    }
                    rotateScreenMessageWasOn = rotateScreenMessageOn;
                    // This regular paint is used only to settle the size and draws nothing.
                    if(!correctScreenSize) {
                        correctScreenSize = true; // Some handsets dont have the correct screen size at the first paint, so we ignore that by skipping the first paint-method-call
                    } else {
                        Graphics forthepaints = graphics;
                        if (BoxALMidlet.bInfDoubleBuffer) {
                            // If making the buffer fails, it stays null and the app paints
                            // straight onto the screen graphics.
                            if (doubleBufferImage == null || doubleBufferImage.getWidth() != BoxALApplication.fullScreenWidth
                                    || doubleBufferImage.getHeight() != BoxALApplication.fullScreenHeight) {
                                try {doubleBufferImage = Image.createImage(BoxALApplication.fullScreenWidth, BoxALApplication.fullScreenHeight);} catch (Exception x) {}
                            }
                            if  (doubleBufferImage != null) {
                                forthepaints = doubleBufferImage.getGraphics();
                            }
                        }
                        if (iBoxALAppToPaint != null) iBoxALAppToPaint.paint(forthepaints);
                        BoxALApplication iBoxALAppToPaint = BoxALCanvas.iBoxALAppToPaint;
                        iBoxALAppToPaint.drawEmulatedCommandBar(forthepaints);
                        if (BoxALMidlet.bInfDoubleBuffer) {
                            if  (doubleBufferImage != null) {
                                graphics.drawImage(doubleBufferImage, 0, 0, 0);
                            }
                        } else {
                            graphics = forthepaints;
                        }
                        // With a forced height smaller than the canvas, the strip below it is
                        // filled black; a 320 px canvas forced to 300 gets a 20 px strip starting
                        // at y=300.
                        if (BoxALMidlet.bInfForceSize && BoxALMidlet.bInfFillFullscreen) {
                            int tail = (super.getHeight() - BoxALMidlet.iInfForcedHeight);
                            if (tail > 0) {
                                graphics.setColor(0);
                                graphics.setClip(0,  0,  super.getWidth(),  super.getHeight());
                                graphics.fillRect(0,  BoxALMidlet.iInfForcedHeight,  super.getWidth(),  tail);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The y offset is added to the touch coordinate; x is stored unchanged.
     */
    protected void pointerDragged(int x, int y) {
        BoxALApplication.pointerX = 0 + x;
        BoxALApplication.pointerY = BoxALApplication.pointerYoffset + y;
    }

    protected void pointerPressed(int x, int y) {
        // The first touch switches the app to touch mode.
        BoxALApplication.bEnableTouch = true;
        BoxALApplication.pointerX = 0 + x;
        BoxALApplication.pointerY = BoxALApplication.pointerYoffset + y;
        if (iBoxALAppToPaint != null) {
            iBoxALAppToPaint.pointerPressed(0);
        }
    }

    protected void pointerReleased(int x, int y) {
        BoxALApplication.pointerX = 0 + x;
        BoxALApplication.pointerY = BoxALApplication.pointerYoffset + y;
        if (iBoxALAppToPaint != null) {
            iBoxALAppToPaint.pointerReleased(0);
        }
    }

    /**
     * In thread mode this loops until stopped. In callSerially mode each call runs one frame and
     * schedules the next call at the end.
     */
    public void run() {
        
        boolean reapeat = false;
        do {        
            if (iBoxALAppToPaint != null) {
                if (firstframe) {
                    firstframe = false;
                    MILLIS_PER_TICK = iBoxALAppToPaint.initApp();
                }
                // Polled once per frame, after the one-time initApp call.
                currentgamekeystates = iBoxALCanvas.getKeyStates();
            }
            try {
                if (iBoxALAppToPaint != null) {
                    try {
                        // In this mode suspend and resume follow changes in isShown between frames
                        // instead of the notify callbacks.
                        if (BoxALMidlet.bInfInterruptViaIsShown) {
                            
                            boolean nowShown = isShown();
                            if (wasShown && !nowShown) {
                                applicationSuspend();
                            }
                            if (!wasShown && nowShown) {
                                applicationResume(appHadBeenSuspended);
                            }
                            wasShown = nowShown;
                        }
                        
                        // Game logic is paused while the rotate message shows or the debug log
                        // display is active.
                        if (!rotateScreenMessageOn && BoxALApplication.debugLogDisplayStatus == 0) 
                            iBoxALAppToPaint.threadFrame();
                        
                        // Only one buffered key event is handled per frame, and a press wins over
                        // a release. A release that comes in the same frame as a press is handled
                        // on the next frame.
                        if (BoxALMidlet.bInfKeyBuffer) {
                            if (keyToPress != 0) {
                                int saveKeyToPress = keyToPress;
                                this.keyToPress = 0;
                                keyPressedImpl(saveKeyToPress);
                            } else if (keyToRelease != 0) {
                                int saveKeyToRel = this.keyToRelease;
                                this.keyToRelease = 0;
                                this.keyToPress = 0;
                                keyReleasedImpl(saveKeyToRel);
                            }
                        }
                        
                    } catch (Exception exThreadFrame) {
                    }
                } else {
                    // The app is made only after the first paint and once the size is settled.
                    if(!firstpaint) {
                        if(correctScreenSize) { // Some handsets dont have the correct screen size at the first paint, so we ignore that by skipping the first paint-method-call
                            System.out.println("makeBoxALApplication in BoxALCanvas.run()");
                            BoxALMidlet.makeBoxALApplication();
                        }
                    }
                }
                if (keep_going) {
                    dorepaint();
                }
                BoxALApplication.gc();

                // The frame time is measured from the end of the previous frame, sleep included.
                long currentmillis = System.currentTimeMillis();
                long lastFrameDuration = currentmillis - millisAtLastFrame;

                Gfx.lastFrameDuration = lastFrameDuration;
                debugTime1 = lastFrameDuration;
                try {
                    // The sleep fills the rest of the tick, with a minimum of
                    // MINIMUM_SLEEP_MILLIS: with a 50 ms tick, a 30 ms frame sleeps 20 ms and a 60
                    // ms frame sleeps 3 ms. The cap at one tick applies only when the measured
                    // time is negative.
                    long sleepmillis = MILLIS_PER_TICK - lastFrameDuration;
                    if (sleepmillis > MILLIS_PER_TICK) {
                        sleepmillis = MILLIS_PER_TICK;
                    }
                    if (BoxALMidlet.bInfFixedSleep) {
                        Thread.sleep(BoxALMidlet.iInfFixedSleepLength);
                    } else {
                        if (sleepmillis < MINIMUM_SLEEP_MILLIS) {
                            sleepmillis = MINIMUM_SLEEP_MILLIS;
                        }
                        if (sleepmillis > 0) {
                            Thread.sleep(sleepmillis);
                        }
                    }
                } catch (Exception exep) {
                    BoxALApplication.DebugOut(GENERAL_BOXALINTERNAL_DEBUG_ID, "Exception " + exep);
                    exep.printStackTrace();
                    BoxALApplication.DebugOut(GENERAL_BOXALINTERNAL_DEBUG_ID,"EXCEPTION IN FRAMELOCK " + exep);
                }
                long currentmillis2 = System.currentTimeMillis();
                debugTime2 = currentmillis2 - currentmillis;

                // Every frame spent under the rotate message, sleep included, counts as suspended
                // time.
                if(rotateScreenMessageOn) {
                    BoxALApplication.timeSuspended += (currentmillis2 - millisAtLastFrame);
                }
                millisAtLastFrame = currentmillis2;
            } catch (Throwable x) {
                BoxALApplication.DebugOut(GENERAL_BOXALINTERNAL_DEBUG_ID, "EXCEPTION IN MAIN FRAME " + x);
                x.printStackTrace();
            }
            // The loop repeats only in thread mode, only while this thread is still mainthread and
            // only while keep_going is true.
            reapeat = BoxALMidlet.bInfCallSerially == false && mainthread == Thread.currentThread() && keep_going;
        } while (reapeat);
        // With keep_going still true, the next frame is scheduled on a fresh thread or through
        // callSerially; otherwise the app is terminated.
        if (keep_going) {
            if (BoxALMidlet.bInfCallSerially == false) {
                BoxALCanvas.iBoxALCanvas.launchMainThread();
            } else {
                getDisplay().callSerially(this);
            }
        } else {
            iBoxALAppToPaint.terminateApp();
            notifydest();
        }
    }

    /**
     * Resume is skipped within two ticks of a setCurrent made by applicationResume, which is 100
     * ms at a 50 ms tick. It is also skipped when the start-app or watchdog modes handle
     * interruptions.
     */
    protected void showNotify() {
    	if ((!BoxALMidlet.bInfResetCurrentDisplayRsm
                    || System.currentTimeMillis() - lastCallToSetCurrentViaAppResume >= (MILLIS_PER_TICK << 1))
                    && !BoxALMidlet.bInfInterruptViaStartApp && !BoxALMidlet.bInfUseWatchdog) {
            applicationResume(true);
        }
    }

    protected void sizeChanged(int w, int h) {
        if (iBoxALAppToPaint != null) {
        }
    }

    /**
     * Clears the same soft key bits that softKeyPressed set; subtracting from Integer.MAX_VALUE
     * also clears bit 31. Trigger bits are left as they are.
     */
    void softKeyReleased(boolean leftSoftkey) {
        if (iBoxALAppToPaint != null) {
            int flag = (leftSoftkey ? 8192 : 64 * 2);
            if (leftSoftkey) {
                flag |= 16;
            } else
                flag |= 8;
            currentsoftkeystates &= (Integer.MAX_VALUE - flag);
            iBoxALAppToPaint.softKeyReleased(leftSoftkey);
        }
    }

}
