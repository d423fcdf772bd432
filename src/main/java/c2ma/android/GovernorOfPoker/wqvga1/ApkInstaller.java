/*
 * Declares an empty subclass that inherits every behaviour of c2ma.android.ApkInstaller unchanged,
 * under this package.
 */
package c2ma.android.GovernorOfPoker.wqvga1;

public class ApkInstaller extends c2ma.android.ApkInstaller {

}
