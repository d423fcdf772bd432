/*
 * Gives every asset a short index from 0 to 214, an element count for assets that hold several
 * items, and a few size settings. The indices form one run with no gaps. The seven fonts take 0–13
 * as pairs of entries, the MAP entries take 14–26, and the IMG_QVGA entries take 27–214, so
 * NUMBER_OF_ASSETS (215) is the highest index plus one. Each _total_elements constant sits beside
 * the index it counts and does not take an index of its own. Grouped entries use consecutive
 * indices, so the nth member of a group can be reached by adding an offset to its first member.
 */
package c2ma.android.GovernorOfPoker.qvga1;

/**
 * Interface fields are implicitly public, static and final. Because every one of them here has a
 * constant initializer, javac copies its value into each class that reads it. Changing a value
 * therefore needs every user recompiled, not just this interface. A class that implements the
 * interface can use the names without qualifying them.
 */
public interface imagelabels {

	/**
	 * This is an int, not a short like the indices, because 5522629 is far above the short maximum
	 * of 32767. Split at SEGMENT_SIZE it gives five full pieces (5 × 1048576 = 5242880) plus a
	 * remainder of 279749, so six pieces in all.
	 */
	public static final int FILE_SIZE_OF_I = 5522629;
	/**
	 * 1048576 is 2^20. Because it is a power of two, a position splits into a piece number and an
	 * offset with a right shift by 20 and a mask of 1048575. For example, 5522628 gives piece 5
	 * and offset 279748.
	 */
	public static final int SEGMENT_SIZE = 1048576;
	/**
	 * This is a compile-time constant, so an if on it is settled when the code that uses it is
	 * compiled. Changing it has no effect on classes that are not recompiled.
	 */
	public static final boolean SEGMENTEDIFILE = true;
	/**
	 * This value must stay equal to the highest index plus one, which is 214 + 1 here. A new asset
	 * should take index 215 and raise this count to 216. If the count is left as it is, the new
	 * index falls outside the count.
	 */
	public static final short NUMBER_OF_ASSETS = 215;
	/**
	 * MAP_n equals 14 + n for n from 0 to 12; for example, MAP_9 = 14 + 9 = 23. The declarations
	 * are in text order, with MAP_10 to MAP_12 listed right after MAP_1, but only the values
	 * matter.
	 */
	public static final short MAP_0 = 14;
	public static final short MAP_1 = 15;
	public static final short MAP_10 = 24;
	public static final short MAP_11 = 25;
	public static final short MAP_12 = 26;
	public static final short MAP_2 = 16;
	public static final short MAP_3 = 17;
	public static final short MAP_4 = 18;
	public static final short MAP_5 = 19;
	public static final short MAP_6 = 20;
	public static final short MAP_7 = 21;
	public static final short MAP_8 = 22;
	public static final short MAP_9 = 23;
	/**
	 * Each font has an HF_ entry at an even index and an IMG_ entry at the next odd index. For
	 * example, SMALL_BLACK uses 12 and 13. So for all seven fonts the IMG index is the HF index
	 * plus one.
	 */
	public static final short HF_FONT_QVGA_LARGE = 0;
	public static final short IMG_FONT_QVGA_LARGE = 1;
	/**
	 * This count belongs to the IMG_ index just above it, not to the HF_ entry. All seven fonts
	 * share the same total of 122.
	 */
	public static final short IMG_FONT_QVGA_LARGE_total_elements = 	122;
	public static final short HF_FONT_QVGA_MEDIUM = 2;
	public static final short IMG_FONT_QVGA_MEDIUM = 3;
	public static final short IMG_FONT_QVGA_MEDIUM_total_elements = 	122;
	public static final short HF_FONT_QVGA_MEDIUM_SELECT = 4;
	public static final short IMG_FONT_QVGA_MEDIUM_SELECT = 5;
	public static final short IMG_FONT_QVGA_MEDIUM_SELECT_total_elements = 	122;
	public static final short HF_FONT_QVGA_MEDIUM_LIGHT = 6;
	public static final short IMG_FONT_QVGA_MEDIUM_LIGHT = 7;
	public static final short IMG_FONT_QVGA_MEDIUM_LIGHT_total_elements = 	122;
	public static final short HF_FONT_QVGA_SMALL_WHITE = 8;
	public static final short IMG_FONT_QVGA_SMALL_WHITE = 9;
	public static final short IMG_FONT_QVGA_SMALL_WHITE_total_elements = 	122;
	public static final short HF_FONT_QVGA_SMALL_YELLOW = 10;
	public static final short IMG_FONT_QVGA_SMALL_YELLOW = 11;
	public static final short IMG_FONT_QVGA_SMALL_YELLOW_total_elements = 	122;
	public static final short HF_FONT_QVGA_SMALL_BLACK = 12;
	public static final short IMG_FONT_QVGA_SMALL_BLACK = 13;
	public static final short IMG_FONT_QVGA_SMALL_BLACK_total_elements = 	122;
	/**
	 * The IMG_QVGA run starts at 27, directly after MAP_12 (26), so the index sequence goes on
	 * without a gap.
	 */
	public static final short IMG_QVGA_C2M = 27;
	public static final short IMG_QVGA_YOUDA = 28;
	public static final short IMG_QVGA_DESERT = 29;
	public static final short IMG_QVGA_DESERT_BG1 = 30;
	public static final short IMG_QVGA_DESERT_BG2 = 31;
	public static final short IMG_QVGA_DESERT_BG3 = 32;
	public static final short IMG_QVGA_REDSCREEN = 33;
	public static final short IMG_QVGA_MENU_LOGO = 34;
	public static final short IMG_QVGA_WOMAN = 35;
	public static final short IMG_QVGA_MAN = 36;
	public static final short IMG_QVGA_MENU_BUTTON = 37;
	/**
	 * Counts are shorts like the indices but are not indices themselves. NUMBER_OF_ASSETS ignores
	 * them, so the 122 of a font or the 52 further down never compete with index slots.
	 */
	public static final short IMG_QVGA_MENU_BUTTON_total_elements = 	2;
	public static final short IMG_QVGA_ARROWS = 38;
	public static final short IMG_QVGA_ARROWS_total_elements = 	8;
	public static final short IMG_QVGA_POPUP_WHITE = 39;
	public static final short IMG_QVGA_POPUP_WHITE_total_elements = 	8;
	public static final short IMG_QVGA_POPUP_BROWN = 40;
	public static final short IMG_QVGA_POPUP_BROWN_total_elements = 	8;
	public static final short IMG_QVGA_POPUP_BLUE = 41;
	public static final short IMG_QVGA_POPUP_BLUE_total_elements = 	8;
	public static final short IMG_QVGA_TOP_BAR = 42;
	public static final short IMG_QVGA_TOP_BAR_total_elements = 	5;
	public static final short IMG_QVGA_SCROLL_BAR = 43;
	public static final short IMG_QVGA_SCROLL_BAR_total_elements = 	3;
	public static final short IMG_QVGA_SCROLL_MARKER = 44;
	public static final short IMG_QVGA_SCROLL_MARKER_total_elements = 	3;
	public static final short IMG_QVGA_POPUP_BUTTONS = 45;
	public static final short IMG_QVGA_POPUP_BUTTONS_total_elements = 	3;
	public static final short IMG_QVGA_COINS = 46;
	public static final short IMG_QVGA_COINS_total_elements = 	4;
	public static final short IMG_QVGA_BIGCOINS = 47;
	public static final short IMG_QVGA_BIGCOINS_total_elements = 	3;
	public static final short IMG_QVGA_CONFETTI = 48;
	public static final short IMG_QVGA_CONFETTI_total_elements = 	7;
	public static final short IMG_QVGA_CONFETTI_45 = 49;
	public static final short IMG_QVGA_CONFETTI_45_total_elements = 	7;
	public static final short IMG_QVGA_WINNER_MAN = 50;
	public static final short IMG_QVGA_WINNER_WOMAN = 51;
	public static final short IMG_QVGA_LOSER_MAN = 52;
	public static final short IMG_QVGA_LOSER_WOMAN = 53;
	public static final short IMG_QVGA_GOVERNOR_SIGN = 54;
	public static final short IMG_QVGA_TOWN_SIGN = 55;
	public static final short IMG_QVGA_WINNER_SHADOW = 56;
	public static final short IMG_QVGA_LOSER_SHADOW = 57;
	public static final short IMG_QVGA_GOV_MAN_SHADOW = 58;
	public static final short IMG_QVGA_GOV_WOMAN_SHADOW = 59;
	public static final short IMG_QVGA_TEXAS = 60;
	public static final short IMG_QVGA_TEXAS_TILE = 61;
	public static final short IMG_QVGA_MAP_CIRCLE = 62;
	public static final short IMG_QVGA_MAP_MARKERS = 63;
	public static final short IMG_QVGA_MAP_MARKERS_total_elements = 	7;
	public static final short IMG_QVGA_HORSE = 64;
	public static final short IMG_QVGA_CART = 65;
	public static final short IMG_QVGA_CARRIAGE = 66;
	public static final short IMG_QVGA_CAR = 67;
	public static final short IMG_QVGA_DESERT_TILES = 68;
	public static final short IMG_QVGA_DESERT_TILES_total_elements = 	41;
	public static final short IMG_QVGA_DESERT_SPRITES = 69;
	public static final short IMG_QVGA_DESERT_SPRITES_total_elements = 	16;
	public static final short IMG_QVGA_TOWN_ARROWS = 70;
	public static final short IMG_QVGA_TOWN_ARROWS_total_elements = 	2;
	public static final short IMG_QVGA_SPINNER = 71;
	public static final short IMG_QVGA_SPINNER_total_elements = 	8;
	public static final short IMG_QVGA_VILLAGERS = 72;
	public static final short IMG_QVGA_VILLAGERS_total_elements = 	20;
	public static final short IMG_QVGA_MAN_WALK = 73;
	public static final short IMG_QVGA_MAN_WALK_total_elements = 	26;
	public static final short IMG_QVGA_WOMAN_WALK = 74;
	public static final short IMG_QVGA_WOMAN_WALK_total_elements = 	26;
	/**
	 * Thirteen BUILDINGS sets take 75–87, and the ROOFS sets repeat the same town order at 88–100.
	 * So every ROOFS index is its BUILDINGS index plus 13, and each town's two counts match. For
	 * example, BEEVILLE is 82 and 95, with 10 elements in each.
	 */
	public static final short IMG_QVGA_BUILDINGS_SANSABA = 75;
	public static final short IMG_QVGA_BUILDINGS_SANSABA_total_elements = 	5;
	public static final short IMG_QVGA_BUILDINGS_LLANO = 76;
	public static final short IMG_QVGA_BUILDINGS_LLANO_total_elements = 	5;
	public static final short IMG_QVGA_BUILDINGS_LAMPASAS = 77;
	public static final short IMG_QVGA_BUILDINGS_LAMPASAS_total_elements = 	6;
	public static final short IMG_QVGA_BUILDINGS_BRADY = 78;
	public static final short IMG_QVGA_BUILDINGS_BRADY_total_elements = 	6;
	public static final short IMG_QVGA_BUILDINGS_SANANTONIO = 79;
	public static final short IMG_QVGA_BUILDINGS_SANANTONIO_total_elements = 	7;
	public static final short IMG_QVGA_BUILDINGS_MERIDIAN = 80;
	public static final short IMG_QVGA_BUILDINGS_MERIDIAN_total_elements = 	6;
	public static final short IMG_QVGA_BUILDINGS_ELDORADO = 81;
	public static final short IMG_QVGA_BUILDINGS_ELDORADO_total_elements = 	7;
	public static final short IMG_QVGA_BUILDINGS_BEEVILLE = 82;
	public static final short IMG_QVGA_BUILDINGS_BEEVILLE_total_elements = 	10;
	public static final short IMG_QVGA_BUILDINGS_DALLAS = 83;
	public static final short IMG_QVGA_BUILDINGS_DALLAS_total_elements = 	7;
	public static final short IMG_QVGA_BUILDINGS_FORTSTOCKTON = 84;
	public static final short IMG_QVGA_BUILDINGS_FORTSTOCKTON_total_elements = 	17;
	public static final short IMG_QVGA_BUILDINGS_BROWNSVILLE = 85;
	public static final short IMG_QVGA_BUILDINGS_BROWNSVILLE_total_elements = 	9;
	public static final short IMG_QVGA_BUILDINGS_BOSTON = 86;
	public static final short IMG_QVGA_BUILDINGS_BOSTON_total_elements = 	8;
	public static final short IMG_QVGA_BUILDINGS_ELPASO = 87;
	public static final short IMG_QVGA_BUILDINGS_ELPASO_total_elements = 	7;
	/**
	 * The ROOFS list mirrors BUILDINGS town by town. Adding, removing or reordering a town in only
	 * one list breaks the +13 offset and the matching counts.
	 */
	public static final short IMG_QVGA_ROOFS_SANSABA = 88;
	public static final short IMG_QVGA_ROOFS_SANSABA_total_elements = 	5;
	public static final short IMG_QVGA_ROOFS_LLANO = 89;
	public static final short IMG_QVGA_ROOFS_LLANO_total_elements = 	5;
	public static final short IMG_QVGA_ROOFS_LAMPASAS = 90;
	public static final short IMG_QVGA_ROOFS_LAMPASAS_total_elements = 	6;
	public static final short IMG_QVGA_ROOFS_BRADY = 91;
	public static final short IMG_QVGA_ROOFS_BRADY_total_elements = 	6;
	public static final short IMG_QVGA_ROOFS_SANANTONIO = 92;
	public static final short IMG_QVGA_ROOFS_SANANTONIO_total_elements = 	7;
	public static final short IMG_QVGA_ROOFS_MERIDIAN = 93;
	public static final short IMG_QVGA_ROOFS_MERIDIAN_total_elements = 	6;
	public static final short IMG_QVGA_ROOFS_ELDORADO = 94;
	public static final short IMG_QVGA_ROOFS_ELDORADO_total_elements = 	7;
	public static final short IMG_QVGA_ROOFS_BEEVILLE = 95;
	public static final short IMG_QVGA_ROOFS_BEEVILLE_total_elements = 	10;
	public static final short IMG_QVGA_ROOFS_DALLAS = 96;
	public static final short IMG_QVGA_ROOFS_DALLAS_total_elements = 	7;
	public static final short IMG_QVGA_ROOFS_FORTSTOCKTON = 97;
	public static final short IMG_QVGA_ROOFS_FORTSTOCKTON_total_elements = 	17;
	public static final short IMG_QVGA_ROOFS_BROWNSVILLE = 98;
	public static final short IMG_QVGA_ROOFS_BROWNSVILLE_total_elements = 	9;
	public static final short IMG_QVGA_ROOFS_BOSTON = 99;
	public static final short IMG_QVGA_ROOFS_BOSTON_total_elements = 	8;
	public static final short IMG_QVGA_ROOFS_ELPASO = 100;
	public static final short IMG_QVGA_ROOFS_ELPASO_total_elements = 	7;
	public static final short IMG_QVGA_CHECKMARK = 101;
	public static final short IMG_QVGA_CASH_BG = 102;
	public static final short IMG_QVGA_CASH_TABLE_1 = 103;
	public static final short IMG_QVGA_CASH_TABLE_2 = 104;
	public static final short IMG_QVGA_CASH_TABLE_SHADOW = 105;
	/**
	 * STRAW_n equals 105 + n for n from 1 to 5; for example, STRAW_3 = 108.
	 */
	public static final short IMG_QVGA_STRAW_1 = 106;
	public static final short IMG_QVGA_STRAW_2 = 107;
	public static final short IMG_QVGA_STRAW_3 = 108;
	public static final short IMG_QVGA_STRAW_4 = 109;
	public static final short IMG_QVGA_STRAW_5 = 110;
	/**
	 * The two CASH_CHAIRS sets sit at 111 and 112, and each declares 6 elements.
	 */
	public static final short IMG_QVGA_CASH_CHAIRS_1 = 111;
	public static final short IMG_QVGA_CASH_CHAIRS_1_total_elements = 	6;
	public static final short IMG_QVGA_CASH_CHAIRS_2 = 112;
	public static final short IMG_QVGA_CASH_CHAIRS_2_total_elements = 	6;
	public static final short IMG_QVGA_SALOON_BG = 113;
	public static final short IMG_QVGA_SALOON_TABLE = 114;
	public static final short IMG_QVGA_SALOON_CHAIRS = 115;
	public static final short IMG_QVGA_SALOON_CHAIRS_total_elements = 	8;
	/**
	 * SALOON_LOGO_n equals 115 + n for n from 1 to 13, so LOGO_1 is 116 and LOGO_13 is 128.
	 */
	public static final short IMG_QVGA_SALOON_LOGO_1 = 116;
	public static final short IMG_QVGA_SALOON_LOGO_2 = 117;
	public static final short IMG_QVGA_SALOON_LOGO_3 = 118;
	public static final short IMG_QVGA_SALOON_LOGO_4 = 119;
	public static final short IMG_QVGA_SALOON_LOGO_5 = 120;
	public static final short IMG_QVGA_SALOON_LOGO_6 = 121;
	public static final short IMG_QVGA_SALOON_LOGO_7 = 122;
	public static final short IMG_QVGA_SALOON_LOGO_8 = 123;
	public static final short IMG_QVGA_SALOON_LOGO_9 = 124;
	public static final short IMG_QVGA_SALOON_LOGO_10 = 125;
	public static final short IMG_QVGA_SALOON_LOGO_11 = 126;
	public static final short IMG_QVGA_SALOON_LOGO_12 = 127;
	public static final short IMG_QVGA_SALOON_LOGO_13 = 128;
	/**
	 * HAT1_n equals 128 + n for n from 1 to 25, and HAT2_n equals 153 + n. So HAT2_n is always
	 * HAT1_n + 25; for example, HAT1_25 = 153 and HAT2_1 = 154.
	 */
	public static final short IMG_QVGA_HAT1_1 = 129;
	public static final short IMG_QVGA_HAT1_2 = 130;
	public static final short IMG_QVGA_HAT1_3 = 131;
	public static final short IMG_QVGA_HAT1_4 = 132;
	public static final short IMG_QVGA_HAT1_5 = 133;
	public static final short IMG_QVGA_HAT1_6 = 134;
	public static final short IMG_QVGA_HAT1_7 = 135;
	public static final short IMG_QVGA_HAT1_8 = 136;
	public static final short IMG_QVGA_HAT1_9 = 137;
	public static final short IMG_QVGA_HAT1_10 = 138;
	public static final short IMG_QVGA_HAT1_11 = 139;
	public static final short IMG_QVGA_HAT1_12 = 140;
	public static final short IMG_QVGA_HAT1_13 = 141;
	public static final short IMG_QVGA_HAT1_14 = 142;
	public static final short IMG_QVGA_HAT1_15 = 143;
	public static final short IMG_QVGA_HAT1_16 = 144;
	public static final short IMG_QVGA_HAT1_17 = 145;
	public static final short IMG_QVGA_HAT1_18 = 146;
	public static final short IMG_QVGA_HAT1_19 = 147;
	public static final short IMG_QVGA_HAT1_20 = 148;
	public static final short IMG_QVGA_HAT1_21 = 149;
	public static final short IMG_QVGA_HAT1_22 = 150;
	public static final short IMG_QVGA_HAT1_23 = 151;
	public static final short IMG_QVGA_HAT1_24 = 152;
	public static final short IMG_QVGA_HAT1_25 = 153;
	public static final short IMG_QVGA_HAT2_1 = 154;
	public static final short IMG_QVGA_HAT2_2 = 155;
	public static final short IMG_QVGA_HAT2_3 = 156;
	public static final short IMG_QVGA_HAT2_4 = 157;
	public static final short IMG_QVGA_HAT2_5 = 158;
	public static final short IMG_QVGA_HAT2_6 = 159;
	public static final short IMG_QVGA_HAT2_7 = 160;
	public static final short IMG_QVGA_HAT2_8 = 161;
	public static final short IMG_QVGA_HAT2_9 = 162;
	public static final short IMG_QVGA_HAT2_10 = 163;
	public static final short IMG_QVGA_HAT2_11 = 164;
	public static final short IMG_QVGA_HAT2_12 = 165;
	public static final short IMG_QVGA_HAT2_13 = 166;
	public static final short IMG_QVGA_HAT2_14 = 167;
	public static final short IMG_QVGA_HAT2_15 = 168;
	public static final short IMG_QVGA_HAT2_16 = 169;
	public static final short IMG_QVGA_HAT2_17 = 170;
	public static final short IMG_QVGA_HAT2_18 = 171;
	public static final short IMG_QVGA_HAT2_19 = 172;
	public static final short IMG_QVGA_HAT2_20 = 173;
	public static final short IMG_QVGA_HAT2_21 = 174;
	public static final short IMG_QVGA_HAT2_22 = 175;
	public static final short IMG_QVGA_HAT2_23 = 176;
	public static final short IMG_QVGA_HAT2_24 = 177;
	public static final short IMG_QVGA_HAT2_25 = 178;
	/**
	 * Five LEFT hand sets (179–183) are followed by four RIGHT sets (184–187), each declared with
	 * 7 elements. HANDS_LEFT_n = 178 + n and HANDS_RIGHT_n = 183 + n. For example, RIGHT_4 = 187.
	 */
	public static final short IMG_QVGA_HANDS_LEFT_1 = 179;
	public static final short IMG_QVGA_HANDS_LEFT_1_total_elements = 	7;
	public static final short IMG_QVGA_HANDS_LEFT_2 = 180;
	public static final short IMG_QVGA_HANDS_LEFT_2_total_elements = 	7;
	public static final short IMG_QVGA_HANDS_LEFT_3 = 181;
	public static final short IMG_QVGA_HANDS_LEFT_3_total_elements = 	7;
	public static final short IMG_QVGA_HANDS_LEFT_4 = 182;
	public static final short IMG_QVGA_HANDS_LEFT_4_total_elements = 	7;
	public static final short IMG_QVGA_HANDS_LEFT_5 = 183;
	public static final short IMG_QVGA_HANDS_LEFT_5_total_elements = 	7;
	public static final short IMG_QVGA_HANDS_RIGHT_1 = 184;
	public static final short IMG_QVGA_HANDS_RIGHT_1_total_elements = 	7;
	public static final short IMG_QVGA_HANDS_RIGHT_2 = 185;
	public static final short IMG_QVGA_HANDS_RIGHT_2_total_elements = 	7;
	public static final short IMG_QVGA_HANDS_RIGHT_3 = 186;
	public static final short IMG_QVGA_HANDS_RIGHT_3_total_elements = 	7;
	public static final short IMG_QVGA_HANDS_RIGHT_4 = 187;
	public static final short IMG_QVGA_HANDS_RIGHT_4_total_elements = 	7;
	/**
	 * The DIAG entries follow the same five-left, four-right split but declare no counts.
	 * DIAG_LEFT_n = 187 + n gives 188–192, and DIAG_RIGHT_n = 192 + n gives 193–196.
	 */
	public static final short IMG_QVGA_HANDS_DIAG_LEFT_1 = 188;
	public static final short IMG_QVGA_HANDS_DIAG_LEFT_2 = 189;
	public static final short IMG_QVGA_HANDS_DIAG_LEFT_3 = 190;
	public static final short IMG_QVGA_HANDS_DIAG_LEFT_4 = 191;
	public static final short IMG_QVGA_HANDS_DIAG_LEFT_5 = 192;
	public static final short IMG_QVGA_HANDS_DIAG_RIGHT_1 = 193;
	public static final short IMG_QVGA_HANDS_DIAG_RIGHT_2 = 194;
	public static final short IMG_QVGA_HANDS_DIAG_RIGHT_3 = 195;
	public static final short IMG_QVGA_HANDS_DIAG_RIGHT_4 = 196;
	/**
	 * CARDS declares 52 elements and CARDBACKS declares 3. Both counts sit beside consecutive
	 * indices, 197 and 198.
	 */
	public static final short IMG_QVGA_CARDS = 197;
	public static final short IMG_QVGA_CARDS_total_elements = 	52;
	public static final short IMG_QVGA_CARDBACKS = 198;
	public static final short IMG_QVGA_CARDBACKS_total_elements = 	3;
	public static final short IMG_QVGA_DISCS = 199;
	public static final short IMG_QVGA_DISCS_total_elements = 	4;
	/**
	 * CHIPS declares 14 elements, the largest count in this last block of grouped assets.
	 */
	public static final short IMG_QVGA_CHIPS = 200;
	public static final short IMG_QVGA_CHIPS_total_elements = 	14;
	public static final short IMG_QVGA_HOUSES = 201;
	public static final short IMG_QVGA_HOUSES_total_elements = 	4;
	public static final short IMG_QVGA_STATUSSIGN = 202;
	/**
	 * The three WOOD_BUTTON entries are consecutive (203–205), so INNER is the base index plus 1
	 * and PRESSED is the base index plus 2.
	 */
	public static final short IMG_QVGA_WOOD_BUTTON = 203;
	public static final short IMG_QVGA_WOOD_BUTTON_INNER = 204;
	public static final short IMG_QVGA_WOOD_BUTTON_PRESSED = 205;
	public static final short IMG_QVGA_WOOD_STRIP = 206;
	/**
	 * Each _LS entry comes right after its counterpart. WOOD_STRIP is 206 and WOOD_STRIP_LS is
	 * 207, and TOP_INFO is 209 and TOP_INFO_LS is 210. In both pairs the _LS index is the other
	 * index plus one.
	 */
	public static final short IMG_QVGA_WOOD_STRIP_LS = 207;
	public static final short IMG_QVGA_WOOD_STRIP_SMALL = 208;
	public static final short IMG_QVGA_TOP_INFO = 209;
	public static final short IMG_QVGA_TOP_INFO_LS = 210;
	public static final short IMG_QVGA_CHIPS_INFO = 211;
	public static final short IMG_QVGA_RAISE_INFO = 212;
	/**
	 * RAISEBAR_MID (213) and RAISEBAR_OVERLAY (214) are adjacent. Only the overlay declares a
	 * count, which is 2.
	 */
	public static final short IMG_QVGA_RAISEBAR_MID = 213;
	/**
	 * At 214 this is the last index. It is the reason NUMBER_OF_ASSETS is 215, and the next asset
	 * added should take 215.
	 */
	public static final short IMG_QVGA_RAISEBAR_OVERLAY = 214;
	public static final short IMG_QVGA_RAISEBAR_OVERLAY_total_elements = 	2;

}
