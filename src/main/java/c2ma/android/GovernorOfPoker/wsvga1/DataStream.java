package c2ma.android.GovernorOfPoker.wsvga1;

/** Used for data processing in MIDlets, Supports the saving and loading of RMS data and data fragment organization. */
public class DataStream extends BoxALApplication {

//class Constants

	public static final int DATA_READ  = 0;
	/**
	 * With this mode the stream starts as an empty buffer of DEFAULT_SIZE bytes that grows when
	 * needed.
	 */
	public static final int DATA_WRITE = 1;
	
	private static final int DEFAULT_SIZE = 8192;
	
//fields

	private int bufferLength;
	/** Contains data read from RMS or contains data to write to RMS. */
	private byte[] streamBuffer;
	/**
	 * Shared cursor used for both reading and writing. In write mode it is also the number of
	 * bytes written.
	 */
	private int streamPos;
	private int streamMode;
	private int streamSlot;
	/**
	 * Holds -1 when no counter placeholder is pending.
	 */
	private int writebackPos;



//runtime methods

	DataStream(int mode, int slot) {
		streamMode = mode;
		streamSlot = slot;
		
		// Any mode other than read or write leaves the buffer null.
		switch (streamMode) {
			case DATA_READ:
				openStreamRead();
				break;
			case DATA_WRITE:
				openStreamWrite(DEFAULT_SIZE);
				break;
		}
	}
	
	/** Creates a DataStream for read access from the specified byte array.
	  * The resulting DataStream is not connected to the RMS but provides methods to read data from the specified buffer.
	  * @param initializeBuffer Byte array to use as internal data buffer. */
	DataStream (byte[] initializeBuffer) {
		streamMode = DATA_READ;
		streamSlot = -1;
		// The caller's array is used as-is, and bufferLength stays 0. That does not matter,
		// because only writes check it.
		streamBuffer = initializeBuffer;
		streamPos = 0;    
	} // DataStream ()
   
	
    
	/*  LOAD DATA FROM RMS
	 *  */
	private void openStreamRead () {
		streamBuffer = loadData(streamSlot);
		// If loadData returns null, the buffer stays null and any read will throw.
		if (streamBuffer != null) {
			bufferLength = streamBuffer.length;
		}
		streamPos = 0;
	} // openStreamRead ()
   
	private void openStreamWrite (int initialSize) {
		bufferLength = initialSize;
		streamBuffer = new byte[bufferLength];
		streamPos = 0;
		writebackPos = -1;
	}
	
	
	
/*  METHODS
 *  */
	
   /** Returns an array that contains the currently used data.
    * @return byte array with read data */
	final byte[] getBuffer () {
		// Shrinks the buffer to the bytes actually used, so the array returned has exactly
		// getLength() bytes.
		resizeBuffer(streamPos);
		return streamBuffer;
	} 
	
   /** Returns the current length of the contained data.
    * @return amount of bytes contained in stream */ 
   final int getLength () { return streamPos;        }

   /** Reads one byte as integer value from the data stream.
    * @return next byte in stream */ 
   final int read () { return (streamBuffer[streamPos++] & 0xff); }

   /** Reads a boolean value from the data stream.
    * @return next value in stream */ 
   final boolean readBoolean () {
      return (read() != 0);
   } // readBoolean ()

   /** Reads a boolean array from the data stream.
    * @param dst    array to store the data in. array must be at least of size count.
    * @param offset offset into dst to store the first value.
    * @param count  number of values to store in the array. */ 
   final void readBooleanArray (boolean[] dst,int offset,int count) {
      for (int i=0; i<count; i++) {
         dst[offset + i] = readBoolean();
      } // for i
   } // readBooleanArray ()

   /** Reads a byte value from the data stream.
    * @return next value in stream */ 
   final byte readByte () {
      return (byte)read();
   } // readByte ()

   /** Reads a byte array from the data stream.
    * @param dst    array to store the data in. array must be at least of size count.
    * @param offset offset into dst to store the first value.
    * @param count  number of values to store in the array. */ 
   final void readByteArray (byte[] dst,int offset,int count) {
      for (int i=0; i<count; i++) {
         dst[offset + i] = (byte)read();
      } // for i
   } // readByteArray ()
      
   /** Reads an integer value from the data stream.
    * @return next value in stream */ 
   final int readInt () {
      // Big-endian: the first byte read is the most significant.
      return (read() << 24) | (read() << 16) | (read() << 8) | (read());
   } // readInt ()

   /** Reads an integer array from the data stream.
    * @param dst    array to store the data in. array must be at least of size count.
    * @param offset offset into dst to store the first value.
    * @param count  number of values to store in the array. */ 
   final void readIntArray (int[] dst,int offset,int count) {
      for (int i=0; i<count; i++) {
         dst[offset + i] = readInt();
      } // for i
   } // readIntArray ()
      
   /** Reads a 64-bit long value from the data stream.
    * @return next value in stream */ 
   final long readLong () {
      // The low word is masked so that its sign bit does not spread into the high word.
      return ((long)readInt() << 32) | (readInt() & 0xffffffffL);
   } // readLong ()
      
   /** Reads a short value from the data stream.
    * @return next value in stream */ 
   final short readShort () {
      return (short)((read() << 8) | (read()));
   } // readShort ()

   /** Reads a short array from the data stream.
    * @param dst    array to store the data in. array must be at least of size count.
    * @param offset offset into dst to store the first value.
    * @param count  number of values to store in the array. */ 
   final void readShortArray (short[] dst,int offset,int count) {
      for (int i=0; i<count; i++) {
         dst[offset + i] = readShort();
      } // for i
   } // readShortArray ()
      
   /** Reads a String value from the data stream.
    * @return next value in stream */ 
   final String readString () {
      // The length prefix counts chars, and each char takes 2 bytes. A negative length throws.
      int len = readInt();
      char[] s = new char[len];
      for (int i=0; i < len; i++) {
         // Chars are stored as big-endian 16-bit values, the same way writeString writes them.
         s[i] = (char)readShort();
      } // for i

      return new String(s);
   } // readString ()
       
   /** Resets the position in current data stream. Changes to old position will be overwritten. */
   final void reset () {
      // This also sets getLength() to 0, so the next getBuffer or writeFile drops everything
      // written before.
      streamPos = 0;
   } // reset ()

   /** Resizes the internal buffer (retains old content up to the current position).
    * @param newSize new amount of bytes in buffer. */ 
   final void resizeBuffer (int newSize) {
      // Copies streamPos bytes, so newSize must be at least streamPos.
      byte[] tmp = new byte[newSize];
      for (int i=0; i<streamPos; i++) {
         tmp[i] = streamBuffer[i];
      } // for i
      streamBuffer = tmp;
      bufferLength = newSize;
   } // resizeBuffer ()
      
   /** Saves the current data position as the position to write back a total block size counter when writeCounter() is called. */
   final void saveCounterPos () {
      writebackPos = streamPos;
      // Reserves 4 bytes to be filled later by writeCounter.
      writeInt(0);
   } // saveCounterPos ()
      
   /** Skips amount of bytes in stream. Can be used on reading only.
    * @param count new relative position in stream. */ 
   final void skipBytes (int count) {
      if (streamMode == DATA_READ) {
         streamPos += count;
      }
   } // skipBytes ()

   /** Writes a boolean value to the data stream.
    * @param value value to write */ 
   final void writeBoolean (boolean value) {
      writeByte((byte)(value ? 1 : 0));
   } // writeBoolean ()

   /** Writes a boolean array to the data stream.
    * @param src    array of data to write.
    * @param offset offset into src of first value to write.
    * @param count  number of values to write. */ 
   final void writeBooleanArray (boolean[] src,int offset,int count) {
      for (int i=0; i<count; i++) {
         writeBoolean(src[offset + i]);
      } // for i
   } // writeBooleanArray ()

   /** Writes a byte to the data stream.
    * @param value value to write */ 
   final void writeByte (byte value) {
      if (streamPos >= bufferLength) {
         // Grows the buffer by 1.5 times, for example 8192 to 12288. A bufferLength of 0 or 1
         // would not grow, and the write would then throw.
         resizeBuffer(((bufferLength * 3) / 2));
      }
	  streamBuffer[streamPos++] = value;
	  
   } // writeByte ()

   /** Writes a byte to the data stream.
    * @param value value to write */ 
   final void writeByte (int value) {
      writeByte((byte)value);
   } // writeByte ()

   /** Writes a byte array to the data stream.
    * @param src    array of data to write.
    * @param offset offset into src of first value to write.
    * @param count  number of values to write. */ 
   final void writeByteArray (byte[] src,int offset,int count) {
      for (int i=0; i<count; i++) {
         writeByte(src[offset + i]);
      } // for i
   } // writeByteArray ()
      
   /** Writes the counter from the current block into the data.
    * @param size size of the current block. */ 
   final void writeCounter (int size) {
      int tmp = streamPos;
      // Overwrites the 4 reserved bytes in place. With no saved position (-1), this fails on index
      // -1.
      streamPos = writebackPos;
      writeInt(size);
      writebackPos = -1;
      streamPos = tmp;
   } // writeCounter ()

   /** Writes the data to the stream's save slot.
    * @return true if the operation succeeded, else false. */
   final boolean writeFile () {
      // Trims the buffer to the bytes written before saving, so the slot holds no unused padding.
      resizeBuffer(streamPos);
      return saveData(streamSlot, streamBuffer);
   } // writeFile ()
      
   /** Writes an integer value to the data stream.
    * @param value value to write */ 
   final void writeInt (int value) {
      writeByte((byte)((value >> 24) & 0xff));
      writeByte((byte)((value >> 16) & 0xff));
      writeByte((byte)((value >>  8) & 0xff));
      writeByte((byte)((value      ) & 0xff));
   } // writeInt ()

   /** Writes an integer array to the data stream.
    * @param src    array of data to write.
    * @param offset offset into src of first value to write.
    * @param count  number of values to write. */ 
   final void writeIntArray (int[] src,int offset,int count) {
      for (int i=0; i<count; i++) {
         writeInt(src[offset + i]);
      } // for i
   } // writeIntArray ()

   /** Writes a 64-bit long value the the data stream.
    * @param value value to write */ 
   final void writeLong (long value) {
      writeInt((int)(value >> 32));
      // This mask is the int -1, so it keeps every bit. The cast to int gives the low 32 bits.
      writeInt((int)(value & 0xffffffff));
   } // writeLong ()
      
   /** Writes a short value the the data stream.
    * @param value value to write */ 
   final void writeShort (int value) {
      writeByte((byte)((value >> 8) & 0xff));
      writeByte((byte)((value     ) & 0xff));
   } // writeShort ()
      
   /** Writes a short value the the data stream.
    * @param value value to write */ 
   final void writeShort (short value) {
      writeByte((byte)((value >> 8) & 0xff));
      writeByte((byte)((value     ) & 0xff));
   } // writeShort ()

   /** Writes a short array to the data stream.
    * @param src    array of data to write.
    * @param offset offset into src of first value to write.
    * @param count  number of values to write. */ 
   final void writeShortArray (short[] src,int offset,int count) {
      for (int i=0; i<count; i++) {
         writeShort(src[offset + i]);
      } // for i
   } // writeShortArray ()

   /** Writes a String value to the data stream.
    * @param value value to write */ 
   final void writeString (String value) {
      // Throws if value is null.
      char[] tmp = value.toCharArray();
      int len = tmp.length;

      writeInt(len);
      for (int i=0; i<len; i++) {
         writeShort((short)tmp[i]);
      } // for i
   } // writeString ()
      
} // class DataStream
