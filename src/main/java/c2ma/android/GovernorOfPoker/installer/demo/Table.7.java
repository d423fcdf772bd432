package c2ma.android.GovernorOfPoker.installer.demo;

public class Table extends Globals
{
	private int imgFloor;
	private int imgTable;
	private int imgLogo;
	private int imgChairs;
	private int town;

	private int chipSlide;

	/** The action chosen in HandleUserAction() */
	private int currentAction;
	private int bigBlindAmount;
	private int currentBettingAmount;
	private int currentPlayer;
	private int userPlayer;
	private int houseBettingAmount;
	private int houseBetCount;
	private int houseBetTotal;
	private int bettingEndPlayer;
	private int tableState;

	private int cardOpen;
	private int bettingPlayers;

	private int raiseAmount;
	private int tempRaiseAmount;
	private int userBettingAmount;
	private int plPlayingArray[];
	private WinList shouldBeWinnerList;

	private int roundBetMoney;
	private int activePlayers;
	private boolean doneTurn;
	private int playerSmallBlind;
	private boolean betRaised;
	private boolean madeDecision;
	private boolean openingCards;
	private boolean bInitAfterLoad;
	private boolean cardAnimating;

	private boolean startHandAnim;

	/** Set to TRUE when the user's hand is going to fold */
	private boolean handJustFolded;

	private boolean hasPlayerBet;

	private boolean userBet;

	/** If TRUE, betting finishes immediately and the next card is opened */
	private boolean noBettingPlayers;

	private boolean showdownWait;
	private boolean cardAllOpened;
	private int showdownWaitCount;
	private boolean houseSelected[];
	private int[] housesBet;
	private int sceneH, sceneW;
	private boolean bSaloon;
	private int tableColour;

	private int _gameState;
	private int _screenMode;
	private int medalAllInAtState;

	private boolean skipRound;
	private boolean doQuitAfterRound;

	private boolean playerSkipped;
	private int[] choiceButtons;


	/**
	 * Find the players that are currently playing and store that in plPlayingArray, then
	 * use getWinnersArray() to store the current list of winners from the players with hands
	 * in shouldBeWinnerList
	 */
	public final void GetCurrentWinnerList()
	{
		int countPlaying = 0;

		for (int player = 0; player < 8; ++player) {
	//If player is active and not folded then they're in the game so add them to the list

			if (po_player[player].isActivePlayer) {
				// States 151 and 153 are the folded states. Players in those states are left out,
				// while all-in players (154) stay in the running to win.
				if (po_player[player].playerRoundState != 151 &&
					po_player[player].playerRoundState != 153) {
					plPlayingArray[countPlaying] = player;
					++countPlaying;
				}
			}
		}
		// Only the first countPlaying entries of plPlayingArray are filled for this call. Entries
		// past that point are left over from earlier calls.
		shouldBeWinnerList = getWinnersArray(countPlaying, plPlayingArray);
	}

	public final int GetNextBettingPlayer(int player)
	{
		player = (player + 1) % 8;
		while ( //Keep rotating until we have the next valid player
				!po_player[player].isActivePlayer //Or they're inactive
				|| po_player[player].playerRoundState == 151 //Or they're folded
				|| po_player[player].playerRoundState == 153
				|| po_player[player].playerRoundState == 154){ //Or they've all-in'd.
			// Wraps seat 7 back to seat 0. If every seat is inactive, folded or all-in, this loop
			// never ends, so callers must be sure at least one player can still bet.
			player = ++player % 8;
		}
		return player;
	}

/**
* Get the next player in the game, checking to confirm they are active, and the
* round-state is not folded.
* @param player The current player
* @return int - The next active, not folded, player in the current round
*/
	public final int GetNextPlayer(int player)
	{
		doneTurn = false;
		player = (player + 1) % 8;
		while ( //Keep rotating until we have the next valid player
				!po_player[player].isActivePlayer //Or they're inactive
				|| po_player[player].playerRoundState == 151 //Or they're folded
				|| po_player[player].playerRoundState == 153  ){
			player = ++player % 8;
		}
		return player;
	}

	public final int GetPreviousBettingPlayer(int player)
	{
		// Stepping back from seat 0 gives -1, and adding 8 turns it into seat 7. The loop never
		// ends if no seat can bet, so the same precondition as GetNextBettingPlayer applies.
		player -= 1;
		if (player < 0) {
			player += 8;
		}
		while (!po_player[player].isActivePlayer ||
			po_player[player].playerRoundState == 151 ||
			po_player[player].playerRoundState == 153 ||
			po_player[player].playerRoundState == 154) {
			player -= 1;
			if (player < 0) {
				player += 8;
			}
		}
		return player;
	}

	public final int GetPreviousPlayer(int player)
	{
		player -= 1;
		if (player < 0) {
			player += 8;
		}
		while (!po_player[player].isActivePlayer ||
			po_player[player].playerRoundState == 151 ||
			po_player[player].playerRoundState == 153) {
			player -= 1;
			if (player < 0) {
				player += 8;
			}
		}
		return player;
	}

/**
* Handle the action the user has taken, ensuring it's correctly handled
* for whatever game the player is playing
*/
	public final void HandleUserAction(int theAction)
	{
		int xx;
		switch (theAction) {
		// 191 folds the same way as 190 and also marks the player as having skipped.
		case 190:
		case 191:
			for (xx = 0; xx < townData[town][2]; ++xx) {
				houseSelected[xx] = false;
			}
			houseBettingAmount = 0;
			po_player[currentPlayer].infoStatus = 273;
			currentAction = 404;
			po_player[currentPlayer].handAnimState = 403;
			po_player[currentPlayer].playerRoundState = 151;
			handJustFolded = true;
			startHandAnim = true;
			if(theAction == 191)
				playerSkipped = true;
			break;

		case 192:
			po_player[currentPlayer].infoStatus = 272;
			// Raise: the users chosen raise plus any house stake. The round then ends again at the
			// betting seat just before this player.
			currentAction = 402;
			userBet = true;
			startHandAnim = true;
			po_player[currentPlayer].handAnimState = 401;
			po_player[currentPlayer].playerRoundState = 150;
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
			bettingEndPlayer = GetPreviousBettingPlayer(currentPlayer);
			for (xx = 0; xx < townData[town][2]; ++xx) {
				if (houseSelected[xx]) {
					// houseBetCount is never reset in this method, so the selected houses are
					// appended after any already recorded.
					housesBet[houseBetCount] = xx;
					++houseBetCount;
					po_player[userPlayer].isHouseBet = true;
					po_player[userPlayer].housesBetArray[xx] = true;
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

			// When the all-in button sits in slot 1, bettingEndPlayer is left as it was, so the
			// betting round does not restart.
			if (choiceButtons[1] != 194) {
				bettingEndPlayer = GetPreviousBettingPlayer(currentPlayer);
			}
			for (xx = 0; xx < townData[town][2]; ++xx) {
				if (houseSelected[xx]) {
					housesBet[houseBetCount] = xx;
					++houseBetCount;
					po_player[userPlayer].isHouseBet = true;
					po_player[userPlayer].housesBetArray[xx] = true;
				}
			}
			houseBetTotal += houseBettingAmount;
			if(hasPlayerBet)
				raiseAmount = po_player[currentPlayer].playerChips + houseBettingAmount - (currentBettingAmount - po_player[currentPlayer].lastBetAmount);
			else
				raiseAmount = po_player[currentPlayer].playerChips + houseBettingAmount;
			// The raise is clamped at zero so an all-in that cannot even cover the call never
			// lowers the bet.
			if(raiseAmount < 0)
				raiseAmount = 0;
			betRaised = true;
			userBet = true;
			startHandAnim = true;
			po_player[currentPlayer].handAnimState = 401;
			po_player[currentPlayer].playerRoundState = 154;
			po_player[currentPlayer].notEnoughChips = true;
			break;

		case 195:
			for (xx = 0; xx < townData[town][2]; ++xx) {
				houseSelected[xx] = false;
			}
			houseBettingAmount = 0;
			po_player[currentPlayer].infoStatus = 276;
			currentAction = 401;
			po_player[currentPlayer].handAnimState = 402;
			userBet = true;

			startHandAnim = true;
			break;

		// The new bet to call is the user's bet plus the raise plus the house stake.
		case 196:
			po_player[currentPlayer].infoStatus = 271;
			for (xx = 0; xx < townData[town][2]; ++xx) {
				if (houseSelected[xx]) {
					housesBet[houseBetCount] = xx;
					++houseBetCount;
					po_player[userPlayer].isHouseBet = true;
					po_player[userPlayer].housesBetArray[xx] = true;
				}
			}
			houseBetTotal += houseBettingAmount;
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
			// houseBettingAmount is taken off before comparing with the player's chips. Only the
			// chip part of the new bet counts toward running out of chips.
			if(currentBettingAmount  - houseBettingAmount - po_player[currentPlayer].lastBetAmount >= po_player[currentPlayer].playerChips )
				po_player[currentPlayer].notEnoughChips = true;
			break;

		default:
		}
	}

/**
* Initialize betting for the current round. Sets doneTurn and hasPlayerBet to false,
* besides other variables that need reset in preparation for betting.
*/
	public final void InitializeBetting()
	{
		int player;
		boolean allBet;
		UpdateHandResultsArray();
		SetActivePlayersAndPot();

		SetBettingPlayers();

		// When only one player is left, both able to bet and still in the hand, the hand ends at
		// once with no betting.
		if(bettingPlayers == 1 && activePlayers == 1)
		{
			_gameState = 205;
			return;
		}
		// In state 204 with at most one bettor, the flop is opened right away only if every player
		// in state 150 has already matched roundBetMoney.
		if(_gameState == 204 && bettingPlayers <= 1)
		{
			allBet = false;
			for (player = 0; player < 8; ++player) {
				if (po_player[player].isActivePlayer && po_player[player].playerRoundState == 150) {
					if(po_player[player].roundBetChips < roundBetMoney)
						allBet = true;
				}
			}
			if(!allBet)
			{
				_gameState = 203;
				InitializeFlop();
				return;
			}
		}

		if (bettingPlayers <= 1) {
			InitializeFlop();
			return;
		} else {
			_gameState = 203;
			for (player = 0; player < 8; ++player) {
				if (!po_player[player].isActivePlayer
					|| po_player[player].playerRoundState == 151
					|| po_player[player].playerRoundState == 154
					|| po_player[player].playerRoundState == 153) {}
				else {
					po_player[player].isActionPending = true;
				}
			}
			currentBettingAmount = 0;
			currentPlayer = playerSmallBlind;
			userBettingAmount = 0;

			for (player = 0; player < 8; ++player) {
				po_player[player].lastBetAmount = 0;
				po_player[player].amountToCall = 0;
			}
			// The small-blind seat may have folded or gone all-in. In that case betting starts at
			// the next seat that can still bet.
			if (!po_player[currentPlayer].isActivePlayer
				|| po_player[currentPlayer].playerRoundState == 151
				|| po_player[currentPlayer].playerRoundState == 153
				|| po_player[currentPlayer].playerRoundState == 154) {
				currentPlayer = GetNextBettingPlayer(currentPlayer);
			}
			if(!noBettingPlayers)
				bettingEndPlayer = GetPreviousBettingPlayer(currentPlayer);
			else {
				InitializeFlop();
				App.debug("whats wrong here????????????");
			}
			// The bet to call at the start of each round is the big blind, not the 0 set above.
			currentBettingAmount = bigBlindAmount;
			doneTurn = false;
			hasPlayerBet = false;
			cardAnimating = false;
			madeDecision = false;

				// Folded or all-in players keep their bet colour. Every other colour except 285 is
				// reset to 215.
				if (!skipRound) {
					for (player = 0; player < 8; ++player) {
						if (po_player[player].playerRoundState == 154) {
						}
						else if (po_player[player].betColor != 285) {
							po_player[player].betColor = 215;
						}
					}
				}
			// Stepping back one seat and then forward again leaves currentPlayer on the same
			// player. In between, UpdateAIData runs while currentPlayer still points at the
			// previous betting seat.
			currentPlayer = GetPreviousBettingPlayer(currentPlayer);
			UpdateAIData();
			currentPlayer = GetNextBettingPlayer(currentPlayer);
		}
	}


/**
* Open the next card in the flop or showdown sequence, if we are not already at the last
* card
*/
	public final void InitializeFlop() {
		int player3;

		for (player3 = 0; player3 < 8; ++player3) {
			if(po_player[player3].isActivePlayer && po_player[player3].playerRoundState != 151 && po_player[player3].playerRoundState != 153 && po_player[player3].playerRoundState != 154) {
				SetWinAmount(player3);
				po_player[player3].infoStatus = 270;
			}
		}

		SetBettingPlayers();
		SetActivePlayersAndPot();
		SetPotAmounts();
		// With at most one player still able to bet but several players still in the hand, no more
		// betting can happen. The cards are then shown starting from the small blind, and the game
		// moves to state 211.
		if (bettingPlayers <= 1 && activePlayers > 1 && tableState < 304 && !cardAllOpened)
		{
				currentPlayer = playerSmallBlind;

				if(!po_player[currentPlayer].isActivePlayer || po_player[currentPlayer].playerRoundState == 151 || po_player[currentPlayer].playerRoundState == 153)
				{
					currentPlayer = GetNextPlayer(currentPlayer);
				}
				SetBettingPlayers();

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
			// Each pass through this branch turns over one more card. The next betting round then
			// starts in state 204.
			cardOpen = cardOpen + 1;  // increment to open next card

			openingCards = false;
			_gameState = 204;
		}
		else
		{
			_gameState = 205;
		}
	}

/**
* Initialize the showdown
*/
	public final void InitializeShowdown() {
		// When the last revealing player is reached in state 211, cardAllOpened is set before
		// InitializeFlop is called again. This stops that call from re-entering the reveal branch.
		if(currentPlayer == bettingEndPlayer) {
			if(_gameState == 211) {
				cardAllOpened = true;
				InitializeFlop();
			}
			else {
			chipSlide = 0;

			_gameState = 206;

			for(int player = 0; player < 8; ++player)
			{
				// This inner loop only repeats the same assignment eight times; it sets every
				// seat's betColor to 215.
				for(int player2 = 0; player2 < 8; ++player2)
				{
					po_player[player].betColor = 215;
				}
			}

			}
		}
		else {
			currentPlayer = GetNextPlayer(currentPlayer);
			if (currentPlayer == userPlayer) {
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
		int activei;
		// In game type 551, leaving only takes effect once the current round is over.
		if(gGameType == 551)
		{
			_screenMode = 101;
			doQuitAfterRound = true;
		}
		else
		{
			_screenMode = 103;
			gPlayerGameResult = 406;
			SetActivePlayersAndPot();
			// The user's rank becomes the number of players still active, counting the user if
			// still active.
			po_player[userPlayer].playerRank = 0;
			for (activei = 0; activei < 8; ++activei) {
				if (po_player[activei].isActivePlayer) {
					++po_player[userPlayer].playerRank;
				}
			}
			EndGame();
		}
	}

	/**
	* Request the table graphics and set up the scene size and players
	*/
	public final void Load() {
		int tur;

		Gfx.ClearRequestedGFX();
		Gfx.RequestListedGFX(tableGFX, 0);
		if (!BoxALMidlet.bInfLessGraphics) {
			Gfx.RequestListedGFX(armsGFX, 0);
		}

		bSaloon = gGameType == 550 || gIsQuickPoker;

		if (bSaloon) {

			imgFloor = 97;
			imgTable = 98;
			imgChairs = 99;

			town = gCurrentTown;
			if(gIsQuickPoker)
				town = Menus.menuOptions[5];

			// Each town has four saloonTableColour entries: a logo index, then red, green and blue
			// parts. For example, town 2 uses entries 8 to 11.
			tur = (town << 2);
			if(!Config.SIMPLE_TABLE_LOGO)
			{
				imgLogo = saloonTableColour[tur] + 100;
				Gfx.RequestGFX(imgLogo);
			}
			else
				imgLogo = town;

			// Packs the colour as opaque ARGB. For example, red 0x20, green 0x40 and blue 0x10
			// give 0xff204010.
			tableColour = 0xff000000 | (saloonTableColour[tur + 1] << 16) | (saloonTableColour[tur + 2] << 8) | saloonTableColour[tur + 3];
		} else {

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
		}

		Gfx.RequestGFX(imgFloor);
		if (!Config.SIMPLE_TABLE) {
			Gfx.RequestGFX(imgTable);
		}

		Gfx.RequestGFX(imgChairs);

		sceneW = Gfx.size_data[14];
		sceneH = Gfx.size_data[15];
		// The scene is never smaller than the canvas in either dimension.
		if (sceneW < App.canvas_width) {
			sceneW = App.canvas_width;
		}

		if (sceneH < App.canvas_height) {
			sceneH = App.canvas_height;
		}

		this.initializePlayers();

		// Signals that the rest of the setup still has to run after the graphics finish loading.
		bInitAfterLoad = true;

	}
}
