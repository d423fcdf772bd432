/*
 * Typed wrapper over a java.util.Vector that holds byte arrays by reference and casts them back on
 * read; bad indexes throw as Vector does.
 */
package c2ma.android.GovernorOfPoker.wxga1;

import java.util.Vector;

public class Vector_ByteArray
{
  private Vector vByteList = new Vector();

  public void addElement(byte[] Obj)
  {
    vByteList.addElement(Obj);
  }


  public byte[] elementAt(int idx)
  {
    return (byte[])vByteList.elementAt(idx);
  }


  public void removeAllElements()
  {
    vByteList.removeAllElements();
  }

  public void removeElementAt(int idx) {
    vByteList.removeElementAt(idx);
  }

  public int size() {
    
	return vByteList.size();
  }
}
