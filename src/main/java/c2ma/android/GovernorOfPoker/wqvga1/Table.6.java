/*
 * Draws the whole poker table scene in one pass, in painter's order: a scrolled tiled floor,
 * optional side chairs and shadow, the seat chairs, the table and its sign, chips and cards,
 * moving card or chip animations, then the fixed control strip and any medal or message overlay.
 * Everything on the table is placed at table-relative offsets plus tableX/tableY minus
 * scrollX/scrollY, while the top strip, buttons, slider, pot and menu use screen coordinates only.
 * Button labels are cached in buttonStr0–2 and fetched again only when choiceButtons changes, with
 * currentButtons holding each cached choice plus 100.
 */
package c2ma.android.GovernorOfPoker.wqvga1;

import javax.microedition.lcdui.Graphics;

public class Table extends Globals {
	/**
	 * Camera offset; it is subtracted from every table-space coordinate but not from the control
	 * strip or top strip.
	 */
	private int scrollY;
	private int scrollX;
	public  static int tableW, tableH;
	private int sceneW,sceneH;
	private int topEdge;
	private boolean bSaloon;
	private int imgLogo, imgChairs, imgFloor, imgTable;
	private int tableX, tableY;
	private int tableState;
	private int tableColour;
	private int[] saloonFillRects;
	/**
	 * Interleaved x,y pairs for 8 seats, relative to the table origin; a pair with either
	 * coordinate zero marks an empty seat.
	 */
	private int[] chairPos;
	/**
	 * Chip positions in 8-bit fixed point (shifted right by 8 when drawn), relative to the table
	 * origin; three entries are read.
	 */
	private int[] coinX;
	private int[] coinY;
	private boolean chipMoving;
	private boolean cardMoving;
	private int card_movetype;
	/**
	 * Fixed-point positions (shifted right by 8 when drawn) used both for the moving card and for
	 * the moving chip.
	 */
	private int cardX, cardY, cardX2;
	private boolean[] flopVisible;
	private int[] centerCardsColor;
	private int[] centerCardsValue;
	private boolean[] player_inGame;
	private boolean showWinningCards;
	private int winningCards_count;
	private int[] winningCardLocationsX;
	private int[] winningCardLocationsY;
	private int botStripY;
	private int raiseLevel;
	private int showMedal; // if not -1, display medal graphic with specified index..
	private boolean medalScreenActive;
	
	private byte[] chipStr;
	private byte[] potStr;
	private byte[] raiseStr;
	private byte[] menuStr;
	private int menuStrW;
	private boolean menuPressed;
	private int buttonHeight; // height in units of 4. eg: 3 = 75%, 2 = 50% etc.
	private int raiseX, raiseY, raiseW, raiseH;
	private int selectedButton; // currently selected button (0 - 2)
	private int[] choiceButtons;
	/**
	 * Holds choice+100 for the label last fetched per button, so a change in choiceButtons can be
	 * detected.
	 */
	private int[] currentButtons;
	private int topStripY, topStripX;	
	private byte[] buttonStr0;
	private byte[] buttonStr1;
	private byte[] buttonStr2;
	private int buttonX0,buttonX1,buttonX2;
	private int tempLen;
	private byte[] winline1;
	private byte[] winline2;
	private byte[] winline3;
	private int numWinlines;
	private boolean showWinScreen;
	private boolean showMovingPlayers;
	
	
	public final void Draw(Graphics g) {

		/* draw floor */
		BoxImage img = Gfx.image[imgFloor];
		BoxImage img2;
		int rx, ry, imgw, imgh;

		// Tiling starts at minus the scroll offset so the floor moves with the camera, and each
		// loop stops once a tile starts past the canvas edge.
		rx = -scrollX;
		ry = -scrollY;
		imgw = img.getWidth();
		imgh = img.getHeight();
		boolean b;
		b = true;
		// b toggles once per row and b2 once per tile, so neighbouring tiles get different flip
		// flags; the first tile of the first row gets flags 0, the next one 0x0200.
		for (; ry < App.canvas_height; ry += imgh) {
			if (b)
				b = false;
			else
				b = true;

			boolean b2;
			b2 = true;
			for (int x = rx; x < App.canvas_width; x += imgw) {
				if (b2) {
					b2 = false;
				} else {
					b2 = true;
				}
				
				// alternate tiles are flipped to hide the repeat
				img.draw(g, x, ry, 0 | (b2?0x0200:0x0) | (b?0x0400:0x0));
			}
		}

		if (!bSaloon) {
			/* side chairs */
			if (Gfx.IsLoaded(90)) { 
				img2 = Gfx.image[90];
				img2.draw(g, 0 - scrollX, sceneH - scrollY, 0x20); // bottom left
	
				img2 = Gfx.image[91];
				img2.draw(g, 0 - scrollX, (sceneH >> 1) - scrollY, 0x02); // middle left
	
				img2 = Gfx.image[92];
				img2.draw(g, sceneW - scrollX, 0 - scrollY, 0x08); // top right
	
				img2 = Gfx.image[93];
				img2.draw(g, sceneW - scrollX, (sceneH >> 1) - scrollY, 0x08); // middle right
					
				img2 = Gfx.image[94];
				img2.draw(g, sceneW - scrollX, sceneH - scrollY, 0x28); // bottom right
			}
			
			if (Gfx.IsLoaded(89)) {
				/* shadow under table */
				img2 = Gfx.image[89];
				int dx, dy;
				// The shadow sits at a fixed offset of (+4, +122) from the table's top-left
				// corner.
				dx = tableX + 4;
				dy = tableY + 122;
				img2.draw(g, dx - scrollX, dy - scrollY, 0);
			}
		}
		
		/* chairs */
		int xx, yy;	
		int fr, rfr;
		int chairOffset;
		int i;
		fr = 0;
		chairOffset = Gfx.size_data[18]; // make chair slightly behind the table edge
		for (i = 0; i < 8; i++) {
			xx = chairPos[(i << 1)+0];
			yy = chairPos[(i << 1)+1];
			// fr counts only drawn chairs, so the frame is the chair's rank among occupied seats,
			// not its seat index; with seats 0 and 2 occupied they get frames 0 and 1.
			if ((xx != 0) && (yy != 0)) {
				xx += tableX - scrollX;
				yy += tableY - chairOffset - scrollY;
				img = Gfx.image[imgChairs];
				img.draw(g, xx, yy, fr, 0);
				fr++;
			}
		}
		
		/* saloon painting */
		if (bSaloon && !Config.SIMPLE_TABLE) {
			g.setColor(tableColour);
			int c;
			c = 0;
			// Rectangles are stored four ints at a time (x, y relative to the table, width,
			// height), so the array length must be a multiple of four or the reads run past its
			// end.
			while (c < saloonFillRects.length) {
				int a, bb, d, e;
				
				a = saloonFillRects[c++] + tableX - scrollX;
				bb = saloonFillRects[c++] + tableY - scrollY;
				d = saloonFillRects[c++];
				e = saloonFillRects[c++];
								
				g.fillRect(a, bb, d, e);
			}
		}

		if (!Config.SIMPLE_TABLE) {
			img = Gfx.image[imgTable];
			img.draw(g, tableX - scrollX, tableY - scrollY, 0);
		} else {
			// Fallback table: an outer rounded rectangle in dark brown with an inner one inset by
			// 3 pixels, leaving a 3-pixel rim; the inner fill is tableColour only for imgTable 98.
			// Corner arcs are a third of the table size.
			g.setColor(0x5b2311);
			if (imgTable==98) {
				g.fillRoundRect(tableX - scrollX, tableY - scrollY, tableW, tableH, tableW/3, tableH/3);
				g.setColor(tableColour);
				g.fillRoundRect(tableX - scrollX + 3, tableY - scrollY + 3, tableW-6, tableH-6, tableW/3, tableH/3);
			} else {
				g.fillRoundRect(tableX - scrollX, tableY - scrollY, tableW, tableH, tableW/3, tableH/3);
				g.setColor(0x512d1b);
				g.fillRoundRect(tableX - scrollX + 3, tableY - scrollY + 3, tableW-6, tableH-6, tableW/3, tableH/3);
			}
		}
			
		// A loaded logo image is drawn centred on the table; otherwise, with the text option on, a
		// three-line sign is drawn in its place.
		if (bSaloon && Gfx.IsLoaded(imgLogo)) {
			img = Gfx.image[imgLogo];
			img.draw(g, tableX + (tableW>>1) - scrollX, tableY + (tableH >> 1) - scrollY, 0x03);
		} else 
		if (bSaloon && Config.SIMPLE_TABLE_LOGO) {
			String l1, l2, l3;
			l1 = ""; l2 = ""; l3 = "";
			
			// Lines that are not set stay empty, and an imgLogo outside 0–12 leaves all three
			// empty.
			switch (imgLogo) {
			case 0:
				l1="Bob's";
				l2="San Saba";
				l3="Saloon Poker";
				break;
			
			case 1:
				l3="Llano*City*Saloon";
				break;
			
			case 2:
				l3="Angel Saloon";
				break;
			
			case 3:
				l3="Sally's Place";
				l2="HOLD'EN POKER";
				break;
				
			case 4:
				l1="San Antonio";
				l3="FOUR ACES";
				break;
				
			case 5:
				l2="saloon";
				l3="MeridaN";
				break;
				
			case 6:
				l1="E L D O R A D O";
				l2="saloon";
				l3="Clubs";
				break;
				
			case 7:
				l2="s a l o o n";
				l3="Beeville";
				break;
				
			case 8:
				l2="S A L O O N";
				l3="DALLAS";
				break;
				
			case 9:
				l2="SALOON";
				l3="FORT STOCKTON";
				break;
				
			case 10:
				l1="Brawnsville";
				l3="SALOON";
				break;
				
			case 11:
				l1="Grand Saloon";
				l3="BOSTON";
				break;
				
			case 12:
				l1="The town of";
				l2="Grand Saloon";
				l3="El Paso";
				break;
			}
			
			// hi is half the height of font 0: l1 is drawn above the centre, l3 on it and l2
			// below, each in its own font.
			int hi = Gfx.hfont[0].getHeight() >> 1; 
			
			Gfx.hfont[4].drawString(g, l1, tableX + (tableW>>1) - scrollX, tableY + (tableH >> 1) - scrollY - hi, 0x21);	
			Gfx.hfont[0].drawString(g, l3, tableX + (tableW>>1) - scrollX, tableY + (tableH >> 1) - scrollY, 0x03);
			Gfx.hfont[6].drawString(g, l2, tableX + (tableW>>1) - scrollX, tableY + (tableH >> 1) - scrollY + hi, 0x01);			
		}		
				
		/* chips on table */
		for (i = 0; i < 3; i++) {
			img = Gfx.image[183];
			
			xx = (coinX[i] >> 8);
			yy = (coinY[i] >> 8);
			xx += tableX - scrollX;
			yy += tableY - scrollY;
			
			img.draw(g, xx, yy, i, 0);
		}
				
		/* middle cards */
		img = Gfx.image[181];
		// The card step is size_data[9]*9/8 and the first card starts two steps left of centre, so
		// five cards sit symmetrically. With size_data[9]=16 the step is 18 and the cards are at
		// -36, -18, 0, 18 and 36 from the centre.
		xx = tableX + (tableW >> 1) - scrollX - ( (Gfx.size_data[9] * 9 / 8) * 2 );
		yy = tableY + (tableH >> 1) - scrollY + ( (Gfx.size_data[9] * 9 / 8) / 2 );
						
		// tableState 302 reveals the first three cards, 303 the fourth and 304 the fifth. x
		// advances even for hidden cards, so every card keeps its fixed slot.
		if (tableState >= 302) {
			for (i = 0; i < 3; i++) {
				if (flopVisible[i]) {
					// The frame is suit*13 + (12 - value), so value 12 is the first frame of its
					// suit; suit 2 with value 0 gives frame 38.
					rfr = (centerCardsColor[i] * 13);
					fr = rfr + (12 - centerCardsValue[i]);
					img.draw(g, xx, yy, fr, 0);
				}
				xx+= Gfx.size_data[9] * 9 / 8;
			}
		}
		if (tableState >= 303) {
			if (flopVisible[3]) {
				rfr = (centerCardsColor[3] * 13);
				fr = rfr + (12 - centerCardsValue[3]);
				img.draw(g, xx, yy, fr, 0);
			}
			xx+= Gfx.size_data[9] * 9 / 8;
		}
		if (tableState >= 304) {
			if (flopVisible[4]) {
				rfr = (centerCardsColor[4] * 13);
				fr = rfr + (12 - centerCardsValue[4]);
				img.draw(g, xx, yy, fr, 0);
			}
		}		

		int shiftX;
		// A player's two cards are spread half a card width left and right of the seat point,
		// nudged 1 pixel diagonally so they overlap slightly.
		shiftX = Gfx.size_data[9] >> 1;


		/* draw player cards */
		for (i = 0; i < 8; i++) {
			if (player_inGame[i]) {
				xx = po_player[i].player_cardsX + tableX - scrollX;
				yy = po_player[i].player_cardsY + tableY - scrollY;

				// Face-down cards use frame 0 of image 182, and face-up cards use the card sheet
				// (image 181) with the same frame formula as the middle cards.
				if (!po_player[i].cardFaceUp) {
					if (po_player[i].cardVisible[0])
						Gfx.image[182].draw(g, xx-shiftX + 1, yy - 1, 0, 0);
	
					if (po_player[i].cardVisible[1])
						Gfx.image[182].draw(g, xx+shiftX - 1, yy + 1, 0, 0);					
				} else {
					if (po_player[i].cardVisible[0]) {
						rfr = (po_player[i].cardColor[0] * 13);
						fr = rfr + (12 - po_player[i].cardValue[0]);
						img.draw(g, xx-shiftX + 1, yy - 1, fr, 0);
					}
	
					if (po_player[i].cardVisible[1]) {
						rfr = (po_player[i].cardColor[1] * 13);
						fr = rfr + (12 - po_player[i].cardValue[1]);
						img.draw(g, xx +shiftX - 1, yy + 1, fr, 0);
					}
				}				
			}
		}

		/* winning cards */
		if (showWinningCards && ((App.frameCount&3)!=0)) {
			for (i = 0; i < winningCards_count; i++) {
				xx = winningCardLocationsX[i] + tableX - scrollX;
				yy = winningCardLocationsY[i] + tableY- scrollY;
				Gfx.image[182].draw(g, xx, yy, 2, 0);
			}
		}
		
		/* ChipStack */
		for (i = 0; i < 8; i++) {
			// A stack is drawn only for an active player who has bet chips, and its indicator is
			// drawn at the same point.
			if (po_player[i].isActivePlayer && po_player[i].hasBetChips) {
				xx =  po_player[i].player_chipsX + tableX - scrollX;
				yy =  po_player[i].player_chipsY + tableY - scrollY;
				
				Gfx.image[183].draw(g, xx, yy, 3, 0);
				po_player[i].DrawChipsIndicator(g, xx, yy);						
			}
		}
		
		/* player moving card.. */
		if (cardMoving) {
			xx =  (cardX >> 8) + tableX - scrollX;
			yy =  (cardY >> 8) + tableY - scrollY;
			Gfx.image[182].draw(g, xx, yy, 0, 0);
			// Move type 602 draws a second card at cardX2 on the same row, so two cards travel
			// side by side.
			if (card_movetype==602) {
				xx =  (cardX2 >> 8) + tableX - scrollX;
				yy =  (cardY >> 8) + tableY - scrollY;
				Gfx.image[182].draw(g, xx, yy, 0, 0);
			}
		}

		/* player moving chip.. */
		if (chipMoving) {
			// The chip reuses cardX/cardY, so a chip and a card moving at the same time would be
			// drawn at the same position.
			xx =  (cardX >> 8) + tableX - scrollX;
			yy =  (cardY >> 8) + tableY - scrollY;
			Gfx.image[183].draw(g, xx, yy, 3, 0);
		}
		
		/* number of chips and name over the player square..*/
		for (i = 0; i < 8; i++) {		
			if (player_inGame[i]) {
				// The chair offset is subtracted here too, so the player's box lines up with the
				// chair drawn earlier.
				po_player[i].Draw(g, tableX - scrollX, tableY - chairOffset - scrollY);				
			}
		}

		// draw top line
		int sx,sx2, sy, sw;
		int i2, i3;
		int s; // text offset down to centre the text in the boxes
		
		// Both top images are centred horizontally, and i3 centres the chips box (79) vertically
		// inside the top box (84).
		sx = (App.canvas_width - Gfx.image[84].getWidth()) >>1;
		sx2 = (App.canvas_width - Gfx.image[79].getWidth()) >>1;
		i3 = (Gfx.image[84].getHeight() - Gfx.image[79].getHeight())>>1;
		
		img = Gfx.image[84];
		img.draw(g, sx, topStripY, 0); // top box
		img = Gfx.image[79];
		img.draw(g, sx2, i3+topStripY, 0); // chips text box
		
		int m;
		// m selects the text font. i2 is the font for unselected labels, while selected labels
		// always use font 2.
		if (Config.SINGLE_MEDIUM_FONT) m=2; else m=3; 
		
		if(Config.SINGLE_MEDIUM_FONT) i2 = 2; else i2 = 1;

		s = Gfx.size_data[12];
		// x = 2*sx2 - sx puts the text inside the chips box by the same margin the chips box has
		// inside the top box.
		Gfx.hfont[m].drawTextLine(g, chipStr, (sx2<<1)-(sx), (Gfx.image[84].getHeight()>>1) + topStripY, 2, null, 0,0);
		
		int bw, bh;
		int w1h = Gfx.image[74].getHeight(); // picture 1 height 
		int w3w = Gfx.image[74].getWidth(); // picture 1 width 
		int ch = buttonHeight;

		// A negative choice keeps the old label. A label is fetched again only when the choice
		// differs from currentButtons minus 100, so choice 3 with currentButtons 103 skips the
		// fetch.
		if(choiceButtons[0]>=0) {
			if(choiceButtons[0]!= (currentButtons[0]-100)) {
				buttonStr0 = getButtonString(choiceButtons[0]) ;
				// tempLen is read straight after getButtonString, and buttonX0 centres that width
				// within the button image width.
				buttonX0 = (w3w - tempLen)>>1;
				currentButtons[0] = choiceButtons[0]+100;
			}
		}
		
		// bw and bh centre the highlight image (76) inside the button background (74).
		bw = (Gfx.image[74].getWidth() - Gfx.image[76].getWidth())>>1;
		bh = (Gfx.image[74].getHeight() - Gfx.image[76].getHeight())>>1;
		i3 = Gfx.image[76].getHeight();
		i3 = i3>>1;
		// Buttons stack upward from botStripY at 3/4, 2/4 and 1/4 of w1h*buttonHeight. With w1h=40
		// and buttonHeight 4 they sit 120, 80 and 40 pixels above it, and integer division
		// truncates each offset.
		sy = (w1h*3*ch/4);
		img = Gfx.image[74];
		img.draw(g, topStripX, botStripY-sy, 0);

		if (selectedButton == 0) {
			Gfx.image[76].draw(g, topStripX + bw, botStripY-sy+bh, 0);
			sw = Gfx.image[76].getWidth();
			Gfx.DrawWrappedString(g, 2, buttonStr0, topStripX + bw + (sw>>1), botStripY-sy+bh + i3, sw, 0x3); 
		} else {
			Gfx.image[75].draw(g, topStripX + bw, botStripY-sy+bh, 0);
			sw = Gfx.image[75].getWidth();
			Gfx.DrawWrappedString(g, i2, buttonStr0, topStripX + bw + (sw>>1), botStripY-sy+bh + i3, sw, 0x3); 
		}		
		
		if(choiceButtons[1]>=0) {
			if(choiceButtons[1]!= (currentButtons[1]-100)) {
				buttonStr1 = getButtonString(choiceButtons[1]) ;
				buttonX1 = (w3w - tempLen)>>1;
				
				currentButtons[1] = choiceButtons[1]+100;
			}
		}
		
		sy = (w1h*2*ch/4);
		img = Gfx.image[74];
		img.draw(g, topStripX, botStripY-sy, 0);

		if (selectedButton == 1) {
			Gfx.image[76].draw(g, topStripX + bw, botStripY-sy+bh, 0);
			sw = Gfx.image[76].getWidth();
			Gfx.DrawWrappedString(g, 2, buttonStr1, topStripX + bw + (sw>>1), botStripY-sy+bh + i3, sw, 0x3);
		}
		else {
			Gfx.image[75].draw(g, topStripX + bw, botStripY-sy+bh, 0);
			sw = Gfx.image[75].getWidth();
			Gfx.DrawWrappedString(g, i2, buttonStr1, topStripX + bw + (sw>>1), botStripY-sy+bh + i3, sw, 0x3);
		}
		
		if(choiceButtons[2]>=0) {
			if(choiceButtons[2]!= (currentButtons[2]-100)) {
				buttonStr2 = getButtonString(choiceButtons[2]) ;
				buttonX2 = (w3w - tempLen)>>1;

				currentButtons[2] = choiceButtons[2]+100;
			}
		}
		
		bw = (Gfx.image[74].getWidth() - Gfx.image[76].getWidth())>>1;
		bh = (Gfx.image[74].getHeight() - Gfx.image[76].getHeight())>>1;
		i3 = Gfx.image[76].getHeight();
		i3 = i3>>1;
		sy = (w1h*1*ch/4);
		// The third button uses background 77 instead of 74, and rh centres the raise text box
		// (80) vertically inside it.
		img = Gfx.image[77];
		int rh = (Gfx.image[77].getHeight() - Gfx.image[80].getHeight())>>1; // raise text box offset
		img.draw(g, topStripX, botStripY-sy, 0);

		if (selectedButton == 2) {
			Gfx.image[76].draw(g, topStripX + bw, botStripY-sy+bh, 0);
			sw = Gfx.image[76].getWidth();
			Gfx.DrawWrappedString(g, 2, buttonStr2, topStripX + bw + (sw>>1), botStripY-sy+bh + i3, sw, 0x3);
		}
		else {
			Gfx.image[75].draw(g, topStripX + bw, botStripY-sy+bh, 0);
			sw = Gfx.image[75].getWidth();
			Gfx.DrawWrappedString(g, i2, buttonStr2, topStripX + bw + (sw>>1), botStripY-sy+bh + i3, sw, 0x3);
		}
		
		/* raise slider */
		sw = Gfx.image[80].getWidth();
		// The raise label box is anchored with 0x8 at a point mirrored from the strip's left edge,
		// and the raise text is centred under it.
		Gfx.image[80].draw(g, Gfx.image[77].getWidth() - topStripX - topEdge, botStripY - sy + rh, 0x8); // Raise text
		Gfx.hfont[m].drawString(g, raiseStr, Gfx.image[77].getWidth() - topStripX - topEdge - (sw>>1), botStripY-sy + rh + s, 0x01, false);

		Gfx.image[82].draw(g, topStripX + raiseX, botStripY-sy + raiseY, 0);
		// raiseLevel is out of 32. The full bar is drawn first and a black rectangle covers the
		// unfilled right part: with raiseW 64 and level 8, i3 is 16 and black covers 48 pixels,
		// and at level 32 or more nothing is covered.
		i3 = raiseLevel * raiseW / 32;
		if (i3 < raiseW) {
			g.setColor(0,0,0);
			g.fillRect(topStripX + raiseX + i3, botStripY-sy + raiseY, raiseW - i3, raiseH);
		}

		// End caps of the raise box: frame 0 at the left edge and frame 1, anchored with 8, at the
		// right edge.
		Gfx.image[83].draw(g, topStripX + raiseX, botStripY-sy + raiseY, 0, 0); // raise box
		Gfx.image[83].draw(g, topStripX + raiseX+raiseW, botStripY-sy + raiseY, 1, 8); // raise box

		
		// The bottom strip tiles image 77 across the canvas width at botStripY, below the buttons,
		// which all sit above that line, and the pot box is inset by topEdge.
		Gfx.drawTiledImage(g, 77, topStripX, botStripY, App.canvas_width);		
		Gfx.image[79].draw(g, topStripX + topEdge , topEdge + botStripY, 0);

		Gfx.hfont[m].drawTextLine(g, potStr, 2 * topEdge + topStripX, botStripY + topEdge+s, 0, null, 0,0);


		sw = Gfx.image[75].getWidth();
		if (menuPressed) {
			// The menu button is anchored with 8 at the right edge, and its text x centres
			// menuStrW within the button width. Pressed and unpressed buttons use the same images
			// and fonts as selected and unselected choices.
			Gfx.image[76].draw(g, App.canvas_width - topStripX - topEdge, botStripY + (topEdge>>1), 8);
			Gfx.hfont[2].drawTextLine(g, menuStr, App.canvas_width - topStripX - topEdge - ((sw+menuStrW)>>1), botStripY + topEdge + s, 0x0, null, 0,0);
		} else {
			Gfx.image[75].draw(g, App.canvas_width - topStripX - topEdge , botStripY + (topEdge>>1), 8);
			Gfx.hfont[i2].drawTextLine(g, menuStr, App.canvas_width - topStripX - topEdge - ((sw+menuStrW)>>1), botStripY + topEdge + s, 0x0, null, 0,0);
		}
		
		// The medal is drawn only when the medal screen is active and showMedal holds an index.
		if (medalScreenActive) {
			if (showMedal>=0) {
				Menus.drawMedal(g);
			}
		}
		
		// show the win lines (MEDALS) / player moving lines
		if (showWinScreen || showMovingPlayers) {
			int lines;
			lines = numWinlines;
			int h = Gfx.hfont[0].getHeight();
			// The block is centred vertically. With 2 lines and h=20, arr_y is midy-20 and the
			// lines go at midy-20 and midy, and any count above 3 still draws only three lines.
			int arr_y = App.canvas_midy - ((lines * h)/2);
			
			if (Config.SIMPLE_TABLE_LOGO) {
				g.setColor(0xffde3d);
				// The backing is a yellow rectangle 2 pixels larger on each vertical side, with
				// dark red drawn over it, starting half a line above the first line and (lines+1)
				// lines tall.
				g.fillRect( 0, arr_y - (h>>1) - 2, App.canvas_width, ((lines+1) * h) + 4 );
				g.setColor(0x711c18);
				g.fillRect( 0, arr_y - (h>>1), App.canvas_width, ((lines+1) * h) );				
			}
							
			Gfx.hfont[0].drawTextLine( g, winline1, App.canvas_midx, arr_y, 1, null, 0, 0);
			arr_y += h;
			
			if (lines > 1) {
				Gfx.hfont[0].drawTextLine( g, winline2, App.canvas_midx, arr_y, 1, null, 0, 0);
				arr_y += h;
			}
			if (lines > 2) {
				Gfx.hfont[0].drawTextLine( g, winline3, App.canvas_midx, arr_y, 1, null, 0, 0);
			}
		}
	}
}
