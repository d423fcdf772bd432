/*
 * Runs the town street screen and the Texas map screen. Update hands each frame to UpdateTown or
 * UpdateMapTexas, and Draw hands it to DrawTown or DrawMapTexas, both chosen by bMapView, which
 * only setMapView switches. Load queues the graphics and sets bInitAfterLoad, so the next Update
 * parses the town's asset into tile rows, sprites, building cursor boxes and a sorted list of
 * travel stops, and then calls InitializeDay. InitializeDay settles any game just played and
 * decides which houses host games today and at what stake. Buying, selling and starting games all
 * go through popup results in UpdateTown, which change the money, reputation and ownership state
 * inherited from Globals.
 */
package c2ma.android.GovernorOfPoker.hvga1;

import javax.microedition.lcdui.Graphics;

/**
 * Reads and writes shared game state such as townData, gHouseOwned, gTotalPlayerMoney and the
 * playerstat_ fields, none of which are declared here, so they come from Globals or its ancestors.
 */
public class Town extends Globals
{
	// -------------------------------
	// MapTexas style world
	// -------------------------------

	private static final int FLAG_BUILDING	= 256;
	/**
	 * Each flag bit is combined with a frame number in the low 6 bits, which are masked with 0x3f,
	 * so an image value of 256 + 5 is a building drawn with frame 5. In travel entries the low 8
	 * bits hold a sprite index instead.
	 */
	private static final int FLAG_VILLAGER	= 512;
	private static final int FLAG_SCENERY	= 1024;
	/**
	 * DrawTown turns this bit into draw flag 512 for the sprite.
	 */
	private static final int FLAG_FLIPX		= 4096;
	
	private static final int MAPDATA_VERSION	= 2;
	/**
	 * Sizes buildCursorXY at four ints per building, so at most 12 cursor boxes fit.
	 */
	private static final int MAX_BUILDINGS		= 12;
	/**
	 * Capacity of travelList; the town's buildings and villagers plus the two road ends must fit
	 * within 32 entries.
	 */
	private static final int MAX_TRAVEL			= 32;
	
	/**
	 * Graphic ids that Load requests for every town; the per-town land and house images and the
	 * player image are requested separately.
	 */
	public static short[] townGFX = { 40, 41, 44, 42, 43, 77, 78, 79, 75, 82, 83, 14, 13, 12, 18, 15, 22, 23, 24, 25, 8, 9 };

	/**
	 * True while the Texas map replaces the street; both Draw and Update branch on it.
	 */
	private boolean		bMapView;
	
	/**
	 * Top-left screen position of the Texas map image, set in initializeTownMap so the map is
	 * centred horizontally.
	 */
	private int			mapX, mapY;
	private int			mapW, mapH;
	/**
	 * Box of the reputation bar, measured from the left and top edges of the reputation strip.
	 */
	private int			raiseX, raiseY, raiseW, raiseH;
	/**
	 * topStripX and topStripY give the strip origin, topEdge the inset of the inner tile inside a
	 * strip, and texasXfix an x offset added to every town position on the map.
	 */
	private int			topStripX, topStripY, topEdge, texasXfix;
	/**
	 * Graphic id of the transport picture on the map; UpdateMapTexas sets it on the first update
	 * after the map's first draw.
	 */
	private int			mapTransport;
	
	/**
	 * Index 0 to 12 of the town highlighted on the map.
	 */
	private int			mapCursor=0;
	private int			cursorSelected;
	/**
	 * flashCount holds the remaining flash steps after a ring unlock, and flashWait the time left
	 * in the current step.
	 */
	private int			flashCount, flashWait;
	/**
	 * One flash is FLASH_COUNT steps, each lasting FLASH_TIME units of App.time_taken; because the
	 * count is even, the flash ends on a step that shows the colours in full.
	 */
	private static final int FLASH_COUNT = 10;
	private static final int FLASH_TIME  = 200;
	
	/**
	 * Frame numbers within image 25 used for the town circles.
	 */
	private static final int MAPCIRCLE_OWNED	= 0;
	private static final int MAPCIRCLE_GREEN	= 1;
	private static final int MAPCIRCLE_PURPLE	= 2;
	private static final int MAPCIRCLE_RED		= 3;
	private static final int MAPCIRCLE_YELLOW	= 4;
	private static final int MAPCIRCLE_ORANGE	= 5;
	private static final int MAPCIRCLE_LOCKED	= 6;
	
	/**
	 * Maps a town level of 0 to 4 to its circle frame: level 0 red, 1 orange, 2 yellow, 3 purple,
	 * 4 green. It is indexed by the level in townData, which must stay within 0 to 4.
	 */
	private static int[] mapCircle = { MAPCIRCLE_RED, MAPCIRCLE_ORANGE, MAPCIRCLE_YELLOW, MAPCIRCLE_PURPLE, MAPCIRCLE_GREEN };
	
	/**
	 * Counts map draws since the map view opened; UpdateMapTexas loads the transport picture when
	 * the count equals 1.
	 */
	private int			mapDrawCnt;
	
	/**
	 * Which screen is painted depends only on bMapView.
	 */
	public final void Draw(Graphics g)
	{
		if (bMapView)
		{
			DrawMapTexas(g);
		}
		else
		{
			DrawTown(g);
		}
	}
	
	/**
	 * Paints the map background, then the transport picture, then one circle per town coloured by
	 * ownership and reachable level, with the cursor marker over mapCursor.
	 */
	private void DrawMapTexas(Graphics g)
	{
		// Image 22 is the ready-made map picture; without it, the outline and the town names are
		// drawn from the coordinate tables instead.
		if (Gfx.IsLoaded(22))
		{
			// Draw Western border pattern
			
			if ((mapX>0) || (mapY>0) || (mapY+mapH<App.canvas_height))
			{
				// The border tile is only needed when the map picture leaves part of the screen
				// uncovered, which the test above detects through a positive mapX or mapY or a map
				// that ends above the bottom edge.
				if (Gfx.IsLoaded(23))
				{
					BoxImage tile = Gfx.image[23];
					int w = tile.getWidth();
					int h = tile.getHeight();
					// Tiles are laid from the top-left corner in steps of the tile size until the
					// canvas is covered, so the last row and column may hang past the edge.
					for (int y=0; y<App.canvas_height; y+=h)
					{
						for (int x=0; x<App.canvas_width; x+=w)
						{
							tile.draw(g, x, y, 0);
						}
					}
				}
			}
			
			// Draw basic Texas background
			
			Gfx.image[22].draw(g, mapX, mapY, 0);
		}
		else
		{
			// Generate Texas image
			
			g.setColor(191, 96, 0);
			// Brown fill over the whole canvas is the background for the generated outline.
			g.fillRect(0, 0, App.canvas_width, App.canvas_height);
			
			g.setColor(0,0,0);
			// The line list holds x,y pairs, and a negative value breaks the polyline so the pair
			// after it starts a new run rather than joining the previous point.
			int[] xy = getTexasMapLines();
			int x1=-1, y1=-1;
			// The loop stops one short of the end so xy[i+1] exists for each pair, and the extra
			// i++ inside skips the y just consumed. For a tail of -1, a, b, c, d, the -1 resets,
			// (a,b) becomes the start point and (c,d) draws one segment.
			for (int i=0; i<xy.length-1; i++)
			{
				// A negative entry clears the start point, so the next pair only sets a new start.
				if (xy[i]<0)
				{
					x1 = -1;
					y1 = -1;
				}
				else if ((x1<0) || (y1<0))
				{
					// The first pair after a break only records the start point and draws nothing.
					if (xy.length>i+1)
					{
						x1 = xy[i];
						y1 = xy[i+1];
						i++;
					}
				}
				else
				{
					if (xy.length>i+1)
					{
						// Joins the previous point to this one, both offset by the map origin;
						// this point then becomes the start of the next segment.
						g.drawLine(x1+mapX,y1+mapY,xy[i]+mapX,xy[i+1]+mapY);
						x1 = xy[i];
						y1 = xy[i+1];
						i++;
					}
				}
			}
			
			// Draw text for each town
			
			int[]   anchor = { 2, 2, 2, 33, 2, 33, 1, 10, 10, 33, 40, 40, 2 };
			// Labels are pushed away from each town position by the circle image's width or
			// height, depending on the town's anchor value.
			int w = Gfx.image[25].getWidth();
			int h = Gfx.image[25].getHeight();
			
			BoxFont font;
			// Font 5 turns each upper-cased town name into glyph data, which is stored in townStr
			// before drawing.
			font = Gfx.hfont[5];
			
			// Handles 13 towns, each with an x and a y entry in the position table.
			for (int i=0; i<13; i++)
			{
				// Cache string image
				
				townStr = font.getFromString(App.dictionary(townData[i][0]).toUpperCase());
				
				// With the current selector, getTexasMapXY builds a fresh shifted copy on each
				// call, so this runs once per label.
				int[] pos = getTexasMapXY();
				// (i<<1) picks town i's x entry and +1 its y entry.
				int tX = mapX + pos[(i<<1)+0] + texasXfix;
				int tY = mapY + pos[(i<<1)+1];
				
				// Anchor 2 moves the label right by a full circle width, 33 by half a width, 10
				// left by half a width and 1 down by a circle height; 40 leaves it in place. With
				// a 16 pixel circle, anchor 33 shifts the text 8 pixels right.
				if (anchor[i]==2)		tX += w;			
				else if (anchor[i]==33)		tX += w>>1;
				else if (anchor[i]==10)		tX -= w>>1;
				else if (anchor[i]==1)		tY += h;
				else if (anchor[i]==2)		tX += w;
				
				// The same anchor value is also passed to drawString as its anchor argument.
				Gfx.hfont[5].drawString(g, townStr, tX, tY, anchor[i], false);
			}
		}
		
		// DRAW BY TRANSPORT TYPE
		
		if (Gfx.IsLoaded(mapTransport))
		{
			// The transport picture sits 1/32 of the canvas width in from the left, with its y
			// taken as one strip image 77 height above the bottom, and it is drawn with anchor
			// value 32.
			int x = App.canvas_width>>5;
			
			Gfx.image[mapTransport].draw(g, 
					x + 0,
					App.canvas_height - Gfx.image[77].getHeight(),
					32);
		}
		
		// Draw town circles
		
		int tx=0, ty=0;
		
		// Town levels are compared with currentTransport minus 500, so a transport value of 502
		// shows colours for levels up to 2.
		int maxTransport = playerstat_currentTransport - 500;
		// While a flash runs, an odd flashCount lowers the limit by one, which hides the newest
		// level's colour on alternate steps.
		if ((flashCount&1)!=0)
		{
			maxTransport--;
		}
		
		int[] pos = getTexasMapXY();
		for (int i=0; i<13; i++)
		{
			// townData[i][1] is the town's level, which also indexes mapCircle.
			int townLevel = townData[i][1];
			
			// Uses the same position formula as the tap hit test in UpdateMapTexas, so taps line
			// up with the drawn circles.
			tx = mapX + pos[(i<<1)+0] + texasXfix + BoxALMidlet.iInfMagicNumber2;
			ty = mapY + pos[(i<<1)+1];
			
			// Owned towns get the owned frame even above the reachable level; unowned towns above
			// it stay locked.
			int c = MAPCIRCLE_LOCKED;
			if (townstat_player_town[i])
			{
				c = MAPCIRCLE_OWNED;
			}
			else
			{
				if (townLevel <= maxTransport)
				{
					c = mapCircle[townLevel];
				}
			}
			
			// Frame c of image 25 selects the circle colour.
			Gfx.image[25].draw(g, tx, ty, c, 0);
			
			if (i==mapCursor)
			{
				// Marker image 24 is drawn over the cursor town with anchor value 3.
				Gfx.image[24].draw(g, 0+tx, 0+ty, 3);
			}
		}
		
		// Counted so that UpdateMapTexas can act once, after the first draw.
		mapDrawCnt++;
	}
	
	/**
	 * Paints the street in this order: ground tiles, the selector of the current travel stop,
	 * sprites in stored order with the player inserted by y, the road ends and edge decorations,
	 * then the header and the two footer strips.
	 */
	private void DrawTown(Graphics g)
	{
		int r;
		
		// Rows run from the top until past the bottom of the screen or out of map rows; columns
		// carry on past mapWidth until the screen width is filled.
		r = 0; for (int y=0; (y-scrollY<App.canvas_height)&(r<mapHeight); y+=mapTileSize, r++)
		{
			int c = 0; for (int x=0; x-scrollX<App.canvas_width;)
			{
				// Set tile frame based on whether we're in game area or dead space
				
				int frame;
				// Inside the map the tile comes from mapData; beyond its right edge a pattern
				// derived from row, column and mapData[0][0] fills the gap.
				if (c<mapWidth)
				{
					frame = mapData[r][c];
				}
				else
				{
					// For r=2, c=10 and mapData[0][0]=1, 13%4 gives 1, which is kept; results of 2
					// or 3 become 8 or 9. On row 4, outside town 9, the frame is replaced by 4
					// plus frame%3, so 0, 1, 8 or 9 become 4, 5, 6 or 4.
					frame = (r+c+mapData[0][0])%4;
					if (frame>1)	frame += 6;
					if ((r==4) && (gCurrentTown!=9))	frame = 4+(frame%3);
				}
				
				// Draw ground tile
				
				Gfx.image[40].draw(g, x-scrollX, y-scrollY, frame, 0);
				x += mapTileSize;
				c++;
			}
		}

		int x1, x2, y1, y2;
		int t;
		
		// travelSpr is either a flag plus a sprite index, or 0 or 1 for the left and right road
		// ends; the selector box is chosen accordingly.
		if ((travelSpr&FLAG_BUILDING)!=0)
		{
			// For buildings spriteOrder is 1-based, and 0 means the building has no cursor box, so
			// no selector is drawn.
			t = spriteOrder[travelSpr&255];
			if (t>0)
			{
				t--;
				drawBuildSelector(g, t, 0xffff00);
			}
		}
		else if ((travelSpr&FLAG_VILLAGER)!=0)
		{
			drawVillagerSelector(g, travelSpr&255, 0xffff00);
		}
		else
		{
			// Road end boxes are three quarters of a tile wide and one tile tall, on map row 4
			// shifted down by mapYoffset.
			int width = (mapTileSize*3) / 4;
			
			y1 = mapYoffset + mapTileSize*4 - scrollY;
			y2 = mapYoffset + mapTileSize*5 - scrollY;

			if (travelSpr==1)
			{
				// When the town is narrower than the screen, the right box hugs the screen edge;
				// otherwise it sits 3 pixels inside the map's right end.
				if (mapWidth*mapTileSize < App.canvas_width)
				{
					x2 = App.canvas_width;
					x1 = x2 - width;
				}
				else
				{
					x2 = mapWidth*mapTileSize - 3 - scrollX;
					x1 = x2 - width;
				}
			}
			else
			{
				// The left box starts 1 pixel in from the map's left edge.
				x1 = 1 - scrollX;
				x2 = x1 + width;
			}
			
			drawSelector(g, x1, y1, x2, y2, 0xffff00);
		}
		
		// Draw all sprites
		
		int x, y;
		int i;
		int fr;
		// Per-town land and house images sit at 47 and 60 plus the town index, the same ids Load
		// requests.
		BoxImage bg_land  = Gfx.image[47 + gCurrentTown];
		BoxImage bg_house = Gfx.image[60 + gCurrentTown];
		// Stays true until the player is painted. The player is drawn just before the first sprite
		// lower than it, which layers correctly when sprites are stored in rising y order.
		boolean bPlayerDrawn = true;

		for (int s=0; s<numSprites; s++)
		{
			// Draw hero if needed
			
			if (bPlayerDrawn && (spriteY[s]>playerY))
			{
				Gfx.image[playerImg].draw(g, playerX-scrollX, playerY-scrollY, playerFrame, 0);
				bPlayerDrawn = false;
			}
			
			i  = spriteImage[s];
			x  = spriteX[s]-scrollX;
			y  = spriteY[s]-scrollY;
			fr = 0;
			
			// Draw all sprites based on sprite type
			
			if ((i & FLAG_FLIPX)!=0)
			{
				// Bit 512 is the draw flag passed for FLAG_FLIPX sprites.
				fr |= 512;
			}
			
			if ((i & FLAG_BUILDING)!=0)
			{
				i =  i & 0x3f;
				if (i>=0)
				{
					bg_land.draw(g, x, y, i, fr);
				}
				
				// spriteOrder minus one is the building's house number; adding
				// townData[gCurrentTown][3] turns it into the global index into gHouseOwned.
				t = spriteOrder[s]-1;
				if (t>=0)
				{
					t  = t+townData[gCurrentTown][3];

					// An owned house gets the house image frame drawn over its land frame.
					if (gHouseOwned[t])
					{
						bg_house.draw(g, x, y, i, fr);
					}
				}
			}
			else if ((i & FLAG_VILLAGER)!=0)
			{
				// Villagers use frame i&0x3f of image 44.
				Gfx.image[44].draw(g, x, y, i&0x3f, fr);
				
				// For villagers, spriteOrder minus one is the house they host for, and -1 means
				// they host none.
				t = spriteOrder[s]-1;
				
				// Active hosts get a marker cycling through 8 frames with App.frameCount, raised
				// by size_data[8] above the villager.
				if ((t>=0) && activeHosts[t])
				{
					// Draw rotating '!' over all people available for poker games
					
					Gfx.image[43].draw(g, x, y-Gfx.size_data[8], App.frameCount&7, 33);
				}
			}
			else if ((i & FLAG_SCENERY)!=0)
			{
				// Scenery uses frame i&0x3f of image 41; sprites with none of the three flags are
				// not drawn.
				Gfx.image[41].draw(g, x, y, i&0x3f, fr);
			}
		}
		// Covers the case where no sprite is lower than the player, including a town with no
		// sprites.
		if (bPlayerDrawn)
		{
			Gfx.image[playerImg].draw(g, playerX-scrollX, playerY-scrollY, playerFrame, 0);
		}
		
		// Draw left end of the road
		
		int roadY = mapYoffset + mapTileSize*4 - scrollY;
		// The road start is drawn at the map's left edge on row 4; the right end uses frame 1 with
		// flag 8.
		Gfx.image[42].draw(g, 0-scrollX, roadY, 0, 0);
		if (mapWidth*mapTileSize < App.canvas_width)
		{
			// Number of whole tiles between the map's right end and the screen edge. With a 320
			// wide canvas, 32 pixel tiles and 8 columns this is 2, giving 4 decorations; when it
			// is 0 the loop is skipped, so the modulus below never divides by zero.
			int edges = (App.canvas_width/mapTileSize) - mapWidth;

			// Draw random small cacti and rocks on edges
			
			int n = edges*2;
			for (int k=0; k<n; k++)
			{
				// Positions come from the town index and the loop counter, so each town gets the
				// same layout on every frame. For town 1, edges 2 and k=3, k2 is 8, giving frame 8
				// and x = ((1+6)%2) tiles past the map's width.
				int k2 = (gCurrentTown + 1) * k + edges;
				fr = k2 % 15;
				// Frames 9 to 11 are moved down to 6 to 8.
				if ((fr>=9) && (fr<=11))	fr -= 3;
				
				x = (((gCurrentTown + k*2) % edges) * mapTileSize) + (mapWidth*mapTileSize);
				// Wrapping by the canvas height minus two tiles and adding one tile keeps y
				// between one tile from the top and one tile above the bottom.
				y = (((k*edges) + (gCurrentTown + k)*mapTileSize) % (App.canvas_height-(mapTileSize*2))) + mapTileSize;
				Gfx.image[41].draw(g, x, y, fr, 0);
			}
		}

		// Draw right end of the road
		
		if (mapWidth*mapTileSize < App.canvas_width)
		{
			// In a narrow town the right road end is pinned to the screen edge and ignores
			// scrolling.
			Gfx.image[42].draw(g, App.canvas_width, roadY, 1, 8);
		}
		else
		{
			Gfx.image[42].draw(g, mapWidth*mapTileSize-scrollX, roadY, 1, 8);
		}
		
		//---------------

		int fontBody, fontSmall;
		// With a single medium font both texts use font 2; otherwise body text uses 3 and small
		// text 1.
		if (Config.SINGLE_MEDIUM_FONT)
		{
			fontBody  = 2;
			fontSmall = 2;
		}
		else
		{
			fontBody  = 3;
			fontSmall = 1;
		}

		// size_data[12] is the vertical offset added to all strip text.
		int fh = Gfx.size_data[12];
		
		int x0, y0;
		int w0;
		
		//---------------
		// HEADER
		//---------------
		
		x0 = topStripX;
		y0 = topStripY;
		
		// Header strip: outer tile 77 spans the width and inner tile 79 is inset by gap on each
		// side, with the town name on the left and the day on the right.
		Gfx.drawTiledImage(g, 77, x0, y0, App.canvas_width-x0);
		// Half the height difference centres the inner tile vertically.
		int gap = (Gfx.image[77].getHeight() - Gfx.image[79].getHeight())>>1;
		Gfx.drawTiledImage(g, 79, x0+gap, y0+gap, App.canvas_width-x0-(gap<<1));
		Gfx.hfont[fontBody].drawTextLine(g, townStr, x0+(topEdge<<1), y0+topEdge+fh, 0, null, 0, 0);
		// Right-aligned by subtracting the pre-measured dayStrLen from the inner strip's right
		// edge.
		Gfx.hfont[fontBody].drawTextLine(g, dayStr, (App.canvas_width-x0-(gap<<1))-dayStrLen, y0+topEdge+fh, 0, null, 0, 0);

		//---------------
		// FOOTER: REPUTATION
		//---------------
		
		x0 = topStripX;
		// The reputation strip sits one strip height above the bottom strip.
		y0 = botStripY2;
		
		Gfx.image[77].draw(g, x0, y0, 0);
		// The inner tile stops short of the bar image plus four edge insets.
		w0 = Gfx.image[77].getWidth()-Gfx.image[82].getWidth()-(topEdge<<2);
		Gfx.drawTiledImage(g, 79, x0+topEdge, y0+topEdge, w0);
		Gfx.hfont[fontBody].drawTextLine(g, repStr, x0+(topEdge<<1), y0+topEdge+fh, 0, null, 0, 0);
		
		Gfx.image[82].draw(g, x0+raiseX, y0+raiseY, 0);
		
		// The bar fill is reputation as a percentage of raiseW. With raiseW 80 and reputation 40
		// the fill is 32 pixels, and the remaining 48 are covered in black.
		w0 = (raiseW*gPlayerReputation[gCurrentTown])/100;
		// A reputation of 100 or more leaves the bar image fully shown.
		if (w0<raiseW)
		{
			g.setColor(0, 0, 0);
			g.fillRect(x0+raiseX+w0, y0+raiseY, raiseW-w0, raiseH);
		}
		
		// End caps are drawn at both ends of the bar, the right one with frame 1 and flag 8.
		Gfx.image[83].draw(g, topStripX+raiseX, y0+raiseY, 0, 0);
		Gfx.image[83].draw(g, topStripX+raiseX+raiseW, y0+raiseY, 1, 8);
		
		//---------------
		// FOOTER
		//---------------
		
		x0 = topStripX;
		y0 = botStripY;
		
		Gfx.drawTiledImage(g, 77, x0, y0, App.canvas_width-x0);
		Gfx.image[79].draw(g, x0+topEdge, y0+topEdge, 0);
		Gfx.hfont[fontBody].drawTextLine(g, cashStr, x0+(topEdge<<1), y0+topEdge+fh, 0, null, 0, 0);

		// Menu button image 75 is drawn with anchor value 8 at the right edge, vertically centred
		// in the bottom strip.
		int ww = Gfx.image[75].getWidth();
		int yy = (Gfx.image[77].getHeight()-Gfx.image[75].getHeight())>>1;
		Gfx.image[75].draw(g, App.canvas_width - x0-topEdge, yy+botStripY, 8);
		// The label's x centres menuStrW inside the button width ww, measured back from the right
		// edge.
		Gfx.hfont[fontSmall].drawTextLine(g, menuStr, App.canvas_width - x0-topEdge-((ww+menuStrW)>>1), y0+topEdge+fh, 0, null, 0, 0);
		
		if (Config.USE_POINTER)
		{
			yy = Gfx.image[75].getHeight();
			// A tap on the button sets App.tapKey to 1024 (0x400), which UpdateTown merges into
			// its keys and treats as the menu key.
			if (App.pointTapped(App.canvas_width - x0-topEdge-ww, (y0+(topEdge>>1)), App.canvas_width - x0-topEdge, yy+(y0+(topEdge>>1))))
			{
				App.tapKey = 1024;
			}
		}
	}
	
	// ------------------------------------------------------------------------
	// SetGameAmount - pick the stake for a host's game
	// ------------------------------------------------------------------------
	
	private void SetGameAmount(int house)
	{
		// The minimum and maximum stakes come from townData columns 4 and 5 for the saloon, 10 and
		// 11 for the transport house, and 7 and 8 for any other house.
		int amount;
		int max;
		
		if (house==saloonHouse)
		{
			amount = townData[gCurrentTown][4];
			max    = townData[gCurrentTown][5];
		}
		else if (house==transportHouse)
		{
			amount = townData[gCurrentTown][10];
			max    = townData[gCurrentTown][11];
		}
		else
		{
			amount = townData[gCurrentTown][7];
			max    = townData[gCurrentTown][8];
		}
		
		// Random stake in steps of 10, kept at the minimum if the player can't afford it
		
		int steps = (max-amount)/10;
		// A random multiple of ten from randomInt(steps) is added to the minimum. For a minimum of
		// 50 and a maximum of 100 there are 5 steps; a draw of 3 gives 80, unless 80 exceeds the
		// player's money, in which case the stake stays 50. A range under 10 leaves the minimum.
		if (steps>0)
		{
			int r = App.randomInt(steps)*10 + amount;
			if (r<=gTotalPlayerMoney)
			{
				amount = r;
			}
		}
		
		// currentGameValue is indexed by the town's house number and is sized by
		// initializeTownMap.
		currentGameValue[house] = amount;
	}
	
	// ------------------------------------------------------------------------
	// InitializeDay - called when first generating a town or returning to one
	// ------------------------------------------------------------------------
	
	public final void InitializeDay()
	{
		// Called at the end of initializeTownMap, so the house roles and the per-house arrays are
		// already set. Result 400 means no game is waiting to be settled.
		int i;
		
		App.debug("InitializeDay()");
		
		Snd.PlayMusic(2, true);

		GenerateScore();
		
		// If a game has just been played

		if (gPlayerGameResult!=400)
		{
			// Count tournaments played

			if (gGameType==550)
			{
				gTotalTournamentCount++;
			}
			// Global house index: the town's first house index townData[..][3] plus the room just
			// played.
			i = townData[gCurrentTown][3]+gActiveGameRoom;
			gHasPlayedToday[i] = true;
			
			// If the player lost the final game the houses of this town are lost
			
			if (gActiveGameRoom==finalHouse)
			{
				// After any game in the final house: a governor gets gameOver, which UpdateTown
				// then resets; otherwise every house of this town is marked unowned and town
				// ownership is cleared.
				if (playerstat_isGovernorOfPoker)
				{
					gameOver = true;
				}
				else
				{
					i = townData[gCurrentTown][2];
					int h = townData[gCurrentTown][3];
					for (int k=0; k<i; k++)
					{
						gHouseOwned[h+k] = false;
						playerstat_houses--;
					}
					townstat_user_houses[gCurrentTown] = 0;
					townstat_player_town[gCurrentTown] = false;
					UpdatePlayerData();
				}
			}
			
			// If player did not fold/lose (modify reputation etc)
			
			if (gPlayerGameResult!=406)
			{
				// Add winnings unless it was a transport or final game

				if ((gGameType!=552) && (gGameType!=553))
				{
					// Earnings count the net gain, winnings minus the stake, while the whole
					// gGameMoney is credited because the stake was already paid in UpdateTown's
					// case 103.
					playerstat_dayPokerEarnings += gGameMoney-gGameValue;
					gTotalPlayerMoney += gGameMoney;
				}
				
				// Transport and final games return the stake

				if ((gGameType==552) || (gGameType==553))
				{
					// For these two game types only the stake is returned; gGameMoney is not
					// added.
					playerstat_isFirstTransport	= false;
					gTotalPlayerMoney += gGameValue;
				}
				
				// Raise reputation for placings
				
				if ((gPlayerGameResult==401) && (gGameType!=551))
				{
					// Results 401, 402 and 403 add 15, 10 and 5 reputation, except for game type
					// 551.
					gPlayerReputation[gCurrentTown] += 15;
					playerstat_firstPlaces++;
				}
				if ((gPlayerGameResult==402) && (gGameType!=551))
				{
					gPlayerReputation[gCurrentTown] += 10;
					playerstat_secondPlaces++;
				}
				if ((gPlayerGameResult==403) && (gGameType!=551))
				{
					gPlayerReputation[gCurrentTown] += 5;
					playerstat_thirdPlaces++;
				}
				
				if (playerstat_transportJustWon)
				{
					// Winning a transport game raises currentTransport to 501 plus the town level,
					// so level 2 gives 503; a transport already at or above that value is left
					// alone.
					i = townData[gCurrentTown][1] + 500 + 1;
					if (playerstat_currentTransport < i)
					{
						playerstat_currentTransport = i;
						playerstat_ringUnlocked++;
					}
				}
			}
			else if (gGameType==551)
			{
				// Lost cash game: keep what is left of the stake
				
				playerstat_dayPokerEarnings -= (gGameValue-gGameMoney);
				// Game type 551 without a placing: earnings drop by the part of the stake lost,
				// and the remaining gGameMoney is paid back.
				gTotalPlayerMoney += gGameMoney;
			}
			else
			{
				// If player is losing tournament remove the full cost of the buy-in
				
				playerstat_dayPokerEarnings -= gGameValue;
			}
			
			// Must run before gPlayerGameResult is reset below, because the talk text depends on
			// the result.
			SetEndGameTalkText();
			
			// Popup type 2 shows the talk text and is activated with -1, -1, like the other
			// text-only popups.
			Menus.PopupInit(2);
			Menus.PopupAddLines(gTalkBoxText);
			Menus.PopupActivate(-1, -1);
			
			// Reset result flag
			
			gPlayerGameResult = 400;
		}
		else
		{
			playerstat_transportJustLost = false;
		}

		// Start of a new day: reset the played flags

		if (gNextDay)
		{
			// gNextDay, set by PrepareNextDay, clears the played flags of all 93 global houses
			// once.
			gNextDay = false;
			gIsDayComplete = false;

			for (i=0; i<93; i++)
			{
				gHasPlayedToday[i] = false;
			}
		}
		
		// Set which NPCs will be available for games

		transportGameActive = false;
		cashGameActive = false;
		finalGameActive = false;
		
		// If all games finished today don't update possible host state
		
		if (gIsDayComplete)
		{
			// dayOver makes the next villager talk use the day-over line in SetPeopleTalkText,
			// which then clears it.
			dayOver = true;
		}
		else
		{
			// Tournament game is always available

			activeHosts[saloonHouse] = true;
			
			SetGameAmount(saloonHouse);
			
			// Cash games - only available if reputation is high enough
			
			if (gPlayerReputation[gCurrentTown]>=40)
			{
				// The final house is excluded from the random cash host; in town 0, house 0 is
				// excluded instead.
				i = finalHouse;
				if (gCurrentTown==0)
				{
					i = 0;
				}
				
				// Randomly choose a building & add an extra 'host'
				
				int k = -1;
				// Redraws until the house is not the saloon, the transport house or the excluded
				// one; the town needs at least one such house for the loop to end.
				while (k==-1)
				{
					k = App.randomInt(numHouses);
					if ((k==saloonHouse) || (k==transportHouse) || (k==i))
					{
						k = -1;
					}
				}
				
				activeHosts[k] = true;
				SetGameAmount(k);
				
				cashGameActive = true;
			}
		}
		
		// House 0 of town 0 never hosts a game
		
		if (gCurrentTown==0)
		{
			activeHosts[0] = false;
		}
		
		// Transport games available only if the next transport isn't owned yet
		// AND all towns of this level or lower are owned
		
		int level = townData[gCurrentTown][1];
		
		// A town of level 2 offers a transport game only while currentTransport is below 503 and
		// only if every town of level 2 or lower is owned.
		if (playerstat_currentTransport < level+500+1)
		{
			transportGameActive = true;
			
			for (int t=0; t<13; t++)
			{	
				if (townData[t][1]<=level)
				{
					if (!townstat_player_town[t])
					{
						transportGameActive = false;
					}
				}
			}

			// A town without a transport house never offers one.
			if (transportHouse<0)
			{
				transportGameActive = false;
			}
		}
		else
		{
			transportGameActive = false;
		}
		
		// The host is only enabled on days still open, while transportGameActive itself stays set
		// for the tips in UpdateTown.
		if (transportGameActive && !gIsDayComplete && (transportHouse>=0))
		{
			activeHosts[transportHouse] = true;

			SetGameAmount(transportHouse);
		}
		
		// Games for the Final item when player is not gov of poker & owns all towns
		
		if (!playerstat_isGovernorOfPoker)
		{
			// Offered only while the player is not governor and all 13 towns are owned.
			finalGameActive = true;
			for (int t=0; t<13; t++)
			{
				if (!townstat_player_town[t])
				{
					finalGameActive = false;
				}
			}
		}
		
		if (finalGameActive && !gIsDayComplete && (finalHouse>=0))
		{
			activeHosts[finalHouse] = true;
	
			SetGameAmount(finalHouse);
		}
		
		// Hosts already played today are not available
		
		i = townData[gCurrentTown][3];
		// Runs last, so a house already played today is switched off even if it was enabled above.
		for (int k=0; k<townData[gCurrentTown][2]; k++)
		{
			if (gHasPlayedToday[i+k])
			{
				activeHosts[k] = false;
			}
		}
		
		UpdatePlayerData();
		
		setHudStrings();
	}	
	
	// ------------------------------------------------------------------------
	// Load
	// ------------------------------------------------------------------------
	
	public final void Load()
	{
		// Queues the common town graphics, the per-town land and house images and the player
		// image; the map itself is built on the next Update through bInitAfterLoad.
		Gfx.ClearRequestedGFX();
		
		Gfx.RequestListedGFX(townGFX, 0);
		Gfx.RequestGFX(47 + gCurrentTown);
		Gfx.RequestGFX(60 + gCurrentTown);
			
		// gPlayerSex 300 selects image 45, and any other value selects 46.
		if (gPlayerSex==300)
			playerImg = 45;
		else
			playerImg = 46;

		Gfx.RequestGFX(playerImg);
		
		bInitAfterLoad = true;
	}	
	
	// ------------------------------------------------------------------------
	// popupBuySellBuilding
	// ------------------------------------------------------------------------
	
	private		int buildCursorXY[];
	
	/**
	 * Builds the popup for house ho of this town: owner, price, income, then a sell prompt or a
	 * buy prompt. The popup returns 101 to buy or 102 to sell, and UpdateTown applies the result.
	 */
	private void popupBuySellBuilding(int ho)
	{
		houseID = ho;
		// houseID and houseIndex stay set after this call, because UpdateTown applies the purchase
		// or sale only once the popup closes.
		houseIndex = townData[gCurrentTown][3]+houseID;
		
		boolean owAlready = gHouseOwned[houseIndex];
		boolean canBuy;
		
		int i = getHouseValue(houseID);
		if (gTotalPlayerMoney>=i)
		{
			canBuy = true;
		}
		else
		{
			canBuy = false;
		}
		
		// An owned house shows gUserName as owner; an unowned one shows the name string from
		// townData column 28 plus twice the house number.
		if (owAlready)
		{
			Menus.PopupInit(1);
			Menus.PopupSetFont(6, 0);
			Menus.PopupAddLine(279);
			Menus.PopupSetFont(5, 0);
			Menus.PopupAddLine(gUserName);
		}
		else
		{
			Menus.PopupInit(0);
			Menus.PopupSetFont(6, 0);
			Menus.PopupAddLine(279);
			Menus.PopupSetFont(5, 0);
			Menus.PopupAddLine(townData[gCurrentTown][28+(houseID<<1)]);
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
		if (owAlready)
		{
			Menus.PopupAddLine(278);
			// Result 102 leads to the sale in UpdateTown.
			Menus.PopupActivate(102, 100);
		}
		else
		{
			Menus.PopupAddLine(277);
			if (canBuy)
			{
				Menus.PopupActivate(101, 100);
			}
			else
			{
				// When the player cannot pay, text 282 is added and the popup carries no purchase
				// result.
				Menus.PopupSetFont(5, 0);
				Menus.PopupAddLine(282);
				Menus.PopupActivate(-1, -1);
			}
		}
	}
	
	/**
	 * Converts the header and footer texts into glyph data for the HUD font and measures dayStr
	 * and menuStr for alignment; it is called again after money or ownership changes, so the
	 * strips show current values.
	 */
	private void setHudStrings()
	{
		BoxFont font;
		if (Config.SINGLE_MEDIUM_FONT)
		{
			font = Gfx.hfont[2];
		}
		else
		{
			font = Gfx.hfont[3];
		}
		
		townStr  = font.getFromString(App.dictionary(townData[gCurrentTown][0]).toUpperCase());
		dayStr   = font.getFromString(App.dictionary(75) + gCurrentDay);
		dayStrLen = font.getWidth(dayStr);
		repStr   = font.getFromString(App.dictionary(76));
		cashStr  = font.getFromString(App.dictionary(77) + gTotalPlayerMoney);
		menuStr  = font.getFromString(App.dictionary(290));
		menuStrW = font.getWidth(menuStr);
	}

	/**
	 * Pre-built glyph data and widths used by DrawTown's strips, filled by setHudStrings.
	 */
	private int menuStrW;
	private byte[] townStr;
	private byte[] dayStr;
	private int dayStrLen;
	private byte[] repStr;
	private byte[] cashStr;
	private byte[] menuStr;

	public final int getHouseIncome(int ho)
	{
		return getHouseIncome(gCurrentTown, ho);
	}
	
	/**
	 * Daily income is the house value times a percentage, divided by 300 and rounded up: 12 in
	 * town 0 and 8 elsewhere. A value of 300 in town 1 gives (2400+299)/300 = 8.
	 */
	public final int getHouseIncome(int town, int ho)
	{
		int result;

		result = getHouseValue(town, ho);
		
		int percent;
		if (town==0)
		{
			percent = 12;
		}
		else
		{
			percent = 8;
		}
		result = (result * percent + 299) / 300;
		
		return result;
	}

	public final int getHouseValue(int ho)
	{
		return getHouseValue(gCurrentTown, ho);
	}
	
	/**
	 * Reads the house's entry from townData column 27 plus twice the house number. The low 12 bits
	 * are the base price, bit 0x1000 adds 100 and bit 0x2000 adds 70, so 0x1050 gives 80 + 100 =
	 * 180.
	 */
	public final int getHouseValue(int town, int ho)
	{
		int result;

		int flags = townData[town][(ho << 1) + 27];
		result = flags & 0xfff;
		if ((flags & 0x1000) != 0)
		{
			result += 100;
		}

		if ((flags & 0x2000) != 0)
		{
			result += 70;
		}

		return result;
	}

	/**
	 * Opening the map puts the cursor on the current town and resets mapDrawCnt so the transport
	 * picture is set up again; switching either way stops any ring flash.
	 */
	public final void setMapView(boolean bActive)
	{
		bMapView = bActive;
		if (bMapView)
		{
			mapCursor = gCurrentTown;
			App.SetSoftkeyTags(1, 31);
			mapDrawCnt = 0;
		}
		else
		{
			App.SetSoftkeyTags(0, 0);
		}
		flashCount = 0;
	}

	/**
	 * Map screen logic: sets up the transport picture, runs the popup, plays the ring flash, moves
	 * the cursor by tap or keys, and travels to the selected town if its level has been reached.
	 */
	private void UpdateMapTexas()
	{
		if (mapDrawCnt==1)
		{
			//----------------------------
			// Setup Transport
			//----------------------------
			
			mapTransport = 0;
			if (playerstat_currentTransport>500)
			{
				// Transport 501 maps to picture 26, 502 to 27, and so on; at 500 or below no
				// picture is loaded.
				int r = playerstat_currentTransport-501;
				mapTransport = r+26;
				Gfx.LoadGFX(mapTransport);
			}
		}
		
		//----------------------------
		// Popup updating
		//----------------------------
		
		if (Menus.popupActive)
		{
			Menus.PopupUpdate();
		}
		else
		{
			// If flag to gain new ring is set...
			
			if (playerstat_hasRingJustUnlocked)
			{
				// Start ring flashing animation... once done
				
				Snd.PlaySFX(5);
				// The unlock flag is cleared as the flash starts, so each unlock flashes once.
				flashCount = FLASH_COUNT;
				flashWait  = FLASH_TIME;
				playerstat_hasRingJustUnlocked = false;
			}
			
			// Update flashing animation
			
			if (flashCount>0)
			{
				// Each time the wait drops below zero, one flash step is used up and the wait
				// restarts.
				flashWait -= App.time_taken;
				if (flashWait<0)
				{
					flashWait  = FLASH_TIME;
					flashCount--;
				}
			}
			
			//----------------------------
			// Keys
			//----------------------------
			
			App.SetSoftkeyTags(1, 31);
			
			int cc = mapCursor;
			
			if (Config.USE_POINTER)
			{
				if (App.tapX>=0)
				{
					// A tap picks the nearest town, but only when that town lies within three
					// quarters of the marker width.
					int circle_radius = ((Gfx.image[24].getWidth()*3)/4);
					int tx = App.tapX - mapX;
					int ty = App.tapY - mapY;
					int bdist = 9999999;
					int selected = -1;
					
					int[] xy = getTexasMapXY();
					for (int t=0; t<13; t++)
					{
						int dist;
						// Uses the same offsets as the circles in DrawMapTexas.
						int dx = tx-xy[t<<1]-texasXfix - BoxALMidlet.iInfMagicNumber2;
						int dy = ty-xy[(t<<1)+1];

						if (dx<0) dx=-dx;
						if (dy<0) dy=-dy;
						
						// Approximate distance: the larger axis plus half the smaller. For dx 10
						// and dy 4 this gives 12, against a true 10.8.
						if (dx>dy)
						{
							dist = dx + (dy>>1);
						}
						else
						{
							dist = dy + (dx>>1);
						}
						
						if (dist<bdist)
						{
							bdist = dist;
							selected = t;
						}
					}
					
					if (bdist<circle_radius)
					{
						mapCursor = selected;
					}
				}
			}
			
			if ((App.dbkeys & 0x20210)!=0)
			{
				// Confirming on the current town just returns to the street.
				if (mapCursor==gCurrentTown)
				{
					setMapView(false);
					return;
				}
				else
				{
					gTownClicked = mapCursor;
					
					int		level = townData[gTownClicked][1];
					
					// Travel needs currentTransport minus 500 to reach the town's level, unless
					// App.bUnlockAll is set; otherwise help tip 4 appears.
					int i = playerstat_currentTransport - 500;
					if ((i<level) && !App.bUnlockAll)
					{
						Menus.popupHelpTip(4);
					}
					else
					{
						// Leave & enter a new town
						
						gCurrentTown = mapCursor;
						// gCurrentTown is changed before the state switch, so the new state works
						// on the chosen town.
						App.setGameState(6);
					}
				}
			}
			
			if ((App.dbkeys & 0x400) != 0)
			{
				setMapView(false);
			}
			else
			{
				// n picks a column of texasMap_Navigate, which holds four entries per town, one
				// per key group; a -1 entry leaves the cursor in place.
				int n = -1;
				if ((App.dbkeys & 0x4004)!=0)	n = 0;
				if ((App.dbkeys & 0x100008)!=0)	n = 1;
				if ((App.dbkeys & 0x10001)!=0)	n = 2;
				if ((App.dbkeys & 0x40002)!=0)	n = 3;
				if (n>=0)
				{
					int nav = texasMap_Navigate[(mapCursor<<2)+n];
					if (nav>=0)
					{
						mapCursor = nav;
					}
				}
				
				if (mapCursor!=cc)
				{
				}
			}
		}
	}
	
	private void UpdateTown()
	{
		int t;
		
		// w counts 50-unit slices of the frame time, with a minimum of 1, and scales the walking
		// and scroll steps to the frame length.
		int w = App.time_taken / 50;
		if (w<1)	w=1;

		//----------------------------
		// Popup updating
		//----------------------------
		
		if (Menus.popupActive)
		{
			switch (Menus.PopupUpdate())
			{
			// 101 buys house houseIndex: pays its value, raises the counts and adds 10 reputation,
			// and awards the town once every house in it is owned.
			case 101 :
				gHouseOwned[houseIndex] = true;
				Snd.PlaySFX(4);
				gTotalPlayerMoney -= getHouseValue(houseID);
				townstat_user_houses[gCurrentTown]++;
				playerstat_houses++;
				playerstat_dayPropertiesBought++;
				gPlayerReputation[gCurrentTown] += 10;
				if (gTipStatus[6] && gTips && gameStarted && !gNightScreenActive && !gNextDay)
				{
					Menus.popupHelpTip(6);
				}

				// If all houses in the current town now owned give player the town
				
				if ((townstat_user_houses[gCurrentTown]==townData[gCurrentTown][2]) &&
					!townstat_player_town[gCurrentTown])
				{
					townstat_player_town[gCurrentTown] = true;
					
					UpdatePlayerData();
					ShowResultScreen(260);
				}
				
				setHudStrings();
			break;

			// 102 sells the house: refunds its value, takes 10 reputation, and clears town
			// ownership and governor status.
			case 102 :
				gHouseOwned[houseIndex] = false;
				Snd.PlaySFX(12);
				gTotalPlayerMoney += getHouseValue(houseID);
				townstat_user_houses[gCurrentTown]--;
				// The town's house count is clamped at 0, and playerstat_houses is only lowered
				// when the count did not go negative.
				if (townstat_user_houses[gCurrentTown]<0)
				{
					townstat_user_houses[gCurrentTown]=0;
				}
				else
				{
					playerstat_houses--;
				}
				playerstat_dayPropertiesBought--;
				gPlayerReputation[gCurrentTown] -= 10;
				townstat_player_town[gCurrentTown] = false;
				if (playerstat_isGovernorOfPoker)
				{
					playerstat_isGovernorOfPoker = false;
				}
				
				UpdatePlayerData();
				setHudStrings();
			break;

			// 103 means the player accepted the game: the buy-in gGameMoney is paid now, and
			// InitializeDay credits the winnings when the game returns.
			case 103 :
				
				GenerateScore();
				
				// Pay the buy-in
				
				gTotalPlayerMoney -= gGameMoney;
				// Money is floored at zero.
				if (gTotalPlayerMoney<0)	gTotalPlayerMoney = 0;
				
				// Set which house the player has just visited (considered to have played 'today')
				
				t = townData[gCurrentTown][3]+gActiveGameRoom;
				gHasPlayedToday[t] = true;
				
				// The game type follows the house role: saloon 550, transport 552, final 553, and
				// 551 for any other house.
				if (gActiveGameRoom==saloonHouse)
				{
					gGameType = 550;
				}
				else if (gActiveGameRoom==transportHouse)
				{
					gGameType = 552;
				}
				else if (gActiveGameRoom==finalHouse)
				{
					gGameType = 553;
				}
				else
				{
					gGameType = 551;
				}
				
				// Career data is saved before switching to game state 9.
				SaveCareerData();
				
				App.setGameState(9);
			break;
			}
		}
		else // not popup active
		{
			//----------------------------
			// Screen and edge touch
			//----------------------------
			
			int btn = -1;
			if (Config.USE_POINTER)
			{
				// While not dragging, each travel stop's box is hit-tested; a hit sets both the
				// pressed button and travelSpr, so the selector follows the tap.
				if (!bDragMap)
				{
					for (int i=0; i<travelNumStops; i++)
					{
						t = travelList[i]&0xffff;
						
						int x1;
						int y1;
						int x2;
						int y2;

						if ((t&FLAG_BUILDING)!=0)
						{
							int b = spriteOrder[t&255];
							if (b>0)
							{
								b--;
								x1 = buildCursorXY[(b<<2)+0]-scrollX;
								y1 = buildCursorXY[(b<<2)+1]-scrollY;
								x2 = buildCursorXY[(b<<2)+2]-scrollX;
								y2 = buildCursorXY[(b<<2)+3]-scrollY;
								if (App.pointTapped(x1, y1, x2, y2))
								{
									btn = i;
									travelSpr = t;
								}
							}
						}
						else if ((t&FLAG_VILLAGER)!=0)
						{
							x1 = spriteX[t&255]-scrollX;
							y1 = spriteY[t&255]-scrollY;
							// The villager hit box spans 10 pixels to either side, 30 above and 10
							// below the sprite position.
							if (App.pointTapped(x1-10, y1-30, x1+10, y1+10))
							{
								btn = i;
								travelSpr = t;
							}
						}
						else
						{
							// These are the same road end boxes DrawTown draws.
							int width = (mapTileSize*3) / 4;
							
							y1 = mapYoffset + mapTileSize*4 - scrollY;
							y2 = mapYoffset + mapTileSize*5 - scrollY;
					
							if (t==1)
							{
								if (mapWidth*mapTileSize < App.canvas_width)
								{
									x2 = App.canvas_width;
									x1 = x2 - width;
								}
								else
								{
									x2 = mapWidth*mapTileSize - 3 - scrollX;
									x1 = x2 - width;
								}
							}
							else
							{
								x1 = 1 - scrollX;
								x2 = x1 + width;
							}
							
							if (App.pointTapped(x1, y1, x2, y2))
							{
								btn = i;
								travelSpr = t;
							}
						}
					}
					
					// No button hit, begin dragging
					
					if (App.bPtrTouching)
					{
						// A touch that hits no stop starts dragging the street instead.
						if (btn<0)
						{
							bDragMap = true;
						}
					}
				}
				else
				{
					if (!App.bPtrTouching)
					{
						bDragMap = false;
					}
					else
					{
						// Dragging scrolls against the pointer motion and consumes movedX so it is
						// not applied twice; the result is clamped to 0..scrollXMax.
						scrollX -= App.movedX;
						App.movedX = 0;
						
						if (scrollX<0)
						{
							scrollX = 0;
						}
						if (scrollX>scrollXMax)
						{
							scrollX = scrollXMax;
						}
					}
				}
			}

			// Check input
			
			int keys = App.dbkeys;
			// On pointer devices, the on-screen menu tap from DrawTown is merged into the keys.
			if (Config.USE_POINTER && App.isPspPointer())
			{
				keys |= App.tapKey;
			}

			if ((keys & 0x400)!=0)
			{
				// Menu softkey
				
				App.setGameState(8);
			}
			
			// These key groups step travelStop back and forth through the x-sorted travel list and
			// move the scroll target to match.
			if ((App.dbkeys & 0x10001)!=0)
			{
				// Go to previous travel points
				
				if (travelStop>0)
				{
					travelStop--;
					getTravelTarget(travelStop);
				}
			}
			if ((App.dbkeys & 0x40002)!=0)
			{
				// Go to next travel points
				
				if (travelStop<(travelNumStops-1))
				{
					travelStop++;
					getTravelTarget(travelStop);
				}
			}
			
			// The confirm keys press the current stop and override any stop tapped this frame.
			if ((App.dbkeys & 0x20210)!=0)
			{
				btn = travelStop;
			}
			
			// Acutal button press
			
			if (btn>=0)
			{
				int btn1 = travelList[btn];
				// A stop is a building, a villager or a road end, and either road end opens the
				// map.
				if ((btn1&FLAG_BUILDING)!=0)
				{
					// Pop up building purchase menu
					
					t = spriteOrder[btn1&255]-1;
					// spriteOrder minus one gives the house number that popupBuySellBuilding
					// expects.
					popupBuySellBuilding(t);
				}
				else if ((btn1&FLAG_VILLAGER)!=0)
				{
					// Walk to the villager; set up the game if it hosts one
					
					playerHost = spriteOrder[btn1&255]-1;
					// The walk target is the x stored in the upper 16 bits of the travel entry.
					playerTX = (btn1>>16);
					doMovePlayer = true;
					if (playerHost>=0)
					{
						// Only an active host sets up a game: the saloon seats 8 and other hosts
						// 5, with the stake taken from SetGameAmount.
						if (activeHosts[playerHost])
						{
							gActiveGameRoom = playerHost;
							
							if (gActiveGameRoom==saloonHouse)
							{
								gGameType = 550;
								gTablePlayers = 8;
							}
							else
							{
								gGameType = 551;
								gTablePlayers = 5;
							}
							
							// gGameValue keeps the stake, so InitializeDay can settle the result
							// against it.
							gGameMoney = currentGameValue[gActiveGameRoom];
							gGameValue = gGameMoney;
							
							// If the player can't afford to play the game warn them
							
							if (gGameMoney>gTotalPlayerMoney)
							{
								notEnoughMoney = true;
							}
							else
							{
								notEnoughMoney = false;
							}
						}
					}
				}
				else
				{
					// Pop up world switching menu
					
					setMapView(true);
				}
			}
			
			
			//----------------------------
			// Tooltips
			//----------------------------
			
			if (gIsDayComplete)
			{
				// The day-complete tip returns early, so nothing else runs this frame.
				if (gTipStatus[10] && gTips && gameStarted && !gNextDay && !gNightScreenActive)
				{
					Menus.popupHelpTip(10);
					return;
				}
			}
			else if (gTotalPlayerMoney<townData[gCurrentTown][4] &&
				(playerstat_houses>1))
			{
				// Tip 7 appears when the player's money is below the saloon's minimum stake and
				// more than one house is owned.
				if (!gNextDay && !gNightScreenActive)
				{
					if (gTipStatus[7] && gTips && gameStarted)
					{
						Menus.popupHelpTip(7);
						return;
					}
				}
			}
			
			if (gTipStatus[1] && gTips && gameStarted && !gNextDay && !gNightScreenActive)
			{
				Menus.popupHelpTip(1);
			}
			else if ((playerstat_firstPlaces>0) && gTipStatus[16] && gTips && gameStarted && !gNextDay && !gNightScreenActive)
			{
				Menus.popupHelpTip(16);
			}
			else
			{
				if (!gameStarted)
				{
					gameStarted = true;
				}
				
				t = 0;
				// Counts owned houses from global index 1 to 92; index 0 is not counted.
				for (int k=1; k<93; k++)
				{
					if (gHouseOwned[k])
					{
						t++;
					}
				}
				
				// With no houses counted and under 100 money, the career is reset, saved and
				// result 262 is shown.
				if ((t==0) && (gTotalPlayerMoney<100))
				{
					InitializeCareerData();
					SaveCareerData();
					ShowResultScreen(262);
				}
				else
				{
					if (transportGameActive && gameStarted && !gNextDay && !gNightScreenActive)
					{
						if (gCurrentTown==0)
						{
							if (gTipStatus[0] && gTips)
							{
								Menus.popupHelpTip(0);
							}
						}
						else
						{
							if (gTipStatus[14] && gTips)
							{
								Menus.popupHelpTip(14);
							}
						}
					}
					
					if (cashGameActive && gameStarted && !gNextDay && !gNightScreenActive)
					{
						if (gTipStatus[5] && gTips)
						{
							Menus.popupHelpTip(5);
						}
					}
					if (finalGameActive && gameStarted && !gNextDay && !gNightScreenActive)
					{
						if (gTipStatus[15] && gTips)
						{
							Menus.popupHelpTip(15);
						}
					}
					
					//----------------------------
					// Other updating tasks
					//----------------------------
					
					// Animate player if walking
					
					if (doMovePlayer)
					{
						// The walk cycle has 12 frames; walking left uses frames 12 to 23, and
						// frame 24 is standing still.
						playerAnim++;
						if (playerAnim>=12)
						{
							playerAnim = 0;
						}
						
						// Moves 4 pixels per 50-unit slice and snaps to the target so it never
						// overshoots.
						int step = w * 4;
						if (playerX<playerTX)
						{
							playerX += step;
							if (playerX>playerTX)
							{
								playerX = playerTX;
							}
							playerFrame = playerAnim;
						}
						else if (playerX>playerTX)
						{
							playerX -= step;
							if (playerX<playerTX)
							{
								playerX = playerTX;
							}
							playerFrame = playerAnim+12;
						}
						else
						{
							// On arrival the talk box opens, and it carries result 103 only when
							// the host's game is on and the player can afford it.
							playerFrame = 24;
							doMovePlayer = false;
							
							boolean gameAvailable;
							
							if ((playerHost>=0) && activeHosts[playerHost])
							{
								gameAvailable = true;
							}
							else
							{
								gameAvailable = false;
							}
							
							// NPC talk-box printed
							
							SetPeopleTalkText(gameAvailable);
								
							Menus.PopupInit(2);
							Menus.PopupAddLines(gTalkBoxText);

							if (gameAvailable && !notEnoughMoney)
							{
								Menus.PopupActivate(103, 100);
							}
							else
							{
								Menus.PopupActivate(-1, -1);
							}
						}
					}
					
					// Player won new transport, go to map
					
					if (playerstat_transportJustWon)
					{
						// A transport win recorded by InitializeDay opens the map with the ring
						// flash.
						playerstat_hasRingJustUnlocked = true;
						playerstat_transportJustWon = false;
						setMapView(true);
					}
					else
					{
						// Reset after the final game
						
						if (gameOver)
						{
							GenerateScore();
							gameOver = false;
							gActiveGameRoom = 0;
						}
						
						// Keyboard devices ease scrollX toward scrollTarget w times; each step is
						// double the previous step plus two, but never more than half the
						// remaining distance. From 100 away at speed 0 the steps are 2, 6, then
						// 14.
						if (!Config.USE_POINTER)
						{
							for (int k=0; k<w; k++)
							{
								if (scrollX>scrollTarget)
								{
									int d = (scrollX+1-scrollTarget)/2;
									int s = (scrollSpeed+1)*2;
									if (d<s)	s=d;
									scrollX -= s;
									scrollSpeed = s;
								}
								else if (scrollX<scrollTarget)
								{
									int d = (scrollTarget+1-scrollX)/2;
									int s = (scrollSpeed+1)*2;
									if (d<s)	s=d;
									scrollX += s;
									scrollSpeed = s;
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Draws the selector around building cursor box buildNo, stored as four ints per box and
	 * shifted by the scroll.
	 */
	private void drawBuildSelector(Graphics g, int buildNo, int color)
	{
		int x1, x2;
		int y1, y2;
		
		x1 = buildCursorXY[(buildNo<<2)+0]-scrollX;
		y1 = buildCursorXY[(buildNo<<2)+1]-scrollY;
		x2 = buildCursorXY[(buildNo<<2)+2]-scrollX;
		y2 = buildCursorXY[(buildNo<<2)+3]-scrollY;

		drawSelector(g, x1, y1, x2, y2, color);
	}

	/**
	 * Draws four corner brackets, 7 pixels long and 2 thick; an empty or inverted box draws
	 * nothing. The colour is ORed with 0xff000000 before setColor.
	 */
	private void drawSelector(Graphics g, int x1, int y1, int x2, int y2, int color)
	{
		int w = 7;
		
		g.setColor(0xff000000|color);
		
		if ((x2>x1) && (y2>y1))
		{
			g.fillRect(x1, y1, w, 2);
			g.fillRect(x1, y1, 2, w);
			g.fillRect((x2-w)+2, y1, w, 2);
			g.fillRect(x2, y1, 2, w);

			g.fillRect(x1, y2, w, 2);
			g.fillRect(x1, (y2-w)+2, 2, w);
			g.fillRect((x2-w)+2, y2, w, 2);
			g.fillRect(x2, (y2-w)+2, 2, w);
		}
	}
	
	/**
	 * A 20 by 20 box centred on the villager's position.
	 */
	private void drawVillagerSelector(Graphics g, int spNo, int color)
	{
		int sw = 10;
		int sh = 10;
		int x = spriteX[spNo]-scrollX;
		int y = spriteY[spNo]-scrollY;
		
		drawSelector(g, x-sw, y-sh, x+sw, y+sh, color);
	}
	
	// ------------------------------------------------------------------------
	// Update
	// ------------------------------------------------------------------------
	
	public final void Update()
	{
		// The first update after Load builds the town from the loaded assets and forces the street
		// view.
		if (bInitAfterLoad)
		{
			initializeTownMap();
			setMapView(false);
			
			bInitAfterLoad = false;
		}
		
		if (bMapView)
		{
			UpdateMapTexas();
		}
		else
		{
			UpdateTown();
		}
	}
	
	// --------------------------------------------------------------------------------------------
	// PrepareNextDay
	// --------------------------------------------------------------------------------------------
	
	public final void PrepareNextDay()
	{
		App.debug("PrepareNextDay()");
		
		// Advances the day, counts newly unlocked medals against the running total, and pays the
		// income of every owned house.
		gCurrentDay++;
		int t = 0;
		for (int i=0; i<24; i++)
		{
			if (playerstat_medalsUnlocked[i])
			{
				t++;
			}
		}
		// With 7 medals unlocked and a recorded total of 5, 2 count as earned today and the total
		// becomes 7.
		t -= playerstat_totalMedalsUnlocked;
		
		playerstat_dayRewardsEarned = t;
		playerstat_totalMedalsUnlocked = t+playerstat_totalMedalsUnlocked;
		
		playerstat_dayHouseEarnings = 0;
		// The global house index is the town's first index townData[t0][3] plus the house number.
		for (int t0=0; t0<13; t0++)
		{
			int k = townData[t0][3];
			for (int k1=0; k1<townData[t0][2]; k1++)
			{
				if (gHouseOwned[k+k1])
				{
					playerstat_dayHouseEarnings += getHouseIncome(t0, k1);
				}
			}
		}
		
		gTotalPlayerMoney += playerstat_dayHouseEarnings;
		
		// gNextDay makes InitializeDay clear the played flags, and it holds back tips in
		// UpdateTown.
		gNextDay = true;
	}
	
	/**
	 * Builds gTalkBoxText for the finished game from dictionary templates, chosen by house role
	 * and result.
	 */
	public final void SetEndGameTalkText()
	{
		// For type 551, gGameMoney becomes the net change and its sign picks the text below;
		// InitializeDay has already credited money before this runs.
		if (gGameType==551)
		{
			gGameMoney -= gGameValue;
		}
		
		// The absolute value prints a loss as a positive amount.
		String strAmount = "" + Math.abs(gGameMoney);
		String strPlayerName = gUserName;
		String strPlayerCash = "" + gGameValue;
		
		if (gActiveGameRoom==saloonHouse)
		{
			if (gPlayerGameResult!=406)
			{
				gTalkBoxText = App.ReplaceString(App.dictionary(200), "[balance]", strAmount);
			}
			else
			{
				gTalkBoxText = App.ReplaceString(App.dictionary(201), "[balance]", strPlayerCash);
			}
			gTalkBoxText = App.ReplaceString(gTalkBoxText, "[playerName]", gUserName);
		}
		else if (gActiveGameRoom==finalHouse)
		{
			if (gPlayerGameResult!=406)
			{
				gTalkBoxText = App.ReplaceString(App.dictionary(207), "[playerName]", strPlayerName);
			}
			else
			{
				gTalkBoxText = App.dictionary(208);
			}
		}
		else if (gActiveGameRoom==transportHouse)
		{
			if (gPlayerGameResult!=406)
			{
				gTalkBoxText = App.ReplaceString(App.dictionary(202), "[transporttype]", GetTransportName(playerstat_currentTransport));
			}
			else
			{
				gTalkBoxText = App.dictionary(203);
			}
		}
		else
		{
			// For other houses a negative net uses text 198 and a positive one text 197; zero uses
			// 197 with no amount.
			if (gGameMoney<0)
			{
				gTalkBoxText = App.ReplaceString(App.dictionary(198), "[balance]", strAmount);
			}
			else if (gGameMoney>0)
			{
				gTalkBoxText = App.ReplaceString(App.dictionary(197), "[balance]", strAmount);
			}
			else
			{
				gTalkBoxText = App.dictionary(197);
			}
			gTalkBoxText = App.ReplaceString(gTalkBoxText, "[playerName]", gUserName);
		}
	}
	
	/**
	 * With no game on offer, picks the first matching one-off line (day over, first tournament,
	 * first cash game, first transport, transport outcome) and clears its flag, or else a random
	 * greeting. With a game, picks the offer or the can't-afford line for that house's role.
	 */
	public final void SetPeopleTalkText(boolean gameAvailable)
	{
		if (!gameAvailable)
		{
			if (dayOver)
			{
				gTalkBoxText = App.dictionary(187);
				dayOver = false;
			}
			else if (playerstat_isFirstTournament && activeHosts[saloonHouse])
			{
				playerstat_isFirstTournament = false;
				gTalkBoxText = App.dictionary(188);
			}
			else if (playerstat_isFirstCashGame && cashGameActive)
			{
				playerstat_isFirstCashGame = false;
				gTalkBoxText = App.dictionary(189);
			}
			else if (playerstat_isFirstTransport && transportGameActive)
			{
				playerstat_isFirstTransport = false;
				gTalkBoxText = App.dictionary(190);
			}
			else if (playerstat_transportJustWon)
			{
				playerstat_transportJustLost = false;
				gTalkBoxText = App.ReplaceString(App.dictionary(202), "[transporttype]", GetTransportName(playerstat_currentTransport));
			}
			else if (playerstat_transportJustLost)
			{
				playerstat_transportJustLost = false;
				gTalkBoxText = App.dictionary(203);
			}
			else
			{
				String tempName = "";
				// With reputation under 50, the greeting uses text 113 instead of the player's
				// name.
				if (gPlayerReputation[gCurrentTown] < 50)
				{
					tempName = App.dictionary(113);
				}
				else
				{
					tempName = gUserName;
				}
				
				// Combines one text from 118 onward chosen by randomInt(7) with one from 153
				// onward chosen by randomInt(34).
				gTalkBoxText = App.dictionary(118 + App.randomInt(7)) + " " + tempName + "," + "\n" + App.dictionary(153 + App.randomInt(34));
			}
		}
		else
		{
			String strPlayerCash = "" + gGameMoney;
			String strTransportType = GetTransportName(playerstat_currentTransport + 1); // Offered transport is always the next one
			
			if (gActiveGameRoom==saloonHouse)
			{
				if (notEnoughMoney)
				{
					String strSaloonEntryCash = "$" + currentGameValue[saloonHouse];
					gTalkBoxText = App.ReplaceString(App.dictionary(204), "[money]", strSaloonEntryCash);
				}
				else
				{
					gTalkBoxText = App.ReplaceString(App.dictionary(194), "[buyIn]", strPlayerCash);
				}
			}
			else if (gActiveGameRoom==finalHouse)
			{
				gTalkBoxText = App.ReplaceString(App.dictionary(209), "[playerName]", gUserName);
			}
			else if (gActiveGameRoom==transportHouse)
			{
				if (notEnoughMoney)
				{
					// The can't-afford lines quote the minimum stake from townData, column 10 for
					// transport and 7 for others, not the stake that was drawn.
					String strTransportCost = "$" + townData[gCurrentTown][10];
					gTalkBoxText = App.ReplaceString(App.dictionary(206), "[money]", strTransportCost);
				}
				else
				{
					gTalkBoxText = App.ReplaceString(App.dictionary(196), "[price]", strPlayerCash);
				}
				gTalkBoxText = App.ReplaceString(gTalkBoxText, "[transporttype]", strTransportType);
			}
			else
			{
				if (notEnoughMoney)
				{
					String strCashEntryCash = "$" + townData[gCurrentTown][7];
					gTalkBoxText = App.ReplaceString(App.dictionary(205), "[money]", strCashEntryCash);
				}
				else
				{
					gTalkBoxText = App.ReplaceString(App.dictionary(195), "[entryCash]", strPlayerCash);
				}
			}
		}
	}
	
	/**
	 * Stores the result id for game state 12 to display.
	 */
	public final void ShowResultScreen(int r)
	{
		gResult = r;
		App.setGameState(12);
	}
	
	public final void Unload()
	{
	}
	
	/**
	 * Recounts owned towns and copies money into playerstat_cash; called after ownership or money
	 * changes.
	 */
	public final void UpdatePlayerData()
	{
		playerstat_cities = 0;
		for (int i=0; i<13; i++)
		{
			if (townstat_player_town[i])	playerstat_cities++;
		}
		
		playerstat_cash = gTotalPlayerMoney;
	}
	
	// --------------------------------------------------------------------------------------------
	// GenerateScore
	// --------------------------------------------------------------------------------------------
	
	private void GenerateScore()
	{
	}
	
	/**
	 * Per-house host flags and stakes for this town, sized to numHouses by initializeTownMap and
	 * indexed by house number.
	 */
	private boolean[] activeHosts;
	private int[] currentGameValue;
	
	/**
	 * The house chosen in popupBuySellBuilding, kept for the popup result in UpdateTown;
	 * houseIndex is its global index.
	 */
	private int houseID;
	private int	houseIndex;
	private boolean bInitAfterLoad;
	private boolean bDragMap;
	private boolean gameStarted;
	private boolean gameOver;
	
	/**
	 * House numbers with the saloon, transport and final roles, taken from bits 0x1000, 0x2000 and
	 * 0x4000 of each house's townData entry, or -1 when the town has none.
	 */
	private int numHouses;
	private int	saloonHouse;
	private int transportHouse;
	private int finalHouse;
	
	private boolean	cashGameActive;
	private boolean	transportGameActive;
	private boolean	finalGameActive;
	private boolean dayOver;
	
	/**
	 * playerHost is the house that the villager being walked to hosts, or -1; playerTX is the walk
	 * target x.
	 */
	private int playerHost;
	private int playerTX;
	private boolean doMovePlayer, notEnoughMoney;
	
	/**
	 * scrollTarget is where keyboard scrolling eases to, and scrollXMax the largest scrollX.
	 */
	private int	scrollX, scrollY;
	private int	scrollSpeed, scrollTarget, scrollXMax;
	
    /**
     * Parallel arrays with one entry per sprite from the town asset.
     */
    private int   numSprites;
    private int   maxSprites;
	private int[] spriteImage;
    private int[] spriteX;
	private int[] spriteY;
    private int[] spriteOrder;
    private int numCursors;
    
    /**
     * Each entry packs x<<16 with a flag and sprite index, or 0 and 1 for the road ends, in the
     * low 16 bits, kept in ascending order so stops run by x.
     */
    private int[] travelList;
    private int travelNumStops;
    private int travelStop;
    private int travelSpr;
    private int travelX;

    /**
     * mapFill rows of padding are added above and below short maps, and mapYoffset is their height
     * in pixels.
     */
    private int mapFill;
    private int mapYoffset;
    private int mapHeight;
    private int mapWidth;
    private int mapTileSize;
	private int mapData[][];
	private boolean mapScale;
	private int botStripY;
	private int botStripY2;


	private int playerX;
    private int playerY;
    private int playerImg;
    private int playerFrame;
    private int playerAnim;

	
	/**
	 * Builds the town from its asset: places the map and HUD strips, reads tiles, sprites and
	 * cursor boxes, builds the travel list, sets the scroll and player start, finds the house
	 * roles, then calls InitializeDay.
	 */
	private void initializeTownMap()
	{
		int b, r;

		// Create a world at the right size

		if (Gfx.IsLoaded(22))
		{
			mapW = Gfx.image[22].getWidth();
			mapH = Gfx.image[22].getHeight();
		}
		else
		{
			mapW = 260;
			mapH = 204;
			// The selector is the literal 2, so the case 2 size of 240 by 292 applies.
			switch (2)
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
		
		int toolbarH = Gfx.image[77].getHeight()-8;
		
		// The map is centred horizontally; a map taller than the screen is aligned to the bottom
		// and lifted by half the toolbar, otherwise it is centred in the space above the toolbar.
		mapX = (App.canvas_width-mapW)>>1;
		if (mapH > App.canvas_height)
		{
			mapY = App.canvas_height-mapH-(toolbarH>>1);
		}
		else
		{
			mapY = ((App.canvas_height-toolbarH-mapH)>>1);
		}
		
		texasXfix = 0;
		
		toolbarH = Gfx.image[77].getHeight();
		b = Gfx.image[77].getWidth();
		topStripX  = (1);
		topStripY  = (1);
		// Half the height difference between the strip and its inner tile centres the inner tile.
		topEdge    = (toolbarH-Gfx.image[79].getHeight())>>1;
		
		// The bottom strip ends at the bottom of the canvas, and the reputation strip sits
		// directly above it.
		botStripY  = (App.canvas_height-toolbarH);
		botStripY2 = (botStripY-toolbarH);
		
		raiseW = (Gfx.image[82].getWidth());
		raiseH = (Gfx.image[82].getHeight());
		
		raiseY = (toolbarH-raiseH)>>1;
		// The bar is right-aligned in the strip, with a right margin equal to its top margin.
		raiseX = (b-raiseW-raiseY);
		
		// Cache common game strings
		
		setHudStrings();
		
		// Create scrollable tiled map, fix size

		mapTileSize = Gfx.size_data[7];
		// Asset coordinates assume 32 pixel tiles, and other tile sizes rescale them by
		// mapTileSize/32, so with 24 pixel tiles an x of 64 becomes 48.
		mapScale = mapTileSize!=32;
		
		// Temporary arrays of 100 entries, replaced once the sprite count is read; they remain if
		// the asset is missing.
		maxSprites = 100;
		spriteX = new int[maxSprites];
		spriteY = new int[maxSprites];
		spriteImage = new int[maxSprites];
		spriteOrder = new int[maxSprites];
		numSprites = 0;
		
		buildCursorXY = new int[MAX_BUILDINGS*4];
		
		App.debug("---------------------------------------------");
		
		byte[] data = null;
		
		// Town asset 14 plus the town index; loadAsset reports the slice through loadAsset_offset
		// and loadAsset_len, which is copied into its own array.
		data = App.loadAsset(14 + gCurrentTown);
		
		if (data!=null)
		{
			int off = BoxALApplication.loadAsset_offset;
			int len = BoxALApplication.loadAsset_len;
			
			byte[] data2 = new byte[len];
			for (int k=0; k<len; k++)
			{
				data2[k] = data[off+k];
			}
			data = data2;
		}

		// Parse the town map data
		
		if (data!=null)
		{
			// Header: two skipped bytes, the town number, which must match gCurrentTown or the
			// method returns before the travel list and InitializeDay, the sprite mode, then
			// height and width in tiles.
			DataStream ds = new DataStream(data);
			ds.readByte();
			ds.readByte();
			
			int mid = ds.readByte();
			if (mid!=gCurrentTown)
			{
				App.debug("loadMapNew( "+gCurrentTown+" )");
				App.debug("<- Bad map no ("+mid+") ->");
				return;
			}
			
			int tmap = ds.readByte();
			int height = ds.readByte();
			int width  = ds.readByte();
			
			mapFill = 0;
	
			mapHeight = height;
			mapWidth  = width;
			
			// Fill in areas of map outside the tile range
			
			if ((mapHeight*mapTileSize) < App.canvas_height)
			{
				// Pads rows above and below until the map covers the screen, rounding up. With 8
				// rows of 32 on a 320 high screen there are 64 spare pixels, so (32+31)/32 = 1 row
				// goes on each side, for 10 rows in all.
				int mapPixels = mapTileSize * mapHeight;
				mapFill = ((App.canvas_height-mapPixels)/2) + mapTileSize-1;
				mapFill /= mapTileSize;
				mapHeight += mapFill<<1;
			}
			
			mapYoffset = mapFill*mapTileSize;
			
			mapData = new int[mapHeight][];
			for (int r2=0; r2<mapHeight; r2++)
			{
				mapData[r2] = new int[mapWidth];
			}
			
			// Tile bytes fill the rows between the padding, row by row, and are read as signed
			// Java bytes.
			for (r=mapFill; r<mapFill+height; r++)
			{
				for (int c=0; c<width; c++)
				{
					byte value = ds.readByte();
					mapData[r][c] = value;

				}
			}
			
			if (mapFill>0)
			{
				for (int r2=0; r2<mapHeight; r2++)
				{
					if (r2<mapFill || r2>=(mapHeight-mapFill))
					{
						for (int c=0; c<width; c++)
						{
							// Padding tiles are random values masked with 9, so 0, 1, 8 or 9; next
							// to a map tile whose low three bits are 7 they become 0x10 above or
							// 0x11 below.
							mapData[r2][c] = App.getRandom() & 9;
							if (r2<mapFill)
							{
								if ((mapData[r2+1][c] & 0x07) == 7)	mapData[r2][c] = 0x10;
							}
							else
							{
								if ((mapData[r2-1][c] & 0x07) == 7)	mapData[r2][c] = 0x11;
							}
						}
					}
				}
			}
			
			// Read-in all terrain sprites for this world
			
			short Num = ds.readShort();
			// The sprite arrays are reallocated to the exact count read from the asset.
			numSprites = Num;
			maxSprites = numSprites;
	
			// Create sprite arrays, using save structure
			
			spriteX = new int[maxSprites];
			spriteY = new int[maxSprites];
			spriteImage = new int[maxSprites];
			spriteOrder = new int[maxSprites];
	
			for (int i0=0; i0<numSprites; i0++)
			{
				// Each sprite record holds y, x, image and order as shorts.
				int y = ds.readShort();
				int x = ds.readShort();
				
				if (mapScale)
				{
					y = (y*mapTileSize)>>5;
					x = (x*mapTileSize)>>5;
				}
	
				// Offset the Y value to take into account the additional map tiles added to the top
				
				y += mapYoffset;
				
				spriteY[i0] = (y);
				spriteX[i0] = (x);
				spriteImage[i0] = ds.readShort();
				
				// In mode 1 the raw image value becomes a flag plus frame: under 64 a building,
				// under 128 a villager, otherwise scenery, each keeping the low 6 bits, so 70
				// becomes FLAG_VILLAGER + 6.
				if (tmap==1)
				{
					x = spriteImage[i0] & 0x3f;
					if (spriteImage[i0] < 64)
					{
						spriteImage[i0] = FLAG_BUILDING + x;
					}
					else if (spriteImage[i0] < 128)
					{
						spriteImage[i0] = FLAG_VILLAGER + x;
					}
					else
					{
						spriteImage[i0] = FLAG_SCENERY + x;
					}
				}
				
				spriteOrder[i0] = ds.readShort();
			}
			
			// Read-in all cursor locations for world
			
			numCursors = ds.readShort();
			// Each cursor is two corner points, so i0 steps by 2 through four slots per cursor
			// (x1, y1, then x2, y2); at most MAX_BUILDINGS cursors fit.
			for (int i0=0; i0<(numCursors<<2); i0+=2)
			{
				int x = ds.readShort();
				int y = ds.readShort();
				
				if (mapScale)
				{
					y = (y*mapTileSize)>>5;
					x = (x*mapTileSize)>>5;
				}
				
				buildCursorXY[(i0)] = (x);
				buildCursorXY[(i0)+1] = (y+mapYoffset);
			}
		}
		
		// Generates travel targets for all buildings & villagers on the map

		travelList = new int[MAX_TRAVEL];
		travelNumStops = 0;
		
		// Buildings need a cursor order above 0 to become stops. In town 0, order 1 (house 0,
		// which InitializeDay also never lets host there) is skipped.
		for (int i0=0; i0<numSprites; i0++)
		{
			if ((spriteImage[i0]&FLAG_BUILDING)!=0)
			{
				// Skip the first building in town 0
				
				if (spriteOrder[i0]>0)
				{
					if ((spriteOrder[i0]==1) && (gCurrentTown==0))
					{
					}
					else
					{
						insertTravel(spriteX[i0], FLAG_BUILDING, i0);
					}
				}
			}
			else if ((spriteImage[i0]&FLAG_VILLAGER)!=0)
			{
				insertTravel(spriteX[i0], FLAG_VILLAGER, i0);
			}
		}
		
		// Add travel points at the left and right edges of the town
		
		insertTravel(mapTileSize, 0, 0);
		// The right end sits one tile before the map's right edge with id 1, which is how DrawTown
		// and UpdateTown tell it from the left end's id 0.
		insertTravel((mapWidth-1)*mapTileSize, 0, 1);
		
		travelStop = 0;
		// Starts at the first stop in x order and sets scrollTarget from it.
		getTravelTarget(travelStop);

		// The scroll limit is the map width minus the screen width, or 0 for narrow towns; the
		// vertical scroll centres the padded map.
		scrollXMax = (mapWidth*mapTileSize - App.canvas_width);
		if (scrollXMax<0)	scrollXMax = 0;
		scrollX = (0);
		scrollY = (((mapHeight*mapTileSize - App.canvas_height))>>1);
		
		System.out.println("ScrollMax: "+scrollXMax);

		// The player starts at the x of the second entry in the sorted travel list, standing 4.5
		// tiles below the top padding.
		playerX = (travelList[1]>>16);
		playerTX = (playerX);
		playerY = (mapYoffset+((mapTileSize*9)>>1));
		doMovePlayer = false;
		
		// Set up NPC host variables based on current town stats
		
		int h = townData[gCurrentTown][2];
		numHouses = h;
		activeHosts = new boolean[numHouses];
		currentGameValue = new int[numHouses];
		
		saloonHouse = -1;
		transportHouse = -1;
		finalHouse = -1;

		// Scans each house's townData entry; if several houses carry the same bit, the last one
		// wins.
		for (int t=0; t<numHouses; t++)
		{
			b = townData[gCurrentTown][27+(t<<1)];
			if ((b&0x1000)!=0)		saloonHouse = t;
			if ((b&0x2000)!=0)		transportHouse = t;
			if ((b&0x4000)!=0)		finalHouse = t;
		}
			
		// Runs last because it needs the house roles and the per-house arrays set above.
		InitializeDay();
	}
	
	/**
	 * Packs x into the high 16 bits and type and id into the low bits, then inserts the entry
	 * keeping travelList ascending, so stops sort by x and then by type and id. A villager with
	 * sprite 3 at x 96 packs to 96<<16 | 512 | 3.
	 */
	private void insertTravel(int tx, int type, int id)
	{
		int tx2 = ((tx<<16)|type|id);
		
		int t;
		for (t=0; t<travelNumStops; t++)
		{
			// Finds the first entry larger than the new one; later entries are shifted up one
			// place to make room.
			if (travelList[t]>tx2) break;
		}
		if (t<travelNumStops)
		{
			for (int v=travelNumStops; v>t; --v)
			{
				travelList[v] = travelList[v-1];
			}
		}
		
		travelList[t] = tx2;
		travelNumStops++;
	}
	
	/**
	 * Unpacks stop t and moves scrollTarget only when the stop's x leaves the middle half of the
	 * screen. On a 320 wide screen with scrollX 0, a stop at x 300 is past 240, so the target
	 * becomes 60, clamped to scrollXMax.
	 */
	private void getTravelTarget(int t)
	{
		travelX = (travelList[t]>>16);
		travelSpr = travelList[t]&0xffff;
		
		int scr = App.canvas_width>>2;
		
		// If X of current travel target is outside the middle half of the screen, change scroll position
		
		if (travelX>(scrollX+(scr*3)))
		{
			scrollTarget = travelX-(scr*3);
			if (scrollTarget>scrollXMax)
			{
				scrollTarget = scrollXMax;
			}
		}
		else if (travelX<(scrollX+scr))
		{
			scrollTarget = (travelX-scr);
			if (scrollTarget<0)	scrollTarget = 0;
		}
	}
	
	/**
	 * Returns x,y pairs for the 13 towns; since the selector is the literal 2, each call returns a
	 * new copy of the qvga table with every x moved 119 to the right.
	 */
	private static int[] getTexasMapXY()
	{
		int[] data = null;
		
		switch (2)
		{
		case 0:
		case 1:
			data = texasMap_XY_qcif;
			break;
		case 2:
		case 5:
		case 6:
		case 7:
		case 8:
			int[] src = texasMap_XY_qvga;
			int n = src.length;
			int data2[] = new int[n];
			
			// QVGA positions shifted right to fit this screen
			
			for (int k=0; k<n; k+=2)
			{
				data2[k  ] = src[k] + 119;
				data2[k+1] = src[k+1];
			}
			data = data2;
			break;
		case 3:
			data = texasMap_XY_qvga;
			break;
		}
		return data;
	}
	
	private static int[] texasMap_XY_wvga = {
		329, 230,
		334, 268,
		350, 206,
		292, 230,
		344, 304,
		395, 184,
		260, 248,
		373, 338,
		391, 145,
		188, 234,
		365, 415,
		437, 133,
		128, 200,
	};
	
	/**
	 * Thirteen x,y pairs, one per town in townData order.
	 */
	private static int[] texasMap_XY_qvga = {
		147, 150,
		150, 175,
		161, 134,
		122, 150,
		156, 199,
		191, 119,
		101, 162,
		176, 222,
		188,  93,
		 53, 152,
		171, 273,
		219,  85,
		 13, 130,
	};

	private static int[] texasMap_XY_qcif = {
		156, 105,
		158, 122,
		166,  93,
		139, 104,
		153, 139,
		187,  83,
		124, 113,
		176, 155,
		185,  65,
		 90, 106,
		173, 191,
		207,  59,
		 62,  91,
	};
	
	// Next town for each town and direction, -1 if none
	
	private static int[] texasMap_Navigate = {
			2, 1, 3, 2,
			0, 4, -1,-1,
			5, 0, 0, 5,
			-1,-1, 6, 0,
			1, 7, -1,-1,
			8, 2, 2, 8,
			-1,-1, 9, 3,
			4, 10,-1,-1,
			11,5, 5,11,
			-1,-1,12,6,
			7, -1,-1,-1,
			-1, 8, 8,-1,
			-1,-1,-1,9,
	};
	
	/**
	 * Returns the map outline as x,y pairs with -1 breaks, built anew on each call and scaled from
	 * a 260 by 204 layout to the case 2 size of 240 by 292, so x 130 becomes 120 and y 102 becomes
	 * 146.
	 */
	private int[] getTexasMapLines()
	{
		int[] result;
		int	  sX=260;
		int   sY=204;
		int	  X=-1;		// Current X of coordinate
		
		result = 
		  new int[] {
			12,	 4,	 4,  90,
			17,	92,	18,  83,
			35,	86,	88,  83,
			90,	 0,133,   1,
		   133, 45,163,  54,
		   182, 56,198,  51,
		   214, 57,218,  66,
		   217, 86,225, 101,
		   221,129,180, 165,
		   175,185,180, 198,
		   170,202,164, 197,
		   145,186,114, 129,
		    94,127, 80, 143,
		    62,130, 54, 109,
		    39, 97, 35,  86,		
			-1,210, 57, 208,
			 3,-1,217,  65,
		   241, 61,
		};
		
		switch (2)
		{
		case 0:
			sX = 192;
			sY = 150;
			break;
		case 2:
			sX = 240;
			sY = 292;
			break;
		case 6:
			sX = 556;
			sY = 451;
			break;
		}
		
		// X is -1 when the next non-negative value is an x and holds that x's index while the y is
		// pending; a negative value resets it, matching the pair parsing in DrawMapTexas.
		for (int i=0; i<result.length; i++)
		{
			if (result[i]<0)
			{
				X = -1;
			}
			else if (X<0)
			{
				result[i] = (result[i]*sX)/260;
				X = i;
			}
			else
			{
				result[i] = (result[i]*sY)/204;
				X = -1;
			}
		}
		return result;
	}
	
}
