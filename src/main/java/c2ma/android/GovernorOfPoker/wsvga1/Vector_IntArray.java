/*
 * Wraps a raw java.util.Vector so callers store and fetch int arrays without casting; elementAt
 * casts each entry back to int[].
 */
package c2ma.android.GovernorOfPoker.wsvga1;

import java.util.Vector;

public class Vector_IntArray
{
    private Vector vIntList = new Vector();

    public void addElement( int[] i )
    {
        vIntList.addElement( i );
    }

    public int[] elementAt( int idx )
    {
        return (int[])vIntList.elementAt( idx );
    }

    public void removeAllElements()
    {
        vIntList.removeAllElements();
    }

    public void removeElementAt( int idx )
    {
        vIntList.removeElementAt( idx );
    }

    public int size()
    {
        return vIntList.size();
    }
}
