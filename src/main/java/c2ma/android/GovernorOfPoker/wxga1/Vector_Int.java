/*
 * Typed wrapper over a java.util.Vector that boxes each int as an Integer on add and unboxes it on
 * read; bad indexes throw as Vector does.
 */
package c2ma.android.GovernorOfPoker.wxga1;

import java.util.Vector;

public class Vector_Int
{
   private Vector vInt = new Vector();

  
  public void addElement(int Obj)
  {
	vInt.addElement(new Integer(Obj));
  }


  public int elementAt(int idx)
  {
	return ((Integer) vInt.elementAt(idx)).intValue();
  }



  public void removeAllElements()
  {
    vInt.removeAllElements();
  }

  public void removeElementAt(int idx)
  {
    vInt.removeElementAt(idx);
  }

  public int size() 
  {
    return vInt.size();
  }
}
