package javax.microedition.rms;

/** MIDP base exception of the record store: the store is not open, a record id is invalid, or storage failed. */
public class RecordStoreException extends Exception {
	public RecordStoreException() {
	}

	public RecordStoreException(String message) {
		super(message);
	}
}
