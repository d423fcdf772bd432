/*
 * Drives one launched game through a full buy-and-sell cycle on house stop 1, checking the popup's
 * action code, box colour and text lines, then the money, reputation, house counts and sound after
 * each fire. The steps depend on order: the sale works only because the purchase made the house
 * owned, and the unaffordable saloon is checked at $200, the money left after buying. Game state
 * is read straight from the static fields of Globals and Menus, and private fields through the
 * reflective field helper.
 */
package c2ma.android.GovernorOfPoker.installer.demo;

import static c2ma.android.GovernorOfPoker.installer.demo.GameDriver.field;
import static c2ma.android.GovernorOfPoker.installer.demo.TownJobTest.closePopup;
import static c2ma.android.GovernorOfPoker.installer.demo.TownJobTest.popupPixel;
import static c2ma.android.GovernorOfPoker.installer.demo.TownJobTest.walkTo;
import static c2ma.android.GovernorOfPoker.installer.demo.TownJobTest.stop;
import static org.junit.Assert.*;

import c2ma.android.J2meRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.microedition.media.PlayerListener;

/**
 * Selecting a building opens popupBuySellBuilding (owner, value, income); 101 buys it
 * (cash -value, reputation +10, buy sound), 102 sells it (cash +value, reputation -10, sell sound);
 * a house the player cannot afford offers no buttons.
 */
@RunWith(J2meRunner.class)
public class HouseJobTest {
    private GameDriver game;

    @Test
    public void aHouseIsBoughtAndSoldFromItsPopup() throws Exception {
        game = GameDriver.launch(true);
        game.startCareerInTown(true);
        closePopup(game); // the first tip
        // A thread-safe list, because the player listeners add to it while waitFor polls it from
        // the test.
        List<Object> played = new CopyOnWriteArrayList<>();
        // Sound effects 4 and 12 are the buy and sell sounds; each listener records its index only
        // on the STARTED event.
        for (int sfx : new int[] {4, 12}) // buy_house, sell_house
            BoxALApplication.fxPlayer[sfx].addPlayerListener((p, event, data) -> {
                if (PlayerListener.STARTED.equals(event)) played.add(sfx);
            });
        Town town = App.pTown;
        // House 1 costs 100 and earns 4, the figures the popup lines and the money checks below
        // rely on.
        assertEquals(100, town.getHouseValue(1));
        assertEquals(4, town.getHouseIncome(1));

        walkTo(game, stop(0x100, 1));
        assertEquals(101, field(Menus.class, "popupAction1"));
        // The box colour shows the house's state: brown here while for sale, blue once it is
        // owned.
        assertEquals(0xFFA36023, popupPixel(game)); // the brown "for sale" box
        assertLine(1, App.dictionary(Globals.townData[0][30])); // owner
        assertLine(3, "$ 100");
        assertLine(5, "$ 4");
        game.key("fire");
        assertTrue(Globals.gHouseOwned[1]);
        // Buying takes 100 from the starting 300, leaving 200, and reputation rises by 10, from 30
        // to 40.
        assertEquals(200, Globals.gTotalPlayerMoney);
        assertEquals(40, Globals.gPlayerReputation[0]);
        assertEquals(2, Globals.playerstat_houses);
        assertEquals(2, Globals.townstat_user_houses[0]);
        // The cash string is dictionary text 77 followed by the new total, drawn in font 3.
        assertArrayEquals(Gfx.hfont[3].getFromString(App.dictionary(77) + 200), (byte[]) field(town, "cashStr"));
        game.waitFor(() -> played.contains(4), 3000);
        closePopup(game); // the purchase tip

        // the saloon building ($300) is beyond $200: no buttons, only "not enough money"
        walkTo(game, stop(0x100, 3));
        // An action of -1 means the popup offers no buy button.
        assertEquals(-1, field(Menus.class, "popupAction1"));
        assertLine(7, App.dictionary(282));
        closePopup(game);
        assertFalse(Globals.gHouseOwned[3]);
        assertEquals(200, Globals.gTotalPlayerMoney);

        walkTo(game, stop(0x100, 1));
        assertEquals(102, field(Menus.class, "popupAction1"));
        assertEquals(0xFF008AE5, popupPixel(game)); // the blue "owned" box
        assertLine(1, Globals.gUserName);
        game.key("fire");
        assertFalse(Globals.gHouseOwned[1]);
        // Selling returns the 100, giving 300, and reputation falls by 10, back to 30.
        assertEquals(300, Globals.gTotalPlayerMoney);
        assertEquals(30, Globals.gPlayerReputation[0]);
        assertEquals(1, Globals.playerstat_houses);
        assertEquals(1, Globals.townstat_user_houses[0]);
        game.waitFor(() -> played.contains(12), 3000);
    }

    /**
     * Compares popup line i with the text encoded in font 5; the text doubles as the failure
     * message.
     */
    private void assertLine(int i, String text) throws Exception {
        assertArrayEquals(text, Gfx.hfont[5].getFromString(text), ((Vector_ByteArray) field(Menus.class, "popupText")).elementAt(i));
    }
}
