/*
 * Typed wrapper over a java.util.Vector that holds int arrays by reference and casts them back on
 * read; bad indexes throw as Vector does.
 */
package c2ma.android.GovernorOfPoker.wxga1;

import java.util.Vector;

public class Vector_IntArray
{
  private Vector vIntList = new Vector();

  public void addElement(int[] Obj) 
  {
    vIntList.addElement(Obj);
  }


  public int[] elementAt(int idx)
  {
    return (int[])vIntList.elementAt(idx);
  }


  public void removeAllElements() 
  {
    vIntList.removeAllElements();
  }

  public void removeElementAt(int idx) 
  {
    vIntList.removeElementAt(idx);
  }

  public int size()
  {
    return vIntList.size();
  }
}
