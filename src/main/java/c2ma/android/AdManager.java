package c2ma.android;

/**
 * Stand-in: ads and analytics (Flurry, the ad networks) are not rebuilt in this port. get() gives
 * one plain object, Flurry is never active and analytics events are dropped.
 */
public class AdManager {

	private static final AdManager INSTANCE = new AdManager();

	/**
	 * One instance, created when the class loads; every caller gets the same object.
	 */
	public static AdManager get() {
		return INSTANCE;
	}

	public boolean isFlurryActive() {
		return false;
	}

	public void analyticsEvent(String name) {
	}
}
