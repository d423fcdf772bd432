/*
 * Typed wrapper over java.util.Vector that stores byte arrays by reference and casts them back on
 * read, with Vector's index bounds and shifting on removal.
 */
package c2ma.android.GovernorOfPoker.qvga1;

import java.util.Vector;

public class Vector_ByteArray {

    private Vector vByteList=new Vector();
    
    public void addElement(byte[] barr)
    {
        vByteList.addElement(barr);
    }
    
    public byte[] elementAt(int id)
    {
        return (byte[])vByteList.elementAt(id);
    }
    
    public void removeAllElements()
    {
        vByteList.removeAllElements();
    }
    
    public void removeElementAt(int id)
    {
        vByteList.removeElementAt(id);
    }
    
    public int size()
    {
        return vByteList.size();
    }
    
}
