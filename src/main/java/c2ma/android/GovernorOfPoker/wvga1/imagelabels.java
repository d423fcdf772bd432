/*
 * Assigns a fixed short index to each of 214 image and font assets, and records the size and
 * segment layout of the asset file those indices refer to. Indices run without gaps from 0 to 213,
 * in the order the constants are declared. Constants ending in _total_elements take no index. Each
 * one gives the element count of the asset declared on the line just below it. Because every field
 * is a compile-time constant, classes that use them copy the values in at compile time, so
 * changing a value means recompiling every class that reads it.
 */
package c2ma.android.GovernorOfPoker.wvga1;

/**
 * Fields of an interface are implicitly public, static and final, so the modifiers written here
 * change nothing. Any class that implements this interface can use the names without qualifying
 * them.
 */
public interface imagelabels {	
	/**
	 * A constant true flag. Code that tests it always takes the same branch until the value is
	 * changed and the code that reads it is recompiled.
	 */
	static final boolean SEGMENTEDIFILE = true;
	/**
	 * 1048576 is 2 to the 20th power, which is 1024 * 1024 bytes.
	 */
	static final int SEGMENT_SIZE = 1048576;
	/**
	 * If the file is read in blocks of SEGMENT_SIZE, 10687711 bytes fill 10 whole blocks (10 *
	 * 1048576 = 10485760) and leave 201951 bytes for an eleventh, shorter block.
	 */
	static final int FILE_SIZE_OF_I = 10687711;	/* in bytes */
	/**
	 * This must equal the highest index plus one. The last index is IMG_WVGA_RAISEBAR_OVERLAY =
	 * 213, so the count is 214. Inserting or removing an asset means renumbering every later index
	 * and adjusting this count to match.
	 */
	static final short NUMBER_OF_ASSETS = 214;
	/**
	 * The seven fonts take indices 0 to 13 in pairs. The HF_ constant of each font has the even
	 * index and its IMG_ constant has the following odd one, so for any of them IMG_x = HF_x + 1.
	 */
	static final short HF_FONT_WVGA_LARGE = 0;
	/**
	 * A count, not an index. Every font image group declares 122 elements, and none of these
	 * counts moves the index sequence.
	 */
	static final short IMG_FONT_WVGA_LARGE_total_elements = 122;
	static final short IMG_FONT_WVGA_LARGE = 1;

	static final short HF_FONT_WVGA_MEDIUM = 2;
	static final short IMG_FONT_WVGA_MEDIUM_total_elements = 122;
	static final short IMG_FONT_WVGA_MEDIUM = 3;

	static final short HF_FONT_WVGA_MEDIUM_SELECT = 4;
	static final short IMG_FONT_WVGA_MEDIUM_SELECT_total_elements = 122;
	static final short IMG_FONT_WVGA_MEDIUM_SELECT = 5;

	static final short HF_FONT_WVGA_MEDIUM_LIGHT = 6;
	static final short IMG_FONT_WVGA_MEDIUM_LIGHT_total_elements = 122;
	static final short IMG_FONT_WVGA_MEDIUM_LIGHT = 7;

	static final short HF_FONT_WVGA_SMALL_WHITE = 8;
	static final short IMG_FONT_WVGA_SMALL_WHITE_total_elements = 122;
	static final short IMG_FONT_WVGA_SMALL_WHITE = 9;

	static final short HF_FONT_WVGA_SMALL_YELLOW = 10;
	static final short IMG_FONT_WVGA_SMALL_YELLOW_total_elements = 122;
	static final short IMG_FONT_WVGA_SMALL_YELLOW = 11;

	static final short HF_FONT_WVGA_SMALL_BLACK = 12;
	static final short IMG_FONT_WVGA_SMALL_BLACK_total_elements = 122;
	static final short IMG_FONT_WVGA_SMALL_BLACK = 13;

	/**
	 * The thirteen maps take the contiguous indices 14 to 26, so MAP_0 + n gives MAP_n for n from
	 * 0 to 12. Adding two shorts produces an int in Java, so storing the sum back in a short needs
	 * a cast.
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
	 * From here on, a constant with no _total_elements line above it names a single asset slot
	 * that has no declared element count.
	 */
	static final short IMG_WVGA_C2M = 27;

	static final short IMG_WVGA_YOUDA = 28;

	static final short IMG_WVGA_PSP_CIRCLE = 29;

	static final short IMG_WVGA_DESERT = 30;

	static final short IMG_WVGA_DESERT_BG1 = 31;

	static final short IMG_WVGA_DESERT_BG2 = 32;

	static final short IMG_WVGA_DESERT_BG3 = 33;

	static final short IMG_WVGA_REDSCREEN = 34;

	static final short IMG_WVGA_MENU_LOGO = 35;

	static final short IMG_WVGA_WOMAN = 36;

	static final short IMG_WVGA_MAN = 37;

	/**
	 * Menu buttons hold 2 elements. In these paired declarations the count always comes directly
	 * before the index it belongs to.
	 */
	static final short IMG_WVGA_MENU_BUTTON_total_elements = 2;
	static final short IMG_WVGA_MENU_BUTTON = 38;

	static final short IMG_WVGA_ARROWS_total_elements = 8;
	static final short IMG_WVGA_ARROWS = 39;

	static final short IMG_WVGA_POPUP_WHITE_total_elements = 8;
	static final short IMG_WVGA_POPUP_WHITE = 40;

	static final short IMG_WVGA_POPUP_BROWN_total_elements = 8;
	static final short IMG_WVGA_POPUP_BROWN = 41;

	static final short IMG_WVGA_POPUP_BLUE_total_elements = 8;
	static final short IMG_WVGA_POPUP_BLUE = 42;

	/**
	 * The index sequence keeps running through the groups: each group takes exactly one index,
	 * however many elements its count declares.
	 */
	static final short IMG_WVGA_TOP_BAR_total_elements = 5;
	static final short IMG_WVGA_TOP_BAR = 43;

	static final short IMG_WVGA_SCROLL_BAR_total_elements = 3;
	static final short IMG_WVGA_SCROLL_BAR = 44;

	static final short IMG_WVGA_SCROLL_MARKER_total_elements = 3;
	static final short IMG_WVGA_SCROLL_MARKER = 45;

	static final short IMG_WVGA_POPUP_BUTTONS_total_elements = 3;
	static final short IMG_WVGA_POPUP_BUTTONS = 46;

	static final short IMG_WVGA_COINS_total_elements = 4;
	static final short IMG_WVGA_COINS = 47;

	static final short IMG_WVGA_BIGCOINS_total_elements = 3;
	static final short IMG_WVGA_BIGCOINS = 48;

	static final short IMG_WVGA_CONFETTI_total_elements = 7;
	static final short IMG_WVGA_CONFETTI = 49;

	static final short IMG_WVGA_CONFETTI_45_total_elements = 7;
	static final short IMG_WVGA_CONFETTI_45 = 50;

	static final short IMG_WVGA_WINNER_MAN = 51;

	static final short IMG_WVGA_WINNER_WOMAN = 52;

	static final short IMG_WVGA_LOSER_MAN = 53;

	static final short IMG_WVGA_LOSER_WOMAN = 54;

	static final short IMG_WVGA_GOVERNOR_SIGN = 55;

	static final short IMG_WVGA_TOWN_SIGN = 56;

	static final short IMG_WVGA_WINNER_SHADOW = 57;

	static final short IMG_WVGA_LOSER_SHADOW = 58;

	static final short IMG_WVGA_GOV_MAN_SHADOW = 59;

	static final short IMG_WVGA_GOV_WOMAN_SHADOW = 60;

	static final short IMG_WVGA_TEXAS = 61;

	static final short IMG_WVGA_TEXAS_TILE = 62;

	static final short IMG_WVGA_MAP_CIRCLE = 63;

	static final short IMG_WVGA_MAP_MARKERS_total_elements = 7;
	static final short IMG_WVGA_MAP_MARKERS = 64;

	static final short IMG_WVGA_HORSE = 65;

	static final short IMG_WVGA_CART = 66;

	static final short IMG_WVGA_CARRIAGE = 67;

	static final short IMG_WVGA_CAR = 68;

	/**
	 * With 41 elements, the desert tiles are still one asset at index 69, and the sprites that
	 * follow take index 70.
	 */
	static final short IMG_WVGA_DESERT_TILES_total_elements = 41;
	static final short IMG_WVGA_DESERT_TILES = 69;

	static final short IMG_WVGA_DESERT_SPRITES_total_elements = 16;
	static final short IMG_WVGA_DESERT_SPRITES = 70;

	static final short IMG_WVGA_TOWN_ARROWS_total_elements = 2;
	static final short IMG_WVGA_TOWN_ARROWS = 71;

	static final short IMG_WVGA_SPINNER_total_elements = 8;
	static final short IMG_WVGA_SPINNER = 72;

	static final short IMG_WVGA_VILLAGERS_total_elements = 20;
	static final short IMG_WVGA_VILLAGERS = 73;

	/**
	 * The man and woman walk groups both declare 26 elements and sit at neighbouring indices 74
	 * and 75.
	 */
	static final short IMG_WVGA_MAN_WALK_total_elements = 26;
	static final short IMG_WVGA_MAN_WALK = 74;

	static final short IMG_WVGA_WOMAN_WALK_total_elements = 26;
	static final short IMG_WVGA_WOMAN_WALK = 75;

	/**
	 * The thirteen building groups take indices 76 to 88. Their element counts differ from town to
	 * town, from 5 up to 17 for FORTSTOCKTON.
	 */
	static final short IMG_WVGA_BUILDINGS_SANSABA_total_elements = 5;
	static final short IMG_WVGA_BUILDINGS_SANSABA = 76;

	static final short IMG_WVGA_BUILDINGS_LLANO_total_elements = 5;
	static final short IMG_WVGA_BUILDINGS_LLANO = 77;

	static final short IMG_WVGA_BUILDINGS_LAMPASAS_total_elements = 6;
	static final short IMG_WVGA_BUILDINGS_LAMPASAS = 78;

	static final short IMG_WVGA_BUILDINGS_BRADY_total_elements = 6;
	static final short IMG_WVGA_BUILDINGS_BRADY = 79;

	static final short IMG_WVGA_BUILDINGS_SANANTONIO_total_elements = 7;
	static final short IMG_WVGA_BUILDINGS_SANANTONIO = 80;

	static final short IMG_WVGA_BUILDINGS_MERIDIAN_total_elements = 6;
	static final short IMG_WVGA_BUILDINGS_MERIDIAN = 81;

	static final short IMG_WVGA_BUILDINGS_ELDORADO_total_elements = 7;
	static final short IMG_WVGA_BUILDINGS_ELDORADO = 82;

	static final short IMG_WVGA_BUILDINGS_BEEVILLE_total_elements = 10;
	static final short IMG_WVGA_BUILDINGS_BEEVILLE = 83;

	static final short IMG_WVGA_BUILDINGS_DALLAS_total_elements = 7;
	static final short IMG_WVGA_BUILDINGS_DALLAS = 84;

	static final short IMG_WVGA_BUILDINGS_FORTSTOCKTON_total_elements = 17;
	static final short IMG_WVGA_BUILDINGS_FORTSTOCKTON = 85;

	static final short IMG_WVGA_BUILDINGS_BROWNSVILLE_total_elements = 9;
	static final short IMG_WVGA_BUILDINGS_BROWNSVILLE = 86;

	static final short IMG_WVGA_BUILDINGS_BOSTON_total_elements = 8;
	static final short IMG_WVGA_BUILDINGS_BOSTON = 87;

	static final short IMG_WVGA_BUILDINGS_ELPASO_total_elements = 7;
	static final short IMG_WVGA_BUILDINGS_ELPASO = 88;

	/**
	 * The roof images list the same thirteen towns in the same order as the building groups, at
	 * indices 89 to 101. So ROOFS_x = BUILDINGS_x + 13 for each town, for example 76 + 13 = 89 for
	 * SANSABA. Reordering either list breaks this offset.
	 */
	static final short IMG_WVGA_ROOFS_SANSABA = 89;

	static final short IMG_WVGA_ROOFS_LLANO = 90;

	static final short IMG_WVGA_ROOFS_LAMPASAS = 91;

	static final short IMG_WVGA_ROOFS_BRADY = 92;

	static final short IMG_WVGA_ROOFS_SANANTONIO = 93;

	static final short IMG_WVGA_ROOFS_MERIDIAN = 94;

	static final short IMG_WVGA_ROOFS_ELDORADO = 95;

	static final short IMG_WVGA_ROOFS_BEEVILLE = 96;

	static final short IMG_WVGA_ROOFS_DALLAS = 97;

	static final short IMG_WVGA_ROOFS_FORTSTOCKTON = 98;

	static final short IMG_WVGA_ROOFS_BROWNSVILLE = 99;

	static final short IMG_WVGA_ROOFS_BOSTON = 100;

	static final short IMG_WVGA_ROOFS_ELPASO = 101;

	static final short IMG_WVGA_CHECKMARK = 102;

	static final short IMG_WVGA_CASH_BG = 103;

	static final short IMG_WVGA_CASH_TABLE_1 = 104;

	static final short IMG_WVGA_CASH_TABLE_2 = 105;

	static final short IMG_WVGA_CASH_TABLE_SHADOW = 106;

	static final short IMG_WVGA_STRAW_1 = 107;

	static final short IMG_WVGA_STRAW_2 = 108;

	static final short IMG_WVGA_STRAW_3 = 109;

	static final short IMG_WVGA_STRAW_4 = 110;

	static final short IMG_WVGA_STRAW_5 = 111;

	/**
	 * Each of the two chair groups holds 6 elements, and they take the neighbouring indices 112
	 * and 113.
	 */
	static final short IMG_WVGA_CASH_CHAIRS_1_total_elements = 6;
	static final short IMG_WVGA_CASH_CHAIRS_1 = 112;

	static final short IMG_WVGA_CASH_CHAIRS_2_total_elements = 6;
	static final short IMG_WVGA_CASH_CHAIRS_2 = 113;

	static final short IMG_WVGA_SALOON_BG = 114;

	static final short IMG_WVGA_SALOON_TABLE = 115;

	/**
	 * The saloon chair group holds 8 elements at index 116. It sits between the single saloon
	 * table image and the numbered logos.
	 */
	static final short IMG_WVGA_SALOON_CHAIRS_total_elements = 8;
	static final short IMG_WVGA_SALOON_CHAIRS = 116;

	/**
	 * The saloon logos numbered 1 to 13 take indices 117 to 129, so SALOON_LOGO_n = 116 + n.
	 */
	static final short IMG_WVGA_SALOON_LOGO_1 = 117;

	static final short IMG_WVGA_SALOON_LOGO_2 = 118;

	static final short IMG_WVGA_SALOON_LOGO_3 = 119;

	static final short IMG_WVGA_SALOON_LOGO_4 = 120;

	static final short IMG_WVGA_SALOON_LOGO_5 = 121;

	static final short IMG_WVGA_SALOON_LOGO_6 = 122;

	static final short IMG_WVGA_SALOON_LOGO_7 = 123;

	static final short IMG_WVGA_SALOON_LOGO_8 = 124;

	static final short IMG_WVGA_SALOON_LOGO_9 = 125;

	static final short IMG_WVGA_SALOON_LOGO_10 = 126;

	static final short IMG_WVGA_SALOON_LOGO_11 = 127;

	static final short IMG_WVGA_SALOON_LOGO_12 = 128;

	static final short IMG_WVGA_SALOON_LOGO_13 = 129;

	/**
	 * The first hat series runs from 1 to 25 at indices 130 to 154, so HAT1_n = 129 + n.
	 */
	static final short IMG_WVGA_HAT1_1 = 130;

	static final short IMG_WVGA_HAT1_2 = 131;

	static final short IMG_WVGA_HAT1_3 = 132;

	static final short IMG_WVGA_HAT1_4 = 133;

	static final short IMG_WVGA_HAT1_5 = 134;

	static final short IMG_WVGA_HAT1_6 = 135;

	static final short IMG_WVGA_HAT1_7 = 136;

	static final short IMG_WVGA_HAT1_8 = 137;

	static final short IMG_WVGA_HAT1_9 = 138;

	static final short IMG_WVGA_HAT1_10 = 139;

	static final short IMG_WVGA_HAT1_11 = 140;

	static final short IMG_WVGA_HAT1_12 = 141;

	static final short IMG_WVGA_HAT1_13 = 142;

	static final short IMG_WVGA_HAT1_14 = 143;

	static final short IMG_WVGA_HAT1_15 = 144;

	static final short IMG_WVGA_HAT1_16 = 145;

	static final short IMG_WVGA_HAT1_17 = 146;

	static final short IMG_WVGA_HAT1_18 = 147;

	static final short IMG_WVGA_HAT1_19 = 148;

	static final short IMG_WVGA_HAT1_20 = 149;

	static final short IMG_WVGA_HAT1_21 = 150;

	static final short IMG_WVGA_HAT1_22 = 151;

	static final short IMG_WVGA_HAT1_23 = 152;

	static final short IMG_WVGA_HAT1_24 = 153;

	static final short IMG_WVGA_HAT1_25 = 154;

	/**
	 * The second hat series also has 25 entries and starts right after the first, at indices 155
	 * to 179. So HAT2_n = 154 + n, and HAT2_n = HAT1_n + 25.
	 */
	static final short IMG_WVGA_HAT2_1 = 155;

	static final short IMG_WVGA_HAT2_2 = 156;

	static final short IMG_WVGA_HAT2_3 = 157;

	static final short IMG_WVGA_HAT2_4 = 158;

	static final short IMG_WVGA_HAT2_5 = 159;

	static final short IMG_WVGA_HAT2_6 = 160;

	static final short IMG_WVGA_HAT2_7 = 161;

	static final short IMG_WVGA_HAT2_8 = 162;

	static final short IMG_WVGA_HAT2_9 = 163;

	static final short IMG_WVGA_HAT2_10 = 164;

	static final short IMG_WVGA_HAT2_11 = 165;

	static final short IMG_WVGA_HAT2_12 = 166;

	static final short IMG_WVGA_HAT2_13 = 167;

	static final short IMG_WVGA_HAT2_14 = 168;

	static final short IMG_WVGA_HAT2_15 = 169;

	static final short IMG_WVGA_HAT2_16 = 170;

	static final short IMG_WVGA_HAT2_17 = 171;

	static final short IMG_WVGA_HAT2_18 = 172;

	static final short IMG_WVGA_HAT2_19 = 173;

	static final short IMG_WVGA_HAT2_20 = 174;

	static final short IMG_WVGA_HAT2_21 = 175;

	static final short IMG_WVGA_HAT2_22 = 176;

	static final short IMG_WVGA_HAT2_23 = 177;

	static final short IMG_WVGA_HAT2_24 = 178;

	static final short IMG_WVGA_HAT2_25 = 179;

	/**
	 * The hand groups take indices 180 to 197, and every one declares 7 elements. There are 5
	 * LEFT, 4 RIGHT, 5 DIAG_LEFT and 4 DIAG_RIGHT groups, so each direction's numbering starts
	 * from its own base index.
	 */
	static final short IMG_WVGA_HANDS_LEFT_1_total_elements = 7;
	static final short IMG_WVGA_HANDS_LEFT_1 = 180;

	static final short IMG_WVGA_HANDS_LEFT_2_total_elements = 7;
	static final short IMG_WVGA_HANDS_LEFT_2 = 181;

	static final short IMG_WVGA_HANDS_LEFT_3_total_elements = 7;
	static final short IMG_WVGA_HANDS_LEFT_3 = 182;

	static final short IMG_WVGA_HANDS_LEFT_4_total_elements = 7;
	static final short IMG_WVGA_HANDS_LEFT_4 = 183;

	static final short IMG_WVGA_HANDS_LEFT_5_total_elements = 7;
	static final short IMG_WVGA_HANDS_LEFT_5 = 184;

	/**
	 * The RIGHT groups start at 185, directly after HANDS_LEFT_5 at 184.
	 */
	static final short IMG_WVGA_HANDS_RIGHT_1_total_elements = 7;
	static final short IMG_WVGA_HANDS_RIGHT_1 = 185;

	static final short IMG_WVGA_HANDS_RIGHT_2_total_elements = 7;
	static final short IMG_WVGA_HANDS_RIGHT_2 = 186;

	static final short IMG_WVGA_HANDS_RIGHT_3_total_elements = 7;
	static final short IMG_WVGA_HANDS_RIGHT_3 = 187;

	static final short IMG_WVGA_HANDS_RIGHT_4_total_elements = 7;
	static final short IMG_WVGA_HANDS_RIGHT_4 = 188;

	static final short IMG_WVGA_HANDS_DIAG_LEFT_1_total_elements = 7;
	static final short IMG_WVGA_HANDS_DIAG_LEFT_1 = 189;

	static final short IMG_WVGA_HANDS_DIAG_LEFT_2_total_elements = 7;
	static final short IMG_WVGA_HANDS_DIAG_LEFT_2 = 190;

	static final short IMG_WVGA_HANDS_DIAG_LEFT_3_total_elements = 7;
	static final short IMG_WVGA_HANDS_DIAG_LEFT_3 = 191;

	static final short IMG_WVGA_HANDS_DIAG_LEFT_4_total_elements = 7;
	static final short IMG_WVGA_HANDS_DIAG_LEFT_4 = 192;

	static final short IMG_WVGA_HANDS_DIAG_LEFT_5_total_elements = 7;
	static final short IMG_WVGA_HANDS_DIAG_LEFT_5 = 193;

	/**
	 * DIAG_RIGHT_1 to DIAG_RIGHT_4 take indices 194 to 197, and the next asset after them is at
	 * 198.
	 */
	static final short IMG_WVGA_HANDS_DIAG_RIGHT_1_total_elements = 7;
	static final short IMG_WVGA_HANDS_DIAG_RIGHT_1 = 194;

	static final short IMG_WVGA_HANDS_DIAG_RIGHT_2_total_elements = 7;
	static final short IMG_WVGA_HANDS_DIAG_RIGHT_2 = 195;

	static final short IMG_WVGA_HANDS_DIAG_RIGHT_3_total_elements = 7;
	static final short IMG_WVGA_HANDS_DIAG_RIGHT_3 = 196;

	static final short IMG_WVGA_HANDS_DIAG_RIGHT_4_total_elements = 7;
	static final short IMG_WVGA_HANDS_DIAG_RIGHT_4 = 197;

	/**
	 * The card group declares 52 elements, the largest count outside the fonts. Like every other
	 * group it takes only the single index 198.
	 */
	static final short IMG_WVGA_CARDS_total_elements = 52;
	static final short IMG_WVGA_CARDS = 198;

	static final short IMG_WVGA_CARDBACKS_total_elements = 3;
	static final short IMG_WVGA_CARDBACKS = 199;

	static final short IMG_WVGA_DISCS_total_elements = 4;
	static final short IMG_WVGA_DISCS = 200;

	/**
	 * The chip group holds 14 elements at index 201, between the 4-element disc and house groups.
	 */
	static final short IMG_WVGA_CHIPS_total_elements = 14;
	static final short IMG_WVGA_CHIPS = 201;

	static final short IMG_WVGA_HOUSES_total_elements = 4;
	static final short IMG_WVGA_HOUSES = 202;

	/**
	 * From here to the end, every asset is a single image except the last one.
	 */
	static final short IMG_WVGA_STATUSSIGN = 203;

	static final short IMG_WVGA_WOOD_BUTTON = 204;

	static final short IMG_WVGA_WOOD_BUTTON_INNER = 205;

	static final short IMG_WVGA_WOOD_BUTTON_PRESSED = 206;

	static final short IMG_WVGA_WOOD_STRIP = 207;

	static final short IMG_WVGA_TOP_INFO = 208;

	static final short IMG_WVGA_CHIPS_INFO = 209;

	static final short IMG_WVGA_RAISE_INFO = 210;

	static final short IMG_WVGA_RAISEBAR_MID = 211;

	static final short IMG_WVGA_WOOD_STRIP_SMALL = 212;

	/**
	 * The last group declares 2 elements.
	 */
	static final short IMG_WVGA_RAISEBAR_OVERLAY_total_elements = 2;
	/**
	 * This is the highest index in the table. Adding a new asset after it means giving it index
	 * 214 and raising NUMBER_OF_ASSETS to 215.
	 */
	static final short IMG_WVGA_RAISEBAR_OVERLAY = 213;

}
