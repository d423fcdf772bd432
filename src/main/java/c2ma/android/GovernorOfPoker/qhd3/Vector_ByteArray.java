/*
 * Typed wrapper over a raw java.util.Vector that stores byte arrays by reference and casts them
 * back on read; indexing and out-of-range behaviour follow Vector.
 */
package c2ma.android.GovernorOfPoker.qhd3;

import java.util.Vector;

public class Vector_ByteArray
{

    private Vector vByteList;

    public Vector_ByteArray()
    {
        vByteList = new Vector();
    }

    public void addElement(byte bytes[])
    {
        vByteList.addElement(bytes);
    }

    public byte[] elementAt(int i)
    {
        return (byte[])vByteList.elementAt(i);
    }

    public void removeAllElements()
    {
        vByteList.removeAllElements();
    }

    public void removeElementAt(int i)
    {
        vByteList.removeElementAt(i);
    }

    public int size()
    {
        return vByteList.size();
    }
}
