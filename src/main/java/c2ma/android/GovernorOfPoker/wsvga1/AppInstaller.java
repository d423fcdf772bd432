/*
 * Makes the shared c2ma.android.AppInstaller available under this game's package, adding no
 * behaviour.
 */
package c2ma.android.GovernorOfPoker.wsvga1;

public class AppInstaller extends c2ma.android.AppInstaller
{
}
