/*
 * Declares an empty public class in this package, with no fields or methods.
 */
package c2ma.android.GovernorOfPoker.qhd3;

public class BoxNativeLayer {
}
