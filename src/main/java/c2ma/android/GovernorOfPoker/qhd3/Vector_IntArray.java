/*
 * Typed wrapper over a raw java.util.Vector that stores int arrays by reference, so later changes
 * to an added array show through elementAt; indexing follows Vector.
 */
package c2ma.android.GovernorOfPoker.qhd3;

import java.util.Vector;

public class Vector_IntArray
{

    private Vector vIntList;

    public Vector_IntArray()
    {
        vIntList = new Vector();
    }

    public void addElement(int values[])
    {
        vIntList.addElement(values);
    }

    public int[] elementAt(int i)
    {
        return (int[])vIntList.elementAt(i);
    }

    public void removeAllElements()
    {
        vIntList.removeAllElements();
    }

    public void removeElementAt(int i)
    {
        vIntList.removeElementAt(i);
    }

    public int size()
    {
        return vIntList.size();
    }
}
