package c2ma.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.Locale;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

/**
 * The Activity that hosts the MIDlet. It creates the MIDlet named by the property MIDlet-1
 * ("name,icon,class"), drives startApp/pauseApp/destroyApp, shows the current Canvas in a
 * full-screen view with the UIManager overlay on top, and turns Android keys and touches into
 * J2ME key codes and canvas pointer events. Its static helpers stand in for
 * Class.getResourceAsStream and the JAD/system properties.
 */
public class J2MEProxy extends Activity {

	/** The live Activity; set first thing in onCreate, before any MIDlet code runs. */
	public static J2MEProxy instance;

	private static final String TAG = "J2MEProxy";
	private static final int VIDEO_REQUEST = 0x7e0;

	private MIDlet midlet;
	private boolean resumedBefore;
	private boolean midletDestroyed;
	private AndroidTools.VideoListener videoListener;
	private final Handler handler = new Handler(Looper.getMainLooper());

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before the MIDlet is created, because getStream and getProperty return null while
		// instance is null.
		instance = this;
		String prefix = getPackageName() + ".";
		// A missing or unparsable app.width or app.height falls back to the display size in
		// pixels.
		int width = parseInt(getString(prefix + "app.width"), getResources().getDisplayMetrics().widthPixels);
		int height = parseInt(getString(prefix + "app.height"), getResources().getDisplayMetrics().heightPixels);
		ScreenView view = new ScreenView(this);
		setContentView(view);
		view.requestFocus();
		Display._setHost(view, width, height);

		// The class is the last comma field: "name,icon,pkg.Main" gives pkg.Main.
		String[] jad = String.valueOf(getProperty("MIDlet-1")).split(",");
		String className = jad[jad.length - 1].trim();
		try {
			midlet = (MIDlet) Class.forName(className).getDeclaredConstructor().newInstance();
			midlet.startApp();
		} catch (Exception e) {
			// Any failure to create or start the MIDlet ends the Activity with this exception.
			throw new RuntimeException("Cannot start the MIDlet " + className, e);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The canvas is marked hidden before pauseApp runs.
		Displayable current = Display.getDisplay(midlet).getCurrent();
		if (current != null) {
			current._setShown(false);
		}
		if (midlet != null) {
			midlet.pauseApp();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The first resume follows onCreate, which has already called startApp.
		if (resumedBefore && midlet != null) {
			try {
				midlet.startApp();
			} catch (Exception e) {
				Log.w(TAG, "startApp", e);
			}
			Displayable current = Display.getDisplay(midlet).getCurrent();
			if (current != null) {
				current._setShown(true);
			}
		}
		// Set after the check, so only later resumes call startApp again.
		resumedBefore = true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// destroyApp runs only when the MIDlet did not end itself. The process is killed only
		// after notifyDestroyed, and not when app.noSystemExit is "true".
		if (midlet != null && !midletDestroyed) {
			midletDestroyed = true;
			try {
				midlet.destroyApp(true);
			} catch (Exception e) {
				Log.w(TAG, "destroyApp", e);
			}
		} else if (midletDestroyed && !"true".equals(getString(getPackageName() + ".app.noSystemExit"))) {
			// A J2ME exit ends the VM: the game keeps its state in statics, so a later launch
			// must start in a fresh process.
			Process.killProcess(Process.myPid());
		}
	}

	/** Called by MIDlet.notifyDestroyed: the MIDlet has cleaned up, so close without destroyApp. */
	public void midletDestroyed() {
		midletDestroyed = true;
		// Posted to the UI thread so that any thread can call this.
		runOnUiThread(this::finish);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result, a cancel included, counts as the end of the video.
		if (requestCode == VIDEO_REQUEST && videoListener != null) {
			AndroidTools.VideoListener listener = videoListener;
			// Cleared before the call so that a listener starting another video is not
			// overwritten.
			videoListener = null;
			listener.onVideoEnd();
		}
	}

	/** Posts r to the UI thread after ms milliseconds (UIManager's tick). */
	public void postDelay(Runnable r, long ms) {
		// The handler is bound to the main looper, so r runs on the UI thread whichever thread
		// posts it.
		handler.postDelayed(r, ms);
	}

	/** Delivers a press and a release of code (UIManager.KEY_*) to the current Canvas. */
	public void forwardKey(int code) {
		Displayable current = Display.getDisplay(midlet).getCurrent();
		// A press and a release in one call give the Canvas a tap of the key.
		if (current instanceof Canvas) {
			((Canvas) current)._keyEvent(code, true);
			((Canvas) current)._keyEvent(code, false);
		}
	}

	/** Keeps the screen and its backlight on while this Activity is shown. */
	public void backLight() {
		runOnUiThread(() -> getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON));
	}

	/** Plays name in the game package's VideoViewer activity; type is not used. */
	public void playVideo(String name, AndroidTools.VideoListener listener, int type) {
		runOnUiThread(() -> {
			videoListener = listener;
			Intent intent = new Intent().setClassName(this, getPackageName() + ".VideoViewer").putExtra("filename", name);
			startActivityForResult(intent, VIDEO_REQUEST);
			if (listener != null) {
				listener.onVideoStart();
			}
		});
	}

	public void stopVideo() {
		// Closes the VideoViewer if it is still open; its result then reaches onActivityResult,
		// which calls onVideoEnd.
		runOnUiThread(() -> finishActivity(VIDEO_REQUEST));
	}

	/**
	 * Replaces Class.getResourceAsStream: the file "f" + hex CRC-32 of the path (with a leading
	 * "/") is read from the raw resources, else from &lt;external storage&gt;/&lt;app.serverPath&gt;/f&lt;crc&gt;.dat.
	 * Returns null when it is in neither place.
	 */
	public static InputStream getStream(String name) {
		J2MEProxy proxy = instance;
		if (name == null || proxy == null) {
			return null;
		}
		if (!name.startsWith("/")) {
			name = "/" + name;
		}
		// This is AppInstaller.dataFileName without ".dat", so "a" and "/a" both hash as "/a".
		String fileName = "f" + Integer.toHexString(calcCrc(name.getBytes()));
		Resources res = proxy.getResources();
		int id = res.getIdentifier(fileName, "raw", proxy.getPackageName());
		// Raw resources packed in the APK take precedence over downloaded files.
		if (id != 0) {
			return new BufferedInputStream(res.openRawResource(id), 32768);
		}
		// Without app.serverPath there is no download folder to look in.
		String serverPath = getString(proxy.getPackageName() + ".app.serverPath");
		if (serverPath == null) {
			return null;
		}
		String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + serverPath + "/" + fileName + ".dat";
		try {
			return new BufferedInputStream(new FileInputStream(path), 32768);
		} catch (FileNotFoundException e) {
			Log.w(TAG, "[" + name + "] does not exist: " + path);
			return null;
		}
	}

	/**
	 * JAD attributes from the string resources "property.&lt;key with - as _&gt;" (null if absent);
	 * microedition.platform and microedition.locale come from the device and are never null.
	 */
	public static String getProperty(String key) {
		if ("microedition.platform".equals(key)) {
			return "Android/" + Build.MANUFACTURER + "/" + Build.MODEL;
		}
		if ("microedition.locale".equals(key)) {
			Locale locale = Locale.getDefault();
			// The language alone when the country is empty, as in "en"; otherwise a form like
			// "en-GB".
			return locale.getCountry().isEmpty() ? locale.getLanguage() : locale.getLanguage() + "-" + locale.getCountry();
		}
		return key == null ? null : getString("property." + key);
	}

	/** Standard CRC-32 (reflected polynomial 0xEDB88320). */
	public static int calcCrc(byte[] data) {
		int crc = 0xFFFFFFFF;
		for (int i = 0; i < data.length; i++) {
			// A table-free CRC: eight shift-and-xor steps per byte. The result equals
			// java.util.zip.CRC32 taken as a signed int.
			int a = (data[i] ^ crc) & 0xFF;
			for (int j = 0; j < 8; j++) {
				a = (a & 1) == 1 ? (a >>> 1) ^ 0xEDB88320 : a >>> 1;
			}
			crc = (crc >>> 8) ^ a;
		}
		return ~crc;
	}

	public static byte[] toByteArray(String name) {
		// Returns null for a missing file, because reading the null stream throws and the
		// exception is caught.
		return toByteArray(getStream(name), 0);
	}

	/**
	 * Reads is to its end and closes it. thres 1 reads byte by byte; thres &lt;= 0 uses a 4096-byte
	 * buffer, otherwise a buffer of thres bytes. Returns null on any error.
	 */
	public static byte[] toByteArray(InputStream is, int thres) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			if (thres == 1) {
				for (int c = is.read(); c != -1; c = is.read()) {
					out.write(c);
				}
			} else {
				byte[] buf = new byte[thres <= 0 ? 4096 : thres];
				// A read that returns 0 ends the loop as well as -1.
				for (int read = is.read(buf, 0, buf.length); read > 0; read = is.read(buf, 0, buf.length)) {
					out.write(buf, 0, read);
				}
			}
			return out.toByteArray();
		} catch (Exception e) {
			return null;
		} finally {
			try {
				// The stream is closed on every path, including a failed read.
				is.close();
			} catch (Exception e) {
			}
		}
	}

	/** The string resource name (with - as _), or null if there is none or no Activity yet. */
	private static String getString(String name) {
		J2MEProxy proxy = instance;
		if (proxy == null) {
			return null;
		}
		Resources res = proxy.getResources();
		// '-' is swapped because resource names cannot contain it, so MIDlet-1 is looked up as
		// property.MIDlet_1.
		int id = res.getIdentifier(name.replace('-', '_'), "string", proxy.getPackageName());
		return id == 0 ? null : res.getString(id);
	}

	private static int parseInt(String s, int fallback) {
		try {
			// Also catches a null s, since trim() on null throws.
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return fallback;
		}
	}

	/** Android key code to J2ME key code, 0 for keys the MIDlet does not get. */
	static int j2meKey(int keyCode) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_UP: return -1;
		case KeyEvent.KEYCODE_DPAD_DOWN: return -2;
		case KeyEvent.KEYCODE_DPAD_LEFT: return -3;
		case KeyEvent.KEYCODE_DPAD_RIGHT: return -4;
		case KeyEvent.KEYCODE_DPAD_CENTER:
		case KeyEvent.KEYCODE_ENTER: return -5;
		case KeyEvent.KEYCODE_MENU: return -6;
		// Back is mapped and consumed, so it goes to the MIDlet instead of closing the Activity.
		case KeyEvent.KEYCODE_BACK: return -7;
		case KeyEvent.KEYCODE_STAR: return Canvas.KEY_STAR;
		case KeyEvent.KEYCODE_POUND: return Canvas.KEY_POUND;
		default:
			if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
				return Canvas.KEY_NUM0 + keyCode - KeyEvent.KEYCODE_0;
			}
			return 0;
		}
	}

	/**
	 * The content view: the current Canvas's back buffer scaled to the view, the UIManager widgets
	 * over it; touches go to UIManager first, then to the Canvas in canvas coordinates.
	 */
	static class ScreenView extends View {
		private boolean touchTakenByUI;

		ScreenView(Context context) {
			super(context);
			setFocusable(true);
			setFocusableInTouchMode(true);
		}

		private static Canvas currentCanvas() {
			Displayable current = Display.getDisplay(null).getCurrent();
			return current instanceof Canvas ? (Canvas) current : null;
		}

		@Override
		protected void onDraw(android.graphics.Canvas g) {
			Canvas canvas = currentCanvas();
			if (canvas != null) {
				canvas._draw(g, getWidth(), getHeight());
			} else {
				g.drawColor(Color.BLACK);
			}
			UIManager ui = UIManager.get();
			if (ui != null) {
				ui.draw(g);
			}
		}

		@Override
		public boolean onTouchEvent(MotionEvent e) {
			int x = (int) e.getX(), y = (int) e.getY();
			int action = e.getActionMasked();
			if (action == MotionEvent.ACTION_DOWN) {
				UIManager ui = UIManager.get();
				// The decision taken on DOWN holds for the whole gesture, so a touch that starts
				// on a widget never reaches the Canvas.
				touchTakenByUI = ui != null && ui.touch(x, y);
			}
			Canvas canvas = currentCanvas();
			if (!touchTakenByUI && canvas != null && getWidth() > 0 && getHeight() > 0) {
				// View to canvas coordinates: x 400 on an 800-wide view over a 400-wide canvas
				// gives 200.
				canvas._pointerEvent(action, x * canvas.getWidth() / getWidth(), y * canvas.getHeight() / getHeight());
			}
			// Always consumed so that the view keeps receiving the MOVE and UP events of the
			// gesture.
			return true;
		}

		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			return key(keyCode, event, true) || super.onKeyDown(keyCode, event);
		}

		@Override
		public boolean onKeyUp(int keyCode, KeyEvent event) {
			return key(keyCode, event, false) || super.onKeyUp(keyCode, event);
		}

		private boolean key(int keyCode, KeyEvent event, boolean pressed) {
			int code = j2meKey(keyCode);
			// Unmapped keys, such as volume, go to the default handling.
			if (code == 0) {
				return false;
			}
			Canvas canvas = currentCanvas();
			// Auto-repeats are dropped but still consumed, so a held key gives a single press.
			if (canvas != null && event.getRepeatCount() == 0) {
				canvas._keyEvent(code, pressed);
			}
			return true;
		}
	}
}
