/*
 * Builds a poker table scene and runs the betting, card-opening and showdown steps for eight seats
 * held in po_player. Load picks the floor, table, chair and logo graphics, sizes the scene and
 * sets the players up. It must run first, because it also sets town, which HandleUserAction uses
 * to size its house loops. InitializeBetting, InitializeFlop and InitializeShowdown choose the
 * next _gameState. The seat-walking helpers move currentPlayer and bettingEndPlayer around the
 * table. HandleUserAction turns one choice into the current seat's round state, animation and
 * raise amount.
 */
package c2ma.android.GovernorOfPoker.qhd3;

public class Table extends Globals {
	/**
	 * Holds a graphics id when Config.SIMPLE_TABLE_LOGO is off, and the town index itself when it
	 * is on.
	 */
	private int imgLogo;
	private int sceneH;
	private int sceneW;
	private int _gameState;
	private int _screenMode;

	private boolean showdownWait;
	private int showdownWaitCount;

	private int medalAllInAtState;

	private int currentPlayer;

	private boolean madeDecision;
	private boolean betRaised;
	private boolean noBettingPlayers;
	private boolean openingCards;
	private boolean cardAnimating;
	private boolean skipRound;
	private boolean playerSkipped;
	private int activePlayers;
	private int bettingPlayers;
	private int currentBettingAmount;
	private int userBettingAmount;
	private int tempRaiseAmount;
	private int cardOpen;
	private int bettingEndPlayer;
	private int currentAction;
	private int houseBettingAmount;
	private int houseBetCount;
	private int houseBetTotal;
	private int raiseAmount;
	private boolean cardAllOpened;
	private int roundBetMoney;
	private int playerSmallBlind;
	private int bigBlindAmount;
	private int chipSlide;
	private boolean userBet;

	private WinList shouldBeWinnerList;
	private int tableState;
	/**
	 * Scratch list of seat indexes; only the first k entries written by GetCurrentWinnerList are
	 * meaningful.
	 */
	private int[] plPlayingArray;
	private int[] choiceButtons;
	private boolean[] houseSelected;
	/**
	 * Indexes of the houses the user has bet, appended at houseBetCount; nothing here removes
	 * repeats across calls.
	 */
	private int[] housesBet;
	private boolean hasPlayerBet;
	private boolean startHandAnim;

	private boolean handJustFolded;
	private boolean doneTurn;
	private int tableColour;
	private int town;

	private int userPlayer;

	private boolean bSaloon;

	private boolean bInitAfterLoad;
	private boolean doQuitAfterRound;

	private int imgFloor;
	private int imgTable;
	private int imgChairs;

	public final void Load() {
		Gfx.ClearRequestedGFX();
		Gfx.RequestListedGFX(tableGFX, 0);
		if (!BoxALMidlet.bInfLessGraphics)
			Gfx.RequestListedGFX(armsGFX, 0);
		// Game type 550 and quick poker both use the saloon layout; every other game type uses the
		// main table.
		bSaloon = gGameType == 550 || gIsQuickPoker;
		if (bSaloon) {
			imgFloor = 97;
			imgTable = imgFloor + 1;
			imgChairs = imgTable + 1;
			town = gCurrentTown;
			if (gIsQuickPoker) {
				town = Menus.menuOptions[5];
			}
			// Each town owns four saloonTableColour entries: a logo offset followed by red, green
			// and blue.
			int i = town * 4;
			if (!Config.SIMPLE_TABLE_LOGO) {
				imgLogo = 100 + saloonTableColour[i];
				Gfx.RequestGFX(imgLogo);
			} else {
				imgLogo = town;
			}
			// Packs an opaque ARGB colour; for example, entries 0x12, 0x34 and 0x56 give
			// 0xff123456.
			tableColour = 0xff000000 | (saloonTableColour[i + 1] << 16) | (saloonTableColour[i + 2] << 8)
					| saloonTableColour[i + 3];
		} else // main table
		{
			if (Config.SINGLE_FLOOR) {
				imgFloor = 97;
			} else {
				imgFloor = 86;
			}
			if (Config.SINGLE_TABLE) {
				imgTable = 87;
			} else {
				imgTable = 87;
			}
			imgChairs = 95;

			Gfx.RequestGFX(89);
			Gfx.RequestGFX(90);
			Gfx.RequestGFX(91);
			Gfx.RequestGFX(92);
			Gfx.RequestGFX(93);
			Gfx.RequestGFX(94);
		}

		Gfx.RequestGFX(imgFloor);
		if (!Config.SIMPLE_TABLE)
			Gfx.RequestGFX(imgTable);
		Gfx.RequestGFX(imgChairs);
		// The scene is never smaller than the canvas, so the background always covers the whole
		// screen.
		sceneW = Gfx.size_data[14];
		sceneH = Gfx.size_data[15];
		if (sceneW < App.canvas_width)
			sceneW = App.canvas_width;
		if (sceneH < App.canvas_height)
			sceneH = App.canvas_height;
		initializePlayers();
		bInitAfterLoad = true;
	}

	public final void GetCurrentWinnerList() {
		int k = 0;
		// Collects every active seat whose round state is neither 151 nor 153, in seat order,
		// before ranking them.
		for (int i = 0; i < 8; i++) {
			if (po_player[i].isActivePlayer)
				if (po_player[i].playerRoundState != 151
						&& po_player[i].playerRoundState != 153) {
					plPlayingArray[k] = i;
					k++;
				}
		}
		shouldBeWinnerList = getWinnersArray(k, plPlayingArray);
	}

	/**
	 * Walks forward with wrap-around, so from seat 7 it tries seat 0 next. It skips inactive seats
	 * and round states 151, 153 and 154. At least one seat must qualify, or the loop never ends.
	 */
	public final int GetNextBettingPlayer(int currentPlayer) {
		int cp = currentPlayer;
		cp += 1;
		cp %= 8;
		while (!po_player[cp].isActivePlayer || po_player[cp].playerRoundState == 151
				|| po_player[cp].playerRoundState == 153
				|| po_player[cp].playerRoundState == 154) {
			cp += 1;
			cp %= 8;
		}
		return cp;
	}

	/**
	 * Works like GetNextBettingPlayer but keeps seats in state 154, so the all-in state set by
	 * action 194 still counts. It also clears doneTurn.
	 */
	public final int GetNextPlayer(int currentPlayer) {
		int cp = currentPlayer;
		doneTurn = false;
		cp += 1;
		cp %= 8;
		while (!po_player[cp].isActivePlayer || po_player[cp].playerRoundState == 151
				|| po_player[cp].playerRoundState == 153) {
			cp += 1;
			cp %= 8;
		}
		return cp;
	}

	/**
	 * Walks backward, adding 8 when the index drops below zero, so seat 0 steps to seat 7.
	 */
	public final int GetPreviousBettingPlayer(int currentPlayer) {
		int cp = currentPlayer;
		cp -= 1;
		if (cp < 0) {
			cp += 8;
		}
		while (!po_player[cp].isActivePlayer || po_player[cp].playerRoundState == 151
				|| po_player[cp].playerRoundState == 153
				|| po_player[cp].playerRoundState == 154) {
			cp -= 1;
			if (cp < 0)
				cp += 8;
		}
		return cp;
	}

	public final int GetPreviousPlayer(int currentPlayer) {
		int cp = currentPlayer;
		cp -= 1;
		if (cp < 0) {
			cp += 8;
		}
		while (!po_player[cp].isActivePlayer || po_player[cp].playerRoundState == 151
				|| po_player[cp].playerRoundState == 153) {
			cp -= 1;
			if (cp < 0)
				cp += 8;
		}
		return cp;
	}

	public final void HandleUserAction(int userAction) {
		switch (userAction) { // user has folded
		case 190:
		case 191:
			// townData[town][2] is used as the house count. Clearing the selection here means a
			// fold or skip commits no house bet.
			for (int i = 0; i < townData[town][2]; i++)
				houseSelected[i] = false;
			houseBettingAmount = 0;
			po_player[currentPlayer].infoStatus = 273;
			currentAction = 404;
			po_player[currentPlayer].handAnimState = 403;
			po_player[currentPlayer].playerRoundState = 151;
			handJustFolded = true;
			startHandAnim = true;
			if (userAction == 191)
				playerSkipped = true;
			break;
		case 192:
			po_player[currentPlayer].infoStatus = 272;
			currentAction = 402;
			userBet = true;
			startHandAnim = true;
			po_player[currentPlayer].handAnimState = 401;
			po_player[currentPlayer].playerRoundState = 150;
			// Flags the call as covering all remaining chips. For example, a bet of 100 with 40
			// already in and 50 chips left owes 60, which is at least 50, so infoStatus becomes
			// 275.
			if (currentBettingAmount - po_player[currentPlayer].lastBetAmount >= po_player[currentPlayer].playerChips) {
				po_player[currentPlayer].infoStatus = 275;
				po_player[currentPlayer].notEnoughChips = true;
			}
			houseBettingAmount = 0;
			break;
		case 193:
			po_player[currentPlayer].infoStatus = 274;
			currentAction = 403;
			SetBettingPlayers();
			// Betting now has to go round to the seat just before this raiser, so the previous
			// betting seat becomes the end point.
			bettingEndPlayer = GetPreviousBettingPlayer(currentPlayer);
			for (int i = 0; i < townData[town][2]; i++) {
				if (houseSelected[i]) {
					housesBet[houseBetCount] = i;
					houseBetCount++;
					po_player[userPlayer].isHouseBet = true;
					po_player[userPlayer].housesBetArray[i] = true;
				}
			}
			// The raise adds the value of the houses chosen above to the temporary raise.
			raiseAmount = tempRaiseAmount + houseBettingAmount;
			houseBetTotal += houseBettingAmount;
			betRaised = true;
			userBet = true;
			startHandAnim = true;
			po_player[currentPlayer].handAnimState = 401;
			po_player[currentPlayer].playerRoundState = 150;
			break;
		case 196:
			po_player[currentPlayer].infoStatus = 271;
			for (int i = 0; i < townData[town][2]; i++) {
				if (houseSelected[i]) {
					housesBet[houseBetCount] = i;
					houseBetCount++;
					po_player[userPlayer].isHouseBet = true;
					po_player[userPlayer].housesBetArray[i] = true;
				}
			}
			houseBetTotal += houseBettingAmount;
			// For example, userBettingAmount 100, tempRaiseAmount 50 and houses worth 30 give a
			// raise and new table bet of 180.
			raiseAmount = userBettingAmount + tempRaiseAmount + houseBettingAmount;
			betRaised = true;
			currentAction = 405;
			SetBettingPlayers();
			bettingEndPlayer = GetPreviousBettingPlayer(currentPlayer);
			currentBettingAmount = raiseAmount;
			userBet = true;
			startHandAnim = true;
			po_player[currentPlayer].handAnimState = 401;
			po_player[currentPlayer].playerRoundState = 150;
			// House value is taken out of the table bet before comparing what is owed with the
			// chips left.
			if (currentBettingAmount - houseBettingAmount - po_player[currentPlayer].lastBetAmount >= po_player[currentPlayer].playerChips) {
				po_player[currentPlayer].notEnoughChips = true;
			}
			break;
		case 194:
			medalAllInAtState = tableState;
			po_player[currentPlayer].infoStatus = 275;
			currentAction = 406;
			SetBettingPlayers();
			// The end point is not moved when the second choice button is itself 194.
			if (choiceButtons[1] != 194) {
				bettingEndPlayer = GetPreviousBettingPlayer(currentPlayer);
			}
			for (int i = 0; i < townData[town][2]; i++) {
				if (houseSelected[i]) {
					housesBet[houseBetCount] = i;
					houseBetCount++;
					po_player[userPlayer].isHouseBet = true;
					po_player[userPlayer].housesBetArray[i] = true;
				}
			}
			houseBetTotal += houseBettingAmount;
			// The all-in raise is the chips left beyond the call. For example, 300 chips, no
			// houses, a bet of 100 and 40 already in give 300 - 60 = 240; a negative result is
			// clamped to 0.
			if (hasPlayerBet)
				raiseAmount = po_player[currentPlayer].playerChips + houseBettingAmount
						- (currentBettingAmount - po_player[currentPlayer].lastBetAmount);
			else
				raiseAmount = po_player[currentPlayer].playerChips + houseBettingAmount;

			if (raiseAmount < 0)
				raiseAmount = 0;

			betRaised = true;
			userBet = true;
			startHandAnim = true;
			po_player[currentPlayer].handAnimState = 401;
			// State 154 makes both betting-seat walkers pass over this seat from now on.
			po_player[currentPlayer].playerRoundState = 154;
			po_player[currentPlayer].notEnoughChips = true;
			break;
		case 195:
			for (int i = 0; i < townData[town][2]; i++)
				houseSelected[i] = false;
			houseBettingAmount = 0;
			po_player[currentPlayer].infoStatus = 276;
			// Unlike the other actions, this one leaves playerRoundState unchanged.
			currentAction = 401;
			po_player[currentPlayer].handAnimState = 402;
			userBet = true;
			startHandAnim = true;
			break;
		}
	}

	public final void InitializeBetting() {
		UpdateHandResultsArray();
		SetActivePlayersAndPot();
		SetBettingPlayers();
		// With a single player left, both still active and still betting, play jumps straight to
		// state 205.
		if (bettingPlayers == 1 && activePlayers == 1) {
			_gameState = 205;
			return;
		}
		// In state 204 with at most one seat able to bet, the round restarts only if an active
		// seat in state 150 has put in less than roundBetMoney; otherwise the cards move on.
		if (_gameState == 204 && bettingPlayers <= 1) {
			boolean restartRound = false;
			for (int i = 0; i < 8; i++) {
				if (po_player[i].isActivePlayer && po_player[i].playerRoundState == 150
						&& po_player[i].roundBetChips < roundBetMoney)
					restartRound = true;
			}
			if (!restartRound) {
				_gameState = 203;
				InitializeFlop();
				return;
			}
		}
		if (bettingPlayers <= 1) {
			InitializeFlop();
			return;
		}
		_gameState = 203;
		for (int i = 0; i < 8; i++) {
			if (po_player[i].isActivePlayer && po_player[i].playerRoundState != 151
					&& po_player[i].playerRoundState != 154
					&& po_player[i].playerRoundState != 153) {
				po_player[i].isActionPending = true;
			}
		}
		currentBettingAmount = 0;
		// Betting starts at the small-blind seat, moving forward if that seat cannot bet.
		currentPlayer = playerSmallBlind;
		userBettingAmount = 0;
		for (int i = 0; i < 8; i++) {
			po_player[i].lastBetAmount = 0;
			po_player[i].amountToCall = 0;
		}
		if (!po_player[currentPlayer].isActivePlayer || po_player[currentPlayer].playerRoundState == 151
				|| po_player[currentPlayer].playerRoundState == 153
				|| po_player[currentPlayer].playerRoundState == 154)
			currentPlayer = GetNextBettingPlayer(currentPlayer);
		if (!noBettingPlayers)
			bettingEndPlayer = GetPreviousBettingPlayer(currentPlayer);
		else {
			InitializeFlop();
			App.debug("whats wrong here????????????");
		}
		// This overrides the reset to 0 above, so the first call matches the big blind.
		currentBettingAmount = bigBlindAmount;
		doneTurn = false;
		hasPlayerBet = false;
		cardAnimating = false;
		madeDecision = false;
		if (!skipRound) {
			for (int i = 0; i < 8; i++) {
				if (po_player[i].playerRoundState != 154) {
					// Seats in state 154 and seats whose betColor is 285 keep their colour.
					if (po_player[i].betColor != 285)
						po_player[i].betColor = 215;
				}
			}
		}
		// Steps back one seat so UpdateAIData runs with the seat before the starter. The step
		// forward then returns currentPlayer to the same eligible seat.
		currentPlayer = GetPreviousBettingPlayer(currentPlayer);
		UpdateAIData();
		currentPlayer = GetNextBettingPlayer(currentPlayer);
	}

	public final void InitializeFlop() {
		// Win amounts are settled only for active seats not in states 151, 153 or 154.
		for (int i = 0; i < 8; i++) {
			if (po_player[i].isActivePlayer && po_player[i].playerRoundState != 151
					&& po_player[i].playerRoundState != 153
					&& po_player[i].playerRoundState != 154) {
				SetWinAmount(i);
				po_player[i].infoStatus = 270;
			}
		}
		SetBettingPlayers();
		SetActivePlayersAndPot();
		SetPotAmounts();
		// When two or more players remain but at most one can still bet, before table state 304,
		// cards are revealed seat by seat in state 211. This starts at the small blind, and all-in
		// seats are included.
		if (bettingPlayers <= 1 && activePlayers > 1 && tableState < 304 && !cardAllOpened) {
			currentPlayer = playerSmallBlind;
			if (!po_player[currentPlayer].isActivePlayer || po_player[currentPlayer].playerRoundState == 151
					|| po_player[currentPlayer].playerRoundState == 153)
				currentPlayer = GetNextPlayer(currentPlayer);
			SetBettingPlayers();
			bettingEndPlayer = GetPreviousPlayer(currentPlayer);
			po_player[currentPlayer].showCards = true;
			showdownWait = true;
			showdownWaitCount = 0;
			_gameState = 211;
		} else if (activePlayers == 1) {
			_gameState = 205;
		} else if (tableState < 304) {
			// Otherwise another card is opened, and state 204 brings betting back.
			cardOpen++;
			openingCards = false;
			_gameState = 204;
		} else {
			_gameState = 205;
		}
	}

	public final void InitializeShowdown() {
		// Once the reveal reaches the end seat, state 211 marks all cards opened and re-runs
		// InitializeFlop. The cardAllOpened flag stops that from taking the reveal branch again.
		// Any other state ends in state 206, with chips sliding from 0.
		if (currentPlayer == bettingEndPlayer) {
			if (_gameState == 211) {
				cardAllOpened = true;
				InitializeFlop();
			} else {
				chipSlide = 0;
				_gameState = 206;
				for (int i = 0; i < 8; i++) {
					for (int j = 0; j < 8; j++) {
						po_player[i].betColor = 215;
					}
				}
			}
		} else {
			// Otherwise the next seat, all-in seats included, shows its cards and the wait counter
			// restarts.
			currentPlayer = GetNextPlayer(currentPlayer);
			if (currentPlayer == userPlayer) {
				po_player[currentPlayer].showCards = true;
				showdownWait = true;
				showdownWaitCount = 0;
			} else {
				po_player[currentPlayer].showCards = true;
				showdownWait = true;
				showdownWaitCount = 0;
			}
		}
	}

	public final void LeaveTable() {
		// Game type 551 only flags the quit, leaving the round to finish first.
		if (gGameType == 551) { // quit once the current round ends
			_screenMode = 101;
			doQuitAfterRound = true;
		} else
		{
			_screenMode = 103;
			gPlayerGameResult = 406;
			SetActivePlayersAndPot();
			// The rank equals the number of active seats, counting the user if still active; three
			// active seats give rank 3.
			po_player[userPlayer].playerRank = 0;
			for (int i = 0; i < 8; i++) {
				if (po_player[i].isActivePlayer)
					po_player[userPlayer].playerRank++;
			}
			EndGame();
		}
	}
}
