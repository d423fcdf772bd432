/*
 * Chooses one computer player's poker move for each turn and tracks how irritated that player gets
 * between hands. The constructor randomly picks one of four sets of style tables and derives the
 * call, memory and irritation settings from negLevelPerc. decide then runs getGeneralInfoObj to
 * fill the infoObj_ fields from the shared round state, turns the chance calculator's result into
 * category values, and asks decideToCall, decideToRaise and getRaiseAmount in that order. Those
 * methods read cat, possCat and infoObj_ fields written by earlier steps, so their results only
 * hold after decide has set them for the current turn. addSteamy and reduceSteamy change
 * irritation, which the next getGeneralInfoObj turns into a steamy influence.
 */
package c2ma.android.GovernorOfPoker.wvga1;

/**
 * gPokerModel, gChanceCalculator, App helpers and the decide_ output fields are not declared here
 * and are reached through the superclass.
 */
public class PlayerModel extends Globals {
	/**
	 * Combined hand category written by decide. decideBalanceAverage, calculateSlowPlay and
	 * decideToBluffCall read this field, so it must be current before any of them runs.
	 */
	public int cat = 0;
	public int chipAmount;
	
	
	public int playerNumber;

	// Poker Level
	public int pokerLevel = 2;
	
	// Style ID	
	public int styleId = 0;

	// Negative Level
	public int negLevel = 10 - pokerLevel;
	/**
	 * Both values are computed once, at field initialisation, from the starting pokerLevel of 2,
	 * which gives negLevel 8 and negLevelPerc 80. Changing pokerLevel later does not update them,
	 * and the constructor's derived settings all use 80.
	 */
	public int negLevelPerc = negLevel * 10;
	
	// Other Vars
	public int bestHand;
	public int bestHandCardValue;
	
	// Action Vars
	public int possCat;
	/**
	 * possCat (0 to 11) and chanceCat (0 to 10) are the table indexes found by
	 * processRankingToPossibility and processWinFeel during decide.
	 */
	public int chanceCat;
	/**
	 * Holds eight entries made by the constructor. This class only uses the entry at playerNumber,
	 * so playerNumber has to stay between 0 and 7.
	 */
	public PlayerAction[] actions_array;
	/**
	 * Copied into infoObj_raisedThisTurn. A value of 0 ranks as -1 in rankAlreadyRaised, and any
	 * other value ranks as 3.
	 */
	public int timesRaised;
	/**
	 * Chips this player has already put in during the round. It feeds the committed-stack check in
	 * decideToCall and the size of each addSteamy step.
	 */
	public int myOwnTotalRoundBet;

	// ***************************************************
	// NEW LEVEL CONFIG CONSTS
	
	private final static int STATE_PREFLOP = 301;
	/**
	 * These codes are compared with gPokerModel.stateKind. Switches with a default branch treat
	 * any other code as the river, rankState gives 0 for it, and rankAlreadyEnoughIn needs one of
	 * the four street codes.
	 */
	private final static int STATE_FLOP = 302;
	private final static int STATE_TURN = 303;
	private final static int STATE_RIVER  = 304;
	@SuppressWarnings("unused")
	private final static int STATE_END = 305;
	
	
	/**
	 * Action codes that decide stores in decide_action.
	 */
	private final static int ACTION_CHECK = 401;
	private final static int ACTION_CALL = 402;
	private final static int ACTION_RAISE = 403;
	private final static int ACTION_FOLD = 404;
	
	private final static int ACTION_BET = 405;
	private final static int ACTION_ALLIN = 406;
	
	// ***************************************************
	
	private final static int RANKING_BATOCALL=0;
	/**
	 * Slot indexes into the six-entry decision balance arrays. decideBalanceAverage pairs each
	 * slot's weight with the matching infoObj_ranking_ value.
	 */
	private final static int RANKING_POSITION=1;
	private final static int RANKING_STILLPLAYING=2;
	private final static int RANKING_STATE=3;
	private final static int RANKING_HISTORY_RAISE=4;
	private final static int RANKING_ALREADYENOUGHIN=5;
	
	// -----------------------------------------------------------------------
	// Action Vars

	public boolean allIn;
	public boolean playing;
	
	// Player Stats
	public int winFeel;
	/**
	 * Copied by decide from the feelingObj_ values for the current turn. calculateSlowPlay reads
	 * them together with cat and possCat.
	 */
	public int otherChanceFeel;
	public int oppDiff;
	public int oppDiffPerc;
	
	// Player State
	public int irritation;
	
	// ---------------------------------------------------------------------
		
	// Decision Vars
	public int infoObj_bigBlindBet;
	/**
	 * Snapshot of the turn that getGeneralInfoObj rebuilds at the start of each decide. The
	 * decision methods read only this snapshot, not the round object.
	 */
	public int infoObj_toCall;
	public int infoObj_toSpend;
	
	public int infoObj_blindAmountToCall;
	public int infoObj_inAfterCall;
	public int infoObj_percToCall;
	public int infoObj_raisedThisTurn;
	
	public int infoObj_playersRaisedInTurn;
	public int infoObj_playersTotal;
	public int infoObj_playersStillPlaying;
	public int infoObj_playersAmountBeforeMe;
	public int infoObj_playersAmount_aHead;
	public int infoObj_ownTotalValueOnTable;
	public int infoObj_ownTurnBet;
	public int infoObj_irritation;
	public int infoObj_ownTotalRoundBet;
	public int infoObj_totalTableBet;
	public int infoObj_profitOnTable;
	public int infoObj_investPerc;
	
	public int infoObj_relevantBet;
	
	/**
	 * Set to 0, 80 or 100 from irritation. decideToCall and decideToRaise use it to move their
	 * thresholds.
	 */
	public int infoObj_steamyInflPerc;
	
	public int infoObj_ranking_position;
	public int infoObj_ranking_stillPlaying;
	public int infoObj_ranking_state;
	public int infoObj_ranking_alreadyEnoughIn;
	public int infoObj_ranking_alreadyRaised;
	public int infoObj_ranking_history_raise;
	public int infoObj_ranking_baToCall;
	/**
	 * Raise ranking after the slow-play cut but before the already-raised and steamy adjustments.
	 * getRaiseAmount uses it as an index into 11-entry tables, so it must stay between 0 and 10.
	 */
	public int infoObj_decideToRaiseRanking;
	
	// ---------------------------------------------------------------------
	
	public int feelingObj_winFeelPerc;
	/**
	 * Written by processRankingToFeel and copied by decide into winFeel, otherChanceFeel, oppDiff
	 * and oppDiffPerc.
	 */
	public int feelingObj_otherChanceFeelPerc;
	public int feelingObj_oppDiff;
	public int feelingObj_oppDiffPerc;
	
	public int rankingObj_possCat;
	
	// *********************
	// Constants/Vars
	// *********************
	private final static int[] config_feelAndPoss_preflop = new int[] { 1, 9 };
	/**
	 * Each pair is {feel weight, possibility weight} for combineFeelAndPossibility. On the river
	 * the possibility weight is 0, so only the feel category counts.
	 */
	private final static int[] config_feelAndPoss_flop = new int[] { 5, 5 };
	private final static int[] config_feelAndPoss_turn = new int[] { 7, 3 };
	private final static int[] config_feelAndPoss_river = new int[] { 9, 0 };
	
	/**
	 * Call weights by RANKING_ slot. The last three slots weigh 0, so only the call size, the
	 * position and the players still playing affect the call average.
	 */
	private final static int[] config_decision_balance_preflop = new int[] { 14, 3, 2, 0, 0, 0 };
	private final static int[] config_decision_balance_flop = new int[] { 6, 3, 3, 0, 0, 0 };
	private final static int[] config_decision_balance_turn = new int[] { 5, 3, 3, 0, 0, 0 };
	private final static int[] config_decision_balance_river = new int[] { 5, 3, 4, 0, 0, 0 };
	
	/**
	 * Raise weights. All six slots carry weight, but the history-raise slot only adds to the
	 * divisor because rankHistoryRaise returns 0.
	 */
	private final static int[] config_decision_balance_raise_preflop = new int[] { 5, 5, 4, 10, 3, 3 };
	private final static int[] config_decision_balance_raise_flop = new int[] { 5, 4, 4, 4, 3, 3 };
	private final static int[] config_decision_balance_raise_turn = new int[] { 5, 4, 4, 4, 3, 3 };
	private final static int[] config_decision_balance_raise_river = new int[] { 6, 4, 4, 5, 4, 2 };
	
	
	
	/**
	 * Set by the style init. decideToCall mixes config_callLimit and config_callLimitInfluence
	 * into its starting threshold.
	 */
	public int config_callLimit;
	public int config_callLimitInfluence;
	/**
	 * Starting threshold in decideToBluffCall, compared with cat times 10.
	 */
	public int config_bluffCallLimit;
	
	
	
	// Memory Configuration
	public int config_maxMem10;
	/**
	 * Memory settings used by decideToCall. The _noRaise pair replaces them when nobody has raised
	 * this turn, which happens on the preflop path.
	 */
	public int config_mem_reli;
	
	public int config_mem_reli_noRaise;
	public int config_maxMem10_noRaise;	
	
	// Steamy Values
	public int steamy_steamyLevel;
	/**
	 * Irritation settings fixed in the constructor. Irritation itself runs from 0 to 100.
	 */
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
	 * These tables belong to each PlayerModel. Each constructor call sets them to the style it
	 * draws, just as the per-instance values such as config_callLimit.
	 */
	private int[] config_rankingToPossibility;
	
	/**
	 * Raise size bounds in big blinds, indexed by infoObj_decideToRaiseRanking (0 to 10).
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
	 * Ascending thresholds on the win-feel percentage, searched by processWinFeel.
	 */
	private int[] config_rank_preflop_ranking_feel;
	private int[] config_rank_flop_ranking_feel;
	private int[] config_rank_turn_ranking_feel;
	private int[] config_rank_river_ranking_feel;
	
	/**
	 * Ascending thresholds on the call measured in big blinds, searched by rankBaToCall.
	 */
	private int[] config_rank_preflop_ranking_baToCall;
	private int[] config_rank_flop_ranking_baToCall;
	private int[] config_rank_turn_ranking_baToCall;
	private int[] config_rank_river_ranking_baToCall;
	
	/**
	 * Ascending thresholds on the chips in after the call, in big blinds, searched by
	 * rankAlreadyEnoughIn.
	 */
	private int[] config_rank_preflop_alreadyEnoughIn;
	private int[] config_rank_flop_alreadyEnoughIn;
	private int[] config_rank_turn_alreadyEnoughIn;
	private int[] config_rank_river_alreadyEnoughIn;

	// LOOSE A Config
	private final static int[] config_looseA_rankingToPossibility =
		{ 15, 20, 23, 28, 32, 36, 40, 42, 44, 46, 48, 50 };
		
	/**
	 * Loose A matches Loose B in every table except rankingToPossibility, which here starts at 15
	 * and has twelve ascending entries.
	 */
	private final static int[] config_looseA_raiseAmountMin_preflop  = 
		{0,0,0,0,0,0,0,0,1,2,2};
	private final static int[] config_looseA_raiseAmountMin_flop  = 
		{0,0,0,0,0,0,1,1,2,2,2};
	private final static int[] config_looseA_raiseAmountMin_turn  = 
		{0,0,0,0,0,1,1,1,2,2,2};	
	private final static int[] config_looseA_raiseAmountMin_river  = 
		{0,0,0,0,1,1,1,2,2,3,3};
		
	private final static int[] config_looseA_raiseAmountMax_preflop = 
		{0,0,0,0,0,0,1,2,3,3,4};		
	private final static int[] config_looseA_raiseAmountMax_flop = 
		{0,0,0,0,0,0,2,2,3,3,5};
	private final static int[] config_looseA_raiseAmountMax_turn = 
		{0,0,0,0,1,2,2,3,3,4,6};		
	private final static int[] config_looseA_raiseAmountMax_river = 
		{0,0,0,0,2,2,3,4,5,6,10};

	
	private final static int[] config_looseA_rank_preflop_ranking_feel = 
		{0, 2,5,10,15,20,25,34,50,75,85};	
	private final static int[] config_looseA_rank_flop_ranking_feel = 
		{0,6,28,35,40,45,55,65,70,80,95};
	private final static int[] config_looseA_rank_turn_ranking_feel = 
		{0,10,15,30,42,50,64,73,82,90,95};
	private final static int[] config_looseA_rank_river_ranking_feel = 
		{0,10,15,30,42,55,60,64,73,82,90};	
		
	private final static int[] config_looseA_rank_preflop_ranking_baToCall = 
		{0,0,0,1,2,3,4,5,6,7,8};
	private final static int[] config_looseA_rank_flop_ranking_baToCall = 
		{0,0,1,2,3,4,5,6,7,8,9};
	private final static int[] config_looseA_rank_turn_ranking_baToCall = 
		{0,1,2,3,4,5,6,7,8,9,10};		
	private final static int[] config_looseA_rank_river_ranking_baToCall = 
		{0,1,2,3,4,5,6,7,8,9,10};
		
	private final static int[] config_looseA_rank_preflop_alreadyEnoughIn = 
		{0,1,2,3,4,5,6,7,8,9,10};
	private final static int[] config_looseA_rank_flop_alreadyEnoughIn = 
		{1,2,3,4,5,6,7,8,9,10,11};
	private final static int[] config_looseA_rank_turn_alreadyEnoughIn = 
		{2,3,4,5,6,8,10,12,14,16,18};
	private final static int[] config_looseA_rank_river_alreadyEnoughIn = 
		{3,4,5,6,7,9,11,13,15,17,20};
	
	
	// LOOSE B Config
	private final static int[] config_looseB_rankingToPossibility =
		{ 20, 23, 28, 32, 36, 40, 42, 44, 46, 48, 50, 0 };		
	/**
	 * The trailing 0 in the Loose B rankingToPossibility is reached only for rankings above 50,
	 * which then give index 11, the same as in Loose A.
	 */
	private final static int[] config_looseB_raiseAmountMin_preflop  = 
		{0,0,0,0,0,0,0,0,1,2,2};
	private final static int[] config_looseB_raiseAmountMin_flop  = 
		{0,0,0,0,0,0,1,1,2,2,2};
	private final static int[] config_looseB_raiseAmountMin_turn  = 
		{0,0,0,0,0,1,1,1,2,2,2};	
	private final static int[] config_looseB_raiseAmountMin_river  = 
		{0,0,0,0,1,1,1,2,2,3,3};		
		
	private final static int[] config_looseB_raiseAmountMax_preflop = 
		{0,0,0,0,0,0,1,2,3,3,4};		
	private final static int[] config_looseB_raiseAmountMax_flop = 
		{0,0,0,0,0,0,2,2,3,3,5};
	private final static int[] config_looseB_raiseAmountMax_turn = 
		{0,0,0,0,1,2,2,3,3,4,6};		
	private final static int[] config_looseB_raiseAmountMax_river = 
		{0,0,0,0,2,2,3,4,5,6,10};	
		
	private final static int[] config_looseB_rank_preflop_ranking_feel = 
		{0, 2,5,10,15,20,25,34,50,75,85};	
	private final static int[] config_looseB_rank_flop_ranking_feel = 
		{0,6,28,35,40,45,55,65,70,80,95};
	private final static int[] config_looseB_rank_turn_ranking_feel = 
		{0,10,15,30,42,50,64,73,82,90,95};
	private final static int[] config_looseB_rank_river_ranking_feel = 
		{0,10,15,30,42,55,60,64,73,82,90};	
		
	private final static int[] config_looseB_rank_preflop_ranking_baToCall = 
		{0,0,0,1,2,3,4,5,6,7,8};
	private final static int[] config_looseB_rank_flop_ranking_baToCall = 
		{0,0,1,2,3,4,5,6,7,8,9};
	private final static int[] config_looseB_rank_turn_ranking_baToCall = 
		{0,1,2,3,4,5,6,7,8,9,10};		
	private final static int[] config_looseB_rank_river_ranking_baToCall = 
		{0,1,2,3,4,5,6,7,8,9,10};
		
	private final static int[] config_looseB_rank_preflop_alreadyEnoughIn = 
		{0,1,2,3,4,5,6,7,8,9,10};
	private final static int[] config_looseB_rank_flop_alreadyEnoughIn = 
		{1,2,3,4,5,6,7,8,9,10,11};
	private final static int[] config_looseB_rank_turn_alreadyEnoughIn = 
		{2,3,4,5,6,8,10,12,14,16,18};
	private final static int[] config_looseB_rank_river_alreadyEnoughIn = 
		{3,4,5,6,7,9,11,13,15,17,20};	
		
		
	// TIGHT A Config
	private final static int[] config_tightA_rankingToPossibility =
		{ 20, 23, 28, 32, 36, 40, 42, 44, 46, 48, 50, 0 };		
	/**
	 * Tight A differs from Loose B only in its raise tables: a last river minimum of 6 and much
	 * larger maxima on every street.
	 */
	private final static int[] config_tightA_raiseAmountMin_preflop  = 
		{0,0,0,0,0,0,0,0,1,2,2};
	private final static int[] config_tightA_raiseAmountMin_flop  = 
		{0,0,0,0,0,0,1,1,2,2,2};
	private final static int[] config_tightA_raiseAmountMin_turn  = 
		{0,0,0,0,0,1,1,1,2,2,2};	
	private final static int[] config_tightA_raiseAmountMin_river  = 
		{0,0,0,0,1,1,1,2,2,3,6};		
		
	private final static int[] config_tightA_raiseAmountMax_preflop = 
		{0,0,0,0,0,0,3,6,7,13,15};		
	private final static int[] config_tightA_raiseAmountMax_flop = 
		{0,0,0,0,0,0,4,7,7,10,13};
	private final static int[] config_tightA_raiseAmountMax_turn = 
		{0,0,0,0,1,5,6,8,8,10,25};
	private final static int[] config_tightA_raiseAmountMax_river = 
		{0,0,0,0,2,5,10,12,20,25,30};
		
	private final static int[] config_tightA_rank_preflop_ranking_feel = 
		{0, 2,5,10,15,20,25,34,50,75,85};	
	private final static int[] config_tightA_rank_flop_ranking_feel = 
		{0,6,28,35,40,45,55,65,70,80,95};
	private final static int[] config_tightA_rank_turn_ranking_feel = 
		{0,10,15,30,42,50,64,73,82,90,95};
	private final static int[] config_tightA_rank_river_ranking_feel = 
		{0,10,15,30,42,55,60,64,73,82,90};	
		
	private final static int[] config_tightA_rank_preflop_ranking_baToCall = 
		{0,0,0,1,2,3,4,5,6,7,8};
	private final static int[] config_tightA_rank_flop_ranking_baToCall = 
		{0,0,1,2,3,4,5,6,7,8,9};
	private final static int[] config_tightA_rank_turn_ranking_baToCall = 
		{0,1,2,3,4,5,6,7,8,9,10};		
	private final static int[] config_tightA_rank_river_ranking_baToCall = 
		{0,1,2,3,4,5,6,7,8,9,10};
		
	private final static int[] config_tightA_rank_preflop_alreadyEnoughIn = 
		{0,1,2,3,4,5,6,7,8,9,10};
	private final static int[] config_tightA_rank_flop_alreadyEnoughIn = 
		{1,2,3,4,5,6,7,8,9,10,11};
	private final static int[] config_tightA_rank_turn_alreadyEnoughIn = 
		{2,3,4,5,6,8,10,12,14,16,18};
	private final static int[] config_tightA_rank_river_alreadyEnoughIn = 
		{3,4,5,6,7,9,11,13,15,17,20};	
		
	// TIGHT B Config
	private final static int[] config_tightB_rankingToPossibility =
		{ 20, 23, 28, 32, 36, 40, 42, 44, 46, 48, 50, 0 };		
	/**
	 * Tight B matches Tight A except for the river raise maxima at indexes 6 to 9.
	 */
	private final static int[] config_tightB_raiseAmountMin_preflop  = 
		{0,0,0,0,0,0,0,0,1,2,2};
	private final static int[] config_tightB_raiseAmountMin_flop  = 
		{0,0,0,0,0,0,1,1,2,2,2};
	private final static int[] config_tightB_raiseAmountMin_turn  = 
		{0,0,0,0,0,1,1,1,2,2,2};	
	private final static int[] config_tightB_raiseAmountMin_river  = 
		{0,0,0,0,1,1,1,2,2,3,6};		
		
	private final static int[] config_tightB_raiseAmountMax_preflop = 
		{0,0,0,0,0,0,3,6,7,13,15};		
	private final static int[] config_tightB_raiseAmountMax_flop = 
		{0,0,0,0,0,0,4,7,7,10,13};
	private final static int[] config_tightB_raiseAmountMax_turn = 
		{0,0,0,0,1,5,6,8,8,10,25};
	private final static int[] config_tightB_raiseAmountMax_river = 
		{0,0,0,0,2,5,8,10,15,20,30};
		
	private final static int[] config_tightB_rank_preflop_ranking_feel = 
		{0, 2,5,10,15,20,25,34,50,75,85};	
	private final static int[] config_tightB_rank_flop_ranking_feel = 
		{0,6,28,35,40,45,55,65,70,80,95};
	private final static int[] config_tightB_rank_turn_ranking_feel = 
		{0,10,15,30,42,50,64,73,82,90,95};
	private final static int[] config_tightB_rank_river_ranking_feel = 
		{0,10,15,30,42,55,60,64,73,82,90};	
		
	private final static int[] config_tightB_rank_preflop_ranking_baToCall = 
		{0,0,0,1,2,3,4,5,6,7,8};
	private final static int[] config_tightB_rank_flop_ranking_baToCall = 
		{0,0,1,2,3,4,5,6,7,8,9};
	private final static int[] config_tightB_rank_turn_ranking_baToCall = 
		{0,1,2,3,4,5,6,7,8,9,10};		
	private final static int[] config_tightB_rank_river_ranking_baToCall = 
		{0,1,2,3,4,5,6,7,8,9,10};
		
	private final static int[] config_tightB_rank_preflop_alreadyEnoughIn = 
		{0,1,2,3,4,5,6,7,8,9,10};
	private final static int[] config_tightB_rank_flop_alreadyEnoughIn = 
		{1,2,3,4,5,6,7,8,9,10,11};
	private final static int[] config_tightB_rank_turn_alreadyEnoughIn = 
		{2,3,4,5,6,8,10,12,14,16,18};
	private final static int[] config_tightB_rank_river_alreadyEnoughIn = 
		{3,4,5,6,7,9,11,13,15,17,20};	


		
	
	
	/**
	 * Gives each of the eight action slots a fresh PlayerAction, then picks a style from
	 * App.getRandom() % 4. Remainders 0, 1 and 2 pick loose A, loose B and tight A, and any other
	 * remainder, negative ones included, picks tight B. The irritation settings are then derived
	 * from negLevelPerc.
	 */
	public PlayerModel() {
		actions_array = new PlayerAction[8];
		for (int i = 0; i < 8; i++) {
			actions_array[i] = new PlayerAction();
		}		
				
		//############# STYLES ###################
		int ranId = App.getRandom() % 4;
		switch (ranId) {
		case 0: init_loose_a(pokerLevel); break;
		case 1: init_loose_b(pokerLevel); break;
		case 2: init_tight_a(pokerLevel); break;
		default: init_tight_b(pokerLevel); break;
		}
	
		// STEAMY CONFIGURATION ******************
		steamy_steamyLevel = 60 - (negLevelPerc * 20 / 100);
		// At negLevelPerc 80 these give a steamy level of 44, a tilt level of 66, a step of 18, a
		// maximum of 7 big blinds, a reduction of 5, a bad-beat step of 8 and a divider of 6, all
		// after integer division.
		steamy_tiltLevel = 80 - (negLevelPerc * 18 / 100);
		steamy_step = 6 + (negLevelPerc * 15 / 100);
		steamy_maxBa = 15 - (negLevelPerc * 11 / 100);	
		steamy_reduction = 8 - (negLevelPerc * 4 / 100);
		steamy_reductionRatioWhenSteamed = 7;
		steamy_stepBadBeat = 5 + (negLevelPerc * 4 / 100);	
		steamy_stepDevider = 10 - (negLevelPerc * 5 / 100);
		
		// At 80 the call influence maximum is 120 and the raise maximum is 192.
		steamy_InflMax_call = 80 + (negLevelPerc * 50 / 100);
		steamy_InflMax_raise = 120 + (negLevelPerc * 90 / 100);
	}
	
	/**
	 * At negLevelPerc 80 this sets the call limit to 42 - 240/100 = 40 and the memory maximum to
	 * 25 - 8 = 17.
	 */
	private void init_loose_a(int pokerLevel) {
		// CALL LIMIT VALUES (DECREASES WITH NEG)
		config_callLimit = 42 - (negLevelPerc * 3 / 100);
		config_callLimitInfluence = 20;
		
		config_bluffCallLimit = 28;
		
		// These fields point at the shared static arrays rather than copies, so every player with
		// the same style reads the same array objects.
		config_rankingToPossibility = config_looseA_rankingToPossibility;
		
		config_raiseAmountMin_preflop = config_looseA_raiseAmountMin_preflop;
		config_raiseAmountMin_flop =config_looseA_raiseAmountMin_flop;
		config_raiseAmountMin_turn = config_looseA_raiseAmountMin_turn;
		config_raiseAmountMin_river =config_looseA_raiseAmountMin_river;
		config_raiseAmountMax_preflop =config_looseA_raiseAmountMax_preflop;
		config_raiseAmountMax_flop =config_looseA_raiseAmountMax_flop;
		config_raiseAmountMax_turn =config_looseA_raiseAmountMax_turn;
		config_raiseAmountMax_river =config_looseA_raiseAmountMax_river;
		
		config_rank_preflop_ranking_feel = config_looseA_rank_preflop_ranking_feel;
		config_rank_flop_ranking_feel = config_looseA_rank_flop_ranking_feel;
		config_rank_turn_ranking_feel = config_looseA_rank_turn_ranking_feel;
		config_rank_river_ranking_feel = config_looseA_rank_river_ranking_feel;
		
		config_rank_preflop_ranking_baToCall = config_looseA_rank_preflop_ranking_baToCall;
		config_rank_flop_ranking_baToCall = config_looseA_rank_flop_ranking_baToCall;
		config_rank_turn_ranking_baToCall = config_looseA_rank_turn_ranking_baToCall;
		config_rank_river_ranking_baToCall = config_looseA_rank_river_ranking_baToCall;
		
		config_rank_preflop_alreadyEnoughIn = config_looseA_rank_preflop_alreadyEnoughIn;
		config_rank_flop_alreadyEnoughIn = config_looseA_rank_flop_alreadyEnoughIn;
		config_rank_turn_alreadyEnoughIn = config_looseA_rank_turn_alreadyEnoughIn;
		config_rank_river_alreadyEnoughIn = config_looseA_rank_river_alreadyEnoughIn;	
		
		
		// MEMORY CONFIGURATION ****************
		config_maxMem10 = 25 - (negLevelPerc * 1 / 10);
		config_mem_reli = 15;
		
		config_mem_reli_noRaise = 5;
		config_maxMem10_noRaise = 30;
	}
	/**
	 * At negLevelPerc 80 this sets the call limit to 44 - 1 = 43 and raises the call influence to
	 * 25.
	 */
	private void init_loose_b(int pokerLevel) {
		// CALL LIMIT VALUES (DECREASES WITH NEG)
		config_callLimit = 44 - (negLevelPerc * 2 / 100);
		config_callLimitInfluence = 25;
		
		config_bluffCallLimit = 29;

		
		config_rankingToPossibility = config_looseB_rankingToPossibility;
		
		config_raiseAmountMin_preflop = config_looseB_raiseAmountMin_preflop;
		config_raiseAmountMin_flop =config_looseB_raiseAmountMin_flop;
		config_raiseAmountMin_turn = config_looseB_raiseAmountMin_turn;
		config_raiseAmountMin_river =config_looseB_raiseAmountMin_river;
		config_raiseAmountMax_preflop =config_looseB_raiseAmountMax_preflop;
		config_raiseAmountMax_flop =config_looseB_raiseAmountMax_flop;
		config_raiseAmountMax_turn =config_looseB_raiseAmountMax_turn;
		config_raiseAmountMax_river =config_looseB_raiseAmountMax_river;
		
		config_rank_preflop_ranking_feel = config_looseB_rank_preflop_ranking_feel;
		config_rank_flop_ranking_feel = config_looseB_rank_flop_ranking_feel;
		config_rank_turn_ranking_feel = config_looseB_rank_turn_ranking_feel;
		config_rank_river_ranking_feel = config_looseB_rank_river_ranking_feel;
		
		config_rank_preflop_ranking_baToCall = config_looseB_rank_preflop_ranking_baToCall;
		config_rank_flop_ranking_baToCall = config_looseB_rank_flop_ranking_baToCall;
		config_rank_turn_ranking_baToCall = config_looseB_rank_turn_ranking_baToCall;
		config_rank_river_ranking_baToCall = config_looseB_rank_river_ranking_baToCall;
		
		config_rank_preflop_alreadyEnoughIn = config_looseB_rank_preflop_alreadyEnoughIn;
		config_rank_flop_alreadyEnoughIn = config_looseB_rank_flop_alreadyEnoughIn;
		config_rank_turn_alreadyEnoughIn = config_looseB_rank_turn_alreadyEnoughIn;
		config_rank_river_alreadyEnoughIn = config_looseB_rank_river_alreadyEnoughIn;	
		
		
		// MEMORY CONFIGURATION ****************
		config_maxMem10 = 25 - (negLevelPerc * 1 / 10);
		config_mem_reli = 15;
		
		config_mem_reli_noRaise = 5;
		config_maxMem10_noRaise = 30;
	}
	/**
	 * The call limit is 46 - 1 = 45. The tight styles trust memory with no raise at a reliability
	 * divisor of 1 instead of 5.
	 */
	private void init_tight_a(int pokerLevel) {
		// CALL LIMIT VALUES (DECREASES WITH NEG)
		config_callLimit = 46 - (negLevelPerc * 2 / 100);
		config_callLimitInfluence = 20;
		
		config_bluffCallLimit = 30;
		
		config_rankingToPossibility = config_tightA_rankingToPossibility;
		
		config_raiseAmountMin_preflop = config_tightA_raiseAmountMin_preflop;
		config_raiseAmountMin_flop =config_tightA_raiseAmountMin_flop;
		config_raiseAmountMin_turn = config_tightA_raiseAmountMin_turn;
		config_raiseAmountMin_river =config_tightA_raiseAmountMin_river;
		config_raiseAmountMax_preflop =config_tightA_raiseAmountMax_preflop;
		config_raiseAmountMax_flop =config_tightA_raiseAmountMax_flop;
		config_raiseAmountMax_turn =config_tightA_raiseAmountMax_turn;
		config_raiseAmountMax_river =config_tightA_raiseAmountMax_river;
		
		config_rank_preflop_ranking_feel = config_tightA_rank_preflop_ranking_feel;
		config_rank_flop_ranking_feel = config_tightA_rank_flop_ranking_feel;
		config_rank_turn_ranking_feel = config_tightA_rank_turn_ranking_feel;
		config_rank_river_ranking_feel = config_tightA_rank_river_ranking_feel;
		
		config_rank_preflop_ranking_baToCall = config_tightA_rank_preflop_ranking_baToCall;
		config_rank_flop_ranking_baToCall = config_tightA_rank_flop_ranking_baToCall;
		config_rank_turn_ranking_baToCall = config_tightA_rank_turn_ranking_baToCall;
		config_rank_river_ranking_baToCall = config_tightA_rank_river_ranking_baToCall;
		
		config_rank_preflop_alreadyEnoughIn = config_tightA_rank_preflop_alreadyEnoughIn;
		config_rank_flop_alreadyEnoughIn = config_tightA_rank_flop_alreadyEnoughIn;
		config_rank_turn_alreadyEnoughIn = config_tightA_rank_turn_alreadyEnoughIn;
		config_rank_river_alreadyEnoughIn = config_tightA_rank_river_alreadyEnoughIn;	
		
		
		// MEMORY CONFIGURATION ****************
		config_maxMem10 = 25 - (negLevelPerc * 1 / 10);
		config_mem_reli = 15;
		
		config_mem_reli_noRaise = 1;
		config_maxMem10_noRaise = 30;		
	}
	/**
	 * The call limit is 49 - 2 = 47, and the bluff-call threshold starts highest at 33.
	 */
	private void init_tight_b(int pokerLevel) {
		// CALL LIMIT VALUES (DECREASES WITH NEG)
		config_callLimit = 49 - (negLevelPerc * 3 / 100);
		config_callLimitInfluence = 20;
		
		config_bluffCallLimit = 33;
		
		config_rankingToPossibility = config_tightB_rankingToPossibility;
		
		config_raiseAmountMin_preflop = config_tightB_raiseAmountMin_preflop;
		config_raiseAmountMin_flop =config_tightB_raiseAmountMin_flop;
		config_raiseAmountMin_turn = config_tightB_raiseAmountMin_turn;
		config_raiseAmountMin_river =config_tightB_raiseAmountMin_river;
		config_raiseAmountMax_preflop =config_tightB_raiseAmountMax_preflop;
		config_raiseAmountMax_flop =config_tightB_raiseAmountMax_flop;
		config_raiseAmountMax_turn =config_tightB_raiseAmountMax_turn;
		config_raiseAmountMax_river =config_tightB_raiseAmountMax_river;
		
		config_rank_preflop_ranking_feel = config_tightB_rank_preflop_ranking_feel;
		config_rank_flop_ranking_feel = config_tightB_rank_flop_ranking_feel;
		config_rank_turn_ranking_feel = config_tightB_rank_turn_ranking_feel;
		config_rank_river_ranking_feel = config_tightB_rank_river_ranking_feel;
		
		config_rank_preflop_ranking_baToCall = config_tightB_rank_preflop_ranking_baToCall;
		config_rank_flop_ranking_baToCall = config_tightB_rank_flop_ranking_baToCall;
		config_rank_turn_ranking_baToCall = config_tightB_rank_turn_ranking_baToCall;
		config_rank_river_ranking_baToCall = config_tightB_rank_river_ranking_baToCall;
		
		config_rank_preflop_alreadyEnoughIn = config_tightB_rank_preflop_alreadyEnoughIn;
		config_rank_flop_alreadyEnoughIn = config_tightB_rank_flop_alreadyEnoughIn;
		config_rank_turn_alreadyEnoughIn = config_tightB_rank_turn_alreadyEnoughIn;
		config_rank_river_alreadyEnoughIn = config_tightB_rank_river_alreadyEnoughIn;	
		
		
		// MEMORY CONFIGURATION ****************
		config_maxMem10 = 25 - (negLevelPerc * 1 / 10);
		config_mem_reli = 15;
		
		config_mem_reli_noRaise = 1;
		config_maxMem10_noRaise = 30;	
	}
	
	
	
	public boolean allowTrace = true; // Can be set extra for player model trace
	
	/**
	 * Sends the text to App.debug only while allowTrace is true.
	 */
	public final void doTrace(String str) {
		if (allowTrace)
			App.debug(str);
	}

	public final void debug_decide(boolean after) {
	}

	public int lastRoundAsked = -1;
	public String lastStateAsked = "";

	
	/**
	 * Reads the shared round object and this player's action slot, then stores sizes, counts and
	 * ratios in infoObj_ fields and turns them into the small rankings used by
	 * decideBalanceAverage. It also converts irritation into infoObj_steamyInflPerc. It has to run
	 * before any decide* method in the same turn.
	 */
	public final void getGeneralInfoObj(int call_amt, int state) {
		ObjRoundObj rO = gPokerModel.roundObj;
		PlayerModel pM = this;
		PlayerAction pA = actions_array[playerNumber];
		
		// Uses the larger of the relevant bet and the big blind as the unit for every "in big
		// blinds" value. This unit is a divisor, so it must not be 0.
		if (rO.relevantBet < rO.bigBlindBet)
			infoObj_bigBlindBet = rO.bigBlindBet;
		else
			infoObj_bigBlindBet = rO.relevantBet;
		
		// The call is measured in whole big blinds just below, for example 250 to call with a unit
		// of 100 gives 2.
		infoObj_toCall = call_amt;
		
		infoObj_toSpend = pM.chipAmount; // Amount I can totally spend

		// How often can be called
		infoObj_blindAmountToCall = infoObj_toCall/infoObj_bigBlindBet;
		// Times raised
		infoObj_playersRaisedInTurn = gPokerModel.playersRaised;
		// Players Total
		infoObj_playersTotal = gPokerModel.numFilledSeats;
		// Players still playing
		infoObj_playersStillPlaying = rO.playersPlayingAmount;
		// Half of the playing players are counted as ahead, and the same count is used as the
		// number before this player. Seat order is not consulted.
		infoObj_playersAmount_aHead = (rO.playersPlayingAmount  / 2);
		infoObj_playersAmountBeforeMe = infoObj_playersAmount_aHead;
		
		
		// Irritation values
		infoObj_ownTurnBet = pA.bet;
		infoObj_ownTotalRoundBet = myOwnTotalRoundBet;
		// Both fields hold what this player will have in after calling, for example 200 already in
		// plus 100 to call gives 300.
		infoObj_inAfterCall = infoObj_ownTotalRoundBet +  infoObj_toCall;
		infoObj_ownTotalValueOnTable = infoObj_ownTotalRoundBet +  infoObj_toCall;
		
		// Table values
		infoObj_totalTableBet = rO.totalTableBet;
		infoObj_profitOnTable = rO.totalTableBet - infoObj_ownTotalRoundBet;
		// For example, a table total of 900, 100 to call and 300 in after the call give (1000 *
		// 100) / 300 = 333.
		infoObj_investPerc = (((infoObj_totalTableBet + infoObj_toCall) * 100) / infoObj_ownTotalValueOnTable);
		
		// Zero when there is nothing to call or nothing is in yet. Otherwise, for example, 100 to
		// call against 200 in gives 50. It is capped at 50 when the stack is below one big blind.
		if ((infoObj_toCall == 0 || infoObj_ownTotalRoundBet == 0)) {
			infoObj_percToCall = 0;
		} else 
		{			
			infoObj_percToCall = (infoObj_toCall * 100 / infoObj_ownTotalRoundBet);
			if (infoObj_toSpend < infoObj_bigBlindBet && infoObj_percToCall > 50)
				infoObj_percToCall = 50;
		}
		
		infoObj_raisedThisTurn = timesRaised;
		
		// ===============
		// === RANKINGS ==
		// ===============
		infoObj_ranking_baToCall = rankBaToCall(infoObj_blindAmountToCall, state);
		// Passes counts of the other players by subtracting this player. For example, 2 ahead of 4
		// others still playing ranks 10 - 20/4 = 5.
		infoObj_ranking_position = rankPosition(infoObj_playersAmount_aHead, (infoObj_playersStillPlaying-1));
		infoObj_ranking_stillPlaying = rankStillPlaying((infoObj_playersStillPlaying-1), (infoObj_playersTotal-1));
		// Chips in after the call, in whole big blinds, for example 300 with a unit of 100 gives
		// 3.
		int inNow_round_bigBlindBase = (infoObj_inAfterCall/infoObj_bigBlindBet);
		infoObj_ranking_alreadyEnoughIn = rankAlreadyEnoughIn(inNow_round_bigBlindBase, state);		
		infoObj_ranking_alreadyRaised = rankAlreadyRaised(infoObj_raisedThisTurn);
		infoObj_ranking_state = rankState(state);
		// rankHistoryRaise returns 0, so this slot adds no value to the raise average.
		infoObj_ranking_history_raise = rankHistoryRaise( (infoObj_playersStillPlaying-1), state);
		
		
		// -------------------
		// Irritation Object
		// -------------------
		infoObj_irritation = irritation;
		
		infoObj_steamyInflPerc = 0;
		// With the constructor's settings, irritation above 44 gives 80, and irritation above 66
		// gives 100.
		if (irritation > steamy_steamyLevel) {
			infoObj_steamyInflPerc = 80;
			if (irritation>steamy_tiltLevel)  {
				infoObj_steamyInflPerc = 100;
			}
		}
	
	}
	
	
	public boolean asked;
	
	/**
	 * Raises irritation in proportion to how many big blinds this player put in during the round.
	 * playersGotCards picks steamy_step; otherwise steamy_stepBadBeat is used.
	 */
	public final void addSteamy(boolean playersGotCards) {
		ObjRoundObj rO = gPokerModel.roundObj;
		int v;
		// At the defaults, 500 in with a 100 big blind gives (5 * 100 / 7) / 6 = 11, which becomes
		// 198 after the step of 18 and is capped to 100.
		v = (  (myOwnTotalRoundBet / rO.bigBlindBet) *100 / steamy_maxBa) / steamy_stepDevider;
		// The floor of 1 makes even a round with less than one big blind in add one full step, for
		// example 18.
		if (v <= 0) v = 1;
		if (playersGotCards) v*= steamy_step;
		else v*= steamy_stepBadBeat;
		irritation += v;
		App.debug("Adding steamy value " + v + "...\n");
		if (irritation > 100) irritation = 100;
	}
	

	
	/**
	 * Lowers irritation by 5 at the defaults, or by 35 while it is above the steamy level of 44,
	 * and never lets it fall below 0.
	 */
	public final void reduceSteamy(boolean playersGotCards) {
		int v = steamy_reduction;
		if (irritation > steamy_steamyLevel) v*= steamy_reductionRatioWhenSteamed;
		
		irritation-=v;
		if (irritation<0) irritation=0;
	}
	
	// ############################################## 
	
	public final int calculateSlowPlay(int totalCatDiff, int ranking_alreadyEnoughIn,
			int state) {
		// Applies only to a strong hand: cat at least 7, win feel not below the others' feel,
		// possCat at least 6 and oppDiffPerc at least 100 (own ranking not below the other). It
		// returns 0 to 3, which decideToRaise subtracts, so slow play makes a raise less likely.
		int val = 0;
		
		if ((cat >= 7 && winFeel >= otherChanceFeel) && possCat>= 6 && oppDiffPerc >= 100) {
			// Now apply Slow Play
			if (state == STATE_RIVER) {
				// On the river with nobody counted ahead, it returns 0 and leaves the slow-play
				// flag untouched.
				if (infoObj_playersAmount_aHead == 0) return val;
			} else {
				// Before the river, 2 is added on top of the random part, and the river adds only
				// the random part.
				val += 2;
			}
			
			val += App.randomInt(2);
			// Marks this player's own action slot, not a shared one.
			actions_array[playerNumber].slowPlay = true;	
		}
		
		return val;
	}
		
	
	/**
	 * Returns the last index whose threshold the percentage exceeds. For example, a flop feel of
	 * 50 passes 0, 6, 28, 35, 40 and 45 but not 55, which gives 5. A feel at or below 6 gives 0.
	 */
	public final int processWinFeel(int feel_perc, int state) {
		int[] arr=null;
		switch (state) {
			
		case STATE_PREFLOP: arr=config_rank_preflop_ranking_feel; break;
		case STATE_FLOP: arr=config_rank_flop_ranking_feel; break;
		case STATE_TURN: arr= config_rank_turn_ranking_feel; break;
		default: arr=config_rank_river_ranking_feel; break;			
		}
		
		int cat = 0;
		for (int i = 0; i < 11; i++) {
			if (feel_perc > arr[i]) {
				cat = i;
			} else break;
		}
		return cat;
	}
		

	/**
	 * Takes a weighted average of the two categories with the street's weights, rounded down. For
	 * example, preflop feel 5 and possibility 3 give (5 * 1 + 3 * 9) / 10 = 3.
	 */
	public final int combineFeelAndPossibility(int feel, int poss, int state) {
		int[] arr;
		switch (state) {
		case STATE_PREFLOP: arr = config_feelAndPoss_preflop; break;
		case STATE_FLOP: arr = config_feelAndPoss_flop; break;
		case STATE_TURN: arr = config_feelAndPoss_turn; break;
		default: arr = config_feelAndPoss_river; break;			
		}

		// Negative weights count as 0.
		int feelWeight = arr[0]; if (feelWeight <= 0) feelWeight = 0;
		int feelVal = 0 + feel*feelWeight;
		int possWeight = arr[1]; if (possWeight <= 0) possWeight = 0;
		int num = 0 + feelWeight + possWeight;
		int feelx = feelVal + poss*possWeight;		
		int newcat = 0;
		// If both weights are 0, the result stays 0 and the division is skipped.
		if (num > 0) newcat = feelx / num;
		
		App.debug("__feelCat=" + feel + ", __possCat=" + poss + ", cat=" + newcat + "\n");
		
		return newcat;
	}
	
	/**
	 * Returns true when the raise ranking reaches 6. The ranking starts from the raise-weighted
	 * balance average, loses the slow-play value, is cut by 30% if this player already raised this
	 * turn, and gets a steamy bonus.
	 */
	public final boolean decideToRaise(int state) {
		int totalCatDiff, ranking_alreadyEnoughIn;
		
		// A player with nothing left to spend after the call cannot raise.
		if (infoObj_toSpend <= 0) return false;
		
		boolean val = false;
		
		int[] arr;
		
		// Set decision balance vars
		switch (state) {
		case STATE_PREFLOP: arr = config_decision_balance_raise_preflop; break;
		case STATE_FLOP: arr = config_decision_balance_raise_flop; break;
		case STATE_TURN: arr = config_decision_balance_raise_turn; break;
		default: arr = config_decision_balance_raise_river; break;					
		}
		
		int v = decideBalanceAverage(arr, "toRaise");	
		totalCatDiff = v;
		// The value is reused as the slow-play deduction. The 6 passed in does not come from the
		// rankings.
		ranking_alreadyEnoughIn = calculateSlowPlay(totalCatDiff, 6, state);
		totalCatDiff -= ranking_alreadyEnoughIn;
		if (totalCatDiff < 0) totalCatDiff = 0;
		// getRaiseAmount sizes the raise from this value, so later cuts and bonuses change whether
		// to raise but not how much.
		infoObj_decideToRaiseRanking = totalCatDiff;
		
		// Reduce bc already raised
		if (infoObj_ranking_alreadyRaised > 0) {
			int rred = infoObj_ranking_alreadyRaised;
			// infoObj_ranking_alreadyRaised is 3 here, so for example a ranking of 8 loses 24/10 =
			// 2 and becomes 6.
			int f = rred * totalCatDiff / 10;
			totalCatDiff-=f;
			if (totalCatDiff<0) totalCatDiff = 0;
		} 
		// Influence by playerModel vars
		
		if (infoObj_steamyInflPerc>0) {
			// The division by 100 runs before the multiplication, so with 192 the factor is 1: 80%
			// steam adds 0 and tilt at 100% adds 1.
			int inf = infoObj_steamyInflPerc
					* (steamy_InflMax_raise / 100);
			inf /= 100;
			App.debug("inflating cause of being steamy by " + inf + "...\n");
			totalCatDiff += inf;
		}
		
		App.debug("Raise Ranking = " + totalCatDiff + "\n");
		if (totalCatDiff>=6) val = true;
		
		return val;
	}
	
	/**
	 * Nudges cat up or down by the weighted average of the six rankings. The nudge is larger for a
	 * weaker cat. The result is never negative, and any cat of 9 or more returns 10.
	 */
	public final int decideBalanceAverage(int[] arr, String str) {
		// The nudge width, for example cat 4 gives 30/10 = 3, cat 8 gives 1 and cat 9 gives 0.
		int DDD = (10-cat) * 5; // 0-10 * 5 = 0-50
		DDD/=10;
		if (DDD <= 0) return 10;
		int bigRan = 0;
		int weight = 0;
		int idx=(RANKING_BATOCALL);
		int x=infoObj_ranking_baToCall;
		weight+=arr[idx];
		bigRan+=x*arr[idx];		
		
		idx=(RANKING_POSITION); x=infoObj_ranking_position;
		weight+=arr[idx];
		bigRan+=x*arr[idx];
		
		idx=(RANKING_STILLPLAYING);
		x=infoObj_ranking_stillPlaying; weight+=arr[idx];
		bigRan+=x*arr[idx];
		
		idx=(RANKING_STATE); x=infoObj_ranking_state;
		weight+=arr[idx]; bigRan+=x*arr[idx];
		
		idx=(RANKING_HISTORY_RAISE);
		x=infoObj_ranking_history_raise;
		weight+=arr[idx];
		bigRan+=x*arr[idx];		
		
		idx=(RANKING_ALREADYENOUGHIN);
		x=infoObj_ranking_alreadyEnoughIn;
		weight+=arr[idx];
		bigRan+=x*arr[idx];
		
		x = 0;
		if (weight <= 0) {
			x = cat;
		} else {
			// Average ranking rounded down, scaled from 0 to 10 into 0 to 100.
			x = bigRan / weight;
			x=x*100/10;
			int mod = x*DDD/100;
			// With width 3, an average of 10 gives 100 * 3 / 100 - 1 = +2, and an average of 0
			// gives -1.
			mod += (DDD/2)*-1;					
			x = cat+mod; 
			
			if (x < 0) x = 0;
		}
		
		return x;
	}
	
	/**
	 * Allows a call the normal check rejected when the table pays at least 110% of this player's
	 * stake and the call is under 400% of what is already in. The threshold v grows with players
	 * and call size and shrinks for calls that are small against the stack.
	 */
	public final boolean decideToBluffCall(int state, int totalCatDiff) {
		boolean val = false;
		
		if (infoObj_investPerc >= 110) {
			
			// Set Decision Threshold
			if (infoObj_percToCall < 400) {
				int v = config_bluffCallLimit;
				// Each player beyond three adds a twelfth of the limit, rounded down, for example
				// 30 with 5 players gives 30 + 2 * 2 = 34.
				if (infoObj_playersStillPlaying>3) 
					v+= ((v / 12) * (infoObj_playersStillPlaying-3));
				
				// At 140% or more, a larger call raises the bar, for example percToCall 200 gives
				// (57 * 17) / 100 = 9.
				if (infoObj_investPerc>=140) {
					v += ((infoObj_percToCall*100 / (350))*17)/100;
				}
				
				// Small calls relative to the stack lower the threshold
				if (infoObj_toCall*100/chipAmount <= 20) {
					// For example, a call of 5% of the stack lowers the threshold by (100 - 25) *
					// 14 / 100 = 10, and a call of 20% lowers it by 0.
					v-=(100- ((infoObj_toCall*100/chipAmount) *100 / 20))*14/100;
				}
				
				// cat 4 passes a threshold of 34 because 40 > 34. On the river, a possCat above 6
				// also passes.
				if (cat*10 > v) {
					val = true;
				} else {
					if (state==STATE_RIVER && possCat > 6) {
						val = true;
					}
				}
			}
		}				
		return val;
	}
	
	/**
	 * Calls when the balance average reaches a threshold from 0 to 8. The threshold starts from
	 * the style's call limit, drops when steamy, and moves with the memory of this opponent. It
	 * returns true early when the stack is mostly committed.
	 */
	public final boolean decideToCall(int state) {
		int totalCatDiff;
		
		boolean val = false;
	
		// For example, 900 in with 100 left gives 90%, so the player calls without weighing
		// anything.
		if (infoObj_ownTotalRoundBet*100/(infoObj_ownTotalRoundBet+chipAmount) > 85) return true;
		// Once chips are in, a stack below one big blind also calls.
		if (infoObj_ownTotalRoundBet > 0) {
			if (chipAmount < infoObj_bigBlindBet) return true;
		}
		
		// With the constructor's call limits (40 to 47) the sum is at least 35, so the cap below
		// leaves 8 for any non-negative call.
		int bb = infoObj_blindAmountToCall * 100 / 12;
		int influence = config_callLimitInfluence;
		influence = (influence * config_callLimit) / 100;
		int dec_factor = config_callLimit - (influence / 2);
		
		totalCatDiff = (bb * influence) /100 + dec_factor;
		
		if (totalCatDiff > 8) totalCatDiff =8;
		
		if (infoObj_steamyInflPerc>0) {
			// At the default maximum of 120, 80% steam subtracts 96 and tilt subtracts 120, which
			// alone takes the threshold below 0 before the clamp.
			int influ = (infoObj_steamyInflPerc * steamy_InflMax_call) / 100;
			totalCatDiff-=influ; 
		}
		
		
		// Influenced by memory 
		// -------
		if ( (infoObj_playersRaisedInTurn > 0 || state == STATE_PREFLOP) && gPokerModel.getMemoryInfo(playerNumber)) {
			// Memory found
			int memoryInfo_average = PlayerModel.memoryInfo_average;
			int memoryInfo_averageAsked = PlayerModel.memoryInfo_averageAsked;
			
			// Memory is used when someone raised this turn or on the preflop, and only if
			// getMemoryInfo reports data for this player. The static memory fields then hold the
			// averages read above.
			int reli = config_mem_reli;
			int maxM = config_maxMem10;
			if (infoObj_playersRaisedInTurn<=0) {
				// Preflop special
				reli = config_mem_reli_noRaise;
				maxM = config_maxMem10_noRaise;
			}
			
			// For example, 6 recorded answers with a reliability divisor of 15 give 40%, and a
			// maximum of 17 then gives (17 * 40) / 10 = 68.
			int rel = (memoryInfo_averageAsked*100)/reli;
			if (rel > 100) rel = 100;
			int maxMem = (maxM*rel)/10;
			
			// Averages below 20 lower the threshold, for example average 5 gives 15 * 100 / 30 =
			// 50%, so 68 takes off 34.
			int facmax = (20-memoryInfo_average);
			if (facmax>0) {
				int div = 30;
				facmax = facmax * 100 /div;
				if (facmax > 100) facmax = 100;
				
				int memInfl = (maxMem*facmax)/100;
				totalCatDiff -=memInfl;
				
			} else {
				// negative impression
				if (infoObj_playersRaisedInTurn>0) {
					// An average above 20 raises the threshold with half the memory weight, and
					// only after a raise this turn. An average of exactly 20 changes nothing.
					maxMem /= 2;
					facmax *= -1;
					int div = 30;
					facmax = facmax * 100 /div;
					if (facmax > 100) facmax = 100;					
					int memInfl = (maxMem*facmax)/100;
					totalCatDiff += memInfl;
				}
			}
		}
		// -------------
		
		if (totalCatDiff > 8) totalCatDiff = 8;
		// Clamped to 0 to 8 before comparing, so any earlier overshoot ends at a bound.
		if (totalCatDiff < 0) totalCatDiff = 0;
		
		int[] arr = null;
		int v = 0;
		
		// Set decision balance vars
		switch (state) {
		case STATE_PREFLOP: arr = config_decision_balance_preflop; break;
		case STATE_FLOP: arr = config_decision_balance_flop; break;
		case STATE_TURN: arr = config_decision_balance_turn; break;
		default: arr = config_decision_balance_river; break;				
		}
		
	
		v = decideBalanceAverage(arr, "toCall"); 
		// A call balance at or above the threshold calls; otherwise the bluff-call rule gets a
		// second chance.
		if (v >= totalCatDiff) {
			val = true;
		} else {
			val = decideToBluffCall(state, v);
		}
		
		return val;
	}		
	
	
	public final int decideToBluffRaise(int state) {
		return 0;
	}
	
	/**
	 * Picks a random number of big blinds between the style's minimum and maximum for the street,
	 * at the index of the raise ranking.
	 */
	public final int getRaiseAmount(int state) {
		int val = 0;
		
		int x=0;
		int max=1;		
		int index = infoObj_decideToRaiseRanking;
		
		// Set Raise Amount
		switch (state) {
		// For example, looseA preflop at ranking 8 gives a minimum of 1 and a maximum of 3, so
		// randomInt(2) + 1 big blinds.
		case STATE_PREFLOP: x = config_raiseAmountMin_preflop[index]; max = config_raiseAmountMax_preflop[index]; break;
		case STATE_FLOP: x = config_raiseAmountMin_flop[index]; max = config_raiseAmountMax_flop[index]; break;
		case STATE_TURN: x = config_raiseAmountMin_turn[index]; max = config_raiseAmountMax_turn[index]; break;
		default: x = config_raiseAmountMin_river[index]; max = config_raiseAmountMax_river[index]; break;					
		}
		int range = (max-x);
		
		val = App.randomInt(range) + x;
		val = val * infoObj_bigBlindBet;
	
		// For negLevelPerc from 0 to 100, integer division makes (100 - n) / 25 / 100 equal 0, so
		// the factor is 1.
		val = val * ( (100-negLevelPerc) / 25 / 100 + 1);
		
		if (val < 0) val = 0;
		
		return val;
	}
	
	// Stores the chosen action code (401-406) and chip amount in decide_action / decide_addChips
	public final void decide(int call_amt) {
		// The order matters: the snapshot and the categories must exist before the call check, the
		// call must be subtracted from infoObj_toSpend before the raise check, and the all-in and
		// minimum-raise corrections run last on the combined amount.
		int add_chips = 0;
		int action_code = 0;
				
		// Clamping first means the call and all-in checks below never ask for more than the stack.
		if (call_amt > chipAmount) call_amt = chipAmount;

		// Set state kind
		int state = gPokerModel.stateKind;
		
		// ----------------
		// -- GenInfoObj
		// ----------------
		
		getGeneralInfoObj(call_amt, state); 
		
		PlayerAction pA = actions_array[playerNumber];

		// #################################
		// Process Rating to single feeling
		// #################################
		pA.chance_array = gChanceCalculator.getInfo(playerNumber);
		// processRanking takes the feel from the first entry and the possibility from the last
		// entry, so this array needs at least one entry.
		ObjAIReturnObject[] arr = pA.chance_array;
		
		// - Set new Process values		
		processRanking(arr);	
		
		// These copies let calculateSlowPlay and decideToBluffCall read the current turn without
		// the feelingObj_ fields.
		winFeel = feelingObj_winFeelPerc;			
		otherChanceFeel = feelingObj_otherChanceFeelPerc;
		possCat = rankingObj_possCat;
		oppDiff = feelingObj_oppDiff;
		oppDiffPerc = feelingObj_oppDiffPerc;
		chanceCat = processWinFeel(feelingObj_winFeelPerc, state);
		// This cat drives every later balance average.
		cat = combineFeelAndPossibility(chanceCat, rankingObj_possCat, state);

		if (call_amt > chipAmount) add_chips = chipAmount; else add_chips=call_amt;
		
		// Check, call or fold
		if (call_amt == 0) {
			action_code = ACTION_CHECK;
			add_chips = 0;
		} else {
			if (decideToCall(state)) {
				action_code = ACTION_CALL;
				// Leaves only the chips beyond the call for decideToRaise's "nothing left" check.
				infoObj_toSpend -= add_chips;
			} else {
				action_code = ACTION_FOLD;
				add_chips = 0;
			}
		}
		
		// Raise? 
		boolean hadi = true; 
		// A fold is final: no raise is considered after it.
		if (action_code == ACTION_FOLD) hadi = false;
		if (hadi) {
			if (decideToRaise(state)) {
				// The raise amount is added on top of any call already in add_chips.
				int raode = getRaiseAmount(state);
				if (raode > 0) {
					add_chips+=raode;
					action_code = ACTION_RAISE;
				}
			}
		}
		
		// Bluffraise?
		boolean bluffRaise = true;
		if (action_code == ACTION_RAISE) bluffRaise = false; 
		if (bluffRaise) {
			int raode = decideToBluffRaise(state);
			if (raode > call_amt) {
				action_code = ACTION_RAISE; add_chips=raode;
			}			
		}
		
		// Check allin
		if  (add_chips*100/chipAmount > 95) {
			// Over 95% of the stack becomes all-in, for example 960 of 1000 becomes 1000.
			add_chips = chipAmount;
			// all-in is a raise unless it only covers the call
			if (chipAmount > call_amt) {
				// An all-in that only covers the call stays a call.
				action_code = ACTION_RAISE;
			}			
		}			
					
		// All-in raises skip this block, so they may be below the minimum raise.
		if (action_code == ACTION_RAISE && add_chips < chipAmount) {
			
			int add_chips_new = add_chips;
			int min_raise = gPokerModel.minimalBet;		
			if (min_raise < gPokerModel.minimalBet) { min_raise = 0; }
			
			// Check rules for minimal re-raise
			if ((add_chips-call_amt) < min_raise) {		
				
				// chips missing for the minimal raise
				int missing_per = min_raise - (add_chips-call_amt);
				
				// This defaults to the rest of the stack. It is replaced by the missing amount
				// whenever the rest of the stack is at least that large.
				int one_perc_chips = (chipAmount-add_chips);
				
				// Tops up by the smaller of the missing chips and the rest of the stack.
				if(one_perc_chips >= missing_per) {
					one_perc_chips = missing_per;
				}
				
				// For example, call 100, total 300 and minimum raise 250 are missing 50, which is
				// 16% of 300, so the raise drops to a call of 100. A 6% shortfall would be added
				// instead.
				int min_over_perc = (one_perc_chips*100/add_chips);
				
				if (min_over_perc <= 10) {
					add_chips_new = add_chips+one_perc_chips;
				} else {
					if (call_amt > 0) {
						action_code = ACTION_CALL;
						add_chips_new = call_amt;
					} else {
						action_code = ACTION_CHECK;
						add_chips_new = 0;
					}					
				} 

			}			
			
			add_chips=add_chips_new;				
		} 
						
		// Makes sure a fold never carries chips.
		if (action_code == ACTION_FOLD)
			add_chips=0;

		
		// decide_houseObj is reset to 0 on every decision.
		decide_action = action_code;
		decide_addChips = add_chips;
		decide_houseObj = 0;
	}
	
	// Ranking Functions
	
	public final int rankState(int state) {
		// Later streets rank higher: 3, 5, 7 and 8. Any other code gives 0.
		int v = 0;
		switch (state) {
			case STATE_PREFLOP: v = 3; break;
			case STATE_FLOP: v = 5; break;
			case STATE_TURN: v = 7; break;
			case STATE_RIVER: v = 8; break;
		}
		return v;
	}
	
	/**
	 * pIn over playersAmount, scaled so that nobody ahead gives 10 and everyone ahead gives 0.
	 * playersAmount is the divisor, so it must not be 0.
	 */
	public final int rankPosition(int pIn, int playersAmount) {
		int ranking = 10-( (pIn*10)/playersAmount); 
		
		return ranking;
	}	

	/**
	 * For example, 3 others still playing out of 5 others gives 10 - 30/5 = 4.
	 */
	public final int rankStillPlaying(int j, int playersAmount) {
		int ranking = 10-( (j*10)/playersAmount); 
		
		return ranking;
	}
	
	/**
	 * Larger calls rank lower. For example, 2 big blinds preflop in looseA passes 0, 0, 0 and 1
	 * but not 2, which gives index 3 and a ranking of 7.
	 */
	public final int rankBaToCall(int blindAmountToCall, int state) {
		int x = 0;
		int[] arr;
		switch (state) {
			case STATE_PREFLOP: arr = config_rank_preflop_ranking_baToCall; break;
			case STATE_FLOP: arr = config_rank_flop_ranking_baToCall; break;
			case STATE_TURN: arr = config_rank_turn_ranking_baToCall; break;
			default: arr = config_rank_river_ranking_baToCall; break;
		}
		x = lookupRankingInArray(blindAmountToCall, arr);		
		return 10-x;
	}

	/**
	 * More chips in ranks lower. For example, 3 big blinds preflop gives index 2 and a ranking of
	 * 8. The state must be one of the four street codes.
	 */
	public final int rankAlreadyEnoughIn(int inNow_bigBlindBased, int state) {
		int x = 0;
		int[] arr;
		switch (state) {
			case STATE_PREFLOP: arr = config_rank_preflop_alreadyEnoughIn; break;
			case STATE_FLOP: arr = config_rank_flop_alreadyEnoughIn; break;
			case STATE_TURN: arr = config_rank_turn_alreadyEnoughIn; break;
			case STATE_RIVER: arr = config_rank_river_alreadyEnoughIn; break;
			default: arr = null; break;
		}
		x = lookupRankingInArray(inNow_bigBlindBased, arr);		
		return 10-x;
	}

	
	/**
	 * Asks the poker model to fill the raise counters but returns 0, which with a nonzero weight
	 * only pulls the raise average down.
	 */
	public final int rankHistoryRaise(int playersTurnAmount, int state) {
		gPokerModel.getAmountRaisedInfo(this);
		int v1 = raised_timesRaisedInTurn/ playersTurnAmount;
		int v2 = raised_timesRaised / playersTurnAmount;		
		
		return 0;
	}

	/**
	 * -1 when this player has not raised this turn, 3 otherwise.
	 */
	public final int rankAlreadyRaised(int raisedThisTurn) {
		return (raisedThisTurn==0)?-1:3;
	}

	/**
	 * Returns the last index among the first 11 whose value is exceeded, stopping at the first one
	 * that is not. The table must be ascending with at least 11 entries. A value at or below
	 * arr[1] gives 0.
	 */
	public final int lookupRankingInArray(int value, int[] arr) {
		int cat = 0;
		for (int i = 0; i <11; i++) {
			if (value > arr[i]) {
				cat = i;
			} 
			else break;
		}
		
		return cat;
	}

	
	/**
	 * For example, own ranking 40, other ranking 20 and other high 5 give a win feel of 100 - 25 =
	 * 75, an other feel of 50, a difference of 20 and a difference percentage of 200.
	 */
	public final void processRankingToFeel(ObjAIReturnObject arr) {
		int handRanking_ownRanking = (arr.ownRanking);
		int handRanking_otherRanking = (arr.otherRanking);
		int handRanking_otherHigh = (arr.otherHigh);
		
		// Raising both rankings to at least 1 keeps the divisions below from dividing by 0.
		if (handRanking_otherRanking < 1) handRanking_otherRanking = 1;
		if(handRanking_ownRanking < 1) handRanking_ownRanking = 1;
		
		int c_o = handRanking_ownRanking;
		int c_f = handRanking_otherRanking;
		
		// Win Feel
		int win_feel_perc = 100-(handRanking_otherHigh*100/c_f);
			
		// Other Win Feel
		int owf_perc = (c_f *100) / c_o;
		
		// Difference between both hands
		int oppDiff = c_o - c_f;
		int oppDiffPerc = c_o * 100 / c_f;
		
		feelingObj_winFeelPerc = win_feel_perc;
		feelingObj_otherChanceFeelPerc = owf_perc;
		feelingObj_oppDiff = oppDiff;
		feelingObj_oppDiffPerc = oppDiffPerc;
		
	}
	
	/**
	 * Uses the same last-exceeded search over all 12 entries, so the result runs from 0 to 11. For
	 * example, 30 in looseB passes 20, 23 and 28, which gives 2.
	 */
	public final int processRankingToPossibility(ObjAIReturnObject arr) {
		int ownRanking_Best = arr.ownRanking;
		int possCat = 0;
		for (int i = 0; i< 12; i++) {
			if (ownRanking_Best > config_rankingToPossibility[i]) {
				possCat = i;
			} else break;
		}
		return possCat;
	}
	
	public final void processRanking(ObjAIReturnObject[] arr) {
		// With a one-entry array, the same object supplies both the feel and the possibility.
		processRankingToFeel(arr[0]);
		rankingObj_possCat = processRankingToPossibility(arr[arr.length-1]);
	}
}
