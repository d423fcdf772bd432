package javax.microedition.lcdui.game;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/** A Canvas whose off-screen buffer is the back buffer the host shows. */
public abstract class GameCanvas extends Canvas {

	/**
	 * Same bits Canvas records: FIRE 8 gives 256.
	 */
	public static final int UP_PRESSED = 1 << UP;
	public static final int DOWN_PRESSED = 1 << DOWN;
	public static final int LEFT_PRESSED = 1 << LEFT;
	public static final int RIGHT_PRESSED = 1 << RIGHT;
	public static final int FIRE_PRESSED = 1 << FIRE;
	public static final int GAME_A_PRESSED = 1 << GAME_A;
	public static final int GAME_B_PRESSED = 1 << GAME_B;
	public static final int GAME_C_PRESSED = 1 << GAME_C;
	public static final int GAME_D_PRESSED = 1 << GAME_D;

	protected GameCanvas(boolean suppressKeyEvents) {
		// true keeps game keys from keyPressed and keyReleased; getKeyStates still sees them.
		_suppressGameKeys(suppressKeyEvents);
	}

	/** A new Graphics on the buffer; what it draws shows after flushGraphics(). */
	protected Graphics getGraphics() {
		// Each call gives a new Graphics with a full clip, black and the default font.
		return _bufferGraphics();
	}

	public void flushGraphics() {
		// Only schedules a redraw; the buffer already holds the drawn image.
		_flush();
	}

	/**
	 * The *_PRESSED bits of the game keys held now or pressed since the last call.
	 */
	public int getKeyStates() {
		return _takeKeyStates();
	}

	/** The buffer is what the host shows, so there is nothing to copy. */
	@Override
	public void paint(Graphics g) {
	}
}
