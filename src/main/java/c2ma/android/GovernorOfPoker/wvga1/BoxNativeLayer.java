/*
 * Declares an empty class that holds no fields or methods.
 */
package c2ma.android.GovernorOfPoker.wvga1;

public class BoxNativeLayer {
}
