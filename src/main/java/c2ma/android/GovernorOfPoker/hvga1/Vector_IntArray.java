/*
 * Wraps a raw Vector that holds int arrays; elementAt casts back to int[] and throws
 * ArrayIndexOutOfBoundsException for an out-of-range index. Arrays are stored by reference, not
 * copied.
 */
package c2ma.android.GovernorOfPoker.hvga1;

import java.util.Vector;

public class Vector_IntArray {
    private Vector vIntList;

    public Vector_IntArray() {
        vIntList = new Vector();
    }

    public void addElement(int[] iarray) {
        vIntList.addElement(iarray);
    }

    public int[] elementAt(int index) {
        return (int[]) vIntList.elementAt(index);
    }

    public void removeAllElements() {
        vIntList.removeAllElements();
    }

    public void removeElementAt(int index) {
        vIntList.removeElementAt(index);
    }

    public int size() {
        return vIntList.size();
    }
}
