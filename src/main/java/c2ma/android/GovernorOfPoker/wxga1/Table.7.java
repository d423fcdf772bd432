/*
 * Runs a poker table's hand flow over eight seats held in the shared po_player array. The
 * seat-search helpers walk that array circularly, skipping seats by their active flag and round
 * state. They feed the betting set-up, the user's button handling and the flop and showdown steps,
 * which move the hand on through _gameState values. All of these read and write the same fields:
 * current player, end-of-round seat, bet amounts and house-bet lists. Load requests the table
 * graphics and sizes the scene, and must run before play, since it finishes by initialising the
 * players.
 */
package c2ma.android.GovernorOfPoker.wxga1;

public class Table extends Globals
{
	private int _screenMode;

	private int tableState;

	private int imgFloor;

	private int imgTable;

	private int imgChairs;

	private int imgLogo;

	/**
	 * Scene size in pixels, taken from the graphics size table in Load and never smaller than the
	 * canvas.
	 */
	private int sceneW, sceneH;

	private int houseBettingAmount;

	private int userBettingAmount;

	private int[] choiceButtons;

	private boolean startHandAnim;

	private int currentPlayer;

	private int currentBettingAmount;

	private int currentAction;

	/**
	 * Seat at which the current betting or showdown pass stops; InitializeShowdown compares
	 * currentPlayer against it.
	 */
	private int bettingEndPlayer;

	private int raiseAmount;

	private boolean betRaised;

	private int _gameState;

	private boolean userBet;

	private int cardOpen;

	private int playerSmallBlind;

	private int bigBlindAmount;

	private boolean doneTurn;

	private WinList shouldBeWinnerList;

	private int activePlayers;

	private int bettingPlayers;

	private boolean playerSkipped;

	private boolean cardAnimating;

	private int chipSlide;

	private int medalAllInAtState;

	private int tableColour;

	private boolean hasPlayerBet;

	private boolean openingCards;

	private boolean madeDecision;

	private int tempRaiseAmount;

	private int userPlayer;

	private boolean handJustFolded;

	private boolean showdownWait;

	private boolean cardAllOpened;

	private int showdownWaitCount;

	private boolean noBettingPlayers;

	private boolean skipRound;

	private int roundBetMoney;

	private int housesBet[];

	private boolean houseSelected[];

	private int houseBetCount;

	private int houseBetTotal;

	private int town;

	/**
	 * Scratch list of seat indexes, filled from index 0 by GetCurrentWinnerList; only the first c
	 * entries are meaningful.
	 */
	private int plPlayingArray[];

	private boolean bInitAfterLoad = false;

	private boolean bSaloon = false;

	private boolean doQuitAfterRound = false;

	public final void GetCurrentWinnerList()
	{
		// Find everyone still playing and see if they win
		int c = 0;
		// Seats in round state 154 are kept here, so they still compete for the win even though
		// the betting helpers skip them.
		for (int i = 0; i < 8; i++)
		{
			if (po_player[i].isActivePlayer == false)
				continue;
			if (po_player[i].playerRoundState == 151
					|| po_player[i].playerRoundState == 153)
				continue;

			plPlayingArray[c] = i;
			c++;
		}

		// The count c tells getWinnersArray how many leading entries of plPlayingArray to read;
		// stale entries past c are ignored.
		shouldBeWinnerList = getWinnersArray(c, plPlayingArray);
	}

	public final int GetNextBettingPlayer(int startIndex)
	{
		// Searching starts at the seat after startIndex, and the modulo wraps it, so 7 becomes 0.
		// Callers must ensure at least one seat qualifies, or the loop does not end.
		int i = startIndex;
		while (true)
		{
			i++;
			i %= 8;
			if (po_player[i].isActivePlayer == true
					&& po_player[i].playerRoundState != 151
					&& po_player[i].playerRoundState != 153
					&& po_player[i].playerRoundState != 154)
				return i;
		}
	}

	public final int GetNextPlayer(int startindex)
	{
		// Every turn search through this method clears doneTurn as a side effect.
		doneTurn = false;

		int i = startindex;
		while (true)
		{
			i++;
			i %= 8;
			// Unlike GetNextBettingPlayer, seats in state 154 are accepted here, so showdown
			// passes still visit them.
			if (po_player[i].isActivePlayer == true
					&& po_player[i].playerRoundState != 151
					&& po_player[i].playerRoundState != 153)
				return i;
		}
	}

	public final int GetPreviousBettingPlayer(int startIndex)
	{
		// Steps backwards with wraparound, so a start of 0 checks seat 7 first; the same non-empty
		// precondition applies.
		int i = startIndex - 1;
		if (i < 0)
			i += 8;

		while (po_player[i].isActivePlayer == false
				|| po_player[i].playerRoundState == 151
				|| po_player[i].playerRoundState == 153
				|| po_player[i].playerRoundState == 154)
		{
			i--;
			if (i < 0)
				i += 8;
		}

		return i;
	}

	public final int GetPreviousPlayer(int startIndex)
	{
		int i = startIndex - 1;
		if (i < 0)
			i += 8;

		while (po_player[i].isActivePlayer == false
				|| po_player[i].playerRoundState == 151
				|| po_player[i].playerRoundState == 153)
		{
			i--;
			if (i < 0)
				i += 8;
		}
		return i;
	}

	public final void HandleUserAction(int buttonHit)
	{
		switch (buttonHit)
		{
		case 190:
		case 191:
		{
			// Both fold buttons drop any selected houses and the house stake before putting the
			// seat in state 151.
			for (int i = 0; i < townData[town][2]; i++)
				houseSelected[i] = false;
			houseBettingAmount = 0;

			po_player[currentPlayer].infoStatus = 273;
			currentAction = 404;
			po_player[currentPlayer].handAnimState = 403;
			po_player[currentPlayer].playerRoundState = 151;
			startHandAnim = true;
			handJustFolded = true;
			// Folding by skipping the hand
			if (buttonHit == 191)
				playerSkipped = true;
			break;
		}
		case 192:
		{
			po_player[currentPlayer].infoStatus = 272;
			currentAction = 402;
			userBet = true;
			startHandAnim = true;
			po_player[currentPlayer].handAnimState = 401;
			po_player[currentPlayer].playerRoundState = 150;
			// Flags a short stack when the amount owed covers all remaining chips; for example,
			// current bet 200, last bet 50 and 150 chips gives 150 >= 150, so the seat is flagged.
			if (currentBettingAmount - po_player[currentPlayer].lastBetAmount >= po_player[currentPlayer].playerChips)
			{
				po_player[currentPlayer].infoStatus = 275;
				po_player[currentPlayer].notEnoughChips = true;
			}
			houseBettingAmount = 0;
			break;
		}
		case 193:
		{
			po_player[currentPlayer].infoStatus = 274;
			currentAction = 403;
			SetBettingPlayers();
			// Ending the round at the betting seat before this one gives every other betting
			// player a chance to answer the new bet.
			bettingEndPlayer = GetPreviousBettingPlayer(currentPlayer);
			// Each selected house index is appended to housesBet and recorded on the user's seat,
			// and houseBetCount grows by one per house.
			for (int i = 0; i < townData[town][2]; i++)
			{
				if (houseSelected[i] == false)
					continue;
				housesBet[houseBetCount] = i;
				houseBetCount++;

				po_player[userPlayer].isHouseBet = true;
				po_player[userPlayer].housesBetArray[i] = true;
			}

			raiseAmount = tempRaiseAmount + houseBettingAmount;
			houseBetTotal += houseBettingAmount;

			betRaised = true;
			userBet = true;
			startHandAnim = true;
			po_player[currentPlayer].handAnimState = 401;
			po_player[currentPlayer].playerRoundState = 150;

			break;
		}
		case 194:
		{
			medalAllInAtState = tableState;
			po_player[currentPlayer].infoStatus = 275;
			currentAction = 406;
			SetBettingPlayers();
			if (choiceButtons[1] != 194)
				bettingEndPlayer = GetPreviousBettingPlayer(currentPlayer);

			for (int i = 0; i < townData[town][2]; i++)
			{
				if (houseSelected[i] == false)
					continue;
				housesBet[houseBetCount] = i;
				houseBetCount++;

				po_player[userPlayer].isHouseBet = true;
				po_player[userPlayer].housesBetArray[i] = true;
			}

			houseBetTotal += houseBettingAmount;
			// Without an earlier bet the whole stack plus the house stake is raised; otherwise the
			// unpaid call is taken off first. For example, 500 chips, current bet 100 and last bet
			// 40 give 500 - 60 = 440. A negative result is clamped to 0 below.
			if (hasPlayerBet)
				raiseAmount = po_player[currentPlayer].playerChips
						+ houseBettingAmount
						- (currentBettingAmount - po_player[currentPlayer].lastBetAmount);
			else
				raiseAmount = po_player[currentPlayer].playerChips
						+ houseBettingAmount;

			if (raiseAmount < 0)
				raiseAmount = 0;

			betRaised = true;
			userBet = true;
			startHandAnim = true;
			po_player[currentPlayer].handAnimState = 401;
			po_player[currentPlayer].playerRoundState = 154;
			po_player[currentPlayer].notEnoughChips = true;
			break;
		}
		case 195:
		{
			for (int i = 0; i < townData[town][2]; i++)
				houseSelected[i] = false;
			houseBettingAmount = 0;
			po_player[currentPlayer].infoStatus = 276;
			currentAction = 401;
			po_player[currentPlayer].handAnimState = 402;
			userBet = true;
			startHandAnim = true;
			break;
		}
		case 196:
		{
			po_player[currentPlayer].infoStatus = 271;
			for (int i = 0; i < townData[town][2]; i++)
			{
				if (houseSelected[i] == false)
					continue;
				housesBet[houseBetCount] = i;
				houseBetCount++;

				po_player[userPlayer].isHouseBet = true;
				po_player[userPlayer].housesBetArray[i] = true;
			}

			houseBetTotal += houseBettingAmount;
			// For example, userBettingAmount 100, tempRaiseAmount 50 and house stake 30 make a
			// raise of 180, which becomes the new amount to match.
			raiseAmount = userBettingAmount + tempRaiseAmount
					+ houseBettingAmount;
			betRaised = true;
			currentAction = 405;
			SetBettingPlayers();
			bettingEndPlayer = GetPreviousBettingPlayer(currentPlayer);
			currentBettingAmount = raiseAmount;
			userBet = true;
			startHandAnim = true;
			po_player[currentPlayer].handAnimState = 401;
			po_player[currentPlayer].playerRoundState = 150;
			// The house stake is left out of the shortfall test. With the numbers above and a last
			// bet of 20, 180 - 30 - 20 = 130 is owed, so a seat holding 120 chips is flagged.
			if (currentBettingAmount - houseBettingAmount
					- po_player[currentPlayer].lastBetAmount >= po_player[currentPlayer].playerChips)
			{
				po_player[currentPlayer].notEnoughChips = true;
			}
			break;
		}
		default:
		{
			break;
		}
		}
	}

	public final void InitializeBetting()
	{
		UpdateHandResultsArray();

		SetActivePlayersAndPot();
		SetBettingPlayers();

		// A single remaining player who can bet ends the hand at once with state 205.
		if (bettingPlayers == 1 && activePlayers == 1)
		{
			_gameState = 205;
			return;
		}
		if (_gameState == 204 && bettingPlayers <= 1)
		{
			// Need to check if we really shouldn't do betting
			boolean p = false;
			// In state 204 with at most one betting seat, a round is still needed only if some
			// active seat in state 150 has put in less than roundBetMoney.
			for (int i = 0; i < 8; i++)
			{
				if (po_player[i].isActivePlayer == false)
					continue;
				if (po_player[i].playerRoundState != 150)
					continue;
				if (po_player[i].roundBetChips < roundBetMoney)
					p = true;
			}
			if (p == false)
			{
				_gameState = 203;
				InitializeFlop();
				return;
			}
		}

		if (bettingPlayers <= 1)
			InitializeFlop();
		else
		{
			_gameState = 203;

			// Only seats still able to bet are marked as owing an action; the empty branch leaves
			// the others untouched.
			for (int i = 0; i < 8; i++)
			{
				if (po_player[i].isActivePlayer == false
						|| po_player[i].playerRoundState == 151
						|| po_player[i].playerRoundState == 153
						|| po_player[i].playerRoundState == 154)
				{
				}
				else
					po_player[i].isActionPending = true;
			}

			currentBettingAmount = 0;
			currentPlayer = playerSmallBlind;
			userBettingAmount = 0;

			// Per-seat bet and call amounts restart at zero for each betting round.
			for (int i = 0; i < 8; i++)
			{
				po_player[i].lastBetAmount = 0;
				po_player[i].amountToCall = 0;
			}

			// The small blind seat may have folded or be in state 154, so the turn moves to the
			// next seat that can still bet.
			if (po_player[currentPlayer].isActivePlayer == false
					|| po_player[currentPlayer].playerRoundState == 151
					|| po_player[currentPlayer].playerRoundState == 153
					|| po_player[currentPlayer].playerRoundState == 154)
				currentPlayer = GetNextBettingPlayer(currentPlayer);

			if (!noBettingPlayers)
				bettingEndPlayer = GetPreviousBettingPlayer(currentPlayer);
			else
			{
				InitializeFlop();
				App.debug("whats wrong here????????????");
			}

			// Replaces the 0 set above, so each round starts with the big blind as the amount to
			// match.
			currentBettingAmount = bigBlindAmount;

			doneTurn = false;
			hasPlayerBet = false;
			cardAnimating = false;
			madeDecision = false;

			if (!skipRound)
			{
				for (int i = 0; i < 8; i++)
				{
					if (po_player[i].playerRoundState != 154
							&& po_player[i].betColor != 285)
					{
						po_player[i].betColor = 215;
					}
				}
			}

			// Steps back one betting seat so that UpdateAIData runs with the preceding seat
			// current. Stepping forward again returns to the starting seat, because the seats
			// between them cannot bet.
			currentPlayer = GetPreviousBettingPlayer(currentPlayer);
			UpdateAIData();
			currentPlayer = GetNextBettingPlayer(currentPlayer);
		}
	}

	public final void InitializeFlop()
	{
		for (int i = 0; i < 8; i++)
		{
			if (po_player[i].isActivePlayer == false
					|| po_player[i].playerRoundState == 151
					|| po_player[i].playerRoundState == 153
					|| po_player[i].playerRoundState == 154)
				continue;

			// Win amounts are set only for seats still eligible to bet, before the pot totals are
			// recalculated below.
			SetWinAmount(i);
			po_player[i].infoStatus = 270;
		}

		SetBettingPlayers();
		SetActivePlayersAndPot();
		SetPotAmounts();

		// When nobody else can bet but several players remain and cards are still to come, play
		// skips to a showdown wait (state 211), revealing hands in turn from the small blind.
		if (bettingPlayers <= 1 && activePlayers > 1 && tableState < 304
				&& cardAllOpened == false)
		{
			currentPlayer = playerSmallBlind;

			if (po_player[currentPlayer].isActivePlayer == false
					|| po_player[currentPlayer].playerRoundState == 151
					|| po_player[currentPlayer].playerRoundState == 153)
				currentPlayer = GetNextPlayer(currentPlayer);

			SetBettingPlayers();

			bettingEndPlayer = GetPreviousPlayer(currentPlayer);

			po_player[currentPlayer].showCards = true;
			// Start the showdown wait
			showdownWait = true;
			showdownWaitCount = 0;

			_gameState = 211;
		}
		else if (activePlayers == 1)
			_gameState = 205;
		else if (tableState < 304)
		{
			cardOpen++;
			openingCards = false;
			_gameState = 204;
		}
		else
			_gameState = 205;
	}

	public final void InitializeShowdown()
	{
		// After a 211 pass, setting cardAllOpened makes InitializeFlop skip the showdown branch.
		// It then deals the next card while tableState is below 304, or ends with state 205.
		if (currentPlayer == bettingEndPlayer)
		{
			if (_gameState == 211)
			{
				cardAllOpened = true;
				InitializeFlop();
			}
			else
			{
				chipSlide = 0;
				_gameState = 206;
				for (int i = 0; i < 8; i++)
					for (int j = 0; j < 8; j++)
						po_player[i].betColor = 215;
			}
		}
		else
		{
			// Each step reveals the next seat's cards and restarts the wait counter, so hands are
			// shown one seat at a time.
			currentPlayer = GetNextPlayer(currentPlayer);
			if (currentPlayer == userPlayer)
			{
				po_player[currentPlayer].showCards = true;

				// Start the showdown wait
				showdownWait = true;
				showdownWaitCount = 0;
			}
			else
			{
				po_player[currentPlayer].showCards = true;

				// Start the showdown wait
				showdownWait = true;
				showdownWaitCount = 0;
			}
		}
	}

	public final void LeaveTable()
	{
		if (gGameType == 551)
		{
			_screenMode = 101;
			doQuitAfterRound = true;
		}
		else
		{
			_screenMode = 103;
			gPlayerGameResult = 406;

			SetActivePlayersAndPot();
			// The user's rank becomes the number of active seats, counting the user's own seat if
			// it is still active.
			po_player[userPlayer].playerRank = 0;

			for (int i = 0; i < 8; i++)
			{
				if (po_player[i].isActivePlayer)
					po_player[userPlayer].playerRank++;
			}

			this.EndGame();
		}
	}

	public final void Load()
	{
		Gfx.ClearRequestedGFX();
		Gfx.RequestListedGFX(tableGFX, 0);

		if (!BoxALMidlet.bInfLessGraphics)
		{
			Gfx.RequestListedGFX(armsGFX, 0);
		}

		// The saloon layout is used for game type 550 and for quick poker. Quick poker takes its
		// town from menu option 5 instead of the current town.
		this.bSaloon = this.gGameType == 550 || this.gIsQuickPoker;

		if (bSaloon)
		{
			imgFloor = 97;
			imgTable = 98;
			imgChairs = 99;

			town = gCurrentTown;

			// Handle QuickPoker
			if (this.gIsQuickPoker)
			{
				town = Menus.menuOptions[5];
			}

			// Each town owns four saloonTableColour entries: a logo offset and then three colour
			// channels. Town 2, for example, reads entries 8 to 11.
			int townOffset = 4 * town;

			// Load up the logo
			if (!Config.SIMPLE_TABLE_LOGO)
			{
				imgLogo = 100 + saloonTableColour[townOffset];
				Gfx.RequestGFX(imgLogo);
			}
			else
			{
				imgLogo = town;
			}

			// Packs the three channel entries into an opaque ARGB value, with alpha fixed at 255
			// and the channels shifted to bits 16, 8 and 0.
			tableColour = (255 << 24) | (saloonTableColour[townOffset + 1] << 16)
					| (saloonTableColour[townOffset + 2] << 8)
					| saloonTableColour[townOffset + 3];
		}
		else
		{
			if (Config.SINGLE_FLOOR)
			{
				imgFloor = 97;
			}
			else
			{
				imgFloor = 86;
			}

			if (Config.SINGLE_TABLE)
			{
				imgTable = 87;
			}
			else
			{
				imgTable = 87;
			}

			// Setup the table images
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
		{
			Gfx.RequestGFX(imgTable);
		}
		Gfx.RequestGFX(imgChairs);

		// Entries 14 and 15 of the graphics size table give the scene's base width and height.
		sceneW = Gfx.size_data[14];
		sceneH = Gfx.size_data[15];

		// The scene is never smaller than the canvas
		if (sceneW < App.canvas_width)
		{
			sceneW = App.canvas_width;
		}

		if (sceneH < App.canvas_height)
		{
			sceneH = App.canvas_height;
		}

		initializePlayers();

		// Marks that player set-up has happened, so work can follow the completed load.
		bInitAfterLoad = true;
	}
}
