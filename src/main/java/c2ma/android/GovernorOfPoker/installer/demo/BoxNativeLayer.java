/*
 * Declares an empty class with no fields or methods.
 */
package c2ma.android.GovernorOfPoker.installer.demo;

public class BoxNativeLayer {
}
