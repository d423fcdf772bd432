/*
 * Reads and writes values as big-endian bytes in one array, using a single cursor, streamPos. A
 * stream gets its bytes from a save slot through loadData, from a caller's array, or from an empty
 * 8192-byte write buffer that grows as it is written. Writers then call getBuffer or writeFile,
 * and both first trim the array to the bytes written. When a count is not known before its items
 * are written, saveCounterPos reserves four bytes for it and writeCounter fills them in later.
 */
package c2ma.android.GovernorOfPoker.qhd3;

public class DataStream extends BoxALApplication
{
	public static final int DATA_READ 	= 0;
	public static final int DATA_WRITE 	= 1;
	private static final int DEFAULT_SIZE = 8192;

	private byte[]	streamBuffer;
	private int		streamPos;
	private int		streamSlot;
	private int		streamMode;
	private int		bufferLength;
	/**
	 * Offset of the four bytes reserved by saveCounterPos, or -1 when none are reserved. Only one
	 * reservation can be open at a time.
	 */
	private int		writebackPos;

	DataStream(int mode, int file)
	{
		streamMode = mode;
		streamSlot = file;

		switch(streamMode)
		{
			case DATA_READ:
			{
				openStreamRead();
  				break;
			}

			case DATA_WRITE:
			{
				openStreamWrite(DEFAULT_SIZE);
  				break;
			}
		}
	}

	DataStream(byte[] buffer)
	{
		streamMode = DATA_READ;
		// Slot -1 means this stream has no save slot. bufferLength stays 0, and the read methods
		// never use it.
		streamSlot = -1;
		streamBuffer = buffer;
		streamPos = 0;
	}

	private void openStreamRead()
	{
		// If loadData returns null, the buffer stays null and bufferLength stays 0.
		streamBuffer = loadData(streamSlot);

		if(streamBuffer != null)
		{
			bufferLength = streamBuffer.length;
		}

		streamPos =0;
	}

	private void openStreamWrite(int size)
	{
		bufferLength = size;
		streamBuffer = new byte[bufferLength];
		streamPos = 0;
		writebackPos = -1;
	}

	final byte[] getBuffer()
	{
		// Trims the array to exactly the bytes written, so its length matches getLength().
		resizeBuffer(streamPos);
		return streamBuffer;
	}

	final int getLength()
	{
		return streamPos;
	}

	final int read()
	{
		return streamBuffer[streamPos++] & 0x000000FF;
	}

	final boolean readBoolean()
	{
		return read() != 0;
	}

	final void readBooleanArray(boolean[] outArray, int start, int count)
	{
		for (int i = 0; i < count; i++)
			outArray[start + i] = readBoolean();
	}

	final byte readByte()
	{
		return (byte)read();
	}

	final void readByteArray(byte[] outArray, int start, int count)
	{
		for (int i = 0; i < count; i++)
			outArray[start + i] = (byte)read();
	}

	final int readInt()
	{
		// Java evaluates operands left to right, so the first byte read is the most significant
		// one; the bytes 00 00 01 02 give 258.
		return read() << 24 | read() << 16 | read() << 8 | read();
	}

	final void readIntArray(int[] outArray, int start, int count)
	{
		for (int i = 0; i < count; i++)
			outArray[start + i] = readInt();
	}

	final long readLong()
	{
		// The low half is masked so that its sign bit does not spread into the high 32 bits.
		return ((long)readInt() << 32) | (readInt() & 0xFFFFFFFFL);
	}

	final short readShort()
	{
		return (short)(read() << 8 | read());
	}

	final void readShortArray(short[] outArray, int start, int count)
	{
		for (int i = 0; i < count; i++)
			outArray[start + i] = readShort();
	}

	final String readString()
	{
		// A string is stored as an int count of UTF-16 units, then each unit as two bytes, which
		// matches writeString.
		int length = readInt();
		char[] charArray = new char[length];

		for (int i = 0; i < length; i++)
			charArray[i] = (char)readShort();

		return new String(charArray);
	}

	final void reset()
	{
		streamPos = 0;
	}

	final void resizeBuffer(int size)
	{
		byte[] newBuffer = new byte[size];

		// Copies only the bytes before streamPos and drops anything after the cursor, so size must
		// be at least streamPos.
		for (int i = 0; i < streamPos; i++)
			newBuffer[i] = streamBuffer[i];

		streamBuffer = newBuffer;
		bufferLength = size;
	}

	final void saveCounterPos()
	{
		writebackPos = streamPos;
		// Writes a zero placeholder that writeCounter later overwrites in place.
		writeInt(0);
	}

	final void skipBytes(int count)
	{
		// Skips are ignored on write-mode streams.
		if (streamMode == DATA_READ)
			streamPos += count;
	}

	final void writeBoolean(boolean value)
	{
		writeByte(value ? (byte)1 : (byte)0);
	}

	final void writeBooleanArray(boolean[] array, int start, int count)
	{
		for (int i = 0; i < count; i++)
			writeBoolean(array[start + i]);
	}

	final void writeByte(byte value)
	{
		if (streamPos >= bufferLength)
			resizeBuffer((bufferLength * 3) / 2);

		streamBuffer[streamPos++] = (byte)value;
	}

	final void writeByte(int value)
	{
		writeByte((byte)value);
	}

	final void writeByteArray(byte[] array, int start, int count)
	{
		for (int i = 0; i < count; i++)
			writeByte(array[start + i]);
	}

	final void writeCounter(int counter)
	{
		int oldPos = streamPos;
		// Moves back to the reserved four bytes, overwrites them, then restores the cursor so
		// writing continues where it stopped. saveCounterPos must have been called first.
		streamPos = writebackPos;
		writeInt(counter);
		writebackPos = -1;
		streamPos = oldPos;
	}

	final boolean writeFile()
	{
		resizeBuffer(streamPos);
		return saveData(streamSlot, streamBuffer);
	}

	final void writeInt(int value)
	{
		writeByte((value >> 24) & 0x000000FF);
		writeByte((value >> 16) & 0x000000FF);
		writeByte((value >> 8) & 0x000000FF);
		writeByte(value & 0x000000FF);
	}

	final void writeIntArray(int[] array, int start, int count)
	{
		for (int i = 0; i < count; i++)
			writeInt(array[start + i]);
	}

	final void writeLong(long value)
	{
		writeInt((int)(value >> 32));
		writeInt((int)(value & 0xFFFFFFFFL));
	}

	final void writeShort(int value)
	{
		writeByte((value >> 8) & 0x000000FF);
		writeByte(value & 0x000000FF);
	}

	final void writeShort(short value)
	{
		writeByte((value >> 8) & 0x000000FF);
		writeByte(value & 0x000000FF);
	}

	final void writeShortArray(short[] array, int start, int count)
	{
		for (int i = 0; i < count; i++)
			writeShort(array[start + i]);
	}

	final void writeString(String str)
	{
		char[] charArray = str.toCharArray();
		int length = charArray.length;
		writeInt(length);

		for (int i = 0; i < length; i++)
			writeShort((short)charArray[i]);
	}
}
