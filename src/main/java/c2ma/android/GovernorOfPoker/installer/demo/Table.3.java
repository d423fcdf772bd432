package c2ma.android.GovernorOfPoker.installer.demo;

public class Table extends Globals
{
	// ========================================
	
	public static int tableW, tableH;

	// Game States
	private static final int ANIMATE_CARDS = 201;
	private static final int WAITING_ON_PLAYER_HIGHER = 203;

	//Card Moves
	private static final int MOVE_TO_PLAYER = 600;
	private static final int MOVE_TO_PLAYER_DOUBLE = 601;
	private static final int MOVE_TO_SHOWDOWN = 602;
	private static final int MOVE_TO_TABLE_CARDS = 603;

	// The game type
	private static final int MULTI_TABLE = 550;

	// Game State control
	private int _gameState;

	// Game Graphics
	private int tableX, tableY, sceneW, sceneH; // the table location and size
													// info.
	private int scrollX, scrollY, scrollXMax, scrollYMax;
	private int scrollXfp, scrollYfp, scrollTarget, scrollTX, scrollTY,
			scrollSpeed;
	private int tempRaiseAmount;
	private byte[] potStr, chipStr, raiseStr;
	private int tempLen;
	private int numOfTables, numExtraPlayers, userPlayer, currentPlayer,
			roundTotalPot;
	private int totalExtraPlayers;
	private int[] extraPlayers_Chips;
	private int[] extraPlayers_Table;
	private boolean[] extraPlayers_IsActive;

	private int[] centerCardsColor;
	private int[] centerCardsValue;

	private int playerSmallBlind;
	private int bigBlindAmount;

	private boolean noBettingPlayers;
	
	private int activePlayers;

	// medal screen
	private int showMedal;
	private boolean showMedalPopup, medalScreenActive;
	
	private int cardX, cardY, cardX2;//2nd card possible

	private boolean startHandAnim;
	
	private int[] coinX, coinY, coinFromX, coinFromY, coinToX, coinToY,
			coinSteps, coinPos;
	private boolean coinAnimating;
	private boolean[] coinReached;
	
	private int[] playersActiveInTable;
	private int[] rankingArray;
	
	// Animation
	private boolean cardMoving, chipMoving;
	private int card_steps, card_movecount, card_movetype;
	private int card_dx, card_dy;

	private int[] moveSteps;


	// ========================================

	private boolean MoveCards() {
		boolean done = false;

		if (cardMoving) {
			cardX += card_dx;
			cardY += card_dy;
			// Only the showdown move carries a second card, offset one card width to the right.
			if (card_movetype == MOVE_TO_SHOWDOWN) {
				cardX2 += card_dx;
			}

			card_movecount++;
			// The move ends exactly after card_steps calls. The card is left where the truncated
			// deltas put it.
			if (card_movecount == card_steps) {
				cardMoving = false;
			}
		}

		if (!cardMoving) {
			done = true;
		}

		return done;
	}
	
	private boolean MoveChips() {
		boolean done = true;

		// Runs several steps per frame on slow frames so the chip's travel time is roughly
		// frame-rate independent. For example, 120 ms gives 2 steps, and under 100 ms gives 1.
		int loops = App.time_taken / 50; // dont want too many loops
		if (loops < 1) {
			loops = 1;
		}

		for (int n = 0; n < loops; n++) {
			if (chipMoving) {
				cardX += card_dx;
				cardY += card_dy;

				card_movecount++;
				if (card_movecount == card_steps) {
					chipMoving = false;
				}
			}
		}

		if (chipMoving) {
			done = false;
		}

		return done;
	}

	private void MoveCoins() {
		if (!coinAnimating) {
			StartMoveCoins();
			coinAnimating = true;
		}

		boolean done = true;

		for (int n = 0; n < 3; n++) {
			if (!coinReached[n]) {
				done = false;
				coinPos[n]--;

				if (coinPos[n] <= 0) {
					coinReached[n] = true;
					coinX[n] = coinToX[n];
					coinY[n] = coinToY[n];
				} else {
					int pos = moveSteps[coinPos[n]];
					int tot = moveSteps[coinSteps[n]];

					// Interpolates from the target back toward the start by the fraction pos/tot.
					// At pos == tot the coin sits at its start point.
					coinX[n] = coinToX[n] - (coinToX[n] - coinFromX[n]) * pos
							/ tot;
					coinY[n] = coinToY[n] - (coinToY[n] - coinFromY[n]) * pos
							/ tot;
				}
			}
		}

		// When all three coins have landed, busted flags are cleared and play returns to dealing.
		// The small blind player's hand animation starts at state 401.
		if (done) {
			for (int n = 0; n < 3; n++) {
				coinReached[n] = false;
			}
			coinAnimating = false;
			_gameState = ANIMATE_CARDS;
			
			for(int i =0; i<8; i++)
			{
				if(po_player[i].isBusted)
				{
					po_player[i].isBusted=false;
				}
			}

			po_player[playerSmallBlind].handAnimState = 401;
			startHandAnim = true;
		}

	}

	/**
	 * Simulates the hidden tables, 1 to numOfTables-1, with one forced bet per call. Table 0 is
	 * the user's table and is skipped.
	 */
	private void ProcessOtherTables() {
		int[] tablePlayers = new int[8];

		int playersAlive = 0;

		for (int n = 0; n < gTablePlayers; n++) {
			if (po_player[n].isActivePlayer) {
				playersAlive++;
			}
		}

		for (int m = 1; m < numOfTables; m++) {
			int activePlayers = 0;
			for (int n = 0; n < 16; n++) {
				if (extraPlayers_IsActive[n]) {
					if (extraPlayers_Table[n] == m) {
						tablePlayers[activePlayers] = n;
						activePlayers++;
					}
				}
			}

			if (activePlayers > 1) {
				Shuffle(tablePlayers, activePlayers);

				// The blind grows as the user's table empties. For example, with 5 players alive
				// that part is (8-5+1)*10 = 40, plus a random share of gGameMoney/5 and the big
				// blind.
				int playerBlind = App.randomInt(gGameMoney / 5)
						+ (8 - playersAlive + 1)
						* 10;
				playerBlind = playerBlind
						+ bigBlindAmount;

				int roundPot = 0;

				for (int n = 0; n < activePlayers; n++) {
					int pId = tablePlayers[n];

					int ante = 0;
					// A player short of the blind goes all in for what they have, so chips never
					// go negative here.
					if (extraPlayers_Chips[pId] < playerBlind) {
						ante = extraPlayers_Chips[pId];
					} else {
						ante = playerBlind;
					}

					roundPot += ante;
					extraPlayers_Chips[pId] -= ante;
				}

				// give the pot to someone
				extraPlayers_Chips[tablePlayers[0]] += roundPot;
			}
		}

		for (int n = 0; n < 16; n++) {
			if (extraPlayers_IsActive[n]) {
				// Players left with no chips are removed and their table's head count drops.
				if (extraPlayers_Chips[n] <= 0) {
					playersActiveInTable[extraPlayers_Table[n]]--;
					extraPlayers_IsActive[n] = false;
					numExtraPlayers--;
				}
			}
		}

	}

	private void SetActivePlayersAndPot() {
		activePlayers = 0;
		roundTotalPot = 0;
		for (int n = 0; n < 8; n++) {
			if (po_player[n].isActivePlayer) {
				// Players in states 151 or 153 no longer count as able to bet, but their round
				// bets still go into the pot.
				if (po_player[n].playerRoundState != 151
						&& po_player[n].playerRoundState != 153) {
					activePlayers++;
				}
				roundTotalPot += po_player[n].roundBetChips;
			}
		}

		// With at most one player still able to bet, no more betting happens.
		if (activePlayers <= 1) {
			noBettingPlayers = true;
		}

		SetPotString();
	}
	
	/**
	 * Deals from one shuffled 52-card deck: players two cards each in seat order, then five table
	 * cards, so at most 21 cards are used. Card id c has color c/13 and value c%13.
	 */
	private void SetCards() {
		int cardIDs[] = new int[52];
		int currentCard = -1;
		int a = 0; // next card to deal

		// Set the cards
		for (int c = 0; c < 52; c++) {
			cardIDs[c] = c;
		}

		Shuffle(cardIDs, cardIDs.length);


		// The players cards
		for (int n = 0; n < 8; n++) {
			if (po_player[n].isActivePlayer) {
				for (int m = 0; m < 2; m++) {
					currentCard = cardIDs[a];

					po_player[n].cardColor[m] = currentCard / 13;
					po_player[n].cardValue[m] = currentCard % 13;

					a++;
				}

				//Cards saved in model for draw code.
				gPokerModel.playerCard_0_color[n]=po_player[n].cardColor[0];
				gPokerModel.playerCard_1_color[n]=po_player[n].cardColor[1];

				int tempVal0 = po_player[n].cardValue[0];
				int tempVal1 = po_player[n].cardValue[1];
				
				// The model stores an Ace (value 0) as 13.
				if (tempVal0 == 0) {
					tempVal0 = 13;
				}
				if (tempVal1 == 0) {
					tempVal1 = 13;
				}
				
				gPokerModel.playerCard_0_value[n]=tempVal0;
				gPokerModel.playerCard_1_value[n]=tempVal1;
				
			}
		}

		//table cards
		for (int n = 0; n < 5; n++) {
			currentCard = cardIDs[a];
			a++;

			int temp_c = currentCard / 13;
			centerCardsColor[n] = temp_c;

			int temp_v = currentCard % 13;
			centerCardsValue[n] = temp_v;
			// Only the model copy is remapped to 13. centerCardsValue keeps the raw 0.
			if (temp_v == 0) {
				temp_v = 13;
			}

			//card values for showdown code
			gPokerModel.tableCards_color[n] = temp_c;
			gPokerModel.tableCards_value[n] = temp_v;			
		}

	}
	
	private void SetExtraPlayers() {
		// Fill the other tables
		playersActiveInTable[0] = 8;

		for (int n = 1; n < 3; n++) {
			playersActiveInTable[n] = 0;
		}

		for (int n = 0; n < totalExtraPlayers; n++) {
			extraPlayers_Chips[n] = gGameMoney;
			extraPlayers_IsActive[n] = true;

			// Maps extra players 0..7 to table 1 and 8..15 to table 2. Table 0 always starts with
			// the user's 8 seats.
			int tableNum = (n + 8) / 8;

			extraPlayers_Table[n] = tableNum;

			playersActiveInTable[tableNum]++;

		}
	}


	private void SetPotString() {

		if (Config.SINGLE_MEDIUM_FONT) {
			potStr = Gfx.hfont[2]
					.getFromString(App
							.dictionary(291)
							+ roundTotalPot);
		} else {
			potStr = Gfx.hfont[1]
					.getFromString(App
							.dictionary(291)
							+ roundTotalPot);
		}

		int myChips = po_player[userPlayer].playerChips;

		if (Config.SINGLE_MEDIUM_FONT) {
			chipStr = Gfx.hfont[2]
					.getFromString(App
							.dictionary(292)
							+ myChips);
		} else {
			chipStr = Gfx.hfont[1]
					.getFromString(App
							.dictionary(292)
							+ myChips);
		}

	}

	private void SetRaiseString() {
			if (Config.SINGLE_MEDIUM_FONT) {
				raiseStr = Gfx.hfont[2].getFromString("$" + tempRaiseAmount);
			} else {
				raiseStr = Gfx.hfont[1].getFromString("$" + tempRaiseAmount);
			}
	}

	/**
	 * Sets up a card flight in 8.8 fixed point. cardX/cardY hold the start and card_dx/card_dy the
	 * per-step delta. MoveCards then advances it one step per call.
	 */
	private void StartCardMove(int movement, int player) {
		int destX = 0, destY = 0;
		boolean rot = false;
		
		card_movetype = movement;

		switch (movement) {
		case MOVE_TO_PLAYER:
			destX = getPosition(player, 0) - Gfx.size_data[9]/2;
			destY = getPosition(player, 1);

			cardX = tableW/2;
			cardY = tableH;

			rot = true;
			break;
		case MOVE_TO_PLAYER_DOUBLE:
			destX = getPosition(player, 0) + Gfx.size_data[9]/2;
			destY = getPosition(player, 1);

			cardX = tableW/2;
			cardY = tableH;

			rot = true;
			break;
		case MOVE_TO_SHOWDOWN:
			cardX = getPosition(player, 0)-Gfx.size_data[9]/2;
			cardY = getPosition(player, 1);
			cardX2=cardX+Gfx.size_data[9];

			destX = tableW/2;
			destY = tableH;
			break;
		case MOVE_TO_TABLE_CARDS:
			int cardWidth = Gfx.size_data[9]*9/8;
			int cardStartX = ((tableW/2)-cardWidth*2);
			int rowY = tableH/2+cardWidth/2;
			destX = cardStartX + player*cardWidth;
			destY = rowY;
			cardX=tableW/2;
			cardY=tableH;
			rot = true;
			break;
		}
		card_steps = 10;
		card_movecount = 0;

		cardX <<= 8;
		cardX2 <<= 8;
		cardY <<= 8;
		destX <<= 8;
		destY <<= 8;

		card_dx = destX - cardX;
		card_dy = destY - cardY;

		// The step count scales with distance: 16384 is 64 pixels in 8.8. For example, 200 px
		// gives 51200/16384 = 3, plus 2 = 5 steps. The +2 keeps it at least 2, so the divisions
		// below never divide by zero.
		card_steps = getDist(card_dx, card_dy);
		card_steps = card_steps / 16384 + 2;

		// Integer division truncates, so the card can end up to card_steps-1 fixed-point units
		// short of the destination.
		card_dx /= card_steps;
		card_dy /= card_steps;

		cardMoving = true;

		if (rot) {
			Snd.PlaySFX(13);
		}
	}

	/**
	 * A chip move always takes 4 steps, from player point 0/1 to point 4/5.
	 */
	private void StartChipMove(int player, int chipSize) {
		cardX = getPosition(player, 0);
		cardY = getPosition(player, 1);

		int destX = getPosition(player, 4);
		int destY = getPosition(player, 5);

		cardX <<= 8;
		cardY <<= 8;

		destX <<= 8;
		destY <<= 8;

		card_steps = 4;
		card_movecount = 0;

		card_dx = destX - cardX;
		card_dy = destY - cardY;

		card_dx /= card_steps;
		card_dy /= card_steps;

		chipMoving = true;
	}

	/**
	 * GetCoinPositions overwrites coinX/coinY, so the current positions must be saved as the
	 * starting points first.
	 */
	private void StartMoveCoins() {
		for (int n = 0; n < 3; n++) {
			coinFromX[n] = coinX[n];
			coinFromY[n] = coinY[n];
		}

		// fills coinX / coinY with the target positions
		GetCoinPositions();

		for (int n = 0; n < 3; n++) {
			coinToX[n] = coinX[n];
			coinToY[n] = coinY[n];

			coinReached[n] = false;

			int distance = getDist(coinToX[n] - coinFromX[n], coinToY[n]
					- coinFromY[n]);
			// Distance is scaled by the table width and capped at 256. The search below needs
			// moveSteps to hold an entry of at least 256, or it runs past the end of the array.
			distance = distance / tableW;
			if (distance > 256) {
				distance = 256;
			}

			int s = 0;
			while (distance > moveSteps[s]) {
				s++;
			}

			// The coin counts down from s to 0, and MoveCoins reads moveSteps at each remaining
			// index to ease it toward the target.
			coinSteps[n] = s;
			coinPos[n] = s;
		}
	}

	/**
	 * The order matters. Bit 2 is cleared on entries 113..137, the active players' styles are
	 * requested, and any entry whose bit 2 is still clear afterwards is unloaded.
	 */
	private void UpdateHats() {
		for (int n = 113; n < 138; n++) {
			Gfx.loadState[n] &= ~2;
		}

		for (int n = 0; n < 8; n++) {
			if (po_player[n].isActivePlayer) {
				Gfx.RequestGFX(po_player[n].playerStyleID);
			}
		}
		

		for (int n = 113; n < 138; n++) {
			if ((Gfx.loadState[n] & 2) == 0) {
				Gfx.UnloadGfx(n);
			}
		}
	}

	private void UpdateRanks() {
		int rankingSize=0;
		
		// chips in the high bits, (31 - id) in the low 5 bits
		int rankingSortArray[] = new int[32];
		
		for (int n = 0; n < 8; n++) {
			if (po_player[n].isActivePlayer) {
				// Ids run 0..23, so (31 - id) ranges from 8 to 31. With equal chips, the lower id
				// gets the larger key and ranks first under the descending sort. For example, 100
				// chips and id 3 give 6400 + 28.
				rankingSortArray[rankingSize] = (po_player[n].playerChips<<6) + (31-n);
				rankingSize++;
			}
		}

		for (int n = 0; n < 16; n++) {
			if (extraPlayers_IsActive[n]) {
				rankingSortArray[rankingSize] = (extraPlayers_Chips[n]<<6) + (31-(n+8));
				rankingSize++;
			}
		}
		
		//sort ranking values here
		sortArrayHighest(rankingSortArray,rankingSize);
				
		//Set rankings
		for (int n = 0; n < rankingSize; n++) {
			int id = (31 - (rankingSortArray[n] & 31 ));

			rankingArray[n] = id;
			// Only seated players 0..7 get a playerRank. Extra players appear only in
			// rankingArray.
			if (id < 8)
				po_player[id].playerRank = n +1;				
		}

		// Unused ranking slots are marked -1.
		for (int n = rankingSize; n < rankingArray.length; n++) {
			rankingArray[n] = -1;
		}

		
	} //end of Update ranks
	
	private void UpdateScroll() {
		int newScrollTarget = -1;

		if(_gameState == WAITING_ON_PLAYER_HIGHER )
		{
			newScrollTarget = currentPlayer;
		}

		// Targets are in 8.8 fixed point. With no target, the view heads to the centre of the
		// scroll range (Max << 7 is half of Max in 8.8).
		if (newScrollTarget != scrollTarget) {
			scrollTarget = newScrollTarget;

			if (scrollTarget >= 0) {
				scrollTX = ((po_player[currentPlayer].player_locationX + tableX) * scrollXMax << 8)
						/ sceneW;
				scrollTY = ((po_player[currentPlayer].player_locationY + tableY) * scrollYMax << 8)
						/ sceneH;
			} else {
				scrollTX = scrollXMax << 7;
				scrollTY = scrollYMax << 7;
			}
		}

		int dx = (scrollTX - scrollXfp);
		if (dx <= 0) {
			dx = -dx;
		}
		int dy = (scrollTY - scrollYfp);
		if (dy <= 0) {
			dy = -dy;
		}

		int dist;
		if (dx > dy) {
			dist = dx + (dy >> 1);
		} else {
			dist = dy + (dx >> 1);
		}

		int halfDist = dist / 2;

		// Speed roughly doubles each frame but is capped at half the remaining distance, so the
		// scroll speeds up and then eases in.
		int scroll_step = (scrollSpeed + 256) * 2;
		if (halfDist <= scroll_step) {
			scroll_step = halfDist;
		}
		scrollSpeed = scroll_step;

		// Within 256 (one pixel) of the target it snaps there. This also avoids dividing by a zero
		// dist.
		if (scrollXfp >= (scrollTX + 256)) {
			scrollXfp -= dx * scroll_step / dist;
		} else if (scrollXfp <= (scrollTX - 256)) {
			scrollXfp += dx * scroll_step / dist;
		} else {
			scrollXfp = scrollTX;
		}

		if (scrollYfp >= (scrollTY + 256)) {
			scrollYfp -= dy * scroll_step / dist;
		} else if (scrollYfp <= (scrollTY - 256)) {
			scrollYfp += dy * scroll_step / dist;
		} else {
			scrollYfp = scrollTY;
		}

		scrollX = scrollXfp >> 8;
		scrollY = scrollYfp >> 8;
	}

	private void badUpdateRanks() {
		int rank = 1;
		int extraIndex = 0;
		int[] tablePlayers = new int[8];
		int[] extraPlayers = new int[24];

		for (int n = 0; n < 32; n++) {
			if (n < 8) {
				tablePlayers[n] = -1;
			}
			if (n < 24) {
				extraPlayers[n] = -1;
			}
			rankingArray[n] = -1;
		}

		int numTablePlayers = 0;
		for (int n = 0; n < 8; n++) {
			if (po_player[n].isActivePlayer) {
				tablePlayers[numTablePlayers] = n;
				numTablePlayers++;
			}
		}

		// sort the table players by chips, highest first
		boolean swapped;
		do {
			swapped = false;
			for (int n = 0; n < numTablePlayers - 1; n++) {
				if (po_player[tablePlayers[n]].playerChips < po_player[tablePlayers[n + 1]].playerChips
						&& po_player[tablePlayers[n + 1]].isActivePlayer) {
					int temp = tablePlayers[n];
					tablePlayers[n] = tablePlayers[n + 1];
					tablePlayers[n + 1] = temp;
					swapped = true;
				}
			}
		} while (swapped);

		if (gGameType == MULTI_TABLE && numOfTables > 1) {
			int numExtra = 0;
			for (int n = 0; n < totalExtraPlayers; n++) {
				if (extraPlayers_IsActive[n]) {
					extraPlayers[numExtra] = n;
					numExtra++;
				}
			}

			// sort the extra players by chips, highest first
			do {
				swapped = false;
				for (int n = 0; n < numExtra - 1; n++) {
					if (extraPlayers_Chips[extraPlayers[n]] < extraPlayers_Chips[extraPlayers[n + 1]]
							&& extraPlayers_IsActive[extraPlayers[n + 1]]) {
						int temp = extraPlayers[n];
						extraPlayers[n] = extraPlayers[n + 1];
						extraPlayers[n + 1] = temp;
						swapped = true;
					}
				}
			} while (swapped);

			// merge both sorted lists into the ranking
			int tableIndex = 0;
			// Merges the two chip-sorted lists. On equal chips the extra player is placed first.
			// Extra players are stored as n + (table-1)*8.
			for (; extraIndex < numExtra; extraIndex++) {
				if (tableIndex < numTablePlayers) {
					if (extraPlayers_Chips[extraPlayers[extraIndex]] >= po_player[tablePlayers[tableIndex]].playerChips) {
						rankingArray[rank - 1] = extraPlayers[extraIndex]
								+ (extraPlayers_Table[extraPlayers[extraIndex]] - 1) * 8;
						rank++;
					} else {
						rankingArray[rank - 1] = tablePlayers[tableIndex];
						po_player[tablePlayers[tableIndex]].playerRank = rank;
						rank++;
						tableIndex++;
						if (tableIndex < numTablePlayers) {
							// Re-examines the same extra player against the next seated player.
							extraIndex--;
						}
					}
				}
				if (tableIndex == numTablePlayers) {
					rankingArray[rank - 1] = extraPlayers[extraIndex]
							+ (extraPlayers_Table[extraPlayers[extraIndex]] - 1) * 8;
					rank++;
				}
			}

			for (; tableIndex < numTablePlayers; tableIndex++) {
				rankingArray[rank - 1] = tablePlayers[tableIndex];
				po_player[tablePlayers[tableIndex]].playerRank = rank;
				rank++;
			}
		} else {
			for (int n = 0; n < numTablePlayers; n++) {
				rankingArray[n] = tablePlayers[n];
				po_player[tablePlayers[n]].playerRank = n + 1;
			}
		}
	}

	/**
	 * Ids not listed fall back to string 288. The width of the returned string is also left in
	 * tempLen.
	 */
	private byte[] getButtonString(int btn) {
		int strIndex = 288;
		switch (btn) {
		case 190:
			strIndex = 283;
			break;
		case 191:
			strIndex = 284;
			break;
		case 192:
			strIndex = 285;
			break;
		case 193:
			strIndex = 286;
			break;
		case 194:
			strIndex = 287;
			break;
		case 196:
			strIndex = 289;
			break;

		}

		if (Config.SINGLE_MEDIUM_FONT) {
			byte[] str = Gfx.hfont[2].getFromString(App.dictionary(strIndex));
			tempLen = Gfx.hfont[2].getWidth(str);
			return str;
		} else {
			byte[] str = Gfx.hfont[2].getFromString(App.dictionary(strIndex));
			tempLen = Gfx.hfont[2].getWidth(str);
			return str;
		}
	}

	/**
	 * Approximates the length of (ax, ay) as the larger part plus half the smaller. For example,
	 * (3, 4) gives 4 + 1 = 5. The result is never less than the true length and at most about 12%
	 * over.
	 */
	private int getDist(int ax, int ay) {
		if (ax < 0) {
			ax = -ax;
		}
		if (ay < 0) {
			ay = -ay;
		}
		int dist;
		if (ax > ay) {
			dist = ax + (ay >> 1);
		} else {
			dist = ay + (ax >> 1);
		}

		return dist;
	}


	private void initMedalScreen() {
		showMedalPopup = false;

		medalScreenActive = true;
		showMedal = -1;
	
	}

}
