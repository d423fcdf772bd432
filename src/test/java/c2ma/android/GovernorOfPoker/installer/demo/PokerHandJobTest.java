package c2ma.android.GovernorOfPoker.installer.demo;

import static org.junit.Assert.*;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import c2ma.android.J2meRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.HashSet;
import java.util.Set;

/**
 * Hold'em hands at a quick-poker table (5 players), played from the start as a
 * player: blinds, deal, the player's check and call, a bet or raise set on the raise bar with
 * right/left, a fold (keys), and an all-in set by dragging the raise bar and tapping its button; the AI
 * seats decide; at each payout the best hand takes the pot and no chip is lost or made. The deck
 * order is fixed (App's Random keeps one seed) so that the three hands the demo allows offer every
 * decision; the choices still follow the buttons the game shows.
 */
@RunWith(J2meRunner.class)
public class PokerHandJobTest {
    private static final int FOLD = 190, CALL = 192, RAISE = 193, ALL_IN = 194, CHECK = 195, BET = 196;
    private GameDriver game;
    private Table table;
    private int total;
    private final Set<Integer> done = new HashSet<>();
    private boolean showdown;

    @Test
    public void handsPlayFromTheBlindsToTheShowdownWithEveryPlayerAction() throws Exception {
        game = GameDriver.launch(false);
        game.toMainMenu(false);
        game.key("down");
        game.key("fire");
        game.waitForMenu(Menus.MNU_QUICK_POKER, 5000);
        game.key("down");
        game.key("down");
        GameDriver.fixRandom(5); // one deck order: Start's time seed is not taken
        game.key("fire"); // Play: 5 players in San Saba
        game.waitForState(App.GAMESTATE_TABLEVIEW, 20000);
        table = App.pTable;
        game.waitFor(() -> gs() == 201, 5000); // the first hand: blinds
        int seats = 0;
        for (PokerPlayer p : Globals.po_player)
            if (p.isActivePlayer) {
                assertEquals(Globals.gGameMoney, p.playerChips);
                seats++;
            }
        assertEquals(5, seats);
        total = seats * Globals.gGameMoney;
        int town = i("town"), names = Globals.townData[town][Globals.TD_PEOPLE_NAMES];
        for (PokerPlayer p : Globals.po_player) // each town player sits as the town's model entry for him
            if (p.isActivePlayer && p.playerName >= 0) {
                int model = Globals.townData[town][Globals.TD_PLAYERSTYLE_0 + p.playerName - names];
                assertEquals(113 + (model & 0xff), p.playerStyleID);
                assertEquals((model & 0x100) != 0 ? 301 : 300, p.playerSex);
            }

        // the blinds are posted before the deal: SB = BB / 2, BB = 2 x blindArray[level]
        game.waitFor(() -> gs() == 202, 10000);
        int bb = i("bigBlindAmount");
        assertEquals(2 * Globals.blindArray[i("blindFactor")], bb);
        assertEquals(bb / 2, i("smallBlindAmount"));
        assertEquals(bb / 2, Globals.po_player[i("playerSmallBlind")].roundBetChips);
        assertEquals(bb, Globals.po_player[i("playerBigBlind")].roundBetChips);
        assertEquals(bb / 2 + bb, i("roundTotalPot"));
        assertEquals(total, chips(true));

        boolean aiActed = false, paidAfterAllIn = false;
        int lastGs = -1;
        long end = System.currentTimeMillis() + 80000;
        while (App.game_state == App.GAMESTATE_TABLEVIEW && !(paidAfterAllIn && showdown) && System.currentTimeMillis() < end) {
            int gs = gs();
            if (gs == 208 && lastGs != 208) { // the pot has gone to the winners
                checkPotWent();
                paidAfterAllIn = done.contains(ALL_IN);
            }
            for (int p = 0; p < 8; p++)
                aiActed |= gs == 203 && p != i("userPlayer") && Globals.po_player[p].isActivePlayer && Globals.po_player[p].playerRoundState == 151;
            if (userTurn()) act();
            lastGs = gs;
            game.waitMs(20);
        }
        assertTrue("played " + done, done.containsAll(java.util.Arrays.asList(FOLD, CALL, CHECK, ALL_IN))
                && (done.contains(RAISE) || done.contains(BET)));
        assertTrue("an AI seat folded in the betting", aiActed);
        assertTrue("a hand reached the showdown", showdown);
    }

    /** One user decision; the chips are checked once the game has taken it. */
    private void act() throws Exception {
        PokerPlayer me = Globals.po_player[i("userPlayer")];
        int[] b = ((int[]) get("choiceButtons")).clone();
        int chips = me.playerChips, bet = me.roundBetChips, top = 0;
        for (PokerPlayer p : Globals.po_player) if (p.isActivePlayer) top = Math.max(top, p.roundBetChips);
        assertEquals(total, chips(true));
        int action;
        if ((b[1] == CHECK || b[1] == CALL) && !done.contains(b[1])) {
            action = b[1];
            game.key("fire");
        } else if (!done.contains(RAISE) && !done.contains(BET) && !(Boolean) get("raiseBarInactive")) {
            game.key("right"); // held for a few frames: the bar climbs a step a frame
            int level = i("raiseLevel");
            assertTrue(level > 0 && i("tempRaiseAmount") > i("defaultRaiseAmount"));
            game.key("left");
            assertTrue(i("raiseLevel") < level);
            game.key("right");
            action = ((int[]) get("choiceButtons"))[2];
            game.key("down");
            game.key("fire");
        } else if (!done.contains(FOLD) && done.contains(CHECK) && done.contains(CALL)) {
            action = FOLD;
            game.key("up");
            game.key("fire");
        } else if (!done.contains(ALL_IN) && done.contains(FOLD)) {
            action = allInByDrag();
        } else {
            action = b[1];
            if (Config.USE_POINTER) tapButton(1);
            else game.key("fire");
        }
        game.waitFor(() -> !userTurn() && (gs() != 203 || i("currentPlayer") != i("userPlayer") || me.playerRoundState == 151), 20000);
        game.waitFor(() -> i("buttonHeight") == 0, 5000);
        switch (action) {
            case FOLD:
                assertEquals(151, me.playerRoundState);
                assertEquals(chips, me.playerChips);
                break;
            case CHECK:
                assertEquals(chips, me.playerChips);
                break;
            case CALL:
                assertEquals(Math.min(top, chips + bet), me.roundBetChips);
                assertEquals(chips + bet, me.playerChips + me.roundBetChips);
                break;
            case ALL_IN:
                assertEquals(0, me.playerChips);
                assertEquals(chips + bet, me.roundBetChips);
                break;
            default: // bet or raise: more than the highest bet so far goes in
                assertTrue(me.roundBetChips > top);
                assertEquals(chips + bet, me.playerChips + me.roundBetChips);
        }
        done.add(action);
        if (action == FOLD) {
            game.tap(427, 60); // the first touch (not on a button) turns the table to touch buttons
            assertTrue(Config.USE_POINTER);
        }
    }

    /** Touch: the first tap switches the table to touch buttons; drag the raise bar fully right, then tap its button. */
    private int allInByDrag() throws Exception {
        int h = Gfx.image[74].getHeight();
        int x0 = i("topStripX") + i("raiseX"), y = i("botStripY") - h / 2;
        if ((Boolean) get("raiseBarInactive")) { // too few chips to raise: the all-in is a button already
            int[] b = (int[]) get("choiceButtons");
            tapButton(b[2] == ALL_IN ? 2 : 1);
            return ALL_IN;
        }
        View v = game.view();
        float sx = v.getWidth() / 854f, sy = v.getHeight() / 480f;
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, (x0 + 2) * sx, y * sy, 0));
        game.waitMs(200);
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_MOVE, (x0 + i("raiseW") + 20) * sx, y * sy, 0));
        game.waitFor(() -> i("raiseLevel") == 32, 8000);
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, (x0 + i("raiseW") + 20) * sx, y * sy, 0));
        game.waitMs(200);
        assertEquals(ALL_IN, ((int[]) get("choiceButtons"))[2]);
        tapButton(2);
        return ALL_IN;
    }

    private void tapButton(int slot) throws Exception {
        int h = Gfx.image[74].getHeight(), w = Gfx.image[74].getWidth();
        game.tap(i("topStripX") + w / 2, i("botStripY") - (3 - slot) * h + h / 2);
    }

    /** At the payout: the pot went to the winners (shared on a tie) and no chip was lost or made. */
    private void checkPotWent() throws Exception {
        assertEquals(total, chips(false));
        WinList w = (WinList) get("winnerList");
        int pot = i("roundTotalPot"), won = 0, first = w.winner_array_counts[0];
        for (int p = 0; p < 8; p++) {
            PokerPlayer pl = Globals.po_player[p];
            if (!pl.isActivePlayer) continue;
            boolean best = false;
            for (int k = 0; k < first; k++) best |= w.winner_array[0][k] == p;
            if (i("mainSplitCount") == 1) // one pot: the best hand takes it, equal hands share it
                assertEquals("seat " + p, best ? pot / first : 0, pl.amountWonInRound, best ? 1 : 0);
            won += pl.amountWonInRound;
        }
        assertEquals(pot, won);
        if (i("tableState") == 304 && i("showDownPlayers") >= 2) { // cards shown: the first winner holds the best hand
            showdown = true;
            int[] shown = (int[]) get("plPlayingArray");
            for (int k = 0; k < i("showDownPlayers"); k++)
                assertTrue(Globals.po_player[w.winner_array[0][0]].bestHand >= Globals.po_player[shown[k]].bestHand);
        }
    }

    private int chips(boolean withBets) {
        int s = 0;
        for (PokerPlayer p : Globals.po_player)
            if (p.isActivePlayer) s += p.playerChips + (withBets ? p.roundBetChips : 0);
        return s;
    }

    private boolean userTurn() {
        return (Boolean) get("waitingForUser") && i("buttonHeight") == 4 && i("currentPlayer") == i("userPlayer") && gs() == 203;
    }

    private int gs() {
        return i("_gameState");
    }

    private int i(String name) {
        return (Integer) get(name);
    }

    private Object get(String name) {
        return GameDriver.field(table, name);
    }
}
