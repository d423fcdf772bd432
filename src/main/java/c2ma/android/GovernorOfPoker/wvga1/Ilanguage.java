/*
 * Defines integer IDs for the game's localized texts, grouped by the screen or feature that shows
 * them, so code can refer to a text by constant instead of by a bare number. The fields are
 * interface constants and are therefore implicitly public, static and final; any class can read
 * them as Ilanguage.TXT_OK or by implementing the interface. The values run without gaps or
 * repeats from 0x0000 to 0x01EE, and babble_num_strings closes the range. Declaration order often
 * differs from numeric order, so a constant is tied to its text by its value, not by its position
 * in the file.
 */
package c2ma.android.GovernorOfPoker.wvga1;

/**
 * Internationalized text ID to allow easy access to text elements within code.
 */
public interface Ilanguage {
	
	/**
	 * The only ID with value 0; the gap-free numbering of all the IDs below starts here.
	 */
	public final int TXT_LANGUAGE = 0x0000;
	
	/**
	 * General labels take 0x0001 to 0x0019 in declaration order. These are compile-time constants,
	 * so Java copies their values into each class that reads them; after renumbering anything
	 * here, those classes must be recompiled too or they keep the old numbers.
	 */
	public final int TXT_SELECT	= 0x0001;
	public final int TXT_EXIT	= 0x0002;
	public final int TXT_BACK 	= 0x0003;
	public final int TXT_CONTINUE	= 0x0004;
	public final int TXT_BUY	= 0x0005;
	public final int TXT_NO		= 0x0006;
	public final int TXT_YES	= 0x0007;
	public final int TXT_PAUSE	= 0x0008;
	public final int TXT_MOVE	= 0x0009;
	public final int TXT_SKIP 	= 0x000a;
	public final int TXT_LOADING= 0x000b;
	public final int TXT_GAMESUSPENDED = 0x000c;
	public final int TXT_PRESS_ANY_KEY = 0x000d;
	public final int TXT_TAP_SCREEN = 0x000e;
	public final int TXT_DEMO = 0x000f;
	public final int TXT_DEMO_OVER = 0x0010;
	public final int TXT_MENU = 0x0011;
	public final int TXT_PLAY = 0x0012;
	public final int TXT_QUICK_POKER = 0x0013;
	public final int TXT_NEW_PLAYER = 0x0014;
	public final int TXT_OPTIONS = 0x0015;
	public final int TXT_HELP   = 0x0016;
	public final int TXT_ABOUT  = 0x0017;
	public final int TXT_OK 	= 0x0018;
	public final int TXT_CANCEL = 0x0019;
	/**
	 * Map and day-flow labels continue the run from 0x001A to 0x0020 without a gap.
	 */
	public final int TXT_MAP_OF_TEXAS = 0x001A;
	public final int TXT_NEXT_DAY = 0x001B;
	public final int TXT_STATISTICS = 0x001C;
	public final int TXT_REWARDS = 0x001D;
	public final int TXT_QUIT = 0x001E;
	public final int TXT_CLOSE	= 0x001F;
	public final int TXT_LEAVE_TABLE = 0x0020;
	/**
	 * Rules-help section titles take 0x0021 to 0x0028, from overview through showdown in numeric
	 * order.
	 */
	public final int TXT_OVERVIEW = 0x0021;
	public final int TXT_INSTRUCTIONS = 0x0022;
	public final int TXT_POKER_HANDS = 0x0023;
	public final int TXT_BLINDS = 0x0024;
	public final int TXT_PREFLOP = 0x0025;
	public final int TXT_FLOP	= 0x0026;
	public final int TXT_TURN_RIVER	= 0x0027;
	public final int TXT_SHOWDOWN	= 0x0028;
	public final int TXT_HOWDY	= 0x0029;
	public final int TXT_BUYMORE = 0x002A;
	public final int TXT_GET_GAME = 0x002B;
	public final int TXT_EXIT_GAME	= 0x002C;
	public final int TXT_ENABLE_SOUND = 0x002D;
	/**
	 * The three music settings are adjacent, 0x002E to 0x0030, so TXT_SOUND_M_OFF plus 0, 1 or 2
	 * gives the off, effects and full labels; that offset holds only while the three stay
	 * consecutive in this order.
	 */
	public final int TXT_SOUND_M_OFF	= 0x002E;
	public final int TXT_SOUND_M_FX = 0x002F;
	public final int TXT_SOUND_M_FULL = 0x0030;
	/**
	 * Sound on/off pair at 0x0031 and 0x0032 with off first, the same off-then-on order as the
	 * hints pair at 0x0033 and 0x0034, so OFF + 1 is ON for both.
	 */
	public final int TXT_SOUND_S_OFF = 0x0031;
	public final int TXT_SOUND_S_ON	= 0x0032;
	public final int TXT_HINTS_OFF = 0x0033;
	public final int TXT_HINTS_ON = 0x0034;
	/**
	 * Confirmation prompts and fixed message bodies fill 0x0035 to 0x003F.
	 */
	public final int TXT_CONFIRM_RESET	= 0x0035;
	public final int TXT_CONFIRMEXIT = 0x0036;
	public final int TXT_GAME_WAS_RESET	= 0x0037;
	public final int TXT_ARE_YOU_SURE = 0x0038;
	public final int TXT_CON_BUYMORE = 0x0039;
	public final int TXT_DEMO_MESSAGE = 0x003A;
	public final int TXT_DEMO_MESSAGE2 = 0x003B;
	public final int TXT_ABOUT_TEXT	= 0x003C;
	public final int TXT_CREDITS_TEXT	= 0x003D;
	public final int TXT_ABOUT_URL = 0x003E;
	public final int TXT_ASK_SAVE_QUIT = 0x003F;
	/**
	 * Each help page is a title ID ending in _T followed directly by its body ID, e.g. controls
	 * 0x0040 and 0x0041, so body = title + 1. The main-menu page also has three extra parts at
	 * 0x0046 to 0x0048 before the pause-menu title at 0x0049.
	 */
	public final int TXT_HELP_CONTROLS_T = 0x0040;
	public final int TXT_HELP_CONTROLS = 0x0041;
	public final int TXT_HELP_GAMEPLAY_T = 0x0042;
	public final int TXT_HELP_GAMEPLAY	= 0x0043;
	public final int TXT_HELP_MAINMENU_T = 0x0044;
	public final int TXT_HELP_MAINMENU = 0x0045;
	public final int TXT_HELP_MAIN_MORE	= 0x0046;
	public final int TXT_HELP_MAIN_FULL	= 0x0047;
	public final int TXT_HELP_MAIN_END	= 0x0048;
	public final int TXT_HELP_PAUSEMENU_T = 0x0049;
	public final int TXT_HELP_PAUSEMENU	= 0x004A;
	public final int TXT_DAY = 0x004B;
	/**
	 * Declared here but numbered 0x0056, after TXT_STATS_SCORE at 0x0055; the day and statistics
	 * IDs form one unbroken run from 0x004B to 0x0058 only when sorted by value.
	 */
	public final int TXT_COMPLETED_DAY	= 0x0056;
	public final int TXT_REPUTATION = 0x004C;
	public final int TXT_CASH = 0x004D;
	public final int TXT_STATS_PLAYED = 0x004E;
	/**
	 * Three consecutive IDs, so TXT_STATS_P1 + (n - 1) gives the entry for n from 1 to 3: n = 3
	 * gives 0x004F + 2 = 0x0051.
	 */
	public final int TXT_STATS_P1 = 0x004F;
	public final int TXT_STATS_P2 = 0x0050;
	public final int TXT_STATS_P3 = 0x0051;
	public final int TXT_STATS_HOUSES = 0x0052;
	public final int TXT_STATS_CITIES	= 0x0053;
	public final int TXT_STATS_CASH	= 0x0054;
	public final int TXT_STATS_SCORE = 0x0055;
	public final int TXT_STATS_POKER_EARNINGS = 0x0057;
	public final int TXT_STATS_HOUSE_EARNINGS = 0x0058;
	public final int TXT_STATS_PROPERTIES = 0x0059;
	public final int TXT_STATS_REWARDS = 0x005A;
	/**
	 * Medal texts are 22 consecutive IDs from 0x005B to 0x0070. The hand-type medals from
	 * TXT_MEDAL_A_PAIR (0x0069) to TXT_MEDAL_STRFLUSH (0x0070) rise with the strength of the hand.
	 */
	public final int TXT_MEDAL_PLACE	= 0x005B;
	public final int TXT_MEDAL_ALL_IN	= 0x005C;
	public final int TXT_MEDAL_ALL_IN_VS	= 0x005D;
	public final int TXT_MEDAL_BEFORE_FLOP = 0x005E;
	public final int TXT_MEDAL_AFTER_FLOP = 0x005F;
	public final int TXT_MEDAL_AFTER_TURN = 0x0060;
	public final int TXT_MEDAL_AFTER_RIVER	= 0x0061;
	public final int TXT_MEDAL_VS_1P	= 0x0062;
	public final int TXT_MEDAL_VS_2P	= 0x0063;
	public final int TXT_MEDAL_VS_3P	= 0x0064;
	public final int TXT_MEDAL_BUST 	= 0x0065;
	public final int TXT_MEDAL_BLUFF 	= 0x0066;
	public final int TXT_MEDAL_AND_WIN = 0x0067;
	public final int TXT_MEDAL_BEAT	= 0x0068;
	public final int TXT_MEDAL_A_PAIR	= 0x0069;
	public final int TXT_MEDAL_2PAIR	= 0x006A;
	public final int TXT_MEDAL_3KIND 	= 0x006B;
	public final int TXT_MEDAL_STRAIGHT	= 0x006C;
	public final int TXT_MEDAL_FLUSH	= 0x006D;
	public final int TXT_MEDAL_FULLHOUSE = 0x006E;
	public final int TXT_MEDAL_4KIND 	= 0x006F;
	public final int TXT_MEDAL_STRFLUSH = 0x0070;
	/**
	 * Heading for the ranking list; it sits directly below TXT_RANK_1, which lets the ranks be
	 * computed from it.
	 */
	public final int TXT_SUB_HAND_RANKINGS = 0x007D;
	/**
	 * TXT_RANK_n equals 0x007D + n for n from 1 to 10: n = 10 gives 0x007D + 0x0A = 0x0087,
	 * directly below TXT_SUB_BUTTON.
	 */
	public final int TXT_RANK_1	= 0x007E;
	public final int TXT_RANK_2	= 0x007F;
	public final int TXT_RANK_3	= 0x0080;
	public final int TXT_RANK_4	= 0x0081;
	public final int TXT_RANK_5	= 0x0082;
	public final int TXT_RANK_6	= 0x0083;
	public final int TXT_RANK_7	= 0x0084;
	public final int TXT_RANK_8	= 0x0085;
	public final int TXT_RANK_9	= 0x0086;
	public final int TXT_RANK_10 = 0x0087;
	/**
	 * Each of the eight instruction steps is a pair whose SUB ID is even and lower, with the INST
	 * ID one above it, although the source lists INST first: button is 0x0088 and 0x0089, showdown
	 * is 0x0096 and 0x0097. INST = SUB + 1 holds for all eight pairs.
	 */
	public final int TXT_INST_BUTTON	= 0x0089;
	public final int TXT_SUB_BUTTON	= 0x0088;
	public final int TXT_INST_SMALLBLIND = 0x008B;
	public final int TXT_SUB_SMALLBLIND	= 0x008A;
	public final int TXT_INST_BIGBLIND	= 0x008D;
	public final int TXT_SUB_BIGBLIND	= 0x008C;
	public final int TXT_INST_PREFLOP = 0x008F;
	public final int TXT_SUB_PREFLOP	= 0x008E;
	public final int TXT_INST_FLOP	= 0x0091;
	public final int TXT_SUB_FLOP	= 0x0090;
	public final int TXT_INST_TURN	= 0x0093;
	public final int TXT_SUB_TURN	= 0x0092;
	public final int TXT_INST_RIVER = 0x0095;
	public final int TXT_SUB_RIVER	= 0x0094;
	public final int TXT_INST_SHOWDOWN = 0x0097;
	public final int TXT_SUB_SHOWDOWN	= 0x0096;
	/**
	 * Has no SUB partner in the pair pattern above; its heading is TXT_SUB_HAND_RANKINGS at
	 * 0x007D, next to the rank list.
	 */
	public final int TXT_INST_HANDRANKING	= 0x0098;
	/**
	 * The four time-of-day greetings take 0x0072 to 0x0075 in morning, day, evening, night order.
	 * They are declared after the instruction IDs but numbered below them.
	 */
	public final int TXT_GREET_MORNING = 0x0072;
	public final int TXT_GREET_DAY		= 0x0073;
	public final int TXT_GREET_EVENING	= 0x0074;
	public final int TXT_GREET_NIGHT	= 0x0075;
	/**
	 * TXT_GREET_RAND_n equals 0x0076 + n for n from 0 to 6, so seven random greetings end at
	 * 0x007C, directly below TXT_SUB_HAND_RANKINGS.
	 */
	public final int TXT_GREET_RAND_0	= 0x0076;
	public final int TXT_GREET_RAND_1	= 0x0077;
	public final int TXT_GREET_RAND_2	= 0x0078;
	public final int TXT_GREET_RAND_3	= 0x0079;
	public final int TXT_GREET_RAND_4	= 0x007A;
	public final int TXT_GREET_RAND_5	= 0x007B;
	public final int TXT_GREET_RAND_6	= 0x007C;
	/**
	 * At 0x0071 it is the lowest ID of this greeting area, one below TXT_GREET_MORNING.
	 */
	public final int TXT_STRANGER	 	= 0x0071;
	/**
	 * Event texts fill 0x00BB to 0x00D1 but are listed from highest to lowest. Cash game,
	 * tournament and transport each have a first-time, play, won, lost and money text, transport
	 * also has its own win and lose texts, and only the cash game has a tie text.
	 */
	public final int TXT_GOVERNOR_INVITE	= 0x00D1;
	public final int TXT_GOVERNOR_LOST	= 0x00D0;
	public final int TXT_GOVERNOR_WON	= 0x00CF;
	public final int TXT_TRANSPORT_MONEY = 0x00CE;
	public final int TXT_TOURNAMENT_MONEY = 0x00CC;
	public final int TXT_CASHGAME_MONEY	= 0x00CD;
	public final int TXT_TRANSPORT_LOST	= 0x00CB;
	public final int TXT_TOURNAMENT_LOST = 0x00C9;
	public final int TXT_CASHGAME_TIE = 0x00C7;
	public final int TXT_CASHGAME_LOST = 0x00C6;
	public final int TXT_TRANSPORT_WON	= 0x00CA;
	public final int TXT_TOURNAMENT_WON = 0x00C8;
	public final int TXT_CASHGAME_WON	= 0x00C5;
	public final int TXT_PLAY_TRANSPORT = 0x00C4;
	public final int TXT_PLAY_CASHGAME = 0x00C3;
	public final int TXT_PLAY_TOURNAMENT = 0x00C2;
	public final int TXT_WAYS_TO_EARN = 0x00C1;
	public final int TXT_TRANSPORT_LOSE = 0x00C0;
	public final int TXT_TRANSPORT_WIN	= 0x00BF;
	public final int TXT_FIRST_TRANSPORT = 0x00BE;
	public final int TXT_FIRST_CASHGAME	= 0x00BD;
	public final int TXT_FIRST_TOURNAMENT	= 0x00BC;
	public final int TXT_HINT_NO_EVENT = 0x00BB;
	/**
	 * TXT_HELP_RAND_n equals 0x0099 + n for n from 0 to 33, giving 34 consecutive IDs. For n = 33
	 * that is 0x0099 + 0x21 = 0x00BA, directly below TXT_HINT_NO_EVENT at 0x00BB.
	 */
	public final int TXT_HELP_RAND_0 	= 0x0099;
	public final int TXT_HELP_RAND_1 	= 0x009A;
	public final int TXT_HELP_RAND_2 	= 0x009B;
	public final int TXT_HELP_RAND_3 	= 0x009C;
	public final int TXT_HELP_RAND_4 	= 0x009D;
	public final int TXT_HELP_RAND_5 	= 0x009E;
	public final int TXT_HELP_RAND_6 	= 0x009F;
	public final int TXT_HELP_RAND_7 	= 0x00A0;
	public final int TXT_HELP_RAND_8 	= 0x00A1;
	public final int TXT_HELP_RAND_9 	= 0x00A2;
	public final int TXT_HELP_RAND_10	= 0x00A3;
	public final int TXT_HELP_RAND_11	= 0x00A4;
	public final int TXT_HELP_RAND_12	= 0x00A5;
	public final int TXT_HELP_RAND_13	= 0x00A6;
	public final int TXT_HELP_RAND_14	= 0x00A7;
	public final int TXT_HELP_RAND_15	= 0x00A8;
	public final int TXT_HELP_RAND_16	= 0x00A9;
	public final int TXT_HELP_RAND_17	= 0x00AA;
	public final int TXT_HELP_RAND_18	= 0x00AB;
	public final int TXT_HELP_RAND_19	= 0x00AC;
	public final int TXT_HELP_RAND_20	= 0x00AD;
	public final int TXT_HELP_RAND_21	= 0x00AE;
	public final int TXT_HELP_RAND_22	= 0x00AF;
	public final int TXT_HELP_RAND_23	= 0x00B0;
	public final int TXT_HELP_RAND_24	= 0x00B1;
	public final int TXT_HELP_RAND_25	= 0x00B2;
	public final int TXT_HELP_RAND_26	= 0x00B3;
	public final int TXT_HELP_RAND_27	= 0x00B4;
	public final int TXT_HELP_RAND_28	= 0x00B5;
	public final int TXT_HELP_RAND_29	= 0x00B6;
	public final int TXT_HELP_RAND_30	= 0x00B7;
	public final int TXT_HELP_RAND_31	= 0x00B8;
	public final int TXT_HELP_RAND_32	= 0x00B9;
	public final int TXT_HELP_RAND_33	= 0x00BA;

	/**
	 * Tips alternate head and body: TXT_TIP_HEAD_n = 0x00D2 + 2n and the body is the head + 1, for
	 * n from 0 to 17. For n = 17, 0x00D2 + 34 = 0x00F4, and its body is 0x00F5. The next ID,
	 * 0x00F6, is already taken, so a new tip cannot be appended here without renumbering what
	 * follows.
	 */
	public final int TXT_TIP_HEAD_0		= 0x00D2;
	public final int TXT_TIP_BODY_0		= 0x00D3;
	public final int TXT_TIP_HEAD_1		= 0x00D4;
	public final int TXT_TIP_BODY_1		= 0x00D5;
	public final int TXT_TIP_HEAD_2		= 0x00D6;
	public final int TXT_TIP_BODY_2		= 0x00D7;
	public final int TXT_TIP_HEAD_3		= 0x00D8;
	public final int TXT_TIP_BODY_3		= 0x00D9;
	public final int TXT_TIP_HEAD_4		= 0x00DA;
	public final int TXT_TIP_BODY_4		= 0x00DB;
	public final int TXT_TIP_HEAD_5		= 0x00DC;
	public final int TXT_TIP_BODY_5		= 0x00DD;
	public final int TXT_TIP_HEAD_6		= 0x00DE;
	public final int TXT_TIP_BODY_6		= 0x00DF;
	public final int TXT_TIP_HEAD_7		= 0x00E0;
	public final int TXT_TIP_BODY_7		= 0x00E1;
	public final int TXT_TIP_HEAD_8		= 0x00E2;
	public final int TXT_TIP_BODY_8		= 0x00E3;
	public final int TXT_TIP_HEAD_9		= 0x00E4;
	public final int TXT_TIP_BODY_9		= 0x00E5;
	public final int TXT_TIP_HEAD_10	= 0x00E6;
	public final int TXT_TIP_BODY_10	= 0x00E7;
	public final int TXT_TIP_HEAD_11	= 0x00E8;
	public final int TXT_TIP_BODY_11	= 0x00E9;
	public final int TXT_TIP_HEAD_12	= 0x00EA;
	public final int TXT_TIP_BODY_12	= 0x00EB;
	public final int TXT_TIP_HEAD_13	= 0x00EC;
	public final int TXT_TIP_BODY_13	= 0x00ED;
	public final int TXT_TIP_HEAD_14	= 0x00EE;
	public final int TXT_TIP_BODY_14	= 0x00EF;
	public final int TXT_TIP_HEAD_15	= 0x00F0;
	public final int TXT_TIP_BODY_15	= 0x00F1;
	public final int TXT_TIP_HEAD_16	= 0x00F2;
	public final int TXT_TIP_BODY_16	= 0x00F3;
	public final int TXT_TIP_HEAD_17	= 0x00F4;
	public final int TXT_TIP_BODY_17	= 0x00F5;
	/**
	 * Player-count labels for 5, 8, 16 and 24 players take 0x00F6 to 0x00F9. The counts are not
	 * evenly spaced, so going from a count to its ID needs these constants, not arithmetic on the
	 * count.
	 */
	public final int TXT_PLAYERS_5 	= 0x00F6;
	public final int TXT_PLAYERS_8 	= 0x00F7;
	public final int TXT_PLAYERS_16 	= 0x00F8;
	public final int TXT_PLAYERS_24 	= 0x00F9;	
	
	/**
	 * City names take 13 IDs from 0x00FA to 0x0106.
	 */
	public final int TXT_SAN_SABA = 0x00FA;
	public final int TXT_LLANO = 0x00FB;
	public final int TXT_LAMPASAS = 0x00FC;
	public final int TXT_BRADY = 0x00FD;
	public final int TXT_SAN_ANTONIO = 0x00FE;
	public final int TXT_MERIDIAN = 0x00FF;
	public final int TXT_EL_DORADO = 0x0100;
	/**
	 * Numeric order here is El Dorado 0x0100, Beeville 0x0101, Dallas 0x0102, Fort Stockton
	 * 0x0103; Beeville is declared after Dallas but numbered before it.
	 */
	public final int TXT_DALLAS = 0x0102;
	public final int TXT_FORT_STOCKTON = 0x0103;
	public final int TXT_BEEVILLE = 0x0101;
	public final int TXT_BROWNSVILLE = 0x0104;
	public final int TXT_BOSTON = 0x0105;
	public final int TXT_EL_PASO = 0x0106;
	/**
	 * Transport names take 0x0107 to 0x010A. Their article forms at 0x0131 to 0x0134 keep the same
	 * order, so TXT_A_X = TXT_X + 0x2A: horse gives 0x0107 + 0x2A = 0x0131.
	 */
	public final int TXT_HORSE = 0x0107;
	public final int TXT_CARRIAGE = 0x0108;
	public final int TXT_WAGON = 0x0109;
	public final int TXT_CAR = 0x010A;
	/**
	 * Seat and action status labels are ten consecutive IDs from 0x010B to 0x0114.
	 */
	public final int TXT_STATUS_DEALER = 0x010B;
	public final int TXT_STATUS_SMALL_BLIND = 0x010C;
	public final int TXT_STATUS_BIG_BLIND = 0x010D;
	public final int TXT_STATUS_PLAYING = 0x010E;
	public final int TXT_STATUS_BET = 0x010F;
	public final int TXT_STATUS_CALLED = 0x0110;
	public final int TXT_STATUS_FOLDED = 0x0111;
	public final int TXT_STATUS_RAISED = 0x0112;
	public final int TXT_STATUS_ALL_IN = 0x0113;
	public final int TXT_STATUS_CHECKED = 0x0114;
	/**
	 * Property texts are declared from highest to lowest, 0x0119 down to 0x0115, so buy is the
	 * lowest and income the highest.
	 */
	public final int TXT_INCOME = 0x0119;
	public final int TXT_VALUE = 0x0118;
	public final int TXT_OWNER	= 0x0117;
	public final int TXT_SELL_PROPERTY	= 0x0116;
	public final int TXT_BUY_PROPERTY	= 0x0115;
	/**
	 * At 0x011A it sits between the property block and the action button block that starts at
	 * 0x011B.
	 */
	public final int TXT_NO_MONEY 	= 0x011A;
	public final int TXT_PLAYERS_LEFT = 0x012A;
	public final int TXT_P_NAME	= 0x012B;
	public final int TXT_P_CHIPS	= 0x012C;
	public final int TXT_P_TABLE	= 0x012D;
	public final int TXT_CONGRATULATIONS = 0x012E;
	public final int TXT_YOU_WON	= 0x012F;
	public final int TXT_YOU_LOST	= 0x0130;
	/**
	 * Same order as TXT_HORSE to TXT_CAR, offset by 0x2A from them.
	 */
	public final int TXT_A_HORSE	= 0x0131;
	public final int TXT_A_CARRIAGE	= 0x0132;
	public final int TXT_A_WAGON	= 0x0133;
	public final int TXT_A_CAR	= 0x0134;
	public final int TXT_TOO_BAD	= 0x0135;
	public final int TXT_TOO_BAD_2	= 0x0136;
	/**
	 * Each message here has a second ID one above it: moving players 0x014F and 0x0150, new
	 * governor 0x0151 and 0x0152.
	 */
	public final int TXT_MOVING_PLAYERS	= 0x014F;
	public final int TXT_MOVING_PLAYERS2	= 0x0150;
	public final int TXT_NEW_GOVERNOR	= 0x0151;
	public final int TXT_NEW_GOVERNOR2	= 0x0152;
	public final int TXT_SAVE_QUIT	= 0x0153;
	public final int TXT_LEAVE_TOURNAMENT = 0x0154;
	public final int TXT_LEAVE_CASHGAME = 0x0155;
	/**
	 * The new-game setup texts are declared in reverse; by value, name entry 0x0156 comes first,
	 * then gender 0x0157, then start 0x0158.
	 */
	public final int TXT_START_NEW_GAME = 0x0158;
	public final int TXT_SELECT_GENDER	= 0x0157;
	public final int TXT_ENTER_NAME	= 0x0156;
	public final int TXT_LOSER 	= 0x0159;
	/**
	 * Sign texts run from 0x015A to 0x0160; TXT_SIGN_BULLY (0x015E) is declared before
	 * TXT_SIGN_BUTTON (0x015D).
	 */
	public final int TXT_SIGN_TILT	= 0x015A;
	public final int TXT_SIGN_STEAMY	= 0x015B;
	public final int TXT_SIGN_LUCKY 	= 0x015C;
	public final int TXT_SIGN_BULLY 	= 0x015E;
	public final int TXT_SIGN_BUTTON = 0x015D;
	public final int TXT_SIGN_NEED_CHIPS = 0x015F;
	public final int TXT_SIGN_BUSTED 	= 0x0160;
	/**
	 * The prompt is 0x0161, and by value TXT_HIDE (0x0162) comes before TXT_SHOW (0x0163),
	 * although SHOW is declared first.
	 */
	public final int TXT_HIDE_OR_SHOW	= 0x0161;
	public final int TXT_SHOW	= 0x0163;
	public final int TXT_HIDE	= 0x0162;
	/**
	 * At 0x0129, one below TXT_PLAYERS_LEFT, so it falls inside the player-list run from 0x0123 to
	 * 0x012D.
	 */
	public final int TXT_OF_THE = 0x0129;
	/**
	 * The action buttons take 0x011B to 0x0122, declared out of order. Fold 0x011B and its skip
	 * variant 0x011C are adjacent, then call, raise, all-in, check, bet and menu follow by value.
	 */
	public final int TXT_BUT_ALL_IN = 0x011F;
	public final int TXT_BUT_CALL	= 0x011D;
	public final int TXT_BUT_RAISE	= 0x011E;
	public final int TXT_BUT_FOLD	= 0x011B;
	public final int TXT_BUT_FOLD_SKIP = 0x011C;
	public final int TXT_BUT_CHECK	= 0x0120;
	public final int TXT_BUT_BET = 0x0121;
	public final int TXT_BUT_MENU = 0x0122;
	/**
	 * Pot, chips and bet take 0x0123 to 0x0125, then the top-5 and top-8 headings take 0x0126 and
	 * 0x0127.
	 */
	public final int TXT_POT = 0x0123;
	public final int TXT_CHIPS	= 0x0124;	
	public final int TXT_BET	= 0x0125;
	public final int TXT_TOP_5_PLAYERS	= 0x0126;
	public final int TXT_TOP_8_PLAYERS	= 0x0127;
	public final int TXT_PLACE_WINS	= 0x0128;

	/**
	 * TXT_PLACE_n equals 0x0136 + n for n from 1 to 24: n = 24 gives 0x0136 + 0x18 = 0x014E,
	 * directly below TXT_MOVING_PLAYERS at 0x014F.
	 */
	public final int TXT_PLACE_1 = 0x0137;
	public final int TXT_PLACE_2 = 0x0138;
	public final int TXT_PLACE_3 = 0x0139;
	public final int TXT_PLACE_4 = 0x013A;
	public final int TXT_PLACE_5 = 0x013B;
	public final int TXT_PLACE_6 = 0x013C;
	public final int TXT_PLACE_7 = 0x013D;
	public final int TXT_PLACE_8 = 0x013E;
	public final int TXT_PLACE_9 = 0x013F;
	public final int TXT_PLACE_10 = 0x0140;
	public final int TXT_PLACE_11 = 0x0141;
	public final int TXT_PLACE_12 = 0x0142;
	public final int TXT_PLACE_13 = 0x0143;
	public final int TXT_PLACE_14 = 0x0144;
	public final int TXT_PLACE_15 = 0x0145;
	public final int TXT_PLACE_16 = 0x0146;
	public final int TXT_PLACE_17 = 0x0147;
	public final int TXT_PLACE_18 = 0x0148;
	public final int TXT_PLACE_19 = 0x0149;
	public final int TXT_PLACE_20 = 0x014A;
	public final int TXT_PLACE_21 = 0x014B;
	public final int TXT_PLACE_22 = 0x014C;
	public final int TXT_PLACE_23 = 0x014D;
	public final int TXT_PLACE_24 = 0x014E;	

	
	
	/**
	 * Per-city player names start at 0x0164. The first seven city blocks declared have eight IDs
	 * each, with n from 0 to 7, and the six blocks from Dallas onward have nine, with n from 0 to
	 * 8.
	 */
	public final int PLYR_SANSABA_0 = 0x0164;
	public final int PLYR_SANSABA_1 = 0x0165;
	public final int PLYR_SANSABA_2 = 0x0166;
	public final int PLYR_SANSABA_3 = 0x0167;
	public final int PLYR_SANSABA_4 = 0x0168;
	public final int PLYR_SANSABA_5 = 0x0169;
	public final int PLYR_SANSABA_6 = 0x016A;
	public final int PLYR_SANSABA_7 = 0x016B;
	/**
	 * Declared before Lampasas but numbered after it. Lampasas takes 0x016C to 0x0173 and Llano
	 * takes 0x0174 to 0x017B, so PLYR_SANSABA_7 + 1 is PLYR_LAMPASAS_0, not PLYR_LLANO_0.
	 */
	public final int PLYR_LLANO_0 = 0x0174;
	public final int PLYR_LLANO_1 = 0x0175;
	public final int PLYR_LLANO_2 = 0x0176;
	public final int PLYR_LLANO_3 = 0x0177;
	public final int PLYR_LLANO_4 = 0x0178;
	public final int PLYR_LLANO_5 = 0x0179;
	public final int PLYR_LLANO_6 = 0x017A;
	public final int PLYR_LLANO_7 = 0x017B;
	public final int PLYR_LAMPASAS_0 = 0x016C;
	public final int PLYR_LAMPASAS_1 = 0x016D;
	public final int PLYR_LAMPASAS_2 = 0x016E;
	public final int PLYR_LAMPASAS_3 = 0x016F;
	public final int PLYR_LAMPASAS_4 = 0x0170;
	public final int PLYR_LAMPASAS_5 = 0x0171;
	public final int PLYR_LAMPASAS_6 = 0x0172;
	public final int PLYR_LAMPASAS_7 = 0x0173;
	public final int PLYR_BRADY_0 = 0x017C;
	public final int PLYR_BRADY_1 = 0x017D;
	public final int PLYR_BRADY_2 = 0x017E;
	public final int PLYR_BRADY_3 = 0x017F;
	public final int PLYR_BRADY_4 = 0x0180;
	public final int PLYR_BRADY_5 = 0x0181;
	public final int PLYR_BRADY_6 = 0x0182;
	public final int PLYR_BRADY_7 = 0x0183;
	public final int PLYR_MERIDIAN_0 = 0x0184;
	public final int PLYR_MERIDIAN_1 = 0x0185;
	public final int PLYR_MERIDIAN_2 = 0x0186;
	public final int PLYR_MERIDIAN_3 = 0x0187;
	public final int PLYR_MERIDIAN_4 = 0x0188;
	public final int PLYR_MERIDIAN_5 = 0x0189;
	public final int PLYR_MERIDIAN_6 = 0x018A;
	public final int PLYR_MERIDIAN_7 = 0x018B;
	public final int PLYR_SANANTONIO_0 = 0x018C;
	public final int PLYR_SANANTONIO_1 = 0x018D;
	public final int PLYR_SANANTONIO_2 = 0x018E;
	public final int PLYR_SANANTONIO_3 = 0x018F;
	public final int PLYR_SANANTONIO_4 = 0x0190;
	public final int PLYR_SANANTONIO_5 = 0x0191;
	public final int PLYR_SANANTONIO_6 = 0x0192;
	public final int PLYR_SANANTONIO_7 = 0x0193;
	public final int PLYR_ELDORADO_0 = 0x0194;
	public final int PLYR_ELDORADO_1 = 0x0195;
	public final int PLYR_ELDORADO_2 = 0x0196;
	public final int PLYR_ELDORADO_3 = 0x0197;
	public final int PLYR_ELDORADO_4 = 0x0198;
	public final int PLYR_ELDORADO_5 = 0x0199;
	public final int PLYR_ELDORADO_6 = 0x019A;
	public final int PLYR_ELDORADO_7 = 0x019B;
	/**
	 * From here the blocks are nine long: PLYR_DALLAS_n = 0x019C + n, so PLYR_DALLAS_8 is 0x01A4
	 * and Beeville starts at 0x01A5.
	 */
	public final int PLYR_DALLAS_0 = 0x019C;
	public final int PLYR_DALLAS_1 = 0x019D;
	public final int PLYR_DALLAS_2 = 0x019E;
	public final int PLYR_DALLAS_3 = 0x019F;
	public final int PLYR_DALLAS_4 = 0x01A0;
	public final int PLYR_DALLAS_5 = 0x01A1;
	public final int PLYR_DALLAS_6 = 0x01A2;
	public final int PLYR_DALLAS_7 = 0x01A3;
	public final int PLYR_DALLAS_8 = 0x01A4;
	public final int PLYR_BEEVILLE_0 = 0x01A5;
	public final int PLYR_BEEVILLE_1 = 0x01A6;
	public final int PLYR_BEEVILLE_2 = 0x01A7;
	public final int PLYR_BEEVILLE_3 = 0x01A8;
	public final int PLYR_BEEVILLE_4 = 0x01A9;
	public final int PLYR_BEEVILLE_5 = 0x01AA;
	public final int PLYR_BEEVILLE_6 = 0x01AB;
	public final int PLYR_BEEVILLE_7 = 0x01AC;
	public final int PLYR_BEEVILLE_8 = 0x01AD;
	public final int PLYR_FORTSTOCKTON_0 = 0x01AE;
	public final int PLYR_FORTSTOCKTON_1 = 0x01AF;
	public final int PLYR_FORTSTOCKTON_2 = 0x01B0;
	public final int PLYR_FORTSTOCKTON_3 = 0x01B1;
	public final int PLYR_FORTSTOCKTON_4 = 0x01B2;
	public final int PLYR_FORTSTOCKTON_5 = 0x01B3;
	public final int PLYR_FORTSTOCKTON_6 = 0x01B4;
	public final int PLYR_FORTSTOCKTON_7 = 0x01B5;
	public final int PLYR_FORTSTOCKTON_8 = 0x01B6;
	public final int PLYR_BOSTON_0 = 0x01B7;
	public final int PLYR_BOSTON_1 = 0x01B8;
	public final int PLYR_BOSTON_2 = 0x01B9;
	public final int PLYR_BOSTON_3 = 0x01BA;
	public final int PLYR_BOSTON_4 = 0x01BB;
	public final int PLYR_BOSTON_5 = 0x01BC;
	public final int PLYR_BOSTON_6 = 0x01BD;
	public final int PLYR_BOSTON_7 = 0x01BE;
	public final int PLYR_BOSTON_8 = 0x01BF;
	public final int PLYR_BROWNSVILLE_0 = 0x01C0;
	public final int PLYR_BROWNSVILLE_1 = 0x01C1;
	public final int PLYR_BROWNSVILLE_2 = 0x01C2;
	public final int PLYR_BROWNSVILLE_3 = 0x01C3;
	public final int PLYR_BROWNSVILLE_4 = 0x01C4;
	public final int PLYR_BROWNSVILLE_5 = 0x01C5;
	public final int PLYR_BROWNSVILLE_6 = 0x01C6;
	public final int PLYR_BROWNSVILLE_7 = 0x01C7;
	public final int PLYR_BROWNSVILLE_8 = 0x01C8;
	public final int PLYR_ELPASO_0 = 0x01C9;
	public final int PLYR_ELPASO_1 = 0x01CA;
	public final int PLYR_ELPASO_2 = 0x01CB;
	public final int PLYR_ELPASO_3 = 0x01CC;
	public final int PLYR_ELPASO_4 = 0x01CD;
	public final int PLYR_ELPASO_5 = 0x01CE;
	public final int PLYR_ELPASO_6 = 0x01CF;
	public final int PLYR_ELPASO_7 = 0x01D0;
	public final int PLYR_ELPASO_8 = 0x01D1;
	/**
	 * PLYR_TRAV_n equals 0x01D2 + n for n from 0 to 15: n = 15 gives 0x01E1, directly below the
	 * named characters.
	 */
	public final int PLYR_TRAV_0 = 0x01D2;
	public final int PLYR_TRAV_1 = 0x01D3;
	public final int PLYR_TRAV_2 = 0x01D4;
	public final int PLYR_TRAV_3 = 0x01D5;
	public final int PLYR_TRAV_4 = 0x01D6;
	public final int PLYR_TRAV_5 = 0x01D7;
	public final int PLYR_TRAV_6 = 0x01D8;
	public final int PLYR_TRAV_7 = 0x01D9;
	public final int PLYR_TRAV_8 = 0x01DA;
	public final int PLYR_TRAV_9 = 0x01DB;
	public final int PLYR_TRAV_10 = 0x01DC;
	public final int PLYR_TRAV_11 = 0x01DD;
	public final int PLYR_TRAV_12 = 0x01DE;
	public final int PLYR_TRAV_13 = 0x01DF;
	public final int PLYR_TRAV_14 = 0x01E0;
	public final int PLYR_TRAV_15 = 0x01E1;
	/**
	 * Named characters fill 0x01E2 to 0x01EE. They are not declared in numeric order: the IDs
	 * 0x01EB and 0x01E6 appear out of sequence in the list.
	 */
	public final int PLYR_RON_DIXIE = 0x01E2;
	public final int PLYR_RODEO_CAMERON = 0x01E3;
	public final int PLYR_CHILLY_WILLS = 0x01E4;
	public final int PLYR_ALICE_HALO = 0x01E5;
	public final int PLYR_BOB_STEELE = 0x01EB;
	public final int PLYR_TINA_HOST = 0x01E7;
	public final int PLYR_WHIP_WILSON = 0x01E6;
	public final int PLYR_REX_BALL = 0x01E8;
	public final int PLYR_HOOT_GIBBLER = 0x01E9;
	public final int PLYR_TOM_RIFLE = 0x01EA;
	public final int PLYR_WILD_BILL = 0x01EC;
	/**
	 * At 0x01ED it is next to last; the only higher ID is 0x01EE, directly below it.
	 */
	public final int PLYR_GOVERNOR	= 0x01ED;	
	public final int PLYR_BOB_BROWN = 0x01EE;
	
	
	
	/**
	 * One above the highest ID: 0x01EE + 1 = 0x01EF, which is 495. Because the IDs above run from
	 * 0 with no gaps, this is also the number of texts. A new text given 0x01EF would fall outside
	 * the range 0 to babble_num_strings - 1 unless this value grows with it.
	 */
	public final int babble_num_strings = 0x01EF;
}
