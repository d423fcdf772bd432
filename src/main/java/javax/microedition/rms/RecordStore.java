package javax.microedition.rms;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import c2ma.android.J2MEProxy;

/**
 * MIDP record store kept in the app's private storage (J2MEProxy.instance's files dir), one file per
 * store, rewritten on every change, so records outlive the process. Record ids start at 1 and are
 * never reused. Opening an open store returns the same object; it closes when every open is closed.
 */
public class RecordStore {
	/**
	 * Open stores by name; its lock guards this map and every openCount together.
	 */
	private static final Map<String, RecordStore> open = new HashMap<String, RecordStore>();

	private final String name;
	private final File file;
	private final TreeMap<Integer, byte[]> records = new TreeMap<Integer, byte[]>();
	private int nextId = 1;
	private int openCount;

	private RecordStore(String name, File file) {
		this.name = name;
		this.file = file;
	}

	public static RecordStore openRecordStore(String name, boolean create) throws RecordStoreException {
		// Names need 1 to 32 characters; null and empty fail before the lock is taken.
		if (name == null || name.length() == 0 || name.length() > 32)
			throw new IllegalArgumentException("bad record store name: " + name);
		synchronized (open) {
			RecordStore rs = open.get(name);
			if (rs == null) {
				File file;
				try {
					// URL encoding turns '/' into %2F, so every name stays one file in the files
					// dir; UnsupportedEncodingException is an IOException, hence the catch.
					file = new File(J2MEProxy.instance.getFilesDir(), "rms." + URLEncoder.encode(name, "UTF-8"));
				} catch (IOException e) {
					throw new RecordStoreException(e.toString());
				}
				rs = new RecordStore(name, file);
				// An existing file wins over create; create writes an empty store at once, so a
				// later open finds it.
				if (file.exists())
					rs.load();
				else if (create)
					rs.save();
				else
					throw new RecordStoreException("record store not found: " + name);
				// Registered only after load or save succeeded, so a failed open leaves no entry.
				open.put(name, rs);
			}
			// Every open counts; each needs its own close.
			rs.openCount++;
			return rs;
		}
	}

	public void closeRecordStore() throws RecordStoreException {
		synchronized (open) {
			checkOpen();
			// The last close drops the object: a later open builds a new one from the file, and
			// calls on the dropped one fail checkOpen.
			if (--openCount == 0)
				open.remove(name);
		}
	}

	public synchronized int getNumRecords() throws RecordStoreException {
		checkOpen();
		return records.size();
	}

	public synchronized int addRecord(byte[] data, int offset, int numBytes) throws RecordStoreException {
		checkOpen();
		// nextId is saved with the records, so a deleted id is never handed out again, even after
		// a restart.
		int id = nextId;
		records.put(id, copy(data, offset, numBytes));
		nextId++;
		save();
		return id;
	}

	public synchronized void setRecord(int recordId, byte[] newData, int offset, int numBytes) throws RecordStoreException {
		checkRecord(recordId);
		records.put(recordId, copy(newData, offset, numBytes));
		save();
	}

	public synchronized void deleteRecord(int recordId) throws RecordStoreException {
		checkRecord(recordId);
		records.remove(recordId);
		save();
	}

	/** A copy of the record, or null for a record of length 0 (as in MIDP). */
	public synchronized byte[] getRecord(int recordId) throws RecordStoreException {
		byte[] data = checkRecord(recordId);
		// A copy, so the caller cannot change the stored record.
		return data.length == 0 ? null : data.clone();
	}

	/**
	 * A snapshot of the records that match the filter (all when null), sorted by the comparator, or
	 * by ascending id when it is null. keepUpdated is not supported and is ignored.
	 */
	public synchronized RecordEnumeration enumerateRecords(RecordFilter filter, final RecordComparator comparator,
			boolean keepUpdated) throws RecordStoreException {
		checkOpen();
		final ArrayList<Integer> ids = new ArrayList<Integer>();
		for (Map.Entry<Integer, byte[]> e : records.entrySet())
			if (filter == null || filter.matches(e.getValue().clone()))
				ids.add(e.getKey());
		// The comparator gets copies too, like the filter.
		if (comparator != null)
			Collections.sort(ids, (a, b) -> comparator.compare(records.get(a).clone(), records.get(b).clone()));
		// A snapshot of ids: later adds are not seen, and ids deleted later are still returned.
		return new RecordEnumeration() {
			private int next;

			public boolean hasNextElement() {
				return next < ids.size();
			}

			public int nextRecordId() throws RecordStoreException {
				if (next >= ids.size())
					throw new RecordStoreException("no next record");
				return ids.get(next++);
			}

			public void destroy() {
				// Afterwards hasNextElement is false and nextRecordId throws.
				ids.clear();
			}
		};
	}

	private void checkOpen() throws RecordStoreException {
		if (openCount <= 0)
			throw new RecordStoreException("record store not open: " + name);
	}

	private byte[] checkRecord(int recordId) throws RecordStoreException {
		checkOpen();
		byte[] data = records.get(recordId);
		if (data == null)
			throw new RecordStoreException("invalid record id " + recordId);
		return data;
	}

	private static byte[] copy(byte[] data, int offset, int numBytes) {
		// numBytes 0 makes an empty record without touching data, which may then be null.
		byte[] r = new byte[numBytes];
		if (numBytes > 0)
			System.arraycopy(data, offset, r, 0, numBytes);
		return r;
	}

	/** File layout: next id, record count, then (id, length, bytes) per record. */
	private void load() throws RecordStoreException {
		try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
			// Restoring nextId keeps ids growing across runs.
			nextId = in.readInt();
			for (int n = in.readInt(); n > 0; n--) {
				int id = in.readInt();
				byte[] data = new byte[in.readInt()];
				in.readFully(data);
				records.put(id, data);
			}
		} catch (IOException e) {
			throw new RecordStoreException("cannot read " + file + ": " + e);
		}
	}

	/** Written to a temporary file first, then renamed, so a failed write leaves the old store. */
	private void save() throws RecordStoreException {
		File tmp = new File(file.getPath() + ".tmp");
		try (DataOutputStream out = new DataOutputStream(new FileOutputStream(tmp))) {
			// e.g. nextId 3 with records 1 of 4 bytes and 2 of 0 bytes: 8 + 12 + 8 = 28 bytes,
			// records in ascending id order.
			out.writeInt(nextId);
			out.writeInt(records.size());
			for (Map.Entry<Integer, byte[]> e : records.entrySet()) {
				out.writeInt(e.getKey());
				out.writeInt(e.getValue().length);
				out.write(e.getValue());
			}
		} catch (IOException e) {
			throw new RecordStoreException("cannot write " + file + ": " + e);
		}
		// On Android renameTo replaces the existing store file.
		if (!tmp.renameTo(file))
			throw new RecordStoreException("cannot write " + file);
	}
}
