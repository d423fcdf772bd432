/*
 * A byte-array wrapper around java.util.Vector that stores the array references as given.
 * elementAt casts each entry back to byte[], and an out-of-range index throws
 * ArrayIndexOutOfBoundsException from the Vector.
 */
package c2ma.android.GovernorOfPoker.installer.demo;

import java.util.Vector;

public class Vector_ByteArray
{
	private Vector vByteList = new Vector();

	public void addElement(byte[] byteArray)
	{
		vByteList.addElement(byteArray);
	}

	public byte[] elementAt(int index)
	{
		return (byte[])vByteList.elementAt(index);
	}

	public void removeAllElements()
	{
		vByteList.removeAllElements();
	}

	public void removeElementAt(int index)
	{
		vByteList.removeElementAt(index);
	}

	public int size()
	{
		return vByteList.size();
	}
}
