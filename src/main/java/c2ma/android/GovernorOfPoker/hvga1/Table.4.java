/*
 * Sets up a poker table scene: it seats the user and town opponents, lays out table and HUD
 * geometry, sets tournament or transport prizes, builds result messages, and tests hands.
 * initializePlayers fills po_player, player_inGame and isTransportGame, and initializeTable reads
 * all three when it places players and computes payouts, so seating comes first. The Check methods
 * read the first degree entries of the shared cardArrayValue and cardArrayColor arrays and write
 * the best hand into the player's fields. Four-of-a-kind and full-house tests compare only
 * neighbouring entries. gMedalsUnlocked is reset during seating and drained one medal at a time by
 * updateMedalScreen.
 */
package c2ma.android.GovernorOfPoker.hvga1;

public class Table
extends Globals {
    /**
     * refW and refH hold the table size the chair position tables are written for, and tableW and
     * tableH hold the size actually drawn; initializeTable scales every chair coordinate by their
     * ratio.
     */
    public static int refH;
    public static int refW;
    public static int tableH;
    public static int tableW;
    private int _screenMode;
    private boolean bSaloon;
    private int bettingPlayers;
    private int botStripY;
    private int botStripY2;
    /**
     * Eight x,y pairs, seat i at indexes 2i and 2i+1, already scaled to the drawn table size.
     */
    private int[] chairPos;
    private int currentPlayer;
    private int defaultRaiseAmount;
    private boolean hasPlayerBet;
    private int imgTable;
    private boolean isTransportGame;
    private boolean medalScreenActive;
    private byte[] menuStr;
    private int menuStrW;
    private int numExtraPlayers;
    private int numOfTables;
    private int numWinlines;
    private int number_of_winners;
    private int raiseH;
    /**
     * Raise slider position, kept between 0 and 32 by AdjustRaiseBar.
     */
    private int raiseLevel;
    private int raiseW;
    private int raiseX;
    private int raiseY;
    private boolean resultShown;
    private int[] saloonFillRects;
    private int sceneH;
    private int sceneW;
    private WinList shouldBeWinnerList;
    /**
     * Index of the medal on screen, or -1 when none is shown.
     */
    private int showMedal;
    private boolean showMovingPlayers;
    private boolean showWinScreen;
    private int tableX;
    private int tableY;
    private int tempRaiseAmount;
    private int topEdge;
    private int topStripX;
    private int topStripY;
    private int totalAmountInPlay;
    private int totalExtraPlayers;
    private int town;
    private int userBettingAmount;
    private int userPlayer;
    private int waitCount;
    private int waitTimer;
    private byte[] winline1;
    private byte[] winline2;
    private byte[] winline3;
    private WinList winnerList;
    private int woodH;
    private int[] extraPlayers_Chips;
    private int[] extraPlayers_Table;
    private boolean[] extraPlayers_IsActive;
    private int[] cardArrayColor;
    private int[] cardArrayValue;
    private boolean[] player_inGame;
    private int[] choiceButtons;
    /**
     * Prize for each finishing place, filled here only for tournament and transport games;
     * number_of_winners says how many entries are in use.
     */
    public int[] winnerAmounts;

    /**
     * Seats up to eight players from a seat layout array, where 1 is the user, 2 the town's fixed
     * opponent, 3 a random town opponent and any other value an empty seat. initializeTable reads
     * po_player, player_inGame and isTransportGame as set here, so it expects this to have run
     * first.
     */
    private void initializePlayers() {
        int i;
        this.po_player = new PokerPlayer[8];
        this.bettingPlayers = gTablePlayers;
        gHousesWon = 0;
        this.winnerList = new WinList();
        this.shouldBeWinnerList = new WinList();
        for (i = 0; i < 15; ++i) {
        }
        // Every medal slot starts at -1, so updateMedalScreen shows only medals whose slot is
        // later set above zero.
        for (i = 0; i < 24; ++i) {
            gMedalsUnlocked[i] = -1;
        }
        if (!gIsQuickPoker) {
            playerstat_gamesPlayed++;
            // Types 552 and 553 set isTransportGame; quick poker leaves the flag as it was.
            this.isTransportGame = gGameType == 552 || gGameType == 553;
        }
        // Marks town opponents already seated, so case 3 never picks one twice; case 2 marks its
        // fixed opponent here too.
        boolean[] arrbl = new boolean[10];
        // Transport games use seats_Transport, game type 551 or a five player table uses
        // seats_CashGame, and all others use seats_Tournament.
        int[] arrn2 = this.isTransportGame ? seats_Transport : (gGameType == 551 ? seats_CashGame : (gTablePlayers == 5 ? seats_CashGame : seats_Tournament));
        for (i = 0; i < 8; ++i) {
            int n4;
            this.po_player[i] = new PokerPlayer();
            switch (arrn2[i]) {
                case 1: {
                    this.userPlayer = i;
                    this.player_inGame[i] = true;
                    // -2 flags the user for the naming step below, and -1 flags an empty seat.
                    n4 = -2;
                    break;
                }
                case 2: {
                    n4 = townData[this.town][16];
                    arrbl[n4] = true;
                    this.player_inGame[i] = true;
                    break;
                }
                case 3: {
                    // pick a town opponent that is not seated yet
                    do {
                        n4 = App.randomInt(townData[this.town][13]);
                    } while (arrbl[n4]);
                    arrbl[n4] = true;
                    this.player_inGame[i] = true;
                    break;
                }
                default: {
                    this.player_inGame[i] = false;
                    n4 = -1;
                    break;
                }
            }
            if (!this.player_inGame[i]) continue;
            if (n4 == -2) {
                // The user gets name -1 and a style chosen by sex: 23 for sex 300, 24 otherwise.
                this.po_player[i].playerName = -1;
                this.po_player[i].playerSex = gPlayerSex;
                if (gPlayerSex == 300) {
                    this.po_player[i].playerStyleID = 23;
                } else {
                    this.po_player[i].playerStyleID = 24;
                }
            } else {
                // Opponent names are consecutive ids from the town's base in slot 15, so opponent
                // 2 with base 400 gets 402.
                this.po_player[i].playerName = townData[this.town][15] + n4;
                // In the town's model entry, bits 0 to 7 hold the style and bit 8 selects the sex.
                n4 = townData[this.town][17 + n4];
                // For example, entry 261 gives style 261 & 255 = 5, and because bit 256 is set,
                // sex 301.
                this.po_player[i].playerStyleID = n4 & 255;
                if ((n4 & 256) != 0) {
                    this.po_player[i].playerSex = 301;
                } else {
                    this.po_player[i].playerSex = 300;
                }
            }
            this.po_player[i].irritationLevel = 0;
            this.po_player[i].playerRank = 1;
        }
        for (i = 0; i < 8; ++i) {
            if (!this.player_inGame[i]) continue;
            // Style ids are shifted by 113 in a second pass, after every seat is filled, so the
            // graphics are requested by the offset id; AddPlayerTo applies the same offset.
            this.po_player[i].playerStyleID += 113;
            Gfx.RequestGFX(this.po_player[i].playerStyleID);
        }
    }

    /**
     * Lays out the table and HUD, scales chair positions, sets prize shares, then creates the
     * poker models and places each seated player on its chair.
     */
    private void initializeTable() {
        int i;
        if (!Config.SIMPLE_TABLE) {
            Table.tableW = Gfx.image[this.imgTable].getWidth();
            Table.tableH = Gfx.image[this.imgTable].getHeight();
        } else {
            Table.tableW = Gfx.size_data[16];
            Table.tableH = Gfx.size_data[17];
        }
        // Subtraction binds tighter than the shift, so this halves the free space and centres the
        // table: a scene 480 wide with a table 400 wide gives tableX 40.
        this.tableX = this.sceneW - Table.tableW >> 1;
        this.tableY = this.sceneH - Table.tableH >> 1;
        this.InitScroll();
        int stripW = Gfx.image[77].getWidth();
        int stripH = Gfx.image[77].getHeight();
        this.topStripX = 0;
        this.topStripY = 1;
        // Vertical offset that centres image 79 within the strip height.
        this.topEdge = stripH - Gfx.image[79].getHeight() >> 1;
        // The bottom strip sits flush with the canvas bottom, and botStripY2 is one strip height
        // above it.
        this.botStripY = App.canvas_height - stripH;
        this.botStripY2 = this.botStripY - stripH;
        this.woodH = stripH;
        this.setHudStrings();
        this.raiseW = Gfx.image[82].getWidth();
        this.raiseH = Gfx.image[82].getHeight();
        // Centres the raise slider vertically in the wood strip.
        this.raiseY = this.woodH - this.raiseH >> 1;
        int leftW = Gfx.image[75].getWidth();
        // Centres the slider in the room left between the left piece (image 75) and image 80, then
        // shifts it past the left piece: strip 480, sides 40 and 40 and slider 200 give (200 >> 1)
        // + 40 = 140.
        this.raiseX = (stripW - leftW - Gfx.image[80].getWidth() - this.raiseW >> 1) + leftW;
        int[] arrn3;
        if (this.bSaloon) {
            arrn3 = saloonChairPos;
            Table.refW = 285;
            Table.refH = 210;
            // The switch is on the constant 2, so it always takes the scaling case.
            switch (2) {
                case 2:
                case 3: {
                    this.saloonFillRects = new int[saloonFillRects_qvga.length];
                    for (i = 0; i < saloonFillRects_qvga.length; ++i) {
                        // only the width entry of each rect is scaled
                        if (i % 2 == 0 && i != 0 && i % 4 != 0) {
                            // The test holds for indexes 2, 6, 10 and so on, that is index 2 of
                            // every group of four; 100 becomes 100 * 357 / 264 = 135 after integer
                            // division.
                            this.saloonFillRects[i] = saloonFillRects_qvga[i] * 357 / 264;
                        } else {
                            this.saloonFillRects[i] = saloonFillRects_qvga[i];
                        }
                    }
                    break;
                }
                default: {
                    break;
                }
            }
        } else {
            arrn3 = cashChairPos;
            Table.refW = 275;
            Table.refH = 191;
        }
        // Multiplying before dividing keeps precision: x 137 on a 400 wide table with refW 275
        // gives 137 * 400 / 275 = 199.
        this.chairPos = new int[16];
        for (i = 0; i < 16; i += 2) {
            this.chairPos[i] = arrn3[i] * Table.tableW / Table.refW;
            this.chairPos[i + 1] = arrn3[i + 1] * Table.tableH / Table.refH;
        }
        if (gGameType == 550) {
            // The table count grows with the town index: town 0 gives 1, town 1 gives 2 and town 4
            // gives 3. Quick poker instead uses one table for five players, or one per eight
            // seats. Either way the count is capped at 3.
            this.numOfTables = (this.town + 5) / 3;
            if (gIsQuickPoker) {
                this.numOfTables = gTablePlayers == 5 ? 1 : (gExtraPlayers + gTablePlayers) / 8;
            }
            if (this.numOfTables > 3) {
                this.numOfTables = 3;
            }
            if (this.numOfTables > 1) {
                // Each table beyond the first adds eight extra players, so three tables give 16.
                this.totalExtraPlayers = this.numExtraPlayers = 8 * (this.numOfTables - 1);
            } else {
                this.numExtraPlayers = 0;
                this.totalExtraPlayers = 0;
            }
            // The pot is every player's starting money: 8 seats plus 16 extras at 1000 each gives
            // 24000.
            this.totalAmountInPlay = gGameMoney * (gTablePlayers + this.totalExtraPlayers);
            if (this.numOfTables > 1) {
                // The shares 40/25/16/12/7 and 45/30/25 each add up to 100 percent, but integer
                // division can leave a few chips unpaid when the total is not a multiple of 100.
                // For 24000 the five prizes are 9600, 6000, 3840, 2880 and 1680.
                this.number_of_winners = 5;
                this.winnerAmounts[ 0] = this.totalAmountInPlay * 40 / 100;
                this.winnerAmounts[ 1] = this.totalAmountInPlay * 25 / 100;
                this.winnerAmounts[2] = this.totalAmountInPlay * 16 / 100;
                this.winnerAmounts[3] = this.totalAmountInPlay * 12 / 100;
                this.winnerAmounts[ 4] = this.totalAmountInPlay * 7 / 100;
            } else {
                this.number_of_winners = 3;
                this.winnerAmounts[ 0] = this.totalAmountInPlay * 45 / 100;
                this.winnerAmounts[ 1] = this.totalAmountInPlay * 30 / 100;
                this.winnerAmounts[2] = this.totalAmountInPlay * 25 / 100;
            }
        } else if (this.isTransportGame) {
            // A transport game pays its single winner twice gGameMoney; game type 551 sets no
            // prizes here.
            this.totalAmountInPlay = gGameMoney * 2;
            this.number_of_winners = 1;
            this.winnerAmounts[0] = this.totalAmountInPlay;
        }
        if (gGameType == 550) {
            // Runs only after the table and extra player counts are known.
            this.SetExtraPlayers();
        }
        gPlayerModelCount = 8;
        gPokerModel = new PokerModel(8);
        gPlayerModel = new PlayerModel[8];
        // Only seated players get chips, a model and a chair; empty seats are skipped and keep a
        // null gPlayerModel entry.
        for (i = 0; i < 8; ++i) {
            if (!this.player_inGame[i]) continue;
            this.po_player[i].isActivePlayer = true;
            this.po_player[i].playerChips = gGameMoney;
            gPlayerModel[i] = new PlayerModel();
            // Seat i takes its chair coordinates from chairPos[2i] and chairPos[2i+1].
            this.po_player[i].Initialize(i, this.chairPos[i << 1], this.chairPos[(i << 1) + 1]);
        }
        this._screenMode = 101;
        Snd.PlayMusic(3, true);
    }

    /**
     * Picks font 2 or 3 by config, refreshes the pot text, converts the menu label from entry 290
     * to glyph bytes and stores its width in menuStrW.
     */
    private void setHudStrings() {
        BoxFont boxFont;
        boxFont = Config.SINGLE_MEDIUM_FONT ? Gfx.hfont[2] : Gfx.hfont[3];
        this.SetPotString();
        this.menuStr  = boxFont.getFromString(App.dictionary(290));
        this.menuStrW = boxFont.getWidth(this.menuStr);
    }

    /**
     * Prepares a two line notice from entries 335 and 336 and resets waitCount to zero.
     */
    private void showMovingPlayerText() {
        this.numWinlines = 2;
        this.winline1 = Gfx.hfont[0].getFromString(App.dictionary(335));
        this.winline2 = Gfx.hfont[0].getFromString(App.dictionary(336));
        this.waitCount = 0;
        this.showMovingPlayers = true;
    }

    /**
     * Builds up to three message lines, converts them to font glyph bytes, and sets showWinScreen
     * and resultShown. Only numWinlines lines are converted, so a two line message leaves winline3
     * from an earlier message in place.
     */
    private void showWinLose(boolean bWin, int handRank, int amount) {
        String winner = null;
        String line2 = null;
        String line3 = null;
        if (bWin) {
            this.numWinlines = 2;
            winner = App.dictionary(302);
            switch (gGameType) {
                case 550: {
                    // The hand name is looked up from 311 by handRank, so rank 1 uses entry 311
                    // and rank 3 entry 313, followed by the suffix in entry 310.
                    line2 = App.dictionary(311 + handRank - 1) + App.dictionary(310);
                    line3 = App.dictionary(303) + "$" + amount;
                    this.numWinlines = 3;
                    break;
                }
                case 551: {
                    line2 = App.dictionary(303) + "$" + amount;
                    break;
                }
                case 552: {
                    // The opponent text is offset from transport 501: currentTransport 501 uses
                    // entry 306 and 502 uses entry 307.
                    String opp = App.dictionary(playerstat_currentTransport + 1 - 501 + 305);
                    line2 = App.dictionary(303) + opp;
                    break;
                }
                case 553: {
                    line2 = App.dictionary(337);
                    line3 = App.dictionary(338);
                    this.numWinlines = 3;
                    break;
                }
                // Other game types keep two lines, with no second text set.
                default: {
                    break;
                }
            }
        } else {
            this.numWinlines = 2;
            winner = App.dictionary(309);
            if (gGameType == 550) {
                line2 = App.dictionary(311 + handRank - 1) + App.dictionary(310);
            } else {
                // A loss outside tournament games shows the amount after the text in entry 304.
                line2 = App.dictionary(304) + "$" + amount;
            }
        }
        this.winline1 = Gfx.hfont[0].getFromString(winner);
        if (this.numWinlines > 1) {
            this.winline2 = Gfx.hfont[0].getFromString(line2);
        }
        if (this.numWinlines > 2) {
            this.winline3 = Gfx.hfont[0].getFromString(line3);
        }
        this.waitCount = 0;
        this.showWinScreen = true;
        this.resultShown = true;
    }

    /**
     * Insertion sort in descending order over only the first maxValuesToSort entries; later
     * entries are untouched and equal values keep their order. Each element larger than its left
     * neighbour moves left until it meets a value at least as large, so [3,5,4] becomes [5,3,4]
     * and then [5,4,3]. A count of 0 or 1 leaves the array as it is.
     */
    public static void sortArrayHighest(int[] pArray, int maxValuesToSort) {
        int tmp;
        for (int i = 0; i < maxValuesToSort - 1; ++i) {
            if (pArray[i + 1] <= pArray[i]) continue;
            tmp = pArray[i + 1];
            int j = i;
            while (true) {
                pArray[j + 1] = pArray[j];
                // The shift stops at index 0 or where the left neighbour is not smaller, and the
                // vacated slot j then takes tmp.
                if (j <= 0 || tmp <= pArray[j - 1]) {
                    break;
                }
                --j;
            }
            pArray[j] = tmp;
        }
    }

    /**
     * The same insertion sort in ascending order: [5,3,4] becomes [3,5,4] and then [3,4,5].
     */
    public static void sortArrayLowest(int[] pArray, int maxValuesToSort) {
        int tmp;
        for (int i = 0; i < maxValuesToSort - 1; ++i) {
            if (pArray[i + 1] >= pArray[i]) continue;
            tmp = pArray[i + 1];
            int j = i;
            while (true) {
                pArray[j + 1] = pArray[j];
                if (j <= 0 || tmp >= pArray[j - 1]) {
                    break;
                }
                --j;
            }
            pArray[j] = tmp;
        }
    }

    /**
     * Shows queued medals one at a time. With none on screen, the first slot above zero is shown
     * with waitTimer 3000 and set to -1 so it is not shown again; if none remains, the medal
     * screen is turned off. With one on screen, the call clears it and sets a short waitTimer of
     * 200 before the next check.
     */
    private void updateMedalScreen() {
        int i;
        if (this.showMedal < 0) {
            for (i = 0; i < 24; ++i) {
                if (gMedalsUnlocked[i] <= 0) continue;
                this.showMedal = i;
                this.waitTimer = 3000;
                gMedalsUnlocked[i] = -1;
                Menus.initMedal(this.showMedal);
                return;
            }
            this.medalScreenActive = false;
            this.showMedal = -1;
        } else {
            this.showMedal = -1;
            this.waitTimer = 200;
        }
    }

    /**
     * Moves waiting extra player index into seat table. It removes index from the pool, copies in
     * its style, sex, chips and name (466 plus index), and resets every per-round field so nothing
     * carries over from the seat's previous occupant.
     */
    public final void AddPlayerTo(int index, int table) {
        this.extraPlayers_Table[index] = 0;
        this.extraPlayers_IsActive[index] = false;
        // The same 113 offset that initializePlayers adds to seat styles.
        int StyIndex = extraPlayersStyle[index] + 113;
        this.po_player[table].playerStyleID = StyIndex;
        this.po_player[table].playerSex = extraPlayersSex[index];
        this.po_player[table].playerChips = this.extraPlayers_Chips[index];
        this.po_player[table].playerName = 466 + index;
        this.po_player[table].isBusted = false;
        this.po_player[table].isActivePlayer = true;
        this.po_player[table].HideStatusSign();
        this.po_player[table].lastBetAmount = 0;
        this.po_player[table].amountToCall = 0;
        this.po_player[table].amountToRaise = 0;
        this.po_player[table].amountToWin = 0;
        this.po_player[table].timesRaised = 0;
        this.po_player[table].playerRoundState = 153;
        this.po_player[table].notEnoughChips = false;
        this.po_player[table].irritationLevel = 0;
        this.po_player[table].amountWonInRound = 0;
        this.po_player[table].isActionPending = false;
        this.po_player[table].roundBetChips = 0;
        // Clears the poker model's memory for that seat as well.
        gPokerModel.ResetMemory(table);
    }

    /**
     * Moves the raise slider by levels steps and recomputes the raise for the current player. The
     * raise is the larger of defaultRaiseAmount times (level plus one) and a stack-based amount,
     * and never more than the chips left after userBettingAmount.
     */
    public final void AdjustRaiseBar(int levels) {
        this.raiseLevel+= levels;
        if (this.raiseLevel < 0) {
            this.raiseLevel = 0;
        }
        if (this.raiseLevel > 32) {
            this.raiseLevel = 32;
        }
        int amount = this.defaultRaiseAmount * (this.raiseLevel + 1);
        int userChips = this.po_player[this.currentPlayer].playerChips;
        // The stack-based part is zero up to level 16 and grows to the full stack at 32: 1000
        // chips at level 24 gives 1000 * 48 / 32 - 1000 = 500.
        int BB = userChips * this.raiseLevel * 2 / 32 - userChips;
        if (BB < 0) {
            BB = 0;
        }
        this.tempRaiseAmount = amount;
        if (BB > this.tempRaiseAmount) {
            this.tempRaiseAmount = BB;
        }
        // When the raise is capped at the remaining chips, button 2 shows choice 194; otherwise it
        // shows 193 once the player has bet, or 196 if not.
        if (this.tempRaiseAmount >= this.po_player[this.currentPlayer].playerChips - this.userBettingAmount) {
            this.tempRaiseAmount = this.po_player[this.currentPlayer].playerChips - this.userBettingAmount;
            this.choiceButtons[2] = 194;
        } else {
            this.choiceButtons[2] = this.hasPlayerBet ? 193 : 196;
        }
        this.SetRaiseString();
    }

    /**
     * Looks for five cards of one colour, each search starting at a card and taking same-colour
     * cards after it in array order. Trying starts up to degree - 5 is enough, because the
     * earliest of any five cards sits at or before that index. On success it stores the five as
     * best hand 5, puts the starting card's value in handResults[5][1] and returns 1; otherwise it
     * returns 0.
     */
    public final int CheckFlush(int degree, int playerID) {
        int[] matchingCardValue = new int[5];
        int[] matchingCardColor = new int[5];
        int handNr = 0;
        if (degree < 5) {
            return 0;
        }
        int savedCardValue = -1;
        for (int searchCounter = 0; searchCounter < degree; ++searchCounter) {
            savedCardValue = this.cardArrayValue[searchCounter];
            int savedCardColor = this.cardArrayColor[searchCounter];
            // At start degree - 4 fewer than five cards remain, so the search ends here with 0;
            // with 7 cards, starts 0, 1 and 2 are tried.
            if (degree < searchCounter + 5) {
                return 0;
            }
            int counter = 0;
            for (int innerCheck = searchCounter; innerCheck < degree; ++innerCheck) {
                if (this.cardArrayColor[innerCheck] == savedCardColor) {
                    matchingCardValue[counter] = this.cardArrayValue[innerCheck];
                    matchingCardColor[counter] = this.cardArrayColor[innerCheck];
                    ++counter;
                }
                if (counter != 5) continue;
                break;
            }
            if (counter != 5) continue;
            break;
        }
        if (savedCardValue == -1) {
            return 0;
        }
        for (int counter = 0; counter < 5; ++counter) {
            this.po_player[playerID].bestHandCardsValue[counter] = matchingCardValue[counter];
            this.po_player[playerID].bestHandCardsColor[counter] = matchingCardColor[counter];
        }
        handNr = 5;
        this.po_player[playerID].bestHand = handNr;
        this.po_player[playerID].bestHandCardCount = 5;
        this.SetHighCardArray(this.po_player[playerID].bestHandCardCount, playerID);
        this.po_player[playerID].handResults[handNr][1] = savedCardValue;
        return 1;
    }

    /**
     * Finds four of a kind only as four equal values in adjacent entries, trying each start until
     * fewer than four cards remain. Values [9,9,9,9,4] match at start 0, while [9,9,4,9,9] match
     * nothing. On success it sets bestHand 7 with four cards and puts the value in
     * handResults[7][1].
     */
    public final int CheckFourOfAKind(int degree, int playerID) {
        int savedCardValue;
        if (degree < 4) {
            return 0;
        }
        int[] matchingCardValue = new int[4];
        int[] matchingCardColor = new int[4];
        int handNr = 0;
        boolean foundNumber = false;
        savedCardValue = -1;
        int savedCardNumber = 0;
        for (int cardToCheck = 0; cardToCheck < degree; ++cardToCheck) {
            int pairStart;
            if (savedCardValue == -1) {
                savedCardValue = this.cardArrayValue[cardToCheck];
                savedCardNumber = cardToCheck;
            } else if (savedCardValue == -1) continue;
            if (degree < savedCardNumber + 4) {
                return 0;
            }
            for (pairStart = savedCardNumber; pairStart < savedCardNumber + 4; ++pairStart) {
                if (this.cardArrayValue[pairStart] != savedCardValue) {
                    foundNumber = false;
                    // A failed run clears savedCardValue, so the next pass starts a new run at the
                    // following card.
                    savedCardValue = -1;
                    break;
                }
                matchingCardValue[pairStart - savedCardNumber] = this.cardArrayValue[pairStart];
                matchingCardColor[pairStart - savedCardNumber] = this.cardArrayColor[pairStart];
                foundNumber = true;
            }
            if (!foundNumber) continue;
            break;
        }
        if (savedCardValue == -1) {
            return 0;
        }
        for (int counter = 0; counter < 4; ++counter) {
            this.po_player[playerID].bestHandCardsValue[counter] = matchingCardValue[counter];
            this.po_player[playerID].bestHandCardsColor[counter] = matchingCardColor[counter];
        }
        handNr = 7;
        this.po_player[playerID].bestHand = handNr;
        this.po_player[playerID].bestHandCardCount = 4;
        this.SetHighCardArray(this.po_player[playerID].bestHandCardCount, playerID);
        this.po_player[playerID].handResults[handNr][1] = savedCardValue;
        return 1;
    }

    /**
     * Finds three adjacent equal values, then the first pair of adjacent equal values of another
     * value, scanning from the start. The three fill slots 0 to 2 and the pair fills slots 3 and
     * 4; handResults[6][1] gets the value of the three.
     */
    public final int CheckFullHouse(int degree, int playerID) {
        int pairStart;
        if (degree < 5) {
            return 0;
        }
        int[] matchingCardValue = new int[5];
        int[] matchingCardColor = new int[5];
        int handNr = 0;
        boolean threesomeFound = false;
        int savedCardValue = -1;
        int savedPairValue;
        // look for three cards of the same value in a row
        for (int cardToCheck = 0; cardToCheck < degree; ++cardToCheck) {
            if (savedCardValue == -1) {
                savedCardValue = this.cardArrayValue[cardToCheck];
                if (degree < cardToCheck + 3) {
                    return 0;
                }
                for (pairStart = cardToCheck; pairStart < cardToCheck + 3; ++pairStart) {
                    if (this.cardArrayValue[pairStart] != savedCardValue) {
                        savedCardValue = -1;
                        threesomeFound = false;
                        break;
                    }
                    matchingCardValue[pairStart - cardToCheck] = this.cardArrayValue[pairStart];
                    matchingCardColor[pairStart - cardToCheck] = this.cardArrayColor[pairStart];
                    threesomeFound = true;
                }
                if (threesomeFound) break;
            }
        }
        if (threesomeFound) {
            // then for a pair of another value
            savedPairValue = -1;
            for (int findPair = 0; findPair < degree; ++findPair) {
                // Cards with the value of the three are skipped, so [7,7,7,3,3] takes the 3s at
                // index 3. A card whose right neighbour differs resets the search, which then
                // moves on.
                if (savedPairValue == -1 && this.cardArrayValue[findPair] != savedCardValue) {
                    savedPairValue = this.cardArrayValue[findPair];
                    if (degree < findPair + 2) {
                        return 0;
                    }
                    pairStart = findPair;
                    boolean pairFound = false;
                    while (pairStart < findPair + 2) {
                        if (this.cardArrayValue[pairStart] != savedPairValue) {
                            savedPairValue = -1;
                            pairFound = false;
                            break;
                        }
                        // pairStart + 3 - findPair maps the pair to slots 3 and 4.
                        matchingCardValue[pairStart + 3 - findPair] = this.cardArrayValue[pairStart];
                        matchingCardColor[pairStart + 3 - findPair] = this.cardArrayColor[pairStart];
                        ++pairStart;
                        pairFound = true;
                    }
                    if (pairFound) break;
                } else {
                    savedPairValue = -1;
                }
            }
        } else {
            savedPairValue = -1;
        }
        if (savedPairValue == -1) {
            return 0;
        }
        for (int counter = 0; counter < 5; ++counter) {
            this.po_player[playerID].bestHandCardsValue[counter] = matchingCardValue[counter];
            this.po_player[playerID].bestHandCardsColor[counter] = matchingCardColor[counter];
        }
        handNr = 6;
        this.po_player[playerID].bestHand = handNr;
        this.po_player[playerID].bestHandCardCount = 5;
        this.SetHighCardArray(this.po_player[playerID].bestHandCardCount, playerID);
        this.po_player[playerID].handResults[handNr][1] = savedCardValue;
        return 1;
    }

    /**
     * Judges only the two hole cards in cardValue, not cardArrayValue, and ignores degree.
     * highCardArray lists the higher card's index first, or index 1 first on a tie. It returns 0
     * unless the higher card, with ace as 13, is at least 7: ace and 5 gives 13 and succeeds,
     * while 6 and 4 fails. It stores the remapped value and puts the card index, not the value, in
     * handResults[0][1].
     */
    public final int CheckHighCard(int degree, int playerID) {
        this.po_player[playerID].highCardCount = 2;
        // an ace (value 0) counts as the highest card
        int firstValue = this.po_player[playerID].cardValue[0];
        if (firstValue == 0) {
            firstValue = 13;
        }
        int secondValue = this.po_player[playerID].cardValue[1];
        if (secondValue == 0) {
            secondValue = 13;
        }
        if (firstValue > secondValue) {
            this.po_player[playerID].highCardArray[0] = 0;
            this.po_player[playerID].highCardArray[1] = 1;
        } else {
            this.po_player[playerID].highCardArray[0] = 1;
            this.po_player[playerID].highCardArray[1] = 0;
        }
        int cardIndex = this.po_player[playerID].highCardArray[0];
        int cardValue = this.po_player[playerID].cardValue[cardIndex];
        if (cardValue == 0) {
            cardValue = 13;
        }
        if (cardValue < 7) {
            return 0;
        }
        this.po_player[playerID].bestHandCardsColor[0] = this.po_player[playerID].cardColor[cardIndex];
        this.po_player[playerID].bestHandCardsValue[0] = cardValue;
        this.po_player[playerID].bestHand = 0;
        this.po_player[playerID].bestHandCardCount = 1;
        this.po_player[playerID].handResults[0][1] = cardIndex;
        return 1;
    }

    /**
     * Finds the first pair in array order, and the two cards need not be adjacent: values
     * [4,9,2,9] pair the 9s at indexes 1 and 3. It stores them as best hand 1 with the value in
     * handResults[1][1], and returns 0 if there is no pair, including when degree is below 2.
     */
    public final int CheckOnePair(int degree, int playerID) {
        for (int counter = 0; counter < degree; ++counter) {
            int savedCardValue = this.cardArrayValue[counter];
            for (int cardToCheck = counter + 1; cardToCheck < degree; ++cardToCheck) {
                if (savedCardValue != this.cardArrayValue[cardToCheck] || counter == cardToCheck) continue;
                this.po_player[playerID].bestHandCardsValue[0] = this.cardArrayValue[counter];
                this.po_player[playerID].bestHandCardsColor[0] = this.cardArrayColor[counter];
                this.po_player[playerID].bestHandCardsValue[1] = this.cardArrayValue[cardToCheck];
                this.po_player[playerID].bestHandCardsColor[1] = this.cardArrayColor[cardToCheck];
                savedCardValue = this.cardArrayValue[counter];
                this.po_player[playerID].bestHandCardCount = 2;
                this.SetHighCardArray(this.po_player[playerID].bestHandCardCount, playerID);
                this.po_player[playerID].bestHand = 1;
                this.po_player[playerID].handResults[1][1] = savedCardValue;
                return 1;
            }
        }
        return 0;
    }
}
