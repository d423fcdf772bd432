/*
 * Keeps int arrays in a java.util.Vector by reference, so a later change to an added array shows
 * up in elementAt; reads cast back to int[].
 */
package c2ma.android.GovernorOfPoker.installer.demo;

import java.util.Vector;

public class Vector_IntArray {
  private Vector vIntList = new Vector();
  
  public void addElement(int[] val) {
    vIntList.addElement(val);
  }
  
  public int[] elementAt(int index) {
    return (int[])(vIntList.elementAt(index));
  }
  
  public int size() {
    return vIntList.size();
  }
  
  public void removeElementAt(int index) {
    vIntList.removeElementAt(index);
  }
  
  public void removeAllElements() {
    vIntList.removeAllElements();
  }
}
