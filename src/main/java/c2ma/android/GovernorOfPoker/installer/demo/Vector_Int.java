/*
 * Keeps ints in a java.util.Vector by boxing each into an Integer on add and unboxing on read; a
 * bad index throws as Vector does.
 */
package c2ma.android.GovernorOfPoker.installer.demo;

import java.util.Vector;

public class Vector_Int {
  private Vector vInt = new Vector();
  
  public void addElement(int val) {
    vInt.addElement(new Integer(val));
  }
  
  public void removeElementAt(int index) {
    vInt.removeElementAt(index);
  }
  
  public int elementAt(int index) {
    return ((Integer)vInt.elementAt(index)).intValue();
  }
  
  public int size() {
    return vInt.size();
  }
  
  public void removeAllElements() {
    vInt.removeAllElements();
  }
}
