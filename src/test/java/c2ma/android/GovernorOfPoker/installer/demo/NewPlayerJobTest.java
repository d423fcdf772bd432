package c2ma.android.GovernorOfPoker.installer.demo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import c2ma.android.J2MEProxy;
import c2ma.android.J2meRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.nio.charset.StandardCharsets;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

/**
 * A new player from the start. The demo wipes the career at each launch, so the main menu
 * first asks for a name (MNU_NEW_PLAYER) and a gender (MNU_GENDER); ACTION_NEW_PLAYER then creates
 * the career and saves it in the RecordStore "GovPokerSave".
 */
@RunWith(J2meRunner.class)
public class NewPlayerJobTest {

    @Test
    public void namesAPlayerPicksAGenderAndSavesTheNewCareer() throws Exception {
        // Saved before launch, so the launch has a career to wipe.
        saveEarlierCareer();
        assertTrue(savedRecordHolds("Earlier"));
        GameDriver game = GameDriver.launch(false);
        game.waitForMenu(Menus.MNU_LANGUAGE, 30000);
        assertFalse("the demo starts with no career", Globals.gCareerStarted);
        assertFalse("the demo wiped the earlier career", savedRecordHolds("Earlier"));
        game.key("fire");
        game.waitForMenu(Menus.MNU_SOUND_SELECT, 5000);
        game.key("soft2");
        game.waitForMenu(Menus.MNU_NEW_PLAYER, 5000);

        // "Player": left deletes, up/down cycle the last letter, right adds one (8 at most).
        for (String k : new String[] {"left", "left", "up", "right", "up", "right", "right", "right", "right", "down"})
            game.key(k);
        // The keys above must leave the name "Plaz000z", asserted below.
        game.key("soft1");
        game.waitForMenu(Menus.MNU_GENDER, 5000);
        game.waitMs(200);
        assertTrue("the prompt line is shown", Menus.textShow > 0);
        // The figure's colour at (427, 330) tells which gender is shown.
        assertEquals("the man is shown first", 0xFF3C64B4, game.screen().getPixel(427, 330));
        game.key("right");
        game.waitMs(200);
        assertEquals("right switches to the woman", 0xFFC8508C, game.screen().getPixel(427, 330));
        game.key("soft1");
        game.waitForMenu(Menus.MNU_MAIN, 5000);

        assertTrue(Globals.gCareerStarted);
        assertEquals("Plaz000z", Globals.gUserName);
        // Right chose the woman, stored as 301.
        assertEquals(301, Globals.gPlayerSex);
        // A new career has 300 cash, day 1, town 0, its own house 0 and reputation 30.
        assertEquals(300, Globals.gTotalPlayerMoney);
        assertEquals(1, Globals.gCurrentDay);
        assertEquals(0, Globals.gCurrentTown);
        assertTrue(Globals.gHouseOwned[0]);
        assertEquals(30, Globals.gPlayerReputation[0]);
        // In the demo the main menu title reads "Demo" instead of "Howdy <name>".
        assertArrayEquals(Gfx.hfont[0].getFromString("Demo"), Menus.txt_title);
        assertTrue("the career record holds the name", savedRecordHolds("Plaz000z"));

        // With a career, "New Player" asks first, and the editor starts from the career's name.
        game.key("down");
        game.key("down");
        game.key("fire");
        game.waitForMenu(Menus.MNU_CONFIRM_NEW_PLAYER, 5000);
        game.key("soft1");
        game.waitForMenu(Menus.MNU_NEW_PLAYER, 5000);
        game.key("left");
        // 25 is the cancel text, shown after the left key.
        assertEquals("cancel is offered", 25, App.soft2);
        game.key("soft2");
        game.waitForMenu(Menus.MNU_MAIN, 5000);
        assertEquals("cancel keeps the career", "Plaz000z", Globals.gUserName);

        // Exit, once confirmed: the C2M logo offers Buy/Exit for 4 s, then the activity closes.
        for (int i = 0; i < 3; i++) game.key("up");
        game.key("fire");
        game.waitForMenu(Menus.MNU_CONFIRM_EXIT, 5000);
        game.key("soft1");
        game.waitFor(() -> App.game_state == App.GAMESTATE_EXIT, 5000);
        // Timed from the exit state, so the 3500 ms bound leaves some slack under the 4 s wait.
        long start = System.currentTimeMillis();
        game.waitMs(200);
        assertEquals("the C2M logo", 0xFF1C2C6C, game.screen().getPixel(300, 150));
        assertEquals("buy", 5, App.soft1);
        assertEquals("exit", 2, App.soft2);
        J2MEProxy activity = game.proxy.get();
        game.waitFor(activity::isFinishing, 8000);
        assertTrue("after 4 s", System.currentTimeMillis() - start >= 3500);
        // Without Buy no other activity is started.
        assertNull("no browser without Buy", shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aNewCareerStartsNeitherGovernorNorAtANextDay() {
        // Leftovers from an earlier career that InitializeNewCareer must clear.
        Globals.playerstat_isGovernorOfPoker = true;        // the last career ended as governor
        Globals.gNextDay = true;                            // ... at the end of a day
        Globals.InitializeNewCareer("Ann", 300);
        assertFalse(Globals.playerstat_isGovernorOfPoker);
        assertFalse(Globals.gNextDay);
    }

    /** A career saved by an earlier launch through the game's own save code, as a new process finds it. */
    private static void saveEarlierCareer() {
        J2MEProxy.instance = Robolectric.buildActivity(J2MEProxy.class).get();
        BoxALApplication.allocateSaveSlots(App.SAVESLOT_TOTALSLOTS);
        Globals.InitializeNewCareer("Earlier", 300);
        Globals.SaveCareerData();
        App.SD_SaveGeneral();                               // settings too: only the demo wipes the career
        // Closes the store and resets its static state, so the launch opens the store as a new
        // process would.
        BoxALApplication.closeRecStore();
        BoxALApplication.recordStoreHeader = null;
        BoxALApplication.HEADER_RECORD_ID = BoxALApplication.HEADER_RECORD_ID_NOT_SET;
        BoxALApplication.need_to_save_header = false;
        BoxALApplication.iRecordStoreCount = 0;
    }

    /** True when a record of the game's store holds the name as the career writes it (UTF-16). */
    private static boolean savedRecordHolds(String name) throws Exception {
        // Names are saved as UTF-16, so records are searched for the big-endian bytes at every
        // offset.
        byte[] want = name.getBytes(StandardCharsets.UTF_16BE);
        RecordStore rs = RecordStore.openRecordStore("GovPokerSave", false);
        try {
            for (RecordEnumeration e = rs.enumerateRecords(null, null, false); e.hasNextElement(); ) {
                byte[] r = rs.getRecord(e.nextRecordId());
                // getRecord gives null for a record with no data.
                for (int i = 0; r != null && i + want.length <= r.length; i++)
                    if (java.util.Arrays.equals(want, java.util.Arrays.copyOfRange(r, i, i + want.length)))
                        return true;
            }
        } finally {
            rs.closeRecordStore();
        }
        return false;
    }
}
