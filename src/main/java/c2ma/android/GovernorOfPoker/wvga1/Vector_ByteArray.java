/*
 * Typed wrapper over a java.util.Vector of byte[]; elementAt casts back to byte[], and arrays are
 * kept by reference, so later changes to an added array show through.
 */
package c2ma.android.GovernorOfPoker.wvga1;

import java.util.Vector;

/**
 * Emulation of java.util.Vector with type byte[]
 */
public class Vector_ByteArray
{
	private Vector vByteList = new Vector();

	public Vector_ByteArray()
	{
	}

	public void addElement(byte[] ba)
	{
		vByteList.addElement(ba);
	}

	public byte[] elementAt(int index)
	{
		return ((byte[]) vByteList.elementAt(index));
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
		return (vByteList.size());
	}
}
