/*
 * Int list backed by java.util.Vector that boxes each value into an Integer on add and unboxes it
 * on read, with Vector's index bounds and shifting on removal.
 */
package c2ma.android.GovernorOfPoker.qvga1;

import java.util.Vector;

public class Vector_Int {
    
    private Vector vInt=new Vector();
    
    public void addElement(int intValue)
    {
        vInt.addElement(new Integer(intValue));
    }
    
    public int elementAt(int id)
    {
        return ((Integer)vInt.elementAt(id)).intValue();
    }
    
    public void removeAllElements()
    {
        vInt.removeAllElements();
    }
    
    public void removeElementAt(int id)
    {
        vInt.removeElementAt(id);
    }
    
    public int size()
    {
        return vInt.size();
    }

}
