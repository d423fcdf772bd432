/*
 * Runs a game's main loop and passes its screen and input to the current BoxALApplication. The
 * constructor starts the loop, either on a dedicated thread or by queuing it with callSerially.
 * Each pass of run() does one game frame, delivers any buffered key, repaints and then sleeps to
 * hold a fixed tick. Key and pointer callbacks pass mapped codes to the application and record
 * held keys in static bitmasks. paint() handles the watchdog and first-paint sizing, covers the
 * screen with a rotate prompt while the orientation is wrong, and otherwise draws the application,
 * optionally through an off-screen image.
 */
package c2ma.android.GovernorOfPoker.wsvga1;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

public class BoxALCanvas extends GameCanvas implements Runnable, Ilanguage, imagelabels {
	static final int GENERAL_BOXALINTERNAL_DEBUG_ID = 2;
    static int iImageWidth;
	static int iImageHeight;
	static long debugTime1;
	static long debugTime2;
	static final int GGA_FAIL = -1879048191;
	public static final int leftSoftkey = -6;
	public static final int rightSoftkey = -7;
	static boolean wasShown;
	static final boolean skrev = false;

	public BoxALCanvas() {
		super(false);
		if (!BoxALMidlet.bInfDontCallFullScn) {
			setFullScreenMode(true);
		}
		// In callSerially mode no thread is created; run() does one frame and then queues itself
		// again.
		if (!BoxALMidlet.bInfCallSerially) {
			System.out.println("first launchMainThread()");
			launchMainThread();
		} else {
			getDisplay().callSerially(this);
		}
		BoxALApplication.DebugOut(2, "mainthread.start();");
		iBoxALCanvas = this;
	}

	static boolean keep_going = true;
	static boolean correctScreenSize = false;

	static void checkScreenSize() {
		// correctScreenSize is false only when rotation is enabled without any-orientation, which
		// makes paint() skip one frame before drawing the application.
		correctScreenSize = true;
		if (BoxALMidlet.bInfRotationEnabled && !BoxALMidlet.bInfAnyOrientation) {
			correctScreenSize = false;
		}
	}
	static BoxALCanvas iBoxALCanvas = null;
	static Display iDisplay = null;

	/**
	 * Looks the Display up once and caches it in iDisplay for later calls.
	 */
	static Display getDisplay() {
		if (iDisplay == null) {
			iDisplay = Display.getDisplay(BoxALMidlet.iBoxALMidlet);
		}
		return iDisplay;
	}

	static void initBoxALCanvas() {
		// The constructor also assigns iBoxALCanvas, so repeated calls create at most one canvas.
		if (iBoxALCanvas == null) {
			BoxALApplication.DebugOut(2, "initBoxALCanvas");
			iBoxALCanvas = new BoxALCanvas();
			Display.getDisplay(BoxALMidlet.iBoxALMidlet).setCurrent(iBoxALCanvas);
		}
	}
	static boolean firstframe = true;
	/**
	 * Default frame period; run() replaces it with the value returned by the application's
	 * initApp() on the first frame.
	 */
	static long MILLIS_PER_TICK = 50;
	static int MINIMUM_SLEEP_MILLIS = 3;
	static Thread mainthread;
	boolean appHadBeenSuspended;

	static void notifydest() {
		// Clearing mainthread makes the thread loop in run() fail its mainthread == currentThread
		// test and stop after the current pass.
		mainthread = null;
		if (BoxALMidlet.bInfAltBuymoreLogic && BoxALMidlet.iInfAltBuymoreMethod == 1) {
			if (moreGamesURL != null) {
				try {
					// Any failure of the platform request is ignored.
					BoxALMidlet.iBoxALMidlet.platformRequest(moreGamesURL);
				} catch (Exception e) {
				}
			}
		}
	}
	static boolean BoxALWatchdogOn = false;
	static int BoxALwatchdogTriggerTime = 5000;

	public void dorepaint() {
		// Without GameCanvas painting, repaint() only queues a paint, and serviceRepaints() waits
		// until it is done. With it, paint() draws directly into the canvas buffer and
		// flushGraphics() shows the result; errors thrown by paint are swallowed so the flush
		// still happens.
		if (!BoxALMidlet.bInfGameCanvasPainting) {
			repaint();
			if (BoxALMidlet.bInfServiceRepaints) {
				App.debug("..serviceRepaints()");
				serviceRepaints();
			}
		} else {
			try {
				paint(getGraphics());
			} catch (Throwable t) {
			}
			flushGraphics();
		}
	}

	static void setAutoPropKeyCodes() {
		if (!BoxALMidlet.bInfForceKeys) {
			// With an unknown key set the mapping is left untouched; otherwise the keySets row
			// array itself is assigned, not a copy.
			if (keySetInUse != KEY_SET_UNKNOWN) {
				BoxALApplication.autoPropKeyCode = keySets[0 + keySetInUse];
			}
		} else {
			// Built in the same nine-slot layout as a keySets row, with slots 0 and 7 left at 0;
			// each slot takes column 0 of one iInfKeyCodes row.
			BoxALApplication.autoPropKeyCode = new int[]{0, BoxALMidlet.iInfKeyCodes[3][0], BoxALMidlet.iInfKeyCodes[5][0], BoxALMidlet.iInfKeyCodes[0][0], BoxALMidlet.iInfKeyCodes[1][0], BoxALMidlet.iInfKeyCodes[6][0], BoxALMidlet.iInfKeyCodes[4][0], 0, BoxALMidlet.iInfKeyCodes[2][0]};
			BoxALApplication.autoPropNumKeyCode = new int[]{BoxALMidlet.iInfKeyCodes[17][0], BoxALMidlet.iInfKeyCodes[7][0], BoxALMidlet.iInfKeyCodes[8][0], BoxALMidlet.iInfKeyCodes[9][0], BoxALMidlet.iInfKeyCodes[10][0], BoxALMidlet.iInfKeyCodes[11][0], BoxALMidlet.iInfKeyCodes[12][0], BoxALMidlet.iInfKeyCodes[13][0], BoxALMidlet.iInfKeyCodes[14][0], BoxALMidlet.iInfKeyCodes[15][0], BoxALMidlet.iInfKeyCodes[16][0], BoxALMidlet.iInfKeyCodes[18][0]};
			// Same row order as the numeric table above, but taken from column 1 of each row.
			BoxALApplication.autoPropAltNumKeyCode = new int[]{BoxALMidlet.iInfKeyCodes[17][1], BoxALMidlet.iInfKeyCodes[7][1], BoxALMidlet.iInfKeyCodes[8][1], BoxALMidlet.iInfKeyCodes[9][1], BoxALMidlet.iInfKeyCodes[10][1], BoxALMidlet.iInfKeyCodes[11][1], BoxALMidlet.iInfKeyCodes[12][1], BoxALMidlet.iInfKeyCodes[13][1], BoxALMidlet.iInfKeyCodes[14][1], BoxALMidlet.iInfKeyCodes[15][1], BoxALMidlet.iInfKeyCodes[16][1], BoxALMidlet.iInfKeyCodes[18][1]};
		}
	}

	private void softKeyPressed(boolean isRight) {
		if (iBoxALAppToPaint != null) {
			iBoxALAppToPaint.softKeyPressed(isRight);
			// Left gives 128 | 8 = 136 and right gives 8192 | 16 = 8208; the same bits go into
			// both the held-state mask and the trigger mask.
			int mask = 128;
			if (isRight) {
				mask = 8192;
			}
			if (isRight ^ false) {
				mask |= 16;
			} else {
				mask |= 8;
			}
			currentsoftkeystates |= mask;
			currentgamekeytriggers |= mask;
		}
	}
	static long millisAtLastFrame = -9999L;

	protected void applicationResume(boolean updateFrameDuration) {
		if (BoxALMidlet.bInfResetCurrentDisplayRsm && BoxALMidlet.iBoxALMidlet != null && iBoxALCanvas != null) {
			// Records when setCurrent was called here, so showNotify can ignore the notification
			// this call itself causes within two ticks.
			lastCallToSetCurrentViaAppResume = System.currentTimeMillis();
			Display.getDisplay(BoxALMidlet.iBoxALMidlet).setCurrent(iBoxALCanvas);
		}
		if (updateFrameDuration) {
			// -9999 marks that no frame has run yet, and then lastFrameDuration is left as it is.
			if (millisAtLastFrame != -9999L) {
				BoxALApplication.lastFrameDuration = (int) (System.currentTimeMillis() - millisAtLastFrame);
			}
		}
		if (appHadBeenSuspended) {
			// After a real suspend, the whole pause is added to timeSuspended. Otherwise only the
			// last frame's duration is added.
			BoxALApplication.timeSuspended += System.currentTimeMillis() - millisAtSuspend;
		} else {
			BoxALApplication.timeSuspended += BoxALApplication.lastFrameDuration;
		}
		if (iBoxALAppToPaint != null) {
			iBoxALAppToPaint.applicationResume(appHadBeenSuspended);
			// The suspended flag is cleared only when an application received the resume.
			appHadBeenSuspended = false;
		}
	}

	void applicationSuspend() {
		millisAtSuspend = System.currentTimeMillis();
		if (iBoxALAppToPaint != null) {
			iBoxALAppToPaint.applicationSuspend();
			appHadBeenSuspended = true;
		}
	}
	/**
	 * Rows are indexed by the KEY_SET_ constants, and every row has 0 at slots 0 and 7. Slot 8 of
	 * rows A, E, F, G and H holds the code that decideKeySetInUse tests for FIRE (-20, -26, 20, 8,
	 * -8).
	 */
	public static final int[][] keySets = {new int[]{0, -1, -2, -21, -22, -5, -6, 0, -20}, new int[]{0, -1, -3, -6, -7, -4, -2, 0, -5}, new int[]{0, -1, -3, -7, -6, -4, -2, 0, -5}, new int[]{0, -1, -3, -202, -203, -4, -2, 0, -5}, new int[]{0, -59, -61, -1, -4, -62, -60, 0, -26}, new int[]{0, 1, 2, 21, 22, 5, 6, 0, 20}, new int[]{0, 1, 2, 21, 22, 5, 6, 0, 8}, new int[]{0, -1, -2, -21, -22, -5, -6, 0, -8}, new int[]{0, -1, -3, 105, 106, -4, -2, 0, -5}, new int[]{0, -1, -3, -7, -8, -4, -2, 0, -5}};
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

	// Guesses the handset's key layout from its name and from which key codes map to FIRE (8) or are rejected.
	int decideKeySetInUse() {
		if (BoxALMidlet.lookforinstring(BoxALMidlet.HANDSET, "GX")) {
			return 6;
		}
		if (decideKeySetInUseGGA(-20) == 8) {
			return 0;
		}
		if (decideKeySetInUseGGA(20) == 8) {
			return 5;
		}
		if (decideKeySetInUseGGA(8) == 8) {
			return 6;
		}
		if (decideKeySetInUseGGA(-8) == 8) {
			return 7;
		}
		if (decideKeySetInUseGGA(-26) == 8) {
			return 4;
		}
		// True when getGameAction accepts both -6 and -7. In that case the result is set B, or set
		// C, whose rows differ only by swapping -6 and -7, for the screen sizes listed below.
		boolean nosoftkeys = decideKeySetInUseGGA(-6) != -1879048191 && decideKeySetInUseGGA(-7) != -1879048191;
		boolean nvk = false;
		// nvk is true when -202 or -203 is rejected. Set D, returned for Jbed handsets, uses -202
		// and -203 in its soft key slots.
		if (decideKeySetInUseGGA(-202) == -1879048191 || decideKeySetInUseGGA(-203) == -1879048191) {
			nvk = true;
		}

		if (!nvk) {
			if (BoxALMidlet.lookforinstring(BoxALMidlet.HANDSET, "Jbed")) {
				return !BoxALMidlet.lookforinstring(BoxALMidlet.HANDSET, "FastBCC") ? 3 : 9;
			}
		}
		if (nosoftkeys) {
			if (BoxALMidlet.lookforinstring(BoxALMidlet.HANDSET, "j2me")) {
				int w = getWidth();
				int h = getHeight();
				boolean s = false;
				if (w == 176 && h == 195) {
					s = true;
				} else if (w == 128 && (h == 142 || h == 144)) {
					s = true;
				}

				if (s) {
					return 2;
				}
			}
			return 1;
		}

		// nt is true when 105 or 106 is rejected. Set I, which uses 105 and 106, is picked only
		// when they are accepted and -202/-203 are not.
		boolean nt = decideKeySetInUseGGA(105) == -1879048191 || decideKeySetInUseGGA(106) == -1879048191;
		if (nvk && !nt) {
			return 8;
		}
		if (!nvk && nt) {
			return 3;
		}
		return KEY_SET_UNKNOWN;
	}

	// Returns GGA_FAIL when the platform rejects the key code.
	int decideKeySetInUseGGA(int keyCode) {
		int action = -1879048191;
		try {
			// getGameAction throws for key codes the platform does not recognise. The exception is
			// caught and the GGA_FAIL value is kept.
			action = getGameAction(keyCode);
		} catch (Exception e) {
		}
		return action;
	}

	protected void hideNotify() {
		BoxALApplication.DebugOut(3, "hideNotify = " + System.currentTimeMillis());
		// In watchdog mode, paint() detects pauses from gaps between paints, so the hide
		// notification is not acted on.
		if (!BoxALMidlet.bInfUseWatchdog) {
			applicationSuspend();
		}
	}
	int keyToPress;

	protected void keyPressed(int keyCode) {
		if (BoxALMidlet.bInfKeyBuffer) {
			// Only the last pressed code is kept until run() delivers it; an earlier undelivered
			// press is overwritten.
			keyToPress = keyCode;
		} else {
			keyPressedImpl(keyCode);
		}
	}

	protected void keyPressedImpl(int keyCode) {
		// While the rotate prompt is shown, or before an application exists, key presses are
		// dropped.
		if (!rotateScreenMessageOn && iBoxALAppToPaint != null) {
			int mapInputKeyToDefinesAccordingToAutoProperies = BoxALApplication.mapInputKeyToDefinesAccordingToAutoProperies(keyCode);
			
			BoxALApplication.DebugOut(GENERAL_BOXALINTERNAL_DEBUG_ID, "protected void keyPressed(" + keyCode + ");");
			if (mapInputKeyToDefinesAccordingToAutoProperies == -6) {
				softKeyPressed(false);
			} else if (mapInputKeyToDefinesAccordingToAutoProperies == -7) {
				softKeyPressed(true);
			} else {
				key_pressed = keyCode;
				if (mapInputKeyToDefinesAccordingToAutoProperies >= 48 && mapInputKeyToDefinesAccordingToAutoProperies <= 57) {
					// Number keys '0' to '9' (48 to 57) map to bits 0 to 9; for example, '3' (51)
					// sets bit 8.
					currentnumberkeystates |= 1 << mapInputKeyToDefinesAccordingToAutoProperies - 48;
				}
				iBoxALAppToPaint.keyPressed(mapInputKeyToDefinesAccordingToAutoProperies);
				// The game action number of the mapped key is used as a bit position in the
				// trigger mask.
				currentgamekeytriggers |= 1 << BoxALApplication.gameAction(mapInputKeyToDefinesAccordingToAutoProperies);
			}
		}
	}
	int keyToRelease;

	protected void keyReleased(int keyCode) {
		if (BoxALMidlet.bInfKeyBuffer) {
			keyToRelease = keyCode;
		} else {
			keyReleasedImpl(keyCode);
		}
	}

	void softKeyReleased(boolean isRight) {
		if (iBoxALAppToPaint != null) {
			int mask = 128;
			if (isRight) {
				mask = 8192;
			}
			// Integer.MAX_VALUE minus the mask keeps every bit except the soft key bits and the
			// sign bit; for the left key, MAX_VALUE - 136 clears 128 and 8.
			currentsoftkeystates &= Integer.MAX_VALUE - (isRight ^ false ? mask | 16 : mask | 8);
			iBoxALAppToPaint.softKeyReleased(isRight);
		}
	}

	protected void keyReleasedImpl(int keyCode) {
		if (!rotateScreenMessageOn && iBoxALAppToPaint != null) {
			int mapInputKeyToDefinesAccordingToAutoProperies = BoxALApplication.mapInputKeyToDefinesAccordingToAutoProperies(keyCode);
			if (mapInputKeyToDefinesAccordingToAutoProperies == -6) {
				softKeyReleased(false);
			} else if (mapInputKeyToDefinesAccordingToAutoProperies == -7) {
				softKeyReleased(true);
			} else {
				key_pressed = 0;
				if (mapInputKeyToDefinesAccordingToAutoProperies >= 48 && mapInputKeyToDefinesAccordingToAutoProperies <= 57) {
					// 4095 minus the key bit keeps bits 0 to 11 except that key; for example,
					// releasing '3' masks with 4095 - 8 = 4087.
					currentnumberkeystates &= 4095 - (1 << mapInputKeyToDefinesAccordingToAutoProperies - 48);
				}
				iBoxALAppToPaint.keyReleased(mapInputKeyToDefinesAccordingToAutoProperies);
			}
		}
	}
	static boolean firstpaint = true;
	static long BoxALWatchdogAtPaintLastTime = -1;

	void launchMainThread() {
		mainthread = new Thread(this);
		mainthread.start();
	}

	static int currentgamekeystates = 0;
	static int currentsoftkeystates = 0;
	static int currentnumberkeystates = 0;
	static int currentgamekeytriggers = 0;
	static int key_pressed = 0;
	static int keySetInUse = KEY_SET_UNKNOWN;

	Image doubleBufferImage = null;

	public void paint(Graphics graphics) {
		Graphics targetGraphics;
		if (BoxALMidlet.bInfUseWatchdog) {
			if (BoxALWatchdogAtPaintLastTime != -1) {
				// A gap longer than the watchdog timeout is treated as a suspend that began at the
				// last paint. For example, with a timeout of 5000 and a last paint 6000 ms ago,
				// about 6000 ms is added to timeSuspended.
				int sinceLastPaint = (int) (System.currentTimeMillis() - BoxALWatchdogAtPaintLastTime);
				if (sinceLastPaint > BoxALMidlet.iInfWatchdogTimeout) {
					BoxALApplication.lastFrameDuration = sinceLastPaint;
					applicationSuspend();
					// Overwriting millisAtSuspend after applicationSuspend() makes the suspended
					// time start at the last paint instead of now.
					millisAtSuspend = BoxALWatchdogAtPaintLastTime;
					applicationResume(false);
				}
			}
			BoxALWatchdogAtPaintLastTime = System.currentTimeMillis();
		}

		if (firstpaint) {
			firstpaint = false;
			// The first paint only records the screen size from the clip rectangle (unless the
			// size is forced or screensize_not_from_clip is set) and lays out the emulated command
			// bar; the application is not drawn.
			if (!screensize_not_from_clip) {
				if (!BoxALMidlet.bInfForceSize) {
					BoxALApplication.fullScreenHeight = graphics.getClipHeight();
					BoxALApplication.fullScreenWidth = graphics.getClipWidth();
					BoxALApplication.DebugOut(5, "screen size from clip, " + BoxALApplication.fullScreenWidth + "," + BoxALApplication.fullScreenHeight);
				}
			}
			BoxALApplication.emulatedCommandBarSetSizes();
		} else if (iBoxALAppToPaint != null || !correctScreenSize || BoxALMidlet.bInfRotationEnabled) {
			// With any-orientation the screen counts as rotated when its width differs from the
			// recorded width. Otherwise it counts as rotated when a portrait game is wider than
			// tall, or a landscape game is taller than wide.
			boolean rotateScreenMessageOn2 = BoxALMidlet.bInfRotationEnabled && (BoxALMidlet.bInfAnyOrientation ? getWidth() != BoxALApplication.fullScreenWidth : BoxALMidlet.bInfPortrait ? getWidth() > getHeight() : BoxALMidlet.bInfLandscape && getWidth() < getHeight());
			if (BoxALMidlet.bInfRotationEnabled) {
				rotateScreenMessageOn = false;
			}
			if (rotateScreenMessageOn2) {
				rotateScreenMessageOn = true;
				// The application is suspended only on the first frame of the prompt, not on every
				// paint while it is shown.
				if (!rotateScreenMessageWasOn) {
					applicationSuspend();
					if (BoxALMidlet.bInfResetCurrentDisplayRsm) {
						Display.getDisplay(BoxALMidlet.iBoxALMidlet).setCurrent(iBoxALCanvas);
					}
				}
				rotateScreenMessageWasOn = rotateScreenMessageOn;
				int width = getWidth();
				int height = getHeight();
				BoxALApplication.setClip(graphics, 0, 0, width, height);
				graphics.setColor(0);
				BoxALApplication.fillRect(graphics, 0, 0, width, height);
				if (BoxALApplication.fullScreenWidth > width) {
					width = BoxALApplication.fullScreenWidth;
				}
				if (BoxALApplication.fullScreenHeight > height) {
					height = BoxALApplication.fullScreenHeight;
				}
				// The fill is widened to a square as large as the largest recorded or current
				// dimension. For example, a 320x240 canvas with a recorded 240x320 size gives a
				// 320x320 fill.
				if (height > width) {
					width = height;
				}
				try {
					BoxALApplication.setClip(graphics, 0, 0, width, width);
				} catch (Exception e) {
				}
				try {
					BoxALApplication.fillRect(graphics, 0, 0, width, width);
				} catch (Exception e) {
				}
				// Small plain system font, and the five lines are drawn in white, 20 pixels apart
				// around mid-height, with a top-left anchor.
				graphics.setFont(Font.getFont(0, 0, 8));
				graphics.setColor(16777215);
				graphics.drawString("Please Reorientate Handset Screen", 4, (getHeight() >> 1) - 40, 20);
				graphics.drawString("Réorientez l’écran s’il vous plaît", 4, (getHeight() >> 1) - 20, 20);
				graphics.drawString("Riposiziona Schermo", 4, getHeight() >> 1, 20);
				graphics.drawString("Bitte richte Display neu aus", 4, (getHeight() >> 1) + 20, 20);
				graphics.drawString("Reorienta la pantalla del móvil", 4, (getHeight() >> 1) + 40, 20);
				return;
			}
			if (rotateScreenMessageWasOn) {
				// After the prompt ends, the size is read again from the clip, but only when the
				// size check had failed and clip sizing is allowed.
				if (!screensize_not_from_clip && !correctScreenSize) {
					BoxALApplication.fullScreenHeight = graphics.getClipHeight();
					BoxALApplication.fullScreenWidth = graphics.getClipWidth();
				}
				applicationResume(appHadBeenSuspended);
			}
			rotateScreenMessageWasOn = rotateScreenMessageOn;
			if (!correctScreenSize) {
				correctScreenSize = true;
				return;
			}
			if (iBoxALAppToPaint == null) {
				return;
			}
			if (BoxALMidlet.bInfDoubleBuffer) {
				// The off-screen image is recreated whenever the recorded screen size changes. If
				// creation fails, drawing goes straight to the screen.
				if (doubleBufferImage == null || doubleBufferImage.getWidth() != BoxALApplication.fullScreenWidth || doubleBufferImage.getHeight() != BoxALApplication.fullScreenHeight) {
					try {
						doubleBufferImage = Image.createImage(BoxALApplication.fullScreenWidth, BoxALApplication.fullScreenHeight);
					} catch (Exception e) {
					}
				}
				if (doubleBufferImage != null) {
					targetGraphics = doubleBufferImage.getGraphics();
				} else {
					targetGraphics = graphics;
				}
			} else {
				targetGraphics = graphics;
			}
			iBoxALAppToPaint.paint(targetGraphics);
			BoxALApplication.drawEmulatedCommandBar(targetGraphics);
			if (BoxALMidlet.bInfDoubleBuffer) {
				if (doubleBufferImage != null) {
					graphics.drawImage(doubleBufferImage, 0, 0, 0);
				}
			} else {
				graphics = targetGraphics;
			}
			if (BoxALMidlet.bInfForceSize && BoxALMidlet.bInfFillFullscreen) {
				// When a forced height is shorter than the canvas, the strip below it is filled
				// with black. For example, a canvas 640 high with a forced height of 600 gets a
				// 40-pixel band starting at y 600.
				int spareHeight = super.getHeight() - BoxALMidlet.iInfForcedHeight;
				if (spareHeight > 0) {
					graphics.setColor(0);
					graphics.setClip(0, 0, super.getWidth(), super.getHeight());
					graphics.fillRect(0, BoxALMidlet.iInfForcedHeight, super.getWidth(), spareHeight);
				}
			}
		} else {
			// Reached when there is no application and neither rotation nor a pending size check
			// applies; the screen is filled with 0xFF00FF.
			graphics.setColor(16711935);
			BoxALApplication.fillRect(graphics, 0, 0, BoxALApplication.fullScreenWidth, BoxALApplication.fullScreenHeight);
		}
	}

	protected void pointerDragged(int x, int y) {
		BoxALApplication.pointerX = 0 + x;
		// pointerYoffset moves the touch y coordinate into the application's coordinates; x is
		// passed on unchanged.
		BoxALApplication.pointerY = BoxALApplication.pointerYoffset + y;
	}

	protected void pointerPressed(int x, int y) {
		// Any touch press turns touch support on for the application.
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

	public void run() {
		boolean z;
		do {
			if (iBoxALAppToPaint != null) {
				if (firstframe) {
					firstframe = false;
					MILLIS_PER_TICK = iBoxALAppToPaint.initApp();
				}
				currentgamekeystates = iBoxALCanvas.getKeyStates();
			}

			try {
				if (iBoxALAppToPaint != null) {
					try {
						boolean currIsShown;
						if (BoxALMidlet.bInfInterruptViaIsShown) {
							currIsShown = isShown();
							// When shown via isShown is used, a change from shown to hidden
							// suspends the application, and a change back resumes it.
							if (wasShown && !currIsShown) {
								applicationSuspend();
							}
							if (!wasShown && currIsShown) {
								applicationResume(appHadBeenSuspended);
							}
							wasShown = currIsShown;
						}
						// The game frame is skipped while the rotate prompt is shown or while the
						// debug log display status is non-zero.
						if (!rotateScreenMessageOn && BoxALApplication.debugLogDisplayStatus == 0) {
							iBoxALAppToPaint.threadFrame();
						}
						// Buffered key events are delivered on the game thread, one per frame.
						if (BoxALMidlet.bInfKeyBuffer) {
							// A pending press is delivered before a pending release, so a quick
							// press and release arrive on two frames in order.
							if (keyToPress != 0) {
								int pressedKey = keyToPress;
								keyToPress = 0;
								keyPressedImpl(pressedKey);
							} else if (keyToRelease != 0) {
								int releasedKey = keyToRelease;
								keyToRelease = 0;
								keyToPress = 0;
								keyReleasedImpl(releasedKey);
							}
						}
					} catch (Exception e) {
					}
				} else if (!firstpaint && correctScreenSize) {
					System.out.println("makeBoxALApplication in BoxALCanvas.run()");
					BoxALMidlet.makeBoxALApplication();
				}
				if (keep_going) {
					dorepaint();
				}
				BoxALApplication.gc();
				long currentTimeMillis = System.currentTimeMillis();
				long frameTime = currentTimeMillis - millisAtLastFrame;
				Gfx.lastFrameDuration = frameTime;
				debugTime1 = frameTime;
				try {
					// The sleep fills the rest of the tick. With a 50 ms tick, a 30 ms frame
					// sleeps 20 ms, while a 60 ms frame gets the 3 ms minimum. frameTime runs from
					// the end of the previous sleep, and on the first pass the -9999 start value
					// makes it large, so the minimum applies.
					long sleepMillis = MILLIS_PER_TICK - frameTime;
					if (sleepMillis > MILLIS_PER_TICK) {
						sleepMillis = MILLIS_PER_TICK;
					}
					if (BoxALMidlet.bInfFixedSleep) {
						Thread.sleep(BoxALMidlet.iInfFixedSleepLength);
					} else {
						if (sleepMillis < MINIMUM_SLEEP_MILLIS) {
							sleepMillis = MINIMUM_SLEEP_MILLIS;
						}
						if (sleepMillis > 0) {
							Thread.sleep(sleepMillis);
						}
					}
				} catch (Exception e) {
					BoxALApplication.DebugOut(2, "Exception " + e);
					e.printStackTrace();
					BoxALApplication.DebugOut(2, "EXCEPTION IN FRAMELOCK " + e);
				}
				long currentTimeMillis2 = System.currentTimeMillis();
				debugTime2 = currentTimeMillis2 - currentTimeMillis;
				if (rotateScreenMessageOn) {
					// While the rotate prompt is shown, the whole frame time counts as suspended
					// time.
					BoxALApplication.timeSuspended += currentTimeMillis2 - millisAtLastFrame;
				}
				millisAtLastFrame = currentTimeMillis2;
			} catch (Throwable e) {
				BoxALApplication.DebugOut(2, "EXCEPTION IN MAIN FRAME " + e);
				e.printStackTrace();
			}
			z = false;
			// The loop continues only on the thread recorded in mainthread, in thread mode, while
			// keep_going is set. In callSerially mode each call runs one frame.
			if (!BoxALMidlet.bInfCallSerially && mainthread == Thread.currentThread() && keep_going) {
				z = true;
			}
		} while (z);
		if (keep_going) {
			if (!BoxALMidlet.bInfCallSerially) {
				// Once the loop has ended while keep_going is still set, a new main thread is
				// started or another callSerially is queued, so frames keep running.
				iBoxALCanvas.launchMainThread();
				return;
			} else {
				getDisplay().callSerially(this);
				return;
			}
		}
		iBoxALAppToPaint.terminateApp();
		notifydest();
	}

	protected void showNotify() {
		// Resumes on show unless a resume from watchdog or startApp is configured, or unless the
		// application's own setCurrent call was less than two ticks ago (100 ms at the default 50
		// ms tick).
		if ((!BoxALMidlet.bInfResetCurrentDisplayRsm || System.currentTimeMillis() - lastCallToSetCurrentViaAppResume >= MILLIS_PER_TICK << 1) && !BoxALMidlet.bInfInterruptViaStartApp && !BoxALMidlet.bInfUseWatchdog) {
			applicationResume(true);
		}
	}

	protected void sizeChanged(int w, int h) {
		if (iBoxALAppToPaint == null) {
		}
	}
	static boolean forceCallSerially = false;
	static String moreGamesURL = null;
	static BoxALApplication iBoxALAppToPaint = null;
	static boolean rotateScreenMessageOn = false;
	/**
	 * Both flags start false, so the prompt is not treated as already shown on the first paint.
	 */
	static boolean rotateScreenMessageWasOn = rotateScreenMessageOn;
	static boolean screensize_not_from_clip = false;
	static Image gScaledImage = null;
	static Image gNormalImage = null;
	static Graphics gImageGraphic = null;

	/**
	 * -9999 means no suspend has been recorded yet.
	 */
	static long millisAtSuspend = -9999L;
	static long lastCallToSetCurrentViaAppResume = -1;

	
}
