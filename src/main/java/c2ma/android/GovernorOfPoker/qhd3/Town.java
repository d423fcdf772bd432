/*
 * Runs the town street screen and the state map of Texas for a poker career. Load requests
 * graphics and sets a flag, so the first Update builds the town from its map asset (tiles,
 * sprites, building cursors) and a sorted list of travel stops, then starts the day with
 * InitializeDay. After that, Update and Draw send each frame to the street view or the map view,
 * depending on bMapView, which setMapView switches. In the street, keys or taps step between
 * stops, open buy and sell popups for buildings, and walk the player to villagers who may offer
 * games. The popup result codes returned by Menus drive purchases, sales and game starts. Money,
 * ownership, reputation and townData are shared globals inherited from Globals.
 */
package c2ma.android.GovernorOfPoker.qhd3;

import javax.microedition.lcdui.Graphics;

public class Town extends Globals
{
	/**
	 * Type flags ORed above the low bits of a sprite image code and of a travel entry; the low 6
	 * bits of an image code hold the frame, and the low 8 bits of a travel entry hold the sprite
	 * index.
	 */
	private static final int FLAG_BUILDING		= 0x100;
	private static final int FLAG_VILLAGER		= 0x200;
	private static final int FLAG_SCENERY		= 0x400;
	/**
	 * DrawTown turns this bit into draw flag 512 for the sprite.
	 */
	private static final int FLAG_FLIPX			= 0x1000;
	
	/**
	 * buildCursorXY holds four ints per building, so the map asset may describe at most this many
	 * cursor rectangles; MAX_TRAVEL is the fixed length of travelList, which insertTravel fills
	 * without growing it.
	 */
	private static final int MAX_BUILDINGS = 12;
	private static final int MAX_TRAVEL = 32;
	private static final int MAPDATA_VERSION = 2;	// data file version number
	/**
	 * Counted down by App.time_taken in UpdateMapTexas, so it is in that value's units.
	 */
	private static final int FLASH_TIME =			200;	// flashing time
	/**
	 * Each step toggles the odd/even state that DrawMapTexas uses to dim the newest pin colour, so
	 * ten steps give five blinks.
	 */
	private static final int FLASH_COUNT =			10;		// flash times

	// screen layout class selecting the map coordinates and sizes
	private static final int SCREEN_LAYOUT = 6;

	/**
	 * Set by Load so that the map build, which reads image sizes, happens in the next Update
	 * rather than during loading.
	 */
	private boolean bInitAfterLoad;
	private int mapTileSize, mapWidth, mapHeight, mapYoffset;
	/**
	 * Indexed [row][col]; rows include the filler rows added above and below the asset rows.
	 */
	private int[][] mapData;
	private int mapFill;
	private int numHouses;
	private boolean bDragMap;
	/**
	 * Indexed by house number within the current town; sized from townData[town][2] in
	 * initializeTownMap.
	 */
	private boolean[] activeHosts;
	private int playerHost, playerX, playerY, playerAnim, playerTX, playerImg, playerFrame;
	/**
	 * Buy-in chosen by SetGameAmount for each house, read when a host is approached.
	 */
	private int[] currentGameValue;
	private int cursorSelected;

    /**
     * Each entry packs x<<16 | type flag | sprite index, kept in ascending order by insertTravel.
     */
    private int[] travelList;
    private int travelNumStops;
    private int travelStop;
    private int travelX;
    /**
     * Low 16 bits of the selected travel entry: a flag plus sprite index, or 0 and 1 for the left
     * and right exits.
     */
    private int travelSpr;
    private int numSprites;
    private int numCursors;
    private int maxSprites;
    /**
     * Parallel arrays, one slot per map sprite; spriteOrder holds the building or host number plus
     * one, and zero or less means none.
     */
    private int spriteX[];
    private int spriteY[];
    private int spriteImage[];
    private int spriteOrder[];
    /**
     * Two corners per building: x1, y1, x2, y2 in map pixels, with y already shifted by
     * mapYoffset.
     */
    private int buildCursorXY[];
    private boolean doMovePlayer,dayOver;

    private int scrollX,scrollY,scrollSpeed,scrollXMax,scrollTarget;

    private boolean gameStarted;

    private int houseID,houseIndex,finalHouse;

    private boolean mapScale;

    private int saloonHouse,transportHouse;
    private boolean gameOver,transportGameActive,cashGameActive,finalGameActive,notEnoughMoney;

    private byte[] townStr;
    private int topStripX,topStripY,topEdge,texasXfix;
    private byte dayStr[], repStr[], cashStr[], menuStr[] ;
    private int dayStrLen,menuStrW;
    private int raiseX,raiseY,raiseW,raiseH;
    private int botStripY,botStripY2;


    /**
     * Image ids requested together by Load for every town.
     */
    public static short[] townGFX = {
    	40, 41, 44, 42, 43, 77, 78, 79, 75, 82, 83, 14, 13, 12, 18, 15, 22, 23, 24, 25, 8, 9
    };

    /**
     * Frame indices into the pin image 25 used on the Texas map.
     */
    private static final int MAPCIRCLE_OWNED = 0,MAPCIRCLE_GREEN = 1,MAPCIRCLE_PURPLE = 2,MAPCIRCLE_RED = 3,
    MAPCIRCLE_YELLOW = 4,MAPCIRCLE_ORANGE = 5,MAPCIRCLE_LOCKED = 6;   

    /**
     * Only queues graphics requests; the map itself is built on the first Update because
     * bInitAfterLoad is set here.
     */
    public final void Load()
    {
    	Gfx.ClearRequestedGFX();
    	Gfx.RequestListedGFX(townGFX,0);

    	// Each town has its own building image at 47+town and owned overlay at 60+town; DrawTown
    	// reads the same ids.
    	Gfx.RequestGFX(gCurrentTown + 47);
    	Gfx.RequestGFX(gCurrentTown + 60);

    	// A gPlayerSex value of 300 selects image 45; any other value selects 46.
    	if (gPlayerSex == 300) playerImg = 45; else
    		playerImg = 46;
    	Gfx.RequestGFX(playerImg);

    	bInitAfterLoad=true;
    }

    /**
     * The first call after Load builds the town and forces the street view before any drawing
     * happens.
     */
    public final void Update()
    {
    	if (bInitAfterLoad)
    	{
    		// initializeTownMap ends by calling InitializeDay, so the day is settled before the
    		// first frame is drawn.
    		initializeTownMap();
    		setMapView(false);
    		bInitAfterLoad = false;
    	}

    	if (bMapView) UpdateMapTexas();
    	else UpdateTown();
    }

    public final void Draw(Graphics g)
    {
    	if (bMapView) DrawMapTexas(g);
    	else DrawTown(g);
    }

    public final void Unload()
    {

    }

    private int mapW,mapH,mapX,mapY;
    private int mapCursor=0;

    private boolean bMapView;
    private int mapTransport,mapDrawCnt;

    /**
     * Entering the map puts the cursor on the current town and resets mapDrawCnt, so
     * UpdateMapTexas reloads the transport image after the first draw. Leaving clears the
     * softkeys. Both directions stop any running pin flash.
     */
    public final void setMapView(boolean bMapView)
    {
    	this.bMapView = bMapView;
    	if (this.bMapView)
    	{
    		mapCursor = gCurrentTown;
    		App.SetSoftkeyTags(1, 31);
    		mapDrawCnt = 0;
    	}
    	else
    	{
    		App.SetSoftkeyTags(0,0);
    	}

    	flashCount = 0;
    }

    /**
     * Indexed by a town's transport level (townData[i][1]), so level 0 towns are red, and so on up
     * to level 4.
     */
    private static int[] mapCircle = {
    	MAPCIRCLE_RED,MAPCIRCLE_ORANGE,MAPCIRCLE_YELLOW,MAPCIRCLE_PURPLE,MAPCIRCLE_GREEN,
    };
    private int flashCount,flashWait;

    /**
     * Uses the prebuilt map image 22 when it is loaded; otherwise it paints a flat background,
     * strokes the outline from getTexasMapLines and labels the 13 towns. Pins, the cursor and the
     * transport icon are drawn in both cases.
     */
    private void DrawMapTexas(Graphics g)
    {
    	if (Gfx.IsLoaded(22))
    	{
    		// The border image is tiled over the whole canvas only when the map image leaves
    		// screen area uncovered.
    		if ((mapX > 0 || mapY > 0 || mapY+mapH<App.canvas_height) && Gfx.IsLoaded(23))
    		{
    			BoxImage img_border = Gfx.image[23];
    			int imgw = img_border.getWidth();
    			int imgh = img_border.getHeight();
    			for (int i=0;i<App.canvas_height;i+=imgh)
    			{
    				for (int j=0;j<App.canvas_width;j+=imgw)
    				{
    					img_border.draw(g, j, i, 0);
    				}
    			}
    		}
    		Gfx.image[22].draw(g, mapX, mapY, 0);
    	}
    	else
    	{
    		g.setColor(0xbf,0x60,0x00);
    		g.fillRect(0, 0, App.canvas_width, App.canvas_height);

    		g.setColor(0,0,0);

    		// outline paths: x,y pairs, a negative value starts a new path
    		int[] paths = getTexasMapLines();
    		// A negative px means no current point, so the next x,y pair starts a new path instead
    		// of drawing.
    		int px=-1,py=-1;
    		for (int i=0;i<paths.length-1;i++)
    		{
    			if (paths[i] < 0)
    			{
    				px=-1;py=-1;
    				continue;
    			}
    			// The first pair of a path only records the start point; the loop then skips the y
    			// value with i++.
    			if (px<0 || py<0)
    			{
    				if (paths.length > i+1)
    				{
    					px = paths[i];
    					py = paths[i+1];
    					i++;
    					continue;
    				}
    			}
    			else
    			{
    				if (paths.length > i+1)
    				{
    					// Each later pair draws a segment from the previous point and becomes the
    					// new previous point.
    					g.drawLine(px+mapX,py+mapY,paths[i]+mapX,paths[i+1]+mapY);
    					px=paths[i];
    					py=paths[i+1];
    					i++;
    					continue;
    				}
    			}

    		}

    		// One alignment value per town, passed to drawString and also used to push the label
    		// away from the pin, by pin width, half width or pin height.
    		int[] hAlign = {2, 2, 2, 33, 2, 33, 1, 10, 10, 33, 40, 40, 2};
    		int mapPinW=Gfx.image[25].getWidth();
    		int mapPinH=Gfx.image[25].getHeight();
    		BoxFont f = Gfx.hfont[5];
    		for (int i=0;i<13;i++)
    		{
    			townStr = f.getFromString(App.dictionary(townData[i][0]).toUpperCase());
    			// Label positions come from the same table as the pins, so labels move with
    			// getTexasMapXY.
    			int zx = mapX+getTexasMapXY()[i<<1]+texasXfix;
    			int zy = mapY+getTexasMapXY()[(i<<1)+1];
    			if (hAlign[i] == 2) zx += mapPinW;
    			else
    			if (hAlign[i] == 33) zx += mapPinW>>1;
    			else
    			if (hAlign[i] == 10) zx -= mapPinW>>1;
    			else
    			if (hAlign[i] == 1) zy += mapPinH;
    			else
    			if (hAlign[i] == 2) zx += mapPinW;
    			Gfx.hfont[5].drawString(g, townStr, zx, zy, hAlign[i], false);
    		}
    	}

    	if (Gfx.IsLoaded(mapTransport))
    	{
    		// Left margin of one 32nd of the canvas width; the icon sits on the bottom edge,
    		// offset by the height of image 77.
    		int p = App.canvas_width>>5;
    		Gfx.image[mapTransport].draw(g, p+0,App.canvas_height-Gfx.image[77].getHeight(), 32);
    	}

    	// circle is the highest unlocked transport level. When flashCount is odd it drops by one,
    	// so the newest colour blinks. Example: transport 502 gives 2, so towns of level 0 to 2
    	// show colour; on odd counts only levels 0 and 1 do, and level 2 towns show locked.
    	int circle = playerstat_currentTransport - 500;
    	if ((flashCount&1) != 0) circle--;

    	// city
    	for (int i=0;i<13;i++)
    	{
    		int zx = mapX+getTexasMapXY()[i<<1]+texasXfix+BoxALMidlet.iInfMagicNumber2;
    		int zy = mapY+getTexasMapXY()[(i<<1)+1];
    		int pin = MAPCIRCLE_LOCKED;
    		// An owned town shows the owned frame whatever its level.
    		if (townstat_player_town[i]) pin=MAPCIRCLE_OWNED;
    		else
    		{
    			short b = townData[i][1];
    			if (b <= circle) pin = mapCircle[b];
    		}
    		Gfx.image[25].draw(g, zx, zy, pin, 0);
    		if (i == mapCursor)
    		{
    			// Cursor drawn offset by 5 pixels from the pin position.
    			Gfx.image[24].draw(g, zx+5, zy+5, 3);
    		}
    	}

    	// UpdateMapTexas compares this with 1 to load the transport image exactly once per map
    	// visit, after the first map frame.
    	mapDrawCnt++;
    }

    /**
     * Drawing runs in layers: tiles, the stop highlight, then sprites with the player sorted in by
     * y, then the road ends and scattered scenery, and last the three HUD strips. In pointer
     * builds, a tap on the menu icon is also turned into a key here.
     */
    private void DrawTown(Graphics g)
    {
    	int row = 0;
    	// Rows stop at the map height or the screen bottom, but columns keep going to the right
    	// screen edge even past mapWidth, so a narrow map is padded.
    	for (int ty = 0; ty - scrollY < App.canvas_height && row < mapHeight; ty += mapTileSize, row++)
    	{
    		int col = 0;
    		int tx = 0;
    		while (tx - scrollX < App.canvas_width)
    		{
    			int tile;
    			if (col < mapWidth) tile = mapData[row][col];
    			else
    			{
    				// filler tiles right of the map
    				tile = (row + col + mapData[0][0]) % 4;
    				if (tile > 1) tile += 6;
    				if (row == 5 && gCurrentTown != 9) tile = tile % 3 + 4;
    			}
    			Gfx.image[40].draw(g, tx - scrollX, ty - scrollY, tile, 0);
    			tx += mapTileSize;
    			col++;
    		}
    	}

    	// highlight the current travel stop
    	if ((travelSpr & FLAG_BUILDING) != 0)
    	{
    		// Only buildings with a positive order have a cursor rectangle; the order minus one
    		// indexes buildCursorXY.
    		int building = spriteOrder[travelSpr & 0xFF];
    		if (building > 0)
    		{
    			building--;
    			drawBuildSelector(g, building, 0xFFFF00);
    		}
    	}
    	else if ((travelSpr & FLAG_VILLAGER) != 0)
    	{
    		drawVillagerSelector(g, travelSpr & 0xFF, 0xFFFF00);
    	}
    	else
    	{
    		// Exit markers span tile rows 4 to 5 below the filler offset, the same band UpdateTown
    		// hit-tests for taps.
    		int faceY = mapTileSize*4 - scrollY + mapYoffset;
    		int faceY2 = mapTileSize*5 - scrollY + mapYoffset;
    		int faceSizeX = mapTileSize*3/4;
    		int faceX,faceX2;
    		// Value 1 is the right exit added last by initializeTownMap, and 0 is the left one.
    		if (travelSpr == 1)
    		{
    			// When the map is narrower than the screen, the right exit is pinned to the screen
    			// edge, where the road end is also drawn.
    			if (mapWidth*mapTileSize < App.canvas_width)
    			{
    				faceX2 = App.canvas_width;
    				faceX = faceX2 - faceSizeX;
    			}
    			else
    			{
    				faceX2 = mapWidth*mapTileSize - 3 - scrollX;
    				faceX = faceX2 - faceSizeX;
    			}
    		}
    		else
    		{
    			faceX = 1 - scrollX;
    			faceX2 = faceX + faceSizeX;
    		}
    		drawSelector(g, faceX, faceY, faceX2, faceY2, 0xFFFF00);
    	}

    	BoxImage buildings = Gfx.image[gCurrentTown + 47];
    	BoxImage ownedBuildings = Gfx.image[gCurrentTown + 60];
    	boolean playerPending = true;
    	for (int i=0;i<numSprites;i++)
    	{
    		// the player is drawn in between the sprites sorted by y
    		if (playerPending && spriteY[i] > playerY)
    		{
    			// The player is drawn before the first sprite lower than itself, so sprites nearer
    			// the bottom cover it.
    			Gfx.image[playerImg].draw(g, playerX - scrollX, playerY - scrollY, playerFrame, 0);
    			playerPending = false;
    		}
    		int img = spriteImage[i];
    		int sx = spriteX[i] - scrollX;
    		int sy = spriteY[i] - scrollY;
    		int flip = 0;
    		if ((img & FLAG_FLIPX) != 0) flip = 512;
    		if ((img & FLAG_BUILDING) != 0)
    		{
    			int frame = img & 0x3F;
    			if (frame >= 0) buildings.draw(g, sx, sy, frame, flip);
    			// The house number maps into the global gHouseOwned array from the town's first
    			// house index townData[town][3]; an owned house gets its overlay frame drawn on
    			// top.
    			int house = spriteOrder[i] - 1;
    			if (house >= 0)
    			{
    				if (gHouseOwned[house + townData[gCurrentTown][3]])
    					ownedBuildings.draw(g, sx, sy, frame, flip);
    			}
    		}
    		else if ((img & FLAG_VILLAGER) != 0)
    		{
    			Gfx.image[44].draw(g, sx, sy, img & 0x3F, flip);
    			int host = spriteOrder[i] - 1;
    			// Hosts with a game on offer get an animated marker above them, cycling frames 0
    			// to 7 with App.frameCount.
    			if (host >= 0 && activeHosts[host])
    				Gfx.image[43].draw(g, sx, sy - Gfx.size_data[8], App.frameCount & 7, 33);
    		}
    		else if ((img & FLAG_SCENERY) != 0)
    		{
    			Gfx.image[41].draw(g, sx, sy, img & 0x3F, flip);
    		}
    	}
    	// If no sprite lies below the player, it is drawn last, over every sprite.
    	if (playerPending)
    	{
    		Gfx.image[playerImg].draw(g, playerX - scrollX, playerY - scrollY, playerFrame, 0);
    	}

    	// The road uses the same band as the exits: tile row 4 below the filler offset.
    	int roadY = mapTileSize*4 - scrollY + mapYoffset;
    	Gfx.image[42].draw(g, 0 - scrollX, roadY, 0, 0);
    	if (mapWidth*mapTileSize < App.canvas_width)
    	{
    		// scatter scenery over the empty area right of the map
    		int spare = App.canvas_width/mapTileSize - mapWidth;
    		int count = spare*2;
    		for (int k=0;k<count;k++)
    		{
    			int frame = ((gCurrentTown+1)*k + spare) % 15;
    			// Frames 9 to 11 are mapped down to 6 to 8, so those frames are never scattered.
    			if (frame >= 9 && frame <= 11) frame -= 3;
    			int x = (gCurrentTown + k*2) % spare * mapTileSize + mapWidth*mapTileSize;
    			int y = (k*spare + (gCurrentTown+k)*mapTileSize) % (App.canvas_height - mapTileSize*2) + mapTileSize;
    			Gfx.image[41].draw(g, x, y, frame, 0);
    		}
    	}
    	// The road end follows the map's right edge, or the screen edge when the map is narrower.
    	if (mapWidth*mapTileSize < App.canvas_width)
    		Gfx.image[42].draw(g, App.canvas_width, roadY, 1, 8);
    	else
    		Gfx.image[42].draw(g, mapWidth*mapTileSize - scrollX, roadY, 1, 8);

    	int font;
    	if (Config.SINGLE_MEDIUM_FONT) font = 2;
    	else font = 3;
    	int menuFont = Config.SINGLE_MEDIUM_FONT ? 2 : 1;
    	short textOffY = Gfx.size_data[12];

    	// top strip: town name and day
    	Gfx.drawTiledImage(g, 77, topStripX, topStripY, App.canvas_width - topStripX);
    	// Subtraction binds tighter than >>, so this is half the height difference, centring strip
    	// 79 inside strip 77.
    	int inset = Gfx.image[77].getHeight() - Gfx.image[79].getHeight() >> 1;
    	Gfx.drawTiledImage(g, 79, topStripX + inset, topStripY + inset, App.canvas_width - topStripX - (inset<<1));
    	Gfx.hfont[font].drawTextLine(g, townStr, (topEdge<<1) + topStripX, topStripY + topEdge + textOffY, 0, null, 0, 0);
    	// The day text is right-aligned by subtracting its cached width dayStrLen.
    	Gfx.hfont[font].drawTextLine(g, dayStr, App.canvas_width - topStripX - (inset<<1) - dayStrLen,
    			topStripY + topEdge + textOffY, 0, null, 0, 0);

    	// reputation strip
    	Gfx.image[77].draw(g, topStripX, botStripY2, 0);
    	// The text background stops before the bar image 82 with a margin of four topEdge.
    	int repTextW = Gfx.image[77].getWidth() - Gfx.image[82].getWidth() - (topEdge<<2);
    	Gfx.drawTiledImage(g, 79, topStripX + topEdge, botStripY2 + topEdge, repTextW);
    	Gfx.hfont[font].drawTextLine(g, repStr, (topEdge<<1) + topStripX, botStripY2 + topEdge + textOffY, 0, null, 0, 0);
    	Gfx.image[82].draw(g, topStripX + raiseX, botStripY2 + raiseY, 0);
    	// Bar fill is proportional to reputation. Example: raiseW 100 and reputation 40 give 40
    	// pixels, and the other 60 are blacked out; at 100 or more nothing is covered.
    	int repW = raiseW * gPlayerReputation[gCurrentTown] / 100;
    	if (repW < raiseW)
    	{
    		g.setColor(0,0,0);
    		g.fillRect(topStripX + raiseX + repW, botStripY2 + raiseY, raiseW - repW, raiseH);
    	}
    	// Frames 0 and 1 of image 83 cap the left and right ends of the bar.
    	Gfx.image[83].draw(g, raiseX + topStripX, raiseY + botStripY2, 0, 0);
    	Gfx.image[83].draw(g, raiseW + topStripX + raiseX, raiseY + botStripY2, 1, 8);

    	// bottom strip: cash and menu
    	Gfx.drawTiledImage(g, 77, topStripX, botStripY, App.canvas_width - topStripX);
    	Gfx.image[79].draw(g, topStripX + topEdge, botStripY + topEdge, 0);
    	Gfx.hfont[font].drawTextLine(g, cashStr, (topEdge<<1) + topStripX, botStripY + topEdge + textOffY, 0, null, 0, 0);
    	int menuIconW = Gfx.image[75].getWidth();
    	// Half the height difference between the strip and the menu icon, centring the icon
    	// vertically.
    	int menuIconY = Gfx.image[77].getHeight() - Gfx.image[75].getHeight() >> 1;
    	Gfx.image[75].draw(g, App.canvas_width - topStripX - topEdge, menuIconY + botStripY, 8);
    	// + binds before >>, so the text is shifted left by half of (text width + icon width),
    	// centring it over the icon.
    	Gfx.hfont[menuFont].drawTextLine(g, menuStr, App.canvas_width - topStripX - topEdge - (menuStrW + menuIconW >> 1),
    			botStripY + topEdge + textOffY, 0, null, 0, 0);
    	if (Config.USE_POINTER)
    	{
    		int menuIconH = Gfx.image[75].getHeight();
    		if (App.pointTapped(App.canvas_width - topStripX - topEdge - menuIconW, botStripY + (topEdge>>1),
    				App.canvas_width - topStripX - topEdge, menuIconH + (botStripY + (topEdge>>1))))
    		{
    			// 1024 equals 0x400, the key bit UpdateTown checks to leave the town; it is merged
    			// into the keys there only when App.isPspPointer() holds.
    			App.tapKey = 1024;
    		}
    	}
    }

    private void GenerateScore()
    {
    }

    /**
     * Selects the four-int rectangle of the building and converts it to screen space.
     */
    private void drawBuildSelector(Graphics g, int building, int color)
    {
    	int p = building<<2;
    	drawSelector(g, buildCursorXY[p] - scrollX, buildCursorXY[p+1] - scrollY,
    			buildCursorXY[p+2] - scrollX, buildCursorXY[p+3] - scrollY, color);
    }

    /**
     * Draws corner brackets 7 pixels long and 2 thick at the four corners; nothing is drawn unless
     * x2 > x1 and y2 > y1. The colour is ORed with a full top byte.
     */
    private void drawSelector(Graphics g, int x1, int y1, int x2, int y2, int color)
    {
    	g.setColor(0xff000000 | color);
    	if (x2 > x1 && y2 > y1)
    	{
    		g.fillRect(x1, y1, 7, 2);
    		g.fillRect(x1, y1, 2, 7);
    		g.fillRect(x2-7+2, y1, 7, 2);
    		g.fillRect(x2, y1, 2, 7);
    		g.fillRect(x1, y2, 7, 2);
    		g.fillRect(x1, y2-7+2, 2, 7);
    		g.fillRect(x2-7+2, y2, 7, 2);
    		g.fillRect(x2, y2-7+2, 2, 7);
    	}
    }

    /**
     * A fixed 20 by 20 box centred on the sprite's anchor point.
     */
    private void drawVillagerSelector(Graphics g, int sprite, int color)
    {
    	int x = spriteX[sprite] - scrollX;
    	int y = spriteY[sprite] - scrollY;
    	drawSelector(g, x-10, y-10, x+10, y+10, color);
    }

    /**
     * Each frame it loads the transport icon once, runs any popup, flashes newly unlocked pins,
     * picks a town by tap or direction keys, and on select either returns to the street or
     * travels.
     */
    private void UpdateMapTexas()
    {
    	if (mapDrawCnt==1)
    	{
    		mapTransport = 0;
    		// Transport 501 loads image 26 and 503 loads 28; at 500 or below, mapTransport stays
    		// 0.
    		if (playerstat_currentTransport>500)
    		{
    			mapTransport = playerstat_currentTransport-501 + 26;
    			Gfx.LoadGFX(mapTransport);
    		}
    	}

    	if (Menus.popupActive)
    	{
    		Menus.PopupUpdate();
    	}
    	else 
    	{
    		// A new ring plays a sound and starts the pin flash; the flag is cleared, so it fires
    		// once.
    		if (playerstat_hasRingJustUnlocked)
    		{
    			Snd.PlaySFX(5);
    			// Notify player has unlocked a new transport type
    			flashCount = FLASH_COUNT;
    			flashWait = FLASH_TIME;
    			playerstat_hasRingJustUnlocked = false;
    		}

    		// flashCount drops once each time FLASH_TIME has elapsed, then the wait restarts.
    		if (flashCount > 0)
    		{
    			flashWait -= App.time_taken;
    			if (flashWait < 0)
    			{
    				flashWait = FLASH_TIME;
    				flashCount--;
    			}
    		}

    		App.SetSoftkeyTags(1, 31);

    		int mapCursor = this.mapCursor;
    		if (Config.USE_POINTER && App.tapX >= 0)
    		{
    			int mzw = (Gfx.image[24].getWidth()*3/4);
    			int dragx = App.tapX - mapX;
    			int dragy = App.tapY - mapY;
    			// Approximate distance: the larger axis plus half the smaller. Example: offsets 30
    			// and 10 give 35, against a true distance of about 31.6. The smallest value wins.
    			int dx=9999999;
    			int[] mapXY = getTexasMapXY();
    			int maxi = -1;
    			// pick the nearest town by approximate distance
    			for (int i=0,q,p;i<13;i++)
    			{
    				q = dragx-mapXY[i<<1] - texasXfix - BoxALMidlet.iInfMagicNumber2;
    				p = dragy - mapXY[(i<<1)+1];
    				if (q<0) q=-q;
    				if (p<0) p=-p;
    				if (q > p)
    					p=(p>>1)+q;
    				else 
    					p=(q>>1)+p;
    				if (p < dx)
    				{
    					dx = p;
    					maxi = i;
    				}
    			}
    			// A tap only moves the cursor when the nearest town is within three quarters of
    			// the cursor image width.
    			if (dx < mzw)
    			{
    				this.mapCursor = maxi;
    			}
    		}

    		if ((App.dbkeys & 0x20210) != 0)
    		{
    			// Selecting the current town closes the map; return skips the rest of the frame's
    			// input.
    			if (this.mapCursor == gCurrentTown)
    			{
    				setMapView(false);
    				return;
    			}
    			gTownClicked = this.mapCursor;
    			short transport = townData[gTownClicked][1];
    			// A town needs transport level at least its own level. Example: transport 502 is
    			// level 2, so a level 3 town shows help tip 4 unless App.bUnlockAll is set.
    			if (playerstat_currentTransport-500 < transport && !App.bUnlockAll)
    			{
    				Menus.popupHelpTip(4);
    			}
    			else
    			{
    				gCurrentTown = this.mapCursor;
    				App.setGameState(6);
    			}
    		}

    		// 0x400 closes the map before any direction key is read.
    		if ((App.dbkeys & 0x400) != 0)
    			setMapView(false);
    		else
    		{
    			// Each of four key masks gives a direction 0 to 3; when several are held, the
    			// later test wins.
    			int dir=-1;
    			if ((App.dbkeys & 0x4004) != 0) dir = 0;
    			if ((App.dbkeys & 0x100008) != 0) dir = 1;
    			if ((App.dbkeys & 0x10001) != 0) dir = 2;
    			if ((App.dbkeys & 0x40002) != 0) dir = 3;
    			if (dir >= 0)
    			{
    				// Four neighbours per town, indexed by town*4 + direction; -1 leaves the
    				// cursor where it is.
    				int v = texasMap_Navigate[dir+(this.mapCursor<<2)];
    				if (v >= 0) this.mapCursor=v;
    			}
    			if (mapCursor != this.mapCursor)
    			{
    			}
    		}
    	}

    }

    // four neighbours per town, -1 = none
    private static int[] texasMap_Navigate = {
    	2,1,3,2,
    	0,4,-1,-1,
    	5,0,0,5,
    	-1,-1,6,0,
    	1,7,-1,-1,
    	8,2,2,8,
    	-1,-1,9,3,
    	4,10,-1,-1,
    	11,5,5,11,
    	-1,-1,12,6,
    	7,-1,-1,-1,
    	-1,8,8,-1,
    	-1,-1,-1,9
    };

    /**
     * Unpacks the stop into travelX and travelSpr and sets the scroll target only when the stop
     * leaves the middle half of the screen. Example: width 800 gives q 200; with scrollX 0 and a
     * stop at 700, the target is 100, clamped to scrollXMax. Inside the band the old target stays.
     */
    private void getTravelTarget(int stop)
    {
    	travelX = travelList[stop];
    	travelSpr = travelX & 0xFFFF;
    	travelX >>= 16;
    	int q = App.canvas_width>>2;
    	if (travelX > scrollX+q*3)
    	{
    		scrollTarget = travelX-q*3;
    		if (scrollTarget > scrollXMax) scrollTarget = scrollXMax;
    	}
    	else
    	if (travelX < scrollX+q)
    	{
    		scrollTarget = travelX-q;
    		if (scrollTarget < 0) scrollTarget = 0;
    	}
    }

    /**
     * Settles a finished game once, using gPlayerGameResult 400 as "nothing pending". It then
     * resets per-day flags after PrepareNextDay and chooses which hosts offer games today: the
     * saloon, a random cash host, a transport host and a final host. Hosts already played are
     * switched off.
     */
    public final void InitializeDay()
    {
    	App.debug("InitializeDay()");
    	Snd.PlayMusic(2, true);
    	GenerateScore();

    	// The result is reset to 400 at the end of this branch, so a later call does not count the
    	// same game twice.
    	if (gPlayerGameResult != 400)
    	{
    		if (gGameType == 550) gTotalTournamentCount++;
    		int hostId = townData[gCurrentTown][3] + gActiveGameRoom;
    		gHasPlayedToday[hostId] = true;

    		// After a game at the final house, a player who is not governor loses every house of
    		// this town and the town itself.
    		if (gActiveGameRoom == finalHouse)
    		{
    			if (playerstat_isGovernorOfPoker)
    			{
    				gameOver = true;
    			}
    			else
    			{
    				// all houses of this town are lost
    				short sold = townData[gCurrentTown][2];
    				short startIndex = townData[gCurrentTown][3];
    				for (int q=0;q<sold;q++)
    				{
    					gHouseOwned[startIndex + q] = false;
    					playerstat_houses--;
    				}
    				townstat_user_houses[gCurrentTown] = 0;
    				townstat_player_town[gCurrentTown] = false;

    				UpdatePlayerData();
    			}
    		}

    		// Results other than 406 settle winnings; 406 takes the stake or net loss from the
    		// day's earnings instead.
    		if (gPlayerGameResult != 406)
	        {
    			if (gGameType != 552 && gGameType != 553)
	            {
    				// Earnings count the net result, while the total money gets the full payout,
    				// because the stake was already deducted when the game was accepted.
    				playerstat_dayPokerEarnings += gGameMoney-gGameValue;
    				gTotalPlayerMoney += gGameMoney;
	            }

    			// For types 552 and 553 the stake is given back to the total money.
    			if (gGameType == 552 || gGameType == 553)
	            {
					playerstat_isFirstTransport = false;
					gTotalPlayerMoney+=gGameValue;
	            }

	            // Results 0x191, 0x192 and 0x193 add 15, 10 and 5 reputation and count the
	            // placing, except in type 551 games.
	            if ((gPlayerGameResult == 0x191) && (gGameType != 551))
	            {
	            	gPlayerReputation[gCurrentTown]+=15;
	            	playerstat_firstPlaces++;
	            }
	            if ((gPlayerGameResult == 0x192) && (gGameType != 551))
	            {
	            	gPlayerReputation[gCurrentTown]+=10;
	            	playerstat_secondPlaces++;
	            }
	            if ((gPlayerGameResult == 0x193) && (gGameType != 551))
	            {
	            	gPlayerReputation[gCurrentTown]+=5;
	            	playerstat_thirdPlaces++;
	            }
	            if (playerstat_transportJustWon)
	            {
	            	// Winning transport raises the level to this town's level plus one. Example:
	            	// town level 2 gives 503; the value is only ever raised here.
	            	int gtemp = townData[gCurrentTown][1]+500+1;
	                if (playerstat_currentTransport < gtemp)
	                {
	                	playerstat_currentTransport = gtemp;
	                	playerstat_ringUnlocked++;
	                }
	            }
	        }
    		else
    		{
    			// 0x227 is 551, the type this file gives to ordinary cash hosts.
    			if (gGameType == 0x227)
	            {
    				playerstat_dayPokerEarnings -= (gGameValue-gGameMoney);
    				gTotalPlayerMoney += gGameMoney;
	            }
	        	else
    			playerstat_dayPokerEarnings -= gGameValue;
	        }

	        // SetEndGameTalkText runs after the money is settled, so its own change to gGameMoney
	        // does not affect the totals above.
	        SetEndGameTalkText();
	        Menus.PopupInit(2);
	        Menus.PopupAddLines(gTalkBoxText);
	        Menus.PopupActivate(-1, -1);

	        gPlayerGameResult = 400;
    	}
    	else
    	playerstat_transportJustLost = false;

        // gNextDay is set by PrepareNextDay; here it clears the played flag of all 93 hosts once.
        if (gNextDay)
        {
        	gNextDay = false;
        	gIsDayComplete = false;
        	for (int i=0;i<93;i++) gHasPlayedToday[i]=false;
        }

        transportGameActive=false;
        cashGameActive=false;
        finalGameActive=false;
        if (gIsDayComplete)
        {
        	dayOver = true;
        }
        else
        {
        	// On a day still in progress the saloon is always offered.
        	activeHosts[saloonHouse] = true;
        	SetGameAmount(saloonHouse);
        	// At reputation 40 or more, one extra cash host is drawn at random, retrying until it
        	// is not the saloon, the transport house or the final house (house 0 in town 0).
        	if (gPlayerReputation[gCurrentTown] >= 40)
        	{
        		int newb = finalHouse;
        		if (gCurrentTown == 0) newb = 0;
        		int randHost=-1;
        		while (randHost == -1)
        		{
        			randHost = App.randomInt(numHouses);
        			if (randHost == saloonHouse || randHost == transportHouse || randHost == newb) randHost=-1;
        		}
        		activeHosts[randHost] = true;
        		SetGameAmount(randHost);
        		cashGameActive = true;
        	}
        }
        if (gCurrentTown == 0)
        {
        	activeHosts[0] = false;
        }
        // The transport game is offered only when the player's level is below this town's level
        // plus one, every town at or below this level is owned, and the town has a transport
        // house.
        short minTransport = townData[gCurrentTown][1];
        if (playerstat_currentTransport < minTransport+500+1)
        {
        	transportGameActive = true;
        	for (int i=0;i<13;i++)
        	{
        		if (townData[i][1] <= minTransport)
        		{
        			if (!townstat_player_town[i]) transportGameActive = false;
        		}
        	}

        	if (transportHouse < 0) transportGameActive = false;
        }
        else
        transportGameActive = false;
        if (transportGameActive && !gIsDayComplete && transportHouse >= 0)
        {
        	activeHosts[transportHouse] = true;
        	SetGameAmount(transportHouse);
        }

        // The final game is offered only to a non-governor who owns all 13 towns.
        if (playerstat_isGovernorOfPoker)
        {
        }
        else
		{
        	finalGameActive = true;
			for (int i=0;i<13;i++)
			{
				if (!townstat_player_town[i]) finalGameActive = false;
			}

		}
        if (finalGameActive && !gIsDayComplete && finalHouse >= 0)
        {
        	activeHosts[finalHouse] = true;
        	SetGameAmount(finalHouse);
        }

        // Runs last, so hosts already played today stay off even if chosen above.
        short firstHost = townData[gCurrentTown][3];
        for (int i=0; i<townData[gCurrentTown][2];i++)
        {
            if (gHasPlayedToday[firstHost + i])	activeHosts[i] = false;
        }
		UpdatePlayerData();
        setHudStrings();
    }

    /**
     * Picks a buy-in from the town's min and max columns for the saloon (4, 5), the transport
     * house (10, 11) or other hosts (7, 8). Example: min 100 and max 160 give 6 steps; a random
     * step of 3 gives 130, which is used only if the player has at least 130, otherwise 100 is
     * used.
     */
    private void SetGameAmount(int host)
    {
    	int min,max;
		if (host == saloonHouse)
		{
			min = townData[gCurrentTown][4];
			max = townData[gCurrentTown][5];
		}
		else
			if (host == transportHouse)
			{
				min = townData[gCurrentTown][10];
				max = townData[gCurrentTown][11];
			}
			else
			{
				min = townData[gCurrentTown][7];
				max = townData[gCurrentTown][8];				
			}
		
		int t=(max-min)/10;
		if (t > 0)
		{
			int rt=App.randomInt(t)*10+min;
			if (rt <= gTotalPlayerMoney) min=rt;
		}

		currentGameValue[host] = min;
    }

    /**
     * Stores the result code for game state 12 to read.
     */
    public final void ShowResultScreen(int value)
    {
    	gResult = value;
		App.setGameState(12);
    }

    /**
     * Advances the day, works out today's new medals as the change in the unlocked count over 24
     * medals, adds the income of every owned house in all 13 towns to the money, and sets gNextDay
     * so the next InitializeDay resets the played flags.
     */
    public final void PrepareNextDay()
    {
    	App.debug("PrepareNextDay()");
        gCurrentDay++;
        int medals=0;
        for (int i=0;i<24;i++)
        {
        	if (playerstat_medalsUnlocked[i])
        	medals++;
        }
        playerstat_dayRewardsEarned = medals - playerstat_totalMedalsUnlocked;
        playerstat_totalMedalsUnlocked = medals;

        playerstat_dayHouseEarnings = 0;
        for (int i=0;i<13;i++)
        {
        	short start = townData[i][3];
    		for (int j=0;j<townData[i][2];j++)
    		{
    			if (gHouseOwned[start+j])
    			playerstat_dayHouseEarnings += getHouseIncome(i,j);
    		}
        }
        gTotalPlayerMoney += playerstat_dayHouseEarnings;
        gNextDay = true;
    }

    public final void UpdatePlayerData()
    {
    	playerstat_cities = 0;
    	for (int i=0;i<13;i++)
    	{
    		if (townstat_player_town[i]) playerstat_cities++;
    	}
    	playerstat_cash = gTotalPlayerMoney;
    }

    public final int getHouseValue(int houseID)
    {
    	return getHouseValue(gCurrentTown,houseID);
    }

    /**
     * Reads the house entry at column 27 + 2*house: the low 12 bits are the base value, and the
     * 0x1000 and 0x2000 bits, which also mark the saloon and transport houses, add 100 and 70.
     * Example: 0x1000 | 250 gives 350.
     */
    public final int getHouseValue(int town, int houseID)
    {
    	short value = townData[town][(houseID<<1) + 0x1B];
    	int store = value & 0xFFF;
        if ((value & 0x1000) != 0) store+=100;
        if ((value & 0x2000) != 0) store+=70;
        return store;
    }

    public final int getHouseIncome(int houseID)
    {
    	return getHouseIncome(gCurrentTown,houseID);
    }

    public final int getHouseIncome(int town, int houseID)
    {
    	// Rounds value*12/300 in town 0, or value*8/300 elsewhere, upward. Example: 350 elsewhere
    	// gives (2800+299)/300 = 10, and 14 in town 0; a value of 0 gives 0.
    	return ((town==0?12:8)*getHouseValue(town, houseID)+299)/300;
    }

    /**
     * Order matters: map and HUD sizes come from loaded images, then the map asset fills tiles,
     * sprites and cursor rectangles, then the travel stops, scroll limits, player start and
     * special houses are set, and InitializeDay runs last.
     */
    private void initializeTownMap()
    {
        if (Gfx.IsLoaded(22))
        {
        	mapW = Gfx.image[22].getWidth();
        	mapH = Gfx.image[22].getHeight();
        }
        else
        {
        	// Without image 22, the map size comes from the layout, with SCREEN_LAYOUT 6 giving
        	// 556 by 451, the same sizes getTexasMapLines scales to.
        	mapW = 260;mapH = 204;
        	switch (SCREEN_LAYOUT)
        	{
        		case 0: mapW = 192;mapH = 150; break;
        		case 2: mapW = 240;mapH = 292; break;
        		case 6: mapW = 556;mapH = 451; break;
        		default: break;
        	}
        }
        
        int topW = Gfx.image[77].getHeight()-8;
        mapX = ((App.canvas_width-mapW)>>1);
        // A map taller than the screen is aligned to the bottom, less half of topW.
        if (mapH > App.canvas_height)
        	mapY = App.canvas_height-mapH-(topW>>1);
        else
        {
         	mapY = ((App.canvas_height-topW-mapH)>>1);
         	mapY = 0;
        }

       	texasXfix=0;

        int barW = Gfx.image[77].getWidth();
        int barH = Gfx.image[77].getHeight();
        topStripX = 1;
        topStripY = 1;
		// Inset that centres strip 79 inside strip 77, reused as the text margin.
		topEdge = (barH-Gfx.image[79].getHeight())>>1;

        botStripY = App.canvas_height-barH;
        botStripY2 = botStripY - barH;

        raiseW = Gfx.image[82].getWidth();
        raiseH = Gfx.image[82].getHeight();
        raiseY = (barH-raiseH)>>1;
        Gfx.image[79].getWidth();
        // The bar is right-aligned inside strip 77, with a right margin equal to its vertical
        // inset.
        raiseX = barW-raiseW-raiseY;

		setHudStrings();

        mapTileSize = Gfx.size_data[7];
        // Asset coordinates are for 32 pixel tiles, so they are scaled by tileSize/32 using >>5.
        // Example: with 48 pixel tiles, x 100 becomes 150.
        mapScale = mapTileSize != 32;

        maxSprites = 100;
        spriteX = new int[maxSprites];
        spriteY = new int[maxSprites];
        spriteImage = new int[maxSprites];
        spriteOrder = new int[maxSprites];
        numSprites = 0;
        buildCursorXY = new int[MAX_BUILDINGS<<2];

        App.debug("---------------------------------------------");

        boolean lz4 = false;

        byte[] mapBytes = null;
       	if (!lz4)
       	{
       		// The asset for town N is id N+14; loadAsset returns a buffer whose slice is given by
       		// the static offset and length, which is copied out.
       		byte[] loadAsset=App.loadAsset(gCurrentTown + 14);
       		if (loadAsset != null )
       		{
       			int pos = BoxALApplication.loadAsset_offset;
       			int len = BoxALApplication.loadAsset_len;
       			mapBytes=new byte[len];
		        for (int i=0;i<len;i++)
		        {
		        	mapBytes[i] = loadAsset[pos+i];
		        }
       		}
       	}

        if (mapBytes != null)
        {
        	byte sprite_flags,tmp;
	        DataStream ds=new DataStream(mapBytes);
	        // Header: two skipped bytes, then the town number, which must match gCurrentTown;
	        // otherwise the method returns before the travel list, houses and InitializeDay are
	        // set up.
	        ds.readByte();ds.readByte();
	        tmp = ds.readByte();
	        if (tmp != gCurrentTown)
	        {
	        	App.debug("loadMapNew( "+gCurrentTown+" )");
	        	App.debug("<- Bad map no ("+(int)tmp+") ->");
	        	return;
	        }
	        // A sprite_flags value of 1 means the sprite codes are raw ranges that are turned into
	        // the flag form below.
	        sprite_flags = ds.readByte();
	        byte maph = ds.readByte();
	        byte mapw = ds.readByte();

	        mapFill=0;
	        mapHeight=maph;
	        mapWidth=mapw;
	        // pad the map vertically to fill the screen
	        if (mapHeight*mapTileSize < App.canvas_height)
	        {
	        	// Half the spare height rounded up to whole tiles. Example: a 480 pixel canvas
	        	// with 5 rows of 64 leaves 160, so 80 rounds up to 2 rows; mapHeight becomes 9 and
	        	// mapYoffset 128.
	        	mapFill = (((App.canvas_height-mapHeight*mapTileSize)/2+mapTileSize-1)/mapTileSize);
	        	mapHeight += mapFill<<1;
	        }
	        mapYoffset = mapFill*mapTileSize;
	        mapData = new int[mapHeight][];
	        for (int y=0;y<mapHeight;y++)
	        {
	        	mapData[y] = new int[mapWidth];
	        }
	        // Asset rows go between the filler rows.
	        for (int y=mapFill;y<mapFill+maph;y++)
	        {
	        	for (int x=0;x<mapw;x++)
	        	{
	        		tmp = ds.readByte();
            		mapData[y][x] = tmp;
	        	}
	        }
	        if (mapFill > 0)
	        for (int y=0;y<mapHeight;y++)
	        {
	        	if (y>=mapFill && y < mapHeight-mapFill) continue;
	        	for (int x=0;x<mapw;x++)
	        	{
	            	// Random filler tiles 0, 1, 8 or 9; a filler row touching a tile whose low 3
	            	// bits are 7 gets 0x10 above it or 0x11 below it.
	            	mapData[y][x] = (App.getRandom())&9;
	            	if (y<mapFill)
	            	{
	            		if ((mapData[y+1][x]&7) == 7)
	            		{
	    			    	mapData[y][x] = 0x10;
	            		}
	            	}
	            	else
	            	{
	            		if ((mapData[y-1][x]&7) == 7)
	            		{
	    			    	mapData[y][x] = 0x11;
	            		}
	            	}
	        	}
	        }

	        // The sprite arrays are reallocated at the asset's exact count, replacing the 100-slot
	        // defaults.
	        numSprites = ds.readShort();
	        maxSprites = numSprites;
	        spriteX = new int[maxSprites];
	        spriteY = new int[maxSprites];
	        spriteImage = new int[maxSprites];
	        spriteOrder = new int[maxSprites];

	        for (int i=0;i<numSprites;i++)
	        {
	        	// Y is stored before x; both are scaled, then y is shifted down by the filler
	        	// offset.
	        	int py=ds.readShort();
	        	int px=ds.readShort();
	            if (mapScale)
	            {
	            	py = py*mapTileSize >> 5;
	            	px = px*mapTileSize >> 5;
	            }
	            spriteY[i] = py+mapYoffset;
	            spriteX[i] = px;
		        spriteImage[i] = ds.readShort();

		        if (sprite_flags == 1)
		        {
		        	int spr = spriteImage[i] & 0x3F;
		        	// Codes below 0x40 are buildings and codes below 0x80 are villagers; the rest
		        	// are scenery, keeping the low 6 bits as the frame.
		        	if (spriteImage[i] < 0x40)
		        		spriteImage[i] = FLAG_BUILDING | spr;
		        	else
		            if (spriteImage[i] < 0x80)
		            	spriteImage[i] = FLAG_VILLAGER | spr;
		            else
		            	spriteImage[i] = FLAG_SCENERY | spr;
		        }

		        spriteOrder[i] = ds.readShort();
	        }

	        // The loop reads numCursors*2 points, two corners per building, so no more than
	        // MAX_BUILDINGS fit in buildCursorXY.
	        numCursors = ds.readShort();

	        // building cursor rectangles: two corners each
			for (int i = 0; i < numCursors<<2; )
			{
				int x=ds.readShort();
				int y=ds.readShort();
	            if (mapScale)
	            {
	            	y = y*mapTileSize >> 5;
	            	x = x*mapTileSize >> 5;
	            }
				buildCursorXY[i++]=x;
				buildCursorXY[i++]=y+mapYoffset;
			}

        }

        travelList = new int[MAX_TRAVEL];
        travelNumStops = 0;

        // Buildings with a positive order become stops, except building 1 in town 0; every
        // villager does. Scenery never does.
        for (int p=0;p<numSprites;p++)
        {
        	if ((spriteImage[p] & FLAG_BUILDING) != 0)
        	{
        		if (spriteOrder[p] > 0 && (spriteOrder[p] != 1 || gCurrentTown != 0))
        		insertTravel(spriteX[p],FLAG_BUILDING,p);
        	}
        	else if ((spriteImage[p] & FLAG_VILLAGER) != 0) insertTravel(spriteX[p],FLAG_VILLAGER,p);
        }
        // The two exits use flag 0 and index 0 or 1, at the first tile and at the last tile
        // column.
        insertTravel(mapTileSize,0,0);
        insertTravel((mapWidth-1)*mapTileSize,0,1);
        travelStop = 0;
        getTravelTarget(travelStop);
		scrollXMax = mapWidth*mapTileSize-App.canvas_width;
		if (scrollXMax < 0) scrollXMax = 0;
		scrollX = 0;
		// Centres the map vertically; filler rows make it at least screen height.
		scrollY = (mapHeight*mapTileSize-App.canvas_height)>>1;
		System.out.println("ScrollMax: "+scrollXMax);

        // The player starts at the second stop in x order; the left exit is usually first.
        playerX = travelList[1]>>16;
    	playerTX = playerX;
    	// 4.5 tiles below the filler offset, on the road band.
    	playerY = mapYoffset+(mapTileSize*9>>1);
    	doMovePlayer = false;
		numHouses = townData[gCurrentTown][2];
        activeHosts = new boolean[numHouses];
        currentGameValue = new int[numHouses];
        saloonHouse = -1;
        transportHouse = -1;
        finalHouse = -1;

        // House bits 0x1000, 0x2000 and 0x4000 mark the saloon, transport and final houses; the
        // last match wins and -1 means none.
        for (int p=0;p<numHouses;p++)
        {
        	short ib = townData[gCurrentTown][(p<<1)+0x1B];
        	if ((ib & 0x1000) != 0) saloonHouse = p;
        	if ((ib & 0x2000) != 0) transportHouse = p;
        	if ((ib & 0x4000) != 0) finalHouse = p;
        }
        InitializeDay();
    }

    /**
     * Insertion sort on the packed value, so stops are ordered by x, then flag, then index.
     * Example: a villager sprite 5 at x 64 packs to 0x400205.
     */
    private void insertTravel(int x,int flag,int order)
    {
    	int p = x<<16 | flag | order;
    	int i;
    	for (i=0;i<travelNumStops;i++)
    	{
    		// sort stops by x position
    		if (travelList[i] > p) break;
    	}
    	if (i<travelNumStops)
    	for (int j=travelNumStops;j>i;j--) travelList[j] = travelList[j-1]; 
    	travelList[i] = p;
    	travelNumStops++;
    }

    /**
     * One frame of street logic: popup results first, otherwise pointer hit-tests or dragging, key
     * stepping between stops, selection, help tips, the career-reset check, player walking and
     * keyboard scrolling.
     */
    private void UpdateTown()
    {
    	int slice,j;
    	// Frame time in 50-unit slices, at least 1, used to scale walking speed and the number of
    	// scroll steps.
    	int timeWait = App.time_taken/50;
    	if (timeWait < 1) timeWait = 1;
        if (Menus.popupActive)
        {
        	int code = Menus.PopupUpdate();
        	switch (code)
        	{
        	// 101 (0x65) comes from the buy popup opened by popupBuySellBuilding.
        	case 101:
        		// building bought
        		gHouseOwned[houseIndex] = true;
        		Snd.PlaySFX(4);
        		gTotalPlayerMoney -= getHouseValue(houseID);
				townstat_user_houses[gCurrentTown]++;
        		playerstat_houses++;
				playerstat_dayPropertiesBought++;
				gPlayerReputation[gCurrentTown] += 10;

				if (gTipStatus[6] && gTips && gameStarted && !gNightScreenActive && !gNextDay)			
					Menus.popupHelpTip(6);

        		// Buying the last house of a town claims the town and shows result screen 260.
        		if (townstat_user_houses[gCurrentTown] == townData[gCurrentTown][2])
        		{
			 		if (!townstat_player_town[gCurrentTown])
			 		{
				 		townstat_player_town[gCurrentTown] = true;
				 		UpdatePlayerData();
				 		ShowResultScreen(260);
			 		}
        		}

        		setHudStrings();
        		break;
        	// 102 comes from the sell popup of an owned building.
        	case 102:
        		// building sold
                gHouseOwned[houseIndex] = false;
                Snd.PlaySFX(12);

    			gTotalPlayerMoney += getHouseValue(houseID);
    			townstat_user_houses[gCurrentTown]--;
				// The town counter is clamped at zero, and the player total drops only when no
				// clamp occurred.
				if (townstat_user_houses[gCurrentTown] < 0)
					townstat_user_houses[gCurrentTown] = 0;
				else 
					playerstat_houses--;

				playerstat_dayPropertiesBought--;
				gPlayerReputation[gCurrentTown] -= 10;
				// Selling any house gives up the town and the governor status.
				townstat_player_town[gCurrentTown] = false;
                if (playerstat_isGovernorOfPoker) playerstat_isGovernorOfPoker = false;
                
				UpdatePlayerData();
				setHudStrings();
        		break;
        	// 103 (0x67) comes from the host talk popup, which is opened only when the player can
        	// afford the buy-in.
        	case 103:
        		// game accepted
        		GenerateScore();
        		// The stake is taken now, clamped at zero, and InitializeDay adds the payout back
        		// later.
        		gTotalPlayerMoney -= gGameMoney;

        		if (gTotalPlayerMoney < 0) gTotalPlayerMoney = 0;
        		int hostId = townData[gCurrentTown][3] + gActiveGameRoom;
        		gHasPlayedToday[hostId] = true;
        		
        		if (gActiveGameRoom == saloonHouse) gGameType = 550;
        		else 
        		{ 
        			if (gActiveGameRoom == transportHouse) gGameType = 552;
        			else
        				if (gActiveGameRoom == finalHouse) gGameType = 553;
        				else
        					gGameType = 551;
        		}
        		SaveCareerData();
        		App.setGameState(9);
        		break;
        	default:
        		break;
        	}
        }
        else
        {
        
        int cursX=-1;
        if (Config.USE_POINTER)
        {
        	// Every stop is hit-tested, and the last hit in list order wins; touching with no hit
        	// starts a drag instead.
        	if (!bDragMap)
        	{
		    	for (j=0;j<travelNumStops;j++)
		    	{
		    		int p = travelList[j]&0xFFFF;
		    		if ((p & FLAG_BUILDING) != 0)
		    		{
		    			int b = spriteOrder[p&0xFF];
		    			if (b <= 0) continue;
		    			b--;
		    			if (App.pointTapped(buildCursorXY[b<<2] - scrollX,buildCursorXY[(b<<2)+1] - scrollY,
		    					buildCursorXY[(b<<2)+2] - scrollX,buildCursorXY[(b<<2)+3] - scrollY))
		    			{
		    				cursX = j;
		    				travelSpr = p;
		    			}
		    		}
		    		else if ((p & FLAG_VILLAGER) != 0)
		    		{
						int tx = spriteX[p&0xFF] - scrollX;
						int ty = spriteY[p&0xFF] - scrollY;
						// The villager hit box is 20 pixels wide and runs from 30 above to 10
						// below the sprite anchor.
						if (App.pointTapped(tx-10,ty-30,tx+10,ty+10))
		    			{
		    				cursX = j;
		    				travelSpr = p;
		    			}
		    		}
		    		else
		    		{// map exits at both ends of the street
	    				// Same exit rectangles as DrawTown draws.
	    				int faceY = mapTileSize*4+mapYoffset-scrollY;
						int faceY2 = faceY + mapTileSize;
						int faceSizeX = mapTileSize*3/4;
						int faceX,faceX2;
						if (p == 1)
						{
							if (mapWidth*mapTileSize < App.canvas_width)
							{
								faceX2 = App.canvas_width;
								faceX = faceX2 - faceSizeX;						
							}
							else
							{
								faceX2 = mapWidth * mapTileSize -3 - scrollX;
								faceX = faceX2 - faceSizeX;						
							}
						}
						else
						{
							faceX = 1 - scrollX;
							faceX2 = faceX + faceSizeX;						
						}
						
						if (App.pointTapped(faceX,faceY,faceX2,faceY2))
		    			{
		    				cursX = j;
		    				travelSpr = p;
		    			}
		    		}
		    	}
	    		if (App.bPtrTouching && cursX < 0) bDragMap = true;
		    }
        	else
        	{
        		if (!App.bPtrTouching)
            	{
            		bDragMap = false;
            		cursX = -1;
            	}
            	else
            	{
            		// Dragging moves the view against the finger and consumes App.movedX, clamped
            		// to 0..scrollXMax.
            		scrollX -= App.movedX;
            		App.movedX = 0;
            		if (scrollX < 0) scrollX = 0;
            		if (scrollX > scrollXMax) { scrollX = scrollXMax; }
            	}
        		
        	}
        }

		int dbkeys = App.dbkeys;
		// Only this copy gets the menu tap key; the stepping and select tests below read
		// App.dbkeys directly.
		if (Config.USE_POINTER && App.isPspPointer()) dbkeys |= App.tapKey;

        if ((dbkeys & 0x400) != 0)
        {
        		App.setGameState(8);
        }

        if ((App.dbkeys & 0x10001) != 0)
        if (travelStop > 0)
        {
        	travelStop--;
			getTravelTarget(travelStop);
        }

        if ((App.dbkeys & 0x40002) != 0)
        if (travelStop < travelNumStops-1)
        {
        	travelStop++;
			getTravelTarget(travelStop);
        }
        // The select keys act on the current stop, the same as tapping it.
        if ((App.dbkeys & 0x20210) != 0) cursX = travelStop;
        if (cursX >= 0)
        {
			// Flag bits can be tested on the packed entry because x sits above bit 16.
			j = travelList[cursX];
			if ((j & FLAG_BUILDING) != 0)
            {
				popupBuySellBuilding(spriteOrder[j&0xFF]-1);
            }
            else
            {
            	if ((j & FLAG_VILLAGER) != 0)
				{
					// Any villager makes the player walk to it; only an active host also loads the
					// game settings, with 8 players in the saloon and 5 elsewhere.
					playerHost = spriteOrder[j&0xFF]-1;
					playerTX = (j>>16);
					doMovePlayer = true;
					if (playerHost >= 0 && activeHosts[playerHost])
					{
						gActiveGameRoom = playerHost;

						if (gActiveGameRoom == saloonHouse)
						{
							gGameType = 550;
							gTablePlayers = 8;
						}
						else
						{
							gGameType = 551;
							gTablePlayers = 5;
						}

						gGameMoney = currentGameValue[gActiveGameRoom];
						gGameValue = gGameMoney;
						
						if (gGameMoney > gTotalPlayerMoney)
							notEnoughMoney = true;
						else
							notEnoughMoney = false;
					}
										
            	}
            	else
            	{
            		// Both exits open the Texas map.
            		setMapView(true);
            	}
            }
        }

        // These tips return early, which skips walking and scrolling for this frame.
        if (gIsDayComplete)
        {
			if (gTipStatus[10] && gTips && gameStarted && !gNextDay && !gNightScreenActive)
			{
	        	Menus.popupHelpTip(10);
	          	return;
			}
    	}
        else
        if (gTotalPlayerMoney < townData[gCurrentTown][4] && playerstat_houses > 1 &&
				!gNextDay && !gNightScreenActive && gTipStatus[7] && gTips && gameStarted)
        {
        	Menus.popupHelpTip(7);
        	return;
        }

		if (gTipStatus[1] && gTips && gameStarted && !gNextDay && !gNightScreenActive)			
		{
			Menus.popupHelpTip(1);
		}
		else
		if (playerstat_firstPlaces > 0 && gTipStatus[16] && gTips && gameStarted && !gNextDay && !gNightScreenActive)			
		{
			Menus.popupHelpTip(16);
		}
        else
        {
            if (!gameStarted)
            {
          		gameStarted = true;
            }

            int numowned = 0;
            // Counts owned houses at global indices 1 through 92.
            for (slice=1;slice<=0x5C;slice++) if (gHouseOwned[slice]) numowned++;

            // With no houses and under 100 money, the career is reset and saved, and result screen
            // 262 is shown.
            if (numowned == 0 && gTotalPlayerMoney < 100)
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
            			Menus.popupHelpTip(0);
            	}
            	else
            	{
            		if (gTipStatus[14] && gTips)
						Menus.popupHelpTip(14);
            		
            	}
            }

            if (cashGameActive && gameStarted && !gNextDay && !gNightScreenActive)
            {
           		if (gTipStatus[5] && gTips)
           			Menus.popupHelpTip(5);
            }

            if (finalGameActive && gameStarted && !gNextDay && !gNightScreenActive)
            {
        		if (gTipStatus[15] && gTips)
        			Menus.popupHelpTip(15);
            }
            
            
            // The player moves 4 pixels per time slice; frames 0 to 11 face right, 12 to 23 face
            // left and 24 stands. On arrival a talk popup opens, and only an affordable active
            // host gets result code 0x67.
            if (doMovePlayer)
            {
            	playerAnim++;
	            if (playerAnim >= 12) playerAnim = 0;
            	
	            slice = timeWait*4;
	            if (playerX < playerTX)
	            {
	            	playerX += slice;
	            	if (playerX > playerTX) playerX = playerTX;
	            	playerFrame = playerAnim;
	            }
	            else
	            if (playerX > playerTX)
	            {
	            	playerX -= slice;
	            	if (playerX < playerTX) playerX = playerTX;
	            	playerFrame = playerAnim+12;
	            }
	            else
	            {
	            	playerFrame = 24;
	            	doMovePlayer = false;
					boolean talktohost = (playerHost >= 0 && activeHosts[playerHost]);
	            	SetPeopleTalkText(talktohost);
			        Menus.PopupInit(2);
			        Menus.PopupAddLines(gTalkBoxText);
			        if (talktohost && !notEnoughMoney)
			        	Menus.PopupActivate(0x67, 100);
			        else
			        	Menus.PopupActivate(-1, -1);
	            }
            }

            // A transport win moves the flag over to the ring flash and opens the map, where
            // UpdateMapTexas starts the flash.
            if (playerstat_transportJustWon)
            {
    			playerstat_hasRingJustUnlocked = true;
    			playerstat_transportJustWon = false;
    			setMapView(true);
            }
            else
            {
            	if (gameOver)
            	{
	            	GenerateScore();
     				
    				gameOver = false;
    				gActiveGameRoom = 0;
            	}

				// Keyboard builds ease toward scrollTarget. The step is (last speed + 1) * 2,
				// capped at half the remaining gap. Example: from speed 0 the steps grow 2, 6, 14
				// until half the gap is smaller.
				if (!Config.USE_POINTER)
				for (slice = 0;slice < timeWait;slice++)
				{
					int acc;
					if (scrollX > scrollTarget)
					{
						acc = ((scrollX-scrollTarget+1)>>1);
						j=(scrollSpeed+1)<<1;
						if (acc < j) j=acc;
						scrollX -= j;
						scrollSpeed=j;
					}
					else
					if (scrollX < scrollTarget)
					{
						acc = ((scrollTarget+1-scrollX)>>1);
						j=(scrollSpeed+1)<<1;
						if (acc < j) j=acc;
						scrollX += j;
						scrollSpeed=j;
					}
				}
            }
        } }
        }
    }

    /**
     * Rebuilds the cached HUD glyph strings and widths; DrawTown never re-reads money or day
     * itself, so this must run after either changes.
     */
    private void setHudStrings()
    {
    	BoxFont f;
    	if (Config.SINGLE_MEDIUM_FONT)
    		f=Gfx.hfont[2];
    	else
    		f=Gfx.hfont[3];
    	townStr = f.getFromString(App.dictionary(townData[gCurrentTown][0]).toUpperCase());
    	dayStr = f.getFromString(App.dictionary(75)+gCurrentDay);
		dayStrLen=f.getWidth(dayStr);
		repStr = f.getFromString(App.dictionary(76));
		cashStr = f.getFromString(App.dictionary(77)+gTotalPlayerMoney);
		menuStr = f.getFromString(App.dictionary(290));
		menuStrW = f.getWidth(menuStr);
    }
    
    /**
     * Layout 6 scales the wide table by 395/310 and 356/283 and adds 100 and 13, building a new
     * array on every call. Example: 329,230 becomes 519,302. Other layouts without a case return
     * null.
     */
    private static int[] getTexasMapXY()
    {
    	switch (SCREEN_LAYOUT)
    	{
    	case 0:case 1:
    		return texasMap_XY_qcif;
    	case 2:case 5:case 6:case 7:case 8:
    		int q[] = new int[texasMap_XY_wvga.length];
    		for (int i=0;i<q.length;i+=2)
    		{
    			q[i] = texasMap_XY_wvga[i]*395/310+100;
    			q[i+1] = texasMap_XY_wvga[i+1]*356/283+13;
    		}
    		return q;
    	case 3:
    		return texasMap_XY_qvga;
    	}
    	return null;    	
    }

    /**
     * The outline is written for a 260 by 204 map and scaled to the layout size; -1 separates
     * paths. Example: layout 6 maps 12,4 to 25,8.
     */
    private int[] getTexasMapLines()
    {
    	int q[] = {12,4,4,90,17,92,18,83,35,86,88,83,90,0,133,1,133,45,163,54,182,56,198,51,
    			214,57,218,66,217,86,225,101,221,129,180,165,175,185,180,198,170,202,164,197,145,
    			186,114,129,94,127,80,143,62,130,54,109,39,97,35,86,-1,210,57,208,3,-1,217,65,
    			241,61};
    	int scaleX,scaleY;
    	switch (SCREEN_LAYOUT)
    	{
    		case 0:scaleX=192;scaleY=150;break;
    		case 2:scaleX=240;scaleY = 292;break;
    		case 6:scaleX=556;scaleY = 451;break;
    		default:scaleX=260;scaleY = 204;break;
    	}
    	boolean x=true;
    	for (int i=0;i<q.length;i++)
    	{
    		// After a separator, the next value is treated as an x.
    		if (q[i]<0) { x=true; continue; }
    		if (x) { q[i]=(q[i]*scaleX/260); x=false; }
    		else {q[i]=(q[i]*scaleY/204); x=true; }
    		
    	}
    	return q;    	
    }
    
    private static int texasMap_XY_wvga[] = {
    		329,230,	334,268,    350,206,    292,230,
    		344,304,	395,184,	260,248,
    		373,338,	391,145,	188,234,
    		365,415,	437,133,    128,200,
    };    

    private static int texasMap_XY_qvga[] = {
    	147,150,	150,175,	161,134,	122,150,
    	156,199,	191,119,	101,162,	176,222,
    	188,93,		53,152,		171,273,	219,85,
    	13,130,
    };
    private static int texasMap_XY_qcif[] = {
    	156,105,	158,122,	166,93,		139,104,
    	153,139,	187,83,		124,113,	176,155,
    	185,65,		90,106,		173,191,	207,59,
    	62,91,
    };

    /**
     * Stores the house number and its global index for the popup result handlers, then builds the
     * popup. An owned house returns 102 to sell; an unowned, affordable one returns 0x65 (101) to
     * buy; otherwise a message is shown with no result code.
     */
    private void popupBuySellBuilding(int houseID)
    {
    	this.houseID = houseID;
    	houseIndex = townData[gCurrentTown][3]+this.houseID;
    	boolean owned = gHouseOwned[houseIndex];
    	int value = getHouseValue(this.houseID);
    	boolean canAfford = gTotalPlayerMoney >= value;

    	if (owned)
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
       		// Column 28 + 2*house sits beside the value column 27 + 2*house, so each house has two
       		// entries: value flags and a name text id.
       		Menus.PopupAddLine(townData[gCurrentTown][(this.houseID<<1)+28]);
    	}

        Menus.PopupSetFont(6, 0);
        Menus.PopupAddLine(280);
        Menus.PopupSetFont(5, 0);
        Menus.PopupAddLine("$ "+getHouseValue(this.houseID));

        Menus.PopupSetFont(6, 0);
        Menus.PopupAddLine(281);
        Menus.PopupSetFont(5, 0);
        Menus.PopupAddLine("$ "+getHouseIncome(this.houseID));
        
        Menus.PopupSetFont(6, 0);
    	if (owned)
    	{
    		Menus.PopupAddLine(278);
    		Menus.PopupActivate(102 , 100);
    	}
    	else
    	{
    		Menus.PopupAddLine(277);
        	if (canAfford)
        		Menus.PopupActivate(0x65, 100);
        	else
        	{
                Menus.PopupSetFont(5, 0);
				Menus.PopupAddLine(282);
                Menus.PopupActivate(-1, -1);
        	}
        }
    }

    /**
     * Without a host, one-shot messages are tried in priority order, each clearing its own flag so
     * it shows once, before a random greeting. With a host, the buy-in or a shortfall text is
     * chosen by house kind.
     */
    public final void SetPeopleTalkText(boolean talkToHost)
    {
    	if (!talkToHost)
    	{
     		if (dayOver)
    		{
    			gTalkBoxText = App.dictionary(187);
    			dayOver = false;
    		}
    		else
    		if (playerstat_isFirstTournament && activeHosts[saloonHouse])
    		{
    			playerstat_isFirstTournament=false;
    			gTalkBoxText = App.dictionary(188);
    		}
    		else
    		if (playerstat_isFirstCashGame && cashGameActive)
    		{
    			playerstat_isFirstCashGame=false;
    			gTalkBoxText = App.dictionary(189);
    		}
    		else
    		if (playerstat_isFirstTransport && transportGameActive)
    		{
    			playerstat_isFirstTransport=false;
    			gTalkBoxText = App.dictionary(190);
    		}
    		else
    		if (playerstat_transportJustWon)
    		{
    			playerstat_transportJustLost = false;
    			gTalkBoxText = App.ReplaceString(App.dictionary(202),"[transporttype]",GetTransportName(playerstat_currentTransport));
    		}
    		else
    		if (playerstat_transportJustLost)
    		{
    			playerstat_transportJustLost = false;
    			gTalkBoxText = App.dictionary(203);
    		}
    		else
    		{
    			// Reputation below 50 uses a dictionary word in place of the player's name.
    			String prefix = (gPlayerReputation[gCurrentTown] < 50) ? App.dictionary(113) : gUserName;
    			gTalkBoxText = App.dictionary(118+(App.randomInt(7)))+" "+prefix+",\n"+App.dictionary(153+(App.randomInt(34)));
    		}
    	}
    	else
    	{
        	String a = ""+gGameMoney;
        	String b = GetTransportName(playerstat_currentTransport+1);
            if (gActiveGameRoom == saloonHouse)
            {
            	if (notEnoughMoney)	// less than buyin
                {
                	String money = "$"+currentGameValue[saloonHouse];
    				gTalkBoxText = App.ReplaceString(App.dictionary(204),"[money]",money);
                }
                else
                {
                	gTalkBoxText = App.ReplaceString(App.dictionary(194),"[buyIn]",a);
                }
            }
            else
            if (gActiveGameRoom == finalHouse)
			{
    			gTalkBoxText = App.ReplaceString(App.dictionary(209),"[playerName]",gUserName);
			}
            else
            if (gActiveGameRoom == transportHouse)
            { 
            	if (notEnoughMoney)	// less than buyin
                {
            		String money = "$"+(int)townData[gCurrentTown][10];
    				gTalkBoxText = App.ReplaceString(App.dictionary(206),"[money]",money);
                }
            	else
            	gTalkBoxText = App.ReplaceString(App.dictionary(196),"[price]",a);
                // The transport type is filled in for both the shortfall and the price text.
                gTalkBoxText = App.ReplaceString(gTalkBoxText,"[transporttype]",b);
            }
            else
			{
            	if (notEnoughMoney)	// less than buyin
                {
            		String money = "$"+(int)(townData[gCurrentTown][7]);
    				gTalkBoxText = App.ReplaceString(App.dictionary(205),"[money]",money);
                }
            	else
            	gTalkBoxText = App.ReplaceString(App.dictionary(195),"[entryCash]",a);
            }
    	}
    }

    /**
     * For type 551, gGameMoney becomes the net result (payout minus stake); its absolute value is
     * shown, and its sign picks the win or loss text for ordinary hosts.
     */
    public final void SetEndGameTalkText()
    {
    	if (gGameType == 551)
    	gGameMoney -= gGameValue;

    	String balance = ""+Math.abs(gGameMoney);
    	String buyIn = ""+gGameValue;
        if (gActiveGameRoom == saloonHouse)
        {
        	if (gPlayerGameResult != 406)
        		gTalkBoxText = App.ReplaceString(App.dictionary(200),"[balance]",balance);
        	else
        		gTalkBoxText = App.ReplaceString(App.dictionary(201),"[balance]",buyIn);
        	gTalkBoxText = App.ReplaceString(gTalkBoxText,"[playerName]",gUserName);
        }
        else
        if (gActiveGameRoom == finalHouse)
        {
        	if (gPlayerGameResult != 406)
        		gTalkBoxText = App.ReplaceString(App.dictionary(207),"[playerName]",gUserName);
        	else
        		gTalkBoxText = App.dictionary(208);
        }
        else
        if (gActiveGameRoom == transportHouse)
        {
        	if (gPlayerGameResult != 406)
        		gTalkBoxText = App.ReplaceString(App.dictionary(202),"[transporttype]",GetTransportName(playerstat_currentTransport));
        	else
        		gTalkBoxText = App.dictionary(203);
        }
        else
        {
            if (gGameMoney < 0)
            {				
				gTalkBoxText = App.ReplaceString(App.dictionary(198),"[balance]",balance);
            } else
            if (gGameMoney > 0)
            {				
				gTalkBoxText = App.ReplaceString(App.dictionary(197),"[balance]",balance);
            }
            else
            {
            	// A net result of zero uses the win text without filling in a balance.
            	gTalkBoxText = App.dictionary(197);
            }
        	gTalkBoxText = App.ReplaceString(gTalkBoxText,"[playerName]",gUserName);
		}
    }
}
