/*
 * Decides one poker action per call for a single computer-controlled seat. decide caps the amount
 * to call and refreshes the infoObj_ situation fields through getGeneralInfoObj. It turns the
 * chance data from gChanceCalculator into a feeling category and a possibility category, and
 * blends them into cat. The decide* methods read cat and the 0..10 situation rankings, so
 * getGeneralInfoObj and processRanking must run first. decideToCall and decideToRaise compare
 * weighted averages from decideBalanceAverage against limits, and getRaiseAmount sizes a raise
 * from per-street min/max tables. The constructor picks one of four style table sets at random and
 * derives call, memory and irritation settings from a fixed difficulty, while addSteamy and
 * reduceSteamy move the irritation value that loosens later calls and raises.
 */
package c2ma.android.GovernorOfPoker.installer.demo;

/**
 * Each seat's AI model. The style tables belong to each model, so every seat keeps its own style.
 */
public class PlayerModel extends Globals {
	
	//other inputs
	public int infoObj_toCall;
	public int infoObj_toSpend;
	/**
	 * Amount to call in whole big blinds, truncated by integer division: 250 to call with a 100
	 * big blind gives 2.
	 */
	public int infoObj_blindAmountToCall;
	public int infoObj_ranking_baToCall;
	public int infoObj_playersRaisedInTurn;
	public int infoObj_playersTotal;
	public int infoObj_playersStillPlaying;
	/**
	 * Half of the players still in the hand, not a count of the seats really ahead;
	 * getGeneralInfoObj also copies it into infoObj_playersAmountBeforeMe.
	 */
	public int infoObj_playersAmount_aHead;
	public int infoObj_playersAmountBeforeMe;
	public int infoObj_ranking_position;
	public int infoObj_ranking_stillPlaying;
	public int infoObj_ownTurnBet;
	public int infoObj_ranking_alreadyEnoughIn;
	public int infoObj_ownTotalRoundBet;
	public int infoObj_inAfterCall;
	public int infoObj_ranking_state;
	public int infoObj_ownTotalValueOnTable;
	public int infoObj_totalTableBet;
	public int infoObj_profitOnTable;
	/**
	 * (table bet + amount to call) * 100 / (own round bet + amount to call); decideToBluffCall
	 * considers a bluff call only from 110 upward.
	 */
	public int infoObj_investPerc;
	/**
	 * Amount to call as a percentage of what this seat already put in this round; 0 when either is
	 * 0, and capped at 50 when the stack is below one big blind.
	 */
	public int infoObj_percToCall;
	public int infoObj_bigBlindBet;
	public int infoObj_relevantBet;
	public int infoObj_raisedThisTurn;
	public int infoObj_ranking_alreadyRaised;
	public int infoObj_ranking_history_raise;
	/**
	 * Raise ranking before the already-raised and irritation adjustments; getRaiseAmount uses it
	 * as the index into the 11-entry raise tables, so it must stay within 0..10.
	 */
	public int infoObj_decideToRaiseRanking;
	public int infoObj_irritation;
	/**
	 * 0, 80 or 100, depending on whether irritation has passed steamy_steamyLevel and
	 * steamy_tiltLevel.
	 */
	public int infoObj_steamyInflPerc;
	
	//derived inputs
	public int winFeel;
	public int otherChanceFeel;
	/**
	 * Blended 0..10 category from combineFeelAndPossibility; calculateSlowPlay,
	 * decideBalanceAverage and decideToBluffCall read this field rather than any parameter.
	 */
	public int cat=0;
	public int possCat;
	public int oppDiff;
	/**
	 * Own ranking as a percentage of the opponents' ranking; calculateSlowPlay needs at least 100.
	 */
	public int oppDiffPerc;
	
	public boolean asked;
	public int lastRoundAsked=-1;
	public String lastStateAsked="";
	public boolean allowTrace=true;
	public boolean playing;
	public int playerNumber;
	public boolean allIn;
	public int bestHand;
	public int bestHandCardValue;
	public int chipAmount;
	public int myOwnTotalRoundBet;
	public int timesRaised;
	/**
	 * Raised by addSteamy and lowered by reduceSteamy, which keep it within 0..100;
	 * getGeneralInfoObj compares it with the steamy levels.
	 */
	public int irritation;
	public int pokerLevel;
	public int styleId=0;
	
	//world learning
	public int negLevel;
	/**
	 * (10 - pokerLevel) * 10, which is 80 with the constructor's level of 2; call limits, memory
	 * caps and every steamy setting scale by it.
	 */
	public int negLevelPerc;
	
	//inner
	public int chanceCat;
	private static final int RANKING_HISTORY_RAISE = 4;
	private static final int RANKING_ALREADYENOUGHIN = 5;
	private static final int RANKING_STATE = 3;
	private static final int RANKING_STILLPLAYING = 2;
	private static final int RANKING_POSITION = 1;
	private static final int RANKING_BATOCALL = 0;
	
	/**
	 * Written by processRankingToFeel and processRanking; decide copies them into the shorter
	 * winFeel, otherChanceFeel, possCat, oppDiff and oppDiffPerc fields.
	 */
	public int feelingObj_winFeelPerc;
	public int feelingObj_otherChanceFeelPerc;
	public int feelingObj_oppDiff;
	public int feelingObj_oppDiffPerc;
	public int rankingObj_possCat;
	
	/**
	 * decide passes gPokerModel.stateKind into switches keyed on these codes, so the values must
	 * match what the model uses; most switches send any code other than preflop, flop and turn to
	 * the river tables.
	 */
	private static final int STATE_END = 305;
	private static final int STATE_RIVER = 304;
	private static final int STATE_TURN = 303;
	private static final int STATE_FLOP = 302;
	private static final int STATE_PREFLOP = 301;
	/**
	 * decide only ever produces check, call, raise or fold in decide_action.
	 */
	private static final int ACTION_ALLIN = 406;
	private static final int ACTION_BET = 405;
	private static final int ACTION_FOLD = 404;
	private static final int ACTION_RAISE = 403;
	private static final int ACTION_CALL = 402;
	private static final int ACTION_CHECK = 401;

	/**
	 * One PlayerAction per seat, indexed by playerNumber, so playerNumber must stay within 0..7.
	 */
	public PlayerAction[] actions_array;
	
	//config values
	public int config_callLimit;
	public int config_callLimitInfluence;
	public int config_bluffCallLimit;
	/**
	 * Cap and reliability divisor for how far memoryInfo can move callLimit; the _noRaise variants
	 * apply when nobody raised this turn, which decideToCall only uses preflop.
	 */
	public int config_maxMem10;
	public int config_maxMem10_noRaise;
	public int config_mem_reli;
	public int config_mem_reli_noRaise;
	
	//steamy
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
	
	//active style tables
	private int[] config_rankingToPossibility;
	private int[] config_raiseAmountMin_preflop;
	private int[] config_raiseAmountMin_flop;
	private int[] config_raiseAmountMin_turn;
	private int[] config_raiseAmountMin_river;
	private int[] config_raiseAmountMax_preflop;
	private int[] config_raiseAmountMax_flop;
	private int[] config_raiseAmountMax_turn;
	private int[] config_raiseAmountMax_river;
	private int[] config_rank_preflop_ranking_feel;
	private int[] config_rank_flop_ranking_feel;
	private int[] config_rank_turn_ranking_feel;
	private int[] config_rank_river_ranking_feel;
	private int[] config_rank_preflop_ranking_baToCall;
	private int[] config_rank_flop_ranking_baToCall;
	private int[] config_rank_turn_ranking_baToCall;
	private int[] config_rank_river_ranking_baToCall;
	private int[] config_rank_preflop_alreadyEnoughIn;
	private int[] config_rank_flop_alreadyEnoughIn;
	private int[] config_rank_turn_alreadyEnoughIn;
	private int[] config_rank_river_alreadyEnoughIn;
	
	//weights of feeling and possibility
	private static final int[] config_feelAndPoss_preflop = {1, 9};
	private static final int[] config_feelAndPoss_flop = {5, 5};
	private static final int[] config_feelAndPoss_turn = {7, 3};
	private static final int[] config_feelAndPoss_river = {9, 0};
	
	//weights of the rankings for calling and raising
	private static final int[] config_decision_balance_preflop = {14, 3, 2, 0, 0, 0};
	private static final int[] config_decision_balance_flop = {6, 3, 3, 0, 0, 0};
	private static final int[] config_decision_balance_turn = {5, 3, 3, 0, 0, 0};
	private static final int[] config_decision_balance_river = {5, 3, 4, 0, 0, 0};
	/**
	 * The raise weights use all six rankings, and preflop weights the street ranking most.
	 */
	private static final int[] config_decision_balance_raise_preflop = {5, 5, 4, 10, 3, 3};
	private static final int[] config_decision_balance_raise_flop = {5, 4, 4, 4, 3, 3};
	private static final int[] config_decision_balance_raise_turn = {5, 4, 4, 4, 3, 3};
	private static final int[] config_decision_balance_raise_river = {6, 4, 4, 5, 4, 2};
	
	//loose A
	private static final int[] config_looseA_rankingToPossibility = {15, 20, 23, 28, 32, 36, 40, 42, 44, 46, 48, 50};
	private static final int[] config_looseA_raiseAmountMin_preflop = {0, 0, 0, 0, 0, 0, 0, 0, 1, 2, 2};
	private static final int[] config_looseA_raiseAmountMin_flop = {0, 0, 0, 0, 0, 0, 1, 1, 2, 2, 2};
	private static final int[] config_looseA_raiseAmountMin_turn = {0, 0, 0, 0, 0, 1, 1, 1, 2, 2, 2};
	private static final int[] config_looseA_raiseAmountMin_river = {0, 0, 0, 0, 1, 1, 1, 2, 2, 3, 3};
	private static final int[] config_looseA_raiseAmountMax_preflop = {0, 0, 0, 0, 0, 0, 1, 2, 3, 3, 4};
	private static final int[] config_looseA_raiseAmountMax_flop = {0, 0, 0, 0, 0, 0, 2, 2, 3, 3, 5};
	private static final int[] config_looseA_raiseAmountMax_turn = {0, 0, 0, 0, 1, 2, 2, 3, 3, 4, 6};
	private static final int[] config_looseA_raiseAmountMax_river = {0, 0, 0, 0, 2, 2, 3, 4, 5, 6, 10};
	private static final int[] config_looseA_rank_preflop_ranking_feel = {0, 2, 5, 10, 15, 20, 25, 34, 50, 75, 85};
	private static final int[] config_looseA_rank_flop_ranking_feel = {0, 6, 28, 35, 40, 45, 55, 65, 70, 80, 95};
	private static final int[] config_looseA_rank_turn_ranking_feel = {0, 10, 15, 30, 42, 50, 64, 73, 82, 90, 95};
	private static final int[] config_looseA_rank_river_ranking_feel = {0, 10, 15, 30, 42, 55, 60, 64, 73, 82, 90};
	private static final int[] config_looseA_rank_preflop_ranking_baToCall = {0, 0, 0, 1, 2, 3, 4, 5, 6, 7, 8};
	private static final int[] config_looseA_rank_flop_ranking_baToCall = {0, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9};
	private static final int[] config_looseA_rank_turn_ranking_baToCall = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10};
	private static final int[] config_looseA_rank_river_ranking_baToCall = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10};
	private static final int[] config_looseA_rank_preflop_alreadyEnoughIn = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10};
	private static final int[] config_looseA_rank_flop_alreadyEnoughIn = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11};
	private static final int[] config_looseA_rank_turn_alreadyEnoughIn = {2, 3, 4, 5, 6, 8, 10, 12, 14, 16, 18};
	private static final int[] config_looseA_rank_river_alreadyEnoughIn = {3, 4, 5, 6, 7, 9, 11, 13, 15, 17, 20};
	
	//loose B
	private static final int[] config_looseB_rankingToPossibility = {20, 23, 28, 32, 36, 40, 42, 44, 46, 48, 50, 0};
	private static final int[] config_looseB_raiseAmountMin_preflop = {0, 0, 0, 0, 0, 0, 0, 0, 1, 2, 2};
	private static final int[] config_looseB_raiseAmountMin_flop = {0, 0, 0, 0, 0, 0, 1, 1, 2, 2, 2};
	private static final int[] config_looseB_raiseAmountMin_turn = {0, 0, 0, 0, 0, 1, 1, 1, 2, 2, 2};
	private static final int[] config_looseB_raiseAmountMin_river = {0, 0, 0, 0, 1, 1, 1, 2, 2, 3, 3};
	private static final int[] config_looseB_raiseAmountMax_preflop = {0, 0, 0, 0, 0, 0, 1, 2, 3, 3, 4};
	private static final int[] config_looseB_raiseAmountMax_flop = {0, 0, 0, 0, 0, 0, 2, 2, 3, 3, 5};
	private static final int[] config_looseB_raiseAmountMax_turn = {0, 0, 0, 0, 1, 2, 2, 3, 3, 4, 6};
	private static final int[] config_looseB_raiseAmountMax_river = {0, 0, 0, 0, 2, 2, 3, 4, 5, 6, 10};
	private static final int[] config_looseB_rank_preflop_ranking_feel = {0, 2, 5, 10, 15, 20, 25, 34, 50, 75, 85};
	private static final int[] config_looseB_rank_flop_ranking_feel = {0, 6, 28, 35, 40, 45, 55, 65, 70, 80, 95};
	private static final int[] config_looseB_rank_turn_ranking_feel = {0, 10, 15, 30, 42, 50, 64, 73, 82, 90, 95};
	private static final int[] config_looseB_rank_river_ranking_feel = {0, 10, 15, 30, 42, 55, 60, 64, 73, 82, 90};
	private static final int[] config_looseB_rank_preflop_ranking_baToCall = {0, 0, 0, 1, 2, 3, 4, 5, 6, 7, 8};
	private static final int[] config_looseB_rank_flop_ranking_baToCall = {0, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9};
	private static final int[] config_looseB_rank_turn_ranking_baToCall = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10};
	private static final int[] config_looseB_rank_river_ranking_baToCall = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10};
	private static final int[] config_looseB_rank_preflop_alreadyEnoughIn = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10};
	private static final int[] config_looseB_rank_flop_alreadyEnoughIn = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11};
	private static final int[] config_looseB_rank_turn_alreadyEnoughIn = {2, 3, 4, 5, 6, 8, 10, 12, 14, 16, 18};
	private static final int[] config_looseB_rank_river_alreadyEnoughIn = {3, 4, 5, 6, 7, 9, 11, 13, 15, 17, 20};
	
	//tight A
	private static final int[] config_tightA_rankingToPossibility = {20, 23, 28, 32, 36, 40, 42, 44, 46, 48, 50, 0};
	private static final int[] config_tightA_raiseAmountMin_preflop = {0, 0, 0, 0, 0, 0, 0, 0, 1, 2, 2};
	private static final int[] config_tightA_raiseAmountMin_flop = {0, 0, 0, 0, 0, 0, 1, 1, 2, 2, 2};
	private static final int[] config_tightA_raiseAmountMin_turn = {0, 0, 0, 0, 0, 1, 1, 1, 2, 2, 2};
	private static final int[] config_tightA_raiseAmountMin_river = {0, 0, 0, 0, 1, 1, 1, 2, 2, 3, 6};
	private static final int[] config_tightA_raiseAmountMax_preflop = {0, 0, 0, 0, 0, 0, 3, 6, 7, 13, 15};
	private static final int[] config_tightA_raiseAmountMax_flop = {0, 0, 0, 0, 0, 0, 4, 7, 7, 10, 13};
	private static final int[] config_tightA_raiseAmountMax_turn = {0, 0, 0, 0, 1, 5, 6, 8, 8, 10, 25};
	private static final int[] config_tightA_raiseAmountMax_river = {0, 0, 0, 0, 2, 5, 10, 12, 20, 25, 30};
	private static final int[] config_tightA_rank_preflop_ranking_feel = {0, 2, 5, 10, 15, 20, 25, 34, 50, 75, 85};
	private static final int[] config_tightA_rank_flop_ranking_feel = {0, 6, 28, 35, 40, 45, 55, 65, 70, 80, 95};
	private static final int[] config_tightA_rank_turn_ranking_feel = {0, 10, 15, 30, 42, 50, 64, 73, 82, 90, 95};
	private static final int[] config_tightA_rank_river_ranking_feel = {0, 10, 15, 30, 42, 55, 60, 64, 73, 82, 90};
	private static final int[] config_tightA_rank_preflop_ranking_baToCall = {0, 0, 0, 1, 2, 3, 4, 5, 6, 7, 8};
	private static final int[] config_tightA_rank_flop_ranking_baToCall = {0, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9};
	private static final int[] config_tightA_rank_turn_ranking_baToCall = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10};
	private static final int[] config_tightA_rank_river_ranking_baToCall = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10};
	private static final int[] config_tightA_rank_preflop_alreadyEnoughIn = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10};
	private static final int[] config_tightA_rank_flop_alreadyEnoughIn = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11};
	private static final int[] config_tightA_rank_turn_alreadyEnoughIn = {2, 3, 4, 5, 6, 8, 10, 12, 14, 16, 18};
	private static final int[] config_tightA_rank_river_alreadyEnoughIn = {3, 4, 5, 6, 7, 9, 11, 13, 15, 17, 20};
	
	//tight B
	private static final int[] config_tightB_rankingToPossibility = {20, 23, 28, 32, 36, 40, 42, 44, 46, 48, 50, 0};
	private static final int[] config_tightB_raiseAmountMin_preflop = {0, 0, 0, 0, 0, 0, 0, 0, 1, 2, 2};
	private static final int[] config_tightB_raiseAmountMin_flop = {0, 0, 0, 0, 0, 0, 1, 1, 2, 2, 2};
	private static final int[] config_tightB_raiseAmountMin_turn = {0, 0, 0, 0, 0, 1, 1, 1, 2, 2, 2};
	private static final int[] config_tightB_raiseAmountMin_river = {0, 0, 0, 0, 1, 1, 1, 2, 2, 3, 6};
	private static final int[] config_tightB_raiseAmountMax_preflop = {0, 0, 0, 0, 0, 0, 3, 6, 7, 13, 15};
	private static final int[] config_tightB_raiseAmountMax_flop = {0, 0, 0, 0, 0, 0, 4, 7, 7, 10, 13};
	private static final int[] config_tightB_raiseAmountMax_turn = {0, 0, 0, 0, 1, 5, 6, 8, 8, 10, 25};
	private static final int[] config_tightB_raiseAmountMax_river = {0, 0, 0, 0, 2, 5, 8, 10, 15, 20, 30};
	private static final int[] config_tightB_rank_preflop_ranking_feel = {0, 2, 5, 10, 15, 20, 25, 34, 50, 75, 85};
	private static final int[] config_tightB_rank_flop_ranking_feel = {0, 6, 28, 35, 40, 45, 55, 65, 70, 80, 95};
	private static final int[] config_tightB_rank_turn_ranking_feel = {0, 10, 15, 30, 42, 50, 64, 73, 82, 90, 95};
	private static final int[] config_tightB_rank_river_ranking_feel = {0, 10, 15, 30, 42, 55, 60, 64, 73, 82, 90};
	private static final int[] config_tightB_rank_preflop_ranking_baToCall = {0, 0, 0, 1, 2, 3, 4, 5, 6, 7, 8};
	private static final int[] config_tightB_rank_flop_ranking_baToCall = {0, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9};
	private static final int[] config_tightB_rank_turn_ranking_baToCall = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10};
	private static final int[] config_tightB_rank_river_ranking_baToCall = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10};
	private static final int[] config_tightB_rank_preflop_alreadyEnoughIn = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10};
	private static final int[] config_tightB_rank_flop_alreadyEnoughIn = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11};
	private static final int[] config_tightB_rank_turn_alreadyEnoughIn = {2, 3, 4, 5, 6, 8, 10, 12, 14, 16, 18};
	private static final int[] config_tightB_rank_river_alreadyEnoughIn = {3, 4, 5, 6, 7, 9, 11, 13, 15, 17, 20};
	
	/**
	 * The constructor fills eight fresh PlayerAction slots, picks a style at random, fixes
	 * difficulty at 2 and derives the irritation settings from it.
	 */
	public PlayerModel(){
		this.actions_array=new PlayerAction[8];
		for(int c=0;c<8;c++) 	this.actions_array[c]=new PlayerAction();
		
		int styleId=0;
		
		//random style
		int random=App.getRandom();
		// A remainder of 0, 1 or 2 selects loose A, loose B or tight A; any other remainder,
		// including a negative one from a negative random value, falls to tight B.
		styleId=random%4;
		int difficultyLevel=2;
		int difficultyInfluence=difficultyLevel;
		
		this.pokerLevel=difficultyLevel;
		// With level 2 this gives negLevel 8 and negLevelPerc 80, which the init_* methods below
		// depend on, so it must be set before the switch.
		negLevel=10-pokerLevel;
		negLevelPerc=negLevel*10;
		
		switch(styleId){
		case 0:
			init_loose_a(difficultyInfluence);
			break;
		case 1:
			init_loose_b(difficultyInfluence);
			break;
		case 2:
			init_tight_a(difficultyInfluence);
			break;
		default:
			init_tight_b(difficultyInfluence);
			break;
		}
		
		// With negLevelPerc 80: steamyLevel 44, tiltLevel 66, step 18, maxBa 7, reduction 5,
		// stepBadBeat 8, stepDevider 6, InflMax_call 120 and InflMax_raise 192.
		steamy_steamyLevel=60-(negLevelPerc*20/100);
		steamy_tiltLevel=80-(negLevelPerc*18/100);
		steamy_step=6+(negLevelPerc*15/100);
		steamy_maxBa=15-(negLevelPerc*11/100);
		steamy_reduction=8-(negLevelPerc*4/100);
		steamy_reductionRatioWhenSteamed=7;
		steamy_stepBadBeat=5+(negLevelPerc*4/100);
		steamy_stepDevider=10-(negLevelPerc*5/100);
		steamy_InflMax_call=80+(negLevelPerc*50/100);
		steamy_InflMax_raise=120+(negLevelPerc*90/100);
	}
	/**
	 * Loose A: callLimit 42 - 80*3/100 = 40, influence 20, bluff call limit 28, and maxMem10 25 -
	 * 8 = 17; it then points every active table at the loose A arrays.
	 */
	private void init_loose_a(int difficult_influence){
		config_callLimit=42-(negLevelPerc*3/100);
		this.config_callLimitInfluence=20;
		
		this.config_bluffCallLimit=28;
		
		config_rankingToPossibility=this.config_looseA_rankingToPossibility;
		
		config_raiseAmountMin_preflop=this.config_looseA_raiseAmountMin_preflop;
		config_raiseAmountMin_flop=this.config_looseA_raiseAmountMin_flop;
		config_raiseAmountMin_turn=this.config_looseA_raiseAmountMin_turn;
		config_raiseAmountMin_river=this.config_looseA_raiseAmountMin_river;
	
		config_raiseAmountMax_preflop=this.config_looseA_raiseAmountMax_preflop;
		config_raiseAmountMax_flop=this.config_looseA_raiseAmountMax_flop;
		config_raiseAmountMax_turn=this.config_looseA_raiseAmountMax_turn;
		config_raiseAmountMax_river=this.config_looseA_raiseAmountMax_river;
		
		config_rank_preflop_ranking_feel=this.config_looseA_rank_preflop_ranking_feel;	
		config_rank_flop_ranking_feel=this.config_looseA_rank_flop_ranking_feel;	
		config_rank_turn_ranking_feel=this.config_looseA_rank_turn_ranking_feel;	
		config_rank_river_ranking_feel=this.config_looseA_rank_river_ranking_feel;
		
		config_rank_preflop_ranking_baToCall=this.config_looseA_rank_preflop_ranking_baToCall;	
		config_rank_flop_ranking_baToCall=this.config_looseA_rank_flop_ranking_baToCall;	
		config_rank_turn_ranking_baToCall=this.config_looseA_rank_turn_ranking_baToCall;	
		config_rank_river_ranking_baToCall=this.config_looseA_rank_river_ranking_baToCall;
		
		config_rank_preflop_alreadyEnoughIn=this.config_looseA_rank_preflop_alreadyEnoughIn;	
		config_rank_flop_alreadyEnoughIn=this.config_looseA_rank_flop_alreadyEnoughIn;	
		config_rank_turn_alreadyEnoughIn=this.config_looseA_rank_turn_alreadyEnoughIn;	
		config_rank_river_alreadyEnoughIn=this.config_looseA_rank_river_alreadyEnoughIn;
		
		config_maxMem10=25-(negLevelPerc*1/10);
		config_mem_reli=15;
		config_mem_reli_noRaise=5;
		
		config_maxMem10_noRaise=30;
	}
	/**
	 * Loose B: callLimit 44 - 160/100 = 43, influence 25 and bluff call limit 29; otherwise the
	 * same settings as loose A.
	 */
	private void init_loose_b(int difficult_influence){
		config_callLimit=44-(negLevelPerc*2/100);
		this.config_callLimitInfluence=25;
		
		this.config_bluffCallLimit=29;
		
		config_rankingToPossibility=this.config_looseB_rankingToPossibility;
		
		config_raiseAmountMin_preflop=this.config_looseB_raiseAmountMin_preflop;
		config_raiseAmountMin_flop=this.config_looseB_raiseAmountMin_flop;
		config_raiseAmountMin_turn=this.config_looseB_raiseAmountMin_turn;
		config_raiseAmountMin_river=this.config_looseB_raiseAmountMin_river;
	
		config_raiseAmountMax_preflop=this.config_looseB_raiseAmountMax_preflop;
		config_raiseAmountMax_flop=this.config_looseB_raiseAmountMax_flop;
		config_raiseAmountMax_turn=this.config_looseB_raiseAmountMax_turn;
		config_raiseAmountMax_river=this.config_looseB_raiseAmountMax_river;
		
		config_rank_preflop_ranking_feel=this.config_looseB_rank_preflop_ranking_feel;	
		config_rank_flop_ranking_feel=this.config_looseB_rank_flop_ranking_feel;	
		config_rank_turn_ranking_feel=this.config_looseB_rank_turn_ranking_feel;	
		config_rank_river_ranking_feel=this.config_looseB_rank_river_ranking_feel;
		
		config_rank_preflop_ranking_baToCall=this.config_looseB_rank_preflop_ranking_baToCall;	
		config_rank_flop_ranking_baToCall=this.config_looseB_rank_flop_ranking_baToCall;	
		config_rank_turn_ranking_baToCall=this.config_looseB_rank_turn_ranking_baToCall;	
		config_rank_river_ranking_baToCall=this.config_looseB_rank_river_ranking_baToCall;
		
		config_rank_preflop_alreadyEnoughIn=this.config_looseB_rank_preflop_alreadyEnoughIn;	
		config_rank_flop_alreadyEnoughIn=this.config_looseB_rank_flop_alreadyEnoughIn;	
		config_rank_turn_alreadyEnoughIn=this.config_looseB_rank_turn_alreadyEnoughIn;	
		config_rank_river_alreadyEnoughIn=this.config_looseB_rank_river_alreadyEnoughIn;
		
		config_maxMem10=25-(negLevelPerc*1/10);
		config_mem_reli=15;
		config_mem_reli_noRaise=5;
		
		config_maxMem10_noRaise=30;
	}
	/**
	 * Tight A: callLimit 45 and bluff call limit 30; its raise maximum tables are far larger than
	 * the loose ones.
	 */
	private void init_tight_a(int difficult_influence){
		config_callLimit=46-(negLevelPerc*2/100);
		this.config_callLimitInfluence=20;
		
		this.config_bluffCallLimit=30;
		
		config_rankingToPossibility=this.config_tightA_rankingToPossibility;
		
		config_raiseAmountMin_preflop=this.config_tightA_raiseAmountMin_preflop;
		config_raiseAmountMin_flop=this.config_tightA_raiseAmountMin_flop;
		config_raiseAmountMin_turn=this.config_tightA_raiseAmountMin_turn;
		config_raiseAmountMin_river=this.config_tightA_raiseAmountMin_river;
	
		config_raiseAmountMax_preflop=this.config_tightA_raiseAmountMax_preflop;
		config_raiseAmountMax_flop=this.config_tightA_raiseAmountMax_flop;
		config_raiseAmountMax_turn=this.config_tightA_raiseAmountMax_turn;
		config_raiseAmountMax_river=this.config_tightA_raiseAmountMax_river;
		
		config_rank_preflop_ranking_feel=this.config_tightA_rank_preflop_ranking_feel;	
		config_rank_flop_ranking_feel=this.config_tightA_rank_flop_ranking_feel;	
		config_rank_turn_ranking_feel=this.config_tightA_rank_turn_ranking_feel;	
		config_rank_river_ranking_feel=this.config_tightA_rank_river_ranking_feel;
		
		config_rank_preflop_ranking_baToCall=this.config_tightA_rank_preflop_ranking_baToCall;	
		config_rank_flop_ranking_baToCall=this.config_tightA_rank_flop_ranking_baToCall;	
		config_rank_turn_ranking_baToCall=this.config_tightA_rank_turn_ranking_baToCall;	
		config_rank_river_ranking_baToCall=this.config_tightA_rank_river_ranking_baToCall;
		
		config_rank_preflop_alreadyEnoughIn=this.config_tightA_rank_preflop_alreadyEnoughIn;	
		config_rank_flop_alreadyEnoughIn=this.config_tightA_rank_flop_alreadyEnoughIn;	
		config_rank_turn_alreadyEnoughIn=this.config_tightA_rank_turn_alreadyEnoughIn;	
		config_rank_river_alreadyEnoughIn=this.config_tightA_rank_river_alreadyEnoughIn;

		config_maxMem10=25-(negLevelPerc*1/10);
		config_mem_reli=15;
		// This value divides the asked count in decideToCall, so with 1 a single observation
		// already gives full reliability when nobody has raised.
		config_mem_reli_noRaise=1;
		
		config_maxMem10_noRaise=30;
	}
	/**
	 * Tight B: callLimit 49 - 2 = 47 and bluff call limit 33, the strictest bluff call of the four
	 * styles.
	 */
	private void init_tight_b(int difficult_influence){
		config_callLimit=49-(negLevelPerc*3/100);
		this.config_callLimitInfluence=20;
		
		this.config_bluffCallLimit=33;
		
		config_rankingToPossibility=this.config_tightB_rankingToPossibility;
		
		config_raiseAmountMin_preflop=this.config_tightB_raiseAmountMin_preflop;
		config_raiseAmountMin_flop=this.config_tightB_raiseAmountMin_flop;
		config_raiseAmountMin_turn=this.config_tightB_raiseAmountMin_turn;
		config_raiseAmountMin_river=this.config_tightB_raiseAmountMin_river;
	
		config_raiseAmountMax_preflop=this.config_tightB_raiseAmountMax_preflop;
		config_raiseAmountMax_flop=this.config_tightB_raiseAmountMax_flop;
		config_raiseAmountMax_turn=this.config_tightB_raiseAmountMax_turn;
		config_raiseAmountMax_river=this.config_tightB_raiseAmountMax_river;
		
		config_rank_preflop_ranking_feel=this.config_tightB_rank_preflop_ranking_feel;	
		config_rank_flop_ranking_feel=this.config_tightB_rank_flop_ranking_feel;	
		config_rank_turn_ranking_feel=this.config_tightB_rank_turn_ranking_feel;	
		config_rank_river_ranking_feel=this.config_tightB_rank_river_ranking_feel;
		
		config_rank_preflop_ranking_baToCall=this.config_tightB_rank_preflop_ranking_baToCall;	
		config_rank_flop_ranking_baToCall=this.config_tightB_rank_flop_ranking_baToCall;	
		config_rank_turn_ranking_baToCall=this.config_tightB_rank_turn_ranking_baToCall;	
		config_rank_river_ranking_baToCall=this.config_tightB_rank_river_ranking_baToCall;
		
		config_rank_preflop_alreadyEnoughIn=this.config_tightB_rank_preflop_alreadyEnoughIn;	
		config_rank_flop_alreadyEnoughIn=this.config_tightB_rank_flop_alreadyEnoughIn;	
		config_rank_turn_alreadyEnoughIn=this.config_tightB_rank_turn_alreadyEnoughIn;	
		config_rank_river_alreadyEnoughIn=this.config_tightB_rank_river_alreadyEnoughIn;

		config_maxMem10=25-(negLevelPerc*1/10);
		config_mem_reli=15;
		config_mem_reli_noRaise=1;
		
		config_maxMem10_noRaise=30;
	}
	/**
	 * Reads the fields this.cat and this.possCat, not the same-named parameters, and returns how
	 * much decideToRaise subtracts from its raise ranking.
	 */
	public final int calculateSlowPlay(int cat,int possCat,int stateKind){
		int additionToZero=0;
		
		// Slow play needs all four conditions: cat at least 7, winFeel not below otherChanceFeel,
		// possCat at least 6 and oppDiffPerc at least 100.
		if(this.cat>=7){
		if(this.winFeel>=this.otherChanceFeel)
			if(this.possCat>=6)
				if(this.oppDiffPerc>=100){
						//slow play
						if(stateKind==STATE_RIVER){
							// On the river with nobody counted ahead, it returns 0 before the
							// random part, so slowPlay is not set.
							if(infoObj_playersAmount_aHead==0){
								return 0; // no slow-playing in such a case
							}
						} else {
							additionToZero=2;
						}

		// Reached only when all four conditions hold: it adds a random part (to the base 2 off the
		// river) and marks this seat's PlayerAction as slow-playing.
		additionToZero+=App.randomInt(2);	
		actions_array[playerNumber].slowPlay=true;
		}}
		
		return additionToZero;
		
	}
	/**
	 * Returns the integer weighted average of the two categories, using the street's weights:
	 * preflop {1,9} with feeling 4 and possibility 8 gives (4 + 72) / 10 = 7.
	 */
	public final int combineFeelAndPossibility(int feelingCat,int possibilityCat,int stateKind){
		int sum=0;
		int weightSum=0;
		int[] weightFeelPossCalcArray;
		switch(stateKind){
			case STATE_PREFLOP:
				weightFeelPossCalcArray=config_feelAndPoss_preflop; break;
			case STATE_FLOP:
				weightFeelPossCalcArray=config_feelAndPoss_flop; break;
			case STATE_TURN:
				weightFeelPossCalcArray=config_feelAndPoss_turn; break;
			default:
				weightFeelPossCalcArray=config_feelAndPoss_river; break;
		}
		
		// Negative weights count as 0, and if both weights are 0 the result is 0 instead of a
		// division by zero.
		int weight3=weightFeelPossCalcArray[0]>0?weightFeelPossCalcArray[0]:0;
		weightSum+=weight3;
		sum=sum+(feelingCat*weight3);
		int weight4=weightFeelPossCalcArray[1]>0?weightFeelPossCalcArray[1]:0;
		weightSum+=weight4;
		sum=sum+(possibilityCat*weight4);
		int finalRanking=(weightSum>0)?(sum/weightSum):0;
		
		App.debug("__feelCat="+feelingCat+", __possCat="+possibilityCat+", cat="+finalRanking+"\n");
		
		return finalRanking;
	}
	public final void debug_decide(boolean print){
	}
	
	/**
	 * Entry point for one decision; it writes its result to decide_action, decide_addChips and
	 * decide_houseObj instead of returning it.
	 */
	public final void decide(int toCall){
		// Caps the amount to call at the stack, so an all-in call is treated as a normal call of
		// all chips.
		if(toCall>chipAmount){
			toCall=chipAmount;
		}
			
		ObjAIReturnObject[] ranking;
		int stateKind=gPokerModel.stateKind;
		int res_action;
		int res_addChips=0;
		int res_houseObj=0;
		
		// Must run first, because the rankings and percentages it stores are read by decideToCall,
		// decideToRaise and decideToBluffCall.
		getGeneralInfoObj(toCall,stateKind);
		PlayerAction actions=actions_array[this.playerNumber];
		// The first entry of this array drives the feeling and the last drives the possibility; it
		// is also kept on this seat's PlayerAction.
		ranking=gChanceCalculator.getInfo(this.playerNumber);
		actions.chance_array=ranking;
		
		//Ranking Process		
		processRanking(ranking);

		winFeel=this.feelingObj_winFeelPerc;
		otherChanceFeel=this.feelingObj_otherChanceFeelPerc;
		possCat=this.rankingObj_possCat;
		oppDiff=this.feelingObj_oppDiff;
		oppDiffPerc=this.feelingObj_oppDiffPerc;
		
		chanceCat=this.processWinFeel(this.feelingObj_winFeelPerc,stateKind);
		cat=this.combineFeelAndPossibility(chanceCat, this.rankingObj_possCat,stateKind);
		
		int resultAddBet=0;
		
		toCall=toCall>this.chipAmount?this.chipAmount:toCall;
		
		// With nothing to call the seat checks; only a fold skips the raise step below.
		if(toCall!=0){
			boolean isDecidedToCall=decideToCall(stateKind);
			if(isDecidedToCall){
				resultAddBet+=toCall;
				// The call is deducted from toSpend, so decideToRaise raises only when chips
				// remain after calling.
				this.infoObj_toSpend=this.infoObj_toSpend-toCall;
				res_action=ACTION_CALL;
			} else {
				res_action=ACTION_FOLD;
				resultAddBet=0;
			}
		} else {
			res_action=ACTION_CHECK;
			resultAddBet=0;
		}
		
		if(res_action!=ACTION_FOLD){
					//now decide to raise or not
					if(decideToRaise(stateKind)){
							// The raise amount is added on top of the call already in
							// resultAddBet.
							int resultRaise=getRaiseAmount(stateKind);
							
						if(resultRaise>0){
							resultAddBet+=resultRaise;
							res_action=ACTION_RAISE;
						}
					}
		}
		if(res_action!=ACTION_RAISE){
			// A bluff raise replaces the whole bet instead of adding to it, and is used only when
			// it exceeds the amount to call.
			int bluffRaiseAmount=decideToBluffRaise(stateKind);
			if(bluffRaiseAmount>toCall){
				resultAddBet=bluffRaiseAmount;
				res_action=ACTION_RAISE;
			}
		}
		// nearly the whole stack is put in at once
		int maxAllInPerc=95;
		// Example: 1000 chips and a planned bet of 960 is 96 percent, so the whole 1000 goes in.
		// It is labelled a raise only if the stack exceeds the amount to call; otherwise the
		// action stays as it was.
		if((resultAddBet*100/chipAmount)>maxAllInPerc){
			if(chipAmount>toCall){
				res_action=ACTION_RAISE;
			}
			resultAddBet=chipAmount;
		}
		// Example: toCall 100, total 300, minimalBet 220; the added 200 is 20 short, and
		// 20*100/300 = 6 is within 10, so the bet becomes 320. With minimalBet 300, 100*100/300 =
		// 33, so the seat falls back to a plain call of 100.
		if(res_action==ACTION_RAISE&&resultAddBet<chipAmount){
			int playInControl=0;
			int minimalBet=gPokerModel.minimalBet;
			playInControl=minimalBet==0?0:minimalBet;
			
			int ownSpecialRaise=resultAddBet;
			int ownSpecialRaiseJustThePlayerAddAmount=ownSpecialRaise-toCall;
			
			if(ownSpecialRaiseJustThePlayerAddAmount<playInControl){
				int needAdditional=playInControl-ownSpecialRaiseJustThePlayerAddAmount;
				// The top-up is limited to the chips left after the planned bet.
				int needAdditionalReallyPossible=(chipAmount-resultAddBet)>=needAdditional?needAdditional:(chipAmount-resultAddBet);
				if(needAdditionalReallyPossible*100/ownSpecialRaise<=10){
					resultAddBet+=needAdditionalReallyPossible;
				} else {
					// raise below the minimal bet: fall back to check or call
					resultAddBet=toCall;
					if (toCall==0) res_action=ACTION_CHECK;
					else res_action=ACTION_CALL;
				}
			}
		}
		
		// A fold adds no chips.
		res_addChips=res_action!=ACTION_FOLD?resultAddBet:0;
		
		// res_houseObj is never changed in decide, so decide_houseObj is always 0.
		decide_action=res_action;
		decide_addChips=res_addChips;
		decide_houseObj=res_houseObj;
	}
	/**
	 * Prints through App.debug only while allowTrace is set.
	 */
	public final void doTrace(String text){
		if(allowTrace){
			App.debug(text);
		}
	}
	/**
	 * Fills every infoObj_ field from gPokerModel.roundObj and this seat's state, then derives the
	 * 0..10 rankings that decideBalanceAverage weights.
	 */
	public final void getGeneralInfoObj(int toCall,int stateKind){
			ObjRoundObj roundObj=gPokerModel.roundObj;
			PlayerAction actions=actions_array[this.playerNumber];
			
			// Uses the larger of relevantBet and bigBlindBet as the unit for all big-blind
			// conversions.
			this.infoObj_bigBlindBet=roundObj.relevantBet<roundObj.bigBlindBet?roundObj.bigBlindBet:roundObj.relevantBet;
			
			this.infoObj_toCall=toCall;
			this.infoObj_toSpend=this.chipAmount;
			this.infoObj_blindAmountToCall=this.infoObj_toCall/this.infoObj_bigBlindBet;
			this.infoObj_playersRaisedInTurn=gPokerModel.playersRaised;
			this.infoObj_playersTotal=gPokerModel.numFilledSeats;
			this.infoObj_playersStillPlaying=roundObj.playersPlayingAmount;
			this.infoObj_playersAmount_aHead=roundObj.playersPlayingAmount/2;
			this.infoObj_playersAmountBeforeMe=infoObj_playersAmount_aHead;
			this.infoObj_ownTurnBet=actions.bet;
			this.infoObj_ownTotalRoundBet=this.myOwnTotalRoundBet;
			this.infoObj_inAfterCall=this.infoObj_ownTotalRoundBet+this.infoObj_toCall;
			this.infoObj_ownTotalValueOnTable=this.infoObj_ownTotalRoundBet+this.infoObj_toCall;
			this.infoObj_totalTableBet=roundObj.totalTableBet;
			this.infoObj_profitOnTable=roundObj.totalTableBet-this.infoObj_ownTotalRoundBet;
			// Example: table bet 600, toCall 200, own round bet 100 gives 800*100/300 = 266.
			this.infoObj_investPerc=(this.infoObj_totalTableBet+this.infoObj_toCall)*100/this.infoObj_ownTotalValueOnTable;
			// Example: 200 to call after putting in 100 gives 200.
			this.infoObj_percToCall=this.infoObj_toCall!=0&&this.infoObj_ownTotalRoundBet!=0?(this.infoObj_toCall*100/this.infoObj_ownTotalRoundBet):0;
			this.infoObj_percToCall=(this.infoObj_toSpend<this.infoObj_bigBlindBet&&this.infoObj_percToCall>50?50:this.infoObj_percToCall);
			this.infoObj_raisedThisTurn=this.timesRaised;
			this.infoObj_ranking_baToCall=this.rankBaToCall(this.infoObj_blindAmountToCall,stateKind);
			// Example: 6 players still in gives 3 ahead and 5 opponents, so 10 - 30/5 = 4.
			this.infoObj_ranking_position=rankPosition(this.infoObj_playersAmount_aHead, this.infoObj_playersStillPlaying-1);
			// Example: 5 opponents left of 8 possible gives 10 - 50/8 = 4; fewer opponents rank
			// higher.
			this.infoObj_ranking_stillPlaying=this.rankStillPlaying(this.infoObj_playersStillPlaying-1,this.infoObj_playersTotal-1);
			// Counts the chips in after the call in whole big blinds before looking them up.
			this.infoObj_ranking_alreadyEnoughIn=this.rankAlreadyEnoughIn(this.infoObj_inAfterCall/this.infoObj_bigBlindBet,stateKind);
			this.infoObj_ranking_alreadyRaised=this.rankAlreadyRaised(this.infoObj_raisedThisTurn);
			this.infoObj_ranking_state=this.rankState(stateKind);
			this.infoObj_ranking_history_raise=this.rankHistoryRaise(this.infoObj_playersStillPlaying-1,stateKind);
			
			this.infoObj_irritation=this.irritation;
		
			//GENERAL MODIFIER
			this.infoObj_steamyInflPerc=0;
			// Above steamyLevel (44 with the constructor values) the modifier is 80; above
			// tiltLevel (66) it is 100.
			if(irritation>steamy_steamyLevel){
				this.infoObj_steamyInflPerc=80;
				if(irritation>steamy_tiltLevel){
					this.infoObj_steamyInflPerc=100;
				}}
		}
	/**
	 * Sizes a raise in chips from the min/max tables of the current street, indexed by
	 * infoObj_decideToRaiseRanking.
	 */
	public final int getRaiseAmount(int state){
		int resultRastA=infoObj_decideToRaiseRanking;
		int minRaise=0;
		int maxRaise=0;
		switch(state){
			case STATE_PREFLOP:
				minRaise=this.config_raiseAmountMin_preflop[resultRastA];
				maxRaise=this.config_raiseAmountMax_preflop[resultRastA];
				break;
			case STATE_FLOP:
				minRaise=this.config_raiseAmountMin_flop[resultRastA];
				maxRaise=this.config_raiseAmountMax_flop[resultRastA];
				break;
			case STATE_TURN:
				minRaise=this.config_raiseAmountMin_turn[resultRastA];
				maxRaise=this.config_raiseAmountMax_turn[resultRastA];
				break;
			default:
				minRaise=this.config_raiseAmountMin_river[resultRastA];
				maxRaise=this.config_raiseAmountMax_river[resultRastA];
				break;
		}

		int differ=maxRaise-minRaise;
		// Adds a random offset within the gap between the table's minimum and maximum.
		int res=App.randomInt(differ);
		
		int bigOneConfactor_Factor1=100-negLevelPerc;
		int bigOneConfactor_Factor2=bigOneConfactor_Factor1/25;
		// Factor2 is at most 4 while negLevelPerc is not negative, so dividing it by 100 gives 0
		// and the multiplier is 1; with 80: 20/25 = 0, then 0/100 + 1 = 1.
		int bigOneConfactor=bigOneConfactor_Factor2/100+1;
		
		// Example: loose A flop at index 8 has min 2 and max 3; the result is (offset + 2) big
		// blinds, so 200 plus the offset times 100 with a 100 big blind.
		res=(res+minRaise)*this.infoObj_bigBlindBet*bigOneConfactor;
		
		res=res<0?0:res;
		
		return res;
	}
	/**
	 * Returns true to call. Two stack rules accept outright; otherwise it compares the balance
	 * average against a call limit that is capped to 0..8 and adjusted by irritation and memory,
	 * and falls back to a bluff call.
	 */
	public final boolean decideToCall(int state){
		boolean all=false;
		
		//AllIn
		if(infoObj_ownTotalRoundBet*100/(infoObj_ownTotalRoundBet+chipAmount)>85){
			all=true;
		} else {
			// Having bet already and holding less than one big blind also forces the call.
			if(infoObj_ownTotalRoundBet>0&&chipAmount<infoObj_bigBlindBet){
				all=true;
				} else {
								// Scales the blinds to call so that 12 big blinds map to 100
								// percent.
								int toCallPerc=(100*infoObj_blindAmountToCall)/12;
					
					int resultLimit=config_callLimitInfluence*config_callLimit/100;
					
					// Loose A with 3 big blinds to call: resultLimit 20*40/100 = 8, so callLimit =
					// 36 + 25*8/100 = 38.
					int callLimit=(config_callLimit-(resultLimit/2))+toCallPerc*resultLimit/100;
					
							// Every style's limit stays above 36 after the formula, so with the
							// constructor values this cap always leaves 8 before the adjustments
							// below.
							if(callLimit>8) callLimit=8;
							
							if(infoObj_steamyInflPerc>0){
								// Example: steamy 80 with InflMax_call 120 subtracts 96, so after
								// clamping the limit is 0 and any average passes.
								callLimit-=this.infoObj_steamyInflPerc*steamy_InflMax_call/100;
							}
							
							//Memory Influence
								if(infoObj_playersRaisedInTurn>0||state==STATE_PREFLOP){
								if(gPokerModel.getMemoryInfo(playerNumber)){
									int memAnz=memoryInfo_average;
								
									int memAnzCall=memoryInfo_averageAsked;
									int config_mem_reli=infoObj_playersRaisedInTurn>0?this.config_mem_reli:this.config_mem_reli_noRaise;
									int config_maxMem10=infoObj_playersRaisedInTurn>0?this.config_maxMem10:this.config_maxMem10_noRaise;
									// reliPerc grows with the asked count against the reliability
									// divisor: 9 asked with divisor 15 gives 60, capped at 100.
									int reliPerc=(100*memAnzCall/(config_mem_reli));
									reliPerc=reliPerc>100?100:reliPerc;
									// With maxMem10 17 and full reliability, infl = 17*100/10 =
									// 170.
									int infl=((config_maxMem10)*reliPerc/10);
									int defaultGoodPCComp=20;
									int weDiff=defaultGoodPCComp-memAnz;
									// An average below 20 lowers the limit: an average of 5 gives
									// weDiff 15, 50 percent, so the limit drops by 50*170/100 =
									// 85.
									if(weDiff>0) {
										weDiff=(100*weDiff)/30;
										callLimit-=(weDiff>100?100:weDiff)*(infl)/100;
									} else if(infoObj_playersRaisedInTurn>0){
										int weDiffPerc=-1*(weDiff)*100/30;
										callLimit+=(weDiffPerc>100?100:weDiffPerc)*(infl/2)/100;
									}
						
						}
					}
							
							// After clamping, 0 means every call passes and 8 requires a near-top
							// average.
							if(callLimit>8) callLimit=8;
							if(callLimit<0) callLimit=0;
							
							int[] dec_balance;
							
							switch(state){
								case STATE_PREFLOP:
									dec_balance=config_decision_balance_preflop;break;
								case STATE_FLOP:
									dec_balance=config_decision_balance_flop;break;
								case STATE_TURN:
									dec_balance=config_decision_balance_turn;break;
								default:
									dec_balance=config_decision_balance_river;break;
							}
							
							// The balance average on the same 0..10 scale is compared against
							// callLimit.
							int pvl=decideBalanceAverage(dec_balance,"toCall");
							
							all=pvl>=callLimit;
							
							if(!all){
								// A refused call still gets a chance through the pot-based bluff
								// call rule.
								all=decideToBluffCall(state, pvl);
							}
						}} 
		
		return  all;
	}
	/**
	 * Returns true to raise when the adjusted raise ranking reaches 6, and only if chips remain
	 * after any call.
	 */
	public final boolean decideToRaise(int state){
		boolean all=false;
		if(infoObj_toSpend>0){
			int[] dec_balance;
			
			switch(state){
				case STATE_PREFLOP:
					dec_balance=config_decision_balance_raise_preflop;break;
				case STATE_FLOP:
					dec_balance=config_decision_balance_raise_flop;break;
				case STATE_TURN:
					dec_balance=config_decision_balance_raise_turn;break;
				default:
					dec_balance=config_decision_balance_raise_river;break;
			}
			
			int pvl=decideBalanceAverage(dec_balance,"toRaise");
			// The 6 passed here has no effect because calculateSlowPlay reads the possCat field.
			int raiseRanking=pvl-calculateSlowPlay(pvl,6,state);
			if(raiseRanking<=0) raiseRanking=0;
			// Stored before the adjustments below, so getRaiseAmount sizes the raise from the
			// unreduced ranking.
			infoObj_decideToRaiseRanking=raiseRanking;
			
			// rankAlreadyRaised gives -1 or 3, so only an earlier raise enters this block; it cuts
			// the ranking by 30 percent, so 8 becomes 6.
			if(infoObj_ranking_alreadyRaised>0){
				raiseRanking-=infoObj_ranking_alreadyRaised*raiseRanking/10;
				if(raiseRanking<0) raiseRanking=0;
			}
			if(infoObj_steamyInflPerc>0){
				// With InflMax_raise 192, 192/100 = 1, so steamy 80 adds 80*1/100 = 0 and tilt 100
				// adds 1.
				int steamyInfl=infoObj_steamyInflPerc*(steamy_InflMax_raise/100)/100;
				App.debug("inflating cause of being steamy by "+steamyInfl+"...\n");
				raiseRanking+=steamyInfl;
			}
			App.debug("Raise Ranking = "+raiseRanking+"\n");
			if(raiseRanking>=6){
				all=true;
			}
		}
		return all;
	}
	
	/**
	 * Weights the six infoObj rankings with pvl_la and maps the average into a score around cat.
	 * cat 9 or more returns 10 at once; a negative score gives 0; the label argument is not read.
	 */
	public final int decideBalanceAverage(int[] pvl_la,String call_or_raise_string){
		int result=0;
		// The width of the band around cat: cat 6 gives 5*4/10 = 2, while cat 9 gives 0, which
		// selects the fixed result 10.
		int acceptAbleFoldAboveThatSum=5*(10-cat)/10;
		
		if(acceptAbleFoldAboveThatSum<=0){
			result=10;
		} else {	
		int blb_pvl=infoObj_ranking_baToCall*pvl_la[0];
		int pos_pvl=infoObj_ranking_position*pvl_la[1];
		int sti_pvl=infoObj_ranking_stillPlaying*pvl_la[2];
		int sta_pvl=infoObj_ranking_state*pvl_la[3];
		int his_pvl=infoObj_ranking_history_raise*pvl_la[4];
		int alr_pvl=infoObj_ranking_alreadyEnoughIn*pvl_la[5];
		
		int pvl=0+blb_pvl+pos_pvl+sti_pvl+sta_pvl+his_pvl+alr_pvl;
		
		int max_pvl=0+pvl_la[0]+pvl_la[1]+pvl_la[2]+pvl_la[3]+pvl_la[4]+pvl_la[5];
		
		// If all weights are 0, cat itself is returned.
		if(max_pvl<=0){
			result=cat;
		} else {
			// weighted average of the rankings as a percentage of the 0..10 scale
			int pvlPerc=pvl/max_pvl*100/10;
			
			// Example: width 2, pvlPerc 40 and cat 6 give 2*40/100 - 1 + 6 = 5.
			int acceptAbleFoldAboveThatSum_IfCalling=acceptAbleFoldAboveThatSum*pvlPerc/100+acceptAbleFoldAboveThatSum/2*-1+cat;
			
			if(acceptAbleFoldAboveThatSum_IfCalling>=0){
				result=acceptAbleFoldAboveThatSum_IfCalling;
			}
		}
	}
		return result;
	}
	/**
	 * Allows a call the limit refused when the pot is large relative to the seat's stake; the
	 * passed balance average is not read.
	 */
	public final boolean decideToBluffCall(int stateKind,int call_or_raise_pvl){
		boolean all;
		
		// A bluff call is possible only when investPerc is at least 110 and the amount to call is
		// under 400 percent of the seat's round bet.
		boolean fold_must_also_wasteLess=
		infoObj_investPerc>=110
		&&(infoObj_percToCall<400);
		
		if(!fold_must_also_wasteLess){
			all=false;
		} else {
		
			int bluffCall_limit=this.config_bluffCallLimit;

			//more players still playing raise the limit
			if(infoObj_playersStillPlaying>3) bluffCall_limit+=(bluffCall_limit/12)*(infoObj_playersStillPlaying-3);
			
			// At investPerc 140 or more, a percToCall of 175 gives 175*100/350 = 50, adding
			// 17*50/100 = 8.
			if(infoObj_investPerc>=140)bluffCall_limit+=(17*(infoObj_percToCall*100/350))/100;
			
			//small amounts to call lower the limit
			int toCallPercOfChips=infoObj_toCall*100/chipAmount;
			// Calls of 20 percent of the stack or less lower the limit: 10 percent gives (100 -
			// 50)*14/100 = 7.
			if(toCallPercOfChips<=20){
				bluffCall_limit-=(100-toCallPercOfChips*100/20)*14/100;
			}
			
			// cat is compared in tens, so a limit of 32 needs cat 4 or more; on the river a
			// possibility category above 6 calls regardless.
			all=(cat*10)>bluffCall_limit||(stateKind==STATE_RIVER&&possCat>6);
			}
		
		return all;
	} 
	public final int decideToBluffRaise(int stateKind){
		int result_pvl=0;
		return result_pvl;
	}
	/**
	 * Raises irritation by the base step times a multiplier that grows with the big blinds this
	 * seat had in the round. A positive call uses steamy_step (18), otherwise steamy_stepBadBeat
	 * (8).
	 */
	public final void addSteamy(boolean positive){
		int potential_reason_punishpieceFactor=gPokerModel.roundObj.bigBlindBet;
		int bas_insufisPciss=myOwnTotalRoundBet/potential_reason_punishpieceFactor;
		
		int autoTransformationalBaToChips_idee_emulating_funk_loose 
		=bas_insufisPciss*100/steamy_maxBa/steamy_stepDevider;
		
		int addStp=positive?steamy_step:steamy_stepBadBeat;
		
		// The multiplier is at least 1, so small bets still add the plain step.
		int taktamik=(autoTransformationalBaToChips_idee_emulating_funk_loose)<=0?1:autoTransformationalBaToChips_idee_emulating_funk_loose;
		addStp=addStp*taktamik;
		this.irritation+=addStp;
		App.debug("Adding steamy value "+addStp+"...\n");
		// Caps irritation at 100, the top of the range the steamy levels are compared against.
		if(irritation>100) irritation=100;
	}
	/**
	 * Lowers irritation by steamy_reduction (5), or seven times that (35) while above steamyLevel,
	 * and never below 0; the flag is not read.
	 */
	public final void reduceSteamy(boolean positive){
		int value_periodCaller = steamy_reduction;
		
		int useV;
		if(irritation>this.steamy_steamyLevel)useV=value_periodCaller*steamy_reductionRatioWhenSteamed;
		else useV=value_periodCaller;
		
		this.irritation-=useV;
		
		if(this.irritation<0)this.irritation=0;
	}
	
	/**
	 * With a single entry, both the feeling and the possibility come from the same object.
	 */
	public final void processRanking(ObjAIReturnObject[] array){
		//first entry gives the feeling, the last one the possibility
		ObjAIReturnObject item1=(ObjAIReturnObject) array[0];
		this.processRankingToFeel(item1);
		
		ObjAIReturnObject item2=(ObjAIReturnObject) array[array.length-1];
		this.rankingObj_possCat= this.processRankingToPossibility(item2);
	
	}
	/**
	 * Example with loose A thresholds {15,20,23,28,32,...}: an own ranking of 30 passes the first
	 * four thresholds, so the result is 3.
	 */
	public final int processRankingToPossibility(ObjAIReturnObject item2){
		int resultPoss=0;
		int howManyRight=item2.ownRanking;
		for(int c=0;c<12&&howManyRight>config_rankingToPossibility[c];c++){
			resultPoss=c;
		}
		
		return resultPoss;
	}
	
	/**
	 * Example: 5 big blinds preflop passes thresholds up to index 6 of {0,0,0,1,2,3,4,5,...}, so
	 * the result is 10 - 6 = 4; larger calls rank lower.
	 */
	public final int rankBaToCall(int blindAmountToCall,int stateType){
		
		int rankResult=0;
		
		int[] rankingBA_RelArray;
		
		switch(stateType){
			case STATE_PREFLOP:
				rankingBA_RelArray=config_rank_preflop_ranking_baToCall; break;
			case STATE_FLOP:
				rankingBA_RelArray=config_rank_flop_ranking_baToCall; break;
			case STATE_TURN:
				rankingBA_RelArray=config_rank_turn_ranking_baToCall; break;
			default:
				rankingBA_RelArray=config_rank_river_ranking_baToCall; break;
		}
		
		rankResult=10-(lookupRankingInArray(blindAmountToCall,rankingBA_RelArray));
		return rankResult;
	}
	/**
	 * Needs playersAmount above 0; the result falls from 10 toward 0 as more opponents remain.
	 */
	public final int rankStillPlaying(int noFolded,int playersAmount){
		int stillRemain=10  -(noFolded*10/playersAmount);
		return stillRemain;
	}
	/**
	 * Needs playersRemained above 0; a larger count ahead lowers the ranking.
	 */
	public final int rankPosition(int playersBeforeStrong,int playersRemained){	
		int rp=10-(playersBeforeStrong*10/playersRemained);
		return rp;
	}
	/**
	 * Gives -1 when this seat has not raised this turn and 3 once it has; decideToRaise only
	 * reduces for positive values.
	 */
	public final int rankAlreadyRaised(int raisedPerTurn){	
		int rar=raisedPerTurn==0?-1:3;
		
		return rar;
	}
	/**
	 * No default branch here, so the lookup needs stateKind to be one of the four street codes;
	 * more big blinds already in give a lower value.
	 */
	public final int rankAlreadyEnoughIn(int alreadyInBZ,int stateKind){	
		int logicAmount=0;
		int[] logicBlindArray=null;
		
		switch(stateKind){
			case STATE_PREFLOP:
				logicBlindArray=this.config_rank_preflop_alreadyEnoughIn; break;
			case STATE_FLOP:
				logicBlindArray=this.config_rank_flop_alreadyEnoughIn; break;
			case STATE_TURN:
				logicBlindArray=this.config_rank_turn_alreadyEnoughIn; break;
			case STATE_RIVER:
				logicBlindArray=this.config_rank_river_alreadyEnoughIn; break;
			}
				logicAmount=10-(lookupRankingInArray(alreadyInBZ,logicBlindArray));
		
		return logicAmount;
	}

	/**
	 * Fixed street ranking 3, 5, 7 or 8 from preflop to river, and 0 for any other code.
	 */
	public final int rankState(int stateKind){	
		int res=0;
		switch(stateKind){
			case STATE_PREFLOP:res=3; break;
			case STATE_FLOP:res=5; break;
			case STATE_TURN:res=7; break;
			case STATE_RIVER:res=8; break;
		} 
		
		return res;
	}

	/**
	 * Asks gPokerModel to fill the raise counters on this model and divides them by
	 * noRemainedOppos, which must not be 0; the returned ranking is 0 in every case.
	 */
	public final int rankHistoryRaise(int noRemainedOppos, int stateKind) {
		int rs=0;
		
		this.gPokerModel.getAmountRaisedInfo(this);
		
		int noRaised_onAverage_blkokc_against_opponent=raised_timesRaisedInTurn/noRemainedOppos;
		noRaised_onAverage_blkokc_against_opponent=raised_timesRaised/noRemainedOppos;
			
		return rs;
	}
	/**
	 * Example: a value of 5 against {0,0,0,1,2,3,4,5,...} passes indices 0 through 6 and stops at
	 * 5 > 5, so the result is 6; a value at or below the first threshold also gives 0.
	 */
	public final int lookupRankingInArray(int valuetToLookUP2,int[] logicBlindArray){
			int Opp_chipAmount=valuetToLookUP2;
			int resultP2=0;
			// index of the last threshold still exceeded, stopping at the first one that is not
			for(int c=0;c<11&&Opp_chipAmount>logicBlindArray[c];c++){
				resultP2=c;
			}
			return resultP2;
	}
	
	/**
	 * Example: own 60, other 40, otherHigh 10 gives winFeel 100 - 25 = 75, otherChance 66, diff 20
	 * and diffPerc 150.
	 */
	public final void processRankingToFeel(ObjAIReturnObject array){
		
		int item2_ownRanking=array.ownRanking;
		int item2_otherRanking=array.otherRanking;
		int item2_otherHigh=array.otherHigh;
		
		// Raising both rankings to at least 1 keeps the divisions below from dividing by zero.
		item2_otherRanking=item2_otherRanking<1?1:item2_otherRanking;
		item2_ownRanking=item2_ownRanking<1?1:item2_ownRanking;
		
		int well=item2_otherHigh*100/item2_otherRanking;
		well=100-well;
		
		int pcObRatFo=item2_otherRanking*100/item2_ownRanking;
		int diff=item2_ownRanking-item2_otherRanking;
		int diffPerc=item2_ownRanking*100/item2_otherRanking;
		
		this.feelingObj_winFeelPerc=well;
		this.feelingObj_otherChanceFeelPerc=pcObRatFo;
		this.feelingObj_oppDiff=diff;
		this.feelingObj_oppDiffPerc=diffPerc;
	}
	/**
	 * Example with the preflop table {0,2,5,10,15,20,25,34,50,75,85}: a feeling of 75 passes up to
	 * 50 at index 8 and stops at 75, so the category is 8.
	 */
	public final int processWinFeel(int feelingObj_winFeelPerc,int stateKind){
			int[] posArray;
			
			switch(stateKind){
				case STATE_PREFLOP:
					posArray=config_rank_preflop_ranking_feel;break;
				case STATE_FLOP:
					posArray=config_rank_flop_ranking_feel;break;
				case STATE_TURN:
					posArray=config_rank_turn_ranking_feel;break;
				default:
					posArray=config_rank_river_ranking_feel;break;
			}
			
		int resultPoss=0;
		for(int c=0;c<11&&feelingObj_winFeelPerc>posArray[c];c++){
			resultPoss=c;
		}
		
		return resultPoss;
	}

}
