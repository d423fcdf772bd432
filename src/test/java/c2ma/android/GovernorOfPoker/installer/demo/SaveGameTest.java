package c2ma.android.GovernorOfPoker.installer.demo;

import static org.junit.Assert.*;

import c2ma.android.J2MEProxy;
import c2ma.android.J2meRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** A career saved through the game's RMS code is read back after a restart. */
@RunWith(J2meRunner.class)
public class SaveGameTest {

    /** What a new process starts with: no header cached, no store open. */
    private static void restart() {
        // Static fields outlive a test in one JVM, so they are cleared here to force the next call
        // to reopen the store and read its header, as a fresh process would.
        BoxALApplication.closeRecStore();
        BoxALApplication.recordStoreHeader = null;
        BoxALApplication.HEADER_RECORD_ID = BoxALApplication.HEADER_RECORD_ID_NOT_SET;
        BoxALApplication.need_to_save_header = false;
        BoxALApplication.iRecordStoreCount = 0;
    }

    @Test
    public void aCounterReservedNearTheBufferEndIsWrittenAndTheBufferGrows() {
        J2MEProxy.instance = Robolectric.buildActivity(J2MEProxy.class).get();
        DataStream ds = new DataStream(DataStream.DATA_WRITE, App.SAVESLOT_CAREER);
        for (int i = 0; i < 8190; i++)
            ds.writeByte(7);
        ds.saveCounterPos();                                // 2 bytes left of the first 8192
        ds.writeByte(9);
        ds.writeCounter(1);
        byte[] b = ds.getBuffer();
        // 8190 filler bytes, a 4-byte counter and the 9 make 8195. The counter crosses the 8192
        // mark, so the buffer has to grow before the counter is filled in.
        assertEquals(8195, b.length);
        // Byte 8189 is the last filler, 8190..8193 hold the counter 1 high byte first, and 8194
        // holds the 9.
        assertArrayEquals(new byte[] {7, 0, 0, 0, 1, 9}, java.util.Arrays.copyOfRange(b, 8189, 8195));
    }

    @Test
    public void savedCareerSurvivesARestart() {
        J2MEProxy.instance = Robolectric.buildActivity(J2MEProxy.class).get();
        restart();
        byte[] career = "career: Ann, $2500, Boulder City".getBytes();
        byte[] general = {1, 1, 0, 1, 0};

        assertTrue(BoxALApplication.allocateSaveSlots(App.SAVESLOT_TOTALSLOTS));
        assertTrue(BoxALApplication.saveData(App.SAVESLOT_GENERAL, general));
        assertTrue(BoxALApplication.saveData(App.SAVESLOT_CAREER, career));
        // A slot never saved loads as null, not as an empty array.
        assertNull(BoxALApplication.loadData(App.SAVESLOT_TABLEGAME));

        restart();
        // The slot count comes back from the store, not from the cleared fields.
        assertEquals(App.SAVESLOT_TOTALSLOTS, BoxALApplication.getSaveSlotCount());
        assertArrayEquals(career, BoxALApplication.loadData(App.SAVESLOT_CAREER));
        assertArrayEquals(general, BoxALApplication.loadData(App.SAVESLOT_GENERAL));
        assertTrue(BoxALApplication.allocateSaveSlots(App.SAVESLOT_TOTALSLOTS)); // keeps the saves
        assertArrayEquals(career, BoxALApplication.loadData(App.SAVESLOT_CAREER));
    }
}
