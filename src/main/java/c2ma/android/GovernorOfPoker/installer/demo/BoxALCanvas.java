/*
 * Runs a MIDP game canvas that drives a BoxALApplication. A frame loop, started on its own thread
 * or through Display.callSerially, lets the application step, repaints, and then sleeps to hold
 * MILLIS_PER_TICK per frame. paint() measures the screen on its first call, detects long gaps
 * between paints and a wrong orientation, then draws the application through an optional double
 * buffer plus an emulated command bar. Key and pointer events are mapped and forwarded while
 * static bitmasks record key states; with key buffering on, events are parked in fields and
 * handled by the loop. Suspend and resume, raised by show/hide notifications, isShown polling, the
 * paint watchdog or the orientation message, add paused time to BoxALApplication.timeSuspended.
 */
package c2ma.android.GovernorOfPoker.installer.demo;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

public class BoxALCanvas
    extends GameCanvas
    implements Runnable, Ilanguage, imagelabels
{

    int keyToPress;

    int keyToRelease;
    static int BoxALwatchdogTriggerTime = 5000;

    /**
     * Time of the previous paint while the watchdog is on; -1 means no paint yet, so the first
     * paint never counts as a gap.
     */
    static long BoxALWatchdogAtPaintLastTime = -1L;

    static boolean BoxALWatchdogOn = false;

    /**
     * Set by checkScreenSize; when false, paint() skips drawing for one pass and then sets it
     * true, and run() does not create the application until it is true.
     */
    static boolean correctScreenSize = false;

    static long debugTime1;

    static long debugTime2;

    static final boolean skrev = false;

    /**
     * End time of the previous frame; -9999 marks no frame yet, so applicationResume leaves
     * lastFrameDuration alone and the first frame's measured duration is large, giving the minimum
     * sleep.
     */
    static long millisAtLastFrame = -9999L;

    static boolean forceCallSerially = false;

    // Returned by decideKeySetInUseGGA when getGameAction throws
    static final int GGA_FAIL = 0x90000001;

    static final int GENERAL_BOXALINTERNAL_DEBUG_ID = 2;

    /**
     * Off-screen buffer used when double buffering; paint() rebuilds it whenever its size differs
     * from the full-screen size.
     */
    Image doubleBufferImage;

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

    /**
     * Value decideKeySetInUse returns when no row of keySets fits; setAutoPropKeyCodes then leaves
     * the key mapping unchanged.
     */
    static final int KEY_SET_UNKNOWN = 4567;

    /**
     * One row per KEY_SET_* index; setAutoPropKeyCodes hands the chosen row to
     * BoxALApplication.autoPropKeyCode. The last entry of rows 0, 4, 5, 6 and 7 is the code that
     * decideKeySetInUse probes to pick that row.
     */
    public static final int keySets[][] = {
        {
            0, -1, -2, -21, -22, -5, -6, 0, -20
        }, {
            0, -1, -3, -6, -7, -4, -2, 0, -5
        }, {
            0, -1, -3, -7, -6, -4, -2, 0, -5
        }, {
            0, -1, -3, -202, -203, -4, -2, 0, -5
        }, {
            0, -59, -61, -1, -4, -62, -60, 0, -26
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
        }
    };

    /**
     * Cleared to end the frame loop; run() then calls terminateApp and notifydest instead of
     * scheduling another frame.
     */
    static boolean keep_going = true;

    static BoxALCanvas iBoxALCanvas = null;

    static Display iDisplay = null;

    static boolean firstframe = true;

    /**
     * Target frame length in milliseconds; replaced by the value initApp returns on the first
     * frame, and also sets showNotify's two-tick window.
     */
    static long MILLIS_PER_TICK = 50L;

    /**
     * Lower bound on the computed sleep, so a frame that overruns its tick still sleeps a little.
     */
    static int MINIMUM_SLEEP_MILLIS = 3;

    /**
     * The thread that owns the frame loop; run() keeps looping only while it is the current
     * thread.
     */
    static Thread mainthread;

    static String moreGamesURL = null;

    public static final int leftSoftkey = -6;

    public static final int rightSoftkey = -7;

    /**
     * The application that receives frames, paints and input; while null, input is dropped and
     * run() tries to create it.
     */
    static BoxALApplication iBoxALAppToPaint = null;

    /**
     * True while the reorientation message is shown; input is ignored, threadFrame is skipped and
     * frame time counts as suspended.
     */
    static boolean rotateScreenMessageOn = false;

    /**
     * isShown() from the previous frame, compared in run() to detect hide and show when
     * bInfInterruptViaIsShown is set.
     */
    static boolean wasShown;

    /**
     * Value of rotateScreenMessageOn at the previous paint, so suspend runs only when the message
     * first appears and resume only when it goes away.
     */
    static boolean rotateScreenMessageWasOn = rotateScreenMessageOn;

    /**
     * True until the first paint, which only measures the screen; run() waits for it before
     * creating the application.
     */
    static boolean firstpaint = true;

    static boolean screensize_not_from_clip = false;

    static Image gScaledImage = null;

    static Image gNormalImage = null;

    static Graphics gImageGraphic = null;

    static int iImageWidth = 0;

    static int iImageHeight = 0;

    static long millisAtSuspend = -9999L;

    /**
     * Set when a suspend reached the application and cleared once the application is told of the
     * resume; chooses how applicationResume adds to timeSuspended.
     */
    boolean appHadBeenSuspended;

    /**
     * When applicationResume last called setCurrent; showNotify ignores calls within two ticks of
     * it.
     */
    static long lastCallToSetCurrentViaAppResume = -1L;

    /**
     * Snapshot of GameCanvas.getKeyStates() taken at the start of each frame while an application
     * exists.
     */
    static int currentgamekeystates = 0;

    static int currentsoftkeystates = 0;

    /**
     * Bit n is set while digit key n is held; see keyPressedImpl and keyReleasedImpl.
     */
    static int currentnumberkeystates = 0;

    /**
     * Bits set on each press, one per game action plus the soft key bits; nothing in this class
     * clears them.
     */
    static int currentgamekeytriggers = 0;

    /**
     * Raw code of the last pressed ordinary key, reset to 0 on any ordinary release.
     */
    static int key_pressed = 0;

    /**
     * Index into keySets, or 4567 (KEY_SET_UNKNOWN) until a set is chosen.
     */
    static int keySetInUse = 4567;

    /**
     * Builds the canvas and starts the frame loop at once, either on a new thread or queued with
     * callSerially; iBoxALCanvas is assigned only after that start.
     */
    public BoxALCanvas()
    {
        // false keeps key events flowing to keyPressed and keyReleased rather than only to
        // getKeyStates.
        super(false);
        doubleBufferImage = null;
        appHadBeenSuspended = false;
        if(!BoxALMidlet.bInfDontCallFullScn)
        {
            setFullScreenMode(true);
        }
        if(!BoxALMidlet.bInfCallSerially)
        {
            System.out.println("first launchMainThread()");
            launchMainThread();
        } else
        {
            getDisplay().callSerially(this);
        }
        BoxALApplication.DebugOut(2, "mainthread.start();");
        iBoxALCanvas = this;
    }

    /**
     * Marks the screen size as usable unless rotation is enabled for a single fixed orientation,
     * in which case paint() must first confirm the orientation.
     */
    static void checkScreenSize()
    {
        correctScreenSize = true;
        if(BoxALMidlet.bInfRotationEnabled && !BoxALMidlet.bInfAnyOrientation)
        {
            correctScreenSize = false;
        }
    }

    static Display getDisplay()
    {
        if(iDisplay == null)
        {
            iDisplay = Display.getDisplay(BoxALMidlet.iBoxALMidlet);
        }
        return iDisplay;
    }

    /**
     * Creates the canvas and makes it current only once; later calls do nothing while iBoxALCanvas
     * is set.
     */
    static void initBoxALCanvas()
    {
        if(iBoxALCanvas == null)
        {
            BoxALApplication.DebugOut(2, "initBoxALCanvas");
            iBoxALCanvas = new BoxALCanvas();
            Display.getDisplay(BoxALMidlet.iBoxALMidlet).setCurrent(iBoxALCanvas);
        }
    }

    /**
     * Runs after the loop ends: clearing mainthread stops any loop thread still checking it, and
     * when bInfAltBuymoreLogic is set with iInfAltBuymoreMethod 1 the stored URL is opened through
     * platformRequest, with any failure ignored.
     */
    static void notifydest()
    {
        mainthread = null;
        if(BoxALMidlet.bInfAltBuymoreLogic && BoxALMidlet.iInfAltBuymoreMethod == 1)
        {
            try
            {
                if(moreGamesURL != null)
                {
                    BoxALMidlet.iBoxALMidlet.platformRequest(moreGamesURL);
                }
            }
            catch(Exception exception) { }
        }
    }

    /**
     * Chooses the key-code tables used to map input. Without forced keys the keySets row itself is
     * assigned, so it stays shared with keySets, and an unknown set leaves the old mapping. With
     * forced keys the tables are built from iInfKeyCodes, column 0 for the main codes and column 1
     * for the alternative number codes.
     */
    static void setAutoPropKeyCodes()
    {
        if(!BoxALMidlet.bInfForceKeys)
        {
            if(keySetInUse != 4567)
            {
                BoxALApplication.autoPropKeyCode = keySets[0 + keySetInUse];
            }
            return;
        } else
        {
            // Positions 0 and 7 stay 0, as in every keySets row; the other slots take iInfKeyCodes
            // rows 3, 5, 0, 1, 6, 4 and 2 in that order.
            BoxALApplication.autoPropKeyCode = (new int[] {
                0, BoxALMidlet.iInfKeyCodes[3][0], BoxALMidlet.iInfKeyCodes[5][0], BoxALMidlet.iInfKeyCodes[0][0], BoxALMidlet.iInfKeyCodes[1][0], BoxALMidlet.iInfKeyCodes[6][0], BoxALMidlet.iInfKeyCodes[4][0], 0, BoxALMidlet.iInfKeyCodes[2][0]
            });
            // Twelve entries: row 17 first, then rows 7 to 16, then row 18.
            BoxALApplication.autoPropNumKeyCode = (new int[] {
                BoxALMidlet.iInfKeyCodes[17][0], BoxALMidlet.iInfKeyCodes[7][0], BoxALMidlet.iInfKeyCodes[8][0], BoxALMidlet.iInfKeyCodes[9][0], BoxALMidlet.iInfKeyCodes[10][0], BoxALMidlet.iInfKeyCodes[11][0], BoxALMidlet.iInfKeyCodes[12][0], BoxALMidlet.iInfKeyCodes[13][0], BoxALMidlet.iInfKeyCodes[14][0], BoxALMidlet.iInfKeyCodes[15][0], 
                BoxALMidlet.iInfKeyCodes[16][0], BoxALMidlet.iInfKeyCodes[18][0]
            });
            BoxALApplication.autoPropAltNumKeyCode = (new int[] {
                BoxALMidlet.iInfKeyCodes[17][1], BoxALMidlet.iInfKeyCodes[7][1], BoxALMidlet.iInfKeyCodes[8][1], BoxALMidlet.iInfKeyCodes[9][1], BoxALMidlet.iInfKeyCodes[10][1], BoxALMidlet.iInfKeyCodes[11][1], BoxALMidlet.iInfKeyCodes[12][1], BoxALMidlet.iInfKeyCodes[13][1], BoxALMidlet.iInfKeyCodes[14][1], BoxALMidlet.iInfKeyCodes[15][1], 
                BoxALMidlet.iInfKeyCodes[16][1], BoxALMidlet.iInfKeyCodes[18][1]
            });
            return;
        }
    }

    /**
     * Tells the application first, then records the press: right sets bits 0x2000 and 0x10, left
     * sets 0x80 and 0x08, in both the soft key state and the triggers. Nothing happens without an
     * application.
     */
    private void softKeyPressed(boolean isRight)
    {
        if(iBoxALAppToPaint != null)
        {
            iBoxALAppToPaint.softKeyPressed(isRight);
            char mask;
            if(isRight)
            {
                mask = '\u2000';
            } else
            {
                mask = '\200';
            }
            // isRight ^ false equals isRight, so the second bit follows the same side as the
            // first.
            if(isRight ^ false)
            {
                mask |= '\020';
            } else
            {
                mask |= '\b';
            }
            currentsoftkeystates |= mask;
            currentgamekeytriggers |= mask;
        }
    }

    /**
     * Makes the canvas current again when configured, updates lastFrameDuration when asked and a
     * frame time exists, and adds paused time: the span since millisAtSuspend when a suspend
     * reached the application, otherwise one frame's duration.
     */
    protected void applicationResume(boolean updateFrameDuration)
    {
        if(BoxALMidlet.bInfResetCurrentDisplayRsm && BoxALMidlet.iBoxALMidlet != null && iBoxALCanvas != null)
        {
            lastCallToSetCurrentViaAppResume = System.currentTimeMillis();
            // The time is stored before setCurrent so that the showNotify this can cause is
            // skipped.
            Display.getDisplay(BoxALMidlet.iBoxALMidlet).setCurrent(iBoxALCanvas);
        }
        if(updateFrameDuration && millisAtLastFrame != -9999L)
        {
            BoxALApplication.lastFrameDuration = (int)(System.currentTimeMillis() - millisAtLastFrame);
        }
        if(appHadBeenSuspended)
        {
            BoxALApplication.timeSuspended += System.currentTimeMillis() - millisAtSuspend;
        } else
        {
            BoxALApplication.timeSuspended += (long)BoxALApplication.lastFrameDuration;
        }
        if(iBoxALAppToPaint != null)
        {
            iBoxALAppToPaint.applicationResume(appHadBeenSuspended);
            // Cleared only after the application is told, so a resume without an application
            // leaves the flag as it is.
            appHadBeenSuspended = false;
        }
    }

    /**
     * Stores the suspend time even without an application, but sets appHadBeenSuspended only when
     * the application is told.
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

    // Guesses the handset's key layout from the game actions it reports for known key codes
    int decideKeySetInUse()
    {
        int altKeysMissing = 0;
        int keySet = 0;
        // A handset string match wins before any probing.
        if(BoxALMidlet.lookforinstring(BoxALMidlet.HANDSET, "GX"))
        {
            keySet = 6;
        } else
        if(decideKeySetInUseGGA(-20) == 8)
        {
            keySet = 0;
        } else
        if(decideKeySetInUseGGA(20) == 8)
        {
            keySet = 5;
        } else
        if(decideKeySetInUseGGA(8) == 8)
        {
            keySet = 6;
        } else
        if(decideKeySetInUseGGA(-8) == 8)
        {
            keySet = 7;
        } else
        if(decideKeySetInUseGGA(-26) == 8)
        {
            keySet = 4;
        } else
        {
            int softkeysKnown;
            // A GGA_FAIL result means getGameAction threw, taken as the code being unknown; both
            // -6 and -7 must be accepted for softkeysKnown.
            if(decideKeySetInUseGGA(-6) == GGA_FAIL)
            {
                softkeysKnown = 0;
            } else
            if(decideKeySetInUseGGA(-7) == GGA_FAIL)
            {
                softkeysKnown = 0;
            } else
            {
                softkeysKnown = 1;
            }
            int extSoftkeysMissing;
            // extSoftkeysMissing is 1 if either -202 or -203 is rejected.
            if(decideKeySetInUseGGA(-202) == GGA_FAIL)
            {
                extSoftkeysMissing = 1;
            } else
            if(decideKeySetInUseGGA(-203) == GGA_FAIL)
            {
                extSoftkeysMissing = 1;
            } else
            {
                extSoftkeysMissing = 0;
            }
            // Codes -202 and -203 accepted plus a handset string match give row 3, or row 9 when
            // the second string also matches.
            if(extSoftkeysMissing == 0 && BoxALMidlet.lookforinstring(BoxALMidlet.HANDSET, "Jbed"))
            {
                if(!BoxALMidlet.lookforinstring(BoxALMidlet.HANDSET, "FastBCC"))
                {
                    keySet = 3;
                } else
                {
                    keySet = 9;
                }
            } else
            if(softkeysKnown != 0)
            {
                if(BoxALMidlet.lookforinstring(BoxALMidlet.HANDSET, "j2me"))
                {
                    int smallScreen;
                    // Screens of 176x195, 128x142 or 128x144 return row 2, which swaps -6 and -7
                    // compared with row 1; other sizes fall through to row 1.
                    if(getWidth() == 176 && getHeight() == 195)
                    {
                        smallScreen = 1;
                    } else
                    if(getWidth() == 128 && (getHeight() == 142 || getHeight() == 144))
                    {
                        smallScreen = 1;
                    } else
                    {
                        smallScreen = 0;
                    }
                    if(smallScreen != 0)
                    {
                        return 2;
                    }
                }
                keySet = 1;
            } else
            {
                // Reached when a soft key probe failed: 105 and 106 accepted with -202/-203
                // rejected give row 8, the reverse gives row 3, and any other mix gives the
                // unknown value.
                if(decideKeySetInUseGGA(105) == GGA_FAIL || decideKeySetInUseGGA(106) == GGA_FAIL)
                {
                    altKeysMissing = 1;
                }
                if(extSoftkeysMissing != 0 && altKeysMissing == 0)
                {
                    keySet = 8;
                } else
                if(extSoftkeysMissing == 0 && altKeysMissing != 0)
                {
                    keySet = 3;
                } else
                {
                    keySet = 4567;
                }
            }
        }
        return keySet;
    }

    /**
     * Catches only Exception, so an Error from getGameAction still propagates.
     */
    int decideKeySetInUseGGA(int keyCode)
    {
        int action = GGA_FAIL;
        try
        {
            action = getGameAction(keyCode);
        }
        catch(Exception exception) { }
        return action;
    }

    /**
     * Without bInfGameCanvasPainting it queues a repaint and, if bInfServiceRepaints is set, waits
     * for it with serviceRepaints; otherwise it paints into the GameCanvas off-screen graphics
     * directly and flushGraphics shows the result, even if paint threw.
     */
    public void dorepaint()
    {
        if(!BoxALMidlet.bInfGameCanvasPainting)
        {
            repaint();
            if(BoxALMidlet.bInfServiceRepaints)
            {
                App.debug("..serviceRepaints()");
                serviceRepaints();
            }
        } else
        {
            try
            {
                paint(getGraphics());
            }
            catch(Throwable throwable) { }
            flushGraphics();
        }
    }

    /**
     * With the watchdog on, pauses are detected from gaps between paints instead, so hiding does
     * nothing here.
     */
    protected void hideNotify()
    {
        BoxALApplication.DebugOut(3, (new StringBuilder()).append("hideNotify = ").append(System.currentTimeMillis()).toString());
        if(!BoxALMidlet.bInfUseWatchdog)
        {
            applicationSuspend();
        }
    }

    protected void keyPressed(int keyCode)
    {
        // Buffered mode keeps only the latest code; run() handles it between frames, before any
        // buffered release.
        if(BoxALMidlet.bInfKeyBuffer)
        {
            keyToPress = keyCode;
            return;
        } else
        {
            keyPressedImpl(keyCode);
            return;
        }
    }

    /**
     * Handles a press once input is allowed: keys mapped to -6 or -7 go only to softKeyPressed;
     * others record key_pressed, set the digit bit for codes 48 to 57 ('0' to '9'), reach the
     * application and set the trigger bit for their game action.
     */
    protected void keyPressedImpl(int keyCode)
    {
        if(rotateScreenMessageOn || iBoxALAppToPaint == null)
        {
            return;
        }
        int mappedKey = BoxALApplication.mapInputKeyToDefinesAccordingToAutoProperies(keyCode);
        BoxALApplication.DebugOut(2, (new StringBuilder()).append("protected void keyPressed(").append(keyCode).append(");").toString());
        if(mappedKey == -6)
        {
            softKeyPressed(false);
            return;
        }
        if(mappedKey == -7)
        {
            softKeyPressed(true);
            return;
        }
        key_pressed = keyCode;
        if(mappedKey >= 48 && mappedKey <= 57)
        {
            // For example mappedKey 53 ('5') sets bit 5, value 32.
            currentnumberkeystates |= 1 << mappedKey - 48;
        }
        iBoxALAppToPaint.keyPressed(mappedKey);
        // The value BoxALApplication.gameAction returns picks the bit, so 8 would set 256.
        currentgamekeytriggers |= 1 << BoxALApplication.gameAction(mappedKey);
    }

    protected void keyReleased(int keyCode)
    {
        if(BoxALMidlet.bInfKeyBuffer)
        {
            keyToRelease = keyCode;
            return;
        } else
        {
            keyReleasedImpl(keyCode);
            return;
        }
    }

    /**
     * Mirrors keyPressedImpl, but clears no trigger bit, and key_pressed is reset for any ordinary
     * key, not only the one last pressed.
     */
    protected void keyReleasedImpl(int keyCode)
    {
        if(rotateScreenMessageOn || iBoxALAppToPaint == null)
        {
            return;
        }
        int mappedKey = BoxALApplication.mapInputKeyToDefinesAccordingToAutoProperies(keyCode);
        if(mappedKey == -6)
        {
            softKeyReleased(false);
            return;
        }
        if(mappedKey == -7)
        {
            softKeyReleased(true);
            return;
        }
        key_pressed = 0;
        if(mappedKey >= 48 && mappedKey <= 57)
        {
            // Clears that digit's bit within the low twelve bits; for mappedKey 53 the mask is
            // 0xfff - 32 = 0xfdf.
            currentnumberkeystates &= 0xfff - (1 << mappedKey - 48);
        }
        iBoxALAppToPaint.keyReleased(mappedKey);
    }

    /**
     * The new thread becomes the one whose loop run() keeps going.
     */
    void launchMainThread()
    {
        mainthread = new Thread(this);
        mainthread.start();
    }

    /**
     * Passes run in order: watchdog check, one-time screen measurement, placeholder fill before
     * the application exists, orientation check and message, recovery after the message, then the
     * application frame.
     */
    public void paint(Graphics g)
    {
        if(BoxALMidlet.bInfUseWatchdog)
        {
            if(BoxALWatchdogAtPaintLastTime != -1L)
            {
                // A gap longer than iInfWatchdogTimeout is treated as a pause: with a 3000 ms
                // timeout and 5000 ms since the last paint, lastFrameDuration becomes 5000 and
                // suspend plus resume run at once.
                int elapsed = (int)(System.currentTimeMillis() - BoxALWatchdogAtPaintLastTime);
                if(elapsed > BoxALMidlet.iInfWatchdogTimeout)
                {
                    BoxALApplication.lastFrameDuration = elapsed;
                    applicationSuspend();
                    // Moving millisAtSuspend back to the last paint makes the resume count the
                    // whole gap as suspended time when an application exists; passing false keeps
                    // lastFrameDuration at the gap.
                    millisAtSuspend = BoxALWatchdogAtPaintLastTime;
                    applicationResume(false);
                }
            }
            BoxALWatchdogAtPaintLastTime = System.currentTimeMillis();
        }
        if(firstpaint)
        {
            firstpaint = false;
            // The first clip is taken as the screen size unless a forced size or another size
            // source is set; this pass draws nothing.
            if(!screensize_not_from_clip && !BoxALMidlet.bInfForceSize)
            {
                BoxALApplication.fullScreenHeight = g.getClipHeight();
                BoxALApplication.fullScreenWidth = g.getClipWidth();
                BoxALApplication.DebugOut(5, (new StringBuilder()).append("screen size from clip, ").append(BoxALApplication.fullScreenWidth).append(",").append(BoxALApplication.fullScreenHeight).toString());
            }
            BoxALApplication.emulatedCommandBarSetSizes();
            return;
        }
        // Before the application exists, a magenta fill covers the screen, only once the size is
        // settled and rotation is off.
        if(iBoxALAppToPaint == null && correctScreenSize && !BoxALMidlet.bInfRotationEnabled)
        {
            g.setColor(0xff00ff);
            BoxALApplication.fillRect(g, 0, 0, BoxALApplication.fullScreenWidth, BoxALApplication.fullScreenHeight);
            return;
        }
        boolean wrongOrientation = false;
        if(BoxALMidlet.bInfRotationEnabled)
        {
            if(BoxALMidlet.bInfAnyOrientation)
            {
                // With any orientation allowed, a width differing from the stored full-screen
                // width counts as wrong.
                wrongOrientation = getWidth() != BoxALApplication.fullScreenWidth;
            } else
            if(BoxALMidlet.bInfPortrait)
            {
                wrongOrientation = getWidth() > getHeight();
            } else
            if(BoxALMidlet.bInfLandscape)
            {
                wrongOrientation = getWidth() < getHeight();
            }
        }
        if(BoxALMidlet.bInfRotationEnabled)
        {
            rotateScreenMessageOn = false;
        }
        if(wrongOrientation)
        {
            rotateScreenMessageOn = true;
            // Suspend runs only on the paint where the message appears, not on every repaint while
            // it stays.
            if(!rotateScreenMessageWasOn)
            {
                applicationSuspend();
                if(BoxALMidlet.bInfResetCurrentDisplayRsm)
                {
                    Display.getDisplay(BoxALMidlet.iBoxALMidlet).setCurrent(iBoxALCanvas);
                }
            }
            rotateScreenMessageWasOn = rotateScreenMessageOn;
            int width = getWidth();
            int height = getHeight();
            BoxALApplication.setClip(g, 0, 0, width, height);
            g.setColor(0);
            BoxALApplication.fillRect(g, 0, 0, width, height);
            // The black square takes the larger of canvas and stored size on each side, then the
            // larger side, to cover either orientation; for example a 240x320 canvas with stored
            // 320x240 gives a 320x320 fill.
            if(BoxALApplication.fullScreenWidth > width)
            {
                width = BoxALApplication.fullScreenWidth;
            }
            if(BoxALApplication.fullScreenHeight > height)
            {
                height = BoxALApplication.fullScreenHeight;
            }
            if(height > width)
            {
                width = height;
            }
            try
            {
                BoxALApplication.setClip(g, 0, 0, width, width);
            }
            catch(Exception exception) { }
            try
            {
                BoxALApplication.fillRect(g, 0, 0, width, width);
            }
            catch(Exception exception1) { }
            // Small plain system font; anchor 20 is TOP|LEFT, and the five lines sit 20 pixels
            // apart around mid-height.
            g.setFont(Font.getFont(0, 0, 8));
            g.setColor(0xffffff);
            g.drawString("Please Reorientate Handset Screen", 4, (getHeight() >> 1) - 40, 20);
            g.drawString("R\u00e9orientez l\u2019\u00e9cran s\u2019il vous pla\u00eet", 4, (getHeight() >> 1) - 20, 20);
            g.drawString("Riposiziona Schermo", 4, getHeight() >> 1, 20);
            g.drawString("Bitte richte Display neu aus", 4, (getHeight() >> 1) + 20, 20);
            g.drawString("Reorienta la pantalla del m\u00f3vil", 4, (getHeight() >> 1) + 40, 20);
            return;
        }
        if(rotateScreenMessageWasOn)
        {
            // After the message goes, the clip is re-read as the screen size if the size was not
            // yet confirmed, and the application resumes.
            if(!screensize_not_from_clip && !correctScreenSize)
            {
                BoxALApplication.fullScreenHeight = g.getClipHeight();
                BoxALApplication.fullScreenWidth = g.getClipWidth();
            }
            applicationResume(appHadBeenSuspended);
        }
        rotateScreenMessageWasOn = rotateScreenMessageOn;
        // The first correctly oriented pass only confirms the size and draws nothing.
        if(!correctScreenSize)
        {
            correctScreenSize = true;
            return;
        }
        if(iBoxALAppToPaint == null)
        {
            return;
        }
        Graphics g1;
        if(BoxALMidlet.bInfDoubleBuffer)
        {
            // If creation throws, the previous buffer or none is kept; with none the frame is
            // drawn straight to g.
            if(doubleBufferImage == null || doubleBufferImage.getWidth() != BoxALApplication.fullScreenWidth || doubleBufferImage.getHeight() != BoxALApplication.fullScreenHeight)
            {
                try
                {
                    doubleBufferImage = Image.createImage(BoxALApplication.fullScreenWidth, BoxALApplication.fullScreenHeight);
                }
                catch(Exception exception2) { }
            }
            if(doubleBufferImage != null)
            {
                g1 = doubleBufferImage.getGraphics();
            } else
            {
                g1 = g;
            }
        } else
        {
            g1 = g;
        }
        iBoxALAppToPaint.paint(g1);
        // The emulated command bar is drawn over the application into the same target.
        BoxALApplication.drawEmulatedCommandBar(g1);
        if(BoxALMidlet.bInfDoubleBuffer)
        {
            if(doubleBufferImage != null)
            {
                g.drawImage(doubleBufferImage, 0, 0, 0);
            }
        } else
        {
            g = g1;
        }
        // With a forced height shorter than the canvas, the strip below it is filled black over a
        // full-canvas clip; a 320 pixel canvas forced to 300 gets a 20 pixel band.
        if(BoxALMidlet.bInfForceSize && BoxALMidlet.bInfFillFullscreen)
        {
            int uncoveredHeight = super.getHeight() - BoxALMidlet.iInfForcedHeight;
            if(uncoveredHeight > 0)
            {
                g.setColor(0);
                g.setClip(0, 0, super.getWidth(), super.getHeight());
                g.fillRect(0, BoxALMidlet.iInfForcedHeight, super.getWidth(), uncoveredHeight);
                return;
            }
        }
    }

    /**
     * Only y is shifted, by pointerYoffset; drags update the position without notifying the
     * application.
     */
    protected void pointerDragged(int x, int y)
    {
        BoxALApplication.pointerX = 0 + x;
        BoxALApplication.pointerY = BoxALApplication.pointerYoffset + y;
    }

    /**
     * The first press turns touch on; the position is stored before pointerPressed(0) so the
     * application can read it.
     */
    protected void pointerPressed(int x, int y)
    {
        BoxALApplication.bEnableTouch = true;
        BoxALApplication.pointerX = 0 + x;
        BoxALApplication.pointerY = BoxALApplication.pointerYoffset + y;
        if(iBoxALAppToPaint != null)
        {
            iBoxALAppToPaint.pointerPressed(0);
        }
    }

    protected void pointerReleased(int x, int y)
    {
        BoxALApplication.pointerX = 0 + x;
        BoxALApplication.pointerY = BoxALApplication.pointerYoffset + y;
        if(iBoxALAppToPaint != null)
        {
            iBoxALAppToPaint.pointerReleased(0);
        }
    }

    /**
     * One pass is a frame: application step, repaint, gc, then sleep to fill the tick. In thread
     * mode the loop repeats while this thread is still mainthread and keep_going holds; in
     * callSerially mode one frame runs per call.
     */
    public void run()
    {
        do
        {
            if(iBoxALAppToPaint != null)
            {
                if(firstframe)
                {
                    firstframe = false;
                    // initApp runs once, on the first frame with an application, and its return
                    // value sets the tick length.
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
                        // Suspend and resume follow changes of isShown between frames, one call
                        // per change.
                        if(BoxALMidlet.bInfInterruptViaIsShown)
                        {
                            boolean shown = isShown();
                            if(wasShown && !shown)
                            {
                                applicationSuspend();
                            }
                            if(!wasShown && shown)
                            {
                                applicationResume(appHadBeenSuspended);
                            }
                            wasShown = shown;
                        }
                        // The application does not step while the reorientation message is up or
                        // debugLogDisplayStatus is nonzero, but the repaint below still runs.
                        if(!rotateScreenMessageOn && BoxALApplication.debugLogDisplayStatus == 0)
                        {
                            iBoxALAppToPaint.threadFrame();
                        }
                        if(BoxALMidlet.bInfKeyBuffer)
                        {
                            // A buffered press is handled first and a buffered release on a later
                            // frame; each slot is cleared as it is read so each event is handled once.
                            if(keyToPress != 0)
                            {
                                int pressedKey = keyToPress;
                                keyToPress = 0;
                                keyPressedImpl(pressedKey);
                            } else
                            if(keyToRelease != 0)
                            {
                                int releasedKey = keyToRelease;
                                keyToRelease = 0;
                                keyReleasedImpl(releasedKey);
                            }
                        }
                    }
                    catch(Exception exception) { }
                } else
                if(!firstpaint && correctScreenSize)
                {
                    // The application is created only after the first paint has measured the
                    // screen and the size is settled.
                    System.out.println("makeBoxALApplication in BoxALCanvas.run()");
                    BoxALMidlet.makeBoxALApplication();
                }
                if(keep_going)
                {
                    dorepaint();
                }
                BoxALApplication.gc();
                long frameStart = System.currentTimeMillis();
                // Measures from the end of the last frame, after its sleep, to now, so it covers
                // this frame's work; on the first frame the -9999 start makes it large.
                long frameDuration = frameStart - millisAtLastFrame;
                Gfx.lastFrameDuration = frameDuration;
                debugTime1 = frameDuration;
                try
                {
                    long sleepMillis;
                    if(BoxALMidlet.bInfFixedSleep)
                    {
                        Thread.sleep(BoxALMidlet.iInfFixedSleepLength);
                    } else
                    {
                        // With a 50 ms tick, 20 ms of work sleeps 30 ms; 70 ms gives -20, raised
                        // to MINIMUM_SLEEP_MILLIS; a negative duration after a clock change
                        // exceeds the tick and is cut to it.
                        sleepMillis = MILLIS_PER_TICK - frameDuration;
                        if(sleepMillis > MILLIS_PER_TICK)
                        {
                            sleepMillis = MILLIS_PER_TICK;
                        }
                        if(sleepMillis < (long)MINIMUM_SLEEP_MILLIS)
                        {
                            sleepMillis = MINIMUM_SLEEP_MILLIS;
                        }
                        if(sleepMillis > 0L)
                        {
                            Thread.sleep(sleepMillis);
                        }
                    }
                }
                catch(Exception exception1)
                {
                    BoxALApplication.DebugOut(2, (new StringBuilder()).append("Exception ").append(exception1).toString());
                    exception1.printStackTrace();
                    BoxALApplication.DebugOut(2, (new StringBuilder()).append("EXCEPTION IN FRAMELOCK ").append(exception1).toString());
                }
                long frameEnd = System.currentTimeMillis();
                debugTime2 = frameEnd - frameStart;
                if(rotateScreenMessageOn)
                {
                    // While the message is shown, the whole frame including its sleep counts as
                    // suspended time.
                    BoxALApplication.timeSuspended += frameEnd - millisAtLastFrame;
                }
                millisAtLastFrame = frameEnd;
            }
            catch(Throwable throwable)
            {
                BoxALApplication.DebugOut(2, (new StringBuilder()).append("EXCEPTION IN MAIN FRAME ").append(throwable).toString());
                throwable.printStackTrace();
            }
        } while(!BoxALMidlet.bInfCallSerially && mainthread == Thread.currentThread() && keep_going);
        // With keep_going still set, the next frame is started on a fresh thread or queued again
        // through callSerially.
        if(keep_going)
        {
            if(!BoxALMidlet.bInfCallSerially)
            {
                iBoxALCanvas.launchMainThread();
            } else
            {
                getDisplay().callSerially(this);
            }
        } else
        {
            // On stop, the application is terminated before notifydest clears mainthread and may
            // open the stored URL.
            iBoxALAppToPaint.terminateApp();
            notifydest();
        }
    }

    /**
     * Skips resume within two ticks (100 ms at a 50 ms tick) of the setCurrent done by
     * applicationResume, and when startApp or the watchdog handles resume instead.
     */
    protected void showNotify()
    {
        if(BoxALMidlet.bInfResetCurrentDisplayRsm && System.currentTimeMillis() - lastCallToSetCurrentViaAppResume < (MILLIS_PER_TICK << 1))
        {
            return;
        }
        if(!BoxALMidlet.bInfInterruptViaStartApp && !BoxALMidlet.bInfUseWatchdog)
        {
            applicationResume(true);
        }
    }

    protected void sizeChanged(int width, int height)
    {
    }

    /**
     * Clears the two bits softKeyPressed set; 0x7fffffff - mask is evaluated before &, so for the
     * right key it keeps every state bit except 0x2000 and 0x10. Trigger bits stay set, and the
     * application is told last.
     */
    void softKeyReleased(boolean isRight)
    {
        if(iBoxALAppToPaint != null)
        {
            char mask;
            if(isRight)
            {
                mask = '\u2000';
            } else
            {
                mask = '\200';
            }
            if(isRight ^ false)
            {
                mask |= '\020';
            } else
            {
                mask |= '\b';
            }
            currentsoftkeystates = 0x7fffffff - mask & currentsoftkeystates;
            iBoxALAppToPaint.softKeyReleased(isRight);
        }
    }

}
