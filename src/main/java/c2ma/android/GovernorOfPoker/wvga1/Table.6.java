/*
 * Draws one frame of the poker table from the fields of this object and the shared po_player array
 * inherited from Globals. The order runs back to front. First come the world-space layers: floor,
 * walls, chairs, table, logo, coins, community and hole cards, bets, moving cards or chips, and
 * player panels. Each is placed at its table-relative offset plus tableX/tableY minus
 * scrollX/scrollY. The fixed screen overlays follow: chip strip, three choice buttons with the
 * raise bar, pot and menu strip, medal, and winner banner. Other code must fill the fields before
 * each call. Draw itself only updates the cached button strings.
 */
package c2ma.android.GovernorOfPoker.wvga1;

import javax.microedition.lcdui.Graphics;

public class Table extends Globals {

	private int buttonX1;
	private int buttonX2;
	private int sceneW;
	private int sceneH;

	private int scrollY;
	private int tableX;
	/**
	 * Public and static, so the simple-table outline and the logo centring read the same size that
	 * other code sees.
	 */
	public static int tableW;
	private int tableY;
	public static int tableH;
	/**
	 * Flat list of rectangles, four ints each (x, y, width, height), with x and y relative to the
	 * table. The length must be a multiple of four.
	 */
	private int[] saloonFillRects;
	private int tableColour;

	private boolean bSaloon;

	private int imgLogo;
	/**
	 * Fixed point with 8 fractional bits; Draw shifts right by 8 to get pixels.
	 */
	private int[] coinX;
	private int[] coinY;
	private int[] centerCardsValue;
	private int[] centerCardsColor;
	private boolean[] flopVisible;
	/**
	 * Compared against 302, 303 and 304 to reveal the flop, turn and river in turn, so each higher
	 * state also shows the earlier cards.
	 */
	private int tableState;
	private boolean[] player_inGame;
	private boolean cardMoving;
	private int cardX2;
	private int cardY;
	private int card_movetype;
	private boolean chipMoving;
	private int cardX;
	private byte[] buttonStr1;
	private boolean menuPressed;
	private boolean showMovingPlayers;
	private int showMedal;
	private byte[] menuStr;
    private int tempLen;
    private int selectedButton;
    private int[] winningCardLocationsX;
    private int[] winningCardLocationsY;
    private int numWinlines;
    private int winningCards_count;
    private boolean showWinScreen;
    private byte[] winline1;
    private byte[] winline2;
    private byte[] winline3;

    /**
     * One choice per button slot; a negative entry leaves that slot's cached string unchanged.
     */
    private int[] choiceButtons;
    private int buttonHeight;

    private byte[] buttonStr0;
    private byte[] buttonStr2;
    private int buttonX0;
    
    private byte[] raiseStr;
    private int menuStrW;
    /**
     * Scaled against 32 when the raise bar is filled, so 32 or more shows a full bar.
     */
    private int raiseLevel;
    private int raiseX,raiseY;
    private int raiseW,raiseH;
    
    /**
     * Pairs of x, y offsets for eight seats; a pair with either value zero marks an empty seat.
     */
    private int[] chairPos;
    private byte[] chipStr;
    private int scrollX;
    private byte[] potStr;
    private int topEdge;
    private int topStripY;
    private int topStripX;
    private int botStripY;
	private int imgTable;
	private int imgFloor;
	private int imgChairs;
	/**
	 * Stores choice + 100 per slot, so an initial 0 (meaning -100) never matches a real choice and
	 * forces the first lookup.
	 */
	private int []currentButtons;
	private boolean medalScreenActive;
	private boolean showWinningCards;
	
	// draws the whole table scene and the button strips on top of it
	public final void Draw(Graphics g) {
		BoxImage img = Gfx.image[imgFloor];
		int tileW = img.getWidth();
		int tileH = img.getHeight();
		boolean colEvenRow = true;
		boolean rowEvenRow = true;
		// floor tiles, mirrored on every other column and row
		for (int j = -scrollY; j < App.canvas_height; j += tileH) {
		 // Parity is toggled before use, so the first row and first column are unmirrored. Tiles
		 // begin at -scroll, so the mirror pattern stays fixed to the scene as it scrolls.
		 rowEvenRow = !rowEvenRow;
		 colEvenRow=true;
		 for (int i = -scrollX; i < App.canvas_width; i += tileW) {
		  colEvenRow = !colEvenRow;
		  // Example: the second tile of the second row gets 512 | 1024 = 1536; the first tile of
		  // the first row gets 0.
		  int properties = (colEvenRow?512:0) | (rowEvenRow?1024:0);
		  img.draw(g, i, j, properties);
		 }
		} 
		if (!bSaloon) {
			// wall 
			if (Gfx.IsLoaded(90)) {
				Gfx.image[90].draw(g, 0 - scrollX, sceneH - scrollY, 32);
				Gfx.image[91].draw(g, 0 - scrollX, (sceneH>>1) - scrollY, 2);
				
				Gfx.image[92].draw(g, sceneW - scrollX, 0 - scrollY, 8);
				Gfx.image[93].draw(g, sceneW - scrollX, (sceneH>>1) - scrollY, 8);
				Gfx.image[94].draw(g, sceneW - scrollX, sceneH - scrollY, 40);
			}
			if (Gfx.IsLoaded(89)) Gfx.image[89].draw(g, tableX + 4 - scrollX, tableY + 122 - scrollY, 0);

		}

		// draw chairs
		int iChair=0;
		// The same vertical shift is applied to the chairs and to the player info further down,
		// keeping the two aligned.
		int chairOffsetY = (Gfx.size_data[18]) * 1;
		for (int i=0; i<8; i++) {
			int chairX=chairPos[(i<<1)+0];
			int chairY=chairPos[(i<<1)+1];
			// Seats with a zero coordinate are skipped, and they do not consume a chair frame.
			if (chairX!=0 && chairY!=0) {
				chairX=tableX+chairX-scrollX;
				chairY=tableY-chairOffsetY+chairY-scrollY;
				// iChair counts only drawn chairs, so chair frames are used consecutively,
				// whatever the gaps in chairPos.
				Gfx.image[imgChairs].draw(g, chairX, chairY, iChair, 0);
				iChair++;
			}
		}
		if (bSaloon && ! Config.SIMPLE_TABLE) {
			g.setColor(tableColour);
			// Reads four values per pass: x, y, width, height.
			for (int i=0; i<saloonFillRects.length; ) {
				g.fillRect(tableX + saloonFillRects[i++] - scrollX, tableY + saloonFillRects[i++] - scrollY, saloonFillRects[i++], saloonFillRects[i++]);
			}
		}

		// draw table itself
		if (! Config.SIMPLE_TABLE) {
			Gfx.image[imgTable].draw(g, tableX - scrollX, tableY - scrollY, 0);
		} else {
			g.setColor(0x5B2311);
// Draws a full-size rounded rectangle, then a second one inset by 3 px on each side, leaving a 3
// px border. The inner colour is tableColour only when imgTable is 98.
if (imgTable==98) {g.fillRoundRect(tableX - scrollX, tableY - scrollY, tableW, tableH, tableW/3, tableH/3);g.setColor(tableColour);g.fillRoundRect(tableX - scrollX+3, tableY - scrollY+3, tableW-6, tableH-6,tableW/3, tableH/3);}
else {g.fillRoundRect(tableX - scrollX, tableY - scrollY, tableW, tableH, tableW/3, tableH/3);g.setColor(0x512D1B);g.fillRoundRect(tableX - scrollX+3, tableY - scrollY+3, tableW-6, tableH-6,tableW/3, tableH/3);}
		}

		// draw logo in centre of table
		if (bSaloon && Gfx.IsLoaded(imgLogo)) {
			// The logo image is centred on the table; without it, the text fallback below is used
			// only if SIMPLE_TABLE_LOGO is set.
			Gfx.image[imgLogo].draw(g, (tableX + (tableW >> 1)) - scrollX, ( tableY + (tableH >> 1)) - scrollY, 3);
		} else {
			if (bSaloon && Config.SIMPLE_TABLE_LOGO) { 
				// draw saloon logo simply as text
				String logoLine1="", logoLine2="", logoLine3="";
				switch(imgLogo) {
				case 0:logoLine1="Bob's" ;logoLine2="San Saba" ;logoLine3="Saloon Poker" ;break;
				case 1:logoLine1="" ;logoLine2="" ;logoLine3="Llano*City*Saloon" ;break;
				case 2:logoLine1="" ;logoLine2="" ;logoLine3="Angel Saloon" ;break;
				case 3:logoLine1="" ;logoLine2="HOLD'EN POKER" ;logoLine3="Sally's Place" ;break;
				case 4:logoLine1="San Antonio" ;logoLine2="" ;logoLine3="FOUR ACES" ;break;
				case 5:logoLine1="" ;logoLine2="saloon" ;logoLine3="MeridaN" ;break;
				case 6:logoLine1="E L D O R A D O" ;logoLine2="saloon" ;logoLine3="Clubs" ;break;
				case 7:logoLine1="" ;logoLine2="s a l o o n" ;logoLine3="Beeville" ;break;
				case 8:logoLine1="" ;logoLine2="S A L O O N" ;logoLine3="DALLAS" ;break;
				case 9:logoLine1="" ;logoLine2="SALOON" ;logoLine3="FORT STOCKTON" ;break;
				case 10:logoLine1="Brawnsville" ;logoLine2="" ;logoLine3="SALOON" ;break;
				case 11:logoLine1="Grand Saloon" ;logoLine2="" ;logoLine3="BOSTON" ;break;
				case 12:logoLine1="The town of" ;logoLine2="Grand Saloon" ;logoLine3="El Paso" ;break;
				default: logoLine1="" ;logoLine2="" ;logoLine3="";
				}
				int yOffset = Gfx.hfont[0].getHeight()>>1;
				Gfx.hfont[4].drawString(g, logoLine1, (tableX + (tableW >> 1)) - scrollX, (tableY + (tableH >> 1)) - scrollY - yOffset, 33);
				Gfx.hfont[0].drawString(g, logoLine3, (tableX + (tableW >> 1)) - scrollX, ( tableY + (tableH >> 1)) - scrollY, 3);
				Gfx.hfont[6].drawString(g, logoLine2, (tableX + (tableW >> 1)) - scrollX, ( tableY + (tableH >> 1)) - scrollY + yOffset, 1);
			}
		}

		// draw coins
		for (int i=0; i<3; i++) {
         // Example: coinX[i] = 2560 gives 10 px from the table's left edge.
         int coin_x=(coinX[i]>>8)+tableX-scrollX;
         int coin_y=(coinY[i]>>8)+tableY-scrollY;
         Gfx.image[183].draw(g,coin_x,coin_y,i, 0);
		}
		
		// draw centre cards
		int center_cardX=(Gfx.size_data[9]*9/8);
		// Starts two steps left of the table centre, so the five slots run from -2 to +2 steps
		// around it.
		int flopX = (tableX + (tableW >> 1) - scrollX) - (center_cardX<<1);
		int flopY = (tableY + (tableH >> 1) - scrollY) + (center_cardX>>1);
		
		if (tableState>=302) {
			// flop
			for (int i=0; i<3; i++) {
            if (flopVisible[i]) {
                // Frame = colour * 13 + (12 - value). Example: colour 2 with value 12 gives frame
                // 26, and with value 0 gives 38.
                int card_id=((centerCardsColor[i]*13)+(12-centerCardsValue[i]));
					 Gfx.image[181].draw(g,flopX, flopY, card_id,0);
            }
            // Advances even when the card is hidden, so the turn and river keep their fixed slots.
            flopX+=center_cardX;
			}
		}
      // turn
		if (tableState>=303) {
			if (flopVisible[3]) {
            int card_id=((centerCardsColor[3]*13)+(12-centerCardsValue[3]));
            Gfx.image[181].draw(g,flopX, flopY, card_id,0);
        }
        flopX+=center_cardX;
		}
		// river
		if (tableState>=304) {
			if (flopVisible[4]) {
            int card_id=((centerCardsColor[4]*13)+(12-centerCardsValue[4]));
            Gfx.image[181].draw(g,flopX, flopY, card_id,0);
        }
		}
		// draw player's hole 2 cards
		int card_x=Gfx.size_data[9]>>1;
		for (int i=0; i<8; i++) {
			if (player_inGame[i]) {
				int player_cardsX=po_player[i].player_cardsX+tableX-scrollX;
				int player_cardsY=po_player[i].player_cardsY+tableY-scrollY;
				if (!po_player[i].cardFaceUp) {
					if (po_player[i].cardVisible[0]) Gfx.image[182].draw(g,player_cardsX-card_x+1, player_cardsY-1, 0,0);
					if (po_player[i].cardVisible[1]) Gfx.image[182].draw(g,player_cardsX+card_x-1, player_cardsY+1, 0,0);
				} else {
					if (po_player[i].cardVisible[0]) {
						int card_id = ((int)((po_player[i].cardColor[0])*13)+(12-po_player[i].cardValue[0]));
						Gfx.image[181].draw(g,player_cardsX-card_x+1, player_cardsY-1, card_id,0);
					}
					if (po_player[i].cardVisible[1]) {
						int card_id = ((int)((po_player[i].cardColor[1])*13)+(12-po_player[i].cardValue[1]));
						Gfx.image[181].draw(g,player_cardsX+card_x-1, player_cardsY+1, card_id,0);
					}
				}
			}
		}
		// draw winning cards
		if (showWinningCards) {
        // Skips every fourth frame, so the winning-card highlights blink.
        if ((App.frameCount & 3)!=0) {
            for (int i=0; i<winningCards_count; i++) {
                int x = (winningCardLocationsX[i])+tableX-scrollX;
                int y = (winningCardLocationsY[i])+tableY-scrollY;
                Gfx.image[182].draw(g,x,y,2,0);
            }
        }
		}
		// draw players chips
		for (int i=0; i<8; i++) {
			// Loops over all eight seats without checking player_inGame, so every po_player entry
			// must exist.
			if (po_player[i].isActivePlayer && po_player[i].hasBetChips) {
				int player_chipsX=po_player[i].player_chipsX+tableX-scrollX;
				int player_chipsY=po_player[i].player_chipsY+tableY-scrollY;
				int frame=3;
				Gfx.image[183].draw(g,player_chipsX, player_chipsY,frame, 0);
				po_player[i].DrawChipsIndicator(g,player_chipsX, player_chipsY);
			}
		}

		// draw moving card(s)
		if (cardMoving) {
         int cardX2Use=0;
			// Frame 0 of image 182 is drawn at the fixed-point position cardX/cardY.
			Gfx.image[182].draw(g, (cardX>>8)+tableX-scrollX, (cardY>>8)+tableY-scrollY, cardX2Use,0);
			// Move type 602 draws a second card at cardX2 on the same row.
			if (card_movetype==602) {
				Gfx.image[182].draw(g, (cardX2>>8)+tableX-scrollX, (cardY>>8)+tableY-scrollY, cardX2Use,0);
			}
		}
		if (chipMoving) {
         int cardX2Use=3;
			// The moving chip reuses cardX/cardY, so only one kind of movement can be placed at a
			// time.
			Gfx.image[183].draw(g, (cardX>>8)+tableX-scrollX, (cardY>>8)+tableY-scrollY,cardX2Use,0);
		}

		// draw player info
		for (int i=0; i<8; i++) {
			// Drawn after the cards and chips so the panels overlay them. The origin uses the same
			// chairOffsetY shift as the chairs.
			if (player_inGame[i]) 
				po_player[i].Draw(g, (tableX - scrollX), (tableY - chairOffsetY - scrollY));
		}
		
		// top strip
		int strip84PosX=(App.canvas_width-Gfx.image[84].getWidth())>>1;
		int strip79PosX=(App.canvas_width-Gfx.image[79].getWidth())>>1;
		// Half the height difference between images 84 and 79, centring 79 vertically inside 84.
		int strip79gap=(Gfx.image[84].getHeight()-Gfx.image[79].getHeight())>>1;
		Gfx.image[84].draw(g,strip84PosX,topStripY,0);
		Gfx.image[79].draw(g,strip79PosX,topStripY+strip79gap,0);
		int buttonFont = Config.SINGLE_MEDIUM_FONT ? 2:3;
		int buttonfontsm = Config.SINGLE_MEDIUM_FONT ? 2:1;
		int deckHeight = Gfx.size_data[12];
		
		// chips
		Gfx.hfont[buttonFont].drawTextLine(g,chipStr,(strip79PosX<<1)-strip84PosX,topStripY+(Gfx.image[84].getHeight()>>1),2, null, 0, 0);
		// first button
		int buttonHeightMedal=Gfx.image[74].getHeight();
		int buttonWidthMedal=Gfx.image[74].getWidth();
		
		// The three buttons sit 3, 2 and 1 quarters of buttonHeightMedal * buttonHeight above
		// botStripY. Example: 60 * 2 gives offsets of 90, 60 and 30.
		int buttonY=botStripY - ((3*buttonHeightMedal*buttonHeight)/4);
		// The string is looked up again only when the choice differs from the cached one. Example:
		// choice 2 with cache 0 loads the string and stores 102; the next frame sees 102 - 100 = 2
		// and skips.
		if (choiceButtons[0]>=0 && choiceButtons[0]!=currentButtons[0]-100) { 
			buttonStr0=getButtonString(choiceButtons[0]); 
			// tempLen is read right after getButtonString, so its value at that moment decides
			// this offset.
			buttonX0 = (buttonWidthMedal-tempLen) >> 1;
			currentButtons[0]=choiceButtons[0]+100;
		}
		int buttonPosX = (Gfx.image[74].getWidth() - Gfx.image[76].getWidth()) >> 1;
		int buttonPosY = (Gfx.image[74].getHeight() - Gfx.image[76].getHeight()) >> 1;
		int strPos = (Gfx.image[76].getHeight()>>1);
		
		Gfx.image[74].draw(g, topStripX, buttonY, 0);
		if (selectedButton==0) {
			// The selected button uses image 76 and font 2, and the others use image 75 with the
			// small font. Text is centred on the image and wrapped to its width.
			Gfx.image[76].draw(g, topStripX + buttonPosX, buttonY+buttonPosY, 0);
			int messa=Gfx.image[76].getWidth();
			Gfx.DrawWrappedString(g, 2, buttonStr0,  (messa>>1)+(topStripX + buttonPosX), buttonY+buttonPosY+strPos, messa, 3) ; }
		else {
			Gfx.image[75].draw(g, topStripX + buttonPosX, buttonY+buttonPosY, 0);
			int messa=Gfx.image[75].getWidth();
			Gfx.DrawWrappedString(g, buttonfontsm, buttonStr0,  (messa>>1)+(topStripX + buttonPosX), buttonY+buttonPosY+strPos, messa, 3) ; }
		
		// middle button
		buttonY=botStripY - ((2*buttonHeightMedal*buttonHeight)/4);
		
		if (choiceButtons[1]>=0 && choiceButtons[1]!=currentButtons[1]-100) { 
			buttonStr1=getButtonString(choiceButtons[1]); 
			buttonX1 = (buttonWidthMedal-tempLen) >> 1;
			currentButtons[1]=choiceButtons[1]+100;
		}
		Gfx.image[74].draw(g, topStripX, buttonY, 0);
		if (selectedButton==1) {
			Gfx.image[76].draw(g, topStripX + buttonPosX, buttonY+buttonPosY, 0);
			int messa=Gfx.image[76].getWidth();
			Gfx.DrawWrappedString(g, 2, buttonStr1,  (messa>>1)+(topStripX + buttonPosX), buttonY+buttonPosY+strPos, messa, 3) ; }
		else {
			Gfx.image[75].draw(g, topStripX + buttonPosX, buttonY+buttonPosY, 0);
			int messa=Gfx.image[75].getWidth();
			Gfx.DrawWrappedString(g, buttonfontsm, buttonStr1,  (messa>>1)+(topStripX + buttonPosX), buttonY+buttonPosY+strPos, messa, 3) ; }
		
		
		// The third slot's string is refreshed before its y is worked out; the caching rule is the
		// same as for the first two.
		if (choiceButtons[2]>=0 && choiceButtons[2]!=currentButtons[2]-100) { 
			buttonStr2=getButtonString(choiceButtons[2]);
			buttonX2 = (buttonWidthMedal-tempLen) >> 1;
			currentButtons[2]=choiceButtons[2]+100;
		}
		// last button with the raise bar
		buttonY=botStripY - ((buttonHeightMedal*buttonHeight)/4);
		
		Gfx.image[77].draw(g, topStripX, buttonY, 0);
		// Half the height difference between images 77 and 80, used to centre image 80 vertically
		// on the last button.
		int buttonHeight2 = Gfx.image[77].getHeight() - Gfx.image[80].getHeight(); 
		buttonHeight2=buttonHeight2>>1;
		// light up selected button
		if (selectedButton==2) {
			Gfx.image[76].draw(g, topStripX + buttonPosX, buttonY+buttonPosY, 0);
			int messa=Gfx.image[76].getWidth();
			Gfx.DrawWrappedString(g, 2, buttonStr2,  topStripX + buttonPosX+(messa>>1), buttonY+buttonPosY+strPos, messa, 3) ; }
		else {
			Gfx.image[75].draw(g, topStripX + buttonPosX, buttonY+buttonPosY, 0);
			int messa=Gfx.image[75].getWidth();
			Gfx.DrawWrappedString(g, buttonfontsm, buttonStr2,  topStripX + buttonPosX+(messa>>1), buttonY+buttonPosY+strPos, messa, 3) ; }
		
		
		
		// raise bar
	 int raise_x = Gfx.image[77].getWidth()-topStripX-topEdge;
	  int messa = Gfx.image[80].getWidth();
	  Gfx.image[80].draw(g,raise_x, buttonY+buttonHeight2, 8);
	  Gfx.hfont[buttonFont].drawString(g, raiseStr, raise_x-(messa>>1), buttonY+buttonHeight2 + deckHeight, 1, false);
	  Gfx.image[82].draw(g, topStripX + raiseX, buttonY + raiseY , 0);
	  // Example: raiseW 128 and raiseLevel 8 give 32, so a black rectangle 96 px wide hides the
	  // rest of image 82.
	  raise_x = (raiseLevel*raiseW)/32;
	  if (raise_x<raiseW) {
		  g.setColor(0, 0, 0);
		  g.fillRect(topStripX  + raiseX + raise_x, buttonY + raiseY, raiseW-raise_x, raiseH);
	  }
	  // Frames 0 and 1 of image 83 cap the bar's left and right ends.
	  Gfx.image[83].draw(g,topStripX  + raiseX , buttonY+ raiseY, 0, 0); // left
	  Gfx.image[83].draw(g,topStripX + raiseX + raiseW , buttonY+ raiseY, 1, 8); // right

	  // Tiles image 77 across the full canvas width to form the bottom strip.
	  Gfx.drawTiledImage(g,77,  topStripX,  botStripY, (App.canvas_width));
	  
	  // POT
	  Gfx.image[79].draw(g, topStripX + topEdge, botStripY+topEdge, 0);
	  Gfx.hfont[buttonFont].drawTextLine(g, potStr, topStripX + (topEdge<<1), botStripY+topEdge+deckHeight, 0, null, 0, 0);
	  // MENU
	  messa = Gfx.image[75].getWidth();
	   if(menuPressed){
	   Gfx.image[76].draw(g, (App.canvas_width-topStripX-topEdge), botStripY+(topEdge>>1), 8);
	   // Centres a string of width menuStrW inside a button of width messa whose right edge is at
	   // the anchor: x = right - (messa + menuStrW) / 2.
	   Gfx.hfont[2].drawTextLine(g, menuStr, (App.canvas_width-topStripX-topEdge)-((messa + menuStrW) >> 1), botStripY + topEdge + deckHeight, 0, null, 0, 0);
	   } else {
	   Gfx.image[75].draw(g, (App.canvas_width-topStripX-topEdge), botStripY+(topEdge>>1), 8);
	   Gfx.hfont[buttonfontsm].drawTextLine(g, menuStr, (App.canvas_width-topStripX-topEdge)-((messa+menuStrW)>>1), botStripY + topEdge +deckHeight, 0, null, 0, 0);
	   }
		

	  // draw medal
	 	if (medalScreenActive && showMedal>=0) {
	 		Menus.drawMedal(g);
	 	}	
		// write the winner! text
		if (showWinScreen||showMovingPlayers) {
	 		int h=Gfx.hfont[0].getHeight();
			// Centres numWinlines lines of height h on the screen. Example: h = 20 and three lines
			// start at midy - 30, and the backing box spans midy - 40 to midy + 40 with a 2 px
			// border.
			int y=App.canvas_midy-(numWinlines*h/2);
			if (Config.SIMPLE_TABLE_LOGO) {
				int boxheight=h*(numWinlines+1);
				g.setColor(0xFFDE3D);
				g.fillRect(0, y-(h>>1)-2, App.canvas_width, boxheight+4);
				g.setColor(0x711C18);
				g.fillRect(0, y-(h>>1), App.canvas_width, boxheight);
			}
			Gfx.hfont[0].drawTextLine(g, winline1, App.canvas_midx, y, 1, null, 0, 0); y+=h;
			// Lines two and three are drawn only when numWinlines allows, so at most three lines
			// appear.
			if (numWinlines>1) {
				Gfx.hfont[0].drawTextLine(g, winline2, App.canvas_midx, y, 1, null, 0, 0); y+=h;
			}
			if (numWinlines>2) {
				Gfx.hfont[0].drawTextLine(g, winline3, App.canvas_midx, y, 1, null, 0, 0);
			}
	 	}
	}

}
