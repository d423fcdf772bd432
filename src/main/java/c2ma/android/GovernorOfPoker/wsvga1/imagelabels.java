/*
 * Gives each image asset a small short identifier and, for multi-frame sheets, a companion count
 * of frames, along with the size and segmentation settings of the packed image file. Any class
 * that implements the interface can use these names unqualified. All of them are static final
 * primitives with constant initializers, so Java inlines their values into callers at compile
 * time, and changing a value means recompiling every user. The identifiers 0 through 212 are each
 * assigned exactly once, which is what lets NUMBER_OF_ASSETS double as the length of an array
 * indexed by identifier.
 */
package c2ma.android.GovernorOfPoker.wsvga1;

/**
 * Holds only constants and declares no methods, so implementing it just brings every name below
 * into scope. Declaration order is not numeric order, so check for gaps or duplicates by value
 * rather than by position.
 */
public interface imagelabels {

	
	// This file maps every image to a small integer (identification number).
	// Also maps small integer to size of image
	
	// Set to true if the I file is segmented. Set to false if the
	// I file is unsegmented.
	public static final boolean SEGMENTEDIFILE = true;
	
	// File size must be a regular int, because it is large (greater than 32000)
	public static final int FILE_SIZE_OF_I = 17174992;
	
	// File segment size is the size of a file segment, if the I file is
	// segmented. If not segmented, then file segment size equals the size
	// of the entire I file (FILE_SIZE_OF_I).
	public static final int SEGMENT_SIZE = 1048576;
	
	
	/**
	 * This first WVGA group covers identifiers 33 to 51, but 38, 46 and 47 are declared much
	 * further down. Check the whole file before reusing a number.
	 */
	public static final short IMG_WVGA_MENU_LOGO = 	34;
	public static final short IMG_WVGA_REDSCREEN = 	33;
	public static final short IMG_WVGA_WOMAN = 	35;
	public static final short IMG_WVGA_MAN = 	36;
	public static final short IMG_WVGA_MENU_BUTTON = 	37;
	/**
	 * A _total_elements constant gives the frame count of the sheet named just above it; for
	 * example, the menu button sheet (37) holds 2 frames. Assets without such a companion have no
	 * frame count declared here.
	 */
	public static final short IMG_WVGA_MENU_BUTTON_total_elements = 	2;
	public static final short IMG_WVGA_POPUP_WHITE = 	39;
	/**
	 * The white, brown and blue popups take consecutive identifiers 39, 40 and 41, and each holds
	 * 8 frames, so the three colours share one frame layout.
	 */
	public static final short IMG_WVGA_POPUP_WHITE_total_elements = 	8;
	public static final short IMG_WVGA_POPUP_BROWN = 	40;
	public static final short IMG_WVGA_POPUP_BROWN_total_elements = 	8;
	public static final short IMG_WVGA_POPUP_BLUE = 	41;
	public static final short IMG_WVGA_POPUP_BLUE_total_elements = 	8;
	public static final short IMG_WVGA_TOP_BAR = 	42;
	public static final short IMG_WVGA_TOP_BAR_total_elements = 	5;
	public static final short IMG_WVGA_SCROLL_BAR = 	43;
	public static final short IMG_WVGA_SCROLL_BAR_total_elements = 	3;
	public static final short IMG_WVGA_SCROLL_MARKER = 	44;
	public static final short IMG_WVGA_SCROLL_MARKER_total_elements = 	3;
	public static final short IMG_WVGA_POPUP_BUTTONS = 	45;
	public static final short IMG_WVGA_POPUP_BUTTONS_total_elements = 	3;
	/**
	 * Confetti (48) and its 45 variant (49) both hold 7 frames, matching one another frame for
	 * frame.
	 */
	public static final short IMG_WVGA_CONFETTI = 	48;
	public static final short IMG_WVGA_CONFETTI_total_elements = 	7;
	public static final short IMG_WVGA_CONFETTI_45 = 	49;
	public static final short IMG_WVGA_CONFETTI_45_total_elements = 	7;
	public static final short IMG_WVGA_WINNER_MAN = 	50;
	public static final short IMG_WVGA_WINNER_WOMAN = 	51;
	
	// Map Assets
	public static final short MAP_0 = 	14;
	/**
	 * MAP_0 through MAP_12 run without a gap from 14 to 26, so map n has identifier MAP_0 + n; for
	 * example, map 5 is 14 + 5 = 19.
	 */
	public static final short MAP_1 = 	15;
	public static final short MAP_2 = 	16;
	public static final short MAP_3 = 	17;
	public static final short MAP_4 = 	18;
	public static final short MAP_5 = 	19;
	public static final short MAP_6 = 	20;
	public static final short MAP_7 = 	21;
	public static final short MAP_8 = 	22;
	public static final short MAP_9 = 	23;
	public static final short MAP_10 = 	24;
	public static final short MAP_11 = 	25;
	public static final short MAP_12 = 	26;
	
	/**
	 * Identifiers 27 to 32 are contiguous, and the three desert backgrounds take 30, 31 and 32 in
	 * order.
	 */
	public static final short IMG_WVGA_C2M = 	27;
	public static final short IMG_WVGA_YOUDA = 	28;
	public static final short IMG_WVGA_DESERT = 	29;
	public static final short IMG_WVGA_DESERT_BG1 = 	30;
	public static final short IMG_WVGA_DESERT_BG2 = 	31;
	public static final short IMG_WVGA_DESERT_BG3 = 	32;
	/**
	 * Texas (60) and its tile (61) are declared ahead of the loser and shadow images (52 to 59)
	 * that come before them numerically.
	 */
	public static final short IMG_WVGA_TEXAS = 	60;
	public static final short IMG_WVGA_TEXAS_TILE = 	61;
	/**
	 * The four shadows take 56 to 59, but the winner shadow (56) is declared after the loser
	 * shadow (57).
	 */
	public static final short IMG_WVGA_LOSER_MAN = 	52;
	public static final short IMG_WVGA_LOSER_WOMAN = 	53;
	public static final short IMG_WVGA_LOSER_SHADOW = 	57;
	public static final short IMG_WVGA_WINNER_SHADOW = 	56;
	public static final short IMG_WVGA_GOV_MAN_SHADOW = 	58;
	public static final short IMG_WVGA_GOV_WOMAN_SHADOW = 	59;
	public static final short IMG_WVGA_MAP_CIRCLE = 	62;
	public static final short IMG_WVGA_MAP_MARKERS = 	63;
	public static final short IMG_WVGA_MAP_MARKERS_total_elements = 	7;
	public static final short IMG_WVGA_HORSE = 	64;
	public static final short IMG_WVGA_CART = 	65;
	public static final short IMG_WVGA_CARRIAGE = 	66;
	public static final short IMG_WVGA_CAR = 	67;
	/**
	 * The desert tile sheet holds 41 frames and the desert sprite sheet 16, the largest counts in
	 * the scenery group.
	 */
	public static final short IMG_WVGA_DESERT_TILES = 	68;
	public static final short IMG_WVGA_DESERT_TILES_total_elements = 	41;
	public static final short IMG_WVGA_DESERT_SPRITES = 	69;
	public static final short IMG_WVGA_DESERT_SPRITES_total_elements = 	16;
	/**
	 * Villagers (72) sit just after the town arrows (70) and spinner (71), which are declared far
	 * below.
	 */
	public static final short IMG_WVGA_VILLAGERS = 	72;
	public static final short IMG_WVGA_VILLAGERS_total_elements = 	20;
	/**
	 * The man and woman walk sheets take consecutive identifiers and both hold 26 frames, so one
	 * frame index serves either figure.
	 */
	public static final short IMG_WVGA_MAN_WALK = 	73;
	public static final short IMG_WVGA_MAN_WALK_total_elements = 	26;
	public static final short IMG_WVGA_WOMAN_WALK = 	74;
	public static final short IMG_WVGA_WOMAN_WALK_total_elements = 	26;
	/**
	 * Building sheets run from 75 to 87, one per town. Each town's roof sheet is its building
	 * identifier plus 13; for example, Brady's buildings at 78 pair with roofs at 91. Each roof
	 * sheet also has the same frame count as its building sheet.
	 */
	public static final short IMG_WVGA_BUILDINGS_SANSABA = 	75;
	public static final short IMG_WVGA_BUILDINGS_SANSABA_total_elements = 	5;
	public static final short IMG_WVGA_BUILDINGS_LLANO = 	76;
	public static final short IMG_WVGA_BUILDINGS_LLANO_total_elements = 	5;
	public static final short IMG_WVGA_BUILDINGS_LAMPASAS = 	77;
	public static final short IMG_WVGA_BUILDINGS_LAMPASAS_total_elements = 	6;
	public static final short IMG_WVGA_BUILDINGS_BRADY = 	78;
	public static final short IMG_WVGA_BUILDINGS_BRADY_total_elements = 	6;
	public static final short IMG_WVGA_BUILDINGS_SANANTONIO = 	79;
	public static final short IMG_WVGA_BUILDINGS_SANANTONIO_total_elements = 	7;
	/**
	 * Eldorado (81) is declared before Meridian (80). The plus-13 pairing still holds, because the
	 * roofs use 94 and 93 in the same swapped order.
	 */
	public static final short IMG_WVGA_BUILDINGS_ELDORADO = 	81;
	public static final short IMG_WVGA_BUILDINGS_ELDORADO_total_elements = 	7;
	public static final short IMG_WVGA_BUILDINGS_MERIDIAN = 	80;
	public static final short IMG_WVGA_BUILDINGS_MERIDIAN_total_elements = 	6;
	public static final short IMG_WVGA_BUILDINGS_BEEVILLE = 	82;
	public static final short IMG_WVGA_BUILDINGS_BEEVILLE_total_elements = 	10;
	public static final short IMG_WVGA_BUILDINGS_DALLAS = 	83;
	public static final short IMG_WVGA_BUILDINGS_DALLAS_total_elements = 	7;
	public static final short IMG_WVGA_BUILDINGS_FORTSTOCKTON = 	84;
	public static final short IMG_WVGA_BUILDINGS_FORTSTOCKTON_total_elements = 	17;
	public static final short IMG_WVGA_BUILDINGS_BROWNSVILLE = 	85;
	public static final short IMG_WVGA_BUILDINGS_BROWNSVILLE_total_elements = 	9;
	public static final short IMG_WVGA_BUILDINGS_BOSTON = 	86;
	public static final short IMG_WVGA_BUILDINGS_BOSTON_total_elements = 	8;
	public static final short IMG_WVGA_BUILDINGS_ELPASO = 	87;
	public static final short IMG_WVGA_BUILDINGS_ELPASO_total_elements = 	7;
	/**
	 * Roof counts mirror the building counts above (5, 5, 6, 6, 7, 7, 6, 10, 7, 17, 9, 8, 7).
	 * Changing one side alone breaks that one-to-one frame pairing.
	 */
	public static final short IMG_WVGA_ROOFS_SANSABA = 	88;
	public static final short IMG_WVGA_ROOFS_SANSABA_total_elements = 	5;
	public static final short IMG_WVGA_ROOFS_LLANO = 	89;
	public static final short IMG_WVGA_ROOFS_LLANO_total_elements = 	5;
	public static final short IMG_WVGA_ROOFS_LAMPASAS = 	90;
	public static final short IMG_WVGA_ROOFS_LAMPASAS_total_elements = 	6;
	public static final short IMG_WVGA_ROOFS_BRADY = 	91;
	public static final short IMG_WVGA_ROOFS_BRADY_total_elements = 	6;
	public static final short IMG_WVGA_ROOFS_SANANTONIO = 	92;
	public static final short IMG_WVGA_ROOFS_SANANTONIO_total_elements = 	7;
	public static final short IMG_WVGA_ROOFS_ELDORADO = 	94;
	public static final short IMG_WVGA_ROOFS_ELDORADO_total_elements = 	7;
	public static final short IMG_WVGA_ROOFS_MERIDIAN = 	93;
	public static final short IMG_WVGA_ROOFS_MERIDIAN_total_elements = 	6;
	public static final short IMG_WVGA_ROOFS_BEEVILLE = 	95;
	public static final short IMG_WVGA_ROOFS_BEEVILLE_total_elements = 	10;
	public static final short IMG_WVGA_ROOFS_DALLAS = 	96;
	public static final short IMG_WVGA_ROOFS_DALLAS_total_elements = 	7;
	public static final short IMG_WVGA_ROOFS_FORTSTOCKTON = 	97;
	public static final short IMG_WVGA_ROOFS_FORTSTOCKTON_total_elements = 	17;
	public static final short IMG_WVGA_ROOFS_BROWNSVILLE = 	98;
	public static final short IMG_WVGA_ROOFS_BROWNSVILLE_total_elements = 	9;
	public static final short IMG_WVGA_ROOFS_BOSTON = 	99;
	public static final short IMG_WVGA_ROOFS_BOSTON_total_elements = 	8;
	public static final short IMG_WVGA_ROOFS_ELPASO = 	100;
	public static final short IMG_WVGA_ROOFS_ELPASO_total_elements = 	7;
	/**
	 * The cash table scene occupies 102 to 112: background, two tables, a table shadow, five
	 * straws and two chair sheets of 6 frames each.
	 */
	public static final short IMG_WVGA_CASH_BG = 	102;
	public static final short IMG_WVGA_CASH_TABLE_1 = 	103;
	public static final short IMG_WVGA_CASH_TABLE_2 = 	104;
	public static final short IMG_WVGA_CASH_TABLE_SHADOW = 	105;
	/**
	 * The straws run from 106 to 110 without a gap, so straw n is IMG_WVGA_STRAW_1 + n - 1; for
	 * example, straw 4 is 106 + 3 = 109.
	 */
	public static final short IMG_WVGA_STRAW_1 = 	106;
	public static final short IMG_WVGA_STRAW_2 = 	107;
	public static final short IMG_WVGA_STRAW_3 = 	108;
	public static final short IMG_WVGA_STRAW_4 = 	109;
	public static final short IMG_WVGA_STRAW_5 = 	110;
	public static final short IMG_WVGA_CASH_CHAIRS_1 = 	111;
	public static final short IMG_WVGA_CASH_CHAIRS_1_total_elements = 	6;
	public static final short IMG_WVGA_CASH_CHAIRS_2 = 	112;
	public static final short IMG_WVGA_CASH_CHAIRS_2_total_elements = 	6;
	/**
	 * The saloon scene occupies 113 to 128: background, table, an 8-frame chair sheet and thirteen
	 * logos.
	 */
	public static final short IMG_WVGA_SALOON_BG = 	113;
	public static final short IMG_WVGA_SALOON_TABLE = 	114;
	public static final short IMG_WVGA_SALOON_CHAIRS = 	115;
	public static final short IMG_WVGA_SALOON_CHAIRS_total_elements = 	8;
	/**
	 * Logos 1 to 13 take 116 to 128 in order, so logo n is IMG_WVGA_SALOON_LOGO_1 + n - 1; for
	 * example, logo 13 is 116 + 12 = 128.
	 */
	public static final short IMG_WVGA_SALOON_LOGO_1 = 	116;
	public static final short IMG_WVGA_SALOON_LOGO_2 = 	117;
	public static final short IMG_WVGA_SALOON_LOGO_3 = 	118;
	public static final short IMG_WVGA_SALOON_LOGO_4 = 	119;
	public static final short IMG_WVGA_SALOON_LOGO_5 = 	120;
	public static final short IMG_WVGA_SALOON_LOGO_6 = 	121;
	public static final short IMG_WVGA_SALOON_LOGO_7 = 	122;
	public static final short IMG_WVGA_SALOON_LOGO_8 = 	123;
	public static final short IMG_WVGA_SALOON_LOGO_9 = 	124;
	public static final short IMG_WVGA_SALOON_LOGO_10 = 125;
	public static final short IMG_WVGA_SALOON_LOGO_11 = 	126;
	public static final short IMG_WVGA_SALOON_LOGO_12 = 	127;
	public static final short IMG_WVGA_SALOON_LOGO_13 = 	128;
	/**
	 * The first hat set runs from 129 to 153 without a gap, so hat n (1 to 25) is IMG_WVGA_HAT1_1
	 * + n - 1.
	 */
	public static final short IMG_WVGA_HAT1_1 = 	129;
	public static final short IMG_WVGA_HAT1_2 = 	130;
	public static final short IMG_WVGA_HAT1_3 = 	131;
	public static final short IMG_WVGA_HAT1_4 = 	132;
	public static final short IMG_WVGA_HAT1_5 = 	133;
	public static final short IMG_WVGA_HAT1_6 = 	134;
	public static final short IMG_WVGA_HAT1_7 = 	135;
	public static final short IMG_WVGA_HAT1_8 = 	136;
	public static final short IMG_WVGA_HAT1_9 = 	137;
	public static final short IMG_WVGA_HAT1_10 = 	138;
	public static final short IMG_WVGA_HAT1_11 = 	139;
	public static final short IMG_WVGA_HAT1_12 = 	140;
	public static final short IMG_WVGA_HAT1_13 = 	141;
	public static final short IMG_WVGA_HAT1_14 = 	142;
	public static final short IMG_WVGA_HAT1_15 = 	143;
	public static final short IMG_WVGA_HAT1_16 = 	144;
	public static final short IMG_WVGA_HAT1_17 = 	145;
	public static final short IMG_WVGA_HAT1_18 = 	146;
	public static final short IMG_WVGA_HAT1_19 = 	147;
	public static final short IMG_WVGA_HAT1_20 = 	148;
	public static final short IMG_WVGA_HAT1_21 = 	149;
	public static final short IMG_WVGA_HAT1_22 = 	150;
	public static final short IMG_WVGA_HAT1_23 = 	151;
	public static final short IMG_WVGA_HAT1_24 = 	152;
	public static final short IMG_WVGA_HAT1_25 = 	153;
	/**
	 * The second hat set follows at 154 to 178, so each HAT2_n is exactly 25 above HAT1_n; for
	 * example, HAT1_7 is 135 and HAT2_7 is 160.
	 */
	public static final short IMG_WVGA_HAT2_1 = 	154;
	public static final short IMG_WVGA_HAT2_2 = 	155;
	public static final short IMG_WVGA_HAT2_3 = 	156;
	public static final short IMG_WVGA_HAT2_4 = 	157;
	public static final short IMG_WVGA_HAT2_5 = 	158;
	public static final short IMG_WVGA_HAT2_6 = 	159;
	public static final short IMG_WVGA_HAT2_7 = 	160;
	public static final short IMG_WVGA_HAT2_8 = 	161;
	public static final short IMG_WVGA_HAT2_9 = 	162;
	public static final short IMG_WVGA_HAT2_10 = 	163;
	public static final short IMG_WVGA_HAT2_11 = 	164;
	public static final short IMG_WVGA_HAT2_12 = 	165;
	public static final short IMG_WVGA_HAT2_13 = 	166;
	public static final short IMG_WVGA_HAT2_14 = 	167;
	public static final short IMG_WVGA_HAT2_15 = 	168;
	public static final short IMG_WVGA_HAT2_16 = 	169;
	public static final short IMG_WVGA_HAT2_17 = 	170;
	public static final short IMG_WVGA_HAT2_18 = 	171;
	public static final short IMG_WVGA_HAT2_19 = 	172;
	public static final short IMG_WVGA_HAT2_20 = 	173;
	public static final short IMG_WVGA_HAT2_21 = 	174;
	public static final short IMG_WVGA_HAT2_22 = 	175;
	public static final short IMG_WVGA_HAT2_23 = 	176;
	public static final short IMG_WVGA_HAT2_24 = 	177;
	public static final short IMG_WVGA_HAT2_25 = 	178;
	/**
	 * There are five left-hand sheets (179 to 183) and four right-hand sheets (184 to 187), each
	 * holding 7 frames. The sets are not the same size.
	 */
	public static final short IMG_WVGA_HANDS_LEFT_1 = 	179;
	public static final short IMG_WVGA_HANDS_LEFT_1_total_elements = 	7;
	public static final short IMG_WVGA_HANDS_LEFT_2 = 	180;
	public static final short IMG_WVGA_HANDS_LEFT_2_total_elements = 	7;
	public static final short IMG_WVGA_HANDS_LEFT_3 = 	181;
	public static final short IMG_WVGA_HANDS_LEFT_3_total_elements = 	7;
	public static final short IMG_WVGA_HANDS_LEFT_4 = 	182;
	public static final short IMG_WVGA_HANDS_LEFT_4_total_elements = 	7;
	public static final short IMG_WVGA_HANDS_LEFT_5 = 	183;
	public static final short IMG_WVGA_HANDS_LEFT_5_total_elements = 	7;
	public static final short IMG_WVGA_HANDS_RIGHT_1 = 	184;
	public static final short IMG_WVGA_HANDS_RIGHT_1_total_elements = 	7;
	public static final short IMG_WVGA_HANDS_RIGHT_2 = 	185;
	public static final short IMG_WVGA_HANDS_RIGHT_2_total_elements = 	7;
	public static final short IMG_WVGA_HANDS_RIGHT_3 = 	186;
	public static final short IMG_WVGA_HANDS_RIGHT_3_total_elements = 	7;
	public static final short IMG_WVGA_HANDS_RIGHT_4 = 	187;
	public static final short IMG_WVGA_HANDS_RIGHT_4_total_elements = 	7;
	/**
	 * The diagonal hands repeat the five-left, four-right split, at 188 to 192 and 193 to 196, but
	 * each one is a single image with no frame count.
	 */
	public static final short IMG_WVGA_HANDS_DIAG_LEFT_1 = 	188;
	public static final short IMG_WVGA_HANDS_DIAG_LEFT_2 = 	189;
	public static final short IMG_WVGA_HANDS_DIAG_LEFT_3 = 	190;
	public static final short IMG_WVGA_HANDS_DIAG_LEFT_4 = 	191;
	public static final short IMG_WVGA_HANDS_DIAG_LEFT_5 = 	192;
	public static final short IMG_WVGA_HANDS_DIAG_RIGHT_1 = 	193;
	public static final short IMG_WVGA_HANDS_DIAG_RIGHT_2 = 	194;
	public static final short IMG_WVGA_HANDS_DIAG_RIGHT_3 = 	195;
	public static final short IMG_WVGA_HANDS_DIAG_RIGHT_4 = 	196;
	/**
	 * The card sheet holds 52 frames. Card backs, discs, chips and houses are further multi-frame
	 * sheets, at 198 to 201.
	 */
	public static final short IMG_WVGA_CARDS = 	197;
	public static final short IMG_WVGA_CARDS_total_elements = 	52;
	public static final short IMG_WVGA_CARDBACKS = 	198;
	public static final short IMG_WVGA_CARDBACKS_total_elements = 	3;
	public static final short IMG_WVGA_DISCS = 	199;
	public static final short IMG_WVGA_DISCS_total_elements = 	4;
	public static final short IMG_WVGA_CHIPS = 	200;
	public static final short IMG_WVGA_CHIPS_total_elements = 	14;
	public static final short IMG_WVGA_HOUSES = 	201;
	public static final short IMG_WVGA_HOUSES_total_elements = 	4;
	/**
	 * The table interface images take 202 to 212 in declaration order. Only the raise bar overlay
	 * has more than one frame.
	 */
	public static final short IMG_WVGA_STATUSSIGN = 	202;
	public static final short IMG_WVGA_WOOD_BUTTON = 	203;
	public static final short IMG_WVGA_WOOD_BUTTON_INNER = 204;
	public static final short IMG_WVGA_WOOD_BUTTON_PRESSED = 	205;
	public static final short IMG_WVGA_WOOD_STRIP = 	206;
	public static final short IMG_WVGA_TOP_INFO = 207;
	public static final short IMG_WVGA_CHIPS_INFO = 	208;
	public static final short IMG_WVGA_RAISE_INFO = 	209;
	public static final short IMG_WVGA_RAISEBAR_MID = 	210;
	public static final short IMG_WVGA_WOOD_STRIP_SMALL = 211;
	/**
	 * At 212 this is the highest identifier in the file, one below NUMBER_OF_ASSETS.
	 */
	public static final short IMG_WVGA_RAISEBAR_OVERLAY = 212;
	public static final short IMG_WVGA_RAISEBAR_OVERLAY_total_elements = 	2;
	/**
	 * The coins (46) and big coins (47) fill the gap between the popup buttons (45) and the
	 * confetti (48).
	 */
	public static final short IMG_WVGA_COINS = 	46;
	public static final short IMG_WVGA_COINS_total_elements = 	4;
	public static final short IMG_WVGA_BIGCOINS = 47;
	public static final short IMG_WVGA_BIGCOINS_total_elements = 	3;
	/**
	 * The governor and town signs (54, 55) fill the gap between the loser woman (53) and the
	 * shadows starting at 56.
	 */
	public static final short IMG_WVGA_GOVERNOR_SIGN = 54;
	public static final short IMG_WVGA_TOWN_SIGN = 	55;
	/**
	 * The town arrows (70) and the 8-frame spinner (71) sit between the desert sprites (69) and
	 * the villagers (72).
	 */
	public static final short IMG_WVGA_TOWN_ARROWS = 	70;
	public static final short IMG_WVGA_TOWN_ARROWS_total_elements = 	2;
	public static final short IMG_WVGA_SPINNER = 	71;
	public static final short IMG_WVGA_SPINNER_total_elements = 	8;
	/**
	 * The arrows sheet takes 38, the slot between the menu button (37) and the white popup (39).
	 */
	public static final short IMG_WVGA_ARROWS = 	38;
	public static final short IMG_WVGA_ARROWS_total_elements = 	8;
	/**
	 * The checkmark takes 101, the slot between the last roof sheet (100) and the cash background
	 * (102).
	 */
	public static final short IMG_WVGA_CHECKMARK = 101;
	
	/**
	 * The image fonts use the odd identifiers 1 to 13, and each holds 122 glyph frames.
	 */
	public static final short IMG_FONT_WVGA_LARGE = 	1;
	public static final short IMG_FONT_WVGA_LARGE_total_elements = 	122;
	public static final short IMG_FONT_WVGA_MEDIUM = 	3;
	public static final short IMG_FONT_WVGA_MEDIUM_total_elements = 	122;
	public static final short IMG_FONT_WVGA_MEDIUM_SELECT = 	5;
	public static final short IMG_FONT_WVGA_MEDIUM_SELECT_total_elements = 	122;
	public static final short IMG_FONT_WVGA_MEDIUM_LIGHT = 7;
	public static final short IMG_FONT_WVGA_MEDIUM_LIGHT_total_elements = 122;
	public static final short IMG_FONT_WVGA_SMALL_WHITE = 	9;
	public static final short IMG_FONT_WVGA_SMALL_WHITE_total_elements = 	122;
	public static final short IMG_FONT_WVGA_SMALL_YELLOW = 	11;
	public static final short IMG_FONT_WVGA_SMALL_YELLOW_total_elements = 	122;
	public static final short IMG_FONT_WVGA_SMALL_BLACK = 	13;
	public static final short IMG_FONT_WVGA_SMALL_BLACK_total_elements = 	122;

	// HardFontASsets
	public static final short HF_FONT_WVGA_LARGE = 		0;
	/**
	 * Hard fonts use the even identifiers 0 to 12. Each one sits directly below the image font of
	 * the same name; for example, the medium hard font is 2 and the medium image font is 3. No
	 * frame counts are declared for hard fonts.
	 */
	public static final short HF_FONT_WVGA_MEDIUM = 			2;
	public static final short HF_FONT_WVGA_MEDIUM_SELECT = 	4;
	public static final short HF_FONT_WVGA_MEDIUM_LIGHT = 	6;
	public static final short HF_FONT_WVGA_SMALL_WHITE = 		8;
	public static final short HF_FONT_WVGA_SMALL_YELLOW = 		10;
	public static final short HF_FONT_WVGA_SMALL_BLACK = 		12;
	

	/**
	 * Every identifier from 0 to 212 is taken, so this equals both the asset count and the highest
	 * identifier plus one. A new asset would take 213, and this value would become 214.
	 */
	public static final short NUMBER_OF_ASSETS = 213;

}
