/*
 * Decides one computer poker player's move for a betting round and tracks how irritated the player
 * is. The constructor picks one of four random profiles, pointing the per-instance threshold and
 * raise tables at shared static arrays, and derives the irritation tuning from a fixed level.
 * decide is the entry point: getGeneralInfoObj fills the infoObj_ snapshot and rank scores,
 * processRanking and processWinFeel turn the chance calculator's output into categories, and
 * combineFeelAndPossibility folds them into cat, which decideToCall, decideToRaise and
 * getRaiseAmount read through decideBalanceAverage. Those helpers read fields set earlier in the
 * same decide call, so that order must hold. addSteamy and reduceSteamy move irritation, which
 * getGeneralInfoObj turns into a call and raise inflation.
 */
package c2ma.android.GovernorOfPoker.wxga1;

public class PlayerModel extends Globals
{

	/**
	 * Action codes; decide picks among FOLD, CHECK, CALL and RAISE and stores the chosen code in
	 * decide_action.
	 */
	private static final int				ACTION_ALLIN	= 406;
	private static final int				ACTION_BET		= 405;
	private static final int				ACTION_CALL		= 402;
	private static final int				ACTION_CHECK	= 401;
	private static final int				ACTION_FOLD		= 404;
	private static final int				ACTION_RAISE	= 403;

	/**
	 * These profile tables are per instance, so each constructor call points them for the new
	 * PlayerModel only.
	 */
	private int[]					config_rankingToPossibility;
	/**
	 * Raise size tables in big blind units, indexed by infoObj_decideToRaiseRanking;
	 * getRaiseAmount draws between the min and max entry of the current street.
	 */
	private int[]					config_raiseAmountMin_preflop;
	private int[]					config_raiseAmountMin_flop;
	private int[]					config_raiseAmountMin_turn;
	private int[]					config_raiseAmountMin_river;
	private int[]					config_raiseAmountMax_preflop;
	private int[]					config_raiseAmountMax_flop;
	private int[]					config_raiseAmountMax_turn;
	private int[]					config_raiseAmountMax_river;
	/**
	 * Slot indices into the six-weight decision balance tables; decideBalanceAverage multiplies
	 * each infoObj_ranking_ score by the weight in its slot.
	 */
	private static final int				RANKING_ALREADYENOUGHIN	= 5;
	private static final int				RANKING_BATOCALL		= 0;
	private static final int				RANKING_HISTORY_RAISE	= 4;
	private static final int				RANKING_POSITION		= 1;
	private static final int				RANKING_STATE			= 3;
	private static final int				RANKING_STILLPLAYING	= 2;
	/**
	 * Street codes as read from gPokerModel.stateKind; the switches here send any code other than
	 * PREFLOP, FLOP and TURN to the river table, except rankAlreadyEnoughIn and rankState, which
	 * handle only the four betting streets.
	 */
	private static final int				STATE_END				= 305;
	private static final int				STATE_FLOP				= 302;
	private static final int				STATE_PREFLOP			= 301;
	private static final int				STATE_RIVER				= 304;
	private static final int				STATE_TURN				= 303;
	/**
	 * Per-street thresholds: feel tables on winFeel percent, baToCall tables on whole big blinds
	 * owed, alreadyEnoughIn tables on big blinds in after the call; all are scanned by
	 * lookupRankingInArray.
	 */
	private int[]					config_rank_preflop_ranking_feel;
	private int[]					config_rank_flop_ranking_feel;
	private int[]					config_rank_turn_ranking_feel;
	private int[]					config_rank_river_ranking_feel;
	private int[]					config_rank_preflop_ranking_baToCall;
	private int[]					config_rank_flop_ranking_baToCall;
	private int[]					config_rank_turn_ranking_baToCall;
	private int[]					config_rank_river_ranking_baToCall;
	private int[]					config_rank_preflop_alreadyEnoughIn;
	private int[]					config_rank_flop_alreadyEnoughIn;
	private int[]					config_rank_turn_alreadyEnoughIn;
	private int[]					config_rank_river_alreadyEnoughIn;

	/**
	 * Weights {feel, possibility} for combineFeelAndPossibility: preflop trusts the possibility
	 * category nine to one, the river uses feel alone.
	 */
	private static final int[]				config_feelAndPoss_preflop	= { 1, 9 };
	private static final int[]				config_feelAndPoss_flop		= { 5, 5 };
	private static final int[]				config_feelAndPoss_turn		= { 7, 3 };
	private static final int[]				config_feelAndPoss_river	= { 9, 0 };

	/**
	 * Call weights per RANKING_ slot; only to-call size, position and players still playing count,
	 * and the to-call size weighs most before the flop.
	 */
	private static final int[]				config_decision_balance_preflop			= { 14,	3, 2,		0, 					0, 					0 };
	private static final int[]				config_decision_balance_flop			= { 6, 	3, 3, 		0, 					0, 					0 };
	private static final int[]				config_decision_balance_turn			= { 5,	3, 3, 		0, 					0, 					0 };
	private static final int[]				config_decision_balance_river			= { 5,	3, 4, 		0, 					0, 					0 };
	
	/**
	 * Raise weights: all six slots count, and preflop leans hardest on the street score in slot 3.
	 */
	private static final int[]				config_decision_balance_raise_preflop	= { 5,	5, 4,		10, 				3, 					3 };
	private static final int[]				config_decision_balance_raise_flop		= { 5, 	4, 4, 		4, 					3, 					3 };
	private static final int[]				config_decision_balance_raise_turn		= { 5,	4, 4, 		4, 					3, 					3 };
	private static final int[]				config_decision_balance_raise_river		= { 6,	4, 4, 		5, 					4, 					2 };
	
	public int												lastRoundAsked;
	public String											lastStateAsked;

	public boolean											allowTrace;
	public int												cat;
	public int												pokerLevel;
	public int												styleId;
	public int												negLevel;
	public int												negLevelPerc;

	/**
	 * One PlayerAction per seat; decide, getGeneralInfoObj and calculateSlowPlay touch only the
	 * entry at playerNumber.
	 */
	public PlayerAction[]									actions_array;

	public boolean											allIn;
	public boolean											asked;
	public int												bestHand;
	public int												bestHandCardValue;
	public int												chanceCat;
	public int												chipAmount;																	

	/**
	 * Profile tuning set by the init_ methods: callLimit and callLimitInfluence build the call bar
	 * in decideToCall, bluffCallLimit starts the bluff call threshold, and the mem fields weight
	 * the opponent memory adjustment.
	 */
	public int												config_bluffCallLimit;
	public int												config_callLimit;
	public int												config_callLimitInfluence;
	public int												config_maxMem10;	
	public int												config_maxMem10_noRaise;
	public int												config_mem_reli;
	public int												config_mem_reli_noRaise;

	/**
	 * Results of processRankingToFeel, copied into winFeel, otherChanceFeel, oppDiff and
	 * oppDiffPerc by decide.
	 */
	public int												feelingObj_oppDiff;
	public int												feelingObj_oppDiffPerc;
	public int												feelingObj_otherChanceFeelPerc;
	public int												feelingObj_winFeelPerc;														

	/**
	 * The larger of the big blind and the round's relevant bet; every big-blind count in this
	 * class divides by this value.
	 */
	public int												infoObj_bigBlindBet;

	public int												infoObj_blindAmountToCall;
																				
	/**
	 * Raise score before the already-raised cut and the steamy boost; getRaiseAmount uses it as
	 * the index into the 11-entry raise tables, so it must stay within 0 to 10.
	 */
	public int												infoObj_decideToRaiseRanking;
	public int												infoObj_inAfterCall;
	public int												infoObj_investPerc;
	public int												infoObj_irritation;
	public int												infoObj_ownTotalRoundBet;
	public int												infoObj_ownTotalValueOnTable;
	public int												infoObj_ownTurnBet;
	public int												infoObj_percToCall;
	public int												infoObj_playersAmount_aHead;
	public int												infoObj_playersAmountBeforeMe;	
	public int												infoObj_playersRaisedInTurn;
	public int												infoObj_playersTotal;
	public int												infoObj_playersStillPlaying;
	public int												infoObj_profitOnTable;
	public int												infoObj_raisedThisTurn;	
		public int infoObj_ranking_alreadyEnoughIn;
	public int infoObj_ranking_alreadyRaised;	
		public int infoObj_ranking_baToCall;
		public int infoObj_ranking_history_raise;
		public int infoObj_ranking_position;
	public int infoObj_ranking_state;
	public int infoObj_ranking_stillPlaying;
	public int infoObj_relevantBet;			
	public int infoObj_steamyInflPerc;
	public int infoObj_toCall;																							
	public int infoObj_toSpend;	
	public int infoObj_totalTableBet;	
	/**
	 * Irritation on a 0 to 100 scale, raised by addSteamy, lowered by reduceSteamy and compared
	 * with steamy_steamyLevel and steamy_tiltLevel.
	 */
	public int												irritation;
	public int												myOwnTotalRoundBet;												
	public int												oppDiff;
	public int												oppDiffPerc;
	public int												otherChanceFeel;									
	public int												playerNumber;	
	public boolean											playing;
	public int												possCat;
	public int												rankingObj_possCat;												
	public int												steamy_InflMax_call;
	public int												steamy_InflMax_raise;	

	public int												steamy_maxBa;
											
	public int												steamy_reduction;
	public int												steamy_reductionRatioWhenSteamed;
	
	public int												steamy_step;
	
	public int												steamy_stepBadBeat;
	public int												steamy_stepDevider;
	public int												steamy_steamyLevel;
	public int												steamy_tiltLevel;
	public int												timesRaised;
	public int												winFeel;

	public PlayerModel()
	{
		cat		= 0;

		allowTrace		= true;
		lastRoundAsked	= -1;
		lastStateAsked	= "";

		int i;

		// pokerLevel fixed at 2 gives negLevel 8 and negLevelPerc 80, which every derived value
		// below uses.
		pokerLevel	= 2;
		styleId		= 0;
		negLevel = 10 - pokerLevel;
		negLevelPerc = negLevel * 10;

		// All eight slots are filled up front so actions_array[playerNumber] is never null for
		// seats 0 to 7.
		actions_array = new PlayerAction[8];

		for (i = 0; i < 8; i++)
		{
			actions_array[i] = new PlayerAction();
		}

		int rnd = App.getRandom();

		// Any remainder other than 0, 1 or 2, including a negative one from a negative random
		// value, lands on the tight B profile.
		switch(rnd%4)
		{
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
		
		// Worked with negLevelPerc 80 and truncating division: steamyLevel 60-16=44, tiltLevel
		// 80-14=66, step 6+12=18, maxBa 15-8=7, reduction 8-3=5, stepBadBeat 5+3=8, stepDevider
		// 10-4=6.
		steamy_steamyLevel = 60-negLevelPerc*20/100;
		
		steamy_tiltLevel = 80-negLevelPerc*18/100;
		
		steamy_step = 6+negLevelPerc*15/100;
		
		steamy_maxBa = 15-negLevelPerc*11/100;
		
		
		steamy_reduction = 8-negLevelPerc*4/100;
		
		steamy_reductionRatioWhenSteamed = 7;
		
		steamy_stepBadBeat = 5+negLevelPerc*4/100;
		
		steamy_stepDevider = 10-negLevelPerc*5/100;
		
		// Call inflation max 80+40=120 and raise inflation max 120+72=192, scaled by
		// infoObj_steamyInflPerc in decideToCall and decideToRaise.
		steamy_InflMax_call 	= 80+50*negLevelPerc/100;
		steamy_InflMax_raise 	= 120+90*negLevelPerc/100;
	}

	private void init_loose_a(int level)
	{
		
		// With negLevelPerc 80 this profile gets callLimit 42-2=40 and maxMem10 25-8=17; the table
		// fields alias the static loose A arrays, so writing into one would change every loose A
		// player.
		config_bluffCallLimit	= 28;
		config_callLimit		= 42-negLevelPerc*3/100;
		config_callLimitInfluence = 20;
		
		config_rankingToPossibility	= PlayerModel.config_looseA_rankingToPossibility;
		
		config_raiseAmountMin_preflop = config_looseA_raiseAmountMin_preflop;
		config_raiseAmountMin_flop	= config_looseA_raiseAmountMin_flop;
		config_raiseAmountMin_turn 	= config_looseA_raiseAmountMin_turn;
		config_raiseAmountMin_river = config_looseA_raiseAmountMin_river;
		
		config_raiseAmountMax_preflop = config_looseA_raiseAmountMax_preflop;
		config_raiseAmountMax_flop	= config_looseA_raiseAmountMax_flop;
		config_raiseAmountMax_turn 	= config_looseA_raiseAmountMax_turn;
		config_raiseAmountMax_river = config_looseA_raiseAmountMax_river;
		
		config_rank_preflop_ranking_feel	= config_looseA_rank_preflop_ranking_feel;
		config_rank_flop_ranking_feel		= config_looseA_rank_flop_ranking_feel;
		config_rank_turn_ranking_feel		= config_looseA_rank_turn_ranking_feel;
		config_rank_river_ranking_feel		= config_looseA_rank_river_ranking_feel;
		
		config_rank_preflop_ranking_baToCall	= config_looseA_rank_preflop_ranking_baToCall;
		config_rank_flop_ranking_baToCall		= config_looseA_rank_flop_ranking_baToCall;
		config_rank_turn_ranking_baToCall		= config_looseA_rank_turn_ranking_baToCall;
		config_rank_river_ranking_baToCall		= config_looseA_rank_river_ranking_baToCall;
		
		config_rank_preflop_alreadyEnoughIn	= config_looseA_rank_preflop_alreadyEnoughIn;
		config_rank_flop_alreadyEnoughIn	= config_looseA_rank_flop_alreadyEnoughIn;
		config_rank_turn_alreadyEnoughIn	= config_looseA_rank_turn_alreadyEnoughIn;
		config_rank_river_alreadyEnoughIn	= config_looseA_rank_river_alreadyEnoughIn;

		config_maxMem10 			= 25-negLevelPerc*1/10;

		config_mem_reli				= 15;
		config_mem_reli_noRaise		= 5;
	
		config_maxMem10_noRaise 	= 30;
	}

	private void init_loose_b(int level)
	{
		
		// Loose B gets callLimit 44-1=43; its tables equal loose A's apart from the possibility
		// thresholds, which start at 20 instead of 15.
		config_bluffCallLimit	= 29;
		config_callLimit		= 44-negLevelPerc*2/100;
		config_callLimitInfluence = 25;
		
		config_rankingToPossibility	= PlayerModel.config_looseB_rankingToPossibility;
		
		config_raiseAmountMin_preflop = config_looseB_raiseAmountMin_preflop;
		config_raiseAmountMin_flop	= config_looseB_raiseAmountMin_flop;
		config_raiseAmountMin_turn 	= config_looseB_raiseAmountMin_turn;
		config_raiseAmountMin_river = config_looseB_raiseAmountMin_river;
		
		config_raiseAmountMax_preflop = config_looseB_raiseAmountMax_preflop;
		config_raiseAmountMax_flop	= config_looseB_raiseAmountMax_flop;
		config_raiseAmountMax_turn 	= config_looseB_raiseAmountMax_turn;
		config_raiseAmountMax_river = config_looseB_raiseAmountMax_river;
		
		config_rank_preflop_ranking_feel	= config_looseB_rank_preflop_ranking_feel;
		config_rank_flop_ranking_feel		= config_looseB_rank_flop_ranking_feel;
		config_rank_turn_ranking_feel		= config_looseB_rank_turn_ranking_feel;
		config_rank_river_ranking_feel		= config_looseB_rank_river_ranking_feel;
		
		config_rank_preflop_ranking_baToCall	= config_looseB_rank_preflop_ranking_baToCall;
		config_rank_flop_ranking_baToCall		= config_looseB_rank_flop_ranking_baToCall;
		config_rank_turn_ranking_baToCall		= config_looseB_rank_turn_ranking_baToCall;
		config_rank_river_ranking_baToCall		= config_looseB_rank_river_ranking_baToCall;
		
		config_rank_preflop_alreadyEnoughIn	= config_looseB_rank_preflop_alreadyEnoughIn;
		config_rank_flop_alreadyEnoughIn	= config_looseB_rank_flop_alreadyEnoughIn;
		config_rank_turn_alreadyEnoughIn	= config_looseB_rank_turn_alreadyEnoughIn;
		config_rank_river_alreadyEnoughIn	= config_looseB_rank_river_alreadyEnoughIn;
		
		config_maxMem10 			= 25-negLevelPerc*1/10;
		config_mem_reli				= 15;
		config_mem_reli_noRaise		= 5;
		config_maxMem10_noRaise 	= 30;
	}

	private void init_tight_a(int level)
	{
		
		// Tight A gets callLimit 46-1=45, and mem_reli_noRaise of 1 makes the no-raise memory
		// reliability reach its 100 cap after a single asked entry.
		config_bluffCallLimit	= 30;
		config_callLimit		= 46-negLevelPerc*2/100;
		config_callLimitInfluence = 20;
		
		config_rankingToPossibility	= PlayerModel.config_tightA_rankingToPossibility;
		
		
		config_raiseAmountMin_preflop = config_tightA_raiseAmountMin_preflop;
		config_raiseAmountMin_flop	= config_tightA_raiseAmountMin_flop;
		config_raiseAmountMin_turn 	= config_tightA_raiseAmountMin_turn;
		config_raiseAmountMin_river = config_tightA_raiseAmountMin_river;
		
		config_raiseAmountMax_preflop = config_tightA_raiseAmountMax_preflop;
		config_raiseAmountMax_flop	= config_tightA_raiseAmountMax_flop;
		config_raiseAmountMax_turn 	= config_tightA_raiseAmountMax_turn;
		config_raiseAmountMax_river = config_tightA_raiseAmountMax_river;
		
		config_rank_preflop_ranking_feel	= config_tightA_rank_preflop_ranking_feel;
		config_rank_flop_ranking_feel		= config_tightA_rank_flop_ranking_feel;
		config_rank_turn_ranking_feel		= config_tightA_rank_turn_ranking_feel;
		config_rank_river_ranking_feel		= config_tightA_rank_river_ranking_feel;
		
		config_rank_preflop_ranking_baToCall	= config_tightA_rank_preflop_ranking_baToCall;
		config_rank_flop_ranking_baToCall		= config_tightA_rank_flop_ranking_baToCall;
		config_rank_turn_ranking_baToCall		= config_tightA_rank_turn_ranking_baToCall;
		config_rank_river_ranking_baToCall		= config_tightA_rank_river_ranking_baToCall;
		
		config_rank_preflop_alreadyEnoughIn	= config_tightA_rank_preflop_alreadyEnoughIn;
		config_rank_flop_alreadyEnoughIn	= config_tightA_rank_flop_alreadyEnoughIn;
		config_rank_turn_alreadyEnoughIn	= config_tightA_rank_turn_alreadyEnoughIn;
		config_rank_river_alreadyEnoughIn	= config_tightA_rank_river_alreadyEnoughIn;
		

		config_maxMem10 			= 25-negLevelPerc*1/10;
		config_mem_reli				= 15;
		config_mem_reli_noRaise		= 1;
		config_maxMem10_noRaise 	= 30;
	}

	private void init_tight_b(int level)
	{
		
		// Tight B gets callLimit 49-2=47 and bluff call limit 33; its tables match tight A's
		// except the river maximum raise sizes.
		config_bluffCallLimit	= 33;
		config_callLimitInfluence = 20;
		config_callLimit		= 49-negLevelPerc*3/100;
		
		config_rankingToPossibility	= PlayerModel.config_tightB_rankingToPossibility;
		

		config_raiseAmountMin_preflop = config_tightB_raiseAmountMin_preflop;
		config_raiseAmountMin_flop	= config_tightB_raiseAmountMin_flop;
		config_raiseAmountMin_turn 	= config_tightB_raiseAmountMin_turn;
		config_raiseAmountMin_river = config_tightB_raiseAmountMin_river;
		
		config_raiseAmountMax_preflop = config_tightB_raiseAmountMax_preflop;
		config_raiseAmountMax_flop	= config_tightB_raiseAmountMax_flop;
		config_raiseAmountMax_turn 	= config_tightB_raiseAmountMax_turn;
		config_raiseAmountMax_river = config_tightB_raiseAmountMax_river;
		
		config_rank_preflop_ranking_feel	= config_tightB_rank_preflop_ranking_feel;
		config_rank_flop_ranking_feel		= config_tightB_rank_flop_ranking_feel;
		config_rank_turn_ranking_feel		= config_tightB_rank_turn_ranking_feel;
		config_rank_river_ranking_feel		= config_tightB_rank_river_ranking_feel;
		
		config_rank_preflop_ranking_baToCall	= config_tightB_rank_preflop_ranking_baToCall;
		config_rank_flop_ranking_baToCall		= config_tightB_rank_flop_ranking_baToCall;
		config_rank_turn_ranking_baToCall		= config_tightB_rank_turn_ranking_baToCall;
		config_rank_river_ranking_baToCall		= config_tightB_rank_river_ranking_baToCall;
		
		config_rank_preflop_alreadyEnoughIn	= config_tightB_rank_preflop_alreadyEnoughIn;
		config_rank_flop_alreadyEnoughIn	= config_tightB_rank_flop_alreadyEnoughIn;
		config_rank_turn_alreadyEnoughIn	= config_tightB_rank_turn_alreadyEnoughIn;
		config_rank_river_alreadyEnoughIn	= config_tightB_rank_river_alreadyEnoughIn;
		
		config_maxMem10 			= 25-negLevelPerc*1/10;
		config_mem_reli				= 15;
		config_mem_reli_noRaise		= 1;
		config_maxMem10_noRaise 	= 30;
	}
	
	
	/**
	 * Thresholds on the last chance entry's ownRanking; processRankingToPossibility scans all 12
	 * entries, so a ranking above 50 reaches category 11 in every profile, the trailing 0 in the
	 * other profiles included.
	 */
	private static final int[] 	config_looseA_rankingToPossibility							= {  15, 20, 23, 28,   32,36,40,42, 	44,46,	48,50};

	/**
	 * Raise size bounds in big blinds for rankings 0 to 10; min and max are both 0 for rankings 0
	 * to 3 on every street.
	 */
	private static final int[] 	config_looseA_raiseAmountMin_preflop						={	  0,0,	0,0,	 0, 0,0,0,		1,2,	2 };
	private static final int[] 	config_looseA_raiseAmountMin_flop							={	  0,0,	0,0,	 0, 0,1,1,		2,2,	2 };
	private static final int[] 	config_looseA_raiseAmountMin_turn 							={	  0,0,	0,0,	 0, 1,1,1,		2,2,	2 };
	private static final int[] 	config_looseA_raiseAmountMin_river 							={	  0,0,	0,0,	 1, 1,1,2,		2,3,	3 };
	private static final int[] 	config_looseA_raiseAmountMax_preflop 						={	  0,0,	0,0,	 0, 0,1,2,		3,3,	4 };
	private static final int[] 	config_looseA_raiseAmountMax_flop							={	  0,0,	0,0,	 0, 0,2,2,		3,3,	5 };
	private static final int[] 	config_looseA_raiseAmountMax_turn 							={	  0,0,	0,0,	 1, 2,2,3,		3,4,	6 };
	private static final int[] 	config_looseA_raiseAmountMax_river 							={	  0,0,	0,0,	 2, 2,3,4,		5,6,	10};
	/**
	 * Feel thresholds in winFeel percent; on the flop a feel of 75 exceeds 70 but not 80 and maps
	 * to category 8.
	 */
	private static final int[] 	config_looseA_rank_preflop_ranking_feel						={	  0,2,	5,10,	 15,20,25,34,	50,75,	85};
	private static final int[] 	config_looseA_rank_flop_ranking_feel						={	  0,6, 28,35,	 40,45,55,65,	70,80,	95};
	private static final int[] 	config_looseA_rank_turn_ranking_feel						={	  0,10,15,30,	42,50,64,73,	82,90,	95};
	private static final int[] 	config_looseA_rank_river_ranking_feel						={	  0,10,15,30,	42,55,60,64,	73,82,	90};
	/**
	 * Whole big blinds owed; rankBaToCall subtracts the index from 10, so owing more blinds scores
	 * lower.
	 */
	private static final int[] 	config_looseA_rank_preflop_ranking_baToCall					={	  0,0, 0, 1,	 2, 3, 4,5,		6, 7,	8 };
	private static final int[] 	config_looseA_rank_flop_ranking_baToCall					={	  0,0, 1, 2,	 3, 4, 5,6,		7, 8,	9 };
	private static final int[] 	config_looseA_rank_turn_ranking_baToCall					={	  0,1, 2, 3,	 4, 5, 6,7,		8, 9,	10};
	private static final int[] 	config_looseA_rank_river_ranking_baToCall					={	  0,1, 2, 3,	 4, 5, 6,7,		8, 9,	10};
	/**
	 * Big blinds in after the call; thresholds rise street by street, so the same amount scores
	 * higher on the river than preflop.
	 */
	private static final int[] 	config_looseA_rank_preflop_alreadyEnoughIn					={	  0,1, 2, 3,	 4, 5, 6,7,		8, 9,	10};
	private static final int[] 	config_looseA_rank_flop_alreadyEnoughIn						={	  1,2, 3, 4,	 5, 6, 7,8,		9, 10,	11};
	private static final int[] 	config_looseA_rank_turn_alreadyEnoughIn						={	  2,3, 4, 5,	 6, 8, 10,12,	14,16,	18};
	private static final int[] 	config_looseA_rank_river_alreadyEnoughIn					={	  3,4, 5, 6,	 7, 9, 11,13,	15,17,	20};
	
	private static final int[] 	config_looseB_rankingToPossibility							={  20,23,	28,32, 	 36,40,42,44,		46,48,	50,0};	
	private static final int[] 	config_looseB_raiseAmountMin_preflop 						={	  0,0,	0,0,	 0, 0,0,0,		1,2,	2 };
	private static final int[] 	config_looseB_raiseAmountMin_flop 							={	  0,0,	0,0,	 0, 0,1,1,		2,2,	2 };
	private static final int[] 	config_looseB_raiseAmountMin_turn 							={	  0,0,	0,0,	 0, 1,1,1,		2,2,	2 };
	private static final int[] 	config_looseB_raiseAmountMin_river 							={	  0,0,	0,0,	 1, 1,1,2,		2,3,	3 };
	private static final int[] 	config_looseB_raiseAmountMax_preflop 						={	  0,0,	0,0,	 0, 0,1,2,		3,3,	4 };
	private static final int[] 	config_looseB_raiseAmountMax_flop 							={	  0,0,	0,0,	 0, 0,2,2,		3,3,	5 };
	private static final int[] 	config_looseB_raiseAmountMax_turn 							={	  0,0,	0,0,	 1, 2,2,3,		3,4,	6 };
	private static final int[] 	config_looseB_raiseAmountMax_river 							={	  0,0,	0,0,	 2, 2,3,4,		5,6,	10};
	private static final int[] 	config_looseB_rank_preflop_ranking_feel						={	  0,2,	5,10,	 15,20,25,34,	50,75,	85};
	private static final int[] 	config_looseB_rank_flop_ranking_feel						={	  0,6, 28,35,	 40,45,55,65,	70,80,	95};
	private static final int[] 	config_looseB_rank_turn_ranking_feel						={	  0,10,15,30,	42,50,64,73,	82,90,	95};
	private static final int[] 	config_looseB_rank_river_ranking_feel						={	  0,10,15,30,	42,55,60,64,	73,82,	90};
	private static final int[] 	config_looseB_rank_preflop_ranking_baToCall					={	  0,0, 0, 1,	 2, 3, 4,5,		6, 7,	8 };
	private static final int[] 	config_looseB_rank_flop_ranking_baToCall					={	  0,0, 1, 2,	 3, 4, 5,6,		7, 8,	9 };
	private static final int[] 	config_looseB_rank_turn_ranking_baToCall					={	  0,1, 2, 3,	 4, 5, 6,7,		8, 9,	10};
	private static final int[] 	config_looseB_rank_river_ranking_baToCall					={	  0,1, 2, 3,	 4, 5, 6,7,		8, 9,	10};
	private static final int[] 	config_looseB_rank_preflop_alreadyEnoughIn					={	  0,1, 2, 3,	 4, 5, 6,7,		8, 9,	10};
	private static final int[] 	config_looseB_rank_flop_alreadyEnoughIn						={	  1,2, 3, 4,	 5, 6, 7,8,		9, 10,	11};
	private static final int[] 	config_looseB_rank_turn_alreadyEnoughIn						={	  2,3, 4, 5,	 6, 8, 10,12,	14,16,	18};
	private static final int[] 	config_looseB_rank_river_alreadyEnoughIn					={	  3,4, 5, 6,	 7, 9, 11,13,	15,17,	20};
	
	/**
	 * Tight tables size raises larger than loose ones: the top preflop max is 15 big blinds
	 * against 4, and the top river min is 6 against 3.
	 */
	private static final int[] 	config_tightA_rankingToPossibility							={  20,23,	28,32,	 36,40,42,44,	 	46,48,	50,0};	
	private static final int[] 	config_tightA_raiseAmountMin_preflop 						={	  0,0,	0,0,	 0, 0,0,0,		1,2,	2 };
	private static final int[] 	config_tightA_raiseAmountMin_flop 							={	  0,0,	0,0,	 0, 0,1,1,		2,2,	2 };
	private static final int[] 	config_tightA_raiseAmountMin_turn 							={	  0,0,	0,0,	 0, 1,1,1,		2,2,	2 };
	private static final int[] 	config_tightA_raiseAmountMin_river 							={	  0,0,	0,0,	 1, 1,1,2,		2,3,	6};
	private static final int[] 	config_tightA_raiseAmountMax_preflop 						={	  0,0,	0,0,	 0, 0,3,6,		7,13,	15};
	private static final int[] 	config_tightA_raiseAmountMax_flop 							={	  0,0,	0,0,	 0, 0,4,7,		7,10,	13};
	private static final int[] 	config_tightA_raiseAmountMax_turn 							={	  0,0,	0,0,	 1, 5,6,8,		8,10,	25};
	private static final int[] 	config_tightA_raiseAmountMax_river 							={	  0,0,	0,0,	 2, 5,10,12,	20,25,	30};
	
	private static final int[] 	config_tightA_rank_preflop_ranking_feel						={	  0,2,	5,10,	 15,20,25,34,	 	50,75,	85};
	private static final int[] 	config_tightA_rank_flop_ranking_feel						={	  0,6, 28,35,	 40,45,55,65,	 	70,80,	95};
	private static final int[] 	config_tightA_rank_turn_ranking_feel						={	  0,10,15,30,	42,50,64,73,	 	82,90,	95};
	private static final int[] 	config_tightA_rank_river_ranking_feel						={	  0,10,15,30,	42,55,60,64,	 	73,82,	90};
	private static final int[] 	config_tightA_rank_preflop_ranking_baToCall					={	  0,0, 0, 1,	 2, 3, 4, 5,	 	6, 7,	8 };
	private static final int[] 	config_tightA_rank_flop_ranking_baToCall					={	  0,0, 1, 2,	 3, 4, 5, 6,		7, 8,	9 };
	private static final int[] 	config_tightA_rank_turn_ranking_baToCall					={	  0,1, 2, 3,	 4, 5, 6, 7,		8, 9,	10};
	private static final int[] 	config_tightA_rank_river_ranking_baToCall					={	  0,1, 2, 3,	 4, 5, 6, 7,		8, 9,	10};
	private static final int[] 	config_tightA_rank_preflop_alreadyEnoughIn					={	  0,1, 2, 3,	 4, 5, 6, 7,		8, 9,	10};
	private static final int[] 	config_tightA_rank_flop_alreadyEnoughIn						={	  1,2, 3, 4,	 5, 6, 7, 8,		9, 10,	11};
	private static final int[] 	config_tightA_rank_turn_alreadyEnoughIn						={	  2,3, 4, 5,	 6, 8, 10,12,	14,16,	18};
	private static final int[] 	config_tightA_rank_river_alreadyEnoughIn					={	  3,4, 5, 6,	 7, 9, 11,13,	15,17,	20};
	
	private static final int[] 	config_tightB_rankingToPossibility							={  20,23,	28,32,	 36,40,42,44,	 	46,48,	50,0};	
	private static final int[] 	config_tightB_raiseAmountMin_preflop 						={	  0,0,	0,0,	 0, 0,0,0,		1,2,	2 };
	private static final int[] 	config_tightB_raiseAmountMin_flop							={	  0,0,	0,0,	 0, 0,1,1,		2,2,	2 };
	private static final int[] 	config_tightB_raiseAmountMin_turn 							={	  0,0,	0,0,	 0, 1,1,1,		2,2,	2 };
	private static final int[] 	config_tightB_raiseAmountMin_river 							={	  0,0,	0,0,	 1, 1,1,2,		2,3,	6};
	private static final int[] 	config_tightB_raiseAmountMax_preflop 						={	  0,0,	0,0,	 0, 0,3,6,		7,13,	15};
	private static final int[] 	config_tightB_raiseAmountMax_flop 							={	  0,0,	0,0,	 0, 0,4,7,		7,10,	13};
	private static final int[] 	config_tightB_raiseAmountMax_turn 							={	  0,0,	0,0,	 1, 5,6,8,		8,10,	25};
	private static final int[] 	config_tightB_raiseAmountMax_river	 						={	  0,0,	0,0,	 2, 5,8,10,    15,20, 	30};
	private static final int[] 	config_tightB_rank_preflop_ranking_feel						={	  0,2,	5,10,	 15,20,25,34,	 	50,75,	85};
	private static final int[] 	config_tightB_rank_flop_ranking_feel						={	  0,6, 28,35,	 40,45,55,65,	 	70,80,	95};
	private static final int[] 	config_tightB_rank_turn_ranking_feel						={	  0,10,15,30,	42,50,64,73,	 	82,90,	95};
	private static final int[] 	config_tightB_rank_river_ranking_feel						={	  0,10,15,30,	42,55,60,64,	 	73,82,	90};
	private static final int[] 	config_tightB_rank_preflop_ranking_baToCall					={	  0,0, 0, 1,	 2, 3, 4, 5,	 	6, 7,	8 };
	private static final int[] 	config_tightB_rank_flop_ranking_baToCall					={	  0,0, 1, 2,	 3, 4, 5, 6,		7, 8,	9 };
	private static final int[] 	config_tightB_rank_turn_ranking_baToCall					={	  0,1, 2, 3,	 4, 5, 6, 7,		8, 9,	10};
	private static final int[] 	config_tightB_rank_river_ranking_baToCall					={	  0,1, 2, 3,	 4, 5, 6, 7,		8, 9,	10};
	private static final int[] 	config_tightB_rank_preflop_alreadyEnoughIn					={	  0,1, 2, 3,	 4, 5, 6, 7,		8, 9,	10};
	private static final int[] 	config_tightB_rank_flop_alreadyEnoughIn						={	  1,2, 3, 4,	 5, 6, 7, 8,		9, 10,	11};
	private static final int[] 	config_tightB_rank_turn_alreadyEnoughIn						={	  2,3, 4, 5,	 6, 8, 10,12,	14,16,	18};
	private static final int[] 	config_tightB_rank_river_alreadyEnoughIn					={	  3,4, 5, 6,	 7, 9, 11,13,	15,17,	20};
	
	public final void addSteamy(boolean good)
	{
		// Example with big blind 100 and own round bet 200: 200/100=2, times 100 is 200, /7=28,
		// /6=4, then times step 18 adds 72 for good, or times 8 adds 32 otherwise. Division runs
		// left to right, so a bet under one big blind gives 0, lifted to 1 below.
		int blind = gPokerModel.roundObj.bigBlindBet;
		
		int add = myOwnTotalRoundBet/blind*100/steamy_maxBa/steamy_stepDevider;

		if(add<=0)
		{
			add=1;
		}
		
		if(good)
		{
			add=add*this.steamy_step;
		}
		else
		{
			add=add*this.steamy_stepBadBeat;
		}

		this.irritation+=add;
		
		App.debug("Adding steamy value "+add+"...\n");
		// The cap is applied after adding, so one large add can push irritation straight to 100.
		if(irritation>100)
		{
			irritation=100;
		}
	}

	
	/**
	 * Returns the amount decideToRaise subtracts from its raise average, so a very strong hand
	 * (cat 7 or more, feel at least the others', possibility 6 or more, own ranking at least the
	 * opponents') raises less often; it also marks this seat's action as slow play.
	 */
	public final int calculateSlowPlay(int invest, int influence, int state)
	{
		int r = 0;
		
		if(cat>=7 && winFeel>=otherChanceFeel&&possCat>=6 && oppDiffPerc>=100 )
		{
			// On the river the base stays 0 and the method returns early when no one acts after;
			// on earlier streets the base is 2, and App.randomInt(2) is added either way.
			if(state==STATE_RIVER)
			{
				// no slow play on the river when nobody acts after us
				if(infoObj_playersAmount_aHead==0)
				{
					return r;
				}
			}
			else
			{
				r=2;
			}
			r=r+App.randomInt(2);
			actions_array[playerNumber].slowPlay=true;
		}
		return r;
	}
	
	
	
	/**
	 * Weighted integer average of the two categories with the street's weights; preflop feel 4 and
	 * possibility 6 give (1*4+9*6)/10=5, and on the river the result equals feelCat since the
	 * possibility weight is 0.
	 */
	public final int combineFeelAndPossibility(int feelCat, int possCat, int state)
	{
		int []config=null;
		
		switch(state)
		{
			case STATE_PREFLOP:
			{
				config = PlayerModel.config_feelAndPoss_preflop;
				break;
			}
			case STATE_FLOP:
			{
				config = config_feelAndPoss_flop;
				break;
			}
			case STATE_TURN:
			{
				config = config_feelAndPoss_turn;
				break;
			}
			default:
			{
				config = config_feelAndPoss_river;
				break;
			}
		}
		
		// This local shadows the cat field; decide assigns the returned value to the field itself.
		int cat  = 0;
		
		int div = 0;
		
		int a = config[0];
		
		// Negative weights count as 0, and with both at 0 the result is 0 rather than a division
		// by zero.
		if(a<=0)
		{
			a=0;
		}
		
		div+=a;
		cat+=a*feelCat;
		
		int b = config[1];

		if(b<=0)
		{
			b=0;
		}

		div+=b;
		cat+=b*possCat;

		if(div>0)
		{
		 cat/=div;
		}
		else
		{
			cat=0;
		}
		
		App.debug("__feelCat="+feelCat+", __possCat="+possCat+", cat="+cat+"\n");
		
		return cat;
	}
	
	public final void debug_decide(boolean allow)
	{
	}
	
	/**
	 * Computes one move for the chips owed and leaves it in decide_action and decide_addChips
	 * rather than returning it; the stack share below divides by chipAmount, so a nonzero stack is
	 * expected.
	 */
	public final void decide(int toCall_temporaryTurnBet)
	{
		int toCall = toCall_temporaryTurnBet;

		if (toCall > chipAmount)
		{
			toCall = chipAmount;
		}

		int state = gPokerModel.stateKind;

		// The snapshot must come first: everything below reads the infoObj_ fields and rank scores
		// it sets.
		getGeneralInfoObj(toCall, state);

		
		PlayerAction pa = actions_array[playerNumber];

		// Chance entries for this seat; processRanking reads the first for feel and the last for
		// possibility.
		pa.chance_array= gChanceCalculator.getInfo(playerNumber);

		processRanking(pa.chance_array);

		winFeel = feelingObj_winFeelPerc;
		otherChanceFeel = feelingObj_otherChanceFeelPerc;
		possCat = rankingObj_possCat;
		oppDiff = feelingObj_oppDiff;
		oppDiffPerc = feelingObj_oppDiffPerc;
		
		chanceCat = processWinFeel(winFeel, state);

		cat = combineFeelAndPossibility(chanceCat, rankingObj_possCat, state);

		if (toCall > chipAmount)
		{
			toCall = chipAmount;
		}

		int action = ACTION_FOLD;

		int addChips = 0;

		// Nothing owed means a check without asking decideToCall; the raise test below can still
		// turn it into a raise.
		if (toCall == 0)
		{
			action = ACTION_CHECK;
		}
		else
		{
			if (decideToCall(state))
			{
				action = ACTION_CALL;
				addChips = toCall;
				// toSpend drops by the call so decideToRaise sees only chips left after calling;
				// at 0 it skips raising.
				infoObj_toSpend -= addChips;
			}
		}
		
		if (action != ACTION_FOLD && decideToRaise(state))
		{
			int raiseAmount = getRaiseAmount(state);
			if (raiseAmount > 0)
			{
				addChips += raiseAmount;
				action = ACTION_RAISE;
			}
		}

		int addChips2;
		// A bluff raise replaces a call or check only when its chip amount exceeds what is owed.
		if (action != ACTION_RAISE && ((addChips2 = decideToBluffRaise(state)) > toCall))
		{
			addChips = addChips2;
			action = ACTION_RAISE;
		}

		// Share of the stack this move commits, e.g. 960 of 1000 chips gives 96.
		int chipPerc = addChips * 100 / chipAmount;

		// nearly everything is in anyway: go all in
		if (chipPerc > 95)
		{
			// Raise only when the stack covers more than the call; otherwise all chips go in under
			// the current action.
			if (chipAmount > toCall)
			{
				addChips = chipAmount;
				action = ACTION_RAISE;
			}
			else
			{
				addChips = chipAmount;
			}
		}

		// A raise whose part beyond the call is below the table minimum is topped up when the
		// top-up costs at most 10 percent of the move, otherwise downgraded. Example: toCall 200
		// with raise part 90 and minimum 100 gives 290, missing 10, 10*100/290=3 percent, so 300;
		// toCall 100 with raise part 50 gives 50*100/150=33 percent, so it calls 100.
		if (action == ACTION_RAISE && addChips < chipAmount)
		{
			int minRaise = gPokerModel.minimalBet;

			if (minRaise == 0)
			{
				minRaise = 0;
			}


			int runningInvest = addChips;

			int slotTimer = runningInvest - toCall;

			if (slotTimer < minRaise)
			{
				int missing = minRaise - slotTimer;

				int diff = chipAmount - addChips;

				// diff is the shortfall if the chips left cover it, otherwise the chips left.
				if (diff >= missing)
				{
					diff = missing;
				}

				int diffPerc = diff * 100 / runningInvest;

				int moreValuePerc = 10;

				// top up to the minimum raise if that costs little more, otherwise just check or call
				if (diffPerc <= moreValuePerc)
				{
					addChips += diff;
				}
				else
				{
					if (toCall == 0)
					{
						action = ACTION_CHECK;
					}
					else
					{
						action = ACTION_CALL;
					}
					addChips = toCall;
				}
			}
		}

		if (action == ACTION_FOLD)
		{
			addChips = 0;
		}
		
		decide_action = action;
		decide_addChips = addChips;
		decide_houseObj = 0;
	}

	/**
	 * Turns cat into a score nudged by the situation: oneToCall=(10-cat)*5/10 sets how far the
	 * rank scores may move it, and cat 9, 10 and 11 all give oneToCall 0 (Java truncates -5/10 to
	 * 0), returning 10 outright.
	 */
	public final int decideBalanceAverage(int[] config, String s)
	{
		int average = 0;
		
		int oneToCall = (10-cat)*5/10;
		
		if(oneToCall<=0)
		{
			average=10;
		}
		else
		{
			int vatum = infoObj_ranking_baToCall       *config[RANKING_BATOCALL        ] +
			            infoObj_ranking_position       *config[RANKING_POSITION        ] +
			            infoObj_ranking_stillPlaying   *config[RANKING_STILLPLAYING    ] +
			            infoObj_ranking_state          *config[RANKING_STATE           ] +
			            infoObj_ranking_history_raise  *config[RANKING_HISTORY_RAISE   ] +
			            infoObj_ranking_alreadyEnoughIn*config[RANKING_ALREADYENOUGHIN ];
                    
			int zahlerSumme  = vatum;
			int nennerSumme  = config[RANKING_BATOCALL]+config[RANKING_POSITION]+config[RANKING_STILLPLAYING]+config[RANKING_STATE]+config[RANKING_HISTORY_RAISE]+config[RANKING_ALREADYENOUGHIN];
			
			// With every weight zero the score falls back to cat unchanged.
			if(nennerSumme<=0)
			{
			 average=cat;	
			}
			else
			{
			 // The weighted average is truncated before scaling by 10. Example: preflop call
			 // weights {14,3,2} with baToCall 9, position 5, stillPlaying 4 give 149/19=7, so 70;
			 // with cat 4 and oneToCall 3, average = -1 + 3*70/100 (2) + 4 = 5.
			 int vatumMulti = zahlerSumme/nennerSumme*100   /  (10);
			 
             average=(oneToCall/2*-1+(oneToCall*vatumMulti/100)+cat);
             
             if(average<0)
             {
            	 average=0;
             }
             
			}
		}
		
		return average;
	}
	
	/**
	 * Second chance to call after the balance test fails: refuses when table money plus the call
	 * is under 110 percent of own money in after the call, or when the call is at least four times
	 * own round bet; otherwise calls when cat*10 beats a threshold built from bluffCallLimit, or
	 * on the river with possibility above 6.
	 */
	public final boolean decideToBluffCall(int state, int average)
	{
		boolean b=false;
		
		if(infoObj_investPerc<110)
		{
			b = false;
		}
		else if(infoObj_percToCall>=400)
		{
			b = false;	
		}
		else
		{
			int sourceNew = config_bluffCallLimit;
		
			if(infoObj_playersStillPlaying>3)
			{
				// Example: limit 28 with 5 players still playing adds 2*(28/12)=4, giving 32.
				sourceNew = sourceNew + (infoObj_playersStillPlaying-3)*(sourceNew/12);
			}
			
			if(infoObj_investPerc>=140)
			{
				// percToCall 175 adds 17*(17500/350=50)/100=8.
				sourceNew = sourceNew   +   (17* (infoObj_percToCall*100/350) /100);
			}
			
			// This local is the call as a share of the stack, not the infoObj_percToCall field; a
			// 10 percent call lowers the threshold by (100-50)*14/100=7, a free call by 14.
			int percToCall = ((infoObj_toCall*100)/chipAmount);
			
			if(percToCall<=20)
			{
				sourceNew = sourceNew - ((100-(percToCall*100/20))*14/100);
			}
			
			int one=cat*10;
			int two=sourceNew;
			
			b=
			(
				one>two
			);
			
			boolean b2 = false;
			if(state==STATE_RIVER&&possCat>6)
			{
				b2 = true;
			}
			b=b||b2;
		}
		
		return b;
	}
	
	public final int decideToBluffRaise(int state)
	{
		return 0;
	}

	/**
	 * Calls outright when over 85 percent of own money is already in (own round bet over round bet
	 * plus stack), or when something is in and the stack is below a big blind. Otherwise builds a
	 * bar, effectOnCall, kept within 0 to 8, calls when decideBalanceAverage reaches it, and falls
	 * back to decideToBluffCall.
	 */
	public final boolean decideToCall(int state)
	{
		boolean b=false;
		
		int percToCall = infoObj_ownTotalRoundBet*100/(infoObj_ownTotalRoundBet+chipAmount);
		
		
		if(percToCall>85)
		{
			b=true;
		}
		else if(infoObj_ownTotalRoundBet>0&&chipAmount<infoObj_bigBlindBet)
		{
			b=true;
		}
		else
		{
			
			// Example with loose A (callLimit 40, influence 20): div 8, toAdd 36, and 3 big blinds
			// owed give 300/12=25, 25*8/100=2, bar 38, which the cap cuts to 8; every profile
			// shown starts at the cap.
			int effectOnCall = infoObj_blindAmountToCall * 100 / 12;
			
			int div = config_callLimitInfluence*config_callLimit/100;  	
			
			int toAdd = config_callLimit - div/2;
			
			effectOnCall = (effectOnCall* div / 100) + toAdd;
			
			if(effectOnCall>8)
			{
				effectOnCall=8;
			}
			
			if
			(
				infoObj_steamyInflPerc>0
			)
			{
				// Steamy inflation lowers the bar: at 80 percent with InflMax_call 120 it drops by
				// 96, so the final clamp leaves 0.
				effectOnCall = effectOnCall-infoObj_steamyInflPerc * steamy_InflMax_call /  100;
			}
			
			// Opponent memory adjusts the bar when someone raised this street, or preflop; raise
			// cases use mem_reli and maxMem10, others the noRaise pair.
			if(infoObj_playersRaisedInTurn>0 || state==STATE_PREFLOP) 
			{
				if(gPokerModel.getMemoryInfo(playerNumber)==true)
				{
					int memrir = PlayerModel.memoryInfo_average;
					int memri=PlayerModel.memoryInfo_averageAsked;
					
				int who_mem_reli;
				int who_entry_limit;
				if(infoObj_playersRaisedInTurn>0)
				{
					who_mem_reli = config_mem_reli;
					who_entry_limit = config_maxMem10;
				}
				else
				{
					who_mem_reli = config_mem_reli_noRaise;
					who_entry_limit = config_maxMem10_noRaise;
				}
				
					{
						// Reliability is the asked count over mem_reli, capped at 100; 6 asked
						// with mem_reli 15 gives 40, and loose A's influence is then 17*40/10=68.
						int calledtime = memri*100/(who_mem_reli);
						
						if(calledtime>100)
						{
							calledtime=100;
						}
						
						int influence = who_entry_limit*calledtime/10;
						
						// A memory average below 20 lowers the bar: average 8 gives offset
						// 12*100/30=40 and a drop of 40*68/100=27. An average of 20 or more raises
						// it by up to half the influence, but only when someone raised.
						int chosen= 20;
						int vatum = chosen-memrir;
						if(vatum>0)
						{
							int offset = vatum*100/30;
							if(offset >100)
							{
								offset = 100;
							}
							
							effectOnCall -= offset*influence/100;
						}
						else
						{
							if(infoObj_playersRaisedInTurn>0)
							{
							int offset = vatum*-1*100/30;
							if(offset >100)
							{
								offset = 100;
							}
							
							effectOnCall += offset*(influence/2)/100;
							}
						}
					}
				}
			}
			
			// The final bar is clamped to 0..8 after the steamy and memory shifts.
			if(effectOnCall>8)
			{
				effectOnCall=8;
			}
			else if(effectOnCall<0)
			{
				effectOnCall=0;
			}
			
			int[]config=null;
			
			switch(state)
			{
				case STATE_PREFLOP:
				{
					config = config_decision_balance_preflop;
					break;
				}
				case STATE_FLOP:
				{
					config = config_decision_balance_flop;
					break;
				}
				case STATE_TURN:
				{
					config = config_decision_balance_turn;
					break;
				}
				default:
				{
					config = config_decision_balance_river;
					break;
				}
			}
			
				
			int average = decideBalanceAverage(config, "toCall");
			
			b = average>=effectOnCall;
			
			if(b==false)
			{
				b = decideToBluffCall(state, average);
			}
		}
		
		return b;
	}

	/**
	 * Raises when the ranking reaches 6: the raise-weighted average minus the slow-play amount,
	 * cut by 30 percent if this player already raised, then lifted by steamy inflation. With
	 * nothing left to spend after the call it returns false without scoring.
	 */
	public final boolean decideToRaise(int state)
	{
		boolean b=true;
		
		if(infoObj_toSpend<=0)
		{
			b=false;
		}
		else
		{
			int[]config=null;
			
			switch(state)
			{
				case STATE_PREFLOP:
				{
					config = config_decision_balance_raise_preflop;
					break;
				}
				case STATE_FLOP:
				{
					config = config_decision_balance_raise_flop;
					break;
				}
				case STATE_TURN:
				{
					config = config_decision_balance_raise_turn;
					break;
				}
				default:
				{
					config = config_decision_balance_raise_river;
					break;
				}
			}
				
			int average = decideBalanceAverage(config, "toRaise");
	
			int raiseRanking = average
			                   -calculateSlowPlay(average,6,state);
			if(raiseRanking<=0)
			{
				raiseRanking=0;
			}
			
			// Stored before the cuts below, so getRaiseAmount sizes by the uncut score.
			this.infoObj_decideToRaiseRanking=raiseRanking;
	
			if(infoObj_ranking_alreadyRaised>0)
			{
				// rankAlreadyRaised gives 3 once raised, so a ranking of 7 becomes 7-21/10=5,
				// under the threshold.
				raiseRanking -= raiseRanking*infoObj_ranking_alreadyRaised/10;
				if(raiseRanking<0)
				{
					raiseRanking=0;
				}
			}
			
			if
			(
				infoObj_steamyInflPerc>0
			)
			{
				// steamy_InflMax_raise/100 truncates first: with 192 it is 1, so 80 percent
				// inflation adds 0 and 100 percent adds 1.
				int inFluence = infoObj_steamyInflPerc * (steamy_InflMax_raise/100) /  100;
				
				App.debug("inflating cause of being steamy by "+inFluence+"...\n");
				raiseRanking = raiseRanking+inFluence;
			}
			
			App.debug("Raise Ranking = "+raiseRanking+"\n");
			
			if(raiseRanking>=6)
			{
				b=true;
			}
			else
			{
				b=false;
			}
		}

		return b;
	}

	public final void doTrace(String s)
	{
		if(allowTrace==true)
		{
		 	App.debug(s);
		}
	}
	
	/**
	 * Snapshot of the round for this seat, read from gPokerModel.roundObj and the seat's
	 * PlayerAction, plus the rank scores and steamy inflation the decision methods read.
	 */
	public final void getGeneralInfoObj(int toCall, int state)
	{
		ObjRoundObj roundObj = gPokerModel.roundObj;
		PlayerAction pa = actions_array[playerNumber];
		
		if(roundObj.relevantBet<roundObj.bigBlindBet)
		{
		 infoObj_bigBlindBet = roundObj.bigBlindBet;
		}
		else
		{
		 infoObj_bigBlindBet = roundObj.relevantBet;
		}
		
		this.infoObj_toCall	= toCall;
		infoObj_toSpend = chipAmount;
		// Whole big blinds owed, truncated: 250 owed at a 100 blind counts as 2.
		this.infoObj_blindAmountToCall = this.infoObj_toCall / infoObj_bigBlindBet;
		
		infoObj_playersRaisedInTurn = gPokerModel.playersRaised;
		infoObj_playersTotal 		= gPokerModel.numFilledSeats;
		infoObj_playersStillPlaying	= roundObj.playersPlayingAmount;
		// Half the players still playing, e.g. 2 of 5, stands for both players ahead and players
		// before this seat.
		infoObj_playersAmount_aHead = roundObj.playersPlayingAmount / 2;
		infoObj_playersAmountBeforeMe = infoObj_playersAmount_aHead;
		infoObj_ownTurnBet	= pa.bet;
		infoObj_ownTotalRoundBet		= myOwnTotalRoundBet;						
		infoObj_inAfterCall	= infoObj_ownTotalRoundBet + this.infoObj_toCall;
		infoObj_ownTotalValueOnTable		= infoObj_ownTotalRoundBet+this.infoObj_toCall;
		infoObj_totalTableBet = roundObj.totalTableBet;
		
		infoObj_profitOnTable 		= roundObj.totalTableBet - infoObj_ownTotalRoundBet;
		
		// Example: table 600, call 100, own 200 in gives 700*100/300=233; the divisor is own money
		// in after the call and must be nonzero.
		infoObj_investPerc = (infoObj_totalTableBet+ toCall) * 100 / infoObj_ownTotalValueOnTable;
		
		// Call size as a percent of own round bet, 0 for a free call or nothing in yet; 300
		// against 200 gives 150, held at 50 when the stack is below a big blind.
		if(toCall==0||infoObj_ownTotalRoundBet==0)
		{
			this.infoObj_percToCall = 0;
		}
		else
		{
			this.infoObj_percToCall = this.infoObj_toCall*100/infoObj_ownTotalRoundBet;		
			
			if(infoObj_toSpend<infoObj_bigBlindBet&&infoObj_percToCall>50)
			{	
				this.infoObj_percToCall=50;
			}
		}
		
		infoObj_raisedThisTurn		= this.timesRaised;
		
		
		this.infoObj_ranking_baToCall	= rankBaToCall(this.infoObj_blindAmountToCall, state);
		// Position and still-playing scores count opponents, hence the minus one; both divide by
		// these counts, so at least two players must still be playing and at least two seats
		// filled.
		this.infoObj_ranking_position	= rankPosition(infoObj_playersAmount_aHead, infoObj_playersStillPlaying-1);
		this.infoObj_ranking_stillPlaying	= rankStillPlaying(infoObj_playersStillPlaying-1, infoObj_playersTotal-1);
		this.infoObj_ranking_alreadyEnoughIn = rankAlreadyEnoughIn(infoObj_inAfterCall/infoObj_bigBlindBet, state);
		this.infoObj_ranking_alreadyRaised = rankAlreadyRaised(infoObj_raisedThisTurn);
		this.infoObj_ranking_state		= rankState(state);
		this.infoObj_ranking_history_raise	= rankHistoryRaise(infoObj_playersStillPlaying-1, state);
		
		infoObj_irritation = irritation;
		
		// With the constructor's levels 44 and 66, irritation 50 gives 80 and irritation 70 gives
		// 100.
		infoObj_steamyInflPerc = 0;
		
		// The steamy levels are compared against the irritation accumulated so far.
		if(irritation>steamy_steamyLevel)
		{
			infoObj_steamyInflPerc = 80;
			
			if(irritation>steamy_tiltLevel)	
			{
				infoObj_steamyInflPerc = 100;				
			}
		}
	}

		/**
		 * Draws a raise between the street's min and max entries at the stored raise ranking and
		 * converts big blinds to chips. Example tight A flop at ranking 7: App.randomInt(7-1)+1
		 * big blinds, times infoObj_bigBlindBet.
		 */
		public final int getRaiseAmount(int state)
		{
			int d;
			int config1=0;
			int config2=0;
			
			switch(state)
			{
				case STATE_PREFLOP:
				{
					config1=config_raiseAmountMin_preflop[infoObj_decideToRaiseRanking];
					config2=config_raiseAmountMax_preflop[infoObj_decideToRaiseRanking];
					break;
				}
				case STATE_FLOP:
				{
					config1=config_raiseAmountMin_flop[infoObj_decideToRaiseRanking];
					config2=config_raiseAmountMax_flop[infoObj_decideToRaiseRanking];
					break;
				}
				case STATE_TURN:
				{
					config1=config_raiseAmountMin_turn[infoObj_decideToRaiseRanking];
					config2=config_raiseAmountMax_turn[infoObj_decideToRaiseRanking];
					break;
				}
				default:
				{
					config1=config_raiseAmountMin_river[infoObj_decideToRaiseRanking];
					config2=config_raiseAmountMax_river[infoObj_decideToRaiseRanking];
					break;
				}
			}
			
			d = App.randomInt(config2-config1)+config1;
			
			// aggrA is 1 for any negLevelPerc from 0 to 100, since (100-negLevelPerc)/25 is at
			// most 4 and dividing that by 100 gives 0.
			int aggrA = ((100 - negLevelPerc)/25/100)+1;
			
			d = d*aggrA*infoObj_bigBlindBet;
			
			if(d<0)
			{
				d=0;
			}
	
			return d;
	}

	// index of the last consecutive threshold the value exceeds
	public final int lookupRankingInArray(int value, int[] ranking_outcomeObj)
	{
		// Scans only the first 11 entries and stops at the first threshold not exceeded (i=666
		// ends the loop). A value at or below the first threshold and one above only the first
		// both give 0; value 3 against {0,0,0,1,2,3,...} exceeds indices 0 to 4 and gives 4.
		int i = 0;
		int rangeRanking=0;

		while (i < 11)
		{
			int remaining = ranking_outcomeObj[i];

			if (value > remaining) 
			{
				rangeRanking = i;
			}
			else
			{
				i=666;
			}
			
			i++;
		}
		
		return rangeRanking;
	}

	/**
	 * With a single chance entry both feel and possibility come from it; an empty array throws.
	 */
	public final void processRanking(ObjAIReturnObject[] chances)
	{
		processRankingToFeel(chances[0]);

		rankingObj_possCat = processRankingToPossibility(chances[chances.length - 1]);
	}
	
	public final void processRankingToFeel(ObjAIReturnObject fltObj)
	{
		int same = fltObj.ownRanking;
		int w = fltObj.otherRanking;

		int havgWinfPerc = fltObj.otherHigh;

		// Both rankings are floored at 1 so the divisions below cannot hit zero.
		if (w < 1)
		{
			w = 1;
		}

		if (same < 1)
		{
			same = 1;
		}

		// Example own 30, other 20, otherHigh 5: winFeel 100-25=75, otherChanceFeel 2000/30=66,
		// oppDiffPerc 150, oppDiff 10; winFeel goes negative when otherHigh exceeds the other
		// ranking.
		int chanceRaisedPerc = 100 - (100 * havgWinfPerc / w);
		
		int otherChanceFeelPerc = w * 100 / same;
		
		int oppDiffPerc = same * 100 / w;
		
		this.feelingObj_winFeelPerc = chanceRaisedPerc; 				
		this.feelingObj_oppDiffPerc = oppDiffPerc;
		this.feelingObj_otherChanceFeelPerc = otherChanceFeelPerc;
		this.feelingObj_oppDiff = same - w;
	}

	/**
	 * Same scan as lookupRankingInArray but over all 12 profile thresholds, so results run 0 to
	 * 11; loose A with ownRanking 41 exceeds 15 up to 40 and gives 6.
	 */
	public final int processRankingToPossibility(ObjAIReturnObject p)
	{
		int category = 0;

		int start = p.ownRanking;

		int i = 0;

		while (i < 12)
		{
			int remaining = config_rankingToPossibility[i];

			if (start > remaining)
			{
				category = i;
			}
			else
			{
				i=666;
			}
			
			i++;
		}
		
		return category;
	}

	/**
	 * River example with the loose A table {0,10,15,30,42,55,60,64,...}: feel 65 exceeds up to 64
	 * and gives 7; a feel of 0 or below gives 0.
	 */
	public final int processWinFeel(int winFeel, int state)
	{

		int category = 0;

		int start = winFeel;


		int[] config=null;
		
		switch(state)
		{
			case STATE_PREFLOP:
			{
				config = config_rank_preflop_ranking_feel;
				break;
			}
			case STATE_FLOP:
			{
				config = config_rank_flop_ranking_feel;
				break;
			}
			case STATE_TURN:
			{
				config = config_rank_turn_ranking_feel;
				break;
			}
			default:
			{
				config = config_rank_river_ranking_feel;
				break;
			}
		}
		
		int i = 0;
		
		while (i < 11)
		{
			int remaining = config[i];
		
		
			if(start > remaining)
			{
				category = i;
			}
			else
			{
				i=666;
			}
			
			i++;
		}

		return category;
	}
	
	/**
	 * No default: any state other than the four streets leaves the table null and the lookup
	 * throws. Example, 5 big blinds in: preflop exceeds 0 to 4 and scores 10-4=6, river exceeds 3
	 * and 4 and scores 10-1=9.
	 */
	public final int rankAlreadyEnoughIn(int amountIn, int state)
	{
		int[] enoughInRanking=null;
		
		switch(state)
		{
			case STATE_PREFLOP:
			{
				enoughInRanking = config_rank_preflop_alreadyEnoughIn;
				break;
			}
			case STATE_FLOP:
			{
				enoughInRanking = config_rank_flop_alreadyEnoughIn;
				break;
			}
			case STATE_TURN:
			{
				enoughInRanking = config_rank_turn_alreadyEnoughIn;
				break;
			}
			case STATE_RIVER:
			{
				enoughInRanking = config_rank_river_alreadyEnoughIn;
				break;
			}
		}
		
		return 10 - lookupRankingInArray(amountIn, enoughInRanking);
	}
	
	/**
	 * -1 when not raised, so the cut in decideToRaise only applies after a raise.
	 */
	public final int rankAlreadyRaised(int timesRaised)
	{
		return timesRaised == 0 ? -1 : 3;
	}
	
	/**
	 * Preflop with 3 blinds owed the lookup gives 4 and the score is 6; nothing owed scores 10.
	 */
	public final int rankBaToCall(int amountToCall, int state)
	{
		int[] toCallRanking=null;
		
		switch(state)
		{
			case STATE_PREFLOP:
			{
				toCallRanking = config_rank_preflop_ranking_baToCall;
				break;
			}
			case STATE_FLOP:
			{
				toCallRanking = config_rank_flop_ranking_baToCall;
				break;
			}
			case STATE_TURN:
			{
				toCallRanking = config_rank_turn_ranking_baToCall;
				break;
			}
			default:
			{
				toCallRanking = config_rank_river_ranking_baToCall;
				break;
			}
		}
		
		int c = 10 - lookupRankingInArray(amountToCall, toCallRanking)+0;
		
		return c*1;
	}
	
	public final int rankHistoryRaise(int i, int state)
	{
		gPokerModel.getAmountRaisedInfo(this);
		
		int abss = raised_timesRaisedInTurn/i;
		
		int gssa = raised_timesRaised/i;
		
		int a = 0;
		
		return a;
	}

	/**
	 * 5 still playing: before 2, total 4, score 10-5=5; with 2 playing the score is 10-10=0.
	 */
	public final int rankPosition(int before, int total)
	{
		return 10 - (10 * before / total);
	}

	/**
	 * Later streets score higher; any other code scores 0.
	 */
	public final int rankState(int state)
	{
		int a = 0;

		switch (state)
		{
			case STATE_PREFLOP:
				a = 3;
			break;
			case STATE_FLOP:
				a = 5;
			break;
			case STATE_TURN:
				a = 7;
			break;
			case STATE_RIVER:
				a = 8;
			break;
		}

		return a;
	}

	/**
	 * 3 opponents out of 5 other seats: 10-30/5=4; fewer opponents score higher.
	 */
	public final int rankStillPlaying(int playingCount, int totalCount)
	{
		return 10 - (playingCount * 10 / totalCount);
	}
	
	
	
	/**
	 * Lowers irritation by steamy_reduction, 5 with the constructor's level, or by seven times
	 * that, 35, while above the steamy level; it never goes below 0.
	 */
	public final void reduceSteamy(boolean didWin)
	{
		int add = this.steamy_reduction;
		
		if(irritation>steamy_steamyLevel)
		{
			add*=steamy_reductionRatioWhenSteamed;
		}
		
		this.irritation -= add;
		
		if(irritation<0)
		{
			irritation=0;
		}
	}
}
