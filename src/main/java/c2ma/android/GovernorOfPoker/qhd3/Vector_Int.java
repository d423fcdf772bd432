/*
 * Typed wrapper over a raw java.util.Vector for int values, boxing each into an Integer on add and
 * unboxing on read; indexing follows Vector's rules.
 */
package c2ma.android.GovernorOfPoker.qhd3;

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
