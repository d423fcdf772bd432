/*
 * Serializes numbers, booleans, arrays and strings into a big-endian byte buffer and reads them
 * back, tied to a numbered save slot through the loadData and saveData calls. The constructor's
 * mode either loads the slot for reading or opens a fresh 8192-byte buffer for writing. A single
 * cursor, streamPos, serves both reads and writes. Writes grow the buffer by half when it is full,
 * and writeFile trims it to the written bytes before saving. saveCounterPos and writeCounter must
 * be called in that order to reserve an int and fill it in later.
 */
package c2ma.android.GovernorOfPoker.wxga1;

public class DataStream extends BoxALApplication {

	public static final int DATA_READ      = 0;
	public static final int DATA_WRITE     = 1;


	private int streamMode;
	private int streamSlot;
	private byte[] streamBuffer;
	private int streamPos;
	private int bufferLength;
	private int writebackPos;

	private static final int DEFAULT_SIZE  = 8192;

	/**
	 * A mode other than DATA_READ or DATA_WRITE opens nothing and leaves the buffer null.
	 */
	DataStream(int mode,int slot)
	{
		streamMode = mode;
		streamSlot = slot;
		switch (streamMode)
		{
		  case DATA_READ :
			openStreamRead();
			break;
		  case DATA_WRITE :
			openStreamWrite(DEFAULT_SIZE);
			break;
		}
	}

	/**
	 * Reads straight from the given array without copying it, with no save slot behind it.
	 */
	DataStream(byte[] data)
	{
		streamMode = DATA_READ;
		streamSlot = -1;
		streamBuffer = data;
		streamPos = 0;
	}

	private void openStreamRead()
	{
		streamBuffer = loadData(streamSlot);
		// bufferLength is set only when the slot returned data.
		if (streamBuffer != null)
		{
			bufferLength = streamBuffer.length;
		}
		streamPos = 0;
	}

	private void openStreamWrite(int size)
	{
		bufferLength = size;
		streamBuffer = new byte[bufferLength];
		streamPos = 0;
		// -1 marks that no counter position is reserved.
		writebackPos = -1;
	}

	final byte[] getBuffer()
	{
		// Trims the buffer to exactly the bytes written, so the returned array's length equals
		// getLength().
		resizeBuffer(streamPos);
		return streamBuffer;
	}

	final int getLength()
	{
		return streamPos;
	}

	final int read()
	{
		// Masking with 255 makes a stored 0xFF read as 255 rather than -1.
		return streamBuffer[streamPos++] & 255;
	}

	final boolean readBoolean()
	{
		return read() != 0;
	}

	final void readBooleanArray(boolean[] b, int off, int len)
	{
		for (int i = 0; i < len; i++)
		{
			b[off + i] = readBoolean();
		}
	}

	final byte readByte()
	{
		return (byte)read();
	}

	final void readByteArray(byte[] b, int off, int len)
	{
		for (int i = 0; i < len; i++)
		{
			b[off + i] = readByte();
		}
	}

	final int readInt()
	{
		// Most significant byte first, so bytes 00 00 01 02 give 258.
		return (read() << 24) | (read() << 16) | (read() << 8) | read();
	}

	final void readIntArray(int[] i, int off, int len)
	{
		for (int k = 0; k < len; k++)
		{
			i[off + k] = readInt();
		}
	}

	final long readLong()
	{
		// The low half is masked so a negative second int does not spread ones over the high 32
		// bits.
		return ((long)readInt() << 32) | (readInt() & 0xFFFFFFFFL);
	}

	final short readShort()
	{
		// The cast restores the sign, so bytes FF FE give -2.
		return (short)((read() << 8) | read());
	}

	final void readShortArray(short[] s, int off, int len)
	{
		for (int k = 0; k < len; k++)
		{
			s[off + k] = readShort();
		}
	}

	final String readString()
	{
		int len;
		// The string format is a 4-byte char count followed by 2 bytes per char, so an empty
		// string is just a zero count.
		len = readInt();

		char[] chars = new char[len];

		for (int i = 0; i < len; i++)
		{
			chars[i] = (char)readShort();
		}

		return new String(chars);
	}

	final void reset()
	{
		streamPos = 0;
	}

	final void resizeBuffer(int size)
	{
		// Copies only the first streamPos bytes, so size must be at least streamPos.
		byte[] temp = new byte[size];
		for (int i = 0; i < streamPos; i++)
		{
			temp[i] = streamBuffer[i];
		}
		streamBuffer = temp;
		bufferLength = size;
	}

	final void saveCounterPos()
	{
		// Writes four zero bytes as a placeholder and remembers where they start.
		writebackPos = streamPos;
		writeInt(0);
	}

	final void skipBytes(int len)
	{
		// In write mode the call does nothing.
		if (streamMode == DATA_READ)
		{
			streamPos += len;
		}
	}

	final void writeBoolean(boolean b)
	{
		writeByte(b ? (byte)1 : (byte)0);
	}

	final void writeBooleanArray(boolean[] b, int off, int len)
	{
		for (int i = 0; i < len; i++)
		{
			writeBoolean(b[off + i]);
		}
	}

	final void writeByte(byte i)
	{
		// grow the buffer when it is full
		if (streamPos >= bufferLength)
		{
			// Grows by half, so 8192 becomes 12288 bytes.
			resizeBuffer(bufferLength * 3 / 2);
		}

		streamBuffer[streamPos++] = i;
	}

	final void writeByte(int i)
	{
		writeByte((byte)i);
	}

	final void writeByteArray(byte[] b, int off, int len)
	{
		for (int k = 0; k < len; k++)
		{
			writeByte(b[off + k]);
		}
	}

	final void writeCounter(int len)
	{
		// Moves the cursor back onto the placeholder, overwrites it with len, then restores the
		// cursor. The four bytes already exist, so the buffer never grows here. This must follow
		// saveCounterPos.
		int p = streamPos;
		streamPos = writebackPos;
		writeInt(len);
		writebackPos = -1;
		streamPos = p;
	}

	final boolean writeFile()
	{
		// Trims the buffer so that only the written bytes go to the slot, and returns saveData's
		// result.
		resizeBuffer(streamPos);
		return saveData(streamSlot, streamBuffer);
	}

	final void writeInt(int i)
	{
		writeByte((i >> 24) & 255);
		writeByte((i >> 16) & 255);
		writeByte((i >> 8) & 255);
		writeByte(i & 255);
	}

	final void writeIntArray(int[] i, int off, int len)
	{
		for (int k = 0; k < len; k++)
		{
			writeInt(i[off + k]);
		}
	}

	final void writeLong(long l)
	{
		writeInt((int)(l >> 32));
		writeInt((int)((long)0xFFFFFFFF & l));
	}

	/**
	 * Only the low 16 bits of i are written.
	 */
	final void writeShort(int i)
	{
		writeByte((i >> 8) & 255);
		writeByte(i & 255);
	}

	final void writeShort(short i)
	{
		writeByte((i >> 8) & 255);
		writeByte(i & 255);
	}

	final void writeShortArray(short[] s, int off, int len)
	{
		for (int k = 0; k < len; k++)
		{
			writeShort(s[off + k]);
		}
	}

	final void writeString(String s)
	{
		char[] chars = s.toCharArray();
		int len = chars.length;

		writeInt(len);

		for (int i = 0; i < len; i++)
		{
			// Each char is written as one 16-bit unit, which matches what readString expects.
			writeShort((short)chars[i]);
		}
	}
}
