/*
 * Subclass of c2ma.android.J2MEProxy whose no-argument constructor only calls the superclass
 * constructor.
 */
package c2ma.android.GovernorOfPoker.wqvga1;

public class J2MEProxy extends c2ma.android.J2MEProxy {

  public J2MEProxy() {
    super();
  }
}
