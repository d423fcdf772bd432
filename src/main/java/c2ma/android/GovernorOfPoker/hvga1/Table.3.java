/*
 * Runs one poker table scene: dealing hole and shared cards, animating card, chip and coin
 * movements, playing quick simulated hands at the other tables, ranking all players by chips,
 * panning the view and building the pot, chip, raise and button text. Card and chip movement share
 * one set of position and step fields in 8-bit fixed point, so a start call sets them and the
 * matching Move call advances them once per frame until it returns true. MoveCoins drives the
 * three coins from their current spot to the spots set by GetCoinPositions, and when all arrive it
 * sets _gameState to 201.
 */
package c2ma.android.GovernorOfPoker.hvga1;

public class Table extends Globals {

	public static int tableW, tableH;
	private int tableX, tableY;
	private int sceneW, sceneH;
	private int userPlayer;
	private boolean showMedalPopup;
	private boolean medalScreenActive;
	private int showMedal;

	private int playerSmallBlind;
	private boolean noBettingPlayers;

	private boolean cardMoving;
	private boolean chipMoving;
	private int card_movetype;
	/**
	 * Shared by card and chip moves in 8-bit fixed point, so starting either kind of move
	 * overwrites the state of the other.
	 */
	private int cardX, cardY;
	private int card_dx, card_dy;
	private int card_movecount;
	private int card_steps;
	private int cardX2;

	private int roundTotalPot;
	private byte[] potStr;
	private byte[] chipStr;
	private byte[] raiseStr;
	private int tempLen;

	private int bigBlindAmount;
	private int tempRaiseAmount;

	private int currentPlayer;

	private int numOfTables;
	private int numExtraPlayers;
	private int totalExtraPlayers;
	private int activePlayers;

	private int[] extraPlayers_Chips;
	private int[] extraPlayers_Table;
	private boolean[] extraPlayers_IsActive;

	private int[] centerCardsColor, centerCardsValue;

	private int[] coinX, coinY;
	/**
	 * Start and end of each of the three coins; from is taken from coinX/coinY before
	 * GetCoinPositions replaces them with the targets.
	 */
	private int[] coinFromX, coinFromY, coinToX, coinToY;
	/**
	 * coinSteps holds the starting index into moveSteps, and coinPos counts down from it to zero.
	 */
	private int[] coinSteps, coinPos;

	private int[] moveSteps;

	private int[] playersActiveInTable;

	private boolean coinAnimating;
	private boolean[] coinReached;

	private int scrollX, scrollY, scrollXfp, scrollYfp;
	private int scrollXMax, scrollYMax;
	private int scrollTarget, scrollTX, scrollTY, scrollSpeed;

	private int _gameState;

	private int[] rankingArray;

	private boolean startHandAnim;

	private boolean MoveCards() {
		boolean finished = false;

		if (cardMoving) {
			cardX += card_dx;
			cardY += card_dy;
			if (card_movetype == 602) {
				cardX2 += card_dx;
			}

			card_movecount++;
			if (card_movecount == card_steps) {
				cardMoving = false;
			}
		}

		if (cardMoving == false) {
			finished = true;
		}

		return finished;
	}

	private boolean MoveChips() {
		boolean finished = true;

		// Runs more than one step when a frame took longer, so chips keep their speed; for example
		// time_taken 120 gives 2 steps, and anything under 50 still gives 1.
		int count = App.time_taken / 50;
		if (count < 1) {
			count = 1;
		}

		for (int c = 0; c < count; c++) {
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
			finished = false;
		}

		return finished;
	}

	private void MoveCoins() {
		if (!coinAnimating) {
			StartMoveCoins();
			coinAnimating = true;
		}

		int count = 0;

		for (int c = 0; c < 3; c++) {

			if (!coinReached[c]) {
				count++;

				coinPos[c]--;

				if (coinPos[c] <= 0) {
					coinReached[c] = true;
					coinX[c] = coinToX[c];
					coinY[c] = coinToY[c];
				} else {
					// The coin sits at the fraction a/b of the way back from the target, where b
					// is the starting moveSteps entry and a the current one, so it reaches the
					// target as coinPos nears zero.
					int a = moveSteps[coinPos[c]];
					int b = moveSteps[coinSteps[c]];

					coinX[c] = coinToX[c] - (coinToX[c] - coinFromX[c]) * a / b;
					coinY[c] = coinToY[c] - (coinToY[c] - coinFromY[c]) * a / b;
				}
			}
		}

		// Reached only once all three coins have arrived, and it resets the coin flags so the next
		// call to MoveCoins starts a new animation.
		if (count == 0) {

			for (int c = 0; c < 3; c++) {
				coinReached[c] = false;
			}

			coinAnimating = false;
			_gameState = 201;

			for (int i = 0; i < 8; i++) {
				if (po_player[i].isBusted) {
					po_player[i].isBusted = false;

				}
			}

			po_player[playerSmallBlind].handAnimState = 401;
			startHandAnim = true;
		}
	}

	private void StartMoveCoins() {
		for (int c = 0; c < 3; c++) {
			coinFromX[c] = coinX[c];
			coinFromY[c] = coinY[c];
		}

		// Overwrites coinX/coinY with the target spots, so the current spots must be saved first.
		GetCoinPositions();

		for (int c = 0; c < 3; c++) {
			coinToX[c] = coinX[c];
			coinToY[c] = coinY[c];

			coinReached[c] = false;

			int distX = coinToX[c] - coinFromX[c];
			int distY = coinToY[c] - coinFromY[c];

			// Distance measured in units of table width, and capped at 256 so the search below
			// stays within moveSteps, provided its entries reach 256.
			int dist = getDist(distX, distY) / tableW;

			if (dist > 256) {
				dist = 256;
			}

			int step = 0;
			// Picks the first index whose moveSteps entry is at least the distance, so longer
			// trips get more steps.
			while (dist > moveSteps[step]) {
				step++;
			}

			coinSteps[c] = step;
			coinPos[c] = step;

		}
	}

	private void ProcessOtherTables() {
		int[] activePlayersInTable = new int[8];

		int activePlayerTotal1 = 0;
		for (int i = 0; i < gTablePlayers; i++) {
			if (po_player[i].isActivePlayer) {
				activePlayerTotal1++;
			}
		}

		for (int t = 1; t < numOfTables; t++) {
			int activePlayerTotal2 = 0;

			// Collects the indexes of the active extra players seated at table t; SetExtraPlayers
			// seats at most eight per table, which fits the array.
			for (int p = 0; p < 16; p++) {
				if (extraPlayers_IsActive[p] && (extraPlayers_Table[p] == t)) {
					activePlayersInTable[activePlayerTotal2] = p;

					activePlayerTotal2++;
				}
			}

			if (activePlayerTotal2 > 1) {
				Shuffle(activePlayersInTable, activePlayerTotal2);
				// The blind grows as the main table empties, for example 5 active players there
				// give 10 * 4 = 40, plus a random part bounded by a fifth of gGameMoney.
				int blindAmount = 10 * (((8 - activePlayerTotal1) + 1));
				blindAmount += App.randomInt((gGameMoney / 5));
				int pot = blindAmount + bigBlindAmount;

				int receiver = 0;
				for (int bet2 = 0; bet2 < activePlayerTotal2; bet2++) {
					int betAmount = pot;

					int playerIndex = activePlayersInTable[bet2];

					// A player short of the pot goes all in with what they have, so chips never go
					// below zero.
					if (extraPlayers_Chips[playerIndex] < pot) {
						betAmount = extraPlayers_Chips[playerIndex];
					}

					receiver += betAmount;

					extraPlayers_Chips[playerIndex] -= betAmount;
				}

				// the first player after the shuffle wins the simulated hand
				extraPlayers_Chips[activePlayersInTable[0]] = (extraPlayers_Chips[activePlayersInTable[0]] + receiver);
			}
		}

		for (int i = 0; i < 16; i++) {
			// Extra players left with no chips leave play, and their table's count and
			// numExtraPlayers drop with them.
			if (extraPlayers_IsActive[i] && (extraPlayers_Chips[i] <= 0)) {
				playersActiveInTable[extraPlayers_Table[i]]--;

				extraPlayers_IsActive[i] = false;
				numExtraPlayers--;
			}
		}
	}

	private void SetActivePlayersAndPot() {
		activePlayers = 0;
		roundTotalPot = 0;

		for (int i = 0; i < 8; i++) {
			if (po_player[i].isActivePlayer) {
				// Players in state 151 or 153 still add their bets to the pot but are not counted
				// as able to bet.
				if ((po_player[i].playerRoundState != 151) && (po_player[i].playerRoundState != 153)) {
					activePlayers++;
				}

				roundTotalPot += po_player[i].roundBetChips;
			}
		}

		// Only ever set to true here, so any reset has to happen elsewhere.
		if (activePlayers <= 1) {
			noBettingPlayers = true;
		}

		SetPotString();
	}

	private void SetCards() {

		int[] cards = new int[52];
		for (int card = 0; card < 52; card++) {
			cards[card] = card;
		}

		// Each value 0 to 51 holds a suit in val / 13 and a rank in val % 13; for example 27 is
		// suit 2, rank 1.
		Shuffle(cards, 52);

		int cardIndex = 0;
		// Active players take two cards each in turn and the five shared cards follow, so at most
		// 21 of the 52 are dealt.
		for (int player = 0; player < 8; player++) {
			if (po_player[player].isActivePlayer) {

				for (int card = 0; card < 2; card++) {
					int val = cards[cardIndex];

					po_player[player].cardColor[card] = (val / 13);
					po_player[player].cardValue[card] = val % 13;

					cardIndex++;
				}

				gPokerModel.playerCard_0_color[player] = (po_player[player].cardColor[0]);
				gPokerModel.playerCard_1_color[player] = (po_player[player].cardColor[1]);

				int value0 = po_player[player].cardValue[0];
				int value1 = po_player[player].cardValue[1];

				// The poker model gets rank 0 as 13, while the player's own arrays keep 0.
				if (value0 == 0) {
					value0 = 13;
				}

				if (value1 == 0) {
					value1 = 13;
				}

				gPokerModel.playerCard_0_value[player] = (value0);
				gPokerModel.playerCard_1_value[player] = (value1);

			}
		}

		for (int card = 0; card < 5; card++) {
			int val = cards[cardIndex];
			cardIndex++;

			int col = val / 13;
			int value = val % 13;

			centerCardsColor[card] = col;
			centerCardsValue[card] = value;

			if (value == 0) {
				value = 13;
			}

			gPokerModel.tableCards_color[card] = col;
			gPokerModel.tableCards_value[card] = value;
		}
	}

	private void StartCardMove(int type, int n) {
		card_movetype = type;

		boolean doSFX = false;

		int DestX = 0;
		int DestY = 0;

		// Types 600 and 601 fly from the bottom centre to the left and right half of a player's
		// slot, 602 flies a pair of cards from the slot back to the bottom centre, and 603 deals
		// shared card n.
		if (type == 600) {

			doSFX = true;

			DestX = getPosition(n, 0) - (Gfx.size_data[9] >> 1);
			DestY = getPosition(n, 1);

			int StartX = tableW >> 1;
			int StartY = tableH;

			cardY = StartY;
			cardX = StartX;

		} else if (type == 601) {

			doSFX = true;

			DestX = getPosition(n, 0) + (Gfx.size_data[9] >> 1);
			DestY = getPosition(n, 1);

			int StartX = tableW >> 1;
			int StartY = tableH;

			cardY = StartY;
			cardX = StartX;

		} else if (type == 602) {

			cardX = getPosition(n, 0) - (Gfx.size_data[9] >> 1);
			cardY = getPosition(n, 1);
			cardX2 = cardX + Gfx.size_data[9];

			DestX = tableW >> 1;
			DestY = tableH;

		} else if (type == 603) {

			doSFX = true;

			int tempW9 = Gfx.size_data[9] * 9 / 8;

			// Shared cards sit in a row spaced 9/8 of a card width apart, with card 0 two spacings
			// left of centre.
			int StartX = (tableW >> 1) - (tempW9 << 1);
			DestX = StartX + (tempW9 * n);
			DestY = (tableH >> 1) + (tempW9 >> 1);

			cardY = tableH;
			cardX = tableW >> 1;
		}

		card_steps = 10;
		card_movecount = 0;

		// positions are kept in 8-bit fixed point
		cardX <<= 8;
		cardX2 <<= 8;
		cardY <<= 8;

		card_dx = (DestX << 8) - cardX;
		card_dy = ((DestY) << 8) - cardY;
		// About one step per 64 pixels plus two; for example a 128-pixel trip is 32768 fixed-point
		// units, 32768 / 16384 = 2, giving 4 steps.
		card_steps = ((getDist(card_dx, card_dy) / (64 * 256)) + 2);

		// Integer division can leave the card a few fixed-point units short of the target after
		// the last step.
		card_dx /= card_steps;
		card_dy /= card_steps;

		cardMoving = true;

		if (doSFX) {
			Snd.PlaySFX(13);
		}
	}

	/**
	 * Chips always take 4 steps from slot entry 0/1 to slot entry 4/5 of getPosition, and type is
	 * not read.
	 */
	private void StartChipMove(int n, int type) {
		int startX = getPosition(n, 0);
		int startY = getPosition(n, 1);

		int DestX = getPosition(n, 4);
		int DestY = getPosition(n, 5);

		cardX = startX << 8;
		cardY = startY << 8;

		card_steps = 4;
		card_movecount = 0;

		DestX <<= 8;
		DestY <<= 8;

		card_dx = DestX - cardX;
		card_dy = DestY - cardY;

		card_dx /= card_steps;
		card_dy /= card_steps;

		chipMoving = true;
	}

	// approximate distance: the longer axis plus half the shorter one
	private int getDist(int dx, int dy) {
		if (dx < 0) {
			dx = -dx;
		}
		if (dy < 0) {
			dy = -dy;
		}
		return (dx > dy) ? (dx + (dy >> 1)) : (dy + (dx >> 1));
	}

	/**
	 * Must run after roundTotalPot and the user's chips change, since both strings are built from
	 * their values at the time of the call.
	 */
	private void SetPotString() {
		if (Config.SINGLE_MEDIUM_FONT)
			potStr = (Gfx.hfont[2].getFromString(App.dictionary(291) + roundTotalPot));
		else
			potStr = (Gfx.hfont[1].getFromString(App.dictionary(291) + roundTotalPot));
		int chips = po_player[userPlayer].playerChips;
		
		if (Config.SINGLE_MEDIUM_FONT)
			chipStr = (Gfx.hfont[2].getFromString(App.dictionary(292) + chips));
		else
			chipStr = (Gfx.hfont[1].getFromString(App.dictionary(292) + chips));

	}

	private void SetRaiseString() {
		if (Config.SINGLE_MEDIUM_FONT)
			
			raiseStr = (Gfx.hfont[2].getFromString("$" + tempRaiseAmount));
		else
			
			raiseStr = (Gfx.hfont[1].getFromString("$" + tempRaiseAmount));
	}

	private void UpdateScroll() {
		int tempCurrent = -1;
		// The view follows the current player only in game state 203, and otherwise it heads for
		// the middle of the scroll range.
		if (_gameState == 203) {
			tempCurrent = currentPlayer;
		}

		if (tempCurrent != scrollTarget) {
			scrollTarget = tempCurrent;

			if (scrollTarget >= 0) {
				// Maps the player's spot in the scene to the same share of the scroll range, in
				// 8-bit fixed point.
				scrollTX = ((po_player[currentPlayer].player_locationX + tableX) * scrollXMax << 8) / sceneW;
				scrollTY = ((po_player[currentPlayer].player_locationY + tableY) * scrollYMax << 8) / sceneH;
			} else {
				// Half of the maximum in 8-bit fixed point, because a shift by 7 is a shift by 8
				// followed by a halving.
				scrollTX = scrollXMax << 7;
				scrollTY = scrollYMax << 7;
			}
		}

		int sDX = scrollTX - scrollXfp;
		if (sDX <= 0) {
			sDX = -sDX;

		}
		int sDY = scrollTY - scrollYfp;
		if (sDY <= 0) {
			sDY = -sDY;
		}

		int sDist = sDX > sDY ? sDX + (sDY >> 1) : sDY + (sDX >> 1);
		int halfDist = sDist / 2;

		// The speed grows from 0 through 512, 1536 and 3584, and is capped at half the remaining
		// distance, so the view speeds up and then slows in.
		scrollSpeed += 256;
		scrollSpeed = scrollSpeed * 2;

		if (halfDist <= scrollSpeed) {
			scrollSpeed = halfDist;
		}

		// Closer than 256 on an axis, which is one pixel, snaps to the target, so sDist is never
		// zero when it is divided by.
		if (scrollXfp >= scrollTX + 256) {
			scrollXfp -= sDX * scrollSpeed / sDist;
		} else if (scrollXfp <= scrollTX - 256) {
			scrollXfp += sDX * scrollSpeed / sDist;
		} else {
			scrollXfp = scrollTX;
		}

		if (scrollYfp >= scrollTY + 256) {
			scrollYfp -= sDY * scrollSpeed / sDist;
		} else if (scrollYfp <= scrollTY - 256) {
			scrollYfp += sDY * scrollSpeed / sDist;
		} else {
			scrollYfp = scrollTY;
		}

		scrollX = scrollXfp >> 8;
		scrollY = scrollYfp >> 8;
	}

	private void UpdateRanks() {
		int[] order = new int[32];
		int count = 0;

		// chips in the high bits, an inverted id in the low 5 bits
		for (int i = 0; i < 8; i++) {
			if (po_player[i].isActivePlayer) {
				// Shifting by 6 leaves bit 5 clear, and the id comes back as 31 minus the low 5
				// bits; for example player 2 with 1000 chips gives 64029, and 64029 & 31 = 29
				// gives index 2.
				order[count] = (po_player[i].playerChips << 6) + (31 - i);
				count++;
			}
		}

		for (int p = 0; p < 16; p++) {
			if (extraPlayers_IsActive[p]) {
				// Extra players take ids 8 to 23, so extra 3 is stored as 20 and comes back as 11.
				order[count] = (extraPlayers_Chips[p] << 6) + (31 - p - 8);
				count++;
			}
		}

		sortArrayHighest(order, count);

		for (int i = 0; i < count; i++) {
			int index = 31 - (order[i] & 31);

			rankingArray[i] = (index);

			// Only main table players get a playerRank, while extra players appear only in
			// rankingArray.
			if (index < 8) {
				po_player[index].playerRank = (i + 1);
			}
		}

		for (int i = count; i < rankingArray.length; i++) {
			rankingArray[i] = (-1);
		}
	}

	private void UpdateHats() {
		// Clears bit 2 on slots 113 to 137, then requests the style of each active player, and any
		// slot in that range left without bit 2 is unloaded.
		for (int i = 113; i < 138; i++) {
			Gfx.loadState[i] &= ~2;
		}

		for (int i = 0; i < 8; i++) {
			if (po_player[i].isActivePlayer) {
				Gfx.RequestGFX(po_player[i].playerStyleID);
			}
		}

		for (int i = 113; i < 138; i++) {
			if ((Gfx.loadState[i] & 2) == 0x00) {
				Gfx.UnloadGfx(i);
			}
		}
	}

	private void SetExtraPlayers() {
		playersActiveInTable[0] = 8;
		playersActiveInTable[1] = 0;
		playersActiveInTable[2] = 0;

		for (int p = 0; p < totalExtraPlayers; p++) {
			extraPlayers_Chips[p] = gGameMoney;

			extraPlayers_IsActive[p] = true;

			// Extras 0 to 7 sit at table 1 and 8 to 15 at table 2; for example p = 9 gives 17 >> 3
			// = 2.
			extraPlayers_Table[p] = (p + 8) >> 3;

			playersActiveInTable[extraPlayers_Table[p]]++;
		}
	}

	private void badUpdateRanks() {
		int rank = 1;

		int[] rankingPlayers = new int[8];
		int[] rankingExtras = new int[24];

		for (int i = 0; i < 32; i++) {
			if (i < 8)
				rankingPlayers[i] = -1;

			if (i < 24)
				rankingExtras[i] = -1;

			rankingArray[i] = -1;
		}

		int players = 0;
		for (int i = 0; i < 8; i++) {
			if (po_player[i].isActivePlayer) {
				rankingPlayers[players] = i;
				players++;
			}
		}

		int tempPlayer = players;
		// A bubble sort by chips from most to fewest, repeated until a pass makes no swap.
		while (tempPlayer != 0) {
			tempPlayer = 0;
			for (int i = 0; i < players - 1; i++) {
				if (po_player[rankingPlayers[i]].playerChips < po_player[rankingPlayers[i + 1]].playerChips) {
					if (po_player[rankingPlayers[i + 1]].isActivePlayer) {
						int temp = rankingPlayers[i];
						rankingPlayers[i] = rankingPlayers[i + 1];
						rankingPlayers[i + 1] = temp;
						tempPlayer = 1;
					}
				}
			}
		}

		if ((gGameType == 550) && (numOfTables > 1)) {
			int allPlayers = 0;
			for (int i = 0; i < totalExtraPlayers; i++) {
				if (extraPlayers_IsActive[i]) {
					rankingExtras[allPlayers] = i;
					allPlayers++;
				}
			}

			tempPlayer = allPlayers;
			while (tempPlayer != 0) {
				tempPlayer = 0;
				for (int i = 0; i < allPlayers - 1; i++) {
					if (extraPlayers_Chips[rankingExtras[i]] < extraPlayers_Chips[rankingExtras[i + 1]]) {
						if (extraPlayers_IsActive[rankingExtras[i + 1]]) {
							int temp = rankingExtras[i];
							rankingExtras[i] = rankingExtras[i + 1];
							rankingExtras[i + 1] = temp;
							tempPlayer = 1;
						}
					}
				}
			}

			// merge the two sorted lists
			int cardPos = 0;
			for (int j = 0; j < allPlayers; j++) {
				if (cardPos < players) {
					if (extraPlayers_Chips[rankingExtras[j]] >= po_player[rankingPlayers[cardPos]].playerChips) {
						rankingArray[rank - 1] = (rankingExtras[j] + (extraPlayers_Table[rankingExtras[j]] - 1) * 8);
						rank++;
					} else {
						rankingArray[rank - 1] = rankingPlayers[cardPos];

						po_player[rankingPlayers[cardPos]].playerRank = rank;

						rank++;
						cardPos++;
						if (cardPos < players) {
							j--;
						}
					}
				}

				if (cardPos == players) {
					rankingArray[rank - 1] = (rankingExtras[j] + (extraPlayers_Table[rankingExtras[j]] - 1) * 8);

					rank++;
				}
			}

			// Main players still left after all extra players are placed are appended in order.
			if (cardPos < players) {
				for (; cardPos < players; cardPos++) {
					rankingArray[rank - 1] = rankingPlayers[cardPos];
					po_player[rankingPlayers[cardPos]].playerRank = rank;
					rank++;
				}

			}
		} else {
			for (int i = 0; i < players; i++) {
				rankingArray[i] = (rankingPlayers[i]);
				po_player[rankingPlayers[i]].playerRank = i + 1;
			}
		}
	}

	private byte[] getButtonString(int button)
	{
		// Button ids 190 to 194 and 196 map to their own dictionary entries, and any other button
		// falls back to entry 288.
		int desc_id = 288;

		switch (button) {
		case 190:
			desc_id = 283;
			break;

		case 191:
			desc_id = 284;
			break;

		case 192:
			desc_id = 285;
			break;

		case 193:
			desc_id = 286;
			break;

		case 194:
			desc_id = 287;
			break;

		case 196:
			desc_id = 289;
			break;
		}
		if (Config.SINGLE_MEDIUM_FONT) {
			
		}
		byte[] hResult = (Gfx.hfont[2].getFromString(App.dictionary(desc_id)));

		// Also leaves the pixel width of the result in tempLen for the caller.
		tempLen = Gfx.hfont[2].getWidth(hResult);

		return hResult;
	}

	private void initMedalScreen() {
		showMedalPopup = false;
		medalScreenActive = true;
		// -1 means no medal is chosen yet.
		showMedal = -1;
	}
}
