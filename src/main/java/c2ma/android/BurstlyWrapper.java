/*
 * Ad-view wrapper whose methods do nothing: creating the ad and getView return null, isActive
 * reports false, and lifecycle, request, listener and close calls have no effect. Callers must
 * therefore cope with a null view.
 */
package c2ma.android;

import android.app.Activity;
import android.view.View;

public class BurstlyWrapper {
	public BurstlyWrapper() {
	}

	public View createBurstly(Activity activity, String publisherID, String appID, String slotID) {
		return null;
	}

	public View getView() {
		return null;
	}

	public void onPause() {
	}

	public void onResume() {
	}

	public static boolean isActive() {
		return false;
	}

	public void requestAd() {
	}

	public void setListener(BurstlyWrapperListener listener) {
	}

	public void close() {
	}

	public interface BurstlyWrapperListener {
		void adNetworkWasClicked(String adNetwork);

		void attemptingToLoad(String adNetwork);

		void didLoad(String adNetwork, boolean unknownURL);

		void failedToLoad(String adNetwork);

		void finishRequestToServer();

		void startRequestToServer();
	}
}
