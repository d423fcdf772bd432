/*
 * Iterates over record ids, using hasNextElement before each nextRecordId, and destroy to discard
 * it.
 */
package javax.microedition.rms;

public interface RecordEnumeration {
	boolean hasNextElement();

	int nextRecordId() throws RecordStoreException;

	void destroy();
}
