/*
 * Assigns each named image asset a fixed short index and, for assets made of several elements, a
 * companion _total_elements count. Because the fields sit in an interface, Java makes each one
 * implicitly public, static and final, so any class that implements or references the interface
 * reads them as constants. The indices run densely from 0 to 212. The seven HF_ font values take
 * the even slots 0 to 12 and their IMG_ partners take the odd slots 1 to 13, so NUMBER_OF_ASSETS
 * (213) equals the number of distinct indices. The last three fields give the segment size and
 * total byte size used to split one file into parts.
 */
package c2ma.android.GovernorOfPoker.qhd3;

/**
 * Holds only constants and no methods, so implementing it adds no behaviour and only brings the
 * names into scope unqualified.
 */
public interface imagelabels 
{
	/**
	 * Each font has an IMG_ index and an HF_ index one lower, here 1 and 0; the pairs are 0/1,
	 * 2/3, 4/5, 6/7, 8/9, 10/11 and 12/13. Values are written as int literals and Java accepts
	 * them into short only because each is a constant within -32768..32767, so an index above
	 * 32767 here would not compile.
	 */
	public static short IMG_FONT_WVGA_LARGE = 1;
	/**
	 * All seven fonts declare the same count of 122, each in its own field, so changing one font's
	 * count leaves the others untouched.
	 */
	public static short IMG_FONT_WVGA_LARGE_total_elements = 122;
	
	public static short IMG_FONT_WVGA_MEDIUM_SELECT = 5;
	public static short IMG_FONT_WVGA_MEDIUM_SELECT_total_elements = 122;
	
	public static short IMG_FONT_WVGA_MEDIUM = 3;
	public static short IMG_FONT_WVGA_MEDIUM_total_elements = 122;
	
	public static short IMG_FONT_WVGA_SMALL_YELLOW = 11;
	public static short IMG_FONT_WVGA_SMALL_YELLOW_total_elements = 122;
	
	public static short IMG_FONT_WVGA_MEDIUM_LIGHT = 7;
	public static short IMG_FONT_WVGA_MEDIUM_LIGHT_total_elements = 122;
	
	public static short IMG_FONT_WVGA_SMALL_WHITE = 9;
	public static short IMG_FONT_WVGA_SMALL_WHITE_total_elements = 122;
	
	public static short IMG_FONT_WVGA_SMALL_BLACK = 13;
	public static short IMG_FONT_WVGA_SMALL_BLACK_total_elements = 122;
	
	/**
	 * MAP_0 to MAP_12 take the consecutive indices 14 to 26, so MAP_0 + n equals MAP_n for n from
	 * 0 to 12; putting another asset inside this run would break that relation.
	 */
	public static short MAP_0 = 14;
	public static short MAP_1 = 15;
	public static short MAP_2 = 16;
	public static short MAP_3 = 17;
	public static short MAP_4 = 18;
	public static short MAP_5 = 19;
	public static short MAP_6 = 20;
	public static short MAP_7 = 21;
	public static short MAP_8 = 22;
	public static short MAP_9 = 23;
	public static short MAP_10 = 24;
	public static short MAP_11 = 25;
	public static short MAP_12 = 26;
	
	public static short IMG_WVGA_C2M = 27;
	public static short IMG_WVGA_YOUDA = 28;
	
	/**
	 * The desert group is split: the base image and three backgrounds hold 29 to 32, while its
	 * tiles and sprites sit at 68 and 69, so the group is not one contiguous range.
	 */
	public static short IMG_WVGA_DESERT = 29;
	public static short IMG_WVGA_DESERT_BG1 = 30;
	public static short IMG_WVGA_DESERT_BG2 = 31;
	public static short IMG_WVGA_DESERT_BG3 = 32;
	/**
	 * A _total_elements value uses no index slots of its own: TILES has 41 elements at index 68,
	 * yet SPRITES is the very next index, 69.
	 */
	public static short IMG_WVGA_DESERT_TILES = 68;
	public static short IMG_WVGA_DESERT_TILES_total_elements = 41;
	public static short IMG_WVGA_DESERT_SPRITES = 69;
	public static short IMG_WVGA_DESERT_SPRITES_total_elements = 16;
	
	public static short IMG_WVGA_REDSCREEN = 33;
	public static short IMG_WVGA_MENU_LOGO = 34;
	public static short IMG_WVGA_MENU_BUTTON = 37;
	public static short IMG_WVGA_MENU_BUTTON_total_elements = 2;
	
	public static short IMG_WVGA_TOP_BAR = 42;
	public static short IMG_WVGA_TOP_BAR_total_elements = 5;

	/**
	 * TOP_INFO is declared among the 40s but takes 207, as CHIPS_INFO takes 208 and
	 * WOOD_STRIP_SMALL 211, so declaration order does not follow index order.
	 */
	public static short IMG_WVGA_TOP_INFO = 207;
	public static short IMG_WVGA_POPUP_WHITE = 39;
	public static short IMG_WVGA_POPUP_WHITE_total_elements = 8;
	public static short IMG_WVGA_POPUP_BROWN = 40;
	public static short IMG_WVGA_POPUP_BROWN_total_elements = 8;
	public static short IMG_WVGA_POPUP_BLUE = 41;
	public static short IMG_WVGA_POPUP_BLUE_total_elements = 8;
	/**
	 * The four vehicles occupy 64 to 67 in the order horse, cart, carriage, car, which differs
	 * from the order they are declared in.
	 */
	public static short IMG_WVGA_HORSE = 64;
	public static short IMG_WVGA_CAR = 67;
	public static short IMG_WVGA_CARRIAGE = 66;
	public static short IMG_WVGA_CART = 65;
	
	public static short IMG_WVGA_POPUP_BUTTONS = 45;
	public static short IMG_WVGA_POPUP_BUTTONS_total_elements = 3;
	
	public static short IMG_WVGA_SCROLL_BAR = 43;
	public static short IMG_WVGA_SCROLL_BAR_total_elements = 3;
	
	public static short IMG_WVGA_SCROLL_MARKER = 44;
	public static short IMG_WVGA_SCROLL_MARKER_total_elements = 3;
	
	public static short IMG_WVGA_TOWN_ARROWS = 70;
	public static short IMG_WVGA_TOWN_ARROWS_total_elements = 2;
	public static short IMG_WVGA_ARROWS = 38;
	public static short IMG_WVGA_ARROWS_total_elements = 8;
	
	public static short IMG_WVGA_SPINNER = 71;
	public static short IMG_WVGA_SPINNER_total_elements = 8;
	
	/**
	 * The card group 197 to 200 is consecutive: cards with 52 elements, card backs with 3, discs
	 * with 4 and chips with 14.
	 */
	public static short IMG_WVGA_CARDS = 197;
	public static short IMG_WVGA_CARDS_total_elements = 52;
	public static short IMG_WVGA_CARDBACKS = 198;
	public static short IMG_WVGA_CARDBACKS_total_elements = 3;
	public static short IMG_WVGA_DISCS = 199;
	public static short IMG_WVGA_DISCS_total_elements = 4;
	public static short IMG_WVGA_CHIPS = 200;
	public static short IMG_WVGA_CHIPS_total_elements = 14;
	public static short IMG_WVGA_CHIPS_INFO = 208;
	
	/**
	 * WOMAN (35) has the lower index than MAN (36), unlike the WINNER, LOSER, shadow and WALK
	 * pairs, where the man takes the lower index of the two.
	 */
	public static short IMG_WVGA_MAN = 36;
	public static short IMG_WVGA_WOMAN = 35;
	
	public static short IMG_WVGA_MAP_CIRCLE = 62;
	
	public static short IMG_WVGA_MAP_MARKERS =  63;
	public static short IMG_WVGA_MAP_MARKERS_total_elements = 7;
	
	public static short IMG_WVGA_TEXAS = 60;
	public static short IMG_WVGA_TEXAS_TILE = 61;
	
	public static short IMG_WVGA_MAN_WALK = 73;
	public static short IMG_WVGA_MAN_WALK_total_elements = 26;
	
	public static short IMG_WVGA_WOMAN_WALK = 74;
	public static short IMG_WVGA_WOMAN_WALK_total_elements = 26;

	public static short IMG_WVGA_COINS = 46;
	public static short IMG_WVGA_COINS_total_elements = 4;
	
	public static short IMG_WVGA_BIGCOINS = 47;
	public static short IMG_WVGA_BIGCOINS_total_elements = 3;
	
	public static short IMG_WVGA_CONFETTI = 48;
	public static short IMG_WVGA_CONFETTI_total_elements = 7;
	
	public static short IMG_WVGA_CONFETTI_45 = 49;
	public static short IMG_WVGA_CONFETTI_45_total_elements = 7;
	
	/**
	 * WINNER, LOSER, sign and shadow images together fill 50 to 59 without gaps, with the two
	 * signs at 54 and 55 between the loser figures and the shadows.
	 */
	public static short IMG_WVGA_WINNER_MAN = 50;
	public static short IMG_WVGA_WINNER_WOMAN = 51;
	public static short IMG_WVGA_WINNER_SHADOW = 56;
	public static short IMG_WVGA_LOSER_SHADOW = 57;
	public static short IMG_WVGA_GOVERNOR_SIGN = 54;
	public static short IMG_WVGA_TOWN_SIGN = 55;
	public static short IMG_WVGA_GOV_MAN_SHADOW = 58;
	public static short IMG_WVGA_GOV_WOMAN_SHADOW = 59;
	
	public static short IMG_WVGA_VILLAGERS = 72;
	public static short IMG_WVGA_VILLAGERS_total_elements = 20;
	
	public static short IMG_WVGA_LOSER_MAN = 52;
	public static short IMG_WVGA_LOSER_WOMAN = 53;
	
	/**
	 * BUILDINGS_ fills 75 to 87 and ROOFS_ fills 88 to 100 in the same town order, so each town's
	 * roof index is its building index plus 13. Adding a town to one list without the other breaks
	 * that offset.
	 */
	public static short IMG_WVGA_BUILDINGS_SANSABA = 75;
	public static short IMG_WVGA_BUILDINGS_SANSABA_total_elements = 5;
	public static short IMG_WVGA_BUILDINGS_LLANO = 76;
	public static short IMG_WVGA_BUILDINGS_LLANO_total_elements = 5;
	public static short IMG_WVGA_BUILDINGS_LAMPASAS = 77;
	public static short IMG_WVGA_BUILDINGS_LAMPASAS_total_elements = 6;
	public static short IMG_WVGA_BUILDINGS_BRADY = 78;
	public static short IMG_WVGA_BUILDINGS_BRADY_total_elements = 6;
	public static short IMG_WVGA_BUILDINGS_SANANTONIO = 79;
	public static short IMG_WVGA_BUILDINGS_SANANTONIO_total_elements = 7;
	public static short IMG_WVGA_BUILDINGS_MERIDIAN = 80;
	public static short IMG_WVGA_BUILDINGS_MERIDIAN_total_elements = 6;
	public static short IMG_WVGA_BUILDINGS_ELDORADO = 81;
	public static short IMG_WVGA_BUILDINGS_ELDORADO_total_elements = 7;
	public static short IMG_WVGA_BUILDINGS_BEEVILLE = 82;
	public static short IMG_WVGA_BUILDINGS_BEEVILLE_total_elements = 10;
	public static short IMG_WVGA_BUILDINGS_DALLAS = 83;
	public static short IMG_WVGA_BUILDINGS_DALLAS_total_elements = 7;
	public static short IMG_WVGA_BUILDINGS_FORTSTOCKTON = 84;
	public static short IMG_WVGA_BUILDINGS_FORTSTOCKTON_total_elements = 17;
	public static short IMG_WVGA_BUILDINGS_BROWNSVILLE = 85;
	public static short IMG_WVGA_BUILDINGS_BROWNSVILLE_total_elements = 9;
	public static short IMG_WVGA_BUILDINGS_BOSTON = 86;
	public static short IMG_WVGA_BUILDINGS_BOSTON_total_elements = 8;
	public static short IMG_WVGA_BUILDINGS_ELPASO = 87;
	public static short IMG_WVGA_BUILDINGS_ELPASO_total_elements = 7;
	
	/**
	 * Every town's count here equals its BUILDINGS_ count, from 5 for SANSABA and LLANO up to 17
	 * for FORTSTOCKTON, and the two lists have to be kept equal when either changes.
	 */
	public static short IMG_WVGA_ROOFS_SANSABA = 88;
	public static short IMG_WVGA_ROOFS_SANSABA_total_elements = 5;
	public static short IMG_WVGA_ROOFS_LLANO = 89;
	public static short IMG_WVGA_ROOFS_LLANO_total_elements = 5;
	public static short IMG_WVGA_ROOFS_LAMPASAS = 90;
	public static short IMG_WVGA_ROOFS_LAMPASAS_total_elements = 6;
	public static short IMG_WVGA_ROOFS_BRADY = 91;
	public static short IMG_WVGA_ROOFS_BRADY_total_elements = 6;
	public static short IMG_WVGA_ROOFS_SANANTONIO = 92;
	public static short IMG_WVGA_ROOFS_SANANTONIO_total_elements = 7;
	public static short IMG_WVGA_ROOFS_MERIDIAN = 93;
	public static short IMG_WVGA_ROOFS_MERIDIAN_total_elements = 6;
	public static short IMG_WVGA_ROOFS_ELDORADO = 94;
	public static short IMG_WVGA_ROOFS_ELDORADO_total_elements = 7;
	public static short IMG_WVGA_ROOFS_BEEVILLE = 95;
	public static short IMG_WVGA_ROOFS_BEEVILLE_total_elements = 10;
	public static short IMG_WVGA_ROOFS_DALLAS = 96;
	public static short IMG_WVGA_ROOFS_DALLAS_total_elements = 7;
	public static short IMG_WVGA_ROOFS_FORTSTOCKTON = 97;
	public static short IMG_WVGA_ROOFS_FORTSTOCKTON_total_elements = 17;
	public static short IMG_WVGA_ROOFS_BROWNSVILLE = 98;
	public static short IMG_WVGA_ROOFS_BROWNSVILLE_total_elements = 9;
	public static short IMG_WVGA_ROOFS_BOSTON = 99;
	public static short IMG_WVGA_ROOFS_BOSTON_total_elements = 8;
	public static short IMG_WVGA_ROOFS_ELPASO = 100;
	public static short IMG_WVGA_ROOFS_ELPASO_total_elements = 7;
	
	public static short IMG_WVGA_CHECKMARK = 101;
	
	/**
	 * The cash scene takes 102 to 105, then the straws take 106 to 110, so the two chair sets at
	 * 111 and 112 are not adjacent to the table indices.
	 */
	public static short IMG_WVGA_CASH_BG = 102;
	public static short IMG_WVGA_CASH_TABLE_1 = 103;
	public static short IMG_WVGA_CASH_TABLE_2 = 104;
	public static short IMG_WVGA_CASH_TABLE_SHADOW = 105;
	public static short IMG_WVGA_CASH_CHAIRS_1 = 111;
	public static short IMG_WVGA_CASH_CHAIRS_1_total_elements = 6;
	public static short IMG_WVGA_CASH_CHAIRS_2 = 112;
	public static short IMG_WVGA_CASH_CHAIRS_2_total_elements = 6;
	
	/**
	 * STRAW_n equals 105 + n for n from 1 to 5, e.g. STRAW_5 is 110.
	 */
	public static short IMG_WVGA_STRAW_1 = 106;
	public static short IMG_WVGA_STRAW_2 = 107;
	public static short IMG_WVGA_STRAW_3 = 108;
	public static short IMG_WVGA_STRAW_4 = 109;
	public static short IMG_WVGA_STRAW_5 = 110;
	
	/**
	 * The saloon background, table and chairs take 113 to 115, and SALOON_LOGO_n equals 115 + n
	 * for n from 1 to 13, ending at 128.
	 */
	public static short IMG_WVGA_SALOON_BG = 113;
	public static short IMG_WVGA_SALOON_TABLE = 114;
	public static short IMG_WVGA_SALOON_CHAIRS = 115;
	public static short IMG_WVGA_SALOON_CHAIRS_total_elements = 8;
	public static short IMG_WVGA_SALOON_LOGO_1 = 116;
	public static short IMG_WVGA_SALOON_LOGO_2 = 117;
	public static short IMG_WVGA_SALOON_LOGO_3 = 118;
	public static short IMG_WVGA_SALOON_LOGO_4 = 119;
	public static short IMG_WVGA_SALOON_LOGO_5 = 120;
	public static short IMG_WVGA_SALOON_LOGO_6 = 121;
	public static short IMG_WVGA_SALOON_LOGO_7 = 122;
	public static short IMG_WVGA_SALOON_LOGO_8 = 123;
	public static short IMG_WVGA_SALOON_LOGO_9 = 124;
	public static short IMG_WVGA_SALOON_LOGO_10 = 125;
	public static short IMG_WVGA_SALOON_LOGO_11 = 126;
	public static short IMG_WVGA_SALOON_LOGO_12 = 127;
	public static short IMG_WVGA_SALOON_LOGO_13 = 128;
	
	/**
	 * HAT1_n equals 128 + n for n from 1 to 25, so HAT1_25 is 153 and HAT2_1 follows at 154.
	 */
	public static short IMG_WVGA_HAT1_1 = 129;
	public static short IMG_WVGA_HAT1_2 = 130;
	public static short IMG_WVGA_HAT1_3 = 131;
	public static short IMG_WVGA_HAT1_4 = 132;
	public static short IMG_WVGA_HAT1_5 = 133;
	public static short IMG_WVGA_HAT1_6 = 134;
	public static short IMG_WVGA_HAT1_7 = 135;
	public static short IMG_WVGA_HAT1_8 = 136;
	public static short IMG_WVGA_HAT1_9 = 137;
	public static short IMG_WVGA_HAT1_10 = 138;
	public static short IMG_WVGA_HAT1_11 = 139;
	public static short IMG_WVGA_HAT1_12 = 140;
	public static short IMG_WVGA_HAT1_13 = 141;
	public static short IMG_WVGA_HAT1_14 = 142;
	public static short IMG_WVGA_HAT1_15 = 143;
	public static short IMG_WVGA_HAT1_16 = 144;
	public static short IMG_WVGA_HAT1_17 = 145;
	public static short IMG_WVGA_HAT1_18 = 146;
	public static short IMG_WVGA_HAT1_19 = 147;
	public static short IMG_WVGA_HAT1_20 = 148;
	public static short IMG_WVGA_HAT1_21 = 149;
	public static short IMG_WVGA_HAT1_22 = 150;
	public static short IMG_WVGA_HAT1_23 = 151;
	public static short IMG_WVGA_HAT1_24 = 152;
	public static short IMG_WVGA_HAT1_25 = 153;
	
	/**
	 * HAT2_n equals 153 + n for n from 1 to 25, ending at 178 just before the hand images.
	 */
	public static short IMG_WVGA_HAT2_1 = 154;
	public static short IMG_WVGA_HAT2_2 = 155;
	public static short IMG_WVGA_HAT2_3 = 156;
	public static short IMG_WVGA_HAT2_4 = 157;
	public static short IMG_WVGA_HAT2_5 = 158;
	public static short IMG_WVGA_HAT2_6 = 159;
	public static short IMG_WVGA_HAT2_7 = 160;
	public static short IMG_WVGA_HAT2_8 = 161;
	public static short IMG_WVGA_HAT2_9 = 162;
	public static short IMG_WVGA_HAT2_10 = 163;
	public static short IMG_WVGA_HAT2_11 = 164;
	public static short IMG_WVGA_HAT2_12 = 165;
	public static short IMG_WVGA_HAT2_13 = 166;
	public static short IMG_WVGA_HAT2_14 = 167;
	public static short IMG_WVGA_HAT2_15 = 168;
	public static short IMG_WVGA_HAT2_16 = 169;
	public static short IMG_WVGA_HAT2_17 = 170;
	public static short IMG_WVGA_HAT2_18 = 171;
	public static short IMG_WVGA_HAT2_19 = 172;
	public static short IMG_WVGA_HAT2_20 = 173;
	public static short IMG_WVGA_HAT2_21 = 174;
	public static short IMG_WVGA_HAT2_22 = 175;
	public static short IMG_WVGA_HAT2_23 = 176;
	public static short IMG_WVGA_HAT2_24 = 177;
	public static short IMG_WVGA_HAT2_25 = 178;
	
	/**
	 * Left hands run 179 to 183 (five sets) and right hands 184 to 187 (four sets), each with 7
	 * elements; with the same number n, LEFT_n exists for n up to 5 but RIGHT_n only up to 4.
	 */
	public static short IMG_WVGA_HANDS_LEFT_1 = 179;
	public static short IMG_WVGA_HANDS_LEFT_1_total_elements = 7;
	public static short IMG_WVGA_HANDS_LEFT_2 = 180;
	public static short IMG_WVGA_HANDS_LEFT_2_total_elements = 7;
	public static short IMG_WVGA_HANDS_LEFT_3 = 181;
	public static short IMG_WVGA_HANDS_LEFT_3_total_elements = 7;
	public static short IMG_WVGA_HANDS_LEFT_4 = 182;
	public static short IMG_WVGA_HANDS_LEFT_4_total_elements = 7;
	public static short IMG_WVGA_HANDS_LEFT_5 = 183;
	public static short IMG_WVGA_HANDS_LEFT_5_total_elements = 7;
	public static short IMG_WVGA_HANDS_RIGHT_1 = 184;
	public static short IMG_WVGA_HANDS_RIGHT_1_total_elements = 7;
	public static short IMG_WVGA_HANDS_RIGHT_2 = 185;
	public static short IMG_WVGA_HANDS_RIGHT_2_total_elements = 7;
	public static short IMG_WVGA_HANDS_RIGHT_3 = 186;
	public static short IMG_WVGA_HANDS_RIGHT_3_total_elements = 7;
	public static short IMG_WVGA_HANDS_RIGHT_4 = 187;
	public static short IMG_WVGA_HANDS_RIGHT_4_total_elements = 7;
	
	/**
	 * Diagonal hands follow the same five-left, four-right split at 188 to 192 and 193 to 196, and
	 * none of them declares a _total_elements count.
	 */
	public static short IMG_WVGA_HANDS_DIAG_LEFT_1 = 188;
	public static short IMG_WVGA_HANDS_DIAG_LEFT_2 = 189;
	public static short IMG_WVGA_HANDS_DIAG_LEFT_3 = 190;
	public static short IMG_WVGA_HANDS_DIAG_LEFT_4 = 191;
	public static short IMG_WVGA_HANDS_DIAG_LEFT_5 = 192;
	public static short IMG_WVGA_HANDS_DIAG_RIGHT_1 = 193;
	public static short IMG_WVGA_HANDS_DIAG_RIGHT_2 = 194;
	public static short IMG_WVGA_HANDS_DIAG_RIGHT_3 = 195;
	public static short IMG_WVGA_HANDS_DIAG_RIGHT_4 = 196;
	
	public static short IMG_WVGA_HOUSES = 201;
	public static short IMG_WVGA_HOUSES_total_elements = 4;
	public static short IMG_WVGA_STATUSSIGN = 202;
	
	/**
	 * The three wood button images are consecutive at 203 to 205, with the strip at 206, while the
	 * small strip is placed apart at 211.
	 */
	public static short IMG_WVGA_WOOD_BUTTON = 203;
	public static short IMG_WVGA_WOOD_BUTTON_INNER = 204;
	public static short IMG_WVGA_WOOD_BUTTON_PRESSED = 205;
	public static short IMG_WVGA_WOOD_STRIP = 206;
	public static short IMG_WVGA_WOOD_STRIP_SMALL = 211;
	
	/**
	 * The raise images are not contiguous: RAISE_INFO at 209 and RAISEBAR_MID at 210 are separated
	 * from the two-element overlay at 212 by WOOD_STRIP_SMALL.
	 */
	public static short IMG_WVGA_RAISE_INFO = 209;
	public static short IMG_WVGA_RAISEBAR_MID = 210;
	public static short IMG_WVGA_RAISEBAR_OVERLAY = 212;
	public static short IMG_WVGA_RAISEBAR_OVERLAY_total_elements = 2;

	
	/**
	 * One past the highest index, 212, and equal to the count of distinct indices 0 to 212 above;
	 * a new asset would take 213 and this value would have to rise to 214 so that an array sized
	 * by it still covers every index.
	 */
	public static short NUMBER_OF_ASSETS = 213;	
	
	
	/**
	 * Each HF_ value is its IMG_ font's index minus one, e.g. HF_FONT_WVGA_SMALL_BLACK 12 against
	 * IMG_FONT_WVGA_SMALL_BLACK 13; together these fill the even slots no IMG_ name uses.
	 */
	public static short HF_FONT_WVGA_LARGE = 0;
	public static short HF_FONT_WVGA_MEDIUM_SELECT = 4;
	public static short HF_FONT_WVGA_SMALL_YELLOW = 10;
	public static short HF_FONT_WVGA_MEDIUM = 2;
	public static short HF_FONT_WVGA_MEDIUM_LIGHT = 6;
	public static short HF_FONT_WVGA_SMALL_WHITE = 8;
	public static short HF_FONT_WVGA_SMALL_BLACK = 12;
	
	public static boolean SEGMENTEDIFILE = true; //segment the I file
	/**
	 * 1048576 is 2^20 bytes. Split into parts of this size, FILE_SIZE_OF_I gives 15 full parts
	 * (15,728,640 bytes) plus a last part of 173,635 bytes, 16 parts in all.
	 */
	public static int SEGMENT_SIZE = 1048576; //segment into 1 MB parts
	/**
	 * Declared int because 15,902,275 is far beyond short's 32,767 limit; the size is stated as a
	 * fixed number, so it has to be updated whenever the file's size changes.
	 */
	public static int FILE_SIZE_OF_I = 15902275;
}
