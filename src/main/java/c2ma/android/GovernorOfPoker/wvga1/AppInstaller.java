/*
 * Exposes the shared c2ma.android AppInstaller under this game's package, adding nothing.
 */
package c2ma.android.GovernorOfPoker.wvga1;

public class AppInstaller extends c2ma.android.AppInstaller{}
