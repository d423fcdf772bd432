/*
 * Makes the shared c2ma.android.AppInstaller available under this game package, adding no members
 * of its own.
 */
package c2ma.android.GovernorOfPoker.qvga1;

public class AppInstaller extends c2ma.android.AppInstaller {
}
