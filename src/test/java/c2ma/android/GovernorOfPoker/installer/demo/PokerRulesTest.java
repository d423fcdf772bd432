package c2ma.android.GovernorOfPoker.installer.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Random;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import c2ma.android.J2meRunner;

/**
 * The poker rules the table rests on, driven through the real Table, PokerPlayer, PlayerModel,
 * PokerModel and ChanceCalculator. Cards are written as rank and suit ("As", "Td"): the game
 * stores a card as value (A=0, 2=1 ... K=12) and colour (0..3). The J2ME layer (the game's static
 * setup touches lcdui) needs the Robolectric sandbox.
 */
@RunWith(J2meRunner.class)
public class PokerRulesTest {
    private Table table;

    @Before
    public void setUp() throws Exception {
        set(App.class, null, "myRand", new Random(1));
        Table.tableW = Table.tableH = Table.refW = Table.refH = 100;
        Globals.gGameType = 550; // tournament; town 0 starts at blind level townData[0][6]
        for (int i = 0; i < Gfx.hfont.length; i++) {
            Gfx.hfont[i] = blankFont(); // the pot and chip labels are rendered into these
        }
        table = new Table();
        Globals.po_player = new PokerPlayer[8];
        Globals.gPlayerModel = new PlayerModel[8];
        for (int seat = 0; seat < 8; seat++) {
            PokerPlayer p = new PokerPlayer();
            for (int k = 0; k < 10; k++) {
                p.handResults[k] = new int[2];
            }
            // -1 means not ranked yet; the categories run from 0 to 9.
            p.bestHand = -1;
            Globals.po_player[seat] = p;
            Globals.gPlayerModel[seat] = new PlayerModel();
        }
        Globals.gChanceCalculator = null;
        Globals.gPokerModel = new PokerModel(8);
    }

    @After
    public void tearDown() {
        Globals.po_player = null;
        Globals.gPlayerModel = null;
        Globals.gPokerModel = null;
    }

    // ---- hand ranking -------------------------------------------------------------------

    @Test
    public void everyHandCategoryIsRecognisedOnTheRiver() throws Exception {
        // Each case gives the expected bestHand category, the two hole cards and the five board
        // cards.
        String[][] cases = {
            {"0", "As Kd", "2c 5h 9s Jd 3c"},   // high card
            {"1", "As Kd", "Ac 5h 9s Jd 3c"},   // one pair
            {"2", "As 9d", "Ac 5h 9s Jd 3c"},   // two pair
            {"3", "As Ad", "Ac 5h 9s Jd 3c"},   // three of a kind
            {"4", "Ts Jd", "Qc Kh As 2d 3c"},   // straight to the ace
            {"4", "As 2d", "3c 4h 5s Jd Kc"},   // the wheel: the ace plays low
            {"5", "2h 7h", "Ah 5h 9h Jd 3c"},   // flush
            {"5", "Th 9h", "8h 7s 6h 2h 3c"},   // a flush outranks the straight in the same cards
            {"6", "As Ad", "Ac 5h 5s Jd 3c"},   // full house
            {"7", "As Ad", "Ac Ah 9s Jd 3c"},   // four of a kind
            {"8", "6h 7h", "8h 9h Th Jd 3c"},   // straight flush
            {"9", "Ah Kh", "Qh Jh Th 2d 3c"},   // royal flush
        };
        for (String[] c : cases) {
            // setUp runs again for each case so no card or result from the last case carries over.
            setUp();
            seat(0, c[1], 1000);
            board(c[2]);
            table.UpdateHandResultsArray();
            assertEquals(c[1] + " | " + c[2], Integer.parseInt(c[0]), Globals.po_player[0].bestHand);
        }
    }

    @Test
    public void showdownPicksTheBestHandAndSharesOnlyTrueTies() throws Exception {
        // the flush beats the straight
        assertEquals("[1]", showdown("Qc Kh 4h 9h 2h", "Ah 3h", "Jd Tc"));
        // aces (stored as value 0) beat kings
        assertEquals("[1]", showdown("2c 7d 9h Js 4c", "Ad Ac", "Kd Kc"));
        // the pair is on the board: the higher hole card (the kicker) decides
        assertEquals("[1]", showdown("9c 9d 2h 5s Jc", "As 3d", "Qh 4c"));
        // the same pair with equal hole card values: a tie, both are first
        assertEquals("[1, 2]", showdown("9c 9d 2h 5s Jc", "As Kd", "Ah Kc"));
        // the board plays a straight for both: a tie
        assertEquals("[1, 2]", showdown("Tc Jd Qh Ks Ac", "2c 3d", "4h 5s"));
    }

    @Test
    public void tiedBestHandsWhereOnlyOneUsesAHoleCardAreRankedWithoutHanging() throws Exception {
        // Kings full of eights for both seats. Seat 1's eight is its own card (matchInHand);
        // seat 2 plays the board but holds the higher hole cards (queen, jack against 8, 2).
        int[][] hole = {{7, 1}, {11, 10}};
        for (int s = 1; s <= 2; s++) {
            PokerPlayer p = Globals.po_player[s];
            p.isActivePlayer = true;
            p.bestHand = 6;
            p.bestHandCardCount = 5;
            // 12 12 12 7 7 is kings full of eights, the same five values for both seats.
            System.arraycopy(new int[] {12, 12, 12, 7, 7}, 0, p.bestHandCardsValue, 0, 5);
            p.cardValue[0] = hole[s - 1][0];
            p.cardValue[1] = hole[s - 1][1];
            p.highCardArray[0] = 0;
            p.highCardArray[1] = 1;
            // Only seat 1 has a hole card among its best five.
            p.matchInHand = s == 1;
        }
        WinList[] winners = new WinList[1];
        // The ranking runs on a daemon thread joined for 5 s, so a loop in it fails the test
        // instead of hanging the run.
        Thread ranking = new Thread(() -> winners[0] = table.getWinnersArray(2, new int[] {1, 2}));
        ranking.setDaemon(true);
        ranking.start();
        ranking.join(5000);
        assertTrue("getWinnersArray did not return", winners[0] != null);
        assertEquals("the seat whose own card plays ranks first", 1, winners[0].winner_array[0][0]);
    }

    // ---- pots -----------------------------------------------------------------------------

    @Test
    public void theShowdownPaysMainAndSidePotsAndSplitsTiesOddChipFirst() throws Exception {
        // Seat 0 is all in for 100 with the ace-high straight; seats 1 and 2 tie with the king-high
        // straight for the side pot; seat 3 folded after 151, which stays in both pots.
        assertEquals("[400, 227, 226, 0]", payout("Tc Jd Qh Ks 2s",
                new String[] {"Ah 3c", "9c 4d", "9h 5d", "2c 3h"}, new int[] {100, 301, 301, 151}));
        // The board plays for three all-in players: 350 split three ways, the odd chips to the
        // first seats (and the winning cards of all three are marked).
        assertEquals("[117, 117, 116, 0]", payout("Tc Jd Qh Ks Ac",
                new String[] {"2c 3d", "4h 5s", "6c 7d", "8c 9h"}, new int[] {100, 100, 100, 50}));
    }

    /** Plays the showdown (state 205) and the payout (206) of the table; returns each seat's win. */
    private String payout(String boardCards, String[] holes, int[] bets) throws Exception {
        setUp();
        board(boardCards);
        for (int s = 0; s < 4; s++) {
            // Chips start at 0, so after the payout playerChips is exactly what each seat won.
            seat(s, holes[s], 0);
            // Seat 3 gets 151 (folded) and the others 154; the folded seat's bet still feeds the
            // pots. For example, bets 100, 301, 301, 151 give a main pot of 4 x 100 = 400 to seat
            // 0 and a side pot of 201 + 201 + 51 = 453, split 227 and 226. In the second case, 350
            // splits as 117, 117, 116.
            bet(s, bets[s], s == 3 ? 151 : 154);
        }
        set(table, "cardAllOpened", true);
        set(table, "_gameState", 205);
        // Update in state 205 must move the table to 206.
        table.GetCurrentWinnerList();
        table.Update();
        assertEquals(206, intField("_gameState"));
        set(table, "chipSlide", 256);
        // This second Update, after chipSlide has been set to 256, runs the payout that the chips
        // are read from.
        table.Update();
        int[] won = new int[4];
        for (int s = 0; s < 4; s++) {
            won[s] = Globals.po_player[s].playerChips;
        }
        return java.util.Arrays.toString(won);
    }

    // ---- blinds and the dealer button ----------------------------------------------------

    @Test
    public void dealerButtonAndBlindsMoveEachHandAndBlindsRiseEveryFourHands() throws Exception {
        for (int s : new int[] {0, 2, 3, 5}) {
            seat(s, "2c 3c", 1000);
        }
        // townData[0][6] is town 0's first blind level in a tournament (gGameType 550 from setUp).
        int firstLevel = Globals.townData[0][6];
        Method initializeLevel = Table.class.getDeclaredMethod("InitializeLevel");
        initializeLevel.setAccessible(true);
        // Active seats in table order. The button and blinds step through these, skipping 1, 4, 6
        // and 7.
        int[] order = {0, 2, 3, 5};
        initializeLevel.invoke(table);
        int dealer = intField("playerDealer");
        // binarySearch works because order is sorted; a negative result means the dealer is on an
        // empty seat.
        int at = java.util.Arrays.binarySearch(order, dealer);
        assertTrue("dealer on an active seat", at >= 0);
        // Each hand moves the dealer one active seat on, with SB and BB following. For example,
        // dealer seat 5 puts SB on 0 and BB on 2.
        for (int hand = 1; hand <= 5; hand++) {
            assertEquals(order[(at + hand - 1) % 4], intField("playerDealer"));
            assertEquals(order[(at + hand) % 4], intField("playerSmallBlind"));
            assertEquals(order[(at + hand + 1) % 4], intField("playerBigBlind"));
            int level = firstLevel + (hand <= 4 ? 0 : 1); // the fifth hand is the fourth after the first
            assertEquals(Globals.blindArray[level] * 2, intField("bigBlindAmount"));
            assertEquals(Globals.blindArray[level], intField("smallBlindAmount"));
            initializeLevel.invoke(table);
        }
    }

    @Test
    public void headsUpTheDealerPostsTheSmallBlind() throws Exception {
        for (long seed = 0; seed < 16; seed++) { // the first dealer is drawn at random
            setUp();
            set(App.class, null, "myRand", new Random(seed));
            seat(1, "2c 3c", 1000);
            seat(6, "4c 5c", 1000);
            Method initializeLevel = Table.class.getDeclaredMethod("InitializeLevel");
            initializeLevel.setAccessible(true);
            initializeLevel.invoke(table);
            int dealer = intField("playerDealer");
            assertTrue(dealer == 1 || dealer == 6);
            assertEquals(dealer, intField("playerSmallBlind"));
            assertEquals(dealer == 1 ? 6 : 1, intField("playerBigBlind"));
        }
    }

    // ---- the AI -----------------------------------------------------------------------------

    @Test
    public void theAiWeighsTheAmountOwedAndNeverFoldsTheNuts() throws Exception {
        // Repeated over eight seeds of App.myRand so no single draw decides the result.
        for (long seed = 0; seed < 8; seed++) {
            setUp();
            set(App.class, null, "myRand", new Random(seed));
            seat(0, "2c 7d", 1000);
            seat(3, "Ah Kh", 1000);
            board("Qh Jh Th 2d 3c");
            Globals.gPokerModel.stateKind = 304;
            set(table, "bigBlindAmount", 20);
            set(table, "hasPlayerBet", true);
            set(table, "currentBettingAmount", 120);
            set(table, "currentPlayer", 3);
            // toCall is 120 - 20 = 100, the amount checked below.
            Globals.po_player[3].lastBetAmount = 20;
            table.UpdateHandResultsArray();
            table.MakeDecision(3);

            assertEquals(100, Globals.gPlayerModel[3].infoObj_toCall);
            assertNotEquals("a royal flush folded", 404, Globals.decide_action);
            // 150 is the state seat() gives, so seat 3 is still in the hand.
            assertEquals(150, Globals.po_player[3].playerRoundState);
            assertTrue(Globals.gPlayerModel[3].asked);
        }
    }

    @Test
    public void theAiCountsItsOddsAndReadsItsMadeHands() {
        ChanceCalculator odds = Globals.gChanceCalculator; // a card here is colour << 8 | value, ace 14
        assertEquals(1035, odds.getPatterns(2, 46));    // C(46, 2)
        assertEquals(2598960, odds.getPatterns(5, 52)); // C(52, 5)

        ObjHandResultsCollection held = new ObjHandResultsCollection();
        held.handResults[1] = new ObjHandResults();
        held.handResults[1].array_values[14][0] = 100; // a pair of aces, held
        held.total[1] = 100;
        assertTrue("a sure pair counts", odds.getHandRanking(held, null) > 0);

        // The first list holds all seven cards and the second the two hole cards.
        ObjBestHand wheel = odds.getBestHand(cards(0x20E, 0x205, 0x204, 0x203, 0x202, 0x009, 0x10D), cards(0x20E, 0x205));
        assertEquals("5h 4h 3h 2h Ah is a straight flush", 8, wheel.foundHandNumbers[0]);
        ObjBestHand kings = odds.getBestHand(cards(0x00D, 0x10D, 0x302, 0x305, 0x009), cards(0x00D, 0x10D));
        assertEquals("a pair of kings", 13, kings.foundHandNumbers[1]);
        assertEquals("K K 9 5 2: the deuce is the last kicker", 5, kings.foundHandCards.size());
        ObjBestHand twoPair = odds.getBestHand(cards(0x00D, 0x10D, 0x302, 0x102, 0x009), cards(0x00D, 0x10D));
        assertEquals("kings up: the kings come first", 13, twoPair.foundHandNumbers[1]);
    }

    @Test
    public void theAiAveragesTheOtherSeatsRaisesAndSkipsEmptySeats() {
        // All 8 models are walked, so the null at seat 6 must be skipped.
        Globals.gPlayerModelCount = 8;
        PokerModel model = Globals.gPokerModel;
        model.stateKind = 301;
        Globals.gPlayerModel[6] = null; // an empty seat
        // Seat 5 is all in yet is the only seat with history: 5 raises in 10 preflop actions gives
        // the average of 50.
        Globals.gPlayerModel[5].allIn = true;
        model.memory[5].playerStateMemoryAllTotal[0] = 10; // seat 5 raised 5 of its 10 preflop actions
        model.memory[5].playerStateMemory_raised[0] = 5;
        assertTrue(model.getMemoryInfo(3));
        assertEquals(50, Globals.memoryInfo_average);
    }

    // ---- helpers -------------------------------------------------------------------------------

    private String showdown(String boardCards, String hand1, String hand2) throws Exception {
        setUp();
        seat(1, hand1, 1000);
        seat(2, hand2, 1000);
        board(boardCards);
        table.UpdateHandResultsArray();
        table.DecideWinner();
        WinList winners = (WinList) get(table, "winnerList");
        // Sorted so a tie reads the same whatever order the seats are listed in.
        int[] first = winners.winner_array[0].clone();
        java.util.Arrays.sort(first, 0, winners.winner_array_counts[0]);
        return list(first, winners.winner_array_counts[0]);
    }

    private void seat(int seat, String hole, int chips) throws Exception {
        PokerPlayer p = Globals.po_player[seat];
        String[] c = hole.split(" ");
        for (int i = 0; i < 2; i++) {
            // Rank index A=0 ... K=12; suit c=0, d=1, h=2, s=3.
            p.cardValue[i] = "A23456789TJQK".indexOf(c[i].charAt(0));
            p.cardColor[i] = "cdhs".indexOf(c[i].charAt(1));
            // PokerModel stores the ace as 13 instead of 0; other values are unchanged.
            Globals.gPokerModel.playerCard_0_value[seat] = p.cardValue[0] == 0 ? 13 : p.cardValue[0];
            Globals.gPokerModel.playerCard_0_color[seat] = p.cardColor[0];
            Globals.gPokerModel.playerCard_1_value[seat] = p.cardValue[1] == 0 ? 13 : p.cardValue[1];
            Globals.gPokerModel.playerCard_1_color[seat] = p.cardColor[1];
        }
        p.isActivePlayer = true;
        p.playerRoundState = 150;
        p.playerChips = chips;
        ((boolean[]) get(table, "player_inGame"))[seat] = true;
    }

    private void board(String cards) throws Exception {
        String[] c = cards.split(" ");
        int[] value = (int[]) get(table, "centerCardsValue");
        int[] colour = (int[]) get(table, "centerCardsColor");
        for (int i = 0; i < 5; i++) {
            value[i] = "A23456789TJQK".indexOf(c[i].charAt(0));
            colour[i] = "cdhs".indexOf(c[i].charAt(1));
            // The ace is stored as 13 here as well, matching the hole cards in PokerModel.
            Globals.gPokerModel.tableCards_value[i] = value[i] == 0 ? 13 : value[i];
            Globals.gPokerModel.tableCards_color[i] = colour[i];
        }
        set(table, "tableState", 304);
    }

    private static void bet(int seat, int chips, int state) {
        Globals.po_player[seat].roundBetChips = chips;
        Globals.po_player[seat].playerRoundState = state;
    }

    private static Vector_Int cards(int... c) {
        Vector_Int v = new Vector_Int();
        for (int x : c) v.addElement(x);
        return v;
    }

    private static String list(int[] a, int n) {
        return java.util.Arrays.toString(java.util.Arrays.copyOf(a, n));
    }

    private int intField(String name) throws Exception {
        return (Integer) get(table, name);
    }

    /**
     * The field is always looked up on Table, whatever the target is.
     */
    private static Object get(Object target, String name) throws Exception {
        Field f = Table.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(target);
    }

    private static void set(Object target, String name, Object value) throws Exception {
        set(Table.class, target, name, value);
    }

    private static void set(Class<?> type, Object target, String name, Object value) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        f.set(target, value);
    }

    /** A font without glyph data: the table only needs it to turn pot and chip counts into text. */
    private static BoxFont blankFont() throws Exception {
        // allocateInstance creates a BoxFont without running a constructor, so no font data is
        // loaded. Only cwidth is filled: 256 zero widths, one per byte value.
        Field unsafeField = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        unsafeField.setAccessible(true);
        Object unsafe = unsafeField.get(null);
        BoxFont font = (BoxFont) unsafe.getClass().getMethod("allocateInstance", Class.class)
                .invoke(unsafe, BoxFont.class);
        font.cwidth = new byte[256];
        return font;
    }
}
