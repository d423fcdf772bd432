package c2ma.android.GovernorOfPoker.hvga1;

//
// Contains the label definitions used to reference
// the assets stored in the .i file.
//
public interface imagelabels{

	  // use this value to size your buffer for reading data from the .i file
	  static final int FILE_SIZE_OF_I = 5628739;

	  // use this value to size your buffer for reading data from the .i file
	  static final int SEGMENT_SIZE = 1048576;

	  // use this value to determine the number of files contained within the .i file
	  static final int NUMBER_OF_ASSETS = 215;

	  // Set to 'true' if using segmented files instead of a single binary
	  static final boolean SEGMENTEDIFILE = true;

	  // Labels used for referencing the data files
	  static final short HF_FONT_QVGA_LARGE = 0;
	  /**
	   * This count is the number of elements inside asset 1, not a label. The next label is 2, not
	   * 123, so element counts never take up label slots. Labels stay consecutive from 0 to 214,
	   * which is why NUMBER_OF_ASSETS is 215.
	   */
	  static final short IMG_FONT_QVGA_LARGE = 1;
	  /**
	   * Every font block has the same shape: an HF label on an even number, then an IMG label one
	   * higher. All seven IMG font assets declare 122 elements. Code that indexes glyphs by
	   * character position relies on these counts matching.
	   */
	  static final short IMG_FONT_QVGA_LARGE_total_elements = 122;


	  // Labels used for referencing the data files
	  static final short HF_FONT_QVGA_MEDIUM = 2;
	  /**
	   * The medium font follows the same HF/IMG pairing as the large font, using labels 2 and 3.
	   */
	  static final short IMG_FONT_QVGA_MEDIUM = 3;
	  /**
	   * This is the same 122 as the large font, so one character-to-index mapping can serve both
	   * fonts.
	   */
	  static final short IMG_FONT_QVGA_MEDIUM_total_elements = 122;


	  // Labels used for referencing the data files
	  static final short HF_FONT_QVGA_MEDIUM_SELECT = 4;
	  static final short IMG_FONT_QVGA_MEDIUM_SELECT = 5;
	  /**
	   * The selected variant keeps the 122 count, so swapping fonts to mark a selection changes no
	   * index.
	   */
	  static final short IMG_FONT_QVGA_MEDIUM_SELECT_total_elements = 122;


	  // Labels used for referencing the data files
	  static final short HF_FONT_QVGA_MEDIUM_LIGHT = 6;
	  static final short IMG_FONT_QVGA_MEDIUM_LIGHT = 7;
	  /**
	   * The light variant also has 122 elements, which keeps it interchangeable with the other
	   * medium fonts.
	   */
	  static final short IMG_FONT_QVGA_MEDIUM_LIGHT_total_elements = 122;


	  // Labels used for referencing the data files
	  static final short HF_FONT_QVGA_SMALL_WHITE = 8;
	  static final short IMG_FONT_QVGA_SMALL_WHITE = 9;
	  /**
	   * The small white font has 122 elements, like every other font here.
	   */
	  static final short IMG_FONT_QVGA_SMALL_WHITE_total_elements = 122;


	  // Labels used for referencing the data files
	  static final short HF_FONT_QVGA_SMALL_YELLOW = 10;
	  static final short IMG_FONT_QVGA_SMALL_YELLOW = 11;
	  /**
	   * The small yellow font has 122 elements. Colour variants differ only in label, not in
	   * layout.
	   */
	  static final short IMG_FONT_QVGA_SMALL_YELLOW_total_elements = 122;


	  // Labels used for referencing the data files
	  static final short HF_FONT_QVGA_SMALL_BLACK = 12;
	  static final short IMG_FONT_QVGA_SMALL_BLACK = 13;
	  /**
	   * The small black font has 122 elements. It is the last font pair, and single-image labels
	   * begin at 14.
	   */
	  static final short IMG_FONT_QVGA_SMALL_BLACK_total_elements = 122;


	  // Labels used for referencing the data files
	  static final short MAP_0 = 14;
	  // Labels used for referencing the data files
	  static final short MAP_1 = 15;
	  // Labels used for referencing the data files
	  static final short MAP_2 = 16;
	  // Labels used for referencing the data files
	  static final short MAP_3 = 17;
	  // Labels used for referencing the data files
	  static final short MAP_4 = 18;
	  // Labels used for referencing the data files
	  static final short MAP_5 = 19;
	  // Labels used for referencing the data files
	  static final short MAP_6 = 20;
	  // Labels used for referencing the data files
	  static final short MAP_7 = 21;
	  // Labels used for referencing the data files
	  static final short MAP_8 = 22;
	  // Labels used for referencing the data files
	  static final short MAP_9 = 23;
	  // Labels used for referencing the data files
	  static final short MAP_10 = 24;
	  // Labels used for referencing the data files
	  static final short MAP_11 = 25;
	  // Labels used for referencing the data files
	  static final short MAP_12 = 26;
	  // Labels used for referencing the data files
	  static final short IMG_QVGA_C2M = 27;
	  // Labels used for referencing the data files
	  static final short IMG_QVGA_YOUDA = 28;
	  // Labels used for referencing the data files
	  static final short IMG_QVGA_DESERT = 29;
	  // Labels used for referencing the data files
	  static final short IMG_QVGA_DESERT_BG1 = 30;
	  // Labels used for referencing the data files
	  static final short IMG_QVGA_DESERT_BG2 = 31;
	  // Labels used for referencing the data files
	  static final short IMG_QVGA_DESERT_BG3 = 32;
	  // Labels used for referencing the data files
	  static final short IMG_QVGA_REDSCREEN = 33;
	  // Labels used for referencing the data files
	  static final short IMG_QVGA_MENU_LOGO = 34;
	  // Labels used for referencing the data files
	  static final short IMG_QVGA_WOMAN = 35;
	  // Labels used for referencing the data files
	  static final short IMG_QVGA_MAN = 36;
	  // Labels used for referencing the data files
	  static final short IMG_QVGA_MENU_BUTTON = 37;
	  /**
	   * Valid element indices for this asset are 0 and 1. An index of 2 or more falls outside the
	   * declared count.
	   */
	  static final short IMG_QVGA_MENU_BUTTON_total_elements = 2;


	  // Labels used for referencing the data files
	  static final short IMG_QVGA_ARROWS = 38;
	  /**
	   * There are 8 elements, so valid indices are 0 to 7.
	   */
	  static final short IMG_QVGA_ARROWS_total_elements = 8;


	  // Labels used for referencing the data files
	  static final short IMG_QVGA_POPUP_WHITE = 39;
	  /**
	   * The three popup colour assets (labels 39 to 41) each declare 8 elements, so a colour can
	   * be swapped without changing element indices.
	   */
	  static final short IMG_QVGA_POPUP_WHITE_total_elements = 8;


	  // Labels used for referencing the data files
	  static final short IMG_QVGA_POPUP_BROWN = 40;
	  /**
	   * This has the same 8-element count as the white and blue popups.
	   */
	  static final short IMG_QVGA_POPUP_BROWN_total_elements = 8;


	  // Labels used for referencing the data files
	  static final short IMG_QVGA_POPUP_BLUE = 41;
	  /**
	   * This has the same 8-element count as the white and brown popups.
	   */
	  static final short IMG_QVGA_POPUP_BLUE_total_elements = 8;


	  // Labels used for referencing the data files
	  static final short IMG_QVGA_TOP_BAR = 42;
	  /**
	   * There are 5 elements, indices 0 to 4.
	   */
	  static final short IMG_QVGA_TOP_BAR_total_elements = 5;


	  // Labels used for referencing the data files
	  static final short IMG_QVGA_SCROLL_BAR = 43;
	  /**
	   * The scroll bar and scroll marker both declare 3 elements.
	   */
	  static final short IMG_QVGA_SCROLL_BAR_total_elements = 3;


	  // Labels used for referencing the data files
	  static final short IMG_QVGA_SCROLL_MARKER = 44;
	  /**
	   * This matches the scroll bar's count of 3.
	   */
	  static final short IMG_QVGA_SCROLL_MARKER_total_elements = 3;


	  // Labels used for referencing the data files
	  static final short IMG_QVGA_POPUP_BUTTONS = 45;
	  /**
	   * There are 3 elements, indices 0 to 2.
	   */
	  static final short IMG_QVGA_POPUP_BUTTONS_total_elements = 3;


	  // Labels used for referencing the data files
	  static final short IMG_QVGA_COINS = 46;
	  /**
	   * The small coins declare 4 elements and the big coins declare 3, so the two sets cannot
	   * share one index range.
	   */
	  static final short IMG_QVGA_COINS_total_elements = 4;


	  // Labels used for referencing the data files
	  static final short IMG_QVGA_BIGCOINS = 47;
	  /**
	   * There are 3 elements, one fewer than IMG_QVGA_COINS.
	   */
	  static final short IMG_QVGA_BIGCOINS_total_elements = 3;


	  // Labels used for referencing the data files
	  static final short IMG_QVGA_CONFETTI = 48;
	  /**
	   * The straight and _45 confetti assets both declare 7 elements.
	   */
	  static final short IMG_QVGA_CONFETTI_total_elements = 7;


	  // Labels used for referencing the data files
	  static final short IMG_QVGA_CONFETTI_45 = 49;
	  /**
	   * This matches IMG_QVGA_CONFETTI's count of 7.
	   */
	  static final short IMG_QVGA_CONFETTI_45_total_elements = 7;


	  // Labels used for referencing the data files
	  static final short IMG_QVGA_WINNER_MAN = 50;
	  // Labels used for referencing the data files
	  static final short IMG_QVGA_WINNER_WOMAN = 51;
	  // Labels used for referencing the data files
	  static final short IMG_QVGA_LOSER_MAN = 52;
	  // Labels used for referencing the data files
	  static final short IMG_QVGA_LOSER_WOMAN = 53;
	  // Labels used for referencing the data files
	  static final short IMG_QVGA_GOVERNOR_SIGN = 54;
	  // Labels used for referencing the data files
	  static final short IMG_QVGA_TOWN_SIGN = 55;
	  // Labels used for referencing the data files
	  static final short IMG_QVGA_WINNER_SHADOW = 56;
	  // Labels used for referencing the data files
	  static final short IMG_QVGA_LOSER_SHADOW = 57;
	  // Labels used for referencing the data files
	  static final short IMG_QVGA_GOV_MAN_SHADOW = 58;
	  // Labels used for referencing the data files
	  static final short IMG_QVGA_GOV_WOMAN_SHADOW = 59;
	  // Labels used for referencing the data files
	  static final short IMG_QVGA_TEXAS = 60;
	  // Labels used for referencing the data files
	  static final short IMG_QVGA_TEXAS_TILE = 61;
	  // Labels used for referencing the data files
	  static final short IMG_QVGA_MAP_CIRCLE = 62;
	  // Labels used for referencing the data files
	  static final short IMG_QVGA_MAP_MARKERS = 63;
	  /**
	   * There are 7 elements, indices 0 to 6.
	   */
	  static final short IMG_QVGA_MAP_MARKERS_total_elements = 7;


	  // Labels used for referencing the data files
	  static final short IMG_QVGA_HORSE = 64;
	  // Labels used for referencing the data files
	  static final short IMG_QVGA_CART = 65;
	  // Labels used for referencing the data files
	  static final short IMG_QVGA_CARRIAGE = 66;
	  // Labels used for referencing the data files
	  static final short IMG_QVGA_CAR = 67;
	  // Labels used for referencing the data files
	  static final short IMG_QVGA_DESERT_TILES = 68;
	  /**
	   * This is the largest tile count after the fonts and cards: 41 elements, indices 0 to 40.
	   */
	  static final short IMG_QVGA_DESERT_TILES_total_elements = 41;


	  // Labels used for referencing the data files
	  static final short IMG_QVGA_DESERT_SPRITES = 69;
	  /**
	   * There are 16 elements, indices 0 to 15.
	   */
	  static final short IMG_QVGA_DESERT_SPRITES_total_elements = 16;


	  // Labels used for referencing the data files
	  static final short IMG_QVGA_TOWN_ARROWS = 70;
	  /**
	   * There are 2 elements, indices 0 and 1.
	   */
	  static final short IMG_QVGA_TOWN_ARROWS_total_elements = 2;


	  // Labels used for referencing the data files
	  static final short IMG_QVGA_SPINNER = 71;
	  /**
	   * There are 8 elements, indices 0 to 7.
	   */
	  static final short IMG_QVGA_SPINNER_total_elements = 8;


	  // Labels used for referencing the data files
	  static final short IMG_QVGA_VILLAGERS = 72;
	  /**
	   * There are 20 elements, indices 0 to 19.
	   */
	  static final short IMG_QVGA_VILLAGERS_total_elements = 20;


	  // Labels used for referencing the data files
	  static final short IMG_QVGA_MAN_WALK = 73;
	  /**
	   * The man and woman walk assets both declare 26 elements, so one walk index serves either.
	   */
	  static final short IMG_QVGA_MAN_WALK_total_elements = 26;


	  // Labels used for referencing the data files
	  static final short IMG_QVGA_WOMAN_WALK = 74;
	  /**
	   * This matches IMG_QVGA_MAN_WALK's count of 26.
	   */
	  static final short IMG_QVGA_WOMAN_WALK_total_elements = 26;


	  // Labels used for referencing the data files
	  static final short IMG_QVGA_BUILDINGS_SANSABA = 75;
	  /**
	   * Each BUILDINGS asset has a ROOFS asset with the same suffix, sitting exactly 13 labels
	   * later (75 + 13 = 88), and each pair declares the same element count. Changing one count
	   * without the other breaks that pairing.
	   */
	  static final short IMG_QVGA_BUILDINGS_SANSABA_total_elements = 5;


	  // Labels used for referencing the data files
	  static final short IMG_QVGA_BUILDINGS_LLANO = 76;
	  /**
	   * This count of 5 is mirrored by IMG_QVGA_ROOFS_LLANO.
	   */
	  static final short IMG_QVGA_BUILDINGS_LLANO_total_elements = 5;


	  // Labels used for referencing the data files
	  static final short IMG_QVGA_BUILDINGS_LAMPASAS = 77;
	  /**
	   * This count of 6 is mirrored by IMG_QVGA_ROOFS_LAMPASAS.
	   */
	  static final short IMG_QVGA_BUILDINGS_LAMPASAS_total_elements = 6;


	  // Labels used for referencing the data files
	  static final short IMG_QVGA_BUILDINGS_BRADY = 78;
	  /**
	   * This count of 6 is mirrored by IMG_QVGA_ROOFS_BRADY.
	   */
	  static final short IMG_QVGA_BUILDINGS_BRADY_total_elements = 6;


	  // Labels used for referencing the data files
	  static final short IMG_QVGA_BUILDINGS_SANANTONIO = 79;
	  /**
	   * This count of 7 is mirrored by IMG_QVGA_ROOFS_SANANTONIO.
	   */
	  static final short IMG_QVGA_BUILDINGS_SANANTONIO_total_elements = 7;


	  // Labels used for referencing the data files
	  static final short IMG_QVGA_BUILDINGS_MERIDIAN = 80;
	  /**
	   * This count of 6 is mirrored by IMG_QVGA_ROOFS_MERIDIAN.
	   */
	  static final short IMG_QVGA_BUILDINGS_MERIDIAN_total_elements = 6;


	  // Labels used for referencing the data files
	  static final short IMG_QVGA_BUILDINGS_ELDORADO = 81;
	  /**
	   * This count of 7 is mirrored by IMG_QVGA_ROOFS_ELDORADO.
	   */
	  static final short IMG_QVGA_BUILDINGS_ELDORADO_total_elements = 7;


	  // Labels used for referencing the data files
	  static final short IMG_QVGA_BUILDINGS_BEEVILLE = 82;
	  /**
	   * This count of 10 is mirrored by IMG_QVGA_ROOFS_BEEVILLE.
	   */
	  static final short IMG_QVGA_BUILDINGS_BEEVILLE_total_elements = 10;


	  // Labels used for referencing the data files
	  static final short IMG_QVGA_BUILDINGS_DALLAS = 83;
	  /**
	   * This count of 7 is mirrored by IMG_QVGA_ROOFS_DALLAS.
	   */
	  static final short IMG_QVGA_BUILDINGS_DALLAS_total_elements = 7;


	  // Labels used for referencing the data files
	  static final short IMG_QVGA_BUILDINGS_FORTSTOCKTON = 84;
	  /**
	   * At 17, this is the largest building set. It is mirrored by IMG_QVGA_ROOFS_FORTSTOCKTON.
	   */
	  static final short IMG_QVGA_BUILDINGS_FORTSTOCKTON_total_elements = 17;


	  // Labels used for referencing the data files
	  static final short IMG_QVGA_BUILDINGS_BROWNSVILLE = 85;
	  /**
	   * This count of 9 is mirrored by IMG_QVGA_ROOFS_BROWNSVILLE.
	   */
	  static final short IMG_QVGA_BUILDINGS_BROWNSVILLE_total_elements = 9;


	  // Labels used for referencing the data files
	  static final short IMG_QVGA_BUILDINGS_BOSTON = 86;
	  /**
	   * This count of 8 is mirrored by IMG_QVGA_ROOFS_BOSTON.
	   */
	  static final short IMG_QVGA_BUILDINGS_BOSTON_total_elements = 8;


	  // Labels used for referencing the data files
	  static final short IMG_QVGA_BUILDINGS_ELPASO = 87;
	  /**
	   * This count of 7 is mirrored by IMG_QVGA_ROOFS_ELPASO. It is the last BUILDINGS label, 87.
	   */
	  static final short IMG_QVGA_BUILDINGS_ELPASO_total_elements = 7;


	  // Labels used for referencing the data files
	  static final short IMG_QVGA_ROOFS_SANSABA = 88;
	  /**
	   * This equals IMG_QVGA_BUILDINGS_SANSABA's count of 5, and the label is that one plus 13.
	   */
	  static final short IMG_QVGA_ROOFS_SANSABA_total_elements = 5;


	  // Labels used for referencing the data files
	  static final short IMG_QVGA_ROOFS_LLANO = 89;
	  /**
	   * This equals IMG_QVGA_BUILDINGS_LLANO's count of 5.
	   */
	  static final short IMG_QVGA_ROOFS_LLANO_total_elements = 5;


	  // Labels used for referencing the data files
	  static final short IMG_QVGA_ROOFS_LAMPASAS = 90;
	  /**
	   * This equals IMG_QVGA_BUILDINGS_LAMPASAS's count of 6.
	   */
	  static final short IMG_QVGA_ROOFS_LAMPASAS_total_elements = 6;


	  // Labels used for referencing the data files
	  static final short IMG_QVGA_ROOFS_BRADY = 91;
	  /**
	   * This equals IMG_QVGA_BUILDINGS_BRADY's count of 6.
	   */
	  static final short IMG_QVGA_ROOFS_BRADY_total_elements = 6;


	  // Labels used for referencing the data files
	  static final short IMG_QVGA_ROOFS_SANANTONIO = 92;
	  /**
	   * This equals IMG_QVGA_BUILDINGS_SANANTONIO's count of 7.
	   */
	  static final short IMG_QVGA_ROOFS_SANANTONIO_total_elements = 7;


	  // Labels used for referencing the data files
	  static final short IMG_QVGA_ROOFS_MERIDIAN = 93;
	  /**
	   * This equals IMG_QVGA_BUILDINGS_MERIDIAN's count of 6.
	   */
	  static final short IMG_QVGA_ROOFS_MERIDIAN_total_elements = 6;


	  // Labels used for referencing the data files
	  static final short IMG_QVGA_ROOFS_ELDORADO = 94;
	  /**
	   * This equals IMG_QVGA_BUILDINGS_ELDORADO's count of 7.
	   */
	  static final short IMG_QVGA_ROOFS_ELDORADO_total_elements = 7;


	  // Labels used for referencing the data files
	  static final short IMG_QVGA_ROOFS_BEEVILLE = 95;
	  /**
	   * This equals IMG_QVGA_BUILDINGS_BEEVILLE's count of 10.
	   */
	  static final short IMG_QVGA_ROOFS_BEEVILLE_total_elements = 10;


	  // Labels used for referencing the data files
	  static final short IMG_QVGA_ROOFS_DALLAS = 96;
	  /**
	   * This equals IMG_QVGA_BUILDINGS_DALLAS's count of 7.
	   */
	  static final short IMG_QVGA_ROOFS_DALLAS_total_elements = 7;


	  // Labels used for referencing the data files
	  static final short IMG_QVGA_ROOFS_FORTSTOCKTON = 97;
	  /**
	   * This equals IMG_QVGA_BUILDINGS_FORTSTOCKTON's count of 17.
	   */
	  static final short IMG_QVGA_ROOFS_FORTSTOCKTON_total_elements = 17;


	  // Labels used for referencing the data files
	  static final short IMG_QVGA_ROOFS_BROWNSVILLE = 98;
	  /**
	   * This equals IMG_QVGA_BUILDINGS_BROWNSVILLE's count of 9.
	   */
	  static final short IMG_QVGA_ROOFS_BROWNSVILLE_total_elements = 9;


	  // Labels used for referencing the data files
	  static final short IMG_QVGA_ROOFS_BOSTON = 99;
	  /**
	   * This equals IMG_QVGA_BUILDINGS_BOSTON's count of 8.
	   */
	  static final short IMG_QVGA_ROOFS_BOSTON_total_elements = 8;


	  // Labels used for referencing the data files
	  static final short IMG_QVGA_ROOFS_ELPASO = 100;
	  /**
	   * This equals IMG_QVGA_BUILDINGS_ELPASO's count of 7. It is the last ROOFS label, 100.
	   */
	  static final short IMG_QVGA_ROOFS_ELPASO_total_elements = 7;


	  // Labels used for referencing the data files
	  static final short IMG_QVGA_CHECKMARK = 101;
	  // Labels used for referencing the data files
	  static final short IMG_QVGA_CASH_BG = 102;
	  // Labels used for referencing the data files
	  static final short IMG_QVGA_CASH_TABLE_1 = 103;
	  // Labels used for referencing the data files
	  static final short IMG_QVGA_CASH_TABLE_2 = 104;
	  // Labels used for referencing the data files
	  static final short IMG_QVGA_CASH_TABLE_SHADOW = 105;
	  // Labels used for referencing the data files
	  static final short IMG_QVGA_STRAW_1 = 106;
	  // Labels used for referencing the data files
	  static final short IMG_QVGA_STRAW_2 = 107;
	  // Labels used for referencing the data files
	  static final short IMG_QVGA_STRAW_3 = 108;
	  // Labels used for referencing the data files
	  static final short IMG_QVGA_STRAW_4 = 109;
	  // Labels used for referencing the data files
	  static final short IMG_QVGA_STRAW_5 = 110;
	  // Labels used for referencing the data files
	  static final short IMG_QVGA_CASH_CHAIRS_1 = 111;
	  /**
	   * The two cash chair assets both declare 6 elements.
	   */
	  static final short IMG_QVGA_CASH_CHAIRS_1_total_elements = 6;


	  // Labels used for referencing the data files
	  static final short IMG_QVGA_CASH_CHAIRS_2 = 112;
	  /**
	   * This matches IMG_QVGA_CASH_CHAIRS_1's count of 6.
	   */
	  static final short IMG_QVGA_CASH_CHAIRS_2_total_elements = 6;


	  // Labels used for referencing the data files
	  static final short IMG_QVGA_SALOON_BG = 113;
	  // Labels used for referencing the data files
	  static final short IMG_QVGA_SALOON_TABLE = 114;
	  // Labels used for referencing the data files
	  static final short IMG_QVGA_SALOON_CHAIRS = 115;
	  /**
	   * There are 8 elements, indices 0 to 7.
	   */
	  static final short IMG_QVGA_SALOON_CHAIRS_total_elements = 8;


	  // Labels used for referencing the data files
	  static final short IMG_QVGA_SALOON_LOGO_1 = 116;
	  // Labels used for referencing the data files
	  static final short IMG_QVGA_SALOON_LOGO_2 = 117;
	  // Labels used for referencing the data files
	  static final short IMG_QVGA_SALOON_LOGO_3 = 118;
	  // Labels used for referencing the data files
	  static final short IMG_QVGA_SALOON_LOGO_4 = 119;
	  // Labels used for referencing the data files
	  static final short IMG_QVGA_SALOON_LOGO_5 = 120;
	  // Labels used for referencing the data files
	  static final short IMG_QVGA_SALOON_LOGO_6 = 121;
	  // Labels used for referencing the data files
	  static final short IMG_QVGA_SALOON_LOGO_7 = 122;
	  // Labels used for referencing the data files
	  static final short IMG_QVGA_SALOON_LOGO_8 = 123;
	  // Labels used for referencing the data files
	  static final short IMG_QVGA_SALOON_LOGO_9 = 124;
	  // Labels used for referencing the data files
	  static final short IMG_QVGA_SALOON_LOGO_10 = 125;
	  // Labels used for referencing the data files
	  static final short IMG_QVGA_SALOON_LOGO_11 = 126;
	  // Labels used for referencing the data files
	  static final short IMG_QVGA_SALOON_LOGO_12 = 127;
	  // Labels used for referencing the data files
	  static final short IMG_QVGA_SALOON_LOGO_13 = 128;
	  // Labels used for referencing the data files
	  static final short IMG_QVGA_HAT1_1 = 129;
	  // Labels used for referencing the data files
	  static final short IMG_QVGA_HAT1_2 = 130;
	  // Labels used for referencing the data files
	  static final short IMG_QVGA_HAT1_3 = 131;
	  // Labels used for referencing the data files
	  static final short IMG_QVGA_HAT1_4 = 132;
	  // Labels used for referencing the data files
	  static final short IMG_QVGA_HAT1_5 = 133;
	  // Labels used for referencing the data files
	  static final short IMG_QVGA_HAT1_6 = 134;
	  // Labels used for referencing the data files
	  static final short IMG_QVGA_HAT1_7 = 135;
	  // Labels used for referencing the data files
	  static final short IMG_QVGA_HAT1_8 = 136;
	  // Labels used for referencing the data files
	  static final short IMG_QVGA_HAT1_9 = 137;
	  // Labels used for referencing the data files
	  static final short IMG_QVGA_HAT1_10 = 138;
	  // Labels used for referencing the data files
	  static final short IMG_QVGA_HAT1_11 = 139;
	  // Labels used for referencing the data files
	  static final short IMG_QVGA_HAT1_12 = 140;
	  // Labels used for referencing the data files
	  static final short IMG_QVGA_HAT1_13 = 141;
	  // Labels used for referencing the data files
	  static final short IMG_QVGA_HAT1_14 = 142;
	  // Labels used for referencing the data files
	  static final short IMG_QVGA_HAT1_15 = 143;
	  // Labels used for referencing the data files
	  static final short IMG_QVGA_HAT1_16 = 144;
	  // Labels used for referencing the data files
	  static final short IMG_QVGA_HAT1_17 = 145;
	  // Labels used for referencing the data files
	  static final short IMG_QVGA_HAT1_18 = 146;
	  // Labels used for referencing the data files
	  static final short IMG_QVGA_HAT1_19 = 147;
	  // Labels used for referencing the data files
	  static final short IMG_QVGA_HAT1_20 = 148;
	  // Labels used for referencing the data files
	  static final short IMG_QVGA_HAT1_21 = 149;
	  // Labels used for referencing the data files
	  static final short IMG_QVGA_HAT1_22 = 150;
	  // Labels used for referencing the data files
	  static final short IMG_QVGA_HAT1_23 = 151;
	  // Labels used for referencing the data files
	  static final short IMG_QVGA_HAT1_24 = 152;
	  // Labels used for referencing the data files
	  static final short IMG_QVGA_HAT1_25 = 153;
	  // Labels used for referencing the data files
	  static final short IMG_QVGA_HAT2_1 = 154;
	  // Labels used for referencing the data files
	  static final short IMG_QVGA_HAT2_2 = 155;
	  // Labels used for referencing the data files
	  static final short IMG_QVGA_HAT2_3 = 156;
	  // Labels used for referencing the data files
	  static final short IMG_QVGA_HAT2_4 = 157;
	  // Labels used for referencing the data files
	  static final short IMG_QVGA_HAT2_5 = 158;
	  // Labels used for referencing the data files
	  static final short IMG_QVGA_HAT2_6 = 159;
	  // Labels used for referencing the data files
	  static final short IMG_QVGA_HAT2_7 = 160;
	  // Labels used for referencing the data files
	  static final short IMG_QVGA_HAT2_8 = 161;
	  // Labels used for referencing the data files
	  static final short IMG_QVGA_HAT2_9 = 162;
	  // Labels used for referencing the data files
	  static final short IMG_QVGA_HAT2_10 = 163;
	  // Labels used for referencing the data files
	  static final short IMG_QVGA_HAT2_11 = 164;
	  // Labels used for referencing the data files
	  static final short IMG_QVGA_HAT2_12 = 165;
	  // Labels used for referencing the data files
	  static final short IMG_QVGA_HAT2_13 = 166;
	  // Labels used for referencing the data files
	  static final short IMG_QVGA_HAT2_14 = 167;
	  // Labels used for referencing the data files
	  static final short IMG_QVGA_HAT2_15 = 168;
	  // Labels used for referencing the data files
	  static final short IMG_QVGA_HAT2_16 = 169;
	  // Labels used for referencing the data files
	  static final short IMG_QVGA_HAT2_17 = 170;
	  // Labels used for referencing the data files
	  static final short IMG_QVGA_HAT2_18 = 171;
	  // Labels used for referencing the data files
	  static final short IMG_QVGA_HAT2_19 = 172;
	  // Labels used for referencing the data files
	  static final short IMG_QVGA_HAT2_20 = 173;
	  // Labels used for referencing the data files
	  static final short IMG_QVGA_HAT2_21 = 174;
	  // Labels used for referencing the data files
	  static final short IMG_QVGA_HAT2_22 = 175;
	  // Labels used for referencing the data files
	  static final short IMG_QVGA_HAT2_23 = 176;
	  // Labels used for referencing the data files
	  static final short IMG_QVGA_HAT2_24 = 177;
	  // Labels used for referencing the data files
	  static final short IMG_QVGA_HAT2_25 = 178;
	  // Labels used for referencing the data files
	  static final short IMG_QVGA_HANDS_LEFT_1 = 179;
	  /**
	   * All five left hand assets (labels 179 to 183) declare 7 elements each.
	   */
	  static final short IMG_QVGA_HANDS_LEFT_1_total_elements = 7;


	  // Labels used for referencing the data files
	  static final short IMG_QVGA_HANDS_LEFT_2 = 180;
	  /**
	   * This count of 7 is the same as the other left hand assets.
	   */
	  static final short IMG_QVGA_HANDS_LEFT_2_total_elements = 7;


	  // Labels used for referencing the data files
	  static final short IMG_QVGA_HANDS_LEFT_3 = 181;
	  /**
	   * This count of 7 is the same as the other left hand assets.
	   */
	  static final short IMG_QVGA_HANDS_LEFT_3_total_elements = 7;


	  // Labels used for referencing the data files
	  static final short IMG_QVGA_HANDS_LEFT_4 = 182;
	  /**
	   * This count of 7 is the same as the other left hand assets.
	   */
	  static final short IMG_QVGA_HANDS_LEFT_4_total_elements = 7;


	  // Labels used for referencing the data files
	  static final short IMG_QVGA_HANDS_LEFT_5 = 183;
	  /**
	   * This count of 7 is the same as the other left hand assets. Right hand labels start at 184.
	   */
	  static final short IMG_QVGA_HANDS_LEFT_5_total_elements = 7;


	  // Labels used for referencing the data files
	  static final short IMG_QVGA_HANDS_RIGHT_1 = 184;
	  /**
	   * The four right hand assets (labels 184 to 187) also declare 7 elements each, so one frame
	   * index works for either side.
	   */
	  static final short IMG_QVGA_HANDS_RIGHT_1_total_elements = 7;


	  // Labels used for referencing the data files
	  static final short IMG_QVGA_HANDS_RIGHT_2 = 185;
	  /**
	   * This count of 7 is the same as the other right hand assets.
	   */
	  static final short IMG_QVGA_HANDS_RIGHT_2_total_elements = 7;


	  // Labels used for referencing the data files
	  static final short IMG_QVGA_HANDS_RIGHT_3 = 186;
	  /**
	   * This count of 7 is the same as the other right hand assets.
	   */
	  static final short IMG_QVGA_HANDS_RIGHT_3_total_elements = 7;


	  // Labels used for referencing the data files
	  static final short IMG_QVGA_HANDS_RIGHT_4 = 187;
	  /**
	   * This count of 7 is the same as the other right hand assets. The diagonal hand labels that
	   * follow declare no element count.
	   */
	  static final short IMG_QVGA_HANDS_RIGHT_4_total_elements = 7;


	  // Labels used for referencing the data files
	  static final short IMG_QVGA_HANDS_DIAG_LEFT_1 = 188;
	  // Labels used for referencing the data files
	  static final short IMG_QVGA_HANDS_DIAG_LEFT_2 = 189;
	  // Labels used for referencing the data files
	  static final short IMG_QVGA_HANDS_DIAG_LEFT_3 = 190;
	  // Labels used for referencing the data files
	  static final short IMG_QVGA_HANDS_DIAG_LEFT_4 = 191;
	  // Labels used for referencing the data files
	  static final short IMG_QVGA_HANDS_DIAG_LEFT_5 = 192;
	  // Labels used for referencing the data files
	  static final short IMG_QVGA_HANDS_DIAG_RIGHT_1 = 193;
	  // Labels used for referencing the data files
	  static final short IMG_QVGA_HANDS_DIAG_RIGHT_2 = 194;
	  // Labels used for referencing the data files
	  static final short IMG_QVGA_HANDS_DIAG_RIGHT_3 = 195;
	  // Labels used for referencing the data files
	  static final short IMG_QVGA_HANDS_DIAG_RIGHT_4 = 196;
	  // Labels used for referencing the data files
	  static final short IMG_QVGA_CARDS = 197;
	  /**
	   * There are 52 elements, indices 0 to 51.
	   */
	  static final short IMG_QVGA_CARDS_total_elements = 52;


	  // Labels used for referencing the data files
	  static final short IMG_QVGA_CARDBACKS = 198;
	  /**
	   * There are 3 elements, indices 0 to 2.
	   */
	  static final short IMG_QVGA_CARDBACKS_total_elements = 3;


	  // Labels used for referencing the data files
	  static final short IMG_QVGA_DISCS = 199;
	  /**
	   * There are 4 elements, indices 0 to 3.
	   */
	  static final short IMG_QVGA_DISCS_total_elements = 4;


	  // Labels used for referencing the data files
	  static final short IMG_QVGA_CHIPS = 200;
	  /**
	   * There are 14 elements, indices 0 to 13.
	   */
	  static final short IMG_QVGA_CHIPS_total_elements = 14;


	  // Labels used for referencing the data files
	  static final short IMG_QVGA_HOUSES = 201;
	  /**
	   * There are 4 elements, indices 0 to 3.
	   */
	  static final short IMG_QVGA_HOUSES_total_elements = 4;


	  // Labels used for referencing the data files
	  static final short IMG_QVGA_STATUSSIGN = 202;
	  // Labels used for referencing the data files
	  static final short IMG_QVGA_WOOD_BUTTON = 203;
	  // Labels used for referencing the data files
	  static final short IMG_QVGA_WOOD_BUTTON_INNER = 204;
	  // Labels used for referencing the data files
	  static final short IMG_QVGA_WOOD_BUTTON_PRESSED = 205;
	  // Labels used for referencing the data files
	  static final short IMG_QVGA_WOOD_STRIP = 206;
	  // Labels used for referencing the data files
	  static final short IMG_QVGA_WOOD_STRIP_LS = 207;
	  // Labels used for referencing the data files
	  static final short IMG_QVGA_WOOD_STRIP_SMALL = 208;
	  // Labels used for referencing the data files
	  static final short IMG_QVGA_TOP_INFO = 209;
	  // Labels used for referencing the data files
	  static final short IMG_QVGA_TOP_INFO_LS = 210;
	  // Labels used for referencing the data files
	  static final short IMG_QVGA_CHIPS_INFO = 211;
	  // Labels used for referencing the data files
	  static final short IMG_QVGA_RAISE_INFO = 212;
	  // Labels used for referencing the data files
	  static final short IMG_QVGA_RAISEBAR_MID = 213;
	  // Labels used for referencing the data files
	  static final short IMG_QVGA_RAISEBAR_OVERLAY = 214;
	  /**
	   * This belongs to label 214, the highest label. That makes NUMBER_OF_ASSETS (215) one more
	   * than the last label. The count itself is 2 elements, indices 0 and 1.
	   */
	  static final short IMG_QVGA_RAISEBAR_OVERLAY_total_elements = 2;


}
