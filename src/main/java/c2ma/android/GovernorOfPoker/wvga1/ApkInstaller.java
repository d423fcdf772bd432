/*
 * Exposes the shared c2ma.android ApkInstaller under this game's package, adding nothing.
 */
package c2ma.android.GovernorOfPoker.wvga1;

public class ApkInstaller extends c2ma.android.ApkInstaller{}
