/*
 * Makes the shared J2ME proxy available in this game's package without adding anything.
 */
package c2ma.android.GovernorOfPoker.qhd3;

public class J2MEProxy extends c2ma.android.J2MEProxy {
}
