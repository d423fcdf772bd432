package c2ma.android.GovernorOfPoker.installer.demo;

import javax.microedition.lcdui.Graphics;

public class Table extends Globals {

	public static int tableH;
	public static int tableW;
	private boolean bSaloon;
	private int botStripY;
	private int buttonHeight;
	private byte[] buttonStr0;
	private byte[] buttonStr1;
	private byte[] buttonStr2;
	private int buttonX0;
	private int buttonX1;
	private int buttonX2;
	private int cardX;
	private int cardX2;
	private int cardY;
	private int card_movetype;
	private int[] chairPos;
	private byte[] chipStr;
	private int imgChairs;
	private int imgFloor;
	private int imgLogo;
	private int imgTable;
	private boolean medalScreenActive;
	private boolean menuPressed;
	private byte[] menuStr;
	private int menuStrW;
	private int numWinlines;
	private byte[] potStr;
	private int raiseH;
	private int raiseLevel;
	private byte[] raiseStr;
	private int raiseW;
	private int raiseX;
	private int raiseY;
	private int[] saloonFillRects;
	private int sceneH;
	private int sceneW;
	private int scrollX;
	private int scrollY;
	private int selectedButton;
	private int showMedal;
	private boolean showMovingPlayers;
	private boolean showWinScreen;
	private boolean showWinningCards;
	private int tableColour;
	private int tableState;
	private int tableX;
	private int tableY;
	private int tempLen;
	private int topEdge;
	private int topStripX;
	private int topStripY;
	private byte[] winline1;
	private byte[] winline2;
	private byte[] winline3;
	private int winningCards_count;
	private int[] centerCardsColor;
	private int[] centerCardsValue;
	private boolean[] player_inGame;
	private int[] choiceButtons;
	private int[] currentButtons;
	private int[] winningCardLocationsX;
	private int[] winningCardLocationsY;
	private int[] coinX;
	private int[] coinY;
	private boolean[] flopVisible;
	private boolean cardMoving;
	private boolean chipMoving;
	
	/**
	 * Paints one whole table frame. Later draws land on top of earlier ones, so the order is
	 * floor, scenery, chairs, table, coins, cards, chips, players, strips, buttons, then any medal
	 * and win text. Every table-space position is offset by tableX/tableY and moved back by
	 * scrollX/scrollY.
	 */
	public final void Draw(Graphics g) {

		int btnOffset = 0;
		int xPos = 0;
		int yPos = 0;
		int i = 0, j = 0;

		boolean bXFlip = true, bYFlip = true;
		
		// DRAW FLOOR
		BoxImage img = Gfx.image[imgFloor];
		int xInc = img.getWidth();
		int yInc = img.getHeight();
		
		yPos = -scrollY;
		xPos = -scrollX;
		
		// Tiles the floor from the scrolled origin until the canvas is covered. If the floor image
		// had zero width or height, these loops would never end.
		while (yPos < App.canvas_height) {

			// switch y flip
			if (bYFlip == false)
				bYFlip = true;
			else
				bYFlip = false;

			// reset XFlip
			bXFlip = true;
			i = xPos;
			// The X flip is reset to true before each row and toggled before the first draw, so
			// every row begins unflipped. The Y flip toggles once per row, so rows alternate
			// starting with flipped.
			while (i < App.canvas_width) {
				// switch x flip
				if (bXFlip == false)
					bXFlip = true;
				else
					bXFlip = false;

				// flip flags alternate from tile to tile
				img.draw(g, i, yPos, (bXFlip ? 512 : 0) | (bYFlip ? 1024 : 0));

				i += xInc;
			}
			yPos += yInc;
		}

		// SCENE SPRITES
		if (!bSaloon) {
			if (Gfx.IsLoaded(90)) {
				Gfx.image[90].draw(g, 0 - scrollX, sceneH - scrollY, g.BOTTOM);
				Gfx.image[91].draw(g, 0 - scrollX, (sceneH>>1) - scrollY, g.VCENTER);	// mid left
				Gfx.image[92].draw(g, sceneW - scrollX, 0 - scrollY, g.RIGHT);	// up right
				Gfx.image[93].draw(g, sceneW - scrollX, (sceneH>>1) - scrollY, g.RIGHT);
				Gfx.image[94].draw(g, sceneW - scrollX, sceneH - scrollY, g.BOTTOM | g.RIGHT);	
			}
				
			if (Gfx.IsLoaded(89)) {							
				xPos = tableX + 4;
				yPos = tableY + 122;
				
				Gfx.image[89].draw(g, xPos - scrollX, yPos - scrollY, 0);
			}
		}
		
		// DRAW CHAIRS
    	int chairFrame = 0;
    	short cardBottomOffset = Gfx.size_data[18];
		for (i = 0; i < 8; i++ ) {
			// chairPos holds x,y pairs, so chair i sits at 2i and 2i+1. That means the array needs
			// at least 16 entries.
			xPos = chairPos[i<<1];
			yPos = chairPos[(i<<1) + 1];

			// if chair not set then continue
			if (xPos == 0 || yPos == 0)
				continue;
			
			// chairFrame only advances for chairs that are drawn. Frames are therefore handed out
			// in order to the chairs that are set, not by seat number.
			Gfx.image[imgChairs].draw(g,tableX - scrollX + xPos,
				yPos + (tableY - cardBottomOffset - scrollY), chairFrame, 0);
			chairFrame++;
		}
		
		// DRAW TABLE COLOR
		if (bSaloon && !Config.SIMPLE_TABLE) {
			g.setColor(tableColour);		
			// FILL SALOON RECTS (x, y, w, h per entry)
	        for (int k = 0; k < saloonFillRects.length; ) {
	        	// Each rectangle takes four entries, read in order as x, y, width, height. The
	        	// array length must be a multiple of 4, or the last reads go past the end.
	        	g.fillRect(tableX + saloonFillRects[k++] - scrollX, tableY + saloonFillRects[k++] - scrollY, saloonFillRects[k++], saloonFillRects[k++]);
	        }
		}
        
		// DRAW TABLE OVERLAY
		if (!Config.SIMPLE_TABLE) {
			Gfx.image[imgTable].draw(g, tableX - scrollX, tableY - scrollY, 0);
		} else {
			g.setColor(91, 35, 17);
			// In simple mode the table is a brown rounded rim with an inset 3 pixels smaller on
			// each side. When imgTable is 98 the inset uses the table colour; otherwise it uses a
			// darker brown.
			if (imgTable == 98) {
				g.fillRoundRect(tableX - scrollX, tableY - scrollY, tableW, tableH, tableW/3, tableH/3);
				g.setColor(tableColour);
				g.fillRoundRect(tableX - scrollX + 3, tableY - scrollY + 3, tableW - 6, tableH - 6, tableW/3, tableH/3);
			} else {
				g.fillRoundRect(tableX - scrollX, tableY - scrollY, tableW, tableH, tableW/3, tableH/3);
				g.setColor(81, 45, 27);
				g.fillRoundRect(tableX - scrollX + 3, tableY - scrollY + 3, tableW - 6, tableH - 6, tableW/3, tableH/3);				
			}
		}
		
		if (bSaloon && Gfx.IsLoaded(imgLogo)) {

			Gfx.image[imgLogo].draw(g, tableX + (tableW>>1) - scrollX, tableY + (tableH>>1) - scrollY,
					g.VCENTER | g.HCENTER);		
			
		} else if (bSaloon && Config.SIMPLE_TABLE_LOGO) { 

			String topStr = "";
			String midStr = "";
			String bottomStr = "";
			switch (imgLogo) {
			case 10: topStr = "Brawnsville"; midStr = ""; bottomStr = "SALOON"; break;
			case 11: topStr = "Grand Saloon"; midStr = "";	bottomStr = "BOSTON"; break;
			case 12: topStr = "The town of"; midStr = "Grand Saloon";	bottomStr = "El Paso"; break;
			case 0:	topStr = "Bob's"; midStr = "San Saba";	bottomStr = "Saloon Poker"; break;
			case 1: topStr = ""; midStr = "";	bottomStr = "Llano*City*Saloon"; break;
			case 2: topStr = ""; midStr = "";	bottomStr = "Angel Saloon"; break;
			case 3: topStr = ""; midStr = "HOLD'EN POKER";	bottomStr = "Sally's Place"; break;
			case 4: topStr = "San Antonio"; midStr = "";	bottomStr = "FOUR ACES"; break;
			case 5: topStr = ""; midStr = "saloon";	bottomStr = "MeridaN"; break;
			case 6: topStr = "E L D O R A D O"; midStr = "saloon";	bottomStr = "Clubs"; break;
			case 7: topStr = ""; midStr = "s a l o o n";	bottomStr = "Beeville"; break;
			case 8: topStr = ""; midStr = "S A L O O N";	bottomStr = "DALLAS"; break;
			case 9: topStr = ""; midStr = "SALOON";	bottomStr = "FORT STOCKTON"; break;
			}
			
			// Half the height of font 0 is used as the vertical step. The top line ends above the
			// centre, the bottom line is centred on it, and the middle line starts just below it.
			xPos = Gfx.hfont[0].getHeight() >> 1;
			
			Gfx.hfont[4].drawString(g, topStr, tableX + (tableW>>1) - scrollX, 
					tableY + (tableH>>1) - scrollY - xPos,
					g.BOTTOM | g.HCENTER);

			Gfx.hfont[0].drawString(g, bottomStr, tableX + (tableW>>1) - scrollX, 
					tableY + (tableH>>1) - scrollY, 
					g.VCENTER | g.HCENTER);
			
			Gfx.hfont[6].drawString(g, midStr, tableX + (tableW>>1) - scrollX, 
					tableY + (tableH>>1) - scrollY + xPos,
					g.HCENTER);
		}
		
		// DRAW COINS
		for (i = 0; i < 3; i++) {
			// Coin positions are fixed point with 8 fractional bits, so a coinX of 2560 puts the
			// coin at x 10. Coin i is drawn with frame i.
			Gfx.image[183].draw(g, (coinX[i] >> 8) + tableX - scrollX, (coinY[i] >> 8) + tableY - scrollY, i, 0);
		}
		
		// DRAW CARDS & HILITES
		int cardWidth = Gfx.size_data[9];
		int cardHalfWidth = cardWidth >> 1;
		int xOfs;

		// The card pitch is 9/8 of the card width, so there is a small gap between cards. For
		// example, a width of 32 gives a step of 36.
		cardWidth *=9;
		cardWidth /=8;
		
		// DRAW COMMUNITY CARDS
		int startX = tableX + (tableW>>1) - scrollX - (cardWidth<<1);
		int startY = tableY + (tableH>>1) - scrollY + (cardWidth>>1);
		// The states from 302 to 304 show 3, then 4, then 5 community cards. Because the checks
		// use >=, later states keep the earlier cards visible.
		if (tableState >= 302) {
			if (flopVisible[0]) {
				// The sprite frame is 12 minus the value plus the suit times 13. This expects a
				// value between 0 and 12 and a suit between 0 and 3, giving frames 0 to 51 (value
				// 12 with suit 0 gives frame 0).
				Gfx.image[181].draw(g, startX, startY, 12 - centerCardsValue[0] + centerCardsColor[0] * 13, 0);				
			}
			startX += cardWidth;
			if (flopVisible[1]) {
				Gfx.image[181].draw(g, startX, startY, 12 - centerCardsValue[1] + centerCardsColor[1] * 13, 0);
			}
			startX += cardWidth;
			if (flopVisible[2]) {
				Gfx.image[181].draw(g, startX, startY, 12 - centerCardsValue[2] + centerCardsColor[2] * 13, 0);
			}
			startX += cardWidth;
		}
		if (tableState >= 303) {
			if (flopVisible[3]) {
				Gfx.image[181].draw(g, startX, startY, 12 - centerCardsValue[3] + centerCardsColor[3] * 13, 0);
			}
			startX += cardWidth;
		}
		if (tableState >= 304) {
			if (flopVisible[4]) {
				Gfx.image[181].draw(g, startX, startY, 12 - centerCardsValue[4] + centerCardsColor[4] * 13, 0);
			}
		}
		
		// DRAW PLAYER CARDS
		xOfs = cardHalfWidth;
		for (i=0; i < 8; i++ ) {
			if (!player_inGame[i])
				continue;

			startX = po_player[i].player_cardsX + tableX - scrollX;
			startY = po_player[i].player_cardsY + tableY - scrollY;
			
			// DRAW FACE DOWN
			if (!po_player[i].cardFaceUp) {
				if (po_player[i].cardVisible[0]) {
					// The two hole cards sit half a card width either side of the player's card
					// point. They are also nudged 1 pixel apart so they overlap with a slight
					// stagger.
					Gfx.image[182].draw(g, startX - xOfs + 1, startY - 1, 0, 0);
				}
				if (po_player[i].cardVisible[1]) {
					Gfx.image[182].draw(g, startX + xOfs - 1, startY + 1, 0, 0);			
				}
			} else {
				// DRAW CARD 1
				if (po_player[i].cardVisible[0]) {
					Gfx.image[181].draw(g, startX - xOfs + 1, startY - 1, 
						12 - po_player[i].cardValue[0] + po_player[i].cardColor[0] * 13, 0);
				}
				// DRAW CARD 2
				if (po_player[i].cardVisible[1]) {
					Gfx.image[181].draw(g, startX + xOfs - 1, startY + 1,
						12 -po_player[i].cardValue[1] + po_player[i].cardColor[1] * 13, 0);
				}
			}
		}
		
		// DRAW WINNING CARDS
		if (showWinningCards && (App.frameCount&3) != 0) {

			for (i=0; i < winningCards_count; i++)
				Gfx.image[182].draw(g, winningCardLocationsX[i] + tableX - scrollX,
						winningCardLocationsY[i] + tableY - scrollY, 2, 0);
			
		}
		
			// DRAW BET CHIPS
		    for(i = 0; i < 8; i++) {
		    	if (!po_player[i].isActivePlayer)
		    		continue;
				if (po_player[i].hasBetChips) {
	
					startX = po_player[i].player_chipsX + tableX - scrollX;
					startY = po_player[i].player_chipsY + tableY - scrollY;
					Gfx.image[183].draw(g, startX, startY, g.HCENTER | g.VCENTER, 0);						
					
					po_player[i].DrawChipsIndicator(g, startX, startY);
				}
		    }
		    
			// MOVING CARDS
			if (cardMoving) {
				// A moving card uses the same fixed-point coordinates with 8 fractional bits. When
				// the move type is 602, a second card is drawn at cardX2 on the same row.
				Gfx.image[182].draw(g, (cardX >> 8 )+ tableX - scrollX, (cardY >> 8) + tableY + - scrollY, 0, 0); 

				if (card_movetype == 602) {
					Gfx.image[182].draw(g, (cardX2 >> 8 )+ tableX - scrollX, (cardY >> 8) + tableY + - scrollY, 0, 0); 
				}
			}
			
		    if (chipMoving) {	// draw chip token
			    // A moving chip reuses cardX and cardY. This means a chip and a card cannot move
			    // at the same time without sharing one position.
			    Gfx.image[183].draw(g, (cardX >> 8 )+ tableX - scrollX, (cardY >> 8) + tableY + - scrollY, g.HCENTER | g.VCENTER, 0); 		    	
		    }
		    
		// DRAW PLAYERS IN GAME
		for (i = 0; i < 8; i++) {
			if (!player_inGame[i])
				continue;
			po_player[i].Draw(g, tableX - scrollX, tableY - cardBottomOffset - scrollY);
		}

		// DRAW STRIP(s)
		xPos = App.canvas_width - Gfx.image[84].getWidth() >> 1;
		int xPos2 = App.canvas_width - Gfx.image[79].getWidth() >> 1;
		int localTopY = Gfx.image[84].getHeight() - Gfx.image[79].getHeight() >> 1;
		
		Gfx.image[84].draw(g, xPos, topStripY, 0);
		Gfx.image[79].draw(g, xPos2, localTopY + topStripY, 0);
		
		int fontIdx = Config.SINGLE_MEDIUM_FONT ? 2 : 3;
		
		if (Config.SINGLE_MEDIUM_FONT) {
			// j is the font index for buttons that are not selected. The selected button always
			// uses font 2.
			j = 2;
		} else {
			j = 1;
		}
		
		int fontH = Gfx.size_data[12];
		
		// DRAW MONEY TEXT
		Gfx.hfont[fontIdx].drawTextLine(g, chipStr, xPos2 + (xPos2 - xPos), topStripY + (Gfx.image[84].getHeight()>>1), 2,null, 0,0);

        // DRAW CHOICE BUTTONS
        int btnH = Gfx.image[74].getHeight();
        int btnW = Gfx.image[74].getWidth();
        if (choiceButtons[0] >= 0) {
            // currentButtons stores the choice plus 100. The label string is only rebuilt when the
            // choice changes, and a negative choice keeps the old label.
            if (choiceButtons[0] != currentButtons[0]-100) {
            	buttonStr0 = getButtonString(choiceButtons[0]);
                // This reads tempLen after getButtonString, so it depends on that call updating
                // tempLen with the label width.
                buttonX0 = (btnW-tempLen)>>1;
                currentButtons[0] = choiceButtons[0] + 100;
            }
        }

        // PRE BUTTON CALCS
        int btnDiffX = (Gfx.image[74].getWidth() - Gfx.image[76].getWidth())  >>1;
        int btnDiffY = (Gfx.image[74].getHeight() - Gfx.image[76].getHeight())  >>1;
        int btnFontCenterY = Gfx.image[76].getHeight() >> 1;
        
        // DRAW #0 BUTTON
        yPos = btnH * 3 * buttonHeight/4;
        Gfx.image[74].draw(g, topStripX, botStripY - yPos , 0);
        if (selectedButton == 0) {
        	Gfx.image[76].draw(g, topStripX + btnDiffX, (botStripY - yPos) + btnDiffY, 0);
        	xPos = Gfx.image[76].getWidth();
            Gfx.DrawWrappedString(g, 2, buttonStr0, (xPos>>1) + (topStripX + btnDiffX),
            		(botStripY - yPos) + btnDiffY + btnFontCenterY,
            		xPos, 3);
        } else {
        	Gfx.image[75].draw(g, topStripX + btnDiffX, botStripY - yPos + btnDiffY, 0);
        	xPos = Gfx.image[75].getWidth();
            Gfx.DrawWrappedString(g, j, buttonStr0, (xPos>>1) + (topStripX + btnDiffX),
            		(botStripY - yPos) + btnDiffY + btnFontCenterY,
            		xPos, 3);
        }
        
        if (choiceButtons[1] >= 0) {
            if (choiceButtons[1] != currentButtons[1]-100) {
            	buttonStr1 = getButtonString(choiceButtons[1]);
                buttonX1 = (btnW-tempLen)>>1;
                currentButtons[1] = choiceButtons[1] + 100;
            }
        }

        // DRAW #1 BUTTON
        yPos = btnH * 2 * buttonHeight/4;
        Gfx.image[74].draw(g, topStripX, botStripY - yPos , 0);
        if (selectedButton == 1) {
        	Gfx.image[76].draw(g, topStripX + btnDiffX, (botStripY - yPos) + btnDiffY, 0);
        	xPos = Gfx.image[76].getWidth();
            Gfx.DrawWrappedString(g, 2, buttonStr1, (xPos>>1) + (topStripX + btnDiffX),
            		(botStripY - yPos) + btnDiffY + btnFontCenterY,
            		xPos, 3);
        } else {
        	Gfx.image[75].draw(g, topStripX + btnDiffX, botStripY - yPos + btnDiffY, 0);
        	xPos = Gfx.image[75].getWidth();
            Gfx.DrawWrappedString(g, j, buttonStr1, (xPos>>1) + (topStripX + btnDiffX),
            		(botStripY - yPos) + btnDiffY + btnFontCenterY,
            		xPos, 3);
        }
        
        // BUTTON #2
        if (choiceButtons[2] >= 0) {
            if (choiceButtons[2] != currentButtons[2]-100) {
            	buttonStr2 = getButtonString(choiceButtons[2]);
                buttonX2 = (btnW-tempLen)>>1;
                currentButtons[2] = choiceButtons[2] + 100;
            }            
        }
        yPos = btnH * buttonHeight/4;
        
        // DRAW #2 BUTTON AND RAISE BUTTON
        Gfx.image[77].draw(g, topStripX, botStripY - yPos , 0);
        int yOfs = Gfx.image[77].getHeight() - Gfx.image[80].getHeight() >> 1;	// get Y ofs of RAISE text
        if (selectedButton == 2) {
        	Gfx.image[76].draw(g, topStripX + btnDiffX, (botStripY - yPos) + btnDiffY, 0);
        	xPos = Gfx.image[76].getWidth();
            Gfx.DrawWrappedString(g, 2, buttonStr2, (topStripX + btnDiffX) + (xPos>>1), 
            		(botStripY - yPos) + btnDiffY + btnFontCenterY,
            		xPos, 3);
        } else {
        	Gfx.image[75].draw(g, topStripX + btnDiffX, botStripY - yPos + btnDiffY, 0);
        	xPos = Gfx.image[75].getWidth();
            Gfx.DrawWrappedString(g, j, buttonStr2, (topStripX + btnDiffX) + (xPos>>1), 
            		(botStripY - yPos) + btnDiffY + btnFontCenterY,
            		xPos, 3);
        }
        xPos = Gfx.image[80].getWidth();
        // The raise label is right-aligned against the width of image 77 measured in from
        // topStripX and topEdge. Its text is centred over that label.
        Gfx.image[80].draw(g, Gfx.image[77].getWidth() - topStripX - topEdge, botStripY - yPos + yOfs, g.RIGHT);        
		Gfx.hfont[fontIdx].drawString(g, raiseStr, Gfx.image[77].getWidth() - topStripX - topEdge - (xPos>>1),
 				botStripY - yPos + yOfs + fontH,
								g.HCENTER, false );

		
		// DRAW RAISE BAR
		Gfx.image[82].draw(g, topStripX + raiseX, botStripY -yPos + raiseY, 0);
		
		// DRAW RAISE COLOR
		int colWidth = raiseLevel * raiseW / 32;
		if (colWidth < raiseW) { 
			g.setColor(0, 0, 0);
			g.fillRect(topStripX + raiseX + colWidth, botStripY -yPos + raiseY, raiseW - colWidth, raiseH);
		}

		Gfx.image[83].draw(g, topStripX + raiseX, botStripY -yPos + raiseY, 0, 0); 		// left
		// Both ends of the bar use image 83. The right end uses frame 1 with transform 8.
		Gfx.image[83].draw(g, topStripX + raiseX + raiseW, botStripY -yPos + raiseY, 1, 8); 		// right
		
		// DRAW BOTTOM STRIP
		Gfx.drawTiledImage(g, 77, topStripX, botStripY, App.canvas_width);

		Gfx.image[79].draw(g, topStripX + topEdge, botStripY + topEdge, 0);
		Gfx.hfont[fontIdx].drawTextLine(g, potStr, topStripX + (topEdge<<1), botStripY + topEdge + fontH, 0,null, 0,0);

		// DRAW MENU BUTTON
		xPos = Gfx.image[75].getWidth();
		if (menuPressed) {
		   	Gfx.image[76].draw(g, App.canvas_width - topStripX - topEdge, botStripY + (topEdge>>1), g.RIGHT);
			// The menu text is centred inside the button by taking half of (text width plus button
			// width), measured from its right edge.
			Gfx.hfont[2].drawTextLine(g, menuStr, App.canvas_width - topStripX - topEdge - (menuStrW + xPos >> 1 ), botStripY + topEdge + fontH, 0,null, 0,0);
		} else {
			Gfx.image[75].draw(g, App.canvas_width - topStripX - topEdge, botStripY + (topEdge>>1), g.RIGHT);
			Gfx.hfont[j].drawTextLine(g, menuStr, App.canvas_width - topStripX - topEdge - (menuStrW+ xPos >> 1), botStripY + topEdge + fontH, 0,null, 0,0);
		}
		
		if (medalScreenActive) {
			if (showMedal >= 0)
				Menus.drawMedal(g);
		}

		// WIN SCREEN
		if (showWinScreen || showMovingPlayers) {			
			yPos = Gfx.hfont[0].getHeight();
			// The win lines are centred vertically around the middle of the canvas. In logo mode a
			// backing box one line taller than the text is drawn first, with a 2-pixel border.
			yOfs =  App.canvas_midy - (numWinlines * yPos) / 2;
			
			if (Config.SIMPLE_TABLE_LOGO) {
				btnOffset = (numWinlines + 1) * yPos;
				g.setColor(255, 222, 61);
				g.fillRect(0, yOfs - (yPos>>1) - 2, App.canvas_width, btnOffset + 4);
				g.setColor(113, 28, 24);
				g.fillRect(0, yOfs - (yPos>>1), App.canvas_width, btnOffset);
			}

	        Gfx.hfont[0].drawTextLine(g, winline1, App.canvas_midx, yOfs, 1, null, 0,0);
	        yOfs += yPos;
	        if (numWinlines > 1) {
	        	Gfx.hfont[0].drawTextLine(g, winline2, App.canvas_midx, yOfs, 1, null, 0,0);
	        	yOfs += yPos;			        	
	        }
	        if (numWinlines > 2) {
	        	Gfx.hfont[0].drawTextLine(g, winline3, App.canvas_midx, yOfs, 1, null, 0,0);
	        }
		}
	}
		
}
