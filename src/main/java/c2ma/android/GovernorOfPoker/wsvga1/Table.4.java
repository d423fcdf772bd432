/*
 * Holds one poker table's state and drives its setup, betting bar, result screens and hand checks.
 * initializePlayers must run before initializeTable: it creates the eight po_player entries and
 * fills player_inGame, and initializeTable then gives chips, models and chair positions only to
 * seated players. initializeTable sets the layout and tournament prizes, and for game type 550
 * pulls in extra players, which AddPlayerTo later places into freed chairs. The Check* methods
 * read the shared cardArrayValue and cardArrayColor arrays and write the best hand found into the
 * chosen PokerPlayer.
 */
package c2ma.android.GovernorOfPoker.wsvga1;

public class Table extends Globals {

	/* PLAYER VARIABLES */
	public static int refH;
	/**
	 * Reference table width that the seat coordinates are written against; initializeTable sets it
	 * to 285 for the saloon and 284 otherwise.
	 */
	public static int refW;
	public static int tableH;
	public static int tableW;

	private int _screenMode;

	private boolean bSaloon;

	private int bettingPlayers;

	private int botStripY;
	private int botStripY2;

	//Which seating arrangement
	private int[] chairPos;

	/**
	 * Seat index whose chips AdjustRaiseBar reads.
	 */
	private int currentPlayer;

	private int defaultRaiseAmount;

	private boolean hasPlayerBet;

	private int imgTable;

	private boolean isTransportGame;

	//Medals
	private boolean medalScreenActive;

	private byte[] menuStr;
	private int menuStrW;

	private int numExtraPlayers;

	private int numOfTables;

	//Options for win/lose results
	private int numWinlines;

	private int number_of_winners;

	private int raiseH;
	private int raiseLevel;
	private int raiseW;
	private int raiseX;
	private int raiseY;

	//The game is not over until you hit the bottom of the win screen.
	private boolean resultShown;

	private int[] saloonFillRects;

	//Stuff that never moves
	private int sceneH;
	private int sceneW;

	/**
	 * Filled from a second WinList created in initializePlayers alongside winnerList.
	 */
	private WinList shouldBeWinnerList;

	/**
	 * Index of the medal on screen, or a negative value when none is shown; updateMedalScreen
	 * switches on its sign.
	 */
	private int showMedal;

	//Options for fancy win lose screen
	private boolean showMovingPlayers;
	private boolean showWinScreen;

	//Coords of table
	private int tableX;
	private int tableY;

	/**
	 * Raise amount shown on the bar, kept between the default raise and the player's remaining
	 * chips by AdjustRaiseBar.
	 */
	private int tempRaiseAmount;

	private int topEdge;
	private int topStripX;
	private int topStripY;

	/**
	 * Total stake used to split winnerAmounts by percentage.
	 */
	private int totalAmountInPlay;

	private int totalExtraPlayers;

	private int town; //Current Town ID

	// Bank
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

	//Cards for evaluation
	private int[] cardArrayColor;
	/**
	 * Hand-evaluation input: card values and suits by index, shared by the Check* methods, which
	 * only read the first cardCount entries.
	 */
	private int[] cardArrayValue;

	/**
	 * Must hold at least eight entries; indexed by seat.
	 */
	private boolean[] player_inGame; //Players seated in this game

	/*Menu Choice/Selected*/
	private int[] choiceButtons;

	//Winners and losers values
	public int[] winnerAmounts;

	// --------------------------- Initialize Player ----------------------------------------

	private void initializePlayers() {
		// Always eight seats; seats left empty keep a PokerPlayer object but are flagged false in
		// player_inGame.
		po_player = new PokerPlayer[8];
		bettingPlayers = gTablePlayers;
		gHousesWon = 0;
		winnerList = new WinList();
		shouldBeWinnerList = new WinList();

		for (int m = 0; m < 15; m++) {

		}

		// A value of -1 marks a medal as not pending, since updateMedalScreen only shows entries
		// above zero.
		for (int m = 0; m < 24; m++) {
			gMedalsUnlocked[m] = -1;
		}

		// In quick poker isTransportGame is not reassigned, so it keeps whatever value it already
		// had.
		if (!gIsQuickPoker) {
			playerstat_gamesPlayed++;

			if ((gGameType == 552) || (gGameType == 553)) {
				isTransportGame = true;
			} else {
				isTransportGame = false;
			}
		}


		int[] seatingTable = null; //transport, tournament or cash game seats
		// Ten slots, so every opponent id drawn for this town must be below 10.
		boolean[] isTakenBuddy = new boolean[10]; //opponents already seated

		if (isTransportGame) {
			seatingTable = seats_Transport;
		} else if (gGameType != 551 && gTablePlayers != 5) {
			seatingTable = seats_Tournament;
		} else {
			seatingTable = seats_CashGame;
		}

		for (int p = 0; p < 8; p++) {
			po_player[p] = new PokerPlayer();

			int playerId = -1;
			// Seat codes: 1 is the user, 2 is the town's fixed opponent, 3 is a random opponent,
			// and any other value leaves the seat empty.
			switch (seatingTable[p]) {
				case 1: //user
					playerId = -2;
					userPlayer = p;
					player_inGame[p] = true;
					break;
				case 2: //town's fixed opponent
					playerId = townData[town][16];
					isTakenBuddy[playerId] = true;
					player_inGame[p] = true;
					break;
				case 3: //random
					// Redraws until an unused id appears, so the loop only ends if
					// townData[town][13] allows more ids than are already taken.
					do {
						playerId = App.randomInt(townData[town][13]);
					} while (isTakenBuddy[playerId]);
					isTakenBuddy[playerId] = true;
					player_inGame[p] = true;
					break;
				default: //empty
					player_inGame[p] = false;
					playerId = -1;
					break;
			}

			if (player_inGame[p]) {
				if (playerId == -2) { //user
					po_player[p].playerName = -1;
					po_player[p].playerSex = gPlayerSex;
					if (gPlayerSex == 300) {
						po_player[p].playerStyleID = 23;
					} else {
						po_player[p].playerStyleID = 24;
					}
				} else {
					// The name is an offset from the town's base entry, e.g. base 400 and id 3
					// give 403.
					po_player[p].playerName = townData[town][15] + playerId;
					// The low 8 bits of the town's model entry pick the style. Bit 0x100 selects sex
					// 301, otherwise sex 300.
					int styleId = townData[town][17 + playerId];
					po_player[p].playerStyleID = styleId & 0xff;
					if ((styleId & 0x100) != 0) {
						po_player[p].playerSex = 301;
					} else {
						po_player[p].playerSex = 300;
					}
				}

				po_player[p].irritationLevel = 0;
				po_player[p].playerRank = 1;
			}

		}
		//Load in corresponding player styles.
		for (int p = 0; p < 8; p++) {
			if (player_inGame[p]) {
				// Adds 113 to every seated style before requesting its graphics; AddPlayerTo
				// applies the same offset.
				po_player[p].playerStyleID = po_player[p].playerStyleID + 113;
				Gfx.RequestGFX(po_player[p].playerStyleID);
			}
		}
	}

	// --------------------------- Initialize Cash Game info ----------------------------------------
	private void initializeTable() {

		// The simple layout takes its size from fixed size data instead of the table image.
		if (Config.SIMPLE_TABLE) {
			tableW = Gfx.size_data[16];
			tableH = Gfx.size_data[17];
		} else {
			tableW = Gfx.image[imgTable].getWidth();
			tableH = Gfx.image[imgTable].getHeight();
		}
		// Subtraction binds tighter than the shift, so this centres the table: sceneW 800 and
		// tableW 600 give tableX 100.
		tableX = sceneW - tableW >> 1;
		tableY = sceneH - tableH >> 1;

		InitScroll();

		final int paneW = Gfx.image[77].getWidth();
		final int paneH = Gfx.image[77].getHeight();

		// Top strip
		topStripX = 0;
		topStripY = 1;
		// Vertical offset that centres image 79 inside a pane.
		topEdge = (paneH - Gfx.image[79].getHeight()) >> 1;

		// Bottom strip
		botStripY = (App.canvas_height - paneH) - 0;
		// Second strip sits one pane height above the bottom strip.
		botStripY2 = botStripY - paneH;

		woodH = paneH;

		setHudStrings();

		// Raise bar
		raiseW = Gfx.image[82].getWidth();
		raiseH = Gfx.image[82].getHeight();

		raiseY = ((paneH - raiseH) >> 1);

		final int raiseDisplayW = Gfx.image[75].getWidth();

		// Absolute raiseX: centred in the space between the side panes
		raiseX = ((paneW - raiseDisplayW - Gfx.image[80].getWidth() - raiseW) >> 1) + raiseDisplayW;

		int[] seatSource;
		if (bSaloon) {
			seatSource = Table.saloonChairPos;
			refW = 285;
			refH = 220;

			// The constant 6 always picks the wvga fill rectangles.
			switch (6) {
				case 5:
				case 6:
				case 7:
				case 8:
					saloonFillRects = saloonFillRects_wvga;
					break;
			}
		} else {
			seatSource = cashChairPos;
			refW = 284;
			refH = 191;
		}

		chairPos = new int[16];

		// Scales each x by tableW/refW and each y by tableH/refH; e.g. x 142 on a 568-wide cash
		// table with refW 284 becomes 284.
		for (int i = 0; i < 16; i += 2) { //Scale seat positions to the table size
			chairPos[i] = (seatSource[i] * tableW) / refW;
			chairPos[i + 1] = (seatSource[i + 1] * tableH) / refH;
		}

		// Configure for tournaments
		if (gGameType == 550) {
			// Tables grow with the town: town 0 gives 1, town 4 gives 3, and the cap below stops
			// at 3.
			numOfTables = (town + 5) / 3;

			if (gIsQuickPoker) {
				if (gTablePlayers == 5) {
					numOfTables = 1;
				} else {
					numOfTables = (gExtraPlayers + gTablePlayers) / 8;
				}
			}

			if (numOfTables > 3) {
				numOfTables = 3;
			}

			if (numOfTables > 1) {
				// Each table after the first adds eight more players.
				numExtraPlayers = (numOfTables - 1) * 8;
				totalExtraPlayers = numExtraPlayers;
			} else {
				totalExtraPlayers = 0;
				numExtraPlayers = 0;
			}

			//Counting the human player...
			totalAmountInPlay = gGameMoney * (gTablePlayers + totalExtraPlayers);

			if (numOfTables > 1) {
				number_of_winners = 5;
				// Shares add to 100 percent; with 16000 first place gets 6400. Integer division
				// can leave a small remainder unpaid.
				winnerAmounts[0] = ((totalAmountInPlay * 40) / 100);
				winnerAmounts[1] = ((totalAmountInPlay * 25) / 100);
				winnerAmounts[2] = ((totalAmountInPlay * 16) / 100);
				winnerAmounts[3] = ((totalAmountInPlay * 12) / 100);
				winnerAmounts[4] = ((totalAmountInPlay * 7) / 100);
			} else {
				number_of_winners = 3;
				// Single-table split of 45, 30 and 25 percent over three places.
				winnerAmounts[0] = ((totalAmountInPlay * 45) / 100);
				winnerAmounts[1] = ((totalAmountInPlay * 30) / 100);
				winnerAmounts[2] = ((totalAmountInPlay * 25) / 100);
			}
		} else if (isTransportGame) {
			// Transport games are heads-up for double the stake, paid to one winner.
			totalAmountInPlay = gGameMoney * 2;
			number_of_winners = 1;
			winnerAmounts[0] = totalAmountInPlay;
		}

		if (gGameType == 550) {
			//Include extra players early.
			SetExtraPlayers();
		}

		gPlayerModelCount = 8;
		gPokerModel = new PokerModel(8);
		gPlayerModel = new PlayerModel[8];

		for (int p = 0; p < 8; p++) {
			if (player_inGame[p]) {
				po_player[p].isActivePlayer = true; //Is the player still in?
				po_player[p].playerChips = gGameMoney;
				gPlayerModel[p] = new PlayerModel();
				// Chair coordinates are stored as x,y pairs, so seat p uses chairPos[2p] and
				// chairPos[2p + 1].
				po_player[p].Initialize(p, chairPos[p << 1], chairPos[(p << 1) + 1]);
				
			}
		}

		_screenMode = 101;
		Snd.PlayMusic(3, true);
	}

	// --------------------------- HUD Strings ----------------------------------------

	// Pot + Options strings
	private void setHudStrings() {
		// Caches the pot and menu label glyphs and the menu width so drawing need not convert them
		// each frame.
		BoxFont whichFont;
		if (Config.SINGLE_MEDIUM_FONT) {
			whichFont = Gfx.hfont[2]; 
		} else {
			whichFont = Gfx.hfont[3];
		}
		
		SetPotString();
		menuStr = whichFont.getFromString(App.dictionary(290));
		menuStrW = whichFont.getWidth(menuStr);
	}

	/**
	 * Sets up the two-line message shown while players move between tables and restarts the wait
	 * counter.
	 */
	private void showMovingPlayerText() {
		numWinlines = 2;
		winline1 = Gfx.hfont[0].getFromString(App.dictionary(335));
		winline2 = Gfx.hfont[0].getFromString(App.dictionary(336));
		waitCount = 0;

		showMovingPlayers = true;
	}

	// --------------------------- Show Win/Lose Screen ----------------------------------------

	private void showWinLose(boolean winCheck, int betValue, int betValue2) {
		// Builds up to three result lines; betValue is the finishing place, so place 1 reads entry
		// 311, and betValue2 is the dollar amount shown.
		String newStr2 = null;
		String newStr3 = null;
		String newStr1;

		if (winCheck) {
			numWinlines = 2;
			newStr1 = App.dictionary(302);
			switch (gGameType) {
				case 550:
					newStr2 = App.dictionary(311 + betValue - 1) + App.dictionary(310);
					newStr3 = App.dictionary(303) + "$" + betValue2;

					numWinlines = 3;
					break;
				case 551:
					newStr2 = App.dictionary(303) + "$" + betValue2;
					break;
				case 552: 
					// The transport text index starts from 305, so transport 501 reads entry 306.
					newStr2 = App.dictionary(303) + App.dictionary(playerstat_currentTransport + 1 - 501 + 305);
					break;
				case 553:
					newStr2 = App.dictionary(337); 
					newStr3 = App.dictionary(338);

					numWinlines = 3;
					break;
			}
		} else {
			numWinlines = 2;
			newStr1 = App.dictionary(309);
			if (gGameType == 550) {
				newStr2 = App.dictionary(311 + betValue - 1) + App.dictionary(310);
			} else {
				newStr2 = App.dictionary(304) + "$" + betValue2; //Player Lost/Out
			}
		}

		winline1 = Gfx.hfont[0].getFromString(newStr1);
		// Lines beyond numWinlines are not converted, so winline2 and winline3 can keep text from
		// an earlier result.
		if (numWinlines > 1) {
			winline2 = Gfx.hfont[0].getFromString(newStr2);
		}
		if (numWinlines > 2) {
			winline3 = Gfx.hfont[0].getFromString(newStr3);
		}

		//Wait before moving away from screen.
		waitCount = 0;

		showWinScreen = true;
		// Marks the game as finished so the win screen is treated as the end.
		resultShown = true;
	}

	/**
	 * Insertion sort of the first count entries, largest first; [3,7,5] becomes [7,3,5] and then
	 * [7,5,3]. A count of 0 or 1 leaves the array unchanged.
	 */
	public static void sortArrayHighest(int[] array, int count) {
		for (int i = 0; i < count - 1; i++) {
			if (array[i + 1] > array[i]) {
				int temp = array[i + 1];
				int k = i;
				while (true) {
					array[k + 1] = array[k];
					if (k <= 0 || temp <= array[k - 1]) {
						break;
					}
					k--;
				}
				array[k] = temp;
			}
		}
	}

	/**
	 * Insertion sort of the first count entries, smallest first, mirroring sortArrayHighest;
	 * [7,3,5] becomes [3,7,5] and then [3,5,7].
	 */
	public static void sortArrayLowest(int[] array, int count) {
		for (int i = 0; i < count - 1; i++) {
			if (array[i + 1] < array[i]) {
				int temp = array[i + 1];
				int k = i;
				while (true) {
					array[k + 1] = array[k];
					if (k <= 0 || temp >= array[k - 1]) {
						break;
					}
					k--;
				}
				array[k] = temp;
			}
		}
	}

	/**
	 * With no medal shown, the first pending medal is shown and marked consumed; otherwise the
	 * current one is cleared with a short timer, so later calls show the rest in order until none
	 * remain and the screen closes.
	 */
	private void updateMedalScreen() {
		//Cue next medal
		if (showMedal < 0) {
			for (int f = 0; f < 24; f++) {
				if (gMedalsUnlocked[f] > 0) {
					showMedal = f;
					waitTimer = 3000;
					gMedalsUnlocked[f] = -1;

					Menus.initMedal(showMedal);
					return;
				}
			}
			//Return to normal state of affairs.
			medalScreenActive = false;
			showMedal = -1;
		} else {
			//Skip through medals.
			showMedal = -1;
			waitTimer = 200;
		}
	}

	// --------------------------- Add Player to game ----------------------------------------
	public final void AddPlayerTo(int tableNum, int chairNum) {
		// Removes extra player tableNum from the waiting pool and seats them in chairNum,
		// resetting all per-round betting state and the poker model's memory so nothing carries
		// over from the chair's previous occupant.
		extraPlayers_Table[tableNum] = 0;
		extraPlayers_IsActive[tableNum] = false;
		int personID = extraPlayersStyle[tableNum];
		personID += 113;

		po_player[chairNum].playerStyleID = personID;
		po_player[chairNum].playerSex = extraPlayersSex[tableNum];
		po_player[chairNum].playerChips = extraPlayers_Chips[tableNum];
		// Extra players' names start at entry 466.
		po_player[chairNum].playerName = 466 + tableNum;
		po_player[chairNum].isBusted = false;
		po_player[chairNum].isActivePlayer = true;

		po_player[chairNum].HideStatusSign();
		
		po_player[chairNum].lastBetAmount = 0;
		po_player[chairNum].amountToCall = 0;
		po_player[chairNum].amountToRaise = 0;				 
		po_player[chairNum].amountToWin = 0;
		po_player[chairNum].timesRaised = 0;
		
		po_player[chairNum].playerRoundState = 153;

		po_player[chairNum].notEnoughChips = false;
		po_player[chairNum].irritationLevel = 0;
		po_player[chairNum].amountWonInRound = 0;
		po_player[chairNum].isActionPending = false;
		po_player[chairNum].roundBetChips = 0;
		gPokerModel.ResetMemory(chairNum); //Tabula Rasa!!!
	}


	// --------------------------- AdjustRaise ----------------------------------------
	public final void AdjustRaiseBar(int diff) {
		// Level is clamped to 0..32. The raise is the larger of (level + 1) * defaultRaiseAmount
		// and 2 * level * chips / 32 - chips, which only turns positive above level 16.
		raiseLevel += diff;
		
		if (raiseLevel < 0) {
			raiseLevel = 0;
		}
		if (raiseLevel > 32) {
			raiseLevel = 32;
		}

		int chips = po_player[currentPlayer].playerChips;
		int raiseBase = ((raiseLevel + 1) * defaultRaiseAmount);
		int raiseProportional = ((raiseLevel * chips * 2) / 32);
		raiseProportional -= chips;
		if (raiseProportional < 0) {
			raiseProportional = 0;
		}
		tempRaiseAmount = raiseBase;
		
		if (raiseProportional > tempRaiseAmount) {
			tempRaiseAmount = raiseProportional;
		}

		// Caps at the chips left after the current bet. With 3200 chips, no bet and a default
		// raise of 100, level 24 gives 2500 (Raise or Bet), while level 32 gives 3300, capped to
		// 3200 (All In).
		if (tempRaiseAmount >= (po_player[currentPlayer].playerChips - userBettingAmount)) {
			tempRaiseAmount = po_player[currentPlayer].playerChips - userBettingAmount;
			choiceButtons[2] = 194; //ALL IN
		} else {
			if (hasPlayerBet) {
				choiceButtons[2] = 193; //RAISE
			} else {
				choiceButtons[2] = 196; //BET
			}
		}
		SetRaiseString();
	}

	// --------------------------- Hand evaluation ----------------------------------------

	public final int CheckFlush(int cardCount, int playerIdx) {
		// For each start card it gathers up to five cards of that card's suit from there onward;
		// once fewer than five cards remain past the start it gives up, so 7 cards try starts 0 to
		// 2.
		int k = 0;
		if (cardCount >= 5) {
			int[] handValues = new int[5];
			int[] handColors = new int[5];
			int topValue = -1;
			for (int start = 0; start < cardCount; start++) {
				topValue = cardArrayValue[start];
				int suit = cardArrayColor[start];
				if (cardCount < start + 5) {
					return 0;
				}
				//Collect up to five cards of this suit
				int found = 0;
				for (int j = start; j < cardCount; j++) {
					if (cardArrayColor[j] == suit) {
						handValues[found] = cardArrayValue[j];
						handColors[found] = cardArrayColor[j];
						found++;
					}
					if (found == 5) {
						break;
					}
				}
				if (found == 5) {
					break;
				}
			}
			if (topValue == -1) {
				return 0;
			}
			for (; k < 5; k++) {
				po_player[playerIdx].bestHandCardsValue[k] = handValues[k];
				po_player[playerIdx].bestHandCardsColor[k] = handColors[k];
			}
			po_player[playerIdx].bestHand = 5;
			po_player[playerIdx].bestHandCardCount = 5;
			SetHighCardArray(po_player[playerIdx].bestHandCardCount, playerIdx);
			// Records the value at the start position of the flush suit.
			po_player[playerIdx].handResults[5][1] = topValue;
			return 1;
		}
		return 0;
	}

	/**
	 * Only finds four equal values that sit next to each other; e.g. [3,5,5,5,5,9] fails at start
	 * 0 and matches at start 1, recording 5.
	 */
	public final int CheckFourOfAKind(int cardCount, int playerIdx) {
		int k = 0;
		if (cardCount >= 4) {
			int[] handValues = new int[4];
			int[] handColors = new int[4];
			int quadValue = -1;
			int start = 0;
			int matched = 0;
			for (int c = 0; c < cardCount; c++) {
				if (quadValue == -1) {
					quadValue = cardArrayValue[c];
					start = c;
				} else if (quadValue == -1) {
					continue;
				}
				if (cardCount < start + 4) {
					return 0;
				}
				//Four consecutive cards of the same value
				int j = start;
				while (j < start + 4) {
					if (cardArrayValue[j] != quadValue) {
						quadValue = -1;
						matched = 0;
						break;
					}
					handValues[j - start] = cardArrayValue[j];
					handColors[j - start] = cardArrayColor[j];
					j++;
					matched = 1;
				}
				if (matched != 0) {
					break;
				}
			}
			if (quadValue == -1) {
				return 0;
			}
			for (; k < 4; k++) {
				po_player[playerIdx].bestHandCardsValue[k] = handValues[k];
				po_player[playerIdx].bestHandCardsColor[k] = handColors[k];
			}
			po_player[playerIdx].bestHand = 7;
			po_player[playerIdx].bestHandCardCount = 4;
			SetHighCardArray(po_player[playerIdx].bestHandCardCount, playerIdx);
			po_player[playerIdx].handResults[7][1] = quadValue;
			return 1;
		}
		return 0;
	}

	/**
	 * Finds the first run of three adjacent equal values, then the first adjacent pair of a
	 * different value; [4,4,4,9,9] fills the hand with the triple first and records 4.
	 */
	public final int CheckFullHouse(int cardCount, int playerIdx) {
		int k = 0;
		if (cardCount >= 5) {
			int[] handValues = new int[5];
			int[] handColors = new int[5];
			int tripValue = -1;
			int tripFound = 0;
			for (int c = 0; c < cardCount; c++) {
				if (tripValue == -1) {
					tripValue = cardArrayValue[c];
					if (cardCount < c + 3) {
						return 0;
					}
					//Three consecutive cards of the same value
					int j = c;
					while (j < c + 3) {
						if (cardArrayValue[j] != tripValue) {
							tripValue = -1;
							tripFound = 0;
							break;
						}
						handValues[j - c] = cardArrayValue[j];
						handColors[j - c] = cardArrayColor[j];
						j++;
						tripFound = 1;
					}
					if (tripFound != 0) {
						break;
					}
				}
			}
			int pairValue;
			if (tripFound != 0) {
				pairValue = -1;
				for (int c = 0; c < cardCount; c++) {
					if (pairValue == -1 && cardArrayValue[c] != tripValue) {
						pairValue = cardArrayValue[c];
						if (cardCount < c + 2) {
							return 0;
						}
						//Two consecutive cards of another value
						int j = c;
						int pairFound = 0;
						while (j < c + 2) {
							if (cardArrayValue[j] != pairValue) {
								pairValue = -1;
								pairFound = 0;
								break;
							}
							// Pair cards go after the three trip cards, at hand positions 3 and 4.
							handValues[j + 3 - c] = cardArrayValue[j];
							handColors[j + 3 - c] = cardArrayColor[j];
							j++;
							pairFound = 1;
						}
						if (pairFound != 0) {
							break;
						}
					} else {
						pairValue = -1;
					}
				}
			} else {
				pairValue = -1;
			}
			if (pairValue == -1) {
				return 0;
			}
			for (; k < 5; k++) {
				po_player[playerIdx].bestHandCardsValue[k] = handValues[k];
				po_player[playerIdx].bestHandCardsColor[k] = handColors[k];
			}
			po_player[playerIdx].bestHand = 6;
			po_player[playerIdx].bestHandCardCount = 5;
			SetHighCardArray(po_player[playerIdx].bestHandCardCount, playerIdx);
			po_player[playerIdx].handResults[6][1] = tripValue;
			return 1;
		}
		return 0;
	}

	/**
	 * Reads only the two hole cards, not cardArrayValue. Ace (0) ranks as 13; ties order the
	 * second card first. Values 0 and 5 succeed with 13, while 3 and 5 give 5 and return 0, as
	 * anything below 7 fails.
	 */
	public final int CheckHighCard(int cardCount, int playerIdx) {
		int highValue = 13;
		po_player[playerIdx].highCardCount = 2;
		//An ace (value 0) counts as the highest card
		int firstValue = po_player[playerIdx].cardValue[0];
		int firstRank = firstValue == 0 ? 13 : firstValue;
		int secondValue = po_player[playerIdx].cardValue[1];
		if (firstRank > (secondValue == 0 ? 13 : secondValue)) {
			po_player[playerIdx].highCardArray[0] = 0;
			po_player[playerIdx].highCardArray[1] = 1;
		} else {
			po_player[playerIdx].highCardArray[0] = 1;
			po_player[playerIdx].highCardArray[1] = 0;
		}
		int highIdx = po_player[playerIdx].highCardArray[0];
		int highCardValue = po_player[playerIdx].cardValue[highIdx];
		if (highCardValue != 0) {
			highValue = highCardValue;
		}
		int result;
		if (highValue < 7) {
			result = 0;
		} else {
			po_player[playerIdx].bestHandCardsColor[0] = po_player[playerIdx].cardColor[highIdx];
			po_player[playerIdx].bestHandCardsValue[0] = highValue;
			po_player[playerIdx].bestHand = 0;
			po_player[playerIdx].bestHandCardCount = 1;
			// Stores the hole-card index of the high card, not its value.
			po_player[playerIdx].handResults[0][1] = highIdx;
			result = 1;
		}
		return result;
	}

	/**
	 * Matches the first two equal values in any positions, not just adjacent ones, and returns 1
	 * on the first match found.
	 */
	public final int CheckOnePair(int cardCount, int playerIdx) {
		int found = 1;
		for (int a = 0; a < cardCount; a++) {
			int value = cardArrayValue[a];
			for (int b = a + 1; b < cardCount; b++) {
				if (value == cardArrayValue[b] && a != b) {
					po_player[playerIdx].bestHandCardsValue[0] = cardArrayValue[a];
					po_player[playerIdx].bestHandCardsColor[0] = cardArrayColor[a];
					po_player[playerIdx].bestHandCardsValue[1] = cardArrayValue[b];
					po_player[playerIdx].bestHandCardsColor[1] = cardArrayColor[b];
					int pairValue = cardArrayValue[a];
					po_player[playerIdx].bestHandCardCount = 2;
					SetHighCardArray(po_player[playerIdx].bestHandCardCount, playerIdx);
					po_player[playerIdx].bestHand = 1;
					po_player[playerIdx].handResults[1][1] = pairValue;
					return found;
				}
			}
		}
		return 0;
	}

}
