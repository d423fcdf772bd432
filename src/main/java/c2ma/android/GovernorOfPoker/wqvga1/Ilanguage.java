package c2ma.android.GovernorOfPoker.wqvga1;

/**
 * Every constant here is an int id, and ids 0 through 494 are each used exactly once. No value is
 * skipped or repeated, so each id can serve as an index into a table of 495 entries. When adding
 * an id, use the next free value and raise babble_num_strings by one; reusing a value would make
 * two names pick the same entry.
 */
public interface Ilanguage
{
	/**
	 * The declaration order is not the numeric order. For example, TXT_SELECT (1) is declared
	 * after TXT_EXIT (2). Always read the assigned value; never infer an id from its position in
	 * the file.
	 */
	public static final int TXT_LANGUAGE	= 0;
    /**
     * The entries marked "KEEP HERE" should keep the value they have. Code that indexes with these
     * ids, or adds an offset to one of them, depends on that exact number.
     */
    public static final int TXT_EXIT		= 2; //	KEEP HERE
    public static final int TXT_SELECT		= 1; //	KEEP HERE
    public static final int TXT_BUY		= 5; //	KEEP HERE
    /**
     * TXT_YES is 7 and TXT_NO is 6, so the "no" id is the lower of the pair, even though it is
     * declared second.
     */
    public static final int TXT_YES = 7;
    public static final int	TXT_NO	=	6;

    
	public static final int	TXT_BACK		    = 3;  	// KEEP HERE
	public static final int	TXT_CONTINUE		= 4; 	// KEEP HERE
	public static final int	TXT_MOVE			= 9;	// KEEP HERE
	/**
	 * TXT_PAUSE (8) is declared before TXT_MOVE (9), and TXT_SKIP (10) is declared after
	 * TXT_LOADING (11). The numeric gaps are filled by neighbouring lines that are out of order.
	 */
	public static final int TXT_PAUSE           = 8;
	public static final int	TXT_LOADING	       	= 11; 	// KEEP HERE
	public static final int	TXT_SKIP		    = 10; 	// KEEP HERE
	public static final int	TXT_GAMESUSPENDED  	= 12;
	public static final int	TXT_PRESS_ANY_KEY  	= 13;
	public static final int	TXT_TAP_SCREEN  	= 14;
	public static final int TXT_DEMO    		= 15;
	public static final int TXT_DEMO_OVER   	= 16;
	public static final int TXT_MENU           	= 17;
	public static final int	TXT_PLAY		    = 18; 	// KEEP HERE
	public static final int TXT_QUICK_POKER     = 19;
	public static final int TXT_NEW_PLAYER      = 20;
	public static final int TXT_OPTIONS         = 21;
	public static final int TXT_HELP            = 22;
	public static final int TXT_ABOUT           = 23;
	public static final int TXT_OK              = 24;
	/**
	 * TXT_BLINDS is 36, which sits between TXT_POKER_HANDS (35) and TXT_PREFLOP (37). It is
	 * declared here, out of numeric order.
	 */
	public static final int TXT_BLINDS          = 36;
	public static final int TXT_CANCEL          = 25;
	public static final int TXT_MAP_OF_TEXAS    = 26;
	public static final int TXT_NEXT_DAY        = 27;
	public static final int	TXT_STATISTICS      = 28; // KEEP HERE
	public static final int TXT_REWARDS         = 29;
	public static final int TXT_QUIT            = 30;
	public static final int	TXT_CLOSE       = 31;	// KEEP HERE
	public static final int TXT_LEAVE_TABLE     = 32;
	public static final int TXT_OVERVIEW        = 33;
	public static final int TXT_INSTRUCTIONS    = 34;
	public static final int TXT_POKER_HANDS     = 35;
	/**
	 * The block from 37 to 42 is declared in descending order, except for TXT_FLOP (38), which
	 * follows TXT_PREFLOP (37).
	 */
	public static final int TXT_BUYMORE         = 42;
	public static final int TXT_HOWDY           = 41;
	public static final int TXT_SHOWDOWN        = 40;
	public static final int TXT_TURN_RIVER      = 39;
	public static final int TXT_PREFLOP         = 37;
	public static final int TXT_FLOP            = 38;
	public static final int TXT_GET_GAME        = 43;
	public static final int TXT_EXIT_GAME       = 44;
	public static final int TXT_ENABLE_SOUND    = 45;
	/**
	 * The three TXT_SOUND_M_ values (46, 47, 48) are consecutive, and so are the two TXT_SOUND_S_
	 * values (49, 50). That lets a setting be stored as an offset from the first id, for example
	 * TXT_SOUND_M_OFF + 2 == TXT_SOUND_M_FULL. The offset has to stay within the group: one step
	 * past TXT_SOUND_M_FULL lands on TXT_SOUND_S_OFF.
	 */
	public static final int TXT_SOUND_M_OFF     = 46;
	public static final int TXT_SOUND_M_FX      = 47;
	public static final int TXT_SOUND_M_FULL    = 48;
	public static final int TXT_SOUND_S_OFF     = 49;
	public static final int TXT_SOUND_S_ON      = 50;
	/**
	 * TXT_HINTS_ON equals TXT_HINTS_OFF + 1, so a 0 or 1 flag added to TXT_HINTS_OFF selects the
	 * right id.
	 */
	public static final int TXT_HINTS_OFF       = 51;
	public static final int TXT_HINTS_ON        = 52;
	public static final int TXT_CONFIRM_RESET   = 53;
	public static final int TXT_CONFIRMEXIT   	= 54;
	public static final int TXT_GAME_WAS_RESET   	= 55;
	public static final int	TXT_ARE_YOU_SURE = 56; // KEEP HERE
	public static final int TXT_CON_BUYMORE   	= 57;
	public static final int	TXT_DEMO_MESSAGE    = 58; // KEEP HERE
	public static final int	TXT_DEMO_MESSAGE2    = 59; // KEEP HERE
	public static final int	TXT_ABOUT_TEXT				= 60; // KEEP HERE
	public static final int	TXT_CREDITS_TEXT			= 61; // KEEP HERE
	public static final int	TXT_ABOUT_URL				= 62; // KEEP HERE
	public static final int	TXT_ASK_SAVE_QUIT			= 63; // KEEP HERE
	
	/**
	 * The help ids from 64 to 69 alternate between a title ("_T") and a body. Each body is its
	 * title + 1, for example 65 = 64 + 1.
	 */
	public static final int	TXT_HELP_CONTROLS_T			= 64; // KEEP HERE
	public static final int	TXT_HELP_CONTROLS			= 65; // KEEP HERE
	public static final int	TXT_HELP_GAMEPLAY_T			= 66; // KEEP HERE
	public static final int	TXT_HELP_GAMEPLAY			= 67; // KEEP HERE
	public static final int	TXT_HELP_MAINMENU_T			= 68; // KEEP HERE
	public static final int	TXT_HELP_MAINMENU			= 69; // KEEP HERE
	public static final int	TXT_HELP_MAIN_MORE		   	= 70; 
	public static final int TXT_HELP_MAIN_FULL			= 71;
	public static final int TXT_HELP_MAIN_END			= 72;
	public static final int	TXT_HELP_PAUSEMENU_T		= 73;
	public static final int TXT_HELP_PAUSEMENU			= 74;
	
	public static final int TXT_DAY           	= 75;
	public static final int	TXT_REPUTATION      = 76; // KEEP HERE
	public static final int	TXT_CASH			= 77; // KEEP HERE
	public static final int	TXT_STATS_PLAYED    = 78; // KEEP HERE
	/**
	 * TXT_STATS_P1 to TXT_STATS_P3 are consecutive (79, 80, 81), so TXT_STATS_P1 + n - 1 gives the
	 * id for the value n in the range 1..3.
	 */
	public static final int	TXT_STATS_P1   		= 79; // KEEP HERE
	public static final int	TXT_STATS_P2		= 80; // KEEP HERE
	public static final int	TXT_STATS_P3		= 81; // KEEP HERE
	public static final int	TXT_STATS_HOUSES    = 82; // KEEP HERE
	public static final int	TXT_STATS_CITIES	= 83; // KEEP HERE
	public static final int	TXT_STATS_CASH   	= 84; // KEEP HERE
	public static final int TXT_STATS_SCORE     = 85;
	public static final int TXT_COMPLETED_DAY 	= 86;
	public static final int	TXT_STATS_POKER_EARNINGS = 87; // KEEP HERE
	public static final int	TXT_STATS_HOUSE_EARNINGS = 88; // KEEP HERE
	public static final int	TXT_STATS_PROPERTIES	= 89; // KEEP HERE
	public static final int TXT_STATS_REWARDS   = 90;
	public static final int	TXT_MEDAL_PLACE     = 91; // KEEP HERE
	public static final int	TXT_MEDAL_ALL_IN    = 92; // KEEP HERE
	public static final int	TXT_MEDAL_ALL_IN_VS    = 93; // KEEP HERE
	public static final int	TXT_MEDAL_BEFORE_FLOP   = 94; // KEEP HERE
	public static final int	TXT_MEDAL_AFTER_FLOP	= 95; // KEEP HERE
	public static final int	TXT_MEDAL_AFTER_TURN	= 96; // KEEP HERE
	public static final int	TXT_MEDAL_AFTER_RIVER   = 97; // KEEP HERE
	/**
	 * TXT_MEDAL_VS_nP is 97 + n for n from 1 to 3. For example, TXT_MEDAL_VS_2P is 99.
	 */
	public static final int	TXT_MEDAL_VS_1P         = 98; // KEEP HERE
	public static final int	TXT_MEDAL_VS_2P	        = 99; // KEEP HERE
	public static final int	TXT_MEDAL_VS_3P	        = 100; // KEEP HERE
	public static final int	TXT_MEDAL_BUST	        = 101; // KEEP HERE
	public static final int	TXT_MEDAL_BLUFF	        = 102; // KEEP HERE
	public static final int	TXT_MEDAL_AND_WIN	    = 103; // KEEP HERE
	public static final int	TXT_MEDAL_BEAT			= 104; // KEEP HERE
	/**
	 * The hand-kind medals run from 105 to 112 in increasing hand strength, from a pair up to a
	 * straight flush. This keeps them as one contiguous range of 8 ids.
	 */
	public static final int	TXT_MEDAL_A_PAIR        = 105; // KEEP HERE
	public static final int	TXT_MEDAL_2PAIR         = 106; // KEEP HERE
	public static final int	TXT_MEDAL_3KIND         = 107; // KEEP HERE
	public static final int	TXT_MEDAL_STRAIGHT      = 108; // KEEP HERE
	public static final int	TXT_MEDAL_FLUSH         = 109; // KEEP HERE
	public static final int	TXT_MEDAL_FULLHOUSE     = 110; // KEEP HERE
	public static final int	TXT_MEDAL_4KIND         = 111; // KEEP HERE
	public static final int	TXT_MEDAL_STRFLUSH      = 112; // KEEP HERE
	public static final int TXT_STRANGER			= 113;
	public static final int	TXT_GREET_MORNING   	= 114; // KEEP HERE
	public static final int	TXT_GREET_DAY   	 	= 115; // KEEP HERE
	public static final int	TXT_GREET_EVENING   	= 116; // KEEP HERE
	public static final int	TXT_GREET_NIGHT   		= 117; // KEEP HERE
	/**
	 * TXT_GREET_RAND_n is 118 + n for n from 0 to 6. A random index in 0..6 added to
	 * TXT_GREET_RAND_0 always stays inside this group. An index of 7 would reach
	 * TXT_SUB_HAND_RANKINGS (125).
	 */
	public static final int	TXT_GREET_RAND_0 		= 118; // KEEP HERE
	public static final int	TXT_GREET_RAND_1   		= 119; // KEEP HERE
	public static final int	TXT_GREET_RAND_2   		= 120; // KEEP HERE
	public static final int	TXT_GREET_RAND_3   		= 121; // KEEP HERE
	public static final int	TXT_GREET_RAND_4   		= 122; // KEEP HERE
	public static final int	TXT_GREET_RAND_5   		= 123; // KEEP HERE
	public static final int	TXT_GREET_RAND_6   		= 124; // KEEP HERE
	public static final int TXT_SUB_HAND_RANKINGS   = 125;
	/**
	 * TXT_RANK_n is 125 + n for n from 1 to 10. That makes TXT_RANK_1 - 1 equal to
	 * TXT_SUB_HAND_RANKINGS (125), the id just before the range.
	 */
	public static final int TXT_RANK_1      = 126;
	public static final int TXT_RANK_2      = 127;
	public static final int TXT_RANK_3      = 128;
	public static final int TXT_RANK_4      = 129;
	public static final int TXT_RANK_5      = 130;
	public static final int TXT_RANK_6      = 131;
	public static final int	TXT_RANK_7		= 132;
	public static final int	TXT_RANK_8		= 133;
	public static final int	TXT_RANK_9		= 134;
	public static final int	TXT_RANK_10		= 135;
	/**
	 * From 136 to 151, the ids come in pairs: the TXT_SUB_ entry is even and the matching
	 * TXT_INST_ entry is SUB + 1. For example, TXT_SUB_FLOP is 144 and TXT_INST_FLOP is 145.
	 * TXT_INST_HANDRANKING (152) has no TXT_SUB_ partner.
	 */
	public static final int	TXT_SUB_BUTTON	= 136;
	public static final int	TXT_INST_BUTTON	= 137;
	public static final int	TXT_SUB_SMALLBLIND	= 138;
	public static final int	TXT_INST_SMALLBLIND	= 139;
	public static final int	TXT_SUB_BIGBLIND	= 140;
	public static final int	TXT_INST_BIGBLIND	= 141;
	
	public static final int TXT_SUB_PREFLOP     = 142; // KEEP HERE	
	public static final int TXT_INST_PREFLOP	= 143; // KEEP HERE
	public static final int TXT_SUB_FLOP        = 144; // KEEP HERE	
	public static final int TXT_INST_FLOP		= 145; // KEEP HERE
	public static final int TXT_SUB_TURN        = 146; // KEEP HERE	
	public static final int TXT_INST_TURN		= 147; // KEEP HERE
	public static final int TXT_SUB_RIVER       = 148; // KEEP HERE	
	public static final int TXT_INST_RIVER		= 149; // KEEP HERE
	public static final int TXT_SUB_SHOWDOWN    = 150; // KEEP HERE	
	public static final int TXT_INST_SHOWDOWN	= 151; // KEEP HERE
	public static final int TXT_INST_HANDRANKING= 152; // KEEP HERE

	/**
	 * TXT_HELP_RAND_n is 153 + n for n from 0 to 33, which is 34 entries. A random pick must stay
	 * within 0..33, because 34 would land on TXT_HINT_NO_EVENT (187).
	 */
	public static final int TXT_HELP_RAND_0    	= 153; // KEEP HERE	
	public static final int TXT_HELP_RAND_1    	= 154; // KEEP HERE	
	public static final int TXT_HELP_RAND_2    	= 155; // KEEP HERE	
	public static final int TXT_HELP_RAND_3    	= 156; // KEEP HERE	
	public static final int TXT_HELP_RAND_4    	= 157; // KEEP HERE	
	public static final int TXT_HELP_RAND_5    	= 158; // KEEP HERE	
	public static final int TXT_HELP_RAND_6    	= 159; // KEEP HERE	
	public static final int TXT_HELP_RAND_7    	= 160; // KEEP HERE	
	public static final int TXT_HELP_RAND_8    	= 161; // KEEP HERE	
	public static final int TXT_HELP_RAND_9    	= 162; // KEEP HERE	
	public static final int TXT_HELP_RAND_10    	= 163; // KEEP HERE
	public static final int TXT_HELP_RAND_11    	= 164; // KEEP HERE	
	public static final int TXT_HELP_RAND_12    	= 165; // KEEP HERE	
	public static final int TXT_HELP_RAND_13    	= 166; // KEEP HERE	
	public static final int TXT_HELP_RAND_14    	= 167; // KEEP HERE	
	public static final int TXT_HELP_RAND_15    	= 168; // KEEP HERE	
	public static final int TXT_HELP_RAND_16    	= 169; // KEEP HERE	
	public static final int TXT_HELP_RAND_17    	= 170; // KEEP HERE	
	public static final int TXT_HELP_RAND_18    	= 171; // KEEP HERE
	public static final int TXT_HELP_RAND_19    	= 172; // KEEP HERE	
	public static final int TXT_HELP_RAND_20    	= 173; // KEEP HERE
	public static final int TXT_HELP_RAND_21    	= 174; // KEEP HERE	
	public static final int TXT_HELP_RAND_22    	= 175; // KEEP HERE	
	public static final int TXT_HELP_RAND_23    	= 176; // KEEP HERE	
	public static final int TXT_HELP_RAND_24    	= 177; // KEEP HERE
	public static final int TXT_HELP_RAND_25    	= 178; // KEEP HERE	
	public static final int TXT_HELP_RAND_26    	= 179; // KEEP HERE
	public static final int TXT_HELP_RAND_27    	= 180; // KEEP HERE	
	public static final int TXT_HELP_RAND_28    	= 181; // KEEP HERE 
	public static final int TXT_HELP_RAND_29    	= 182; // KEEP HERE	
	public static final int TXT_HELP_RAND_30    	= 183; // KEEP HERE
	public static final int TXT_HELP_RAND_31    	= 184; // KEEP HERE	
	public static final int TXT_HELP_RAND_32    	= 185; // KEEP HERE	
	public static final int TXT_HELP_RAND_33    	= 186; // KEEP HERE
	
	public static final int TXT_HINT_NO_EVENT		= 187;
	
	
	/**
	 * The ids for the three game kinds are consecutive in the same order: tournament, cash game,
	 * transport. The first-time prompts are 188 to 190, and the money ids are 204 to 206. So an
	 * index of 0, 1 or 2 can be added to the first id of either group.
	 */
	public static final int TXT_FIRST_TOURNAMENT	= 188; // KEEP HERE
	public static final int TXT_FIRST_CASHGAME		= 189; // KEEP HERE
	public static final int TXT_FIRST_TRANSPORT		= 190; // KEEP HERE
	public static final int TXT_TRANSPORT_WIN		= 191; // KEEP HERE
	public static final int TXT_TRANSPORT_LOSE		= 192; // KEEP HERE
	public static final int TXT_WAYS_TO_EARN		= 193; // KEEP HERE
	public static final int TXT_PLAY_TOURNAMENT		= 194; // KEEP HERE
	/**
	 * TXT_PLAY_CASHGAME is the one id in the 188–221 run without the "KEEP HERE" marker. Its
	 * value, 195, is still part of the contiguous play group (194 to 196).
	 */
	public static final int TXT_PLAY_CASHGAME		= 195;
	public static final int TXT_PLAY_TRANSPORT		= 196; // KEEP HERE
	public static final int TXT_CASHGAME_WON		= 197; // KEEP HERE
	public static final int TXT_CASHGAME_LOST		= 198; // KEEP HERE
	public static final int TXT_CASHGAME_TIE		= 199; // KEEP HERE
	/**
	 * TXT_TOURNAMENT_LOST is 201 and TXT_TRANSPORT_WON is 202. There is no TXT_TOURNAMENT_TIE, so
	 * the win/lose/tie triple exists only for the cash game (197 to 199).
	 */
	public static final int TXT_TOURNAMENT_WON		= 200; // KEEP HERE
	public static final int TXT_TOURNAMENT_LOST		= 201; // KEEP HERE
	public static final int TXT_TRANSPORT_WON		= 202; // KEEP HERE
	public static final int TXT_TRANSPORT_LOST		= 203; // KEEP HERE
	public static final int TXT_TOURNAMENT_MONEY	= 204; // KEEP HERE
	public static final int TXT_CASHGAME_MONEY		= 205; // KEEP HERE
	public static final int TXT_TRANSPORT_MONEY		= 206; // KEEP HERE
	
	public static final int TXT_GOVERNOR_WON		= 207; // KEEP HERE
	public static final int TXT_GOVERNOR_LOST		= 208; // KEEP HERE
	public static final int TXT_GOVERNOR_INVITE		= 209; // KEEP HERE
	
	/**
	 * The tip ids alternate between a head and a body. TXT_TIP_HEAD_n is 210 + 2n and
	 * TXT_TIP_BODY_n is 211 + 2n, for n from 0 to 17. For example, tip 5 is 220 and 221. A tip
	 * number of 18 would reach TXT_PLAYERS_5 (246).
	 */
	public static final int TXT_TIP_HEAD_0			= 210; // KEEP HERE
	public static final int TXT_TIP_BODY_0			= 211; // KEEP HERE
	public static final int TXT_TIP_HEAD_1			= 212; // KEEP HERE
	public static final int TXT_TIP_BODY_1			= 213; // KEEP HERE
	public static final int TXT_TIP_HEAD_2			= 214; // KEEP HERE
	public static final int TXT_TIP_BODY_2			= 215; // KEEP HERE
	public static final int TXT_TIP_HEAD_3			= 216; // KEEP HERE
	public static final int TXT_TIP_BODY_3			= 217; // KEEP HERE
	public static final int TXT_TIP_HEAD_4			= 218; // KEEP HERE
	public static final int TXT_TIP_BODY_4			= 219; // KEEP HERE
	public static final int TXT_TIP_HEAD_5			= 220; // KEEP HERE
	public static final int TXT_TIP_BODY_5			= 221; // KEEP HERE
	public static final int TXT_TIP_HEAD_6			= 222; // KEEP HERE
	public static final int TXT_TIP_BODY_6			= 223; // KEEP HERE
	public static final int TXT_TIP_HEAD_7			= 224; // KEEP HERE
	public static final int TXT_TIP_BODY_7			= 225; // KEEP HERE
	public static final int TXT_TIP_HEAD_8			= 226; // KEEP HERE
	public static final int TXT_TIP_BODY_8			= 227; // KEEP HERE
	public static final int TXT_TIP_HEAD_9			= 228; // KEEP HERE
	public static final int TXT_TIP_BODY_9			= 229; // KEEP HERE
	public static final int TXT_TIP_HEAD_10			= 230; // KEEP HERE
	public static final int TXT_TIP_BODY_10			= 231; // KEEP HERE
	public static final int TXT_TIP_HEAD_11			= 232; // KEEP HERE
	public static final int TXT_TIP_BODY_11			= 233; // KEEP HERE
	public static final int TXT_TIP_HEAD_12			= 234; // KEEP HERE
	public static final int TXT_TIP_BODY_12			= 235; // KEEP HERE
	public static final int TXT_TIP_HEAD_13			= 236; // KEEP HERE
	public static final int TXT_TIP_BODY_13			= 237; // KEEP HERE
	public static final int TXT_TIP_HEAD_14			= 238; // KEEP HERE
	public static final int TXT_TIP_BODY_14			= 239; // KEEP HERE
	public static final int TXT_TIP_HEAD_15			= 240; // KEEP HERE
	public static final int TXT_TIP_BODY_15			= 241; // KEEP HERE
	public static final int TXT_TIP_HEAD_16			= 242; // KEEP HERE
	public static final int TXT_TIP_BODY_16			= 243; // KEEP HERE
	public static final int TXT_TIP_HEAD_17			= 244; // KEEP HERE
	public static final int TXT_TIP_BODY_17			= 245; // KEEP HERE
	
	/**
	 * The four table-size ids (5, 8, 16 and 24 players) are consecutive, from 246 to 249. The id
	 * depends on the option's index, not on the player count.
	 */
	public static final int TXT_PLAYERS_5			= 246; // KEEP HERE
	public static final int TXT_PLAYERS_8			= 247; // KEEP HERE
	public static final int TXT_PLAYERS_16			= 248; // KEEP HERE
	public static final int TXT_PLAYERS_24			= 249; // KEEP HERE
	
	/**
	 * The place ids run from 250 to 262 and the transport ids from 263 to 266. TXT_A_HORSE to
	 * TXT_A_CAR (305 to 308) repeat the transport order, so TXT_HORSE + k and TXT_A_HORSE + k
	 * refer to the same item for k from 0 to 3.
	 */
	public static final int TXT_SAN_SABA			= 250; // KEEP HERE
	public static final int TXT_LLANO				= 251; // KEEP HERE
	public static final int TXT_LAMPASAS			= 252; // KEEP HERE
	public static final int TXT_BRADY				= 253; // KEEP HERE
	public static final int TXT_SAN_ANTONIO			= 254; // KEEP HERE
	public static final int TXT_MERIDIAN			= 255; // KEEP HERE
	public static final int TXT_EL_DORADO			= 256; // KEEP HERE
	public static final int TXT_BEEVILLE			= 257; // KEEP HERE
	public static final int TXT_DALLAS				= 258; // KEEP HERE
	public static final int TXT_FORT_STOCKTON		= 259; // KEEP HERE
	public static final int TXT_BROWNSVILLE			= 260; // KEEP HERE
	public static final int TXT_BOSTON				= 261; // KEEP HERE
	public static final int TXT_EL_PASO				= 262; // KEEP HERE
	public static final int TXT_HORSE				= 263; // KEEP HERE
	public static final int TXT_CARRIAGE			= 264; // KEEP HERE
	public static final int TXT_WAGON				= 265; // KEEP HERE
	public static final int TXT_CAR					= 266; // KEEP HERE

	/**
	 * The TXT_STATUS_ ids (267 to 276) are consecutive, so a status code from 0 to 9 can be added
	 * to TXT_STATUS_DEALER.
	 */
	public static final int TXT_STATUS_DEALER		= 267; // KEEP HERE
	public static final int TXT_STATUS_SMALL_BLIND	= 268; // KEEP HERE
	public static final int TXT_STATUS_BIG_BLIND	= 269; // KEEP HERE
	public static final int TXT_STATUS_PLAYING		= 270; // KEEP HERE
	public static final int TXT_STATUS_BET			= 271; // KEEP HERE
	public static final int TXT_STATUS_CALLED		= 272; // KEEP HERE
	public static final int TXT_STATUS_FOLDED		= 273; // KEEP HERE
	public static final int TXT_STATUS_RAISED		= 274; // KEEP HERE
	public static final int TXT_STATUS_ALL_IN		= 275; // KEEP HERE
	public static final int TXT_STATUS_CHECKED		= 276; // KEEP HERE
	
	public static final int TXT_BUY_PROPERTY		= 277; // KEEP HERE
	public static final int TXT_SELL_PROPERTY		= 278; // KEEP HERE
	public static final int TXT_OWNER				= 279; // KEEP HERE
	public static final int TXT_VALUE				= 280; // KEEP HERE
	public static final int TXT_INCOME				= 281; // KEEP HERE
	public static final int TXT_NO_MONEY			= 282; // KEEP HERE
	/**
	 * The TXT_BUT_ action ids run from 283 to 290 in this order. The ids for "check" and "bet"
	 * (288, 289) come after "all in", not next to "call" and "raise".
	 */
	public static final int TXT_BUT_FOLD			= 283; // KEEP HERE	
	public static final int TXT_BUT_FOLD_SKIP		= 284; // KEEP HERE	
	public static final int TXT_BUT_CALL			= 285; // KEEP HERE	
	public static final int TXT_BUT_RAISE			= 286; // KEEP HERE	
	public static final int TXT_BUT_ALL_IN			= 287; // KEEP HERE	
	public static final int TXT_BUT_CHECK			= 288; // KEEP HERE	
	public static final int TXT_BUT_BET		    	= 289; // KEEP HERE	
	public static final int TXT_BUT_MENU			= 290; // KEEP HERE	
	public static final int TXT_POT			    	= 291; // KEEP HERE	
	public static final int TXT_CHIPS				= 292; // KEEP HERE	
	public static final int TXT_BET					= 293; // KEEP HERE	
	public static final int TXT_TOP_5_PLAYERS		= 294; // KEEP HERE
	public static final int TXT_TOP_8_PLAYERS		= 295; // KEEP HERE
	public static final int TXT_PLACE_WINS			= 296; // KEEP HERE
	public static final int TXT_OF_THE				= 297; // KEEP HERE
	public static final int TXT_PLAYERS_LEFT		= 298; // KEEP HERE
	public static final int TXT_P_NAME				= 299; // KEEP HERE
	public static final int TXT_P_CHIPS				= 300; // KEEP HERE
	public static final int TXT_P_TABLE				= 301; // KEEP HERE
	public static final int TXT_CONGRATULATIONS		= 302; // KEEP HERE
	public static final int TXT_YOU_WON				= 303; // KEEP HERE
	public static final int TXT_YOU_LOST			= 304; // KEEP HERE
	public static final int TXT_A_HORSE				= 305; // KEEP HERE
	public static final int TXT_A_CARRIAGE			= 306; // KEEP HERE
	public static final int TXT_A_WAGON				= 307; // KEEP HERE
	public static final int TXT_A_CAR				= 308; // KEEP HERE
	public static final int TXT_TOO_BAD				= 309; // KEEP HERE
	public static final int TXT_TOO_BAD_2			= 310; // KEEP HERE
	
	/**
	 * TXT_PLACE_n is 310 + n for n from 1 to 24. This covers every finishing place in the largest
	 * table size (TXT_PLAYERS_24). A place of 25 would land on TXT_MOVING_PLAYERS (335).
	 */
	public static final int TXT_PLACE_1				= 311; // KEEP HERE
	public static final int TXT_PLACE_2				= 312; // KEEP HERE
	public static final int TXT_PLACE_3				= 313; // KEEP HERE
	public static final int TXT_PLACE_4				= 314; // KEEP HERE
	public static final int TXT_PLACE_5				= 315; // KEEP HERE
	public static final int TXT_PLACE_6				= 316; // KEEP HERE
	public static final int TXT_PLACE_7				= 317; // KEEP HERE
	public static final int TXT_PLACE_8				= 318; // KEEP HERE
	public static final int TXT_PLACE_9				= 319; // KEEP HERE
	public static final int TXT_PLACE_10			= 320; // KEEP HERE
	public static final int TXT_PLACE_11			= 321; // KEEP HERE
	public static final int TXT_PLACE_12			= 322; // KEEP HERE
	public static final int TXT_PLACE_13			= 323; // KEEP HERE
	public static final int TXT_PLACE_14			= 324; // KEEP HERE
	public static final int TXT_PLACE_15			= 325; // KEEP HERE
	public static final int TXT_PLACE_16			= 326; // KEEP HERE
	public static final int TXT_PLACE_17			= 327; // KEEP HERE
	public static final int TXT_PLACE_18			= 328; // KEEP HERE
	public static final int TXT_PLACE_19			= 329; // KEEP HERE
	public static final int TXT_PLACE_20			= 330; // KEEP HERE
	public static final int TXT_PLACE_21			= 331; // KEEP HERE
	public static final int TXT_PLACE_22			= 332; // KEEP HERE
	public static final int TXT_PLACE_23			= 333; // KEEP HERE
	public static final int TXT_PLACE_24			= 334; // KEEP HERE
	public static final int TXT_MOVING_PLAYERS		= 335; // KEEP HERE
	public static final int TXT_MOVING_PLAYERS2		= 336; // KEEP HERE
	public static final int TXT_NEW_GOVERNOR		= 337; // KEEP HERE
	public static final int TXT_NEW_GOVERNOR2		= 338; // KEEP HERE
	public static final int TXT_SAVE_QUIT			= 339; // KEEP HERE
	public static final int TXT_LEAVE_TOURNAMENT	= 340; // KEEP HERE
	public static final int TXT_LEAVE_CASHGAME		= 341; // KEEP HERE
	public static final int TXT_ENTER_NAME			= 342; // KEEP HERE
	public static final int TXT_SELECT_GENDER		= 343; // KEEP HERE
	public static final int TXT_START_NEW_GAME		= 344; // KEEP HERE
	public static final int TXT_LOSER				= 345; // KEEP HERE

	/**
	 * The TXT_SIGN_ ids (346 to 352) are consecutive. They are followed by TXT_HIDE_OR_SHOW, then
	 * TXT_HIDE and TXT_SHOW, so TXT_HIDE + 1 == TXT_SHOW.
	 */
	public static final int TXT_SIGN_TILT			= 346; // KEEP HERE
	public static final int TXT_SIGN_STEAMY			= 347; // KEEP HERE
	public static final int TXT_SIGN_LUCKY			= 348; // KEEP HERE
	public static final int TXT_SIGN_BUTTON			= 349; // KEEP HERE
	public static final int TXT_SIGN_BULLY			= 350; // KEEP HERE
	public static final int TXT_SIGN_NEED_CHIPS		= 351; // KEEP HERE
	public static final int TXT_SIGN_BUSTED			= 352; // KEEP HERE	
	public static final int TXT_HIDE_OR_SHOW		= 353; // KEEP HERE	
	public static final int TXT_HIDE				= 354; // KEEP HERE	
	public static final int TXT_SHOW				= 355; // KEEP HERE	
	
	/**
	 * babble_num_strings is 495, which is the highest id here (PLYR_BOB_BROWN, 494) plus one. It
	 * is a count, not an id. It must be raised whenever an id is added past 494, or the new id
	 * falls outside a table of this size.
	 */
	public static final int	babble_num_strings		= 495;
	/**
	 * The PLYR_ ids continue the same numbering right after TXT_SHOW (355). They are not a
	 * separate range that starts at 0.
	 */
	public static final int PLYR_SANSABA_0			= 356; // KEEP HERE
	public static final int PLYR_SANSABA_1			= 357; // KEEP HERE
	public static final int PLYR_SANSABA_2			= 358; // KEEP HERE
	public static final int PLYR_SANSABA_3			= 359; // KEEP HERE
	public static final int PLYR_SANSABA_4			= 360; // KEEP HERE
	public static final int PLYR_SANSABA_5			= 361; // KEEP HERE
	public static final int PLYR_SANSABA_6			= 362; // KEEP HERE
	public static final int PLYR_SANSABA_7			= 363; // KEEP HERE
	public static final int PLYR_LAMPASAS_0			= 364; // KEEP HERE
	public static final int PLYR_LAMPASAS_1			= 365; // KEEP HERE
	public static final int PLYR_LAMPASAS_2			= 366; // KEEP HERE
	public static final int PLYR_LAMPASAS_3			= 367; // KEEP HERE
	public static final int PLYR_LAMPASAS_4			= 368; // KEEP HERE
	public static final int PLYR_LAMPASAS_5			= 369; // KEEP HERE
	public static final int PLYR_LAMPASAS_6			= 370; // KEEP HERE
	public static final int PLYR_LAMPASAS_7			= 371; // KEEP HERE
	public static final int PLYR_LLANO_0			= 372; // KEEP HERE
	public static final int PLYR_LLANO_1			= 373; // KEEP HERE
	public static final int PLYR_LLANO_2			= 374; // KEEP HERE
	public static final int PLYR_LLANO_3			= 375; // KEEP HERE
	public static final int PLYR_LLANO_4			= 376; // KEEP HERE
	public static final int PLYR_LLANO_5			= 377; // KEEP HERE
	public static final int PLYR_LLANO_6			= 378; // KEEP HERE
	public static final int PLYR_LLANO_7			= 379; // KEEP HERE
	public static final int PLYR_BRADY_0			= 380; // KEEP HERE
	public static final int PLYR_BRADY_1			= 381; // KEEP HERE
	public static final int PLYR_BRADY_2			= 382; // KEEP HERE
	public static final int PLYR_BRADY_3			= 383; // KEEP HERE
	public static final int PLYR_BRADY_4			= 384; // KEEP HERE
	public static final int PLYR_BRADY_5			= 385; // KEEP HERE
	public static final int PLYR_BRADY_6			= 386; // KEEP HERE
	public static final int PLYR_BRADY_7			= 387; // KEEP HERE
	public static final int PLYR_MERIDIAN_0			= 388; // KEEP HERE
	public static final int PLYR_MERIDIAN_1			= 389; // KEEP HERE
	public static final int PLYR_MERIDIAN_2			= 390; // KEEP HERE
	public static final int PLYR_MERIDIAN_3			= 391; // KEEP HERE
	public static final int PLYR_MERIDIAN_4			= 392; // KEEP HERE
	public static final int PLYR_MERIDIAN_5			= 393; // KEEP HERE
	public static final int PLYR_MERIDIAN_6			= 394; // KEEP HERE
	public static final int PLYR_MERIDIAN_7			= 395; // KEEP HERE
	public static final int PLYR_SANANTONIO_0		= 396; // KEEP HERE
	public static final int PLYR_SANANTONIO_1		= 397; // KEEP HERE
	public static final int PLYR_SANANTONIO_2		= 398; // KEEP HERE
	public static final int PLYR_SANANTONIO_3		= 399; // KEEP HERE
	public static final int PLYR_SANANTONIO_4		= 400; // KEEP HERE
	public static final int PLYR_SANANTONIO_5		= 401; // KEEP HERE
	public static final int PLYR_SANANTONIO_6		= 402; // KEEP HERE
	public static final int PLYR_SANANTONIO_7		= 403; // KEEP HERE
	public static final int PLYR_ELDORADO_0			= 404; // KEEP HERE
	public static final int PLYR_ELDORADO_1			= 405; // KEEP HERE
	public static final int PLYR_ELDORADO_2			= 406; // KEEP HERE
	public static final int PLYR_ELDORADO_3			= 407; // KEEP HERE
	public static final int PLYR_ELDORADO_4			= 408; // KEEP HERE
	public static final int PLYR_ELDORADO_5			= 409; // KEEP HERE
	public static final int PLYR_ELDORADO_6			= 410; // KEEP HERE
	public static final int PLYR_ELDORADO_7			= 411; // KEEP HERE
	/**
	 * From DALLAS onward, each place group has 9 entries, with suffixes _0 to _8. The fixed stride
	 * of 8 breaks here: PLYR_DALLAS_0 is 412 and PLYR_BEEVILLE_0 is 421. The player group order
	 * also differs from the TXT_ place order, where BEEVILLE (257) comes before DALLAS (258). A
	 * player id can't be computed from a place id with one formula.
	 */
	public static final int PLYR_DALLAS_0			= 412; // KEEP HERE
	public static final int PLYR_DALLAS_1			= 413; // KEEP HERE
	public static final int PLYR_DALLAS_2			= 414; // KEEP HERE
	public static final int PLYR_DALLAS_3			= 415; // KEEP HERE
	public static final int PLYR_DALLAS_4			= 416; // KEEP HERE
	public static final int PLYR_DALLAS_5			= 417; // KEEP HERE
	public static final int PLYR_DALLAS_6			= 418; // KEEP HERE
	public static final int PLYR_DALLAS_7			= 419; // KEEP HERE
	public static final int PLYR_DALLAS_8			= 420; // KEEP HERE
	public static final int PLYR_BEEVILLE_0			= 421; // KEEP HERE
	public static final int PLYR_BEEVILLE_1			= 422; // KEEP HERE
	public static final int PLYR_BEEVILLE_2			= 423; // KEEP HERE
	public static final int PLYR_BEEVILLE_3			= 424; // KEEP HERE
	public static final int PLYR_BEEVILLE_4			= 425; // KEEP HERE
	public static final int PLYR_BEEVILLE_5			= 426; // KEEP HERE
	public static final int PLYR_BEEVILLE_6			= 427; // KEEP HERE
	public static final int PLYR_BEEVILLE_7			= 428; // KEEP HERE
	public static final int PLYR_BEEVILLE_8			= 429; // KEEP HERE
	public static final int PLYR_FORTSTOCKTON_0		= 430; // KEEP HERE
	public static final int PLYR_FORTSTOCKTON_1		= 431; // KEEP HERE
	public static final int PLYR_FORTSTOCKTON_2		= 432; // KEEP HERE
	public static final int PLYR_FORTSTOCKTON_3		= 433; // KEEP HERE
	public static final int PLYR_FORTSTOCKTON_4		= 434; // KEEP HERE
	public static final int PLYR_FORTSTOCKTON_5		= 435; // KEEP HERE
	public static final int PLYR_FORTSTOCKTON_6		= 436; // KEEP HERE
	public static final int PLYR_FORTSTOCKTON_7		= 437; // KEEP HERE
	public static final int PLYR_FORTSTOCKTON_8		= 438; // KEEP HERE
	public static final int PLYR_BOSTON_0			= 439; // KEEP HERE
	public static final int PLYR_BOSTON_1			= 440; // KEEP HERE
	public static final int PLYR_BOSTON_2			= 441; // KEEP HERE
	public static final int PLYR_BOSTON_3			= 442; // KEEP HERE
	public static final int PLYR_BOSTON_4			= 443; // KEEP HERE
	public static final int PLYR_BOSTON_5			= 444; // KEEP HERE
	public static final int PLYR_BOSTON_6			= 445; // KEEP HERE
	public static final int PLYR_BOSTON_7			= 446; // KEEP HERE
	public static final int PLYR_BOSTON_8			= 447; // KEEP HERE	
	public static final int PLYR_BROWNSVILLE_0		= 448; // KEEP HERE
	public static final int PLYR_BROWNSVILLE_1		= 449; // KEEP HERE
	public static final int PLYR_BROWNSVILLE_2		= 450; // KEEP HERE
	public static final int PLYR_BROWNSVILLE_3		= 451; // KEEP HERE
	public static final int PLYR_BROWNSVILLE_4		= 452; // KEEP HERE
	public static final int PLYR_BROWNSVILLE_5		= 453; // KEEP HERE
	public static final int PLYR_BROWNSVILLE_6		= 454; // KEEP HERE
	public static final int PLYR_BROWNSVILLE_7		= 455; // KEEP HERE
	public static final int PLYR_BROWNSVILLE_8		= 456; // KEEP HERE
	public static final int PLYR_ELPASO_0			= 457; // KEEP HERE
	public static final int PLYR_ELPASO_1			= 458; // KEEP HERE
	public static final int PLYR_ELPASO_2			= 459; // KEEP HERE
	public static final int PLYR_ELPASO_3			= 460; // KEEP HERE
	public static final int PLYR_ELPASO_4			= 461; // KEEP HERE
	public static final int PLYR_ELPASO_5			= 462; // KEEP HERE
	public static final int PLYR_ELPASO_6			= 463; // KEEP HERE
	public static final int PLYR_ELPASO_7			= 464; // KEEP HERE
	public static final int PLYR_ELPASO_8			= 465; // KEEP HERE
	/**
	 * PLYR_TRAV_n is 466 + n for n from 0 to 15, which is 16 entries.
	 */
	public static final int PLYR_TRAV_0 	   		= 466; // KEEP HERE
	public static final int PLYR_TRAV_1 	   		= 467; // KEEP HERE
	public static final int PLYR_TRAV_2 	   		= 468; // KEEP HERE
	public static final int PLYR_TRAV_3 	   		= 469; // KEEP HERE
	public static final int PLYR_TRAV_4 	   		= 470; // KEEP HERE
	public static final int PLYR_TRAV_5 	   		= 471; // KEEP HERE
	public static final int PLYR_TRAV_6 	   		= 472; // KEEP HERE
	public static final int PLYR_TRAV_7 	   		= 473; // KEEP HERE
	public static final int PLYR_TRAV_8 	   		= 474; // KEEP HERE
	public static final int PLYR_TRAV_9 	   		= 475; // KEEP HERE
	public static final int PLYR_TRAV_10	   		= 476; // KEEP HERE
	public static final int PLYR_TRAV_11	   		= 477; // KEEP HERE
	public static final int PLYR_TRAV_12	   		= 478; // KEEP HERE
	public static final int PLYR_TRAV_13	   		= 479; // KEEP HERE
	public static final int PLYR_TRAV_14	   		= 480; // KEEP HERE
	public static final int PLYR_TRAV_15	   		= 481; // KEEP HERE
	/**
	 * The single named entries from 482 to 494 are one id each and have no numbered suffix.
	 * PLYR_GOVERNOR (493) sits inside this run, followed by one more entry at 494.
	 */
	public static final int PLYR_RON_DIXIE			= 482; // KEEP HERE
	public static final int PLYR_RODEO_CAMERON		= 483; // KEEP HERE
	public static final int PLYR_CHILLY_WILLS		= 484; // KEEP HERE
	public static final int PLYR_ALICE_HALO			= 485; // KEEP HERE
	public static final int PLYR_WHIP_WILSON		= 486; // KEEP HERE
	public static final int PLYR_TINA_HOST			= 487; // KEEP HERE
	public static final int PLYR_REX_BALL			= 488; // KEEP HERE
	public static final int PLYR_HOOT_GIBBLER		= 489; // KEEP HERE
	public static final int PLYR_TOM_RIFLE			= 490; // KEEP HERE
	public static final int PLYR_BOB_STEELE			= 491; // KEEP HERE
	public static final int PLYR_WILD_BILL			= 492; // KEEP HERE
	public static final int PLYR_GOVERNOR			= 493; // KEEP HERE
	public static final int PLYR_BOB_BROWN			= 494; // KEEP HERE

}
