/*
 * Models one computer opponent at the poker table and turns the current table state into a betting
 * decision. The constructor builds one PlayerAction per seat, picks one of four style presets at
 * random and derives the irritation ("steamy") tuning from pokerLevel. decide is the entry point:
 * getGeneralInfoObj first fills the infoObj_ fields from gPokerModel.roundObj, the chance result
 * from gChanceCalculator is mapped to a feel category and a possibility category, and the two are
 * blended into cat. decideToCall and decideToRaise then score weighted rankings against limits,
 * getRaiseAmount sizes a raise from the ranking decideToRaise stored, and the outcome lands in the
 * inherited decide_action and decide_addChips fields. addSteamy and reduceSteamy move irritation,
 * which the next getGeneralInfoObj turns into a boost for calling and raising.
 */
package c2ma.android.GovernorOfPoker.hvga1;

public class PlayerModel extends Globals {
	/** 
	 * ================== Debug Vars MODEL ===================== 
	 */	
	public String lastStateAsked = "";
	public int lastRoundAsked = -1;
	public boolean asked;	
	/**
	 * Gates doTrace; while false, trace messages are dropped.
	 */
	public boolean allowTrace = true;

	/** 
	 * ================== Global Vars =====================
	 */	
	public boolean playing;
	
	public boolean allIn;
	
	/**
	 * Copied into infoObj_raisedThisTurn by getGeneralInfoObj; zero makes rankAlreadyRaised return
	 * -1, and any other value makes it return 3.
	 */
	public int timesRaised;
	
	/**
	 * Raised by addSteamy and lowered by reduceSteamy, and each of them clamps it back into its
	 * range.
	 */
	public int irritation; // 0 - 100 [%]
	/**
	 * Chips this player has put in this round; addSteamy scales the irritation step by it, and
	 * getGeneralInfoObj copies it to infoObj_ownTotalRoundBet.
	 */
	public int myOwnTotalRoundBet;
	
	public int bestHand;
	public int bestHandCardValue;			
	
	/**
	 * chanceCat is the 0..10 feel category from processWinFeel, and possCat is the 0..11 index
	 * from processRankingToPossibility; decide blends both into cat.
	 */
	public int chanceCat;
	public int possCat;
	
	/**
	 * winFeel and the three fields below are copies of the feelingObj_ values, made in decide so
	 * that calculateSlowPlay can read them.
	 */
	public int winFeel; // Fühlt man sich sicher (ranking percentage to call) [%]
	public int otherChanceFeel;
	public int oppDiff;
	public int oppDiffPerc;
	
	/** 
	 * ================== PlayerObj stuff =====================
	 */
	public int playerNumber; // Nummer des Player Objekts (eigener Verweis)
	

    /**
     * Current stack. decide caps the call to it and divides by it for the all-in test, and
     * decideToBluffCall divides by it as well.
     */
    public int chipAmount;	
    	

	/** 
	 * ================== Player Eigenschaften =====================
	 */
	public int cat = 0; // Aktueller gefühlter Rank 0 - 10
	/**
	 * The constructor derives negLevel, negLevelPerc, every steamy_ value and the preset call
	 * limit from this value; changing it later does not update any of them.
	 */
	public int pokerLevel = 2; // 1-10, leichter oder Schwerer
	public int styleId = 0; // spielstil
	
	/**
	 * With the default level these are 8 and 80; the constructor recomputes both, so this
	 * initializer and that recompute must agree.
	 */
	public int negLevel = 10 - pokerLevel; // interne Var
	public int negLevelPerc = negLevel * 10;
	
	/** 
	 * ================== Player Konfiguration =====================
	 */
	public int config_callLimit;
	/**
	 * Share of callLimit, in percent, that the bigblinds-to-call figure may move in decideToCall.
	 */
	public int config_callLimitInfluence;
	/**
	 * Base threshold for decideToBluffCall, compared against cat * 10.
	 */
	public int config_bluffCallLimit;
	
	/**
	 * Weights used by decideToCall when someone raised this turn: maxMem10 caps the memory
	 * influence at ten times its value, and mem_reli is the asked count at which the memory counts
	 * as fully reliable.
	 */
	public int config_maxMem10;
	public int config_mem_reli;
	
	/**
	 * The same pair, used when nobody has raised this turn.
	 */
	public int config_maxMem10_noRaise;
	public int config_mem_reli_noRaise;
	
	/** 
	 * ================== Player Config Geld Ranking =====================
	 */
	private int[] config_rankingToPossibility;

	/**
	 * Raise sizes in big blinds with 11 entries each, indexed by the 0..10 raise ranking that
	 * decideToRaise stores; getRaiseAmount starts from the min entry and adds a random part
	 * bounded by the gap to the max entry.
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
	 * ================== Player Config Karten Ranking =====================
	 */
	private int[] config_rank_preflop_ranking_feel;
	/**
	 * Thresholds that map a win-feel percent to a 0..10 feel category in processWinFeel, one table
	 * per street.
	 */
	private int[] config_rank_flop_ranking_feel;	
	private int[] config_rank_turn_ranking_feel;
	private int[] config_rank_river_ranking_feel;
	
	/**
	 * Thresholds on whole bigblinds to call; rankBaToCall returns 10 minus the matched index.
	 */
	private int[] config_rank_preflop_ranking_baToCall;
	private int[] config_rank_flop_ranking_baToCall;
	private int[] config_rank_turn_ranking_baToCall;
	private int[] config_rank_river_ranking_baToCall;
	
	/**
	 * Thresholds on bigblinds committed after the call; rankAlreadyEnoughIn returns 10 minus the
	 * matched index.
	 */
	private int[] config_rank_preflop_alreadyEnoughIn;
	private int[] config_rank_flop_alreadyEnoughIn;
	private int[] config_rank_turn_alreadyEnoughIn;
	private int[] config_rank_river_alreadyEnoughIn;
	
	/**
	 * ================== Player Config Feeling Vars =====================
	 */	
	private final static int config_feelAndPoss_preflop[] = {1, 9};
	/**
	 * Pairs of {feel weight, possibility weight} for combineFeelAndPossibility; possibility
	 * dominates preflop and has weight 0 on the river.
	 */
	private final static int config_feelAndPoss_flop[] 	 = {5, 5};
	private final static int config_feelAndPoss_turn[] 	 = {7, 3};
	private final static int config_feelAndPoss_river[]   = {9, 0};
	
	/**
	 * ================== Player Config Balance Vars =====================
	 */	
	private final static int config_decision_balance_preflop[]  = {14, 1 + 2, 8 - 6, 0, 0, 0};
	/**
	 * Call weights indexed by the RANKING_ constants (bigblinds to call, position, still playing,
	 * state, raise history, already in); zero entries are skipped in decideBalanceAverage, and the
	 * preflop row works out to {14, 3, 2, 0, 0, 0}.
	 */
	private final static int config_decision_balance_flop[] 	= {6, 3, 3, 0, 0, 0};
	private final static int config_decision_balance_turn[] 	= {5, 3, 3, 0, 0, 0};
	private final static int config_decision_balance_river[]  	= {5, 3, 4, 0, 0, 0};
	
	/**
	 * ================== Player Config Raise Vars =====================
	 */	
	private final static int config_decision_balance_raise_preflop[] = {5, 5, 4, 10, 3, 3};
	/**
	 * Raise weights in the same order; all six factors count, so the history weight enlarges the
	 * divisor even though rankHistoryRaise yields 0.
	 */
	private final static int config_decision_balance_raise_flop[]	  = {5, 4, 4, 4, 3, 3};
	private final static int config_decision_balance_raise_turn[]	  = {5, 4, 4, 4, 3, 3};
	private final static int config_decision_balance_raise_river[]	  = {6, 4, 4, 5, 4, 2};	
	
	/**
	 * Irritation above steamy_steamyLevel counts as steamed and speeds up reduceSteamy; above
	 * steamy_tiltLevel the influence set in getGeneralInfoObj rises from 80 to 100.
	 */
	public int steamy_steamyLevel; // 0-100    
	public int steamy_tiltLevel; // 0-100    
	/**
	 * Multipliers and divisors for addSteamy: step and stepBadBeat multiply the level, while maxBa
	 * and stepDevider shrink the bet-based level.
	 */
	public int steamy_step;
	public int steamy_maxBa;
	public int steamy_reduction;
	public int steamy_reductionRatioWhenSteamed;
	public int steamy_stepBadBeat;
	public int steamy_stepDevider;
	/**
	 * Scale the steamy influence: decideToCall lowers its limit by infl * InflMax_call / 100, and
	 * decideToRaise adds infl * (InflMax_raise / 100) / 100.
	 */
	public int steamy_InflMax_call;
	public int steamy_InflMax_raise;

	
	
	/**
	 * ================== Player Feeling Vars =====================
	 */
	public int feelingObj_winFeelPerc;
	/**
	 * Filled by processRankingToFeel and copied into winFeel and its neighbours by decide.
	 */
	public int feelingObj_otherChanceFeelPerc;
	public int feelingObj_oppDiff;
	public int feelingObj_oppDiffPerc;
	/**
	 * Set by processRanking from the last element of the chance result.
	 */
	public int rankingObj_possCat;
	
	/**
	 * ================== Player Decide Vars =====================
	 */
	public int infoObj_bigBlindBet;
	public int infoObj_relevantBet;		
	public int infoObj_playersAmountBeforeMe;
	public int infoObj_playersAmount_aHead;
	public int infoObj_playersTotal;
	public int infoObj_playersStillPlaying;
	public int infoObj_playersRaisedInTurn;	
	public int infoObj_blindAmountToCall;
	public int infoObj_ownTurnBet;
	public int infoObj_ownTotalRoundBet;
	public int infoObj_totalTableBet;
	public int infoObj_profitOnTable;
	public int infoObj_percToCall;
	public int infoObj_toCall;
	public int infoObj_raisedThisTurn;
	public int infoObj_irritation;
	/**
	 * Written by decideToRaise before the cool-down and the steamy boost, then used by
	 * getRaiseAmount as an index into 11-entry tables, so it must stay within 0..10.
	 */
	public int infoObj_decideToRaiseRanking;
	
	public int infoObj_investPerc;
	/**
	 * 0, 80 or 100 depending on how far irritation exceeds the steamy thresholds.
	 */
	public int infoObj_steamyInflPerc;
	
	public int infoObj_ownTotalValueOnTable;
	/**
	 * Starts at chipAmount; decide subtracts the call so that decideToRaise sees what is left.
	 */
	public int infoObj_toSpend;
	public int infoObj_inAfterCall;
	public int infoObj_ranking_baToCall;
	public int infoObj_ranking_position;
	public int infoObj_ranking_stillPlaying;
	public int infoObj_ranking_alreadyEnoughIn;
	public int infoObj_ranking_alreadyRaised;
	public int infoObj_ranking_state;
	public int infoObj_ranking_history_raise;	
	
	/**
	 * ================== Player Rank Möglichkeit Karten RANKING =====================
	 */
	private static final int config_looseA_rankingToPossibility[]   				  = {15, 20, 23, 28, 32, 36, 40, 42, 44, 46, 48, 50};
	
	/**
	 * Loose A and loose B share every raise table; they differ in rankingToPossibility and in the
	 * call limits their init methods set.
	 */
	private static final int config_looseA_raiseAmountMin_preflop[]  				  = {0, 0, 0, 0, 0, 0, 0, 0, 1, 2, 2};
	private static final int config_looseA_raiseAmountMin_flop[] 					  = {0, 0, 0, 0, 0, 0, 1, 1, 2, 2, 2};
	private static final int config_looseA_raiseAmountMin_turn[]					  = {0, 0, 0, 0, 0, 1, 1, 1, 2, 2, 2};
	private static final int config_looseA_raiseAmountMin_river[]  					  = {0, 0, 0, 0, 1, 1, 1, 2, 2, 3, 3};

	private static final int config_looseA_raiseAmountMax_preflop[]  				  = {0, 0, 0, 0, 0, 0, 1, 2, 3, 3, 4};
	private static final int config_looseA_raiseAmountMax_flop[] 					  = {0, 0, 0, 0, 0, 0, 2, 2, 3, 3, 5};
	private static final int config_looseA_raiseAmountMax_turn[]					  = {0, 0, 0, 0, 1, 2, 2, 3, 3, 4, 6};
	private static final int config_looseA_raiseAmountMax_river[]  					  = {0, 0, 0, 0, 2, 2, 3, 4, 5, 6, 10};

	
	private static final int config_looseA_rank_preflop_ranking_feel[]		  = {0, 2, 5, 10, 15, 20, 25, 34, 50, 75, 85};
	private static final int config_looseA_rank_flop_ranking_feel[] 		  = {0,	6,	28,	35,	40,	45,	55,	65,	70,	80,	95};		
	private static final int config_looseA_rank_turn_ranking_feel[] 		  = {0, 10, 15, 30, 42, 50, 64, 73, 82, 90, 95};
	private static final int config_looseA_rank_river_ranking_feel[] 		  = {0, 10, 15, 30, 42, 55, 60, 64, 73, 82, 90};

	private static final int config_looseA_rank_preflop_ranking_baToCall[]  	  = {0, 0, 0, 1, 2, 3, 4, 5, 6, 7, 8};
	private static final int config_looseA_rank_flop_ranking_baToCall[] 		  = {0, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9};
	private static final int config_looseA_rank_turn_ranking_baToCall[] 		  = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10};
	private static final int config_looseA_rank_river_ranking_baToCall[]		  = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10};

	private static final int config_looseA_rank_preflop_alreadyEnoughIn[]		  = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9,  10};
	private static final int config_looseA_rank_flop_alreadyEnoughIn[] 		  = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11};		
	private static final int config_looseA_rank_turn_alreadyEnoughIn[] 		  = {2, 3, 4, 5, 6, 8, 10, 12, 14, 16, 18};
	private static final int config_looseA_rank_river_alreadyEnoughIn[]			  = {3, 4, 5, 6, 7, 9, 11, 13, 15, 17, 20};
	
	/**
	 * ================== Player Rank Möglichkeit Karten RANKING =====================
	 */
	private static final int config_looseB_rankingToPossibility[]   				  = {20, 23, 28, 32, 36, 40, 42, 44, 46, 48, 50, 0};
	
	/**
	 * Loose B's possibility thresholds are loose A's shifted one slot left, so the same ownRank
	 * yields an index one lower: ownRank 30 gives 3 with loose A and 2 here.
	 */
	private static final int config_looseB_raiseAmountMin_preflop[]  				  = {0, 0, 0, 0, 0, 0, 0, 0, 1, 2, 2};
	private static final int config_looseB_raiseAmountMin_flop[] 					  = {0, 0, 0, 0, 0, 0, 1, 1, 2, 2, 2};
	private static final int config_looseB_raiseAmountMin_turn[]					  = {0, 0, 0, 0, 0, 1, 1, 1, 2, 2, 2};
	private static final int config_looseB_raiseAmountMin_river[]  					  = {0, 0, 0, 0, 1, 1, 1, 2, 2, 3, 3};

	private static final int config_looseB_raiseAmountMax_preflop[]  				  = {0, 0, 0, 0, 0, 0, 1, 2, 3, 3, 4};
	private static final int config_looseB_raiseAmountMax_flop[] 					  = {0, 0, 0, 0, 0, 0, 2, 2, 3, 3, 5};
	private static final int config_looseB_raiseAmountMax_turn[]					  = {0, 0, 0, 0, 1, 2, 2, 3, 3, 4, 6};
	private static final int config_looseB_raiseAmountMax_river[]  					  = {0, 0, 0, 0, 2, 2, 3, 4, 5, 6, 10};

	
	private static final int config_looseB_rank_preflop_ranking_feel[]		  = {0, 2, 5, 10, 15, 20, 25, 34, 50, 75, 85};
	private static final int config_looseB_rank_flop_ranking_feel[] 		  = {0,	6,	28,	35,	40,	45,	55,	65,	70,	80,	95};		
	private static final int config_looseB_rank_turn_ranking_feel[] 		  = {0, 10, 15, 30, 42, 50, 64, 73, 82, 90, 95};
	private static final int config_looseB_rank_river_ranking_feel[] 		  = {0, 10, 15, 30, 42, 55, 60, 64, 73, 82, 90};

	private static final int config_looseB_rank_preflop_ranking_baToCall[]  	  = {0, 0, 0, 1, 2, 3, 4, 5, 6, 7, 8};
	private static final int config_looseB_rank_flop_ranking_baToCall[] 		  = {0, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9};
	private static final int config_looseB_rank_turn_ranking_baToCall[] 		  = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10};
	private static final int config_looseB_rank_river_ranking_baToCall[]		  = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10};

	private static final int config_looseB_rank_preflop_alreadyEnoughIn[]		  = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9,  10};
	private static final int config_looseB_rank_flop_alreadyEnoughIn[] 		  = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11};		
	private static final int config_looseB_rank_turn_alreadyEnoughIn[] 		  = {2, 3, 4, 5, 6, 8, 10, 12, 14, 16, 18};
	private static final int config_looseB_rank_river_alreadyEnoughIn[]			  = {3, 4, 5, 6, 7, 9, 11, 13, 15, 17, 20};	
	
	/**
	 * ================== Player Rank Möglichkeit Karten RANKING =====================
	 */
	private static final int config_tightA_rankingToPossibility[]   				  = {20, 23, 28, 32, 36, 40, 42, 44, 46, 48, 50, 0};
	
	/**
	 * The tight presets raise the river minimum at ranking 10 to 6 bigblinds and allow far larger
	 * maximums; for example, preflop ranking 9 may raise up to 13 instead of 3.
	 */
	private static final int config_tightA_raiseAmountMin_preflop[]  				  = {0, 0, 0, 0, 0, 0, 0, 0, 1, 2, 2};
	private static final int config_tightA_raiseAmountMin_flop[] 					  = {0, 0, 0, 0, 0, 0, 1, 1, 2, 2, 2};
	private static final int config_tightA_raiseAmountMin_turn[]					  = {0, 0, 0, 0, 0, 1, 1, 1, 2, 2, 2};
	private static final int config_tightA_raiseAmountMin_river[]  					  = {0, 0, 0, 0, 1, 1, 1, 2, 2, 3, 6};

	private static final int config_tightA_raiseAmountMax_preflop[]  				  = {0, 0, 0, 0, 0, 0, 3, 6,  7,  13, 15};
	private static final int config_tightA_raiseAmountMax_flop[] 					  = {0, 0, 0, 0, 0, 0, 4, 7,  7,  10, 13};
	private static final int config_tightA_raiseAmountMax_turn[]					  = {0, 0, 0, 0, 1, 5, 6, 8, 8, 10, 25};
	private static final int config_tightA_raiseAmountMax_river[]  					  = {0, 0, 0, 0, 2, 5, 10, 12, 20, 25, 30};

	
	private static final int config_tightA_rank_preflop_ranking_feel[]		  = {0, 2, 5, 10, 15, 20, 25, 34, 50, 75, 85};
	private static final int config_tightA_rank_flop_ranking_feel[] 		  = {0,	6,	28,	35,	40,	45,	55,	65,	70,	80,	95};		
	private static final int config_tightA_rank_turn_ranking_feel[] 		  = {0, 10, 15, 30, 42, 50, 64, 73, 82, 90, 95};
	private static final int config_tightA_rank_river_ranking_feel[] 		  = {0, 10, 15, 30, 42, 55, 60, 64, 73, 82, 90};

	private static final int config_tightA_rank_preflop_ranking_baToCall[]  	  = {0, 0, 0, 1, 2, 3, 4, 5, 6, 7, 8};
	private static final int config_tightA_rank_flop_ranking_baToCall[] 		  = {0, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9};
	private static final int config_tightA_rank_turn_ranking_baToCall[] 		  = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10};
	private static final int config_tightA_rank_river_ranking_baToCall[]		  = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10};

	private static final int config_tightA_rank_preflop_alreadyEnoughIn[]		  = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9,  10};
	private static final int config_tightA_rank_flop_alreadyEnoughIn[] 		  = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11};		
	private static final int config_tightA_rank_turn_alreadyEnoughIn[] 		  = {2, 3, 4, 5, 6, 8, 10, 12, 14, 16, 18};
	private static final int config_tightA_rank_river_alreadyEnoughIn[]			  = {3, 4, 5, 6, 7, 9, 11, 13, 15, 17, 20};

	/**
	 * ================== Player Rank Möglichkeit Karten RANKING =====================
	 */
	private static final int config_tightB_rankingToPossibility[]   				  = {20, 23, 28, 32, 36, 40, 42, 44, 46, 48, 50, 0};
	
	private static final int config_tightB_raiseAmountMin_preflop[]  				  = {0, 0, 0, 0, 0, 0, 0,   0,   1,   2,   2};
	private static final int config_tightB_raiseAmountMin_flop[] 					  = {0, 0, 0, 0, 0, 0, 1,   1,   2,   2,   2};
	private static final int config_tightB_raiseAmountMin_turn[]					  = {0, 0, 0, 0, 0, 1, 1,   1,   2,   2,   2};
	private static final int config_tightB_raiseAmountMin_river[]  					  = {0, 0, 0, 0, 1, 1, 1,   2,   2,   3,   6};
	
	private static final int config_tightB_raiseAmountMax_preflop[]  				  = {0, 0, 0, 0, 0,  0,   3,   6,   7, 13,  15};
	private static final int config_tightB_raiseAmountMax_flop[] 					  = {0, 0, 0, 0, 0,  0,   4,   7,   7, 10,  13};
	private static final int config_tightB_raiseAmountMax_turn[]					  = {0, 0, 0, 0, 1,  5,   6,   8,   8, 10,  25};
	/**
	 * Among the tables, tight B differs from tight A only in this row.
	 */
	private static final int config_tightB_raiseAmountMax_river[]  					  = {0, 0, 0, 0, 2,  5,   8, 10,  15, 20, 30};

	private static final int config_tightB_rank_preflop_ranking_feel[]		  = {0, 2, 5, 10, 15, 20, 25, 34, 50, 75, 85};
	private static final int config_tightB_rank_flop_ranking_feel[] 		  = {0,	6,	28,	35,	40,	45,	55,	65,	70,	80,	95};		
	private static final int config_tightB_rank_turn_ranking_feel[] 		  = {0, 10, 15, 30, 42, 50, 64, 73, 82, 90, 95};
	private static final int config_tightB_rank_river_ranking_feel[] 		  = {0, 10, 15, 30, 42, 55, 60, 64, 73, 82, 90};

	private static final int config_tightB_rank_preflop_ranking_baToCall[]  	  = {0, 0, 0, 1, 2, 3, 4, 5, 6, 7, 8};
	private static final int config_tightB_rank_flop_ranking_baToCall[] 		  = {0, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9};
	private static final int config_tightB_rank_turn_ranking_baToCall[] 		  = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10};
	private static final int config_tightB_rank_river_ranking_baToCall[]		  = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10};

	private static final int config_tightB_rank_preflop_alreadyEnoughIn[]		  = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9,  10};
	private static final int config_tightB_rank_flop_alreadyEnoughIn[] 		  = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11};		
	private static final int config_tightB_rank_turn_alreadyEnoughIn[] 		  = {2, 3, 4, 5, 6, 8, 10, 12, 14, 16, 18};
	private static final int config_tightB_rank_river_alreadyEnoughIn[]			  = {3, 4, 5, 6, 7, 9, 11, 13, 15, 17, 20};
	
	/**
	 * ================== Player Results Vars =====================
	 */
	public PlayerAction[] actions_array;
	

	/**
	 * ================== Constants =====================
	 */
	private static final int ACTION_CHECK = 401;
	/**
	 * Action codes written to decide_action.
	 */
	private static final int ACTION_CALL  = 402;
	private static final int ACTION_RAISE = 403;
	private static final int ACTION_FOLD  = 404;
	private static final int ACTION_BET	  = 405;
	private static final int ACTION_ALLIN = 406;
	
	/**
	 * Street codes compared with gPokerModel.stateKind; most lookups that switch on them treat any
	 * other value as the river.
	 */
	private static final int STATE_PREFLOP = 301;
	private static final int STATE_FLOP = 302;
	private static final int STATE_TURN = 303;
	private static final int STATE_RIVER = 304;
	private static final int STATE_END = 305;
	
	/**
	 * Indexes into the decision balance rows, one per ranking factor.
	 */
	private static final int RANKING_BATOCALL = 0;
	private static final int RANKING_POSITION = 1;
	private static final int RANKING_STILLPLAYING = 2;
	private static final int RANKING_STATE = 3;
	private static final int RANKING_HISTORY_RAISE = 4;
	private static final int RANKING_ALREADYENOUGHIN = 5;
	
	
	/**
	 * Seats are fixed at eight, and the preset choice is random, so two instances can play
	 * different styles.
	 */
	public PlayerModel() {
		// Spieler Actions initialisieren
		actions_array = new PlayerAction[8]; // Anzahl der Poker Plätze

		// One PlayerAction per seat, indexed by playerNumber; decide and calculateSlowPlay use the
		// entry for this player.
		for(int i = 0; i < 8; i++){
			actions_array[i] = new PlayerAction();
		}
		
		// Berechnete Werte, NICHT Ändern
		negLevel = 10 - pokerLevel;
		negLevelPerc = negLevel * 10; // Muss Kongruent mit pokerLevel sein!

	    // Each player picks one of four style presets at random; the presets write this player's
	    // own tables.
	    switch(App.getRandom() % 4) {
		    // In Java a negative getRandom result would give -1..-3 here, and the default branch
		    // maps those to tight B.
		    case 0: init_loose_a(2); break;
		    case 1: init_loose_b(2); break;
		    case 2: init_tight_a(2); break;
		    case 3: init_tight_b(2); break;
		    default: init_tight_b(2); break;			    	
	    }
	     
	    // With negLevelPerc 80 these give steamyLevel 44, tiltLevel 66, step 18, maxBa 7,
	    // reduction 5, stepBadBeat 8, stepDevider 6, InflMax_call 120 and InflMax_raise 192;
	    // integer division truncates each product, e.g. 80 * 18 / 100 = 14.
	    steamy_steamyLevel = 60 - (negLevelPerc * 20 / 100);
	    steamy_tiltLevel = 80 - (negLevelPerc * 18 / 100);
	    
	    steamy_step = 6 + ((negLevelPerc * 15)/ 100);
	    steamy_maxBa = 15 - ((negLevelPerc * 11) / 100);
	    
	    steamy_reduction = 8 - ((negLevelPerc * 4) / 100);
	    steamy_reductionRatioWhenSteamed = 7;
	    
	    steamy_stepBadBeat = 5 + ((negLevelPerc * 4) / 100); // 4 muss mit Level steigen
	    steamy_stepDevider = 10 - ((negLevelPerc * 5) / 100);
	    
	    steamy_InflMax_call = 80 + ((negLevelPerc * 50) / 100);
	    steamy_InflMax_raise = 120 + ((negLevelPerc * 90) / 100);
	}
	
	/**
	 * Points the per-player config arrays at the loose A tables. These are references, so writing
	 * into them would change the shared static tables. It also sets the call limits and memory
	 * weights; at level 2, callLimit = 42 - 240 / 100 = 40.
	 */
	private void init_loose_a(int apply_level) {
	    config_callLimit = 42 - (negLevelPerc * 3) / 100; // 0% - 100% (Werte besser unter 75) und > 20
	    config_callLimitInfluence = 20;                    	// 0% - 100% (sollte auch unter 75) 
	    config_bluffCallLimit = 28;   // 0% - 100% (Werte besser unter 67), sollte kleiner sein als callLimit
		config_rankingToPossibility = this.config_looseA_rankingToPossibility;

		config_raiseAmountMin_preflop = this.config_looseA_raiseAmountMin_preflop;
		config_raiseAmountMin_flop = this.config_looseA_raiseAmountMin_flop;	
		config_raiseAmountMin_turn = this.config_looseA_raiseAmountMin_turn;
		config_raiseAmountMin_river = this.config_looseA_raiseAmountMin_river;
		
		config_raiseAmountMax_preflop = this.config_looseA_raiseAmountMax_preflop;
		config_raiseAmountMax_flop = this.config_looseA_raiseAmountMax_flop;	
		config_raiseAmountMax_turn = this.config_looseA_raiseAmountMax_turn;
		config_raiseAmountMax_river = this.config_looseA_raiseAmountMax_river;

		/** 
		 * ================== Player Config Karten Ranking =====================
		 */
		config_rank_preflop_ranking_feel = this.config_looseA_rank_preflop_ranking_feel;
		config_rank_flop_ranking_feel = this.config_looseA_rank_flop_ranking_feel;	
		config_rank_turn_ranking_feel = this.config_looseA_rank_turn_ranking_feel;
		config_rank_river_ranking_feel = this.config_looseA_rank_river_ranking_feel;
		
		config_rank_preflop_ranking_baToCall = this.config_looseA_rank_preflop_ranking_baToCall;
		config_rank_flop_ranking_baToCall = this.config_looseA_rank_flop_ranking_baToCall;
		config_rank_turn_ranking_baToCall = this.config_looseA_rank_turn_ranking_baToCall;
		config_rank_river_ranking_baToCall = this.config_looseA_rank_river_ranking_baToCall;
		
		config_rank_preflop_alreadyEnoughIn = this.config_looseA_rank_preflop_alreadyEnoughIn;
		config_rank_flop_alreadyEnoughIn = this.config_looseA_rank_flop_alreadyEnoughIn;
		config_rank_turn_alreadyEnoughIn = this.config_looseA_rank_turn_alreadyEnoughIn;
		config_rank_river_alreadyEnoughIn = this.config_looseA_rank_river_alreadyEnoughIn;
		
		// 25 - 80 / 10 = 17 at level 2; decideToCall shows how these shift the call limit.
		config_maxMem10 = 25 - (negLevelPerc * 1) / 10;
		config_mem_reli = 15;
		
		config_mem_reli_noRaise = 5;
		config_maxMem10_noRaise = 30;
	}

	/**
	 * Same shape as init_loose_a, giving callLimit 43, influence 25 and bluff limit 29 at level 2.
	 */
	private void init_loose_b(int apply_level) {
	    config_callLimit = 44 - (negLevelPerc * 2) / 100; // 0% - 100% (Werte besser unter 75) und > 20
	    config_callLimitInfluence = 25;                    	// 0% - 100% (sollte auch unter 75) 
	    config_bluffCallLimit = 29;   // 0% - 100% (Werte besser unter 67), sollte kleiner sein als callLimit
		config_rankingToPossibility = this.config_looseB_rankingToPossibility;

		config_raiseAmountMin_preflop = this.config_looseB_raiseAmountMin_preflop;
		config_raiseAmountMin_flop = this.config_looseB_raiseAmountMin_flop;	
		config_raiseAmountMin_turn = this.config_looseB_raiseAmountMin_turn;
		config_raiseAmountMin_river = this.config_looseB_raiseAmountMin_river;
		
		config_raiseAmountMax_preflop = this.config_looseB_raiseAmountMax_preflop;
		config_raiseAmountMax_flop = this.config_looseB_raiseAmountMax_flop;	
		config_raiseAmountMax_turn = this.config_looseB_raiseAmountMax_turn;
		config_raiseAmountMax_river = this.config_looseB_raiseAmountMax_river;

		/** 
		 * ================== Player Config Karten Ranking =====================
		 */
		config_rank_preflop_ranking_feel = this.config_looseB_rank_preflop_ranking_feel;
		config_rank_flop_ranking_feel = this.config_looseB_rank_flop_ranking_feel;	
		config_rank_turn_ranking_feel = this.config_looseB_rank_turn_ranking_feel;
		config_rank_river_ranking_feel = this.config_looseB_rank_river_ranking_feel;
		
		config_rank_preflop_ranking_baToCall = this.config_looseB_rank_preflop_ranking_baToCall;
		config_rank_flop_ranking_baToCall = this.config_looseB_rank_flop_ranking_baToCall;
		config_rank_turn_ranking_baToCall = this.config_looseB_rank_turn_ranking_baToCall;
		config_rank_river_ranking_baToCall = this.config_looseB_rank_river_ranking_baToCall;
		
		config_rank_preflop_alreadyEnoughIn = this.config_looseB_rank_preflop_alreadyEnoughIn;
		config_rank_flop_alreadyEnoughIn = this.config_looseB_rank_flop_alreadyEnoughIn;
		config_rank_turn_alreadyEnoughIn = this.config_looseB_rank_turn_alreadyEnoughIn;
		config_rank_river_alreadyEnoughIn = this.config_looseB_rank_river_alreadyEnoughIn;
		
		config_maxMem10 = 25 - (negLevelPerc * 1) / 10;
		config_mem_reli = 15;
		
		config_mem_reli_noRaise = 5;
		config_maxMem10_noRaise = 30;
	}
	
	/**
	 * Tight A gives callLimit 45 at level 2 and a no-raise reliability of 1, so a single asked
	 * entry already counts as fully reliable in decideToCall.
	 */
	private void init_tight_a(int apply_level) {
	    config_callLimit = 46 - (negLevelPerc * 2) / 100; // 0% - 100% (Werte besser unter 75) und > 20
	    config_callLimitInfluence = 20;                    	// 0% - 100% (sollte auch unter 75) 
	    config_bluffCallLimit = 30;   // 0% - 100% (Werte besser unter 67), sollte kleiner sein als callLimit
		config_rankingToPossibility = this.config_tightA_rankingToPossibility;

		config_raiseAmountMin_preflop = this.config_tightA_raiseAmountMin_preflop;
		config_raiseAmountMin_flop = this.config_tightA_raiseAmountMin_flop;	
		config_raiseAmountMin_turn = this.config_tightA_raiseAmountMin_turn;
		config_raiseAmountMin_river = this.config_tightA_raiseAmountMin_river;
		
		config_raiseAmountMax_preflop = this.config_tightA_raiseAmountMax_preflop;
		config_raiseAmountMax_flop = this.config_tightA_raiseAmountMax_flop;	
		config_raiseAmountMax_turn = this.config_tightA_raiseAmountMax_turn;
		config_raiseAmountMax_river = this.config_tightA_raiseAmountMax_river;

		/** 
		 * ================== Player Config Karten Ranking =====================
		 */
		config_rank_preflop_ranking_feel = this.config_tightA_rank_preflop_ranking_feel;
		config_rank_flop_ranking_feel = this.config_tightA_rank_flop_ranking_feel;	
		config_rank_turn_ranking_feel = this.config_tightA_rank_turn_ranking_feel;
		config_rank_river_ranking_feel = this.config_tightA_rank_river_ranking_feel;
		
		config_rank_preflop_ranking_baToCall = this.config_tightA_rank_preflop_ranking_baToCall;
		config_rank_flop_ranking_baToCall = this.config_tightA_rank_flop_ranking_baToCall;
		config_rank_turn_ranking_baToCall = this.config_tightA_rank_turn_ranking_baToCall;
		config_rank_river_ranking_baToCall = this.config_tightA_rank_river_ranking_baToCall;
		
		config_rank_preflop_alreadyEnoughIn = this.config_tightA_rank_preflop_alreadyEnoughIn;
		config_rank_flop_alreadyEnoughIn = this.config_tightA_rank_flop_alreadyEnoughIn;
		config_rank_turn_alreadyEnoughIn = this.config_tightA_rank_turn_alreadyEnoughIn;
		config_rank_river_alreadyEnoughIn = this.config_tightA_rank_river_alreadyEnoughIn;
		
		config_maxMem10 = 25 - (negLevelPerc * 1) / 10;
		config_mem_reli = 15;
		
		config_mem_reli_noRaise = 1;
		config_maxMem10_noRaise = 30;	}

	/**
	 * Tight B gives callLimit 47 and bluff limit 33 at level 2, with memory weights as in tight A.
	 */
	private void init_tight_b(int apply_level) {
	    config_callLimit = 49 - (negLevelPerc * 3) / 100; // 0% - 100% (Werte besser unter 75) und > 20
	    config_callLimitInfluence = 20;                    	// 0% - 100% (sollte auch unter 75) 
	    config_bluffCallLimit = 33;   // 0% - 100% (Werte besser unter 67), sollte kleiner sein als callLimit
		config_rankingToPossibility = this.config_tightB_rankingToPossibility;

		config_raiseAmountMin_preflop = this.config_tightB_raiseAmountMin_preflop;
		config_raiseAmountMin_flop = this.config_tightB_raiseAmountMin_flop;	
		config_raiseAmountMin_turn = this.config_tightB_raiseAmountMin_turn;
		config_raiseAmountMin_river = this.config_tightB_raiseAmountMin_river;
		
		config_raiseAmountMax_preflop = this.config_tightB_raiseAmountMax_preflop;
		config_raiseAmountMax_flop = this.config_tightB_raiseAmountMax_flop;	
		config_raiseAmountMax_turn = this.config_tightB_raiseAmountMax_turn;
		config_raiseAmountMax_river = this.config_tightB_raiseAmountMax_river;

		/** 
		 * ================== Player Config Karten Ranking =====================
		 */
		config_rank_preflop_ranking_feel = this.config_tightB_rank_preflop_ranking_feel;
		config_rank_flop_ranking_feel = this.config_tightB_rank_flop_ranking_feel;	
		config_rank_turn_ranking_feel = this.config_tightB_rank_turn_ranking_feel;
		config_rank_river_ranking_feel = this.config_tightB_rank_river_ranking_feel;
		
		config_rank_preflop_ranking_baToCall = this.config_tightB_rank_preflop_ranking_baToCall;
		config_rank_flop_ranking_baToCall = this.config_tightB_rank_flop_ranking_baToCall;
		config_rank_turn_ranking_baToCall = this.config_tightB_rank_turn_ranking_baToCall;
		config_rank_river_ranking_baToCall = this.config_tightB_rank_river_ranking_baToCall;
		
		config_rank_preflop_alreadyEnoughIn = this.config_tightB_rank_preflop_alreadyEnoughIn;
		config_rank_flop_alreadyEnoughIn = this.config_tightB_rank_flop_alreadyEnoughIn;
		config_rank_turn_alreadyEnoughIn = this.config_tightB_rank_turn_alreadyEnoughIn;
		config_rank_river_alreadyEnoughIn = this.config_tightB_rank_river_alreadyEnoughIn;
		
		config_maxMem10 = 25 - (negLevelPerc * 1) / 10;
		config_mem_reli = 15;
		
		config_mem_reli_noRaise = 1;
		config_maxMem10_noRaise = 30;		
	}

	/**
	 * Adds irritation in steps that grow with this round's investment. Example at level 2 with big
	 * blind 2: a round bet of 2 gives 2 / 2 = 1, then 100 / 7 = 14 and 14 / 6 = 2, so a regular
	 * step adds 2 * 18 = 36 and a bad-beat step adds 2 * 8 = 16.
	 */
	public final void addSteamy(boolean regularStep) {
		// Bet of this round in big blinds, scaled by maxBa and devider
		int error_prevention_pot = gPokerModel.roundObj.bigBlindBet;
		// The bet is divided by the big blind before the factor 100 is applied, so any part below
		// a whole big blind is dropped.
		int baToTableSteamy = ((myOwnTotalRoundBet) / error_prevention_pot * 100) / steamy_maxBa;
		int f_level = (baToTableSteamy / steamy_stepDevider);
		// A small or empty investment still counts as one step, so each call adds at least
		// steamy_step or steamy_stepBadBeat.
		if(f_level <= 0) {
			f_level = 1;
		} 
		
		if(regularStep) {
			f_level = (f_level) * steamy_step;
		} else {
			f_level = (f_level) * steamy_stepBadBeat;
		}

		irritation = irritation + f_level; 
		
		App.debug("Adding steamy value " + f_level + "...\n");
		
		// Together with the floor in reduceSteamy, this keeps irritation within 0..100.
		if(irritation > 100) {
			irritation = 100;
		}
	}
	
	/**
	 * Lowers irritation by steamy_reduction, seven times as much while irritation is above
	 * steamy_steamyLevel. At level 2, irritation 60 drops by 35 to 25, and irritation 30 drops by
	 * 5 to 25.
	 */
	public final void reduceSteamy(boolean steamed) {
		int reduc = steamy_reduction;
		
		if(irritation > steamy_steamyLevel) {
			// Steamy Levels have faster drop
			reduc = (reduc * steamy_reductionRatioWhenSteamed);
		}
		
		irritation = irritation - reduc;
		
		if(irritation < 0) {
			irritation = 0;
		}
	}
	
	/**
	 * Returns the amount decideToRaise subtracts from its raise ranking to hide a strong hand. It
	 * only acts when cat is at least 7, the win feel is not below the others' chance feel, possCat
	 * is at least 6 and oppDiffPerc is at least 100; otherwise it returns 0.
	 */
	public final int calculateSlowPlay(int chance_direct, int feel_cat, int state) {
		int result = 0;
		
		// SlowPlay is only done! When Playing Good Cards! :o)
		if(cat >= 7 && winFeel >= otherChanceFeel && possCat >= 6 && oppDiffPerc >= 100) {
			// SlowPlay is the practice of hiding one's hand through betting less than one might otherwise bet to maximise winnings by allowing the opponent a free or cheap card.
			// River is just call / fold
			if(state == STATE_RIVER && infoObj_playersAmount_aHead == 0) {
				// On the river with nobody counted ahead, there is no damping and slowPlay is not
				// marked.
				return 0;			
			} else if (state == STATE_RIVER) {
				// On the river with players ahead, the damping is the random value
				// App.randomInt(2).
				result = 0 + App.randomInt(2);
			} else {
				// Earlier streets damp by 2 plus App.randomInt(2).
				result = 2 + App.randomInt(2);
			} 
			// Save Current Information in Actions Array
			PlayerAction p_action = actions_array[playerNumber];
			// Marks this seat's PlayerAction whenever the strong-hand branch gets this far, even
			// when the random damping turned out 0.
			p_action.slowPlay = true;
		}
		
		return result;
	}

	/**
	 * This is the feeling used for the Final AI Decision: weighted average of feel and possibility per state
	 */
	public final int combineFeelAndPossibility(int feel, int possibility, int state) {
		// Example on the flop (5:5) with feel 6 and possibility 4: (30 + 20) / 10 = 5. Preflop
		// (1:9), the same inputs give (6 + 36) / 10 = 4. On the river the possibility weight is 0,
		// so the result equals feel, and any unmatched state uses the river weights.
		int REGION_CONFIG[];
		switch(state) {
		case STATE_PREFLOP:
			REGION_CONFIG = this.config_feelAndPoss_preflop;
			break;
		case STATE_FLOP:
			REGION_CONFIG = this.config_feelAndPoss_flop;
			break;
		case STATE_TURN:
			REGION_CONFIG = this.config_feelAndPoss_turn;
			break;
		default:
			REGION_CONFIG = this.config_feelAndPoss_river;
			break;				
		}
		
		int feel_possFaktor, poss_feelFaktor, devider, result;

		// Poss und Feel durch Faktor teilen
		feel_possFaktor = REGION_CONFIG[0];
		poss_feelFaktor = REGION_CONFIG[1];
		
		// Negative weights count as 0; if both end up 0, the weighted sum, which is then 0, is
		// returned undivided.
		if(feel_possFaktor <= 0) { feel_possFaktor=0;}
		if(poss_feelFaktor <= 0) { poss_feelFaktor=0;}
		
		devider = 0 + feel_possFaktor + poss_feelFaktor;
		result = (0 + (feel_possFaktor * feel) + (poss_feelFaktor * possibility));
		
		if(devider > 0) {
			result = result / devider;
		}	
		
		
		App.debug("__feelCat=" + feel+ ", __possCat=" + possibility + ", cat=" + result + "\n");
		
		return result;
	}

	public final void debug_decide(boolean reset) {
	}	
	
	/**
	 * === Decider and Controller Function ===
	 * Result is stored in decide_action and decide_addChips
	 */
	public final void decide(int amountToCall) {
		// Starts as the call amount, then grows for a raise or drops to 0 on a fold or check.
		int addChips = 0;
		
		// set correct amountToCall
		if(amountToCall > chipAmount) {
			// A call larger than the stack is cut to the stack, so the rest of decide treats a
			// short stack as an all-in call.
			amountToCall = chipAmount;
		}
		
		// Analyze
		int state = gPokerModel.stateKind;
		// Must run first: it fills every infoObj_ field that the call and raise helpers read, and
		// resets infoObj_toSpend to chipAmount.
		getGeneralInfoObj(amountToCall, state);

		// get Current PlayerAction / Temp Memory
		PlayerAction p_action = actions_array[playerNumber];
		
		// The first element of the chance array feeds the feel values and the last feeds the
		// possibility, as processRanking shows.
		p_action.chance_array = gChanceCalculator.getInfo(playerNumber);
		
		processRanking(p_action.chance_array);
						
		// Store current Data in Feel Objects into PlayerModel
		this.winFeel = feelingObj_winFeelPerc;
		this.otherChanceFeel = feelingObj_otherChanceFeelPerc;		
		this.possCat = rankingObj_possCat;
		this.oppDiff = feelingObj_oppDiff;
		this.oppDiffPerc = feelingObj_oppDiffPerc;		
		
		// Set temp feeling cat
		this.chanceCat = processWinFeel(feelingObj_winFeelPerc, state);
		
		
		// Calculate Final Cat from feeling and possibility
		cat = combineFeelAndPossibility(chanceCat, rankingObj_possCat, state);

		// Init Default Decisions
		if(amountToCall > chipAmount) {
			addChips = chipAmount;
		} else {
			addChips = amountToCall;
		}
		
		int action = 0;
		// Decide Should Call ?
		if(amountToCall != 0) {
			// Only a non-zero call can lead to a fold; with nothing to call, the player checks.
			if (!decideToCall(state)) {
				action = ACTION_FOLD;
				addChips = 0; 
			} else {
				// Reserves the call so that decideToRaise refuses to raise when nothing is left;
				// for example, a stack of 100 and a call of 100 leave 0.
				infoObj_toSpend -= addChips;
				action = ACTION_CALL;
			}
		} else {
			action = ACTION_CHECK;
			addChips = 0;
		}
		
		// A raise is only considered after a call or check; getRaiseAmount relies on the ranking
		// that decideToRaise has just stored.
		if(action != ACTION_FOLD) {
			// Decide Should Raise?			
			if(decideToRaise(state)) {
				int raiseAmount = getRaiseAmount(state);
				// A raise amount of 0 keeps the call or check.
				if(raiseAmount > 0) {
					addChips += raiseAmount;
					action = ACTION_RAISE;
				}
			}
		}
		
		// Decide Bluff Raise?
		if(action != ACTION_RAISE) {
			// decideToBluffRaise returns 0, so for any non-negative call amount this leaves the
			// action unchanged.
			int bluffAmount = decideToBluffRaise(state);
			if(bluffAmount > amountToCall) {
				action = ACTION_RAISE;
				addChips = bluffAmount;
			}			
		}
		
		// Nearly the whole stack: go all in
		if((addChips * 100 / chipAmount) > 95) {
			// Allin Decide
			if(chipAmount > amountToCall) {
				// RAISE!
				action = ACTION_RAISE;
				// Committing more than 95 percent of the stack rounds up to the whole stack: with
				// a stack of 100, adding 96 becomes 100. When the stack does not exceed the call,
				// the action stays as it was.
				addChips = chipAmount;
			} else {
				// nothing to do its a call already
				addChips = chipAmount;
			}
		}

		// Check if Enough to Raise or also to Allin!
		if(action == ACTION_RAISE && addChips < chipAmount) {
			// Check if raised is still possible
			int realMinimal = gPokerModel.minimalBet;
			if(realMinimal == 0) {
				realMinimal = 0;
			}

			// Checks whether a raise that is not all-in meets gPokerModel.minimalBet for the part
			// above the call.
			int totalRaiseChips;
			int lastChips;
			
			totalRaiseChips = addChips + 0;
			lastChips = totalRaiseChips - amountToCall; // part above the call
				
			if(lastChips < realMinimal) { // not yet a valid raise
				// Chips still needed to reach the minimum, limited by what is left of the stack.
				int missingChips = realMinimal - lastChips;
				int allIn_fillUpAmount = chipAmount - addChips; 

				if(allIn_fillUpAmount >= missingChips){
					allIn_fillUpAmount = missingChips;
				}
				
				// Fill up only if below 10 % of the raise
				if((allIn_fillUpAmount * 100) / totalRaiseChips <= 10) {
					// Topping up is allowed only when it is at most 10 percent of the planned
					// amount. Example: call 10, addChips 30 and minimal 22 leave 2 missing, and 2
					// * 100 / 30 = 6, so 32 is bet. With minimal 40, the 20 missing chips are 66
					// percent, and the raise falls back to a call of 10.
					addChips = addChips + allIn_fillUpAmount;
				} else if(amountToCall == 0) {
					// Too small to raise with nothing to call, so it becomes a check.
					action = ACTION_CHECK;
					addChips = amountToCall;
				} else {
					// Just call
					action = ACTION_CALL;
					addChips = amountToCall;
				}
			}
		}
		
		
		
		// A fold never puts chips in, whatever the steps above set.
		if(action == ACTION_FOLD) {
			addChips = 0;
		}
		
		// Set Results
		this.decide_action = action;
		// Results go to inherited fields that the caller reads; decide_houseObj is reset to 0 on
		// each decision.
		this.decide_addChips = addChips;
		this.decide_houseObj = 0;
	}
	
	/**
	 * Holt Call Entscheidung aus Rankings
	 */
	public final boolean decideToCall(int state) {
		// First check for all in or not enough chips
		if(((infoObj_ownTotalRoundBet * 100)  / (infoObj_ownTotalRoundBet + chipAmount)) > 85) {
			// I Already Invested to much get out
			return true;
		} else if(infoObj_ownTotalRoundBet > 0 && chipAmount < infoObj_bigBlindBet) {
			// Commitment rules come first. More than 85 percent of the round total already in
			// (e.g. 90 in with 10 left), or chips in with less than a big blind left, both force a
			// call.
			return true;
		} else {
			// 12 Bigblinds to call give 100 %
			int callMirrorLimit = (infoObj_blindAmountToCall * 100 / 12); 
			// callMirrorLimit maps bigblinds to call onto a percent, with 12 as 100, so 6 gives
			// 50. limitInfluence is callLimitInfluence percent of callLimit, which for loose A at
			// level 2 is 20 * 40 / 100 = 8.
			int limitInfluence = (config_callLimitInfluence * config_callLimit) / 100;
			// The limit is centred on callLimit minus half the influence, so loose A gives 36 plus
			// up to 8. With these presets and a non-negative call the value exceeds 8, and the cap
			// below brings it to 8.
			int callLimit_current = (config_callLimit- (limitInfluence/2)) + ((callMirrorLimit * limitInfluence) / 100);
			if(callLimit_current > 8) {
				callLimit_current = 8;
			}

			// Iritated Players Call More
			if(this.infoObj_steamyInflPerc > 0) {
				// Steamed players call more. With an influence of 80 or 100 and InflMax_call 120,
				// the limit drops by 96 or 120, which at level 2 is more than the memory step
				// below can add back, so it ends at 0.
				callLimit_current = callLimit_current - (this.infoObj_steamyInflPerc * this.steamy_InflMax_call / 100);
			}
			
			// Friendly calling: the memory of the other players shifts the call limit
			if((infoObj_playersRaisedInTurn > 0 || state == STATE_PREFLOP) && gPokerModel.getMemoryInfo(this.playerNumber)) {
				// Memory of the other players applies when someone raised this turn or it is
				// preflop and gPokerModel.getMemoryInfo returns true; the inherited
				// memoryInfo_average and memoryInfo_averageAsked are read after that call.
				int friendly_level = memoryInfo_average;
				int friendly_level_memory_int = memoryInfo_averageAsked;
				
				// Uses the noRaise pair by default and the raised pair when a raise happened this
				// turn.
				int maxMemPerc = config_maxMem10_noRaise; 
				int multiMemPerc = config_mem_reli_noRaise; 

				if(infoObj_playersRaisedInTurn > 0) {
					maxMemPerc = config_maxMem10; 
					multiMemPerc = config_mem_reli; 
				}
				
				int callReliablePerc = 0;
				// Reliability grows with how often the memory was asked, reaching 100 percent at
				// multiMemPerc, so callReliablePerc ranges up to ten times maxMemPerc. Example for
				// a raised pot with loose A at level 2: asked 6 gives 600 / 15 = 40, and 17 * 40 /
				// 10 = 68.
				int memMaxValue = friendly_level_memory_int * 100 / multiMemPerc;
				
				// Influence Ranges 0 - Maximal/ Multiplier
				callReliablePerc = (maxMemPerc * (memMaxValue > 100   ?  100 : memMaxValue) ) / 10;

				// An average below 20 lowers the limit, so the player calls more, scaled by its
				// distance from 20 over 30. Average 5 gives 15 * 100 / 30 = 50, so the limit drops
				// by 50 * 68 / 100 = 34.
				int extraModifier = 20 - friendly_level;
				if(extraModifier > 0) {
					int tempWerteRange = (extraModifier * 100 / 30);
					callLimit_current = callLimit_current - ((tempWerteRange > 100 ? 100 : tempWerteRange) * callReliablePerc / 100);  
				} else if(infoObj_playersRaisedInTurn > 0) {
					// An average of 20 or more raises the limit, using half the reliability, but
					// only when someone raised this turn. Average 35 gives 50 and adds 50 * 34 /
					// 100 = 17.
					int tempWerteRange = extraModifier*-1;
					tempWerteRange = (tempWerteRange * 100 / 30);
					callLimit_current = callLimit_current + (((tempWerteRange > 100 ? 100 : tempWerteRange) * (callReliablePerc/2)) / 100) ;  
				}
			}

			// Final clamp to 0..8, the range the balance score is compared against.
			if(callLimit_current > 8) {
				callLimit_current = 8;
			}
			if(callLimit_current < 0) {
				callLimit_current = 0;
			}					
			
			// Cat/Feel Info
			int REGION_CONFIG[];
			// Weights for the street; unmatched states use the river row.
			switch(state) {
			case STATE_PREFLOP:
				REGION_CONFIG = this.config_decision_balance_preflop;
				break;
			case STATE_FLOP:
				REGION_CONFIG = this.config_decision_balance_flop;
				break;
			case STATE_TURN:
				REGION_CONFIG = this.config_decision_balance_turn;
				break;
			default:
				REGION_CONFIG = this.config_decision_balance_river;
				break;				
			}
			
			int ret = decideBalanceAverage(REGION_CONFIG, "toCall");
			// Calls when the balance score reaches the limit; otherwise a bluff call may still
			// accept.
			if(ret >= callLimit_current) {
				return true;
			}
			
			// check bluff stuff
			return decideToBluffCall(state, ret);
		}
	}	

	/**
	 * Second chance to call with a weaker hand. It needs infoObj_investPerc of at least 110 and
	 * infoObj_percToCall below 400. It then compares cat * 10 with a bluff limit that grows with
	 * more players and a big pot, and shrinks when the call is cheap relative to the stack.
	 */
	public final boolean decideToBluffCall(int state, int balanceAverage) {
		if(infoObj_investPerc < 110) {
			return false;
		}
		
		int percToCallAllIn = (infoObj_percToCall);
		
		if(percToCallAllIn >= 400) {
			return false;
		}
		
		// the more players playing the higher the limit
		int bluffCallLimit = this.config_bluffCallLimit;
		if(infoObj_playersStillPlaying > 3) {
			// Each player beyond three adds a twelfth of the limit: for loose A, 28 / 12 = 2, so
			// five players give 32.
			bluffCallLimit = bluffCallLimit + ((bluffCallLimit / 12) * (infoObj_playersStillPlaying - 3));
		}
		
		if(infoObj_investPerc >= 140) {
			// From 140 percent invest, percToCall is rescaled so that 350 counts as 100, and 17
			// percent of that is added: percToCall 175 gives 50 and adds 8.
			int invest_perc = infoObj_percToCall * 100 / 350;
			bluffCallLimit = bluffCallLimit + (((invest_perc) * 17) / 100);
		}
				
		// If at most 20 % of stack to call, lower the limit
		int blindsToCallValue = infoObj_toCall * 100 / chipAmount;
		// blindsToCallValue is the call as a percent of the stack. At 20 or less, the limit drops
		// by up to 14: 10 percent gives (100 - 50) * 14 / 100 = 7, and a free call gives 14.
		if(blindsToCallValue <= 20){
			bluffCallLimit = bluffCallLimit - (((100 - (blindsToCallValue * 100 / 20)) * 14) / 100);
		}
		
		// cat * 10 puts the 0..10 category on the limit's percent scale; on the river, a possCat
		// above 6 is enough on its own.
		if(this.cat * 10 > bluffCallLimit) {
			return true;
		} else if (state == STATE_RIVER && (this.possCat > 6)) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Bluff raising is off: this returns 0, which decide treats as no bluff.
	 */
	public final int decideToBluffRaise(int state) {
		// No bluff raising
		return 0;
	}

	/**
	 * Holt Raise entscheidung aus Rankings
	 */
	public final boolean decideToRaise(int state) {
		boolean result = false;

		// JUST DECIDE IF YOU CAN STILL RAISE!
		if(infoObj_toSpend <= 0) { // remember toSpend is already decreased by amount to Call
			// This also returns false after an all-in call, where the reserved call used the whole
			// stack.
			return result;
		}

		// Cat/Feel Info
		int REGION_CONFIG[];
		switch(state) {
		case STATE_PREFLOP:
			REGION_CONFIG = this.config_decision_balance_raise_preflop;
			break;
		case STATE_FLOP:
			REGION_CONFIG = this.config_decision_balance_raise_flop;
			break;
		case STATE_TURN:
			REGION_CONFIG = this.config_decision_balance_raise_turn;
			break;
		default:
			REGION_CONFIG = this.config_decision_balance_raise_river;
			break;				
		}
		
		
		// Balance score on the raise weights, then reduced by the slow-play damping and floored at
		// 0.
		int ret = decideBalanceAverage(REGION_CONFIG, "toRaise");
		
		int slow = calculateSlowPlay(ret, 6, state);
		ret = ret - slow;
		if(ret <= 0) {
			ret = 0;
		}
		
		// Store for later raise amount calculation
		this.infoObj_decideToRaiseRanking = ret;
		
		if(ret > 0) {
			// Cool Down
			if(infoObj_ranking_alreadyRaised > 0) {
				// Cool-down: rankAlreadyRaised gives 3 after an own raise this turn, which removes
				// 30 percent; for example, 8 - 24 / 10 = 6.
				ret = ret - ((infoObj_ranking_alreadyRaised * ret) / 10);
				if(ret < 0) {
					ret = 0;
				}
			}
		}

		// FEATURE HAPPY RISE LEVEL!
		if(this.infoObj_steamyInflPerc > 0) {
			// InflMax_raise / 100 is divided first, so at level 2 (192) the boost is 80 * 1 / 100
			// = 0 or 100 * 1 / 100 = 1.
			int inflBoost = (infoObj_steamyInflPerc * (this.steamy_InflMax_raise / 100)) / 100;
			App.debug("inflating cause of being steamy by " + inflBoost + "...\n");
			ret = ret + inflBoost;
		}

		App.debug("Raise Ranking = " + ret + "\n");
		
		int ret_rise_ranking = ret;
		
		// LOWEST ACCEPTABLE Ranking TO RISE
		if(ret_rise_ranking < 6) {
			// A ranking of 6 or more raises. The stored ranking was taken before the cool-down and
			// the boost, so getRaiseAmount may size a raise from a different value than the one
			// tested here.
			return result;
		} else {
			return true;
		}
	}
	
	/**
	 * Does a Balance Check
	 * @param REGION_CONFIG Balance Modifiers for each Faktor
	 * @return the balanced ranking
	 */
	public final int decideBalanceAverage(int[] REGION_CONFIG, String DEBUG_TAG) {
		// Weighted average of the infoObj_ranking_ factors selected by non-zero weights, turned
		// into a small shift of cat.
		int totalFaktorSum, totalValueSum, devider, value;
		// goFactor is the room left above cat, halved: cat 4 gives (6 * 5) / 10 = 3, while cat 9
		// or 10 gives 0, which returns the top score 10 at once.
		int goFactor = ((10 - cat) * 5) / 10;

		if(goFactor <= 0) {
			// nothing to do, card is perfect
			return 10;
		}
		
			// Calculate each Faktor
			totalFaktorSum = 0;
			totalValueSum = 0;
			
			devider = 0;
			value = 0;
			

								// Use Faktors
								if(REGION_CONFIG[RANKING_BATOCALL] > 0) {
									devider = devider + REGION_CONFIG[RANKING_BATOCALL];
									// As the first term this assigns rather than adds, which only
									// works while value starts at 0, so it must stay first.
									value = + (infoObj_ranking_baToCall * REGION_CONFIG[RANKING_BATOCALL]);
								} 
								if(REGION_CONFIG[RANKING_POSITION] > 0) {
									devider = devider + REGION_CONFIG[RANKING_POSITION];
									value = value + (infoObj_ranking_position * REGION_CONFIG[RANKING_POSITION]);
								} 
								if(REGION_CONFIG[RANKING_STILLPLAYING] > 0) {
									devider = devider + REGION_CONFIG[RANKING_STILLPLAYING];
									value = value + (infoObj_ranking_stillPlaying * REGION_CONFIG[RANKING_STILLPLAYING]);
								} 
								if(REGION_CONFIG[RANKING_STATE] > 0) {
									devider = devider + REGION_CONFIG[RANKING_STATE];
									value = value + (infoObj_ranking_state * REGION_CONFIG[RANKING_STATE]);
								} 
								if(REGION_CONFIG[RANKING_HISTORY_RAISE] > 0) {
									devider = devider + REGION_CONFIG[RANKING_HISTORY_RAISE];
									value = value + (infoObj_ranking_history_raise * REGION_CONFIG[RANKING_HISTORY_RAISE]);
								} 
								if(REGION_CONFIG[RANKING_ALREADYENOUGHIN] > 0) {
									devider = devider + REGION_CONFIG[RANKING_ALREADYENOUGHIN];
									value = value + (infoObj_ranking_alreadyEnoughIn * REGION_CONFIG[RANKING_ALREADYENOUGHIN]);
								} 
								// totalFaktorSum ends up holding the weighted value sum, and
								// totalValueSum holds the weight sum.
								totalFaktorSum = totalFaktorSum + value;
								totalValueSum = totalValueSum + devider;


			
			// Ohne Faktoren bleibt es bei cat
			if(totalValueSum <= 0) {
				// Without any positive weight, the category is returned unchanged.
				return cat;
			}

			// The average times 10 becomes a percent, and the shift runs from -goFactor/2 up to
			// goFactor - goFactor/2. Example: cat 4, preflop call weights 14, 3 and 2, and
			// rankings 8, 5 and 4 give 135 / 19 = 7, so s = 70 and the shift is -1 + 70 * 3 / 100
			// = 1, for a score of 5.
			int s = (((totalFaktorSum / totalValueSum) * 100) / 10);
			s = -1 * (goFactor/2) + ((s*goFactor) / 100);
			s = cat + s;
			// Floored at 0; for example, cat 0 with a low average gives 0 - 2 + 0.
			if(s < 0) {
				s = 0;
			}				

		
		return s;
	}
	
	/**
	 * Holt Raise Betrag aus dem Raise Ranking
	 */
	public final int getRaiseAmount(int state) {
		int raiseBy = 0;
		int REGION_RAISE_MIN;
		int REGION_RAISE_MAX;

		// Index 0..10 into the street's raise tables; decideToRaise sets it, so it must run before
		// this method.
		int rankingDecideRise = this.infoObj_decideToRaiseRanking;
		
		// Cat/Feel Info
		switch(state) {
		// Unmatched states use the river tables.
		case STATE_PREFLOP:
			REGION_RAISE_MIN = this.config_raiseAmountMin_preflop[rankingDecideRise];
			REGION_RAISE_MAX = this.config_raiseAmountMax_preflop[rankingDecideRise];
			break;
		case STATE_FLOP:
			REGION_RAISE_MIN = this.config_raiseAmountMin_flop[rankingDecideRise];
			REGION_RAISE_MAX = this.config_raiseAmountMax_flop[rankingDecideRise];
			break;
		case STATE_TURN:
			REGION_RAISE_MIN = this.config_raiseAmountMin_turn[rankingDecideRise];
			REGION_RAISE_MAX = this.config_raiseAmountMax_turn[rankingDecideRise];
			break;
		default:
			REGION_RAISE_MIN = this.config_raiseAmountMin_river[rankingDecideRise];
			REGION_RAISE_MAX = this.config_raiseAmountMax_river[rankingDecideRise];
			break;				
		}
		
		// get Raise Amounts in big blinds
		int differenz = REGION_RAISE_MAX - REGION_RAISE_MIN;		

		// The random offset is added to the min entry, and the sum is counted in big blinds: tight
		// A on the flop at ranking 8 has min 2 and max 7, so differenz is 5 and the raise is (rand
		// + 2) * big blind.
		int rand = App.randomInt(differenz);
		raiseBy = (rand + REGION_RAISE_MIN) * infoObj_bigBlindBet;
		
		int smartAdjustment = 100 - negLevelPerc;
		// smartAdjustment / 25 is at most 4 for negLevelPerc in 0..100, and dividing that by 100
		// gives 0, so the factor is 1 and the amount is unchanged.
		raiseBy = raiseBy * ((smartAdjustment/25) / 100 + 1) ;
		
		if(raiseBy < 0) {
			raiseBy = 0;
		}
		
		return raiseBy;
	}

	/**
	 * Snapshots table and player state into the infoObj_ fields and turns them into rankings on a
	 * 0..10 style scale; decide calls it before any decision helper.
	 */
	public final void getGeneralInfoObj(int amountToCall, int state) {
		ObjRoundObj round_obj = gPokerModel.roundObj;
		PlayerAction p_action = actions_array[playerNumber];
	
		// The unit is the larger of the big blind and roundObj.relevantBet, and every bigblind
		// count below is in that unit.
		if(round_obj.relevantBet < round_obj.bigBlindBet) {
			infoObj_bigBlindBet = round_obj.bigBlindBet;
		} else {
			infoObj_bigBlindBet = round_obj.relevantBet;
		}
		
		infoObj_toCall = amountToCall;
		// toSpend starts at the full stack, and decide later subtracts the call.
		infoObj_toSpend = chipAmount;
		
		// Integer division: a call of 5 with a unit of 2 counts as 2 bigblinds.
		infoObj_blindAmountToCall = (infoObj_toCall / infoObj_bigBlindBet);
		
		// Players Info
		infoObj_playersRaisedInTurn = gPokerModel.playersRaised;		
		infoObj_playersTotal = gPokerModel.numFilledSeats;
		infoObj_playersStillPlaying = round_obj.playersPlayingAmount;
		
		// Players ahead are estimated as half of those still playing, and the same figure stands
		// for the players before this one.
		infoObj_playersAmount_aHead = round_obj.playersPlayingAmount / 2;
		
		infoObj_playersAmountBeforeMe = infoObj_playersAmount_aHead;
		
		infoObj_ownTurnBet = p_action.bet;
		infoObj_ownTotalRoundBet = myOwnTotalRoundBet;
		// inAfterCall and ownTotalValueOnTable are the same sum: what this player would have in
		// after calling.
		infoObj_inAfterCall = infoObj_ownTotalRoundBet + amountToCall; 
	
		infoObj_ownTotalValueOnTable = (infoObj_ownTotalRoundBet + amountToCall);
		
		infoObj_totalTableBet = round_obj.totalTableBet;
		
		infoObj_profitOnTable = round_obj.totalTableBet - infoObj_ownTotalRoundBet;
		
		// Pot plus the call as a percent of this player's total after calling: pot 100, call 20
		// and own 30 give 120 * 100 / 50 = 240, while decideToBluffCall needs at least 110.
		infoObj_investPerc = ((infoObj_totalTableBet + amountToCall) * 100)
				 / (infoObj_ownTotalValueOnTable);

		// No call, or nothing invested yet, gives 0. Otherwise the result is the call as a percent
		// of this round's own bet, so a call of 20 on 10 already in gives 200, capped at 50 when
		// the stack is below the unit.
		if(amountToCall == 0 || infoObj_ownTotalRoundBet == 0) {
			infoObj_percToCall = 0;
		} else {
			infoObj_percToCall = (100 * amountToCall) / infoObj_ownTotalRoundBet;	
			if(infoObj_toSpend < infoObj_bigBlindBet && infoObj_percToCall > 50) {
				infoObj_percToCall = 50;
			}
		}
		 
		// Own raises this turn feed rankAlreadyRaised.
		infoObj_raisedThisTurn = this.timesRaised;
		
		// Other settings can be directly read from Global objects
		infoObj_ranking_baToCall = rankBaToCall(infoObj_blindAmountToCall, state);
		// Both counts are reduced by 1 before ranking: 5 players still playing give aHead 2 and
		// rankPosition(2, 4) = 5.
		infoObj_ranking_position = rankPosition(infoObj_playersAmount_aHead, infoObj_playersStillPlaying-1);
		// With 5 still playing and 7 seats filled, this is rankStillPlaying(4, 6) = 10 - 40 / 6 =
		// 4.
		infoObj_ranking_stillPlaying = rankStillPlaying(infoObj_playersStillPlaying-1, infoObj_playersTotal-1);
		// Whole bigblinds in after the call decide how much is already at stake.
		infoObj_ranking_alreadyEnoughIn = rankAlreadyEnoughIn(infoObj_inAfterCall  / infoObj_bigBlindBet, state); 
		infoObj_ranking_alreadyRaised = rankAlreadyRaised(infoObj_raisedThisTurn);
		infoObj_ranking_state = rankState(state);
		// rankHistoryRaise returns 0.
		infoObj_ranking_history_raise = rankHistoryRaise(infoObj_playersStillPlaying-1, state);

		infoObj_irritation = irritation;
		
		// Store into Obj List
		infoObj_steamyInflPerc = 0;
		// Irritation above steamy_steamyLevel gives 80, above steamy_tiltLevel 100, and otherwise
		// 0; at level 2, irritation 50 gives 80 and 70 gives 100.
		if(irritation > steamy_steamyLevel ) {
			infoObj_steamyInflPerc = 80;
			if(irritation > steamy_tiltLevel) {
				infoObj_steamyInflPerc = 100;
			}
		}
	}
	
	/**
	 * Check with ID from Array (0 to 10 -> uses this grid as a lookup table)
	 * @param value The Desired Value
	 * @return Index
	 */
	public final int lookupRankingInArray(int value, int[] rank_array) {
		// Returns the last index whose threshold the value exceeds, stopping at the first
		// threshold not exceeded, so a value at or below the first threshold also gives 0.
		// Example: flop baToCall {0, 0, 1, 2, 3, ...} with 3 bigblinds gives 3.
		int proposed_rank = 0;
				// The fixed bound of 11 needs arrays with at least 11 entries.
				for(int i = 0; i < 11; i++) {
					if(value > rank_array[i]) {
						proposed_rank = i;							
					} else {
						break;
					}
				}
		return proposed_rank;
	}
	
	/**
	 * Processes the first result into feeling and the last into possibility
	 * @param rank_result chance results
	 */
	public final void processRanking(ObjAIReturnObject[] rank_result) {
		// rank_result must hold at least one element; with exactly one, both calls use it.
		processRankingToFeel(rank_result[0]);
		this.rankingObj_possCat = processRankingToPossibility(rank_result[rank_result.length - 1]);
	}
	
	/**
	 * Check the POSSIBILITY with ID from Array (0 to 11 -> uses this grid as a lookup table to absolute values)
	 * @param objectNet chance result
	 * @return Index
	 */	
	public final int processRankingToPossibility(ObjAIReturnObject objectNet) {
		// Same scan as lookupRankingInArray, but over 12 thresholds, so the index can reach 11.
		// With loose A, ownRank 30 passes 15, 20, 23 and 28 and stops at 32, giving 3.
		int ownRank = objectNet.ownRanking;
			
		int proposed_rank = 0;
				for(int i = 0; i < 12; i++) {
					if(ownRank > config_rankingToPossibility[i]) {
						proposed_rank = i;							
					} else {
						break;
					}
				}
		return proposed_rank;		
	}

	/**
	 * Stores the feeling values from the chance result
	 * @param object chance result
	 */
	public final void processRankingToFeel(ObjAIReturnObject object) {
		// Derives four feel values from the chance result; otherRanking and ownRanking are raised
		// to at least 1 because both are used as divisors.
		int ownRank = object.ownRanking;
		int rankAmongst = object.otherRanking;
		int rankOtherHigh = object.otherHigh;
		
		if(rankAmongst < 1) {
			rankAmongst = 1;
		}
		// Fehlerprevention
		if(ownRank < 1) {
			ownRank = 1;
		}
		
		// RANKING PERCENT CHANCE
		int win_chance = 100 - ((rankOtherHigh * 100)/rankAmongst);
		// otherHigh 3 out of otherRanking 10 gives 100 - 30 = 70; an otherHigh above otherRanking
		// makes it negative, which processWinFeel maps to category 0.
		this.feelingObj_winFeelPerc = win_chance;
		
		// otherRanking as a percent of the own ranking; 10 and 12 give 83.
		int otherCanceClause = (rankAmongst * 100 / ownRank);
		this.feelingObj_otherChanceFeelPerc = otherCanceClause;
		
		// Uses the clamped values: own 12 and other 10 give a difference of 2 and 120 percent,
		// which meets calculateSlowPlay's 100.
		feelingObj_oppDiff = ownRank - rankAmongst;
		feelingObj_oppDiffPerc = ownRank * 100 / rankAmongst;
	}	
	
	/**
	 * Maps a win-feel percent to a 0..10 category with the street's feel thresholds. Preflop, 40
	 * passes 34 at index 7 and stops at 50, giving 7, while 100 gives 10. Unmatched states use the
	 * river table.
	 */
	public final int processWinFeel(int cardValue, int state) {
		int feel_array[] = null;
		switch(state) {
		case STATE_PREFLOP:
			feel_array = this.config_rank_preflop_ranking_feel;
			break;
		case STATE_FLOP:
			feel_array = this.config_rank_flop_ranking_feel;
			break;
		case STATE_TURN:
			feel_array = this.config_rank_turn_ranking_feel;
			break;
		default:
			feel_array = this.config_rank_river_ranking_feel;
			break;				
		}
		
		int proposed_rank = 0;
				for(int i = 0; i < 11; i++) {
					if(cardValue > feel_array[i]) {
						proposed_rank = i;							
					} else {
						break;
					}
				}
		return proposed_rank;		
	}
	
	/**
	 * Determines Ranking to not to call more if not good enough hand
	 * @param baAfter big blinds in after the call
	 * @return
	 */
	public final int rankAlreadyEnoughIn(int baAfter, int state) {
		// Returns 10 minus the matched threshold index, so more bigblinds already in give a lower
		// ranking. On the turn with 7 in, 7 passes 2, 3, 4, 5 and 6 and stops at 8, so the index
		// is 4 and the result is 6. Only the four street codes select a table.
		int inPerch[] = null;
		switch(state) {
		case STATE_PREFLOP:
			inPerch = this.config_rank_preflop_alreadyEnoughIn;
			break;
		case STATE_FLOP:
			inPerch = this.config_rank_flop_alreadyEnoughIn;
			break;
		case STATE_TURN:
			inPerch = this.config_rank_turn_alreadyEnoughIn;
			break;
		case STATE_RIVER:
			inPerch = this.config_rank_river_alreadyEnoughIn;
			break;				
		}
		int ret = 0;
		
		ret = lookupRankingInArray(baAfter, inPerch);		
		return 10 - ret;
	}

	/**
	 * Returns -1 when this player has not raised this turn and 3 otherwise; decideToRaise's
	 * cool-down only acts on the positive value.
	 */
	public final int rankAlreadyRaised(int timesRaisedInTurn) {
		if(timesRaisedInTurn == 0) {
			// neutral if I didn't raise
			return -1;
		}
		// just already raised factor neutral
		return 3;
	}
	
	/**
	 * Returns 10 minus the threshold index for whole bigblinds to call: nothing to call gives 10,
	 * and 3 on the flop gives 7.
	 */
	public final int rankBaToCall(int amountToCall, int state) {
		int callPerch[] = null;
		switch(state) {
		case STATE_PREFLOP:
			callPerch = this.config_rank_preflop_ranking_baToCall;
			break;
		case STATE_FLOP:
			callPerch = this.config_rank_flop_ranking_baToCall;
			break;
		case STATE_TURN:
			callPerch = this.config_rank_turn_ranking_baToCall;
			break;
		default:
			callPerch = this.config_rank_river_ranking_baToCall;
			break;				
		}
		int ret = 0;

		ret = lookupRankingInArray(amountToCall, callPerch);
		return 10 - ret;
	}
	
	/**
	 * Returns 0 whatever the raise counts are, yet its weight in the raise rows still adds to the
	 * divisor in decideBalanceAverage and pulls that average down.
	 */
	public final int rankHistoryRaise(int playersPlaying, int state) {
		gPokerModel.getAmountRaisedInfo(this);
		int countRaisedTurn = this.raised_timesRaisedInTurn / playersPlaying;
		int countRaised = this.raised_timesRaised / playersPlaying;
		
		return 0;
	}
	
	public final int rankPosition(int playersBeforeMe, int playersStillIn) {
		int foldIndex;
		
		// 10 with no players ahead, falling by 10 * ahead / stillIn: 2 ahead out of 4 gives 5.
		foldIndex = 10 - ( (10 * playersBeforeMe) / playersStillIn);

		return foldIndex;
	}
	
	public final int rankStillPlaying(int playersPlaying, int playersMax) {
		int foldIndex;
		// Fewer players still in give a higher ranking: 3 of 6 gives 5, and all 6 of 6 give 0.
		foldIndex = 10 - ( (10* playersPlaying) / playersMax);
		return foldIndex;
	}

	/**
	 * Just detect the State and get relevant given information based on State
	 * @return
	 */
	public final int rankState(int state) {
		// Fixed rankings per street, from 3 preflop to 8 on the river, and 0 for any other state.
		int stateRanking = 0;
		switch(state) {
			case STATE_PREFLOP:
				stateRanking = 3;
				break;
			case STATE_FLOP:
				stateRanking = 5;
				break;
			case STATE_TURN:
				stateRanking = 7;
				break;
			case STATE_RIVER:
				stateRanking = 8;
				break;		
		}
		
		return stateRanking;
	}

	/**
	 * Forwards to App.debug only while allowTrace is set.
	 */
	public final void doTrace(String message) {
		if(this.allowTrace) {
			App.debug(message);
		}
	}
}
