/*
 * Reads and writes primitive values as big-endian bytes in a single byte array, which is loaded
 * from or saved to a numbered data slot through the inherited loadData and saveData. One position
 * index serves both modes: reads advance it, and writes append at it and grow the buffer by half
 * when it is full. Strings are stored as a 4-byte length followed by one 2-byte value per char.
 * saveCounterPos reserves four bytes for a count that writeCounter fills in later, so the two
 * calls must be paired, and only one counter can be pending at a time.
 */
package c2ma.android.GovernorOfPoker.hvga1;

public class DataStream extends BoxALApplication {
	
	public static final int DATA_READ 	= 0;
	public static final int DATA_WRITE 	= 1;
	
	private static final int DEFAULT_SIZE = 8 * 1024;

	private int streamMode, streamSlot;
	
	private byte[] streamBuffer;
	
	private int bufferLength, streamPos, writebackPos;
	
	/**
	 * Constructor for a data stream to be used for reading or writing data.
	 * Use streamMode to switch between reading of writing.
	 * @param streamMode is set to DATA_READ or DATA_WRITE
	 * @param streamSlot is the data slot to be used
	 */
	DataStream(final int streamMode, final int streamSlot){
		this.streamMode = streamMode;
		this.streamSlot = streamSlot;
		// Any mode other than the two constants leaves the buffer null.
		switch(streamMode){
		case DATA_READ:
			openStreamRead();
			break;
		case DATA_WRITE:
			openStreamWrite(DEFAULT_SIZE);
			break;
		}
	}
	
	/**
	 * Constructor for a data stream to be used for reading only
	 * @param data used for constructing the stream
	 */
	DataStream(final byte[] data){
		streamMode = DATA_READ;
		streamSlot = -1;
		// The given array is used directly, and bufferLength stays 0; only the write and resize
		// paths consult that length.
		streamBuffer = data;
		streamPos = 0;
	}

	private void openStreamRead(){
		streamBuffer = loadData(streamSlot);
		// If loadData returns null, bufferLength stays 0 and the buffer stays null, so any read
		// fails.
		if(streamBuffer != null){
			bufferLength = streamBuffer.length;
		}
		streamPos = 0;
	}
	
	private void openStreamWrite(int bufferSize){
		bufferLength = bufferSize;
		streamBuffer = new byte[bufferLength];
		streamPos = 0;
		writebackPos = -1;
	}
	
	final byte[] getBuffer(){
		// Trims the array to exactly the bytes written so far, so callers get no trailing unused
		// bytes.
		resizeBuffer(streamPos);
		return streamBuffer;
	}
	
	final int getLength(){
		return streamPos;
	}
	
	final int read(){
		// Masking with 0xff turns the signed byte into 0..255, so the shifts in readInt and
		// readShort carry no sign bits.
		return (streamBuffer[streamPos++] & 0xff);
	}
	
	final boolean readBoolean(){
		return (read() != 0);
	}
	
	final void readBooleanArray(final boolean[] array, int start, int len){
		for(int eli=0; eli<len; eli++){
			array[start + eli] = readBoolean();
		}
	}
	
	final byte readByte(){
		return (byte)(read()); 
	}
	
	final void readByteArray(final byte[] array, int start, int len){
		for(int eli=0; eli<len; eli++){
			array[start + eli] = readByte();
		}
	}
	
	final int readInt(){
		// Java evaluates the operands left to right, so the first byte read is the most
		// significant; for example, bytes 00 00 01 02 give 258.
		return ((read() << 24) | (read() << 16) | (read() << 8) | read()); 
	}
	
	final void readIntArray(final int[] array, int start, int len){
		for(int eli=0; eli<len; eli++){
			array[start + eli] = readInt();
		}
	}
	
	final long readLong(){
		// Masking the second int keeps its sign extension from overwriting the high 32 bits.
		return (((long) readInt() << 32) | (readInt() & 0xffffffffL));
	}
	
	final short readShort(){
		return (short)((read() << 8) | read()); 
	}
	
	final void readShortArray(final short[] array, int start, int len){
		for(int eli=0; eli<len; eli++){
			array[start + eli] = readShort();
		}
	}
	
	final String readString(){
		int strLength = readInt();
		char[] strBuffer = new char[strLength];
		for(int eli=0; eli<strLength; eli++){
			strBuffer[eli] = (char)readShort();
		}
		return new String(strBuffer);
	}
	
	final void reset(){
		streamPos = 0;
	}
	
	final void resizeBuffer(int newSize){
		byte[] tempBuffer = new byte[newSize];
		// Only the first streamPos bytes are copied, since those are the ones already written or
		// read.
		for(int eli=0; eli<streamPos; eli++){
			tempBuffer[eli] = streamBuffer[eli];
		}
		streamBuffer = tempBuffer;
		bufferLength = newSize;
	}
	
	final void saveCounterPos(){
		if(streamPos + 4 > bufferLength){
			// Grows by half or just enough to fit the four bytes, whichever is larger.
			resizeBuffer(Math.max(bufferLength * 3 / 2, streamPos + 4));
		}
		writebackPos = streamPos;
		// Skips over the four placeholder bytes so that later writes land after them.
		streamPos += 4;	
	}
	
	final void skipBytes(int amount){
		switch(streamMode){
		case DATA_READ:
			streamPos += amount;
			break;
		case DATA_WRITE:
			break;
		}
	}
	
	final void writeBoolean(boolean b){
		writeByte((b) ? (byte) 1 : 0);
	}
	
	final void writeBooleanArray(boolean[] array, int start, int len){
		for(int eli=0; eli<len; eli++){
			writeBoolean(array[start + eli]);
		}
	}
	
	final void writeByte(byte b){
		if(streamPos >= bufferLength){
			// Grows by half; for example, the default 8192 becomes 12288.
			resizeBuffer(bufferLength * 3 / 2);
		}
		streamBuffer[streamPos++] = b;
	}
	
	final void writeByte(int i){
		writeByte((byte)i);
	}
	
	final void writeByteArray(byte[] array, int start, int len){
		for(int eli=0; eli<len; eli++){
			writeByte(array[start + eli]);
		}
	}
	
	final void writeCounter(final int amount){
		int tmpPos = streamPos;
		// Jumps back to the reserved slot, writes the count there, then restores the append
		// position.
		streamPos = writebackPos;
		writeInt(amount);
		writebackPos = -1;
		streamPos = tmpPos;
	}
	
	final boolean writeFile(){
		// Shrinks the buffer to the written length so the saved slot holds only written data.
		resizeBuffer(streamPos);
		return saveData(streamSlot, streamBuffer);
	}
	
	final void writeInt(int i){
		writeByte((i >> 24) & 0xff);
		writeByte((i >> 16) & 0xff);
		writeByte((i >> 8) & 0xff);
		writeByte(i & 0xff);
	}
	
	final void writeIntArray(int[] array, int start, int len){
		for(int eli=0; eli<len; eli++){
			writeInt(array[start + eli]);
		}
	}
	
	final void writeLong(long l){
		writeInt((int) (l >> 32));
		writeInt((int) (0xffffffff & l));
	}
	
	final void writeShort(int i){
		writeByte((i >> 8) & 0xff);
		writeByte(i & 0xff);
	}
	
	final void writeShort(short iS){
		writeByte((iS >> 8) & 0xff);
		writeByte(iS & 0xff);
	}
	
	final void writeShortArray(short[] array, int start, int len){
		for(int eli=0; eli<len; eli++){
			writeShort(array[start + eli]);
		}
	}
	
	final void writeString(String str){
		char[] strBuffer = str.toCharArray();
		int strLength = strBuffer.length;
		writeInt(strLength);
		for(int eli=0; eli<strLength; eli++){
			// Each char is written as 16 bits, which matches readString casting readShort back to
			// char.
			writeShort((short)strBuffer[eli]);
		}	
	}
}
