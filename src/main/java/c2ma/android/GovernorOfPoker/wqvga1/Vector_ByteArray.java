/*
 * Typed wrapper around a java.util.Vector of byte arrays; elementAt casts back to byte[] and
 * returns the stored array itself, not a copy.
 */
package c2ma.android.GovernorOfPoker.wqvga1;

import java.util.Vector;

public class Vector_ByteArray
{
	private Vector vByteList;
	
	public Vector_ByteArray()
	{
		vByteList = new Vector();
	}
	
	public void addElement(byte[] bytes)
	{
		vByteList.addElement(bytes);
	}

	public byte[] elementAt(int i)
	{
		return (byte[])vByteList.elementAt(i);
	}

	public void removeAllElements()
	{
		vByteList.removeAllElements();
	}

	public void removeElementAt(int i)
	{
		vByteList.removeElementAt(i);
	}

	public int size()
	{		
		return vByteList.size();
	}
}
