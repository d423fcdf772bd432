package javax.microedition.lcdui;

/**
 * Something Display can show. It is not an Android View: its size is the J2ME screen size given
 * to Display by the host, fixed when it is made.
 */
public abstract class Displayable {

	/**
	 * Read once when the object is made, before any subclass constructor; a later _setHost leaves
	 * existing Displayables at their size.
	 */
	private final int width = Display.screenWidth();
	private final int height = Display.screenHeight();
	private volatile boolean shown;

	Displayable() {
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public boolean isShown() {
		return shown;
	}

	protected void sizeChanged(int w, int h) {
	}

	/** Host entry: this became visible or hidden (Canvas then gets showNotify or hideNotify). */
	public final void _setShown(boolean shown) {
		// Repeating the same value sends no second notice.
		if (this.shown != shown) {
			this.shown = shown;
			shownChanged(shown);
		}
	}

	void shownChanged(boolean shown) {
	}
}
