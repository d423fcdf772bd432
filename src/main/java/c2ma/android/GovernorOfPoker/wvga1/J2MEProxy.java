/*
 * Subclasses c2ma.android.J2MEProxy unchanged, giving this package its own class.
 */
package c2ma.android.GovernorOfPoker.wvga1;

public class J2MEProxy extends c2ma.android.J2MEProxy {}
