/*
 * Numbers every asset of the image file and gives element counts for those holding several. HF_
 * and IMG_ font pairs take 0–13, MAP_0 to MAP_12 take 14–26, and the IMG_WVGA_ assets run without
 * a gap from 27 to 213, so NUMBER_OF_ASSETS, 214, is one past the highest index. Each
 * _total_elements constant is a count placed beside its index, never an index itself. As interface
 * fields all are public static compile-time constants that javac copies into every class using
 * them, so changing a value means recompiling those classes.
 */
package c2ma.android.GovernorOfPoker.installer.demo;

/** Asset indices and element counts for the packed image file. */
public interface imagelabels {
	
    /**
     * Byte size of the file; cut into SEGMENT_SIZE pieces it would fill ten whole segments
     * (10485760 bytes) plus 201951 bytes, eleven segments in all.
     */
    final int FILE_SIZE_OF_I                                        = 10687711; 
    /**
     * 1048576 is 2^20 bytes, one mebibyte; changing it changes how many segments FILE_SIZE_OF_I
     * divides into.
     */
    final int SEGMENT_SIZE                                          = 1048576;
    /**
     * A boolean compile-time constant, so javac drops the unreachable branch of any if statement
     * that tests it.
     */
    final boolean SEGMENTEDIFILE                                    = true;

    /**
     * Font entries come in pairs: the HF_ constant takes the even index and the matching IMG_
     * constant the next odd one, e.g. HF_FONT_WVGA_SMALL_BLACK 12 and IMG_FONT_WVGA_SMALL_BLACK
     * 13, so a new font needs two consecutive indices.
     */
    final short  HF_FONT_WVGA_LARGE                                 = 0;
	final short  IMG_FONT_WVGA_LARGE                                = 1;
	/**
	 * All seven font images hold 122 elements each; only the IMG_ half of a pair carries a count.
	 */
	final short  IMG_FONT_WVGA_LARGE_total_elements                 = 122;
	final short  HF_FONT_WVGA_MEDIUM                                = 2;
	final short  IMG_FONT_WVGA_MEDIUM                               = 3;
	final short  IMG_FONT_WVGA_MEDIUM_total_elements                = 122;
	/**
	 * MEDIUM, MEDIUM_SELECT and MEDIUM_LIGHT are three separate fonts at indices 2–7, each with
	 * its own HF_/IMG_ pair rather than sharing one.
	 */
	final short  HF_FONT_WVGA_MEDIUM_SELECT                         = 4;
	final short  IMG_FONT_WVGA_MEDIUM_SELECT                        = 5;
	final short  IMG_FONT_WVGA_MEDIUM_SELECT_total_elements         = 122;
	final short  HF_FONT_WVGA_MEDIUM_LIGHT                          = 6;
	final short  IMG_FONT_WVGA_MEDIUM_LIGHT                         = 7;
	final short  IMG_FONT_WVGA_MEDIUM_LIGHT_total_elements          = 122;
	/**
	 * The three SMALL fonts, differing only in the colour word of their names, fill indices 8–13
	 * and close the font block.
	 */
	final short  HF_FONT_WVGA_SMALL_WHITE                           = 8;
	final short  IMG_FONT_WVGA_SMALL_WHITE                          = 9;
	final short  IMG_FONT_WVGA_SMALL_WHITE_total_elements           = 122;
	final short  HF_FONT_WVGA_SMALL_YELLOW                          = 10;
	final short  IMG_FONT_WVGA_SMALL_YELLOW                         = 11;
	final short  IMG_FONT_WVGA_SMALL_YELLOW_total_elements          = 122;
	final short  HF_FONT_WVGA_SMALL_BLACK                           = 12;
	final short  IMG_FONT_WVGA_SMALL_BLACK                          = 13;
	final short  IMG_FONT_WVGA_SMALL_BLACK_total_elements           = 122;

    
    /**
     * Declared among the indices but not one itself: 214 counts indices 0 through 213, so any
     * asset added after IMG_WVGA_RAISEBAR_OVERLAY must raise it by one, and an array sized by it
     * has exactly one slot per index.
     */
    final short NUMBER_OF_ASSETS                                    = 214; 
    
	/**
	 * Thirteen MAP_ entries follow the fonts without a gap: MAP_n equals 14 + n, so MAP_0 is 14
	 * and MAP_12 is 26; none has an element count.
	 */
	final short  MAP_0                                              = 14;        
	final short  MAP_1                                              = 15;        
	final short  MAP_2                                              = 16;       
	final short  MAP_3                                              = 17;        
	final short  MAP_4                                              = 18;        
	final short  MAP_5                                              = 19;        
	final short  MAP_6                                              = 20;        
	final short  MAP_7                                              = 21;        
	final short  MAP_8                                              = 22;        
	final short  MAP_9                                              = 23;        
	final short  MAP_10                                             = 24;        
	final short  MAP_11                                             = 25;        
	final short  MAP_12                                             = 26;        
	/**
	 * First IMG_WVGA_ asset at 27; from here indices rise by one per asset, and an asset with
	 * several elements still takes a single index.
	 */
	final short  IMG_WVGA_C2M                                       = 27;       
	final short  IMG_WVGA_YOUDA                                     = 28;      
	final short  IMG_WVGA_PSP_CIRCLE                                = 29;       
	final short  IMG_WVGA_DESERT                                    = 30;       
	/**
	 * Three further DESERT_BG images sit at 31–33 as single indices next to IMG_WVGA_DESERT at 30.
	 */
	final short  IMG_WVGA_DESERT_BG1                                = 31;
	final short  IMG_WVGA_DESERT_BG2                                = 32;
	final short  IMG_WVGA_DESERT_BG3                                = 33;
	final short  IMG_WVGA_REDSCREEN                                 = 34;     
	final short  IMG_WVGA_MENU_LOGO                                 = 35;       
	final short  IMG_WVGA_WOMAN                                     = 36;        
	final short  IMG_WVGA_MAN                                       = 37;       
	final short  IMG_WVGA_MENU_BUTTON                               = 38;       
	/**
	 * IMG_WVGA_MENU_BUTTON holds two elements yet takes only index 38, and IMG_WVGA_ARROWS follows
	 * at 39, so element counts never consume indices.
	 */
	final short  IMG_WVGA_MENU_BUTTON_total_elements                = 2;
	final short  IMG_WVGA_ARROWS                                    = 39;         
	final short  IMG_WVGA_ARROWS_total_elements                     = 8;
	/**
	 * The three POPUP variants at 40–42 hold eight elements each.
	 */
	final short  IMG_WVGA_POPUP_WHITE                               = 40;        
	final short  IMG_WVGA_POPUP_WHITE_total_elements                = 8;
	final short  IMG_WVGA_POPUP_BROWN                               = 41;        
	final short  IMG_WVGA_POPUP_BROWN_total_elements                = 8;
	final short  IMG_WVGA_POPUP_BLUE                                = 42;         
	final short  IMG_WVGA_POPUP_BLUE_total_elements                 = 8;
	/**
	 * Top bar, scroll bar, scroll marker and popup buttons take 43–46 with 5, 3, 3 and 3 elements.
	 */
	final short  IMG_WVGA_TOP_BAR                                   = 43;           
	final short  IMG_WVGA_TOP_BAR_total_elements                    = 5;
	final short  IMG_WVGA_SCROLL_BAR                                = 44;           
	final short  IMG_WVGA_SCROLL_BAR_total_elements                 = 3;
	final short  IMG_WVGA_SCROLL_MARKER                             = 45;        
	final short  IMG_WVGA_SCROLL_MARKER_total_elements              = 3;
	final short  IMG_WVGA_POPUP_BUTTONS                             = 46;         
	final short  IMG_WVGA_POPUP_BUTTONS_total_elements              = 3;
	final short  IMG_WVGA_COINS                                     = 47;      
	/**
	 * COINS holds four elements and BIGCOINS three, so a loop over one must not use the other's
	 * count.
	 */
	final short  IMG_WVGA_COINS_total_elements                      = 4;    
	final short  IMG_WVGA_BIGCOINS                                  = 48;      
	final short  IMG_WVGA_BIGCOINS_total_elements                   = 3;
	final short  IMG_WVGA_CONFETTI                                  = 49;          
	final short  IMG_WVGA_CONFETTI_45                               = 50; 
	/**
	 * CONFETTI_45 at 50 has its count declared before CONFETTI's own; both are 7, and the order of
	 * declarations has no effect on the values.
	 */
	final short  IMG_WVGA_CONFETTI_45_total_elements                = 7; 
	final short  IMG_WVGA_CONFETTI_total_elements                   = 7;    
	/**
	 * Winner and loser figures take 51–54; the four SHADOW images at 57–60 are separate indices,
	 * not elements of those figures.
	 */
	final short  IMG_WVGA_WINNER_MAN                                = 51; 
	final short  IMG_WVGA_WINNER_WOMAN                              = 52;    
	final short  IMG_WVGA_LOSER_MAN                                 = 53;      
	final short  IMG_WVGA_LOSER_WOMAN                               = 54; 
	final short  IMG_WVGA_GOVERNOR_SIGN                             = 55;           
	final short  IMG_WVGA_TOWN_SIGN                                 = 56;      
	final short  IMG_WVGA_WINNER_SHADOW                             = 57;      
	final short  IMG_WVGA_LOSER_SHADOW                              = 58;      
	final short  IMG_WVGA_GOV_MAN_SHADOW                            = 59;
	final short  IMG_WVGA_GOV_WOMAN_SHADOW                          = 60;   
	final short  IMG_WVGA_TEXAS                                     = 61;           
	final short  IMG_WVGA_TEXAS_TILE                                = 62;      
	final short  IMG_WVGA_MAP_CIRCLE                                = 63;            
	final short  IMG_WVGA_MAP_MARKERS                               = 64;        
	/**
	 * MAP_MARKERS holds seven elements under the single index 64.
	 */
	final short  IMG_WVGA_MAP_MARKERS_total_elements                = 7;
	/**
	 * HORSE, CART, CARRIAGE and CAR take 65–68 as single images with no element count.
	 */
	final short  IMG_WVGA_HORSE                                     = 65;        
	final short  IMG_WVGA_CART                                      = 66;            
	final short  IMG_WVGA_CARRIAGE                                  = 67;
	final short  IMG_WVGA_CAR                                       = 68;     
	final short  IMG_WVGA_DESERT_TILES                              = 69;
	/**
	 * At 41 elements, DESERT_TILES is the largest count apart from the fonts and the cards.
	 */
	final short  IMG_WVGA_DESERT_TILES_total_elements               = 41;
	final short  IMG_WVGA_DESERT_SPRITES                            = 70;    
	final short  IMG_WVGA_DESERT_SPRITES_total_elements             = 16;
	final short  IMG_WVGA_TOWN_ARROWS                               = 71;    
	final short  IMG_WVGA_TOWN_ARROWS_total_elements                = 2;
	final short  IMG_WVGA_SPINNER                                   = 72;    
	final short  IMG_WVGA_SPINNER_total_elements                    = 8;
	final short  IMG_WVGA_VILLAGERS                                 = 73;    
	/**
	 * VILLAGERS holds 20 elements, while MAN_WALK and WOMAN_WALK hold 26 each, so the two walk
	 * sets match element for element.
	 */
	final short  IMG_WVGA_VILLAGERS_total_elements                  = 20;
	final short  IMG_WVGA_MAN_WALK                                  = 74;             
	final short  IMG_WVGA_MAN_WALK_total_elements                   = 26;
	final short  IMG_WVGA_WOMAN_WALK                                = 75;    
	final short  IMG_WVGA_WOMAN_WALK_total_elements                 = 26;
	/**
	 * Thirteen BUILDINGS_ assets take 76–88, one per town name, each with its own count from 5 to
	 * 17; the ROOFS_ assets at 89–101 list the same towns in the same order, so a town's roof
	 * index is its buildings index plus 13, e.g. BRADY 79 and 92.
	 */
	final short  IMG_WVGA_BUILDINGS_SANSABA                         = 76;     
	final short  IMG_WVGA_BUILDINGS_SANSABA_total_elements          = 5;
	final short  IMG_WVGA_BUILDINGS_LLANO                           = 77;       
	final short  IMG_WVGA_BUILDINGS_LLANO_total_elements            = 5;
	final short  IMG_WVGA_BUILDINGS_LAMPASAS                        = 78;       
	final short  IMG_WVGA_BUILDINGS_LAMPASAS_total_elements         = 6;
	final short  IMG_WVGA_BUILDINGS_BRADY                           = 79;       
	final short  IMG_WVGA_BUILDINGS_BRADY_total_elements            = 6;
	final short  IMG_WVGA_BUILDINGS_SANANTONIO                      = 80;       
	final short  IMG_WVGA_BUILDINGS_SANANTONIO_total_elements       = 7;
	final short  IMG_WVGA_BUILDINGS_MERIDIAN                        = 81;       
	final short  IMG_WVGA_BUILDINGS_MERIDIAN_total_elements         = 6;
	final short  IMG_WVGA_BUILDINGS_ELDORADO                        = 82;       
	final short  IMG_WVGA_BUILDINGS_ELDORADO_total_elements         = 7;
	final short  IMG_WVGA_BUILDINGS_BEEVILLE                        = 83;       
	final short  IMG_WVGA_BUILDINGS_BEEVILLE_total_elements         = 10;
	final short  IMG_WVGA_BUILDINGS_DALLAS                          = 84;        
	final short  IMG_WVGA_BUILDINGS_DALLAS_total_elements           = 7;
	final short  IMG_WVGA_BUILDINGS_FORTSTOCKTON                    = 85;       
	/**
	 * FORTSTOCKTON has 17 building elements, the most of any town; BEEVILLE follows with 10.
	 */
	final short  IMG_WVGA_BUILDINGS_FORTSTOCKTON_total_elements     = 17;
	final short  IMG_WVGA_BUILDINGS_BROWNSVILLE                     = 86;       
	final short  IMG_WVGA_BUILDINGS_BROWNSVILLE_total_elements      = 9;
	final short  IMG_WVGA_BUILDINGS_BOSTON                          = 87;        
	final short  IMG_WVGA_BUILDINGS_BOSTON_total_elements           = 8;
	final short  IMG_WVGA_BUILDINGS_ELPASO                          = 88;        
	final short  IMG_WVGA_BUILDINGS_ELPASO_total_elements           = 7;
	/**
	 * Roof images carry no element counts, unlike the buildings they pair with; reordering either
	 * block breaks the plus-13 match.
	 */
	final short  IMG_WVGA_ROOFS_SANSABA                             = 89;          
	final short  IMG_WVGA_ROOFS_LLANO                               = 90;          
	final short  IMG_WVGA_ROOFS_LAMPASAS                            = 91;       
	final short  IMG_WVGA_ROOFS_BRADY                               = 92;          
	final short  IMG_WVGA_ROOFS_SANANTONIO                          = 93;       
	final short  IMG_WVGA_ROOFS_MERIDIAN                            = 94;       
	final short  IMG_WVGA_ROOFS_ELDORADO                            = 95;       
	final short  IMG_WVGA_ROOFS_BEEVILLE                            = 96;       
	final short  IMG_WVGA_ROOFS_DALLAS                              = 97;            
	final short  IMG_WVGA_ROOFS_FORTSTOCKTON                        = 98;       
	final short  IMG_WVGA_ROOFS_BROWNSVILLE                         = 99;       
	final short  IMG_WVGA_ROOFS_BOSTON                              = 100;          
	final short  IMG_WVGA_ROOFS_ELPASO                              = 101;          
	/**
	 * CHECKMARK at 102, then CASH_BG, the two CASH_TABLE images and their shadow at 103–106.
	 */
	final short  IMG_WVGA_CHECKMARK                                 = 102;      
	final short  IMG_WVGA_CASH_BG                                   = 103;        
	final short  IMG_WVGA_CASH_TABLE_1                              = 104;     
	final short  IMG_WVGA_CASH_TABLE_2                              = 105;     
	final short  IMG_WVGA_CASH_TABLE_SHADOW                         = 106;        
	/**
	 * STRAW_1 to STRAW_5 are five single images at 107–111, numbered as separate indices rather
	 * than as elements of one asset; STRAW_n equals 106 + n.
	 */
	final short  IMG_WVGA_STRAW_1                                   = 107;          
	final short  IMG_WVGA_STRAW_2                                   = 108;          
	final short  IMG_WVGA_STRAW_3                                   = 109;          
	final short  IMG_WVGA_STRAW_4                                   = 110;          
	final short  IMG_WVGA_STRAW_5                                   = 111;          
	final short  IMG_WVGA_CASH_CHAIRS_1                             = 112;        
	/**
	 * The two CASH_CHAIRS sets hold six elements each, while SALOON_CHAIRS below holds eight.
	 */
	final short  IMG_WVGA_CASH_CHAIRS_1_total_elements              = 6;
	final short  IMG_WVGA_CASH_CHAIRS_2                             = 113;        
	final short  IMG_WVGA_CASH_CHAIRS_2_total_elements              = 6;   
	/**
	 * SALOON_BG, SALOON_TABLE and SALOON_CHAIRS take 114–116.
	 */
	final short  IMG_WVGA_SALOON_BG                                 = 114;      
	final short  IMG_WVGA_SALOON_TABLE                              = 115;      
	final short  IMG_WVGA_SALOON_CHAIRS                             = 116;    
	final short  IMG_WVGA_SALOON_CHAIRS_total_elements              = 8;    
	/**
	 * Thirteen SALOON_LOGO_ images at 117–129 each take their own index: SALOON_LOGO_n equals 116
	 * + n, so LOGO_7 is 123.
	 */
	final short  IMG_WVGA_SALOON_LOGO_1                             = 117;     
	final short  IMG_WVGA_SALOON_LOGO_2                             = 118;     
	final short  IMG_WVGA_SALOON_LOGO_3                             = 119;     
	final short  IMG_WVGA_SALOON_LOGO_4                             = 120;     
	final short  IMG_WVGA_SALOON_LOGO_5                             = 121;     
	final short  IMG_WVGA_SALOON_LOGO_6                             = 122;     
	final short  IMG_WVGA_SALOON_LOGO_7                             = 123;     
	final short  IMG_WVGA_SALOON_LOGO_8                             = 124;     
	final short  IMG_WVGA_SALOON_LOGO_9                             = 125;     
	final short  IMG_WVGA_SALOON_LOGO_10                            = 126;    
	final short  IMG_WVGA_SALOON_LOGO_11                            = 127;    
	final short  IMG_WVGA_SALOON_LOGO_12                            = 128;    
	final short  IMG_WVGA_SALOON_LOGO_13                            = 129;    
	/**
	 * HAT1_1 to HAT1_25 occupy 130–154: HAT1_n equals 129 + n, e.g. HAT1_10 is 139.
	 */
	final short  IMG_WVGA_HAT1_1                                    = 130;         
	final short  IMG_WVGA_HAT1_2                                    = 131;         
	final short  IMG_WVGA_HAT1_3                                    = 132;      
	final short  IMG_WVGA_HAT1_4                                    = 133;       
	final short  IMG_WVGA_HAT1_5                                    = 134;            
	final short  IMG_WVGA_HAT1_6                                    = 135;         
	final short  IMG_WVGA_HAT1_7                                    = 136;         
	final short  IMG_WVGA_HAT1_8                                    = 137;           
	final short  IMG_WVGA_HAT1_9                                    = 138;         
	final short  IMG_WVGA_HAT1_10                                   = 139;          
	final short  IMG_WVGA_HAT1_11                                   = 140;           
	final short  IMG_WVGA_HAT1_12                                   = 141;           
	final short  IMG_WVGA_HAT1_13                                   = 142;         
	final short  IMG_WVGA_HAT1_14                                   = 143;            
	final short  IMG_WVGA_HAT1_15                                   = 144;         
	final short  IMG_WVGA_HAT1_16                                   = 145;         
	final short  IMG_WVGA_HAT1_17                                   = 146;          
	final short  IMG_WVGA_HAT1_18                                   = 147;         
	final short  IMG_WVGA_HAT1_19                                   = 148;         
	final short  IMG_WVGA_HAT1_20                                   = 149;           
	final short  IMG_WVGA_HAT1_21                                   = 150;          
	final short  IMG_WVGA_HAT1_22                                   = 151;         
	final short  IMG_WVGA_HAT1_23                                   = 152;          
	final short  IMG_WVGA_HAT1_24                                   = 153;        
	final short  IMG_WVGA_HAT1_25                                   = 154;            
	/**
	 * HAT2_ repeats the same 25 numbers at 155–179, so HAT2_n equals HAT1_n + 25, e.g. HAT2_10 is
	 * 164 against HAT1_10 at 139.
	 */
	final short  IMG_WVGA_HAT2_1                                    = 155;           
	final short  IMG_WVGA_HAT2_2                                    = 156;           
	final short  IMG_WVGA_HAT2_3                                    = 157;          
	final short  IMG_WVGA_HAT2_4                                    = 158;          
	final short  IMG_WVGA_HAT2_5                                    = 159;           
	final short  IMG_WVGA_HAT2_6                                    = 160;           
	final short  IMG_WVGA_HAT2_7                                    = 161;           
	final short  IMG_WVGA_HAT2_8                                    = 162;           
	final short  IMG_WVGA_HAT2_9                                    = 163;         
	final short  IMG_WVGA_HAT2_10                                   = 164;          
	final short  IMG_WVGA_HAT2_11                                   = 165;          
	final short  IMG_WVGA_HAT2_12                                   = 166;          
	final short  IMG_WVGA_HAT2_13                                   = 167;          
	final short  IMG_WVGA_HAT2_14                                   = 168;       
	final short  IMG_WVGA_HAT2_15                                   = 169;         
	final short  IMG_WVGA_HAT2_16                                   = 170;          
	final short  IMG_WVGA_HAT2_17                                   = 171;         
	final short  IMG_WVGA_HAT2_18                                   = 172;         
	final short  IMG_WVGA_HAT2_19                                   = 173;          
	final short  IMG_WVGA_HAT2_20                                   = 174;       
	final short  IMG_WVGA_HAT2_21                                   = 175;        
	final short  IMG_WVGA_HAT2_22                                   = 176;         
	final short  IMG_WVGA_HAT2_23                                   = 177;         
	final short  IMG_WVGA_HAT2_24                                   = 178;         
	final short  IMG_WVGA_HAT2_25                                   = 179; 
	/**
	 * Four groups of HANDS_ assets follow, each asset with seven elements: LEFT_1–5 at 180–184,
	 * RIGHT_1–4 at 185–188, DIAG_LEFT_1–5 at 189–193 and DIAG_RIGHT_1–4 at 194–197.
	 */
	final short  IMG_WVGA_HANDS_LEFT_1                              = 180;     
	final short  IMG_WVGA_HANDS_LEFT_1_total_elements               = 7;
	final short  IMG_WVGA_HANDS_LEFT_2                              = 181;     
	final short  IMG_WVGA_HANDS_LEFT_2_total_elements               = 7;
	final short  IMG_WVGA_HANDS_LEFT_3                              = 182;    
	final short  IMG_WVGA_HANDS_LEFT_3_total_elements               = 7;
	final short  IMG_WVGA_HANDS_LEFT_4                              = 183;    
	final short  IMG_WVGA_HANDS_LEFT_4_total_elements               = 7;
	final short  IMG_WVGA_HANDS_LEFT_5                              = 184;   
	final short  IMG_WVGA_HANDS_LEFT_5_total_elements               = 7;
	/**
	 * The RIGHT and DIAG_RIGHT groups stop at 4 while LEFT and DIAG_LEFT reach 5, so a loop over
	 * one side's numbers cannot reuse the other side's upper bound.
	 */
	final short  IMG_WVGA_HANDS_RIGHT_1                             = 185;    
	final short  IMG_WVGA_HANDS_RIGHT_1_total_elements              = 7;
	final short  IMG_WVGA_HANDS_RIGHT_2                             = 186;    
	final short  IMG_WVGA_HANDS_RIGHT_2_total_elements              = 7;
	final short  IMG_WVGA_HANDS_RIGHT_3                             = 187;   
	final short  IMG_WVGA_HANDS_RIGHT_3_total_elements              = 7;
	final short  IMG_WVGA_HANDS_RIGHT_4                             = 188;    
	final short  IMG_WVGA_HANDS_RIGHT_4_total_elements              = 7;
	/**
	 * DIAG_LEFT_n equals 188 + n; for example DIAG_LEFT_3 is 191.
	 */
	final short  IMG_WVGA_HANDS_DIAG_LEFT_1                         = 189;      
	final short  IMG_WVGA_HANDS_DIAG_LEFT_1_total_elements          = 7;
	final short  IMG_WVGA_HANDS_DIAG_LEFT_2                         = 190;
	final short  IMG_WVGA_HANDS_DIAG_LEFT_2_total_elements          = 7;
	final short  IMG_WVGA_HANDS_DIAG_LEFT_3                         = 191;   
	final short  IMG_WVGA_HANDS_DIAG_LEFT_3_total_elements          = 7;
	final short  IMG_WVGA_HANDS_DIAG_LEFT_4                         = 192;   
	final short  IMG_WVGA_HANDS_DIAG_LEFT_4_total_elements          = 7;
	final short  IMG_WVGA_HANDS_DIAG_LEFT_5                         = 193;   
	final short  IMG_WVGA_HANDS_DIAG_LEFT_5_total_elements          = 7;
	/**
	 * DIAG_RIGHT_n equals 193 + n, ending with DIAG_RIGHT_4 at 197.
	 */
	final short  IMG_WVGA_HANDS_DIAG_RIGHT_1                        = 194;  
	final short  IMG_WVGA_HANDS_DIAG_RIGHT_1_total_elements         = 7;
	final short  IMG_WVGA_HANDS_DIAG_RIGHT_2                        = 195;
	final short  IMG_WVGA_HANDS_DIAG_RIGHT_2_total_elements         = 7;
	final short  IMG_WVGA_HANDS_DIAG_RIGHT_3                        = 196;   
	final short  IMG_WVGA_HANDS_DIAG_RIGHT_3_total_elements         = 7;
	final short  IMG_WVGA_HANDS_DIAG_RIGHT_4                        = 197; 
	final short  IMG_WVGA_HANDS_DIAG_RIGHT_4_total_elements         = 7;
	/**
	 * IMG_WVGA_CARDS keeps all 52 of its elements, the size of a standard deck, under index 198.
	 */
	final short  IMG_WVGA_CARDS                                     = 198;  
	final short  IMG_WVGA_CARDS_total_elements                      = 52;     
	/**
	 * CARDBACKS has three elements, DISCS four, CHIPS fourteen and HOUSES four, each under one
	 * index from 199 to 202.
	 */
	final short  IMG_WVGA_CARDBACKS                                 = 199;  
	final short  IMG_WVGA_CARDBACKS_total_elements                  = 3;  
	final short  IMG_WVGA_DISCS                                     = 200;  
	final short  IMG_WVGA_DISCS_total_elements                      = 4;     
	final short  IMG_WVGA_CHIPS                                     = 201;  
	final short  IMG_WVGA_CHIPS_total_elements                      = 14;     
	final short  IMG_WVGA_HOUSES                                    = 202;     
	final short  IMG_WVGA_HOUSES_total_elements                     = 4;
	/**
	 * From STATUSSIGN at 203 to WOOD_STRIP_SMALL at 212 every asset is a single image with no
	 * element count.
	 */
	final short  IMG_WVGA_STATUSSIGN                                = 203;  
	final short  IMG_WVGA_WOOD_BUTTON                               = 204;  
	final short  IMG_WVGA_WOOD_BUTTON_INNER                         = 205;  
	final short  IMG_WVGA_WOOD_BUTTON_PRESSED                       = 206;  
	final short  IMG_WVGA_WOOD_STRIP                                = 207;  
	final short  IMG_WVGA_TOP_INFO                                  = 208;  
	final short  IMG_WVGA_CHIPS_INFO                                = 209;  
	final short  IMG_WVGA_RAISE_INFO                                = 210;  
	final short  IMG_WVGA_RAISEBAR_MID                              = 211;  
	final short  IMG_WVGA_WOOD_STRIP_SMALL                          = 212;  
	/**
	 * RAISEBAR_OVERLAY at 213 is the last index, one below NUMBER_OF_ASSETS; it holds two
	 * elements, and RAISEBAR_MID at 211 is a separate asset, not one of them.
	 */
	final short  IMG_WVGA_RAISEBAR_OVERLAY                          = 213;  
	final short  IMG_WVGA_RAISEBAR_OVERLAY_total_elements           = 2;
}
