/*
 * Runs the betting flow of a poker hand around an eight-seat table, held in po_player, and
 * prepares the table scene. Seat-walking helpers find the next or previous seat, skipping players
 * by round state. HandleUserAction applies the user's chosen action to currentPlayer, recording
 * house bets and the raise amount. InitializeBetting either opens a betting round or hands over to
 * InitializeFlop when at most one player can bet. InitializeFlop picks the next _gameState: an
 * automatic showdown, opening another card, or ending the hand. InitializeShowdown then reveals
 * cards seat by seat until it reaches bettingEndPlayer.
 */
package c2ma.android.GovernorOfPoker.wsvga1;

public class Table extends Globals
{
	private boolean skipRound;
	private boolean openingCards;

	// total number of houses bet
	private int houseBetCount;

	// indices of the houses bet on the table
	private int[] housesBet;

	// which houses the user has selected to bet
	private boolean[] houseSelected;

	// the winners among the players still in the hand
	private WinList shouldBeWinnerList;

	// total amount of houses bet on the table
	private int houseBetTotal;

	// pause at the showdown screen
	private boolean showdownWait;
	private int showdownWaitCount;

	// if the user has bet
	private boolean userBet;

	// the table state at which the user went all in
	private int medalAllInAtState;

	// amount bet or raised
	private int raiseAmount;

	// index of the player that is currently betting
	private int currentPlayer;

	private int currentAction;

	private int userBettingAmount;

	// total amount bet this round
	private int roundBetMoney;

	// index of the user player
	private int userPlayer;

	private int _gameState;
	private int _screenMode;

	private boolean betRaised;

	private boolean madeDecision;

	// number of players playing this hand
	private int activePlayers;

	private int town;

	private boolean bSaloon;
	private boolean doQuitAfterRound;

	private boolean bInitAfterLoad;

	private int imgFloor;
	private int imgTable;
	private int imgChairs;
	private int imgLogo;

	// indices of the players still in the hand
	private int[] plPlayingArray;

	private int[] choiceButtons;

	private boolean cardAllOpened;

	private int bigBlindAmount;
	private int bettingPlayers;
	private int bettingEndPlayer;
	private int playerSmallBlind;

	private int tempRaiseAmount;

	private int tableColour;

	private boolean hasPlayerBet;

	private boolean noBettingPlayers;

	private boolean startHandAnim;

	private boolean cardAnimating;

	private int sceneW;
	private int sceneH;

	private boolean doneTurn;

	private boolean handJustFolded;
	private boolean playerSkipped;

	private int chipSlide;

	private int cardOpen;
	private int tableState;

	/**
	 * Copies the indices of active players whose round state is neither 151 nor 153 to the front
	 * of plPlayingArray, in seat order. It passes that count and the array to getWinnersArray;
	 * slots past the count keep values from earlier calls.
	 */
	public final void GetCurrentWinnerList()
	{
		int count = 0;
		for (int player = 0; player < 8; player++)
		{
			if (po_player[player].isActivePlayer && po_player[player].playerRoundState != 151
					&& po_player[player].playerRoundState != 153)
			{
				plPlayingArray[count] = player;
				count++;
			}
		}
		shouldBeWinnerList = getWinnersArray(count, plPlayingArray);
	}

	// next player after the given one who can still bet (not folded, out or all in)
	public final int GetNextBettingPlayer(int player)
	{
		int next;
		// The search starts at the seat after player and wraps modulo 8, so player 7 starts at
		// seat 0. The player's own seat is returned if it is the only one that qualifies, and the
		// loop never ends if no seat qualifies, so callers need at least one betting player.
		for (next = (player + 1) % 8; !po_player[next].isActivePlayer || po_player[next].playerRoundState == 151
				|| po_player[next].playerRoundState == 153 || po_player[next].playerRoundState == 154; next++, next %= 8) {}
		return next;
	}

	// next player after the given one who is still in the hand
	public final int GetNextPlayer(int player)
	{
		// Unlike the other seat helpers, each call also clears doneTurn.
		doneTurn = false;
		int next;
		for (next = (player + 1) % 8; !po_player[next].isActivePlayer || po_player[next].playerRoundState == 151
				|| po_player[next].playerRoundState == 153; next++, next %= 8) {}
		return next;
	}

	/**
	 * Walks backwards with the same skip rule as GetNextBettingPlayer, so seat 0 steps to seat 7.
	 * It returns player itself if that is the only qualifying seat, and it never ends if none
	 * qualify.
	 */
	public final int GetPreviousBettingPlayer(int player)
	{
		int previous = player - 1;
		if (previous < 0)
		{
			previous += 8;
		}
		while (!po_player[previous].isActivePlayer || po_player[previous].playerRoundState == 151
				|| po_player[previous].playerRoundState == 153 || po_player[previous].playerRoundState == 154)
		{
			if (--previous < 0)
			{
				previous += 8;
			}
		}
		return previous;
	}

	/**
	 * Same backward walk, but players in state 154 count, which lets the showdown include them.
	 */
	public final int GetPreviousPlayer(int player)
	{
		int previous = player - 1;
		if (previous < 0)
		{
			previous += 8;
		}
		while (!po_player[previous].isActivePlayer || po_player[previous].playerRoundState == 151
				|| po_player[previous].playerRoundState == 153)
		{
			if (--previous < 0)
			{
				previous += 8;
			}
		}
		return previous;
	}

	/**
	 * Action codes 190 to 196 each set the current player's infoStatus, currentAction and hand
	 * animation. Codes 190, 191 and 195 clear the house selection. Codes 193, 194 and 196 copy the
	 * selected houses into housesBet and add houseBettingAmount to houseBetTotal.
	 */
	public final void HandleUserAction(int action)
	{
		int house = 0;
		switch (action)
		{
			case 190:
			case 191:
				for (int selected = 0; selected < townData[town][2]; selected++)
				{
					houseSelected[selected] = false;
				}
				houseBettingAmount = 0;
				po_player[currentPlayer].infoStatus = 273;
				currentAction = 404;
				po_player[currentPlayer].handAnimState = 403;
				po_player[currentPlayer].playerRoundState = 151;
				handJustFolded = true;
				startHandAnim = true;
				// Code 191 differs from 190 only in also setting playerSkipped.
				if (action == 191)
				{
					playerSkipped = true;
				}
				break;
			case 192:
				po_player[currentPlayer].infoStatus = 272;
				currentAction = 402;
				userBet = true;
				startHandAnim = true;
				po_player[currentPlayer].handAnimState = 401;
				po_player[currentPlayer].playerRoundState = 150;
				// The amount still to match is currentBettingAmount minus this player's
				// lastBetAmount. For example, 100 minus 40 is 60, and with 60 chips left, 60 >= 60
				// marks the player as short of chips.
				if (currentBettingAmount - po_player[currentPlayer].lastBetAmount
						>= po_player[currentPlayer].playerChips)
				{
					po_player[currentPlayer].infoStatus = 275;
					po_player[currentPlayer].notEnoughChips = true;
				}
				houseBettingAmount = 0;
				break;
			case 193:
				po_player[currentPlayer].infoStatus = 274;
				currentAction = 403;
				SetBettingPlayers();
				// This is a raise, so the round now ends only after every betting seat before this
				// player has acted again.
				bettingEndPlayer = GetPreviousBettingPlayer(currentPlayer);
				for (; house < townData[town][2]; house++)
				{
					if (houseSelected[house])
					{
						housesBet[houseBetCount] = house;
						houseBetCount++;
						po_player[userPlayer].isHouseBet = true;
						po_player[userPlayer].housesBetArray[house] = true;
					}
				}
				raiseAmount = tempRaiseAmount + houseBettingAmount;
				houseBetTotal += houseBettingAmount;
				betRaised = true;
				userBet = true;
				startHandAnim = true;
				po_player[currentPlayer].handAnimState = 401;
				po_player[currentPlayer].playerRoundState = 150;
				break;
			case 194:
				medalAllInAtState = tableState;
				po_player[currentPlayer].infoStatus = 275;
				currentAction = 406;
				SetBettingPlayers();
				// The end seat moves only when the second choice button is not itself the all-in
				// action.
				if (choiceButtons[1] != 194)
				{
					bettingEndPlayer = GetPreviousBettingPlayer(currentPlayer);
				}
				for (int selected = 0; selected < townData[town][2]; selected++)
				{
					if (houseSelected[selected])
					{
						housesBet[houseBetCount] = selected;
						houseBetCount++;
						po_player[userPlayer].isHouseBet = true;
						po_player[userPlayer].housesBetArray[selected] = true;
					}
				}
				houseBetTotal += houseBettingAmount;
				// For example, with 500 chips, a house amount of 200, currentBettingAmount 100 and
				// lastBetAmount 40, the raise is 500 + 200 - 60 = 640. A negative result is
				// clamped to 0.
				if (hasPlayerBet)
				{
					raiseAmount = po_player[currentPlayer].playerChips + houseBettingAmount
							- (currentBettingAmount - po_player[currentPlayer].lastBetAmount);
				}
				else
				{
					raiseAmount = po_player[currentPlayer].playerChips + houseBettingAmount;
				}
				if (raiseAmount < 0)
				{
					raiseAmount = 0;
				}
				betRaised = true;
				userBet = true;
				startHandAnim = true;
				po_player[currentPlayer].handAnimState = 401;
				// State 154 is skipped by GetNextBettingPlayer, so this player is not asked to bet
				// again this hand.
				po_player[currentPlayer].playerRoundState = 154;
				po_player[currentPlayer].notEnoughChips = true;
				break;
			case 195:
				for (int selected = 0; selected < townData[town][2]; selected++)
				{
					houseSelected[selected] = false;
				}
				houseBettingAmount = 0;
				po_player[currentPlayer].infoStatus = 276;
				// Unlike the other actions, this one leaves playerRoundState unchanged.
				currentAction = 401;
				po_player[currentPlayer].handAnimState = 402;
				userBet = true;
				startHandAnim = true;
				break;
			case 196:
				po_player[currentPlayer].infoStatus = 271;
				for (; house < townData[town][2]; house++)
				{
					if (houseSelected[house])
					{
						housesBet[houseBetCount] = house;
						houseBetCount++;
						po_player[userPlayer].isHouseBet = true;
						po_player[userPlayer].housesBetArray[house] = true;
					}
				}
				houseBetTotal += houseBettingAmount;
				// This raise becomes the new currentBettingAmount. The short-of-chips test below
				// removes the house part again: with userBettingAmount 100, tempRaiseAmount 50, no
				// houses, lastBetAmount 0 and 150 chips, 150 >= 150 sets notEnoughChips.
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
				if (currentBettingAmount - houseBettingAmount - po_player[currentPlayer].lastBetAmount
						>= po_player[currentPlayer].playerChips)
				{
					po_player[currentPlayer].notEnoughChips = true;
				}
				break;
			default:
				break;
		}
	}

	public final void InitializeBetting()
	{
		UpdateHandResultsArray();
		SetActivePlayersAndPot();
		SetBettingPlayers();
		// When the only active player is also the only one who can bet, the hand goes straight to
		// state 205.
		if (bettingPlayers == 1 && activePlayers == 1)
		{
			_gameState = 205;
		}
		else
		{
			// In state 204 with at most one bettor, the code checks whether any player in state
			// 150 has put in less than roundBetMoney. If none has, no betting round is needed and
			// the next card stage starts.
			if (_gameState == 204 && bettingPlayers <= 1)
			{
				// set when some player still has to match the round's bet
				int pending = 0;
				for (int player = 0; player < 8; player++)
				{
					if (po_player[player].isActivePlayer && po_player[player].playerRoundState == 150
							&& po_player[player].roundBetChips < roundBetMoney)
					{
						pending = 1;
					}
				}
				if (pending == 0)
				{
					_gameState = 203;
					InitializeFlop();
					return;
				}
			}
			// Here _gameState is left unchanged before handing over.
			if (bettingPlayers <= 1)
			{
				InitializeFlop();
			}
			else
			{
				_gameState = 203;
				for (int player = 0; player < 8; player++)
				{
					if (po_player[player].isActivePlayer && po_player[player].playerRoundState != 151
							&& po_player[player].playerRoundState != 154 && po_player[player].playerRoundState != 153)
					{
						po_player[player].isActionPending = true;
					}
				}
				// Per-player bet tracking is reset for the new round, and the amount to match
				// starts at bigBlindAmount further down.
				currentBettingAmount = 0;
				currentPlayer = playerSmallBlind;
				userBettingAmount = 0;
				for (int player = 0; player < 8; player++)
				{
					po_player[player].lastBetAmount = 0;
					po_player[player].amountToCall = 0;
				}
				// If the small-blind seat cannot bet, betting opens at the next seat that can.
				if (!po_player[currentPlayer].isActivePlayer || po_player[currentPlayer].playerRoundState == 151
						|| po_player[currentPlayer].playerRoundState == 153
						|| po_player[currentPlayer].playerRoundState == 154)
				{
					currentPlayer = GetNextBettingPlayer(currentPlayer);
				}
				if (!noBettingPlayers)
				{
					bettingEndPlayer = GetPreviousBettingPlayer(currentPlayer);
				}
				else
				{
					InitializeFlop();
					App.debug("whats wrong here????????????");
				}
				currentBettingAmount = bigBlindAmount;
				doneTurn = false;
				hasPlayerBet = false;
				cardAnimating = false;
				madeDecision = false;
				if (!skipRound)
				{
					for (int player = 0; player < 8; player++)
					{
						// This skips players in state 154 and those already showing betColor 285,
						// and runs only when skipRound is false.
						if (po_player[player].playerRoundState != 154 && po_player[player].betColor != 285)
						{
							po_player[player].betColor = 215;
						}
					}
				}
				// Steps back one betting seat so that UpdateAIData runs with currentPlayer on the
				// seat before the opener. It then steps forward again, leaving currentPlayer on
				// the opener.
				currentPlayer = GetPreviousBettingPlayer(currentPlayer);
				UpdateAIData();
				currentPlayer = GetNextBettingPlayer(currentPlayer);
			}
		}
	}

	public final void InitializeFlop()
	{
		// Each player who can still bet gets SetWinAmount and status 270 before the counts and
		// pots are recomputed.
		for (int player = 0; player < 8; player++)
		{
			if (po_player[player].isActivePlayer && po_player[player].playerRoundState != 151
					&& po_player[player].playerRoundState != 153 && po_player[player].playerRoundState != 154)
			{
				SetWinAmount(player);
				po_player[player].infoStatus = 270;
			}
		}
		SetBettingPlayers();
		SetActivePlayersAndPot();
		SetPotAmounts();
		// At most one bettor but several players still in, with cards left to open: bets are over,
		// so state 211 reveals hands in turn starting from the small blind.
		if (bettingPlayers <= 1 && activePlayers > 1 && tableState < 304 && !cardAllOpened)
		{
			// nobody left to bet: go straight to showing the cards
			currentPlayer = playerSmallBlind;
			if (!po_player[currentPlayer].isActivePlayer || po_player[currentPlayer].playerRoundState == 151
					|| po_player[currentPlayer].playerRoundState == 153)
			{
				// GetNextPlayer is used here because players in state 154 must still show their
				// cards.
				currentPlayer = GetNextPlayer(currentPlayer);
			}
			SetBettingPlayers();
			// The end seat is the seat just before the first shower, so InitializeShowdown stops
			// after one full lap.
			bettingEndPlayer = GetPreviousPlayer(currentPlayer);
			po_player[currentPlayer].showCards = true;
			showdownWait = true;
			showdownWaitCount = 0;
			_gameState = 211;
		}
		else if (activePlayers == 1)
		{
			_gameState = 205;
		}
		else if (tableState < 304)
		{
			// Otherwise another card is opened in state 204. Once tableState reaches 304 the hand
			// ends with 205.
			cardOpen++;
			openingCards = false;
			_gameState = 204;
		}
		else
		{
			_gameState = 205;
		}
	}

	/**
	 * Called once per reveal step. Each call advances currentPlayer and restarts the showdown
	 * pause until bettingEndPlayer is reached. In state 211, cardAllOpened then stops
	 * InitializeFlop from re-entering its showdown branch. Any other state moves to 206, with
	 * chipSlide at zero.
	 */
	public final void InitializeShowdown()
	{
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
				for (int player = 0; player < 8; player++)
				{
					for (int repeat = 0; repeat < 8; repeat++)
					{
						po_player[player].betColor = 215;
					}
				}
			}
		}
		else
		{
			currentPlayer = GetNextPlayer(currentPlayer);
			if (currentPlayer == userPlayer)
			{
				po_player[currentPlayer].showCards = true;
				showdownWait = true;
				showdownWaitCount = 0;
			}
			else
			{
				po_player[currentPlayer].showCards = true;
				showdownWait = true;
				showdownWaitCount = 0;
			}
		}
	}

	public final void LeaveTable()
	{
		int player = 0;
		// Game type 551 only leaves after the current round. Any other type ends the game at once,
		// with result 406.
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
			// the user's rank is the number of players still at the table
			po_player[userPlayer].playerRank = 0;
			for (; player < 8; player++)
			{
				if (po_player[player].isActivePlayer)
				{
					po_player[userPlayer].playerRank++;
				}
			}
			EndGame();
		}
	}

	public final void Load()
	{
		boolean notSaloon = false;
		Gfx.ClearRequestedGFX();
		Gfx.RequestListedGFX(tableGFX, 0);
		if (!BoxALMidlet.bInfLessGraphics)
		{
			Gfx.RequestListedGFX(armsGFX, 0);
		}
		// The saloon layout is used for game type 550 or quick poker, and quick poker takes its
		// town from the menu option.
		bSaloon = gGameType == 550 || gIsQuickPoker ? true : notSaloon;
		if (bSaloon)
		{
			imgFloor = 97;
			imgTable = 98;
			imgChairs = 99;
			town = gCurrentTown;
			if (gIsQuickPoker)
			{
				town = Menus.menuOptions[5];
			}
			// four entries per town: logo, red, green, blue
			int colourIndex = town << 2;
			if (!Config.SIMPLE_TABLE_LOGO)
			{
				// The logo image index is the town's first colour entry plus 100. With
				// SIMPLE_TABLE_LOGO, imgLogo holds the town number instead.
				imgLogo = Table.saloonTableColour[colourIndex] + 100;
				Gfx.RequestGFX(imgLogo);
			}
			else
			{
				imgLogo = town;
			}
			// The colour is an opaque ARGB value with red from entry +1 and green from entry +2,
			// and blue from entry +3 is ORed in below. For town 2 these are entries 9, 10 and 11.
			int colour = 0xff000000 | Table.saloonTableColour[colourIndex + 1] << 16 | Table.saloonTableColour[colourIndex + 2] << 8;
			int[] saloonTableColour = Table.saloonTableColour;
			colourIndex += 3;
			tableColour = saloonTableColour[colourIndex] | colour;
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
		// The scene size comes from the graphics size data and is raised to at least the canvas
		// size.
		sceneW = Gfx.size_data[14];
		sceneH = Gfx.size_data[15];
		if (sceneW < App.canvas_width)
		{
			sceneW = App.canvas_width;
		}
		if (sceneH < App.canvas_height)
		{
			sceneH = App.canvas_height;
		}
		// bInitAfterLoad is set only after the players are initialised.
		initializePlayers();
		bInitAfterLoad = true;
	}
}
