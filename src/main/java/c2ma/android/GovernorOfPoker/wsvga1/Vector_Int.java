/*
 * Stores ints in a raw java.util.Vector by boxing each into an Integer on add and unboxing it on
 * read; bad indexes raise Vector's own exceptions.
 */
package c2ma.android.GovernorOfPoker.wsvga1;

import java.util.Vector;

public class Vector_Int
{
    private Vector vInt = new Vector();

    public void addElement( int i )
    {
        vInt.addElement( new Integer( i ) );
    }

    public int elementAt( int idx )
    {
        return ((Integer)vInt.elementAt( idx )).intValue();
    }

    public void removeAllElements()
    {
        vInt.removeAllElements();
    }

    public void removeElementAt( int idx )
    {
        vInt.removeElementAt( idx );
    }

    public int size()
    {
        return vInt.size();
    }
}
