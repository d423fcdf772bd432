/*
 * Declares an empty subclass that inherits every behaviour of c2ma.android.AppInstaller unchanged,
 * under this package.
 */
package c2ma.android.GovernorOfPoker.wqvga1;

public class AppInstaller extends c2ma.android.AppInstaller {

}
