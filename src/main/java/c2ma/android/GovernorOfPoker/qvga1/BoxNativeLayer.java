/*
 * Declares an empty public class; it has no fields or methods.
 */
package c2ma.android.GovernorOfPoker.qvga1;

public class BoxNativeLayer {
}
