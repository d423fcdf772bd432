/*
 * Runs the poker table screen: it deals shuffled cards, animates cards, chips and coins, simulates
 * hands at the other tables, ranks all players and moves the camera. The Start methods set up a
 * move in 8.8 fixed point (pixels times 256). The matching Move method then advances it one call
 * at a time and reports when it has ended. MoveCoins starts its own move on the first call after
 * idle. When all three coins arrive it sets _gameState to 201 and flags the small-blind seat to
 * deal. Card and chip moves share cardX, cardY and the card_ step fields, so starting one
 * overwrites the other.
 */
package c2ma.android.GovernorOfPoker.qvga1;

public class Table extends Globals
{
	// states
	private int tableX;
	private int tableY;


	public static int tableW;
	public static int tableH;

	/**
	 * Divisors in UpdateScroll that map a seat's location onto the scroll range, so they must be
	 * nonzero before a player's turn is followed.
	 */
	private int sceneW;
	private int sceneH;

	private int currentPlayer;
	private int playerSmallBlind;//table position of small blind player
	private int numOfTables;

	/**
	 * UpdateScroll follows currentPlayer only while this is 203; MoveCoins sets it to 201 once its
	 * coins have landed.
	 */
	private int _gameState;
	private boolean noBettingPlayers;
	private int bigBlindAmount;
	private int tempRaiseAmount;
	private boolean showMedalPopup;
	private boolean medalScreenActive;
	private int showMedal;


	// for textState
	private byte[] raiseStr;
	private byte[] potStr;
	private byte[] chipStr;
	/**
	 * Width in font 2 of the last string built by getButtonString, left here as a second result
	 * for the caller.
	 */
	private int tempLen;
	// for textState end
	

	// for movingState
	private int cardX, cardY, cardX2;
	/**
	 * With cardX, cardY and cardX2, these hold a move in 8.8 fixed point: card_dx and card_dy are
	 * added once per step until card_movecount reaches card_steps.
	 */
	private int card_dx, card_dy, card_steps, card_movecount;
	private int card_movetype;
	private boolean cardMoving;
	private boolean chipMoving;

	// for coinAnim
	private boolean coinAnimating;
	/**
	 * Per-coin state for exactly three coins: both endpoints, the step count chosen from
	 * moveSteps, and coinPos counting down from that count to zero.
	 */
	private boolean[] coinReached;
	private int[] coinX;
	private int[] coinY;
	private int[] coinFromX;
	private int[] coinFromY;
	private int[] coinToX;
	private int[] coinToY;
	private int[] coinSteps;
	private int[] coinPos;

	// anim
	private boolean startHandAnim;

	// scrolling
	private int scrollX,scrollY,scrollYMax,scrollXMax,scrollTX,scrollTY,scrollXfp,scrollYfp,scrollSpeed,scrollTarget;

	// cards
	private int[] centerCardsColor;
	private int[] centerCardsValue;
	
	// extra users
	private int[] extraPlayers_Chips;
	/**
	 * Opponents simulated at the other tables, 16 slots by extra-player number; extraPlayers_Table
	 * holds each one's table index as set by SetExtraPlayers.
	 */
	private boolean[] extraPlayers_IsActive;
	private int[] extraPlayers_Table;
	/**
	 * Players still holding chips per table index, index 0 being this table.
	 */
	private int[] playersActiveInTable;
	private int numExtraPlayers;
	private int roundTotalPot;
	private int totalExtraPlayers;
	private int activePlayers;
	private int userPlayer;

	// coin
	private int[] moveSteps;
	
	// ranking
	private int[] rankingArray;
	
	/**
	 * Advances a card move by one step per call and returns true once no card move is active,
	 * including when none was started. For type 602, cardX2 moves with cardX so both hole cards
	 * travel together.
	 */
	private boolean MoveCards()
	{
		boolean moveFinished = false;
		if (cardMoving == true) 
		{
			cardX += card_dx;
			cardY += card_dy;
			if (card_movetype == 602) 
			{
				cardX2 += card_dx;
			}
			card_movecount ++;
			// StartCardMove makes card_steps at least 2 and card_movecount starts at 0, so the
			// move ends after exactly card_steps calls.
			if (card_movecount == card_steps) 
			{
				cardMoving = false;
			}
		}


		if (cardMoving == false) 
		{
			moveFinished = true;
		}

		return moveFinished;
	}

	private boolean MoveChips()
	{
		boolean moveFinished = true;
		// Catches up on slow frames at one step per 50 time units: 120 gives 2 steps, and anything
		// under 50 still gives 1.
		int steps = App.time_taken / 50;

		if (steps < 1) 
		{
			steps = 1;
		}

		for (int i=0; i<steps; i++) 
		{
			// Once the move ends, the remaining loop passes do nothing, so extra steps cannot
			// overshoot the target.
			if (chipMoving == true) 
			{
				cardX += card_dx;
				cardY += card_dy;
				card_movecount ++;
				if (card_movecount == card_steps) 
				{
					chipMoving = false;
				}
			}
		}


		if (chipMoving) 
		{
			moveFinished = false;
		}

		return moveFinished;
	}

	private void MoveCoins()
	{
		// first, init the variables the first time we get here
		if (coinAnimating == false) 
		{
			StartMoveCoins(); // start by deciding where the coins should go
			coinAnimating = true;
		}

		// loop through coins
		int finishCount=0;
		// finishCount counts coins still moving at the start of this call. A coin that snaps here
		// still counts, so completion is only seen on the next call.
		for (int i=0; i<3; i++) 
		{
			// if coin has reached its destination, we don't need to do anything
			if (coinReached[i] == false) 
			{
				// skip it onwards
				coinPos[i]--;

				// has it finished?
				if (coinPos[i] <= 0) 
				{
					// just snap the coin to correct location
					coinX[i] = coinToX[i];
					coinY[i] = coinToY[i];
					coinReached[i] = true;
				}
				else 
				{
					// interpolate from start to end
					coinX[i] = coinToX[i] - ((moveSteps[coinPos[i]] * (coinToX[i]-coinFromX[i])) / moveSteps[coinSteps[i]]);
					// The distance left to the target scales by moveSteps[coinPos] /
					// moveSteps[coinSteps]. If coinSteps is 0, the first decrement takes coinPos
					// to -1 and the snap branch runs instead, so this division is not reached.
					coinY[i] = coinToY[i] - ((moveSteps[coinPos[i]] * (coinToY[i]-coinFromY[i])) / moveSteps[coinSteps[i]]);
				}
				finishCount++;
			}
		}

		if (finishCount == 0) 
		{
			// everything reached?
			for (int i=0; i<3; i++) 
			{
				coinReached[i] = false;
			}

			
			coinAnimating = false;
			_gameState = 201;

			int checkCards = 8;

			for (int i=0; i<checkCards; i++) 
			{
				// reset betting players busts if activated
				if (po_player[i].isBusted) 
				{
					po_player[i].isBusted = false;
				}
			}


			// Seats 0 to 7 are reset and the small-blind seat starts its hand animation for the
			// next deal.
			po_player[playerSmallBlind].handAnimState = 401;//deal
			startHandAnim = true;
		}
	}

	private void ProcessOtherTables()
	{
		int[] randomOrder = new int[8];

		int activePTs = 0;

		// activePTs counts the seats still active at this table; fewer seats here make the other
		// tables' blinds bigger.
		for (int i=0; i<gTablePlayers; i++) 
		{
			if (po_player[i].isActivePlayer) 
			{
				activePTs++;
			}
		}

		// Plays one simulated hand per other table, starting at index 1 because index 0 is this
		// table.
		for (int i=1; i<numOfTables; i++) 
		{
			int amount = 0;
			// gather random order for the hand
			for (int j=0; j<16; j++) 
			{
				if (extraPlayers_IsActive[j] == true) 
				{
					if (extraPlayers_Table[j] == i) 
					{
						randomOrder[amount++] = (int)j;
					}
				}
			}


			if (amount <= 1) 
			{
				// only one (or less) players on this table have chips
				continue;
			}

			// shuffle it
			Shuffle(randomOrder,amount); // shuffling the order of players

			// Example: with 6 active seats here and bigBlindAmount 20, the blind is (2+1)*10 + 20
			// = 50 plus the random part.
			int blind = ((8 - activePTs)+1) * 10;
			blind += App.randomInt(gGameMoney/5);
			blind+=bigBlindAmount;

			int pot = 0;
			for (int p=0; p<amount; p++) 
			{
				int current = randomOrder[p];
				// small blind
				int num;
				// A player short of the blind pays in all their chips and is removed by the bust
				// pass below.
				if (extraPlayers_Chips[current] < blind) 
				{
					// bust him automatically out
					num = (int)extraPlayers_Chips[current];
				}
				else 
				{
					num = blind;
				}
				pot+=num;
				extraPlayers_Chips[current]-=num;
			}

			// The first player in shuffled order wins the whole pot, including the blind they paid
			// in themselves.
			extraPlayers_Chips[randomOrder[0]]+=pot;
		}

		// bust players
		for (int i=0; i<16; i++) 
		{
			if (extraPlayers_IsActive[i] == true && extraPlayers_Chips[i] <= 0) 
			{
				playersActiveInTable[extraPlayers_Table[i]]--;
				extraPlayers_IsActive[i] = false;
				// busted
				numExtraPlayers--;
			}
		}
	}
	
	private void SetActivePlayersAndPot()
	{
		activePlayers=0;
		roundTotalPot=0;
		
		// Players whose round state is 151 or 153 are left out of activePlayers, but their
		// roundBetChips still count toward the pot.
		for (int i=0; i<8; i++) //XXX change playernumber
		{
			if (po_player[i].isActivePlayer)
			{
				if (po_player[i].playerRoundState != 151 && po_player[i].playerRoundState != 153) 
				{
						activePlayers++;
				}
				roundTotalPot=(int)(roundTotalPot+po_player[i].roundBetChips);
			}
		}
		

		// Only ever set to true here; this method never clears it.
		if(activePlayers<=1)
			 noBettingPlayers=true;
		
		// Run last, so the strings show the freshly summed pot.
		SetPotString();
	}

	private void SetCards() 
	{

		int[] cardOrder = new int[52];

		for(int i=0;i<52; i++) 
		{
			cardOrder[i]=i;
		}
		
		// Card ids run from 0 to 51: color is id/13 and value is id%13. For example, 27 gives
		// color 2, value 1.
		Shuffle(cardOrder, 52);

		int k=0;
		int totalMe=8;

		// Two cards go to each active seat in seat order, then the next five form the board. With
		// all 8 seats active this uses 21 of the 52 cards.
		for (int p=0;p<totalMe;p++) 
		{
			if( po_player[p].isActivePlayer) 
			{

				// first your cards
				for (int i=0; i<2; i++) 
				{
					int current=cardOrder[k];
					int color=current/13;
					int value=current%13;
					po_player[p].cardColor[i] = (int)color;
					po_player[p].cardValue[i] = (int)value;
					k++;
				}

				gPokerModel.playerCard_0_color[p] = po_player[p].cardColor[0];
				gPokerModel.playerCard_1_color[p] = po_player[p].cardColor[1];
				
				int tempValue1=po_player[p].cardValue[0];
				int tempValue2=po_player[p].cardValue[1];

				// Value 0 is stored as 0 on the player but passed to gPokerModel as 13. For
				// example, card 39 (color 3, value 0) reaches the model as value 13.
				if (tempValue1 == 0) 
				{
					tempValue1 = 13;
				}
				if (tempValue2 == 0) 
				{
					tempValue2 = 13;
				}
				
				gPokerModel.playerCard_0_value[p] = tempValue1;
				gPokerModel.playerCard_1_value[p] = tempValue2;
			}
		}

		for (int i=0;i<5;i++)
		{
			int current = cardOrder[k];
			k++;
			int color=current/13;
			int value=current%13;
			centerCardsColor[i] = (int)color;
			centerCardsValue[i] = (int)value;
			// As with the hole cards, centerCardsValue keeps 0 while gPokerModel gets 13.
			if (value == 0) 
			{
				value = 13;
			}

			gPokerModel.tableCards_color[i] = (int)color;
			gPokerModel.tableCards_value[i] = (int)value;
		}
	}

	private void SetExtraPlayers()
	{
		playersActiveInTable[0]=8;//XXX 8=MAX_PLAYERS
		playersActiveInTable[1]=0;
		playersActiveInTable[2]=0;
		
		for (int i=0; i<totalExtraPlayers; i++) 
		{
			extraPlayers_Chips[i] = gGameMoney;
			extraPlayers_IsActive[i] = true;
			// (i+8)>>3 puts extra players 0 to 7 on table 1 and 8 to 15 on table 2.
			extraPlayers_Table[i] = (i+8) >> 3;
			playersActiveInTable[extraPlayers_Table[i]]++;
		}
		
	}

	private void SetPotString()
	{

		// Uses font 2 when Config.SINGLE_MEDIUM_FONT is set, otherwise font 1. Each string is a
		// dictionary prefix (291 for the pot, 292 for the user's chips) followed by the number.
		if(Config.SINGLE_MEDIUM_FONT)
			potStr = Gfx.hfont[2].getFromString(App.dictionary(291) + roundTotalPot);
		else
			potStr = Gfx.hfont[1].getFromString(App.dictionary(291) + roundTotalPot);
		
		int playerChip=po_player[userPlayer].playerChips;
		if(Config.SINGLE_MEDIUM_FONT)
			chipStr = Gfx.hfont[2].getFromString(App.dictionary(292) + playerChip);
		else
			chipStr = Gfx.hfont[1].getFromString(App.dictionary(292) + playerChip);	
	}
	
	private void SetRaiseString()
	{
		// Must be called again after tempRaiseAmount changes, since only the byte string is drawn.
		if(Config.SINGLE_MEDIUM_FONT)
			raiseStr = Gfx.hfont[2].getFromString("$" + tempRaiseAmount);
		else
			raiseStr = Gfx.hfont[1].getFromString("$" + tempRaiseAmount);
	}

	private void StartCardMove(int type, int playerpos) 
	{
		card_movetype=type;
		int x=0;
		int y=0;

		boolean inverse = false;

		// 600 and 601 deal from the bottom centre to the left or right half of the seat's card
		// spot. 602 sends both cards from the seat back to the bottom centre, with cardX2 one card
		// width to the right. 603 places board card playerpos.
		switch (card_movetype) {
		case 600:
			
			x=getPosition(playerpos,0)-(Gfx.size_data[9]>>1);
			y=getPosition(playerpos,1);
			cardX=tableW>>1;
			cardY=tableH;
			inverse=true;	
		break;
		case 601:
			x=getPosition(playerpos,0)+(Gfx.size_data[9]>>1); 
			y=getPosition(playerpos,1);
			cardX=tableW>>1;
			cardY=tableH;
			inverse=true;
		break;
		case 602:
			cardX=getPosition(playerpos,0)-(Gfx.size_data[9]>>1);
			cardY=getPosition(playerpos,1);
			cardX2=cardX+Gfx.size_data[9];
			x=tableW>>1;
			y=tableH;
		break;
		case 603:
			// Board slots are 9/8 of a card width apart around the centre. For example, a 16-pixel
			// card gives an 18-pixel slot, so slot 0 is at centre-36 and slot 4 at centre+36.
			int cardSize = (9 * Gfx.size_data[9]) / 8;
			int tempX = (Table.tableW>>1) - (cardSize<<1);
			x = tempX + (cardSize * playerpos);
			y = (Table.tableH>>1) + (cardSize>>1);
			cardX=tableW>>1;
			cardY=tableH;
			inverse=true;
		break;
		}

		card_steps=10;
		card_movecount=0;
		cardX=cardX<<8;
		cardX2=cardX2<<8;		
		cardY=cardY<<8;
		card_dx=(x<<8)-cardX;
		card_dy=(y<<8)-cardY;
		// Distance in fixed point shifted by 14 is pixels/64. For example, 200 pixels gives 3+2 =
		// 5 steps. The integer division below can leave the card short by less than card_steps/256
		// of a pixel.
		card_steps=(getDist(card_dx, card_dy)>>14)+2;
		card_dx/=card_steps;
		card_dy/=card_steps;
		cardMoving=true;
		// The deal sound plays for 600, 601 and 603, but not for the 602 return.
		if(inverse) 
		{
			Snd.PlaySFX(13);	
		}
	}


	/**
	 * Moves chips from the seat's point (getPosition indexes 0 and 1) to its bet point (indexes 4
	 * and 5) in a fixed 4 steps. It reuses the card position fields that MoveChips advances.
	 */
	private void StartChipMove(int playerpos,int potPos) 
	{
		int x, y, x2, y2;
		x=getPosition(playerpos,0);
		y=getPosition(playerpos,1);
		x2=getPosition(playerpos,0|4);
		y2=getPosition(playerpos,1|4);

		cardX=x<<8;
		cardY=y<<8;
		x=x2<<8;
		y=y2<<8;
		card_steps=4;
		card_movecount=0;
		card_dx=x-cardX;
		card_dy=y-cardY;
		card_dx/=card_steps;
		card_dy/=card_steps;
		chipMoving=true;
	}

	private void StartMoveCoins() 
	{
		// store old coinX,coinY as our from position
		for (int i=0; i<3; i++) 
		{
			// The coins' current positions become the start points. Then GetCoinPositions
			// overwrites coinX and coinY with the targets, so it must run between these two loops.
			coinFromX[i] = coinX[i];
			coinFromY[i] = coinY[i];
		}
		// fetch destinations
		GetCoinPositions();
		// store to destinations
		for (int i=0; i<3; i++) 
		{
			coinToX[i] = coinX[i];
			coinToY[i] = coinY[i];
			coinReached[i] = false;

			int offset = getDist(coinToX[i]-coinFromX[i],coinToY[i]-coinFromY[i]);
			// The approximate distance is scaled by table width and capped at 256. pos becomes the
			// first index whose moveSteps entry is not below it, and that index is both the step
			// count and the countdown start.
			offset = offset/tableW;
			if(offset>256) //XXX 256 for totalSteps, move steps
				offset=256;

			int pos=0;
			while(offset>moveSteps[pos])
				pos++;

			coinSteps[i]=pos;
			coinPos[i]=pos;
		}
	}


	private void UpdateHats() 
	{
		// mark all hats as non-needed
		for (int i=113; i<138; i++) //XXX hatcount + hatid==113
		{
			Gfx.loadState[i] &= ~(2);
		}

		// request all active client hats
		for (int i=0; i<8; i++)
		{
			if (po_player[i].isActivePlayer) 
			{
				Gfx.RequestGFX(po_player[i].playerStyleID);
			}
		}

		// unload any non-needed gfx
		for (int i=113; i<138; i++)
		{
			if ((Gfx.loadState[i] & 2) == 0)
			{
				Gfx.UnloadGfx(i);			
			}
		}
	}


	private void UpdateRanks()
	{
		int rankingNum=0;

		int[] rankingSortArray = new int[32];

		for (int i=0; i<8; i++)
		{
			if (po_player[i].isActivePlayer) 
			{
				// Sort key is chips<<6 plus 31-id: seats use ids 0 to 7, extra players 8 to 23.
				// For example, seat 2 with 100 chips gives 6400+29 = 6429. On equal chips the
				// lower id has the larger key.
				rankingSortArray[rankingNum++] = (int)((po_player[i].playerChips<<6) + (31-i));
			}
		}

		for (int i=0; i<16; i++)
		{
			if (extraPlayers_IsActive[i]) 
			{
				rankingSortArray[rankingNum++] = (int)((extraPlayers_Chips[i]<<6) + (31-i-8));
			}
		}

		sortArrayHighest(rankingSortArray,rankingNum);

		// grab ranking positions
		for (int i=0; i<rankingNum; i++)
		{
			// The low 5 bits recover the id: 6429&31 = 29, and 31-29 = 2. Only seats get a
			// playerRank; rankingArray keeps every id in sorted order and is padded with -1.
			int id = 31 - (rankingSortArray[i]&31);
			rankingArray[i] = (int)(id);

			
			if (id < 8)
			{
				po_player[id].playerRank=i+1;
			}
		}

		// clear rest of array
		while (rankingNum < rankingArray.length) //XXX sizing of ranking array
		{
			rankingArray[rankingNum++] = -1;
		}
	}

	private void UpdateScroll()
	{
		int mx=-1;
		// The camera follows currentPlayer only in state 203 and returns to the centre otherwise.
		// The target is recomputed only when this choice changes.
		if (_gameState == 203) 
		{
			mx=currentPlayer;
		}

		if (mx != scrollTarget) 
		{
			scrollTarget = mx;
			// re-calc new target

			if (mx >= 0) 
			{
				// Because * binds before <<, this is (location * scrollXMax * 256) / sceneW: the
				// seat's share of the scene mapped onto the scroll range in 8.8 fixed point.
				// scrollXMax<<7 below is half that range, the centre.
				scrollTX =(((int)po_player[currentPlayer].player_locationX + tableX) *scrollXMax<<8) / sceneW; 
				scrollTY =(((int)po_player[currentPlayer].player_locationY + tableY) *scrollYMax<<8) / sceneH;
			}
			else 
			{
				scrollTX =(scrollXMax<<7);
				scrollTY = scrollYMax<<7;
			}
		}

		int dx = scrollTX-scrollXfp;
		if(dx<=0)
			dx=-dx;
		int dy = scrollTY-scrollYfp;
		if(dy<=0)
			dy=-dy;

		// The same max + min/2 distance estimate as getDist.
		int dist = dx > dy ? ((dy>>1)+dx) : ((dx>>1)+dy);
		int halfDist = dist/2;
		// The speed grows each frame (0, 512, 1536, ...) but never beyond half the remaining
		// distance, so the camera speeds up and then eases in.
		int maxspeed = ((scrollSpeed + 256)*2);
		if(halfDist<=maxspeed)
			maxspeed=halfDist;
		scrollSpeed=maxspeed;


		// Each axis moves in proportion to its share of the distance and snaps once within 256,
		// one pixel. A division is reached only when an axis is at least that far away, so dist is
		// never zero there.
		if (scrollXfp >= (scrollTX)+256)
			scrollXfp-=((dx*scrollSpeed)/dist);
		else if(scrollXfp <= (scrollTX)-256)
			scrollXfp+=((dx*scrollSpeed)/dist);
		else
			scrollXfp=scrollTX;

		if (scrollYfp >= (scrollTY)+256)
			scrollYfp-=((dy*scrollSpeed)/dist);
		else if(scrollYfp <= (scrollTY)-256)
			scrollYfp+=((dy*scrollSpeed)/dist);
		else
			scrollYfp=scrollTY;

		scrollX =scrollXfp>>8;
		scrollY =scrollYfp>>8;
	}


	/**
	 * Bubble-sorts active seats by chips, highest first. In game type 550 with more than one
	 * table, it merges them with the extra players sorted the same way. Extra players are stored
	 * as index + (table-1)*8 and only seats get playerRank. rankingArray must hold at least 32
	 * entries.
	 */
	private void badUpdateRanks()
	{
		int numRanks=1;

		int[] chipsArray=new int[8];
		int[] chipsArrayExtra= new int[24];

		// clear arrayRanking
		for (int i=0; i<32; i++) 
		{
			if (i<8) chipsArray[i] = (int)-1;
			if (i<24) chipsArrayExtra[i] = (int)-1;
			rankingArray[i] = (int)-1; 
		}

		// collect the active players at the table
		int developSortAmount = 0;
		for (int i=0; i<8; i++) 
		{
			if (po_player[i].isActivePlayer) 
			{
				chipsArray[developSortAmount++] = i;
			}
		}

		// this should be sorted so players with most gold are top
		boolean sorted = false;

		while (!sorted) 
		{
			sorted = true;
			// bubble-sort this so player with most chips are top
			for (int i=0; i<developSortAmount-1; i++) 
			{
				if (po_player[chipsArray[i]].playerChips < po_player[chipsArray[i+1]].playerChips && po_player[chipsArray[i+1]].isActivePlayer) 
				{
					// swap
					int orderTemp = chipsArray[i];
					chipsArray[i] = chipsArray[i+1];
					chipsArray[i+1] = (int)orderTemp;
					sorted = false;
				}
			}
		}

		if ( gGameType == 550 && numOfTables > 1) {
			// merge the two arrays

			// tournament position of players
			int devSortAmt = 0;
			for (int i=0; i<totalExtraPlayers; i++)
			{	
				if (extraPlayers_IsActive[i] == true) 
				{
					chipsArrayExtra[devSortAmt++] = (int)i;
				}			
			}

			// this should be sorted
			sorted = false;

			while (!sorted) 
			{
				sorted = true;
				// bubble-sort this so player with most chips are left to the sort-position
				for (int i=0; i<devSortAmt-1; i++) 
				{
					if (extraPlayers_Chips[chipsArrayExtra[i]] < extraPlayers_Chips[chipsArrayExtra[i+1]] && extraPlayers_IsActive[chipsArrayExtra[i+1]]) 
					{
						// swap
						int orderTemp = chipsArrayExtra[i];
						chipsArrayExtra[i] = chipsArrayExtra[i+1];
						chipsArrayExtra[i+1] = orderTemp;
						sorted = false;
					}
				}
			}//end sorted while

			int slotB=0;

			// merge chipsArray with chipsArrayExtra so we got these players per index-swap
			for (int maxPlayers = 0; maxPlayers < devSortAmt; maxPlayers++) 
			{
				if (slotB < developSortAmount) 
				{
					// which of these has more gold?
					if (extraPlayers_Chips[chipsArrayExtra[maxPlayers]] >= po_player[chipsArray[slotB]].playerChips) 
					{
						rankingArray[numRanks-1] = (int)(chipsArrayExtra[maxPlayers] + (((int)extraPlayers_Table[chipsArrayExtra[maxPlayers]]-1) * 8));
						numRanks++;
					}
					else 
					{
						rankingArray[numRanks-1] = (int)(chipsArray[slotB]); // we disspense of one of chipsArray
						po_player[chipsArray[slotB]].playerRank=numRanks;
						numRanks++;
						slotB++;
						if (slotB < developSortAmount) 
						{
							// After the last seat is placed, the counter is not stepped back,
							// because the check below then places this extra player at once.
							maxPlayers--; // compare this extra player again with the next table player
						}
					}
				} 
 
				if (slotB == developSortAmount) 
				{
					// chipsArray totally merged, just merge chipsArrayExtra
					rankingArray[numRanks-1] = (int)(chipsArrayExtra[maxPlayers] + (((int)extraPlayers_Table[chipsArrayExtra[maxPlayers]]-1) * 8));
					numRanks++;
				}
			}//end maxplayers for

			// Runs when the extra players ran out first; the remaining seats follow in their
			// sorted order.
			if (slotB < developSortAmount) 
			{
				// chipsArrayExtra totally merged, just merge chipsArray
				for (int i=slotB; i<developSortAmount; i++) 
				{
					rankingArray[numRanks-1] = chipsArray[i]; // we disspense of one of chipsArray
					po_player[chipsArray[i]].playerRank=numRanks;
					numRanks++;
				}
			}
		}
		else 
		{
			// only a single table - just place chipsArray into rankingArray
			for (int i=0; i<developSortAmount; i++) 
			{
				rankingArray[i] = chipsArray[i];
				po_player[chipsArray[i]].playerRank=i+1;
			}
		}
	}


	private byte[] getButtonString(int id)
	{
		int stringCodeNumber=288;

		// Ids 190 to 194 map to dictionary entries 283 to 287 and 196 maps to 289. Any other id,
		// 195 included, gets 288.
		switch(id) {
			case 190:
				stringCodeNumber=283;
			break;
			case 191:
				stringCodeNumber=284;
			break;
			case 192:
				stringCodeNumber=285;
			break;
			case 193:
				stringCodeNumber=286;
			break;
			case 194:
				stringCodeNumber=287;
			break;
			case 196:
				stringCodeNumber=289;
			break;
			default:
			break;
		}
		
		if(Config.SINGLE_MEDIUM_FONT) {
		}

		byte[] bArray = Gfx.hfont[2].getFromString(App.dictionary(stringCodeNumber));
		tempLen = Gfx.hfont[2].getWidth(bArray);

		return bArray;
	}
	

	// MATH METHODS//
	private int getDist(int x1, int y1) 
	{
		int dx = x1;
		int dy = y1;
		if (dx < 0) {
			dx = -dx;
		}
		if (dy < 0) {
			dy = -dy;
		}

		// Approximates length as max + min/2. For example, (30,40) gives 55 against a true 50,
		// while (100,0) is exact.
		return dx > dy ? ((dy>>1)+dx) : ((dx>>1)+dy);
	}

	private void initMedalScreen()
	{
		showMedalPopup = false;
		medalScreenActive = true;

		// -1 here means no medal chosen yet, with the popup off until one is.
		showMedal=-1;
	}
}
