/*
 * Makes the shared c2ma.android J2MEProxy available in this package, without adding any members.
 */
package c2ma.android.GovernorOfPoker.wxga1;

public class J2MEProxy extends c2ma.android.J2MEProxy
{
}
