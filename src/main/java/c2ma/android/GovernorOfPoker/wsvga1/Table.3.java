/*
 * Runs one on-screen poker table: a scrolling camera, card, chip and coin animations, dealing from
 * a shuffled deck, pot and raise text, quick simulated hands at the other tables, and chip
 * rankings. StartCardMove or StartChipMove loads a start position and per-frame deltas in 8.8
 * fixed point (pixels << 8). MoveCards or MoveChips is then called each frame until it returns
 * true. Both moves share cardX, cardY, card_dx, card_dy and the step counters, so starting one
 * resets the other's position. MoveCoins starts its own move on the first call, and when all three
 * coins arrive it sets _gameState to 201 and starts the small blind's hand animation.
 */
package c2ma.android.GovernorOfPoker.wsvga1;

public class Table extends Globals
{
	//////
	
	// *** TABLE PROPERTIES ***
	
	private int tableX, tableY;

	// max x/y scroll position
	private int scrollXMax, scrollYMax;

	/**
	 * Seat whose location becomes the camera target in UpdateScroll while _gameState is 203.
	 */
	private int currentPlayer;
	// target scroll position (fixed point)
	private int scrollTX, scrollTY;
	// fixed point X/Y (pixel position * 256)
	private int scrollXfp, scrollYfp;
	// current scroll position in pixels
	private int scrollX, scrollY;
	// target position
	private int scrollTarget;

	// average scroll speed
	private int scrollSpeed;

	//----------------------------
	// *** SCROLLING ***
	//----------------------------
	private int sceneW, sceneH;

	/**
	 * Table size in pixels; cards are dealt from and collected to (tableW / 2, tableH), the bottom
	 * centre.
	 */
	public static int tableW, tableH;

	/**
	 * Seat whose chip count SetPotString shows in chipStr.
	 */
	private int userPlayer;

	//----------------------------
	// *** PLAYER DATA ***
	//----------------------------
	private int numOfTables;

	//----------------------------
	// *** MULTI-TABLE SYSTEM ***
	//----------------------------
	private int playerSmallBlind;

	/**
	 * Number of extra-player slots that SetExtraPlayers fills; the other loops scan all 16 slots.
	 */
	private int totalExtraPlayers;

	/**
	 * Decremented each time ProcessOtherTables eliminates an extra player.
	 */
	private int numExtraPlayers;

	private int extraPlayers_Chips[];

	/**
	 * Table number per extra slot, counting from 1; table 0 is the on-screen table.
	 */
	private int extraPlayers_Table[];
	private boolean extraPlayers_IsActive[];

	// number of active players at each table
	private int playersActiveInTable[];

	//----------------------------
	// *** CARDS ***
	//----------------------------
	// runtime variables
	private int cardX, cardY;
	private int cardX2; // second card when collecting both cards

	/**
	 * Filled by UpdateRanks, best first: 0-7 are seats at this table, 8 and up are extra slots
	 * plus 8, and -1 marks an unused entry.
	 */
	private int rankingArray[];
	private int centerCardsColor[];
	private int centerCardsValue[];

	/**
	 * Set by StartCardMove and cleared by MoveCards after card_steps frames.
	 */
	private boolean cardMoving;

	/**
	 * Move type passed to StartCardMove; MoveCards also moves cardX2 only for 602.
	 */
	private int card_movetype;
	private int card_steps;
	private int card_movecount;
	/**
	 * Per-frame deltas in 8.8 fixed point, truncated by the division, so the end point can miss
	 * the target by up to card_steps units.
	 */
	private int card_dx, card_dy;

	private boolean chipMoving;

	private int roundTotalPot;
	/**
	 * Font-encoded text built by SetPotString and redrawn without being rebuilt each frame.
	 */
	private byte potStr[], chipStr[];

	private int bigBlindAmount;

	private int tempRaiseAmount;
	private byte raiseStr[];
	/**
	 * Pixel width of the string last returned by getButtonString.
	 */
	private int tempLen;

	private int _gameState;

	// coins

	private int coinX[], coinY[];
	/**
	 * Per-coin start and end points for the three coins animated by MoveCoins.
	 */
	private int coinFromX[], coinFromY[];
	private int coinToX[], coinToY[];
	/**
	 * Starting index into moveSteps for each coin; coinPos counts down from it to 0.
	 */
	private int coinSteps[];
	private int coinPos[];
	private boolean coinReached[];
	/**
	 * Ascending lookup table; StartMoveCoins needs an entry of at least 256, the distance cap, so
	 * its search stops.
	 */
	private int moveSteps[];

	private boolean medalScreenActive;
	private int showMedal;
	private boolean showMedalPopup;

	// (logical) number of players in betting
	private int activePlayers;

	// at most one player can still bet
	private boolean noBettingPlayers;

	private boolean startHandAnim;
	private boolean coinAnimating;

	/**
	 * Advances one step per call and returns true once the move is done, including when no move
	 * was started.
	 */
	private boolean MoveCards()
	{
		if(cardMoving)
		{
			cardX += card_dx;
			cardY += card_dy;

			// collecting moves both cards
			if(card_movetype == 602)
			{
				cardX2 += card_dx;
			}

			card_movecount++;

			if(card_movecount == card_steps)
			{
				cardMoving = false;
			}
		}

		return !cardMoving;
	}

	/**
	 * Same stepping as MoveCards, but with frame-time catch-up.
	 */
	private boolean MoveChips()
	{
		// take more steps when the frame took longer
		int steps = App.time_taken / 50;

		// Example: a 120 ms frame gives 2 steps; anything under 100 ms gives 1.
		if(steps < 1)
		{
			steps = 1;
		}

		// Once chipMoving clears, the remaining iterations do nothing, so the chip never passes
		// card_steps.
		for(int fi = 0; fi < steps; fi++)
		{
			if(chipMoving)
			{
				cardX += card_dx;
				cardY += card_dy;

				card_movecount++;

				if(card_movecount == card_steps)
				{
					chipMoving = false;
				}
			}
		}

		return !chipMoving;
	}

	/**
	 * Eases three coins from where they are to GetCoinPositions' targets; call each frame while
	 * the coins animate.
	 */
	private void MoveCoins()
	{
		// init coins to swoop dist
		if(coinAnimating == false)
		{
			StartMoveCoins();

			coinAnimating = true;
		}

		boolean ani = false;

		for(int fi = 0; fi < 3; fi++)
		{
			if(coinReached[fi] == false)
			{
				// The coin is placed at to - (to - from) * moveSteps[pos] / moveSteps[start], so
				// it sits at the start when pos equals coinSteps. Example: from 0 to 100 with
				// table values 200 and 50 gives 100 - 100*50/200 = 75.
				coinPos[fi]--;

				if(coinPos[fi] <= 0)
				{
					coinReached[fi] = true;
					// snap to the target
					coinX[fi] = coinToX[fi];
					coinY[fi] = coinToY[fi];
				}
				else
				{
					int cP = moveSteps[coinPos[fi]];
					int cT = moveSteps[coinSteps[fi]];

					coinX[fi] = coinToX[fi] - ((coinToX[fi] - coinFromX[fi])*cP / cT);
					coinY[fi] = coinToY[fi] - ((coinToY[fi] - coinFromY[fi])*cP / cT);
				}

				ani = true;
			}
        }

		// All three coins have arrived: reset the flags for the next run and move the game on.
		if(ani == false)
		{
			for(int fi = 0; fi < 3; fi++)
			{
				coinReached[fi] = false;
			}

			coinAnimating = false;

			_gameState = 201;

			for(int fi = 0; fi < 8; fi++)
			{
				if(po_player[fi].isBusted == true)
				{
					po_player[fi].isBusted = false;
				}
			}

			po_player[playerSmallBlind].handAnimState = 401;
			startHandAnim = true;
		}
	}

	/**
	 * Plays one hidden hand at each other table. Every active extra player there pays the smaller
	 * of their chips and the big blind plus a random bet, and the first player after shuffling
	 * takes the whole pot.
	 */
	private void ProcessOtherTables()
	{
		int[] tempArray = new int[8];
		int availPlayers;

		int playerNum = 0;

		// count active players on my table (for bet size)
		for(int fi = 0; fi < gTablePlayers; fi++)
		{
			if(po_player[fi].isActivePlayer == true)
			{
				playerNum++;
			}
        }


		// Starts at 1 because table 0 is the on-screen table.
		for(int fi = 1; fi < numOfTables; fi++)
		{
			availPlayers = 0;

			// find players at this table to take pot (round pot)
			for(int fi2 = 0; fi2 < 16; fi2++)
			{
				if(extraPlayers_IsActive[fi2] == true && extraPlayers_Table[fi2] == fi)
				{
					// tempArray holds 8 entries; SetExtraPlayers seats at most eight slots per
					// table.
					tempArray[availPlayers] = fi2;

					availPlayers++;
				}
			}

			if(availPlayers > 1)
			{
				// after shuffling, the first player takes the pot
				Shuffle(tempArray, availPlayers);

				// Fewer active seats here make a bigger fixed part. Example: 6 active gives (8 - 6
				// + 1) * 10 = 30, plus a random part from App.randomInt(gGameMoney / 5).
				int betAmount = App.randomInt(gGameMoney / 5) + (((8 - playerNum) + 1) * 10);
				int totalAmount = bigBlindAmount + betAmount;

				int pot = 0;

				for(int fi2 = 0; fi2 < availPlayers; fi2++)
				{

					int betAvail;

					// A player who can't cover the amount puts in everything they have left.
					if(extraPlayers_Chips[tempArray[fi2]] < totalAmount)
					{
						betAvail = extraPlayers_Chips[tempArray[fi2]];
					}
					else
					{
						betAvail = totalAmount;
					}

					pot = pot + betAvail;

					extraPlayers_Chips[tempArray[fi2]] = extraPlayers_Chips[tempArray[fi2]] - betAvail;
				}

				// The pot includes the winner's own stake, so the winner's net gain is the pot
				// minus their bet.
				extraPlayers_Chips[tempArray[0]] = pot + extraPlayers_Chips[tempArray[0]];
			}
		}
		
		// check for elimination...
		for(int fi = 0; fi < 16; fi++)
		{
			if(extraPlayers_IsActive[fi] == true)
			{
				if(extraPlayers_Chips[fi] <= 0)
				{
					// deactivate player
					playersActiveInTable[extraPlayers_Table[fi]]--;
					extraPlayers_IsActive[fi] = false;
					numExtraPlayers--;
				}
			}
		}
	}


	/**
	 * Counts players who can still bet and sums every active seat's round bet, including seats
	 * that can no longer bet. noBettingPlayers is only set here, never cleared.
	 */
	private void SetActivePlayersAndPot()
	{
		activePlayers = 0;
		roundTotalPot = 0;

		for(int fi = 0; fi < 8; fi++)
		{
			if(po_player[fi].isActivePlayer == true)
			{
				// players who can still bet
				if(po_player[fi].playerRoundState != 151 &&
					po_player[fi].playerRoundState != 153)
				{
					activePlayers++;
				}

				roundTotalPot = roundTotalPot + po_player[fi].roundBetChips;
			}

        }

		if (activePlayers <= 1)
		{
			noBettingPlayers = true;
		}

		SetPotString();
	}

	/**
	 * Deals from an ordered deck 0-51: card / 13 is the suit and card % 13 the value. Example:
	 * card 26 is suit 2, value 0, and reaches gPokerModel as 13. po_player and centerCards keep
	 * the 0.
	 */
	private void SetCards()
	{
		int cardsDealt = 0;

		int cardDeck[] = new int[52];

		int cardNum = 0;

		for(int f1 = 0; f1 < 4; f1++)
		{
			for (int f2 = 0; f2 < 13; f2++)
            {
				cardDeck[cardNum] = cardNum;
				cardNum++;
            }
        }

		Shuffle(cardDeck, 52);

		////////// deal cards for each active player

		for(int fi = 0; fi < 8; fi++)
		{
			if(po_player[fi].isActivePlayer == true)
			{
				for(int cardsLoop = 0; cardsLoop < 2; cardsLoop++)
				{
					// Cards come off the shuffled deck in order: two per active seat, then five
					// centre cards, at most 21 in all.
					int card = cardDeck[cardsDealt];

					int cC = card / 13;
					int cV = card % 13;

					po_player[fi].cardColor[cardsLoop] = cC;
					po_player[fi].cardValue[cardsLoop] = cV;

					cardsDealt++;
				}

				gPokerModel.playerCard_0_color[fi] = po_player[fi].cardColor[0];
				gPokerModel.playerCard_1_color[fi] = po_player[fi].cardColor[1];

				int v1 = po_player[fi].cardValue[0];
				int v2 = po_player[fi].cardValue[1];

				// the poker model expects 13 instead of 0
				if(v1 == 0)
				{
					v1 = 13;
				}
				if(v2 == 0)
				{
					v2 = 13;
				}

				gPokerModel.playerCard_0_value[fi] = v1;
				gPokerModel.playerCard_1_value[fi] = v2;
			}
        }

		// deal the five centre cards

		for(int fi = 0; fi < 5; fi++)
		{
			int card = cardDeck[cardsDealt];
			cardsDealt++;

			int cC = card / 13;
			int cV = card % 13;

			centerCardsColor[fi] = cC;
			centerCardsValue[fi] = cV;

			if(cV == 0)
			{
				cV = 13;
			}

			gPokerModel.tableCards_color[fi] = cC;
			gPokerModel.tableCards_value[fi] = cV;
		}
	}

	/**
	 * Seats extra slots eight to a table. Example: slots 0-7 give (fi + 8) >> 3 = 1, and slots
	 * 8-15 give 2.
	 */
	private void SetExtraPlayers()
	{
		playersActiveInTable[0] = 8;
		playersActiveInTable[1] = 0;
		playersActiveInTable[2] = 0;
		
		for(int fi = 0; fi < totalExtraPlayers; fi++)
		{
			extraPlayers_Chips[fi] = gGameMoney;
			extraPlayers_IsActive[fi] = true;

			// eight players per table, starting at table 1
			extraPlayers_Table[fi] = ((fi + 8) >> 3);
			
			playersActiveInTable[extraPlayers_Table[fi]]++;
		}
	}

	/**
	 * Rebuild whenever roundTotalPot or the user's chips change. Config.SINGLE_MEDIUM_FONT chooses
	 * between font 2 and font 1.
	 */
	private void SetPotString()
	{
		// get main pot string
		if(Config.SINGLE_MEDIUM_FONT)
		{
			potStr = Gfx.hfont[2].getFromString
				(App.dictionary(291) + roundTotalPot);
		}
		else
		{
			potStr = Gfx.hfont[1].getFromString
				(App.dictionary(291) + roundTotalPot);
		}

		// get player pot string
		int playerChips = po_player[userPlayer].playerChips;

		if(Config.SINGLE_MEDIUM_FONT)
		{
			chipStr = Gfx.hfont[2].getFromString
				(App.dictionary(292) + playerChips);
		}
		else
		{
			chipStr = Gfx.hfont[1].getFromString
				(App.dictionary(292) + playerChips);
		}
	}

	private void SetRaiseString()
	{
		if(Config.SINGLE_MEDIUM_FONT)
		{
			raiseStr = Gfx.hfont[2].getFromString("$" + tempRaiseAmount);
		}
		else
		{
			raiseStr = Gfx.hfont[1].getFromString("$" + tempRaiseAmount);
		}
	}


	/**
	 * Positions are computed in pixels, then shifted to 8.8. The frame count is the approximate
	 * distance / 0x4000 + 2, one frame per 64 pixels plus two, so the 10 set below is always
	 * replaced.
	 */
	private void StartCardMove(int type, int player)
	{
		// start card move about table

		card_movetype = type;
		boolean playSound = false;

		int ex, ey;

		switch(card_movetype)
		{
			case 600:
				// deal first card to the player
				ex = getPosition(player, 0) - (Gfx.size_data[9] >> 1);

				ey = getPosition(player, 1);

				cardY = tableH;
				cardX = tableW >> 1;

				playSound = true;
				break;

			case 601:
				// deal second card to the player
				ex = getPosition(player, 0) + (Gfx.size_data[9] >> 1);
                
				ey = getPosition(player, 1);

				cardY = tableH;
				cardX = tableW >> 1;

				playSound = true;
				break;

			case 602:
				// collect both cards from the player
				cardX = getPosition(player, 0) - (Gfx.size_data[9] >> 1);
				cardY = getPosition(player, 1);

				cardX2 = cardX + Gfx.size_data[9];

				ex = tableW >> 1;
				ey = tableH;
				break;

			case 603:
				// deal a centre card to its slot
				int dealMargin = (Gfx.size_data[9] * 9) / 8;
				int startX = (tableW >> 1) - (dealMargin << 1);

				int destX = startX + (dealMargin * player);
				
				int destY = (tableH >> 1) + (dealMargin >> 1);

				cardY = tableH;
				cardX = tableW >> 1;

				ex = destX;
				ey = destY;

				playSound = true;
				break;

			// Other types keep the current cardX and cardY and move toward (0, 0).
			default:
				ex = 0;
				ey = 0;
				break;

		}

		card_steps = 10;
		card_movecount = 0;

		// change to shifted coordinates

		cardX = cardX << 8;
		cardX2 = cardX2 << 8;
        
		cardY = cardY << 8;
		ex = ex << 8;

		ey = ey << 8;

		card_dx = ex - cardX;
		card_dy = ey - cardY;

		// number of frames
		card_steps = (getDist(card_dx, card_dy) / 0x4000) + 2;

		card_dx = card_dx / card_steps;
		card_dy = card_dy / card_steps;

		cardMoving = true;

		if(playSound)
		{
			Snd.PlaySFX(13);
		}
	}

	// bet/raise chip move
	private void StartChipMove(int player, int action)
	{
		// Moves from getPosition index 0/1 to 4/5 in a fixed 4 steps, whatever the distance.
		cardX = getPosition(player, 0) << 8;
		cardY = getPosition(player, 1) << 8;

		int ex = getPosition(player, 4) << 8;
		int ey = getPosition(player, 5) << 8;

		card_steps = 4;
		card_movecount = 0;

		card_dx = ex - cardX;
		card_dy = ey - cardY;

		card_dx = card_dx / card_steps;
		card_dy = card_dy / card_steps;

		chipMoving = true;
	}

	/**
	 * The coins' current points become the start, and GetCoinPositions overwrites coinX/coinY with
	 * the targets. Each coin's distance divided by tableW, capped at 256, picks the first
	 * moveSteps index whose entry is not below it.
	 */
	private void StartMoveCoins()
	{
		for(int fi = 0; fi < 3; fi++)
		{
			coinFromX[fi] = coinX[fi];
			coinFromY[fi] = coinY[fi];
        }

		// get positions
		GetCoinPositions();

		for(int fi = 0; fi < 3; fi++)
		{
			coinToX[fi] = coinX[fi];
			coinToY[fi] = coinY[fi];

			coinReached[fi] = false;

			int dist = getDist(coinToX[fi] - coinFromX[fi], coinToY[fi] - coinFromY[fi]);
			dist = dist / tableW;

			if(dist > 256)
			{
				dist = 256;
			}

			int ds = 0;

			while(dist > moveSteps[ds])
			{
				ds++;
			}

			coinSteps[fi] = ds;
			coinPos[fi] = coinSteps[fi];
		}
	}

	/**
	 * Uses bit 2 of Gfx.loadState as a request mark for graphics 113-137: clear it, request each
	 * active seat's playerStyleID, then unload any whose bit is still clear.
	 */
	private void UpdateHats()
	{
		// clear the request flag on all hats
		int fi = 113;

		for(; fi < 138; fi++)
		{
			Gfx.loadState[fi] &= ~2;
		}

		for(fi = 0; fi < 8; fi++)
		{
			// add to list (for Hat selection)
			if(po_player[fi].isActivePlayer)
			{
				Gfx.RequestGFX(po_player[fi].playerStyleID);
			}
		}

		for(fi = 113; fi < 138; fi++)
		{
			if((Gfx.loadState[fi] & 2) == 0)
			{
				// not requested
				Gfx.UnloadGfx(fi);
			}
		}
	}

	//--------------------------------------------------------------
	// Ranks all active players by chips.
	// The low bits of each entry hold the player index, so equal
	// chip counts favour the lower index.
	//--------------------------------------------------------------

	private void UpdateRanks()
	{
		// Local count shadows the activePlayers field, so the betting count is not changed.
		int activePlayers = 0;

		int[] rList = new int[32];

		for(int p = 0; p < 8; p++)
		{
			if(po_player[p].isActivePlayer)
			{
				int score = po_player[p].playerChips;

				int posVal = (31 - p);

				// Chips sit above the 6 low bits and the index code below. Example: 500 chips at
				// seat 2 gives 32000 + 29. A descending sort puts most chips first, and on a tie
				// the lower seat index first.
				rList[activePlayers] = (score << 6) + posVal;

				activePlayers++;
			}
		}

		for(int p = 0; p < 16; p++)
		{
			if(extraPlayers_IsActive[p])
			{
				int score = extraPlayers_Chips[p];

				// Extra slot p is coded as 23 - p and decodes below as p + 8.
				int posVal = 31 - p - 8;

				rList[activePlayers] = (score << 6) + posVal;

				activePlayers++;
			}
		}

		sortArrayHighest(rList, activePlayers);

		// set rankings

		for(int p = 0; p < activePlayers; p++)
		{
			int posVal = 31 - (rList[p] & 31);

			rankingArray[p] = posVal;

			// Only seats at this table get a playerRank.
			if(posVal < 8)
			{
				po_player[posVal].playerRank = p + 1;
			}
		}

		for(int p = activePlayers; p < rankingArray.length; p++)
		{

			rankingArray[p] = -1; // disabled
		}
	}

	/**
	 * Moves the camera toward the current player during state 203, otherwise to the centre (max <<
	 * 7 is half the range in 8.8). Speed is min(distance / 2, (previous + 256) * 2), so it ramps
	 * up from rest (512, then 1536) and slows near the target. Each axis moves its share of the
	 * speed, so the path is straight, and it snaps once within 256 (one pixel).
	 */
	private void UpdateScroll()
	{
		int fp_dx, fp_dy;

		int targetScroll;

		int DistFrom_n_dist;
		int dist, speedD;

		////////

		targetScroll = -1;

        if(_gameState == 203)
		{
			targetScroll = currentPlayer;
        }

		// choose target
		if (targetScroll != scrollTarget)
		{
			scrollTarget = targetScroll;
			if (targetScroll >= 0)
			{
				// get camera values
				scrollTX = (((po_player[currentPlayer].player_locationX + tableX) * scrollXMax) << 8) / sceneW;
				scrollTY = (((po_player[currentPlayer].player_locationY + tableY) * scrollYMax) << 8) / sceneH;
			}
			else
			{
				// Center
				scrollTX = scrollXMax << 7;
				scrollTY = scrollYMax << 7;
			}

		}



		/* DYNAMIC SCROLL SPEED */

		// process scroll

		fp_dx = scrollTX - scrollXfp;

		if (fp_dx <= 0)
		{
			fp_dx = -fp_dx;
		}

		fp_dy = (scrollTY - scrollYfp);

		if (fp_dy <= 0)
		{
			fp_dy = -fp_dy;
		}

		// approximate distance to the target
		if (fp_dx > fp_dy)
		{
			dist = fp_dx + (fp_dy >> 1);
		}
		else
		{
			dist = fp_dy + (fp_dx >> 1);
		}

		// DistFrom
		DistFrom_n_dist = (dist / 2);

		speedD = scrollSpeed + 256;
		speedD = speedD * 2;

		if (DistFrom_n_dist > speedD)
		{
			DistFrom_n_dist = speedD;
		}

		scrollSpeed = DistFrom_n_dist;

		// X


		if (scrollXfp >= (scrollTX + 256))
		{
			// move left

			scrollXfp = scrollXfp - (((fp_dx * scrollSpeed) / dist));
		}
		else if (scrollXfp <= (scrollTX - 256))
		{
			// move right

			scrollXfp = scrollXfp + (((fp_dx * scrollSpeed) / dist));
		}
		else
		{
			// close enough: snap to the target
			scrollXfp = scrollTX;
		}


		// Y

		if (scrollYfp >= (scrollTY + 256))
		{
			scrollYfp = scrollYfp - (((fp_dy * scrollSpeed) / dist));
		}
		else if (scrollYfp <= (scrollTY - 256))
		{
			scrollYfp = scrollYfp + (((fp_dy * scrollSpeed) / dist));
		}
		else
		{
			scrollYfp = scrollTY;
		}



		scrollX = scrollXfp >> 8;
		scrollY = scrollYfp >> 8;



	}

	/**
	 * Bubble-sorts this table's seats by chips, highest first. For game type 550 with several
	 * tables it also sorts the active extras and merges the two lists into rankingArray, writing
	 * extras as slot + (table - 1) * 8. Only seats receive playerRank.
	 */
	private void badUpdateRanks()
	{
		int[] rList = new int[8];
		int rankID = 1;

		int[] extraList = new int[24];

		// reset all lists
		for(int fi = 0; fi < 32; fi++)
		{
			if(fi < 8)
			{
				rList[fi] = -1;
			}

			if(fi < 24)
			{
				extraList[fi] = -1;
			}

			rankingArray[fi] = -1;
		}

		int fillLoop = 0;

		for(int fi = 0; fi < 8; fi++)
		{
			if(po_player[fi].isActivePlayer == true)
			{
				rList[fillLoop] = fi;
				fillLoop++;
			}
        }


		// bubblesort algorithm
		boolean moved;

		do
		{
            moved = false;
			for(int fi = 0; fi < (fillLoop - 1); fi++)
            {
                if(po_player[rList[fi]].playerChips < po_player[rList[fi + 1]].playerChips)
                {
					if(po_player[rList[fi + 1]].isActivePlayer == true)
					{
						int temp = rList[fi];
						rList[fi] = rList[fi + 1];
						rList[fi + 1] = temp;
						moved = true;
					}
                }
            }
		}while(moved);

		// all players are in rList

		if(gGameType == 550 && numOfTables > 1)
		{
			int eLoop = 0;

			for(int fi = 0; fi < totalExtraPlayers; fi++)
			{
				if(extraPlayers_IsActive[fi] == true)
				{
					extraList[eLoop] = fi;
					eLoop++;
				}
			}

			// bubblesort main loop
			do
			{
				moved = false;

				// bubblesort inner loop
				for(int fi = 0; fi < (eLoop - 1); fi++)
				{
					if(extraPlayers_Chips[extraList[fi]] < extraPlayers_Chips[extraList[fi + 1]])
					{
						if(extraPlayers_IsActive[extraList[fi + 1]] == true)
						{
							int temp = extraList[fi];
							extraList[fi] = extraList[fi + 1];
							extraList[fi + 1] = temp;
							moved = true;
						}
					}
				}
			}while(moved);


			// merge both sorted lists into the rankings
			int fi = 0;
			int fi2 = 0;

			// Seat and extra are compared with a strict less-than, so a tie ranks the extra player
			// first. After a seat is placed, fi-- retries the same extra.
			for(; fi < eLoop; fi++)
			{
				if(fi2 < fillLoop)
				{
					// extra player is less than
					if(extraPlayers_Chips[extraList[fi]] < po_player[rList[fi2]].playerChips)
					{
						// update ranking array
						rankingArray[rankID - 1] = rList[fi2];

						// update player ranking
						po_player[rList[fi2]].playerRank = rankID;

						fi2++;

						// compare the same extra player again
						if(fi2 < fillLoop)
						{
							fi--;
						}

						rankID++;
					}
					else
					{
						// extra has more chips or equal
						rankingArray[rankID - 1] = extraList[fi] + ((extraPlayers_Table[extraList[fi]] - 1) * 8);

						rankID++;
					}
				}

				// no table players left - fill rest with extras
				if(fi2 == fillLoop)
				{
					rankingArray[rankID - 1] = extraList[fi] + ((extraPlayers_Table[extraList[fi]] - 1) * 8);

					rankID++;
				}
			}

			if(fi2 < fillLoop)
			{
				// all remaining players

				int fillLoop2 = fi2;

				for(fi = fillLoop2; fi < fillLoop; fi++)
				{
					rankingArray[rankID - 1] = rList[fi];

					po_player[rList[fi]].playerRank = rankID;

					rankID++;
				}
			}

		}
		else
		{
			// only the players at this table
			for(int fi = 0; fi < fillLoop; fi++)
			{
				rankingArray[fi] = rList[fi];

				po_player[rList[fi]].playerRank = fi + 1;
			}
		}
	}



	/**
	 * Button codes 190-194 and 196 map to their own dictionary entries and all others to 288. Sets
	 * tempLen as a side effect, so read the width after the call.
	 */
	private byte[] getButtonString(int buttonCode)
	{
		int buttonText;

		switch(buttonCode)
		{
			case 190:
				buttonText = 283;
				break;

			case 191:
				buttonText = 284;
				break;

			case 192:
				buttonText = 285;
				break;

			case 193:
				buttonText = 286;
				break;

			case 194:
				buttonText = 287;
				break;

			case 196:
				buttonText = 289;
				break;

			default:
				buttonText = 288;
				break;

		}

		byte local[] = Gfx.hfont[2].getFromString(App.dictionary(buttonText));

		tempLen = Gfx.hfont[2].getWidth(local);

		return local;
	}

	// approximate distance: longer axis plus half the shorter one
	private int getDist(int x, int y)
	{
		if(x < 0)
		{
			x = -x;
		}

		if(y < 0)
		{
			y = -y;
		}

		int result;

		if(x > y)
		{
			result = x + (y >> 1);
		}
		else
		{
			result = y + (x >> 1);
		}

		return result;
	}

	private void initMedalScreen()
	{
		showMedalPopup = false;

		medalScreenActive = true;

		// -1 means no medal is shown yet.
		showMedal = -1;
    }
}
