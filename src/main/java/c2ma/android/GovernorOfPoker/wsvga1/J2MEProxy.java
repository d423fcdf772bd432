/*
 * Empty subclass of c2ma.android.J2MEProxy in this game's package, adding no members.
 */
package c2ma.android.GovernorOfPoker.wsvga1;

public class J2MEProxy extends c2ma.android.J2MEProxy
{}
