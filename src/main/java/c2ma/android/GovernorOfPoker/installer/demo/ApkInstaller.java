/*
 * Empty subclass exposing c2ma.android.ApkInstaller unchanged under this package.
 */
package c2ma.android.GovernorOfPoker.installer.demo;

public class ApkInstaller extends c2ma.android.ApkInstaller {
	
}
