/*
 * Assigns every font, map and image asset a slot in one short-valued index space, and pairs many
 * slots with a _total_elements count of the elements stored under it. Fonts fill 0 to 13, maps 14
 * to 26, and image assets 27 to 213, which is exactly NUMBER_OF_ASSETS = 214 slots with no gaps or
 * repeats. The interface holds only compile-time constants and no methods, so any class that
 * implements or names it reads the same fixed values. As an example of the segment numbers,
 * FILE_SIZE_OF_I of 18,029,437 bytes spans 18 blocks of SEGMENT_SIZE (1,048,576): 17 full blocks
 * make 17,825,792 bytes, and 203,645 bytes remain.
 */
package c2ma.android.GovernorOfPoker.wxga1;

/**
 * Constants relating to the asset images for the WVGA application
 */
public interface imagelabels 
{
	/**
	 * Size of the I file
	 */
	static final int FILE_SIZE_OF_I = 18029437;
	
	/**
	 * Segmented file constant
	 */
	static final boolean SEGMENTEDIFILE = true;
	
	/**
	 * Maximum segment size
	 */
	static final int SEGMENT_SIZE = 1024 * 1024;
	
	//Maps
	static final short MAP_0                          =  0 + 14;
	/**
	 * Each map slot is its number plus 14, so MAP_1 is 15 and MAP_12 is 26, directly after the
	 * last font slot, 13. A MAP_13 built the same way would be 27 and collide with IMG_WVGA_C2M.
	 */
	static final short MAP_1                          =  1 + 14;
	static final short MAP_2                          =  2 + 14;
	static final short MAP_3                          =  3 + 14;
	static final short MAP_4                          =  4 + 14;
	static final short MAP_5                          =  5 + 14;
	static final short MAP_6                          =  6 + 14;
	static final short MAP_7                          =  7 + 14;
	static final short MAP_8                          =  8 + 14;
	static final short MAP_9                          =  9 + 14;
	static final short MAP_10                         = 10 + 14;
	static final short MAP_11                         = 11 + 14;
	/**
	 * MAP_12 = 26 is the highest map slot, and the asset block begins at 27.
	 */
	static final short MAP_12                         = 12 + 14;
	
	// Fonts
	static final short HF_FONT_WVGA_LARGE             =  0;
	/**
	 * Fonts come in pairs: an even HF_ slot, then the odd IMG_ slot for the same font. The large
	 * font therefore holds 0 and 1, and seven such pairs end at 13.
	 */
	static final short IMG_FONT_WVGA_LARGE            =  1; 
	static final short IMG_FONT_WVGA_LARGE_total_elements = 122; // This is the total number of characters for this font
	
	/**
	 * The medium pair takes slots 2 and 3, and its count is the same 122 as the large font's.
	 */
	static final short HF_FONT_WVGA_MEDIUM            =  2; 
	static final short IMG_FONT_WVGA_MEDIUM           =  3; 
	static final short IMG_FONT_WVGA_MEDIUM_total_elements = 122; 
	
	/**
	 * The selected medium pair takes slots 4 and 5.
	 */
	static final short HF_FONT_WVGA_MEDIUM_SELECT     =  4; 
	static final short IMG_FONT_WVGA_MEDIUM_SELECT    =  5; 
	static final short IMG_FONT_WVGA_MEDIUM_SELECT_total_elements = 122; 
	
	/**
	 * The light medium pair takes slots 6 and 7.
	 */
	static final short HF_FONT_WVGA_MEDIUM_LIGHT      =  6; 
	static final short IMG_FONT_WVGA_MEDIUM_LIGHT      =  7; 
	static final short IMG_FONT_WVGA_MEDIUM_LIGHT_total_elements = 122;
	
	/**
	 * The small white pair takes slots 8 and 9.
	 */
	static final short HF_FONT_WVGA_SMALL_WHITE       =  8; 
	static final short IMG_FONT_WVGA_SMALL_WHITE      =  9; 
	static final short IMG_FONT_WVGA_SMALL_WHITE_total_elements = 122; 
	
	/**
	 * The small yellow pair takes slots 10 and 11.
	 */
	static final short HF_FONT_WVGA_SMALL_YELLOW      =  10; 
	static final short IMG_FONT_WVGA_SMALL_YELLOW     =  11; 
	static final short IMG_FONT_WVGA_SMALL_YELLOW_total_elements = 122; 
	
	/**
	 * The small black pair takes slots 12 and 13 and closes the font block, so MAP_0 at 14 follows
	 * with no gap.
	 */
	static final short HF_FONT_WVGA_SMALL_BLACK	      =  12; 
	static final short IMG_FONT_WVGA_SMALL_BLACK      =  13;
	static final short IMG_FONT_WVGA_SMALL_BLACK_total_elements = 122; 
	
	
	//Assets
	
	static final short NUMBER_OF_ASSETS	              = 214;
	
	/**
	 * Each asset id is a raw position plus 1. The raw positions run from 26 to 212, and each is
	 * used exactly once, so the ids run from 27 to 213. Declarations are sorted by name rather
	 * than by value, which is why ARROWS (39) appears before C2M (27).
	 */
	static final short IMG_WVGA_ARROWS		          =	38 + 1;
	/**
	 * A _total_elements constant gives the element count for the id declared just above it, here
	 * 8. Ids with no such companion, like IMG_WVGA_C2M, carry no count in this interface.
	 */
	static final short IMG_WVGA_ARROWS_total_elements =  8;
	static final short IMG_WVGA_BIGCOINS		      =	47 + 1;
	static final short IMG_WVGA_BIGCOINS_total_elements = 3;
	/**
	 * The thirteen BUILDINGS sets hold raw positions 75 to 87, one per town. BEEVILLE, for
	 * example, is 82 + 1 = 83.
	 */
	static final short IMG_WVGA_BUILDINGS_BEEVILLE=	82 + 1; 
	static final short IMG_WVGA_BUILDINGS_BEEVILLE_total_elements = 10;
	static final short IMG_WVGA_BUILDINGS_BOSTON  =	86 + 1;
	static final short IMG_WVGA_BUILDINGS_BOSTON_total_elements = 8;
	static final short IMG_WVGA_BUILDINGS_BRADY   =	78 + 1;
	static final short IMG_WVGA_BUILDINGS_BRADY_total_elements  = 6;
	static final short IMG_WVGA_BUILDINGS_BROWNSVILLE=	85 + 1;
	static final short IMG_WVGA_BUILDINGS_BROWNSVILLE_total_elements = 9;
	static final short IMG_WVGA_BUILDINGS_DALLAS  =	83 + 1;
	static final short IMG_WVGA_BUILDINGS_DALLAS_total_elements  = 7;
	static final short IMG_WVGA_BUILDINGS_ELDORADO=	81 + 1;
	static final short IMG_WVGA_BUILDINGS_ELDORADO_total_elements = 7;
	static final short IMG_WVGA_BUILDINGS_ELPASO  =	87 + 1;
	static final short IMG_WVGA_BUILDINGS_ELPASO_total_elements  = 7;
	/**
	 * At 17 elements, FORTSTOCKTON is the largest BUILDINGS set, and its ROOFS set has the same
	 * count.
	 */
	static final short IMG_WVGA_BUILDINGS_FORTSTOCKTON=	84 + 1; 
	static final short IMG_WVGA_BUILDINGS_FORTSTOCKTON_total_elements = 17;
	static final short IMG_WVGA_BUILDINGS_LAMPASAS=	77 + 1; 
	static final short IMG_WVGA_BUILDINGS_LAMPASAS_total_elements = 6;
	static final short IMG_WVGA_BUILDINGS_LLANO   =	76 + 1;
	static final short IMG_WVGA_BUILDINGS_LLANO_total_elements  = 5;
	static final short IMG_WVGA_BUILDINGS_MERIDIAN=	80 + 1;
	static final short IMG_WVGA_BUILDINGS_MERIDIAN_total_elements = 6;
	static final short IMG_WVGA_BUILDINGS_SANANTONIO=	79 + 1;
	static final short IMG_WVGA_BUILDINGS_SANANTONIO_total_elements = 7;
	static final short IMG_WVGA_BUILDINGS_SANSABA =	75 + 1;
	static final short IMG_WVGA_BUILDINGS_SANSABA_total_elements = 5;
	/**
	 * A raw 26 is the lowest raw position, so C2M becomes 27, the first asset id and one past
	 * MAP_12.
	 */
	static final short IMG_WVGA_C2M		          =	26 + 1;
	static final short IMG_WVGA_CAR		          =	67 + 1;
	/**
	 * CARDBACKS is 199, one above CARDS, even though it is declared first because of the name
	 * order.
	 */
	static final short IMG_WVGA_CARDBACKS		  =	198 + 1;
	static final short IMG_WVGA_CARDBACKS_total_elements  = 3;
	static final short IMG_WVGA_CARDS		      = 197 + 1;
	static final short IMG_WVGA_CARDS_total_elements =	52;
	static final short IMG_WVGA_CARRIAGE		  =	66 + 1;
	static final short IMG_WVGA_CART		      =	65 + 1;
	static final short IMG_WVGA_CASH_BG		      =	102 + 1;
	/**
	 * The two CASH_CHAIRS sets sit at adjacent ids 112 and 113 and hold 6 elements each.
	 */
	static final short IMG_WVGA_CASH_CHAIRS_1	  =	111 + 1;
	static final short IMG_WVGA_CASH_CHAIRS_1_total_elements = 6;
	static final short IMG_WVGA_CASH_CHAIRS_2	  =	112 + 1;
	static final short IMG_WVGA_CASH_CHAIRS_2_total_elements = 6;
	static final short IMG_WVGA_CASH_TABLE_1	  =	103 + 1;
	static final short IMG_WVGA_CASH_TABLE_2	  =	104 + 1;
	static final short IMG_WVGA_CASH_TABLE_SHADOW =	105 + 1;
	static final short IMG_WVGA_CHECKMARK		  =	101 + 1;
	static final short IMG_WVGA_CHIPS		      =	200 + 1;
	static final short IMG_WVGA_CHIPS_total_elements = 14;
	static final short IMG_WVGA_CHIPS_INFO	      =	208 + 1;
	static final short IMG_WVGA_COINS		      =	46 + 1;
	static final short IMG_WVGA_COINS_total_elements = 4;
	static final short IMG_WVGA_CONFETTI		  =	48 + 1;
	static final short IMG_WVGA_CONFETTI_total_elements = 7;
	static final short IMG_WVGA_CONFETTI_45		  =	49 + 1;
	static final short IMG_WVGA_CONFETTI_45_total_elements = 7;
	/**
	 * DESERT is 30, and its three backgrounds BG1 to BG3 follow at 31 to 33.
	 */
	static final short IMG_WVGA_DESERT		      =	29 + 1;
	static final short IMG_WVGA_DESERT_BG1		  = 30 + 1;
	static final short IMG_WVGA_DESERT_BG2		  = 31 + 1;
	static final short IMG_WVGA_DESERT_BG3		  = 32 + 1;
	static final short IMG_WVGA_DESERT_SPRITES	  = 69 + 1;
	static final short IMG_WVGA_DESERT_SPRITES_total_elements= 16;
	/**
	 * DESERT_TILES is 69 with 41 elements, and DESERT_SPRITES follows at 70 with 16.
	 */
	static final short IMG_WVGA_DESERT_TILES	  = 68 + 1; 
	static final short IMG_WVGA_DESERT_TILES_total_elements = 41;
	static final short IMG_WVGA_DISCS		      =	199 + 1;
	static final short IMG_WVGA_DISCS_total_elements = 4;
	static final short IMG_WVGA_GOVERNOR_SIGN	  =	54 + 1;
	static final short IMG_WVGA_GOV_MAN_SHADOW	  =	58 + 1;
	static final short IMG_WVGA_GOV_WOMAN_SHADOW  =	59 + 1;
	/**
	 * A diagonal left hand's id is 188 plus its number, so ids 189 to 193 cover five sets. The
	 * diagonal right hands give 194 to 197 for four sets, and none of the diagonal ids has an
	 * element count.
	 */
	static final short IMG_WVGA_HANDS_DIAG_LEFT_1 = 188 + 1; 
	static final short IMG_WVGA_HANDS_DIAG_LEFT_2 = 189 + 1; 
	static final short IMG_WVGA_HANDS_DIAG_LEFT_3 = 190 + 1; 
	static final short IMG_WVGA_HANDS_DIAG_LEFT_4 = 191 + 1; 
	static final short IMG_WVGA_HANDS_DIAG_LEFT_5 = 192 + 1; 
	static final short IMG_WVGA_HANDS_DIAG_RIGHT_1= 193 + 1; 
	static final short IMG_WVGA_HANDS_DIAG_RIGHT_2= 194 + 1; 
	static final short IMG_WVGA_HANDS_DIAG_RIGHT_3= 195 + 1; 
	static final short IMG_WVGA_HANDS_DIAG_RIGHT_4= 196 + 1; 
	/**
	 * A straight left hand's id is 179 plus its number, giving 180 to 184. Each of these sets, and
	 * each of the four right sets after them, holds 7 elements.
	 */
	static final short IMG_WVGA_HANDS_LEFT_1	  = 179 + 1;
	static final short IMG_WVGA_HANDS_LEFT_1_total_elements = 7;
	static final short IMG_WVGA_HANDS_LEFT_2	  = 180 + 1;
	static final short IMG_WVGA_HANDS_LEFT_2_total_elements = 7;
	static final short IMG_WVGA_HANDS_LEFT_3	  = 181 + 1;
	static final short IMG_WVGA_HANDS_LEFT_3_total_elements = 7;
	static final short IMG_WVGA_HANDS_LEFT_4	  = 182 + 1;
	static final short IMG_WVGA_HANDS_LEFT_4_total_elements = 7;
	static final short IMG_WVGA_HANDS_LEFT_5	  = 183 + 1;
	static final short IMG_WVGA_HANDS_LEFT_5_total_elements = 7;
	/**
	 * The right hands have only four numbers (185 to 188), while the left hands have five.
	 */
	static final short IMG_WVGA_HANDS_RIGHT_1	  = 184 + 1;
	static final short IMG_WVGA_HANDS_RIGHT_1_total_elements = 7;
	static final short IMG_WVGA_HANDS_RIGHT_2	  = 185 + 1;
	static final short IMG_WVGA_HANDS_RIGHT_2_total_elements = 7;
	static final short IMG_WVGA_HANDS_RIGHT_3	  = 186 + 1;
	static final short IMG_WVGA_HANDS_RIGHT_3_total_elements = 7;
	static final short IMG_WVGA_HANDS_RIGHT_4	  = 187 + 1;
	static final short IMG_WVGA_HANDS_RIGHT_4_total_elements = 7;
	/**
	 * A HAT1 id is 129 plus its number, so the values follow the number and not the declaration
	 * order. For example, HAT1_2 is 131 even though it is declared after HAT1_19, which is 148.
	 */
	static final short IMG_WVGA_HAT1_1		      =	129 + 1;
	static final short IMG_WVGA_HAT1_10		      =	138 + 1;
	static final short IMG_WVGA_HAT1_11		      = 139 + 1;
	static final short IMG_WVGA_HAT1_12		      = 140 + 1;
	static final short IMG_WVGA_HAT1_13		      = 141 + 1;
	static final short IMG_WVGA_HAT1_14		      = 142 + 1;
	static final short IMG_WVGA_HAT1_15		      =	143 + 1;
	static final short IMG_WVGA_HAT1_16		      =	144 + 1;
	static final short IMG_WVGA_HAT1_17		      =	145 + 1;
	static final short IMG_WVGA_HAT1_18		      =	146 + 1;
	static final short IMG_WVGA_HAT1_19		      =	147 + 1;
	static final short IMG_WVGA_HAT1_2		      =	130 + 1;
	static final short IMG_WVGA_HAT1_20		      =	148 + 1;
	static final short IMG_WVGA_HAT1_21		      =	149 + 1;
	static final short IMG_WVGA_HAT1_22		      =	150 + 1;
	static final short IMG_WVGA_HAT1_23		      =	151 + 1;
	static final short IMG_WVGA_HAT1_24		      =	152 + 1;
	static final short IMG_WVGA_HAT1_25		      =	153 + 1;
	static final short IMG_WVGA_HAT1_3		      =	131 + 1;
	static final short IMG_WVGA_HAT1_4		      =	132 + 1;
	static final short IMG_WVGA_HAT1_5		      = 133 + 1;
	static final short IMG_WVGA_HAT1_6		      =	134 + 1;
	static final short IMG_WVGA_HAT1_7		      =	135 + 1;
	static final short IMG_WVGA_HAT1_8		      =	136 + 1;
	static final short IMG_WVGA_HAT1_9		      =	137 + 1;
	/**
	 * A HAT2 id is 154 plus its number, so HAT2_1 = 155 follows HAT1_25 = 154 directly.
	 */
	static final short IMG_WVGA_HAT2_1		      =	154 + 1;
	static final short IMG_WVGA_HAT2_10		      =	163 + 1;
	static final short IMG_WVGA_HAT2_11		      =	164 + 1;
	static final short IMG_WVGA_HAT2_12		      =	165 + 1;
	static final short IMG_WVGA_HAT2_13		      =	166 + 1;
	static final short IMG_WVGA_HAT2_14		      =	167 + 1;
	static final short IMG_WVGA_HAT2_15		      =	168 + 1;
	static final short IMG_WVGA_HAT2_16		      =	169 + 1;
	static final short IMG_WVGA_HAT2_17		      =	170 + 1;
	static final short IMG_WVGA_HAT2_18		      =	171 + 1;
	static final short IMG_WVGA_HAT2_19		      =	172 + 1;
	static final short IMG_WVGA_HAT2_2		      =	155 + 1;
	static final short IMG_WVGA_HAT2_20		      =	173 + 1;
	static final short IMG_WVGA_HAT2_21		      =	174 + 1;
	static final short IMG_WVGA_HAT2_22		      =	175 + 1;
	static final short IMG_WVGA_HAT2_23		      =	176 + 1;
	static final short IMG_WVGA_HAT2_24		      =	177 + 1;
	/**
	 * HAT2_25 = 179 is the last hat, and HANDS_LEFT_1 starts at 180.
	 */
	static final short IMG_WVGA_HAT2_25		      =	178 + 1;
	static final short IMG_WVGA_HAT2_3		      =	156 + 1;
	static final short IMG_WVGA_HAT2_4		      =	157 + 1;
	static final short IMG_WVGA_HAT2_5		      =	158 + 1;
	static final short IMG_WVGA_HAT2_6		      =	159 + 1;
	static final short IMG_WVGA_HAT2_7		      =	160 + 1;
	static final short IMG_WVGA_HAT2_8		      =	161 + 1;
	static final short IMG_WVGA_HAT2_9		      =	162 + 1;
	static final short IMG_WVGA_HORSE		      =	64 + 1;
	static final short IMG_WVGA_HOUSES	 	      =	201 + 1;
	static final short IMG_WVGA_HOUSES_total_elements= 4;
	/**
	 * The winner, loser and shadow figures together fill ids 51 to 58 in the order WINNER_MAN,
	 * WINNER_WOMAN, LOSER_MAN, LOSER_WOMAN, then the signs and shadows.
	 */
	static final short IMG_WVGA_LOSER_MAN		  =	52 + 1;
	static final short IMG_WVGA_LOSER_SHADOW	  =	57 + 1;
	static final short IMG_WVGA_LOSER_WOMAN		  =	53 + 1;
	static final short IMG_WVGA_MAN		          =	36 + 1;
	static final short IMG_WVGA_MAN_WALK		  =	73 + 1;
	/**
	 * MAN_WALK (74) and WOMAN_WALK (75) sit next to each other, and each holds 26 elements.
	 */
	static final short IMG_WVGA_MAN_WALK_total_elements = 26;
	/**
	 * Despite its name, this is an asset id (63) and not one of the map slots 14 to 26.
	 */
	static final short IMG_WVGA_MAP_CIRCLE		  =	62 + 1;
	static final short IMG_WVGA_MAP_MARKERS		  =	63 + 1;
	static final short IMG_WVGA_MAP_MARKERS_total_elements = 7;
	static final short IMG_WVGA_MENU_BUTTON		  =	37 + 1;
	static final short IMG_WVGA_MENU_BUTTON_total_elements = 2;
	static final short IMG_WVGA_MENU_LOGO		  =	34 + 1;
	static final short IMG_WVGA_POPUP_BLUE		  =	41 + 1;
	static final short IMG_WVGA_POPUP_BLUE_total_elements = 8;
	static final short IMG_WVGA_POPUP_BROWN		  =	40 + 1;
	static final short IMG_WVGA_POPUP_BROWN_total_elements = 8;
	static final short IMG_WVGA_POPUP_BUTTONS	  =	45 + 1;
	static final short IMG_WVGA_POPUP_BUTTONS_total_elements = 3;
	static final short IMG_WVGA_POPUP_WHITE		  =	39 + 1;
	static final short IMG_WVGA_POPUP_WHITE_total_elements = 8;
	static final short IMG_WVGA_PSP_CIRCLE 		  =	28 + 1;
	/**
	 * RAISEBAR_MID is 211, while RAISEBAR_OVERLAY at 213 is the highest asset id, NUMBER_OF_ASSETS
	 * minus one.
	 */
	static final short IMG_WVGA_RAISEBAR_MID	  =	210 + 1;
	static final short IMG_WVGA_RAISEBAR_OVERLAY  =	212 + 1;
	static final short IMG_WVGA_RAISEBAR_OVERLAY_total_elements = 2;
	static final short IMG_WVGA_RAISE_INFO		  =	209 + 1;
	static final short IMG_WVGA_REDSCREEN		  =	33 + 1;
	/**
	 * Each ROOFS raw position is its town's BUILDINGS raw position plus 13, with a matching
	 * element count. For example, BEEVILLE goes from 82 to 95, and both sets hold 10.
	 */
	static final short IMG_WVGA_ROOFS_BEEVILLE	  =	95 + 1;
	static final short IMG_WVGA_ROOFS_BEEVILLE_total_elements = 10;
	static final short IMG_WVGA_ROOFS_BOSTON	  =	99 + 1;
	static final short IMG_WVGA_ROOFS_BOSTON_total_elements = 8;
	static final short IMG_WVGA_ROOFS_BRADY		  = 91 + 1;
	static final short IMG_WVGA_ROOFS_BRADY_total_elements = 6;
	static final short IMG_WVGA_ROOFS_BROWNSVILLE = 98 + 1;
	static final short IMG_WVGA_ROOFS_BROWNSVILLE_total_elements = 9;
	static final short IMG_WVGA_ROOFS_DALLAS	  =	96 + 1;
	static final short IMG_WVGA_ROOFS_DALLAS_total_elements = 7;
	static final short IMG_WVGA_ROOFS_ELDORADO	  = 94 + 1;
	static final short IMG_WVGA_ROOFS_ELDORADO_total_elements = 7;
	static final short IMG_WVGA_ROOFS_ELPASO	  = 100 + 1;
	static final short IMG_WVGA_ROOFS_ELPASO_total_elements = 7;
	static final short IMG_WVGA_ROOFS_FORTSTOCKTON=	97 + 1;
	static final short IMG_WVGA_ROOFS_FORTSTOCKTON_total_elements = 17;
	static final short IMG_WVGA_ROOFS_LAMPASAS	  =	90 + 1;
	static final short IMG_WVGA_ROOFS_LAMPASAS_total_elements = 6;
	static final short IMG_WVGA_ROOFS_LLANO		  = 89 + 1;
	static final short IMG_WVGA_ROOFS_LLANO_total_elements = 5;
	static final short IMG_WVGA_ROOFS_MERIDIAN	  = 93 + 1;
	static final short IMG_WVGA_ROOFS_MERIDIAN_total_elements = 6;
	static final short IMG_WVGA_ROOFS_SANANTONIO  =	92 + 1;
	static final short IMG_WVGA_ROOFS_SANANTONIO_total_elements = 7;
	static final short IMG_WVGA_ROOFS_SANSABA	  = 88 + 1;
	static final short IMG_WVGA_ROOFS_SANSABA_total_elements = 5;
	static final short IMG_WVGA_SALOON_BG		  = 113 + 1;
	static final short IMG_WVGA_SALOON_CHAIRS	  = 115 + 1;
	static final short IMG_WVGA_SALOON_CHAIRS_total_elements = 8;
	static final short IMG_WVGA_SALOON_TABLE	  =	114 + 1;
	/**
	 * A SALOON_LOGO id is 116 plus its number, so the thirteen logos hold 117 to 129. HAT1_1 then
	 * follows at 130.
	 */
	static final short IMG_WVGA_SALOON_LOGO_1	  = 116 + 1; 
	static final short IMG_WVGA_SALOON_LOGO_2	  = 117 + 1; 
	static final short IMG_WVGA_SALOON_LOGO_3	  = 118 + 1; 
	static final short IMG_WVGA_SALOON_LOGO_4	  = 119 + 1;
	static final short IMG_WVGA_SALOON_LOGO_5	  = 120 + 1; 
	static final short IMG_WVGA_SALOON_LOGO_6	  = 121 + 1 ;
	static final short IMG_WVGA_SALOON_LOGO_7	  = 122 + 1 ;
	static final short IMG_WVGA_SALOON_LOGO_8	  = 123 + 1 ;
	static final short IMG_WVGA_SALOON_LOGO_9	  = 124 + 1 ;
	static final short IMG_WVGA_SALOON_LOGO_10	  = 125 + 1 ;
	static final short IMG_WVGA_SALOON_LOGO_11	  = 126 + 1 ;
	static final short IMG_WVGA_SALOON_LOGO_12	  = 127 + 1 ;
	static final short IMG_WVGA_SALOON_LOGO_13	  = 128 + 1 ;
	static final short IMG_WVGA_SCROLL_BAR		  =	43 + 1;
	static final short IMG_WVGA_SCROLL_BAR_total_elements = 3;
	static final short IMG_WVGA_SCROLL_MARKER	  =	44 + 1;
	static final short IMG_WVGA_SCROLL_MARKER_total_elements = 3;
	static final short IMG_WVGA_SPINNER		      =	71 + 1;
	static final short IMG_WVGA_SPINNER_total_elements = 8;
	static final short IMG_WVGA_STATUSSIGN		  = 202 + 1;
	/**
	 * A STRAW id is 106 plus its number, giving 107 to 111, just before CASH_CHAIRS_1 at 112.
	 */
	static final short IMG_WVGA_STRAW_1		      = 106 + 1;
	static final short IMG_WVGA_STRAW_2		      = 107 + 1;
	static final short IMG_WVGA_STRAW_3		      = 108 + 1;
	static final short IMG_WVGA_STRAW_4		      = 109 + 1;
	static final short IMG_WVGA_STRAW_5		      = 110 + 1;
	static final short IMG_WVGA_TEXAS		      =	60 + 1;
	static final short IMG_WVGA_TEXAS_TILE		  =	61 + 1;
	static final short IMG_WVGA_TOP_BAR		      =	42 + 1;
	static final short IMG_WVGA_TOP_BAR_total_elements= 5;
	static final short IMG_WVGA_TOP_INFO		  =	207 + 1;
	static final short IMG_WVGA_TOWN_ARROWS		  =	70 + 1;
	static final short IMG_WVGA_TOWN_ARROWS_total_elements	= 2;
	static final short IMG_WVGA_TOWN_SIGN	      =	55 + 1;
	static final short IMG_WVGA_VILLAGERS		  =	72 + 1;
	static final short IMG_WVGA_VILLAGERS_total_elements = 20;
	static final short IMG_WVGA_WINNER_MAN		  =	50 + 1;
	static final short IMG_WVGA_WINNER_SHADOW	  =	56 + 1;
	static final short IMG_WVGA_WINNER_WOMAN	  =	51 + 1;
	static final short IMG_WVGA_WOMAN		      =	35 + 1;
	static final short IMG_WVGA_WOMAN_WALK		  =	74 + 1;
	static final short IMG_WVGA_WOMAN_WALK_total_elements = 26;
	/**
	 * The wood button, its inner and pressed images, and WOOD_STRIP take 204 to 207.
	 * WOOD_STRIP_SMALL sits apart, at 212.
	 */
	static final short IMG_WVGA_WOOD_BUTTON		  = 203 + 1;
	static final short IMG_WVGA_WOOD_BUTTON_INNER = 204 + 1;
	static final short IMG_WVGA_WOOD_BUTTON_PRESSED	= 205 + 1;
	static final short IMG_WVGA_WOOD_STRIP		  =	206 + 1;
	/**
	 * A raw 211 lies between RAISEBAR_MID (210) and RAISEBAR_OVERLAY (212), which is why this id
	 * breaks the run of wood images.
	 */
	static final short IMG_WVGA_WOOD_STRIP_SMALL  =	211 + 1;
	/**
	 * YOUDA is declared last, but its raw 27 gives id 28, the second-lowest asset id.
	 */
	static final short IMG_WVGA_YOUDA		      =	27 + 1;
	
}
