/*
 * Makes c2ma.android.AppInstaller available in this package under the same name, adding no members
 * of its own.
 */
package c2ma.android.GovernorOfPoker.wxga1;

public class AppInstaller extends c2ma.android.AppInstaller {
}
