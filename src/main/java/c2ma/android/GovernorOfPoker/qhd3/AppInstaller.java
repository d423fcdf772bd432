/*
 * Exposes the inherited c2ma.android.AppInstaller under this game's package; the empty body adds
 * and overrides nothing.
 */
package c2ma.android.GovernorOfPoker.qhd3;

public class AppInstaller extends c2ma.android.AppInstaller{
	
}
