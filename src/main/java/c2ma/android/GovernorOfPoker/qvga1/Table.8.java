/*
 * Runs the betting, pot and display logic for one poker table, reading and writing the per-seat
 * objects in po_player and the shared models inherited from Globals. MakeDecision takes an AI
 * seat's model choice, may change it using hand strength, irritation and random draws, and in game
 * type 551 stakes owned houses when chips fall short. SetButtons does the same affordability
 * checks for the user's buttons and default raise. SetPotAmounts calls SetWinAmount for every
 * seat, then splits the pot by contribution level, and SplitChipsEqually shares a pot among tied
 * winners. Unload clears the shared models and player array, so nothing that indexes them may run
 * afterward.
 */
package c2ma.android.GovernorOfPoker.qvga1;

public class Table
  extends Globals
{
  /**
   * Set when MakeDecision records a raise, including when staked houses turn a call into a raise.
   */
  private boolean betRaised = false;
  
  /**
   * Seat just before the raiser, from GetPreviousBettingPlayer, so betting can run back round to
   * it.
   */
  private int bettingEndPlayer;
  
  /**
   * Recomputed by SetBettingPlayers: active seats whose round state is not 151, 153 or 154.
   */
  private int bettingPlayers;
  
  private int bigBlindAmount;
  
  private int currentAction;
  
  /**
   * Amount every seat must match; a seat owes this minus its lastBetAmount.
   */
  private int currentBettingAmount;
  
  private int currentPlayer;
  
  private int defaultRaiseAmount;
  
  private boolean handJustFolded = false;
  
  /**
   * When false, MakeDecision asks the model about the big blind with nothing to call.
   */
  private boolean hasPlayerBet;
  
  private int houseBetCount;
  
  private int houseBetTotal;
  
  /**
   * Running value of houses staked; each house-staking branch adds it into houseBetTotal after its
   * loop.
   */
  private int houseBettingAmount;
  
  /**
   * Number of distinct contribution levels that SetPotAmounts found, which is also the number of
   * used slots in splitAmounts.
   */
  private int mainSplitCount;
  
  private boolean noBettingPlayers;
  
  private int numExtraPlayers;
  
  private int raiseAmount;
  
  private boolean raiseBarInactive;
  
  private int raiseLevel;
  
  private int roundBetMoney;
  
  private int roundTotalPot;
  
  private boolean skipRound;
  
  private int tempRaiseAmount;
  
  private int town;
  
  private int userBettingAmount;
  
  private int userPlayer;
  
  /**
   * Indexed by player index minus 8, as in OverviewScreen.
   */
  private int[] extraPlayers_Chips;
  
  private int[] extraPlayers_Table;
  
  private int[] choiceButtons;
  
  private int[] splitPlayerCount;
  
  /**
   * Sorted contribution levels at first, then replaced by the size of each side pot.
   */
  private int[] splitAmounts;
  
  /**
   * Per pot level, the seats eligible for it, with splitPlayerCount giving how many entries are
   * used.
   */
  private int[][] splitPotPlayerArray;
  
  private int[] tieWinningPlayers;
  
  private boolean[] houseSelected;
  
  /**
   * Indexed [seat][house]; SetAllPlayerKeys fills it with 90% of each house's price.
   */
  private int[][] houseBetValues;
  
  /**
   * House indices in the order they were staked; houseBetCount entries are used.
   */
  private int[] housesBet;
  
  private int[] houseOwners;
  
  /**
   * Player indices in rank order; a negative entry ends the list and values of 8 or more are
   * players at other tables.
   */
  private int[] rankingArray;
  
  public final void MakeDecision(int player)
  {
    // Shared by the house loops, and only one of them runs per call, so each starts at house 0.
    int house = 0;
    int decideAmount;
    int toCall;
    // Example: with a current bet of 300 and a lastBetAmount of 100, toCall and decideAmount are
    // 200.
    if (!hasPlayerBet)
    {
      decideAmount = bigBlindAmount;
      toCall = 0;
    }
    else
    {
      toCall = currentBettingAmount - po_player[player].lastBetAmount;
      decideAmount = toCall;
    }
    // The model's choice comes back through decide_action, and for raises through decide_addChips.
    gPlayerModel[player].decide(decideAmount);
    currentAction = decide_action;
    // A 401 choice while chips are still owed becomes 402, which takes the path that puts chips
    // in.
    if ((decide_action == 401) && (hasPlayerBet) && (toCall > 0)) {
      decide_action = 402;
    }
    // 404 is the fold path; the checks below may turn a fold into 402 or 401.
    if (decide_action == 404)
    {
      int highCard = po_player[player].cardValue[po_player[player].highCardArray[0]];
      // a card value of 0 counts as the highest card
      if (highCard == 0) {
        highCard = 13;
      }
      // When nothing has been bet and the bet still equals the big blind, folding costs nothing to
      // avoid, so the fold becomes 401.
      if ((decideAmount != 0) && ((currentBettingAmount != bigBlindAmount) || (hasPlayerBet)))
      {
        // Example: with a big blind of 50, a cheap call is up to 1000, and a high card above 9
        // then calls on a coin flip.
        if ((decideAmount <= bigBlindAmount * 20) && (highCard > 9))
        {
          if (App.getRandom() % 2 == 0) {
            decide_action = 402;
          }
        }
        else if (po_player[player].bestHand > 1)
        {
          // A made hand calls by default, but irritation can restore the fold, and a hand below 4
          // facing more than ten big blinds folds one time in three.
          decide_action = 402;
          if (po_player[player].irritationLevel == 2)
          {
            if (App.getRandom() % 2 == 0) {
              decide_action = 404;
            }
          }
          else if ((po_player[player].irritationLevel == 1) && (App.getRandom() % 2 == 0))
          {
            decide_action = 404;
          }
          if ((po_player[player].bestHand < 4) && (App.getRandom() % 3 == 0) && (decideAmount > bigBlindAmount * 10)) {
            decide_action = 404;
          }
        }
        else if ((po_player[player].bestHand == 1) && (po_player[player].bestHandCardsValue[0] > 5))
        {
          // A weak made hand with a first best-hand card above 5 calls outright up to ten big
          // blinds, and on a coin flip above that.
          if (decideAmount > bigBlindAmount * 10)
          {
            if (App.getRandom() % 2 == 0) {
              decide_action = 402;
            }
          }
          else
          {
            decide_action = 402;
          }
        }
        else
        {
          // Any other hand calls about one time in ten, three in four at irritation 2, and on a
          // coin flip at irritation 1.
          if (App.getRandom() % 10 == 4) {
            decide_action = 402;
          }
          if (po_player[player].irritationLevel == 2)
          {
            if (App.getRandom() % 4 != 0) {
              decide_action = 402;
            }
          }
          else if ((po_player[player].irritationLevel == 1) && (App.getRandom() % 2 == 0))
          {
            decide_action = 402;
          }
        }
      }
      else
      {
        decide_action = 401;
      }
    }
    // Re-synced after the overrides; the branches below may still set it to 406 (all-in) or 403.
    currentAction = decide_action;
    if (decide_action == 404)
    {
      po_player[currentPlayer].playerRoundState = 151;
      po_player[currentPlayer].handAnimState = 403;
      handJustFolded = true;
      po_player[currentPlayer].infoStatus = 273;
    }
    else if (decide_action == 402)
    {
      po_player[currentPlayer].playerRoundState = 150;
      po_player[currentPlayer].handAnimState = 401;
      po_player[currentPlayer].infoStatus = 272;
      // Game type 551 lets owned, unstaked houses stand in for chips.
      if (gGameType == 551)
      {
        // Owing at least chips plus all house value stakes every remaining owned house and marks
        // the seat all-in.
        if (currentBettingAmount - po_player[currentPlayer].lastBetAmount >= po_player[player].playerChips + po_player[player].houseTotalAmount)
        {
          for (; house < townData[town][2]; house++) {
            if ((houseOwners[house] == player) && (!po_player[player].housesBetArray[house]))
            {
              houseSelected[house] = true;
              houseBettingAmount += houseBetValues[player][house];
              housesBet[houseBetCount] = house;
              houseBetCount += 1;
              po_player[player].isHouseBet = true;
              po_player[player].housesBetArray[house] = true;
            }
          }
          houseBetTotal += houseBettingAmount;
          po_player[currentPlayer].infoStatus = 275;
          po_player[currentPlayer].notEnoughChips = true;
          currentAction = 406;
        }
        else if (toCall > po_player[player].playerChips)
        {
          // Houses are staked in index order until chips plus houses cover the call. Example:
          // toCall 300, chips 100 and a first house worth 450 gives 450 > 300, so the call becomes
          // a raise of 150 when someone has bet.
          for (; house < townData[town][2]; house++) {
            if ((houseOwners[house] == player) && (!po_player[player].housesBetArray[house]))
            {
              houseSelected[house] = true;
              houseBettingAmount += houseBetValues[player][house];
              housesBet[houseBetCount] = house;
              houseBetCount += 1;
              po_player[player].isHouseBet = true;
              po_player[player].housesBetArray[house] = true;
              if (houseBettingAmount > currentBettingAmount - po_player[currentPlayer].lastBetAmount)
              {
                po_player[currentPlayer].infoStatus = 274;
                bettingEndPlayer = GetPreviousBettingPlayer(currentPlayer);
                if (hasPlayerBet) {
                  raiseAmount = (houseBettingAmount - (currentBettingAmount - po_player[player].lastBetAmount));
                } else {
                  raiseAmount = houseBettingAmount;
                }
                betRaised = true;
                decide_action = 403;
                currentAction = 403;
                break;
              }
              // Stops once chips and staked houses reach the amount owed, so no more houses are
              // staked than needed.
              if (houseBettingAmount + po_player[player].playerChips >= currentBettingAmount - po_player[currentPlayer].lastBetAmount) {
                break;
              }
            }
          }
          houseBetTotal += houseBettingAmount;
        }
        else if (currentBettingAmount - po_player[currentPlayer].lastBetAmount == po_player[player].playerChips)
        {
          // An exact chip match is all-in without staking houses.
          po_player[currentPlayer].infoStatus = 275;
          po_player[currentPlayer].notEnoughChips = true;
          currentAction = 406;
        }
      }
      else if (currentBettingAmount - po_player[currentPlayer].lastBetAmount >= po_player[player].playerChips)
      {
        // Outside game type 551, owing the whole stack or more makes the seat all-in.
        po_player[currentPlayer].infoStatus = 275;
        po_player[currentPlayer].notEnoughChips = true;
        currentAction = 406;
      }
    }
    else if (decide_action == 403)
    {
      bettingEndPlayer = GetPreviousBettingPlayer(currentPlayer);
      // The raise is the model's total minus the call, floored at the big blind. Example: 250 -
      // 100 = 150, raised to 200 if the big blind is 200.
      raiseAmount = (decide_addChips - toCall);
      if (raiseAmount < bigBlindAmount) {
        raiseAmount = bigBlindAmount;
      }
      betRaised = true;
      po_player[currentPlayer].playerRoundState = 150;
      po_player[currentPlayer].handAnimState = 401;
      po_player[currentPlayer].infoStatus = 274;
      if (gGameType == 551)
      {
        // Same house logic as the call path, measured against call plus raise.
        if (raiseAmount + toCall >= po_player[player].playerChips + po_player[player].houseTotalAmount)
        {
          for (; house < townData[town][2]; house++) {
            if ((houseOwners[house] == player) && (!po_player[player].housesBetArray[house]))
            {
              houseSelected[house] = true;
              houseBettingAmount += houseBetValues[player][house];
              housesBet[houseBetCount] = house;
              houseBetCount += 1;
              po_player[player].isHouseBet = true;
              po_player[player].housesBetArray[house] = true;
            }
          }
          houseBetTotal += houseBettingAmount;
          po_player[currentPlayer].infoStatus = 275;
          po_player[currentPlayer].notEnoughChips = true;
          currentAction = 406;
        }
        else if (raiseAmount + toCall > po_player[player].playerChips)
        {
          for (; house < townData[town][2]; house++) {
            if ((houseOwners[house] == player) && (!po_player[player].housesBetArray[house]))
            {
              houseSelected[house] = true;
              houseBettingAmount += houseBetValues[player][house];
              housesBet[houseBetCount] = house;
              houseBetCount += 1;
              po_player[player].isHouseBet = true;
              po_player[player].housesBetArray[house] = true;
              // If houses overshoot, the raise grows to absorb them. Example: houses 500, toCall
              // 100, raise 150 gives a raiseAmount of 400.
              if (houseBettingAmount > raiseAmount + toCall)
              {
                raiseAmount = (houseBettingAmount - toCall);
                break;
              }
              if (houseBettingAmount + po_player[player].playerChips >= raiseAmount + toCall) {
                break;
              }
            }
          }
          houseBetTotal += houseBettingAmount;
        }
        else if (toCall + raiseAmount == po_player[player].playerChips)
        {
          po_player[currentPlayer].infoStatus = 275;
          po_player[currentPlayer].notEnoughChips = true;
          currentAction = 406;
        }
      }
      else if (toCall + raiseAmount >= po_player[player].playerChips)
      {
        po_player[currentPlayer].infoStatus = 275;
        po_player[currentPlayer].notEnoughChips = true;
        currentAction = 406;
      }
    }
    else if (decide_action == 401)
    {
      po_player[currentPlayer].playerRoundState = 150;
      po_player[currentPlayer].handAnimState = 402;
      po_player[currentPlayer].infoStatus = 276;
    }
    else
    {
      po_player[currentPlayer].playerRoundState = 150;
      po_player[currentPlayer].handAnimState = 401;
    }
    gPlayerModel[currentPlayer].asked = true;
    // Memory gets decide_action, so an all-in recorded as currentAction 406 reaches it as 402 or
    // 403.
    gPokerModel.processToMemory(currentPlayer, decide_action);
  }
  
  public final void OverviewScreen(Vector_ByteArray lines, Vector_Int layout)
  {
    BoxFont font = Gfx.hfont[4];
    // Counting starts with the players at other tables, then adds seats that are active or busted.
    int playerCount = numExtraPlayers;
    for (int seat = 0; seat < 8; seat++) {
      if ((po_player[seat].isActivePlayer) || (po_player[seat].isBusted)) {
        playerCount++;
      }
    }
    int totalPlayers = gTablePlayers + gExtraPlayers;
    lines.addElement(font.getFromString(playerCount + App.dictionary(297) + totalPlayers + App.dictionary(298)));
    // Each element added to lines is paired with a layout code added to layout at the same
    // position.
    layout.addElement(65536);
    lines.addElement(font.getFromString(""));
    layout.addElement(65536);
    // At most eight ranked rows are built, and a negative ranking entry stops them sooner.
    if (playerCount > 8) {
      playerCount = 8;
    }
    for (int rank = 0; rank < playerCount; rank++)
    {
      int playerIndex = rankingArray[rank];
      if (playerIndex < 0) {
        break;
      }
      // Each row adds four entries: rank, name, chips and table number.
      lines.addElement(font.getFromString(rank + 1 + "."));
      layout.addElement(196608);
      int tableNumber;
      String name;
      int chips;
      if (playerIndex < 8)
      {
        int nameId = po_player[playerIndex].playerName;
        // A negative name id stands for the user, whose name comes from gUserName.
        name = nameId < 0 ? gUserName : App.dictionary(nameId);
        // Chips bet this round are added back and staked house value removed. Example: 500 + 200 -
        // 150 shows $550.
        chips = po_player[playerIndex].playerChips + po_player[playerIndex].roundBetChips - po_player[playerIndex].ownHouseBetAmount;
        tableNumber = 1;
      }
      else
      {
        // players beyond the 8 seats sit at other tables
        name = App.dictionary(playerIndex + 466 - 8);
        // Index 8 reads slot 0 of the extra arrays, and the table number is shown counting from 1.
        chips = extraPlayers_Chips[playerIndex - 8];
        tableNumber = extraPlayers_Table[playerIndex - 8] + 1;
      }
      lines.addElement(Gfx.hfont[4].getFromString(name));
      layout.addElement(1114112);
      lines.addElement(Gfx.hfont[4].getFromString("$" + chips));
      layout.addElement(2162688);
      lines.addElement(Gfx.hfont[4].getFromString("" + tableNumber));
      layout.addElement(327680);
    }
  }
  
  public final void PlayHandAnimation(int player)
  {
    // When the round is skipped, every animation except 406 is marked done at once.
    if ((skipRound) && (po_player[player].handAnimState != 406))
    {
      po_player[player].doneAction = true;
      return;
    }
    // Each hand state selects its routine: 401 bet, 403 fold (which also sets state 151), 402
    // check, 405 show cards, 406 win and 407 tap.
    po_player[player].drawHands = false;
    if (po_player[player].handAnimState == 401) {
      po_player[player].DoBet();
    }
    if (po_player[player].handAnimState == 403)
    {
      po_player[player].playerRoundState = 151;
      po_player[player].DoFold();
    }
    if (po_player[player].handAnimState == 402) {
      po_player[player].DoCheck();
    }
    if (po_player[player].handAnimState == 405)
    {
      po_player[player].playerAnimState = 0;
      po_player[player].DoShowCards();
    }
    if (po_player[player].handAnimState == 406) {
      po_player[player].DoPlayerWin();
    }
    if (po_player[player].handAnimState == 407) {
      po_player[player].DoTap(true);
    }
  }
  
  public final void SetAllPlayerKeys()
  {
    int house = 0;
    if (gGameType == 551)
    {
      for (int player = 0; player < 8; player++)
      {
        // Totals are zeroed first so that calling this again does not add house values twice.
        po_player[player].houseTotalAmount = 0;
        for (int j = 0; j < townData[town][2]; j++) {}
      }
      for (int player = 0; player < 8; player++) {
        for (int j = 0; j < townData[town][2]; j++)
        {
          // Each house uses two townData slots starting at 27, and the mask keeps the low 12 bits,
          // so a price is at most 4095.
          int price = townData[town][27 + (j << 1)] & 0xFFF;
          // a house is bet at 90% of its price
          houseBetValues[player][j] = (price * 90 / 100);
          // Every seat gets a value for every house, but only the owner's houseTotalAmount counts
          // it. Example: a price of 333 gives 29970 / 100 = 299.
          if (houseOwners[j] == player)
          {
            po_player[player].houseTotalAmount += houseBetValues[player][j];
            for (int k = j; k > 0; k--) {}
          }
        }
      }
      for (; house < townData[town][2]; house++) {
        if (houseOwners[house] == userPlayer) {}
      }
    }
  }
  
  public final void SetBettingPlayers()
  {
    bettingPlayers = 0;
    for (int i = 0; i < 8; i++) {
      if (po_player[i].isActivePlayer)
      {
        int state = po_player[i].playerRoundState;
        if ((state != 151) && (state != 154) && (state != 153)) {
          bettingPlayers += 1;
        }
        // This method only clears noBettingPlayers, so it must be set true beforehand for the flag
        // to mean anything.
        if (po_player[i].isActionPending) {
          noBettingPlayers = false;
        }
      }
    }
  }
  
  public final void SetButtons()
  {
    // Slot 0 is always 190; slots 1 and 2 depend on whether the current player's chips cover the
    // call.
    choiceButtons[0] = 190;
    raiseBarInactive = false;
    if (currentBettingAmount - po_player[currentPlayer].lastBetAmount < po_player[currentPlayer].playerChips)
    {
      // With the big blind untouched and no bet, 195 and 196 are offered.
      if ((currentBettingAmount == bigBlindAmount) && (!hasPlayerBet))
      {
        choiceButtons[1] = 195;
        choiceButtons[2] = 196;
      }
      else if (po_player[userPlayer].roundBetChips == roundBetMoney)
      {
        // When the user has already matched roundBetMoney, 195 and 193 are offered.
        choiceButtons[1] = 195;
        choiceButtons[2] = 193;
      }
      else
      {
        choiceButtons[1] = 192;
        choiceButtons[2] = 193;
      }
      // If a minimum raise would use the whole stack, slot 2 becomes 194 and the raise bar turns
      // off. Example: bet 400, lastBet 100, big blind 100, chips 400: 300 + 100 >= 400.
      if (((currentBettingAmount >= po_player[currentPlayer].playerChips) && (!hasPlayerBet)) || ((currentBettingAmount - po_player[currentPlayer].lastBetAmount + bigBlindAmount >= po_player[currentPlayer].playerChips) && (hasPlayerBet)))
      {
        choiceButtons[2] = 194;
        raiseBarInactive = true;
      }
    }
    else if (!hasPlayerBet)
    {
      choiceButtons[1] = 195;
      choiceButtons[2] = 194;
      raiseBarInactive = true;
    }
    else
    {
      // Unable to cover a bet, only 194 is offered, and -1 marks slot 2 empty.
      raiseBarInactive = true;
      choiceButtons[1] = 194;
      choiceButtons[2] = -1;
    }
    po_player[userPlayer].amountToCall = (userBettingAmount - po_player[userPlayer].lastBetAmount);
    if (userBettingAmount >= po_player[currentPlayer].playerChips)
    {
      userBettingAmount = po_player[userPlayer].playerChips;
      tempRaiseAmount = 0;
    }
    else
    {
      // The default raise is one big blind clipped to what is left. Example: userBettingAmount
      // 350, chips 400 gives 50; a result of zero or less falls back to the big blind or the whole
      // stack.
      tempRaiseAmount = bigBlindAmount;
      if (userBettingAmount + tempRaiseAmount > po_player[currentPlayer].playerChips) {
        tempRaiseAmount = po_player[currentPlayer].playerChips - userBettingAmount;
      }
      if (tempRaiseAmount <= 0) {
        if (po_player[currentPlayer].playerChips > bigBlindAmount) {
          tempRaiseAmount = bigBlindAmount;
        } else {
          tempRaiseAmount = po_player[currentPlayer].playerChips;
        }
      }
    }
    if (!hasPlayerBet) {}
    defaultRaiseAmount = tempRaiseAmount;
    raiseLevel = 0;
    SetRaiseString();
  }
  
  public final void SetHighCardArray(int hand, int player)
  {
    if (po_player[player].cardValue[0] == 0) {}
    if (po_player[player].cardValue[1] == 0) {}
  }
  
  public final void SetPotAmounts()
  {
    mainSplitCount = 0;
    int[][] playersAtAmount = new int[8][];
    for (int i = 0; i < 8; i++) {
      playersAtAmount[i] = new int[8];
    }
    int[] playersAtAmountCount = new int[8];
    for (int i = 0; i < 8; i++)
    {
      // SetWinAmount must run for every seat before the scan below reads amountToWin.
      SetWinAmount(i);
      splitPlayerCount[i] = 0;
      splitAmounts[i] = 0;
      playersAtAmountCount[i] = 0;
    }
    for (int i = 0; i < 8; i++) {
      // Contenders are active seats not in state 151 or 153.
      if ((po_player[i].isActivePlayer) && (po_player[i].playerRoundState != 151) && (po_player[i].playerRoundState != 153))
      {
        if ((po_player[i].amountToWin != roundTotalPot) && (po_player[i].playerRoundState == 154)) {
          po_player[i].needsSplit = true;
        }
        boolean found = false;
        // The scan also checks the unfilled next slot, whose zero matches only a zero
        // contribution, and such a seat has amountToWin 0 and is skipped anyway.
        for (int split = 0; split <= mainSplitCount; split++) {
          if (splitAmounts[split] == po_player[i].roundBetChips)
          {
            found = true;
            break;
          }
        }
        if ((!found) && (po_player[i].amountToWin != 0))
        {
          splitAmounts[mainSplitCount] = po_player[i].roundBetChips;
          mainSplitCount += 1;
        }
      }
    }
    boolean swapped;
    // Bubble sort leaves the levels in ascending order.
    do
    {
      swapped = false;
      for (int split = 0; split < mainSplitCount - 1; split++) {
        if (splitAmounts[split] > splitAmounts[(split + 1)])
        {
          int temp = splitAmounts[split];
          splitAmounts[split] = splitAmounts[(split + 1)];
          splitAmounts[(split + 1)] = temp;
          swapped = true;
        }
      }
    } while (swapped);
    for (int player = 0; player < 8; player++) {
      for (int split = 0; split < mainSplitCount; split++) {
        // A seat is eligible for a level if it put in at least that much. Example: contributions
        // 100, 300 and 300 give level 100 with three seats and level 300 with two.
        if ((po_player[player].roundBetChips >= splitAmounts[split]) && (po_player[player].playerRoundState != 151) && (po_player[player].playerRoundState != 153))
        {
          splitPotPlayerArray[split][splitPlayerCount[split]] = player;
          splitPlayerCount[split] += 1;
        }
      }
    }
    for (int player = 0; player < 8; player++) {
      for (int split = 0; split < mainSplitCount; split++) {
        // Records the seats that put in exactly each level, so one of them can supply that level's
        // amountToWin.
        if (po_player[player].roundBetChips == splitAmounts[split])
        {
          playersAtAmount[split][playersAtAmountCount[split]] = player;
          playersAtAmountCount[split] += 1;
        }
      }
    }
    for (int split = mainSplitCount - 1; split >= 0; split--)
    {
      // Each pot is the amountToWin at its level minus that at the level below. Example: 300 and
      // 700 give pots of 300 and 400.
      splitAmounts[split] = po_player[playersAtAmount[split][0]].amountToWin;
      if (split > 0) {
        splitAmounts[split] -= po_player[playersAtAmount[(split - 1)][0]].amountToWin;
      }
    }
    for (int split = mainSplitCount - 1; split >= 0; split--)
    {
      int amountToWin = po_player[splitPotPlayerArray[split][0]].amountToWin;
      if ((mainSplitCount > 1) && (split > 0)) {
        int difference = amountToWin - po_player[splitPotPlayerArray[(split - 1)][0]].amountToWin;
      }
    }
  }
  
  public final void SetWinAmount(int player)
  {
    // Sums min(other's contribution, this seat's) over active seats with chips in, this seat
    // included. Example: 100 against 300 and 300 gives 300.
    po_player[player].amountToWin = 0;
    for (int other = 0; other < 8; other++) {
      if ((po_player[other].isActivePlayer) && (po_player[other].roundBetChips != 0))
      {
        int amount = po_player[other].roundBetChips > po_player[player].roundBetChips ? po_player[player].roundBetChips : po_player[other].roundBetChips;
        po_player[player].amountToWin = amount + po_player[player].amountToWin;
      }
    }
  }
  
  public final void Shuffle(int[] values, int count)
  {
    // Each position i from 0 up to count - 1 swaps with position App.randomInt(count); a count of
    // 0 changes nothing.
    for (int i = 0; i < count; i++)
    {
      int j = App.randomInt(count);
      int temp = values[i];
      values[i] = values[j];
      values[j] = temp;
    }
  }
  
  public final void SplitChipsEqually(int amount, int winnerCount)
  {
    int i = 0;
    if (winnerCount != 0)
    {
      if (winnerCount == 1)
      {
        po_player[tieWinningPlayers[0]].amountWonInRound += amount;
      }
      else
      {
        // Example: 101 among 3 winners gives 33 each, and the remainder of 2 gives the first two
        // winners 34.
        for (int winner = 0; winner < winnerCount; winner++) {
          po_player[tieWinningPlayers[winner]].amountWonInRound += amount / winnerCount;
        }
        // hand out the remainder one chip at a time
        if (amount % winnerCount != 0) {
          for (; i < amount % winnerCount; i++) {
            po_player[tieWinningPlayers[(i % winnerCount)]].amountWonInRound += 1;
          }
        }
      }
    }
  }
  
  public final void Unload()
  {
    int i = 0;
    // Entries are nulled before the arrays, and anything that indexes po_player or gPlayerModel
    // afterward will fail until they are rebuilt.
    gPokerModel = null;
    gChanceCalculator = null;
    if (gPlayerModel != null) {
      for (int j = 0; j < gPlayerModel.length; j++) {
        gPlayerModel[j] = null;
      }
    }
    gPlayerModel = null;
    if (po_player != null) {
      for (; i < po_player.length; i++) {
        po_player[i] = null;
      }
    }
    po_player = null;
  }
}
