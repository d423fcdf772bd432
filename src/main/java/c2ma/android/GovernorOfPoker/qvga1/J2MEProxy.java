/*
 * Empty subclass that takes all its behaviour from c2ma.android.J2MEProxy.
 */
package c2ma.android.GovernorOfPoker.qvga1;

public class J2MEProxy extends c2ma.android.J2MEProxy {

}
