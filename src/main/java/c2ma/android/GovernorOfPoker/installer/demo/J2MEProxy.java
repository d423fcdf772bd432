/*
 * Places the shared J2MEProxy base class in this game's package unchanged.
 */
package c2ma.android.GovernorOfPoker.installer.demo;

public class J2MEProxy extends c2ma.android.J2MEProxy{
}
