/*
 * Typed wrapper over java.util.Vector that stores int arrays by reference and casts them back on
 * read, with Vector's index bounds and shifting on removal.
 */
package c2ma.android.GovernorOfPoker.qvga1;

import java.util.Vector;

public class Vector_IntArray {

    private Vector vIntList=new Vector();
    
    public void addElement (int[] bee_int_list)
    {
        vIntList.addElement(bee_int_list);
    }
    
    public int[] elementAt(int id)
    {
        return (int[])vIntList.elementAt(id);
    }
    
    public void removeAllElements()
    {
        vIntList.removeAllElements();
    }
    
    public void removeElementAt(int id)
    {
        vIntList.removeElementAt(id);
    }
    
    public int size()
    {
        return vIntList.size();
    }
}
