package javax.microedition.lcdui;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.MotionEvent;

/**
 * A MIDP canvas. It paints into a back buffer Bitmap of the J2ME screen size: repaint() runs
 * paint(g) at once on the caller's thread, with a clip on the whole canvas, and the host view then
 * shows the buffer. The host delivers keys, pointer events and visibility through the
 * underscore-named entries.
 */
public abstract class Canvas extends Displayable {

	/**
	 * Game actions double as bit positions (1 << action) in the key states, so they must stay
	 * below 32.
	 */
	public static final int UP = 1;
	public static final int DOWN = 6;
	public static final int LEFT = 2;
	public static final int RIGHT = 5;
	public static final int FIRE = 8;
	public static final int GAME_A = 9;
	public static final int GAME_B = 10;
	public static final int GAME_C = 11;
	public static final int GAME_D = 12;
	public static final int KEY_NUM0 = 48;
	public static final int KEY_NUM1 = 49;
	public static final int KEY_NUM2 = 50;
	public static final int KEY_NUM3 = 51;
	public static final int KEY_NUM4 = 52;
	public static final int KEY_NUM5 = 53;
	public static final int KEY_NUM6 = 54;
	public static final int KEY_NUM7 = 55;
	public static final int KEY_NUM8 = 56;
	public static final int KEY_NUM9 = 57;
	public static final int KEY_STAR = 42;
	public static final int KEY_POUND = 35;

	private final Bitmap buffer;
	private final Graphics graphics;
	/** Game-action bits (1 << action) of the keys held, and of those pressed since _takeKeyStates. */
	private int keysHeld, keysLatched;
	/** GameCanvas(true): game keys do not reach keyPressed/keyReleased. */
	private boolean suppressGameKeys;

	protected Canvas() {
		// getWidth works here because Displayable's field initialisers run before this body; the
		// buffer is never resized.
		buffer = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
		buffer.eraseColor(Color.BLACK);
		graphics = new Graphics(buffer);
	}

	protected abstract void paint(Graphics g);

	/**
	 * The game action of a key code: the arrows -1..-4 and the digits 2, 4, 6, 8 move, -5 and 5
	 * fire, 7, 9, * and # are GAME_A..D; the soft keys -6, -7 and other digits have none (0).
	 * Other codes throw IllegalArgumentException.
	 */
	public int getGameAction(int keyCode) {
		switch (keyCode) {
		case -1: case KEY_NUM2: return UP;
		case -2: case KEY_NUM8: return DOWN;
		case -3: case KEY_NUM4: return LEFT;
		case -4: case KEY_NUM6: return RIGHT;
		case -5: case KEY_NUM5: return FIRE;
		case KEY_NUM7: return GAME_A;
		case KEY_NUM9: return GAME_B;
		case KEY_STAR: return GAME_C;
		case KEY_POUND: return GAME_D;
		// Known keys without a game action return 0 instead of throwing.
		case -6: case -7: case KEY_NUM0: case KEY_NUM1: case KEY_NUM3: return 0;
		default: throw new IllegalArgumentException("key code " + keyCode);
		}
	}

	/** Paints now, if shown, into the back buffer and has the host show it. */
	public final void repaint() {
		if (!isShown()) {
			return;
		}
		// Locked on buffer so _draw, called by the host, never shows a half-painted frame.
		synchronized (buffer) {
			// Each paint starts with a full clip, black and the default font, whatever the last
			// paint left.
			graphics.reset();
			paint(graphics);
		}
		// Outside the lock, since refresh only posts an invalidate.
		Display.refresh();
	}

	/** repaint() has already painted, so there is nothing pending. */
	public final void serviceRepaints() {
	}

	/** The canvas always fills the screen. */
	public void setFullScreenMode(boolean mode) {
	}

	protected void keyPressed(int keyCode) {
	}

	protected void keyReleased(int keyCode) {
	}

	protected void pointerPressed(int x, int y) {
	}

	protected void pointerReleased(int x, int y) {
	}

	protected void pointerDragged(int x, int y) {
	}

	protected void showNotify() {
	}

	protected void hideNotify() {
	}

	@Override
	void shownChanged(boolean shown) {
		if (shown) {
			showNotify();
		} else {
			hideNotify();
		}
	}

	// For GameCanvas, which lives in another package.

	protected final void _suppressGameKeys(boolean suppress) {
		suppressGameKeys = suppress;
	}

	/** A new Graphics on the back buffer. */
	protected final Graphics _bufferGraphics() {
		// A separate Graphics, so its clip, colour and font do not affect the one repaint uses.
		return new Graphics(buffer);
	}

	/** Has the host show the back buffer. */
	protected final void _flush() {
		Display.refresh();
	}

	/** The bits of the game keys held now or pressed since the last call. */
	protected final synchronized int _takeKeyStates() {
		// A key pressed and released between two calls still shows once, through keysLatched.
		int states = keysHeld | keysLatched;
		keysLatched = 0;
		return states;
	}

	/** Host entry: a J2ME key code was pressed or released. */
	public final void _keyEvent(int keyCode, boolean pressed) {
		int action;
		try {
			action = getGameAction(keyCode);
		} catch (IllegalArgumentException e) {
			// Unknown codes get no game-key bit but still reach keyPressed and keyReleased.
			action = 0;
		}
		if (action != 0) {
			synchronized (this) {
				if (pressed) {
					// For example FIRE (8) sets bit 0x100, which is GameCanvas.FIRE_PRESSED.
					keysHeld |= 1 << action;
					keysLatched |= 1 << action;
				} else {
					keysHeld &= ~(1 << action);
				}
			}
			// Only keys with a game action are suppressed; soft keys and other codes still reach
			// the callbacks.
			if (suppressGameKeys) {
				return;
			}
		}
		if (pressed) {
			keyPressed(keyCode);
		} else {
			keyReleased(keyCode);
		}
	}

	/** Host entry: a MotionEvent action (DOWN, MOVE, UP or CANCEL) at canvas coordinates. */
	public final void _pointerEvent(int action, int x, int y) {
		switch (action) {
		case MotionEvent.ACTION_DOWN: pointerPressed(x, y); break;
		case MotionEvent.ACTION_MOVE: pointerDragged(x, y); break;
		case MotionEvent.ACTION_UP:
		// A cancelled gesture ends as a release, so every press gets a matching release.
		case MotionEvent.ACTION_CANCEL: pointerReleased(x, y); break;
		default: break;
		}
	}

	/** Host entry: draws the back buffer scaled to width x height on target. */
	public final void _draw(android.graphics.Canvas target, int width, int height) {
		synchronized (buffer) {
			// A null source rectangle takes the whole buffer, scaled to the target size.
			target.drawBitmap(buffer, null, new Rect(0, 0, width, height), null);
		}
	}
}
