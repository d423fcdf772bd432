package c2ma.android.GovernorOfPoker.installer.demo;

import static org.junit.Assert.*;

import c2ma.android.J2meRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

/**
 * Main menu Play -> LOADTOWN -> TOWNVIEW; walking with left/right and a tap, talking to a
 * villager, the refusal when the buy-in is not affordable, and entering the saloon game (popup action 103).
 */
@RunWith(J2meRunner.class)
public class TownJobTest {
    private GameDriver game;

    @Test
    public void playOpensTheTownWhereVillagersTalkAndTheSaloonHostTakesTheBuyIn() throws Exception {
        game = GameDriver.launch(true);
        game.startCareerInTown(true);
        assertEquals(Snd.TUNE_TOWN, BoxALApplication.numberOfTunePlaying);
        assertEquals(0, Globals.gCurrentTown);
        assertEquals(1, Globals.gCurrentDay);
        assertEquals(300, Globals.gTotalPlayerMoney);
        BoxFont hud = Gfx.hfont[3];
        // The HUD strings are glyph byte arrays from font 3, so they are compared through
        // getFromString.
        assertArrayEquals(hud.getFromString(App.dictionary(250).toUpperCase()), (byte[]) GameDriver.field(App.pTown, "townStr"));
        // The day label followed by day 1.
        assertArrayEquals(hud.getFromString(App.dictionary(75) + 1), (byte[]) GameDriver.field(App.pTown, "dayStr"));
        // The cash label followed by the starting 300.
        assertArrayEquals(hud.getFromString(App.dictionary(77) + 300), (byte[]) GameDriver.field(App.pTown, "cashStr"));
        closePopup(game); // the first tip

        // a villager who hosts nothing today (house 0 of the first town): a talk popup without buttons
        walkTo(game, stop(0x200, 0));
        assertEquals(App.dictionary(188), Globals.gTalkBoxText); // first talk: the tournament hint
        // Opaque white in ARGB.
        assertEquals(0xFFFFFFFF, popupPixel(game)); // the white talk box
        assertEquals(-1, GameDriver.field(Menus.class, "popupAction1"));
        closePopup(game);
        // Talking to the same villager again gives the second text.
        game.key("fire");
        waitPopup();
        assertTrue(Globals.gTalkBoxText, Globals.gTalkBoxText.contains(App.dictionary(113))); // greeting and tip
        closePopup(game);

        // a tap picks a travel stop: the building of house 1
        game.tap(256, 310);
        waitPopup();
        assertEquals(101, GameDriver.field(Menus.class, "popupAction1"));
        game.key("soft2");

        // not enough money: the saloon building takes all $300, then the saloon host refuses
        int saloon = (Integer) GameDriver.field(App.pTown, "saloonHouse");
        walkTo(game, stop(0x100, saloon));
        game.key("fire"); // buy
        waitPopup();
        game.key("fire"); // the purchase tip, then the out-of-cash tip
        game.waitFor(() -> !Globals.gTipStatus[7], 3000);
        closePopup(game);
        assertEquals(0, Globals.gTotalPlayerMoney);
        walkTo(game, stop(0x200, saloon));
        // The buy-in is the saloon house's entry in currentGameValue.
        int buyIn = ((int[]) GameDriver.field(App.pTown, "currentGameValue"))[saloon];
        // The refusal puts "$" before the amount; the offer at dictionary 194 uses the bare
        // number.
        assertEquals(App.ReplaceString(App.dictionary(204), "[money]", "$" + buyIn), Globals.gTalkBoxText);
        assertEquals(-1, GameDriver.field(Menus.class, "popupAction1"));
        closePopup(game);
        assertEquals(App.GAMESTATE_TOWNVIEW, App.game_state);

        // sell it back, and the host offers the tournament: yes -> buy-in paid, saved, LOADTABLE
        walkTo(game, stop(0x100, saloon));
        // This fire sells at once, with no popup, and the full 300 comes back.
        game.key("fire");
        assertEquals(300, Globals.gTotalPlayerMoney);
        walkTo(game, stop(0x200, saloon));
        assertEquals(App.ReplaceString(App.dictionary(194), "[buyIn]", "" + buyIn), Globals.gTalkBoxText);
        assertEquals(103, GameDriver.field(Menus.class, "popupAction1"));
        game.key("fire");
        // Either state is accepted, since LOADTABLE may already have passed by the time of the
        // check.
        game.waitFor(() -> App.game_state == App.GAMESTATE_LOADTABLE || App.game_state == App.GAMESTATE_TABLEVIEW, 5000);
        assertEquals(300 - buyIn, Globals.gTotalPlayerMoney);
        assertEquals(550, Globals.gGameType);
        assertTrue(Globals.gHasPlayedToday[saloon]);
        // The save is read from the record store, so this proves it was written after the buy-in
        // was paid.
        DataInputStream saved = new DataInputStream(new ByteArrayInputStream(BoxALApplication.loadData(App.SAVESLOT_CAREER)));
        assertTrue(saved.readBoolean());
        saved.skipBytes(2 * saved.readInt() + 8); // name, sex, town
        assertEquals(300 - buyIn, saved.readInt());
        game.waitForState(App.GAMESTATE_TABLEVIEW, 20000);
    }

    private void waitPopup() {
        game.waitFor(() -> Menus.popupActive, 10000);
    }

    static void closePopup(GameDriver game) {
        game.waitFor(() -> Menus.popupActive, 10000);
        game.key("fire");
        game.waitFor(() -> !Menus.popupActive, 3000);
    }

    /** The screen inside the popup's top right corner, where no text reaches. */
    static int popupPixel(GameDriver game) throws Exception {
        game.waitMs(100);
        // 4 px in from the popup's right edge and 2 px below its top.
        return game.screen().getPixel((Integer) GameDriver.field(Menus.class, "popupX") + (Integer) GameDriver.field(Menus.class, "popupW") - 4,
                (Integer) GameDriver.field(Menus.class, "popupY") + 2);
    }

    /** Walks the travel stops with left/right to stop i and selects it; waits for its popup. */
    static void walkTo(GameDriver game, int i) throws Exception {
        // Each key moves one stop toward i. This relies on stop i existing, which stop() ensures.
        while ((Integer) GameDriver.field(App.pTown, "travelStop") != i)
            game.key((Integer) GameDriver.field(App.pTown, "travelStop") < i ? "right" : "left");
        game.key("fire");
        game.waitFor(() -> Menus.popupActive, 10000);
    }

    /** The travel stop of a building (0x100) or villager (0x200) of house h. */
    static int stop(int flag, int h) throws Exception {
        int[] list = (int[]) GameDriver.field(App.pTown, "travelList");
        int[] order = (int[]) GameDriver.field(App.pTown, "spriteOrder");
        for (int i = 0; i < (Integer) GameDriver.field(App.pTown, "travelNumStops"); i++)
            if ((list[i] & flag) != 0 && order[list[i] & 0xff] == h + 1) return i;
        throw new AssertionError("no stop for house " + h);
    }
}
