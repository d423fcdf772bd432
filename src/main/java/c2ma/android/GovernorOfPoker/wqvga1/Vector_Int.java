/*
 * List of ints kept in a java.util.Vector by boxing each value as an Integer on add and unboxing
 * it on read; out-of-range indices throw from the Vector.
 */
package c2ma.android.GovernorOfPoker.wqvga1;

import java.util.Vector;

public class Vector_Int
{
    private Vector vInt;

    public Vector_Int()
    {
        vInt = new Vector();
   	}

   	public void addElement(int i)
   	{
        vInt.addElement(new Integer(i));
   	}

   	public int elementAt(int i)
   	{
        return ((Integer)vInt.elementAt(i)).intValue();
   	}

   	public void removeAllElements()
   	{
   		vInt.removeAllElements();
   	}

   	public void removeElementAt(int i)
   	{
   		vInt.removeElementAt(i);
   	}

   	public int size()
   	{
    	return vInt.size();
   	}
}
