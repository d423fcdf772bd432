/*
 * Declares compile-time constants: consecutive short asset numbers from 0 to 214, _total_elements
 * counts for many of them, and a few int and boolean size and segmenting settings. As interface
 * fields they are implicitly public, static and final, so any class that implements the interface
 * can use the names unqualified. Because they are constant expressions, the compiler copies their
 * values into referencing classes, so changing a value means rebuilding those classes as well.
 * Related groups sit in parallel runs, so many entries can be reached by adding an offset to a
 * base number.
 */
package c2ma.android.GovernorOfPoker.wqvga1;

public interface imagelabels
{
	 /**
	  * 1048576 is 2 to the 20th power, that is 1024 × 1024, and it fits in an int with room to
	  * spare.
	  */
	 static final int SEGMENT_SIZE = 1048576;
	 /**
	  * Font entries come in pairs from 0 to 13. Each HF_ name takes an even number and the
	  * matching IMG_ name the next odd one, for example HF_FONT_QVGA_SMALL_WHITE = 8 and
	  * IMG_FONT_QVGA_SMALL_WHITE = 9.
	  */
	 static final short HF_FONT_QVGA_LARGE = 0;
	 static final short IMG_FONT_QVGA_LARGE = 1;
	 /**
	  * A _total_elements value is a count, not an asset number, but it falls in the same numeric
	  * range as the asset numbers: 122 here equals IMG_QVGA_SALOON_LOGO_7, so the two kinds must
	  * not be swapped. All six font IMG_ entries carry this same count of 122.
	  */
	 static final short IMG_FONT_QVGA_LARGE_total_elements = 122;
	 /**
	  * 4192008 is 3 × 1048576 + 1046280, so a length of this size spans three full SEGMENT_SIZE
	  * blocks plus a fourth block holding 1046280 bytes.
	  */
	 static final int FILE_SIZE_OF_I = 4192008;
	 /**
	  * Since this is the constant true, an if that tests it in another class is resolved at
	  * compile time, so setting it to false only takes effect once those classes are recompiled.
	  */
	 static final boolean SEGMENTEDIFILE = true;
	 static final short HF_FONT_QVGA_MEDIUM = 2;
	 static final short IMG_FONT_QVGA_MEDIUM = 3;
	 static final short IMG_FONT_QVGA_MEDIUM_total_elements = 122;
	 static final short HF_FONT_QVGA_MEDIUM_SELECT = 4;
	 static final short IMG_FONT_QVGA_MEDIUM_SELECT = 5;
	 static final short IMG_FONT_QVGA_MEDIUM_SELECT_total_elements = 122;
	 static final short HF_FONT_QVGA_MEDIUM_LIGHT = 6;
	 static final short IMG_FONT_QVGA_MEDIUM_LIGHT = 7;
	 static final short IMG_FONT_QVGA_MEDIUM_LIGHT_total_elements = 122;
	 static final short HF_FONT_QVGA_SMALL_WHITE = 8;
	 static final short IMG_FONT_QVGA_SMALL_WHITE = 9;
	 static final short IMG_FONT_QVGA_SMALL_WHITE_total_elements = 122;
	 static final short HF_FONT_QVGA_SMALL_YELLOW = 10;
	 static final short IMG_FONT_QVGA_SMALL_YELLOW = 11;
	 static final short IMG_FONT_QVGA_SMALL_YELLOW_total_elements = 122;
	 static final short HF_FONT_QVGA_SMALL_BLACK = 12;
	 static final short IMG_FONT_QVGA_SMALL_BLACK = 13;
	 static final short IMG_FONT_QVGA_SMALL_BLACK_total_elements = 122;
	 /**
	  * MAP_n is 14 + n for n from 0 to 12, for example MAP_12 = 26, so a map number can be formed
	  * by addition. The run has thirteen entries, the same count as the BUILDINGS and ROOFS runs.
	  */
	 static final short MAP_0 = 14;
	 static final short MAP_1 = 15;
	 static final short MAP_2 = 16;
	 static final short MAP_3 = 17;
	 static final short MAP_4 = 18;
	 static final short MAP_5 = 19;
	 static final short MAP_6 = 20;
	 static final short MAP_7 = 21;
	 static final short MAP_8 = 22;
	 static final short MAP_9 = 23;
	 static final short MAP_10 = 24;
	 static final short MAP_11 = 25;
	 static final short MAP_12 = 26;
	 /**
	  * Numbering continues from 27 with no gaps through 214. Keeping the run gap-free after an
	  * insertion means raising every later number, and NUMBER_OF_ASSETS, by one.
	  */
	 static final short IMG_QVGA_C2M = 27;
	 static final short IMG_QVGA_YOUDA = 28;
	 static final short IMG_QVGA_DESERT = 29;
	 static final short IMG_QVGA_DESERT_BG1 = 30;
	 static final short IMG_QVGA_DESERT_BG2 = 31;
	 static final short IMG_QVGA_DESERT_BG3 = 32;
	 static final short IMG_QVGA_REDSCREEN = 33;
	 static final short IMG_QVGA_MENU_LOGO = 34;
	 /**
	  * WOMAN takes 35 before MAN at 36, the reverse of the WINNER, LOSER and walk pairs further
	  * on, so code that pairs the two by offset must not assume the man comes first everywhere.
	  */
	 static final short IMG_QVGA_WOMAN = 35;
	 static final short IMG_QVGA_MAN = 36;
	 static final short IMG_QVGA_MENU_BUTTON = 37;
	 static final short IMG_QVGA_MENU_BUTTON_total_elements = 2;
	 static final short IMG_QVGA_ARROWS = 38;
	 static final short IMG_QVGA_ARROWS_total_elements = 8;
	 static final short IMG_QVGA_POPUP_WHITE = 39;
	 static final short IMG_QVGA_POPUP_WHITE_total_elements = 8;
	 static final short IMG_QVGA_POPUP_BROWN = 40;
	 static final short IMG_QVGA_POPUP_BROWN_total_elements = 8;
	 static final short IMG_QVGA_POPUP_BLUE = 41;
	 static final short IMG_QVGA_POPUP_BLUE_total_elements = 8;
	 static final short IMG_QVGA_TOP_BAR = 42;
	 static final short IMG_QVGA_TOP_BAR_total_elements = 5;
	 static final short IMG_QVGA_SCROLL_BAR = 43;
	 static final short IMG_QVGA_SCROLL_BAR_total_elements = 3;
	 static final short IMG_QVGA_SCROLL_MARKER = 44;
	 static final short IMG_QVGA_SCROLL_MARKER_total_elements = 3;
	 static final short IMG_QVGA_POPUP_BUTTONS = 45;
	 static final short IMG_QVGA_POPUP_BUTTONS_total_elements = 3;
	 static final short IMG_QVGA_COINS = 46;
	 static final short IMG_QVGA_COINS_total_elements = 4;
	 static final short IMG_QVGA_BIGCOINS = 47;
	 static final short IMG_QVGA_BIGCOINS_total_elements = 3;
	 static final short IMG_QVGA_CONFETTI = 48;
	 static final short IMG_QVGA_CONFETTI_total_elements = 7;
	 static final short IMG_QVGA_CONFETTI_45 = 49;
	 static final short IMG_QVGA_CONFETTI_45_total_elements = 7;
	 /**
	  * Each man/woman pair here sits on adjacent numbers with the man first: WINNER_MAN 50 and
	  * WINNER_WOMAN 51, then LOSER_MAN 52 and LOSER_WOMAN 53.
	  */
	 static final short IMG_QVGA_WINNER_MAN = 50;
	 static final short IMG_QVGA_WINNER_WOMAN = 51;
	 static final short IMG_QVGA_LOSER_MAN = 52;
	 static final short IMG_QVGA_LOSER_WOMAN = 53;
	 static final short IMG_QVGA_GOVERNOR_SIGN = 54;
	 static final short IMG_QVGA_TOWN_SIGN = 55;
	 static final short IMG_QVGA_WINNER_SHADOW = 56;
	 static final short IMG_QVGA_LOSER_SHADOW = 57;
	 static final short IMG_QVGA_GOV_MAN_SHADOW = 58;
	 static final short IMG_QVGA_GOV_WOMAN_SHADOW = 59;
	 /**
	  * The thirteen BUILDINGS entries run from 60 to 72 and the ROOFS entries from 73 to 85 in the
	  * same town order, so ROOFS_X = BUILDINGS_X + 13. For example, SANSABA is 60 and 73, and
	  * ELPASO is 72 and 85. Reordering one run without the other breaks that offset.
	  */
	 static final short IMG_QVGA_BUILDINGS_SANSABA = 60;
	 static final short IMG_QVGA_BUILDINGS_SANSABA_total_elements = 5;
	 static final short IMG_QVGA_BUILDINGS_LLANO = 61;
	 static final short IMG_QVGA_BUILDINGS_LLANO_total_elements = 5;
	 static final short IMG_QVGA_BUILDINGS_LAMPASAS = 62;
	 static final short IMG_QVGA_BUILDINGS_LAMPASAS_total_elements = 6;
	 static final short IMG_QVGA_BUILDINGS_BRADY = 63;
	 static final short IMG_QVGA_BUILDINGS_BRADY_total_elements = 6;
	 static final short IMG_QVGA_BUILDINGS_SANANTONIO = 64;
	 static final short IMG_QVGA_BUILDINGS_SANANTONIO_total_elements = 7;
	 static final short IMG_QVGA_BUILDINGS_MERIDIAN = 65;
	 static final short IMG_QVGA_BUILDINGS_MERIDIAN_total_elements = 6;
	 static final short IMG_QVGA_BUILDINGS_ELDORADO = 66;
	 static final short IMG_QVGA_BUILDINGS_ELDORADO_total_elements = 7;
	 static final short IMG_QVGA_BUILDINGS_BEEVILLE = 67;
	 static final short IMG_QVGA_BUILDINGS_BEEVILLE_total_elements = 10;
	 static final short IMG_QVGA_BUILDINGS_DALLAS = 68;
	 static final short IMG_QVGA_BUILDINGS_DALLAS_total_elements = 7;
	 static final short IMG_QVGA_BUILDINGS_FORTSTOCKTON = 69;
	 static final short IMG_QVGA_BUILDINGS_FORTSTOCKTON_total_elements = 17;
	 static final short IMG_QVGA_BUILDINGS_BROWNSVILLE = 70;
	 static final short IMG_QVGA_BUILDINGS_BROWNSVILLE_total_elements = 9;
	 static final short IMG_QVGA_BUILDINGS_BOSTON = 71;
	 static final short IMG_QVGA_BUILDINGS_BOSTON_total_elements = 8;
	 static final short IMG_QVGA_BUILDINGS_ELPASO = 72;
	 static final short IMG_QVGA_BUILDINGS_ELPASO_total_elements = 7;
	 /**
	  * Each count in this run repeats its BUILDINGS partner, ranging from 5 for SANSABA to 17 for
	  * FORTSTOCKTON, so the two runs stay element-for-element parallel.
	  */
	 static final short IMG_QVGA_ROOFS_SANSABA = 73;
	 static final short IMG_QVGA_ROOFS_SANSABA_total_elements = 5;
	 static final short IMG_QVGA_ROOFS_LLANO = 74;
	 static final short IMG_QVGA_ROOFS_LLANO_total_elements = 5;
	 static final short IMG_QVGA_ROOFS_LAMPASAS = 75;
	 static final short IMG_QVGA_ROOFS_LAMPASAS_total_elements = 6;
	 static final short IMG_QVGA_ROOFS_BRADY = 76;
	 static final short IMG_QVGA_ROOFS_BRADY_total_elements = 6;
	 static final short IMG_QVGA_ROOFS_SANANTONIO = 77;
	 static final short IMG_QVGA_ROOFS_SANANTONIO_total_elements = 7;
	 static final short IMG_QVGA_ROOFS_MERIDIAN = 78;
	 static final short IMG_QVGA_ROOFS_MERIDIAN_total_elements = 6;
	 static final short IMG_QVGA_ROOFS_ELDORADO = 79;
	 static final short IMG_QVGA_ROOFS_ELDORADO_total_elements = 7;
	 static final short IMG_QVGA_ROOFS_BEEVILLE = 80;
	 static final short IMG_QVGA_ROOFS_BEEVILLE_total_elements = 10;
	 static final short IMG_QVGA_ROOFS_DALLAS = 81;
	 static final short IMG_QVGA_ROOFS_DALLAS_total_elements = 7;
	 static final short IMG_QVGA_ROOFS_FORTSTOCKTON = 82;
	 static final short IMG_QVGA_ROOFS_FORTSTOCKTON_total_elements = 17;
	 static final short IMG_QVGA_ROOFS_BROWNSVILLE = 83;
	 static final short IMG_QVGA_ROOFS_BROWNSVILLE_total_elements = 9;
	 static final short IMG_QVGA_ROOFS_BOSTON = 84;
	 static final short IMG_QVGA_ROOFS_BOSTON_total_elements = 8;
	 static final short IMG_QVGA_ROOFS_ELPASO = 85;
	 static final short IMG_QVGA_ROOFS_ELPASO_total_elements = 7;
	 static final short IMG_QVGA_CHECKMARK = 86;
	 static final short IMG_QVGA_TEXAS = 87;
	 static final short IMG_QVGA_TEXAS_TILE = 88;
	 static final short IMG_QVGA_MAP_CIRCLE = 89;
	 static final short IMG_QVGA_MAP_MARKERS = 90;
	 static final short IMG_QVGA_MAP_MARKERS_total_elements = 7;
	 static final short IMG_QVGA_HORSE = 91;
	 static final short IMG_QVGA_CART = 92;
	 static final short IMG_QVGA_CARRIAGE = 93;
	 static final short IMG_QVGA_CAR = 94;
	 /**
	  * At 41, this is the largest count outside the fonts and the 52 cards.
	  */
	 static final short IMG_QVGA_DESERT_TILES = 95;
	 static final short IMG_QVGA_DESERT_TILES_total_elements = 41;
	 static final short IMG_QVGA_DESERT_SPRITES = 96;
	 static final short IMG_QVGA_DESERT_SPRITES_total_elements = 16;
	 static final short IMG_QVGA_TOWN_ARROWS = 97;
	 static final short IMG_QVGA_TOWN_ARROWS_total_elements = 2;
	 static final short IMG_QVGA_SPINNER = 98;
	 static final short IMG_QVGA_SPINNER_total_elements = 8;
	 static final short IMG_QVGA_VILLAGERS = 99;
	 static final short IMG_QVGA_VILLAGERS_total_elements = 20;
	 /**
	  * WOMAN_WALK is MAN_WALK + 1, and both hold 26 elements.
	  */
	 static final short IMG_QVGA_MAN_WALK = 100;
	 static final short IMG_QVGA_MAN_WALK_total_elements = 26;
	 static final short IMG_QVGA_WOMAN_WALK = 101;
	 static final short IMG_QVGA_WOMAN_WALK_total_elements = 26;
	 static final short IMG_QVGA_CASH_BG = 102;
	 static final short IMG_QVGA_CASH_TABLE_1 = 103;
	 static final short IMG_QVGA_CASH_TABLE_2 = 104;
	 static final short IMG_QVGA_CASH_TABLE_SHADOW = 105;
	 /**
	  * STRAW_n is 105 + n for n from 1 to 5, so STRAW_5 = 110. The suffix starts at 1, not 0,
	  * unlike MAP_n.
	  */
	 static final short IMG_QVGA_STRAW_1 = 106;
	 static final short IMG_QVGA_STRAW_2 = 107;
	 static final short IMG_QVGA_STRAW_3 = 108;
	 static final short IMG_QVGA_STRAW_4 = 109;
	 static final short IMG_QVGA_STRAW_5 = 110;
	 /**
	  * Both chair sets hold 6 elements and sit on adjacent numbers, 111 and 112.
	  */
	 static final short IMG_QVGA_CASH_CHAIRS_1 = 111;
	 static final short IMG_QVGA_CASH_CHAIRS_1_total_elements = 6;
	 static final short IMG_QVGA_CASH_CHAIRS_2 = 112;
	 static final short IMG_QVGA_CASH_CHAIRS_2_total_elements = 6;
	 static final short IMG_QVGA_SALOON_BG = 113;
	 static final short IMG_QVGA_SALOON_TABLE = 114;
	 static final short IMG_QVGA_SALOON_CHAIRS = 115;
	 static final short IMG_QVGA_SALOON_CHAIRS_total_elements = 8;
	 /**
	  * SALOON_LOGO_n is 115 + n for n from 1 to 13, for example SALOON_LOGO_13 = 128.
	  */
	 static final short IMG_QVGA_SALOON_LOGO_1 = 116;
	 static final short IMG_QVGA_SALOON_LOGO_2 = 117;
	 static final short IMG_QVGA_SALOON_LOGO_3 = 118;
	 static final short IMG_QVGA_SALOON_LOGO_4 = 119;
	 static final short IMG_QVGA_SALOON_LOGO_5 = 120;
	 static final short IMG_QVGA_SALOON_LOGO_6 = 121;
	 static final short IMG_QVGA_SALOON_LOGO_7 = 122;
	 static final short IMG_QVGA_SALOON_LOGO_8 = 123;
	 static final short IMG_QVGA_SALOON_LOGO_9 = 124;
	 static final short IMG_QVGA_SALOON_LOGO_10 = 125;
	 static final short IMG_QVGA_SALOON_LOGO_11 = 126;
	 static final short IMG_QVGA_SALOON_LOGO_12 = 127;
	 static final short IMG_QVGA_SALOON_LOGO_13 = 128;
	 /**
	  * HAT1_n is 128 + n for n from 1 to 25, so HAT1_25 = 153.
	  */
	 static final short IMG_QVGA_HAT1_1 = 129;
	 static final short IMG_QVGA_HAT1_2 = 130;
	 static final short IMG_QVGA_HAT1_3 = 131;
	 static final short IMG_QVGA_HAT1_4 = 132;
	 static final short IMG_QVGA_HAT1_5 = 133;
	 static final short IMG_QVGA_HAT1_6 = 134;
	 static final short IMG_QVGA_HAT1_7 = 135;
	 static final short IMG_QVGA_HAT1_8 = 136;
	 static final short IMG_QVGA_HAT1_9 = 137;
	 static final short IMG_QVGA_HAT1_10 = 138;
	 static final short IMG_QVGA_HAT1_11 = 139;
	 static final short IMG_QVGA_HAT1_12 = 140;
	 static final short IMG_QVGA_HAT1_13 = 141;
	 static final short IMG_QVGA_HAT1_14 = 142;
	 static final short IMG_QVGA_HAT1_15 = 143;
	 static final short IMG_QVGA_HAT1_16 = 144;
	 static final short IMG_QVGA_HAT1_17 = 145;
	 static final short IMG_QVGA_HAT1_18 = 146;
	 static final short IMG_QVGA_HAT1_19 = 147;
	 static final short IMG_QVGA_HAT1_20 = 148;
	 static final short IMG_QVGA_HAT1_21 = 149;
	 static final short IMG_QVGA_HAT1_22 = 150;
	 static final short IMG_QVGA_HAT1_23 = 151;
	 static final short IMG_QVGA_HAT1_24 = 152;
	 static final short IMG_QVGA_HAT1_25 = 153;
	 /**
	  * HAT2_n is 153 + n, which makes HAT2_n = HAT1_n + 25. For example, HAT1_1 is 129 and HAT2_1
	  * is 154.
	  */
	 static final short IMG_QVGA_HAT2_1 = 154;
	 static final short IMG_QVGA_HAT2_2 = 155;
	 static final short IMG_QVGA_HAT2_3 = 156;
	 static final short IMG_QVGA_HAT2_4 = 157;
	 static final short IMG_QVGA_HAT2_5 = 158;
	 static final short IMG_QVGA_HAT2_6 = 159;
	 static final short IMG_QVGA_HAT2_7 = 160;
	 static final short IMG_QVGA_HAT2_8 = 161;
	 static final short IMG_QVGA_HAT2_9 = 162;
	 static final short IMG_QVGA_HAT2_10 = 163;
	 static final short IMG_QVGA_HAT2_11 = 164;
	 static final short IMG_QVGA_HAT2_12 = 165;
	 static final short IMG_QVGA_HAT2_13 = 166;
	 static final short IMG_QVGA_HAT2_14 = 167;
	 static final short IMG_QVGA_HAT2_15 = 168;
	 static final short IMG_QVGA_HAT2_16 = 169;
	 static final short IMG_QVGA_HAT2_17 = 170;
	 static final short IMG_QVGA_HAT2_18 = 171;
	 static final short IMG_QVGA_HAT2_19 = 172;
	 static final short IMG_QVGA_HAT2_20 = 173;
	 static final short IMG_QVGA_HAT2_21 = 174;
	 static final short IMG_QVGA_HAT2_22 = 175;
	 static final short IMG_QVGA_HAT2_23 = 176;
	 static final short IMG_QVGA_HAT2_24 = 177;
	 static final short IMG_QVGA_HAT2_25 = 178;
	 /**
	  * HANDS_LEFT has five entries, 179 to 183, while HANDS_RIGHT has only four, 184 to 187, and
	  * each holds 7 elements. So HANDS_LEFT_n = 178 + n and HANDS_RIGHT_n = 183 + n.
	  */
	 static final short IMG_QVGA_HANDS_LEFT_1 = 179;
	 static final short IMG_QVGA_HANDS_LEFT_1_total_elements = 7;
	 static final short IMG_QVGA_HANDS_LEFT_2 = 180;
	 static final short IMG_QVGA_HANDS_LEFT_2_total_elements = 7;
	 static final short IMG_QVGA_HANDS_LEFT_3 = 181;
	 static final short IMG_QVGA_HANDS_LEFT_3_total_elements = 7;
	 static final short IMG_QVGA_HANDS_LEFT_4 = 182;
	 static final short IMG_QVGA_HANDS_LEFT_4_total_elements = 7;
	 static final short IMG_QVGA_HANDS_LEFT_5 = 183;
	 static final short IMG_QVGA_HANDS_LEFT_5_total_elements = 7;
	 static final short IMG_QVGA_HANDS_RIGHT_1 = 184;
	 static final short IMG_QVGA_HANDS_RIGHT_1_total_elements = 7;
	 static final short IMG_QVGA_HANDS_RIGHT_2 = 185;
	 static final short IMG_QVGA_HANDS_RIGHT_2_total_elements = 7;
	 static final short IMG_QVGA_HANDS_RIGHT_3 = 186;
	 static final short IMG_QVGA_HANDS_RIGHT_3_total_elements = 7;
	 static final short IMG_QVGA_HANDS_RIGHT_4 = 187;
	 static final short IMG_QVGA_HANDS_RIGHT_4_total_elements = 7;
	 /**
	  * DIAG_LEFT_n is 187 + n for n from 1 to 5, and DIAG_RIGHT_n is 192 + n for n from 1 to 4.
	  * This repeats the five/four split of the non-diagonal hands, but these entries have no
	  * _total_elements constant.
	  */
	 static final short IMG_QVGA_HANDS_DIAG_LEFT_1 = 188;
	 static final short IMG_QVGA_HANDS_DIAG_LEFT_2 = 189;
	 static final short IMG_QVGA_HANDS_DIAG_LEFT_3 = 190;
	 static final short IMG_QVGA_HANDS_DIAG_LEFT_4 = 191;
	 static final short IMG_QVGA_HANDS_DIAG_LEFT_5 = 192;
	 static final short IMG_QVGA_HANDS_DIAG_RIGHT_1 = 193;
	 static final short IMG_QVGA_HANDS_DIAG_RIGHT_2 = 194;
	 static final short IMG_QVGA_HANDS_DIAG_RIGHT_3 = 195;
	 static final short IMG_QVGA_HANDS_DIAG_RIGHT_4 = 196;
	 /**
	  * CARDS holds 52 elements and CARDBACKS holds 3, on adjacent numbers 197 and 198.
	  */
	 static final short IMG_QVGA_CARDS = 197;
	 static final short IMG_QVGA_CARDS_total_elements = 52;
	 static final short IMG_QVGA_CARDBACKS = 198;
	 static final short IMG_QVGA_CARDBACKS_total_elements = 3;
	 static final short IMG_QVGA_DISCS = 199;
	 static final short IMG_QVGA_DISCS_total_elements = 4;
	 static final short IMG_QVGA_CHIPS = 200;
	 /**
	  * CHIPS holds 14 elements, while the DISCS entry just before it holds 4.
	  */
	 static final short IMG_QVGA_CHIPS_total_elements = 14;
	 static final short IMG_QVGA_HOUSES = 201;
	 static final short IMG_QVGA_HOUSES_total_elements = 4;
	 static final short IMG_QVGA_STATUSSIGN = 202;
	 /**
	  * The three wood button entries are consecutive: 203 for the plain button, 204 for the inner
	  * part and 205 for the pressed one.
	  */
	 static final short IMG_QVGA_WOOD_BUTTON = 203;
	 static final short IMG_QVGA_WOOD_BUTTON_INNER = 204;
	 static final short IMG_QVGA_WOOD_BUTTON_PRESSED = 205;
	 /**
	  * Each _LS entry directly follows its base entry: WOOD_STRIP 206 and WOOD_STRIP_LS 207, then
	  * TOP_INFO 209 and TOP_INFO_LS 210.
	  */
	 static final short IMG_QVGA_WOOD_STRIP = 206;
	 static final short IMG_QVGA_WOOD_STRIP_LS = 207;
	 static final short IMG_QVGA_WOOD_STRIP_SMALL = 208;
	 static final short IMG_QVGA_TOP_INFO = 209;
	 static final short IMG_QVGA_TOP_INFO_LS = 210;
	 static final short IMG_QVGA_CHIPS_INFO = 211;
	 static final short IMG_QVGA_RAISE_INFO = 212;
	 static final short IMG_QVGA_RAISEBAR_MID = 213;
	 static final short IMG_QVGA_RAISEBAR_OVERLAY = 214;
	 static final short IMG_QVGA_RAISEBAR_OVERLAY_total_elements = 2;
	 /**
	  * Equals one more than the highest asset number, 214, and therefore the count of numbers 0 to
	  * 214, so an array sized by it has one slot per asset above. Adding an asset at 215 would
	  * need this raised to 216.
	  */
	 static final short NUMBER_OF_ASSETS = 215;
}
