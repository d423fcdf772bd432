/*
 * Runs the betting and payout logic of a poker table whose players, models and town data live in
 * inherited globals. MakeDecision takes a computer player's model decision and adjusts it with
 * random draws and hand strength. In game type 551 it can also commit owned houses when chips fall
 * short. SetButtons prepares the choice buttons and default raise for the user's turn.
 * SetPotAmounts calls SetWinAmount for every seat to build sorted side pots with their member
 * lists, and SplitChipsEqually divides one pot among tied winners. Fields such as
 * currentBettingAmount, hasPlayerBet, houseBettingAmount and houseBetTotal carry state between
 * these calls within a betting round.
 */
package c2ma.android.GovernorOfPoker.wxga1;

public class Table extends Globals {
  private int town,numExtraPlayers;
  private boolean betRaised,skipRound;
  private int userPlayer,currentPlayer;
  private int bigBlindAmount;
  private int userBettingAmount;
  private int currentAction,bettingPlayers,bettingEndPlayer;
  private int roundBetMoney;
  private boolean hasPlayerBet,handJustFolded;
  private int houseBetTotal,houseBetCount,houseBettingAmount;
  private int currentBettingAmount,roundTotalPot,mainSplitCount;
  private int raiseAmount,tempRaiseAmount;
  private boolean raiseBarInactive;
  private int[] choiceButtons;
  private int defaultRaiseAmount,raiseLevel;
  private boolean noBettingPlayers;
  private int[] splitAmounts;
  /**
   * splitPotPlayerArray[j] lists the players whose round bet reaches side pot j, with the count
   * kept in splitPlayerCount[j].
   */
  private int[][] splitPotPlayerArray;
  
  private int[] rankingArray,tieWinningPlayers,extraPlayers_Chips,extraPlayers_Table,splitPlayerCount;
  /**
   * houseBetValues[player][house] is the amount a house is worth when bet, and houseSelected marks
   * houses already committed.
   */
  private int[][] houseBetValues; private boolean[] houseSelected;
  /**
   * housesBet records committed house indices in the order they were added, counted by
   * houseBetCount, and houseOwners[house] holds the owning player's index.
   */
  private int[] housesBet,houseOwners;
  
  
  /**
   * Asks the player's model to decide, then reshapes decide_action through random overrides and
   * chip or house limits. It writes the outcome to currentAction and the player's state, and
   * finally reports it to gPokerModel.
   */
  public final void MakeDecision(int player)
  {
    int bettingAmount,callAmount;
    
    // Decide amount to call and pass it to gPlayerModel[player].decide
    if (!hasPlayerBet) { bettingAmount = bigBlindAmount; callAmount = 0; }
    else { callAmount = currentBettingAmount - po_player[player].lastBetAmount; bettingAmount = callAmount; }
    
    gPlayerModel[player].decide(bettingAmount);
    currentAction = decide_action;
    // An answer of 401 becomes 402 whenever a positive amount is still owed after a bet.
    if ((decide_action == 401) && hasPlayerBet && (callAmount > 0)) decide_action = 402;
    
    // A fold may be turned into a call depending on hand, bet size and irritation level
    if (decide_action == 404)
    {
      // A card value of 0 is remapped to 13 so that it passes the cardVal > 9 test below.
      int cardVal = po_player[player].cardValue[po_player[player].highCardArray[0]];
      if (cardVal == 0) cardVal = 13;
      
      // The override only applies when a nonzero amount is offered and the bet has moved past the
      // opening blind or someone has bet; otherwise 404 becomes 401.
      if ((bettingAmount != 0) && ((currentBettingAmount != bigBlindAmount) || (hasPlayerBet)))
      {
        // A bet of at most 20 big blinds with a top card above 9 gets a coin flip. With a big
        // blind of 10, a bet of 150 and a card of 11, half the draws give 402.
        if ((bettingAmount <= 20 * bigBlindAmount) && (cardVal > 9)) { if ((App.getRandom() % 2) == 0) decide_action = 402; }
        else 
        if (po_player[player].bestHand > 1)
        {
          // A bestHand above 1 starts at 402. Irritation level 1 or 2 each gives a 50% chance of
          // reverting to 404. Hands below 4 facing more than 10 big blinds get a further
          // one-in-three revert.
          decide_action = 402;
          if (po_player[player].irritationLevel == 2) { if ((App.getRandom() % 2) == 0) decide_action = 404; }
          else if (po_player[player].irritationLevel == 1) { if ((App.getRandom() % 2) == 0) decide_action = 404; }
          
          if (po_player[player].bestHand < 4) if ((App.getRandom() % 3) == 0) if (bettingAmount > bigBlindAmount * 10) decide_action = 404;
        }
        else if ((po_player[player].bestHand == 1) && (po_player[player].bestHandCardsValue[0] > 5))
        {
          // A bestHand of 1 whose top card value is above 5 always gives 402 at up to 10 big
          // blinds, and a coin flip above that.
          if (bettingAmount > bigBlindAmount * 10) {if ((App.getRandom() % 2) == 0) decide_action = 402;}
          else decide_action = 402;
        }
        else
        {
          // Weaker hands get a one-in-ten chance, then another draw that depends on irritation
          // level. These draws can only set 402 and never undo an earlier 402.
          if ((App.getRandom() % 10) == 4) decide_action = 402;
          if (po_player[player].irritationLevel == 2) { if ((App.getRandom() % 4) != 0) decide_action = 402; }
          else if (po_player[player].irritationLevel == 1) { if ((App.getRandom() % 2) == 0) decide_action = 402; }
        }
      }
      else decide_action = 401;
    }
    
    // currentAction is synced again because the overrides may have changed decide_action. The
    // branches below can still replace it with 406 or 403.
    currentAction = decide_action;
    
    if (decide_action == 404)
    {
      po_player[currentPlayer].playerRoundState = 151;
      po_player[currentPlayer].handAnimState = 403;
      handJustFolded = true; po_player[currentPlayer].infoStatus = 273;
    }
    else
    if (decide_action == 402)
    {
      po_player[currentPlayer].playerRoundState = 150;
      po_player[currentPlayer].handAnimState = 401;
      po_player[currentPlayer].infoStatus = 272;
      // In game type 551, houses can back a call. If the owed amount reaches chips plus all house
      // value, every unbet house is committed. If it only exceeds chips, houses are added one by
      // one. If it equals chips exactly, no house is needed.
      if (gGameType == 551)
      {
        // Every house the player owns and has not yet bet is committed, and the action becomes 406
        // with notEnoughChips set.
        if (currentBettingAmount - po_player[currentPlayer].lastBetAmount >= po_player[player].playerChips + po_player[player].houseTotalAmount)
        {
          for (int i = 0; i < townData[town][2]; i++)
          {
            if (houseOwners[i] == player)
            {
              if (!po_player[player].housesBetArray[i]) { houseSelected[i] = true; houseBettingAmount += houseBetValues[player][i]; housesBet[houseBetCount] = i; houseBetCount++; po_player[player].isHouseBet = true; po_player[player].housesBetArray[i] = true; }
            }
          }
          
          houseBetTotal += houseBettingAmount; po_player[currentPlayer].infoStatus = 275;
          po_player[currentPlayer].notEnoughChips = true;
          currentAction = 406;
        }
        else
        if (callAmount > po_player[player].playerChips)  
        {
          // Houses are added in index order until their value alone passes the owed amount, which
          // turns the call into a raise. Otherwise they stop once houses plus chips cover it.
          // Example: owed 500, chips 200, houses worth 150 and 400. After the first, 150 plus 200
          // is below 500, so the second is added, and 550 exceeds 500.
          for (int i = 0; i < townData[town][2]; i++)
          {
            if ((houseOwners[i] == player) && (!po_player[player].housesBetArray[i]))
            {
              houseSelected[i] = true; houseBettingAmount += houseBetValues[player][i]; housesBet[houseBetCount] = i; houseBetCount++; po_player[player].isHouseBet = true; po_player[player].housesBetArray[i] = true;
              if (houseBettingAmount > currentBettingAmount - po_player[currentPlayer].lastBetAmount)
              {
                po_player[currentPlayer].infoStatus = 274;
                bettingEndPlayer = GetPreviousBettingPlayer(currentPlayer);
                // The raise is the house total's excess over what is owed, 50 in that example.
                // Before any bet, the whole house total counts as the raise.
                if (hasPlayerBet) raiseAmount = houseBettingAmount - (currentBettingAmount - po_player[player].lastBetAmount); else raiseAmount = houseBettingAmount;
                betRaised = true; decide_action = 403;
                currentAction = 403;
                break;
              }
              else
              {
                // Exit loop
                if (houseBettingAmount + po_player[player].playerChips >= currentBettingAmount - po_player[currentPlayer].lastBetAmount) break;
              }
            }
          }
   
          houseBetTotal += houseBettingAmount;
        }
        else
        if (currentBettingAmount - po_player[currentPlayer].lastBetAmount == po_player[player].playerChips)
        {
          po_player[currentPlayer].infoStatus = 275;
          po_player[currentPlayer].notEnoughChips = true;
          currentAction = 406;
        }
      }
      else 
      {
        // Outside game type 551, owing at least the player's whole stack marks notEnoughChips and
        // sets the action to 406.
        if (currentBettingAmount - po_player[currentPlayer].lastBetAmount >= po_player[player].playerChips)
        {
          po_player[currentPlayer].infoStatus = 275;
          po_player[currentPlayer].notEnoughChips = true;
          currentAction = 406;
        }
      }
    }
    else
    if (decide_action == 403)
    {
      bettingEndPlayer = GetPreviousBettingPlayer(currentPlayer);
      // The raise is the model's decide_addChips minus the call, floored at one big blind.
      // Example: addChips 250, call 100 and big blind 200 give 150, which is raised to 200.
      raiseAmount = decide_addChips - callAmount;
      if (raiseAmount < bigBlindAmount) raiseAmount = bigBlindAmount;
      betRaised = true;
      po_player[currentPlayer].playerRoundState = 150;
      po_player[currentPlayer].handAnimState = 401;
      po_player[currentPlayer].infoStatus = 274;
      
        if (gGameType == 551)
        {
          // The same three house cases as the call branch apply here, measured on call plus raise.
          if (raiseAmount + callAmount >= po_player[player].playerChips + po_player[player].houseTotalAmount)
          {
            for (int i = 0; i < townData[town][2]; i++)
            {
              if (houseOwners[i] == player)
              {
                if (!po_player[player].housesBetArray[i]) { houseSelected[i] = true; houseBettingAmount += houseBetValues[player][i]; housesBet[houseBetCount] = i; houseBetCount++; po_player[player].isHouseBet = true; po_player[player].housesBetArray[i] = true; }
              }
            }
            
            houseBetTotal += houseBettingAmount; po_player[currentPlayer].infoStatus = 275;
            po_player[currentPlayer].notEnoughChips = true;
            currentAction = 406;
          }
          else
          if (raiseAmount + callAmount > po_player[player].playerChips)
          {
            for (int i = 0; i < townData[town][2]; i++)
            {
              if ((houseOwners[i] == player) && (!po_player[player].housesBetArray[i]))
              {
                houseSelected[i] = true; houseBettingAmount += houseBetValues[player][i]; housesBet[houseBetCount] = i; houseBetCount++; po_player[player].isHouseBet = true; po_player[player].housesBetArray[i] = true;
                // When houses overshoot, the raise grows so that call plus raise equals the house
                // total. Call 100, raise 200 and houses worth 350 give a raise of 250.
                if (houseBettingAmount > raiseAmount + callAmount)
                {
                  raiseAmount = houseBettingAmount - callAmount;
                  break;
                }
                else
                {
                  // Exit loop
                  if (houseBettingAmount + po_player[player].playerChips >= raiseAmount + callAmount) break;
                }
              }
            }
     
            houseBetTotal += houseBettingAmount;  
          }
          else
          if (callAmount + raiseAmount == po_player[player].playerChips)
          {
            po_player[currentPlayer].infoStatus = 275;
            po_player[currentPlayer].notEnoughChips = true;
            currentAction = 406;
          }
        }
        else
        {
          if (callAmount + raiseAmount >= po_player[player].playerChips)
          {
            po_player[currentPlayer].infoStatus = 275;
            po_player[currentPlayer].notEnoughChips = true;
            currentAction = 406;
          }
        }
    }
    else
    if (decide_action == 401)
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
    
    // The decision is recorded only after every override, so gPokerModel sees the final
    // decide_action rather than the model's first answer.
    gPlayerModel[currentPlayer].asked = true;
    
    gPokerModel.processToMemory(currentPlayer,decide_action);
  }
  
  
  ///////////////////////////////////////
  // Function to set overview screen list
  public final void OverviewScreen(Vector_ByteArray list_str,Vector_Int list_typ)
  {
    int n,i,j,x;
    BoxFont font = Gfx.hfont[4];
    
    // The player count starts from extra players and adds every seat that is active or busted.
    n = numExtraPlayers;
    
    for (i = 0; i < 8; i++)
    {
      if ((po_player[i].isActivePlayer) || (po_player[i].isBusted)) n++;
    }
    
    // Set number of players in overview list and total number of players
    list_str.addElement((font.getFromString(n + App.dictionary(297) + (gTablePlayers + gExtraPlayers) + App.dictionary(298)))); list_typ.addElement(65536);
    // An empty row with the header type separates the header from the ranking rows.
    list_str.addElement((font.getFromString("")));
    list_typ.addElement(65536);
    
    // Set players in ranking list
    i = n; if (i > 8) i = 8;
    
    // At most 8 ranking rows are shown, and the list stops early at the first negative entry in
    // rankingArray.
    for (n = 0; n < i; n++)
    {
      j = rankingArray[n];
      if (j < 0) break;
      list_str.addElement((font.getFromString((n + 1) + "."))); list_typ.addElement(196608);
      int x2;
      String s;
      // Indices below 8 are seats. A negative playerName shows gUserName. Chips shown are
      // playerChips plus roundBetChips minus ownHouseBetAmount, and the table column is 1.
      if (j < 8)
      {
        x = po_player[j].playerName;
        if (x < 0) s = gUserName; else s = App.dictionary(x);
        x = po_player[j].playerChips + po_player[j].roundBetChips - po_player[j].ownHouseBetAmount;
        x2 = 1;
      }
      else
      {
        // Indices from 8 upward are extra players, offset by 8. Their names come from the
        // dictionary at a fixed base plus j, and their table number is shown one-based.
        j = j - 8;
        x = j + 466;
        s = App.dictionary(x);
        x = extraPlayers_Chips[j];
        x2 = extraPlayers_Table[j] + 1;
      }
      
      // Each ranked player adds three more entries after the position: name, "$" plus chips, and
      // table number, each with its own type code.
      list_str.addElement((Gfx.hfont[4].getFromString(s))); list_typ.addElement(1114112);
      list_str.addElement((Gfx.hfont[4].getFromString("$" + x)));
      list_typ.addElement(2162688);
      list_str.addElement((Gfx.hfont[4].getFromString(x2 + "")));
      list_typ.addElement(327680);
    }
    
  } 
  

  public final void PlayHandAnimation(int myPlayer)
  {
    // While skipRound is set, only state 406 is animated, and every other player is marked done at
    // once.
    if (!skipRound || (po_player[myPlayer].handAnimState == 406))
    {
      po_player[myPlayer].drawHands = false;
      
      if (po_player[myPlayer].handAnimState == 401) po_player[myPlayer].DoBet();
      // State 403 also sets playerRoundState to 151 before DoFold runs.
      if (po_player[myPlayer].handAnimState == 403) { po_player[myPlayer].playerRoundState = 151; po_player[myPlayer].DoFold(); }
      if (po_player[myPlayer].handAnimState == 402) po_player[myPlayer].DoCheck();
      if (po_player[myPlayer].handAnimState == 405) { po_player[myPlayer].playerAnimState = 0; po_player[myPlayer].DoShowCards(); }
      if (po_player[myPlayer].handAnimState == 406) po_player[myPlayer].DoPlayerWin();
      if (po_player[myPlayer].handAnimState == 407) po_player[myPlayer].DoTap(true);
    }
    else { po_player[myPlayer].doneAction = true; }
  }
  

  /*
   * SetAllPlayerKeys()
   * 
   * Information for player AI calculations
   *
   */
  public final void SetAllPlayerKeys() 
  {
    int i,j,x;
      
    if (gGameType == 551)
    {
      for (i = 0; i < 8; i++)
      {
        // House totals are reset for every seat before being summed again below.
        po_player[i].houseTotalAmount = 0;
        for (j = 0; j < townData[town][2]; j++)
        {
        }
      }
      
      // Set house values and each player's total house amount
      for (i = 0; i < 8; i++)
      {
        for (j = 0; j < townData[town][2]; j++)
        {
          // Each house value is taken from the low 12 bits of townData entry 27 + 2j and scaled to
          // 90% with integer division, so 1000 becomes 900. Every player gets the same value for
          // the same house.
          x = ((townData[town][27 + (j<<1)]) & 4095) * 90 / 100;
          houseBetValues[i][j] = x;
          if (houseOwners[j] == i)
          {
            // Each player's houseTotalAmount sums the values of the houses they own, and
            // MakeDecision uses it to test whether houses can cover a bet.
            po_player[i].houseTotalAmount += houseBetValues[i][j];
            for (int k = j; k > 0; k--)
            {
            }
          }
        }
      }
      
      for (i = 0; i < townData[town][2]; i++)
      {
        if (houseOwners[i] == userPlayer)
        {
        }
      }
    }
    
  }

  public final void SetBettingPlayers()
  {
    int i,j;
    
    // Counts active players whose round state is not 151, 153 or 154. This method can only clear
    // noBettingPlayers, so the flag has to be set beforehand for the test to be meaningful.
    bettingPlayers = 0;
    
    for (i = 0; i < 8; i++)
    {
      if (po_player[i].isActivePlayer)
      {
        j = po_player[i].playerRoundState;
        
        if ((j != 151) && (j != 154) && (j != 153)) bettingPlayers++;
        if (po_player[i].isActionPending) noBettingPlayers = false;
      }
    }
  }
  
  public final void SetButtons()
  {
    choiceButtons[0] = 190;
    raiseBarInactive = false;
    
    // The buttons depend on whether the owed amount is below the current player's chips. Slot 0 is
    // always 190.
    if ((currentBettingAmount - po_player[currentPlayer].lastBetAmount) < po_player[currentPlayer].playerChips)
    {
      // An unopened round at the blind level gives 195 and 196. A user whose roundBetChips already
      // equal roundBetMoney gets 195 and 193. Otherwise the buttons are 192 and 193.
      if ((currentBettingAmount == bigBlindAmount) && (!hasPlayerBet))
      {
        choiceButtons[1] = 195;
        choiceButtons[2] = 196;
      }
      else if (po_player[userPlayer].roundBetChips == roundBetMoney)
      {
        choiceButtons[1] = 195;
        choiceButtons[2] = 193;
      }
      else
      {
        choiceButtons[1] = 192;
        choiceButtons[2] = 193;
      }
        
      // If the chips cannot cover the bet plus one more big blind, slot 2 becomes 194 and the
      // raise bar is disabled.
      if (((currentBettingAmount >= po_player[currentPlayer].playerChips) && (!hasPlayerBet)) || (((currentBettingAmount - po_player[currentPlayer].lastBetAmount + bigBlindAmount) >= po_player[currentPlayer].playerChips) && (hasPlayerBet)))
      {
        choiceButtons[2] = 194;
        raiseBarInactive = true;
      }
    }
    else
    {
      // When the chips cannot cover the owed amount, no raise is possible. After a bet only 194 is
      // offered, and slot 2 is set to -1.
      if (!hasPlayerBet)
      {
        choiceButtons[1] = 195;
        choiceButtons[2] = 194;
        raiseBarInactive = true;
      }
      else
      {
        raiseBarInactive = true;
        choiceButtons[1] = 194;
        choiceButtons[2] = -1;
      }
    }
    
    po_player[userPlayer].amountToCall = userBettingAmount - po_player[userPlayer].lastBetAmount;
    
    // The default raise is one big blind, trimmed so the total fits in the chips. A result of zero
    // or less falls back to the big blind or the remaining chips. Example: chips 500,
    // userBettingAmount 450 and big blind 100 give 50.
    if (userBettingAmount >= po_player[currentPlayer].playerChips) { userBettingAmount = po_player[userPlayer].playerChips; tempRaiseAmount = 0; }
    else
    {
      tempRaiseAmount = bigBlindAmount;
      if ((userBettingAmount + tempRaiseAmount) > po_player[currentPlayer].playerChips) tempRaiseAmount = po_player[currentPlayer].playerChips - userBettingAmount;
      if (tempRaiseAmount <= 0)
      {
        if (po_player[currentPlayer].playerChips > bigBlindAmount) tempRaiseAmount = bigBlindAmount;
        else tempRaiseAmount = po_player[currentPlayer].playerChips;
      }
    }
    
    if (!hasPlayerBet)
    {
    }
    
    // The raise level restarts at 0 with the default amount before SetRaiseString is called.
    defaultRaiseAmount = tempRaiseAmount; raiseLevel = 0;
    
    SetRaiseString();
  }

  public final void SetHighCardArray(
                        int player,
                        int card1)
     {
      if (po_player[card1].cardValue[0] == 0) {
      }
      if (po_player[card1].cardValue[1] == 0) {
      }
     }
     
     
     public final void SetPotAmounts()
     {
     
     int i,j,k;
     
     mainSplitCount = 0;
     
     // splitPotPlayers holds, for each pot level, the players whose bet equals that level exactly;
     // its first entry is used later to size each pot.
     int[][] splitPotPlayers = new int[8][];
     for (i = 0; i < 8; i++)
     {
      splitPotPlayers[i] = new int[8];
     }
     int[] splitPotPlayerNum = new int[8];
     
     
     // Set amount each player can win from pot
     for (j = 0; j < 8; j++)
     {
      // Every seat's maximum winnings are computed first, because the pot sizes below are taken
      // from them.
      SetWinAmount(j);
      splitPlayerCount[j] = 0;
      splitAmounts[j] = 0; splitPotPlayerNum[j] = 0;
     }
     
     // Set maximum split pots
     for (j = 0; j < 8; j++)
     {
      if (!po_player[j].isActivePlayer) continue;

      // Players in state 151 or 153 start no pot. A player in state 154 who cannot win the whole
      // pot is flagged needsSplit.
      if ((po_player[j].playerRoundState == 151) || (po_player[j].playerRoundState == 153)) continue;
      
      if (po_player[j].amountToWin != roundTotalPot)
      {
       if (po_player[j].playerRoundState == 154) po_player[j].needsSplit = true;
      }
      
      boolean tempBool = false;
      // Only distinct bet levels are kept. A level already listed, or one whose player has nothing
      // to win, adds no pot.
      for (k = 0; k <= mainSplitCount; k++)
       if (splitAmounts[k] == po_player[j].roundBetChips) { tempBool = true; break; }
      
      if (!tempBool)
       if (po_player[j].amountToWin != 0)
        { splitAmounts[mainSplitCount] = po_player[j].roundBetChips; mainSplitCount++; }
     }
     
     
     // Now place pot numbers from low to high
     boolean tempBool;
     // Bubble sort puts the levels in ascending order, so pot 0 is the smallest.
     do
     {
      tempBool = false;
      for (j = 0; j < (mainSplitCount - 1); j++)
      {
       if (splitAmounts[j] > splitAmounts[j + 1])
       {
        //Swap
        int tempAmount = splitAmounts[j];
        splitAmounts[j] = splitAmounts[j + 1];
        splitAmounts[j + 1] = tempAmount;
        
        tempBool = true;
       }
      }
     }
     while (tempBool);
     
     
     // NOW finding the players for each pot side
     for (i = 0; i < 8; i++) // For each player: add to every pot covered by the player's bet
     {
      // Pot j's members are the players not in state 151 or 153 whose round bet reaches level j.
      for (j = 0; j < mainSplitCount; j++) if ((po_player[i].roundBetChips >= splitAmounts[j]) && (po_player[i].playerRoundState != 151) && (po_player[i].playerRoundState != 153))
       { splitPotPlayerArray[j][splitPlayerCount[j]] = i; splitPlayerCount[j]++; }
     }
     
     for (i = 0; i < 8; i++) // For each player: add to the pot matching the player's bet exactly
     {
      for (j = 0; j < mainSplitCount; j++) if (po_player[i].roundBetChips == splitAmounts[j])
       { splitPotPlayers[j][splitPotPlayerNum[j]] = i; splitPotPlayerNum[j]++; }
     }
     
     // Set each pot's amount from the difference of the players' amounts to win
     for (i = mainSplitCount - 1; i >= 0; i--)
     {
      // Each level is replaced by a pot size: the winnings of the first exact-match player minus
      // those at the level below. With bets of 100 from A and 300 from B and C, A can win 300 and
      // B 700, so the pots are 300 and 400.
      splitAmounts[i] = po_player[splitPotPlayers[i][0]].amountToWin;
      
      if (i > 0)
      {  
       splitAmounts[i] -= po_player[splitPotPlayers[i - 1][0]].amountToWin;
      }
     }
     
     for (i = mainSplitCount - 1; i >= 0; i--)
     {
      k = po_player[splitPotPlayerArray[i][0]].amountToWin;
       
      if ((mainSplitCount > 1) && (i > 0)) k -= po_player[splitPotPlayerArray[i - 1][0]].amountToWin;
      
     }
     
     }
     
     
     /**
      * Sums, over every active player with a nonzero bet, the smaller of that bet and this
      * player's bet. This gives the most the player can take from the pot.
      */
     public final void SetWinAmount(int player)
     {
     int i,j;
     
     po_player[player].amountToWin = 0;
     
     for (i = 0; i < 8; i++)
     {
      if (!po_player[i].isActivePlayer) continue;
      
      if (po_player[i].roundBetChips != 0)
      {
       if (po_player[i].roundBetChips > po_player[player].roundBetChips) j = po_player[player].roundBetChips; else j = po_player[i].roundBetChips;
       po_player[player].amountToWin += j;
      }
     }
     }
     
     public final void Shuffle(int [] a,int n)
     {
      int randomNumber,i;
      
      for (i = 0; i < n; i++)
      {
       // Each of the first n positions is swapped with the index App.randomInt(n) returns.
       randomNumber = App.randomInt(n);
       
       int j = a[i];
       a[i] = a[randomNumber];
       a[randomNumber] = j;
      }
     }
     
     
     public final void SplitChipsEqually(int amount,int n)
     {
      int i;
      
      if (n == 0) return;
      
      // Special case: Split pot between 1 player
      if (n == 1) { po_player[tieWinningPlayers[0]].amountWonInRound += amount; return; }
      
      // Each winner gets amount / n, and the remainder goes one chip each to the first amount % n
      // winners. For example, 100 among 3 gives 34, 33 and 33.
      for (i = 0; i < n; i++) po_player[tieWinningPlayers[i]].amountWonInRound += amount / n;
      if ((amount % n) != 0) for (i = 0; i < (amount % n); i++) po_player[tieWinningPlayers[i % n]].amountWonInRound++;
     }
     
     
     public final void Unload()
     {
       int i;
       
       // Dropping these references means the methods above cannot run until the models and players
       // are created again.
       gPokerModel = null;
       
       gChanceCalculator = null;
       
       if (gPlayerModel != null) for (i = 0; i < gPlayerModel.length; i++) 
         { gPlayerModel[i] = null; }
       gPlayerModel = null;
       
       if (po_player != null) for (i = 0; i < po_player.length; i++) { po_player[i] = null; }
       po_player = null;
     }
     

}
