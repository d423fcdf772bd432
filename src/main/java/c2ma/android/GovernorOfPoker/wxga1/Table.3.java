/*
 * Runs one poker table: it deals shuffled cards to the active seats and five center cards, then
 * animates cards, chips and three coins using positions shifted left 8 bits for sub-pixel steps.
 * It also plays out hands at the other tables by pooling and awarding chips, ranks every player by
 * chips, and scrolls the view toward the player to act. Each Start method sets deltas and a step
 * count, and the matching Move method is called once per frame until it returns true. Card and
 * chip moves share cardX, cardY, card_dx, card_dy and the step counters.
 */
package c2ma.android.GovernorOfPoker.wxga1;

public class Table extends Globals {
	public static int tableW, tableH;
	private int sceneH;
	private int sceneW;
	
	private int _gameState;
	
	private boolean startHandAnim;
	private boolean showMedalPopup;
	private boolean medalScreenActive;
	private int showMedal;

	private boolean chipMoving;
	/**
	 * Ascending step table: StartMoveCoins picks an index into it from the travel distance, and
	 * MoveCoins uses its entries as the share of the journey still left.
	 */
	private int[] moveSteps;		
	
	private int card_movetype;
	/**
	 * Held shifted left 8 bits while a card or chip moves; cardX2 is the second card, which moves
	 * only for type 602.
	 */
	private int cardX, cardY, cardX2;
	private int card_movecount, card_steps;
	private int card_dx, card_dy;
	private boolean cardMoving;
	
	/**
	 * Indexed 0 to 15 for players seated at the other tables; SetExtraPlayers sets table numbers 1
	 * and 2.
	 */
	private int[] extraPlayers_Chips;	
	private int[] extraPlayers_Table;
	private boolean[] extraPlayers_IsActive;
	private int numExtraPlayers, totalExtraPlayers;
	private int numOfTables;
	
	private int currentPlayer;
	private int activePlayers, roundTotalPot, userPlayer;
	private int playerSmallBlind;
	
	private boolean noBettingPlayers;
	
	private byte potStr[];
	private byte chipStr[];
	private byte raiseStr[];
	
	private int tableX;
	private int tableY;
	
	
	private int[] centerCardsColor;
	private int[] centerCardsValue;
	
	private int scrollTX, scrollTY;
	private int scrollXMax, scrollYMax;
	private int scrollX, scrollY;
	/**
	 * Scroll position shifted left 8 bits; scrollX and scrollY are these values shifted back to
	 * pixels.
	 */
	private int scrollXfp, scrollYfp;
	/**
	 * Index of the player the view follows, or -1 when the view is centred.
	 */
	private int scrollTarget;
	private int scrollSpeed;
	

	
	private int bigBlindAmount;
	
	private int tempLen, tempRaiseAmount;
	private boolean coinAnimating;
	
	
	
	/**
	 * Per-coin state for the three coins; coinPos counts down from coinSteps to 0.
	 */
	private int coinPos[];
	private int coinFromX[];
	private int coinFromY[];
	private int coinToX[];
	private int coinToY[];
	private int coinSteps[];
	private int coinX[];
	private int coinY[];
	private boolean coinReached[];
	
	private int[] playersActiveInTable;
	
	/**
	 * Player ids in chip order, with -1 in unused slots.
	 */
	private int[] rankingArray;
	
	/**
	 * Moves the card one step per call and stops when card_movecount equals card_steps, so
	 * StartCardMove must first reset the count to 0. It returns true whenever nothing is moving,
	 * even if no move was started.
	 */
	private boolean MoveCards() {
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
		return !cardMoving;
	}
	
	private boolean MoveChips() {
		// Runs one step for each 50 ms of frame time, with at least one, so chips keep pace on
		// slow frames; 130 ms gives 2 steps. Steps after the end do nothing.
		int loops = App.time_taken / 50;
		if (loops < 1) {
			loops = 1;
		}
		for (int j=0; j < loops; j++) {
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
	
	/**
	 * On its first call it records the coins' start and end points. Each later call moves every
	 * coin one step nearer its target. Once all three have arrived it resets the coins, sets state
	 * 201, clears every busted flag and starts the small blind's hand animation.
	 */
	private void MoveCoins() {
		boolean found;
		int max, current;
		if (!coinAnimating) {
			StartMoveCoins();
			coinAnimating = true;
		}
		
		found = false;
		for (int i=0; i < 3; i++) {
			if (!coinReached[i]) {
				found = true;
				
				coinPos[i]--;
				if (coinPos[i] <= 0) {
					coinReached[i] = true;
					coinX[i] = coinToX[i];
					coinY[i] = coinToY[i];
				} else {
					// The coin is placed at to - (to - from) * current / max, so it starts at its
					// origin and reaches the target when coinPos reaches 0. A coinSteps of 0 goes
					// straight to the arrived branch, so the division is never reached then.
					current = moveSteps[coinPos[i]];
					max = moveSteps[coinSteps[i]];
					coinX[i] = coinToX[i] - ((coinToX[i] - coinFromX[i]) * current / max);
					coinY[i] = coinToY[i] - ((coinToY[i] - coinFromY[i]) * current / max);
				}
			}
		}
		
		if (!found) {
			for (int i=0; i < 3; i++) {		
				coinReached[i] = false;	
			}
			coinAnimating = false;
			_gameState = 201;

			for (int i=0; i < 8; i++) {		
				if (po_player[i].isBusted) {
					po_player[i].isBusted = false;	//reset busted state for next hand
				}
			}				
			
			po_player[playerSmallBlind].handAnimState = 401;
			startHandAnim = true;
		}		
	}
	
	/**
	 * Plays one quick hand for each table except table 0: every extra player at that table puts in
	 * up to a set amount, and one of them, picked at random, takes the whole pot. Players left
	 * with no chips are then removed.
	 */
	private void ProcessOtherTables() {
		int i, count, chips, winner, amount, loop;
		// Eight slots are enough because SetExtraPlayers puts at most eight players on each table.
		int[] myPlayers = new int[8];
		int totalActivePlayers;
		
		totalActivePlayers = 0;		
		for (i=0; i < gTablePlayers; i++) {
			if (po_player[i].isActivePlayer) {
				totalActivePlayers++;
			}
		}
		
		for (loop=1; loop < numOfTables; loop++) {
			count = 0;
			i = 0;
			while (i < 16) {				
				if ((extraPlayers_IsActive[i]) && (extraPlayers_Table[i] == loop)) {
					myPlayers[count] = i;
					count++;
				}
				i++;
			}
			
			if (count > 1) {
				Shuffle(myPlayers, count);
				// With 5 active seats the base is (8 - 5 + 1) * 10 = 40. A random part from
				// App.randomInt(gGameMoney / 5) and the big blind are added to it.
				amount = (8 - totalActivePlayers + 1) * 10;
				amount += App.randomInt(gGameMoney / 5);
				amount += bigBlindAmount;
				winner = 0;
				
				for (i=0; i < count; i++) {
					chips = 0;					
					
					// A player with fewer chips than the amount puts in all of them and drops to
					// 0.
					if (extraPlayers_Chips[myPlayers[i]] < amount) {
						chips = extraPlayers_Chips[myPlayers[i]];	
					} else {
						chips = amount;	
					}
					winner += chips;
					extraPlayers_Chips[myPlayers[i]] -= chips;
				}
				// the first shuffled player takes the whole pot
				extraPlayers_Chips[myPlayers[0]] += winner;
			}
		}
		
		// now check for any busted players/tables
		for (i=0; i < 16; i++) {
			if (extraPlayers_IsActive[i]) {
				if (extraPlayers_Chips[i] <= 0) {
					// The seat count for the player's table drops so that the table's head count
					// stays right.
					playersActiveInTable[extraPlayers_Table[i]]--;
					extraPlayers_IsActive[i] = false;
					numExtraPlayers--;
				}
			}
		}		
	}
	
	/**
	 * Every active player's round bet counts toward the pot, but players in round state 151 or 153
	 * do not count as betting. This method only ever sets noBettingPlayers to true, never back to
	 * false.
	 */
	private void SetActivePlayersAndPot() {
		activePlayers = 0;
		roundTotalPot = 0;
		for (int i=0; i < 8; i++) {
			if (po_player[i].isActivePlayer) {
				if ((po_player[i].playerRoundState != 151) && (po_player[i].playerRoundState != 153)) {
					activePlayers++;	
				}		
				roundTotalPot += po_player[i].roundBetChips;
			}
		}
		
		if (activePlayers <= 1) {
			noBettingPlayers = true;
		}
		
		SetPotString();
	}
	
	private void SetCards() {
		int id, color, value, count;
		// A card id from 0 to 51 gives colour id / 13 and value id % 13. For example, id 26 gives
		// colour 2 and value 0. Hole cards are dealt two per active seat in seat order, then five
		// center cards, so at most 21 of the 52 cards are used.
		int deck[] = new int[52];
		
		for (int i=0; i < 52; i++) {	
			deck[i] = i;
		}
		
		Shuffle(deck, 52);
		
		count = 0;
		for (int i=0; i < 8; i++) {
			if (po_player[i].isActivePlayer) {
				for (int j=0; j < 2; j++) {
					id = deck[count];
					po_player[i].cardColor[j] = id / 13;
					po_player[i].cardValue[j] = id % 13;
					count++;
				}
				gPokerModel.playerCard_0_color[i] = po_player[i].cardColor[0];
				gPokerModel.playerCard_1_color[i] = po_player[i].cardColor[1];
				id = po_player[i].cardValue[0];
				value = po_player[i].cardValue[1];
				// The model stores value 0 as 13, while po_player and centerCardsValue keep it as
				// 0.
				if (id == 0) { id = 13; }
				if (value == 0) { value = 13; }
				gPokerModel.playerCard_0_value[i] = id;
				gPokerModel.playerCard_1_value[i] = value;
			}
		}
		
		for (int i=0; i < 5; i++) {		
			id = deck[count++];
			color = id / 13;
			value = id % 13;
			
			centerCardsColor[i] = color;
			centerCardsValue[i] = value;
			
			if (value == 0) {
				value = 13;
			}
			gPokerModel.tableCards_color[i] = color;
			gPokerModel.tableCards_value[i] = value;
		}
	}
	
	private void SetExtraPlayers() {
		int i, id;
		
		// Table 0 is the user's table with eight seats. Extra player i goes to table (i + 8) >> 3,
		// so players 0 to 7 go to table 1 and players 8 to 15 to table 2. Each one starts with
		// gGameMoney.
		playersActiveInTable[0] = 8;
		playersActiveInTable[1] = 0;
		playersActiveInTable[2] = 0;		
		
		for (i=0; i < totalExtraPlayers; i++) {
			extraPlayers_Chips[i] = gGameMoney;
			extraPlayers_IsActive[i] = true;
			id = (i + 8) >> 3;
			extraPlayers_Table[i] = id;
			playersActiveInTable[id]++;
		}
	}
	
	/**
	 * Rebuilds the pot label and the user's chip label as font byte strings from dictionary
	 * prefixes 291 and 292 plus the number. Call it after the pot or the user's chips change.
	 */
	private void SetPotString() {			
		if (Config.SINGLE_MEDIUM_FONT) {
			potStr = Gfx.hfont[2].getFromString(App.dictionary(291) + roundTotalPot);
		} else {
			potStr = Gfx.hfont[1].getFromString(App.dictionary(291) + roundTotalPot);
		}		

		int playerChips = po_player[userPlayer].playerChips;
		
		if (Config.SINGLE_MEDIUM_FONT) {
			chipStr = Gfx.hfont[2].getFromString(App.dictionary(292) + playerChips);
		} else {
			chipStr = Gfx.hfont[1].getFromString(App.dictionary(292) + playerChips);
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
	 * Sets up one card flight in fixed point. Types 600 and 601 deal the left and right hole cards
	 * next to seat i, half a card width (size_data[9]) either side of its centre. Type 602 returns
	 * both cards to the dealer. Type 603 lays out center card i.
	 */
	private void StartCardMove(int movetype, int i) {
		int tx, ty;
		boolean doSound;

		card_movetype = movetype;
		switch (movetype) {			
			case 600:
				tx = getPosition(i, 0) - (Gfx.size_data[9] >> 1);
				ty = getPosition(i, 1);
				cardX = tableW >> 1;
				cardY = tableH;
				doSound = true;
				break;
			case 601:
				tx = getPosition(i, 0);
				tx += Gfx.size_data[9] >> 1;
				ty = getPosition(i, 1);
				cardX = tableW >> 1;
				cardY = tableH;
				doSound = true;
				break;
			case 602:
				// both cards move together from the player back to the dealer
				cardX = getPosition(i, 0) - (Gfx.size_data[9] >> 1);
				cardY = getPosition(i, 1);
				cardX2 = cardX + Gfx.size_data[9];
				tx = tableW >> 1;
				ty = tableH;
				doSound = false;
				break;
			case 603:	//center cards (index == 0 - 4)
				// Center cards are spaced 9/8 of a card width apart, so i = 2 lands at the table's
				// centre and i = 0 lands two gaps to the left.
				int gap = Gfx.size_data[9] * 9 / 8;
				tx = ((tableW >> 1) - (gap << 1)) + gap * i;
				ty = (tableH >> 1) + (gap >> 1);				
				cardX = tableW >> 1;
				cardY = tableH;
				doSound = true;
				break;
			default:
				tx = 0;
				ty = 0;
				doSound = false;
				break;
		}
		
		
		card_steps = 10;
		card_movecount = 0;
		cardX <<= 8;
		cardX2 <<= 8;
		cardY <<= 8;
		card_dx = (tx << 8) - cardX;
		card_dy = (ty << 8) - cardY;
		
		// Shifting the distance right by 14 gives one step per 64 pixels, plus 2. A 300 pixel
		// flight is 76800 in fixed point, which gives 4 + 2 = 6 steps.
		card_steps = (getDist(card_dx, card_dy) >> 14) + 2;
		card_dx /= card_steps;
		card_dy /= card_steps;
		cardMoving = true;	
		
		if (doSound) {
			Snd.PlaySFX(13);
		}
	}
	
	/**
	 * Slides chips from seat i's position (getPosition fields 0 and 1) to its bet spot (fields 4
	 * and 5) in four equal steps, reusing the card position fields.
	 */
	private void StartChipMove(int i, int amount) {
		int tx, ty;
		
		cardX = getPosition(i, 0);
		cardX <<= 8;
		cardY = getPosition(i, 1);
		cardY <<= 8;
		tx = getPosition(i, 4);
		tx <<= 8;
		ty = getPosition(i, 5);
		ty <<= 8;
		card_steps = 4;
		card_movecount = 0;
		card_dx = tx - cardX;
		card_dy = ty - cardY;
		card_dx /= card_steps;
		card_dy /= card_steps;
		chipMoving = true;			
	}
	
	private void StartMoveCoins() {
		int dist, i, j;
		
		for (i=0; i < 3; i++) {
			coinFromX[i] = coinX[i];
			coinFromY[i] = coinY[i];
		}
		
		// Loads the new coin targets into coinX and coinY; the old values were saved as start
		// points just above.
		GetCoinPositions();
		
		for (i=0; i < 3; i++) {
			coinToX[i] = coinX[i];
			coinToY[i] = coinY[i];
			
			coinReached[i] = false;
			
			// The distance is scaled by the table width and capped at 256. The loop below stops at
			// the first entry not below it, so moveSteps must hold an entry of at least 256.
			dist = getDist(coinToX[i] - coinFromX[i], coinToY[i] - coinFromY[i]) / tableW;
			if (dist > 256) {
				dist = 256;
			}
			
			for (j=0; dist > moveSteps[j]; j++);
			coinSteps[i] = j;
			coinPos[i] = coinSteps[i];
		}			
	}
	
	/**
	 * Clears bit 2 on hat graphics 113 to 137, asks for each active player's style graphic, then
	 * unloads every hat whose bit 2 is still clear.
	 */
	private void UpdateHats() {
		final int firstHat = 113;
		final int lastHat = 138;
			
		int i;
		for (i=firstHat; i < lastHat; i++) {
			Gfx.loadState[i] &= ~2;
		}
		
		for (i=0; i < 8; i++) {
			if (po_player[i].isActivePlayer) {
				Gfx.RequestGFX(po_player[i].playerStyleID);
			}
		}
		
		// unload hats that were not requested again
		for (i=firstHat; i < lastHat; i++) {
			if ((Gfx.loadState[i] & 2) == 0) {
				Gfx.UnloadGfx(i);
			}
		}		
	}
	
	private void UpdateRanks() {
		int tempArray[] = new int[32];
		int total = 0;
		
		// chips in the high bits, reversed player index in the low bits
		for (int i=0; i < 8; i++) {
			if (po_player[i].isActivePlayer) {
				tempArray[total++] = (po_player[i].playerChips << 6) | (31 - i);
			}
		}
		
		for (int loop=0; loop < 16; loop++) {
			if (extraPlayers_IsActive[loop]) {
				tempArray[total++] = (extraPlayers_Chips[loop] << 6) | (31 - loop - 8);
			}
		}
		
		sortArrayHighest(tempArray, total);
		
		for (int i=0; i < total; i++) {
			int j = (31 - (tempArray[i] & 31));
			rankingArray[i] = j;
			
			// Only ids below 8 are table seats with a playerRank.
			if (j < 8) {
				po_player[j].playerRank = i + 1;
			}
		}
		
		for (int i=total; i < rankingArray.length; i++) {
			rankingArray[i] = -1;
		}			
	}
	
	private void UpdateScroll() {
		int newTarget = -1;
		if (_gameState == 203) {
			newTarget = currentPlayer;
		}
		// In state 203 the view targets the current player's scene position, scaled to the scroll
		// range. Otherwise it targets the middle, scrollXMax << 7, which is half the range in
		// fixed point.
		if (newTarget != scrollTarget) {
			scrollTarget = newTarget;
			if (newTarget >= 0) {
				scrollTX = ((po_player[currentPlayer].player_locationX + tableX) * scrollXMax) << 8;
				scrollTX /= sceneW;
				scrollTY = ((po_player[currentPlayer].player_locationY + tableY) * scrollYMax) << 8;
				scrollTY /= sceneH;
			} else {
				scrollTX = scrollXMax << 7;
				scrollTY = scrollYMax << 7;
			}
		}
		
		int diffx = scrollTX - scrollXfp;
		if (diffx <= 0) {
			diffx = -diffx;
		}
		int diffy = scrollTY - scrollYfp;
		if (diffy <= 0) {
			diffy = -diffy;
		}
		
		// Uses the same rough distance as getDist.
		int dist;
		if (diffx > diffy) {
			dist = diffx + (diffy >> 1);
		} else {
			dist = diffy + (diffx >> 1);
		}
		
		// Each frame covers half the remaining distance, capped at twice the previous speed plus
		// 512, so the scroll speeds up gradually. The step is split between the axes in proportion
		// to diffx and diffy.
		int max = dist / 2;
		int speed = (scrollSpeed + 256) * 2;		
		if (max > speed) {
			max = speed;
		}
		scrollSpeed = max;
		
		// Within one pixel (256) of the target the position snaps to it. When dist is 0 both axes
		// snap, so no division by zero happens.
		if (scrollXfp >= scrollTX + 256) {
			scrollXfp -= max * diffx / dist;							
		} else {
			if (scrollXfp <= scrollTX - 256) {
				scrollXfp += max * diffx / dist;					
			} else {
				scrollXfp = scrollTX;
			}
		}
		if (scrollYfp >= scrollTY + 256) {
			scrollYfp -= max * diffy / dist;							
		} else {
			if (scrollYfp <= scrollTY - 256) {
				scrollYfp += max * diffy / dist;					
			} else {
				scrollYfp = scrollTY;
			}
		}						

		scrollX = scrollXfp >> 8;
		scrollY = scrollYfp >> 8;
	}
	
	/**
	 * Bubble-sorts the active seats by chips. In game type 550 with several tables it also sorts
	 * the extra players and merges the two lists. An extra player is written as its index plus
	 * (table - 1) * 8, and wins ties against a seat.
	 */
	private void badUpdateRanks() {	
		int count = 1;
		int topPlayer, topPlayer2, winner;
		boolean swap;
		int[] allPlayers = new int[8];
		int[] extraPlayers = new int[24];
		
		// Clears 32 slots, so rankingArray needs at least that many.
		for (int i=0; i < 32; i++) {
			if (i < 8) { allPlayers[i] = -1; }
			if (i < 24) { extraPlayers[i] = -1; }
			rankingArray[i] = -1;
		}
		
		int total = 0;
		
		for (int i=0; i < 8; i++) {
			if (po_player[i].isActivePlayer) {
				allPlayers[total] = i;
				total++;
			}
		}
		
		do {
			swap = false;
			for (int i=0; i < total - 1; i++) {
				topPlayer = allPlayers[i];
				topPlayer2 = allPlayers[i+1];
				if (po_player[topPlayer].playerChips < po_player[topPlayer2].playerChips) {
					if (po_player[topPlayer2].isActivePlayer) {
						winner = allPlayers[i + 1];
						allPlayers[i + 1] = allPlayers[i];
						allPlayers[i] = winner;
						swap = true;						
					}
				}
			}
		} while (swap);
		
		if ((gGameType == 550)  && (numOfTables > 1)) {
			int extraCount = 0;
			
			for (int i=0; i < totalExtraPlayers; i++) {
				if (extraPlayers_IsActive[i]) {
					extraPlayers[extraCount] = i;
					extraCount++;
				}
			}
			
			do {
				swap = false;
				for (int i=0; i < extraCount - 1; i++) {
					topPlayer = extraPlayers[i];
					topPlayer2 = extraPlayers[i+1];
					if (extraPlayers_Chips[topPlayer] < extraPlayers_Chips[topPlayer2]) {
						if (extraPlayers_IsActive[extraPlayers[i + 1]]) {
							winner = extraPlayers[i + 1];
							extraPlayers[i + 1] = extraPlayers[i];
							extraPlayers[i] = winner;
							swap = true;
						}					
					}
				}
			} while (swap);
			
			int player = 0;				
			
			// merge the two sorted lists into the ranking
			for (int i=0; i < extraCount; i++) {
				if (player < total) {
					if (extraPlayers_Chips[extraPlayers[i]] >= po_player[allPlayers[player]].playerChips) {
						rankingArray[count - 1] = extraPlayers[i] + ((extraPlayers_Table[extraPlayers[i]] - 1) * 8);
						count++;						
					} else {
						rankingArray[count - 1] = allPlayers[player];
						po_player[allPlayers[player]].playerRank = count;
						count++;
						player++;
						
						if (player < total) {
							// The same extra player is compared again against the next seat. Once
							// all seats are used, it is appended by the check below in this same
							// pass.
							i--;
						}
					}
				}
				if (player == total) {
					rankingArray[count - 1] = extraPlayers[i] + ((extraPlayers_Table[extraPlayers[i]] - 1) * 8);
					count++;						
				}
			}
			
			if (player < total) {
				for (int i=player; i < total; i++) {
					rankingArray[count - 1] = allPlayers[i];
					po_player[allPlayers[i]].playerRank = count;
					count++;
				}
			}		
		} else {
			for (int i=0; i < total; i++) {
				rankingArray[i] = allPlayers[i];
				po_player[allPlayers[i]].playerRank = i + 1;
			}	
		}
	}	
	
	private byte[] getButtonString(int fontIndex) {
		// Maps button ids 190 to 196 to dictionary entries 283 to 289. Id 195 and any other id use
		// 288. The text's width is left in tempLen for the caller.
		int id = 288;
		switch (fontIndex) {
		case 190:
			id = 283;
			break;
		case 191:
			id = 284;
			break;
		case 192:
			id = 285;
			break;
		case 193:
			id = 286;
			break;
		case 194:
			id = 287;
			break;
		case 196:
			id = 289;
			break;
		}
		
		int hfont = 2;
		if (Config.SINGLE_MEDIUM_FONT) {
			hfont = 2;
		}
		byte str[] = Gfx.hfont[hfont].getFromString(App.dictionary(id));
		tempLen = Gfx.hfont[hfont].getWidth(str);
		
		return str;
	}
	
	/**
	 * Rough distance: the larger axis plus half the smaller. (3, 4) gives 4 + 1 = 5, and (100,
	 * 100) gives 150.
	 */
	private int getDist(int dx, int dy) {
		if (dx < 0) dx = -dx;
		if (dy < 0) dy = -dy;
		if (dx > dy) {
			return(dx + (dy >> 1));
		} else {
			return(dy + (dx >> 1));
		}
	}
	
	private void initMedalScreen() {
		showMedalPopup = false;
		medalScreenActive = true;
		// -1 means that no medal is chosen yet.
		showMedal = -1;
	}
}
