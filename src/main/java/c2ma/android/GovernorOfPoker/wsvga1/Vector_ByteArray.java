/*
 * Wraps a raw java.util.Vector so callers add and read byte arrays without casting; elementAt
 * casts each entry back, and bad indexes raise Vector's own exceptions.
 */
package c2ma.android.GovernorOfPoker.wsvga1;

import java.util.Vector;

public class Vector_ByteArray
{
    private Vector vByteList = new Vector();

    public void addElement( byte[] b )
    {
        vByteList.addElement( b );
    }

    public byte[] elementAt( int idx )
    {
        return (byte[])vByteList.elementAt( idx );
    }

    public void removeAllElements()
    {
        vByteList.removeAllElements();
    }

    public void removeElementAt( int idx )
    {
        vByteList.removeElementAt( idx );
    }

    public int size()
    {
        return vByteList.size();
    }
}
