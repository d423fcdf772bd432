package c2ma.android.GovernorOfPoker.installer.demo;

import static c2ma.android.GovernorOfPoker.installer.demo.TownJobTest.closePopup;
import static c2ma.android.GovernorOfPoker.installer.demo.TownJobTest.stop;
import static c2ma.android.GovernorOfPoker.installer.demo.TownJobTest.walkTo;
import static org.junit.Assert.*;

import c2ma.android.J2meRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * Town pause menu "Next day" -> MNU_NEXT_DAY (Town.PrepareNextDay: day + 1, house
 * income) on the night screen; in the demo its OK leads to "Demo over" (MNU_DEMO_EXIT), not to day 2.
 */
@RunWith(J2meRunner.class)
public class NextDayJobTest {

    @Test
    public void nextDayPaysTheHouseIncomeThenTheDemoIsOver() throws Exception {
        GameDriver game = GameDriver.launch(true);
        game.startCareerInTown(false);
        closePopup(game); // the first tip
        // Buying it takes the cash from 300 to 200.
        walkTo(game, stop(0x100, 1)); // a $100 house earning $4 a day
        game.key("fire");
        closePopup(game); // the purchase tip
        assertEquals(200, Globals.gTotalPlayerMoney);

        game.key("soft2");
        game.waitFor(() -> App.game_state == App.GAMESTATE_TOWNPAUSED && Menus.menuCurrent == Menus.MNU_TOWN_PAUSE, 3000);
        game.key("down");
        game.key("fire"); // "Next day"
        game.waitFor(() -> Menus.menuCurrent == Menus.MNU_NEXT_DAY, 3000);
        // Day 1 becomes 2, and the $4 income takes the cash from 200 to 204.
        assertEquals(2, Globals.gCurrentDay);
        assertEquals(4, Globals.playerstat_dayHouseEarnings);
        assertEquals(1, Globals.playerstat_dayPropertiesBought);
        assertEquals(204, Globals.gTotalPlayerMoney);
        game.waitMs(100);
        // The night screen's colour at (5, 60).
        assertEquals(0xFF000040, game.screen().getPixel(5, 60)); // the night screen

        game.key("soft1"); // OK
        game.waitFor(() -> Menus.menuCurrent == Menus.MNU_DEMO_EXIT, 3000);
        assertTrue(Config.demomode);
        // The flag stays set because day 2 is never opened.
        assertTrue(Globals.gNextDay); // day 2 is never opened (no ACTION_NEXT_DAY / InitializeDay)
        assertEquals(App.GAMESTATE_TOWNPAUSED, App.game_state);
        game.key("soft2"); // Exit, the only way on besides Buy
        game.waitFor(() -> App.game_state == App.GAMESTATE_EXIT, 3000);
    }
}
