/*
 * Serializes values big-endian into a growable byte array and reads them back. Booleans take one
 * byte, and strings take an int length followed by 16-bit chars. A stream either reads from a
 * given array or from a slot loaded by loadData, or writes into an 8192-byte buffer that writeFile
 * trims and passes to saveData. Reads and writes share one position, so values must be read in the
 * order they were written.
 */
package c2ma.android.GovernorOfPoker.installer.demo;

public class DataStream extends BoxALApplication {
	public static final int DATA_READ             = 0;
	public static final int DATA_WRITE            = 1;
	private static final int DEFAULT_SIZE         = 8192;

	private byte[] streamBuffer;
	private int bufferLength;
	private int streamMode;
	private int streamPos;
	private int streamSlot;
	private int writebackPos;

	DataStream(byte[] streambuf) {
		this.streamMode = DATA_READ;
		// Slot -1 ties this stream to no saved slot.
		this.streamSlot = -1; // no save
		this.streamBuffer = streambuf;
		this.streamPos = 0;
	}

	DataStream(int streamversion, int fileslot) {
		this.streamMode = streamversion;
		this.streamSlot = fileslot;

		switch (this.streamMode) {
		case DATA_READ:
			openStreamRead();
			break;

		case DATA_WRITE:
			openStreamWrite(DEFAULT_SIZE);
			break;
		}
	}

	private void openStreamRead() {
		streamBuffer = loadData(streamSlot);

		// If loadData returns null, the buffer stays null and bufferLength stays 0.
		if (streamBuffer != null) {
			bufferLength = streamBuffer.length;
		}

		streamPos = 0;
	}

	private void openStreamWrite(int streamsize) {
		bufferLength = streamsize;
		streamBuffer = new byte[bufferLength];
		streamPos = 0;
		writebackPos = -1; // marks position not set
	}

	final byte[] getBuffer() {
		// resize buffer to free waste
		resizeBuffer(streamPos);
		return streamBuffer;
	}

	final int getLength() {
		return streamPos;
	}

	final int read() {
		// The mask gives 0 to 255, so readInt and readShort combine unsigned bytes; for example,
		// bytes 01 02 read as a short give 258.
		return (streamBuffer[streamPos++] & 0xFF);
	}

	final boolean readBoolean() {
		return (read() != 0);
	}

	final void readBooleanArray(boolean[] array, int offset, int len) {
		for (int i = 0; i < len; i++) {
			array[offset + i] = readBoolean();
		}
	}

	final byte readByte() {
		return (byte) read();
	}

	final void readByteArray(byte[] array, int offset, int len) {
		for (int i = 0; i < len; i++) {
			array[offset + i] = (byte) read();
		}
	}

	final int readInt() {
		return (read() << 24) | (read() << 16) | (read() << 8) | (read());
	}

	final void readIntArray(int[] array, int offset, int len) {
		for (int i = 0; i < len; i++) {
			array[offset + i] = readInt();
		}
	}

	final long readLong() {
		// The mask keeps a negative low int from sign-extending over the high 32 bits.
		return (((long) readInt()) << 32) | (readInt() & 0xFFFFFFFFL);
	}

	final short readShort() {
		return (short) ((read() << 8) | (read()));
	}

	final void readShortArray(short[] array, int offset, int len) {
		for (int i = 0; i < len; i++) {
			array[offset + i] = readShort();
		}
	}

	final String readString() {
		int length = readInt();
		char buffer[] = new char[length];

		for (int i = 0; i < length; i++) {
			buffer[i] = (char) readShort();
		}

		return new String(buffer);
	}

	final void reset() {
		streamPos = 0;
	}

	final void resizeBuffer(int newsize) {
		byte newBuffer[] = new byte[newsize];

		// Only the first streamPos bytes are copied, so newsize must be at least streamPos.
		for (int i = 0; i < streamPos; i++) {
			newBuffer[i] = streamBuffer[i];
		}

		streamBuffer = newBuffer;
		bufferLength = newsize;
	}

	/**
	 * Reserves four zero bytes for a count that writeCounter fills in later; called at position
	 * 10, it fills bytes 10 to 13 and moves to 14.
	 */
	final void saveCounterPos() {
		writebackPos = streamPos;
		writeInt(0);
	}

	final void skipBytes(int amount) {
		if (streamMode == DATA_READ) {
			streamPos += amount;
		}
	}

	final void writeBoolean(boolean check) {
		writeByte(check ? (byte) 1 : (byte) 0);
	}

	final void writeBooleanArray(boolean[] array, int offset, int len) {
		for (int i = 0; i < len; i++) {
			writeBoolean(array[offset + i]);
		}
	}

	final void writeByte(byte writeVal) {
		if (streamPos >= bufferLength) {
			// Grows by half when full, for example from 8192 to 12288 bytes.
			resizeBuffer((3 * bufferLength) / 2);
		}

		streamBuffer[streamPos++] = writeVal;
	}

	final void writeByte(int writeVal) {
		writeByte((byte) writeVal);
	}

	final void writeByteArray(byte[] array, int offset, int len) {
		for (int i = 0; i < len; i++) {
			writeByte(array[offset + i]);
		}
	}

	/**
	 * Overwrites the bytes reserved by saveCounterPos, which must be called first, then returns to
	 * the end of the stream.
	 */
	final void writeCounter(int counter) {
		int tmppos = streamPos;
		streamPos = writebackPos;

		writeInt(counter);

		writebackPos = -1;
		streamPos = tmppos;
	}

	final boolean writeFile() {
		resizeBuffer(streamPos);
		return saveData(streamSlot, streamBuffer);
	}

	final void writeInt(int writeVal) {
		writeByte((writeVal >> 24) & 0xFF);
		writeByte((writeVal >> 16) & 0xFF);
		writeByte((writeVal >> 8) & 0xFF);
		writeByte(writeVal & 0xFF);
	}

	final void writeIntArray(int[] array, int offset, int len) {
		for (int i = 0; i < len; i++) {
			writeInt(array[offset + i]);
		}
	}

	final void writeLong(long writeVal) {
		writeInt((int) (writeVal >> 32));
		writeInt((int) (writeVal & 0xFFFFFFFFL));
	}

	final void writeShort(int writeVal) {
		writeByte((writeVal >> 8) & 0xFF);
		writeByte(writeVal & 0xFF);
	}

	final void writeShort(short writeVal) {
		writeByte((writeVal >> 8) & 0xFF);
		writeByte(writeVal & 0xFF);
	}

	final void writeShortArray(short[] array, int offset, int len) {
		for (int i = 0; i < len; i++) {
			writeShort(array[offset + i]);
		}
	}

	final void writeString(String str) {
		char buffer[] = str.toCharArray();
		int length = buffer.length;
		writeInt(length);

		for (int i = 0; i < length; i++) {
			writeShort((short) buffer[i]);
		}
	}
}
