/*
 * Stores ints in a java.util.Vector by boxing each into an Integer on add and unboxing it on read;
 * bad indices raise Vector's own exceptions.
 */
package c2ma.android.GovernorOfPoker.wvga1;

import java.util.Vector;

/**
 * Emulation of java.util.Vector with type int
 */
public class Vector_Int
{
	private Vector vInt = new Vector();

	public Vector_Int()
	{
	}

	public void addElement(int iValue)
	{
		vInt.addElement(new Integer(iValue));
	}

	public int elementAt(int index)
	{
		return (((Integer) vInt.elementAt(index)).intValue());
	}

	public void removeAllElements()
	{
		vInt.removeAllElements();
	}

	public void removeElementAt(int index)
	{
		vInt.removeElementAt(index);
	}

	public int size()
	{
		return (vInt.size());
	}
}
