/*
 * Runs the poker table's per-frame logic: dealing cards, animating cards, chips and coins, moving
 * the camera, simulating the side tables and ranking players by chips. Positions for cards, chips
 * and scrolling are kept in 8-bit fixed point (pixels shifted left by 8). Card and chip moves
 * share cardX, cardY, card_dx, card_dy and the step counters, so one Start call must come before
 * its matching Move call, and only one of the two moves can run at a time. MoveCoins sets itself
 * up on its first call, and when every coin has arrived it moves the game state to 201 and starts
 * the small blind's hand animation.
 */
package c2ma.android.GovernorOfPoker.wvga1;

public class Table extends Globals
{
  private int tableX;
  private int tableY;
  public static int tableW;
  public static int tableH;
  private int sceneW;
  private int sceneH;
  private int scrollXMax;
  private int scrollYMax;
  /**
   * Scroll position in whole pixels, taken from scrollXfp/scrollYfp shifted right by 8.
   */
  private int scrollX;
  private int scrollY;
  private int scrollXfp;
  private int scrollYfp;
  private int scrollTX;
  private int scrollTY;
  private int scrollSpeed;
  /**
   * Seat the camera follows, or -1 when it is centred on the table; a change of this value
   * recomputes scrollTX/scrollTY.
   */
  private int scrollTarget;
  private int _gameState;
  private int roundTotalPot;
  private int activePlayers;
  private boolean noBettingPlayers;
  private int cardX;
  private int cardY;
  private int card_dx;
  private int card_dy;
  private int card_steps;
  private int cardX2;
  private int card_movecount;
  private int card_movetype;
  private int[] centerCardsColor;
  private int[] centerCardsValue;
  private boolean cardMoving;
  private boolean chipMoving;
  private int[] coinX;
  private int[] coinY;
  private int[] coinFromX;
  private int[] coinFromY;
  private int[] coinToX;
  private int[] coinToY;
  private int[] coinSteps;
  /**
   * Steps left for each of the three coins; counts down to 0 and indexes moveSteps.
   */
  private int[] coinPos;
  private boolean[] coinReached;
  private boolean coinAnimating;
  private int playerSmallBlind;
  private int currentPlayer;
  private int userPlayer;
  private boolean startHandAnim;
  private int bigBlindAmount;
  private byte[] potStr;
  private byte[] chipStr;
  private int showMedal;
  private boolean showMedalPopup;
  private boolean medalScreenActive;
  /**
   * Side-table players, indexed 0 to 15, with the number of the table each one sits at (1 or
   * more).
   */
  private int[] extraPlayers_Chips;
  private int[] extraPlayers_Table;
  private boolean[] extraPlayers_IsActive;
  private int numExtraPlayers;
  private int totalExtraPlayers;
  private int[] playersActiveInTable;
  private int numOfTables;
  private int[] moveSteps;
  /**
   * Seats 0 to 7 hold main-table players; values 8 and up are extra-player index plus 8 (as filled
   * by UpdateRanks); -1 means empty.
   */
  private int[] rankingArray;
  private byte[] raiseStr;
  private int tempRaiseAmount;
  private int tempLen;

  /**
   * Moves the card one step per call and returns true once the move has finished or no move is
   * running. It stops only when card_movecount equals card_steps exactly.
   */
  private boolean MoveCards()
  {
    boolean done = false;
    if (this.cardMoving)
    {
      this.cardX += this.card_dx;
      this.cardY += this.card_dy;
      // Move type 602 carries both hole cards, so the second card's x moves with the first.
      if (this.card_movetype == 602)
        this.cardX2 += this.card_dx;
      this.card_movecount += 1;
      if (this.card_movecount == this.card_steps)
        this.cardMoving = false;
    }
    if (!this.cardMoving)
      done = true;
    return done;
  }

  private boolean MoveChips()
  {
    boolean done = true;
    // Catches up for slow frames by running one step per 50 ms of frame time, and at least one.
    // For example, time_taken 130 gives 2 steps. Steps after the end are skipped because
    // chipMoving is already false.
    int steps = App.time_taken / 50;

    if (steps < 1)
      steps = 1;
    for (int count = 0; count < steps; count++)
    {
      if (this.chipMoving)
      {
        this.cardX += this.card_dx;
        this.cardY += this.card_dy;
        this.card_movecount += 1;
        if (this.card_movecount == this.card_steps)
          this.chipMoving = false;
      }
    }

    if (this.chipMoving)
      done = false;
    return done;
  }

  /**
   * Moves the three coins along a curve taken from the moveSteps table. Position = to - (to -
   * from) * moveSteps[pos] / moveSteps[coinSteps], so at pos == coinSteps the coin sits at its
   * start. When pos reaches 0 it snaps to its target.
   */
  private void MoveCoins()
  {
    if (!this.coinAnimating)
    {
      StartMoveCoins();
      this.coinAnimating = true;
    }
    boolean done = true;
    for (int i = 0; i < 3; i++)
    {
      if (this.coinReached[i])
        continue;
      this.coinPos[i] -= 1;
      if (this.coinPos[i] <= 0)
      {
        this.coinReached[i] = true;
        this.coinX[i] = this.coinToX[i];
        this.coinY[i] = this.coinToY[i];
      }
      else
      {
        int coinMoveLookupValue = moveSteps[this.coinPos[i]];
        int coinFinalLookupValue = moveSteps[this.coinSteps[i]];
        this.coinX[i] = (this.coinToX[i] - (this.coinToX[i] - this.coinFromX[i]) * coinMoveLookupValue / coinFinalLookupValue);
        this.coinY[i] = (this.coinToY[i] - coinMoveLookupValue * (this.coinToY[i] - this.coinFromY[i]) / coinFinalLookupValue);
      }
      // A coin that arrives on this call still counts as moving, so the finish block runs one call
      // after the last coin lands.
      done = false;
    }

    if (done)
    {
      for (int i = 0; i < 3; i++)
        this.coinReached[i] = false;
      this.coinAnimating = false;
      this._gameState = 201;
      for (int i = 0; i < 8; i++)
        if (this.po_player[i].isBusted)
          this.po_player[i].isBusted = false;
      this.po_player[playerSmallBlind].handAnimState = 401;
      this.startHandAnim = true;
    }
  }

  /**
   * Simulates one hand at each side table. The active extra players there are shuffled, each pays
   * the smaller of their chips and the table pot, and the first player after the shuffle takes
   * everything paid. Players left with no chips are then removed.
   */
  private void ProcessOtherTables()
  {
    int tableStamp = 0;
    int[] tablePlayers = new int[8];
    int playersInTable = 0;

    int p = 0;

    // This local count of active main-table seats hides the field of the same name and only sizes
    // the pot.
    int activePlayers = 0;
    for (int i = 0; i < this.gTablePlayers; i++)
    {
      if (this.po_player[i].isActivePlayer)
        activePlayers++;
    }
    for (int t = 1; t < this.numOfTables; t++)
    {
      tableStamp = 0;
      playersInTable = 0;
      while (tableStamp < 16)
      {
        if ((this.extraPlayers_IsActive[tableStamp]) && (this.extraPlayers_Table[tableStamp] == t))
          tablePlayers[(playersInTable++)] = tableStamp;

        tableStamp++;
      }

      if (playersInTable > 1)
      {
        Shuffle(tablePlayers, playersInTable);
        int potDifference = activePlayers;

        // Fewer players at the main table means a bigger pot. With 6 active players: (8 - 6 + 1) *
        // 10 = 30, plus a random part up to a fifth of gGameMoney.
        int chipsAdded = (8 - potDifference + 1) * 10 + App.randomInt(this.gGameMoney / 5);
        int tablePot = this.bigBlindAmount + chipsAdded;
        int chipsInTable = 0;

        for (p = 0; p < playersInTable; p++)
        {
          int playerIndex = tablePlayers[p];
          int chipsSubtracted;
          if (this.extraPlayers_Chips[playerIndex] < tablePot)
          {
            chipsSubtracted = this.extraPlayers_Chips[playerIndex];
          }
          else
          {
            chipsSubtracted = tablePot;
          }
          chipsInTable += chipsSubtracted;
          this.extraPlayers_Chips[playerIndex] -= chipsSubtracted;
        }
        this.extraPlayers_Chips[tablePlayers[0]] += chipsInTable;
      }
    }
    for (int i = 0; i < 16; i++)
    {
      if ((this.extraPlayers_IsActive[i]) && (this.extraPlayers_Chips[i] <= 0))
      {
        this.playersActiveInTable[this.extraPlayers_Table[i]] -= 1;
        this.extraPlayers_IsActive[i] = false;
        this.numExtraPlayers -= 1;
      }
    }
  }

  /**
   * Counts players still betting: active seats whose round state is neither 151 nor 153. The pot
   * adds the round bets of every active seat, including those not counted. noBettingPlayers is
   * only ever set here, never cleared.
   */
  private void SetActivePlayersAndPot()
  {
    this.activePlayers = 0;
    this.roundTotalPot = 0;
    for (int i = 0; i < 8; i++)
    {
      if (!this.po_player[i].isActivePlayer)
        continue;
      if ((this.po_player[i].playerRoundState != 151) && (this.po_player[i].playerRoundState != 153))
        this.activePlayers += 1;
      this.roundTotalPot += this.po_player[i].roundBetChips;
    }
    if (this.activePlayers <= 1)
      this.noBettingPlayers = true;
    SetPotString();
  }

  private void SetCards()
  {
    // Deals from a shuffled deck of indices 0 to 51, where index / 13 gives the suit and index %
    // 13 gives the value. Each active seat gets two cards in seat order, then five centre cards
    // follow, so at most 21 cards are used.
    int[] allCardsIndex = new int[52];

    for (int i = 0; i < 52; i++)
    {
      allCardsIndex[i] = i;
    }
    Shuffle(allCardsIndex, 52);
    int allCardsInc = 0;
    for (int p = 0; p < 8; p++)
    {
      if (!this.po_player[p].isActivePlayer)
        continue;
      int playersCards = 0;
      for (playersCards = 0; playersCards < 2; playersCards++)
      {
        int cardGenerated = allCardsIndex[(allCardsInc++)];
        this.po_player[p].cardColor[playersCards] = (cardGenerated / 13);
        this.po_player[p].cardValue[playersCards] = (cardGenerated % 13);
      }
      this.gPokerModel.playerCard_0_color[p] = this.po_player[p].cardColor[0];
      this.gPokerModel.playerCard_1_color[p] = this.po_player[p].cardColor[1];
      int card0Value = this.po_player[p].cardValue[0];
      int card1Value = this.po_player[p].cardValue[1];

      // The poker model takes value 0 as 13 while the player arrays keep 0. For example, card 26
      // is suit 2 and value 0, which the model receives as 13.
      if (card0Value == 0)
        card0Value = 13;
      if (card1Value == 0)
        card1Value = 13;
      this.gPokerModel.playerCard_0_value[p] = card0Value;
      this.gPokerModel.playerCard_1_value[p] = card1Value;
    }

    for (int i = 0; i < 5; i++)
    {
      int tableCardGenerated = allCardsIndex[(allCardsInc++)];
      int tableCardColor = tableCardGenerated / 13;
      int tableCardValue = tableCardGenerated % 13;
      this.centerCardsColor[i] = tableCardColor;
      this.centerCardsValue[i] = tableCardValue;
      if (tableCardValue == 0)
        tableCardValue = 13;
      this.gPokerModel.tableCards_color[i] = tableCardColor;
      this.gPokerModel.tableCards_value[i] = tableCardValue;
    }
  }

  private void SetExtraPlayers()
  {
    // The main table (table 0) always starts with 8 players; each extra player starts with
    // gGameMoney chips.
    this.playersActiveInTable[0] = 8;
    this.playersActiveInTable[1] = 0;
    this.playersActiveInTable[2] = 0;

    for (int i = 0; i < this.totalExtraPlayers; i++)
    {
      this.extraPlayers_Chips[i] = this.gGameMoney;
      this.extraPlayers_IsActive[i] = true;
      // eight extra players per side table, starting at table 1
      int tableNo = (8 + i >> 3);
      this.extraPlayers_Table[i] = tableNo;
      this.playersActiveInTable[tableNo] += 1;
    }
  }

  /**
   * Builds the pot text and the user's chip text. Font 2 is used when SINGLE_MEDIUM_FONT is set,
   * otherwise font 1. Being called from SetActivePlayersAndPot keeps both texts current after each
   * bet.
   */
  private void SetPotString()
  {
    int i;
    if (Config.SINGLE_MEDIUM_FONT)
      this.potStr = Gfx.hfont[2].getFromString(App.dictionary(291) + this.roundTotalPot);
    else
      this.potStr = Gfx.hfont[1].getFromString(App.dictionary(291) + this.roundTotalPot);
    i = this.po_player[this.userPlayer].playerChips;

    if (Config.SINGLE_MEDIUM_FONT)
      this.chipStr = Gfx.hfont[2].getFromString(App.dictionary(292) + i);
    else
      this.chipStr = Gfx.hfont[1].getFromString(App.dictionary(292) + i);
  }

  private void SetRaiseString()
  {
    if (Config.SINGLE_MEDIUM_FONT)
      this.raiseStr = Gfx.hfont[2].getFromString("$" + this.tempRaiseAmount);
    else
      this.raiseStr = Gfx.hfont[1].getFromString("$" + this.tempRaiseAmount);
  }

  /**
   * Sets up a card flight with 600/601 (a dealt hole card to the left or right half of seat tp),
   * 603 (centre card tp) or 602 (both hole cards of seat tp back to the bottom centre). All deals
   * start at the bottom centre of the table. No sound plays for 602 or unknown types.
   */
  private void StartCardMove(int move_type, int tp)
  {
    this.card_movetype = move_type;
    int vx = 0; int vy = 0;
    boolean moveValid = true;
    switch (move_type)
    {
    case 603:
      // Centre cards are spaced 9/8 of a card width apart around the table's middle. With a width
      // of 64 the step is 72, so tp 0 to 4 lands at centre -144, -72, 0, +72, +144.
      int step = Gfx.size_data[9] * 9 / 8;

      int move_start_x = (tableW >> 1) - 2 * step;
      int move_start_y = (tableH >> 1) + (step >> 1);

      this.cardY = tableH;
      this.cardX = (tableW >> 1);

      vx = tp * step + move_start_x;
      vy = move_start_y;
      moveValid = true;
      break;
    case 600:
      int stack_x = getPosition(tp, 0) - (Gfx.size_data[9] >> 1);
      int stack_y = getPosition(tp, 1);

      this.cardX = (tableW >> 1);
      this.cardY = tableH;

      vx = stack_x;
      vy = stack_y;
      moveValid = true;
      break;
    case 601:
      int player_x = getPosition(tp, 0) + (Gfx.size_data[9] >> 1);
      int player_y = getPosition(tp, 1);

      this.cardX = (tableW >> 1);
      this.cardY = tableH;

      vx = player_x;
      vy = player_y;
      moveValid = true;
      break;
    case 602:
      this.cardX = (getPosition(tp, 0) - (Gfx.size_data[9] >> 1));
      this.cardY = getPosition(tp, 1);
      this.cardX2 = (this.cardX + Gfx.size_data[9]);

      vx = tableW >> 1;
      vy = tableH;
      moveValid = false;
      break;
    default:
      moveValid = false;
    }

    this.card_steps = 10;
    this.card_movecount = 0;

    // positions and deltas are kept in 8-bit fixed point
    this.cardX <<= 8;
    this.cardX2 <<= 8;
    this.cardY <<= 8;
    this.card_dx = ((vx << 8) - this.cardX);
    this.card_dy = ((vy << 8) - this.cardY);

    // Longer flights take more frames: one step per 64 pixels (16384 in fixed point), plus 2. A
    // 300-pixel flight takes 76800 / 16384 + 2 = 6 steps. Integer division can leave the card a
    // fraction of a pixel short.
    this.card_steps = (getDist(this.card_dx, this.card_dy) / 16384 + 2);
    this.card_dx /= this.card_steps;
    this.card_dy /= this.card_steps;

    this.cardMoving = true;
    if (moveValid)
    {
      Snd.PlaySFX(13);
    }
  }

  /**
   * Sets up a chip flight from seat tmw's positions 0/1 to its positions 4/5 in exactly 4 steps,
   * using the shared card fields.
   */
  private void StartChipMove(int tmw, int tmh)
  {
    this.cardX = (getPosition(tmw, 0) << 8);
    this.cardY = (getPosition(tmw, 1) << 8);
    int vx = getPosition(tmw, 4) << 8;
    int vy = getPosition(tmw, 5) << 8;
    this.card_steps = 4;

    this.card_movecount = 0;
    this.card_dx = (vx - this.cardX);
    this.card_dy = (vy - this.cardY);
    this.card_dx = this.card_dx /= this.card_steps;
    this.card_dy = this.card_dy /= this.card_steps;

    this.chipMoving = true;
  }

  /**
   * Saves the coins' current spots as start points, lets GetCoinPositions write new spots into
   * coinX/coinY, and takes those as targets. The step count is the first moveSteps index whose
   * value reaches the distance divided by tableW, capped at 256. So moveSteps must hold a value of
   * at least that amount.
   */
  private void StartMoveCoins()
  {
    for (int i = 0; i < 3; i++)
    {
      this.coinFromX[i] = this.coinX[i];
      this.coinFromY[i] = this.coinY[i];
    }
    GetCoinPositions();

    for (int i = 0; i < 3; i++)
    {
      this.coinToX[i] = this.coinX[i];
      this.coinToY[i] = this.coinY[i];
      this.coinReached[i] = false;

      int vx = this.coinToX[i] - this.coinFromX[i];
      int vy = this.coinToY[i] - this.coinFromY[i];
      int dist = getDist(vx, vy);

      dist /= this.tableW;
      dist = dist > 256 ? 256 : dist;
      int count = 0;
      while (dist > moveSteps[count])
        count++;
      this.coinSteps[i] = count;
      this.coinPos[i] = count;
    }
  }

  /**
   * Keeps only the hat graphics (ids 113 to 137) that active players use. Bit 2 of each loadState
   * is cleared, every active player's style is requested, and any id whose bit is still clear
   * afterwards is unloaded.
   */
  private void UpdateHats()
  {
    for (int i = 113; i < 138; i++)
    {
      Gfx.loadState[i] &= ~2;
    }
    for (int i = 0; i < 8; i++)
    {
      if (!this.po_player[i].isActivePlayer)
        continue;
      Gfx.RequestGFX(this.po_player[i].playerStyleID);
    }

    for (int i = 113; i < 138; i++)
    {
      if ((Gfx.loadState[i] & 0x2) == 0)
        Gfx.UnloadGfx(i);
    }
  }

  /**
   * Ranks main-table and side-table players together by chips. Each key is chips * 64 + (31 - id),
   * where id is the seat (0 to 7) or the extra index plus 8 (8 to 23). Sorting the keys also
   * orders ties, and 31 - (key & 31) gives the id back. Seat 2 with 500 chips gives 32029.
   */
  private void UpdateRanks()
  {
    // chips in the high bits, owner index in the low five bits
    int[] arr = new int[32];
    int i = 0;
    for (int p = 0; p < 8; p++)
    {
      if (!this.po_player[p].isActivePlayer)
        continue;
      arr[(i++)] = ((this.po_player[p].playerChips << 6) + (31 - p));
    }

    for (int t = 0; t < 16; t++)
    {
      if (!this.extraPlayers_IsActive[t])
        continue;
      arr[(i++)] = ((this.extraPlayers_Chips[t] << 6) + (31 - t - 8));
    }

    sortArrayHighest(arr, i);
    for (int t = 0; t < i; t++)
    {
      int index = 31 - (arr[t] & 0x1F);
      this.rankingArray[t] = index;
      // Only main-table seats store a rank on the player; extra players appear in rankingArray
      // alone.
      if (index < 8)
        this.po_player[index].playerRank = (t + 1);
    }

    while (i < this.rankingArray.length)
    {
      this.rankingArray[i] = -1;
      i++;
    }
  }

  /**
   * Eases the camera toward the current player in state 203, otherwise to the middle (half of each
   * maximum). Speed starts at (previous + 256) * 2, so 512, 1536 and so on, but is capped at half
   * the remaining distance, so the camera speeds up and then slows down. Within 256 (one pixel) it
   * snaps to the target, which also keeps d from being 0 in the divisions.
   */
  private void UpdateScroll()
  {
    int camx = -1;
    if (this._gameState == 203)
      camx = this.currentPlayer;
    if (camx != this.scrollTarget)
    {
      this.scrollTarget = camx;
      if (camx >= 0)
      {
        this.scrollTX = (this.scrollXMax * (this.tableX + this.po_player[this.currentPlayer].player_locationX) << 8);
        this.scrollTX /= this.sceneW;
        this.scrollTY = (this.scrollYMax * (this.tableY + this.po_player[this.currentPlayer].player_locationY) << 8);
        this.scrollTY /= this.sceneH;
      }
      else {
        this.scrollTX = (this.scrollXMax << 7);
        this.scrollTY = (this.scrollYMax << 7);
      }
    }
    int dx = this.scrollTX - this.scrollXfp;
    if (dx < 0)
      dx = -dx;
    int dy = this.scrollTY - this.scrollYfp;
    if (dy < 0)
      dy = -dy;
    int d = dx > dy ? dx + (dy >> 1) : dy + (dx >> 1);

    int thalf = d / 2;
    int speed = (this.scrollSpeed + 256) * 2;
    if (thalf <= speed)
      speed = thalf;
    this.scrollSpeed = speed;
    if (this.scrollXfp >= 256 + this.scrollTX)
      this.scrollXfp -= dx * speed / d;
    else if (this.scrollXfp <= this.scrollTX - 256)
      this.scrollXfp += dx * speed / d;
    else {
      this.scrollXfp = this.scrollTX;
    }

    if (this.scrollYfp >= 256 + this.scrollTY)
      this.scrollYfp -= speed * dy / d;
    else if (this.scrollYfp <= this.scrollTY - 256)
      this.scrollYfp += speed * dy / d;
    else {
      this.scrollYfp = this.scrollTY;
    }
    this.scrollX = (this.scrollXfp >> 8);
    this.scrollY = (this.scrollYfp >> 8);
  }

  /**
   * Ranks players with bubble sorts by chips. In game type 550 with more than one table, sorted
   * extra players are merged in ahead of main-table players with fewer chips. Extra players are
   * stored as index + (table - 1) * 8, and only main-table seats get playerRank.
   */
  private void badUpdateRanks()
  {
    int location = 1;
    int a = 0;
    int curPlayers = 0;

    int[] ranks = new int[8];
    int[] extraranks = new int[24];
    for (int i = 0; i < 32; i++)
    {
      if (i < 8)
        ranks[i] = -1;
      if (i < 24)
        extraranks[i] = -1;
      this.rankingArray[i] = -1;
    }

    for (int i = 0; i < 8; i++)
    {
      if (!this.po_player[i].isActivePlayer)
        continue;
      ranks[(curPlayers++)] = i;
    }

    while (a == 0)
    {
      a = 1;
      for (int i = 0; i < curPlayers - 1; )
      {
        if ((this.po_player[ranks[i]].playerChips < this.po_player[ranks[(i + 1)]].playerChips) && (this.po_player[ranks[(i + 1)]].isActivePlayer))
        {
          int tmp = ranks[i];
          ranks[i] = ranks[(i + 1)];
          ranks[(i + 1)] = tmp;
          a = 0;
        }
        i++;
      }

    }

    a = 0;
    if ((this.gGameType == 550) && (this.numOfTables > 1))
    {
      int extraplayers = 0;
      for (int i = 0; i < this.totalExtraPlayers; i++)
      {
        if (!this.extraPlayers_IsActive[i])
          continue;
        extraranks[(extraplayers++)] = i;
      }
      while (a == 0)
      {
        a = 1;
        for (int i = 0; i < extraplayers - 1; )
        {
          if ((this.extraPlayers_Chips[extraranks[i]] < this.extraPlayers_Chips[extraranks[(i + 1)]]) && (this.extraPlayers_IsActive[extraranks[(i + 1)]]))
          {
            int tmp = extraranks[i];
            extraranks[i] = extraranks[(i + 1)];
            extraranks[(i + 1)] = tmp;
            a = 0;
          }
          i++;
        }

      }

      int tablestart = 0;

      for (int i = 0; i < extraplayers; i++)
      {
        if (tablestart < curPlayers)
        {
          if (this.extraPlayers_Chips[extraranks[i]] >= this.po_player[ranks[tablestart]].playerChips)
          {
            this.rankingArray[(location - 1)] = (extraranks[i] + (this.extraPlayers_Table[extraranks[i]] - 1) * 8);
            location++;
          }
          else
          {
            this.rankingArray[(location - 1)] = ranks[tablestart];
            this.po_player[ranks[tablestart]].playerRank = location;
            location++;
            tablestart++;
            if (tablestart < curPlayers)
              i--;
          }
        }
        if (tablestart == curPlayers)
        {
          this.rankingArray[(location - 1)] = (extraranks[i] + (this.extraPlayers_Table[extraranks[i]] - 1) * 8);
          location++;
        }
      }
      for (int i = tablestart; i < curPlayers; i++)
      {
        this.rankingArray[(location - 1)] = ranks[i];
        this.po_player[ranks[i]].playerRank = location;
        location++;
      }
    }
    else {
      for (int i = 0; i < curPlayers; i++)
      {
        this.rankingArray[i] = ranks[i];
        this.po_player[ranks[i]].playerRank = (i + 1);
      }
    }
  }

  /**
   * Returns the label for button types 190 to 196 (text entries 283 to 289), with any other type
   * getting the 195 label. It also stores the label's pixel width in tempLen for centring.
   */
  private byte[] getButtonString(int button_type)
  {
    byte[] tmp = null;
    switch (button_type)
    {
    case 190:
      tmp = Gfx.hfont[2].getFromString(App.dictionary(283));
      break;
    case 191:
      tmp = Gfx.hfont[2].getFromString(App.dictionary(284));
      break;
    case 192:
      tmp = Gfx.hfont[2].getFromString(App.dictionary(285));
      break;
    case 193:
      tmp = Gfx.hfont[2].getFromString(App.dictionary(286));
      break;
    case 194:
      tmp = Gfx.hfont[2].getFromString(App.dictionary(287));
      break;
    case 195:
    default:
      tmp = Gfx.hfont[2].getFromString(App.dictionary(288));
      break;
    case 196:
      tmp = Gfx.hfont[2].getFromString(App.dictionary(289));
    }

    this.tempLen = Gfx.hfont[2].getWidth(tmp);
    return tmp;
  }

  /**
   * Estimates length as the larger part plus half the smaller: (3, 4) gives 5, and (10, 10) gives
   * 15 against a true 14.1, so the estimate runs high by up to about 12%.
   */
  private int getDist(int dx, int dy)
  {
    if (dx < 0)
      dx = -dx;
    if (dy < 0)
      dy = -dy;
    return dx > dy ? dx + (dy >> 1) : dy + (dx >> 1);
  }

  /**
   * Opens the medal screen with no medal chosen (-1) and the popup hidden.
   */
  private void initMedalScreen()
  {
    this.showMedalPopup = false;
    this.medalScreenActive = true;
    this.showMedal = -1;
  }
}
