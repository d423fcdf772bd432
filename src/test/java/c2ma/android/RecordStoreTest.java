/*
 * One store is taken through adds, an overwrite and a delete, then closed and reopened to check
 * its record count, ids, contents and backing file.
 */
package c2ma.android;

import static org.junit.Assert.*;

import org.junit.Before;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Records written to a store, closed and reopened come back from the app's private storage. */
@RunWith(J2meRunner.class)
public class RecordStoreTest {

    @Before
    public void proxy() {
        // A fresh activity per test; the file check after the first close asks this activity for
        // the store's path.
        J2MEProxy.instance = Robolectric.buildActivity(J2MEProxy.class).get();
    }

    @Test
    public void recordsSurviveCloseAndReopen() throws Exception {
        RecordStore rs = RecordStore.openRecordStore("GovPokerSave", true);
        assertEquals(0, rs.getNumRecords());
        assertEquals(1, rs.addRecord("HoalHd".getBytes(), 0, 6));
        // Offset 1 and length 6 of "xcareerx" store "career", which the second pass reads back.
        assertEquals(2, rs.addRecord("xcareerx".getBytes(), 1, 6));
        assertEquals(3, rs.addRecord(new byte[] {9}, 0, 1));
        // Record 1 grows from 6 to 7 bytes, so the reopened store must keep the new length.
        rs.setRecord(1, "HoalHd!".getBytes(), 0, 7);
        rs.deleteRecord(3);
        rs.closeRecordStore();
        // The store's file is named "rms." followed by the store name.
        assertTrue(J2MEProxy.instance.getFileStreamPath("rms.GovPokerSave").isFile());

        rs = RecordStore.openRecordStore("GovPokerSave", false);
        assertEquals(2, rs.getNumRecords());
        // No filter, no comparator and no tracking; only ids 1 and 2 remain after record 3 was
        // deleted.
        RecordEnumeration e = rs.enumerateRecords(null, null, false);
        assertEquals(1, e.nextRecordId());
        assertEquals(2, e.nextRecordId());
        assertFalse(e.hasNextElement());
        e.destroy();
        assertEquals("HoalHd!", new String(rs.getRecord(1)));
        assertEquals("career", new String(rs.getRecord(2)));
        assertEquals(4, rs.addRecord(null, 0, 0)); // ids are not reused
        try {
            rs.getRecord(3);
            fail("deleted record read");
        } catch (RecordStoreException expected) {
        }
        rs.closeRecordStore();
    }
}
