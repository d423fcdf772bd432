/*
 * Runs the poker career's town screen and its overview map of thirteen towns. Load requests
 * graphics and sets bInitAfterLoad, so the next Update runs initializeTownMap. That method reads
 * the town's tiles, sprites and selection boxes from an asset, builds the x-sorted travel list the
 * cursor steps through, and ends with InitializeDay. Update and Draw then branch on bMapView
 * between UpdateTown/DrawTown and UpdateMapTexas/DrawMapTexas. Popups for a building or a villager
 * return codes that UpdateTown turns into buying, selling or starting a game, changing career
 * fields inherited from Globals; InitializeDay settles the last game and picks today's hosts, and
 * PrepareNextDay adds the day's house income.
 */
package c2ma.android.GovernorOfPoker.wvga1;

import javax.microedition.lcdui.Graphics;

public class Town extends Globals
{

    /**
     * Kind bits or-ed into spriteImage values and into the low half of travel entries; in a
     * spriteImage value the low six bits hold the frame, while in a travel entry the low eight
     * bits hold the sprite index.
     */
    private static final int FLAG_BUILDING = 0x100;
    private static final int FLAG_VILLAGER = 0x200;
    private static final int FLAG_SCENERY = 0x400;
    /**
     * Marks a sprite to be drawn mirrored, which DrawTown turns into transform 512; sprites
     * remapped from a type 1 asset never carry it, since the remap keeps only frame and kind.
     */
    private static final int FLAG_FLIPX = 0x1000;

    /**
     * Set by InitializeDay when the day is complete and cleared by SetPeopleTalkText once it has
     * picked the matching line.
     */
    private boolean dayOver;
    private boolean gameOver;
    /**
     * Becomes true in UpdateTown after its first pass through the tip checks; every help tip
     * raised in UpdateTown requires it, so none of them appears on that first pass.
     */
    private boolean gameStarted;

    /**
     * Which optional games InitializeDay opened today; UpdateTown uses them to raise matching help
     * tips and SetPeopleTalkText to pick first-time lines.
     */
    private boolean cashGameActive;
    private boolean finalGameActive;
    private boolean transportGameActive;
    /**
     * Index within the current town of the house whose flag word has bit 8192, or -1; set by
     * initializeTownMap and compared with gActiveGameRoom to decide the game type and texts.
     */
    private int transportHouse;
    /**
     * Index of the house with flag bit 16384, or -1; its game opens only once every town is owned.
     */
    private int finalHouse;
    /**
     * Index of the house with flag bit 4096; InitializeDay activates it on every day not yet
     * complete, unless it was already played, so each town needs one.
     */
    private int saloonHouse;
    /**
     * One flag per house of the current town, true while its villager offers a game; set in
     * InitializeDay, cleared for houses played today, and shown as an animated marker by DrawTown.
     */
    private boolean activeHosts[];
    /**
     * Stake chosen by SetGameAmount for each house's game, indexed like activeHosts.
     */
    private int currentGameValue[];
    /**
     * Set when a chosen host's stake exceeds the player's money; it withholds the play code from
     * the popup and switches the talk line to the minimum amount.
     */
    private boolean notEnoughMoney;
    /**
     * Set by Load so that the following Update runs initializeTownMap once the requested graphics
     * are available.
     */
    private boolean bInitAfterLoad;
    /**
     * True while the map of towns is shown; Update and Draw both branch on it, and setMapView
     * switches it.
     */
    private boolean bMapView;
    /**
     * True when tiles are not 32 pixels; positions in the map asset are stored for 32-pixel tiles
     * and must then be rescaled.
     */
    private boolean mapScale;
    /**
     * Town highlighted on the map; arrow keys move it through texasMap_Navigate and taps pick the
     * nearest ring.
     */
    private int mapCursor = 0;
    /**
     * Graphic index of the transport shown in the map's lower left, chosen by UpdateMapTexas after
     * the first map frame; 0 when the player's transport is not above 500.
     */
    private int mapTransport;
    /**
     * Tile edge in pixels, read from Gfx.size_data[7] in initializeTownMap.
     */
    private int mapTileSize;
    private int mapHeight, mapWidth;
    /**
     * Tile frame per row and column; the first and last mapFill rows are generated padding, the
     * rows between come from the asset.
     */
    private int mapData[][];
    private int mapYoffset;
    private int mapFill; // tiles added above/below map (for some maps)
    /**
     * Size of the last eased scroll step in key mode; the next step may grow to at most twice this
     * plus two.
     */
    private int scrollSpeed;
    /**
     * Largest scrollX: map width in pixels minus screen width, never below 0.
     */
    private int scrollXMax;
    private int numHouses;
    /**
     * House index of the villager the player walks to, from spriteOrder minus one; -1 when that
     * villager is not a host.
     */
    private int playerHost;
    /**
     * Player's drawn position, walk target x, frame and walk counter; playerAnim runs 0 to 11 and
     * is added to 0 or 12 to get the walk frame for each direction.
     */
    private int playerX, playerY, playerTX, playerFrame, playerAnim, playerImg;
    private boolean doMovePlayer;
    /**
     * scrollTarget is the x the key-mode scroll eases toward, set by getTravelTarget.
     */
    private int scrollX, scrollY, scrollTarget;
    /**
     * HUD texts converted to font glyph data by setHudStrings; the fallback map drawing in
     * DrawMapTexas overwrites townStr with each town label.
     */
    private byte[] townStr, dayStr, repStr, cashStr, menuStr;
    private int menuStrW, dayStrLen;
    /**
     * HUD layout: topEdge is the inset that centres image 79 inside the strip image 77, botStripY
     * the lowest strip and botStripY2 the reputation strip just above it.
     */
    private int topStripX, topStripY, topEdge, botStripY, botStripY2;
    /**
     * Reputation bar rectangle, relative to the left end of the reputation strip.
     */
    private int raiseX, raiseY, raiseW, raiseH;
    private int numSprites, maxSprites;
    /**
     * Parallel sprite arrays; spriteOrder holds a one-based house number for buildings and
     * villagers, with 0 meaning none.
     */
    private int spriteX[], spriteY[], spriteImage[], spriteOrder[];
    private int numCursors;
    /**
     * Four ints per house, x1, y1, x2, y2 of its selection box in map pixels, found at (house
     * number minus one) times four.
     */
    private int buildCursorXY[];
    /**
     * Blink state for towns just made reachable: flashCount counts steps down, flashWait is the
     * milliseconds left in the current step.
     */
    private int flashCount, flashWait;
    /**
     * Travel stops as packed ints, x << 16 | kind flag | sprite index, kept in ascending order by
     * insertTravel; travelStop is the cursor into this list.
     */
    private int travelList[];
    private int travelNumStops;
    private int travelX;
    private int travelStop;
    private int travelSpr;
    /**
     * True while a touch that began on no stop is dragging the street sideways.
     */
    private boolean bDragMap;
    private int cursorSelected;
    /**
     * Map image position and size on screen, set in initializeTownMap.
     */
    private int mapX, mapY, mapW, mapH;
    /**
     * Extra x offset added to town positions both when drawing and when testing taps;
     * initializeTownMap sets it to 0.
     */
    private int texasXfix;
    /**
     * House shown in the buy/sell popup: houseID within the town, houseIndex the global index into
     * gHouseOwned, read back when the popup returns its code.
     */
    private int houseID, houseIndex;

    /**
     * Graphics requested as one list by Load; DrawTown uses entry 0 for tiles, entry 1 for scenery
     * and entry 4 for the host marker.
     */
    public static short townGFX[] =
    { 40, 41, 44, 42, 43, 77, 78, 79, 75, 82, 83, 14, 13, 12, 18, 15, 22, 23, 24, 25, 8, 9 };

// map data file version
    private static final int MAPDATA_VERSION = 2;
    /**
     * MAX_TRAVEL adds 20 to this to size the travel list, and buildCursorXY is allocated for
     * twelve boxes.
     */
    private static final int MAX_BUILDINGS = 12;

// max number of travel cursors on map
    private static final int MAX_TRAVEL = MAX_BUILDINGS + 20;

    /**
     * Milliseconds per blink step on the map; FLASH_COUNT steps of a little over 200 ms each make
     * a blink of roughly two seconds.
     */
    private static final int FLASH_TIME = 200;
    private static final int FLASH_COUNT = 10;

// map icon ring colours
    private static final int MAPCIRCLE_OWNED = 0;
    private static final int MAPCIRCLE_GREEN = 1;
    private static final int MAPCIRCLE_PURPLE = 2;
    private static final int MAPCIRCLE_RED = 3;
    private static final int MAPCIRCLE_YELLOW = 4;
    private static final int MAPCIRCLE_ORANGE = 5;
    /**
     * Frame for towns neither owned nor reachable with the current transport.
     */
    private static final int MAPCIRCLE_LOCKED = 6;

// ring colour per required transport level
    private static int mapCircle[] =
    { MAPCIRCLE_RED, MAPCIRCLE_ORANGE, MAPCIRCLE_YELLOW, MAPCIRCLE_PURPLE, MAPCIRCLE_GREEN };

    /**
     * Picks today's stake for a house: the saloon uses town columns 4 and 5, the transport house
     * 10 and 11, any other house 7 and 8 as minimum and maximum. A raised stake is the minimum
     * plus ten times App.randomInt(steps); when minimum and maximum are less than ten apart the
     * minimum is kept.
     */
    private void SetGameAmount (int hostIndex)
    {
        int amount;
        int maxAmount;

        if (hostIndex == saloonHouse)
        {
            amount = townData[gCurrentTown][4];
            maxAmount = townData[gCurrentTown][5];
        }
        else
            if (hostIndex == transportHouse)
            {
                amount = townData[gCurrentTown][10];
                maxAmount = townData[gCurrentTown][11];
            }
            else
            {
                amount = townData[gCurrentTown][7];
                maxAmount = townData[gCurrentTown][8];
            }

        // Example: minimum 100 and maximum 250 give 15 steps of 10; a draw of 4 gives 140, kept
        // only if the player has at least 140, otherwise the stake stays 100.
        int steps = (maxAmount - amount) / 10;
        if (steps > 0)
        {
            int randomAmount = amount + (App.randomInt (steps) * 10);

            // only raise the stake when the player can afford it
            if (randomAmount <= gTotalPlayerMoney)
            {
                amount = randomAmount;
            }
        }

        currentGameValue[hostIndex] = amount;
    }

    /**
     * Price of a house: column 27 + 2*houseID holds a flag word whose low twelve bits are the base
     * value, the saloon bit 4096 adds 100 and the transport bit 8192 adds 70. Example: 4096 | 250
     * gives 350. Column 28 + 2*houseID holds the house's name id.
     */
    public final int getHouseValue (int townID, int houseID)
    {
        int flags = townData[townID][27 + (houseID * 2)];
        int value = flags & 4095;

        if ((flags & 4096) != 0)
        {
            value += 100;
        }

        if ((flags & 8192) != 0)
        {
            value += 70;
        }

        return value;
    }

    public final int getHouseValue (int houseID)
    {
        return getHouseValue (gCurrentTown, houseID);
    }

    /**
     * Daily income is the value times 12/300 in town 0 and 8/300 elsewhere, rounded up by adding
     * 299. Example: value 350 gives (2800 + 299) / 300 = 10 outside town 0 and (4200 + 299) / 300
     * = 14 in it.
     */
    public final int getHouseIncome (int townID, int houseID)
    {
        int value = getHouseValue (townID, houseID);

        if (townID == 0)
        {
            return (((value * 12) + 299) / 300);
        }
        else
        {
            return (((value * 8) + 299) / 300);
        }
    }

    public final int getHouseIncome (int houseID)
    {
        return getHouseIncome (gCurrentTown, houseID);
    }

    /**
     * Brackets a 20 by 20 pixel box centred on a villager, converted from map to screen by
     * subtracting the scroll.
     */
    private void drawVillagerSelector (Graphics g, int s, int col)
    {
        int x = spriteX[s] - scrollX;
        int y = spriteY[s] - scrollY;

        drawSelector (g, (x - 10), (y - 10), (x + 10), (y + 10), col);
    }

    private void drawBuildSelector (Graphics g, int oi, int col)
    {
        // Turns the zero-based house number into the start of its four ints in buildCursorXY,
        // which are then read in order x1, y1, x2, y2.
        oi <<= 2;
        drawSelector (g, buildCursorXY[oi++] - scrollX, buildCursorXY[oi++] - scrollY, buildCursorXY[oi++] - scrollX,
                buildCursorXY[oi++] - scrollY, col);
    }

    /**
     * Draws only the four L-shaped corners of a box, each from two 7 by 2 bars, with full alpha
     * added to the RGB colour. The right and bottom bars start at x2 and y2, so they reach two
     * pixels past the box.
     */
    private void drawSelector (Graphics g, int x1, int y1, int x2, int y2, int col)
    {
        g.setColor ((0xFF << 24) | col);

        // Empty or inverted boxes draw nothing.
        if ((x2 > x1) && (y2 > y1))
        {
            final int BOX_SIZE = 7;
            final int BOX_BORDER = 2;

// tl
            g.fillRect (x1, y1, BOX_SIZE, BOX_BORDER);
            g.fillRect (x1, y1, BOX_BORDER, BOX_SIZE);

// tr
            g.fillRect (x2 - BOX_SIZE + BOX_BORDER, y1, BOX_SIZE, BOX_BORDER);
            g.fillRect (x2, y1, BOX_BORDER, BOX_SIZE);

// bl
            g.fillRect (x1, y2, BOX_SIZE, BOX_BORDER);
            g.fillRect (x1, y2 - BOX_SIZE + BOX_BORDER, BOX_BORDER, BOX_SIZE);

// br
            g.fillRect (x2 - BOX_SIZE + BOX_BORDER, y2, BOX_SIZE, BOX_BORDER);
            g.fillRect (x2, y2 - BOX_SIZE + BOX_BORDER, BOX_BORDER, BOX_SIZE);
        }
    }

    /**
     * Thirteen x, y ring positions, one per town, in the base layout that getTexasMapXY rescales;
     * pair i belongs to townData[i].
     */
    private static int texasMap_XY_wvga[] =
    {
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
        128, 200
    };

    /**
     * Fixed positions for the other layouts getTexasMapXY can select.
     */
    private static int texasMap_XY_qvga[] =
    {
        147, 150,
        150, 175,
        161, 134,
        122, 150,
        156, 199,
        191, 119,
        101, 162,
        176, 222,
        188, 93,
        53, 152,
        171, 273,
        219, 85,
        13, 130
    };

    private static int texasMap_XY_qcif[] =
    {
        156, 105,
        158, 122,
        166, 93,
        139, 104,
        153, 139,
        187, 83,
        124, 113,
        176, 155,
        185, 65,
        90, 106,
        173, 191,
        207, 59,
        62, 91
    };

// four neighbour towns per town, one per cursor direction (-1 = none)
    private static int texasMap_Navigate[] =
    {
        2, 1, 3, 2,
        0, 4, -1, -1,
        5, 0, 0, 5,
        -1, -1, 6, 0,
        1, 7, -1, -1,
        8, 2, 2, 8,
        -1, -1, 9, 3,
        4, 10, -1, -1,
        11, 5, 5, 11,
        -1, -1, 12, 6,
        7, -1, -1, -1,
        -1, 8, 8, -1,
        -1, -1, -1, 9
    };

    /**
     * Draws the map view. With image 22 present it is drawn over tiles of image 23 where it leaves
     * the screen uncovered; otherwise an outline from getTexasMapLines and the town names are
     * drawn on a plain fill. Rings, the cursor ring and the transport image follow, and mapDrawCnt
     * counts the frames drawn.
     */
    private void DrawMapTexas (Graphics g)
    {
        int fontSize = 5;

        if (Gfx.IsLoaded (22))
        {
            // Tiling behind the map is needed when it starts right of or below the top-left
            // corner, or ends above the bottom edge.
            if ((mapX > 0) || (mapY > 0) || (mapY + mapH < App.canvas_height))
            {
                if (Gfx.IsLoaded (23))
                {
                    BoxImage bgImg = Gfx.image[23];
                    int bgW = bgImg.getWidth ();
                    int bgH = bgImg.getHeight ();

                    for (int y_pos = 0; y_pos < App.canvas_height; y_pos += bgH)
                    {
                        for (int x_pos = 0; x_pos < App.canvas_width; x_pos += bgW)
                        {
                            bgImg.draw (g, x_pos, y_pos, 0);
                        }
                    }
                }
            }

            Gfx.image[22].draw (g, mapX, mapY, 0);
        }
        else
        {
            g.setColor (0xBF, 0x60, 0x00);
            g.fillRect (0, 0, App.canvas_width, App.canvas_height);

            g.setColor (0, 0, 0);
            int line_data[] = getTexasMapLines ();
            int lx = -1, ly = -1;

            // Outline points are x, y pairs: a negative x ends the current polyline, the first
            // pair after it only sets a start point, and each later pair draws a segment from the
            // previous point.
            for (int i = 0; i < line_data.length - 1; i++)
            {
                int x = line_data[i]; // x
                if (x < 0)
                {
                    lx = -1;
                    ly = -1;
                }
                else
                    if (lx < 0 || ly < 0) // uninitialised line
                    {
                        if (line_data.length > (i + 1))
                        {
                            lx = x;
                            ly = line_data[++i]; // y
                        }
                    }
                    else if (line_data.length > (i + 1))
                    {
                        int x2 = x, y2 = line_data[i + 1];
                        i++;

                        g.drawLine (lx + mapX, ly + mapY, x2 + mapX, y2 + mapY);
                        lx = x2;
                        ly = y2;
                    }
            }

            // Per-town label anchor, also used to move the label off its ring: 2 shifts it right
            // by the ring width, 33 right by half, 10 left by half, 1 down by the ring height, and
            // 40 not at all.
            final int text_align[] =
            {
                2, 2, 2, 33, 2, 33, 1, 10, 10, 33, 40, 40, 2
            };
            final int xa = Gfx.image[25].getWidth ();
            final int ya = Gfx.image[25].getHeight ();

            BoxFont fnt = Gfx.hfont[fontSize];
            for (int i = 0; i < 13; ++i)
            {
                townStr = fnt.getFromString (App.dictionary (townData[i][0]).toUpperCase ());

                final int townMapXY[] = getTexasMapXY ();

                int x = mapX + townMapXY[(i * 2)] + texasXfix;
                int y = mapY + townMapXY[(i * 2) + 1];

                if (text_align[i] == 2)
                {
                    x += xa;
                }
                else if (text_align[i] == 33)
                {
                    x += xa >> 1;
                }
                else
                    if (text_align[i] == 10)
                    {
                        x -= (xa >> 1);
                    }
                    else
                        if (text_align[i] == 1)
                        {
                            y += ya;
                        }
                        else
                            if (text_align[i] == 2)
                            {
                                x += xa;
                            }

                Gfx.hfont[fontSize].drawString
                        (g, townStr, x, y, text_align[i], false);
            }
        }

        // The transport image sits one thirty-second of the screen width from the left, at the
        // screen height minus the height of strip image 77.
        if (Gfx.IsLoaded (mapTransport))
        {
            int xo = (App.canvas_width >> 5);
            Gfx.image[mapTransport].draw (g, xo, App.canvas_height - Gfx.image[77].getHeight (), 32);
        }

        // Transport level reached above 500. On odd flashCount values it is lowered by one, so
        // towns needing exactly the new level swap between their colour ring and the locked ring
        // while the blink runs. Example: at level 2 during an odd step, towns needing 2 show as
        // locked.
        int curTransport = (playerstat_currentTransport - 500);
        if ((flashCount & 1) != 0)
        {
            curTransport--;
        }

        final int townMapXY[] = getTexasMapXY ();

        for (int i = 0; i < 13; i++)
        {
            int xp = mapX + townMapXY[(i * 2)] + texasXfix;
            int yp = mapY + townMapXY[(i * 2) + 1];
            // The same iInfMagicNumber2 offset is subtracted when a tap is tested, so hits line up
            // with the drawn rings.
            xp += BoxALMidlet.iInfMagicNumber2;

            // Owned towns get the owned ring, reachable ones the colour for their required level
            // from mapCircle, the rest the locked ring; mapCircle has five entries, covering
            // required levels 0 to 4.
            int frame = MAPCIRCLE_LOCKED;
            if (townstat_player_town[i])
            {
                frame = MAPCIRCLE_OWNED;
            }
            else
            {
                int townTransport = townData[i][1];
                if (townTransport <= curTransport)
                {
                    frame = mapCircle[townTransport];
                }
            }

            Gfx.image[25].draw (g, xp, yp, frame, 0);

            if (i == mapCursor)
            {
                Gfx.image[24].draw (g, xp, yp, 3);
            }
        }

        // UpdateMapTexas loads the transport image when this reaches 1, that is after the first
        // map frame has been drawn.
        mapDrawCnt++;
    }

    private int mapDrawCnt;

    /**
     * Switches views; opening the map puts the cursor on the current town, sets the map softkeys
     * and restarts mapDrawCnt. Both directions zero flashCount, so a blink starts only afterwards,
     * when UpdateMapTexas sees playerstat_hasRingJustUnlocked.
     */
    public final void setMapView (boolean bMapView)
    {
        this.bMapView = bMapView;
        if (this.bMapView)
        {
            mapCursor = gCurrentTown;
            App.SetSoftkeyTags (1, 31);
            mapDrawCnt = 0;
        }
        else
        {
            App.SetSoftkeyTags (0, 0);
        }
        flashCount = 0;
    }

    /**
     * Returns ring positions for the layout in TARGET_LEVEL. At 6 it builds a new array by scaling
     * the base table with x' = 37 + x*354/311 and y' = -52 + y*322/283, so the first town (329,
     * 230) lands at (411, 209).
     */
    private static int[] getTexasMapXY ()
    {
        final int TARGET_LEVEL = 6;

        int[] xy;
        switch (TARGET_LEVEL)
        {
            case 0:
            case 1:
                xy = texasMap_XY_qcif;
                break;

            case 2:
            case 5:
            case 6:
            case 7:
            case 8:
            {
                // rescale the wvga positions to the larger map
                int w_old = texasMap_XY_wvga.length;
                xy = new int[w_old];
                for (int c = 0; c < w_old; c += 2)
                {
                    xy[c] = 37 + ((texasMap_XY_wvga[c] * 354) / 311);   // x
                    xy[c + 1] = -52 + ((texasMap_XY_wvga[c + 1] * 322) / 283);   // y
                }
                break;
            }

            case 3:
                xy = texasMap_XY_qvga;
                break;

            default:
                xy = null;
                break;
        }

        return xy;
    }

    /**
     * Returns the outline scaled from a 260 by 204 base to the size chosen by TARGET_LEVEL, 556 by
     * 451 at level 6. The array literal is built anew on each call, so scaling it in place never
     * compounds. Example: the first point (12, 4) becomes (12*556/260, 4*451/204) = (25, 8).
     */
    private int[] getTexasMapLines ()
    {
        final int mapTextlines_xy[] =
        {
            12, 4,
            4, 90,
            17, 92,
            18, 83,
            35, 86,
            88, 83,
            90, 0,
            133, 1,
            133, 45,
            163, 54,
            182, 56,
            198, 51,
            214, 57,
            218, 66,
            217, 86,
            225, 101,
            221, 129,
            180, 165,
            175, 185,
            180, 198,
            170, 202,
            164, 197,
            145, 186,
            114, 129,
            94, 127,
            80, 143,
            62, 130,
            54, 109,
            39, 97,
            35, 86,
            -1, 210,
            57, 208,
            3, -1,
            217, 65,
            241, 61,};

        int[] result = mapTextlines_xy;

        final int TARGET_LEVEL = 6;

        final int SCALE_X, SCALE_Y;

        switch (TARGET_LEVEL)
        {
            case 0:
            {
                SCALE_X = 192;
                SCALE_Y = 150;
                break;
            }

            case 2:
            {
                SCALE_X = 240;
                SCALE_Y = 292;
                break;
            }

            case 6:
            {
                SCALE_X = 556;
                SCALE_Y = 451;
                break;
            }

            default:
            {
                SCALE_X = 260;
                SCALE_Y = 204;
                break;
            }
        }

        boolean scaleX = true;
        for (int i = 0; i < result.length; i++)
        {
            int value = result[i];

            // Negative values stay as they are and make the next value an x again, matching the
            // decoding in DrawMapTexas.
            if (value < 0) // divider before the next line
            {
                scaleX = true;
            }
            else if (scaleX)
            {
                value *= SCALE_X;
                value /= 260;
                result[i] = value;
                scaleX = false;
            }
            else
            {
                value *= SCALE_Y;
                value /= 204;
                result[i] = value;
                scaleX = true;
            }
        }

        return result;
    }

    /**
     * Draws the town view: tiles, the selector on the current travel stop, sprites with the player
     * placed by depth, street-end images, filler scenery for maps narrower than the screen, and
     * the HUD strips with town name, day, reputation bar, cash and menu button.
     */
    private void DrawTown (Graphics g)
    {
        int posy = 0;
        // Rows stop at the screen bottom or at mapHeight, while columns run to the right screen
        // edge even past mapWidth, where filler tiles are made up.
        for (int y = 0; (((y - scrollY) < App.canvas_height) & (posy < mapHeight)); y += mapTileSize, posy++)
        {
            int sprite;
            int posx = 0;
            for (int x = 0; (x - scrollX) < App.canvas_width; x += mapTileSize, posx++)
            {
                if (posx < mapWidth)
                {
                    sprite = mapData[posy][posx];
                }
                else
                {
                    // Filler frame from (row + column + mapData[0][0]) mod 4: 0 and 1 stay, 2 and
                    // 3 become 8 and 9. Example: row 2, column 20 and corner tile 5 give 27 mod 4
                    // = 3, frame 9.
                    int map_index = posy + posx + mapData[0][0];
                    sprite = map_index % 4;
                    if (sprite > 1)
                    {
                        sprite += 6; // 8..9
                    }
                    // Row 4 beyond the map uses frames 4 to 6 instead, except in town 9.
                    if ((posy == 4) && (gCurrentTown !=9))
                    {
                        sprite = (sprite % 3) + 4; // 4..6
                    }
                }
                Gfx.image[townGFX[0]].draw (g, x - scrollX, y - scrollY, sprite, 0);
            }
        }

        // Selector for the current stop: a building uses its box from buildCursorXY when its house
        // number is above 0, a villager the box around it, and a street end a box three quarters
        // of a tile wide spanning tile rows 4 to 5.
        if ((travelSpr & FLAG_BUILDING) != 0)
        {
            int k = spriteOrder[travelSpr & 255];
            if (k > 0)
            {
                k--;
                drawBuildSelector (g, k, 0xFFFF00);
            }

        }
        else
            if ((travelSpr & FLAG_VILLAGER) != 0)
            {
                drawVillagerSelector (g, travelSpr & 255, 0xFFFF00);
            }
            else
            {
                int y1 = (mapTileSize * 4) - scrollY + mapYoffset;
                int y2 = (mapTileSize * 5) - scrollY + mapYoffset;
                int s = (mapTileSize * 3) / 4;
                int x1, x2;
                if (travelSpr == 1)
                {
                    // travelSpr 1 is the right street end and 0 the left; on a map narrower than
                    // the screen the right box sits against the screen edge, where the right end
                    // image is drawn as well.
                    if ((mapWidth * mapTileSize) < App.canvas_width)
                    {
                        x2 = (App.canvas_width);
                        x1 = x2 - s;
                    }
                    else
                    {
                        x2 = ((mapWidth * mapTileSize) - 3) - scrollX;
                        x1 = x2 - s;
                    }
                }
                else
                {
                    x1 = 1 - scrollX;
                    x2 = x1 + s;
                }
                drawSelector (g, x1, y1, x2, y2, 0xFFFF00);
            }

        BoxImage imgTownBag = Gfx.image[gCurrentTown + 47];
        BoxImage imgHouse = Gfx.image[73];

// Draw the sprites, the player goes in between by depth
        boolean drawingPlayer = true;

        // Sprites are drawn in list order and the player just before the first sprite whose y is
        // greater than his, so he covers sprites above his feet and is covered by those below, as
        // long as the asset lists sprites by rising y.
        for (int i = 0; i < numSprites; i++)
        {
            if (drawingPlayer && spriteY[i] > playerY)
            {
                Gfx.image[playerImg].draw (g, playerX - scrollX, playerY - scrollY, playerFrame, 0);
                drawingPlayer = false;
            }

            int si = spriteImage[i];
            int x = spriteX[i] - scrollX;
            int y = spriteY[i] - scrollY;
            int trans = 0;

            if ((si & FLAG_FLIPX) != 0)
            {
                trans = 512;
            }

            // Buildings draw from the current town's sheet, image 47 + town; an owned house gets
            // marker image 73 above it.
            if ((si & FLAG_BUILDING) != 0)
            {
                si &= 63;
                if (si >= 0)
                {
                    imgTownBag.draw (g, x, y, si, trans);
                }
                // House number minus one plus the town's first house index from column 3 gives the
                // global gHouseOwned index.
                int oi = spriteOrder[i] - 1;
                if (oi >= 0)
                {
                    oi += townData[gCurrentTown][3];
                    if (gHouseOwned[oi])
                    {
                        // The marker sits one maximum frame height above the building's y, shifted
                        // by iInfMagicNumber1.
                        int yOff = imgTownBag.getMaxElementHeight ();

                        // no room above the building: keep the owned marker below the top strip
                        if ((y - yOff) < Gfx.image[77].getHeight ())
                        {
                            imgHouse.draw (g, x, Gfx.image[77].getHeight (), 0, 0);
                        }
                        else
                        {
                            imgHouse.draw (g, x, (y - yOff) + BoxALMidlet.iInfMagicNumber1, 0, 0);
                        }

                    }
                }
            }
            else
                if ((si & FLAG_VILLAGER) != 0)
                {
                    Gfx.image[44].draw (g, x, y, si & 63, trans);
                    int oi = spriteOrder[i] - 1;
                    if (oi >= 0)
                    {
                        // Active hosts get an eight-frame marker cycled by App.frameCount & 7,
                        // raised by Gfx.size_data[8] above the villager.
                        if (activeHosts[oi])
                        {
                            int frame = App.frameCount & 7;
                            Gfx.image[townGFX[4]].draw (g, x, y - Gfx.size_data[8], frame, 33);
                        }
                    }
                }
                else
                    if ((si & FLAG_SCENERY) != 0)
                    {
                        Gfx.image[townGFX[1]].draw (g, x, y, si & 63, trans);
                    }
        }

        if (drawingPlayer)
        {
            Gfx.image[playerImg].draw (g, playerX - scrollX, playerY - scrollY, playerFrame, 0);
        }

        // Street-end images: frame 0 at the left map edge and frame 1 at the right, both at tile
        // row 4 below the padding.
        int y = (mapTileSize * 4) - scrollY + mapYoffset;
        Gfx.image[42].draw (g, 0 - scrollX, y, 0, 0);

        if ((mapWidth * mapTileSize) < App.canvas_width)
        {
            // scenery filling the space right of a narrow map
            int ex = (App.canvas_width / mapTileSize) - mapWidth;
            // Places 2*ex scenery frames in the ex tile columns right of the map, with frames and
            // positions derived from i and the town number so they stay put from frame to frame.
            // Example: an 800-pixel screen, 48-pixel tiles and mapWidth 12 give ex = 4 and eight
            // items; frames 9 to 11 are pulled back to 6 to 8.
            for (int i = 0; i < ex * 2; i++)
            {
                int s = (ex + (i * (gCurrentTown + 1))) % 15;
                if ((s >= 9) && (s <= 11))
                {
                    s -= 3;
                }
                int cpx = mapWidth * mapTileSize + ((i * 2 + gCurrentTown) % ex) * mapTileSize;
                // y stays between one tile below the top and one tile above the bottom of the
                // screen.
                int cpy = mapTileSize + ((i * ex + (i + gCurrentTown) * mapTileSize) % (App.canvas_height - mapTileSize * 2));

                Gfx.image[townGFX[1]].draw (g, cpx, cpy, s, 0);
            }
        }

        if ((mapWidth * mapTileSize) < App.canvas_width)
        {
// box on right hand side of screen
            Gfx.image[42].draw
                    (g, App.canvas_width, y, 1, 8);

        }
        else
        {
            int x = (mapWidth * mapTileSize) - scrollX;
            Gfx.image[42].draw
                    (g, x, y, 1, 8);

        }

        // HUD font indexes, the same for both sizes when Config.SINGLE_MEDIUM_FONT is set.
        int fontSize = Config.SINGLE_MEDIUM_FONT ? 2 : 3;
        int fontSizeSmall = Config.SINGLE_MEDIUM_FONT ? 2 : 1;

        int f_offset = Gfx.size_data[12];

        // top woodstrip
        Gfx.drawTiledImage (g, 77, topStripX, topStripY, (App.canvas_width - topStripX));

        // border
        int borderTopBottomYOffSet = (Gfx.image[77].getHeight () - Gfx.image[79].getHeight ()) >> 1;
        // The inner border is inset on each side by half the height difference between images 77
        // and 79, centring it in the strip.
        Gfx.drawTiledImage (g, 79, topStripX + borderTopBottomYOffSet, topStripY + borderTopBottomYOffSet, (App.canvas_width - topStripX - borderTopBottomYOffSet - borderTopBottomYOffSet));

        Gfx.hfont[fontSize].drawTextLine (g, townStr, topStripX + topEdge + topEdge, topStripY + topEdge + f_offset, 0, null, 0, 0);
        // The day text is right-aligned using the width measured in setHudStrings.
        Gfx.hfont[fontSize].drawTextLine (g, dayStr, App.canvas_width - topStripX - borderTopBottomYOffSet - borderTopBottomYOffSet - dayStrLen, topStripY + topEdge + f_offset, 0, null, 0, 0);

        // reputation strip
        Gfx.image[77].draw (g, topStripX, botStripY2, 0);

        // Width of the border behind the reputation label, leaving room at the right for bar image
        // 82 and four insets.
        int repWidth = Gfx.image[77].getWidth ()
                - Gfx.image[82].getWidth () - (topEdge << 2);
        Gfx.drawTiledImage (g, 79, topStripX + topEdge, botStripY2 + topEdge, repWidth);

        Gfx.hfont[fontSize].drawTextLine (g, repStr, topStripX + topEdge + topEdge, botStripY2 + topEdge + f_offset, 0, null, 0, 0);
        Gfx.image[82].draw (g, topStripX + raiseX, botStripY2 + raiseY, 0);

        // The bar is blacked out right of the reputation percentage. Example: raiseW 120 and
        // reputation 35 give f = 42, so a 78-pixel black rectangle is drawn; a reputation of 100
        // or more covers nothing.
        int f = (raiseW * gPlayerReputation[gCurrentTown]) / 100;
        if (f < raiseW)
        {
            g.setColor (0, 0, 0);
            g.fillRect (topStripX + raiseX + f, botStripY2 + raiseY, raiseW - f, raiseH);
        }

        Gfx.image[83].draw (g, topStripX + raiseX, botStripY2 + raiseY, 0, 0);
        Gfx.image[83].draw (g, topStripX + raiseX + raiseW, botStripY2 + raiseY, 1, 8);
        // bottom woodstrip
        Gfx.drawTiledImage (g, 77, topStripX, botStripY, (App.canvas_width - topStripX));
        // border
        Gfx.image[79].draw (g, topStripX + topEdge, botStripY + topEdge, 0);

        Gfx.hfont[fontSize].drawTextLine (g, this.cashStr, topStripX + topEdge + topEdge, botStripY + topEdge + f_offset, 0, null, 0, 0);

        // Menu button at the right end of the bottom strip: image 75 is anchored at x_pos and the
        // label starts half of label plus icon width to the left of it.
        int ic_w = Gfx.image[75].getWidth ();

        int y_pos = (Gfx.image[77].getHeight () - Gfx.image[75].getHeight ()) >> 1;
        int x_pos = (App.canvas_width - topStripX) - topEdge;
        Gfx.image[75].draw (g, x_pos, y_pos + botStripY, 8);
        Gfx.hfont[fontSizeSmall].drawTextLine
                (g, menuStr, (x_pos - ((menuStrW + ic_w) >> 1)), (botStripY + topEdge + f_offset), 0, null, 0, 0);

        // A tap on the button sets App.tapKey to 1024, the 0x400 bit that UpdateTown merges into
        // its keys on pointer devices and answers with game state 8.
        if (Config.USE_POINTER)
        {
            int ic_h = Gfx.image[75].getHeight ();
            if (App.pointTapped (x_pos - ic_w, botStripY + (topEdge >> 1), x_pos, ic_h + (botStripY + (topEdge >> 1))))
            {
                App.tapKey = 1024;
            }
        }
    }

// ----------------------

    private void getTravelTarget (int stop)
    {
        // Unpacks a travel entry into travelX and travelSpr and moves scrollTarget only when the
        // stop leaves the middle half of the screen, clamped to 0 and scrollXMax. Example: an
        // 800-pixel screen gives w4 = 200; with scrollX 0 a stop at 900 lies beyond 600, so the
        // target becomes 300.
        int travelEntry = travelList[stop];
        travelX = (travelEntry >> 16);
        travelSpr = (travelEntry & 65535);

        int w4 = (App.canvas_width >> 2);

        if (travelX > (scrollX + (w4 * 3)))
        {
            scrollTarget = travelX - (w4 * 3);
            if (scrollTarget > scrollXMax)
            {
                scrollTarget = scrollXMax;
            }
        }
        else
            if (travelX < (scrollX + w4))
            {
                scrollTarget = travelX - w4;
                if (scrollTarget < 0)
                {
                    scrollTarget = 0;
                }
            }
    }

    /**
     * Inserts a packed stop before the first larger entry, shifting later ones up. Signed int
     * comparison orders by x only while x stays below 32768, and equal entries keep their
     * insertion order. Example: x 300, FLAG_VILLAGER and sprite 5 pack to 19661317. The list holds
     * MAX_TRAVEL entries.
     */
    private void insertTravel (int travelX, int bPorH, int ioS)
    {
        int i;

        // entries are kept sorted by x position (upper 16 bits)
        int travelEntry = (travelX << 16) | bPorH | ioS;

        for (i = 0; i < travelNumStops; i++)
        {
            if (travelList[i] > travelEntry)
            {
                break;
            }
        }

        // Make room at i by moving the tail up one place, last entry first so nothing is
        // overwritten.
        if (i < travelNumStops)
        {
            for (int j = travelNumStops; j > i; j--)
            {
                travelList[j] = travelList[j - 1];
            }
        }

        travelList[i] = travelEntry;
        travelNumStops++;

    }

    /**
     * Requests this screen's graphics: the shared list, the town's building sheet at 47 + town,
     * marker 73 and player image 45 or 46 depending on gPlayerSex. The town itself is built later,
     * in Update, once bInitAfterLoad is seen.
     */
    public final void Load ()
    {
        Gfx.ClearRequestedGFX ();

        Gfx.RequestListedGFX (townGFX, 0);

        Gfx.RequestGFX (gCurrentTown + 47);
        Gfx.RequestGFX (73);
        if (gPlayerSex == 300)
        {
            playerImg = 45;
        }
        else
        {
            playerImg = 46;
        }
        Gfx.RequestGFX (playerImg);
        bInitAfterLoad = true;
    }

    public final void Unload ()
    {
    }

    /**
     * Builds the town from scratch: map size and HUD layout, tiles and sprites from the town's
     * asset, the travel list, scroll limits, the player's start, the special houses, and finally
     * InitializeDay.
     */
    private void initializeTownMap ()
    {
        // Without image 22 the size falls back to the same 556 by 451 that getTexasMapLines scales
        // its outline to.
        if (Gfx.IsLoaded (22))
        {
            mapW = Gfx.image[22].getWidth ();
            mapH = Gfx.image[22].getHeight ();
        }
        else
        {
            mapW = 260;
            mapH = 204;
            int target_scale = 6;
            switch (target_scale)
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

                default:
                    break;
            }
        }

        int mapX_bottom = Gfx.image[77].getHeight () - 8;
        mapX = (App.canvas_width - mapW) >> 1;
        // A map taller than the screen is pushed up so its bottom edge sits half of (strip height
        // minus 8) above the screen bottom; its top is cut off.
        if (mapH > App.canvas_height)
        {
            mapY = (App.canvas_height - mapH) - (mapX_bottom >> 1);
        }
        else
        {
            mapY = (((App.canvas_height - mapX_bottom) - mapH) >> 1);
            mapY = 0;
        }

        texasXfix = 0;

        final int G_woodBack_width = Gfx.image[77].getWidth ();
        final int G_woodBack_height = Gfx.image[77].getHeight ();

        topStripX = 1;
        topStripY = 1;
        // Half the height difference between the strip and its border image, used as the inset
        // throughout DrawTown.
        topEdge = (G_woodBack_height - (Gfx.image[79].getHeight ())) >> 1;

        // Cash strip on the bottom screen edge, reputation strip directly above it.
        botStripY = (App.canvas_height - G_woodBack_height);
        botStripY2 = (botStripY - G_woodBack_height);

        raiseW = Gfx.image[82].getWidth ();
        raiseH = Gfx.image[82].getHeight ();
        // The bar is centred vertically in the strip and kept the same distance from the strip's
        // right end.
        raiseY = (G_woodBack_height - raiseH) >> 1;
        Gfx.image[79].getWidth ();
        raiseX = (G_woodBack_width - raiseW) - raiseY;

        setHudStrings ();

        // A tile size other than 32 switches on rescaling of asset positions.
        mapTileSize = Gfx.size_data[7];
        mapScale = (mapTileSize != 32);
        // Placeholder arrays; a successful asset read replaces them with arrays sized to the
        // sprite count.
        maxSprites = 100;
        spriteX = new int[maxSprites];
        spriteY = new int[maxSprites];
        spriteImage = new int[maxSprites];
        spriteOrder = new int[maxSprites];
        numSprites = 0;
        // Room for twelve boxes of four ints; unlike the sprite arrays this is not resized when
        // the asset is read.
        buildCursorXY = new int[12 * 4];

        App.debug ("---------------------------------------------");

        byte[] gfxData = null;

        if (gfxData == null)
        {
            // Asset 14 + town holds the map; its bytes begin at BoxALApplication.loadAsset_offset
            // in the returned array and run for loadAsset_len, so they are copied into an array of
            // their own before parsing.
            gfxData = App.loadAsset (gCurrentTown + 14);
            if (gfxData != null)
            {
                int ltx = BoxALApplication.loadAsset_offset;
                int lpz = BoxALApplication.loadAsset_len;

                byte[] newData = new byte[lpz];
                for (int c = 0; c < lpz; c++)
                {
                    newData[c] = gfxData[ltx + c];
                }

                gfxData = newData;
            }
        }

        if (gfxData != null)
        {
            // Layout: two skipped bytes, town id, data type, height, width, height*width tile
            // bytes, then a short sprite count with four shorts per sprite (y, x, image, order),
            // then a short cursor count with two x, y points per cursor.
            DataStream dis = new DataStream (gfxData);
            dis.readByte ();
            dis.readByte ();

            byte townID = dis.readByte ();
            // A wrong town id returns before the travel list, scroll limits and InitializeDay are
            // set up.
            if (townID != gCurrentTown)
            {
                App.debug ("loadMapNew( " + gCurrentTown + " )");
                App.debug ("<- Bad map no (" + townID + ") ->");
                return;
            }

            byte dataType = dis.readByte (); // 1: sprite ids get remapped to flag form

            byte h = dis.readByte ();
            byte w = dis.readByte ();

            mapFill = 0;
            mapHeight = h;
            mapWidth = w;
            // Pads maps shorter than the screen with mapFill rows above and below, half the gap
            // rounded up to whole tiles. Example: screen 480, tile 48, 8 rows give (96/2 + 47)/48
            // = 1 row on each side, mapHeight 10 and mapYoffset 48.
            if ((h * mapTileSize) < App.canvas_height)
            {
                mapFill = (((App.canvas_height - (h * mapTileSize)) / 2) + (mapTileSize - 1)) / mapTileSize;
                mapHeight += (mapFill * 2);
            }

            mapYoffset = mapFill * mapTileSize;

            mapData = new int[mapHeight][];
            for (int i = 0; i < mapHeight; i++)
            {
                mapData[i] = new int[mapWidth];
            }

            // Asset rows go below the top padding.
            for (int i = mapFill; i < mapFill + h; i++)
            {
                for (int j = 0; j < w; j++)
                {
                    byte b = dis.readByte ();
                    mapData[i][j] = b;
                }
            }

            // Padding rows get random frames 0, 1, 8 or 9 from & 9; when the neighbouring tile
            // toward the map has all three low bits set they use 16 above the map and 17 below it.
            if (mapFill > 0)
            {
                for (int i = 0; i < mapHeight; i++)
                {
                    if ((i < mapFill) || (i >= (mapHeight - mapFill)))
                    {
                        for (int j = 0; j < w; j++)
                        {
                            mapData[i][j] = App.getRandom () & 9;
                            if (i < mapFill)
                            {
                                if ((mapData[i + 1][j] & 7) == 7)
                                {
                                    mapData[i][j] = 16;
                                }
                            }
                            else
                            {
                                if ((mapData[i - 1][j] & 7) == 7)
                                {
                                    mapData[i][j] = 17;
                                }
                            }
                        }
                    }
                }
            }

            // Sprite arrays are resized exactly to the count read.
            numSprites = dis.readShort ();
            maxSprites = numSprites;
            spriteX = new int[maxSprites];
            spriteY = new int[maxSprites];
            spriteImage = new int[maxSprites];
            spriteOrder = new int[maxSprites];
            int x, y;
            for (int i = 0; i < numSprites; i++)
            {
                y = dis.readShort () ;
                x = dis.readShort () ;
                // Positions stored for 32-pixel tiles are scaled by tile/32, so with 48-pixel
                // tiles 100 becomes 150; sprite y is then shifted down by the top padding.
                if (mapScale)
                {
                    y = (y * mapTileSize) >> 5;
                    x = (x * mapTileSize) >> 5;
                }
                spriteY[i] = y + mapYoffset;
                spriteX[i] = x;
                spriteImage[i] = dis.readShort ();

                // Type 1 assets store plain ids: below 64 a building, below 128 a villager,
                // otherwise scenery, each keeping ip & 63 as the frame. Example: 70 becomes frame
                // 6 with FLAG_VILLAGER, 0x206.
                if (dataType == 1)
                {
                    int ip = spriteImage[i];
                    int frame = ip & 63;
                    if (ip < 64)
                    {
                        spriteImage[i] = frame + FLAG_BUILDING;

                    }
                    else
                        if (ip < 128)
                        {
                            spriteImage[i] = frame + FLAG_VILLAGER;

                        }
                        else
                        {
                            spriteImage[i] = frame + FLAG_SCENERY;

                        }
                }

                spriteOrder[i] = dis.readShort ();

            }
            numCursors = dis.readShort ();

            // i advances by 2 per point up to numCursors*4, so each cursor reads two points, the
            // first and second corners of its box.
            for (int i = 0; i < (numCursors << 2); i += 2)
            {
                x = dis.readShort ();
                y = dis.readShort ();
                if (mapScale)
                {
                    y = (y * mapTileSize) >> 5;
                    x = (x * mapTileSize) >> 5;
                }
                buildCursorXY[i] = x;
                buildCursorXY[i + 1] = y + mapYoffset;
            }
        }

        travelList = new int[MAX_TRAVEL];
        travelNumStops = 0;

        // Every building with a house number and every villager becomes a stop, keyed by its
        // sprite x.
        for (int i = 0; i < numSprites; i++)
        {
            if ((spriteImage[i] & FLAG_BUILDING) != 0)
            {
                if (spriteOrder[i] > 0)
                {
                    // House 1 in town 0 is left out of the stops.
                    if ((spriteOrder[i] != 1) || (gCurrentTown != 0))
                    {
                        insertTravel (spriteX[i], FLAG_BUILDING, i);
                    }
                }
            }
            else
                if ((spriteImage[i] & FLAG_VILLAGER) != 0)
                {
                    insertTravel (spriteX[i], FLAG_VILLAGER, i);
                }
        }

        // Two street-end stops with no kind flag: sprite part 0 for the left end one tile in, 1
        // for the right end at the last column; DrawTown and UpdateTown tell them apart by that
        // value.
        insertTravel (mapTileSize, 0, 0);
        insertTravel (((mapWidth - 1) * mapTileSize), 0, 1);
        travelStop = 0;
        getTravelTarget (travelStop);

        // Scroll range that lets the right map edge meet the right screen edge; 0 when the map
        // fits.
        scrollXMax = ((mapWidth) * mapTileSize) - App.canvas_width;
        if (scrollXMax < 0)
        {
            scrollXMax = 0;
        }
        scrollX = 0;
        // Centres the padded map vertically.
        scrollY = ((mapHeight * mapTileSize) - App.canvas_height) >> 1;

        System.out.println ("ScrollMax: " + scrollXMax);

        // The player starts at the x of the second stop in sorted order.
        playerX = travelList[1] >> 16;
        playerTX = playerX;
        // Street level: four and a half tiles below the top padding, midway through the tile rows
        // used by the street-end boxes.
        playerY = (mapYoffset + ((mapTileSize * 9) >> 1));
        doMovePlayer = false;

        numHouses = townData[gCurrentTown][2];
        activeHosts = new boolean[numHouses];
        currentGameValue = new int[numHouses];

// Detect the special houses
        saloonHouse = -1;
        transportHouse = -1;
        finalHouse = -1;
        // When several houses carry the same bit, the last one wins.
        for (int b = 0; b < numHouses; b++)
        {
            int t = townData[gCurrentTown][27 + (b * 2)];
            if ((t & 4096) != 0)
            {
                saloonHouse = b;
            }
            if ((t & 8192) != 0)
            {
                transportHouse = b;
            }
            if ((t & 16384) != 0)
            {
                finalHouse = b;
            }
        }

        InitializeDay ();
    }

    /**
     * Opens the buy or sell popup for the zero-based house o_id and remembers it in houseID and
     * houseIndex. Owned houses show the player's name and return 102; others show the house's name
     * and return 101 when affordable, while an unaffordable house gets an extra line and no return
     * code. UpdateTown acts on the code.
     */
    private void popupBuySellBuilding (int o_id)
    {
        houseID = o_id;
        houseIndex = townData[gCurrentTown][3] + houseID;
        boolean p = gHouseOwned[houseIndex];
        int house_cost = getHouseValue (houseID);
        boolean bCanAfford = (gTotalPlayerMoney >= house_cost);

        if (p)
        {
            Menus.PopupInit (1);
            Menus.PopupSetFont (6, 0);
            Menus.PopupAddLine (279);
            Menus.PopupSetFont (5, 0);
            Menus.PopupAddLine (gUserName);
        }
        else
        {
            Menus.PopupInit (0);
            Menus.PopupSetFont (6, 0);
            Menus.PopupAddLine (279);
            Menus.PopupSetFont (5, 0);
            Menus.PopupAddLine (townData[gCurrentTown][28 + (houseID * 2)]);
        }

        Menus.PopupSetFont (6, 0);
        Menus.PopupAddLine (280);
        Menus.PopupSetFont (5, 0);
        Menus.PopupAddLine ("$ " + getHouseValue (houseID));
        Menus.PopupSetFont (6, 0);
        Menus.PopupAddLine (281);
        Menus.PopupSetFont (5, 0);
        Menus.PopupAddLine ("$ " + getHouseIncome (houseID));

        Menus.PopupSetFont (6, 0);

        if (p)
        {
            Menus.PopupAddLine (278);

            Menus.PopupActivate (102, 100);
        }
        else
        {
            Menus.PopupAddLine (277);

            if (bCanAfford)
            {
                Menus.PopupActivate (101, 100);
            }
            else
            {
                Menus.PopupSetFont (5, 0);
                Menus.PopupAddLine (282);

                Menus.PopupActivate (-1, -1);
            }
        }
    }

    /**
     * Runs the map view: loads the transport image after the first draw, advances the ring blink,
     * picks a town by tap or arrow keys, and on confirm either returns to the town or travels to
     * the chosen one.
     */
    private void UpdateMapTexas ()
    {
        // Transport graphics start at 26 for transport 501; for example 503 gives 28.
        if (mapDrawCnt == 1)
        {
            mapTransport = 0;
            if (playerstat_currentTransport > 500)
            {
                mapTransport = 26 + (playerstat_currentTransport - 501);
                Gfx.LoadGFX (mapTransport);
            }
        }

        if (Menus.popupActive)
        {
            Menus.PopupUpdate ();
        }
        else
        {
            // A newly reachable ring plays sound 5 and starts FLASH_COUNT blink steps; the flag is
            // cleared so this happens once.
            boolean bUnlocked = playerstat_hasRingJustUnlocked;

            if (bUnlocked)
            {
                Snd.PlaySFX (5);
                flashCount = FLASH_COUNT;
                flashWait = FLASH_TIME;
                playerstat_hasRingJustUnlocked = false;
            }
            // flashWait must fall below zero, so with 50 ms frames a step lasts five frames: 200,
            // 150, 100, 50, 0, -50.
            if (flashCount > 0)
            {
                flashWait -= App.time_taken;
                if (flashWait < 0)
                {
                    flashWait = FLASH_TIME;
                    flashCount--;
                }
            }

            App.SetSoftkeyTags (1, 31);

            int oldMapCursor = mapCursor;

            // A tap selects the nearest town ring, measured from the map origin with the same
            // offsets used for drawing, but only within three quarters of the cursor image width.
            if (Config.USE_POINTER && (App.tapX >= 0))
            {
                final int cursorSize = Gfx.image[24].getWidth ();
                final int cursorClickRange = (cursorSize * 3) / 4;

                int x = App.tapX - mapX;
                int y = App.tapY - mapY;

                int dist = 9999999;
                int[] townMapXY = getTexasMapXY ();
                int tnr = -1;

                for (int i = 0; i < 13; ++i)
                {
                    int dx = x - townMapXY[(i * 2)] - texasXfix;
                    int dy = y - townMapXY[(i * 2) + 1];

                    dx -= BoxALMidlet.iInfMagicNumber2;

                    if (dx < 0)
                    {
                        dx = -dx;
                    }
                    if (dy < 0)
                    {
                        dy = -dy;
                    }

                    // approximate distance
                    int ndist;
                    // Distance estimate: the larger axis plus half the smaller. Example: dx 30 and
                    // dy 10 give 35.
                    if (dx > dy)
                    {
                        ndist = dx + (dy >> 1);
                    }
                    else
                    {
                        ndist = dy + (dx >> 1);
                    }

                    if (ndist < dist)
                    {
                        dist = ndist;
                        tnr = i;
                    }
                }

                if (dist < cursorClickRange)
                {
                    mapCursor = tnr;
                }
            }

            // Confirming the current town closes the map. Another town is stored in gTownClicked;
            // if the player's transport level is below its requirement and App.bUnlockAll is off,
            // help tip 4 is shown instead, otherwise gCurrentTown changes and game state 6 is set.
            if ((App.dbkeys & 0x20210) != 0)
            {
                if (mapCursor == gCurrentTown)     // Back to current town
                {
                    setMapView (false);
                    return;
                }
                else
                {
                    gTownClicked = mapCursor;
                    short townTransport = townData[gTownClicked][1];
                    int currentTransport = playerstat_currentTransport - 500;
                    if (currentTransport < townTransport && !App.bUnlockAll)
                    {
                        Menus.popupHelpTip (4);
                    }
                    else
                    {
                        gCurrentTown = mapCursor;
                        App.setGameState (6);
                    }
                }
            }

            if ((App.dbkeys & 0x400) != 0)
            {
                setMapView (false);
            }
            else
            {
                // Each direction bit selects a column of texasMap_Navigate; when several are held
                // the last test wins, and a -1 neighbour leaves the cursor where it is.
                int CursorDirection = -1;
                if ((App.dbkeys & 0x4004) != 0)
                {
                    CursorDirection = 0;
                }
                if ((App.dbkeys & 0x100008) != 0)
                {
                    CursorDirection = 1;
                }
                if ((App.dbkeys & 0x10001) != 0)
                {
                    CursorDirection = 2;
                }
                if ((App.dbkeys & 0x40002) != 0)
                {
                    CursorDirection = 3;
                }

                // Button pressed?
                if (CursorDirection >= 0)
                {
                    int newCursor = texasMap_Navigate[CursorDirection + (mapCursor * 4)];
                    if (newCursor >= 0)
                    {
                        mapCursor = newCursor;
                    }
                }

                if (mapCursor != oldMapCursor)
                {
                }
            }
        }
    }

    /**
     * Runs the town view. An open popup takes all input and its return code buys, sells or starts
     * a game. Otherwise taps, drags and keys pick a travel stop, selections open popups or walk
     * the player, help tips and the career-reset check run, the walk advances, and in key mode the
     * view eases toward scrollTarget.
     */
    private void UpdateTown ()
    {
        final int framesPerSecond = 20;
        // Elapsed time in 50 ms steps, at least 1, so movement keeps pace on slow frames. Example:
        // 120 ms gives 2.
        int dfr = (App.time_taken / (1000 / framesPerSecond));
        if (dfr < 1)
        {
            dfr = 1;
        }

        if (Menus.popupActive)
        {
            switch (Menus.PopupUpdate ())
            {
                case 101: // Buy house
                    gHouseOwned[houseIndex] = true;
                    Snd.PlaySFX (4);

                    gTotalPlayerMoney -= getHouseValue (houseID);
                    townstat_user_houses[gCurrentTown]++;

                    playerstat_houses++;
                    playerstat_dayPropertiesBought++;
                    gPlayerReputation[gCurrentTown] += 10;

                    if (gTipStatus[6])
                    {
                        if (gTips)
                        {
                            if (gameStarted)
                            {
                                if (!gNightScreenActive)
                                {
                                    if (!gNextDay)
                                    {
                                        Menus.popupHelpTip (6);
                                    }
                                }
                            }
                        }
                    }

                    // Owning every house of the town makes it the player's, only the first time,
                    // refreshing career totals and showing result screen 260.
                    if (townstat_user_houses[gCurrentTown] == townData[gCurrentTown][2])
                    {
                        if (!townstat_player_town[gCurrentTown])
                        {
                            townstat_player_town[gCurrentTown] = true;
                            UpdatePlayerData ();
                            ShowResultScreen (260);
                        }
                    }

                    // Refresh the HUD so the cash line shows the new total.
                    setHudStrings ();
                    break;

                // Selling reverses a purchase and also drops the town's ownership and the governor
                // flag.
                case 102: // Sell house
                    gHouseOwned[houseIndex] = false;
                    Snd.PlaySFX (12);

                    gTotalPlayerMoney += getHouseValue (houseID);
                    townstat_user_houses[gCurrentTown]--;
                    // The town's count is clamped at 0, and the global house count drops only when
                    // the clamp was not needed.
                    if (townstat_user_houses[gCurrentTown] < 0)
                    {
                        townstat_user_houses[gCurrentTown] = 0;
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

                    UpdatePlayerData ();
                    setHudStrings ();
                    break;

                // Starting a game pays the stake set at villager selection, marks the house as
                // played today, fixes the game type by room, saves the career and switches to game
                // state 9.
                case 103: // Play poker
                    GenerateScore ();

                    gTotalPlayerMoney -= gGameMoney;
                    if (gTotalPlayerMoney < 0)
                    {
                        gTotalPlayerMoney = 0;
                    }

                    int gameRoomHouseID = townData[gCurrentTown][3] + gActiveGameRoom;
                    gHasPlayedToday[gameRoomHouseID] = true;

                    // Villager selection only sets 550 or 551; transport and final rooms get their
                    // own types 552 and 553 here.
                    if (gActiveGameRoom == saloonHouse)
                    {
                        gGameType = 550;
                    }
                    else
                        if (gActiveGameRoom == transportHouse)
                        {
                            gGameType = 552;
                        }
                        else
                            if (gActiveGameRoom == finalHouse)
                            {
                                gGameType = 553;
                            }
                            else
                            {
                                gGameType = 551;
                            }

                    SaveCareerData ();
                    App.setGameState (9);
                    break;
            }
        }
        else
        {
            int selectTravel = -1;

            // On pointer devices each stop's hit box is tested and the last matching stop wins; a
            // touch on no stop starts a drag, which scrolls the street until the touch ends.
            if (Config.USE_POINTER)
            {
                if (!bDragMap)
                {
// ----------------------------------------
// Direct player town transport click
// ----------------------------------------
                    for (int ii = 0; ii < travelNumStops; ii++)
                    {
                        // Low half of the entry: kind flag and sprite index.
                        int ts = travelList[ii] & 0xFFFF;
                        if ((ts & FLAG_BUILDING) != 0)
                        {
                            int oi = spriteOrder[ts & 255];
                            if (oi > 0)
                            {
                                oi--;
                                oi <<= 2;
                                int x = buildCursorXY[oi++] - scrollX;
                                int y = buildCursorXY[oi++] - scrollY;
                                int x2 = buildCursorXY[oi++] - scrollX;
                                int y2 = buildCursorXY[oi++] - scrollY;

                                if (App.pointTapped (x, y, x2, y2))
                                {
                                    selectTravel = ii;
                                    travelSpr = ts;
                                }
                            }

                        }
                        else
                            if ((ts & FLAG_VILLAGER) != 0)
                            {
                                int x = spriteX[ts & 255] - scrollX;
                                int y = spriteY[ts & 255] - scrollY;
                                // The villager hit box runs from 30 pixels above to 10 below its
                                // position and 10 either side.
                                if (App.pointTapped (x - 10, y - 30, x + 10, y + 10))
                                {
                                    selectTravel = ii;
                                    travelSpr = ts;
                                }
                            }
                            else
                            {
                                // Street-end hit boxes match the selector boxes drawn by DrawTown.
                                int y1 = (mapTileSize * 4) + mapYoffset - scrollY;
                                int y2 = (mapTileSize * 5) + mapYoffset - scrollY;
                                int s = (mapTileSize * 3) / 4;
                                int x1, x2;
                                if (ts == 1)
                                {
                                    if ((mapWidth * mapTileSize) < App.canvas_width)
                                    {
                                        x2 = (App.canvas_width);
                                        x1 = x2 - s;
                                    }
                                    else
                                    {
                                        x2 = ((mapWidth * mapTileSize) - 3) - scrollX;
                                        x1 = x2 - s;
                                    }
                                }
                                else
                                {
                                    x1 = 1 - scrollX;
                                    x2 = x1 + s;
                                }
                                if (App.pointTapped (x1, y1, x2, y2))
                                {  // anywhere on elevator tile
                                    selectTravel = ii;
                                    travelSpr = ts;
                                }
                            }
                    }
// drag background
                    if (App.bPtrTouching)
                    {
                        if (selectTravel < 0)
                        {   // selecttravel neg means no sprite was tapped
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
                        // Moves the street opposite to the finger; movedX is zeroed so the same
                        // movement is not applied twice, then the result is clamped to the scroll
                        // range.
                        scrollX -= App.movedX;
                        App.movedX = 0;
                        if (scrollX < 0)
                        {
                            scrollX = 0;
                        }
                        if (scrollX > scrollXMax)
                        {
                            scrollX = scrollXMax;
                        }
                    }
                }
            }

// ------------------------------------
// Direct player town stuff
// ------------------------------------
            int keys = App.dbkeys;
            // On pointer devices the HUD button's tapKey joins the keys, but only for the 0x400
            // test below; the other tests read App.dbkeys directly.
            if (Config.USE_POINTER && App.isPspPointer ())
            {
                keys |= App.tapKey;
            }

            if ((keys & 0x400) != 0)
            {
                App.setGameState (8);
            }
            // Left and right step travelStop within 0 to travelNumStops - 1 and recompute the
            // scroll target; confirm selects the current stop.
            if ((App.dbkeys & 0x10001) != 0)
            {
                if (travelStop > 0)
                {
                    travelStop--;
                    getTravelTarget (travelStop);
                }
            }
            if ((App.dbkeys & 0x40002) != 0)
            {
                if (travelStop < (travelNumStops - 1))
                {
                    travelStop++;
                    getTravelTarget (travelStop);
                }
            }
            if ((App.dbkeys & 0x20210) != 0)
            {
                selectTravel = travelStop;
            }

            // A selected building opens its popup, a villager becomes the walk target, and a
            // street end opens the map.
            if (selectTravel >= 0)
            {
                int stop = travelList[selectTravel];
                if ((stop & FLAG_BUILDING) != 0)
                {
                    int oi = spriteOrder[stop & 255] - 1;
                    popupBuySellBuilding (oi);
                }
                else
                    if ((stop & FLAG_VILLAGER) != 0)
                    {
                        int ii = (stop & 255);
                        // Non-host villagers give -1 and are only walked to; active hosts set the
                        // game room, type, table size and stake, and notEnoughMoney when the stake
                        // exceeds the player's money.
                        playerHost = spriteOrder[ii] - 1;
                        playerTX = (stop >> 16);
                        doMovePlayer = true;
                        if (playerHost >= 0)
                        {
                            if (activeHosts[playerHost])
                            {
                                gActiveGameRoom = playerHost;
                                // The saloon seats 8 players, any other room 5.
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
                        setMapView (true);
                    }
            }

            // A finished day shows tip 10 and returns; otherwise having less money than the town's
            // minimum saloon stake while owning more than one house shows tip 7.
            if (gIsDayComplete)
            {
                if (gTipStatus[10])
                {
                    if (gTips)
                    {
                        if (gameStarted)
                        {
                            if (!gNextDay)
                            {
                                if (!gNightScreenActive)
                                {
                                    Menus.popupHelpTip (10);
                                    return;
                                }
                            }

                        }
                    }
                }
            }
            else
                if (gTotalPlayerMoney < townData[gCurrentTown][4])
                {
                    if (playerstat_houses > 1)
                    {
                        if (!gNextDay)
                        {
                            if (!gNightScreenActive)
                            {
                                if (gTipStatus[7])
                                {
                                    if (gTips)
                                    {
                                        if (gameStarted)
                                        {
                                            Menus.popupHelpTip (7);
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

// First show player this town's detail
            if (gTipStatus[1] && gTips && gameStarted && !gNextDay && !gNightScreenActive)
            {
                Menus.popupHelpTip (1);
                return;
            }
            else
                if ((playerstat_firstPlaces > 0) && gTipStatus[16] && gTips && gameStarted && !gNextDay
                        && !gNightScreenActive)
                {
                    Menus.popupHelpTip (16);
                    return;
                }

            if (!gameStarted)
            {
                gameStarted = true;
            }

            // no houses and almost no money left: career restarts
            int count = 0;
            // Counts owned houses at global indexes 1 to 92; index 0 is not included.
            for (int b = 1; b < 93; b++)
            {
                if (gHouseOwned[b])
                {
                    count++;
                }
            }

            if (count == 0)
            {
                if (gTotalPlayerMoney < 100)
                {
                    InitializeCareerData ();
                    SaveCareerData ();

                    ShowResultScreen (262);
                    return;
                }
            }

            // These tips are requested without returning, so one pass may request several.
            if (transportGameActive)
            {
                if (gameStarted)
                {
                    if (!gNextDay)
                    {
                        if (!gNightScreenActive)
                        {
                            if (gCurrentTown == 0)
                            {
                                if (gTipStatus[0])
                                {
                                    if (gTips)
                                    {
                                        Menus.popupHelpTip (0);
                                    }
                                }
                            }
                            else
                            {
                                if (gTipStatus[14])
                                {
                                    if (gTips)
                                    {
                                        Menus.popupHelpTip (14);
                                    }
                                }
                            }
                        }
                    }
                }
            }

            if (cashGameActive)
            {
                if (gameStarted)
                {
                    if (!gNextDay)
                    {
                        if (!gNightScreenActive)
                        {
                            if (gTipStatus[5])
                            {
                                if (gTips)
                                {
                                    Menus.popupHelpTip (5);
                                }
                            }
                        }
                    }
                }
            }

            if (finalGameActive)
            {
                if (gameStarted)
                {
                    if (!gNextDay)
                    {
                        if (!gNightScreenActive)
                        {
                            if (gTipStatus[15])
                            {
                                if (gTips)
                                {
                                    Menus.popupHelpTip (15);
                                }
                            }
                        }
                    }
                }
            }

            if (doMovePlayer)
            {
                // Walk cycle of 12 frames; moveSpeed is 4 pixels per 50 ms step, and the last step
                // is clipped so the player stops exactly on playerTX.
                if (++playerAnim >= 12)
                {
                    playerAnim = 0;
                }
                int moveSpeed = dfr << 2;
                if (playerX < playerTX)
                {
                    playerX += moveSpeed;
                    if (playerX > playerTX)
                    {
                        playerX = playerTX;
                    }
                    playerFrame = playerAnim;
                }
                else
                    if (playerX > playerTX)
                    {
                        playerX -= moveSpeed;
                        if (playerX < playerTX)
                        {
                            playerX = playerTX;
                        }
                        playerFrame = 12 + playerAnim;
                    }
                    else
                    {
                        // Arrived: standing frame 24, then the talk popup, which offers play code
                        // 103 only for an active host the player can afford.
                        playerFrame = 0 + 24;
                        doMovePlayer = false;
                        boolean bPlay = (playerHost >= 0) && activeHosts[playerHost];

                        SetPeopleTalkText (bPlay);
// Setup the popup dialog
                        Menus.PopupInit (2);
                        Menus.PopupAddLines (gTalkBoxText);
                        if (bPlay && !notEnoughMoney)
                        {
                            Menus.PopupActivate (103, 100);
                        }
                        else
                        {
                            Menus.PopupActivate (-1, -1);
                        }
                    }
            }
            // A transport just won sends the player to the map with playerstat_hasRingJustUnlocked
            // set, so the map blinks the newly reachable towns.
            if (playerstat_transportJustWon)
            {
                playerstat_hasRingJustUnlocked = true;
                playerstat_transportJustWon = false;
                setMapView (true);
            }
            else
            {
                if (gameOver)
                {
                    GenerateScore ();

                    gameOver = false;
                    gActiveGameRoom = 0;
                }

                if (!Config.USE_POINTER)
                {
                    for (int ii = 0; ii < dfr; ++ii)
                    {
                        if (scrollX > scrollTarget)
                        {
                            // Eased scroll, repeated once per 50 ms step: each move is half the
                            // remaining distance but at most twice the previous move plus two.
                            // Example: from 0 to 300 the moves are 2, 6, 14, 30, 62, then 93, 47,
                            // 23 and so on; the +1 keeps a one-pixel gap moving, so the target is
                            // reached exactly.
                            int expodist = (((scrollX + 1) - scrollTarget) / 2);
                            int expomax = ((scrollSpeed + 1) * 2);

                            if (expodist < expomax)
                            {
                                expomax = expodist;
                            }

                            scrollX -= expomax;
                            scrollSpeed = expomax;
                        }
                        else
                            if (scrollX < scrollTarget)
                            {
                                int expodist = (((scrollTarget + 1) - scrollX) / 2);
                                int expomax = ((scrollSpeed + 1) * 2);

                                if (expodist < expomax)
                                {
                                    expomax = expodist;
                                }

                                scrollX += expomax;
                                scrollSpeed = expomax;
                            }
                    }
                }

            }
        }
    }

    /**
     * Frame update: builds the town on the first call after Load, opening in the town view, then
     * runs whichever view is active.
     */
    public final void Update ()
    {
        if (bInitAfterLoad)
        {
            initializeTownMap ();
            setMapView (false);
            bInitAfterLoad = false;
        }
        if (bMapView)
        {
            UpdateMapTexas ();
        }
        else
        {
            UpdateTown ();
        }
    }

    public final void Draw (Graphics g)
    {
        if (bMapView)
        {
            DrawMapTexas (g);
        }
        else
        {
            DrawTown (g);
        }
    }

    /**
     * Rebuilds the HUD texts from the current town, day and money; call it after any of them
     * change.
     */
    private void setHudStrings ()
    {

        BoxFont hudFont;
        if (Config.SINGLE_MEDIUM_FONT)
        {
            hudFont = Gfx.hfont[2];
        }
        else
        {
            hudFont = Gfx.hfont[3];
        }
        townStr = hudFont.getFromString (App.dictionary (townData[gCurrentTown][0]).toUpperCase ());
        dayStr = hudFont.getFromString (App.dictionary (75) + gCurrentDay);
        dayStrLen = hudFont.getWidth (dayStr);
        repStr = hudFont.getFromString (App.dictionary (76));
        cashStr = hudFont.getFromString (App.dictionary (77) + gTotalPlayerMoney);
        menuStr = hudFont.getFromString (App.dictionary (290));
        menuStrW = hudFont.getWidth (menuStr);
    }

    /**
     * Recounts owned towns out of thirteen and copies the money into playerstat_cash.
     */
    public final void UpdatePlayerData ()
    {
        playerstat_cities = 0;
        for (int c = 0; c < 13; c++)
        {
            if (townstat_player_town[c])
            {
                playerstat_cities++;
            }
        }
        playerstat_cash = gTotalPlayerMoney;
    }

    private void GenerateScore ()
    {
    }

    /**
     * Ends a day: advances the day, counts unlocked medals out of 24 so
     * playerstat_dayRewardsEarned holds only the new ones, and adds the income of every owned
     * house in all towns. gNextDay tells InitializeDay to clear the played-today flags.
     */
    public final void PrepareNextDay ()
    {
        App.debug ("PrepareNextDay()");
        gCurrentDay++;

        int medals = 0;
        for (int m = 0; m < 24; m++)
        {
            if (playerstat_medalsUnlocked[m])
            {
                medals++;
            }
        }
        playerstat_dayRewardsEarned = medals - playerstat_totalMedalsUnlocked;
        playerstat_totalMedalsUnlocked = medals;

        // daily income of all owned houses
        playerstat_dayHouseEarnings = 0;
        for (int t = 0; t < 13; t++)
        {
            short firstHouse = townData[t][3];
            for (int h = 0; h < townData[t][2]; h++)
            {
                if (gHouseOwned[firstHouse + h])
                {
                    playerstat_dayHouseEarnings += getHouseIncome (t, h);
                }
            }
        }
        gTotalPlayerMoney += playerstat_dayHouseEarnings;
        gNextDay = true;
    }

    /**
     * Prepares the town for play. A pending game result, anything but 400, is settled into money,
     * reputation and transport, shown in a talk popup and reset to 400. A new day clears the
     * played flags. Then today's hosts open: the saloon, a cash game at 40 reputation, and the
     * transport and final games when their conditions hold, minus houses already played.
     */
    public final void InitializeDay ()
    {
        App.debug ("InitializeDay()");
        Snd.PlayMusic (2, true);

        GenerateScore ();

        if (gPlayerGameResult != 400)
        {
            if (gGameType == 550)
            {
                gTotalTournamentCount++;
            }

            int gameRoomHouseID = townData[gCurrentTown][3] + gActiveGameRoom;
            gHasPlayedToday[gameRoomHouseID] = true;
            // After the final house's game the governor gets gameOver, handled in UpdateTown;
            // anyone else loses all houses of this town and its ownership.
            if (gActiveGameRoom == finalHouse)
            {
                if (playerstat_isGovernorOfPoker)
                {
                    gameOver = true;
                }
                else
                {
                    short houseCount = townData[gCurrentTown][2];
                    short firstHouse = townData[gCurrentTown][3];
                    for (int h = 0; h < houseCount; h++)
                    {
                        gHouseOwned[firstHouse + h] = false;
                        playerstat_houses--;
                    }
                    townstat_user_houses[gCurrentTown] = 0;
                    townstat_player_town[gCurrentTown] = false;
                    UpdatePlayerData ();
                }
            }

            // Any result but 406: saloon and cash games pay out gGameMoney and book the profit
            // over the stake, while transport and final games return the stake.
            if (gPlayerGameResult != 406)
            {
                if ((gGameType != 552) && (gGameType != 553))
                {
                    playerstat_dayPokerEarnings += (gGameMoney - gGameValue);
                    gTotalPlayerMoney += gGameMoney;
                }

                if ((gGameType == 552) || (gGameType == 553))
                {
                    playerstat_isFirstTransport = false;
                    gTotalPlayerMoney += gGameValue;
                }

                // Placings 401, 402 and 403 add 15, 10 and 5 reputation in every game type except
                // 551.
                if ((gPlayerGameResult == 401) && (gGameType != 551))
                {
                    gPlayerReputation[gCurrentTown] += 15;
                    playerstat_firstPlaces++;
                }

                if ((gPlayerGameResult == 402) && (gGameType != 551))
                {
                    gPlayerReputation[gCurrentTown] += 10;
                    playerstat_secondPlaces++;
                }

                if ((gPlayerGameResult == 403) && (gGameType != 551))
                {
                    gPlayerReputation[gCurrentTown] += 5;
                    playerstat_thirdPlaces++;
                }

                // A transport win raises the transport to 501 plus the town's required level, only
                // if that is higher. Example: a town needing 2 gives 503.
                if (playerstat_transportJustWon)
                {
                    int originalIndex = (500 + 1) + townData[gCurrentTown][1];
                    if (playerstat_currentTransport < originalIndex)
                    {
                        playerstat_currentTransport = originalIndex;
                        playerstat_ringUnlocked++;
                    }
                }
            }
            else
            { // lost

                // Result 406: a cash game gets gGameMoney back and books the shortfall, other
                // games book the whole stake as lost.
                if (gGameType == 551)
                {
                    playerstat_dayPokerEarnings -= (gGameValue - gGameMoney);

                    gTotalPlayerMoney += gGameMoney;
                }
                else
                {
                    playerstat_dayPokerEarnings -= gGameValue;
                }

            }

            // Builds the end-of-game text, which for cash games first turns gGameMoney into the
            // net result.
            SetEndGameTalkText ();

            Menus.PopupInit (2);

            Menus.PopupAddLines (gTalkBoxText);
            Menus.PopupActivate (-1, -1);

            gPlayerGameResult = 400;
        }
        else
        {
            playerstat_transportJustLost = false;
        }
        // A new day, flagged by PrepareNextDay, clears the played flags of all 93 houses.
        if (gNextDay)
        {
            gNextDay = false;
            gIsDayComplete = false;

            for (int c = 0; c < 93; c++)
            {
                gHasPlayedToday[c] = false;
            }
        }

        transportGameActive = false;
        cashGameActive = false;
        finalGameActive = false;

        // A completed day opens no saloon or cash game; otherwise the saloon is always opened,
        // which needs a house with the saloon bit.
        if (gIsDayComplete)
        {
            dayOver = true;
        }
        else
        {
            activeHosts[saloonHouse] = true; // main saloon event

            this.SetGameAmount (this.saloonHouse);

            if (gPlayerReputation[gCurrentTown] >= 40)
            {
                // pick a random ordinary house for the cash game
                int f = finalHouse, gen;
                if (gCurrentTown == 0)
                {
                    f = 0;
                }
                gen = -1;
                // Draws houses until one is none of the special ones, so the town needs at least
                // one ordinary house; in town 0 house 0 is excluded instead of the final house.
                while (gen == -1)
                {
                    gen = App.randomInt (numHouses);
                    if ((gen != saloonHouse) && (gen != transportHouse) && (gen != f))
                    {
                        break;
                    }
                    gen = -1;
                }
                activeHosts[gen] = true;
                SetGameAmount (gen);
                cashGameActive = true;
            }
        }

        // In town 0 house 0 never offers a game.
        if (gCurrentTown == 0)
        {
            activeHosts[0] = false;
        }

        // The transport game opens while the player's transport is at most 500 plus this town's
        // level, every town with a level up to this one's is owned, and the town has a transport
        // house. Example: level 1 and transport 501 qualify once all level 0 and 1 towns are
        // owned.
        short tn = townData[gCurrentTown][1];
        if (playerstat_currentTransport <= (500 + tn))
        {
            transportGameActive = true;
            for (int c = 0; c <= 12; c++)
            {
                if ((townData[c][1] <= tn) && (!townstat_player_town[c]))
                {
                    transportGameActive = false;
                }
            }
            if (transportHouse < 0)
            {
                transportGameActive = false;
            }
        }
        else
        {
            transportGameActive = false;
        }
        if (transportGameActive)
        {
            if (!gIsDayComplete)
            {
                if (transportHouse >= 0)
                {
                    activeHosts[transportHouse] = true; // transport poker event
                    this.SetGameAmount (transportHouse);
                }
            }
        }

        // The final game opens once all 13 towns are owned and the player is not yet governor.
        if (!playerstat_isGovernorOfPoker)
        {
            finalGameActive = true;
            for (int c = 0; c < 13; c++)
            {
                if (!townstat_player_town[c])
                {
                    finalGameActive = false;
                }
            }
        }

        if (finalGameActive)
        {
            if (!gIsDayComplete)
            {
                if (finalHouse >= 0)
                {
                    activeHosts[finalHouse] = true; // final table event
                    this.SetGameAmount (finalHouse);
                }
            }
        }

// hosts already played today stay inactive
        short base_house = townData[gCurrentTown][3];
        // Applied last so it overrides every activation above.
        for (int i = 0; i < (townData[gCurrentTown][2]); i++)
        {
            if (gHasPlayedToday[base_house + i])
            {
                activeHosts[i] = false;
            }
        }

        UpdatePlayerData ();

        setHudStrings ();
    }

    /**
     * Picks the post-game talk text by room and result, filling [balance], [playerName] and
     * [transporttype]. For cash games gGameMoney is first reduced by the stake, so it holds the
     * net win or loss, and its absolute value is shown.
     */
    public final void SetEndGameTalkText ()
    {
        if (gGameType == 551)
        {
            gGameMoney -= gGameValue;
        }

        String winningAmount = Math.abs (gGameMoney) + "";
        String playerName = gUserName;
        String gameValue = gGameValue + "";
        if (gActiveGameRoom == saloonHouse)
        {
            if (gPlayerGameResult != 406)
            {
                gTalkBoxText = App.ReplaceString (App.dictionary (200), "[balance]", winningAmount);
            }
            else
            {
                gTalkBoxText = App.ReplaceString (App.dictionary (201), "[balance]", gameValue);
            }
            gTalkBoxText = App.ReplaceString (gTalkBoxText, "[playerName]", gUserName);
        }
        else
        {
            if (gActiveGameRoom == finalHouse)
            {
                if (gPlayerGameResult != 406)
                {
                    gTalkBoxText = App.ReplaceString (App.dictionary (207), "[playerName]", gUserName);
                }
                else
                {
                    gTalkBoxText = App.dictionary (208);
                }
            }
            else
                if (gActiveGameRoom == transportHouse)
                {
                    if (gPlayerGameResult != 406)
                    {
                        gTalkBoxText = App.ReplaceString (App.dictionary (202), "[transporttype]", GetTransportName (playerstat_currentTransport));
                    }
                    else
                    {
                        gTalkBoxText = App.dictionary (203);
                    }
                }
                else
                {

                    // Cash games: a net loss uses text 198, a win 197 with the amount, and
                    // break-even 197 without filling [balance].
                    if (gGameMoney < 0)
                    {
                        gTalkBoxText = App.ReplaceString (App.dictionary (198), "[balance]", winningAmount);
                    }
                    else
                        if (gGameMoney > 0)
                        {
                            gTalkBoxText = App.ReplaceString (App.dictionary (197), "[balance]", winningAmount);
                        }
                        else
                        {
                            gTalkBoxText = App.dictionary (197);
                        }

                    gTalkBoxText = App.ReplaceString (gTalkBoxText, "[playerName]", gUserName);
                }
        }
    }

    /**
     * Picks the villager's text. A host that can play gets a room-specific offer, or with too
     * little money the minimum: the saloon's stake of the day, else town column 10 or 7. Otherwise
     * the first matching case in a chain of one-off messages is used and its flag cleared, with
     * random chatter as the fallback.
     */
    public final void SetPeopleTalkText (boolean canPlay)
    {
        if (canPlay)
        {
            String buyin = gGameMoney + "";
            // The transport offered is the one after the current one.
            String transport = GetTransportName (playerstat_currentTransport + 1);
            if (gActiveGameRoom == saloonHouse)
            {

                if (notEnoughMoney)
                {
                    String moneys = "$" + currentGameValue[saloonHouse];
                    gTalkBoxText = App.ReplaceString (App.dictionary (204), "[money]", moneys);
                }
                else
                {
                    gTalkBoxText = App.ReplaceString (App.dictionary (194), "[buyIn]", buyin);
                }

            }
            else
            {
                if (gActiveGameRoom == finalHouse)
                {
                    gTalkBoxText = App.ReplaceString (App.dictionary (209), "[playerName]", gUserName);
                }
                else
                {
                    if (gActiveGameRoom == transportHouse)
                    {
                        if (notEnoughMoney)
                        {
                            String moneys = "$" + townData[gCurrentTown][10];
                            gTalkBoxText = App.ReplaceString (App.dictionary (206), "[money]", moneys);

                        }
                        else
                        {
                            gTalkBoxText = App.ReplaceString (App.dictionary (196), "[price]", buyin);
                        }
                        gTalkBoxText = App.ReplaceString ( gTalkBoxText, "[transporttype]", transport );
                    }
                    else
                    {
// Cash Game
                        if (notEnoughMoney)
                        {
                            String moneys = "$" + townData[gCurrentTown][7];
                            gTalkBoxText = App.ReplaceString (App.dictionary (205), "[money]", moneys);

                        }
                        else
                        {
                            gTalkBoxText = App.ReplaceString (App.dictionary (195), "[entryCash]", buyin);
                        }
                    }
                }
            }
        }
        else
            if (dayOver)
            {
                gTalkBoxText = App.dictionary (187);
                dayOver = false;
            }
            else
                if (playerstat_isFirstTournament && activeHosts[saloonHouse])
                {
                    playerstat_isFirstTournament = false;
                    gTalkBoxText = App.dictionary (188);
                }
                else
                    if (playerstat_isFirstCashGame && cashGameActive)
                    {
                        playerstat_isFirstCashGame = false;
                        gTalkBoxText = App.dictionary (189);
                    }
                    else
                        if (playerstat_isFirstTransport && transportGameActive)
                        {
                            playerstat_isFirstTransport = false;
                            gTalkBoxText = App.dictionary (190);
                        }
                        else
                            if (playerstat_transportJustWon) // Transport newly won
                            {
                                playerstat_transportJustLost = false;
                                gTalkBoxText = App.ReplaceString (App.dictionary (202), "[transporttype]", GetTransportName (playerstat_currentTransport));
                            }
                            else
                                if (playerstat_transportJustLost)
                                {
                                    playerstat_transportJustLost = false;
                                    gTalkBoxText = App.dictionary (203);
                                }
                                else
                                {
// people background text
                                    final int TALK_COUNT = 34;
                                    final int BACK_START = 153;

                                    // Chatter: a greeting from seven texts starting at 118, the
                                    // player's name or text 113 below 50 reputation, then one of
                                    // 34 lines starting at 153.
                                    String title = gUserName;
                                    if (gPlayerReputation[gCurrentTown] < 50)
                                    {
                                        title = App.dictionary (113);
                                    }

                                    gTalkBoxText =
                                            App.dictionary (118 + App.randomInt (7)) + " " + title +
                                            ",\n" + App.dictionary (BACK_START + App.randomInt (TALK_COUNT));

                                }
    }

    /**
     * Stores the result code in the static gResult and switches to game state 12.
     */
    public final void ShowResultScreen (int gResult)
    {
        Town.gResult = gResult;
        App.setGameState (12);
    }

}
