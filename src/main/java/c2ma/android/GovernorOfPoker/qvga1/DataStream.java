package c2ma.android.GovernorOfPoker.qvga1;

/**
 * Boxal interface for object serialisation <br>
 * Create objects of this class, open them and write some data with the given methods and finally save them with writeFile()
 * Re-readout of the data has to be in the same order as it was written!
 */
public class DataStream extends BoxALApplication
{
    /** DataStream reads from streamSlot */
    public static final int DATA_READ=0;
    /** DataStream writes to streamSlot */
    public static final int DATA_WRITE=1;
    /** if a DataStream writes it uses an internal array with this size (can be enlarged on the fly) */
    private static final int DEFAULT_SIZE=8192;

    /** count of elements in the streamBuffer (byte) */
    private int bufferLength;
    /** the memory position for writing counter values after everything else was written */
    private int writebackPos;
    /** internal mode of the Datastream */
    private int streamMode;
    /** the address slot this Datastream is working with */
    private int streamSlot;
    /** the internal array of bytes of this Datastream */
    private byte[] streamBuffer;
    /** the actual memory position in the streamBuffer */
    private int streamPos;

    /**
     * Creates a Datastream on the given slot in the given mode (DATA_READ or DATA_WRITE)
     * @param mode mode of this datastream, DATA_READ or DATA_WRITE
     * @param slot index of the streamSlot in the boxal memory space
     */
    DataStream(int mode, int slot)
    {
        // Any mode other than DATA_READ or DATA_WRITE leaves the buffer unallocated.
        streamMode = mode;
        streamSlot = slot;

        switch (streamMode)
        {
            case DATA_READ:
                openStreamRead();
                break;
            case DATA_WRITE:
                openStreamWrite(DEFAULT_SIZE);
                break;
        }
    }

    /**
     * Creates a Datastream to read from the given array of bytes
     * @param dataStream the array that is to be read from
     */
    DataStream(byte dataStream[])
    {
        streamMode = DATA_READ;
        streamSlot = -1;
        // The given array is used directly rather than copied; bufferLength stays 0 since only the
        // read path uses it.
        streamBuffer = dataStream;
        streamPos = 0;
    }

    /**
     * Opens a data stream that will read data from the given boxal state slot
     */
    private void openStreamRead()
    {
        // A missing slot leaves streamBuffer null, so any read afterwards throws.
        streamBuffer = loadData(streamSlot);
        if (streamBuffer != null)
            bufferLength = streamBuffer.length;
        streamPos = 0;
    }

    /**
     * Opens this datastream and creates a new buffer
     * @param size the amount of bytes to allocate for this buffer
     */
    private void openStreamWrite(int size)
    {
        bufferLength = size;
        streamBuffer = new byte[bufferLength];
        streamPos = 0;
        writebackPos = -1;
    }

    /**
     * Return the object buffer
     * @return the buffer
     */
    final byte[] getBuffer()
    {
        // Trims the buffer to the bytes written, so later writes must grow it again.
        resizeBuffer(streamPos);
        return streamBuffer;
    }

    final int getLength()
    {
        return streamPos;
    }

    final int read()
    {
        // Masking gives an unsigned value 0..255; reading past the end throws
        // ArrayIndexOutOfBoundsException.
        return streamBuffer[streamPos++] & 0x00FF;
    }

    final boolean readBoolean()
    {
        return read() != 0x00 ? true : false;
    }
    
    final void readBooleanArray(boolean[] v, int offset, int length)
    {
        for (int i=0; i<length; ++i)
            v[offset+i] = readBoolean();
    }
    
    final byte readByte()
    {
        return (byte) read();
    }

    final void readByteArray(byte[] v, int offset, int length)
    {
        for (int i=0; i<length; ++i)
            v[offset+i] = readByte();
    }
    
    final int readInt()
    {
        // Big-endian: bytes 01 02 03 04 give 0x01020304.
        return (read() << 24) | (read() << 16) | (read() << 8) | read();
    }
    
    final void readIntArray(int[] v, int offset, int length)
    {
        for (int i=0; i<length; ++i)
            v[offset+i] = readInt();
    }

    final long readLong()
    {
        // The low word is masked so its sign bit does not fill the high 32 bits.
        return ((long)readInt() << 32) | ((long)readInt() & 0xFFFFFFFFL);
    }

    final short readShort()
    {
        return (short)(((read() << 8) | read()) & 0xFFFF);
    }

    final void readShortArray(short[] v, int offset, int length)
    {
        for (int i=0; i<length; ++i)
            v[offset+i] = readShort();
    }

    final String readString()
    {
        // Strings are stored as a 4-byte length followed by one 2-byte unit per char.
        int length = readInt();
        char[] v = new char[length];
        for (int i = 0; i < length; i++)
            v[i] = (char)readShort();
        return new String(v);
    }

    final void reset()
    {
        streamPos = 0;
    }

    /**
     * Only the first streamPos bytes are kept; a newSize below streamPos throws.
     */
    final void resizeBuffer(int newSize)
    {
        byte[] newBuf = new byte[newSize];

        // Copy stream to the new buffer
        for (int i=0; i<streamPos; ++i)
            newBuf[i] = streamBuffer[i];

        streamBuffer = newBuf;
        bufferLength = newSize;
    }

    /**
     * Saves the actual writing position in the memory (reserved for int counters in Datastreams)
     */
    final void saveCounterPos()
    {
        // Reserves 4 bytes for an int that writeCounter fills in later.
        writebackPos = streamPos;
        writeInt(0);
    }

    /**
     * Skips a number of bytes while reading the Datastream
     * @param numBytes the number of bytes to skip
     */
    final void skipBytes(int numBytes)
    {
        switch (streamMode)
        {
            case DATA_READ:
                // Has no effect in write mode.
                streamPos += numBytes;
                break;
        }
    }

    final void writeBoolean(boolean v)
    {
        writeByte(v ? (byte)0x01 : (byte)0x00);
    }

    final void writeBooleanArray(boolean[] v, int offset, int length)
    {
        for (int i=0; i<length; ++i)
            writeBoolean(v[offset+i]);
    }
    
    final void writeByte(byte v)
    {
        if (streamPos >= bufferLength) {
            // Grows by half: 8192 becomes 12288. A zero-length buffer would stay 0 and then fail.
            resizeBuffer(bufferLength * 3/2);
        }
        streamBuffer[streamPos++] = v;
    }

    final void writeByte(int v)
    {
        writeByte((byte)v);
    }

    final void writeByteArray(byte[] v, int offset, int length)
    {
        for (int i = 0; i < length; ++i)
            writeByte(v[offset+i]);
    }

    /**
     * Must follow saveCounterPos; with writebackPos at -1 the write would fail.
     */
    final void writeCounter(int v)
    {
        // Backup position
        int backup = streamPos;

        // Write value to counter position
        streamPos = writebackPos;
        // The counter is written into the reserved 4 bytes, which already exist, so no resize
        // happens.
        writeInt(v);

        // Reset
        writebackPos = -1;
        streamPos = backup;
    }

    final boolean writeFile()
    {
        // Writes only the bytes actually written, not the spare capacity.
        resizeBuffer(streamPos);
        return saveData(streamSlot, streamBuffer);
    }

    final void writeInt(int v)
    {
        writeByte((v >> 24) & 0xFF);
        writeByte((v >> 16) & 0xFF);
        writeByte((v >> 8) & 0xFF);
        writeByte(v & 0xFF);
    }

    final void writeIntArray(int[] v, int offset, int length)
    {
        for (int i = 0; i < length; ++i)
            writeInt(v[offset+i]);
    }

    final void writeLong(long v)
    {
        writeInt((int)(v >> 32));
        // The int literal 0xFFFFFFFF widens to -1L, so this mask keeps every bit; the cast alone
        // keeps the low word.
        writeInt((int)(v & 0xFFFFFFFF));
    }

    final void writeShort(int v)
    {
        writeByte((v >> 8) & 0xFF);
        writeByte(v & 0xFF);
    }

    final void writeShort(short v)
    {
        writeByte((v >> 8) & 0xFF);
        writeByte(v & 0xFF);
    }

    final void writeShortArray(short[] v, int offset, int length)
    {
        for (int i = 0; i < length; ++i)
            writeShort(v[offset+i]);
    }

    final void writeString(String str)
    {
        char[] chars = str.toCharArray();

        int length = chars.length;
        writeInt(length);

        for (int i=0; i<length; ++i)
            writeShort((short)chars[i]);
    }

}
