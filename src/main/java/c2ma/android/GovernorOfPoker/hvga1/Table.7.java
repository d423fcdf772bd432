/*
 * Runs seat rotation, betting-round setup, user bet choices, card-opening and showdown steps for
 * an eight-seat poker table, plus table graphics loading. All seat walks go round the po_player
 * array modulo 8 and skip inactive seats and those in round states 151 and 153, and the betting
 * walks also skip state 154. InitializeBetting sets currentPlayer and bettingEndPlayer,
 * HandleUserAction records the user's choice in shared fields such as raiseAmount and the
 * house-bet arrays, and InitializeFlop and InitializeShowdown move _gameState on once a pass
 * reaches bettingEndPlayer. Load requests graphics, calls initializePlayers and then sets
 * bInitAfterLoad.
 */
package c2ma.android.GovernorOfPoker.hvga1;

public class Table extends Globals
{
	public final void GetCurrentWinnerList()
	{
		int playing = 0;
		// Seats are gathered in seat order, so plPlayingArray[0..playing-1] holds the qualifying
		// indices. Entries past playing keep older values, which is why the count is passed along
		// with the array.
		for(int player = 0; player < 8; player++)
		{
			if(po_player[player].isActivePlayer && po_player[player].playerRoundState != 151 && po_player[player].playerRoundState != 153)
			{
				plPlayingArray[playing] = player;
				playing++;
			}
		}

		shouldBeWinnerList = getWinnersArray(playing, plPlayingArray);
	}

	public final int GetNextBettingPlayer(int i) {
		// The search starts one seat after i and wraps, so seat 7 is followed by seat 0, and i
		// itself is checked last. At least one seat must qualify, or the loop never ends.
		int counter = (i + 1) % 8;
		for(; !po_player[counter].isActivePlayer || po_player[counter].playerRoundState == 151 || po_player[counter].playerRoundState == 153 || po_player[counter].playerRoundState == 154; counter %= 8)
			counter++;
	 
		return counter;
	}
	 
	public final int GetNextPlayer(int i) {
		// Clears doneTurn as a side effect, so each move to the next showdown seat resets it.
		doneTurn = false;
		int j = (i + 1) % 8;
		for (; !po_player[j].isActivePlayer || po_player[j].playerRoundState == 151 || po_player[j].playerRoundState == 153; j %= 8)
			j++;
	 
		return j;
	}
	 
	public final int GetPreviousBettingPlayer(int i)
	{
		// Same walk as GetNextBettingPlayer but backwards. Adding 8 on underflow turns seat 0's
		// predecessor into 7. It too needs at least one qualifying seat to end.
		int previous = i - 1;
		if(previous < 0)
			previous += 8;
		while(!po_player[previous].isActivePlayer || po_player[previous].playerRoundState == 151 || po_player[previous].playerRoundState == 153 || po_player[previous].playerRoundState == 154)
		{
			previous--;
			if(previous < 0)
				previous += 8;
		}
	 
		return previous;
	}
	 
	public final int GetPreviousPlayer(int i)
	{
		int previous = i - 1;
		if(previous < 0)
			previous += 8;
		while(!po_player[previous].isActivePlayer || po_player[previous].playerRoundState == 151 || po_player[previous].playerRoundState == 153)
		{
			previous--;
			if(previous < 0)
				previous += 8;
		}

		return previous;
	}
	 
	public final void HandleUserAction(int infoStat)
	{
		switch(infoStat)
		{
		// A code without a case leaves every field untouched.
		default:
			break;
	 
		case 190:
		case 191:
			// Cases 190, 191 and 195 clear any house selection and houseBettingAmount, so no house
			// stake carries into a choice that places none. Only 191 also sets playerSkipped. Both
			// 190 and 191 put the seat in round state 151 together with handJustFolded.
			for (int house = 0; house < townData[town][2]; house++)
				houseSelected[house] = false;
	 
			houseBettingAmount = 0;
			po_player[currentPlayer].infoStatus = 273;
			currentAction = 404;
			po_player[currentPlayer].handAnimState = 403;
			po_player[currentPlayer].playerRoundState = 151;
			handJustFolded = true;
			startHandAnim = true;
			if (infoStat == 191)
				playerSkipped = true;
			break;
	 
		case 192:
			po_player[currentPlayer].infoStatus = 272;
			currentAction = 402;
			userBet = true;
			startHandAnim = true;
			po_player[currentPlayer].handAnimState = 401;
			po_player[currentPlayer].playerRoundState = 150;
			// Sets notEnoughChips when the amount still owed covers the whole stack. With
			// currentBettingAmount 200 and lastBetAmount 50 the seat owes 150, so a stack of 100
			// gets status 275, the same status case 194 uses.
			if (currentBettingAmount - po_player[currentPlayer].lastBetAmount >= po_player[currentPlayer].playerChips)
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
			bettingEndPlayer = GetPreviousBettingPlayer(currentPlayer);
			for(int house = 0; house < townData[town][2]; house++)
			{
				if(!houseSelected[house])
					continue;
				housesBet[houseBetCount] = house;
				houseBetCount++;
				po_player[userPlayer].isHouseBet = true;
				po_player[userPlayer].housesBetArray[house] = true;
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
			if(choiceButtons[1] != 194)
				bettingEndPlayer = GetPreviousBettingPlayer(currentPlayer);
			for(int house = 0; house < townData[town][2]; house++)
			{
				if(!houseSelected[house])
					continue;
	 
				housesBet[houseBetCount] = house;
				houseBetCount++;
				po_player[userPlayer].isHouseBet = true;
				po_player[userPlayer].housesBetArray[house] = true;
			}

			houseBetTotal += houseBettingAmount;
			// Once someone has bet, the amount owed is taken off the stack plus house stake. With
			// 500 chips, a house stake of 100, currentBettingAmount 200 and lastBetAmount 50, this
			// gives 600 - 150 = 450. With no earlier bet it is the full 600. A negative result is
			// raised to 0.
			if(hasPlayerBet)
				raiseAmount = (po_player[currentPlayer].playerChips + houseBettingAmount) - (currentBettingAmount - po_player[currentPlayer].lastBetAmount);
			else
				raiseAmount = po_player[currentPlayer].playerChips + houseBettingAmount;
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
			for (int house = 0; house < townData[town][2]; house++)
				houseSelected[house] = false;
	 
			houseBettingAmount = 0;
			po_player[currentPlayer].infoStatus = 276;
			currentAction = 401;
			po_player[currentPlayer].handAnimState = 402;
			userBet = true;
			startHandAnim = true;
			break;
	 
		case 196:
			po_player[currentPlayer].infoStatus = 271;
			for(int house = 0; house < townData[town][2]; house++)
			{
				if(houseSelected[house])
				{
					housesBet[houseBetCount] = house;
					houseBetCount++;
					po_player[userPlayer].isHouseBet = true;
					po_player[userPlayer].housesBetArray[house] = true;
				}
			}

			houseBetTotal += houseBettingAmount;
			// The new table bet includes the house stake, so the house stake is taken off again
			// before the chip check below.
			raiseAmount = (userBettingAmount + tempRaiseAmount) + houseBettingAmount;
			betRaised = true;
			currentAction = 405;
			SetBettingPlayers();
			bettingEndPlayer = GetPreviousBettingPlayer(currentPlayer);
			currentBettingAmount = raiseAmount;
			userBet = true;
			startHandAnim = true;
			po_player[currentPlayer].handAnimState = 401;
			po_player[currentPlayer].playerRoundState = 150;
			if (currentBettingAmount - houseBettingAmount - po_player[currentPlayer].lastBetAmount >= po_player[currentPlayer].playerChips)
				po_player[currentPlayer].notEnoughChips = true;
			break;
		}
	}

	public final void InitializeBetting()
	{
		UpdateHandResultsArray();
		SetActivePlayersAndPot();
		SetBettingPlayers();
		// With one seat able to bet and one active seat, betting is skipped and the state goes
		// straight to 205.
		if(bettingPlayers == 1 && activePlayers == 1)
		{
			_gameState = 205;
			return;
		}
		if(_gameState == 204 && bettingPlayers <= 1)
		{
			// pending becomes 1 if any active seat in state 150 has put in less than
			// roundBetMoney. Only when none has does play move on to InitializeFlop.
			int pending = 0;
			int player = 0;
			do
			{
				if(player >= 8)
					break;
				if(po_player[player].isActivePlayer && po_player[player].playerRoundState == 150 && po_player[player].roundBetChips < roundBetMoney)
					pending = 1;
				player++;
			} while(true);

			if(pending == 0)
			{
				_gameState = 203;
				InitializeFlop();
				return;
			}
		}

		if(bettingPlayers <= 1)
		{
			InitializeFlop();
			return;
		}
		_gameState = 203;
		for(int player = 0; player < 8; player++)
		{
			// Only active seats outside states 151, 153 and 154 owe an action in the new round.
			if(po_player[player].isActivePlayer && po_player[player].playerRoundState != 151 && po_player[player].playerRoundState != 154 && po_player[player].playerRoundState != 153)
				po_player[player].isActionPending = true;
		}

		currentBettingAmount = 0;
		currentPlayer = playerSmallBlind;
		userBettingAmount = 0;
		for(int player = 0; player < 8; player++)
		{
			po_player[player].lastBetAmount = 0;
			po_player[player].amountToCall = 0;
		}

		// If the small-blind seat cannot bet, the first seat after it that can bet opens the
		// round.
		if(!po_player[currentPlayer].isActivePlayer || po_player[currentPlayer].playerRoundState == 151 || po_player[currentPlayer].playerRoundState == 153 || po_player[currentPlayer].playerRoundState == 154)
			currentPlayer = GetNextBettingPlayer(currentPlayer);
		if(!noBettingPlayers)
		{
			bettingEndPlayer = GetPreviousBettingPlayer(currentPlayer);
		} else
		{
			InitializeFlop();
			App.debug("whats wrong here????????????");
		}
		// The earlier reset to 0 is overwritten here, so every round opens at the big blind
		// amount.
		currentBettingAmount = bigBlindAmount;
		doneTurn = false;
		hasPlayerBet = false;
		cardAnimating = false;
		madeDecision = false;
		if(!skipRound)
		{
			// Seats in state 154 and those already coloured 285 keep their bet colour.
			for(int i = 0; i < 8; i++)
				if(po_player[i].playerRoundState != 154 && po_player[i].betColor != 285)
					po_player[i].betColor = 215;

		}
		// UpdateAIData runs while currentPlayer points at the previous betting seat. Stepping
		// forward again returns the opening seat, because no seat between them can bet.
		currentPlayer = GetPreviousBettingPlayer(currentPlayer);
		UpdateAIData();
		currentPlayer = GetNextBettingPlayer(currentPlayer);
	}

	public final void InitializeFlop()
	{
		for(int player = 0; player < 8; player++)
		{
			// Only seats still able to bet get SetWinAmount and info status 270.
			if(po_player[player].isActivePlayer && po_player[player].playerRoundState != 151 && po_player[player].playerRoundState != 153 && po_player[player].playerRoundState != 154)
			{
				SetWinAmount(player);
				po_player[player].infoStatus = 270;
			}
		}

		SetBettingPlayers();
		SetActivePlayersAndPot();
		SetPotAmounts();
		// When at most one seat can still bet but several remain and tableState is below 304,
		// cards are shown seat by seat from the small blind under state 211. cardAllOpened stops
		// this branch from running a second time.
		if(bettingPlayers <= 1 && activePlayers > 1 && tableState < 304 && !cardAllOpened)
		{
			currentPlayer = playerSmallBlind;
			if(!po_player[currentPlayer].isActivePlayer || po_player[currentPlayer].playerRoundState == 151 || po_player[currentPlayer].playerRoundState == 153)
				currentPlayer = GetNextPlayer(currentPlayer);
			SetBettingPlayers();
			bettingEndPlayer = GetPreviousPlayer(currentPlayer);
			po_player[currentPlayer].showCards = true;
			showdownWait = true;
			showdownWaitCount = 0;
			_gameState = 211;
			return;
		}
		if(activePlayers == 1)
			_gameState = 205;
		else
		if(tableState < 304)
		{
			// Opens one more card and hands control back to betting through state 204.
			cardOpen++;
			openingCards = false;
			_gameState = 204;
		} else
		{
			_gameState = 205;
		}
	}

	public final void InitializeShowdown()
	{
		// Reaching bettingEndPlayer ends the pass. In state 211 it goes back to InitializeFlop
		// with cardAllOpened set, so the rest of the cards are dealt. Otherwise it moves to state
		// 206 and resets every bet colour to 215.
		if(currentPlayer == bettingEndPlayer)
		{
			if(_gameState == 211)
			{
				cardAllOpened = true;
				InitializeFlop();
			} else
			{
				chipSlide = 0;
				_gameState = 206;
				for(int player = 0; player < 8; player++)
				{
					for(int j = 0; j < 8; j++)
						po_player[player].betColor = 215;

				}
				
			}
		} else
		{
			// Both branches show the next seat's cards and restart the wait counter.
			currentPlayer = GetNextPlayer(currentPlayer);
			if(currentPlayer == userPlayer)
			{
				po_player[currentPlayer].showCards = true;
				showdownWait = true;
				showdownWaitCount = 0;
			} else
			{
				po_player[currentPlayer].showCards = true;
				showdownWait = true;
				showdownWaitCount = 0;
			}
		}
	}

	public final void LeaveTable()
	{
		if(gGameType == 551)
		{
			_screenMode = 101;
			doQuitAfterRound = true;
		} else
		{
			_screenMode = 103;
			gPlayerGameResult = 406;
			SetActivePlayersAndPot();
			// The rank is the number of active seats after the recount. With three seats active,
			// the user's own included, the rank is 3.
			po_player[userPlayer].playerRank = 0;
			for(int player = 0; player < 8; player++)
				if(po_player[player].isActivePlayer)
					po_player[userPlayer].playerRank++;

			EndGame();
		}
	}

	public final void Load()
	{
		Gfx.ClearRequestedGFX();
		Gfx.RequestListedGFX(tableGFX, 0);
		if(!BoxALMidlet.bInfLessGraphics)
			Gfx.RequestListedGFX(armsGFX, 0);
		bSaloon = gGameType == 550 || gIsQuickPoker;
		if(bSaloon)
		{
			imgFloor = 97;
			imgTable = 98;
			imgChairs = 99;
			town = gCurrentTown;
			if(gIsQuickPoker)
				town = Menus.menuOptions[5];
			// Each town takes four entries in saloonTableColour. Town 2 uses entries 8 to 11: the
			// logo offset, then the three colour bytes.
			int colourIndex = town << 2;
			if(!Config.SIMPLE_TABLE_LOGO)
			{
				imgLogo = 100 + saloonTableColour[colourIndex];
				Gfx.RequestGFX(imgLogo);
			} else
			{
				imgLogo = town;
			}
			// opaque ARGB colour built from the town's three colour bytes
			tableColour = 0xff000000 | saloonTableColour[colourIndex + 1] << 16 | saloonTableColour[colourIndex + 2] << 8 | saloonTableColour[colourIndex + 3];
		} else
		{
			if(Config.SINGLE_FLOOR)
				imgFloor = 97;
			else
				imgFloor = 86;
			if(Config.SINGLE_TABLE)
				imgTable = 87;
			else
				imgTable = 87;
			imgChairs = 95;
			Gfx.RequestGFX(89);
			Gfx.RequestGFX(90);
			Gfx.RequestGFX(91);
			Gfx.RequestGFX(92);
			Gfx.RequestGFX(93);
			Gfx.RequestGFX(94);
		}
		Gfx.RequestGFX(imgFloor);
		if(!Config.SIMPLE_TABLE)
			Gfx.RequestGFX(imgTable);
		Gfx.RequestGFX(imgChairs);
		sceneW = Gfx.size_data[14];
		sceneH = Gfx.size_data[15];
		// The scene is never smaller than the canvas in either dimension.
		if(sceneW < App.canvas_width)
			sceneW = App.canvas_width;
		if(sceneH < App.canvas_height)
			sceneH = App.canvas_height;
		initializePlayers();
		bInitAfterLoad = true;
	}

	/**
	 * Compared against 304 to decide whether more cards can still be opened.
	 */
	private int tableState;
	private int tempRaiseAmount;
	private int bigBlindAmount;
	private int playerSmallBlind;
	/**
	 * Seat at which the current betting pass or showdown pass stops.
	 */
	private int bettingEndPlayer;
	private int currentPlayer;
	private int activePlayers;
	private int bettingPlayers;
	private int roundBetMoney;
	private int currentBettingAmount;
	private int currentAction;
	private int raiseAmount;
	private int houseBettingAmount;
	private int houseBetTotal;
	private int houseBetCount;
	/**
	 * Indices of the houses staked so far, filled up to houseBetCount.
	 */
	private int[] housesBet;
	private int userBettingAmount;
	private boolean handJustFolded;
	private boolean playerSkipped;
	private boolean doneTurn;
	private boolean userBet;
	private boolean hasPlayerBet;
	private boolean betRaised;
	private boolean startHandAnim;
	private boolean skipRound;
	private boolean madeDecision;
	private boolean bSaloon;
	private boolean bInitAfterLoad;
	private int town;
	private int imgFloor;
	private int imgTable;
	private int imgChairs;
	private int imgLogo;
	private int tableColour;
	private int chipSlide;
	private int cardOpen;
	private boolean houseSelected[];
	private boolean cardAnimating;
	private boolean doQuitAfterRound;
	private int showdownWaitCount;
	private int medalAllInAtState;
	private boolean noBettingPlayers;
	private int choiceButtons[];
	private boolean showdownWait;
	private boolean openingCards;
	private boolean cardAllOpened;
	private WinList shouldBeWinnerList;
	/**
	 * Scratch list of seat indices passed to getWinnersArray.
	 */
	private int plPlayingArray[];
	private int sceneW;
	private int sceneH;
	private int userPlayer;
	private int _gameState;
	private int _screenMode;
}
