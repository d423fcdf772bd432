/*
 * Wraps a raw Vector so callers add and read byte arrays without casting; elementAt casts each
 * stored element back and, like Vector, throws ArrayIndexOutOfBoundsException for an index outside
 * 0 to size minus one.
 */
package c2ma.android.GovernorOfPoker.hvga1;

import java.util.Vector;

public class Vector_ByteArray {
    private Vector vByteList;

    public Vector_ByteArray() {
        vByteList = new Vector();
    }

    public void addElement(byte[] barray) {
        vByteList.addElement(barray);
    }

    public byte[] elementAt(int index) {
        return (byte[]) vByteList.elementAt(index);
    }

    public void removeAllElements() {
        vByteList.removeAllElements();
    }

    public void removeElementAt(int index) {
        vByteList.removeElementAt(index);
    }

    public int size() {
        return vByteList.size();
    }
}
