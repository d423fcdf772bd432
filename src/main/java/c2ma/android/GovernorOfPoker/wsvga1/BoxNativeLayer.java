/*
 * Declares an empty class with no fields or methods.
 */
package c2ma.android.GovernorOfPoker.wsvga1;

public class BoxNativeLayer {

}
