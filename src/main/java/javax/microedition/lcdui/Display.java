package javax.microedition.lcdui;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;

import javax.microedition.midlet.MIDlet;

import c2ma.android.J2MEProxy;

/** The one display: it shows the current Displayable in the host's view (c2ma.android.J2MEProxy). */
public class Display {

	private static final Display DISPLAY = new Display();
	/**
	 * volatile because the host sets it and refresh reads it from any thread.
	 */
	private static volatile View host;
	private static int width, height;
	private static Handler handler;

	private Displayable current;

	private Display() {
	}

	public static Display getDisplay(MIDlet midlet) {
		return DISPLAY;
	}

	/**
	 * Host entry: the view that shows the current Displayable, and the J2ME screen size that new
	 * Displayables get. Without it the size is the device screen's.
	 */
	public static void _setHost(View view, int screenWidth, int screenHeight) {
		host = view;
		width = screenWidth;
		height = screenHeight;
	}

	static int screenWidth() {
		// A size of 0 or less means the host gave none.
		return width > 0 ? width : Resources.getSystem().getDisplayMetrics().widthPixels;
	}

	static int screenHeight() {
		return height > 0 ? height : Resources.getSystem().getDisplayMetrics().heightPixels;
	}

	/** Asks the host view to draw the current Displayable again. */
	static void refresh() {
		View view = host;
		// Before _setHost nothing is drawn; postInvalidate may be called from any thread.
		if (view != null) {
			view.postInvalidate();
		}
	}

	public Displayable getCurrent() {
		return current;
	}

	/** Shows next (showNotify) in place of the current one (hideNotify); null changes nothing. */
	public void setCurrent(Displayable next) {
		Displayable previous;
		synchronized (this) {
			// Setting the current Displayable again only redraws, with no hide or show notice.
			if (next == null || next == current) {
				refresh();
				return;
			}
			previous = current;
			current = next;
		}
		// Notices run outside the lock, hide before show.
		if (previous != null) {
			previous._setShown(false);
		}
		next._setShown(true);
		refresh();
	}

	/** Runs r later on the UI thread. */
	public void callSerially(Runnable r) {
		synchronized (Display.class) {
			if (handler == null) {
				// Made on first use on the main looper, so callSerially works from any thread.
				handler = new Handler(Looper.getMainLooper());
			}
		}
		handler.post(r);
	}

	/** Vibrates for ms milliseconds (0 stops); false when there is no vibrator. */
	public boolean vibrate(int ms) {
		// With no host activity there is no vibrator, and the call returns false.
		J2MEProxy proxy = J2MEProxy.instance;
		Vibrator vibrator = proxy == null ? null : (Vibrator) proxy.getSystemService(Context.VIBRATOR_SERVICE);
		if (vibrator == null || !vibrator.hasVibrator()) {
			return false;
		}
		// A negative duration stops vibration just as 0 does.
		if (ms > 0) {
			vibrator.vibrate(ms);
		} else {
			vibrator.cancel();
		}
		return true;
	}
}
