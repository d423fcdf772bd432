/*
 * Gives each text and player-name entry a fixed int id, using TXT_ and PLYR_ names, and sets
 * babble_num_strings to the number of ids. Checked one by one, the values cover 0 through 494 and
 * use each number exactly once. So 495 is both the count and one past the highest id, and it is a
 * valid exclusive upper bound for any loop or array over the ids. Related entries sit in
 * contiguous runs, so a base constant plus an offset reaches any member: for example, TXT_PLACE_1
 * + 4 = 315 = TXT_PLACE_5. The interface declares no methods and only holds these values for
 * classes that refer to them.
 */
package c2ma.android.GovernorOfPoker.wsvga1;

/**
 * Fields declared in an interface are implicitly public, static and final, so other code reaches
 * them as Ilanguage.TXT_OK, or as bare names when a class implements the interface. Each one is a
 * compile-time constant, so javac copies the number into every class that reads it. After any
 * renumbering, those classes must be recompiled or they keep the old values.
 */
public interface Ilanguage
{
	//
	// Resource Definitions
	//

    /** Default - LANGUAGE */
            static final int TXT_LANGUAGE = 0;

    /** Menu - SELECT */
            static final int TXT_SELECT = 1;

    /** General - EXIT */
            static final int TXT_EXIT = 2;


    /** General - BACK */
            static final int TXT_BACK = 3;

    /** CONTINUE */
            static final int TXT_CONTINUE = 4;

    /** BUY */
            static final int TXT_BUY = 5;

    /** General - NO */
            static final int TXT_NO = 6;

    /** General - YES */
            static final int TXT_YES = 7;

    /** PAUSE */
            static final int TXT_PAUSE = 8;

    /** MOVE */
            static final int TXT_MOVE = 9;

    /** SKIP */
            static final int TXT_SKIP = 10;

    /** LOADING */
            static final int TXT_LOADING = 11;

    /** TXT_GAME_SUSPENDED */
            static final int TXT_GAMESUSPENDED = 12;

    /** TXT_PRESS_ANY_KEY */
            static final int TXT_PRESS_ANY_KEY = 13;

            /**
             * Id 14 sits between TXT_PRESS_ANY_KEY at 13 and TXT_DEMO at 15. The whole set stays
             * gap-free from 0 to 494, so inserting an entry anywhere in the middle would shift
             * every later value by one and raise babble_num_strings. Appending at 495 and bumping
             * the count leaves all existing ids untouched.
             */
            static final int TXT_TAP_SCREEN = 14;

    /** DEMO */
            static final int TXT_DEMO = 15;

            /**
             * TXT_DEMO_OVER is 16, one above TXT_DEMO at 15, and TXT_MENU continues the run at 17.
             * No id in 0 to 52 is skipped or reused.
             */
            static final int TXT_DEMO_OVER = 16;

    /** MENU */
            static final int TXT_MENU = 17;

    /** PLAY */
            static final int TXT_PLAY = 18;

    /** QUICK POKER */
            static final int TXT_QUICK_POKER = 19;

    /** NEW PLAYER */
            static final int TXT_NEW_PLAYER = 20;

    /** OPTIONS */
            static final int TXT_OPTIONS = 21;

    /** HELP */
            static final int TXT_HELP = 22;

    /** ABOUT */
            static final int TXT_ABOUT = 23;

    /** OK */
            static final int TXT_OK = 24;

    /** CANCEL */
            static final int TXT_CANCEL = 25;

    /** MAP OF TEXAS */
            static final int TXT_MAP_OF_TEXAS = 26;

    /** NEXT DAY */
            static final int TXT_NEXT_DAY = 27;

    /** STATISTICS */
            static final int TXT_STATISTICS = 28;

    /** REWARDS */
            static final int TXT_REWARDS = 29;

    /** QUIT */
            static final int TXT_QUIT = 30;

    /** CLOSE */
            static final int TXT_CLOSE = 31;

    /** LEAVE TABLE */
            static final int TXT_LEAVE_TABLE = 32;

    /** TABLE OVERVIEW */
            static final int TXT_OVERVIEW = 33;

    /** INSTRUCTIONS */
            static final int TXT_INSTRUCTIONS = 34;

    /** POKER HANDS */
            static final int TXT_POKER_HANDS = 35;

    /** BLINDS */
            static final int TXT_BLINDS = 36;

    /** PRE-FLOP */
            static final int TXT_PREFLOP = 37;

    /** FLOP */
            static final int TXT_FLOP = 38;

    /** TURN / RIVER */
            static final int TXT_TURN_RIVER = 39;

    /** SHOWDOWN */
            static final int TXT_SHOWDOWN = 40;

    /** HOWDY */
            static final int TXT_HOWDY = 41;

    /** BUY MORE */
            static final int TXT_BUYMORE = 42;

    /** GET COMPLETE GAME */
            static final int TXT_GET_GAME = 43;

    /** EXIT GAME */
            static final int TXT_EXIT_GAME = 44;

    /** ENABLE SOUND? */
            static final int TXT_ENABLE_SOUND = 45;

    /** OFF */
            static final int TXT_SOUND_M_OFF = 46;

    /** FX */
            static final int TXT_SOUND_M_FX = 47;

    /** FULL */
            static final int TXT_SOUND_M_FULL = 48;

    /** SOUND OFF */
            static final int TXT_SOUND_S_OFF = 49;

    /** SOUND ON */
            static final int TXT_SOUND_S_ON = 50;

    /** HINTS OFF */
            static final int TXT_HINTS_OFF = 51;

    /** HINTS ON */
            static final int TXT_HINTS_ON = 52;

            /**
             * The sound modes OFF, FX and FULL just above take 46, 47 and 48. Each off/on pair
             * puts ON one above OFF (49/50 for sound, 51/52 for hints), so TXT_HINTS_OFF + 1
             * equals TXT_HINTS_ON and a 0-or-1 flag added to an OFF id selects the matching entry.
             * TXT_CONFIRM_RESET at 53 starts the next run.
             */
            static final int TXT_CONFIRM_RESET = 53;

    /** CONFIRM YOUR EXIT */
            static final int TXT_CONFIRMEXIT = 54;

            /**
             * TXT_GAME_WAS_RESET is 55, two above TXT_CONFIRM_RESET at 53, with TXT_CONFIRMEXIT at
             * 54 between them. The reset pair is therefore not adjacent.
             */
            static final int TXT_GAME_WAS_RESET = 55;

            /**
             * Ids 56 through 59 follow in declaration order: TXT_ARE_YOU_SURE, TXT_CON_BUYMORE,
             * TXT_DEMO_MESSAGE, TXT_DEMO_MESSAGE2. The second demo message is one above the first,
             * 58 and 59.
             */
            static final int TXT_ARE_YOU_SURE = 56;

            static final int TXT_CON_BUYMORE = 57;

            static final int TXT_DEMO_MESSAGE = 58;

            static final int TXT_DEMO_MESSAGE2 = 59;

            /**
             * TXT_ABOUT_TEXT, TXT_CREDITS_TEXT and TXT_ABOUT_URL take 60, 61 and 62. These are
             * separate ids from TXT_ABOUT at 23.
             */
            static final int TXT_ABOUT_TEXT = 60;

            static final int TXT_CREDITS_TEXT = 61;

            static final int TXT_ABOUT_URL = 62;

    /** ASK_SAVE_QUIT */
            static final int TXT_ASK_SAVE_QUIT = 63;

    /** CONTROLS */
            static final int TXT_HELP_CONTROLS_T = 64;

            /**
             * In each help section the body id is one above its _T title: 64/65 for controls,
             * 66/67 for game play, 68/69 for the main menu and 73/74 for the paused menu. So
             * TXT_HELP_CONTROLS equals TXT_HELP_CONTROLS_T + 1.
             */
            static final int TXT_HELP_CONTROLS = 65;

    /** GAME PLAY */
            static final int TXT_HELP_GAMEPLAY_T = 66;

            static final int TXT_HELP_GAMEPLAY = 67;

    /** MAIN MENU */
            static final int TXT_HELP_MAINMENU_T = 68;

            /**
             * The main-menu section has three extra ids after its body at 69: TXT_HELP_MAIN_MORE
             * at 70, TXT_HELP_MAIN_FULL at 71 and TXT_HELP_MAIN_END at 72. The section spans five
             * ids, 68 to 72, where the others span two. Stepping by two from 64 therefore gives
             * 64, 66, 68 and then 70, not TXT_HELP_PAUSEMENU_T at 73.
             */
            static final int TXT_HELP_MAINMENU = 69;

            static final int TXT_HELP_MAIN_MORE = 70;

            static final int TXT_HELP_MAIN_FULL = 71;

            static final int TXT_HELP_MAIN_END = 72;

    /** PAUSED MENU */
            static final int TXT_HELP_PAUSEMENU_T = 73;

            static final int TXT_HELP_PAUSEMENU = 74;

    /** DAY */
            static final int TXT_DAY = 75;

    /** REPUTATION */
            static final int TXT_REPUTATION = 76;

    /** CASH */
            static final int TXT_CASH = 77;

    /** PLAYED: */
            static final int TXT_STATS_PLAYED = 78;

            /**
             * TXT_STATS_P1, P2 and P3 take 79, 80 and 81, right after TXT_STATS_PLAYED at 78.
             * TXT_STATS_P1 + k covers them for k from 0 to 2. At k = 3 the result is 82, which is
             * TXT_STATS_HOUSES.
             */
            static final int TXT_STATS_P1 = 79;

            static final int TXT_STATS_P2 = 80;

            static final int TXT_STATS_P3 = 81;

    /** HOUSES: */
            static final int TXT_STATS_HOUSES = 82;

    /** CITIES: */
            static final int TXT_STATS_CITIES = 83;

    /** CASH: */
            static final int TXT_STATS_CASH = 84;

    /** SCORE: */
            static final int TXT_STATS_SCORE = 85;

    /** DAY COMPLETED */
            static final int TXT_COMPLETED_DAY = 86;

    /** POKER EARNINGS: */
            static final int TXT_STATS_POKER_EARNINGS = 87;

    /** HOUSE EARNINGS: */
            static final int TXT_STATS_HOUSE_EARNINGS = 88;

    /** PROPERTIES: */
            static final int TXT_STATS_PROPERTIES = 89;

    /** NEW AWARDS: */
            static final int TXT_STATS_REWARDS = 90;

            /**
             * TXT_MEDAL_PLACE at 91 opens a run of medal ids that ends with TXT_MEDAL_STRFLUSH at
             * 112. That run sits directly after the statistics run ending at TXT_STATS_REWARDS,
             * 90.
             */
            static final int TXT_MEDAL_PLACE = 91;

            /**
             * TXT_MEDAL_ALL_IN at 92 and TXT_MEDAL_ALL_IN_VS at 93 are adjacent. They are followed
             * by the four street ids BEFORE_FLOP through AFTER_RIVER at 94 to 97, in betting-round
             * order, so TXT_MEDAL_BEFORE_FLOP + r gives round r for r from 0 to 3.
             */
            static final int TXT_MEDAL_ALL_IN = 92;

            static final int TXT_MEDAL_ALL_IN_VS = 93;

    /** BEFORE-FLOP: */
            static final int TXT_MEDAL_BEFORE_FLOP = 94;

    /** AFTER-FLOP: */
            static final int TXT_MEDAL_AFTER_FLOP = 95;

    /** AFTER-TURN: */
            static final int TXT_MEDAL_AFTER_TURN = 96;

    /** AFTER-RIVER: */
            static final int TXT_MEDAL_AFTER_RIVER = 97;

            /**
             * TXT_MEDAL_VS_1P, VS_2P and VS_3P take 98, 99 and 100. An opponent count n from 1 to
             * 3 maps to TXT_MEDAL_VS_1P + n - 1: for n = 3 that is 98 + 2 = 100. For n = 4 it
             * would be 101, which is TXT_MEDAL_BUST.
             */
            static final int TXT_MEDAL_VS_1P = 98;

            static final int TXT_MEDAL_VS_2P = 99;

            static final int TXT_MEDAL_VS_3P = 100;

    /** BUSTED OUT */
            static final int TXT_MEDAL_BUST = 101;

    /** BLUFFED */
            static final int TXT_MEDAL_BLUFF = 102;

            /**
             * TXT_MEDAL_AND_WIN at 103 and TXT_MEDAL_BEAT at 104 sit between TXT_MEDAL_BLUFF at
             * 102 and the hand-type medals that start at 105.
             */
            static final int TXT_MEDAL_AND_WIN = 103;

            static final int TXT_MEDAL_BEAT = 104;

            /**
             * The hand-type medals A_PAIR through STRFLUSH, 105 to 112, follow the same order as
             * TXT_RANK_2 through TXT_RANK_9, 127 to 134. A fixed offset of 22 maps one onto the
             * other: 105 + 22 = 127 for a pair, and 110 + 22 = 132 for a full house. TXT_RANK_1
             * and TXT_RANK_10 at 126 and 135 have no medal partner.
             */
            static final int TXT_MEDAL_A_PAIR = 105;

            static final int TXT_MEDAL_2PAIR = 106;

            static final int TXT_MEDAL_3KIND = 107;

            static final int TXT_MEDAL_STRAIGHT = 108;

            static final int TXT_MEDAL_FLUSH = 109;

            static final int TXT_MEDAL_FULLHOUSE = 110;

            static final int TXT_MEDAL_4KIND = 111;

            static final int TXT_MEDAL_STRFLUSH = 112;

    /** STRANGER, */
            static final int TXT_STRANGER = 113;

    /** GOOD MORNING */
            static final int TXT_GREET_MORNING = 114;

    /** GOOD DAY */
            static final int TXT_GREET_DAY = 115;

    /** GOOD EVENING */
            static final int TXT_GREET_EVENING = 116;

    /** GOOD NIGHT */
            static final int TXT_GREET_NIGHT = 117;

            /**
             * The seven random greetings take 118 to 124, so TXT_GREET_RAND_0 + k is valid only
             * for k from 0 to 6. At k = 7 the result is 125, which is TXT_SUB_HAND_RANKINGS. The
             * timed greetings just above run MORNING, DAY, EVENING, NIGHT at 114 to 117.
             */
            static final int TXT_GREET_RAND_0 = 118;

            static final int TXT_GREET_RAND_1 = 119;

            static final int TXT_GREET_RAND_2 = 120;

            static final int TXT_GREET_RAND_3 = 121;

            static final int TXT_GREET_RAND_4 = 122;

            static final int TXT_GREET_RAND_5 = 123;

            static final int TXT_GREET_RAND_6 = 124;

    /** HAND RANKINGS */
            static final int TXT_SUB_HAND_RANKINGS = 125;

    /** UNPAIRED CARDS */
            static final int TXT_RANK_1 = 126;

    /** ONE PAIR */
            static final int TXT_RANK_2 = 127;

    /** TWO PAIR */
            static final int TXT_RANK_3 = 128;

    /** THREE OF A KIND */
            static final int TXT_RANK_4 = 129;

    /** STRAIGHT */
            static final int TXT_RANK_5 = 130;

    /** FLUSH */
            static final int TXT_RANK_6 = 131;

    /** FULL HOUSE */
            static final int TXT_RANK_7 = 132;

    /** FOUR OF A KIND */
            static final int TXT_RANK_8 = 133;

    /** STRAIGHT FLUSH */
            static final int TXT_RANK_9 = 134;

    /** ROYAL FLUSH */
            static final int TXT_RANK_10 = 135;

    /** BUTTON */
            static final int TXT_SUB_BUTTON = 136;

            /**
             * Each of the eight rule sections pairs a SUB_ heading with an INST_ text one id
             * higher: 136/137 for the button, 138/139, 140/141, 142/143, 144/145, 146/147,
             * 148/149, and 150/151 for the showdown. So TXT_SUB_BUTTON + 2k is heading k and the
             * next id is its text.
             */
            static final int TXT_INST_BUTTON = 137;

    /** SMALL BLIND */
            static final int TXT_SUB_SMALLBLIND = 138;

            static final int TXT_INST_SMALLBLIND = 139;

    /** BIG BLIND */
            static final int TXT_SUB_BIGBLIND = 140;

            static final int TXT_INST_BIGBLIND = 141;

    /** PRE-FLOP */
            static final int TXT_SUB_PREFLOP = 142;

            static final int TXT_INST_PREFLOP = 143;

    /** FLOP */
            static final int TXT_SUB_FLOP = 144;

            static final int TXT_INST_FLOP = 145;

    /** TURN */
            static final int TXT_SUB_TURN = 146;

            static final int TXT_INST_TURN = 147;

    /** RIVER */
            static final int TXT_SUB_RIVER = 148;

            static final int TXT_INST_RIVER = 149;

    /** SHOWDOWN */
            static final int TXT_SUB_SHOWDOWN = 150;

            static final int TXT_INST_SHOWDOWN = 151;

            /**
             * TXT_INST_HANDRANKING at 152 has no SUB_ id just before it. The nearest matching
             * heading, TXT_SUB_HAND_RANKINGS, sits at 125, ahead of the TXT_RANK_ run 126 to 135,
             * so the SUB + 1 pairing above does not hold for it.
             */
            static final int TXT_INST_HANDRANKING = 152;

            /**
             * The help hints TXT_HELP_RAND_0 through TXT_HELP_RAND_33 are 34 consecutive ids from
             * 153 to 186, so hint k is 153 + k for k from 0 to 33. For k = 33 that is 186, and one
             * more reaches 187, which is TXT_HINT_NO_EVENT.
             */
            static final int TXT_HELP_RAND_0 = 153;

            static final int TXT_HELP_RAND_1 = 154;

            static final int TXT_HELP_RAND_2 = 155;

            static final int TXT_HELP_RAND_3 = 156;

            static final int TXT_HELP_RAND_4 = 157;

            static final int TXT_HELP_RAND_5 = 158;

            static final int TXT_HELP_RAND_6 = 159;

            static final int TXT_HELP_RAND_7 = 160;

            static final int TXT_HELP_RAND_8 = 161;

            static final int TXT_HELP_RAND_9 = 162;

            static final int TXT_HELP_RAND_10 = 163;

            static final int TXT_HELP_RAND_11 = 164;

            static final int TXT_HELP_RAND_12 = 165;

            static final int TXT_HELP_RAND_13 = 166;

            static final int TXT_HELP_RAND_14 = 167;

            static final int TXT_HELP_RAND_15 = 168;

            static final int TXT_HELP_RAND_16 = 169;

            static final int TXT_HELP_RAND_17 = 170;

            static final int TXT_HELP_RAND_18 = 171;

            static final int TXT_HELP_RAND_19 = 172;

            static final int TXT_HELP_RAND_20 = 173;

            static final int TXT_HELP_RAND_21 = 174;

            static final int TXT_HELP_RAND_22 = 175;

            static final int TXT_HELP_RAND_23 = 176;

            static final int TXT_HELP_RAND_24 = 177;

            static final int TXT_HELP_RAND_25 = 178;

            static final int TXT_HELP_RAND_26 = 179;

            static final int TXT_HELP_RAND_27 = 180;

            static final int TXT_HELP_RAND_28 = 181;

            static final int TXT_HELP_RAND_29 = 182;

            static final int TXT_HELP_RAND_30 = 183;

            static final int TXT_HELP_RAND_31 = 184;

            static final int TXT_HELP_RAND_32 = 185;

            static final int TXT_HELP_RAND_33 = 186;

            /**
             * TXT_FIRST_TOURNAMENT is declared before TXT_HINT_NO_EVENT yet holds the higher
             * value, 188 against 187. The numbers, not the declaration order, define the id, so
             * 187 belongs to TXT_HINT_NO_EVENT and 188 to TXT_FIRST_TOURNAMENT.
             */
            static final int TXT_FIRST_TOURNAMENT = 188;

            static final int TXT_HINT_NO_EVENT = 187;

            /**
             * The FIRST_, PLAY_ and _MONEY runs all list tournament, cash game and transport in
             * that order. TXT_PLAY_ is FIRST_ + 6 and _MONEY is FIRST_ + 16: for the cash game
             * that gives 189, 195 and 205.
             */
            static final int TXT_FIRST_CASHGAME = 189;

            static final int TXT_FIRST_TRANSPORT = 190;

            static final int TXT_TRANSPORT_WIN = 191;

            static final int TXT_TRANSPORT_LOSE = 192;

            /**
             * TXT_WAYS_TO_EARN at 193 sits between the FIRST_ run, which ends with
             * TXT_TRANSPORT_LOSE at 192, and the PLAY_ run, which starts at 194.
             */
            static final int TXT_WAYS_TO_EARN = 193;

            static final int TXT_PLAY_TOURNAMENT = 194;

            static final int TXT_PLAY_CASHGAME = 195;

            static final int TXT_PLAY_TRANSPORT = 196;

            /**
             * The result ids list the cash game first, with three outcomes (WON 197, LOST 198, TIE
             * 199), then the tournament (200/201) and the transport (202/203) with two each. This
             * order does not match the tournament-first order of the FIRST_, PLAY_ and _MONEY
             * runs, so no shared offset maps into this run.
             */
            static final int TXT_CASHGAME_WON = 197;

            static final int TXT_CASHGAME_LOST = 198;

            static final int TXT_CASHGAME_TIE = 199;

            static final int TXT_TOURNAMENT_WON = 200;

            static final int TXT_TOURNAMENT_LOST = 201;

            static final int TXT_TRANSPORT_WON = 202;

            static final int TXT_TRANSPORT_LOST = 203;

            static final int TXT_TOURNAMENT_MONEY = 204;

            static final int TXT_CASHGAME_MONEY = 205;

            static final int TXT_TRANSPORT_MONEY = 206;

            /**
             * TXT_GOVERNOR_WON, LOST and INVITE take 207, 208 and 209. These ids are separate from
             * TXT_NEW_GOVERNOR and TXT_NEW_GOVERNOR2 at 337/338 and from PLYR_GOVERNOR at 493.
             */
            static final int TXT_GOVERNOR_WON = 207;

            static final int TXT_GOVERNOR_LOST = 208;

            static final int TXT_GOVERNOR_INVITE = 209;

            /**
             * The tips are 18 head/body pairs from 210 to 245. Tip k has its head at 210 + 2k and
             * its body at 211 + 2k: tip 5 gives 220 and 221, and tip 17, the last, gives 244 and
             * 245. A k of 18 would land on TXT_PLAYERS_5 at 246.
             */
            static final int TXT_TIP_HEAD_0 = 210;

            static final int TXT_TIP_BODY_0 = 211;

            static final int TXT_TIP_HEAD_1 = 212;

            static final int TXT_TIP_BODY_1 = 213;

            static final int TXT_TIP_HEAD_2 = 214;

            static final int TXT_TIP_BODY_2 = 215;

            static final int TXT_TIP_HEAD_3 = 216;

            static final int TXT_TIP_BODY_3 = 217;

            static final int TXT_TIP_HEAD_4 = 218;

            static final int TXT_TIP_BODY_4 = 219;

            static final int TXT_TIP_HEAD_5 = 220;

            static final int TXT_TIP_BODY_5 = 221;

            static final int TXT_TIP_HEAD_6 = 222;

            static final int TXT_TIP_BODY_6 = 223;

            static final int TXT_TIP_HEAD_7 = 224;

            static final int TXT_TIP_BODY_7 = 225;

            static final int TXT_TIP_HEAD_8 = 226;

            static final int TXT_TIP_BODY_8 = 227;

            static final int TXT_TIP_HEAD_9 = 228;

            static final int TXT_TIP_BODY_9 = 229;

            static final int TXT_TIP_HEAD_10 = 230;

            static final int TXT_TIP_BODY_10 = 231;

            static final int TXT_TIP_HEAD_11 = 232;

            static final int TXT_TIP_BODY_11 = 233;

            static final int TXT_TIP_HEAD_12 = 234;

            static final int TXT_TIP_BODY_12 = 235;

            static final int TXT_TIP_HEAD_13 = 236;

            static final int TXT_TIP_BODY_13 = 237;

            static final int TXT_TIP_HEAD_14 = 238;

            static final int TXT_TIP_BODY_14 = 239;

            static final int TXT_TIP_HEAD_15 = 240;

            static final int TXT_TIP_BODY_15 = 241;

            static final int TXT_TIP_HEAD_16 = 242;

            static final int TXT_TIP_BODY_16 = 243;

            static final int TXT_TIP_HEAD_17 = 244;

            static final int TXT_TIP_BODY_17 = 245;

    /** FIVE PLAYERS */
            static final int TXT_PLAYERS_5 = 246;

    /** EIGHT PLAYERS */
            static final int TXT_PLAYERS_8 = 247;

    /** SIXTEEN PLAYERS */
            static final int TXT_PLAYERS_16 = 248;

    /** TWENTY FOUR PLAYERS */
            static final int TXT_PLAYERS_24 = 249;

    /** SAN SABA */
            static final int TXT_SAN_SABA = 250;

    /** LLANO */
            static final int TXT_LLANO = 251;

    /** LAMPASAS */
            static final int TXT_LAMPASAS = 252;

    /** BRADY */
            static final int TXT_BRADY = 253;

    /** SAN ANTONIO */
            static final int TXT_SAN_ANTONIO = 254;

    /** MERIDIAN */
            static final int TXT_MERIDIAN = 255;

    /** ELDORADO */
            static final int TXT_EL_DORADO = 256;

    /** BEEVILLE */
            static final int TXT_BEEVILLE = 257;

    /** DALLAS */
            static final int TXT_DALLAS = 258;

    /** FORT STOCKTON */
            static final int TXT_FORT_STOCKTON = 259;

    /** BROWNSVILLE */
            static final int TXT_BROWNSVILLE = 260;

    /** BOSTON */
            static final int TXT_BOSTON = 261;

    /** EL PASO */
            static final int TXT_EL_PASO = 262;

    /** HORSE */
            static final int TXT_HORSE = 263;

    /** CARRIAGE */
            static final int TXT_CARRIAGE = 264;

    /** WAGON */
            static final int TXT_WAGON = 265;

    /** CAR */
            static final int TXT_CAR = 266;

    /** DEALER */
            static final int TXT_STATUS_DEALER = 267;

    /** SMALL */
            static final int TXT_STATUS_SMALL_BLIND = 268;

    /** BIG */
            static final int TXT_STATUS_BIG_BLIND = 269;

    /** PLAYING */
            static final int TXT_STATUS_PLAYING = 270;

    /** BET */
            static final int TXT_STATUS_BET = 271;

    /** CALLED */
            static final int TXT_STATUS_CALLED = 272;

    /** FOLDED */
            static final int TXT_STATUS_FOLDED = 273;

    /** RAISED */
            static final int TXT_STATUS_RAISED = 274;

    /** ALL-IN */
            static final int TXT_STATUS_ALL_IN = 275;

    /** CHECKED */
            static final int TXT_STATUS_CHECKED = 276;

    /** BUY PROPERTY */
            static final int TXT_BUY_PROPERTY = 277;

    /** SELL PROPERTY */
            static final int TXT_SELL_PROPERTY = 278;

    /** OWNER */
            static final int TXT_OWNER = 279;

    /** VALUE */
            static final int TXT_VALUE = 280;

    /** INCOME */
            static final int TXT_INCOME = 281;

            /**
             * TXT_NO_MONEY at 282 closes the property run that starts with TXT_BUY_PROPERTY at
             * 277. Above it, HORSE, CARRIAGE, WAGON and CAR take 263 to 266, and their A_ forms
             * take 305 to 308 in the same order, so adding 42 converts one to the other: 263 + 42
             * = 305 and 266 + 42 = 308.
             */
            static final int TXT_NO_MONEY = 282;

    /** FOLD */
            static final int TXT_BUT_FOLD = 283;

    /** FOLD / SKIP */
            static final int TXT_BUT_FOLD_SKIP = 284;

    /** CALL */
            static final int TXT_BUT_CALL = 285;

    /** RAISE */
            static final int TXT_BUT_RAISE = 286;

    /** ALL IN */
            static final int TXT_BUT_ALL_IN = 287;

    /** CHECK */
            static final int TXT_BUT_CHECK = 288;

    /** BET */
            static final int TXT_BUT_BET = 289;

    /** MENU*/
            static final int TXT_BUT_MENU = 290;

    /** POT   $ */
            static final int TXT_POT = 291;

    /** CHIPS $ */
            static final int TXT_CHIPS = 292;

    /** BET:   $ */
            static final int TXT_BET = 293;

            /**
             * TXT_TOP_5_PLAYERS and TXT_TOP_8_PLAYERS take 294 and 295, while the spelled-out
             * counts sit apart at 246 to 249 for 5, 8, 16 and 24 players. Only the 5 and 8 counts
             * have a TOP_ id.
             */
            static final int TXT_TOP_5_PLAYERS = 294;

            static final int TXT_TOP_8_PLAYERS = 295;

            /**
             * TXT_PLACE_WINS, TXT_OF_THE and TXT_PLAYERS_LEFT take 296, 297 and 298, directly
             * before the three PLAYER column labels at 299 to 301.
             */
            static final int TXT_PLACE_WINS = 296;

    /** OF THE */
            static final int TXT_OF_THE = 297;

    /** PLAYERS LEFT */
            static final int TXT_PLAYERS_LEFT = 298;

    /** PLAYER NAME */
            static final int TXT_P_NAME = 299;

    /** PLAYER CHIPS */
            static final int TXT_P_CHIPS = 300;

    /** PLAYER TABLE # */
            static final int TXT_P_TABLE = 301;

    /** CONGRATULATIONS */
            static final int TXT_CONGRATULATIONS = 302;

    /** YOU WON */
            static final int TXT_YOU_WON = 303;

    /** YOU LOST */
            static final int TXT_YOU_LOST = 304;

    /** A HORSE */
            static final int TXT_A_HORSE = 305;

    /** A CARRIAGE */
            static final int TXT_A_CARRIAGE = 306;

    /** A WAGON */
            static final int TXT_A_WAGON = 307;

    /** A CAR */
            static final int TXT_A_CAR = 308;

    /** TOO BAD */
            static final int TXT_TOO_BAD = 309;

            /**
             * TXT_TOO_BAD_2 at 310 sits directly below TXT_PLACE_1 at 311, so place n from 1 to 24
             * is id 310 + n. For example, 24 gives 334, TXT_PLACE_24. An n of 0 would yield
             * TXT_TOO_BAD_2, and an n of 25 would yield TXT_MOVING_PLAYERS at 335, so n must stay
             * within 1 to 24.
             */
            static final int TXT_TOO_BAD_2 = 310;

    /** FIRST */
            static final int TXT_PLACE_1 = 311;

    /** SECOND */
            static final int TXT_PLACE_2 = 312;

    /** THIRD */
            static final int TXT_PLACE_3 = 313;

    /** FOURTH */
            static final int TXT_PLACE_4 = 314;

    /** FIFTH */
            static final int TXT_PLACE_5 = 315;

    /** SIXTH */
            static final int TXT_PLACE_6 = 316;

    /** SEVENTH */
            static final int TXT_PLACE_7 = 317;

    /** EIGHTH */
            static final int TXT_PLACE_8 = 318;

    /** NINTH */
            static final int TXT_PLACE_9 = 319;

    /** TENTH */
            static final int TXT_PLACE_10 = 320;

    /** ELEVENTH */
            static final int TXT_PLACE_11 = 321;

    /** TWELFTH */
            static final int TXT_PLACE_12 = 322;

    /** THIRTEENTH */
            static final int TXT_PLACE_13 = 323;

    /** FOURTEENTH */
            static final int TXT_PLACE_14 = 324;

    /** FIFTEENTH */
            static final int TXT_PLACE_15 = 325;

    /** SIXTEENTH */
            static final int TXT_PLACE_16 = 326;

    /** SEVENTEENTH */
            static final int TXT_PLACE_17 = 327;

    /** EIGHTEENTH */
            static final int TXT_PLACE_18 = 328;

    /** NINETEENTH */
            static final int TXT_PLACE_19 = 329;

    /** TWENTIETH */
            static final int TXT_PLACE_20 = 330;

    /** TWENTY FIRST */
            static final int TXT_PLACE_21 = 331;

    /** TWENTY SECOND */
            static final int TXT_PLACE_22 = 332;

    /** TWENTY THIRD */
            static final int TXT_PLACE_23 = 333;

    /** TWENTY FOURTH */
            static final int TXT_PLACE_24 = 334;

            /**
             * TXT_MOVING_PLAYERS and its second form take 335 and 336, and TXT_NEW_GOVERNOR and
             * its second form take 337 and 338. In both pairs the _2 entry is one above the first.
             */
            static final int TXT_MOVING_PLAYERS = 335;

            static final int TXT_MOVING_PLAYERS2 = 336;

            static final int TXT_NEW_GOVERNOR = 337;

            static final int TXT_NEW_GOVERNOR2 = 338;

            /**
             * TXT_SAVE_QUIT at 339 and TXT_ASK_SAVE_QUIT at 63 are distinct ids. Ids 339 to 345
             * run through TXT_LEAVE_TOURNAMENT, TXT_LEAVE_CASHGAME, TXT_ENTER_NAME,
             * TXT_SELECT_GENDER, TXT_START_NEW_GAME and TXT_LOSER with no gaps.
             */
            static final int TXT_SAVE_QUIT = 339;

            static final int TXT_LEAVE_TOURNAMENT = 340;

            static final int TXT_LEAVE_CASHGAME = 341;

            static final int TXT_ENTER_NAME = 342;

            static final int TXT_SELECT_GENDER = 343;

            static final int TXT_START_NEW_GAME = 344;

            static final int TXT_LOSER = 345;

            /**
             * The seven SIGN_ ids run from TXT_SIGN_TILT at 346 to TXT_SIGN_BUSTED at 352, so
             * TXT_SIGN_TILT + k covers k from 0 to 6. The next id, 353, is TXT_HIDE_OR_SHOW.
             */
            static final int TXT_SIGN_TILT = 346;

            static final int TXT_SIGN_STEAMY = 347;

            static final int TXT_SIGN_LUCKY = 348;

            static final int TXT_SIGN_BUTTON = 349;

            static final int TXT_SIGN_BULLY = 350;

            static final int TXT_SIGN_NEED_CHIPS = 351;

            static final int TXT_SIGN_BUSTED = 352;

    /** HIDE OR SHOW THE CARD */
            static final int TXT_HIDE_OR_SHOW = 353;

    /** HIDE */
            static final int TXT_HIDE = 354;

    /** SHOW */
            static final int TXT_SHOW = 355;

    /** SAN SABA 0 */
            static final int PLYR_SANSABA_0 = 356;

    /** SAN SABA 1 */
            static final int PLYR_SANSABA_1 = 357;

    /** SAN SABA 2 */
            static final int PLYR_SANSABA_2 = 358;

    /** SAN SABA 3 */
            static final int PLYR_SANSABA_3 = 359;

    /** SAN SABA 4 */
            static final int PLYR_SANSABA_4 = 360;

    /** SAN SABA 5 */
            static final int PLYR_SANSABA_5 = 361;

    /** SAN SABA 6 */
            static final int PLYR_SANSABA_6 = 362;

    /** SAN SABA 7 */
            static final int PLYR_SANSABA_7 = 363;

    /** LAMPASAS 0 */
            static final int PLYR_LAMPASAS_0 = 364;

    /** LAMPASAS 1 */
            static final int PLYR_LAMPASAS_1 = 365;

    /** LAMPASAS 2 */
            static final int PLYR_LAMPASAS_2 = 366;

    /** LAMPASAS 3 */
            static final int PLYR_LAMPASAS_3 = 367;

    /** LAMPASAS 4 */
            static final int PLYR_LAMPASAS_4 = 368;

    /** LAMPASAS 5 */
            static final int PLYR_LAMPASAS_5 = 369;

    /** LAMPASAS 6 */
            static final int PLYR_LAMPASAS_6 = 370;

    /** LAMPASAS 7 */
            static final int PLYR_LAMPASAS_7 = 371;

    /** LLANO 0 */
            static final int PLYR_LLANO_0 = 372;

    /** LLANO 1 */
            static final int PLYR_LLANO_1 = 373;

    /** LLANO 2 */
            static final int PLYR_LLANO_2 = 374;

    /** LLANO 3 */
            static final int PLYR_LLANO_3 = 375;

    /** LLANO 4 */
            static final int PLYR_LLANO_4 = 376;

    /** LLANO 5 */
            static final int PLYR_LLANO_5 = 377;

    /** LLANO 6 */
            static final int PLYR_LLANO_6 = 378;

    /** LLANO 7 */
            static final int PLYR_LLANO_7 = 379;

    /** BRADY 0 */
            static final int PLYR_BRADY_0 = 380;

    /** BRADY 1 */
            static final int PLYR_BRADY_1 = 381;

    /** BRADY 2 */
            static final int PLYR_BRADY_2 = 382;

    /** BRADY 3 */
            static final int PLYR_BRADY_3 = 383;

    /** BRADY 4 */
            static final int PLYR_BRADY_4 = 384;

    /** BRADY 5 */
            static final int PLYR_BRADY_5 = 385;

    /** BRADY 6 */
            static final int PLYR_BRADY_6 = 386;

    /** BRADY 7 */
            static final int PLYR_BRADY_7 = 387;

    /** MERIDIAN 0 */
            static final int PLYR_MERIDIAN_0 = 388;

    /** MERIDIAN 1 */
            static final int PLYR_MERIDIAN_1 = 389;

    /** MERIDIAN 2 */
            static final int PLYR_MERIDIAN_2 = 390;

    /** MERIDIAN 3 */
            static final int PLYR_MERIDIAN_3 = 391;

    /** MERIDIAN 4 */
            static final int PLYR_MERIDIAN_4 = 392;

    /** MERIDIAN 5 */
            static final int PLYR_MERIDIAN_5 = 393;

    /** MERIDIAN 6 */
            static final int PLYR_MERIDIAN_6 = 394;

    /** MERIDIAN 7 */
            static final int PLYR_MERIDIAN_7 = 395;

    /** SAN ANTONIO 0 */
            static final int PLYR_SANANTONIO_0 = 396;

    /** SAN ANTONIO 1 */
            static final int PLYR_SANANTONIO_1 = 397;

    /** SAN ANTONIO 2 */
            static final int PLYR_SANANTONIO_2 = 398;

    /** SAN ANTONIO 3 */
            static final int PLYR_SANANTONIO_3 = 399;

    /** SAN ANTONIO 4 */
            static final int PLYR_SANANTONIO_4 = 400;

    /** SAN ANTONIO 5 */
            static final int PLYR_SANANTONIO_5 = 401;

    /** SAN ANTONIO 6 */
            static final int PLYR_SANANTONIO_6 = 402;

    /** SAN ANTONIO 7 */
            static final int PLYR_SANANTONIO_7 = 403;

    /** EL DORADO 0 */
            static final int PLYR_ELDORADO_0 = 404;

    /** EL DORADO 1 */
            static final int PLYR_ELDORADO_1 = 405;

    /** EL DORADO 2 */
            static final int PLYR_ELDORADO_2 = 406;

    /** EL DORADO 3 */
            static final int PLYR_ELDORADO_3 = 407;

    /** EL DORADO 4 */
            static final int PLYR_ELDORADO_4 = 408;

    /** EL DORADO 5 */
            static final int PLYR_ELDORADO_5 = 409;

    /** EL DORADO 6 */
            static final int PLYR_ELDORADO_6 = 410;

    /** EL DORADO 7 */
            static final int PLYR_ELDORADO_7 = 411;

    /** DALLAS 0 */
            static final int PLYR_DALLAS_0 = 412;

    /** DALLAS 1 */
            static final int PLYR_DALLAS_1 = 413;

    /** DALLAS 2 */
            static final int PLYR_DALLAS_2 = 414;

    /** DALLAS 3 */
            static final int PLYR_DALLAS_3 = 415;

    /** DALLAS 4 */
            static final int PLYR_DALLAS_4 = 416;

    /** DALLAS 5 */
            static final int PLYR_DALLAS_5 = 417;

    /** DALLAS 6 */
            static final int PLYR_DALLAS_6 = 418;

    /** DALLAS 7 */
            static final int PLYR_DALLAS_7 = 419;

    /** DALLAS 8 */
            static final int PLYR_DALLAS_8 = 420;

    /** BEEVILLE 0 */
            static final int PLYR_BEEVILLE_0 = 421;

    /** BEEVILLE 1 */
            static final int PLYR_BEEVILLE_1 = 422;

    /** BEEVILLE 2 */
            static final int PLYR_BEEVILLE_2 = 423;

    /** BEEVILLE 3 */
            static final int PLYR_BEEVILLE_3 = 424;

    /** BEEVILLE 4 */
            static final int PLYR_BEEVILLE_4 = 425;

    /** BEEVILLE 5 */
            static final int PLYR_BEEVILLE_5 = 426;

    /** BEEVILLE 6 */
            static final int PLYR_BEEVILLE_6 = 427;

    /** BEEVILLE 7 */
            static final int PLYR_BEEVILLE_7 = 428;

    /** BEEVILLE 8 */
            static final int PLYR_BEEVILLE_8 = 429;

    /** FORT STOCKTON 0 */
            static final int PLYR_FORTSTOCKTON_0 = 430;

    /** FORT STOCKTON 1 */
            static final int PLYR_FORTSTOCKTON_1 = 431;

    /** FORT STOCKTON 2 */
            static final int PLYR_FORTSTOCKTON_2 = 432;

    /** FORT STOCKTON 3 */
            static final int PLYR_FORTSTOCKTON_3 = 433;

    /** FORT STOCKTON 4 */
            static final int PLYR_FORTSTOCKTON_4 = 434;

    /** FORT STOCKTON 5 */
            static final int PLYR_FORTSTOCKTON_5 = 435;

    /** FORT STOCKTON 6 */
            static final int PLYR_FORTSTOCKTON_6 = 436;

    /** FORT STOCKTON 7 */
            static final int PLYR_FORTSTOCKTON_7 = 437;

    /** FORT STOCKTON 8 */
            static final int PLYR_FORTSTOCKTON_8 = 438;

    /** BOSTON 0 */
            static final int PLYR_BOSTON_0 = 439;

    /** BOSTON 1 */
            static final int PLYR_BOSTON_1 = 440;

    /** BOSTON 2 */
            static final int PLYR_BOSTON_2 = 441;

    /** BOSTON 3 */
            static final int PLYR_BOSTON_3 = 442;

    /** BOSTON 4 */
            static final int PLYR_BOSTON_4 = 443;

    /** BOSTON 5 */
            static final int PLYR_BOSTON_5 = 444;

    /** BOSTON 6 */
            static final int PLYR_BOSTON_6 = 445;

    /** BOSTON 7 */
            static final int PLYR_BOSTON_7 = 446;

    /** BOSTON 8 */
            static final int PLYR_BOSTON_8 = 447;

    /** BROWNSVILLE 0 */
            static final int PLYR_BROWNSVILLE_0 = 448;

    /** BROWNSVILLE 1 */
            static final int PLYR_BROWNSVILLE_1 = 449;

    /** BROWNSVILLE 2 */
            static final int PLYR_BROWNSVILLE_2 = 450;

    /** BROWNSVILLE 3 */
            static final int PLYR_BROWNSVILLE_3 = 451;

    /** BROWNSVILLE 4 */
            static final int PLYR_BROWNSVILLE_4 = 452;

    /** BROWNSVILLE 5 */
            static final int PLYR_BROWNSVILLE_5 = 453;

    /** BROWNSVILLE 6 */
            static final int PLYR_BROWNSVILLE_6 = 454;

    /** BROWNSVILLE 7 */
            static final int PLYR_BROWNSVILLE_7 = 455;

    /** BROWNSVILLE 8 */
            static final int PLYR_BROWNSVILLE_8 = 456;

    /** EL PASO 0 */
            static final int PLYR_ELPASO_0 = 457;

    /** EL PASO 1 */
            static final int PLYR_ELPASO_1 = 458;

    /** EL PASO 2 */
            static final int PLYR_ELPASO_2 = 459;

    /** EL PASO 3 */
            static final int PLYR_ELPASO_3 = 460;

    /** EL PASO 4 */
            static final int PLYR_ELPASO_4 = 461;

    /** EL PASO 5 */
            static final int PLYR_ELPASO_5 = 462;

    /** EL PASO 6 */
            static final int PLYR_ELPASO_6 = 463;

    /** EL PASO 7 */
            static final int PLYR_ELPASO_7 = 464;

    /** EL PASO 8 */
            static final int PLYR_ELPASO_8 = 465;

            /**
             * The town blocks above span 356 to 465. The first seven towns get eight ids each (0
             * to 7) and the last six get nine (0 to 8), so a block start is not simply 356 plus
             * eight times its position: DALLAS starts at 412 = 356 + 7 × 8, but BEEVILLE starts at
             * 421 = 412 + 9. The block order also differs from the town-name run 250 to 262, which
             * places LLANO before LAMPASAS.
             */
            static final int PLYR_TRAV_0 = 466;

            /**
             * The sixteen TRAV ids run from 466 to 481, so TRAV k is 466 + k for k from 0 to 15.
             * An index of 16 would reach the first individually named PLYR_ id at 482.
             */
            static final int PLYR_TRAV_1 = 467;

            static final int PLYR_TRAV_2 = 468;

            static final int PLYR_TRAV_3 = 469;

            static final int PLYR_TRAV_4 = 470;

            static final int PLYR_TRAV_5 = 471;

            static final int PLYR_TRAV_6 = 472;

            static final int PLYR_TRAV_7 = 473;

            static final int PLYR_TRAV_8 = 474;

            static final int PLYR_TRAV_9 = 475;

            static final int PLYR_TRAV_10 = 476;

            static final int PLYR_TRAV_11 = 477;

            static final int PLYR_TRAV_12 = 478;

            static final int PLYR_TRAV_13 = 479;

            static final int PLYR_TRAV_14 = 480;

            static final int PLYR_TRAV_15 = 481;

            /**
             * From 482 to 494, thirteen PLAYER ids are each given their own name instead of an
             * indexed suffix. They stay contiguous, so the first of them plus an offset from 0 to
             * 12 covers all of them.
             */
            static final int PLYR_RON_DIXIE = 482;

            static final int PLYR_RODEO_CAMERON = 483;

            static final int PLYR_CHILLY_WILLS = 484;

            static final int PLYR_ALICE_HALO = 485;

            static final int PLYR_WHIP_WILSON = 486;

            static final int PLYR_TINA_HOST = 487;

            static final int PLYR_REX_BALL = 488;

            static final int PLYR_HOOT_GIBBLER = 489;

            static final int PLYR_TOM_RIFLE = 490;

            static final int PLYR_BOB_STEELE = 491;

            static final int PLYR_WILD_BILL = 492;

            /**
             * PLYR_GOVERNOR at 493 is one id among the named players. It is separate from the
             * TXT_GOVERNOR_ results at 207 to 209 and from the TXT_NEW_GOVERNOR pair at 337/338.
             */
            static final int PLYR_GOVERNOR = 493;

            /**
             * PLYR_BOB_BROWN at 494 is the highest id, which is why babble_num_strings is 495. A
             * new entry belongs at 495, and the count must then rise to 496; otherwise the count
             * no longer matches the number of ids.
             */
            static final int PLYR_BOB_BROWN = 494;

    /** Total number of strings in the table */
            static final int babble_num_strings = 495;
}
