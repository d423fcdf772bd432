/*
 * Gives a fixed integer index to every text entry the game can show: menu labels, help and tip
 * pages, table status words, city names and opponent names. Checked entry by entry, the values
 * cover 0 through 494 with each number used exactly once, and babble_num_strings holds the total
 * of 495. Every field is a static final int with a constant initializer, so Java inlines the value
 * into each class that reads it. Renumbering an entry therefore means recompiling every user. Any
 * data selected by these indices has to follow this same numbering.
 */
package c2ma.android.GovernorOfPoker.hvga1;

/**
 * <pre>
 * Header file for language rsc
 * </pre>
 */
public interface Ilanguage {
	/**
	 * Values are written as literals, so adding a declaration does not renumber anything by
	 * itself. Keeping the range gap-free means rewriting the later values by hand and raising
	 * babble_num_strings to match. From here through TXT_RANK_10, each declaration is one more
	 * than the one before.
	 */
	public static final int TXT_LANGUAGE = 0;
	public static final int TXT_SELECT = 1;
	public static final int TXT_EXIT = 2;
	public static final int TXT_BACK = 3;
	public static final int TXT_CONTINUE = 4;
	public static final int TXT_BUY = 5;
	public static final int TXT_NO = 6;
	/**
	 * The main menu and dialog labels from TXT_MENU to TXT_CANCEL take the consecutive indices 17
	 * to 25.
	 */
	public static final int TXT_YES = 7;
	public static final int TXT_PAUSE = 8;
	public static final int TXT_MOVE = 9;
	public static final int TXT_SKIP = 10;
	public static final int TXT_LOADING = 11;
	public static final int TXT_GAMESUSPENDED = 12;
	public static final int TXT_PRESS_ANY_KEY = 13;
	public static final int TXT_TAP_SCREEN = 14;
	public static final int TXT_DEMO = 15;
	public static final int TXT_DEMO_OVER = 16;
	public static final int TXT_MENU = 17;
	public static final int TXT_PLAY = 18;
	public static final int TXT_QUICK_POKER = 19;
	public static final int TXT_NEW_PLAYER = 20;
	public static final int TXT_OPTIONS = 21;
	public static final int TXT_HELP = 22;
	public static final int TXT_ABOUT = 23;
	public static final int TXT_OK = 24;
	public static final int TXT_CANCEL = 25;
	public static final int TXT_MAP_OF_TEXAS = 26;
	public static final int TXT_NEXT_DAY = 27;
	public static final int TXT_STATISTICS = 28;
	public static final int TXT_REWARDS = 29;
	public static final int TXT_QUIT = 30;
	public static final int TXT_CLOSE = 31;
	public static final int TXT_LEAVE_TABLE = 32;
	public static final int TXT_OVERVIEW = 33;
	public static final int TXT_INSTRUCTIONS = 34;
	public static final int TXT_POKER_HANDS = 35;
	/**
	 * The three music modes sit in the order off, effects, full. A zero-based position in that
	 * order added to TXT_SOUND_M_OFF gives the entry: position 2 gives 48, which is
	 * TXT_SOUND_M_FULL.
	 */
	public static final int TXT_BLINDS = 36;
	public static final int TXT_PREFLOP = 37;
	public static final int TXT_FLOP = 38;
	public static final int TXT_TURN_RIVER = 39;
	public static final int TXT_SHOWDOWN = 40;
	public static final int TXT_HOWDY = 41;
	public static final int TXT_BUYMORE = 42;
	public static final int TXT_GET_GAME = 43;
	public static final int TXT_EXIT_GAME = 44;
	public static final int TXT_ENABLE_SOUND = 45;
	public static final int TXT_SOUND_M_OFF = 46;
	public static final int TXT_SOUND_M_FX = 47;
	public static final int TXT_SOUND_M_FULL = 48;
	/**
	 * Each two-state setting puts its off text first, so the on text is always off plus one: 49
	 * and 50 for the second sound switch, 51 and 52 for hints.
	 */
	public static final int TXT_SOUND_S_OFF = 49;
	public static final int TXT_SOUND_S_ON = 50;
	public static final int TXT_HINTS_OFF = 51;
	public static final int TXT_HINTS_ON = 52;
	public static final int TXT_CONFIRM_RESET = 53;
	public static final int TXT_CONFIRMEXIT = 54;
	public static final int TXT_GAME_WAS_RESET = 55;
	public static final int TXT_ARE_YOU_SURE = 56;
	public static final int TXT_CON_BUYMORE = 57;
	public static final int TXT_DEMO_MESSAGE = 58;
	public static final int TXT_DEMO_MESSAGE2 = 59;
	public static final int TXT_ABOUT_TEXT = 60;
	public static final int TXT_CREDITS_TEXT = 61;
	public static final int TXT_ABOUT_URL = 62;
	public static final int TXT_ASK_SAVE_QUIT = 63;
	/**
	 * For the controls, gameplay, main menu and pause menu help pages, the entry ending in _T
	 * comes directly before its body, so body equals title plus one, for example 64 and 65. The
	 * main menu body is followed by three more entries, 70 to 72, before the pause menu title at
	 * 73.
	 */
	public static final int TXT_HELP_CONTROLS_T = 64;
	public static final int TXT_HELP_CONTROLS = 65;
	public static final int TXT_HELP_GAMEPLAY_T = 66;
	public static final int TXT_HELP_GAMEPLAY = 67;
	public static final int TXT_HELP_MAINMENU_T = 68;
	public static final int TXT_HELP_MAINMENU = 69;
	public static final int TXT_HELP_MAIN_MORE = 70;
	public static final int TXT_HELP_MAIN_FULL = 71;
	public static final int TXT_HELP_MAIN_END = 72;
	public static final int TXT_HELP_PAUSEMENU_T = 73;
	public static final int TXT_HELP_PAUSEMENU = 74;
	/**
	 * The day, reputation and cash labels, 75 to 77, are followed by the statistics labels, which
	 * run without gaps to 90.
	 */
	public static final int TXT_DAY = 75;
	public static final int TXT_REPUTATION = 76;
	public static final int TXT_CASH = 77;
	public static final int TXT_STATS_PLAYED = 78;
	/**
	 * The three numbered statistics entries are consecutive, so entry k for k from 1 to 3 is 78
	 * plus k.
	 */
	public static final int TXT_STATS_P1 = 79;
	public static final int TXT_STATS_P2 = 80;
	public static final int TXT_STATS_P3 = 81;
	public static final int TXT_STATS_HOUSES = 82;
	public static final int TXT_STATS_CITIES = 83;
	public static final int TXT_STATS_CASH = 84;
	public static final int TXT_STATS_SCORE = 85;
	public static final int TXT_COMPLETED_DAY = 86;
	public static final int TXT_STATS_POKER_EARNINGS = 87;
	public static final int TXT_STATS_HOUSE_EARNINGS = 88;
	public static final int TXT_STATS_PROPERTIES = 89;
	public static final int TXT_STATS_REWARDS = 90;
	/**
	 * The medal texts fill 91 to 112 without gaps.
	 */
	public static final int TXT_MEDAL_PLACE = 91;
	public static final int TXT_MEDAL_ALL_IN = 92;
	public static final int TXT_MEDAL_ALL_IN_VS = 93;
	public static final int TXT_MEDAL_BEFORE_FLOP = 94;
	public static final int TXT_MEDAL_AFTER_FLOP = 95;
	public static final int TXT_MEDAL_AFTER_TURN = 96;
	public static final int TXT_MEDAL_AFTER_RIVER = 97;
	/**
	 * The opponent-count medals are consecutive: beating k players, for k from 1 to 3, maps to 97
	 * plus k, so k = 2 gives 99.
	 */
	public static final int TXT_MEDAL_VS_1P = 98;
	public static final int TXT_MEDAL_VS_2P = 99;
	public static final int TXT_MEDAL_VS_3P = 100;
	public static final int TXT_MEDAL_BUST = 101;
	public static final int TXT_MEDAL_BLUFF = 102;
	public static final int TXT_MEDAL_AND_WIN = 103;
	public static final int TXT_MEDAL_BEAT = 104;
	/**
	 * The hand medals run in hand strength from one pair to straight flush. A category counted
	 * from pair as zero can be added to TXT_MEDAL_A_PAIR: flush is 4, which gives 109.
	 */
	public static final int TXT_MEDAL_A_PAIR = 105;
	public static final int TXT_MEDAL_2PAIR = 106;
	public static final int TXT_MEDAL_3KIND = 107;
	public static final int TXT_MEDAL_STRAIGHT = 108;
	public static final int TXT_MEDAL_FLUSH = 109;
	public static final int TXT_MEDAL_FULLHOUSE = 110;
	public static final int TXT_MEDAL_4KIND = 111;
	public static final int TXT_MEDAL_STRFLUSH = 112;
	public static final int TXT_STRANGER = 113;
	/**
	 * The four time-of-day greetings take 114 to 117 in the order morning, day, evening, night.
	 */
	public static final int TXT_GREET_MORNING = 114;
	public static final int TXT_GREET_DAY = 115;
	public static final int TXT_GREET_EVENING = 116;
	public static final int TXT_GREET_NIGHT = 117;
	/**
	 * The random greetings follow at 118 plus n for n from 0 to 6. A random pick over them needs a
	 * range of seven values ending at 124.
	 */
	public static final int TXT_GREET_RAND_0 = 118;
	public static final int TXT_GREET_RAND_1 = 119;
	public static final int TXT_GREET_RAND_2 = 120;
	public static final int TXT_GREET_RAND_3 = 121;
	public static final int TXT_GREET_RAND_4 = 122;
	public static final int TXT_GREET_RAND_5 = 123;
	public static final int TXT_GREET_RAND_6 = 124;
	/**
	 * The hand ranking heading comes directly before the ten rank texts. TXT_RANK_n equals 125
	 * plus n for n from 1 to 10, so TXT_RANK_10 is 135.
	 */
	public static final int TXT_SUB_HAND_RANKINGS = 125;
	public static final int TXT_RANK_1 = 126;
	public static final int TXT_RANK_2 = 127;
	public static final int TXT_RANK_3 = 128;
	public static final int TXT_RANK_4 = 129;
	public static final int TXT_RANK_5 = 130;
	public static final int TXT_RANK_6 = 131;
	public static final int TXT_RANK_7 = 132;
	public static final int TXT_RANK_8 = 133;
	public static final int TXT_RANK_9 = 134;
	public static final int TXT_RANK_10 = 135;
	/**
	 * There are eight instruction pairs, from button through showdown. In each pair the INST_
	 * constant is declared first but holds the larger value. SUB_ gets the even index and INST_ is
	 * SUB_ plus one, so the button pair is 136 and 137. Within a pair, values run backwards
	 * against declaration order.
	 */
	public static final int TXT_INST_BUTTON = 137;
	public static final int TXT_SUB_BUTTON = 136;
	public static final int TXT_INST_SMALLBLIND = 139;
	public static final int TXT_SUB_SMALLBLIND = 138;
	public static final int TXT_INST_BIGBLIND = 141;
	public static final int TXT_SUB_BIGBLIND = 140;
	/**
	 * The river pair is 148 and 149, and the showdown pair is 150 and 151.
	 */
	public static final int TXT_INST_PREFLOP = 143;
	public static final int TXT_SUB_PREFLOP = 142;
	public static final int TXT_INST_FLOP = 145;
	public static final int TXT_SUB_FLOP = 144;
	public static final int TXT_INST_TURN = 147;
	public static final int TXT_SUB_TURN = 146;
	public static final int TXT_INST_RIVER = 149;
	public static final int TXT_SUB_RIVER = 148;
	public static final int TXT_INST_SHOWDOWN = 151;
	public static final int TXT_SUB_SHOWDOWN = 150;
	/**
	 * TXT_INST_HANDRANKING, at 152, has no SUB_ partner in this run. The hand ranking heading is
	 * TXT_SUB_HAND_RANKINGS at 125.
	 */
	public static final int TXT_INST_HANDRANKING = 152;
	/**
	 * TXT_HELP_RAND_n equals 153 plus n for n from 0 to 33, which is 34 entries. For example, n =
	 * 20 gives 173, and the last one is 186.
	 */
	public static final int TXT_HELP_RAND_0 = 153;
	public static final int TXT_HELP_RAND_1 = 154;
	public static final int TXT_HELP_RAND_2 = 155;
	public static final int TXT_HELP_RAND_3 = 156;
	public static final int TXT_HELP_RAND_4 = 157;
	public static final int TXT_HELP_RAND_5 = 158;
	public static final int TXT_HELP_RAND_6 = 159;
	public static final int TXT_HELP_RAND_7 = 160;
	public static final int TXT_HELP_RAND_8 = 161;
	public static final int TXT_HELP_RAND_9 = 162;
	public static final int TXT_HELP_RAND_10 = 163;
	public static final int TXT_HELP_RAND_11 = 164;
	public static final int TXT_HELP_RAND_12 = 165;
	public static final int TXT_HELP_RAND_13 = 166;
	public static final int TXT_HELP_RAND_14 = 167;
	public static final int TXT_HELP_RAND_15 = 168;
	public static final int TXT_HELP_RAND_16 = 169;
	public static final int TXT_HELP_RAND_17 = 170;
	public static final int TXT_HELP_RAND_18 = 171;
	public static final int TXT_HELP_RAND_19 = 172;
	public static final int TXT_HELP_RAND_20 = 173;
	public static final int TXT_HELP_RAND_21 = 174;
	public static final int TXT_HELP_RAND_22 = 175;
	public static final int TXT_HELP_RAND_23 = 176;
	public static final int TXT_HELP_RAND_24 = 177;
	public static final int TXT_HELP_RAND_25 = 178;
	public static final int TXT_HELP_RAND_26 = 179;
	public static final int TXT_HELP_RAND_27 = 180;
	public static final int TXT_HELP_RAND_28 = 181;
	public static final int TXT_HELP_RAND_29 = 182;
	public static final int TXT_HELP_RAND_30 = 183;
	public static final int TXT_HELP_RAND_31 = 184;
	public static final int TXT_HELP_RAND_32 = 185;
	public static final int TXT_HELP_RAND_33 = 186;
	/**
	 * The hint, first-time notices, earning options and win, loss and money texts for the
	 * tournament, cash game, transport and governor modes fill 187 to 209.
	 */
	public static final int TXT_HINT_NO_EVENT = 187;
	public static final int TXT_FIRST_TOURNAMENT = 188;
	public static final int TXT_FIRST_CASHGAME = 189;
	public static final int TXT_FIRST_TRANSPORT = 190;
	public static final int TXT_TRANSPORT_WIN = 191;
	public static final int TXT_TRANSPORT_LOSE = 192;
	public static final int TXT_WAYS_TO_EARN = 193;
	public static final int TXT_PLAY_TOURNAMENT = 194;
	public static final int TXT_PLAY_CASHGAME = 195;
	public static final int TXT_PLAY_TRANSPORT = 196;
	/**
	 * Each game mode has won and lost texts; the cash game also has a tie text at 199.
	 */
	public static final int TXT_CASHGAME_WON = 197;
	public static final int TXT_CASHGAME_LOST = 198;
	public static final int TXT_CASHGAME_TIE = 199;
	public static final int TXT_TOURNAMENT_WON = 200;
	public static final int TXT_TOURNAMENT_LOST = 201;
	public static final int TXT_TRANSPORT_WON = 202;
	public static final int TXT_TRANSPORT_LOST = 203;
	/**
	 * The money texts for tournament, cash game and transport, 204 to 206, follow the same mode
	 * order as the TXT_PLAY_ entries at 194 to 196.
	 */
	public static final int TXT_TOURNAMENT_MONEY = 204;
	public static final int TXT_CASHGAME_MONEY = 205;
	public static final int TXT_TRANSPORT_MONEY = 206;
	public static final int TXT_GOVERNOR_WON = 207;
	public static final int TXT_GOVERNOR_LOST = 208;
	public static final int TXT_GOVERNOR_INVITE = 209;
	/**
	 * Tips come as head and body pairs. Head n is 210 plus 2n and body n is the head plus one, for
	 * n from 0 to 17. Tip 9 gives 228 and 229, and the last body is 245.
	 */
	public static final int TXT_TIP_HEAD_0 = 210;
	public static final int TXT_TIP_BODY_0 = 211;
	public static final int TXT_TIP_HEAD_1 = 212;
	public static final int TXT_TIP_BODY_1 = 213;
	public static final int TXT_TIP_HEAD_2 = 214;
	public static final int TXT_TIP_BODY_2 = 215;
	public static final int TXT_TIP_HEAD_3 = 216;
	public static final int TXT_TIP_BODY_3 = 217;
	public static final int TXT_TIP_HEAD_4 = 218;
	public static final int TXT_TIP_BODY_4 = 219;
	public static final int TXT_TIP_HEAD_5 = 220;
	public static final int TXT_TIP_BODY_5 = 221;
	public static final int TXT_TIP_HEAD_6 = 222;
	public static final int TXT_TIP_BODY_6 = 223;
	public static final int TXT_TIP_HEAD_7 = 224;
	public static final int TXT_TIP_BODY_7 = 225;
	public static final int TXT_TIP_HEAD_8 = 226;
	public static final int TXT_TIP_BODY_8 = 227;
	public static final int TXT_TIP_HEAD_9 = 228;
	public static final int TXT_TIP_BODY_9 = 229;
	public static final int TXT_TIP_HEAD_10 = 230;
	public static final int TXT_TIP_BODY_10 = 231;
	public static final int TXT_TIP_HEAD_11 = 232;
	public static final int TXT_TIP_BODY_11 = 233;
	public static final int TXT_TIP_HEAD_12 = 234;
	public static final int TXT_TIP_BODY_12 = 235;
	public static final int TXT_TIP_HEAD_13 = 236;
	public static final int TXT_TIP_BODY_13 = 237;
	public static final int TXT_TIP_HEAD_14 = 238;
	public static final int TXT_TIP_BODY_14 = 239;
	public static final int TXT_TIP_HEAD_15 = 240;
	public static final int TXT_TIP_BODY_15 = 241;
	public static final int TXT_TIP_HEAD_16 = 242;
	public static final int TXT_TIP_BODY_16 = 243;
	public static final int TXT_TIP_HEAD_17 = 244;
	public static final int TXT_TIP_BODY_17 = 245;
	/**
	 * These four entries take the consecutive indices 246 to 249. Those indices are not the player
	 * counts in their names, so a count must go through a lookup rather than be used as an offset.
	 */
	public static final int TXT_PLAYERS_5 = 246;
	public static final int TXT_PLAYERS_8 = 247;
	public static final int TXT_PLAYERS_16 = 248;
	public static final int TXT_PLAYERS_24 = 249;
	/**
	 * The thirteen city names take 250 to 262. Their order is not the order of the PLYR_ blocks
	 * below: Llano and Lampasas, San Antonio and Meridian, Beeville and Dallas, and Brownsville
	 * and Boston are each swapped. A city's position here therefore cannot be reused as its block
	 * position there.
	 */
	public static final int TXT_SAN_SABA = 250;
	public static final int TXT_LLANO = 251;
	public static final int TXT_LAMPASAS = 252;
	public static final int TXT_BRADY = 253;
	public static final int TXT_SAN_ANTONIO = 254;
	public static final int TXT_MERIDIAN = 255;
	public static final int TXT_EL_DORADO = 256;
	public static final int TXT_BEEVILLE = 257;
	public static final int TXT_DALLAS = 258;
	public static final int TXT_FORT_STOCKTON = 259;
	public static final int TXT_BROWNSVILLE = 260;
	public static final int TXT_BOSTON = 261;
	public static final int TXT_EL_PASO = 262;
	/**
	 * The four transport names, 263 to 266, match the TXT_A_ forms at 305 to 308 in the same
	 * order. Adding 42 converts one to the other: TXT_HORSE 263 becomes TXT_A_HORSE 305.
	 */
	public static final int TXT_HORSE = 263;
	public static final int TXT_CARRIAGE = 264;
	public static final int TXT_WAGON = 265;
	public static final int TXT_CAR = 266;
	/**
	 * The per-seat status words fill 267 to 276 without gaps.
	 */
	public static final int TXT_STATUS_DEALER = 267;
	public static final int TXT_STATUS_SMALL_BLIND = 268;
	public static final int TXT_STATUS_BIG_BLIND = 269;
	public static final int TXT_STATUS_PLAYING = 270;
	public static final int TXT_STATUS_BET = 271;
	public static final int TXT_STATUS_CALLED = 272;
	public static final int TXT_STATUS_FOLDED = 273;
	public static final int TXT_STATUS_RAISED = 274;
	public static final int TXT_STATUS_ALL_IN = 275;
	public static final int TXT_STATUS_CHECKED = 276;
	/**
	 * The property dialog texts and the out-of-money notice take 277 to 282.
	 */
	public static final int TXT_BUY_PROPERTY = 277;
	public static final int TXT_SELL_PROPERTY = 278;
	public static final int TXT_OWNER = 279;
	public static final int TXT_VALUE = 280;
	public static final int TXT_INCOME = 281;
	public static final int TXT_NO_MONEY = 282;
	/**
	 * The action button labels run from 283 to 290, and fold has two variants at 283 and 284.
	 */
	public static final int TXT_BUT_FOLD = 283;
	public static final int TXT_BUT_FOLD_SKIP = 284;
	public static final int TXT_BUT_CALL = 285;
	public static final int TXT_BUT_RAISE = 286;
	public static final int TXT_BUT_ALL_IN = 287;
	public static final int TXT_BUT_CHECK = 288;
	public static final int TXT_BUT_BET = 289;
	public static final int TXT_BUT_MENU = 290;
	/**
	 * The pot, chips and bet labels are 291 to 293.
	 */
	public static final int TXT_POT = 291;
	public static final int TXT_CHIPS = 292;
	public static final int TXT_BET = 293;
	/**
	 * The two top-players headings are 294 and 295, and the tournament result texts that follow
	 * reach 304.
	 */
	public static final int TXT_TOP_5_PLAYERS = 294;
	public static final int TXT_TOP_8_PLAYERS = 295;
	public static final int TXT_PLACE_WINS = 296;
	public static final int TXT_OF_THE = 297;
	public static final int TXT_PLAYERS_LEFT = 298;
	public static final int TXT_P_NAME = 299;
	public static final int TXT_P_CHIPS = 300;
	public static final int TXT_P_TABLE = 301;
	public static final int TXT_CONGRATULATIONS = 302;
	public static final int TXT_YOU_WON = 303;
	public static final int TXT_YOU_LOST = 304;
	public static final int TXT_A_HORSE = 305;
	public static final int TXT_A_CARRIAGE = 306;
	public static final int TXT_A_WAGON = 307;
	public static final int TXT_A_CAR = 308;
	public static final int TXT_TOO_BAD = 309;
	public static final int TXT_TOO_BAD_2 = 310;
	/**
	 * TXT_PLACE_n equals 310 plus n for n from 1 to 24. A finishing place counted from 1 adds to
	 * 310 directly: place 24 gives 334. There is no place-zero entry, and 310 belongs to
	 * TXT_TOO_BAD_2.
	 */
	public static final int TXT_PLACE_1 = 311;
	public static final int TXT_PLACE_2 = 312;
	public static final int TXT_PLACE_3 = 313;
	public static final int TXT_PLACE_4 = 314;
	public static final int TXT_PLACE_5 = 315;
	public static final int TXT_PLACE_6 = 316;
	public static final int TXT_PLACE_7 = 317;
	public static final int TXT_PLACE_8 = 318;
	public static final int TXT_PLACE_9 = 319;
	public static final int TXT_PLACE_10 = 320;
	public static final int TXT_PLACE_11 = 321;
	public static final int TXT_PLACE_12 = 322;
	public static final int TXT_PLACE_13 = 323;
	public static final int TXT_PLACE_14 = 324;
	public static final int TXT_PLACE_15 = 325;
	public static final int TXT_PLACE_16 = 326;
	public static final int TXT_PLACE_17 = 327;
	public static final int TXT_PLACE_18 = 328;
	public static final int TXT_PLACE_19 = 329;
	public static final int TXT_PLACE_20 = 330;
	public static final int TXT_PLACE_21 = 331;
	public static final int TXT_PLACE_22 = 332;
	public static final int TXT_PLACE_23 = 333;
	public static final int TXT_PLACE_24 = 334;
	/**
	 * The tournament transition, save, name entry and new game texts run consecutively from 335 to
	 * 345.
	 */
	public static final int TXT_MOVING_PLAYERS = 335;
	public static final int TXT_MOVING_PLAYERS2 = 336;
	public static final int TXT_NEW_GOVERNOR = 337;
	public static final int TXT_NEW_GOVERNOR2 = 338;
	public static final int TXT_SAVE_QUIT = 339;
	public static final int TXT_LEAVE_TOURNAMENT = 340;
	public static final int TXT_LEAVE_CASHGAME = 341;
	public static final int TXT_ENTER_NAME = 342;
	public static final int TXT_SELECT_GENDER = 343;
	public static final int TXT_START_NEW_GAME = 344;
	public static final int TXT_LOSER = 345;
	/**
	 * The seven sign texts are 346 to 352.
	 */
	public static final int TXT_SIGN_TILT = 346;
	public static final int TXT_SIGN_STEAMY = 347;
	public static final int TXT_SIGN_LUCKY = 348;
	public static final int TXT_SIGN_BUTTON = 349;
	public static final int TXT_SIGN_BULLY = 350;
	public static final int TXT_SIGN_NEED_CHIPS = 351;
	public static final int TXT_SIGN_BUSTED = 352;
	/**
	 * The hide or show prompt and its two answers are 353 to 355. They close the TXT_ range before
	 * the PLYR_ entries begin.
	 */
	public static final int TXT_HIDE_OR_SHOW = 353;
	public static final int TXT_HIDE = 354;
	public static final int TXT_SHOW = 355;
	/**
	 * The first seven city blocks each have eight entries, numbered 0 to 7. Block k, counted from
	 * San Saba as zero, starts at 356 plus 8k, so El Dorado, the seventh, starts at 404. Entry n
	 * of a block is its start plus n.
	 */
	public static final int PLYR_SANSABA_0 = 356;
	public static final int PLYR_SANSABA_1 = 357;
	public static final int PLYR_SANSABA_2 = 358;
	public static final int PLYR_SANSABA_3 = 359;
	public static final int PLYR_SANSABA_4 = 360;
	public static final int PLYR_SANSABA_5 = 361;
	public static final int PLYR_SANSABA_6 = 362;
	public static final int PLYR_SANSABA_7 = 363;
	/**
	 * Adding 8 to a block's entry 0 lands on the next block's entry 0. For example, PLYR_SANSABA_0
	 * plus 8 is 364, which is PLYR_LAMPASAS_0, so an eighth-offset entry for San Saba would
	 * collide.
	 */
	public static final int PLYR_LAMPASAS_0 = 364;
	public static final int PLYR_LAMPASAS_1 = 365;
	public static final int PLYR_LAMPASAS_2 = 366;
	public static final int PLYR_LAMPASAS_3 = 367;
	public static final int PLYR_LAMPASAS_4 = 368;
	public static final int PLYR_LAMPASAS_5 = 369;
	public static final int PLYR_LAMPASAS_6 = 370;
	public static final int PLYR_LAMPASAS_7 = 371;
	public static final int PLYR_LLANO_0 = 372;
	public static final int PLYR_LLANO_1 = 373;
	public static final int PLYR_LLANO_2 = 374;
	public static final int PLYR_LLANO_3 = 375;
	public static final int PLYR_LLANO_4 = 376;
	public static final int PLYR_LLANO_5 = 377;
	public static final int PLYR_LLANO_6 = 378;
	public static final int PLYR_LLANO_7 = 379;
	public static final int PLYR_BRADY_0 = 380;
	public static final int PLYR_BRADY_1 = 381;
	public static final int PLYR_BRADY_2 = 382;
	public static final int PLYR_BRADY_3 = 383;
	public static final int PLYR_BRADY_4 = 384;
	public static final int PLYR_BRADY_5 = 385;
	public static final int PLYR_BRADY_6 = 386;
	public static final int PLYR_BRADY_7 = 387;
	public static final int PLYR_MERIDIAN_0 = 388;
	public static final int PLYR_MERIDIAN_1 = 389;
	public static final int PLYR_MERIDIAN_2 = 390;
	public static final int PLYR_MERIDIAN_3 = 391;
	public static final int PLYR_MERIDIAN_4 = 392;
	public static final int PLYR_MERIDIAN_5 = 393;
	public static final int PLYR_MERIDIAN_6 = 394;
	public static final int PLYR_MERIDIAN_7 = 395;
	public static final int PLYR_SANANTONIO_0 = 396;
	public static final int PLYR_SANANTONIO_1 = 397;
	public static final int PLYR_SANANTONIO_2 = 398;
	public static final int PLYR_SANANTONIO_3 = 399;
	public static final int PLYR_SANANTONIO_4 = 400;
	public static final int PLYR_SANANTONIO_5 = 401;
	public static final int PLYR_SANANTONIO_6 = 402;
	public static final int PLYR_SANANTONIO_7 = 403;
	public static final int PLYR_ELDORADO_0 = 404;
	public static final int PLYR_ELDORADO_1 = 405;
	public static final int PLYR_ELDORADO_2 = 406;
	public static final int PLYR_ELDORADO_3 = 407;
	public static final int PLYR_ELDORADO_4 = 408;
	public static final int PLYR_ELDORADO_5 = 409;
	public static final int PLYR_ELDORADO_6 = 410;
	public static final int PLYR_ELDORADO_7 = 411;
	/**
	 * From Dallas on, each block has nine entries, numbered 0 to 8. The stride becomes 9, giving
	 * starts of 412, 421, 430, 439, 448 and 457 through El Paso. One fixed stride cannot address
	 * both groups.
	 */
	public static final int PLYR_DALLAS_0 = 412;
	public static final int PLYR_DALLAS_1 = 413;
	public static final int PLYR_DALLAS_2 = 414;
	public static final int PLYR_DALLAS_3 = 415;
	public static final int PLYR_DALLAS_4 = 416;
	public static final int PLYR_DALLAS_5 = 417;
	public static final int PLYR_DALLAS_6 = 418;
	public static final int PLYR_DALLAS_7 = 419;
	public static final int PLYR_DALLAS_8 = 420;
	/**
	 * PLYR_BEEVILLE_0 is 421, exactly nine past PLYR_DALLAS_0, which confirms the nine-entry
	 * stride.
	 */
	public static final int PLYR_BEEVILLE_0 = 421;
	public static final int PLYR_BEEVILLE_1 = 422;
	public static final int PLYR_BEEVILLE_2 = 423;
	public static final int PLYR_BEEVILLE_3 = 424;
	public static final int PLYR_BEEVILLE_4 = 425;
	public static final int PLYR_BEEVILLE_5 = 426;
	public static final int PLYR_BEEVILLE_6 = 427;
	public static final int PLYR_BEEVILLE_7 = 428;
	public static final int PLYR_BEEVILLE_8 = 429;
	public static final int PLYR_FORTSTOCKTON_0 = 430;
	public static final int PLYR_FORTSTOCKTON_1 = 431;
	public static final int PLYR_FORTSTOCKTON_2 = 432;
	public static final int PLYR_FORTSTOCKTON_3 = 433;
	public static final int PLYR_FORTSTOCKTON_4 = 434;
	public static final int PLYR_FORTSTOCKTON_5 = 435;
	public static final int PLYR_FORTSTOCKTON_6 = 436;
	public static final int PLYR_FORTSTOCKTON_7 = 437;
	public static final int PLYR_FORTSTOCKTON_8 = 438;
	public static final int PLYR_BOSTON_0 = 439;
	public static final int PLYR_BOSTON_1 = 440;
	public static final int PLYR_BOSTON_2 = 441;
	public static final int PLYR_BOSTON_3 = 442;
	public static final int PLYR_BOSTON_4 = 443;
	public static final int PLYR_BOSTON_5 = 444;
	public static final int PLYR_BOSTON_6 = 445;
	public static final int PLYR_BOSTON_7 = 446;
	public static final int PLYR_BOSTON_8 = 447;
	public static final int PLYR_BROWNSVILLE_0 = 448;
	public static final int PLYR_BROWNSVILLE_1 = 449;
	public static final int PLYR_BROWNSVILLE_2 = 450;
	public static final int PLYR_BROWNSVILLE_3 = 451;
	public static final int PLYR_BROWNSVILLE_4 = 452;
	public static final int PLYR_BROWNSVILLE_5 = 453;
	public static final int PLYR_BROWNSVILLE_6 = 454;
	public static final int PLYR_BROWNSVILLE_7 = 455;
	public static final int PLYR_BROWNSVILLE_8 = 456;
	public static final int PLYR_ELPASO_0 = 457;
	public static final int PLYR_ELPASO_1 = 458;
	public static final int PLYR_ELPASO_2 = 459;
	public static final int PLYR_ELPASO_3 = 460;
	public static final int PLYR_ELPASO_4 = 461;
	public static final int PLYR_ELPASO_5 = 462;
	public static final int PLYR_ELPASO_6 = 463;
	public static final int PLYR_ELPASO_7 = 464;
	public static final int PLYR_ELPASO_8 = 465;
	/**
	 * The sixteen numbered traveller entries take 466 plus n for n from 0 to 15, ending at 481.
	 */
	public static final int PLYR_TRAV_0 = 466;
	public static final int PLYR_TRAV_1 = 467;
	public static final int PLYR_TRAV_2 = 468;
	public static final int PLYR_TRAV_3 = 469;
	public static final int PLYR_TRAV_4 = 470;
	public static final int PLYR_TRAV_5 = 471;
	public static final int PLYR_TRAV_6 = 472;
	public static final int PLYR_TRAV_7 = 473;
	public static final int PLYR_TRAV_8 = 474;
	public static final int PLYR_TRAV_9 = 475;
	public static final int PLYR_TRAV_10 = 476;
	public static final int PLYR_TRAV_11 = 477;
	public static final int PLYR_TRAV_12 = 478;
	public static final int PLYR_TRAV_13 = 479;
	public static final int PLYR_TRAV_14 = 480;
	public static final int PLYR_TRAV_15 = 481;
	/**
	 * These thirteen named entries are declared out of numeric order; the smallest, 482, is
	 * declared third, and 484 is declared last. Together they still fill 482 to 494 with each
	 * value once, so a value has to be read from its own declaration rather than from its position
	 * in the list.
	 */
	public static final int PLYR_ALICE_HALO = 485;
	public static final int PLYR_RODEO_CAMERON = 483;
	public static final int PLYR_RON_DIXIE = 482;
	public static final int PLYR_WHIP_WILSON = 486;
	public static final int PLYR_TINA_HOST = 487;
	public static final int PLYR_REX_BALL = 488;
	public static final int PLYR_HOOT_GIBBLER = 489;
	public static final int PLYR_TOM_RIFLE = 490;
	public static final int PLYR_BOB_STEELE = 491;
	public static final int PLYR_WILD_BILL = 492;
	public static final int PLYR_GOVERNOR = 493;
	public static final int PLYR_BOB_BROWN = 494;
	public static final int PLYR_CHILLY_WILLS = 484;

	/**
	 * Holds one more than the highest index, 494. Since 0 through 494 are each used once, it also
	 * equals the number of entries. Any table indexed by these constants needs at least this many
	 * slots. Adding an entry at 495 means raising this value to 496.
	 */
	public static final int babble_num_strings = 495;
}
