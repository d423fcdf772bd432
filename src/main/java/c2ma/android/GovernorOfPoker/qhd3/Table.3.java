/*
 * Handles the table side of a card game. It deals a shuffled 52-card deck into per-seat and center
 * cards, copying them into gPokerModel. It also animates cards, chips and three coins in
 * fixed-point steps, moves chips among extra players seated on other tables, ranks everyone by
 * chips, and eases a scroll offset toward the current player. Each animation is two-phase: a Start
 * method sets the origin, per-step delta and moving flag, then the matching Move method is called
 * once per frame until it reports done. Card and chip moves share cardX, cardY, card_dx, card_dy
 * and the step counters, so starting one overwrites the other's state.
 */
package c2ma.android.GovernorOfPoker.qhd3;

public class Table extends Globals
{
   /**
    * Static table size in pixels; the bottom-center point (tableW/2, tableH) is where dealt cards
    * start and returned cards end.
    */
   public static int tableW, tableH;

   /**
    * scrollXfp/scrollYfp and scrollTX/scrollTY are in 24.8 fixed point, scrollX/scrollY are whole
    * pixels, and scrollTarget is the seat being followed or -1.
    */
   private int scrollXMax, scrollYMax, scrollX, scrollY, scrollXfp, scrollYfp, scrollTX, scrollTY, scrollSpeed, scrollTarget;

   private int sceneW, sceneH;

   private int showMedal;

   /**
    * Font-encoded strings built by getFromString; they must be rebuilt whenever the pot, the
    * user's chips or the raise amount change.
    */
   private byte[] potStr, chipStr, raiseStr;
   /**
    * tempLen is a side output of getButtonString: the pixel width of the last button label it
    * built.
    */
   private int tempRaiseAmount, tempLen;

   private int roundTotalPot, tableX, tableY;
   private int currentPlayer;

   private int userPlayer;
   private int bigBlindAmount;
   private int playerSmallBlind;

   private int numOfTables, numExtraPlayers, totalExtraPlayers;
   /**
    * Extra players are indexed 0..15 by the loops below; extraPlayers_Table holds the table number
    * SetExtraPlayers gave each one.
    */
   private int[] extraPlayers_Chips, extraPlayers_Table;
   private boolean[] extraPlayers_IsActive;
   private int _gameState;
   
   private int activePlayers;
   private boolean noBettingPlayers;

   private int[] centerCardsColor, centerCardsValue;

   private boolean startHandAnim;

   /**
    * Card and chip positions and deltas are in 24.8 fixed point; cardX2 is only used by move type
    * 602, which carries two cards side by side.
    */
   private int card_movetype, cardX, cardX2, cardY, card_movecount, card_steps, card_dx, card_dy;

   /**
    * Step-count table for coins: StartMoveCoins takes the first index whose entry is at least the
    * scaled distance, and MoveCoins uses entry ratios as the fraction of the path still to go.
    */
   private int[] moveSteps;

   private int[] coinSteps, coinPos, coinFromX, coinFromY, coinToX, coinToY;
   private int[] coinX, coinY;
   private boolean[] coinReached;
   private boolean coinAnimating, medalScreenActive, showMedalPopup;

   private boolean cardMoving, chipMoving;

   /**
    * playersActiveInTable is indexed by table number 0..2; rankingArray holds player ids in rank
    * order, padded with -1.
    */
   private int[] playersActiveInTable, rankingArray;
   
			/**
			 * Advances one step per call and returns true once the move has finished, or at once
			 * if no move is running.
			 */
			private boolean MoveCards(){
					
			  if (cardMoving)
		      {
			         cardX += card_dx;
			         cardY += card_dy;
			         if (card_movetype == 602) cardX2 += card_dx;
			         card_movecount++;
			         // StartCardMove sets card_steps to at least 2, so the equality is reached
			         // after exactly card_steps moving calls.
			         if (card_movecount == card_steps) cardMoving = false;
		      }
		      
		      return !cardMoving;
			}
			
			private boolean MoveChips()
			{
			   int times;
				boolean done = true;
			   // Chips move with the frame time delta instead of one step per frame,
			   // which reduces the effect of dropped frames and adapts to different game loop speeds.
			
			   times = App.time_taken / 50;
			   if (times < 1) times = 1;
			   for (int i = 0; i < times; i++) {
			     if (chipMoving)
			     {
			         cardX += card_dx;
			         cardY += card_dy;
			         card_movecount++;
			         if (card_movecount == card_steps) chipMoving = false;
			      }
			   }
		      if (chipMoving) done = false;
			   return done;
			}
			
			private void MoveCoins()
			{		
			   // The first call after a finished run snapshots the start points and computes the
			   // targets.
			   if (!coinAnimating)
			   {		
			      StartMoveCoins();
			      coinAnimating = true;
			   }
			   boolean done = true;
			   for (int i = 0; i < 3; i++)
			   {
			      if (coinReached[i]) continue;
			      done = false;
			      coinPos[i]--;
			      if (coinPos[i] <= 0)
			      {
			         coinReached[i] = true;
			         coinX[i] = coinToX[i];
			         coinY[i] = coinToY[i];
			      }
			      else
			      {
			         // Distance left is the full path scaled by moveSteps[pos]/moveSteps[steps];
			         // for a path from x 0 to 100 where that ratio is one half, the coin is drawn
			         // at 100 - 100*1/2 = 50.
			         int posMoveSteps = moveSteps[coinPos[i]];
			         int max = moveSteps[coinSteps[i]];
			         coinX[i] = coinToX[i] - ( (coinToX[i] - coinFromX[i]) * posMoveSteps / max );
			         coinY[i] = coinToY[i] - ( (coinToY[i] - coinFromY[i]) * posMoveSteps / max );
			      }
			   }
			   // When all three coins have landed, the flags are reset so the next call starts
			   // fresh. The state moves to 201, busted marks are cleared, and the small-blind seat
			   // starts hand animation 401.
			   if (done)
			   {
			      for (int i = 0; i < 3; i++) coinReached[i] = false;
			      coinAnimating = false;
			      _gameState = 201;
			      for (int i = 0; i < 8; i++) if (po_player[i].isBusted)
			         po_player[i].isBusted = false;
			      po_player[playerSmallBlind].handAnimState = 401;
			      startHandAnim = true;
			   }
			}
	
	/**
	 * Settles one simulated hand on each table from 1 to numOfTables-1. The active extra players
	 * seated there are shuffled, each pays up to amount into a pot m, and the whole pot goes to
	 * the first one after the shuffle. Players left with no chips are then removed from their
	 * table count and from numExtraPlayers.
	 */
	private void ProcessOtherTables()
	{
	   final int standardBonus = 10;
	   int[] otp = new int[8];
	   int maxPlayersPerTable = 0, bonus, amount, j, m;
	   for (int i = 0; i < gTablePlayers; i++) if (po_player[i].isActivePlayer) maxPlayersPerTable++;
	   for (int t = 1; t < numOfTables; t++)
	   {
	      j = 0;
	      for(int i = 0; i < 16; i++)
	      {
	         if (extraPlayers_IsActive[i] && extraPlayers_Table[i] == t)
	            otp[j++] = i;
	      }
	      // A table with fewer than two active players plays no hand.
	      if (j > 1)
	      {
	      	Shuffle(otp, j);	
	         // The stake grows as the main table thins out: with 5 active seats it is (8-5+1)*10 =
	         // 40, plus App.randomInt(gGameMoney/5) and the big blind.
	         bonus = ((8 - maxPlayersPerTable + 1) * standardBonus) + App.randomInt(gGameMoney/5);
	         amount = bigBlindAmount + bonus;
	         m = 0;
	         for (int k = 0; k < j; k++)
	         {
	            // bonus is reused as this player's payment, capped at their chips so no balance
	            // goes negative.
	            if (extraPlayers_Chips[otp[k]] < amount) bonus = extraPlayers_Chips[otp[k]];
	            else bonus = amount;
	            m += bonus;
	            extraPlayers_Chips[otp[k]] -= bonus;
	         }
	         // The winner also paid in, so their own stake comes back as part of m.
	         extraPlayers_Chips[otp[0]] += m;
	      }
	   }
	   for (int i = 0; i < 16; i++)
	   {
	      if (extraPlayers_IsActive[i] && extraPlayers_Chips[i] <= 0)
	      {
	         playersActiveInTable[extraPlayers_Table[i]]--;
	         extraPlayers_IsActive[i] = false;
	         numExtraPlayers--;
	      }
	   }
	}
	
	/**
	 * Counts seats that can still act: active seats not in state 151 or 153. The pot, though, sums
	 * roundBetChips from every active seat, including those. noBettingPlayers is only ever set to
	 * true here, never cleared.
	 */
	private void SetActivePlayersAndPot()
	{
	   activePlayers = 0;
	   roundTotalPot = 0;
	   for(int i = 0; i < 8; i++)
	   {
	      if (po_player[i].isActivePlayer)
	      {
	         if (po_player[i].playerRoundState != 151 && po_player[i].playerRoundState != 153) activePlayers++;
	         roundTotalPot += po_player[i].roundBetChips;
	      }
	   }
	   if (activePlayers <= 1) noBettingPlayers = true;
	   SetPotString();
	}
		
	/**
	 * Cards are drawn in order from one shuffled deck, so no card repeats; at most 16 hole cards
	 * plus 5 center cards are used. Card n has color n/13 and value n%13. For example, 26 gives
	 * color 2 and value 0, and the model stores value 0 as 13.
	 */
	private void SetCards()
	{	           
	   int np, r;
	   int[] dealer = new int[52];
	   // Init deal
	   for(int i = 0; i < 52; i++) dealer[i] = i;
	   Shuffle(dealer, 52);	
	   // Card distribution loop
	   int cnc = 0;
	   for (int i = 0; i < 8; i++)
	   {
	      if (po_player[i].isActivePlayer)
	      {
	         for (int c = 0; c < 2; c++)
	         {
	         	np = dealer[cnc++];
	            po_player[i].cardColor[c] = np / 13;  // Card color 0-3
	            po_player[i].cardValue[c] = np % 13;  // Card value 0-12
	         }
	         gPokerModel.playerCard_0_color[i] = po_player[i].cardColor[0];
	         gPokerModel.playerCard_1_color[i] = po_player[i].cardColor[1]; 
	         r = po_player[i].cardValue[0];
	         int l = po_player[i].cardValue[1];
	         if (r == 0) r = 13;
	         if (l == 0) l = 13;
	         gPokerModel.playerCard_0_value[i] = r;
	         gPokerModel.playerCard_1_value[i] = l;
	      }
	   }
	   // Center cards	
	   for (int c = 0; c < 5; c++)
	   {		   
	   	np = dealer[cnc++];
	      centerCardsColor[c] = np / 13;     
	      r = np % 13;
	      centerCardsValue[c] = r; 
	      if (r == 0) r = 13;
	      gPokerModel.tableCards_color[c] = centerCardsColor[c];
	      gPokerModel.tableCards_value[c] = r;
	   }		    
	}
	
	/**
	 * The main table always counts 8 seats. Extra player i sits at table (i+8)>>3, so players 0..7
	 * go to table 1 and 8..15 to table 2; for example, i=9 gives 17>>3 = 2.
	 */
	private void SetExtraPlayers()
	{
	   playersActiveInTable[0] = 8;
	   playersActiveInTable[1] = 0;
	   playersActiveInTable[2] = 0;
	   int t;
	   for (int i = 0; i < totalExtraPlayers; i++)
	   {
	      extraPlayers_Chips[i] = gGameMoney;
	      extraPlayers_IsActive[i] = true;
	      t = ((i + 8) >> 3);
	      extraPlayers_Table[i] = t;
	      playersActiveInTable[t]++;
	   }
	}
			   
	/**
	 * Uses font 2 when Config.SINGLE_MEDIUM_FONT is set, otherwise font 1, and prefixes dictionary
	 * texts 291 and 292 to the pot and to the user's chips.
	 */
	private void SetPotString()
	{		   	           
	   int i = 0;
	   if(Config.SINGLE_MEDIUM_FONT)
	   {
	   	potStr = Gfx.hfont[2].getFromString(App.dictionary(291) + roundTotalPot);
	      i = po_player[userPlayer].playerChips;
	      chipStr = Gfx.hfont[2].getFromString(App.dictionary(292) + i);
	   }
	   else
	   {
	      potStr = Gfx.hfont[1].getFromString(App.dictionary(291) + roundTotalPot);
	      i = po_player[userPlayer].playerChips;
	      chipStr = Gfx.hfont[1].getFromString(App.dictionary(292) + i);
	      
	   }
	}

	/**
	 * Same font choice as SetPotString, with a "$" prefix on tempRaiseAmount.
	 */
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
	 * Type 600 deals to the left card spot of seat pos and 601 to the right, each half a card
	 * width (size_data[9]) from the seat point. Type 602 carries both cards from the seat back to
	 * bottom center. Type 603 deals center card pos into one of five slots spaced c = 9/8 card
	 * width apart, with slot 0 at tableW/2 - 2c and slot 4 at tableW/2 + 2c.
	 */
	private void StartCardMove(int move_type, int pos)
	{
	   int tx = 0, ty = 0, mo = 0;
	   card_movetype = move_type;
	     
	   switch(card_movetype)
	   {
	      case 600:
	          tx = getPosition(pos, 0) - (Gfx.size_data[9] >> 1);
	         ty = getPosition(pos, 1);
	         cardY = tableH;
	         cardX = tableW >> 1;
	         mo = 1;
	         break;
	      case 601:
	         tx = getPosition(pos, 0) + (Gfx.size_data[9] >> 1);
	         ty = getPosition(pos, 1);
	         cardY = tableH;
	         cardX = tableW >> 1;
	         mo = 1;
	         break;
	      case 602:
	         cardX = getPosition(pos, 0) - (Gfx.size_data[9] >> 1);
	         cardY = getPosition(pos, 1);
	         cardX2 = cardX + Gfx.size_data[9];
	         tx = tableW >> 1;
	         ty = tableH;
	         break;
	      case 603:
	         int c = Gfx.size_data[9] * 9 / 8;
	         int p = (tableW >> 1) - (c << 1);
	         tx = p + (pos * c);
	         ty = (tableH >> 1) + (c >> 1);
	         cardY = tableH;
	         cardX = tableW >> 1;
	         mo = 1;
	         break;
	     }
	
	   card_steps = 10;
	   card_movecount = 0;
	     
	   // Positions are kept in 24.8 fixed point
	   cardX <<= 8;
	   cardX2 <<= 8;
	   cardY <<= 8;
	     
	   card_dx = (tx << 8) - cardX;
	   card_dy = (ty << 8) - cardY;
	
	   // 16384 in 24.8 is 64 pixels, so a 300-pixel move gives 76800/16384 + 2 = 6 steps.
	   card_steps = getDist(card_dx, card_dy)/16384 + 2;
	     
	   card_dx /= card_steps;
	   card_dy /= card_steps;
	   cardMoving = true;
	   // Only dealing moves play the sound; type 602 is silent.
	   if (mo == 1) Snd.PlaySFX(13);
	}
	
	/**
	 * The chip travels from the seat point (position fields 0,1) to that seat's bet point (fields
	 * 4,5) in four equal steps.
	 */
	private void StartChipMove(int from, int to)
	{
	   cardX = (getPosition(from, 0)) << 8;
	   cardY = (getPosition(from, 1)) << 8;

	   int tx = (getPosition(from, 4)) << 8;
	   int ty = (getPosition(from, 5)) << 8;

	   card_steps = 4;
	   card_movecount = 0;

	   card_dx = tx - cardX;
	   card_dy = ty - cardY;

	   card_dx /= card_steps;
	   card_dy /= card_steps;
	   chipMoving = true;
	}
	
	/**
	 * Current coin positions become the start points, then GetCoinPositions overwrites coinX/coinY
	 * with the targets, which are copied before the coins move.
	 */
	private void StartMoveCoins()
	{
	   for (int i = 0; i < 3; i++)
	   {
	      coinFromX[i] = coinX[i];
	      coinFromY[i] = coinY[i];
	   }
	   GetCoinPositions();
	   for (int i = 0; i < 3; i++)
	   {
	      coinToX[i] = coinX[i];
	      coinToY[i] = coinY[i];
	      coinReached[i] = false;
	      // The distance is scaled by the table width and capped at 256 before the step lookup.
	      int d = getDist(coinToX[i] - coinFromX[i], coinToY[i] - coinFromY[i]) / tableW;
	      if (d > 256) d = 256;
	      int j = 0;
	      while (d > moveSteps[j]) j++;
	      coinSteps[i] = j;
	      coinPos[i] = j;
	   }
	}
	
	/**
	 * Returns an approximate length, the larger side plus half the smaller: (3,4) gives 5 exactly,
	 * while (100,100) gives 150 against a true 141.
	 */
	private int getDist(int d1, int d2)
	{
	   if (d1 < 0) d1 = -d1;
	   if (d2 < 0) d2 = -d2;
	   return (d1 > d2) ? d1 + (d2 >> 1) : d2 + (d1 >> 1);
	}
	
	private void UpdateHats()
	{
	   // Bit 2 is cleared on graphics slots 113..137 before the requests, so that after them any
	   // slot still without bit 2 is unloaded.
	   for (int i = 113; i < 138; i++) Gfx.loadState[i] &= ~2;
	   for (int i = 0; i < 8; i++)
	   {
	      if (po_player[i].isActivePlayer)
	         Gfx.RequestGFX(po_player[i].playerStyleID);
	   }
	   for (int i = 113; i < 138; i++) if ((Gfx.loadState[i] & 2) == 0) Gfx.UnloadGfx(i);
	}

	/**
	 * Ranks the active main seats (ids 0..7) and active extra players (ids 8..23) together by
	 * chips, highest first. Ranks are written back only for main seats, and unused rankingArray
	 * entries become -1.
	 */
	private void UpdateRanks()
	{   
	   int count = 0;
	   // Chips in the high bits, (31 - player index) in the low 5 bits
	   int[] players = new int[32];
	   for (int i = 0; i < 8; i++)
	   {
	      if (po_player[i].isActivePlayer)
	      {
	         // Key is chips<<6 plus 31-id. Seat 2 with 100 chips gives 6400+29 = 6429, and
	         // 31-(6429&31) recovers 2. Equal chips sort the lower id first.
	         players[count++] = (po_player[i].playerChips << 6) + (31 - i);
	      }
	   }
	   for (int i = 0; i < 16; i++)
	   {
	      if (extraPlayers_IsActive[i])
	      {
	         players[count++] = (extraPlayers_Chips[i] << 6) + (31 - i - 8);
	      }
	   }
	   sortArrayHighest(players, count);
	   int index = 0;
	   for (int i = 0; i < count; i++)
	   {
	      index = 31 - (players[i] & 31);
	      rankingArray[i] = index;
	      if (index < 8)
	         po_player[index].playerRank = i + 1;
	   } 
	   for (int i = count; i < rankingArray.length; i++) rankingArray[i] = -1;
	}
	
	/**
	 * Follows the current player only in state 203; otherwise the target is the middle of the
	 * scroll range (max<<7 is half of max in 24.8).
	 */
	private void UpdateScroll()
	{
	   int target = -1;
	   if (_gameState == 203) target = currentPlayer;
	   if (target != scrollTarget)
	   {
	      scrollTarget = target;
	      if (target >= 0)
	      {
	         // Maps the player's scene position proportionally onto 0..scrollXMax, kept in 24.8.
	         scrollTX = (((po_player[currentPlayer].player_locationX + tableX) * scrollXMax) << 8) / sceneW;
	         scrollTY = (((po_player[currentPlayer].player_locationY + tableY) * scrollYMax) << 8) / sceneH;
	      }
	      else
	      {
	         scrollTX = scrollXMax << 7;
	         scrollTY = scrollYMax << 7;
	      }
	   }
	   int dx = scrollTX - scrollXfp;
	   if (dx <= 0) dx = -dx;
	   int dy = scrollTY - scrollYfp;
	   if (dy <= 0) dy = -dy;
	   int dist;
	   if (dx > dy) dist = dx + (dy >> 1);
	   else dist = dy + (dx >> 1);
	   int halfDist = dist / 2;
	   // Speed grows each frame as (s+256)*2, giving 512, 1536, 3584 from rest, and is capped at
	   // half the remaining distance so the motion slows near the target.
	   scrollSpeed += 256;
	   scrollSpeed <<= 1;
	   if (halfDist <= scrollSpeed) scrollSpeed = halfDist;
	   // Within 256 (one pixel) of the target the axis snaps to it; this also means both axes snap
	   // whenever dist is 0, so the division is never by zero.
	   if (scrollXfp >= scrollTX + 256)
	   {
	      scrollXfp -= (scrollSpeed * dx / dist);
	   }
	   else if (scrollXfp <= scrollTX - 256)
	   {
	      scrollXfp += (scrollSpeed * dx / dist);
	   }
	   else
	      scrollXfp = scrollTX;
	     
	   if (scrollYfp >= scrollTY + 256)
	   {
	      scrollYfp -= (scrollSpeed * dy / dist);
	   }
	   else if (scrollYfp <= scrollTY - 256)
	   {
	      scrollYfp += (scrollSpeed * dy / dist);
	   }
	   else
	      scrollYfp = scrollTY;
	     
	   scrollX = scrollXfp >> 8;
	   scrollY = scrollYfp >> 8;
	}
	
	/**
	 * Bubble-sorts active main seats by chips, highest first. When gGameType is 550 and there are
	 * several tables, it also sorts active extra players and merges the two lists, with an extra
	 * player placed first on equal chips. Extra players are stored as index plus 8*(table-1). The
	 * first loop writes 32 rankingArray entries.
	 */
	private void badUpdateRanks()
	{
	   int id, count = 0, count2 = 0, count3 = 1, swap = -1;
	   int[] players = new int[8];
	   int[] extraPlayers = new int[24];
	   final int clear = -1;
	   for (int i = 0; i < 32; i++)
	   {
	      if (i < 8) players[i] = clear;
	      if (i < 24)
	         extraPlayers[i] = clear;
	      rankingArray[i] = clear;
	   }
	   for (int i = 0; i < 8; i++)
	   {
	      if (po_player[i].isActivePlayer)
	      {
	        players[count++] = i;
	      }
	   }
	     
	   do
	   {
	      swap = 0;
	      for (int i = 0; i < count - 1; i++)
	      {
	         if (po_player[players[i]].playerChips < po_player[players[i+1]].playerChips)
	         {
	            if (po_player[players[i+1]].isActivePlayer)
	            {
	               id = players[i];
	               players[i] = players[i+1];
	               players[i+1] = id;
	               swap = 1;
	            }
	         }
	      }
	   }
	   while (swap != 0);

	   if (gGameType == 550 && numOfTables > 1)
	   {
	      for (int i = 0; i < totalExtraPlayers; i++)
	      {
	         if (extraPlayers_IsActive[i])
	         {
	            extraPlayers[count2++] = i;
	         }
	      }
	      do
	      {
	         swap = 0;
	         for (int i = 0; i < count2 - 1; i++)
	         {
	            if (extraPlayers_Chips[extraPlayers[i]] < extraPlayers_Chips[extraPlayers[i+1]])
	            {
	               if (extraPlayers_IsActive[extraPlayers[i+1]])
	               {
	                  id = extraPlayers[i];
	                  extraPlayers[i] = extraPlayers[i+1];
	                  extraPlayers[i+1] = id;
	                  swap = 1;
	               }
	            }
	         }
	      }
	      while (swap != 0);
	      // Merge both sorted lists into the ranking
	      id = 0;
	      for (int i = 0; i < count2; i++)
	      {
	         if (id < count)
	         {
	            if (extraPlayers_Chips[extraPlayers[i]] >= po_player[players[id]].playerChips)
	            {
	               rankingArray[count3 - 1] = extraPlayers[i] + (8 * (extraPlayers_Table[extraPlayers[i]] - 1));
	               count3++;
	            }
	            else
	            {
	               rankingArray[count3 - 1] = players[id];
	               po_player[players[id]].playerRank = count3;
	               count3++;
	               id++;
	               // Stepping i back makes the same extra player be compared again against the
	               // next main seat.
	               if (id < count) i--;
	            }
	         }
	            
	         if (id == count)
	         {
	            rankingArray[count3 - 1] = extraPlayers[i] + (8 * (extraPlayers_Table[extraPlayers[i]] - 1));
	            count3++;
	         }
	      }
	      if (id < count)
	      {
	         for (int i = id; i < count; i++)
	         {
	            rankingArray[count3 - 1] = players[i];
	            po_player[players[i]].playerRank = count3;
	            count3++;
	         }
	      }
	   }
	   else
	   {
	      for (int i = 0; i < count; i++)
	      {
	         rankingArray[i] = players[i];
	         po_player[players[i]].playerRank = i + 1;
	      }
	   }
	}
	
	/**
	 * Button ids 190..194 map to dictionary texts 283..287 and 196 to 289; any other id uses 288.
	 */
	private byte[] getButtonString(int btn)
	{
	   int index = 288;
	   switch(btn)
	   {
	      case 190:
	         index = 283;
	      	break;
	      case 191:
	         index = 284;
	         break;
	      case 192:
	         index = 285;
	         break;
	      case 193:
	         index = 286;
	         break;
	      case 194:
	      	index = 287;
	      	break;
	      case 196:
	      	index = 289;
	      	break;
	   }
	   byte[] buttonString;
	   if(Config.SINGLE_MEDIUM_FONT)
	   {
	   	buttonString = Gfx.hfont[2].getFromString(App.dictionary(index));	   	
	   	tempLen = Gfx.hfont[2].getWidth(buttonString);
	   }
	   else
	   {
	   	buttonString = Gfx.hfont[2].getFromString(App.dictionary(index));
	   	tempLen = Gfx.hfont[2].getWidth(buttonString);	   	
	   }
	   return buttonString;
	}
	
	// Medals
	
	private void initMedalScreen()
	{
	   // Opens the medal screen with the popup hidden and showMedal at -1.
	   showMedalPopup = false;
	   medalScreenActive = true;
	   showMedal = -1;	 	   
	}
	
}
