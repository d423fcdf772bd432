/*
 * Declares an empty public class with no fields or methods.
 */
package c2ma.android.GovernorOfPoker.wqvga1;

public class BoxNativeLayer
{
	
}
