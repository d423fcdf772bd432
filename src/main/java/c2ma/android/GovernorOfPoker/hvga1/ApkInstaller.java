/*
 * Subclass of c2ma.android.ApkInstaller that adds no members.
 */
package c2ma.android.GovernorOfPoker.hvga1;

public class ApkInstaller extends c2ma.android.ApkInstaller {

}
