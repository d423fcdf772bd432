/*
 * Declares an empty class with no members.
 */
package c2ma.android.GovernorOfPoker.hvga1;

public class BoxNativeLayer {

}
