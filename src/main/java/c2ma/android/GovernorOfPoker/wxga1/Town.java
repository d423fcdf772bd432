/*
 * Runs the town screen and the Texas overview map of a poker career game. Load requests graphics
 * and flags a pending setup, and the next Update parses the town's map asset into tiles, sprites,
 * building boxes and a sorted list of travel stops, then calls InitializeDay to pick today's
 * hosts. Each frame, Update routes to UpdateTown or UpdateMapTexas and Draw to DrawTown or
 * DrawMapTexas, chosen by bMapView, which setMapView switches. Buying, selling and entering games
 * go through popups whose result codes UpdateTown reads back, using houseID and houseIndex stored
 * when the popup opened. Money, reputation, ownership and day flags are inherited globals shared
 * with the game screens.
 */
package c2ma.android.GovernorOfPoker.wxga1;

import javax.microedition.lcdui.Graphics;

/**
 * Extends Globals, from which it reads and writes the shared career state such as townData,
 * gHouseOwned and gTotalPlayerMoney.
 */
public class Town extends Globals {

	/**
	 * Capacity of travelList; insertTravel writes with no bound check, so a town's houses,
	 * villagers and two road-edge stops must fit within this many.
	 */
	private static final int MAX_TRAVEL = 32;
	/**
	 * Sizes buildCursorXY at four ints, two corner points, per building cursor.
	 */
	private static final int MAX_BUILDINGS = 12;
	/**
	 * Sprite image flags: the low six bits of spriteImage hold the frame and one of these bits
	 * picks the sheet; the building and villager bits also tag travel-list entries.
	 */
	private static final int FLAG_SCENERY = 1024;
	private static final int FLAG_VILLAGER = 512;
	private static final int FLAG_BUILDING = 256;
	/**
	 * Set in spriteImage to draw the frame mirrored; DrawTown passes transform 512 for it.
	 */
	private static final int FLAG_FLIPX = 4096;

	/**
	 * Frame indices into the map icon sheet, image 25; mapCircle maps a town's tier to one of the
	 * colour frames.
	 */
	private static final int MAPCIRCLE_OWNED = 0;
	private static final int MAPCIRCLE_GREEN = 1;
	private static final int MAPCIRCLE_PURPLE = 2;
	private static final int MAPCIRCLE_RED = 3;
	private static final int MAPCIRCLE_YELLOW = 4;
	private static final int MAPCIRCLE_ORANGE = 5;
	private static final int MAPCIRCLE_LOCKED = 6;

	/**
	 * flashWait counts down this many milliseconds per flash step; FLASH_COUNT steps give five
	 * hidden phases, since DrawMapTexas hides on odd counts.
	 */
	private static final int FLASH_TIME = 200; // milliseconds
	private static final int FLASH_COUNT = 10;
	private static final int MAPDATA_VERSION = 2;

	public static short[] townGFX = {
		40, 41, 44, 42, 43,	// 0-4 = Town tiles
		77, 78, 79,			// 5-7 = Topbar
		75, 82, 83,
		14, 13, 12,
		18, 15, 22, 23, 24, // 14-18 = Map objects
		25, 				// 19 = Map icons
		8, 9
	};

	// x,y pairs for graphing Texas map:
	private static int[] texasMap_XY_wvga = {
		329,230,
		334,268,
		350,206,
		292,230,
		344,304,
		395,184,
		260,248,
		373,338,
		391,145,
		188,234,
		365,415,
		437,133,
		128,200
	};
	private static int[] texasMap_XY_qvga = {
		147,150,
		150,175,
		161,134,
		122,150,
		156,199,
		191,119,
		101,162,
		176,222,
		188,93,
		53,152,
		171,273,
		219,85,
		13,130
	};
	private static int[] texasMap_XY_qcif = {
		156,105,
		158,122,
		166,93,
		139,104,
		153,139,
		187,83,
		124,113,
		176,155,
		185,65,
		90,106,
		173,191,
		207,59,
		62,91 
	};
	// 4 entries per town, one per cursor direction (-1 = no move)
	private static int[] texasMap_Navigate = {
		2, 1, 3, 2, 0, 4,
		-1, -1,
		5, 0, 0, 5, -1, -1,
		6, 0, 1, 7, -1, -1,
		8, 2, 2, 8, -1, -1,
		9, 3, 4, 10, -1, -1, 11, 5, 5, 11, -1, -1,
		12, 6, 7, -1, -1, -1, -1, 8, 8, -1, -1, -1, -1, 9
	};

	/**
	 * Indexed by a town's tier, townData[i][1], to pick its circle colour once that tier is
	 * unlocked; it holds one colour per tier 0 to 4.
	 */
	private static int[] mapCircle = {
		MAPCIRCLE_RED,
		MAPCIRCLE_ORANGE,
		MAPCIRCLE_YELLOW,
		MAPCIRCLE_PURPLE,
		MAPCIRCLE_GREEN
	};

	// Map Data
	private int[][] mapData;
	/**
	 * Width and height in tiles; mapHeight includes the mapFill padding rows above and below the
	 * loaded rows.
	 */
	private int mapWidth;
	private int mapHeight; // number of rows including fill
	private int mapTileSize;
	/**
	 * Horizontal scroll in pixels, kept between 0 and scrollXMax; drawing and hit tests subtract
	 * it from world x.
	 */
	private int scrollX;
	private int scrollXMax;
		// Map movement stuff
		private int scrollTarget;
		/**
		 * Last step taken by the auto-scroll; the next step may be at most (scrollSpeed+1)*2, so
		 * scrolling speeds up.
		 */
		private int scrollSpeed;
	/**
	 * Vertical offset that centres the padded map on screen; set once in initializeTownMap.
	 */
	private int scrollY;
	private int maxSprites;
	private int numSprites;
	private int[] spriteX;
	private int[] spriteY;
	private int[] spriteImage;
	/**
	 * Per sprite, a 1-based house number, or 0 or less for sprites that are not houses; subtract 1
	 * to index activeHosts and buildCursorXY, and also add the town's base offset to index
	 * gHouseOwned.
	 */
	private int[] spriteOrder;
	private int numHouses;

	// Player stuff
		private boolean doMovePlayer;
		/**
		 * World x of the player sprite; it moves towards playerTX while doMovePlayer is set.
		 */
		private int playerX;
		private int playerY;
		private int playerTX;
		/**
		 * Walk cycle counter 0 to 11; playerFrame adds 12 when walking left and is 24 when
		 * standing.
		 */
		private int playerAnim;
		private int playerHost; // the house whose host is being walked to
		/**
		 * Set when the chosen host's stake exceeds the player's cash; it removes the play option
		 * and changes the host's text.
		 */
		private boolean notEnoughMoney;
	private int playerImg;
	private int playerFrame;

	// Building cursors
	private int[] buildCursorXY;
	private int cursorSelected;
	private int numCursors;

	// Travel buttons
	private int[] travelList;
	/**
	 * Number of entries in travelList, each packed as x<<16 | flag | sprite index and kept sorted
	 * by insertTravel; travelStop indexes the selected one.
	 */
	private int travelNumStops;
		/**
		 * True while a touch that hit no travel stop is dragging the town sideways.
		 */
		private boolean bDragMap;
		private int travelStop;
		private int travelX;
		/**
		 * Low 16 bits of the selected travel entry: a building or villager flag plus sprite index,
		 * or 0 or 1 for the left or right road edge.
		 */
		private int travelSpr;
	
	// The state of the saloon & transport games
	private boolean cashGameActive;
	private boolean transportGameActive;
	private boolean finalGameActive;
	/**
	 * Set when the day is complete; the next talk to an inactive villager shows the day-over text
	 * once and clears it.
	 */
	private boolean dayOver;
	
	/**
	 * Text already converted by a font for the HUD; setHudStrings rebuilds these after money, day
	 * or town change.
	 */
	private byte[] townStr;
	private byte[] dayStr; 
	private int dayStrLen;
	private byte[] repStr;
	private byte[] cashStr;
	private byte[] menuStr;
	private int menuStrW;
	
	/**
	 * HUD geometry computed in initializeTownMap from the strip images: top strip, reputation
	 * strip one strip height above the bottom, and the bottom cash strip.
	 */
	private int topStripX;
	private int topStripY;
	private int botStripY;
	private int topEdge;
	private int botStripY2;
	
	/**
	 * Size and offset of the reputation bar image inside the reputation strip.
	 */
	private int raiseW;
	private int raiseH;
	private int raiseX;
	private int raiseY;
	
	/**
	 * Set by Load so that the next Update runs initializeTownMap once the graphics are requested.
	 */
	private boolean bInitAfterLoad;

	/**
	 * Local house number and its global gHouseOwned index, stored by popupBuySellBuilding and read
	 * back when the buy or sell popup returns.
	 */
	private int houseID;
	private int houseIndex;
	/**
	 * Local house numbers of the special buildings taken from townData flags, or -1 when the town
	 * has none.
	 */
	private int saloonHouse;
	private int transportHouse;
	private int finalHouse;
	/**
	 * Stake per local house, set by SetGameAmount.
	 */
	private int[] currentGameValue;
	/**
	 * Per local house, whether its villager offers a game today.
	 */
	private boolean[] activeHosts;
	private boolean gameStarted;
	private boolean gameOver;
	
	// Map View
	private int mapX;
	private int mapY;
		private int mapH;
	/**
	 * Padding rows added above and below the loaded rows; mapYoffset is the same in pixels and is
	 * added to every loaded sprite and cursor y.
	 */
	private int mapFill;
	private int mapYoffset;
	/**
	 * True when tiles are not 32 px; loaded coordinates are then scaled by mapTileSize/32.
	 */
	private boolean mapScale;
	private int mapW;
		private boolean bMapView;
		/**
		 * Town index highlighted on the map.
		 */
		private int mapCursor = 0;
		/**
		 * Reset by setMapView; UpdateMapTexas loads the transport icon when it equals 1.
		 */
		private int mapDrawCnt; // how many drawn
	private int flashWait;
	private int flashCount;
	private int mapTransport; // GFX index of transport trackbar icon

	/**
	 * Horizontal correction added to every town icon position on the map; initializeTownMap sets
	 * it to 0.
	 */
	private int texasXfix;



	/**
	 * Builds the outline drawn when the map image is not loaded; the array literal is created anew
	 * on each call, so scaling it in place never compounds.
	 */
	private int[] getTexasMapLines() {
		// Return line coords to use (-1 starts a new line)
		int[] a = {
			12,4,
			4,90,
			17,92,
			18,83,
			35,86,
			88,83,
			90,0,
			133,1,
			133,45,
			163,54,
			182,56,
			198,51,
			214,57,
			218,66,
			217,86,
			225,101,
			221,129,
			180,165,
			175,185,
			180,198,
			170,202,
			164,197,
			145,186,
			114,129,
			94,127,
			80,143,
			62,130,
			54,109,
			39,97,
			35,86,
			-1,
			210,57,
			208,3,
			-1,
			217,65,
			241,61
		};
		// Reference size the literal coordinates were laid out for; each value is scaled from it
		// to the chosen size.
		int def_w = 204;
		int def_h = 260;
		// j tells which half of a pair comes next; it starts at 1 and each -1 resets it, so every
		// run begins with a first coordinate.
		int j = 1;
		switch (6) { // fixed graphics size
			case 0:
				def_h = 192;
				def_w = 150;
				break;
			case 2:
				def_h = 240;
				def_w = 292;
				break;
			case 6:
				def_h = 556;
				def_w = 451;
				break;
		}
		for (int i = 0; i < a.length; i++) {
			if (a[i] < 0) {
				j = 1;
			} else {
				if (j != 0) {
					j = 0;
					// The first value of a pair scales by the height ratio and the second by the
					// width ratio; for 556 by 451 the first pair 12,4 becomes 12*556/260=25 and
					// 4*451/204=8.
					a[i] = a[i] * def_h / 260;
				} else {
					j = 1;
					a[i] = a[i] * def_w / 204;
				}
			}
		}
		return a;
	}

	/**
	 * Returns 13 icon positions as x,y pairs relative to the map's top-left; for size 6 a new
	 * array is built from the wvga table on each call, e.g. the first town 329,230 becomes
	 * 230+329*395/310=649 and 13+230*356/283=302.
	 */
	private static int[] getTexasMapXY() {
		switch (6) { // fixed graphics size
			case 0:
			case 1:
				return texasMap_XY_qcif;
			case 2:
			case 5:
			case 6:
			case 7:
			case 8:
				int[] wvga = texasMap_XY_wvga;
				int l = wvga.length;
				int[] p = new int[l];
				// Scale the wvga coordinates
				for (int i = 0; i < l; i+=2) {
					p[i] = 230 + (wvga[i] * 395 / 310);
					p[i+1] = 13 + (wvga[i+1] * 356 / 283);
				}
				return p;
			case 3:
				return texasMap_XY_qvga;
			default:
				return null;
		}
	}
	
	/**
	 * Draws the map, the town circles and cursor, and the transport icon, using mapX and mapY from
	 * initializeTownMap and mapCursor and flashCount from UpdateMapTexas.
	 */
	private void DrawMapTexas(Graphics g) {
		if (Gfx.IsLoaded(22)) {
			// The background image is tiled only when the map leaves part of the screen uncovered.
			if (mapX > 0 || mapY > 0 || mapY + mapH < App.canvas_height) {
				if (Gfx.IsLoaded(23)) {
					BoxImage bgImage = Gfx.image[23]; 
					int wa = bgImage.getWidth();
					int ha = bgImage.getHeight();
					for (int y = 0; y < App.canvas_height; y += ha) {
						for (int x = 0; x < App.canvas_width; x += wa) {
							bgImage.draw(g, x, y, 0);
						}
					}
				}
			}
			Gfx.image[22].draw(g, mapX, mapY, 0);

		} else {
			// Used when the map image is missing: a flat fill, the outline polylines and the town
			// names.
			g.setColor(191, 96, 0);
			g.fillRect(0, 0, App.canvas_width, App.canvas_height);
			// Draw lines
			g.setColor(0, 0, 0);
			int[] a = getTexasMapLines();
			int x = -1;
			int y = -1;
			int x2, y2;
			// Walks the outline as x,y pairs; a -1 lifts the pen, so the next pair starts a new
			// polyline instead of joining the previous point.
			for (int i = 0; i < a.length-1; i++) {
				x2 = a[i];
				if (x2 < 0) {
					x = -1;
					y = -1;

				} else {
					// With a previous point, draw a line to this one and make it current; i++
					// skips the y just read.
					if (x >= 0 && y >= 0) {
						if (a.length > i+1) {
							y2 = a[i+1];
							g.drawLine(x + mapX, y + mapY, x2 + mapX, y2 + mapY);
							y = y2;
							i++;
							x = x2;
						}
					} else {
						if (a.length > i+1) {
							y = a[i+1];
							i++;
							x = x2;
						}
					}
				}
			}
			// Draw names
			int[] townAnchor = {
				Graphics.VCENTER,
				Graphics.VCENTER,
				Graphics.VCENTER,
				Graphics.BOTTOM | Graphics.HCENTER,
				Graphics.VCENTER,
				Graphics.BOTTOM | Graphics.HCENTER,
				Graphics.HCENTER,
				Graphics.VCENTER | Graphics.RIGHT,
				Graphics.VCENTER | Graphics.RIGHT,
				Graphics.BOTTOM | Graphics.HCENTER,
				Graphics.BOTTOM | Graphics.RIGHT,
				Graphics.BOTTOM | Graphics.RIGHT,
				Graphics.VCENTER
			};
			int icw = Gfx.image[25].getWidth();
			int ich = Gfx.image[25].getHeight();
			BoxFont f = Gfx.hfont[5];
			// Each label has its own anchor, and the icon size shifts it so the text sits beside,
			// above or below the icon rather than over it.
			for (int i = 0; i < 13; i++) {
				townStr = f.getFromString(
					App.dictionary(townData[i][0]).toUpperCase());

				// Want coords in terms of minimap, not screen
				int[] o = getTexasMapXY();
				// Same icon positions as the circles drawn below, so labels follow any change in
				// getTexasMapXY.
				x = mapX + o[i*2] + texasXfix;
				y = mapY + o[i*2+1];
				
				// Offset the label from the icon according to its anchor
				if (townAnchor[i] == Graphics.VCENTER) {
					x += icw;
				} else if (townAnchor[i] == (Graphics.BOTTOM | Graphics.HCENTER)) {
					x += icw>>1;
				} else if (townAnchor[i] == (Graphics.VCENTER | Graphics.RIGHT)) {
					x -= icw>>1;
				} else if (townAnchor[i] == Graphics.HCENTER) {
					y += ich;
				} else if (townAnchor[i] == Graphics.VCENTER) {
					x += icw;
				}
				Gfx.hfont[5].drawString(g, townStr, x, y,
					townAnchor[i], false);
			}
		}

		// Transport icon loaded by UpdateMapTexas, drawn near the left with its bottom at the top
		// of the bottom strip.
		if (Gfx.IsLoaded(mapTransport)) {
			int w = (App.canvas_width >> 5);
			Gfx.image[mapTransport].draw(g, w + 0,
				App.canvas_height - Gfx.image[77].getHeight(),
				Graphics.BOTTOM);
		}
		
		// n is the highest unlocked tier, since playerstat_currentTransport counts up from 500.
		int n = playerstat_currentTransport - 500;
		// On odd flash counts the newest tier is drawn as locked, so its towns blink; e.g.
		// transport 502 gives n=2, and while flashing the tier-2 towns swap between their colour
		// and the locked frame.
		if ((flashCount & 0x01) != 0) {
			// Hide this transport!
			n--;
		}
		// Draw each map icon (even flashing)
		int[] o = getTexasMapXY();
		for (int i = 0; i < 13; i++) {
			int x = mapX + o[i*2] + texasXfix;
			int y = mapY + o[i*2+1];
			x += BoxALMidlet.iInfMagicNumber2;
			// An owned town shows the owned frame at any tier; an unowned one shows its tier
			// colour only when that tier is at most n.
			int fr = MAPCIRCLE_LOCKED;
			if (townstat_player_town[i] == true) {
				fr = MAPCIRCLE_OWNED;
			} else if (townData[i][1] <= n) {
				fr = mapCircle[townData[i][1]];
			}
			Gfx.image[25].draw(g, x, y, fr, 0);
			// Highlight it
			if (i == mapCursor) {
				Gfx.image[24].draw(g, x+5, y+5, Graphics.HCENTER | Graphics.VCENTER);
			}
		}

		// Counts map frames drawn since setMapView reset it; UpdateMapTexas uses the first one to
		// load the icon.
		mapDrawCnt++;
	}
	
	/**
	 * Draws one town frame in layers: tiles, the selector for the chosen travel stop, sprites with
	 * the player sorted among them by y, the road, side scenery, then the HUD strips; world
	 * positions are shifted by scrollX and scrollY.
	 */
	private void DrawTown(Graphics g) {
		int x, y;
		// Rows stop at mapHeight or the screen bottom; columns run until the screen is covered,
		// going past mapWidth if needed.
		for (int yy = 0, ty = 0;
			ty < mapHeight && yy - scrollY < App.canvas_height;
			yy += mapTileSize, ty++) {
			for (int xx = 0, tx = 0;
				xx - scrollX < App.canvas_width;
				xx += mapTileSize, tx++) {
				int t;
				if (tx < mapWidth) {
					t = mapData[ty][tx];
				} else {
					// Fill past the right edge of the map
					t = (ty + tx + mapData[0][0]) % 4;
					if (t > 1) t += 6;
					if (ty == 7 && gCurrentTown != 9) {
						t = t % 3;
						t += 4;
					}
				}
				Gfx.image[40].draw(g, xx - scrollX, yy - scrollY, t, 0);
			}
		}

		// The flags in travelSpr pick the selector: the building's box from buildCursorXY, a box
		// around the villager, or the road-edge marker.
		if ((travelSpr & FLAG_BUILDING) != 0) {
			y = (travelSpr & 0xff);
			y = spriteOrder[y];
			// Buildings that are not houses, with order 0 or less, get no selector.
			if (y > 0) {
				// building buys/sells
				y--;
				// Draw selector
				drawBuildSelector(g, y, 0xFFFF00);
			}
		} else if ((travelSpr & FLAG_VILLAGER) != 0) {
			// draw selector around the villager
			drawVillagerSelector(g, travelSpr & 0xff, 0xFFFF00);
		} else {
			// Draw travel row selector
			int x1, x2, y1, y2;
			// Road-edge markers span tile row 4 of the loaded map and are three quarters of a tile
			// wide.
			y1 = (4*mapTileSize) - scrollY + mapYoffset;
			y2 = (5*mapTileSize) - scrollY + mapYoffset;
			int w = mapTileSize *3/4;
			// The right marker sits at the screen edge when the town is narrower than the screen,
			// otherwise 3 px inside the map's right end.
			if (travelSpr == 1) {
				// right
				if (mapWidth * mapTileSize < App.canvas_width) {
					x2 = App.canvas_width;
					x1 = x2 - w;
				} else {
					x2 = (mapWidth * mapTileSize) - 3 - scrollX;
					x1 = x2 - w;
				}
			} else {
				// left
				x1 = 1 - scrollX;
				x2 = x1 + w;
			}
			drawSelector(g, x1, y1, x2, y2, 0xFFFF00);
		}
		
		
		// DRAW SPRITES
		BoxImage gfxBuild = Gfx.image[47 + gCurrentTown];
		BoxImage gfxOwned = Gfx.image[60 + gCurrentTown];
		boolean isDrawnPlayer = true;
		for (int i = 0; i < numSprites; i++) {
			// The player is drawn just before the first sprite lower on screen, so nearer sprites
			// cover them; sprites are assumed to be sorted by y. If none is lower, the player is
			// drawn after the loop.
			if (isDrawnPlayer && spriteY[i] > playerY) {
				Gfx.image[playerImg].draw(g, playerX - scrollX, playerY - scrollY, playerFrame, 0);
				isDrawnPlayer = false;
			}
			int img = spriteImage[i];
			x = spriteX[i] - scrollX;
			y = spriteY[i] - scrollY;
			int transFlags = 0;
			if ((img & FLAG_FLIPX) != 0) transFlags = 512;
			if ((img & FLAG_BUILDING) != 0) {
				// Draw building
				int fr = (img & 0x3f);
				if (fr >= 0) gfxBuild.draw(g, x, y, fr, transFlags);

				// Indicate if owned by player
				int ti = spriteOrder[i] - 1;
				if (ti >= 0) {
					ti = ti + townData[gCurrentTown][3];
					if (gHouseOwned[ti]) {
						gfxOwned.draw(g, x, y, fr, transFlags);
					}
				}
			} else if ((img & FLAG_VILLAGER) != 0) {
				// Draw person
				Gfx.image[44].draw(g, x, y, (img & 0x3f), transFlags);
				// Check if active
				int ti = spriteOrder[i] - 1;
				if (ti >= 0) {
					if (activeHosts[ti]) {
						// Draw hat thing
						Gfx.image[43].draw(g, x, y - Gfx.size_data[8],
							(App.frameCount & 0x07), Graphics.BOTTOM | Graphics.HCENTER);
					}
				}
			} else if ((img & FLAG_SCENERY) != 0) {
				// Draw scenery
				Gfx.image[41].draw(g, x, y, (img & 0x3f), transFlags);
			}
		}
		if (isDrawnPlayer) {
			Gfx.image[playerImg].draw(g, playerX - scrollX, playerY - scrollY, playerFrame, 0);
		}
		// END SPRITES
		
		// Draw the road
		y = (4*mapTileSize) - scrollY + mapYoffset;
		Gfx.image[42].draw(g, 0 - scrollX, y, 0, 0);
		if (mapWidth * mapTileSize < App.canvas_width) {
			// Fill the space to the right with scenery
			int nx = (App.canvas_width / mapTileSize) - mapWidth;
			int nRand = nx * 2;
			int r;
			for (int n = 0; n < nRand; n++) {
				r = (gCurrentTown + 1) * n;
				r += nx;
				r %= 15;
				if (r >= 9 && r <= 11) r -= 3;
				x = (gCurrentTown + n*2) % nx;
				x = (x * mapTileSize) + (mapWidth * mapTileSize);
				int sy = (n*nx) + ((gCurrentTown+n) * mapTileSize);
				sy %= App.canvas_height - (mapTileSize*2);
				sy += mapTileSize;
				Gfx.image[41].draw(g, x, sy, r, 0);
			}
		}
		if (mapWidth * mapTileSize < App.canvas_width) {
			Gfx.image[42].draw(g, App.canvas_width, y, 1, Graphics.RIGHT);
		} else {
			Gfx.image[42].draw(g, (mapWidth * mapTileSize) - scrollX, y, 1, Graphics.RIGHT);
		}
		
		
		// Draw top and bottom GUI strips
		int fi, fi2;
		// SINGLE_MEDIUM_FONT uses font 2 for all HUD text; otherwise font 3 for the text and font
		// 1 for the menu label.
		if (Config.SINGLE_MEDIUM_FONT) {
			fi = 2;
			fi2 = 2;
		} else {
			fi = 3;
			fi2 = 1;
		}
		int coff = Gfx.size_data[12];
		Gfx.drawTiledImage(g, 77, topStripX, topStripY,
			App.canvas_width - topStripX);

		// The inner strip is inset on each side by half the height difference of the two strip
		// images.
		int yOffset = (Gfx.image[77].getHeight() - Gfx.image[79].getHeight()) >> 1;
		Gfx.drawTiledImage(g, 79,
			topStripX + yOffset, topStripY + yOffset,
			App.canvas_width - topStripX - (yOffset << 1));
		Gfx.hfont[fi].drawTextLine(g, townStr,
			topStripX + (topEdge << 1),
			topStripY + topEdge + coff, 0,
			null, 0, 0);
		// Day text is right-aligned using dayStrLen, measured in setHudStrings.
		Gfx.hfont[fi].drawTextLine(g, dayStr,
			App.canvas_width - topStripX - (yOffset << 1) - dayStrLen,
			topStripY + topEdge + coff, 0,
			null, 0, 0);
		
		// Draw Reputation
		Gfx.image[77].draw(g, topStripX, botStripY2, 0);
		Gfx.drawTiledImage(g, 79,
			topStripX + topEdge, (botStripY2 + topEdge),
			Gfx.image[77].getWidth() - Gfx.image[82].getWidth() - (topEdge << 2) );
		Gfx.hfont[fi].drawTextLine(g, repStr,
			topStripX + (topEdge << 1),
			botStripY2 + topEdge + coff, 0,
			null, 0, 0);
		Gfx.image[82].draw(g, (topStripX + raiseX),
			(botStripY2 + raiseY), 0);
		// Bar fill is reputation as a percentage of raiseW, with the unearned right part covered
		// in black; e.g. reputation 40 and raiseW 120 give x=48 and a 72 px black box, while 100
		// or more draws no box.
		x = gPlayerReputation[gCurrentTown] * raiseW / 100;
		if (x < raiseW) {
			g.setColor(0, 0, 0);
			g.fillRect(topStripX + raiseX + x, botStripY2 + raiseY,
				raiseW - x,  raiseH);
		}
		// End caps: frame 0 at the bar's left end and frame 1 anchored right at its right end.
		Gfx.image[83].draw(g, topStripX + raiseX,
			botStripY2 + raiseY, 0, 0);
		Gfx.image[83].draw(g, topStripX + raiseX + raiseW,
			botStripY2 + raiseY, 1, Graphics.RIGHT);

			
		// Draw cash
		Gfx.drawTiledImage(g, 77, topStripX,
			botStripY, App.canvas_width - topStripX);
		Gfx.image[79].draw(g, topStripX + topEdge, botStripY + topEdge, 0);
		Gfx.hfont[fi].drawTextLine(g, cashStr,
			topStripX + (topEdge << 1),
			botStripY + topEdge + coff, 0,
			null, 0, 0);
		// Menu button at the bottom right, with its label centred over the combined button and
		// text widths.
		int emw = Gfx.image[75].getWidth();
		int emidy = (Gfx.image[77].getHeight()
			- Gfx.image[75].getHeight()) >> 1;
		Gfx.image[75].draw(g, App.canvas_width - topStripX - topEdge,
			botStripY + emidy, Graphics.RIGHT);
		Gfx.hfont[fi2].drawTextLine(g, menuStr,
			App.canvas_width - topStripX - topEdge - ((emw + menuStrW) >> 1),
			botStripY + topEdge + (coff), 0,
			null, 0, 0);
		// A tap on the menu button sets tapKey to 1024; on pointer devices UpdateTown ORs tapKey
		// into its keys, where that bit matches the 0x400 check.
		if (Config.USE_POINTER) {
			if (App.pointTapped(
				App.canvas_width - topStripX - topEdge - emw,
				botStripY + (topEdge >> 1),
				App.canvas_width - topStripX - topEdge,
				botStripY + (topEdge >> 1) + Gfx.image[75].getHeight()
			)) {
				App.tapKey = 1024;
			}
		}

		
	}

	private void GenerateScore() {
	}
	
	/**
	 * Sets currentGameValue for a house from the town's min and max: townData columns 4 and 5 for
	 * the saloon, 10 and 11 for the transport house, 7 and 8 for the rest.
	 */
	private void SetGameAmount(int houseID) {
		int min = 0;
		int max = 0;
		
		if (houseID == saloonHouse) {
			min = townData[gCurrentTown][4];
			max = townData[gCurrentTown][5];
		} else if (houseID == transportHouse) { 
			min = townData[gCurrentTown][10];
			max = townData[gCurrentTown][11];
		} else { 
			min = townData[gCurrentTown][7];
			max = townData[gCurrentTown][8];
		}
		
		// Random amount in steps of 10, if the player can afford it
		int range = (max - min) / 10;
		if (range > 0) {
			range = (App.randomInt(range) * 10) + min;
			if (range <= gTotalPlayerMoney) {
				min = range;
			}
		}

		currentGameValue[houseID] = min;
	}

	/**
	 * Handles one map frame: loads the transport icon, runs the flash timer, and turns taps and
	 * keys into cursor moves, closing the map or opening another town.
	 */
	private void UpdateMapTexas() {
		// Runs once after the first map frame since setMapView reset mapDrawCnt; transport ids
		// from 501 map to icons from 26, e.g. 503 gives 28.
		if (mapDrawCnt == 1) {
			mapTransport = 0;
			if (playerstat_currentTransport > 500) {
				// Load transport icon to use in the trackbar
				mapTransport = 26 + (playerstat_currentTransport - (500+1));
				Gfx.LoadGFX(mapTransport);
			}
		}

		// While a popup is open it takes all input.
		if (Menus.popupActive) {
			Menus.PopupUpdate();
		} else {
			// Set after a transport win: play the sound once and start the flash steps.
			if (playerstat_hasRingJustUnlocked) {
				// Flash map
				Snd.PlaySFX(5);
				flashCount = FLASH_COUNT;
				flashWait = FLASH_TIME;
				playerstat_hasRingJustUnlocked = false;
			}
			// Each step lasts FLASH_TIME ms of summed frame time; the parity of flashCount drives
			// the blink in DrawMapTexas.
			if (flashCount > 0) {
				flashWait -= App.time_taken;
				if (flashWait < 0) {
					flashWait = FLASH_TIME;
					flashCount--;
				}
			}

				App.SetSoftkeyTags(1, 31);
				
			// INPUT
			int p = this.mapCursor;
			if (Config.USE_POINTER && App.tapX >= 0) {
				// Was tapped
				int dis, dx, dy;
				// Picks the town circle nearest the tap using the quick distance
				// max(dx,dy)+min(dx,dy)/2, e.g. dx 10 and dy 4 give 12; it selects only within
				// three quarters of the cursor image width.
				int bestKy = -1;
				int bestDis = 9999999;
				int[] o = getTexasMapXY();
				int tolerance = Gfx.image[24].getWidth() * 3 / 4;
				int tx = App.tapX - mapX;
				int ty = App.tapY - mapY;
				for (int ky = 0; ky < 13; ky++) {
					// Change to centre of mapCircle icon coords
					dx = tx - o[ky*2] - texasXfix;
					dx -= BoxALMidlet.iInfMagicNumber2;
					dy = ty - o[ky*2+1];
					if (dx < 0) dx = -dx;
					if (dy < 0) dy = -dy;
					// Get distance from mapCircle centre to tapped coords (ish)
					if (dx > dy) {
						dis = dx + (dy >> 1);
					} else {
						dis = dy + (dx >> 1);
					}

					if (dis < bestDis) {
						// This one is better
						bestKy = ky;
						bestDis = dis;
					}
				}
				if (bestDis < tolerance) {
					// Found a match
					this.mapCursor = bestKy;
				}
			}
			// Confirm on the current town closes the map; on another town it opens that town only
			// when its tier is unlocked or bUnlockAll is set, otherwise a help tip says it is
			// locked.
			if ((App.dbkeys & 0x20210) != 0) {
				if (this.mapCursor == gCurrentTown) {
					setMapView(false);
					return;
				} else {
					// Zoom to town if unlocked
					gTownClicked = this.mapCursor;
					short j = townData[gTownClicked][1];
					// playerstat_currentTransport-500 is the highest unlocked tier, as in
					// DrawMapTexas.
					if ((playerstat_currentTransport - 500 >= j) || App.bUnlockAll) {
						gCurrentTown = this.mapCursor;
						App.setGameState(6);
					} else {
						// Is locked
						Menus.popupHelpTip(4);
					}
				}
			}
				// The 0x400 key closes the map; otherwise key bits pick a direction 0 to 3, and
				// when several are held the last test wins.
				if ((App.dbkeys & 0x400) != 0) {
					setMapView(false);
				} else {
					// Move cursor
					int d = -1;
					if ((App.dbkeys & 0x4004) != 0) {
						d = 0;
					}
					if ((App.dbkeys & 0x100008) != 0) {
						d = 1;
					}
					if ((App.dbkeys & 0x10001) != 0) {
						d = 2;
					}
					if ((App.dbkeys & 0x40002) != 0) {
						d= 3;
					}
					
					if (d >= 0) {
						// Four neighbours per town; -1 means no town in that direction, so the
						// cursor stays.
						int np = texasMap_Navigate[d + (this.mapCursor*4)];
						if (np >= 0) {
							// Valid move
							this.mapCursor = np;
						}
					}
					if (this.mapCursor != p) {
					}
				}
		}
	}

	/**
	 * Runs one town frame: popup results first; otherwise tap or key choice of travel stops,
	 * interaction with the chosen stop, tips, the broke check, walking and scrolling. A return
	 * after a help tip skips the rest of that frame.
	 */
	private void UpdateTown() {

		// Timing stuff (all time values are compensated properly elsewhere)
		int nx;
		int ke;
		int ti;
		int te;
		int tx;
		int af;

		// nx counts elapsed 50 ms steps, at least 1, so walking and scrolling keep their speed at
		// low frame rates; e.g. 120 ms gives 2.
		nx = App.time_taken / 50;
		if (nx < 1) {
			nx = 1;
		}
		
		if (Menus.popupActive) {
			// The popup box is active so just update that
			switch(Menus.PopupUpdate()) {
				case 101:
					// Buy property
					gHouseOwned[houseIndex] = true;
					Snd.PlaySFX(4);
					gTotalPlayerMoney = gTotalPlayerMoney - getHouseValue(houseID);
					townstat_user_houses[gCurrentTown]++;
					playerstat_houses++;
					playerstat_dayPropertiesBought++;
					gPlayerReputation[gCurrentTown] = gPlayerReputation[gCurrentTown] + 10;
					if (gTipStatus[6] && gTips && gameStarted && (gNightScreenActive==false) && (gNextDay==false)) {
						Menus.popupHelpTip(6);
					}
					// Owning as many houses as townData[town][2] wins the town once and shows the
					// result screen.
					if (townstat_user_houses[gCurrentTown] == townData[gCurrentTown][2]) {
						if (townstat_player_town[gCurrentTown] == false) {
							townstat_player_town[gCurrentTown] = true;
							UpdatePlayerData();
							ShowResultScreen(260);
						}
					}
					setHudStrings();
					break;
				case 102:
					// Sell property
					gHouseOwned[houseIndex] = false;
					Snd.PlaySFX(12);
					
					gTotalPlayerMoney = gTotalPlayerMoney + getHouseValue(houseID);
					townstat_user_houses[gCurrentTown]--;
					// The town count is clamped at 0, and playerstat_houses drops only when that
					// count stayed non-negative.
					if (townstat_user_houses[gCurrentTown] < 0) {
						townstat_user_houses[gCurrentTown] = 0;
					} else {
						playerstat_houses--;
					}
					playerstat_dayPropertiesBought--;
					gPlayerReputation[gCurrentTown] = gPlayerReputation[gCurrentTown] - 10;
					// Selling any house drops ownership of the town and the governor flag.
					townstat_player_town[gCurrentTown] = false;
					if (playerstat_isGovernorOfPoker == true) {
						playerstat_isGovernorOfPoker = false;
					}
					UpdatePlayerData();
					setHudStrings();
					break;
				case 103:
					// TABLE GAME
					GenerateScore();

					// The stake leaves the player's cash before the game starts; InitializeDay
					// later adds back the money held after play.
					gTotalPlayerMoney -= gGameMoney;
					if (gTotalPlayerMoney < 0) {
						// Don't go into debt
						gTotalPlayerMoney = 0;
					}
					// Marks this host as played today so InitializeDay turns it off; the room
					// picks the game type used by the game screen and by InitializeDay.
					ti = gActiveGameRoom + townData[gCurrentTown][3];
					gHasPlayedToday[ti] = true;
					if (gActiveGameRoom == saloonHouse) {	
						gGameType = 550;
					} else if (gActiveGameRoom == transportHouse) {
						gGameType = 552;
					} else if (gActiveGameRoom == finalHouse) {
						gGameType = 553;
					} else {
						gGameType = 551;
					}

					SaveCareerData();
					App.setGameState(9);
					break;
				default:
					break;
			}
			
		} else {
			// User is in control of hero now

			// Process travel buttons
			if (Config.USE_POINTER) {
				// Hit-tests every travel stop against the tap, with a later match overriding an
				// earlier one; a touch that hits none starts a drag.
				if (bDragMap == false) {
				// POINTER (normal)
				tx = -1;
				for (int ister = 0; ister < travelNumStops; ister++) {
					ke = travelList[ister] & 0xffff;
					if ((ke & FLAG_BUILDING) != 0) {
						// A building's box comes from buildCursorXY at (house number - 1) * 4;
						// buildings that are not houses are skipped.
						ti = spriteOrder[ke & 0xff];
						if (ti <= 0) continue;
						ti--;
						ti <<= 2;
						if (App.pointTapped(buildCursorXY[ti] - scrollX,
			    		buildCursorXY[ti + 1] - scrollY,
			    		buildCursorXY[ti + 2] - scrollX,
			    		buildCursorXY[ti + 3] - scrollY)) 
			    		{
							tx = ister;
							travelSpr = ke;
						}
					} else if ((ke & FLAG_VILLAGER) != 0) {
						ti = ke & 0xff;
						af = spriteX[ti] - scrollX;
						te = spriteY[ti] - scrollY;
						// Villager hit box: 20 px wide, from 30 px above to 10 px below the sprite
						// position.
						if (App.pointTapped(af-10, te-30, af+10, te+10)) {
							tx = ister;
							travelSpr = ke;
						}
					} else {
						ti = (4*mapTileSize) + mapYoffset - scrollY;
						te = (5*mapTileSize) + mapYoffset - scrollY;
						int w = mapTileSize *3/4;
						int x1, x2;
						if (ke == 1) {
							if (mapWidth * mapTileSize < App.canvas_width) {
								// Right edge
								x2 = App.canvas_width;
								x1 = x2 - w;
							} else {
								x2 = (mapWidth * mapTileSize) - 3 - scrollX;
								x1 = x2 - w;
							}
						} else {
							// Left edge (ke == 0)
							x1 = 1 - scrollX;
							x2 = x1 + w;
						}
						if (App.pointTapped(x1, ti, x2, te)) {
							tx = ister;
							travelSpr = ke;
						}
					}
				}

				if (App.bPtrTouching && tx < 0) {
					bDragMap = true;
				}

				} else {
					// MOVE MAP
					if (!App.bPtrTouching) {
						bDragMap = false;
					} else {
						// Dragging pans by the pointer's x movement, which is consumed each frame,
						// clamped to 0..scrollXMax.
						scrollX -= App.movedX;
						App.movedX = 0;
						if (scrollX < 0) {
							scrollX = 0;
						}
						if (scrollX > scrollXMax) {
							scrollX = scrollXMax;
						}
					}
					tx = -1;
				}
			} else {
				tx = -1;
			} // pointer


			// On pointer devices reported by isPspPointer, the menu button tap set in DrawTown
			// counts as a key.
			int dbk = App.dbkeys;
			if (Config.USE_POINTER && App.isPspPointer()) {
				// REPLACE KEY RESPONSE
				dbk |= App.tapKey;
			}
			if ((dbk & 0x400) != 0) {
				// World Map
				App.setGameState(8);
			}
			// Left and right keys step through the sorted travel stops and retarget the scroll.
			if (((App.dbkeys & 0x10001) != 0)	
			&& travelStop > 0) {
				travelStop--;
				getTravelTarget(travelStop);
			}
			if (((App.dbkeys & 0x40002) != 0)
			&& travelStop < travelNumStops-1) {
				travelStop++;
				getTravelTarget(travelStop);
			}
			if ((App.dbkeys & 0x20210) != 0) {
				tx = travelStop;
			}
			// tx is the chosen travel index, from a tap or from the confirm key.
			if (tx >= 0) {
				// Interact with anything
				te = travelList[tx];
				if ((te & FLAG_BUILDING) != 0) {
					// Buildings open the buy or sell popup for their local house number.
					ti = spriteOrder[te & 0xff];
					ti--; // convert to my 0-base
					popupBuySellBuilding(ti);
				} else if ((te & FLAG_VILLAGER) != 0) {
					// Villagers: the player walks to the stop's x; if the host is active, room,
					// game type, table size and stake are staged now and checked against cash, and
					// the popup opens on arrival.
					ti = spriteOrder[te & 0xff]-1;
					playerHost = ti;
					playerTX = te >> 16;
					doMovePlayer = true;
					
					if (playerHost >= 0 && activeHosts[playerHost]) {
						gActiveGameRoom = playerHost;
						if (gActiveGameRoom == saloonHouse) {
							gGameType = 550;
							gTablePlayers = 8;
						} else {
							gGameType = 551;
							gTablePlayers = 5;
						}
						gGameMoney = currentGameValue[gActiveGameRoom];
						gGameValue = gGameMoney;

						if (gGameMoney > gTotalPlayerMoney) {
						// Cannot afford this game
							notEnoughMoney = true;
						} else {
							notEnoughMoney = false;
						}
					}
				} else {
					// Road edge: open the map
					setMapView(true);
				}
			}

			// Check daily goals
			if (gIsDayComplete) {
				// Each tip needs its gTipStatus entry and gTips set, gameStarted, and neither the
				// night nor the next-day screen; returning leaves the rest of this frame undone.
				if (gTipStatus[10] && gTips && gameStarted && (gNextDay==false) && (gNightScreenActive==false)) {
					Menus.popupHelpTip(10);
					return;
				}
			} else {
				// Low-cash tip: money below the saloon's minimum stake while owning more than one
				// house.
				if (gTotalPlayerMoney < townData[gCurrentTown][4] && playerstat_houses > 1 && gNextDay == false && gNightScreenActive == false) {
					if (gTipStatus[7] && gTips && gameStarted) {
						Menus.popupHelpTip(7);
						return;
					}
				} 
			}
			
			if (gTipStatus[1] && gTips && gameStarted && (gNextDay==false) && (gNightScreenActive==false)) {
				Menus.popupHelpTip(1);
			} else {
				if (playerstat_firstPlaces > 0) {
					if (gTipStatus[16] && gTips && gameStarted && (gNextDay==false) && (gNightScreenActive==false)) {
						Menus.popupHelpTip(16);
						return;
					}
				}

				// Start game flag
				if (gameStarted == false) {
					gameStarted = true;
				}

				// Is the player broke?  If owns no properties, 
				// restart the game
				short count = 0;
				// Counts owned houses at global indices 1 to 92; with none and under 100 cash the
				// career restarts and the result screen shows.
				for (int i = 1; i < 93; i++) {
					if (gHouseOwned[i]) count++;
				}
				if ((count == 0) && (gTotalPlayerMoney < 100)) {
					InitializeCareerData();
					SaveCareerData();
					ShowResultScreen(262);
				} else {
					if (transportGameActive && gameStarted && gNextDay == false && gNightScreenActive == false) {
						if (gCurrentTown == 0) {
							if (gTipStatus[0] && gTips) {
								Menus.popupHelpTip(0);
							}
						} else {
							if (gTipStatus[14] && gTips) {
								Menus.popupHelpTip(14);
							}
						}
					}
					if (cashGameActive && gameStarted && gNextDay == false && gNightScreenActive == false) {
						if (gTipStatus[5] && gTips) {
							Menus.popupHelpTip(5);
						}
					}
					if (finalGameActive && gameStarted && gNextDay == false && gNightScreenActive == false) {
						if (gTipStatus[15] && gTips) {
							Menus.popupHelpTip(15);
						}

					}
					// Animate and (maybe) run into something
					if (doMovePlayer) {
						// Walking moves 4 px per 50 ms step, clamped at the target; frames 0 to 11
						// face right, 12 to 23 face left, and 24 is standing.
						playerAnim++;
						if (playerAnim >= 12) {
							playerAnim = 0;
						}
						ke = nx * 4;
						if (playerX < playerTX) {
							playerX += ke;
							if (playerX > playerTX) {
								playerX = playerTX;
							}
							playerFrame = playerAnim;
						} else if (playerX > playerTX) {
							playerX -= ke;
							if (playerX < playerTX) {
								playerX = playerTX;
							}
							playerFrame = playerAnim+12;
						} else {
							playerFrame = 24;
							doMovePlayer = false;
							// Arrived at target
							boolean isGoodHost;
							// On arrival the villager's text depends on whether it hosts a game;
							// the play option, result 103, is offered only when the host is active
							// and affordable.
							if (playerHost >= 0 && activeHosts[playerHost]) {
								isGoodHost = true;
							} else {
								isGoodHost = false;
							}
							
							SetPeopleTalkText(isGoodHost);
							Menus.PopupInit(2);
							Menus.PopupAddLines(gTalkBoxText);
							if (isGoodHost && (notEnoughMoney == false)) {
								Menus.PopupActivate(103, 100);
							} else {
								Menus.PopupActivate(-1, -1);
							}
						}
					}
				
					// A transport win sets the ring flag and opens the map; setMapView clears
					// flashCount first, then UpdateMapTexas sees the flag and starts the flash.
					if (playerstat_transportJustWon) {
						playerstat_hasRingJustUnlocked = true;
						playerstat_transportJustWon = false;
						setMapView(true);
					} else {
						if (gameOver) {
							GenerateScore();
							gameOver = false;
							gActiveGameRoom = 0;
						}

						// Key-only builds scroll towards scrollTarget here; pointer builds scroll
						// by dragging instead.
						if (Config.USE_POINTER == false) {
							// Auto scroll towards the target, once per time step
							for (int iter=0; iter < nx; iter++) {
								if (scrollX > scrollTarget) {
									// scroll left
									ti = ((scrollX + 1) - scrollTarget) / 2;
									te = (scrollSpeed + 1) * 2;
									if (ti < te) te = ti;
									scrollX -= te;
									scrollSpeed = te;
								} else if (scrollX < scrollTarget) {
									// scroll right
									ti = (scrollTarget + 1) - scrollX;
									ti = ti / 2;
									te = (scrollSpeed + 1) * 2;
									if (ti < te) te = ti;
									scrollX += te;
									scrollSpeed = te;
								}
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * Draws the corner selector for local house b from its buildCursorXY box, shifted by the
	 * scroll.
	 */
	private void drawBuildSelector(Graphics g, int b, int color) {
		b <<= 2;
		int x1, y1, x2, y2;
		x1 = buildCursorXY[b++] - scrollX;
		y1 = buildCursorXY[b++] - scrollY;
		x2 = buildCursorXY[b++] - scrollX;
		y2 = buildCursorXY[b++] - scrollY;
		drawSelector(g, x1, y1, x2, y2, color);
	}
	
	/**
	 * Draws four L-shaped corners, 7 px long and 2 px thick; the right and bottom bars start at x2
	 * and y2, so the marks reach 2 px past the box. An empty or inverted box draws nothing, though
	 * the colour is still set.
	 */
	private void drawSelector(Graphics g,
		int x1, int y1,
		int x2, int y2,
		int color) {

		// The high byte forces full alpha over the given RGB.
		g.setColor(0xFF000000 | color);

		if (x2 <= x1 || y2 <= y1) {
			// Invalid coords
		} else {
			// Corners
			final int SIZ = 7;
			final int BORDER = 2;
			// Top-left
			g.fillRect(x1, y1, SIZ, BORDER);
			g.fillRect(x1, y1, BORDER, SIZ);
			// Top-right
			g.fillRect(x2 - SIZ + BORDER, y1, SIZ, BORDER);
			g.fillRect(x2, y1, BORDER, SIZ);
			// Bottom-left
			g.fillRect(x1, y2, SIZ, BORDER);
			g.fillRect(x1, y2 - SIZ + BORDER, BORDER, SIZ);
			// Bottom-right
			g.fillRect(x2 - SIZ + BORDER, y2, SIZ, BORDER);
			g.fillRect(x2, y2 - SIZ + BORDER, BORDER, SIZ);
		}
	}
	
	/**
	 * 20 by 20 box centred on the villager's sprite position.
	 */
	private void drawVillagerSelector(Graphics g, int v, int color) {
		final int RANGE = 10;
		int x1 = spriteX[v];
		int y1 = spriteY[v];
		int x2, y2;
		x1 -= scrollX;
		y1 -= scrollY;
		x2 = x1;
		y2 = y1;
		x1 -= RANGE;
		y1 -= RANGE;
		x2 += RANGE;
		y2 += RANGE;
		drawSelector(g, x1, y1, x2, y2, color);
	}
	
	/**
	 * Selects travel entry s, splitting x from its flags and index. The scroll target changes only
	 * when x leaves the middle half of the screen, then x is placed at the 1/4 or 3/4 mark,
	 * clamped; e.g. width 480 (o=120), scrollX 0, x 700 gives 340.
	 */
	private void getTravelTarget(int s) {
		// This should be the only place where the
		// scroll value is set manually
		int te = travelList[s];
		// X position is msw (16 bits)
		travelX = te >> 16;
		travelSpr = te & 0xffff;
		int o = App.canvas_width>>2;
		if (travelX > (scrollX + (o*3))) {
			scrollTarget = travelX - (o*3);
			if (scrollTarget > scrollXMax) scrollTarget = scrollXMax; 
		} else if (travelX < (scrollX + o)) {
			scrollTarget = travelX - o;
			if (scrollTarget < 0) scrollTarget = 0; 
		}
	}
	
	/**
	 * Builds the town from its asset: map size and placement, HUD geometry, tile rows with
	 * padding, sprites and building boxes, then travel stops, scroll limits, player start and
	 * special houses, and last InitializeDay, which needs activeHosts allocated here.
	 */
	private void initializeTownMap() {
		int ti, x, y;
		if (Gfx.IsLoaded(22)) {
			mapW = Gfx.image[22].getWidth();
			mapH = Gfx.image[22].getHeight();
		} else {
			// Define dimensions of Texas map
			mapW = 260;
			mapH = 204;
			switch (6) { // fixed graphics size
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
		int hudH = Gfx.image[77].getHeight()-8;
		// Centred horizontally; a map taller than the screen is bottom-aligned and lifted by half
		// the HUD height, otherwise it is centred in the space above the HUD.
		mapX = App.canvas_width - mapW;
		mapX >>= 1;
		if (mapH > App.canvas_height) {
			mapY = App.canvas_height - mapH;
			mapY -= hudH>>1;
		} else {
			// Map has space both up and down
			mapY = (App.canvas_height - hudH - mapH)>>1;
		}

texasXfix=0;
		
		// Set dimensions for stuff
		topStripX = 1;
		topStripY = 1;
		// topEdge is half the height difference of the outer and inner strip images, used as inset
		// and text margin.
		topEdge = Gfx.image[77].getHeight()
			- Gfx.image[79].getHeight();
		topEdge >>= 1;
		int w = Gfx.image[77].getWidth();
		int h = Gfx.image[77].getHeight();
		botStripY = App.canvas_height - h;
		botStripY2 = botStripY - h;
		raiseW = Gfx.image[82].getWidth();
		raiseH = Gfx.image[82].getHeight();
		raiseY = h - raiseH;
		raiseY >>= 1;
		h = Gfx.image[79].getWidth();
		// The bar is right-aligned in the strip, with a right margin equal to its vertical margin.
		raiseX = w - raiseW - raiseY;
		setHudStrings();
		
		mapTileSize = Gfx.size_data[7];
		mapScale = (mapTileSize != 32);

		// Initialise
		maxSprites = 100;
		spriteX = new int[maxSprites];
		spriteY = new int[maxSprites];
		spriteImage = new int[maxSprites];
		spriteOrder = new int[maxSprites];
		numSprites = 0;
		buildCursorXY = new int[MAX_BUILDINGS << 2];

		App.debug("---------------------------------------------");

		// Load map
		byte[] m = null;
		// Map assets are numbered 14 + town; the town's bytes are the slice at loadAsset_offset of
		// length loadAsset_len, copied into m.
		byte[] asset = App.loadAsset(gCurrentTown + 14);
		if (asset != null) {
			int off = BoxALApplication.loadAsset_offset;
			int len = BoxALApplication.loadAsset_len;
			m = new byte[len];
			for (int i = 0; i < len; i++) {
				m[i] = asset[off + i];
			}
		}
		
		if (m != null) {
			// Process map data
			DataStream d = new DataStream(m);
			// Header: two bytes skipped, the town number, which must match or setup stops here, an
			// expansion flag, then rows and columns.
			d.readByte();
			d.readByte();
			int town = d.readByte();
			if (town != gCurrentTown) {
				// Wrong map!!!
				
				App.debug("loadMapNew( " + gCurrentTown + " )");
				App.debug("<- Bad map no (" + town + ") ->");
			
				
				return;
			}

			int headExp = d.readByte(); // special expansion byte
			ti = d.readByte(); // Y size
			int nx = d.readByte(); // X size
			mapFill = 0;
			mapHeight = ti;
			mapWidth = nx;
			// Short maps get mapFill padding rows on each side, half the gap rounded up to whole
			// tiles; e.g. screen 800 and 8 rows of 64 give (144+63)/64=3 rows each side, 14 in
			// all.
			if (mapHeight * mapTileSize < App.canvas_height) {
				// Pad rows above and below to fill the screen
				mapFill = (((App.canvas_height - (mapHeight * mapTileSize)) / 2
				+ mapTileSize - 1) / mapTileSize);
				mapHeight = ti + (mapFill<<1);
			}
			mapYoffset = mapTileSize * mapFill;
			mapData = new int[mapHeight][];
			for (y = 0; y < mapHeight; y++) {
				mapData[y] = new int[mapWidth];
			}
			// Read in the table

			x = 0;
			y = mapFill;
			int range = mapFill + ti;
			// Loaded rows are stored after the top padding.
			while (y < range) {
				while (x < nx) {
					mapData[y][x] = d.readByte();
					x++;
				}
				x = 0;
				y++;
			}
				// FILL TOP AND BOTTOM
				if (mapFill > 0) {
					for (y = 0; y < mapHeight; y++) {
						// Fill roadside
						if (y < mapFill || y >= mapHeight - mapFill) {
							for (x = 0; x < nx; x++) {
								// Random scenery to go from road to edge
								mapData[y][x] = App.getRandom() & 9;
								if (y < mapFill) {
									if ((mapData[y+1][x] & 0x07) == 7) {
										mapData[y][x] = 0x10;
									}
								} else {
									if ((mapData[y-1][x] & 0x07) == 7) {
										mapData[y][x] = 0x11;
									}
								}
							}
						}
					}
				}

			// Sprite data (16 bit numbers): y, x, image, order

			numSprites = d.readShort();
			// Arrays are resized to the sprite count the asset gives.
			maxSprites = numSprites;
			// (re)initialize after sprite numbers loaded
			spriteX = new int[maxSprites];
			spriteY = new int[maxSprites];
			spriteImage = new int[maxSprites];
			spriteOrder = new int[maxSprites];

			for (ti = 0; ti < numSprites; ti++) {
				// Per sprite, the first short goes to spriteY plus padding and the second to
				// spriteX, then image and house order; positions scale by tile/32 when mapScale is
				// set.
				x = d.readShort();
				y = d.readShort();
				if (mapScale) {
					x = (x * mapTileSize) >> 5;
					y = (y * mapTileSize) >> 5;
				}
				
				spriteY[ti] = x + mapYoffset;
				spriteX[ti] = y;
				spriteImage[ti] = d.readShort();
				// With expansion flag 1 the raw image number picks the sheet: below 64 building,
				// below 128 villager, otherwise scenery, keeping the low six bits as the frame.
				if (headExp == 1) {
					// expand image numbers
					int ke = (spriteImage[ti] & 0x3f);
					if (spriteImage[ti] < 64) {
						// map buildings
						spriteImage[ti] = ke + FLAG_BUILDING;
					} else if (spriteImage[ti] < 128) {
						spriteImage[ti] = ke + FLAG_VILLAGER;
					} else {
						spriteImage[ti] = ke + FLAG_SCENERY;
					}
				}
				spriteOrder[ti] = d.readShort();
			}
			// Building cursors: two corner points each
			numCursors = d.readShort();
			// cix steps by two over numCursors*4 slots, so each cursor reads two points, x1,y1
			// then x2,y2, with y moved down by the padding.
			for (int cix = 0; cix < numCursors << 2; cix += 2) {
				x = d.readShort();
				y = d.readShort();
				if (mapScale) {
					y = (y * mapTileSize) >> 5;
					x = (x * mapTileSize) >> 5;
				}
				buildCursorXY[cix] = x;
				buildCursorXY[cix + 1] = y + mapYoffset;
			}

		}
		// end if MAP received

		travelList = new int[MAX_TRAVEL];
		travelNumStops = 0;

		// Mark travel targets from sprite data
		for (ti = 0; ti < numSprites; ti++) {
			if ((spriteImage[ti] & FLAG_BUILDING) != 0) {
				// Houses with order above 0 become stops, except house 1 in town 0; villagers
				// become stops as well, and scenery never does.
				if (spriteOrder[ti] > 0) {
					// Is a building to buy
					// Exception: the first building of the first town
					if (spriteOrder[ti] == 1 && gCurrentTown == 0) {
						// not selectable
					} else {
						insertTravel(spriteX[ti], FLAG_BUILDING, ti);
					}
				}
			} else if ((spriteImage[ti] & FLAG_VILLAGER) != 0) {
				// Is a villager to talk to
				insertTravel(spriteX[ti], FLAG_VILLAGER, ti);
			}
			// Ignore scenery
		}
		// Insert the edge flags
		ti = mapTileSize * 1;
		// Road edges: the left stop at one tile with index 0 and the right stop at the last column
		// with index 1; DrawTown and UpdateTown tell them apart by travelSpr 0 or 1.
		insertTravel(ti, 0, 0);
		ti = mapWidth - 1;
		ti *= mapTileSize;
		insertTravel(ti, 0, 1);

		// Move to the first travel entry
		travelStop = 0;
		getTravelTarget(travelStop);

		// Scroll runs from 0 to map width minus screen width, and is zero for narrow maps; the
		// vertical scroll centres the padded map.
		scrollXMax = (mapWidth * mapTileSize) - App.canvas_width;
		if (scrollXMax < 0) {
			scrollXMax = 0;
		}
		scrollX = 0;
		scrollY = (mapHeight * mapTileSize) - App.canvas_height;
		scrollY >>= 1;
		System.out.println("ScrollMax: " + scrollXMax);

		// Initial player location
		playerX = travelList[1] >> 16;
		playerTX = playerX;
		playerY = ((mapTileSize * 9) >> 1) + mapYoffset;
		doMovePlayer = false;

		numHouses = townData[gCurrentTown][2];
		activeHosts = new boolean[numHouses];
		currentGameValue = new int[numHouses];
		// Check for special buildings
		saloonHouse = -1;
		transportHouse = -1;
		finalHouse = -1;
		for (int i = 0; i < numHouses; ++i) {
			// Each house has two townData slots from column 27: flags and value at 27+2i, name at
			// 28+2i; flag bits mark saloon, transport and final houses, and the last flagged house
			// wins.
			short specType = townData[gCurrentTown][27 + (i*2)];
			if ((specType & 0x1000) != 0) {
				saloonHouse = i;
			}
			if ((specType & 0x2000) != 0) {
				transportHouse = i;
			}
			if ((specType & 0x4000) != 0) {
				finalHouse = i;
			}
		}
		// InitializeDay indexes activeHosts and uses the special house numbers set above.
		InitializeDay();
	}
	
	// Insert a travel stop keeping the list sorted by x position
	private void insertTravel(int b, int a, int f) {
		// Packs x<<16 | flag | index and inserts it after every entry not greater, shifting later
		// ones up; e.g. x 128, villager flag 512 and sprite 5 give 0x800205. The index must stay
		// below 256, as readers mask it with 0xff.
		b <<=16;
		b |= a;
		b |= f;
		int i;
		for (i = 0; i < travelNumStops && travelList[i] <= b; i++) {
		}
		if (i < travelNumStops) {
			int n;
			for (n = travelNumStops; n > i; n--) {
				travelList[n] = travelList[n-1]; 
			}
		}
		travelList[i] = b;
		travelNumStops++;
	}

	/**
	 * Opens the buy or sell popup for local house bHouseID and stores houseID and houseIndex for
	 * UpdateTown. Owned houses offer selling as 102; others offer buying as 101 only when cash
	 * covers the value, else a cannot-afford line and no action.
	 */
	private void popupBuySellBuilding( int bHouseID ) {
		houseID = bHouseID;
		houseIndex = houseID + townData[gCurrentTown][3];
		boolean ownHouse = gHouseOwned[houseIndex];
		int cram = getHouseValue(houseID);
		boolean canBuy = (gTotalPlayerMoney >= cram);
		if (ownHouse) {
			Menus.PopupInit(1);
			Menus.PopupSetFont(6, 0);
			Menus.PopupAddLine(279);
			Menus.PopupSetFont(5, 0);
			Menus.PopupAddLine( gUserName );
		} else {
			Menus.PopupInit(0);
			Menus.PopupSetFont(6, 0);
			Menus.PopupAddLine(279);
			Menus.PopupSetFont(5, 0);
			Menus.PopupAddLine(townData[gCurrentTown][(houseID*2) + 28]);
		}
		Menus.PopupSetFont(6, 0);
		Menus.PopupAddLine(280);
		Menus.PopupSetFont(5, 0);
		Menus.PopupAddLine("$ " + getHouseValue(houseID));
		Menus.PopupSetFont(6, 0);
		Menus.PopupAddLine(281);
		Menus.PopupSetFont(5, 0);
		Menus.PopupAddLine("$ " + getHouseIncome(houseID));
		Menus.PopupSetFont(6, 0);
		if (ownHouse) {
			Menus.PopupAddLine(278);
			Menus.PopupActivate(102, 100);
		} else {
			Menus.PopupAddLine(277);
			if (canBuy) {
				Menus.PopupActivate(101, 100);
			} else {
				Menus.PopupSetFont(5, 0);
				Menus.PopupAddLine(282);
				Menus.PopupActivate(-1, -1);
			}
		}
	}
	
	/* Set the HUD variables after currencies change */
	private void setHudStrings() {
		// Converts the town name, day, reputation label, cash and menu label with the HUD font,
		// measuring day and menu widths for alignment; call after any of these values change.
		BoxFont f;
		if (Config.SINGLE_MEDIUM_FONT) {
			f = Gfx.hfont[2];
		} else {
			f = Gfx.hfont[3];
		}
		townStr = f.getFromString(
			App.dictionary(townData[gCurrentTown][0]).toUpperCase());
		dayStr = f.getFromString(App.dictionary(75)
						+ gCurrentDay);
		dayStrLen = f.getWidth(dayStr);
		repStr = f.getFromString(App.dictionary(76));
		cashStr = f.getFromString(App.dictionary(77)
						+ gTotalPlayerMoney);
		menuStr = f.getFromString(App.dictionary(290));
		menuStrW = f.getWidth(menuStr);
	}

	// Draws the town objects
    public final void Draw( Graphics g ) {
		// bMapView, assigned only in setMapView, picks which screen is drawn.
		if (bMapView) {
			// draw the map!!!
			DrawMapTexas(g);
		} else {
			// draw town
			DrawTown(g);
		}
    }

	// Initialise the day
    public final void InitializeDay() {
    	// Applies the previous game's result, resets day flags after PrepareNextDay, then picks
    	// today's hosts: the saloon and, at reputation 40 or more, a random cash game unless the
    	// day is complete, plus transport and final games when their rules hold, minus hosts
    	// played today.
    	int i, ti, te, x;
    	
		App.debug("InitializeDay()");
    	// Start town theme
		Snd.PlayMusic(2, true);

		// Handle any win or loss data from the previous game
		GenerateScore();

    	// 400 marks no pending result; it is set back to 400 afterwards, so each result is applied
    	// once.
    	if (gPlayerGameResult != 400) {
			if (gGameType == 550) {
				// tournament counter increase
				gTotalTournamentCount++;
			}

			ti = gActiveGameRoom + townData[gCurrentTown][3];
			gHasPlayedToday[ti] = true;

			// Final room: a governor ends the career through gameOver; otherwise every house in
			// this town is released.
			if (gActiveGameRoom == finalHouse) {
				if (playerstat_isGovernorOfPoker) {
					gameOver = true;
				} else {
					// Player loses all houses in this town
					ti = townData[gCurrentTown][2];
					x = townData[gCurrentTown][3];
					for (i = 0; i < ti; i++) {
						gHouseOwned[x+i] = false;
						playerstat_houses--;
					}
					townstat_user_houses[gCurrentTown] = 0;
					townstat_player_town[gCurrentTown] = false;
					// update currency changes
					UpdatePlayerData();
				}
			}

			if (gPlayerGameResult != 406) {
				// track money and reputation
				if ( (gGameType != 552) 
				&&  	 (gGameType != 553) ) {
					playerstat_dayPokerEarnings += (gGameMoney - gGameValue);
					gTotalPlayerMoney += gGameMoney;
				}

				if ( (gGameType == 552) 
				||  	 (gGameType == 553) ) {
					playerstat_isFirstTransport = false;
					gTotalPlayerMoney += gGameValue;
				}

				// Results 401, 402 and 403 in games other than type 551 add 15, 10 and 5
				// reputation and bump the matching place counter.
				if (gPlayerGameResult == 401 && gGameType != 551) {
					gPlayerReputation[gCurrentTown] += 15;
					playerstat_firstPlaces++;
				}

				if (gPlayerGameResult == 402 && gGameType != 551) {
					gPlayerReputation[gCurrentTown] += 10;
					playerstat_secondPlaces++;
				}

				if (gPlayerGameResult == 403 && gGameType != 551) {
					gPlayerReputation[gCurrentTown] += 5;
					playerstat_thirdPlaces++;
				}
				
				// A transport win lifts transport to this town's tier + 501 unless it is already
				// there or higher.
				if (playerstat_transportJustWon) {
					int nring = townData[gCurrentTown][1]+500;
					if (playerstat_currentTransport < nring + 1) {
						// won new transport
						playerstat_currentTransport = nring + 1;
						playerstat_ringUnlocked++;
					}
				}
			} else {
				// player lost
				if (gGameType == 551) {
					playerstat_dayPokerEarnings -= (gGameValue - gGameMoney);
					gTotalPlayerMoney += gGameMoney;
				} else {
					playerstat_dayPokerEarnings -= gGameValue;
				}
			}

			// build talk box
			SetEndGameTalkText();
			Menus.PopupInit(2);
			Menus.PopupAddLines(gTalkBoxText);
			Menus.PopupActivate(-1, -1);
			
			gPlayerGameResult = 400;
		} else {
			playerstat_transportJustLost = false;
		}


		// gNextDay comes from PrepareNextDay: clear day-complete and all 93 played-today flags.
		if (gNextDay) {
			// reset day flags
			gNextDay = false;
			gIsDayComplete = false;
			for (i = 0; i < 93; ++i) {
				gHasPlayedToday[i] = false;
			}
		}

		transportGameActive = false;
		cashGameActive = false;
		finalGameActive = false;

		if (gIsDayComplete) {
			dayOver = true;
		} else {
			// Always active
			activeHosts[saloonHouse] = true;
			SetGameAmount(saloonHouse);
		
			// Cash host: a random house other than saloon, transport and final, with house 0 in
			// place of final in town 0; the loop retries until one fits, so the town needs such a
			// house.
			if (gPlayerReputation[gCurrentTown] >= 40) {
				// Activate a cash game
				ti = finalHouse;
				if (gCurrentTown == 0) {
					// First town is an exception
					ti = 0;
				}
				i = -1;
				while (i == -1) {
					i = App.randomInt(numHouses);
					if (i == saloonHouse || i == transportHouse || i == ti) {
						i = -1;
					}
				}
				activeHosts[i] = true;
				SetGameAmount(i);
				cashGameActive = true;
			}
		}
			
		if (gCurrentTown == 0) {
			activeHosts[0] = false;
		}

		// Activate transport game?
		te = townData[gCurrentTown][1];
		if (playerstat_currentTransport < te + 500 + 1) {
			// allow transport game
			transportGameActive = true;
			
			for (ti = 0; ti < 13; ti++) {
				if (townData[ti][1] <= te) {
					if (townstat_player_town[ti] == false) {
						// Not yet all won
						transportGameActive = false;
					}
				}
			}
		
			if (transportHouse < 0) {
				// no transport house
				transportGameActive = false;
			}
		} else {
			transportGameActive = false;
		}
		if (transportGameActive) {
			if (!gIsDayComplete) {
				activeHosts[transportHouse] = true;
				SetGameAmount(transportHouse);
			}
		}

		// Final game: only while not yet governor and all 13 towns are owned.
		if (playerstat_isGovernorOfPoker == false) {
			finalGameActive = true;

			// check for all cities won
			for (ti = 0; ti < 13; ti++) {
				if (!townstat_player_town[ti]) {
					// Not yet won all
					finalGameActive = false;
				}
			}
		}
		if (finalGameActive) {
			if (!gIsDayComplete && finalHouse >= 0) {
				activeHosts[finalHouse] = true;
				SetGameAmount(finalHouse);
			}
		}

		// Hosts already played today are inactive
		ti = townData[gCurrentTown][3];
		for (i = 0; i < townData[gCurrentTown][2]; i++) {
			if (gHasPlayedToday[ti + i]) {
				activeHosts[i] = false;
			}
		}

		UpdatePlayerData();
		setHudStrings();
	}
	
	/**
	 * Requests the shared, per-town building and player graphics and flags setup for the next
	 * Update; gPlayerSex 300 selects sheet 45, otherwise 46.
	 */
	public final void Load() {
		Gfx.ClearRequestedGFX();
		Gfx.RequestListedGFX(townGFX, 0);
		// buildings
		Gfx.RequestGFX(47+gCurrentTown);
		Gfx.RequestGFX(60+gCurrentTown);
		// player
		if (gPlayerSex == 300) {
			playerImg = 45;
		} else {
			playerImg = 46;
		}
		Gfx.RequestGFX(playerImg);
		bInitAfterLoad = true;
	}
	
	/**
	 * Advances the day: counts unlocked medals to get today's new ones, adds the daily income of
	 * every owned house in all towns to cash, and sets gNextDay so the next InitializeDay resets
	 * the day flags.
	 */
	public final void PrepareNextDay() {
		App.debug("PrepareNextDay()");
		// increment day counter
		gCurrentDay++;

		// count unlocked medals
		int i = 0;
		for (int ta = 0; ta < 24; ta++){
			if (playerstat_medalsUnlocked[ta]) i++;
		}
		playerstat_dayRewardsEarned = i - playerstat_totalMedalsUnlocked; // get difference for display
		playerstat_totalMedalsUnlocked = i;

		// Accumulated property values
		playerstat_dayHouseEarnings = 0;
		
		// Daily house earnings
		for (int ti = 0; ti < 13; ti++) {
			short te = townData[ti][3];
			for (int tx = 0; tx < townData[ti][2]; tx++) {
				// add to earnings
				if (gHouseOwned[te + tx]) {
					playerstat_dayHouseEarnings += getHouseIncome(ti, tx);
				}
			}
		}

		gTotalPlayerMoney += playerstat_dayHouseEarnings;

		gNextDay = true;
	}
    
    /// <summary> Builds the text for the end of poker game talk box. </summary>
    public final void SetEndGameTalkText()
	{
		// For type 551, gGameMoney becomes the net result, whose sign picks the message below; bal
		// shows its size.
		if (gGameType == 551) {
			// private room
			gGameMoney -= gGameValue;
		}
		
		String bal = String.valueOf(Math.abs(gGameMoney));
		String bid = String.valueOf(gGameValue);

		// Text by room: saloon, final, transport, and otherwise a win, loss or even message for
		// the net balance.
		if( gActiveGameRoom == saloonHouse )
		{
			if( gPlayerGameResult != 406 )
			{
				gTalkBoxText = App.ReplaceString( App.dictionary( 200 ), "[balance]", bal );
			}
			else
			{
				gTalkBoxText = App.ReplaceString( App.dictionary( 201 ), "[balance]", bid );
			}
			
			gTalkBoxText = App.ReplaceString( gTalkBoxText, "[playerName]", gUserName );
		}
		else if( gActiveGameRoom == finalHouse )
		{
			if( gPlayerGameResult != 406 )
			{
				gTalkBoxText = App.ReplaceString( App.dictionary( 207 ), "[playerName]", gUserName );
			}
			else
			{
				gTalkBoxText = App.dictionary( 208 );
			}
		}
		else if( gActiveGameRoom == transportHouse )
		{
			if( gPlayerGameResult != 406 )
			{
				gTalkBoxText = App.ReplaceString( App.dictionary( 202 ), "[transporttype]", GetTransportName( playerstat_currentTransport ) );
			}
			else
			{
				gTalkBoxText = App.dictionary( 203 );
			}
		}
		else
		{
			if( gGameMoney < 0 )
			{
				gTalkBoxText = App.ReplaceString( App.dictionary( 198 ), "[balance]", bal );
			}
			else if( gGameMoney > 0 )
			{
				gTalkBoxText = App.ReplaceString( App.dictionary( 197 ), "[balance]", bal );
			}
			else // even
			{
				gTalkBoxText = App.dictionary( 197 );
			}
			
			gTalkBoxText = App.ReplaceString( gTalkBoxText, "[playerName]", gUserName );
		}
    }
    
    /// <summary> Builds the appropriate text for a talk box. </summary>
    public final void SetPeopleTalkText(boolean isDrawTalkText)
	{
		// Without an active game the first matching case wins: day over, first tournament, cash or
		// transport hints each shown once, transport news, else a random greeting; below
		// reputation 50, entry 113 replaces the player name.
		if (isDrawTalkText == false) {
			if (dayOver) {
				gTalkBoxText = App.dictionary(187);
				dayOver = false;
			} else if (playerstat_isFirstTournament && activeHosts[saloonHouse]) {
				playerstat_isFirstTournament = false;
				gTalkBoxText = App.dictionary(188);
			} else if (playerstat_isFirstCashGame && cashGameActive) {
				playerstat_isFirstCashGame = false;
				gTalkBoxText = App.dictionary(189);
			} else if (playerstat_isFirstTransport && transportGameActive) {
				playerstat_isFirstTransport = false;
				gTalkBoxText = App.dictionary(190);
			} else if (playerstat_transportJustWon) {
				playerstat_transportJustLost = false;
				gTalkBoxText = App.ReplaceString( App.dictionary( 202 ), "[transporttype]", GetTransportName( playerstat_currentTransport ) );
			} else if (playerstat_transportJustLost) {
				playerstat_transportJustLost = false;
				gTalkBoxText = App.dictionary(203);
			} else {
				String name;
				if( gPlayerReputation[gCurrentTown] < 50 )
				{
					name = App.dictionary( 113 );
				}
				else
				{
					name = gUserName;
				}
				gTalkBoxText = App.dictionary( App.randomInt( 7 ) + 118 ) + " " + name + ",\n" + App.dictionary( App.randomInt( 34 ) + 153 );
			}
		} else {
			// With an active host the text names the stake, or, when it can't be afforded, the
			// saloon's current stake or the town's minimum stake for the other rooms.
			String name1;
			String bal = String.valueOf(gGameMoney);
			
			name1 = GetTransportName(playerstat_currentTransport + 1);

			if (gActiveGameRoom == saloonHouse) {
				if (notEnoughMoney) {
					String money = "$" + currentGameValue[saloonHouse];
					gTalkBoxText = App.ReplaceString(App.dictionary(204), "[money]", money);
				} else {
					gTalkBoxText = App.ReplaceString(App.dictionary(194), "[buyIn]", bal);
				}
			} else if (gActiveGameRoom == finalHouse) {
				gTalkBoxText = App.ReplaceString(App.dictionary(209), "[playerName]", gUserName);
			} else if (gActiveGameRoom == transportHouse) {
				if (notEnoughMoney) {
					String money = "$" + townData[gCurrentTown][10];
					gTalkBoxText = App.ReplaceString(App.dictionary(206), "[money]", money);
				} else {
					gTalkBoxText = App.ReplaceString(App.dictionary(196), "[price]", bal);
				}
				gTalkBoxText = App.ReplaceString(gTalkBoxText, "[transporttype]", name1);
			} else {
				if(notEnoughMoney) {
					String money = "$" + townData[gCurrentTown][7];
					gTalkBoxText = App.ReplaceString(App.dictionary(205), "[money]", money);
				} else {
					gTalkBoxText = App.ReplaceString(App.dictionary(195), "[entryCash]", bal);
				}
			}
		}
    }
    
	/** Displays relevant win/lose/stats message depending on case */
	public final void ShowResultScreen(int result)
	{
		Town.gResult = result;
		App.setGameState(12);
	}
    
    public final void Unload() {
    }
    
    // Updates the town objects
    public final void Update() {
		// First Update after Load builds the town and then forces the town view, which also sets
		// the softkeys and stops the flash.
		if (bInitAfterLoad) {
			initializeTownMap();
			bInitAfterLoad = false;
			setMapView(false);
		}
		
		if (bMapView) {
			UpdateMapTexas();
		} else {
			UpdateTown();
		}
    }
 
    // Updates the player stats when player data changes
    public final void UpdatePlayerData() {

    	// Recounts owned towns from townstat_player_town and copies cash into playerstat_cash.
    	playerstat_cities = 0;
		// count towns obtained
		for (int ti = 0; ti < 13; ti++) {
			if (townstat_player_town[ti]) {
				playerstat_cities++;
			}
		}
		playerstat_cash = gTotalPlayerMoney;
    }
    
	/** Return a property's daily income */
	public final int getHouseIncome(int houseID)
	{
		return getHouseIncome(gCurrentTown, houseID);
	}

	/**
	 * E.g. value 500 gives (6000+299)/300=20 in town 0 and (4000+299)/300=14 elsewhere.
	 */
	public final int getHouseIncome(int town, int houseID) {
		// 12/300 of the value in the first town, 8/300 elsewhere, rounded up
		return ((town == 0 ? 12 : 8 )
				* getHouseValue(town, houseID) + 299) / 300;
	}
	
	public final int getHouseValue(int houseID) {
		return getHouseValue(gCurrentTown, houseID);
	}

	/**
	 * Value is the low 12 bits of the house's flag slot, plus 100 for a saloon and 70 for a
	 * transport house; e.g. 0x1000|250 gives 350.
	 */
	public final int getHouseValue(int town, int houseID) {
		int validFlags = townData[town][(houseID*2) + 27];
		int r = validFlags & 0x0fff;
		if ((validFlags & 0x1000) != 0) {
			// saloon
			r += 100;
		}
		if ((validFlags & 0x2000) != 0) {
			// transport house
			r += 70;
		}
		return r;
	}
	
	/**
	 * Opening the map puts the cursor on the current town and resets mapDrawCnt so the transport
	 * icon reloads; both directions set the softkeys and stop any flash.
	 */
	public final void setMapView(boolean b) {
		bMapView = b;
		if (this.bMapView) {
			mapCursor = gCurrentTown;
			App.SetSoftkeyTags(1, 31);
			mapDrawCnt = 0;
		} else {
			App.SetSoftkeyTags(0, 0);
		}
		flashCount = 0;
	}

}
