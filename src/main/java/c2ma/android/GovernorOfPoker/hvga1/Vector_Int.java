/*
 * Keeps ints in a raw Vector by boxing each into an Integer on add and unboxing it on read;
 * elementAt throws ArrayIndexOutOfBoundsException for an index outside 0 to size minus one.
 */
package c2ma.android.GovernorOfPoker.hvga1;

import java.util.Vector;

public class Vector_Int {
    private Vector vInt;

    public Vector_Int() {
        vInt = new Vector();
    }

    public void addElement(int iInt) {
        vInt.addElement(new Integer(iInt));
    }

    public int elementAt(int index) {
        return (Integer) vInt.elementAt(index);
    }

    public void removeAllElements() {
        vInt.removeAllElements();
    }

    public void removeElementAt(int index) {
        vInt.removeElementAt(index);
    }

    public int size() {
        return vInt.size();
    }
}
