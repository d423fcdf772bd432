/*
 * Runs the town street screen and the state map screen of a poker career game; Update and Draw
 * dispatch on bMapView to one screen or the other. Load requests the images and sets
 * bInitAfterLoad, so the next Update builds the street from the town's map asset, fills a sorted
 * travel list of stops and calls InitializeDay. InitializeDay applies the result of the last poker
 * game and decides which hosts will play today. Street input moves between stops and opens buy,
 * sell or play popups, whose results change career state inherited from Globals (cash, houses,
 * reputation) and can switch the game state to poker or results. PrepareNextDay pays house income
 * and sets gNextDay, which the next InitializeDay consumes to clear the played-today flags.
 */
package c2ma.android.GovernorOfPoker.installer.demo;

import javax.microedition.lcdui.Graphics;

public class Town extends Globals
{
   private static final int MAPDATA_VERSION = 2;

   /**
    * Bit flags packed into sprite image words and travel entries: the low six bits of a sprite
    * image hold the frame, FLIPX adds horizontal mirroring when drawn, and the BUILDING, VILLAGER
    * and SCENERY bits select which image strip DrawTown uses.
    */
   private static final int FLAG_FLIPX = 0x01000;
   private static final int FLAG_BUILDING = 0x00100;
   private static final int FLAG_VILLAGER = 0x00200;
   private static final int FLAG_SCENERY = 0x00400;

   /**
    * Image ids requested as one batch by Load before the street or map is drawn.
    */
   public static short[] townGFX = new short[]
   {
      40, 41, 44, 42, 43, 77, 78, 79, 75, 82, 83, 14, 13, 12, 18, 15, 22, 23, 24, 25, 8, 9
   };

   /**
    * Town marker positions as x,y pairs, read as [town*2] and [town*2+1] for the thirteen towns;
    * getTexasMapXY rescales this set before use.
    */
   static private int[] texasMap_XY_wvga =
   {
         329, 230, // beaumont
         334, 268, // moustin
         350, 206, // wichita
         292, 230, // waco
         344, 304, // crystal city
         395, 184, // texarkana
         260, 248, // tyler
         373, 338, // nacadoches
         391, 145, // indian territory
         188, 234, // basin park
         365, 415, // bayou crab
         437, 133, // lone wolf
         128, 200  // enchanted realms
   };

   /**
    * The same thirteen x,y pairs for a smaller map, returned by getTexasMapXY for screen class 3.
    */
   static private int[] texasMap_XY_qvga =
   {
         147, 150, // beaumont
         150, 175, // moustin
         161, 134, // wichita
         122, 150, // waco
         156, 199, // crystal city
         191, 119, // texarkana
         101, 162, // tyler
         176, 222, // nacadoches
         188, 93, // indian territory
         53, 152, // basin park
         171, 273, // bayou crab
         219, 85, // lone wolf
         13,  130  // enchanted realms
   };

   /**
    * The same thirteen x,y pairs, returned by getTexasMapXY for screen classes 0 and 1.
    */
   static private int[] texasMap_XY_qcif =
   {
         156, 105, // beaumont
         158, 122, // moustin
         166, 93, // wichita
         139, 104, // waco
         153, 139, // crystal city
         187, 83, // texarkana
         124, 113, // tyler
         176, 155, // nacadoches
         185, 65, // indian territory
         90, 106, // basin park
         173, 191, // bayou crab
         207, 59, // lone wolf
         62, 91  // enchanted realms
   };

   // four neighbour towns per town, -1 = none
   static private int[] texasMap_Navigate =
   {
             2, 1, 3, 2,   0, 4, -1, -1,
             5, 0, 0, 5,  -1, -1,    6, 0,
             1, 7, -1, -1, 8, 2, 2, 8,
             -1, -1, 9, 3,   4, 10, -1, -1,
             11, 5, 5, 11, -1, -1, 12, 6,
             7, -1, -1, -1,  -1, 8, 8, -1,
             -1, -1, -1, 9
   };

   /**
    * Returns the marker table for the screen class; for the wvga classes it allocates and fills a
    * new scaled copy on every call, so callers may keep or change the result without touching the
    * source table.
    */
   static private int[] getTexasMapXY()
   {
      int[] ret = null;

      // The switch value is the constant 6, so the scaled wvga branch is the one taken.
      switch( 6 ) // fixed screen size class
      {
         case 0:
         case 1:
            ret = Town.texasMap_XY_qcif;
            break;

         case 2:
         case 5:
         case 6:
         case 7:
         case 8:
            {
               ret = Town.texasMap_XY_wvga;
               int len = ret.length;
               int[] ret2 = new int[len];
               for (int i = 0; i < len; i+=2 )
               {
                  // Scales each x by 354/311 and shifts it by 37, and each y by 322/283 and shifts
                  // it by -52, truncating. For example, beaumont 329,230 becomes 329*354/311 =
                  // 374, +37 = 411, and 230*322/283 = 261, -52 = 209.
                  ret2[i] = (ret[i] * 354) / 311 + 37 ;
                  ret2[i+1] = (ret[i+1] * 322) / 283 - 52;
               }
               ret = ret2;
            }
            break;

         case 3:
            ret = Town.texasMap_XY_qvga;
            break;
      }
      return ret;
   }

   /**
    * Returns the state outline as point pairs in a 260x204 reference frame, scaled to the map size
    * of the screen class; a negative value in the list marks the start of a new polyline for
    * DrawMapTexas.
    */
   static private int[] getTexasMapLines()
   {
      int[] ret = null;
      // Decides whether the next non-negative value is scaled by the width or the height; a
      // negative value resets it, so the value after a marker is scaled by w.
      boolean doWidth = true;

      // A new array literal is built on each call, so the in-place scaling below never compounds
      // across calls.
      ret = new int[]
      {
         // X, Y pairs
         12,   4,
         4,   90,
         17,   92,
         18,   83,
         35,   86,
         88,   83,
         90,    0,
         133,    1,
         133,   45,
         163,   54,
         182,   56,
         198,   51,
         214,   57,
         218,   66,
         217,   86,
         225,  101,
         221,  129,
         180,  165,
         175,  185,
         180,  198,
         170,  202,
         164,  197,
         145,  186,
         114,  129,
         94,  127,
         80,  143,
         62,  130,
         54,  109,
         39,   97,
         35,   86,

         -1, 210, // new line
         57, 208,
         3, -1, // new line
         217, 65,
         241, 61

      };

      //  screen size based curve adjustment
      // ============
      int w = 260;
      int h = 204;

      // The values match the fixed map sizes in initializeTownMap, so the outline lines up with
      // markers placed on a map of that size; class 6 gives 556x451.
      switch( 6 ) // fixed screen size class
      {
         case 0:
            w = 192;
            h = 150;
            break;

         case 2:
            w = 240;
            h = 292;
            break;

         case 6:
            w = 556;
            h = 451; 
            break;
      }

      for ( int i = 0; i < ret.length; i++ )
      {
         if (ret[i] < 0)
            doWidth = true;
         else
         {
            if (doWidth )
            {
               // Integer scaling truncates. With class 6 the first point 12,4 becomes 12*556/260 =
               // 25 and 4*451/204 = 8.
               ret[i] = ret[i] * w / 260;
               doWidth = false;
            }
            else
            {
               ret[i] = ret[i] * h / 204;
               doWidth = true;
            }

         }
      }

      return ret;
   }

   /**
    * Capacity of travelList; insertTravel has no bounds check, so all building and villager stops
    * plus the two end markers must fit in 32 entries.
    */
   private static final int MAX_TRAVEL = 32;
   /**
    * buildCursorXY holds four values per building, so 12 buildings give 48 entries.
    */
   private static final int MAX_BUILDINGS = 12;

   /**
    * Ring-unlock blinking: flashCount starts at 10 and drops by one each time flashWait, reduced
    * by App.time_taken, goes below zero and is reset to 200.
    */
   private static final int FLASH_TIME = 200;
   private static final int FLASH_COUNT = 10;

   /**
    * Frame numbers in the marker strip, image 25: OWNED for towns the player holds, LOCKED for
    * towns beyond the reached transport level, the others by level through mapCircle.
    */
   private static final int MAPCIRCLE_OWNED = 0;
   private static final int MAPCIRCLE_GREEN = 1;
   private static final int MAPCIRCLE_PURPLE = 2;
   private static final int MAPCIRCLE_RED = 3;
   private static final int MAPCIRCLE_YELLOW = 4;
   private static final int MAPCIRCLE_ORANGE = 5;
   private static final int MAPCIRCLE_LOCKED = 6;

   /**
    * Maps a town's required transport level, townData[town][1], to a marker frame: level 0 shows
    * RED, 1 ORANGE, 2 YELLOW, 3 PURPLE and 4 GREEN.
    */
   private static int[] mapCircle =
      new int[]
      { MAPCIRCLE_RED, MAPCIRCLE_ORANGE, MAPCIRCLE_YELLOW, MAPCIRCLE_PURPLE, MAPCIRCLE_GREEN };

   /**
    * Set by Load and cleared by the next Update once initializeTownMap and setMapView(false) have
    * run, so the street is built on the update after Load rather than inside it.
    */
   private boolean bInitAfterLoad;

   /**
    * Chooses which screen Draw and Update handle; only setMapView writes it, which also resets the
    * cursor, softkeys and flashing.
    */
   private boolean bMapView;

   private int mapTransport; // transport image shown on the map

   /**
    * setMapView(true) resets it to 0 and each map draw adds one, so UpdateMapTexas sees 1 exactly
    * once per map entry, after the first draw.
    */
   private int mapDrawCnt; // number of cycles run by mapDraw

   /**
    * While flashCount is odd, DrawMapTexas lowers the unlocked level by one, so towns of the
    * newest level switch between LOCKED and their colour.
    */
   private int flashCount, flashWait; // town icons flash when a ring is unlocked

   /**
    * Top-left corner and size of the state map in canvas pixels; mapX centres it horizontally and
    * all marker, outline and tap positions are offset by mapX and mapY.
    */
   private int mapX, mapY, mapW, mapH;
   /**
    * Index of the highlighted town on the map, 0 to 12, used as the row into texasMap_Navigate.
    */
   private int mapCursor = 0;
   private int cursorSelected;

   private int mapWidth, mapHeight; // in tiles
   /**
    * Rows of tile frames, including mapFill padding rows above and below the rows loaded from the
    * asset.
    */
   private int[][] mapData;
   /**
    * Pixel height of the top padding, mapFill*mapTileSize; added to every sprite and cursor y and
    * to the marker rows.
    */
   private int mapYoffset;
   private int mapFill; // number of tiles to add offscreen top & btm
   private int mapTileSize;
   /**
    * True when tiles are not 32 pixels wide; asset coordinates are stored for 32-pixel tiles and
    * are rescaled on load only in that case.
    */
   private boolean mapScale;
   private int maxSprites, numSprites;
   /**
    * Parallel arrays indexed by sprite number; spriteOrder holds a 1-based house or host number in
    * this town, with 0 or less meaning the sprite is linked to none.
    */
   private int[] spriteX, spriteY, spriteImage, spriteOrder;
   /**
    * scrollX is the left edge of the view in street pixels, kept between 0 and scrollXMax;
    * scrollTarget and scrollSpeed drive the eased key scrolling in UpdateTown.
    */
   private int scrollX, scrollXMax, scrollTarget, scrollSpeed, scrollY;
   private int numCursors;
   /**
    * Four values per building, the x1,y1,x2,y2 of its selection box in street pixels, found at
    * index (spriteOrder-1)*4.
    */
   private int[] buildCursorXY;
   
   /**
    * HUD layout in pixels, derived from the panel images in initializeTownMap; texasXfix shifts
    * all map markers horizontally and is added both when drawing and when hit-testing taps.
    */
   private int topStripX, topStripY, topEdge, botStripY, botStripY2, raiseX, raiseY, raiseW, raiseH, texasXfix;

   /**
    * Font-encoded texts built by setHudStrings; the map fallback in DrawMapTexas also writes town
    * labels into townStr, which then holds the last label until setHudStrings runs again.
    */
   private byte[] townStr;
   private byte[] dayStr;
   private int dayStrLen;
   private byte[] repStr;
   private byte[] cashStr;
   private byte[] menuStr;
   private int menuStrW;

   /**
    * One flag per house in the current town, true when that house's host will play today;
    * allocated fresh in initializeTownMap and switched on and off by InitializeDay.
    */
   private boolean[] activeHosts;

   /**
    * gameStarted turns true on the first street update that shows no tip; gameOver is set when a
    * governor finishes the final game; dayOver makes the next non-game talk text the day-over line
    * and is then cleared.
    */
   private boolean gameStarted, gameOver, dayOver;

   /**
    * Set when a villager stop is picked; UpdateTown walks playerX toward playerTX and opens the
    * talk popup once they are equal.
    */
   private boolean doMovePlayer;

   /**
    * Unpacked from the current travel entry: travelX is its x in street pixels, travelSpr its low
    * 16 bits, a type flag with the sprite index in the low byte, or 0 or 1 alone for the left and
    * right markers.
    */
   private int travelX, travelSpr;
   /**
    * Packed entries x<<16 | flags | sprite, kept sorted ascending by insertTravel, so stops run
    * left to right.
    */
   private int travelList[];
   private int travelNumStops;
   private int travelStop;

   private int houseID; // pokerHouse ID
   private int houseIndex; // global house index
   /**
    * House index of the tournament host in this town, -1 when no house carries that flag;
    * transportHouse and finalHouse follow the same rule.
    */
   private int saloonHouse;
   /**
    * True while a touch that hit no stop drags the street sideways; cleared when the pointer
    * lifts.
    */
   private boolean bDragMap;
   private int transportHouse;
   private int finalHouse;
   /**
    * Stake per house of this town, filled by SetGameAmount and copied into gGameMoney when a host
    * is picked.
    */
   private int[] currentGameValue;
   private int numHouses;

   private boolean transportGameActive; // is currently available - based on your transport
   private boolean cashGameActive; // one extra random cash game is active
   private boolean finalGameActive;

   /**
    * Set when the chosen host's stake exceeds the player's cash; it selects the cannot-afford text
    * and keeps the play action out of the talk popup.
    */
   private boolean notEnoughMoney;

   /**
    * Player sprite frame: 0 to 11 walking right, 12 to 23 walking left, 24 talking.
    */
   private int playerFrame;
   private int playerAnim;
   private int playerImg; // male or female
   /**
    * playerTX is the x the player walks to; playerHost is the 0-based host index of the villager
    * walked to, or -1 for none.
    */
   private int playerX, playerY, playerTX, playerHost;

   /**
    * Draws the map screen: the map image over a tiled background, or, with no map image, a filled
    * rectangle with the outline and town labels; then the transport picture and one marker per
    * town chosen by ownership and unlock level, with the cursor ring on mapCursor.
    */
   private void DrawMapTexas( Graphics g )
   {
      // background
      if( Gfx.IsLoaded( 22 ) )
      {
         // repeat pattern
         if( mapX > 0 || mapY > 0 || mapY + mapH < App.canvas_height )
         {
           // The tile pattern is drawn only when the map leaves part of the canvas bare on the
           // left, top or bottom, and it covers the whole canvas before the map is drawn over it.
           if ( Gfx.IsLoaded( 23 ) ){
               BoxImage bg = Gfx.image[23];
               int tileW = bg.getWidth();
               int tileH = bg.getHeight();
               for( int y = 0; y < App.canvas_height; y += tileH )
               {
                  for( int x = 0; x < App.canvas_width; x += tileW )
                  {
                    bg.draw( g, x, y, 0 );
                  }
               }
            }
         }
   
         // draw map        
         Gfx.image[22].draw( g, mapX, mapY, 0 );
      }
      else
      {
         // Fallback when image 22 is not loaded: a plain background with the outline drawn in
         // black lines.
         g.setColor( 0xbf, 0x60, 0 );
         g.fillRect( 0, 0, App.canvas_width, App.canvas_height );
   
         // draw curve around state
         g.setColor( 0, 0, 0 );

         // -1 means no start point yet, so the next pair only sets the pen position without
         // drawing.
         int lastX = -1;
         int lastY = -1;
         int[] curve = Town.getTexasMapLines();
         // A negative value resets the pen; the first pair after a reset sets the start point, and
         // each later pair draws a segment from the previous point and becomes the new start. The
         // ++i reads consume the y of each pair.
         for( int i = 0; i < curve.length -1; i++ )
         {
            int ix = curve[i];
            if( ix < 0 ) // negative indicates curve moving to new line position
            {
               lastX = -1;
               lastY = -1;
            }
            else if( lastX < 0 || lastY < 0 )
            {
               // Guards the read of the y value, which sits one past i.
               if( curve.length > i + 1 )
               {
                  lastX = ix;
                  lastY = curve[ ++i ];
               }
            }
            else
            {
               if( curve.length > i + 1 )
               {
                  g.drawLine( lastX + mapX, lastY + mapY, ix + mapX, curve[i + 1] + mapY );
                  lastX = ix;
                  lastY = curve[ ++i ];
               }
            }
         }
   
         // Per-town value passed as the label anchor to drawString; the branches below also offset
         // x by the marker width for 2, by half of it for 33 and 10, and y by the marker height
         // for 1, while 40 adds no offset.
         int[] town_Anchor = new int[]
         {
            2, 2, 2, 33, 2,
            33,
            1, 10, 10, 33, 40,
            40,
            2
         };
         // Width and height of the marker image, used to move each label off its marker.
         int c = Gfx.image[25].getWidth();
         int h = Gfx.image[25].getHeight();
         BoxFont fnt = Gfx.hfont[5];
         for( int town = 0; town < 13; town++ )
         {
            townStr = fnt.getFromString( App.dictionary(townData[town][0]).toUpperCase() );
   
            // Each getTexasMapXY call here rebuilds the scaled table for this screen class; labels
            // use the same x offsets as markers apart from BoxALMidlet.iInfMagicNumber2.
            int x = Town.getTexasMapXY()[town << 1] + mapX + texasXfix;
            int y = Town.getTexasMapXY()[( town << 1 ) + 1] + mapY;
            if( town_Anchor[town] == 2 )
            {
               x += c;
            }
            else if( town_Anchor[town] == 33 )
            {
               x += c >> 1;
            }
            else if( town_Anchor[town] == 10 )
            {
               x -= c >> 1;
            }
            else if( town_Anchor[town] == 1 )
            {
               y += h;
            }
            else if( town_Anchor[town] == 2 )
            {
               x += c;
            }
            Gfx.hfont[5].drawString( g, townStr, x, y, town_Anchor[town], false );
         }
      }
  
      if( Gfx.IsLoaded( mapTransport ) ) // loading is done in UpdateMapTexas
      {
         // The transport picture sits one thirty-second of the canvas width from the left,
         // bottom-aligned at the top edge of a HUD-height band at the bottom of the screen.
         int x = App.canvas_width >> 5;

         Gfx.image[mapTransport].draw( g, 0 + x,
               App.canvas_height - Gfx.image[77].getHeight(),
               Graphics.BOTTOM );
      }
   
      // draw town markers
      int maxTown = playerstat_currentTransport - 500;
      if( ( flashCount & 1 ) != 0 )
      {
         maxTown--;
      }
      for( int town = 0; town < 13; town++ )
      {
         boolean isCursor = ( town == mapCursor );
   
         // These x adjustments are repeated in the tap hit test of UpdateMapTexas, so both must
         // change together.
         int x = Town.getTexasMapXY()[town << 1] + mapX + texasXfix + BoxALMidlet.iInfMagicNumber2;
         int y = Town.getTexasMapXY()[( town << 1 ) + 1] + mapY;
   
         int modeCircle = MAPCIRCLE_LOCKED;
   
         boolean playerOwns = townstat_player_town[town];
         if( playerOwns )
         {
            modeCircle = MAPCIRCLE_OWNED;
         }
         else
         {
            // A town not owned gets the colour of its required level only when that level is
            // unlocked; for example, with maxTown 2 a town needing level 3 stays LOCKED.
            int needToOwn = townData[town][1];
            if( needToOwn <= maxTown )
            {
               modeCircle = Town.mapCircle[needToOwn];
            }
         }
   
         Gfx.image[25].draw( g, x, y, modeCircle, 0 );
   
         if( isCursor )
         {
            Gfx.image[24].draw( g, 0 + x, 0 + y, Graphics.HCENTER | Graphics.VCENTER );
         }
      }
      // Counted so that UpdateMapTexas can run its per-entry image loading after the first draw.
      mapDrawCnt++;
   }

   /**
    * Draws the street: the tile grid offset by scrollX and scrollY, a selector on the current
    * travel stop, sprites with the player inserted by depth, edge marks and filler scenery, then
    * the HUD panels with town, day, reputation bar, cash and menu button.
    */
   private void DrawTown( Graphics g )
   {
      // draw without scrolling first
      int y = 0;
      // Rows stop at the screen bottom or the last mapData row; columns carry on past mapWidth to
      // the right edge of the screen and are filled with generated tiles.
      for( int ty = 0; y - scrollY < App.canvas_height & ty < mapHeight; ty++ )
      {
         int x = 0;
         for( int tx = 0; x - scrollX < App.canvas_width; tx++ )
         {
            int tile;
            if( tx < mapWidth )
            {
               tile = mapData[ty][tx];
            }
            else
            {
               // offscreen random pattern
               tile = ( ty + tx + mapData[0][0] ) % 4;
               if( tile > 1 )
               {
                  tile += 6;
               }
               if( ty == 4 )
               {
                  if( gCurrentTown != 9 )
                  {
                     tile = 4 + ( tile % 3 );
                  }
               }
            }
   
            Gfx.image[40].draw( g, x - scrollX, y - scrollY, tile, 0 );
            x += mapTileSize;
         }
         y += mapTileSize;
      }
   
      // travelSpr holds the type flag and the sprite index in the low byte: buildings use their
      // box from buildCursorXY, villagers a box around the sprite, and the bare 0 and 1 entries a
      // box on row 4 at the left or right end of the street.
      if( ( travelSpr & Town.FLAG_BUILDING ) != 0 )
      {
         // spriteOrder is 1-based, so a value of 0 or less means the building has no box to show.
         int spr = spriteOrder[travelSpr & 0xff];
         if( spr > 0 )
         {
            drawBuildSelector( g, spr - 1, 0x00FFFF00 );
         }
      }
      else if( ( travelSpr & Town.FLAG_VILLAGER ) != 0 )
      {
         drawVillagerSelector( g, 0x00ff & travelSpr, 0x00FFFF00 );
      }
      else
      {
         // Marker boxes span tile row 4 of the padded map, three quarters of a tile wide.
         int y1 = mapTileSize * 4 - scrollY + mapYoffset;
         int y2 = mapTileSize * 5 - scrollY + mapYoffset;
         int wid = ( mapTileSize * 3 ) / 4;
         int x1, x2;
         if( travelSpr == 0x01 )
         // player marker is always on the right side
         {
            // When the whole street fits on screen the right marker sits at the canvas edge;
            // otherwise it ends 3 pixels short of the street's last pixel, in scrolled
            // coordinates.
            if( mapWidth * mapTileSize < App.canvas_width )
            {
               x2 = App.canvas_width;
               x1 = x2 - wid;
            }
            else
            {
               x2 = mapWidth * mapTileSize - 3 - scrollX;
               x1 = x2 - wid;
            }
         }
         else
         {
            x1 = 1 - scrollX;
            x2 = x1 + wid;
         }
         drawSelector( g, x1, y1, x2, y2, 0x00FFFF00 );
   
      }
   
      // do buildings, people and scenery
      BoxImage BIpeople = Gfx.image[47 + gCurrentTown];
      BoxImage BItext = Gfx.image[73];
      boolean bDrawPlayer = true;
      // Sprites are drawn in stored order, and the player is drawn just before the first sprite
      // whose y is greater than playerY, so that sprite and the ones after it overlap the player.
      for( int sprite = 0; sprite < numSprites; sprite++ )
      {
         if( bDrawPlayer && spriteY[sprite] > playerY )
         {
            Gfx.image[playerImg].draw( g, playerX - scrollX, playerY - scrollY,
                  playerFrame, 0 );
            bDrawPlayer = false;
         }
   
         int imageData = spriteImage[sprite];
         int x = spriteX[sprite] - scrollX;
         y = spriteY[sprite] - scrollY;
         int tileTrans = 0;
         if( ( imageData & Town.FLAG_FLIPX ) != 0 )
         {
            tileTrans |= 512; // horizontal flip
         }
         if( ( imageData & Town.FLAG_BUILDING ) != 0 )
         {
            int imageNo = imageData & 0x3f;
            if( imageNo >= 0 )
            {
               BIpeople.draw( g, x, y, imageNo, tileTrans );
            }
            // spriteOrder-1 is the house number in this town; adding the town's first global house
            // index from townData[..][3] gives the slot in gHouseOwned.
            int sprite2 = spriteOrder[sprite] - 1;
            if( sprite2 >= 0 )
            {
               sprite2 += townData[gCurrentTown][3]; // global house index
               // Owned houses get the ownership badge, image 73, raised by the tallest frame
               // height of the strip; if that would rise into the top HUD panel, the badge is
               // pinned at the panel's lower edge instead.
               if( gHouseOwned[sprite2] )
               {
                  int dy = BIpeople.getMaxElementHeight();
                  
                  if ( y - dy < Gfx.image[77].getHeight() )
                  {
                    //dont overwrite the hud banner
                    BItext.draw( g, x, Gfx.image[77].getHeight(),
                    0, 0 );
                  }
                  else
                  {
                    BItext.draw( g, x, y - dy + BoxALMidlet.iInfMagicNumber1, 0, 0 );
                  }
               }
            }
         }
         else if( ( imageData & Town.FLAG_VILLAGER ) != 0 )
         {
            Gfx.image[44].draw( g, x, y, imageData & 0x3f, tileTrans );
            
            //check if sprite is playing here sprite2 is our houseIndex atm
            int sprite2 = spriteOrder[sprite] - 1; 
            
            // Hosts that will play today get an animated marker above them, cycling through 8
            // frames driven by App.frameCount.
            if ( sprite2 >= 0 && activeHosts[sprite2] ) {
              int ticker = App.frameCount & 7;
              
              Gfx.image[43].draw( g, x, y - Gfx.size_data[8], ticker, 33 );
            }
         }
         else if( ( imageData & Town.FLAG_SCENERY ) != 0 )
         {
            Gfx.image[41].draw( g, x, y, imageData & 0x3f, tileTrans );
         }
      }
      // If no sprite lies below the player, the player is drawn last, on top of everything.
      if( bDrawPlayer )
      {
         Gfx.image[playerImg].draw( g, playerX - scrollX, playerY - scrollY,
               playerFrame, 0 );
      }
   
      // space marks
      y = mapTileSize * 4 - scrollY + mapYoffset;
      // Left edge mark on row 4; the right mark, frame 1, is drawn after the filler scenery.
      Gfx.image[42].draw( g, 0 - scrollX, y, 0, 0 );
   
      // When the street is narrower than the screen, two scenery objects per spare column are
      // placed to its right; frames and positions come only from the town index and loop counter,
      // so they stay fixed from frame to frame.
      if( mapWidth * mapTileSize < App.canvas_width )
      {
         int spaceX = ( App.canvas_width / mapTileSize - mapWidth );
         int numObjects = spaceX * 2; // top/btm
         for( int n = 0; n < numObjects; n++ )
         {
            int spaceObject = 0;
            // Frame choice: for example, town 8, n 1 and two spare columns give 9*1 + 2 = 11,
            // which lies in 9 to 11 and becomes 8; results always stay below 15.
            spaceObject = ( gCurrentTown + 1 ) * n + spaceX;
            spaceObject %= 15;
            if( spaceObject >= 9 && spaceObject <= 11 )
            {
               spaceObject -= 3;
            }
            // x cycles through the spare columns to the right of the street, starting at
            // mapWidth*mapTileSize.
            int spaceX1 = ( ( gCurrentTown + n * 2 ) % spaceX ) * mapTileSize + mapWidth
                  * mapTileSize;
            // y wraps within the screen height minus two tiles and is pushed down one tile,
            // keeping objects off the top and bottom tile rows.
            int spaceY1 = ( n * spaceX + ( gCurrentTown + n ) * mapTileSize )
                  % ( App.canvas_height - mapTileSize * 2 ) + mapTileSize;
            Gfx.image[41].draw( g, spaceX1, spaceY1, spaceObject, 0 );
         }
      }
   
      if( mapWidth * mapTileSize < App.canvas_width )
      {
         Gfx.image[42].draw( g, App.canvas_width, y, 1, 8 );
      }
      else
      {
         Gfx.image[42].draw( g, mapWidth * mapTileSize - scrollX, y, 1, 8 );
      }
   
      // draw HUD
      // ==========================================
      // town, day number, Rep, cash, menu
      int bigFont = ( Config.SINGLE_MEDIUM_FONT )
            ? 2
            : 3;
      // With SINGLE_MEDIUM_FONT both fonts are 2; otherwise HUD values use font 3 and the menu
      // label font 1.
      int smallFont = ( Config.SINGLE_MEDIUM_FONT )
            ? 2
            : 1;
      // Vertical text offset inside a panel row, taken from Gfx.size_data[12].
      int dy = Gfx.size_data[12];
   
      // top panel
      // ========
      Gfx.drawTiledImage( g, 77, topStripX, topStripY, App.canvas_width - topStripX );
      
      // Half the height difference between the outer panel, image 77, and the inner strip, image
      // 79, used as a margin to centre the strip inside the panel.
      int sideInset = ( Gfx.image[77].getHeight() - Gfx.image[79].getHeight() ) >> 1;
      Gfx.drawTiledImage( g, 79, topStripX + sideInset, topStripY + sideInset, App.canvas_width - topStripX - (sideInset << 1) );
      // town
      Gfx.hfont[bigFont].drawTextLine( g, townStr, topStripX +topEdge * 2, topStripY + topEdge + dy, 0, null, 0, 0 );
   
      // day
      Gfx.hfont[bigFont].drawTextLine( g, dayStr, App.canvas_width - topStripX - (sideInset << 1) - dayStrLen, topStripY + topEdge + dy, 0, null, 0, 0 );
      
      // bottom panel second row
      // =====================
      Gfx.image[77].draw( g, topStripX, botStripY2, 0 );
      // Inner strip width for the reputation row: panel width less the bar image width and four
      // edge insets.
      int repW = Gfx.image[77].getWidth() - Gfx.image[82].getWidth() - ( topEdge << 2 );
      Gfx.drawTiledImage( g, 79, topStripX + topEdge, botStripY2 + topEdge, repW );
      
      // reputation
      Gfx.hfont[bigFont].drawTextLine( g, repStr, topStripX + topEdge * 2, botStripY2 + topEdge + dy, 0, null, 0, 0 );
      Gfx.image[82].draw( g, topStripX + raiseX, botStripY2 + raiseY, 0 );
   
      // pc is the town reputation read as a percentage of the bar; with raiseW 100 and reputation
      // 40 the first 40 pixels stay lit and the other 60 are blanked black, and 100 or more leaves
      // the bar full.
      int pc = gPlayerReputation[gCurrentTown];
      int rw = raiseW * pc / 100;
      if( rw < raiseW )
      {
         // blank out the parts not collected
         g.setColor( 0, 0, 0 );
         g.fillRect( topStripX + raiseX + rw, botStripY2 + raiseY, raiseW - rw, raiseH );
      }
   
      // end caps
      Gfx.image[83].draw( g, topStripX + raiseX, botStripY2 + raiseY, 0,
            0 );
      Gfx.image[83].draw( g, topStripX + raiseX + raiseW, botStripY2
            + raiseY, 1, 8 );
   
      // bottom panel
      // ========
      Gfx.drawTiledImage( g, 77, topStripX, botStripY, App.canvas_width - topStripX );
      Gfx.image[79].draw( g, topStripX + topEdge, botStripY + topEdge, 0 );
      
      // total cash
      Gfx.hfont[bigFont].drawTextLine( g, cashStr, topStripX + topEdge * 2, botStripY + topEdge + dy, 0, null, 0, 0 );
   
      // menu block
      int blockW = Gfx.image[75].getWidth();
      // Centres the menu block vertically inside the bottom panel.
      y = ( Gfx.image[77].getHeight() - 
            Gfx.image[75].getHeight() ) >> 1;
      Gfx.image[75].draw( g, App.canvas_width - topStripX - topEdge, y
            + botStripY, 8 );
      // Places the label so its centre lies blockW/2 to the left of the block's right reference
      // edge.
      Gfx.hfont[smallFont].drawTextLine( g, menuStr, App.canvas_width - topStripX - topEdge -( menuStrW + blockW ) / 2,
            botStripY + topEdge + dy, 0, null, 0, 0 );
      
      // On pointer builds a tap on the menu block is turned into key value 1024 in App.tapKey,
      // which UpdateTown ORs into its keys and treats like the menu key.
      if ( Config.USE_POINTER )
      {
        int x = App.canvas_width - topStripX - topEdge - blockW;
        y = botStripY + ( topEdge >> 1);
        // blockW is reused as the block height, giving the bottom edge of the tap box.
        blockW = Gfx.image[75].getHeight();
        
        if ( App.pointTapped(x,y,App.canvas_width - topStripX - topEdge, y+blockW) )
        {
          App.tapKey = 1024;
        }
      }
   }

   private void GenerateScore()
   {
   }

   /**
    * Sets currentGameValue[house] from the town's stake columns for the house kind: 4 and 5 for
    * the tournament, 10 and 11 for transport, 7 and 8 for the others. With minimum 100 and maximum
    * 250 there are 15 steps, and App.randomInt(15) times 10 is added to 100.
    */
   private void SetGameAmount( int house )
   {
      int minValue;
      short maxValue;
      if( house == saloonHouse )
      {
         minValue = townData[gCurrentTown][4];
         maxValue = townData[gCurrentTown][5];
      }
      else if( house == transportHouse )
      {
         minValue = townData[gCurrentTown][10];
         maxValue = townData[gCurrentTown][11];
      }
      else
      {
         minValue = townData[gCurrentTown][7];
         maxValue = townData[gCurrentTown][8];
      }

      // random amount in steps of 10, only if the player can afford it
      int steps = ( maxValue - minValue ) / 10;
      // A range under 10 leaves the minimum in place.
      if( steps > 0 )
      {
         int value = App.randomInt( steps ) * 10 + minValue;
         // A random stake above the player's cash is dropped in favour of the minimum, even when
         // the minimum is also above the player's cash.
         if( value <= gTotalPlayerMoney )
         {
            minValue = value;
         }
      }
      currentGameValue[house] = minValue;
   }

   private void drawBuildSelector( Graphics g, int i, int col )
   {
      // Each building has four consecutive values, so building i starts at index i*4.
      int index = ( i ) << 2;
      drawSelector( g, buildCursorXY[index++] - scrollX,
            buildCursorXY[index++] - scrollY, buildCursorXY[index++]
                  - scrollX, buildCursorXY[index++] - scrollY, col );
   }

   /**
    * Draws four corner brackets with 7-pixel arms, 2 pixels thick; OR-ing 0xff000000 sets the
    * alpha byte, and nothing is drawn unless x2 > x1 and y2 > y1.
    */
   private void drawSelector( Graphics g, int x1, int y1, int x2, int y2,
         int col )
   {
      int sz = 7;
      col |= 0xff000000;
      g.setColor( col );
      if( x2 > x1 && y2 > y1 )
      {
         g.fillRect( x1, y1, sz, 2 );
         g.fillRect( x1, y1, 2, sz );
   
         g.fillRect( x2 - sz + 2, y1, sz, 2 );
         g.fillRect( x2, y1, 2, sz );
   
         g.fillRect( x1, y2, sz, 2 );
         g.fillRect( x1, y2 - sz + 2, 2, sz );
   
         g.fillRect( x2 - sz + 2, y2, sz, 2 );
         g.fillRect( x2, y2 - sz + 2, 2, sz );
      }
   }

   private void drawVillagerSelector( Graphics g, int spr, int col )
   {
      // A 20-pixel square centred on the sprite's anchor point.
      int sz = 10;
      int px = spriteX[spr] - scrollX;
      int py = spriteY[spr] - scrollY;
      drawSelector( g, px - sz, py - sz, px + sz, py + sz, col );
   }

   /**
    * Unpacks travel entry idx and moves scrollTarget only when the stop's x leaves the middle half
    * of the screen, bringing it a quarter width from the edge, clamped to 0..scrollXMax. For
    * example, with a 480 wide canvas, scrollX 0 and travelX 500, 500 > 360, so scrollTarget
    * becomes 140.
    */
   private void getTravelTarget( int idx )
   {
      int m = travelList[idx];
      travelX = ( m >> 16 );
      travelSpr = ( m & 0x00ffff );
      int wid = App.canvas_width >> 2;
      if( travelX > ( scrollX + ( wid * 3 ) ) )
      {
         scrollTarget = travelX - ( wid * 3 );
         if( scrollTarget > scrollXMax )
         {
            scrollTarget = scrollXMax;
         }
      }
      else if( travelX < ( scrollX + wid ) )
      {
         scrollTarget = travelX - wid;
         if( scrollTarget < 0 )
         {
            scrollTarget = 0;
         }
      }
   }

   /**
    * Builds the street for gCurrentTown: map and HUD layout, the map asset's tiles, sprites and
    * building boxes, the sorted travel list, the player's start, the special houses, then
    * InitializeDay. If the asset belongs to another town it returns right after that check, before
    * the travel list and day setup; if no asset loads it continues with no sprites.
    */
   private void initializeTownMap()
   {
      // Without the map image the size falls back to the per-class values also used by
      // getTexasMapLines, so outline and markers stay aligned.
      if( Gfx.IsLoaded( 22 ) )
      {
         mapW = Gfx.image[22].getWidth();
         mapH = Gfx.image[22].getHeight();
      }
      else
      {
         mapW = 260;
         mapH = 204;
   
         switch( 6 ) // fixed screen size class
         {
            case 0:
               mapW = 192;
               mapH = 150;
               break;
   
            case 2:
               mapW = 240;
               mapH = 292;
               break;
   
            case 6:
               mapW = 556;
               mapH = 451;
               break;
         }
      }
      // HUD height less 8 pixels, used only to place a map taller than the screen.
      int hudH = Gfx.image[77].getHeight();
      hudH -= 8;

      mapX = ( App.canvas_width - mapW ) >> 1;
   
      // A taller map is aligned to the bottom and raised by half the HUD height; for example,
      // canvas 400, map 451 and hudH 40 give -51 - 20 = -71. A map that fits starts at the top.
      if( mapH > App.canvas_height )
      {
         mapY = ( App.canvas_height - mapH )
               - ( hudH >> 1 );
      }
      else
      {
         mapY = ( App.canvas_height - hudH - mapH ) >> 1;
         mapY = 0;
      }

      texasXfix = 0;

      int width = Gfx.image[77].getWidth();
      int height = Gfx.image[77].getHeight();

      topStripX = topStripY = 1;

      // Inset of the inner strip, image 79, inside the panel, image 77, reused as the text margin.
      topEdge = (height - Gfx.image[79].getHeight()) >> 1;

      botStripY = App.canvas_height - height;
      // The reputation row sits one panel height above the bottom panel.
      botStripY2 = botStripY - height;
      raiseW = Gfx.image[82].getWidth();
      raiseH = Gfx.image[82].getHeight();
      raiseY = ( height - raiseH ) >> 1;
      // Right-aligns the reputation bar with a right margin equal to its vertical margin raiseY.
      raiseX = width - raiseW - raiseY;

      setHudStrings();
   
      // init display to cover screen
      mapTileSize = Gfx.size_data[7];
      // Tiles of 32 pixels need no coordinate scaling.
      mapScale = ( mapTileSize != 32 );
   
      // scale up sprite entries
      maxSprites = 100;
      // Default arrays of 100 entries used when no map asset loads; a loaded asset replaces them
      // with arrays of exactly numSprites.
      spriteX = new int[maxSprites];
      spriteY = new int[maxSprites];
      spriteImage = new int[maxSprites];
      spriteOrder = new int[maxSprites];
      numSprites = 0;
   
      buildCursorXY = new int[MAX_BUILDINGS << 2];
   
      // load map data
      // ====================================================
      App.debug("---------------------------------------------");
      
      byte[] file_bfr = null;
      // Town map assets have ids 14 to 26 by town index; the town's bytes are the loadAsset_len
      // bytes starting at loadAsset_offset in the returned buffer, copied out so the stream starts
      // at the town's own data.
      byte[] old_file_bfr = App.loadAsset( 14 + gCurrentTown ); // map assets start at 14

      if(old_file_bfr != null){
         int bytes = BoxALApplication.loadAsset_offset;
         int loadAsset_len = BoxALApplication.loadAsset_len;
         //instantiate
         file_bfr = new byte[loadAsset_len];
         //copy
         for (int i = 0; i < loadAsset_len ; i++) {
            file_bfr[i] = old_file_bfr[bytes +i];
         }
      }
    
      byte[] bfr = file_bfr;
      if( bfr != null )
      {
         // Asset layout: one skipped byte, an animation type byte, the town number, version,
         // height and width in tiles, height*width tile bytes, a short sprite count with four
         // shorts per sprite (y, x, image, order), then a short cursor count and the cursor
         // points.
         DataStream stream = new DataStream( bfr );
   
         stream.readByte();
         stream.readByte(); // aniType
         int town = stream.readByte();
         // An asset whose town number differs from gCurrentTown is rejected and the rest of the
         // setup, InitializeDay included, is skipped.
         if( town != gCurrentTown )
         {
            App.debug( "loadMapNew( " + gCurrentTown + " )" );
            App.debug( "<- Bad map no (" + town + ") ->" );
            return;
         }
   
         int version = stream.readByte();
         int mapFramesH = stream.readByte();
         int mapFramesW = stream.readByte();
         mapFill = 0;
         mapHeight = mapFramesH;
         mapWidth = mapFramesW;
         // A street shorter than the canvas is padded top and bottom with half the gap rounded up
         // to whole tiles; canvas 480, tile 48 and 6 rows give (96 + 47) / 48 = 2, so 10 rows and
         // a 96-pixel mapYoffset.
         if( mapHeight * mapTileSize < App.canvas_height )
         {
            // measure this height in TILE FRAMES
            mapFill = ( ( App.canvas_height - ( mapHeight * mapTileSize ) ) / 2 + mapTileSize - 1 )
                  / mapTileSize;
            mapHeight += ( mapFill << 1 );
         }
         mapYoffset = mapFill * mapTileSize;
   
         mapData = new int[mapHeight][];
         for( int ty = 0; ty < mapHeight; ty++ )
         {
            mapData[ty] = new int[mapWidth];
         }
   
         // Loaded rows go between the padding rows, starting at row mapFill.
         for( int ty = mapFill; ty < mapFill + mapFramesH; ty++ )
         {
            for( int tx = 0; tx < mapFramesW; tx++ )
            {
               int tile = stream.readByte();
               mapData[ty][tx] = tile;
            }
         }
   
         // Padding tiles are App.getRandom() & 9, so 0, 1, 8 or 9; when the neighbouring row
         // toward the street holds a tile whose low three bits are 7, tile 16 above or 17 below is
         // used instead. Padding values never have those bits, so only rows touching loaded rows
         // can switch.
         if( mapFill > 0 )
         {
            for( int n = 0; n < mapHeight; n++ )
            {
               if( n < mapFill || n >= ( mapHeight - mapFill ) )
               {
                  // fill the extra rows with random tiles
                  for( int mn = 0; mn < mapFramesW; mn++ )
                  {
                     mapData[n][mn] = App.getRandom() & 9;
                     if( n < mapFill )
                     {
                        if( ( mapData[n + 1][mn] & 7 ) == 7 )
                        {
                           mapData[n][mn] = 16;
                        }
                     }
                     else
                     {
                        if( ( mapData[n - 1][mn] & 7 ) == 7 )
                        {
                           mapData[n][mn] = 17;
                        }
                     }
                  }
               }
            }
         }
   
         // load in the sprites and live villagers & buildings
         // -------------------------------
   
         numSprites = ( stream.readShort() );
         maxSprites = numSprites;
   
         spriteX = new int[maxSprites];
         spriteY = new int[maxSprites];
         spriteImage = new int[maxSprites];
         spriteOrder = new int[maxSprites];
         int foo = 0;
         for( int spr = 0; spr < numSprites; spr++ )
         {
            int y = ( stream.readShort() );
            int x = ( stream.readShort() );
            // Coordinates stored for 32-pixel tiles are rescaled; with 48-pixel tiles x 64 becomes
            // 64*48 >> 5 = 96.
            if( mapScale )
            {
               // map data is stored for 32 pixel tiles
               y = ( ( y * mapTileSize ) >> 5 );
               x = ( ( x * mapTileSize ) >> 5 );
            }
   
            spriteY[spr] = y + mapYoffset;
            spriteX[spr] = x;
            spriteImage[spr] = ( stream.readShort() );
            // Version 1 assets store the frame plus a range instead of flags: under 64 is a
            // building, under 128 a villager, else scenery, with the frame in the low six bits.
            // For example, 70 becomes frame 6 plus FLAG_VILLAGER.
            if( version == 1 )
            {
               // convert old style
               foo = spriteImage[spr];
               foo &= 63; // lower 6 bits are the actual frame
               if( spriteImage[spr] < 64 )
               {
                  spriteImage[spr] = foo + Town.FLAG_BUILDING;
               }
               else if( spriteImage[spr] < 128 )
               {
                  spriteImage[spr] = foo + Town.FLAG_VILLAGER;
               }
               else
               {
                  spriteImage[spr] = foo + Town.FLAG_SCENERY;
               }
            }
            spriteOrder[spr] = ( stream.readShort() );
   
         }
   
         // get the interaction coordinates
         numCursors = stream.readShort();
         // i steps by 2 over numCursors*4 slots and each pass reads one x,y point, so each cursor
         // supplies two corners; 3 cursors fill 12 values from 6 points.
         for( int i = 0; i < numCursors << 2; i += 2 )
         {
            int x = ( stream.readShort() );
            int y = ( stream.readShort() );
            if( mapScale )
            {
               // map data is stored for 32 pixel tiles
               y = ( ( y * mapTileSize ) >> 5 );
               x = ( ( x * mapTileSize ) >> 5 );
            }
            buildCursorXY[i] = x;
            buildCursorXY[i + 1] = y + mapYoffset;
   
         }

      }
      // The travel list is rebuilt from scratch for each town.
      travelList = new int[MAX_TRAVEL];
      travelNumStops = 0;
   
      for( int i = 0; i < numSprites; i++ )
      {
         // Buildings with a house number become stops, except house number 1 in town 0; every
         // villager becomes a stop.
         if( ( spriteImage[i] & Town.FLAG_BUILDING ) != 0 )
         {
            // owned buildings only, skipping the first one of the first town
            if( spriteOrder[i] > 0  && ( spriteOrder[i] != 1 || gCurrentTown != 0 ) )
            {
               insertTravel( spriteX[i], Town.FLAG_BUILDING, i );
            }
         }
         else if( ( spriteImage[i] & Town.FLAG_VILLAGER ) != 0 )
         {
            insertTravel( spriteX[i], Town.FLAG_VILLAGER, i );
         }

      }
   
      // The left marker carries no flag and sprite 0, so choosing it, like the right marker, opens
      // the map.
      insertTravel( mapTileSize, 0, 0 ); // build mark LEFT
      // Sprite 1 with no flag marks the right marker. The list is sorted by X, so travelList[1]
      // below is the first stop after the left marker, where the player starts.
      insertTravel( ( mapWidth - 1 ) * mapTileSize, 0, 1 ); // player marker
                                                            // RIGHT SIDE
   
      travelStop = 0;
      // Starts at stop 0, the leftmost one.
      getTravelTarget( travelStop );
   
      // The furthest scroll shows the street's right end at the screen's right edge; a street
      // narrower than the screen cannot scroll.
      scrollXMax = ( mapWidth * mapTileSize ) - App.canvas_width;
      if( scrollXMax < 0 )
         scrollXMax = 0;
      scrollX = 0;
      // Centres the padded map vertically; 10 rows of 48 on a 480 canvas give 0.
      scrollY = ( mapHeight * mapTileSize - App.canvas_height ) >> 1;
   
      System.out.println("ScrollMax: " + scrollXMax);
      
      // start scroller horizontally
      playerX = ( travelList[1] >> 16 );
      // Equal positions mean the player is not walking at the start.
      playerTX = playerX;
      // Places the player half a tile into row 4 of the loaded rows; with 48-pixel tiles that is
      // 216 pixels below mapYoffset.
      playerY = mapYoffset + ( ( mapTileSize * 9 ) >> 1 );
      doMovePlayer = false;
   
      numHouses = townData[gCurrentTown][2];
      activeHosts = new boolean[numHouses];
      
      currentGameValue = new int[numHouses];
      saloonHouse = -1;
      transportHouse = -1;
      finalHouse = -1;
      short hcnt = 0;
      // Each house has two townData columns from 27: the first holds the value in its low 12 bits
      // and kind bits 0x1000, 0x2000 and 0x4000 for tournament, transport and final houses, and
      // the column after holds its name id. When several houses share a kind, the last one wins.
      for( int i = 0; i < numHouses; i++ )
      {
         hcnt = townData[gCurrentTown][( i << 1 ) + 27];
   
         if( ( hcnt & 0x1000 ) != 0 ) // tournament
         {
            saloonHouse = i;
         }
         if( ( hcnt & 0x2000 ) != 0 ) // transport
         {
            transportHouse = i;
         }
         if( ( hcnt & 0x4000 ) != 0 ) // final hold
         {
            finalHouse = i;
         }
      }

      // Settling the day here means entering a town also applies any pending game result.
      InitializeDay();
   }


   /**
    * Inserts a packed entry while keeping travelList sorted ascending; with x in the high bits,
    * stops run left to right, ties on x are ordered by flags and then sprite, and an equal entry
    * goes after the existing one.
    */
   private void insertTravel( final int addX, final int orTypeFlags, final int sprite )
   {
      // insert in order
      // ==============

      int addObject = addX << 16 | orTypeFlags | sprite;

      int tgt = 0;
      // For example, with entries at x 48 and x 200, an entry at x 100 stops at index 1 and the x
      // 200 entry moves to index 2.
      while( tgt < travelNumStops && travelList[tgt] <= addObject )
      {
         tgt++;
      }

      if( tgt < travelNumStops )
      {

         for( int i = travelNumStops; i > tgt; i-- )
         {
            travelList[i] = travelList[i - 1];
         }
      }
      travelList[tgt] = addObject;
      travelNumStops++;
   }

   private void popupBuySellBuilding( int press )
   {
      // houseID and houseIndex stay set for the buy and sell handling in UpdateTown, which reads
      // them when the popup returns 101 or 102.
      this.houseID = press;
      houseIndex = townData[gCurrentTown][3] + this.houseID;

      boolean owned = gHouseOwned[houseIndex];

      int houseCost = getHouseValue( this.houseID );
      // Buying needs cash at least equal to the full house value.
      boolean affordable = ( gTotalPlayerMoney >= houseCost );

      // Owned houses show the player's name and an action returning 102 to sell; unowned ones show
      // the building name and, when affordable, an action returning 101 to buy.
      if( owned )
      {
         Menus.PopupInit( 1 );
         Menus.PopupSetFont( 6, 0 );
         Menus.PopupAddLine( 279 ); // popup headline
         Menus.PopupSetFont( 5, 0 );
         Menus.PopupAddLine( gUserName ); // name
      }
      else
      {
         Menus.PopupInit( 0 );
         Menus.PopupSetFont( 6, 0 );
         Menus.PopupAddLine( 279 ); // popup headline
         Menus.PopupSetFont( 5, 0 );
         Menus.PopupAddLine( townData[gCurrentTown][( press << 1 ) + 28] ); // building
                                                                            // name
      }

      // common info
      // ==========
      Menus.PopupSetFont( 6, 0 );
      Menus.PopupAddLine( 280 ); // popup headline
      Menus.PopupSetFont( 5, 0 );
      Menus.PopupAddLine( "$ " + getHouseValue( this.houseID ) ); // house

      Menus.PopupSetFont( 6, 0 );
      Menus.PopupAddLine( 281 ); // popup headline
      Menus.PopupSetFont( 5, 0 );
      Menus.PopupAddLine( "$ " + getHouseIncome( this.houseID ) ); // income

      // status
      // =======
      Menus.PopupSetFont( 6, 0 );
      if( owned )
      {
         Menus.PopupAddLine( 278 );
         Menus.PopupActivate( 102, 100 ); // sell house
      }
      else
      {
         Menus.PopupAddLine( 277 );

         if( affordable )
         {
            Menus.PopupActivate( 101, 100 ); // buy house
         }
         else
         {
            Menus.PopupSetFont( 5, 0 );
            Menus.PopupAddLine( 282 ); // not enough money
            Menus.PopupActivate( -1, -1 );
         }
      }

   }

   /**
    * Rebuilds the HUD texts from the current town, day and cash with the big HUD font; it must run
    * after any change to money, day or town for the HUD to show the new values.
    */
   private void setHudStrings()
   {
      BoxFont fnt;
      fnt = Gfx.hfont[( Config.SINGLE_MEDIUM_FONT ) ? 2 : 3];

      townStr = fnt.getFromString( App.dictionary(townData[gCurrentTown][0]).toUpperCase() );
      dayStr = fnt.getFromString( App.dictionary(75)+ gCurrentDay );
      // Width used by DrawTown to right-align the day text.
      dayStrLen = fnt.getWidth( dayStr );

      repStr = fnt.getFromString( App.dictionary(76) );
      cashStr = fnt.getFromString( App.dictionary(77)+ gTotalPlayerMoney );
      menuStr = fnt.getFromString( App.dictionary(290) );
      // Width used by DrawTown to centre the label on the menu block.
      menuStrW = fnt.getWidth( menuStr );

   }

   // ==========================================================================
   // interface
   // ==========================================================================

   public final void Draw( Graphics g )
   {
      if( bMapView )
      {
         DrawMapTexas( g );
      }
      else
      {
         DrawTown( g );
      }

   }

   /**
    * Runs on town entry and after each poker game: applies a pending result (cash, reputation,
    * played flags, final game effects) and shows its talk popup, clears the played flags on a new
    * day, then decides which hosts are active and their stakes.
    */
   public final void InitializeDay()
   {
      App.debug("InitializeDay()");

      Snd.PlayMusic( 2, true );

      GenerateScore();

      // 400 marks that no result is pending; it is restored at the end of this branch, so each
      // result is applied once.
      if( gPlayerGameResult != 400 )
      {
         if( gGameType == 550 ) // tournament
         {
            gTotalTournamentCount++;
         }

         // The played flag is set by global house index: the town's first index plus the room.
         int roomFlag = townData[gCurrentTown][3] + gActiveGameRoom;
         gHasPlayedToday[roomFlag] = true;

         // Playing the final house as governor ends the game; otherwise every house of this town
         // is released and the town loses its owned state, whatever the result.
         if( gActiveGameRoom == finalHouse )
         {
            if( playerstat_isGovernorOfPoker )
            {
               gameOver = true;
            }
            else
            {
               short house_cnt = townData[gCurrentTown][2];
               short houseID = townData[gCurrentTown][3];
               for( int i = 0; i < house_cnt; i++ )
               {
                  // clear entire town...!!
                  gHouseOwned[houseID + i] = false;
                  playerstat_houses--;
               }
               townstat_user_houses[gCurrentTown] = 0;
               townstat_player_town[gCurrentTown] = false;
               UpdatePlayerData();
            }
         }
         
         // 406 is a loss. Transport and final games add the stake gGameValue back; other games add
         // the payout gGameMoney and log payout less stake as earnings.
         if( gPlayerGameResult != 406 ) // not lost
         {
           if( gGameType == 552 || gGameType == 553 ) // transport or final hold
           {
             playerstat_isFirstTransport = false;
             gTotalPlayerMoney += gGameValue;
           }
           else
           {
            playerstat_dayPokerEarnings += gGameMoney - gGameValue;
            gTotalPlayerMoney += gGameMoney;
           }
           

            // Places 1, 2 and 3, codes 401 to 403, add 15, 10 and 5 reputation outside cash games.
            if( ( gPlayerGameResult == 401 ) && gGameType != 551 )
            {
               gPlayerReputation[gCurrentTown] += 15;
               playerstat_firstPlaces++;
            }
            if( ( gPlayerGameResult == 402 ) && gGameType != 551 )
            {
               gPlayerReputation[gCurrentTown] += 10;
               playerstat_secondPlaces++;
            }
            if( ( gPlayerGameResult == 403 ) && gGameType != 551 )
            {
               gPlayerReputation[gCurrentTown] += 5;
               playerstat_thirdPlaces++;
            }

            // A won transport game lifts the transport to 501 plus the town's level, when that is
            // higher; for example, a level 2 town gives 503, and one more ring is counted.
            if( playerstat_transportJustWon )
            {
               int maxTrans = 500+townData[gCurrentTown][1] + 1;
               if( playerstat_currentTransport < maxTrans )
               {
                  playerstat_currentTransport = maxTrans;
                  playerstat_ringUnlocked++;
               }
            }
         }
         else
         {
           // A lost cash game keeps any chips left: gGameMoney is returned to cash and only the
           // shortfall is logged as lost earnings.
           if( gGameType == 551 ) // cash game
           {
             playerstat_dayPokerEarnings -= gGameValue -gGameMoney;
             gTotalPlayerMoney += gGameMoney;
           }else
           
           {
             playerstat_dayPokerEarnings -= gGameValue;
           }
            
         }
         
         // Builds the result text before gPlayerGameResult is cleared, since the text depends on
         // it.
         SetEndGameTalkText();
         Menus.PopupInit( 2 );
         Menus.PopupAddLines( gTalkBoxText );
         Menus.PopupActivate( -1, -1 );

         gPlayerGameResult = 400; // clear until next time
      }
      else
      {
         playerstat_transportJustLost = false;
      }

      // gNextDay from PrepareNextDay clears the played flags of all 93 global house slots and
      // marks the day as not complete.
      if( gNextDay )
      {
         gNextDay = false;

         gIsDayComplete = false;
         for( int i = 0; i < 93; i++ )
         {
            gHasPlayedToday[i] = false;
         }
      }

      // re-establish availabilities
      // ====================

      transportGameActive = false;
      cashGameActive = false;
      finalGameActive = false;

      // On a complete day only dayOver is set and neither the tournament nor a cash host opens;
      // the transport and final checks below also exclude this case.
      if( gIsDayComplete )
      {
         dayOver = true;
      }
      else
      {
        
         // saloon always active
         activeHosts[saloonHouse] = true;

         // get random tourney amount
         SetGameAmount( saloonHouse );

         // use randoms to selectively open others
         if( gPlayerReputation[gCurrentTown] >= 40 )
         {
            // At reputation 40 or more one random extra host opens as a cash game; the loop draws
            // again until it hits a house other than the tournament, transport or final host, with
            // house 0 taking the final host's place in town 0.
            final int miniHouse = -1;
            int randHouse;
            int finalH = finalHouse;
            if( gCurrentTown == 0 )
            {
               finalH = 0;
            }
            randHouse = miniHouse;
            while( randHouse == miniHouse )
            {
               randHouse = App.randomInt( numHouses );

               // never pick saloon, transport or final host
               if( randHouse == saloonHouse || randHouse == transportHouse
                        || randHouse == finalH )
               {
                  randHouse = miniHouse;
               }
            }

            activeHosts[randHouse] = true;
            SetGameAmount( randHouse );
            cashGameActive = true;
         }

      }

            
      // House 0 of the first town gets no host; this runs after the random pick, which already
      // skips it.
      if( gCurrentTown == 0 )
      {
         // no host at house 0 in the first town
         activeHosts[0] = false;
      }

      // The transport game opens only while the transport is below the next level: for a level 2
      // town, 502 passes the test (502 < 503) and 503 does not.
      int currentLevel = townData[gCurrentTown][1]; // 1st trans = 0
      // transport game is open only below the next transport level
      if( playerstat_currentTransport < (currentLevel + 500 + 1) )
      {
         transportGameActive = true;

         // game only activates if all towns up to this level are owned
         for( int i = 0; i < 13; i++ ) 
         {
            // Every town needing this level or less must be owned, or the transport game stays
            // shut.
            if ( townData[i][1] <= currentLevel ) {
              if ( !townstat_player_town[i] ) {
                transportGameActive = false;
              }
            }
         }
                  
         if( transportHouse < 0 )
         {
            transportGameActive = false;
         }
      }
      else
      {
         transportGameActive = false;
        }
 
      // The transport host is activated only on an open day and when the town has a transport
      // house.
      if( transportGameActive && !gIsDayComplete && transportHouse >= 0 )
      {
         activeHosts[transportHouse] = true;

         // set random amount for transport host
         SetGameAmount( transportHouse );
      }

      // the final host is only availabe if you own all the towns, and not the
      // governor
      if( !playerstat_isGovernorOfPoker )
      {
         // The final game opens only when all 13 towns are owned and the player is not yet
         // governor.
         finalGameActive = true;

         // unlocks final hold
         for( int i = 0; i < 13; i++ ) // checkTOWNS
         {
            if( !townstat_player_town[i] )
            {
               finalGameActive = false;
            }
         }

      }

      if( finalGameActive && !gIsDayComplete && finalHouse >= 0 )
      {
         activeHosts[finalHouse] = true;
         SetGameAmount( finalHouse );
      }

      // disable hosts who have already been played this turn
      short firstHouse = townData[gCurrentTown][3];
      // Runs last, so a host already played today stays off even if chosen above.
      for( int i = 0; i < (townData[gCurrentTown][2]); i++ )
      {
         if( gHasPlayedToday[firstHouse + i] )
         {
            activeHosts[i] = false;
         }
      }

      // ===========
      UpdatePlayerData();

      setHudStrings();

   }

   /**
    * Requests the street images: the shared list, the town's people strip 47 plus town, the
    * ownership badge 73 and the player sprite, 45 for male and 46 otherwise; the street itself is
    * built on the next Update.
    */
   public final void Load()
   {
      Gfx.ClearRequestedGFX();
      Gfx.RequestListedGFX( townGFX, 0 );

      Gfx.RequestGFX( 47 + gCurrentTown );
      Gfx.RequestGFX( 73 );
      if( gPlayerSex == 300 ) // male
      {
         playerImg = 45;
      }
      else
      {
         playerImg = 46;
      }
      Gfx.RequestGFX( playerImg );

      bInitAfterLoad = true;

   }

   /**
    * Advances the day, records medals gained since the last count, adds the income of every owned
    * house in all 13 towns to cash, and sets gNextDay so the next InitializeDay clears the played
    * flags.
    */
   public final void PrepareNextDay()
   {
      App.debug("PrepareNextDay()");

      // game data collected - prepare for next day
      gCurrentDay++;

      // count unlocked medals for stats
      int v = 0;
      for( int i = 0; i < 24; i++ )
      {
         if( playerstat_medalsUnlocked[i] )
         {
            v++;
         }
      }
      // Difference from the previous total; with 5 medals now and 3 before, 2 rewards are logged.
      playerstat_dayRewardsEarned = v - playerstat_totalMedalsUnlocked;
      playerstat_totalMedalsUnlocked = v;

      // collect residuals for total cash
      // ============
      playerstat_dayHouseEarnings = 0;
      for( int i = 0; i < 13; i++ )
      {
         // Each town's houses occupy townData[i][2] consecutive global slots from index
         // townData[i][3].
         short houseID = townData[i][3];
         for( int k = 0; k < townData[i][2]; k++ )
         {
            if( gHouseOwned[houseID + k] )
            {
               playerstat_dayHouseEarnings += getHouseIncome( i, k );
            }
         }
      }

      gTotalPlayerMoney += playerstat_dayHouseEarnings;

      gNextDay = true;
   }

   /**
    * Builds gTalkBoxText for the game just finished, picking a dictionary template by house kind
    * and win or loss and filling in [balance], [playerName] or [transporttype].
    */
   public final void SetEndGameTalkText()
   {
      if( gGameType == 551 ) // cash game
      {
        // For cash games gGameMoney becomes net winnings here; InitializeDay calls this only after
        // it has added gGameMoney to the cash total.
        gGameMoney -= gGameValue;
      }

      // The absolute value lets one number show either a win or a loss, with the template saying
      // which.
      String entryCash = "" + Math.abs( gGameMoney );
      String playerName = gUserName;
      String buyIn = "" + gGameValue;

      if( gActiveGameRoom == saloonHouse )
      {
         if( gPlayerGameResult != 406 )
         {
            gTalkBoxText = App.ReplaceString( App.dictionary(200), "[balance]", entryCash );
         }
         else
         {
            gTalkBoxText = App.ReplaceString( App.dictionary(201), "[balance]", buyIn );
         }
         gTalkBoxText = App.ReplaceString( gTalkBoxText, "[playerName]", gUserName );
      }
      else if( gActiveGameRoom == finalHouse )
      {
         if( gPlayerGameResult != 406 )
         {
            gTalkBoxText = App.ReplaceString( App.dictionary(207), "[playerName]", gUserName );
         }
         else
         {
            gTalkBoxText = App.dictionary(208);
         }
      }
      else if( gActiveGameRoom == transportHouse )
      {
         if( gPlayerGameResult != 406 )
         {
            gTalkBoxText = App.ReplaceString( App.dictionary(202), "[transporttype]", GetTransportName( playerstat_currentTransport ) );
         }
         else
         {
            gTalkBoxText = App.dictionary(203);
         }
      }
      else
      {
         // The sign of the net result picks the losing or winning text; zero uses the winning text
         // with no balance filled in.
         if( gGameMoney < 0 )
         {
            gTalkBoxText = App.ReplaceString( App.dictionary(198), "[balance]", entryCash );
         }
         else if( gGameMoney > 0 )
         {
            gTalkBoxText = App.ReplaceString( App.dictionary(197), "[balance]", entryCash );
         }
         else
         {
            gTalkBoxText = App.dictionary(197);
         }

         gTalkBoxText = App.ReplaceString( gTalkBoxText, "[playerName]", gUserName );
      }
   }

   /**
    * Picks the talk text for the villager the player reached: without a game, the first matching
    * of day over, first tournament, first cash game, first transport, transport result or a random
    * greeting; with a game, the offer or cannot-afford text for the house kind.
    */
   public final void SetPeopleTalkText( boolean buy )
   {
      if( !buy )
      {
         if( dayOver )
         {
            // player has already played a game today
            gTalkBoxText = App.dictionary(187);
            // Each one-time flag is cleared as its text is used, so it shows once.
            dayOver = false;
         }
         else if( playerstat_isFirstTournament && activeHosts[saloonHouse] )
         {
            playerstat_isFirstTournament = false;
            gTalkBoxText = App.dictionary(188);
         }
         else if( playerstat_isFirstCashGame && cashGameActive )
         {
            playerstat_isFirstCashGame = false;
            gTalkBoxText = App.dictionary(189);
         }
         else if( playerstat_isFirstTransport && transportGameActive )
         {
            playerstat_isFirstTransport = false;
            gTalkBoxText = App.dictionary(190);
         }
         else if( playerstat_transportJustWon)
         {
            playerstat_transportJustLost = false;
            gTalkBoxText = App.ReplaceString( App.dictionary(202), "[transporttype]", GetTransportName( playerstat_currentTransport ) );
         }
         else if( playerstat_transportJustLost )
         {
            playerstat_transportJustLost = false;
            gTalkBoxText = App.dictionary(203);
         }
         else
         {
            String playerName = gUserName;
            // Below 50 reputation a generic dictionary term replaces the player's name.
            if( gPlayerReputation[gCurrentTown] < 50 )
            {
              // not too helpful when rep is low
              playerName = App.dictionary(113);
            }
            // Combines a random opener and a random line from two dictionary ranges, joined by the
            // name and a line break.
            String randomLineSafe = App.dictionary(App.randomInt(7) + 118) + " " + playerName + ",\n" + App.dictionary(App.randomInt(34)+ 153);
            gTalkBoxText = randomLineSafe;
         }

      }
      else
      {
         String buyIn = "" + gGameMoney;
         // Names the next transport level, the prize of a transport game.
         String buyTransport = GetTransportName( playerstat_currentTransport +1);

         if( gActiveGameRoom == saloonHouse )
         {
            // can't afford to play
            if( notEnoughMoney )
            {
               String entryCash = "$" + currentGameValue[saloonHouse];
               gTalkBoxText = App.ReplaceString( App.dictionary(204), "[money]", entryCash );
            }
            else
            {
               gTalkBoxText = App.ReplaceString( App.dictionary(194), "[buyIn]", buyIn );
            }
         }
         else if( gActiveGameRoom == finalHouse )
         {
            gTalkBoxText = App.ReplaceString( App.dictionary(209), "[playerName]", gUserName );
         }
         else if( gActiveGameRoom == transportHouse )
         {
            // can't afford to play
            if( notEnoughMoney )
            {
               // The cannot-afford texts quote the house kind's minimum stake column rather than
               // the drawn stake.
               String entryCash = "$" + townData[gCurrentTown][10];
               gTalkBoxText = App.ReplaceString( App.dictionary(206), "[money]", entryCash );
            }
            else
            {
               gTalkBoxText = App.ReplaceString( App.dictionary(196), "[price]", buyIn );
            }
            gTalkBoxText = App.ReplaceString( gTalkBoxText, "[transporttype]", buyTransport );
         }
         else
         {
            // having to pay to play
            if( notEnoughMoney )
            {
               String entryCash = "$" + townData[gCurrentTown][7];
               gTalkBoxText = App.ReplaceString( App.dictionary(205), "[money]", entryCash );
            }
            else
            {
               gTalkBoxText = App.ReplaceString( App.dictionary(195), "[entryCash]", buyIn );
            }
         }

      }
   }

   public final void ShowResultScreen( final int reason )
   {
      gResult = reason;
      App.setGameState( 12 ); // results
   }

   public final void Unload()
   {
   }

   /**
    * The first Update after Load builds the street and shows it; afterwards each call handles the
    * map or the street.
    */
   public final void Update()
   {
      if( bInitAfterLoad )
      {
         initializeTownMap();
         setMapView( false );
         bInitAfterLoad = false;
      }

      if( bMapView )
      {
         UpdateMapTexas();
      }
      else
      {
         UpdateTown();
      }

   }

   /**
    * Handles the map screen: loads the transport picture after the first draw, starts ring
    * flashing, moves the cursor by tap or by direction keys through texasMap_Navigate, and on fire
    * returns to the current town, shows a tip for a locked town, or switches to state 6 to travel.
    */
   private void UpdateMapTexas()
   {

      // image loading
      // ===============
      if( mapDrawCnt == 1 ) // do this on each map entry
      {
         // only entering map area will trigger the gfx pre-loading

         mapTransport = 0;

         if( playerstat_currentTransport > 500 )
         {
            // Transport levels above 500 map to images from 26: 502 gives 26 + 2 - 1 = 27.
            mapTransport = 26 + playerstat_currentTransport - 500 - 1;
            Gfx.LoadGFX( mapTransport );
         }
      }

      // input
      // =========
      if( Menus.popupActive )
      {
         Menus.PopupUpdate();
      }
      else
      {
         // The flag is set by UpdateTown after a won transport game and consumed here once,
         // starting ten blinks.
         if( playerstat_hasRingJustUnlocked )
         {
            Snd.PlaySFX( 5 );
            flashCount = FLASH_COUNT;
            flashWait = FLASH_TIME;
            playerstat_hasRingJustUnlocked = false;
         }

         if( flashCount > 0 )
         {
            flashWait -= App.time_taken;
            if( flashWait < 0 )
            {
               flashWait = FLASH_TIME;
               flashCount--;
            }
         }

         // adjust mapSelectTown
         // ==============
         App.SetSoftkeyTags( 1, 31 );
         int spr = mapCursor;
         boolean prev_right = false;

         // Finds the nearest marker with the distance estimate max + min/2, no square root; for dx
         // 30 and dy 10 this gives 35, against a true 31.6.
         if( Config.USE_POINTER && App.tapX >= 0 )
         {
            int offs = Gfx.image[24].getWidth() * 3 / 4;

            int x = App.tapX - mapX;
            int y = App.tapY - mapY;
            int dist = (int)9999999;
            int cursor = -1;
            
            
            int[] XY = Town.getTexasMapXY();
            for( int i = 0; i < 13; i++ )
            {
              // Uses the same offsets as the markers in DrawMapTexas so taps line up with what is
              // drawn.
              int dx = (x - XY[i << 1]) - texasXfix - BoxALMidlet.iInfMagicNumber2;
              int dy = (y - XY[(i << 1) + 1]);
              
              if ( dx < 0 ) dx = -dx;
              if ( dy < 0 ) dy = -dy;
              
              // approximate distance without a square root
              int targetDist;
              if ( dx > dy )
              {
                targetDist = dx + (dy >> 1);
              }
              else
              {
                targetDist = dy + (dx >> 1);
              }
              //get nearest marker
              if ( targetDist < dist )
              {
                dist = targetDist;
                cursor = i;
              }
            }
            
            // only drag the cursor if close to the location
            if ( dist < offs )
            {
              mapCursor = cursor;
            }
         }

         // fire selects the town under the cursor
         if( ( App.dbkeys & 0x20210 )!= 0 )
         {
            prev_right = true;
         }

         if( prev_right )
         {
            if( mapCursor == gCurrentTown )
            {
               // re-entering town exits map
               setMapView( false );
               return;
            }
            else
            {
               // select different map town
               gTownClicked = mapCursor;

               int maxTown = townData[gTownClicked][1];

               // A town needing a higher level than reached shows tip 4 unless App.bUnlockAll is
               // set; with transport 501 a level 2 town is blocked.
               if( ( playerstat_currentTransport - 500 ) < maxTown
                        && !App.bUnlockAll )
               {
                  Menus.popupHelpTip( 4 );
               }
               else
               {
                  // gCurrentTown must be set before the state change, since initializeTownMap
                  // loads the map for that index.
                  gCurrentTown = mapCursor;

                  // transition to town
                  App.setGameState( 6 );
               }
            }
         }

         if( ( App.dbkeys & 0x400 )!= 0 )
         {
            // exit map, return to resume point
            setMapView( false );
         }
         else
         {
            // Each town has four neighbour entries in texasMap_Navigate, one per direction 0 to 3;
            // when several keys are down the last test wins, and -1 keeps the cursor where it is.
            int cycleMap = -1;
            
            if ( (App.dbkeys & 0x4004 ) != 0 ){
              cycleMap = 0;
            }
            if ( (App.dbkeys & 0x100008 ) != 0 ){
              cycleMap = 1;
            }
            if ( (App.dbkeys & 0x10001 ) != 0 ){
              cycleMap = 2;
            }
            if ( (App.dbkeys & 0x40002 ) != 0 ){
              cycleMap = 3;
            }

            if( cycleMap >= 0 )
            {
               // get new number from list
               int next = Town.texasMap_Navigate[(mapCursor << 2) + cycleMap ];
               if ( next >= 0 ) mapCursor = next; 
            }
            if ( mapCursor != spr )
            {
               // moved spaces
            }
         }
      }
   }

   /**
    * Handles the street: resolves popup results (buy, sell, play); otherwise reads pointer and
    * keys to pick a travel stop and act on it, shows tips, checks for a lost career, walks the
    * player to a chosen host and eases the scroll toward scrollTarget.
    */
   private void UpdateTown()
   {
      int i = 0;
      // Frame time in steps of 50 units, at least 1; for example, 120 gives 2, which doubles
      // walking speed and scroll steps.
      int gameTime = App.time_taken / 50;
      if( gameTime < 1 )
      {
         gameTime = 1;
      }

      if( Menus.popupActive )
      {
         int u = Menus.PopupUpdate();
         switch( u )
         {
            case 101: // buy house
            {
               // Buying marks the house owned, charges its value, counts it for the town and the
               // player, and adds 10 reputation.
               gHouseOwned[houseIndex] = true;
               Snd.PlaySFX( 4 );
               gTotalPlayerMoney -= getHouseValue( houseID );
               townstat_user_houses[gCurrentTown]++;
               playerstat_houses++;
               playerstat_dayPropertiesBought++;
               gPlayerReputation[gCurrentTown] += 10;

               // purchase tip
               if( gTipStatus[6] && gTips && gameStarted
                        && !gNightScreenActive && !gNextDay )
               {
                  Menus.popupHelpTip( 6 );
               }

               // nothing else to buy
               if( townstat_user_houses[gCurrentTown] == townData[gCurrentTown][2]
                        && !townstat_player_town[gCurrentTown] )
               {
                  // Owning every house makes the town the player's and shows result 260.
                  townstat_player_town[gCurrentTown] = true;
                  UpdatePlayerData();
                  ShowResultScreen( 260 );
               }

               setHudStrings(); // show cash countdown
            }
               break;

            case 102: // sell house
               {
                  gHouseOwned[houseIndex] = false;
                  Snd.PlaySFX( 12 );
                  gTotalPlayerMoney += getHouseValue( houseID );
                  townstat_user_houses[gCurrentTown]--;
                  // The town count is kept from going below zero, and the player's house count is
                  // reduced only when it does not.
                  if( townstat_user_houses[gCurrentTown] < 0 )
                  {
                     townstat_user_houses[gCurrentTown] = 0;
                  }
                  else
                  {
                     playerstat_houses--;
                  }
                  
                  playerstat_dayPropertiesBought--;
                  gPlayerReputation[gCurrentTown] -= 10;

                  // if town is full, town is no longer owned
                  townstat_player_town[gCurrentTown] = false;
                  
                  // Selling any house ends governor status.
                  if (playerstat_isGovernorOfPoker)
                  {
                    playerstat_isGovernorOfPoker = false;
                  }

                  UpdatePlayerData();

                  setHudStrings(); // show cash countdown
               }
               break;

            case 103: // play in house
               {
                  GenerateScore();

                  // deduct buy in
                  gTotalPlayerMoney -= gGameMoney;
                  if( gTotalPlayerMoney < 0 )
                  {
                     gTotalPlayerMoney = 0;
                  }

                  int roomFlag = townData[gCurrentTown][3] + gActiveGameRoom;
                  // Marked as played at once so the host stays off when the street is rebuilt
                  // after the game.
                  gHasPlayedToday[roomFlag] = true;

                  // Overrides the type chosen when the host was picked, adding the transport and
                  // final kinds.
                  if( gActiveGameRoom == saloonHouse )
                  {
                     gGameType = 550; // tournament
                  }
                  else if( gActiveGameRoom == transportHouse )
                  {
                     gGameType = 552; // transport
                  }
                  else if( gActiveGameRoom == finalHouse )
                  {
                     gGameType = 553; // final hold
                  }
                  else
                  {
                     gGameType = 551; // cash game
                  }
                  SaveCareerData();

                  // go to poker mode
                  App.setGameState( 9 );
                  return;
               }
         }
      }
      else
      {
         int press = -1; // index of the selected travel stop
         if( Config.USE_POINTER )
         {
            if( !bDragMap )
            {
               // These hit boxes match the selectors drawn by DrawTown; a later stop that also
               // matches the tap replaces an earlier one.
               for( i = 0; i < travelNumStops; i++ )
               {
                  int mynode = travelList[i];
                  int subject = ( mynode & 0x00ffff );
                  if( ( subject & Town.FLAG_BUILDING )!= 0)
                  {
                     int spr = spriteOrder[subject & 0xff];
                     if( spr > 0 )
                     {
                        spr--;
                        int index = ( spr ) << 2;
                        if( App.pointTapped( buildCursorXY[index++] - scrollX,
                                 buildCursorXY[index++] - scrollY,
                                 buildCursorXY[index++] - scrollX,
                                 buildCursorXY[index++] - scrollY ))
                        {
                           travelSpr = subject;
                           press = i;
                        }
                     }
                  }
                  else if( (subject & Town.FLAG_VILLAGER )!= 0 )
                  {
                     int px = spriteX[subject & 0xff] - scrollX;
                     int py = spriteY[subject & 0xff] - scrollY;
                     // The villager tap box is 20 pixels wide and reaches 30 pixels above and 10
                     // below the sprite's anchor.
                     if( App.pointTapped( px - 10, py - 30, px + 10, py + 10 ) )
                     {
                        travelSpr = subject;
                        press = i;
                     }
                  }
                  else
                  {
                     int y1 = mapTileSize * 4 - scrollY + mapYoffset;
                     int y2 = mapTileSize * 5 - scrollY + mapYoffset;
                     int wid = ( mapTileSize * 3 ) / 4;
                     int x1, x2;

                     if( subject == 0x01 )
                     // player marker is always on the right side
                     {
                        if( mapWidth * mapTileSize < App.canvas_width )
                        {
                           x2 = App.canvas_width;
                           x1 = x2 - wid;
                        }
                        else
                        {
                           x2 = mapWidth * mapTileSize - 3 - scrollX;
                           x1 = x2 - wid;
                        }
                     }
                     else
                     {
                        x1 = 1 - scrollX;
                        x2 = x1 + wid;
                     }

                     if( App.pointTapped( x1, y1, x2, y2 ) )
                     {
                        travelSpr = subject;
                        press = i;
                     }
                  }
               }
               
               // nothing touched for travel - drag the map instead
               if ( App.bPtrTouching && press < 0 )
               {
                  // A touch that hit no stop starts dragging the street, and stops are not
                  // hit-tested again until the pointer lifts.
                  bDragMap = true;
               }
            }
            else
            {
              if( !App.bPtrTouching )
               {
                  bDragMap = false;
               }
               else
               {
                  // Drag moves the view opposite to the pointer and is clamped to the scroll
                  // range; movedX is zeroed so each movement is applied once.
                  scrollX -= App.movedX;
                  App.movedX = 0;
                  if( scrollX < 0 )
                     scrollX = 0;
                  if( scrollX > scrollXMax )
                  {
                     scrollX = scrollXMax;
                  }
               }
            }
         }

         // menu selects
         //
         int keys = App.dbkeys;
         if ( Config.USE_POINTER && App.isPspPointer() )
         {
           // Adds the menu tap from DrawTown only for the menu test below; the direction and fire
           // tests read App.dbkeys alone.
           keys |= App.tapKey;
         }
         
         if( ( keys & 0x400 )!= 0)
         {
            App.setGameState( 8 );
         }

         // Direction keys step through stops in x order, clamped to the list, and getTravelTarget
         // scrolls to keep the new stop in view.
         if( ( App.dbkeys & 0x10001 )!= 0 )
         {
            if( travelStop > 0 )
            {
               travelStop--;
               getTravelTarget( travelStop );
            }
         }
         if( ( App.dbkeys & 0x40002 )!= 0 )
         {
            if( travelStop < (travelNumStops -1) )
            {
               travelStop++;
               getTravelTarget( travelStop );
            }
         }
         
         // Fire acts on the current stop, taking precedence over a tap found this frame.
         if( ( App.dbkeys & 0x20210 )!= 0 )
         {
            press = travelStop;
         }

         // pick up on a position change request
         if( press >= 0 )
         {
            int mynode = travelList[press];
            // Buildings open the buy or sell popup; villagers start the walk and, for an active
            // host, load the stake and game type; the plain markers open the map.
            if( (mynode & Town.FLAG_BUILDING) != 0)
            {
               popupBuySellBuilding( spriteOrder[mynode & 0xff] - 1 );
            }
            else if ( (mynode & Town.FLAG_VILLAGER) != 0)
            {
               playerHost = spriteOrder[mynode & 0xff] - 1;
               playerTX = mynode >> 16;
               doMovePlayer = true;

               if( playerHost >= 0 && activeHosts[playerHost] )
               {
                  gActiveGameRoom = playerHost;

                  if( gActiveGameRoom == saloonHouse )
                  {
                     gGameType = 550; // tournament
                     gTablePlayers = 8;
                  }
                  else
                  {
                     gGameType = 551; // cash game
                     gTablePlayers = 5;
                  }
                  
                  // gGameValue keeps the stake, while gGameMoney is changed later as the buy-in
                  // and payout.
                  gGameMoney = currentGameValue[gActiveGameRoom];
                  gGameValue = gGameMoney;

                  if( gGameMoney > gTotalPlayerMoney )
                  {
                     notEnoughMoney = true;
                  }
                  else
                  {
                     notEnoughMoney = false;
                  }
               }
            } // tapped=villager
            else
            {
               setMapView( true );
            }
         }
         
         // Each tip below ends this update, so the later checks wait for a frame with no tip.
         if( gIsDayComplete )
         {
            if( gTipStatus[10] && gTips && gameStarted
                     && !gNextDay && !gNightScreenActive )
            {
               Menus.popupHelpTip( 10 );
               return;
            }
         }
         else
         {
           // The out-of-cash tip shows when cash is below the town's minimum tournament stake but
           // the player owns more than one house.
           if( gTotalPlayerMoney < townData[gCurrentTown][4]
                    && playerstat_houses > 1 && !gNextDay && !gNightScreenActive
                    && gTipStatus[7] && gTips && gameStarted )
            {
               // you're out of cash but still own buildings, but if you're out of
               // buildings as well, you go directly to Gameover
               Menus.popupHelpTip( 7 );
               return;
            }
         }

         if( gTipStatus[1] && gTips && gameStarted
                  && !gNextDay && !gNightScreenActive )
         {
            Menus.popupHelpTip( 1 );
         }
         else if( playerstat_firstPlaces > 0
                  && gTipStatus[16]
                  && gTips && gameStarted && !gNextDay && !gNightScreenActive )
         {
            Menus.popupHelpTip( 16 );
         }
         else
         {
            if( !gameStarted )
            {
               gameStarted = true;
            }

            // check for game over
            // ================
            int hforcount = 0;
            // Slot 0 is not counted; with no other house owned and cash under 100, the career is
            // reset and saved and result 262 is shown.
            for( int h = 1; h < 93; h++ )
            {
               if( gHouseOwned[h] )
                  hforcount++;
            }
            if( hforcount == 0 )
            {
               if( gTotalPlayerMoney < 100 )
               {
                  // player lost - no buildings and no cash
                  InitializeCareerData();
                  SaveCareerData();
                  ShowResultScreen( 262 );
                  return;
               }
            }

            // guidance for the transport game
            if( transportGameActive && gameStarted && !gNextDay
                     && !gNightScreenActive )
            {
               if( gCurrentTown == 0 )
               {
                  if( gTipStatus[0] && gTips )
                  {
                     Menus.popupHelpTip( 0 );
                  }
               }
               else
               {
                  if( gTipStatus[14] && gTips )
                  {
                     Menus.popupHelpTip( 14 );
                  }
               }
            }

            if( cashGameActive && gameStarted && !gNextDay && !gNightScreenActive
                     && gTipStatus[5] && gTips )
            {
               Menus.popupHelpTip( 5 );
            }
            if( finalGameActive && gameStarted && !gNextDay && !gNightScreenActive
                     && gTipStatus[15] && gTips )
            {
               Menus.popupHelpTip( 15 );
            }

            // move the player
            if( doMovePlayer )
            {
               // The walk cycle has 12 frames; steps are 4 pixels per game time unit, clamped at
               // the target, and frames 12 on face left.
               if( ++playerAnim >= 12 )
                  playerAnim = 0;
               int speed = ( gameTime * 4 );
               if( playerX < playerTX )
               // move right one step
               {
                  playerX += speed;
                  if( playerX > playerTX )
                     playerX = playerTX;
                  playerFrame = playerAnim;
               }
               else if( playerX > playerTX )
               {
                  playerX -= speed;
                  if( playerX < playerTX )
                     playerX = playerTX;
                  playerFrame = playerAnim + 12;
               }
               else
               {
                  // On arrival the talk popup offers play, action 103, only for an active host the
                  // player can afford.
                  playerFrame = 24; // talking
                  doMovePlayer = false;
                  boolean activePlay = false;
                  if( playerHost >= 0 && activeHosts[playerHost] )
                  {
                     activePlay = true;

                  }

                  // player not moving - set hover box
                  SetPeopleTalkText( activePlay );
                  Menus.PopupInit( 2 );
                  Menus.PopupAddLines( gTalkBoxText );
                  if( !activePlay || notEnoughMoney )
                  {
                     Menus.PopupActivate( -1, -1 );
                  }
                  else
                  // playing
                  {
                     Menus.PopupActivate( 103, 100 );
                  }
               }
            }

            // A won transport game sets the ring flag and opens the map, where UpdateMapTexas
            // starts the flashing.
            if( playerstat_transportJustWon )
            {
               playerstat_hasRingJustUnlocked = true;
               playerstat_transportJustWon = false;
               setMapView( true );
            }
            else
            {
               if( gameOver )
               {
                  GenerateScore();
                  gameOver = false;
                  gActiveGameRoom = 0;
               }
               
               // Key-driven scrolling only: each step moves by half the remaining distance (with
               // +1 so the last pixel is reached), capped at (last speed + 1) * 2. From 0 toward
               // 140 at rest the steps are 2, 6, 14, 30, then 44, 22, 11, 6, 3, 1 and 1.
               if ( !Config.USE_POINTER )
               {
                  for( i = 0; i < gameTime; i++ )
                  {
                     if( scrollX > scrollTarget )
                     {
                        // half the distance, capped by an accelerating speed
                        int c = ( ( ( scrollX + 1 ) - scrollTarget ) / 2 );
                        int v = ( ( scrollSpeed + 1 ) * 2 );
                        if( c < v )
                        {
                           v = c;
                        }
                
                        scrollX -= v;
                        scrollSpeed = v;
                     }
                     else if( scrollX < scrollTarget )
                     {
                        int c = ( ( ( scrollTarget + 1 ) - scrollX ) / 2 );
                        int v = ( ( scrollSpeed + 1 ) * 2 );
                        if( c < v )
                        {
                           v = c;
                        }
                        scrollX += v;
                        scrollSpeed = v;
                     }
                  }
               }
            }
         }
      }

   }

   /**
    * Recounts the owned towns and mirrors cash into the player statistics.
    */
   public final void UpdatePlayerData()
   {
      playerstat_cities = 0;

      for( int i = 0; i < 13; i++ )
      {
         if( townstat_player_town[i] )
         {
            playerstat_cities++;
         }
      }
      
      playerstat_cash = gTotalPlayerMoney;
   }

   public final int getHouseIncome( int hid )
   {
      return getHouseIncome( gCurrentTown, hid );

   }

   /**
    * Daily income is 12/300 of the house value in the first town and 8/300 elsewhere, rounded up:
    * value 300 in town 0 gives (3600 + 299) / 300 = 12, and value 250 in town 1 gives (2000 + 299)
    * / 300 = 7.
    */
   public final int getHouseIncome( int town, int hid )
   {
      // first town yields 12/300 of the house value, other towns 8/300

      int generate = town == 0
               ? 12
               : 8;
      int out = generate * getHouseValue( town, hid );
      out = ( out + 299 ) / 300; // div by 300, rounded up
      return out;
   }

   public final int getHouseValue( int hid )
   {
      return getHouseValue( gCurrentTown, hid );
   }

   /**
    * Value is the low 12 bits of the house's first data column, plus 100 for the tournament house
    * and 70 for the transport house; for example, 0x1000 | 200 gives 300.
    */
   public final int getHouseValue( int town, int hid )
   {
      short data = townData[town][( hid << 1 ) + 27];
      int out = data & 0xfff;

      // saloon tax
      if( ( data & 0x1000 )!= 0)
      {
         out += 100;
      }

      // transport tax
      if( ( data & 0x2000 )!= 0)
      {
         out += 70;
      }

      return out;
   }

   /**
    * Switches screens: entering the map puts the cursor on the current town and resets mapDrawCnt
    * so transport loading runs again. flashCount is cleared on every switch; a pending ring flash
    * still starts, since UpdateMapTexas reads playerstat_hasRingJustUnlocked after the switch.
    */
   public final void setMapView( boolean b )
   {
      bMapView = b;

      if( bMapView )
      {
         mapCursor = gCurrentTown;
         
         App.SetSoftkeyTags( 1, 31 );

        mapDrawCnt = 0;
      }
      else
      {
         App.SetSoftkeyTags( 0, 0 );
      }
      flashCount = 0;
   }

}
