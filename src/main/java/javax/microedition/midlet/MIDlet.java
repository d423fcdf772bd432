package javax.microedition.midlet;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import c2ma.android.J2MEProxy;

/**
 * A MIDlet is a plain object hosted by the Activity c2ma.android.J2MEProxy, which creates it and
 * calls its lifecycle. Unlike MIDP, startApp, pauseApp and destroyApp are public: the host lives in
 * another package, and the game overrides them as public.
 */
public abstract class MIDlet {

	protected MIDlet() {
	}

	public abstract void startApp() throws MIDletStateChangeException;

	public abstract void pauseApp();

	public abstract void destroyApp(boolean unconditional) throws MIDletStateChangeException;

	/** The MIDlet has cleaned up: the host Activity closes without calling destroyApp again. */
	public final void notifyDestroyed() {
		J2MEProxy proxy = J2MEProxy.instance;
		// With no host Activity the call does nothing.
		if (proxy != null) {
			proxy.midletDestroyed();
		}
	}

	public final String getAppProperty(String key) {
		return J2MEProxy.getProperty(key);
	}

	/** Opens url with an ACTION_VIEW intent; false: the MIDlet need not exit first. */
	public final boolean platformRequest(String url) {
		try {
			// A missing host instance or no app for the intent ends up logged, not thrown.
			J2MEProxy.instance.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (RuntimeException e) {
			Log.w("MIDlet", "platformRequest " + url, e);
		}
		// Always false, also after a failure.
		return false;
	}
}
