/*
 * Decides one computer player's action for a betting turn. decide() first copies table figures
 * into the infoObj_ fields, then turns the chance calculator's result into a 0-10 category cat,
 * then runs a call test, a raise test and the all-in and minimum-bet adjustments, and writes the
 * result to decide_action and decide_addChips. The weight and threshold tables that drive these
 * tests are chosen in the constructor from four styles, using App.getRandom() modulo 4. An
 * irritation value, raised by addSteamy and lowered by reduceSteamy, lowers the call limit once it
 * passes the steamy level. The infoObj_, feelingObj_ and rankingObj_ fields are scratch state
 * written at the start of decide, so the helpers that read them give meaningful results only after
 * getGeneralInfoObj and processRanking have run in the same call.
 */
package c2ma.android.GovernorOfPoker.wqvga1;

public class PlayerModel extends Globals {
	/**
	 * Sets the skill-level (1-10) of the Player (so the bigger,
	 *  the better the player acts)
	 */
	public int pokerLevel=2;
	/**
	 * Combined category (0-10) of feeling and possibility of the current hand
	 */
	public int cat=0;
	
	public int styleId=0;
	
	/**
	 * The style tables belong to each player, just as the scalar config values do.
	 */
	private int[] config_rankingToPossibility;
	/**
	 * Each pair is {weight of the feeling category, weight of the possibility category} for
	 * combineFeelAndPossibility. Preflop leans 9 to 1 on possibility, and the weight shifts toward
	 * feeling on each later street. At the river the possibility weight is 0, so cat equals the
	 * feeling category.
	 */
	private static final int[] config_feelAndPoss_preflop={1,9};
	private static final int[] config_feelAndPoss_flop={5,5};
	private static final int[] config_feelAndPoss_turn={7,3};
	private static final int[] config_feelAndPoss_river={9,0};
	/**
	 * These are compared with gPokerModel.stateKind. Most switches below send any value other than
	 * preflop, flop or turn to the river tables.
	 */
	private static final int STATE_PREFLOP=301;
	private static final int STATE_FLOP=302;
	private static final int STATE_TURN=303;
	private static final int STATE_END=305;
	private static final int STATE_RIVER=304;
	/**
	 * These are indexes into the six-entry decision balance arrays. Each one pairs a weight with
	 * one infoObj_ranking_ field in decideBalanceAverage.
	 */
	private static final int RANKING_BATOCALL=0;
	private static final int RANKING_POSITION=1;
	private static final int RANKING_STILLPLAYING=2;
	private static final int RANKING_STATE=3;
	private static final int RANKING_HISTORY_RAISE=4;
	private static final int RANKING_ALREADYENOUGHIN=5;
	/**
	 * The call weights use only baToCall, position and stillPlaying. For example, preflop weighs
	 * baToCall 14 against 3 and 2, so the size of the bet dominates the average, which is divided
	 * by 19.
	 */
	private static final int[] config_decision_balance_preflop={14,3,2,0,0,0};
	private static final int[] config_decision_balance_flop={6,3,3,0,0,0};
	private static final int[] config_decision_balance_turn={5,3,3,0,0,0};
	private static final int[] config_decision_balance_river={5,3,4,0,0,0};
	/**
	 * The raise weights use all six rankings, and preflop gives the street ranking (RANKING_STATE)
	 * the largest weight, 10.
	 */
	private static final int[] config_decision_balance_raise_preflop={5,5,4,10,3,3};
	private static final int[] config_decision_balance_raise_flop={5,4,4,4,3,3};
	private static final int[] config_decision_balance_raise_turn={5,4,4,4,3,3};
	private static final int[] config_decision_balance_raise_river={6,4,4,5,4,2};
	/**
	 * Both values are set by the style init methods. decideToCall derives influence =
	 * callLimitInfluence*callLimit/100. At level 2 with loose A this is 20*40/100 = 8.
	 */
	public int config_callLimit;
	public int config_callLimitInfluence;
	
	/**
	 * decide assigns only CHECK, CALL, RAISE and FOLD to decide_action. The -1 start value is
	 * always replaced before the method returns.
	 */
	private static final int ACTION_CHECK=401;
	private static final int ACTION_CALL=402;
	private static final int ACTION_RAISE=403;
	private static final int ACTION_FOLD=404;
	private static final int ACTION_BET=405;
	private static final int ACTION_ALLIN=406;
	
	/**
	 * Used in decideToCall after a raise this turn: reli = averageAsked*100/config_mem_reli,
	 * capped at 100, and the limit shift is reli*config_maxMem10/10.
	 */
	public int config_maxMem10;
	public int config_mem_reli;
	/**
	 * This is the base threshold in decideToBluffCall. A bluff call needs cat*10 to exceed it
	 * after the player-count, invest and cheap-call adjustments.
	 */
	public int config_bluffCallLimit;
	/**
	 * There are eleven ascending win-percentage thresholds per street. processWinFeel maps the
	 * percentage to the index of the last threshold it exceeds.
	 */
	private int[] config_rank_flop_ranking_feel;
	private int[] config_rank_turn_ranking_feel;
	private int[] config_rank_river_ranking_feel;
	private int[] config_rank_preflop_ranking_feel;
	/**
	 * These are thresholds on the number of big blinds to call. rankBaToCall returns 10 minus the
	 * looked-up index, so dearer calls rank lower.
	 */
	private int[] config_rank_flop_ranking_baToCall;
	private int[] config_rank_turn_ranking_baToCall;
	private int[] config_rank_river_ranking_baToCall;
	private int[] config_rank_preflop_ranking_baToCall;
	/**
	 * These are read at index infoObj_decideToRaiseRanking, so each holds 11 entries for rankings
	 * 0-10. The values are in big blinds before getRaiseAmount multiplies them.
	 */
	private int[] config_raiseAmountMin_preflop;
	private int[] config_raiseAmountMin_flop;
	private int[] config_raiseAmountMin_turn;
	private int[] config_raiseAmountMin_river;
	private int[] config_raiseAmountMax_preflop;
	private int[] config_raiseAmountMax_flop;
	private int[] config_raiseAmountMax_turn;
	private int[] config_raiseAmountMax_river;
	/**
	 * These are thresholds on the big-blind multiple this player would have in after calling.
	 * rankAlreadyEnoughIn returns 10 minus the index.
	 */
	private int[] config_rank_flop_alreadyEnoughIn;
	private int[] config_rank_turn_alreadyEnoughIn;
	private int[] config_rank_river_alreadyEnoughIn;
	private int[] config_rank_preflop_alreadyEnoughIn;
	/**
	 * The constructor creates eight slots. decide, getGeneralInfoObj and calculateSlowPlay index
	 * them by playerNumber.
	 */
	public PlayerAction[] actions_array;
	
	//punishment system
	/**
	 * Irritation level (0-100), raised by addSteamy() and lowered by reduceSteamy().
	 */
	public int irritation;
	/**
	 * All the steamy_ values are derived in the constructor from negLevelPerc. At the default
	 * level, steamyLevel is 44 and tiltLevel is 66.
	 */
	public int steamy_steamyLevel;
	public int steamy_tiltLevel;
	public int steamy_step;
	public int steamy_maxBa;
	public int steamy_reduction;
	public int steamy_reductionRatioWhenSteamed;
	public int steamy_stepBadBeat;
	public int steamy_stepDevider;
	public int steamy_InflMax_call;
	public int steamy_InflMax_raise;
	
	/**
	 * getGeneralInfoObj copies this into infoObj_ownTotalRoundBet, and addSteamy measures it in
	 * big blinds. It is not written in this class.
	 */
	public int myOwnTotalRoundBet;
	public int chipAmount;
	/**
	 * Field initializers run in declaration order before the constructor body. They therefore see
	 * pokerLevel = 2, giving negLevel 8 and negLevelPerc 80, and a later change to pokerLevel does
	 * not recompute them.
	 */
	public int negLevel=10-pokerLevel;
	public int negLevelPerc=negLevel*10;
	
	/**
	 * These replace config_maxMem10 and config_mem_reli in decideToCall when nobody has raised
	 * this turn and the memory step runs because the state is preflop.
	 */
	public int config_maxMem10_noRaise;
	public int config_mem_reli_noRaise;


	public final void decide(int toCall) {
		// Capping first keeps every later amount within the stack, so a short stack facing a
		// larger bet ends up calling for its whole stack.
		if (toCall>chipAmount) toCall=chipAmount; //All In
		int state = gPokerModel.stateKind;
		// This must run before the ranking steps, because decideToCall, decideToRaise and
		// decideBalanceAverage all read the infoObj_ fields it fills.
		getGeneralInfoObj(toCall,state);
		PlayerAction myAction = actions_array[playerNumber];
		myAction.chance_array=gChanceCalculator.getInfo(playerNumber); //get possible hands (0: winning hands/feeling: otherwise: hand possibilities)
		processRanking(myAction.chance_array); //calculate feeling and possibility categories
		winFeel=feelingObj_winFeelPerc; /*self win percentage calculated by own ranking and other best ranking*/ 
		otherChanceFeel=feelingObj_otherChanceFeelPerc; /*other/self calculated by own ranking and other best ranking*/
		possCat=rankingObj_possCat; /*possibilities of winning factor with current hand ("Blatt")*/
		oppDiff=feelingObj_oppDiff; /*difference between this players best hand and other players best hand*/
		oppDiffPerc=feelingObj_oppDiffPerc; /*this players best hand relative to other players best hand in %*/
		// The feeling category comes from the per-street feel table. For example, a flop win
		// percentage of 50 exceeds thresholds up to 45 but not 55, which gives 5.
		chanceCat = processWinFeel(feelingObj_winFeelPerc,state);
		// cat blends the two categories with the street weights. For example, on the flop a
		// feeling of 6 and a possibility of 4 give (5*6+5*4)/10 = 5.
		cat = combineFeelAndPossibility(chanceCat,rankingObj_possCat,state);
		int toRespond;
		int action=-1, amount=0;
		if (toCall>chipAmount) {
			toRespond=chipAmount;
		} else toRespond=toCall;
		// The call test runs only when there is something to call. Otherwise the action starts as
		// a check and can still become a raise.
		if (toCall!=0){
		//Call-Balance
			if (decideToCall(state)) {
				toRespond=toCall;
				// The called amount is taken from infoObj_toSpend so that decideToRaise sees what
				// is left. A call that uses the whole stack leaves 0 and blocks the raise.
				infoObj_toSpend-=toRespond;
				action=ACTION_CALL;
			} else {
				action=ACTION_FOLD;
				toRespond=0;
			}
		} else action=ACTION_CHECK;
		//Raise-Balance
		if (action!=ACTION_FOLD){
			if (decideToRaise(state)) {
				int raise = 0;
				// A raise amount of 0, which the zero entries of the low rankings produce, leaves
				// the earlier call or check in place.
				if ((raise = getRaiseAmount(state))>0) {
				toRespond+=raise;
				action=ACTION_RAISE;
				}
			}
		}
		//Bluffing...
		if (action!=ACTION_RAISE){
			// A bluff amount replaces the action only when it is larger than the amount to call.
			if ((amount = decideToBluffRaise(state))>toCall) {
				action=ACTION_RAISE;
				toRespond=amount;
			}
		}
		//All in
		if ((toRespond*100)/chipAmount>95) {
			// The push stays a call only when toCall already equals the stack and there is no
			// bluff amount. In every other case it counts as a raise.
			if (chipAmount+amount>toCall) {
				action=ACTION_RAISE;
				toRespond=chipAmount;
			} else {
				toRespond=chipAmount;
			}
		}
		// This enforces the table's minimum raise. If the raise part (response minus toCall) is
		// below minimalBet, the shortfall is added when it is at most 10% of the response.
		// Otherwise the player falls back to a check or call. For example, with toCall 20,
		// response 50 and minimum 40: the shortfall is 10, and 10*100/50 = 20% is too much, so the
		// result is a call for 20.
		if (action==ACTION_RAISE && toRespond<chipAmount){
			int minimalBet=gPokerModel.minimalBet;
			if (minimalBet==0) minimalBet=0;
			if ((toRespond+amount)-toCall<minimalBet) {
				int add=(minimalBet-((toRespond+amount)-toCall));
				// The top-up is capped at the chips left after the response, so the raise never
				// goes beyond the stack.
				if (chipAmount-(toRespond+amount)>=add) {} else add=chipAmount-(toRespond+amount);
				int minimalBetPerc=(add*100)/(toRespond+amount);
				if (minimalBetPerc<=10) {
					toRespond+=add;
				} else {
					if (toCall==0)action=ACTION_CHECK; else action=ACTION_CALL;
					toRespond=toCall;
				}
			}
		}
		// A fold always reports zero chips, whatever the later steps set.
		if (action==ACTION_FOLD) toRespond=0;
		decide_action=action;
		decide_addChips=toRespond;
		decide_houseObj=0;
	}
	public final void doTrace(String msg) {
		// Messages reach App.debug only while allowTrace is set.
		if (allowTrace) App.debug(msg);
	}

	/**
	 * Raises irritation by a step scaled by the round investment. factor = (bet in big
	 * blinds)*100/steamy_maxBa/steamy_stepDevider, with a minimum of 1. For example, at level 2
	 * with a bet of 14 big blinds: 1400/7 = 200, and 200/6 = 33. With isSecondWorst this adds
	 * 33*18, which is capped at 100. The big blind must be non-zero.
	 */
	public final void addSteamy(boolean isSecondWorst) {
		int bb = gPokerModel.roundObj.bigBlindBet;
		int factor = ((((myOwnTotalRoundBet / bb) * 100) / steamy_maxBa) / steamy_stepDevider);
		if (factor<=0) factor=1;
		int add = 0;
		if (isSecondWorst) {
			add = (factor) * steamy_step;
		} else {
			add = factor * steamy_stepBadBeat;
		}
		irritation += add;
		App.debug("Adding steamy value "+add+"...\n");
		if (irritation>100) irritation=100;
	}
	public final void reduceSteamy(boolean everyRound) {
		// Drops irritation by steamy_reduction, multiplied by 7 while above the steamy level. At
		// level 2 that is 5 normally and 35 when steamed, never going below 0.
		int factor = steamy_reduction;
		if (irritation > steamy_steamyLevel) {
			factor*=steamy_reductionRatioWhenSteamed;
		}
		irritation-=factor;
		if (irritation<0) irritation=0;
	}

	/**
	 * Returns how much to subtract from the raise ranking when the hand is very strong, and marks
	 * the player's action as slow play. On the river with no players ahead it returns 0 and leaves
	 * the flag unset. Before the river the subtraction is 2 plus App.randomInt(2); on the river
	 * with players ahead it is the random part alone.
	 */
	public final int calculateSlowPlay(int balance, int usualBet, int state) {
		int add=0;
		if (cat>=7 && winFeel>=otherChanceFeel && possCat>=6 && oppDiffPerc>=100) { //slow play
			if (state==STATE_RIVER) {
				if (infoObj_playersAmount_aHead==0) return 0;
			} else {
				add=2;
			}
			add+=App.randomInt(2);
			PlayerAction myAction = actions_array[playerNumber];
			myAction.slowPlay=true;
		}
		return add;
	}
	
	/**
	 * Turns the six rankings into a shift around cat. The weighted average, scaled to a percentage
	 * of 10, picks a point in a window of width (10-cat)*5/10 that is centred on cat. For example,
	 * with cat 4 the width is 3. With preflop call weights and rankings 10, 5 and 0, the average
	 * is 155/19 = 8, which becomes 80%, so dev = 2-1 = 1 and the result is 5. A cat of 9 or 10
	 * gives width 0 and returns 10.
	 */
	public final int decideBalanceAverage(int[] bal,String msg) {
		int values = 10;
		int maxValDevation = (values-cat)*5;
		maxValDevation/=values;
		if (maxValDevation <=0) return values;
		int div = 0;
		int balValue = 0;
			balValue+=bal[RANKING_BATOCALL]*infoObj_ranking_baToCall;
			balValue+=bal[RANKING_POSITION]*infoObj_ranking_position;
			balValue+=bal[RANKING_STILLPLAYING]*infoObj_ranking_stillPlaying;
			balValue+=bal[RANKING_STATE]*infoObj_ranking_state;
			balValue+=bal[RANKING_HISTORY_RAISE]*infoObj_ranking_history_raise;
			balValue+=bal[RANKING_ALREADYENOUGHIN]*infoObj_ranking_alreadyEnoughIn;
			div+=bal[RANKING_BATOCALL];
			div+=bal[RANKING_POSITION];
			div+=bal[RANKING_STILLPLAYING];
			div+=bal[RANKING_STATE];
			div+=bal[RANKING_HISTORY_RAISE];
			div+=bal[RANKING_ALREADYENOUGHIN];
		if (div<=0) return cat; //will not happen...
		balValue/=div;
		balValue*=100;
		balValue/=values;
		int dev = (maxValDevation*balValue)/100;
		dev+=-maxValDevation/2;
		int rel = cat + dev;
		// Only the lower end is clamped. The upper end is bounded only by cat plus half the
		// window.
		if (rel < 0) rel = 0;
		return rel;
	}
	
	public final void debug_decide(boolean isCheck) {
		
	}

	/**
	 * Decides whether to call the current bet
	 * @param state The current state of the round
	 * @return true to call, false to fold
	 */
	public final boolean decideToCall(int state) {
		// This is the share of this player's money (already invested plus stack) that is already
		// in the pot. Above 85%, the player calls without further tests. The sum must be non-zero.
		int perc = infoObj_ownTotalRoundBet * 100 / (infoObj_ownTotalRoundBet+chipAmount);
		boolean result = false;
		if (perc > 85) result = true;
		else if (infoObj_ownTotalRoundBet==0 || chipAmount>=infoObj_bigBlindBet){
			int limit = 0;
			int influence = config_callLimitInfluence*config_callLimit/100;
			// For example, at level 2 with loose A: influence 8. With 3 big blinds to call,
			// (300/12)*8/100 = 2, plus 40-4, gives 38, which is capped to 8. In practice the cap
			// sets the base limit.
			limit += ((infoObj_blindAmountToCall*100)/12)*influence/100+(config_callLimit-influence/2);
			if (limit > 8) limit = 8;
			
			
			if (infoObj_steamyInflPerc>0) {
				// At level 2, steamed: 80*120/100 = 96. This drives the limit far below zero, and
				// the later clamp makes it 0, so any balance passes.
				int inflPercFull = (infoObj_steamyInflPerc*steamy_InflMax_call)/100;
				limit-=inflPercFull;
			}
				// Opponent memory applies after a raise this turn, or at any time preflop.
				// memoryInfo_average and memoryInfo_averageAsked are used only when getMemoryInfo
				// returns true.
				if ((infoObj_playersRaisedInTurn>0 || state==STATE_PREFLOP) && gPokerModel.getMemoryInfo(playerNumber)) {
					int dec = 0;
					int avg=memoryInfo_average, avgAsked=memoryInfo_averageAsked;
					int memoryReli, maxmem10;
					if (infoObj_playersRaisedInTurn>0) {
						memoryReli = config_mem_reli; maxmem10 = config_maxMem10;
					} else {
						memoryReli = config_mem_reli_noRaise; maxmem10 = config_maxMem10_noRaise;
					}
					// For example, with averageAsked 6 and mem_reli 15: reli is 40 and dec is
					// 40*17/10 = 68. An average of 11 gives devi 9, which is 30%, so the limit
					// drops by 20. Averages above 20 raise the limit by half dec, but only after a
					// raise.
					int reli = (avgAsked*100)/memoryReli;
					if (reli > 100) reli = 100;
					dec = (reli*maxmem10)/10;
					int devi = 20-avg;
					if (devi > 0) {
						int deviPerc = (devi*100)/30;
						if (deviPerc > 100) deviPerc = 100;
						limit-=(dec*deviPerc)/100;
					} else {
						if (infoObj_playersRaisedInTurn>0) {
							dec/=2;
							int devi2 = devi*-1;
							int deviPerc = (devi2*100)/30;
							if (deviPerc > 100) deviPerc = 100;
							limit+=(dec*deviPerc)/100;
						}
					}
				}
			// The limit is clamped to 0-8, the same scale that decideBalanceAverage returns.
			if (limit > 8) {
				limit = 8;
			} else if (limit <0) limit=0;
			int balance=0;
			int[] bal;
			switch (state) {
			case STATE_PREFLOP:
				bal = config_decision_balance_preflop;
				break;
			case STATE_FLOP:
				bal = config_decision_balance_flop;
				break;
			case STATE_TURN:
				bal = config_decision_balance_turn;
				break;
			default:
				bal = config_decision_balance_river;
				break;
			}
			balance = decideBalanceAverage(bal,"toCall");
			// Reaching the limit means a call. Below it, the bluff-call rules get a final say.
			if (balance >= limit){
				result=true;
			} else {
				result=decideToBluffCall(state, balance);
			}
		} else {
			result=true; //All In
		}
		return result;
	}

	public final boolean decideToBluffCall(int state, int balance) {
		// Bluff calls are considered only when the pot plus the call is at least 110% of this
		// player's stake after calling, and the call is under four times what this player has
		// already put in.
		if (infoObj_investPerc < 110) return false;
		if (infoObj_percToCall>=400) return false; //overbet limit
		int citylights = config_bluffCallLimit;
		if (infoObj_playersStillPlaying>3) {
			// Each player beyond three adds a twelfth of the base, using integer division. For
			// example, base 28 with 5 players adds 2*2, giving 32.
			citylights+=(citylights/12)*(infoObj_playersStillPlaying-3);
		}
		if (infoObj_investPerc>=140) {
			// When the pot is at least 140% of the stake, up to 17 more is added in proportion to
			// percToCall/350. For example, 175 gives 50%, which adds 8.
			int investPerc = (infoObj_percToCall*100)/350;
			citylights+=(17*investPerc)/100;
		}
		int toCallPerc = (infoObj_toCall*100)/chipAmount;
		// A call of up to 20% of the stack lowers the threshold by up to 14. For example, 5% gives
		// a reverse of 75, which subtracts 10.
		if (toCallPerc <= 20) {
			int toCallPercRev = 100 - ((toCallPerc*100)/20);
			citylights-=(toCallPercRev*14)/100;
		}
		// On the river, a possibility category above 6 calls regardless of cat.
		if (cat*10>citylights || (state==STATE_RIVER && possCat>6)) {
		 return true;
		} else {
			return false;
		}
	}

	public final boolean decideToRaise(int state) {
		// With no chips left after the call, no raise is possible.
		if (infoObj_toSpend<=0) return false;
		int average = 0;
		int[] bal;
		switch (state) {
		case STATE_PREFLOP:
			bal = config_decision_balance_raise_preflop;
			break;
		case STATE_FLOP:
			bal = config_decision_balance_raise_flop;
			break;
		case STATE_TURN:
			bal = config_decision_balance_raise_turn;
			break;
		default:
			bal = config_decision_balance_raise_river;
			break;
		}
		average = decideBalanceAverage(bal,"toRaise");
		// A slow play lowers the ranking, and the ranking is clamped at zero next.
		average-=calculateSlowPlay(average,6,state);
		if (average <=0 ) average = 0;
		// The stored value is taken before the adjustments for raises and irritation.
		// getRaiseAmount uses it as its table index, so it stays within 0-10.
		infoObj_decideToRaiseRanking = average;
		int actualAverage = average;
		// rankAlreadyRaised gives 3 after a raise this turn, which cuts 30%: 7 becomes 7-2 = 5,
		// which fails the test. Otherwise it gives -1, which adds average/10 under integer
		// division: 7 adds 0 and 10 adds 1.
		if (infoObj_ranking_alreadyRaised>0) {
			actualAverage-= (infoObj_ranking_alreadyRaised*average)/10;
			if (actualAverage < 0) actualAverage = 0;
		}
		if (infoObj_steamyInflPerc>0) {
			// steamy_InflMax_raise/100 is divided first. At level 2 this is 192/100 = 1, so being
			// steamed adds 80/100 = 0 and being on tilt adds 1.
			int inflPerc = (infoObj_steamyInflPerc * (steamy_InflMax_raise / 100)) / 100;
			App.debug("inflating cause of being steamy by "+inflPerc+"...\n");
			actualAverage+=inflPerc;
		}
		App.debug("Raise Ranking = "+actualAverage+"\n");
		// A ranking of 6 or more means a raise.
		if (actualAverage >= 6) {
			return true;
		} else return false;
	}
	
	
	public final int getRaiseAmount(int state) {
		// The amount is read from the min and max tables at the raise ranking for the current
		// street. The draw is min plus App.randomInt(max-min) big blinds. For example, with tight
		// A on the flop at ranking 7, min is 1 and max is 7.
		int ranking = infoObj_decideToRaiseRanking;
		int min = 0;
		int max = 0;
		switch (state) {
		case STATE_PREFLOP:
			min = config_raiseAmountMin_preflop[ranking];
			max = config_raiseAmountMax_preflop[ranking];
			break;
		case STATE_FLOP:
			min = config_raiseAmountMin_flop[ranking];
			max = config_raiseAmountMax_flop[ranking];
			break;
		case STATE_TURN:
			min = config_raiseAmountMin_turn[ranking];
			max = config_raiseAmountMax_turn[ranking];
			break;
		default:
			min = config_raiseAmountMin_river[ranking];
			max = config_raiseAmountMax_river[ranking];
			break;
		}
		int dev = max-min;
		int randomValue = min+App.randomInt(dev);
		// infoObj_bigBlindBet is the larger of the big blind and the current relevant bet, so
		// raises grow with the betting level.
		randomValue*=infoObj_bigBlindBet;
		randomValue*=(((100-negLevelPerc))/25)/100+1;
		if (randomValue<0) randomValue=0; //preventive
		return randomValue;
	}
	
	/**
	 * Bluff raising is not implemented.
	 * 
	 * @return ChipAmount to respond (always 0)
	 */
	public final int decideToBluffRaise(int state) {
		return 0;
	}

	public int lastRoundAsked=-1;
	public String lastStateAsked="";

	public boolean allowTrace=true;
	/**
	 * decide copies these from the feelingObj_ and rankingObj_ results, so calculateSlowPlay can
	 * compare them.
	 */
	public int chanceCat,winFeel,otherChanceFeel,possCat,oppDiff,oppDiffPerc;
	
	public boolean asked;

	public int playerNumber;

	public boolean playing,allIn;

	public int bestHand;
	public int bestHandCardValue;
	/**
	 * Copied into infoObj_raisedThisTurn, which decides between the -1 and 3 values of
	 * rankAlreadyRaised. It is not updated in this class.
	 */
	public int timesRaised;

	/**
	 * All the infoObj_ fields are rebuilt by getGeneralInfoObj at the start of each decide and
	 * read by the later decision steps.
	 */
	public int infoObj_bigBlindBet;

	public int infoObj_raisedThisTurn;
	public int infoObj_playersRaisedInTurn;
	public int infoObj_inAfterCall;
	public int infoObj_percToCall;
	public int infoObj_playersTotal;
	public int infoObj_playersStillPlaying;
	public int infoObj_playersAmount_aHead;
	public int infoObj_playersAmountBeforeMe;
	public int infoObj_toCall;
	public int infoObj_toSpend;
	public int infoObj_blindAmountToCall;
	public int infoObj_ownTurnBet;
	public int infoObj_ownTotalRoundBet;
	public int infoObj_ownTotalValueOnTable;
	public int infoObj_totalTableBet;
	public int infoObj_profitOnTable;
	public int infoObj_investPerc;
	public int infoObj_ranking_baToCall;
	public int infoObj_ranking_position;
	public int infoObj_ranking_stillPlaying;
	public int infoObj_ranking_state;
	public int infoObj_relevantBet;
	public int infoObj_decideToRaiseRanking;
	public int infoObj_steamyInflPerc;
	public int infoObj_ranking_alreadyRaised;
	public int infoObj_ranking_alreadyEnoughIn;
	public int infoObj_ranking_history_raise;
	public int infoObj_irritation;

	/**
	 * Written by processRankingToFeel from element 0 of the chance array.
	 */
	public int feelingObj_winFeelPerc;
	public int feelingObj_otherChanceFeelPerc;
	public int feelingObj_oppDiff;
	public int feelingObj_oppDiffPerc;

	public int rankingObj_possCat;

	public final void getGeneralInfoObj(int toCall,int state) {
		ObjRoundObj roundObj = gPokerModel.roundObj;
		PlayerAction action = actions_array[playerNumber];
		// Using the larger of the big blind and the relevant bet measures every multiple below in
		// current bet units. For example, with relevant bet 40 and big blind 20, toCall 100 is 2
		// big blinds.
		if (roundObj.relevantBet<roundObj.bigBlindBet) {
			infoObj_bigBlindBet = roundObj.bigBlindBet;
		} else {
			infoObj_bigBlindBet = roundObj.relevantBet;
		}
		infoObj_toCall=toCall;
		infoObj_toSpend=chipAmount;
		
		infoObj_blindAmountToCall = infoObj_toCall/infoObj_bigBlindBet;
		
		infoObj_playersRaisedInTurn=gPokerModel.playersRaised;
		infoObj_playersTotal = gPokerModel.numFilledSeats; 
		infoObj_playersStillPlaying = roundObj.playersPlayingAmount;
		// The players ahead are taken as half of those still playing, rounded down: 5 players
		// gives 2. The same number serves as the players before this one.
		infoObj_playersAmount_aHead = (roundObj.playersPlayingAmount)/2;
		infoObj_playersAmountBeforeMe = infoObj_playersAmount_aHead;
		
		infoObj_ownTurnBet = action.bet;
		infoObj_ownTotalRoundBet = myOwnTotalRoundBet;
		infoObj_inAfterCall = infoObj_ownTotalRoundBet+toCall;
		
		infoObj_ownTotalValueOnTable = infoObj_ownTotalRoundBet+toCall; //own value on the table after a call
		infoObj_totalTableBet = roundObj.totalTableBet;
		infoObj_profitOnTable = roundObj.totalTableBet-infoObj_ownTotalRoundBet;
		
		// The pot after calling, as a percentage of this player's stake after calling. For
		// example, a table total of 300, toCall 50 and own 50 give 350*100/100 = 350.
		infoObj_investPerc = ((infoObj_totalTableBet+toCall)*100)/infoObj_ownTotalValueOnTable;
		
		if (toCall==0 || infoObj_ownTotalRoundBet==0){
			infoObj_percToCall = 0;
		} else {
			infoObj_percToCall = (infoObj_toCall*100)/infoObj_ownTotalRoundBet;
			// A stack under one big blind caps percToCall at 50, so short stacks are less likely
			// to be blocked by the overbet limit in decideToBluffCall.
			if (infoObj_toSpend<infoObj_bigBlindBet && infoObj_percToCall>50) infoObj_percToCall=50;
		}
		
		infoObj_raisedThisTurn = timesRaised;
		infoObj_ranking_baToCall = rankBaToCall(infoObj_blindAmountToCall, state);
		infoObj_ranking_position = rankPosition(infoObj_playersAmountBeforeMe,infoObj_playersStillPlaying-1);
		infoObj_ranking_stillPlaying = rankStillPlaying(infoObj_playersStillPlaying-1,infoObj_playersTotal-1);
		// The big-blind multiple that would be in after calling feeds the alreadyEnoughIn ranking.
		infoObj_ranking_alreadyEnoughIn = rankAlreadyEnoughIn(infoObj_inAfterCall/infoObj_bigBlindBet, state);
		infoObj_ranking_alreadyRaised = rankAlreadyRaised(infoObj_raisedThisTurn);
		infoObj_ranking_state = rankState(state);
		infoObj_ranking_history_raise = rankHistoryRaise(infoObj_playersStillPlaying-1,state);
		infoObj_irritation = irritation;
		// Steam influence is 0 at or below the steamy level, 80 above it and 100 above the tilt
		// level. decideToCall and decideToRaise scale it by their steamy_InflMax values.
		infoObj_steamyInflPerc = 0;
		if (irritation>steamy_steamyLevel) {
			infoObj_steamyInflPerc=80; //option to weight this...
			if (irritation>steamy_tiltLevel) {
				infoObj_steamyInflPerc=100;
			}
		}
	}

	public final int rankHistoryRaise(int playersAmount_aHead, int state) {
		gPokerModel.getAmountRaisedInfo(this);
		int perplayerInTurn = raised_timesRaisedInTurn/playersAmount_aHead;
		int perplayer = raised_timesRaised/playersAmount_aHead;
		return 0;
	}

	public final int rankState(int state) {
		// The ranking grows with the street (3, 5, 7, 8). STATE_END and any unknown state give 0.
		int value = 0;
		switch (state) {
		case STATE_PREFLOP:
			value=3;
			break;
		case STATE_FLOP:
			value=5;
			break;
		case STATE_TURN:
			value=7;
			break;
		case STATE_RIVER:
			value = 8;
			break;
		case STATE_END:
			value=0;
			break;
		}
		return value;
	}
	
	public final int rankAlreadyRaised(int raisedThisTurn) {
		// The value is used as tenths of the raise ranking in decideToRaise: -1 before anyone
		// raised this turn, 3 after.
		int loadPerPlayer = raisedThisTurn==0 ? -1 : 3;
		return loadPerPlayer;
	}

	public final int rankAlreadyEnoughIn(int blindAmountToCall, int state) {
		// The state must be one of the four betting streets. Any other leaves ar null, and the
		// lookup then throws a NullPointerException.
		int[] ar = null;
		switch (state){
		case STATE_PREFLOP:
			ar = config_rank_preflop_alreadyEnoughIn;
			break;
		case STATE_FLOP:
			ar = config_rank_flop_alreadyEnoughIn;
			break;
		case STATE_TURN:
			ar = config_rank_turn_alreadyEnoughIn;
			break;
		case STATE_RIVER:
			ar = config_rank_river_alreadyEnoughIn;
			break;
		}
		// For example, on the flop with the loose A table, a multiple of 4 exceeds 1, 2 and 3 but
		// not 4, giving index 2 and a ranking of 8.
		return 10-lookupRankingInArray(blindAmountToCall, ar); 
	}
	
	/**
	 * For example, 3 other players still in out of 5 others give 10 - 30/5 = 4.
	 */
	public final int rankStillPlaying(int myViewPlayersStillPlaying, int totalGroupPlayers) {
		/*
		 * 0..10  (10: no other players left; 0: all still playing)
		 */
		return 10-((myViewPlayersStillPlaying*10)/totalGroupPlayers);
	}

	/**
	 * For example, 2 players before this one out of 4 others give 10 - 20/4 = 5.
	 */
	public final int rankPosition(int me, int total) {
		/*
		 * 0..10 (10: no players ahead)
		 */
		return 10-((me*10)/total);
	}
	
	/*
	 * 0..10 (10: no one to call; 0: Call has not chance ) 
	 */
	public final int rankBaToCall(int blindAmountToCall, int state) {
		// For example, preflop with 3 big blinds to call, the table 0,0,0,1,2,3 is exceeded up to
		// index 4, giving a ranking of 6. Calls that are cheap for the street rank near 10.
		int[] ar;
		switch (state){
		case STATE_PREFLOP:
			ar = config_rank_preflop_ranking_baToCall;
			break;
		case STATE_FLOP:
			ar = config_rank_flop_ranking_baToCall;
			break;
		case STATE_TURN:
			ar = config_rank_turn_ranking_baToCall;
			break;
		default:
			ar = config_rank_river_ranking_baToCall;
			break;
		}
		return 10-lookupRankingInArray(blindAmountToCall,ar);
	}

	public final void processRanking(ObjAIReturnObject[] chance) {
		// The chance array must be non-empty. Element 0 feeds the feeling values, and the last
		// element's ownRanking feeds the possibility category. A single-element array serves both.
		processRankingToFeel(chance[0]);
		rankingObj_possCat=processRankingToPossibility(chance[chance.length-1]);
	}

	public final int combineFeelAndPossibility(int feel, int possibility, int state) {
		int weight;
		int posWeight;
		int[] ar;
		switch (state){
		case STATE_PREFLOP:
			ar=config_feelAndPoss_preflop;
			break;
		case STATE_FLOP:
			ar=config_feelAndPoss_flop;
			break;
		case STATE_TURN:
			ar=config_feelAndPoss_turn;
			break;
		default:
			ar=config_feelAndPoss_river;
			break;
		}
		weight=ar[0];
		// Negative weights count as 0, and a street where both weights are 0 yields 0.
		if (weight<=0) weight=0;
		int div=0+weight; //weight of feeling from ai
		int num=0+weight*feel;
		posWeight=ar[1];
		if (posWeight<=0) posWeight=0;
		div+=posWeight; //posWeight: weight of possibility from ai
		num+=posWeight*possibility;
		int result;
		if (div > 0) {
			result = num/div;
		} else result=0; //should not happen...
			App.debug("__feelCat="+feel+", __possCat="+possibility+", cat="+result+"\n");
		return result;
	}

	public final int processRankingToPossibility(ObjAIReturnObject objAIReturnObject) {
		int i;
		int result=0;
		// Returns the last index of an unbroken run of exceeded thresholds, so 0 means either none
		// or only the first was exceeded. For example, loose A with ownRanking 30 exceeds 15, 20,
		// 23 and 28 but not 32, giving 3. The tables ending in 0 give 11 to any ranking above 50.
		for (i=0;i<12;i++) {
			if (objAIReturnObject.ownRanking>config_rankingToPossibility[i]) {
				result=i;
			} else return result;
		}
		return result;
	}

	public final int processWinFeel(int percWins, int state) {
		int result=0;
		int i;
		int[] ar;
		switch (state){
		case STATE_PREFLOP:
			ar=config_rank_preflop_ranking_feel;
			break;
		case STATE_FLOP:
			ar=config_rank_flop_ranking_feel;
			break;
		case STATE_TURN:
			ar=config_rank_turn_ranking_feel;
			break;
		default:
			ar=config_rank_river_ranking_feel;
			break;
		}
		// Same scan as lookupRankingInArray over the street's 11 feel thresholds, so the result
		// stays within 0-10.
		for (i=0;i<11;i++) {
			if (percWins>ar[i]) {
				result=i;
			} else return result;
		}
		return result;
	}
	
	public final void processRankingToFeel(ObjAIReturnObject objAIReturnObject) {
		int win=objAIReturnObject.ownRanking;
		int ranking_other=objAIReturnObject.otherRanking;
		int owndiff = objAIReturnObject.otherHigh;
		// Rankings of 0 or below are raised to 1 so the divisions below cannot divide by zero.
		if (ranking_other<=0) ranking_other=1; //0?!?!
		if (win<=0) win=1; //0?!?!
		// For example, ownRanking 40, otherRanking 50 and otherHigh 20 give winPerc 60,
		// otherChancePerc 125, oppDiff -10 and oppDiffPerc 80.
		int winPerc = 100-((owndiff*100)/ranking_other);
		int otherChancePerc = (ranking_other*100/win);
		int oppDiff = win-ranking_other;
		int oppDiffPerc = (win*100/ranking_other);
		this.feelingObj_winFeelPerc = winPerc;
		this.feelingObj_otherChanceFeelPerc = otherChancePerc;
		this.feelingObj_oppDiff = oppDiff;
		this.feelingObj_oppDiffPerc = oppDiffPerc;
	}
	
	public final int lookupRankingInArray(int toLookup, int[] ar) {
		int i;
		int result=0;
		// The array needs at least 11 entries. The scan stops at the first threshold not exceeded,
		// so values at or below ar[0] give 0 and the result never exceeds 10.
		for (i=0;i<11;i++) {
			if (toLookup>ar[i]) {
				result=i;
			} else return result;
		}
		return result;
	}
	
	public PlayerModel() {
		int i;
		// Eight action slots are created up front, so playerNumber must stay within 0-7.
		actions_array=new PlayerAction[8];
		for (i=0;i<8;i++) {
			actions_array[i]=new PlayerAction();
		}
		// Java's % keeps the sign, so a negative random value falls to the default branch and
		// selects tight B.
		int result = App.getRandom()%4;
		switch (result) {
			case 0:
				init_loose_a(pokerLevel);
				break;
			case 1:
				init_loose_b(pokerLevel);
				break;
			case 2:
				init_tight_a(pokerLevel);
				break;
			default:
				init_tight_b(pokerLevel);
				break;
		}
		//Steamy
		steamy_steamyLevel = 60 - (negLevelPerc*20)/100;
		steamy_tiltLevel = 80 - (negLevelPerc*18)/100;
		steamy_step = 6 + (negLevelPerc*15)/100;
		steamy_maxBa = 15 - (negLevelPerc*11)/100;
		steamy_reduction = 8 - (negLevelPerc*4)/100;
		steamy_reductionRatioWhenSteamed = 7;
		steamy_stepBadBeat = 5 + (negLevelPerc*4)/100;
		steamy_stepDevider = 10 - (negLevelPerc*5)/100;
		steamy_InflMax_call = 80+((negLevelPerc*50)/100);
		steamy_InflMax_raise = 120+((negLevelPerc*90)/100);
	}

	private void init_tight_b(int pokerStrength) {
		// The arrays are assigned by reference, so every player using this style shares the same
		// static tables. At level 2 the call limit is 49-2 = 47, and maxMem10 is 25-8 = 17.
		config_callLimit = 49-((negLevelPerc*3)/100);
		config_callLimitInfluence=20;
		config_bluffCallLimit=33;
		config_rankingToPossibility=config_tightB_rankingToPossibility;
		config_raiseAmountMin_preflop=config_tightB_raiseAmountMin_preflop;
		config_raiseAmountMin_flop=config_tightB_raiseAmountMin_flop;
		config_raiseAmountMin_turn=config_tightB_raiseAmountMin_turn;
		config_raiseAmountMin_river=config_tightB_raiseAmountMin_river;
		config_raiseAmountMax_preflop=config_tightB_raiseAmountMax_preflop;
		config_raiseAmountMax_flop=config_tightB_raiseAmountMax_flop;
		config_raiseAmountMax_turn=config_tightB_raiseAmountMax_turn;
		config_raiseAmountMax_river=config_tightB_raiseAmountMax_river;
		config_rank_preflop_ranking_feel=config_tightB_rank_preflop_ranking_feel;
		config_rank_flop_ranking_feel=config_tightB_rank_flop_ranking_feel;
		config_rank_turn_ranking_feel=config_tightB_rank_turn_ranking_feel;
		config_rank_river_ranking_feel=config_tightB_rank_river_ranking_feel;
		config_rank_preflop_ranking_baToCall=config_tightB_rank_preflop_ranking_baToCall;
		config_rank_flop_ranking_baToCall=config_tightB_rank_flop_ranking_baToCall;
		config_rank_turn_ranking_baToCall=config_tightB_rank_turn_ranking_baToCall;
		config_rank_river_ranking_baToCall=config_tightB_rank_river_ranking_baToCall;
		config_rank_preflop_alreadyEnoughIn=config_tightB_rank_preflop_alreadyEnoughIn;
		config_rank_flop_alreadyEnoughIn=config_tightB_rank_flop_alreadyEnoughIn;
		config_rank_turn_alreadyEnoughIn=config_tightB_rank_turn_alreadyEnoughIn;
		config_rank_river_alreadyEnoughIn=config_tightB_rank_river_alreadyEnoughIn;
		config_maxMem10=25-((negLevelPerc*1)/10);
		config_mem_reli=15;
		// With a reliability divisor of 1, a single recorded answer already gives full weight to
		// the no-raise memory step.
		config_mem_reli_noRaise=1;
		config_maxMem10_noRaise=30;
	}

	/**
	 * The possibility thresholds have 12 ascending entries, for categories up to 11. Every other
	 * table here has 11 entries, indexed by a 0-10 category or ranking.
	 */
	private static final int[] config_looseA_rankingToPossibility={15,20,23,28,32,36,40,42,44,46,48,50};
	private static final int[] config_looseA_raiseAmountMin_preflop={0,0,0,0,0,0,0,0,1,2,2};
	private static final int[] config_looseA_raiseAmountMin_flop   ={0,0,0,0,0,0,1,1,2,2,2};
	private static final int[] config_looseA_raiseAmountMin_turn   ={0,0,0,0,0,1,1,1,2,2,2};
	private static final int[] config_looseA_raiseAmountMin_river  ={0,0,0,0,1,1,1,2,2,3,3};
	private static final int[] config_looseA_raiseAmountMax_preflop={0,0,0,0,0,0,1,2,3,3,4};
	private static final int[] config_looseA_raiseAmountMax_flop   ={0,0,0,0,0,0,2,2,3,3,5};
	private static final int[] config_looseA_raiseAmountMax_turn   ={0,0,0,0,1,2,2,3,3,4,6};
	private static final int[] config_looseA_raiseAmountMax_river  ={0,0,0,0,2,2,3,4,5,6,10};
	private static final int[] config_looseA_rank_preflop_ranking_feel ={0, 2, 5,10,15,20,25,34,50,75,85};
	private static final int[] config_looseA_rank_flop_ranking_feel    ={0, 6,28,35,40,45,55,65,70,80,95};
	private static final int[] config_looseA_rank_turn_ranking_feel    ={0,10,15,30,42,50,64,73,82,90,95};
	private static final int[] config_looseA_rank_river_ranking_feel   ={0,10,15,30,42,55,60,64,73,82,90};
	private static final int[] config_looseA_rank_preflop_ranking_baToCall ={0,0,0,1,2,3 ,4 ,5 ,6 ,7 ,8 };
	private static final int[] config_looseA_rank_flop_ranking_baToCall    ={0,0,1,2,3,4 ,5 ,6 ,7 ,8 ,9 };
	private static final int[] config_looseA_rank_turn_ranking_baToCall    ={0,1,2,3,4,5 ,6 ,7 ,8 ,9 ,10};
	private static final int[] config_looseA_rank_river_ranking_baToCall   ={0,1,2,3,4,5 ,6 ,7 ,8 ,9 ,10};
	private static final int[] config_looseA_rank_preflop_alreadyEnoughIn  ={0,1,2,3,4,5 ,6 ,7 ,8 ,9 ,10};
	private static final int[] config_looseA_rank_flop_alreadyEnoughIn     ={1,2,3,4,5,6 ,7 ,8 ,9 ,10,11};
	private static final int[] config_looseA_rank_turn_alreadyEnoughIn     ={2,3,4,5,6,8 ,10,12,14,16,18};
	private static final int[] config_looseA_rank_river_alreadyEnoughIn    ={3,4,5,6,7,9 ,11,13,15,17,20};

	private void init_loose_a(int pokerStrength) {
		// At level 2 the call limit is 42 - 240/100 = 40.
		config_callLimit = 42-((negLevelPerc*3)/100);
		config_callLimitInfluence=20;
		config_bluffCallLimit=28;
		config_rankingToPossibility=config_looseA_rankingToPossibility;
		config_raiseAmountMin_preflop=config_looseA_raiseAmountMin_preflop;
		config_raiseAmountMin_flop=config_looseA_raiseAmountMin_flop;
		config_raiseAmountMin_turn=config_looseA_raiseAmountMin_turn;
		config_raiseAmountMin_river=config_looseA_raiseAmountMin_river;
		config_raiseAmountMax_preflop=config_looseA_raiseAmountMax_preflop;
		config_raiseAmountMax_flop=config_looseA_raiseAmountMax_flop;
		config_raiseAmountMax_turn=config_looseA_raiseAmountMax_turn;
		config_raiseAmountMax_river=config_looseA_raiseAmountMax_river;
		config_rank_preflop_ranking_feel=config_looseA_rank_preflop_ranking_feel;
		config_rank_flop_ranking_feel=config_looseA_rank_flop_ranking_feel;
		config_rank_turn_ranking_feel=config_looseA_rank_turn_ranking_feel;
		config_rank_river_ranking_feel=config_looseA_rank_river_ranking_feel;
		config_rank_preflop_ranking_baToCall=config_looseA_rank_preflop_ranking_baToCall;
		config_rank_flop_ranking_baToCall=config_looseA_rank_flop_ranking_baToCall;
		config_rank_turn_ranking_baToCall=config_looseA_rank_turn_ranking_baToCall;
		config_rank_river_ranking_baToCall=config_looseA_rank_river_ranking_baToCall;
		config_rank_preflop_alreadyEnoughIn=config_looseA_rank_preflop_alreadyEnoughIn;
		config_rank_flop_alreadyEnoughIn=config_looseA_rank_flop_alreadyEnoughIn;
		config_rank_turn_alreadyEnoughIn=config_looseA_rank_turn_alreadyEnoughIn;
		config_rank_river_alreadyEnoughIn=config_looseA_rank_river_alreadyEnoughIn;
		config_maxMem10=25-((negLevelPerc*1)/10);
		config_mem_reli=15;
		config_mem_reli_noRaise=5;
		config_maxMem10_noRaise=30;
	}

	/**
	 * The trailing 0 in the possibility table is exceeded by any ranking that passes 50, so such
	 * rankings reach category 11.
	 */
	private static final int[] config_looseB_rankingToPossibility={20,23,28,32,36,40,42,44,46,48,50,0};
	private static final int[] config_looseB_raiseAmountMin_preflop={0,0,0,0,0,0,0,0,1,2,2};
	private static final int[] config_looseB_raiseAmountMin_flop   ={0,0,0,0,0,0,1,1,2,2,2};
	private static final int[] config_looseB_raiseAmountMin_turn   ={0,0,0,0,0,1,1,1,2,2,2};
	private static final int[] config_looseB_raiseAmountMin_river  ={0,0,0,0,1,1,1,2,2,3,3};
	private static final int[] config_looseB_raiseAmountMax_preflop={0,0,0,0,0,0,1,2,3,3,4};
	private static final int[] config_looseB_raiseAmountMax_flop   ={0,0,0,0,0,0,2,2,3,3,5};
	private static final int[] config_looseB_raiseAmountMax_turn   ={0,0,0,0,1,2,2,3,3,4,6};
	private static final int[] config_looseB_raiseAmountMax_river  ={0,0,0,0,2,2,3,4,5,6,10};
	private static final int[] config_looseB_rank_preflop_ranking_feel ={0, 2, 5,10,15,20,25,34,50,75,85};
	private static final int[] config_looseB_rank_flop_ranking_feel    ={0, 6,28,35,40,45,55,65,70,80,95};
	private static final int[] config_looseB_rank_turn_ranking_feel    ={0,10,15,30,42,50,64,73,82,90,95};
	private static final int[] config_looseB_rank_river_ranking_feel   ={0,10,15,30,42,55,60,64,73,82,90};
	private static final int[] config_looseB_rank_preflop_ranking_baToCall ={0,0,0,1,2,3 ,4 ,5 ,6 ,7 ,8 };
	private static final int[] config_looseB_rank_flop_ranking_baToCall    ={0,0,1,2,3,4 ,5 ,6 ,7 ,8 ,9 };
	private static final int[] config_looseB_rank_turn_ranking_baToCall    ={0,1,2,3,4,5 ,6 ,7 ,8 ,9 ,10};
	private static final int[] config_looseB_rank_river_ranking_baToCall   ={0,1,2,3,4,5 ,6 ,7 ,8 ,9 ,10};
	private static final int[] config_looseB_rank_preflop_alreadyEnoughIn  ={0,1,2,3,4,5 ,6 ,7 ,8 ,9 ,10};
	private static final int[] config_looseB_rank_flop_alreadyEnoughIn     ={1,2,3,4,5,6 ,7 ,8 ,9 ,10,11};
	private static final int[] config_looseB_rank_turn_alreadyEnoughIn     ={2,3,4,5,6,8 ,10,12,14,16,18};
	private static final int[] config_looseB_rank_river_alreadyEnoughIn    ={3,4,5,6,7,9 ,11,13,15,17,20};

	private void init_loose_b(int pokerStrength) {
		// At level 2 the call limit is 44 - 160/100 = 43, with the highest influence share of the
		// four styles, 25.
		config_callLimit = 44-((negLevelPerc*2)/100);
		config_callLimitInfluence=25;
		config_bluffCallLimit=29;
		config_rankingToPossibility=config_looseB_rankingToPossibility;
		config_raiseAmountMin_preflop=config_looseB_raiseAmountMin_preflop;
		config_raiseAmountMin_flop=config_looseB_raiseAmountMin_flop;
		config_raiseAmountMin_turn=config_looseB_raiseAmountMin_turn;
		config_raiseAmountMin_river=config_looseB_raiseAmountMin_river;
		config_raiseAmountMax_preflop=config_looseB_raiseAmountMax_preflop;
		config_raiseAmountMax_flop=config_looseB_raiseAmountMax_flop;
		config_raiseAmountMax_turn=config_looseB_raiseAmountMax_turn;
		config_raiseAmountMax_river=config_looseB_raiseAmountMax_river;
		config_rank_preflop_ranking_feel=config_looseB_rank_preflop_ranking_feel;
		config_rank_flop_ranking_feel=config_looseB_rank_flop_ranking_feel;
		config_rank_turn_ranking_feel=config_looseB_rank_turn_ranking_feel;
		config_rank_river_ranking_feel=config_looseB_rank_river_ranking_feel;
		config_rank_preflop_ranking_baToCall=config_looseB_rank_preflop_ranking_baToCall;
		config_rank_flop_ranking_baToCall=config_looseB_rank_flop_ranking_baToCall;
		config_rank_turn_ranking_baToCall=config_looseB_rank_turn_ranking_baToCall;
		config_rank_river_ranking_baToCall=config_looseB_rank_river_ranking_baToCall;
		config_rank_preflop_alreadyEnoughIn=config_looseB_rank_preflop_alreadyEnoughIn;
		config_rank_flop_alreadyEnoughIn=config_looseB_rank_flop_alreadyEnoughIn;
		config_rank_turn_alreadyEnoughIn=config_looseB_rank_turn_alreadyEnoughIn;
		config_rank_river_alreadyEnoughIn=config_looseB_rank_river_alreadyEnoughIn;
		config_maxMem10=25-((negLevelPerc*1)/10);
		config_mem_reli=15;
		config_mem_reli_noRaise=5;
		config_maxMem10_noRaise=30;
	}

	private static final int[] config_tightA_rankingToPossibility={20,23,28,32,36,40,42,44,46,48,50,0};
	private static final int[] config_tightA_raiseAmountMin_preflop={0,0,0,0,0,0,0,0,1,2,2};
	private static final int[] config_tightA_raiseAmountMin_flop   ={0,0,0,0,0,0,1,1,2,2,2};
	private static final int[] config_tightA_raiseAmountMin_turn   ={0,0,0,0,0,1,1,1,2,2,2};
	private static final int[] config_tightA_raiseAmountMin_river  ={0,0,0,0,1,1,1,2,2,3,6};
	/**
	 * The maximum raise amounts here are far larger than the loose tables, up to 30 big blinds on
	 * the river at ranking 10.
	 */
	private static final int[] config_tightA_raiseAmountMax_preflop={0, 0,0,0,  0, 0,3,6, 7,13,15};
	private static final int[] config_tightA_raiseAmountMax_flop   ={0, 0,0,0,  0, 0,4,7, 7,10,13};
	private static final int[] config_tightA_raiseAmountMax_turn   ={0, 0,0,0,  1, 5,6, 8, 8,10,25};
	private static final int[] config_tightA_raiseAmountMax_river  ={0, 0,0,0,  2, 5,10,12,20,25,30};
	private static final int[] config_tightA_rank_preflop_ranking_feel ={0, 2, 5,10,15,20,25,34,50,75,85};
	private static final int[] config_tightA_rank_flop_ranking_feel    ={0, 6,28,35,40,45,55,65,70,80,95};
	private static final int[] config_tightA_rank_turn_ranking_feel    ={0,10,15,30,42,50,64,73,82,90,95};
	private static final int[] config_tightA_rank_river_ranking_feel   ={0,10,15,30,42,55,60,64,73,82,90};
	private static final int[] config_tightA_rank_preflop_ranking_baToCall ={0,0,0,1,2,3 ,4 ,5 ,6 ,7 ,8 };
	private static final int[] config_tightA_rank_flop_ranking_baToCall    ={0,0,1,2,3,4 ,5 ,6 ,7 ,8 ,9 };
	private static final int[] config_tightA_rank_turn_ranking_baToCall    ={0,1,2,3,4,5 ,6 ,7 ,8 ,9 ,10};
	private static final int[] config_tightA_rank_river_ranking_baToCall   ={0,1,2,3,4,5 ,6 ,7 ,8 ,9 ,10};
	private static final int[] config_tightA_rank_preflop_alreadyEnoughIn  ={0,1,2,3,4,5 ,6 ,7 ,8 ,9 ,10};
	private static final int[] config_tightA_rank_flop_alreadyEnoughIn     ={1,2,3,4,5,6 ,7 ,8 ,9 ,10,11};
	private static final int[] config_tightA_rank_turn_alreadyEnoughIn     ={2,3,4,5,6,8 ,10,12,14,16,18};
	private static final int[] config_tightA_rank_river_alreadyEnoughIn    ={3,4,5,6,7,9 ,11,13,15,17,20};

	private void init_tight_a(int pokerStrength) {
		// At level 2 the call limit is 46 - 160/100 = 45.
		config_callLimit = 46-((negLevelPerc*2)/100);
		config_callLimitInfluence=20;
		config_bluffCallLimit=30;
		config_rankingToPossibility=config_tightA_rankingToPossibility;
		config_raiseAmountMin_preflop=config_tightA_raiseAmountMin_preflop;
		config_raiseAmountMin_flop=config_tightA_raiseAmountMin_flop;
		config_raiseAmountMin_turn=config_tightA_raiseAmountMin_turn;
		config_raiseAmountMin_river=config_tightA_raiseAmountMin_river;
		config_raiseAmountMax_preflop=config_tightA_raiseAmountMax_preflop;
		config_raiseAmountMax_flop=config_tightA_raiseAmountMax_flop;
		config_raiseAmountMax_turn=config_tightA_raiseAmountMax_turn;
		config_raiseAmountMax_river=config_tightA_raiseAmountMax_river;
		config_rank_preflop_ranking_feel=config_tightA_rank_preflop_ranking_feel;
		config_rank_flop_ranking_feel=config_tightA_rank_flop_ranking_feel;
		config_rank_turn_ranking_feel=config_tightA_rank_turn_ranking_feel;
		config_rank_river_ranking_feel=config_tightA_rank_river_ranking_feel;
		config_rank_preflop_ranking_baToCall=config_tightA_rank_preflop_ranking_baToCall;
		config_rank_flop_ranking_baToCall=config_tightA_rank_flop_ranking_baToCall;
		config_rank_turn_ranking_baToCall=config_tightA_rank_turn_ranking_baToCall;
		config_rank_river_ranking_baToCall=config_tightA_rank_river_ranking_baToCall;
		config_rank_preflop_alreadyEnoughIn=config_tightA_rank_preflop_alreadyEnoughIn;
		config_rank_flop_alreadyEnoughIn=config_tightA_rank_flop_alreadyEnoughIn;
		config_rank_turn_alreadyEnoughIn=config_tightA_rank_turn_alreadyEnoughIn;
		config_rank_river_alreadyEnoughIn=config_tightA_rank_river_alreadyEnoughIn;
		config_maxMem10=25-((negLevelPerc*1)/10);
		config_mem_reli=15;
		config_mem_reli_noRaise=1;
		config_maxMem10_noRaise=30;
	}

	private static final int[] config_tightB_rankingToPossibility={20,23,28,32,36,40,42,44,46,48,50,0};
	private static final int[] config_tightB_raiseAmountMin_preflop={0,0,0,0,0,0,0,0,1,2,2};
	private static final int[] config_tightB_raiseAmountMin_flop   ={0,0,0,0,0,0,1,1,2,2,2};
	private static final int[] config_tightB_raiseAmountMin_turn   ={0,0,0,0,0,1,1,1,2,2,2};
	private static final int[] config_tightB_raiseAmountMin_river  ={0,0,0,0,1,1,1,2,2,3,6};
	private static final int[] config_tightB_raiseAmountMax_preflop={0,0,0,0,0,0,3,6,7,13,15};
	private static final int[] config_tightB_raiseAmountMax_flop   ={0,0,0,0,0,0,4,7,7,10,13};
	private static final int[] config_tightB_raiseAmountMax_turn   ={0,0,0,0,1,5,6,8,8,10,25};
	/**
	 * These match the tight A tables except for the river maximums, which are lower in the middle
	 * rankings.
	 */
	private static final int[] config_tightB_raiseAmountMax_river  ={0,0,0,0,2,5,8,10,15,20,30};
	private static final int[] config_tightB_rank_preflop_ranking_feel ={0, 2, 5,10,15,20,25,34,50,75,85};
	private static final int[] config_tightB_rank_flop_ranking_feel    ={0, 6,28,35,40,45,55,65,70,80,95};
	private static final int[] config_tightB_rank_turn_ranking_feel    ={0,10,15,30,42,50,64,73,82,90,95};
	private static final int[] config_tightB_rank_river_ranking_feel   ={0,10,15,30,42,55,60,64,73,82,90};
	private static final int[] config_tightB_rank_preflop_ranking_baToCall ={0,0,0,1,2,3 ,4 ,5 ,6 ,7 ,8 };
	private static final int[] config_tightB_rank_flop_ranking_baToCall    ={0,0,1,2,3,4 ,5 ,6 ,7 ,8 ,9 };
	private static final int[] config_tightB_rank_turn_ranking_baToCall    ={0,1,2,3,4,5 ,6 ,7 ,8 ,9 ,10};
	private static final int[] config_tightB_rank_river_ranking_baToCall   ={0,1,2,3,4,5 ,6 ,7 ,8 ,9 ,10};
	private static final int[] config_tightB_rank_preflop_alreadyEnoughIn  ={0,1,2,3,4,5 ,6 ,7 ,8 ,9 ,10};
	private static final int[] config_tightB_rank_flop_alreadyEnoughIn     ={1,2,3,4,5,6 ,7 ,8 ,9 ,10,11};
	private static final int[] config_tightB_rank_turn_alreadyEnoughIn     ={2,3,4,5,6,8 ,10,12,14,16,18};
	private static final int[] config_tightB_rank_river_alreadyEnoughIn    ={3,4,5,6,7,9 ,11,13,15,17,20};

}
