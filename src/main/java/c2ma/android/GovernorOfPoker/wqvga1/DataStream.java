/*
 * Byte stream over a growable buffer that stores game data in a numbered slot, using big-endian
 * encoding for every multi-byte value. In read mode the buffer comes from loadData for the slot,
 * or from a supplied array. In write mode it starts at 8 KB, grows by half each time it fills, and
 * writeFile trims it to the bytes written before passing it to saveData. One shared position
 * serves both reads and writes. saveCounterPos and writeCounter let a count be written ahead of
 * the items it counts, once those items are known.
 */
package c2ma.android.GovernorOfPoker.wqvga1;

public class DataStream extends BoxALApplication {
  public static final int DATA_WRITE = 1;
  public static final int DATA_READ = 0;

  private static final int DEFAULT_SIZE = 1024 * 8;

  private byte[] streamBuffer;
  private int bufferLength;
  private int streamPos;
  private int writebackPos;
  private int streamMode;
  private int streamSlot;

  DataStream(int streamMode, int streamSlot) {
    this.streamMode = streamMode;
    this.streamSlot = streamSlot;

    switch (this.streamMode) {
      case DATA_READ:
        openStreamRead();
        break;

      case DATA_WRITE:
        openStreamWrite(DEFAULT_SIZE);
        break;
    }
  }

  DataStream(byte[] streamBuffer) {
    this.streamMode = DATA_READ;
    this.streamSlot = -1;
    // This constructor leaves bufferLength at 0 and the slot at -1, so the stream can only be read
    // from, never saved.
    this.streamBuffer = streamBuffer;
    this.streamPos = 0;
  }

  private void openStreamRead() {
    streamBuffer = loadData(streamSlot);

    // If no data exists for the slot, the buffer stays null and every read fails.
    if (streamBuffer != null) {
      bufferLength = streamBuffer.length;
    }

    streamPos = 0;
  }

  private void openStreamWrite(int streamSize) {
    bufferLength = streamSize;
    streamBuffer = new byte[bufferLength];
    streamPos = 0;
    writebackPos = -1;
  }

  final byte[] getBuffer() {
    // Trims the buffer to streamPos, so the returned array holds exactly the bytes written so far.
    resizeBuffer(streamPos);

    return streamBuffer;
  }

  final int getLength() {
    return streamPos;
  }

  final int read() {
    // The 0xff mask returns a value from 0 to 255, so callers that shift it do not get
    // sign-extended high bits.
    return (int) streamBuffer[streamPos++] & 0xff;
  }

  final boolean readBoolean() {
    return read() != 0;
  }

  final void readBooleanArray(boolean[] dst, int ofs, int size) {
    for (int i = 0; i < size; i++) {
      dst[ofs + i] = readBoolean();
    }
  }

  final byte readByte() {
    return (byte) read();
  }

  final void readByteArray(byte[] dst, int ofs, int size) {
    for (int i = 0; i < size; i++) {
      dst[ofs + i] = readByte();
    }
  }

  final int readInt() {
    // Java evaluates operands left to right, so the first byte read becomes the top 8 bits. For
    // example, bytes 00 00 01 02 give 258.
    return ((int) read() << 24) | ((int) read() << 16) | ((int) read() << 8)
        | ((int) read() << 0);
  }

  final void readIntArray(int[] dst, int ofs, int size) {
    for (int i = 0; i < size; i++) {
      dst[ofs + i] = readInt();
    }
  }

  final long readLong() {
    // The low half is masked to 32 bits; without the mask a negative low int would sign-extend and
    // overwrite the high half.
    return ((long) readInt() << 32) | ((long) readInt() & 0xFFFFFFFFL);
  }

  final short readShort() {
    // Bytes 0x12 0x34 give 0x1234; the cast to short turns values above 0x7FFF negative.
    return (short) ((short) read() << 8 | (short) read() << 0);
  }

  final void readShortArray(short[] dst, int ofs, int size) {
    for (int i = 0; i < size; i++) {
      dst[ofs + i] = readShort();
    }
  }

  final String readString() {
    // The format is a 4-byte character count followed by two bytes per character, the same layout
    // writeString produces.
    int size = readInt();
    char[] charArray = new char[size];
    for (int i = 0; i < size; i++) {
      charArray[i] = (char) readShort();
    }

    return new String(charArray);
  }

  final void reset() {
    streamPos = 0;
  }

  /**
   * Copies only the first streamPos bytes, so newBufferLength must be at least streamPos or the
   * copy runs past the new array.
   */
  final void resizeBuffer(int newBufferLength) {
    byte[] newBuffer = new byte[newBufferLength];
    for (int i = 0; i < streamPos; i++) {
      newBuffer[i] = streamBuffer[i];
    }

    streamBuffer = newBuffer;
    bufferLength = newBufferLength;
  }

  final void saveCounterPos() {
    // Marks where a 4-byte placeholder is written. Only one mark is held, so each saveCounterPos
    // must be matched by writeCounter before the next one.
    writebackPos = streamPos;
    writeInt(0);
  }

  final void skipBytes(int i) {
    // Skipping only moves the position in read mode; in write mode the call does nothing.
    switch (streamMode) {
      case DATA_READ:
        streamPos += i;
        break;
    }
  }

  final void writeBoolean(boolean toWrite) {
    writeByte(toWrite ? (byte) 1 : (byte) 0);
  }

  final void writeBooleanArray(boolean[] src, int ofs, int size) {
    for (int i = 0; i < size; i++) {
      writeBoolean(src[ofs + i]);
    }
  }

  final void writeByte(byte toWrite) {
    if (streamPos >= bufferLength) {
      // Growth example: a full 8192-byte buffer becomes 12288 bytes, with the written bytes kept.
      resizeBuffer(bufferLength * 3 / 2);
    }

    streamBuffer[streamPos++] = toWrite;
  }

  final void writeByte(int toWrite) {
    writeByte((byte) toWrite);
  }

  final void writeByteArray(byte[] src, int ofs, int size) {
    for (int i = 0; i < size; i++) {
      writeByte(src[ofs + i]);
    }
  }

  /**
   * Example: saveCounterPos at position 10 writes four zero bytes and moves to 14. After three
   * items are written, writeCounter(3) overwrites bytes 10..13 with 3 and then returns to the end
   * position.
   */
  final void writeCounter(int counter) {
    int lastStreamPos = streamPos;
    streamPos = writebackPos;

    writeInt(counter);

    writebackPos = -1;

    streamPos = lastStreamPos;
  }

  final boolean writeFile() {
    resizeBuffer(streamPos);
    // Returns saveData's result for the slot, using the buffer trimmed to the written length.
    return saveData(streamSlot, streamBuffer);
  }

  final void writeInt(int toWrite) {
    writeByte((toWrite >> 24) & 0xFF);
    writeByte((toWrite >> 16) & 0xFF);
    writeByte((toWrite >> 8) & 0xFF);
    writeByte((toWrite >> 0) & 0xFF);
  }

  final void writeIntArray(int[] src, int ofs, int size) {
    for (int i = 0; i < size; i++) {
      writeInt(src[ofs + i]);
    }
  }

  final void writeLong(long toWrite) {
    writeInt((int) (toWrite >> 32));
    // The cast to int keeps the low 32 bits, which readLong reassembles after the high word.
    writeInt((int) (toWrite & 0xFFFFFFFF));
  }

  final void writeShort(int toWrite) {
    writeByte((toWrite >> 8) & 0xFF);
    writeByte((toWrite >> 0) & 0xFF);
  }

  final void writeShort(short toWrite) {
    writeByte((toWrite >> 8) & 0xFF);
    writeByte((toWrite >> 0) & 0xFF);
  }

  final void writeShortArray(short[] src, int ofs, int size) {
    for (int i = 0; i < size; i++) {
      writeShort(src[ofs + i]);
    }
  }

  final void writeString(String toWrite) {
    char[] charArray = toWrite.toCharArray();
    int size = charArray.length;
    writeInt(size);

    for (int i = 0; i < size; i++) {
      // Each char is stored as its 16-bit code unit; readString reverses this with readShort.
      writeShort((short) charArray[i]);
    }
  }
}
