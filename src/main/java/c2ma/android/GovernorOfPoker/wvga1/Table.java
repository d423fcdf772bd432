/*
 * Holds the state of one poker table scene in fields and constants, and simulates hands on the
 * other tables, which the user does not see. The constructor sizes every array up front: eight
 * seats per table, sixteen extra players, five centre cards, three coins, twelve houses and three
 * table rows. BadProcessOtherTables reads and rewrites the shared extraPlayers_Chips,
 * extraPlayers_IsActive, playersActiveInTable, tablePlayers and numExtraPlayers. For each table
 * from 2 on that has at least two active players, it charges each active seat a random stake,
 * busts every non-winner who cannot cover it, and pays the pot to one chosen winner. When
 * activePlayers is zero and more than seven extra players remain, it then closes the lowest seats
 * of the other tables and gathers their chips into a single sum per table, so tablePlayers and
 * both per-table counts must be filled before it runs.
 */
package c2ma.android.GovernorOfPoker.wvga1;

public class Table extends Globals
{
        private int freeSeatCount;

        private boolean startHandAnim;
        private boolean showdownWait;
        private int showdownWaitCount;

        private boolean cardMoving;
        private boolean chipMoving;
        private int[] moveSteps;

        /**
         * Suit bases sit 13 apart, one slot per rank, in the order club, heart, diamond, spade, so
         * a suit base plus a rank offset of 0 to 12 gives a distinct card number.
         */
        private static final int CLUB = 0;
        private static final int DIAMOND = 26;
        private static final int HEART = 13;
        private static final int SPADE = 39;

        private static final int MOVEMENT_ROTATION = 0;
        private static final int MOVEMENT_SIDEWAYS = 1;
        private static final int MOVEMENT_BACKWARD = 2;

        private static final int SLIDE_SPEED = 32;

        private static final int DIRECTION_RIGHT = 1;
        private static final int DIRECTION_LEFT = -1;

        // 0	170	Player role - Default
        // 1	171	Player Role - Dealer
        // 2	172	Player Role - Small Blind
        // 3	173	Player Role - Big Blind
        private static final int PLAYERROUNDROLE_DEFAULT = 170;
        private static final int PLAYERROUNDROLE_DEALER = 171;
        private static final int PLAYERROUNDROLE_SBLIND = 172;
        private static final int PLAYERROUNDROLE_BBLIND = 173;

        /**
         * Shows screen for medal display
         */
        private boolean medalScreenActive;
        private int medalAllInAtState;

        // 401	HANDANIMSTATE_BETTING
        // 402	HANDANIMSTATE_CHECKING
        // 403	HANDANIMSTATE_FOLDING
        // 404	HANDANIMSTATE_THINKING
        // 405	HANDANIMSTATE_SHOW_CARDS
        // 406	HANDANIMSTATE_PLAYER_WIN
        private static final int HANDANIMSTATE_IDLE = 400;
        private static final int HANDANIMSTATE_BETTING = 401;
        private static final int HANDANIMSTATE_CHECKING = 402;
        private static final int HANDANIMSTATE_FOLDING = 403;
        private static final int HANDANIMSTATE_DEALER_MOVE = 404;
        private static final int HANDANIMSTATE_SHOW_CARDS = 405;
        private static final int HANDANIMSTATE_PLAYER_WIN = 406;

        private static final int HANDANIMSTATE_THINKING = 404;
        private static final int HANDANIMSTATE_TAPPING = 407;

        /** UI ids for the choice buttons */
        private int[] choiceButtons;
        private int[] currentButtons;

        private static final int LEVEL_RELAXED = 0;
        private static final int LEVEL_STEAMY = 1;
        private static final int LEVEL_TILT = 2;
        public static final int MAX_EXTRA = 16;
        private static final int MAX_SEATS = 8;

        /**
         * Game-state values run from 200 to 211 but are declared out of numeric order, so a new
         * state must be checked against all twelve values here to avoid reusing one.
         */
        private static final int GAMESTATE_MOVE_BUTTONS = 200;
        private static final int GAMESTATE_PUT_BLINDS = 201;
        private static final int GAMESTATE_COLLECT_CHIPS = 206;
        private static final int GAMESTATE_MOVE_WINNING_CHIPS = 208;
        private static final int GAMESTATE_START_SPLIT_WINNING_CHIPS = 207;
        private static final int PLAYERACTIVE = 501;
        private static final int PLAYERWAITING = 502;
        private static final int PLAYERDONE = 503;

        private static final int GAMESTATE_RESET_TABLE = 210;
        private static final int GAMESTATE_FLOP = 204;
        private static final int GAMESTATE_DEALING = 202;
        private static final int GAMESTATE_BETTING = 203;
        private static final int GAMESTATE_SHOWDOWN = 205;
        private static final int GAMESTATE_TEMPSHOWDOWN = 211;
        private static final int ROUND_WON = 450;
        private static final int ROUND_LOST = 451;
        private static final int ROUND_WAITING_RESULT = 452;
        private static final int GAMESTATE_DEALER_COLLECT_CARDS = 209;

        /**
         * Round-state values 150 to 154 form a separate range from the role values 170 to 173, so
         * the two kinds of code cannot collide when stored in the same int.
         */
        private static final int PLAYERROUNDSTATE_IDLE = 153;
        private static final int PLAYERROUNDSTATE_FOLDED = 151;
        private static final int PLAYERROUNDSTATE_PLAYING = 150;
        private static final int PLAYERROUNDSTATE_THINKING = 152;
        private static final int PLAYERROUNDSTATE_ALL_IN = 154;

        /**
         * Screen modes take 100 to 105 and table stages take 301 to 304, each range kept apart
         * from the game states in the 200s.
         */
        private static final int SCREENMODE_READYFORINPUT = 101;
        private static final int SCREENMODE_EXITTING = 105;
        private static final int SCREENMODE_ANIMATINGIN = 100;
        private static final int SCREENMODE_ANIMATINGOUT = 102;
        private static final int SCREENMODE_QUITGAME = 104;
        private static final int SCREENMODE_LEAVETABLE = 103;
        private static final int TABLESTATE_PREFLOP = 301;
        private static final int TABLESTATE_TURN = 303;
        private static final int TABLESTATE_FLOP = 302;
        private static final int TABLESTATE_RIVER = 304;

        /**
         * Card-move codes start at 600, above every other state range declared here.
         */
        private static final int MOVECARD_DEAL_PLAYER1 = 600;
        private static final int MOVECARD_DEAL_PLAYER2 = 601;
        private static final int MOVECARD_FOLD_PLAYER = 602;
        private static final int MOVECARD_DEAL_FLOP = 603;

        /**
         * Status signs are numbered 0 to 6 without gaps, so they can serve directly as indexes
         * into a seven-entry table.
         */
        private static final int STATUS_SIGN_TILT = 0;
        private static final int STATUS_SIGN_STEAMY = 1;
        private static final int STATUS_SIGN_LUCKY = 2;
        private static final int STATUS_SIGN_BUTTON = 3;
        private static final int STATUS_SIGN_BULLY = 4;
        private static final int STATUS_SIGN_NEED_CHIPS = 5;
        private static final int STATUS_SIGN_BUSTED = 6;

        /** Y-offset position for buttons row 4 */
        private static final int BUTTON4_Y = 0;
        /** Y-offset position for buttons row 3 */
        private static final int BUTTON3_Y = 108;
        /** Y-offset position for buttons row 2 */
        private static final int BUTTON2_Y = 220;
        /** Y-offset position for buttons row 1 */
        private static final int BUTTON1_Y = 330;

        /**
         * Same value as MAX_SEATS; both match the eight-entry per-seat arrays allocated in the
         * constructor.
         */
        private static final int NO_OF_PLAYERS = 8;

        // 190	Fold button
        // 191	Fold & Skip button
        // 192	Call button
        // 193	Raise button
        // 194	All-In button
        // 195	Check button
        // 196	Bet button
        private static final int FOLD_BUTTON = 190;
        private static final int CALL_BUTTON = 192;
        private static final int RAISE_BUTTON = 193;
        private static final int ALL_IN_BUTTON = 194;
        private static final int CHECK_BUTTON = 195;
        private static final int BET_BUTTON = 196;
        /** Fold With Skip button */
        private static final int FOLD_SKIP_BUTTON = 191;

        private static final int PLAYING = 3;

        private static final int DEALER = 0;
        private static final int SMALL_BLIND = 1;
        private static final int BIG_BLIND = 2;

        /**
         * Hand categories run from 0 for high card up to 9 for royal flush, so a larger value
         * names a stronger category and two hands' categories can be compared as plain ints.
         */
        private static final int TWO_PAIR = 2;
        private static final int ONE_PAIR = 1;
        private static final int THREE_OF_A_KIND = 3;
        private static final int HIGH_CARD = 0;
        private static final int STRAIGHT = 4;
        private static final int FLUSH = 5;
        private static final int FULL_HOUSE = 6;
        private static final int FOUR_OF_A_KIND = 7;
        private static final int STRAIGHT_FLUSH = 8;
        private static final int ROYAL_FLUSH = 9;

        public static int refW;
        public static int refH;
        public static int tableW;
        public static int tableH;

        private static final int CASH_GAME_FOLD_X = 95;
        private static final int CASH_GAME_FOLD_Y = 230;
        private static final int SALOON_FOLD_X = 81;
        private static final int SALOON_FOLD_Y = 220;

        /**
         * Action codes 4 to 9 overlap the hand-category range 0 to 9, so an action and a hand rank
         * must never be stored in the same variable.
         */
        private static final int CALLED = 5;
        private static final int RAISED = 7;
        private static final int FOLDED = 6;
        private static final int CHECKED = 9;
        private static final int ALL_IN = 8;
        private static final int BET = 4;

        /** The number of raise steps. */
        private static final int RAISE_STEPS = 32;

        private int _gameState;
        private int _screenMode;

        private int botStripY;
        private int botStripY2;
        private int topStripX;
        private int topStripY;
        private int woodH;

        private int sceneW;
        private int sceneH;
        private int tableX;
        private int tableY;

        private int imgChairs;
        private int imgFloor;
        private int imgLogo;
        private int imgTable;

        private int totalAmountInPlay;

        // poker buttons
        private int buttonHeight;
        private byte[] potStr;
        private byte[] chipStr;
        private byte menuStr[];
        private int menuStrW;


        private int roundStarter;


        private int buttonX0;
        private int buttonX1;
        private int buttonX2;
        private byte[] buttonStr0;
        private byte[] buttonStr1;
        private byte[] buttonStr2;

        /** Start of game */
        private boolean gameStarted;
        private boolean doEndGame;

        private byte[] winline1;
        private byte[] winline2;
        private byte[] winline3;

        private int card_steps;

        private int town;
        private int blindFactor;
        private int previousBigBlind;
        private int previousDealer;
        private int previousSmallBlind;
        private int smallBlindAmount;
        private int bigBlindAmount;

        private int houseBettingAmount;

        private int gameStarter;

        private int currentBettingAmount;
        private int userBettingAmount;

        private boolean userBet;

        private int currentAction;
        private int currentPlayer;

        private int mainSplitCount;
        private int currentSplit;
        private int currentWinnerArray;

        private boolean raiseBarInactive;
        private boolean bRaiseBarGrabbed;

        private boolean madeDecision;

        private boolean isTransportGame;

        private boolean bInitAfterLoad;
        private boolean resultShown;
        private int [] roundWinner;
        private int bettingPlayers;
        private int showDownPlayers;
        private int activePlayers;
        private int playerSmallBlind;
        private int playerBigBlind;
        private int userPlayer;
        private int playerDealer; // dealer chair
        private int[] chairPos;
        private boolean openingCards;
        private boolean showWinningCards;
        private int [] winningCardLocationsX;
        private int [] winningCardLocationsY;
        private boolean skipRound;
        private boolean betRaised;

        private int tableState;
        private int numWinlines;
        private int number_of_winners;
        private int selectedButton;

        private int [] cardArrayColor;
        private int [] cardArrayValue;
        private int tableColour;
        private boolean [] player_inGame;
        private int [] centerCardsValue;
        private int [] centerCardsColor;
        private int currentCard;
        private int topEdge;
        private boolean menuPressed;

        private boolean cardAnimating;
        private boolean cardAllOpened;
        private int cardOpen;
        private int cardX;
        private int cardY;
        private int cardX2;
        private int card_dx;
        private int card_dy;
        private int card_movetype;
        private int card_movecount;

        private int highestBetAmount;
        private int highestBetBy;

        private int chipWinner;
        private int chipSlide;

        private boolean coinAnimating;
        private int[] coinX;
        private int[] coinY;
        private int[] coinFromX;
        private int[] coinFromY;
        private int[] coinToX;
        private int[] coinToY;
        private int[] coinSteps;
        private int[] coinPos;
        private boolean[] coinReached;

        private int bettingEndPlayer;
        private int raiseY;
        private int raiseX;
        private int raiseW;
        private int dispRaise;
        private int raiseAmount;
        private int defaultRaiseAmount;
        private int tempRaiseAmount;
        private int raiseLevel;
        private int raiseH;
        private byte[] raiseStr;

        private boolean noBettingPlayers;
        private int winningCards_count;

        private int [] plPlayingArray;

        private boolean startWait;
        private int waitCount;
        private int waitTimer;

        /**
         * Look up in which table a player is
         */
        private int[] extraPlayers_Table;
        /**
         * How much chips the player has
         */
        private int[] extraPlayers_Chips;
        /**
         * Is player in game on the table
         */
        private boolean[] extraPlayers_IsActive;
        /**
         * Count of extra players still active across the other tables; busts and seat merges lower
         * it, and the merge step only runs while it is above 7.
         */
        private int numExtraPlayers;

        private boolean showMedalPopup;
        private int showMedal;

        private boolean isComingBack;
        private boolean isReachingOut;
        private boolean showMovingPlayers;
        private boolean isStartButtonMove;
        private boolean istableButtonSet;
        private boolean istableButtonMoving;
        private int playerRaisedCount;


        private boolean waitingForUser;

        private int scrollTarget;
        private int scrollSpeed;

        private int scrollX;
        private int scrollXfp;

        private int scrollY;
        private int scrollYfp;
        private int scrollXMax;

        private int scrollYMax;

        public int[] winnerAmounts;

        private int roundCount;
        private int roundBetMoney;
        private int roundTotalPot;

        private int dealCount;

        private int scrollTX;
        private int scrollTY;

        private boolean isCollecting;
        private boolean winnerDecided;
        private int houseBetTotal;

        private boolean[] flopVisible;
        private int houseBetCount;

        private boolean handJustFolded;

        private int tempLen;

        private int [] winnersCount;
        private int [] splitPlayerCount;
        private int [] splitAmounts;
        private int [][] splitPotPlayerArray;
        private int [] tieWinningPlayers;

        private boolean showWinScreen;

        private static final int MAX_BUTTON_HEIGHT = 4;

        private static final int RAISEBAR_WIDTH = 240;
        private boolean bSaloon;

        private boolean doQuitAfterRound;

        private int[] rankingArray;

        private int[] saloonFillRects;

        private boolean doneTurn;
        private boolean playerSkipped;

        private WinList shouldBeWinnerList;
        private WinList winnerList;

        /** Number of tables */
        private int numOfTables;

        /** Active players on each table */
        private int [] playersActiveInTable;

        /** Player slots per table */
        private int [][] tablePlayers;

        private boolean hasPlayerBet;

        private int totalExtraPlayers;

        private boolean[] houseSelected;

        private int[][] houseBetValues;

        private int [] housesBet;

        private int [] houseOwners;

        private int [] entryPoint;

        /**
         * Allocates every array at its fixed size, so each later access relies on those bounds:
         * per-seat arrays hold 8 entries, extra-player arrays hold MAX_EXTRA (16), tablePlayers
         * and playersActiveInTable hold three tables, and the coin arrays hold three entries.
         */
        public Table()
        {
                extraPlayers_Chips = new int[16];
                extraPlayers_Table = new int[16];
                extraPlayers_IsActive = new boolean[16];
                // Five entries, one for each community card.
                centerCardsColor = new int[5];
                centerCardsValue = new int[5];
                cardArrayColor = new int[8];
                cardArrayValue = new int[8];
                player_inGame = new boolean[8];
                choiceButtons = new int[3];
                currentButtons = new int[3];
                plPlayingArray = new int[10];
                winnersCount = new int[15];
                roundWinner = new int[8];
                splitPlayerCount = new int[8];
                splitAmounts = new int[8];
                splitPotPlayerArray = new int[8][];
                tieWinningPlayers = new int[8];
                winnerAmounts = new int[8];
                winningCardLocationsX = new int[40];
                winningCardLocationsY = new int[40];
                coinX = new int[3];
                coinY = new int[3];
                coinFromX = new int[3];
                coinFromY = new int[3];
                coinToX = new int[3];
                coinToY = new int[3];
                coinSteps = new int[3];
                coinPos = new int[3];
                coinReached = new boolean[3];
                houseSelected = new boolean[12];
                houseBetValues = new int[8][];
                housesBet = new int[12];
                houseOwners = new int[12];
                entryPoint = new int[3];
                tablePlayers = new int[3][];
                playersActiveInTable = new int[3];
                rankingArray = new int[32];
                flopVisible = new boolean[5];
                cardMoving = false;
                chipMoving = false;
                // Thirteen entries from 0 to 256; the gaps grow 2, 4, 6, 10, 16, 26 up to 64, then
                // stay at 32, giving a slow start that speeds up into even steps.
                moveSteps = new int[] {0, 2, 6, 12, 22, 38, 64, 96, 128, 160, 192, 224, 256};
                // Fills the jagged rows: splitPotPlayerArray becomes 8 by 8 and houseBetValues
                // becomes 8 by 12, one row per seat and one column per house.
                for (int i = 0; i < 8; i++)
                {
                        splitPotPlayerArray[i] = new int[8];
                        houseBetValues[i] = new int[12];
                }
                // Three rows of eight seats; row r serves table r+1, which is why the other-table
                // code indexes row i-1 for table i.
                for (int i = 0; i < 3; i++)
                {
                        tablePlayers[i] = new int[8];
                }
        }

        /**
         * Plays a simulated hand on each of the other tables and, when the
         * user's table is empty, merges chips of extra players between tables.
         */
        private void BadProcessOtherTables()
        {
                // Nothing to do once the result is shown and no extra players remain
                if (resultShown && numExtraPlayers == 0)
                        return;

                // Number of players busted on the table being processed; it is reset for each
                // table and later reused to count the merged seats.
                int j1 = 0;
                // Active seats among the first gTablePlayers entries of po_player; fewer of them
                // raises every stake below by 10 per missing seat, e.g. 5 active gives (8-5+1)*10
                // = 40.
                int playercount = 0;

                // Active players on the user's table
                for (int asd = 0; asd < gTablePlayers; asd++)
                {
                        if (po_player[asd].isActivePlayer)
                                playercount++;
                }

                // Number of extra players above seven, set only when activePlayers is zero; with
                // 12 extra players it starts at 5, busts lower it, and it later decides how many
                // low seats per table get closed.
                int posavgbet = 0;
                if (activePlayers == 0 && numExtraPlayers > 7)
                {
                        posavgbet = numExtraPlayers - 7;
                }

                // Tables are numbered from 2 to numOfTables inclusive; table i uses row i-1 of
                // tablePlayers and playersActiveInTable, and its winner index starts at (i-2)*8,
                // so table 2 picks from 0 to 7 and table 3 from 8 to 15.
                for(int i = 2; i <= numOfTables; i++)
                {
                        // A table with one or no active player plays no hand, and nothing on it
                        // changes.
                        if(playersActiveInTable[i-1] <= 1)
                                continue;

                        int winningPlayer;
                        int amount;
                        int pot;
                        // The lower bound is already guaranteed by the skip above, so this branch
                        // covers exactly two or three active players. With more players, the else
                        // branch draws random indexes until one is active, so at least one of that
                        // table's eight indexes must be active or the draw never ends.
                        if(playersActiveInTable[i-1] <= 3 && playersActiveInTable[i-1] > 1)
                        {
                                // Few players: the first active one of the table wins
                                winningPlayer = (i-2) * 8;
                                // Scans upward from the table's first index and stops at its
                                // eighth index even if that one is inactive, so in that case the
                                // last index becomes the winner.
                                while(!extraPlayers_IsActive[winningPlayer])
                                {
                                        winningPlayer++;
                                        if(winningPlayer == (i-2) * 8 + 7)
                                                break;
                                }

                                // Stake is the big blind, plus a random remainder below
                                // gGameMoney/5, plus the seat bonus; e.g. big blind 20, remainder
                                // 37 and playercount 6 give 20+37+30 = 87. gGameMoney must be at
                                // least 5, or the remainder divides by zero and throws
                                // ArithmeticException.
                                amount = bigBlindAmount + (App.getRandom() % (gGameMoney/5)) +
                                (8 - playercount + 1) * 10;
                                // The pot first assumes that every active seat pays the full
                                // stake; short stacks are subtracted from it in the seat loop.
                                pot = playersActiveInTable[i-1] * amount;
                        }
                        else
                        {
                                // Otherwise a random active player wins
                                for(winningPlayer = App.getRandom() % 8 + (i-2) * 8; !extraPlayers_IsActive[winningPlayer];
                                        winningPlayer = App.getRandom() % 8 + (i-2) * 8)
                                {
                                }

                                amount = bigBlindAmount + (App.getRandom() % (gGameMoney/5)) +
                                (8 - playercount + 1) * 10;
                                pot = playersActiveInTable[i-1] * amount;
                        }

                        // Walks the table's seat list rather than the winner's index range, so
                        // every stake is charged to the extra-player indexes stored in
                        // tablePlayers.
                        j1 = 0;
                        for(int j2 = 0; j2 < 8; j2++)
                        {
                                int j = tablePlayers[i-1][j2];
                                if(!extraPlayers_IsActive[j])
                                        continue;

                                // Chips equal to the stake also count as all in. E.g. with a stake
                                // of 87 and 50 chips, the pot drops by 37 and the chips go to 0;
                                // the winner stays active even at 0, because the pot is credited
                                // to him below.
                                if(amount >= extraPlayers_Chips[j])
                                {
                                        // Player goes all in and busts unless he is the winner
                                        pot -= amount - extraPlayers_Chips[j];
                                        extraPlayers_Chips[j] = 0;
                                        if(j != winningPlayer)
                                        {
                                                extraPlayers_IsActive[j] = false;
                                                j1++;
                                        }
                                }
                                else
                                {
                                        extraPlayers_Chips[j] -= amount;
                                }
                        }

                        // Busted players leave the table count, the global count and posavgbet
                        // together, so fewer players busting here means more seats get merged
                        // later.
                        playersActiveInTable[i-1] -= j1;
                        numExtraPlayers -= j1;
                        posavgbet -= j1;
                        // If the winner's index is seated in this table's row, his own stake was
                        // deducted in the loop above, and the pot returns it along with the
                        // others' stakes.
                        extraPlayers_Chips[winningPlayer] += pot;

                }

                // Integer division spreads the surplus over the other tables. A single table has
                // nothing to merge.
                if(numOfTables < 2)
                        return;
                // Surplus seats are shared evenly over the other tables by integer division; e.g.
                // posavgbet 5 with three tables gives 5/2 = 2 seats per table. It is computed
                // before the check below but only used when that check passes.
                int avgBet = posavgbet / (numOfTables -1);
                // Merging happens only when the surplus is still positive after busts and
                // activePlayers is zero.
                if(posavgbet <= 0 || activePlayers != 0)
                        return;

                // Sums the chips and counts the active players among seats 0 to avgBet-1 of table
                // 2 (row 1) before any of them is cleared, so the total is captured first.
                j1 = 0;
                int j = 0;
                for(int k1 = 0; k1 < avgBet; k1++)
                {
                        if(!extraPlayers_IsActive[tablePlayers[1][k1]])
                                continue;

                        j += extraPlayers_Chips[tablePlayers[1][k1]];
                        j1++;

                }

                // Last active seat from the end of the table receives the chips
                int k = 7;
                // Searches from seat 7 down to seat avgBet for an active receiver; e.g. with
                // avgBet 2, seats 7 to 2 are checked, and if none is active k becomes -1 and
                // nothing is merged.
                while(true)
                {
                        if(k < avgBet)
                        {
                                k = -1;
                                break;
                        }
                        if(extraPlayers_IsActive[tablePlayers[1][k]])
                                break;
                        k--;
                }

                if(k < 0)
                        return;
                // Clears the chips of the active low seats and marks every low seat inactive; this
                // must come after the sum above, or the collected total would be zero.
                for(int k1 = 0; k1 < avgBet; k1++)
                {
                        if(extraPlayers_IsActive[tablePlayers[1][k1]])
                                extraPlayers_Chips[tablePlayers[1][k1]] = 0;
                        extraPlayers_IsActive[tablePlayers[1][k1]] = false;
                }

                // The merged players are removed from the counts, and their chips are moved to the
                // receiver.
                playersActiveInTable[1] -= j1;
                extraPlayers_Chips[tablePlayers[1][k]] += j;
                numExtraPlayers -= j1;

                // Further tables are merged only while more than seven extra players remain after
                // table 2.
                if(numExtraPlayers > 7)
                {
                        // 3rd table
                        if(numOfTables > 2)
                        {
                                // Table 3 (row 2) repeats the same sum, search, clear and credit
                                // steps with the same avgBet.
                                int k2 = 0;
                                int l2 = 0;
                                for(int j2 = 0; j2 < avgBet; j2++)
                                {
                                        if(!extraPlayers_IsActive[tablePlayers[2][j2]])
                                                continue;

                                        l2 += extraPlayers_Chips[tablePlayers[2][j2]];
                                        k2++;
                                }

                                // Same downward search as for table 2.
                                int m = 7;
                                // With no active seat from 7 down to avgBet, the method returns at
                                // once and later tables are not merged either.
                                while(true)
                                {
                                        if(m < avgBet)
                                        {
                                                m = -1;
                                                break;
                                        }
                                        if(extraPlayers_IsActive[tablePlayers[2][m]])
                                                break;
                                        m--;
                                }

                                if(m < 0)
                                        return;
                                // Chips are cleared only after l2 has recorded them and a receiver
                                // m has been found.
                                for(int j2 = 0; j2 < avgBet; j2++)
                                {
                                        if(extraPlayers_IsActive[tablePlayers[2][j2]])
                                                extraPlayers_Chips[tablePlayers[2][j2]] = 0;
                                        extraPlayers_IsActive[tablePlayers[2][j2]] = false;
                                }
                                playersActiveInTable[2] -= k2;
                                extraPlayers_Chips[tablePlayers[2][m]] += l2;
                                numExtraPlayers -= k2;
                                // Stops once seven or fewer extra players remain, so table 4 is
                                // only touched when the surplus is still above seven.
                                if(numExtraPlayers <= 7)
                                        return;
                        }

                        // 4th table
                        if(numOfTables > 3)
                        {
                                // Row 3 sums the chips and active count of its first avgBet seats,
                                // searches downward from seat 7 for an active seat, and lowers the
                                // counts by the number summed.
                                int l3 = 0;
                                int i3 = 0;
                                for(int k3 = 0; k3 < avgBet; k3++)
                                {
                                        if(!extraPlayers_IsActive[tablePlayers[3][k3]])
                                                continue;

                                        i3 += extraPlayers_Chips[tablePlayers[3][k3]];
                                        l3++;
                                }

                                int m = 7;
                                while(true)
                                {
                                        if(m <= avgBet)
                                        {
                                                m = -1;
                                                break;
                                        }
                                        if(extraPlayers_IsActive[tablePlayers[3][m]])
                                                break;
                                        m--;
                                }

                                playersActiveInTable[3] -= l3;
                                extraPlayers_Chips[m] += i3;
                                numExtraPlayers -= l3;
                                if(numExtraPlayers <= 7)
                                        return;
                        }

                }

        }

}
