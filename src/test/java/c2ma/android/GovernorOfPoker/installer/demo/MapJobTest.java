package c2ma.android.GovernorOfPoker.installer.demo;

import static c2ma.android.GovernorOfPoker.installer.demo.TownJobTest.closePopup;
import static c2ma.android.GovernorOfPoker.installer.demo.GameDriver.field;
import static org.junit.Assert.*;

import c2ma.android.J2meRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.lang.reflect.Method;

/**
 * Town pause menu "Map" -> the map of Texas; directions move the cursor along
 * texasMap_Navigate, a tap snaps it to a town; selecting a town beyond the transport (every other town
 * on foot) gives tip 4, selecting the current town or back closes the map. The street's left edge mark
 * opens it too.
 */
@RunWith(J2meRunner.class)
public class MapJobTest {
    private GameDriver game;

    @Test
    public void theMapOpensFromThePauseMenuAndOnFootOnlyTipsAboutOtherTowns() throws Exception {
        game = GameDriver.launch(true);
        game.startCareerInTown(false);
        closePopup(game); // the first tip
        // A pixel of the town view, used to tell the town from the map and to check the town is
        // back.
        int townPixel = game.screen().getPixel(100, 100);
        openMap();
        assertNotEquals(townPixel, game.screen().getPixel(100, 100));
        assertEquals(0, cursor());

        game.key("down");
        assertEquals(1, cursor());
        // The cursor stays at 1.
        game.key("left"); // Llano has no town to the left
        assertEquals(1, cursor());
        game.key("up");
        game.key("up");
        assertEquals(2, cursor());

        // On foot the player cannot travel: a popup opens, and the town and state stay as they
        // were.
        game.key("fire"); // Lampasas is in ring 1, the player walks (transport 500)
        game.waitFor(() -> Menus.popupActive, 3000);
        assertEquals(2, Globals.gTownClicked);
        assertFalse(Globals.gTipStatus[4]);
        closePopup(game);
        assertEquals(0, Globals.gCurrentTown);
        assertEquals(App.GAMESTATE_TOWNVIEW, App.game_state);
        assertTrue(mapView());

        // a tap on San Saba moves the cursor there; select on the current town closes the map
        Method xy = Town.class.getDeclaredMethod("getTexasMapXY");
        xy.setAccessible(true);
        int[] towns = (int[]) xy.invoke(null);
        game.tap(towns[0] + (Integer) field(App.pTown, "mapX"), towns[1] + (Integer) field(App.pTown, "mapY"));
        assertEquals(0, cursor());
        game.key("fire");
        game.waitFor(() -> !mapView(), 3000);
        assertEquals(townPixel, game.screen().getPixel(100, 100));

        // the left edge mark of the street opens the map too; back closes it
        while ((Integer) field(App.pTown, "travelStop") > 0) game.key("left");
        game.key("fire");
        game.waitFor(this::mapView, 3000);
        game.key("soft2");
        game.waitFor(() -> !mapView(), 3000);

        // Branch the demo cannot reach (a transport win needs a table game played to its end): with
        // the horse, select on Lampasas travels there.
        Globals.playerstat_currentTransport = 501;
        openMap();
        game.key("up");
        game.key("fire");
        game.waitFor(() -> Globals.gCurrentTown == 2, 3000);
        game.waitForState(App.GAMESTATE_TOWNVIEW, 10000);
        assertFalse(mapView());
        assertArrayEquals(Gfx.hfont[3].getFromString(App.dictionary(252).toUpperCase()), (byte[]) field(App.pTown, "townStr"));
        // 2 * 6 + 2 = 14 stops.
        assertEquals(2 * 6 + 2, field(App.pTown, "travelNumStops")); // 6 buildings, 6 villagers, 2 edge marks
    }

    private void openMap() {
        game.key("soft2");
        game.waitFor(() -> App.game_state == App.GAMESTATE_TOWNPAUSED && Menus.menuCurrent == Menus.MNU_TOWN_PAUSE, 3000);
        game.key("fire"); // "Map of Texas", the first item
        game.waitFor(() -> App.game_state == App.GAMESTATE_TOWNVIEW && mapView(), 3000);
    }

    /**
     * Wraps the checked exception so this can serve as a waitFor condition.
     */
    private boolean mapView() {
        try {
            return (Boolean) field(App.pTown, "bMapView");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private int cursor() throws Exception {
        return (Integer) field(App.pTown, "mapCursor");
    }
}
