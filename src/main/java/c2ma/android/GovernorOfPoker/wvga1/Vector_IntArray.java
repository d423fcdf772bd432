/*
 * Typed wrapper over a java.util.Vector of int[]; arrays are stored by reference, and out-of-range
 * indices raise Vector's exceptions.
 */
package c2ma.android.GovernorOfPoker.wvga1;

import java.util.Vector;

/**
 * Emulation of java.util.Vector with type int[]
 */
public class Vector_IntArray
{
	private Vector vIntList = new Vector();

	public Vector_IntArray()
	{
	}

	public void addElement(int[] ia)
	{
		vIntList.addElement(ia);
	}

	public int[] elementAt(int index)
	{
		return ((int[]) vIntList.elementAt(index));
	}

	public void removeAllElements()
	{
		vIntList.removeAllElements();
	}

	public void removeElementAt(int index)
	{
		vIntList.removeElementAt(index);
	}

	public int size()
	{
		return (vIntList.size());
	}
}
