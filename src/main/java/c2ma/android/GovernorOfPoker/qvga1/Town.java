/*
 * Runs one town screen of a poker career game and an alternate Texas overview map, switching
 * between the two through setMapView. Load requests images, and the first Update builds a
 * side-scrolling town from a per-town binary asset: tiles, sprites, building hit boxes and a
 * sorted list of travel stops. The player steps through these stops with keys or taps. Selecting a
 * stop opens a buy/sell popup for a building, walks the player to a villager who may host a card
 * game, or opens the map, where a town can be chosen if the transport level allows. InitializeDay
 * settles the previous game's money and reputation and picks which houses host games today. Much
 * of the career state, such as gCurrentTown, gTotalPlayerMoney and gHouseOwned, is inherited
 * rather than declared here.
 */
package c2ma.android.GovernorOfPoker.qvga1;

import javax.microedition.lcdui.Graphics;

public class Town extends Globals {
	
	/**
	 * Capacity of travelList. insertTravel does not bound-check, so the numbered buildings, the
	 * villagers and the two exit stops of a town must fit in 32 entries.
	 */
	private static final int MAX_TRAVEL = 32;
	
	/**
	 * Bits of a sprite's spriteImage value: the low six bits are the frame, and one of these bits
	 * picks the sprite kind. Travel stops reuse the building and villager bits above the sprite
	 * index.
	 */
	private static final int FLAG_BUILDING = 0x0100;
	private static final int FLAG_VILLAGER = 0x0200;
	private static final int FLAG_SCENERY  = 0x0400;
	/**
	 * When set, DrawTown passes 512 as the draw transform for the sprite.
	 */
	private static final int FLAG_FLIPX	   = 0x1000;
	
	/**
	 * The unlock blink on the map runs for FLASH_COUNT toggles, each lasting FLASH_TIME units of
	 * App.time_taken. DrawMapTexas lowers the shown level on odd counts.
	 */
	private static final int FLASH_COUNT = 10;
	private static final int FLASH_TIME = 200;
	/**
	 * Upper bound on building hit boxes per town. buildCursorXY holds four ints (x, y, x2, y2) per
	 * box, so numCursors read from the asset must not exceed it.
	 */
	private static final int MAX_BUILDINGS = 12;
	
	// rating circle colors
	private static final int MAPCIRCLE_OWNED 	= 0;
	private static final int MAPCIRCLE_GREEN 		= 1;
	private static final int MAPCIRCLE_PURPLE 	= 2;
	private static final int MAPCIRCLE_RED 		= 3;
	private static final int MAPCIRCLE_YELLOW 	= 4;
	private static final int MAPCIRCLE_ORANGE 	= 5;
	/**
	 * The MAPCIRCLE values are frame numbers drawn from image 25 in DrawMapTexas. LOCKED marks a
	 * town whose transport requirement is above the player's level.
	 */
	private static final int MAPCIRCLE_LOCKED 	= 6;
	
	private static final int MAPDATA_VERSION = 2;
	
	/**
	 * Top-left corner and size of the Texas map image on screen, set by initializeTownMap.
	 */
	private int mapX, mapY, mapW, mapH;
	/**
	 * HUD layout in pixels, computed once in initializeTownMap from strip image 77, inner strip 79
	 * and reputation bar 82.
	 */
	private int topStripX, topStripY, topEdge, botStripY, botStripY2, raiseX, raiseY, raiseW, raiseH;
	/**
	 * Text pre-encoded for the HUD font by setHudStrings, so DrawTown does no string building each
	 * frame. townStr is also overwritten by the fallback label loop in DrawMapTexas.
	 */
	private byte[] townStr, dayStr, repStr, cashStr, menuStr;
	private int dayStrLen, menuStrW;
	
	/**
	 * Image ids that Load requests for every town. The per-town building sheets and the player
	 * sprite are requested separately.
	 */
	public static short townGFX[] = {

		40, 41, 44, 42, 43,
		
		77,
		78, 79, 75, 82, 83,
		14, 13, 12, 18, 15,
		22, 23, 24, 25,
		
		8, 9
	};
	
	//
	// Map members
	//
	
	private int[] 	buildCursorXY;
	/**
	 * The sprite arrays are parallel, indexed by a sprite's position in the map asset. spriteOrder
	 * is a 1-based building or host number, with 0 for none. travelList holds encoded stops, and
	 * currentGameValue is the buy-in per local house index.
	 */
	private int[] 	spriteX, spriteY, spriteImage, spriteOrder, travelList, currentGameValue;
	/**
	 * Positions and scroll offsets are in map pixels. travelSpr is the low 16 bits of the selected
	 * stop, and travelStop is its index in travelList.
	 */
	private int 	numSprites, maxSprites, playerX, playerY, playerTX, playerFrame, 
					playerAnim, scrollX, scrollY, travelSpr, playerHost, travelX,
					travelNumStops, travelStop, scrollXMax, numCursors,
					mapWidth, mapHeight, mapTileSize, numHouses, mapYoffset, mapFill;
	/**
	 * scrollSpeed is the last key-mode scroll step, reused to accelerate the next one.
	 * scrollTarget is the position those steps move toward.
	 */
	private int playerImg, scrollSpeed, scrollTarget, cursorSelected;
	private boolean doMovePlayer, gameOver;
	/**
	 * Indexed by local house number; true when that house hosts a game the player can join today.
	 */
	private boolean[] activeHosts;
	private boolean bInitAfterLoad;
	/**
	 * Tile frames for image 40, indexed [row][col]. The rows include the padding added above and
	 * below the rows read from the file.
	 */
	private int[][] mapData;

	/**
	 * Set by popupBuySellBuilding. houseID is the local index used for prices, and houseIndex is
	 * the global index into gHouseOwned. Both are read when the popup later returns 101 or 102.
	 */
	private int houseID, houseIndex;
	
	/**
	 * Thirteen x,y pixel pairs, one per town in townData order. The three tables hold positions
	 * for different screen sizes.
	 */
	private static int[] texasMap_XY_wvga = new int[] {  // Units in pixels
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
	 * getTexasMapXY uses this table with 122 added to every x.
	 */
	private static int[] texasMap_XY_qvga = new int[] {  // Units in pixels
		147, 150,
		150, 175,
		161,  134,
		122, 150,
		156, 199,
		191, 119,
		101,  162,
		176, 222,
		 188,  93,
		53, 152,
		171, 273,
		 219,  85,
		 13, 130,
	};
	
	private static int[] texasMap_XY_qcif = new int[] {  // Units in pixels
		156, 105,
		158, 122,
		166,  93,
		139, 104,
		153, 139,
		187, 83,
		124,  113,
		176, 155,
		 185,  65,
		90, 106,
		173, 191,
		 207,  59,
		 62, 91,
	};

	// four neighbour towns per town, one for each direction; -1 = none
	private static int[] texasMap_Navigate = new int[] {
		2,1, 3,2,
		0,4, -1,-1,
		5,0, 0,5,
		-1,-1, 6,0,
		1,7, -1,-1,
		8,2, 2,8,
		-1,-1, 9,3,
		4,10, -1,-1,
		11,5, 5,11,
		-1,-1, 12,6,
		7,-1, -1,-1,
		-1,8, 8,-1,
		-1,-1, -1,9
	};
	
	/**
	 * Circle frame indexed by a town's transport requirement, so requirements run from 0 to 4.
	 */
	private static int[] mapCircle = new int[] { MAPCIRCLE_RED, MAPCIRCLE_ORANGE, MAPCIRCLE_YELLOW, MAPCIRCLE_PURPLE, MAPCIRCLE_GREEN };
	/**
	 * mapCursor is the highlighted town index. mapTransport is the image id of the current
	 * transport icon, or 0 when there is none. mapDrawCnt counts map frames drawn since the map
	 * was opened.
	 */
	private int mapCursor=0, mapTransport, flashCount, flashWait, mapDrawCnt;
	/**
	 * bMapView chooses the map or the town for Update and Draw. mapScale is true when the tile
	 * size differs from the 32-pixel units used by asset coordinates. bDragMap is true while a
	 * touch drag scrolls the town.
	 */
	private boolean bMapView, mapScale, bDragMap;
	
	/**
	 * Which special games this town offers today. InitializeDay recomputes them, and they drive
	 * help tips and villager talk.
	 */
	private boolean cashGameActive, transportGameActive, finalGameActive;
	private boolean dayOver, notEnoughMoney;
	
	private boolean gameStarted;
	/**
	 * Local house indexes found from townData flag bits in initializeTownMap, or -1 when the town
	 * has no such house.
	 */
	private int transportHouse, saloonHouse, finalHouse;
	
	
	//
	// State processing/drawing 
	//
	
	
	public final void Load() {
		
		// Clears earlier requests, then requests the shared list, this town's neutral building
		// sheet (47 + town) and its owned overlay sheet (60 + town).
		Gfx.ClearRequestedGFX();
		Gfx.RequestListedGFX(townGFX, 0);
		Gfx.RequestGFX(gCurrentTown + 47);
		Gfx.RequestGFX(gCurrentTown + 60);
		
		// The player sprite sheet depends on gPlayerSex: 45 for the value 300, otherwise 46.
		if (gPlayerSex == 300){
			playerImg = 45;
		} else {
			playerImg = 46;
		}
			
		Gfx.RequestGFX(playerImg);
		// Map setup needs image sizes and the town asset, so it is deferred to the next Update
		// through this flag.
		bInitAfterLoad = true;
	}

	
	public final void Unload() {
	}

	
	public final void Update() {

		// Runs once per Load: builds the town, starts in town view and clears the flag so later
		// frames skip setup.
		if (bInitAfterLoad) {
			initializeTownMap();
			setMapView(false);
			bInitAfterLoad = false;
		}
		
	    if (bMapView) {
	    	UpdateMapTexas();
	    } else {
	    	UpdateTown();
	    }
	}

	
	public final void Draw(Graphics g) {
		
		if (bMapView) {
			DrawMapTexas(g);
		} else {
			DrawTown(g);
		}

	}

	
	private void UpdateMapTexas() {
		
		// setMapView resets mapDrawCnt and DrawMapTexas increments it, so this runs once, after
		// the first map frame is drawn.
		if (mapDrawCnt == 1) {
			mapTransport = 0;
			if (playerstat_currentTransport > 500) {
				// Transport values above 500 map to icon images starting at 26. For example,
				// transport 503 gives image 28, which is loaded here and drawn bottom-left by
				// DrawMapTexas.
				mapTransport = 26 + (playerstat_currentTransport - 501);
				Gfx.LoadGFX(mapTransport);
			}
		}

		// Menus.popupActive is true when there is a popup being displayed.
		if (Menus.popupActive) {
			Menus.PopupUpdate();
		} else {
			// Set after a transport win. The blink starts once and the flag is cleared, so the
			// sound plays a single time.
			if (playerstat_hasRingJustUnlocked) {	// Play sound and start blink animation.
				Snd.PlaySFX(5);
				flashCount = FLASH_COUNT;
				flashWait = FLASH_TIME;
				playerstat_hasRingJustUnlocked = false;
			}
			
			if (flashCount > 0) {  // As long as there is flash count, keep doing the blink animation.
				// Counts down by frame time. Each expiry restarts the wait and lowers flashCount
				// by one; DrawMapTexas reads the count as odd or even.
				flashWait -= App.time_taken;
				if (flashWait < 0) {
					flashWait = FLASH_TIME;
					flashCount--;
				}
			}
			
	        App.SetSoftkeyTags(1, 31);
			
	        int prevMap = mapCursor;

	        // select the town nearest to the touched location
	        if (Config.USE_POINTER && App.tapX >= 0) {
	            // A tap selects a town only within three quarters of the cursor image's width from
	            // the town's point.
	            int clickDist = Gfx.image[24].getWidth() * 3 / 4;
	            int distX = App.tapX - mapX, distY = App.tapY - mapY;
	            int dx, dy, dist;
	            int bestIdx = -1, bestDist = 9999999;
	            int [] mapEntryXY =Town.getTexasMapXY();
	            for (int i = 0; i < 13; i++) {
	                // Offsets each town by texasXfix and BoxALMidlet.iInfMagicNumber2, the same
	                // offsets DrawMapTexas uses for the circles, so taps line up with what is
	                // drawn.
	                dx = (distX - mapEntryXY[i*2] - texasXfix- BoxALMidlet.iInfMagicNumber2);
	                dy = (distY - mapEntryXY[i*2+1]);
	                if(dx<0){dx=-dx;}
	                if ( dy<0 ){dy= -dy; }
	    			// Approximates distance as the larger axis plus half the smaller, with no
	    			// square root. For dx 10 and dy 4 this gives 12, against a true 10.8.
	    			if (dx > dy) {
	    				dist = dx + (dy >> 1);
	    			} else {
	    				dist = dy + (dx >> 1);
	    			}  
	                
	                if (dist < bestDist) {
	                    bestIdx = i;
	                    bestDist = dist;
	                }
	            }
	            // A tap farther than clickDist from every town leaves the cursor unchanged.
	            if (bestDist < clickDist){
	            	mapCursor = bestIdx;
	            }
	        }
			
			// On confirm, choosing the current town just closes the map. Another town opens only
			// if the transport level (current minus 500) is at least that town's requirement,
			// unless App.bUnlockAll is set.
			if ((App.dbkeys & 0x20210) != 0) {
				if(mapCursor == gCurrentTown){
					setMapView(false);	// return to the town when selecting the current town
					return;
				}

				gTownClicked = mapCursor;
				
				// For example, transport 502 gives level 2, so a town requiring 3 shows help tip 4
				// instead of travelling.
				if ( ((playerstat_currentTransport - 500) < townData[gTownClicked][1]) && !App.bUnlockAll) {
					Menus.popupHelpTip(4);
				} else {
					gCurrentTown = mapCursor;
					// gCurrentTown is updated before the state change, so whatever that state runs
					// sees the chosen town.
					App.setGameState(6);
				}
			}
			
	        if ((App.dbkeys & 0x400) != 0) {
	            setMapView(false);
	        } else {
				
				int direction=-1;
				// Each direction key mask maps to column 0 to 3 of texasMap_Navigate. If several
				// are held, the last matching test wins.
				if ((App.dbkeys & 0x4004) != 0) {
					direction = 0;
				}
				if ((App.dbkeys & 0x100008) != 0){
					direction = 1;
				}
				if ((App.dbkeys & 0x10001) != 0){
					direction = 2;
				}
				if ((App.dbkeys & 0x40002) != 0) {
					direction = 3;
				}

				if(direction>=0){
					// Each town has four neighbour entries. An entry of -1 means there is no town
					// that way, so the cursor stays put.
					int dest = texasMap_Navigate[(mapCursor*4)+direction] ;
					if(dest>=0){  mapCursor = dest; }
				}
				
                if (mapCursor != prevMap) {
                }
	        }
		}
	}


	private void UpdateTown() {
		
		int actionMapIndex = -1; // index of the selected map item

		// Movement and scroll steps scale with frame time in multiples of 50. A time_taken of 120
		// gives moveScale 2, and fast frames still take one step.
		int moveScale = App.time_taken / 50;
		if (moveScale < 1) {
			moveScale = 1;
		}

		if (Menus.popupActive) {

			// PopupUpdate returns the action code given to PopupActivate: 101 buy, 102 sell, 103
			// enter a card room. Other values change nothing here.
			switch (Menus.PopupUpdate()) {

			case 101: // buy building
				// houseIndex and houseID were stored by popupBuySellBuilding when this popup
				// opened.
				gHouseOwned[houseIndex] = true;
				Snd.PlaySFX(4);
				gTotalPlayerMoney -= getHouseValue(houseID);
				townstat_user_houses[gCurrentTown]++;
				playerstat_houses++;
				playerstat_dayPropertiesBought++;
				gPlayerReputation[gCurrentTown] += 10;
				if (gTipStatus[6] && gTips && gameStarted && !gNightScreenActive && !gNextDay) {
					Menus.popupHelpTip(6);
				}
				// The town becomes the player's when owned houses reach the town's house count.
				// Checking townstat_player_town first makes result screen 260 appear once.
				if (townstat_user_houses[gCurrentTown] == townData[gCurrentTown][2] && !townstat_player_town[gCurrentTown]) {
					townstat_player_town[gCurrentTown] = true;
					UpdatePlayerData();
					ShowResultScreen(260);						
				}
				setHudStrings();
				break;
			case 102: // sell building
				gHouseOwned[houseIndex] = false;
				Snd.PlaySFX(12);
				gTotalPlayerMoney += getHouseValue(houseID);
				townstat_user_houses[gCurrentTown]--;
				// The count never drops below zero. playerstat_houses is lowered only when a house
				// had actually been counted.
				if (townstat_user_houses[gCurrentTown] < 0) {
					townstat_user_houses[gCurrentTown] = 0;
				} else {
					playerstat_houses--;
				}
				playerstat_dayPropertiesBought--;
				gPlayerReputation[gCurrentTown] -= 10;
				// Selling any house loses ownership of the town and the governor title, which lets
				// InitializeDay offer the final game again.
				townstat_player_town[gCurrentTown] = false;
				if (playerstat_isGovernorOfPoker)
					playerstat_isGovernorOfPoker = false;
				UpdatePlayerData();
				setHudStrings();
				break;
			case 103: // enter building
			{
				// Pays the buy-in before playing, clamping a balance that would go negative to
				// zero.
				GenerateScore();
				gTotalPlayerMoney -= gGameMoney;
				if (gTotalPlayerMoney < 0) {
					gTotalPlayerMoney = 0;
				}
				// townData[town][3] is the global index of the town's first house. Adding the
				// local room index addresses gHasPlayedToday and gHouseOwned across all towns.
				int roomIdx = townData[gCurrentTown][3] + gActiveGameRoom;
				gHasPlayedToday[roomIdx] = true;

				// The game type follows the house kind: saloon 550, transport 552, final 553, any
				// other 551. InitializeDay uses these codes when settling.
				if (gActiveGameRoom == saloonHouse)
					gGameType = 550;
				else if (gActiveGameRoom == transportHouse)
					gGameType = 552;
				else if (gActiveGameRoom == finalHouse)
					gGameType = 553;
				else
					gGameType = 551;

				// Write all career data to the RMS
				SaveCareerData();

				// Career data is saved before the state change, so the paid buy-in and the played
				// flag persist.
				App.setGameState(9);
				break;
			}
			default:
				break;
			}
			
		} else {

			// touchscreen: select a travel stop or drag the map
			if (Config.USE_POINTER) {
				// Hit-tests every stop against the tap. When several match, the last one in
				// travelList wins.
				if (!bDragMap) {
					actionMapIndex = -1;
					for (int i = 0; i < travelNumStops; i++) {
						// Drops the x position in the upper 16 bits, leaving the flags and the
						// sprite index.
						int data = travelList[i] & 0xFFFF;
						if ((data & FLAG_BUILDING) != 0) {
							// spriteOrder is 1-based, so 0 means the building has no hit box and
							// is skipped. bi becomes the box number into buildCursorXY.
							int bi = spriteOrder[data & 0xFF];
							if (bi > 0) {
								bi = bi - 1;
								int j = bi << 2;
								if (App.pointTapped(
										buildCursorXY[j] - scrollX,
										buildCursorXY[j + 1] - scrollY,
										buildCursorXY[j + 2] - scrollX,
										buildCursorXY[j + 3] - scrollY)) {
									travelSpr = data;
									actionMapIndex = i;
								}
							}
						} else if ((data & FLAG_VILLAGER) != 0) {
							int x = spriteX[data & 0xff] - scrollX;
							int y = spriteY[data & 0xff] - scrollY;
							// The villager tap area is 20 pixels wide and runs from 30 above to 10
							// below the sprite's anchor.
							if (App.pointTapped(x - 10, y - 30, x + 10, y + 10)) {
								travelSpr = data;
								actionMapIndex = i;
							}
						} else {
							// Stops with neither flag are exit arrows: data 1 is the right exit
							// and 0 the left. Both sit between tile rows 4 and 5 below mapYoffset,
							// matching DrawTown's highlight.
							int y = mapTileSize * 4 + mapYoffset - scrollY;
							int y2 = mapTileSize * 5 + mapYoffset - scrollY;
							int x, x2, arrowW = mapTileSize * 3 / 4;
							if (data == 1) {
								// When the town is narrower than the screen, the right arrow sits
								// at the screen edge instead of at the town's end.
								if ((mapWidth * mapTileSize) < App.canvas_width) {
									x2 = App.canvas_width;
									x = x2 - arrowW;
								} else {
									x2 = (mapWidth * mapTileSize) - 3 - scrollX;
									x = x2 - arrowW;
								}
							} else {
								x = 1 - scrollX;
								x2 = x + arrowW;
							}

							if (App.pointTapped(x, y, x2, y2)) {
								travelSpr = data;
								actionMapIndex = i;
							}
						}
					}
					// A touch that hits no stop starts a drag instead of a selection.
					if (App.bPtrTouching && actionMapIndex < 0) {
						bDragMap = true;
					}
				} else if (!App.bPtrTouching) {
					// Releasing ends the drag without selecting anything.
					bDragMap = false;
					actionMapIndex = -1;
				} else {
					// Moves the town by the finger motion, consumes that motion and clamps scrollX
					// to the range 0 through scrollXMax.
					scrollX -= App.movedX;
					App.movedX = 0;
					if (scrollX < 0) { scrollX = 0; }
					if (scrollX > scrollXMax) { scrollX = scrollXMax; }
					actionMapIndex = -1;
				}
			} else {
				actionMapIndex = -1;
			}
			
			///////////////////////// menu keyboard process
			{
				int key = App.dbkeys;
				
				// Handle touch screen key events
				if(Config.USE_POINTER && App.isPspPointer()){
			        // Pointer builds merge in App.tapKey. DrawTown sets it to 1024 (0x400) when
			        // the menu button is tapped, so the tap acts like the menu key tested next.
			        key |= App.tapKey;
	        	}
				
				if ((key & 0x400) != 0) {
					App.setGameState(8);
				}

				// -- LEFT 
				if ((App.dbkeys & 0x10001) != 0 && (travelStop > 0)) {
					// Left and right step one stop through the sorted travelList and stop at the
					// ends. getTravelTarget updates the selection and the scroll target.
					getTravelTarget(--travelStop);
				}
				
				// -- RIGHT
				if ((App.dbkeys & 0x40002) != 0 && (travelStop < travelNumStops - 1)) {
					getTravelTarget(++travelStop);
				}
				
	            // Confirm acts on the current stop, the same as a tap on it.
	            if ((App.dbkeys & 0x20210) != 0) {
					actionMapIndex = travelStop;
				}
	            
				if (actionMapIndex >= 0) {
						
					int spriteImg = travelList[actionMapIndex];
					if ((spriteImg & FLAG_BUILDING) != 0) {
						// The building number in spriteOrder is 1-based, so subtracting one gives
						// the local house index.
						popupBuySellBuilding(spriteOrder[spriteImg & 0xFF] - 1);
					} else if ((spriteImg & FLAG_VILLAGER) != 0) { // go to card room
						// playerHost is the villager's local house number, or -1 when its
						// spriteOrder is 0. The player walks to the stop's x, stored in the upper
						// 16 bits.
						playerHost = spriteOrder[spriteImg & 0xFF] - 1;
						playerTX = (spriteImg >> 16 );
						doMovePlayer = true; // moving the player to the card room
	
						// Only an active host sets up a game: the saloon seats 8 and other hosts
						// 5. The room's buy-in from currentGameValue becomes both gGameMoney and
						// gGameValue.
						if (playerHost >= 0 && activeHosts[playerHost] == true) {
							gActiveGameRoom = playerHost; // active game room becomes current party guy
	
							if (gActiveGameRoom == saloonHouse) {
								gGameType = 550;
								gTablePlayers = 8;
							} else {
								gGameType = 551;
								gTablePlayers = 5;
							}
	
							gGameMoney = currentGameValue[gActiveGameRoom]; // entry price
							gGameValue = gGameMoney; // buy in = entry price
	
							// notEnoughMoney chooses the popup text and blocks the enter action
							// once the player arrives.
							if (gGameMoney > gTotalPlayerMoney){
								notEnoughMoney = true;
							}
							else{
								notEnoughMoney = false;
							}
						}
	
					} else { // open the map
						// Exit arrow stops open the Texas map.
						setMapView(true);
					}
				}
			}
			
			// NEXT DAY POPUP MESSAGE PROCESSING
			if (gIsDayComplete) {
				// Each help tip returns early, so only one popup starts per frame. Tips wait for
				// gameStarted, which is set when a frame first reaches the main branch below, and
				// are skipped during the night screen or a pending next day.
				if (gTipStatus[10] && gTips && gameStarted && !gNextDay && !gNightScreenActive) {
					Menus.popupHelpTip(10);
					return;
				}
			} else {
				// Low-money tip 7 shows when cash is below this town's minimum saloon buy-in
				// (townData[town][4]) and more than one house is owned.
				if (gTotalPlayerMoney < townData[gCurrentTown][4] && playerstat_houses > 1 && !gNextDay && !gNightScreenActive) {
					if (gTipStatus[7] && gTips && gameStarted) {
						Menus.popupHelpTip(7);
						return;
					}	
				}
			}
			
			// HELP TIP MESSAGES POPUP MESSAGE PROCESSING
			if (gTipStatus[1] && gTips && gameStarted && !gNextDay && !gNightScreenActive) {
				// Tips 1 and 16 take priority; while either starts, nothing below runs that frame.
				Menus.popupHelpTip(1);
			} else if (playerstat_firstPlaces > 0 && gTipStatus[16] && gTips && gameStarted && !gNextDay && !gNightScreenActive) {
				Menus.popupHelpTip(16);
			} else {
	
				if (!gameStarted){
					gameStarted = true;
				}
	
				int count=0;
				// Counts owned houses over global indexes 1 to 92; index 0 is not counted.
				for(int i=1; i<93; i++){
					if(gHouseOwned[i]){count++;}
				}
				
				// All properties sold and no money left?
				if(count==0 && gTotalPlayerMoney<100){
					// With no houses and under 100 cash, the career is reset, saved, and result
					// screen 262 is shown.
					InitializeCareerData() ;
					SaveCareerData();
					ShowResultScreen(262);
				}
				else{
					
					// Transport message
					if (transportGameActive && gameStarted && !gNextDay && !gNightScreenActive) {
						// Transport tip 0 is used in town 0 and tip 14 in the other towns.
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
	
					// 1-on-1 cash match available message
					if (cashGameActive && gameStarted && !gNextDay && !gNightScreenActive) {
						if (gTipStatus[5] && gTips) {
							Menus.popupHelpTip(5);
						}
					}
	
					// Final challenge message
					if (finalGameActive && gameStarted && !gNextDay && !gNightScreenActive) {
						if (gTipStatus[15] && gTips) {
							Menus.popupHelpTip(15);
						}
					}
	
					// move the player
					if (doMovePlayer) {
						playerAnim++;
						if (playerAnim >= 12) {
							playerAnim = 0;
						}
	
						// Moves 4 pixels per moveScale step and clamps at playerTX so the player
						// never overshoots. Frames 0-11 are used while x grows and frames 12-23
						// while it shrinks.
						int move = moveScale * 4;
						if (playerX < playerTX) {
							playerX += move;
							if (playerX > playerTX){
								playerX = playerTX;
							}
							playerFrame = playerAnim;
						} else if (playerX > playerTX) {
							playerX -= move;
							if (playerX < playerTX){
								playerX = playerTX;
							}
							playerFrame = 12 + playerAnim;
						} else { // reached destination
							// Frame 24 is the standing pose. Arrival opens the talk popup.
							playerFrame = 24;
							doMovePlayer = false;
	
							boolean bInHousePopup = false;
							boolean bValidCardRoom = false;
	
							if (playerHost >= 0) {
								bInHousePopup = true;
	
								if (activeHosts[playerHost] == true){
									bValidCardRoom = true;
								}
	
							}
	
							// The text depends on whether the host is active. A villager with no
							// house, or with an inactive host, gets general talk.
							SetPeopleTalkText(bValidCardRoom); // set the message
	
							Menus.PopupInit(2);
							Menus.PopupAddLines(gTalkBoxText);
	
							// Enter action 103 is offered only when the host is active and the
							// player can afford the buy-in; otherwise the popup just closes.
							if (bInHousePopup && bValidCardRoom) {
								if (!notEnoughMoney) {
									Menus.PopupActivate(103, 100);
								} else {
									Menus.PopupActivate(-1, -1);
								}
							} else {
								Menus.PopupActivate(-1, -1);
							}
						}
					}
	
					// After a transport win the map opens with the ring blink, and UpdateMapTexas
					// consumes playerstat_hasRingJustUnlocked.
					if (playerstat_transportJustWon) {
						playerstat_hasRingJustUnlocked = true;
						playerstat_transportJustWon = false;
						setMapView(true);
	
					} else {
						// InitializeDay sets gameOver when a governor plays the final house; here
						// the active room is reset to 0.
						if (gameOver) {
							GenerateScore();
							gameOver = false;
							gActiveGameRoom = 0;
						}
	
						// Key builds ease scrollX toward scrollTarget once per moveScale step.
						// Each step moves by the smaller of half the remaining gap and double the
						// previous step plus two.
						if (!Config.USE_POINTER) {
							// catch up to master scroll position
							for (; moveScale > 0; moveScale--) {
								int dx;
								if (scrollX > scrollTarget) {
									// Example: scrollX 0, target 100 and speed 0 give a first step
									// of min(50, 2) = 2, then min(49, 6) = 6, then 14, until half
									// the gap is smaller. The +1 lets a gap of 1 still move by 1,
									// so the target is reached exactly.
									dx = (scrollX + 1) - scrollTarget;
									dx /= 2;
									int spd = (scrollSpeed + 1) * 2;
									if (dx < spd) {
										spd = dx;
									}
									scrollX -= spd;

									scrollSpeed = spd;
								} else if (scrollX < scrollTarget) {
									dx = (scrollTarget + 1) - scrollX;
									dx /= 2;
	
									int spd = (scrollSpeed + 1) * 2;
									if (dx < spd) {
										spd = dx;
									}
									scrollX += spd;
									scrollSpeed = spd;
								}
							}
						}
					}
				}
			}
		}
	}
		
	
	
    private void drawBuildSelector(Graphics g, int i, int col) { // highlight box around a building
    	// Each box in buildCursorXY takes four ints (x, y, x2, y2) in map pixels, shifted here
    	// into screen coordinates.
    	int j = i << 2;
        int x = buildCursorXY[j++]- scrollX;
        int y = buildCursorXY[j++]- scrollY;
        int x2 = buildCursorXY[j++]- scrollX;
        int y2 = buildCursorXY[j++]- scrollY;
        
        drawSelector(g, x, y, x2, y2, col);
    }

    private void drawSelector(Graphics g, int x, int y, int x2, int y2, int col) { // draws the corners of a rectangular box
        // Forces full alpha on the colour.
        g.setColor(0xff000000 | col);
        
        int lineW = 2;
        int lineL = 7;
        
        // draw a fancy selector box
        if (x2 > x && y2 > y) {
            // Draws an L-shaped mark of length 7 and thickness 2 at each of the four corners.
            // Nothing is drawn for an empty or inverted box.
            g.fillRect(x, y, lineL, lineW);
            g.fillRect(x, y, lineW, lineL);

            g.fillRect(x2 - lineL + lineW, y, lineL, lineW);
            g.fillRect(x2, y, lineW, lineL);

            g.fillRect(x, y2, lineL, lineW);
            g.fillRect(x, y2 - lineL + lineW, lineW, lineL);

            g.fillRect(x2 - lineL + lineW, y2, lineL, lineW);
            g.fillRect(x2, y2 - lineL + lineW, lineW, lineL);
        }
    }    

    private void drawVillagerSelector(Graphics g, int i, int col) { // villager selection
        int x = spriteX[i] - scrollX;
        int y = spriteY[i] - scrollY;
        // The villager highlight is a 20 by 20 box centred on the sprite's anchor.
        drawSelector(g, x - 10, y - 10, x + 10, y + 10, col);
    }    


    //
	// Map functions
	//

    private void initializeTownMap() {
        // Uses the map image's size when it is loaded; otherwise uses a fixed size for the vector
        // fallback drawing.
        if (Gfx.IsLoaded(22)) {
            mapW = Gfx.image[22].getWidth();
            mapH = Gfx.image[22].getHeight();
        } else {
            mapW = 260;
            mapH = 204;
            // The switch is on the constant 2, so the case 2 size of 240 by 292 applies, matching
            // getTexasMapLines.
            switch (2) {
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

        // stripH is the HUD strip height less 8. A map taller than the screen is shifted up so its
        // bottom sits half a strip above the screen bottom; otherwise it is centred in the space
        // above the strip. For example, canvas 320, strip 24 and map 292 give mapY 2.
        int stripH = Gfx.image[77].getHeight() - 8;
        mapX = (App.canvas_width - mapW) >> 1;
        if (mapH > App.canvas_height) {
            mapY = App.canvas_height - mapH - (stripH >> 1);
        } else {
            mapY = (App.canvas_height - stripH - mapH) >> 1;
        }
        texasXfix = 0;

        // HUD layout
        int w = Gfx.image[77].getWidth();
        int h = Gfx.image[77].getHeight();
        topStripX = 1;
        topStripY = 1;
        // topEdge is the margin that centres inner strip 79 inside strip 77. botStripY2 stacks the
        // reputation strip directly above the cash strip.
        topEdge = (h - Gfx.image[79].getHeight()) >> 1;
        botStripY = App.canvas_height - h;
        botStripY2 = botStripY - h;
        raiseW = Gfx.image[82].getWidth();
        raiseH = Gfx.image[82].getHeight();
        raiseY = (h - raiseH) >> 1;
        // The reputation bar sits at the strip's right end, with the same margin on its right as
        // above it.
        raiseX = w - raiseW - raiseY;
        setHudStrings();

        // Tile size comes from size_data. Asset coordinates are in 32-pixel units and are rescaled
        // when the tile size differs.
        mapTileSize = Gfx.size_data[7];
        mapScale = mapTileSize != 32;
        maxSprites = 100;
        // Default arrays for 100 sprites. If no asset is loaded, they stay in place with
        // numSprites 0, and only the two exit stops are built.
        spriteX = new int[maxSprites];
        spriteY = new int[maxSprites];
        spriteImage = new int[maxSprites];
        spriteOrder = new int[maxSprites];
        numSprites = 0;
        buildCursorXY = new int[MAX_BUILDINGS << 2];

        App.debug("---------------------------------------------");
        byte[] mapBytes = null;
        // loadAsset returns a buffer whose valid slice is given by the shared loadAsset_offset and
        // loadAsset_len. These are read right after the call and the slice is copied out.
        byte[] asset = App.loadAsset(gCurrentTown + 14);
        if (asset != null) {
            int offset = BoxALApplication.loadAsset_offset;
            int len = BoxALApplication.loadAsset_len;
            mapBytes = new byte[len];
            for (int i = 0; i < len; i++) {
                mapBytes[i] = asset[offset + i];
            }
        }

        if (mapBytes != null) {
            DataStream stream = new DataStream(mapBytes);
            // Header layout: two bytes skipped, then town number, format version, row count and
            // column count.
            stream.readByte();
            stream.readByte();
            byte mapNum = stream.readByte();
            // A map whose number differs from gCurrentTown stops setup here, before the travel
            // list, the house arrays and InitializeDay are set up.
            if (mapNum != gCurrentTown) {
                App.debug("loadMapNew( " + gCurrentTown + " )");
                App.debug("<- Bad map no (" + (int) mapNum + ") ->");
                return;
            }
            byte version = stream.readByte();
            byte rows = stream.readByte();
            byte cols = stream.readByte();

            // pad the map vertically to fill the screen
            mapFill = 0;
            mapHeight = rows;
            mapWidth = cols;
            // Pads the map with mapFill rows above and below so it covers the screen. For example,
            // canvas 320, tile 32 and 6 rows give (128 / 2 + 31) / 32 = 2, so 10 rows and
            // mapYoffset 64.
            if (mapHeight * mapTileSize < App.canvas_height) {
                mapFill = ((App.canvas_height - mapHeight * mapTileSize) / 2 + mapTileSize - 1) / mapTileSize;
                mapHeight += mapFill << 1;
            }
            mapYoffset = mapFill * mapTileSize;

            mapData = new int[mapHeight][];
            for (int i = 0; i < mapHeight; i++) {
                mapData[i] = new int[mapWidth];
            }
            // File rows fill the middle; the loop below fills the padding rows.
            for (int row = mapFill; row < mapFill + rows; row++) {
                for (int col = 0; col < cols; col++) {
                    mapData[row][col] = stream.readByte();
                }
            }
            if (mapFill > 0) {
                for (int row = 0; row < mapHeight; row++) {
                    if (row < mapFill || row >= mapHeight - mapFill) {
                        for (int col = 0; col < cols; col++) {
                            // Padding rows get random tiles from {0, 1, 8, 9}. A padding tile next
                            // to a real tile whose low three bits are 7 becomes 16 above it or 17
                            // below it.
                            mapData[row][col] = App.getRandom() & 9;
                            if (row < mapFill) {
                                if ((mapData[row + 1][col] & 7) == 7) {
                                    mapData[row][col] = 16;
                                }
                            } else if ((mapData[row - 1][col] & 7) == 7) {
                                mapData[row][col] = 17;
                            }
                        }
                    }
                }
            }

            // sprites
            numSprites = stream.readShort();
            // The arrays are reallocated to the exact sprite count from the file.
            maxSprites = numSprites;
            spriteX = new int[maxSprites];
            spriteY = new int[maxSprites];
            spriteImage = new int[maxSprites];
            spriteOrder = new int[maxSprites];
            for (int i = 0; i < numSprites; i++) {
                int sy = stream.readShort();
                int sx = stream.readShort();
                // Scales from 32-pixel units; with a 24-pixel tile, 64 becomes 64 * 24 >> 5 = 48.
                if (mapScale) {
                    sy = sy * mapTileSize >> 5;
                    sx = sx * mapTileSize >> 5;
                }
                // Sprite y is shifted down by the padding so sprites stay on their tiles.
                spriteY[i] = sy + mapYoffset;
                spriteX[i] = sx;
                spriteImage[i] = stream.readShort();
                // Version 1 files store the sprite kind as a value range: under 64 is a building,
                // under 128 a villager, anything else scenery. For example, 70 becomes frame 6
                // with FLAG_VILLAGER.
                if (version == 1) {
                    // old format: sprite type encoded in the frame range
                    int raw = spriteImage[i];
                    int frame = raw & 0x3f;
                    if (raw < 64) {
                        spriteImage[i] = frame + FLAG_BUILDING;
                    } else if (raw < 128) {
                        spriteImage[i] = frame + FLAG_VILLAGER;
                    } else {
                        spriteImage[i] = frame + FLAG_SCENERY;
                    }
                }
                spriteOrder[i] = stream.readShort();
            }

            // building cursors
            numCursors = stream.readShort();
            // Each cursor is two corner points, and the loop steps two ints per point. numCursors
            // boxes therefore fill numCursors * 4 entries of buildCursorXY.
            for (int i = 0; i < numCursors << 2; i += 2) {
                int cx = stream.readShort();
                int cy = stream.readShort();
                if (mapScale) {
                    cy = cy * mapTileSize >> 5;
                    cx = cx * mapTileSize >> 5;
                }
                buildCursorXY[i] = cx;
                buildCursorXY[i + 1] = cy + mapYoffset;
            }
        }

        // build the sorted list of travel stops
        travelList = new int[MAX_TRAVEL];
        travelNumStops = 0;
        for (int i = 0; i < numSprites; i++) {
            if ((spriteImage[i] & FLAG_BUILDING) != 0) {
                // Buildings without a number are not stops, and in town 0 building number 1 is
                // excluded as well.
                if (spriteOrder[i] > 0 && (spriteOrder[i] != 1 || gCurrentTown != 0)) {
                    insertTravel(spriteX[i], FLAG_BUILDING, i);
                }
            } else if ((spriteImage[i] & FLAG_VILLAGER) != 0) {
                insertTravel(spriteX[i], FLAG_VILLAGER, i);
            }
        }
        // Adds two exit stops with no flags: index 0 one tile in from the left, and index 1 at the
        // last tile column.
        insertTravel(mapTileSize, 0, 0);
        insertTravel((mapWidth - 1) * mapTileSize, 0, 1);
        travelStop = 0;
        getTravelTarget(travelStop);

        // scrollXMax is 0 when the town fits on screen. scrollY centres the padded map vertically.
        scrollXMax = mapWidth * mapTileSize - App.canvas_width;
        if (scrollXMax < 0) {
            scrollXMax = 0;
        }
        scrollX = 0;
        scrollY = (mapHeight * mapTileSize - App.canvas_height) >> 1;
        System.out.println("ScrollMax: " + scrollXMax);

        // The player starts at the x of the second stop in sorted order, 4.5 tiles below the top
        // padding.
        playerX = travelList[1] >> 16;
        playerTX = playerX;
        playerY = mapYoffset + (mapTileSize * 9 >> 1);
        doMovePlayer = false;

        numHouses = townData[gCurrentTown][2];
        activeHosts = new boolean[numHouses];
        currentGameValue = new int[numHouses];
        saloonHouse = -1;
        transportHouse = -1;
        finalHouse = -1;
        for (int i = 0; i < numHouses; i++) {
            // House entries start at townData index 27, two shorts per house. The flag bits of a
            // house's value mark the saloon (0x1000), transport (0x2000) and final (0x4000)
            // houses.
            short value = townData[gCurrentTown][(i << 1) + 27];
            if ((value & 0x1000) != 0) {
                saloonHouse = i;
            }
            if ((value & 0x2000) != 0) {
                transportHouse = i;
            }
            if ((value & 0x4000) != 0) {
                finalHouse = i;
            }
        }
        // InitializeDay needs activeHosts, numHouses and the special house indexes, so it must run
        // last.
        InitializeDay();
    }

    // inserts a stop sorted by x position; stop data = x << 16 | flags | sprite index
    private void insertTravel(int x, int flags, int index) {
        // Packs x into the upper 16 bits above the flags and sprite index, so comparing ints sorts
        // stops by x. For example, x 96 and villager sprite 5 give 96 << 16 | 0x205.
        int data = x << 16 | flags | index;
        int pos;
        // Finds the first entry greater than data, so equal entries keep insertion order, then
        // shifts the tail right by one.
        for (pos = 0; pos < travelNumStops && travelList[pos] <= data; pos++) {
        }
        if (pos < travelNumStops) {
            for (int k = travelNumStops; k > pos; k--) {
                travelList[k] = travelList[k - 1];
            }
        }
        travelList[pos] = data;
        travelNumStops++;
    }

    private void getTravelTarget(int stop) {
        int data = travelList[stop];
        // Decodes the stop, and moves the scroll target only when the stop falls outside the
        // middle half of the screen.
        travelX = data >> 16;
        travelSpr = data & 0xFFFF;
        int quarter = App.canvas_width >> 2;
        // A stop right of three quarters of the width is scrolled to land on that line; one left
        // of a quarter lands on the quarter line. For example, width 240, scrollX 0 and a stop at
        // 300 give target 300 - 180 = 120, limited to scrollXMax.
        if (travelX > scrollX + quarter * 3) {
            scrollTarget = travelX - quarter * 3;
            if (scrollTarget > scrollXMax) {
                scrollTarget = scrollXMax;
            }
        } else if (travelX < scrollX + quarter) {
            scrollTarget = travelX - quarter;
            if (scrollTarget < 0) {
                scrollTarget = 0;
            }
        }
    }

    private static int[] getTexasMapXY() {
        int[] mapXY = null;
        // The switch is on the constant 2, so each call returns a new copy of the qvga table with
        // 122 added to each x. For example, the first town's x of 147 becomes 269.
        switch (2) {
	        case 0:
	        case 1:
	            mapXY = Town.texasMap_XY_qcif;  // Units in pixels
	        	break;
	        case 2:
	        case 5:
	        case 6:
	        case 7:
	        case 8:
	        {
	        	int rawMap2[] = Town.texasMap_XY_qvga;
	        	mapXY = new int[rawMap2.length]; // Create new array
	        	for(int i=0; i<rawMap2.length; i+=2){ // works in pairs, for x + y (thus i+2 )
	        		mapXY[i]   = rawMap2[i] + 122;     // x
	        		mapXY[i+1] = rawMap2[i+1];     // y
	        	}
	        	break;
	        }
	        case 3:
	            mapXY = Town.texasMap_XY_qvga;  // Units in pixels
	        	break;
		    default:
		    	mapXY=null;
        }
        return mapXY;
    }
    
    private int texasXfix;

    private int[] getTexasMapLines() {
    	
    	// Outline points as x,y pairs in a 260 by 204 reference space. Negative entries split the
    	// outline into separate polylines.
    	int[] mapPnts = {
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
                     
            -1,210,  57,208,  
            3,-1,217,65,  
            241,61
    	};

        int xm, ym;
        // The constant 2 selects a target size of 240 by 292.
        switch (2) {
	        case 0:
	            xm = 192;
	            ym = 150;
	            break;
	        case 2:
	            xm = 240;
	            ym = 292;
	            break;
	        case 6:
	            xm = 556;
	            ym = 451;
	            break;
	        default:
	            xm = 260;
	            ym = 204;
	            break;
        }
        
        int even = 1;
        
        // Scales values alternately as x and y. A negative marker is left unchanged and resets the
        // alternation, so the next value is scaled as an x. For example, the pair 133,45 becomes
        // 240*133/260 = 122 and 292*45/204 = 64.
        for (int i = 0; i < mapPnts.length; i++) {
            if (mapPnts[i] < 0) {
                even = 1;

            } else if (even > 0) {
                mapPnts[i] = (xm * mapPnts[i]) / 260;
                even = 0;
            } else {
                mapPnts[i] = (ym * mapPnts[i]) / 204;
                even = 1;
            }
        }
        return mapPnts;
    }

	private void DrawMapTexas(Graphics g) {

        int x, y;

        //draw the background
        if (Gfx.IsLoaded(22)) {
            // fill the screen with side-tiles
            if (mapX > 0 || mapY > 0 || (mapY + mapH < App.canvas_height)) {
                // The side tiles are drawn only when the map image leaves part of the screen
                // uncovered and image 23 is loaded.
                if (Gfx.IsLoaded(23)) {
                    BoxImage frame = Gfx.image[23];
                    int w = frame.getWidth(), h = frame.getHeight();
                    for (y = 0; y < App.canvas_height; y += h) {
                        for (x = 0; x < App.canvas_width; x += w) {
                            frame.draw(g, x, y, 0);
                        }
                    }
                }
            }
            Gfx.image[22].draw(g, mapX, mapY, 0);
        } else {
   
            int x2;

            // Without the map image, the outline and the town names are drawn with primitives on a
            // solid fill.
            g.setColor(191, 96, 0);
            g.fillRect(0, 0, App.canvas_width, App.canvas_height);

            // draw map
            g.setColor(0, 0, 0);
            int[] mapPnts = getTexasMapLines();
            x = -1;
            y = -1;

            // Walks the point list. A negative value lifts the pen, and the first pair after it
            // only sets the start point. Each later pair draws a line from the previous point and
            // consumes two entries.
            for (int i = 0; i < mapPnts.length - 1; i++) {
                x2 = mapPnts[i];
                if (x2 < 0) {
                    x = -1;
                    y = -1;
                } else if (x >= 0 && y >= 0 && mapPnts.length > i + 1) {
                    g.drawLine(x + mapX, y + mapY, x2 + mapX, mapY + mapPnts[i + 1]);
                    x = x2;
                    y = mapPnts[i + 1];
                    i++;
                } else if (mapPnts.length > i + 1) {
                    x = x2;
                    y = mapPnts[i + 1];
                    i++;
                }
            }

            // Per-town anchor value passed to drawString, also used to pick how the label is
            // offset from the town circle.
            int[] lblAlign = new int[] {2 , 2 , 2, 33, 2, 33, 1, 10, 10, 33, 40, 40, 2 };
            int bw = Gfx.image[25].getWidth();
            int bh = Gfx.image[25].getHeight();

            // draw location names
            BoxFont fnt = Gfx.hfont[5];
            
            for (int i = 0; i < 13; i++) { 
                townStr = fnt.getFromString(App.dictionary(townData[i][0]).toUpperCase());
                int [] mapEntryXY = Town.getTexasMapXY();
                
                x = mapEntryXY[i * 2];
                y = mapEntryXY[(i * 2) + 1];
                x += mapX + texasXfix;
                y += mapY;
      
    			// Depending on the anchor value, the label moves right by the circle width or half
    			// of it, left by half, or down by the circle height.
    			if (lblAlign[i] == 2) {
    				x += bw;
    			} else if (lblAlign[i] == 33) {
    				x += (bw >> 1);
    			} else if (lblAlign[i] == 10) {
    				x -= (bw >> 1);
    			} else if (lblAlign[i] == 1) {
    				y += bh;
    			} else if (lblAlign[i] == 2) {
    				x += bw;
    			}

               fnt.drawString(g,townStr, x, y,lblAlign[i],false);
            }
        }

        // Transport icon loaded by UpdateMapTexas; the id is 0 when the player has no transport.
        if (Gfx.IsLoaded(mapTransport)) {
            int x2 = (App.canvas_width >> 5);
            Gfx.image[mapTransport].draw(g, x2, App.canvas_height - Gfx.image[77].getHeight(), 32);
        }
        
        int transportLevel = playerstat_currentTransport - 500;
       
        // On odd flashCount the level drops by one, so the newly reachable ring toggles between
        // its colour and locked while the blink runs.
        if((flashCount & 1) != 0) {
        	transportLevel-=1;
        }
        
        int icon7circleMap;
        int[] mapEntryXY = Town.getTexasMapXY();
        for (int i = 0; i < 13; i++) {
                x = mapX + mapEntryXY[i << 1] + texasXfix + BoxALMidlet.iInfMagicNumber2;
                y = mapY + mapEntryXY[(i << 1) + 1];

                // Owned towns show the owned frame. Other towns show the colour for their
                // transport requirement when it is within reach, and the locked frame otherwise.
                // For example, level 2 and requirement 2 give mapCircle[2], the yellow frame.
                icon7circleMap = MAPCIRCLE_LOCKED;
                if (townstat_player_town[i]){
                    icon7circleMap = MAPCIRCLE_OWNED;
                } else {
                	short transportReq = townData[i][1];
                	if (transportReq <= transportLevel) {
                		icon7circleMap = mapCircle[transportReq];
                	}
                }

                Gfx.image[25].draw(g, x, y, icon7circleMap, 0);
                
                if(i==mapCursor){
                	// Draws the cursor image over the selected town's circle.
                	Gfx.image[24].draw(g, x, y, 3);
                }
        } 
        
    	// Counted so UpdateMapTexas can load the transport icon after the first map frame.
    	mapDrawCnt++;
    }
    
	
	private void DrawTown(Graphics g) {

        int x, y, i, j, n;

        x = 0;
        // Rows are drawn while they are on screen and within mapHeight. Columns continue to the
        // screen edge, even past mapWidth.
        for (y = 0; y - scrollY < App.canvas_height & x < mapHeight; y += mapTileSize, x++) {
            for (j = 0, i = 0; i - scrollX < App.canvas_width; i += mapTileSize, j++) {

                if (j < mapWidth) {
                    n = mapData[x][j];
                } else {
                    // Columns past the town's width get a filler pattern seeded by the first tile.
                    // For example, row 2, column 20 and mapData[0][0] = 1 give 23 % 4 = 3, which
                    // becomes 9. In row 6 the tile becomes frame 4 to 6, except in town 9.
                    n = ((x + j + mapData[0][0]) % 4);
                    if (n > 1)
                    {
                    	n += 6;
                    }
                    //trees
                    if (x == 6 && gCurrentTown != 9){
                    	n = 4 + (n % 3);
                    }
                }

                Gfx.image[40].draw(g, i - scrollX,  y - scrollY, n, 0);

            }
        }

        // highlight box around the selected location
        if ((travelSpr & FLAG_BUILDING) != 0) {
            // Highlights the selected stop in yellow: a building's hit box, a villager's box, or
            // the exit arrow region that taps use.
            i = spriteOrder[travelSpr & 0xFF];
            if (i > 0) {
                i = i - 1;
                drawBuildSelector(g, i,0xffff00);
            }
        } else if ((travelSpr & FLAG_VILLAGER) != 0) {
            drawVillagerSelector(g, travelSpr & 0xff, 0xffff00);
        } else {
            // exit arrows at the left or right edge of the town
            int y1 = mapTileSize * 4 - scrollY + mapYoffset;
            int y2 = mapTileSize * 5 - scrollY + mapYoffset;
            int z = mapTileSize * 3 / 4;
            int x1, x2;
            if (travelSpr == 1) {
                if ((mapWidth * mapTileSize) < App.canvas_width) {
                    x2 = App.canvas_width;
                    x1 = x2 - z;
                } else {
                    x2 = (mapWidth * mapTileSize) - 3 - scrollX ;
                    x1 = x2 - z;
                }
            } else {
                x1 = 1 - scrollX;
                x2 = x1 + z;
            }

            drawSelector(g, x1, y1, x2, y2, 0xffff00);
        }
        

        // draw the sprite list
        BoxImage gfxBuildOwnIcon = Gfx.image[gCurrentTown + 60];
        BoxImage gfxBuildNeutralIcon = Gfx.image[gCurrentTown + 47];
        
        // The player is drawn just before the first sprite whose y is below playerY, so sprites
        // later in the list are painted over it. If no sprite is lower, the player is drawn after
        // all of them.
        boolean bNotDrawnPlayer = true;
        for (i = 0; i < numSprites; i++) {
            
            if (bNotDrawnPlayer && spriteY[i] > playerY) {
                // draw the player
                Gfx.image[playerImg].draw(g, playerX - scrollX, playerY - scrollY,
                        playerFrame, 0);
                bNotDrawnPlayer = false;
            }
            
            int img = spriteImage[i];
            
            x = spriteX[i] - scrollX;
            y = spriteY[i] - scrollY;
            
            int mirror = 0;
            if ((img & FLAG_FLIPX) != 0) {
                mirror = 512;
            }
            
            if ((img & FLAG_BUILDING) != 0) {
                img &= 0x3F;
                if (img >= 0) {
                	
                    // The neutral building is drawn first; an owned house then gets the frame from
                    // the owned sheet drawn on top.
                    gfxBuildNeutralIcon.draw(g, x, y, img, mirror);
                	
                    j = spriteOrder[i] - 1;
                    
                    if (j >= 0) {
                        j += townData[gCurrentTown][3];
                        
                        if (gHouseOwned[j]) {
                        	gfxBuildOwnIcon.draw(g, x, y, img, mirror);
                        }
                    }
                    
                }
            } else if ((img & FLAG_VILLAGER) != 0) {
                Gfx.image[44].draw(g, x, y,  img&0x3f, mirror);
                // draw a marker above an available host
                j = spriteOrder[i] - 1;
                // Active hosts get a marker raised by size_data[8], animated over 8 frames from
                // App.frameCount.
                if (j >= 0 && activeHosts[j]== true) {
                	Gfx.image[43].draw(g, x, y -Gfx.size_data[8] ,(App.frameCount&7), 33);
                }
                
            } else if ((img & FLAG_SCENERY) != 0) {
                Gfx.image[41].draw(g, x, y, img &0x3F, mirror);
            }
        }
        if (bNotDrawnPlayer) {
            Gfx.image[playerImg].draw(g, playerX - scrollX, playerY - scrollY,
                    playerFrame, 0);
        }

        // Draws the town's left edge piece from image 42; the right edge piece follows further
        // down.
        int edgeY = mapTileSize * 4 - scrollY + mapYoffset;
        Gfx.image[42].draw(g, 0 - scrollX, edgeY, 0, 0);
       
        if (mapWidth * mapTileSize < App.canvas_width) {
            // fill the area right of the town with scenery
            int w = App.canvas_width / mapTileSize - mapWidth, h = w * 2;
            // When the town is narrower than the screen, 2w scenery sprites are scattered over the
            // w spare tile columns. Positions and frames come from the town index, so the layout
            // is the same every frame. For example, town 0, w 2 and i 0 give frame 2 in the first
            // spare column.
            for (i = 0; i < h; i++) {
                j = (((gCurrentTown + 1) * i) + w) % 15;
                if (j >= 9 && j <= 11) {
                    j -= 3;
                }
                x = (((gCurrentTown + (i << 1)) % w) * mapTileSize) + (mapWidth * mapTileSize);
                y = mapTileSize + ((i * w + ((gCurrentTown + i) * mapTileSize)) % (App.canvas_height - (mapTileSize * 2)));

                Gfx.image[41].draw(g, x, y, j, 0);
            }
        }

        // The right edge piece goes at the screen edge when the town is narrower than the screen,
        // and at the town's end otherwise.
        if (mapWidth * mapTileSize < App.canvas_width) {
            Gfx.image[42].draw(g, App.canvas_width, edgeY, 1, 8);
        } else {
            Gfx.image[42].draw(g, mapWidth * mapTileSize - scrollX, edgeY, 1, 8);
        }
        
        // Player Status

        int fnt = 3;
        // Single-font builds draw the HUD and menu text with font 2.
        if(Config.SINGLE_MEDIUM_FONT ){fnt=2;}

        int fnt2 = 1;
        if(Config.SINGLE_MEDIUM_FONT ){fnt2=2;}

        // draw town name
        int yinc=Gfx.size_data[12];
        
        // Top strip: the town name sits at the left, and the day text is right-aligned using
        // dayStrLen.
        Gfx.drawTiledImage(g, 77, topStripX, topStripY, App.canvas_width - topStripX);
        
        int yadd=(Gfx.image[77].getHeight()-Gfx.image[79].getHeight())>>1;
        
        Gfx.drawTiledImage(g, 79, topStripX + yadd, topStripY + yadd, App.canvas_width - topStripX - (yadd << 1));
        
        Gfx.hfont[fnt].drawTextLine(g, townStr, topStripX + (topEdge << 1),
                topStripY + topEdge + yinc, 0, null, 0, 0);

        // draw the day info
        Gfx.hfont[fnt].drawTextLine(g, dayStr, App.canvas_width - topStripX - (yadd << 1) - dayStrLen,
                topStripY + topEdge + yinc, 0, null, 0, 0);

        // draw reputation
        Gfx.image[77].draw(g, topStripX, botStripY2, 0);
        // The inner strip of the reputation panel ends before the bar image, 10 pixels plus four
        // margins short of the panel width.
        int tm=Gfx.image[77].getWidth()-Gfx.image[82].getWidth() - (topEdge<<2) -10 ;
        Gfx.drawTiledImage(g, 79, topStripX + topEdge, botStripY2 + topEdge, tm);
        Gfx.hfont[fnt].drawTextLine(g, repStr, topStripX + (topEdge << 1),
                botStripY2 + topEdge + yinc, 0, null, 0, 0);

        Gfx.image[82].draw(g, topStripX + raiseX,
                botStripY2 + raiseY, 0);

        // The bar's fill width is proportional to this town's reputation. For example, width 60
        // and reputation 40 give 24, and the other 36 pixels are blacked out; a reputation of 100
        // or more leaves the bar full.
        x = (raiseW * gPlayerReputation[gCurrentTown]) / 100;
        // black out the unfilled part of the bar
        if (x < raiseW) {
            g.setColor(0, 0, 0);
            g.fillRect(topStripX + raiseX + x, botStripY2 + raiseY, raiseW - x, raiseH);
        }
        // End caps: frame 0 at the left and frame 1 at the right.
        Gfx.image[83].draw(g, topStripX + raiseX,
                botStripY2 + raiseY, 0, 0);
        Gfx.image[83].draw(g, topStripX + raiseX + raiseW, botStripY2
                + raiseY, 1, 8);
        
        // draw player cash
        Gfx.drawTiledImage(g, 77, topStripX, botStripY, App.canvas_width - topStripX);
        Gfx.image[79].draw(g,topStripX + topEdge , botStripY + topEdge  ,0);
        
        Gfx.hfont[fnt].drawTextLine(g, cashStr, topStripX + (topEdge << 1),
                botStripY + topEdge + yinc, 0, null, 0, 0);
        
        // draw the menu 
        i = Gfx.image[75].getWidth();
        // Menu button image 75 is right-aligned and vertically centred in the cash strip. Its
        // label is centred over the image using menuStrW.
        int starY = (Gfx.image[77].getHeight() - Gfx.image[75].getHeight()) >> 1;
        Gfx.image[75].draw(g, App.canvas_width - topStripX - topEdge, starY
                + botStripY, 8);

        Gfx.hfont[fnt2].drawTextLine(g, menuStr, App.canvas_width - topStripX - topEdge - ((menuStrW + i) >> 1), botStripY + topEdge + yinc, 0, null, 0, 0);
        if(Config.USE_POINTER){    
	        int th= Gfx.image[75].getHeight() ;
	        //    x1,y1, x2,y2
	        if (App.pointTapped(App.canvas_width - topStripX - topEdge - i ,
	        botStripY +(topEdge>>1), App.canvas_width - topStripX - topEdge , (botStripY )+(topEdge>>1)+th  )) {
	            // A tap on the button stores 1024 in App.tapKey, which UpdateTown merges into its
	            // key bits as the menu key 0x400.
	            App.tapKey = 1024;
	        }  
        }
        
	}

	
	/**
	 * Called at the end of initializeTownMap, so it runs after each Load. It first settles the
	 * game just played, then chooses which houses host games today. A gPlayerGameResult of 400
	 * means no result is pending.
	 */
	public final void InitializeDay() {
		App.debug("InitializeDay()");
		
		// start the town music loop at this point if not already started
		Snd.PlayMusic(2, true);
		
		GenerateScore();
		
        if (gPlayerGameResult != 400) {	// show the result and settle the money of the last game
        	
        	if (gGameType == 550){
        		// Each finished saloon game (type 550) adds to the tournament count.
        		gTotalTournamentCount++;
        	}
        	    		
			// Mark that we've played this room today
			int buildingIndex = townData[gCurrentTown][3];
			int roomIdx = buildingIndex + gActiveGameRoom;
			// Marks the room as played even on a fold, so the loop at the end disables it again.
			gHasPlayedToday[roomIdx] = true;
			
			// In the final house, a player who is already governor gets gameOver, which UpdateTown
			// handles. Any other player loses every house of this town and the town itself.
			if (gActiveGameRoom == finalHouse) {

				if (playerstat_isGovernorOfPoker) {
					gameOver=true;
				}
				else {
					// all buildings of this town are lost
					short numBuildings = townData[gCurrentTown][2];
					buildingIndex = townData[gCurrentTown][3];
					for(int i=0; i < numBuildings; i++){
						gHouseOwned[buildingIndex+i]=false;
						// playerstat_houses is lowered once for each house of the town.
						playerstat_houses -=1;
					}

					townstat_user_houses[gCurrentTown] = 0;
					townstat_player_town[gCurrentTown]=false;
					UpdatePlayerData();
				}
			}
			
			// If the result wasn't a fold, add the value won to the total
			// player money
			if (gPlayerGameResult != 406) {
				
				// Transport and final games add gGameValue to cash. Other games return what was
				// left on the table (gGameMoney) and count it minus the buy-in as daily poker
				// earnings.
				if (gGameType == 552 || gGameType == 553) {
					playerstat_isFirstTransport = false;
					gTotalPlayerMoney += gGameValue;
				} else {
					playerstat_dayPokerEarnings += (gGameMoney - gGameValue);
					gTotalPlayerMoney += gGameMoney;
				}
				
				// Update result statistics and reputation
				if (gPlayerGameResult == 401  && gGameType != 551) {
					// Placing first, second or third in a game other than type 551 raises
					// reputation by 15, 10 or 5.
					gPlayerReputation[gCurrentTown] = gPlayerReputation[gCurrentTown]+15;
					playerstat_firstPlaces++;
				}
				if (gPlayerGameResult == 402 && gGameType != 551) {
					gPlayerReputation[gCurrentTown] = gPlayerReputation[gCurrentTown]+10;
					playerstat_secondPlaces++;
				}
				if (gPlayerGameResult == 403  && gGameType != 551) {
					gPlayerReputation[gCurrentTown] = gPlayerReputation[gCurrentTown]+5;
					playerstat_thirdPlaces++;
				}				
        		   
				if (playerstat_transportJustWon) {
					// A transport win lifts the transport to this town's requirement plus 501 and
					// counts a ring, unless the player already had that level.
					int requiredTransport = townData[gCurrentTown][1] + 500 +1;
					if (playerstat_currentTransport < requiredTransport) {
						playerstat_currentTransport = requiredTransport; 
						playerstat_ringUnlocked++;
					}
				}
			} else {
				// track the game value and money left on hand independantly
				if (gGameType == 551){
					// On a fold, cash games count the loss gGameValue - gGameMoney and return what
					// remained; other games lose the whole buy-in.
					playerstat_dayPokerEarnings -= (gGameValue - gGameMoney);
					gTotalPlayerMoney += gGameMoney;
				}
				else {
					playerstat_dayPokerEarnings -= gGameValue;
				}
			}

			// Setup and show the result talkbox
			SetEndGameTalkText();
			// SetEndGameTalkText runs after the settlement because, for cash games, it turns
			// gGameMoney into the net result.
			Menus.PopupInit(2);
			Menus.PopupAddLines(gTalkBoxText);
			Menus.PopupActivate(-1, -1);
			// Clearing the result keeps the same game from being settled twice.
			gPlayerGameResult = 400;
		}
		else {
			playerstat_transportJustLost = false;
		}
		
		// PrepareNextDay sets gNextDay. The first InitializeDay after that clears the day-complete
		// state and all 93 played flags.
		if(gNextDay){
			gNextDay=false;
			gIsDayComplete=false;
			for(int i=0; i<93; i++){
	        	gHasPlayedToday[i] = false;
			}
		}
		
		// The special games are recomputed from scratch each time.
		transportGameActive = false;
		cashGameActive = false;
        finalGameActive = false;
		
		if (gIsDayComplete){
			dayOver = true;
		}
		else {
			// The saloon opens every day that is not complete. This requires the town to have a
			// saloon house, since saloonHouse is -1 otherwise.
			activeHosts[saloonHouse] = true;
			SetGameAmount(saloonHouse);
			
	        if (gPlayerReputation[gCurrentTown] >= 40){
	        	// pick a random house for the cash game
				int excludedHouse=finalHouse;
				// The cash game goes to a random house other than the saloon, transport and final
				// houses; in town 0, house 0 is excluded instead of the final house. The retry
				// loop needs at least one house left to pick.
				if(gCurrentTown==0){ 
					excludedHouse=0;
				}
				
				int random=-1;
				while(random == -1){
					random = App.randomInt(numHouses);
					if(random==saloonHouse || random==transportHouse || random == excludedHouse){
						random = -1;
					}
				}
	        	
	        	activeHosts[random] = true;
	            SetGameAmount(random);
	            cashGameActive = true;
	        }
		}

		// In town 0, house 0 is switched off after the saloon and cash choices; the transport and
		// final steps below come later.
		if(gCurrentTown==0){ activeHosts[0] = false;}
		
		// The transport game is offered when three things hold: the player's transport is below
		// this town's requirement plus 501, every town with a requirement up to this one's is
		// owned, and a transport house exists. For example, requirement 2 and transport 502
		// qualify if all towns requiring 0 to 2 are owned.
		int requiredTransport = townData[gCurrentTown][1];
		
		// Do you have the needed transport level?
		if (playerstat_currentTransport < requiredTransport + 500 + 1) {
			transportGameActive = true;
			// Did you win all this town requires?
			for (int i = 0; i < 13; i++) {
				if (townData[i][1] <= requiredTransport) {
					if (!townstat_player_town[i]) {
						transportGameActive = false;
					}
				}
			}
			// Is there a transport building to play in the town
			if (transportHouse < 0) {
				transportGameActive = false;
			}
		} else {
			transportGameActive = false;
		}
		if (transportGameActive && !gIsDayComplete && transportHouse >= 0) {
			activeHosts[transportHouse] = true;
			SetGameAmount(transportHouse);
		}
		
		if (playerstat_isGovernorOfPoker == false) {
			// finalGameActive is set only for a player who is not yet governor and owns all 13
			// towns.
			finalGameActive = true;
			// Did you win all towns?
			for (int i = 0; i < 13; i++) {
				if(townstat_player_town[i] == false){
					finalGameActive = false;
				}
			}
		}
		if(finalGameActive && !gIsDayComplete && finalHouse >= 0) {
			activeHosts[finalHouse] = true;
			SetGameAmount(finalHouse);
		}
		
		int firstHouse = townData[gCurrentTown][3];
		// Disable games you've played today
		for(int i=0; i< townData[gCurrentTown][2]; i++){
			// Houses played today stay inactive, whatever game was chosen for them above.
			if(gHasPlayedToday[firstHouse+i]){
				activeHosts[i] = false;
			}
		}
		
		// Refreshes the town count, the cash copy and the HUD text after the money changes above.
		UpdatePlayerData() ;
		setHudStrings();
	}

    // Sets the buy-in amount for the game in the given house
    private void SetGameAmount(int gameType) {
        // Minimum and maximum come from townData: entries 4-5 for the saloon, 10-11 for transport,
        // and 7-8 for any other house.
        int minVal, maxVal, maxTemp, maxAdjust;
        if (gameType == saloonHouse) {
            minVal = townData[gCurrentTown][4];
            maxVal = townData[gCurrentTown][5];
        } else if (gameType == transportHouse) {
            minVal = townData[gCurrentTown][10];
            maxVal = townData[gCurrentTown][11];
        } else { // Cash Games
            minVal = townData[gCurrentTown][7];
            maxVal = townData[gCurrentTown][8];
        }

        // Picks a multiple of 10 above the minimum, using App.randomInt of (max - min) / 10, and
        // keeps it only if the player can pay. For example, min 100, max 200 and a roll of 3 give
        // 130. A range below 10 always yields the minimum.
        maxAdjust = maxVal - minVal;
        maxAdjust = maxAdjust / 10;
        if (maxAdjust > 0) {
            maxTemp = App.randomInt(maxAdjust);

            maxTemp *= 10;
            maxTemp += minVal;

            if (maxTemp <= gTotalPlayerMoney) {
                minVal = maxTemp;
            }
        }
        currentGameValue[gameType] = minVal;
    }
    
    
    
    // 
    // Next Day -----------------------------------------------------------------
    //
    
    public final void PrepareNextDay() {
    	
    	App.debug("PrepareNextDay()");
    	// Advances the day, works out the medals earned since the last call, and collects rent for
    	// every owned house in all 13 towns.
    	gCurrentDay++;
    	
        int totalMedals = 0;

    	for (int i = 0; i < 24; i++) {if (playerstat_medalsUnlocked[i]) {totalMedals++;}}
    	
    	// Today's rewards are the medals unlocked since the stored total, which is then updated.
    	playerstat_dayRewardsEarned = totalMedals - playerstat_totalMedalsUnlocked;
    	
    	playerstat_totalMedalsUnlocked = totalMedals;
    	
    	int i,j,idx;
    	short startHouse;
    	
    	// Collect rents
    	playerstat_dayHouseEarnings=0;
    	for(i=0; i<13; i++){
    		startHouse = townData[ i ][ 3 ] ;
    		for(j=0; j<townData[ i ][ 2 ]; j++) {
    			idx = startHouse+j;
    			if(gHouseOwned[idx]){
    				// Sums rent per owned house with getHouseIncome, then adds the total to cash.
    				playerstat_dayHouseEarnings+= getHouseIncome(i,j);
    			}
    		}
    	}
    	
    	gTotalPlayerMoney+=playerstat_dayHouseEarnings;
    	
    	// InitializeDay consumes gNextDay.
    	gNextDay=true;
    }
    
	public final void ShowResultScreen(int result) {

		gResult = result;
		
		App.setGameState(12);
	}
	
	private void GenerateScore() {
		
	}

	
	public final void SetEndGameTalkText() {
		
		// For cash games, gGameMoney becomes the net gain or loss against the buy-in. Leaving with
		// 150 after a 100 buy-in gives 50; leaving with 40 gives -60, shown as 60 through
		// Math.abs.
		if (gGameType == 551){
			gGameMoney -= gGameValue;
		}
		String amount = "" + Math.abs(gGameMoney);
		String buyIn = "" + gGameValue;
		
		// The text is chosen by house kind and by whether the result was a fold (406). It fills
		// the [balance], [playerName] and [transporttype] placeholders.
		if (gActiveGameRoom == saloonHouse) {
			if (gPlayerGameResult != 406) {
				gTalkBoxText = App.ReplaceString(App.dictionary(200), "[balance]", amount);
			} else {
				gTalkBoxText = App.ReplaceString(App.dictionary(201), "[balance]", buyIn);
			}
			gTalkBoxText = App.ReplaceString(gTalkBoxText, "[playerName]", gUserName);
		} else if (gActiveGameRoom == finalHouse) {
			if (gPlayerGameResult != 406) {
				gTalkBoxText = App.ReplaceString(App.dictionary(207), "[playerName]", gUserName);
			} else {
				gTalkBoxText = App.dictionary(208);
			}
		} else if (gActiveGameRoom == transportHouse) {
			if (gPlayerGameResult != 406) {
				String transportName = GetTransportName(playerstat_currentTransport);
				gTalkBoxText = App.ReplaceString(App.dictionary(202), "[transporttype]", transportName);
			} else {
				gTalkBoxText = App.dictionary(203);
			}
		} else {	// Cash games
			// Cash game texts: 198 with the amount for a loss, 197 with the amount for a gain, and
			// 197 unfilled for break-even.
			if(gGameMoney < 0){
				gTalkBoxText = App.ReplaceString(App.dictionary(198), "[balance]", amount);
			}
			else if(gGameMoney > 0){
				gTalkBoxText = App.ReplaceString(App.dictionary(197), "[balance]", amount);
			}
			else{
				gTalkBoxText = App.dictionary(197);
			}
			gTalkBoxText = App.ReplaceString(gTalkBoxText, "[playerName]", gUserName);

		}
	}
	
    public final void UpdatePlayerData() {
        // Recounts owned towns from townstat_player_town and copies cash into playerstat_cash.
        playerstat_cities = 0;
        for (int i = 0; i < 13; i++) {
            if (townstat_player_town[i]){
                playerstat_cities++;
            }
        }
        
        playerstat_cash = gTotalPlayerMoney;
    }

	
	//////////////// Get the buy/sell value of a house
	public final int getHouseValue(int houseID){
		return getHouseValue(gCurrentTown, houseID);
	}
	
	//////////////// Get the rental income value for a house
	public final int getHouseIncome(int houseID){
		return getHouseIncome(gCurrentTown, houseID);
	}
	
    
	//////////////// Get the buy/sell value of a house
	public final int getHouseValue(int townIdx, int houseID){
		
		// House entries are two shorts starting at index 27. The value is the low 12 bits, plus
		// 100 for the saloon bit and 70 for the transport bit; for example, 0x1190 gives 400 + 100
		// = 500.
		short value = townData[townIdx][27+(houseID*2)];
		int finalValue;
		
        // Mask off the pieces
		finalValue = value & 0xfff;
		
		// Add values for extras
		if((value & 0x1000) != 0){
			finalValue+=100;
		}
		
		if((value & 0x2000)!=0){
			finalValue+=70;	
		}
		
		return finalValue;
		
	}
	
	
	
	//////////////// Get the rental income value for a house
	public final int getHouseIncome(int townIdx, int houseID){
		// Rent is value times 12/300 in town 0, or 8/300 elsewhere, rounded up. For example, value
		// 500 in town 3 gives (4000 + 299) / 300 = 14.
		int mult = ((townIdx == 0) ? 12 : 8);
    	
    	return ((mult * getHouseValue(townIdx, houseID))+299)/300;
	}
    
	private void setHudStrings() {
		// Rebuilds the HUD byte strings. They must be refreshed whenever the town, day or cash
		// changes, which is why buy, sell and InitializeDay call this.
		BoxFont font = Gfx.hfont[3];
        if (Config.SINGLE_MEDIUM_FONT) {
        	font=Gfx.hfont[2];
        }

        townStr = font.getFromString(App.dictionary(townData[gCurrentTown][0]).toUpperCase());
        dayStr = font.getFromString(App.dictionary(75) + gCurrentDay);
        dayStrLen = font.getWidth(dayStr);
        repStr = font.getFromString(App.dictionary(76));
        cashStr = font.getFromString( App.dictionary(77) + gTotalPlayerMoney);
        menuStr = font.getFromString(App.dictionary(290));
        menuStrW = font.getWidth(menuStr);
	}
	
	public final void setMapView(boolean doMap) {
		bMapView = doMap;
		if (bMapView) {
			// Opening the map starts the cursor on the current town and resets mapDrawCnt, so the
			// transport icon loads after the first map frame.
			mapCursor = gCurrentTown;
			App.SetSoftkeyTags(1, 31);
			// reset draw count so the transport icon gets loaded
			mapDrawCnt = 0;
		} else {
			App.SetSoftkeyTags(0, 0);
		}
		// Any blink in progress is cancelled when switching in either direction.
		flashCount = 0;
	}	
    
    private void popupBuySellBuilding(int i) {
        // houseID and houseIndex are kept for the 101/102 handling in UpdateTown.
        houseID = i;
        houseIndex = townData[gCurrentTown][3] + houseID;
        boolean isBuildingOwned = gHouseOwned[houseIndex];

        boolean buyAllowed = false;
        if (gTotalPlayerMoney >= getHouseValue(houseID)) {
            buyAllowed = true;
        }
        
        int textNum;
        // Owned houses use popup type 1 and show the user name. Unowned houses use type 0 and show
        // the house's name text from townData.
        if(isBuildingOwned){
        	Menus.PopupInit(1);	
        	Menus.PopupSetFont(6, 0);
        	textNum = 279;
        	Menus.PopupAddLine(textNum);
        	Menus.PopupSetFont(5, 0);
        	Menus.PopupAddLine(gUserName);        	
        }
        else
        {
        	Menus.PopupInit(0);
        	Menus.PopupSetFont(6, 0);
    		textNum = 279;
    		Menus.PopupAddLine(textNum);
    		Menus.PopupSetFont(5, 0);
			Menus.PopupAddLine(townData[gCurrentTown][28 + (houseID << 1)]);
        }
        
        Menus.PopupSetFont(6, 0);
        textNum = 280;
		Menus.PopupAddLine(textNum);
		Menus.PopupSetFont(5, 0);
		Menus.PopupAddLine("$ " + getHouseValue(houseID));
		Menus.PopupSetFont(6, 0);
		textNum = 281;
		Menus.PopupAddLine(textNum);
		Menus.PopupSetFont(5, 0);
        Menus.PopupAddLine("$ " + getHouseIncome(houseID));
        
		Menus.PopupSetFont(6, 0);
        // Owned houses offer sell (102). Unowned houses offer buy (101) when affordable, and
        // otherwise show text 282 with no action.
        if (isBuildingOwned) {
        	textNum = 278;
			Menus.PopupAddLine(textNum);
			Menus.PopupActivate(102, 100);
        }
        else
        {

			textNum = 277;
			Menus.PopupAddLine(textNum);
            if (buyAllowed) {
            	Menus.PopupActivate(101, 100);
            }
            else
            {
            	Menus.PopupSetFont(5,0);
            	textNum = 282;
            	Menus.PopupAddLine(textNum);
            	
            	Menus.PopupActivate(-1, -1);
            }

        }

    }
	
    public final void SetPeopleTalkText(boolean bBuildingPopup) {
        String playerName;
        String buyInStr;
        String transportName;
        int randomTxt;

        //if no building selected, display a random description
        if (bBuildingPopup == false) {
        	
        	// General talk takes the first matching case: day over, first tournament, first cash
        	// game, first transport game, transport won, transport lost, then random chatter. Each
        	// first-time case clears its flag so it shows only once.
        	if (dayOver){
        		gTalkBoxText = App.dictionary(187);
        		dayOver = false;
        	}
            else if ((playerstat_isFirstTournament) && (activeHosts[saloonHouse])) {
                playerstat_isFirstTournament = false;
                gTalkBoxText = App.dictionary(188);
            }
            else if ((playerstat_isFirstCashGame) && (cashGameActive)) {
                playerstat_isFirstCashGame = false;
                gTalkBoxText = App.dictionary(189);
            }
            else if (playerstat_isFirstTransport && transportGameActive) {
                playerstat_isFirstTransport = false;
                gTalkBoxText = App.dictionary(190);

            }
            else if(playerstat_transportJustWon){
            	playerstat_transportJustLost = false;
				transportName = GetTransportName(playerstat_currentTransport);
				gTalkBoxText = App.ReplaceString(App.dictionary(202), "[transporttype]", transportName);
            }
            else if(playerstat_transportJustLost){
            	playerstat_transportJustLost = false;
            	gTalkBoxText = App.dictionary(203);
            }
            else {
                playerName = gUserName;
                // Below 50 reputation, the player is addressed with text 113 instead of their
                // name.
                if(gPlayerReputation[gCurrentTown]<50){
                	playerName = App.dictionary(113);
                }
                randomTxt = App.randomInt(7);
                
                // The greeting is one of 7 texts starting at 118, and the follow-up is one of 34
                // texts starting at 153.
                gTalkBoxText = App.dictionary(randomTxt + 118) +
                               " " +
                               playerName +
                               "," +
							   "\n" +
                               App.dictionary(App.randomInt(34) + 153);
            }
        } //end if bBuilding
        else {
        	buyInStr = ("" + gGameMoney);
        	int gameType = gActiveGameRoom;
        	// Transport texts name the next transport level, the current one plus 1.
        	transportName = GetTransportName(playerstat_currentTransport+1);

        	// Host texts depend on the house kind. When the player cannot pay, the amount shown is
        	// the current saloon value, or the townData minimum for transport and cash games.
        	if (gameType == saloonHouse) {
        		if(notEnoughMoney){
        			buyInStr = "$" + currentGameValue[saloonHouse];
        			gTalkBoxText = App.ReplaceString(App.dictionary(204), "[money]", buyInStr);
        		}
        		else{
        			gTalkBoxText = App.ReplaceString(App.dictionary(194), "[buyIn]", buyInStr);
        		}
        	}
        	else if (gameType == finalHouse) {
        		gTalkBoxText = App.ReplaceString(App.dictionary(209), "[playerName]", gUserName);
        	}
        	else if(gameType == transportHouse) {
        		if(notEnoughMoney){
        			buyInStr = "$" + townData[gCurrentTown][10];
        			gTalkBoxText = App.ReplaceString(App.dictionary(206), "[money]", buyInStr);
        		}
        		else{
        			gTalkBoxText = App.ReplaceString(App.dictionary(196), "[price]", buyInStr);
        		}
        		gTalkBoxText = App.ReplaceString(gTalkBoxText, "[transporttype]", transportName);
        	} 
        	else {	// Cash games
        		if(notEnoughMoney){
        			buyInStr = "$" + townData[gCurrentTown][7];
        			gTalkBoxText = App.ReplaceString(App.dictionary(205), "[money]", buyInStr);
        		}
        		else{
        			gTalkBoxText = App.ReplaceString(App.dictionary(195), "[entryCash]",buyInStr);
        		}
        	}
        }
    }	
	
}
