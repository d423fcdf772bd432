/*
 * Declares BoxNativeLayer as an empty public class with no fields or methods.
 */
package c2ma.android.GovernorOfPoker.wxga1;

public class BoxNativeLayer {

}
