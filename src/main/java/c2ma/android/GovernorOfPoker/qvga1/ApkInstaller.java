/*
 * Makes the shared c2ma.android.ApkInstaller available under this game package, adding no members
 * of its own.
 */
package c2ma.android.GovernorOfPoker.qvga1;

public class ApkInstaller extends c2ma.android.ApkInstaller {
}
