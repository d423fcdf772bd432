package c2ma.android.GovernorOfPoker.qhd3;

/**
 * Class PlayerModel.
 * Represents the decision model of a computer player.
 * On creation one of four playing styles (loose A, loose B, tight A, tight B)
 *  is picked at random, and the tables of that style are used as cutoff,
 *  minimum or maximum values for the decision processes.
 */
public class PlayerModel extends Globals {
	
	private final static int STATE_PREFLOP=301;
	private final static int STATE_FLOP=302;
	private final static int STATE_TURN=303;
	private final static int STATE_RIVER=304;
	private final static int STATE_END=305;
	
	private final static int ACTION_CHECK=401;
	private final static int ACTION_CALL=402;
	private final static int ACTION_RAISE=403;
	private final static int ACTION_FOLD=404;
	private final static int ACTION_BET=405;
	private final static int ACTION_ALLIN=406;
	
	private final static int RANKING_POSITION=1;
	private final static int RANKING_STILLPLAYING=2;
	private final static int RANKING_STATE=3;
	private final static int RANKING_HISTORY_RAISE=4;
	private final static int RANKING_ALREADYENOUGHIN=5;
	private final static int RANKING_BATOCALL=0;
	
	/* --- active style tables, set by the init_xxx methods --- */
	private int[] config_raiseAmountMax_flop;
	private int[] config_raiseAmountMax_preflop;
	private int[] config_raiseAmountMax_river;
	private int[] config_raiseAmountMax_turn;
	private int[] config_raiseAmountMin_flop;
	private int[] config_raiseAmountMin_preflop;
	private int[] config_raiseAmountMin_river;
	private int[] config_raiseAmountMin_turn;
	private int[] config_rank_flop_alreadyEnoughIn;
	private int[] config_rank_flop_ranking_baToCall;
	private int[] config_rank_flop_ranking_feel;
	private int[] config_rank_preflop_alreadyEnoughIn;
	private int[] config_rank_preflop_ranking_baToCall;
	private int[] config_rank_preflop_ranking_feel;
	private int[] config_rank_river_alreadyEnoughIn;
	private int[] config_rank_river_ranking_baToCall;
	private int[] config_rank_river_ranking_feel;
	private int[] config_rank_turn_alreadyEnoughIn;
	private int[] config_rank_turn_ranking_baToCall;
	private int[] config_rank_turn_ranking_feel;
	private int[] config_rankingToPossibility;
	
	/* --- base style groupings --- */
	/*
	 * The feelAndPoss arrays hold the weights of feel and possibility.
	 * The decision_balance arrays hold the weight of each decision factor,
	 *  indexed by the RANKING_xxx constants.
	 */
	private final static int[] 
	                 baseStyle_feelAndPoss_preflop = {1,9},
	                 baseStyle_feelAndPoss_flop = {5,5},
	                 baseStyle_feelAndPoss_turn = {7,3},
	                 baseStyle_feelAndPoss_river = {9,0},
	                 baseStyle_decision_balance_preflop = {14,3,2,0,0,0},
	                 baseStyle_decision_balance_flop = {6,3,3,0,0,0},
	                 baseStyle_decision_balance_turn = {5,3,3,0,0,0},
	                 baseStyle_decision_balance_river = {5,3,4,0,0,0},
	                 baseStyle_decision_balance_raise_preflop = {5,5,4,10,3,3},
	                 baseStyle_decision_balance_raise_flop = {5,4,4,4,3,3},
	                 baseStyle_decision_balance_raise_turn = {5,4,4,4,3,3},
	                 baseStyle_decision_balance_raise_river = {6,4,4,5,4,2};
	
	private final static int[]
	                looseA_rankingToPossibility = {15,20,23,28,32,36,40,42,44,46,48,50},
	                looseA_raiseAmountMin_preflop = {0,0,0,0,0,0,0,0,1,2,2},
	                looseA_raiseAmountMin_flop = {0,0,0,0,0,0,1,1,2,2,2},
	                looseA_raiseAmountMin_turn = {0,0,0,0,0,1,1,1,2,2,2},
	                looseA_raiseAmountMin_river = {0,0,0,0,1,1,1,2,2,3,3},
	                looseA_raiseAmountMax_preflop = {0,0,0,0,0,0,1,2,3,3,4},
	                looseA_raiseAmountMax_flop = {0,0,0,0,0,0,2,2,3,3,5},
	                looseA_raiseAmountMax_turn = {0,0,0,0,1,2,2,3,3,4,6},
	                looseA_raiseAmountMax_river = {0,0,0,0,2,2,3,4,5,6,10},
	                looseA_rank_preflop_ranking_feel = {0,2,5,10,15,20,25,34,50,75,85},
	                looseA_rank_flop_ranking_feel = {0,6,28,35,40,45,55,65,70,80,95},
	                looseA_rank_turn_ranking_feel = {0,10,15,30,42,50,64,73,82,90,95},
	                looseA_rank_river_ranking_feel = {0,10,15,30,42,55,60,64,73,82,90},
	                looseA_rank_preflop_ranking_baToCall = {0,0,0,1,2,3,4,5,6,7,8},
	                looseA_rank_flop_ranking_baToCall = {0,0,1,2,3,4,5,6,7,8,9},
	                looseA_rank_turn_ranking_baToCall = {0,1,2,3,4,5,6,7,8,9,10},
	                looseA_rank_river_ranking_baToCall = {0,1,2,3,4,5,6,7,8,9,10},
	                looseA_rank_preflop_alreadyEnoughIn = {0,1,2,3,4,5,6,7,8,9,10},
	                looseA_rank_flop_alreadyEnoughIn = {1,2,3,4,5,6,7,8,9,10,11},
	                looseA_rank_turn_alreadyEnoughIn = {2,3,4,5,6,8,10,12,14,16,18},
	                looseA_rank_river_alreadyEnoughIn = {3,4,5,6,7,9,11,13,15,17,20};
	
	private final static int[]
	                looseB_rankingToPossibility = {20,23,28,32,36,40,42,44,46,48,50,0},
	                looseB_raiseAmountMin_preflop = {0,0,0,0,0,0,0,0,1,2,2},
	                looseB_raiseAmountMin_flop = {0,0,0,0,0,0,1,1,2,2,2},
	                looseB_raiseAmountMin_turn = {0,0,0,0,0,1,1,1,2,2,2},
	                looseB_raiseAmountMin_river = {0,0,0,0,1,1,1,2,2,3,3},
	                looseB_raiseAmountMax_preflop = {0,0,0,0,0,0,1,2,3,3,4},
	                looseB_raiseAmountMax_flop = {0,0,0,0,0,0,2,2,3,3,5},
	                looseB_raiseAmountMax_turn = {0,0,0,0,1,2,2,3,3,4,6},
	                looseB_raiseAmountMax_river = {0,0,0,0,2,2,3,4,5,6,10},
	                looseB_rank_preflop_ranking_feel = {0,2,5,10,15,20,25,34,50,75,85},
	                looseB_rank_flop_ranking_feel = {0,6,28,35,40,45,55,65,70,80,95},
	                looseB_rank_turn_ranking_feel = {0,10,15,30,42,50,64,73,82,90,95},
	                looseB_rank_river_ranking_feel = {0,10,15,30,42,55,60,64,73,82,90},
	                looseB_rank_preflop_ranking_baToCall = {0,0,0,1,2,3,4,5,6,7,8},
	                looseB_rank_flop_ranking_baToCall = {0,0,1,2,3,4,5,6,7,8,9},
	                looseB_rank_turn_ranking_baToCall = {0,1,2,3,4,5,6,7,8,9,10},
	                looseB_rank_river_ranking_baToCall = {0,1,2,3,4,5,6,7,8,9,10},
	                looseB_rank_preflop_alreadyEnoughIn = {0,1,2,3,4,5,6,7,8,9,10},
	                looseB_rank_flop_alreadyEnoughIn = {1,2,3,4,5,6,7,8,9,10,11},
	                looseB_rank_turn_alreadyEnoughIn = {2,3,4,5,6,8,10,12,14,16,18},
	                looseB_rank_river_alreadyEnoughIn = {3,4,5,6,7,9,11,13,15,17,20};
	
	private final static int[]
	                tightA_rankingToPossibility = {20,23,28,32,36,40,42,44,46,48,50,0},
	                tightA_raiseAmountMin_preflop = {0,0,0,0,0,0,0,0,1,2,2},
	                tightA_raiseAmountMin_flop = {0,0,0,0,0,0,1,1,2,2,2},
	                tightA_raiseAmountMin_turn = {0,0,0,0,0,1,1,1,2,2,2},
	                tightA_raiseAmountMin_river = {0,0,0,0,1,1,1,2,2,3,6},
	                tightA_raiseAmountMax_preflop = {0,0,0,0,0,0,3,6,7,13,15},
	                tightA_raiseAmountMax_flop = {0,0,0,0,0,0,4,7,7,10,13},
	                tightA_raiseAmountMax_turn = {0,0,0,0,1,5,6,8,8,10,25},
	                tightA_raiseAmountMax_river = {0,0,0,0,2,5,10,12,20,25,30},
	                tightA_rank_preflop_ranking_feel = {0,2,5,10,15,20,25,34,50,75,85},
	                tightA_rank_flop_ranking_feel = {0,6,28,35,40,45,55,65,70,80,95},
	                tightA_rank_turn_ranking_feel = {0,10,15,30,42,50,64,73,82,90,95},
	                tightA_rank_river_ranking_feel = {0,10,15,30,42,55,60,64,73,82,90},
	                tightA_rank_preflop_ranking_baToCall = {0,0,0,1,2,3,4,5,6,7,8},
	                tightA_rank_flop_ranking_baToCall = {0,0,1,2,3,4,5,6,7,8,9},
	                tightA_rank_turn_ranking_baToCall = {0,1,2,3,4,5,6,7,8,9,10},
	                tightA_rank_river_ranking_baToCall = {0,1,2,3,4,5,6,7,8,9,10},
	                tightA_rank_preflop_alreadyEnoughIn = {0,1,2,3,4,5,6,7,8,9,10},
	                tightA_rank_flop_alreadyEnoughIn = {1,2,3,4,5,6,7,8,9,10,11},
	                tightA_rank_turn_alreadyEnoughIn = {2,3,4,5,6,8,10,12,14,16,18},
	                tightA_rank_river_alreadyEnoughIn = {3,4,5,6,7,9,11,13,15,17,20};
	
	private final static int[]
	                tightB_rankingToPossibility = {20,23,28,32,36,40,42,44,46,48,50,0},
	                tightB_raiseAmountMin_preflop = {0,0,0,0,0,0,0,0,1,2,2},
	                tightB_raiseAmountMin_flop = {0,0,0,0,0,0,1,1,2,2,2},
	                tightB_raiseAmountMin_turn = {0,0,0,0,0,1,1,1,2,2,2},
	                tightB_raiseAmountMin_river = {0,0,0,0,1,1,1,2,2,3,6},
	                tightB_raiseAmountMax_preflop = {0,0,0,0,0,0,3,6,7,13,15},
	                tightB_raiseAmountMax_flop = {0,0,0,0,0,0,4,7,7,10,13},
	                tightB_raiseAmountMax_turn = {0,0,0,0,1,5,6,8,8,10,25},
	                tightB_raiseAmountMax_river = {0,0,0,0,2,5,8,10,15,20,30},
	                tightB_rank_preflop_ranking_feel = {0,2,5,10,15,20,25,34,50,75,85},
	                tightB_rank_flop_ranking_feel = {0,6,28,35,40,45,55,65,70,80,95},
	                tightB_rank_turn_ranking_feel = {0,10,15,30,42,50,64,73,82,90,95},
	                tightB_rank_river_ranking_feel = {0,10,15,30,42,55,60,64,73,82,90},
	                tightB_rank_preflop_ranking_baToCall = {0,0,0,1,2,3,4,5,6,7,8},
	                tightB_rank_flop_ranking_baToCall = {0,0,1,2,3,4,5,6,7,8,9},
	                tightB_rank_turn_ranking_baToCall = {0,1,2,3,4,5,6,7,8,9,10},
	                tightB_rank_river_ranking_baToCall = {0,1,2,3,4,5,6,7,8,9,10},
	                tightB_rank_preflop_alreadyEnoughIn = {0,1,2,3,4,5,6,7,8,9,10},
	                tightB_rank_flop_alreadyEnoughIn = {1,2,3,4,5,6,7,8,9,10,11},
	                tightB_rank_turn_alreadyEnoughIn = {2,3,4,5,6,8,10,12,14,16,18},
	                tightB_rank_river_alreadyEnoughIn = {3,4,5,6,7,9,11,13,15,17,20};
	
	/* --- fields for controlling this player model --- */	
    /** Player's chip amount */
	public int chipAmount;
    /** Model's index in the players array */
    public int playerNumber;
	public boolean allIn;
	public boolean asked;
	public boolean playing;
	public int bestHand;
	public int bestHandCardValue;
	public int timesRaised;
	public int myOwnTotalRoundBet;
	public int pokerLevel; // : Start level
	public int styleId; //: actual style
    /** Player's irritation level */
	public int irritation; //: regular irritation
	/** Influence percentage caused by irritation */
	public int infoObj_steamyInflPerc; //: influence percentage
	/** Negative influence level */
	public int negLevel; //: negative influence level
	/** Negative influence level (in percentage) */
	public int negLevelPerc; //: negative influence percentage
	
	// style configuration
	public int config_bluffCallLimit;
	public int config_callLimit;
	public int config_callLimitInfluence;
	public int config_maxMem10;
	public int config_maxMem10_noRaise;
	public int config_mem_reli;
	public int config_mem_reli_noRaise;
	
	// infoObj: general decision info
	public int infoObj_blindAmountToCall;
	public int infoObj_playersRaisedInTurn;
	public int infoObj_playersTotal;
	public int infoObj_playersStillPlaying;
	public int infoObj_playersAmountBeforeMe;
	public int infoObj_playersAmount_aHead; 
	public int infoObj_toSpend;
	public int infoObj_inAfterCall;
	public int infoObj_ownTurnBet;
	public int infoObj_ownTotalRoundBet;
	public int infoObj_ownTotalValueOnTable;
	public int infoObj_totalTableBet;
	public int infoObj_profitOnTable; 
	public int infoObj_investPerc;
	public int infoObj_percToCall;
	public int infoObj_raisedThisTurn;
	public int infoObj_bigBlindBet;
	public int infoObj_toCall;
	public int infoObj_irritation;
	public int infoObj_relevantBet;
    /** Rank a relation baToCall */
	public int infoObj_ranking_baToCall; 
    /** Rank a relation playersAmountBeforeMe */
	public int infoObj_ranking_position; 
    /** Rank a relation playersPlaying */
	public int infoObj_ranking_stillPlaying; 
    /** Rank a relation history raise */
	public int infoObj_ranking_history_raise; 
    /** Rank a relation already bet */
	public int infoObj_ranking_alreadyEnoughIn; 
    /** Rank a relation already raised */
	public int infoObj_ranking_alreadyRaised; 
    /** Rank a relation round state */
	public int infoObj_ranking_state;
	public int infoObj_decideToRaiseRanking;
			
	// rankingObj: global AI determinations
	public int rankingObj_possCat;
	
	// feelingObj: result of rankingToFeel()
	public int feelingObj_winFeelPerc;
	public int feelingObj_otherChanceFeelPerc; 
	public int feelingObj_oppDiff; 
	public int feelingObj_oppDiffPerc; 
	
	// results of the last decision
	public int winFeel;
	public int otherChanceFeel;
	public int possCat;
	public int oppDiff;
	public int oppDiffPerc;
	public int chanceCat;
	public int cat;

	// objects for support of AI model
	/** Player's actions array */
	public PlayerAction[] actions_array;

	/* --- trace section */
	public int lastRoundAsked=-1;
	public String lastStateAsked = "";
	public boolean allowTrace = true;
	
	/* --- steamy (irritation) settings */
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
	 * Creates a model with a randomly chosen playing style.
	 */
	public PlayerModel() {
		int i;// work counter
		
		pokerLevel=2;
		styleId = 0;

		// pokerLevel 2 gives negLevel 8 and negLevelPerc 80; all the style and steamy values below
		// are derived from these.
		negLevel = 10 - pokerLevel;
		negLevelPerc = negLevel * 10;
		cat=0; // buffer var: the cat of the closest match of the last call
		
		// setup general fields
		actions_array = new PlayerAction[8];
		for (i=0; i < 8; i++) actions_array[i] = new PlayerAction();

    	// Picks one of the four styles with equal weight; a negative random value would give a
    	// negative remainder, which falls through to tight B.
    	switch (App.getRandom() %4) {
    	case 0: init_loose_a(pokerLevel); break;
    	case 1: init_loose_b(pokerLevel); break;
    	case 2: init_tight_a(pokerLevel); break;
    	default: init_tight_b(pokerLevel); 
    	}

		// irritation levels depend on the negative influence percentage
		steamy_steamyLevel = 60 - (20 * negLevelPerc)/100;
		steamy_tiltLevel = 80 - (18 * negLevelPerc)/100;
		steamy_step = 6 + (15 * negLevelPerc)/100;
		steamy_maxBa = 15 - (11 * negLevelPerc)/100;
		steamy_reduction = 8 - (4 * negLevelPerc)/100;
		steamy_reductionRatioWhenSteamed = 7;
		steamy_stepBadBeat = 5 + (4 * negLevelPerc)/100;
		steamy_stepDevider = 10 - (5 * negLevelPerc)/100;
		// % influence caused by irritation
		steamy_InflMax_call = 80 + (50 * negLevelPerc)/100;
		steamy_InflMax_raise = 120 + (90 * negLevelPerc)/100;
	}
	
	

	/*
	 *-------------------------------------------------------------
	 */
	private final void init_loose_a(int pokerLevel) {
		// The init methods set this model's own config_xxx tables, so each model keeps the style
		// chosen for it.
		config_callLimit = 42 - (3 * negLevelPerc)/100;
		config_callLimitInfluence = 20;
		config_bluffCallLimit = 28;
		config_rankingToPossibility = looseA_rankingToPossibility;
		config_raiseAmountMin_preflop = looseA_raiseAmountMin_preflop; 
		config_raiseAmountMin_flop = looseA_raiseAmountMin_flop; 
		config_raiseAmountMin_turn = looseA_raiseAmountMin_turn; 
		config_raiseAmountMin_river = looseA_raiseAmountMin_river; 
		config_raiseAmountMax_preflop = looseA_raiseAmountMax_preflop; 
		config_raiseAmountMax_flop = looseA_raiseAmountMax_flop; 
		config_raiseAmountMax_turn = looseA_raiseAmountMax_turn; 
		config_raiseAmountMax_river = looseA_raiseAmountMax_river; 
		config_rank_preflop_ranking_feel = looseA_rank_preflop_ranking_feel; 
		config_rank_flop_ranking_feel = looseA_rank_flop_ranking_feel; 
		config_rank_turn_ranking_feel = looseA_rank_turn_ranking_feel; 
		config_rank_river_ranking_feel = looseA_rank_river_ranking_feel; 
		config_rank_preflop_ranking_baToCall = looseA_rank_preflop_ranking_baToCall; 
		config_rank_flop_ranking_baToCall = looseA_rank_flop_ranking_baToCall; 
		config_rank_turn_ranking_baToCall = looseA_rank_turn_ranking_baToCall; 
		config_rank_river_ranking_baToCall = looseA_rank_river_ranking_baToCall; 
		config_rank_preflop_alreadyEnoughIn = looseA_rank_preflop_alreadyEnoughIn; 
		config_rank_flop_alreadyEnoughIn = looseA_rank_flop_alreadyEnoughIn; 
		config_rank_turn_alreadyEnoughIn = looseA_rank_turn_alreadyEnoughIn; 
		config_rank_river_alreadyEnoughIn = looseA_rank_river_alreadyEnoughIn; 
		// With negLevelPerc 80 this is 25 - 8 = 17.
		config_maxMem10 = 25 - (1 * negLevelPerc)/10;
		config_mem_reli = 15;
		config_mem_reli_noRaise = 5;
		config_maxMem10_noRaise = 30;
	}

	/*
	 *-------------------------------------------------------------
	 */
	private final void init_loose_b(int pokerLevel) {
		config_callLimit = 44 - (2 * negLevelPerc)/100;
		config_callLimitInfluence = 25;
		config_bluffCallLimit = 29;
		config_rankingToPossibility = looseB_rankingToPossibility;
		config_raiseAmountMin_preflop = looseB_raiseAmountMin_preflop; 
		config_raiseAmountMin_flop = looseB_raiseAmountMin_flop; 
		config_raiseAmountMin_turn = looseB_raiseAmountMin_turn; 
		config_raiseAmountMin_river = looseB_raiseAmountMin_river; 
		config_raiseAmountMax_preflop = looseB_raiseAmountMax_preflop; 
		config_raiseAmountMax_flop = looseB_raiseAmountMax_flop; 
		config_raiseAmountMax_turn = looseB_raiseAmountMax_turn; 
		config_raiseAmountMax_river = looseB_raiseAmountMax_river; 
		config_rank_preflop_ranking_feel = looseB_rank_preflop_ranking_feel; 
		config_rank_flop_ranking_feel = looseB_rank_flop_ranking_feel; 
		config_rank_turn_ranking_feel = looseB_rank_turn_ranking_feel; 
		config_rank_river_ranking_feel = looseB_rank_river_ranking_feel; 
		config_rank_preflop_ranking_baToCall = looseB_rank_preflop_ranking_baToCall; 
		config_rank_flop_ranking_baToCall = looseB_rank_flop_ranking_baToCall; 
		config_rank_turn_ranking_baToCall = looseB_rank_turn_ranking_baToCall; 
		config_rank_river_ranking_baToCall = looseB_rank_river_ranking_baToCall; 
		config_rank_preflop_alreadyEnoughIn = looseB_rank_preflop_alreadyEnoughIn; 
		config_rank_flop_alreadyEnoughIn = looseB_rank_flop_alreadyEnoughIn; 
		config_rank_turn_alreadyEnoughIn = looseB_rank_turn_alreadyEnoughIn; 
		config_rank_river_alreadyEnoughIn = looseB_rank_river_alreadyEnoughIn; 
		config_maxMem10 = 25 - (1 * negLevelPerc)/10;
		config_mem_reli = 15;
		config_mem_reli_noRaise = 5;
		config_maxMem10_noRaise = 30;
	}

	/*
	 *-------------------------------------------------------------
	 */
	private final void init_tight_a(int pokerLevel) {
		config_callLimit = 46 - (2 * negLevelPerc)/100;
		config_callLimitInfluence = 20;
		config_bluffCallLimit = 30;
		config_rankingToPossibility = tightA_rankingToPossibility;
		config_raiseAmountMin_preflop = tightA_raiseAmountMin_preflop; 
		config_raiseAmountMin_flop = tightA_raiseAmountMin_flop; 
		config_raiseAmountMin_turn = tightA_raiseAmountMin_turn; 
		config_raiseAmountMin_river = tightA_raiseAmountMin_river; 
		config_raiseAmountMax_preflop = tightA_raiseAmountMax_preflop; 
		config_raiseAmountMax_flop = tightA_raiseAmountMax_flop; 
		config_raiseAmountMax_turn = tightA_raiseAmountMax_turn; 
		config_raiseAmountMax_river = tightA_raiseAmountMax_river; 
		config_rank_preflop_ranking_feel = tightA_rank_preflop_ranking_feel; 
		config_rank_flop_ranking_feel = tightA_rank_flop_ranking_feel; 
		config_rank_turn_ranking_feel = tightA_rank_turn_ranking_feel; 
		config_rank_river_ranking_feel = tightA_rank_river_ranking_feel; 
		config_rank_preflop_ranking_baToCall = tightA_rank_preflop_ranking_baToCall; 
		config_rank_flop_ranking_baToCall = tightA_rank_flop_ranking_baToCall; 
		config_rank_turn_ranking_baToCall = tightA_rank_turn_ranking_baToCall; 
		config_rank_river_ranking_baToCall = tightA_rank_river_ranking_baToCall; 
		config_rank_preflop_alreadyEnoughIn = tightA_rank_preflop_alreadyEnoughIn; 
		config_rank_flop_alreadyEnoughIn = tightA_rank_flop_alreadyEnoughIn; 
		config_rank_turn_alreadyEnoughIn = tightA_rank_turn_alreadyEnoughIn; 
		config_rank_river_alreadyEnoughIn = tightA_rank_river_alreadyEnoughIn; 
		config_maxMem10 = 25 - (1 * negLevelPerc)/10;
		config_mem_reli = 15;
		config_mem_reli_noRaise = 1;
		config_maxMem10_noRaise = 30;
	}

	/*
	 *-------------------------------------------------------------
	 */
	private final void init_tight_b(int pokerLevel) {
		config_callLimit = 49 - (3 * negLevelPerc)/100;
		config_callLimitInfluence = 20;
		config_bluffCallLimit = 33;
		config_rankingToPossibility = tightB_rankingToPossibility;
		config_raiseAmountMin_preflop = tightB_raiseAmountMin_preflop; 
		config_raiseAmountMin_flop = tightB_raiseAmountMin_flop; 
		config_raiseAmountMin_turn = tightB_raiseAmountMin_turn; 
		config_raiseAmountMin_river = tightB_raiseAmountMin_river; 
		config_raiseAmountMax_preflop = tightB_raiseAmountMax_preflop; 
		config_raiseAmountMax_flop = tightB_raiseAmountMax_flop; 
		config_raiseAmountMax_turn = tightB_raiseAmountMax_turn; 
		config_raiseAmountMax_river = tightB_raiseAmountMax_river; 
		config_rank_preflop_ranking_feel = tightB_rank_preflop_ranking_feel; 
		config_rank_flop_ranking_feel = tightB_rank_flop_ranking_feel; 
		config_rank_turn_ranking_feel = tightB_rank_turn_ranking_feel; 
		config_rank_river_ranking_feel = tightB_rank_river_ranking_feel; 
		config_rank_preflop_ranking_baToCall = tightB_rank_preflop_ranking_baToCall; 
		config_rank_flop_ranking_baToCall = tightB_rank_flop_ranking_baToCall; 
		config_rank_turn_ranking_baToCall = tightB_rank_turn_ranking_baToCall; 
		config_rank_river_ranking_baToCall = tightB_rank_river_ranking_baToCall; 
		config_rank_preflop_alreadyEnoughIn = tightB_rank_preflop_alreadyEnoughIn; 
		config_rank_flop_alreadyEnoughIn = tightB_rank_flop_alreadyEnoughIn; 
		config_rank_turn_alreadyEnoughIn = tightB_rank_turn_alreadyEnoughIn; 
		config_rank_river_alreadyEnoughIn = tightB_rank_river_alreadyEnoughIn; 
		config_maxMem10 = 25 - (1 * negLevelPerc)/10;
		config_mem_reli = 15;
		config_mem_reli_noRaise = 1;
		config_maxMem10_noRaise = 30;
	}


	/**
	 * Method that is called to decide this player's action.
	 * This method will call all specialized subroutines to decide what to do.
	 * In the end, this method leaves the selected action and the amount of credits 
	 * for the corresponding bet in decide_action and decide_addChips. 
	 */
	public final void decide(int toCall) {
		// build the general tactical object
		if (toCall > chipAmount) toCall = chipAmount; // check input
		int state = gPokerModel.stateKind;
		// Must run first: it fills the infoObj fields and rankings that every later step reads.
		getGeneralInfoObj(toCall, state);
    	
		// retrieve feel and ranking for the opponents
    	PlayerAction pa = actions_array[playerNumber]; 
    	// Stores the chance info on this player's own action entry, so actions_array must have
    	// more than playerNumber entries (it has 8).
    	pa.chance_array = gChanceCalculator.getInfo(playerNumber);
		processRanking(pa.chance_array);
		
		winFeel = feelingObj_winFeelPerc; 
		otherChanceFeel = feelingObj_otherChanceFeelPerc;
		possCat = rankingObj_possCat;
		oppDiff = feelingObj_oppDiff;
		oppDiffPerc = feelingObj_oppDiffPerc;
		
		// The feel level and the possibility level are both indexes from 0 to 11; they are blended
		// into cat, which drives the call and raise rankings.
		chanceCat = processWinFeel(feelingObj_winFeelPerc, state);
		cat = combineFeelAndPossibility(chanceCat, rankingObj_possCat, state);
		
		int action = 0, ret_addChips = toCall;
		if (toCall > chipAmount) ret_addChips = chipAmount;
		
		if (toCall != 0) {
			if (decideToCall(state) == true) {
				// Only a call reduces the spend budget here; decideToRaise refuses to raise when
				// nothing is left after the call.
				infoObj_toSpend = infoObj_toSpend - ret_addChips;
				action = ACTION_CALL;
			} else {
				action = ACTION_FOLD; ret_addChips = 0;
			}
		} else action = ACTION_CHECK;
		int toAdd = 0;
		
		// case for real raise
		if (action != ACTION_FOLD) {
			if (decideToRaise(state)) {
				toAdd = getRaiseAmount(state);
				if (toAdd > 0) {
					ret_addChips += toAdd;
					action = ACTION_RAISE;
				}
			}
		}
			
		// determine bluff raise
		if (action != ACTION_RAISE) {
			// decideToBluffRaise always returns 0, so this branch never changes the action.
			toAdd = decideToBluffRaise(state);
			if (toAdd > toCall) {
				action = ACTION_RAISE;
				ret_addChips = toAdd;
			}
		}
		
		// if final amount > 95% of chips then bet all chips,
		//  as a raise when that is more than the amount to call
		if ((ret_addChips * 100) / chipAmount > 95) {
			// Only a stack larger than the amount to call is treated as a raise; otherwise going
			// all-in stays a call.
			if (chipAmount + 0 > toCall) {
				ret_addChips = chipAmount;
				action = ACTION_RAISE;
			} else {
				ret_addChips = chipAmount;
			}
		}
		
		// Finally, check for minimal bet!
		if (action == ACTION_RAISE && (ret_addChips < chipAmount)) {
			
			int minBet = gPokerModel.minimalBet; 
			// Has no effect; a minimal bet of 0 is kept as is.
			if (minBet == 0) minBet = 0;
			
			// The raise part (total minus toCall) has to reach the minimal bet.
			if (((ret_addChips+0)-toCall) < minBet) { 
				 int delta = minBet - (ret_addChips+0-toCall);
				 int maxRaise = (chipAmount - ret_addChips);
				 // The top-up is the whole gap when the stack covers it, otherwise whatever chips
				 // remain; e.g. 20 on the table, minimal 30, toCall 10 gives a delta of 20.
				 if (maxRaise >= delta) maxRaise = delta;
				 // The raise is topped up only when the extra is at most 10% of the amount already
				 // added; otherwise it becomes a check or call.
				 if ((maxRaise*100)/(ret_addChips+0) <= 10) {
					 ret_addChips += maxRaise; 
				 } else if (toCall == 0) {
					 action = ACTION_CHECK;
					 ret_addChips = toCall;
				 } else {
					 action = ACTION_CALL;
					 ret_addChips = toCall;
				 }
			 } 
		}
    	
    	// Forces a folded player to add nothing, even if the all-in step above set an amount.
    	if (action == ACTION_FOLD) ret_addChips = 0;
    	
		decide_action = action;
		decide_addChips = ret_addChips;
    	decide_houseObj = 0;
	}
	
	/**
	 * Function that calculates the decision averaging several positive and negative factors.
	 */
	public final int decideBalanceAverage(int[] config, String configName) {
		int ret = 0, weightSum = 0;
		// A higher cat gives a narrower spread: cat 0 gives 5, cat 2 gives 4, and cat 8 or more
		// gives 0.
		int influSpread = (10-cat)*5/10;
		// Strong hands (cat 8 or more) skip weighting and return the maximum of 10.
		if (influSpread <= 0) return 10;
		
		int influBase = (influSpread / 2) * -1;
		int wh=0, wa=0;
		
		wa = infoObj_ranking_baToCall; wh = config[RANKING_BATOCALL];
		ret += wa*wh;
  		weightSum += wh;
		wa = infoObj_ranking_position; wh = config[RANKING_POSITION];
		ret += wa*wh;
  		weightSum += wh;
		wa = infoObj_ranking_stillPlaying; wh = config[RANKING_STILLPLAYING];
		ret += wa*wh;
  		weightSum += wh;
		wa = infoObj_ranking_state; wh = config[RANKING_STATE];
		ret += wa*wh;
  		weightSum += wh;
		wa = infoObj_ranking_history_raise; wh = config[RANKING_HISTORY_RAISE];
		ret += wa*wh;
  		weightSum += wh;
		wa = infoObj_ranking_alreadyEnoughIn; wh = config[RANKING_ALREADYENOUGHIN];
		ret += wa*wh;
  		weightSum += wh;
  		if (weightSum <= 0) return cat;
  		
  		// weighted average as a percentage
		ret = ((ret/weightSum) * 100) / 10;
		int influence = 0;
		// influence ranges from -spread/2 to +spread/2 around cat
		influence = (influSpread *  ret /100) + influBase;
   		ret = cat + influence;
   		// The result can fall below cat but never below 0; there is no upper clamp.
   		if (ret < 0) ret = 0;
   		return ret;
	}

	/**
	 * Function that calculates how much the raise ranking is lowered for slow play
	 *  with a strong hand.
	 * 
	 * @param decisionAvg The raise ranking before slow play
	 * @param influenceInPerc Not used
	 * @param state The round state when this is invoked
	 */
	public final int calculateSlowPlay(int decisionAvg, int influenceInPerc, int state) {
		int ret = 0;
		// Slow play applies only to strong combined levels (cat 7 or more) with a good possibility
		// level and own ranking at least equal to the others.
		if (cat < 7) return ret;
		if ((winFeel < otherChanceFeel) 
			|| (possCat < 6)) return ret;
		if (oppDiffPerc < 100) return ret; // good delta?
		if (state == STATE_RIVER) {
			// On the river slow play needs someone still to act.
			if (infoObj_playersAmount_aHead == 0) return ret;
		}
		
		// extra slow play value for not raising in the end
		if (state != STATE_RIVER) ret = ret + 2;
		// random value to decrease
		ret = ret + App.randomInt(2);
		
		// The flag is only ever set here; this method never clears it.
		actions_array[playerNumber].slowPlay = true;
		return ret;
	}    
	
	/**
	 * Function that calculates an overall value over the card players can receive
	 *  combining their feelway with the possibilities.
	 *  For each state, the weights indicate the proportion in which each one of the
	 *  previous is combined to return an pooled value.
	 */
	public final int combineFeelAndPossibility(int feel, int poss, int state) {
		int s = 0;
		int calc = 0;
		int weightSum = 0;
		int[] baseStyle_ref_feelAndPoss;
		switch (state) {
		case STATE_PREFLOP: baseStyle_ref_feelAndPoss = baseStyle_feelAndPoss_preflop; break;
		case STATE_FLOP: baseStyle_ref_feelAndPoss = baseStyle_feelAndPoss_flop; break;
		case STATE_TURN: baseStyle_ref_feelAndPoss = baseStyle_feelAndPoss_turn; break;
		default: baseStyle_ref_feelAndPoss = baseStyle_feelAndPoss_river;
		}
		
		s = baseStyle_ref_feelAndPoss[0];
		// Negative weights count as 0; weightSum stays 0 only if both weights are 0, and then calc
		// is returned without dividing.
		if (s <= 0) s = 0;
		weightSum += s;
		calc += s * feel;
		s = baseStyle_ref_feelAndPoss[1]; 
		if (s <= 0) s = 0;
		weightSum += s;
		// e.g. on the flop (5,5) with feel 8 and poss 4 this gives (40+20)/10 = 6.
		calc += s * poss;
		if (weightSum > 0) calc /= weightSum;
		App.debug("__feelCat=" + feel + ", __possCat=" + poss + ", cat=" + calc + "\n");
		
		return calc;
	}
	

	/**
	 * Hook for printing out the results of the decision making process; does nothing.
	 */
	public final void debug_decide(boolean doIt) {
	}



	/**
	 * Method that will make a decision regarding this player's behaviour when a player raises.
	 * 
	 * @param state The round state for the hand in which this method is invoked.
	 * @return A true/false value indicating if this player will call.
	 */
	public final boolean decideToCall(int state) {
		// 0. never fold when more than 85% of the own chips are already on the table
		int ownPercInv = (infoObj_ownTotalRoundBet 
				* 100/ (infoObj_ownTotalRoundBet + chipAmount));
		if (ownPercInv > 85) {
			return true; // NOT FOLD!
		}
				
		// 0.b) never fold with less than a big blind left after having bet
		if (infoObj_ownTotalRoundBet > 0) {
			if (chipAmount < infoObj_bigBlindBet) return true;
		}

		// 1. call threshold from the blind amounts to call and the call limit
		int inflPerc = (infoObj_blindAmountToCall * 100) / 12;
		int baPerc = (config_callLimitInfluence * config_callLimit)/100;
		// e.g. call limit 39 (loose A) and influence 20: baPerc 7; with 3 blind amounts inflPerc
		// 25, giving 1 + (39-3) = 37, which is clamped to 8 below.
		int decideAvg = (inflPerc * baPerc)/100 + (config_callLimit - baPerc/2);
		if (decideAvg > 8) decideAvg = 8;
		
		/* 2. Perform steamy correction */
		if (infoObj_steamyInflPerc > 0) {
			int gapPercSteamy = infoObj_steamyInflPerc;
			decideAvg = decideAvg - (gapPercSteamy * steamy_InflMax_call) / 100;
		}
		
		/* 3. Check historical behaviour about players: if raised in this turn or it is preflop */
		if ((infoObj_playersRaisedInTurn > 0)
			|| (state == STATE_PREFLOP)) {

			if (gPokerModel.getMemoryInfo(playerNumber)) {
				int mem = PlayerModel.memoryInfo_average;
				int ask = PlayerModel.memoryInfo_averageAsked;
				int reliLevel = 0, tenPts = 10;
				if (infoObj_playersRaisedInTurn > 0) {
					reliLevel = config_mem_reli;
					tenPts = config_maxMem10;
				} else {
					reliLevel = config_mem_reli_noRaise;
					tenPts = config_maxMem10_noRaise;
				}
				// Divides by reliLevel, which is at least 1 in all four styles.
				int reliPerc = (ask * 100) / reliLevel;
				if (reliPerc > 100) reliPerc = 100;
				int amountPoints = (reliPerc * tenPts) / 10;
				// A memory average below 20 lowers the call threshold; above 20 it raises it, but
				// only when someone raised this turn.
				int memPerc = 20 - mem;
				if (memPerc > 0) { // reduce decision
					int memPercInv = (memPerc * 100) / 30;
					if (memPercInv > 100) memPercInv = 100;
					decideAvg = decideAvg - ((memPercInv * amountPoints) / 100);
    			} else if (infoObj_playersRaisedInTurn > 0){ 
    				memPerc = (memPerc * -1 * 100) / 30;
    				if (memPerc > 100) memPerc = 100;
    				int delta = ( (memPerc * (amountPoints/2)) / 100);
    				decideAvg = decideAvg + delta;
   				}
			}
		}

		// The threshold is kept within 0 to 8, the range that decideBalanceAverage can reach or
		// exceed.
		if (decideAvg > 8) decideAvg = 8;
		if (decideAvg < 0) decideAvg = 0;
				
		// 4. Combination of all decision weights is calculated by the function below
		int[] decisionBalance = null;
		switch (state) {
			case STATE_PREFLOP: decisionBalance = baseStyle_decision_balance_preflop; break;
			case STATE_FLOP: decisionBalance = baseStyle_decision_balance_flop; break;
			case STATE_TURN: decisionBalance = baseStyle_decision_balance_turn; break;
			default: decisionBalance = baseStyle_decision_balance_river; 
		}
		int decision = decideBalanceAverage(decisionBalance, "toCall");
		
		// A call happens when the weighted ranking reaches the threshold; otherwise the bluff-call
		// check gets a second chance.
		if (decision >= decideAvg) {
			return true;
		}
		
		// 5. Check for bluff call
		return decideToBluffCall(state, decision);
	}
	

	/**
	 * Method that decides whether this player calls although the regular decision said fold.
	 * 
	 * @param state The round state for the hand in which this method is invoked.
	 * @param decision The regular call decision value (not used).
	 * @return A true/false value indicating if this player will call.
	 */
	public final boolean decideToBluffCall(int state, int decision) {
		boolean calls = false;
		
    	// A bluff call needs the table plus call to be at least 110% of this player's value on the
    	// table, and the call below 400% of the own round bet.
    	if (infoObj_investPerc < 110) return false;
    	if (infoObj_percToCall >= 400) return false; // > 400%
    	
    	// how much does it matters how many persons are still playing
    	int diffBluffCallLimit = config_bluffCallLimit;
    	int influence;
		if (infoObj_playersStillPlaying > 3) {
			// Each player beyond three raises the limit by a twelfth of the base limit; e.g. 30/12
			// = 2 per player.
			influence = (config_bluffCallLimit / 12) * (infoObj_playersStillPlaying -3);
			diffBluffCallLimit += influence;
		}
			
    	// and recalculate the possibility to call
		if (infoObj_investPerc >= 140) {
			// e.g. percToCall 200 gives 57, then 57*17/100 = 9 added to the limit.
			influence = (infoObj_percToCall * 100) / 350;
			influence = (influence * 17) / 100;
			diffBluffCallLimit += influence;
		}
		
		
		// if quite cheap call...
		int percToCall2 = (infoObj_toCall * 100) / (chipAmount);
    	if (percToCall2 <= 20) {
    		// A call costing at most 20% of the stack lowers the limit by up to 14; calling 10%
    		// lowers it by 7.
    		influence = 100 - ((100 * percToCall2)/20);
    		influence = (14 * influence)/100;
	    	diffBluffCallLimit -= influence;
    	}
		if ((cat*10) > diffBluffCallLimit) calls = true;
		else if (state == STATE_RIVER) { // especially if in the river!!!
			// On the river a possibility level above 6 calls even below the limit.
			if (possCat > 6) calls = true;
		}
		
		return calls;
	}
    	
	
	/**
	 * Function that determines the number of credits for a bluff raise; never bluffs.
	 * 
	 * @param state The round state for the hand in which this method is invoked.
	 * @return The number of credits for a bluff raise, always 0.
	 */
	public final int decideToBluffRaise(int state) {
		int addChips = 0;
		return addChips;
	}
	
	
	/**
	 * Method that decides whether this player raises.
	 * 
	 * @param state The round state for the hand in which this method is invoked.
	 * @return A true/false value indicating if this player will raise.
	 */
	public final boolean decideToRaise(int state) {
    	// A raise needs chips left after the call.
    	if (infoObj_toSpend <= 0) return false;
		int[] decisionBalance = null;
		switch (state) {
		case STATE_PREFLOP: decisionBalance = baseStyle_decision_balance_raise_preflop; break;
		case STATE_FLOP: decisionBalance = baseStyle_decision_balance_raise_flop; break;
		case STATE_TURN: decisionBalance = baseStyle_decision_balance_raise_turn; break;
		default: decisionBalance = baseStyle_decision_balance_raise_river; 
		}
		int decideRaise = decideBalanceAverage(decisionBalance, "toRaise");
		
		// slow play lowers the raise ranking
		decideRaise = decideRaise - calculateSlowPlay(decideRaise, 6, state);
		if (decideRaise <= 0) decideRaise = 0;
		// Stored before the already-raised and steamy adjustments; getRaiseAmount indexes the
		// raise tables with it, so it must stay within 0 to 10.
		infoObj_decideToRaiseRanking = decideRaise;
		if (infoObj_ranking_alreadyRaised > 0) {
			// already raised: reduce
			decideRaise -= ((infoObj_ranking_alreadyRaised * decideRaise)/10);
			if (decideRaise < 0) decideRaise = 0;
    	}
		if (infoObj_steamyInflPerc > 0) {
			int influence = ((infoObj_steamyInflPerc 
					* (steamy_InflMax_raise / 100)) / 100);
			App.debug("inflating cause of being steamy by " + influence + "...\n");
			decideRaise +=  influence;
		}
		App.debug("Raise Ranking = " + decideRaise + "\n");
		
		// 6 on the 0 to 10 scale is the raise threshold.
		if (decideRaise >= 6) return true;
		
		return false;
    }


	/**
	 * Function that sends trace information to the output console.
	 * 
	 * @param toTrace The string to log.
	 */
	public final void doTrace(String toTrace) {
		if (allowTrace) App.debug(toTrace);
	}
	

	/**
	 * Function that collects AI-related data needed to make the relevant decissions.
	 *  
	 * @param toCall
	 * @param state
	 */
	public final void getGeneralInfoObj(int toCall, int state) {
	
		ObjRoundObj roundObj = gPokerModel.roundObj;
    	PlayerAction pa = actions_array[playerNumber];
		
		// get information from round, from the play, as well as from history
		if (roundObj.relevantBet < roundObj.bigBlindBet) infoObj_bigBlindBet = roundObj.bigBlindBet;
		else infoObj_bigBlindBet = roundObj.relevantBet;
		infoObj_toCall = toCall;
		infoObj_toSpend = chipAmount;
		// infoObj_blindAmountToCall: how many turn amounts I have to give to stay in?
		infoObj_blindAmountToCall = infoObj_toCall / infoObj_bigBlindBet;
		infoObj_playersRaisedInTurn = gPokerModel.playersRaised;
		infoObj_playersTotal = gPokerModel.numFilledSeats;
		infoObj_playersStillPlaying = roundObj.playersPlayingAmount;
		// Half of the players still playing are counted as ahead of this player, so the position
		// rank does not depend on the seat.
		infoObj_playersAmount_aHead = roundObj.playersPlayingAmount/2;
		infoObj_playersAmountBeforeMe = infoObj_playersAmount_aHead;
		
		infoObj_ownTurnBet = pa.bet;
		infoObj_ownTotalRoundBet = myOwnTotalRoundBet;
		infoObj_inAfterCall = infoObj_ownTotalRoundBet + toCall;
		infoObj_ownTotalValueOnTable = infoObj_ownTotalRoundBet + toCall;
		infoObj_totalTableBet = roundObj.totalTableBet;
		infoObj_profitOnTable = roundObj.totalTableBet 
				- infoObj_ownTotalRoundBet; 
		// Divides by the own round bet plus toCall, which is 0 when this player has nothing in and
		// nothing to call.
		infoObj_investPerc = ((infoObj_totalTableBet + toCall) 
									* 100/ infoObj_ownTotalValueOnTable);
		
		if ((toCall == 0) || (infoObj_ownTotalRoundBet == 0)) {
			infoObj_percToCall = 0;
		} else {
			infoObj_percToCall = (infoObj_toCall * 100)/infoObj_ownTotalRoundBet;
			if (infoObj_toSpend < infoObj_bigBlindBet && infoObj_percToCall > 50) {
				// With less than a big blind left, the call percentage is capped at 50.
				infoObj_percToCall = 50; // maximum perc for last-chip scenarios
			}
		}
			
		infoObj_raisedThisTurn = timesRaised;
		infoObj_ranking_baToCall = rankBaToCall(infoObj_blindAmountToCall, state);
		infoObj_ranking_position = rankPosition(
				infoObj_playersAmount_aHead, infoObj_playersStillPlaying -1);
		infoObj_ranking_stillPlaying = rankStillPlaying(
				infoObj_playersStillPlaying -1, infoObj_playersTotal -1);
		infoObj_ranking_alreadyEnoughIn = rankAlreadyEnoughIn(
				(infoObj_inAfterCall/infoObj_bigBlindBet), state); 
		infoObj_ranking_alreadyRaised = rankAlreadyRaised(infoObj_raisedThisTurn); // -1 if 0
		infoObj_ranking_state = rankState(state);
		infoObj_ranking_history_raise = rankHistoryRaise(
				(infoObj_playersStillPlaying -1), state);
				
				/* steamy level correction */
		infoObj_irritation = irritation;
		infoObj_steamyInflPerc = 0;
		if (irritation > steamy_steamyLevel) {
			infoObj_steamyInflPerc = 80;
			if (irritation > steamy_tiltLevel) {
				infoObj_steamyInflPerc = 100;
			}
		}
	}
	

	/**
	 * Function that determines the amount of credits ranked to be this player's bet in a raise.
	 * 
	 * @param state The round state for the hand in which this method is invoked.
	 * @return An integer representing the number of credits to be added to the total betting.
	 */
	public final int getRaiseAmount(int state) {
		/* calculate amount */
		int decideRaise = infoObj_decideToRaiseRanking;
		int min = 0, max = 0;
		switch (state) {
		case STATE_PREFLOP: 
			min = config_raiseAmountMin_preflop[decideRaise]; 
			max = config_raiseAmountMax_preflop[decideRaise];
			break;
		case STATE_FLOP: 
			min = config_raiseAmountMin_flop[decideRaise]; 
			max = config_raiseAmountMax_flop[decideRaise];
			break;
		case STATE_TURN: 
			min = config_raiseAmountMin_turn[decideRaise]; 
			max = config_raiseAmountMax_turn[decideRaise];
			break;
		default:
			min = config_raiseAmountMin_river[decideRaise]; 
			max = config_raiseAmountMax_river[decideRaise];
		}
		// e.g. a preflop ranking of 9 for tight A gives min 2 and max 13, so a value from 2 to 14;
		// this stays safe only if App.randomInt(0) is allowed when min equals max.
		decideRaise = min + App.randomInt(max - min);
		
		// calculate base bet influence factor
		int basePerc = ((100 - negLevelPerc)/25/100) + 1;

		// The result is in chips: blind reference times the multiplier, e.g. 20 * 3 = 60.
		int addChips = infoObj_bigBlindBet * decideRaise;
		addChips = ((addChips) * basePerc);
		
		if (addChips < 0) addChips = 0;
		return addChips;
	}


	/**
	 * Method to see in which predefined grading scale a value is.
	 * 
	 * @param search Value to be positioned in the scale.
	 * @param useArray Grading scale.
	 * @return An integer indicating the scale value for the selected input.
	 */
	public final int lookupRankingInArray (int search, int[] useArray) {
		int x=0;
		int retVal = 0;
		int tableMax = 10;
		// Returns the index of the last entry that search exceeds; values at or below the first
		// entry, and values just above it, both give 0. Reads up to index 10, so the table needs
		// 11 entries.
		while ((x<(tableMax+1)) && (search > useArray[x])) {
			retVal = x;
			x++;
		}
		return retVal;			
	}


	/**
	 * Function that processes all the needed data from the ChanceCalculator into a set of classes.
	 * 
	 * @param chances The chance data; the first entry is used for the feel,
	 *  the last one for the possibility.
	 */
	public final void processRanking(ObjAIReturnObject[] chances) {
		processRankingToFeel(chances[0]);
		rankingObj_possCat = processRankingToPossibility(chances[chances.length-1]);
	}
	

	/**
	 * Function that converts results from the PMA (see Chance and ChanceCalculator).
	 * Results are stored as feel percentages.
	 */
	public final void processRankingToFeel(ObjAIReturnObject ret) {
		int own = ret.ownRanking;
		int theOthers = ret.otherRanking;
		int theOther = ret.otherHigh;
		
		// Values below 1 are raised to 1, so neither divisor below can be 0.
		if (theOthers < 1) theOthers=1;
		if (own < 1) own = 1;
		
		// from 0-100 %!
		int winFeel = (100 - ((theOther *100)/theOthers));
		int otherChanceFeel = (theOthers * 100)/own;
		int oppDiff = 0;
		int oppDiffPerc = 0;
			
		oppDiff = own - theOthers;
		oppDiffPerc = (own * 100) / (theOthers);
			
		feelingObj_winFeelPerc = winFeel;
		feelingObj_otherChanceFeelPerc = otherChanceFeel;
		feelingObj_oppDiff = oppDiff;
		feelingObj_oppDiffPerc = oppDiffPerc;
	}

	/**
	 * Function that converts results from the PMA (see Chance and ChanceCalculator).
	 * Results are converted to levels using preset table lookups.
	 */
	public final int processRankingToPossibility(ObjAIReturnObject ret) {
		int own = ret.ownRanking;
		int retVal = 0;
		int tableSize = 12;
		int x = 0;
		// Reads up to 12 entries; the loose B and tight tables end in 0, so any positive ranking
		// passes the last entry.
		while ((x < tableSize) && (own > config_rankingToPossibility[x])) {
			retVal = x;
			x++;
		}
		return retVal;
	}

	/**
	 * Function that converts the win feel percentage to a level
	 *  using the feel table of the round state.
	 */
	public final int processWinFeel(int winFeelPerc, int state) {
		int[] compare_refArray = null;
		int retVal = 0;
		switch (state) {
		case STATE_PREFLOP: compare_refArray = config_rank_preflop_ranking_feel; break;
		case STATE_FLOP: compare_refArray = config_rank_flop_ranking_feel; break;
		case STATE_TURN: compare_refArray = config_rank_turn_ranking_feel; break;
		default: compare_refArray = config_rank_river_ranking_feel; 
		}
		int tableSize = 10; // 0-x
		int x = 0;
		// Feel tables have 11 entries, so the level is 0 to 9; e.g. preflop feel 40 gives 7.
		while ((x < (tableSize+1)) 
			&& (winFeelPerc > compare_refArray[x])) {
				retVal = x;
				x++;
		}
		return retVal;
	}


	/**
	 * Function that assigns a level for this player's bet in the current hand.
	 *  Number of credits is converted to levels using preset table lookups.
	 */
	public final int rankAlreadyEnoughIn(int ba, int state) {
		int[] compare_refArray = null;
		switch (state) {
		case STATE_PREFLOP: compare_refArray = config_rank_preflop_alreadyEnoughIn; break;
		case STATE_FLOP: compare_refArray = config_rank_flop_alreadyEnoughIn; break;
		case STATE_TURN: compare_refArray = config_rank_turn_alreadyEnoughIn; break;
		// There is no default case: any other state leaves the array null and the lookup fails.
		case STATE_RIVER: compare_refArray = config_rank_river_alreadyEnoughIn; 
		}
		// A higher lookup index means more blind amounts already in, which gives a lower rank.
		int retVal = 10 - lookupRankingInArray(ba, compare_refArray);
		return retVal;
	}

	/**
	 * Function that assigns a level for the number of times raised: -1 if none, 3 otherwise.
	 */
	public final int rankAlreadyRaised(int times) {
		int retVal = 3;
		if (times == 0) retVal = -1;
		return retVal;
	}

		
	/**
	 * Function that assigns a level for the number of blind amounts this player has to call.
	 *  Number of amounts is converted to levels using preset table lookups.
	 */	
	public final int rankBaToCall(int ba, int state) {
		int[] compare_refArray = null;
		switch (state) {
		case STATE_PREFLOP: compare_refArray = config_rank_preflop_ranking_baToCall; break;
		case STATE_FLOP: compare_refArray = config_rank_flop_ranking_baToCall; break;
		case STATE_TURN: compare_refArray = config_rank_turn_ranking_baToCall; break;
		default: compare_refArray = config_rank_river_ranking_baToCall; 
		}
		// More blind amounts to call gives a lower rank; e.g. flop with 4 gives index 4 and rank
		// 6.
		int retVal = 10 - lookupRankingInArray(ba, compare_refArray);
		return retVal;
	}


	/** 
	 * Function that weights the raising history of the table.
	 * The averages are computed, but the returned level is always 0.
	 */
	public final int rankHistoryRaise(int playersAmount, int state) {
		gPokerModel.getAmountRaisedInfo(this);
		// Divides by the number of other players still playing; with one player left this is a
		// division by zero.
		int avgRaised = raised_timesRaisedInTurn / playersAmount;
		int avgRaisedGeneral = raised_timesRaised / playersAmount; 
 		// The averages are computed but unused, so this level is always 0 and the
 		// RANKING_HISTORY_RAISE weight in decideBalanceAverage only adds to the weight sum.
 		return 0;
	}




	/** 
	 * Function that assigns a level the players sitting ahead of this one in the hand.
	 */
	public final int rankPosition(int amount, int amountTotal) {
		// 10 = no player ahead, 0 = all players ahead
		int rank = 10 - ((amount * 10) / amountTotal);
		return rank; 
	}


	/** 
	 * Function that assigns a level the number of players in the hand.
	 */
	public final int rankStillPlaying(int stillPlaying, int tablePlayers) {
		// e.g. 3 others still in at a table of 6 gives 10 - 5 = 5; fewer opponents gives a higher
		// rank.
		return 10 - ((stillPlaying * 10) / tablePlayers);
	}

		
	/** 
	 * Function that assigns a level for the round state when this method is invoked.
	 *  Round state gets a preset table lookup
	 */
	public final int rankState(int state) {
		int x = 0;
		
		switch (state) {
			case STATE_PREFLOP: x = 3; break;
			case STATE_FLOP: x = 5; break;
			case STATE_TURN: x = 7; break;
			case STATE_RIVER: x = 8; break;
		}
		return x;
	}


	/**
	 * Reduces the irritation level, faster when above the steamy level.
	 */
	public final void reduceSteamy(boolean influence) {
		int val = steamy_reduction;
		if (irritation > steamy_steamyLevel) {
			// Above the steamy level the reduction is multiplied by 7; with negLevelPerc 80 that
			// is 5*7 = 35 instead of 5.
			val = val * steamy_reductionRatioWhenSteamed; // bonus % for steamy cases	
		}
		irritation = irritation - val;
		// Irritation never drops below 0.
		if (irritation < 0) irritation = 0;
	}
	
	/**
	 * Function that adjusts this player's irritation or steamy level.
	 * This level influences several decisions.
	 */
	public final void addSteamy(boolean bad_beat) {
		ObjRoundObj roundObj = gPokerModel.roundObj;
		int bet = roundObj.bigBlindBet;
		int pBets = myOwnTotalRoundBet;
		// Integer division truncates early: 3 big blinds bet with steamy_maxBa 7 gives (3*100)/7 =
		// 42, and with steamy_stepDevider 6 that becomes 7.
		int p = ((pBets / bet) * 100) / steamy_maxBa;
		p = p / steamy_stepDevider;
		// Ensures every call raises irritation by at least one step, even when little was bet.
		if (p <= 0) p = 1;
		int step = 0;
		// The true branch takes steamy_step and the false branch takes steamy_stepBadBeat; with
		// negLevelPerc 80 these are 18 and 8 per step.
		if (bad_beat == true) step = steamy_step * p;
		else step = steamy_stepBadBeat * p;
		irritation += step;
		App.debug("Adding steamy value " + step + "...\n");
		// Irritation is capped at 100, which is above steamy_tiltLevel (66 with negLevelPerc 80).
		if (irritation > 100) irritation = 100;
	}	
}
