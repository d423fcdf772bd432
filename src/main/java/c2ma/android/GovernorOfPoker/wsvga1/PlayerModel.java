/*
 * Decides one computer poker player's move and keeps the tuning and mood state behind it. decide
 * drives each move: getGeneralInfoObj turns the table state from gPokerModel into bet-unit figures
 * and 0-10 rankings, and processRanking and processWinFeel turn the gChanceCalculator odds into a
 * feel category that combineFeelAndPossibility blends into cat. decideToCall, decideToRaise and
 * getRaiseAmount then weigh those rankings through per-round weight tables, and the move is left
 * in the inherited decide_action and decide_addChips fields. The constructor picks one of four
 * styles at random, each pointing the instance at its own static lookup tables, while irritation,
 * raised by addSteamy and lowered by reduceSteamy, pushes later decisions toward calling and
 * raising.
 */
package c2ma.android.GovernorOfPoker.wsvga1;

public class PlayerModel extends Globals {
	
	/**
	 * Betting-round codes compared with gPokerModel.stateKind; most switches here send any value
	 * other than preflop, flop and turn to the river branch.
	 */
	private static final int	STATE_PREFLOP	=	301;
	private static final int	STATE_FLOP	=	302;
	private static final int	STATE_TURN	=	303;
	private static final int	STATE_RIVER	=	304;
	private static final int	STATE_END	=	305;
	
	/**
	 * Move codes written to decide_action; decide itself only produces check, call, raise and
	 * fold.
	 */
	private static final int	ACTION_CHECK	=	401;
	private static final int	ACTION_CALL		=	402;	// call any bet or big blind
	private static final int	ACTION_RAISE 	=	403;	// raise the previous call
	private static final int	ACTION_FOLD		=	404;
	private static final int	ACTION_BET		=	405;
	private static final int	ACTION_ALLIN	=	406;
	
	/**
	 * Positions of each ranking inside the six-entry weight arrays, in the order
	 * decideBalanceAverage multiplies them.
	 */
	private static final int	RANKING_BATOCALL		=	0;
	private static final int	RANKING_POSITION		=	1;
	private static final int	RANKING_STILLPLAYING	=	2;
	private static final int	RANKING_STATE			=	3;
	private static final int	RANKING_HISTORY_RAISE	=	4;
	private static final int	RANKING_ALREADYENOUGHIN	=	5;	//how much i already put in the game.
	
	
	// weights of {feel, possibility} per game state
	private static final int[]	config_feelAndPoss_preflop = {1,9};
	/**
	 * Each pair weights the feel category against the possibility category in
	 * combineFeelAndPossibility; preflop leans almost entirely on possibility, and the river, with
	 * a zero weight, ignores it.
	 */
	private static final int[]	config_feelAndPoss_flop = {5,5};
	private static final int[]	config_feelAndPoss_turn = {7,3};
	private static final int[]	config_feelAndPoss_river = {9,0};
	
	
	// weights of {baToCall, position, stillPlaying, state, history raise, alreadyEnoughIn}
	private static final int[]	config_decision_balance_preflop = new int[]	{14,	3,		2,		0,		0,		0};
	/**
	 * In these call weight rows the last three entries are zero in every round, so decideToCall is
	 * driven only by the bets-to-call, position and still-playing rankings; preflop gives
	 * bets-to-call 14 of 19 parts.
	 */
	private static final int[]	config_decision_balance_flop = new int[]	{6,		3,		3,		0,		0,		0};
	private static final int[]	config_decision_balance_turn = new int[]	{5,		3,		3,		0,		0,		0};
	private static final int[]	config_decision_balance_river = new int[]	{5,		3,		4,		0,		0,		0};
	
	/**
	 * Raise weights use all six rankings, so the round itself and the chips already committed also
	 * move decideToRaise; preflop gives the round ranking its largest weight, 10.
	 */
	private static final int[]	config_decision_balance_raise_preflop	= new int[]	{5,	5,		4,	10,		3,		3};
	private static final int[]	config_decision_balance_raise_flop		= new int[]	{5,	4,		4,	4,		3,		3};
	private static final int[]	config_decision_balance_raise_turn		= new int[]	{5,	4,		4,	4,		3,		3};
	private static final int[]	config_decision_balance_raise_river		= new int[]	{6,	4,		4,	5,		4,		2};
	
	
	/**
	 * Per-style call thresholds set by the init_ methods; decideToCall reads the call limit and
	 * its influence, decideToBluffCall reads config_bluffCallLimit.
	 */
	public int config_callLimit;
	public int config_callLimitInfluence;
	public int config_bluffCallLimit;
	
	/**
	 * These tables are assigned by each instance's style initializer, so each player keeps its
	 * own style, just as config_callLimit and the memory settings stay per instance.
	 */
	private int config_rank_preflop_alreadyEnoughIn[];
	/**
	 * These fields, like the other config_ arrays below, hold references to the static style
	 * tables rather than copies, so writing into one would change it for every player sharing that
	 * style.
	 */
	private int config_rank_flop_alreadyEnoughIn[];
	private int config_rank_turn_alreadyEnoughIn[];
	private int config_rank_river_alreadyEnoughIn[];
	
	private int config_rank_preflop_ranking_baToCall[];
	private int config_rank_flop_ranking_baToCall[];
	private int config_rank_turn_ranking_baToCall[];
	private int config_rank_river_ranking_baToCall[];
	
	//Config Factors after Ranking.
	private int	config_rankingToPossibility[] ;
	/**
	 * Raise size bounds in bet units, indexed by the ranking decideToRaise stores; each table has
	 * eleven entries, so that ranking must stay within 0 to 10.
	 */
	private int	config_raiseAmountMin_preflop[] ;
	private int	config_raiseAmountMin_flop[] ;
	private int	config_raiseAmountMin_turn[] ;
	private int	config_raiseAmountMin_river[] ;
	private int	config_raiseAmountMax_preflop[] ;
	private int	config_raiseAmountMax_flop[] ;
	private int	config_raiseAmountMax_turn[] ;
	private int	config_raiseAmountMax_river[] ;
	
	/**
	 * Per-round thresholds that map a 0-100 win feel to a 0-10 category through
	 * lookupRankingInArray.
	 */
	private int	config_rank_preflop_ranking_feel[] ;
	private int	config_rank_flop_ranking_feel[] ;
	private int	config_rank_turn_ranking_feel[] ;
	private int	config_rank_river_ranking_feel[] ;
	
	/**
	 * negLevel is ten minus pokerLevel and negLevelPerc is that times ten; the style and steamy
	 * formulas scale with negLevelPerc, which is 80 for the pokerLevel 2 set in the constructor.
	 */
	public int negLevel;
	public int negLevelPerc;
	
	/**
	 * Loads the loose A style: call limits, the table references and the memory weights used by
	 * decideToCall. With negLevelPerc 80, config_callLimit is 42 - 240/100 = 40 and
	 * config_maxMem10 is 25 - 8 = 17.
	 */
	private void init_loose_a(int skillLevel) {
		config_callLimit = 42 - (1*negLevelPerc*3/100);
		config_callLimitInfluence = 20;
		config_bluffCallLimit = 28;
		
		config_rankingToPossibility = config_looseA_rankingToPossibility;
		config_raiseAmountMin_preflop = config_looseA_raiseAmountMin_preflop;
		config_raiseAmountMin_flop = config_looseA_raiseAmountMin_flop;
		config_raiseAmountMin_turn = config_looseA_raiseAmountMin_turn;
		config_raiseAmountMin_river = config_looseA_raiseAmountMin_river;
		config_raiseAmountMax_preflop = config_looseA_raiseAmountMax_preflop;
		config_raiseAmountMax_flop = config_looseA_raiseAmountMax_flop;
		config_raiseAmountMax_turn = config_looseA_raiseAmountMax_turn;
		config_raiseAmountMax_river = config_looseA_raiseAmountMax_river;
		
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
		
		config_maxMem10 = 25 - (1*negLevelPerc/10);
		config_mem_reli = 15;
		
		// Memory reliability and weight used when no one has raised this turn; decideToCall
		// switches to these for preflop decisions without a raise.
		config_mem_reli_noRaise = 5;
		config_maxMem10_noRaise = 30;//influence when no one raised
	}
	
	//Given Values loose A
	private static final int	config_looseA_rankingToPossibility[] =							new int[]	{15,	20,		23,		28,		32,		36,		40,		42,		44,		46,		48,		50};
	private static final int[]	config_looseA_raiseAmountMin_preflop = new int[]	{0,		0,		0,		0,		0,		0,		0,		0,		1,		2,		2};	//bets are multiplied by big blind.
	private static final int[]	config_looseA_raiseAmountMin_flop = new int[]		{0,		0,		0,		0,		0,		0,		1,		1,		2,		2,		2};
	private static final int[]	config_looseA_raiseAmountMin_turn = new int[]		{0,		0,		0,		0,		0,		1,		1,		1,		2,		2,		2};
	private static final int[]	config_looseA_raiseAmountMin_river = new int[]		{0,		0,		0,		0,		1,		1,		1,		2,		2,		3,		3};
	private static final int[]	config_looseA_raiseAmountMax_preflop = new int[]	{0,		0,		0,		0,		0,		0,		1,		2,		3,		3,		4};	//bets are multiplied by big blind.
	private static final int[]	config_looseA_raiseAmountMax_flop = new int[]		{0,		0,		0,		0,		0,		0,		2,		2,		3,		3,		5};
	private static final int[]	config_looseA_raiseAmountMax_turn = new int[]		{0,		0,		0,		0,		1,		2,		2,		3,		3,		4,		6};
	private static final int[]	config_looseA_raiseAmountMax_river = new int[]		{0,		0,		0,		0,		2,		2,		3,		4,		5,		6,		10};

	/**
	 * Each feel table rises from left to right, as lookupRankingInArray needs, since it stops at
	 * the first entry not below the value.
	 */
	private static final int[]	config_looseA_rank_preflop_ranking_feel =			new int[]	{0,		2,		5,		10,		15,		20,		25,		34,		50,		75,		85};
	private static final int[]	config_looseA_rank_flop_ranking_feel =				new int[]	{0,		6,		28,		35,		40,		45,		55,		65,		70,		80,		95};
	private static final int[]	config_looseA_rank_turn_ranking_feel =				new int[]	{0,		10,		15,		30,		42,		50,		64,		73,		82,		90,		95};
	private static final int[]	config_looseA_rank_river_ranking_feel =				new int[]	{0,		10,		15,		30,		42,		55,		60,		64,		73,		82,		90};
	
	//LooseA: higher > call often. 	
	private static final int[]	config_looseA_rank_preflop_ranking_baToCall =		new int[]	{0,		0,		0,		1,		2,		3,		4,		5,		6,		7,		8};
	private static final int[]	config_looseA_rank_flop_ranking_baToCall =			new int[]	{0,		0,		1,		2,		3,		4,		5,		6,		7,		8,		9};
	private static final int[]	config_looseA_rank_turn_ranking_baToCall =			new int[]	{0,		1,		2,		3,		4,		5,		6,		7,		8,		9,		10};
	private static final int[]	config_looseA_rank_river_ranking_baToCall =			new int[]	{0,		1,		2,		3,		4,		5,		6,		7,		8,		9,		10};

	//LooseA: higher > more call
	private static final int[]	config_looseA_rank_preflop_alreadyEnoughIn =			new int[]	{0,	1,		2,		3,		4,		5,		6,		7,		8,		9,		10};
	/**
	 * Thresholds in bet units held after calling; rankAlreadyEnoughIn returns 10 minus the lookup
	 * index, and later rows have higher thresholds, so 8 units rank 3 preflop but 6 on the river.
	 */
	private static final int[]	config_looseA_rank_flop_alreadyEnoughIn =				new int[]	{1,	2,		3,		4,		5,		6,		7,		8,		9,		10,		11};
	private static final int[]	config_looseA_rank_turn_alreadyEnoughIn =				new int[]	{2,	3,		4,		5,		6,		8,		10,		12,		14,		16,		18};
	private static final int[]	config_looseA_rank_river_alreadyEnoughIn =				new int[]	{3,	4,		5,		6,		7,		9,		11,		13,		15,		17,		20};
	
	//Variables to actually calculate with
	
	public boolean playing;
	public boolean allIn;
	public int bestHand;
	public int bestHandCardValue;
	public int chipAmount;
	/**
	 * Copied into infoObj_raisedThisTurn, which rankAlreadyRaised turns into the already-raised
	 * ranking.
	 */
	public int timesRaised;
	/**
	 * Mood from 0 to 100: addSteamy raises it and caps it at 100, reduceSteamy lowers it and
	 * floors it at 0, and getGeneralInfoObj compares it with the steamy and tilt levels.
	 */
	public int irritation;

	/**
	 * Seat index into the eight-slot actions_array and the id passed to gChanceCalculator and
	 * gPokerModel.
	 */
	public int playerNumber;

	public PlayerAction actions_array[];
	
	// Feeling Object
	public int winFeel;
	/**
	 * winFeel, otherChanceFeel, possCat, oppDiff and oppDiffPerc are copies of the feelingObj_ and
	 * rankingObj_ results made in decide, read by calculateSlowPlay.
	 */
	public int otherChanceFeel;
	public int oppDiff;
	public int oppDiffPerc;
	/**
	 * Feel category 0-10 from processWinFeel before it is blended with possCat.
	 */
	public int chanceCat;
	
	/**
	 * Written by processRankingToFeel for the first chance entry.
	 */
	public int feelingObj_winFeelPerc;
	public int feelingObj_otherChanceFeelPerc;
	public int feelingObj_oppDiff;
	public int feelingObj_oppDiffPerc;

	// PlayObject
	public int cat;									//combination of winFeel and possCat.
	public int possCat;
	/**
	 * Category 0-11 from processRankingToPossibility for the last chance entry.
	 */
	public int rankingObj_possCat;
	
	public int pokerLevel;
	public int styleId;
	
	// InfoObject collects info before each move.
	public int infoObj_relevantBet;
	public int infoObj_playersRaisedInTurn;				//amount of players that already raised in this turn.
	public int infoObj_irritation;   
	/**
	 * 0 normally, 80 above steamy_steamyLevel and 100 above steamy_tiltLevel; set by
	 * getGeneralInfoObj.
	 */
	public int infoObj_steamyInflPerc;
	/**
	 * Raise ranking after slow play but before the already-raised and steamy adjustments;
	 * getRaiseAmount indexes the raise tables with it.
	 */
	public int infoObj_decideToRaiseRanking;
	public int infoObj_raisedThisTurn;
	/**
	 * toCall arrives already capped at the stack; bigBlindBet is the larger of the big blind and
	 * the round's relevant bet and is the unit for every bet-unit figure.
	 */
	public int infoObj_toCall, infoObj_inAfterCall, infoObj_blindAmountToCall, infoObj_bigBlindBet, infoObj_percToCall;
	public int infoObj_ranking_baToCall, infoObj_ranking_position, infoObj_ranking_stillPlaying, infoObj_ranking_state, infoObj_ranking_history_raise, infoObj_ranking_alreadyEnoughIn, infoObj_ranking_alreadyRaised;
	public int infoObj_playersAmountBeforeMe, infoObj_playersAmount_aHead, infoObj_playersStillPlaying, infoObj_playersTotal;
	public int	infoObj_ownTurnBet,	//bet we already placed in this turn.
				infoObj_ownTotalRoundBet, //total amount of money we already bet in this round.
				infoObj_profitOnTable, //how much money was placed on the table already by other than us
				infoObj_totalTableBet,
				infoObj_ownTotalValueOnTable, //how much money we would have on the table after calling.
				infoObj_toSpend, //our stack.
				infoObj_investPerc;
	/**
	 * Chips this player has put in during the round; feeds infoObj_ownTotalRoundBet and the size
	 * of addSteamy steps.
	 */
	public int myOwnTotalRoundBet;
	
	
	//some variables to configure,
	public int config_maxMem10;
	/**
	 * config_mem_reli is the asked average at which memory counts fully, and config_maxMem10 times
	 * ten is the memory influence at that point.
	 */
	public int config_mem_reli;
	public int config_mem_reli_noRaise;
	public int config_maxMem10_noRaise;
	/**
	 * Mood tuning filled in the constructor from negLevelPerc and used by getGeneralInfoObj,
	 * decideToCall, decideToRaise and the two steamy update methods.
	 */
	public int steamy_steamyLevel, steamy_tiltLevel, steamy_step, steamy_maxBa, steamy_reduction,steamy_stepDevider, steamy_reductionRatioWhenSteamed, steamy_stepBadBeat, steamy_InflMax_call, steamy_InflMax_raise;
	
	public boolean asked;	//flag if asked in turn.
	public int lastRoundAsked;
	public String lastStateAsked;
	public boolean allowTrace;		// sets if local debug messages in this class are displayed

	
	/**
	 * Sets the fixed skill level, builds one PlayerAction per seat and picks a random play style
	 * before the steamy settings. negLevelPerc must be computed before the style switch, because
	 * every init_ method reads it.
	 */
	public PlayerModel() {
		lastRoundAsked = -1;
		lastStateAsked = "";
		allowTrace = true;	//use to see debug
		cat = 0;
		pokerLevel = 2;
		styleId = 0;
		negLevel = 10 - pokerLevel;
		negLevelPerc = negLevel * 10;
		
		int skillLevel = 2;
		
		// Eight slots, one per seat, so playerNumber has to stay below 8.
		actions_array = new PlayerAction[8];
		PlayerAction action;
		for (int i = 0; i < 8; i++) {
			action = new PlayerAction();
			actions_array[i] = action;
		}
		
		// A remainder of 3, or any negative remainder should getRandom return a negative value,
		// falls to the default tight B style.
		int personalStyle = (App.getRandom()%4);
		
		switch (personalStyle) {
		case 0:
			init_loose_a(skillLevel);
			break;
		case 1:
			init_loose_b(skillLevel);
			break;
		case 2:
			init_tight_a(skillLevel);
			break;
		default:
			init_tight_b(skillLevel);
			break;		
		} 
		
		// START SETTINGS:
		steamy_steamyLevel = 60 - (1*negLevelPerc*20/100);
		// With negLevelPerc 80 these give steamyLevel 44 and tiltLevel 66; the next lines give
		// step 18, maxBa 7, reduction 5, stepBadBeat 8, stepDevider 6 and influence caps of 120
		// for calls and 192 for raises.
		steamy_tiltLevel = 80 - (1*negLevelPerc*18/100);
		
		steamy_step = 6 + (1*negLevelPerc*15/100);
		steamy_maxBa = 15 - (1*negLevelPerc*11/100);
		steamy_reduction = 8  - (1*negLevelPerc*4/100);
		steamy_reductionRatioWhenSteamed = 7;
		steamy_stepBadBeat = 5 + (1*negLevelPerc*4/100);
		steamy_stepDevider = 10 - (1*negLevelPerc*5/100);
		
		steamy_InflMax_call = 80 + (1*negLevelPerc*50/100);
		steamy_InflMax_raise = 120 + (1*negLevelPerc*90/100);
	}
	
	
	/**
	 * Loads the loose B style, whose tables hold the same values as loose A except a possibility
	 * table whose thresholds start one step later and end with 0; config_callLimit is 44 - 1 = 43
	 * at negLevelPerc 80.
	 */
	private void init_loose_b(int skillLevel) {
		config_callLimit = 44 - (1*negLevelPerc*2/100);
		config_callLimitInfluence = 25;
		config_bluffCallLimit = 29;

		config_rankingToPossibility = config_looseB_rankingToPossibility;
		config_raiseAmountMin_preflop = config_looseB_raiseAmountMin_preflop;
		config_raiseAmountMin_flop = config_looseB_raiseAmountMin_flop;
		config_raiseAmountMin_turn = config_looseB_raiseAmountMin_turn;
		config_raiseAmountMin_river = config_looseB_raiseAmountMin_river;
		config_raiseAmountMax_preflop = config_looseB_raiseAmountMax_preflop;
		config_raiseAmountMax_flop = config_looseB_raiseAmountMax_flop;
		config_raiseAmountMax_turn = config_looseB_raiseAmountMax_turn;
		config_raiseAmountMax_river = config_looseB_raiseAmountMax_river;
		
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

		config_maxMem10 = 25 - (1*negLevelPerc/10);
		config_mem_reli = 15;

		config_mem_reli_noRaise = 5;
		config_maxMem10_noRaise = 30;//influence when no one raised
	}
	
	//Given Values Loose B
	private static final int	config_looseB_rankingToPossibility[] =							new int[]	{20,	23,		28,		32,		36,		40,		42,		44,		46,		48,		50,		0};
	private static final int[]	config_looseB_raiseAmountMin_preflop = new int[]	{0,		0,		0,		0,		0,		0,		0,		0,		1,		2,		2};	//bets are multiplied by big blind.
	private static final int[]	config_looseB_raiseAmountMin_flop = new int[]		{0,		0,		0,		0,		0,		0,		1,		1,		2,		2,		2};
	private static final int[]	config_looseB_raiseAmountMin_turn = new int[]		{0,		0,		0,		0,		0,		1,		1,		1,		2,		2,		2};
	private static final int[]	config_looseB_raiseAmountMin_river = new int[]		{0,		0,		0,		0,		1,		1,		1,		2,		2,		3,		3};
	private static final int[]	config_looseB_raiseAmountMax_preflop = new int[]	{0,		0,		0,		0,		0,		0,		1,		2,		3,		3,		4};	//bets are multiplied by big blind.
	private static final int[]	config_looseB_raiseAmountMax_flop = new int[]		{0,		0,		0,		0,		0,		0,		2,		2,		3,		3,		5};
	private static final int[]	config_looseB_raiseAmountMax_turn = new int[]		{0,		0,		0,		0,		1,		2,		2,		3,		3,		4,		6};
	private static final int[]	config_looseB_raiseAmountMax_river = new int[]		{0,		0,		0,		0,		2,		2,		3,		4,		5,		6,		10};

	private static final int[]	config_looseB_rank_preflop_ranking_feel =			new int[]	{0,		2,		5,		10,		15,		20,		25,		34,		50,		75,		85};
	private static final int[]	config_looseB_rank_flop_ranking_feel =				new int[]	{0,		6,		28,		35,		40,		45,		55,		65,		70,		80,		95};
	private static final int[]	config_looseB_rank_turn_ranking_feel =				new int[]	{0,		10,		15,		30,		42,		50,		64,		73,		82,		90,		95};
	private static final int[]	config_looseB_rank_river_ranking_feel =				new int[]	{0,		10,		15,		30,		42,		55,		60,		64,		73,		82,		90};

	//LooseB: higher > call often.
	private static final int[]	config_looseB_rank_preflop_ranking_baToCall =		new int[]	{0,		0,		0,		1,		2,		3,		4,		5,		6,		7,		8};
	private static final int[]	config_looseB_rank_flop_ranking_baToCall =			new int[]	{0,		0,		1,		2,		3,		4,		5,		6,		7,		8,		9};
	private static final int[]	config_looseB_rank_turn_ranking_baToCall =			new int[]	{0,		1,		2,		3,		4,		5,		6,		7,		8,		9,		10};
	private static final int[]	config_looseB_rank_river_ranking_baToCall =			new int[]	{0,		1,		2,		3,		4,		5,		6,		7,		8,		9,		10};

	//LooseB: higher > more call
	private static final int[]	config_looseB_rank_preflop_alreadyEnoughIn =			new int[]	{0,	1,		2,		3,		4,		5,		6,		7,		8,		9,		10};
	private static final int[]	config_looseB_rank_flop_alreadyEnoughIn =				new int[]	{1,	2,		3,		4,		5,		6,		7,		8,		9,		10,		11};
	private static final int[]	config_looseB_rank_turn_alreadyEnoughIn =				new int[]	{2,	3,		4,		5,		6,		8,		10,		12,		14,		16,		18};
	private static final int[]	config_looseB_rank_river_alreadyEnoughIn =				new int[]	{3,	4,		5,		6,		7,		9,		11,		13,		15,		17,		20};
	
	
		
	/**
	 * Loads the tight A style: callLimit 46 - 1 = 45 at negLevelPerc 80, a no-raise memory
	 * reliability of 1 so an asked average of 1 already counts fully, and raise tables with far
	 * larger maximums than the loose styles.
	 */
	private void init_tight_a(int skillLevel) {
		config_callLimit = 46 - (1*negLevelPerc*2/100);
		config_callLimitInfluence = 20;
		config_bluffCallLimit = 30;

		config_rankingToPossibility = config_tightA_rankingToPossibility;
		config_raiseAmountMin_preflop = config_tightA_raiseAmountMin_preflop;
		config_raiseAmountMin_flop = config_tightA_raiseAmountMin_flop;
		config_raiseAmountMin_turn = config_tightA_raiseAmountMin_turn;
		config_raiseAmountMin_river = config_tightA_raiseAmountMin_river;
		config_raiseAmountMax_preflop = config_tightA_raiseAmountMax_preflop;
		config_raiseAmountMax_flop = config_tightA_raiseAmountMax_flop;
		config_raiseAmountMax_turn = config_tightA_raiseAmountMax_turn;
		config_raiseAmountMax_river = config_tightA_raiseAmountMax_river;
		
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

		config_maxMem10 = 25 - (1*negLevelPerc/10);
		config_mem_reli = 15;

		config_mem_reli_noRaise = 1;
		config_maxMem10_noRaise = 30;//influence when no one raised
	}
	
	//Given Values Tight A
	private static final int	config_tightA_rankingToPossibility[] =							new int[]	{20,	23,		28,		32,		36,		40,		42,		44,		46,		48,		50,		0};
	private static final int[]	config_tightA_raiseAmountMin_preflop = new int[]	{0,		0,		0,		0,		0,		0,		0,		0,		1,		2,		2};	//bets are multiplied by big blind.
	private static final int[]	config_tightA_raiseAmountMin_flop = new int[]		{0,		0,		0,		0,		0,		0,		1,		1,		2,		2,		2};
	private static final int[]	config_tightA_raiseAmountMin_turn = new int[]		{0,		0,		0,		0,		0,		1,		1,		1,		2,		2,		2};
	private static final int[]	config_tightA_raiseAmountMin_river = new int[]		{0,		0,		0,		0,		1,		1,		1,		2,		2,		3,		6};
	/**
	 * Tight raise maximums reach 15 bet units preflop and 30 on the river, against 4 and 10 in the
	 * loose tables.
	 */
	private static final int[]	config_tightA_raiseAmountMax_preflop = new int[]	{0,		0,		0,		0,		0,		0,		3,		6,		7,		13,		15};	//bets are multiplied by big blind.
	private static final int[]	config_tightA_raiseAmountMax_flop = new int[]		{0,		0,		0,		0,		0,		0,		4,		7,		7,		10,		13};
	private static final int[]	config_tightA_raiseAmountMax_turn = new int[]		{0,		0,		0,		0,		1,		5,		6,		8,		8,		10,		25};
	private static final int[]	config_tightA_raiseAmountMax_river = new int[]		{0,		0,		0,		0,		2,		5,		10,		12,		20,		25,		30};

	private static final int[]	config_tightA_rank_preflop_ranking_feel =			new int[]	{0,		2,		5,		10,		15,		20,		25,		34,		50,		75,		85};
	private static final int[]	config_tightA_rank_flop_ranking_feel =				new int[]	{0,		6,		28,		35,		40,		45,		55,		65,		70,		80,		95};
	private static final int[]	config_tightA_rank_turn_ranking_feel =				new int[]	{0,		10,		15,		30,		42,		50,		64,		73,		82,		90,		95};
	private static final int[]	config_tightA_rank_river_ranking_feel =				new int[]	{0,		10,		15,		30,		42,		55,		60,		64,		73,		82,		90};

	//TightA: higher > call often.
	private static final int[]	config_tightA_rank_preflop_ranking_baToCall =		new int[]	{0,		0,		0,		1,		2,		3,		4,		5,		6,		7,		8};
	private static final int[]	config_tightA_rank_flop_ranking_baToCall =			new int[]	{0,		0,		1,		2,		3,		4,		5,		6,		7,		8,		9};
	private static final int[]	config_tightA_rank_turn_ranking_baToCall =			new int[]	{0,		1,		2,		3,		4,		5,		6,		7,		8,		9,		10};
	private static final int[]	config_tightA_rank_river_ranking_baToCall =			new int[]	{0,		1,		2,		3,		4,		5,		6,		7,		8,		9,		10};

	//TightA: higher > more call
	private static final int[]	config_tightA_rank_preflop_alreadyEnoughIn =			new int[]	{0,	1,		2,		3,		4,		5,		6,		7,		8,		9,		10};
	private static final int[]	config_tightA_rank_flop_alreadyEnoughIn =				new int[]	{1,	2,		3,		4,		5,		6,		7,		8,		9,		10,		11};
	private static final int[]	config_tightA_rank_turn_alreadyEnoughIn =				new int[]	{2,	3,		4,		5,		6,		8,		10,		12,		14,		16,		18};
	private static final int[]	config_tightA_rank_river_alreadyEnoughIn =				new int[]	{3,	4,		5,		6,		7,		9,		11,		13,		15,		17,		20};
	
	/**
	 * Loads the tight B style: the same tables as tight A except a lower river raise maximum, with
	 * callLimit 49 - 2 = 47 and bluffCallLimit 33, the highest of the four styles.
	 */
	private void init_tight_b(int skillLevel) {
		config_callLimit = 49 - (1*negLevelPerc*3/100);
		config_callLimitInfluence = 20;
		config_bluffCallLimit = 33;

		config_rankingToPossibility = config_tightB_rankingToPossibility;
		config_raiseAmountMin_preflop = config_tightB_raiseAmountMin_preflop;
		config_raiseAmountMin_flop = config_tightB_raiseAmountMin_flop;
		config_raiseAmountMin_turn = config_tightB_raiseAmountMin_turn;
		config_raiseAmountMin_river = config_tightB_raiseAmountMin_river;
		config_raiseAmountMax_preflop = config_tightB_raiseAmountMax_preflop;
		config_raiseAmountMax_flop = config_tightB_raiseAmountMax_flop;
		config_raiseAmountMax_turn = config_tightB_raiseAmountMax_turn;
		config_raiseAmountMax_river = config_tightB_raiseAmountMax_river;
		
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

		config_maxMem10 = 25 - (1*negLevelPerc/10);
		config_mem_reli = 15;

		config_mem_reli_noRaise = 1;
		config_maxMem10_noRaise = 30;//influence when no one raised
	}
	
	//Given Values Tight B
	private static final int	config_tightB_rankingToPossibility[] =							new int[]	{20,	23,		28,		32,		36,		40,		42,		44,		46,		48,		50,		0};
	private static final int[]	config_tightB_raiseAmountMin_preflop = new int[]	{0,		0,		0,		0,		0,		0,		0,		0,		1,		2,		2};	//bets are multiplied by big blind.
	private static final int[]	config_tightB_raiseAmountMin_flop = new int[]		{0,		0,		0,		0,		0,		0,		1,		1,		2,		2,		2};
	private static final int[]	config_tightB_raiseAmountMin_turn = new int[]		{0,		0,		0,		0,		0,		1,		1,		1,		2,		2,		2};
	private static final int[]	config_tightB_raiseAmountMin_river = new int[]		{0,		0,		0,		0,		1,		1,		1,		2,		2,		3,		6};
	private static final int[]	config_tightB_raiseAmountMax_preflop = new int[]	{0,		0,		0,		0,		0,		0,		3,		6,		7,		13,		15};	//bets are multiplied by big blind.
	private static final int[]	config_tightB_raiseAmountMax_flop = new int[]		{0,		0,		0,		0,		0,		0,		4,		7,		7,		10,		13};
	private static final int[]	config_tightB_raiseAmountMax_turn = new int[]		{0,		0,		0,		0,		1,		5,		6,		8,		8,		10,		25};
	private static final int[]	config_tightB_raiseAmountMax_river = new int[]		{0,		0,		0,		0,		2,		5,		8,		10,		15,		20,		30};

	private static final int[]	config_tightB_rank_preflop_ranking_feel =			new int[]	{0,		2,		5,		10,		15,		20,		25,		34,		50,		75,		85};
	private static final int[]	config_tightB_rank_flop_ranking_feel =				new int[]	{0,		6,		28,		35,		40,		45,		55,		65,		70,		80,		95};
	private static final int[]	config_tightB_rank_turn_ranking_feel =				new int[]	{0,		10,		15,		30,		42,		50,		64,		73,		82,		90,		95};
	private static final int[]	config_tightB_rank_river_ranking_feel =				new int[]	{0,		10,		15,		30,		42,		55,		60,		64,		73,		82,		90};

	//TightB: higher > call often.
	private static final int[]	config_tightB_rank_preflop_ranking_baToCall =		new int[]	{0,		0,		0,		1,		2,		3,		4,		5,		6,		7,		8};
	private static final int[]	config_tightB_rank_flop_ranking_baToCall =			new int[]	{0,		0,		1,		2,		3,		4,		5,		6,		7,		8,		9};
	private static final int[]	config_tightB_rank_turn_ranking_baToCall =			new int[]	{0,		1,		2,		3,		4,		5,		6,		7,		8,		9,		10};
	private static final int[]	config_tightB_rank_river_ranking_baToCall =			new int[]	{0,		1,		2,		3,		4,		5,		6,		7,		8,		9,		10};

	//TightB: higher > more call
	private static final int[]	config_tightB_rank_preflop_alreadyEnoughIn =			new int[]	{0,	1,		2,		3,		4,		5,		6,		7,		8,		9,		10};
	private static final int[]	config_tightB_rank_flop_alreadyEnoughIn =				new int[]	{1,	2,		3,		4,		5,		6,		7,		8,		9,		10,		11};
	private static final int[]	config_tightB_rank_turn_alreadyEnoughIn =				new int[]	{2,	3,		4,		5,		6,		8,		10,		12,		14,		16,		18};
	private static final int[]	config_tightB_rank_river_alreadyEnoughIn =				new int[]	{3,	4,		5,		6,		7,		9,		11,		13,		15,		17,		20};
	
	/**
	 * Returns the slow-play amount decideToRaise subtracts from its ranking and flags this seat's
	 * PlayerAction as slow-playing. It applies only when cat is at least 7, the win feel is not
	 * below the opponents' chance, possCat is at least 6 and oppDiffPerc is at least 100; off the
	 * river the base is 2, on the river it is 0 and nothing is flagged when no players are ahead.
	 * App.randomInt(2) is then added.
	 */
	public final int calculateSlowPlay(int balanceRanking, int possLimit, int gameState) { //how much.
		int howMuch = 0;
		if (cat >= 7 && winFeel >= otherChanceFeel && possCat >= 6 && oppDiffPerc >= 100) {
			if (gameState == STATE_RIVER) {
				// on the river only slow play while players are ahead
				if (infoObj_playersAmount_aHead == 0) {
					return howMuch;
				}
			} else {
				howMuch = 2;
			}
			howMuch += App.randomInt(2);
			actions_array[playerNumber].slowPlay = true;
		}
		return howMuch;
	}
	
	/**
	 * Returns the weighted integer mean of the feel and possibility categories with the round's
	 * weight pair: on the flop cat 6 and possCat 4 give (5*6 + 5*4)/10 = 5, preflop 8 and 2 give
	 * (8 + 18)/10 = 2. The cat parameter shadows the field, and decide passes chanceCat there.
	 */
	public final int combineFeelAndPossibility(int cat, int possCat, int gameState) {
		int result;
		int wFeel;
		int wPoss;
		int newCat;
		
		int[] wArray;
		switch (gameState) {
		case STATE_PREFLOP:
			wArray=config_feelAndPoss_preflop;
			break;
		case STATE_FLOP:
			wArray=config_feelAndPoss_flop;
			break;
		case STATE_TURN:
			wArray=config_feelAndPoss_turn;
			break;
		default:
			wArray=config_feelAndPoss_river;
			break;
		}
		
		int sumSingle=0;
		int sumOfWeights=0;
		// Negative weights count as zero; if both are zero the result is category 0.
		wFeel = wArray[0]>0?wArray[0]:0;
		sumOfWeights += wFeel;
		sumSingle += wFeel * cat;
		wPoss = wArray[1]>0?wArray[1]:0;
		sumOfWeights += wPoss;
		sumSingle += wPoss * possCat;
		
		
		if (sumOfWeights > 0) {
			newCat = sumSingle / sumOfWeights;
		} else {
			newCat = 0;
		}
	
		result = newCat;
		App.debug("__feelCat=" + cat + ", __possCat=" + possCat + ", cat=" + result + "\n");
		
		return result;
	}
	
	public final void debug_decide(boolean callInsteadOfRaise) {
	}
	
	/**
	 * Computes one move for this seat and stores it in decide_action and decide_addChips. The
	 * order matters: getGeneralInfoObj and the chance processing must fill the infoObj_, feel and
	 * cat fields before the call, raise and all-in steps read them.
	 */
	public final void decide(int toCall) {  //toCall is max Amount to call.
		// A bet larger than the stack can only be called for the whole stack.
		if (toCall > chipAmount) {
			toCall = chipAmount;
		}
		
		int action;
		int callAmount;
		
		int state = gPokerModel.stateKind;
		
		getGeneralInfoObj(toCall, state);

		PlayerAction pAction = actions_array[playerNumber];
		
		// The odds for this seat are stored on its PlayerAction before processRanking reads the
		// first and last entries.
		pAction.chance_array = gChanceCalculator.getInfo(playerNumber);
		
		processRanking(pAction.chance_array);
			
		//Calculation of FeelObj
		winFeel = feelingObj_winFeelPerc;
		// These copies feed calculateSlowPlay during the raise step.
		otherChanceFeel = feelingObj_otherChanceFeelPerc;
		possCat = rankingObj_possCat;
		oppDiff = feelingObj_oppDiff;
		oppDiffPerc = feelingObj_oppDiffPerc;
		

		chanceCat = processWinFeel(feelingObj_winFeelPerc, state);
		
		// cat must be set here, since decideBalanceAverage and decideToBluffCall read the field
		// rather than a parameter.
		cat = combineFeelAndPossibility(chanceCat, rankingObj_possCat, state);
		
		// calc move 
		if (toCall > chipAmount) {
			callAmount = chipAmount;
		} else {
			callAmount = toCall;
		}
		
		if (toCall != 0) {
			if (decideToCall(state)) {
				// Lowering infoObj_toSpend matters: decideToRaise refuses to raise once the call
				// has used the whole stack.
				infoObj_toSpend = infoObj_toSpend - callAmount;
				action = ACTION_CALL;
			} else {
				callAmount = 0;
				action = ACTION_FOLD;
			}
		} else {
			callAmount = 0;
			action = ACTION_CHECK;
		}
		
		//Play Bet 
		if (action != ACTION_FOLD && decideToRaise(state)) {
			int raise = getRaiseAmount(state);
			// A zero raise leaves the move as a check or call.
			if (raise > 0 ) {
				callAmount += raise;
				action = ACTION_RAISE;
			}
		}
		
		//Decide to bluffRaise
		if (action != ACTION_RAISE) {
			int bluff = decideToBluffRaise(state);
			if (bluff > toCall) {
				//do bluffRaise
				callAmount = bluff;
				action = ACTION_RAISE;
			}
		}
		
		//Decide to actually go all in
		if (callAmount*100/chipAmount > 95) {
			if (chipAmount > toCall) {
				callAmount = chipAmount;
				action = ACTION_RAISE;
			} else {
				callAmount = chipAmount;
			}
		}

		//correct raise amount.
		if (action == ACTION_RAISE && callAmount < chipAmount) {
			int minimalBet = gPokerModel.minimalBet;
			if (minimalBet == 0) {
				minimalBet = 0;
			}
		
			int raiseAmount = callAmount-toCall;
			if (raiseAmount < minimalBet) {
				// chips is the extra needed to reach the minimum raise, or the rest of the stack
				// when the stack cannot cover that.
				int chips = (chipAmount - callAmount);
				if ((chipAmount - callAmount) >= (minimalBet - raiseAmount)) {
					chips = (minimalBet - raiseAmount);
				}

				// A top-up of at most 10% of the planned amount is made: with toCall 100,
				// callAmount 140 and minimalBet 50 the raise of 40 needs 10 more, 1000/140 = 7%,
				// so 150 chips go in. A bigger top-up turns the move back into a check or a plain
				// call of the original toCall.
				int percRaise = 100*chips/callAmount;
				if (percRaise <= 10) {
					toCall = callAmount + chips;
				} else if (toCall == 0) {
					action = ACTION_CHECK;
				} else {
					action = ACTION_CALL;
				}
			} else {
				// From here on toCall holds the chips to add, not the amount owed.
				toCall = callAmount;
			}
		} else {
			toCall = callAmount;
		}

		int addChips = action == ACTION_FOLD ? 0 : toCall;	// if fold then adding 0 chips, ofcourse.
		
		// These inherited fields carry the result out; decide_houseObj is reset to 0 on every
		// decision.
		decide_action = action;
		decide_addChips = addChips;
		decide_houseObj = 0;
	}
	
		
	/**
	 * Snapshots the table from gPokerModel and its roundObj into the infoObj_ fields and the seven
	 * rankings the decision methods weigh, then sets the steamy influence from irritation. Bet
	 * figures are turned into bet units with integer division.
	 */
	public final void getGeneralInfoObj(int toCall, int gameState){
		ObjRoundObj roundObj = gPokerModel.roundObj;

		PlayerAction pAction = actions_array[playerNumber];
		
		// General Info
		if (roundObj.relevantBet < roundObj.bigBlindBet) {
			infoObj_bigBlindBet = roundObj.bigBlindBet;
		} else {
			infoObj_bigBlindBet = roundObj.relevantBet;
		}
		infoObj_toCall = toCall;
		infoObj_toSpend = chipAmount;
		// Truncated: 250 to call with a unit of 100 counts as 2.
		infoObj_blindAmountToCall = infoObj_toCall/infoObj_bigBlindBet;
		infoObj_playersRaisedInTurn = gPokerModel.playersRaised;
		infoObj_playersTotal = gPokerModel.numFilledSeats;
		infoObj_playersStillPlaying = roundObj.playersPlayingAmount;
		// Half of the players still in are taken as acting ahead of this seat, e.g. 5 players give
		// 2, and the same estimate is used for players before it.
		infoObj_playersAmount_aHead = roundObj.playersPlayingAmount/2;
		infoObj_playersAmountBeforeMe = infoObj_playersAmount_aHead;

		infoObj_ownTurnBet = pAction.bet;
		infoObj_ownTotalRoundBet = myOwnTotalRoundBet;
		// inAfterCall and ownTotalValueOnTable are the same sum: what this player will have in the
		// round after calling.
		infoObj_inAfterCall = infoObj_ownTotalRoundBet + infoObj_toCall;
		infoObj_ownTotalValueOnTable = infoObj_ownTotalRoundBet + infoObj_toCall;
		infoObj_totalTableBet = roundObj.totalTableBet;
		infoObj_profitOnTable = roundObj.totalTableBet - infoObj_ownTotalRoundBet;
		// Pot after the call as a percentage of our own stake, e.g. a table bet of 600, 100 to
		// call and 200 already in give 700*100/300 = 233.
		infoObj_investPerc = (infoObj_totalTableBet+infoObj_toCall) * 100 / infoObj_ownTotalValueOnTable;
		
		// percToCall is the call as a percentage of what is already in; it is 0 when either is 0
		// and is capped at 50 when the stack is below one bet unit.
		if (infoObj_toCall == 0 || infoObj_ownTotalRoundBet == 0) {
			infoObj_percToCall = 0;
		} else {
			infoObj_percToCall = infoObj_toCall * 100 / infoObj_ownTotalRoundBet;
			if (infoObj_toSpend < infoObj_bigBlindBet && infoObj_percToCall > 50) {
				infoObj_percToCall = 50;
			}
		}
		
		infoObj_raisedThisTurn = timesRaised;
		
		//Player-Stats
		infoObj_ranking_baToCall = rankBaToCall(infoObj_blindAmountToCall, gameState);
		// Opponents are counted without this player, hence the -1 on players still playing and on
		// total seats.
		infoObj_ranking_position = rankPosition(infoObj_playersAmount_aHead, infoObj_playersStillPlaying-1);
		infoObj_ranking_stillPlaying = rankStillPlaying(infoObj_playersStillPlaying-1, infoObj_playersTotal-1);
		infoObj_ranking_alreadyEnoughIn = rankAlreadyEnoughIn(infoObj_inAfterCall/infoObj_bigBlindBet,gameState);
		infoObj_ranking_alreadyRaised = rankAlreadyRaised(infoObj_raisedThisTurn);
		infoObj_ranking_state = rankState(gameState);
		infoObj_ranking_history_raise = rankHistoryRaise(infoObj_playersStillPlaying-1, gameState);
		
		//Steamy
		infoObj_irritation = irritation;
		infoObj_steamyInflPerc = 0;
		// With the default levels 44 and 66, irritation 50 gives 80 and 70 gives 100.
		if (irritation > steamy_steamyLevel) {
			infoObj_steamyInflPerc = 80;
			if (irritation > steamy_tiltLevel) {
				infoObj_steamyInflPerc = 100;
			}
		}
	}
	  
	
	/**
	 * Shifts the field cat up or down by the weighted average of the six rankings, inside a band
	 * that narrows as cat grows: the band is (10 - cat)*5/10, and cat 9 or more returns 10 at
	 * once. The average, scaled to 0-100, moves the result from minus half the band up to plus
	 * about half of it, and the result is floored at 0.
	 */
	public final int decideBalanceAverage(int ob[], String forWhat) { //Ranking max: 10		
		int balance_ranking_max = 10;

		int actionAverage_balancePoint = 0;
		int actionAverage_balance_limit = (balance_ranking_max - cat)*5/10;
		
		if (actionAverage_balance_limit <= 0) {
			actionAverage_balancePoint = balance_ranking_max;
		} else {
			int balance_int_sum = ob[0]*infoObj_ranking_baToCall + ob[1]*infoObj_ranking_position + 
				ob[2]*infoObj_ranking_stillPlaying + ob[3]*infoObj_ranking_state + 
				ob[4]*infoObj_ranking_history_raise + ob[5]*infoObj_ranking_alreadyEnoughIn;
			
			int balance_int_divisor = ob[0] + ob[1] + ob[2] + ob[3] + ob[4] + ob[5];
			
			if (balance_int_divisor > 0) {
				// Preflop call weights {14,3,2,0,0,0} with rankings 8, 5 and 4 and cat 6: 135 over
				// 19 gives 7, which is 70%, the band is 2, and -1 + 70*2/100 = 0 leaves the result
				// at 6.
				int balancePoint = balance_int_sum / balance_int_divisor;
				
				balancePoint = balancePoint * 100 / balance_ranking_max; // in % of the maximum ranking
				int cat_relation_limit = (actionAverage_balance_limit/2)*-1;
				int toAdd = cat_relation_limit + (balancePoint*actionAverage_balance_limit)/100; 
				actionAverage_balancePoint = toAdd + cat;
				if (actionAverage_balancePoint < 0) {
					actionAverage_balancePoint = 0;
				}
			} else {
				// With all weights zero the rankings have no say and cat is returned.
				actionAverage_balancePoint = cat;
			}
		}
		return actionAverage_balancePoint;
	}
	
	/**
	 * Last chance to call when the call ranking falls short. It refuses when the pot after calling
	 * is under 110% of our stake or the call is 400% or more of what is already in; otherwise it
	 * compares cat*10 with a limit built from config_bluffCallLimit, and on the river a possCat
	 * above 6 also calls.
	 */
	public final boolean decideToBluffCall(int gameState, int balanceRanking) {
		boolean result;
		if (infoObj_investPerc < 110) {
			result = false;
		} else if (infoObj_percToCall >= 400) {
			result = false;
		} else {
			int bluffCallLimit = config_bluffCallLimit;
			// Each player beyond three adds a twelfth of the limit, truncated: loose A's 28 gives
			// 2 per player, so five players reach 32.
			if (infoObj_playersStillPlaying > 3) {
				bluffCallLimit += bluffCallLimit / 12 * (infoObj_playersStillPlaying - 3);
			}
			// A pot of 140% or more adds up to 17, scaled by percToCall over 350, e.g. percToCall
			// 175 adds 8.
			if (infoObj_investPerc >= 140) {
				bluffCallLimit += 17 * (infoObj_percToCall * 100 / 350) / 100;
			}
			// A toCallPerc of 10 lowers the limit by (100 - 50)*14/100 = 7, so loose A's 28
			// becomes 21 and cat 3 (30) calls. chipAmount must be above zero.
			int toCallPerc = infoObj_toCall * 100 / chipAmount;
			// small calls compared to our stack lower the limit
			int limit = toCallPerc <= 20 ? bluffCallLimit - (100 - toCallPerc * 100 / 20) * 14 / 100 : bluffCallLimit;
			result = cat * 10 > limit || gameState == STATE_RIVER && possCat > 6;
		}
		return result;
	}
	
	public final int decideToBluffRaise(int gameState) {
		return 0;
	}
	
	/**
	 * Returns whether to call. It calls at once when over 85% of its chips for the round are
	 * already in, or when it has chips in and its stack is under one bet unit; otherwise it builds
	 * a call limit from 0 to 8 and calls when the balance ranking for the round's call weights
	 * reaches it, falling back to decideToBluffCall.
	 */
	public final boolean decideToCall(int gameState) {
		int callLimit = 8;
		boolean result;
		// 700 in with 100 left is 87%, a forced call; 600 with 100 left is 85% and is not.
		if (infoObj_ownTotalRoundBet * 100 / (infoObj_ownTotalRoundBet + chipAmount) > 85) {
			// most of our chips are already in this round
			result = true;
		} else if (infoObj_ownTotalRoundBet > 0 && chipAmount < infoObj_bigBlindBet) {
			result = true;
		} else {
			// blindPerc treats 12 bet units as 100%. With loose A at negLevelPerc 80 the influence
			// is 20*40/100 = 8 and the base 40 - 4 = 36, so the limit is cut to 8 and only the
			// steamy and memory steps bring it lower.
			int blindPerc = infoObj_blindAmountToCall * 100 / 12;
			int influence = config_callLimitInfluence * config_callLimit / 100;
			int limit = blindPerc * influence / 100 + (config_callLimit - influence / 2);
			if (limit > 8) {
				limit = 8;
			}
			// Steamy play lowers the limit by 80% or 100% of steamy_InflMax_call, 96 or 120 at the
			// defaults, which takes the call limit to 0.
			if (infoObj_steamyInflPerc > 0) {
				limit -= infoObj_steamyInflPerc * steamy_InflMax_call / 100;
			}
			// Table memory is used when someone raised this turn or it is preflop, and the
			// memoryInfo_ fields are read only after getMemoryInfo returns true for this seat.
			if ((infoObj_playersRaisedInTurn > 0 || gameState == STATE_PREFLOP) && gPokerModel.getMemoryInfo(playerNumber)) {
				int memAverage = memoryInfo_average;
				int memAverageAsked = memoryInfo_averageAsked;
				int memReli;
				int maxMem10;
				if (infoObj_playersRaisedInTurn > 0) {
					memReli = config_mem_reli;
					maxMem10 = config_maxMem10;
				} else {
					memReli = config_mem_reli_noRaise;
					maxMem10 = config_maxMem10_noRaise;
				}
				// Loose A after a raise: averageAsked 15 over reliability 15 is 100%, so
				// memInfluence is 17*100/10 = 170; an average of 5 gives raiseDiff 15, which is
				// 50%, and lowers the limit by 85.
				int reliPerc = memAverageAsked * 100 / memReli;
				int memInfluence = maxMem10 * (reliPerc > 100 ? 100 : reliPerc) / 10;
				int raiseDiff = 20 - memAverage;
				if (raiseDiff > 0) {
					int diffPerc = raiseDiff * 100 / 30;
					limit -= (diffPerc <= 100 ? diffPerc : 100) * memInfluence / 100;
				} else if (infoObj_playersRaisedInTurn > 0) {
					int halfInfluence = memInfluence / 2;
					int diffPerc = raiseDiff * -1 * 100 / 30;
					limit += (diffPerc <= 100 ? diffPerc : 100) * halfInfluence / 100;
				}
			}
			// Keeps callLimit between 0 and 8.
			if (limit <= 8) {
				callLimit = limit < 0 ? 0 : limit;
			}
			int[] balance;
			switch (gameState) {
			case STATE_PREFLOP:
				balance = config_decision_balance_preflop;
				break;
			case STATE_FLOP:
				balance = config_decision_balance_flop;
				break;
			case STATE_TURN:
				balance = config_decision_balance_turn;
				break;
			default:
				balance = config_decision_balance_river;
				break;
			}
			int balanceRanking = decideBalanceAverage(balance, "toCall");
			result = balanceRanking >= callLimit ? true : decideToBluffCall(gameState, balanceRanking);
		}
		return result;
	}
	
	/**
	 * Returns whether to raise and stores the ranking getRaiseAmount uses. The round's raise
	 * weights give a balance ranking, the slow-play amount is subtracted, a raise already made
	 * this turn takes away 30% and steamy play adds a little; a final ranking of 6 or more raises.
	 * Nothing is raised once infoObj_toSpend is 0 or less.
	 */
	public final boolean decideToRaise(int gameState) {
		boolean result = false;
		if (infoObj_toSpend > 0) {
			int[] balance;
			switch (gameState) {
			case STATE_PREFLOP:
				balance = config_decision_balance_raise_preflop;
				break;
			case STATE_FLOP:
				balance = config_decision_balance_raise_flop;
				break;
			case STATE_TURN:
				balance = config_decision_balance_raise_turn;
				break;
			default:
				balance = config_decision_balance_raise_river;
				break;
			}
			int balanceRanking = decideBalanceAverage(balance, "toRaise");
			int raiseRanking = balanceRanking - calculateSlowPlay(balanceRanking, 6, gameState);
			if (raiseRanking <= 0) {
				raiseRanking = 0;
			}
			infoObj_decideToRaiseRanking = raiseRanking;
			if (infoObj_ranking_alreadyRaised > 0) {
				// rankAlreadyRaised gives 3 after a raise, so a ranking of 8 drops by 3*8/10 = 2
				// to 6.
				raiseRanking -= infoObj_ranking_alreadyRaised * raiseRanking / 10;
				if (raiseRanking < 0) {
					raiseRanking = 0;
				}
			}
			if (infoObj_steamyInflPerc > 0) {
				// With steamy_InflMax_raise 192 the inner division gives 1, so being steamed (80)
				// adds 80/100 = 0 and being on tilt (100) adds 1.
				int inflation = infoObj_steamyInflPerc * (steamy_InflMax_raise / 100) / 100;
				App.debug("inflating cause of being steamy by " + inflation + "...\n");
				raiseRanking += inflation;
			}
			App.debug("Raise Ranking = " + raiseRanking + "\n");
			if (raiseRanking >= 6) {
				result = true;
			}
		}
		return result;
	}
	
	/**
	 * Picks a raise between the style's minimum and maximum for the stored ranking: App.randomInt
	 * of the spread plus the minimum, times the bet unit. For negLevelPerc 80 the last factor is
	 * 20/25/100 + 1 = 1, so tight A on the flop at ranking 7, with bounds 1 and 7, gives
	 * (App.randomInt(6) + 1) bet units. Negative results come back as 0.
	 */
	public final int getRaiseAmount(int gameState) {
		int ranking = infoObj_decideToRaiseRanking;
		int minRaise;
		int maxRaise;
		switch (gameState) {
		case STATE_PREFLOP:
			minRaise = config_raiseAmountMin_preflop[ranking];
			maxRaise = config_raiseAmountMax_preflop[ranking];
			break;
		case STATE_FLOP:
			minRaise = config_raiseAmountMin_flop[ranking];
			maxRaise = config_raiseAmountMax_flop[ranking];
			break;
		case STATE_TURN:
			minRaise = config_raiseAmountMin_turn[ranking];
			maxRaise = config_raiseAmountMax_turn[ranking];
			break;
		default:
			minRaise = config_raiseAmountMin_river[ranking];
			maxRaise = config_raiseAmountMax_river[ranking];
			break;
		}
		int raise = (App.randomInt(maxRaise - minRaise) + minRaise) * infoObj_bigBlindBet * ((100 - negLevelPerc) / 25 / 100 + 1);
		return raise < 0 ? 0 : raise;
	}
	
	/**
	 * Ranks fewer opponents higher: 3 opponents out of 5 other seats give 30/5 = 6 tenths and a
	 * ranking of 4. numSeats must not be zero.
	 */
	public final int rankStillPlaying(int numPlayers, int numSeats) {
		int result;
		int playersPerc = numPlayers * 10/ numSeats;
		result = 10-playersPerc;
		return result;
	}
	
	/**
	 * Later rounds rank higher, 3, 5, 7 and 8 from preflop to river; the end state and unknown
	 * values give 0.
	 */
	public final int rankState(int state) {
		int result = 0;
		switch (state) {
			case STATE_PREFLOP:
				result = 3;
				break;
			case STATE_FLOP:
				result = 5;
				break;
			case STATE_TURN:
				result = 7;
				break;
			case STATE_RIVER:
				result = 8;
				break;
			case STATE_END:
				break;
		}
		return result;
	}
	
	/**
	 * Calls gPokerModel.getAmountRaisedInfo with this model before reading
	 * raised_timesRaisedInTurn and raised_timesRaised; numPlayersStillPlaying must not be zero.
	 */
	public final int rankHistoryRaise(int numPlayersStillPlaying, int gameState) {
		int result;
		gPokerModel.getAmountRaisedInfo(this);
		int avgRaiseRoundPerPlayer = raised_timesRaisedInTurn / numPlayersStillPlaying;
		int avgRaiseGamePerPlayer = raised_timesRaised / numPlayersStillPlaying;
		
		result = 0;
		
		return result;
	}
	
	/**
	 * Ranks fewer players ahead higher: 2 ahead of 4 opponents give 20/4 = 5 and a ranking of 5.
	 * playersStillPlaying must not be zero.
	 */
	public final int rankPosition(int playersAhead, int playersStillPlaying) {
		int result;
		int posPerc = playersAhead * 10/ playersStillPlaying;
		result = 10-posPerc;
		return result;
	}
	
	// returns the index of the last table entry below the analyzed value
	public final int lookupRankingInArray(int analyze, int[] table_ranks) {
		// Returns one less than the count of leading entries below analyze among the first eleven,
		// floored at 0: 30 in the preflop feel table {0,2,5,10,15,20,25,34,...} passes seven
		// entries and gives 6. A value equal to an entry does not pass it, so 34 also gives 6, and
		// 0 gives 0.
		int result = 0, handv = 0;
		while (handv < 11 && analyze > table_ranks[handv]) {	//scroll upwards the configured ranking table, stop when value is higher.
			result = handv;
			handv++;
		}
		return result;		
	}
	
	/**
	 * Ranks the stake after calling, in bet units, as 10 minus its lookup index, so more already
	 * in ranks lower: 8 units on the river pass 3, 4, 5, 6 and 7 for index 4 and ranking 6.
	 * gameState must be one of the four betting rounds, as there is no default table.
	 */
	public final int rankAlreadyEnoughIn(int inAfterCall, int gameState){		//Ranking max: 10
		int returnVal = 0;
		int[] table_ranks = null;
		
		switch (gameState) {
		case STATE_PREFLOP:
			table_ranks = config_rank_preflop_alreadyEnoughIn;
			break;
		case STATE_FLOP:
			table_ranks = config_rank_flop_alreadyEnoughIn;
			break;
		case STATE_TURN:
			table_ranks = config_rank_turn_alreadyEnoughIn;
			break;
		case STATE_RIVER:
			table_ranks = config_rank_river_alreadyEnoughIn;
			break;
		}
		
		returnVal = 10 - lookupRankingInArray(inAfterCall, table_ranks);
		return returnVal;
	}
	
	/**
	 * Same scheme for the bet units to call: with the preflop row {0,0,0,1,2,...}, 0 units rank
	 * 10, 1 ranks 8 and 3 ranks 6.
	 */
	public final int rankBaToCall(int baToCall,  int gameState) {		//Ranking max: 10
		int result = 0; 
		int[] table_ranks;
		
		switch (gameState) {
		case STATE_PREFLOP:
			table_ranks = config_rank_preflop_ranking_baToCall;
			break;
		case STATE_FLOP:
			table_ranks = config_rank_flop_ranking_baToCall;
			break;
		case STATE_TURN:
			table_ranks = config_rank_turn_ranking_baToCall;
			break;
		default:
			table_ranks = config_rank_river_ranking_baToCall;
			break;
		}
		result = 10 - lookupRankingInArray(baToCall, table_ranks);
		return result;
	}
	
	/**
	 * Gives -1 when the raise count passed in, timesRaised from getGeneralInfoObj, is 0 and 3
	 * otherwise; decideToRaise applies it only when it is above 0.
	 */
	public final int rankAlreadyRaised(int players_raised_turn) {
		int result;
		//if noone yet raised, do the same as preflop.
		if (players_raised_turn == 0) { 
			result = -1;
		} else {
			result = 10 - 7;
		}
		return result;
	}

	
	/**
	 * Maps a 0-100 win feel to a 0-10 category with the round's feel table, e.g. 75 on the flop
	 * passes the entries up to 70 and gives 8.
	 */
	public final int processWinFeel(int winFeel, int gameState) { //0 - 100; return 0-10.
		int result = 0;
		
		int[] table_ranks;
		
		switch (gameState) {
		case STATE_PREFLOP:
			table_ranks = config_rank_preflop_ranking_feel;
			break;
		case STATE_FLOP:
			table_ranks = config_rank_flop_ranking_feel;
			break;
		case STATE_TURN:
			table_ranks = config_rank_turn_ranking_feel;
			break;
		default:
			table_ranks = config_rank_river_ranking_feel;
			break;
		}
		
		result = lookupRankingInArray(winFeel, table_ranks);
		return result;
	}
	
	/**
	 * Uses the first chance entry for the feel figures and the last for the possibility category;
	 * the array must not be empty, and with one entry both read the same object.
	 */
	public final void processRanking(ObjAIReturnObject[] chance_array) {
		ObjAIReturnObject chance_best_current= chance_array[0];
		ObjAIReturnObject chance_best_riveropen= chance_array[chance_array.length-1];

		// for updating win-feelings:
		processRankingToFeel(chance_best_current);
		
		rankingObj_possCat = processRankingToPossibility(chance_best_riveropen);
	}
	
		
	/**
	 * Turns own and opponent rankings into the feelingObj_ percentages; the local winFeel shadows
	 * the field, and only the feelingObj_ fields are written. Rankings below 1 are raised to 1 so
	 * the divisions never divide by zero. otherHigh 5, otherRanking 20 and ownRanking 40 give
	 * winFeel 100 - 25 = 75, otherChance 2000/40 = 50, oppDiff 20 and oppDiffPerc 200.
	 */
	public final void processRankingToFeel(ObjAIReturnObject chance_array) {
		int ownRanking, otherRanking, otherHigh, winFeel, otherChance, oppDiff_int, oppDiffPerc_int; 
		int maxValue = 100;
		
		otherRanking = chance_array.otherRanking;
		ownRanking = chance_array.ownRanking;
		otherHigh = chance_array.otherHigh;
		
		if (otherRanking < 1) {
			otherRanking = 1;
		}
		if (ownRanking < 1) {
			ownRanking = 1;
		}
		
		winFeel = 100-((otherHigh*maxValue)/otherRanking);
		otherChance = (otherRanking*maxValue)/ownRanking;
		
		oppDiff_int = ownRanking-otherRanking;
		oppDiffPerc_int = (ownRanking*100)/otherRanking;
		
		// set results
		feelingObj_winFeelPerc = winFeel;
		feelingObj_otherChanceFeelPerc = otherChance;
		feelingObj_oppDiff = oppDiff_int;
		feelingObj_oppDiffPerc = oppDiffPerc_int;
	}
	
	/**
	 * Returns one less than the count of leading thresholds of config_rankingToPossibility that
	 * ownRanking exceeds, over all twelve entries: loose A with ownRanking 41 passes 15 through 40
	 * and gives 6, and with the other styles' trailing 0 any ranking above 50 gives 11.
	 */
	public final int processRankingToPossibility(ObjAIReturnObject chance_array) {
		int result = 0;
		int possRanking = 0, handv = 0;
		int ownRanking = chance_array.ownRanking;
		

		while (handv < 12 && ownRanking > config_rankingToPossibility[handv]) {							   
			possRanking = handv;
			handv++;
		}

		result = possRanking;

		return result;		
	}

		
	/**
	 * Debug output gated by allowTrace, which the constructor sets to true.
	 */
	public final void doTrace(String msg) {
		if (allowTrace) {
			App.debug(msg);
		}
	}

	/**
	 * irritation drops by steamy_reduction, 5 at the defaults, or by seven times that, 35, while
	 * above the steamy level, and it stops at 0.
	 */
	public final void reduceSteamy(boolean showdown) {
		int reduction = steamy_reduction;
		if (irritation > steamy_steamyLevel) {
			reduction *= steamy_reductionRatioWhenSteamed;
		}

		irritation -= reduction;
		if (irritation < 0) {
			irritation = 0;
		}
	}
	
	/**
	 * Raises irritation by a step that grows with the chips this player put in this round, capped
	 * at 100; showdown picks steamy_step, otherwise steamy_stepBadBeat. With 300 in and a big
	 * blind of 100: 3*100/7/6 = 7, so a showdown adds 7*18 = 126 and hits the cap, otherwise 7*8 =
	 * 56. The big blind must not be zero.
	 */
	public final void addSteamy(boolean showdown) {
		int bigBlindBet = gPokerModel.roundObj.bigBlindBet;

		int beatLevel = (myOwnTotalRoundBet)/bigBlindBet*100/steamy_maxBa/steamy_stepDevider;
		// Small stakes still count as level 1.
		if (beatLevel <= 0) {
			beatLevel = 1;
		}

		int step;
		if (showdown) {
			step = beatLevel*steamy_step;
		} else {
			step = beatLevel*steamy_stepBadBeat;
		}
		
		irritation += step;
		App.debug("Adding steamy value " + step + "...\n");
		if (irritation > 100) {
			irritation = 100;
		}
	}
}
