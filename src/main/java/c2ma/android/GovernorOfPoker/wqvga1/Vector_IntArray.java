/*
 * Typed wrapper around a java.util.Vector of int arrays; arrays are stored and returned by
 * reference, so changes to a returned array show in the list.
 */
package c2ma.android.GovernorOfPoker.wqvga1;

import java.util.Vector;

public class Vector_IntArray
{
	private Vector vIntList;
	
	public Vector_IntArray()
	{
		vIntList = new Vector();
	}
	
	public void addElement(int[] values)
	{
		vIntList.addElement(values);
	}

	public int[] elementAt(int i)
	{
		return (int[])vIntList.elementAt(i);
	}

	public void removeAllElements()
	{
		vIntList.removeAllElements();
	}

	public void removeElementAt(int i)
	{
		vIntList.removeElementAt(i);
	}

	public int size()
	{
		return vIntList.size();
	}
}
