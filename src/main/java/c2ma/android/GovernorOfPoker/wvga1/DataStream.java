/*
 * Serializes values big-endian into a byte buffer tied to a save slot. Read mode fills the buffer
 * from the inherited loadData. Write mode starts with 8192 bytes and grows by half whenever it is
 * full, then writeFile trims the buffer and hands it to saveData. Strings are an int length
 * followed by 16-bit chars. saveCounterPos and writeCounter let a count be written ahead of items
 * that are only counted later.
 */
package c2ma.android.GovernorOfPoker.wvga1;

public class DataStream extends BoxALApplication {
	public static final int DATA_READ  = 0;
	public static final int DATA_WRITE = 1;

	private static final int DEFAULT_SIZE = 8192;

	private int bufferLength;
	private int streamMode;
	private int streamSlot;
	private int writebackPos;

        private byte[] streamBuffer;
	private int streamPos;

	/**
	 * Any mode other than DATA_READ or DATA_WRITE leaves the buffer unset.
	 */
	DataStream(int mode, int slot) {
		streamMode = mode;
		streamSlot = slot;

		switch (streamMode) {
		case DATA_READ:
			openStreamRead();
			break;
		case DATA_WRITE:
			openStreamWrite(DEFAULT_SIZE);
			break;
		default:
			break;
		}
	}

    /**
     * Reads directly from the given array; slot -1 means no save slot is attached.
     */
    DataStream(byte[] streamBuf) {
        streamMode = DATA_READ;
        streamSlot = -1;
        streamBuffer = streamBuf;
        streamPos = 0;
    }

	private void openStreamRead() {
		streamBuffer = loadData(streamSlot);
		// A null result from loadData is tolerated here; bufferLength is set only for a real
		// array.
		if (streamBuffer != null) {
			bufferLength = streamBuffer.length;
		}
		streamPos = 0;
	}

	private void openStreamWrite(int bufferLen) {
		bufferLength = bufferLen;
		streamBuffer = new byte[bufferLength];
		streamPos = 0;
		// -1 marks that no counter position is reserved.
		writebackPos = -1;
	}

	/**
	 * Trims the buffer to the bytes written so far, so the returned length equals getLength().
	 */
	final byte[] getBuffer() {
		resizeBuffer(streamPos);
		return streamBuffer;
	}

	final int getLength() {
		return streamPos;
	}

	final int read() {
		// The mask gives 0..255, so multi-byte reads combine bytes without sign extension. There
		// is no bound check.
		return streamBuffer[streamPos++] & 0xff;
	}

	final boolean readBoolean() {
		return (read() != 0);
	}

	final void readBooleanArray(boolean[] dst, int offset, int length) {
		for (int i = 0; i < length; i++) {
			dst[offset+i] = readBoolean();
		}
	}

	final byte readByte() {
		return (byte)read();
	}

	final void readByteArray(byte[] dst, int offset, int length) {
		for (int i = 0; i < length; i++) {
			dst[offset+i] = (byte)read();
		}
	}

	final int readInt() {
		// Java evaluates the operands left to right, so bytes are taken in order. For example, 00
		// 00 01 2C gives 300.
		return (read() << 24) | (read() << 16) | (read() << 8) | read();
	}

	final void readIntArray(int[] dst, int offset, int length) {
		for (int i = 0; i < length; i++) {
			dst[offset+i] = readInt();
		}
	}

	final long readLong() {
		long value  = (long)readInt() << 32;
		     // The low half is masked because readInt returns -1 for FF FF FF FF, which would
		     // otherwise set all 64 bits.
		     value |= readInt() & 0xffffffffL;
		return value;
	}

	final short readShort() {
		// The short cast restores the sign: FF FE reads as -2.
		return (short)((read() << 8) | read());
	}

	final void readShortArray(short[] dst, int offset, int length) {
		for (int i = 0; i < length; i++) {
			dst[offset+i] = readShort();
		}
	}

	final String readString() {
		// A negative length throws NegativeArraySizeException at the allocation.
		int length = readInt();

		char[] buffer = new char[length];
		for (int i = 0; i < length; i++) {
			buffer[i] = (char)readShort();
		}

		return new String(buffer);
	}

	final void reset() {
		streamPos = 0;
	}

	/**
	 * Copies only the first streamPos bytes, so size must be at least streamPos.
	 */
	final void resizeBuffer(int size) {
		byte[] newBuffer = new byte[size];
		for (int i = 0; i < streamPos; i++) {
			newBuffer[i] = streamBuffer[i];
		}
		streamBuffer = newBuffer;
		bufferLength = size;
	}

	// reserves four bytes for a counter that writeCounter fills in later
	final void saveCounterPos() {
		writebackPos = streamPos;
		writeInt(0);
	}

	final void skipBytes(int length) {
		// Only read mode moves the position; in write mode this does nothing.
		if (streamMode == DATA_READ) {
			streamPos += length;
		}
	}

	final void writeBoolean(boolean value) {
		writeByte(value ? (byte)1 : (byte)0);
	}

	final void writeBooleanArray(boolean[] src, int offset, int length) {
		for (int i = 0; i < length; i++) {
			writeBoolean(src[offset+i]);
		}
	}

	final void writeByte(byte value) {
		if (streamPos >= bufferLength) {
			// The capacity grows by half, for example from 8192 to 12288.
			resizeBuffer(bufferLength * 3 / 2);
		}
		streamBuffer[streamPos++] = value;
	}

    final void writeByte(int value) {
       writeByte((byte)value);
    }

	final void writeByteArray(byte[] src, int offset, int length) {
		for (int i = 0; i < length; i++) {
			writeByte(src[offset+i]);
		}
	}

	/**
	 * Must follow saveCounterPos. Only one counter can be pending, since writebackPos holds a
	 * single position. The write position is restored afterwards.
	 */
	final void writeCounter(int value) {
		int pos = streamPos;

		streamPos = writebackPos;
		writeInt(value);

		writebackPos = -1;
		streamPos = pos;
	}

    /**
     * Returns whatever saveData reports for this slot.
     */
    final boolean writeFile() {
        resizeBuffer(streamPos);
        return saveData(streamSlot, streamBuffer);
    }
    final void writeInt(int value) {
		writeByte((value >> 24) & 0xff);
		writeByte((value >> 16) & 0xff);
		writeByte((value >>  8) & 0xff);
		writeByte(value & 0xff);
	}

	final void writeIntArray(int[] src, int offset, int length) {
		for (int i = 0; i < length; i++) {
			writeInt(src[offset+i]);
		}
	}

	final void writeLong(long value) {
		writeInt((int)(value >> 32));
		// value & -1 keeps the whole long; the int cast then keeps its low 32 bits.
		writeInt((int)(value & -1));
	}

	final void writeShort(int value) {
		writeByte((value >> 8) & 0xff);
		writeByte( value & 0xff);
	}

    /**
     * Writes the same two bytes as the int overload.
     */
    final void writeShort(short value) {
    writeByte((value >> 8) & 0xff);
		writeByte( value & 0xff);
	}

    final void writeShortArray(short[] src, int offset, int length) {
		for (int i = 0; i < length; i++) {
			writeShort(src[offset+i]);
		}
	}

	final void writeString(String value) {
		char[] buffer = value.toCharArray();
		int length = buffer.length;

		writeInt(length);
		for (int i = 0; i < length; i++) {
			writeShort((short)buffer[i]);
		}
	}
}
