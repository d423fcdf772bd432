/*
 * Exposes the inherited c2ma.android.ApkInstaller under this game's package; the empty body adds
 * and overrides nothing.
 */
package c2ma.android.GovernorOfPoker.qhd3;

public class ApkInstaller extends c2ma.android.ApkInstaller{
	
}
