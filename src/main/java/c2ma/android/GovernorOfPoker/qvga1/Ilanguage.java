/*
 * Gives every text entry used by the game a fixed integer id, from 0 through 494, and ends with a
 * count constant one past the highest id. The ids are grouped by where the text appears: shared
 * prompts and soft-key labels, menu and help pages, statistics and medals, greetings, poker
 * tutorial pages, random help lines, game-mode messages, tips, locations, vehicles, table status
 * and action labels, tournament places, table signs and character names. Classes that implement
 * the interface can use the names unqualified, because interface fields are implicitly public,
 * static and final. Each value is a compile-time constant that Java copies into the classes that
 * read it, so changing a number means recompiling every user, not only this file.
 */
package c2ma.android.GovernorOfPoker.qvga1;

/**
 * Declares only int constants and no methods. The meaning of each id lies in its numeric value,
 * not in its name or its place in this listing. Two entries (the hand ranking heading and the ten
 * rank lines) are listed out of numeric order, yet the values still cover 0 through 494 with no
 * gaps and no repeats.
 */
public interface Ilanguage {
	/**
	 * Ids start at zero and rise by one per entry, so each one can serve directly as an index into
	 * a zero-based table of strings. Giving two names the same value would make them show the same
	 * text, and a skipped value would leave a slot that no name reaches.
	 */
	public final static int TXT_LANGUAGE                   = 0;
	public final static int TXT_SELECT                     = 1;
	public final static int TXT_EXIT                       = 2;
	public final static int TXT_BACK                       = 3;
	public final static int TXT_CONTINUE                   = 4;
	public final static int TXT_BUY                        = 5;
	/**
	 * NO comes before YES (6, then 7), so a yes/no flag of 0 or 1 added to TXT_NO gives the
	 * matching label: 6 + 1 = 7 is YES.
	 */
	public final static int TXT_NO                         = 6;
	public final static int TXT_YES                        = 7;
	public final static int TXT_PAUSE                      = 8;
	public final static int TXT_MOVE                       = 9;
	public final static int TXT_SKIP                       = 10;
	public final static int TXT_LOADING                    = 11;
	/**
	 * Ids 12 to 16 are single messages for a suspended game, a key or screen prompt and the demo
	 * state; nothing in this file ties the key prompt to the tap prompt.
	 */
	public final static int TXT_GAMESUSPENDED              = 12;
	public final static int TXT_PRESS_ANY_KEY              = 13;
	public final static int TXT_TAP_SCREEN                 = 14;
	public final static int TXT_DEMO                       = 15;
	public final static int TXT_DEMO_OVER                  = 16;
	/**
	 * Main menu and in-game menu labels run from 17 to 32 with no gaps, one id per label.
	 */
	public final static int TXT_MENU                       = 17;
	public final static int TXT_PLAY                       = 18;
	public final static int TXT_QUICK_POKER                = 19;
	public final static int TXT_NEW_PLAYER                 = 20;
	public final static int TXT_OPTIONS                    = 21;
	public final static int TXT_HELP                       = 22;
	public final static int TXT_ABOUT                      = 23;
	public final static int TXT_OK                         = 24;
	public final static int TXT_CANCEL                     = 25;
	public final static int TXT_MAP_OF_TEXAS               = 26;
	public final static int TXT_NEXT_DAY                   = 27;
	/**
	 * Headings for the instruction screens run from 33 to 40. The poker-phase headings (blinds,
	 * preflop, flop, turn and river, showdown) at 36 to 40 follow the order in which a hand is
	 * played.
	 */
	public final static int TXT_STATISTICS                 = 28;
	public final static int TXT_REWARDS                    = 29;
	public final static int TXT_QUIT                       = 30;
	public final static int TXT_CLOSE                      = 31;
	public final static int TXT_LEAVE_TABLE                = 32;
	public final static int TXT_OVERVIEW                   = 33;
	public final static int TXT_INSTRUCTIONS               = 34;
	public final static int TXT_POKER_HANDS                = 35;
	public final static int TXT_BLINDS                     = 36;
	public final static int TXT_PREFLOP                    = 37;
	public final static int TXT_FLOP                       = 38;
	public final static int TXT_TURN_RIVER                 = 39;
	public final static int TXT_SHOWDOWN                   = 40;
	/**
	 * Ids 41 to 44 are single prompts and labels for the greeting, the purchase offer, getting the
	 * full game and exiting.
	 */
	public final static int TXT_HOWDY                      = 41;
	public final static int TXT_BUYMORE                    = 42;
	public final static int TXT_GET_GAME                   = 43;
	public final static int TXT_EXIT_GAME                  = 44;
	/**
	 * Ids 45 to 50 hold the sound choices. The three music settings are consecutive (46 off, 47
	 * effects, 48 full), so a setting of 0 to 2 maps to 46 + setting. The two sound settings sit
	 * at 49 and 50, so an on/off flag maps to 49 + flag.
	 */
	public final static int TXT_ENABLE_SOUND               = 45;
	public final static int TXT_SOUND_M_OFF                = 46;
	public final static int TXT_SOUND_M_FX                 = 47;
	public final static int TXT_SOUND_M_FULL               = 48;
	public final static int TXT_SOUND_S_OFF                = 49;
	public final static int TXT_SOUND_S_ON                 = 50;
	/**
	 * Hints off is 51 and on is 52, so TXT_HINTS_OFF + flag picks the label, for example 51 + 1 =
	 * 52 for on.
	 */
	public final static int TXT_HINTS_OFF                  = 51;
	public final static int TXT_HINTS_ON                   = 52;
	/**
	 * Confirmation and result messages for reset and exit follow at 53 to 57, and 57 is the
	 * confirmation linked to buying more.
	 */
	public final static int TXT_CONFIRM_RESET              = 53;
	public final static int TXT_CONFIRMEXIT                = 54;
	public final static int TXT_GAME_WAS_RESET             = 55;
	public final static int TXT_ARE_YOU_SURE               = 56;
	public final static int TXT_CON_BUYMORE                = 57;
	/**
	 * Demo texts and the about, credits and link entries fill 58 to 62, and the save-and-quit
	 * question is 63.
	 */
	public final static int TXT_DEMO_MESSAGE               = 58;
	public final static int TXT_DEMO_MESSAGE2              = 59;
	public final static int TXT_ABOUT_TEXT                 = 60;
	public final static int TXT_CREDITS_TEXT               = 61;
	public final static int TXT_ABOUT_URL                  = 62;
	public final static int TXT_ASK_SAVE_QUIT              = 63;
	/**
	 * Each help page has a title id ending in _T, followed directly by its body id. For example,
	 * the controls title is 64 and its body is 65, and gameplay is 66 and 67.
	 */
	public final static int TXT_HELP_CONTROLS_T            = 64;
	public final static int TXT_HELP_CONTROLS              = 65;
	public final static int TXT_HELP_GAMEPLAY_T            = 66;
	public final static int TXT_HELP_GAMEPLAY              = 67;
	public final static int TXT_HELP_MAINMENU_T            = 68;
	public final static int TXT_HELP_MAINMENU              = 69;
	/**
	 * The main menu page takes more than one body entry: after the title at 68 and body at 69 come
	 * three more parts at 70, 71 and 72. The pause menu pair follows at 73 and 74.
	 */
	public final static int TXT_HELP_MAIN_MORE             = 70;
	public final static int TXT_HELP_MAIN_FULL             = 71;
	public final static int TXT_HELP_MAIN_END              = 72;
	public final static int TXT_HELP_PAUSEMENU_T           = 73;
	public final static int TXT_HELP_PAUSEMENU             = 74;
	/**
	 * Ids 75 to 77 are short labels for the day, reputation and cash values shown during play.
	 */
	public final static int TXT_DAY                        = 75;
	public final static int TXT_REPUTATION                 = 76;
	public final static int TXT_CASH                       = 77;
	public final static int TXT_STATS_PLAYED               = 78;
	/**
	 * Statistics labels run from 78 to 90. The three numbered entries at 79 to 81 can be reached
	 * as 78 + n for n from 1 to 3, for example 78 + 2 = 80 for TXT_STATS_P2.
	 */
	public final static int TXT_STATS_P1                   = 79;
	public final static int TXT_STATS_P2                   = 80;
	public final static int TXT_STATS_P3                   = 81;
	public final static int TXT_STATS_HOUSES               = 82;
	public final static int TXT_STATS_CITIES               = 83;
	public final static int TXT_STATS_CASH                 = 84;
	public final static int TXT_STATS_SCORE                = 85;
	public final static int TXT_COMPLETED_DAY              = 86;
	public final static int TXT_STATS_POKER_EARNINGS       = 87;
	public final static int TXT_STATS_HOUSE_EARNINGS       = 88;
	public final static int TXT_STATS_PROPERTIES           = 89;
	public final static int TXT_STATS_REWARDS              = 90;
	/**
	 * Medal text pieces begin at 91. The phase pieces (before flop 94, after flop 95, after turn
	 * 96, after river 97) follow the order in which the community cards are dealt.
	 */
	public final static int TXT_MEDAL_PLACE                = 91;
	public final static int TXT_MEDAL_ALL_IN               = 92;
	public final static int TXT_MEDAL_ALL_IN_VS            = 93;
	public final static int TXT_MEDAL_BEFORE_FLOP          = 94;
	public final static int TXT_MEDAL_AFTER_FLOP           = 95;
	public final static int TXT_MEDAL_AFTER_TURN           = 96;
	public final static int TXT_MEDAL_AFTER_RIVER          = 97;
	/**
	 * Opponent-count pieces are 97 + n for n from 1 to 3, so facing two players gives 97 + 2 = 99,
	 * which is TXT_MEDAL_VS_2P.
	 */
	public final static int TXT_MEDAL_VS_1P                = 98;
	public final static int TXT_MEDAL_VS_2P                = 99;
	public final static int TXT_MEDAL_VS_3P                = 100;
	public final static int TXT_MEDAL_BUST                 = 101;
	public final static int TXT_MEDAL_BLUFF                = 102;
	public final static int TXT_MEDAL_AND_WIN              = 103;
	public final static int TXT_MEDAL_BEAT                 = 104;
	/**
	 * Hand-type medal pieces from 105 to 112 are listed in rising order of standard poker hand
	 * strength, from one pair up to a straight flush. TXT_MEDAL_A_PAIR + k moves up k hand
	 * classes, for example 105 + 3 = 108, the straight.
	 */
	public final static int TXT_MEDAL_A_PAIR               = 105;
	public final static int TXT_MEDAL_2PAIR                = 106;
	public final static int TXT_MEDAL_3KIND                = 107;
	public final static int TXT_MEDAL_STRAIGHT             = 108;
	public final static int TXT_MEDAL_FLUSH                = 109;
	public final static int TXT_MEDAL_FULLHOUSE            = 110;
	public final static int TXT_MEDAL_4KIND                = 111;
	public final static int TXT_MEDAL_STRFLUSH             = 112;
	/**
	 * Id 113 is the label for an unnamed opponent and sits between the medal block and the
	 * greetings.
	 */
	public final static int TXT_STRANGER                   = 113;
	/**
	 * Time-of-day greetings are consecutive from morning (114) to night (117), so a period index
	 * of 0 to 3 maps to 114 + index.
	 */
	public final static int TXT_GREET_MORNING              = 114;
	public final static int TXT_GREET_DAY                  = 115;
	public final static int TXT_GREET_EVENING              = 116;
	public final static int TXT_GREET_NIGHT                = 117;
	/**
	 * Random greetings are 118 + n for n from 0 to 6, so seven choices end at 124, and a random
	 * pick must stay below 7 to stay inside this group.
	 */
	public final static int TXT_GREET_RAND_0               = 118;
	public final static int TXT_GREET_RAND_1               = 119;
	public final static int TXT_GREET_RAND_2               = 120;
	public final static int TXT_GREET_RAND_3               = 121;
	public final static int TXT_GREET_RAND_4               = 122;
	public final static int TXT_GREET_RAND_5               = 123;
	public final static int TXT_GREET_RAND_6               = 124;
	/**
	 * The ten rank lines are 125 + n for n from 1 to 10, so TXT_RANK_10 is 135. Id 125, declared
	 * below as TXT_SUB_HAND_RANKINGS, comes just before TXT_RANK_1 in value even though it is
	 * declared after the whole run.
	 */
	public final static int TXT_RANK_1                     = 126;
	public final static int TXT_RANK_2                     = 127;
	public final static int TXT_RANK_3                     = 128;
	public final static int TXT_RANK_4                     = 129;
	public final static int TXT_RANK_5                     = 130;
	public final static int TXT_RANK_6                     = 131;
	public final static int TXT_RANK_7                     = 132;
	public final static int TXT_RANK_8                     = 133;
	public final static int TXT_RANK_9                     = 134;
	public final static int TXT_RANK_10                    = 135;
	/**
	 * Its value of 125 places this heading directly before the rank lines at 126 to 135.
	 */
	public final static int TXT_SUB_HAND_RANKINGS          = 125;
	/**
	 * From 136 to 151 each tutorial topic has a heading (SUB, even id) followed by its text (INST,
	 * odd id), so INST equals SUB + 1. The topics run button, small blind, big blind, preflop,
	 * flop, turn, river, showdown, in order of play.
	 */
	public final static int TXT_SUB_BUTTON                 = 136;
	public final static int TXT_INST_BUTTON                = 137;
	public final static int TXT_SUB_SMALLBLIND             = 138;
	public final static int TXT_INST_SMALLBLIND            = 139;
	public final static int TXT_SUB_BIGBLIND               = 140;
	public final static int TXT_INST_BIGBLIND              = 141;
	public final static int TXT_SUB_PREFLOP                = 142;
	public final static int TXT_INST_PREFLOP               = 143;
	public final static int TXT_SUB_FLOP                   = 144;
	public final static int TXT_INST_FLOP                  = 145;
	public final static int TXT_SUB_TURN                   = 146;
	public final static int TXT_INST_TURN                  = 147;
	public final static int TXT_SUB_RIVER                  = 148;
	public final static int TXT_INST_RIVER                 = 149;
	public final static int TXT_SUB_SHOWDOWN               = 150;
	public final static int TXT_INST_SHOWDOWN              = 151;
	/**
	 * TXT_INST_HANDRANKING at 152 has no SUB partner right before it; its heading is
	 * TXT_SUB_HAND_RANKINGS at 125.
	 */
	public final static int TXT_INST_HANDRANKING           = 152;
	/**
	 * Random help lines are 153 + n for n from 0 to 33, 34 entries in all. For example,
	 * TXT_HELP_RAND_20 is 153 + 20 = 173. A random index must stay in 0..33, or it lands on the
	 * event hint at 187 and beyond.
	 */
	public final static int TXT_HELP_RAND_0                = 153;
	public final static int TXT_HELP_RAND_1                = 154;
	public final static int TXT_HELP_RAND_2                = 155;
	public final static int TXT_HELP_RAND_3                = 156;
	public final static int TXT_HELP_RAND_4                = 157;
	public final static int TXT_HELP_RAND_5                = 158;
	public final static int TXT_HELP_RAND_6                = 159;
	public final static int TXT_HELP_RAND_7                = 160;
	public final static int TXT_HELP_RAND_8                = 161;
	public final static int TXT_HELP_RAND_9                = 162;
	public final static int TXT_HELP_RAND_10               = 163;
	public final static int TXT_HELP_RAND_11               = 164;
	public final static int TXT_HELP_RAND_12               = 165;
	public final static int TXT_HELP_RAND_13               = 166;
	public final static int TXT_HELP_RAND_14               = 167;
	public final static int TXT_HELP_RAND_15               = 168;
	public final static int TXT_HELP_RAND_16               = 169;
	public final static int TXT_HELP_RAND_17               = 170;
	public final static int TXT_HELP_RAND_18               = 171;
	public final static int TXT_HELP_RAND_19               = 172;
	public final static int TXT_HELP_RAND_20               = 173;
	public final static int TXT_HELP_RAND_21               = 174;
	public final static int TXT_HELP_RAND_22               = 175;
	public final static int TXT_HELP_RAND_23               = 176;
	public final static int TXT_HELP_RAND_24               = 177;
	public final static int TXT_HELP_RAND_25               = 178;
	public final static int TXT_HELP_RAND_26               = 179;
	public final static int TXT_HELP_RAND_27               = 180;
	public final static int TXT_HELP_RAND_28               = 181;
	public final static int TXT_HELP_RAND_29               = 182;
	public final static int TXT_HELP_RAND_30               = 183;
	public final static int TXT_HELP_RAND_31               = 184;
	public final static int TXT_HELP_RAND_32               = 185;
	public final static int TXT_HELP_RAND_33               = 186;
	/**
	 * Id 187 is the hint text for the case where no event applies, just after the random help
	 * block.
	 */
	public final static int TXT_HINT_NO_EVENT              = 187;
	/**
	 * Introductions for the three ways to play follow a fixed order: tournament, cash game,
	 * transport (188, 189, 190). The same order repeats for the play labels at 194 to 196 and for
	 * the money lines at 204 to 206. So a mode index k from 0 to 2 maps to 188 + k, 194 + k and
	 * 204 + k. Transport (k = 2) gives 190, 196 and 206.
	 */
	public final static int TXT_FIRST_TOURNAMENT           = 188;
	public final static int TXT_FIRST_CASHGAME             = 189;
	public final static int TXT_FIRST_TRANSPORT            = 190;
	/**
	 * TXT_TRANSPORT_WIN and TXT_TRANSPORT_LOSE (191, 192) are separate ids from TXT_TRANSPORT_WON
	 * and TXT_TRANSPORT_LOST (202, 203). Each name points at its own text.
	 */
	public final static int TXT_TRANSPORT_WIN              = 191;
	public final static int TXT_TRANSPORT_LOSE             = 192;
	/**
	 * Id 193 heads the list of ways to earn, and its three entries are the play labels just below.
	 */
	public final static int TXT_WAYS_TO_EARN               = 193;
	public final static int TXT_PLAY_TOURNAMENT            = 194;
	public final static int TXT_PLAY_CASHGAME              = 195;
	public final static int TXT_PLAY_TRANSPORT             = 196;
	/**
	 * Result lines do not follow the tournament, cash game, transport order. The cash game comes
	 * first and is the only mode with a tie entry: cash game 197 to 199, tournament 200 and 201,
	 * transport 202 and 203. So they cannot be reached with the single mode offset used above.
	 */
	public final static int TXT_CASHGAME_WON               = 197;
	public final static int TXT_CASHGAME_LOST              = 198;
	public final static int TXT_CASHGAME_TIE               = 199;
	public final static int TXT_TOURNAMENT_WON             = 200;
	public final static int TXT_TOURNAMENT_LOST            = 201;
	public final static int TXT_TRANSPORT_WON              = 202;
	public final static int TXT_TRANSPORT_LOST             = 203;
	public final static int TXT_TOURNAMENT_MONEY           = 204;
	public final static int TXT_CASHGAME_MONEY             = 205;
	public final static int TXT_TRANSPORT_MONEY            = 206;
	/**
	 * Outcome and invitation texts for the governor match are 207 to 209.
	 */
	public final static int TXT_GOVERNOR_WON               = 207;
	public final static int TXT_GOVERNOR_LOST              = 208;
	public final static int TXT_GOVERNOR_INVITE            = 209;
	/**
	 * Tips come as heading and body pairs: TXT_TIP_HEAD_n is 210 + 2n and TXT_TIP_BODY_n is 211 +
	 * 2n, for n from 0 to 17. For example, tip 7 has its heading at 224 and its body at 225, and
	 * the last body is 211 + 34 = 245.
	 */
	public final static int TXT_TIP_HEAD_0                 = 210;
	public final static int TXT_TIP_BODY_0                 = 211;
	public final static int TXT_TIP_HEAD_1                 = 212;
	public final static int TXT_TIP_BODY_1                 = 213;
	public final static int TXT_TIP_HEAD_2                 = 214;
	public final static int TXT_TIP_BODY_2                 = 215;
	public final static int TXT_TIP_HEAD_3                 = 216;
	public final static int TXT_TIP_BODY_3                 = 217;
	public final static int TXT_TIP_HEAD_4                 = 218;
	public final static int TXT_TIP_BODY_4                 = 219;
	public final static int TXT_TIP_HEAD_5                 = 220;
	public final static int TXT_TIP_BODY_5                 = 221;
	public final static int TXT_TIP_HEAD_6                 = 222;
	public final static int TXT_TIP_BODY_6                 = 223;
	public final static int TXT_TIP_HEAD_7                 = 224;
	public final static int TXT_TIP_BODY_7                 = 225;
	public final static int TXT_TIP_HEAD_8                 = 226;
	public final static int TXT_TIP_BODY_8                 = 227;
	public final static int TXT_TIP_HEAD_9                 = 228;
	public final static int TXT_TIP_BODY_9                 = 229;
	public final static int TXT_TIP_HEAD_10                = 230;
	public final static int TXT_TIP_BODY_10                = 231;
	public final static int TXT_TIP_HEAD_11                = 232;
	public final static int TXT_TIP_BODY_11                = 233;
	public final static int TXT_TIP_HEAD_12                = 234;
	public final static int TXT_TIP_BODY_12                = 235;
	public final static int TXT_TIP_HEAD_13                = 236;
	public final static int TXT_TIP_BODY_13                = 237;
	public final static int TXT_TIP_HEAD_14                = 238;
	public final static int TXT_TIP_BODY_14                = 239;
	public final static int TXT_TIP_HEAD_15                = 240;
	public final static int TXT_TIP_BODY_15                = 241;
	public final static int TXT_TIP_HEAD_16                = 242;
	public final static int TXT_TIP_BODY_16                = 243;
	public final static int TXT_TIP_HEAD_17                = 244;
	public final static int TXT_TIP_BODY_17                = 245;
	/**
	 * Table-size labels take four consecutive ids (246 to 249) for 5, 8, 16 and 24 players. The id
	 * is not derived from the player count, so a size must be mapped to its position 0..3 and
	 * added to 246.
	 */
	public final static int TXT_PLAYERS_5                  = 246;
	public final static int TXT_PLAYERS_8                  = 247;
	public final static int TXT_PLAYERS_16                 = 248;
	public final static int TXT_PLAYERS_24                 = 249;
	/**
	 * Thirteen location names run from 250 to 262. Their order here is not the order of the
	 * character groups that start at 356, so a location id cannot be turned into a character group
	 * by one shared offset.
	 */
	public final static int TXT_SAN_SABA                   = 250;
	public final static int TXT_LLANO                      = 251;
	public final static int TXT_LAMPASAS                   = 252;
	public final static int TXT_BRADY                      = 253;
	public final static int TXT_SAN_ANTONIO                = 254;
	public final static int TXT_MERIDIAN                   = 255;
	public final static int TXT_EL_DORADO                  = 256;
	public final static int TXT_BEEVILLE                   = 257;
	public final static int TXT_DALLAS                     = 258;
	public final static int TXT_FORT_STOCKTON              = 259;
	public final static int TXT_BROWNSVILLE                = 260;
	public final static int TXT_BOSTON                     = 261;
	public final static int TXT_EL_PASO                    = 262;
	/**
	 * Vehicle names are 263 to 266 (horse, carriage, wagon, car). The same four with an article
	 * appear at 305 to 308 in the same order, so each one equals its plain form + 42, for example
	 * 266 + 42 = 308.
	 */
	public final static int TXT_HORSE                      = 263;
	public final static int TXT_CARRIAGE                   = 264;
	public final static int TXT_WAGON                      = 265;
	public final static int TXT_CAR                        = 266;
	/**
	 * Seat and action status labels run from 267 to 276. They cover the dealer and blind positions
	 * first and then the betting actions.
	 */
	public final static int TXT_STATUS_DEALER              = 267;
	public final static int TXT_STATUS_SMALL_BLIND         = 268;
	public final static int TXT_STATUS_BIG_BLIND           = 269;
	public final static int TXT_STATUS_PLAYING             = 270;
	public final static int TXT_STATUS_BET                 = 271;
	public final static int TXT_STATUS_CALLED              = 272;
	public final static int TXT_STATUS_FOLDED              = 273;
	public final static int TXT_STATUS_RAISED              = 274;
	public final static int TXT_STATUS_ALL_IN              = 275;
	public final static int TXT_STATUS_CHECKED             = 276;
	/**
	 * Property texts (buy, sell, owner, value, income) fill 277 to 281, and 282 is the text for
	 * not having enough money.
	 */
	public final static int TXT_BUY_PROPERTY               = 277;
	public final static int TXT_SELL_PROPERTY              = 278;
	public final static int TXT_OWNER                      = 279;
	public final static int TXT_VALUE                      = 280;
	public final static int TXT_INCOME                     = 281;
	public final static int TXT_NO_MONEY                   = 282;
	/**
	 * Action button labels take 283 to 290. The fold label has a second form at 284, and the menu
	 * button closes the run at 290.
	 */
	public final static int TXT_BUT_FOLD                   = 283;
	public final static int TXT_BUT_FOLD_SKIP              = 284;
	public final static int TXT_BUT_CALL                   = 285;
	public final static int TXT_BUT_RAISE                  = 286;
	public final static int TXT_BUT_ALL_IN                 = 287;
	public final static int TXT_BUT_CHECK                  = 288;
	public final static int TXT_BUT_BET                    = 289;
	public final static int TXT_BUT_MENU                   = 290;
	/**
	 * Table readouts for the pot, chips and current bet are 291 to 293.
	 */
	public final static int TXT_POT                        = 291;
	public final static int TXT_CHIPS                      = 292;
	public final static int TXT_BET                        = 293;
	/**
	 * Leaderboard and tournament-progress texts run from 294 to 298, with separate headings for
	 * top-five and top-eight lists.
	 */
	public final static int TXT_TOP_5_PLAYERS              = 294;
	public final static int TXT_TOP_8_PLAYERS              = 295;
	public final static int TXT_PLACE_WINS                 = 296;
	public final static int TXT_OF_THE                     = 297;
	public final static int TXT_PLAYERS_LEFT               = 298;
	/**
	 * Column headings for a player table (name, chips, table) are 299 to 301.
	 */
	public final static int TXT_P_NAME                     = 299;
	public final static int TXT_P_CHIPS                    = 300;
	public final static int TXT_P_TABLE                    = 301;
	/**
	 * End-of-game messages run from 302 to 304, the vehicle-prize texts take 305 to 308, and the
	 * two consolation texts are 309 and 310.
	 */
	public final static int TXT_CONGRATULATIONS            = 302;
	public final static int TXT_YOU_WON                    = 303;
	public final static int TXT_YOU_LOST                   = 304;
	public final static int TXT_A_HORSE                    = 305;
	public final static int TXT_A_CARRIAGE                 = 306;
	public final static int TXT_A_WAGON                    = 307;
	public final static int TXT_A_CAR                      = 308;
	public final static int TXT_TOO_BAD                    = 309;
	public final static int TXT_TOO_BAD_2                  = 310;
	/**
	 * Finishing-place texts are 310 + n for places 1 to 24, so TXT_PLACE_1 is 311 and TXT_PLACE_24
	 * is 334. A place outside 1..24 would land on a different group.
	 */
	public final static int TXT_PLACE_1                    = 311;
	public final static int TXT_PLACE_2                    = 312;
	public final static int TXT_PLACE_3                    = 313;
	public final static int TXT_PLACE_4                    = 314;
	public final static int TXT_PLACE_5                    = 315;
	public final static int TXT_PLACE_6                    = 316;
	public final static int TXT_PLACE_7                    = 317;
	public final static int TXT_PLACE_8                    = 318;
	public final static int TXT_PLACE_9                    = 319;
	public final static int TXT_PLACE_10                   = 320;
	public final static int TXT_PLACE_11                   = 321;
	public final static int TXT_PLACE_12                   = 322;
	public final static int TXT_PLACE_13                   = 323;
	public final static int TXT_PLACE_14                   = 324;
	public final static int TXT_PLACE_15                   = 325;
	public final static int TXT_PLACE_16                   = 326;
	public final static int TXT_PLACE_17                   = 327;
	public final static int TXT_PLACE_18                   = 328;
	public final static int TXT_PLACE_19                   = 329;
	public final static int TXT_PLACE_20                   = 330;
	public final static int TXT_PLACE_21                   = 331;
	public final static int TXT_PLACE_22                   = 332;
	public final static int TXT_PLACE_23                   = 333;
	public final static int TXT_PLACE_24                   = 334;
	/**
	 * Ids 335 to 338 each have a second part (the _2 or 2 name) directly after the first, so the
	 * second part always equals the first + 1.
	 */
	public final static int TXT_MOVING_PLAYERS             = 335;
	public final static int TXT_MOVING_PLAYERS2            = 336;
	public final static int TXT_NEW_GOVERNOR               = 337;
	public final static int TXT_NEW_GOVERNOR2              = 338;
	/**
	 * Ids 339 to 345 cover save-and-quit, leaving a tournament or cash game, name and gender entry
	 * on a new game, and the loser label.
	 */
	public final static int TXT_SAVE_QUIT                  = 339;
	public final static int TXT_LEAVE_TOURNAMENT           = 340;
	public final static int TXT_LEAVE_CASHGAME             = 341;
	public final static int TXT_ENTER_NAME                 = 342;
	public final static int TXT_SELECT_GENDER              = 343;
	public final static int TXT_START_NEW_GAME             = 344;
	public final static int TXT_LOSER                      = 345;
	/**
	 * Seven table sign labels fill 346 to 352.
	 */
	public final static int TXT_SIGN_TILT                  = 346;
	public final static int TXT_SIGN_STEAMY                = 347;
	public final static int TXT_SIGN_LUCKY                 = 348;
	public final static int TXT_SIGN_BUTTON                = 349;
	public final static int TXT_SIGN_BULLY                 = 350;
	public final static int TXT_SIGN_NEED_CHIPS            = 351;
	public final static int TXT_SIGN_BUSTED                = 352;
	/**
	 * Ids 353 to 355 finish the TXT entries. Everything from 356 on holds character names.
	 */
	public final static int TXT_HIDE_OR_SHOW               = 353;
	public final static int TXT_HIDE                       = 354;
	public final static int TXT_SHOW                       = 355;
	/**
	 * Character names are grouped by place. The first seven groups have eight names each, starting
	 * at 356, 364, 372, 380, 388, 396 and 404 (a stride of 8). Entry n of such a group is start +
	 * n for n from 0 to 7, so the group starting at 380 has its fifth name, n = 4, at 384.
	 */
	public final static int PLYR_SANSABA_0                 = 356;
	public final static int PLYR_SANSABA_1                 = 357;
	public final static int PLYR_SANSABA_2                 = 358;
	public final static int PLYR_SANSABA_3                 = 359;
	public final static int PLYR_SANSABA_4                 = 360;
	public final static int PLYR_SANSABA_5                 = 361;
	public final static int PLYR_SANSABA_6                 = 362;
	public final static int PLYR_SANSABA_7                 = 363;
	public final static int PLYR_LAMPASAS_0                = 364;
	public final static int PLYR_LAMPASAS_1                = 365;
	public final static int PLYR_LAMPASAS_2                = 366;
	public final static int PLYR_LAMPASAS_3                = 367;
	public final static int PLYR_LAMPASAS_4                = 368;
	public final static int PLYR_LAMPASAS_5                = 369;
	public final static int PLYR_LAMPASAS_6                = 370;
	public final static int PLYR_LAMPASAS_7                = 371;
	public final static int PLYR_LLANO_0                   = 372;
	public final static int PLYR_LLANO_1                   = 373;
	public final static int PLYR_LLANO_2                   = 374;
	public final static int PLYR_LLANO_3                   = 375;
	public final static int PLYR_LLANO_4                   = 376;
	public final static int PLYR_LLANO_5                   = 377;
	public final static int PLYR_LLANO_6                   = 378;
	public final static int PLYR_LLANO_7                   = 379;
	public final static int PLYR_BRADY_0                   = 380;
	public final static int PLYR_BRADY_1                   = 381;
	public final static int PLYR_BRADY_2                   = 382;
	public final static int PLYR_BRADY_3                   = 383;
	public final static int PLYR_BRADY_4                   = 384;
	public final static int PLYR_BRADY_5                   = 385;
	public final static int PLYR_BRADY_6                   = 386;
	public final static int PLYR_BRADY_7                   = 387;
	public final static int PLYR_MERIDIAN_0                = 388;
	public final static int PLYR_MERIDIAN_1                = 389;
	public final static int PLYR_MERIDIAN_2                = 390;
	public final static int PLYR_MERIDIAN_3                = 391;
	public final static int PLYR_MERIDIAN_4                = 392;
	public final static int PLYR_MERIDIAN_5                = 393;
	public final static int PLYR_MERIDIAN_6                = 394;
	public final static int PLYR_MERIDIAN_7                = 395;
	public final static int PLYR_SANANTONIO_0              = 396;
	public final static int PLYR_SANANTONIO_1              = 397;
	public final static int PLYR_SANANTONIO_2              = 398;
	public final static int PLYR_SANANTONIO_3              = 399;
	public final static int PLYR_SANANTONIO_4              = 400;
	public final static int PLYR_SANANTONIO_5              = 401;
	public final static int PLYR_SANANTONIO_6              = 402;
	public final static int PLYR_SANANTONIO_7              = 403;
	public final static int PLYR_ELDORADO_0                = 404;
	public final static int PLYR_ELDORADO_1                = 405;
	public final static int PLYR_ELDORADO_2                = 406;
	public final static int PLYR_ELDORADO_3                = 407;
	public final static int PLYR_ELDORADO_4                = 408;
	public final static int PLYR_ELDORADO_5                = 409;
	public final static int PLYR_ELDORADO_6                = 410;
	public final static int PLYR_ELDORADO_7                = 411;
	public final static int PLYR_DALLAS_0                  = 412;
	public final static int PLYR_DALLAS_1                  = 413;
	public final static int PLYR_DALLAS_2                  = 414;
	public final static int PLYR_DALLAS_3                  = 415;
	public final static int PLYR_DALLAS_4                  = 416;
	public final static int PLYR_DALLAS_5                  = 417;
	public final static int PLYR_DALLAS_6                  = 418;
	public final static int PLYR_DALLAS_7                  = 419;
	/**
	 * From this group on, each place has nine names (n from 0 to 8). The starts are 412, 421, 430,
	 * 439, 448 and 457, a stride of 9. So no single stride covers every group.
	 */
	public final static int PLYR_DALLAS_8                  = 420;
	public final static int PLYR_BEEVILLE_0                = 421;
	public final static int PLYR_BEEVILLE_1                = 422;
	public final static int PLYR_BEEVILLE_2                = 423;
	public final static int PLYR_BEEVILLE_3                = 424;
	public final static int PLYR_BEEVILLE_4                = 425;
	public final static int PLYR_BEEVILLE_5                = 426;
	public final static int PLYR_BEEVILLE_6                = 427;
	public final static int PLYR_BEEVILLE_7                = 428;
	public final static int PLYR_BEEVILLE_8                = 429;
	public final static int PLYR_FORTSTOCKTON_0            = 430;
	public final static int PLYR_FORTSTOCKTON_1            = 431;
	public final static int PLYR_FORTSTOCKTON_2            = 432;
	public final static int PLYR_FORTSTOCKTON_3            = 433;
	public final static int PLYR_FORTSTOCKTON_4            = 434;
	public final static int PLYR_FORTSTOCKTON_5            = 435;
	public final static int PLYR_FORTSTOCKTON_6            = 436;
	public final static int PLYR_FORTSTOCKTON_7            = 437;
	public final static int PLYR_FORTSTOCKTON_8            = 438;
	public final static int PLYR_BOSTON_0                  = 439;
	public final static int PLYR_BOSTON_1                  = 440;
	public final static int PLYR_BOSTON_2                  = 441;
	public final static int PLYR_BOSTON_3                  = 442;
	public final static int PLYR_BOSTON_4                  = 443;
	public final static int PLYR_BOSTON_5                  = 444;
	public final static int PLYR_BOSTON_6                  = 445;
	public final static int PLYR_BOSTON_7                  = 446;
	public final static int PLYR_BOSTON_8                  = 447;
	public final static int PLYR_BROWNSVILLE_0             = 448;
	public final static int PLYR_BROWNSVILLE_1             = 449;
	public final static int PLYR_BROWNSVILLE_2             = 450;
	public final static int PLYR_BROWNSVILLE_3             = 451;
	public final static int PLYR_BROWNSVILLE_4             = 452;
	public final static int PLYR_BROWNSVILLE_5             = 453;
	public final static int PLYR_BROWNSVILLE_6             = 454;
	public final static int PLYR_BROWNSVILLE_7             = 455;
	public final static int PLYR_BROWNSVILLE_8             = 456;
	public final static int PLYR_ELPASO_0                  = 457;
	public final static int PLYR_ELPASO_1                  = 458;
	public final static int PLYR_ELPASO_2                  = 459;
	public final static int PLYR_ELPASO_3                  = 460;
	public final static int PLYR_ELPASO_4                  = 461;
	public final static int PLYR_ELPASO_5                  = 462;
	public final static int PLYR_ELPASO_6                  = 463;
	public final static int PLYR_ELPASO_7                  = 464;
	public final static int PLYR_ELPASO_8                  = 465;
	/**
	 * A block of 16 names is 466 + n for n from 0 to 15, ending at 481.
	 */
	public final static int PLYR_TRAV_0                    = 466;
	public final static int PLYR_TRAV_1                    = 467;
	public final static int PLYR_TRAV_2                    = 468;
	public final static int PLYR_TRAV_3                    = 469;
	public final static int PLYR_TRAV_4                    = 470;
	public final static int PLYR_TRAV_5                    = 471;
	public final static int PLYR_TRAV_6                    = 472;
	public final static int PLYR_TRAV_7                    = 473;
	public final static int PLYR_TRAV_8                    = 474;
	public final static int PLYR_TRAV_9                    = 475;
	public final static int PLYR_TRAV_10                   = 476;
	public final static int PLYR_TRAV_11                   = 477;
	public final static int PLYR_TRAV_12                   = 478;
	public final static int PLYR_TRAV_13                   = 479;
	public final static int PLYR_TRAV_14                   = 480;
	public final static int PLYR_TRAV_15                   = 481;
	/**
	 * Thirteen individually named characters fill 482 to 494, one id each, with no numbered
	 * pattern to compute from.
	 */
	public final static int PLYR_RON_DIXIE                 = 482;
	public final static int PLYR_RODEO_CAMERON             = 483;
	public final static int PLYR_CHILLY_WILLS              = 484;
	public final static int PLYR_ALICE_HALO                = 485;
	public final static int PLYR_WHIP_WILSON               = 486;
	public final static int PLYR_TINA_HOST                 = 487;
	public final static int PLYR_REX_BALL                  = 488;
	public final static int PLYR_HOOT_GIBBLER              = 489;
	public final static int PLYR_TOM_RIFLE                 = 490;
	public final static int PLYR_BOB_STEELE                = 491;
	public final static int PLYR_WILD_BILL                 = 492;
	public final static int PLYR_GOVERNOR                  = 493;
	public final static int PLYR_BOB_BROWN                 = 494;
	
	/**
	 * This value equals the number of ids, 0 through 494 inclusive, so a table sized by it has
	 * exactly one slot per id. Adding an entry means giving it 495 and raising this count, and any
	 * table indexed by these ids must store its entries in this same numeric order.
	 */
	public final static int babble_num_strings             = 495;
}
