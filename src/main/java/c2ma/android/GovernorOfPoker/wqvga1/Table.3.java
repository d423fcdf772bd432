/*
 * Runs the poker table's per-frame logic: shuffling and dealing cards, animating cards, chips and
 * coins in 8-bit fixed point, ranking players, and scrolling the view toward the acting player.
 * Seat data lives in the inherited po_player array of eight seats. Up to sixteen extra players on
 * further tables exist only as chip counts in parallel arrays, and each ProcessOtherTables call
 * settles them with a random pot. A Start method sets the step deltas, and the matching Move
 * method applies them once per frame and reports when it is done. Cards and chips share cardX,
 * cardY and the deltas, so starting one move overwrites the other. Pot, chip, raise and button
 * texts are built ahead and cached for drawing.
 */
package c2ma.android.GovernorOfPoker.wqvga1;

/**
 * Main class for Poker Table - Game Logic
 */

public class Table extends Globals {

    // GameState
    private int _gameState;

    // Additional declarations for PokerTable

    private int tableX;
    private int tableY;
    /**
     * Cards are dealt from (tableW / 2, tableH), and tableW also scales coin travel distances.
     */
    public static int tableW;
    public static int tableH;
    /**
     * Scene size used in UpdateScroll to map a player's scene position onto the scroll range.
     */
    private int sceneW;
    private int sceneH;

    // Players

    private int totalExtraPlayers;    // Total number of extra players created
    /**
     * Parallel arrays indexed by extra player number; SetExtraPlayers puts indices 0 to 7 at table
     * 1 and 8 to 15 at table 2.
     */
    private int[]     extraPlayers_Chips;    // Keeps extra player chips
    private int[]     extraPlayers_Table;    // Keeps extra player table number
    private boolean[] extraPlayers_IsActive; // Keeps extra player active state
    private int numExtraPlayers;      // Current numbers of extra players

    /**
     * Indexed by table number, with 0 being the main table; ProcessOtherTables decrements an entry
     * when one of its extra players goes broke.
     */
    private int[]     playersActiveInTable;  // Number of players in the table

    private int activePlayers;        // Number of players still betting

    private int bigBlindAmount;
    private int playerSmallBlind;     // Small blind position
    private int roundTotalPot;        // Holds sum of bets ... displayed in table

    // Cards

    private int [] centerCardsColor;      // Colors of the table cards
    private int [] centerCardsValue;      // Values of the table cards

    private boolean startHandAnim = false;
    private int currentPlayer;        // This holds player position that is active at the moment ... conforms to player array positions

    /**
     * Set by SetActivePlayersAndPot when at most one player can still bet; nothing here clears it.
     */
    private boolean noBettingPlayers; // Game is in a state where betting is not possible
    private int userPlayer;           // Represents the location of user player in the array
    // Coin Animation
    private boolean coinAnimating;
    /**
     * Three coins tracked in per-coin arrays; coinPos counts down from coinSteps to 0 as a coin
     * travels from its from point to its to point.
     */
    private int[] coinX;
    private int[] coinY;
    private int[] coinFromX;
    private int[] coinFromY;
    private int[] coinToX;
    private int[] coinToY;
    private int[] coinSteps;
    private int[] coinPos;
    private boolean[] coinReached;
    /**
     * UpdateRanks fills it best first with seat indices 0 to 7 and extra players as 8 to 23, and
     * puts -1 in unused slots.
     */
    private int[] rankingArray;

    // Animation Variabeln:

    private int card_movetype;

    private int card_movecount;       // Current step of animation
    private int card_steps;

    /**
     * Held with 8 fractional bits while moving; cardX2 follows cardX only for move type 602.
     */
    private int cardX, cardY, cardX2, card_dx, card_dy;

    // flags

    private boolean cardMoving;
    private boolean chipMoving;

    // Medal screen

    private boolean medalScreenActive;
    private boolean showMedalPopup;
    private int showMedal;

    // Scrolling

    private int scrollX;
    private int scrollY;
    /**
     * scrollXfp, scrollYfp, scrollTX and scrollTY have 8 fractional bits; scrollX and scrollY hold
     * their whole-pixel parts.
     */
    private int scrollXfp;
    private int scrollYfp;
    private int scrollTX;
    private int scrollTY;
    private int scrollXMax;
    private int scrollYMax;
    private int scrollSpeed;
    private int scrollTarget;

    // Pre calculation variables

    private byte [] raiseStr;
    private byte [] potStr;
    private byte [] chipStr;
    private int tempLen;
    private int tempRaiseAmount;
    private int numOfTables;

    // Variables

    private int [] moveSteps;

    /**
     * Moves cards.
     * @return true once the card has stopped moving
     */
    private boolean MoveCards() {
        // Works on the fixed point values that StartCardMove sets up; it also returns true when no
        // move was started, so callers can poll it every frame.
        boolean ret = false;

        if (cardMoving) {

			cardX += card_dx;
			cardY += card_dy;

            if (card_movetype == 602) {
                cardX2 += card_dx;
            }

	        card_movecount++;

	        // card_movecount starts at 0 and card_steps is at least 2, so this equality is always
	        // reached.
	        if (card_movecount == card_steps) {

		        cardMoving = false;

	        }

        }

        if (!cardMoving) {
	        ret = true;
        }

        return ret;
    }

    // Advances the chip animation, several steps per frame when frames are slow
    private boolean MoveChips() {
        boolean ret = true;
        // Example: a 130 ms frame gives a multiplier of 2, so two steps are applied; any frame
        // under 100 ms applies one step.
        int multiplier = App.time_taken / 50;

        if (multiplier < 1) {
	        multiplier = 1;
        }

        for (int c = 0; c < multiplier; c++) {
	        // Checked on every step, so no step runs past the final one even when the multiplier
	        // exceeds the steps left.
	        if (chipMoving) {
		        cardX += card_dx;
		        cardY += card_dy;

		        card_movecount++;

		        if (card_movecount == card_steps) {
			        chipMoving = false;
		        }
	        }
        }

        return !chipMoving;
    }

    private void MoveCoins() {

        // The first call takes the current coin positions as start points and computes the
        // targets; later calls only advance the coins.
        if (!coinAnimating) {
	        StartMoveCoins();
	        coinAnimating = true;
        }

        boolean set = false;

        for (int c = 0; c < 3; c++) {
          if (!coinReached[c]) {
	          coinPos[c]--;

	          // At zero the coin snaps to its exact target, which drops any rounding left by the
	          // integer division.
	          if (coinPos[c] <= 0) {
              coinReached[c] = true;
              coinX[c] = coinToX[c];
              coinY[c] = coinToY[c];
	          } else {
              // coinPos counts down, so the weight pos / steps falls from 1 toward 0. Example:
              // moving from 0 to 100 with weights 8 of 16 gives 100 - 100 * 8 / 16 = 50.
              int pos = moveSteps[coinPos[c]];
              int steps = moveSteps[coinSteps[c]];
              coinX[c] = coinToX[c] - ((coinToX[c] - coinFromX[c]) * pos / steps);
              coinY[c] = coinToY[c] - ((coinToY[c] - coinFromY[c]) * pos / steps);
	          }

	          set = true;
          }

        }

        // No coin moved on this call, so all three have arrived; the flags are reset for the next
        // run, play moves to state 201, and the small blind's hand animation starts.
        if (!set) {

	        for (int c = 0; c < 3; c++) {
            coinReached[c] = false;
	        }

	        coinAnimating = false;

	        _gameState = 201;

	        for (int c = 0; c < 8; c++) {
		        if (po_player[c].isBusted) {
			        po_player[c].isBusted = false;
		        }
	        }

	        po_player[playerSmallBlind].handAnimState = 401;

	        startHandAnim = true;

        }

    }

    private void ProcessOtherTables() {
        // Holds the members of one table; eight slots are enough because SetExtraPlayers places at
        // most eight extra players at each table.
        int[] checkOrder = new int[8];

        // Process tables

        // Find number of playing players and calculate how much they blind others
        int pc = 0;
        // The fewer players remain at the main table, the larger the fixed part of each
        // contribution below.
        for (int c = 0; c < gTablePlayers; c++) {
            if (po_player[c].isActivePlayer) {
	            pc++;
            }
        }

        // Process each table

        for (int c = 1; c < numOfTables; c++) {

            // Filter all table 'c' players into checkOrder
            int cnt = 0;
            for (int d = 0; d < 16; d++) {
		            if (extraPlayers_IsActive[d] && (extraPlayers_Table[d] == c)) {
			            checkOrder[cnt++] = d;
		            }
            }

            // Got something?
            if (cnt > 1) {

	            // Tables with fewer than two active players are skipped.
	            Shuffle(checkOrder, cnt);

	            // Example: with 5 main-table players the fixed part is (8 - 5 + 1) * 10 = 40,
	            // added to a random part from App.randomInt(gGameMoney / 5).
	            int pl_out = App.randomInt(gGameMoney / 5) + (8 - pc + 1) * 10;

	            int pl_pot = 0;

	            for (int d = 0; d < cnt; d++) {
                int i = checkOrder[d];

                // Each player pays the hand amount plus the big blind, or all remaining chips if
                // that is less, so no count goes below zero.
                int pl_out2 = ((extraPlayers_Chips[i] < (pl_out + bigBlindAmount)) ? extraPlayers_Chips[i] : (pl_out + bigBlindAmount));

                pl_pot += pl_out2;

                extraPlayers_Chips[i] -= pl_out2;

	            }

	            // The first player in the shuffled order takes the pot
	            extraPlayers_Chips[checkOrder[0]] += pl_pot;

            }

        }

        // Check players for active state... players broke
        for (int c = 0; c < 16; c++) {
	        // A broke player is removed from its table count and from the total, and every loop
	        // here skips inactive entries afterward.
	        if (extraPlayers_IsActive[c]) {
		        if (extraPlayers_Chips[c] <= 0) {
			        playersActiveInTable[extraPlayers_Table[c]]--;
			        extraPlayers_IsActive[c] = false;
			        numExtraPlayers--;
		        }
	        }
        }

    }

    /**
     * Set number of active players then total pot size of active ones
     */
    private void SetActivePlayersAndPot() {
        this.activePlayers = 0;
        this.roundTotalPot = 0;

        for (int c = 0; c < 8; c++) {
	        if (po_player[c].isActivePlayer) {
		        // Players in states 151 or 153 still add their bets to the pot, but they are not
		        // counted as able to bet.
		        if ((po_player[c].playerRoundState != 151) &&
				        (po_player[c].playerRoundState != 153)) {
			        this.activePlayers++;
		        }
		        roundTotalPot += po_player[c].roundBetChips;
	        }
        }

        if (this.activePlayers <= 1) {
	        this.noBettingPlayers = true;
        }

        // Rebuilt here so the cached text matches the new pot.
        this.SetPotString();
    }

    private void SetCards() {

        // Deals from one shuffled permutation: seats take two cards each in seat order, then the
        // next five become table cards, so no card appears twice and at most 16 + 5 = 21 cards are
        // used.
        int[] cardOrder = new int[52];

        for (int c = 0; c < 52; c++) {
	        cardOrder[c] = c;
        }

        Shuffle(cardOrder, 52);

        int pc = 0;

        // Set player cards
        for (int c = 0; c < 8; c++) {
	        if (po_player[c].isActivePlayer) {
		        for (int d = 0; d < 2; d++) {
			        int cardColorValue = cardOrder[pc++];
			        // Example: card 27 gives color 2 and value 1.
			        po_player[c].cardColor[d] = cardColorValue / 13;
			        po_player[c].cardValue[d] = cardColorValue % 13;
		        }

		        // Save Cards for poker_model
		        gPokerModel.playerCard_0_color[c] = po_player[c].cardColor[0];
		        gPokerModel.playerCard_1_color[c] = po_player[c].cardColor[1];

		        int v1 = po_player[c].cardValue[0];
		        int v2 = po_player[c].cardValue[1];
		        // The poker model receives value 0 as 13, while po_player keeps 0; the table cards
		        // below are converted the same way.
		        if (v1 == 0) v1 = 13;
		        if (v2 == 0) v2 = 13;
		        gPokerModel.playerCard_0_value[c] = v1;
		        gPokerModel.playerCard_1_value[c] = v2;
	        }
        }

        // Set table cards
        for (int c = 0; c < 5; c++) {
	        int chv = cardOrder[pc++];
	        int color = chv / 13;
	        int value = chv % 13;
	        centerCardsColor[c] = color;
	        centerCardsValue[c] = value;

	        // Save Cards for poker_model
	        if (value == 0) value = 13;
	        gPokerModel.tableCards_color[c] = color;
	        gPokerModel.tableCards_value[c] = value;
        }

    }

    private void SetExtraPlayers() {

        // Main table starts full, the other tables empty
        this.playersActiveInTable[0] = 8;
        this.playersActiveInTable[1] = 0;
        this.playersActiveInTable[2] = 0;

        for (int c = 0; c < this.totalExtraPlayers; c++) {
	        // Every extra player starts with gGameMoney chips.
	        this.extraPlayers_Chips[c] = gGameMoney;
	        this.extraPlayers_IsActive[c] = true;
            // Each group of eight extra players goes to the next extra table
	        int table = (c + 8) >> 3;
	        this.extraPlayers_Table[c] = table;
	        this.playersActiveInTable[table]++;
        }

    }

    private void SetPotString() {
        byte[] str;
        // Font 2 is used when Config.SINGLE_MEDIUM_FONT is set and font 1 otherwise; each text is
        // a dictionary entry followed by the number.
        if (Config.SINGLE_MEDIUM_FONT) {
	        str = Gfx.hfont[2].getFromString(App.dictionary(291) + roundTotalPot);
        } else {
	        str = Gfx.hfont[1].getFromString(App.dictionary(291) + roundTotalPot);
        }

        potStr = str;

        // The chip text always shows the user's seat, not the current player.
        int cam = po_player[userPlayer].playerChips;

        if (Config.SINGLE_MEDIUM_FONT) {
	        str = Gfx.hfont[2].getFromString(App.dictionary(292) + cam);
        } else {
	        str = Gfx.hfont[1].getFromString(App.dictionary(292) + cam);
        }

        chipStr = str;
    }

    private void SetRaiseString() {
        byte[] str;

        // Must be called after tempRaiseAmount changes so the cached text shows the new amount.
        if (Config.SINGLE_MEDIUM_FONT) {
	        str = Gfx.hfont[2].getFromString("$" + tempRaiseAmount);
        } else {
	        str = Gfx.hfont[1].getFromString("$" + tempRaiseAmount);
        }
        raiseStr = str;

    }

    private void StartCardMove(int movetype, int playerCount) {

        int x  = 0;
        int y  = 0;
        boolean sound = false;

        card_movetype = movetype;

        // Moves 600 and 601 deal from the bottom centre to a seat's left and right card slots, 602
        // sends both of a seat's cards back to the bottom centre together, and 603 deals table
        // card number playerCount.
        switch (card_movetype) {

	        case 600:

		        x = getPosition(playerCount, 0) - (Gfx.size_data[9] >> 1);
		        y = getPosition(playerCount, 1);

		        this.cardX = tableW >> 1;
		        this.cardY = tableH;
		        sound = true;

		        break;

	        case 601:

		        x = getPosition(playerCount, 0) + (Gfx.size_data[9] >> 1);
		        y = getPosition(playerCount, 1);

		        this.cardX = tableW >> 1;
		        this.cardY = tableH;
		        sound = true;

		        break;

	        case 602:
		        this.cardX = getPosition(playerCount, 0) - (Gfx.size_data[9] >> 1);
		        this.cardY = getPosition(playerCount, 1);

		        this.cardX2 = cardX + (Gfx.size_data[9]);

		        x = tableW >> 1;
		        y = tableH;

		        break;

	        case 603:

		        int dx = Gfx.size_data[9] * 9 / 8;

		        // The slots sit dx apart around the centre. Example: a card width of 40 gives dx =
		        // 45, so cards 0 to 4 land at centre -90, -45, 0, +45 and +90.
		        x = ((tableW >> 1) - (dx << 1)) + (dx * playerCount);
		        y = (tableH >> 1) + (dx >> 1);

		        this.cardX = tableW >> 1;
		        this.cardY = tableH;
		        sound = true;

		        break;

        }

        this.card_steps = 10;
        this.card_movecount = 0;
        // Every position is converted to 8 fractional bits; cardX2 is shifted too, but it only
        // moves for type 602.
        this.cardX  <<= 8;
        this.cardX2 <<= 8;
        this.cardY  <<= 8;
        this.card_dx  = (x << 8) - cardX;
        this.card_dy  = (y << 8) - cardY;
        // Takes one step per 64 pixels of approximate distance, plus 2. Example: a straight 200
        // pixel move is 51200 in fixed point, and 51200 / 16384 = 3, so it takes 5 steps of 40
        // pixels.
        this.card_steps = (getDist(card_dx, card_dy) / 16384) + 2;
        // The integer division can leave the card a fraction of a pixel short of its target.
        this.card_dx /= card_steps;
        this.card_dy /= card_steps;
        this.cardMoving = true;

        if (sound) {
	        Snd.PlaySFX(13);
        }

    }

    private void StartChipMove(int playerCount, int chipStackNo) {

        // Chips move from a seat's position slots 0 and 1 to its slots 4 and 5 in four steps,
        // using the same fields as card moves.
        this.cardX = getPosition(playerCount, 0) << 8;
        this.cardY = getPosition(playerCount, 1) << 8;

        int x = getPosition(playerCount, 4) << 8;
        int y = getPosition(playerCount, 5) << 8;

        this.card_steps = 4;
        this.card_movecount = 0;
        this.card_dx = x - cardX;
        this.card_dy = y - cardY;
        this.card_dx /= card_steps;
        this.card_dy /= card_steps;
        this.chipMoving = true;

    }

    private void StartMoveCoins() {

        for (int c = 0; c < 3; c++) {
	        coinFromX[c] = coinX[c];
	        coinFromY[c] = coinY[c];
        }

        // GetCoinPositions leaves the new places in coinX and coinY, and those are then copied as
        // targets.
        GetCoinPositions();

        int dist;

        for (int c = 0; c < 3; c++) {
	        coinToX[c] = coinX[c];
	        coinToY[c] = coinY[c];
	        coinReached[c] = false;
	        dist = getDist(coinToX[c] - coinFromX[c], coinToY[c] - coinFromY[c]);
	        // The distance is scaled by the table width and capped at 256, and the first moveSteps
	        // entry not below it sets the step count; a count of zero makes the coin land on the
	        // next MoveCoins call.
	        dist = dist / tableW;
	        dist = (dist > 256) ? 256 : dist;
	        int s = 0;

	        while (dist > moveSteps[s]) {
            s++;
	        }

	        coinSteps[c] = s;
	        coinPos[c] = s;
        }

    }

    /**
     * Requests the hat graphics of the active players and unloads the other hats
     */
    private void UpdateHats() {

        // Clears bit 2 on hat graphics 113 to 137 first, so that only ids still unmarked after the
        // requests below are unloaded.
        for (int c = 113; c < 138; c++) {
	        Gfx.loadState[c] &= ~2;
        }

        for (int c = 0; c < 8; c++) {
	        if (po_player[c].isActivePlayer) {
		        Gfx.RequestGFX(po_player[c].playerStyleID);
	        }
        }

        for (int c = 113; c < 138; c++) {
	        if ((Gfx.loadState[c] & 2) == 0) {
		        Gfx.UnloadGfx(c);
	        }
        }

    }

    private void UpdateRanks() {
        // Holds one packed value per active player; 32 slots fit 8 seats plus 16 extra players.
        int cnt = 0;
        int[] order = new int[32];

        // Chips in the high bits, inverted player index in the low 5 bits
        for (int c = 0; c < 8; c++) {
	        if (po_player[c].isActivePlayer) {
            // Example: seat 2 with 100 chips packs to (100 << 6) + 29 = 6429, and 31 - (6429 &
            // 0x1f) = 2 gives the seat back. When chips are equal, the low bits decide, and they
            // are larger for lower indices.
            order[cnt++] = ((po_player[c].playerChips << 6) + 31 - c);
	        }
        }

        for (int c = 0; c < 16; c++) {
	        if (extraPlayers_IsActive[c]) {
            // Extra player c packs as 23 - c and decodes to c + 8.
            order[cnt++] = ((extraPlayers_Chips[c] << 6) + (31 - c - 8));
	        }
        }

        sortArrayHighest(order, cnt);

        for (int c = 0; c < cnt; c++) {
	        int pos = (31 - (order[c] & 0x1f));
	        rankingArray[c] = pos;
	        // Only seats receive playerRank; extra players appear only in rankingArray.
	        if (pos < 8) {
            po_player[pos].playerRank = c + 1;
	        }
        }

        while (cnt < rankingArray.length) {
	        rankingArray[cnt++] = (-1);
        }

    }

    private void UpdateScroll() {

        // A target of -1 means the centred view.
        int target = -1;

        if (_gameState == 203) {
	        target = currentPlayer;
        }

        if (target != scrollTarget) {
	        scrollTarget = target;
	        if (target >= 0) {
		        // Maps the player's scene position proportionally onto 0 to scrollXMax, in 8-bit
		        // fixed point.
		        this.scrollTX = (((po_player[currentPlayer].player_locationX + tableX) * scrollXMax) << 8) / sceneW;
		        this.scrollTY = (((po_player[currentPlayer].player_locationY + tableY) * scrollYMax) << 8) / sceneH;
	        } else {
		        // Half the maximum in fixed point, which is the centre of the scroll range.
		        this.scrollTX = scrollXMax << 7;
		        this.scrollTY = scrollYMax << 7;
	        }
        }

        int dx = scrollTX - scrollXfp;
        dx = (dx > 0) ? dx : -dx;
        int dy = scrollTY - scrollYfp;
        dy = (dy > 0) ? dy : -dy;
        // Uses the same approximate distance as getDist.
        int mx = (dx > dy) ? (dx + (dy >> 1)) : (dy + (dx >> 1));
        int half = mx / 2;

        // The speed grows each frame as (speed + 256) * 2 but never exceeds half the remaining
        // distance, so the view speeds up and then eases in. Example from rest: 512, 1536, 3584.
        int sy = ((scrollSpeed + 256) * 2);
        sy = (half > sy) ? sy : half;
        this.scrollSpeed = sy;

        // Within one pixel (256) the position snaps to the target; otherwise each axis gets its
        // share dx / mx of the step, and mx is at least 256 here, so it is never zero.
        if (scrollXfp >= scrollTX + 256) {
	        scrollXfp -= (dx * sy / mx);
        } else if (scrollXfp <= scrollTX - 256) {
	        scrollXfp += (dx * sy / mx);
        } else {
	        scrollXfp = scrollTX;
        }

        if (scrollYfp >= scrollTY + 256) {
	        scrollYfp -= (dy * sy / mx);
        } else if (scrollYfp <= scrollTY - 256) {
	        scrollYfp += (dy * sy / mx);
        } else {
	        scrollYfp = scrollTY;
        }

        this.scrollX = scrollXfp >> 8;
        this.scrollY = scrollYfp >> 8;

    }

    /**
     * Sorts the active table players by chips and, in a multi table game, merges them
     * with the sorted extra players into the ranking array.
     *
     * The table players get their rank stored in playerRank.
     */
    private void badUpdateRanks() {

        int arrayLoc = 0;
        int rankPos = 1; // Highest rank is 1 not 0

        // rankingArray needs at least 32 entries, because all 32 are cleared below.
        int[] gameTablePlayers = new int[8];
        int[] tempPlayers = new int[24];

        // Initialize arrays
        for (int c = 0; c < 32; c++) {
	        if (c < 8) {
            gameTablePlayers[c] = -1;
	        }
	        if (c < 24) {
		        tempPlayers[c] = -1;
	        }
	        rankingArray[c] = -1;
        }

        // Filter active table players
        int tableCount = 0;
        for (int c = 0; c < 8; c++) {
	        if (po_player[c].isActivePlayer) {
            gameTablePlayers[tableCount++] = c;
	        }
        }

        // Sort checking array
        boolean sorted;

        do {
	        sorted = false;
	        for (int c = 0; c < tableCount - 1; c++) {
		        // Bubble sort with the highest chips first, repeated until a pass makes no swap.
		        if ((po_player[gameTablePlayers[c]].playerChips < po_player[gameTablePlayers[c + 1]].playerChips)
						&& po_player[gameTablePlayers[c + 1]].isActivePlayer) {
                int temp = gameTablePlayers[c];
                gameTablePlayers[c] = gameTablePlayers[c + 1];
                gameTablePlayers[c + 1] = temp;
                sorted = true;
		        }
	        }
        } while (sorted);


        // Extra players join the ranking only in game type 550 with more than one table.
        if ((gGameType == 550) && (numOfTables > 1)) {

	        //  Sort extra players and combine
	        //filter
	        int tempHVal = 0;

	        for (int c = 0; c < totalExtraPlayers; c++) {
		        if (extraPlayers_IsActive[c]) {
            tempPlayers[tempHVal++] = c;
		        }
	        }

	        do {
		        sorted = false;
		        for (int c = 0; c < tempHVal - 1; c++) {
			        if ((extraPlayers_Chips[tempPlayers[c]] < extraPlayers_Chips[tempPlayers[c + 1]])
				        && extraPlayers_IsActive[tempPlayers[c + 1]]) {
				        int temp = tempPlayers[c];
				        tempPlayers[c] = tempPlayers[c + 1];
				        tempPlayers[c + 1] = temp;
				        sorted = true;
			        }
		        }
	        } while (sorted);

	        // Combine and filter by rank value
	        for (int outer = 0; outer < tempHVal; outer++) {
		        if (arrayLoc < tableCount) {
			        if (extraPlayers_Chips[tempPlayers[outer]] >= po_player[gameTablePlayers[arrayLoc]].playerChips) {
				        // Extra players are stored as index + (table - 1) * 8; example: extra
				        // player 9 at table 2 becomes 17. On equal chips the extra player ranks
				        // first.
				        rankingArray[rankPos - 1] = tempPlayers[outer] + (extraPlayers_Table[tempPlayers[outer]] - 1) * 8;
				        rankPos++;
			        } else {
				        rankingArray[rankPos - 1] = gameTablePlayers[arrayLoc];
				        po_player[gameTablePlayers[arrayLoc]].playerRank = rankPos;
				        rankPos++;
				        arrayLoc++;

				        if (arrayLoc < tableCount) {
					        // Steps back so the same extra player is compared with the next table
					        // player.
					        outer--;
				        }

			        }
		        }

		        // Once every table player is placed, the remaining extra players follow in sorted
		        // order, including the current one.
		        if (arrayLoc == tableCount) {
			        rankingArray[rankPos - 1] = tempPlayers[outer] + (extraPlayers_Table[tempPlayers[outer]] - 1) * 8;
			        rankPos++;
		        }

	        }

	        if (arrayLoc < tableCount) { // We have users still not inside rank

		        for (; arrayLoc < tableCount; arrayLoc++) {

              rankingArray[rankPos - 1] = gameTablePlayers[arrayLoc];
              po_player[gameTablePlayers[arrayLoc]].playerRank = rankPos;
              rankPos++;

		        }

	        }

        } else { //We can close the ranking array

	        // In this case only table players are ranked.
	        for (int c = 0; c < tableCount; c++) {
		        rankingArray[c] = gameTablePlayers[c];
            po_player[gameTablePlayers[c]].playerRank = c + 1;
	        }

        }

    }

    /**
     * Maps button states 190 to 194 and 196 to dictionary text and any other state to entry 288,
     * and leaves the text width in tempLen as a side effect.
     */
    private byte[] getButtonString(int state) {
        int name;
        byte[] str;

        switch (state) {

	        case 190:

		        name = 283;

		        break;

	        case 191:

		        name = 284;

		        break;

	        case 192:

		        name = 285;

		        break;

	        case 193:

		        name = 286;

		        break;

	        case 194:

		        name = 287;

		        break;

	        case 196:

		        name = 289;

		        break;

	        default:

		        name = 288;
		        break;

        }

        if (Config.SINGLE_MEDIUM_FONT) {
	        str = Gfx.hfont[2].getFromString(App.dictionary(name));
        } else {
	        str = Gfx.hfont[2].getFromString(App.dictionary(name));
        }

        tempLen =  Gfx.hfont[2].getWidth(str);

        return str;

    }

    //Some Simple Tools

    // Approximate distance: larger component plus half the smaller one
    private int getDist(int dx, int dy) {

        // Example: (30, -40) gives 40 + 15 = 55 against a true distance of 50; the result is never
        // below the larger component.
        if (dx < 0) {
	        dx = -dx;
        }

        if (dy < 0) {
	        dy = -dy;
        }

        return (dx > dy) ? (dx + (dy >> 1)) : (dy + (dx >> 1));

    }

    private void initMedalScreen() {
        // Opens the medal screen with the popup hidden and showMedal reset to -1.
        this.showMedalPopup = false;
        this.medalScreenActive = true;
        this.showMedal = -1;
    }

}
