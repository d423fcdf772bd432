/*
 * Models one computer poker player: its randomly chosen playing style, stack and bet state, and
 * the decide routine that turns the table situation into an action and a chip amount. decide first
 * rebuilds the infoObj_ snapshot from gPokerModel and its round object, reduces the chance
 * calculator's ranking objects to a feel category and a possibility category, and blends them into
 * cat. It then runs the call, raise, bluff-raise, all-in and minimum-bet steps in that order and
 * writes the result to the inherited decide_ fields. The per-street config_ tables picked at
 * construction drive every lookup. A separate irritation value, raised by addSteamy and lowered by
 * reduceSteamy, makes calling easier and can lift the raise ranking once it passes the style's
 * steamy or tilt level.
 */
package c2ma.android.GovernorOfPoker.qvga1;

public class PlayerModel
        extends Globals
{
    /**
     * Set to 2 in the constructor; negLevel = 10 - pokerLevel and negLevelPerc = negLevel*10 feed
     * every style and steamy formula.
     */
    public int pokerLevel;
    public int styleId;
    public int negLevel;
    public int negLevelPerc;
    /**
     * Indexed by playerNumber; the constructor fills eight slots, so playerNumber must be 0..7.
     * decide keeps the chance info in this player's own slot and calculateSlowPlay flags it.
     */
    public PlayerAction[] actions_array;
    public int playerNumber;
    public boolean playing;
    public boolean asked;
    /**
     * Chips left; decide caps the amount owed at this value before anything else.
     */
    public int chipAmount;
    public int lastRoundAsked;
    public String lastStateAsked;
    public boolean allowTrace;
    /**
     * Combined category from combineFeelAndPossibility; decideBalanceAverage, decideToBluffCall
     * and calculateSlowPlay all read it, so decide sets it before calling them.
     */
    public int cat;
    /**
     * chanceCat is the feel category and possCat the possibility category from the same decide
     * call.
     */
    public int chanceCat;
    public int possCat;
    public boolean allIn;
    /**
     * Own chips put in this round; getGeneralInfoObj and addSteamy read it, and this class never
     * writes it.
     */
    public int myOwnTotalRoundBet;
    public int bestHand;
    public int bestHandCardValue;
    public int config_callLimit;
    public int config_callLimitInfluence;
    public int config_bluffCallLimit;
    /**
     * The infoObj_ fields form a per-decision snapshot written by getGeneralInfoObj;
     * infoObj_toSpend and infoObj_decideToRaiseRanking are changed again later inside decide.
     */
    public int infoObj_bigBlindBet;
    public int infoObj_toCall;
    public int infoObj_playersRaisedInTurn;
    public int infoObj_playersTotal;
    public int infoObj_playersStillPlaying;
    public int infoObj_playersAmount_aHead;
    public int infoObj_playersAmountBeforeMe;
    public int infoObj_ownTurnBet;
    public int infoObj_ownTotalRoundBet;
    public int infoObj_inAfterCall;
    public int infoObj_ownTotalValueOnTable;
    public int infoObj_totalTableBet;
    public int infoObj_profitOnTable;
    public int infoObj_investPerc;
    public int infoObj_percToCall;     //100 = same as already in, 200 = double, 50 = half, 0=n/a
    public int infoObj_raisedThisTurn; //how often was raised this turn
    /**
     * Ranks produced by the rank methods; decideBalanceAverage weighs all but alreadyRaised, which
     * decideToRaise applies on its own.
     */
    public int infoObj_ranking_baToCall;
    public int infoObj_ranking_position;
    public int infoObj_ranking_stillPlaying;
    public int infoObj_ranking_alreadyRaised;
    public int infoObj_ranking_history_raise;
    public int infoObj_ranking_alreadyEnoughIn;
    public int infoObj_ranking_state;
    public int infoObj_decideToRaiseRanking;
    public int infoObj_blindAmountToCall;
    /**
     * Starts as the full stack and has the call amount deducted inside decide before the raise
     * check.
     */
    public int infoObj_toSpend;
    public int infoObj_relevantBet;
    public int infoObj_irritation;
    public int infoObj_steamyInflPerc;
    /**
     * Slot order of the six weights that decideBalanceAverage applies to each balance array.
     */
    private static final int RANKING_BATOCALL = 0;
    private static final int RANKING_POSITION = 1;
    private static final int RANKING_STILLPLAYING = 2;
    private static final int RANKING_STATE = 3;
    private static final int RANKING_HISTORY_RAISE = 4;
    private static final int RANKING_ALREADYENOUGHIN = 5;
    /**
     * Action codes written to decide_action.
     */
    private static final int ACTION_CHECK = 401;
    private static final int ACTION_CALL = 402;
    private static final int ACTION_RAISE = 403;
    private static final int ACTION_FOLD = 404;
    private static final int ACTION_BET = 405;
    private static final int ACTION_ALLIN = 406;
    /**
     * Street codes compared with gPokerModel.stateKind; lookups with a default branch use the
     * river tables for any other code.
     */
    private static final int STATE_PREFLOP = 301;
    private static final int STATE_FLOP = 302;
    private static final int STATE_TURN = 303;
    private static final int STATE_RIVER = 304;
    private static final int STATE_END = 305;
    /**
     * Pairs of {feel weight, possibility weight} per street for combineFeelAndPossibility. The
     * possibility weight falls from 9 preflop to 0 on the river, where only the feel counts.
     */
    private static final int[] config_feelAndPoss_preflop =   {1, 9};
    private static final int[] config_feelAndPoss_flop =      {5, 5};
    private static final int[] config_feelAndPoss_turn =      {7, 3};
    private static final int[] config_feelAndPoss_river =     {9, 0};
    /**
     * Six call-balance weights per street in RANKING_ slot order. Slots 3 to 5 are 0, so only
     * blinds to call, position and players still in count for calling.
     */
    private static final int[] config_decision_balance_preflop =  {14, 3, 2,   0, 0, 0};
    private static final int[] config_decision_balance_flop =     {6, 3, 3, 0, 0, 0};
    private static final int[] config_decision_balance_turn =     {5, 3, 3,   0, 0, 0};
    private static final int[] config_decision_balance_river =    {5, 3, 4,   0, 0, 0};
    /**
     * Raise-balance weights use all six slots, including the state rank and the already-in rank.
     */
    private static final int[] config_decision_balance_raise_preflop = {5, 5, 4, 10, 3, 3};
    private static final int[] config_decision_balance_raise_flop =    {5, 4, 4, 4, 3, 3};
    private static final int[] config_decision_balance_raise_turn =    {5, 4, 4, 4, 3, 3};
    private static final int[] config_decision_balance_raise_river =   {6, 4, 4, 5, 4, 2};
    /**
     * Points at one of the four static possibility tables, chosen by the style in the constructor.
     */
    private int[] config_rankingToPossibility;
    /**
     * Twelve ascending thresholds for processRankingToPossibility, so the possibility category
     * runs 0..11.
     */
    private static final int[] config_looseA_rankingToPossibility =  {15, 20, 23, 28, 32, 36, 40, 42, 44, 46, 48, 50};
    /**
     * Raise minimum and maximum in big blinds per street, indexed by the raise ranking 0..10;
     * getRaiseAmount starts from the minimum and passes the max-min difference to App.randomInt.
     */
    private static final int[] config_looseA_raiseAmountMin_preflop =  {0, 0, 0,  0, 0, 0, 0, 0, 1, 2, 2};
    private static final int[] config_looseA_raiseAmountMin_flop =     {0, 0, 0,  0, 0, 0, 1, 1, 2, 2, 2};
    private static final int[] config_looseA_raiseAmountMin_turn =     {0, 0, 0,  0, 0, 1, 1, 1, 2, 2, 2};
    private static final int[] config_looseA_raiseAmountMin_river =    {0, 0, 0,  0, 1, 1, 1, 2, 2, 3, 3};
    private static final int[] config_looseA_raiseAmountMax_preflop =  {0, 0, 0,  0, 0, 0, 1, 2, 3, 3, 4};
    private static final int[] config_looseA_raiseAmountMax_flop =     {0, 0, 0,  0, 0, 0, 2, 2, 3, 3, 5};
    private static final int[] config_looseA_raiseAmountMax_turn =     {0, 0, 0,  0, 1, 2, 2, 3, 3, 4, 6};
    private static final int[] config_looseA_raiseAmountMax_river =    {0, 0, 0,  0, 2, 2, 3, 4, 5, 6, 10};
    /**
     * Win-feel percent thresholds per street for processWinFeel; each has 11 entries to match its
     * scan.
     */
    private static final int[] config_looseA_rank_preflop_ranking_feel = {0,  2,  5, 10, 15, 20,  25,  34,  50,  75,  85};
    private static final int[] config_looseA_rank_flop_ranking_feel =    {0,  6, 28, 35, 40, 45,  55,  65,  70,  80,  95};
    private static final int[] config_looseA_rank_turn_ranking_feel =    {0, 10, 15, 30, 42, 50,  64,  73,  82,  90,  95};
    private static final int[] config_looseA_rank_river_ranking_feel =   {0, 10, 15, 30, 42, 55,  60,  64,  73,  82,  90};

    /**
     * Blinds-to-call thresholds for rankBaToCall; more blinds owed means a higher index and so a
     * lower rank.
     */
    private static final int[] config_looseA_rank_preflop_ranking_baToCall = {0, 0, 0, 1, 2, 3, 4, 5, 6, 7, 8};
    private static final int[] config_looseA_rank_flop_ranking_baToCall =    {0, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9};
    private static final int[] config_looseA_rank_turn_ranking_baToCall =    {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10};
    private static final int[] config_looseA_rank_river_ranking_baToCall =   {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10};
    /**
     * Thresholds, in big blinds committed after the call, for rankAlreadyEnoughIn.
     */
    private static final int[] config_looseA_rank_preflop_alreadyEnoughIn = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10};
    private static final int[] config_looseA_rank_flop_alreadyEnoughIn =    {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11};
    private static final int[] config_looseA_rank_turn_alreadyEnoughIn =    {2, 3, 4, 5, 6, 8, 10, 12, 14, 16, 18};
    private static final int[] config_looseA_rank_river_alreadyEnoughIn =   {3, 4, 5, 6, 7, 9, 11,  13, 15, 17, 20};
    /**
     * Loose B repeats the loose A tables except the possibility thresholds, which start at 20 and
     * end with 0.
     */
    private static final int[] config_looseB_rankingToPossibility =  {20, 23, 28, 32, 36, 40, 42, 44, 46, 48, 50, 0};
    private static final int[] config_looseB_raiseAmountMin_preflop =  {0, 0, 0,  0, 0, 0, 0, 0, 1, 2, 2};
    private static final int[] config_looseB_raiseAmountMin_flop =     {0, 0, 0,  0, 0, 0, 1, 1, 2, 2, 2};
    private static final int[] config_looseB_raiseAmountMin_turn =     {0, 0, 0,  0, 0, 1, 1, 1, 2, 2, 2};
    private static final int[] config_looseB_raiseAmountMin_river =    {0, 0, 0,  0, 1, 1, 1, 2, 2, 3, 3};
    private static final int[] config_looseB_raiseAmountMax_preflop =  {0, 0, 0,  0, 0, 0, 1, 2, 3, 3, 4};
    private static final int[] config_looseB_raiseAmountMax_flop =     {0, 0, 0,  0, 0, 0, 2, 2, 3, 3, 5};
    private static final int[] config_looseB_raiseAmountMax_turn =     {0, 0, 0,  0, 1, 2, 2, 3, 3, 4, 6};
    private static final int[] config_looseB_raiseAmountMax_river =    {0, 0, 0,  0, 2, 2, 3, 4, 5, 6, 10};
    private static final int[] config_looseB_rank_preflop_ranking_feel = {0,  2,  5, 10, 15, 20,  25,  34,  50,  75,  85};
    private static final int[] config_looseB_rank_flop_ranking_feel =    {0,  6, 28, 35, 40, 45,  55,  65,  70,  80,  95};
    private static final int[] config_looseB_rank_turn_ranking_feel =    {0, 10, 15, 30, 42, 50,  64,  73,  82,  90,  95};
    private static final int[] config_looseB_rank_river_ranking_feel =   {0, 10, 15, 30, 42, 55,  60,  64,  73,  82,  90};
    private static final int[] config_looseB_rank_preflop_ranking_baToCall = {0, 0, 0, 1, 2, 3, 4, 5, 6, 7, 8};
    private static final int[] config_looseB_rank_flop_ranking_baToCall =    {0, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9};
    private static final int[] config_looseB_rank_turn_ranking_baToCall =    {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10};
    private static final int[] config_looseB_rank_river_ranking_baToCall =   {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10};
    private static final int[] config_looseB_rank_preflop_alreadyEnoughIn = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10};
    private static final int[] config_looseB_rank_flop_alreadyEnoughIn =    {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11};
    private static final int[] config_looseB_rank_turn_alreadyEnoughIn =    {2, 3, 4, 5, 6, 8, 10, 12, 14, 16, 18};
    private static final int[] config_looseB_rank_river_alreadyEnoughIn =   {3, 4, 5, 6, 7, 9, 11,  13, 15, 17, 20};
    /**
     * Tight A shares every threshold table with the loose styles and differs in raise sizes: its
     * river minimum tops out at 6 and its maxima reach 15 preflop and 30 on the river.
     */
    private static final int[] config_tightA_rankingToPossibility =  {20, 23, 28, 32, 36, 40, 42, 44, 46, 48, 50, 0};
    private static final int[] config_tightA_raiseAmountMin_preflop =  {0, 0, 0,  0, 0, 0, 0, 0, 1, 2, 2};
    private static final int[] config_tightA_raiseAmountMin_flop =     {0, 0, 0,  0, 0, 0, 1, 1, 2, 2, 2};
    private static final int[] config_tightA_raiseAmountMin_turn =     {0, 0, 0,  0, 0, 1, 1, 1, 2, 2, 2};
    private static final int[] config_tightA_raiseAmountMin_river =    {0, 0, 0,  0, 1, 1, 1, 2, 2, 3, 6};
    private static final int[] config_tightA_raiseAmountMax_preflop =  {0, 0, 0,  0, 0, 0, 3, 6, 7, 13, 15};
    private static final int[] config_tightA_raiseAmountMax_flop =     {0, 0, 0,  0, 0, 0, 4, 7, 7, 10, 13};
    private static final int[] config_tightA_raiseAmountMax_turn =     {0, 0, 0,  0, 1, 5, 6, 8, 8, 10, 25};
    private static final int[] config_tightA_raiseAmountMax_river =    {0, 0, 0,  0, 2, 5, 10, 12, 20, 25, 30};
    private static final int[] config_tightA_rank_preflop_ranking_feel = {0,  2,  5, 10, 15, 20,  25,  34,  50,  75,  85};
    private static final int[] config_tightA_rank_flop_ranking_feel =    {0,  6, 28, 35, 40, 45,  55,  65,  70,  80,  95};
    private static final int[] config_tightA_rank_turn_ranking_feel =    {0, 10, 15, 30, 42, 50,  64,  73,  82,  90,  95};
    private static final int[] config_tightA_rank_river_ranking_feel =   {0, 10, 15, 30, 42, 55,  60,  64,  73,  82,  90};
    private static final int[] config_tightA_rank_preflop_ranking_baToCall = {0, 0, 0, 1, 2, 3, 4, 5, 6, 7, 8};
    private static final int[] config_tightA_rank_flop_ranking_baToCall =    {0, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9};
    private static final int[] config_tightA_rank_turn_ranking_baToCall =    {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10};
    private static final int[] config_tightA_rank_river_ranking_baToCall =   {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10};
    private static final int[] config_tightA_rank_preflop_alreadyEnoughIn = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10};
    private static final int[] config_tightA_rank_flop_alreadyEnoughIn =    {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11};
    private static final int[] config_tightA_rank_turn_alreadyEnoughIn =    {2, 3, 4, 5, 6, 8, 10, 12, 14, 16, 18};
    private static final int[] config_tightA_rank_river_alreadyEnoughIn =   {3, 4, 5, 6, 7, 9, 11,  13, 15, 17, 20};
    private static final int[] config_tightB_rankingToPossibility =  {20, 23, 28, 32, 36, 40, 42, 44, 46, 48, 50, 0};
    private static final int[] config_tightB_raiseAmountMin_preflop =  {0, 0, 0,  0, 0, 0, 0, 0, 1, 2, 2};
    private static final int[] config_tightB_raiseAmountMin_flop =     {0, 0, 0,  0, 0, 0, 1, 1, 2, 2, 2};
    private static final int[] config_tightB_raiseAmountMin_turn =     {0, 0, 0,  0, 0, 1, 1, 1, 2, 2, 2};
    private static final int[] config_tightB_raiseAmountMin_river =    {0, 0, 0,  0, 1, 1, 1, 2, 2, 3, 6};
    private static final int[] config_tightB_raiseAmountMax_preflop =  {0, 0, 0,  0, 0, 0, 3, 6, 7, 13, 15};
    private static final int[] config_tightB_raiseAmountMax_flop =     {0, 0, 0,  0, 0, 0, 4, 7, 7, 10, 13};
    private static final int[] config_tightB_raiseAmountMax_turn =     {0, 0, 0,  0, 1, 5, 6, 8, 8, 10, 25};
    /**
     * Tight B differs from tight A only in this river maximum table.
     */
    private static final int[] config_tightB_raiseAmountMax_river =    {0, 0, 0,  0, 2, 5, 8, 10, 15, 20, 30};
    private static final int[] config_tightB_rank_preflop_ranking_feel = {0,  2,  5, 10, 15, 20,  25,  34,  50,  75,  85};
    private static final int[] config_tightB_rank_flop_ranking_feel =    {0,  6, 28, 35, 40, 45,  55,  65,  70,  80,  95};
    private static final int[] config_tightB_rank_turn_ranking_feel =    {0, 10, 15, 30, 42, 50,  64,  73,  82,  90,  95};
    private static final int[] config_tightB_rank_river_ranking_feel =   {0, 10, 15, 30, 42, 55,  60,  64,  73,  82,  90};
    private static final int[] config_tightB_rank_preflop_ranking_baToCall = {0, 0, 0, 1, 2, 3, 4, 5, 6, 7, 8};
    private static final int[] config_tightB_rank_flop_ranking_baToCall =    {0, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9};
    private static final int[] config_tightB_rank_turn_ranking_baToCall =    {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10};
    private static final int[] config_tightB_rank_river_ranking_baToCall =   {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10};
    private static final int[] config_tightB_rank_preflop_alreadyEnoughIn = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10};
    private static final int[] config_tightB_rank_flop_alreadyEnoughIn =    {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11};
    private static final int[] config_tightB_rank_turn_alreadyEnoughIn =    {2, 3, 4, 5, 6, 8, 10, 12, 14, 16, 18};
    private static final int[] config_tightB_rank_river_alreadyEnoughIn =   {3, 4, 5, 6, 7, 9, 11,  13, 15, 17, 20};
    /**
     * Per-player references to the chosen style's street tables, set by one of the init_ methods.
     */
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
    public int config_maxMem10;
    public int config_mem_reli;
    public int config_mem_reli_noRaise;
    public int config_maxMem10_noRaise;
    /**
     * Irritation tuning, all derived from negLevelPerc in the constructor.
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
     * Outputs of processRankingToFeel, overwritten on each decide.
     */
    public int feelingObj_winFeelPerc;
    public int feelingObj_otherChanceFeelPerc;
    public int feelingObj_oppDiff;
    public int feelingObj_oppDiffPerc;
    public int winFeel;
    public int otherChanceFeel;
    public int oppDiff;
    public int oppDiffPerc;
    public int rankingObj_possCat;
    /**
     * Kept in 0..100 by addSteamy and reduceSteamy; getGeneralInfoObj compares it with
     * steamy_steamyLevel and steamy_tiltLevel.
     */
    public int irritation;
    /**
     * Copied into infoObj_raisedThisTurn; this class only reads it.
     */
    public int timesRaised;

    public PlayerModel()
    {
        lastRoundAsked = -1;
        lastStateAsked = "";
        allowTrace = true;
        cat = 0;
        //style
        pokerLevel = 2;
        styleId = 0;
        // With pokerLevel 2 this gives negLevel 8 and negLevelPerc 80.
        negLevel = 10-pokerLevel;
        negLevelPerc = negLevel*10;
        // Eight action slots, one per seat index.
        actions_array = new PlayerAction[8];
        int i = 0;
        for (;i<8; i++)
        {
            actions_array[i] = new PlayerAction();
        }
        // One of four styles is picked at random for each player. The config_ tables it sets
        // belong to that player.
        switch((App.getRandom())%4)
        {
            case 0:  init_loose_a(pokerLevel); break;
            case 1:  init_loose_b(pokerLevel); break;
            case 2:  init_tight_a(pokerLevel); break;
            // Remainder 3 lands here, and so does any negative remainder, because Java's % keeps
            // the sign of a negative random value.
            default: init_tight_b(pokerLevel); break;
        }
        //steamy
        steamy_steamyLevel = 60-(negLevelPerc*20/100);
        // With negLevelPerc 80: steamyLevel 44, tiltLevel 80 - 14 = 66, step 18, maxBa 15 - 8 = 7,
        // reduction 5, stepBadBeat 8, stepDevider 6, call inflation 120 and raise inflation 192;
        // integer division drops fractions such as 14.4 and 8.8.
        steamy_tiltLevel = 80-(negLevelPerc*18/100);
        steamy_step = 6+(negLevelPerc*15/100);
        steamy_maxBa = 15-(negLevelPerc*11/100);
        steamy_reduction = 8-(negLevelPerc*4/100);
        // reduceSteamy multiplies the reduction by this ratio while irritation is above
        // steamy_steamyLevel.
        steamy_reductionRatioWhenSteamed = 7;
        steamy_stepBadBeat = 5+(negLevelPerc*4/100);
        steamy_stepDevider = 10-(negLevelPerc*5/100);
        // InflMax_call is subtracted from the call limit in decideToCall and InflMax_raise scales
        // the raise boost in decideToRaise, both weighted by infoObj_steamyInflPerc.
        steamy_InflMax_call = 80+(negLevelPerc*50/100);
        steamy_InflMax_raise = 120+(negLevelPerc*90/100);
    }

    //init
    private void init_loose_a(int pokerLevel)
    {
        // At negLevelPerc 80 the call limit is 40 here, and 43, 45 and 47 for the other three
        // styles.
        config_callLimit = 42-(negLevelPerc*3/100);
        config_callLimitInfluence = 20;
        config_bluffCallLimit = 28;
        // The config_ fields point at the shared static arrays rather than copies, so changing an
        // element changes it for every player with that style.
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
        // Memory weights for decideToCall: maxMem10 is 17 at negLevelPerc 80 and applies when
        // someone raised this turn; the _noRaise pair applies otherwise.
        config_maxMem10 = 25-(negLevelPerc*1/10);
        config_mem_reli = 15;
        config_mem_reli_noRaise = 5;
        config_maxMem10_noRaise = 30;
    }
    //init
    private void init_loose_b(int pokerLevel)
    {
        // Loose B: a slightly higher call limit and a stronger limit influence of 25.
        config_callLimit = 44-(negLevelPerc*2/100);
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
        config_maxMem10 = 25-(negLevelPerc*1/10);
        config_mem_reli = 15;
        config_mem_reli_noRaise = 5;
        config_maxMem10_noRaise = 30;
    }
    //init
    private void init_tight_a(int pokerLevel)
    {
        // Tight A: call limit 45 and bluff-call limit 30 at negLevelPerc 80.
        config_callLimit = 46-(negLevelPerc*2/100);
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
        config_maxMem10 = 25-(negLevelPerc*1/10);
        config_mem_reli = 15;
        // With 1 here, a single asked sample already gives full reliability when nobody raised,
        // against five samples for the loose styles.
        config_mem_reli_noRaise = 1;
        config_maxMem10_noRaise = 30;
    }
    //init
    private void init_tight_b(int pokerLevel)
    {
        // Tight B: the highest call limit, 47, and bluff-call limit 33.
        config_callLimit = 49-(negLevelPerc*3/100);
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
        config_maxMem10 = 25-(negLevelPerc*1/10);
        config_mem_reli = 15;
        config_mem_reli_noRaise = 1;
        config_maxMem10_noRaise = 30;
    }

    //***** ACTIONS

    public final void doTrace(String s)
    {
        // Trace output goes to App.debug only while allowTrace is set; the constructor turns it
        // on.
        if (allowTrace)
        {
            App.debug(s);
        }
    }

    //**** AI

    //decide
    public final void decide(int f_toCall)
    {
        //toCall
        int toCall = f_toCall;
        // A short stack is only asked for what it has: 300 owed with 200 chips becomes 200.
        if (toCall>chipAmount)
        {
            toCall = chipAmount;
        }
        //getting info
        int state = gPokerModel.stateKind;
        // Builds the infoObj_ snapshot and its rankings first; every later step in decide reads
        // from it.
        getGeneralInfoObj(toCall,state);
        //get hand and houseObj value
        PlayerAction obj = actions_array[playerNumber];
        // The chance calculator's ranking objects for this seat are kept on the action slot, then
        // reduced to feel and possibility values.
        obj.chance_array = gChanceCalculator.getInfo(playerNumber);
        processRanking(obj.chance_array);
        // Copied into plain fields because calculateSlowPlay, reached later through decideToRaise,
        // reads winFeel, otherChanceFeel, possCat and oppDiffPerc.
        winFeel = feelingObj_winFeelPerc;
        otherChanceFeel = feelingObj_otherChanceFeelPerc;
        possCat = rankingObj_possCat;
        oppDiff = feelingObj_oppDiff;
        oppDiffPerc = feelingObj_oppDiffPerc;
        // Feel category from the win-feel percent, then blended with the possibility category into
        // cat, which every later decision step reads.
        chanceCat = processWinFeel(feelingObj_winFeelPerc,state);
        cat = combineFeelAndPossibility(chanceCat,rankingObj_possCat,state);
        boolean do_raise = false;
        boolean do_call = true;
        int action = ACTION_CHECK;
        int amount = 0;
        if (toCall>chipAmount)
        {
            amount = chipAmount;
        }
        else
        {
            amount = toCall;
        }
        if (toCall!=0)
        {
            // decideToCall reads cat, the infoObj_ rankings and infoObj_steamyInflPerc, all set
            // above, so those steps must stay ahead of it.
            do_call = decideToCall(state);
            if (!do_call)
            {
                amount = 0;
                action = ACTION_FOLD;
            }
            else
            {
                action = ACTION_CALL;
                // Deducting the call lets decideToRaise see only the chips left after calling; at
                // 0 it refuses to raise.
                infoObj_toSpend -= amount;
            }
        }
        else
        {
            action = ACTION_CHECK;
        }
        // A raise is considered after a check as well as after a call; only a fold skips it.
        if ((action!=ACTION_FOLD)&&(decideToRaise(state))) //even check, raise from time to time
        {
            // getRaiseAmount reads infoObj_decideToRaiseRanking, which decideToRaise has just
            // stored, so these two calls must stay in this order; a zero amount keeps the call or
            // check.
            int add = getRaiseAmount(state);
            if (add>0)
            {
                amount += add;
                do_raise = true;
                action = ACTION_RAISE;
            }
        }
        //bluff raise?
        if (action!=ACTION_RAISE)
        {
            // A bluff raise is taken only when its total beats toCall, and it replaces amount
            // instead of adding to it.
            int add = decideToBluffRaise(state);
            if ((add>toCall))
            {
                do_raise = true;
                action = ACTION_RAISE;
                amount = add;
            }
        }

        //all-in?
        if (100*amount/chipAmount>95)
        {
            // Committing more than 95% of the stack becomes all-in: 960 of 1000 chips gives 96 and
            // turns into a raise of 1000. When the stack does not exceed toCall, the action is
            // kept and amount becomes the whole stack.
            if (chipAmount+0>toCall)
            {
                action = ACTION_RAISE;
                amount = chipAmount;
                do_raise = true;
            }
            else
            {
                amount = chipAmount;
            }
        }
        //safety raise
        if ((do_raise)&&(amount < chipAmount))
        {
            //calc amount which would be used for this raise +(toCall!!)
            int amountAllIn = amount + 0;
            //check if this is less that the minimal bet defined in the gameconfig, if so add the difference
            //but only if the differene does not lay more than 10% over the real raise
            int amountMinBet = gPokerModel.minimalBet;
            if (amountMinBet==0) {
                amountMinBet = 0;
            }
            // The part of the bet above the call: toCall 100 and a total of 500 gives 400.
            int amountWithCoveredCall = amountAllIn-toCall;
            if (amountWithCoveredCall<amountMinBet)
            {
                int diffToAdd = amountMinBet-amountWithCoveredCall;
                // The top-up is capped at the chips beyond the current amount, so it never exceeds
                // the stack.
                int diffToAll = chipAmount-amount;
                if (diffToAdd>diffToAll)
                {
                    diffToAdd = diffToAll;
                }
                //if the missing difference is more than 10%, fall back to check or call
                if (100*diffToAdd/amountAllIn<=10)
                {
                    // Topping up needs a shortfall of at most 10% of the bet: a total of 500 over
                    // toCall 100 with minimalBet 420 lacks 20, and 2000/500 = 4, so amount becomes
                    // 520.
                    amount = amount+diffToAdd;
                }
                else
                {
                    // Otherwise the raise is dropped: toCall 100, total 300 and minimalBet 250
                    // lack 50, which is 16% of 300, so the player calls 100, or checks when
                    // nothing is owed.
                    if (toCall==0)
                    {
                        action = ACTION_CHECK;
                    }
                    else
                    {
                        action = ACTION_CALL;
                    }
                    do_raise = false;
                    amount = toCall;
                }
            }
        }
        if (action == ACTION_FOLD)
        {
            amount = 0;
        }
        // The result leaves through the inherited decide_ fields; decide_houseObj is reset to 0 on
        // every decision.
        decide_action = action;
        decide_addChips = amount;
        decide_houseObj = 0;
    }

    public final void debug_decide(boolean allowTrace)
    {
    }

    //*****************************************************************************************
    //*** processing info of hand and play
    //*****************************************************************************************

    //combine
    public final int combineFeelAndPossibility(int feel_cat, int poss_cat, int state)
    {
        int cat = 0;
        int[] column = null;
        switch (state)
        {
            case STATE_PREFLOP: column = config_feelAndPoss_preflop; break;
            case STATE_FLOP: column = config_feelAndPoss_flop; break;
            case STATE_TURN: column = config_feelAndPoss_turn; break;
            default: column = config_feelAndPoss_river; break;
        }
        //weighted average of feel and possibility category
        int divider = 0;
        // column[0] weighs the feel category and column[1] the possibility one, and negative
        // weights count as 0. Preflop {1,9} with feel 3 and possibility 6 gives (3 + 54)/10 = 5;
        // on the river {9,0} cat equals the feel category.
        int opt = column[0];
        if (opt<=0)
        {
            opt = 0;
        }
        divider += opt;
        cat += opt*feel_cat;
        opt = column[1];
        if (opt<=0)
        {
            opt = 0;
        }
        divider += opt;
        cat += opt*poss_cat;
        // With both weights at zero there is nothing to average, so cat is 0.
        if (divider>0)
        {
            cat = cat/divider;
        }
        else
        {
            cat = 0;
        }
        // Writes a debug line on every call, whatever allowTrace holds.
        App.debug("__feelCat="+feel_cat+", __possCat="+poss_cat+", cat="+cat+"\n");
        return cat;
    }

    //process winfeeling
    public final int processWinFeel(int f_winFeelPerc,int state)
    {
        int catNumber = 0;
        int[] feelNumber_array = null;
        switch (state)
        {
            case STATE_PREFLOP: feelNumber_array = config_rank_preflop_ranking_feel; break;
            case STATE_FLOP: feelNumber_array = config_rank_flop_ranking_feel; break;
            case STATE_TURN: feelNumber_array = config_rank_turn_ranking_feel; break;
            default: feelNumber_array = config_rank_river_ranking_feel; break;
        }
        // On the flop {0,6,28,35,40,...} a win feel of 37 passes 0, 6, 28 and 35 and stops at 40,
        // giving 3. A value at or below the first threshold also gives 0.
        for (int j=0;j<11&&f_winFeelPerc>feelNumber_array[j];j++)
        {
            catNumber = j;
        }
        return catNumber;
    }

    //getting values generell for this player for this situation
    public final void getGeneralInfoObj(int toCall,int state)
    {
        // Reads the current round from gPokerModel; this player's own action slot supplies the bet
        // made this turn.
        ObjRoundObj roundObj = gPokerModel.roundObj;
        PlayerAction obj = actions_array[playerNumber];
        // The effective blind is the larger of relevantBet and bigBlindBet, so blind-multiple
        // ratios below never use less than the real big blind.
        if (roundObj.relevantBet<roundObj.bigBlindBet)
        {
            infoObj_bigBlindBet = roundObj.bigBlindBet;
        }
        else
        {
            infoObj_bigBlindBet = roundObj.relevantBet;
        }
        infoObj_toCall = toCall;
        infoObj_toSpend = chipAmount; //only the amount of chips possible to spend
        // Integer division by the effective blind: 250 owed at a 100 blind gives 2, and anything
        // under one blind gives 0.
        infoObj_blindAmountToCall = (infoObj_toCall/infoObj_bigBlindBet); //0=nothing, low=small
        infoObj_playersRaisedInTurn = gPokerModel.playersRaised;
        infoObj_playersTotal = gPokerModel.numFilledSeats; //all seats players
        infoObj_playersStillPlaying = roundObj.playersPlayingAmount;
        infoObj_playersAmount_aHead = roundObj.playersPlayingAmount/2; //approximated as half of the players still playing
        infoObj_playersAmountBeforeMe = infoObj_playersAmount_aHead;
        infoObj_ownTurnBet = obj.bet;
        infoObj_ownTotalRoundBet = myOwnTotalRoundBet;
        // inAfterCall and ownTotalValueOnTable hold the same sum, the own round stake after paying
        // toCall.
        infoObj_inAfterCall = myOwnTotalRoundBet+toCall; //how much own has in after call
        infoObj_ownTotalValueOnTable = myOwnTotalRoundBet+toCall;
        infoObj_totalTableBet = roundObj.totalTableBet; //INcludes bets of others and the own in
        infoObj_profitOnTable = roundObj.totalTableBet - myOwnTotalRoundBet; //INcludes bets of others
        // Pot after the call relative to the own stake after the call: 600 on the table, 200 of it
        // own, and 100 to call give 700*100/300 = 233.
        infoObj_investPerc = (infoObj_totalTableBet + toCall)*100 / infoObj_ownTotalValueOnTable;
        if ((toCall != 0)&&(myOwnTotalRoundBet != 0)) //100 = same as already in, 200 = double, 50 = half, 0=n/a
        {
            // 100 to call against 200 already in gives 50. When less than one big blind remains to
            // spend, the ratio is held at 50.
            infoObj_percToCall = (infoObj_toCall*100)/myOwnTotalRoundBet;
            if ((infoObj_toSpend<infoObj_bigBlindBet)&&(infoObj_percToCall>50)) {
                infoObj_percToCall = 50; //don't care about too huge to call value if only a bb is left in own sack
            }
        }
        else
        {
            infoObj_percToCall = 0;
        }
        // The player's own raise counter, copied so rankAlreadyRaised can score it.
        infoObj_raisedThisTurn = this.timesRaised;
        infoObj_ranking_baToCall = rankBaToCall(infoObj_blindAmountToCall, state);
        // Half the players still in count as ahead, out of the other players still in: 5 playing
        // gives 2 of 4, so 10 - 20/4 = 5.
        infoObj_ranking_position = rankPosition(infoObj_playersAmount_aHead,(infoObj_playersStillPlaying-1));
        // Fewer opponents left means a higher rank: 4 of 5 other seats still in gives 10 - 40/5 =
        // 2.
        infoObj_ranking_stillPlaying = rankStillPlaying((infoObj_playersStillPlaying-1),(infoObj_playersTotal-1));
        // The stake after the call is turned into big blinds first, e.g. 300 at a 100 blind is 3.
        infoObj_ranking_alreadyEnoughIn = rankAlreadyEnoughIn((infoObj_inAfterCall/infoObj_bigBlindBet),state);
        infoObj_ranking_alreadyRaised = rankAlreadyRaised(infoObj_raisedThisTurn);
        infoObj_ranking_state = rankState(state);
        infoObj_ranking_history_raise = rankHistoryRaise((infoObj_playersStillPlaying-1), state);
        this.infoObj_irritation = this.irritation;
        this.infoObj_steamyInflPerc = 0;
        // Irritation above steamy_steamyLevel sets 80% inflation and above steamy_tiltLevel 100%;
        // at or below the steamy level it stays 0.
        if (this.irritation > this.steamy_steamyLevel)
        {
            this.infoObj_steamyInflPerc = 80;
            if (irritation>this.steamy_tiltLevel)
            {
                this.infoObj_steamyInflPerc = 100;
            }
        }
    }

    //related to state
    public final int rankState(int state)
    {
        // Fixed per street: 3, 5, 7 and 8, and 0 for any other state; decideBalanceAverage weighs
        // it in slot 3.
        int dividerToCall = 0;
        switch(state)
        {
            case STATE_PREFLOP: dividerToCall = 3; break;
            case STATE_FLOP: dividerToCall = 5; break;
            case STATE_TURN: dividerToCall = 7; break;
            case STATE_RIVER: dividerToCall = 8; break;
        }
        return dividerToCall;
    }

    //how often was raised already by other players this turn
    public final int rankAlreadyRaised(int raisedThisTurn)
    {
        //0 times already raised -1, raised at least once +3
        if (raisedThisTurn==0)
        {
            // The result is -1 or 3, and decideToRaise acts only on a positive value.
            return -1;
        }
        return 3;
    }

    //how often was raised in the last rounds by players still playing
    public final int rankHistoryRaise(int divider, int state)
    {
        // Asks gPokerModel to fill this player's inherited raised_ counters, then divides them by
        // the number of opponents still in.
        gPokerModel.getAmountRaisedInfo(this);
        int turnAmount = this.raised_timesRaisedInTurn/divider;
        int roundAmount = this.raised_timesRaised/divider;
        int factor = 0;
        return factor;
    }

    //ranking to what they already gave in (positive)
    public final int rankAlreadyEnoughIn(int numberBBAlreadyIn,int state)
    {
        // state must be one of the four betting states, as no other value selects a table. More
        // big blinds in gives a lower rank: preflop, 3 blinds passes 0, 1 and 2, index 2, so 10 -
        // 2 = 8.
        int[] feelNumber_array = null;
        switch (state)
        {
            case STATE_PREFLOP: feelNumber_array = config_rank_preflop_alreadyEnoughIn; break;
            case STATE_FLOP: feelNumber_array = config_rank_flop_alreadyEnoughIn; break;
            case STATE_TURN: feelNumber_array = config_rank_turn_alreadyEnoughIn; break;
            case STATE_RIVER: feelNumber_array = config_rank_river_alreadyEnoughIn; break;
        }
        return 10-lookupRankingInArray(numberBBAlreadyIn,feelNumber_array);
    }

    //ranking
    public final void processRanking(ObjAIReturnObject[] obj_array)
    {
        // Feel comes from the first ranking object and possibility from the last; with a single
        // element both read the same one.
        processRankingToFeel(obj_array[0]);
        rankingObj_possCat = processRankingToPossibility(obj_array[obj_array.length-1]);
    }

    public final int processRankingToPossibility(ObjAIReturnObject aiObj)
    {
        int ownFame = aiObj.ownRanking;
        int possCat = 0;
        // For the loose A table {15,20,23,28,32,...} a ranking of 30 passes up to 28 and gives 3.
        // The other styles' tables end in 0 at index 11, which is reached only above 50.
        for (int i=0;i<12&&ownFame>config_rankingToPossibility[i];i++)
        {
            possCat = i;
        }
        return possCat;
    }

    public final void processRankingToFeel(ObjAIReturnObject aiObj)
    {
        int ownFame = aiObj.ownRanking;
        int otherFame = aiObj.otherRanking;
        int topOther = aiObj.otherHigh;
        // Both rankings are raised to at least 1 so the divisions below never divide by zero.
        if (otherFame<1)
        {
            otherFame = 1;
        }
        if (ownFame<1)
        {
            ownFame = 1;
        }
        // With own 40, other 80 and otherHigh 20: winFeel 100 - 25 = 75, otherChance 8000/40 =
        // 200, oppDiff -40 and oppDiffPerc 4000/80 = 50.
        int winFameTopPerc = 100 - (topOther*100/otherFame);
        int otherToChancePerc = (otherFame*100) / ownFame; //with 0.5, this makes 50 (%)
        int oppDiff = ownFame - otherFame;
        int oppDiffPerc = (ownFame*100) / otherFame; //with 1.5, this makes 150 (%)
        feelingObj_winFeelPerc = winFameTopPerc;
        feelingObj_otherChanceFeelPerc = otherToChancePerc;
        feelingObj_oppDiff = oppDiff;
        feelingObj_oppDiffPerc = oppDiffPerc;
    }

    //related to state
    public final int rankStillPlaying(int playersStillPlaying, int maxPlayersStillPlaying)
    {
        // The more players still in relative to the maximum, the lower the rank; all still in
        // gives 0.
        return 10 - (playersStillPlaying*10/maxPlayersStillPlaying);
    }

    public final int rankPosition(int numberPlayersBeforeMe, int maxPlayersBeforeMe)
    {
        // Fewer players ahead gives a higher rank; none ahead gives 10.
        return 10 - (numberPlayersBeforeMe*10/maxPlayersBeforeMe);
    }

    //related to state
    public final int rankBaToCall(int blindAmountToCall,int state)
    {
        // Nothing to call gives index 0 and rank 10; on the flop table {0,0,1,2,...} two blinds
        // pass 0, 0 and 1, index 2, rank 8.
        int[] feelNumber_array = null;
        switch (state)
        {
            case STATE_PREFLOP: feelNumber_array = config_rank_preflop_ranking_baToCall; break;
            case STATE_FLOP: feelNumber_array = config_rank_flop_ranking_baToCall; break;
            case STATE_TURN: feelNumber_array = config_rank_turn_ranking_baToCall; break;
            default: feelNumber_array = config_rank_river_ranking_baToCall; break;
        }
        //blindAmountToCall 0 means very low, more is more bad for own
        return 10-lookupRankingInArray(blindAmountToCall,feelNumber_array);
    }

    //index of the last threshold the value exceeds, scanning stops at the first one it doesn't
    public final int lookupRankingInArray(int value,int[] adjustNumber_array)
    {
        // Tables need at least 11 entries since the scan stops at index 10; values at or below the
        // first threshold give 0.
        int catNumber = 0;
        for (int j=0;j<11&&value>adjustNumber_array[j];j++)
        {
            catNumber = j;
        }
        return catNumber;
    }

    //*****************************************************************************************
    //*** processing play
    //*****************************************************************************************


    //initial decision to stay in or fold
    public final boolean decideToCall(int state)
    {
        boolean possible = false;
        //always call when almost all own chips are already in
        int ownTotal = (100*infoObj_ownTotalRoundBet)/(infoObj_ownTotalRoundBet+chipAmount);
        // The share of the player's chips already in this round: 900 in with 100 left gives 90,
        // above 85, so it calls at once.
        if (ownTotal > 85) {
            return true;
        }
        //always call if already in and less than a big blind left
        if ((infoObj_ownTotalRoundBet>0)&&(chipAmount<infoObj_bigBlindBet)) {
            // Needs a nonzero stake already in, so a fresh short stack still goes through the
            // balance check.
            return true;
        }
        int[] balance_array = null;
        switch (state)
        {
            case STATE_PREFLOP: balance_array = config_decision_balance_preflop; break;
            case STATE_FLOP: balance_array = config_decision_balance_flop; break;
            case STATE_TURN: balance_array = config_decision_balance_turn; break;
            default: balance_array = config_decision_balance_river; break;
        }
        // add expresses blinds to call as a percent of 12 blinds, and limit starts as
        // callLimitInfluence percent of callLimit.
        int add = infoObj_blindAmountToCall*100/12;
        int limit = config_callLimit * config_callLimitInfluence/100;
        // Loose A example: callLimit 40 and influence 20 give 8; two blinds to call make add 16,
        // so limit = 16*8/100 + (40 - 4) = 37, cut to 8 below.
        limit = add*limit/100 + (config_callLimit-limit/2);
        if (limit>8) {
            limit = 8;
        }
        if (this.infoObj_steamyInflPerc>0)
        {
            // Steamy inflation lowers the limit: 120 at 80% is 96, which takes the limit far below
            // 0 before the final clamp.
            int decr = this.steamy_InflMax_call*this.infoObj_steamyInflPerc/100;
            limit -= (decr);
        }
        // Opponent memory adjusts the limit only when someone raised this turn or it is preflop,
        // and only if getMemoryInfo returns true; the inherited memoryInfo_ fields are read after
        // that call.
        if (((infoObj_playersRaisedInTurn>0)||(state==STATE_PREFLOP))&&(gPokerModel.getMemoryInfo(playerNumber)))
        {
            int mem_average = memoryInfo_average;
            int mem_asked = memoryInfo_averageAsked;
            int mem_reli;
            int maxMem;
            if (infoObj_playersRaisedInTurn>0) {
                mem_reli = this.config_mem_reli;
                maxMem = this.config_maxMem10;
            } else {
                mem_reli = this.config_mem_reli_noRaise;
                maxMem = this.config_maxMem10_noRaise;
            }
            // The asked count against mem_reli, capped at 100, then scaled by maxMem/10: 6 asked
            // with mem_reli 15 is 40, and with maxMem 17 becomes 68.
            int reli = 100*mem_asked/mem_reli;
            if (reli>100) {
                reli = 100;
            }
            reli = reli*maxMem/10;
            // An average below 20 lowers the limit, making a call easier: average 5 gives 15,
            // 1500/30 = 50%, so the limit drops by 68*50/100 = 34.
            int impulse_raw = 20-mem_average;
            if (impulse_raw>0) {
                int impulse_perc = 100*impulse_raw/30;
                if (impulse_perc>100) {
                    impulse_perc = 100;
                }
                limit = limit-(reli*impulse_perc/100);
            }
            else
            {
                // An average of 20 or more raises the limit only after a raise this turn: average
                // 35 gives -15, 50%, and half the reliability 34, so the limit rises by 17.
                if (infoObj_playersRaisedInTurn>0) {
                    int decStr = reli/2;
                    int impulsePerc = (-1)*100*impulse_raw/30;
                    if (impulsePerc>100) {
                        impulsePerc = 100;
                    }
                    limit = limit+(impulsePerc*decStr/100);
                }
            }
        }
        // Final clamp to 0..8 before comparing with the balance result.
        if (limit>8) {
            limit = 8;
        }
        if (limit<0) {
            limit = 0;
        }
        // A balance result at or above the limit calls; a lower one still gets the bluff-call
        // check.
        int find = decideBalanceAverage(balance_array,"toCall");
        if (find>=limit) {
            possible = true;
        } else {
            possible = decideToBluffCall(state,find);
        }
        return possible;
    }


    public final boolean decideToBluffCall(int state, int find)
    {
        boolean possible = true;
        // investPerc below 110 means the pot after the call is under 1.1 times the own stake, so
        // no bluff call.
        int blindAmountToCall = infoObj_investPerc;
        if (blindAmountToCall<110)
        {
            possible = false;
            return possible;
        }
        boolean possible2 = true;
        // Calling four or more times what is already in never bluff-calls.
        if (infoObj_percToCall>=400)
        {
            possible2 = false;
            return possible2;
        }
        // Base limit is the style's bluffCallLimit, raised by limit/12 per player beyond three: 28
        // with five players becomes 28 + 2*2 = 32.
        int limit = config_bluffCallLimit;
        if (infoObj_playersStillPlaying>3)
        {
            int add = infoObj_playersStillPlaying-3;
            limit += (limit / 12)*add;
        }
        if (blindAmountToCall>=140)
        {
            // When the pot is at least 1.4 times the own stake, percToCall raises the limit
            // further: 175 gives 50, then 17*50/100 = 8.
            int add = infoObj_percToCall*100/350;
            add = 17 * add / 100;
            limit += add;
        }
        //weightening on personal blindAmountToCall in compare to own stack
        int reduction = 0;
        // A call of at most 20% of the stack lowers the limit by up to 14: 10% gives 100 - 50 =
        // 50, then 50*14/100 = 7.
        int own_perc = 100*infoObj_toCall/chipAmount;
        if (own_perc<=20)
        {
            reduction = 100-(100*own_perc/20);
            reduction = reduction*14/100; //max 14 to reduce
            limit -= reduction;
        }
        // cat is put on the limit's scale by multiplying by 10: cat 4 gives 40, above 32, so it
        // bluff-calls.
        if ((cat*10>limit)||((state==STATE_RIVER)&&(possCat>6))) //river bluff is more likely
        {
            possible = true;
        }
        else
        {
            possible = false;
        }
        return possible;
    }

    //decide to potentially raise, high is raise
    public final int decideToBluffRaise(int state)
    {
        int find = 0;
        return find;
    }


    public final int decideBalanceAverage(int[] balance_array,String methodId)
    {
        // Reads the rankings stored by getGeneralInfoObj; the local named ran_alreadyEnoughIn
        // holds the state rank for slot 3, while slot 5 gets the alreadyEnoughIn rank.
        int ran_baToCall = this.infoObj_ranking_baToCall;
        int ran_position = this.infoObj_ranking_position;
        int ran_stillPlaying = this.infoObj_ranking_stillPlaying;
        int ran_alreadyEnoughIn = this.infoObj_ranking_state;

        int ran_history_raise = this.infoObj_ranking_history_raise;
        int ran_alreadyEnoughIn_toPer = this.infoObj_ranking_alreadyEnoughIn;

        // modifyPerc shrinks as cat grows: cat 5 gives 2, cat 8 gives 1, and cat 9 or above gives
        // 0, which returns the top value 10 at once.
        int modifyPerc = (10 - cat)*5/10;
        if (modifyPerc <= 0) {
            return 10;
        }

        //processing total
        int find = 0;
        int divider = 0;
        // Weighted average of the six ranks: preflop call weights {14,3,2,0,0,0} with ranks 8, 5
        // and 2 give 131/19 = 6.
        find += balance_array[0]*(ran_baToCall);
        divider += balance_array[0];
        find += balance_array[1]*ran_position;
        divider += balance_array[1];
        find += balance_array[2]*ran_stillPlaying;
        divider += balance_array[2];
        find += balance_array[3]*ran_alreadyEnoughIn;
        divider += balance_array[3];
        find += balance_array[4]*ran_history_raise;
        divider += balance_array[4];
        find += balance_array[5]*ran_alreadyEnoughIn_toPer;
        divider += balance_array[5];
        // All weights zero leaves nothing to average, and cat is returned unchanged.
        if (divider<=0) {
            return cat; //nothing to calculate
        }
        // Continuing the example, 6 becomes 600 and then 60; modifyPerc 2 scales it to 1, minus 1
        // is 0, and adding cat 5 gives 5, so the average only nudges cat.
        find = find/divider;

        find = 100*find; //getting to perc again, e.g.: 80 ranking
        find = find/10; //newly normal level, e.g.: 8.0 ranking
        find = modifyPerc*find/100;
        find = find-(modifyPerc/2); //adjust back down the ranking again
        find = find+cat;

        if (find<0) {
            find = 0;
        }
        return find;
    }

    public final boolean decideToRaise(int state)
    {
        boolean possible = false;
        // infoObj_toSpend already has the call deducted, so a call using every chip leaves nothing
        // to raise with.
        int curOwnChips = infoObj_toSpend;
        if (curOwnChips<=0) {
            return false;
        }
        int[] balance_array = null;
        switch (state)
        {
            case STATE_PREFLOP: balance_array = config_decision_balance_raise_preflop; break;
            case STATE_FLOP: balance_array = config_decision_balance_raise_flop; break;
            case STATE_TURN: balance_array = config_decision_balance_raise_turn; break;
            default: balance_array = config_decision_balance_raise_river; break;
        }
        int find = decideBalanceAverage(balance_array,"toRaise");
        //get slowplay value
        int slowPlay = calculateSlowPlay(find,6,state);
        // The slow-play value is subtracted, so a strong hand can fall below the raise threshold
        // and look weaker.
        find = find-slowPlay;
        if (find<=0) {
            find = 0;
        }
        // Stored before the already-raised and steamy adjustments, so getRaiseAmount sizes the
        // raise from this earlier value.
        this.infoObj_decideToRaiseRanking = find;

        //if anyone has already raised, lower the ranking
        if (infoObj_ranking_alreadyRaised>0)
        {
            int modifyNumber = infoObj_ranking_alreadyRaised;
            // After an earlier raise the rank is 3, cutting 30%: 8 loses 8*3/10 = 2 and becomes 6.
            modifyNumber = find*modifyNumber/10;
            find -= modifyNumber;
            if (find<0) {
                find = 0;
            }
        }
        if (this.infoObj_steamyInflPerc>0)
        {
            // InflMax_raise is divided by 100 first: 192 gives 1, so 80% inflation adds 80/100 = 0
            // and full tilt adds 1.
            int decr = this.infoObj_steamyInflPerc * (this.steamy_InflMax_raise/100);
            decr = decr/100;
            App.debug("inflating cause of being steamy by "+decr+"...\n");
            find += decr;
        }
        App.debug("Raise Ranking = "+find+"\n");
        // A final ranking of 6 or more raises.
        if (find>=6) {
            possible = true;
        } else {
            possible = false;
        }
        return possible;
    }

    //getting raise amount
    //related to state and hand
    public final int getRaiseAmount(int state)
    {
        int amount = 0;

        // Indexes the 11-entry min and max tables, so it must lie in 0..10.
        int ranking = this.infoObj_decideToRaiseRanking; //0-10

        int min = 0;
        int max = 0;

        switch (state)
        {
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
        int dif = max - min;
        // The raise in big blinds is the minimum plus App.randomInt of the max-min gap.
        int randomBB = App.randomInt(dif) + min;
        int styleFactor = 1;
        // With negLevelPerc 80 the influence is 20/25 = 0, and 0/100 adds nothing, so styleFactor
        // stays 1.
        int getStyleInfluence = (100-this.negLevelPerc)/25;
        styleFactor += getStyleInfluence/100;

        // A 100 big blind and randomBB 3 give 300 on top of the call.
        amount = this.infoObj_bigBlindBet * randomBB * styleFactor;

        if (amount<0) {
            amount = 0;
        }
        return amount;
    }

    public final int calculateSlowPlay(int ranking, int min_cat_for_combi, int state)
    {
        // Slow play applies only to a strong hand: cat at least 7, win feel not below the
        // other-chance feel, possibility category at least 6, and own ranking at least the
        // other's.
        int toReturn = 0;
        //if not the big obvious, let the guy think of that it is not powerful at all
        if ((cat>=7)
                &&(winFeel>=otherChanceFeel)
                &&(possCat>=6)
                &&(oppDiffPerc>=100)
                ) {
            // On the river it returns 0 when nobody is ahead, and otherwise adds only the random
            // part; earlier streets start at 2.
            if (state==STATE_RIVER) {
                if (infoObj_playersAmount_aHead==0) {
                    //late acting player normally wouldnt need to slowplay
                    return toReturn;
                }
            } else {
                toReturn = 2;
            }
            toReturn += App.randomInt(2);
            // Marks this player's action slot so the slow play is recorded outside this method as
            // well.
            actions_array[playerNumber].slowPlay = true;
        }
        return toReturn;
    }

    //raise irritation depending on how much was in this round
    public final void addSteamy(boolean regularStep)
    {
        int bigBlindBet = gPokerModel.roundObj.bigBlindBet;
        // Own round stake in big blinds, times 100, divided by maxBa and then stepDevider: 2000 in
        // at a 100 blind with 7 and 6 gives 2000/7 = 285, then 47.
        int factor = myOwnTotalRoundBet/bigBlindBet*100/steamy_maxBa/steamy_stepDevider;
        if (factor<=0)
        {
            // A stake too small to reach 1 still counts as 1, so each call adds at least one step.
            factor = 1;
        }
        int add;
        if (regularStep)
        {
            // A regular step adds factor times steamy_step (18 at negLevelPerc 80), e.g. factor 2
            // adds 36; the other path uses steamy_stepBadBeat (8).
            add = factor*steamy_step;
        }
        else
        {
            add = factor*steamy_stepBadBeat;
        }
        irritation += add;
        App.debug("Adding steamy value "+add+"...\n");
        // Large stakes saturate irritation: 47*18 = 846 still ends at 100.
        if (irritation>100)
        {
            irritation = 100;
        }
    }

    //lower irritation, faster when already steamy
    public final void reduceSteamy(boolean flag)
    {
        int steamy_reduction = this.steamy_reduction;
        // At negLevelPerc 80 the drop is 5, or 35 while irritation is above the steamy level of
        // 44; the result never goes below 0.
        int reduction = irritation>steamy_steamyLevel ? steamy_reduction*steamy_reductionRatioWhenSteamed : steamy_reduction;
        irritation -= reduction;
        if (irritation<0)
        {
            irritation = 0;
        }
    }

}
